/*
 * Shows a full-width dialog that holds a keyboard search view built by UIViewManage, and passes
 * the user's pick to a caller-supplied listener. ShowViewDialog drops the cached dialog and view
 * when the context changes, and hides the app's own keyboard if it is showing. It then builds the
 * dialog or refreshes the view's listener, shows the dialog and pushes szParam to the view under
 * "PARAM". mLockDialog is true from each ShowViewDialog call until a pick, the back button or a
 * dismiss clears it; GetLockDialogState reports it.
 */
package com.syvitix.View;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.JyViewV3.JySearchGgBaseView;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxJyInfo.V2UIViewDef;

public class tdxWebKeyBoardDialog {
    private Dialog mDialog = null;
    /**
     * Created together with mWebJyMrCxViewBase in InitBuyDialogView and cleared together with it;
     * a null value here makes the next call rebuild both.
     */
    private View aJyWebShowView = null;
    protected JySearchGgBaseView mWebJyMrCxViewBase = null;
    private String mPageId = "";
    private tdxModuleInterface.tdxActionResultListener mLinster = null;
    private boolean mLockDialog = false;
    private Bundle mBundle = null;
    private Context mCurContext = null;


    public interface tdxWebKeyResultListener{
        /**
         * pageId and linster are the values saved by the most recent ShowViewDialog, read when the
         * pick happens.
         */
        void KeyboardElvesResult(int resultCode , String result , String resultName , String pageId, tdxModuleInterface.tdxActionResultListener linster);
    };

    public void ShowViewDialog(Context context , String szParam ,String pageId, tdxWebKeyResultListener listener, tdxModuleInterface.tdxActionResultListener linster){
        // A Dialog belongs to the context it was built with, so a new context exits the old view
        // and clears everything for a rebuild; a null context keeps the cached objects.
        if(null != context && context != mCurContext){
            mDialog = null;
            if(null != mWebJyMrCxViewBase){
                mWebJyMrCxViewBase.ExitView();
            }
            mWebJyMrCxViewBase = null;
            aJyWebShowView = null;
        }
        mCurContext = context;
        mLockDialog = true;
        mPageId = pageId;
        mLinster = linster;

        // The app's keyboard is hidden first; after show, ShowEditKeyBoard brings up the view's
        // own editor keyboard.
        if(tdxAppFuncs.getInstance().GetTdxKeyBoard() != null){
            if(tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow()){
                tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();;
            }
        }
        // The content view is built only once per dialog; later calls reuse it, reinstall the
        // selection listener and refresh its parameters below.
        if(null == mDialog){
            mDialog = new Dialog(context , tdxResourceUtil.getStyleId(context, "dialog"));
            mDialog.setContentView(InitBuyDialogView(context, szParam , listener));
            // Cancelling by an outside touch also dismisses the dialog, so the dismiss listener
            // below clears mLockDialog.
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });

            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mLockDialog = false;
                }
            });

            Window window = mDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width =  tdxAppFuncs.getInstance().GetWidth();
            // -1 is MATCH_PARENT, so the height fills the window, while the width comes from
            // GetWidth.
            lp.height = -1;
            lp.alpha = 1f;
            window.setAttributes(lp);
        } else {
            InitBuyDialogView(context, szParam, listener);
        }
        mDialog.show();
        if(null != mWebJyMrCxViewBase){
            mWebJyMrCxViewBase.ShowEditKeyBoard();
            // A new bundle is sent on every show, so the view always gets the szParam of this
            // call.
            mBundle = new Bundle();
            mBundle.putString("PARAM" , szParam);
            mWebJyMrCxViewBase.setWeexParam(mBundle);
        }
    }



    public boolean GetLockDialogState(){
        return mLockDialog;
    }


    /**
     * Returns the cached view. It installs a new selection listener on every call, so the listener
     * argument from the latest call is the one that receives picks.
     */
    private View InitBuyDialogView(Context context, String szParam, final tdxWebKeyResultListener listener) {
        if(null == aJyWebShowView){
            Bundle mBundle= new Bundle();
            mBundle.putString("PARAM" , szParam);
            UIViewBase buyViewBase = UIViewManage.CreateViewBase(context, V2UIViewDef.UIVIEW_JYVIEW_WEB_KEYBOARDELVES, null);
            mWebJyMrCxViewBase = (JySearchGgBaseView)buyViewBase;
            mWebJyMrCxViewBase.setBundleData(mBundle);
            buyViewBase.SetViewActiveListenerFlag(1);
            buyViewBase.mViewType =  V2UIViewDef.UIVIEW_JYVIEW_WEB_KEYBOARDELVES;
            aJyWebShowView = buyViewBase.InitView(tdxAppFuncs.getInstance().GetHandler(), context);
        }
        mWebJyMrCxViewBase.SetSelGgListener(new JySearchGgBaseView.SelGgListener() {
            @Override
            public boolean onSelGg(int resultCode, String result,String KeyWord) {
                // A pick with a non-negative resultCode for which IsZs is true only shows a toast
                // and returns false; the dialog stays open and the listener is not called. A
                // negative resultCode skips this check.
                if((resultCode >= 0) && tdxStaticFuns.IsZs(result, resultCode)){
                    tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("指数无法交易,请重新选择)"));
                    return false;
                }

                if(null != listener)
                    listener.KeyboardElvesResult(resultCode ,result , KeyWord , mPageId  ,mLinster);
                if(null != mDialog){
                    mDialog.dismiss();
                    mLockDialog = false;
                }

                return true;
            }

            @Override
            public boolean onBackBtn() {
                if(null != mDialog){
                    mDialog.dismiss();
                    mLockDialog = false;
                }
                return false;
            }
        });
        return aJyWebShowView;
    }

    /**
     * Height is app height plus state-title height, minus the visible frame's top plus the top-bar
     * height, minus the scaled scroll edge. Example: 1920 + 0 − (60 + 120) − (int)(50 × 1.5 = 75)
     * = 1665.
     */
    protected int GetLayoutheight() {
        Rect r = new Rect();
        // 获取可视部分
        tdxAppFuncs.getInstance().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = r.top;
        int LeftHeight = screenHeight + tdxAppFuncs.getInstance().GetTopBarHeight();
        int BottomHeight = (int)(tdxSizeSetV2.getInstance().GetScScrollEdge("Height") * tdxAppFuncs.getInstance().GetVRate());
        int Result = tdxAppFuncs.getInstance().GetHeight() + tdxAppFuncs.getInstance().GetStateTitleHeight() - LeftHeight - BottomHeight;
        return  Result;
    }
}
