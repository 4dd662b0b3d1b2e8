/*
 * Controller for a trading entry screen that lets the user pick a shareholder code from a list
 * dialog and passes server replies on to its view. A click on the view with id VID_GGDM reads the
 * current trading user's codes as a JSON array string and shows them in a list dialog. The chosen
 * row index becomes the user's current shareholder entry and the clicked text view's label.
 * OnRecTqlData shows transport or server errors in a message box and otherwise hands the data to
 * the view under its request flag.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.V2JyBaseViewCtroller;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

public class V2JyQhWtView2Ctroller extends V2JyBaseViewCtroller {

	public static final int VID_GGDM = 1;	
	public static final int VID_BJFS = 2;
	
	public static final int DLG_XZGDDM = 1;
	public static final int DLG_XZBJFS = 2;
	
	public V2JyQhWtView2Ctroller(Context context) {
		super(context);
	}

	@Override
	public void onBtnOkClick() {
		super.onBtnOkClick();
	}
	
	@Override
	public void onViewClick(View v) {
		super.onViewClick(v);	
		
		//选择股东代码
		if(v.getId()==VID_GGDM){
			// Runs after the user picks a row; res is the row index, used to look up the matching
			// shareholder entry, which is then stored as the user's current one.
			UIDialogBase.OnTdxListViewListener lvl = new UIDialogBase.OnTdxListViewListener() {
				
				@Override
				public void OnListViewClick(int res) {
					tdxV2JyUserInfo user=tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
					if(user==null){
						return;
					}
					
					tdxV2JyUserInfo.JyGdInfo info=user.GetGddmInfoByNo(res);
					user.SetCurGdInfo(info);
					
					// v is the view clicked in onViewClick; only a text view gets the chosen
					// entry's text.
					if(v instanceof tdxTextView)
					{
						tdxTextView btn=(tdxTextView)v;
						btn.setText(info.GetGdxx());
					}
						
				}
			};
			
			// Like the click handler, nothing is shown when no user is logged in.
			tdxV2JyUserInfo curUser=tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
			if(curUser==null){
				return;
			}
			String szGgdm=curUser.GetGddmJsonArrayString();
			mV2JyView.tdxListViewDialog(DLG_XZGDDM,"选择股东代码", szGgdm, "取消", lvl);
		}
	}
	
	@Override
	public int onNotify(int nNofityID, tdxParam theParam) {
		return super.onNotify(nNofityID, theParam);
	}

	@Override
	public void OnSetBundle(Bundle theBudle) {
		super.OnSetBundle(theBudle);
	}
	
	@Override
	public void onViewCreated() {
		super.onViewCreated();	
	}
	
	@Override
	public void OnRecTqlData(String sess, String reqMode, int RtnId, String ErrInf, String FlagString, JIXCommon iComm) {
		//接收委托
		if(FlagString.equalsIgnoreCase("gpwt_202")){
			mV2JyView.SetViewInfo("FLAG_RECEWT", iComm);
		}
				
		// RtnId holds the transport result and GetReturnNo the server's result; a non-zero value
		// in either stops the reply at a message box.
		if (RtnId != 0) {
			mV2JyView.tdxMessageBox(ErrInf);
			return;
		}
		
		if (iComm.GetReturnNo() != 0) {
			mV2JyView.tdxMessageBox(iComm.GetErrmsg());
			return;
		}
		
		mV2JyView.SetViewInfo(FlagString, iComm);
	}
}
