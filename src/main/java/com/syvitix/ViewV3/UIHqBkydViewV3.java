/*
 * Shows one V3DpydCtrlArea inside a scroll view for the security code and set code taken from the
 * bundle. setBundleData must run before InitView, because InitView hands mszCode and mSetcode to
 * the control once; if it doesn't, the control gets "" and 0. A quote refresh does nothing, so
 * what the screen shows comes from the control alone.
 */
package com.syvitix.ViewV3;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControlV3.V3DpydCtrlArea;

/**
 * 板块异动详情界面 (HQGGBKYD): the moves of the board given in the bundle ("domain", "zqdm"), in
 * the list control of the market moves screen (UIHqDpydViewV3).
 */
public class UIHqBkydViewV3 extends UIViewBase {
    /**
     * Read once in the constructor and used for both the scroll view and the outer layout, so no
     * gap shows a different colour.
     */
    private int mBackColor;
    /**
     * Kept as 0 and "" when the bundle is null or lacks the keys.
     */
    private int mSetcode = 0;
    private String mszCode = "";

    public UIHqBkydViewV3(Context context) {
        super(context);
        mNativeClass = "";
        mPhoneTobBarTxt = "板块异动";
        mPhoneTopbarType = 23;
        mBackColor = tdxColorSetV2.getInstance().GetHqDpydJlColor("BackColor");
    }

    @Override
    public void setBundleData(Bundle bundle) {
        super.setBundleData(bundle);
        // A null bundle leaves the defaults in place.
        if (bundle != null) {
            mSetcode = bundle.getInt("domain", 0);
            mszCode = bundle.getString("zqdm", "");
        }
    }

    @Override
    public View InitView(Handler hand, Context context) {
        // The base class runs first, then the handler is stored for this view.
        super.InitView(hand, context);
        this.mHandler = hand;
        LinearLayout layout = new LinearLayout(context);
        SetShowView(layout);

        // The control is given this view's native pointer, the handler and this view as its owner,
        // with an empty bundle of its own.
        V3DpydCtrlArea bkydCtrlArea = new V3DpydCtrlArea(0, nNativeViewPtr, hand, mContext, this, new Bundle());
        bkydCtrlArea.SetZqInfoEx(mszCode, mSetcode);

        ScrollView scrollView = new ScrollView(context);
        scrollView.setBackgroundColor(mBackColor);
        // The control's view sits in a scroll view so content taller than the screen can scroll.
        scrollView.addView(bkydCtrlArea.GetAddView());

        layout.setBackgroundColor(mBackColor);
        // The scroll view fills the whole layout.
        layout.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    /**
     * Like the market moves screen, a quote refresh does nothing here.
     */
    @Override
    public void onHqRefresh() {
    }
}
