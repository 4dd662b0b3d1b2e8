/*
 * Formats counts and amounts into short strings using 万 (ten thousand) and 亿 (hundred million)
 * units, and flattens a JIXCommon query result into a nested JSONArray. The formatters return N/A
 * at the extreme values they check. The converter reads the header and field metadata first, then
 * walks the record cursor line by line.
 */
package com.syvitix.tdxUtil;

import android.text.TextUtils;

import com.syvitix.tdxJniBridge.JIXCommon;

import org.json.JSONArray;
import org.json.JSONException;

public class tdxWtFuns {
    public static final String N_A = "N/A";

    /**
     * @desc 整数格式化, 超过1万按万/亿显示
     **/
    public static String MakeLong(long value) {

        String string = "";
        // Long.MAX_VALUE and Long.MIN_VALUE map to N/A. This also keeps Math.abs away from
        // MIN_VALUE, whose absolute value overflows.
        if (Long.MAX_VALUE > value && value > Long.MIN_VALUE) {
            if (Math.abs(value) < 10000L) {
                string = value + "";
            } else if (Math.abs(value) < 1000000L) {
                // Example: 123456 gives "12.3万", 5000000 gives "500万", and 250000000 gives "2.5亿".
                return String.format("%.1f万", (double) value / 10000.0d);
            } else if (Math.abs(value) < 100000000L) {
                return String.format("%.0f万", (double) value / 10000.0d);
            } else {
                return String.format("%.1f亿", (double) value / 10000.0d / 10000.0d);
            }

        } else {
            string = N_A;
        }
        return string;
    }

    /**
     * @desc 绝对值小于1000 2位小数, 小于1万 0位小数, 小于100万 以万显示1位小数,
     * 小于1亿 以万显示0位小数, 小于10亿 以亿显示2位小数, 小于100亿 以亿显示1位小数, 其余以亿显示0位小数
     **/
    public static String MakeDouble(double value) {
        String string = "";
        // Infinities and ±Double.MAX_VALUE give N/A. Example: 3.14159 gives "3.14", and 123456789
        // gives "1.23亿". NaN fails every comparison and reaches the last branch.
        if (Double.MAX_VALUE <= value || value <= -Double.MAX_VALUE) {
            string = N_A;
        } else if (Math.abs(value) < 1000.0d) {
            string = String.format("%.2f", value);
        } else if (Math.abs(value) < 10000.0d) {
            string = String.format("%.0f", value);
        } else if (Math.abs(value) < 1000000.0d) {
            return String.format("%.1f万", value / 10000.0d);
        } else if (Math.abs(value) < 1.0E8d) {
            return String.format("%.0f万", value / 10000.0d);
        } else if (Math.abs(value) < 1.0E9d) {
            return String.format("%.2f亿", value / 10000.0d / 10000.0d);
        } else if (Math.abs(value) < 1.0E10d) {
            return String.format("%.1f亿", value / 10000.0d / 10000.0d);
        } else {
            return String.format("%.0f亿", value / 10000.0d / 10000.0d);
        }
        return string;
    }
    /**
     * 从JIXCOMM中取WebT2EE返回数据
     */
    public static JSONArray GetWebT2EEFromJIXComm(JIXCommon ixcomm) throws JSONException {

        int nDataCount = ixcomm.GetFieldNum();
        int nRecordCount = ixcomm.GetTotalReturn();

        JSONArray arrayReturn = new JSONArray();

        // The first row is a header: "0", the error message when no records came back (otherwise
        // empty), the record count as text, and the cookies. Then comes the next-page id, or, when
        // records exist and an error message is set, that message in its place.
        JSONArray arrayCount = new JSONArray();
        arrayCount.put("0");
        if (nRecordCount == 0)
            arrayCount.put(ixcomm.GetErrmsg());
        else
            arrayCount.put("");

        arrayCount.put("" + nRecordCount);
        arrayCount.put(ixcomm.GetCookies());
        if (nRecordCount == 0) {
            arrayCount.put(ixcomm.GetNextPageId());
        } else {
            if(!TextUtils.isEmpty(ixcomm.GetErrmsg())){
                arrayCount.put(ixcomm.GetErrmsg());
            }else{
                arrayCount.put(ixcomm.GetNextPageId());
            }
        }

        arrayReturn.put(arrayCount);
        JSONArray arrayIDs = new JSONArray();
        JSONArray arrayNames = new JSONArray();
        for (int i = 0; i < nDataCount; i++) {
            // The second row holds one "F"-prefixed field id per column.
            arrayIDs.put("F" + ixcomm.GetFieldIDAt(i));
            String strInfo = ixcomm.GetFieldInfoAt(i);
            // Each field's info string is parsed as a JSON array and must have at least seven
            // elements. Indices 0, 4, 1, 2, 5 and 6 are copied, with "F"+id and a blank inserted.
            // A parse or index failure throws JSONException to the caller.
            JSONArray arraykv = new JSONArray(strInfo);
            JSONArray arrayNamesChild = new JSONArray();
            arrayNamesChild.put(arraykv.get(0));//ID
            arrayNamesChild.put("F"+arraykv.get(0));//WebKey
            arrayNamesChild.put(arraykv.get(4));//YBName
            arrayNamesChild.put(arraykv.get(1));//WebName
            arrayNamesChild.put(arraykv.get(2));//ColName
            arrayNamesChild.put("");//Justify
            arrayNamesChild.put(arraykv.get(5));
            arrayNamesChild.put(arraykv.get(6));
            arrayNames.put(arrayNamesChild);
        }
        arrayReturn.put(arrayIDs);
        arrayReturn.put(arrayNames);

        for (int i = 0; i < nRecordCount; i++) {
            // Cursor lines are 1-based, hence i+1. Each later row holds one record's values in
            // column order, so the result has three rows plus one per record.
            ixcomm.MoveToLine(i+1);
            JSONArray arrayLine = new JSONArray();
            for(int j=0;j<nDataCount;j++){
                String strData = ixcomm.GetItemValue(j);
                arrayLine.put(strData);
            }
            arrayReturn.put(arrayLine);
        }
        return arrayReturn;
    }
}
