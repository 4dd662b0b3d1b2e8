/*
 * Builds a dialog view with a title row above a web view whose class is loaded by name at run
 * time. InitView creates the native view pointer once, then builds the web view through
 * reflection, passing this view as its owner and listener. If the class or constructor cannot be
 * found or invoked, the error is printed and the dialog shows only the title. The web view
 * callbacks do nothing here, and tdxYhtCheckResultListener declares success and failure callbacks
 * for the check result.
 */
package com.syvitix.yht;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.tdxWebView;
import com.syvitix.javaControl.tdxTextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * 一户通校验对话框
 */
public class UIYhtCheckDialog extends UIViewBase implements tdxWebView.tdxWebViewListener{

    protected static final String KEY_TITLE = "title";
    protected static final String KEY_URL = "url";

    protected tdxTextView mTxtTitle;
    protected tdxWebView mTdxWebView = null;
    protected String mWebViewName = "com.syvitix.webviewV2.tdxWebViewV2";

    public UIYhtCheckDialog(Context context) {
        super(context);
        // The title view is made once here and added to the layout in InitView.
        mTxtTitle = new tdxTextView(context, 1);
    }

    @Override
    public View InitView(Handler mhandler, Context context) {
        mHandler = mhandler;
        // The native view is created only while the pointer is still 0, so repeated InitView calls
        // reuse it; the web view receives this pointer.
        if (nNativeViewPtr == 0){
            nNativeViewPtr = nativeInitViewByName(mNativeClass,UIYhtCheckDialog.this);
        }

        mHandler = mhandler;
        //整个dialog布局
        LinearLayout mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        SetShowView(mLayout);

        LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (50 * tdxAppFuncs.getInstance().GetVRate()));
        LinearLayout.LayoutParams layoutparam2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        //标题
        mLayout.addView(mTxtTitle, layoutparam);

        try{
            // The class named by mWebViewName must be a tdxWebView with a public constructor
            // taking Handler, Context, UIViewBase, int and int, matching the arguments passed
            // below.
            Constructor constr = Class.forName(mWebViewName).getConstructor(Handler.class, Context.class,
                    UIViewBase.class, int.class,int.class);
            mTdxWebView = (tdxWebView) constr.newInstance(mHandler, context, UIYhtCheckDialog.this, nNativeViewPtr,1);
            // The dialog registers itself as listener, so LoadFinished and the other callbacks
            // below are invoked on it.
            mTdxWebView.SetTdxWebViewListener(this);
            mLayout.addView(mTdxWebView.GetShowView(),layoutparam2);
        }catch (ClassNotFoundException e){
            e.printStackTrace();
        }catch (NoSuchMethodException e){
            e.printStackTrace();
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }catch (InstantiationException e){
            e.printStackTrace();
        }catch (IllegalAccessException e){
            e.printStackTrace();
        }catch (InvocationTargetException e){
            e.printStackTrace();
        }

        return mLayout;
    }

    @Override
    public int onNotify(int messageID, tdxParam Param, long SubID) {
        return super.onNotify(messageID, Param, SubID);
    }

    @Override
    public void setBundleData(Bundle data) {
        super.setBundleData(data);
    }

    /**
     * Load, progress, resize and URL-start events all arrive at these callbacks and are ignored.
     */
    @Override
    public void LoadFinished(int loadResult) {

    }

    @Override
    public void onProgressChanged(int progress, int maxSize) {

    }

    @Override
    public void onResetSize(int w, float h) {

    }

    @Override
    public void beginLoadUrl(int pos) {

    }

    /**
     * Callbacks for the check's outcome: OnCheckSuc on success and OnCheckFailed on failure.
     */
    public interface tdxYhtCheckResultListener{
        void OnCheckSuc();
        void OnCheckFailed();
    }
}
