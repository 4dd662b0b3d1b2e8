/*
 * Hosts a mobileFst in a vertical LinearLayout that fills the view. The stock code, name and
 * domain come from the bundle's "zqinfo" JSON or from a "refreshview" callback message. Each time,
 * they are packed into a three-slot tdxParam and sent to the mobileFst with OnCtrlNotify.
 * setBundleData has to run before InitView so that the first notification carries the stock;
 * refreshes send notification 0x00000002.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.View.mobileFst;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述 分时窗口
 **/
public class UIFstViewV2 extends UIViewBase{

    private LinearLayout mlayout = null ;
    private mobileFst mHqfst = null ;
    private String mszZqdm = "";
    private String mszZqmc = "";
    private String mszSetcode = "0";

    public UIFstViewV2(Context context) {
        super(context);
    }

    public View InitView(Handler mHandler, Context context){
        super.InitView(mHandler, context);
        // Returns the existing layout on later calls, so the mobileFst is created only once.
        if ( mlayout != null )
             return mlayout ;

        this.mHandler = mHandler;
        mlayout = new LinearLayout(context);
        mlayout.setOrientation(LinearLayout.VERTICAL);
        SetShowView( mlayout );

        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,
                                                                                LinearLayout.LayoutParams.MATCH_PARENT);
        // 实例化分时视图。
        mHqfst = new mobileFst(context) ;
        // The control type is this view's mViewType offset by 160.
        mHqfst.InitControl(mViewType + 160, nNativeViewPtr, mHandler, context, this);
        mHqfst.SetPopMode();

        tdxParam pParam = new tdxParam() ;
        // Slots 0 and 1 carry the code and name with type 3, and slot 2 carries the domain with
        // type 0.
        pParam.setTdxParam(0, 3, mszZqdm );
        pParam.setTdxParam(1, 3, mszZqmc );
        pParam.setTdxParam(2, 0, mszSetcode );
        mHqfst.OnCtrlNotify( 0x1000D035, pParam ) ;

        mlayout.addView(mHqfst ,lParams);
        return mlayout;

    }

    public int onNotify(int lParam,tdxParam pParam,long iLParam){
        // A notification of 2 also triggers a refresh of the mobileFst before the base class
        // handles it.
        if (lParam == 2) {
            mHqfst.OnCtrlNotify(0x00000002,null);
        }
        return super.onNotify(lParam,pParam,iLParam);
    }

    public  int SendCallBackMsg(JSONObject json){

        if ( json == null )
            return -1 ;

        // optString returns "" when the key is missing, so a message without MSGTYPE is ignored.
        String sMsg = json.optString("MSGTYPE");
        if ( sMsg.equalsIgnoreCase("refreshview")){
            mszZqdm = json.optString("zqdm", "");
            mszZqmc = json.optString("zqname", "");
            // A missing domain becomes "" here, not the field's initial "0".
            mszSetcode = json.optString("domain", "");

            tdxParam pParam = new tdxParam() ;
            pParam.setTdxParam(0, 3, mszZqdm );
            pParam.setTdxParam(1, 3, mszZqmc );
            pParam.setTdxParam(2, 0, mszSetcode );
            mHqfst.OnCtrlNotify( 0x1000D035, pParam ) ;

            // After the new stock is sent, a refresh is issued so the chart reloads.
            mHqfst.OnCtrlNotify( 0x00000002, null);
        }
        // Returns 1 for any non-null message, whether or not it was a refresh.
        return 1 ;
    }

    public void setBundleData(Bundle pBundle) {
        if (pBundle == null)
            return;
        // If the string is not a valid JSON object, the JSONObject constructor throws, and the
        // three fields keep their previous values.
        String sZqInfoJson = pBundle.getString("zqinfo", "") ;
        try {
            JSONObject jsonObject = new JSONObject( sZqInfoJson ) ;
            mszZqdm = jsonObject.optString("zqdm", "" ) ;
            mszZqmc = jsonObject.optString("zqname", "" ) ;
            mszSetcode = jsonObject.optString("domain", "" ) ;

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public View GetShowView(){
        return mlayout;
    }

    public void onHqRefresh() {
        // Does nothing until InitView has created the mobileFst.
        if(mHqfst != null){
            mHqfst.OnCtrlNotify(0x00000002,null);
        }
    }

    @Override
    public void tdxActivity() {
        super.tdxActivity();
    }

    @Override
    public void ExitView(){
        super.ExitView() ;
    }

}
