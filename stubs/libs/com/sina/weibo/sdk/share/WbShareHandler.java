/*
 * Stand-in for the Weibo SDK share (service not available here): a share reports failure to the
 * activity when it is the share callback.
 */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private final Activity mActivity;

    public WbShareHandler(Activity activity) {
        mActivity = activity;
    }

    public void registerApp() {}

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (mActivity instanceof WbShareCallback)
            ((WbShareCallback) mActivity).onWbShareFail();
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (callback != null)
            callback.onWbShareFail();
    }
}
