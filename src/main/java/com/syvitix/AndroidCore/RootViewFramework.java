package com.syvitix.AndroidCore;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.syvitix.DialogView.tdxLoadingDialog;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxMsgZx.MsgServiceManager;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxUtil.AESUtil;
import com.syvitix.tdxUtil.BlowfishUtil;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.toolbar.UIPhoneTopBarV2;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * RootView 适应当前框架的 处理类。
 */
public class RootViewFramework extends RootView {

    /**
     * 是否登录标志位
     */
    private boolean mbYhtLoginState = false;

    /**
     * 获取RootView
     * @return RootView
     */
    public static RootViewFramework getInstance() {
        RootView rootView = tdxAppFuncs.getInstance().GetRootView();
        if(rootView != null && rootView instanceof RootViewFramework){
            return (RootViewFramework) rootView;
        }
        return null;
    }

    private  HashMap<String, TdxSelfStockSyncListener> mSelfStockSyncListenerMap;

    private tdxLoadingDialog mSyncLoadingDialog;

    /**
     * 框架入口view，
     *
     * @param context 上下文环境
     */
    public RootViewFramework(Context context) {
        super(context);
    }

    @Override
    public int onNotify(int nNotifyNo, tdxParam param, long lParam) {
        if (tdxAppFuncs.getInstance().IsOemMode()) {
            if (nNotifyNo == RootView.MSG_ZXGSYNCOVER) {
                int nSyncType = tdxTransfersDataTypeUtil.GetParseInt(param.getParamByNo(0), 0);
                String szSyncInfo = param.getParamByNo(1);
                String szSyncKeyValue = param.getParamByNo(2);
                if (mSelfStockSyncListenerMap != null && mSelfStockSyncListenerMap.containsKey(szSyncKeyValue)) {
                    TdxSelfStockSyncListener listener = mSelfStockSyncListenerMap.get(szSyncKeyValue);
                    if (listener != null) {
                        listener.OnSelfStockSyncListener(nSyncType, szSyncInfo);
                        mSelfStockSyncListenerMap.remove(szSyncKeyValue);
                    }
                }
            }
        } else {
            if (nNotifyNo == RootView.MSG_SETCURFWSESSIONNAME) {
                tdxParam tp = new tdxParam();
                tp.setTdxParam(0, 3, tdxAppFuncs.getInstance().GetMsgServiceManager().GetCurSessionName());
                OnViewNotify(RootView.MSG_SETCURFWSESSIONNAME, tp);
            } else if (nNotifyNo == RootView.MSG_GETBLOWFISHSTR) {
                String szPhoneNo = param.getParamByNo(1);
                tdxParam tp = new tdxParam();
                tp.setTdxParam(0, 3, BlowfishUtil.encrypt(BlowfishUtil.PREFIX,szPhoneNo, BlowfishUtil.BLOWFISH_KEY, BlowfishUtil.BLOWFISH_SALT));
                OnViewNotify(RootView.MSG_GETBLOWFISHSTR, tp);
            } else if (nNotifyNo == RootView.MSG_GETPHONENOINFO) {
                int nEncode = tdxTransfersDataTypeUtil.GetParseInt(param.getParamByNo(0));
                String szPhoneNo = param.getParamByNo(1);
                String strDeAesKey = param.getParamByNo(2);
                if (nEncode == 0) {
                    // 解密
                    tdxParam p = new tdxParam();
                    if (tdxStaticFuns.isPhone(szPhoneNo)){
                        p.setTdxParam(0, 3, szPhoneNo);
                    } else {
                        AESUtil aes = new AESUtil(strDeAesKey);
                        if (CheckIsAESPhoneNo(szPhoneNo, strDeAesKey)){
                            p.setTdxParam(0, 3, aes.decrypt(szPhoneNo));
                        } else {
                            p.setTdxParam(0, 3, "");
                        }
                    }
                    OnViewNotify(nNotifyNo, p);
                } else {
                    //加密
                    tdxParam p = new tdxParam();
                    if (tdxStaticFuns.isPhone(szPhoneNo)){
                        AESUtil aes = new AESUtil(strDeAesKey);
                        p.setTdxParam(0, 3, aes.encrypt(szPhoneNo));
                    } else {
                        p.setTdxParam(0, 3, CheckIsAESPhoneNo(szPhoneNo, strDeAesKey) ? szPhoneNo : "");
                    }
                    OnViewNotify(RootView.MSG_GETPHONENOINFO, p);
                }
            } else if (nNotifyNo == RootView.MSG_GetAPKFilePath) {
                tdxParam tp = new tdxParam();
                String strApkPath = "";
                try {
                    strApkPath = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), 0).sourceDir;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                tp.setTdxParam(0, 3, strApkPath);
                OnViewNotify(RootView.MSG_GetAPKFilePath, tp);
            } else if (nNotifyNo == 268464176) {
                // 延时关闭同步等待框
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSyncLoadingDialog != null) {
                            mSyncLoadingDialog.cancel();
                        }
                    }
                }, 1000);
            } else if (nNotifyNo == 268464177) {
                // 更新同步等待框的提示
                String szMsg = param.getParamByNo(1);
                if (szMsg != null && !szMsg.isEmpty()) {
                    if (mSyncLoadingDialog != null) {
                        mSyncLoadingDialog.setMessage(szMsg);
                    }
                }
            }
        }
        return super.onNotify(nNotifyNo, param, lParam);
    }

    private boolean CheckIsAESPhoneNo(String szPhoneNo, String strDeAesKey) {
        if (!TextUtils.isEmpty(szPhoneNo)) {
            AESUtil aes = new AESUtil(strDeAesKey);
            String szPhone = aes.decrypt(szPhoneNo);
            if (TextUtils.isEmpty(szPhone) || !tdxStaticFuns.isPhone(szPhone)){
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        OnViewNotify(RootView.MSG_CLEANERRBINDPHONENO, null);
                    }
                }, 10);
                return false;
            }
        }
        return true;
    }

    @Override
    protected int onCallBackMsgNotify(JSONObject jsonMsgObj){
        String szMsgType = jsonMsgObj.optString("MSGTYPE");
        if (szMsgType.equals("StartFWLoginListener")) {
            if (tdxAppFuncs.getInstance().IsOemMode()) {
                return -1;
            }
            tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SetServerSessionLoginSucListener(new tdxSessionMgrProtocol.tdxServerSessionLoginSucListener() {
                @Override
                public void OnLoginSuc(String szSessionName) {
                    // 只处理云自选股会话
                    if (szSessionName != null && szSessionName.contains("yht_session_sm")) {
                        String szLoginTxt = tdxTx.mtdxTxEngine.GetSessionMgrProtocol().GetSessionOpt(szSessionName, "GetFwSessionLoginType");
                        if (TextUtils.isEmpty(szLoginTxt)) {
                            return;
                        }
                        if (tdxAppFuncs.getInstance().GetRootView().GetCurAutoSyncFlag() == 0) {
                            return;
                        }
                        MsgServiceManager.YhtZhInfo yhtZhInfo = tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo();
                        Log.e("zzy","SetServerSessionLoginSucListener==0===isSetZxgSyncFlag:" + yhtZhInfo.isSetZxgSyncFlag() + " szSessionName:" + szSessionName);
                        if(!yhtZhInfo.isSetZxgSyncFlag()) {
                            yhtZhInfo.setSetZxgSyncFlag();
                            SetAutoSyncFlag(GetCurAutoSyncFlag(), true);
                            tdxSharedReferences sharedf = new tdxSharedReferences(mContext);
                            //判断手机号是否改变，切换账号后第一次登录时需要提交一次
                            int nUpChgPhoneNoFlag = sharedf.getIntValue("OEMCHGPHONENOFLAG");
                            String szOenYhtPhoneNo = sharedf.getStringValue("OENYHTPHONENO");
                            if (!TextUtils.isEmpty(szOenYhtPhoneNo)) {
                                int nUploadAll = tdxAppFuncs.getInstance().GetQsCfgIntFrame("FIRSTZXGSYNCTYPE", 0);
                                //需要上传，或者换账号或者修改手机号时候要强制上传
                                int nMergeFlag = 0;
                                if (nUploadAll > 0) {
                                    nMergeFlag = 2;
                                }
                                if (nUploadAll <= 0 && nUpChgPhoneNoFlag != 0) {
                                    SetSyncOperOnly("DownAllDataEx", "ZXG", 1, null);
                                } else {
                                    SetSyncOperOnly("DownAllDataEx", "ZXG",nMergeFlag,null);
                                }
                                Log.e("zzy","SetServerSessionLoginSucListener===1==isSetZxgSyncFlag:" + yhtZhInfo.isSetZxgSyncFlag() + " szSessionName:" + szSessionName);
                                Log.e("zzy","SetServerSessionLoginSucListener===2==nMergeFlag:" + nMergeFlag);
                            } else {
                                //游客模式
                                if(TextUtils.equals(szLoginTxt, "2")){
                                    SetSyncOperOnly("DownAllDataEx", "ZXG",0,null);
                                } else {
                                    SetSyncOperOnly("DownAllDataEx", "ZXG",1,null);
                                }
                                Log.e("zzy","SetServerSessionLoginSucListener===3==isSetZxgSyncFlag:" + yhtZhInfo.isSetZxgSyncFlag() + " szSessionName:" + szSessionName);
                                Log.e("zzy","SetServerSessionLoginSucListener===4==nMergeFlag:" + 0 + " fwLogingType:" + szLoginTxt);
                                //请求注册板块
                                if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("STARTUPDOWNLOADZB", 0) == 1) {
                                    SetSyncOperOnly("DownAllDataEx", "ZB",0,null);
                                }
                            }
                        } else {
                            Log.e("zzy","SetServerSessionLoginSucListener===5==isSetZxgSyncFlag:" + yhtZhInfo.isSetZxgSyncFlag() + " szSessionName:" + szSessionName);
                            SetSyncOperOnly("DownAllDataEx", "ZXG",0,null);
                        }
                    }
                }
            });
        }
        return super.onCallBackMsgNotify(jsonMsgObj);
    }

    @Override
    public void OnYhtStateChangeSimple(boolean bLogin, String szYhtPhone)
    {
        tdxParam tp = new tdxParam();
        if (bLogin) {
            tp.setTdxParam(0, 0, "1");
        } else {
            tp.setTdxParam(0, 0, "0");
        }
        tp.setTdxParam(1, 3, szYhtPhone);
        tp.setTdxParam(2, 0, GetCurAutoSyncFlag() + "");
        MsgServiceManager.YhtZhInfo yhtZhInfo = tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo();
        if (yhtZhInfo != null) {
            if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGSYNCIDTYPE", 0) == 0)
                tp.setTdxParam(3, 3, yhtZhInfo.mszTdxId);
            else
                tp.setTdxParam(3, 3, yhtZhInfo.mszYhtPhone);
        }
        OnViewNotify(RootView.MSG_SETYHTLOGINSTATSIMPLE, tp);
    }

    @Override
    public void OnYhtStateChange(boolean bLogin, String szZhType, String szYhtPhone, String szYhtOid)
    {
        mbYhtLoginState = bLogin;
        if (tdxAppFuncs.getInstance().GetQsCfgIntHQ("SUPPORTSSHQ", 0) == 0) // 未配置 SUPPORTSSHQ 时不做处理
            return;

        if(szZhType == null)
            szZhType = "";

        tdxParam tp = new tdxParam();
        if (bLogin) {
            tp.setTdxParam(0, 0, "1");
        } else {
            tp.setTdxParam(0, 0, "0");
        }
        tp.setTdxParam(1, 3, szZhType);
        tp.setTdxParam(2, 3, szYhtPhone);
        tp.setTdxParam(3, 3, szYhtOid);
        MsgServiceManager.YhtZhInfo yhtZhInfo = tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo();
		if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGSYNCIDTYPE", 0) == 0)
			tp.setTdxParam(4, 3, yhtZhInfo.mszTdxId);   //应用统一标识ID
		else
			tp.setTdxParam(4, 3, yhtZhInfo.mszYhtPhone);   //手机号   注:使用 0代表YhtId,1代表手机号

        tp.setTdxParam(5, 0, GetCurAutoSyncFlag() + "");
        tp.setTdxParam(6, 0, tdxProcessHq.getInstance().GetL2StatSelect() + "");

        OnViewNotify(RootView.MSG_SETYHTLOGINSTAT, tp);

        //启动深圳L2，在获取到id之后
        if (szZhType.contains("S")) {
            tdxAppFuncs.getInstance().SetModuleActions("tdxLoginSzyL2", "", null);
        }
        if (szZhType.contains("S") || szZhType.contains("Z")) {
            LoginZxSession();
        }
    }

    @Override
    public void SetAutoSyncFlag(int nSyncFlag, boolean bNoDownZxg_BK)
    {
        tdxSharedReferences sharedf = new tdxSharedReferences(mContext);
        if(nSyncFlag == 0)
            sharedf.putValue("tdxAutoSync", 0);
        else
            sharedf.putValue("tdxAutoSync", 1);

        if(mbYhtLoginState){
            tdxParam tp = new tdxParam();
            if(nSyncFlag == 0){
                tp.setTdxParam(0,0,"0");
                if(!tdxAppFuncs.getInstance().IsDisableLoginAlert())
                    tdxAppFuncs.getInstance().ToastTs("自动同步功能已关闭");
            }else{
                tp.setTdxParam(0,0,"1");
                if(!tdxAppFuncs.getInstance().IsDisableLoginAlert())
                    tdxAppFuncs.getInstance().ToastTs("自动同步功能已开启");

                if(!bNoDownZxg_BK) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SetSyncOperOnly("DownAllDataEx", "ZXG", 1, null);
                        }
                    }, 100);
                }
            }
            //恢复yhtbar状态
            OnViewNotify(RootView.MSG_SETSYNCDATAFLAG, tp);
        }
    }

    @Override
    public int SetSyncOper(String szOperName, String szParam, TdxSelfStockSyncListener listener) {
        return SetSyncOper(szOperName, szParam, 0, listener);
    }

    @Override
    public int SetSyncOper(String szOperName, String szParam, int nMergeFlag, TdxSelfStockSyncListener listener) {
        if(szOperName == null || szOperName.isEmpty())
            return -1;
        if (szParam == null) {
            szParam = "";
        }
        Log.e("xxf", "xxf=mbYhtLoginState=" + mbYhtLoginState + "  tdxAppFuncs.getInstance().IsOemMode()=" + tdxAppFuncs.getInstance().IsOemMode()+
                "    IsLoginOk = "+ (tdxAppFuncs.getInstance().GetMsgServiceManager()!=null && tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk()));
        // OEM 版本 SetSyncOper 接口拦截
        if ((tdxAppFuncs.getInstance().GetMsgServiceManager()!=null && tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk())  || mbYhtLoginState || tdxAppFuncs.getInstance().IsOemMode()) {
            int nSuc = SetSyncOperOnly(szOperName, szParam, nMergeFlag, listener);
            if (nSuc > 0) {
                if (!tdxAppFuncs.getInstance().IsOemMode()) { // OEM 版本拦截 弹出登录动画弹窗
                    if (mSyncLoadingDialog == null) {
                        mSyncLoadingDialog = new tdxLoadingDialog(mContext, "正在同步数据,请稍后...");
                    }
                    mSyncLoadingDialog.setText("正在同步数据,请稍后...");
                    if (szOperName.equals("DownAllData")) {
                        mSyncLoadingDialog.showTime(3000);
                    } else {
                        mSyncLoadingDialog.showTime(3000);
                    }
                }
            }
            return nSuc;
        }else {
            return -2;
        }
    }
    private int SetSyncOperOnly(String szOperName, String szParam, int nMergeFlag, TdxSelfStockSyncListener listener){
        if (listener != null) {
            if (mSelfStockSyncListenerMap == null) {
                mSelfStockSyncListenerMap = new HashMap<>();
            }
            mSelfStockSyncListenerMap.put(
                    listener.toString(),
                    listener);
        }
        tdxParam tp = new tdxParam();
        tp.setTdxParam(0, 3, szOperName);
        tp.setTdxParam(1, 3, szParam);
        if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null) {
            tp.setTdxParam(2, 3, tdxAppFuncs.getInstance().GetMsgServiceManager().GetCurSessionName());
        } else {
            tp.setTdxParam(2, 3, "");
        }
        if (listener != null) {
            tp.setTdxParam(3, 3, listener.toString());
        } else {
            tp.setTdxParam(3, 3, "");
        }
        if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null) {
            tp.setTdxParam(4, 3, tdxAppFuncs.getInstance().GetMsgServiceManager().GetOid());
        } else {
            tp.setTdxParam(4, 3, "");
        }
        tp.setTdxParam(5, 0, nMergeFlag + "");
        return OnViewNotify(RootView.MSG_SETSYNCOPER, tp);
    }

    @Override
    public String GetZxgLastSyncTime(){
        if(!mbYhtLoginState)
            return "";
        //获取服务器的同步时间
        tdxCallBackMsg imgstate = new tdxCallBackMsg("GetLastSyncTime");
        return tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(imgstate.GetMsgString());
    }

    @Override
    public void ResolverQueryMsgCount(JIXCommon common) {
        int returnNo = common.GetReturnNo();
        //返回条目数
        int returnNum = common.GetTotalReturn();
        if (returnNo != 0) {                          //返回码非0    则不处理
            return;
        }
        int totalUnReadNum = 0;
        ArrayList<tdxAppFuncs.LmTabNReadInfo> arrayList = new ArrayList<>();
        common.MoveToFirst();
        for (int i = 1; i <= returnNum; i++) {
            common.MoveToLine(i);
            int nUnreadCount = common.GetItemFlagValueFromKey("unread_count");
            String szColIdKey = "col_id";
            String szColId = common.GetItemValueFromKey(szColIdKey);
            arrayList.add(new tdxAppFuncs.LmTabNReadInfo(szColId, nUnreadCount));
            totalUnReadNum = totalUnReadNum + nUnreadCount;
        }
        tdxAppFuncs.getInstance().SetYhtMsgNum(totalUnReadNum);
        tdxAppFuncs.getInstance().SetMsgIdNreadList(arrayList);

        if (tdxAppFuncs.getInstance().GetViewManage() != null && tdxAppFuncs.getInstance().GetViewManage().GetCurView() != null) {
            tdxAppFuncs.getInstance().GetViewManage().GetCurView().SendNotify(0x500000A7, 0, 0, 0L);
        }
        //角标 处理
        tdxAppFuncs.getInstance().SetModuleActions("Push_Notification", totalUnReadNum + "", this);
    }

    @Override
    public void QueryMsgCount(){
        if (mAppCoreInterface != null) {
            tdxModuleInterface tmi = mAppCoreInterface.FindModuleInterfaceByName("tdxXXZXModule");
            if (tmi != null) {
                tmi.tdxSetModuleActions(mContext, "QueryMsgCount", "", null, null);
            }
        }
    }

    /**
     * 处理toolbar中个人中心
     * 重写时可以通过此方法改变个人中心的UI 样式
     */
    @Override
    protected void ChangeToolBarGrzxStat()
    {
        if (GetUITopBar() != null && ((UIPhoneTopBarV2)GetUITopBar()).mGrzxViewBase != null)
        {
            // 该类中只是做了通讯工作，具体个人中心设置在业务模块
            tdxCallBackMsg callBackMsg = new tdxCallBackMsg("refreshExitYhtView");
            ((UIPhoneTopBarV2) GetUITopBar()).mGrzxViewBase.SendCallBackMsg(callBackMsg.GetMsgObj());
        }
    }

    @Override
    public void checkNetworkInfo() {
        //网络发生变化
        super.checkNetworkInfo();
    }
}
