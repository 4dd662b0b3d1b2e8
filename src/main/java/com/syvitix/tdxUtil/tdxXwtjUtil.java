/*
 * Records user operations on a stock (a quote click, chip distribution, interval statistics). Each
 * method passes an operation code, a label and a stock descriptor to the root view's
 * SetClientOperInfo under the XWTJ command key. A single eagerly created instance is shared
 * through getInstance.
 */
package com.syvitix.tdxUtil;

import android.content.Context;
import android.text.TextUtils;

import com.syvitix.AndroidCore.tdxAppFuncs;

import org.json.JSONException;
import org.json.JSONObject;

public class tdxXwtjUtil {

    private static tdxXwtjUtil singleInstance = new tdxXwtjUtil();
    public static tdxXwtjUtil getInstance() {
        return singleInstance;
    }
    protected Context mContext;

    /***
     * 记录个股点击,XWTJ
     * @param strPar1
     * @param StockIdx
     * @param StockCode
     * @param StockName
     */
    public void AddGGClick2Info(String strPar1, int StockIdx, String StockCode, String StockName) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Only the title goes into the extra JSON. A JSONException from put is printed, and
            // the click is then not recorded.
            jsonObject.put("Title", strPar1);
            tdxAppFuncs.getInstance().GetRootView().SetClientOperInfo("HQGGCLICK2", "行情个股点击", "", tdxKEY.KEY_XWTJ_CMD,
                    GetCOIStkInfoParam(StockIdx, StockCode, StockName), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录操作筹码,XWTJ
     * @param StockIdx
     * @param StockCode
     * @param StockName
     */
    public void AddOpCmfbInfo(int StockIdx, String StockCode, String StockName) {
        tdxAppFuncs.getInstance().GetRootView().SetClientOperInfo("CMFB", "操作筹码分布", "", tdxKEY.KEY_XWTJ_CMD, GetCOIStkInfoParam(StockIdx, StockCode, StockName), "");
    }

    /***
     * 记录区间统计,XWTJ
     * @param StockIdx
     * @param StockCode
     * @param StockName
     */
    public void AddQjtjInfo(int StockIdx, String StockCode, String StockName) {
        tdxAppFuncs.getInstance().GetRootView().SetClientOperInfo("QJTJ", "操作筹码分布", "", tdxKEY.KEY_XWTJ_CMD, GetCOIStkInfoParam(StockIdx, StockCode, StockName), "");
    }

    //格式: 市场#代码[#名称], 代码为空时返回空串
    private String GetCOIStkInfoParam(int StockIdx, String StockCode, String StockName) {
        String strStkInfo = "";
        // Example: index 1, code "000001" and an empty name give "1#000001"; with name "X" the
        // result is "1#000001#X". An empty code gives an empty string even when a name is set.
        if (TextUtils.isEmpty(StockCode))
            return "";
        if (TextUtils.isEmpty(StockName))
            strStkInfo = StockIdx + "#" + StockCode;
        else
            strStkInfo = StockIdx + "#" + StockCode + "#" + StockName;
        return strStkInfo;
    }
}
