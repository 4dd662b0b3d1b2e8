/*
 * Drives a deposit and withdrawal screen: it fills bank, currency and operation-type pickers,
 * checks the entered amount and asks for confirmation, then sends the transfer request and handles
 * the replies. Requests go out in two ways: through tdxJySendJSON or tdxJyXxyhReq, or through a
 * locally built IX structure sent by the session manager. Every reply comes back through
 * OnRecTqlData and is routed by its flag mark: "yhcx" fills the bank lists, "yhye" stores the
 * available amount, and "yhzzqcgbs" reports the submit result. The currency code mStrBz, the
 * operation type mStrCzlb and the values read from the view are shared state that the dialogs, the
 * amount check and the submit request all read.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.javaControl.tdxLog;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.V2JyBaseViewCtroller;
import com.syvitix.jyViewV2.V2JyYhxx;
import com.syvitix.jyViewV2.tdxJySendJSON;
import com.syvitix.jyViewV2.tdxJyXxyhReq;
import com.syvitix.jyViewV2.tdxV2ReqParam;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxUtil.tdxJSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实现出入金
 */
public class V2JyDepositWithdrawViewController extends V2JyBaseViewCtroller {
    public static final int INFORTYPE_ZZJE = 1;// 转账金额
    public static final int INFORTYPE_ZJMM = 2; // 资金密码
    public static final int INFORTYPE_YHMM = 3; // 银行密码
    /**
     * Flag marks go out with each request and come back as szSendMark, so OnRecTqlData can tell
     * which reply it is handling.
     */
    private static final String FLAG_YHYE = "yhye";
    private static final String FLAG_YHZZQBUTTONLOCK = "yhzzqcgbslock";
    private static final String FLAG_YHZZQ = "yhzzqcgbs";
    private static final String FLAG_YHCX = "yhcx";
    /**
     * These constants are matched against View ids in onViewClick, so the screen's pickers must
     * carry exactly these ids.
     */
    private static final int UIJYY2ZVIEW_COMMCZLB = 5;
    private static final int UIJYY2ZVIEW_COMMXZBZ = 11;

    private static final int UIJYY2ZVIEW_COMMXZYH = 4;

    /**
     * yhdmJsonArray and theJsonArray are appended together, one entry per bank row, so the same
     * index in both refers to the same bank; the bank picker depends on this.
     */
    private JSONArray yhdmJsonArray = new JSONArray();
    private JSONArray xzbzJsonArray = new JSONArray();
    private JSONArray theJsonArray = new JSONArray();
    private JSONArray czlbJsonArray = new JSONArray();
    public static final int DLG_XZYH = 1; // 选择银行
    private String mStrYhzh;
    private String mStrSelectedYhdm;
    /**
     * Stays empty until a "yhye" reply arrives, and a withdrawal is refused while it is empty.
     */
    private String mStrKqje = "";
    /**
     * Currency code as decoded by getBz: "0" is 人民币, "1" is 美元, "2" is 港币, so the default is 港币.
     */
    private String mStrBz = "2";
    /**
     * "0" means deposit and "1" means withdrawal; it is sent as item 1108 on submit.
     */
    private String mStrCzlb = "0";
    /**
     * These are copied from the view when OK is pressed and later sent by ReqJyCQK_900, so a
     * submit sends whatever was on screen at confirmation time.
     */
    private String mStrZzje = "";
    private String mCurYhzh = "";
    private String mCurYhdm = "";

    /**
     * The picker lists are in display order; the currency list order (人民币, 美元, 港币) matches codes
     * 0, 1, 2.
     */
    public V2JyDepositWithdrawViewController(Context context) {
        super(context);
        czlbJsonArray.put("存款");
        czlbJsonArray.put("取款");
        xzbzJsonArray.put("人民币");
        xzbzJsonArray.put("美元");
        xzbzJsonArray.put("港币");
    }

    /**
     * Reads the amount, account and bank code from the view, validates them, locks the trade
     * controls and shows a confirm/cancel box whose text includes today's date in dd-MM-yyyy form.
     */
    public void onBtnOkClick(int type) {
        String strTitle = "提示";
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = sdf.format(curDate);
        mStrZzje = ((V2JyDepositWithdrawView)mV2JyView).getCzjeText();
        mCurYhzh = ((V2JyDepositWithdrawView)mV2JyView).getYhzhText();
        mCurYhdm = ((V2JyDepositWithdrawView)mV2JyView).getYhdmText();
        String strOpType = "";
        if(mStrCzlb.equals("0"))
            strOpType = "存款";
        else
            strOpType = "取款";
        if (TextUtils.isEmpty(mStrZzje)) {
            mV2JyView.tdxMessageBox("请输入操作金额！");
            return;
        }
        // For a withdrawal, both values are parsed as doubles and compared. For example, an amount
        // of 500 against an available 300 is rejected, while 300 against 300 passes.
        if(mStrCzlb.equals("1")) {
            if (TextUtils.isEmpty(mStrKqje)) {
                mV2JyView.tdxMessageBox("可取金额未获取，请稍后再试！");
                return;
            }
            if(Double.parseDouble(mStrZzje) > Double.parseDouble(mStrKqje)) {
                mV2JyView.tdxMessageBox("操作金额大于可取金额！");
                return;
            }
            ((V2JyDepositWithdrawView)mV2JyView).SetLockJy(true);
            // The deposit and withdrawal branches differ only in the wording of the message; the
            // deposit message also adds instructions for sending a receipt.
            mV2JyView.tdxMessageBox(8194, strTitle,
                    "请确定以下取款内容：\r\n" + "取款金额 ：" + mStrZzje + getBz(mStrBz) + "\r\n" + "提交日期：" + str
                            + "\r\n" + "操作类别：" + strOpType + "\r\n" + "银行账户：" + mCurYhzh + "\r\n", "确定", "取消");
        }
        else {
            ((V2JyDepositWithdrawView)mV2JyView).SetLockJy(true);
            mV2JyView.tdxMessageBox(8194, strTitle,
                    "请确定以下存款内容：\r\n" + "存款金额 ：" + mStrZzje + getBz(mStrBz) + "\r\n" + "提交日期：" + str
                            + "\r\n" + "操作类别：" + strOpType + "\r\n" + "银行账户：" + mCurYhzh + "\r\n" + "备注：" + "存款后請提供给示例公司（电邮：service@company.example; 传真：）" +
                            " +852 0000 0000" + "存款收據（" + "原件或者复印件，扫描件均可）" + "，並請在收據上註明貴戶之賬戶號碼，如果收據上未能顯示款項來源者之名字" + "客戶必須同時提供" + "汇款來源資料（" + "例如：支票复印件，汇款凭证等"+ "），以核實存款者的身份。", "确定", "取消");
        }
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        // Most cases open a list dialog whose callback updates both this controller's state and
        // the view; any other id is left to the base class.
        int vId = v.getId();
        switch (vId) {
            case UIJYY2ZVIEW_COMMXZYH:// 银行
                UIDialogBase.OnTdxListViewListener listCb1 = new UIDialogBase.OnTdxListViewListener() {
                    @Override
                    public void OnListViewClick(int nItem) {
                        // The bank code for the picked row is shown on the button, and the account
                        // from the matching V2JyYhxx is shown too; this relies on the two arrays
                        // staying aligned by index.
                        onDlgListViewClick(1, nItem);
                        if (v instanceof tdxTextView) {
                            try {
                                tdxTextView tDxButton = ((tdxTextView) v);
                                tDxButton.setText((String) yhdmJsonArray.get(nItem));
                                ((V2JyDepositWithdrawView)mV2JyView).setBankAccountText(((V2JyYhxx)theJsonArray.get(nItem)).getYhzh());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };
                mV2JyView.tdxListViewDialog(DLG_XZYH, "选择银行", yhdmJsonArray.toString(), "取消", listCb1);
                break;
            // Picking 取款 sets code "1", shows the available-amount field and requests the balance
            // for the current currency. Any other pick sets "0" and hides the field.
            case UIJYY2ZVIEW_COMMCZLB:// 操作类别
                UIDialogBase.OnTdxListViewListener listCb2 = new UIDialogBase.OnTdxListViewListener() {
                    @Override
                    public void OnListViewClick(int nItem) {
                        try {
                            String typeName = (String) czlbJsonArray.get(nItem);
                            ((V2JyDepositWithdrawView)mV2JyView).setCzlbText(typeName);
                            if(typeName.equals("取款")) {
                                mStrCzlb = "1";
                                ((V2JyDepositWithdrawView)mV2JyView).setKqjeViewVisiblity(View.VISIBLE);
                                ReqJyYhcxView_904(mStrBz);
                            }
                            else {
                                mStrCzlb = "0";
                                ((V2JyDepositWithdrawView)mV2JyView).setKqjeViewVisiblity(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                };
                mV2JyView.tdxListViewDialog(DLG_XZYH, "操作类别", czlbJsonArray.toString(), "取消", listCb2);
                break;
            // The picked name is mapped back to a code through getBz. For example, 美元 at index 1
            // equals getBz("1"), so mStrBz becomes "1".
            case UIJYY2ZVIEW_COMMXZBZ:// 选择币种
                UIDialogBase.OnTdxListViewListener listCb11 = new  UIDialogBase.OnTdxListViewListener() {
                    @Override
                    public void OnListViewClick(int nItem) {
                        try {
                            String strBzSel = (String) xzbzJsonArray.get(nItem);
                            if (strBzSel.equals(getBz("2")))
                                mStrBz = "2";
                            else if (strBzSel.equals(getBz("0")))
                                mStrBz = "0";
                            else if (strBzSel.equals(getBz("1")))
                                mStrBz = "1";
                            ((V2JyDepositWithdrawView)mV2JyView).setBzText(strBzSel);
                            // The available amount is requested again for the new currency even
                            // when deposit is selected, so mStrKqje always follows the chosen
                            // currency.
                            ReqJyYhcxView_904(mStrBz);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                };
                mV2JyView.tdxListViewDialog(1, "选择币种", xzbzJsonArray.toString(),
                        "取消", listCb11);
                break;
            default:
                break;
        }
    }

    /**
     * Builds an IX request from a JSON description. It needs a session name, a function id, a flag
     * mark and a sendparam object whose keys are numeric item ids.
     */
    private int sendReqJyYhZZq(Object inst, tdxJSONObject pResponseObject) {
        int ret = -1;
        String strSessionName = pResponseObject.getString("sessionname");
        int nFuncNo = pResponseObject.getInt("funcid");
        String recvFlag = pResponseObject.getString("flagmark");
        JSONObject sendParam = pResponseObject
                .getJSONObject("sendparam");
        if (null == sendParam) {
            return ret;
        }
        JIXCommon jixCommon = new JIXCommon();
        tdxSessionMgrProtocol pTemp = tdxTx.mtdxTxEngine
                .GetSessionMgrProtocol();
        // The IX structure is bound to the cache of the same session the request will be sent on.
        jixCommon.SetCache(pTemp.GetIXCacheInst(strSessionName));

        // If creating the write structure for this function fails, nothing is sent and -1 is
        // returned.
        if (jixCommon.CreateStructToNodeWrite(nFuncNo)) {
            jixCommon.InitBuffer();
            Iterator<String> it = sendParam.keys();
            while (it.hasNext()) {
                String key = it.next();
                String value = null;
                try {
                    value = sendParam.getString(key);
                    // A key that is not an integer, or a value that cannot be read, stops the
                    // build and returns -1, so a partly filled request is never sent.
                    jixCommon.SetItemValue(Integer.parseInt(key), value);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return ret;
                } catch (Exception e) {
                    e.printStackTrace();
                    return ret;
                }
            }
            jixCommon.AddEOL();
            jixCommon.SetEOR();
            // The opcode is formed from the function number, for example 900 gives
            // "ts_newonex.900"; the method returns whatever SendX5BridgeData returns.
            String opCode = "ts_newonex." + nFuncNo;
            return pTemp.SendX5BridgeData(strSessionName, opCode,
                    jixCommon.GetIXCommonPtr(), recvFlag, inst);
        }
        return ret;
    }

    /**
     * Handles replies in order: submit result, transport failure, server error code, then the
     * balance and bank-list payloads.
     */
    @Override
    public void OnRecTqlData(String szSessName, String szSendOpCode,
                             int nRecMsgType, String szResult, String szSendMark,
                             JIXCommon ixCommon) {
        tdxLog.d("TAG", "==yhzzq==szSendMark=" + szSendMark);
        tdxLog.d("TAG", "==yhzzq==szResult=" + szResult);
        if (szSendMark.equalsIgnoreCase(FLAG_YHZZQ)) {
            mV2JyView.SetViewInfo("FLAG_RECEWT", ixCommon);
        }
        // A successful submit shows the text in item 1106 converted by ConvertJT2FT and clears the
        // input controls. It then still runs the return-number check below.
        if ( szSendMark.equalsIgnoreCase(FLAG_YHZZQ)
                && nRecMsgType == 0) {// 出入金提交返回
            String msgInfo = ixCommon.GetItemValueFromID(1106);
            mV2JyView.tdxMessageBox(tdxAppFuncs.getInstance().ConvertJT2FT(msgInfo));
            ((V2JyDepositWithdrawView)mV2JyView).CleanCtrl();
        }
        else if (nRecMsgType != 0) {
            mV2JyView.tdxMessageBox(szResult);
            return;
        }
        // A negative return number means the server refused the request, so its error text is
        // shown and no data is read.
        if (ixCommon.GetReturnNo() < 0) {// 失败
            mV2JyView.tdxMessageBox(ixCommon.GetErrmsg());
            return;
        }

        int nRows = 0;
        // 查询可取金额返回
        if (szSendMark.equalsIgnoreCase(FLAG_YHYE)) {
            ixCommon.MoveToFirst();
            mStrKqje = ixCommon.GetItemValueFromID(300);
            ((V2JyDepositWithdrawView)mV2JyView).setKqjeText(mStrKqje);

        }

        if (szSendMark.equalsIgnoreCase(FLAG_YHCX)) {
            nRows = ixCommon.GetTotalReturn();
            ixCommon.MoveToFirst();
            int nLine = 0;
            for (nLine = 1; nLine < nRows + 1; nLine++) {
                ixCommon.MoveToLine(nLine);
                V2JyYhxx yhxx = new V2JyYhxx();
                yhxx.setYhxxxx(ixCommon.GetItemValueFromID(1102));// 银行信息
                mStrYhzh = ixCommon.GetItemValueFromID(1103);
                yhxx.setYhzh(mStrYhzh);// 银行帐号

                mStrSelectedYhdm = ixCommon.GetItemValueFromID(1101);
                yhxx.setYhdm(mStrSelectedYhdm);// 银行代码

                theJsonArray.put(yhxx);
                yhdmJsonArray.put(ixCommon.GetItemValueFromID(1101));// 银行代码
            }
            // The first bank becomes the default shown on screen. An empty result makes get(0)
            // throw JSONException, which is only printed.
            try {
                V2JyYhxx yhxx = (V2JyYhxx)theJsonArray.get(0);
                ((V2JyDepositWithdrawView)mV2JyView).setBankText(yhxx.getYhdm());
                ((V2JyDepositWithdrawView)mV2JyView).setBankAccountText(yhxx.getYhzh());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // 查询转账银行 Req 908
    public int ReqZZYhCx_908() {
        // Asks for the transfer banks under flag "yhcx"; the reply fills the bank pickers in
        // OnRecTqlData.
        int ret = 0;
        String strSessionName = tdxJyInfo.mTdxJyInfoMan.GetCurSessionName();
        ret = tdxJyXxyhReq.ReqZZYhCx(this, strSessionName, FLAG_YHCX,
                CreateFixInfoReqParam(), null, "WSWT", null,
                null, null, null, null,
                null, 0);
        return ret;
    }

    /**
     * Asks for the balance of currency bz under flag "yhye"; the reply sets mStrKqje and the
     * available-amount text.
     */
    public int ReqJyYhcxView_904(String bz) {
        String strSessionName = tdxJyInfo.mTdxJyInfoMan.GetCurSessionName();
        return ReqJyYhcxView(this, strSessionName, FLAG_YHYE,
                CreateFixInfoReqParam(), null,
                null, bz, null, null, 0);
    }

    // 银行查询 Req 904
    private int ReqJyYhcxView(Object inst, String strSessionName,
                              String strFlagMark, tdxV2ReqParam pReqParam, String client,
                              String version, String trdAcct, String sign,
                              String compId, int yybBtype) {
        // Returns -1 without sending if no base request parameters are supplied.
        int ret = -1;
        if (null == pReqParam)
            return ret;
        // The trdAcct argument carries the currency code passed by ReqJyYhcxView_904 and goes into
        // item 132, the same item ReqJyCQK_900 uses for mStrBz.
        pReqParam.SetParam(132, trdAcct);
        return tdxJySendJSON.sendReq(inst, strSessionName, 904, strFlagMark,
                pReqParam);
    }

    /**
     * An empty code, or any number other than 0, 1 or 2, gives an empty string, so the
     * confirmation text then has no currency name. A code that is not numeric makes parseInt
     * throw.
     */
    private String getBz(String strBz) {
        if (strBz.length() == 0)
            return "";
        int nBz = Integer.parseInt(strBz);
        if (nBz == 0)
            return "人民币";
        else if (nBz == 1)
            return "美元";
        else if (nBz == 2)
            return "港币";
        return "";
    }
    // 出入金提交请求
    public void ReqCQK_900() {
        // Submits the current operation under flag "yhzzqcgbs", whose reply is handled in
        // OnRecTqlData.
        String strSessionName = tdxJyInfo.mTdxJyInfoMan.GetCurSessionName();
        ReqJyCQK_900(this, strSessionName, FLAG_YHZZQ,
                CreateFixInfoReqParam(), null, "WSWT");
    }

    private int ReqJyCQK_900(Object inst, String strSessionName,
                             String strFlagMark, tdxV2ReqParam pReqParam,
                             Integer cqklb, String client) {
        int ret = -1;
        if (null == pReqParam)
            return ret;
        // The values come from fields set by the pickers and by onBtnOkClick, so this must run
        // after onBtnOkClick has copied the view values.
        pReqParam.SetParam(1108, mStrCzlb);
        pReqParam.SetParam(1101, mCurYhdm);
        pReqParam.SetParam(1103, mCurYhzh);
        pReqParam.SetParam(132, mStrBz);
        pReqParam.SetParam(283, "0");
        pReqParam.SetParam(113, "5");
        pReqParam.SetParam(1107, mStrZzje);
        return sendReqJyYhZZq(inst, strSessionName, 900, strFlagMark, pReqParam);
    }

    /**
     * Packs the session, function id, flag mark and parameter object into a tdxJSONObject and
     * forwards it to the overload that builds and sends the IX request; a JSONException gives -1.
     */
    private int sendReqJyYhZZq(Object inst, String strSessionName, int nFuncNo,
                               String recvFlag, tdxV2ReqParam ptdxReqParam) {
        try {
            tdxJSONObject pResponseObject = new tdxJSONObject();
            pResponseObject.put("sessionname", strSessionName);
            pResponseObject.put("funcid", nFuncNo);
            pResponseObject.put("flagmark", recvFlag);
            pResponseObject.put("sendparam", ptdxReqParam.GetParamObj());
            return sendReqJyYhZZq(inst, pResponseObject);
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }

    }

}
