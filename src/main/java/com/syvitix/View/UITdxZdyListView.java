/*
 * A screen that shows one configurable list view and, when the item's "LeftMenu" run parameter is
 * "1", adds a left-side menu with one entry per view the list creates. The list reports each new
 * view through tdxZdyListCreateViewListener, and that callback builds the menu entries in creation
 * order. Scrolling the list moves the menu highlight through ResetLeftMenuBtn. Tapping a menu
 * entry scrolls the list to that entry's view and sets mbClickLeftMenu, which pauses scroll-driven
 * highlighting until a touch-down or scroll stop. Numbered notifications are either handled in
 * onNotify or passed to the list view, and lifecycle and refresh calls are forwarded to it.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxPicManage;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.ViewV2.tdxZdyListViewV2;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class UITdxZdyListView extends UITdxZdyView{
    protected LinearLayout mLayout;
    protected ListView mLeftMenuListView;
    protected boolean mbShowLeftMenu = false,//是否显示左侧菜单
                      mbLeftMenuOpenFlag = true,
                      mbClickLeftMenu = false;//点击左侧菜单
    /**
     * Index into mLeftMenuInfoList of the highlighted entry. The adapter reads it on every bind,
     * and both scroll tracking and taps on menu rows write it.
     */
    protected int mCurSelNo = 0;
    /**
     * These defaults are replaced in the constructor by LoadXtFontAndEdgeSet, so the values used
     * in InitView come from the size settings.
     */
    protected int mLeftMenuWidth=100,mMenuItemHeight = 50,mMenuItemSelDividerWidth = 10,
            mMenuBtnWidth = 30,mMenuBtnHeight = 100, mMenuBtnSpace = 30;
    private float mFont_MenuTextSize = 30;
    /**
     * The black placeholders are replaced in the constructor by LoadXtColorSet.
     */
    protected int mClrMenuSelText = Color.rgb(0, 0, 0),
                 mClrMenuText = Color.rgb(0, 0, 0),
                 mClrMenuDivider = Color.rgb(0, 0, 0),
                 mClrMenuBKG= Color.rgb(0, 0, 0),
                 mClrMenuItemBKG= Color.rgb(0, 0, 0),
                 mClrMenuItemSelBKG = Color.rgb(0, 0, 0),
                 mClrMenuItemSelDivider = Color.rgb(0, 0, 0);
    /**
     * Kept as a field so the toggle button's click listener can change the margin of the same
     * params object the button was added with.
     */
    protected RelativeLayout.LayoutParams mLP_Button;
    protected tdxZdyListViewV2 mTdxZdyListView;
    /**
     * Stays null unless the left menu is enabled. Entries are appended in the order the list
     * creates its views, so index i in the menu matches the i-th created view.
     */
    protected ArrayList<UITdxZdyListView.tdxZdyLeftMenu> mLeftMenuInfoList;
    protected LeftMenuAdpter mMenuAdpter;

    public UITdxZdyListView(Context context) {
        super(context);
        mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
        // Colors and sizes are loaded here so they are ready before InitView builds the menu from
        // them.
        LoadXtColorSet();
        LoadXtFontAndEdgeSet();
    }
    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        mTdxZdyListView = new tdxZdyListViewV2(mContext, mAppCoreInterface, this);
        mTdxZdyListView.setFixtabUseWrapLP();
        mLayout = new LinearLayout(context);
        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor"));
        // This is the shown view when there is no menu. With the menu enabled it is replaced by
        // the wrapping RelativeLayout further down.
        SetShowView(mLayout);
        if(mTdxBaseItemInfo != null){
            //从itemInfo中获取预定义顶部文件
            mPhoneTobBarTxt = tdxAppFuncs.getInstance().ConvertJT2FT(mTdxBaseItemInfo.mstrTitle);
            mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTdxColorSet(mTdxBaseItemInfo.mViewLayoutParam.mCLR_ViewBkg));//用Item背景色
            // This flag must be set before initViewByTdxItemInfo runs, because the create callback
            // checks it to decide whether to record menu entries.
            if (TextUtils.equals(mTdxBaseItemInfo.getRunParamValue("LeftMenu"), "1")) {
                mbShowLeftMenu = true;
            }
        }
        //初始化数据
        mTdxZdyListView.initViewByTdxItemInfo(mTdxBaseItemInfo, null, new tdxZdyListCreateViewListener() {
            @Override
            public void onCreatedView(tdxItemInfo itemInfo, View view) {
                // Called once per view the list creates. A title and a weak reference to that view
                // are stored so the menu can later find the view's top and bottom.
                if(mbShowLeftMenu){
                    if(mLeftMenuInfoList == null){
                        mLeftMenuInfoList = new ArrayList<>();
                    }
                    tdxZdyLeftMenu leftMenu = new tdxZdyLeftMenu(itemInfo.mstrTitle, view);
                    mLeftMenuInfoList.add(leftMenu);
                }
            }
        });
        LinearLayout.LayoutParams ll_lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mLayout.addView(mTdxZdyListView.GetShowView(), ll_lp);

        if(mbShowLeftMenu){
            mTdxZdyListView.SetTdxZdyListViewScrollListener(new tdxZdyListViewV2.tdxZdyListViewScrollListener() {
                @Override
                public void OnScrollListener(int nY) {
                    // While a tap-driven scroll is in progress, scroll events are ignored so the
                    // tapped entry stays highlighted during the animation.
                    if(mLeftMenuInfoList != null && !mbClickLeftMenu) {
                        ResetLeftMenuBtn(nY);
                    }
                }

                @Override
                public void onSCrollViewTouchDown(int nY) {
                    // A touch during a tap-driven scroll hands control back to the user, and the
                    // highlight is resynced to the current position.
                    if(mbClickLeftMenu){
                        mbClickLeftMenu = false;
                        ResetLeftMenuBtn(nY);
                    }
                }

                @Override
                public void onScrollStoped() {
                    // Once scrolling stops, the tap mode ends and later scrolls update the
                    // highlight again.
                    mbClickLeftMenu = false;
                }
            });
            mLeftMenuListView = new ListView(mContext);
            mLayout.setId(View.generateViewId());
            // Ids are generated so the RelativeLayout rules below can refer to the menu by id.
            mLeftMenuListView.setId(View.generateViewId());
            mLeftMenuListView.setVerticalScrollBarEnabled(false);
            mLeftMenuListView.setDivider(new ColorDrawable(mClrMenuDivider));
            mLeftMenuListView.setDividerHeight(tdxAppFuncs.getInstance().GetValueByVRate(0.7f));
            mMenuAdpter = new LeftMenuAdpter();
            mLeftMenuListView.setAdapter(mMenuAdpter);

            RelativeLayout rlTotal = new RelativeLayout(mContext);
            rlTotal.setBackgroundColor(mClrMenuBKG);
            RelativeLayout.LayoutParams llLeftMenu = new RelativeLayout.LayoutParams(mLeftMenuWidth,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            RelativeLayout.LayoutParams rlComm = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // ListView.NO_ID is -1, the same value as RelativeLayout.TRUE, so this turns the
            // alignment rule on.
            llLeftMenu.addRule(RelativeLayout.ALIGN_PARENT_LEFT, ListView.NO_ID);
            // The list content is placed to the right of the menu and stretched to the parent's
            // right edge.
            rlComm.addRule(RelativeLayout.RIGHT_OF, mLeftMenuListView.getId());
            rlComm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, ListView.NO_ID);
            rlTotal.addView(mLeftMenuListView,llLeftMenu);
            rlTotal.addView(mLayout, rlComm);

            //左侧菜单的隐藏和显示按钮
            ImageView Btn = new ImageView(mContext);
            Btn.setId(View.generateViewId());
            Btn.setImageDrawable(tdxPicManage.getInstance().GetCacheDrawable("img_leftmenuclose"));
            Btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hiding moves the button to the left edge. Showing puts it back inside the
                    // menu's right edge. For example, a menu width of 100 and a button width of 30
                    // give a left margin of 70.
                    if(mbLeftMenuOpenFlag){
                        mbLeftMenuOpenFlag = false;
                        mLeftMenuListView.setVisibility(View.GONE);
                        mLP_Button.leftMargin = 0;
                        ((ImageView)view).setImageDrawable(tdxPicManage.getInstance().
                                GetCacheDrawable("img_leftmenuopen"));
                    }
                    else{
                        mbLeftMenuOpenFlag = true;
                        mLeftMenuListView.setVisibility(View.VISIBLE);
                        mLP_Button.leftMargin = mLeftMenuWidth - mMenuBtnWidth;
                        ((ImageView)view).setImageDrawable(tdxPicManage.getInstance().
                                GetCacheDrawable("img_leftmenuclose"));
                    }
                }
            });
            // The button is pinned to the bottom-left, raised by mMenuBtnSpace, and overlaps the
            // menu's right edge while the menu is open.
            mLP_Button = new RelativeLayout.LayoutParams(mMenuBtnWidth, mMenuBtnHeight);
            mLP_Button.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, ListView.NO_ID);
            mLP_Button.addRule(RelativeLayout.ALIGN_PARENT_LEFT, ListView.NO_ID);
            mLP_Button.bottomMargin = mMenuBtnSpace;
            mLP_Button.leftMargin = mLeftMenuWidth - mMenuBtnWidth;
            rlTotal.addView(Btn, mLP_Button);
            // The wrapper replaces mLayout as the shown view and is also returned to the caller.
            SetShowView(rlTotal);
            return rlTotal;
        }
        return mLayout;
    }

    /**
     * Finds the entry whose view covers nY using the range top <= nY < bottom. With views spanning
     * 0–300 and 300–700, nY = 300 selects index 1. The adapter is refreshed only when the
     * selection changes. Callers must make sure mLeftMenuInfoList is non-null.
     */
    protected void ResetLeftMenuBtn(int nY){
        int nItemSize = mLeftMenuInfoList.size();
        for(int i=0; i<nItemSize; i++){
            tdxZdyLeftMenu leftMenu = mLeftMenuInfoList.get(i);
            // Entries whose view was collected, or that were never given one, are skipped and
            // cannot become selected.
            if(leftMenu == null) continue;
            View correView = leftMenu.mCorresView.get();
            if(correView != null){
                int nTop = correView.getTop();
                int nBottom = correView.getBottom();
                if(nTop <= nY && nBottom > nY){
                    if(mCurSelNo != i){
                        mCurSelNo = i;
                        mMenuAdpter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
    @Override
    public void ResetColorSet() {
        super.ResetColorSet();
        // This uses the global "BackColor" setting, not the item background color applied in
        // InitView.
        if(mLayout != null){
            mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor"));
        }
        if(mTdxZdyListView != null && mTdxBaseItemInfo != null) {
            mTdxZdyListView.ResetColorSet(mTdxBaseItemInfo);
        }
    }

    @Override
    public int onNotify(int iMsg, tdxParam msgParam, long iType) {
        switch (iMsg){
            case 1342177409:
                // If the app keyboard is showing, it is hidden and a completion toast is shown.
                // Otherwise this code does nothing.
                if(tdxAppFuncs.getInstance().GetTdxKeyBoard() != null
                        && tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow()) {
                    ToastTs("操作完成!");
                    tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
                }
                break;
            case 268488753:
                tdxProcessHq.getInstance().tdxOPENFLPHUtil(msgParam, mOemListener);
                break;
            case 268488769:
            case 268488791:
                // Integer.parseInt throws NumberFormatException if parameter 0 is not a number.
                int nWtStkType = Integer.parseInt(msgParam.getParamByNo(0));
                String stkSetCode = msgParam.getParamByNo(1);
                String stkName = msgParam.getParamByNo(2);
                if(mOemListener != null){
                    // The callback carries the type, the code and the name, then a flag: 0 for the
                    // first message code and 1 for the second.
                    tdxCallBackMsg backMsg=new tdxCallBackMsg("LZBKXXVIEW");
                    backMsg.SetParam(nWtStkType);
                    backMsg.SetParam(stkSetCode);
                    backMsg.SetParam(stkName);
                    if (iMsg == 268488769) {
                        backMsg.SetParam(0);
                    } else {
                        backMsg.SetParam(1);
                    }
                    mOemListener.onOemNotify(backMsg.GetMsgObj());
                }
                break;
            case 268488775:
                String url = msgParam.getParamByNo(1);
                String thirdID = msgParam.getParamByNo(2);// 自定义的路由ID
                    // If the route id matches a configured item, that item is opened through the
                    // list click handler. The method then returns early, so no route message is
                    // posted. The superclass is still notified.
                    if(thirdID != null && !thirdID.isEmpty()){
                        tdxItemInfo zdyItemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(thirdID);
                        if(zdyItemInfo != null){
                            tdxZdyListViewClickProcess listViewClickProcess = new tdxZdyListViewClickProcess(mContext);
                            listViewClickProcess.onClickZdyListItem(zdyItemInfo);
                            return super.onNotify(iMsg, msgParam, iType);
                        }
                    }

                //路由通知
                Bundle bundle = new Bundle();
                bundle.putString("xgrl", url);
                // Otherwise the URL is sent to mHandler as a view-switch message, with the URL in
                // the bundle under "xgrl".
                Message xzjmessage = new Message();
                xzjmessage.what = 1342177281;
                xzjmessage.arg1 = UIViewDef.UIVIEW_VIEW_XGRL;
                xzjmessage.arg2 = 2;
                xzjmessage.setData(bundle);
                mHandler.sendMessage(xzjmessage);
                break;
            default:
                // Any code not handled here is passed to the list view, and then also to the
                // superclass below.
                mTdxZdyListView.onNotify(iMsg, msgParam, iType);
                break;
        }
        // Every path except the early return in the route case reaches this line. That early
        // return makes its own call to super, so the superclass is notified in all cases.
        return super.onNotify(iMsg, msgParam, iType);
    }

    @Override
    public void setBundleData(Bundle data) {
        super.setBundleData(data);
    }

    @Override
    public void tdxActivity() {
        super.tdxActivity();
        mTdxZdyListView.ViewActivity();
    }

    @Override
    public void ExitView() {
        super.ExitView();
        mTdxZdyListView.ExitView();
    }

    @Override
    public void onHqRefresh(){
        super.onHqRefresh();
        mTdxZdyListView.onHqRefresh();
    }

    @Override
    public void tdxReActivity(){
        super.tdxReActivity();
        // Re-activation refreshes both the superclass and the list through onHqRefresh.
        onHqRefresh();
    }
    //-------------------------------左侧菜单-----------------------------------
    protected class LeftMenuAdpter extends BaseAdapter{
        @Override
        public int getCount() {
            if(mLeftMenuInfoList == null) return 0;
            return mLeftMenuInfoList.size();
        }

        @Override
        public Object getItem(int i) {
            // Rows are bound by position directly from mLeftMenuInfoList, so item objects and ids
            // are not used.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // The entry is read before the null and range checks below, so this call depends on
            // the list already holding the position being bound.
            tdxZdyLeftMenu leftMenu = mLeftMenuInfoList.get(position);
            if(view == null){
                LinearLayout ll_Item = new LinearLayout(mContext);
                view = ll_Item;
                if(mLeftMenuInfoList == null || position >= mLeftMenuInfoList.size()){
                    return view;
                }
                leftMenu = mLeftMenuInfoList.get(position);
                if(leftMenu == null) return view;

                tdxTextView txt_Menu = new tdxTextView(mContext,0);
                txt_Menu.setTextSize(mFont_MenuTextSize);
                txt_Menu.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams ll_lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, mMenuItemHeight);
                ll_Item.addView(txt_Menu, ll_lp);
                // The margin is set on the params object already attached to the row, so it
                // applies at layout. It leaves a strip of the row's own background on the left,
                // which becomes the selection bar.
                ll_lp.leftMargin = mMenuItemSelDividerWidth;
                // The text view is kept in the tag so recycled rows can reuse it without a lookup.
                view.setTag(txt_Menu);
            }

            tdxTextView txt_Menu = (tdxTextView)view.getTag();
            // The listener is reinstalled on every bind because a recycled row can now stand for a
            // different position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on the row that is already selected does nothing.
                    if(mLeftMenuInfoList != null && position < mLeftMenuInfoList.size()
                    && mCurSelNo != position) {
                        mCurSelNo = position;
                        mMenuAdpter.notifyDataSetChanged();
                        tdxZdyLeftMenu leftMenu = mLeftMenuInfoList.get(position);
                        if(leftMenu != null && leftMenu.mCorresView != null){
                            View correView = leftMenu.mCorresView.get();
                            if(correView!=null){
                                int nTop = correView.getTop();
                                if(mTdxZdyListView != null){
                                    // The flag is set before scrolling so the scroll callbacks do
                                    // not move the highlight while the list travels to nTop.
                                    mbClickLeftMenu = true;
                                    mTdxZdyListView.ScrollToY(nTop);
                                }
                            }
                        }
                    }
                }
            });

            // For the selected row, the row background shows the selected-divider color in its
            // left margin strip, and the text gets the selected colors. Unselected rows use the
            // item background for both, so the strip does not show.
            if(position == mCurSelNo){
                txt_Menu.setBackgroundColor(mClrMenuItemSelBKG);
                txt_Menu.setTextColor(mClrMenuSelText);
                view.setBackgroundColor(mClrMenuItemSelDivider);
            }
            else{
                txt_Menu.setBackgroundColor(mClrMenuItemBKG);
                txt_Menu.setTextColor(mClrMenuText);
                view.setBackgroundColor(mClrMenuItemBKG);
            }

            if(leftMenu != null){
                txt_Menu.setText(leftMenu.mstrMenuName);
            }
            return view;
        }
    }

    public interface tdxZdyListCreateViewListener{
        /**
         * Called once for each view the list creates, along with the item info it was built from.
         */
        void onCreatedView(tdxItemInfo itemInfo, View createdView);
    }

    /**
     * One menu entry. An empty name keeps the default "", and a null view leaves mCorresView null.
     * The view is held weakly, so get() may return null and callers check for that.
     */
    public static class tdxZdyLeftMenu{
        public tdxZdyLeftMenu(){}
        public tdxZdyLeftMenu(String strMenuName, View view){
            if(!TextUtils.isEmpty(strMenuName)) {
                mstrMenuName = strMenuName;
            }
            if(view != null){
                mCorresView = new WeakReference<>(view);
            }
        }
        public String mstrMenuName = "";
        public WeakReference<View> mCorresView = null;
    }

    protected void LoadXtColorSet(){
        // Each menu color is read from the left-menu color settings by key.
        mClrMenuBKG = tdxColorSetV2.getInstance().GetDGLeftMenu("BackColor");
        mClrMenuText = tdxColorSetV2.getInstance().GetDGLeftMenu("TxtColor");
        mClrMenuSelText = tdxColorSetV2.getInstance().GetDGLeftMenu("TextColor_Sel");
        mClrMenuItemBKG = tdxColorSetV2.getInstance().GetDGLeftMenu("BackColor1");
        mClrMenuItemSelBKG = tdxColorSetV2.getInstance().GetDGLeftMenu("BackColor1_Sel");
        mClrMenuDivider = tdxColorSetV2.getInstance().GetDGLeftMenu("DivideColor");
        mClrMenuItemSelDivider = tdxColorSetV2.getInstance().GetDGLeftMenu("DivideColor1");
    }
    //加载字体,边距等配置
    protected void LoadXtFontAndEdgeSet()
    {
        // Each size is read from the left-menu size settings and scaled by GetValueByVRate. The
        // font size goes through GetFontSize1080_ASCII instead.
        mLeftMenuWidth = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetDGLeftMenuEdge("Width"));
        mMenuItemHeight = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetDGLeftMenuEdge("ItemHeight"));
        mMenuItemSelDividerWidth = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetDGLeftMenuEdge("Edge"));
        mMenuBtnWidth = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetDGLeftMenuEdge("BtnWidth"));
        mMenuBtnHeight = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetDGLeftMenuEdge("BtnHeight"));
        mMenuBtnSpace = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetDGLeftMenuEdge("Space"));
        mFont_MenuTextSize = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(tdxSizeSetV2.getInstance().GetDGLeftMenuFontInfo("Font"));
    }
}
