package com.syvitix.Control;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;
import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.ITdxUIFrameworkIn;
import com.syvitix.AndroidCore.ITdxUIViewBase;
import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.tdxMsgZx.MsgServiceManager;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxTxInterface.ITdxHqRecCallBack;
import com.syvitix.tdxUtil.UTFFileHandler;
import com.syvitix.tdxUtil.ZipUtil;
import com.syvitix.tdxUtil.tdxClearCacheDir;
import com.syvitix.tdxUtil.tdxFileOp;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxResultInfoUtil;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.toolbar.UIBottomBar;
import com.syvitix.toolbar.UITopBar;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class tdxWebViewCtroller extends tdxTxInterface implements IRegWebInterface{
    private static HashMap<String,tdxWebViewCtroller> mWebViewCtrollerMap;
    private ITdxWebViewInterface mtdxWebView = null;
    private Context mContext = null;
    private Handler mHandler = null;
    //打开原生模块回调接口
    private tdxWebViewCtroller.OnOpenNativeModuleListener mOnOpenNativeModuleListener=null;
    private tdxWebViewCtroller.OnSubModuleViewMsgListener mOnSubModuleViewMsgListener = null;
    private String mJyCcFzTitle = "我的持仓";
    private HashMap<String, tdxWebCallListener> mWebCallListenerMap;

    private ITdxAppCoreInterface mAppCoreIn;
    private tdxSessionMgrProtocol mTheSessionMgrProtocol;

    /**
     * JS调用Java的结果回调
     */
    public interface tdxWebCallListener {
        /**
         * js全局方法，调用java结果返回
         * @param tdxPageID 网页标记
         * @param tdxFuncName 方法名称
         * @param resultCode 返回结果 =0成功，其他错误填入错误号
         * @param resultInfo 返回结果为JSON格式填入（不包含tdxCallBack和tdxPageID）
         */
        void onCallBackListener(String tdxPageID, String tdxFuncName, int resultCode, String resultInfo);
    }

    /**
     * 注册JS打开原生模块回调
     */
    public interface OnOpenNativeModuleListener
    {
         /**
          * js打开本地原生框架模块回调
          * @param tdxFuncName 功能名称
          * @param tdxFuncParam 功能参数 单个参数传进来直接JSONasStringer格式不事先进行解析
          * @param tdxCallBack 网页回调方法
          * @param tdxPageID   网页标记ID
          */
         void OnOpenNativeModule(String tdxFuncName,String tdxFuncParam,String tdxCallBack,String tdxPageID);
    }

    /**
     * JS调用父容器自定义展示方法
     */
    public interface OnSubModuleViewMsgListener {
        void OnSubModuleViewMsg(String tdxFuncName, String tdxFuncParam, String tdxCallBack, String tdxPageID);
    }
    /**
     * 分发JS调用Java的WebCall请求，结果通过AnsJsResult返回给网页或listener
     *
     * @param tdxFuncName JS本地方法名称
     * @param tdxFuncParam  JS传递进来给Java的参数
     * @param tdxCallBack JS传递进来的回调JS方法名称
     * @param tdxPageID JS传递进来的网页标识
     * @param listener 结果回调，可为null
     */
    public void TdxWebCall(String tdxFuncName, String tdxFuncParam, String tdxCallBack, String tdxPageID,tdxWebCallListener listener)
    {
        if(TextUtils.isEmpty(tdxFuncName)) return;

        //优先交给网页控件自身处理
        if(null!=mtdxWebView) {
            String ProcessResult = mtdxWebView.SetWebCall(tdxFuncName,tdxFuncParam,tdxCallBack,tdxPageID, new tdxModuleInterface.tdxModeuleWebCallListener() {
                @Override
                public void onCallBackListener(String tdxPageID, String tdxFuncName, String tdxCallBack, int resultCode, String resultInfo, String tdxAppendResult) {
                    if (resultCode == 0) {
                        AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                                tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,tdxAppendResult,resultInfo),listener);
                    } else { //错误
                        AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack, 0,
                                tdxResultInfoUtil.getErrorRetunInfo(resultCode, resultInfo),listener);
                    }
                }
            });
            //处理返回
            if (TextUtils.equals(ProcessResult, "#ProcessED#")) {
                return;
            }
        }

        if(tdxFuncName.equals("tdxEnumWebCallFuncs"))
        {
            tdxWebCallInfo.getInstance().LoadTdxWebCallInfo();
            AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                    tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"WebcallInfo",
                            tdxWebCallInfo.getInstance().GetWebCallInfo()),listener);
            return;
        }

        if(tdxFuncName.equalsIgnoreCase("tdxOpenUrl"))
        {
            DoTdxOpenUrl(tdxFuncName,tdxFuncParam,tdxCallBack,tdxPageID,listener);
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxOpenNativeModule"))
        {
            //优先回调给使用者
            if(mOnOpenNativeModuleListener!=null) {
                mOnOpenNativeModuleListener.OnOpenNativeModule(tdxFuncName, tdxFuncParam, tdxCallBack, tdxPageID);
            }
            else
            {
                DoOpenNativeModule(tdxFuncName,tdxFuncParam,tdxCallBack,tdxPageID,listener);
            }
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxSubModuleViewMsg")) {
            //调用父容器回调函数
            if (mOnSubModuleViewMsgListener != null) {
                mOnSubModuleViewMsgListener.OnSubModuleViewMsg(tdxFuncName, tdxFuncParam, tdxCallBack, tdxPageID);
                return;
            }
        }
        else if (tdxFuncName.equalsIgnoreCase("tdxEnumTradeAcc"))
        {
            AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,tdxAppFuncs.getInstance().QueryModuleInfo
                    ("query_enumtradeacc",null),listener);
        }
        else if (tdxFuncName.equalsIgnoreCase("tdxCalendarEvent")) {
            tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "tdxAddCalendarEvent", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String actionName, String userID, String addPoint, Object reserve) {
                    if(actionName.equals("0"))
                    {
                        if(actionName!=null) {
                            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                    tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0,
                                            userID, addPoint),listener);
                        }
                    }
                }
            });
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxLoginTrade"))//第一次未登录先调用登录接口
        {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                int nYhxxdlfs = jsonObject.optInt("HostType");
                int nSwitchFlag = jsonObject.optInt("SwitchFlag");
                Bundle data = new Bundle();
                String szRand = "";
                String fundaccount = jsonObject.optString("FundAccount","");
                String account = jsonObject.optString("Account","");
                if(!TextUtils.isEmpty(fundaccount)) {
                    data.putString("FundAccount", fundaccount);
                    data.putInt("ReplaceViewFlag", jsonObject.optInt("ReplaceViewFlag",0));
                }


                if(!TextUtils.isEmpty(account)){
                    data.putString("yhxxdlzh", account);
                }

                data.putInt("NeedCallBack", jsonObject.optInt("NeedCallBack"));
                data.putInt("JudgeLoginStat", jsonObject.optInt("JudgeLoginStat", 0));
                if (jsonObject.optInt("AddAccount", 0) != 0) {
                    data.putInt("JudgeLoginStat", 1);
                }
                data.putInt("JyLoginSwitchFlag", nSwitchFlag);

                data.putInt("yhxxdlfs", nYhxxdlfs);

                //加入数据回调处理
                String szSendMark = GenTdxSendMark(tdxPageID);
                szRand = CreateWebCallJsonParam(szSendMark, tdxFuncName, tdxCallBack, tdxPageID);
                mWebViewCtrollerMap.put(szRand,this);
                if (listener != null) {
                    data.putString("jyloginedaction", "oemlogin");
                    data.putString("jyloginedparam", szRand);
                    jsonObject.put("jyloginedaction", "oemlogin");
                    jsonObject.put("jyloginedparam", szRand);
                    mWebCallListenerMap.put(szSendMark, listener);
                } else {
                    data.putString("jyloginedaction", "weblogin");
                    data.putString("jyloginedparam", szRand);
                    jsonObject.put("jyloginedaction", "weblogin");
                    jsonObject.put("jyloginedparam", szRand);

                }

                if (jsonObject.optInt("yhxxdlfs") == 99) {
                    String name = jsonObject.optString("yhxxdlzh");
                    int qsid = jsonObject.optInt("yhxxqsid");
                    int yybid = jsonObject.optInt("yhxxyybid");
                    int jylx = jsonObject.optInt("yhxxdlfs");
                    data.putString("yhxxdlzh", name);
                    data.putInt("yhxxdlfs", jylx);
                    data.putInt("yhxxqsid", qsid);
                    data.putInt("yhxxyybid", yybid);
                    int dllx = jsonObject.optInt("yhxxdllx");
                    data.putInt("yhxxdllx", dllx);
                    String szCurData = name + "_" + qsid + "_" + yybid + "_" + jylx;
                    if (tdxAppFuncs.getInstance().QueryModuleInfo("query_jylogin", "99").equals("1")
                            && !tdxAppFuncs.getInstance().QueryModuleInfo("query_curjyzjzhbysession",
                            szCurData).isEmpty()) {
                        tdxAppFuncs.getInstance().SetModuleActions("CurZhInfo", szCurData, this);
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getErrorRetunInfo(0, "Already login"), listener);
                        return;
                    }

                    final UIViewBase curViewBase;
                    curViewBase = UIViewManage.CreateViewBase(mContext, 0x520B0000, data);
                    if (curViewBase != null) {
                        curViewBase.setBundleData(data);
                        curViewBase.InitView(mHandler, mContext);
                        curViewBase.SettdxLoginSilenceResultListener(new UIViewBase.tdxLoginSilenceResultListener() {
                            @Override
                            public void OnLoginResult(UIViewBase viewBase, int ErrType, String ErrMsg) {
                                if (-1 == ErrType) {
                                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, -1,
                                            tdxResultInfoUtil.getErrorRetunInfo(-1, ErrMsg), listener);
                                } else {
                                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                            tdxResultInfoUtil.getErrorRetunInfo(0, ErrMsg), listener);
                                }

                                if (viewBase != null)
                                    viewBase.ExitView();
                            }
                        });
                    }
                    return;
                }
                tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "tdxLoginTrade", tdxStaticFuns.Bundle2Json(data).toString(), new tdxModuleInterface.tdxActionResultListener() {
                    @Override
                    public void actionResult(String actionName, String userID, String addPoint, Object reserve) {

                        int listenerFlag = -1;

                        if(actionName.equals("LoginCallBack")) {
                            listenerFlag = 2;
                        }else if(actionName.equals("UnLockJyCancel")) {
                            listenerFlag = 1;
                        }else if(actionName.equals("UnLockJySuc")) {
                            listenerFlag = 0;
                        }else if(actionName.equals("RegCallBack")) {
                            listenerFlag = 3;
                        }

                        if (listenerFlag == 0 || listenerFlag == 1 || listenerFlag == 2 || listenerFlag == 3) {
                            try {
                                JSONObject jsonObject1 = new JSONObject(userID);
                                String tdxAppendResult = jsonObject1.optString("retInfo");
                                String szjsName = jsonObject1.optString("callback");

                                if (mtdxWebView != null) {
                                    mtdxWebView.loadUrl("javascript:" + szjsName + "(" + tdxAppendResult + ")");
                                }

                                if (listener != null && !szjsName.equals("OnTdxTradeLoginOK")) {
                                    int res = jsonObject1.optInt("state");
                                    listener.onCallBackListener(tdxPageID, tdxFuncName, 0, tdxResultInfoUtil.getErrorRetunInfo(res, tdxAppendResult));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }   catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxBjzb"))
        {
            if(mtdxWebView.GetOwnerView()!=null) {
                mtdxWebView.GetOwnerView().TdxWebCall(tdxFuncName, tdxFuncParam, tdxCallBack, tdxPageID);
            }

        }
        else if(tdxFuncName.equalsIgnoreCase("tdxCloseView"))//关闭网页
        {
            if(mtdxWebView.GetOwnerView()!=null) {
                mtdxWebView.GetOwnerView().TdxWebCall(tdxFuncName, tdxFuncParam, tdxCallBack, tdxPageID);
            }
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxToolSendData") || tdxFuncName.equalsIgnoreCase("tdxDatePickerInit"))
        {
            if(mtdxWebView.GetOwnerView()!=null) {
                mtdxWebView.GetOwnerView().TdxWebCall(tdxFuncName, tdxFuncParam, tdxCallBack, tdxPageID);
            }
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxSetHqggJyBsData")) {
            //保存行情相关附加信息
            tdxAppFuncs.getInstance().SetHqggJyBSData(tdxFuncParam);
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxCallTel")) //调用电话功能!
        {
            ((App) (mContext.getApplicationContext())).tdxWebInvokingJavaFunction(tdxAppFuncs.getInstance().getMainActivity(), tdxFuncName,tdxFuncParam);
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxGetLocation"))//调用获取当前位置
        {
            String szPostion = ((App) (mContext.getApplicationContext())).tdxWebInvokingJavaFunction(mContext, tdxFuncName,tdxFuncParam);
            if(szPostion.isEmpty())
            {
                tdxAppFuncs.getInstance().ToastTs("获取地址位置失败(请确认GPS是否已开启)");
                return;
            }
            AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,szPostion,listener);
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxJumpPage")) //跳转到指定位置
        {
            try {
                JSONObject mJsonObject = new JSONObject(tdxFuncParam);
                String szJumpID = mJsonObject.optString("JumpPageID","");
                if(szJumpID == null || szJumpID.isEmpty())
                {
                    return;
                }
                tdxItemInfo ItemInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey(szJumpID);
                if(ItemInfo == null) return;
                if(!ItemInfo.IsFrameItem() && !(ItemInfo.mParantItemInfo!=null && ItemInfo.mParantItemInfo.IsFrameItem()))
                {
                    if(ItemInfo.mParantItemInfo!=null && ItemInfo.mParantItemInfo.mParantItemInfo!=null
                            && ItemInfo.mParantItemInfo.mParantItemInfo.IsFrameItem())
                    {
                        //更新功能跳转
                        UIBottomBar pTarget = tdxAppFuncs.getInstance().GetViewManage().GetBottomBar();

                        Bundle pJumpPageExtra = new Bundle();
                        int nIndex = ItemInfo.mParantItemInfo.mParantItemInfo.mChildList.indexOf(ItemInfo.mParantItemInfo);
                        pJumpPageExtra.putInt("firstgn",nIndex);
                        pJumpPageExtra.putString("InitItemID",ItemInfo.mstrID);

                        pTarget.onClickImgBtn(ItemInfo.mParantItemInfo.mParantItemInfo.mstrID,pJumpPageExtra,true);
                    }
                }
                else if(ItemInfo.IsFrameItem())
                {
                    tdxAppFuncs.getInstance().GetViewManage().GetBottomBar().onClickImgBtn(ItemInfo.mstrID,true);
                }
                else
                {
                    //更新功能跳转
                    UIBottomBar pTarget = tdxAppFuncs.getInstance().GetViewManage().GetBottomBar();
                    Bundle pJumpPageExtra = new Bundle();
                    pJumpPageExtra.putInt("firstgn",ItemInfo.mParantItemInfo.mChildList.indexOf(ItemInfo));
                    pJumpPageExtra.putString("InitItemID",ItemInfo.mstrID);

                    pTarget.onClickImgBtn(ItemInfo.mParantItemInfo.mstrID,pJumpPageExtra,true);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxOpenJyFunc"))//交易打开一些功能 (绑定手机，绑定邮箱，验证手机号等等)
        {
            tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule","tdxOpenJyFunc",tdxFuncParam,null);
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxHideTopBar"))//隐藏自定义的TopBar，然后自己设置title
        {
            tdxAppFuncs.getInstance().GetUILayoutManage().SetShowTopBar(false);
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxQuitTrade"))//退出交易账号
        {
            tdxAppFuncs.getInstance().SetModuleActions("QuitTrade",tdxFuncParam,this);
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxOpenPwdDialog"))//唤起输入密码的公式键盘
        {
            tdxAppFuncs.getInstance().SetModuleActions("tdxOpenPwdDialog",tdxFuncParam,new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String actionName, String userID, String addPoint, Object reserve) {
                    if(actionName!=null &&actionName.equals("0"))
                    {
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0,
                                        userID, addPoint),listener);

                    }
                    else
                    {
                        AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                                tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,
                                        userID,addPoint),listener);
                    }
                }
            });

        }
        else if(tdxFuncName.equalsIgnoreCase("tdxIsTradeLocked"))//判断交易是否被锁定
        {
            tdxAppFuncs.getInstance().SetModuleActions("tdxIsTradeLocked",tdxFuncParam,new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String actionName, String userID, String addPoint, Object reserve) {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                            tdxResultInfoUtil.getCorrectReturnInfo(0, "1", 1, "", 0,
                                    "Locked", actionName), listener);
                }
            });
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxGetPulTdxID"))//获取一账通的唯一识别码
        {
            MsgServiceManager.YhtZhInfo yhtZhInfo = tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo();
            if(!tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk() || yhtZhInfo==null || yhtZhInfo.mszTdxId.isEmpty())
            {
                JSONArray keyJa = new JSONArray();
                keyJa.put("TDXID");
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                        tdxResultInfoUtil.getCorrectReturnInfo(0, "", 0, "", 0,
                                keyJa).toString(), listener);
                return;
            }
            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                    tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "TDXID",
                            yhtZhInfo.mszTdxId), listener);
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxBottomBarVisibility"))//设置下边栏的隐藏和显示 tdxFuncParam 1显示，0隐藏
        {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                if(jsonObject.optInt("VisibilityFlag") == 1)
                {
                    tdxAppFuncs.getInstance().GetUILayoutManage().SetShowBottomBar(true);
                }
                else
                {
                    tdxAppFuncs.getInstance().GetUILayoutManage().SetShowBottomBar(false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(tdxFuncName.equalsIgnoreCase("ReturnToSuperior"))//返回上一层 因为"退出"会变成"返回"  返回功能只能用来此功能
        {
            Message pMessage = new Message();
            pMessage.what = 0x50000014;
            pMessage.arg1 = 1;
            tdxAppFuncs.getInstance().GetHandler().sendMessage(pMessage);

        }
        else if(tdxFuncName.equalsIgnoreCase("tdxGetZxgList"))
        {
            String szZxInfo = tdxAppFuncs.getInstance().GetZxgInfo();
            try {
                JSONArray arrTemp = new JSONArray(szZxInfo);
                JSONArray arrKey = new JSONArray();
                arrKey.put("ZQSETCODE");
                arrKey.put("ZQCODE");
                arrKey.put("ZQNAME");
                JSONArray jsonArray = tdxResultInfoUtil.getCorrectReturnInfo(0, "", arrTemp.length(), "", 0, arrKey);
                for(int i = 0;i<arrTemp.length();i++)
                {
                    JSONArray szTmp = arrTemp.getJSONArray(i);
                    szTmp.put("");
                    jsonArray.put(szTmp);

                }
                AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,jsonArray.toString(),listener);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxGetRegTel"))
        {
            String szRegTel = tdxAppFuncs.getInstance().QueryModuleInfo("tdxGetRegTel","");

            String szYHTTel = "";
            if(tdxAppFuncs.getInstance().GetMsgServiceManager()!=null)
            {
                MsgServiceManager.YhtZhInfo yhtZhInfo = tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo();
                if(yhtZhInfo!=null)
                {
                    szYHTTel = yhtZhInfo.mszYhtPhone;
                }
            }
            JSONArray arrKey = new JSONArray();
            arrKey.put("REGTEL");
            arrKey.put("YHTTEL");
            arrKey.put("YHTLOGINFLAG");

            JSONArray arrTmp = new JSONArray();
            arrTmp.put(szRegTel);
            arrTmp.put(szYHTTel);
            boolean bLogin = tdxAppFuncs.getInstance().GetMsgServiceManager() != null && tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk();

            arrTmp.put(bLogin ? 1:0);

            AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                    tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, arrKey, arrTmp),listener);
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxYhtLogin"))//调用一账通登录
        {
            //先判断一下，是否是新增一账通登录界面
            int nYHTLoginMode = tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHTLOGINMODE",0);
            if(nYHTLoginMode == 1)
            {
                tdxItemInfo pItemInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey("YHTLOGIN");
                tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(pItemInfo,null);
                return;
            }

            Message message = new Message();
            Bundle data = new Bundle();

            data.putString("tdxItemInfo", "GRZLYHTDL");

            message.what = 0x50000001;
            message.arg1 = 0x63030000;
            message.arg2 = 2;
            message.setData(data);
            tdxAppFuncs.getInstance().GetHandler().sendMessage(message);
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxYhtQuit"))//退出当前一账通账号
        {
            tdxAppFuncs.getInstance().GetRootView().ExitDeviceOffline(new RootView.tdxExitDeviceOfflineListener() {
                @Override
                public void OnExitDeviceOffline(int ErrCode, String ErrMsg) {
                    if(ErrCode==0)
                    {
                        tdxAppFuncs.getInstance().SetSSGGFlag(false);
                        tdxAppFuncs.getInstance().SetSSMGFlag(false);

                        tdxParam tdxParam = new tdxParam();
                        tdxParam.setTdxParam(0,0,"0");
                        //发通知
                        tdxAppFuncs.getInstance().GetRootView().OnViewNotify(0x1000702A,tdxParam);

                        AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                                tdxResultInfoUtil.getCorrectReturnInfo(0,"1",1,"",0,"result",ErrMsg),listener);
                    }
                    else
                    {
                        AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                                tdxResultInfoUtil.getErrorRetunInfo(ErrCode,ErrMsg),listener);
                    }
                }
            });

            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                int nClearZxg = jsonObject.optInt("CleanZxgInfo");
                if(nClearZxg==1)
                {
                    tdxAppFuncs.getInstance().GetRootView().OnYhtStateChangeSimple(false,"");
                    //退出一账通清空静默状态及自选股分组信息
                    tdxAppFuncs.getInstance().tdxFuncCall(mContext, "", "tdxCleanZxgInfo", "", new tdxWebCallListener() {
                        @Override
                        public void onCallBackListener(String tdxPageID, String tdxFunName, int resultCode, String resultInfo) {
                            tdxLogOut.e("zzy",resultInfo);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        else if(tdxFuncName.equalsIgnoreCase("tdxFlushJYLockTime"))//刷新交易的锁定时间
        {
            tdxAppFuncs.getInstance().SetModuleActions("tdxFlushJYLockTime","",null);
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxXgslReq"))
        {
            try {
                String sendMark = tdxPageID;
                if (listener != null) {
                    sendMark = GenTdxSendMark(tdxPageID);
                    mWebCallListenerMap.put(sendMark, listener);
                }
                String tdxTql = CreateHqTqlJsonParam(tdxFuncName, tdxFuncParam, tdxCallBack, sendMark,0);
                mTheSessionMgrProtocol.SendHqReq("XGSLREQ",tdxFuncParam, tdxTql, this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxGetYhtZhInfo")) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("SHARED_YHTINFO", Context.MODE_PRIVATE);
            String szInfoKey = sharedPreferences.getString("YhtLoginInfoKey","");
            String szInfoValue = sharedPreferences.getString("YhtLoginInfoValue","");

            String szRet = "";
            int nErrCode = 0;
            try {
                JSONArray arrKey = new JSONArray(szInfoKey);
                JSONArray arrValue = new JSONArray(szInfoValue);

                arrKey.put("Level2LimitsDays");
                arrValue.put(mAppCoreIn.FindModuleInterfaceByName("tdxFrameworkModule").tdxQueryModuleInfo(mContext,"GetLevel2Limits","",null));

                szRet = tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0,arrKey, arrValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if(szInfoKey.isEmpty())
            {
                szRet = tdxResultInfoUtil.getErrorRetunInfo(-1,"");
                nErrCode = -10001;
            }

            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, nErrCode,szRet,listener);
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxOpenDialog"))//打开定制弹窗
        {
            openDialog(tdxFuncParam,listener);
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxChangeMainAccType")) //切换当前账户类型
        {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                int nAccType = jsonObject.optInt("HostType");
                tdxAppFuncs.getInstance().SetModuleActions("set_curjyzhinfo",nAccType+"",this);

            } catch (JSONException e) {
                tdxAppFuncs.getInstance().ToastTs("参数格式有误！");
            }
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxChangeCurAcc")) //切换默认交易类型
        {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szSessionID = jsonObject.optString("SessionID");
                tdxAppFuncs.getInstance().SetModuleActions("CurZhInfo",szSessionID,this);
                AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                        tdxResultInfoUtil.getErrorRetunInfo(0,""),listener);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxConfirmPay"))
        {
            tdxAppFuncs.getInstance().SetModuleActions("tdxConfirmPay",tdxFuncParam,null);
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxReFetchGDDM"))//重新获取所有股东代码
        {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szSessionID = jsonObject.optString("SessionID","");
                tdxAppFuncs.getInstance().SetModuleActions("ReFetchGDDM",szSessionID,new tdxModuleInterface.tdxActionResultListener() {
                    @Override
                    public void actionResult(String s, String s1, String s2, Object o) {
                        try {
                            JSONObject json = new JSONObject(s);
                            int nErrCode = json.optInt("errCode",-1);
                            String szResult = json.optString("result","");
                            if(nErrCode == 0)
                            {
                                AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,nErrCode,
                                        tdxResultInfoUtil.getErrorRetunInfo(0,""),listener);
                            }
                            else
                            {
                                AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                                        tdxResultInfoUtil.getErrorRetunInfo(-10001,szResult),listener);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        else if (tdxFuncName.equals("tdxManipulateData"))
        {
            tdxAppFuncs.getInstance().SetModuleActions("tdxManipulateData",tdxFuncParam,new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String s, String s1, String s2, Object o) {
                    if(s.equals("1"))
                    {
                        AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,tdxResultInfoUtil.getCorrectReturnInfo(0,
                                "1",1,"",0,"RESULT",s1),listener);
                    }
                }
            });
        }
        else if (tdxFuncName.equals("tdxWebKeyboardElves"))
        {
            //精灵键盘
            String szParam = tdxFuncParam + "|" + tdxPageID;

            tdxAppFuncs.getInstance().SetModuleActions("WEBKEYBOAEDELVES",szParam,new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String s, String s1, String s2, Object o) {

                    String[] strParam = s.split("\\|", -1);

                    if (strParam != null && strParam.length >= 2) {
                        String szSetCode = strParam[0];
                        String szStkCode = strParam[1];
                        String szTdxPageID = strParam[2];
                        String szZqName = "";
                        if (strParam.length >= 4) {
                            szZqName = strParam[3];
                        }

                        JSONObject jsonObject =new JSONObject();
                        try {
                            jsonObject.put("SETCODE",szSetCode);
                            jsonObject.put("CODE",szStkCode);
                            jsonObject.put("NAME",szZqName);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        AnsJsResult(szTdxPageID, tdxFuncName, tdxCallBack, 0, jsonObject.toString(),listener);
                    }
                }
            });
        }
        else if(tdxFuncName.equals("tdxWebKeyboardElvesSell"))
        {
            String nType = "";
            String szJyPageID = "";
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                nType = jsonObject.getString("TYPE");
                szJyPageID = jsonObject.getString("JyPageID");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String szParam = nType+"|"+tdxPageID+"|"+szJyPageID;
            tdxAppFuncs.getInstance().SetModuleActions("WEBKEYBOAEDELVESSELL",szParam,new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String s, String s1, String s2, Object o) {

                    String[] strParam = s.split("\\|", -1);

                    if (strParam != null && strParam.length >= 2) {
                        String szGDDM = strParam[0];
                        String szStkCode = strParam[1];
                        String szZqName = strParam[2];
                        String szSetCode = strParam[3];
                        String szTdxPageID = strParam[4];

                        JSONObject jsonObject =new JSONObject();
                        try {
                            jsonObject.put("GDDM",szGDDM);
                            jsonObject.put("SETCODE",szSetCode);
                            jsonObject.put("NAME",szZqName);
                            jsonObject.put("CODE",szStkCode);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        AnsJsResult(szTdxPageID, tdxFuncName, tdxCallBack, 0, jsonObject.toString(),listener);
                    }
                }
            });
        }
        //分享用
        else if (tdxFuncName.equals("tdxShareInstall")) {
            if(tdxFuncParam!=null) {
                try {
                    JSONObject json = new JSONObject(tdxFuncParam.toString());
                    String fileId = json.getString("id");
                    String fileData = json.getString("data");
                    int nStorageType = json.optInt("StorageType");
                    tdxAppFuncs.getInstance().SetModuleActions("Zxing_Zb_Share", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                        @Override
                        public void actionResult(String s, String s1, String s2, Object o) {
                            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, s.toString(),listener);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        else if (tdxFuncName.equals("tdxQueryZbIsInstall")){
            if(tdxFuncParam!=null) {
                tdxAppFuncs.getInstance().SetModuleActions("zb_is_install", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                    @Override
                    public void actionResult(String s, String s1, String s2, Object o) {
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, s.toString(),listener);
                    }
                });
            }


        }
        else if (tdxFuncName.equals("tdxOpenPDF"))
        {
            if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("UsePDFJS",0)==1)
            {
                //使用pdfjs时打开pdfjs界面

                try {
                    JSONObject jsonObject = new JSONObject(tdxFuncParam);
                    JSONObject openParam = jsonObject.optJSONObject("OpenParam");
                    if (openParam==null)
                        return;
                    String file = openParam.optString("File");

                    if(TextUtils.isEmpty(file))
                        return;
                    String names = jsonObject.optString("OpenName");

                    JSONObject localJson = new JSONObject();
                    try {
                        String name;
                        name = "file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/tdx-pdfjs/web/viewer.html?file=" + toURLEncoded(file);
                        localJson.put("OpenName", names).put("OpenUrl", name).put("OpenType", "native");
                        tdxAppFuncs.getInstance().tdxFuncCall("", "tdxOpenUrl", localJson.toString(), null);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
            try {
                JSONObject json = new JSONObject();
                json.put("permission", "android.permission.WRITE_EXTERNAL_STORAGE");
                json.put("permissionName","存储");
                tdxAppFuncs.getInstance().tdxFuncCall(mContext, "", "tdxCheckPermission", json.toString(), new tdxWebCallListener() {
                    @Override
                    public void onCallBackListener(String szPageID, String tdxFunName, int resultCode, String resultInfo) {
                        if(resultCode==0)
                        {
                            DoDownloadAndOpenPDF(tdxFuncParam,tdxCallBack,tdxPageID,listener);
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (tdxFuncName.equals("tdxOpenShare")){
            tdxAppFuncs.getInstance().SetModuleActions("tdxOpenShare",tdxFuncParam,new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String codeId, String extra, String jyCode, Object o) {

                    if(codeId!=null && codeId.equals("0"))
                    {
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getErrorRetunInfo(0, ""),listener);
                    }
                    else
                    {
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getErrorRetunInfo(tdxTransfersDataTypeUtil.GetParseInt(codeId, -1), extra),listener);
                    }
                }
            });
        }
        else if (tdxFuncName.equals("tdxJymxClickItem"))
        {
            tdxAppFuncs.getInstance().GetViewManage().GetCurView().SendNotify(0x500000A6,tdxFuncParam,"",0L);
        }
        else if (tdxFuncName.equals("tdxLevel2ForFree"))
        {
            if(tdxAppFuncs.getInstance().GetMsgServiceManager()!=null &&  tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo()!=null) {
                String mszPhoneL2ZH = tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszPhoneL2ZH;
                try {
                    JSONObject json = new JSONObject(tdxFuncParam);
                    String szAccount = json.optString("L2Account");
                    if (mszPhoneL2ZH.isEmpty() && !szAccount.isEmpty()) {
                        tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszPhoneL2ZH = szAccount;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("SHARED_YHTINFO", Context.MODE_PRIVATE);
            String smToken = sharedPreferences.getString("KEY_SMTOKEN","");
            tdxParam pParam = new tdxParam();
            pParam.setTdxParam(0,3,smToken);
            tdxAppFuncs.getInstance().GetRootView().OnViewNotify(0x00002035,pParam);
        }
        else if (tdxFuncName.equals("tdxGetServFile"))
        {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                //taapi请求，添加回调相关参数
                jsonObject.put("tdxCallBack",tdxCallBack);
                jsonObject.put("tdxPageId",tdxPageID);
                mTheSessionMgrProtocol.SendTaapiServiceReq("HQSession",tdxFuncName,jsonObject.toString(),this,mtdxWebView);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        else if (tdxFuncName.equals("tdxJumpQsTrade"))
        {
            tdxAppFuncs.getInstance().SetModuleActions("tdxJumpQsTrade",tdxFuncParam,null);
        }
        else if(tdxFuncName.equals("tdxQsSwicth"))
        {
            Message message = new Message();
            message.what = 0x50000001;
            message.arg1 = 0x71120000;
            message.arg2 = 2;
            ITdxUIViewBase.tdxCreatorListener pChooseQSListener = new ITdxUIViewBase.tdxCreatorListener() {
                @Override
                public void OnNotifyCreator(String action, String result) {
                    if(action!=null && !action.isEmpty()) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String tradeqsname = jsonObject.optString("tradeqsname","");

                            if(action.equals("ChooseQSResult"))
                            {
                                String szParam = String.format("[[0,\"\",0,\"\",1,\"\"],[\"%s\"],[],[\"%s\"]]","tradeqsname",tradeqsname);
                                AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,szParam,null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            message.obj = pChooseQSListener;
            Bundle data = new Bundle();
            data.putString("tdxItemInfo", "Deafult");
            message.setData(data);
            mHandler.sendMessage(message);
        }
        else if (tdxFuncName.equals("tdxSdxCheckUp")) {
            tdxAppFuncs.getInstance().SetModuleActions("sdx_checkup", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String s, String s1, String s2, Object o) {
                    SdxCheckUpResult(tdxFuncName,tdxCallBack,tdxPageID,listener,s,s1,s2);
                }
            });
        }else if (tdxFuncName.equals("tdxWebGetCacheData")) {

            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(tdxFuncParam);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            String szKey = jsonObject.optString("WebCacheKey","");
            String szValue = "";
            szValue = (String) tdxAppFuncs.getInstance().GetWebCacheDataMap().get(szKey);
            if(szValue==null || szValue.isEmpty())
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, "[]",listener);
            else
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, szValue.toString(),listener);

        }
        else if (tdxFuncName.equals("tdxWebSetCacheData"))
        {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szKey = jsonObject.optString("WebCacheKey","");
                String szValue = jsonObject.optString("WebCacheValue","");

                tdxAppFuncs.getInstance().SetWebCacheDataMap(szKey,szValue);
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, "1",listener);

            }catch (JSONException e) {
                e.printStackTrace();
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, "0",listener);
            }
        }
        else if (tdxFuncName.equals("tdxSdxCheckUpResult")) {
            try {
                JSONObject object = new JSONObject(tdxFuncParam);
                final String checkSdxResult = object.optString("checkSdxResult", "");
                final String return198 = object.optString("return198", "");
                final int isBack = object.optInt("isBack");
                int nViewFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("SDXVIEWFLAG", 0);
                if(isBack ==1  && nViewFlag==0)
                {
                    //交易返回
                    tdxAppFuncs.getInstance().GetHandler().sendEmptyMessage(0x50000014);
                }

                tdxAppFuncs.getInstance().GetHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        //发通知
                        if(mtdxWebView!=null && mtdxWebView.GetOwnerView()!=null)
                            mtdxWebView.GetOwnerView().SendNotify(0x500000AB,checkSdxResult,return198,isBack+"",0L);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, "0",listener);
            }
        }else if (tdxFuncName.equals("tdxLoginSdxCheckUp")){
            tdxAppFuncs.getInstance().SetModuleActions("sdx_login_checkup", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String s, String s1, String s2, Object o) {
                    SdxCheckUpResult(tdxFuncName,tdxCallBack,tdxPageID,listener,s,s1,s2);
                }
            });

        }
        else if(tdxFuncName.equals("tdxSetTopbarTitle"))//设置TopBar标题 (包括secondTitle)
        {
            if(tdxAppFuncs.getInstance().GetViewManage()==null || tdxAppFuncs.getInstance().GetViewManage().GetTopBar()==null)
            {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szTitle = jsonObject.optString("Title","");
                String szSubTitle = jsonObject.optString("SubTitle","");

                tdxAppFuncs.getInstance().GetViewManage().GetTopBar().SetToolBarText(szTitle);

                if (szSubTitle != null && !szSubTitle.isEmpty())
                {
                    if (szTitle != null && !szTitle.isEmpty() && szTitle.length() >= 7) {
                        szTitle = szTitle.substring(0, 6) + "...";
                    }

                    tdxAppFuncs.getInstance().GetViewManage().GetTopBar().SetSubToolBarText(szTitle + "\r\n" + szSubTitle);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(tdxFuncName.equals("tdxSetTopbarJyTitle"))
        {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szVal = jsonObject.optString("Title","");
                tdxAppFuncs.getInstance().GetViewManage().GetTopBar().SetJyTitleV2(szVal);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (tdxFuncName.equals("tdxChangeSkin")) {//切换皮肤
            String szSkin = "";
            boolean bFromWeb = false;
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                szSkin = jsonObject.optString("SkinDir");
                bFromWeb = jsonObject.optBoolean("FromWeb",false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(TextUtils.isEmpty(szSkin)) {
                return;
            }
            //保存到sharedpreference
            tdxSharedReferences sharedReferences = new tdxSharedReferences(mContext);
            sharedReferences.putValue("curskin",szSkin);
            tdxAppFuncs.getInstance().SetSkinFlag(szSkin);
            tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(0x00004202, szSkin);
            tdxAppFuncs.getInstance().ReLoadSdcardPictureInfo();

            //更新头部
            UITopBar topBar = tdxAppFuncs.getInstance().GetViewManage().GetTopBar();
            if(topBar != null)
                topBar.ResetView();
            UIBottomBar bottomBar = tdxAppFuncs.getInstance().GetViewManage().GetBottomBar();
            if(bottomBar !=null)
                bottomBar.ResetView();

            tdxAppFuncs.getInstance().GetUILayoutManage().ResetColor();
            tdxAppFuncs.getInstance().GetViewManage().ResetColoSet();

            if(bFromWeb) {
                //通知tdxFrameworkModule改变皮肤
                tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "tdxChangeSkin", "", null);
            }
            AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,tdxResultInfoUtil.getErrorRetunInfo(0, "切换成功"),listener);
        }
        else if (tdxFuncName.equals("tdxOpenAutoSync")) {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                int OpenFlag = jsonObject.optInt("OpenFlag");
                tdxAppFuncs.getInstance().GetRootView().SetAutoSyncFlag(OpenFlag, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(tdxFuncName.equals("tdxSyncData"))//各设备之间同步数据
        {

            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szOperType = jsonObject.optString("OperType");
                String szOperKind = jsonObject.optString("OperKind");
                String szMergeFlag = jsonObject.optString("MergeFlag");
                int nMergeFlag = tdxTransfersDataTypeUtil.GetParseInt(szMergeFlag, 0);
                int nErrCode = tdxAppFuncs.getInstance().GetRootView().SetSyncOper(szOperType, szOperKind,nMergeFlag, new RootView.TdxSelfStockSyncListener() {
                    @Override
                    public void OnSelfStockSyncListener(int ErrCode, String ErrMsg) {

                        if(ErrCode==0)
                        {
                            AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                                    tdxResultInfoUtil.getErrorRetunInfo(0,"操作成功"),listener);
                        }
                        else
                        {
                            AnsJsParamErr(tdxPageID,tdxFuncName,tdxCallBack,
                                    String.format("操作失败"));
                        }
                    }
                });

                if (nErrCode <= 0) {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,tdxResultInfoUtil.getErrorRetunInfo(-1,
                            nErrCode == -2 ? String.format("请先登录一户通") :
                            nErrCode == 0 || nErrCode == -1 ? String.format("操作符(%s)不支持", szOperType) : ""),listener);
                }else{
                    Toast.makeText(mContext,"请求发送成功",Toast.LENGTH_LONG).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        else if(tdxFuncName.equals("tdxBackUpData"))//数据备份 以及数据恢复
        {
            String szPubPath = tdxAppFuncs.getInstance().GetUserDataPath();
            String szPath = Environment.getExternalStorageDirectory() +"/Android/"+mContext.getPackageName() +"/backup/";

            File bakFilePath = new File(szPath);
            if(!bakFilePath.exists()) {
                bakFilePath.mkdir();
            }

            try {
                JSONObject jsonObjectBak = new JSONObject(tdxFuncParam);
                int nOptType = jsonObjectBak.optInt("OperType");
                if (nOptType == 0) {//备份

                    File file= new File(szPubPath);
                    long iRet = tdxFileOp.fileToZip(new String[]{"syscfg/PriGS.dat","user/user_guest"},file.getPath()+ File.separator,szPath+"backup.zip");
                    if(iRet == -1)
                    {
                        Toast.makeText(mContext,"备份失败,没找到需要备份的文件",Toast.LENGTH_SHORT).show();
                        AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                                tdxResultInfoUtil.getErrorRetunInfo(-1,"备份失败"),listener);
                    }
                    else
                    {
                        Toast.makeText(mContext, "备份成功，文件存放于"+bakFilePath.getAbsolutePath()+"目录下", Toast.LENGTH_SHORT).show();
                        AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                                tdxResultInfoUtil.getErrorRetunInfo(0,"备份成功"),listener);
                    }
                } else //恢复
                {

                    File ZipBakFile = new File(szPath + "backup.zip");
                    if (!ZipBakFile.exists()) {
                        Toast.makeText(mContext, "您还没有备份哦！", Toast.LENGTH_SHORT).show();
                        AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                                tdxResultInfoUtil.getErrorRetunInfo(-1,"没有备份文件"),listener);
                        return;
                    }

                    AlertDialog dialog = new AlertDialog.Builder(mContext).create();
                    dialog.setMessage("从本地恢复将会覆盖当前数据，您确定要恢复？");
                    //确定按钮
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            int iRet = tdxFileOp.deCompress(ZipBakFile.getAbsolutePath(), szPubPath);

                            if (iRet == 0) {
                                Toast.makeText(mContext, "恢复成功！", Toast.LENGTH_SHORT).show();
                                AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                                        tdxResultInfoUtil.getErrorRetunInfo(0,"恢复成功"),listener);
                                tdxAppFuncs.getInstance().GetRootView().OnViewNotify(0x00002039, null);
                            } else {
                                Toast.makeText(mContext, "恢复失败！", Toast.LENGTH_SHORT).show();
                                AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                                        tdxResultInfoUtil.getErrorRetunInfo(0,"恢复失败"),listener);
                            }
                        }
                    });
                    //取消按钮
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            return;
                        }
                    });
                    dialog.show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(tdxFuncName.equals("tdxGetEncryptAcc"))//获取加密账号的密文
        {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String sEncryptString = jsonObject.optString("EncryptString");
                int nEncryptType = jsonObject.optInt("EncryptType");
                String szEncryptedString = tdxStaticFuns.getEncryptedString(nEncryptType, sEncryptString);
                if(TextUtils.isEmpty(szEncryptedString))
                {
                    AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                            tdxResultInfoUtil.getErrorRetunInfo(-1,"获取失败"),listener);
                }
                else
                {
                    AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                            tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"EncryptedString",szEncryptedString),listener);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(tdxFuncName.equals("tdxGetUIConfigInfo"))//获取UIConfig节点信息
        {
            String szItemID = "";
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                szItemID = jsonObject.optString("ItemID");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if(szItemID==null || szItemID.isEmpty())
            {
                tdxAppFuncs.getInstance().ToastTs("ItemID入参错误（null）");
                return;
            }

            tdxItemInfo pItemInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey(szItemID);
            if(pItemInfo!=null)
            {
                try {
                    JSONObject pInfoItemInfo = new JSONObject();
                    pInfoItemInfo.put("ID",pItemInfo.mstrID);
                    pInfoItemInfo.put("Title",pItemInfo.mstrTitle);
                    pInfoItemInfo.put("Type",pItemInfo.mstrType);
                    pInfoItemInfo.put("RunTag",pItemInfo.mstrRunTag);
                    pInfoItemInfo.put("RunParam",pItemInfo.mstrRunParam);
                    pInfoItemInfo.put("PreIf",pItemInfo.mstrPreIf);

                    AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,pInfoItemInfo.toString(),listener);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else
            {
                tdxAppFuncs.getInstance().ToastTs("ID未知");
            }
        }
        else if (tdxFuncName.equals("tdxAddZXG")){//添加自选股信息
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                JSONArray jsonArray = jsonObject.getJSONArray("StkInfo");
                String GroupName = jsonObject.optString("GroupName");
                String curGroup = "";
                if(GroupName ==null || GroupName.equals("ZXG_ALL"))
                {
                }
                else
                {
                    curGroup = GroupName;
                }

                tdxCallBackMsg callBackMsg = new tdxCallBackMsg("AddZxgArr");
                callBackMsg.SetParam(curGroup);
                callBackMsg.SetParam(jsonArray);
                tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(callBackMsg.GetMsgString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (tdxFuncName.equals("tdxGetZxgFzInfo"))//获取自选股的分组信息
        {
            JSONObject jsonObject = new JSONObject();
            tdxCallBackMsg callBackMsg = new tdxCallBackMsg("GetAllGroup");
            String szJsonString = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(callBackMsg.GetMsgString());
            JSONArray arrCur = new JSONArray();
            //增加全部行
            JSONObject allObject = new JSONObject();
            JSONObject jyCcObject = new JSONObject();

            mJyCcFzTitle = tdxAppFuncs.getInstance().GetQsCfgStringHQ("JYWDCCFZTITLE","我的持仓");
            int nJyccFz = tdxAppFuncs.getInstance().GetQsCfgIntHQ("JYWDCCFZ",0);
            try {
                allObject.put("Name","全部");
                allObject.put("GroupName","ZXG_ALL");
                if (nJyccFz == 1) {
                    jyCcObject.put("Name", mJyCcFzTitle);
                    jyCcObject.put("GroupName", "JY_WDCC");
                }
            } catch (JSONException e1) {
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(-1,
                        "获取自选股分组信息异常"),listener);
                return;
            }

            int nCurNo = 0;
            try {
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(allObject);

                if (nJyccFz == 1)
                    jsonArray.put(jyCcObject);

                if (szJsonString.isEmpty())
                    szJsonString = "[]";
                JSONArray arrZXG = new JSONArray(szJsonString);
                for (int i = 0; i < arrZXG.length(); i++) {
                    jsonArray.put(arrZXG.optJSONObject(i));
                }


                int nLen = jsonArray.length();
                tdxModuleInterface pModuleInt = tdxStaticFuns.GetModuleInterFace(mAppCoreIn, "tdxFrameworkModule");
                String szLastGroup = "";
                if (pModuleInt != null)
                    szLastGroup = pModuleInt.tdxSetModuleActions(mContext, "tdxGetZxgFzInfo", "", null, null);

                nCurNo = 0;
                for (int i = 0; i < nLen; i++) {
                    JSONObject jsonTemp = (JSONObject) jsonArray.get(i);
                    String szName = jsonTemp.optString("GroupName", "");
                    if (TextUtils.equals(szName, szLastGroup)) {
                        nCurNo = i;
                    }
                    arrCur.put(jsonTemp);
                }
            } catch (Exception e) {
                //出错时直接返回已有的分组
                try {
                    jsonObject.put("tdxZxgFz", arrCur);
                    jsonObject.put("CurNo", 0);
                    AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                            tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"Result",jsonObject.toString()),listener);
                } catch (JSONException e1) {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(-1,
                            "获取自选股分组信息异常"),listener);
                }
            }



            try {
                jsonObject.put("tdxZxgFz", arrCur);
                jsonObject.put("CurNo", nCurNo);
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                        tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "Result", jsonObject.toString()),listener);
            } catch (JSONException e) {
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(-1,
                        "获取自选股分组信息异常"),listener);
                return;
            }
        }
        else if(tdxFuncName.equals("tdxOpenSearchDialog"))//开启搜索框
        {
            tdxAppFuncs.getInstance().SetModuleActions("openpyxgdialog","", this);
        }
        else if(tdxFuncName.equals("tdxStartRecording"))//开启录音
        {
            //录音模式 0 悟空 1 聊天UI 2 tdxAliRecordMODULE
            int nVoiceMode = tdxAppFuncs.getInstance().GetQsCfgIntFrame("AUDIOMODE",1);
            if(nVoiceMode == 1) {
                try {
                    JSONObject jsonObject = new JSONObject(tdxFuncParam);
                    String StartWithNoView = jsonObject.optString("StartWithNoView");
                    String StopRecord = jsonObject.optString("StopRecord");

                    if ((StartWithNoView.trim().isEmpty() && StartWithNoView == null) && (StopRecord.trim().isEmpty() && StopRecord == null)) {
                        tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "tdxStartRecording", tdxFuncParam, null);
                    } else if (StartWithNoView.equals("1")) {
                        //无界面录音仍然使用悟空
                        tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "tdxStartRecording", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                            @Override
                            public void actionResult(String s, String s1, String s2, Object o) {
                                int nErrCode = tdxTransfersDataTypeUtil.GetParseInt(s, -1);
                                if (nErrCode == 0) {
                                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                            tdxResultInfoUtil.getCorrectReturnInfo(nErrCode, "", 1, "", 0,
                                                    "", s1), listener);
                                } else {
                                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                            tdxResultInfoUtil.getErrorRetunInfo(nErrCode, s1), listener);
                                }
                            }
                        });
                    } else if (StopRecord.equals("1")) {
                        tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "tdxStartRecording", tdxFuncParam, null);
                    } else if (mAppCoreIn != null) {
                        tdxModuleInterface pModule = mAppCoreIn.FindModuleInterfaceByName("tdxFrameworkModule");
                        if (pModule == null)
                            return;
                        ITdxUIFrameworkIn frameworkIn = (ITdxUIFrameworkIn) pModule.QueryModuleInterface();
                        //传递某个View进来，以便打开权限界面
                        frameworkIn.tdxStartBDRecord(mtdxWebView.GetOwnerView(), new tdxModuleInterface.tdxActionResultListener() {
                            @Override
                            public void actionResult(String s, String s1, String s2, Object o) {
                                int nErrCode = tdxTransfersDataTypeUtil.GetParseInt(s, -1);
                                if (nErrCode == 0) {
                                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                            tdxResultInfoUtil.getCorrectReturnInfo(nErrCode, "", 1, "", 0,
                                                    "Result", s1), listener);
                                } else {
                                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                            tdxResultInfoUtil.getErrorRetunInfo(nErrCode, s1), listener);
                                }
                            }
                        });

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if (nVoiceMode == 0) {//悟空
                tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "tdxStartRecording", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                    @Override
                    public void actionResult(String s, String s1, String s2, Object o) {
                        int nErrCode = tdxTransfersDataTypeUtil.GetParseInt(s, -1);
                        if (nErrCode == 0) {
                            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                    tdxResultInfoUtil.getCorrectReturnInfo(nErrCode, "", 1, "", 0,
                                            "Result", s1), listener);
                        } else {
                            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                    tdxResultInfoUtil.getErrorRetunInfo(nErrCode, s1), listener);
                        }
                    }
                });
            }
            else if(nVoiceMode==2)
            {
                tdxAppFuncs.getInstance().SetModuleActions("tdxAliRecordMODULE", "tdxStartRecording", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                    @Override
                    public void actionResult(String s, String s1, String s2, Object o) {
                        int nErrCode = tdxTransfersDataTypeUtil.GetParseInt(s, -1);
                        if (nErrCode == 0) {
                            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                    tdxResultInfoUtil.getCorrectReturnInfo(nErrCode, "", 1, "", 0,
                                            "Result", s1), listener);
                        } else {
                            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                    tdxResultInfoUtil.getErrorRetunInfo(nErrCode, s1), listener);
                        }
                    }
                });
            }
        }
        else if (tdxFuncName.equals("SetStatusBarState")) {
            tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "SetStatusBarState", tdxFuncParam, null);
        } else if (tdxFuncName.equals("SetNotice")) {
            tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "SetNotice", tdxFuncParam, null);
        } else if (tdxFuncName.equals("StartScan")) {
            //二维码扫描
            tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "StartScan", tdxFuncParam, null);
        }
        else if(tdxFuncName.equals("tdxGotoAccountCenter"))
        {
            tdxAppFuncs.getInstance().SetModuleActions("tdxGotoAccountCenter",tdxFuncParam,null);
        }
        else if(tdxFuncName.equals("tdxGotoTradeMark"))
        {
            //手机校验，开户特殊兼容处理
            int nSJYZBBZ = tdxAppFuncs.getInstance().GetQsCfgIntFrame("PHONECHECKNEW",0);
            if(nSJYZBBZ == 2)
            {
                tdxItemInfo pItemInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey("ZDYFIRSTREG");
                if(pItemInfo == null)
                {
                    tdxAppFuncs.getInstance().ToastTs("自定义验证界面在UIConfig中未定义");
                    return;
                }
                tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(pItemInfo,null);
                return;
            }

            Bundle data = new Bundle();
            data.putString("tdxItemInfo", "GRZL");
            data.putInt("fromtoyhtlogin", 1);
            Message message = new Message();
            message.obj = new LoginTradeListener(tdxPageID,tdxFuncName,listener);
            message.what = 0x50000001;

            //区分注册登录方式
            int nSLLoginMode = tdxAppFuncs.getInstance().GetQsCfgIntFrame("LOGINVIEWMODE", 0);
            if(nSLLoginMode==2)
            {
                message.arg1 = 0x71130000;
                data.putString("tdxItemInfo", "GRZL");
            }
            else
            {
                message.arg1 = 0x63040000;
            }

            message.arg2 = 2;
            message.setData(data);
            mHandler.sendMessage(message);
        }
        else if(tdxFuncName.equals("tdxGetTradeMarkInfo"))
        {
            tdxModuleInterface pFrameInterface = tdxStaticFuns.GetModuleInterFace(mAppCoreIn, "tdxFrameworkModule");
            String szMarkInfo = pFrameInterface.tdxSetModuleActions(mContext, "tdxGetTradeMarkInfo", null, null, null);
            AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"RESULT",tdxAppFuncs.getInstance().genMachineInfo("",szMarkInfo)),listener);
        }
        else if (tdxFuncName.equals("tdxOperateWebData")) {//存储或者获取本地基础数据
            try {
                JSONObject obj = new JSONObject(tdxFuncParam);
                int nSaveGetFlag = obj.optInt("SaveGetFlag");
                String szKey = obj.optString("Key");
                String szValue = obj.optString("Value");

                tdxSharedReferences sharedReferences = new tdxSharedReferences(mContext, "WebViewData");
                //存储
                if (nSaveGetFlag == 0) {
                    sharedReferences.putValue(szKey, szValue);
                } else {//获取
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                            tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0,
                                    szKey, sharedReferences.getStringValue(szKey)), listener);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (tdxFuncName.equals("tdxGetXTSet")) {
            tdxAppFuncs.getInstance().SetModuleActions("tdxGetXTSet", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String s, String s1, String s2, Object o) {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, s, listener);
                }
            });
        } else if (tdxFuncName.equals("tdxSetXTSet")) {
            tdxAppFuncs.getInstance().SetModuleActions("tdxSetXTSet", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String s, String s1, String s2, Object o) {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, s, listener);
                }
            });
        } else if (tdxFuncName.equals("tdxGetYhtTx")) {
            tdxAppFuncs.getInstance().SetModuleActions("tdxGetYhtTx", tdxFuncParam, new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String s, String s1, String s2, Object o) {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, s, listener);
                }
            });
        }
        else if(tdxFuncName.equals("tdxSetCustomNavIcon"))
        {
            tdxAppFuncs.getInstance().SetModuleActions("tdxSetCustomNavIcon",tdxFuncParam,null);
        }
        else if (tdxFuncName.equals("tdxXmlBlockInfo")) {//静态数据接口，返回json
            int nPostRet = -1;
            try {
                JSONObject jsonData = new JSONObject(tdxFuncParam);
                String szXmlFile = jsonData.optString("OpenParam");
                String szTdxPageID;
                if (listener != null) {
                    szTdxPageID = GenTdxSendMark(tdxPageID);
                    mWebCallListenerMap.put(szTdxPageID, listener);
                } else {
                    szTdxPageID = tdxPageID;
                }
                String szTql = CreateHqTqlJsonParam(tdxFuncName, tdxFuncParam, tdxCallBack, szTdxPageID, 0);
                nPostRet = mTheSessionMgrProtocol.SendHqReq("HQREQ_XMLBLOCK", szXmlFile, szTql, this);
            } catch (JSONException e) {
                e.printStackTrace();

            }
            if (nPostRet != 1) {
                AnsJsParamErr(tdxPageID, tdxFuncName, tdxCallBack, "发送请求失败");
            }
        }  else if (tdxFuncName.equals("tdxQCHC")) {
            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"",String.format("清除成功")), listener);
        } else if (tdxFuncName.equalsIgnoreCase("tdxOpenJySwitchAcc")) {
            //交易切换账号
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                int nYhxxdlfs = jsonObject.optInt("HostType");
                OpenJySwitchAcc(nYhxxdlfs, tdxFuncName, tdxCallBack, tdxPageID, listener);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(tdxFuncName.equals("tdxSet2FAAuthinfo"))//交易处理
        {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szAuthInfo = jsonObject.optString("AuthInfo");
                if(mtdxWebView!=null && mtdxWebView.GetOwnerView()!=null)
                {
                    tdxCallBackMsg callBackMsg = new tdxCallBackMsg("Set2FAAuthInfo");
                    callBackMsg.SetParam(szAuthInfo);
                    mtdxWebView.GetOwnerView().SendCallBackMsg(callBackMsg.GetMsgObj());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(tdxFuncName.equals("tdxSet2FAAuthMode"))//交易处理
        {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szAuthInfo = jsonObject.optString("AuthInfo");
                String szAuthMode = jsonObject.optString("AuthMode");

                if(mtdxWebView!=null && mtdxWebView.GetOwnerView()!=null)
                {
                    tdxCallBackMsg callBackMsg = new tdxCallBackMsg("Set2FAAuthMode");
                    callBackMsg.SetParam(szAuthInfo);
                    callBackMsg.SetParam(szAuthMode);
                    mtdxWebView.GetOwnerView().SendCallBackMsg(callBackMsg.GetMsgObj());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(tdxFuncName.equals("OpenZSKH"))//开启证券开户
        {
            tdxAppFuncs.getInstance().SetModuleActions(tdxFuncName,null,null);
        }
        else if(tdxFuncName.equals("tdxRegRadioWeb"))
        {
            IRadioWebManageInterface pInterface = tdxAppFuncs.getInstance().GetRadioWebManager();

            if(pInterface!=null)
            {
                try {
                    JSONObject jsonObject = new JSONObject(tdxFuncParam);
                    String szOperCallBack = jsonObject.optString("OperCallBack");
                    boolean bRet = pInterface.RegisterRadioweb(this,szOperCallBack);

                    if(bRet)
                    {
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0,
                                        "", String.format("注册成功")), listener);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            AnsJsParamErr(tdxPageID, tdxFuncName, tdxCallBack, String.format("注册失败"));

        }else if (tdxFuncName.equals("tdxRadioOper"))
        {
            IRadioWebManageInterface pInterface = tdxAppFuncs.getInstance().GetRadioWebManager();

            if(pInterface!=null)
            {
                try {
                    JSONObject jsonObject = new JSONObject(tdxFuncParam);
                    String szOperType = jsonObject.optString("OperType");
                    String szOperParam = jsonObject.optString("OperParam");

                    boolean bRet = pInterface.SendRadioWebOper(this,szOperType,szOperParam);

                    if(bRet)
                    {
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0,
                                        "", String.format("操作成功")), listener);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            AnsJsParamErr(tdxPageID, tdxFuncName, tdxCallBack, String.format("操作失败"));
            
        }
        else if(tdxFuncName.equals("tdxDownloadHelper"))
        {
            tdxAppFuncs.getInstance().SetModuleActions("download_helper",tdxFuncParam,new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String s, String s1, String s2, Object o) {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"RESULT",s1),listener);
                }
            });
        }else if(tdxFuncName.equals("tdxDownloadHelperProgress"))
        {
            tdxAppFuncs.getInstance().SetModuleActions("download_helper_progress",tdxFuncParam,new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String s, String s1, String s2, Object o) {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"RESULT",s1),listener);
                }
            });
        }
        else if(tdxFuncName.equals("tdxDownloadHelperProgress"))
        {
            tdxAppFuncs.getInstance().SetModuleActions("download_helper_progress",tdxFuncParam,new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String s, String s1, String s2, Object o) {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"RESULT",s1),listener);
                }
            });
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxGetPicBase64"))
        {
            tdxAppFuncs.getInstance().SetModuleActions(tdxFuncName, tdxFuncParam,  new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String s, String s1, String s2, Object o) {
                    if(s!=null && s.equals("1"))
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"RESULT",s1),listener);
                    else
                    {
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(0,"",-1,"",0,"",s1),listener);
                    }
                }
            });

        }
        else if (tdxFuncName.equalsIgnoreCase("tdxOpenPictures")) {
            tdxAppFuncs.getInstance().SetModuleActions(tdxFuncName, tdxFuncParam,  new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String s, String s1, String s2, Object o) {
                    if(s!=null && s.equals("1"))
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"RESULT",s1),listener);
                    else
                    {
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(0,"",-1,"",0,"",String.format("未知错误.")),listener);
                    }
                }
            });
        }
        else if (tdxFuncName.equalsIgnoreCase("tdxMemorySize"))
        {
            String szAllSize = tdxAppFuncs.getInstance().getTotalMemory();
            try {
                JSONObject jsonObject  = new JSONObject(tdxFuncParam);
                int nFlag = jsonObject.optInt("MemoryFlag");
                if(nFlag == 1)
                {
                    szAllSize = tdxAppFuncs.getInstance().getAvailMemory();
                }
                AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                        tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"RESULT",szAllSize),listener);
            }
            catch (Exception e)
            {
                AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                        tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"",String.format("解析错误.")),listener);
            }
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxRegNotification"))
        {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String NotificationName = jsonObject.optString("NotificationName");
                String OperCallBack = jsonObject.optString("OperCallBack");
                if(tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this,NotificationName,OperCallBack))
                {
                    AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                            tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"",String.format("注册成功.")),listener);
                    return;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            AnsJsParamErr(tdxPageID,tdxFuncName,tdxCallBack,String.format("注册失败"));
        }
        else if (tdxFuncName.equalsIgnoreCase("tdxPostNotificationName"))
        {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String NotificationName = jsonObject.optString("NotificationName");

                if(tdxAppFuncs.getInstance().GetRegWebManager().SendWebOper(this,NotificationName,tdxFuncParam))
                {
                    AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                            tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"",String.format("发送消息成功.")),listener);
                    return;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            AnsJsParamErr(tdxPageID,tdxFuncName,tdxCallBack,String.format("发送消息失败"));
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxStatusBarHeight"))
        {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("StatusBarHeight",getStatusBarHeight(mContext));
                AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                        tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"RESULT",jsonObject.toString()),listener);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxGetQrqmInfo"))//保存或者读取二维码数据
        {
            tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule",tdxFuncName,tdxFuncParam,new tdxModuleInterface.tdxActionResultListener() {
                @Override
                public void actionResult(String s, String s1, String s2, Object o) {
                    if (s.equals("0"))
                    {
                        AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                                tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"RESULT",s1),listener);
                    }
                    else
                    {
                        AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                                tdxResultInfoUtil.getErrorRetunInfo(-10001,s1 ),listener);
                    }
                }
            });
        } else if(tdxFuncName.equalsIgnoreCase("tdxGetLocalFile")){
            // 获取本地zip文件内的文件
            String szUrl = this.mtdxWebView.getUrl();
            String szDir = "";
            if (szUrl != null && !szUrl.isEmpty()) {
                String szRealUrl = GetLocalHtmlFileName(szUrl);
                szDir = szRealUrl.substring(0, szRealUrl.lastIndexOf("/"));
            }

            if (szDir == null || szDir.isEmpty()) {
                return;
            }

            String szFileCont = "";
            try {
                // jquery加载js时候，是通过url地址得到，所以传进来的内容为url
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String url = jsonObject.optString("FileName");
                if (url == null || url.isEmpty())
                    return;

                String szRealName = szDir + "/" + url;
                //本地pathData 目录的root节点为user/,所以传进来的url地址后面的参数会跟szDir不一样
                if (url.contains("/tlibs/") || url.contains("/libs/")) {
                    String preDir = szDir.substring(0, szDir.indexOf("/app/"));
                    szRealName = preDir + "/" + url.replace("../", "");
                }

                //只允许读取网页根目录(app的上一级)下的文件
                String szBaseDir = szDir.contains("/app/") ? szDir.substring(0, szDir.indexOf("/app/")) : szDir;
                String szBasePath = new File(szBaseDir).getCanonicalPath();
                if (!szBasePath.endsWith(File.separator)) {
                    szBasePath = szBasePath + File.separator;
                }
                if (!new File(szRealName).getCanonicalPath().startsWith(szBasePath)) {
                    return;
                }

                File file = new File(szRealName);
                if (file.exists()) {
                    InputStream inputStream = UTFFileHandler.getInputStreamWithoutBom(szRealName, "");
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuffer sb = new StringBuffer();
                    String text = null;
                    while ((text = reader.readLine()) != null) {
                        byte[] content = text.getBytes("utf-8");
                        text = EncodingUtils.getString(content, "utf-8");
                        sb.append(text).append("\n");
                    }
                    szFileCont = sb.toString();
                } else {
                    szFileCont = tdxAppFuncs.getInstance().GetRootView().GetLocalFile(szRealName, "tdxZipHtml", true);
                }

                String testData = Base64.encodeToString(szFileCont.getBytes(), Base64.NO_WRAP);
                String jsCallbackSTR = "javascript:" + tdxCallBack + "('" + tdxPageID + "','" + tdxFuncName + "',0,'" + testData + "')";
                this.mtdxWebView.loadUrl(jsCallbackSTR);

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        else if (tdxFuncName.equalsIgnoreCase("tdxRegWebBackFunc")){//注册网页返回方法
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szBackFunc = jsonObject.optString("BackFunc");
                if(mtdxWebView!=null && mtdxWebView.GetOwnerView()!=null)
                {
                    tdxCallBackMsg callBackMsg = new tdxCallBackMsg("SetWebBackFunc");
                    callBackMsg.SetParam(szBackFunc);
                    mtdxWebView.GetOwnerView().SendCallBackMsg(callBackMsg.GetMsgObj());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxQueryStkInfo"))//查询股票信息
        {
            JSONObject pReqInfo = new JSONObject();

            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szCode = jsonObject.optString("Code");
                String szName = jsonObject.optString("Name");

                if(szCode==null || szCode.isEmpty())
                {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                            tdxResultInfoUtil.getErrorRetunInfo(-1, "参数错误，Code不能为空"), listener);
                    return;
                }

                pReqInfo.put("m_szCode",szCode);
                pReqInfo.put("m_nOffset","0");
                pReqInfo.put("m_cWantCount","30");
                pReqInfo.put("m_bRestrict","1");
                pReqInfo.put("m_bFindByClass","1");
                pReqInfo.put("m_bFindSHSZ","1");
                pReqInfo.put("m_bFindQH","1");
                pReqInfo.put("m_bFindHK","1");
                pReqInfo.put("m_bFindMG","1");
                pReqInfo.put("m_bFindALLOTHER","1");

                mTheSessionMgrProtocol.SendHqReq("HQREQ_MPFINDSYMBOL",pReqInfo.toString(), new ITdxHqRecCallBack() {
                    @Override
                    public void onHqRec(Object sender, int Command, String PacketID, String GPBDataArray, String PushDataArray) {
                        try {
                            JSONArray jsonArray = new JSONArray(GPBDataArray);
                            if(jsonArray.length()==0)
                            {
                                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                        tdxResultInfoUtil.getErrorRetunInfo(-1, "股票信息为空"), listener);
                                return;
                            }

                            if(jsonArray.length() == 1 || szName==null || szName.isEmpty())
                            {
                                String szMatchInfo = (String) jsonArray.get(0);
                                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                        tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"",szMatchInfo), listener);
                                return;
                            }

                            for(int i=0;i<jsonArray.length();i++)
                            {
                                String szRealInfo = (String) jsonArray.get(i);
                                JSONArray arr = new JSONArray(szRealInfo);
                                String szCurName = arr.getString(2);
                                if(szCurName!=null && szCurName.equalsIgnoreCase(szName))
                                {
                                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                            tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"",szRealInfo), listener);
                                    return;
                                }

                            }

                            String szMatchInfo = (String) jsonArray.get(0);
                            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                    tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"",szMatchInfo), listener);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                    tdxResultInfoUtil.getErrorRetunInfo(-1, "解析股票信息失败"), listener);
                        }
                    }

                    @Override
                    public void exception(int nErrCode, String szErrMsg) {
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getErrorRetunInfo(-1, szErrMsg), listener);
                    }
                });
                return;

            } catch (JSONException e) {
                e.printStackTrace();
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                        tdxResultInfoUtil.getErrorRetunInfo(-1, "参数错误处理异常"), listener);
                return;
            }

        }
        else if (tdxFuncName.equalsIgnoreCase("tdxGetYhtToken")) {
            //网页直接获取h5的，这边开放接口供Native处理
            SharedPreferences yhtPreferences = mContext.getSharedPreferences("SHARED_YHTINFO", Context.MODE_PRIVATE);
            String smToken = yhtPreferences.getString("KEY_SMTOKEN", "");

            String szResult = tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"TOKEN",smToken);
            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, szResult,listener);
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxGetYhtOID")){
            //网页直接获取h5的，这边开放接口供Native处理
            SharedPreferences yhtPreferences = mContext.getSharedPreferences("SHARED_YHTINFO", Context.MODE_PRIVATE);
            String yhtOid = yhtPreferences.getString("KEY_OID", "");

            String szResult = tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"OID",yhtOid);
            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, szResult,listener);

        }
        else if(tdxFuncName.equalsIgnoreCase("tdxDelHistTradeAcc")){//网页删除账号信息
            tdxAppFuncs.getInstance().SetModuleActions(tdxFuncName, tdxFuncParam,
                    new tdxModuleInterface.tdxActionResultListener() {
                        @Override
                        public void actionResult(String retMessage, String userID, String addPoint, Object reserve) {

                            if (retMessage.equals("0")) {
                                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                        tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0,
                                                "RESULT", userID),listener);
                            } else {
                                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                        tdxResultInfoUtil.getErrorRetunInfo(-10001, userID),listener);

                            }
                        }
                    });

        }
        else if(tdxFuncName.equalsIgnoreCase("tdxGetLastYhtPhoneNum")){//获取一户通、股票通的登陆手机号
            String szMsg = mContext.getSharedPreferences("SHARED_YHTINFO", Context.MODE_PRIVATE).getString("KEY_SMDLZH", "");
            String szResult = tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"RESULT",szMsg);
            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, szResult,listener);

        }
        else if(tdxFuncName.equalsIgnoreCase("ZipFile")){//打包压缩

            if(TextUtils.isEmpty(tdxFuncParam)) return;

            //存放目录
            String dir = Environment.getExternalStorageDirectory() +"/Android/"+mContext.getPackageName();
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szDirJson = jsonObject.optString("SrcDir", "");

                JSONArray arrDir = new JSONArray(szDirJson);

                String[] files1 = new String[arrDir.length()];
                for(int i=0;i<arrDir.length();i++)
                {
                    files1[i] = dir + "/" + arrDir.optString(i);
                }
                final String szZipName = dir + "/tmp/"+System.currentTimeMillis()+".zip";
                ZipUtil zipUtil = new ZipUtil(mContext, files1, szZipName, true, new ZipUtil.tdxZipUtilCallBackListener() {
                    @Override
                    public void onZipUtilCallBack(int nErrCode, String szInfo) {


                        if (nErrCode == 0) {
                            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                    tdxResultInfoUtil.getCorrectReturnInfo(nErrCode, "", 1, "", 0, "RESULT", szZipName), listener);
                            chooserQQSendLog(szZipName);
                        } else {
                            AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                    tdxResultInfoUtil.getErrorRetunInfo(nErrCode, szInfo), listener);
                        }

                    }
                });

                zipUtil.execute(new String[0]);
            } catch (JSONException e) {
                e.printStackTrace();
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                        tdxResultInfoUtil.getErrorRetunInfo(-1, "解析参数异常"), listener);

            }
        }

        else if(tdxFuncName.equalsIgnoreCase("QCHC"))//清除缓存
        {
            new tdxClearCacheDir(mContext,new tdxClearCacheDir.tdxClearCacheCallBackListener() {
                @Override
                public void ontdxClearCacheCallBack(int nErrCode, String szValue) {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                            tdxResultInfoUtil.getCorrectReturnInfo(nErrCode,"",1,"",0,"RESULT",szValue),listener);
                }
            }).execute(new String[0]);
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxLogSet")) {//打开或者关闭调试日志
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                int nLogLevel = tdxTransfersDataTypeUtil.GetParseInt(jsonObject.optString("LogSetFlag"));
                if(nLogLevel==0)
                {
                    tdxAppFuncs.getInstance().GetRootView().SetLocalCfg("syscfg.json","0","Public","LogLevel",0);
                    tdxAppFuncs.getInstance().setTdxLogLevel(0);
                }
                else if(nLogLevel == 1)
                {
                    tdxAppFuncs.getInstance().GetRootView().SetLocalCfg("syscfg.json","0","Public","LogLevel",4);
                    tdxAppFuncs.getInstance().setTdxLogLevel(4);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxLogGet")) {//获取日志开启状态
            String szLogLevel = tdxAppFuncs.getInstance().GetRootView().GetLocalCfg("syscfg.json","0","Public","LogLevel");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("LogLevel",szLogLevel);
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                        tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"RESULT",jsonObject.toString()),listener);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxWebSetLastingCacheData"))//移动端持久存储类
        {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szKey = jsonObject.optString("SharePreKey");
                if(TextUtils.isEmpty(szKey))
                {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(-1,
                            "",1,"",0,"RESULT","入参参数异常:SharePreKey"), listener);
                    return;
                }

                String szValue = jsonObject.optString("SharePreValue");
                SharedPreferences deviceInfoPreferences =  mContext.getSharedPreferences("tdxWebSetLastingCacheData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = deviceInfoPreferences.edit();
                editor.putString(szKey,szValue);
                editor.commit();

                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(0,
                        "",1,"",0,"RESULT","保存成功"), listener);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxWebBSGetCacheData"))
        {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szKey = jsonObject.optString("SharePreKey");
                int useMd5Key = jsonObject.optInt("UseMD5Key",0);
                int nStartPos = jsonObject.optInt("StartPos",0);
                int nEndPos = jsonObject.optInt("EndPos",-1);

                if(TextUtils.isEmpty(szKey))
                {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(0,
                            "",1,"",0,"RESULT","入参参数异常:SharePreKey"), listener);
                    return;
                }

                final String szRealKey = useMd5Key==1 ? tdxStaticFuns.stringToMD5(szKey) : szKey;

                tdxCallBackMsg msg = new tdxCallBackMsg("tdxGetTdxEncryptKey");
                msg.SetParam(szKey);
                final String szEncryptKey = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msg.GetMsgString());

                //异步执行解密过程
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final String szGetStr = tdxAppFuncs.getInstance().getString(szRealKey);
                        try {
                            final String strResult = !TextUtils.isEmpty(szGetStr) ? tdxStaticFuns.decryptInBase64(szGetStr, szEncryptKey) : "";

                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    String szGetData = strResult;
                                    int nGetStartPos = nStartPos;
                                    int nGetEndPos = nEndPos;

                                    if(TextUtils.isEmpty(szGetData))
                                    {
                                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(-1,
                                                "数据不存在"), listener);
                                        return;
                                    }

                                    int nTotalLen = szGetData.length();
                                    int nEndTmp = nGetEndPos==-1 ? nTotalLen : nGetEndPos;
                                    nEndTmp = Math.min(nEndTmp,nTotalLen);

                                    //防止传进来的数值有问题
                                    String szRet = nGetStartPos>nTotalLen-1 || nGetStartPos<0 ? "":szGetData.substring(nGetStartPos,nEndTmp);

                                    JSONArray arrKeys = new JSONArray();
                                    arrKeys.put("Total");
                                    arrKeys.put("StartPos");
                                    arrKeys.put("EndPos");
                                    arrKeys.put("RESULT");

                                    JSONArray arrValues = new JSONArray();
                                    arrValues.put(nTotalLen);
                                    arrValues.put(nGetStartPos);
                                    arrValues.put(nEndTmp);
                                    arrValues.put(szRet);

                                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                            tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,arrKeys,arrValues), listener);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(-1,
                                            "解析数据错误"), listener);
                                }
                            });

                        }
                    }
                }).start();




            } catch (JSONException e) {
                e.printStackTrace();
            }

        }else if(tdxFuncName.equalsIgnoreCase("tdxWebBSSetCacheData"))
        {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String mSharePreKey = jsonObject.optString("SharePreKey");
                int useMd5Key = jsonObject.optInt("UseMD5Key",0);

                if(TextUtils.isEmpty(mSharePreKey))
                {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(-1,
                            "",1,"",0,"RESULT","入参参数异常:SharePreKey"), listener);
                    return;
                }

                final String szRealKey = useMd5Key==1 ? tdxStaticFuns.stringToMD5(mSharePreKey) : mSharePreKey;

                tdxCallBackMsg msg = new tdxCallBackMsg("tdxGetTdxEncryptKey");
                msg.SetParam(mSharePreKey);
                final String szEncryptKey = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msg.GetMsgString());


                final String mSharePreValue = jsonObject.optString("SharePreValue");

                //异步执行加密过程
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final String strResult = !TextUtils.isEmpty(mSharePreKey) ? tdxStaticFuns.encryptToBase64(mSharePreValue.getBytes(), szEncryptKey) : "";

                            tdxAppFuncs.getInstance().putString(szRealKey,strResult);

                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(0,
                                            "",1,"",0,"RESULT","保存成功"), listener);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getErrorRetunInfo(-1,
                                            "解析数据错误"), listener);
                                }
                            });
                        }
                    }
                }).start();


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxWebGetLastingCacheData")){
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szKey = jsonObject.optString("SharePreKey");
                if(TextUtils.isEmpty(szKey))
                {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(0,
                            "",1,"",0,"RESULT","入参参数异常:SharePreKey"), listener);
                    return;
                }

                SharedPreferences yhtPreferences = mContext.getSharedPreferences("tdxWebSetLastingCacheData", Context.MODE_PRIVATE);
                String smDeviceId = yhtPreferences.getString(szKey,"");
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(0,
                        "",1,"",0,"RESULT",smDeviceId), listener);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        else if(tdxFuncName.equalsIgnoreCase("tdxConvertJT2FT"))//简体转繁体方法
        {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szReal = jsonObject.optString("Content");
                szReal = tdxAppFuncs.getInstance().ConvertJT2FT(szReal);

                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, tdxResultInfoUtil.getCorrectReturnInfo(0,
                        "",1,"",0,"RESULT",szReal), listener);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if(tdxFuncName.equalsIgnoreCase("tdxLoginSSHQBySSO"))//根据SSO登录行情
        {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String szSSOID = jsonObject.optString("SSO","");
                String szQSID = jsonObject.optString("QSID","");
                if (TextUtils.isEmpty(szSSOID)) {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                            tdxResultInfoUtil.getErrorRetunInfo(-1, "SSO为空"), listener);
                    return;
                }

                tdxParam tdxReq = new tdxParam();
                tdxReq.setTdxParam(0, 3, szSSOID);
                tdxReq.setTdxParam(1,3,szQSID);

                tdxAppFuncs.getInstance().GetRootView().OnViewNotify(0x00002049, tdxReq);
                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                        tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, "", "设置成功"), listener);

            } catch (JSONException e) {
                e.printStackTrace();
                AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                        tdxResultInfoUtil.getErrorRetunInfo(-1,String.format("参数解析异常(%s)",tdxFuncParam)),listener);
                return;
            }
        }
        else if(tdxFuncName.equals("TdxEncryptString"))
        {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);
                String mKeyValue = jsonObject.optString("String", "");
                int nType = jsonObject.optInt("ResultType", 0);
                tdxAppFuncs.getInstance().SetEncrptPasswd("Key_TdxEncryptPasswd", mKeyValue);
                String szEncrpt = tdxAppFuncs.getInstance().GetEncrptPasswd("Key_TdxEncryptPasswd",0);
                if(szEncrpt ==null)
                    szEncrpt = "";
                if(nType==1)
                {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                            tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0,"", szEncrpt), listener);
                }
                else
                {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0, szEncrpt, listener);
                }
            }
            catch (Exception e) {
                AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                        tdxResultInfoUtil.getErrorRetunInfo(-1,String.format("参数解析异常(%s)",tdxFuncParam)),listener);
                return;
            }
        }
        else if (tdxFuncName.equals("tdxGetCombHq"))
        {
            if (mTheSessionMgrProtocol != null) {

                if(mTheSessionMgrProtocol.SendHqReq("tdxGetCombHq",tdxFuncParam, new ITdxHqRecCallBack() {

                    @Override
                    public void onHqRec(Object sender, int Command, String PacketID, String GPBDataArray, String PushDataArray) {
                        if (Command == 0) {
                            AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                                    tdxResultInfoUtil.getCorrectReturnInfo(0,"",1,"",0,"RESULT",GPBDataArray),listener);
                        } else {
                            AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack, 0,
                                    tdxResultInfoUtil.getErrorRetunInfo(Command, GPBDataArray),listener);
                        }
                    }

                    @Override
                    public void exception(int Command, String PacketID) {
                        AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                                tdxResultInfoUtil.getErrorRetunInfo(Command,PacketID),listener);
                    }
                })<0) {
                    AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                            tdxResultInfoUtil.getErrorRetunInfo(-1,"发送请求失败"),listener);
                }
            }
        }
        else if (tdxFuncName.equals("tdxSystemInfo"))
        {
            try {
                JSONObject jsonObject = new JSONObject(tdxFuncParam);

                String mSystemVersion = Build.VERSION.RELEASE;
                String mMobileType    = android.os.Build.MODEL;

                jsonObject.put("SystemVersion",mSystemVersion);
                jsonObject.put("SystemModel",mMobileType);

                AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,tdxResultInfoUtil.getCorrectReturnInfo(0,
                        "",1,"",0,"RESULT",jsonObject.toString()),listener);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (tdxFuncName.equals("tdxKeyboardMessage"))
        {
            if(tdxAppFuncs.getInstance().GetTdxKeyBoard()!=null)
            {
                try {
                    JSONObject jsonObject = new JSONObject(tdxFuncParam);
                    String szKeyInfo = jsonObject.optString("keyInfo");
                    tdxAppFuncs.getInstance().GetTdxKeyBoard().SetKeyInfo(szKeyInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        else if(tdxFuncName.equals("tdxCalltqlHttp")){

          Map<String,Object> map = sendCallHttp(tdxFuncParam);
            if(map ==null){
                AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,-1,"",listener);
            }else {

                int retCode = tdxTransfersDataTypeUtil.GetParseInt(String.valueOf(map.get("errorCode")),-1);
                String tdxappendResult = String.valueOf(map.get("resultInfo"));

                AnsJsResult(tdxPageID,tdxFuncName,tdxCallBack,0,
                        retCode==-1 ? tdxResultInfoUtil.getErrorRetunInfo(retCode, tdxappendResult) : tdxappendResult, listener);
            }

        }
        else
        {
            tdxAppFuncs.getInstance().SetModuleWebCall(mContext,tdxFuncName,tdxFuncParam,tdxCallBack,tdxPageID, new tdxModuleInterface.tdxModeuleWebCallListener() {
                @Override
                public void onCallBackListener(String tdxPageID, String tdxFuncName, String tdxCallBack, int resultCode, String resultInfo, String tdxAppendResult) {
                    if(resultCode==0)
                    {
                        if(!TextUtils.isEmpty(tdxAppendResult)&& !TextUtils.isEmpty(resultInfo) && tdxAppendResult.startsWith("[")) {
                            try {
                                JSONArray arrKey = new JSONArray(tdxAppendResult);
                                JSONArray arrValue = new JSONArray(resultInfo);
                                AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                        tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, arrKey, arrValue), listener);
                                return;
                            }catch (JSONException e){
                                //解析失败时按普通结果返回
                            }
                        }
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getCorrectReturnInfo(0, "", 1, "", 0, tdxAppendResult, resultInfo), listener);
                    } else { //错误
                        AnsJsResult(tdxPageID, tdxFuncName, tdxCallBack, 0,
                                tdxResultInfoUtil.getErrorRetunInfo(resultCode, resultInfo), listener);
                    }
                }
            });
        }
    }


}
