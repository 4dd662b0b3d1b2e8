/*
 * Loads the user's stock-alert subscriptions and marks which of them have alerts set, then hands
 * the merged list to one registered listener. A caller starts with CMSGetStockSubscribes, whose
 * reply reaches OnRecTqlData tagged with the subscribes mark. ResolverCMSGetStockSubscribes
 * rebuilds mGgInfoList from that reply and sends a second request, tagged with the 5102 mark. The
 * 5102 reply is merged into the same list, and the listener is called with it. Failure paths also
 * call the listener with the current list, so a waiting caller is not left hanging.
 */
package com.syvitix.yht;

import android.content.Context;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.ITdxXxzxIn;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxMsgZx.GgInfo;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.util.ArrayList;

public class UICXGgTxViewController extends tdxTxInterface {
    /**
     * Mark attached to the second request, so that OnRecTqlData can tell its reply apart from the
     * subscription reply.
     */
    public static final String SM_UISETGGTXVIEW_CMSGETSSVR5102 = "SM_UISETGGTXVIEW_CMSGETSSVR5102";

    /**
     * Null until setQueryGGTXCallBackListener is called; every notify path checks for null first.
     */
    private ITdxXxzxIn.QueryGGTXCallBackListener mQueryGGTXCallBackListener;

    private App myApp = null;
    /**
     * One list instance kept for the controller's lifetime and passed to the listener as-is; it is
     * cleared and refilled on each subscription load.
     */
    private ArrayList<GgInfo> mGgInfoList = null;

    public static final String SM_UISETGGTXVIEW_CMSGETSTOCKSUBSCRIBES = "SM_UISETGGTXVIEW_CMSGETSTOCKSUBSCRIBES";

    public UICXGgTxViewController(Context context) {
        myApp = (App)context.getApplicationContext();
        mGgInfoList = new ArrayList<GgInfo>(0);
    }
    @Override
    public void OnRecTqlData(String szSvr,String szPage,int iRetNo, String szRetMsg, String tdxMark, JIXCommon RetCommu)
    {
        // A nonzero iRetNo is a transport-level failure; the else branch toasts the converted
        // message and still notifies the listener.
        if(iRetNo == 0){
            if(tdxMark.equals(SM_UISETGGTXVIEW_CMSGETSTOCKSUBSCRIBES))
            {
                ResolverCMSGetStockSubscribes(RetCommu);
            }else if (tdxMark.equals(SM_UISETGGTXVIEW_CMSGETSSVR5102)){
                // Even when the call succeeds, the reply carries its own return number; a nonzero
                // value exits before super.OnRecTqlData is reached.
                int iReturn = RetCommu.GetReturnNo();
                if(iReturn != 0){
                    tdxAppFuncs.getInstance().ToastTs(RetCommu.GetErrmsg());
                    if (mQueryGGTXCallBackListener != null){
                        mQueryGGTXCallBackListener.setQueryResultData(mGgInfoList);
                    }
                    return;
                }
                int iTotalCount = RetCommu.GetTotalReturn();
                RetCommu.MoveToFirst();
                // Reply rows are addressed from 1 to iTotalCount inclusive.
                for(int j = 1;j <= iTotalCount;j++)
                {
                    RetCommu.MoveToLine(j);
                    String zqdm = RetCommu.GetItemValueFromID(1001);
                    int domain = RetCommu.GetItemFlagValueFromID(1002);
                    // An empty or non-numeric price field is read as 0, so it does not mark an
                    // alert.
                    float djjg1 = tdxTransfersDataTypeUtil.GetParseFloat(RetCommu.GetItemValueFromID(1003));
                    float djjg2 = tdxTransfersDataTypeUtil.GetParseFloat(RetCommu.GetItemValueFromID(1004));
                    float djjg3 = tdxTransfersDataTypeUtil.GetParseFloat(RetCommu.GetItemValueFromID(1005));
                    float djjg4 = tdxTransfersDataTypeUtil.GetParseFloat(RetCommu.GetItemValueFromID(1006));
                    boolean bIsNotEx = true;
                    // A row matches an existing entry only when both the code and the domain are
                    // equal, so the same code under two domains gives two entries.
                    for (int k = 0;k < mGgInfoList.size();k++){
                        if(zqdm.equals(mGgInfoList.get(k).mCode) && domain == mGgInfoList.get(k).mSetCode){
                            bIsNotEx = false;
                            // For a subscribed entry, either a nonzero mFlag or any positive price
                            // sets mbSetTX. For example, flag 1 with all four prices at 0 still
                            // sets it. mbSetTX is only ever set to true here, never cleared.
                            if ((mGgInfoList.get(k).mFlag != 0) || (djjg1 > 0) || (djjg2 > 0) || (djjg3 > 0) || (djjg4 > 0))
                                mGgInfoList.get(k).mbSetTX = true;
                            break;
                        }
                    }
                    if(bIsNotEx){
                        // A row with no matching subscription is appended as a new entry with an
                        // empty id.
                        GgInfo tmpGgInfo = new GgInfo();
                        tmpGgInfo.mCode = zqdm;
                        tmpGgInfo.mSetCode = domain;
                        tmpGgInfo.mId = "";
                        tmpGgInfo.mName = RetCommu.GetItemValueFromID(1011);
                        tmpGgInfo.mFlag = 0;
                        // mFlag was just set to 0, so only the four prices decide here. For
                        // example, djjg1=0 and djjg2=12.5 gives mbSetTX true.
                        if((tmpGgInfo.mFlag != 0) || (djjg1 > 0) || (djjg2 > 0) || (djjg3 > 0) || (djjg4 > 0))
                            tmpGgInfo.mbSetTX = true;
                        mGgInfoList.add(tmpGgInfo);
                    }
                }
                if (mQueryGGTXCallBackListener != null){
                    mQueryGGTXCallBackListener.setQueryResultData(mGgInfoList);
                }
            }
        }
        else{
            tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(szRetMsg));
            if (mQueryGGTXCallBackListener != null){
                mQueryGGTXCallBackListener.setQueryResultData(mGgInfoList);
            }
        }
        // Reached after every branch except the early return on a nonzero reply return number.
        super.OnRecTqlData(szSvr,szPage,iRetNo, szRetMsg, tdxMark, RetCommu);
    }
    public void ResolverCMSGetStockSubscribes(JIXCommon jxCmm){
        try {
            int iReturn = jxCmm.GetReturnNo();
            jxCmm.GetNextPageId();
            if (iReturn != 0) {
                tdxAppFuncs.getInstance().ToastTs(jxCmm.GetErrmsg());
                if (mQueryGGTXCallBackListener != null){
                    mQueryGGTXCallBackListener.setQueryResultData(mGgInfoList);
                }
                return;
            }
            int iTotalCount = jxCmm.GetTotalReturn();
            jxCmm.MoveToFirst();
            if (iTotalCount == 0){
                if (mQueryGGTXCallBackListener != null){
                    mQueryGGTXCallBackListener.setQueryResultData(mGgInfoList);
                }
            }
            // The list is rebuilt from scratch, so subscriptions removed on the server disappear
            // from it.
            mGgInfoList.clear();
            for (int i = 1;i <= iTotalCount;i++) {
                // _common is the same object as jxCmm; MoveToLine moves its row cursor before the
                // keyed reads.
                JIXCommon _common = jxCmm;
                _common.MoveToLine(i);
                String id = _common.GetItemValue("id");
                String stockCode = _common.GetItemValue("stock_code");
                int setCode = _common.GetItemLongValueFromKey("set_code");
                String stName = _common.GetItemValue("stock_name");
                int flag = _common.GetItemLongValueFromKey("flag");
                mGgInfoList.add(new GgInfo(id, stockCode, setCode, stName, flag));
            }
            // Builds the follow-up request in this order: init the buffer, create structure 5102,
            // write field 1000 with the user's tdx id, end the line, end the record. Its mark
            // routes the reply back to the 5102 branch of OnRecTqlData.
            JIXCommon _common = new JIXCommon();
            _common.InitBuffer();
            _common.CreateStructToNodeWrite(5102);
            _common.SetItemValue(1000, tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszTdxId);
            _common.AddEOL();
            _common.SetEOR();
            tdxAppFuncs.getInstance().GetMsgServiceManager().PushServiceSendTqlDataByJIXCommon("PDataSvc.5102", _common,
                    SM_UISETGGTXVIEW_CMSGETSSVR5102, tdxAppFuncs.getInstance().GetMsgServiceManager().GenReqObjID(this));
        }catch (Exception e){
            e.printStackTrace();
            if (mQueryGGTXCallBackListener != null){
                mQueryGGTXCallBackListener.setQueryResultData(mGgInfoList);
            }
        }
    }
    // 获取关注列表
    public void CMSGetStockSubscribes(){
        // When there is no send data manager, nothing is sent and the listener is not called.
        if (tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null) {
            try {
                tdxAppFuncs.getInstance().GetMsgServiceManager().CMSGetStockSubscribes(SM_UISETGGTXVIEW_CMSGETSTOCKSUBSCRIBES,
                        "-1", tdxAppFuncs.getInstance().GetMsgServiceManager().GenReqObjID(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setQueryGGTXCallBackListener(ITdxXxzxIn.QueryGGTXCallBackListener listener){
        mQueryGGTXCallBackListener = listener;
    }
}
