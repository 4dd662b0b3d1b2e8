/*
 * Drives the credit-account order view by keeping the pick lists shown in list dialogs, storing
 * the chosen entry and pushing it into mV2JyView. The lists are shareholder codes, quote methods,
 * the buy/sell financing entries and discount coupons. onViewClick opens one dialog per view id,
 * and each dialog callback first updates this controller's selection through a Set* method and
 * then hands it to the view. Orders go out through ReqGpwt202_extend and ReqGzhgJskms110, which
 * fill a tdxV2ReqParam and send it under the current user's session with this object as the reply
 * target. Replies come back through OnRecTqlData, which routes failures to BtnWtSubmitBack and
 * data to SetViewInfo.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.V2JyBaseViewCtroller;
import com.syvitix.jyViewV2.tdxJyTCFullReq;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.jyViewV2.tdxV2ReqParam;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V2JyWtViewXyCtroller extends V2JyBaseViewCtroller {
    /**
     * View ids matched in onViewClick; each DLG_ value below equals the VID_ value of the same
     * kind.
     */
    public static final int VID_GGDM = 1;

    public static final int VID_RZRQ = 3;

    public static final int VID_ZKQ = 4;

    public static final int VID_BJFS = 2;

    public static final int DLG_XZGDDM = 1;
    public static final int DLG_XZRZRQ = 3;
    public static final int DLG_ZKQ = 4;
    public static final int DLG_XZBJFS = 2;
    /**
     * SetTdxBjfs indexes this list with the tapped dialog row, so the dialog rows and the list
     * order must stay the same.
     */
    protected ArrayList<tdxBjfsMan.tdxBjfs> mListCurBjfs = null;
    protected tdxBjfsMan.tdxBjfs mTdxBjfs;
    /**
     * Two fixed two-entry lists chosen by GetBmbz(): 0 uses the buy list and any other value the
     * sell list.
     */
    private ArrayList<tdxRzrq> mRzrqBuyList = null;
    private ArrayList<tdxRzrq> mRzrqSellList = null;
    /**
     * Filled only in the constructor from the user logged in at that time; it stays null if there
     * was none, and nothing in this class reassigns it.
     */
    protected ArrayList<tdxV2JyUserInfo.XyZkqInfo> mListZkq =null;
    private tdxV2JyUserInfo.XyZkqInfo mCurXyZkqInfo = null;
    protected tdxRzrq mTdxRzrq;
    /**
     * Row of a financing pick list: the label shown in the dialog and a flag that is true only for
     * the first entry of each list.
     */
    public class tdxRzrq {
        public String mstrRzrqName="";
        public boolean mstrRzrqNo;
        public tdxRzrq(String strRzrqName,boolean strRzrqNo)
        {
            mstrRzrqName = strRzrqName;
            mstrRzrqNo = strRzrqNo;
        }
    }
    /**
     * Starts with the domain-0 quote-method list and its first entry as the default selection, so
     * that list must be non-empty or get(0) throws.
     */
    public V2JyWtViewXyCtroller(Context pContext) {
        super(pContext);
        mListCurBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetABBjfsByDomain(0);
        mTdxBjfs = mListCurBjfs.get(0);

        mRzrqBuyList = new ArrayList<tdxRzrq>();
        mRzrqBuyList.add(new tdxRzrq("融资买入",true));
        mRzrqBuyList.add(new tdxRzrq("担保品买入",false));

        mRzrqSellList = new ArrayList<tdxRzrq>();
        mRzrqSellList.add(new tdxRzrq("融券卖出",true));
        mRzrqSellList.add(new tdxRzrq("担保品卖出",false));

        // With no current user mListZkq stays null, so GetZkqJsonArrayString returns an empty
        // string and SetTdxZkq clears the selection.
        tdxV2JyUserInfo curUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();

        if (curUserInfo!=null)
        {
            mListZkq = curUserInfo.GetXyZkqInfo();
        }

    }


    @Override
    public void onBtnOkClick() {
        super.onBtnOkClick();
    }

    @Override
    public void onViewClick(final View pView) {
        super.onViewClick(pView);
        // Each case opens a list dialog whose callback receives the tapped row index, and that
        // index is used directly against the matching list.
        switch (pView.getId()) {
            case VID_GGDM: {
                //点击股东代码
                UIDialogBase.OnTdxListViewListener cb = new UIDialogBase.OnTdxListViewListener() {
                    @Override
                    public void OnListViewClick(int nItemIdx) {
                        // The user is read again when the row is tapped; if it is null by then,
                        // the tap is ignored.
                        tdxV2JyUserInfo curUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
                        if (curUserInfo != null) {
                            tdxV2JyUserInfo.JyGdInfo info = curUserInfo.GetGddmInfoByNo(nItemIdx);
                            curUserInfo.SetCurGdInfo(info);
                            mV2JyView.setCurGdInfo(info);
                            // Plain text views are updated only for V2JyWtView2Xy: normal mode
                            // shows GetGdxx, while quick mode shows GetSdjyGdxx and calls
                            // switchGddm110(1).
                            if (pView instanceof tdxTextView) {
                                if (mV2JyView instanceof V2JyWtView2Xy) {
                                    if (!((V2JyWtView2Xy)mV2JyView).OnIsQuickJy())
                                    {
                                        ((tdxTextView) pView).setText(info.GetGdxx());
                                    }else{
                                        ((tdxTextView) pView).setText(info.GetSdjyGdxx());
                                        mV2JyView.switchGddm110(1);
                                    }
                                }
                            } else if (pView instanceof tdxZdyTextView) {
                                ((tdxZdyTextView) pView).setText(info.GetGdxx());
                                if (mV2JyView instanceof V2JyWtView2Xy&&!((V2JyWtView2Xy)mV2JyView).OnIsQuickJy()) {
                                    ((V2JyWtView2Xy)mV2JyView).SetCont(((V2JyWtView2Xy)mV2JyView).ClickEnter(false,false));
                                }

                            }
                        }
                    }
                };

                // Without a current user a warning box is shown and no dialog opens; a null or
                // empty code list also opens nothing, with no message.
                tdxV2JyUserInfo curUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
                if (curUserInfo==null) {
                    mV2JyView.tdxMessageBox("获取股东代码错误,谨慎交易!");
                    return;
                }
                String strGddm = curUserInfo.GetGddmJsonArrayString();

                if (strGddm == null || strGddm.isEmpty()) {
                    return;
                }
                //弹出选择对话框
                mV2JyView.tdxListViewDialog(DLG_XZGDDM, "选择股东代码", strGddm, "取消",
                        cb);
            }

            break;
            case VID_BJFS: {
                //点击报价方式
                UIDialogBase.OnTdxListViewListener cb = new UIDialogBase.OnTdxListViewListener() {
                    @Override
                    public void OnListViewClick(int nItemIdx) {
                        // The selection is stored before it is passed to the view, so
                        // GetCurTdxBjfs already returns the new entry.
                        SetTdxBjfs(nItemIdx);
                        mV2JyView.SetTdxBjfs(GetCurTdxBjfs());
                    }
                };

                //弹出选择对话框
                mV2JyView.tdxListViewDialog(DLG_XZBJFS, "选择报价方式", GetCurBjfsJsonArrayString(), "取消",
                        cb);
            }
            break;
            case VID_RZRQ:
                //点击融资融券
                UIDialogBase.OnTdxListViewListener cb = new UIDialogBase.OnTdxListViewListener() {
                    @Override
                    public void OnListViewClick(int nItemIdx) {
                        SetTdxRzrq(nItemIdx);
                        ((V2JyWtView2Xy)mV2JyView).SetTdxRzrq(GetCurTdxRzrq());
                    }
                };

                //弹出选择对话框
                if (mV2JyView != null && ((V2JyWtView2Xy)mV2JyView).GetBmbz()==0) {
                    mV2JyView.tdxListViewDialog(DLG_XZRZRQ, "选择融资融券", GetCurRzrqJsonArrayString(0), "取消",
                            cb);
                }
                else if (mV2JyView != null && ((V2JyWtView2Xy)mV2JyView).GetBmbz()==1){
                    mV2JyView.tdxListViewDialog(DLG_XZRZRQ, "选择融资融券", GetCurRzrqJsonArrayString(1), "取消",
                            cb);

                }
                break;
            case VID_ZKQ:
                //选择折扣券
                UIDialogBase.OnTdxListViewListener cb2 = new UIDialogBase.OnTdxListViewListener() {
                    @Override
                    public void OnListViewClick(int nItemIdx) {
                            // mCurXyZkqInfo is set first and is null when the coupon list is null.
                            SetTdxZkq(nItemIdx);
                        mV2JyView.SetTdxZkq(mCurXyZkqInfo);

                    }
                };
                //弹出选择对话框
                mV2JyView.tdxListViewDialog(DLG_ZKQ, "选择折扣券",GetZkqJsonArrayString(), "取消",
                        cb2);

                break;
        }
    }


    /**
     * Selects the coupon at the tapped row index; an index outside the list throws from get.
     */
    public void SetTdxZkq(int switchtype){
        if (mListZkq == null) {
            mCurXyZkqInfo = null;
        }
        else{
          mCurXyZkqInfo =  mListZkq.get(switchtype);
        }
    }

    /**
     * Dialog rows are each coupon's mstZkqParam in list order, so row i maps back to
     * mListZkq.get(i).
     */
    public String GetZkqJsonArrayString(){
        if (mListZkq == null) {
            return "";
        }
        int AryCount = mListZkq.size();
        JSONArray GFJsonArray = new JSONArray();
        //组装折扣券json数组
        for (int i = 0; i < AryCount; i++) {
            GFJsonArray.put(mListZkq.get(i).mstZkqParam);
        }
        return GFJsonArray.toString();
    }

    /**
     * The first coupon is the default, or null when there is none.
     */
    public tdxV2JyUserInfo.XyZkqInfo GetDefaultZkq(){
        if (mListZkq != null&&mListZkq.size()>0) {
           return mListZkq.get(0);
        }
        return null;
    }

    @Override
    public int onNotify(int msgId, tdxParam pParam) {
        return super.onNotify(msgId, pParam);
    }

    @Override
    public void OnSetBundle(Bundle pBundle) {
        super.OnSetBundle(pBundle);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
    }

    @Override
    public void OnRecTqlData(String funcNo, String tqlType, int errCode,
                             String errMsg, String tqlCt, JIXCommon pJixCommon) {
        // gpwt_202 and cdrywcz_1384 replies are handed to the view under FLAG_RECEWT before any
        // error check, so the view receives them even when the call failed.
        if (tqlCt.equalsIgnoreCase("gpwt_202") || tqlCt.equalsIgnoreCase("cdrywcz_1384")) {
            mV2JyView.SetViewInfo("FLAG_RECEWT", pJixCommon);
        }
        // A transport error sends errMsg to BtnWtSubmitBack and shows nothing else. A zero errCode
        // with a non-zero GetReturnNo also counts as a failure and is reported with GetErrmsg.
        if (errCode != 0) {
            mV2JyView.BtnWtSubmitBack(tqlCt, errMsg);
            return;
        }

        if (pJixCommon.GetReturnNo() != 0) {
            mV2JyView.BtnWtSubmitBack(tqlCt, pJixCommon.GetErrmsg());
            return;
        }

        // Only replies that pass both checks reach SetViewInfo, keyed by tqlCt.
        mV2JyView.SetViewInfo(tqlCt, pJixCommon);
    }


    /**
     * The index applies to the buy list when GetBmbz() is 0 and to the sell list otherwise,
     * matching the rows GetCurRzrqJsonArrayString builds for the same flag.
     */
    public void SetTdxRzrq(int switchtype){
        if (((V2JyWtView2Xy)mV2JyView).GetBmbz()==0) {
            mTdxRzrq = mRzrqBuyList.get(switchtype);
        }
        else {
            mTdxRzrq = mRzrqSellList.get(switchtype);
        }
    }

    public tdxBjfsMan.tdxBjfs GetCurTdxBjfs(){
        return mTdxBjfs;
    }

    public tdxRzrq GetCurTdxRzrq(){return mTdxRzrq;}

    /**
     * Replaces the list for the given market but keeps mTdxBjfs; the selection changes only on a
     * later SetTdxBjfs.
     */
    public void SetListCurABBjfs(int market){
        mListCurBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetABBjfsByDomain(market);
    }

    public void SetListCurJyBjfs(){
        mListCurBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetJyAbBjfs();
    }

    /**
     * Rows are each entry's mstrBjfsDes in list order; returns null when there is no list.
     */
    public String GetCurBjfsJsonArrayString(){
        if (mListCurBjfs == null) {
            return null;
        }
        int AryCount = mListCurBjfs.size();
        JSONArray GFJsonArray = new JSONArray();
        //组装报价方式json数组
        for (int i = 0; i < AryCount; i++) {
            GFJsonArray.put(mListCurBjfs.get(i).mstrBjfsDes);
        }
        return GFJsonArray.toString();
    }

    /**
     * A null list leaves the current selection unchanged.
     */
    public void SetTdxBjfs(int iBjfsIdx){
        if(mListCurBjfs == null){
            return;
        }

        mTdxBjfs = mListCurBjfs.get(iBjfsIdx);
    }

    /**
     * Bmbz 0 gives the two buy labels as a JSON array string, and any non-zero value gives the two
     * sell labels.
     */
    public String GetCurRzrqJsonArrayString(int Bmbz){
        if (Bmbz==0) {
            if (mRzrqBuyList == null) {
                return null;
            }
            int AryCount = mRzrqBuyList.size();
            JSONArray GFJsonArray = new JSONArray();
            //组装融资融券json数组
            for (int i = 0; i < AryCount; i++) {
                GFJsonArray.put(mRzrqBuyList.get(i).mstrRzrqName);
            }
            return GFJsonArray.toString();
        }
        else {
            if (mRzrqSellList == null) {
                return null;
            }
            int AryCount = mRzrqSellList.size();
            JSONArray GFJsonArray = new JSONArray();
            //组装融资融券json数组
            for (int i = 0; i < AryCount; i++) {
                GFJsonArray.put(mRzrqSellList.get(i).mstrRzrqName);
            }
            return GFJsonArray.toString();
        }
    }

    /**
     * Each shorter overload fills in defaults: no extra params, then account 0 (the default
     * parameter set) and no fxkt.
     */
    public int ReqGpwt202_extend(String code,String Gddm,String Qty,int Bmbz,int wtfs,int xystatus){
        return ReqGpwt202_extend(code,Gddm,Qty,Bmbz,wtfs,xystatus,"");
    }

    public int ReqGpwt202_extend(String code,String Gddm,String Qty,int Bmbz,int wtfs,int xystatus,String extParam)
    {
        return ReqGpwt202_extend(code,Gddm,Qty,Bmbz,wtfs,xystatus,extParam, 0,"");
    }//extParam为合并的json参数，zt为指定账号

    public int ReqGpwt202_extend(String code,String Gddm,String Qty,int Bmbz,int wtfs,int xystatus,String extParam,int iZtNO,String fxkt)
    {
        // Returns -1 when there is no current user or the request parameters cannot be created;
        // otherwise returns the result of SendReq.
        tdxV2JyUserInfo curUserInfo =  tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
        if (curUserInfo==null)
        {
            return -1;
        }
        tdxV2ReqParam mAppDataPkg;

        if (iZtNO==0)
            mAppDataPkg = CreateFixInfoReqParam();
        else
            mAppDataPkg = CreateFixInfoReqParam(iZtNO);
        if (mAppDataPkg ==null)
            return -1;

        // The fixed order fields are set by numeric id; fxkt is added only when it is non-null and
        // non-empty.
        mAppDataPkg.SetParam(140, code);
        mAppDataPkg.SetParam(145, Gddm);
        mAppDataPkg.SetParam(144, Qty);
        mAppDataPkg.SetParam(130, Bmbz);
        mAppDataPkg.SetParam(133, xystatus);
        mAppDataPkg.SetParam(166, wtfs);
        if (fxkt!=null&&!fxkt.isEmpty())
            mAppDataPkg.SetParam(1227, fxkt);

        // Each key/value of extParam is copied as a string parameter after removing every "F" from
        // the key. For example, {"F1227":"1"} sets parameter "1227" to "1", and keys without an F
        // are used as they are. A malformed JSON string is only logged, and the fixed fields are
        // still sent.
        if (extParam!=null&&!extParam.isEmpty())
        {
            try {
                JSONObject parajson = new JSONObject(extParam);
                if (parajson != null && parajson.length() > 0) {
                    Iterator iterator = parajson.keys();
                    while (iterator.hasNext())
                    {
                        String key = iterator.next().toString();
                        String value = parajson.optString(key);
                        // 参数名去掉其中的 "F"
                        String param = key;
                        if (key!=null&&key.contains("F"))
                        {
                            param = key.replace("F","");
                        }
                        mAppDataPkg.SetParam(param, value);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Sent as function 202 with the tag gpwt_202, which OnRecTqlData matches when the reply
        // returns.
        return tdxJyTCFullReq.SendReq(this, curUserInfo.mstrSessionName, 202, "gpwt_202", mAppDataPkg);
    }


    public int ReqGzhgJskms110(String code,String Gddm,String Qty,int Bmbz,int wtfs,int xystatus){
        return ReqGzhgJskms110(code,Gddm,Qty,Bmbz,wtfs,xystatus,0);
    }


    /**
     * Uses the same user, account and null handling as ReqGpwt202_extend, but puts the code,
     * holder and quantity under ids 140, 301 and 949 and xystatus under 514. It takes no extra
     * params, and the reply arrives tagged jskms_110.
     */
    public int ReqGzhgJskms110(String code,String Gddm,String Qty,int Bmbz,int wtfs,int xystatus,int iZtNO){
        tdxV2JyUserInfo curUserInfo =  tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
        if (curUserInfo==null)
        {
            return -1;
        }
        tdxV2ReqParam mAppDataPkg;

        if (iZtNO==0)
            mAppDataPkg = CreateFixInfoReqParam();
        else
            mAppDataPkg = CreateFixInfoReqParam(iZtNO);
        if (mAppDataPkg ==null)
            return -1;

        mAppDataPkg.SetParam(130, Bmbz);
        // Field 166 takes wtfs, as in ReqGpwt202_extend.
        mAppDataPkg.SetParam(166, wtfs);
        mAppDataPkg.SetParam(514, xystatus);
        mAppDataPkg.SetParam(140, code);
        mAppDataPkg.SetParam(301, Gddm);
        mAppDataPkg.SetParam(949, Qty);


        return tdxJyTCFullReq.SendReq(this, curUserInfo.mstrSessionName, 110, "jskms_110",
                mAppDataPkg);
    }

    /**
     * Direct index into the fixed two-entry lists; any index other than 0 or 1 throws.
     */
    public tdxRzrq GetCurBuyTdxRzrq(int i){
        return mRzrqBuyList.get(i);
    }

    public tdxRzrq GetCurSellTdxRzrq(int i){
        return mRzrqSellList.get(i);
    }

}
