/*
 * Builds a detailed order-book screen around a mobileXxpk control, with a quote bar above it and a
 * flag strip along its bottom edge, both shown only in phone style. InitView creates the control,
 * so it must run before onNotify or ResetCurStk reach mhqXxpk. onNotify turns one confirmation
 * code into a ZxgCzQr call and two action codes into JyFuncManage trade actions. All notifications
 * still end in the base handler. Horizontal flings switch to the F10 or HQFXT view through the
 * root view.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.hqControl.mobileXxpk;
import com.syvitix.toolbar.UIFlagBar;
import com.syvitix.toolbar.UIPhoneHqBar;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class UIHqXxpkView extends UIViewBase{

    /**
     * View id given to the order-book control so it can be found inside the layout.
     */
    private final static int UIHQXXPKVIEW_XXPK	=	 1;

    private mobileXxpk mhqXxpk = null;

    //高档行情详细盘面



    public UIHqXxpkView(Context cx) {
        super(cx);

        // The constructor only sets the native class name, top bar text and top bar type; nothing
        // is built until InitView.
        mNativeClass = "CUIHqXxpkView";

        mPhoneTobBarTxt = "详细盘口";

        mPhoneTopbarType = 11;
    }

    @Override
    public View InitView(Handler hander, Context cx) {
        super.InitView(hander, cx);

        mHandler = hander;

        LinearLayout ll = new LinearLayout(cx);
        ll.setOrientation(LinearLayout.VERTICAL);

        SetShowView(ll);

        // 绘图区；
        LinearLayout.LayoutParams llhq = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        mhqXxpk = new mobileXxpk(cx);
        // The control gets the next view type, the shared native view pointer and the handler, and
        // this view as its owner.
        mhqXxpk.InitControl(mViewType + 1, nNativeViewPtr, hander, cx, this);
        mhqXxpk.setId(UIHQXXPKVIEW_XXPK );
        mhqXxpk.setLayoutParams(llhq);

        LinearLayout.LayoutParams llbar = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                tdxAppFuncs.getInstance().GetCtrlHeight());
        // The bar takes the app's standard control height, and the 2-pixel bottom margin keeps it
        // off the content below.
        llbar.bottomMargin = 2;

        UIPhoneHqBar hqBar = new UIPhoneHqBar(cx,hander);

        if (tdxAppFuncs.getInstance().IsPhoneStyle())
            ll.addView(hqBar.InitView(hander, cx),llbar);

        // A RelativeLayout is used so the flag strip, which is added later and aligned to the
        // bottom, draws over the lower edge of the control instead of taking its own row.
        RelativeLayout llcent = new RelativeLayout(cx);
        llcent.addView(mhqXxpk, llhq);

        RelativeLayout.LayoutParams tvparm = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) (15 * tdxAppFuncs.getInstance().GetVRate()));
        tvparm.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
                RelativeLayout.TRUE);

        UIFlagBar flagBar = new UIFlagBar(cx, hander);
        flagBar.SetCurFlagNum(2);

        if (tdxAppFuncs.getInstance().IsPhoneStyle())
            llcent.addView(flagBar.InitView(hander, cx),tvparm);

        ll.addView(llcent,llhq);

        return ll;
    }



    @Override
    public int onNotify(int iAction, tdxParam param, long uParam) {
        // This action is handled only with exactly two params and a numeric first one. Both
        // branches return the base result, so it never reaches the switch below. parseInt throws
        // if the first param is not a number.
        if (iAction == 0x50000011 && param.getParamNum() == 2
                && param.getParamTypeByNo(0) == 0) {
            if (Integer.parseInt(param.getParamByNo(0)) == 8193) {
                mhqXxpk.ZxgCzQr();
                return super.onNotify(iAction, param, uParam);
            }
            return super.onNotify(iAction, param, uParam);
        }

        switch (iAction) {


            case 4097:
                JyFuncManage jyFuncManage = new JyFuncManage(mContext);
                Bundle bundle = new Bundle();
                bundle.putInt("loginaction", 1);
                jyFuncManage.ProcessJyAction("TM_LOGIN", null, bundle);
                break;
            case 4098:
                JyFuncManage jyFuncManage1 = new JyFuncManage(mContext);
                Bundle bundle1 = new Bundle();
                // Only the pad style adds the sdjy flag. hasInfo is set for every style.
                if (tdxAppFuncs.getInstance().IsPadStyle())
                    bundle1.putBoolean("sdjy", true);
                bundle1.putBoolean("hasInfo", true);
                jyFuncManage1.ProcessJyAction("TM_MRWT", null, bundle1);
                break;

        }


        return super.onNotify(iAction, param, uParam);
    }

    public void ResetCurStk(){
        mhqXxpk.ResetCurStk();
    }

    @Override
    protected void OnFlingGesture(int iDir) {
        super.OnFlingGesture(iDir);

        // The base handler runs first for every direction. The view is only switched in phone
        // style: direction 1 goes to F10, direction 2 goes to HQFXT, and other directions do
        // nothing.
        if (tdxAppFuncs.getInstance().IsPhoneStyle()) {

            switch (iDir) {
                case 1:
                    tdxAppFuncs.getInstance().GetRootView()
                            .SendNotify(0x10007002, UIViewDef.UIVIEW_VIEW_F10, 1, 0l);
                    break;
                case 2:
                    tdxAppFuncs.getInstance().GetRootView()
                            .SendNotify(0x10007002, UIViewDef.UIVIEW_VIEW_HQFXT, 1, 0l);
                    break;
                default:
                    break;
            }
        }

    }
}
