/*
 * Receives a web callback for one push intent and opens that intent's message content view unless
 * the reply's flag is -1. It calls toMsgCotentView with from set to 1, so the task is not brought
 * forward.
 */
package com.syvitix.AndroidCore;

import android.content.Intent;
import android.text.TextUtils;

import com.syvitix.Control.tdxWebViewCtroller;

import org.json.JSONArray;
import org.json.JSONException;

class tdxRecPushMsgWebListener implements tdxWebViewCtroller.tdxWebCallListener
{
    final tdxRecPushMsg outer;

    final Intent intent;

    tdxRecPushMsgWebListener(tdxRecPushMsg outer, Intent intent)
    {
        this.outer = outer;
        this.intent = intent;
    }

    @Override
    public void onCallBackListener(String strFuncName, String strErrId,
            int IsWaitBackCall, String jsString)
    {
        if(!TextUtils.isEmpty(jsString)) {
            try {
                // The reply must be an array whose first element is an array holding the flag:
                // [[0]] opens the view, [[-1]] does nothing, and an unparsable reply also opens
                // it.
                JSONArray jsonArrayRet = new JSONArray(jsString);
                JSONArray jsonTmp = jsonArrayRet.getJSONArray(0);
                int nFlag = (Integer) jsonTmp.get(0);
                //判断登录
                if (nFlag != -1) {
                    outer.toMsgCotentView(outer.mContext, 1, intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                outer.toMsgCotentView(outer.mContext, 1, intent);
            }
        }

    }
}
