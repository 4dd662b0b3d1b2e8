/*
 * Drives a margin-trading order screen. It keeps the quote modes that can be offered, the buy and
 * sell options for financing and collateral, and the user's discount coupons, and it shows each of
 * these in a list dialog. Each dialog listener stores the picked entry in this controller and then
 * pushes it to mV2JyView, so the getters return the last pick. Requests go through tdxJyTCFullReq
 * with this object as the callback. Replies arrive in OnRecTqlData, which sends errors to
 * BtnWtSubmitBack and data to SetViewInfo.
 */
package com.syvitix.JyViewV4;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.V2JyBaseViewCtroller;
import com.syvitix.jyViewV2.tdxJyTCFullReq;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.jyViewV2.tdxV2ReqParam;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V4JyWtViewXyCtroller extends V2JyBaseViewCtroller {
	/**
	 * View ids handled by onViewClick. Each one opens the dialog whose id is listed below.
	 */
	public static final int VID_GGDM = 1;
	public static final int VID_BJFS = 2;
	public static final int VID_RZRQ = 3;
	public static final int VID_ZKQ = 4;
	
	public static final int DLG_XZGDDM = 1;
	public static final int DLG_XZBJFS = 2;
	public static final int DLG_XZRZRQ = 3;
	public static final int DLG_ZKQ = 4;

	/**
	 * Replaced by SetListCurABBjfs and SetListCurJyBjfs, which leave mTdxBjfs as it is.
	 */
	protected ArrayList<tdxBjfsMan.tdxBjfs> mListCurBjfs = null;
	protected tdxRzrq mTdxRzrq;
	/**
	 * Two fixed entries each. Index 0 is the financing or short-selling entry (flag true) and
	 * index 1 is the collateral entry (flag false), in the same order as the dialog rows.
	 */
	private ArrayList<tdxRzrq> mRzrqBuyList = null;

	private ArrayList<tdxRzrq> mRzrqSellList = null;

	//折扣券
	protected ArrayList<tdxV2JyUserInfo.XyZkqInfo> mListZkq = null;
	private tdxV2JyUserInfo.XyZkqInfo mCurXyZkqInfo = null;
	protected tdxBjfsMan.tdxBjfs mTdxBjfs;


	/**
	 * Pairs a display name with a flag that is true only for the financing or short-selling entry.
	 */
	public class tdxRzrq{
		public tdxRzrq(String strRzrq,boolean strRzrqNo){
			mstrRzrqName = strRzrq;
			mstrRzrqNo = strRzrqNo;
		}
		public String mstrRzrqName="";
		public boolean mstrRzrqNo;
	}

	public V4JyWtViewXyCtroller(Context context) {
		super(context);
		
		// The domain-0 list must be non-null and non-empty, because its first entry becomes the
		// starting quote mode.
		mListCurBjfs =  tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetABBjfsByDomain(0);
		mTdxBjfs = mListCurBjfs.get(0);
		
		mRzrqBuyList = new ArrayList<V4JyWtViewXyCtroller.tdxRzrq>();
		mRzrqBuyList.add(new tdxRzrq("融资买入", true));
		mRzrqBuyList.add(new tdxRzrq("担保品买入", false));
		
		mRzrqSellList = new ArrayList<V4JyWtViewXyCtroller.tdxRzrq>();
		mRzrqSellList.add(new tdxRzrq("融券卖出", true));
		mRzrqSellList.add(new tdxRzrq("担保品卖出", false));

		//折扣券
		tdxV2JyUserInfo userinfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		// With no current user the coupon list stays null, so the coupon getters return empty or
		// null results.
		if(null != userinfo){
			mListZkq = userinfo.GetXyZkqInfo();
		}

	}
	
	public void onBtnOkClick(){
		super.onBtnOkClick();
	}   

	public void onViewClick(final View v) {
		super.onViewClick(v);
		
		switch(v.getId()){
		case VID_GGDM:
			UIDialogBase.OnTdxListViewListener lis = new UIDialogBase.OnTdxListViewListener() {
				
				@Override
				public void OnListViewClick(int suo) {
					tdxV2JyUserInfo userinfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
					if(userinfo != null){
						tdxV2JyUserInfo.JyGdInfo curtGdInfo = userinfo.GetGddmInfoByNo(suo);
						userinfo.SetCurGdInfo(curtGdInfo);
						mV2JyView.setCurGdInfo(curtGdInfo);
						// The label depends on the view. On a V4JyXyWtView in quick-trade mode a
						// tdxTextView shows the quick-trade account text and calls
						// switchGddm110(1); otherwise it shows the regular text. A tdxTextView on
						// any other view is left unchanged.
						if(v instanceof tdxTextView){
							if(mV2JyView instanceof V4JyXyWtView){
								if(!((V4JyXyWtView)mV2JyView).OnIsQuickJy()){
									((tdxTextView)v).setText(curtGdInfo.GetGdxx());
								}else{
									((tdxTextView)v).setText(curtGdInfo.GetSdjyGdxx());
									mV2JyView.switchGddm110(1);
								}
							}
						}else if(v instanceof tdxZdyTextView){
							((tdxZdyTextView)v).setText(curtGdInfo.GetGdxx());
							// Outside quick-trade mode, changing the account reruns
							// ClickEnter(false, false) and passes its result to SetCont.
							if(mV2JyView instanceof V4JyXyWtView){
								if(!((V4JyXyWtView)mV2JyView).OnIsQuickJy()){
									((V4JyXyWtView)mV2JyView).SetCont(((V4JyXyWtView)mV2JyView).ClickEnter(false, false));
								}

							}
						}

					}
				}
			};
			// Before the dialog opens, a missing user shows a warning, and a null or empty account
			// array shows nothing.
			tdxV2JyUserInfo userinfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
			if(userinfo == null){
				mV2JyView.tdxMessageBox("获取股东代码错误,谨慎交易!");
				return;
			}
			String jsonarrayString = userinfo.GetGddmJsonArrayString();
			if(jsonarrayString == null || jsonarrayString.isEmpty()){
				return ;
			}
			mV2JyView.tdxListViewDialog(DLG_XZGDDM, "选择股东代码", jsonarrayString, "取消", lis);
			break;
		case VID_BJFS:
			UIDialogBase.OnTdxListViewListener listener1 = new UIDialogBase.OnTdxListViewListener() {
				
				@Override
				public void OnListViewClick(int suo) {
					SetTdxBjfs(suo);
					mV2JyView.SetTdxBjfs(GetCurTdxBjfs());
				}
			};
			mV2JyView.tdxListViewDialog(DLG_XZBJFS, "选择报价方式", GetCurBjfsJsonArrayString(), "取消", listener1);
			
			break;
		case VID_RZRQ:
			UIDialogBase.OnTdxListViewListener onListViewListener = new UIDialogBase.OnTdxListViewListener() {
				
				@Override
				public void OnListViewClick(int suo) {
					SetTdxRzrq(suo);
					((V4JyXyWtView)mV2JyView).SetTdxRzrq(GetCurTdxRzrq());
				}
			};
			// The view's buy/sell flag picks the list: 0 gives the buy options, 1 the sell
			// options, and any other value opens no dialog.
			if(mV2JyView != null && ((V4JyXyWtView)mV2JyView).GetBmbz() == 0){
				mV2JyView.tdxListViewDialog(DLG_XZRZRQ, "选择融资融券", GetCurRzrqJsonArrayString(0), "取消", onListViewListener);
			}else if(mV2JyView != null && ((V4JyXyWtView)mV2JyView).GetBmbz() == 1){
				mV2JyView.tdxListViewDialog(DLG_XZRZRQ, "选择融资融券", GetCurRzrqJsonArrayString(1), "取消", onListViewListener);
			}
			break;
		case VID_ZKQ:
			UIDialogBase.OnTdxListViewListener onTdxListViewListener = new UIDialogBase.OnTdxListViewListener() {
				
				@Override
				public void OnListViewClick(int suo) {
					SetTdxZkq(suo);
					mV2JyView.SetTdxZkq(mCurXyZkqInfo);
				}
			};
			mV2JyView.tdxListViewDialog(DLG_ZKQ, "选择折扣券", GetZkqJsonArrayString(), "取消", onTdxListViewListener);

			break;
		}
	}

	public void SetTdxZkq(int suo) {
		if(mListZkq == null){
			mCurXyZkqInfo = null;
			return;
		}
		// suo is the clicked row of the dialog built by GetZkqJsonArrayString, so it indexes
		// mListZkq in the same order.
		mCurXyZkqInfo = mListZkq.get(suo);
	}

	/**
	 * Returns an empty string, not null, when no list was loaded; otherwise one row per coupon's
	 * mstZkqParam.
	 */
	public String GetZkqJsonArrayString(){
		if(mListZkq == null){

			return "";
		}
		int len = mListZkq.size();
		JSONArray js = new JSONArray();
		for (int i = 0; i < len; i++) {
			js.put(mListZkq.get(i).mstZkqParam);
		}
		return js.toString();
	}

	/**
	 * Returns the first coupon, or null for a missing or empty list, without changing
	 * mCurXyZkqInfo.
	 */
	public tdxV2JyUserInfo.XyZkqInfo GetDefaultZkq(){
		if(mListZkq != null && mListZkq.size() > 0){
			return mListZkq.get(0);
		}
		return null;
	}

	
	@Override
	public int onNotify(int keyId, tdxParam arg) {
		return super.onNotify(keyId, arg);
	}
	
	@Override
	public void OnSetBundle(Bundle b) {
		super.OnSetBundle(b);
	}
	
	@Override
	public void onViewCreated() {
		super.onViewCreated();
	}

	@Override
	public void OnRecTqlData(String strSessionName,String strServerVersion,int retFlag,String errInfo, String reqId,JIXCommon jiXc) {
		// For order and cancel-order replies, FLAG_RECEWT reaches the view before any error check,
		// so it is sent on both success and failure.
		if(reqId.equalsIgnoreCase("gpwt_202") ||
				reqId.equalsIgnoreCase("cdrywcz_1384")){
			mV2JyView.SetViewInfo("FLAG_RECEWT", jiXc);
		}
		// A nonzero retFlag is reported with errInfo; jiXc is read only after this check passes.
		if(retFlag != 0){
			mV2JyView.BtnWtSubmitBack(reqId, errInfo);
			return;
		}
		// A nonzero return number is reported with the message from the reply.
		if(jiXc.GetReturnNo() != 0){		
			mV2JyView.BtnWtSubmitBack(reqId, jiXc.GetErrmsg());
			return;
		}
		mV2JyView.SetViewInfo(reqId, jiXc);
	}

	/*设置融资融券*/
	public void SetTdxRzrq(int suo){
		// Any nonzero flag picks the sell list. suo 0 selects the financing or short entry, and
		// suo 1 the collateral entry.
		if(((V4JyXyWtView)mV2JyView).GetBmbz() == 0){
			mTdxRzrq = mRzrqBuyList.get(suo);
		}else{
			mTdxRzrq = mRzrqSellList.get(suo);
		}
		
	}
	
	public tdxBjfsMan.tdxBjfs GetCurTdxBjfs(){
		return mTdxBjfs;
	}
	
	
	public tdxRzrq GetCurTdxRzrq(){
		return mTdxRzrq;
	}
	
	public void SetListCurABBjfs(int nMarketType){
		mListCurBjfs =  tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetABBjfsByDomain(nMarketType);
	}
	

	/**设置当前的报价方式为交易所的报价方式*/
	public void SetListCurJyBjfs(){
		mListCurBjfs =  tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetJyAbBjfs();
	}
	
	/**
	 * Unlike GetZkqJsonArrayString, returns null when there is no list. Rows keep list order, so a
	 * dialog row index is a list index.
	 */
	public String GetCurBjfsJsonArrayString(){
		if(mListCurBjfs == null){
			return null;
		}
		int len = mListCurBjfs.size();
		JSONArray js = new JSONArray();
		for (int i = 0; i < len; i++) {
			js.put(mListCurBjfs.get(i).mstrBjfsDes);
		}
		return js.toString();
	}
	
	public void SetTdxBjfs(int suo){
		if(mListCurBjfs==null){
			return;
		}
		
		mTdxBjfs = mListCurBjfs.get(suo);
	}
	
	/**
	 * bmbz 0 gives the buy names and any other value the sell names. With the constructor's lists
	 * each array has two rows: financing or short first, then collateral.
	 */
	public String GetCurRzrqJsonArrayString(int bmbz){
		
		if(bmbz == 0){
			if(mRzrqBuyList == null){
				return null;
			}
			int len = mRzrqBuyList.size();
			JSONArray js = new JSONArray();
			for (int i = 0; i < len; i++) {
				js.put(mRzrqBuyList.get(i).mstrRzrqName);
			}
			return js.toString();
		}else{
			if(mRzrqSellList == null){
				return null;
			}
			int len = mRzrqSellList.size();
			JSONArray js = new JSONArray();
			for (int i = 0; i < len; i++) {
				js.put(mRzrqSellList.get(i).mstrRzrqName);
			}
			return js.toString();
		}
		
		

	}

	public int ReqGpwt202_extend(String strZqdm,String strWtjg,String strWtsl,int nWtlb,int nBjlb,int nQsid){
		// Uses no extra JSON fields, qsflag 0 and no coupon number.
		return ReqGpwt202_extend(strZqdm, strWtjg, strWtsl, nWtlb, nBjlb, nQsid,"");
	}


	public int ReqGpwt202_extend(String strZqdm,String strWtjg,String strWtsl,int nWtlb,int nBjlb,int nQsid,String jsonparam){
		return ReqGpwt202_extend(strZqdm, strWtjg, strWtsl, nWtlb, nBjlb, nQsid, jsonparam, 0,"");
	}



	/**
	 * 发送交易请求
	 */
	public int ReqGpwt202_extend(String strZqdm,String strWtjg,String strWtsl,int nWtlb,int nBjlb,int nQsid,String jsonparam,int qsflag,String extParam){
		// Returns -1 without sending when there is no current user or no parameter object;
		// otherwise returns the result of SendReq.
		tdxV2JyUserInfo userinfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if(userinfo == null){ 
			return -1;
		}
		
		int bsh = 0;
		tdxV2ReqParam m_nParam = null;
		// qsflag 0 uses the default parameter set; any other value goes to the flagged variant.
		if(qsflag==0)
			m_nParam = CreateFixInfoReqParam(); // 请求参数
		else
			m_nParam = CreateFixInfoReqParam(qsflag); // 请求参数
		if(m_nParam == null)
			return -1;
		
		m_nParam.SetParam(140, strZqdm);
		m_nParam.SetParam(145, strWtjg);
		m_nParam.SetParam(144, strWtsl);
		m_nParam.SetParam(130, nWtlb);
		m_nParam.SetParam(133, nQsid);
		m_nParam.SetParam(166, nBjlb);
		if(extParam != null&&!extParam.isEmpty()){
			m_nParam.SetParam(1227, extParam);//折扣券编号
		}

		// Without JSON the request carries only the fixed fields.
		if(jsonparam==null||jsonparam.isEmpty()){
			return tdxJyTCFullReq.SendReq(this, userinfo.mstrSessionName, 202, "gpwt_202", m_nParam);
		}else{
			JSONObject mJSONObject;
			try {
				// Every letter F is removed from each key, and the value is set as a string. For
				// example {"F1227":"7"} sets field "1227" to "7". These extras are set after the
				// fixed fields.
				mJSONObject = new JSONObject(jsonparam);
				if (mJSONObject.length() > 0) {
					Iterator itKeys = mJSONObject.keys();
					while (itKeys.hasNext()) {
						String strKey = itKeys.next().toString();
						String dataVal = mJSONObject.optString(strKey);
						if(strKey!=null&&strKey.contains("F")){
							strKey = strKey.replace("F", "");
						}
						m_nParam.SetParam(strKey, dataVal);
					}
				}
			} catch (final JSONException e) {
				// Bad JSON is only logged, and the request is still sent with the fixed fields.
				e.printStackTrace();
			}
			bsh = tdxJyTCFullReq.SendReq(this, userinfo.mstrSessionName, 202, "gpwt_202", m_nParam);
		}
		return bsh;
	}

	public int ReqGzhgJskms110(String strZqdm,String strWtsl,String query,int nWtlb,int nBjlb,int nQsid){
		// Its second and third arguments go, by position, into the full overload's strSzsh and
		// strZqmc, with qsflag 0.
		return ReqGzhgJskms110(strZqdm, strWtsl, query, nWtlb, nBjlb, nQsid, 0);
	}
	
	/**国债回购--计算可买金额110
	 * 发送交易请求
	 */
	public int ReqGzhgJskms110(String strZqdm,String strSzsh,String strZqmc,int nWtlb,int nBjlb,int nQsid,int qsflag){
		// Same -1 rules and qsflag choice as ReqGpwt202_extend. The reply returns to OnRecTqlData
		// with reqId jskms_110.
		tdxV2JyUserInfo userinfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if(userinfo == null){
			return -1;
		}
		tdxV2ReqParam m_nParam = null;
		if(qsflag==0)
			m_nParam = CreateFixInfoReqParam(); // 请求参数
		else
			m_nParam = CreateFixInfoReqParam(qsflag); // 请求参数
		if(m_nParam == null)
			return -1;
		
		m_nParam.SetParam(130, nWtlb);
		// Field 166 receives the quote mode nBjlb.
		m_nParam.SetParam(166, nBjlb);
		m_nParam.SetParam(514, nQsid);
		m_nParam.SetParam(140, strZqdm);
		m_nParam.SetParam(301, strSzsh);
		m_nParam.SetParam(949, strZqmc);

		return tdxJyTCFullReq.SendReq(this, userinfo.mstrSessionName, 110, "jskms_110", m_nParam);		
	}
	
	public tdxRzrq GetCurBuyTdxRzrq(int suo){
		// No bounds check: with the constructor's lists only 0 and 1 are valid.
		return mRzrqBuyList.get(suo);
	}
	public tdxRzrq GetCurSellTdxRzrq(int suo){
		return mRzrqSellList.get(suo);
	}

}
