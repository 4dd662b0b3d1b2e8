/*
 * Builds a tablet screen as nested relative layouts: a top bar, a content area split into a main
 * region pinned right and a sub region filling the rest, a notice strip and a bottom bar. Each
 * mode switch edits the widths held in the inherited layout params for the two regions and then
 * asks the root to lay out again. mLayoutStat records the current mode, and SetRestoreLayout
 * rebuilds the widths from it. SetLayoutOrient and ChgMainViewStat share the saved-width fields,
 * so either one can overwrite widths the other saved.
 */
package com.syvitix.PadPart;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UILayoutManage;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;

/**
 * PAD用的UILayoutManage
 */
public class UIPadLayoutManage extends UILayoutManage{
	/**
	 * SetRestoreLayout handles only the first three values; any other state leaves both widths as
	 * they are.
	 */
	public static final int LAYOUT_NORMAL = 1;//正常布局
	public static final int LAYOUT_FULLMAINVIEW = 2;//全屏模式k线 走势
	public static final int LAYOUT_FULLSUBVIEW = 3;//全屏模式分析 列表
	public static final int LAYOUT_LANDSCAPE = 4;//横屏模式下布局
	/**
	 * Written by SetLayoutOrient (for any orient but 11) and by ChgMainViewStat(true), and read
	 * back when those calls undo. Both start at 0, so undoing before anything was saved gives both
	 * regions width 0.
	 */
	protected int mOldSubViewwidth = 0;
	protected int mOldMainViewWidth = 0;

	private int mLayoutStat = LAYOUT_NORMAL;//当前布局状态
	/**
	 * Set only by ChgMainViewStat(true). If ChgMainViewStat(false) runs first, mLayoutStat becomes
	 * 0, which matches no case in SetRestoreLayout.
	 */
	private int mOldLayoutStat = 0;//保存上一个布局状态

	public UIPadLayoutManage(Context context) {
		super(context);
		initLayout(context);
		// Shared params that make each page added to a region fill that region.
		if (LP_Page == null)
			LP_Page = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

	}

	/**
	 * Each container and each params object is created only when still null, so values already set
	 * are reused. The ids set below must be distinct, because the RelativeLayout rules find
	 * siblings by id.
	 */
	protected void initLayout(Context context) {
		if (mMainlayout == null) {
			mMainlayout = new UILayoutManage.tdxRelativeLayoutOld(context);
			mMainlayout.setId(1);
		}

		if (mTopBarLayout == null) {
			mTopBarLayout = new RelativeLayout(context);
			mTopBarLayout.setId(2);
		}
		
		if (mViewLayout == null) {
			mViewLayout = new UILayoutManage.tdxRelativeLayoutOld(context);
			mViewLayout.setId(3);
		}
		
		// 主view区域
		if (mMainViewLayout == null) {
			mMainViewLayout = new UILayoutManage.tdxRelativeLayoutOld(context);
			mMainViewLayout.setId(4);
		}
		
		// 列表区域
		if (mSubViewLayout == null) {
			mSubViewLayout = new UILayoutManage.tdxRelativeLayoutOld(context);
			mSubViewLayout.setId(5);
		}
		
		if (mBottomBarLayout == null) {
			mBottomBarLayout = new RelativeLayout(context);
			mBottomBarLayout.setId(6);
		}
		
		//公告区域
		if (mPmdLayout == null) {
			mPmdLayout = new RelativeLayout(context);
			mPmdLayout.setId(7);
			mPmdLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_defualt"));
		}

		if (LP_TopBar == null)
			LP_TopBar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetTopBarHeight());
		if (LP_View == null)
			LP_View = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		// The main region gets a fixed width from the app, and the sub region takes whatever is
		// left (see the rules below).
		if (LP_MainView == null)
			LP_MainView = new RelativeLayout.LayoutParams( tdxAppFuncs.getInstance().GetMainViewWidth(), RelativeLayout.LayoutParams.MATCH_PARENT);
		
		if (LP_SubView == null)
			LP_SubView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		
		if (LP_BottomBar == null)
			LP_BottomBar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetBottomBarHeight());
		
		if (LP_Pmd == null) {
			// Height 0 keeps the notice strip collapsed unless something resizes it.
			LP_Pmd = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
		}
		
		// 调整位置
		LP_TopBar.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		// Stacks the children vertically: top bar, content area, notice strip, bottom bar at the
		// bottom.
		LP_View.addRule(RelativeLayout.BELOW, mTopBarLayout.getId());
		LP_View.addRule(RelativeLayout.ABOVE, mPmdLayout.getId());
		LP_Pmd.addRule(RelativeLayout.ABOVE, mBottomBarLayout.getId());
		
		LP_BottomBar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		
		mTopBarLayout.setLayoutParams(LP_TopBar);
		mViewLayout.setLayoutParams(LP_View);
		mBottomBarLayout.setLayoutParams(LP_BottomBar);
		mPmdLayout.setLayoutParams(LP_Pmd);
		
		// The main region sits on the right, and the sub region runs from the left edge up to the
		// main region's left edge. With a 1200px content area and a main width of 400, the sub
		// region covers 0–800 even though its width is MATCH_PARENT.
		LP_MainView.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		LP_SubView.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		LP_SubView.addRule(RelativeLayout.LEFT_OF, mMainViewLayout.getId());
		mMainViewLayout.setLayoutParams(LP_MainView);
		mSubViewLayout.setLayoutParams(LP_SubView);
		mSubViewLayout.setBackgroundColor(Color.BLUE);//背景色
		mViewLayout.addView(mMainViewLayout);
		mViewLayout.addView(mSubViewLayout);
		
		// Child order also sets drawing order; the id rules, not this order, decide positions.
		mMainlayout.addView(mTopBarLayout);
		mMainlayout.addView(mViewLayout);
		mMainlayout.addView(mPmdLayout);
		mMainlayout.addView(mBottomBarLayout);
	}

	@Override
	public void AddMainView(UIViewBase uiview) {
		// The base class gets the call even for a null view; only the local container swap is
		// skipped.
		super.AddMainView(uiview);
		if (uiview == null || uiview.GetShowView() == null)
			return;
		// 先清除全部
		mMainViewLayout.removeAllViews();
		mMainViewLayout.addView(uiview.GetShowView(), LP_Page);
	}

	@Override
	public void AddSubView(View view) {
		super.AddSubView(view);
		if (view == null)
			return;
		// 先清除全部
		mSubViewLayout.removeAllViews();
		mSubViewLayout.addView(view, LP_Page);
	}
	
	@Override
	public void AddFullView(View view) {
        // Replaces the whole content area, which detaches the main and sub regions until
        // LoadDefaultLayout adds them back. The base class is not called here.
        if (view == null)
        	return;	
        // 先清除全部
        mViewLayout.removeAllViews();
        mViewLayout.addView(view, LP_Page);
    }

	@Override
	public void AddInitView(View view) {
		// Replaces the entire root, including the bars, with a single view.
		super.AddInitView(view);
		if (view == null)
			return;
		mMainlayout.removeAllViews();
		mMainlayout.addView(view, LP_Page);
	}

	@Override
	public void LoadDefaultLayout() {
		// Undoes AddInitView and AddFullView. Each container is removed from its parent before
		// being re-added, because Android's addView throws for a child that still has a parent.
		mMainlayout.removeAllViews();// 先清空

		mMainlayout.addView(mTopBarLayout);
		mMainlayout.addView(mViewLayout);
		mMainlayout.addView(mPmdLayout);
		mMainlayout.addView(mBottomBarLayout);

		mViewLayout.removeAllViews();//移走全部view

		mViewLayout.addView(mMainViewLayout);
		mViewLayout.addView(mSubViewLayout);
	}
	
	@Override
	public int GetLayoutStyle() {
		return mLayoutStat;

	}

	/**
	 * 设置主区域全屏
	 */
	@Override
	public void SetFullMainView() {
		super.SetFullMainView();
		mLayoutStat = LAYOUT_FULLMAINVIEW;
		// Width 0 collapses the sub region, and the main region spreads over the whole area.
		LP_SubView.width = 0;
		LP_MainView.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		
		// Changing fields on a LayoutParams object does not trigger a layout pass by itself.
		mMainlayout.requestLayout();
	}

	/**
	 * 设置子区域全屏
	 */
	@Override
	public void SetFullSubView() {
		super.SetFullSubView();
		mLayoutStat = LAYOUT_FULLSUBVIEW;
		LP_SubView.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		LP_MainView.width = 0;
		mMainlayout.requestLayout();
	}

	/**
	 * 设置页面恢复
	 */
	@Override
	public void SetRestoreView() {
		super.SetRestoreView();
		mLayoutStat = LAYOUT_NORMAL;
		LP_SubView.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		LP_MainView.width = tdxAppFuncs.getInstance().GetMainViewWidth();
		
		mMainlayout.requestLayout();
	}
	
	/**
	 * 切换主子区域的状态，通过消息通知处理
	 * 
	 * @return 1 为正常布局时 2 为其他布局时
	 */
	@Override
	public int ChgSubViewStat() {
		super.ChgSubViewStat();
		// The inherited handler decides what happens next; the method only picks the message code
		// from the current mode.
		Message msg = new Message();
		if (mLayoutStat == LAYOUT_NORMAL) {
			msg.what = 1342177320;
			mHandler.sendMessage(msg);
			return 1;
		}
		msg.what = 1342177319;
		mHandler.sendMessage(msg);
		return 2;
	}
	
	/**
	 * 临时设置主子区域成全屏子区域不显示
	 */
	@Override
	public void SetTmpFullMainView() {
		super.SetTmpFullMainView();
		// Same widths as SetFullMainView, but mLayoutStat is kept, so a later SetRestoreLayout
		// returns to the previous mode's widths.
		LP_SubView.width = 0;
		LP_MainView.width = RelativeLayout.LayoutParams.MATCH_PARENT;

		mMainlayout.requestLayout();
	}
	
	/**
	 * 设置手机方向
	 * 
	 * @param orient
	 *            手机方向 兼容手机
	 */
	@Override
	public void SetLayoutOrient(int orient) {
		super.SetLayoutOrient(orient);

		// 方向为11时恢复保存的宽度，否则保存当前宽度并让主区域撑满
		if (orient == 11) {
			LP_SubView.width = mOldSubViewwidth;
			LP_MainView.width = mOldMainViewWidth;
			mMainlayout.requestLayout();
			return;
		}
		// Two non-11 calls in a row overwrite the saved widths with 0 and MATCH_PARENT, so a later
		// 11 cannot bring back the original split.
		mOldSubViewwidth = LP_SubView.width;
		mOldMainViewWidth = LP_MainView.width;
		LP_SubView.width = 0;
		LP_MainView.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		mMainlayout.requestLayout();
	}
	
	/**
	 * 改变主区域全屏不是全屏
	 * 
	 * @param bFull
	 *            true为全屏，false不全屏
	 * @return 始终返回1
	 */
	@Override
	public int ChgMainViewStat(boolean bFull) {
		super.ChgMainViewStat(bFull);
		if (bFull) {
			// Example: in normal mode with main width 400, true saves (normal, MATCH_PARENT, 400),
			// and a later false puts those three values back.
			mOldLayoutStat = mLayoutStat;
			mOldSubViewwidth = LP_SubView.width;
			mOldMainViewWidth = LP_MainView.width;
			
			mLayoutStat = LAYOUT_FULLMAINVIEW;
			LP_SubView.width = 0;
			LP_MainView.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		} else {
			mLayoutStat = mOldLayoutStat;
			LP_SubView.width = mOldSubViewwidth;
			LP_MainView.width = mOldMainViewWidth;
			mMainlayout.requestLayout();
		}
		return 1;
	}

	/**
	 * 按当前布局状态恢复主子区域宽度
	 */
	@Override
	public void SetRestoreLayout() {
		super.SetRestoreLayout();
		// Rebuilds the widths from the mode alone, so widths saved by SetLayoutOrient or
		// ChgMainViewStat play no part here.
		switch (mLayoutStat) {
			case LAYOUT_NORMAL:
				LP_SubView.width = RelativeLayout.LayoutParams.MATCH_PARENT;
				LP_MainView.width = tdxAppFuncs.getInstance().GetMainViewWidth();
				break;
			case LAYOUT_FULLMAINVIEW:
				LP_SubView.width = 0;
				LP_MainView.width = RelativeLayout.LayoutParams.MATCH_PARENT;
				break;
			case LAYOUT_FULLSUBVIEW:
				LP_SubView.width = RelativeLayout.LayoutParams.MATCH_PARENT;
				LP_MainView.width = 0;
				break;
			default:
				break;
		}
		mMainlayout.requestLayout();
	}

}
