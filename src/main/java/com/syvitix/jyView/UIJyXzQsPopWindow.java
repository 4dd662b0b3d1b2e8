/*
 * Shows a full-screen bottom popup hosting a web page that lists Qs entries, then waits for that
 * page to send the switchqs_notification message. The constructor registers this object for that
 * message. showView wraps the web view in a transparent, focusable PopupWindow. onSendOper reads
 * qsid and hosttype from the message's JSON, looks up the matching tdxV2SelQsInfo, passes it to
 * the listener and dismisses the popup. The registration is removed both on dismiss and after a
 * message is handled, so a listener set before showView receives onItemClick followed by
 * onDismiss.
 */
package com.syvitix.jyView;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.jyViewV2.V2JyBaseView;
import com.syvitix.jyViewV2.tdxV2JyUtil;
import com.syvitix.jyViewV2.tdxV2SelQsInfo;

import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class UIJyXzQsPopWindow implements IRegWebInterface {
    private tdxAppFuncs appFuncs = tdxAppFuncs.getInstance();
    private tdxColorSetV2 colorSet = tdxColorSetV2.getInstance();
    private tdxSizeSetV2 sizeSet = tdxSizeSetV2.getInstance();
    /**
     * Sent to the web page as its HostType query parameter.
     */
    private int mHosttype = 0;
    private Context mContext;

    private View aJyXzQsView = null;
    private PopupWindow mPopupView;
    /**
     * Its show view anchors the popup; onSendOper also casts it to V2JyBaseView for the lookup.
     */
    private UIViewBase mParamViewBase = null;
    private View mParentView = null;

    private PopWindowListener mPopWindowListener;

    /**
     * Used both to register with the web manager and to match the incoming webName.
     */
    private static final String SWITCHQS_NOTIFICATION = "switchqs_notification";

    public UIJyXzQsPopWindow(Context context, int hostType, UIViewBase viewBase){
        mContext = context;
        mHosttype = hostType;
        mParamViewBase = viewBase;
        if(mParamViewBase != null)
        {
            mParentView = mParamViewBase.GetShowView();
        }
        // Registration starts at construction, so messages can arrive before showView.
        tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this,SWITCHQS_NOTIFICATION,"");
    }


    public void showView(){
        RelativeLayout layout = new PopLayout(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        View mView = initQsWebView();
        layout.addView(mView,layoutParams);

        ViewGroup.LayoutParams fillParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(fillParams);

        mPopupView = new PopupWindow(mContext);
        mPopupView.setAnimationStyle(tdxResourceUtil.getStyleId(mContext,"BottomPopAnimation"));
        mPopupView.setContentView(layout);
        mPopupView.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Outside touches and focus let the user close the popup without choosing; the transparent
        // background keeps the full-screen area see-through.
        mPopupView.setOutsideTouchable(true);
        mPopupView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupView.setFocusable(true);
        mPopupView.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mPopupView.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss() {

                if(mPopWindowListener != null)
                {
                    mPopWindowListener.onDismiss();
                }

                tdxAppFuncs.getInstance().GetRegWebManager().UnRegisterWeb(UIJyXzQsPopWindow.this,SWITCHQS_NOTIFICATION);
            }
        });
        // Anchors to the parent's view when one exists, otherwise to the web view itself.
        if(mParentView != null){
            mPopupView.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
        }else {
            mPopupView.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
        }

    }

    private class PopLayout extends RelativeLayout
    {

        public PopLayout(Context context) {
            super(context);
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }
    }

    private View initQsWebView()
    {
        // For hostType 2, the URL is the user data path followed by
        // webApp/app/tdx-stock-dqs/qslist/qslist.html?HostType=2.
        UIViewBase mWebView = UIViewManage.CreateViewBase(mContext,UIViewDef.UIVIEW_VIEW_NETZXWEBV2,null);
        String webPageStr = "file:///" + tdxAppFuncs.getInstance().GetUserDataPath() + "webApp/app/tdx-stock-dqs/qslist/qslist.html?HostType=" + mHosttype;  //拼凑URL路径
        Bundle mBundle = new Bundle();
        mBundle.putString("webpage",webPageStr);
        mWebView.setBundleData(mBundle);
        mWebView.SetViewActiveListenerFlag(1);//设置是否监听页面刷新用
        mWebView.mViewType = UIViewDef.UIVIEW_VIEW_NETZXWEBV2;//设置页面类型
        // The web view is built with the app-wide handler rather than one from the caller.
        aJyXzQsView = mWebView.InitView(tdxAppFuncs.getInstance().GetHandler(),mContext);
        return aJyXzQsView;
    }


    @Override
    public int GetRegWebType() {
        return 2;
    }

    @Override
    public void onSendOper(String functionName, String webName, String jsonParam) {
        // Messages with an empty or different webName are ignored.
        if(TextUtils.isEmpty(webName)){
            return;
        }
        if(SWITCHQS_NOTIFICATION.equals(webName)){
            try {
                JSONObject jsonObject = new JSONObject(jsonParam);
                // optInt yields 0 when a key is absent.
                int qsId = jsonObject.optInt("qsid");
                int hosttype = jsonObject.optInt("hosttype");
                // The cast throws ClassCastException if the base view is not a V2JyBaseView.
                tdxV2SelQsInfo item = tdxV2JyUtil.GetTdxV2QsInfoByQsId((V2JyBaseView) mParamViewBase,hosttype,qsId);
                if(mPopWindowListener != null){
                    mPopWindowListener.onItemClick(item);
                }
                // dismiss fires the OnDismissListener, so the listener's onDismiss follows
                // onItemClick.
                if(mPopupView != null){
                    mPopupView.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Runs even when the JSON fails to parse, so one message ends the registration.
            tdxAppFuncs.getInstance().GetRegWebManager().UnRegisterWeb(this,SWITCHQS_NOTIFICATION);
        }
    }

    public interface PopWindowListener
    {
        void onItemClick(tdxV2SelQsInfo info);

        void onDismiss();
    }

    public void setPopWindowListener(PopWindowListener listener)
    {
        mPopWindowListener = listener;
    }
}
