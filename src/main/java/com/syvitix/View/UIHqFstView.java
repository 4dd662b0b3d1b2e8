/*
 * Builds a black vertical screen for the time-sharing chart. On phone style, a quote bar sits on
 * top, and below it a RelativeLayout holds the mobileFst control with a flag bar pinned over its
 * bottom edge. On phone style, flings send notify 268464130 to the root view to switch to another
 * view type. ResetCurStk only forwards to the control, which exists only after InitView has run.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.toolbar.UIFlagBar;
import com.syvitix.toolbar.UIPhoneHqBar;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class UIHqFstView extends UIViewBase {
	
	private static final int UIHQFSTVIEW_FST = 1;	//分时图控件
	
	/**
	 * Stays null until InitView runs, so calling ResetCurStk earlier throws a
	 * NullPointerException.
	 */
	private mobileFst mHqfst = null;
	
	public UIHqFstView(Context context) {
		super(context);
		mNativeClass = "CUIHqFstView";
		mPhoneTobBarTxt = "分时图";
		mPhoneTopbarType = 11;
	}

	/***************************************************************
	 * 函数功能：初始化接口
	 * 参   数：hand 消息处理器, context 上下文
	 * 返 回 值：显示的view
	 **************************************************************/
	@Override
	public View InitView(Handler hand,Context context) {
		// Base setup runs before the control is created from mViewType and nNativeViewPtr below.
		super.InitView(hand,context);
		this.mHandler = hand;
		
		LinearLayout showView = new LinearLayout(context);
		showView.setOrientation(LinearLayout.VERTICAL);
		this.SetShowView(showView);
		
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		mHqfst = new mobileFst(context);
		// The control is given mViewType+1, the native view pointer, the handler and this view.
		mHqfst.InitControl(mViewType+1, nNativeViewPtr, hand, context, this);
		mHqfst.setId(UIHQFSTVIEW_FST);
		mHqfst.setLayoutParams(lp2);
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,tdxAppFuncs.getInstance().GetCtrlHeight());
		lp3.bottomMargin = 2;
		// The bar object is built on every style, but its view is only created and added on phone
		// style.
		UIPhoneHqBar uiHqBar = new UIPhoneHqBar(context,hand);
		if(tdxAppFuncs.getInstance().IsPhoneStyle()){
			//添加行情操作条.
			showView.addView(uiHqBar.InitView(hand, context),lp3);
		}
		
		// A RelativeLayout lets the flag bar overlap the full-size chart instead of taking a row
		// of its own.
		RelativeLayout rl = new RelativeLayout(context);
		rl.addView(mHqfst, lp2);
		
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, (int)(tdxAppFuncs.getInstance().GetVRate()*15.0F));
		rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		//添加tab切换条
		UIFlagBar uiFlagBar = new UIFlagBar(context,hand);
		// Index 0 marks this chart as the current tab; the K-line screen passes 1.
		uiFlagBar.SetCurFlagNum(0);
		if(tdxAppFuncs.getInstance().IsPhoneStyle()){
			rl.addView(uiFlagBar.InitView(hand, context), rp);
		}
		
		showView.addView(rl, lp2);
		
		showView.setBackgroundColor(Color.BLACK);
		
		return showView;

	}
	
	/***************************************************************
	 * 函数功能：重置当前股票
	 **************************************************************/
	public void ResetCurStk(){
		mHqfst.ResetCurStk();
	}
	/******************************************************************************
	 * 函数功能：处理拖动手势信息,子类实现这个接口处理拖动手势，左滑，右滑，上移，下移.
	 * 参        数：	nFlingDirection：0左滑 1右滑 2上移 3下移.
	 * 返        回：无。
	******************************************************************************/
	@Override
	protected void OnFlingGesture(int nFlingDirection){
		super.OnFlingGesture(nFlingDirection);
		if(tdxAppFuncs.getInstance().IsPhoneStyle()){
			switch (nFlingDirection) {
			// A left fling does nothing, and a down fling (3) falls to default and does nothing
			// too.
			case 0:

				break;
			case 1: //右滑
				tdxAppFuncs.getInstance().GetRootView().SendNotify(268464130, UIViewDef.UIVIEW_VIEW_HQFXT, 1, 0L);
				break;

			case 2:		//上移
				tdxAppFuncs.getInstance().GetRootView().SendNotify(268464130, UIViewDef.UIVIEW_VIEW_F10, 1, 0L);
				break;
			
			default:
				break;
			}
		}
	}
}
