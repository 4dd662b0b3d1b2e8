/*
 * Base push receiver that stores the context for subclasses; both callbacks are empty here, so
 * only an overriding subclass reacts.
 */
package com.syvitix.AndroidCore;

import android.content.Context;

public class tdxRecPushMsgBase {

    protected Context mContext;

    public tdxRecPushMsgBase(Context context) {
        mContext = context;
    }

    /**
     * 收到透传消息的回调.
     *
     * @param cbMessage 推送消息内容
     *
     */
    public void onRecPushMsg(String cbMessage){

    }

    public void onNotificationMessageClicked(Context context, String strPushContent){

    }
}
