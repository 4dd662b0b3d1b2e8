/*
 * Runs a bank-to-securities funds transfer screen. It loads the bank and account list from the
 * server, fills the selection dialog and display text, checks the entered amount and passwords,
 * and sends the transfer request. Requests are built from numeric field ids and sent with a flag
 * string. Every reply comes back to OnRecTqlData, which branches on that flag, refreshes the
 * shared state (yhxxList, yhmcJsonArray, mCurPosition, mYhdm, mYhzh, mZjzh) and passes the reply
 * on to the view. A 922 list reply sends a follow-up 1176 or 1224 query, whose rows fill
 * mKzzjYhxxList for setCurKqzj; a separate options-account path uses key-named requests for
 * balance and transfer.
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.view.View;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.JyGgqqView.V2JyGgqqUtil;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxUtil.tdxJSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mV2JyView, mContext, mtdxSessionMgrProtocol and CreateFixInfoReqParam are used here but not
 * declared, so they come from V2JyBaseViewCtroller; each request method needs a fresh param object
 * from CreateFixInfoReqParam.
 */
public class V2JyZqZYhViewCtroller extends V2JyBaseViewCtroller {
    /**
     * Each flag string goes out as the weburl/flagmark of a request and comes back unchanged in
     * OnRecTqlData, which picks its branch by it; changing a value changes which branch handles
     * the reply.
     */
    private static final String FLAG_GGQQBALANCE = "FLAG_GGQQBALANCE";
    /**
     * No branch in OnRecTqlData tests this flag, so an options transfer reply only reaches
     * mV2JyView.SetViewInfo at the end of that method.
     */
    static final String FLAG_GGQQTRANSFER = "FLAG_GGQQTRANSFER";
    private static final String FLAG_ZQZYH = "yhzzqcgbs";
    private final static String FLAG_ZQZYH922 = "yhzzqcgbs922";
    private static final String FLAG_YHCX = "yhcx";
    private static final String FLAG_ZJYE = "zjye";
    /**
     * The FLAG_ZQZYH reply is passed to the view a second time under this tag, before any error
     * check runs.
     */
    private final static String FLAG_ZQZYHBUTTONLOCK = "zqzyhcgbslock";
    private final static String  ZQZYHKZZJCX1176="zqzyhkzzj1176";
    private final static String  ZQZYHKZZJCX1224="zqzyhkzzj1224";
    /**
     * Dialog id given to tdxListViewDialog when the bank selection list opens.
     */
    private static final int DLG_XZYH = 1;
    /**
     * The INFORTYPE values pick which inputs onBtnOkClick checks before it asks for confirmation.
     */
    public static final int INFORTYPE_YHMM = 3;
    public static final int INFORTYPE_ZJMM = 2;
    private static final int INFORTYPE_ZZJE = 1;
    /**
     * View id compared in onViewClick to open the bank selection dialog.
     */
    private final static int UIJYZ2YVIEW_COMMXZYH = 4;
    /**
     * mYhzh, mYhdm and mZjzh always describe the selected yhxxList entry; they are copied from it
     * on each list reply and each dialog pick, and the 900 request reads them.
     */
    private String mYhzh = "";
    private String mYhdm = "";
    /**
     * Starts as "0" and changes only when a row is picked in the dialog.
     */
    private String mBz="0";
    /**
     * Display names, index-aligned with yhxxList (or with mQQYHList on the options path); a dialog
     * position indexes both, so the two must be rebuilt together.
     */
    private JSONArray yhmcJsonArray=new JSONArray();
    private String mZjzh = "";
    private tdxTextView textViewYhcx;
    /**
     * Index into yhxxList shared by the 922 reply, the 1176/1224 reply and setCurKqzj; none of
     * them re-checks it against the list size.
     */
    private int mCurPosition = 0;
    private ArrayList<V2JyYhxx> yhxxList = new ArrayList<>();
    /**
     * Distinct account numbers from the 908 reply, kept in first-seen order.
     */
    private ArrayList<String> mYhzhList =new ArrayList<>();
    /**
     * Rows from the 1176/1224 available-funds reply; setCurKqzj uses them first when they are
     * present.
     */
    private List<V2JyYhxx>mKzzjYhxxList=new ArrayList<>();
    private V2JyZqZYhView.ZqZYhViewListener mZqZYhLister;
    /**
     * Set from trade config in the constructor: which follow-up funds query to use, which reply
     * field holds the funds, and whether to prefix the bank code to display names.
     */
    private String mStrCfgKzzjcxFunc;
    private int mCfgKqzjField;
    private int mCfgYhdm;
    private ArrayList<tdxV2JyUserInfo.QQYhInfo> mQQYHList;
    /**
     * Captured once at construction and may be null; setQQYhdataAndView, reqGgqqZz and
     * reqBalanceQry check it, but the dialog's TM_YZZZ branch does not.
     */
    private tdxV2JyUserInfo mV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
    public V2JyZqZYhViewCtroller(Context context) {
        super(context);
        int nQsid = tdxJyInfo.mTdxJyInfoMan.GetCurQsID();
        mStrCfgKzzjcxFunc = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(nQsid, "DYHKZZJCX", "");
        mCfgKqzjField = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(nQsid, "DYHZQZYHKQZJ", 0);
        // A config value of 0 means no direct field id, so the field comes from DYHKQZJFIELD,
        // whose default depends on the query. Example: DYHKZZJCX "1224" and neither field key set
        // gives 302; any other DYHKZZJCX value gives 315.
        if(mCfgKqzjField == 0){
            if(mStrCfgKzzjcxFunc.equals("1224"))
               mCfgKqzjField = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(nQsid, "DYHKQZJFIELD", 302);
            else
               mCfgKqzjField = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(nQsid, "DYHKQZJFIELD", 315);
        }
        // Defaults to 1, which puts the bank code in front of each name in the 908 reply branch.
        mCfgYhdm = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(nQsid, "YZZZ_YHDM", 1);
    }
    /**
     * Fills the lists from the options bank info on the user info, shows the first name, forces
     * currency "0" and asks for that currency's balance. The balance reply lands in the
     * FLAG_GGQQBALANCE branch of OnRecTqlData.
     */
    void setQQYhdataAndView(){
        if (mV2JyUserInfo != null)
            mQQYHList = mV2JyUserInfo.mListQqYhInfo;
        if (mQQYHList != null){
            yhxxList.clear();
            // Only the bank id is kept per entry, so yhxxList here has no account, code or
            // currency; the dialog's TM_YZZZ branch reads mQQYHList for those.
            for (tdxV2JyUserInfo.QQYhInfo qqYhInfo : mQQYHList){
                yhmcJsonArray.put(qqYhInfo.mstrBankName);
                V2JyYhxx yhxx = new V2JyYhxx();
                yhxx.setYhxxxx(qqYhInfo.mstrBankId);
                yhxxList.add(yhxx);
            }
        }
        // The first name is shown only when there is one and a text view was set through
        // SetYhXxText.
        if (yhmcJsonArray.length() != 0) {
            if (textViewYhcx != null) {
                try {
                    textViewYhcx.setText(yhmcJsonArray.getString(0));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        ((V2JyZqZYhView)mV2JyView).setBzByFlag("0");
        reqBalanceQry("0");
    }
    /**
     * Checks run in a set order, and the first failing check shows its prompt and stops. 0 checks
     * the amount only; 1 checks the fund password and amount; 2 checks the bank password and
     * amount; 3 and any other value check all three. Example: type 2 with an empty bank password
     * shows only the bank-password prompt.
     */
    public void onBtnOkClick(int mInfortype) {
        // With no bank list loaded, a plain message is shown and nothing is locked.
        if(yhxxList==null
                ||yhxxList.size()==0){
            mV2JyView.tdxMessageBox("没有查询到银行信息！");
            return;
        }
        switch (mInfortype){
            case 0:
                if (isCheckJE()) {
                    return;
                }
                break;
            case INFORTYPE_ZZJE:
                if (ischeckZJMM()) {
                    return;
                }
                if (isCheckJE()) {
                    return;
                }
                break;
            case INFORTYPE_ZJMM:
                if (ischeckYHMM()) {
                    return;
                }
                if (isCheckJE()) {
                    return;
                }
                break;
            case INFORTYPE_YHMM:
                if (ischeckZJMM()) {
                    return;
                }
                if (ischeckYHMM()) {
                    return;
                }
                if (isCheckJE()) {
                    return;
                }
                break;
            default:
                if (ischeckZJMM()) {
                    return;
                }
                if (ischeckYHMM()) {
                    return;
                }
                if (isCheckJE()) {
                    return;
                }
                break;
        }
        // Shows an OK/Cancel confirmation (type 8194) whose text joins the amount from view field
        // 1 and the unit for the currency in view field 18; no request is sent from here.
        mV2JyView.tdxMessageBox(8194,
                "提示",
                "您确定要转出资金" + mV2JyView.GetJavaViewInfo(1)+((V2JyZqZYhView)mV2JyView).getBzUnit(mV2JyView.GetJavaViewInfo(18)) + "吗？",
                "确定", "取消");
        ((V2JyZqZYhView)mV2JyView).setLockJy(true);
    }
    /**
     * Builds the transfer from view fields: 2 is the fund password, 3 the bank password, 1 the
     * amount and 18 the currency, with transfer type 1 and the selected mYhdm and mYhzh. The reply
     * returns under FLAG_ZQZYH.
     */
    void ReqZqzyhJyWt_900() {
        ReqJyZqZYh_900(this,
                tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(),
                FLAG_ZQZYH, CreateFixInfoReqParam(),
                mV2JyView.GetJavaViewInfo(2), 1, mYhdm, mV2JyView.GetJavaViewInfo(3),
                mV2JyView.GetJavaViewInfo(1), mYhzh, mV2JyView.GetJavaViewInfo(18));
    }
    /**
     * Returns true when the check fails, after a single-button prompt (type 8192); callers return
     * at once on true.
     */
    private Boolean ischeckZJMM() {
        if (mV2JyView.GetJavaViewInfo(2).length() == 0) {
            mV2JyView.tdxMessageBox(8192,
                    "提示",
                    "请输入资金密码",
                    "确定",null);
            ((V2JyZqZYhView)mV2JyView).setLockJy(true);
            return true;
        }
        return false;
    }

    /**
     * Same contract as ischeckZJMM, applied to the bank password in view field 3.
     */
    private boolean ischeckYHMM() {
        if (mV2JyView.GetJavaViewInfo(3).length() == 0) {
            mV2JyView.tdxMessageBox(8192,
                    "提示",
                    "请输入银行密码",
                    "确定", null);
            ((V2JyZqZYhView)mV2JyView).setLockJy(true);
            return true;
        }
        return false;
    }

    /**
     * Rejects only an empty amount or the exact text "0"; the value is never parsed as a number.
     */
    private boolean isCheckJE() {
        if (mV2JyView.GetJavaViewInfo(1).length() == 0 || mV2JyView.GetJavaViewInfo(1).equals("0")) {
            mV2JyView.tdxMessageBox(8192,
                    "提示",
                    "请输入金额且不小于0元",
                    "确定", null);
            ((V2JyZqZYhView)mV2JyView).setLockJy(true);
            return true;
        }
        return false;
    }
    /*****************************************************数据请求和数据处理****************************************************/

    @Override
    public void OnRecTqlData(String sessionid, String optionid, int returnno, String strmessage,
                             String weburl, JIXCommon rCommon) {
        // Runs before the error checks, so the view receives the 900 reply under the lock tag even
        // when the transfer failed.
        if (weburl.equalsIgnoreCase(FLAG_ZQZYH))
            mV2JyView.SetViewInfo(FLAG_ZQZYHBUTTONLOCK,rCommon);
        // A failure at the session level or at the function level dismisses the dialog and shows
        // the message, and the final SetViewInfo is skipped.
        if (returnno != 0) {
            dissmissDialog();
            mV2JyView.tdxMessageBox(strmessage);
            return;
        }
        if (rCommon.GetReturnNo() != 0) {
            dissmissDialog();
            mV2JyView.tdxMessageBox(rCommon.GetErrmsg());
            return;
        }
        int totalReturn = 0;
        // 908 bank list: clears and rebuilds yhxxList, mYhzhList and yhmcJsonArray in step with
        // each other. Rows are 1-based, so MoveToLine runs from 1 to totalReturn.
        if (weburl.equalsIgnoreCase(FLAG_YHCX)) {
            totalReturn = rCommon.GetTotalReturn();
            yhxxList.clear();
            mYhzhList.clear();
            yhmcJsonArray = new JSONArray();
            rCommon.MoveToFirst();
            for (int i = 1; i < totalReturn + 1; i++) {
                rCommon.MoveToLine(i);
                V2JyYhxx yhxx = new V2JyYhxx();
                String yzzrmmqk = rCommon.GetItemValueFromID(1120);
                String yzzcmmqk = rCommon.GetItemValueFromID(1121);
                yhxx.setYhxxxx(rCommon.GetItemValueFromID(1102));
                yhxx.setYhzh(rCommon.GetItemValueFromID(1103));
                yhxx.setBz(rCommon.GetItemValueFromID(132));
                yhxx.setYhdm(rCommon.GetItemValueFromID(1101));
                yhxx.setZjzh(rCommon.GetItemValueFromID(121));
                yhxx.setYzzrmmqk(yzzrmmqk);
                yhxx.setYzzcmmqk(yzzcmmqk);
                // One account can appear in several rows (for example once per currency), but it
                // is listed only once here.
                if(!mYhzhList.contains(yhxx.getYhzh()))
                    mYhzhList.add(yhxx.getYhzh());
                yhxxList.add(yhxx);

                // With mCfgYhdm 1, bank code "01" and name "X" display as "01X"; otherwise the
                // name alone is shown.
                if(mCfgYhdm==1)
                    yhmcJsonArray.put(yhxx.getYhdm() + yhxx.getYhxxxx());
                else
                    yhmcJsonArray.put(yhxx.getYhxxxx());
            }
            // The 104 balance query is sent before the selection fields below are refreshed; it
            // reads mZjzh only in TM_DYHYZZZ mode.
            ReqJyZqZYhView_104();
            // This reply always selects the first row and leaves mCurPosition unchanged.
            if (yhxxList.size() != 0) {
                V2JyYhxx yhxx = yhxxList.get(0);
                mYhdm = yhxx.getYhdm();
                mYhzh = yhxx.getYhzh();
                mZjzh = yhxx.getZjzh();
                ((V2JyZqZYhView)mV2JyView).setBzByFlag(yhxx.getBz());
                if (textViewYhcx != null) {
                    if(yhmcJsonArray.length()!=0)
                        textViewYhcx.setText((yhmcJsonArray.optString(0)));
                }
                // A non-empty yzzcmmqk must be numeric, or parseInt throws. The listener must
                // already be set through setZqZYhListener.
                if(yhxx.getYzzcmmqk().length()!=0)
                    mZqZYhLister.onZqZYhViewListener(Integer.parseInt(yhxx.getYzzcmmqk()));
               }
        }
        // 922 account list: rebuilds yhxxList and yhmcJsonArray but not mYhzhList. Each display
        // name joins the main/secondary tag, zjzh, bank name and currency. Example: zzhbz "1",
        // zjzh "A1", name "B", bz "0" gives "(主)A1B(人民币)".
        if (weburl.equalsIgnoreCase(FLAG_ZQZYH922)) {
            totalReturn = rCommon.GetTotalReturn();
            yhxxList.clear();
            yhmcJsonArray = new JSONArray();
            rCommon.MoveToFirst();
            for (int i = 1; i < totalReturn + 1; i++) {
                rCommon.MoveToLine(i);
                V2JyYhxx yhxx = new V2JyYhxx();
                yhxx.setYhxxxx(rCommon.GetItemValueFromID(1102));
                yhxx.setYhzh(rCommon.GetItemValueFromID(1103));
                String mBz = rCommon.GetItemValueFromID(132);
                yhxx.setBz(mBz);
                yhxx.setYhdm(rCommon.GetItemValueFromID(1101));
                yhxx.setZjzh(rCommon.GetItemValueFromID(121));
                String kzzj = rCommon.GetItemValueFromID(302);
                yhxx.setKzzj(kzzj);
                yhxx.setZzhbz(rCommon.GetItemValueFromID(246));
                yhxx.setYzzrmmqk(rCommon.GetItemValueFromID(1120));
                yhxx.setYzzcmmqk(rCommon.GetItemValueFromID(1121));
                yhxxList.add(yhxx);
                yhmcJsonArray.put( getZpBz(yhxx.getZzhbz())+ yhxx.getZjzh() +yhxx.getYhxxxx()
                        + "(" + getBzStr(mBz, false) + ")");
            }

            // The available-funds follow-up depends on config; any value other than "1176" or
            // "1224" sends no follow-up, and the field 302 value below stays on screen.
            if(mStrCfgKzzjcxFunc.equals("1176")){
                ReqKzzjcx_1176();
            }else if(mStrCfgKzzjcxFunc.equals("1224")){
                ReqYecx_1224();
            }
            // Reselects the previously chosen position, which must still be within the new list.
            if (yhxxList.size() != 0) {
                V2JyYhxx yhxx = yhxxList.get(mCurPosition);
                mYhdm = yhxx.getYhdm();
                mYhzh = yhxx.getYhzh();
                mZjzh = yhxx.getZjzh();
                ((V2JyZqZYhView)mV2JyView).setBzByFlag(yhxx.getBz());
                if (textViewYhcx != null) {
                    // Unlike the dialog entries, the shown text leaves out the currency suffix.
                    textViewYhcx.setText(getZpBz(yhxx.getZzhbz()) + yhxx.getZjzh() +yhxx.getYhxxxx());
                }

                ((V2JyZqZYhView)mV2JyView).setKzzjTxt(yhxx.getKzzj());
                if(yhxx.getYzzcmmqk().length()!=0)
                    mZqZYhLister.onZqZYhViewListener(Integer.parseInt(yhxx.getYzzcmmqk()));
            }
        } else if (ZQZYHKZZJCX1176.equals(weburl) || ZQZYHKZZJCX1224.equals(weburl)) {
            int Returnno = rCommon.GetReturnNo();
            totalReturn = rCommon.GetTotalReturn();
            String zjzh = "";
            String bz = "";
            String yhdm = "";
            String kqzj = "";
            // The list is cleared only for a successful reply, so a failed reply leaves the
            // previous rows in place.
            if (Returnno == 0) {
                rCommon.MoveToFirst();
                mKzzjYhxxList.clear();
                for (int i = 1; i < totalReturn + 1; i++) {
                    rCommon.MoveToLine(i);
                    zjzh = rCommon.GetItemValueFromID(121);
                    bz = rCommon.GetItemValueFromID(132);
                    kqzj = rCommon.GetItemValueFromID(mCfgKqzjField);
                    yhdm = rCommon.GetItemValueFromID(1101);
                    if(weburl.equals(ZQZYHKZZJCX1224)){
                        kqzj = rCommon.GetItemValueFromID(mCfgKqzjField);
                    }
                    // With no bank list, this returns before any row is stored and before the
                    // final SetViewInfo.
                    if (yhxxList == null||yhxxList.size()==0) {
                        return;
                    }
                    // Any row matching the selected account and currency updates the funds text,
                    // so with several matches the last one wins.
                    if (zjzh.equals(yhxxList.get(mCurPosition).getZjzh())
                            && bz.equals(yhxxList.get(mCurPosition).bz)) {
                        ((V2JyZqZYhView)mV2JyView).setBzByFlag(yhxxList.get(mCurPosition).getBz());
                        ((V2JyZqZYhView)mV2JyView).setKzzjTxt(kqzj);
                    }
                    // Every row is kept, whether it matched or not, so setCurKqzj can look up
                    // other selections later without a new query.
                    V2JyYhxx yhxx = new V2JyYhxx();
                    yhxx.setKzzj(kqzj);
                    yhxx.setBz(bz);
                    yhxx.setZjzh(zjzh);
                    yhxx.setYhdm(yhdm);
                    mKzzjYhxxList.add(yhxx);
                }
            }
        }
        // Options balance reply: the fetch_balance value becomes the available-funds text.
        if(weburl.equals(FLAG_GGQQBALANCE)) {
            int balanceReturnNo = rCommon.GetReturnNo();
            if (balanceReturnNo == 0){
                String  fetchBalance= rCommon.GetItemValueFromKey("fetch_balance");
                ((V2JyZqZYhView)mV2JyView).setKzzjTxt(fetchBalance);
            }
        }
        // Every reply that passes the error checks reaches the view under its own weburl,
        // including the FLAG_ZQZYH reply already passed on at the top.
        mV2JyView.SetViewInfo(weburl,rCommon);
    }
    @Override
    public void onViewClick(final View v) {
        super.onViewClick(v);
        // Opens the bank selection dialog. The chosen position indexes yhmcJsonArray, yhxxList
        // and, in TM_YZZZ mode, mQQYHList.
        if (v.getId() == UIJYZ2YVIEW_COMMXZYH) {
            UIDialogBase.OnTdxListViewListener o=new UIDialogBase.OnTdxListViewListener() {
                @Override
                public void OnListViewClick(int position) {
                    // The base handler runs first with id 1, the same value as DLG_XZYH.
                    onDlgListViewClick(1, position);
                    if (v instanceof tdxTextView) {
                        // Options path: updates only the text and mCurQqYhInfo, which reqGgqqZz
                        // reads, and returns without changing mCurPosition or the selection
                        // fields.
                        if(((V2JyZqZYhView)mV2JyView).getYhywFlag().equals("TM_YZZZ")){
                            try {
                                ((tdxTextView) v).setText((String) yhmcJsonArray.get(position));
                                mV2JyUserInfo.mCurQqYhInfo = mQQYHList.get(position);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return;
                        }
                        // Regular path: the pick becomes the current selection that the 900, 104
                        // and setCurKqzj calls read.
                        mCurPosition = position;
                        V2JyYhxx yhxx = yhxxList.get(position);
                        mYhdm = yhxx.getYhdm();
                        mYhzh = yhxx.getYhzh();
                        mZjzh = yhxx.getZjzh();
                        mBz = yhxx.getBz();
                        ((V2JyZqZYhView)mV2JyView).setBzByFlag(mBz);
                        // In TM_DYHYZZZ mode the funds come from stored rows through setCurKqzj;
                        // other modes send a new 104 query.
                        if(((V2JyZqZYhView)mV2JyView).getYhywFlag().equals("TM_DYHYZZZ")){
                            ((tdxTextView) v).setText(getZpBz(yhxx.getZzhbz()) + mZjzh +yhxx.getYhxxxx());
                            setCurKqzj();
                        }else {
                            try {
                                ((tdxTextView) v).setText((String) yhmcJsonArray.get(position));
                                ReqJyZqZYhView_104();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Passes the picked row's yzzcmmqk to the listener, under the same numeric
                        // rule as the list replies.
                        if (yhxx.getYzzcmmqk().length() != 0) {
                            mZqZYhLister.onZqZYhViewListener(Integer.parseInt(yhxx.getYzzcmmqk()));
                        }
                    }
                }
            };
            // The names are passed as the JSON text of the array, and the listener receives an
            // index into it.
            mV2JyView.tdxListViewDialog(DLG_XZYH, "选择银行",yhmcJsonArray.toString(), "取消",o);
        }
    }

    /**
     * Balance query (function 104) for the currency in view field 18, with field 824 set to 1; the
     * reply arrives as FLAG_ZJYE.
     */
    int ReqJyZqZYhView_104(){
       return ReqJyZqZYhView(this,
                tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(),
                FLAG_ZJYE,
               CreateFixInfoReqParam(),
                mV2JyView.GetJavaViewInfo(18),
                1);
    }
     /**
      * Returns -1 without sending when the param object is null; otherwise it returns the send
      * result.
      */
     int ReqJyZqZYhView(Object objcaller,
                                      String strSessionName,
                                      String strWeburl,
                                      tdxV2ReqParam tdxReqParam,
                                      String mBiZhongString,
                                      int mflag) {
        if (tdxReqParam == null)
            return -1;
        // The account in field 121 is sent only in TM_DYHYZZZ mode, so it must be set before this
        // call in that mode.
        if(((V2JyZqZYhView)mV2JyView).getYhywFlag().equals("TM_DYHYZZZ")){
            tdxReqParam.SetParam(121, mZjzh);
        }
        tdxReqParam.SetParam(132,mBiZhongString);
        tdxReqParam.SetParam(824,mflag);
        return sendReqJyZqZYhView(objcaller,
                strSessionName,
                104,
                strWeburl,
                tdxReqParam);
    }
    /**
     * Packs the session, function id, flag and param map into one object, which sendReqJyZqZYh
     * unpacks again.
     */
    private int sendReqJyZqZYhView(Object objcaller, String strSessionName, int FunID, String strWeburl,
                                   tdxV2ReqParam tdxReqParam) {
        try {
            tdxJSONObject sendsonobj = new tdxJSONObject();
            sendsonobj.put("sessionname", strSessionName);
            sendsonobj.put("funcid", FunID);
            sendsonobj.put("flagmark", strWeburl);
            sendsonobj.put("sendparam", tdxReqParam.GetParamObj());
            return sendReqJyZqZYh(objcaller, sendsonobj);
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }
    }
    /**
     * Writes every param as a numeric field id into a new JIXCommon, using the session's cache,
     * and sends it as "ts_newonex.<id>", for example "ts_newonex.104". If any key is not numeric,
     * the method returns -1 and nothing is sent.
     */
    private int sendReqJyZqZYh(Object objcaller, tdxJSONObject sendParam) {
        String strSessionName = sendParam.getString("sessionname");
        int strFunId = sendParam.getInt("funcid");
        String strWebName = sendParam.getString("flagmark");
        JSONObject sendjsonObj = sendParam.getJSONObject("sendparam");
        if (sendjsonObj == null)
            return -1;
        JIXCommon sourceCommon = new JIXCommon();
        tdxSessionMgrProtocol mSessionProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
        sourceCommon.SetCache(mSessionProtocol.GetIXCacheInst(strSessionName));
        // Returns -1 when the request structure cannot be created for the function id.
        if (sourceCommon.CreateStructToNodeWrite(strFunId)){
            sourceCommon.InitBuffer();
            Iterator<String> keys = sendjsonObj.keys();
            while (keys.hasNext()) {
                String _keys = keys.next();
                try {
                    String sendData = sendjsonObj.getString(_keys);
                    sourceCommon.SetItemValue(Integer.parseInt(_keys), sendData);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    return -1;
                }catch (Exception e){
                    e.printStackTrace();
                    return -1;
                }
            }
            // AddEOL and SetEOR close the single row and the record, so they must come after all
            // the SetItemValue calls.
            sourceCommon.AddEOL();
            sourceCommon.SetEOR();
            int ret = mSessionProtocol.SendX5BridgeData(strSessionName,
                    "ts_newonex." + strFunId, sourceCommon.GetIXCommonPtr(), strWebName, objcaller);
            return ret;
        }
        return -1;
    }

     /**
      * Bank list query (function 908) with "WSWT" and the view's currency; its reply fills the
      * lists in the FLAG_YHCX branch.
      */
     int ReqZqZYhCx_908() {
        return tdxJyXxyhReq.ReqZZYhCx(this,
                tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(),
                FLAG_YHCX,
                CreateFixInfoReqParam(),
                null,
               "WSWT",
                mV2JyView.GetJavaViewInfo(18),
                null,null,null,null,null,
                0);
    }

     /**
      * The text view is optional: every update to it is guarded by a null check.
      */
     void SetYhXxText(tdxTextView textViewYhcx){
        this.textViewYhcx = textViewYhcx;
    }

    /**
     * The account in field 121 comes from mZjzh, not from a parameter, so a bank must be selected
     * first. The transfer type is written to both field 1108 and field 0.
     */
    private int ReqJyZqZYh_900(Object objcaller,
                                      String strSessionName,
                                      String strWeburl,
                                      tdxV2ReqParam tdxReqParam,
                                      String mZJMMString,
                                      int mTransferType,
                                      String mYHDM,
                                      String mYHMMString,
                                      String mTransferMoeny,
                                      String mYHZH,
                                      String mBiZhongString) {
        if (tdxReqParam == null)
            return -1;
        tdxReqParam.SetParam(121, mZjzh);
        tdxReqParam.SetParam(1108, mTransferType);
        tdxReqParam.SetParam(1101,mYHDM);
        tdxReqParam.SetParam(1103, mYHZH);
        tdxReqParam.SetParam(132, mBiZhongString);
        tdxReqParam.SetParam(135, mZJMMString);
        tdxReqParam.SetParam(0,mTransferType);
        tdxReqParam.SetParam(1104, mYHMMString);
        tdxReqParam.SetParam(1107, mTransferMoeny);
        return sendReqJyYhZZq(objcaller,
                strSessionName,
                900,
                strWeburl,
                tdxReqParam);
    }

    /**
     * Same packing and sending as sendReqJyZqZYhView, used by the 900 and 922 requests.
     */
    private int sendReqJyYhZZq(Object objcaller,
                                           String strSessionName,
                                           int FunID, String strWeburl,
                                           tdxV2ReqParam tdxReqParam) {
        try {
            tdxJSONObject sendsonobj = new tdxJSONObject();
            sendsonobj.put("sessionname", strSessionName);
            sendsonobj.put("funcid", FunID);
            sendsonobj.put("flagmark", strWeburl);
            sendsonobj.put("sendparam", tdxReqParam.GetParamObj());
            return sendReqJyYhZZq(objcaller, sendsonobj);
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }
    }
    /**
     * Same as sendReqJyZqZYh: -1 on a missing param map, a non-numeric key or a failed struct
     * creation; otherwise the send result.
     */
    private int sendReqJyYhZZq(Object objcaller, tdxJSONObject sendParam) {
        String strSessionName = sendParam.getString("sessionname");
        int strFunId = sendParam.getInt("funcid");
        String strWebName = sendParam.getString("flagmark");
        JSONObject sendjsonObj = sendParam.getJSONObject("sendparam");
        if (sendjsonObj == null)
            return -1;
        JIXCommon sourceCommon = new JIXCommon();
        tdxSessionMgrProtocol mSessionProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
        sourceCommon.SetCache(mSessionProtocol.GetIXCacheInst(strSessionName));
        if (sourceCommon.CreateStructToNodeWrite(strFunId)){
            sourceCommon.InitBuffer();
            Iterator<String> keys = sendjsonObj.keys();
            while (keys.hasNext()) {
                String _keys = keys.next();
                try {
                    String sendData = sendjsonObj.getString(_keys);
                    sourceCommon.SetItemValue(Integer.parseInt(_keys), sendData);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    return -1;
                }catch (Exception e){
                    e.printStackTrace();
                    return -1;
                }
            }
            sourceCommon.AddEOL();
            sourceCommon.SetEOR();
            int ret = mSessionProtocol.SendX5BridgeData(strSessionName,
                    "ts_newonex." + strFunId, sourceCommon.GetIXCommonPtr(), strWebName, objcaller);
            return ret;
        }
        return -1;
    }


    /**
     * Must be set before any list reply or dialog pick that carries a non-empty yzzcmmqk.
     */
    void setZqZYhListener(V2JyZqZYhView.ZqZYhViewListener o){
        mZqZYhLister = o;
    }

     /**
      * Account list query (function 922); its reply fills the lists and chooses the 1176 or 1224
      * follow-up.
      */
     int ReqZqzyhCxDzj_922() {
        return ReqZqzyhCxDzj922View(this,
                tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(),
                FLAG_ZQZYH922,
                CreateFixInfoReqParam());
    }
    private int ReqZqzyhCxDzj922View(Object objcaller,
                                     String strSessionName,
                                     String strWeburl,
                                     tdxV2ReqParam tdxReqParam) {
        // The fixed values of fields 125, 123, 110, 1207 and 362 are always sent on every 922
        // request.
        if (tdxReqParam == null)
            return -1;
        tdxReqParam.SetParam(125, "");
        tdxReqParam.SetParam(123,"");
        tdxReqParam.SetParam(110,6);
        tdxReqParam.SetParam(1207,"P");
        tdxReqParam.SetParam(362,"Mobile.Stock.dyhyw.dyhzqzyh");
        return sendReqJyYhZZq(objcaller,
                strSessionName,
                922,
                strWeburl,
                tdxReqParam);
    }

    /**
     * Options transfer. The bank id and account come from mCurQqYhInfo, which the TM_YZZZ dialog
     * pick sets; when it is null, those fields are left out. The currency is fixed at "0" and
     * trans_type at "2".
     */
    int reqGgqqZz() {
        if (mV2JyUserInfo == null){
            return -1;
        }
        JIXCommon ixRequest = V2JyGgqqUtil.getGgqqIXComm(mV2JyUserInfo,mContext);
        ixRequest.SetItemValue("fund_password", mV2JyView.GetJavaViewInfo(2), true);
        tdxV2JyUserInfo.QQYhInfo qqYhInfo = mV2JyUserInfo.mCurQqYhInfo;
        if(qqYhInfo!=null){
            ixRequest.SetItemValue("bank_id", qqYhInfo.mstrBankId);
            ixRequest.SetItemValue("bank_account", qqYhInfo.mstrAccId);
        }
        String bz = "0";
        ixRequest.SetItemValue("currency_id", bz);
        ixRequest.SetItemValue("bank_password", mV2JyView.GetJavaViewInfo(3), true);
        String transferDir = "2";
        ixRequest.SetItemValue("trans_type", transferDir);
        ixRequest.SetItemValue("trans_amount", mV2JyView.GetJavaViewInfo(1));
        ixRequest.AddEOL();
        ixRequest.SetEOR();
        // The option name embeds the broker abbreviation, for example
        // "option_<mstrQsjc>:transfer".
        String strOptionName = String.format("option_%s:transfer", mV2JyUserInfo.mCurQsTradeInfo.mstrQsjc);
        return mtdxSessionMgrProtocol.SendTqlDataByJIXComm(tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(),
                strOptionName, ixRequest.GetIXCommonPtr(), FLAG_GGQQTRANSFER, this);
    }

    /**
     * Options balance query for one currency; its reply sets the funds text in the
     * FLAG_GGQQBALANCE branch.
     */
    int reqBalanceQry(String currencyId){
        if (mV2JyUserInfo == null){
            return -1;
        }
        JIXCommon ixRequest = V2JyGgqqUtil.getGgqqIXComm(mV2JyUserInfo,mContext);
        ixRequest.SetItemValue("currency_id", currencyId);
        ixRequest.AddEOL();
        ixRequest.SetEOR();
        String strOptionName = String.format("option_%s:balance_query", mV2JyUserInfo.mCurQsTradeInfo.mstrQsjc);
        return mtdxSessionMgrProtocol.SendTqlDataByJIXComm(tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(),
                strOptionName, ixRequest.GetIXCommonPtr(), FLAG_GGQQBALANCE, this);
    }

    /**
     * "1" gives "(主)"; any other value, including an empty one, gives "(辅)".
     */
    private String getZpBz(String zpbz) {
        if (zpbz.equals("1"))
            return "(主)";
        else
            return "(辅)";
    }
    /**
     * "0" gives "元" or "人民币" depending on showtype, "1" gives "美元", and every other value gives
     * "港币"; the shown code only passes false.
     */
    private String getBzStr(String val, boolean showtype) {
        String mCurrencyStr = "";
        if (val.equals("0")) {
            if (showtype)
                mCurrencyStr = "元";
            else
                mCurrencyStr = "人民币";
        } else if (val.equals("1")) {
            mCurrencyStr = "美元";
        } else {
            mCurrencyStr = "港币";
        }
        return mCurrencyStr;
    }
     /**
      * Available-funds query 1176 with field 110 set to 7; its reply lands in the kzzj branch of
      * OnRecTqlData.
      */
     int ReqKzzjcx_1176() {
        return ReqKzzj_1176(this,
                tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(),
                ZQZYHKZZJCX1176,
               CreateFixInfoReqParam());
    }
    private int ReqKzzj_1176(Object objcaller,
                             String strSessionName,
                             String strWeburl,
                             tdxV2ReqParam tdxReqParam) {
        if (tdxReqParam == null)
            return -1;
        tdxReqParam.SetParam(110, 7);
        return tdxJySendJSON.sendReq(objcaller, strSessionName, 1176,
                strWeburl, tdxReqParam);
    }
     /**
      * Available-funds query 1224 with field 110 set to 5; its reply uses the same branch as 1176.
      */
     int ReqYecx_1224() {
        return ReqYecx_1224View(this,
                tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(),
                 ZQZYHKZZJCX1224,
                CreateFixInfoReqParam());
    }
    private int ReqYecx_1224View(Object objcaller,
                                 String strSessionName,
                                 String strWeburl,
                                 tdxV2ReqParam tdxReqParam) {
        if (tdxReqParam == null)
            return -1;
        tdxReqParam.SetParam(110, 5);
        return tdxJySendJSON.sendReq(objcaller, strSessionName, 1224,
                strWeburl, tdxReqParam);
    }
    /**
     * Looks up the funds for the selection and for the currency in view field 18. It prefers
     * mKzzjYhxxList, matched through getJudgeEqual, and falls back to yhxxList rows matched by
     * zjzh and bank name.
     */
    void setCurKqzj() {
        String curBZ = mV2JyView.GetJavaViewInfo(18);
        if(yhxxList.size()==0)
            return;
        String zjzh = yhxxList.get(mCurPosition).getZjzh();
        String yhxx = yhxxList.get(mCurPosition).getYhxxxx();
        V2JyYhxx curYhxx = yhxxList.get(mCurPosition);
        if(mKzzjYhxxList.size()!=0){
            // j holds the last index that did not match, so after a break it stays below the last
            // index. Example: with 3 rows, a match at index 1 leaves j at 0; no match leaves j at
            // 2, and the text becomes "0".
            int j =-1;
            for(int i = 0;i < mKzzjYhxxList.size(); i++){
                if(mKzzjYhxxList.get(i).getBz().equals(curBZ)&&getJudgeEqual(curYhxx,mKzzjYhxxList.get(i))){
                    ((V2JyZqZYhView)mV2JyView).setKzzjTxt(mKzzjYhxxList.get(i).getKzzj());
                    break;
                }
                j = i;
            }
            if(j==(mKzzjYhxxList.size()-1)){//没有匹配一条都没有
                ((V2JyZqZYhView)mV2JyView).setKzzjTxt("0");
            }

        }else {
            int j =-1;
            for (int i = 0; i < yhxxList.size(); i++) {
                if (yhxxList.get(i).getBz().equals(curBZ) && yhxxList.get(i).getZjzh().equals(zjzh)&& yhxxList.get(i).getYhxxxx().equals(yhxx)) {
                    ((V2JyZqZYhView)mV2JyView).setKzzjTxt(yhxxList.get(i).getKzzj());
                    break;
                }
                j = i;
            }
            if(j==(yhxxList.size()-1)){//没有匹配一条都没有
                ((V2JyZqZYhView)mV2JyView).setKzzjTxt("0");
            }
        }
    }
    /**
     * With "1176", rows match on zjzh. With "1224", they match on zjzh, plus yhdm when the row has
     * one. Any other config returns false, so setCurKqzj then shows "0".
     */
    private boolean getJudgeEqual(V2JyYhxx curYhxxForQuery,V2JyYhxx yhxxForCompare){
        if(mStrCfgKzzjcxFunc.equals("1176"))
            return yhxxForCompare.getZjzh().equals(curYhxxForQuery.getZjzh());
        else if(mStrCfgKzzjcxFunc.equals("1224")){//yhdm为空时只匹配zjzh，否则zjzh和yhdm一起匹配
            if(yhxxForCompare.getYhdm().isEmpty())
                return yhxxForCompare.getZjzh().equals(curYhxxForQuery.getZjzh());
            else
                return yhxxForCompare.getZjzh().equals(curYhxxForQuery.getZjzh()) && yhxxForCompare.getYhdm().equals(curYhxxForQuery.getYhdm());

        }
        else
            return false;
    }

}
