/*
 * Keeps a single lazily created instance holding at most one ProgressDialog. createDialog
 * dismisses any showing one, then builds and shows a new dialog with the current message. A Back
 * key press dismisses it. setMessage only affects the next createDialog call.
 */
package com.syvitix.DialogView;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

public class FreshDialogView {
	private static FreshDialogView instance;

	private ProgressDialog progressDialog = null;
	/**
	 * Must be set before createDialog; a dialog already showing keeps its old text.
	 */
	private String mMessage = "正在刷新";

	public static FreshDialogView getInstance() {
		if (instance == null) {
			instance = new FreshDialogView();
		}
		return instance;
	}

	public void createDialog(Context mContext) {
		if(isShow()){
			dismiss();
		}
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setMessage(mMessage);
		progressDialog.setTitle("请稍等...");
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
					dismiss();
				}
				// Returning false lets the dialog's default key handling run as well.
				return false;
			}
		});
		progressDialog.show();
	
	}
	
	public void dismiss(){
		if(progressDialog!=null){
			progressDialog.dismiss();
		}
	}
	
	public boolean isShow(){
		return progressDialog != null?progressDialog.isShowing():false;
	}

	public void setMessage(String message){
		mMessage = message;
	}
	
}
