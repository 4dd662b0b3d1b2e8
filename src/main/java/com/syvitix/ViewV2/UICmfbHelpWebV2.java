/*
 * Shows a help web page in a full-screen dialog and ties the dialog's lifetime to this view.
 * ShowDialog builds the content through GetInitView, which calls InitView. InitView creates the
 * web view and loads a local HTML file found under the user data path. The page can close the
 * dialog by calling TdxWebCall with "tdxCloseView". Every dismissal then runs ExitView through the
 * dismiss listener. Quote refreshes are passed on to the web view once it exists.
 */
package com.syvitix.ViewV2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.tdxWebView;

//筹码分布
public class UICmfbHelpWebV2 extends UIViewBase {
	/**
	 * Assigned only by ShowDialog, so CloseDialog does nothing before the dialog has been shown.
	 */
	private Dialog mDialog;
	/**
	 * Stays null until InitView runs, which is why onHqRefresh checks it.
	 */
	private tdxWebView mTdxWebView = null;
	
	public UICmfbHelpWebV2(Context context) {
		super(context);
		mPhoneTobBarTxt = "筹码分布帮助";
		mPhoneTopbarType = 23;
	}

	private String GetWebUrl() {
        // The user data path is joined directly to the relative page path, so it must end with a
        // separator for the two parts to form one path.
        String lpFilePath = "file:///" + tdxAppFuncs.getInstance().GetUserDataPath() + "webApp/app/cmfbhelp/tips.html";
        return lpFilePath;
	}
	
	@Override
	public View InitView(Handler handler, Context context){
		super.InitView(handler, context);
		
		LinearLayout mlayout = new LinearLayout(context);
		SetShowView(mlayout);
		// The web view gets this view's handler, this view itself and its native pointer. Its show
		// view is what goes into the layout.
		mTdxWebView = new tdxWebView(mHandler, context, this, nNativeViewPtr, 0);
		String strWebUrl = GetWebUrl();
		mTdxWebView.loadUrl(strWebUrl);
		LinearLayout.LayoutParams Params_webView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mlayout.addView(mTdxWebView.GetShowView(), Params_webView);

		return mlayout;
	}
	
	@Override
	public int onNotify(int wMsgID, tdxParam lpParam, long nSessionNo) {
		return 0;
	}
	
	@Override
	public void TdxWebCall(String FunName, String AsyFlag, String SearchStr, String CallbackFunName) {
		// A null function name is ignored. Apart from the name, the arguments are not used at all.
		if(FunName == null){
			return;
		}
		// Only an exact, case-sensitive match closes the dialog. Any other function name is
		// silently ignored.
		if(FunName.contentEquals("tdxCloseView")){
			CloseDialog();
		}
	}
	
	@Override
	public void onHqRefresh(){
		super.onHqRefresh();
		// A refresh can arrive before InitView has created the web view.
		if(mTdxWebView != null){
			mTdxWebView.Refresh();
		}
	}

	@Override
	public void ExitView() {
		super.ExitView();

	}

    //封装成Dialog显示的方式
	public View GetInitView(){
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        View jsonButtonLayout = this.InitView( mHandler, mContext);
		layout.addView(jsonButtonLayout, params);
        return layout;
    }

    public void ShowDialog() {
		mDialog = new Dialog(mContext, android.R.style.Theme);
        // Android requires requestWindowFeature to be called before setContentView, so this order
        // must be kept.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mDialog.setContentView(GetInitView());
        // An outside touch dismisses the dialog, so it also reaches ExitView through the listener
        // below.
        mDialog.setCanceledOnTouchOutside(true);
        // Every way the dialog can be dismissed ends here, whether from the page's close call, an
        // outside touch or a cancel.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialog) {
                ExitView();
            }
        });
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // An alpha of 1.0 makes the dialog window fully opaque.
        lp.alpha=1.0f;
        window.setAttributes(lp);

        mDialog.show();
    }

    public void CloseDialog(){
        if (mDialog != null){
            mDialog.dismiss();
        }
    }
	
}
