/*
 * Stand-in for the QQ SDK entry (sign-in/share service, not available here): it keeps the token
 * it is given; sign-in and share report an error to the listener.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private final QQToken mToken = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        // The appId and context are ignored, and each call makes a new instance with an empty
        // token, where the QQ SDK binds the instance to that app id.
        return new Tencent();
    }

    public boolean isSessionValid() {
        return mToken.isSessionValid();
    }

    public void logout(Context context) {
        mToken.setOpenId(null);
        mToken.setAccessToken(null, "0");
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        if (listener != null)
            listener.onError(new UiError(-1, "QQ sign-in is not available", null));
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null)
            listener.onError(new UiError(-1, "QQ share is not available", null));
    }

    /** No QQ client answers here, so no result is ever handed on. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void setOpenId(String openId) {
        mToken.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mToken.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return mToken;
    }
}
