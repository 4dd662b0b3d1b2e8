/* Stand-in for the QQ SDK token (sign-in service, not available here). */
package com.tencent.connect.auth;

import android.text.TextUtils;

/**
 * Unlike the QQ SDK token, this keeps no app id and has no getters for its values.
 */
public class QQToken {
    private String mOpenId;
    private String mAccessToken;
    private long mExpireTime;

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    /** expiresIn is in seconds from now; an unreadable value gives an expired token. */
    public void setAccessToken(String accessToken, String expiresIn) {
        mAccessToken = accessToken;
        long secs = 0;
        try {
            secs = Long.parseLong(expiresIn);
        } catch (NumberFormatException e) {
        }
        mExpireTime = System.currentTimeMillis() + secs * 1000;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(mAccessToken) && System.currentTimeMillis() < mExpireTime;
    }
}
