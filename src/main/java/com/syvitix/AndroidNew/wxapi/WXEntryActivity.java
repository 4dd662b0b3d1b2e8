/*
 * Receives WeChat SDK callbacks: messages sent from WeChat arrive in onReq, while login and share
 * results arrive in onResp. A login trades its authorization code for an access token, then uses
 * the token and openid to fetch the user profile, through two chained asynchronous OkHttp GET
 * requests whose failures all end in ErrFinish. The parsed profile is stored in the static
 * mUserInfo. It is then either reported to a web listener recovered from the request state or
 * handed to SfdlCtroller.GetZhConnect, whose callbacks finish the activity. When that login
 * succeeds, onDestroy calls tdxStaticFuns.DoBack.
 */
package com.syvitix.AndroidNew.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.javaControlV2.tdxSfShare;
import com.syvitix.tdxUtil.tdxConvertEmojiWithStr;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

/*
微信回调activity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created in onCreate and reused by onNewIntent, so onCreate must run before any later intent
     * is dispatched.
     */
    private IWXAPI mWxApi = null;
    /**
     * Receives the unionid when no web listener was found; in that case its callbacks are what
     * finish the activity.
     */
    private SfdlCtroller mSfdlCtroller = null;
    /**
     * Read in onDestroy, which calls tdxStaticFuns.DoBack only when this is true.
     */
    private boolean mbTokenLoginOk = false;//tonken登录成功

    /**
     * 微信登录返回的用户信息
     */
    public static class UserInfo {
        public String openid = "";
        public String nickname = "";
        String sex = "";
        public String language = "";
        String city = "";
        String province = "";
        String country = "";
        String headimgurl = "";
        String privilege = "";
        /**
         * UserInfoResult gives up with ErrFinish when the profile has no unionid, so any UserInfo
         * it stores has a non-empty one.
         */
        public String unionid = "";

        /**
         * Package-private, so instances are made inside this package, as UserInfoResult does;
         * every field starts as an empty string rather than null.
         */
        UserInfo() {}
    }
    /**
     * Cleared in every onCreate and assigned in this class only after a profile with a unionid is
     * parsed, so it reads null until the current login gets that far.
     */
    public static UserInfo mUserInfo;//微信登录用户信息对象
    private String mSzAppid_WX;//微信appID
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSfdlCtroller = new SfdlCtroller(this);
        mSfdlCtroller.SetCallBackListener(new SfdlCtroller.CallBackListener() {
            @Override
            public void LoginCallBack(boolean isSuccess) {
                if(isSuccess) {
                    mbTokenLoginOk = true;
                }
                finish();
            }

            @Override
            public void UnBindYht() {
                finish();
            }

        });
        mUserInfo = null;
        // Reads the app ID from configuration under APPIDWX, falling back to the given default;
        // the same value is sent as appid in the token request.
        mSzAppid_WX= tdxAppFuncs.getInstance().GetQsCfgStringFrame("APPIDWX","YOUR_WX_APP_ID");
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        mWxApi = WXAPIFactory.createWXAPI(this, mSzAppid_WX, false);

        // Dispatches the launching intent to onReq or onResp on this object, so the SfdlCtroller
        // listener above must already be in place.
        mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        mWxApi.handleIntent(intent, this);

        // Unlike onCreate, this path finishes the activity right after dispatch, whichever
        // callback ran.
        finish();
    }

    /**
     * 微信发送的请求将回调到onReq方法
     */
    @Override
    public void onReq(BaseReq req) {
        Toast.makeText(this, String.valueOf(req.getType()), Toast.LENGTH_SHORT).show();
        // Only the two message commands from WeChat navigate; any other request type falls to
        // default and leaves the activity open.
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                //跳转到指定页面
                goToGetMsg();
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                //显示状态
                goToShowMsg((ShowMessageFromWX.Req) req);
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到TestActivity 页面中去，将从微信回调的数据展现到界面上
     */
    private void goToShowMsg(ShowMessageFromWX.Req showReq) {
        Class<?> cls = null;
        try {
            // Looks up the target screen by name at runtime; if no such class exists the exception
            // is only logged and the activity stays open.
            cls = Class.forName("com.syvitix.Android.TestActivity");
            Intent intent = new Intent(this, cls);
            // Copies every extra of the intent WeChat delivered, so the target screen reads the
            // same message data.
            intent.putExtras(this.getIntent());
            startActivity(intent);
            this.finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到TestActivity 页面中去，带上微信回调的数据
     */
    private void goToGetMsg() {
        Class<?> cls = null;
        try {
            // Same lookup and extras copy as goToShowMsg; the request object itself is not passed
            // on.
            cls = Class.forName("com.syvitix.Android.TestActivity");
            Intent intent = new Intent(this, cls);
            intent.putExtras(this.getIntent());
            startActivity(intent);
            this.finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 第三方应用发送到微信的请求处理后的响应结果，会回调到这里
     */
    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            // 从这里获取用户唯一标识code, 获得用户唯一标识后，开发者需要使用code调用微信的API接口，换取用户唯一标识openid，
            SendAuth.Resp sp = (SendAuth.Resp) resp;
            // With no code there is nothing to exchange for a token, so the login ends with the
            // failure toast.
            if (sp.code == null || sp.code.length() < 1) {
                ErrFinish();
                return;
            }
            HttpGetToken(sp);
        } else {
            // Maps the share result to the code given to tdxSfShare: 0 for success or any unlisted
            // error code, -1 for cancel, -2 for a failed send.
            int resultLister=-2;
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK://用户同意
                    Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
                    resultLister = 0;
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL: //用户取消
                    resultLister = -1;
                    Toast.makeText(this,"分享取消",Toast.LENGTH_SHORT).show();
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED://发送失败
                    resultLister= -2;
                    Toast.makeText(this,"分享失败",Toast.LENGTH_SHORT).show();
                    break;
                default:
                    resultLister = 0;
                    break;
            }
            // The listener is notified only when one is registered; the activity finishes either
            // way.
            if(tdxSfShare.mResultLister!= null){
                tdxSfShare.mResultLister.shareResult(3,resultLister,resp.errStr);
            }
            finish();
        }

    }

    HttpResponse response;

    /**
     * Holds the parsed token response from HttpGetToken's callback; UserInfoResult sends this
     * token JSON, not the profile JSON, to a web listener.
     */
    private JSONObject mJsObj;

    /**
     * 用code换取token
     */
    public void HttpGetToken(SendAuth.Resp response) {
        if (response == null) {
            return;
        }
        GetTokenUrl(response.code);

        // The state string is read as JSON naming a cached listener key and the page, function and
        // callback names to report to; if it is not JSON the error is only logged and the login
        // goes on without a web listener.
        String state=response.state;
        try {
            JSONObject jsonObject=new JSONObject(state);
            String szCallBackKey= jsonObject.optString("szCallBackKey","");
            mTdxFuncName= jsonObject.optString("tdxFuncName","");
            mTdxPageID= jsonObject.optString("tdxPageID","");
            mTdxCallBack= jsonObject.optString("tdxCallBack","");
            Object webCallListenerObj=
                    tdxAppFuncs.getInstance().GetWeakRefCache(szCallBackKey);
            // Used only when the cached object exists and implements the web call listener type;
            // otherwise mWebCallListener stays unset and UserInfoResult takes the SfdlCtroller
            // path.
            if(webCallListenerObj!=null&&webCallListenerObj instanceof tdxModuleInterface.tdxModeuleWebCallListener){
                mWebCallListener=(tdxModuleInterface.tdxModeuleWebCallListener)webCallListenerObj;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Exchanges the code for a token using the configured app ID and secret; the request runs
        // asynchronously, so this method returns before any result arrives.
        OkHttpUtils
                .get()
                .url("https://api.weixin.qq.com/sns/oauth2/access_token")
                .addParams("appid", mSzAppid_WX)
                .addParams("secret", tdxAppFuncs.getInstance().GetQsCfgStringFrame("SECRETWX","YOUR_WX_APP_SECRET"))
                .addParams("code", response.code)
                .addParams("grant_type", "authorization_code")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A network failure ends the login with the failure toast.
                        ErrFinish();
                    }

                    @Override
                    public void onResponse(String response) {
                        String szToken = "";
                        String szOpenID = "";

                        try {
                            mJsObj = new JSONObject(response);
                            JSONObject jsonObject = new JSONObject(response);
                            szToken = jsonObject.optString("access_token", "");
                            szOpenID = jsonObject.optString("openid", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A reply without access_token, including an error reply or text that is
                        // not JSON, stops here; the openid is not checked and goes on as is, even
                        // if empty.
                        if (szToken == null || szToken.length() < 1) {
                            ErrFinish();
                            return;
                        }

                        HttpGetUserInfo(szToken, szOpenID);
                    }
                });
    }

    /**
     * 拿到token 申请用户信息
     */
    private void TokenResult(HttpResponse response) {
        // Same token handling as the HttpGetToken callback, but for a blocking HttpResponse, and
        // only the first line of the body is parsed as the JSON.
        String szToken = "";
        String szOpenID = "";

        if (response == null) {
            return;
        }

        HttpEntity entity = response.getEntity();

        try {
            InputStream is = entity.getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String szJson = reader.readLine();
            mJsObj = new JSONObject(szJson);

            JSONObject jsonObject = new JSONObject(szJson);
            szToken = jsonObject.optString("access_token", "");
            szOpenID = jsonObject.optString("openid", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (szToken == null || szToken.length() < 1) {
            ErrFinish();
            return;
        }

        HttpGetUserInfo(szToken, szOpenID);
    }

    /**
     * Fetches the profile for the token and openid; the body goes to UserInfoResult, and any
     * network error ends in ErrFinish.
     */
    public void HttpGetUserInfo(String szToken, String szOpenID) {
        OkHttpUtils
                .get()
                .url("https://api.weixin.qq.com/sns/userinfo")
                .addParams("access_token", szToken)
                .addParams("openid", szOpenID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        ErrFinish();
                    }

                    @Override
                    public void onResponse(String response) {
                        UserInfoResult(response);
                    }
                });
    }

    private void UserInfoResult(String szJson) {
        String openid = "", nickname = "", sex = "", language = "",
                city = "", province = "", country = "", headimgurl = "",
                privilege = "", unionid = "";

        try {
            // Each field defaults to an empty string, so a missing key leaves it empty, and a
            // parse failure leaves every field empty, which then fails the unionid check.
            JSONObject jsonObject = new JSONObject(szJson);
            openid = jsonObject.optString("openid", "");
            nickname = jsonObject.optString("nickname", "");
            sex = jsonObject.optString("sex", "");
            language = jsonObject.optString("language", "");
            city = jsonObject.optString("city", "");
            province = jsonObject.optString("province", "");
            country = jsonObject.optString("country", "");
            headimgurl = jsonObject.optString("headimgurl", "");
            privilege = jsonObject.optString("privilege", "");
            unionid = jsonObject.optString("unionid", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // unionid is the only field checked; a profile without it counts as a failed login.
        if (unionid == null || unionid.length() <= 0) {
            ErrFinish();
            return;
        }

        mUserInfo = new UserInfo();
        mUserInfo.openid = openid;
        mUserInfo.nickname = nickname;
        mUserInfo.sex = sex;
        mUserInfo.language = language;
        mUserInfo.city = city;
        mUserInfo.province = province;
        mUserInfo.country = country;
        mUserInfo.headimgurl = headimgurl;
        mUserInfo.privilege = privilege;
        mUserInfo.unionid = unionid;//关键 唯一标识

        //通知页面 回调函数名
        if(mWebCallListener==null) {
            // Reached only without a web listener: the unionid and the nickname passed through
            // tdxConvertEmojiWithStr.getEmojiStr go to GetZhConnect, and the activity stays open
            // until LoginCallBack or UnBindYht finishes it.
            if (unionid != null && unionid.length() > 0) {
                mSfdlCtroller.GetZhConnect("SM_SFDLCTROLLER_GETZHCONNECT_WX", unionid, "310", "", tdxConvertEmojiWithStr.getEmojiStr(nickname));
            }
        }else{
            // The page gets status 0 and the token response JSON kept in mJsObj, then the activity
            // finishes at once.
            mWebCallListener.onCallBackListener(mTdxPageID,mTdxFuncName,mTdxCallBack,0,mJsObj.toString(),"RESULT");
            finish();
        }
    }

    //拉取数据的URL
    public static String TOKEN_BASE = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=APP_ID&secret=APP_SECRET&code=APP_CODE&grant_type=authorization_code";//拉取用户token标识的
    public static String USER_BASE = "https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPEN_ID";//拉取用户信息的链接



    /**
     * Builds the profile URL by replacing the ACCESS_TOKEN and OPEN_ID markers in USER_BASE;
     * String.replace throws if either argument is null.
     */
    private String GetUserInfoUrl(String szToken, String szOpenID) {
        String szUrl = "";
        szUrl = USER_BASE.replace("ACCESS_TOKEN", szToken).replace("OPEN_ID", szOpenID);

        return szUrl;
    }

    /**
     * Fills the APP_ID, APP_SECRET and APP_CODE markers of TOKEN_BASE with the configured app ID,
     * the configured secret and the given code.
     */
    private String GetTokenUrl(String code) {
        String szUrl = "";
        szUrl = TOKEN_BASE.replace("APP_ID", mSzAppid_WX)
                .replace("APP_SECRET", tdxAppFuncs.getInstance().GetQsCfgStringFrame("SECRETWX","YOUR_WX_APP_SECRET"))
                .replace("APP_CODE", code);

        return szUrl;
    }
    /**
     * Set only by the cache lookup in HttpGetToken; while null, UserInfoResult reports through
     * SfdlCtroller instead.
     */
    private tdxModuleInterface.tdxModeuleWebCallListener mWebCallListener;
    /**
     * These three come from the login state JSON and are passed back unchanged to the web
     * listener.
     */
    private String mTdxFuncName;
    private String mTdxPageID;
    private String mTdxCallBack;
    /**
     * 授权登录失败 退出
     */
    public void ErrFinish() {
        // Every failure in the login chain ends here: a toast, then finish, with no call to the
        // web listener.
        tdxAppFuncs.getInstance().ToastTs("登录失败!");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a successful SfdlCtroller login triggers DoBack; failed logins and share results
        // just close this screen.
        if(mbTokenLoginOk) {
            tdxStaticFuns.DoBack();
        }
    }
}
