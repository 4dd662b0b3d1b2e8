/*
 * Hosts the indicator parameter editor V2SetZbParam as a full-screen view, either shown as a page
 * or wrapped in a platform Dialog by ShowDialog. setBundleData supplies the indicator code and
 * view type, and InitView then builds a fresh editor from them. The editor's close callback
 * dismisses the dialog when there is one and otherwise leaves the page through ExitByGoBack.
 * Dismissing the dialog runs ExitView, so the dialog path also ends in the normal teardown.
 */
package com.syvitix.DialogViewV2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;

public class V2SetZbParamDialog extends UIViewBase {
	private LinearLayout mLayout;
	private Dialog mDialog;
	private String mSzAcCode = "";
	/**
	 * Default view type, kept when the bundle gives no VIEWTYPE.
	 */
	private String mSzViewType = "FXT";
	
	public V2SetZbParamDialog(Context context){
		super(context);
		mHandler = tdxAppFuncs.getInstance().GetHandler();
		mContext = context;
		mLayout = new LinearLayout(context);
	}
	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		SetShowView(mLayout);
		
		LinearLayout.LayoutParams lpwc =
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		// Clears any earlier editor so that a repeated InitView call leaves only one child in the
		// layout.
		mLayout.removeAllViews();
		
		V2SetZbParam setParam = new V2SetZbParam(mContext, mSzAcCode, mSzViewType);
		// The editor is initialised before its view is built, with this view passed as its parent.
		setParam.InitControl(0, nNativeViewPtr, mHandler, mContext, this);
		setParam.SetOnListener(new V2SetZbParam.OnListener() {
			
			@Override
			public void OnClose() {
				// mDialog is set only by ShowDialog, so null means the view is shown as a page
				// rather than inside a dialog.
				if(mDialog != null)
					CloseDialog();
				else
					ExitByGoBack();
			}
		});
		mLayout.addView(setParam.InitView(mHandler, mContext), lpwc);
		
		return mLayout;
	}
	
	@Override
	public void tdxActivity() {
		super.tdxActivity();
	}
	
	@Override
	public void ExitView() {
		super.ExitView();
	}
	
	@Override
	public int onNotify(int nMsgId, tdxParam tdxParam, long nParam) {
		return 0;
	}
	@Override
	public void setBundleData(Bundle d) {
		super.setBundleData(d);
		if(d != null){
			String code = d.getString("ZBACCODE", "");
			String type = d.getString("VIEWTYPE", "");
			// Missing or empty keys keep the defaults, so the code stays "" and the type stays
			// "FXT".
			if(code != null && !code.isEmpty())
				mSzAcCode = code;
			
			if(type != null && !type.isEmpty())
				mSzViewType = type;
		}
	}
	
	public void ShowDialog(){		
		// Each call creates a new Dialog and replaces any earlier reference held in mDialog.
		mDialog = new Dialog(mContext, android.R.style.Theme);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除自带的标题栏
		mDialog.setContentView(InitView(mHandler, mContext));
		mDialog.setCanceledOnTouchOutside(true);// 设置点击屏幕外部关闭对话框
		// A dismissal from an outside touch or from CloseDialog both lead to ExitView here.
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				ExitView();
			}
		});
		Window window = mDialog.getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.alpha = 1F;// 设置窗口透明度，取值范围为0-1
		window.setAttributes(attributes);
		mDialog.show();
	}
	
	public void CloseDialog(){
		// The soft keyboard is hidden before the dismiss, and the dismiss then reaches ExitView
		// through the listener set in ShowDialog.
		tdxAppFuncs.getInstance().HideSystemKeyboard(null);
		if(mDialog != null)
			mDialog.dismiss();
	}
}
