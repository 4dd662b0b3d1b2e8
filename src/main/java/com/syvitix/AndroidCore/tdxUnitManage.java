/*
 * Builds quote-area control views through one shared manager that holds the Context. InitInstance
 * must run before getInstance returns a non-null object; each create call turns its arguments into
 * a JSON string and asks the module registered as "tdxHqModule" to build the view, returning null
 * at every failed step.
 */
package com.syvitix.AndroidCore;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @classname : tdxUnitManage
 * @classnote : 模块控件创建管理类
 */
public class tdxUnitManage {
    /**
     * Set once by the constructor and passed to every view this manager builds.
     */
    private Context mContext;
    public final static String KEY_CONTRLID   = "ControlID" ;
    public final static String KEY_TDXFSTUNIT = "tdxFstUnit"   ;
    public final static String KEY_MOBILEFXT  = "MobileFXT" ;
    public final static String KEY_MOBILEHQSCZONE = "mobileHqscZone";
    public final static String KEY_NATIVEVIEWPTR = "NativeViewPtr";

    //单例对象
    private static tdxUnitManage singleInstance;

    /**
     * Only the first call creates the instance; later calls ignore their Context.
     */
    public static void InitInstance(Context context){
        if( singleInstance == null ){
            singleInstance = new tdxUnitManage(context);
        }
    }
    /**
     * @fn getInstance
     * @brief : 获取控件创建管理单例对象
     *
     * @return  tdxUnitManage : 返回单例对象，未调用InitInstance时为null
     */
    public static tdxUnitManage getInstance(){
        return singleInstance;
    }

    public tdxUnitManage(Context context) {
        mContext = context;
    }

    /**
     * Packs the id and native pointer as JSON, e.g. nID 5 and pointer 1234 become
     * {"ControlID":5,"NativeViewPtr":1234}, then delegates; returns null on an empty name or a
     * JSON error.
     */
    public baseContrlView tdxCreateContrlView(String szTdxUnitName, int nID,long nNativeViewPtr){
        if( szTdxUnitName == null || szTdxUnitName.isEmpty()){
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_CONTRLID,nID);
            jsonObject.put(KEY_NATIVEVIEWPTR,nNativeViewPtr);
            return tdxCreateContrlView(szTdxUnitName,jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when the name is empty, the module is not registered, its interface is not
     * ITdxHQIn, or the built object is not a baseContrlView.
     */
    public baseContrlView tdxCreateContrlView(String szTdxUnitName,String szJsonPara){
        if( szTdxUnitName == null || szTdxUnitName.isEmpty()){
            return null;
        }
        tdxAppFuncs appFuncs = tdxAppFuncs.getInstance();
        tdxModuleInterface hqModule = appFuncs.FindModuleInterfaceByName("tdxHqModule");
        if( hqModule == null){
            return null;
        }
        Object obj = hqModule.QueryModuleInterface();
        ITdxHQIn tdxHQIn = null;
        if( obj != null && obj instanceof ITdxHQIn ){
            tdxHQIn  = (ITdxHQIn)obj;
        }else {
            return null;
        }
        Object objContrl =  tdxHQIn.tdxCreateHQUnit(mContext,szTdxUnitName,szJsonPara);
        if( objContrl != null && objContrl instanceof baseContrlView ){
            return (baseContrlView)objContrl;
        }
        return null;
    }

}
