/*
 * Builds an advanced-settings page with a title, a checkbox that turns uploading of run logs on or
 * off, and a feedback row that is visible only while the box is ticked. The checkbox state comes
 * from the Public/LogLevel entry of syscfg.json, where "4" means on and anything else means off.
 * Toggling the box writes 4 or 0 back and shows or hides the row. Tapping the row sends a message
 * through the view handler, and tdxActivity re-reads the setting each time the page is
 * reactivated.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxCheckBox;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/**
 * 高级选项界面
 */
public class UIAdvancedOptions extends UIViewBase {
    private tdxCheckBox mCheckLog;
    private RelativeLayout mLogLayout;

    public UIAdvancedOptions(Context context) {
        super(context);
    }


    @Override
    public View InitView(Handler handler, Context context) {
        String logVal = tdxAppFuncs.getInstance().GetRootView().GetLocalCfg("syscfg.json", "0", "Public", "LogLevel");
        int nLogLevel = 0;
        // Only the exact value "4" enables logging here. A value of "0", any other level such as
        // "3", or null leaves nLogLevel at 0 and the box unticked.
        if (null != logVal && logVal.equals("4")) {
            nLogLevel = 1;
        }
        // The side margin shared by the title, the feedback label and the icon. It is the settings
        // edge size scaled by the vertical rate and truncated to an int.
        int nMagin = (int) (tdxSizeSetV2.getInstance().GetSettingLeft2Edge("Edge") * tdxAppFuncs.getInstance().GetVRate());
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor"));
        SetShowView(mainLayout);

        //标题
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(45.0f));
        titleLp.leftMargin = nMagin;

        tdxTextView tittle = new tdxTextView(context, 1);
        tittle.setText(tdxAppFuncs.getInstance().ConvertJT2FT("高级选项"));
        tittle.SetPadding(0, 0, 0, 0);
        tittle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tittle.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("NoteTxtColor2"));
        tittle.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(40.0f));
        tittle.setLayoutParams(titleLp);
        mainLayout.addView(tittle);

        //开启日志发送
        int nEdge = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetSettingEdge("Height"));
        LinearLayout.LayoutParams checkLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nEdge);

        mCheckLog = new tdxCheckBox(context, this);
        mCheckLog.SetText(tdxAppFuncs.getInstance().ConvertJT2FT("上传系统运行记录"));
        // The initial state is set before the listener is registered. Building the page therefore
        // neither writes the config nor touches mLogLayout, which is still null at this point.
        if (nLogLevel != 0) {
            mCheckLog.SetChecked(true);
        } else {
            mCheckLog.SetChecked(false);
        }
        mCheckLog.SetOnTdxCheckedChangedListener(new tdxCheckBox.OnTdxCheckedChangedListener() {
            @Override
            public void OnCheckedChanged(View v) {
                // mLogLayout is assigned further down, but this listener only runs on later
                // changes, after InitView has finished.
                if (mCheckLog.isChecked()) {
                    mLogLayout.setVisibility(View.VISIBLE);
                    tdxAppFuncs.getInstance().GetRootView().SetLocalCfg("syscfg.json", "0", "Public", "LogLevel", 4);
                } else {
                    mLogLayout.setVisibility(View.GONE);
                    tdxAppFuncs.getInstance().GetRootView().SetLocalCfg("syscfg.json", "0", "Public", "LogLevel", 0);
                }
            }
        });

        //反馈完善信息
        int nIconEdge = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("Icon2X") * tdxAppFuncs.getInstance().GetHRate());
        LinearLayout.LayoutParams layoutLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nEdge);
        // A 1-pixel top margin leaves a thin gap between the checkbox row and this row, so the
        // page background shows through.
        layoutLp.topMargin = 1;

        mLogLayout = new RelativeLayout(context);
        mLogLayout.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(new ColorDrawable(tdxColorSetV2.getInstance().GetSettingColor("BackColor1")), new ColorDrawable(tdxColorSetV2.getInstance().GetSettingColor("BackColor1_sel"))));
        mLogLayout.setLayoutParams(layoutLp);

        RelativeLayout.LayoutParams nameLp = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(250.0f), LinearLayout.LayoutParams.MATCH_PARENT);
        nameLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        nameLp.leftMargin = nMagin;

        RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(nIconEdge, nIconEdge);
        iconLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iconLp.addRule(RelativeLayout.CENTER_VERTICAL);
        iconLp.rightMargin = nMagin;

        tdxTextView tvFeedback = new tdxTextView(context, 1);
        tvFeedback.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tvFeedback.setText(tdxAppFuncs.getInstance().ConvertJT2FT("反馈完善信息"));
        tvFeedback.SetPadding(0, 0, 0, 0);
        tvFeedback.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSettingFontInfo("FontFunc")));
        tvFeedback.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("TxtColor"));

        tdxImageButton ivIcon = new tdxImageButton(mContext);
        ivIcon.setBackgroundDrawable("img_hb", "img_hb");

        tvFeedback.setLayoutParams(nameLp);
        ivIcon.setLayoutParams(iconLp);
        mLogLayout.addView(tvFeedback);
        mLogLayout.addView(ivIcon);

        mainLayout.addView(mCheckLog.GetShowView(), checkLp);
        mainLayout.addView(mLogLayout);

        // The row is hidden after being added so that it matches the initial checkbox state.
        // Ticking the box later makes it visible again.
        if (!mCheckLog.isChecked()) {
            mLogLayout.setVisibility(View.GONE);
        }

        mLogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message carries UIVIEW_VIEW_FKWS in arg1 and 2 in arg2, and it is sent
                // through mHandler rather than handled here.
                Message message = new Message();
                message.what = 0x50000001;
                message.arg1 = UIViewDef.UIVIEW_VIEW_FKWS;
                message.arg2 = 2;

                Bundle bundle = new Bundle();
                bundle.putString("tdxItemInfo", "Deafult");
                if (mTdxBaseItemInfo != null) {
                    bundle.putString("webpage", "file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/" + mTdxBaseItemInfo.mstrRunParam);
                }
                message.setData(bundle);
                mHandler.sendMessage(message);
            }
        });
        return mainLayout;
    }

    @Override
    public void tdxActivity() {
        super.tdxActivity();
        // mCheckLog is null if the page is activated before InitView has built it.
        if (null != mCheckLog) {
            String logVal = tdxAppFuncs.getInstance().GetRootView().GetLocalCfg("syscfg.json", "0", "Public", "LogLevel");
            // Only an exact "0" unticks the box and hides the row. A stored "4" leaves the current
            // state unchanged, so turning logging on elsewhere is not reflected here.
            if (TextUtils.equals(logVal, "0")) {
                mCheckLog.SetChecked(false);
                mLogLayout.setVisibility(View.GONE);
            }
        }
    }
}
