/*
 * Keeps one lazily loaded, process-wide table that pairs each A-share code with its H-share
 * partner so either side can be looked up. getInstance creates the instance and calls
 * LoadAHStkInfo, which fetches a JSON array through the app's root view. It clears both maps and
 * refills them under keys of the form setcode#@#code. IsAHStk then answers membership for either
 * side. Until a load succeeds the flag stays false, so each getInstance call fetches again.
 */
package com.syvitix.tdxUtil;

import android.content.Context;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

//ah股信息,A和H的配对表，当从A股->H股查询时，可以提供H股代码，反之亦然
public class tdxAHStkInfo {
    /**
     * Both sides of every pair are stored here, so a later pair that repeats a key overwrites the
     * earlier record.
     */
    protected HashMap<String, AHStkInfo> mAHStkInfoMap;            //ah股关系表
    /**
     * Maps the key of one side to the key of its partner, filled in both directions.
     */
    protected HashMap<String, String    > mAHRelativeStkInfoMap;    //对应代码集合
    protected static tdxAHStkInfo          mtdxAHStkInfo;          //ah信息
    protected boolean                   mbLoadAHStkInfo = false;   //加载标志
    protected Context mContext;
    public tdxAHStkInfo(Context context){
        mContext = context;
        mAHStkInfoMap = new HashMap<String, AHStkInfo>();
        mAHRelativeStkInfoMap = new HashMap<String, String>();
        mbLoadAHStkInfo = false;
    }

    //判断是否是AH股票，方便股票逻辑处理
    public boolean IsAHStk(int nSetCode, String Code){

        String strHashKey = GetHashKey(nSetCode, Code);
        if(mAHStkInfoMap.containsKey(strHashKey))
            return true;

        return false;
    }

    //加载AH股信息
    protected int LoadAHStkInfo() {

        // Returns 0 on an empty reply or bad JSON and 1 on success. An empty reply leaves the old
        // maps as they were, while a parse error after the clear can leave them partly filled with
        // the flag still false.
        tdxCallBackMsg tdxcallbackmsg = new tdxCallBackMsg("GetAHStkInfo");
        String strjarray = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(tdxcallbackmsg.GetMsgString());

        if (strjarray == null || strjarray.isEmpty()) {
            return 0;
        }

        mAHStkInfoMap.clear();
        mAHRelativeStkInfoMap.clear();
        mbLoadAHStkInfo = false;
        try {
            JSONArray jsonArray = new JSONArray(strjarray);

            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {

                // Each element is a four-item array of A setcode, A code, H setcode and H code;
                // for example [1, "A1", 2, "H1"] yields the keys 1#@#A1 and 2#@#H1.
                JSONArray jArray = jsonArray.getJSONArray(i);

                AHStkInfo aStk = new AHStkInfo();
                AHStkInfo hStk = new AHStkInfo();

                aStk.setcode = jArray.getInt(0);
                aStk.code    = jArray.getString(1);

                hStk.setcode = jArray.getInt(2);
                hStk.code    = jArray.getString(3);

                //ah股代码任意一个对应的另外一个获取到，反之，另外一个也可以对应到
                mAHStkInfoMap.put(GetHashKey(aStk), aStk);
                mAHStkInfoMap.put(GetHashKey(hStk), hStk);

                mAHRelativeStkInfoMap.put(GetHashKey(aStk), GetHashKey(hStk));
                mAHRelativeStkInfoMap.put(GetHashKey(hStk), GetHashKey(aStk));
            }

            mbLoadAHStkInfo = true;

        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }

        return 1;
    }

    protected String GetHashKey(int nSetCode, String Code){
        return nSetCode + "#@#" + Code;
    }

    protected String GetHashKey(AHStkInfo aStkInfo){
        return (aStkInfo.setcode + "#@#" + aStkInfo.code);
    }

    //获取单例对象tdxAHStkInfo
    public static tdxAHStkInfo getInstance(Context context){

        // The context only matters on the first call; later calls reuse the existing instance,
        // whatever context they pass.
        if(mtdxAHStkInfo == null)
            mtdxAHStkInfo = new tdxAHStkInfo(context);

        if(mtdxAHStkInfo.mbLoadAHStkInfo == false)
            mtdxAHStkInfo.LoadAHStkInfo();

        return mtdxAHStkInfo;
    }

    //ah对信息
    public class AHStkInfo{

        public int setcode;
        public String code;
    }
}
