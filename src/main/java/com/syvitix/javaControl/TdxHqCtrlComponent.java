/*
 * Hosts a native market view inside a Weex page and picks it by the tdxType prop. The constructor
 * finds the parent page view by Weex instance id. initComponentHostView supplies an empty host
 * layout. When tdxType arrives, CreateViewByType builds a UIViewBase, registers it with the
 * parent, initialises and activates it, and fires tdxHqContrlCreated. JS then drives the view
 * through SendTdxMsg; stock info sent before the view exists is held in mInitJsonParam and
 * replayed at creation. Notifications coming back from the view pass through ProcessOemNotify,
 * which turns known types into Weex events.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxHqContrlView;
import com.syvitix.View.UIWeexView;
import com.syvitix.View.UIWeexViewManager;

import java.util.HashMap;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.annotation.JSMethod;
import org.apache.weex.ui.action.BasicComponentData;
import org.apache.weex.ui.component.WXComponent;
import org.apache.weex.ui.component.WXComponentProp;
import org.apache.weex.ui.component.WXVContainer;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/*****************************
 * 行情控件weex组件
 * ****************************/
public class TdxHqCtrlComponent extends WXComponent<View> {
    /**
     * Accepted tdxType values; CreateViewByType compares them exactly with TextUtils.equals, and
     * any other string yields an empty layout.
     */
    public static final String KEY_JYFST = "JYFST";//交易分时
    public static final String KEY_QQTXBJ = "QQTXBJ";//分时报价
    public static final String KEY_XTLDFXT = "XTLDFXT";
    public static final String KEY_XSFXTITEM = "XSFXTITEM";
    public static final String KEY_XSFXTTITLE = "XSFXTTITLE";

    /**
     * Defaults to KEY_JYFST, but no native view is built until the tdxType setter runs; that
     * setter turns null into an empty string, which matches no type.
     */
    protected String mHqCtrlType = KEY_JYFST;//行情控件类型
    private Context mContext;//上下文
    /**
     * Host view handed to Weex; native views are appended to it as children.
     */
    private LinearLayout mViewLayout;
    private String mszParam;//自定义
    /**
     * Entries of the tdxParam prop split on ';' and read by getParamValue; stays null until a
     * non-empty tdxParam arrives.
     */
    public String[] mRunParams;//自定义

    private tdxHqContrlView mHqCtrl;//行情

    /**
     * Parent page view that native children are registered with; if null, CreateViewByType falls
     * back to an empty layout and fires no creation event.
     */
    private UIWeexView mParantWeexView = null;//实例
    /**
     * Native view currently hosted; null until a known tdxType builds one, and while it is null
     * SendTdxMsg drops every message except tdxSetStkInfo.
     */
    private UIViewBase mCurViewBase;//基本
    /**
     * Stock info from tdxSetStkInfo that arrived before the native view existed; every branch of
     * CreateViewByType sends it right after InitView.
     */
    private JSONObject mInitJsonParam = null;

    public TdxHqCtrlComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
        getRef();

        // Looks up the page view registered under this component's Weex instance id, so native
        // views can later be registered with it.
        mParantWeexView = UIWeexViewManager.getInstance().GetUIWeexViewByInstancId(getInstance().getInstanceId());
    }

    @Override
    protected View initComponentHostView(Context context) {
        mContext=context;
        mViewLayout=new LinearLayout(context);
        return mViewLayout;
    }

    /**
     * Builds the native view for mHqCtrlType in a fixed sequence: create the view base, register
     * it with the parent page, initialise its Android view with the app handler, and tag the view
     * with its base. It then replays any pending stock info, calls tdxActivity, and fires
     * tdxHqContrlCreated with this component's ref so JS knows the view can take messages. With no
     * parent or an unknown type it returns an empty layout and fires nothing.
     */
    private View CreateViewByType(Context context){
        View mReturnView=null;
        if(mParantWeexView == null){
            return new LinearLayout(context);
        }
        if(TextUtils.equals(mHqCtrlType, KEY_JYFST)){
            //交易分时
            mCurViewBase = UIViewManage.CreateViewBase(context, UIViewDef.UIVIEW_V2JY_JYMOBILEFST, null);
            mCurViewBase.mViewType = UIViewDef.UIVIEW_V2JY_JYMOBILEFST;
            mParantWeexView.RegistChildView(mCurViewBase);
            mReturnView = mCurViewBase.InitView(tdxAppFuncs.getInstance().GetHandler(), context);
            mReturnView.setTag(mCurViewBase);

            // The replay comes after InitView and before tdxActivity, so the view is activated
            // with the stock JS chose earlier.
            if (mInitJsonParam != null) {
                mCurViewBase.SendCallBackMsg(mInitJsonParam);
            }

            mCurViewBase.tdxActivity();

            //发事件通知创建完成
            HashMap<String, Object> mDataMap = new HashMap<>();
            mDataMap.put("ref", getRef());
            fireEvent("tdxHqContrlCreated", mDataMap);
        }
        else if (TextUtils.equals(mHqCtrlType, KEY_QQTXBJ)){
            //分时报价
            mCurViewBase = UIViewManage.CreateViewBase(context, UIViewDef.UIVIEW_VIEW_GGQQVIEWWEEX, null);
            // This type is put into SetJYQQMode before InitView; the other branches send messages
            // only after the view exists.
            tdxCallBackMsg oMsg = new tdxCallBackMsg("SetJYQQMode");
            mCurViewBase.SendCallBackMsg(oMsg.GetMsgObj());
            mReturnView = mCurViewBase.InitView(tdxAppFuncs.getInstance().GetHandler(), context);
            // This view's OEM notifications go to ProcessOemNotify, as do those of the XSFXTTITLE
            // and XTLDFXT views; JYFST and XSFXTITEM views get no listener here.
            mCurViewBase.SetTdxViewOemListener(new UIViewBase.tdxViewOemListener() {
                @Override
                public String onOemNotify(JSONObject jsonObj) {
                    return ProcessOemNotify(jsonObj);
                }
            });
            mCurViewBase.mViewType = UIViewDef.UIVIEW_VIEW_GGQQVIEWWEEX;
            mParantWeexView.RegistChildView(mCurViewBase);
            mReturnView.setTag(mCurViewBase);

            if (mInitJsonParam != null) {
                mCurViewBase.SendCallBackMsg(mInitJsonParam);
            }

            mCurViewBase.tdxActivity();

            //发事件通知创建完成
            HashMap<String, Object> mDataMap = new HashMap<>();
            mDataMap.put("ref", getRef());
            fireEvent("tdxHqContrlCreated", mDataMap);
        }
        else if (TextUtils.equals(mHqCtrlType, KEY_XSFXTTITLE)){
            //悉数分析头部信息
            mCurViewBase = UIViewManage.CreateViewBase(context, UIViewDef.UIVIEW_VIEW_XSFXTTITLE, null);
            mCurViewBase.mViewType = UIViewDef.UIVIEW_VIEW_XSFXTTITLE;
            mParantWeexView.RegistChildView(mCurViewBase);
            mReturnView = mCurViewBase.InitView(tdxAppFuncs.getInstance().GetHandler(), context);

            mCurViewBase.SetTdxViewOemListener(new UIViewBase.tdxViewOemListener() {
                @Override
                public String onOemNotify(JSONObject jsonObj) {
                    return ProcessOemNotify(jsonObj);
                }
            });
            mReturnView.setTag(mCurViewBase);
            if (mInitJsonParam != null) {
                mCurViewBase.SendCallBackMsg(mInitJsonParam);
            }
            mCurViewBase.tdxActivity();

            //发事件通知创建完成
            HashMap<String, Object> mDataMap = new HashMap<>();
            mDataMap.put("ref", getRef());
            fireEvent("tdxHqContrlCreated", mDataMap);
        }
        else if (TextUtils.equals(mHqCtrlType, KEY_XSFXTITEM)){
            //悉数分析
            mCurViewBase = UIViewManage.CreateViewBase(context, UIViewDef.UIVIEW_VIEW_XSFXTITEM, null);
            mCurViewBase.mViewType = UIViewDef.UIVIEW_VIEW_XSFXTITEM;
            mParantWeexView.RegistChildView(mCurViewBase);
            mReturnView = mCurViewBase.InitView(tdxAppFuncs.getInstance().GetHandler(), context);
            mReturnView.setTag(mCurViewBase);

            if (mInitJsonParam != null) {
                mCurViewBase.SendCallBackMsg(mInitJsonParam);
            }

            mCurViewBase.tdxActivity();

            //发事件通知创建完成
            HashMap<String, Object> mDataMap = new HashMap<>();
            mDataMap.put("ref", getRef());
            fireEvent("tdxHqContrlCreated", mDataMap);
        }
        else if (TextUtils.equals(mHqCtrlType, KEY_XTLDFXT)){
            mCurViewBase = UIViewManage.CreateViewBase(context, UIViewDef.UIVIEW_VIEW_XTLDFXT, null);
            mCurViewBase.mViewType = UIViewDef.UIVIEW_VIEW_XTLDFXT;
            mParantWeexView.RegistChildView(mCurViewBase);
            mReturnView = mCurViewBase.InitView(tdxAppFuncs.getInstance().GetHandler(), context);
            mCurViewBase.SetTdxViewOemListener(new UIViewBase.tdxViewOemListener() {
                @Override
                public String onOemNotify(JSONObject jsonObj) {
                    return ProcessOemNotify(jsonObj);
                }
            });
            mReturnView.setTag(mCurViewBase);

            if (mInitJsonParam != null) {
                mCurViewBase.SendCallBackMsg(mInitJsonParam);
            }

            mCurViewBase.tdxActivity();

            //发事件通知创建完成
            HashMap<String, Object> mDataMap = new HashMap<>();
            mDataMap.put("ref", getRef());
            fireEvent("tdxHqContrlCreated", mDataMap);
        }
        if (mReturnView == null) {
            //未知类型返回空布局
            return new LinearLayout(context);
        }
        return mReturnView;
    }

    @WXComponentProp(name = "tdxType")//必须，定义了js层组件属性
    public void SetTdxHqCtrlType(String mType) {
        mHqCtrlType=mType;
        if(mHqCtrlType==null) {
            mHqCtrlType="";
        }
        if(mViewLayout!=null){
            mViewLayout.addView(CreateViewByType(mContext));
        }
    }
    @WXComponentProp(name = "tdxParam")//自定义 ;分割的分析控件参数集合
    public void SetTdxHqCtrlParam(String szParam) {
        mszParam=szParam;
        if(mszParam!=null && !mszParam.isEmpty()){
            mRunParams = mszParam.split(";");
        }
    }
    //获取参数
    protected String getParamValue(String szPrarmItem) {
        if ((mRunParams == null) || (mRunParams.length == 0) || (szPrarmItem == null) || szPrarmItem.isEmpty()) {
            return "";
        }
        for (int i = 0; i < mRunParams.length; i++) {
            if (mRunParams[i].contains(szPrarmItem)) {
                String[] szTempParamVaule = mRunParams[i].split(":");
                if (szTempParamVaule.length < 2) {
                    continue;
                } else {
                    return szTempParamVaule[1];
                }
            }
        }
        return "";
    }
    /**
     * Maps notifications from the native view to Weex events by MSGTYPE, compared ignoring case; a
     * missing MSGTYPE is ignored. Types not handled here go to the parent page's OEM listener if
     * it has one, and that listener's result is discarded. The return value is always "".
     */
    protected String ProcessOemNotify(JSONObject jsonObj){
        String szMsgType = jsonObj.optString("MSGTYPE");
        if (TextUtils.isEmpty(szMsgType)){
            return "";
        }
        if (szMsgType.equalsIgnoreCase("ClickQQInfo")){

            // A missing PARAM0 gives Setcode 0 through optInt; missing strings give empty strings.
            int nSetCode = jsonObj.optInt("PARAM0");
            String szCode = jsonObj.optString("PARAM1");
            String szName = jsonObj.optString("PARAM2");
            HashMap<String, Object> mDataMap = new HashMap<>();
            mDataMap.put("ref", getRef());
            mDataMap.put("Setcode", nSetCode);
            mDataMap.put("Code", szCode);
            mDataMap.put("Name", szName);
            fireEvent("ClickQQInfo", mDataMap);
        }
        else if (szMsgType.equalsIgnoreCase("SetXsFxtAreaData")){

            HashMap<String, Object> mDataMap = new HashMap<>();
            mDataMap.put("ref", getRef());
            // The whole notification JSON reaches JS as one string, not as separate fields.
            mDataMap.put("XsInfo", jsonObj.toString());
            fireEvent("SetXsFxtAreaData", mDataMap);
        }
        else if (szMsgType.equalsIgnoreCase("tdxXtldFxtAreaInfo")){

            HashMap<String, Object> mDataMap = new HashMap<>();
            mDataMap.put("ref", getRef());
            mDataMap.put("AreaInfo", jsonObj.toString());
            fireEvent("tdxXtldFxtAreaInfo", mDataMap);
        }
        else if (mParantWeexView.GetOemListner() != null){
            mParantWeexView.GetOemListner().onOemNotify(jsonObj);
        }
        return "";
    }
    @JSMethod//js调用
    public void SendTdxMsg(String szMsg, String szParam){
        if (szMsg == null) return;
        if (szMsg.equals("tdxSetStkInfo")) {//设置股票信息
            try {
                JSONObject jsonObject = new JSONObject(szParam);
                String szCode = jsonObject.optString("Code");
                String szName = jsonObject.optString("Name");
                // An absent or an empty Setcode both become "0"; for example
                // {"Code":"000001","Name":"A"} yields domain "0".
                String szSetcode = jsonObject.optString("Setcode", "0");
                if (TextUtils.isEmpty(szSetcode)){
                    szSetcode = "0";
                }

                JSONObject mJsonStkInfo = new JSONObject();
                mJsonStkInfo.put("MSGTYPE", "refreshview");
                mJsonStkInfo.put("zqdm", szCode);//代码
                mJsonStkInfo.put("zqname", szName);//名称
                mJsonStkInfo.put("domain", szSetcode);//市场

                // With a view present, the message is sent now and the pending copy is cleared so
                // it is not replayed. Otherwise it is kept for CreateViewByType, and a later call
                // overwrites an earlier one.
                if (mCurViewBase != null) {
                    mInitJsonParam = null;
                    mCurViewBase.SendCallBackMsg(mJsonStkInfo);
                    mCurViewBase.tdxActivity();
                } else {
                    mInitJsonParam=mJsonStkInfo;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (szMsg.equals("weexHqCtrlTdxActivity")) {
            if (mCurViewBase != null){
                mCurViewBase.tdxActivity();
            }
        }else if (szMsg.equals("tdxSetQQInfo")) {
            try {
                JSONObject jsonObject = new JSONObject(szParam);
                String szCode = jsonObject.optString("Code");
                String szMonth = jsonObject.optString("Month");
                // Setcode, Code and Month go as three positional params in that order; unlike
                // tdxSetStkInfo, this message is lost when no view exists yet.
                String szServiceBroker = jsonObject.optString("Setcode");

                tdxCallBackMsg mSetQQInfo = new tdxCallBackMsg("setqqstkinfoex");
                mSetQQInfo.SetParam(szServiceBroker);//市场
                mSetQQInfo.SetParam(szCode);//代码
                mSetQQInfo.SetParam(szMonth);//月份
                if (mCurViewBase != null) {
                    mCurViewBase.SendCallBackMsg(mSetQQInfo.GetMsgObj());
                    mCurViewBase.tdxActivity();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (szMsg.equals("tdxSetXsFxtReserveNum")) {
            try {
                JSONObject jsonObject = new JSONObject(szParam);
                String szAddFenxituNum = jsonObject.optString("ReservedNum");
                String szZuoJiePankouImg = jsonObject.optString("ShapeNum");

                tdxCallBackMsg mSetQQInfo = new tdxCallBackMsg("SetXsFxtReserveNum");
                mSetQQInfo.SetParam(szAddFenxituNum);//预留分析图个数
                mSetQQInfo.SetParam(szZuoJiePankouImg);//形态图个数
                // No tdxActivity call follows this message, unlike the stock and option messages.
                if (mCurViewBase != null) {
                    mCurViewBase.SendCallBackMsg(mSetQQInfo.GetMsgObj());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (szMsg.equals("tdxInitXtldFxt")) {
            // szParam is passed unparsed as the single param, so no JSON check happens here.
            tdxCallBackMsg mSetQQInfo = new tdxCallBackMsg("tdxInitXtldFxt");
            mSetQQInfo.SetParam(szParam);
            if (mCurViewBase != null) {
                mCurViewBase.SendCallBackMsg(mSetQQInfo.GetMsgObj());
            }
        }
        else if (szMsg.equals("tdxGetXtldFxtData")) {
            tdxCallBackMsg mSetQQInfo = new tdxCallBackMsg("tdxGetXtldFxtData");
            mSetQQInfo.SetParam(szParam);
            if (mCurViewBase != null) {
                mCurViewBase.SendCallBackMsg(mSetQQInfo.GetMsgObj());
            }
        }
    }
}
