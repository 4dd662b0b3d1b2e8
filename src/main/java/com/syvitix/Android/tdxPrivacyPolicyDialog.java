/*
 * Shows a web page from a URL in an untitled dialog sized to the width and height from
 * tdxAppFuncs. Each ShowDialog call creates a new Dialog and tdxWebView and stores them in the
 * fields, replacing any earlier ones. It starts loading the URL, uses the web view's show view as
 * the content, sets the window layout, and then shows the dialog.
 */
package com.syvitix.Android;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.Control.tdxWebView;

public class tdxPrivacyPolicyDialog {
    private final Context mContext;

    private Dialog mDialog;
    private tdxWebView mTdxWebView;

    public tdxPrivacyPolicyDialog(Context context) {
        mContext = context;
    }


    public void ShowDialog(String strUrl) {
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The web view gets the shared handler from tdxAppFuncs, so its callbacks run wherever
        // that handler's looper runs.
        mTdxWebView = new tdxWebView(tdxAppFuncs.getInstance().GetHandler(), mContext, null, 0, 0);
        mTdxWebView.loadUrl(strUrl);

        mDialog.setContentView(mTdxWebView.GetShowView());
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
            }
        });

        Window window = mDialog.getWindow();
        // A transparent window background leaves only the web view's own drawing visible inside
        // the centered window.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置对话框居中显示
        window.setGravity(Gravity.CENTER);
        // Changes to these attributes take effect only when they are passed back through
        // setAttributes below.
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置横向全屏
        params.width = tdxAppFuncs.getInstance().GetWidth();
        // 设置对话框的高
        params.height = tdxAppFuncs.getInstance().GetHeight();
        // 设置透明度
        params.alpha = 1.0f;

        window.setAttributes(params);

        mDialog.show();
    }

}
