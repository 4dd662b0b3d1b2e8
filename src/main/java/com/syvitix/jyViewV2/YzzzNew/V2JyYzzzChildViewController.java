/*
 * Drives a two-way transfer form between the bank accounts and fund accounts listed by the current
 * trading session. ReqYhxxCx_922 fetches the account rows, and OnRecTqlData turns the reply into
 * mYhxxList plus two index-aligned display arrays. It then requests balances with ReqYecx_1224,
 * whose reply fills mKqzjMap. onViewClick and onChangzh let the user pick accounts and flip
 * direction, which swaps the pick lists and, in direction 1, filters the receiving list by
 * currency. onBtnOkClick validates and asks for confirmation, and onNotify sends the func 900
 * transfer built by ReqJyYzzz_900 only after that confirmation comes back.
 */
package com.syvitix.jyViewV2.YzzzNew;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.jyViewV2.V2JyBaseViewCtroller;
import com.syvitix.jyViewV2.V2JyYhxx;
import com.syvitix.jyViewV2.tdxJySendJSON;
import com.syvitix.jyViewV2.tdxV2ReqParam;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxUtil.tdxJSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V2JyYzzzChildViewController extends V2JyBaseViewCtroller{
	public static final int DIALOG_ZCACCOUNT = 1;
	public static final int DIALOG_ZRACCOUNT = 2;
	private String FLAG_YHCX922 = "YHCX922";
	private String FlAG_YZZZ900 = "YZZZ900";
	/**
	 * Read once in the constructor from trade config key USETCAPI with default 0; only the value 1
	 * changes behaviour, in ReqJyYzzz_900.
	 */
	private int USETCAPI = 0;
	private static final String ZQZYHKZZJCX1224 = "zqzyhkzzj1224";
	/**
	 * One entry per row of the 922 reply, in reply order; its indices match mYhmcJsonArr and
	 * mZjzhJsonArr, and mCurZcPos always indexes it.
	 */
	private ArrayList<V2JyYhxx> mYhxxList = new ArrayList<V2JyYhxx>();
	/**
	 * Rebuilt by setZrList in direction 1 and kept index-aligned with mZrJsonarr, so mCurZrPos
	 * indexes both.
	 */
	private ArrayList<V2JyYhxx> mZrYhxxList = new ArrayList<V2JyYhxx>();
	/**
	 * Two labels per account, built together in OnRecTqlData so index i of each names mYhxxList
	 * entry i.
	 */
	private JSONArray mYhmcJsonArr = new JSONArray();
	private JSONArray mZjzhJsonArr = new JSONArray();
	/**
	 * These hold no data of their own: they are reassigned to the arrays above, or to a filtered
	 * list, whenever the direction or the paying account changes.
	 */
	private JSONArray mZcJsonarr = new JSONArray();
	private JSONArray mZrJsonarr = new JSONArray();
	/**
	 * Keyed by the fund account from the 1224 reply; cleared and refilled on each successful
	 * reply, so it is empty until the first one arrives.
	 */
	private HashMap<String, String> mKqzjMap = new HashMap<String, String>();
	/**
	 * Starts at 0 and is toggled only by onChangzh; it is sent unchanged as request param 1108.
	 */
	private int mZzfxFlag;
	/**
	 * Both positions reset to 0 on every direction change; in direction 0 they are kept equal
	 * because both pick lists are indexed like mYhxxList.
	 */
	private int mCurZrPos;
	private int mCurZcPos;
	/**
	 * Set only by setCheckMM; they decide whether onBtnOkClick demands view fields 33 and 32.
	 */
	private boolean mbCheckZjmm;
	private boolean mbCheckYhmm;

	public V2JyYzzzChildViewController(Context context) {
		super(context);
		USETCAPI = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(tdxJyInfo.mTdxJyInfoMan.GetCurQsID(), "USETCAPI", 0);
	}

	
	/**
	 * Checks run in order and stop at the first failure: no account rows, empty field 34, then the
	 * optional password fields. Only the first check locks the form.
	 */
	@Override
	public void onBtnOkClick() {
		if(mYhxxList.size()==0){
			mV2JyView.tdxMessageBox("\u6ca1\u6709\u67e5\u8be2\u5230\u94f6\u884c\u4fe1\u606f\uff01");
			((V2JyYzzzChildView)mV2JyView).setLockJy(true);
			return;
		}
		if(TextUtils.isEmpty(mV2JyView.GetJavaViewInfo(34))){
			tdxAppFuncs.getInstance().ToastTs("\u8bf7\u8f93\u5165\u8f6c\u8d26\u91d1\u989d");
			return;
		}
		if(mbCheckZjmm && TextUtils.isEmpty(mV2JyView.GetJavaViewInfo(33))){
			tdxAppFuncs.getInstance().ToastTs("\u8bf7\u8f93\u5165\u8d44\u91d1\u5bc6\u7801");
			return;
		}
		if(mbCheckYhmm && TextUtils.isEmpty(mV2JyView.GetJavaViewInfo(32))){
			tdxAppFuncs.getInstance().ToastTs("\u8bf7\u8f93\u5165\u94f6\u884c\u5bc6\u7801");
			return;
		}
		String mFlagString = ((V2JyYzzzChildView)mV2JyView).getFlagInfo(35)==0?"\u5165":"\u51fa";
		// Box id 8194 is the value onNotify matches to send the transfer; the form stays locked
		// until onNotify sees a reply.
		mV2JyView.tdxMessageBox(8194,"\u63d0\u793a","\u60a8\u786e\u5b9a\u8f6c"+mFlagString+"\u8d44\u91d1"+mV2JyView.GetJavaViewInfo(34)+"\u5143\u5417\uff1f","\u786e\u5b9a","\u53d6\u6d88");
		((V2JyYzzzChildView)mV2JyView).setLockJy(true);
	}

	/**
	 * Id 16 opens the receiving-side picker, 17 the paying-side picker, and 18 flips the
	 * direction.
	 */
	@Override
	public void onViewClick(View ClickView) {
		switch (ClickView.getId()) {
		case 16:
			mV2JyView.tdxListViewDialog(DIALOG_ZRACCOUNT, "\u8f6c\u5165\u65b9", mZrJsonarr.toString(), "\u53d6\u6d88",  new UIDialogBase.OnTdxListViewListener() {
				@Override
				public void OnListViewClick(int listPos) {
					mCurZrPos = listPos;
					// In direction 0 each pick list entry maps to the same mYhxxList index, so
					// choosing one side also sets the other.
					if(mZzfxFlag==0){
						setAccount(listPos);
						mCurZcPos = listPos;
						((V2JyYzzzChildView)mV2JyView).setZzjeUnit(mYhxxList.get(listPos).getBz());
					}else{
						((V2JyYzzzChildView)mV2JyView).setMMVisible(mZrYhxxList.get(mCurZrPos).getYzzcmmqk());
						try {
							V2JyYzzzChildView mV2JyYzzzChildView = (V2JyYzzzChildView)mV2JyView;
							mV2JyYzzzChildView.setZrAccount(mZrJsonarr.getString(listPos));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
			break;
		case 17:
			mV2JyView.tdxListViewDialog(DIALOG_ZCACCOUNT, "\u8f6c\u51fa\u65b9", mZcJsonarr.toString(), "\u53d6\u6d88",  new UIDialogBase.OnTdxListViewListener(){
				@Override
				public void OnListViewClick(int listPos) {
					mCurZcPos = listPos;
					// Mirror of the receiving-side handler; here the password visibility comes
					// from the paying entry's Yzzrmmqk.
					if(mZzfxFlag==0){
						setAccount(listPos);
						mCurZrPos = listPos;
						((V2JyYzzzChildView)mV2JyView).setMMVisible(mYhxxList.get(mCurZcPos).getYzzrmmqk());
					}else{
						try {
							V2JyYzzzChildView mV2JyYzzzChildView = (V2JyYzzzChildView)mV2JyView;
							mV2JyYzzzChildView.setZcAccount(mZjzhJsonArr.getString(listPos));
							if(mYhxxList.size()!=0 && mKqzjMap.size()!=0){
								V2JyYzzzChildView mV2JyYzzzChildView2;
								mV2JyYzzzChildView2 = (V2JyYzzzChildView)mV2JyView;
								mV2JyYzzzChildView2.setKqzjTxt(mKqzjMap.get(mYhxxList.get(listPos).getZjzh()),
										mYhxxList.get(listPos).getBz());
							}
							// A new paying account changes which accounts may receive, so the
							// receiving list is rebuilt and its selection reset to its first
							// entry.
							setZrList(mYhxxList.get(mCurZcPos));
							mCurZrPos = 0;
							mV2JyYzzzChildView.setZrAccount(mZrJsonarr.getString(0));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					((V2JyYzzzChildView)mV2JyView).setZzjeUnit(mYhxxList.get(listPos).getBz());
					((V2JyYzzzChildView)mV2JyView).setBzByFlag(mYhxxList.get(listPos).getBz());
					
				}
			});
			break;
			
		case 18:
			onChangzh();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Uses the direction-0 layout: the paying text comes from mYhmcJsonArr and the receiving text
	 * from mZjzhJsonArr at the same index.
	 */
	private void setAccount(int pos){
		try {
			((V2JyYzzzChildView)mV2JyView).setZcAccount(mYhmcJsonArr.getString(pos));
			((V2JyYzzzChildView)mV2JyView).setZrAccount(mZjzhJsonArr.getString(pos));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Resets both positions, swaps which label array feeds each picker, and updates the label,
	 * balance visibility and password visibility for the first account.
	 */
	private void onChangzh(){
		mCurZrPos=0;
		mCurZcPos=0;
		if(mZzfxFlag==0){
			mZzfxFlag=1;
			mZcJsonarr=mZjzhJsonArr;
			mZrJsonarr=mYhmcJsonArr;
			((V2JyYzzzChildView)mV2JyView).setActionLabel(tdxAppFuncs.getInstance().ConvertJT2FT("\u8bc1\u5238\u8f6c\u94f6\u884c"));
			// Balances are re-requested on entering direction 1; the reply may land after the
			// setKqzjTxt call below, and OnRecTqlData refreshes the text again.
			ReqYecx_1224();
			((V2JyYzzzChildView)mV2JyView).setKqzjVisiblity(View.VISIBLE);
			setZrZcText();
			if(mYhxxList.size()!=0){
				((V2JyYzzzChildView)mV2JyView).setMMVisible(mYhxxList.get(mCurZrPos).getYzzcmmqk());
				if(mKqzjMap.size()!=0){
					V2JyYzzzChildView mV2JyYzzzChildView = (V2JyYzzzChildView)mV2JyView;
					mV2JyYzzzChildView.setKqzjTxt(mKqzjMap.get(mYhxxList.get(mCurZcPos).getZjzh()),
							mYhxxList.get(mCurZcPos).getBz());
				}
				setZrList(mYhxxList.get(mCurZcPos));
			}
		}else{
			mZzfxFlag=0;
			mZrJsonarr=mZjzhJsonArr;
			mZcJsonarr=mYhmcJsonArr;
			((V2JyYzzzChildView)mV2JyView).setActionLabel(tdxAppFuncs.getInstance().ConvertJT2FT("\u94f6\u884c\u8f6c\u8bc1\u5238"));
			((V2JyYzzzChildView)mV2JyView).setKqzjVisiblity(View.GONE);
			if(mYhxxList.size()!=0){
				((V2JyYzzzChildView)mV2JyView).setMMVisible(mYhxxList.get(mCurZcPos).getYzzrmmqk());
			}
			setZrZcText();
		}
		if(mYhxxList.size()!=0){
			((V2JyYzzzChildView)mV2JyView).setZzjeUnit(mYhxxList.get(mCurZcPos).getBz());
		}
	}
	
	private void setZrZcText(){
		// Guards the getString calls so no text is set before any account rows exist.
		if(mZrJsonarr.length()==0||mZcJsonarr.length()==0){
			return;
		}
		V2JyYzzzChildView mV2JyYzzzChildView = (V2JyYzzzChildView)mV2JyView;
		try {
			mV2JyYzzzChildView.setZcAccount(mZcJsonarr.getString(mCurZcPos));
			mV2JyYzzzChildView.setZrAccount(mZrJsonarr.getString(mCurZrPos));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Keeps only entries with the chosen account's currency. For a chosen Zzhbz of "1" all of them
	 * are kept; otherwise entries whose Zzhbz is "0" must also share its Zjzh.
	 */
	private void setZrList(V2JyYhxx mYhxx){
		JSONArray mZrArr = new JSONArray();
		mZrYhxxList.clear();
		if(mYhxx.getZzhbz().equals("1")){
			// main account: every account with the same currency
			int size = mYhxxList.size();
			for(int i=0;i<size;i++){
				if(mYhxxList.get(i).getBz().equals(mYhxx.getBz())){
					mZrYhxxList.add(mYhxxList.get(i));
					try {
						mZrArr.put(mYhmcJsonArr.get(i));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			mZrJsonarr=mZrArr;
			return;
		}
		
		int size = mYhxxList.size();
		
		for(int i=0;i<size;i++){
			V2JyYhxx mV2JyYhxx = mYhxxList.get(i);
			if(mV2JyYhxx.getBz().equals(mYhxx.getBz())){
				// Example, all in one currency: A (flag 1), B (flag 0, zjzh b), C (flag 0, zjzh
				// c). Choosing B keeps A and B; choosing A keeps A, B and C.
				if(!mV2JyYhxx.getZzhbz().equals("0")||(mV2JyYhxx.getZzhbz().equals("0")&&mV2JyYhxx.getZjzh().equals(mYhxx.getZjzh()))){
					mZrYhxxList.add(mYhxxList.get(i));
					try {
						mZrArr.put(mYhmcJsonArr.get(i));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		mZrJsonarr=mZrArr;
		
	}
	
	/**
	 * Bit 0 sets mbCheckZjmm. mbCheckYhmm is false only when checkStatus is 0 or 1: for example 1
	 * gives true/false, 2 gives false/true, and 3 gives true/true.
	 */
	public void setCheckMM(int checkStatus){
		if((checkStatus&0x01)==0){
			mbCheckZjmm=false;
		}else{
			mbCheckZjmm=true;
		}
		if((checkStatus|0x01)==1){
			mbCheckYhmm=false;
		}else{
			mbCheckYhmm=true;
		}
	}
	
	@Override
	public int onNotify(int iNotifyID,tdxParam mTdxParam){
		// Only this notify id with a non-null param is inspected; every notification still reaches
		// super.onNotify.
		if(iNotifyID==1342177283 && mTdxParam!=null){
			// Param 0 is the id of the box that answered and param 1 the key; Integer.valueOf
			// throws on non-numeric text.
			int mRES = Integer.valueOf(mTdxParam.getParamByNo(0));
			int mKeyCode = Integer.valueOf(mTdxParam.getParamByNo(1));
			if(mKeyCode == 1){
				switch (mRES) {
				case 8192:
					((V2JyYzzzChildView)mV2JyView).setLockJy(false);
					break;
				// Matches the 8194 confirmation box from onBtnOkClick; key 1 on it is the only
				// path that sends the transfer.
				case 8194:
					ReqJyYzzz_900();
					showLoadingDialog("\u8f6c\u8d26\u4e2d...");
					break;
				default:
					break;
				}
			}else if(mKeyCode == 2){
				((V2JyYzzzChildView)mV2JyView).setLockJy(false);
			}
		}
		return super.onNotify(iNotifyID, mTdxParam);
	}
	
	@Override
	public void OnRecTqlData(String sSessionName,String sFlagMark,int iCode,String mErrMsg,String sTxdm,JIXCommon mixcom){
		// A transport error or a negative return number ends handling for every request type,
		// after closing any loading dialog.
		if(iCode!=0){
			dissmissDialog();
			mV2JyView.tdxMessageBox(mErrMsg);
			return;
		}
		if(mixcom.GetReturnNo() < 0){
			dissmissDialog();
			mV2JyView.tdxMessageBox(mixcom.GetErrmsg());
			return;
		}
		// Replies are dispatched on the flag strings this class passes when sending 922, 900 and
		// 1224.
		if(sTxdm.equals(FLAG_YHCX922)){
			int nTotalRet = mixcom.GetTotalReturn();
			mixcom.MoveToFirst();
			mYhxxList.clear();
			mYhmcJsonArr = new JSONArray();
			mZjzhJsonArr = new JSONArray();
			for(int i=0;i<nTotalRet;i++){
				V2JyYhxx mV2JyYhxx = new V2JyYhxx();
				mV2JyYhxx.setYhxxxx(mixcom.GetItemValueFromID(1102));
				mV2JyYhxx.setYhzh(mixcom.GetItemValueFromID(1103));
				mV2JyYhxx.setBz(mixcom.GetItemValueFromID(132));
				mV2JyYhxx.setYhdm(mixcom.GetItemValueFromID(1101));
				mV2JyYhxx.setZjzh(mixcom.GetItemValueFromID(121));
				mV2JyYhxx.setYzzrmmqk(mixcom.GetItemValueFromID(1120));
				mV2JyYhxx.setYzzcmmqk(mixcom.GetItemValueFromID(1121));
				mV2JyYhxx.setZzhbz(mixcom.GetItemValueFromID(246));
				
				mYhxxList.add(mV2JyYhxx);
				// Both labels combine the prefix from getZhFlagStr with the account and bank
				// fields, in opposite order, so each picker shows its own side first.
				mYhmcJsonArr.put(mV2JyYhxx.getYhxxxx()+"("+getZhFlagStr(mV2JyYhxx.getZzhbz())+mV2JyYhxx.getZjzh()+")");
				mZjzhJsonArr.put(getZhFlagStr(mV2JyYhxx.getZzhbz())+mV2JyYhxx.getZjzh()+"("+mV2JyYhxx.getYhxxxx()+")");
				mixcom.MoveNext();
			}
			V2JyYzzzChildView mV2JyYzzzChildView = (V2JyYzzzChildView)mV2JyView;
			try {
				// If the reply had no rows, getString(0) throws JSONException before
				// mYhxxList.get(0) runs, so the view keeps its old text.
				mV2JyYzzzChildView.setZcAccount(mYhmcJsonArr.getString(0));
				mV2JyYzzzChildView.setZrAccount(mZjzhJsonArr.getString(0));
				mV2JyYzzzChildView.setMMVisible(mYhxxList.get(0).getYzzrmmqk());
				mV2JyYzzzChildView.setZzjeUnit(mYhxxList.get(0).getBz());
				mV2JyYzzzChildView.setBzByFlag(mYhxxList.get(0).getBz());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The direction-0 layout is reapplied; mZzfxFlag is not reset here.
			mZcJsonarr=mYhmcJsonArr;
			mZrJsonarr=mZjzhJsonArr;
			if(mYhxxList.size()!=0){
				ReqYecx_1224();
			}
		}else if(FlAG_YZZZ900.equals(sTxdm)){
			dissmissDialog();
			String sError = mixcom.GetItemValueFromID(149);
			// An empty field 149 counts as success, and field 1106 is appended to the message
			// shown.
			if(sError.length()==0){
				String mNo = mixcom.GetItemValueFromID(1106);
				mV2JyView.tdxMessageBox("\u8f6c\u8d26\u8bf7\u6c42\u5df2\u63d0\u4ea4\uff0c\u8bf7\u5728\u8f6c\u8d26\u67e5\u8be2\u4e2d\u67e5\u770b\u67e5\u8be2\u7ed3\u679c\uff0c\u6d41\u6c34\u53f7\u662f:"+mNo);
			}else{
				mV2JyView.tdxMessageBox(sError);
			}
			((V2JyYzzzChildView)mV2JyView).cleanView();
			// The form is cleared and balances fetched again whether the transfer succeeded or
			// not.
			ReqYecx_1224();
		}else if(ZQZYHKZZJCX1224.equals(sTxdm)){
			int mRet = mixcom.GetReturnNo();
			int nTotalRet = mixcom.GetTotalReturn();
			if(mRet==0){
				mixcom.MoveToFirst();
				mKqzjMap.clear();
				// Reads rows from the first onward; only fields 121 and 302 are stored.
				for(int i=0;i<nTotalRet;i++){
					String mZjzh= mixcom.GetItemValueFromID(121);
					mixcom.GetItemValueFromID(132);
					String mKqzj = mixcom.GetItemValueFromID(302);
					mixcom.GetItemValueFromID(1101);
					mKqzjMap.put(mZjzh, mKqzj);
					mixcom.MoveNext();
				}
				V2JyYzzzChildView mChilde = (V2JyYzzzChildView)mV2JyView;
				if(mKqzjMap.size()!=0 && mYhxxList.size()!=0){
					mChilde.setKqzjTxt(mKqzjMap.get(mYhxxList.get(mCurZcPos).getZjzh()),mYhxxList.get(mCurZcPos).getBz());
				}
			}
		}
	}

	/**
	 * The entry point that starts the chain: its reply loads accounts and then triggers the
	 * balance query.
	 */
	public int ReqYhxxCx_922(){
		return ReqYhxxCx922View(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), FLAG_YHCX922, CreateFixInfoReqParam());
	}
	private int ReqYhxxCx922View(Object viewOwner,String mSessionName,String sFlagmark,tdxV2ReqParam mReqParam)
	{
		if( mReqParam == null ){	
			return -1;
		}
		mReqParam.SetParam(125,"");
		mReqParam.SetParam(123,"");
		// Fixed request fields for func 922 are added on top of those from CreateFixInfoReqParam.
		mReqParam.SetParam(110,6);
		mReqParam.SetParam(1207,"P");
		return  sendReqJyYhZZq(viewOwner,mSessionName, 922, sFlagmark, mReqParam);
	}
	
	/**
	 * Wraps the request in a tdxJSONObject and hands it to the overload below; a JSONException
	 * while packing returns -1.
	 */
	private int sendReqJyYhZZq(Object viewOwner,String sSessionName,int iFuncID,String sFlagMark,tdxV2ReqParam mV2ReqParam)
	{
		try {
			tdxJSONObject mJsonObj = new tdxJSONObject();
			mJsonObj.put("sessionname", sSessionName);
			mJsonObj.put("funcid", iFuncID);
			mJsonObj.put("flagmark", sFlagMark);
			mJsonObj.put("sendparam", mV2ReqParam.GetParamObj());
			return sendReqJyYhZZq(viewOwner,mJsonObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	/**
	 * Builds a JIXCommon buffer on the session's cache for iFuncID and copies every sendparam
	 * entry into it. Returns -1 if there is no sendparam, if the struct cannot be created, or if
	 * any entry fails.
	 */
	private int sendReqJyYhZZq(Object viewOwner,tdxJSONObject mTdxJSONObject){
		String mSessionName = mTdxJSONObject.getString("sessionname");
		int iFuncID = mTdxJSONObject.getInt("funcid");
		String sFlagMark = mTdxJSONObject.getString("flagmark");
		JSONObject mSendParam = mTdxJSONObject.getJSONObject("sendparam");
		if(mSendParam==null) return -1;
		JIXCommon mixcom = new JIXCommon();
		tdxSessionMgrProtocol mSessionMgr = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
		mixcom.SetCache(mSessionMgr.GetIXCacheInst(mSessionName));
		if(mixcom.CreateStructToNodeWrite(iFuncID))
		{
			mixcom.InitBuffer();
			// Each key must parse as an integer field id; a non-numeric key throws from parseInt
			// and is caught below, aborting the whole send.
			Iterator<String> keys = mSendParam.keys();  
	        while (keys.hasNext()) {  
	            String key = keys.next();              
	            
	            try {
	            	String value = mSendParam.getString(key);
					mixcom.SetItemValue(Integer.parseInt(key),value);
				} catch (JSONException e) {
					e.printStackTrace();
					return -1;
				} catch (Exception e) {
                    e.printStackTrace();
                    return -1;
                }  
	          
	        }
			// The record is terminated only after all fields are written.
			mixcom.AddEOL();
			mixcom.SetEOR();
			{
				// The function name sent is the prefix joined with the id, so 900 becomes
				// "ts_newonex.900"; its return value is passed through to the caller.
				return mSessionMgr.SendX5BridgeData(mSessionName, 
						"ts_newonex." + iFuncID,
						mixcom.GetIXCommonPtr(),sFlagMark,viewOwner);
			}
		}
		return -1;
	}
	
	public int ReqYecx_1224(){
		return ReqYecx_1224View(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), ZQZYHKZZJCX1224, CreateFixInfoReqParam());
	}
	
	private int ReqYecx_1224View(Object viewOwner,String mSessionName,String sFlagmark,tdxV2ReqParam mReqParam)
	{
		if( mReqParam == null ){	
			return -1;
		}
		// Unlike 922 and 900, this query goes through tdxJySendJSON.sendReq rather than the local
		// sender.
		mReqParam.SetParam(110,5);
		return  tdxJySendJSON.sendReq(viewOwner, mSessionName, 1224, sFlagmark, mReqParam);
	}
	
	/** Direction mZzfxFlag: 0 bank to securities; 1 securities to bank. */
	public int ReqJyYzzz_900(){
		// Reads the current positions with no bounds check; onBtnOkClick refuses to confirm while
		// mYhxxList is empty.
		tdxV2ReqParam mV2ReqParam = CreateFixInfoReqParam();
		if( mV2ReqParam == null ){	
			return -1;
		}
		String zcZjzh = "";
		String zcYhdm = "";
		String zcYhzh = "";
		String bz = "";
		// In direction 0 all account fields come from the paying entry in mYhxxList.
		if(mZzfxFlag==0){
			zcZjzh = mYhxxList.get(mCurZcPos).getZjzh();
			zcYhdm = mYhxxList.get(mCurZcPos).getYhdm();
			zcYhzh = mYhxxList.get(mCurZcPos).getYhzh();
			mV2ReqParam.SetParam(121, zcZjzh);
			mV2ReqParam.SetParam(1101, zcYhdm);
			mV2ReqParam.SetParam(1103, zcYhzh);
			bz = mYhxxList.get(mCurZcPos).getBz();
			mV2ReqParam.SetParam(132, bz);
			
			
		}else
		{
			// In direction 1 the fund account and currency come from the paying entry, but bank
			// fields 1101 and 1103 come from the chosen mZrYhxxList entry.
			mV2ReqParam.SetParam(121, mYhxxList.get(mCurZcPos).getZjzh());
			mV2ReqParam.SetParam(1101, mZrYhxxList.get(mCurZrPos).getYhdm());
			mV2ReqParam.SetParam(1103, mZrYhxxList.get(mCurZrPos).getYhzh());
			bz = mYhxxList.get(mCurZcPos).getBz();
			mV2ReqParam.SetParam(132, bz);
		}
		mV2ReqParam.SetParam(1108, mZzfxFlag);
		String zjmm = mV2JyView.GetJavaViewInfo(33);
		String yhmm = mV2JyView.GetJavaViewInfo(32);
		// When USETCAPI is 1, each password is stored with SetEncrptPasswd and read back with
		// GetEncrptPasswd under a key built from the password itself; the value read back is what
		// gets sent.
		if(USETCAPI==1){
			tdxAppFuncs.getInstance().SetEncrptPasswd(getYzzzPasswordKey(zjmm), zjmm);
			zjmm = tdxAppFuncs.getInstance().GetEncrptPasswd(getYzzzPasswordKey(zjmm),0);
			tdxAppFuncs.getInstance().SetEncrptPasswd(getYzzzPasswordKey(yhmm), yhmm);
			yhmm = tdxAppFuncs.getInstance().GetEncrptPasswd(getYzzzPasswordKey(yhmm), 0);
		}
		mV2ReqParam.SetParam(135, zjmm);
		mV2ReqParam.SetParam(1104,yhmm);
		// The value sent is the same view field 34 that onBtnOkClick checked and showed in the
		// confirmation.
		mV2ReqParam.SetParam(1107, mV2JyView.GetJavaViewInfo(34));
		return sendReqJyYhZZq(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), 900, FlAG_YZZZ900, mV2ReqParam);
	}
	
	private String getYzzzPasswordKey(String passwd){
		return "V2JyYzzzChildViewController_Func_900_"+passwd;
	}
	
	/**
	 * Only "0" selects the first prefix; any other value, including "1", gets the second.
	 */
	private String getZhFlagStr(String zhFlag){
		if(zhFlag.equals("0")){
			return "\u8f85";
		}else{
			return "\u4e3b";
		}
	}
	
}
