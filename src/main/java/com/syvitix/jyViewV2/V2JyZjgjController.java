/*
 * Drives a fund collection screen through a chain of trade requests whose replies all come back to
 * OnRecTqlData, told apart by flag mark. A 922 reply fills yhxxList and jsonArrayGJZH side by
 * side, keeping only rows whose field 246 is "1". Depending on config, it then starts a 1176 or
 * 1224 query that fills mKzzjYhxxList, and a 104 balance query. Picking an account (control 2) or
 * pressing OK updates accountPosition and mZjzh. The confirm dialog leads to a 132 request in
 * onNotify, and a successful 132 reply runs 922 again. Every view call casts mV2JyView to
 * V2JyZjgjView.
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxUtil.tdxJSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V2JyZjgjController extends V2JyBaseViewCtroller {

    /**
     * Index into both yhxxList and jsonArrayGJZH, which are built together, so one index picks the
     * same account in each.
     */
    private int accountPosition = 0;  // 选择的银行账户下标
    private ArrayList<V2JyYhxx> yhxxList = new ArrayList<>();  // 所有银行信息
    /**
     * Selected account number; sent as field 229 in the 132 request and as field 121 in the 104
     * request.
     */
    private String mZjzh = "";
    /**
     * Outgoing password; read from control 7 on OK unless ZJGJMMYC is nonzero, in which case it
     * keeps its last value, "" at first.
     */
    private String mZcmm = "";
    private static final String YHCX922 = "yhcx922";
    private static final String ZJGJ132 = "zjgj132";
    private static final String FLAG_ZJYE = "zjye";
    private static final String ZJGJKZZJCX1176 = "ZJGJKZZJCX1176";
    private static final String ZJGJKZZJCX1224 = "ZJGJKZZJCX1224";
    private static final int DIALOG_XZYH = 8;
    private static final int DIALOG_TS_GJ = 10;
    /**
     * 1 makes reqZjgj132View send an encrypted password instead of the typed text.
     */
    private int USETCAPI = 0;
    private List<V2JyYhxx> mKzzjYhxxList = new ArrayList<>();
    /**
     * Reply field id that holds the transferable amount in 1224 replies; the config default is
     * 302.
     */
    private int mCfgKqzjField = 0;
    /**
     * Reply field id for 1176 replies; same config key, with a default of 315.
     */
    private int mCfgKqzjFor1176 = 0;
    /**
     * Display strings for the account dialog; null until the first 922 reply, which onViewClick
     * checks for.
     */
    private JSONArray jsonArrayGJZH;

    public V2JyZjgjController(Context context) {
        super(context);
        USETCAPI = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(tdxJyInfo.mTdxJyInfoMan.GetCurQsID(), "USETCAPI",0);
        mCfgKqzjField = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(tdxJyInfo.mTdxJyInfoMan.GetCurQsID(), "DYHKQZJFIELD",302);
        mCfgKqzjFor1176 = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(tdxJyInfo.mTdxJyInfoMan.GetCurQsID(), "DYHKQZJFIELD",315);
    }

    @Override
    public void onViewClick(View v)
    {
        super.onViewClick(v);

        //点击其他控件需要的业务处理
        if (v.getId() == 2) {
            UIDialogBase.OnTdxListViewListener listViewListener = new UIDialogBase.OnTdxListViewListener() {

                @Override
                public void OnListViewClick(int position) {
                    // accountPosition and mZjzh must be set before setCurKqzj, which looks up the
                    // amount by the selected account.
                    accountPosition = position;// 赋值选择的账号下标
                    mZjzh = yhxxList.get(position).getZjzh();
                    try {
                        ( (V2JyZjgjView) mV2JyView).setBzByFlag(yhxxList.get(accountPosition).getBz());

                        ((V2JyZjgjView) mV2JyView).setTextGjzh( (String) jsonArrayGJZH.get(position) );
                        // Matches on the currency now in control 18, so setBzByFlag runs first to
                        // update it.
                        setCurKqzj();

                        // 配置KYZJCX为1时查询资金余额
                        int nKyzjcx = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(mV2JyView.GetCurJyQsID(),"KYZJCX",0);
                        if(nKyzjcx == 1) {
                            ReqJyZjgjView_104();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // Checked only after the listener is built; with no 922 reply yet there is nothing to
            // list, so the user gets a wait toast.
            if(null == jsonArrayGJZH) {
                tdxAppFuncs.getInstance().ToastTs("正在努力获取中，请稍后...");
                return;
            }
            // The dialog gets the JSON text of the display strings; the position it reports
            // indexes yhxxList directly.
            mV2JyView.tdxListViewDialog(DIALOG_XZYH, "选择归集账号", jsonArrayGJZH.toString(), "取消", listViewListener);
        }
    }

    @Override
    public void onBtnOkClick()
    {
        super.onBtnOkClick();

        // 转出资金账户密码
        int nZcmmmyc = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(mV2JyView.GetCurJyQsID(),"ZJGJMMYC",0);

        if(nZcmmmyc == 0) {
            mZcmm = mV2JyView.GetCtrlStrById(7);// 转出密码
            if (TextUtils.isEmpty(mZcmm)) {
                mV2JyView.tdxMessageBox("请输入转出密码");
                ( (V2JyZjgjView) mV2JyView).setLockJy(true);
                return;
            }
        }

        // The confirm text and the later 132 request both need a selected account, so an empty
        // list stops here.
        if(null == yhxxList || yhxxList.size() == 0) {
            mV2JyView.tdxMessageBox("没有查询到银行信息！");
            ( (V2JyZjgjView) mV2JyView).setLockJy(true);
            return;
        }

        // 确认是否将所有资金账号上的资金转移到所选账号
        mV2JyView.tdxMessageBox(DIALOG_TS_GJ, "提示", "您确定将所有资金账号上的资金转移到账号" + yhxxList.get(accountPosition).getZjzh() + "吗?", "确定", "取消");
        ( (V2JyZjgjView) mV2JyView).setLockJy(true);
    }

    int ReqYhcx_922()
    {
        return ReqYhcx922View(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), YHCX922, CreateFixInfoReqParam());
    }

    /**
     * Returns -1 with no parameter object, otherwise whatever tdxJySendJSON.sendReq returns.
     */
    private int ReqYhcx922View(Object objCaller, String sessionName, String szFlagMark, tdxV2ReqParam v2Param)
    {
        if(null == v2Param) {
            return -1;
        }
        v2Param.SetParam(125, "");//账户类别
        v2Param.SetParam(123, "");//股东代码
        v2Param.SetParam(110, "C");//资金类别
        v2Param.SetParam(1207, "P");//隐私类别
        return tdxJySendJSON.sendReq(objCaller, sessionName, 922, szFlagMark, v2Param);
    }

    int reqZjgj_132()
    {
        return reqZjgj132View(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), ZJGJ132, CreateFixInfoReqParam());
    }

    private int reqZjgj132View(Object objCaller, String sessionName, String szFlagMark, tdxV2ReqParam v2Param)
    {
        if(null == v2Param) {
            return -1;
        }
        tdxV2JyUserInfo pUseInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
        if (null == pUseInfo)
            return -1;
        // The customer id goes in field 121 only when the session has no current fund account
        // number.
        if(null == pUseInfo.mCurZjzhInfo || pUseInfo.mCurZjzhInfo.szZjzh.isEmpty()) {//资金号为空
            v2Param.SetParam(121, pUseInfo.mstrTdxId);//客户号
        }
        v2Param.SetParam(125, "");//帐户类别
        v2Param.SetParam(123, "");//股东代码
        v2Param.SetParam(110, "C");//资金类别
        v2Param.SetParam(132, mV2JyView.GetCtrlStrById(18));//币种
        v2Param.SetParam(1207, "P");//隐私类别

        String zcmm = mZcmm;
        // The password is stored under a key derived from itself and read back encrypted in mode
        // 0; that value replaces the plain text in field 135.
        if(USETCAPI == 1) {//密码走TCAPI流程
            tdxAppFuncs.getInstance().SetEncrptPasswd(getZjgjPasswordKey(mZcmm), mZcmm);
            zcmm = tdxAppFuncs.getInstance().GetEncrptPasswd(getZjgjPasswordKey(mZcmm), 0);
        }

        v2Param.SetParam(135, zcmm);//密码
        v2Param.SetParam(229, mZjzh);//归集账号

        return tdxJySendJSON.sendReq(objCaller, sessionName, 132, szFlagMark, v2Param);
    }

    /**
     * The key is this fixed prefix followed by the password text, so each distinct password gets
     * its own slot.
     */
    private String getZjgjPasswordKey(String pwd) {
        return "V2JyZjgjController_Func_132_" + pwd;
    }

    int ReqJyZjgjView_104()
    {
        // Sends 104 with "WSWT" as password mode, the currency from control 18, 1 for field 824,
        // and null business and holder types.
        return ReqJyZjgjView(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), FLAG_ZJYE, CreateFixInfoReqParam(),
                null, "WSWT", mV2JyView.GetCtrlStrById(18), 1, null, null);
    }

    /**
     * 发送请求
     * @param caller 请求方
     * @param szSessionName 会话名称
     * @param szFlagMark 请求标识
     * @param v2Param 包含的参数
     * @param iFuncZHFS 未使用，一般传null
     * @param szMMFS  密码模式，未使用
     * @param nYsbz    币种 132
     * @param pfuncParamInfo 参数 824
     * @param szYwlb   业务类别  1228
     * @param szGdlb 股东类别 1299
     * @return 发送结果，失败返回-1
     */
    int ReqJyZjgjView( Object caller, String szSessionName, String szFlagMark, tdxV2ReqParam v2Param,
                              Integer iFuncZHFS, String szMMFS, String nYsbz, int pfuncParamInfo, String szYwlb, String szGdlb)
    {
        if(null == v2Param) {
            return -1;
        }

        // Unlike the 132 request, the selected account goes into field 121 here.
        v2Param.SetParam(121, mZjzh);//资金账号
        v2Param.SetParam(132, nYsbz);//币种
        v2Param.SetParam(824, pfuncParamInfo);
        v2Param.SetParam(1228, szYwlb);//业务类别
        v2Param.SetParam(1299, szGdlb);//股东类别

        // Goes through this class's own packing path rather than tdxJySendJSON.sendReq.
        return sendReqJyZjgjView(caller, szSessionName, 104, szFlagMark, v2Param);
    }

    private int sendReqJyZjgjView(Object caller, String sessionName, int FunctionNO, String szFlagMark, tdxV2ReqParam tJXSendParam) {
        // Bundles session, function id, flag mark and parameters into one object that
        // sendReqJyZjgj unpacks; a JSON error gives -1.
        tdxJSONObject jsonObjectRoot = new tdxJSONObject();
        try {
            jsonObjectRoot.put("sessionname", sessionName);
            jsonObjectRoot.put("funcid",FunctionNO);
            jsonObjectRoot.put("flagmark",szFlagMark);
            jsonObjectRoot.put("sendparam",tJXSendParam.GetParamObj());
            return sendReqJyZjgj(caller, jsonObjectRoot);
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }
    }

    private int sendReqJyZjgj(Object caller, tdxJSONObject jsonObjectRoot) {

        String szSessionKey = jsonObjectRoot.getString("sessionname");
        int nFuncID = jsonObjectRoot.getInt("funcid");
        String szFlagMark = jsonObjectRoot.getString("flagmark");
        JSONObject objectSendParam = jsonObjectRoot.getJSONObject("sendparam");
        if (null == objectSendParam) {
            return -1;
        }

        JIXCommon ixCmPkg = new JIXCommon();
        tdxSessionMgrProtocol pTdxDataProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
        // The packet is tied to the session's cache before its structure is created for the
        // function id.
        ixCmPkg.SetCache(pTdxDataProtocol.GetIXCacheInst(szSessionKey));
        // If the structure can't be created, nSend stays -1 and nothing is sent.
        boolean nRet = ixCmPkg.CreateStructToNodeWrite(nFuncID);
        int nSend = -1;
        if (nRet == true) {
            ixCmPkg.InitBuffer();
            Iterator<String> keys= objectSendParam.keys();
            while(keys.hasNext())
            {
                try {
                    String currentKey= keys.next();
                    String currentVal = objectSendParam.getString(currentKey);
                    // Parameter keys are field numbers as text; a non-numeric key throws, and any
                    // error aborts the whole send with -1.
                    ixCmPkg.SetItemValue(Integer.parseInt(currentKey), currentVal);//参数的键是字段编号
                } catch (JSONException e) {
                    e.printStackTrace();
                    return -1;
                }
                catch (Exception e) {
                    e.printStackTrace();
                    return -1;
                }

            }//while

            // Closes the row and the record; the packet is sent only after both marks are set.
            ixCmPkg.AddEOL();
            ixCmPkg.SetEOR();

            // The target is "ts_newonex." plus the function id, e.g. "ts_newonex.104", and the
            // caller and flag mark go along so the reply can be matched.
            nSend = pTdxDataProtocol.SendX5BridgeData(szSessionKey, "ts_newonex." + nFuncID, ixCmPkg.GetIXCommonPtr(), szFlagMark, caller);
        }

        return nSend;
    }

    @Override
    public void OnRecTqlData(String szSessionName, String szUrl, int nError, String szErrMsg, String flagMark, JIXCommon ixPkg)
    {
        super.OnRecTqlData(szSessionName,szUrl,nError,szErrMsg,flagMark,ixPkg);

        if(YHCX922.equals(flagMark)) {// 银行卡查询
            int nRow = ixPkg.GetReturnNo();
            int nRows = ixPkg.GetTotalReturn();
            // Only a reply whose return number is 0 is processed; others leave both lists
            // untouched.
            if (nRow == 0) {
                // Both lists are rebuilt from scratch on every 922 reply, but accountPosition is
                // kept. If the new list is shorter than the old selection, it resets to the first
                // account below.
                jsonArrayGJZH = new JSONArray();
                yhxxList.clear();
                ixPkg.MoveToFirst();
                // Each row advances the cursor with MoveNext, including the skip path, or the next
                // pass would read the same row again.
                for (int i = 0; i < nRows; i++) {
                    String yhmc = ixPkg.GetItemValueFromID(1102);
                    String zjzh = ixPkg.GetItemValueFromID(121);
                    String bz = ixPkg.GetItemValueFromID(132);
                    String zzhbz = ixPkg.GetItemValueFromID(246);
                    String kzzj = ixPkg.GetItemValueFromID(301);

                    // Rows kept below all have 246 equal to "1", so the tag is "(主)"; account
                    // "123" at bank "B" shows as "(主)123B".
                    String zpbz = getZpBz(zzhbz);
                    V2JyYhxx yhxx = new V2JyYhxx();
                    yhxx.setBz(bz);
                    yhxx.setYhxxxx(yhmc);
                    yhxx.setZjzh(zjzh);
                    yhxx.setZzhbz(zzhbz);
                    yhxx.setKzzj(kzzj);
                    if (zzhbz.equals("1")) { // 主账号标志为1
                        String zhxx = zpbz + zjzh + yhmc;
                        // 配置ZJGJDBZHXS为1时只显示币种为0的账号
                        int nZjgjdbzhxs = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(mV2JyView.GetCurJyQsID(),"ZJGJDBZHXS",0);
                        // The config is read on every row; with value 1, a row whose currency
                        // isn't "0" is left out of both lists.
                        if( nZjgjdbzhxs == 1
                                && !bz.equals("0") ) {
                            ixPkg.MoveNext();
                            continue;
                        }
                        yhxxList.add(yhxx);
                        jsonArrayGJZH.put(zhxx);
                    }
                    ixPkg.MoveNext();
                }

                // "1176" or "1224" starts that transferable funds query; any other value starts
                // none.
                String szDyhkzzjcx =  tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(mV2JyView.GetCurJyQsID(),"DYHKZZJCX","");
                if(szDyhkzzjcx.equals("1176")) {
                    ReqKzzjcx_1176();
                } else if(szDyhkzzjcx.equals("1224")) {
                    ReqYecx_1224();
                }
                try {
                    // The saved selection is checked against the new size, e.g. position 2 with
                    // only 2 accounts falls back to 0.
                    if (yhxxList.size() != 0) {
                        if (accountPosition >= yhxxList.size()) {
                            accountPosition = 0;
                        }
                        ( (V2JyZjgjView) mV2JyView).setBzByFlag(yhxxList.get(accountPosition).getBz());

                        ((V2JyZjgjView) mV2JyView).setTextGjzh( (String) jsonArrayGJZH.get(accountPosition) );
                        ( (V2JyZjgjView) mV2JyView).setTextKqzj(yhxxList.get(accountPosition).getKzzj());
                        // Keeps the outgoing account in step with the refreshed list.
                        mZjzh = yhxxList.get(accountPosition).getZjzh();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // 配置KYZJCX为1时查询资金余额
                int nKyzjcx = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(mV2JyView.GetCurJyQsID(),"KYZJCX",0);
                if(nKyzjcx == 1) {
                    ReqJyZjgjView_104();
                }
            }
        }
        // The four flag marks differ, so only one branch runs per reply.
        if(ZJGJ132.equals(flagMark))// 资金归集
        {
            // Closes the loading dialog opened by onNotify when the 132 request was sent.
            dissmissDialog();

            // Turns a literal backslash-r-backslash-n in the message into real line breaks.
            String szMsg = ixPkg.GetItemValueFromID(149).replace("\\r\\n", "\n");
            // On a nonzero error this branch does nothing more, so the fields stay filled and the
            // list is not reloaded.
            if ( 0 == nError) {
                if (szMsg.length() > 0) {
                    mV2JyView.tdxMessageBox(szMsg);
                } else {
                    mV2JyView.tdxMessageBox("资金归集已完成！");
                }
                ( (V2JyZjgjView) mV2JyView).clearEditText();
                ReqYhcx_922();
            }
        }
        else if(FLAG_ZJYE.equals(flagMark)){ // 查询资金余额
            if ( 0 == ixPkg.GetReturnNo()) {
                ixPkg.MoveToFirst();
                // The balance reply always uses field 302, not the configured field id.
                String kqzj = ixPkg.GetItemValueFromID(302);
                ((V2JyZjgjView) mV2JyView).setTextKqzj(kqzj);
            }
        }
        else if(ZJGJKZZJCX1176.equals(flagMark) ||
                ZJGJKZZJCX1224.equals(flagMark)){ // 可转资金查询
            int nRow = ixPkg.GetReturnNo();
            int nRows = ixPkg.GetTotalReturn();
            if (nRow == 0) {
                ixPkg.MoveToFirst();
                mKzzjYhxxList.clear();
                // Rows are visited by line number from 1 to nRows, e.g. 1, 2, 3 for three rows.
                for (int i = 1; i < nRows + 1; i++) {
                    ixPkg.MoveToLine(i);
                    String zjzh = ixPkg.GetItemValueFromID(121);
                    String bz = ixPkg.GetItemValueFromID(132);

                    // Starts with the 1176 field id; a 1224 reply overrides it with mCfgKqzjField.
                    String kzzj = ixPkg.GetItemValueFromID(mCfgKqzjFor1176);
                    if(flagMark.equals(ZJGJKZZJCX1224)) {
                        // 可转资金
                        kzzj = ixPkg.GetItemValueFromID(mCfgKqzjField);
                    }
                    // With no bank list, the whole handler returns and mKzzjYhxxList keeps only
                    // the rows added so far.
                    if(null == yhxxList || yhxxList.size() == 0) {
                        return;
                    } else if(zjzh.equals(yhxxList.get(accountPosition).getZjzh())
                            && bz.equals(yhxxList.get(accountPosition).bz)) {
                        ((V2JyZjgjView) mV2JyView).setBzByFlag(yhxxList.get(accountPosition).getBz());
                        ((V2JyZjgjView) mV2JyView).setTextKqzj(kzzj);
                    }

                    // Every row is stored, matched or not, so setCurKqzj can find an amount after
                    // the user picks another account.
                    V2JyYhxx yhxx = new V2JyYhxx();
                    yhxx.setKzzj(kzzj);
                    yhxx.setBz(bz);
                    yhxx.setZjzh(zjzh);
                    mKzzjYhxxList.add(yhxx);
                }
            }
        }
    }

    @Override
    public int onNotify(int iMsgId, tdxParam param)  {
        // Dialog button notice: parameter 0 is the dialog id, parameter 1 the key, 1 for confirm
        // and 2 for cancel.
        if (iMsgId == 1342177283 ) {
            if(param != null)
            {
                int iDlgId = Integer.valueOf(param.getParamByNo(0));
                int iKeyId = Integer.valueOf(param.getParamByNo(1));

                if ( iKeyId == 1 ) {//点击了确认按钮
                    if ( iDlgId  == DIALOG_TS_GJ ) {
                        reqZjgj_132();
                        showLoadingDialog("归集中...");
                    } else if(iDlgId == 8192) {
                        ( (V2JyZjgjView) mV2JyView).setLockJy(false);
                    }
                }
                else if  ( iKeyId == 2  )	 //点击了取消按钮
                {
                    ( (V2JyZjgjView) mV2JyView).setLockJy(false);
                }
            }
        }

        // The base class is notified for every message, handled here or not.
        return super.onNotify(iMsgId, param);
    }

    /**
     * "1" gives "(主)"; every other value gives "(辅)".
     */
    private String getZpBz(String zzhbz) {
        if(zzhbz.equals("1")) {
            return "(主)";
        } else {
            return "(辅)";
        }
    }

    /**
     * 根据币种和资金账号来设置 可取资金
     */
    void setCurKqzj(){
        // Uses mKzzjYhxxList when it holds rows, matching currency and account; otherwise uses
        // yhxxList, which must also match the bank name.
        String curbz = mV2JyView.GetCtrlStrById(18);//币种ctrlid 18
        if(yhxxList.size() == 0){
            return;
        }
        String curzjzh = yhxxList.get(accountPosition).getZjzh();
        String cardno = yhxxList.get(accountPosition).getYhxxxx();
        String kzzj="";
        if ( mKzzjYhxxList.size() != 0) {
            // i记录最后一个未匹配的下标，全部未匹配时等于最后一项
            int i = -1;
            for(int n = 0; n < mKzzjYhxxList.size() ; n ++) {
                if(mKzzjYhxxList.get(n).getBz().equals(curbz)
                        && mKzzjYhxxList.get(n).getZjzh().equals(curzjzh)) {
                    kzzj = mKzzjYhxxList.get(n).getKzzj();
                    ((V2JyZjgjView) mV2JyView).setTextKqzj(kzzj);
                    break;
                }
                i = n;
            }
            // i ends at the last index only if no row matched: with 3 rows and a match at index 2,
            // i is 1; with no match it is 2, and the amount shows "0".
            if(i == mKzzjYhxxList.size() - 1) {
                ( (V2JyZjgjView) mV2JyView).setTextKqzj("0");
            }
            return;
        }

        // Same last-index test as above, applied to the bank list.
        int i = -1;
        for(int n = 0; n < yhxxList.size() ; n ++){
            if(yhxxList.get(n).getBz().equals(curbz)
                    && yhxxList.get(n).getZjzh().equals(curzjzh)
                    && yhxxList.get(n).getYhxxxx().equals(cardno)) {
                kzzj = yhxxList.get(n).getKzzj();
                ((V2JyZjgjView) mV2JyView).setTextKqzj(kzzj);
                break;
            }
            i = n;
        }
        if(i == yhxxList.size() -1) {
            ( (V2JyZjgjView) mV2JyView).setTextKqzj("0");
        }

    }

    // 查询账户可转账资金1176
    int ReqKzzjcx_1176() {
        return ReqKzzj_1176(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), ZJGJKZZJCX1176, CreateFixInfoReqParam());
    }

    private int ReqKzzj_1176(Object objCaller, String sessionName, String szFlagMark, tdxV2ReqParam v2Param)
    {
        if(null == v2Param) {
            return -1;
        }
        // Field 110 is set to the number 7 here and 5 for 1224, unlike the text "C" used by 922
        // and 132.
        v2Param.SetParam(110, 7);
        return tdxJySendJSON.sendReq(objCaller, sessionName, 1176, szFlagMark, v2Param);
    }

    // 查询账户可转账资金1224
    int ReqYecx_1224()
    {
        return ReqYecx_1224View(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), ZJGJKZZJCX1224, CreateFixInfoReqParam());
    }

    private int ReqYecx_1224View(Object caller, String sessionName, String flagMark, tdxV2ReqParam v2Param)
    {
        if(null == v2Param) {
            return -1;
        }
        // The reply is routed by ZJGJKZZJCX1224, which makes the handler read the amount from
        // mCfgKqzjField.
        v2Param.SetParam(110, 5);
        return tdxJySendJSON.sendReq(caller, sessionName, 1224, flagMark, v2Param);
    }
}
