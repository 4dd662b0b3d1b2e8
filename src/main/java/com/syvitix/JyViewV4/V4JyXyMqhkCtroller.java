/*
 * Works with a V4JyXyMqhkView held in mV2JyView. It keeps a list of tdxBjfs entries and the
 * current pick, and opens selection dialogs when the tdxBjfs view or the shareholder-code view is
 * clicked. It builds request parameters for function numbers 202, 110 and 1124 and sends them
 * through tdxJySendJSON, reading live values from the view with GetJavaViewInfo. Only the 202
 * builder reads mTdxBjfs, so a pick made in the dialog shapes the next 202 request. Replies arrive
 * in OnRecTqlData, which filters errors and then hands the payload to the view under the request
 * flag.
 */
package com.syvitix.JyViewV4;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.V2JyBaseViewCtroller;
import com.syvitix.jyViewV2.tdxJySendJSON;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.jyViewV2.tdxV2ReqParam;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import java.util.ArrayList;

import org.json.JSONArray;

public class V4JyXyMqhkCtroller extends V2JyBaseViewCtroller {
    public static final String FLAG_XYMQHKKM110				= "mqhkkm110";
    private static final String FLAG_XYMQHK110	= "mqhk110";
    private static final String FLAG_MQHK202	= "mqhk202";
    public static final String FLAG_MQHK1124	= "mqhk1124";
    /**
     * View id that opens the tdxBjfs list in onViewClick.
     */
    private static final int BJFS = 0X3003;
    /**
     * Dialog ids passed to tdxListViewDialog for the two selection lists.
     */
    public static final int DLG_XZBJFS	= 0X11113;
    public static final int DLG_XZGDDM  = 0X11114;
    /**
     * Choices shown in the tdxBjfs dialog. The tapped row index is used directly as an index into
     * this list, so the order must match the JSON array built from it.
     */
    protected ArrayList<tdxBjfsMan.tdxBjfs> mListCurBjfs = null;
    /**
     * Current pick, read by ReqXyMqhkView for keys 145 and 166.
     */
    private tdxBjfsMan.tdxBjfs mTdxBjfs = null;

    public V4JyXyMqhkCtroller(Context context) {
        super(context);
        // Starts with the domain 0 list and its first entry, so mTdxBjfs is set before any request
        // is built.
        mListCurBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetABBjfsByDomain(0);
        mTdxBjfs = mListCurBjfs.get(0);
    }
    ///点击报价方式或股东代码时弹出选择列表
    @Override
    public void onViewClick(final View v) {
        int id = v.getId();
        switch (id) {
            case BJFS:
                UIDialogBase.OnTdxListViewListener btnListener = new UIDialogBase.OnTdxListViewListener() {
                    @Override
                    public void OnListViewClick(int which) {
                        // The controller is updated first, so GetCurTdxBjfs returns the new pick
                        // when it is pushed to the view.
                        SetTdxBjfs(which);
                        mV2JyView.SetTdxBjfs(GetCurTdxBjfs());
                    }
                };
                mV2JyView.tdxListViewDialog(DLG_XZBJFS, "选择报价方式",
                        GetCurBjfsJsonArrayString(), "取消", btnListener);
                break;
            // Id 1 is the shareholder-code view. The listener stores the tapped entry as the
            // user's current one and writes its GetGdxx text back into the clicked view.
            case 1:
                UIDialogBase.OnTdxListViewListener btnGDListener = new UIDialogBase.OnTdxListViewListener() {
                    @Override
                    public void OnListViewClick(int which) {
                        tdxV2JyUserInfo userInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
                        if(userInfo != null){
                            tdxV2JyUserInfo.JyGdInfo gdInfo = userInfo.GetGddmInfoByNo(which);
                            userInfo.SetCurGdInfo(gdInfo);
                            if(v instanceof tdxTextView){
                                tdxTextView child = (tdxTextView) v;
                                child.setText(gdInfo.GetGdxx());
                            }else if(v instanceof tdxZdyTextView){
                                tdxZdyTextView child = (tdxZdyTextView) v;
                                child.setText(gdInfo.GetGdxx());
                                ((V4JyXyMqhkView)mV2JyView).setGdStrInfo(4098,gdInfo.mstrGddm);
                                ((V4JyXyMqhkView)mV2JyView).setGdStrInfo(4099,gdInfo.mGddomain +"");
                            }
                        }
                    }
                };
                // Like the listener above, nothing is shown without user info.
                if (tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo() == null)
                    break;
                String gdJsonStr = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo().GetGddmJsonArrayString();
                mV2JyView.tdxListViewDialog(DLG_XZGDDM, "选择股东代码", gdJsonStr, "取消", btnGDListener);
                break;
            default:
                break;
        }
    }

    public tdxBjfsMan.tdxBjfs GetCurTdxBjfs(){
        return mTdxBjfs;
    }

    public void SetTdxBjfs(int index){
        if(mListCurBjfs == null)return;
        mTdxBjfs = mListCurBjfs.get(index);
    }

    /**
     * Puts each mstrBjfsDes into the array in list order. For a list of three entries, row 2 of
     * the dialog maps back to mListCurBjfs.get(2) through SetTdxBjfs. A null list gives null.
     */
    public String GetCurBjfsJsonArrayString(){
        if(mListCurBjfs == null) return null;
        int nSize = mListCurBjfs.size();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < nSize; i++) {
            jsonArray.put(mListCurBjfs.get(i).mstrBjfsDes);
        }
        return jsonArray.toString();
    }

    /**
     * Only the list is replaced. mTdxBjfs keeps its old value until SetTdxBjfs is called again.
     */
    public void SetListCurABBjfs(int nDomain){
        mListCurBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetABBjfsByDomain(nDomain);
    }

    public void SetListCurJyBjfs(){
        mListCurBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetJyAbBjfs();
    }

    @Override
    public void OnRecTqlData(String sJYServiceID, String sFlag, int nErrNo, String sErrInfo, String sReqFlag, JIXCommon jCommon) {
        ///委托应答无论成败都先交给界面
        if(sReqFlag.equalsIgnoreCase(FLAG_MQHK202)){
            mV2JyView.SetViewInfo("FLAG_RECEWT",jCommon );
        }
        // Transport error (nErrNo) is checked before the server return code, and each one shows
        // its own message and stops the delivery.
        if (nErrNo != 0) {
            mV2JyView.tdxMessageBox(sErrInfo);
            return;
        }
        if (jCommon.GetReturnNo() != 0) {
            mV2JyView.tdxMessageBox(jCommon.GetErrmsg());
            return;
        }
        mV2JyView.SetViewInfo(sReqFlag,jCommon );
    }

    /**
     * The arguments land in parameters whose names do not match them. mqhkBjfs goes to Wtjg (key
     * 144), mqhkKmbh goes to Scdjsl (key 140), and mqhkQxlb goes to kmbh. Xwh is "76", and Gpdm is
     * view info 1.
     */
    public int ReqXyMqhk_202(String mqhkBjfs,String mqhkKmbh,String mqhkQxlb) {
        return ReqXyMqhkView(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), FLAG_MQHK202,
                CreateFixInfoReqParam(), String.valueOf(76), mV2JyView.GetJavaViewInfo(1),
                "0", mqhkBjfs,"0","0",mqhkKmbh,mqhkQxlb);
    }
    ///组装并发送202委托请求
    private int ReqXyMqhkView(Object CallbackObj, String sSession, String dataFlag, tdxV2ReqParam param, String Xwh, String Gpdm,String Wtsl, String Wtjg,
                                  String Bjfs, String Sdgdjg, String Scdjsl, String kmbh){
        if (null == param) {
            return -1;
        }
        // When kmbh is "TM_ZXMQHK", key 130 becomes 33 and key 110 is added. Otherwise key 130
        // takes Xwh ("76" from ReqXyMqhk_202).
        if (kmbh.equals("TM_ZXMQHK")) {
            param.SetParam(130, 33);
            param.SetParam(110, 7);
        } else
            param.SetParam(130, Xwh);
        param.SetParam(140, Scdjsl);

        // A nonzero mBjfsNo sends 1.0 in key 145. That becomes "0.000" when the view's
        // getKcbcpFlag is set, a quote record exists whose mParam is empty or lacks "1", and Gpdm
        // is the market-order text. With mBjfsNo 0, key 145 carries Gpdm itself.
        if(mTdxBjfs.mBjfsNo != 0){
            param.SetParam(145, 1.0);
            ///满足条件的市价委托价格传0.000
            if( ((V4JyXyMqhkView)mV2JyView).getKcbcpFlag()
                    && ((V4JyXyMqhkView)mV2JyView).getCurQueryHqGpdmInfo() !=null
                    && (TextUtils.isEmpty(((V4JyXyMqhkView)mV2JyView).getCurQueryHqGpdmInfo().mParam) || !((V4JyXyMqhkView)mV2JyView).getCurQueryHqGpdmInfo().mParam.contains("1"))
                    && Gpdm.equals("市价委托")){
                param.SetParam(145, "0.000");
            }
        }else{
            param.SetParam(145, Gpdm);
        }
        param.SetParam(133, Wtsl);
        param.SetParam(144, Wtjg);
        param.SetParam(166, mTdxBjfs.mBjfsNo);

        // Keys 146 and 142 are added only when the view reports IsHyLx. Key 142 also needs the
        // HYWTRQ trade setting for the current broker id to equal 1.
        if( ((V4JyXyMqhkView)mV2JyView).IsHyLx()){
            param.SetParam(146,mV2JyView.GetJavaViewInfo(6));
            if(tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(mV2JyView.GetCurJyQsID(),"HYWTRQ",0) == 1)
                param.SetParam(142,mV2JyView.GetJavaViewInfo(4100));
        }

        param.SetParam(245, Sdgdjg);
        return tdxJySendJSON.sendReq(CallbackObj, sSession, 202, dataFlag, param);
    }

    /**
     * Calls the builder with kmbh "75", Bdgpsl 0, Bj "0", Hylx from view info 6, and the caller's
     * kmbh as Wtlb.
     */
    public int ReqXyMqhk_110(String kmbh) {
        return ReqJyXyMqhkView(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), FLAG_XYMQHK110,
                CreateFixInfoReqParam(), String.valueOf(75), 0,
                String.valueOf(0), mV2JyView.GetJavaViewInfo(6), kmbh);
    }
    ///组装并发送110请求
    private int ReqJyXyMqhkView(Object CallbackObj, String sSession, String dataFlag, tdxV2ReqParam param,  String kmbh,int Bdgpsl, String Bj,
                                    String Hylx, String Wtlb){
        if (null == param) {
            return -1;
        }
        // Wtlb "TM_ZXMQHK" sends 110 "7" and 130 "33". Any other value sends 110 "N" and puts the
        // kmbh argument ("75" from ReqXyMqhk_110) in key 130.
        if (Wtlb.equals("TM_ZXMQHK")) {
            param.SetParam(110, "7");
            param.SetParam(130, "33");
        } else {
            param.SetParam(110, "N");
            param.SetParam(130, kmbh);
        }
        param.SetParam(166, Bdgpsl);
        param.SetParam(514, Bj);
        if( ((V4JyXyMqhkView)mV2JyView).IsHyLx())
            param.SetParam(146,Hylx);
        return tdxJySendJSON.sendReq(CallbackObj, sSession, 110, dataFlag, param);
    }

    /**
     * Uses the caller's lsh as the data flag instead of a flag constant. _Kgsl goes in key 140,
     * and key 166 is fixed at "0".
     */
    public int ReqJyXyMqhk110(String lsh,String kmbh,String wtlb,String _Kgsl) {
        tdxV2ReqParam param = CreateFixInfoReqParam();
        if (null == param) return -1;

        param.SetParam(140,_Kgsl);
        param.SetParam(166,"0");
        if (wtlb.equals("TM_ZXMQHK")) {
            param.SetParam(110,"7");
            param.SetParam(130,"33");
        } else {
            param.SetParam(130, kmbh);
        }
        if( ((V4JyXyMqhkView)mV2JyView).IsHyLx()) {
            param.SetParam(146,mV2JyView.GetJavaViewInfo(6));
        }
        return tdxJySendJSON.sendReq(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), 110, lsh, param);
    }

    /**
     * Sends 1124 under FLAG_MQHK1124 with fixed keys 110 and 130, and key 140 taken from view info
     * 4101.
     */
    public int ReqMqhk1124() {
        tdxV2ReqParam param = CreateFixInfoReqParam();
        if (null == param) return -1;
        param.SetParam(110, 7);
        param.SetParam(130, "76");
        param.SetParam(140,mV2JyView.GetJavaViewInfo(4101));
        return tdxJySendJSON.sendReq(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), 1124, FLAG_MQHK1124, param);
    }
}
