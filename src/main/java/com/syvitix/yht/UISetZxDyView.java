/*
 * Shows the news-column subscription settings as a pull-to-refresh list of checkboxes and sends
 * the user's changes when the view exits. InitView and each pull call CMSGetSubColumns2. Its reply
 * fills mDyInfoArr and then triggers CMSGetColumns2, whose reply fills mLmInfoArr, so the
 * subscribed set is known before the columns are sorted. ResolverLm moves subscribed columns to
 * the front and seeds mStateMap with each column's flag, and checkbox clicks overwrite those
 * entries. On exit, DoCheckBox compares mStateMap with each column's mStateFlag and sends only the
 * differences in one CMSSubscribe2 request.
 */
package com.syvitix.yht;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControlV2.tdxCheckBox;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxUtil.tdxJsonIXComm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class UISetZxDyView extends UIViewBase {
    /**
     * Columns shown as list rows, rebuilt from each columns reply; the adapter's count and rows
     * come straight from this list.
     */
    private ArrayList<UIDyTxView.LmInfo> mLmInfoArr = null;
    /**
     * The user's current subscriptions from the last sub-columns reply; ResolverLm consults them
     * through GetDyCheckStateByColID.
     */
    private ArrayList<UIDyTxView.DyInfo> mDyInfoArr = null;

    private LinearLayout mLayout = null;

    private ListView mListView = null;
    private tdxListAdapter mTheAdapter = null;
    private int mRowHeight = 0;

    /**
     * Maps col_id to the wanted state, "1" or "0". ResolverLm seeds it from mStateFlag and
     * checkbox clicks overwrite it, so a mismatch with mStateFlag marks a pending change for
     * DoCheckBox.
     */
    private HashMap<String, String> mStateMap = null;

    private PullToRefreshListView mPullRefreshListView = null;

    public UISetZxDyView(Context context) {
        super(context);

        mbUseZdyTitle = true;
        mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
        mPhoneTobBarTxt = "资讯订阅";
        mPhoneTopbarType = 23;

        // Height of each checkbox row, scaled from 75 by the app's vertical rate; getView uses it
        // as the row's LayoutParams height.
        mRowHeight = tdxAppFuncs.getInstance().GetValueByVRate(75);

        mLmInfoArr = new ArrayList<UIDyTxView.LmInfo>(0);
        mDyInfoArr = new ArrayList<UIDyTxView.DyInfo>(0);
        mStateMap = new HashMap<String, String>(0);

    }

    //利用服务发送数据协议
    public static final String SM_UISETGGTXVIEW_CMSGETCOLUMNS2 = "SM_UISETGGTXVIEW_CMSGETCOLUMNS2";
    //获取总的栏目
    public void CMSGetColumns2(){
        // The request goes out only when the send manager exists; otherwise the call is skipped
        // and no reply arrives to refresh the list.
        if (tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null) {
            try {
                // The first argument is the tag that OnRecTqlData matches to route the reply to
                // ResolverCMSGetColumns2.
                tdxAppFuncs.getInstance().GetMsgServiceManager().CMSGetColumns2(SM_UISETGGTXVIEW_CMSGETCOLUMNS2,
                        "0","500","2","101","0",GenServiceSendID());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public static final String SM_UISETGGTXVIEW_CMSGETSUBCOLUMNS2 = "SM_UISETGGTXVIEW_CMSGETSUBCOLUMNS2";
    //用户栏目列表
    public void CMSGetSubColumns2(){
        if (tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null) {
            try {
                // Passes "101", the same value given to CMSGetColumns2; the reply to this request
                // is what starts the columns request.
                tdxAppFuncs.getInstance().GetMsgServiceManager().CMSGetSubColumns2(SM_UISETGGTXVIEW_CMSGETSUBCOLUMNS2,
                        "101",GenServiceSendID());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void OnRecTqlData(String RecvSource, String RecvTarget,int ErrorNo, String ErrorInfo, String TqlName, JIXCommon MsgComm) {
        // Replies are routed by the tag string given at send time; a nonzero ErrorNo shows the
        // error text instead, after ConvertJT2FT.
        if(ErrorNo == 0){
            if (TqlName.equals(SM_UISETGGTXVIEW_CMSGETCOLUMNS2)){
                ResolverCMSGetColumns2(MsgComm);
            }else if (TqlName.equals(SM_UISETGGTXVIEW_CMSGETSUBCOLUMNS2)){
                // Subscriptions are parsed before the columns are requested, because ResolverLm
                // runs on the columns reply and needs mDyInfoArr to decide which columns are
                // checked and moved to the front.
                ResolverCMSGetSubColumns2(MsgComm);
                CMSGetColumns2();
            }else if (TqlName.equals(SM_UISETGGTXVIEW_CMSSUBSCRIBE2)){
                // A failed subscribe reply shows its message and returns before
                // super.OnRecTqlData; a successful one needs no local handling.
                if (MsgComm.GetReturnNo() != 0){
                    ToastTs(MsgComm.GetErrmsg());
                    return;
                }
            }
        }else {
            String ejdmsg = tdxAppFuncs.getInstance().ConvertJT2FT(ErrorInfo);
            ToastTs(ejdmsg);
        }
        super.OnRecTqlData(RecvSource, RecvTarget, ErrorNo, ErrorInfo, TqlName, MsgComm);
    }

    //获取栏目信息
    public void ResolverCMSGetColumns2(JIXCommon jixCommon){
        try {
            // A nonzero return code shows the server message and returns without clearing, sorting
            // or refreshing, so the previous rows stay.
            if (jixCommon.GetReturnNo() != 0){
                ToastTs(jixCommon.GetErrmsg());
                return;
            }
            //清空
            mLmInfoArr.clear();
            // Rows are addressed from 1 to GetTotalReturn through MoveToLine; a count of zero
            // leaves mLmInfoArr empty.
            int count = jixCommon.GetTotalReturn();
            jixCommon.MoveToFirst();
            for (int i = 1; i <= count; i++){
                jixCommon.MoveToLine(i);
                String id = jixCommon.GetItemValue("id"); // (long int)数据库索引
                String col_name = jixCommon.GetItemValue("col_name");//(varchar)列名
                String col_id = jixCommon.GetItemValue("col_id");//(qword)原栏目id
                String col_info = jixCommon.GetItemValue("col_info");//(varchar)栏目描述
                String timestamp = jixCommon.GetItemValue("timestamp");//(qword)更新时间戳
                String subscribe_times = jixCommon.GetItemValue("subscribe_times");//(unsigned int)订阅数
                String unsubscribe_times = jixCommon.GetItemValue("unsubscribe_times");//(unsigned int)取消订阅数
                String enabled = jixCommon.GetItemValue("enabled");//(qchar)是否可订阅
                String linkto = jixCommon.GetItemValue("linkto");//(varchar)app对应的入口
                String col_from = jixCommon.GetItemValue("col_from");//(varchar)来源
                String col_type = jixCommon.GetItemValue("col_type");//(qchar)栏目类型

                // Keeps a column only if linkto is none of zxg, cc and cjhb and enabled contains
                // "1"; a column with enabled "0" is never shown.
                if (!linkto.equals("zxg") && !linkto.equals("cc") &&
                        !linkto.equals("cjhb") && enabled.contains("1")){
                    mLmInfoArr.add(new UIDyTxView.LmInfo(id,col_name,col_id,col_info,
                            timestamp,subscribe_times,unsubscribe_times,enabled,linkto,col_from,col_type));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Runs even when parsing threw partway, so the rows read before the exception are still
        // sorted and shown.
        ResolverLm();
        NotifyDataChanged(0);
    }

    //获取订阅栏目信息
    public void ResolverCMSGetSubColumns2(JIXCommon jixCommon){
        try {
            // On a nonzero return code mDyInfoArr keeps the previous subscriptions, and
            // OnRecTqlData still requests the columns afterwards.
            if (jixCommon.GetReturnNo() != 0){
                tdxAppFuncs.getInstance().ToastTs(jixCommon.GetErrmsg());
                return;
            }
            // Every row is kept, including disabled ones; GetDyCheckStateByColID filters on
            // enabled later.
            mDyInfoArr.clear();
            int count = jixCommon.GetTotalReturn();
            jixCommon.MoveToFirst();
            for (int i = 1; i <= count; i++){
                jixCommon.MoveToLine(i);
                String seq = jixCommon.GetItemValue("seq"); //订阅排序
                String col_id = jixCommon.GetItemValue("col_id"); //原栏目id
                String col_from = jixCommon.GetItemValue("col_from"); //来源
                String category = jixCommon.GetItemValue("category"); //类型
                String enabled = jixCommon.GetItemValue("enabled"); //是否可用
                String col_name = jixCommon.GetItemValue("col_name"); //栏目名称
                String col_info = jixCommon.GetItemValue("col_info"); //栏目描述

                mDyInfoArr.add(new UIDyTxView.DyInfo(seq,col_id,col_from,category,enabled,
                        col_name,col_info));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //已订阅的栏目排在前面,并记录各栏目的订阅状态
    public void ResolverLm(){
        // With no columns there is nothing to sort, and mStateMap keeps its earlier entries.
        if (mLmInfoArr == null || mLmInfoArr.size() < 1){
            return;
        }

        ArrayList<UIDyTxView.LmInfo> tmpList = new ArrayList<UIDyTxView.LmInfo>(0);
        // Two passes give a stable split: subscribed columns first, then the rest, each group in
        // server order. Example: columns A, B, C with only C subscribed become C, A, B.
        for (int i = 0; i < mLmInfoArr.size(); i++){
            if (GetDyCheckStateByColID(mLmInfoArr.get(i).col_id)){
                mLmInfoArr.get(i).mStateFlag = 1;
                tmpList.add(mLmInfoArr.get(i));
            }
        }
        for (int i = 0; i < mLmInfoArr.size(); i++){
            if (mLmInfoArr.get(i).mStateFlag != 1){
                tmpList.add(mLmInfoArr.get(i));
            }
        }

        // Clearing the old list does not affect tmpList, which holds the same objects; the adapter
        // then reads the new list through getCount and getView.
        mLmInfoArr.clear();
        mLmInfoArr = tmpList;
        // Seeds one entry per column with its current flag, so DoCheckBox finds no change until a
        // checkbox is clicked.
        mStateMap.clear();
        for (int i = 0; i < mLmInfoArr.size(); i++){
            mStateMap.put(mLmInfoArr.get(i).col_id,""+mLmInfoArr.get(i).mStateFlag);
        }
    }

    public boolean GetDyCheckStateByColID(String colid){
        if (mDyInfoArr == null || mDyInfoArr.size() < 1){
            return false;
        }

        boolean bState = false;
        for (int i = 0; i < mDyInfoArr.size(); i++){
            // A column counts as subscribed only if some subscription has the same col_id and an
            // enabled value containing "1"; the first match ends the search.
            if (colid.equals(mDyInfoArr.get(i).col_id) && mDyInfoArr.get(i).enabled.contains("1")){
                bState = true;
                break;
            }
        }

        return bState;
    }

    //订阅栏目
    //利用服务发送数据协议
    public static final String SM_UISETGGTXVIEW_CMSSUBSCRIBE2 = "SM_UISETGGTXVIEW_CMSSUBSCRIBE2";
    /**
     * Builds one subscribe entry. r_account, comment and seq are sent empty, and subscribe carries
     * the wanted state string from mStateMap.
     */
    public tdxJsonIXComm NewSubscribeJsIX(String colid,String colfrom,String subscribe){
        tdxJsonIXComm result = new tdxJsonIXComm();
        try {
            result.Add("r_account","");
            result.Add("col_id",colid);
            result.Add("col_from",colfrom);
            result.Add("subscribe",subscribe);
            result.Add("comment","");
            result.Add("seq","");
        }catch (JSONException e){
            e.printStackTrace();
        }
        return result;
    }

    public void DoCheckBox(){
        String substate = "";
        JSONArray jarry = new JSONArray();
        // Collects one entry per column whose wanted state differs from mStateFlag. Example: a
        // subscribed column with flag 1 that the user unchecked has map value "0", so it is sent
        // with subscribe "0"; if it is checked again, the value returns to "1" and nothing is
        // sent.
        for (int i = 0; i < mLmInfoArr.size(); i++){
            UIDyTxView.LmInfo lminfo = mLmInfoArr.get(i);
            if (lminfo != null){
                substate = mStateMap.get(lminfo.col_id);
                // A column with no entry in mStateMap, or an empty one, is skipped.
                if (substate != null && !substate.isEmpty()){
                    if (!substate.equals(String.valueOf(lminfo.mStateFlag))){
                        tdxJsonIXComm subjsix = NewSubscribeJsIX(lminfo.col_id,lminfo.col_from,substate);
                        jarry.put(subjsix.GetJosnObj());
                    }
                }
            }
        }

        // Nothing is sent when no state changed or the send manager is missing; all changes travel
        // together as one JSON array string.
        if (tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null &&
                jarry.length() > 0){
            try {
                tdxAppFuncs.getInstance().GetMsgServiceManager().CMSSubscribe2(SM_UISETGGTXVIEW_CMSSUBSCRIBE2,
                        jarry.toString(),GenServiceSendID());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setBundleData(Bundle bundle) {
        super.setBundleData(bundle);
    }

    @Override
    public View InitView(Handler mhandler, Context context) {
        super.InitView(mhandler, context);

        tdxAppFuncs.getInstance().GetNormalSize();

        // List height is the screen height minus the top bar minus five horizontal-rate units; the
        // pull list gets this fixed height.
        int ContentHeight = (int) (tdxAppFuncs.getInstance().GetHeight() - tdxAppFuncs.getInstance().GetTopBarHeight() - tdxAppFuncs.getInstance().GetHRate() * 5);

        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        SetShowView(mLayout);

        LinearLayout argeLayout = new LinearLayout(context);
        argeLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams argelayoutparam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ContentHeight);
        argelayoutparam.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0),
                (int) (tdxAppFuncs.getInstance().GetVRate() * 2), tdxAppFuncs.getInstance().GetValueByVRate(0),(int) (tdxAppFuncs.getInstance().GetVRate() * 2));
        //listview start
        mPullRefreshListView = new PullToRefreshListView(mContext);
        // A zero text color from the pull-to-refresh color set falls back to the grid code color.
        int colorTxtColor = tdxColorSetV2.getInstance().GetPullToRefreshColor("TxtColor");
        if (colorTxtColor == 0)
            colorTxtColor = tdxColorSetV2.getInstance().GetZXGridColor("CodeColor");
        mPullRefreshListView.getLoadingLayoutProxy().setTextColor(ColorStateList.valueOf(colorTxtColor));
        mListView = mPullRefreshListView.getRefreshableView();
        mTheAdapter = new tdxListAdapter();
        mListView.setAdapter(mTheAdapter);
        //刷新的最后时间格式
        final String time = new SimpleDateFormat("HH:mm:ss").format(new Date());
        mListView.setDivider(new ColorDrawable(tdxColorSetV2.getInstance().GetZXGridColor("DivideColor")));
        mListView.setDividerHeight((int)(tdxAppFuncs.getInstance().GetVRate() * 1));

        mListView.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
        mListView.setSelector(android.R.color.transparent);
        mListView.setCacheColorHint(0x00000000);
        mListView.setFadingEdgeLength(0);

        // A pull restarts the chain at the subscriptions request; NotifyDataChanged stops the
        // spinner once the columns reply has been parsed.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(time);
                CMSGetSubColumns2();
            }
        });
        LinearLayout.LayoutParams listviewparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        argeLayout.addView(mPullRefreshListView,argelayoutparam);
        //listview end
        mLayout.addView(argeLayout, listviewparam);


        // Starts the load chain: subscriptions, then columns, then the list refresh.
        CMSGetSubColumns2();

        return mLayout;
    }

    /**
     * listview适配器
     */
    public class tdxListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The row count follows mLmInfoArr, which stays empty until the first columns reply is
            // parsed.
            return mLmInfoArr.size();
        }
        @Override
        public Object getItem(int position) {
            // Rows are built from mLmInfoArr directly, so item lookup returns null and every id is
            // 0.
            return null;
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is never reused; a new row and checkbox are built on every call, so the
            // checked state is set below from mStateMap, else mStateFlag.
            LinearLayout tempLayout = (LinearLayout)convertView;

            // The initial check state comes from mStateMap, falling back to mStateFlag, so a row
            // built again after scrolling shows the user's pending edit.
            final UIDyTxView.LmInfo aLmInfo = mLmInfoArr.get(position);

            tempLayout = new LinearLayout(mContext);
            tempLayout.setGravity(Gravity.CENTER);
            tempLayout.setOrientation(LinearLayout.VERTICAL);
            tempLayout.setTag(position);

            // The checkbox gets this view as its owner, and its tag holds the row position.
            final tdxCheckBox checkBox = new tdxCheckBox(mContext,UISetZxDyView.this);
            checkBox.setTag(position);
            checkBox.SetText(aLmInfo.col_name);
            checkBox.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor1"));
            String wantState = mStateMap.get(aLmInfo.col_id);
            if(wantState != null ? wantState.equals("1") : aLmInfo.mStateFlag == 1) {
                checkBox.SetChecked(true);
            }

            // A click only records the wanted state under the column's col_id; nothing is sent
            // until ExitView runs DoCheckBox.
            checkBox.SetOnTdxCheckedChangedListener(new tdxCheckBox.OnTdxCheckedChangedListener(){

                @Override
                public void OnCheckedChanged(View v) {
                    CheckBox ckbox = (CheckBox)v;
                    int itemid = (int)ckbox.getTag();
                    if (ckbox.isChecked())
                        mStateMap.put(aLmInfo.col_id,"1");
                    else
                        mStateMap.put(aLmInfo.col_id,"0");
                }
            });

            // Each row is one checkbox of full width and mRowHeight height.
            LinearLayout.LayoutParams checkboxparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mRowHeight);
            tempLayout.addView(checkBox.GetShowView(),checkboxparam);

            tempLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor1"));

            return tempLayout;
        }
    }

    //刷新列表数据
    public void NotifyDataChanged(int position){
        // mListView is set only by InitView, so before the view is built the scroll and
        // refresh-complete calls are skipped; onRefreshComplete ends a running pull.
        if (mListView != null){
            mPullRefreshListView.onRefreshComplete();
            // ResolverCMSGetColumns2 passes 0 here, which scrolls to the first row.
            mListView.setSelection(position);
        }

        if (mTheAdapter != null)
            mTheAdapter.notifyDataSetChanged();
    }

    @Override
    public void ExitView() {
        super.ExitView();
        // Pending checkbox changes are sent here, after the base exit; leaving the view is the
        // only point where subscriptions are saved.
        DoCheckBox();
    }
}
