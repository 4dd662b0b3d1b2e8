/*
 * Shows a stock options quote board for one underlying security: it requests the list of expiry
 * months, then the strike prices for one month, and passes strikes and quote data to a tdxQgView2
 * child. Setup comes from the bundle via setBundleData and from JSON callback messages; both must
 * run before InitView to affect the first request. Answers arrive in onNotify and feed the next
 * request, so the chain is months, then strikes, then quote data. mQqMonthInfoList and mMonthNo
 * are shared by the month answer, the month picker dialog and the callback handlers. Taps and
 * quote updates from the child are turned into callback messages for mOemListener.
 */
package com.syvitix.qqhq;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 个股期权
public class UIGgqqView extends UIViewBase {
    private LinearLayout mLayout;
    private tdxQgView2 mTheGgqqView;
    /**
     * Becomes true once setBundleData receives a non-null bundle; InitView then builds its first
     * request from the bundle fields instead of the default one.
     */
    private boolean mbHasData = false;
    /**
     * When true, a month-list answer does not trigger the automatic strike-price request for the
     * selected month.
     */
    private boolean mbNotReqFlag = false;
    private int mSetCode = 0;
    private String mstrCode = "";
    private String mstrName = "";
    private int mLongMonth = 0;    // 选中的月份
    /**
     * Index into mQqMonthInfoList; it may be set before the month list arrives and is reset to 0
     * in onNotify if it is out of range.
     */
    private int mMonthNo = 0;    // 月份在列表的位置
    private boolean mbJyWeexQQMode = false;   // 交易的弹窗问财期权
    private int mGgqqBkgColor = Color.rgb(255, 255, 255);// 背景色
    private String mstrMonthInfo = "";    // 月份信息
    private boolean mbCreateForTrade = false;  //是否是交易子类添加的
    /**
     * Month codes in the order the native side sends them; positions match the picker dialog rows
     * and mMonthNo.
     */
    private ArrayList<Integer> mQqMonthInfoList;
    /**
     * Codes 1, 2 and 5 are answers handled in onNotify; codes 3 and 4 are requests sent out
     * through OnViewNotify.
     */
    public static final int JAMSG_QQMONTHSANS           = 1;  //请求期权信息返回
    public static final int JAMSG_QQTXCODEANS           = 2;  //请求期权行权价返回
    public static final int JAMSG_QQTXCODEREQ           = 3;  //请求个股期权（月份）行权价
    public static final int JAMSG_QQMONTHSREQ           = 4;  //请求个股期权（月份）
    public static final int JAMSG_QQDATAANS           = 5;  //请求期权行情数据返回

    public UIGgqqView(Context context) {
        super(context);
        // Field initializers run before this body, so the color set here replaces the white
        // default.
        LoadXtColorSet();
        mNativeClass = "CUIHqQqView";// 对应Native 类名
        mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";//某版本topbar路径
        mbUseZdyTitle = true;//使用下传的title
        mPhoneTobBarTxt = tdxAppFuncs.getInstance().ConvertJT2FT("个股期权");
        mPhoneTopbarType = 39;
        mQqMonthInfoList = new ArrayList<Integer>();
        if (tdxFrameCfgV3.getInstance() != null) {
            mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("HQPM");
        }
    }

    @Override
    public View InitView(Handler hd, Context cx) {
        super.InitView(hd, cx);
        mLayout = new LinearLayout(cx);
        SetShowView(mLayout);
        LinearLayout.LayoutParams even = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mTheGgqqView = new tdxQgView2(cx);
        mLayout.addView(mTheGgqqView.GetShowView(), even);
        // Without a bundle the month request carries no parameters; with a bundle but no usable
        // month, only market and code are sent so the month list is fetched first.
        if(!mbHasData) {//从行情页过来，的默认请求用个股期权的默认期权信息
            OnViewNotify(JAMSG_QQMONTHSREQ, null);
        }else {//从走势主图请求详情过来
            if(mLongMonth==0) {
                //标的证券
                tdxParam param = new tdxParam();
                param.setTdxParam(0, 0, "" + mSetCode);
                param.setTdxParam(1, 3, "" + mstrCode);
                OnViewNotify(JAMSG_QQMONTHSREQ, param);
            }else{
            //标的证券
            mstrBeFrom = "市场";
            tdxParam param = new tdxParam();
            // Parameter 0 is the month, 1 the market and 2 the security code, matching the layout
            // used by the month picker and the setqqstkinfoex message.
            param.setTdxParam(0, 0, "" + mLongMonth);
            param.setTdxParam(1, 0, "" + mSetCode);
            param.setTdxParam(2, 3, "" + mstrCode);
            OnViewNotify(JAMSG_QQTXCODEREQ, param);

            // QQ期权月信息
            try {
                // The bundle's month info uses the same layout as the month answer: an array of
                // arrays whose first item is the month code; the matching entry sets mMonthNo so
                // the picker and later answers point at the bundle's month.
                JSONArray jsa = new JSONArray(null == mstrMonthInfo ? "[]" : mstrMonthInfo);
                mQqMonthInfoList.clear();
                int nMonthNum = jsa.length();
                for (int i = 0; i < nMonthNum; i++) {
                    int nDate = jsa.optJSONArray(i).optInt(0);
                    mQqMonthInfoList.add(nDate);
                    if(nDate==mLongMonth){
                        mMonthNo = i;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }}
        mTheGgqqView.SetTdxQqClickListener(new tdxQgView2.tdxQqClickListener() {
            @Override
            public void onClickQqStock(int domain, String Code, String Name) {
                // 通知外面Code 变了，外面更新这个走主图
                if (mOemListener != null) {
                    // Trade and weex modes get a short message with market, code and name; any
                    // other host gets a GGVIEW message asking it to open the option's chart.
                    if (mbJyWeexQQMode || mbCreateForTrade) {
                        tdxCallBackMsg cbm = new tdxCallBackMsg("ClickQQInfo");
                        cbm.SetParam(domain);
                        cbm.SetParam(Code);
                        cbm.SetParam(Name);
                        mOemListener.onOemNotify(cbm.GetMsgObj());
                    }
                    else {
                        tdxCallBackMsg cbm = new tdxCallBackMsg("GGVIEW");
                        JSONArray jsa_msg = new JSONArray();
                        JSONObject jso;
                        // Runs once, so the message always holds a single security object.
                        for (int i = 0; i < 1; ++i) {
                            jso = new JSONObject();
                            try {
                                jso.put("zqdm", Code);
                                jso.put("ZQNAME", Name);
                                jso.put("setcode", domain);
                                jso.put("target", 0);
                                jso.put("BEFROM","个股期权");
                                jsa_msg.put(jso);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // On a JSON error no message is sent at all.
                                return;
                            }
                        }
                        cbm.SetParam(jsa_msg);
                        cbm.SetParam(0);
                        mOemListener.onOemNotify(cbm.GetMsgObj());
                    }
                }
            }

            @Override
            public void onRecQqHqData(tdxQgView2.tdxQqStkInfo QqStkInfo) {
                if (QqStkInfo != null) {
                    if (mOemListener != null) {
                        tdxCallBackMsg cbm = new tdxCallBackMsg("ggviewhq");
                        cbm.SetParam(QqStkInfo.nSetCode);
                        cbm.SetParam(QqStkInfo.strCode);
                        cbm.SetParam(QqStkInfo.strName);
                        cbm.SetParam(QqStkInfo.strNow);
                        cbm.SetParam(QqStkInfo.strZdf);
                        cbm.SetParam(QqStkInfo.strZd);
                        if (mOemListener != null)
                            mOemListener.onOemNotify(cbm.GetMsgObj());
                    }
                }
            }

            @Override
            public void onLongClickQqStock(int domain, String Code, String Name) {
                // 通知外面长按了期权
                if (mOemListener != null) {
                    tdxCallBackMsg cbm = new tdxCallBackMsg("GGQQLONGCLICK");
                    cbm.SetParam(domain);
                    cbm.SetParam(Code);
                    cbm.SetParam(Name);
                    mOemListener.onOemNotify(cbm.GetMsgObj());
                }
            }
        });
        // Applied last, after the child view has been added.
        mLayout.setBackgroundColor(mGgqqBkgColor);
        return mLayout;
    }
    protected void LoadXtColorSet(){
        mGgqqBkgColor = tdxColorSetV2.getInstance().GetScQQTColor("BackColor");
    };
    /**
     * Dispatches answers from the native side; every case, including the ones not handled here, is
     * then passed on to the base class.
     */
    @Override
    public int onNotify(int nParr, tdxParam lpParam, long wParam) {
        String strParam = null;
        JSONArray jsa;
        switch (nParr) {
            case JAMSG_QQMONTHSANS:
                // QQ期权月信息
                strParam = lpParam.getParamByNo(1);
                tdxLogOut.e("GGQQ",strParam);
                try {
                    jsa = new JSONArray(strParam);
                    int nMonthNum = jsa.length();
                    mQqMonthInfoList.clear();
                    for (int i = 0; i < nMonthNum; i++) {
                        int nDate = jsa.optJSONArray(i).optInt(0);
                        mQqMonthInfoList.add(nDate);
                    }
                    // 当前显示第一个月信息
                    if (mMonthNo >= nMonthNum) {
                        mMonthNo = 0;
                    }

                    if(!mbNotReqFlag && nMonthNum>0) {
                        // getJSONArray and getInt throw on a malformed entry, unlike optJSONArray
                        // above; the exception skips both the request and the host message.
                        int nDate = jsa.getJSONArray(mMonthNo).getInt(0);
                        tdxParam param = new tdxParam();
                        param.setTdxParam(0, 0, "" + nDate);
                        OnViewNotify(JAMSG_QQTXCODEREQ, param);
                    }

                    // The host gets the raw month JSON and the chosen index, so it can show the
                    // same month list.
                    if (mOemListener != null) {
                        tdxCallBackMsg cbm = new tdxCallBackMsg("qqmonthsinfo");
                        cbm.SetParam(strParam);
                        cbm.SetParam(mMonthNo);
                        mOemListener.onOemNotify(cbm.GetMsgObj());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case JAMSG_QQTXCODEANS:
                strParam = lpParam.getParamByNo(1);
                try {
                    jsa = new JSONArray(strParam);
                    JSONArray jsaAck = new JSONArray();
                    int nLen = jsa.length();
                    for (int i = 0; i < nLen; i++) {
                        // Each strike entry is an array; only its first item, as a string, is
                        // kept, giving a flat JSON array of strings for the child view.
                        jsaAck.put(jsa.getJSONArray(i).optString(0));
                    }

                    mTheGgqqView.SetXqj(jsaAck.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case JAMSG_QQDATAANS:
                strParam = lpParam.getParamByNo(1);
                mTheGgqqView.SetHqData(strParam);
                break;
            // A two-parameter message whose first parameter is the integer 11 opens the month
            // picker; other values fall through to the base class.
            case 1342181502:
                if (lpParam.getParamNum() == 2 && lpParam.getParamTypeByNo(0) == 0) {
                    int  MsgIDTmp = Integer.parseInt(lpParam.getParamByNo(0));
                    if ( MsgIDTmp == 11) {
                        // 弹出期权月份选择列表
                        jsa = new JSONArray();
                        int nMonthNum = mQqMonthInfoList.size();
                        for (int i = 0; i < nMonthNum; i++) {
                            int nDate = mQqMonthInfoList.get(i);
                            // The month code is split by decimal digits: the part above 10000
                            // picks a letter suffix, the next two digits plus 2000 give the year,
                            // the last two digits the month. For example, a code of the form 2YYMM
                            // becomes year 20YY, month MM, suffix B, because 'A' + 2 - 1 is 'B'.
                            int nYear = nDate / 10000;
                            int nMonthStart = nDate % 10000 / 100 + 2000;
                            int nMonthEnd = nDate % 100;

                            // A code below 10000 has suffix index 0 and is shown with no letter.
                            if (nYear == 0) {
                                jsa.put(String.format("%d年%02d月", nMonthStart, nMonthEnd));
                            }else{
                                jsa.put(String.format("%d年%02d月-%c", nMonthStart, nMonthEnd, 'A' + nYear-1));
                            }
                        }
                        tdxListViewDialog(1, "选择期权月份", jsa.toString(), "取消", new UIDialogBase.OnTdxListViewListener() {
                            @Override
                            public void OnListViewClick(int pos) {
                                // The dialog rows were built from mQqMonthInfoList in order, so
                                // pos indexes it directly.
                                mLongMonth = mQqMonthInfoList.get(pos);
                                mMonthNo = pos;
                                tdxParam param = new tdxParam();
                                param.setTdxParam(0, 0, "" + mLongMonth);
                                param.setTdxParam(1, 0, "" + mSetCode);
                                param.setTdxParam(2, 3, "" + mstrCode);
                                OnViewNotify(JAMSG_QQTXCODEREQ, param);
                                // Clears the old strikes at once, before the new month's answer
                                // arrives.
                                mTheGgqqView.SetXqj("");

                                // The top bar button shows only the two low digits, the month
                                // number, followed by 月.
                                int nMonth = mLongMonth % 100;
                                if (GetUITopBar() != null)
                                    GetUITopBar().SetZdyBtnText(nMonth + "月");
                            }
                        });
                    }
                }
                break;
            default:
                break;
        }
        return super.onNotify(nParr, lpParam, wParam);
    }

    @Override
    public void setBundleData(Bundle bd) {
        super.setBundleData(bd);
        // A null bundle leaves every field unchanged and mbHasData false.
        if (bd != null) {
            mbHasData = true;
            mbNotReqFlag = bd.getBoolean("qqnotreqFlag",false);
            String strDomain = bd.getString("domain");
            mstrCode = bd.getString("zqdm");
            mstrName = bd.getString("name");
            String strLongMonth = bd.getString("longmonth");
            mstrMonthInfo = bd.getString("qqmonthinfo");
            // Both values are parsed in one try: if the market fails, the month becomes 0 and the
            // title is not changed; if only the month fails, the market is kept but the month is
            // still 0.
            try {
                mSetCode = Integer.parseInt(strDomain);
                mLongMonth = Integer.parseInt(strLongMonth);
                mPhoneTobBarTxt = mstrName + "\r\n" + mstrCode;
            } catch (Exception e) {
                mLongMonth = 0;
            }
            // Read outside the try, so it is set even when parsing fails.
            mbCreateForTrade = bd.getBoolean("CreateForTrade",false);
        }
    }

    @Override
    public void tdxActivity() {
        super.tdxActivity();
        // Refreshes the month button each time the view is activated; a month of 0 shows 0月.
        int nMonth = mLongMonth % 100;
        if (GetUITopBar() != null)
            GetUITopBar().SetZdyBtnText(nMonth + "月");
    }

    @Override
    public void SetTdxViewOemListener(tdxViewOemListener listener) {

        // In weex trade mode the first listener is kept and later ones are ignored, and the base
        // class is not told about any of them.
        if (mbJyWeexQQMode) {
            if (mOemListener == null) {
                mOemListener = listener;
            }
        } else {
            super.SetTdxViewOemListener(listener);
        }

    }

    @Override
    protected int onCallBackMsgNotify(JSONObject jso) {
        try {
            // A missing MSGTYPE throws and is caught below, returning 0 without calling the base
            // class.
            String strMsgType = jso.getString("MSGTYPE");
            if (strMsgType.equalsIgnoreCase("setqqmonth")) {
                // 点车期权月
                String strParam0 = jso.getString("PARAM0");// 长月
                tdxParam param = new tdxParam();
                param.setTdxParam(0, 0, strParam0);
                OnViewNotify(JAMSG_QQTXCODEREQ, param);

                // An unparsable month stays 0 and then matches no list entry unless one holds 0;
                // the request above is sent either way.
                int nMonth = 0;
                try {
                    nMonth = Integer.parseInt(strParam0);
                } catch (Exception e) {

                }
                if (mQqMonthInfoList != null) {
                    int nSize = mQqMonthInfoList.size();
                    for (int i = 0; i < nSize; i++) {
                        if (mQqMonthInfoList.get(i) == nMonth) {
                            mMonthNo = i;
                            break;
                        }
                    }
                }
            } else if (strMsgType.equalsIgnoreCase("setqqsktinfo")) {
                // 切换个股期权的商品
                String strSetCode = jso.optString("PARAM0");
                String strCode = jso.optString("PARAM1");
                // Despite its name, PARAM2 holds a month index; it is stored now and checked
                // against the list when the month answer arrives.
                String strMarketCode = jso.optString("PARAM2");// 月
                if (strMarketCode != null && !strMarketCode.isEmpty()) {
                    try {
                        mMonthNo = Integer.parseInt(strMarketCode);
                    } catch (Exception e) {
                        mMonthNo = 0;
                    }
                }
                tdxParam param = new tdxParam();
                param.setTdxParam(0, 0, "" + strSetCode);
                param.setTdxParam(1, 3, "" + strCode);
                OnViewNotify(JAMSG_QQMONTHSREQ, param);
            } else if (strMsgType.equalsIgnoreCase("setqqstkinfoex")) {
                mSetCode = tdxTransfersDataTypeUtil.GetParseInt(jso.optString("PARAM0"), 0);
                mstrCode = jso.optString("PARAM1");// 标的代码
                // An empty or bad PARAM2 keeps the current month, while PARAM0 falls back to
                // market 0.
                mLongMonth = tdxTransfersDataTypeUtil.GetParseInt(jso.optString("PARAM2"), mLongMonth);// 长月
                // 标的证券
                tdxParam param = new tdxParam();
                param.setTdxParam(0, 0, "" + mLongMonth);
                param.setTdxParam(1, 0, "" + mSetCode);
                param.setTdxParam(2, 3, "" + mstrCode);
                OnViewNotify(JAMSG_QQTXCODEREQ, param);
            } else if (strMsgType.equalsIgnoreCase("SetJYQQMode")) {
                mbJyWeexQQMode = true;
            }
            // SetJYQQMode only sets the flag, so it must arrive before SetTdxViewOemListener for
            // the listener rule there to apply.
            return super.onCallBackMsgNotify(jso);
        } catch (Exception e) {
            // Any exception in the handlers above, not just JSON errors, ends here and skips the
            // base class.
            return 0;
        }
    }
}
