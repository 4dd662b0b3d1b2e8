/*
 * Contract every frame view implements. InitView builds the view from a Context, the app core, a
 * parent view, an untyped parameter, a Bundle and a creator listener, and GetShowView returns the
 * View to display. Messages come in through OnParentNotify and go up through SendParentNotify,
 * while OEM traffic travels as JSON through SendOemNotify and onPostOemNotify. tdxActivity,
 * tdxUnActivity and tdxReActivity signal activation changes, and UpdateContext swaps in a new
 * Context.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import org.json.JSONObject;

public interface ITdxUIViewBase {
    /**
     * Lets a view report back to whoever created it, using a free-form info string and a parameter
     * string.
     */
    public interface tdxCreatorListener {
        public void OnNotifyCreator(String strInfo, String strParam);
    }
    /**
     * Receives activity results forwarded to the view, with the same three arguments as
     * Activity.onActivityResult and an int return.
     */
    public interface tdxUIViewBaseActivityResultListener {
        int onActivityResult(final int requestCode, final int resultCode, final Intent data);
    }
    int OnParentNotify(Message msg);
    void SendParentNotify(Message msg);
    View GetShowView();
    void ResetColorSet();
    boolean onKeyUp(final int keyCode, final KeyEvent event);
    boolean onKeyDown(final int keyCode, final KeyEvent event);
    View InitView(Context context, ITdxAppCoreInterface iTdxAppCoreInterface, ITdxUIViewBase iTdxUIViewBase, Object param, Bundle bundle, tdxCreatorListener tdxCreatorListener);
    void SetTdxViewOemListener(UIViewBase.tdxViewOemListener listener);
    void ExitView();
    int SendOemNotify(JSONObject json);
    void onPostOemNotify(JSONObject json);
    void UpdateContext(Context context);
    void SetTdxCreatorListener(tdxCreatorListener tdxCreatorListener);
    void vitualExitView();
    void SetTdxUIViewBaseActivityResultListener(tdxUIViewBaseActivityResultListener tdxUIViewBaseActivityResultListener);
    void tdxActivity();
    void tdxUnActivity();
    void tdxReActivity();
    int  SendCallBackMsg(JSONObject json);
}
