/*
 * Opens the share pop-up from the bottom for the current stock when the button is pressed. Stock
 * code, market and name are taken from every non-empty JSON toolbar message, whatever its flag,
 * and are handed to the pop-up on each click.
 */
package com.syvitix.tdxZdyFrameTool;

import android.content.Context;
import android.text.TextUtils;

import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControlV2.tdxSfShare;

import org.json.JSONException;
import org.json.JSONObject;

public class ZdyToolShare extends tdxZdyFrameToolBase {
    private String mSzZqdm;
    private int mSetCode;
    private String mCurStkName;

    public ZdyToolShare(Context context) {
        super(context);
    }

    @Override
    protected void OnBtnClicked() {
        if (isFastClick()) {
            return;
        }

        tdxSfShare share = new tdxSfShare(mContext);
        share.setCurStkInfo(mSzZqdm, mSetCode, mCurStkName);

        if (mItemInfo != null) {
            String strColNum = mItemInfo.getRunParamValue("ColNum");
            // Only a non-empty, all-digit ColNum such as "3" sets the grid column count; otherwise
            // the pop-up keeps its own default.
            if (!TextUtils.isEmpty(strColNum) && TextUtils.isDigitsOnly(strColNum)) {
                share.setGridColumNum(Integer.parseInt(strColNum));
            }

            share.ShowPopViewFromBottom(mItemInfo.mstrID, true, null);
        }
    }

    @Override
    public void InitFrameTool(tdxItemInfo dataInfo) {
        super.InitFrameTool(dataInfo);
    }

    @Override
    public String OnToolBarMsgCallBack(String strFlag, String strMsg) {
        // Missing keys become an empty string or 0, while text that is not JSON keeps the previous
        // values.
        try {
            if(strMsg == null || strMsg.isEmpty()){
                return null;
            }
            JSONObject infoJson = new JSONObject(strMsg);
            mSzZqdm = infoJson.optString("zqdm");
            mSetCode = infoJson.optInt("setcode");
            mCurStkName = infoJson.optString("zqname");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
