/*
 * Shows one web page filling a RelativeLayout over a background drawable. The tdxWebView is
 * static, so it is created and loaded only on the first InitView, and later views reattach the
 * same page without reloading it. A "webpage" value given through setBundleData therefore affects
 * only that first load. ExitView detaches the web view again so that the next InitView can add it.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.tdxWebView;

public class UIHomeView extends UIViewBase {

    private static tdxWebView mWebView;
    private static final int UIHOMEVIEW_WEBVIEW = 1;

    private RelativeLayout mLayout = null;

    private String mstrUrl = "";

    public UIHomeView(Context context) {
        super(context);
        mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
        mPhoneTobBarTxt = "首   页";
        mPhoneTopbarType = 1;
        mstrUrl = "jyhtml/sy/home.html";
    }

    @Override
    public View InitView(Handler mHandler, Context context) {
        super.InitView(mHandler, context);

        this.mHandler = mHandler;

        mLayout = new RelativeLayout(context);
        this.SetShowView(mLayout);

        mLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_defualt"));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // When CreateTdxWebViewV2 returns null, the plain constructor is used with the same
        // arguments.
        if (mWebView == null) {
            mWebView = tdxWebView.CreateTdxWebViewV2(mHandler, context, this,
                    0, UIHOMEVIEW_WEBVIEW);
            if (mWebView == null) {
                mWebView = new tdxWebView(mHandler, context, this, 0, UIHOMEVIEW_WEBVIEW);
            }
            String szRoot =   tdxAndroidCore.GetUserPath();
            String url = "file://" + "/" + szRoot + "webApp" + "/app/" +mstrUrl ;
            if (mstrUrl.contains("http://") || mstrUrl.contains("https://")) {
                url = mstrUrl;
            }
            mWebView.loadUrl(url);
        }



        mLayout.addView(mWebView.GetShowView(), params);
        return mLayout;
    }

    @Override
    public void setBundleData(Bundle bd) {
        super.setBundleData(bd);
        if (bd != null) {
            // When the "webpage" key is absent, the current mstrUrl is kept, so InitView
            // never reaches mstrUrl.contains with a null value.
            mstrUrl = bd.getString("webpage", mstrUrl);
        }
    }

    @Override
    public void tdxUnActivity() {
        super.tdxUnActivity();
    }

    @Override
    public int onNotify(int nMessage, tdxParam pParam, long lParam) {
        switch (nMessage) {
            // This one message opens a dialog with a single confirm button; every message is still
            // passed to the base class.
            case 1342177392:
                this.OpenDialog(8192, "提示", "请先登陆交易！", "确定", null);
                break;
            default:
                break;
        }

        return super.onNotify(nMessage, pParam, lParam);
    }

    @Override
    public void ExitView() {
        super.ExitView();

        // Removing the children detaches the shared web view, which addView requires before a
        // later InitView can add it to a new layout.
        mLayout.removeAllViews();
    }

}
