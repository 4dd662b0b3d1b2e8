package com.syvitix.JyViewV4;

import android.os.Handler;
import android.text.TextUtils;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.JyViewV3.V2JyWtBaseView2;
import com.syvitix.JyViewV3.V2JyWtBaseViewPt;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxAdjustEdit;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxJywtGgInfo2;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.CfgDefine.tdxScinfo2;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import java.util.ArrayList;

/**
 * Trade-entry view for a single security: SetViewInfo routes each reply by message ID, fills the
 * code, name, market, units, price, available funds and sellable quantity, then hands the same
 * reply on to the base class.
 */
public class V4JyPtWtView extends V2JyWtBaseViewPt
{
	private V4JyWtViewCtroller mJyWtViewCtroller;

	/**==================================================
	 //买卖方向
	 ===================================================*/
	private int mbIsBuy;

	/**==================================================
	 //买卖标志
	 ===================================================*/
	private int mTdxMmbz;

	private tdxBjfsMan.tdxBjfs mWtTdxBjfs;
	private tdxAdjustEdit mEditWtJg;
	private tdxAdjustEdit mEditAWtSl;
	private tdxJywtGgInfo2 mJyWtGgInfo2;

	private String mstrZqdm;
	private String mstrZqmc;
	private int mSetCode; 					//市场

	private String mszCxjg110;
	private String mszKyzj; 						//可用
	private String SJWT;   //市价委托
	private boolean mbLockJy;

	private tdxZdyTextView mTxtKy;
	private tdxZdyTextView mTxtKm;
	private tdxZdyTextView mLabelKm;
	private String mstrCheckRisk;
	private int mCheckRiskFlag;
	private tdxZdyTextView mTextGpmc;
	private tdxZdyTextView mEditGpdm;
	private boolean mQuickJwFlag;//快捷委托标志
	private tdxQuickExitListener mtdxQuickExitListener;
	private String mKmsl;
	private String mQzQrFlag;
	private int mTsfxOpen;	 //是否开启强制弹窗风险提示
	private int mTstsXxfs;   //风险提示信息来源
	private int mKyViewID;  //可用标识
	private int mWtjyBtnOk;
	private int mSHGZBddw;	//上证本地单位
	private int mSZGZBddw;	//深证本地单位
	private int mJywtAddZxg;	//交易委托后加入自选股
	private ArrayList<V4IpoGgInfo> mIpoGgList; //申购列表
	private String mszGzzktsToast;
	private int mSellAddZxg;
	private String mWebToPrice;

	/// 科创板产品
	private boolean mKcbcpFlag;
	private ArrayList<V2JyWtBaseView2.QueryHqGpdmInfo> mGpInfoList;
	private V2JyWtBaseView2.QueryHqGpdmInfo mCurQueryHqGpdmInfo;
	private Handler mQueryHqGpdmHandler;
	private tdxScinfo2 mScInfo2;

	class V4IpoGgInfo
	{
		String szZqdm;
		String szZqmc;
		String szZgdm;
		String szFxJg;
		String szSzed;
		String szZdNum;
		String szZgNum;
		int szZhlb;
		public V4IpoGgInfo(String szZqdm, String szZqmc, String szZgdm, String szFxJg, String szSzed, String szZdNum,
						   String szZgNum, int szZhlb)
		{
			this.szZqdm = "";
			this.szZqmc = "";
			this.szZgdm = "";
			this.szFxJg = "";
			this.szSzed = "";
			this.szZdNum = "";
			this.szZgNum = "";
			this.szZhlb = -1;
			this.szZqdm = szZqdm;
			this.szZqmc = szZqmc;
			this.szZgdm = szZgdm;
			this.szFxJg = szFxJg;
			this.szSzed = szSzed;
			this.szZdNum = szZdNum;
			this.szZgNum = szZgNum;
			this.szZhlb = szZhlb;
		}
	}

	public interface tdxQuickExitListener
	{
		void onQuickExit();
	}

	/*==============================================================================================
	【功能说明】 多业务公用回调处理
	【参数】  @param szMsgID
	【参数】  @param pHandler
	【返回】  @return
	================================================================================================*/
	@Override
	public int SetViewInfo(String szMsgID, JIXCommon pHandler)
	{
		if (szMsgID == null)
		{
			return 0;
		}

		// Code lookup reply. Rows are 1-based, so the loop runs from 1 to GetTotalReturn
		// inclusive. The list is rebuilt from scratch each time. Exactly one match selects it at
		// once, two matches need a market choice, and zero or three or more matches are reported
		// as an invalid code.
		if (szMsgID.equals("scinfo_178"))
		{
			// Cleared before parsing so that a failed or ambiguous lookup leaves no stale
			// selection for later replies that read mCurQueryHqGpdmInfo.
			mCurQueryHqGpdmInfo = null;
			V2JyWtBaseView2.QueryHqGpdmInfo QueryHqGpdmInfo = null;
			mszCxjg110 = "";
			int nNum = pHandler.GetTotalReturn();
			pHandler.MoveToFirst();
			if (mGpInfoList != null)
			{
				mGpInfoList.clear();
			}
			else
			{
				mGpInfoList = new ArrayList<V2JyWtBaseView2.QueryHqGpdmInfo>();
			}
			String hqGpdm = null;
			String hqGpdmmc = null;
			int hqSc = 0;
			int zhlb = 0;
			int bz = 0;
			String wtfs = null;
			String wtfssm = null;
			int mode = 0;
			int zxjygs = 0;
			int gzbz = 0;
			int zqlb = 0;
			String zxmrbddw = null;
			String zxmcbddw = null;
			String msmrgs = null;
			String msmcgs = null;
			String maxSl = null;
			String minSl = null;
			String param = null;
			for (int i = 1; i <= nNum; i++)
			{
				pHandler.MoveToLine(i);
				hqSc = pHandler.GetItemLongValueFromID(100);
				hqGpdm = pHandler.GetItemValueFromID(140);
				hqGpdmmc = pHandler.GetItemValueFromID(141);
				zhlb = pHandler.GetItemLongValueFromID(125);
				bz = pHandler.GetItemLongValueFromID(132);
				mode = pHandler.GetItemLongValueFromID(1228);
				gzbz = pHandler.GetItemLongValueFromID(958);
				zqlb = pHandler.GetItemLongValueFromID(960);
				wtfs = pHandler.GetItemValueFromID(166);
				wtfssm = pHandler.GetItemValueFromID(194);
				zxjygs = pHandler.GetItemLongValueFromID(187);
				zxmrbddw = pHandler.GetItemValueFromID(226);
				zxmcbddw = pHandler.GetItemValueFromID(227);
				msmrgs = pHandler.GetItemValueFromID(963);
				msmcgs = pHandler.GetItemValueFromID(964);
				maxSl = pHandler.GetItemValueFromID(961);
				minSl = pHandler.GetItemValueFromID(962);
				param = pHandler.GetItemValueFromID(1227);
				QueryHqGpdmInfo = new V2JyWtBaseView2.QueryHqGpdmInfo();
				QueryHqGpdmInfo.mHqGpdm = hqGpdm;
				QueryHqGpdmInfo.mHqSc = hqSc;
				QueryHqGpdmInfo.mHqGpdmmc = hqGpdmmc;
				QueryHqGpdmInfo.mZqlb = zqlb;
				QueryHqGpdmInfo.mZhlb = zhlb;
				QueryHqGpdmInfo.mBz = bz;
				QueryHqGpdmInfo.mMode = mode;
				QueryHqGpdmInfo.mGzbz = gzbz;
				QueryHqGpdmInfo.mWtfs = wtfs;
				QueryHqGpdmInfo.mWtfssm = wtfssm;
				QueryHqGpdmInfo.mZxjygs = zxjygs;
				QueryHqGpdmInfo.mZxmrbddw = zxmrbddw;
				QueryHqGpdmInfo.mZxmcbddw = zxmcbddw;
				QueryHqGpdmInfo.mMsmrgs = msmrgs;
				QueryHqGpdmInfo.mMsmcgs = msmcgs;
				QueryHqGpdmInfo.mMaxSl = maxSl;
				QueryHqGpdmInfo.mMinSl = minSl;
				QueryHqGpdmInfo.mParam = param;
				mGpInfoList.add(QueryHqGpdmInfo);
			}
			if (mGpInfoList.size() == 1)
			{
				QueryHqGpdmInfo = mGpInfoList.get(0);
				if (QueryHqGpdmInfo != null)
				{
					// 是否为科创板产品标志
					if (QueryHqGpdmInfo.mZqlb == 40)
					{
						mKcbcpFlag = true;
					}
					else
					{
						mKcbcpFlag = false;
					}
					mstrZqmc = QueryHqGpdmInfo.mHqGpdmmc;
					mstrZqdm = QueryHqGpdmInfo.mHqGpdm;
					mSetCode = QueryHqGpdmInfo.mHqSc;

					mCurQueryHqGpdmInfo = QueryHqGpdmInfo;
					// The selected security becomes current before the name/market query and the
					// quote request go out, because the sccx_102 reply reads these fields.
					mJyWtViewCtroller.QueryHqGpdm(mstrZqdm);
					mJyWtViewCtroller.ReqGghq102(mstrZqdm, "" + QueryHqGpdmInfo.mHqSc);
				}
			}
			else if (mGpInfoList.size() == 2)
			{
				// With two candidates, a buy that has a chosen holder account selects the
				// candidate whose market equals that account's domain. In every other case the
				// user picks from a dialog.
				if (!TextUtils.isEmpty(mCurDMGdInfo) && mbIsBuy == 1)
				{
					tdxV2JyUserInfo pCurUser = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
					if (pCurUser != null)
					{
						tdxV2JyUserInfo.JyGdInfo GdInfo = pCurUser.GetGdInfoByGddm(mCurDMGdInfo);
						int iGddomain = -1;
						if (GdInfo != null)
						{
							iGddomain = GdInfo.mGddomain;
						}
						if (iGddomain != -1)
						{
							boolean hasDisplay = false;
							// hasDisplay is set and checked in the same pass, so the first
							// matching row wins and the loop stops there.
							for (int i = 0; i < mGpInfoList.size(); i++)
							{
								if (mGpInfoList.get(i).mHqSc == iGddomain)
								{
									hasDisplay = true;
								}
								if (hasDisplay)
								{
									SetChooesGpdm(mGpInfoList.get(i).mHqSc);
									break;
								}
							}
							if (!hasDisplay)
							{
								ShowViewQueryHqGpdmDialog();
							}
						}
						else
						{
							ShowViewQueryHqGpdmDialog();
						}
					}
				}
				else
				{
					ShowViewQueryHqGpdmDialog();
				}
			}
			else
			{
				tdxMessageBox("无效证券代码.");
			}
		}

		//点击查询股票代码或是键盘上输入股票代码时,用股票代码查询股票名称,市场
		else if (szMsgID.equals("sccx_102"))
		{
			pHandler.MoveToFirst();
			int setcode = pHandler.GetItemLongValueFromID(100);
			mstrZqmc = pHandler.GetItemValueFromID(141);

			if (TextUtils.isEmpty(mstrZqmc))
			{
				return 0;
			}

			if (mKcbcpFlag)
			{


				// 初始化报价方式
				initKcbBjfs(mCurQueryHqGpdmInfo);

				// 重置交易数据（数量、价格）
				ResetJyData();
			}
			else
			{
				mJyWtViewCtroller.SetListCurABBjfs(mSetCode);
			}

			if (null != mTextGpmc)
			{
				mTextGpmc.setText(mstrZqmc);
			}
			if (null != mEditGpdm)
			{
				mEditGpdm.setText(mstrZqdm);
			}

			String scinfo2Content = mJyWtViewCtroller.GetScinfo2(mstrZqmc, mstrZqdm, setcode);

			// This reduces to "non-null and non-empty". A missing market-info string takes the
			// fallback branch further down.
			if ((scinfo2Content != null && (scinfo2Content == null || scinfo2Content
					.length() > 0)))
			{
				mScInfo2.LoadScInfo2(scinfo2Content);
				if (mScInfo2.isValidate())
				{
					// Account categories 12 and 13 only raise a warning toast. Processing
					// continues afterwards.
					if (this.mScInfo2.mZhlb == 12 ||this.mScInfo2.mZhlb == 13)
					{
						ToastTs(tdxAppFuncs.getInstance()
								.ConvertJT2FT("业务类型错误(此业务针对沪深市场)"));
					}
					tdxV2JyUserInfo pCurUser = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();

					if (pCurUser != null)
					{
						// On a buy, an explicitly chosen holder account takes precedence.
						// Otherwise the account is picked by the account category that the market
						// info reports.
						if (mbIsBuy == 1 && mCurDMGdInfo != null && mCurDMGdInfo.length() > 0)
						{
							tdxV2JyUserInfo.JyGdInfo pScInfo2 = pCurUser
									.GetGdInfoByGddm(mCurDMGdInfo);
							if (pScInfo2 != null)
							{
								pCurUser.SetCurGdInfo(pScInfo2);
								mGdInfo = pScInfo2;
								if(mCommGddm!=null){
									mCommGddm.setText(mGdInfo.GetGdxx());
								}
							}
							else
							{
								mGdInfo = null;
							}
						}
						else
						{
							tdxV2JyUserInfo.JyGdInfo pScInfo2 = pCurUser
									.GetHsgtInfoByZhlb(mScInfo2.mZhlb);
							if (pScInfo2 != null)
							{
								pCurUser.SetCurGdInfo(pScInfo2);
								mGdInfo = pScInfo2;
								if(mCommGddm!=null){
									mCommGddm.setText(mGdInfo.GetGdxx());
								}
							}
							else
							{
								ToastTs("没有相应的股东代码信息,"+"查询数据失败,可能导致交易无法成功!");
								mGdInfo = null;
							}
						}
						
						// The 1124 request carries the risk-prompt switch in its second argument.
						// Products on the dedicated path request 1386 further down instead.
						if ( !this.mKcbcpFlag )
						{
							if ( mTsfxOpen == 1 )
							{
								mJyWtViewCtroller.ReqZqxx1124(mstrZqdm, 1, 0, mTdxMmbz, "", 1);
							}
							else
							{
								mJyWtViewCtroller.ReqZqxx1124(mstrZqdm, 0, 0, mTdxMmbz, "", 1);
							}
						}
						
						
					}
					String szLastJg = pHandler.GetItemValueFromID(946);
					if (mScInfo2 != null)
					{
						// Display unit defaults to 100 and is overridden below for bond-like items
						// (mGzbz not -1). The unit differs by market (mSc 1 or 0), by the
						// per-market unit setting, and by whether checkSpecialGz matches. For
						// example, market 1 with a setting other than 1 on a special code gives 张
						// with step 1000.
						mScInfo2.mXsdw = 100;
					}
					//显示单位
					if (mScInfo2.mGzbz != -1)
					{
						if (checkSpecialGz(mstrZqdm))
						{
							if (mScInfo2.mSc == 1)
							{
								if (mSHGZBddw == 1)
								{
									mScInfo2.mstrJldw = "手";
									mScInfo2.mXsdw = 100;
								}
								else
								{
									mScInfo2.mstrJldw = "张";
									mScInfo2.mXsdw = 1000;
								}
							}
							if (mScInfo2.mSc == 0)
							{
								if (mSZGZBddw == 1)
								{
									mScInfo2.mstrJldw = "手";
									mScInfo2.mXsdw = 1;
								}
								else
								{
									mScInfo2.mstrJldw = "张";
									mScInfo2.mXsdw = 10;
								}
							}
						}
						else
						{
							if (mScInfo2.mSc == 1)
							{
								if (mSHGZBddw == 1)
								{
									mScInfo2.mstrJldw = "手";
									mScInfo2.mXsdw = 1;
								}
								else
								{
									mScInfo2.mstrJldw = "张";
									mScInfo2.mXsdw = 10;
								}
							}
							if (mScInfo2.mSc == 0)
							{
								if (mSZGZBddw == 1)
								{
									mScInfo2.mstrJldw = "手";
									mScInfo2.mXsdw = 1;
								}
								else
								{
									mScInfo2.mstrJldw = "张";
									mScInfo2.mXsdw = 10;
								}
							}
						}
					}
					if (null != mEditAWtSl)
					{
						// The quantity step is applied from mXsdw before the override below. On
						// the dedicated path the step then comes from mMsmrgs, and mXsdw is
						// changed only afterwards (200, or mZxjygs when that is positive), so it
						// no longer equals the step that was set.
						mEditAWtSl.SetIntStep(mScInfo2.mXsdw);
						if(!TextUtils.isEmpty(mstrZqdm)&&mKcbcpFlag&&mCurQueryHqGpdmInfo!=null)
						{
							if(mScInfo2!=null)
							{
								mScInfo2.mXsdw = 200;
								if(mCurQueryHqGpdmInfo!=null&&mCurQueryHqGpdmInfo.mZxjygs>0)
								{
									mScInfo2.mXsdw = mCurQueryHqGpdmInfo.mZxjygs;
								}
							}
							// GetParseInt reads mMsmrgs, which comes from the lookup row and may
							// be empty.
							mEditAWtSl.SetIntStep(tdxTransfersDataTypeUtil.GetParseInt(mCurQueryHqGpdmInfo.mMsmrgs));
						}
						if(mQuickJwFlag)
						{
							//快委弹框需要让数量输入框先获取焦点
							mEditAWtSl.reqViewFoucs();
							((tdxEditText) (mEditAWtSl.GetEditText())).ShowSysKeyBoard(false);
						}
					}
					String scLastWs = pHandler.GetItemValueFromID(949);

					//重置股债控件
					if (mJyWtGgInfo2 != null)
					{
						// Bond flags 0 to 2 use the bond label layout. Every other value uses the
						// stock layout.
						if (mScInfo2.mGzbz >= 0 && mScInfo2.mGzbz <= 2)
						{
							mJyWtGgInfo2.ResetGzLabel();
						}
						else
						{
							mJyWtGgInfo2.ResetAgLabel();
						}
					}


					mEditWtJg.SetFloatWs(mScInfo2.mXs);
					if (mScInfo2.mGzbz == 3)
					{
						if (null != mBtnOkBig)
						{
							if (mbIsBuy == 0)
							{
								mBtnOkBig.setText("融资下单");
							}
							else
							{
								mBtnOkBig.setText("融券下单");
							}
						}
						if (null != mLabelKm)
						{
							mLabelKm.setText("可融");
						}
					}
					SureJydw(mScInfo2.mstrJldw);
					String scSellPric = "";
					// Default price fallback chain: first the book price for the trade side (field
					// 930 when mbIsBuy is 0, field 910 otherwise), then field 949, then field 946,
					// and finally "0.00". A value below 0.0001 counts as absent. For example, if
					// 930 is empty, 949 is "0" and 946 is "12.34", the price is 12.34.
					if (mbIsBuy == 0)
					{
						scSellPric = pHandler.GetItemValueFromID(930);
					}
					else
					{
						scSellPric = pHandler.GetItemValueFromID(910);
					}
					if (scSellPric == null || scSellPric.length() == 0)
					{
						scSellPric = "0.0000";
					}
					// Float.parseFloat throws on non-numeric text. Only empty or null values are
					// replaced beforehand.
					float Sellf = Float.parseFloat(scSellPric);
					if (Sellf < 0.0001F)
					{
						if (scLastWs == null || scLastWs.length() == 0)
						{
							scLastWs = "0.0000";
						}
						if (Float.parseFloat(scLastWs) < 0.0001F)
						{
							if (szLastJg == null || szLastJg.isEmpty())
							{
								szLastJg = "0.0000";
							}
							if (Float.parseFloat(szLastJg) < 0.0001F)
							{
								mszCxjg110 = "0.00";
							}
							else
							{
								mszCxjg110 = szLastJg;
							}
						}
						else
						{
							mszCxjg110 = scLastWs;
						}
					}
					else
					{
						mszCxjg110 = scSellPric;
					}
					// Any quote mode other than 0 is a market order, so the price box shows the
					// market-order label in place of a number.
					if (mWtTdxBjfs.mBjfsNo != 0)// 市价
					{
						mEditWtJg.setText(SJWT);
					}
					else if (!TextUtils.isEmpty(mWebToPrice) && tdxTransfersDataTypeUtil.GetParseFloat(mWebToPrice) >= 0.0001F)
					{
						//浏览器传递价格
						mEditWtJg.setText(mWebToPrice);
						mszCxjg110 = mWebToPrice;
					}
					else
					{
						mEditWtJg.setText(mszCxjg110);
					}
					if(mKcbcpFlag)
					{
						String price = null;
						// A price is sent only for quote modes 0 and 10. For every other mode it
						// is null.
						if (mWtTdxBjfs.mBjfsNo == 0 || mWtTdxBjfs.mBjfsNo == 10)
						{
							price = mszCxjg110;
						}
						String param = "";
						if (mQuickJwFlag) {
							param = getPageIdParam();
						}
						mJyWtViewCtroller.ReqZqxx1386(mstrZqdm, mWtTdxBjfs.mBjfsNo, mTdxMmbz, price, null, 1, param);
					}
					// mCurQueryHqGpdmInfo is dereferenced here without a check, so this reply
					// assumes a 178 lookup selected a security first.
					mJyWtViewCtroller.getHqZdf(mstrZqdm, mCurQueryHqGpdmInfo.mHqSc);
				}
				else
				{
					ToastTs("股票信息查询异常,谨慎交易!");
				}
				return 1;
			}
			else
			{
				ToastTs("股票信息查询异常,谨慎交易!");
				// Fallback when no market info arrives: fields are rebuilt from the lookup row.
				// The decimal count is the number of digits after the '.' in mZxmrbddw, with 2
				// when there is no dot. For example, "0.001" gives 3. The result is then marked
				// valid so trading can continue.
				if(mCurQueryHqGpdmInfo!=null)
				{
					mScInfo2.mSc = mCurQueryHqGpdmInfo.mHqSc;
					mScInfo2.mZhlb = mCurQueryHqGpdmInfo.mZhlb;
					int zxjycs = 2;
					if(mCurQueryHqGpdmInfo.mZxmrbddw.contains("."))
					{
						String[] temp = mCurQueryHqGpdmInfo.mZxmrbddw.split("\\.",-1);
						zxjycs = temp[1].length();
					}
					mScInfo2.mXs = zxjycs;
					mScInfo2.mGzbz = mCurQueryHqGpdmInfo.mGzbz;
					mScInfo2.mBz = mCurQueryHqGpdmInfo.mBz;
					mScInfo2.mXsdw = mCurQueryHqGpdmInfo.mZxjygs;
					if(mCurQueryHqGpdmInfo.mGzbz>=0)
					{
						mScInfo2.mstrJldw = "张";
					}
					else
					{
						mScInfo2.mstrJldw = "股";
					}
				}
				mScInfo2.SetIsValidate(true);
				return 0;
			}
		}
		else if (szMsgID.equals("cdrxxcx_1386"))
		{
			pHandler.MoveToFirst();
			mszKyzj = pHandler.GetItemValueFromID(301); 
			if ( TextUtils.isEmpty(mszKyzj) )
			{
				mszKyzj = "0";
			}
			mszGzzktsToast = pHandler.GetItemValueFromID(1092);

			if (null != mTxtKy)
			{
				// A non-zero mJyKyDw appends the currency unit " 元" to the funds text.
				if (this.mJyKyDw != 0)
				{
					mTxtKy.setText(mszKyzj + " 元");
				}
				else
				{
					mTxtKy.setText(mszKyzj);
				}
			}

			mKmsl = pHandler.GetItemValueFromID(211);
			mTxtKm.setText(mKmsl); 
		}
		else if(szMsgID.equals("zqxx_1124"))
		{
			pHandler.MoveToFirst();
			mszKyzj = pHandler.GetItemValueFromID(301);
			mszGzzktsToast = pHandler.GetItemValueFromID(1092);
			// For margin-buy mode, the funds value is read from the configured field ID in place
			// of field 301.
			if ( this.mKyViewID !=301 && mHostType==1 && mQzQrFlag.equals("TM_RZMR"))
			{
				mszKyzj = pHandler.GetItemValueFromID(this.mKyViewID);
			}
			// The length check runs before the null check, so a null value would throw before the
			// default applies.
			if (mszKyzj.length() < 1 || mszKyzj == null)
			{
				mszKyzj = "0";
			}
			// A risk prompt is built only when forced prompts are on and mbIsBuy is 0. The value
			// of nRet chooses which message fields are combined. Literal "\r\n\r\n" escape text is
			// collapsed into one real line break.
			if (mTsfxOpen == 1)
			{
				//判断是否买操作
				if (mbIsBuy == 0)
				{
					int nRet = pHandler.GetItemLongValueFromID(1223);
					String szXyjgMsg = pHandler.GetItemValueFromID(149);
					String szWebMsgA = pHandler.GetItemValueFromID(251);
					String szWebMsgB = pHandler.GetItemValueFromID(252);

					mCheckRiskFlag = 0;
					mCheckRiskFlag = nRet;
					mstrCheckRisk = "";
					switch ( nRet )
					{
					case 0:
						mstrCheckRisk = szWebMsgB.replace("\\r\\n\\r\\n", "\r\n");
						break;
					case 1:
						mstrCheckRisk = szXyjgMsg.replace("\\r\\n\\r\\n", "\r\n");
						break;
					case 2:
						if(szWebMsgA !=null&&szWebMsgA.length()>0)
						{
							mstrCheckRisk = szWebMsgA.replace("\\r\\n\\r\\n", "\r\n");
						}
						else
						{
                            mstrCheckRisk = szXyjgMsg.replace("\\r\\n\\r\\n", "\r\n");
						}
						break;
					case 3:
						mstrCheckRisk = szXyjgMsg.replace("\\r\\n\\r\\n", "\r\n");
						break;
					case 4:
						String str1 = szXyjgMsg.replace("\\r\\n\\r\\n", "\r\n");
						String str2 = szWebMsgB.replace("\\r\\n\\r\\n", "\r\n");
						mstrCheckRisk = str2 + "\r\n\r\n" + str1;
						break;
					default:
						break;
					}
					//强制弹窗风险提示
					if (mTstsXxfs == 0)
					{
						// With message source 0, result 2 offers the signing dialog only when
						// TSFXXYQS is 0. Results 1 and 3, and any other value with text, show a
						// yes/no box. Result 0 is posted as handler message 3 after 100 ms.
						if (mCheckRiskFlag == 2 && tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"TSFXXYQS",0)==0)
						{
							if (!TextUtils.isEmpty(mstrCheckRisk))
							{
								tdxMessageBox(12, "提示", mstrCheckRisk, "取消","签约开通");
							}
						}
						else
						{
							if (mCheckRiskFlag == 1 || mCheckRiskFlag == 3)
							{
								if (!TextUtils.isEmpty(mstrCheckRisk))
								{
									tdxMessageBox(15, "提示", mstrCheckRisk, "是","否");
								}
							}
							else if(mCheckRiskFlag == 0)
							{
								if(mstrCheckRisk != null && mstrCheckRisk.length() > 0)
								{
									mQueryHqGpdmHandler.sendEmptyMessageDelayed(3, 100L);
								}
							}
							else
							{
								if (!TextUtils.isEmpty(mstrCheckRisk))
								{
									tdxMessageBox(15, "提示", mstrCheckRisk, "是","否");
								}
							}
						}
					}
				}
			}
			if (null != mTxtKy)
			{
				if (this.mJyKyDw != 0)
				{
					mTxtKy.setText(mszKyzj + " 元");
				}
				else
				{
					mTxtKy.setText(mszKyzj);
				}
			}
			switchGddm110(0);
		}

		else if (szMsgID.contains("gfcx_1114"))
		{
			int nNum = pHandler.GetTotalReturn();
			pHandler.MoveToFirst();
			String szKmsl = "";
			if (nNum == 0)
			{
				mKmsl = "0";
				mTxtKm.setText("0 " + this.mScInfo2.mstrJldw);
			}
			String szZqdm = "";
			String szGddm = "";
			for (int i = 1; i <= nNum; i++)
			{
				pHandler.MoveToLine(i);
				szZqdm = pHandler.GetItemValueFromID(140);
				szKmsl = pHandler.GetItemValueFromID(201);
				szGddm = pHandler.GetItemValueFromID(123);

				// For the current code, the quantity is shown once for the row whose holder
				// account matches, and the loop stops there. On a buy, a row for any other code
				// resets the quantity to 0, so the displayed value depends on row order.
				if (mstrZqdm.equals(szZqdm))
				{
					if (szKmsl == null || szKmsl.length() == 0)
					{
						szKmsl = "0";
					}
					mKmsl = szKmsl;
					exchangeableBase(szKmsl);
					if (mCurDMGdInfo == null || mCurDMGdInfo.isEmpty())
					{
						tdxV2JyUserInfo pCurUser = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
						if (pCurUser != null&&pCurUser.mGdInfo!=null)//以前的当前股东.
						{
							String gddm = pCurUser.mGdInfo.mstrGddm;
							if(gddm != null && !gddm.isEmpty())
							{
								if (szMsgID.equals("gfcx_1114"))//切换股东返回股份查询
								{
									if(!gddm.equals(szGddm))
									{
										tdxV2JyUserInfo.JyGdInfo item = pCurUser.GetGdInfoByGddm(szGddm);
										if (item != null)
										{
											pCurUser.SetCurGdInfo(item);
										}
									}
									mTxtKm.setText(mKmsl + " " + this.mScInfo2.mstrJldw);
									break;
								}
								if(gddm.equals(szGddm)){
									mTxtKm.setText(mKmsl + " " + this.mScInfo2.mstrJldw);
									break;
								}
							}
						}
						else//没有当前股东.
						{
							mTxtKm.setText(mKmsl + " " + this.mScInfo2.mstrJldw);
							break;
						}
					}
					else
					{
						if (szGddm != null && szGddm.equals(mCurDMGdInfo))
						{
							mTxtKm.setText(mKmsl + " " + this.mScInfo2.mstrJldw);
							break;
						}
					}

				}
				else
				{
					if (this.mbIsBuy == 1)
					{
						mKmsl = "0";
						mTxtKm.setText("0 " + this.mScInfo2.mstrJldw);
					}
				}
			}
		}

		else if (szMsgID.equals("jskms_110"))
		{
			pHandler.MoveToFirst();
			String szKmsl = pHandler.GetItemValueFromID(201);
			if (szKmsl == null || szKmsl.length() == 0)
			{
				szKmsl = "0";
			}
			mKmsl = szKmsl;
			exchangeableBase(szKmsl);
			mTxtKm.setText(mKmsl + " " + this.mScInfo2.mstrJldw);
		}

		else if (szMsgID.equals("gpwt_202") || szMsgID.equals("cdrywcz_1384"))
		{
			pHandler.MoveToFirst();
			tdxProcessHq.getInstance().GetHqggJyData().LoadBsDataByWeb(false);

			if (mQuickJwFlag && (mtdxQuickExitListener != null))
			{
				mtdxQuickExitListener.onQuickExit();
			}

			if (mQuickJwFlag && (mOemListener != null))
			{
				tdxCallBackMsg item = new tdxCallBackMsg("QuickWtClose");
				mOemListener.onOemNotify(item.GetMsgObj());
			}
			String szMsg = pHandler.GetItemValueFromID(149);
			if (szMsg.length() == 0)
			{
				String HtString = pHandler.GetItemValueFromID(146);
				if(mQuickJwFlag)
				{
					showQuickJySubmitFeekBackDialog("您的申请已提交，合同号是:" +HtString,true);
				}else
				{
					if (this.mWtjyBtnOk == 0)
					{
						tdxMessageBox("您的申请已提交，合同号是:" +HtString);
					}
					else
					{
						tdxMessageBox(16, "提示", "您的申请已提交，合同号是:" + HtString, "委托查询", "继续交易");
					}
				}

			}
			else
			{
				if(mQuickJwFlag){
					showQuickJySubmitFeekBackDialog(szMsg,false);
				}else{
					tdxMessageBox(szMsg);
				}
			}
			// Adding to the watchlist after a trade happens for every mbIsBuy value other than 1.
			// When mbIsBuy is 1 it happens only when mSellAddZxg is 0.
			if (mJywtAddZxg == 1)
			{
				if (mbIsBuy == 1)
				{
					if (mSellAddZxg == 0)
					{
						if (!tdxAppFuncs.getInstance().IsInZxg(mstrZqdm, mSetCode))
						{
							tdxAppFuncs.getInstance().ToastTs("已添加到自选股");
							tdxAppFuncs.getInstance().AddZxg(mstrZqdm,mSetCode);
						}
					}
				}
				else
				{
					if (!tdxAppFuncs.getInstance().IsInZxg(mstrZqdm, mSetCode))
					{
						tdxAppFuncs.getInstance().ToastTs("已添加到自选股");
						tdxAppFuncs.getInstance().AddZxg(mstrZqdm,mSetCode);
					}
				}
			}
			if (mWtjyCleanData == 1 && mWtjyBtnOk == 0)
			{
				CleanViewData();
			}
			AfterWtJy178();
		}
		else if (szMsgID.equals("FLAG_RECEWT"))
		{
			mbLockJy = false;
			DismissJywtDialog();
		}
		else if (szMsgID.equals("query_ipo"))
		{
			int nNum = pHandler.GetTotalReturn();
			pHandler.MoveToFirst();
			String szZqdm = "";
			String szZqmc = "";
			String szZgdm = "";
			String szFxJg = "";
			String szSzed = "";
			String szZdNum = "";
			String szZgNum = "";
			int szZhlb = -1;
			for (int i = 1; i <= nNum; i++)
			{
				pHandler.MoveToLine(i);
				szZqdm = pHandler.GetItemValueFromID(140);
				szZqmc = pHandler.GetItemValueFromID(141);
				szZgdm = pHandler.GetItemValueFromID(5922);
				szFxJg = pHandler.GetItemValueFromID(418);
				szSzed = pHandler.GetItemValueFromID(5771);
				szZdNum = pHandler.GetItemValueFromID(962);
				szZgNum = pHandler.GetItemValueFromID(961);
				szZhlb = pHandler.GetItemLongValueFromID(125);
				V4IpoGgInfo item = new V4IpoGgInfo(szZqdm, szZqmc, szZgdm, szFxJg, szSzed, szZdNum, szZgNum, szZhlb);
				// IPO rows are appended without clearing, so the list grows with each reply.
				mIpoGgList.add(item);
			}
		}
		// Every branch that does not return early also passes the reply to the base view.
		return super.SetViewInfo(szMsgID, pHandler);
	}

}
