/*
 * Opens the trade panel popup from a toolbar button and forwards toolbar messages to it.
 * SetStkInfo sets the security and ClickPrice fills in the order price. LoginSuc passes its
 * parameter to the trade toolbar's actions, and HqggExitGgTrade closes the popup and the trade
 * panel.
 */
package com.syvitix.tdxZdyFrameTool;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

//自定义tool 弹出股股交易面板
public class ZdyToolGGTrade extends tdxZdyFrameToolBase {

    private GGTradePopWindow mGgTradePopWindow;

    public ZdyToolGGTrade(Context context) {
        super(context);
        mGgTradePopWindow =  new GGTradePopWindow(context, this);
    }


    @Override
    protected void OnBtnClicked() {
        super.OnBtnClicked();
        // isFastClick from the base class drops repeated taps, so a quick double tap opens the
        // panel only once.
        if (isFastClick())
            return;

        mGgTradePopWindow.ShowTradeView(GetBtnView(), mItemInfo);
    }

    @Override
    public String OnToolBarMsgCallBack(String MsgType, String MsgParam) {
        if (MsgType != null && !MsgType.isEmpty()) {
            if (MsgType.equals("SetStkInfo")) {
                if (MsgParam == null)
                    return "";

                try {
                    JSONObject callObject = new JSONObject(MsgParam);
                    // getString throws when zqdm is missing, which skips the update; a missing
                    // setcode becomes 0.
                    String code = callObject.getString("zqdm");
                    int nSetcode = callObject.optInt("setcode");
                    mGgTradePopWindow.SetStkInfo(nSetcode, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (MsgType.equals("ClickPrice")) {
                if (MsgParam == null)
                    return "";

                try {
                    JSONObject callObject = new JSONObject(MsgParam);
                    // A missing Price field throws and is only logged, leaving the current order
                    // price unchanged.
                    String strPrice = callObject.getString("Price");
                    mGgTradePopWindow.GetGgJyToolBar().SetJyWtPrice(strPrice);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (MsgType.equals("LoginSuc")) {
                // The login parameter is passed unparsed, and only when the trade toolbar exists.
                if (mGgTradePopWindow != null && mGgTradePopWindow.GetGgJyToolBar() != null)
                    mGgTradePopWindow.GetGgJyToolBar().SetWtActions(MsgParam);
            } else if (MsgType.equals("HqggExitGgTrade")) {
                if (mGgTradePopWindow != null) {
                    // The popup is dismissed first, and then the trade panel it holds is closed.
                    mGgTradePopWindow.dismissGGTradePop();
                    mGgTradePopWindow.CloseGgTrade();
                }

            }
        }

        // Every message type returns "".
        return "";
    }
}
