/*
 * Holds one entry's descriptive fields and parameter list and converts them to and from JSON.
 * ProcessInfo reads a JSON string using optString and optInt defaults, caps nParaNum at
 * MAX_PARAMNUM and appends one ParaInfo for each element of the aPara array. GetJsZbInfo writes
 * the same keys back, with aPara as a nested array built by each ParaInfo's GetJsParaInfo. Parse
 * errors are swallowed, so a bad input leaves whatever fields were set before the failure.
 */
package com.syvitix.DialogViewV2;

import com.syvitix.tdxUtil.tdxStaticFuns;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V2ZbInfo  {
    public final static int     MAX_PARAMNUM  = 16;             // 参数最大个数
    public final static int     MAX_LINEOUT   = 10;             // 画线或文字最大个数
    public final static int     MAX_PRDNUM    = 25;             // 周期数

    //公式
    public String     acCode        = "";                   //指标代码
    public String     acName        = "";                   //指标名称

    public String     lpszDefTxt    = "";                   //指标源文件内容
    public String     lpszHelp      = "";                   //帮助
    public String     lpszCompliedInfo= "";                 //编译后信息

    public int        nIndexNo ;

    public int        nSet;
    public int        nType;
    public int        nParaNum;                               //参数个数
    public ArrayList<ParaInfo> aPara = new ArrayList<ParaInfo>(0);

    public int        nLineNum;                               //引出线数
    public ArrayList<LineInfo> aLine = new ArrayList<LineInfo>(0);
    public int        nDrawMode;
    public int        nDelStatus;


    public static class ParaInfo{
        public String acParaName;        //参数名称
        public int[]  nValue;
        public int nMin, nMax, nStep;    //参数信息
        public int nDefault;             //默认值

        /**
         * Missing keys default to "" and 0. If the string is not valid JSON, the exception is
         * swallowed and the name stays "" while the numeric fields keep their int default of 0.
         */
        public ParaInfo(String jsParaStr){
            acParaName = "";
            try {
                JSONObject jo = new JSONObject(jsParaStr);

                acParaName = jo.optString("acParaName", "");
                nMin       = jo.optInt("nMin", 0);
                nMax       = jo.optInt("nMax", 0);
                nStep      = jo.optInt("nStep", 0);
                nDefault   = jo.optInt("nDefault", 0);

            } catch (Exception e) {

            }
        }

        /**
         * Writes the same five keys the constructor reads, so the result can be passed back
         * through its toString.
         */
        public JSONObject GetJsParaInfo(){
            JSONObject jo = new JSONObject();

            try {
                jo.put("acParaName", acParaName);
                jo.put("nMin", nMin);
                jo.put("nMax", nMax);
                jo.put("nStep", nStep);
                jo.put("nDefault", nDefault);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jo;
        }
    }

    public static class LineInfo {
        public String acLineName = "";     //引出线名称
        public int nType;                   //类型
        public int nColor; 			           //画线颜色
        public int nWidth; 			           //画线宽度
    }

    public void ProcessInfo(String jsZbInfoStr){
        try {
            JSONObject jo = new JSONObject(jsZbInfoStr);

            acCode         = jo.optString("acCode","");
            acName         = jo.optString("acName","");
            lpszDefTxt     = jo.optString("lpszDefTxt","");
            lpszHelp       = jo.optString("lpszHelp","");
            nIndexNo       = jo.optInt("nIndexNo",0);
            nSet           = jo.optInt("nSet",0);
            nType          = jo.optInt("nType",0);
            // Only the count is capped: a value of 20 is stored as 16.
            nParaNum       = tdxStaticFuns.MIN(jo.optInt("nParaNum",0), MAX_PARAMNUM);
            nLineNum       = jo.optInt("nLineNum",0);
            nDrawMode      = jo.optInt("nDrawMode",0);
            nDelStatus     = jo.optInt("nDelStatus",0);

            // This is read as a string and then parsed. A missing key yields "", which JSONArray
            // rejects, so the catch ends parsing with the scalar fields already set. The list is
            // appended to and never cleared, so a second call adds to the earlier entries.
            String jsArr1 = jo.optString("aPara", "");
            JSONArray jsAry = new JSONArray(jsArr1);
            for(int i=0; i<jsAry.length(); ++i){
                // optString on an element gives its JSON text, which the ParaInfo constructor
                // parses again. One entry is added per element, whatever nParaNum says.
                aPara.add( new ParaInfo(jsAry.optString(i)) );
            }

        }catch (Exception e){

        }
    }

    public JSONObject GetJsZbInfo(){
        JSONObject jo = new JSONObject();

        try {
            jo.put( "acCode",       acCode);
            jo.put( "acName",       acName);
            jo.put( "lpszDefTxt",   lpszDefTxt);
            jo.put( "lpszHelp",     lpszHelp);
            jo.put( "nIndexNo",     nIndexNo);

            jo.put( "nSet",         nSet);
            jo.put( "nType",        nType);
            jo.put( "nParaNum",     nParaNum);
            jo.put( "nLineNum",     nLineNum);
            jo.put( "nDrawMode",    nDrawMode);

            jo.put( "nDelStatus",   nDelStatus);

            JSONArray jsAry = new JSONArray();
            for(int i=0; i<aPara.size(); ++i){
               ParaInfo pi = aPara.get(i);
               jsAry.put( pi.GetJsParaInfo() );
            }
            // Stored as a real array rather than a string; ProcessInfo still accepts it because
            // optString turns the array into its text.
            jo.put( "aPara",   jsAry);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jo;
    }
}
