/*
 * Sends share, add-favorite, delete-favorite and is-favorite requests through the app's message
 * service and turns the replies into listener callbacks or toasts. Each send method packs its
 * fields into a tdxJsonIXComm and passes a tag constant plus a request id from GenReqObjID(this);
 * OnRecTqlData then picks a branch by comparing sReqData with those same constants. mShareType is
 * shared between SendShareInsert and the share reply, so the callback reports the type from the
 * most recent share call. A send method sends nothing when the message service manager is null,
 * and then no reply follows.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.tdxJsonIXComm;

/**
 * 分享及收藏控制器
 */
public class  tdxSfshareCtroller extends tdxTxInterface{

    private Context mContext = null;
    private Handler mHandler = null;
    private int mShareType = 1;
    private ShareCallBackListener mCallBackListener = null;

    public static final String SM_MSGCLIVKCONTENTVIEW_SHARE = "SM_MSGCLIVKCONTENTVIEW_SHARE";
    public static final String ZX_COLLECT = "ZX_COLLECT";
    public static final String ZX_DELCOLLECTION = "ZX_DELCOLLECTION";
    private static final String IS_COLLECTED = "IS_COLLECTED";


    public tdxSfshareCtroller(Context context){
        mContext = context;
    }

    public void SendShareInsert(String shareContent, int shareType, String strTitle, boolean bShowShare){
        mShareType = shareType;
        // When sharing is not to be shown, no request is sent and the listener is called at once
        // with empty content.
        if(!bShowShare){
            if(null != mCallBackListener){
                mCallBackListener.CallBack(mShareType, "");
            }
            return;
        }
        try {
            tdxJsonIXComm ixComm = new tdxJsonIXComm();
            // share_type is always "1"; the shareType argument is sent as share_channel.
            ixComm.Add("share_type", "1");
            ixComm.Add("share_content", shareContent); // 分享内容
            ixComm.Add("share_channel", shareType);   // 分享通道
            ixComm.Add("share_comment", "");         // 分享人对内容的评价
            ixComm.Add("share_date", strTitle);           // 日期
            if(null != tdxAppFuncs.getInstance().GetMsgServiceManager()) {
                tdxAppFuncs.getInstance().GetMsgServiceManager().SendTqlData("SHARE:shareinsert",
                        ixComm.GetArrayString(), SM_MSGCLIVKCONTENTVIEW_SHARE,
                        tdxAppFuncs.getInstance().GetMsgServiceManager().GenReqObjID(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加到收藏
     */
    public void addToMyCollection(String info, String collectType, String collect,String collectTime,String title,String abstractText,String releaseTime) {
        try {
            tdxJsonIXComm ixComm = new tdxJsonIXComm();
            ixComm.Add("TDXID", info);
            ixComm.Add("CollectType", collectType);
            if(!TextUtils.isEmpty(collect) && collect.startsWith("http")){
                collect = collect.replaceAll("/C|color=\\D*&?", "");
            }
            ixComm.Add("Collect", collect);
            ixComm.Add("CollectTime", collectTime);
            ixComm.Add("Title", title);
            ixComm.Add("Abstract", abstractText);
            ixComm.Add("ReleaseTime", releaseTime);
            if(null != tdxAppFuncs.getInstance().GetMsgServiceManager()) {
                tdxAppFuncs.getInstance().GetMsgServiceManager().SendTqlData("ZXG.CLOUD_COLLECT_ADD",
                        ixComm.GetArrayString(), ZX_COLLECT,
                        tdxAppFuncs.getInstance().GetMsgServiceManager().GenReqObjID(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 删除收藏
     */
    public void deleteFromMyCollection(String info) {
        // Unlike the other send methods, this also requires GetSendDataManager to be non-null
        // before building the request.
        if(null != tdxAppFuncs.getInstance().GetMsgServiceManager()
                && null != tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager()) {
            try {
                tdxJsonIXComm ixComm = new tdxJsonIXComm();
                ixComm.Add("CollectID", info);
                tdxAppFuncs.getInstance().GetMsgServiceManager().SendTqlData("ZXG.CLOUD_COLLECT_DELETE",
                        ixComm.GetArrayString(), ZX_DELCOLLECTION,
                        tdxAppFuncs.getInstance().GetMsgServiceManager().GenReqObjID(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 查询资讯是否收藏
     */
    public void queryIsCollected(String info, String collectType, String collect) {
        try {
            tdxJsonIXComm ixComm = new tdxJsonIXComm();
            ixComm.Add("TDXID", info);
            ixComm.Add("CollectType", collectType);
            // Same cleanup as addToMyCollection, so for the same input both requests send the same
            // Collect value.
            if(!TextUtils.isEmpty(collect) && collect.startsWith("http")){
                collect = collect.replaceAll("/C|color=\\D*&?", "");
            }            ixComm.Add("Collect", collect);
            if(null != tdxAppFuncs.getInstance().GetMsgServiceManager()) {
                tdxAppFuncs.getInstance().GetMsgServiceManager().SendTqlData("ZXG.CLOUD_COLLECT_ISEXIST",
                        ixComm.GetArrayString(), IS_COLLECTED,
                        tdxAppFuncs.getInstance().GetMsgServiceManager().GenReqObjID(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnRecTqlData(String NodeName, String sRetData, int iRetNo,
                             String sErrorMsg, String sReqData, JIXCommon ixCommon) {
        // Any transport error is shown as a toast and ends handling, so no listener method is
        // called for that request.
        if(iRetNo != 0){
            Toast.makeText(mContext, sErrorMsg, Toast.LENGTH_SHORT).show();
            return;
        }
        // sReqData is compared with the tag constants the send methods pass to SendTqlData.
        if(sReqData.equals(SM_MSGCLIVKCONTENTVIEW_SHARE)){
            // SM_MSGCLIVKCONTENTVIEW_SHARE 分享
            if(null != mCallBackListener){
                // On success, sErrorMsg is passed as the content argument.
                mCallBackListener.CallBack(mShareType, sErrorMsg);
            }
        }else if(sReqData.equals(ZX_COLLECT)){
            // ZX_COLLECT 添加收藏
            ixCommon.MoveToFirst();
            if(ixCommon.GetReturnNo() != 0){
                tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("添加收藏失败:" + ixCommon.GetErrmsg()));
                return;
            }
            String collectId = ixCommon.GetItemValueFromKey("CollectID");
            if(null != mCallBackListener){
                // With a listener, the new CollectID goes to CollectResult; without one, the user
                // only sees a toast.
                mCallBackListener.CollectResult(true, collectId);
            }else {
                tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("已添加收藏"));
            }
        }else if(sReqData.equals(IS_COLLECTED)) {
            // 判断是否收藏
            ixCommon.MoveToFirst();
            if(ixCommon.GetReturnNo() != 0){
                // A failed query only shows the error message; the listener is not told.
                tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(ixCommon.GetErrmsg()));
                return;
            }
            String retIsCollect = ixCommon.GetItemValueFromKey("IsCollect");
            String collectID = ixCommon.GetItemValueFromKey("CollectID");
            if(null != mCallBackListener){
                // IsCollect is passed as the raw string from the reply.
                mCallBackListener.CollectCallBack(retIsCollect, collectID);
            }
        } else if(sReqData.equals(ZX_DELCOLLECTION)) {
            // ZX_DELCOLLECTION 删除收藏
            ixCommon.MoveToFirst();
            if(ixCommon.GetReturnNo() != 0){
                // This error message is shown without ConvertJT2FT, unlike the add and query
                // branches.
                tdxAppFuncs.getInstance().ToastTs(ixCommon.GetErrmsg());
                return;
            }
            if(null != mCallBackListener){
                // A delete reports false with an empty id.
                mCallBackListener.CollectResult(false, "");
            }else {
                tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("已取消收藏"));
            }
        }
    }

    /**
     * Market-data and service replies are ignored; only the TQL replies above are handled.
     */
    @Override
    public void OnHqRec(int iErrorNo, String sErrorMsg, String sReqNum, String sRecDataNum, Object oViewRef) {

    }

    @Override
    public void OnTaapiServiceRec(int iErrorNo, String sErrorMsg, String sReqNum, String sRecDataNum, Object oViewRef) {

    }

    /**
     * 注册状态返回接口
     */
    public void SetShareCallBackListener(ShareCallBackListener mShareCallBackListener){
        // Replaces any earlier listener. With null, add and delete results fall back to toasts,
        // while share and query results produce no output.
        mCallBackListener = mShareCallBackListener;
    }
    /**
     * 分享回调函数
     */
    public interface ShareCallBackListener{
        //分享回调函数
        void CallBack(int shareType, String strContent);
        //是否收藏回调函数
        void CollectCallBack(String isCollect, String collectID);
        // 收藏接口返回结果
        void CollectResult(boolean bIsCollected, String collectID);
    }
}
