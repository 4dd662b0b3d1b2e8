/*
 * Runs a Weibo SDK sign-in on a blank screen and hands the result to one of two consumers.
 * onCreate reads an optional JSON extra naming a cached web callback, builds an SfdlCtroller and
 * starts SSO authorization; onActivityResult forwards results to the SsoHandler so that
 * AuthListener is reached. With a valid token, the uid goes to SfdlCtroller.GetZhConnect for
 * native login, or the token fields go to the web callback as JSON. Every AuthListener outcome
 * finishes the screen, and onDestroy navigates back only after a native login has succeeded.
 */
package com.syvitix.AndroidNew.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.tdxUtil.tdxConvertEmojiWithStr;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxStaticFuns;

import org.json.JSONException;
import org.json.JSONObject;

public class WBAuthActivity extends Activity
{

    private SfdlCtroller mSfdlCtroller = null;
    // 用于获取微博信息流等操作必须参数
    public static Oauth2AccessToken mAccessToken;

    /**
     * Holds only the user name from the last native sign-in.
     */
    public static WBUserInfo mWBUserInfo;

    public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    public static final String   SCOPE   = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog,invitation_write";
    private AuthInfo mAuthInfo;
    private SsoHandler mSsoHandler;

    /**
     * Set only when the extra names a cache entry of the right type; null selects the native path
     * in AuthListener.
     */
    private tdxModuleInterface.tdxModeuleWebCallListener mWebCallListener;
    private String mTdxFuncName,mTdxPageID,mTdxCallBack;

    /**
     * Set by LoginCallBack(true) while the screen is still alive, and read in onDestroy.
     */
    private boolean mbTokenLoginOk = false;
    public class WBUserInfo
    {
        public String userName;
        public WBUserInfo( String name)
        {
            userName = name;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LinearLayout linearLayout = new LinearLayout(this);
        setContentView(linearLayout);

        tdxAppFuncs.getInstance().GetQsCfgStringFrame("APPIDXLWB", "YOUR_WEIBO_APP_KEY");

        Intent returnIntent = getIntent();
        // The extra is a JSON string with szCallBackKey, tdxFuncName, tdxPageID and tdxCallBack.
        // Missing keys become empty strings, and bad JSON is logged and ignored, which leaves the
        // native path.
        String szSFDLCallBackKey = returnIntent.getStringExtra("SFDLCallBackKey");
        if (TextUtils.isEmpty(szSFDLCallBackKey) == false)
        {
            try {
                // 获取回调
                JSONObject jsonObj = new JSONObject(szSFDLCallBackKey);

                String szCallBackKey = jsonObj.optString("szCallBackKey","");
                mTdxFuncName = jsonObj.optString("tdxFuncName","");
                mTdxPageID = jsonObj.optString("tdxPageID","");
                mTdxCallBack = jsonObj.optString("tdxCallBack","");

                // The listener comes from a weak-reference cache; if it is gone or of another
                // type, the native path is used.
                final Object objRef = tdxAppFuncs.getInstance().GetWeakRefCache(szCallBackKey);
                if (objRef != null && objRef instanceof tdxModuleInterface.tdxModeuleWebCallListener)
                {
                    mWebCallListener = (tdxModuleInterface.tdxModeuleWebCallListener)objRef;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        mAccessToken = null;

        mSfdlCtroller = new SfdlCtroller(this);
        // Both callbacks close this screen. UnBindYht leaves mbTokenLoginOk false, so no back
        // navigation follows.
        mSfdlCtroller.SetCallBackListener(new SfdlCtroller.CallBackListener()
            {

                @Override
                public void UnBindYht()
                {
                    finish();
                }

                @Override
                public void LoginCallBack(boolean bLoginFlag)
                {
                    if (bLoginFlag)
                    {
                        // onDestroy calls DoBack once mbTokenLoginOk is set; a reply that comes
                        // after it (the screen closes once the lookup is sent) goes back here.
                        if (isDestroyed())
                            tdxStaticFuns.DoBack();
                        else
                            mbTokenLoginOk = true;
                    }

                    finish();
                }

            });

        // The app key is read from the frame config with the given default.
        mAuthInfo = new AuthInfo(this, tdxAppFuncs.getInstance().GetQsCfgStringFrame("APPIDXLWB", "YOUR_WEIBO_APP_KEY"), REDIRECT_URL, "");
        mSsoHandler = new SsoHandler(this);
        // Authorization starts at once; the SSO result comes back through onActivityResult.
        mSsoHandler.authorize(new AuthListener());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        //sso 授权回调
        if (mSsoHandler != null) {
            // Passes every activity result to the SDK so it can finish the SSO flow and call
            // AuthListener.
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

    }

    ///////////////////////////////////// 授权回调

    class AuthListener implements WbAuthListener
    {

        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            // The token is rebuilt from the SDK's bundle and checked with isSessionValid before
            // any field is used.
            mAccessToken = Oauth2AccessToken.parseAccessToken(token.getBundle());

            if (mAccessToken.isSessionValid())
            {
                String szUid = mAccessToken.getUid();
                String szAtoken = mAccessToken.getToken();
                String szRtoken  =mAccessToken.getRefreshToken();
                String szUserName = token.getBundle().getString("userName", "");

                // The native path needs a nonempty uid. The name goes through emoji conversion,
                // then GetZhConnect is called with atype "320" and an empty code.
                if (mWebCallListener == null) //原生登录使用
                {
                    mWBUserInfo = new WBUserInfo(szUserName);// 保存名字
                    if (szUid != null && szUid.length() > 0)
                    {
                        mSfdlCtroller.GetZhConnect(SfdlCtroller.SM_SFDLCTROLLER_GETZHCONNECT_XLWB, szUid, "320", "", tdxConvertEmojiWithStr.getEmojiStr(szUserName));
                    }
                }else{  //web使用
                    // The web path sends uid, access_token, refresh_token and userName as one JSON
                    // string with status 0.
                    JSONObject jsonWebObj = new JSONObject();
                    try {
                        jsonWebObj.put("uid",szUid);
                        jsonWebObj.put("access_token",szAtoken);
                        jsonWebObj.put("refresh_token",szRtoken);
                        jsonWebObj.put("userName",szUserName);
                        mWebCallListener.onCallBackListener(mTdxPageID,mTdxFuncName,mTdxCallBack,0,jsonWebObj.toString(),"RESULT");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            else
            {
                mAccessToken = null;
                token.getBundle().getString("code", "");
            }
            // The screen closes here whatever the token state, often before GetZhConnect's reply
            // has arrived.
            finish();
        }

        /**
         * 用户取消登录
         */
        @Override
        public void cancel() {
            finish();
        }

        @Override
        public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
            tdxLogOut.e("wbConnectErrorMessage", wbConnectErrorMessage.toString());
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only a native login that succeeded before destruction navigates back here.
        if (mbTokenLoginOk)
        {
            tdxStaticFuns.DoBack();
        }

    }
}
