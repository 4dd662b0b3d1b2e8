/*
 * Presents a mobileFst control inside a PopupWindow dropped below an anchor view. ShowPopView
 * creates the window once. On every call it recomputes the window height, rebuilds the content
 * through InitView and calls tdxActivity. Dismissing the window calls ExitView, and onNotify
 * ignores every event.
 */
package com.syvitix.DialogViewV2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.View.mobileFst;

public class V2HisZstDialog extends UIViewBase{
	private PopupWindow mPopupWindow;
	private LinearLayout mLayout;
	private int mBackColor;
	
	@Override
	public int onNotify(int EventId, tdxParam pParam, long lParam) {

		return 0;
	}
	
	public V2HisZstDialog(Context context) {
		super(context);
		mHandler = tdxAppFuncs.getInstance().GetHandler();
		mContext = context;
		mPhoneTobBarTxt = "#!!";
		mLayout = new LinearLayout(context);
		mBackColor = tdxColorSetV2.getInstance().GetZbUIColor("BackColor");
	}
	

	@Override
	public View InitView(Handler h, Context c) {
		super.InitView(h, c);
		SetShowView(mLayout);
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		// InitView runs on every show, so old content is removed first to keep only one control.
		mLayout.removeAllViews();
		mobileFst fstCtrl = new mobileFst(c);
		fstCtrl.InitControl(1, nNativeViewPtr, h, c, this);
		fstCtrl.OnCtrlNotify(3,null);
		mLayout.addView(fstCtrl,layoutParam);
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
	
	//显示弹出的框框
	public void ShowPopView(View anchor,int topBarHeight,int stkHeight){
		if(anchor == null)
			return;
		// Height is screen height minus the app top bar and the caller's bar, e.g. 1920 - (150 +
		// 100) = 1670, plus whatever GetValueByVRate(0) returns.
		int nHeight = tdxAppFuncs.getInstance().GetHeight() - (tdxAppFuncs.getInstance()
				.GetTopBarHeight() + topBarHeight) + tdxAppFuncs.getInstance().GetValueByVRate(0);
		if(mPopupWindow == null){
			mPopupWindow = new PopupWindow(tdxAppFuncs.getInstance().GetWidth(), nHeight);
			mPopupWindow.setFocusable(true);
			mPopupWindow.setTouchable(true);
			// Ties teardown to the window closing, however it is closed.
			mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){

				@Override
				public void onDismiss() {
					ExitView();
				}
				
			});
		}
		
		ColorDrawable dw = new ColorDrawable(mBackColor);
		mPopupWindow.setBackgroundDrawable(dw);
		mPopupWindow.setHeight(nHeight);
		mPopupWindow.setContentView(InitView(mHandler, mContext));
		// stkHeight shifts the window down from the anchor's bottom edge.
		mPopupWindow.showAsDropDown(anchor,0,stkHeight);
		tdxActivity();
	}

	//隐藏弹出的框框
	public void CloseDialog(){
		// Does nothing if the window was never shown.
		if(mPopupWindow != null){
			mPopupWindow.dismiss();
		}
	}
}
