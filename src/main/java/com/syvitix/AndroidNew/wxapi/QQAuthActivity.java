/*
 * Runs a QQ login from a blank activity and sends the outcome either to a web-page callback or to
 * the account-binding controller. onCreate reads optional callback routing from the
 * "SFDLCallBackKey" extra, sets up SfdlCtroller, logs out any existing session and starts login;
 * onActivityResult relays the SDK's result to BaseUiListener. On success the listener stores the
 * token, fetches the nickname, then reports the login JSON to the web listener if one was found,
 * or otherwise calls GetZhConnect with the openid. The static mQQuserInfo and mPersonalInfo keep
 * the results readable after the activity closes.
 */
package com.syvitix.AndroidNew.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.tdxUtil.tdxConvertEmojiWithStr;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机QQ活动
 */
public class QQAuthActivity extends Activity {

	public static final String  SCOPE         = "get_simple_userinfo";// 获取用户信息
	private App myApp = null;
    /**
     * Static and shared by every instance; cleared in onCreate and filled again by onComplete.
     */
    public static QQuserInfo mQQuserInfo = null;
    public static PersonalInfo mPersonalInfo = null;
    private SfdlCtroller mSfdlCtroller;
    private Tencent mTencent = null;
    private IUiListener mQQListener = null;
    private String mApp_id;
    /**
     * Set only by a successful LoginCallBack while the activity is still alive, and read by
     * onDestroy.
     */
    private boolean mbTokenLoginOk = false; //联合登录后,是否登录标记
    //返回网页状态对象
    private  tdxModuleInterface.tdxModeuleWebCallListener mWebCallListener;
    private String                                        mTdxFuncName;
    private String                                        mTdxPageID;
    private String                                        mTdxCallBack;
    /**
     * 返回数据类
     */
    public static class QQuserInfo {
        public String ret = "";
        String pay_token = "";
        public String pf = "";
        String query_authority_cost = "";
        String authority_cost = "";
        public String openid = "";
        String expires_in = "";
        String pfkey = "";
        public String msg = "";
        String access_token = "";
        String login_cost = "";
        /**
         * Missing keys read as "", and a null object leaves every field "".
         */
        QQuserInfo(JSONObject jsonObject) {
            if (jsonObject == null) {
                return;
            }
            ret = jsonObject.optString("ret", "");
            pay_token = jsonObject.optString("pay_token", "");
            pf = jsonObject.optString("pf", "");
            query_authority_cost = jsonObject.optString("query_authority_cost", "");
            authority_cost = jsonObject.optString("authority_cost", "");
            openid = jsonObject.optString("openid", "");
            expires_in = jsonObject.optString("expires_in", "");
            pfkey = jsonObject.optString("pfkey", "");
            msg = jsonObject.optString("msg", "");
            access_token = jsonObject.optString("access_token", "");
            login_cost = jsonObject.optString("login_cost", "");
        }

    }
    public static class PersonalInfo {
        public String nickname;
        PersonalInfo(String nickName) {
            this.nickname = nickName;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout linearLayout = new LinearLayout(this);
        setContentView(linearLayout);
        // The extra is a JSON object with szCallBackKey, tdxFuncName, tdxPageID and tdxCallBack; a
        // parse error leaves all routing fields null.
        String szJson = getIntent().getStringExtra("SFDLCallBackKey");
        //封装返回数据
        if( szJson != null && ! TextUtils.isEmpty(szJson)){
            try {
                //获取json对象
                JSONObject jsonObj = new JSONObject(szJson);
                String szCallBackKey = jsonObj.optString("szCallBackKey","");
                mTdxFuncName = jsonObj.optString("tdxFuncName","");
                mTdxPageID   = jsonObj.optString("tdxPageID","");
                mTdxCallBack = jsonObj.optString("tdxCallBack","");
                //设置回到监听对象
                Object weakref= tdxAppFuncs.getInstance().GetWeakRefCache(szCallBackKey);
                if(weakref != null && weakref instanceof tdxModuleInterface.tdxModeuleWebCallListener){
                    mWebCallListener = (tdxModuleInterface.tdxModeuleWebCallListener)weakref;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Cleared so a previous login's data is not visible before this login's onComplete.
        mQQuserInfo = null;
        myApp = (App) getApplicationContext();
        mSfdlCtroller = new SfdlCtroller(this);
        mSfdlCtroller.SetCallBackListener(new SfdlCtroller.CallBackListener() {
            @Override
            public void LoginCallBack(boolean bLoginSuccess) {
                // The flag lets onDestroy call DoBack once the activity is finished; a reply that
                // comes after it (the screen closes once the lookup is sent) goes back here.
                if( bLoginSuccess){
                    if (isDestroyed())
                        tdxStaticFuns.DoBack();
                    else
                        mbTokenLoginOk = true;
                }
                finish();
            }

            @Override
            public void UnBindYht() {
                finish();
            }
        });
        // Reads the app id from the configuration; the second argument is returned when the key is
        // absent.
        mApp_id = tdxAppFuncs.getInstance().GetQsCfgStringFrame("APPIDQQ","YOUR_QQ_APP_ID");
        mTencent = Tencent.createInstance(mApp_id,this.getApplicationContext());
        // A valid session is logged out first, and login starts only when the second check finds
        // no valid session.
        if (mTencent.isSessionValid()) {
            mTencent.logout(this);
        }
        if (!mTencent.isSessionValid()) {
            mQQListener = new BaseUiListener();
            mTencent.login(this, SCOPE, mQQListener);
        }
    }

    /**
     * The login screen returns its result here, and onActivityResultData dispatches it to
     * mQQListener, which stays null when login was not started.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (mTencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mQQListener);
        }
    }
    @Override
    protected void onDestroy() {
        // Runs DoBack only when LoginCallBack succeeded before the activity was destroyed.
        super.onDestroy();
        if( mbTokenLoginOk){
            tdxStaticFuns.DoBack();
        }
    }

    private class BaseUiListener implements IUiListener {
        /**
         * Copy of the login result with app_id added; this, not the nickname, is what the web
         * listener receives.
         */
        private JSONObject jsonObject;
        @Override
        public void onComplete(Object jsonObj) {

            // Assumes the SDK delivers a JSONObject; the cast fails otherwise.
            mQQuserInfo = new QQuserInfo((JSONObject) jsonObj);
            try {
                // Copying through toString lets app_id be added without changing the SDK's object,
                // e.g. {"openid":…} becomes {"openid":…,"app_id":…}.
                jsonObject = new JSONObject(jsonObj.toString());
                jsonObject.put("app_id", mApp_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The openid and token must be set before UserInfo is built so the nickname request
            // carries them.
            mTencent.setOpenId(mQQuserInfo.openid);
            mTencent.setAccessToken(mQQuserInfo.access_token, mQQuserInfo.expires_in);
            UserInfo userInfo = new UserInfo(QQAuthActivity.this, mTencent.getQQToken());
            userInfo.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    String name = "";
                    try {
                        JSONObject object = (JSONObject) o;
                        // A missing nickname leaves name as "" and the flow continues.
                        name = object.getString("nickname");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    tdxLogOut.e("XXF","XXF==="+mWebCallListener+"   mTdxCallBack="+mTdxCallBack+"   mTdxFuncName="+mTdxFuncName);
                    if (mWebCallListener ==null){
                        mPersonalInfo = new PersonalInfo(name);
                        // GetZhConnect runs only when an openid arrived; otherwise the activity
                        // just finishes with nothing sent.
                        if (mQQuserInfo != null && mQQuserInfo.openid != null
                                && mQQuserInfo.openid.length() > 0
                                ) {
                            mSfdlCtroller.GetZhConnect("SM_SFDLCTROLLER_GETZHCONNECT_QQ", mQQuserInfo.openid,"311",
                                    "", tdxConvertEmojiWithStr.getEmojiStr(name));
                        }
                    }else{
                        mWebCallListener.onCallBackListener(mTdxPageID,mTdxFuncName,mTdxCallBack,0,jsonObject.toString(),"RESULT");
                    }
                    // Both branches end here, so the screen closes whether the result went to the
                    // web listener or to the controller.
                    finish();
                }

                @Override
                public void onError(UiError uiError) {
                    if (mWebCallListener != null) {
                        // The error text concatenates code, detail and message with no separator,
                        // e.g. -6, "detail", "msg" → "-6detailmsg"; the result code is -1.
                        mWebCallListener.onCallBackListener(mTdxPageID, mTdxFuncName, mTdxCallBack, -1, uiError.errorCode + uiError.errorDetail + uiError.errorMessage, "RESULT");
                    }
                    finish();

                }

                @Override
                public void onCancel() {
                    if (mWebCallListener != null) {
                        mWebCallListener.onCallBackListener(mTdxPageID, mTdxFuncName, mTdxCallBack, -1, "onCancel", "RESULT");
                    }
                    finish();
                }
            });
        }

        @Override
        public void onError(UiError e) {
            // Shows a toast on a login error, then reports -1 to the web listener when one exists.
            tdxAppFuncs.getInstance().ToastTs("登陆错误.");
            if (mWebCallListener != null) {
                mWebCallListener.onCallBackListener(mTdxPageID, mTdxFuncName, mTdxCallBack, -1, e.errorCode + e.errorDetail + e.errorMessage, "RESULT");
            }
            finish();
        }

        @Override
        public void onCancel() {
            // A cancelled login finishes without calling the web listener, while a cancelled
            // nickname request does call it with "onCancel".
            finish();
        }
    }
}
