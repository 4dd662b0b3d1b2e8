/*
 * Runs the option order screen and the queries that feed it. onViewClick checks the price and
 * quantity fields, turns the pressed button into buy/sell and open/close flags plus display
 * labels, and shows a confirmation box. onNotify turns the user's answer into either a suitability
 * check or a direct insert request. The req* methods send queries tagged with the REQ_* strings,
 * and OnRecTqlData uses that tag to pick how to parse each reply and whether it goes to the view
 * or a listener. The flags, price, current contract and rule id are fields written during the
 * click and confirm steps, and the later request builders read them, so a click must come before
 * any confirm.
 */
package com.syvitix.JyGgqqView;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.jyViewV2.V2JyBaseViewCtroller;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxDialogUtil.tdxWebViewDialog;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every use of mV2JyView casts it to V2JyGgqqWtView, so this controller only works with that view
 * attached. The view's inputs stay locked from the confirmation prompt until a cancel or an error
 * unlocks them.
 */
public class V2JyGgqqWtController extends V2JyBaseViewCtroller {

    // 请求当前合约信息
    static final String REQ_GGQQ_CURSECUINFO = "REQ_GGQQ_CURSECUINFO";
    // 请求SQL标识
    private static final String REQ_GGQQ_SECUINFO = "REQ_GGQQ_SECUINFO";// 请求合约品种
    private static final String REQ_GGQQ_BEIDUIINFO = "REQ_GGQQ_BEIDUIINFO";// 请求备兑持仓
    private static final String REQ_GGQQ_SECUINFO_DATE = "REQ_GGQQ_SECUINFO_DATE";// 请求合约到期月份
    static final String REQ_GGQQ_SECUINFO_TYPE = "REQ_GGQQ_SECUINFO_DATE_TYPE";// 请求合约列表
    static final String REQ_GGQQ_INSERT = "REQ_GGQQ_INSERT";// 委托
    static final String REQ_GGQQ_CALCULATE = "REQ_GGQQ_CALCULATE";// 风险计算

    // 适当性检查
    private static final String REQ_GGQQ_SDXCheck = "SDXcheck";
    // 标的券数量不足弹窗
    private static final int DIALOG_GGQQ_NUMTS = 16;

    /**
     * Read again from the view on every click, and left unchanged when that read returns null.
     * insertTs and reqInsert use it without a null check.
     */
    private V2JyGgqqSecuInfo mCurGgqqSecuInfo;

    /**
     * 0 for the buy buttons and 1 for the sell buttons. In covered mode it is replaced by 50
     * whatever the direction. It is sent through SetItemFlagValue, not as text.
     */
    private int mBsFlag = 0;
    /**
     * 0 for open and 1 for close. It is sent next to mBsFlag in both the check and insert
     * requests.
     */
    private int mOffsetFlag = 0;
    /**
     * Reset to 0 on every click, so every request built here sends hedge_flag 0.
     */
    private int mHedgeFlag = 0;

    /**
     * The order price for the current direction. reqInsert, reqSdxCheck and reqCalculate all read
     * it, so a calculation sends the price from the last click, or "" if there has been none.
     */
    private String mszWtjg = "";

    private OnGetSecuInfoListener mOnGetSecuInfoListener; // 获取合约信息接口
    private OnGetBeiduiInfoListener mOnGetBeiduiInfoListener; // 获取备兑持仓接口
    private OnGetZdtPriceListener mOnGetZdtPriceListener; // 获取涨跌停价格

    /**
     * The labels in szKPBZ and szMMBZ appear only in the confirmation text. No request field reads
     * them.
     */
    private String szKPBZ = "";
    private String szMMBZ = "";
    private String mszRuleId = "";
    // 单位保证金配置信息， 0，隐藏， 1显示
    private int mQqdwBzj = 0;

    /**
     * True for the two open buttons and false for the two close buttons. A click on any other id
     * keeps the earlier value.
     */
    private boolean mOption_Need_SdxCheck = false;
    /**
     * Taken once in the constructor and never refreshed in this class. Every query builder returns
     * early when it is null.
     */
    private tdxV2JyUserInfo mV2JyUserInfo;

    /**
     * Grows over all product replies and is never cleared. The contains() check keeps each display
     * string to one entry.
     */
    private ArrayList<String> mGgqqObjNameList = new ArrayList<String>();
    /**
     * mDateList, mSecuInfoList and mBeiduiInfoList are each created once and cleared at the start
     * of each matching reply. The controller hands out these same instances, so a receiver that
     * keeps one sees it refilled.
     */
    private ArrayList<String> mDateList;
    private ArrayList<V2JyGgqqSecuInfo> mSecuInfoList;

    private ArrayList<V2JyGgqqSecuInfo> mBeiduiInfoList;// 备兑持仓

    public V2JyGgqqWtController(Context context) {
        super(context);
        mV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
        mDateList = new ArrayList<>();
        mSecuInfoList = new ArrayList<>();
        mBeiduiInfoList = new ArrayList<>();

        // Read once here, with a default of 0. insertTs adds the margin lines only when the value
        // is exactly 1.
        mQqdwBzj = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(tdxAppFuncs.getInstance().GetCurQsID(),
                "QQDWBZJ", 0);
    }

    @Override
    public void onViewClick(View v) {
        // The contract comes from the view at click time. Without one the click does nothing, not
        // even a toast.
        mCurGgqqSecuInfo = ((V2JyGgqqWtView) mV2JyView).getCurSecuInfo();

        if (mCurGgqqSecuInfo == null) {
            return;
        }

        // A bare "/" counts as no price, because a buy/sell pair with both sides blank leaves
        // nothing to send.
        if (mV2JyView.GetJavaViewInfo(33).length() == 0
                || mV2JyView.GetJavaViewInfo(33).equals("/")) {
            tdxAppFuncs.getInstance().ToastTs("请输入委托价格");
            return;
        }

        if (mV2JyView.GetJavaViewInfo(32).length() == 0) {
            tdxAppFuncs.getInstance().ToastTs("请输入委托数量");
            return;
        }
        // 买入开仓
        switch (v.getId()) {
            // These view ids match the buttons named by the case comments. Any other id leaves
            // every flag and label as the previous click set it.
            case 19:
                mBsFlag = 0;
                mOffsetFlag = 0;
                szKPBZ = "开仓";
                szMMBZ = "买";
                mOption_Need_SdxCheck = true;
                break;
            case 21:
                // 卖出开仓
                mBsFlag = 1;
                mOffsetFlag = 0;
                szKPBZ = "开仓";
                szMMBZ = "卖";
                mOption_Need_SdxCheck = true;
                break;
            case 22:
                // 买入平仓
                mBsFlag = 0;
                mOffsetFlag = 1;
                szKPBZ = "平仓";
                szMMBZ = "买";
                mOption_Need_SdxCheck = false;
                break;
            case 20:
                // 卖出平仓
                mBsFlag = 1;
                mOffsetFlag = 1;
                szKPBZ = "平仓";
                szMMBZ = "卖";
                mOption_Need_SdxCheck = false;
                break;
            default:
                break;
        }
        mHedgeFlag = 0;
        // 组织委托价格
        String strTemp = mV2JyView.GetJavaViewInfo(33);
        // For a "buy/sell" pair the buy side takes the text before the slash and the sell side the
        // text after it. For example, "3.21/3.25" gives 3.21 for buy and 3.25 for sell. With
        // "3.21/", split drops the empty last part, so a sell keeps the earlier mszWtjg.
        String[] arrPrice = null;
        if (strTemp.contains("/")) {
            arrPrice = strTemp.split("/");
        }
        if (arrPrice == null || arrPrice.length == 0) {
            mszWtjg = strTemp;
        } else {
            if (mBsFlag == 0) {
                mszWtjg = arrPrice[0];
            } else if (mBsFlag == 1 && arrPrice.length > 1) {
                mszWtjg = arrPrice[1];
            }
        }

        boolean isDuiYingHyZhen = ((V2JyGgqqWtView) mV2JyView).getIsBeidui();
        // In covered mode the labels change first, because the next step overwrites mBsFlag with
        // 50 and erases the direction. For example, sell-open ends as bs 50, offset 0, label "备兑",
        // and buy-close ends as bs 50, offset 1, label "备兑平优先".
        if (isDuiYingHyZhen) {
            // 备兑业务
            if (mBsFlag == 1) {
                szMMBZ = "备兑";
            } else if (mBsFlag == 0) {
                szKPBZ = "备兑平优先";
            }
            mBsFlag = 50; // 备兑业务时委托方向
            int wtNum = Integer.parseInt(mV2JyView.GetJavaViewInfo(32));
            // Only the sell-open button can raise the shortage prompt, and only when judgeSecuNum
            // is 0 or below the quantity. For example, 300 available against an order of 500 shows
            // the prompt. Choosing to go on there reaches onNotify, which calls insertTs(21).
            if ((((V2JyGgqqWtView) mV2JyView).judgeSecuNum() == 0 || ((V2JyGgqqWtView) mV2JyView).judgeSecuNum() < wtNum)
                    && v.getId() == 21) {
                mV2JyView.tdxMessageBox(DIALOG_GGQQ_NUMTS, "提示",
                        "您的标的券数量不足，请补充锁定或先平仓， 是否继续下单", "确定", "取消");

                ((V2JyGgqqWtView) mV2JyView).setLock(true);
            } else {
                insertTs(v.getId());
            }
        } else {
            // 提示是否下单， 是否锁定
            insertTs(v.getId());
        }
    }

    /**
     * 委托确认提示，卖出开仓时按配置附带单位保证金信息
     */
    private void insertTs(int id) {
        String strTs = "";
        String strDwbzj = "";
        String strYgmbzj = "";
        // Margin lines are added only for sell-open and only when QQDWBZJ is 1.
        if (mQqdwBzj == 1 && id == 21) {
            // The unit margin is margin_unit_money, and the estimate is that times the quantity.
            // When mshowCompanyMargin is 1, both are also multiplied by mUsagerate. For example,
            // 2500.0 at rate 1.5 with 3 lots gives 3750.0 and 11250.0. Float concatenation prints
            // a trailing ".0".
            float fUsageRate = mV2JyUserInfo.mUsagerate;
            int mshowCompanyMargin = mV2JyUserInfo.mshowCompanyMargin;
            strDwbzj += "" + mCurGgqqSecuInfo.getMargin_unit_money();
            strYgmbzj = "" + mCurGgqqSecuInfo.getMargin_unit_money()
                    * tdxTransfersDataTypeUtil.GetParseInt(mV2JyView.GetJavaViewInfo(32));
            if (mshowCompanyMargin == 1) {
                strDwbzj = "" + mCurGgqqSecuInfo.getMargin_unit_money() * fUsageRate;
                strYgmbzj = "" + fUsageRate * mCurGgqqSecuInfo.getMargin_unit_money()
                        * tdxTransfersDataTypeUtil.GetParseInt(mV2JyView.GetJavaViewInfo(32));
            }
            strTs = "\r\n单位保证金： " + strDwbzj
                    + "\r\n预估保证金： " + strYgmbzj;
        }
        // The type line shows view field 36, but the request sends fields 34 and 35, so the text
        // shown and the values sent come from different fields.
        String szTrade = "请确认期权委托信息:\r\n\r\n合约代码："
                + mCurGgqqSecuInfo.getSecu_code()
                + " "
                + mCurGgqqSecuInfo.getSecu_name()
                + "\r\n开平标志："
                + szKPBZ
                + "\r\n买卖标志："
                + szMMBZ
                + "\r\n委托类型："
                + mV2JyView.GetJavaViewInfo(36)
                + "\r\n委托价格："
                + mszWtjg
                + "\r\n委托数量："
                + mV2JyView.GetJavaViewInfo(32)
                + strTs
                + "\r\n\r\n(如果平仓数量大于可平仓量，交易可能无法成功)";
        // Locking straight after the prompt keeps price, quantity and contract fixed between what
        // the user confirms and what reqInsert reads.
        mV2JyView.tdxMessageBox(8194, "提示", szTrade, "确定",
                "取消");

        // 锁定控件参数
        ((V2JyGgqqWtView) mV2JyView).setLock(true);
    }

    @Override
    public int onNotify(int nMessageID, tdxParam param) {
        // Param 0 carries the result code and param 1 the dialog number. Integer.valueOf needs
        // both to be numeric strings.
        if (nMessageID == 1342177283 && param != null) {// 界面传过来的事件
            int nResult = Integer.valueOf(param.getParamByNo(0));
            int nDlgId = Integer.valueOf(param.getParamByNo(1));

            if (nDlgId == 1) {

                switch (nResult) {
                    case 8192: {
                        // 取消锁定控件
                        ((V2JyGgqqWtView) mV2JyView).setLock(false);
                    }
                    break;
                    // Open orders go through the suitability check only when the account data has
                    // '1' at index 4. For example, "00001" does and "00000" goes straight to
                    // reqInsert. The length test guards charAt(4).
                    case 8194: {
                        // Each confirmed order starts without the last check's rule id.
                        mszRuleId = "";
                        if (mV2JyUserInfo != null) {
                            String mAccountData = mV2JyUserInfo.mAccountData;
                            if (mOption_Need_SdxCheck && mAccountData.length() > 4) {
                                // 需要适当性检查时调用适当性检查接口
                                if (mAccountData.charAt(4) == '1') {
                                    reqSdxCheck();
                                    // Returning here skips super.onNotify for this message. The
                                    // check reply in OnRecTqlData then decides whether to insert.
                                    return 0;
                                }
                            }
                        }
                        reqInsert();
                    }
                    break;

                    //标的券数量不足弹窗， id为16
                    case DIALOG_GGQQ_NUMTS: {
                        // This re-shows the confirmation as a sell-open, so the margin lines
                        // follow the config as in a normal sell-open click.
                        insertTs(21);
                    }
                    break;

                }
            } else if (nDlgId == 2) {
                // 取消锁定控件
                ((V2JyGgqqWtView) mV2JyView).setLock(false);
            }

        }
        // Every path that does not return above, including the cancel and insert paths, still
        // passes the message to the base class.
        return super.onNotify(nMessageID, param);
    }

    @Override
    public void OnRecTqlData(String szSessionName, String szStatus, int nId, String szInfo, String szStxh, JIXCommon Data) {

        // Both failure checks unlock the inputs whichever request failed, then stop before any
        // reply parsing.
        if (nId != 0) {
            tdxAppFuncs.getInstance().ToastTs(szInfo);

            // 取消锁定控件
            ((V2JyGgqqWtView) mV2JyView).setLock(false);

            return;
        }

        if (Data.GetReturnNo() < 0) {
            tdxAppFuncs.getInstance().ToastTs(Data.GetErrmsg());
            // 取消锁定控件
            ((V2JyGgqqWtView) mV2JyView).setLock(false);

            return;
        }

        // 处理合约品种信息
        if (szStxh.equals(REQ_GGQQ_SECUINFO)) {
            // Rows are read 1-based with MoveToLine(i) for i from 1 to the total.
            int totalReturn = Data.GetTotalReturn();// 总共返回合约个数
            Data.MoveToFirst();
            for (int i = 1; i < totalReturn + 1; i++) {
                Data.MoveToLine(i);
                String productIdTemp = "";
                String objNameTemp = "";
                float numTemp = 0;
                productIdTemp = Data.GetItemValueFromKey("product_id");
                objNameTemp = Data.GetItemValue("object_name");
                numTemp = tdxTransfersDataTypeUtil.GetParseFloat(Data.GetItemValue("margin_unit_money"));
                // Each entry shows as "name(id)", for example "ABC(1001)". Rows with an empty id
                // or name are skipped.
                String showText = objNameTemp + "(" + productIdTemp + ")";
                // 给合约框赋值
                if (!mGgqqObjNameList.contains(showText) && !productIdTemp.isEmpty() && !objNameTemp.isEmpty()) {
                    mGgqqObjNameList.add(showText);
                }
            }
            // The listener gets the whole accumulated list, including entries from earlier
            // replies.
            if (mOnGetSecuInfoListener != null)
                mOnGetSecuInfoListener.onGetSecuInfo(mGgqqObjNameList);
        }

        // 获取到期月份
        else if (szStxh.equals(REQ_GGQQ_SECUINFO_DATE)) {
            int totalReturn = Data.GetTotalReturn();
            String expireDate = null;
            Data.MoveToFirst();
            mDateList.clear();
            for (int i = 1; i < totalReturn + 1; i++) {
                Data.MoveToLine(i);
                expireDate = Data.GetItemValueFromKey("expire_date");
                mDateList.add(expireDate);
            }
            // The dates are sorted as strings, which matches date order only while they share a
            // fixed-width digit format.
            Collections.sort(mDateList);
            ((V2JyGgqqWtView) mV2JyView).setDateList(mDateList);
        }
        // 获取展示合约信息
        else if (szStxh.equals(REQ_GGQQ_SECUINFO_TYPE) || szStxh.equals(REQ_GGQQ_CURSECUINFO)) {
            // The contract-list reply and the single-contract reply fill the same list. szStxh is
            // passed to the view so it can tell them apart. The sort uses V2JyGgqqSecuInfo's own
            // compareTo.
            int totalReturn = Data.GetTotalReturn();
            Data.MoveToFirst();
            mSecuInfoList.clear();
            for (int i = 1; i < totalReturn + 1; i++) {
                Data.MoveToLine(i);
                V2JyGgqqSecuInfo mSecuInfo = new V2JyGgqqSecuInfo();
                mSecuInfo.setOrder_type(Data.GetItemValueFromKey("order_type"));
                mSecuInfo.setSecu_name(Data.GetItemValueFromKey("secu_name"));
                mSecuInfo.setSecu_code(Data.GetItemValueFromKey("secu_code"));
                mSecuInfo.setProduct_id(Data.GetItemValueFromKey("product_id"));
                mSecuInfo.setExchange_id(Data.GetItemValueFromKey("exchange_id"));
                mSecuInfo.setObject_name(Data.GetItemValueFromKey("object_name"));
                mSecuInfo.setSecu_type(Data.GetItemValueFromKey("secu_type"));
                mSecuInfo.setExpire_date(Data.GetItemValueFromKey("expire_date"));
                mSecuInfo.setMargin_unit_money(tdxTransfersDataTypeUtil
                        .GetParseFloat(Data.GetItemValue("margin_unit_money")));
                mSecuInfo.setExercise_price(Data.GetItemValueFromKey("exercise_price"));
                mSecuInfo.setSecu_unit(Data.GetItemValueFromKey("secu_unit"));
                mSecuInfoList.add(mSecuInfo);
            }
            Collections.sort(mSecuInfoList);
            ((V2JyGgqqWtView) mV2JyView).setSecuInfoList(mSecuInfoList, szStxh);
        }
        // 备兑持仓获取
        else if (szStxh.equals(REQ_GGQQ_BEIDUIINFO)) {
            int totalReturn = Data.GetTotalReturn();
            Data.MoveToFirst();
            mBeiduiInfoList.clear();
            // This loop steps with MoveNext from the first row instead of MoveToLine, and reads
            // each row before advancing. Only the code and available position are kept.
            for (int i = 0; i < totalReturn; i++) {
                V2JyGgqqSecuInfo mSecuInfo = new V2JyGgqqSecuInfo();
                mSecuInfo.setSecu_code(Data.GetItemValueFromKey("secu_code"));
                mSecuInfo.setEnable_position(Data.GetItemValueFromKey("enable_position"));// 持仓只取可用
                mBeiduiInfoList.add(mSecuInfo);
                Data.MoveNext();
            }
            if (mOnGetBeiduiInfoListener != null)
                mOnGetBeiduiInfoListener.onGetSecuInfo(mBeiduiInfoList);
        }

        else if (szStxh.equals(REQ_GGQQ_SDXCheck)) {
            Data.MoveToFirst();
            // The rule id is stored before the type is checked. reqInsert attaches it whenever it
            // is non-empty. It is cleared when each order is confirmed, so only the id from this
            // order's check is sent.
            mszRuleId = Data.GetItemValueFromKey("rule_id");
            String rmsType = Data.GetItemValueFromKey("rms_type");
            String description = Data.GetItemValueFromKey("description");

            // "[SHOW]" opens a web dialog with the returned description, colored from the
            // message-box color set. QQSDX_SIGNMENT (default 1) chooses a sign/cancel pair or a
            // single OK button.
            if ("[SHOW]".equals(rmsType)) {
                tdxWebViewDialog webViewDialogUtil = new tdxWebViewDialog();
                webViewDialogUtil.setBackGroundColor(tdxColorSetV2.getInstance().GetMsgBoxColor("BackColor"));
                webViewDialogUtil.setContentTxtColor(tdxColorSetV2.getInstance().GetMsgBoxColor("TxtColor"));
                webViewDialogUtil.setButtonPressedColor(tdxColorSetV2.getInstance().GetMsgBoxColor("BackColor3_sel"));
                webViewDialogUtil.setDivideColor(tdxColorSetV2.getInstance().GetMsgBoxColor("DivideColor"));
                int iQsID = mV2JyView.GetCurJyQsID();
                if (tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(iQsID, "QQSDX_SIGNMENT", 1) == 1) {
                    webViewDialogUtil.showWebViewDialog(mContext, "适当性检测", description, "签署", "取消");
                } else {
                    webViewDialogUtil.showWebViewDialog(mContext, "适当性检测", description, "确定", "");
                }

                webViewDialogUtil
                        .SetTdxWebViewDialogListener(new tdxWebViewDialog.tdxWebViewDialogListener() {
                            @Override
                            public void onTdxWebViewDialogListener(String info) {
                                // Only the "POS" answer sends the order, together with the rule id
                                // stored above. Any other answer unlocks the inputs.
                                if (info.equals("POS")) {
                                    // 真实交易
                                    reqInsert();
                                } else {
                                    // 取消锁定控件
                                    ((V2JyGgqqWtView) mV2JyView).setLock(false);
                                }
                            }
                        });

            } else if ("[ERROR]".equals(rmsType)) {
                // "[ERROR]" shows the description and sends no order. Any rms_type other than the
                // three handled here does nothing.
                mV2JyView.tdxMessageBox(description);
            } else if (TextUtils.isEmpty(rmsType)) {
                reqInsert();
            }
        }

        else {
            // Tags without a branch above, such as the insert and calculate replies, go to the
            // view's SetViewInfo unparsed.
            mV2JyView.SetViewInfo(szStxh, Data);
        }

    }

    @Override
    public void OnHqRec(int nType, String szCode, String sHqData, String szStxh, Object Data) {
        // Quotes with a null code are dropped. Only type 0 is forwarded, as the raw quote string,
        // and the listener does the parsing.
        if (szCode == null) {
            return;
        }
        if (nType == 0) {
            // 传过来的是行情，包括以下几种： 涨停价、当前价等
            if (mOnGetZdtPriceListener != null)
                mOnGetZdtPriceListener.getZdtPriceListener(sHqData);
        }
    }

    private void reqInsert() {
        if (mV2JyUserInfo == null)
            return;
        // The trade unit and account code come from the account entry matching the contract's
        // exchange id, which is parsed as an int.
        tdxV2JyUserInfo.JyGdInfo tempInfo = mV2JyUserInfo.GetGdInfoByZhlb(Integer.parseInt(mCurGgqqSecuInfo.getExchange_id()));
        JIXCommon ixcomm = V2JyGgqqUtil.getGgqqIXComm(mV2JyUserInfo, mContext);

        ixcomm.SetItemValue("exchange_id", mCurGgqqSecuInfo.getExchange_id());
        ixcomm.SetItemValue("trade_unit", tempInfo.mstrTrade_unit);
        ixcomm.SetItemValue("secu_code", mCurGgqqSecuInfo.getSecu_code());
        ixcomm.SetItemValue("trade_account", tempInfo.mstrGddm);
        ixcomm.SetItemValue("order_volume", mV2JyView.GetJavaViewInfo(32));
        ixcomm.SetItemValue("order_price", mszWtjg);
        ixcomm.SetItemFlagValue("bs_flag", mBsFlag);
        ixcomm.SetItemFlagValue("offset_flag", mOffsetFlag);
        ixcomm.SetItemFlagValue("hedge_flag", mHedgeFlag);
        ixcomm.SetItemValue("order_type", mV2JyView.GetJavaViewInfo(34));
        ixcomm.SetItemValue("order_prop", mV2JyView.GetJavaViewInfo(35));

        // rule_id_list is sent only after a check reply has stored an id since the last confirm.
        if (!mszRuleId.isEmpty())
            ixcomm.SetItemValue("rule_id_list", mszRuleId);// 适当性检查ID

        // Each request builder here calls AddEOL and then SetEOR after its last item and before
        // sending.
        ixcomm.AddEOL();
        ixcomm.SetEOR();
        // The function name is built from the current account's mstrQsjc, for example
        // "option_xx:insert" when it is "xx". The other query builders use the same pattern.
        String szTql = String.format("option_%s:insert", mV2JyUserInfo.mCurQsTradeInfo.mstrQsjc);
        mtdxSessionMgrProtocol.SendTqlDataByJIXComm(tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), szTql,
                ixcomm.GetIXCommonPtr(), REQ_GGQQ_INSERT, this);
    }

    void req_secu_info() {
        if (mV2JyUserInfo == null) {
            return;
        }
        JIXCommon ixcomm = V2JyGgqqUtil.getGgqqIXComm(mV2JyUserInfo, mContext);
        ixcomm.SetItemValue("secu_type", "2");// 合约类型
        // @COND holds the query text. Its reply, tagged REQ_GGQQ_SECUINFO, feeds mGgqqObjNameList.
        ixcomm.SetItemValue("@COND", "SELECT DISTINCT product_id,object_name FROM securities_info");
        ixcomm.AddEOL();
        ixcomm.SetEOR();
        String szTql = String.format("option_%s:securities_info", mV2JyUserInfo.mCurQsTradeInfo.mstrQsjc);
        mtdxSessionMgrProtocol.SendTqlDataByJIXComm(tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), szTql,
                ixcomm.GetIXCommonPtr(), REQ_GGQQ_SECUINFO, this);
    }

    // 请求备兑持仓
    void reqBeiduiInfo() {
        if (mV2JyUserInfo == null) {
            return;
        }
        // The reply reads only secu_code and enable_position, matching the columns selected here.
        JIXCommon ixcomm = V2JyGgqqUtil.getGgqqIXComm(mV2JyUserInfo, mContext);
        ixcomm.SetItemValue("query_type", "1");// 请求类型
        ixcomm.SetItemValue("@COND", "SELECT secu_code,enable_position FROM position_query");
        ixcomm.AddEOL();
        ixcomm.SetEOR();
        String szTql = String.format("option_%s:position_query", mV2JyUserInfo.mCurQsTradeInfo.mstrQsjc);
        mtdxSessionMgrProtocol.SendTqlDataByJIXComm(tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), szTql,
                ixcomm.GetIXCommonPtr(), REQ_GGQQ_BEIDUIINFO, this);
    }

    // 根据合约id获取到期月份
    void reqSecu_Info_Date(String proId) {
        if (mV2JyUserInfo == null) {
            return;
        }
        JIXCommon ixcomm = V2JyGgqqUtil.getGgqqIXComm(mV2JyUserInfo, mContext);
        ixcomm.SetItemValue("secu_type", "2");// 合约类型
        ixcomm.SetItemValue("@COND",
                "SELECT DISTINCT expire_date,product_id FROM securities_info WHERE product_id='" + escapeCondValue(proId) + "'");
        ixcomm.AddEOL();
        ixcomm.SetEOR();
        String szTql = String.format("option_%s:securities_info", mV2JyUserInfo.mCurQsTradeInfo.mstrQsjc);
        mtdxSessionMgrProtocol.SendTqlDataByJIXComm(tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), szTql,
                ixcomm.GetIXCommonPtr(), REQ_GGQQ_SECUINFO_DATE, this);
    }

    // 选择合约月份后请求展示合约
    void reqSecu_Info_Type(String productid, String expDate) {
        if (mV2JyUserInfo == null) {
            return;
        }
        JIXCommon ixcomm = V2JyGgqqUtil.getGgqqIXComm(mV2JyUserInfo, mContext);
        ixcomm.SetItemValue("secu_type", "2");// 合约类型
        // These selected columns are the ones the shared list branch in OnRecTqlData reads.
        ixcomm.SetItemValue("@COND", "SELECT secu_name,secu_type,order_type,secu_code,product_id,exchange_id,"
                + "object_name,expire_date,secu_unit,exercise_price,margin_unit_money FROM securities_info"
                + " WHERE product_id='" + escapeCondValue(productid) + "' AND expire_date='" + escapeCondValue(expDate) + "' ");

        ixcomm.AddEOL();
        ixcomm.SetEOR();
        String szTql = String.format("option_%s:securities_info", mV2JyUserInfo.mCurQsTradeInfo.mstrQsjc);
        mtdxSessionMgrProtocol.SendTqlDataByJIXComm(tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), szTql,
                ixcomm.GetIXCommonPtr(), REQ_GGQQ_SECUINFO_TYPE, this);
    }

    // 请求当前合约的合约信息
    void reqCurSecu_Info(String secuCode) {
        if (mV2JyUserInfo == null) {
            return;
        }
        JIXCommon ixcomm = V2JyGgqqUtil.getGgqqIXComm(mV2JyUserInfo, mContext);
        ixcomm.SetItemValue("secu_type", "2");// 合约类型
        // SELECT * returns every column, but the reply parser reads only the same named columns as
        // the list query.
        ixcomm.SetItemValue("@COND", "SELECT * FROM securities_info" + " WHERE secu_code='" + escapeCondValue(secuCode) + "'");

        ixcomm.AddEOL();
        ixcomm.SetEOR();

        String szTql = String.format("option_%s:securities_info", mV2JyUserInfo.mCurQsTradeInfo.mstrQsjc);
        mtdxSessionMgrProtocol.SendTqlDataByJIXComm(tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), szTql,
                ixcomm.GetIXCommonPtr(), REQ_GGQQ_CURSECUINFO, this);
    }

    // 条件语句中的字符串值转义单引号
    private static String escapeCondValue(String value) {
        // Each single quote is doubled. A null stays null, and string concatenation then writes
        // the text null into the condition.
        if (value == null) {
            return null;
        }
        return value.replace("'", "''");
    }

    // 风险计算, 传入一个期权合约
    void reqCalculate(V2JyGgqqSecuInfo info) {
        if (mV2JyUserInfo == null) {
            return;
        }
        // The contract and its exchange come from the argument, while price, order type and
        // property and the buy/sell prices come from the view and the last click.
        tdxV2JyUserInfo.JyGdInfo tempInfo = mV2JyUserInfo.GetGdInfoByZhlb(Integer.parseInt(info.getExchange_id()));
        JIXCommon ixcomm = V2JyGgqqUtil.getGgqqIXComm(mV2JyUserInfo, mContext);

        ixcomm.SetItemValue("exchange_id", info.getExchange_id());// 市场号
        ixcomm.SetItemValue("trade_unit", tempInfo.mstrTrade_unit);// 账号单元
        ixcomm.SetItemValue("trade_account", tempInfo.mstrGddm);// 交易账户
        ixcomm.SetItemValue("secu_type", info.getSecu_type());// 证券类别
        ixcomm.SetItemValue("secu_code", info.getSecu_code());// 证券代码
        ixcomm.SetItemValue("query_item", "012345");// 查询项目
        ixcomm.SetItemValue("order_price", mszWtjg);// 委托价格
        ixcomm.SetItemValue("order_type", mV2JyView.GetJavaViewInfo(34));
        ixcomm.SetItemValue("order_prop", mV2JyView.GetJavaViewInfo(35));
        ixcomm.SetItemValue("buy_price", mV2JyView.GetJavaViewInfo(37));
        ixcomm.SetItemValue("sell_price", mV2JyView.GetJavaViewInfo(38));

        ixcomm.AddEOL();
        ixcomm.SetEOR();
        String szTql = String.format("option_%s:calculate", mV2JyUserInfo.mCurQsTradeInfo.mstrQsjc);
        mtdxSessionMgrProtocol.SendTqlDataByJIXComm(tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), szTql,
                ixcomm.GetIXCommonPtr(), REQ_GGQQ_CALCULATE, this);
    }

    /**
     * 请求合约行情跌停价格
     */
    void reqGgqqHQQuery(String code, int setCode) {
        // If building the JSON fails, nothing is sent. The quote request also needs a non-null
        // session protocol, and its reply arrives in OnHqRec.
        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("setcode", setCode);
            paramObj.put("code", code);
            paramObj.put("has_hqinfo", 1);
            paramObj.put("has_extinfo", 1);
            paramObj.put("has_bspnum", 5);
            paramObj.put("has_statinfo", 1);
            paramObj.put("has_cwinfo", 1);
            paramObj.put("has_proinfo", 1);
            paramObj.put("tdx_attach", "");
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        }

        if (mtdxSessionMgrProtocol != null)// 请求行情
            mtdxSessionMgrProtocol.SendHqReq("HQREQ_MPHQINFONREQ", paramObj.toString(),
                    this);

    }

    // 适当性检查
    private void reqSdxCheck() {
        // The contract is read fresh from the view here, not from mCurGgqqSecuInfo. The user info
        // is not null-checked, because onNotify calls this only after its own null check.
        V2JyGgqqSecuInfo secuInfo = ((V2JyGgqqWtView) mV2JyView).getCurSecuInfo();
        tdxV2JyUserInfo.JyGdInfo tempInfo = mV2JyUserInfo.GetGdInfoByZhlb(Integer.parseInt(secuInfo
                .getExchange_id()));
        JIXCommon ixcomm = V2JyGgqqUtil.getGgqqIXComm(mV2JyUserInfo, mContext);
        ixcomm.SetItemValue("exchange_id", secuInfo.getExchange_id());
        ixcomm.SetItemValue("trade_unit", tempInfo.mstrTrade_unit);
        ixcomm.SetItemValue("trade_account", tempInfo.mstrGddm);
        ixcomm.SetItemValue("secu_type", secuInfo.getSecu_type());
        ixcomm.SetItemValue("secu_code", secuInfo.getSecu_code());
        ixcomm.SetItemValue("order_price", mszWtjg);// 价格
        ixcomm.SetItemFlagValue("bs_flag", mBsFlag);// 买卖标志
        ixcomm.SetItemFlagValue("offset_flag", mOffsetFlag);// 开、平标志

        ixcomm.SetItemFlagValue("hedge_flag", mHedgeFlag);// 投机套保标志
        ixcomm.SetItemValue("order_type", mV2JyView.GetJavaViewInfo(34));// 委托类型
        ixcomm.SetItemValue("order_prop", mV2JyView.GetJavaViewInfo(35));// 委托属性

        ixcomm.SetItemValue("product_id", secuInfo.getProduct_id());// 品种代码
        ixcomm.SetItemValue("instruction_id", "0");// 指令编号
        ixcomm.SetItemValue("version_id", "0");// 版本号
        ixcomm.SetItemValue("org_id", "0");// 机构Id
        ixcomm.SetItemValue("project_id", "0");// 产品Id
        ixcomm.AddEOL();
        ixcomm.SetEOR();
        String szTql = String.format("option_%s:check", mV2JyUserInfo.mCurQsTradeInfo.mstrQsjc);
        mtdxSessionMgrProtocol.SendTqlDataByJIXComm(tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), szTql,
                ixcomm.GetIXCommonPtr(), REQ_GGQQ_SDXCheck, this);
    }

    // 合约回调
    public interface OnGetSecuInfoListener {
        /**
         * Gets the accumulated "name(id)" list from product replies.
         */
        void onGetSecuInfo(ArrayList<String> getList);
    }

    // 备兑持仓回调
    public interface OnGetBeiduiInfoListener {
        /**
         * Gets the covered-position list, filled only with code and available position.
         */
        void onGetSecuInfo(ArrayList<V2JyGgqqSecuInfo> getList);
    }

    // 获取合约信息监听
    void setOnOnGetSecuInfoListener(OnGetSecuInfoListener onGetSecuInfoListener) {
        // Each setter keeps one listener, and a later call replaces it. Passing null turns off
        // that callback, because every call site checks for null.
        mOnGetSecuInfoListener = onGetSecuInfoListener;
    }

    // 获取备兑持仓信息监听
    void setOnOnGetBeiduiInfoListener(OnGetBeiduiInfoListener getBeiduiInfoListener) {
        mOnGetBeiduiInfoListener = getBeiduiInfoListener;
    }

    // 获取跌停价格监听
    public interface OnGetZdtPriceListener {
        void getZdtPriceListener(String price);
    }

    void setOnGetZdtPriceListener(OnGetZdtPriceListener zdtPriceListener) {
        // Receives the raw quote string of every type-0 quote with a non-null code.
        mOnGetZdtPriceListener = zdtPriceListener;
    }

}
