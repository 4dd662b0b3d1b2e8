/*
 * Produces fixed sample buy/sell and holding-cost data as nested JSON. GetFxtBSDataByStkInfo and
 * GetZstBSDataByStkInfo post a task that replies after 1000 ms, while GetCccbxByStkInfo calls its
 * listener at once. GetBSJsItem and GetFxtBst serialise each entry and then the whole list to
 * strings, so a reader must decode several layers of JSON text. GetHqggJyBSData builds a separate
 * per-account, per-stock structure through MadeZhBst, MadeStockBst and MadeBstItem.
 */
package com.syvitix.tdxJYCC;

import com.syvitix.AndroidCore.tdxAppFuncs;

import org.json.JSONArray;
import org.json.JSONObject;

public class tdxTestGetZsJyBS implements ITdxGetJYBSInfoInterface {

    //获取持仓成本数据
    @Override
    public void GetCccbxByStkInfo(final JSONObject oStkInfo, final tdxGetCccbxListener listener) {
        if (oStkInfo == null) {
            return;
        }

        final String strCode = oStkInfo.optString("code", "");
        final int nSetCode = oStkInfo.optInt("setcode", 0);

        // The reply does not depend on the request: it is always code "000002", set code 0 and
        // cccbx 27.82, and it is delivered before this method returns.
        if (listener != null) {
            try {
                JSONObject ohqData = new JSONObject();
                ohqData.put("code", "000002");
                ohqData.put("setcode", 0);
                ohqData.put("cccbx", 27.82);
                listener.onGetCccbxData(ohqData);
            } catch(Exception e ) {

            }
        }
    }

    //分析图交易买卖数据
    @Override
    public void GetFxtBSDataByStkInfo(final JSONObject oStkInfo, final tdxGetFxtBSDataListener listener) {
        // A null request returns at once and the listener is never called; the other two query
        // methods behave the same way.
        if (oStkInfo == null) {
            return;
        }

        final String strCode = oStkInfo.optString("code", "");
        final int nSetCode = oStkInfo.optInt("setcode", 0);
        final int nLevel = oStkInfo.optInt("level", 0);

        // Runs after 1000 ms on the handler from tdxAppFuncs. An exception while building or
        // delivering the reply is swallowed, and the listener is then never called.
        tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (listener != null) {
                        JSONObject ohqData = GetFxtBst();
                        listener.onGetFxtBSData(ohqData);
                    }
                } catch (Exception e) {

                }
            }
        }, 1000);

    }

    public static JSONObject GetFxtBst(){

        JSONObject oInfo = new JSONObject();
        try {
            // Holds five entries, each a JSON string from GetBSJsItem. The sample pairs flag 0
            // with the buy-text array, flag 1 with the sell-text array and flag 2 with the array
            // holding both.
            JSONArray oBSInfoArray = new JSONArray();
            JSONArray oInfos = new JSONArray();
            oInfos.put("买入27.30 X 200股");
            JSONArray oInfos1 = new JSONArray();
            oInfos1.put("卖出27.30 X 200股");
            JSONArray oInfos2 = new JSONArray();
            oInfos2.put("买入27.30 X 200股");
            oInfos2.put("卖出27.30 X 200股");
            oBSInfoArray.put(GetBSJsItem(20211217, 2, oInfos2));
            oBSInfoArray.put(GetBSJsItem(20211230, 0, oInfos));
            oBSInfoArray.put(GetBSJsItem(20220118, 1, oInfos1));
            oBSInfoArray.put(GetBSJsItem(20220210, 1, oInfos1));
            oBSInfoArray.put(GetBSJsItem(20220218, 0, oInfos));
            oInfo.put("code", "000002");
            oInfo.put("setcode", 0);
            oInfo.put("level", 0);
            oInfo.put("start", 20200121);
            // "para" holds the array as text rather than as a JSONArray. A consumer therefore
            // parses para, then each element, then each element's infos string.
            oInfo.put("para", oBSInfoArray.toString());
        } catch(Exception e) {

        }
        return oInfo;
    }

    /**
     * Returns the entry already serialised. GetBSJsItem(600, 0, null) gives text with time 600 and
     * flag 0 and no infos key, because a null array is skipped; a non-null array is stored as its
     * own JSON text.
     */
    public static String GetBSJsItem(int nDate, int mmfx, JSONArray oInfos){
        JSONObject oInfo = new JSONObject();
        try {
            oInfo.put("time", nDate);
            oInfo.put("flag", mmfx);
            if (oInfos != null) {
                oInfo.put("infos", oInfos.toString());
            }
        } catch (Exception e){

        }
       return oInfo.toString();
    }
    //分时交易信号数据
    @Override
    public void GetZstBSDataByStkInfo(final JSONObject oZhInfo, final tdxGetZstBSDataListener listener) {
        if (oZhInfo == null)
            return;
        final String strCode = oZhInfo.optString("code", "");
        final int nSetCode = oZhInfo.optInt("setcode", 0);
        // A missing date gives 0, which comes back as hqdate; code and setcode in the reply are
        // fixed whatever the request says.
        final int nDate = oZhInfo.optInt("date", 0);
        tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (listener != null) {

                        JSONArray oBSInfoArray = new JSONArray();

                        // Seven entries with no infos key, built through the same GetBSJsItem path
                        // as the chart data.
                        oBSInfoArray.put(GetBSJsItem(580, 2, null));
                        oBSInfoArray.put(GetBSJsItem(600, 0, null));
                        oBSInfoArray.put(GetBSJsItem(615, 1, null));
                        oBSInfoArray.put(GetBSJsItem(650, 1, null));
                        oBSInfoArray.put(GetBSJsItem(850, 0, null));
                        oBSInfoArray.put(GetBSJsItem(870, 0, null));
                        oBSInfoArray.put(GetBSJsItem(880, 2, null));
                        JSONObject ohqData = new JSONObject();
                        ohqData.put("code", "000002");
                        ohqData.put("setcode", 0);
                        ohqData.put("hqdate", nDate);
                        ohqData.put("para", oBSInfoArray.toString());
                        listener.onGetZstBSData(ohqData);
                    }
                } catch (Exception e) {

                }
            }
        }, 1000);

    }



    /**
     * The float price widens to double when stored, so (float) 15.1 is kept as about 15.1000004
     * rather than 15.1. cccbj in MadeStockBst is stored the same way.
     */
    private static JSONObject MadeBstItem(int nMmfx, int time, int nCjsl, float fPrice){
        JSONObject oInfo = new JSONObject();
        try {
            oInfo.put("mmfx", nMmfx);
            oInfo.put("time", time);
            oInfo.put("cjsl", nCjsl);
            oInfo.put("cjjg", fPrice);
        } catch (Exception e) {

        }
        return oInfo;
    }
    /**
     * "cccbj" : 14.11
     , "date":[12233, 132211]
     , "12233"：[]
     , "132211"：[]
     * @return
     */
    private static JSONObject MadeStockBst(){
        JSONObject oStockInfo = new JSONObject();;
        try {
            JSONArray oData0704 = new JSONArray();
            oData0704.put(MadeBstItem(0, 605, 100, (float) 15.1));
            oData0704.put(MadeBstItem(0, 655, 200, (float) 15.12));
            oData0704.put(MadeBstItem(0, 665, 300, (float) 15.14));
            oData0704.put(MadeBstItem(0, 785, 400, (float) 15.16));

            JSONArray oData0823 = new JSONArray();
            oData0823.put(MadeBstItem(1, 605, 100, (float) 14.11));
            oData0823.put(MadeBstItem(1, 655, 200, (float) 14.12));
            oData0823.put(MadeBstItem(1, 665, 300, (float) 15.13));
            oData0823.put(MadeBstItem(0, 665, 600, (float) 15.88));
            oData0823.put(MadeBstItem(1, 785, 400, (float) 14.14));

            JSONArray oData0908 = new JSONArray();
            oData0908.put(MadeBstItem(0, 570, 100, (float) 16.1));
            oData0908.put(MadeBstItem(0, 585, 100, (float) 15.8));
            oData0908.put(MadeBstItem(1, 605, 200, (float) 15.78));
            oData0908.put(MadeBstItem(0, 635, 300, (float) 15.55));
            oData0908.put(MadeBstItem(1, 635, 200, (float) 15.25));
            oData0908.put(MadeBstItem(1, 785, 400, (float)15.23));
            oData0908.put(MadeBstItem(0, 786, 400, (float) 15.03));

            // Each value in this array, written as its decimal string, is the key of that day's
            // trade array. Keep the array and the three day keys in step when editing.
            JSONArray oDateInfo = new JSONArray();
            oDateInfo.put(20220704);
            oDateInfo.put(20220823);
            oDateInfo.put(20220908);

            oStockInfo.put("cccbj", (float) 15.11);
            oStockInfo.put("date", oDateInfo);
            oStockInfo.put("20220704", oData0704);
            oStockInfo.put("20220823", oData0823);
            oStockInfo.put("20220908", oData0908);
        } catch (Exception e) {

        }
        return oStockInfo;
    }

    private static JSONObject MadeZhBst(){
        JSONObject oZhInfo = new JSONObject();
        JSONObject oZh = new JSONObject();
        try {
            // Nests one stock object under key "0-000001" inside one account object under key
            // "10000001".
            oZh.put("0-000001", MadeStockBst());
            oZhInfo.put("10000001", oZh);
        } catch (Exception e) {

        }
        return oZhInfo;
    }

    /**
     * Public entry for the per-account sample; each call builds a fresh object, so callers may
     * change it without affecting later calls.
     */
    public static JSONObject GetHqggJyBSData(){
        return MadeZhBst();
    }
}
