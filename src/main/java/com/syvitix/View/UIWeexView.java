/*
 * Hosts a Weex page inside a transparent LinearLayout and passes the host frame's lifecycle, back
 * key, messages and quote refreshes to the page as page events. setBundleData, or the setters,
 * must supply the page path before InitView, because InitView only creates the MainPresenter and
 * renders when a path is set. Parameters gathered from the bundle reach the page once, through a
 * "tdxActivity" event. That event fires at once if the page is already built, or later from the
 * view-created callback. Subscription messages map a message name to a page callback, and a
 * negative result from firing an event unregisters that subscription. onHqRefresh throttles
 * refreshes and rebuilds the whole presenter and page.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.tdxUtil.TdxFunctionUtil;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.weex.MainPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.weex.WXSDKInstance;
import org.json.JSONException;
import org.json.JSONObject;

public class UIWeexView extends UIViewBase implements IRegWebInterface {
    private MainPresenter mMainPresenter;

    private LinearLayout mLayout;
    /**
     * Options handed to render; InitView creates the map and onHqRefresh later clears and refills
     * the same object.
     */
    private Map<String, Object> mInitOptions;
    private String mWeexPath = "";
    private String mWeexParam = "";
    /**
     * One-shot parameter string for the next "tdxActivity" event; WeexViewTdxActivity empties it
     * after sending.
     */
    private String mWeexOtherParam = "";
    private String mBackFunc = "";
    private int mNoTopBarFlag = 0;
    /**
     * Set once the Weex view has been added to mLayout; tdxActivity uses it to choose between
     * firing the activity event now and leaving it to the view-created callback.
     */
    private boolean mbViewInited = false;
    /**
     * Copy of mWeexOtherParam taken in tdxActivity, consumed by createWeexViewActivity when the
     * page finishes building after activation.
     */
    private String mViewActivityParam = "";
    private Bundle mBundleData;
    /**
     * True for one second after an accepted onHqRefresh; further refreshes in that window are
     * ignored.
     */
    private boolean mbRefreshIntervalFlag = false;

    // 订阅数据信息;
    private ArrayList<String> mSubscribedMsgList;
    /**
     * Maps each subscribed message name to the page event fired when that message arrives; filled
     * together with mSubscribedMsgList.
     */
    private HashMap<String, String> mSubscribedMsgInfoMap;


    public UIWeexView(Context context) {
        super(context);
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);
        // Returning the built layout keeps a second call from creating another presenter and
        // rendering the page twice.
        if (mLayout != null)
            return mLayout;
        mLayout = new LinearLayout(context);
        mLayout.setBackgroundColor(Color.TRANSPARENT);
        mLayout.setFocusable(true);
        mLayout.setFocusableInTouchMode(true);
        SetShowView(mLayout);

        // Without a path nothing is rendered, and mMainPresenter and mInitOptions stay null.
        if (mWeexPath != null && !mWeexPath.isEmpty()) {
            if (tdxAppFuncs.getInstance().getMainActivity() == null) {  // 没有主Activity时使用传入的context
                mMainPresenter = new MainPresenter(context);
            } else {
                mMainPresenter = new MainPresenter(tdxAppFuncs.getInstance().getMainActivity());
            }
            mMainPresenter.onCreate();
            // The listener runs once the page view exists: it fills mLayout, fires the pending
            // activity event if the view was already activated, and marks the view as initialised.
            mMainPresenter.setOnCreatedListener(new MainPresenter.OnCreatedListener() {
                @Override
                public void onViewcreated(WXSDKInstance instance, View view) {
                    LinearLayout.LayoutParams lpWeex = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    mLayout.addView(view, lpWeex);
                    tdxLogOut.testRunTime("tdxOpenWeexPoupuWind===end==");
                    if(mViewActivityFlag){
                        createWeexViewActivity();
                    }
                    mbViewInited = true;
                }
            });
            mInitOptions = new HashMap<>();
            // RunParam holds the merged run parameter and is passed only when setBundleData
            // resolved a menu item.
            if (mTdxBaseItemInfo != null)
                mInitOptions.put("RunParam", mWeexParam);
            mInitOptions.put("InstanceId", mMainPresenter.GetWXSDKInstance().getInstanceId());
            if(tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo()!=null) {
                mInitOptions.put("themeName", tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetSkinDir());
            }
            if(!TextUtils.isEmpty(tdxAppFuncs.getInstance().getTdxDefaultFontsName())) {
                mInitOptions.put("fontsPath", "fonts/" + tdxAppFuncs.getInstance().getTdxDefaultFontsName());
            }
            // tdxIsQmp is sent as 1 or 0 rather than as a boolean.
            int screenFlag = tdxAppFuncs.getInstance().isAllScreenDevice(context)?1:0;
            mInitOptions.put("tdxIsQmp",screenFlag);
            // Adds Code, Name and Setcode from the bundle's "zqinfo" entry when that entry is
            // present.
            SetStkInfo(mInitOptions, mBundleData);
            // Any path beginning with "http", including "https", is loaded as a remote URL;
            // anything else goes through render as a local path.
            if (!mWeexPath.startsWith("http"))
                mMainPresenter.render(mContext, mWeexPath, mInitOptions);
            else {
                mMainPresenter.renderByUrl(mContext, mWeexPath, mInitOptions);
            }
            // Registered under the Weex instance id; ExitView and onHqRefresh remove this entry.
            UIWeexViewManager.getInstance().RegiesterUIWeexView(mMainPresenter.GetWXSDKInstance().getInstanceId(), this);
        }
        return mLayout;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With a back function set, the back key is consumed: the page receives that event and
            // the base class never sees the key.
            if (mBackFunc != null && !mBackFunc.isEmpty()) {
                mMainPresenter.FiredPageEvent(mBackFunc, null);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Builds a run parameter carrying stock fields, and an empty zqMsg returns runParam untouched.
     * ZQSETCODE, ZQCODE and ZQNAME go into a fresh object, which is used when runParam does not
     * parse as JSON; an empty string does not parse. Example: runParam "", iSetCode 1, zqMsg
     * "600000" and zqName null give {"ZQSETCODE":1,"ZQCODE":"600000","ZQNAME":""}.
     */
    protected String AddStkInfoParam(String runParam, int iSetCode, String zqMsg, String zqName) {
        if (TextUtils.isEmpty(zqMsg))
            return runParam;
        JSONObject oRunParam = null;
        try {
            oRunParam = new JSONObject(runParam);
        } catch (JSONException e) {

        }
        if (oRunParam == null) {
            oRunParam = new JSONObject();

            try {
                oRunParam.put("ZQSETCODE", iSetCode);
                oRunParam.put("ZQCODE", zqMsg);
                if (zqName == null)
                    zqName = "";
                oRunParam.put("ZQNAME", zqName);
            } catch (JSONException e) {

            }
        }

        return (oRunParam != null) ? oRunParam.toString() : runParam;
    }

    /**
     * Copies every bundle entry into the JSON object held in sOtherParam, each value converted by
     * tdxStaticFuns.tdxWrap. Bundle keys overwrite JSON keys of the same name, and a failing entry
     * is skipped on its own. An empty bundle, or an sOtherParam that is not valid JSON, leaves the
     * string unchanged. Example: the object above plus bundle {zqdm:"600000", domain:1} gains
     * "zqdm" and "domain" keys beside ZQCODE and ZQSETCODE.
     */
    protected String AddStkInfoParam(String sOtherParam, Bundle bndData) {
        if (bndData == null || bndData.size() == 0)
            return sOtherParam;
        try {
            JSONObject oParam = TextUtils.isEmpty(sOtherParam) ? new JSONObject()
                    : new JSONObject(sOtherParam);
            for (String key : bndData.keySet()) {
                try {
                    Object oChild = bndData.get(key);
                    oParam.put(key, tdxStaticFuns.tdxWrap(oChild));
                } catch (Exception e) {
                }
            }
            sOtherParam = oParam.toString();
        } catch (JSONException e) {
        }
        return sOtherParam;
    }

    @Override
    public void setBundleData(Bundle bd) {
        super.setBundleData(bd);
        mBundleData = bd;
        if (bd == null)
            return;

        // Start of the one-shot parameter, built in layers: the caller's open parameter first,
        // then stock fields, then every bundle entry.
        mWeexOtherParam = bd.getString("WebCallOpenParam", "");
        if (bd.containsKey("zqdm") && bd.containsKey("domain")) {
            String zqdm = bd.getString("zqdm");
            int iSetCode = bd.getInt("domain");
            String zqname = bd.getString("zqname");
            mWeexOtherParam = AddStkInfoParam(mWeexOtherParam, iSetCode, zqdm, zqname);
        }
        mWeexOtherParam = AddStkInfoParam(mWeexOtherParam, bd);
        // Overwritten below by the menu item's BackFunc whenever an item is found.
        mBackFunc = bd.getString("backfunc");
        mNoTopBarFlag = bd.getInt("NoTopBarFlag", 0);
        String runParam = bd.getString("WeexRunParam");
        String runTag = bd.getString("WeexRunTag");
        String tdxItemInfo = bd.getString("tdxItemInfo");
        //解析打开框架的客户菜单项id
        mTdxBaseItemInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey(tdxItemInfo);
        // With no matching menu item, the path, parameters and title keep their earlier values,
        // such as those given through SetWeexUrl.
        if(mTdxBaseItemInfo == null){
            return;
        }
        if (mTdxBaseItemInfo != null) {
            mBackFunc = mTdxBaseItemInfo.getRunParamValue("BackFunc");
        }
        mbUseZdyTitle = false;
        mWeexPath = mTdxBaseItemInfo.mstrRunTag;
        mWeexParam = mTdxBaseItemInfo.mstrRunParam;
        // Caller values go in front with ";" between them: runParam "a=1" and item parameter "b=2"
        // give "a=1;b=2". The path is joined the same way.
        if (runParam != null && !runParam.isEmpty()) {
            if (mWeexParam != null && !mWeexParam.isEmpty()) {
                mWeexParam = runParam + ";" + mWeexParam;
            } else mWeexParam  = runParam;
        } // end if
        if (runTag != null && !runTag.isEmpty()) {
            if (mWeexPath != null && !mWeexPath.isEmpty()) {
                mWeexPath = runTag + ";" + mWeexPath;
            } else mWeexPath = runTag;
        }

        String sTitle = bd.getString("name");
        if (sTitle != null && !sTitle.isEmpty()) {
            mPhoneTobBarTxt = sTitle;
        }

        // The custom-title flag follows the presence of "name" even when its value is empty, while
        // the title text is replaced only by a non-empty name.
        if (bd.containsKey("name"))
            mbUseZdyTitle = true;

    }

    @Override
    public void SetWtData(Bundle bundle) {
        super.SetWtData(bundle);
        if (bundle == null)
            return;
        // Replaces rather than merges the one-shot parameter, so the stock and bundle entries
        // added in setBundleData are dropped.
        mWeexOtherParam = bundle.getString("WebCallOpenParam", "");
    }

    @Override
    public void tdxActivity(boolean anim) {
        super.tdxActivity(anim);
        // Copied before WeexViewTdxActivity empties mWeexOtherParam, so a page that finishes
        // building after activation still receives it through createWeexViewActivity.
        mViewActivityParam = mWeexOtherParam;
        if (mbViewInited)
            WeexViewTdxActivity();
        // A value of 1 hides the top bar; with a translucent status bar, the status bar state is
        // also set to 0.
        if (mNoTopBarFlag == 1) {
            tdxAppFuncs.getInstance().GetUILayoutManage().SetTopBarHeight(0);
        }

        if(mNoTopBarFlag == 1){
            if(tdxAppFuncs.getInstance().getIsTranslucentStatus() == 1) {
                TdxFunctionUtil.setStatusBarState(mContext, 0);
            }
        }
    }

    @Override
    public void tdxReActivity() {
        super.tdxReActivity();
        if (mMainPresenter != null)
            mMainPresenter.onResume();
    }

    @Override
    public void tdxUnActivity() {
        super.tdxUnActivity();
        // The page hears "tdxUnActivity" before the presenter pauses, and any tdx keyboard on
        // screen is then hidden.
        if (mMainPresenter != null) {
            mMainPresenter.FiredPageEvent("tdxUnActivity", null);
            mMainPresenter.onPause();
        }
        if (tdxAppFuncs.getInstance().GetTdxKeyBoard() != null && tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow()) {
            tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
        }
    }

    @Override
    public void tdxReStartActivity() {
        super.tdxReStartActivity();
        if (mMainPresenter != null)
            mMainPresenter.FiredPageEvent("tdxReStartActivity", null);
    }

    @Override
    public void ExitView() {
        super.ExitView();
        // Destroys the presenter and removes the registration made in InitView or onHqRefresh.
        if (mMainPresenter != null)
            mMainPresenter.onDestroy();
        UIWeexViewManager.getInstance().RemoveUIWeexView(this);
    }

    /**
     * The path is read only by InitView and by the rebuild in onHqRefresh, so a change shows up at
     * one of those points.
     */
    public void SetWeexUrl(String sWeexUrl) {
        mWeexPath = sWeexUrl;
    }

    public void SetWeexParam(String sParam) {
        mWeexParam = sParam;
    }

    public void SetWeexOtherParam(String sOtherParam) {
        mWeexOtherParam = sOtherParam;
    }

    @Override
    protected String GetCientOperaInfoParam() {
        return super.GetCientOperaInfoParam();
    }

    @Override
    protected String GetCientOperaInfoOtherParam() {
        return super.GetCientOperaInfoOtherParam();
    }

    @Override
    protected int onCallBackMsgNotify(JSONObject obj) {
        try {
            // Four message types are handled here and the rest go to the OEM listener and the base
            // class. A missing MSGTYPE, or a missing PARAM0 where getString is used, raises
            // JSONException and returns 0.
            String msgType = obj.getString("MSGTYPE");
            if (msgType.equals("SetTdxWeexSubscribeInfo")) {
                String sMsg = obj.optString("PARAM0");
                String sCall = obj.optString("PARAM1");
                if (sMsg == null || sMsg.isEmpty())
                    return 0;
                if (sCall == null || sCall.isEmpty())
                    return 0;
                // Both collections are created on the first subscription. A repeated message name
                // is added to the list again, while the map keeps only the newest callback.
                if (mSubscribedMsgList == null)
                    mSubscribedMsgList = new ArrayList<>();
                if (mSubscribedMsgInfoMap == null)
                    mSubscribedMsgInfoMap = new HashMap<>();
                mSubscribedMsgList.add(sMsg);
                mSubscribedMsgInfoMap.put(sMsg, sCall);

                return 1;
            } else if (msgType.equals("SendWeexSubscribeMsg")) {
                String sMsg = obj.optString("PARAM0");
                // Only subscribed names are delivered. This branch has no return, so after
                // delivery the message also reaches the OEM listener and the base class.
                if (mSubscribedMsgList != null && mSubscribedMsgList.contains(sMsg)) {
                    // Once the view has exited, the subscription is dropped instead of delivered.
                    if(mbViewExitFlag){
                        mAppCoreInterface.UnRegisterSubscribeObj(UIWeexView.this,sMsg);
                        return 1;
                    }

                    String sParam = obj.optString("PARAM1");
                    String sCall = mSubscribedMsgInfoMap.get(sMsg);
                    Map<String, Object> mapData = new HashMap<>();
                    mapData.put("OperType", sMsg);
                    mapData.put("Param", sParam);
                    // A negative result from the page event unregisters the message from the core.
                    if (mMainPresenter.FiredPageEvent(sCall, mapData) < 0) {
                        mAppCoreInterface.UnRegisterSubscribeObj(UIWeexView.this,sMsg);
                    }
                }
            } else if(msgType.equalsIgnoreCase("WebZdyBtnClick")){
                String sEventId = obj.getString("PARAM0");
                if(sEventId!=null && !sEventId.isEmpty() && mMainPresenter!=null)
                    mMainPresenter.FiredPageEvent(sEventId,null);
                return 1;
            } else if(msgType.equalsIgnoreCase("tdxFiredZdyEvent")){
                String eventId = obj.getString("PARAM0");
                JSONObject objArg = obj.optJSONObject("PARAM1");
                Map<String,Object> zdyArgs = new HashMap<>();
                if (objArg != null) {
                    Iterator<String> keys = objArg.keys();
                    while(keys.hasNext()){
                        String key = keys.next();
                        Object val = objArg.opt(key);
                        // Null values are skipped; the rest keep their JSON types, so a nested
                        // object arrives as a JSONObject.
                        if(val==null)
                            continue;
                        zdyArgs.put(key,val);
                    }
                }
                mMainPresenter.FiredPageEvent(eventId,zdyArgs);
                return 1;
            }
            if (mOemListener != null)
                mOemListener.onOemNotify(obj);
            return super.onCallBackMsgNotify(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public int GetRegWebType() {
        return 2;
    }

    @Override
    public void onSendOper(String weexMethod, String operType, String param) {
        if (operType == null || operType.isEmpty())
            return;
        if(mbViewExitFlag){
            mAppCoreInterface.UnRegisterSubscribeObj(UIWeexView.this,operType);
            return;
        }
        Map<String, Object> mapData = new HashMap<>();
        mapData.put("OperType", operType);
        mapData.put("Param", Base64.encodeToString(param.getBytes(), Base64.DEFAULT));
        if (mMainPresenter.FiredPageEvent(weexMethod, mapData) < 0) {
            mAppCoreInterface.UnRegisterSubscribeObj(UIWeexView.this,operType);
        }
    } // end onSendOper

    private void WeexViewTdxActivity() {
        mMainPresenter.onResume();
        // Posting to the layout runs the event after work already queued on the UI thread, such as
        // a pending layout pass, and only then reads the height.
        mLayout.post(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> mapData = null;
                if (!TextUtils.isEmpty(mWeexOtherParam)) {
                    mapData = new HashMap<>();
                    mapData.put("OtherParam", mWeexOtherParam);
                    // Cleared after sending, so later activations carry no OtherParam unless
                    // SetWtData or setBundleData sets it again.
                    mWeexOtherParam = "";
                }
                if (mapData == null)
                    mapData = new HashMap<>();
                mapData.put("ViewHeight", mLayout.getHeight());
                mMainPresenter.FiredPageEvent("tdxActivity", mapData);
            }
        });
    }

    private void createWeexViewActivity(){
        // Sends the same event as WeexViewTdxActivity, but synchronously from onViewcreated, using
        // the parameter copied in tdxActivity.
        mMainPresenter.onResume();
        Map<String, Object> mapData = null;
        if (!TextUtils.isEmpty(mViewActivityParam)) {
            mapData = new HashMap<>();
            mapData.put("OtherParam", mViewActivityParam);
            mViewActivityParam = "";
        }
        if (mapData == null)
            mapData = new HashMap<>();
        mapData.put("ViewHeight", mLayout.getHeight());
        mMainPresenter.FiredPageEvent("tdxActivity", mapData);
    } // end createWeexViewActivity

    @Override
    public void vitualExitView() {
        super.vitualExitView();
        // Tells the page it is quitting; unlike ExitView, this leaves the presenter alive.
        mMainPresenter.FiredPageEvent("tdxWeexQuit", null);
    }

    /**
     * Missing fields default to "" and 0 through opt. Only the JSONObject constructor can throw,
     * so the three entries are added all together or not at all.
     */
    private void SetStkInfo(Map<String, Object> mapInitOpt, Bundle bndData) {
        if (mapInitOpt == null || bndData == null)
            return;
        if (!bndData.containsKey("zqinfo"))
            return;
        String jsonZqInfo = bndData.getString("zqinfo");
        try {
            JSONObject objZqInfo = new JSONObject(jsonZqInfo);
            String sZqInfo = objZqInfo.optString("ZQCODE");
            int iSetCode = objZqInfo.optInt("ZQSETCODE");
            String sZqName = objZqInfo.optString("ZQNAME");
            mapInitOpt.put("Code", sZqInfo);
            mapInitOpt.put("Name", sZqName);
            mapInitOpt.put("Setcode", iSetCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Flattens the JSON object in param into string values, so nested objects become their JSON
     * text through optString. An unparsable param is logged and the event still fires with an
     * empty map.
     */
    public void FiredEvent(String name, String param) {
        if (TextUtils.isEmpty(name))
            return;
        Map<String, Object> mapParam = new HashMap<>();
        if (!TextUtils.isEmpty(param)) {
            try {
                JSONObject objParam = new JSONObject(param);
                Iterator<String> keys = objParam.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String sValue = objParam.optString(key);
                    mapParam.put(key, sValue);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mMainPresenter.FiredPageEvent(name, mapParam);
    }

    @Override
    public void onHqRefresh() {
        super.onHqRefresh();
        // Example: refreshes at 0, 400 and 1200 ms. The first is accepted, the second is ignored,
        // and the third is accepted because the flag was cleared at 1000 ms.
        if (mbRefreshIntervalFlag) return;
        mbRefreshIntervalFlag = true;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mbRefreshIntervalFlag = false;
            }
        }, 1000);

        // After 300 ms the presenter is replaced: the old one is destroyed and unregistered, a new
        // one is built on mContext, the options are rebuilt and the page is rendered again.
        tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null)
                    mMainPresenter.onDestroy();
                UIWeexViewManager.getInstance().RemoveUIWeexView(UIWeexView.this);
                mMainPresenter = new MainPresenter(mContext);
                Map<String, Object> tempMap = new HashMap<>();
                if (mTdxBaseItemInfo != null)
                    tempMap.put("RunParam", mWeexParam);
                tempMap.put("InstanceId", mMainPresenter.GetWXSDKInstance().getInstanceId());
                if(tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo()!=null) {
                    tempMap.put("themeName", tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetSkinDir());
                }
                if(!TextUtils.isEmpty(tdxAppFuncs.getInstance().getTdxDefaultFontsName())) {
                    tempMap.put("fontsPath", "fonts/" + tdxAppFuncs.getInstance().getTdxDefaultFontsName());
                }


                int screenFlag = tdxAppFuncs.getInstance().isAllScreenDevice(mContext)?1:0;
                tempMap.put("tdxIsQmp",screenFlag);

                // Refills the map InitView created, so this path relies on InitView having
                // rendered a page earlier.
                mInitOptions.clear();
                mInitOptions.putAll(tempMap);
                if (!mWeexPath.startsWith("http"))
                    mMainPresenter.render(mContext, mWeexPath, mInitOptions);
                else {
                    mMainPresenter.renderByUrl(mContext, mWeexPath, mInitOptions);
                }
                // This listener is set after render, and it empties mLayout first so the old page
                // view is replaced rather than stacked.
                mMainPresenter.setOnCreatedListener(new MainPresenter.OnCreatedListener() {
                    @Override
                    public void onViewcreated(WXSDKInstance instance, View view) {
                        mLayout.removeAllViews();
                        LinearLayout.LayoutParams lpWeex = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        mLayout.addView(view, lpWeex);
                        tdxLogOut.testRunTime("tdxOpenWeexPoupuWind===end==");
                        if(mViewActivityFlag){
                            createWeexViewActivity();
                        }
                        mbViewInited = true;
                    }
                });
                // Registered again under the new instance id, matching the removal above.
                UIWeexViewManager.getInstance().RegiesterUIWeexView(mMainPresenter.GetWXSDKInstance().getInstanceId(), UIWeexView.this);
            }
        }, 300);
    } // end onHqRefresh
}
