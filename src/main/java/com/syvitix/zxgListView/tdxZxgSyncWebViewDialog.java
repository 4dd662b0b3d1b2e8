/*
 * Shows a bottom-aligned, title-less dialog hosting a tdxWebView that loads a local page, and
 * closes it when a matching close message arrives. ShowDialog builds the dialog and web view on
 * first use and reuses them until dismissal; both are then discarded so the next call rebuilds
 * them. The constructor subscribes the object to "tdxCloseDialog" operations. onSendOper cancels
 * the dialog only if the message's ViewID equals the ID generated from this dialog, the same ID
 * placed in the page URL.
 */
package com.syvitix.zxgListView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.Control.tdxWebView;
import com.syvitix.tdxUtil.tdxStaticFuns;

import org.json.JSONException;
import org.json.JSONObject;

public class tdxZxgSyncWebViewDialog implements IRegWebInterface {
    private Context mContext = null;
    private Dialog mDialog = null;
    private tdxWebView mTdxWebView = null;
    private int nDialogHeight = 400;
    private UIViewBase mViewOwner = null;

    public tdxZxgSyncWebViewDialog(Context context) {
        this.mContext = context;
        tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "tdxCloseDialog", "");
        // Height comes from the ZXGrid WebHeight edge setting. When that yields 0, it falls back
        // to half the screen height, e.g. 1000 for a 2000-pixel screen.
        nDialogHeight = (int) tdxSizeSetV2.getInstance().GetTdxEdge("ZXGrid", "WebHeight");
        if (nDialogHeight == 0) {
            nDialogHeight = (int) (tdxAppFuncs.getInstance().GetHeight() * 0.5);
        }
    }

    public void SetViewOwner(UIViewBase mOwner) {
        mViewOwner = mOwner;
    }

    public void ShowDialog(int nHeight) {
        if (mDialog == null) {
            mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            // When the factory returns null, the web view is built directly with the same
            // arguments.
            mTdxWebView = tdxWebView.CreateTdxWebViewV2(tdxAppFuncs.getInstance().GetHandler(), mContext, mViewOwner, 0L, 0);
            if (mTdxWebView == null) {
                mTdxWebView = new tdxWebView(tdxAppFuncs.getInstance().GetHandler(), mContext, mViewOwner, 0L, 0);
            }

            // The ViewID query parameter is generated from the dialog itself, which lets
            // onSendOper tell this dialog's close requests from others.
            String szUrl = "file:///" + tdxAppFuncs.getInstance().GetUserDataPath() + "webApp/app/" + String.format("homepage/optionalimport.html?ViewID=%s", tdxStaticFuns.GenWebViewID(mDialog));
            mTdxWebView.loadUrl(szUrl);

            mDialog.setContentView(mTdxWebView.GetShowView());
            mDialog.setCanceledOnTouchOutside(true);

            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Destroys the web view on dismiss and clears the dialog, so a later
                    // ShowDialog builds a fresh dialog and web view.
                    if (mTdxWebView != null)
                        mTdxWebView.destroy();
                    mTdxWebView = null;
                    if (mDialog == dialogInterface)
                        mDialog = null;
                }
            });
            final Window dlgWindow = mDialog.getWindow();
            dlgWindow.setBackgroundDrawable(new ColorDrawable(0));
            dlgWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dlgWindow.getAttributes();
            lp.width = tdxAppFuncs.getInstance().GetWidth() - tdxAppFuncs.getInstance().GetValueByVRate(0.0f);
            // The nHeight argument is scaled by the vertical rate to give the window height.
            lp.height = tdxAppFuncs.getInstance().GetValueByVRate(nHeight);    // 高度
            lp.alpha = 1.0f;

            dlgWindow.setAttributes(lp);
        }
        // Runs on every show, including the first one right after loadUrl.
        if (mTdxWebView != null) mTdxWebView.loadUrl("javascript:tdxActivity()");
        mDialog.show();
    }

    // ------------- 实现IRegWebInterface接口
    @Override
    public int GetRegWebType() {
        return 2;
    }

    @Override
    public void onSendOper(String szSender, String szOper, String szInfo) {
        if (szOper == null || szOper.isEmpty()) return;

        if (szOper.equals("tdxCloseDialog")) {
            if (mDialog != null && mDialog.isShowing()) {
                // Regenerated from the dialog for comparison with the ViewID in the JSON payload.
                String szViewId = tdxStaticFuns.GenWebViewID(mDialog);
                try {
                    JSONObject json = new JSONObject(szInfo);
                    szInfo = json.optString("ViewID");
                    // An empty ViewID, malformed JSON or another dialog's ID leaves this dialog
                    // open.
                    if (szInfo == null || szInfo.isEmpty()) return;

                    if (szViewId.equals(szInfo)) {
                        // cancel dismisses the dialog, so the dismiss listener still destroys the
                        // web view; its identity check tolerates mDialog already being null.
                        mDialog.cancel();
                        mDialog = null;
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
}
