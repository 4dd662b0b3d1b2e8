/*
 * Runs its single configured item through ZdyToolUtil.processItemClick on each click, using stock
 * info collected from toolbar messages. SetStkInfo replaces the stored JSON, and a later HqggInfo
 * for market 44 adds a BJS sub-market value to that same object, so SetStkInfo has to arrive
 * first.
 */
package com.syvitix.tdxZdyFrameTool;

import android.content.Context;

import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ZdyToolPublic extends tdxZdyFrameToolBase{
    /**
     * Key for the sub-market code that processItemClick reads; the value 3 makes it open the item
     * named by the BjsID run parameter instead.
     */
    public static final String BJS = "BJS";
    private JSONObject mZqinfoJson;

    public ZdyToolPublic(Context context) {
        super(context);
    }

    @Override
    public String OnToolBarMsgCallBack(String strFlag, String strMsg) {

        if ("SetStkInfo".equals(strFlag)) {
            if (strMsg == null) return "";
            try {
                mZqinfoJson = new JSONObject(strMsg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (strFlag.equals("HqggInfo")) {
            if (strMsg == null) return "";
            try {
                JSONObject hqJson = new JSONObject(strMsg);
                String strType = hqJson.getString("SpecType");
                String strSetCode = hqJson.getString("Setcode");
                // Only market 44 gets a BJS entry; for other markets any earlier entry stays as it
                // was.
                if(tdxTransfersDataTypeUtil.GetParseInt(strSetCode)==44){
                    mZqinfoJson.put(BJS, ZdyToolUtil.GetToolJySubMarketBySpecType(tdxTransfersDataTypeUtil.GetParseInt(strSetCode),tdxTransfersDataTypeUtil.GetParseInt(strType)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    @Override
    protected void OnBtnClicked() {
        super.OnBtnClicked();
        if(isFastClick()) return;

        ZdyToolUtil.processItemClick(mContext,mItemInfo,ZdyToolPublic.this,mZqinfoJson);
    }
}
