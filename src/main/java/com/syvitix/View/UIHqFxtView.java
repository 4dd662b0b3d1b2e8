/*
 * Builds the K-line chart screen the same way as the time-sharing one. On phone style, a quote bar
 * goes on top, then a RelativeLayout holds the mobileFxt control with a flag bar pinned over its
 * bottom; here the bar is marked as tab 1 and no background colour is set. onNotify turns notify
 * 268488725 into handler message 1342177333, then passes every notify to the base class.
 * Phone-style flings send 268464130 to the root view to change screens.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.toolbar.UIFlagBar;
import com.syvitix.toolbar.UIPhoneHqBar;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class UIHqFxtView extends UIViewBase {

	private static final int UIHQFXTVIEW_FXT = 1;//分析图控件
	
	/**
	 * Null until InitView runs, and ResetCurStk dereferences it.
	 */
	private mobileFxt mhqfxt = null;
	public UIHqFxtView(Context context) {
		super(context);
		mNativeClass = "CUIHqFxtView";
		mPhoneTobBarTxt = "K线图";
		mPhoneTopbarType = 11;
	}
	/***************************************************************
	 * 函数功能：初始化接口
	 * 参   数：hand 消息处理器, context 上下文
	 * 返 回 值：显示的view
	 **************************************************************/
	@Override
	public View InitView(Handler hand,Context context) {
		super.InitView(hand,context);
		this.mHandler = hand;
		
		LinearLayout showView = new LinearLayout(context);
		showView.setOrientation(LinearLayout.VERTICAL);
		this.SetShowView(showView);
		
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		mhqfxt = new mobileFxt(context);
		// Built from mViewType+1 and the native view pointer, with this view passed in as the last
		// argument.
		mhqfxt.InitControl(mViewType+1, nNativeViewPtr, hand, context, this);
		mhqfxt.setId(UIHQFXTVIEW_FXT);
		mhqfxt.setLayoutParams(lp2);
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,tdxAppFuncs.getInstance().GetCtrlHeight());
		lp3.bottomMargin = 2;
		UIPhoneHqBar uiHqBar = new UIPhoneHqBar(context,hand);
		if(tdxAppFuncs.getInstance().IsPhoneStyle()){
			//添加行情操作条.
			showView.addView(uiHqBar.InitView(hand, context),lp3);
		}
		
		// Chart and flag bar share a RelativeLayout, so the bar, aligned to the parent bottom,
		// overlays the chart rather than pushing it up.
		RelativeLayout rl = new RelativeLayout(context);
		rl.addView(mhqfxt, lp2);
		
		// Bar height is GetVRate()*15 cut to an int; for example, a rate of 1.5 gives 22 px.
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, (int)(tdxAppFuncs.getInstance().GetVRate()*15.0F));
		rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		//添加tab切换条
		UIFlagBar uiFlagBar = new UIFlagBar(context,hand);
		uiFlagBar.SetCurFlagNum(1);
		if(tdxAppFuncs.getInstance().IsPhoneStyle()){
			rl.addView(uiFlagBar.InitView(hand, context), rp);
		}
		
		showView.addView(rl, lp2);
		
		return showView;

	}
	/***************************************************************
	 * 函数功能：重置当前股票
	 **************************************************************/
	public void ResetCurStk(){
		mhqfxt.ResetCurStk();
	}
	/*****************************************************************
	 * 函数功能：接收到通知后的动作
	 * 参        数：nNotifyType 通知类型,p1包中的相关参数,mNotify自身类型
	 ****************************************************************/
	@Override
	public int onNotify(int nNotifyType, tdxParam p1, long mNotify) {
		if(nNotifyType == 268488725){
			// The message is posted to the handler rather than acted on here, and the base class
			// still receives the same notify afterward.
			Message msg = new Message();
			msg.what = 1342177333;
			mHandler.sendMessage(msg);
		}
		return super.onNotify(nNotifyType, p1, mNotify);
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
			// Left (0) and down (3) flings do nothing.
			switch (nFlingDirection) {
			case 0:
				break;
			case 1: //右滑
				tdxAppFuncs.getInstance().GetRootView().SendNotify(268464130, UIViewDef.UIVIEW_VIEW_XXPK, 1, 0L);
				break;

			case 2:	//上移
				// An upward fling returns to the time-sharing view, the reverse of that view's
				// right fling, which leads here.
				tdxAppFuncs.getInstance().GetRootView().SendNotify(268464130, UIViewDef.UIVIEW_VIEW_HQFST, 1, 0L);				break;
			
			default:
				break;
			}
		}
	}
}
