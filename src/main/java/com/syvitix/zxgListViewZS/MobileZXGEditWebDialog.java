/*
 * Shows a centered, untitled dialog whose content is a web view loading a local page for the
 * ZXGDELVIEW item, with the chosen count passed as a select_num query parameter. The constructor
 * subscribes the instance to two actions, and onSendOper reacts only to tdxCloseDialog, by
 * dismissing the dialog. The Dialog is created on the first showDialog call and kept, while every
 * call builds a fresh web view and replaces the content. dismiss and the close action both act on
 * the dialog that showDialog created.
 */
package com.syvitix.zxgListViewZS;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.Control.tdxWebView;
import com.syvitix.FrameCfg.tdxItemInfo;

public class MobileZXGEditWebDialog implements IRegWebInterface {
	
	private final Context mContext;
	private final int mBackColor;
	
	private Dialog mEditWebDialog = null;
	
 	public MobileZXGEditWebDialog(Context context)
	{		
		mContext = context;		
		mBackColor = tdxColorSetV2.getInstance().GetZbUIColor("BackColor");
		// Subscribing routes these named actions from the app core to onSendOper.
		tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "tdxCloseDialog", "");
		tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "tdxCopyZxgToOtherGroups", "");
	}
 	
 	public void showDialog(int select_num)
 	{
 		 // The dialog is built once and reused; the no-title feature is requested before any
 		 // content is set, as Android requires.
 		 if (mEditWebDialog == null)
 		 {
 			 mEditWebDialog = new Dialog(mContext);
             mEditWebDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置Diaog风格
 		 }
 		tdxItemInfo  itemInfo =  tdxAppFuncs.getInstance().FindTdxItemInfoByKey("ZXGDELVIEW");
 		String strUrl = tdxAppFuncs.getInstance().GetUserDataPath();
 		strUrl += "webApp/app/"+itemInfo.mstrRunTag+"?select_num=" + select_num;
 		strUrl = "file:///" + strUrl;
 		
        // A new web view is made on every call, so reopening reloads the page and replaces the
        // previous content.
        tdxWebView mTdxWebView = new tdxWebView(tdxAppFuncs.getInstance().GetHandler(), mContext, tdxAppFuncs.getInstance().GetCurView(),0,0);
        mTdxWebView.loadUrl(strUrl); 
		mEditWebDialog.setContentView(mTdxWebView.GetShowView());
 		mEditWebDialog.setCanceledOnTouchOutside(true);
 		mEditWebDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

 			@Override
 			public void onDismiss(DialogInterface dialog) {
 			}
 		});

 		Window dialogWindow = mEditWebDialog.getWindow();// 获取对话框所在的窗体
 		// Full-screen flags plus a transparent window background leave only the web view visible.
 		dialogWindow.setFlags(
 			      WindowManager.LayoutParams.FLAG_FULLSCREEN, 
 			      WindowManager.LayoutParams.FLAG_FULLSCREEN);
 		ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
 		dialogWindow.setBackgroundDrawable(colorDrawable);

 		dialogWindow.setGravity(Gravity.CENTER);// 设置Dialog居中显示
 		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
 		// The division runs before the multiplication: a width of 1080 gives 1080/4=270, then
 		// 270*3=810; a height of 1920 gives 640.
 		lp.width = (tdxAppFuncs.getInstance().GetWidth())/4 * 3;
 		lp.height = tdxAppFuncs.getInstance().GetHeight() / 3;
 		lp.gravity = Gravity.CENTER;
 		dialogWindow.setAttributes(lp);
 		
 		mEditWebDialog.show();// 显示对话框 
 	}
 	
 	public void dismiss()
 	{
 		mEditWebDialog.dismiss();
 	}
 	
	@Override
	public int GetRegWebType() {
		return 2;
	}
	
	@Override
	public void onSendOper(String nickName, String action, String sParam) {
		// Null or empty actions are ignored, and tdxCopyZxgToOtherGroups is received but changes
		// nothing here.
		if (action != null && !action.isEmpty()) {
			if (action.equals("tdxCloseDialog")) {
				mEditWebDialog.dismiss();
			} 
		}
	}



}
