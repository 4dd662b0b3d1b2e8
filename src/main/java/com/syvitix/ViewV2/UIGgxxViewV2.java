/*
 * Hosts a single mobileHqGg control inside a vertical LinearLayout and keeps the three values
 * mszZqdm, mszZqmc and mszSetcode that it sends to that control. setBundleData can fill these from
 * a JSON string before InitView builds the layout, and InitView sends them with notification
 * 268488757. A refreshview message to SendCallBackMsg later replaces them, sends them again and
 * then sends notification 1. onHqRefresh and onNotify forward further notifications to the
 * control.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.hqControl.mobileHqGg;

import org.json.JSONException;
import org.json.JSONObject;

public class UIGgxxViewV2 extends UIViewBase {
    private LinearLayout mlayout = null;
    private mobileHqGg mHqGg = null;
    private String mszZqdm = "";
    private String mszZqmc = "";
    /**
     * mszSetcode starts as "0", but setBundleData and refreshview both store an empty string when
     * the JSON has no domain.
     */
    private String mszSetcode = "0";

    public UIGgxxViewV2(Context context){
        super(context);
    }

    @Override
    public View InitView(Handler mHandler, Context mContext) {
        super.InitView(mHandler, mContext);
        // A second InitView call returns the layout already built, so the control is created and
        // first notified only once.
        if(mlayout != null)
            return mlayout;

        this.mHandler = mHandler;

        mlayout = new LinearLayout(mContext);
        mlayout.setOrientation(LinearLayout.VERTICAL);
        mlayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
        SetShowView(mlayout);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mHqGg = new mobileHqGg(mContext);
        // The control's view type is this view's mViewType plus 160, and it shares this view's
        // native pointer and handler.
        mHqGg.InitControl(this.mViewType + 160, this.nNativeViewPtr, mHandler, mContext, this);
        mHqGg.SetHpMode();
        mHqGg.SetHpNoName();

        // pass code, name and market of the security to the control
        tdxParam param  = new tdxParam();
        // These are the values setBundleData stored before this call, or the field defaults. A
        // later setBundleData only updates the fields and does not notify the control.
        param.setTdxParam(0, 3, mszZqdm);
        param.setTdxParam(1, 3, mszZqmc);
        param.setTdxParam(2, 0, mszSetcode);
        mHqGg.OnCtrlNotify(268488757, param);

        mlayout.addView(mHqGg, ll);

        return mlayout;
    }

    @Override
    public int onNotify(int pageno, tdxParam param, long sessionId) {
        switch (pageno){
            case 2:
                mHqGg.SetHpNoName();
                break;
        }
        // Every pageno, including 2, still reaches the base class, and its result is returned.
        return super.onNotify(pageno, param, sessionId);
    }

    @Override
    public int SendCallBackMsg(JSONObject pszMsg) {
        if(pszMsg == null){
            return -1;
        }
        // optString returns an empty string when MSGTYPE is absent, so such a message gets -1, as
        // a null message does.
        String MsgType = pszMsg.optString("MSGTYPE");
        if(TextUtils.isEmpty(MsgType))
            return -1;
        if(MsgType.equalsIgnoreCase("refreshview")){
            mszZqdm = pszMsg.optString("zqdm", "");
            mszZqmc = pszMsg.optString("zqname", "");
            mszSetcode = pszMsg.optString("domain", "");
            tdxParam param  = new tdxParam();
            param.setTdxParam(0, 3, mszZqdm);
            param.setTdxParam(1, 3, mszZqmc);
            param.setTdxParam(2, 0, mszSetcode);
            // The new values are sent first, so they are already in place when notification 1
            // reaches the control.
            mHqGg.OnCtrlNotify(268488757, param);
            mHqGg.OnCtrlNotify(1, null);
        } else if(MsgType.equalsIgnoreCase("CtrlAutoRefreshTime")){
            // A missing TimeSecond passes 0. Any other MSGTYPE is ignored but still returns 1.
            int refreshtime  = pszMsg.optInt("TimeSecond", 0);
            if(mHqGg != null)
                mHqGg.SetAutoRefreshTime(refreshtime);
        }

        return 1;
    }

    @Override
    public void setBundleData(Bundle bundle) {
        if(bundle == null)
            return;

        // A missing zqinfo gives an empty string, which JSONObject rejects, so the catch below is
        // taken.
        String szZQDM = bundle.getString("zqinfo", "");

        JSONObject bundleObj;
        try {
            bundleObj = new JSONObject(szZQDM);
            mszZqdm = bundleObj.optString("zqdm", "");
            mszZqmc = bundleObj.optString("zqname", "");
            mszSetcode = bundleObj.optString("domain", "");
        } catch (JSONException e) {
            // The constructor throws before any field is assigned, so on a parse failure all three
            // fields keep their earlier values.
            e.printStackTrace();
        }
    }

    @Override
    public View GetShowView() {
        return mlayout;
    }

    @Override
    public void onHqRefresh() {
        // The control is null until InitView runs, so a refresh before then is skipped.
        if(mHqGg != null)
            mHqGg.OnCtrlNotify(2, null);
    }

    @Override
    public void tdxActivity() {
        super.tdxActivity();
    }

    @Override
    public void ExitView() {
        super.ExitView();
    }

}
