/*
 * Builds and sends trade requests for one screen, and passes each reply back to that screen's
 * view. Each request builder fills a request from CreateFixInfoReqParam and sends it with
 * tdxJySendJSON.sendReq under a function number (202, 110, 3238, 1114 or 1124) and a flag string.
 * OnRecTqlData receives the reply with the same flag and hands it to the view with SetViewInfo.
 * The field wtje links two calls: a successful "xqhqkm" reply stores its item 145, and the next
 * 202 request sends that value. Clicking the view with id 1 opens a dialog that picks the current
 * account entry.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.view.View;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.V2JyBaseViewCtroller;
import com.syvitix.jyViewV2.tdxJySendJSON;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.jyViewV2.tdxV2ReqParam;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

public class V2JyXyXqhqCtroller extends V2JyBaseViewCtroller {
    private static final int INFOTYPE_GPCODE = 1;
    static final String FLAG_XYXQHQ_GPCX = "XQHQ_gpcx";
    static final String FLAG_YHKHCX1124  = "YHKHCX";
    static final String FLAG_XYXQHQCX    = "xqhqcx";
    private static final String FLAG_XQHQ202    =  "xqhq202" ;
    private static final String FLAG_XYXQHQKM =      "xqhqkm";
    static final String FLAG_ZXXQHQ110   =   "ZXXQHQ110";
    static final String FLAG_ZXXQHQ1124 =   "ZXXQHQ1124";
    public static final int DLG_XZGDDM = 69908;
    private static final int INFOTYPE_WTBH = 5;
    /**
     * Amount sent as parameter 145 of every 202 request. It stays "0.00" until an "xqhqkm" reply
     * with no errors replaces it.
     */
    private String wtje;

    public V2JyXyXqhqCtroller(Context context) {
        super(context);
        wtje = "0.00";
    }

    @Override
    public void onViewClick(final View view) {
        super.onViewClick(view);
        // The id of the clicked view is compared with INFOTYPE_GPCODE, the same constant the
        // request builders pass to GetJavaViewInfo.
        if (view.getId() == INFOTYPE_GPCODE) {
            UIDialogBase.OnTdxListViewListener listViewListener = new UIDialogBase.OnTdxListViewListener() {
                @Override
                public void OnListViewClick(int choice) {
                    tdxV2JyUserInfo userInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
                    if (userInfo != null) {
                        // The dialog passes the position of the chosen row, and that position
                        // selects the entry that becomes the account's current one.
                        tdxV2JyUserInfo.JyGdInfo gddmInfo = userInfo.GetGddmInfoByNo(choice);
                        userInfo.SetCurGdInfo(gddmInfo);
                        View v = view;
                        if (v instanceof tdxTextView) {
                            tdxTextView gdTextView = (tdxTextView) v;
                            gdTextView.setText(gddmInfo.GetGdxx());
                        } else if (v instanceof tdxZdyTextView) {
                            // Only this branch also passes the entry's code and domain to the view
                            // through setGdStrInfo. A plain tdxTextView gets only its text
                            // updated.
                            tdxZdyTextView gdAutoLockTextView = (tdxZdyTextView) v;
                            gdAutoLockTextView.setText(gddmInfo.GetGdxx());
                            ((V2JyXyXqhqView) mV2JyView).setGdStrInfo(4098, gddmInfo.mstrGddm);
                            ((V2JyXyXqhqView) mV2JyView).setGdStrInfo(4107, gddmInfo.mGddomain + "");
                        }
                    }
                }
            };

            // The account is checked for null here, as inside the listener.
            tdxV2JyUserInfo userinfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
            if (userinfo == null) {
                return;
            }
            String gddmJson = userinfo.GetGddmJsonArrayString();
            // The dialog rows come from the account's JSON array, and the listener above runs when
            // the user picks a row.
            mV2JyView.tdxListViewDialog(DLG_XZGDDM, "选择股东代码", gddmJson, "取消", listViewListener);
        }
    }

    @Override
    public void OnRecTqlData(String sessionName, String szData, int errorno, String errorinfo, String Flag, JIXCommon JIXJyCommon) {

        // A 202 reply reaches the view under "FLAG_RECEWT" before the error checks, so the view
        // gets it even when it carries an error.
        if(Flag.equals(FLAG_XQHQ202)){
            mV2JyView.SetViewInfo("FLAG_RECEWT",JIXJyCommon);
        }

        //错误信息/错误编号
        if (errorno != 0) {
            mV2JyView.tdxMessageBox(errorinfo);
            return;
        }
        //服务器返回错误信息/返回码
        if ((JIXJyCommon.GetReturnNo() != 0)) {
            mV2JyView.tdxMessageBox(JIXJyCommon.GetErrmsg());
            return;
        }

        // Runs only when neither the transport nor the server reported an error, so a failed reply
        // leaves wtje unchanged.
        if(Flag.equals(FLAG_XYXQHQKM)){
            wtje =JIXJyCommon.GetItemValueFromID(145);
        }

        mV2JyView.SetViewInfo(Flag, JIXJyCommon);
   }

    int ReqXyXqhq_202(String ewb, String param){
        // The view text for info type 1 goes into parameter 140, ewb into 144, and param selects
        // the branch on parameter 130 below.
        return ReqXyXqhqView(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), "xqhq202",
                CreateFixInfoReqParam(), mV2JyView.GetJavaViewInfo(INFOTYPE_GPCODE),
                ewb, param);
    }
    private int ReqXyXqhqView(Object OBJfrom, String sessionName, String flagstr, tdxV2ReqParam pInFixInfoCopyParam, String param140, String param144, String xqhqType)
    {
        // A null request returns -1, and nothing is sent.
        if (pInFixInfoCopyParam == null) {
            return -1;
        }

        // When xqhqType is "TM_ZXXQHQ", 130 is set to "36" and 110 to "7". Any other value sets
        // only 130, to "73". The equals call on xqhqType requires it to be non-null.
        if (xqhqType.equals("TM_ZXXQHQ")) {
            pInFixInfoCopyParam.SetParam(130, "36");
            pInFixInfoCopyParam.SetParam(110, "7");
        } else {
            pInFixInfoCopyParam.SetParam(130, "73");
        }
        pInFixInfoCopyParam.SetParam(140, param140);
        pInFixInfoCopyParam.SetParam(145, wtje);
        pInFixInfoCopyParam.SetParam(133, 0);
        pInFixInfoCopyParam.SetParam(144, param144);
        pInFixInfoCopyParam.SetParam(166, 0);
        pInFixInfoCopyParam.SetParam(146, mV2JyView.GetJavaViewInfo(INFOTYPE_WTBH));
        pInFixInfoCopyParam.SetParam(510, 25732);
        //保护券
        if (((V2JyXyXqhqView)mV2JyView).getBhqLock()) {
            pInFixInfoCopyParam.SetParam(516, "1");
        }
        return tdxJySendJSON.sendReq(OBJfrom, sessionName, 202, flagstr, pInFixInfoCopyParam);
    }

    public int ReqXyXqhq_110(String flagstr) {
        // Parameter 130 defaults to "73" and 166 to "0". Parameter 146 comes from view info type
        // 5, the same value as INFOTYPE_WTBH.
        return ReqJyXyXqhqView(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), flagstr,
                CreateFixInfoReqParam(), mV2JyView.GetJavaViewInfo(INFOTYPE_GPCODE), "73", "0",
                mV2JyView.GetJavaViewInfo(5));
    }

    private int ReqJyXyXqhqView(Object OBJfrom, String sessionName, String flagstr,
                            tdxV2ReqParam pInFixInfoCopyParam, String param140, String param130,
                            String param166, String param146) {
        if (pInFixInfoCopyParam == null) {
            return -1;
        }

        pInFixInfoCopyParam.SetParam(140, param140);
        pInFixInfoCopyParam.SetParam(166, param166);
        // For flag "ZXXQHQ110", 110 is set to 7 and 130 to 36, and the param130 argument is
        // ignored. For example, the flag "xqhqcx" takes the else branch and sets 130 to "73".
        if (flagstr.equals("ZXXQHQ110")) {
            pInFixInfoCopyParam.SetParam(110, 7);
            pInFixInfoCopyParam.SetParam(130, 36);
        } else {
            pInFixInfoCopyParam.SetParam(130, param130);
        }

        // Parameter 146 is left unset when the view returns null for it.
        if (param146 != null) {
            pInFixInfoCopyParam.SetParam(146, param146);
        }
        return tdxJySendJSON.sendReq(OBJfrom, sessionName, 110, flagstr, pInFixInfoCopyParam);
    }
    int ReqXqhqCx_3238(){
        return ReqXqhqView(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), FLAG_XYXQHQCX,
                CreateFixInfoReqParam());
    }

    int ReqXqhqView(Object OBJfrom, String sessionName, String flagstr, tdxV2ReqParam pInFixInfoCopyParam) {
        if (pInFixInfoCopyParam == null) {
            return -1;
        }
        // The 3238 request carries only the fixed fields plus parameter 1207 set to "P". Its reply
        // comes back with flag "xqhqcx".
        pInFixInfoCopyParam.SetParam(1207, "P");
        return tdxJySendJSON.sendReq(OBJfrom, sessionName, 3238, flagstr, pInFixInfoCopyParam);
    }

    int ReqXqhq_1114() {
        // Sends function 1114 with flag "XQHQ_gpcx", and its reply goes to the view under that
        // flag.
        return ReqXqhqView(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), FLAG_XYXQHQ_GPCX,
                CreateFixInfoReqParam(), mV2JyView.GetJavaViewInfo(INFOTYPE_GPCODE));
    }

    int ReqXqhqView(Object OBJfrom, String sessionName, String flagstr, tdxV2ReqParam pInFixInfoCopyParam, String param140) {
        return tdxJySendJSON.sendReq(OBJfrom, sessionName, 1114, flagstr, pInFixInfoCopyParam);
    }

    int ReqXqhqYHKH_1124(String flag) {
        tdxV2ReqParam param = CreateFixInfoReqParam();
        // Returns -1 without sending, the same as the other builders, when no request could be
        // created.
        if (param == null)
            return -1;
        param.SetParam(140, mV2JyView.GetJavaViewInfo(INFOTYPE_GPCODE));
        param.SetParam(110, "7");
        param.SetParam(130, "73");
        // Parameter 166 is "-1" here, while the 110 request sends "0" and the 202 request sends 0.
        param.SetParam(166,"-1");
        return tdxJySendJSON.sendReq(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), 1124, flag, param);
    }

}
