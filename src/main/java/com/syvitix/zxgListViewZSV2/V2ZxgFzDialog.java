/*
 * Shows a group-picker web page in a dialog and passes the group the page reports to a listener.
 * The constructor reads sizes and config keys and subscribes this object to the "tdxCloseDialog"
 * and "tdxSetZxgFz" events, which arrive through onSendOper. ShowDialog builds a new Dialog and
 * tdxWebView on each call, loads the page and places the window according to the HQZXGXCFZMODE
 * setting. ShowPopView reuses the web view that ShowDialog created, so ShowDialog has to run
 * first. SetDialogPos moves an open dialog, and onExitView cancels the dialog and destroys the web
 * view.
 */
package com.syvitix.zxgListViewZSV2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.Control.tdxWebView;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.zxgListView.V2ZxgFzArea;
import com.syvitix.zxgListView.V2ZxgFzListAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V2ZxgFzDialog implements IRegWebInterface {
    private Dialog mDialog;
    private Context mContext;
    private int mTitleHeight;
    private int mCloseWide;
    //背景色-
    private int mBackColor;
    private int mTabBackColor;
    private int mTitleBackColor;
    private int mBtnTxtColor_Sel;
    private int mBtnTxtColor;
    /**
     * Top offset and height in pixels, used only when the mode is not 1; they start at 0 and 400
     * until SetDialogPos sets them.
     */
    private int mDialogY = 0, mDialogHeight = 400;

    private ScrollView mScrolLayout;
    private RelativeLayout mTopLayout, mBottomLayout;
    private LinearLayout mContenLayout;
    private V2ZxgFzListAdapter mListAdapter;
    private ArrayList<V2ZxgFzArea.IdDes> mLabList;
    private Handler mHandler;

    /**
     * The 40 here is replaced in the constructor by the config value, which defaults to 20. It is
     * scaled and then sent to the page as top_margin.
     */
    private int mLabID, mTopMagin = 40;
    private PopupWindow mPopupWindow;

    private OnXzFzClickListener mOnXzFzClickListener;
    /**
     * A value of 1 anchors the dialog at the bottom with the caller's height. Any other value
     * anchors it at the top, at mDialogY with mDialogHeight.
     */
    private final int  mHQZXGXCFZMODE;
    ///远程加载js----
    private tdxWebView mTdxWebView = null;
    private UIViewBase mViewOwner;
    /**
     * A value that starts with "http" is loaded as a remote URL. Otherwise it is a path under the
     * user data folder's webApp/app/.
     */
    private String mszFzWeb = "";
    public V2ZxgFzDialog(Context Context, Handler Handler, UIViewBase viewOwner) {
        mViewOwner = viewOwner;
        mHandler = Handler;
        mContext = Context;
        mTitleHeight = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetGgBarEdge("Height"));
        mCloseWide = tdxAppFuncs.getInstance().GetValueByVRate(65f);
        mTopMagin = tdxAppFuncs.getInstance().GetQsCfgIntHQ("ZxgFzDialogTopMargin",20);
        // In OEM mode these native layouts are not created.
        if (!tdxAppFuncs.getInstance().IsOemMode()) {
            mScrolLayout = new ScrollView(Context);
            mTopLayout = new RelativeLayout(mContext);
            mContenLayout = new LinearLayout(mContext);
            mBottomLayout = new RelativeLayout(mContext);
        }
        //注册自定义事件
        tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "tdxCloseDialog", "");
        tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "tdxSetZxgFz", "");
        mHQZXGXCFZMODE = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQZXGXCFZMODE",0);
        mszFzWeb = tdxAppFuncs.getInstance().GetQsCfgStringHQ("ZXGFZWEBURL","dist/index.html");
    }

    /**
     * Reads the dialog colours from the colour set. mBackColor is the colour used for both the
     * window background and the popup background.
     */
    private void LoadXtColorSet() {
        mBackColor = tdxColorSetV2.getInstance().GetZbUIColor("BackColor");
        mTabBackColor = tdxColorSetV2.getInstance().GetZbUIColor("TabBackColor");
        mBtnTxtColor = tdxColorSetV2.getInstance().GetZbUIColor("BtnTxtColor");
        mBtnTxtColor_Sel = tdxColorSetV2.getInstance().GetZbUIColor("BtnTxtColor_Sel");
        mTitleBackColor = tdxColorSetV2.getInstance().GetZbUIColor("TitleBackColor");
    }

    /**
     * 加载固定分组
     */
    public JSONArray GetFixedFz(){
        JSONArray jsonArray = new JSONArray();

        // Pairs NAMEARR[i] with GROUPID[i] as Name and GroupName. Because the catch takes any
        // Exception, a failed entry is skipped and the loop continues.
        for(int i = 0;i<tdxProcessHq.NAMEARR.length;i++){
            JSONObject json = new JSONObject();
            try {
                json.put("Name",tdxProcessHq.NAMEARR[i]);
                json.put("GroupName",tdxProcessHq.GROUPID[i]);
                jsonArray.put(json);
            }catch (Exception e){}
        }

        return jsonArray;
    }
    /**
     * 加载动态分组
     */
    public JSONArray GetZdyFz(){
        JSONArray jsonArray = null;
        // Asks the root view for the "GetAllGroup" JSON and parses it as an array.
        tdxCallBackMsg cCallBackMsg = new tdxCallBackMsg("GetAllGroup");
        String jsonStr = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(cCallBackMsg.GetMsgString());
        try{
            jsonArray = new JSONArray(jsonStr);
        }catch (Exception e){}
        return jsonArray;
    }

    /**
     * Rows are the fixed groups and the custom groups, three per row, each plus one row, at 62
     * scaled units per row plus three title bars. For example 7 fixed and 5 custom groups give
     * (1+2)+(1+1)=5 rows. GetZdyFz returns null when the root view's JSON does not parse, and this
     * method then counts no custom groups.
     */
    public int GetDialogHeight(){
        int counts = GetFixedFz().length() / 3;
        JSONArray zdyFz = GetZdyFz();
        int fzcount = (zdyFz == null ? 0 : zdyFz.length()) / 3;
        return (0 + (1 + counts) + (1 + fzcount)) * tdxAppFuncs.getInstance().GetValueByVRate(62f)
                + 3 * mTitleHeight;
    }

    public void ShowPopView(View parent) {
        if (parent == null) return;
        int bottomHeight = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetGgBarEdge("Height"));
        int totalheight = tdxAppFuncs.getInstance().GetHeight() - tdxAppFuncs.getInstance().GetTopBarHeight() - bottomHeight;
        int height = tdxAppFuncs.getInstance().GetHeight() - tdxAppFuncs.getInstance().GetTopBarHeight() - bottomHeight;
        int marginTop =tdxAppFuncs.getInstance().GetValueByVRate(3f);
        // The popup is created once at full screen width and is focusable, so it takes touches and
        // the back key. Later calls reuse it and only reset its background, height and content.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(tdxAppFuncs.getInstance().GetWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        }

        ColorDrawable drawable = new ColorDrawable(mBackColor);
        mPopupWindow.setBackgroundDrawable(drawable);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Its content is the web view built by the most recent ShowDialog call.
        mPopupWindow.setContentView(mTdxWebView.GetShowView());
        mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
    /**
     * Only dismisses the windows; the references stay set, and the isShowing checks in onSendOper
     * then return false.
     */
    public void CloseDialog(){
        if(mPopupWindow != null){
            mPopupWindow.dismiss();
        }
        if(mDialog != null){
            mDialog.dismiss();
        }
    }
    public interface  OnXzFzClickListener{
        void OnXzFzClick(boolean bEdit, String szName, String szGroup);
    }

    //弹出分组对话框---
    public void ShowDialog(int iViewHeight) {
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题栏

        // Every call makes a fresh Dialog and web view. The ViewID below is generated from this
        // Dialog object, so each dialog carries its own ID.
        mTdxWebView = new tdxWebView(mHandler, mContext, mViewOwner, 0, 0);
        String szLocalUrl = "file:///" + tdxAppFuncs.getInstance().GetUserDataPath() + "webApp/app/" +mszFzWeb;
        String szRemoteUrl = mszFzWeb;
        boolean bRemote = szRemoteUrl != null && szRemoteUrl.startsWith("http");
        String szFullLoadUrl = String.format("%s#/addGroup?ViewID=%s&top_margin=%d",bRemote ? szRemoteUrl : szLocalUrl, tdxStaticFuns.GenWebViewID(mDialog), tdxAppFuncs.getInstance().GetValueByVRate(mTopMagin));
        mTdxWebView.loadUrl(szFullLoadUrl);
        mDialog.setContentView(mTdxWebView.GetShowView());
        // A touch outside the window closes the dialog.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });

        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(mBackColor));
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams ad = window.getAttributes();
        // Full screen width, because the subtracted scaled value is 0.
        ad.width = tdxAppFuncs.getInstance().GetWidth() - tdxAppFuncs.getInstance().GetValueByVRate(1 * 0f);
        ad.height = iViewHeight;
        ad.alpha = 1f;

        // In mode 1 the window sits at the bottom with the caller's iViewHeight. Otherwise it is
        // pinned to the top at mDialogY, and mDialogHeight replaces iViewHeight.
        if(mHQZXGXCFZMODE == 1) {
            ad.gravity = Gravity.BOTTOM;
        }else {
            ad.gravity = Gravity.TOP;
            ad.y = mDialogY;
            ad.height = mDialogHeight;
        }

        window.setAttributes(ad);

        ///主动刷新一次页面---
        if(mHQZXGXCFZMODE != 1) {
            if (mTdxWebView != null) {
                mTdxWebView.loadUrl("javascript:tdxActivity()");
            }
        }
        mDialog.show();
    }

    @Override
    public int GetRegWebType() {
        return 2;
    }

    public void setBundleData(Bundle bundl) {

    }

    @Override
    public void onSendOper(String ViewID, String Oper, String Json) {
        if(Oper == null || Oper.isEmpty()) return;

        // The group chosen on the page ({GroupName, Name}) goes to the list that showed the dialog.
        if(Oper.equals("tdxSetZxgFz") && mOnXzFzClickListener != null && mDialog != null && mDialog.isShowing()) {
            try {
                JSONObject jsonObject = new JSONObject(Json);
                mOnXzFzClickListener.OnXzFzClick(true, jsonObject.optString("Name"), jsonObject.optString("GroupName"));
                CloseDialog();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if(Oper.equals("tdxCloseDialog")) {
            if ((mDialog != null) && mDialog.isShowing()) {
                // The ID is regenerated from the current Dialog object, so it matches the ID
                // ShowDialog put in the URL.
                String szIDRet = tdxStaticFuns.GenWebViewID(mDialog);
                //传递ViewID进行判断---非该组件的ID不进行处理---
                try {
                    JSONObject V8Object = new JSONObject(Json);
                    String ViewIDSub = V8Object.optString("ViewID");
                    // A close event without a ViewID, or with another view's ID, leaves this
                    // dialog open.
                    if(ViewIDSub == null || ViewIDSub.isEmpty()) return;
                    //判断ID------
                    if (szIDRet.equals(ViewIDSub)) {
                        mDialog.cancel();
                        // Clearing the reference makes later page events skip this dialog until
                        // ShowDialog runs again.
                        mDialog = null;
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sets the listener that onSendOper calls when the page reports a group.
     */
    public void SetOnXzZbClickListener(OnXzFzClickListener cOnXzFzClickListener) {
        mOnXzFzClickListener = cOnXzFzClickListener;
    }



    /**
     * Cancels the dialog and destroys the web view. After this a new ShowDialog call is needed
     * before ShowPopView can show anything.
     */
    public void onExitView() {
        if (mDialog != null){
            mDialog.cancel();
            mDialog = null;
        }

        if(mTdxWebView != null) {
            mTdxWebView.destroy();
            mTdxWebView = null;
        }
    }

    /**
     * Stores the position for later ShowDialog calls. If a dialog exists, a top-anchored layout at
     * iPosY with height iHeight is applied at once, in either mode.
     */
    public void SetDialogPos(int iPosY, int iHeight) {
        mDialogY = iPosY;
        mDialogHeight = iHeight;

        if (mDialog != null) {
            Window window = mDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(mBackColor));
            window.setGravity(Gravity.BOTTOM);

            WindowManager.LayoutParams ad = window.getAttributes();
            ad.width = tdxAppFuncs.getInstance().GetWidth() - tdxAppFuncs.getInstance().GetValueByVRate(1 * 0f);
            ad.height = iHeight;
            ad.alpha = 1f;
            ad.gravity = Gravity.TOP;
            ad.y = mDialogY;
            ad.height = mDialogHeight;
            window.setAttributes(ad);
        }
    }
}
