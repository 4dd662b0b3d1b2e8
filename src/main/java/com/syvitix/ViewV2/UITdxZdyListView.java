/*
 * Hosts a tdxZdyListView, configured from mTdxBaseItemInfo, as a page with a V2 top bar.
 * Notifications are split by ID. A few are handled here: opening through tdxOPENFLPHUtil,
 * forwarding an "LZBKXXVIEW" message to the OEM listener, opening a configured item or posting a
 * handler message, and hiding the keyboard. Any other ID goes to the list view. Every path then
 * also calls super.onNotify. Activation, exit and quote refresh are passed straight to the list
 * view, so InitView must run before any of them.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControlV2.tdxZdyListView;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class UITdxZdyListView  extends com.syvitix.View.UITdxZdyView {

    protected LinearLayout mLayout;
    protected tdxZdyListView mTdxZdyListView;

    public UITdxZdyListView(Context context) {
        super(context);
        // Gives the top bar class by its fully qualified name, set before InitView runs.
        mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);

        // The list view is created first and receives this page as its owner.
        mTdxZdyListView = new tdxZdyListView(mContext, mAppCoreInterface, this);

        mLayout = new LinearLayout(context);
        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor"));
        SetShowView(mLayout);

        // With item info present, the title is converted through ConvertJT2FT and the background
        // colour set above is replaced by the item's configured view colour.
        if (null != mTdxBaseItemInfo) {
            mPhoneTobBarTxt = tdxAppFuncs.getInstance().ConvertJT2FT(mTdxBaseItemInfo.mstrTitle);
            mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTdxColorSet(mTdxBaseItemInfo.mViewLayoutParam.mCLR_ViewBkg));
        }
        // This call runs even when the item info is null, and null is passed as the second
        // argument.
        mTdxZdyListView.initViewByTdxItemInfo(mTdxBaseItemInfo, null);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLayout.addView(mTdxZdyListView.GetShowView(), params);

        return mLayout;
    }

    @Override
    public void ResetColorSet() {
        super.ResetColorSet();
        if(mLayout!=null){
            // Reapplies the setting BackColor rather than the item's colour, so a colour reset
            // replaces whatever background InitView chose from the item.
            mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor"));
        }
        if(mTdxZdyListView!=null && mTdxBaseItemInfo!=null){
            mTdxZdyListView.ResetColorSet(mTdxBaseItemInfo);
        }
    }

    @Override
    public int onNotify(int aniID, tdxParam param, long wParam) {
        switch (aniID) {
            case 268488753:{
                tdxProcessHq.getInstance().tdxOPENFLPHUtil(param,mOemListener);
                break;
            }
            case 268488769:
            case 268488791:{
                // Parameter 0 must be numeric; Integer.parseInt throws NumberFormatException
                // otherwise.
                int DestTabNo = Integer.parseInt(param.getParamByNo(0));
                String szXT = param.getParamByNo(1);
                String szXG = param.getParamByNo(2);
                if(mOemListener != null)
                {
                    tdxCallBackMsg msg = new tdxCallBackMsg("LZBKXXVIEW");
                    msg.SetParam(DestTabNo);
                    msg.SetParam(szXT);
                    msg.SetParam(szXG);
                    // The last parameter tells the listener which ID arrived: 0 for 268488769 and
                    // 1 for 268488791.
                    msg.SetParam(aniID==268488769?0:1);
                    mOemListener.onOemNotify(msg.GetMsgObj());
                }
                break;
            }
            case 268488775:{
                String szTab = param.getParamByNo(1);
                String szInfo = param.getParamByNo(2);
                // If parameter 2 is a key for a known item, that item is opened through the click
                // process and the case ends. An empty or unknown key falls through and opens the
                // XGRL view with parameter 1 instead.
                if(szInfo!=null&&!szInfo.isEmpty()){
                tdxItemInfo itemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(szInfo);
                    if(itemInfo!=null){
                        tdxZdyListViewClickProcess clickProcess = new tdxZdyListViewClickProcess(mContext);
                        clickProcess.onClickZdyListItem(itemInfo);
                        break;
                    }
                }
                Bundle tzKey = new Bundle();
                tzKey.putString("xgrl", szTab);
                // Asks the handler to open UIVIEW_VIEW_XGRL, passing the tab text under the "xgrl"
                // key.
                Message localMessage = new Message();
                localMessage.what = 1342177281;
                localMessage.arg1 = UIViewDef.UIVIEW_VIEW_XGRL;
                localMessage.arg2 = 2;
                localMessage.setData(tzKey);
                mHandler.sendMessage(localMessage);
                break;
            }
            case 1342177409:{
                // The toast and the hide happen only when a keyboard exists and is currently
                // shown.
                if(tdxAppFuncs.getInstance().GetTdxKeyBoard()!=null) {
                    if(tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow()) {
                        ToastTs("操作完成!");
                        tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
                    }
                }
                break;
            }
            default: {
                // Any ID not listed above goes to the list view.
                mTdxZdyListView.onNotify(aniID, param, wParam);
                break;
            }
        }
        // Runs after every case, including the ones handled above.
        return super.onNotify(aniID, param, wParam);
    }

    @Override
    public void setBundleData(Bundle bd) {
        super.setBundleData(bd);

    }

    @Override
    public void tdxActivity() {
        super.tdxActivity();
        // Requires InitView to have created mTdxZdyListView, as do ExitView and onHqRefresh below.
        mTdxZdyListView.ViewActivity();
    }

    @Override
    public void ExitView() {
        super.ExitView();
        mTdxZdyListView.ExitView();
    }

    @Override
    public void onHqRefresh() {
        super.onHqRefresh();
        mTdxZdyListView.onHqRefresh();
    }
}
