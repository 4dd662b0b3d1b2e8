/*
 * Shows a grid pop-up of extra actions when the toolbar button is pressed, then routes the chosen
 * item. Stock info from SetStkInfo messages is kept in one field. Items other than the
 * trade-switch ones go to ZdyToolUtil.processItemClick with that JSON, which does nothing while it
 * is still null. The trade-switch items instead update the app-wide trade mode flag and broadcast
 * it, so the bottom trade buttons can swap their configuration.
 */
package com.syvitix.tdxZdyFrameTool;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControlV3.tdxGridPopWindow;
import com.syvitix.tdxUtil.TdxFunctionUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ZdyToolMore extends tdxZdyFrameToolBase {
    /**
     * Last stock info parsed from a SetStkInfo message; a malformed message leaves the previous
     * value in place.
     */
    private JSONObject mZqInfoJson;

    public ZdyToolMore(Context context) {
        super(context);
    }

    @Override
    public String OnToolBarMsgCallBack(String strFlag, String strMsg) {

        if (strFlag == null)
            return null;

        if (strFlag.contentEquals("SetStkInfo")) {
            try {
                mZqInfoJson = new JSONObject(strMsg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    public void OnBtnClicked() {
        super.OnBtnClicked();
        if (isFastClick()) {
            return;
        }

        tdxGridPopWindow gridPopWindow = new tdxGridPopWindow(mContext);
        gridPopWindow.setShowBaseView(GetBtnView());
        if (mItemInfo != null) {
            String strColNum = mItemInfo.getRunParamValue("ColNum");
            // Only a non-empty, all-digit ColNum such as "4" sets the column count; otherwise the
            // pop-up's own default stays.
            if (!TextUtils.isEmpty(strColNum) && TextUtils.isDigitsOnly(strColNum)) {
                gridPopWindow.setGridColNum(Integer.parseInt(strColNum));
            }
            gridPopWindow.showView(mItemInfo.mstrID, null, true);
        }

        gridPopWindow.setPopWindowListener(new tdxGridPopWindow.PopWindowListener() {
            @Override
            public void onItemClick(tdxItemInfo info) {
                // An item with the switch prefix but another ID does nothing.
                // "GGMORE_SWITCH_TRADE" selects mode 1, which is the _XY button set in
                // ZdyToolTradeBtn, and "GGMORE_SWITCH_TRADE_XY" selects mode 0. The message and
                // the stored flag get the same value, so trade buttons built later start in the
                // same mode.
                if (info != null && info.mstrID.startsWith("GGMORE_SWITCH_TRADE")) {
                    if (info.mstrID.equals("GGMORE_SWITCH_TRADE")) {
                        SendToolBarListener("BOTTOM_SWITCH_TRADE_MSG", "1");
                        tdxAppFuncs.getInstance().setBottomSwitchTradeFlag(1);
                    } else if (info.mstrID.equals("GGMORE_SWITCH_TRADE_XY")) {
                        SendToolBarListener("BOTTOM_SWITCH_TRADE_MSG", "0");
                        tdxAppFuncs.getInstance().setBottomSwitchTradeFlag(0);
                    }
                } else {
                    ZdyToolUtil.processItemClick(mContext, info, ZdyToolMore.this, mZqInfoJson);
                }
            }

            @Override
            public void onDismiss() {
                // Restores full window opacity 20 ms after dismissal; the no-argument Handler
                // posts to the looper of the thread that runs onDismiss.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TdxFunctionUtil.setWindowAlpha(mContext, 1.0f);
                    }
                }, 20);
            }
        });
    }
}
