/*
 * Validates the fund-password form and sends it over the current trade session as request function
 * 108. onBtnOkClick reads the view's fields by code and stops at the first failed check with a
 * message box. Otherwise it passes the current and new passwords to ReqXgmm_108, which fills the
 * request parameters and hands them to sendReqXgmm for building and sending. The reply arrives in
 * OnRecTqlData, which clears the form on either error check and otherwise forwards the reply to
 * the view's SetViewInfo. The casts to V2JyXgZjmmView assume the controller is paired with that
 * view.
 */
package com.syvitix.jyViewV2;

import android.content.Context;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxUtil.tdxJSONObject;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class V2JyXgZjmmViewController extends V2JyBaseViewCtroller {

    /**
     * These must equal the view's codes for the same fields.
     */
    private static final int INFOTYPE_YSMM	                    = 1;
    private static final int INFOTYPE_XMM	                    = 2;
    private static final int INFOTYPE_QRMM	                    = 3;
    private static final String XGMM 							= "xgmm_108";
    private static final int JYTYPE                             = 7;

    public V2JyXgZjmmViewController(Context context) {
        super(context);
    }

    /**
     * Checks run in this order: each field is non-empty, new equals confirm, new differs from
     * current, then the new password's length is within the configured limits. Example: with both
     * limits at their default of 6, a new password of length 5 fails because 6 > 5. Every failure
     * except an empty field also clears the new and confirm fields.
     */
    @Override
    public void onBtnOkClick() {
        super.onBtnOkClick();
        if(mV2JyView.GetJavaViewInfo(INFOTYPE_YSMM).length() == 0){
            mV2JyView.tdxMessageBox(8192,"提示","请输入原始密码","确定",null);
            return;
        }
        if(mV2JyView.GetJavaViewInfo(INFOTYPE_XMM).length() == 0){
            mV2JyView.tdxMessageBox(8192,"提示","请输入新资金密码","确定",null);
            return;
        }

        if(mV2JyView.GetJavaViewInfo(INFOTYPE_QRMM).length() == 0){
            mV2JyView.tdxMessageBox(8192,"提示","请输入确认新密码","确定",null);
            return;
        }
        if(!mV2JyView.GetJavaViewInfo(INFOTYPE_XMM).equals(mV2JyView.GetJavaViewInfo(INFOTYPE_QRMM))) {
            mV2JyView.tdxMessageBox(8192,"提示","两次密码输入不一致,请重新输入","确定",null);
            ((V2JyXgZjmmView)mV2JyView).cleanView();
            return;
        }
        // This runs after the match check, so comparing the current password with the new field
        // alone covers the confirm field too.
        if(mV2JyView.GetJavaViewInfo(INFOTYPE_XMM).equals(mV2JyView.GetJavaViewInfo(INFOTYPE_YSMM))) {
            mV2JyView.tdxMessageBox(8192,"提示","新密码不要和原密码相同","确定",null);
            ((V2JyXgZjmmView)mV2JyView).cleanView();
            return;
        }
        int iNewXmm = mV2JyView.GetJavaViewInfo(INFOTYPE_XMM).length();
        int iMaxPwdNum      = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(mV2JyView.GetCurJyQsID(), "XGMMMAXNUM", 6);
        int iMixPwdNum      = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(mV2JyView.GetCurJyQsID(), "XGMMMINNUM", 6);

        // A host type that is not numeric leaves 0 here, which selects the longer built-in
        // message.
        int iHostType = 0;
        try {
            iHostType = Integer.valueOf(mV2JyView.GetJavaViewInfo(JYTYPE));
        }catch (Exception e){

        }
        // The new length must satisfy min <= length <= max, and both limits default to 6.
        if( iMaxPwdNum < iNewXmm || iMixPwdNum > iNewXmm)
        {
            String strTip = "";
            if(iHostType == 3 ){
                strTip = "密码长度必须为6位";
            }else {
                strTip = "密码长度必须为6位，且0-9的数字(不能使用非法字符和字母)";
            }
            // A non-empty XGMMTS config replaces either built-in message.
            String strTips =tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(mV2JyView.GetCurJyQsID(),"XGMMTS","");
            if(strTips.length()>0)
            {
                strTip=tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(mV2JyView.GetCurJyQsID(),"XGMMTS","");
            }
            mV2JyView.tdxMessageBox(8192,"提示",strTip,"确定",null);
            ((V2JyXgZjmmView)mV2JyView).cleanView();
            return;
        }
        // The controller itself is passed as the key that ties the reply to this request. The
        // xgmm_108 flag mark comes back as the function name the view checks.
        ReqXgmm_108(V2JyXgZjmmViewController.this,
                tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(),
                XGMM, this.CreateFixInfoReqParam(),
                mV2JyView.GetJavaViewInfo(INFOTYPE_YSMM),
                mV2JyView.GetJavaViewInfo(INFOTYPE_XMM));
    }

    /**
     * A non-zero iRetCode is checked before the reply's own return number. Either failure shows
     * its message and clears all fields.
     */
    @Override
    public void OnRecTqlData(String sSessionName, String sFlagMark, int iRetCode, String sRetErrInfo, String sFuncName, JIXCommon ixCommon)
    {
        if(iRetCode != 0){
            mV2JyView.tdxMessageBox(sRetErrInfo);
            ((V2JyXgZjmmView)mV2JyView).cleanAllView();
            return;
        }

        if(ixCommon.GetReturnNo() != 0){
            mV2JyView.tdxMessageBox(ixCommon.GetErrmsg());
            ((V2JyXgZjmmView)mV2JyView).cleanAllView();
            return;
        }

        mV2JyView.SetViewInfo(sFuncName, ixCommon);
    }

    /**
     * 修改资金密码
     * @param sKey 渲染页面与主动请求关联Key
     * @param sSessionName 请求所在sessionName
     * @param sFlagMark 标识
     * @param extra 其他扩展参数，为null时不发送
     * @param strPw3 原密码
     * @param strPw4 新密码
     * @return 请求错误号
     */
    private int ReqXgmm_108(Object sKey, String sSessionName, String sFlagMark, tdxV2ReqParam extra, String strPw3, String strPw4) {
        // Returns -1 without sending when there is no parameter object.
        if(extra == null){return -1;}
        // Per the javadoc, ids 135 and 137 carry the current and new passwords; id 110 is always
        // set to 7.
        extra.SetParam(135,strPw3);
        extra.SetParam(137,strPw4);
        extra.SetParam(110,7);
        return sendReqXgmm(sKey, sSessionName, 108, sFlagMark, extra);
    }

    /**
     * Packs the session, function id, flag mark and parameters into one JSON object, which the
     * overload below unpacks again. A JSONException returns -1.
     */
    private int sendReqXgmm(Object sKey, String sSessionName, int iFunc, String sFlagMark, tdxV2ReqParam extra) {
        try {
            tdxJSONObject obj = new tdxJSONObject();
            obj.put("sessionname", sSessionName);
            obj.put("funcid", iFunc);
            obj.put("flagmark", sFlagMark);
            obj.put("sendparam", extra.GetParamObj());
            return sendReqXgmm(sKey, obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Binds a new message to the session's cache and creates the structure for the function id.
     * Each parameter is then written with its key parsed as the item id and its value as a string.
     * A key that cannot be parsed as an integer, or a value that cannot be read, aborts with -1
     * before anything is sent. The result goes to the sub-server "ts_newonex." plus the function
     * id, for example "ts_newonex.108".
     */
    private int sendReqXgmm(Object sKey, tdxJSONObject req) {
        String sSessionName 			= req.getString("sessionname");
        int iFuncId 					= req.getInt("funcid");
        String sFlagMark 				= req.getString("flagmark");
        JSONObject extra = req.getJSONObject("sendparam");
        if (extra == null) {return -1;}
        //创建报文
        JIXCommon mIXC 					= new JIXCommon();
        tdxSessionMgrProtocol sp 		= tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
        mIXC.SetCache(sp.GetIXCacheInst(sSessionName));
        // If the structure for the function id cannot be created, the method returns -1 and sends
        // nothing.
        if(mIXC.CreateStructToNodeWrite(iFuncId)) { //开始按结构体的方法创建报文
            mIXC.InitBuffer();
            //遍历参数
            Iterator iter = extra.keys();
            while(iter.hasNext()){
                String key 		= (String)iter.next();
                try {
                    String value = extra.getString(key);
                    mIXC.SetItemValue(Integer.parseInt(key),value);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return -1;
                }catch (Exception e) {
                    e.printStackTrace();
                    return -1;
                }
            }
            // These two calls close the message after the last item; they run only after every
            // parameter was written without error.
            mIXC.AddEOL();
            mIXC.SetEOR();
        }else{
            return -1;
        }
        //调用发送
        String sSubJyServer 			= "ts_newonex."+iFuncId;
        return sp.SendX5BridgeData(sSessionName, sSubJyServer, mIXC.GetIXCommonPtr(), sFlagMark, sKey);
    }
}
