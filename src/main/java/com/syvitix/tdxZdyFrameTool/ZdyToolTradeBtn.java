/*
 * Drives one bottom trade shortcut button whose item ID starts with BOTTOM_BUY, BOTTOM_SELL or
 * BOTTOM_CANCEL, and forwards toolbar messages to a V3tdxGgJyToolbar that handles the trade
 * actions. The button has two configurations, the plain item key and the same key with "_XY",
 * chosen by mTradeToolFlag. That flag starts from the app-wide value at construction, is applied
 * in InitFrameTool and ResetToolBtn by looking up the matching item, and changes on
 * BOTTOM_SWITCH_TRADE_MSG. Stock code, clicked price and login accounts arrive as messages and are
 * passed on, so a tap is handled by that toolbar with the current stock.
 */
package com.syvitix.tdxZdyFrameTool;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControlV3.V3tdxGgJyToolbar;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ZdyToolTradeBtn extends tdxZdyFrameToolBase{
    private int mTradeToolFlag = 0; // 底部交易快捷单按钮的状态 0普通状态，1使用 _XY 配置项
    public static final String BOTTOM_BUY = "BOTTOM_BUY";
    public static final String BOTTOM_SELL = "BOTTOM_SELL";
    public static final String BOTTOM_CANCEL = "BOTTOM_CANCEL";
    public static final String GGMORE_SWITCH_TRADE = "GGMORE_SWITCH_TRADE";
    public static final String BOTTOM_SWITCH_TRADE_MSG = "BOTTOM_SWITCH_TRADE_MSG";
    private V3tdxGgJyToolbar mGgJyToolBar = null;   //行情页公共交易工具,本类只负责将接收到的指令传入此工具使用

    public ZdyToolTradeBtn(Context context) {
        super(context);
        // Built here before any message or InitFrameTool call, because those forward into it.
        mGgJyToolBar = new V3tdxGgJyToolbar(context, null,tdxAppFuncs.getInstance().GetHandler());
        // Starts from the app-wide flag that ZdyToolMore sets on a trade-switch item, so a button
        // built after a switch begins in that mode.
        mTradeToolFlag = tdxAppFuncs.getInstance().getBottomSwitchTradeFlag();
    }

    @Override
    public String OnToolBarMsgCallBack(String strFlag, String strMsg) {
        if (strFlag==null || strFlag.isEmpty()) {
            return "";
        }
        // 判断消息内容是否有效并决定是否传到公共交易页面
        if (strFlag.equals("LoginSuc")) {//交易登录后需要将可交易账户传进去
            // Trade actions are passed on only when the message contains this button's run
            // tag (its trade action, e.g. TM_MRWT), not its run parameter (OpID).
            if (mGgJyToolBar != null && !TextUtils.isEmpty(strMsg) && mItemInfo != null
                    && strMsg.contains(mItemInfo.mstrRunTag))
                mGgJyToolBar.SetWtActions(strMsg);

        } else if (strFlag.equals("SetStkInfo")) {//设置股票信息
            if (strMsg == null) return ("");
            try {
                JSONObject zqInfoJson = new JSONObject(strMsg);
                String strZqdm = zqInfoJson.getString("zqdm");
                // A missing setcode gives 0, but a missing zqdm throws and the toolbar keeps its
                // previous code.
                int strSetCode = zqInfoJson.optInt("setcode");
                mGgJyToolBar.SetCurCode(strZqdm, strSetCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (strFlag.equals("ClickPrice")) {//点击价格消息:strMsg中含"Price"
            if (strMsg == null) return ("");
            try {
                JSONObject priceJson = new JSONObject(strMsg);
                // A missing Price key throws, so the previous price stays in the toolbar.
                String str_price = priceJson.getString("Price");
                mGgJyToolBar.SetJyWtPrice(str_price);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (strFlag.equals("HqggInfo")) {//当前股票信息
            if (strMsg == null) return ("");
            try {
                JSONObject hqJson = new JSONObject(strMsg);
                String strType = hqJson.getString("SpecType");
                String strSetCode = hqJson.getString("Setcode");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (strFlag.equals("HqggExitGgTrade")) {//从行情页退出
            if (mGgJyToolBar != null) {
                mGgJyToolBar.ClosePopWindow();
            }
        }else if (strFlag.equals(BOTTOM_SWITCH_TRADE_MSG)){
            // For example, with the flag at 0, a "1" stores 1 and tells the toolbar to switch, and
            // a second "1" is then ignored. The button is not relabelled here; ResetToolBtn does
            // that from the new flag.
            if(mTradeToolFlag == tdxTransfersDataTypeUtil.GetParseInt(strMsg)){ // 模式切换相同直接返回
                return "";
            }
            mTradeToolFlag = tdxTransfersDataTypeUtil.GetParseInt(strMsg);
            if (mGgJyToolBar != null) {
                mGgJyToolBar.ProcessZdyToolSwitch(mTradeToolFlag);
            }
        }
        return "";
    }

    @Override
    public void ResetToolBtn() {
        if (mItemInfo == null||mToolBtn==null) {
            return;
        }
        // 更新按钮数据
        if (mTradeToolFlag == 1) {// 当前显示 _XY 交易按钮
            // startsWith matches both plain and _XY IDs. For example, "BOTTOM_SELL_XY" maps to
            // itself with flag 1 and back to "BOTTOM_SELL" with flag 0. IDs with none of the three
            // prefixes keep their item.
            if (mItemInfo.mstrID.startsWith(BOTTOM_BUY)) {
                mItemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(BOTTOM_BUY+"_XY");
            } else if (mItemInfo.mstrID.startsWith(BOTTOM_SELL)) {
                mItemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(BOTTOM_SELL+"_XY");
            } else if (mItemInfo.mstrID.startsWith(BOTTOM_CANCEL)) {
                mItemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(BOTTOM_CANCEL+"_XY");
            }
        } else {
            if (mItemInfo.mstrID.startsWith(BOTTOM_BUY)) {
                mItemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(BOTTOM_BUY);
            } else if (mItemInfo.mstrID.startsWith(BOTTOM_SELL)) {
                mItemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(BOTTOM_SELL);
            } else if (mItemInfo.mstrID.startsWith(BOTTOM_CANCEL)) {
                mItemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(BOTTOM_CANCEL);
            }
        }
        mToolBtn.SetTextParam(appfuncs.ConvertJT2FT(mItemInfo.mstrTitle), mFontSize);
        // The pressed-state image uses the same name with "_p" appended.
        mToolBtn.SetImageParam(mItemInfo.mstrImage, mItemInfo.mstrImage + "_p");
    }

    @Override
    protected void OnBtnClicked() {
        super.OnBtnClicked();
    }

    /**
     * 初始化工具栏
     */
    @Override
    public void InitFrameTool(tdxItemInfo itemInfo) {
        if (itemInfo == null) {
            return;
        }
        // 更新按钮数据
        if (mTradeToolFlag == 1) {// 当前显示 _XY 交易按钮
            // Only in mode 1 is the item swapped for its _XY version; in mode 0 the given item is
            // used unchanged.
            if (itemInfo.mstrID.startsWith(BOTTOM_BUY)) {
                itemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(BOTTOM_BUY+"_XY");
            } else if (itemInfo.mstrID.startsWith(BOTTOM_SELL)) {
                itemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(BOTTOM_SELL+"_XY");
            } else if (itemInfo.mstrID.startsWith(BOTTOM_CANCEL)) {
                itemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(BOTTOM_CANCEL+"_XY");
            }
            mItemInfo = itemInfo;
        } else {
            mItemInfo = itemInfo;
        }
        if (mGgJyToolBar != null) {
            // Brings the shared trading toolbar into the current mode before the button is wired
            // up.
            mGgJyToolBar.ProcessZdyToolSwitch(mTradeToolFlag);
        }

        mToolBtn.SetTextParam(appfuncs.ConvertJT2FT(mItemInfo.mstrTitle), mFontSize);
        mToolBtn.SetImageParam(mItemInfo.mstrImage, mItemInfo.mstrImage + "_p");
        mToolBtn.GetImageTxtView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mItemInfo is read at tap time, so a later ResetToolBtn swap changes which OpID
                // and run tag are sent. A missing or non-numeric OpID makes parseInt throw, and
                // the tap then does nothing.
                String strOpId = mItemInfo.getRunParamValue("OpID");
                try {
                    int iOpId = Integer.parseInt(strOpId);
                    mGgJyToolBar.ProcessClick(mToolBtn.getLayout(), iOpId, mItemInfo.mstrRunTag);
                } catch (Exception e) {
                }
            }
        });
    }
}
