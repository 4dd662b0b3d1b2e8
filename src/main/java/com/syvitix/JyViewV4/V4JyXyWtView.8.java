package com.syvitix.JyViewV4;
import android.text.TextUtils;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxT2EEReuslt;
import com.syvitix.JyViewV3.V2JyWtBaseView2;
import com.syvitix.JyViewV3.V2JyWtBaseViewXy;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxAdjustEdit;
import com.syvitix.javaControl.tdxJywtGgInfo2;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.CfgDefine.tdxScinfo2;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public class V4JyXyWtView extends V2JyWtBaseViewXy
{
	private V4JyWtViewXyCtroller mJyWtViewCtroller;

	private tdxBjfsMan.tdxBjfs		mWtTdxBjfs;			// 委托报价方式

	private tdxAdjustEdit 	mEditWtJg;				// 委托价格
	private tdxAdjustEdit 	mEditAWtSl;				// 委托数量

	private tdxJywtGgInfo2  mJyWtGgInfo2;
	private String mstrZqdm;						// 证券代码
	private tdxZdyTextView mTextGpmc;				// 股票名称
	private int mSetCode;							// 当前设置的市场代码
	private tdxScinfo2 mScInfo2;

	private int			mbIsBuy;				// 买卖方向
	private int	mstrJydw;				// 交易单位

	private int 		mTdxMmbz;				// 买卖标志

	private tdxZdyTextView mTxtKm;
	private String 		mKmsl;					// 可买可卖数量

	private String		SJWT;					// 市价委托
	private tdxZdyTextView mTxtKy;

	private String 		mQzQrFlag;                   // 信用交易类型标志

	private boolean mbLockJy;
	private boolean mQuickJwFlag; // 快捷交易标志
	private boolean mKcbcpFlag; // 科创板产品标志
	private int mSZGzbz; // 深圳股债标志
	private int mSHGzbz; // 上海股债标志

	private int mDbpCheckRiskFlag;

	private int mPtJyCheckUpSdx; // 是否开启交易风险
	private int mRzbuyJyCheckUpSdx; // 融资是否开启风险
	private int mRqsellJyCheckUpSdx; // 融券是否开启风险
	private int mDbpbuyJyCheckUpSdx; // 担保品买入是否开启风险
	private int mBuyJjKmDw;
	private String mSdjyPtmrPageId; // 快捷交易普通买入页面ID
	private String mSdjyDbpmrPageId; // 快捷交易担保品买入页面ID
	private String mSdjyRzmrPageId; // 快捷交易融资买入页面ID
	private String mSdjyRqmcPageId; // 快捷交易融券卖出页面ID


	private int	mIsXyZkq;
	private tdxV2JyUserInfo.XyZkqInfo  mCurXyZkqInfo; // 当前信用账号信息

	private ArrayList<V2JyWtBaseView2.QueryHqGpdmInfo> mGpInfoList;// 股票信息列表
	private V2JyWtBaseView2.QueryHqGpdmInfo mCurQueryHqGpdmInfo;// 当前选择代码的信息

	@Override
	public void OnWtjy(int jyflag, tdxT2EEReuslt t2eeresut)
	{
		String wtjg = mEditWtJg.getText().toString().trim();	// 委托价格
		String swtsl = mEditAWtSl.getText().toString().trim(); // 委托数量

		if (mScInfo2.isValidate() && mScInfo2.mGzbz != -1)
		{
			if (mScInfo2.mSc == 1 && mSHGzbz == 1)
			{
				try {
					// Applies when the security's 股债 flag (mGzbz) is set and the matching market's
					// mSHGzbz is 1: the quantity is cut to a whole number and multiplied by 10, so
					// an entry of 12.7 is sent as 120.
					double dwtsl = tdxTransfersDataTypeUtil.GetParseDouble(swtsl);
					int wtsl = (int)dwtsl;
					swtsl = "" + 10 * wtsl;
				}
				catch (Exception e)
				{
					ToastTs("委托数量异常,重新输入");
					if(mEditAWtSl != null) mEditAWtSl.setText("");
					return;
				}
			}
			else if (mScInfo2.mSc == 0 && mSZGzbz == 1)
			{
				try
				{
					double dwtsl = tdxTransfersDataTypeUtil.GetParseDouble(swtsl);
					int wtsl = (int)dwtsl;
					swtsl = "" + 10 * wtsl;
				}
				catch (Exception e)
				{
					ToastTs("委托数量异常,重新输入");
					if(mEditAWtSl != null) mEditAWtSl.setText("");
					return;
				}
			}
		}

		// Once this line runs, the SJWT test further down can no longer match, so that check never
		// changes the price.
		if (wtjg.equals(SJWT)) wtjg = "1.000";

		if (mKcbcpFlag)
		{
			if (mCurQueryHqGpdmInfo != null)
			{
				if (TextUtils.isEmpty(mCurQueryHqGpdmInfo.mParam) || !mCurQueryHqGpdmInfo.mParam.contains("1"))
				{
					if (wtjg.equals(SJWT)) wtjg = "0.000";
				}
			}
		}

		// mbLockJy is set after the dialog is shown and blocks a second submission; nothing in
		// this method clears it.
		if (mbLockJy) {
			return;
		}

		// When a risk check is on for this direction, the order is not sent here. BaseCheckUpSdx
		// starts the check and this method returns early.
		if (mHostType == 0 && mPtJyCheckUpSdx == 1) //普通交易
		{
			if (mbIsBuy == 0 && jyflag == 0) { // 普通买入
				BaseCheckUpSdx();
				return;
			}
		}
		else if(mHostType == 1) //信用交易判断
		{
			if (jyflag == 0)
			{
				// mQzQrFlag is dereferenced with no null check on credit accounts, so it must be
				// set before a credit order is placed.
				if (this.mQzQrFlag.equals("TM_DBPMR") && mDbpbuyJyCheckUpSdx == 1) {
					BaseCheckUpSdx();
					return;
				} else if (this.mQzQrFlag.equals("TM_RZMR") && mRzbuyJyCheckUpSdx == 1) {
					BaseCheckUpSdx();
					return;
				} else if (this.mQzQrFlag.equals("TM_RQMC") && mRqsellJyCheckUpSdx == 1) {
					BaseCheckUpSdx();
					return;
				}
			}
		}

		ShowJywtDialog();

		mbLockJy = true;

		// The risk-check result carries 1217 and 1284 only for the same combinations that
		// triggered the check above.
		String jyParam = "";
		if(mHostType == 0 && mPtJyCheckUpSdx == 1 && mbIsBuy == 0){
			jyParam = GettheJsonParam(t2eeresut);
		}
		else if(mHostType == 1) //信用交易判断
		{
			if (this.mQzQrFlag.equals("TM_DBPMR") && mDbpbuyJyCheckUpSdx == 1) {
				jyParam = GettheJsonParam(t2eeresut);
			} else if (this.mQzQrFlag.equals("TM_RZMR") && mRzbuyJyCheckUpSdx == 1) {
				jyParam = GettheJsonParam(t2eeresut);
			} else if (this.mQzQrFlag.equals("TM_RQMC") && mRqsellJyCheckUpSdx == 1) {
				jyParam = GettheJsonParam(t2eeresut);
			}
		}

		// For 担保品卖出, field 1223 is 0 when jyflag is 2 and 1 otherwise. It is merged into any
		// existing parameter JSON rather than replacing it.
		if (mDbpCheckRiskFlag == 1)
		{
			if (this.mQzQrFlag != null && this.mQzQrFlag.equals("TM_DBPMC"))
			{
				if (TextUtils.isEmpty(jyParam))
				{
					JSONObject obj = new JSONObject();
					try
					{
						if (jyflag == 2) obj.put("1223", 0);
						else obj.put("1223", 1);
						jyParam = obj.toString();
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					try
					{
						JSONObject obj = new JSONObject(jyParam);
						if (jyflag == 2) obj.put("1223", 0);
						else obj.put("1223", 1);
						jyParam = obj.toString();
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			}
		}

		// GetParseInt yields a whole count, so 300 is sent as "3.0", a decimal string.
		if(mBuyJjKmDw == 1 && mbIsBuy == 0 && mstrZqdm.startsWith("5198") && mHostType == 0)
		{
			// 买入该类基金时委托数量乘0.01
			double dwtsl = tdxTransfersDataTypeUtil.GetParseInt(swtsl);
			double dswtsl = dwtsl * 0.01;
			swtsl = "" + dswtsl;
		}

		// Credit 融资/融券 orders carry the 展期 account number and return here, so they skip the
		// quick-trade 362 field and the 1384 route.
		if(mIsXyZkq == 1 && this.mQzQrFlag != null && (this.mQzQrFlag.equals("TM_RQMC") || this.mQzQrFlag.equals("TM_RZMR")))
		{
			String mZkqZh = "";

			if(mCurXyZkqInfo != null)
			{
				mZkqZh = mCurXyZkqInfo.mstZkqNumber;
			}

			// A unit other than 股 goes through the extended request with the unit code. 股 (0) uses
			// the plain 202 request.
			if(mstrJydw != 0)
			{
				mJyWtViewCtroller.ReqGpwt202_extend(mstrZqdm,wtjg,
						swtsl,mTdxMmbz,mWtTdxBjfs.mBjfsNo,mstrJydw,jyParam.toString(),1,mZkqZh);
			}
			else
			{
				mJyWtViewCtroller.ReqGpwt202(mstrZqdm,wtjg,
						swtsl,mTdxMmbz,mWtTdxBjfs.mBjfsNo,"",jyParam.toString(),1,mZkqZh);

			}

			return;
		}


		String strjyParam = jyParam.toString();

		// 快捷交易时传入362用来区分
		if (mQuickJwFlag)
		{
			JSONObject obj;
			try {
				if (TextUtils.isEmpty(jyParam))
				{
					obj = new JSONObject();
				}
				else
				{
					obj = new JSONObject(jyParam);
				}
				String expandParam = "";
				if(mHostType == 0)
				{
					if(mbIsBuy == 0)
					{
						expandParam = mSdjyPtmrPageId;
					}
					else
					{
						expandParam = mSdjyPtmcPageId;
					}
				}
				else if(mHostType == 1)
				{
					if(this.mQzQrFlag.equals("TM_DBPMR"))
					{
						expandParam = mSdjyDbpmrPageId;
					}
					else if(this.mQzQrFlag.equals("TM_DBPMC"))
					{
						expandParam = mSdjyDbpmcPageId;
					}
					else if(this.mQzQrFlag.equals("TM_RZMR"))
					{
						expandParam = mSdjyRzmrPageId;
					}
					else if(this.mQzQrFlag.equals("TM_RQMC"))
					{
						expandParam = mSdjyRqmcPageId;
					}
				}
				obj.put("362", expandParam);
				strjyParam = obj.toString();

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// 科创板产品走1384委托
		if (!TextUtils.isEmpty(mstrZqdm) &&  mKcbcpFlag && (this.mQzQrFlag.equals("TM_DBPMR") || this.mQzQrFlag.equals("TM_DBPMC")))
		{
			mJyWtViewCtroller.ReqGpwt1384(mstrZqdm,wtjg,
					swtsl,mTdxMmbz,mWtTdxBjfs.mBjfsNo,strjyParam.toString(),1);
		}
		else
		{
			if(mstrJydw != 0)
			{
				mJyWtViewCtroller.ReqGpwt202_extend(mstrZqdm,wtjg,
						swtsl,mTdxMmbz,mWtTdxBjfs.mBjfsNo,mstrJydw,strjyParam.toString(),1,"");
			}
			else
			{
				mJyWtViewCtroller.ReqGpwt202(mstrZqdm,wtjg,
						swtsl,mTdxMmbz,mWtTdxBjfs.mBjfsNo,"",strjyParam.toString(),1,"");
			}
		}
	}

	/**
	 * With a non-empty check result this builds {"1217":"SDX.ORDER,","1284":<F1284>}. A null or
	 * empty result gives both values as empty strings.
	 */
	private  String GettheJsonParam(tdxT2EEReuslt t2eeresut)
	{
		JSONObject obj = new JSONObject();
		String hkjysdxid = "";
		String hkjysdx1284 = "";

		if(t2eeresut!=null && t2eeresut.mReturnNum>0)
		{
			hkjysdx1284 = t2eeresut.GetReturnItem("F1284");
			hkjysdxid = "SDX.ORDER,";
		}

		try
		{
			obj.put("1217", hkjysdxid);
			obj.put("1284", hkjysdx1284);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return obj.toString();

	}


	/**
	 * Ordinary trading uses the page id from mTdxBaseItemInfo. Quick trading picks the page id by
	 * host type and credit flag, and an unmatched credit flag only shows a toast.
	 */
	private void BaseCheckUpSdx()
	{
		if (!mQuickJwFlag) //非快捷交易时
		{
			String sdxPageId = "";
			if(mTdxBaseItemInfo != null) sdxPageId = mTdxBaseItemInfo.GetSDXPageID();
			String sdxParam = SdxParam(sdxPageId);
			JyCheckUpSdx(sdxPageId,sdxParam);
		}
		else
		{
			if (mHostType == 0)
			{
				String spid = this.mSdjyPtmrPageId;
				String sdxParam = SdxParam(spid);
				JyCheckUpSdx(spid, sdxParam);
			}
			else if (mHostType == 1)
			{
				if(this.mQzQrFlag.equals("TM_DBPMR"))
				{
					String spid = this.mSdjyDbpmrPageId;
					String sdxParam = SdxParam(spid);
					JyCheckUpSdx(spid, sdxParam);
				}
				else if(this.mQzQrFlag.equals("TM_RZMR"))
				{
					String spid = this.mSdjyRzmrPageId;
					String sdxParam = SdxParam(spid);
					JyCheckUpSdx(spid, sdxParam);
				}
				else if(this.mQzQrFlag.equals("TM_RQMC"))
				{
					String spid = this.mSdjyRqmcPageId;
					String sdxParam = SdxParam(spid);
					JyCheckUpSdx(spid, sdxParam);
				}
				else
				{
					tdxAppFuncs.getInstance().ToastTs("初始化错误,无法完成交易");
				}
			}
		}
	}

	/**
	 * Builds the risk-check request. Field 362 is added only in quick trading, and field 140 and
	 * field 391 both take the security code.
	 */
	private String SdxParam(String spid)
	{
		JSONObject obj = new JSONObject();
		try {
			obj.put("130", mTdxMmbz);
			obj.put("140", mstrZqdm);
			obj.put("391", mstrZqdm);
			obj.put("166", mWtTdxBjfs.mBjfsNo);
			obj.put("1217","SDX.CHECK_RISK_PRODUCTCODE,");

			if (mQuickJwFlag)
			{
				obj.put("362", spid);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return obj.toString();
	}

	/**
	 * Quick trading skips the 178 query, so AfterWtJy178 is not reached through it.
	 */
	public void AfterWtJy()
	{
		CleanCtrl();
		if(mJyWtViewCtroller != null && mstrZqdm != null && mstrZqdm.length()>0)
		{
			// 快捷交易没有查询
			if (!mQuickJwFlag)
			{
				mJyWtViewCtroller.ReqGghq178(mstrZqdm);
			}
		}
	}

	/**
	 * Quote and code queries are re-sent only when a security is chosen and quick trading is off.
	 */
	public void AfterWtJy178()
	{
		if (mCurQueryHqGpdmInfo != null && !TextUtils.isEmpty(mstrZqdm) && !mQuickJwFlag)
		{
			mJyWtViewCtroller.QueryHqGpdm(mstrZqdm);
			mJyWtViewCtroller.ReqGghq102(mstrZqdm, "" + mCurQueryHqGpdmInfo.mHqSc);
		}
	}

	protected void CleanCtrl()
	{
		if(mEditWtJg != null){
			mEditWtJg.setText("");
		}
		if(mEditAWtSl != null){
			mEditAWtSl.setText("");
		}
		if(mJyWtGgInfo2 != null)
		{
			mJyWtGgInfo2.CleanCont();
		}

		if(mCommGddm != null){

			mCommGddm.setText("");

		}
		// mKmsl is cleared only when its text view exists, so the two stay in step.
		if(mTxtKm != null){
			mKmsl = "";
			mTxtKm.setText("");
		}
		if(mTxtKy != null) mTxtKy.setText("");

		if(mTextGpmc != null)
		{
			mTextGpmc.setText("");
		}
	}

	/**
	 * An unrecognised unit text leaves mstrJydw unchanged.
	 */
	private void SureJydw(String jydwxs)
	{
		// 交易单位: 股, 手, 张

		if(jydwxs.equals("股"))
		{
			mstrJydw = 0;
		}
		else if(jydwxs.equals("手"))
		{
			mstrJydw = 1;
		}
		else  if(jydwxs.equals("张"))
		{
			mstrJydw = 2;
		}
	}

	@Override
	public void SetChooesGpdm(int setcode)
	{
		// The flag is reset first, so a setcode with no match in the list leaves 科创板 handling off.
		// mCurQueryHqGpdmInfo, however, keeps its previous value.
		mKcbcpFlag = false;
		if(mJyWtViewCtroller != null && setcode >= 0)
		{
			if (mGpInfoList != null)
			{
				for (int i = 0; i < mGpInfoList.size(); i++)
				{
					V2JyWtBaseView2.QueryHqGpdmInfo queryHqGpdmInfo = mGpInfoList.get(i);
					if(queryHqGpdmInfo != null)
					{
						if (queryHqGpdmInfo.mHqSc == setcode)
						{
							mCurQueryHqGpdmInfo = queryHqGpdmInfo;
							// mZqlb 40 marks a 科创板 product. The first entry whose market matches
							// is used.
							if (queryHqGpdmInfo.mZqlb == 40) // 科创板产品
							{
								mKcbcpFlag = true;
							}

							break;
						}
					}
				}
			}


			mSetCode = setcode;

			mJyWtViewCtroller.ReqGghq102(mstrZqdm, "" + mSetCode);

			mJyWtViewCtroller.QueryHqGpdm(mstrZqdm);
		}

		super.SetChooesGpdm(setcode);
	}

}
