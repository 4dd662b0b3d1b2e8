/*
 * Holds one quote-table column (name, id, width, visibility) and fills it from either a JSON
 * object string or a JSON array string. Both loaders return false on null or empty input, on a
 * JSON error, or when the column id is 1. In those cases any fields parsed before the stop stay
 * assigned.
 */
package com.syvitix.HqTxbj;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/******************************************************************
 *
 * 行情列结构信息
 ****************************************************************/
public class HqqqColInfo {
    public String mstrColName = "";
    public int mColId = 0;
    public int mColWidth = 0;
    /**
     * Stays true unless the object form supplies ShowFlag=false.
     */
    public boolean mbShow = true; // 是否显示

    // 根据json字符串信息加载数据
    public boolean LoadColInfoFromJsonStr(String strJson, int iColNum){
        // 格式如 {"Name":"委托金额","ColId":5,"Width":60}
        try {
            if((strJson == null)||( strJson.isEmpty() ))
                return false;
            JSONObject jsonElem = new JSONObject(strJson);
            mstrColName = jsonElem.getString("Name");
            mColId = jsonElem.getInt("ColId");
            mColWidth = jsonElem.getInt("Width");
            // A missing ShowFlag key gives true instead of throwing.
            mbShow = jsonElem.optBoolean("ShowFlag", true);
            // A non-zero iColNum replaces the parsed width. For example, Width 60 with iColNum 80
            // leaves mColWidth at 80, and iColNum 0 keeps 60.
            if(0!= iColNum){
                mColWidth = iColNum;
            }
            if(1 == mColId){
                // ColId为1的列不加载
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    // 根据json数组字符串信息加载信息
    public boolean LoadColInfoFromJsonArrayStr(String strJson, int iColNum){
        // [ "委托金额",5, 60]
        try {
            if((strJson == null)||( strJson.isEmpty() ))
                return false;
            JSONArray jsonArray = new JSONArray(strJson);
            mstrColName = jsonArray.getString(0);
            mColId = jsonArray.getInt(1);
            mColWidth = jsonArray.getInt(2);
            // The array form has no show flag, so mbShow keeps whatever value it held before.
            if(0!= iColNum)
                mColWidth = iColNum;
            if(1 == mColId){
                // ColId为1的列不加载
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
