/*
 * Drives the selection dialogs and order requests of a trade-entry screen. The controller keeps
 * the current lists and choices for quote method, margin-trading mode and discount coupon. It
 * turns each list into a JSON array of labels for a list dialog, and on a row tap stores the entry
 * at that same index and pushes it to the attached view, mV2JyView. Shareholder-code selection
 * goes through the current user info object instead. Orders 202 and 110 fill numbered fields into
 * a parameter set and send it under the current session, and replies return through OnRecTqlData.
 */
package com.syvitix.JyViewV4;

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

public class V4JyWtViewCtroller extends V2JyBaseViewCtroller {
    /**
     * Quote-method entries offered in the dialog; row positions in the dialog map one-to-one onto
     * this list's indexes.
     */
    protected ArrayList<tdxBjfsMan.tdxBjfs> mListCurBjfs = null;
    /**
     * Fixed two-entry lists built in the constructor; the buy list is used when the view's
     * GetBmbz() is 0, the sell list otherwise.
     */
    private ArrayList<tdxRzrq> mRzrqBuyList = null;
    private ArrayList<tdxRzrq> mRzrqSellList = null;
    /**
     * Null when no user was logged in at construction, which makes SetTdxZkq clear the choice and
     * GetZkqJsonArrayString return "".
     */
    protected ArrayList<tdxV2JyUserInfo.XyZkqInfo> mListZkq = null;
    /**
     * Stays null until a coupon row is picked, or when the coupon list is null.
     */
    private tdxV2JyUserInfo.XyZkqInfo mCurXyZkqInfo = null;
    /**
     * Not reset when SetListCurABBjfs or SetListCurKcbBjfs swap the list, so it can still hold an
     * entry from the earlier list until SetTdxBjfs runs again.
     */
    protected tdxBjfsMan.tdxBjfs mTdxBjfs;
    protected tdxRzrq mTdxRzrq;

    // 点击初始化 股东代码
    public static final int VID_GGDM = 1;
    // 点击 初始化报价方式
    public static final int VID_BJFS = 2;
    // 点击 初始化 融资融券下拉框
    public static final int VID_RZRQ = 3;
    // 点击初始化 折扣券
    public static final int VID_ZKQ = 4;
    // 下拉框 选择股东代码
    public static final int DLG_XZGDDM = 1;
    // 下拉框 选择 报价方式
    public static final int DLG_XZBJFS = 2;
    // 下拉框 融资融券选择
    public static final int DLG_XZRZRQ = 3;
    // 下拉框 折扣券选择
    public static final int DLG_ZKQ = 4;


    // 融资融券类
    public class tdxRzrq
    {
        public String mstrRzrqName = "";
        /**
         * True for the financing entry of each pair (融资买入, 融券卖出) and false for the collateral
         * entry.
         */
        public boolean mstrRzrqNo = false;

        public tdxRzrq(String title, boolean rzrqNo)
        {
            this.mstrRzrqName = title;
            this.mstrRzrqNo = rzrqNo;
        }
    }

    /**
     * The domain-0 quote list must be non-empty, because its first entry becomes the default quote
     * method.
     */
    public V4JyWtViewCtroller(Context ctx) {
        super(ctx);
        mListCurBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetABBjfsByDomain(0);
        mTdxBjfs = mListCurBjfs.get(0);

        mRzrqBuyList = new ArrayList<>();
        mRzrqBuyList.add(new tdxRzrq("融资买入",true));
        mRzrqBuyList.add(new tdxRzrq("担保品买入",false));
        mRzrqSellList = new ArrayList<>();
        mRzrqSellList.add(new tdxRzrq("融券卖出",true));
        mRzrqSellList.add(new tdxRzrq("担保品卖出",false));

        // The coupon list is read once here; a user who logs in later leaves mListZkq null for
        // this instance.
        tdxV2JyUserInfo userInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
        if (userInfo != null)
            mListZkq = userInfo.GetXyZkqInfo();
    }

    @Override
    public void onBtnOkClick() {
        super.onBtnOkClick();
    }

    @Override
    public void onViewClick(final View v) {
        // The base class handles the click first; this switch only adds the dialogs for the four
        // VID_ ids and ignores any other id.
        super.onViewClick(v);
        final int vID = v.getId();
        switch (vID) {
            case VID_BJFS:
                // 初始化 报价方式
                UIDialogBase.OnTdxListViewListener listViewListener2 = new UIDialogBase.OnTdxListViewListener() {
                    @Override
                    public void OnListViewClick(int index) {
                        // Store first, then push GetCurTdxBjfs(), so the view receives the entry
                        // just chosen.
                        SetTdxBjfs(index);
                        mV2JyView.SetTdxBjfs(GetCurTdxBjfs());
                    }
                };
                mV2JyView.tdxListViewDialog(DLG_XZBJFS, "选择报价方式", GetCurBjfsJsonArrayString(),
                        "取消", listViewListener2);
                return;

            case VID_GGDM:
                // 初始股东代码
                UIDialogBase.OnTdxListViewListener listViewListener = new UIDialogBase.OnTdxListViewListener() {
                    @Override
                    public void OnListViewClick(int index) {
                        // The user is fetched again at tap time rather than captured when the
                        // dialog opened, so a logout while the dialog is open skips the update.
                        tdxV2JyUserInfo mCurJyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
                        if (mCurJyUserInfo != null) {
                            tdxV2JyUserInfo.JyGdInfo newGdInfo = mCurJyUserInfo.GetGddmInfoByNo(index);

                            mCurJyUserInfo.SetCurGdInfo(newGdInfo);
                            mV2JyView.setCurGdInfo(newGdInfo);
                            // A tdxTextView label only changes when the view is a V4JyPtWtView; in
                            // quick-trade mode it shows GetSdjyGdxx() and asks the view to switch
                            // to the 110 shareholder code.
                            if (v instanceof tdxTextView) {
                                // 根据是否为快速交易 显示股东信息
                                if (mV2JyView instanceof V4JyPtWtView) {
                                    if (!((V4JyPtWtView) mV2JyView).OnIsQuickJy()) {
                                        ((tdxTextView) v).setText(newGdInfo.GetGdxx());
                                    } else {
                                        ((tdxTextView) v).setText(newGdInfo.GetSdjyGdxx());
                                        mV2JyView.switchGddm110(1);
                                    }
                                }
                            } else if (v instanceof tdxZdyTextView) {
                                ((tdxZdyTextView) v).setText(newGdInfo.GetGdxx());

                                // A tdxZdyTextView always shows GetGdxx(); outside quick-trade
                                // mode the view then recomputes its content via ClickEnter(false,
                                // false).
                                if(mV2JyView instanceof V4JyPtWtView && !((V4JyPtWtView) mV2JyView).OnIsQuickJy()) {
                                    ((V4JyPtWtView) mV2JyView).SetCont(((V4JyPtWtView) mV2JyView).ClickEnter(false, false));
                                }
                            }
                        }
                    }
                };

                tdxV2JyUserInfo v2CurJyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
                // No user gives a warning box; a null or empty code list returns silently with no
                // dialog.
                if (v2CurJyUserInfo == null) {
                    mV2JyView.tdxMessageBox("获取股东代码错误,谨慎交易!");
                    return;
                }
                String gddmListString = v2CurJyUserInfo.GetGddmJsonArrayString();
                if (gddmListString == null || gddmListString.isEmpty()) {
                    return;
                }
                mV2JyView.tdxListViewDialog(DLG_XZGDDM, "选择股东代码", gddmListString, "取消", listViewListener);

                return;
            // 下面进行初始化 融资 折扣券
            case VID_RZRQ:
                UIDialogBase.OnTdxListViewListener listViewListener3 = new UIDialogBase.OnTdxListViewListener() {
                    @Override
                    public void OnListViewClick(int index) {
                        // Which list the index reads depends on GetBmbz() at tap time, matching
                        // the list that was shown when GetBmbz() was still 0 or 1.
                        SetTdxRzrq(index);
                        ((V4JyPtWtView) mV2JyView).SetTdxRzrq(GetCurTdxRzrq());
                    }
                };

                // Only GetBmbz() values 0 and 1 open a dialog; any other value does nothing.
                if (mV2JyView != null && ((V4JyPtWtView) mV2JyView).GetBmbz() == 0) {
                    mV2JyView.tdxListViewDialog(DLG_XZRZRQ, "选择融资融券", GetCurRzrqJsonArrayString(0),
                            "取消", listViewListener3);
                } else if (mV2JyView != null && ((V4JyPtWtView) mV2JyView).GetBmbz() == 1){
                    mV2JyView.tdxListViewDialog(DLG_XZRZRQ, "选择融资融券", GetCurRzrqJsonArrayString(1),
                            "取消", listViewListener3);
                }
                return;
            case VID_ZKQ:
                UIDialogBase.OnTdxListViewListener listViewListener4 = new UIDialogBase.OnTdxListViewListener() {
                    @Override
                    public void OnListViewClick(int index) {
                        // mCurXyZkqInfo is passed directly because there is no getter for the
                        // current coupon.
                        SetTdxZkq(index);
                        // 传给其他界面
                        mV2JyView.SetTdxZkq(mCurXyZkqInfo);
                    }
                };

                mV2JyView.tdxListViewDialog(DLG_ZKQ, "选择折扣券", GetZkqJsonArrayString(),
                        "取消", listViewListener4);
                return;

            default:
                break;
        }
    }
    // 其他View抛过来的
    @Override
    public int onNotify(int iNoticeid, tdxParam tdxParam) {
        return super.onNotify(iNoticeid, tdxParam);
    }
    // 页面跳转带的登陆信息
    @Override
    public void OnSetBundle(Bundle bundle) {
        super.OnSetBundle(bundle);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
    }

    // 需要向各个子canvas提供的抛给当前QView 的回调方法
    @Override
    public void OnRecTqlData(String qid, String hth, int irecevieFlag,
                             String reqFunc, String recvFunc, JIXCommon rRetOjb) {
        // The FLAG_RECEWT update for order and cancel replies happens before the failure checks,
        // so the view gets it even when the reply failed.
        if (recvFunc.equalsIgnoreCase("gpwt_202") || recvFunc.equalsIgnoreCase("cdrywcz_1384")) {
            mV2JyView.SetViewInfo("FLAG_RECEWT", rRetOjb);
        }
        // A receive failure passes reqFunc as the second argument, while a server error below
        // passes the error text.
        if (0 != irecevieFlag)        //接收失败
        {
            mV2JyView.BtnWtSubmitBack(recvFunc, reqFunc);
            return;
        }

        if (rRetOjb.GetReturnNo() != 0) {
            mV2JyView.BtnWtSubmitBack(recvFunc, rRetOjb.GetErrmsg());
            return;
        }

        // Only a received reply with return number 0 reaches the view under its own function name.
        mV2JyView.SetViewInfo(recvFunc, rRetOjb);
    }

    /**
     * Any GetBmbz() other than 0 selects the sell list; index must be 0 or 1, or get() throws.
     */
    public void SetTdxRzrq(int index) {
        if (((V4JyPtWtView) mV2JyView).GetBmbz() == 0) {
            mTdxRzrq = mRzrqBuyList.get(index);
        } else {
            mTdxRzrq = mRzrqSellList.get(index);
        }
    }

    public tdxBjfsMan.tdxBjfs GetCurTdxBjfs() {
        return mTdxBjfs;
    }

    public tdxRzrq GetCurTdxRzrq() {
        return mTdxRzrq;
    }

    /**
     * Replaces the list only; call SetTdxBjfs afterward so mTdxBjfs belongs to the new list.
     */
    public void SetListCurABBjfs(int type) {
        mListCurBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetABBjfsByDomain(type);
    }

    public void SetListCurKcbBjfs() {
        mListCurBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetJyAbBjfs();
    }

    // 获取 报价方式 字符串
    public String GetCurBjfsJsonArrayString() {
        // Builds the labels in list order, so a list of two entries gives ["desc0","desc1"] and
        // tapping row 1 leads to SetTdxBjfs(1).
        if (mListCurBjfs == null)
            return null;

        int listSize = mListCurBjfs.size();

        JSONArray listJson = new JSONArray();
        for (int index = 0; index < listSize; ++index) {
            listJson.put(mListCurBjfs.get(index).mstrBjfsDes);
        }
        return listJson.toString();
    }

    // 设置 折扣券
    public void SetTdxZkq(int index) {
        // Index must lie within the coupon list; a non-null list with a bad index throws from
        // get().
        if (mListZkq == null)
        {
            mCurXyZkqInfo = null;
            return;
        }

        mCurXyZkqInfo = mListZkq.get(index);
    }

    // 获取 折扣券 列表
    public String GetZkqJsonArrayString()
    {
        // Returns "" here where the quote and margin builders return null for a missing list.
        if (mListZkq == null) {
            return "";
        }
        int listSize = mListZkq.size();
        JSONArray listJson = new JSONArray();
        for (int index = 0; index < listSize; ++index) {
            listJson.put(mListZkq.get(index).mstZkqParam);
        }

        return listJson.toString();
    }

    // 默认 折扣券 为列表第一项
    public tdxV2JyUserInfo.XyZkqInfo GetDefaultZkq()
    {
        // Both a null and an empty list give null.
        if (mListZkq == null || mListZkq.size() <= 0)
            return null;

        return mListZkq.get(0);
    }

    public void SetTdxBjfs(int index) {
        if (mListCurBjfs == null) {
            return;
        }

        mTdxBjfs = mListCurBjfs.get(index);
    }

    // 获取 融资融券 列表
    public String GetCurRzrqJsonArrayString(int type) {
        // Type 0 lists the buy pair, any other value the sell pair; the list fields are filled in
        // the constructor, so the null checks do not trigger after it.
        if (type == 0) {
            if (mRzrqBuyList == null)
                return null;

            int listSize = mRzrqBuyList.size();

            JSONArray listJson = new JSONArray();
            for (int index = 0; index < listSize; ++index) {
                listJson.put(mRzrqBuyList.get(index).mstrRzrqName);
            }
            return listJson.toString();
        } else {
            if (mRzrqSellList == null)
                return null;

            int listSize = mRzrqSellList.size();

            JSONArray listJson = new JSONArray();
            for (int index = 0; index < listSize; ++index) {
                listJson.put(mRzrqSellList.get(index).mstrRzrqName);
            }
            return listJson.toString();
        }
    }

    // 发送 202 交易 通用接口
    public int ReqGpwt202_extend(String gpdm, String market, String gddm, int price, int amount, int bsflag) {
        // Short form with no extra JSON fields; it passes through the 7-argument form, which adds
        // extcnt 0 and an empty extcon.
        return ReqGpwt202_extend(gpdm, market, gddm, price, amount, bsflag, "");
    }

    public int ReqGpwt202_extend(String gpdm, String market, String gddm, int price, int amount, int bsflag, String zqlb) {
        return ReqGpwt202_extend(gpdm, market, gddm, price, amount, bsflag, zqlb, 0, "");
    }

    /**
     * Returns the value from tdxJyTCFullReq.SendReq, or -1 when there is no current user or no
     * parameter set could be built.
     */
    public int ReqGpwt202_extend(String gpdm, String market, String gddm, int price, int amount, int bsflag, String zqlb, int extcnt, String extcon) {
        // 获取当前登陆 session
        tdxV2JyUserInfo mCurJyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
        if (mCurJyUserInfo == null) {
            return -1;
        }

        int mHth = -1;
        // 初始化 默认的 工单参数
        tdxV2ReqParam v2Param;
        // extcnt 0 keeps the default parameter set; any other value is handed to the sized
        // CreateFixInfoReqParam overload.
        if (extcnt == 0) {
            v2Param = CreateFixInfoReqParam();
        } else {
            v2Param = CreateFixInfoReqParam(extcnt);
        }

        if (v2Param == null) {
            return -1;
        }

        // Field 140 takes the stock code, 145 the market, 144 the shareholder code, 130 the price,
        // 133 the buy/sell flag and 166 the amount.
        v2Param.SetParam(140, gpdm);
        // 设置 UC145
        v2Param.SetParam(145, market);

        //设置 UC144
        v2Param.SetParam(144, gddm);
        //设置 UC130
        v2Param.SetParam(130, price);
        //设置 UC133
        v2Param.SetParam(133, bsflag);
        //设置 UC166
        v2Param.SetParam(166, amount);

        //设置 1227
        if (null != extcon && !extcon.isEmpty()) {
            // Field 1227 is only set for a non-empty extcon.
            v2Param.SetParam(1227, extcon);
        }

        // 如果带有 额外扩展字段 (JSON)
        if (zqlb != null && !zqlb.isEmpty()) {
            // 对额外扩展字段处理, 键中的 "F" 去掉
            try {
                // zqlb must be a JSON object whose keys name fields; for example {"F510":"1"} sets
                // field "510" to "1".
                JSONObject extJsonObject = new JSONObject(zqlb);

                if (extJsonObject.length() > 0) {
                    Iterator<?> keys = extJsonObject.keys();

                    while (keys.hasNext()) {
                        String key = keys.next().toString();
                        String value = extJsonObject.optString(key);

                        // replace removes every "F", not only a leading one, so a key like "FF12"
                        // becomes "12".
                        if (null != key && key.contains("F")) {
                            key = key.replace("F", "");
                        }

                        v2Param.SetParam(key, value);
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged; the order is still sent with the fixed fields
                // already set.
                e.printStackTrace();
            }
        }

        // 构造 发送

        mHth = tdxJyTCFullReq.SendReq(this, mCurJyUserInfo.mstrSessionName,
                202, "gpwt_202", v2Param);

        return mHth;
    }

    // 发送 110 交易
    public int ReqGzhgJskms110(String strGpdm, String strGdzh, String strSljg, int amount, int bsflag, int extcnt) {
        // postType 0 keeps the default parameter set for this order.
        return ReqGzhgJskms110(strGpdm, strGdzh, strSljg, amount, bsflag, extcnt, 0);
    }

    public int ReqGzhgJskms110(String strGpdm, String strGdzh, String strSljg, int amount, int bsflag, int extcnt, int postType) {
        // 获取当前登陆 session
        tdxV2JyUserInfo mCurJyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
        if (mCurJyUserInfo == null) {
            return -1;
        }

        int mHth = -1;
        // 初始化 默认的 工单参数
        tdxV2ReqParam v2Param;
        if (postType == 0) {
            v2Param = CreateFixInfoReqParam();
        } else {
            v2Param = CreateFixInfoReqParam(postType);
        }

        if (v2Param == null) {
            return -1;
        }

        // amount goes to field 130 and bsflag to field 166, and extcnt goes to field 514 rather
        // than choosing the parameter set; postType does that here.
        v2Param.SetParam(130, amount);
        v2Param.SetParam(166, bsflag);
        v2Param.SetParam(514, extcnt);

        //设置 UC140
        v2Param.SetParam(140, strGpdm);
        //设置 UC301
        v2Param.SetParam(301, strGdzh);
        //设置 UC949
        v2Param.SetParam(949, strSljg);

        // 构造 发送
        mHth = tdxJyTCFullReq.SendReq(this, mCurJyUserInfo.mstrSessionName,
                110, "jskms_110", v2Param);

        // Returns the SendReq value; replies arrive in OnRecTqlData as jskms_110.
        return mHth;
    }

    // 根据当前 rzrq index 来获取委托信息
    public tdxRzrq GetCurBuyTdxRzrq(int index) {
        // Index 0 is the financing entry and 1 the collateral entry; other indexes throw.
        return mRzrqBuyList.get(index);
    }

    public tdxRzrq GetCurSellTdxRzrq(int index) {
        // Index 0 is the short-sell entry and 1 the collateral entry; other indexes throw.
        return mRzrqSellList.get(index);
    }
}
