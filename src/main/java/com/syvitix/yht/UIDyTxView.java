/*
 * Shows a subscription-reminder settings page and keeps it in step with a messaging service. The
 * view sends two queries, one for the list of available columns and one for the columns the user
 * already subscribes to. Replies come back through OnRecTqlData, which routes each one by the tag
 * sent with its request to the Resolver method that refills mLmInfoArr or mDyInfoArr. Once the
 * subscribed list arrives, SetCheckState copies each column's state into both a check box and a
 * saved flag. DoCheckBox or DoCheckBoxEx later compares each box with its flag and sends subscribe
 * or unsubscribe entries only for boxes that changed.
 */
package com.syvitix.yht;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControlV2.tdxCheckBox;
import com.syvitix.javaControlV2.tdxIndicate;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxUtil.tdxJsonIXComm;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class UIDyTxView extends UIViewBase{
    private	LinearLayout mLayout = null;

    private boolean mbLock = false;

    //栏目信息结构
    public static class LmInfo{
        int mStateFlag = 0;
        String id = "";
        String col_name = "";
        String col_id = "";
        String col_info = "";
        String timestamp = "";
        String subscribe_times = "";
        String unsubscribe_times = "";
        String enabled = "";
        String linkto = "";			//关联入口["zxg", "cc", "cjhb", ""]
        String col_from = "";
        String col_type = "";

        /**
         * Arguments are stored by position, so callers must pass them in this order; for example
         * the eighth argument becomes enabled and the ninth becomes linkto, the field
         * GetLmInfoByLinkto matches on.
         */
        public LmInfo(final String sid, final String sname, final String scolid, final String sinfo, final String stimes,
                final String ssubtimes, final String sunsubtimes, final String senable,
                final String slinkto, final String scolform, final String scoltype){
            id = sid;
            col_name = sname;
            col_id = scolid;
            col_info = sinfo;
            timestamp = stimes;
            subscribe_times = ssubtimes;
            unsubscribe_times = sunsubtimes;
            enabled = senable;
            linkto = slinkto;
            col_from = scolform;
            col_type = scoltype;
        }
    }

    //已定栏目信息结构
    public static class DyInfo{
        String seq = "";
        String col_id = "";
        String col_from = "";
        String category = "";
        String enabled = "";
        String col_name = "";
        String col_info = "";

        /**
         * Values are stored by position as in LmInfo: the second argument becomes col_id and the
         * fifth becomes enabled, the two fields GetDyCheckStateByColID reads to decide whether a
         * column is subscribed.
         */
        public DyInfo(final String sseq, final String scolid, final String scolfrom, final String scategory,
                final String senable, final String scolname, final String scolinfo){
            seq = sseq;
            col_id = scolid;
            col_from = scolfrom;
            category = scategory;
            enabled = senable;
            col_name = scolname;
            col_info = scolinfo;
        }
    }

    /**
     * Available columns from the last column-list reply, rebuilt from scratch by
     * ResolverCMSGetColumns2 and searched by GetLmInfoByLinkto.
     */
    private ArrayList<LmInfo> mLmInfoArr = null;
    /**
     * Columns the user already subscribes to, rebuilt from scratch by ResolverCMSGetSubColumns2
     * and searched by GetDyCheckStateByColID.
     */
    private ArrayList<DyInfo> mDyInfoArr = null;

    /**
     * Subscription state last read from the server for each box. SetCheckState sets these flags,
     * and the DoCheckBox methods compare them with the boxes' current state to find what the user
     * changed.
     */
    private boolean mbZxgCheck = false;
    private boolean mbCcCheck = false;
    private boolean mbCjhbCheck = false;

    /**
     * These stay null until InitView creates them; SetCheckState skips any box that is still null.
     */
    private tdxCheckBox mZxgxwCheckBox = null;
    private tdxCheckBox mCcgxwCheckBox = null;
    private tdxCheckBox mCjhbCheckBox = null;

    //自选股信息
    public static final String COLID_ZXG = "TDXTDXCOL-SYSID-00000004-000";
    //持仓股信息
    public static final String COLID_CCG = "TDXTDXCOL-SYSID-00000005-000";
    //成交回报
    public static final String COLID_CJHB = "";
    //栏目来自
    public static final String COLFROM_ZXXT = "101";

    //栏目类入口
    public static final String LINKTO_ZXG = "zxg";
    /**
     * These are the values of the linkto field that tie a column to one of the three check boxes;
     * DoCheckBox looks up columns by these values.
     */
    public static final String LINKTO_CC = "cc";
    public static final String LINKTO_CJHB = "cjhb";


    //获取栏目列表请求服务号
    public static final String SM_UISETGGTXVIEW_CMSGETCOLUMNS2 = "SM_UISETGGTXVIEW_CMSGETCOLUMNS2";
    //获取已定栏目列表请求服务号
    public static final String SM_UISETGGTXVIEW_CMSGETSUBCOLUMNS2 = "SM_UISETGGTXVIEW_CMSGETSUBCOLUMNS2";
    //订阅请求服务号
    public static final String SM_UISETGGTXVIEW_CMSSUBSCRIBE2 = "SM_UISETGGTXVIEW_CMSSUBSCRIBE2";

    /**
     * Both lists start empty rather than null, so the Resolver methods can clear and refill them
     * and the lookups can run before any reply arrives.
     */
    public UIDyTxView(Context context) {
        super(context);

        mDoToggle = true;

        mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
        mPhoneTobBarTxt = "订阅提醒" ;
        mPhoneTopbarType = 23;

        mLmInfoArr = new ArrayList<LmInfo>(0);
        mDyInfoArr = new ArrayList<DyInfo>(0);
    }

    //栏目列表查询
    public void CMSGetColumns2() {
        // Without a send manager the request is skipped with no message, no reply arrives, and
        // mLmInfoArr keeps its previous contents.
        if (tdxAppFuncs.getInstance(). GetMsgServiceManager().GetSendDataManager() != null) {
            try {
                // The first argument is a tag that comes back as szResult in OnRecTqlData, which
                // is how the reply reaches ResolverCMSGetColumns2; COLFROM_ZXXT is passed as the
                // column source.
                tdxAppFuncs.getInstance(). GetMsgServiceManager().CMSGetColumns2(SM_UISETGGTXVIEW_CMSGETCOLUMNS2,
                        "0", "500", "2", COLFROM_ZXXT, "0", GenServiceSendID());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    //获取已订阅栏目信息
    public void CMSGetSubColumns2() {
        if (tdxAppFuncs.getInstance(). GetMsgServiceManager().GetSendDataManager() != null) {
            try {
                // Tagged with SM_UISETGGTXVIEW_CMSGETSUBCOLUMNS2 so that the reply reaches
                // ResolverCMSGetSubColumns2, which in turn refreshes the check boxes.
                tdxAppFuncs.getInstance(). GetMsgServiceManager().CMSGetSubColumns2(SM_UISETGGTXVIEW_CMSGETSUBCOLUMNS2,
                            COLFROM_ZXXT, GenServiceSendID());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dispatches on szResult, which carries the tag given when the request was sent; replies with
     * any other tag only reach the base class. A transport error (nErrorNo not zero) just shows
     * the error text after ConvertJT2FT, and the base class is still called.
     */
    @Override
    public void OnRecTqlData(String szServiceNo, String szFunctionNo, int nErrorNo, String szErro, String szResult, JIXCommon jsIXResult) {
        if(nErrorNo == 0) { // 没有错误信息
            if (szResult.equals(SM_UISETGGTXVIEW_CMSGETCOLUMNS2)){
                ResolverCMSGetColumns2(jsIXResult);
            }else if(szResult.equals(SM_UISETGGTXVIEW_CMSGETSUBCOLUMNS2)){
                ResolverCMSGetSubColumns2(jsIXResult);
            }else if(szResult.equals(SM_UISETGGTXVIEW_CMSSUBSCRIBE2)){
                // A failed subscribe reply shows its error and returns early, so in this one case
                // the base-class handler is not called.
                if(jsIXResult.GetReturnNo() != 0){
                    ToastTs(jsIXResult.GetErrmsg());
                    return;
                }
            }
        }else { // 有错误信息
            ToastTs (tdxAppFuncs.getInstance(). ConvertJT2FT(szErro));
        }

        super.OnRecTqlData(szServiceNo, szFunctionNo, nErrorNo, szErro, szResult, jsIXResult);
    }

    //订阅列表返回
    public void ResolverCMSGetColumns2(JIXCommon jsIXResult){
        try{
            // On a non-zero return number the method leaves before the clear, so the previous
            // column list stays as it was.
            if(jsIXResult.GetReturnNo() != 0){
                ToastTs(jsIXResult.GetErrmsg());
                return;
            }
            //清空列表
            mLmInfoArr.clear();
            //添加列表数据
            int nNum =  jsIXResult.GetTotalReturn();
            // Rows are read by moving the cursor to each index from 1 to nNum, so row indexing
            // here starts at 1; with nNum of 0 the loop does nothing and the list stays empty.
            jsIXResult.MoveToFirst();
            for (int i = 1; i <= nNum; i++) {
                jsIXResult.MoveToLine(i);
                //组装dom对象
                //记录id
                String sId = jsIXResult.GetItemValue("id");
                //栏目名称
                String sName = jsIXResult.GetItemValue("col_name");
                //栏目id
                String sColId = jsIXResult.GetItemValue("col_id");
                //栏目信息
                String sColInfo = jsIXResult.GetItemValue("col_info");
                //时间戳
                String sTimeStamp = jsIXResult.GetItemValue("timestamp");
                //订阅次数
                String sSubTimes = jsIXResult.GetItemValue("subscribe_times");
                //取消订阅次数
                String sUnSubTimes = jsIXResult.GetItemValue("unsubscribe_times");
                //是否启用, 0-禁用，1-启用
                String sEnabled = jsIXResult.GetItemValue("enabled");
                //关联入口["zxg", "cc", "cjhb", ""]
                String sLinktTo = jsIXResult.GetItemValue("linkto");
                //栏目来自
                String sColForm = jsIXResult.GetItemValue("col_from");
                //栏目类别
                String sColType = jsIXResult.GetItemValue("col_type");

                // Rows whose linkto names one of the three check-box entries are dropped, and so
                // are rows whose enabled text holds no '1'. For example, a row with linkto "zxg"
                // is skipped whatever its state, and a row with enabled "0" is skipped whatever
                // its linkto.
                if(sLinktTo.equals(LINKTO_ZXG) || sLinktTo.equals(LINKTO_CC) || sLinktTo.equals(LINKTO_CJHB) || !sEnabled.contains("1")){
                    continue;
                }

                LmInfo lmInfo;
                lmInfo = new LmInfo(sId, sName, sColId, sColInfo, sTimeStamp, sSubTimes, sUnSubTimes, sEnabled, sLinktTo, sColForm, sColType);
                mLmInfoArr.add(lmInfo);
            }

        }catch (Exception e){
            // Any exception stops the loop and keeps the rows added so far, so the list can be
            // partial.
            e.printStackTrace();
        }
    }

    //已定阅栏目返回
    public void ResolverCMSGetSubColumns2(JIXCommon jsIXResult){
        try{
            // On a non-zero return number the method returns before the clear and before
            // SetCheckState, so both the list and the check boxes keep their earlier state.
            if(jsIXResult.GetReturnNo() != 0){
                tdxAppFuncs.getInstance().ToastTs(jsIXResult.GetErrmsg());
                return;
            }

            //清空列表
            mDyInfoArr.clear();
            //添加列表数据
            int nNum =  jsIXResult.GetTotalReturn();
            jsIXResult.MoveToFirst();

            // This uses the same 1-based row walk as the column list, but every row is kept, with
            // no filtering on enabled or linkto.
            for (int i = 1; i <= nNum; i++) {
                jsIXResult.MoveToLine(i);

                //组装dom对象
                //序号
                String sSeq = jsIXResult.GetItemValue("seq");
                //栏目id
                String sColId = jsIXResult.GetItemValue("col_id");
                //栏目来源
                String sColForm = jsIXResult.GetItemValue("col_from");
                //栏目分类
                String sCategory = jsIXResult.GetItemValue("category");
                //栏目状态
                String sEnabel = jsIXResult.GetItemValue("enabled");
                //栏目名称
                String sName = jsIXResult.GetItemValue("col_name");
                //栏目信息
                String sColInfo = jsIXResult.GetItemValue("col_info");
                DyInfo dyInfo = new DyInfo(sSeq, sColId, sColForm, sCategory, sEnabel, sName, sColInfo);
                mDyInfoArr.add(dyInfo);
            }
        }catch (Exception e){
            // An exception ends parsing early, but control falls through to SetCheckState, so the
            // boxes still reflect whatever rows were stored.
            e.printStackTrace();
        }
        //设置主显示界面
        SetCheckState();
    }

    //设置选中非选中状态
    public void SetCheckState(){
        // Each box's saved flag and displayed state are set to the same value. Right after this
        // call no box differs from its flag, so a DoCheckBox call at that moment would send
        // nothing.
        if(mZxgxwCheckBox != null){
            mbZxgCheck = GetDyCheckStateByColID(COLID_ZXG);
            mZxgxwCheckBox.SetChecked(mbZxgCheck);
        }
        if(mCcgxwCheckBox != null){
            mbCcCheck = GetDyCheckStateByColID(COLID_CCG);
            mCcgxwCheckBox.SetChecked(mbCcCheck);
        }
        if(mCjhbCheckBox != null) {
            mbCjhbCheck = GetDyCheckStateByColID(COLID_CJHB);
            mCjhbCheckBox.SetChecked(mbCjhbCheck);
        }
    }

    //根据colID在已定列表中寻找选中状态
    public boolean GetDyCheckStateByColID(String sColID){
        // An empty list counts as not subscribed for every column.
        if(mDyInfoArr == null || mDyInfoArr.size() < 1) {
            return false;
        }
        for(int i = 0;i < mDyInfoArr.size();++i) {
            // A column counts as subscribed when any row with a matching col_id has enabled text
            // containing '1'. A matching row with "0" does not end the search, so a later row for
            // the same col_id can still return true. sColID must not be null, since equals is
            // called on it.
            if(sColID.equals(mDyInfoArr.get(i).col_id)){
                if(mDyInfoArr.get(i).enabled.contains("1")){
                    //已定阅
                    return true;
                }
            }
        }
        return false;
    }

    //从栏目列表里面取出关联入口为linkTo的dom返回
    public LmInfo GetLmInfoByLinkto(String sLinkTo){
        // Returns the first column whose linkto equals sLinkTo, or null when none matches; sLinkTo
        // must not be null, since equals is called on it.
        if(mLmInfoArr == null) {
            return null;
        }
        for(int i =0;i < mLmInfoArr.size();++i){
            if(sLinkTo.equals(mLmInfoArr.get(i).linkto)){
                return mLmInfoArr.get(i);
            }
        }
        return null;
    }


    //订阅对象生成
    public tdxJsonIXComm NewSubscribeJsIX(String sColId, String sCloForm, boolean bOper) {
        String sOper = bOper?"1":"0";
        tdxJsonIXComm jsonIXObj = new tdxJsonIXComm();
        // If Add throws a JSONException the object is still returned, holding only the fields
        // added before the failure.
        try{
            //用户ID
            jsonIXObj.Add("r_account", "");
            //栏目ID
            jsonIXObj.Add("col_id", sColId);
            //栏目来自
            jsonIXObj.Add("col_from", sCloForm);
            //操作，0-不订阅，1-订阅
            jsonIXObj.Add("subscribe", sOper);
            //操作说明
            jsonIXObj.Add("comment", "");
            //顺序号
            jsonIXObj.Add("seq", "");
        }catch (JSONException e){
            e.printStackTrace();
        }
        return jsonIXObj;

    }

    //设置订阅状态
    public void DoCheckBoxEx(){
        // Collects one entry for each box whose state differs from its saved flag, using the fixed
        // column ids. For example, if the holdings flag is false and its box is now checked, one
        // entry with col_id COLID_CCG and subscribe "1" is added.
        JSONArray jsonSubscribeArray = new JSONArray();
        //自选股
        if(mbZxgCheck != mZxgxwCheckBox.IsChecked()){
            tdxJsonIXComm subscribeJsIX = NewSubscribeJsIX(COLID_ZXG, COLFROM_ZXXT, mZxgxwCheckBox.IsChecked());
            jsonSubscribeArray.put(subscribeJsIX.GetJosnObj());
        }

        //持仓股
        if(mbCcCheck != mCcgxwCheckBox.IsChecked()){
            tdxJsonIXComm subscribeJsIX = NewSubscribeJsIX(COLID_CCG, COLFROM_ZXXT, mCcgxwCheckBox.IsChecked());
            jsonSubscribeArray.put(subscribeJsIX.GetJosnObj());
        }

        //成交回报
        if(mbCjhbCheck != mCjhbCheckBox.IsChecked()){
            tdxJsonIXComm subscribeJsIX = NewSubscribeJsIX(COLID_CJHB, COLFROM_ZXXT, mCjhbCheckBox.IsChecked());
            jsonSubscribeArray.put(subscribeJsIX.GetJosnObj());
        }

        //发送请求
        if (tdxAppFuncs.getInstance(). GetMsgServiceManager().GetSendDataManager() != null && jsonSubscribeArray.length()>0) {
            try {
                tdxAppFuncs.getInstance(). GetMsgServiceManager().CMSSubscribe2(SM_UISETGGTXVIEW_CMSSUBSCRIBE2, jsonSubscribeArray.toString(), GenServiceSendID());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void DoCheckBox(){
        // Unlike DoCheckBoxEx, this takes col_id and col_from from the column-list entry found by
        // linkto; a changed box whose entry is not in mLmInfoArr adds nothing to the request.
        JSONArray jsonSubscribeArray = new JSONArray();
        //自选股
        if(mbZxgCheck != mZxgxwCheckBox.IsChecked()){
            LmInfo lmInfo = GetLmInfoByLinkto(LINKTO_ZXG);
            if(lmInfo != null) {
                tdxJsonIXComm subscribeJsIX = NewSubscribeJsIX(lmInfo.col_id, lmInfo.col_from, mZxgxwCheckBox.IsChecked());
                jsonSubscribeArray.put(subscribeJsIX.GetJosnObj());
            }
        }

        //持仓股
        if(mbCcCheck != mCcgxwCheckBox.IsChecked()){
            LmInfo lmInfo = GetLmInfoByLinkto(LINKTO_CC);
            if(lmInfo != null) {
                tdxJsonIXComm subscribeJsIX = NewSubscribeJsIX(lmInfo.col_id, lmInfo.col_from, mCcgxwCheckBox.IsChecked());
                jsonSubscribeArray.put(subscribeJsIX.GetJosnObj());
            }
        }

        //成交回报
        if(mbCjhbCheck != mCjhbCheckBox.IsChecked()){
            LmInfo lmInfo = GetLmInfoByLinkto(LINKTO_CJHB);
            if(lmInfo != null) {
                tdxJsonIXComm subscribeJsIX = NewSubscribeJsIX(lmInfo.col_id, lmInfo.col_from, mCjhbCheckBox.IsChecked());
                jsonSubscribeArray.put(subscribeJsIX.GetJosnObj());
            }
        }

        //发送请求
        if (tdxAppFuncs.getInstance(). GetMsgServiceManager().GetSendDataManager() != null && jsonSubscribeArray.length()>0) {
            try {
                tdxAppFuncs.getInstance(). GetMsgServiceManager().CMSSubscribe2(SM_UISETGGTXVIEW_CMSSUBSCRIBE2, jsonSubscribeArray.toString(), GenServiceSendID());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View InitView(Handler Hand, Context con)
    {
        super.InitView(Hand, con);

        tdxAppFuncs.getInstance(). GetNormalSize();
        tdxAppFuncs.getInstance(). GetHRate();
        // The factor 0 makes the horizontal margin 0 whatever GetHRate returns.
        int nHMargin = (int) (0 * tdxAppFuncs.getInstance(). GetHRate());
        tdxColorSetV2.getInstance().GetMiscColor("BackColor");

        mLayout = new LinearLayout(con);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        // mLayout is registered as the view's content and is also the object InitView returns.
        SetShowView(mLayout);

        // Each entry is full width and one control height tall, with a top gap of 20 units scaled
        // by GetVRate.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(tdxAppFuncs.getInstance(). GetCtrlHeight() * 1.0f));
        params.setMargins(nHMargin, (int) (20 * tdxAppFuncs.getInstance(). GetVRate()), nHMargin, (int) (0 * tdxAppFuncs.getInstance(). GetVRate()));
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(tdxAppFuncs.getInstance(). GetCtrlHeight() * 1.0f));
        params1.setMargins(nHMargin, (int) (1 * tdxAppFuncs.getInstance(). GetVRate()), nHMargin, (int) (1 * tdxAppFuncs.getInstance(). GetVRate()));

        tdxIndicate ZxgGg = new tdxIndicate(con, this);
        ZxgGg.SetText("资讯订阅");
        ZxgGg.SetOnTdxIndicateClickListener(new tdxIndicate.OnTdxIndicateClickListener() {
            @Override
            public void OnClick(View v) {
                // Asks the host through mHandler to open another view, named by arg1, and passes
                // the item key in the Bundle under "tdxItemInfo".
                Message msg = new Message();
                msg.what = 1342177281;
                msg.arg1 = UIViewDef.UIVIEW_VIEW_YHTZXDY;
                msg.arg2 = 0x2;
                Bundle bd = new Bundle();
                bd.putString("tdxItemInfo", "DYHTX");
                msg.setData(bd);
                mHandler.sendMessage(msg);
            }
        });
        mLayout.addView(ZxgGg.GetShowView(), params);


        // Each box is kept in a field so SetCheckState and the DoCheckBox methods can set and read
        // it; a request is built only when a DoCheckBox method compares a box with its saved flag.
        mZxgxwCheckBox = new tdxCheckBox(con, this);
        mZxgxwCheckBox.SetText("自选股新闻订阅");
        mZxgxwCheckBox.SetOnTdxCheckedChangedListener(new tdxCheckBox.OnTdxCheckedChangedListener() {
            @Override
            public void OnCheckedChanged(View v) {

            }
        });

        mCcgxwCheckBox = new tdxCheckBox(con, this);
        mCcgxwCheckBox.SetText("持仓股新闻订阅");
        mCcgxwCheckBox.SetOnTdxCheckedChangedListener(new tdxCheckBox.OnTdxCheckedChangedListener() {
            @Override
            public void OnCheckedChanged(View v) {

            }
        });

        mCjhbCheckBox = new tdxCheckBox(con, this);
        mCjhbCheckBox.SetText("成交回报");
        mCjhbCheckBox.SetOnTdxCheckedChangedListener(new tdxCheckBox.OnTdxCheckedChangedListener() {
            @Override
            public void OnCheckedChanged(View v) {

            }
        });

        tdxIndicate MyRemind = new tdxIndicate(con, this);
        MyRemind.SetText("我的提醒");
        MyRemind.SetOnTdxIndicateClickListener(new tdxIndicate.OnTdxIndicateClickListener() {
            @Override
            public void OnClick(View v) {
                // The target screen is read from frame configuration by the key "WOREMIND"; when
                // no such item is configured, the click does nothing.
                tdxItemInfo jmetItemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("WOREMIND");
                if(jmetItemInfo != null){
                    tdxZdyListViewClickProcess zdyListViewClickProcess = new tdxZdyListViewClickProcess(mContext);
                    zdyListViewClickProcess.onClickZdyListItem(jmetItemInfo);
                }
            }
        });

        mLayout.addView(MyRemind.GetShowView(), params);

        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor"));
        return mLayout;
    }

    @Override
    public void setBundleData(Bundle szParam) {
        super.setBundleData(szParam);
    }

    @Override
    public void ExitView() {
        super.ExitView();
    }
}
