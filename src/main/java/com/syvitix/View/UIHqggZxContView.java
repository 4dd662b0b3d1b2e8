/*
 * Shows one news item in a web page, with a native-backed control built alongside it. InitView
 * hands the control its request details, taken either from a parent pointer and selection number
 * or from a parsed string, so SetScrollInfo or setBundleData must run before InitView. Title,
 * subtitle and body text arrive later through onNotify and are cached. They are pushed into the
 * page only after it has finished loading, and font size is applied by running a script in that
 * page.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxHqzxUtil;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.hqControl.UMobileHqggZxCont;
import com.syvitix.javaControl.tdxZxWebView;

public class UIHqggZxContView extends UIViewBase{
    /**
     * Serves both as the control's view id and as the offset added to mViewType to form the
     * control's type.
     */
    private static final int UIZXCONTVIEW_ZXCONT = 0x01;
    /**
     * Message codes sent to the control through OnCtrlNotify, not to this view.
     */
    private static final int JAMSG_SETREQINFO	 = 0x01;
    private static final int JAMSG_SETZXTITLEINFO	 = 0x02;

    /**
     * 界面传递参数
     */
    public static final String KEY_PARENTPTR = "parantPtr";
    public static final String KEY_SELNO = "selno";

    private UMobileHqggZxCont mHqggZxCont = null;
    private RelativeLayout mlayoutCont = null;

    protected tdxZxWebView webView = null;

    /**
     * Only sets identity and top-bar fields; no views exist until InitView runs.
     */
    public UIHqggZxContView(Context context) {
        super(context);
        mNativeClass = "CUIHqggZxContView";

        mPhoneTobBarTxt = "资讯信息";
        mPhoneTopbarType = 12;
    }

    public View InitView(Handler h, Context context) {
        super.InitView(h, context);

        mHandler = h;

        mlayoutCont = new RelativeLayout(context);
        SetShowView(mlayoutCont);

        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        mHqggZxCont = new UMobileHqggZxCont(context);
        // The control type is the view type plus 1, and the control is given this view's native
        // pointer and handler.
        mHqggZxCont.InitControl(mViewType + UIZXCONTVIEW_ZXCONT, nNativeViewPtr, h, context, this);
        mHqggZxCont.setId(UIZXCONTVIEW_ZXCONT);
        mHqggZxCont.setLayoutParams(layout);

        // A nonzero parent pointer wins; the parsed string is used only when no pointer was set,
        // and if neither is present the control gets no request info.
        if(mParentPtr != 0) {
            tdxParam lParam = new tdxParam();
            // Values travel as text, so the pointer and selection number are turned into decimal
            // strings in slots 0 and 1.
            lParam.setTdxParam(0, 0, mParentPtr+"");
            lParam.setTdxParam(1, 0, mSelNo+"");
            mHqggZxCont.OnCtrlNotify(JAMSG_SETREQINFO, lParam);
        } else if (mTdxHqzx != null) {
            tdxParam lParam = new tdxParam();
            // Title and URL go in as type 3, the same type onNotify checks for on incoming text.
            lParam.setTdxParam(0, 3, mTdxHqzx.mszTitle);
            lParam.setTdxParam(1, 3, mTdxHqzx.mszInfourl);
            lParam.setTdxParam(2, 0, mTdxHqzx.mTimeYmd+"");
            lParam.setTdxParam(2, 0, mTdxHqzx.mTimeHms+"");
            mHqggZxCont.OnCtrlNotify(JAMSG_SETZXTITLEINFO, lParam);
        }

        // Replaces the default font type of 1 with the root view's state slot 9 before the page
        // can load.
        mFontType = tdxAppFuncs.getInstance().GetRootView().GetXtState(9);

        webView = new tdxZxWebView(context);
        webView.setBackgroundColor(Color.BLACK);
        // When the page finishes, the font is applied first, then the load flag is set and every
        // cached field is replayed; the body gets a placeholder if no content has arrived yet.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url){
                super.onPageFinished(view, url);
                SetZxFontType(mFontType);
                mBLoadfinished = true;
                if(mszTitle != null) {
                    webView.SetZxTitle(mszTitle);
                }
                if(mszSubTitle != null) {
                    webView.SetZxSubTitle(mszSubTitle);
                }
                if(mszCont != null) {
                    webView.SetZxCont(mszCont);
                } else {
                    webView.SetZxCont("正在请求数据...<br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br /><br />");
                }

            }
        });

        webView.setLayoutParams(layout);
        mlayoutCont.addView(webView, layout);

        return mlayoutCont;
    }

    /**
     * Until this becomes true, onNotify only caches text, because the page cannot take it before
     * it has loaded.
     */
    private boolean mBLoadfinished = false;
    private String mszTitle = null;
    private String mszSubTitle = null;
    private String mszCont = null;
    @Override
    public int onNotify(int nMsg, tdxParam param, long senderHandler) {
        switch (nMsg) {
            case 268443655:
                if(param.getParamNum() != 2 || param.getParamTypeByNo(0) != 3) {
                    return 0;
                }
                mszTitle = param.getParamByNo(0);
                if(mBLoadfinished) {
                    webView.SetZxTitle(mszTitle);
                }
                break;
            case 268443656:
                if(param.getParamNum() != 2 || param.getParamTypeByNo(0) != 3) {
                    return 0;
                }
                mszSubTitle = param.getParamByNo(0);
                if(mBLoadfinished) {
                    webView.SetZxSubTitle(mszSubTitle);
                }
                break;
            case 268476417:
                if(param.getParamNum() != 2 || param.getParamTypeByNo(1) != 3) {
                    return 0;
                }
                mszCont = param.getParamByNo(1);
                if(mBLoadfinished) {
                    webView.SetZxCont(mszCont);
                }
                break;
            case 1342177395:
                // The font change applies immediately, even before load; a non-numeric slot 0
                // makes parseInt throw NumberFormatException.
                mFontType = Integer.parseInt(param.getParamByNo(0));
                SetZxFontType(mFontType);
                break;
            default:
                break;
        }
        return super.onNotify(nMsg, param, senderHandler);
    }

    private long mParentPtr = 0;
    private int mSelNo = 0;
    /**
     * Keeps the pointer and selection number for InitView; a pointer of 0 leaves the request to
     * the string form below.
     */
    public void SetScrollInfo(long parentPtr, int selno) {
        super.SetScrollInfo(parentPtr, selno);
        mParentPtr = parentPtr;
        mSelNo = selno;
    }
    private tdxHqzxUtil mTdxHqzx;
    /**
     * The parsed result is read by InitView only when mParentPtr is 0.
     */
    public void SetScrollInfo(String param){
        super.SetScrollInfo(param);
        mTdxHqzx = new tdxHqzxUtil(param);
    }

    @Override
    public void setBundleData(Bundle bundle) {
        super.setBundleData(bundle);
        if(bundle != null) {
            mParentPtr = bundle.getLong(KEY_PARENTPTR);
            mSelNo = bundle.getInt(KEY_SELNO);
        }
    }

    private int mFontType = 1;
    /**
     * For font type 2, it builds "javascript:setFontSize(2)"; loadUrl with that scheme runs the
     * call inside the current page.
     */
    public void SetZxFontType(int fonttype) {
        StringBuilder szfuncName = new StringBuilder();
        szfuncName.append("javascript:setFontSize(");
        szfuncName.append(fonttype);
        szfuncName.append(")");
        webView.loadUrl(szfuncName.toString());
    }
}
