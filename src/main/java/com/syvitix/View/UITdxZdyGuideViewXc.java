/*
 * Builds a tabbed navigation view whose tabs are the child items of the configured item, reordered
 * and filtered by a locally saved edit list, with one child page per tab. InitView loads the tab
 * list through LoadZdyItemInfo, sets up the more and fixed buttons, and gives the guide control a
 * listener that routes page creation, destruction and scrolling back to OnCreateViewPagerItem,
 * DestroyViewPagerItem and OnGuideScrollChanged. Created child views are cached by page number so
 * that a replaced page, and every cached page on ExitView, is exited. Lifecycle calls,
 * notifications and quote refreshes are forwarded to the guide's current child view. setBundleData
 * picks the starting tab before InitView applies it, and a "ZDYTABEDIT" subscription rebuilds the
 * titles when this bar's tab order is edited.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.tdxMsgZx.tdxGuideViewExXC;
import com.syvitix.tdxUtil.tdxSharedReferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/// <summary>
/// 自定义具有导航栏切换的view
/// </summary>
public class UITdxZdyGuideViewXc extends UITdxZdyView implements IRegWebInterface {
    protected tdxGuideViewExXC mZdyGuideView = null;//导航区对象

    /**
     * Index into mShowItemList; set by setBundleData, updated by OnGuideScrollChanged and reset to
     * 0 by InitState.
     */
    protected int mCurNo = 0;//当前的Guide里面的序号

    /**
     * Stays true until the page at mCurNo is created while this view is active, so only that first
     * creation asks for activation; InitState sets it back.
     */
    protected boolean mbFirstRun = true;
    protected int mFirstItemNo = 0;//第一项

    protected String mFunId = "";

    /**
     * Entries are exited when another view replaces them for the same page, and all of them are
     * exited in ExitView.
     */
    protected SparseArray<UIViewBase> mCahceViewBaseList = null;//按页序号缓存的子view

    protected tdxItemInfo mGuideItemInfo;//存放导航区的配置信息
    protected ArrayList<tdxItemInfo> mShowItemList;//存放将会显示给用户看的ItemInfo列表
    protected tdxItemInfo mMoreBtnItemInfo;//存放MORE按钮的配置信息
    protected tdxItemInfo mFixBtnItemInfo;//存放固定文本按钮的配置信息

    tdxSharedReferences mSharedReference;//本地保存排序配置的文件
    //列表点击事件回调
    protected tdxZdyListViewClickProcess theZdyListViewClickProcess = null;
    public UITdxZdyGuideViewXc(Context context) {
        super(context);

        mbManageChildViewAuto = false;

        mZdyGuideView = new tdxGuideViewExXC(mContext);

        mShowItemList = new ArrayList<>();

        mSharedReference = new tdxSharedReferences(context);//添加本地sp

        theZdyListViewClickProcess = new tdxZdyListViewClickProcess(context);
        mCahceViewBaseList = new SparseArray<>();

        // Pairs with UnRegisterSubscribeObj in ExitView; edits arrive through onSendOper.
        tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "ZDYTABEDIT", "");//注册自定义排序发过来的
    }

    @Override
    public View InitView(Handler uiHandler, Context context) {
        super.InitView(uiHandler, context);

        // Must run first, because mGuideItemInfo, mMoreBtnItemInfo and mFixBtnItemInfo read below
        // are filled by LoadZdyItemInfo.
        LoadZdyItemInfo();
        //应用设定导航区参数
        //比如设置控制是否能左右滑动
        if (null != mGuideItemInfo) {
            //不显示设置
            String NoScroll = mGuideItemInfo.getRunParamValue("NoScroll");
            // Any non-empty value other than "0" turns off touch scrolling, e.g. "1" disables it,
            // while "0" or a missing value keeps the default.
            if (null != NoScroll && !NoScroll.isEmpty()) {
                if (!NoScroll.equals("0")) {
                    mZdyGuideView.setCanTouchScroll(false);
                }
            }
        }
        // With neither button configured the more button is removed; a fixed button sets the fixed
        // type, and when a more item is also configured its title is still applied below.
        if (mMoreBtnItemInfo == null && mFixBtnItemInfo == null) {//如果没有配置固定文字或者MORE
            mZdyGuideView.SetNoMoreBtn();
        } else if (mFixBtnItemInfo != null){//固定按钮
            mZdyGuideView.SetFixBtnType();
            mZdyGuideView.SetFixBtnText(mFixBtnItemInfo.mstrTitle);
        }
        if (mMoreBtnItemInfo != null) {
            //给MORE按钮命名
            mZdyGuideView.SetMoreBtnText(mMoreBtnItemInfo.mstrTitle);
        }

        mZdyGuideView.SetOwner(this);
        mZdyGuideView.SetTdxGuideViewAdpterListener(new tdxGuideViewExXC.tdxGuideViewAdpterListener() {
            @Override
            public void onStart(View view) {
            }

            @Override
            public void onPause(View view) {

            }


            //当前导航区对应的前面的view
            @Override
            public View onInstantiateItem(int pageno) {
                // pageno indexes mShowItemList; no bundle is passed from the guide control.
                return OnCreateViewPagerItem(pageno,null);
            }

            //销毁当前导航区对应的前面的view
            @Override
            public void onDestroyItem(Object object) {
                DestroyViewPagerItem(object);
            }

            //导航区变化的时候,即导航区切换的时候调用
            @Override
            public void onScollChanged(int pageno) {
                OnGuideScrollChanged(pageno);
            }

            @Override
            public int onGetItemPosition(Object object) {
                return 0;
            }
        });
        SetShowView(mZdyGuideView.GetShowView());//重点:设置显示区域的view

        // Titles are cleared before re-adding so a repeated InitView does not duplicate them; they
        // are then added in mShowItemList order, so tab i always matches mShowItemList.get(i).
        mZdyGuideView.CleanGdTitleList();//先清空Title信息
        mZdyGuideView.CleanDynTitleList();

        if (null != mShowItemList && mShowItemList.size() != 0) {
            for (int i = 0; i < mShowItemList.size(); i++) {
                mZdyGuideView.AddGdTitle(mShowItemList.get(i).mstrTitle);
                mZdyGuideView.AddGdTitleImage(mShowItemList.get(i).mstrImage);
            }
        }
        // A non-zero mCurNo comes from setBundleData; 0 is left at the guide's default position.
        if (mCurNo != 0) {
            mZdyGuideView.SetCurrentItem(mCurNo);
        }
        mZdyGuideView.NotifyDataSetChanged();

        return mZdyGuideView.GetShowView();
    }

    //重置颜色
    @Override
    public void ResetColorSet() {
        super.ResetColorSet();
        mZdyGuideView.ResetColorSet();//重置颜色
    }

    @Override
    public void InitState() {
        super.InitState();
        // Returns to the first tab and re-arms mbFirstRun so the page created at that position is
        // activated again.
        mCurNo = 0;
        mZdyGuideView.SetCurrentItem(mCurNo);
        mbFirstRun = true;
    }

    //生成当前导航区对应的前面的view--本质上是可以嵌套其他的自定义view
    protected View OnCreateViewPagerItem(int pageno,Bundle bundle){
        // activeNo stays -1 unless this view is active, the page is the current one and it is the
        // first run; e.g. with mCurNo 2, the first creation of page 2 passes 2 to CreateZdyView
        // and every later creation passes -1.
        int activeNo = -1;
        if(mViewActivityFlag && pageno == mCurNo && mbFirstRun){//当前的view当前显示并且是第一次运行时,处于该状态
            activeNo = mCurNo;
            mbFirstRun = false;
        }
        View view = CreateZdyView(this, mContext,
                mGuideItemInfo, mShowItemList,
                pageno,activeNo,bundle); //关键
        //判断是否view为UIViewBase
        if(null != view) {
            Object tagView = view.getTag();
            // Only views tagged with a UIViewBase are cached. If a different UIViewBase is already
            // cached for this page it is exited first, resident ones through vitualExitView and
            // others through ExitView, so the page does not keep two live child views.
            if (tagView instanceof UIViewBase) {

                //处理view
                UIViewBase viewbase = mCahceViewBaseList.get(pageno);
                if (viewbase != null) {
                    if (!viewbase.equals(tagView)) {
                        if(tdxAppFuncs.getInstance().GetViewManage().IsResidentView(viewbase)){
                            viewbase.vitualExitView();
                        }else{
                            viewbase.ExitView();//销毁旧的view
                        }
                    }
                }

                mCahceViewBaseList.put(pageno, (UIViewBase) tagView);
            }
        }
        return view;
    }

    protected void OnGuideScrollChanged(int pageno){

        // The previously current child is deactivated before the new page's child is activated,
        // and the TABCHANGED callback carries the new item's mstrID.
        UIViewBase oldbase = mZdyGuideView.GetCurViewBase();
        //设置不可活动
        if(null != oldbase){
            oldbase.tdxUnActivity();
        }
        UIViewBase viewBase = mZdyGuideView.GetViewBase(pageno);//获取当前的view
        if(null != viewBase){
            viewBase.tdxActivity();
            //发送回调
            if(null != mOemListener){
                tdxItemInfo itemInfo = viewBase.GetBaseItemInfo();
                if(null == itemInfo){
                    // Returning here skips the mCurNo update below, so mCurNo keeps the old page
                    // number when the new child has no item info.
                    return;
                }
                tdxCallBackMsg callBackMsg = new tdxCallBackMsg("TABCHANGED");
                callBackMsg.SetParam(itemInfo.mstrID);
                mOemListener.onOemNotify(callBackMsg.GetMsgObj());
            }
        }
        mCurNo = pageno;
    }

    //加载自定义导航信息
    protected void LoadZdyItemInfo(){
        // Removing the list from itself empties it before it is rebuilt.
        mShowItemList.removeAll(mShowItemList);
        mGuideItemInfo = mTdxBaseItemInfo;//导航区配置的信息
        // With no child items the shown list stays empty, and the more and fixed button infos keep
        // whatever values they held before.
        if(null == mGuideItemInfo || mGuideItemInfo.mChildList == null || mGuideItemInfo.mChildList.size() == 0){
            return;
        }
        //解析GuideItem里面的参数信息
        String MoreID = mGuideItemInfo.getRunParamValue("MoreID");
        if(null != MoreID && !MoreID.isEmpty()){
            mMoreBtnItemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(MoreID);
        }
        //固定按钮
        String FixID = mGuideItemInfo.getRunParamValue("FixID");
        if (FixID != null && !FixID.isEmpty()){
            mFixBtnItemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(FixID);
        }
        List<tdxItemInfo> topShowList = new ArrayList<>();
        List<tdxItemInfo> bottomShowList = new ArrayList<>();
        List<tdxItemInfo> centerShowList = new ArrayList<>();
        // The saved text is a JSON array of objects with ID and HideFlag, keyed by GetTabEditID.
        // Each item found gets its hide flag; HoldPlace "-1" pins it to the top and "1" to the
        // bottom whatever the flag, and other items are shown only when HideFlag is 0. A JSON
        // error is printed and the items already grouped are kept.
        String sharedFile = mSharedReference.getStringValue(mGuideItemInfo.GetTabEditID());//本地获取
        if (sharedFile == null || sharedFile.isEmpty()){
        }else {
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(sharedFile);
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jobj = jsonArray.getJSONObject(i);
                    String strID = jobj.optString("ID");
                    int flag = jobj.optInt("HideFlag");
                    tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(strID);
                    tdxItemInfo tdxItemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(strID);
                    if(null != tdxItemInfo) {
                        tdxItemInfo.SetHideFlag(flag);
                        if (tdxItemInfo.getRunParamValue("HoldPlace").equals("-1") ) {
                            topShowList.add(tdxItemInfo);
                        } else if (tdxItemInfo.getRunParamValue("HoldPlace").equals("1") ) {
                            bottomShowList.add(tdxItemInfo);
                        } else {
                            if (flag == 0) {
                                centerShowList.add(tdxItemInfo);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Configured child items not already grouped are then appended to their group, so the
        // saved order comes first and items absent from the saved text still appear; middle items
        // are added only if not hidden. The contains checks keep an item already placed from the
        // saved list from being added twice.
        for (int i = 0,cnt=mGuideItemInfo.mChildList.size();i<cnt;i++) {
            tdxItemInfo ItemInfo = mGuideItemInfo.mChildList.get(i);
            if (ItemInfo.getRunParamValue("HoldPlace").equals("-1") && !topShowList.contains(ItemInfo)) {
                topShowList.add(ItemInfo);
            }else if (ItemInfo.getRunParamValue("HoldPlace").equals("1") && !bottomShowList.contains(ItemInfo)) {
                bottomShowList.add(ItemInfo);
            }else{
                if (!ItemInfo.IsHideItem() && !centerShowList.contains(ItemInfo)) {
                    centerShowList.add(ItemInfo);
                }
            }
        }
        // Final order is top, middle, bottom; the more item is then removed so it never shows as a
        // tab.
        mShowItemList.addAll(topShowList);
        mShowItemList.addAll(centerShowList);
        mShowItemList.addAll(bottomShowList);
        if (mMoreBtnItemInfo != null) {
            mShowItemList.remove(mMoreBtnItemInfo);//移除更多按钮
        }
    }

    @Override
    public int onNotify(int notify,tdxParam param,long lParam){
        switch (notify){
            case 1342177420://MORE按钮点击
                // The more item is opened through the list click handler, and when a fixed button
                // exists the last tab is selected.
                if (mMoreBtnItemInfo != null) {
                    theZdyListViewClickProcess.onClickZdyListItem(mMoreBtnItemInfo);
                }
                if (mFixBtnItemInfo != null){
                    mZdyGuideView.SetCurrentItem(mShowItemList.size() - 1);
                }
                break;
            case 1342177428:
                break;
            case 1342181502:
                // A first parameter of 1 posts a message to the handler to open the page for item
                // "DYHTX"; any other number is forwarded to the current child. A missing or
                // non-numeric parameter throws and is swallowed, so nothing is forwarded. Every
                // case still ends in super.onNotify.
                try{
                    if(Integer.parseInt(param.getParamByNo(0)) == 1){
                        Bundle bundle = new Bundle();//一个新页面的信息
                        //注意tdxItemInfo是页面对应的tdxItemInfo
                        bundle.putString("tdxItemInfo", "DYHTX");
                        Message msg = new Message();
                        msg.what = 1342177281;
                        msg.arg1 = UIViewDef.UIVIEW_VIEW_YHTDYTX;//页面的Formid
                        msg.arg2 = 2;
                        msg.setData(bundle);
                        mHandler.sendMessage(msg);
                    }else{
                        UIViewBase viewBase = mZdyGuideView.GetCurViewBase();
                        if(null != viewBase){
                            viewBase.onNotify(notify,param,lParam);
                        }
                    }

                }catch (Exception e){

                }
                break;
            default:{
                UIViewBase viewBase = mZdyGuideView.GetCurViewBase();
                if(null != viewBase){
                    viewBase.onNotify(notify,param,lParam);
                }
                break;
            }
        }
        return super.onNotify(notify, param, lParam);
    }

    @Override
    public int OnParentNotify(Message msg){

        // Returns 1 only when the current child reports that it handled the message.
        UIViewBase uiViewBase = mZdyGuideView.GetCurViewBase();
        if(null != uiViewBase){
            if( 1 == uiViewBase.OnParentNotify(msg)){
                return 1;
            }
        }
        return 0;
    }

    //行情刷新时,通知当前的子view
    @Override
    public void onHqRefresh(){
        super.onHqRefresh();
        UIViewBase viewBase = mZdyGuideView.GetCurViewBase();
        if(null != viewBase){
            viewBase.onHqRefresh();
        }
    }

    //本界面被激活
    @Override
    public void tdxActivity(){
        super.tdxActivity();
        UIViewBase res = mZdyGuideView.GetCurViewBase();
        if(null != res){
            res.tdxActivity();
        }
    }

    //界面重新激活
    @Override
    public void tdxReActivity(){
        super.tdxReActivity();
        UIViewBase res = mZdyGuideView.GetCurViewBase();
        if(null != res){
            res.tdxReActivity();
        }
    }

    //本界面被取消
    @Override
    public void tdxUnActivity(){
        super.tdxUnActivity();
        UIViewBase res = mZdyGuideView.GetCurViewBase();
        if(null != res){
            res.tdxUnActivity();
        }
    }

    //发送回调信息
    @Override
    public int SendCallBackMsg(JSONObject jObj){
        UIViewBase res = mZdyGuideView.GetCurViewBase();
        if(null !=res){
            // The current child receives the message first, then the base class's result is
            // returned.
            res.SendCallBackMsg(jObj);
        }
        return super.SendCallBackMsg(jObj);
    }

    @Override
    public int GetRegWebType(){
        return 2;
    }

    //退出时
    @Override
    public void ExitView(){
        // Unsubscribes and cleans the guide's fragments, then exits every cached child, resident
        // ones only virtually.
        super.ExitView();
        tdxAppFuncs.getInstance().UnRegisterSubscribeObj(this, "ZDYTABEDIT");
        mZdyGuideView.CleanFragment();

        if(null != mCahceViewBaseList){
            for (int i = 0; i < mCahceViewBaseList.size(); i++) {
                UIViewBase uiViewBase = mCahceViewBaseList.valueAt(i);
                if(null != uiViewBase){
                    if(tdxAppFuncs.getInstance().GetViewManage().IsResidentView(uiViewBase)){
                        uiViewBase.vitualExitView();
                    }else{
                        uiViewBase.ExitView();
                    }
                }
            }
        }
    }

    @Override
    public void setBundleData(Bundle bundle){
        super.setBundleData(bundle);
        if(null == bundle){
            return;
        }

        //获取参数
        String strfirsttittle = bundle.getString("TabFirstNo");
        // A non-numeric TabFirstNo is ignored and mCurNo keeps its previous value; mFirstItemNo
        // mirrors the result.
        if (null != strfirsttittle && !strfirsttittle.isEmpty()){
            try {
                mCurNo = Integer.parseInt(strfirsttittle);
            } catch (Exception e) {
            }
        }
        mFirstItemNo = mCurNo;
        //获取参数
        String strFunid = bundle.getString("Funid");
        mFunId = strFunid;
        if (bundle.containsKey("InitItemID")) {
            String InitItemID = bundle.getString("InitItemID");
            // Matches against the shown tab list, so a saved order, pinning or hiding is taken
            // into account.
            if (!TextUtils.isEmpty(InitItemID) && mTdxBaseItemInfo != null && mTdxBaseItemInfo.mChildList != null) {
                // InitView has not loaded the tab list yet, so it is loaded here to search it.
                // When InitItemID is not found, the TabFirstNo position stays; e.g. if it is the
                // third shown tab, mCurNo and mFirstItemNo become 2.
                LoadZdyItemInfo();
                for (int i = 0; i < mShowItemList.size(); i++) {
                    if (TextUtils.equals(mShowItemList.get(i).mstrID, InitItemID)) {
                        mCurNo = i;
                        mFirstItemNo = i;
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onSendOper(String strObjName, String strOper, String strData) {
        // Empty operations and operations other than "ZDYTABEDIT" are ignored.
        if (TextUtils.isEmpty(strOper)) {
            return;
        }
        switch (strOper) {
            case "ZDYTABEDIT":
                // Only edits aimed at this bar's TabEditID rebuild it. Edits that arrive before
                // mGuideItemInfo is loaded are ignored.
                if (null != mGuideItemInfo && (TextUtils.equals(mGuideItemInfo.GetTabEditID(), strData))) {//判断ID是否一致
                    //先保留当前的title
                    tdxItemInfo TitleItem = null;
                    // The current tab's item is remembered so the same ID is reselected after the
                    // rebuild; if it is gone, or mCurNo is out of range, the first tab is
                    // selected.
                    if ((null != mShowItemList)
                            && (mShowItemList.size() > 0)
                            && (mShowItemList.size() > mCurNo)) {
                        TitleItem = mShowItemList.get(mCurNo);
                    }
                    LoadZdyItemInfo();
                    mZdyGuideView.CleanGdTitleList();//先清空Title信息
                    mZdyGuideView.CleanDynTitleList();
                    int currentitme= 0;
                    if (null != mShowItemList && mShowItemList.size() != 0) {
                        for (int i = 0; i < mShowItemList.size(); i++) {
                            mZdyGuideView.AddGdTitle(mShowItemList.get(i).mstrTitle);
                            if((null != TitleItem)
                                    && (TextUtils.equals(TitleItem.mstrID,mShowItemList.get(i).mstrID))){
                                currentitme = i;
                            }
                        }
                    }
                    mZdyGuideView.NotifyDataSetChanged();
                    mZdyGuideView.SetCurrentItem(currentitme);
                }
                break;
            default: {
            }
        }
    }

}
