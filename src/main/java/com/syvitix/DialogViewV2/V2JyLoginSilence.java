/*
 * Performs a trading login without user input. Account, password and host type come from a Bundle
 * and are handed to the login controller through GetCtrlStrById. If the init flag is set, InitView
 * fires the controller's OK action straight away; otherwise the caller must call LoginJy. Status
 * strings passed to SetViewInfo show or cancel a loading dialog and send a JSON result to
 * mLoginSilenceResultListener: code -1 on failure, 0 on success. In SDK mode 3 there is no loading
 * dialog, and prompts appear as toasts instead of message boxes.
 */
package com.syvitix.DialogViewV2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.DialogView.tdxLoadingDialog;
import com.syvitix.jyViewV2.V2JyBaseView;
import com.syvitix.jyViewV2.V2JyLoginViewCtroller;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class V2JyLoginSilence extends V2JyBaseView {
    private tdxLoadingDialog mTdxSsggLoginDialog = null;
    private String   mszYhm    = "";
    private String   mszYhmm   = "";
    private int      mHostType = 0;
    /**
     * Defaults to true, so login starts as soon as the view is initialised; it must be changed
     * before InitView to have any effect.
     */
    private boolean  mbInitedClick = true;

    public V2JyLoginSilence(Context context){
        super(context);
        SetJyViewCtroller("V2JyLoginViewCtroller");
        // The two conditions nest, so the dialog exists only when the context is an Activity and
        // the SDK mode is not 3. Otherwise it stays null, and every dialog call below is skipped.
        if (context != null && context instanceof Activity)
        if(tdxAppFuncs.getInstance().GetTdxAndroidCore().GetSDKMode() != 3)
        {
            mTdxSsggLoginDialog = new tdxLoadingDialog(context);
            mTdxSsggLoginDialog.SetCheckKeyBoard(false);
        }
    }

    @Override
    public View InitView(Handler handler, Context context)
    {
        // The base InitView has to run first so the controller exists before the simulated OK
        // press.
        View view = super.InitView(handler, context); // 此处初始化可能回调上来一些显示内容，手动登录不需要处理，静默登录弹出loading框，判断是否登录成功
        if (mV2JyViewCtroller != null && mV2JyViewCtroller instanceof V2JyLoginViewCtroller && mbInitedClick)
        {
            mV2JyViewCtroller.onBtnOkClick();
        }
        return view;
    }

    /**
     * 设置 界面初始化时是否模拟点击，true ： 直接调用登录接口， false ： 需要手动调用LoginJy 进行登录
     * @param bInited
     */
    public void SetInitOnclikcFlag(boolean bInited){
        mbInitedClick = bInited;
    }

    public void LoginJy(){
        if (mV2JyViewCtroller != null && mV2JyViewCtroller instanceof V2JyLoginViewCtroller)
        {
            mV2JyViewCtroller.onBtnOkClick();
        }
    }

    @Override
    public String GetCtrlStrById(int nCtrlId) {
        // The controller reads the login form fields through this method, so the bundle values
        // stand in for typed input. Id 0x2005 always answers "TRUE", and unknown ids fall through
        // to the base view.
        switch (nCtrlId)
        {
            case 0x2003://密码
                return mszYhmm;
            case 0x2005:
                return "TRUE";
            case 0x2002://帐号
                return mszYhm;
        }
        return super.GetCtrlStrById(nCtrlId);
    }

    @Override
    public int SetViewInfo(String strInfo, JIXCommon pJIXCommon)
    {
        return SetViewInfo(strInfo, "",pJIXCommon);
    }
    @Override
    public int SetViewInfo(String strInfo,String szErrInfo, JIXCommon pJIXCommon)
    {
        if (strInfo == null)
            return 0;
        // Plain failure: the error text is wrapped in a new JSON object with ErrCode -1, plus the
        // account and host type.
        if (strInfo.equals("log_err")) // 登录失败
        {
            if (mTdxSsggLoginDialog != null)
            {
                mTdxSsggLoginDialog.cancel();
            }
            if (mLoginSilenceResultListener != null)
            {
                JSONObject json = new JSONObject();
                try {
                    json.put("ErrInfo", szErrInfo);
                    json.put("ErrCode", -1);
                    json.put("yhxxdlzh", mszYhm);
                    json.put("yhxxdlfs", mHostType);
                    mLoginSilenceResultListener.OnLoginResult(this, -1, json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        else if (TextUtils.equals(strInfo, "log_errEx")){// ex 协议登录失败
            if(mTdxSsggLoginDialog != null){
                mTdxSsggLoginDialog.cancel();
            }
            if(mLoginSilenceResultListener != null){
                try {
                    JSONObject json = new JSONObject(szErrInfo);
                    json.put("yhxxdlzh", mszYhm);
                    json.put("yhxxdlfs", mHostType);
                    mLoginSilenceResultListener.OnLoginResult(this,-1,json.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        else if (strInfo.equals("log_ing")) // 登录中
        {
            if (mTdxSsggLoginDialog != null)
                mTdxSsggLoginDialog.show();
        }
        else if (strInfo.equals("log_suc"))
        {
            if (mTdxSsggLoginDialog != null)
            {
                mTdxSsggLoginDialog.cancel();
            }
            if (mLoginSilenceResultListener != null)
            {
                JSONObject json = new JSONObject();
                try {
                    json.put("yhxxdlzh", mszYhm);
                    json.put("yhxxdlfs", mHostType);
                    //当前登录成功的session名字
                    json.put("SessionName", tdxJyInfo.mTdxJyInfoMan.GetCurSessionName());
                    mLoginSilenceResultListener.OnLoginResult(this, 0, json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

           tdxProcessHq.getInstance().GetHqggJyData().LoadBsDataByWeb(true);

        }
        // Every status, handled or not, is also passed on to the base view.
        return super.SetViewInfo(strInfo, pJIXCommon);
    }
    @Override
    public void setBundleData(Bundle avolicebundle)
    {
        if (avolicebundle != null)
        {
            // Missing keys fall back to an empty string or 0. A null bundle keeps the previous
            // values and is still passed to the base view.
            mszYhm    = avolicebundle.getString("yhxxdlzh", "");
            mszYhmm   = avolicebundle.getString("yhxxdlmm", "");
            mHostType = avolicebundle.getInt("yhxxdlfs", 0);
        }
        super.setBundleData(avolicebundle);
    }

    /**
     * 重写 tdxMessageBox 处理 SDK 模式弹框
     * @param strPrompt
     */
    @Override
    public void tdxMessageBox(String strPrompt) {

        // SDK mode 3 shows the prompt as a long toast instead of the base message box.
        if(tdxAppFuncs.getInstance().GetTdxAndroidCore().GetSDKMode() == 3)
            Toast.makeText(mContext, strPrompt,Toast.LENGTH_LONG).show();
        else
            super.tdxMessageBox(strPrompt);
    }
}
