/*
 * Shared click handling for the pop-up and single-item toolbar tools. processItemClick first
 * checks a few special item IDs that are handled directly: toolbar messages, a view, the
 * add-to-group dialog and the share pop-up. Other items are opened through
 * tdxZdyListViewClickProcess with a Bundle built from the stock JSON. GetToolJySubMarketBySpecType
 * produces the BJS value that ZdyToolPublic stores and that processItemClick reads to reroute
 * items that have a BjsID run parameter.
 */
package com.syvitix.tdxZdyFrameTool;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.DialogView.AddToGroupDialog;
import com.syvitix.DialogView.AddToGroupDialogZs;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControlV2.tdxSfShare;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

class ZdyToolUtil {
    static void processItemClick(Context context, tdxItemInfo info, tdxZdyFrameToolBase toolBase, JSONObject stkInfoJson) {
        // Without stock info nothing happens, not even for the special IDs.
        if (stkInfoJson == null)
            return;

        // Special IDs are tried first, and a true result ends the call.
        if(processSpecialID(context,info, toolBase, stkInfoJson)){
            return;
        }

        if (info != null) {
            tdxZdyListViewClickProcess viewClickProcess = new tdxZdyListViewClickProcess(context);
            Bundle bData = new Bundle();
            bData.putString("zqdm", stkInfoJson.optString("zqdm"));
            bData.putString("zqname", stkInfoJson.optString("zqname"));
            // The putInt below reuses the "domain" key and replaces this string, so receivers see
            // domain as the int setcode.
            bData.putString("domain", stkInfoJson.optString("setcode"));
            bData.putInt("domain", stkInfoJson.optInt("setcode"));
            bData.putInt("setcode", stkInfoJson.optInt("setcode"));
            bData.putInt("HqInfoMaskFlag", stkInfoJson.optInt("HqInfoMaskFlag", 0));

            try {
                // The same stock is also passed as one JSON string under "zqinfo", with each value
                // stored under both a lowercase and an upper-case key.
                JSONObject HqJson = new JSONObject();
                HqJson.put("zqdm", stkInfoJson.optString("zqdm"));
                HqJson.put("domain", stkInfoJson.optInt("setcode"));
                HqJson.put("setcode", stkInfoJson.optInt("setcode"));
                HqJson.put("zqname", stkInfoJson.optString("zqname"));
                HqJson.put("HqInfoMaskFlag", stkInfoJson.optInt("HqInfoMaskFlag", 0));
                HqJson.put("ZQCODE", stkInfoJson.optString("zqdm"));
                HqJson.put("ZQSETCODE", stkInfoJson.optInt("setcode"));
                HqJson.put("ZQNAME", stkInfoJson.optString("zqname"));
                bData.putString("zqinfo", HqJson.toString());
            } catch (Exception E) {

            }

            // With a BjsID run parameter, a stored BJS value of 3 (market 44 with SpecType 12, per
            // GetToolJySubMarketBySpecType) opens the item named by BjsID instead, showing a toast
            // if that key has no item. Any other or missing BJS value, or no BjsID at all, opens
            // the clicked item.
            String strBjsID = info.getRunParamValue("BjsID");
            if (!TextUtils.isEmpty(strBjsID)) {
                String strBjs = stkInfoJson.optString(ZdyToolPublic.BJS);
                // 北交所判断
                if (!TextUtils.isEmpty(strBjs) && tdxTransfersDataTypeUtil.GetParseInt(strBjs) == 3) {
                    tdxItemInfo newInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey(strBjsID);
                    if (newInfo != null) {
                        viewClickProcess.onClickZdyListItem(newInfo, bData);
                    } else {
                        tdxAppFuncs.getInstance().ToastTs("北交所配置错误");
                    }
                } else {
                    viewClickProcess.onClickZdyListItem(info, bData);
                }
            } else {
                viewClickProcess.onClickZdyListItem(info, bData);
            }
        }
    }

    /**
     * Returns true when the ID is one of the five handled here, so processItemClick stops. Null
     * info, a null ID or any other ID gives false.
     */
    private static boolean processSpecialID(Context context, tdxItemInfo info, tdxZdyFrameToolBase toolBase, JSONObject stkInfoJson) {
        if (info == null || info.mstrID == null) {
            return false;
        }
        switch (info.mstrID) {
            case "FXTQJTJ": {// 分析图区间统计
                // The ID is forwarded to the toolbar listener with an empty message; no view is
                // opened here.
                toolBase.SendToolBarListener(info.mstrID, "");
                return true;
            }
            case "GGMORE_XSFXT": {
                openXsFxt(stkInfoJson);
                return true;
            }
            case "FXTCMFB": {//筹码分布
                toolBase.SendToolBarListener(info.mstrID, "");
                return true;
            }
            case "GGMORE_ZXGFZ":{
                openAndAddToGroup(context, stkInfoJson);
                return true;
            }
            case "GGMore":
                try {
                    // Errors while building or showing the share pop-up are swallowed, and the ID
                    // still counts as handled.
                    tdxSfShare share = new tdxSfShare(context);
                    share.setCurStkInfo(stkInfoJson.optString("zqdm"), stkInfoJson.optInt("setcode"), stkInfoJson.optString("zqname"));
                    String strColNum = info.getRunParamValue("ColNum");
                    if (!TextUtils.isEmpty(strColNum) && TextUtils.isDigitsOnly(strColNum)) {
                        share.setGridColumNum(Integer.parseInt(strColNum));
                    }
                    share.ShowPopViewFromBottom(info.mstrID, true, null);
                } catch (Exception e) {

                }

                return true;
            default:
                break;
        }

        return false;
    }

    private static void openAndAddToGroup(Context context, JSONObject stkInfoJson){
        // The frame setting ZXGGROUPWEB, which is 0 when unset, selects AddToGroupDialog for 0 and
        // AddToGroupDialogZs for any other value; both get the stock code and market.
        int zxgButtonFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGGROUPWEB", 0);
        if(zxgButtonFlag == 0){
            AddToGroupDialog addToGroupDialog = new AddToGroupDialog(context);
            addToGroupDialog.SetZxgInfo(stkInfoJson.optString("zqdm"),stkInfoJson.optInt("setcode"));
            addToGroupDialog.showDialog();
        }else{
            AddToGroupDialogZs addToGroupDialogZs = new AddToGroupDialogZs(context);
            addToGroupDialogZs.SetZxgInfo(stkInfoJson.optString("zqdm"),stkInfoJson.optInt("setcode"));
            addToGroupDialogZs.showDialog();
        }
    }

    private static void openXsFxt(JSONObject stkInfoJson){
        // The view receives only code, name and market, with the market stored under "domain".
        JSONObject zqInfoJson = new JSONObject();
        try {
            zqInfoJson.put("zqdm", stkInfoJson.optString("zqdm"));
            zqInfoJson.put("zqname", stkInfoJson.optString("zqname"));
            zqInfoJson.put("domain", stkInfoJson.optInt("setcode"));
        } catch (Exception e) {

        }
        Bundle data = new Bundle();
        data.putString("ZQINFO", zqInfoJson.toString());
        tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_VIEW_XSFXT, 2, data);
    }

    /**
     * 获取末级工具的行情子分类
     * 非市场44返回0，3表示北交所
     *
     * @param setCode  市场
     * @param specType 行情子分类
     * @return 返回行情子版块
     */
    public static int GetToolJySubMarketBySpecType(int setCode, int specType) {
        int iType = 0;
        if (setCode != 44)
            return iType;
        // On market 44, SpecType 3, 4 and 6 map to 1, SpecType 1, 2 and 5 map to 2, and SpecType
        // 12 maps to 3. For example, (44, 12) gives 3, while (44, 7) or any other market gives 0.
        switch (specType) {
            case 3:
            case 4:
            case 6:
                iType = 1;
                break;
            case 1:
            case 2:
            case 5:
                iType = 2;
                break;
            case 12:
                iType = 3;
                break;
        }
        return iType;
    }
}
