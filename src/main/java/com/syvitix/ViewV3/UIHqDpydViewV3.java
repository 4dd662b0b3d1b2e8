/*
 * Opens a full screen page with a fixed top bar title, inside a layout that holds a scrollable
 * area control. The constructor sets the page's title, top bar style and background color.
 * InitView registers the root with the base class and then builds a V3DpydCtrlArea inside a
 * ScrollView. The lifecycle and notify overrides only pass their calls to UIViewBase, and hq
 * refresh calls are ignored.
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
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControlV3.V3DpydCtrlArea;

import org.json.JSONObject;

/**
 * 大盘异动界面
 * */
public class UIHqDpydViewV3 extends UIViewBase {
    private int mBackColor;
    private LinearLayout mLayout;
    public UIHqDpydViewV3(Context context) {
        super(context);
        // An empty native class name goes with this page, while the embedded control uses its own
        // native view pointer.
        mNativeClass = "";//数据交互类名
        mPhoneTobBarTxt = "大盘异动";//顶部标题
        mPhoneTopbarType = 23;//TOP样式
        mbUseZdyTitle = false;//不使用自定义标题
        mBackColor = tdxColorSetV2.getInstance().GetHqDpydJlColor("BackColor");
    }

    @Override
    public View InitView(Handler hand, Context context) {
        super.InitView(hand, context);
        this.mHandler = hand;
        mLayout = new LinearLayout(context);
        // The root is registered before it has children, and the views added below then appear
        // inside the registered root.
        SetShowView(mLayout);//通知父类窗口显示View

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        Bundle bundle = new Bundle();
        //创建大盘异动控件
        V3DpydCtrlArea dpydCtrlArea = new V3DpydCtrlArea(0,nNativeViewPtr,hand,mContext,this,bundle);
        dpydCtrlArea.SetZqInfo();

        ScrollView scrollView = new ScrollView(context);
        scrollView.setBackgroundColor(mBackColor);
        // The ScrollView lets the control's content grow taller than the screen.
        scrollView.addView(dpydCtrlArea.GetAddView());

        mLayout.setBackgroundColor(mBackColor);
        mLayout.setBackgroundColor(0xff00ff00);
        mLayout.setLayoutParams(params);
        mLayout.addView(scrollView, params);
        return mLayout;
    }

    @Override
    public void tdxReActivity() {
        super.tdxReActivity();
    }

    @Override
    public int onNotify(int nNotifyType, tdxParam param,long lLong) {
        return super.onNotify(nNotifyType, param,lLong);
    }

    @Override
    protected int onCallBackMsgNotify(JSONObject msgobj) {
        return super.onCallBackMsgNotify(msgobj);
    }

    @Override
    public void tdxActivity() {
        super.tdxActivity();
    }

    @Override
    public void tdxUnActivity() {
        super.tdxUnActivity();
    }

    @Override
    public void ExitView() {
        super.ExitView();
    }

    @Override
    public void onHqRefresh() {
    }
}
