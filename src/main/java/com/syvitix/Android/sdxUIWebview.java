/*
 * Puts the web page from UIJyWebview inside a vertical layout, below an optional status-bar spacer
 * and a custom top bar with a back button and a centred title. It also handles three calls from
 * page script. InitView builds the top bar through sdxTopBarView before it installs the web call
 * listener, so the title TextView already exists when a "tdxSetTopbarTitle" call changes it. The
 * back button and the "ReturnToSuperior" call both notify the creator with "LoginSdxExit". Each
 * handler answers "#ProcessED#" or "#NoProcess#" to say whether it took the call.
 */
package com.syvitix.Android;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.Control.tdxWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class sdxUIWebview extends UIJyWebview {
    private Dialog mSdxDialog = null;
    /**
     * Holds the root layout that InitView returns.
     */
    private View mSdxShowView = null;
    private TextView mSdxDialogTitle = null;
    /**
     * This field and the three below are filled from the size set each time sdxTopBarView runs.
     */
    private int mTitleBarIconWidth = 0;
    private int mTitleBarIconHeight = 0;
    private int mTitleBarEdge = 0;
    private float mTitleFont = 0;

    public sdxUIWebview(Context context) {
        super(context);
    }
    public sdxUIWebview(Context context, boolean bClearFlag) {
        super(context,bClearFlag);
    }
    int mFlag =0;
    @Override
    public View InitView(Handler CallHandle, Context callContext)
    {
        // The content view from the base class goes last, under the spacer and the top bar.
        View mainView = super.InitView(CallHandle,callContext);
        LinearLayout mRelativeLayout = new LinearLayout(mContext);

        mRelativeLayout.setOrientation(LinearLayout.VERTICAL);
        /*沉浸状态栏*/
        if (Build.VERSION.SDK_INT >= 19) {
            View backView = new View(mContext);
            backView.setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));
            LinearLayout.LayoutParams rl =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getStatusBarHeight(mContext));
            mRelativeLayout.addView(backView, rl);
        }
        mRelativeLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetSearch_HistoryColor("BackColor"));
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRelativeLayout.addView(sdxTopBarView(),lParams);

        // MATCH_PARENT height lets the web content fill whatever height is left below the bar.
        mRelativeLayout.addView(mainView,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        mTdxWebView.SetTdxWebCallListener(new tdxWebView.tdxWebCallListener() {
            @Override
            public String onTdxWebCall(String strTag, String strWaiKu, String strFunc, String strBJYFunc, tdxModuleInterface.tdxModeuleWebCallListener webCallListener) {
                // The tag must match exactly here, while the two tags below ignore case. The title
                // changes only when the view manager and its top bar both exist and "Title" is
                // non-empty: {"Title":"Orders"} sets "Orders", but {"Title":""} keeps the current
                // text and still reports processed.
                if (strTag.equals("tdxSetTopbarTitle"))
                {
                    if ((tdxAppFuncs.getInstance().GetViewManage() != null))
                    {
                        if ((tdxAppFuncs.getInstance().GetViewManage().GetTopBar() != null)) {
                            try {
                                JSONObject mCallObj = new JSONObject(strWaiKu);
                                String str = mCallObj.optString("Title", "");
                                if(mSdxDialogTitle!=null) {
                                    if (str!=null && !str.isEmpty())
                                        mSdxDialogTitle.setText(str);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Malformed JSON is reported as not processed rather than being
                                // passed on.
                                return "#NoProcess#";
                            }
                        }
                    }
                    return "#ProcessED#";
                }
                else if (strTag.equalsIgnoreCase("ReturnToSuperior"))
                {
                    if (mCreatorListener != null)
                    {
                        mCreatorListener.OnNotifyCreator("LoginSdxExit", "");
                    }
                    return  "#ProcessED#";
                }
                else if(strTag.equalsIgnoreCase("OpenBrowser")) {
                    try {
                        JSONObject mCallObj = new JSONObject(strWaiKu);
                        String str= mCallObj.optString("Url", "");
                        // A Url that contains "http" nowhere is ignored, yet the call still
                        // reports "#ProcessED#".
                        if(!TextUtils.isEmpty(str) && str.contains("http")){
                            Uri uri = Uri.parse(str);
                            Intent intent =new Intent(Intent.ACTION_VIEW,uri);
                            mContext.startActivity(intent);
                        }
                    }catch (JSONException e)
                    {
                        e.printStackTrace();
                        return "#NoProcess#";
                    }
                    return "#ProcessED#";
                }
                // Tags other than the three above are reported as not processed.
                return "#NoProcess#";
            }
        });
        mSdxShowView = mRelativeLayout;
        return mRelativeLayout;
    }

    private View sdxTopBarView()
    {
        RelativeLayout tpRelativeLayout = new RelativeLayout(mContext);
        tpRelativeLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));
        //初始化控件
        mTitleBarIconWidth = (int)(tdxSizeSetV2.getInstance().GetTopBarEdge("IconX") * tdxAppFuncs.getInstance().GetHRate());
        mTitleBarIconHeight = (int)(tdxSizeSetV2.getInstance().GetTopBarEdge("IconY") * tdxAppFuncs.getInstance().GetVRate());
        mTitleBarEdge = (int)(tdxSizeSetV2.getInstance().GetTopBarEdge("Edge") * tdxAppFuncs.getInstance().GetHRate());
        mTitleFont =tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetTopBarFontInfo("Font"));
        //topbar_back
        RelativeLayout.LayoutParams leftButtonLayout = new RelativeLayout.LayoutParams(mTitleBarIconWidth, mTitleBarIconHeight);
        leftButtonLayout.leftMargin = mTitleBarEdge;
        final ImageButton btnDlgBack = new ImageButton(mContext);
        // mutate() is called so that setting alpha 0 makes only this button's background
        // transparent, not a drawable shared with other views.
        if(btnDlgBack.getBackground()!=null && btnDlgBack.getBackground().mutate()!=null)
            btnDlgBack.getBackground().mutate().setAlpha(0);
        btnDlgBack.setAdjustViewBounds(true);
        btnDlgBack.setId(btnDlgBack.generateViewId());
        android.graphics.drawable.Drawable d = tdxAppFuncs.getInstance().GetResDrawable("img_back");
        btnDlgBack.setImageDrawable(d);
        // The left padding is zero and the other three sides are 15 units, all scaled by the
        // horizontal rate, including top and bottom.
        btnDlgBack.setPadding((int)(0* tdxAppFuncs.getInstance().GetHRate()),(int)(15* tdxAppFuncs.getInstance().GetHRate()),
                (int)(15* tdxAppFuncs.getInstance().GetHRate()),(int)(15* tdxAppFuncs.getInstance().GetHRate()));
        tpRelativeLayout.addView(btnDlgBack, leftButtonLayout);
        btnDlgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does the same as the "ReturnToSuperior" web call.
                if (mCreatorListener != null)
                {
                    mCreatorListener.OnNotifyCreator("LoginSdxExit", "");
                }
            }
        });
        //topbar_title
        RelativeLayout.LayoutParams centerTextLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centred in the whole bar, whatever the width of the back button.
        centerTextLayout.addRule(RelativeLayout.CENTER_IN_PARENT);

        mSdxDialogTitle  = new TextView(mContext);
        mSdxDialogTitle.setId(mSdxDialogTitle.generateViewId());
        // Default title shown until the page sends "tdxSetTopbarTitle"; it is passed through
        // ConvertJT2FT before display.
        mSdxDialogTitle.setText(tdxAppFuncs.getInstance().ConvertJT2FT("适当性"));
        mSdxDialogTitle.setTextSize(tdxAppFuncs.getInstance().GetTextSize(mTitleFont));
        mSdxDialogTitle.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
        mSdxDialogTitle.setLayoutParams(centerTextLayout);
        mSdxDialogTitle.setGravity(Gravity.CENTER);
        tpRelativeLayout.addView(mSdxDialogTitle, centerTextLayout);

        return  tpRelativeLayout;
    }

    private int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name and returns its size in
        // pixels for the spacer height.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }
}
