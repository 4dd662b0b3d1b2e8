/*
 * Hosts a mobileFst control in a dialog, under a top bar holding a title and a close button.
 * InitView builds the layout, and until it has run the forwarding methods do nothing. SetZqInfo
 * stores the security code, name and setcode and passes them to the control once it exists.
 * onNotify handles two message ids: one sets the title from JSON, the other dispatches by MSGTYPE,
 * either passing a GOTO value to the process listener or loading trade data from tdxProcessHq into
 * the control. Every id is then also passed to the base class.
 */
package com.syvitix.DialogView;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.View.mobileFst;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxImageButton;

import org.json.JSONException;
import org.json.JSONObject;

public class HisFstDialog extends UIDialogBase {
	/**
	 * Security info stored by SetZqInfo; SetJyBSData reads these as its lookup keys.
	 */
	private int msetcode = 0;
	private String mstrCode;
	private String mstrName;
	private mobileFst mCtrlHisFst;
	/**
	 * Ids that let the detail area's BELOW rule refer to the top bar.
	 */
	private static final int SINGLESELDIALOG_TOP = 0x1001;
	private static final int SINGLESELDIALOG_VIEW = 0x1002;
	private tdxZdyTextView mTopTextView;
	private OnCloseListener mOnCloseListener;
	private OnProcessListener mOnProcessListener;

	public HisFstDialog(Context c) {
		super(c);
		msetcode = 0;
		mstrCode = "";
		mstrName = "";
		mTopTextView = null;
		mOnCloseListener = null;
		mCtrlHisFst = null;
		mOnProcessListener=null;
	}


	@Override
	public View InitView(Handler h, Context c) {
		super.InitView(h, c);
		mHandler = h;
		RelativeLayout mboxlayoutParent = new RelativeLayout(c);
	
		SetShowView(mboxlayoutParent);
		RelativeLayout mboxlayoutView = new RelativeLayout(c);
		RelativeLayout mboxlayoutDetail = new RelativeLayout(c);

		// Top bar height is 53.33 scaled by GetVRate and truncated, e.g. a rate of 2 gives 106 px.
		RelativeLayout.LayoutParams paramView = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 
				(int)(53.33*tdxAppFuncs.getInstance().GetVRate()));
		RelativeLayout.LayoutParams paramDetail = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		mboxlayoutView.setId(SINGLESELDIALOG_TOP);
		mboxlayoutView.setLayoutParams(paramView);

		mboxlayoutDetail.setId(SINGLESELDIALOG_VIEW);
		mboxlayoutDetail.setLayoutParams(paramDetail);

		// These rules go onto the same param objects already set on the views, so they still take
		// effect; -1 equals RelativeLayout.TRUE.
		paramView.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		// The detail area fills the space below the top bar.
		paramDetail.addRule(RelativeLayout.BELOW, mboxlayoutView.getId());


		mboxlayoutParent.addView(mboxlayoutView);
		mboxlayoutParent.addView(mboxlayoutDetail);

		
		LinearLayout.LayoutParams ctrlpar =new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		mCtrlHisFst = new mobileFst(c);
		mCtrlHisFst.InitControl(mViewType + 5, nNativeViewPtr, h, c, this);
		mCtrlHisFst.OnCtrlNotify(3, null);
		mCtrlHisFst.OnCtrlNotify(268488760, null);
		
		mCtrlHisFst.setLayoutParams(ctrlpar);
		mboxlayoutView.setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));
		mboxlayoutView.addView(GetTopView(c));
		mboxlayoutDetail.addView(mCtrlHisFst);
		mboxlayoutParent.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
		return mboxlayoutParent;
	}
	
	public View GetTopView(Context c) {
		// Title and close button split the screen width 92% to 8%, e.g. 1080 gives 993 and 86 px.
		LinearLayout.LayoutParams StkLP = new LinearLayout.LayoutParams(
				(int) (tdxAppFuncs.getInstance().GetWidth()
						* 0.92),
				ViewGroup.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams ZtLP = new LinearLayout.LayoutParams(
				(int) (tdxAppFuncs.getInstance().GetWidth()
						* 0.08),
				ViewGroup.LayoutParams.MATCH_PARENT);		
		mTopTextView = new tdxZdyTextView(mContext);
		mTopTextView.setTextAlign(4352);
		mTopTextView.SetCommboxFlag(true);
		// The title starts empty and is filled by SetTopInfo.
		mTopTextView.setText(tdxAppFuncs.getInstance()
				.ConvertJT2FT(""));
		mTopTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(36));
		mTopTextView.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
		mTopTextView.setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));
		
		LinearLayout mLayout = new LinearLayout(c);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLayout.addView(mTopTextView, StkLP);
		tdxImageButton imageButton1 = new tdxImageButton(c);
		imageButton1.SetImgPadding(5);
		// Alpha 0 hides the button's background so only its image shows.
		imageButton1.getBackground().setAlpha(0);
		imageButton1.SetResName("btn_close","btn_close");
		imageButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Order on close: cancel the dialog, send the OEM close message, then tell the
				// close listener.
				if (mDialog != null)
					mDialog.cancel();
				if (mOemListener != null) {
					tdxCallBackMsg callmsg = new tdxCallBackMsg("CLOSEHISTORYZST");
					mOemListener.onOemNotify(callmsg.GetMsgObj());
				}
				if(mOnCloseListener!=null){
					mOnCloseListener.OnClose();
				}
			}
		});
		mLayout.addView(imageButton1, ZtLP);
		return mLayout;
	}

	public void SetZqInfo(int setcode,String strCode,String strName){
		// Null code or name is ignored without changing any state; empty strings are accepted.
		if(strCode == null || strName == null){
			return ;
		}
		msetcode = setcode;	
		mstrCode = strCode;
		mstrName = strName;
		// Before InitView only the fields change; InitView does not push the stored values into
		// the new control.
		if(mCtrlHisFst!=null){
			mCtrlHisFst.SetHqCtrlStkInfoEx(strCode, strName, setcode);
		}
	}
	
	/*---------------------------------------------------------------------------------------
	 * 重启启动控件
	 */
	public void CtrlRefresh()  {
		if(mCtrlHisFst!=null){
			mCtrlHisFst.CtrlRefresh();
		}
	}
	
	public void ResetCurStk(){
		if(mCtrlHisFst!=null){
			mCtrlHisFst.ResetCurStk();
		}
	}
	
	public void SetTopInfo(String strInfo){
		try {
			// Builds the title as "name(code)", e.g. ZQNAME "A" and ZQCODE "600000" give
			// "A(600000)". Missing keys become empty strings, and invalid JSON leaves the title
			// unchanged.
			JSONObject mHQInfoJson = new JSONObject(strInfo);
			String strCode = mHQInfoJson.optString("ZQCODE", "");
			String strName = mHQInfoJson.optString("ZQNAME", "");
			String strSetcode = mHQInfoJson.optString("ZQSETCODE", "");
			String strDate = mHQInfoJson.optString("ZQDATE", "");
			StringBuffer mTitleInfo = new StringBuffer();
			mTitleInfo.append(strName);
			mTitleInfo.append("(");
			mTitleInfo.append(strCode);
			mTitleInfo.append(")");
			mTopTextView.setText(mTitleInfo.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void SetJyBSTData(String str){
		if(mCtrlHisFst!=null){
			mCtrlHisFst.SetJyBSTData(str);
		}
	}
	public void SetJyCccbx(String str){
		if(mCtrlHisFst!=null){
			mCtrlHisFst.SetJyCccbx(str);
		}
	}

	@Override
	public int onNotify(int wid, tdxParam tParam, long lParam) {
		switch (wid) {
		case 268488786:
		{
			SetTopInfo(tParam.getParamByNo(1));
		}
			break;
		case 268496899:
		{
			String str = tParam.getParamByNo(1);
			try {
				JSONObject jsonObject = new JSONObject(str);
				// getString throws when MSGTYPE is missing; the catch below silently drops the
				// whole message.
				String mMsgType = jsonObject.getString("MSGTYPE");
				if (mMsgType.equals("SWITCHHISZST")) {
					String mStr = jsonObject.optString("PARAM0");
					JSONObject json = new JSONObject(mStr);
					// A missing GOTO is passed on as 0.
					int mMoveCross = json.optInt("GOTO", 0);
					if(mOnProcessListener!=null){
						mOnProcessListener.MoveCross(mMoveCross);
					}
				}else if(mMsgType.equals("HQGGJYBSDATA")){
					SetJyBSData(jsonObject);
				}
			} catch (Exception E) {
			}
		}
			break;
		}
		// Handled or not, each id also reaches the base class.
		return super.onNotify(wid, tParam, lParam);
	}
	
	private void SetJyBSData(JSONObject jsonInfo){
		/*OEM模式下不处理*/
		if(tdxAppFuncs.getInstance().IsOemMode()){
			return ;
		}
		
		// Without a stored code there is nothing to look up, so the data is ignored.
		if(mstrCode==null||mstrCode.isEmpty()){
			return ;
		}
		boolean bCurZst = true;
		int nDate = 0;
		
		if(jsonInfo!=null){
			try {
				// If PARAM0 is not valid JSON the error is swallowed and nDate stays 0, so nothing
				// is pushed.
				String strParam = jsonInfo.optString("PARAM0"); 
                JSONObject json = new JSONObject(strParam); 
                String strFrom = json.optString("FROM",null); 
                nDate = json.optInt("DATE", 0);
               
                // A missing FROM counts as coming from "ZST"; any other value stops the update.
                if(strFrom!=null){
                	if(!strFrom.contentEquals("ZST")){
                		bCurZst = false;
                	}
                }
			} catch (Exception E) {
			}
		}		
		// Data is loaded only for a "ZST" source with a positive DATE.
		if(bCurZst==true&&nDate>0){
			if(mCtrlHisFst!=null){
				// The Cccbx info is set first, then the BST data for the given date, both keyed by
				// the stored code and setcode.
				SetJyCccbx(tdxProcessHq.getInstance().GetHqggJyData().GetCccbxInfo(mstrCode,msetcode));
				SetJyBSTData(tdxProcessHq.getInstance().GetHqggJyData().GetFstJyBSTData(mstrCode, msetcode,nDate));
			}
		}
	}

	@Override
	public void tdxActivity() {
		super.tdxActivity();
	}

	@Override
	public void ExitView() {
		super.ExitView();
	}
	
	/**
	 * Replaces any earlier listener; null stops the callback.
	 */
	public void SetOnCloseListener(OnCloseListener listener){
		mOnCloseListener = listener;
	}
	
	/**
	 * Called after the dialog is cancelled and the OEM close message has been sent.
	 */
	public interface OnCloseListener{
		public void OnClose();
	}
	
	public void SetOnProcessListener(OnProcessListener listener){
		mOnProcessListener = listener;
	}

	/**
	 * Receives the GOTO value from a "SWITCHHISZST" message, or 0 when it is absent.
	 */
	public interface OnProcessListener{
		public void MoveCross(int index);
	}
}
