/*
 * Builds a quote header for one instrument and feeds it with data. SetCodeInfo and onHqRefresh
 * pass requests to the base class through OnViewNotify. In onNotify, a quote arrives as a JSON
 * string and is parsed into a tdxHqggInfo. The parsed quote goes to the mobileZsggTopView on the
 * app handler and to an optional OnSetHqDataListener. GetValueByColId turns the parsed numbers
 * into display text and a color, writing into one Bundle owned by the outer object. SetBreedType
 * supplies the view's breed settings, and InitView registers the view's root layout as the shown
 * view.
 */
package com.syvitix.ZsggTop;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxBreedHqUtil;
import com.syvitix.AndroidCore.tdxBreedconstUtil;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.tdxUtil.tdxMiscUtil;

import org.json.JSONException;
import org.json.JSONObject;

//指数行情公告头
public class UIMobileZsHqggTop extends UIViewBase
{
	/**
	 * Message ids used with OnViewNotify and onNotify; this class sends 1 and 3 and handles only 2
	 * itself, while every id also reaches the base class's onNotify.
	 */
	private static final int JAMSG_SETSTKINFO = 1; //设置股票代码
	private static final int JAMSG_SETHQGGINFO = 2; //设置行情数据
	private static final int JAMSG_REFRESHHQ = 3; //刷新行情
	
	private String mBreedType = "AGG"; //品种
	/**
	 * Replaced by a new object on each JAMSG_SETHQGGINFO and null until the first one, which is
	 * why the click handler and ResetHqData check it.
	 */
	private tdxHqggInfo mCurHqggInfo; //当前行情数据
	private String mstrZqdm = ""; //品种代码
	private int mSetcode = 0; //品种类型
	/**
	 * One Bundle shared by every tdxHqggInfo: GetValueByColId refills and returns this same
	 * object, so a caller must read KEY_VALUE and KEY_COLOR before asking for the next column.
	 */
	Bundle mResultData = null;
	/**
	 * Stays null until SetBreedType runs, since the constructor does not look up the default
	 * mBreedType.
	 */
	private tdxBreedHqUtil.tdxBreedHq mTdxBreedHq; //品种信息
	/**
	 * Turns an industry id plus setcode into an industry name or a board code, for the
	 * COL_BELONGHY column and the header click.
	 */
	private tdxBreedconstUtil nTdxBreedconst;
	/**
	 * Loaded once through LoadBreedHq in the constructor, before any lookup by breed type.
	 */
	private tdxBreedHqUtil mTdxBreedHqUtil = new tdxBreedHqUtil();
	private mobileZsggTopView mZsggTopView; //行情公告头部
	private OnSetHqDataListener mOnSetHqDataListener; //行情数据更新监听
	private RelativeLayout mLayout;
	
	//行情公告信息实体类
	public class tdxHqggInfo
	{
		//通用数据
		public static final int COL_ZQJC = 1; //证券简称
		public static final int COL_ZRSP = 2; //昨收
		public static final int COL_JRKP = 3; //今开
		public static final int COL_ZGCJ = 4; //最高
		public static final int COL_ZDCJ = 5; //最低
		public static final int COL_ZJCJ = 6; //最新
		public static final int COL_CJL = 9; //成交量
		public static final int COL_CJJE = 10; //成交额
		public static final int COL_XS = 11; //现手
		public static final int COL_QRSD = 12; //强弱势度
		public static final int COL_ZAF = 14; //涨幅
		public static final int COL_ZEF = 15; //振幅
		public static final int COL_SYL = 17; //市盈率
		public static final int COL_LP = 19;//内盘
		public static final int COL_WP = 20;//外盘
		public static final int COL_BJL1 = 23;//委比量
		public static final int COL_SJL1 = 24;//委卖量
		public static final int COL_BJ1 = 25;//委比价
		public static final int COL_SJ1 = 26;//委卖价
		public static final int COL_LIANGB = 35;//量比
		public static final int COL_HSL = 36;//换手率
		public static final int COL_LTGB = 37;//流通股本
		public static final int COL_LTSZ = 38;//流通市值
		public static final int COL_ZSZ = 39;//总市值
		//指数
		public static final int COL_MGSY = 83;//每股收益
		public static final int COL_MGJZC = 85;//每股净资产
		public static final int COL_QH_JSJ = 89;//结算价
		public static final int COL_ZGB = 52;//总股本
		public static final int COL_HYZAF = 1004; //行业涨跌幅
		public static final int COL_HG_VALUE = 172; //估值
		public static final int COL_HG_YVALUE = 173; //昨估值
		public static final int COL_JJ_JZ = 168; //净值
		public static final int COL_JJ_LJJZ = 169; //累计净值
		public static final int COL_JJ_WFSY = 170; //万份收益
		public static final int COL_JJ_7DSYL = 171; //七日年化收益率
		public static final int COL_HK_INTE = 100; //利息估值
		//期货
		public static final int COL_QH_ZC = 107;//增仓
		public static final int COL_SJING = 110;//市净率
		//期权
		public static final int COL_BELONGHY = 1003;//所属行业
		public static final int COL_UPNUM = 1001; //涨跌数(涨停数)
		public static final int COL_DOWNNUM = 1002; //跌停数
		
		//文字颜色
		public static final String KEY_VALUE = "value";
		public static final String KEY_COLOR = "color";
		
		/**
		 * Inside this class mSetcode means this field, read from the quote JSON, which shadows the
		 * outer object's setcode.
		 */
		public int mSetcode = 0;
		public String mstrCode = "";
		public String mstrName = "";
		public double mClose = 0.0f;
		public double mOpen = 0.0f;
		public double mMax = 0.0f;
		public double mMin = 0.0f;
		public double mNow = 0.0f;
		public int mVol = 0;
		public double mLb = 0.0f;
		public double mAmount = 0.0f;
		public int mInside = 0;
		public int mOutside = 0;
		public double mZGB = 0.0f;
		public double mActivecapital = 0.0f;
		public double mMGSY = 0.0f;
		public double mMGJZC = 0.0f;
		public double mLead = 0.0f;
		public double mZSZ = 0.0f;
		public double mSYL = 0.0f;
		public double mBuyp1 = 0.0f;
		public double mSellp1 = 0.0f;
		public int mHqDate = 0;
		public int mHqTime = 0;
		public int mPreVolInStock = 0;
		public int mVolInStock = 0;
		public double mClearPrice = 0.0f;
		public int mBuyv1 = 0;
		public int mSellv1 = 0;
		public int mNowvol = 0;
		public double mHSL = 0.0f;
		public int mBelonghy = 0; //所属行业
		public double mHYZAF = 0.0f;; //行业涨跌幅
		public int mFlag = 0; //标志
		public int mXsFlag = 0; //小数位数
		
		/**
		 * Parses at once; if the string is not valid JSON the JSONObject constructor throws before
		 * any field is set, so the object keeps every default above.
		 */
		public tdxHqggInfo(String strJson)
		{
			LoadJsonInfo(strJson);
		}
		
		/**
		 * Keys read with optInt or optString fall back to 0 or an empty string when missing, but
		 * plain optDouble gives NaN, which fails every comparison below; a missing HYZAF therefore
		 * gets the flat color, and a missing Now counts as no change in GetUpFlag.
		 */
		public void LoadJsonInfo(String strBreedInfo)
		{
			try
			{
				JSONObject json = new JSONObject(strBreedInfo);
				mSetcode = json.optInt("setcode");
				mstrCode = json.optString("Code");
				mstrName = json.optString("Name");
				mClose = json.optDouble("Close");
				mOpen = json.optDouble("Open");
				mMax = json.optDouble("Max");
				mMin = json.optDouble("Min");
				mNow = json.optDouble("Now");
				mVol = json.optInt("Vol");
				mLb = json.optDouble("LB");
				mAmount = json.optDouble("Amount");
				mInside = json.optInt("Inside");
				mOutside = json.optInt("Outside");
				mZGB = json.optDouble("ZGB");
				mActivecapital = json.optDouble("Activecapital");
				mMGSY = json.optDouble("MGSY");
				mMGJZC = json.optDouble("MGJZC");
				mLead = json.optDouble("Lead");
				mZSZ = json.optDouble("ZSZ");
				mSYL = json.optDouble("SYL");
				mBuyp1 = json.optDouble("Buyp1");
				mSellp1 = json.optDouble("Sellp1");
				mHqDate = json.optInt("HqDate");
				mHqTime = json.optInt("HqTime");
				mPreVolInStock = json.optInt("PreVolInStock");
				mVolInStock = json.optInt("VolInStock");
				// ClearPrice is read with optDouble, so any fractional part of the settlement price
				// is kept here; a missing one stays 0.
				mClearPrice = json.optDouble("ClearPrice", 0);
				mBuyv1 = json.optInt("Buyv1");
				mSellv1 = json.optInt("Sellv1");
				mNowvol = json.optInt("Nowvol");
				mHSL = json.optDouble("HSL");
				mBelonghy = json.optInt("Belonghy");
				mHYZAF = json.optDouble("HYZAF");
				mFlag = json.optInt("Flag");
				mXsFlag = json.optInt("XsFlag");
			} 
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		
		/**
		 * Returns 1 when the latest price beats yesterday's close by more than 0.0001, -1 when it
		 * trails by more than that, else 0; a latest price within 0.0001 of zero also gives 0.
		 * Example: close 10.00 and now 10.05 give 1, now 0 gives 0 whatever the close.
		 */
		public int GetUpFlag()
		{
			if (mNow < 0.0001 && mNow > -0.0001)// 等于0
			{
				return 0;
			}
			else if (mNow - mClose > 0.0001)
			{
				return 1;
			}
			else if (mNow - mClose < -0.0001)
			{
				return -1;
			}
			return 0;
		}
		
		//根据ColId获取列字段显示信息
		public Bundle GetValueByColId(int colId)
		{
			// Each call first resets the shared Bundle to an empty value and the GetCmpColor(0, 0)
			// color, so an id without a case, or a branch that sets only the value, returns these
			// defaults and not the previous column's.
			mResultData.putString(KEY_VALUE , "");
			mResultData.putInt(KEY_COLOR, GetCmpColor(0, 0));

			switch(colId)
			{
				case COL_ZQJC:
					mResultData.putString(KEY_VALUE, mstrName);
					break;
				// The volume ratio is colored against 1.0, not against yesterday's close.
				case COL_LIANGB:
					//量比
					mResultData.putInt(KEY_COLOR, GetCmpColor(mLb, 1.0f));
					mResultData.putString(KEY_VALUE, tdxMiscUtil.GetFloatStringByXsws(mLb, mXsFlag));
					break;
				case COL_CJL:
					mResultData.putString(KEY_VALUE, tdxMiscUtil.MakeVol3(mVol));
					break;
				case COL_CJJE:
					mResultData.putString(KEY_VALUE, tdxMiscUtil.AnalMoney(mAmount, 1));
					break;
				case COL_ZRSP:
					mResultData.putString(KEY_VALUE, tdxMiscUtil.GetFloatStringByXsws(mClose, mXsFlag));
					break;
				case COL_JRKP:
					// Open, high, low and latest all follow one pattern: below 0.0001 means no
					// trade yet and keeps the neutral color, otherwise the value is colored
					// against yesterday's close, and both branches format with mXsFlag decimals.
					if (mOpen < 0.0001)
					{
						mResultData.putInt(KEY_COLOR, GetCmpColor(0, 0));
						mResultData.putString(KEY_VALUE, tdxMiscUtil.GetFloatStringByXsws(mOpen, mXsFlag));
						
					}
					else
					{
						mResultData.putInt(KEY_COLOR, GetCmpColor(mOpen, mClose));
						mResultData.putString(KEY_VALUE, tdxMiscUtil.GetFloatStringByXsws(mOpen, mXsFlag));
						
					}
					break;
				case COL_ZGCJ:
					if (mMax < 0.0001)
					{
						mResultData.putInt(KEY_COLOR, GetCmpColor(0, 0));
						mResultData.putString(KEY_VALUE, tdxMiscUtil.GetFloatStringByXsws(mMax, mXsFlag));
						
					}
					else
					{
						mResultData.putInt(KEY_COLOR, GetCmpColor(mMax, mClose));
						mResultData.putString(KEY_VALUE, tdxMiscUtil.GetFloatStringByXsws(mMax, mXsFlag));
						
					}
					break;
				case COL_ZDCJ:
					if (mMin < 0.0001)
					{
						mResultData.putInt(KEY_COLOR, GetCmpColor(0, 0));
						mResultData.putString(KEY_VALUE, tdxMiscUtil.GetFloatStringByXsws(mMin, mXsFlag));
						
					}
					else
					{
						mResultData.putInt(KEY_COLOR, GetCmpColor(mMin, mClose));
						mResultData.putString(KEY_VALUE, tdxMiscUtil.GetFloatStringByXsws(mMin, mXsFlag));
						
					}
					break;	
				case COL_ZJCJ:
					if (mNow < 0.0001)
					{
						mResultData.putInt(KEY_COLOR, GetCmpColor(0, 0));
						mResultData.putString(KEY_VALUE, tdxMiscUtil.GetFloatStringByXsws(mNow, mXsFlag));
						
					}
					else
					{
						mResultData.putInt(KEY_COLOR, GetCmpColor(mNow, mClose));
						mResultData.putString(KEY_VALUE, tdxMiscUtil.GetFloatStringByXsws(mNow, mXsFlag));
						
					}
					break;
				case COL_ZAF:
					// With no latest price but a bid and ask that are both positive and equal
					// within 0.0001, that common price stands in for the latest one.
					double now = mNow;
					if (mNow < 0.0001 && mSellp1 > 0.0001  && Math.abs(mBuyp1 - mSellp1) < 0.0001 && mBuyp1 > 0.0001  && mSellp1 > 0.0001)
					{
						now = Math.max(mBuyp1, mSellp1);// 有买有卖有价 当现价没有的时候取
					}
					// Change percent is (price - close) * 100 / close with two decimals and a
					// sign, so close 3200 and price 3232 give 1.00; a zero close or price skips
					// the division and shows zero with the neutral color.
					if (mClose < 0.0001 || now < 0.0001)
					{
						mResultData.putString(KEY_VALUE, tdxMiscUtil.GetFloatStringByXswsWithSign(0.0, 2) + "%");
					}
					else
					{
						mResultData.putInt(KEY_COLOR, GetCmpColor(now - mClose, 0));
						mResultData.putString(KEY_VALUE, tdxMiscUtil.GetFloatStringByXswsWithSign((now - mClose) * 100.0 / mClose, 2) + "%");
					}
					break;
				case COL_ZEF:
					// Amplitude is 100 * (high - low) / close, so high 3250, low 3170 and close
					// 3200 give 2.5; it is colored by the latest price against the close and needs
					// a latest price, with no bid/ask fallback.
					if (mClose < 0.0001 || mNow < 0.0001)
					{
						mResultData.putString(KEY_VALUE, tdxMiscUtil.GetFloatStringByXsws(0.0, 2) + "%");
					}
					else
					{
						mResultData.putInt(KEY_COLOR, GetCmpColor(mNow - mClose, 0));
						mResultData.putString(KEY_VALUE, tdxMiscUtil.GetFloatStringByXsws(100.0 * (mMax - mMin) / mClose, 2) + "%");
					}
					break;
				case COL_HSL:
					mResultData.putString(KEY_VALUE, tdxMiscUtil.GetFloatStringByXsws(mHSL, mXsFlag) + "%");
					break;
				case COL_BJ1:
					if (mBuyp1 < 0.0001)
					{
						mResultData.putString(KEY_VALUE, tdxMiscUtil.GetFloatStringByXsws(0.0, mXsFlag));
					}
					else
					{
						mResultData.putInt(KEY_COLOR, GetCmpColor(mBuyp1 - mClose, 0));
						mResultData.putString(KEY_VALUE, tdxMiscUtil.GetFloatStringByXsws(mBuyp1, mXsFlag));
					}
					break;
				case COL_BJL1:
					mResultData.putString(KEY_VALUE, mBuyv1 + "");
					break;
				case COL_SJL1:
					mResultData.putString(KEY_VALUE, mSellv1 + "");
					break;
				case COL_SJ1:
					if (mSellp1 < 0.0001)
					{
						mResultData.putString(KEY_VALUE, tdxMiscUtil.GetFloatStringByXsws(0.0, mXsFlag));
					}
					else
					{
						mResultData.putInt(KEY_COLOR, GetCmpColor(mSellp1, mClose));
						mResultData.putString(KEY_VALUE, tdxMiscUtil.GetFloatStringByXsws(mSellp1, mXsFlag));
					}
					break;
				case COL_LTGB://流通股本
					mResultData.putString(KEY_VALUE, tdxMiscUtil.GetFloatStringByXsws(mActivecapital, mXsFlag));
					break;
				case COL_LTSZ:
					// Market value multiplies the latest price, or yesterday's close when there is
					// none, by the Activecapital figure.
					if (mNow > 0.0001)
					{
						mResultData.putString(KEY_VALUE, tdxMiscUtil.AnalMoney(mNow * mActivecapital, 10000));
					}
					else
					{
						mResultData.putString(KEY_VALUE, tdxMiscUtil.AnalMoney(mClose * mActivecapital, 10000));
					}
					break;
				case COL_ZSZ:
					mResultData.putString(KEY_VALUE, tdxMiscUtil.AnalMoney(mZSZ, 1));
					break;
				case COL_SYL:
					// mSetcode here is the quote's own; above 1 this column shows the VolInStock
					// count instead of the SYL ratio.
					if (mSetcode > 1)
					{
						double volInStock = mVolInStock;
						mResultData.putString(KEY_VALUE, tdxMiscUtil.GetFloatStringByXsws(volInStock * 1.0, mXsFlag));
					}
					else
					{
						mResultData.putString(KEY_VALUE, tdxMiscUtil.GetFloatStringByXsws(mSYL, mXsFlag));
					}
					break;
				case COL_MGSY://每股收益
					mResultData.putString(KEY_VALUE, tdxMiscUtil.GetFloatStringByXsws(mMGSY, mXsFlag));
					break;
				case COL_MGJZC://每股净资产 mMGJZC
					mResultData.putString(KEY_VALUE, tdxMiscUtil.GetFloatStringByXsws(mMGJZC, mXsFlag));
					break;
				case COL_WP:
					mResultData.putString(KEY_VALUE, mOutside + "");
					break;
				case COL_LP:
					mResultData.putString(KEY_VALUE, mInside + "");
					break;
				case COL_QRSD:
					// Same bid/ask fallback as the change percent, but the result is the signed
					// price difference from yesterday's close, for example close 10.00 and price
					// 10.25 give 0.25 when mXsFlag is 2.
					double sa = mNow;
					if (mNow < 0.0001 && mSellp1 > 0.0001 && Math.abs(mBuyp1 - mSellp1) < 0.0001 && mBuyp1 > 0.0001 && mSellp1 > 0.0001)
						sa = Math.max(mBuyp1, mSellp1);// 有买有卖有价 当现价没有的时候取
					if (sa < 0.0001)
					{
						mResultData.putInt(KEY_COLOR, GetCmpColor(0, 0));
						mResultData.putString(KEY_VALUE, tdxMiscUtil.GetFloatStringByXswsWithSign(0.0, mXsFlag));
					}
					else
					{
						mResultData.putInt(KEY_COLOR, GetCmpColor(sa - mClose, 0));
						mResultData.putString(KEY_VALUE, tdxMiscUtil.GetFloatStringByXswsWithSign(sa - mClose, mXsFlag));
					}
					break;
				case COL_XS:
					mResultData.putString(KEY_VALUE, tdxMiscUtil.MakeVol3(mNowvol));
					break;
				///// 股指
				case COL_ZGB:
					mResultData.putString(KEY_VALUE, tdxMiscUtil.GetFloatStringByXsws(mZGB, mXsFlag));
					break;
				case COL_QH_ZC://增仓
					// Open interest change as a plain integer difference: 12500 now and 12000
					// before give 500.
					mResultData.putString(KEY_VALUE, (mVolInStock - mPreVolInStock) + "");
					break;
				case COL_SJING://市净率 = 现价(无现价取昨收)/每股净资产
					// Falls back to yesterday's close when there is no latest price, and shows
					// zero unless both price and MGJZC exceed 0.001; price 12.60 and MGJZC 4.20
					// give 3.00.
					double price = mNow;
					if (price < 0.001)
					{
						price = mClose;
					}
					if (price > 0.001 && mMGJZC > 0.001)
					{
						mResultData.putString(KEY_VALUE, tdxMiscUtil.GetFloatStringByXsws(price / mMGJZC, 2));
					}
					else
					{
						mResultData.putString(KEY_VALUE, tdxMiscUtil.GetFloatStringByXsws(0.0, 2));
					}
					break;
				case COL_QH_JSJ:
					// This column and COL_HK_INTE both show ClearPrice, the latter always with
					// three decimals instead of mXsFlag.
					mResultData.putString(KEY_VALUE, tdxMiscUtil.GetFloatStringByXsws(mClearPrice, mXsFlag));
					break;
				case COL_HK_INTE:
					mResultData.putString(KEY_VALUE, tdxMiscUtil.GetFloatStringByXsws(mClearPrice, 3));
					break;
				case COL_UPNUM:
					// The up and down counts reuse Buyv1 and Sellv1, so COL_BJL1 and COL_SJL1 show
					// the same numbers.
					mResultData.putString(KEY_VALUE, mBuyv1 + "");//上涨数;
					break;
				case COL_DOWNNUM:
					mResultData.putString(KEY_VALUE, mSellv1 + "");//下跌数;
					break;
				case COL_BELONGHY:
					// Reads the industry name through the outer nTdxBreedconst, using this quote's
					// industry id and setcode.
					mResultData.putString(KEY_VALUE, nTdxBreedconst.GetHyByID(mBelonghy,mSetcode));//股指行业
					break;
				case COL_HYZAF:
					//行业涨跌幅 mHYZAF
					float value = (float)mHYZAF;
					// This column takes its up and down colors straight from the tdxColorSetV2
					// singleton and uses 0xFFFFFFFF within 0.0001 of zero; the float narrowing is
					// only for that test, and the text still formats the double.
					int upColor = tdxColorSetV2.getInstance().GetGGKColor("Up") ;
					int downColor = tdxColorSetV2.getInstance().GetGGKColor("Down") ;
					if (value - 0.00f < -0.0001)
				    {
						mResultData.putInt(KEY_COLOR, downColor);
				    }
			        else if (value - 0.00f > 0.0001)
				    {
			        	mResultData.putInt(KEY_COLOR, upColor);
				    }
					else
					{
						mResultData.putInt(KEY_COLOR, 0xFFFFFFFF);
					}
					mResultData.putString(KEY_VALUE, tdxMiscUtil.GetFloatStringByXsws(mHYZAF, mXsFlag) + "%");//行业涨幅明细
					break;
				// These valuation and fund columns all show the latest-price field, while
				// COL_JJ_WFSY and COL_JJ_LJJZ below both show Lead, each with mXsFlag decimals.
				case COL_HG_VALUE://估值
				case COL_JJ_JZ:
				case COL_JJ_7DSYL:
					mResultData.putString(KEY_VALUE, tdxMiscUtil.GetFloatStringByXsws(mNow, mXsFlag));
					break;
				case COL_JJ_WFSY:
				case COL_JJ_LJJZ:
					mResultData.putString(KEY_VALUE, tdxMiscUtil.GetFloatStringByXsws(mLead, mXsFlag));
					break;
				case COL_HG_YVALUE://昨估值										
					mResultData.putString(KEY_VALUE, tdxMiscUtil.GetFloatStringByXsws(mClose, mXsFlag));
					break;
				default:
					break;
			}
			return mResultData;
		}
	}

	/**设置行情数据刷新监听*/
	public interface OnSetHqDataListener
	{
		/**
		 * Called directly from onNotify with each newly parsed quote, and again by ResetHqData
		 * with the last one.
		 */
		public void onSetHqData(tdxHqggInfo hqInfo);
		/**
		 * Called from the runnable posted on the app handler, right after the header view has been
		 * given the quote.
		 */
		public void OnSetHqDataOver();
	}
	
	/**
	 * mTdxBreedHqUtil already exists from its field initializer, so LoadBreedHq can run first;
	 * nTdxBreedconst and mResultData come last, which works because only later clicks and parsed
	 * quotes use them.
	 */
	public UIMobileZsHqggTop(Context context)
	{
		super(context);
		mTdxBreedHqUtil.LoadBreedHq();
		mNativeClass = "CUIZsHqggTopView";
		mZsggTopView = new mobileZsggTopView(context);
		mZsggTopView.SetHqggTopHqClickListener(new mobileZsggTopView.OnHqggTopHyClickListener()
		{
			@Override
			public void onClickHqZone()
			{	
				// A click before any quote arrives does nothing; otherwise the quote's industry
				// becomes a board code, and only a non-empty code sends a BKZSSUB message with the
				// board name then the code through mOemListener.
				if (mCurHqggInfo != null)
				{
					String bkcode = nTdxBreedconst.GetBkCodeByID(mCurHqggInfo.mBelonghy, mCurHqggInfo.mSetcode);
					if(bkcode != null && bkcode.length() >0)
					{
						String bkname = nTdxBreedconst.GetHyByID(mCurHqggInfo.mBelonghy, mCurHqggInfo.mSetcode);
						tdxCallBackMsg appmsg = new tdxCallBackMsg("BKZSSUB");
						appmsg.SetParam(bkname);
						appmsg.SetParam(bkcode);
						mOemListener.onOemNotify(appmsg.GetMsgObj());
					}
				}

			}
		});
		nTdxBreedconst = new tdxBreedconstUtil();
		mResultData = new Bundle();
	}
	
	@Override
	public void onHqRefresh()
	{
		super.onHqRefresh();
		// After the base class's own refresh, sends the refresh id with no parameters.
		OnViewNotify(JAMSG_REFRESHHQ, null);
	}
	
	public int GetCmpColor(double dPrice1, double dPrice2)
	{	
		return -1;
	}
	
	/**
	 * The header view's root must be a RelativeLayout for this cast; it is registered with
	 * SetShowView and also returned.
	 */
	public View InitView(Handler handler, Context context)
	{
    	super.InitView(handler,context);
    	mLayout = (RelativeLayout) mZsggTopView.GetShowView();
    	SetShowView(mLayout);
		return mLayout;
	}
	
	//设置品种类型
	public void SetBreedType(String breedType)
	{
		mBreedType = breedType;
		// Looks up the breed settings for this type and hands them to the header view.
		mTdxBreedHq = mTdxBreedHqUtil.GetBreedHqByBreedType(mBreedType);
		mZsggTopView.SetTdxBreedHq(mTdxBreedHq);
	}
	
	//设置代码信息
	public void SetCodeInfo(String code, int setCode)
	{	
		// Stores the code and setcode, then sends them in a tdxParam under JAMSG_SETSTKINFO, the
		// code first and the setcode as a decimal string second.
		mstrZqdm = code;
		mSetcode = setCode;
		tdxParam param = new tdxParam();
		param.setTdxParam(0, 3, mstrZqdm);
		param.setTdxParam(1, 0, mSetcode+"");
		OnViewNotify(JAMSG_SETSTKINFO, param);
	}
	
	@Override
	public int onNotify(int arg1, tdxParam param, long callbackfunid)
	{
		switch (arg1)
		{
			case JAMSG_SETHQGGINFO:
				// The first parameter is the quote JSON; mCurHqggInfo is replaced even when the
				// string is invalid, leaving an all-default quote.
				String breedinfo = param.getParamByNo(0);
				mCurHqggInfo = new tdxHqggInfo(breedinfo);
				// The runnable reads mCurHqggInfo when it runs, not when posted, so if a newer
				// quote has replaced it the view gets the newer one; OnSetHqDataOver follows the
				// view update inside the same runnable.
				tdxAppFuncs.getInstance().GetHandler().postAtTime(new Runnable()
					{
						@Override
						public void run()
						{	
							mZsggTopView.SetTdxHqggInfo(mCurHqggInfo);
							if (mOnSetHqDataListener != null)
							{
								mOnSetHqDataListener.OnSetHqDataOver();
							}
						}
					}, 100);
				
				// The listener gets the parsed quote right away, without waiting for the posted
				// view update.
				if (mOnSetHqDataListener != null)
				{
					mOnSetHqDataListener.onSetHqData(mCurHqggInfo);
				}	
				break;
			default:
				break;

		}
		// Every id, handled here or not, also goes to the base class, whose result is returned.
		return super.onNotify(arg1, param, callbackfunid);
	}
	
	public void ResetHqData()
	{
		// Replays the last parsed quote to the listener only; the header view is not updated and
		// OnSetHqDataOver is not called.
		if (mOnSetHqDataListener != null && mCurHqggInfo != null)
		{	
			mOnSetHqDataListener.onSetHqData(mCurHqggInfo);
		}
	}
	
	/** 行情数据更新监听 */
	public void SetHqDataListener(OnSetHqDataListener listen)
	{
		mOnSetHqDataListener = listen;
	}
}
