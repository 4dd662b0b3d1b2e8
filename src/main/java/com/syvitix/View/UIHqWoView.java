/*
 * Shows the "me" page as a local web page whose URL carries the skin flag and a query string of
 * feature flags. The web view is created once and kept. Later InitView calls attach it to a new
 * layout and, depending on flags from setBundleData, either reload it with a cleared cache or push
 * fresh data through the page's SetWoInfo function. ExitView empties the layout so the kept web
 * view can be attached again.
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
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.tdxWebView;

//我的分页
public class UIHqWoView extends UIViewBase
{

    /**
     * Path relative to webApp/app/, used until a bundle names another "webpage".
     */
    public static final String DEFAULT_WEB = "jyhtml/sdt/wo.html";
    private static final int UIHOMEVIEW_WEBVIEW = 1;

    private tdxWebView mWebView = null;
    private RelativeLayout mLayout = null;

    private String mstrUrl = DEFAULT_WEB; // wo.html

    private boolean mbSetSkin = false; // 进入切换皮肤
    private boolean mbSetWoInfo = false; // 再次进入时刷新信息
    private String mSzData = "";
    /**
     * Sent as the msgzx value in GetInitData.
     */
    private String mszUnreadCount = "0"; // 未读消息数

    public UIHqWoView(Context context)
    {
        super(context);
        mDoToggle = false; //切页是否控制toggle显隐
        mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
        // The frame setting "YHT" defaults to 1 when absent, which picks the settings title with
        // bar type 23. Any other value picks the "我" title with type 1.
        int value = tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHT", 1);
        if (value == 1)
        {
            mPhoneTobBarTxt = "设   置";
            mPhoneTopbarType = 23;
        }
        else
        {
            mPhoneTobBarTxt = "我";
            mPhoneTopbarType = 1;
        }

    }

    /**
     * Builds the query tail that goes after the color parameter. With the Ft check false, the ZLDH
     * check true and unread count "0", it returns "&bbxx=v1.00&yysz=0&zdys=1&sdjy=1&msgzx=0".
     */
    public String GetInitData()
    {
        String strYysz = "&yysz=";
        if (tdxAppFuncs.getInstance().IsFtVersion())
        {
            strYysz += 1;
        }
        else
        {
            strYysz += 0;
        }
        String strZdys = "&zdys=";
        if (tdxAppFuncs.getInstance().IsUseZLDHVersion())
        {
            strZdys += 1;
        }
        else
        {
            strZdys += 0;
        }

        String strMsgzx = "&msgzx=" + mszUnreadCount;
        return "&bbxx=v1.00" + strYysz + strZdys + "&sdjy=1" + strMsgzx;
    }

    @Override
    public View InitView(Handler hander, Context context)
    {
        super.InitView(hander, context);
        mHandler = hander;
        mLayout = new RelativeLayout (context);
        SetShowView(mLayout);
        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
        String color = "?color="
                + tdxAppFuncs.getInstance().GetSkinFlag();
        mSzData = GetInitData();
        String strUrl = "file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/"
                + mstrUrl + color + mSzData;

        if (mWebView == null)
        {
            mWebView = tdxWebView.CreateTdxWebViewV2(hander, context, this, 0,
                    UIHOMEVIEW_WEBVIEW);
            if (mWebView == null)
                mWebView = new tdxWebView(hander, context, this, 0,
                        UIHOMEVIEW_WEBVIEW);
            mWebView.loadUrl(strUrl);
        }
        else
        {// 再次打开的处理
            // On reopen a skin change wins over setwoinfo. With neither flag set, the page is left
            // as it is.
            if (mbSetSkin)
            {
                mWebView.clearCache(true);
                mWebView.loadUrl(strUrl);
            }
            else if (mbSetWoInfo)
            {
                String strJavaScript = "javascript:SetWoInfo('" + mSzData
                        + "')";
                mWebView.loadUrl(strJavaScript);
            }

        }

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // A new layout is built on every call, so the kept web view can be added only because
        // ExitView removed it from the previous layout.
        mLayout.addView(mWebView.GetShowView(), lp);

        return mLayout;
    }

    @Override
    public void setBundleData(Bundle bundle)
    {
        super.setBundleData(bundle);
        // Null or empty bundles are ignored. Otherwise both flags are read again and reset to
        // false when absent.
        if (bundle != null && !bundle.isEmpty())
        {
            mPhoneTobBarTxt = bundle.getString("topbartxtV2", "我");
            mstrUrl = bundle.getString("webpage", DEFAULT_WEB);

            mbSetSkin = bundle.getBoolean("setskin", false);
            mbSetWoInfo = bundle.getBoolean("setwoinfo", false);
        }
    }

    @Override
    public void tdxUnActivity()
    {
        super.tdxUnActivity();
    }

    @Override
    public int onNotify(int key, tdxParam param, long value)
    {
        return super.onNotify(key, param, value);
    }

    @Override
    public void ExitView()
    {
        if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHT", 1) != 1)
            mDoToggle = false;
        // Detaches the kept web view from this layout, since an Android view can have only one
        // parent.
        mLayout.removeAllViews();
        super.ExitView();
    }
}
