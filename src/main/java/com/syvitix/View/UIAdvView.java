/*
 * Shows a full-screen startup advertisement in a dialog the user cannot cancel, with a skip
 * countdown button in its top-right corner. showDialog builds the dialog once, which calls
 * InitView. InitView lays out the page and starts a CountDownTimer that updates the button every
 * second and closes the page when time runs out. The timer's end, the skip button and a tap on the
 * page all go through dismiss(), which starts the page carried by the main activity's intent and
 * then closes the dialog. The dialog's dismiss listener then tears down the view and asks the
 * framework module to check the version.
 */
package com.syvitix.View;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.TdxFunctionUtil;

public class UIAdvView extends UIViewBase {
    private Dialog mDialog;
    private CountDownTimer mTimer;
    /**
     * Seconds left on the countdown. It sets the timer's length and drops by one on each tick, and
     * the button label follows it.
     */
    private int nShowTime = 4;

    UIAdvView(Context context) {
        super(context);
    }

    @Override
    public View InitView(Handler handler, Context context) {
        RelativeLayout mainView = new RelativeLayout(context);
        SetShowView(mainView);
        mainView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("start_up_adv"));
        mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null result becomes the string "null" through String.valueOf, so it also
                // closes the page at once.
                Object obj = tdxAppFuncs.getInstance().SetModuleActions("INITOPENAD", "", this);
                // If the action does not answer "#NoProcess#", the page closes here, and the
                // branches below are skipped.
                if (!TextUtils.equals("#NoProcess#", String.valueOf(obj))) {
                    dismiss();
                    return;
                }
                // This is reached only when the action answered "#NoProcess#". An XcUIAdvViewFlag
                // setting of 1 sends a tdxClickAdv module action; the default of 0, or any other
                // value, makes a tdxClickAdvMessage web call instead.
                if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("XcUIAdvViewFlag", 0) == 1) {
                    tdxAppFuncs.getInstance().SetModuleActions("tdxClickAdv", "点击广告页", null);
                    dismiss();
                }
                else {
                    tdxAppFuncs.getInstance().SetModuleWebCall("tdxClickAdvMessage", "tdxMessage", null, null, null);
                    dismiss();
                }
            }
        });

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(80.0f), tdxAppFuncs.getInstance().GetValueByVRate(40.0f));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.setMargins(0, tdxAppFuncs.getInstance().GetValueByVRate(50.0f), tdxAppFuncs.getInstance().GetValueByVRate(20.0f), 0);

        final tdxTextView button = new tdxTextView(context, 1);
        button.SetCommboxFlag(true);
        button.setPadding(0, 0, 0, 0);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mTimer is assigned further down in this method, before the page can be shown or
                // tapped, so it is set by the time this runs. Cancelling it stops any further
                // ticks and the timer's own dismiss() call.
                mTimer.cancel();
                dismiss();
            }
        });
        button.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(35.0f));
        button.setTextColor(tdxColorSetV2.getInstance().GetStartBannerColor("TxtColor"));
        button.setText("跳过 (" + nShowTime + "s)");

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(tdxColorSetV2.getInstance().GetStartBannerColor("BackColor"));
        gradientDrawable.setCornerRadius(tdxAppFuncs.getInstance().GetValueByVRate(6.0f));
        button.setBackgroundDrawable(gradientDrawable);

        mainView.addView(button, layoutParams);

        // The total length is nShowTime seconds with one tick per second; for example, 4 gives
        // 4000 ms. Each tick lowers nShowTime and rewrites the label, so it counts down from "跳过
        // (4s)".
        mTimer = new CountDownTimer(nShowTime * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                nShowTime--;
                String showText = "跳过 (" + nShowTime + "s)";
                button.setText(showText);
            }

            @Override
            public void onFinish() {
                dismiss();
            }
        }.start();

        return mainView;
    }

    public void showDialog() {
        if (mDialog == null) {
            // The dialog is built only on the first call, so InitView and the timer start only
            // once. Later calls just show the existing dialog if it is hidden.
            mDialog = new Dialog(mContext, tdxResourceUtil.getStyleId(mContext, "dialog_jylogin"));
            mDialog.setContentView(InitView(mHandler, mContext));
            mDialog.setCancelable(false);
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ExitView();
                    tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "TdxCheckVersion", "", null);
                }
            });

            // 获得dialog的window窗口
            Window window = mDialog.getWindow();
            // If there is no window, the dialog stays built but unsized and is not shown on this
            // call.
            if (window == null) {
                return;
            }
            // 设置window宽度为全屏
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.alpha = 1f;// 设置本身透明度
            window.setAttributes(lp);
            window.setWindowAnimations(android.R.anim.accelerate_interpolator);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    private void dismiss() {
        TdxFunctionUtil.startPageFromOutSide(tdxAppFuncs.getInstance().getMainActivity().getIntent());
        // The dialog closes 50 ms after the next page is started, posted on the app-wide handler
        // rather than closed right away.
        tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        }, 50);
    }

    @Override
    public void ExitView() {
        super.ExitView();
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    // 拦截所有按键，广告页显示期间不响应返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }
}
