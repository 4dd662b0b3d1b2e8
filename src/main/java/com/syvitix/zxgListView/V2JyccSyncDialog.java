/*
 * Shows a dialog anchored to the bottom of the screen that holds a web view loading a local page
 * under the user data path; the page URL is tagged with a view ID made from the dialog. Each
 * instance registers for the tdxCloseDialog operation when it is built. onSendOper closes the
 * dialog only when the message's ViewID matches the current dialog's ID. The dialog and web view
 * are built on the first ShowDialog and again after each close, and reused otherwise; each show
 * also runs the page's tdxActivity script.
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
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.Control.tdxWebView;
import com.syvitix.tdxUtil.tdxStaticFuns;

import org.json.JSONException;
import org.json.JSONObject;

public class V2JyccSyncDialog implements IRegWebInterface {
    private Dialog mDialog;
    private Context mContext;

    private tdxWebView mTdxWebView;

    private UIViewBase mViewOwner;

    public V2JyccSyncDialog(Context context){
        mContext=context;

        tdxAppFuncs.getInstance().RegisterSubscribeObj(this,"tdxCloseDialog","");
    }

    /**
     * Set this before ShowDialog builds the web view, since the owner is passed only when the web
     * view is created.
     */
    public void SetViewOwner(UIViewBase viewBase){
        mViewOwner=viewBase;
    }

    public void ShowDialog(int nXginType){
        if(mDialog==null) {
            mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            // Falls back to the plain constructor when the V2 factory returns null.
            mTdxWebView = tdxWebView.CreateTdxWebViewV2(tdxAppFuncs.getInstance().GetHandler(),mContext,mViewOwner,0,0);

            if(mTdxWebView==null)
                mTdxWebView=new tdxWebView(tdxAppFuncs.getInstance().GetHandler(),mContext,mViewOwner,0,0);

            // The ViewID in the URL is made from this dialog, so onSendOper can match close
            // requests to it.
            String strPageName=String.format("xyquery/dist/index.html#/zxgtb?ViewID=%s", tdxStaticFuns.GenWebViewID(mDialog));
            String strUrl="file:///"+tdxAppFuncs.getInstance().GetUserDataPath()+"webApp/app/"+strPageName;
            mTdxWebView.loadUrl(strUrl);

            mDialog.setContentView(mTdxWebView.GetShowView());
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });

            Window dialogWindow = mDialog.getWindow();
            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            dialogWindow.setGravity(Gravity.BOTTOM);

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Width is the screen width minus GetValueByVRate(0), and height is 70% of the screen
            // width, e.g. 1080 px wide gives 756 px.
            lp.width = tdxAppFuncs.getInstance().GetWidth()- tdxAppFuncs.getInstance().GetValueByVRate(0);
            lp.height = (int) (tdxAppFuncs.getInstance().GetWidth()*0.7);
            lp.alpha = 1.0f;
            dialogWindow.setAttributes(lp);
        }

        if(mTdxWebView!=null){
            mTdxWebView.loadUrl("javascript:tdxActivity()");
        }

        mDialog.show();
    }

    @Override
    public void onSendOper(String viewID, String operName, String sendParam) {
        if(operName !=null && !operName.isEmpty()){
            // Only a dialog that is showing reacts; a missing or empty ViewID is ignored, and bad
            // JSON is logged.
            if(operName.equals("tdxCloseDialog") && mDialog != null && mDialog.isShowing()){
                String webViewId = tdxStaticFuns.GenWebViewID(mDialog);
                try{
                    JSONObject jsonTdxCloseDlg = new JSONObject(sendParam);
                    String curViewId = jsonTdxCloseDlg.optString("ViewID");
                    if(curViewId == null || curViewId.isEmpty())
                        return;
                    if(webViewId.equals(curViewId)){
                        mDialog.cancel();
                        // Clearing mDialog makes the next ShowDialog build a new dialog and web
                        // view.
                        mDialog = null;
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public int GetRegWebType() {
        return 2;
    }
}
