/*
 * Extends tdxHqContrlView so that one notify code carries a JSON message whose MSGTYPE picks a
 * settings dialog or a data request. onNotify hands that code to CallBackMsg and then passes every
 * notification on to the base class. CallBackMsg parses the JSON from parameter 1 of the tdxParam
 * and sends it to one private handler. Most handlers parse a nested PARAM0 JSON string; the dialog
 * handlers open a dialog on mContext and forward its result through public hook methods that do
 * nothing here, so a subclass receives the result by overriding them. Several handlers branch on
 * tdxAppFuncs' OEM mode, and two paths notify the owner view through SendParentNotify.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxHqContrlView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.DialogViewV2.V2SetFxtZbDialog;
import com.syvitix.ViewV2.UICallQxbdViewV2;
import com.syvitix.ViewV2.UISetDrFstDayViewV2;
import com.syvitix.ViewV2.UISetFxtFqViewV2;
import com.syvitix.ViewV2.UISetPzDjViewV2;
import com.syvitix.ViewV3.UISetZszqZbViewV3;
import com.syvitix.tdxJYCC.ITdxGetJYBSInfoInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class tdxNativeHqContrlBase extends tdxHqContrlView {


    /**
     * Passes the context straight to tdxHqContrlView; this class sets up no state of its own.
     */
    public tdxNativeHqContrlBase(Context context)
    {
        super(context);
    }


    /**
     * 组件通讯回调消息通知处理方法
     */
    @Override
    public int onNotify(int iOper,tdxParam tdxParam,long lgParam)
    {
        // iRet starts at 1 but is overwritten by the base class result, so the return value is
        // always what tdxHqContrlView.onNotify returns.
        int iRet = 1 ;
        // Only notifications with this code carry a JSON message for CallBackMsg; the message is
        // handled first and is then still passed to the base class below.
        if (iOper == 268496899)
            CallBackMsg(tdxParam) ;

        iRet = super.onNotify(iOper, tdxParam, lgParam);
        return iRet;
    }

    /**
     *  处理HQ通讯消息回调
     */
    private void CallBackMsg(tdxParam TdxParam) {
        if(TdxParam == null)
            return ;

        JSONObject JsonObject;
        String strMsgType;

        // Parameter number 1 holds the JSON text; if it is not valid JSON the constructor throws
        // JSONException, which is printed below, and nothing is dispatched.
        String strNotifyJson = TdxParam.getParamByNo(1) ;


        try{
            JsonObject = new JSONObject(strNotifyJson);
            // getString throws if MSGTYPE is missing, which also ends in the catch below; an empty
            // value returns without dispatching.
            strMsgType = JsonObject.getString("MSGTYPE") ;
            if(TextUtils.isEmpty(strMsgType))
                return;

            // Matching is exact and case-sensitive, and an unknown type falls through with nothing
            // done; FXTSETZB and ZSTSETZB share one handler.
            if(strMsgType.equals("SETDJZQXX"))
                SetDjZqInfo(JsonObject) ;
            else if(strMsgType.equals("SETFXTFQ"))
                SetFxtFq(JsonObject) ;  // 设置复权
            else if(strMsgType.equals("TAPUSERSETCUT"))
                ProcessUserSetCut(JsonObject) ;
            else if(strMsgType.equals("XZDRFSTDAY"))
                SetXzDrFstDay(JsonObject) ;
            else if(strMsgType.equals("FXTQXBD"))
                CallQxbd(JsonObject) ;
            else if(strMsgType.equals("FXTSETZB"))
                SetGgfxZb(JsonObject) ; // 设置个股分析指标
            else if(strMsgType.equals("ZSTSETZB"))
                SetGgfxZb(JsonObject) ;
            else if(strMsgType.equals("HIDEXXPK"))
                HideShowXxpk(JsonObject) ;
            else if(strMsgType.equals("HQGGTAPBSINFO"))
                ProcessTapBSInfo(JsonObject) ;
            else if(strMsgType.equals("HQGGJYBSDATA"))
                SetJyBSData(JsonObject) ; //  设置交易买卖点和持仓成本信息
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     *  通知父视图隐藏或显示
     */
    private void HideShowXxpk(JSONObject MsgJsonObject) {
        if(MsgJsonObject == null)
            return ;

        // When PARAM0 is missing or is not JSON, the parse throws and the catch returns quietly,
        // so no message is sent.
        String strParamJson = MsgJsonObject.optString("PARAM0") ;

        try {

            JSONObject JsonObject = new JSONObject(strParamJson);
            // HIDE defaults to 0 when absent and is passed unchanged in arg1, so the owner view
            // decides what 0 or a non-zero value means.
            int nHide = JsonObject.optInt("HIDE", 0);

            Message message = new Message();
            message.what = 1342177463;
            message.arg1 = nHide;

            // Without an owner view the message is built but dropped.
            if (mOwnerView != null) mOwnerView.SendParentNotify(message);

        } catch (Exception e){
            return ;
        }
    }

    private void ProcessTapBSInfo(JSONObject MsgJsonObject) {
        if(MsgJsonObject == null)
            return ;

        if(tdxAppFuncs.getInstance().IsOemMode())
            return ;


    }

    /**
     *  设置交易买卖点和持仓成本信息
     */
    private void SetJyBSData(JSONObject MsgJsonObject) {
        if(MsgJsonObject == null)
            return ;

       String strCodeFrm = "" ;
        String strCode = "" ;
        int nSetCode = 0 ;
        int nDate = 0 ;

        int nReqJyBst = 0 ;
        int nReqCcInfo = 0 ;
        int nLevel = 0 ;


        // Fields missing from PARAM0 keep their defaults; a parse failure leaves every field at
        // its initial value, and the empty FROM then ends the method just below.
        try{
            String strParamJson = MsgJsonObject.optString("PARAM0");
            JSONObject JsonObject = new JSONObject(strParamJson);
            strCodeFrm = JsonObject.optString("FROM", "") ;
            nDate = JsonObject.optInt("DATE", 0) ;
            nSetCode = JsonObject.optInt("ZQSETCODE", 0) ;
            strCode = JsonObject.optString("ZQCODE", "") ;
            nLevel = JsonObject.optInt("LEVEL", 0) ;
            nReqCcInfo = JsonObject.optInt("CCCBX", 0) ;
            nReqJyBst = JsonObject.optInt("JYBST", 0) ;

        }catch (Exception e){
        }

        if(TextUtils.isEmpty(strCodeFrm))
            return ;

        // Outside OEM mode the data is read directly from tdxProcessHq's GetHqggJyData: FXT uses
        // GetFxtJyBSTData, and ZST uses GetFstJyBSTData with a date in which anything 0 or below
        // becomes 0 (e.g. DATE -3 is passed as 0, DATE 5 as 5). Any other FROM leaves strJyBstData
        // empty, yet both hooks are still called.
        if(tdxAppFuncs.getInstance().IsOemMode() == false) {
            // 非OEM模式
            String strJyBstData = "" ;

            if(strCodeFrm.contentEquals("FXT"))
                strJyBstData = tdxProcessHq.getInstance().GetHqggJyData().GetFxtJyBSTData(strCode, nSetCode) ;
            else if(strCodeFrm.contentEquals("ZST") && nDate<= 0)
                strJyBstData = tdxProcessHq.getInstance().GetHqggJyData().GetFstJyBSTData(strCode, nSetCode, 0) ;
            else if(strCodeFrm.contentEquals("ZST") && nDate > 0)
                strJyBstData = tdxProcessHq.getInstance().GetHqggJyData().GetFstJyBSTData(strCode, nSetCode, nDate) ;

            String strCccbx = tdxProcessHq.getInstance().GetHqggJyData().GetCccbxInfo(strCode, nSetCode);
            tdxSetJyCccbx(strCccbx);
            tdxSetJyBSTData(strJyBstData) ;

            return ;
        }

        // In OEM mode only FXT and ZST are served, and the data is requested from the
        // ITdxGetJYBSInfoInterface held by tdxProcessHq; without that interface nothing is
        // requested.
        if(strCodeFrm.contentEquals("FXT") == false && strCodeFrm.contentEquals("ZST") == false)
            return;

        ITdxGetJYBSInfoInterface JyInfoInterface = tdxProcessHq.getInstance().GetJYBSInfoINterface() ;
        if(JyInfoInterface == null)
            return ;

        try{
            // One request object holding code, setcode, level and date is shared by both queries.
            JSONObject JsonObjectTmp = new JSONObject() ;
            JsonObjectTmp.put("code", strCode) ;
            JsonObjectTmp.put("setcode", nSetCode) ;
            JsonObjectTmp.put("level", nLevel) ;
            JsonObjectTmp.put("date", nDate) ;

            // 读取持仓信息
            if(nReqCcInfo>0){
                JyInfoInterface.GetCccbxByStkInfo(JsonObjectTmp, new ITdxGetJYBSInfoInterface.tdxGetCccbxListener() {
                    @Override
                    public void onGetCccbxData(JSONObject JSONObjectCb) {
                        tdxSetJyCccbx(JSONObjectCb.toString()) ;
                    }
                });
            }
            if(nReqJyBst>0) {
                if (strCodeFrm.contentEquals("FXT"))
                    JyInfoInterface.GetFxtBSDataByStkInfo(JsonObjectTmp, new ITdxGetJYBSInfoInterface.tdxGetFxtBSDataListener() {
                        @Override
                        public void onGetFxtBSData(JSONObject JSONObjectCb) {
                            tdxSetJyBSTData(JSONObjectCb.toString());
                        }
                    });
                else if (strCodeFrm.contentEquals("ZST"))
                    JyInfoInterface.GetZstBSDataByStkInfo(JsonObjectTmp, new ITdxGetJYBSInfoInterface.tdxGetZstBSDataListener() {
                        @Override
                        public void onGetZstBSData(JSONObject JSONObjectCb) {
                            tdxSetJyBSTData(JSONObjectCb.toString());
                        }
                    });
            }
        }catch (Exception e){

        }

    }

    /**
     * Hook that does nothing here; it receives the holding-cost text from either path of
     * SetJyBSData, so a subclass overrides it to use the data.
     */
    public void tdxSetJyCccbx(String strCccbxData) {

    }

    /**
     * Hook that does nothing here; it receives the buy/sell point text from either path of
     * SetJyBSData.
     */
    public void tdxSetJyBSTData(String  strJyBstData) {

    }



    private void ProcessUserSetCut(JSONObject MsgJsonObject) {
        if(MsgJsonObject == null)
            return ;

        // Outside OEM mode this opens the UI item with ID SET_StockTool, passing an empty Bundle;
        // in OEM mode the message is ignored.
        if(tdxAppFuncs.getInstance().IsOemMode() == false){

            android.os.Bundle bundle = new Bundle();
            tdxProcessHq.getInstance().OpenUIItemByID("SET_StockTool", bundle) ;
        }
    }

    private void CallQxbd(JSONObject MsgJsonObject) {
        if(MsgJsonObject == null)
            return ;

        // Unlike the other dialog handlers, this one hands the whole message object, not its
        // PARAM0, to the dialog.
        UICallQxbdViewV2 UIDrFstDayViewV2 = new UICallQxbdViewV2(mContext, MsgJsonObject) ;
        UIDrFstDayViewV2.ShowDialog();
    }

   /**
    * Tells the owner view that the SetDjZqInfo dialog closed, with this control as obj and the
    * reported type under the TYPE key of the message's data Bundle.
    */
   private void SendParentNotifyCheckDjZq(String strTxt) {
       Message msg = new Message();
       msg.what = 1342177462;
       msg.obj = this;
       Bundle bundle = new Bundle();
       msg.setData(bundle);
       bundle.putString("TYPE", strTxt) ;

       if (mOwnerView != null)
           mOwnerView.SendParentNotify(msg);
    }

    /**
     * Hook that does nothing here; when the SetDjZqInfo dialog closes it is called before the
     * owner view is notified.
     */
    public void tdxCheckDjZq() {
    }

    public void SetDjZqInfo(JSONObject MsgJsonObject) {
        if(MsgJsonObject == null)
            return ;

        String strParamJson;
        String strType ;

        try{
            strParamJson = MsgJsonObject.optString("PARAM0");
            JSONObject JsonObject = new JSONObject(strParamJson);
            // TYPE from PARAM0, empty when absent, is given to UISetPzDjViewV2; on close the
            // listener runs tdxCheckDjZq first and then notifies the parent with the type passed
            // to the listener.
            strType = JsonObject.optString("TYPE", "") ;

            UISetPzDjViewV2 UiSetPzDjViewV2 = new UISetPzDjViewV2(mContext, strType, false) ;
            UiSetPzDjViewV2.ShowDialog(mContext);

            UiSetPzDjViewV2.SetOnDialogCloseListener(new UISetPzDjViewV2.OnDialogCloseListener() {
                @Override
                public void OnDialogClose(String strType) {
                    tdxCheckDjZq();
                    SendParentNotifyCheckDjZq(strType) ;
                }
            });
        }catch (Exception e){
            return ;
        }

    }

    private void SetFxtFq(JSONObject MsgJsonObject) {
        if(MsgJsonObject == null)
            return ;

        String strParamJson;
        int nFqState;

        try{
            strParamJson = MsgJsonObject.optString("PARAM0");
            JSONObject JsonObject = new JSONObject(strParamJson);
            // FqMark defaults to 0 and sets the dialog's starting state; on close the chosen type
            // is sent as text to the web layer under the operation setklinefqstate, so a chosen
            // type 1 is sent as "1".
            nFqState = JsonObject.optInt("FqMark", 0) ;

            UISetFxtFqViewV2 UiSetFxtFqViewV2 = new UISetFxtFqViewV2(mContext, nFqState, false) ;
            UiSetFxtFqViewV2.ShowDialog(mContext);

            UiSetFxtFqViewV2.SetOnDialogCloseListener(new UISetFxtFqViewV2.OnDialogCloseListener() {
                @Override
                public void OnDialogClose(int nFqType) {
                    tdxAppFuncs.getInstance().GetRegWebManager().SendWebOper(null, "setklinefqstate", "" + nFqType);
                }
            });
        }catch (Exception e){
            return ;
        }
    }

    /**
     * Indicator dialog used in OEM mode: reads ASSIT (default 2), TYPE and six AC codes from
     * PARAM0, then opens UISetZszqZbViewV3 with the owner view's OEM listener, or with null when
     * there is no owner view.
     */
    private void SetZszqGgfxZb(JSONObject MsgJsonObject) {
        if(MsgJsonObject == null)
            return ;

        String strParamJson;
        String strType ;

        int nAssit = 2 ;
        try{
            strParamJson = MsgJsonObject.optString("PARAM0");
            JSONObject JsonObject = new JSONObject(strParamJson);
            nAssit = JsonObject.optInt("ASSIT", 2) ;
            strType = JsonObject.optString("TYPE", "") ;
            JSONObject JSONObjectCode = new JSONObject() ;
            // Copies AC0 to AC5 into keys "0" to "5", so the dialog always gets six entries, and a
            // missing ACn becomes an empty string.
            for(int nNo=0; nNo < 6; nNo++){
                String strAcCode = JsonObject.optString("AC" + nNo, "") ;
                JSONObjectCode.put("" + nNo, strAcCode) ;
            }

            UISetZszqZbViewV3  UiSetZszqZbViewV3 = new UISetZszqZbViewV3(mContext, strType, nAssit, JSONObjectCode, false) ;
            UiSetZszqZbViewV3.SetOemListener(mOwnerView == null ? null: mOwnerView.GetOemListner());
            UiSetZszqZbViewV3.ShowDialog(mContext);

            // Only the indicator choice is forwarded, through tdxSetZbAcCode; this dialog has no
            // refresh or close hook, unlike the non-OEM path.
            UiSetZszqZbViewV3.SetOnXzZbClickListener(new UISetZszqZbViewV3.OnXzZbClickListener() {
                @Override
                public void OnXzZbClick(String strType, int nSetAssit, String strAcCode) {
                   tdxSetZbAcCode(nSetAssit, strAcCode) ;
                }
            });

        }catch (Exception e) {
            return;
        }
    }

    /**
     * Hook that does nothing here; it receives the pane index and code chosen in either indicator
     * dialog.
     */
    public void tdxSetZbAcCode(int nSetAssit, String strAcCode) {

    }

    private void SetGgfxZb(JSONObject MsgJsonObject) {
        // In OEM mode the OEM dialog handles the message entirely and is reached before the null
        // check here; SetZszqGgfxZb does its own null check.
        if(tdxAppFuncs.getInstance().IsOemMode() == true) {
            SetZszqGgfxZb(MsgJsonObject) ;
            return;
        }

        if(MsgJsonObject == null)
            return ;

        String strParamJson;
        String strType ;

        int nAssit = 2 ;
        try{
            strParamJson = MsgJsonObject.optString("PARAM0");
            JSONObject JsonObject = new JSONObject(strParamJson);
            nAssit = JsonObject.optInt("ASSIT", 2) ;
            strType = JsonObject.optString("TYPE", "") ;
            JSONObject JSONObjectCode = new JSONObject() ;
            // Same six-entry code table as in SetZszqGgfxZb, with ASSIT again defaulting to 2.
            for(int nNo=0; nNo < 6; nNo++){
                String strAcCode = JsonObject.optString("AC" + nNo, "") ;
                JSONObjectCode.put("" + nNo, strAcCode) ;
            }

            // The dialog is sized by GetZbDlgHeight and reports three events, each sent to a hook:
            // a chosen code, a refresh request for a pane, and its closing.
            V2SetFxtZbDialog V2SetFxtZbDialog = new V2SetFxtZbDialog(mContext) ;
            V2SetFxtZbDialog.SetZbAssit(strType, nAssit, JSONObjectCode);
            V2SetFxtZbDialog.SetVerticalHeight(GetZbDlgHeight()) ;
            V2SetFxtZbDialog.ShowDialog();


            V2SetFxtZbDialog.SetOnXzZbClickListener(new V2SetFxtZbDialog.OnXzZbClickListener() {
                @Override
                public void OnXzZbClick(String strType, int nSetAssit, String strAcCode) {
                    tdxSetZbAcCode(nSetAssit, strAcCode) ;
                }
            });

            V2SetFxtZbDialog.SetOnRefreshZbListener(new V2SetFxtZbDialog.OnRefreshZbListener() {
                @Override
                public void OnRefreshZb(String strType, int nSetAssit) {
                    tdxReCalcZb(nSetAssit) ;
                }
            });

            V2SetFxtZbDialog.SetOnDialogCloseListener(new V2SetFxtZbDialog.OnDialogCloseListener() {
                @Override
                public void OnDialogClose(String strType) {
                    tdxSetCheckZb() ;
                }
            });

        }catch (Exception e) {
            return;
        }

    }

    private int GetZbDlgHeight()
    {
        int nTheHeight ;

        // Takes 65% of the app height and truncates toward zero, e.g. a height of 1001 gives
        // 650.65, which becomes 650.
        nTheHeight = (int) ((double)tdxAppFuncs.getInstance().GetHeight()*0.65) ;
        return nTheHeight ;
    }

    private void SetXzDrFstDay(JSONObject MsgJsonObject) {
        if(MsgJsonObject == null)
            return ;

        String strParamJson;
        String strType ;

        try{
            strParamJson = MsgJsonObject.optString("PARAM0");
            JSONObject JsonObject = new JSONObject(strParamJson);
            strType = JsonObject.optString("TYPE", "") ;

            // The close listener takes no arguments, so tdxSetDrFstDay is only told that the
            // dialog closed.
            UISetDrFstDayViewV2 UIDrFstDayViewV2 = new UISetDrFstDayViewV2(mContext, false) ;
            UIDrFstDayViewV2.ShowDialog(mContext);

            UIDrFstDayViewV2.SetOnDialogCloseListener(new UISetDrFstDayViewV2.OnDialogCloseListener() {
                @Override
                public void OnDialogClose() {
                    tdxSetDrFstDay();
                }
            });
        }catch (Exception e){
            return ;
        }

    }

    /**
     * Hook that does nothing here; it is called when the UISetDrFstDayViewV2 dialog closes.
     */
    public void tdxSetDrFstDay() {

    }

    /**
     * Hook that does nothing here; it is called when the non-OEM indicator dialog closes.
     */
    public void tdxSetCheckZb() {

    }

    /**
     * Hook that does nothing here; it is called when the non-OEM indicator dialog asks to refresh
     * the given pane.
     */
    public void tdxReCalcZb(int nSetAssit) {

    }

}
