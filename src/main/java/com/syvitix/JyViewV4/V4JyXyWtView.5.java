package com.syvitix.JyViewV4;

import android.os.Bundle;
import android.text.TextUtils;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.JyViewV3.V2JyWtBaseView2;
import com.syvitix.JyViewV3.V2JyWtBaseViewXy;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxAdjustEdit;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.CfgDefine.tdxScinfo2;
import com.syvitix.tdxJyInfo.tdxJyInfo;

/**
 * Trade-entry view for the credit account. Picks the order code mTdxMmbz from buy/sell, quote
 * mode, host type and the mQzQrFlag function code, then asks the controller for the sellable or
 * buyable quantity.
 */
public class V4JyXyWtView extends V2JyWtBaseViewXy {
	private V4JyWtViewXyCtroller mJyWtViewCtroller;

	private int mbIsBuy;             //0-买入，1-卖出

	private int mTdxMmbz;

	private tdxBjfsMan.tdxBjfs mWtTdxBjfs;     //报价方式

	private boolean mbRzrqFlag;         //担保品 和融资融券

	private V4JyWtViewXyCtroller.tdxRzrq mWtTdxRzrq;     //融资融券

	private tdxAdjustEdit mEditWtJg;
	private tdxAdjustEdit mEditAWtSl;
	private tdxZdyTextView mCommBjfs;

	private String mstrZqdm;         //证券代码
	private int mSetCode;
	private String mszCxjg110;       //110接口使用
	private String mszKyzj;            //110接口使用

	private String SJWT;
	private tdxZdyTextView mEditGpdm;     //证券代码
	private boolean mQuickJwFlag;

	private int mInitFunNo;

	private String mQzQrFlag;

	private int mGzHgFlag;

	private String mWebToPrice;			//网页传递过过来的价格信息

	private String mWebToNum;			//网页传递过过来的数量信息

	private boolean mKcbcpFlag;                // 科创板产品
	private V2JyWtBaseView2.QueryHqGpdmInfo mCurQueryHqGpdmInfo;
	private tdxScinfo2 mScInfo2;

	@Override
	public void SetWtData(Bundle bundleData) {
		if(bundleData != null) {
			mstrZqdm = bundleData.getString("zqdm");
			// "ZQCODE" is used as a second key when "zqdm" is missing or empty.
			if(mstrZqdm == null || mstrZqdm.isEmpty())
			{
				mstrZqdm = bundleData.getString("ZQCODE");
			}
			mCurDMGdInfo = bundleData.getString("GDDM");
			try {
				// getInt can throw on a mistyped extra. In that case the market falls back to -1,
				// meaning unknown.
				mSetCode = bundleData.getInt("setcode",-1);
			}catch (Exception e){mSetCode = -1;}

			if(mJyWtViewCtroller != null) {
				if (mstrZqdm != null && mstrZqdm.length() > 0)
					mJyWtViewCtroller.ReqGghq178(mstrZqdm);
			}
		}
		super.SetWtData(bundleData);

	}

	@Override
	public void setBundleData(Bundle bundleExtra) {
		super.setBundleData(bundleExtra);
		if(bundleExtra != null) {
			mbIsBuy = bundleExtra.getInt("mmflag");
			mstrZqdm = bundleExtra.getString("zqdm");
			mCurDMGdInfo = bundleExtra.getString("GDDM");
			if(mstrZqdm == null || mstrZqdm.isEmpty())
			{
				mstrZqdm = bundleExtra.getString("ZQCODE");
			}
			try {
				mSetCode = bundleExtra.getInt("setcode",-1);
			}catch (Exception e){mSetCode = -1;}
			mbRzrqFlag = bundleExtra.getBoolean("rzrqflag", false);
			mQuickJwFlag = bundleExtra.getBoolean("sdjy", false);
			// In a credit account (mHostType 1) the flag is inferred from the rzrq and mmflag
			// values: sell maps to 融券卖出 or 担保品卖出, and buy maps to 融资买入 or 担保品买入.
			if (mHostType == 1) {
				if (mbRzrqFlag) {
					if (mbIsBuy == 1) {
						mQzQrFlag = "TM_RQMC";
					} else {
						mQzQrFlag = "TM_RZMR";
					}
				} else {
					if (mbIsBuy == 1) {
						mQzQrFlag = "TM_DBPMC";
					} else {
						mQzQrFlag = "TM_DBPMR";
					}
				}
			}
			// The key spelling "WebToPricae" must match the name used by the sender.
			mWebToPrice = bundleExtra.getString("WebToPricae");
			mWebToNum = bundleExtra.getString("WebToNum");
		}
		if(mTdxBaseItemInfo != null)
		{
			String FunNo = mTdxBaseItemInfo.getRunParamValue("Funid");
			if(FunNo != null && !FunNo.isEmpty())
			{
				// A Funid run parameter overrides the flag taken from the bundle. mInitFunNo is 0
				// for financing functions and 1 for collateral functions.
				if(FunNo.equals("TM_RZMR"))
				{
					mInitFunNo = 0;
					mQzQrFlag = "TM_RZMR";
				}
				else if(FunNo.equals("TM_RQMC"))
				{
					mInitFunNo = 0;
					mQzQrFlag = "TM_RQMC";
				}
				else if(FunNo.equals("TM_DBPMR"))
				{
					mInitFunNo = 1;
					mQzQrFlag = "TM_DBPMR";
				}
				else if(FunNo.equals("TM_DBPMC"))
				{
					mInitFunNo = 1;
					mQzQrFlag = "TM_DBPMC";
				}
				else if(FunNo.equals("TM_ZXRZMR"))
				{
					mInitFunNo = 0;
					mQzQrFlag = "TM_ZXRZMR";
				}
				else if(FunNo.equals("TM_ZXRQMC"))
				{
					mInitFunNo = 0;
					mQzQrFlag = "TM_ZXRQMC";
				}
			}
		}
		ResetJyData();
	}

	@Override
	public void tdxUnActivity() {
		if(tdxAppFuncs.getInstance().GetTdxKeyBoard() != null)
		{
			boolean mbShow = tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow();
			// Quick-trade mode keeps the custom keyboard visible across activation changes.
			// Otherwise it is hidden.
			if(mbShow && !mQuickJwFlag)
			{
				tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
			}
		}
		if(mEditAWtSl != null)
		{
			// Clears any quantity error hint so it does not reappear when the page returns.
			mEditAWtSl.SetErrorEditText(null, -1);
		}
		super.tdxUnActivity();
	}

	@Override
	public void tdxActivity() {
		if(tdxAppFuncs.getInstance().GetTdxKeyBoard() != null)
		{
			boolean mbShow = tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow();
			if(mbShow && !mQuickJwFlag)
			{
				tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
			}
		}
		super.tdxActivity();
	}

	public void ResetJyData()
	{
		if(mWtTdxBjfs == null)
		{
			//取默认的报价方式
			mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();
		}

		if(mCommBjfs != null)
		{
			mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);
		}
		// Quote modes 0 and 10 are limit-style and use the else branch, where the price is
		// editable and seeded from mszCxjg110. Any other mode is a market-style order: the price
		// shows SJWT, it is locked, and the custom keyboard is hidden.
		if (mWtTdxBjfs.mBjfsNo != 0 && mWtTdxBjfs.mBjfsNo != 10)
		{
			if (mbIsBuy == 0)		//0-买入，1-卖出
			{
				mTdxMmbz = 67;
				if (mHostType == 1) {
					if (mbRzrqFlag) {
						// In a credit account (mHostType 1) the code depends on the function:
						// forward financing gives 23, ordinary financing 69, and a collateral buy
						// (mbRzrqFlag false) gives 15. Any other host type keeps the plain
						// market-buy code 67.
						if (mQzQrFlag != null && mQzQrFlag.equals("TM_ZXRZMR")) {
							//正向融资买入
							mTdxMmbz = 23;
						} else {
							//普通融资买入
							mTdxMmbz = 69;
						}
					}else{
						mTdxMmbz = 15;
					}
				}
			}
			else
			{
				mTdxMmbz = 68;
				if (mHostType == 1) {
					if (mbRzrqFlag) {
						if(mQzQrFlag != null && mQzQrFlag.equals("TM_ZXRQMC")) {
							//正向融券卖出
							mTdxMmbz = 24;
						}else {
                            //普通融券卖出
							mTdxMmbz = 70;
						}
					}else{
						mTdxMmbz = 16;
					}
				}
			}

			if(mEditWtJg != null)		//委托价格
			{
			    //科创板限价 的 处理
				if (!TextUtils.isEmpty(mstrZqdm) && mKcbcpFlag && mCurQueryHqGpdmInfo != null && !TextUtils.isEmpty(mCurQueryHqGpdmInfo.mParam))
				{
					// When the looked-up param contains "1", a 科创板 market order still needs a
					// protective limit price. The price field is cleared and left editable instead
					// of being locked.
					if (mCurQueryHqGpdmInfo.mParam.contains("1"))
					{
						mEditWtJg.setText("");;
						mEditWtJg.setHint("请输入保护限价");
						mEditWtJg.SetEnableCtrl(true);
						mEditWtJg.SetProhibitEdit(true);
					}
					else
					{
						mEditWtJg.setText(SJWT);
						if(tdxAppFuncs.getInstance().GetTdxKeyBoard() != null && tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow())
						{
							tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
						}
						mEditWtJg.SetEnableCtrl(false);
						mEditWtJg.SetProhibitEdit(false);
					}
				}
				else
				{
					mEditWtJg.setText(SJWT);
					if(tdxAppFuncs.getInstance().GetTdxKeyBoard() != null && tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow())
					{
						tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
					}
                    mEditWtJg.SetEnableCtrl(false);
					mEditWtJg.SetProhibitEdit(false);
				}
				if (!mQuickJwFlag)
				{
					mEditWtJg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
				}
			}
		}
		else
		{
			if (mbIsBuy == 0)
			{
				mTdxMmbz = 0;
				if (mHostType == 1) {
					if (mbRzrqFlag) {
						if (mQzQrFlag != null && mQzQrFlag.equals("TM_ZXRZMR")) {
							//正向融资买入
							mTdxMmbz = 23;
						} else {
							//普通融资买入
							mTdxMmbz = 69;
						}
					}else{
						mTdxMmbz = 15;
					}
				}
                //科创板
                if (!TextUtils.isEmpty(mstrZqdm) && mKcbcpFlag && mWtTdxBjfs.mBjfsNo == 10)
                {
                	mTdxMmbz = 102;
                }
			}
			else
			{
				mTdxMmbz = 1;
				if (mHostType == 1) {
					if (mbRzrqFlag) {
						if(mQzQrFlag != null && mQzQrFlag.equals("TM_ZXRQMC")) {
							//正向融券卖出
							mTdxMmbz = 24;
						}else {
							//普通融券卖出
							mTdxMmbz = 70;
						}
					}else{
						mTdxMmbz = 16;
					}
				}
                //科创板
                if (!TextUtils.isEmpty(mstrZqdm) && mKcbcpFlag && mWtTdxBjfs.mBjfsNo == 10)
                {
					mTdxMmbz = 103;
                }
			}
			if(mEditWtJg != null)
			{
				mEditWtJg.setText(mszCxjg110);
				mEditWtJg.SetEnableCtrl(true);
				mEditWtJg.SetProhibitEdit(true);
				if (!mQuickJwFlag)
				{
					mEditWtJg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
				}
			}
		}
	}

	@Override
	public void SetTdxBjfs(tdxBjfsMan.tdxBjfs mTdxBjfs) {
		if(mTdxBjfs != null)
		{
			mWtTdxBjfs = mTdxBjfs;
		}
		// The order code is recomputed before any request, so each query uses the newly chosen
		// quote mode.
		ResetJyData();
		String zqdm = null;
		if (mJyWtViewCtroller != null)
		{
			if(mEditGpdm != null)
			{
				// Nothing is requested while the code field is empty or still shows its
				// placeholder text, because no security has been chosen yet.
				if(mEditGpdm.getText() == null)
					return;
				zqdm = mEditGpdm.getText().toString().trim();
				if (zqdm.length() == 0 || zqdm.equals("请输入代码"))
					return;
			}
			if (!mKcbcpFlag)
			{

				if (mHostType == 1)
				{
					// Code 16 is a collateral sell. Its available quantity comes from the holdings
					// query 1114, not from the 110 calculation.
					if (mTdxMmbz == 16) {
						mJyWtViewCtroller.ReqJsCx(1114, "gfcx_1114", null);
					} else {
						mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, mszCxjg110, mTdxMmbz, mWtTdxBjfs.mBjfsNo, 1);
					}
				} else {
					// mScInfo2 is not set anywhere in this class. If it is still null when this
					// line runs, the call throws.
					if (mScInfo2.mGzbz == 3) {
						int mdxMmbz;
						if (mbIsBuy == 0) {
							// For a bond repo the direction sent to 110 follows mGzHgFlag. When
							// the flag is 1 the value keeps the side (buy 0, sell 1); any other
							// flag value swaps it.
							mdxMmbz = mGzHgFlag == 1 ? 0 : 1;
							mJyWtViewCtroller.ReqGzhgJskms110(mstrZqdm, mszKyzj, mszCxjg110, mdxMmbz, 0, 0);           //融资买入
						} else {
							mdxMmbz = mGzHgFlag == 1 ? 1 : 0;
							mJyWtViewCtroller.ReqGzhgJskms110(mstrZqdm, mszKyzj, mszCxjg110, mdxMmbz, -1, 0);           //融券卖出
						}
						return;
					}
					if (mbIsBuy == 0) {
						mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, mszCxjg110, mTdxMmbz, mWtTdxBjfs.mBjfsNo, 1);
					} else {
						mJyWtViewCtroller.ReqJsCx(1114, "gfcx_1114", null);
					}
				}
			}
			else
			{
				// A null mQzQrFlag throws here. It is assigned only for host type 1 or when Funid
				// matches one of the listed codes.
				if(mQzQrFlag.equals("TM_DBPMR") || mQzQrFlag.equals("TM_DBPMC"))
				{
					String webPrice = null;
					// The web price is passed only for limit-style modes. Market modes send null,
					// so the price is left to the server.
					if(mWtTdxBjfs.mBjfsNo == 0 || mWtTdxBjfs.mBjfsNo == 10) {
						webPrice = mszCxjg110;
					}
					if (mQzQrFlag.equals("TM_DBPMR"))
					{
						String pageId = "";
						if (mQuickJwFlag)
						{
							pageId = getPageIdParam();
						}
						mJyWtViewCtroller.ReqZqxx1386(mstrZqdm,mWtTdxBjfs.mBjfsNo, mTdxMmbz, webPrice, null,1, pageId);
					}

				}
				else
				{
					if (mbIsBuy == 0)	//买入
					{
						mJyWtViewCtroller.ReqJskms110(mstrZqdm,mszKyzj,mszCxjg110,mTdxMmbz,mWtTdxBjfs.mBjfsNo,1);
					}
				}
			}
		}
	}



	public void SetTdxRzrq(V4JyWtViewXyCtroller.tdxRzrq mTdxRzrq) {
		if(mTdxRzrq != null)
		{
			mWtTdxRzrq = mTdxRzrq;
		}

		// mWtTdxRzrq must already be set. Passing null before any earlier call leaves it null, and
		// this line then throws.
		mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo;

		ResetJyData();
		AfterWtJy();
	}

	/**
	 * 是否为专项代码
	 * @param stkCode 代码
	 * @return T-专项，F-普通
	 */
	public boolean checkSpecialGz(String stkCode)
	{
		// Matches only the exact code strings listed here. A null stkCode throws
		// NullPointerException, because equals is called on it.
		if (stkCode.equals("204001") || stkCode.equals("204002") || stkCode.equals("131810") || stkCode.equals("131811") ||
				stkCode.equals("204003") || stkCode.equals("131800") || stkCode.equals("204004") || stkCode.equals("131809") ||
				stkCode.equals("204007") || stkCode.equals("131801") || stkCode.equals("204014") || stkCode.equals("131802") ||
				stkCode.equals("204028") || stkCode.equals("131803") || stkCode.equals("204091") || stkCode.equals("131805") ||
				stkCode.equals("204182") || stkCode.equals("131806") || stkCode.equals("202001") || stkCode.equals("202003") ||
				stkCode.equals("202007") ) return true;
		else
			return false;
	}
}
