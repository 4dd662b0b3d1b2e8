package com.syvitix.JyViewV4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import com.syvitix.JyViewV3.V2JyWtBaseView2;
import com.syvitix.JyViewV3.V2JyWtBaseViewXy;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxAdjustEdit;
import com.syvitix.javaControl.tdxJywtGgInfo2;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.CfgDefine.tdxScinfo2;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V4JyXyWtView extends V2JyWtBaseViewXy
{
	//--------------------------------------------------------------
	private tdxAdjustEdit mEditWtJg; 		 				//委托价格
	private tdxAdjustEdit mEditAWtSl; 						//委托数量

	private V4JyWtViewXyCtroller mJyWtViewCtroller;			//控制器
	private tdxScinfo2 mScInfo2;							//市场相关信息
	private int mbIsBuy;									//是否是买入
	
	//--------------------------------------------------------------
	private tdxZdyTextView mEditGpdm;						//股票代码编辑框
	private tdxZdyTextView mTextGpmc;						//股票名称
	private tdxZdyTextView mTxtKy;							//可用
	private tdxZdyTextView mTxtKm;
	private tdxJywtGgInfo2 mJyWtGgInfo2;					//个股信息
	private tdxBjfsMan.tdxBjfs mWtTdxBjfs;					//委托报价方式
	
	//--------------------------------------------------------------
	private String mszZtjg;									// 当前涨停价
	private String mszDtjg;									// 当前跌停价
	private String mstrZqdm;								// 当前证券代码
	private String mstrZqmc;
	private String mszCxjg110;								// 交易数据返回的价格
	private String mszKyzj;									// 交易数据返回的可用资金
	private String mszGzzktsToast;							// 提示
	private int mSetCode;
	private String SJWT;
	private String mWebToPrice;
	private V2JyWtBaseView2.QueryHqGpdmInfo mCurQueryHqGpdmInfo;

	
	public static interface tdxJyWtView2ClickListener
	{
		void onClickGGInfoBack();
	}
		
	// 快速交易变量
	private boolean mQuickJwFlag; 							// 是否快速交易页面 true 是 false 否

	private AnimatorSet mAnimSet;

	public static interface tdxQuickExitListener
	{
		void onQuickExit();
	}
	private tdxQuickExitListener  mtdxQuickExitListener;
	
	@Override
	public int OnQueryHqGpdmResult(String funcName, String hqGpdmInfo)
	{
		if(funcName.equals("HQREQ_MPFINDSYMBOL"))
		{
			try
			{
				JSONArray gpJsonArray = new JSONArray(hqGpdmInfo);
				// An empty search result still reports the current code and name and moves to page
				// 1, except on the quick trading page.
				if(gpJsonArray.length() == 0)
				{
					if (!mQuickJwFlag) {
						//股票信息回调
						SendCallBackMsg(mstrZqdm, mstrZqmc, mSetCode+"");
						SetCurPange(1);
					}
					return 0;
				}

				boolean find = false;

				for(int i = 0; i < gpJsonArray.length(); i++)
				{
					String jsonGpInfo = (String) gpJsonArray.get(i);
					JSONArray gpInfoArray = new JSONArray(jsonGpInfo);// 0:市场 1:代码 2:名称

					// Index entries are skipped so that only tradable securities can match the
					// current query.
					if (tdxStaticFuns.IsZs(gpInfoArray.getString(1), gpInfoArray.getInt(0))) {
						continue;
					}

					V2JyWtBaseView2.QueryHqGpdmInfo hqGpdmInfom = new V2JyWtBaseView2.QueryHqGpdmInfo();
					hqGpdmInfom.mHqSc = gpInfoArray.getInt(0);
					hqGpdmInfom.mHqGpdm = gpInfoArray.getString(1);
					hqGpdmInfom.mHqGpdmmc = gpInfoArray.getString(2);

					// A match needs both the same code and the same market; the same code on
					// another market is ignored.
					if(mCurQueryHqGpdmInfo != null
							&& mCurQueryHqGpdmInfo.mHqGpdm.equals(hqGpdmInfom.mHqGpdm)
							&& mCurQueryHqGpdmInfo.mHqSc == hqGpdmInfom.mHqSc)
					{
						//股票信息回调
						if (!mQuickJwFlag) {
							SendCallBackMsg(hqGpdmInfom.mHqGpdm, hqGpdmInfom.mHqGpdmmc, hqGpdmInfom.mHqSc+"");
							SetCurPange(1);
						}
						find = true;
						break;
					}
				}
				// Without a match, or on a parse error, the result passes to the base class.
				if (find) {
					return 0;
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		else if(funcName.equals("tdxGetCombHq"))
		{
			try
			{
				JSONObject jsonObject = new JSONObject(hqGpdmInfo);

				jsonObject.optJSONArray("ColID");
				JSONArray hqInfoArray = jsonObject.optJSONArray("StkInfo");
				// Column positions in StkInfo row 0 are fixed by the reply: 3 last trade, 4 open,
				// 5 change ratio, 6 and 7 limit prices, 8 and 9 candidate order prices, 10 change
				// amount; a missing StkInfo array throws outside the JSON catch.
				JSONArray stkInfoArray = hqInfoArray.getJSONArray(0);
				String lasttrade = stkInfoArray.optString(3);
				String kp = stkInfoArray.optString(4);
				String zf = stkInfoArray.optString(5);
				String ztjg = stkInfoArray.optString(6);
				String dtjg = stkInfoArray.optString(7);
				String sbcyrjg = stkInfoArray.optString(8);
				String usedzj = stkInfoArray.optString(9);
				String zhangdie = stkInfoArray.optString(10);

				mszZtjg = ztjg;
				mszDtjg = dtjg;

				if (mScInfo2 != null && mJyWtGgInfo2 != null)
				{
					if (!TextUtils.isEmpty(zf))
					{
						//实时更新涨幅拉着条
						mJyWtGgInfo2.SetZf(zf, mJyWtGgInfo2.GetRefValue(kp, lasttrade));
					}
					// Any mGzbz outside 0..2 shows the limit prices from the quote; inside 0..2
					// the limit slots are filled from computed values instead.
					if (mScInfo2.mGzbz < 0 || mScInfo2.mGzbz > 2) {
						mJyWtGgInfo2.SetZt(mszZtjg);
						mJyWtGgInfo2.SetDt(mszDtjg);
						mJyWtGgInfo2.SetZf(zf, mJyWtGgInfo2.GetRefValue(kp, lasttrade));
					} else {
						// When the opening price is about zero the last trade price is used as the
						// base; for example base 1.000 and change 0.012 put 1.012, formatted by
						// market decimals, into the lower-limit slot.
						float fLastTrade = tdxTransfersDataTypeUtil.GetParseFloat(kp);
						if (fLastTrade < 0.0001f)
						{
							fLastTrade = tdxTransfersDataTypeUtil.GetParseFloat(lasttrade);
						}
						float fZhangDie = tdxTransfersDataTypeUtil.GetParseFloat(zhangdie);
						DecimalFormat decimalFormat = new DecimalFormat(
								"0.000"); // 构造方法的字符格式这里如果小数不足3位，会以0补足.
						DecimalFormat decimalFormatXswsGz = GetFormatGzDataXsws(mScInfo2.mXs);
						mJyWtGgInfo2.SetDt(decimalFormatXswsGz.format(fLastTrade+fZhangDie));
						mJyWtGgInfo2.SetZt(decimalFormat.format(fZhangDie));

						//实时更新涨幅拉着条
						if (!mQuickJwFlag)
						{
							mJyWtGgInfo2.SetZf(zf, mJyWtGgInfo2.GetRefValue(kp, lasttrade));
						}
					}
				}

				//买价
				if (mbIsBuy != 0) {
					usedzj = sbcyrjg;//卖出
				}

				// A zero or unparsable price falls back to the opening price, then the last trade
				// price, and otherwise to empty so that no price is pushed; for example 0 / 10.50
				// / 10.48 gives 10.50.
				if(tdxTransfersDataTypeUtil.GetParseFloat(usedzj) < 0.0001f)
				{
					if(tdxTransfersDataTypeUtil.GetParseFloat(kp) < 0.0001f)
						if(tdxTransfersDataTypeUtil.GetParseFloat(lasttrade) < 0.0001f)
							usedzj = "";
						else
							usedzj = lasttrade;
					else
						usedzj = kp;
				}
				// The price is compared as floats, so "10.5" and "10.50" count as equal and do not
				// restart the account lookup; an empty candidate never replaces mszCxjg110.
				if(!TextUtils.isEmpty(usedzj)
						&& tdxTransfersDataTypeUtil.GetParseFloat(usedzj) != tdxTransfersDataTypeUtil.GetParseFloat(mszCxjg110))
				{
					mszCxjg110 = usedzj;

					switchGddm110(0);
				}

				// Only quoting modes 0 and 10 take a price from the quote; any other mode writes
				// SJWT into the price box instead.
				if (mWtTdxBjfs.mBjfsNo == 0 || mWtTdxBjfs.mBjfsNo == 10)
				{
					//上次委托的价格
					if (!TextUtils.isEmpty(mWebToPrice)
							&& tdxTransfersDataTypeUtil.GetParseFloat(mWebToPrice) >= 0.0001f)
					{
						mEditWtJg.setText(mWebToPrice);
						mszCxjg110 = mWebToPrice;//不更新最新价格
					} else {
						mEditWtJg.setText(mszCxjg110);
					}
				} else {
					mEditWtJg.setText(SJWT);//随即委托赋值是自己的
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}

		return super.OnQueryHqGpdmResult(funcName, hqGpdmInfo);
	}

	@Override
	protected void onViewClick(View view) {
		super.onViewClick(view);

		if (mJyWtViewCtroller != null) {
			mJyWtViewCtroller.onViewClick(view);
		}
	}

	public void SettdxQuickExitListener(tdxQuickExitListener mtdxQuickExitListener)
	{
		this.mtdxQuickExitListener = mtdxQuickExitListener;
	}
	
	@Override
	public void ExitView()
	{
		super.ExitView();
	}
	
	@Override
	public void CleanViewData() 
	{
		// Every view may be absent, so each reset is guarded separately.
		if(mEditWtJg != null)
		{
			mEditWtJg.setText("");
		}
		if(mEditAWtSl != null)
		{
			mEditAWtSl.setText("");
		}
		if (mEditGpdm != null)
		{
			mEditGpdm.setText("");
		}
		if(mTextGpmc != null)
		{
			mTextGpmc.setText("");
		}
		if(mTxtKm != null)
		{
			mTxtKm.setText("");
		}
		if(mTxtKy != null)
		{
			mTxtKy.setText("");
		}
		if(mJyWtGgInfo2 != null)
		{
			mJyWtGgInfo2.CleanCont();
		}
	
		// The toast flag is reset to "0" rather than empty, while price, funds and code become
		// empty.
		mszGzzktsToast = "0";
		mszKyzj = "";
		mstrZqdm = "";
		mszCxjg110 = "";
		mCurQueryHqGpdmInfo = null;
		
		// The quick trading page keeps the base class state and clears only its own fields.
		if (!mQuickJwFlag)
		{
			super.CleanViewData();
		}
	}

	private void SetPriceAnimation() {
		if (mEditWtJg == null) {
			return;
		}

		// The set is reused, so each call adds one more end listener to it.
		if (mAnimSet == null) {
			mAnimSet = new AnimatorSet();
		}

		// The box is made transparent for the pulse and gets its default background back when the
		// animation ends.
		mEditWtJg.GetEditText().setBackgroundColor(Color.argb(0, 0, 0, 0));

		ObjectAnimator lightUpX =
				ObjectAnimator.ofFloat(mEditWtJg.GetEditText(), "scaleX", 1.2f, 1.0f);
		ObjectAnimator lightUpY =
				ObjectAnimator.ofFloat(mEditWtJg.GetEditText(), "scaleY", 1.2f, 1.0f);

		// Both axes shrink from 1.2 to 1.0 together over 500 ms.
		mAnimSet.setDuration(500);
		mAnimSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				mEditWtJg.SetEditDefaultBackground();
			}

			@Override
			public void onAnimationStart(Animator animation) {

			}
		});

		mAnimSet.playTogether(lightUpX, lightUpY);
		mAnimSet.start();
	}

	// 当前市场的账号类别，无市场信息时返回-1
	@Override
	public int getCurZhlb()
	{
		if (mScInfo2 == null)
		{
			return -1;
		}
		return mScInfo2.mZhlb;
	}
	
	// ------------------------------------------------------------------------------
    // 	                                        系列交易
	// ------------------------------------------------------------------------------

	// 融资融券页面ID
	private String mSdjyPtmrPageId;
	private String mSdjyDbpmrPageId;
	private String mSdjyRzmrPageId;
	private String mSdjyRqmcPageId;
	private String mQzQrFlag;

	/**
	 * Returns an empty JSON object when no page id applies, otherwise {"362": page id}; type 0
	 * picks by buy or sell, type 1 by mQzQrFlag, which must be set then.
	 */
	private String getPageIdParam() {
		String value = "";
		if (mHostType == 0) {
			if (mbIsBuy == 0) {
				value = mSdjyPtmrPageId;
			} else {
				value = mSdjyPtmcPageId;
			}
		} else if ( mHostType ==1 ) {
			if (mQzQrFlag.equals("TM_DBPMR")) {
				value = mSdjyDbpmrPageId;
			} else if (mQzQrFlag.equals("TM_DBPMC")) {
				value = mSdjyDbpmcPageId;
			} else if (mQzQrFlag.equals("TM_RZMR")) {
				value = mSdjyRzmrPageId;
			} else if (mQzQrFlag.equals("TM_RQMC")) {
				value = mSdjyRqmcPageId;
			}
		}

		JSONObject jsonObject = new JSONObject();
		if (TextUtils.isEmpty(value)) {
			return jsonObject.toString();
		}

		try {
			jsonObject.put("362", value);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject.toString();
	}

	class V4IpoGgInfo {
		String szZqdm = "";
		String szZqmc = "";
		String szZgdm = "";
		String szFxJg = "";             // 发行价
		String szSzed = "";             // 申购额度
		String szZdNum = "";            // 申购上下限-最小本数
		String szZgNum = "";            // 申购上下限-最大本数
		/**
		 * -1 marks an account type that was not given.
		 */
		int szZhlb = -1;

		public V4IpoGgInfo(String szZqdm, String szZqmc, String szZgdm, String szFxJg
			, String szSzed, String szZdNum, String szZgNum, int szZhlb) {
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
}
