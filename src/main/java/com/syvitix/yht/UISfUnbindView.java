/*
 * Offers two bind choices, and each one writes mAType, read from the bundle's atype, into the
 * static UNBIND_ATYPE before going back. The first choice only goes back. The second also posts a
 * message through mHandler to open the UIVIEW_VIEW_YHTZC view, passing atype in its bundle. Other
 * code can read UNBIND_ATYPE after this view closes, and the constructor resets it to 0.
 */
package com.syvitix.yht;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControlV2.tdxIndicate;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class UISfUnbindView extends UIViewBase {
    private LinearLayout mLayout = null;
    private int mOpenViewId = 0; //打开的界面

    /**
     * Static, so every instance shares it and its value outlives the view; it is 0 until a choice
     * is clicked after the last construction.
     */
    public static int UNBIND_ATYPE = 0;

    private int mAType = 0;
    public UISfUnbindView(Context context) {
        super(context);

        mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
        mPhoneTobBarTxt = "绑定";
        mPhoneTopbarType = 23;

        UNBIND_ATYPE = 0;
    }

    @Override
    public View InitView(Handler mhandler, Context context) {
        super.InitView(mhandler, context);

        // This evaluates to 0, so both options span the full width.
        int Margin = (int) (tdxAppFuncs.getInstance().GetHRate() * 0);

        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        SetShowView(mLayout);

        LinearLayout.LayoutParams indicatelayoutparam = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetCtrlHeight() * 1);
        // The first option sits 30 vertical-rate units below the top bar, and the second follows 1
        // unit below it.
        indicatelayoutparam.setMargins(Margin, (int)(tdxAppFuncs.getInstance().GetVRate() * 30), Margin, (int)(tdxAppFuncs.getInstance().GetVRate() * 1));
        LinearLayout.LayoutParams indicatelayoutparam2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetCtrlHeight() * 1);
        indicatelayoutparam2.setMargins(Margin, (int)(tdxAppFuncs.getInstance().GetVRate() * 1), Margin, (int)(tdxAppFuncs.getInstance().GetVRate() * 1));

        tdxIndicate indicateview = new tdxIndicate(context, this);
        indicateview.SetText("有一户通账号");
        indicateview.SetTextSm("登陆绑定");
        indicateview.SetOnTdxIndicateClickListener(new tdxIndicate.OnTdxIndicateClickListener() {
            @Override
            public void OnClick(View v) {
                // mAType is read at click time, so a value from setBundleData is used even if it
                // arrived after InitView.
                UNBIND_ATYPE = mAType;
                ExitByGoBack();
            }
        });
        mLayout.addView(indicateview.GetShowView(), indicatelayoutparam);


        tdxIndicate indicateview2 = new tdxIndicate(context, this);
        indicateview2.SetText("无一户通账号");
        indicateview2.SetTextSm("注册绑定");
        indicateview2.SetOnTdxIndicateClickListener(new tdxIndicate.OnTdxIndicateClickListener() {
            @Override
            public void OnClick(View v) {
                UNBIND_ATYPE = mAType;
                ExitByGoBack();

                // The bundle carries the same atype to the opened view, with SlidingMenuToggle set
                // to false.
                Bundle bundle = new Bundle();
                bundle.putBoolean("SlidingMenuToggle",false);
                bundle.putInt("atype",mAType);

                // arg1 names the view to open and the bundle is attached with setData; the owner
                // of mHandler handles the message.
                Message message = new Message();
                message.what = 1342177281;
                message.arg1 = UIViewDef.UIVIEW_VIEW_YHTZC;
                message.arg2 = 2;
                message.setData(bundle);

                mHandler.sendMessage(message);
            }
        });
        mLayout.addView(indicateview2.GetShowView(), indicatelayoutparam2);

        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor"));

        return mLayout;
    }

    @Override
    public void setBundleData(Bundle bundle) {
        super.setBundleData(bundle);
        // A null or empty bundle leaves both fields at their previous values, which start at 0;
        // missing keys also read as 0.
        if(bundle != null && !bundle.isEmpty()){
            mOpenViewId = bundle.getInt("key_openviewid",0);
            mAType = bundle.getInt("atype",0);
        }
    }

    @Override
    public void ExitView() {
        super.ExitView();
    }
}
