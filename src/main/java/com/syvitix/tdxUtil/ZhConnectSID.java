/*
 * Holds a trading account's connection identity and converts it to and from JSON text with keys
 * QSID, DLZH, ZHLB, JYLX and LOGINYYB, so text from GetZhConnectSID parses back into the same
 * values.
 */
package com.syvitix.tdxUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhConnectSID {
    public String      mszDLZH="";
    public int      mQSID=0;
    public int      mZHLB=0;
    public int      mJYLX=0;
    public int   mLoginYyb=0;

    public ZhConnectSID(){

    }

    /**
     * Missing keys keep 0 or "", and text that is not a JSON object leaves every field at its
     * initial value.
     */
    public ZhConnectSID(String szZhConnectSID){
        try {
            JSONObject tmpJson = new JSONObject(szZhConnectSID);
            this.mQSID=tmpJson.optInt("QSID",0);
            this.mszDLZH=tmpJson.optString("DLZH","");
            this.mZHLB=tmpJson.optInt("ZHLB", 0);
            this.mJYLX=tmpJson.optInt("JYLX",0);
            this.mLoginYyb=tmpJson.optInt("LOGINYYB",0);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    public String GetZhConnectSID(){
        JSONObject tmpJson = new JSONObject();
        try {
            tmpJson.put("QSID",mQSID);
            tmpJson.put("DLZH",mszDLZH);
            tmpJson.put("ZHLB",mZHLB);
            tmpJson.put("JYLX",mJYLX);
            tmpJson.put("LOGINYYB",mLoginYyb);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return tmpJson.toString();
    }
}
