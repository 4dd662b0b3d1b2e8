/* Stand-in for the Weibo SDK sign-in (service not available here): every sign-in reports failure. */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {
    public SsoHandler(Activity activity) {}

    public void authorize(WbAuthListener listener) {
        if (listener != null)
            listener.onFailure(new WbConnectErrorMessage("-1", "Weibo sign-in is not available"));
    }

    /** No Weibo client answers here, so there is no result to hand on. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {}
}
