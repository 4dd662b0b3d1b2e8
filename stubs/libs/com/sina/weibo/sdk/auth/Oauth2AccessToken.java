/* Stand-in for the Weibo SDK token (sign-in service, not available here): read from a result bundle. */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Reads fields from the kept bundle, "" for absent keys; any non-empty token counts as valid.
 */
public class Oauth2AccessToken {
    private final Bundle mBundle;

    public Oauth2AccessToken(Bundle bundle) {
        mBundle = bundle == null ? new Bundle() : bundle;
    }

    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        return bundle == null ? null : new Oauth2AccessToken(bundle);
    }

    public Bundle getBundle() {
        return mBundle;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(getToken());
    }

    public String getUid() {
        return mBundle.getString("uid", "");
    }

    public String getToken() {
        return mBundle.getString("access_token", "");
    }

    public String getRefreshToken() {
        return mBundle.getString("refresh_token", "");
    }
}
