/*
 * Builds a permission-hint dialog whose body is a local HTML page in a tdxWebView, optionally
 * followed by a divider and a cancel/confirm button row. ShowViewDialog builds the layout and the
 * Dialog once, and the dialog only becomes visible when the page reports LoadFinished. Clicks on
 * the native buttons, or a "tdxClickPermissionMsgBoxBtn" call from the page, reach the stored
 * listener as BTN_OK or BTN_CANCEL. SetCancelBtnTxt, SetOpenUrl and SetHideBtnFlag are read only
 * while the view is being built, so they must be called before the first ShowViewDialog.
 */
package com.syvitix.tdxPermissions;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.Control.tdxWebView;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxframework.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义html对话框类
 */
public class tdxPermissionsHintDialog
{
    /**
     * Button codes passed to the listener; the page sends the same values in its "BtnType" field.
     */
    public static final int BTN_OK = 1;
    public static final int BTN_CANCEL = 2;
    private Context mContext = null;
    private LinearLayout mLayout = null;
    private int mHeight = 0;
    private tdxWebView mWebView = null;
    private Dialog mDialog = null;
    private String mstrCancelTxt = "";
    /**
     * Path relative to "webApp/app/" under tdxAndroidCore.GetUserPath(); SetOpenUrl replaces it.
     */
    private String mstrOpenUrl = "tdx-update-tips/index.html";
    /**
     * When true, no native button row is built, and the dialog is closed only by a button click
     * reported from the page.
     */
    private boolean mbHideFlag = false;
    private String mPermission = "";

    public interface tdxVersionUpdateMsgBoxListener
    {
        void onClickBtn(int nBtnType);//1表示确认  2表示取消
    }
    private tdxVersionUpdateMsgBoxListener mTdxVersionUpdateMsgBoxListener;

    public tdxPermissionsHintDialog(Context context)
    {
        mContext = context;
    }

    public void SetCancelBtnTxt(String strTxt)
    {
        mstrCancelTxt = strTxt;
    }
    public void SetOpenUrl(String strUrl,String permission)
    {
        mstrOpenUrl = strUrl;
        // Sent to the page as the "permission" query parameter.
        mPermission = permission;
    }
    public void SetHideBtnFlag(boolean bFlag)
    {
        mbHideFlag = bFlag;
    }

    protected View InitView(Context context)
    {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setLayoutParams(params);
        // Both the dialog window height and the web area are derived from this; for example, a
        // GetHeight() of 2000 gives 900.
        mHeight = (int) (tdxAppFuncs.getInstance().GetHeight() * 0.45);
        int nRateHeight = tdxAppFuncs.getInstance().GetValueByVRate(50);
        LinearLayout.LayoutParams layoutLL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nRateHeight);
        RelativeLayout layoutrl = new RelativeLayout(context);
        layoutrl.setLayoutParams(layoutLL);

        //中间线
        LinearLayout.LayoutParams paramsCentralSplitLine = new LinearLayout.LayoutParams((int) (1 * tdxAppFuncs.getInstance().GetHRate()), ViewGroup.LayoutParams.MATCH_PARENT);
        // Leaves room below the page for one button row of nRateHeight; with mHeight 900 and
        // nRateHeight 100 the web area is 800 high.
        LinearLayout.LayoutParams paramsWeb = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mHeight - nRateHeight * 1);
        LinearLayout.LayoutParams paramsLine = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (1 * tdxAppFuncs.getInstance().GetVRate()));

        // Picks the query separator so the extra parameters extend an existing query: "index.html"
        // becomes "index.html?color=...", while "a.html?x=1" becomes "a.html?x=1&color=...".
        String method = "?";
        if(mstrOpenUrl.contains("?"))
            method = "&";
        String szLoadUrl = tdxAndroidCore.GetUserPath() + "webApp/app/" + mstrOpenUrl + method + "color=" +
                tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetWebColor() +"&permission=" + mPermission;
        mWebView = new tdxWebView(tdxAppFuncs.getInstance().GetHandler(), mContext, null, 0, 0);
        mWebView.SetTdxWebCallListener(new tdxWebView.tdxWebCallListener() {
            @Override
            public String onTdxWebCall(String szName, String szParam, String szCallBackFunName, String arg4, tdxModuleInterface.tdxModeuleWebCallListener arg5) {
                // Only this call name is handled and answered with "#ProcessED#"; any other name
                // returns null.
                if(TextUtils.equals(szName,"tdxClickPermissionMsgBoxBtn"))
                {
                    try {
                        //BtnType  1表示确认  2表示取消
                        JSONObject data = new JSONObject(szParam);
                        // optInt gives 0 when "BtnType" is missing; the listener still receives
                        // that 0, but the dialog stays open because 0 matches neither button.
                        int nBtnType=data.optInt("BtnType");
                        if (mTdxVersionUpdateMsgBoxListener!=null)
                            mTdxVersionUpdateMsgBoxListener.onClickBtn(nBtnType);
                        // With native buttons shown, a click from the page only notifies the
                        // listener; the dialog is closed here only in hide mode.
                        if(mbHideFlag&&(nBtnType==BTN_OK||nBtnType==BTN_CANCEL))
                            mDialog.cancel();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return "#ProcessED#";
                }
                return null;
            }
        });
        mWebView.SetTdxWebViewListener(new tdxWebView.tdxWebViewListener() {
            @Override
            public void onResetSize(int width, float scale) {

            }

            @Override
            public void onProgressChanged(int width, int height) {

            }

            @Override
            public void LoadFinished(int mStatus) {
                // ShowViewDialog never calls show(); the dialog first appears here, and again
                // after any later load that finishes.
                if(mDialog!=null){
                    mDialog.show();
                }
            }

            @Override
            public void beginLoadUrl(int mStatus) {

            }
        });
        Handler mWebviewHandler = new Handler();
        // Handler() binds to the calling thread's Looper, so the load runs after ShowViewDialog
        // has returned and mDialog already exists when LoadFinished fires.
        mWebviewHandler.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("file:///" + szLoadUrl);
            }
        });
        if (mWebView.GetWebView() != null)
        {
            // Transparent, so the layout's background drawable shows behind the page.
            mWebView.GetWebView().setBackgroundColor(Color.TRANSPARENT);
        }

        mLayout.addView(mWebView.GetShowView(), paramsWeb);

        if(mbHideFlag){
            // Changes the same params object already passed to addView, so the web area takes the
            // full mHeight when no button row follows.
            paramsWeb.height = mHeight;
            mLayout.setBackgroundResource(R.drawable.bg_dialog_transparent);
            return mLayout;
        }
        //***************建立按钮view*******************

        tdxTextView CentralSplitLine1 = new tdxTextView(context, 0);
        CentralSplitLine1.setBackgroundColor(tdxColorSetV2.getInstance().GetNoticeBoxColor("DivideColor"));
        mLayout.addView(CentralSplitLine1, paramsLine);

        LinearLayout btnLayout = new LinearLayout(context);
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,nRateHeight);
        btnLayout.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        // A one-pixel right margin on the cancel button.
        btnParam.setMargins(0, 0, 1, 0);
        // Used by the confirm button; both buttons have weight 1, so they split the row width
        // equally around the fixed-width divider.
        LinearLayout.LayoutParams splitParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

        //left cancel btn
        tdxTextView cancelBtn = new tdxTextView(context, 0);
        cancelBtn.setTextSize((int) (tdxAppFuncs.getInstance().GetNormalSize() * 0.9));
        String szRegisterCancelBtn;
        // A null or empty custom text falls back to "取消"; either text is underlined through the
        // HTML tag.
        if(mstrCancelTxt==null||mstrCancelTxt.isEmpty()){

            szRegisterCancelBtn = "<u>" + "取消" + "</u>";
        }
        else{
            szRegisterCancelBtn = String.format("<u>%s</u>",mstrCancelTxt);
        }

        cancelBtn.append(Html.fromHtml(tdxAppFuncs.getInstance().ConvertJT2FT(szRegisterCancelBtn)));

        cancelBtn.setGravity(Gravity.CENTER);
        cancelBtn.setTextColor(tdxColorSetV2.getInstance().GetNoticeBoxColor("BtnTxtColor1"));

        cancelBtn.SetCommboxFlag(true);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog is cancelled before the listener runs, so the listener sees it
                // already closed.
                if (mDialog != null)
                    mDialog.cancel();
                if (mTdxVersionUpdateMsgBoxListener!=null)
                    mTdxVersionUpdateMsgBoxListener.onClickBtn(BTN_CANCEL);
            }
        });

        //中间线
        tdxTextView CentralSplitLire = new tdxTextView(context, 0);
        CentralSplitLire.setBackgroundColor(tdxColorSetV2.getInstance().GetNoticeBoxColor("DivideColor"));

        //right  confirm btn
        tdxTextView confirmBtn = new tdxTextView(context, 0);
        confirmBtn.setTextSize((int) (tdxAppFuncs.getInstance().GetNormalSize() * 0.9));
        String szConfirmBtn = "<u>" + "确定" + "</u>";
        confirmBtn.append(Html.fromHtml(tdxAppFuncs.getInstance().ConvertJT2FT(szConfirmBtn)));

        confirmBtn.setGravity(Gravity.CENTER);
        confirmBtn.setTextColor(tdxColorSetV2.getInstance().GetNoticeBoxColor("BtnTxtColor2"));
        confirmBtn.SetCommboxFlag(true);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mDialog != null)
                    mDialog.cancel();
                if (mTdxVersionUpdateMsgBoxListener!=null)
                    mTdxVersionUpdateMsgBoxListener.onClickBtn(BTN_OK);
            }
        });
        //将各部分添加到準
        btnLayout.addView(cancelBtn, btnParam);
        btnLayout.addView(CentralSplitLire, paramsCentralSplitLine);
        btnLayout.addView(confirmBtn, splitParam);
        mLayout.addView(btnLayout);
        mLayout.setBackgroundResource(R.drawable.bg_dialog);

        return mLayout;
    }

    /**
     * In landscape nothing happens and the listener is not stored. Once the dialog exists, later
     * calls only replace the listener, which the existing click handlers read from the field.
     */
    public void ShowViewDialog(tdxVersionUpdateMsgBoxListener listener)
    {
        if (!tdxAppFuncs.getInstance().IsPortrait())
        {
            return;
        }

        mTdxVersionUpdateMsgBoxListener = listener;
        if (mDialog == null)
        {
            InitView(mContext);
            mDialog = new Dialog(tdxAppFuncs.getInstance().getMainActivity(), tdxResourceUtil.getStyleId(mContext, "dialog_web"));
            mDialog.setContentView(mLayout);
            // Neither the back key nor an outside touch closes the dialog; only the buttons or
            // CanceDialog do.
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog)
                {

                }
            });
            mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog)
                {
                    if (mWebView != null)
                    {

                    }
                }
            });

            Window window = mDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // The window is 85% of GetWidth() wide and mHeight high, matching the layout built in
            // InitView.
            params.width = (int)(tdxAppFuncs.getInstance().GetWidth()*0.85);
            params.height = mHeight;
            params.alpha = 1.0f;
            window.setAttributes(params);

            // A fully transparent window background, so only the layout's own background drawable
            // is visible.
            ColorDrawable dw = new ColorDrawable(0);
            window.setBackgroundDrawable(dw);
        }
    }
    /**
     * Closes the dialog without notifying the listener; does nothing before the dialog is built.
     */
    public void CanceDialog(){
        if(mDialog!=null)
            mDialog.cancel();
    }

    /**
     * Loads the URL exactly as given, without the color and permission parameters; ignored before
     * the view exists or when the URL is empty.
     */
    public void LoadUrl(String szUrl)
    {
        if (mWebView != null && !TextUtils.isEmpty(szUrl))
        {
            mWebView.loadUrl(szUrl);
        }
    }

    /**
     * Stores the converted value in mHeight; InitView overwrites mHeight with 45% of GetHeight()
     * when it builds the view.
     */
    public void SetHeight(int nHeight)
    {
        mHeight = tdxAppFuncs.getInstance().GetValueByVRate(nHeight);
    }
    /**
     * Null until ShowViewDialog has run in portrait.
     */
    public Dialog getDialog(){
        return mDialog;
    }
}
