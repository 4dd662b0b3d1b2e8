/*
 * Loads a list of stocks from a JSON file under the user data path and answers searches over it,
 * for either the TM_RZMR or the TM_DBPMR query type. InitData has to run first: it builds the file
 * path and the field list from the current QsID's trade config, then ParsingRzjsondata reads the
 * file through ResolveTxtFile, parses it with tdxJsonJx and fills the list of tdxRzBuyGpdmInfo
 * rows. The search and list methods then return each matching row as code|name|field3|field4.
 */
package com.syvitix.View;

import android.content.Context;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxUtil.tdxGpInfoToPing;
import com.syvitix.AndroidCore.tdxJsonJx;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.AndroidCore.tdxT2EEReuslt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 两融可融资买入、担保品买入的股票查询方法
 */
   public class tdxRzRqGpdmUtil {


    private Context mContext = null ;

    /**
     * Created by InitData when still null, and cleared and refilled on each parse.
     */
    private ArrayList<tdxRzBuyGpdmInfo> mtdxRzRqGpdmInfoList ;// 股票代码信息
    /**
     * Comma-separated field IDs; the third and fourth entries name the extra columns copied into
     * each row.
     */
    private String mRzrqFunc = "" ;// T2接口可融资买入股票的功能号
    private String mFunc1 = "" ; // 功能号功能1
    private String mFunc2 = "" ; // 功能号功能2
    private String mFunc3 = "" ; // 功能号功能3
    private String mFunc4 = "" ; // 功能号功能4



    public tdxRzRqGpdmUtil(Context context){
        mContext = context ;

    }

    /**
     * An unknown type leaves the path empty and skips parsing, but the list is still created and
     * mRzrqFunc keeps its previous value.
     */
    public void InitData(String  nRqrzType){
        tdxLogOut.d("XXF", "=tdxRzRqGpdmUtil=nRqrzType==" + nRqrzType) ;
        if(mtdxRzRqGpdmInfoList == null)
            mtdxRzRqGpdmInfoList = new ArrayList<tdxRzBuyGpdmInfo>();

        String strFilePath = "";

        if(nRqrzType.equals("TM_RZMR")) {
            // The path is the current QsID's data folder plus a configurable file name, e.g. QsID
            // 999 with the default name gives webApp/app/jydata/data999/xyjyptcx.json, which is
            // then prefixed with the user data path.
            strFilePath = "webApp/app/jydata/data" + GetCurJyQsID() +  "/" + tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "XYRZBUYSEARPATH", "xyjyptcx.json") ;
            if (!strFilePath.isEmpty())
                strFilePath = tdxAppFuncs.getInstance().GetUserDataPath()+ strFilePath;
            else
                strFilePath = tdxAppFuncs.getInstance().GetUserDataPath() + "user/xyjyptcx.json";

            mRzrqFunc = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "XYRZBUYSEARFUNC", "F140,F141,F546,F5550") ;//"可融资买入股票"

        }else if(nRqrzType.equals("TM_DBPMR")) {
            strFilePath = "webApp/app/jydata/data" + GetCurJyQsID() +  "/" + tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "XYDBPBUYSEARFPATH", "xyjydbpcx.json") ;
            if (!strFilePath.isEmpty())
                strFilePath = tdxAppFuncs.getInstance().GetUserDataPath() + strFilePath;
            else
                strFilePath = tdxAppFuncs.getInstance().GetUserDataPath() + "user/xyjydbpcx.json";

            mRzrqFunc = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "XYDBPBUYSEARFUNC", "F140,F141,F1187,F101") ;//"担保品买入股票"

        }

        // With the default F140,F141,F546,F5550, mFunc3 becomes F546 and mFunc4 becomes F5550; the
        // -1 limit keeps trailing empty entries so positions do not shift, and a list with no
        // comma leaves both as before.
        if(mRzrqFunc.contains(",")) {
            String[] strFunc = mRzrqFunc.split(",", -1);
            mFunc3 = strFunc[2];
            mFunc4 = strFunc[3];

        }


        if(strFilePath.length() > 0)
            ParsingRzjsondata(strFilePath);
    }

   /**
    * Substring match on the code, so "600" matches any code containing 600 anywhere, not only at
    * the start; rows come back in list order.
    */
   public String[] GetSearchGpdm(String strSearch){

        if(mtdxRzRqGpdmInfoList == null)
            return new String[0];

        ArrayList<String> arrGpDmGpName = new ArrayList<String>();
        int nReCode, nReName;

        for(int i=0;i<mtdxRzRqGpdmInfoList.size();i++){

            tdxRzBuyGpdmInfo gpdmInfo = mtdxRzRqGpdmInfoList.get(i);
            nReCode = gpdmInfo.mGpdm.indexOf(strSearch);
            if(nReCode != -1){
                String strSearchRst = gpdmInfo.mGpdm +"|"+ gpdmInfo.mGpName +"|"+ gpdmInfo.mFuncItem3 +"|"+ gpdmInfo.mFuncItem4;
                arrGpDmGpName.add(strSearchRst);
            }


        }

        return arrGpDmGpName.toArray(new String[arrGpDmGpName.size()]);
    }

   /**
    * Matches the search text, case-insensitively, against the lower-cased name initials given by
    * tdxGpInfoToPing.
    */
   public String[] GetSearchGpdmmc(String strSearch){

        if(mtdxRzRqGpdmInfoList == null)
            return new String[0];

        ArrayList<String> arrGpDmGpName = new ArrayList<String>();

        int nReCode;

        for(int i=0;i<mtdxRzRqGpdmInfoList.size();i++) {
            tdxRzBuyGpdmInfo gpdmInfo = mtdxRzRqGpdmInfoList.get(i);
            String PinYinStr =tdxGpInfoToPing.getPinYinHeadChar(gpdmInfo.mGpName);
            if(PinYinStr == null)
                continue;
            PinYinStr = PinYinStr.toLowerCase();
            // Names with no pinyin result are skipped above.
            nReCode = PinYinStr.indexOf(strSearch.toLowerCase());
            if(nReCode != -1) {
                String strSearchRst = gpdmInfo.mGpdm +"|"+ gpdmInfo.mGpName +"|"+ gpdmInfo.mFuncItem3 +"|"+ gpdmInfo.mFuncItem4;
                arrGpDmGpName.add(strSearchRst);
            }
        }

        return arrGpDmGpName.toArray(new String[arrGpDmGpName.size()]);
    }


   /**
    * Lists every loaded row, unfiltered, in the same code|name|field3|field4 form.
    */
   public String[] GetInitGpdm(){
        ArrayList<String>  arrGpDmGpName = new ArrayList<String>();

        for(int i=0;i<mtdxRzRqGpdmInfoList.size();i++) {
            tdxRzBuyGpdmInfo gpdmInfo = mtdxRzRqGpdmInfoList.get(i);
            String strSearchRst = gpdmInfo.mGpdm +"|"+ gpdmInfo.mGpName +"|"+ gpdmInfo.mFuncItem3 +"|"+ gpdmInfo.mFuncItem4;
            arrGpDmGpName.add(strSearchRst);
        }

        return arrGpDmGpName.toArray(new String[arrGpDmGpName.size()]);
    }


    /**
     * A parse failure is printed and leaves the list with whatever it held at that point.
     */
    private void  ParsingRzjsondata(String strPath){

        try{
            tdxT2EEReuslt EEReuslt = tdxJsonJx.ProecessT2EEResult(ResolveTxtFile(strPath));

            ArrayList<tdxT2EEReuslt.tdxFieldItem> arryTmp = EEReuslt.mFieldContList ;

            // Clearing first makes repeated InitData calls replace the rows rather than add to
            // them.
            if(mtdxRzRqGpdmInfoList != null){
                mtdxRzRqGpdmInfoList.clear();
            }

            for(int i = 0 ; i < EEReuslt.mReturnNum; i++)
            {

                String  strCode =EEReuslt.GetReturnItem("F140", i);
                String  strNam = EEReuslt.GetReturnItem("F141", i);

                tdxLogOut.d("XXF","==gpdminfo.mGpdm=="+strCode+"===gpdminfo.mGpName===="+strNam) ;


                tdxRzBuyGpdmInfo gpdminfo = new tdxRzBuyGpdmInfo(mContext);
                // Code and name always come from F140 and F141; the two extra columns come from
                // the fields chosen in InitData.
                gpdminfo.mGpdm = EEReuslt.GetReturnItem("F140", i);
                gpdminfo.mGpName = EEReuslt.GetReturnItem("F141", i);
                gpdminfo.mFuncItem3 = EEReuslt.GetReturnItem(mFunc3, i);
                gpdminfo.mFuncItem4 = EEReuslt.GetReturnItem(mFunc4, i);


                mtdxRzRqGpdmInfoList.add(gpdminfo);
            }


        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Joins the lines with no separator, since readLine strips line endings; a file that cannot be
     * opened, or a read error, gives an empty string.
     */
    public String ResolveTxtFile(String strPath){
        String result = "";
        BufferedReader bis = null;
        try{

            File File = new File(strPath);
            FileInputStream fis = new FileInputStream(File);
            bis = new BufferedReader(new InputStreamReader(fis, "utf-8"));
        }catch (Exception e) {
            e.printStackTrace();
            return result;
        }
        if (bis != null){
            StringBuffer buffer = new StringBuffer("");
            String line = null ;
            try {
                while ((line = bis.readLine()) != null) {
                    buffer.append(line);
                }

                result = buffer.toString();
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
        }

        return result;
    }

    public int GetCurJyQsID()
    {
        // Falls back to 999 when there is no current trade user, so the file path and config
        // lookups then use that ID.
        int nQsID = 999 ;
        tdxV2JyUserInfo tdxJyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo() ;
        if(tdxJyUserInfo == null)
            return nQsID ;

        return tdxJyUserInfo.mQsid ;
    }


    /**
     * Holds one row of the loaded list; the outer class reads and writes its private fields
     * directly.
     */
    class tdxRzBuyGpdmInfo {
         private String mGpdm = "" ;// 股票代码
         private String mGpName = "" ; // 股票名称
         private String mFuncItem3 = "" ; // 功能3
         private String mFuncItem4 = "" ; // 功能4

         public tdxRzBuyGpdmInfo(Context context) {


        }
    };

}
