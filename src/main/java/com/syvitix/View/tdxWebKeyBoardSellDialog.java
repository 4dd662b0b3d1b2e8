/*
 * Shows a bottom-anchored full-width dialog that holds the sell-side search view and passes the
 * chosen code to a caller-supplied listener. The shorter ShowViewDialog passes an empty page id to
 * the longer one. The longer one clears the cached objects when the context changes and hides the
 * app's keyboard. It builds the dialog once, then on every call pushes "RZRQFLAG" and "tdxPageID"
 * to the view, reinstalls the listener and calls tdxReActivity before show. The listener checks
 * the code's length against szParam before it passes the pick on; mLockDialog marks the dialog as
 * open until a pick, a back press or a dismiss.
 */
package com.syvitix.View;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.tdxJyInfo.V2UIViewDef;

public class tdxWebKeyBoardSellDialog {
    private Dialog mDialog = null;
    private View aJyWebShowView = null;
    protected tdxWebJySearchGgSellView mWebJyMcCxViewBase = null;
    private String mPageId = "";
    private tdxModuleInterface.tdxActionResultListener mLinster = null;
    private boolean mLockDialog = false;
    private Bundle mBundle = null;
    /**
     * Page id sent to the view under "tdxPageID", both in the first-build bundle and in each later
     * refresh.
     */
    private String mJyPageID = "";
    private Context mCurContext = null;


    public interface tdxWebKeySellResultListener{
        /**
         * Unlike the buy listener, resultCode is a String, filled with codeType or market, and
         * select is an int.
         */
        void KeyboardElvesSellResult(String resultCode , String result , String resultName, int select, String pageId, tdxModuleInterface.tdxActionResultListener linster);
    };

    public void ShowViewDialog(Context context , String szParam ,String pageId, tdxWebKeySellResultListener listener, tdxModuleInterface.tdxActionResultListener linster){
        ShowViewDialog(context , szParam , pageId , listener , linster , "");
    }

    public void ShowViewDialog(Context context , String szParam ,String pageId, tdxWebKeySellResultListener listener, tdxModuleInterface.tdxActionResultListener linster, String pageID){
        // A new non-null context exits and drops the old view and dialog so they are rebuilt for
        // it.
        if(null != context && context != mCurContext){
            mDialog = null;
            if(null != mWebJyMcCxViewBase){
                mWebJyMcCxViewBase.ExitView();
            }
            mWebJyMcCxViewBase = null;
            aJyWebShowView = null;
        }
        mCurContext = context;
        mLockDialog = true;
        mPageId = pageId;
        mLinster = linster;
        // Must be set before InitSellDialogView runs, because the first-build bundle reads
        // mJyPageID.
        mJyPageID = pageID;

        if(tdxAppFuncs.getInstance().GetTdxKeyBoard() != null){
            if(tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow()){
                tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
            }
        }
        if(null == mDialog){
            mDialog = new Dialog(context , tdxResourceUtil.getStyleId(context, "dialog"));
            mDialog.setContentView(InitSellDialogView(context, szParam , listener));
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
             window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width =  tdxAppFuncs.getInstance().GetWidth();
            lp.height = -1;
            lp.alpha = 1f;
            window.setAttributes(lp);
        }

        // This also runs right after the first build, since that build sets mWebJyMcCxViewBase.
        // The first show therefore calls InitSellDialogView twice; the second call only replaces
        // the listener.
        if(null != mWebJyMcCxViewBase){
            mBundle = new Bundle();
            mBundle.putString("RZRQFLAG" , szParam);
            mBundle.putString("tdxPageID", mJyPageID);
            mWebJyMcCxViewBase.setWeexParam(mBundle);
            InitSellDialogView(context, szParam, listener);
            mWebJyMcCxViewBase.tdxReActivity();
        }
        mDialog.show();
    }



    public boolean GetLockDialogState(){
        return mLockDialog;
    }


    /**
     * szParam is captured by the listener, and the listener is replaced on every call, so the
     * checks below use the szParam of the latest show.
     */
    private View InitSellDialogView(Context context, final String szParam, final tdxWebKeySellResultListener listener) {
        if(null == aJyWebShowView){
            Bundle mBundle= new Bundle();
            mBundle.putString("RZRQFLAG" , szParam);
            mBundle.putString("tdxPageID", mJyPageID);
            UIViewBase buyViewBase = UIViewManage.CreateViewBase(context, V2UIViewDef.UIVIEW_JYVIEW_WEB_KEYBOARDELVES_SELL,null);
            mWebJyMcCxViewBase = (tdxWebJySearchGgSellView)buyViewBase;
            mWebJyMcCxViewBase.setBundleData(mBundle);
            buyViewBase.SetViewActiveListenerFlag(1);
            buyViewBase.mViewType =  V2UIViewDef.UIVIEW_JYVIEW_WEB_KEYBOARDELVES;
            aJyWebShowView = buyViewBase.InitView(tdxAppFuncs.getInstance().GetHandler(), context);
        }
        mWebJyMcCxViewBase.SetOnSelMcListener(new tdxWebJySearchGgSellView.OnSelMcListener() {
            @Override
            public void onSetCode(String code, String name, String codeType, String select) {
                // 代码位数与业务类型不符时提示错误
                if(null != code && code.length() == 6){
                    // A 6-character code is refused for TM_GGTMC, TM_ASGTMC and TM_GHGTMC. A
                    // 5-character code is refused for TM_PTMC, TM_RQMC, TM_DBPMC and TM_ZXRQMC.
                    // For example, "12345" with TM_PTMC is refused, but with TM_GGTMC it passes. A
                    // refusal shows a toast and leaves the dialog open.
                    if (!TextUtils.isEmpty(szParam) &&
                            (szParam.equals("TM_GGTMC") || szParam.equals("TM_ASGTMC") || szParam.equals("TM_GHGTMC"))){
                        tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("业务类型错误"));
                        return;
                    }
                }else if (null != code && code.length() == 5){
                    if (!TextUtils.isEmpty(szParam) &&
                            (szParam.equals("TM_PTMC") || szParam.equals("TM_RQMC")
                                    || szParam.equals("TM_DBPMC") || szParam.equals("TM_ZXRQMC"))){
                        tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("业务类型错误"));
                        return;
                    }
                }

                if(null != listener)
                {
                    // Here ""+code turns a null code into the text "null", and select is parsed
                    // with -1 as the fallback argument.
                    listener.KeyboardElvesSellResult(codeType,""+code , name,tdxTransfersDataTypeUtil.GetParseInt(select,-1),mPageId,mLinster);
                }
                if(null != mDialog){
                    mDialog.dismiss();
                    mLockDialog = false;
                }
            }

            @Override
            public void onGhgtSetCode(String code, int ghgt, String market) {
                if(null != listener)
                {
                    listener.KeyboardElvesSellResult(market,code,"",ghgt,mPageId,mLinster);
                }
                if(null != mDialog){
                    mDialog.dismiss();
                    mLockDialog = false;
                }
            }

            @Override
            public boolean onBackBtn() {
                if(null != mDialog){
                    mDialog.dismiss();
                    mLockDialog = false;
                }
                return true;
            }
        });


        return aJyWebShowView;
    }

    /**
     * Same height sum as the buy dialog. The (int) cast truncates the scaled scroll edge, so 49.9
     * gives 49.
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
