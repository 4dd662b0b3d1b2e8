/*
 * Shows one push message in a full-size web view inside a RelativeLayout. setBundleData copies the
 * title, subtitle and body strings from the bundle into fields. The WebViewClient applies them,
 * together with the font size, each time a page finishes loading. Because the fields are read only
 * at that point, data that arrives after a load appears on the next load.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.javaControl.tdxZxWebView;

/**
 * 推送消息正文
 *
 */
public class UIPushMsgContView extends UIViewBase {
    private RelativeLayout mlayoutCont = null;
    private int mFontType = 1;
    protected tdxZxWebView webView = null;
    private String mszTitle = null;
    private String mszSubTitle = null;
    private String mszCont = null;

    /**
     * Bundle keys read by setBundleData. A missing key leaves its field null, so that part is not
     * set on the page.
     */
    public static final String KEY_MSGTITLE="msgtitle";
    public static final String KEY_MSGSUBTITLE="msgsubtitle";
    public static final String KEY_MSGCONT="msgcont";


    public UIPushMsgContView(Context context) {
        super(context);
        mPhoneTobBarTxt = "消息中心";
        mPhoneTopbarType=12;
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        mHandler = handler;
        mlayoutCont = new RelativeLayout(context);
        SetShowView(mlayoutCont);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        // Read once here. Later changes to that state are not applied to the page.
        mFontType = tdxAppFuncs.getInstance().GetRootView().GetXtState(9);

        webView = new tdxZxWebView(context);
        webView.setBackgroundColor(Color.BLACK);
        webView.setWebViewClient(new WebViewClient() {
            //当网页加载完毕时调用方法
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                SetZxFontType(mFontType);
                if(null!=mszTitle){
                    webView.SetZxTitle(mszTitle);
                }
                if(null!=mszSubTitle){
                    webView.SetZxSubTitle(mszSubTitle);
                }
                // With no body, a loading placeholder padded with line breaks is shown instead.
                if(null!=mszCont){
                    webView.SetZxCont(mszCont);
                }else {
                    webView.SetZxCont("正在请求数据...<br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br />");
                }
            }
        });

        webView.setLayoutParams(lp);
        mlayoutCont.addView(webView, lp);
        return mlayoutCont;
    }

    @Override
    public void setBundleData(Bundle bundle) {
        super.setBundleData(bundle);
        // A null bundle leaves the previous values unchanged.
        if(null!=bundle){
            mszTitle = bundle.getString(KEY_MSGTITLE);
            mszSubTitle = bundle.getString(KEY_MSGSUBTITLE);
            mszCont = bundle.getString(KEY_MSGCONT);
        }
    }

    public void SetZxFontType(int nFontType) {
        // Calls the page's setFontSize function through a javascript: URL. Type 2, for example,
        // gives javascript:setFontSize(2). It needs webView, so it only works after InitView.
        String szCmd = "javascript:setFontSize(" + nFontType + ")";
        webView.loadUrl(szCmd);
    }
}
