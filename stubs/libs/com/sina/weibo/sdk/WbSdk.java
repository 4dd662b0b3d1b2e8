/* Stand-in for the Weibo SDK set-up (sign-in/share service, not available here): records the app info. */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {
    private static AuthInfo sAuthInfo;

    public static void install(Context context, AuthInfo authInfo) {
        // The context is ignored, where the Weibo SDK uses it to set itself up.
        sAuthInfo = authInfo;
    }
}
