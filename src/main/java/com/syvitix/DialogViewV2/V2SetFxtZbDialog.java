/*
 * Wraps the V2SetFxtZb indicator-setting view in a Dialog and passes its callbacks on to listeners
 * the caller registers. Callers set the view type, index, code object, side mode and optional
 * height before ShowDialog, because InitView passes them into V2SetFxtZb only when it first
 * creates it. In side mode the window sits at the right edge at full height; otherwise it sits at
 * the bottom at full width. Dismissal, by an outside tap or by the inner view's close request,
 * refreshes the inner view, reports the view type to the close listener and exits the view.
 */
package com.syvitix.DialogViewV2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.tdxUtil.tdxKEY;

import org.json.JSONObject;

public class V2SetFxtZbDialog extends UIViewBase {
    public static final String TYPE_FXT = "FXT";
    public static final String TYPE_DRZST = "DRZST";
    public static final String TYPE_FST = "FST";
    private Context mContext;
    private String mSzViewType = "";
    /**
     * Index passed to V2SetFxtZb; it stays 2 unless SetZbAssit sets another value.
     */
    private int mZbAssit = 2;
    private V2SetFxtZb mSetFxtZb;
    private OnXzZbClickListener mOnXzZbClickListener;
    private OnRefreshZbListener mOnRefreshZbListener;
    private OnDialogCloseListener mOnDialogCloseListener;
    private Dialog mDialog;
    private JSONObject mJsObjAcCode = null;
    private int mBackColor;
    private boolean mbViewHp = false;//为true时从右侧弹出，否则从底部弹出
    /**
     * 0 means unset, so GetHeight falls back to 64% of the app height.
     */
    private int mVerticalHeight = 0;

    public V2SetFxtZbDialog(Context context)
    {
        super(context);
        mContext = context;
        mBackColor = tdxColorSetV2.getInstance().GetZbUIColor("BackColor");
    }
    public void SetZbAssit(String szType, int nIndex, JSONObject jsObjAcCode)
    {
        mSzViewType = szType;
        mZbAssit = nIndex;
        mJsObjAcCode = jsObjAcCode;
    }
    public void SetHpMode(boolean bViewHp){
        mbViewHp = bViewHp;
    }

    public View InitView(Handler ChartHandle, Context cContent)
    {
        super.InitView(ChartHandle, cContent);
        // The inner view is created only once and later InitView calls reuse it, so settings
        // changed after the first build do not reach it.
        if(mSetFxtZb == null){
            mSetFxtZb = new V2SetFxtZb(mContext,new V2SetFxtZb.InitInfo(mSzViewType, mZbAssit, mbViewHp, mJsObjAcCode));
            // Shares this view's native pointer and handler and names this object as its owner.
            mSetFxtZb.InitControl(1, nNativeViewPtr, mHandler, mContext, this);
            mSetFxtZb.SetOnXzZbClickListener(new V2SetFxtZb.OnXzZbClickListener() {
                @Override
                public void OnXzZbClick(String code, int index, String name)
                {
                    if(mOnXzZbClickListener != null)
                        mOnXzZbClickListener.OnXzZbClick(code, index, name);
                }
            });
            mSetFxtZb.SetOnRefreshZbListener(new V2SetFxtZb.OnRefreshZbListener(){
                @Override
                public void OnRefreshZb(String code, int index) {
                    if(mOnRefreshZbListener != null)
                        mOnRefreshZbListener.OnRefreshZb(code, index);
                }
            });
            // The inner view's close request goes through CloseDialog, so the same dismiss steps
            // run as for an outside tap.
            mSetFxtZb.SetOnCloseListener(new V2SetFxtZb.OnCloseListener() {
                @Override
                public void OnClose() {
                    CloseDialog();
                }
            });
        }
        return mSetFxtZb.InitView(1);
    }
    public void SetVerticalHeight(int nHeight){
        mVerticalHeight = nHeight;
    }

    /**
     * Side mode always fills the height; otherwise a positive SetVerticalHeight value wins, else
     * 64% of the app height, e.g. 1920 gives 1228 after truncation.
     */
    private int GetHeight()
    {
        if(mbViewHp){
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if(mVerticalHeight > 0){
            return mVerticalHeight;
        }
        return (int) (0.64f * tdxAppFuncs.getInstance().GetHeight());
    }
    /**
     * Side mode gives 39% of the app width, e.g. 2000 gives 780; otherwise the window spans the
     * full width.
     */
    public static int GetWidth(boolean bViewHp){
        if(bViewHp)
        {
            return (int) (0.39 * tdxAppFuncs.getInstance().GetWidth());
        }
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
    public void ShowDialog()
    {
        // A new Dialog is made on every call, while the inner view placed in it is reused.
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(InitView(mHandler, mContext));
        mDialog.setCanceledOnTouchOutside(true);
        // Refreshes the inner view first, then tells the close listener the view type, and exits
        // this view last.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface paramAnonymousDialogInterface) {
                if(mSetFxtZb != null){
                    mSetFxtZb.RefreshZb();
                }
                if(mOnDialogCloseListener != null)
                    mOnDialogCloseListener.OnDialogClose(mSzViewType);
                ExitView();
            }
        });
        // 设置窗口的相关属性
        Window window = mDialog.getWindow();
        if(mbViewHp){
            window.setGravity(Gravity.RIGHT);
        }else {
            window.setGravity(Gravity.BOTTOM);
        }
        window.setBackgroundDrawable(new ColorDrawable(mBackColor));
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = GetWidth(mbViewHp);
        wl.height = GetHeight();
        wl.alpha = 1.0f; // 透明度
        window.setAttributes(wl);
        mDialog.show();

        // After the dialog is shown, passes an OPENZBSET operation entry for FXTZB to the root
        // view.
        tdxAppFuncs.getInstance().GetRootView().SetClientOperInfo("OPENZBSET", "OPENZBSET", "", tdxKEY.KEY_XWTJ_CMD, "FXTZB", "");

    }

    /**
     * Does nothing before ShowDialog has created the dialog.
     */
    public void CloseDialog()
    {
        if(mDialog != null)
            mDialog.dismiss();
    }
    public void SetOnXzZbClickListener(OnXzZbClickListener onXzZbClickListener)
    {
        mOnXzZbClickListener = onXzZbClickListener;
    }
    public void SetOnRefreshZbListener(OnRefreshZbListener onRefreshZbListener)
    {
        mOnRefreshZbListener = onRefreshZbListener;
    }
    public void SetOnDialogCloseListener(OnDialogCloseListener onDialogCloseListener){
        mOnDialogCloseListener = onDialogCloseListener;
    }
    public interface OnXzZbClickListener{
        void OnXzZbClick(String code, int index, String name);
    }
    public interface OnRefreshZbListener{
        void OnRefreshZb(String code, int index);
    }
    public interface OnDialogCloseListener{
        void OnDialogClose(String type);
    }
}
