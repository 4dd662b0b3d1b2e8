/*
 * Holds a web page and four native trade views in one layout and shows exactly one of them at a
 * time. The constructor builds all five children up front; InitView sets the web view's URL and
 * adds the child chosen by the show flag. Commands from the page, received through the web view's
 * click listener or a JSON callback message, swap in a native view. One notify code swaps back to
 * the page. mCurViewBase tracks the visible child so that tdxActivity reaches only that one.
 */
package com.syvitix.jyView;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.Android.UIJyWebview;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.JyViewV3.V2JyXyXqhqView;

import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/**
 * 类名：UIJyShzqchView
 * 功能：持仓网页与各子界面之间切换的容器
 */
public class UIJyShzqchView extends UIViewBase {
    /**
     * These strings serve both as show flags for SetShowType and as the command names onWebCmd
     * matches; CHWEB is never matched by onWebCmd.
     */
    public final static String SHOW_CHWEB = "CHWEB";        //显示持仓网页
    public final static String SHOW_MQHQ = "XYMQHQ";
    public final static String SHOW_XQHQ = "XYXQHQ";
    public final static String SHOW_MQHK = "XYMQHK";
    public final static String SHOW_XJHK = "XYXJHK";
    private View mChWebView = null;
    private View mMqhqView = null;
    /**
     * One full-size params object shared by every child added to mLayout.
     */
    private LinearLayout.LayoutParams mLP_Child;
    private LinearLayout mLayout;
    private View mMqhkView = null;
    private View mXqhqView = null;
    private View mXjhkView = null;
    private UIViewBase mChWebViewBase = null;
    private UIViewBase mMqhqViewBase = null;
    private UIViewBase mMqhkViewBase = null;
    private UIViewBase mXqhqViewBase = null;
    private UIViewBase mXjhkViewBase = null;
    /**
     * The child currently in mLayout; it stays null if the show flag matched none of the known
     * values.
     */
    private UIViewBase mCurViewBase = null;
    /**
     * Read only by InitView, so SetShowType must be called before InitView to choose the first
     * child.
     */
    private String mShowFlag = SHOW_CHWEB;
    private UIViewBase mThisView = this;
    /**
     * All five children are created and initialized eagerly, each with mHandler as it stands
     * during construction, so switching between them later never rebuilds them.
     */
    public UIJyShzqchView(Context pContext) {
        super(pContext);
        mChWebViewBase = UIViewManage.CreateViewBase(mContext,
                UIViewDef.UIVIEW_VIEW_JYWEBVIEW,null);
        mChWebViewBase.mViewType = UIViewDef.UIVIEW_VIEW_JYWEBVIEW;
        mChWebView = mChWebViewBase.InitView(mHandler, mContext);

        mMqhqViewBase = UIViewManage.CreateViewBase(mContext,
                UIViewDef.UIVIEW_JYVIEW_MQHQ, null);
        mMqhqViewBase.mViewType = UIViewDef.UIVIEW_JYVIEW_MQHQ;
        mMqhqView = mMqhqViewBase.InitView(mHandler, mContext);

        mXqhqViewBase = UIViewManage.CreateViewBase(mContext,
                UIViewDef.UIVIEW_JYVIEW_XQHQ, null);
        mXqhqViewBase.mViewType = UIViewDef.UIVIEW_JYVIEW_XQHQ;
        mXqhqView = mXqhqViewBase.InitView(mHandler, mContext);

        mXjhkViewBase = UIViewManage.CreateViewBase(mContext,
                UIViewDef.UIVIEW_JYVIEW_XJHK, null);
        mXjhkViewBase.mViewType = UIViewDef.UIVIEW_JYVIEW_XJHK;
        mXjhkView = mXjhkViewBase.InitView(mHandler, mContext);

        mMqhkViewBase = UIViewManage.CreateViewBase(mContext,
                UIViewDef.UIVIEW_JYVIEW_MQHK, null);
        mMqhkViewBase.mViewType = UIViewDef.UIVIEW_JYVIEW_MQHK;
        mMqhkView = mMqhkViewBase.InitView(mHandler, mContext);
    }

    @Override
    public View InitView(Handler pHandle, Context pContext) {
        super.InitView(pHandle, pContext);

        // URL and listener setup happen only when the created web child is a UIJyWebview.
        if (mChWebViewBase != null && mChWebViewBase instanceof UIJyWebview) {
            ((UIJyWebview)mChWebViewBase).SetLoadUrlLaterFlag(true);
            ((UIJyWebview)mChWebViewBase).SetClickWebBtnListener(new UIJyWebview.ClickWebBtnListener() {
                @Override
                public void onClickWebBtn(String cmd, String para) {
                    onWebCmd(cmd, para);
                }
            });
            if(mTdxBaseItemInfo !=null)
            {
                    String param = mTdxBaseItemInfo.getRunParamValue("WebUrl");
                    if(!(param ==null || (param != null && param.isEmpty()))) {
                        String url = "file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/" + param;
                        ((UIJyWebview)mChWebViewBase).SetUrl(url);
                    }
            }else
            {
                String url = "file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/" + "jyhtml/works/xy_query/ch.html";
                ((UIJyWebview)mChWebViewBase).SetUrl(url);
            }
        }

        mLayout = new LinearLayout(pContext);
        mLP_Child = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        SetShowView(mLayout);

        // Only the matching child is added; an unrecognised flag leaves the layout empty.
        if(mShowFlag.compareTo(SHOW_CHWEB) == 0) {
            mLayout.addView(mChWebView, mLP_Child);
            mCurViewBase = mChWebViewBase;
        }else if(mShowFlag.compareTo(SHOW_MQHK) == 0) {
            mLayout.addView(mMqhkView, mLP_Child);
            mCurViewBase = mMqhkViewBase;
        }else if(mShowFlag.compareTo(SHOW_MQHQ) == 0) {
            mLayout.addView(mMqhqView, mLP_Child);
            mCurViewBase = mMqhqViewBase;
        }else if(mShowFlag.compareTo(SHOW_XJHK) == 0) {
            mLayout.addView(mXjhkView, mLP_Child);
            mCurViewBase = mXjhkViewBase;
        }else if(mShowFlag.compareTo(SHOW_XQHQ) == 0) {
            mLayout.addView(mXqhqView, mLP_Child);
            mCurViewBase = mXqhqViewBase;
        }
        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetMiscColor("BackColor"));

        return mLayout;
    }
    @Override
    public int onNotify(int wParam, tdxParam lParam, long pUserID ) {

        switch (wParam) {
            case 1342177404: {
               mLayout.removeAllViews();

                mLayout.addView(mChWebView, mLP_Child);

               mCurViewBase = mChWebViewBase;
               // This path activates the web view right away, whereas onWebCmd swaps views without
               // calling tdxActivity.
               mCurViewBase.tdxActivity();

                mLayout.invalidate();
            }
        }
        return super.onNotify(wParam, lParam, pUserID);
    }

    /**设置
     * 当前要显示的东西；
     * @param showFlag
     */
    public void SetShowType(String showFlag) {
        // Only stores the flag; a view already shown does not change until InitView runs again.
        mShowFlag = showFlag;
    }

    @Override
    public void tdxActivity() {
        super.tdxActivity();
        // Forwards activation only to the visible child, so hidden children stay inactive.
        if(mCurViewBase != null) {
            mCurViewBase.tdxActivity();
        }
    }

    @Override
    /**
     * web回调来的数据
     */
    protected int onCallBackMsgNotify(JSONObject jsObject) {
        String msgType = jsObject.optString("MSGTYPE");
        if(msgType != null && msgType.equals("SHZQCH_WEBCMD")) {
            try {
                String cmd = jsObject.getString("PARAM0");
                String para = jsObject.getString("PARAM1");
                onWebCmd(cmd, para);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return super.onCallBackMsgNotify(jsObject);
    }

    /**
     * Every command needs exactly five comma-separated fields, even though only XQHQ uses them.
     * Because split is limited to 5, "a,b,c,d,e,f" yields five parts ending in "e,f" and is
     * accepted, while "a,b,c,d" yields four and is ignored.
     */
    public void onWebCmd(String cmd, String para) {
        if(cmd == null || para == null) {
            return;
        }
        String[] strValue = para.split(",", 5);
        if(strValue.length != 5) {
            return;
        }

        if (cmd.compareTo(SHOW_MQHQ) == 0) {
            // Each branch clears the layout, adds the target view with the shared params, records
            // it as current and invalidates the layout to redraw.
            mLayout.removeAllViews();
            mLayout.addView(mMqhqView, mLP_Child);
            mCurViewBase = mMqhqViewBase;
            mLayout.invalidate();
        } else if (cmd.compareTo(SHOW_XQHQ) == 0){
            mLayout.removeAllViews();
            mLayout.addView(mXqhqView,mLP_Child);
            ((V2JyXyXqhqView)mXqhqViewBase).SetTradeInfo(strValue[0], strValue[1], strValue[2], strValue[3], strValue[4]);
            mCurViewBase = mXqhqViewBase;
            mLayout.invalidate();
        } else if (cmd.compareTo(SHOW_MQHK) == 0){
            mLayout.removeAllViews();
            mLayout.addView(mMqhkView,mLP_Child);
            mCurViewBase = mMqhkViewBase;
            mLayout.invalidate();
        } else if (cmd.compareTo(SHOW_XJHK) == 0){
            mLayout.removeAllViews();
            mLayout.addView(mXjhkView,mLP_Child);
            mCurViewBase = mXjhkViewBase;
            mLayout.invalidate();
        }
    }
}
