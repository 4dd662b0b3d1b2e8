/*
 * Shows a web page in a vertical linear layout that fills its parent. The constructor builds and
 * configures the WebView once. InitView later places it in the layout and loads the root view's
 * site string, or a fixed address when that string is null. OpWebView lets callers step forward,
 * step back or reload, and on pad-style devices ExitView may post a message to the handler before
 * the base exit runs.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.RootView;

public class UISyWebView extends UIViewBase {
    protected WebView webView = null;
    protected LinearLayout mlayout = null;
    private String mszCurUrl;

    public UISyWebView(Context context) {
        super(context);
        initWebview(context);
    }

    @Override
    public View InitView(Handler mHandler, Context context) {
        super.InitView(mHandler, context);
        // Kept in the inherited field so that ExitView posts through this same handler.
        this.mHandler = mHandler;


        ReqFullShow();

        mlayout = new LinearLayout(context);
        mlayout.setOrientation(LinearLayout.VERTICAL);
        SetShowView(mlayout);
        LinearLayout.LayoutParams mlypWeb = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mlypWeb.setMargins(0,0,0,0);
        mlayout.addView(webView,mlypWeb);
        mszCurUrl = tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(RootView.SYS_STR_SYWEB);
        if(mszCurUrl==null) mszCurUrl="http://www.vendor.example/";
        webView.loadUrl(mszCurUrl);
        return mlayout;
    }

    public void initWebview(Context context) {
        // The null check makes repeated calls reuse the existing WebView and its settings instead
        // of building a second one.
        if (webView == null) {
            webView = new WebView(context);
            WebSettings webSettings = webView.getSettings();
            StringBuffer useragent = new StringBuffer(webSettings.getUserAgentString());
            // The marker is appended straight after the default user agent with no separator, so
            // it becomes a suffix of the last token.
            useragent.append("tdxAndroid/1.00");
            webSettings.setUserAgentString(useragent.toString());
            webSettings.setJavaScriptEnabled(true);

            webSettings.setSavePassword(false);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setScrollBarStyle(LinearLayout.SCROLLBARS_INSIDE_OVERLAY);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every link is loaded inside this same WebView, and returning true stops the
                    // system from handing the URL to another app.
                    view.loadUrl(url);
                    return true;
                }
            });

            webView.setWebChromeClient(new MyWebChromeClient());
        }
    }

    public void OpWebView(int nOp)
    {
        if(webView==null)
            return;
        // Codes: 1 goes forward, 2 goes back and 3 reloads. Any other code does nothing, and
        // forward or back is skipped when history has no entry in that direction.
        switch (nOp)
        {
            case 1:	// 前进
            {
                if (webView.canGoForward())
                    webView.goForward();
                break;
            }
            case 2:	// 后退
            {
                if (webView.canGoBack())
                    webView.goBack();
                break;
            }
            case 3:	// 刷新
                webView.reload();
                break;
            default:
                break;
        }
    }

    private void ReqFullShow()
    {
    }
    private void RestoreLayout()
    {
    }

    @Override
    public void ExitView() {
        if(tdxAppFuncs.getInstance().IsPadStyle()){
            // mszCurUrl is set only in InitView, so navigation inside the page never changes this
            // check.
            if (mszCurUrl != null && mszCurUrl.contains("http://www.broker.example/research/articlereport/xgzx.jsp?zqdm")) {
                Message msg = new Message();
                msg.what = 1342177336;
                mHandler.sendMessage(msg);
            }
        }
        RestoreLayout();
        super.ExitView();
    }

    final class MyWebChromeClient extends WebChromeClient{
        @Override
        public void onProgressChanged(WebView view, int newBar) {
            super.onProgressChanged(view, newBar);
            view.requestFocus();
        }


        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {

            return super.onJsAlert(view, "示例提示", message, result);
        }
    }
}
