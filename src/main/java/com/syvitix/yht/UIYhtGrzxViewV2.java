/*
 * Builds the drawer page: a vertical layout with the user head on the top-bar colour, a centre
 * item list that takes the remaining height, and a bottom list sized to its content. InitView
 * registers the head with the root view as a data-changed listener and ExitView removes it, so the
 * two must stay paired. Activation, reactivation and the drawer-opened message all call
 * RefreshUser to rewrite the head's name from the login state.
 */
package com.syvitix.yht;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxFWRootView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControlV2.tdxZdyListView;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;

//个人中心(侧边栏): the user's head (tdxGrtxView) over the GrzxCenter and GrzxBottom items of the LeftSide config
public class UIYhtGrzxViewV2 extends UIViewBase {
    /**
     * Null until InitView runs; RefreshUser and ExitView check for that.
     */
    private tdxGrtxView mGrtxView = null;
    private tdxZdyListView mCenterListView = null;
    private tdxZdyListView mBottomListView = null;

    public UIYhtGrzxViewV2(Context context) {
        super(context);
        mPhoneTobBarTxt = "个人中心";
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor"));
        SetShowView(layout);

        mGrtxView = new tdxGrtxView(handler, context);
        // the head's name is written in white (tdxGrtxView): it stands on the bar colour
        mGrtxView.GetShowView().setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));
        layout.addView(mGrtxView.GetShowView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tdxAppFuncs.getInstance().GetRootView().AddDataChangedListener(mGrtxView);

        // Weight 1 with zero height makes the centre list fill what the head and the bottom list
        // leave; the bottom list, at weight 0, keeps its own height below it.
        mCenterListView = AddItemList(layout, tdxFrameCfgV3.getInstance().GetTradeCenter(), 1);
        mBottomListView = AddItemList(layout, tdxFrameCfgV3.getInstance().GetTradeBottom(), 0);
        return layout;
    }

    private tdxZdyListView AddItemList(LinearLayout layout, tdxItemInfo itemInfo, float fWeight) {
        // A missing config entry adds nothing and returns null, which is why every later use of
        // the two lists checks for null.
        if (itemInfo == null) return null;
        tdxZdyListView listView = new tdxZdyListView(mContext, mAppCoreInterface, this);
        listView.initViewByTdxItemInfo(itemInfo, null);
        // as the head's own entries do (tdxGrtxView): the screen opens over the closed menu, which opens again when it is left
        listView.SetItemClickListener(new tdxZdyListView.tdxItemClickedListener() {
            @Override
            public void OnItemClickedListener(tdxItemInfo theItemInfo) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("SlidingMenuToggle", true);
                new tdxZdyListViewClickProcess(mContext).onClickZdyListItem(theItemInfo, bundle);
                tdxFWRootView.getInstance().GetSlidingMenu().toggle();
            }
        });
        layout.addView(listView.GetShowView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                fWeight > 0 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT, fWeight));
        return listView;
    }

    @Override
    public void tdxActivity() {
        super.tdxActivity();
        // The name is refreshed before the lists are activated; reactivation refreshes only the
        // name and leaves the lists alone.
        RefreshUser();
        if (mCenterListView != null) mCenterListView.ViewActivity();
        if (mBottomListView != null) mBottomListView.ViewActivity();
    }

    @Override
    public void tdxReActivity() {
        super.tdxReActivity();
        RefreshUser();
    }

    @Override
    public int onNotify(int msgId, tdxParam param, long value) {
        // the drawer has opened (tdxMainActivity's drawer listener): a login or logout may have come since
        if (msgId == 1342177430) RefreshUser();
        // Every message, this one included, still goes to the base class, and its return value is
        // passed back.
        return super.onNotify(msgId, param, value);
    }

    //登录状态可能已变: name shown as tdxGrtxView shows it when built
    private void RefreshUser() {
        if (mGrtxView == null) return;
        // When logged in, the head shows the account name, or the account itself when the name is
        // empty: name "" and account "A1" show "A1".
        if (tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk()) {
            String szZhmc = tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszZhmc;
            mGrtxView.SetYhId(!TextUtils.isEmpty(szZhmc) ? szZhmc : tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszYhtZh);
        } else if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHT", 1) == 1) {
            mGrtxView.SetYhId("尚未登录");
        }
        // Called in every case, so the head redraws from whatever id it now holds.
        mGrtxView.onStateChanged();
    }

    @Override
    public void ExitView() {
        if (mGrtxView != null) {
            // Removing the listener stops the root view from calling a head whose page has closed.
            tdxAppFuncs.getInstance().GetRootView().RemoveDataChangedListener(mGrtxView);
        }
        if (mCenterListView != null) mCenterListView.ExitView();
        if (mBottomListView != null) mBottomListView.ExitView();
        super.ExitView();
    }
}
