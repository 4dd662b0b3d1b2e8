/*
 * Builds a phone screen as a vertical stack of top bar, content area and bottom bar, with the
 * content area holding one page at a time. AddMainView swaps in a page and then works out the top
 * and bottom bar heights through a chain of checks; the last check that assigns a height wins.
 * LoadDefaultLayout rebuilds the stack and colours the system status and navigation bars according
 * to configuration and API level. addGuideImage lays a full-screen picture over everything and
 * keeps mbIsOccupiedKeyDown true until the overlay is removed.
 */
package com.syvitix.PhonePart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.SystemBarTintManager;
import com.syvitix.AndroidCore.UILayoutManage;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxFWRootView;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.View.UITdxZdyView;
import com.syvitix.tdxUtil.StatusBarUtil;
import com.syvitix.tdxUtil.TdxFunctionUtil;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/**
 * PHONE用的UILayoutManage
 */
@SuppressLint("NewApi")
public class UIPhoneLayoutManage extends UILayoutManage {
	/**
	 * Kept for the dp-to-pixel conversion and for creating the guide ImageView.
	 */
	private Context mContext = null;
	/**
	 * True while a guide overlay is on screen; IsOboccupiedKeyDown reports it.
	 */
	private boolean mbIsOccupiedKeyDown = false;

	public UIPhoneLayoutManage(Context context) {
		super(context);
		mContext = context;
		initLayout(context);
		if (LP_Page == null)
			LP_Page = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		
		if (LP_TopBarCont == null)
			LP_TopBarCont = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		
		if (LP_BottomLayout == null) {
			LP_BottomLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

			// The divider height is configured in dp and converted to pixels. For example, 1dp at
			// density 2.0 gives 2px. A result that truncates to 0 (0.3dp at density 1.5 gives
			// 0.45) falls back to GetValueByVRate(1.0f).
			float divideDpHeight = tdxSizeSetV2.getInstance().GetBottomBarEdge("DivideHeight");
			int divideHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, divideDpHeight, mContext.getResources().getDisplayMetrics());
			if (divideHeight == 0) {
				divideHeight = tdxAppFuncs.getInstance().GetValueByVRate(1.0f);
			}
			// The top margin leaves a strip of the bottom bar's own background uncovered, and that
			// background is the divider colour.
			LP_BottomLayout.topMargin = divideHeight;
		}
	}

	protected void initLayout(Context context) {
		if (mMainlayout == null) {
			mMainlayout = new UILayoutManage.tdxRelativeLayoutOld(context);
			mMainlayout.setId(1);
		}

		if (mTopBarLayout == null) {
			mTopBarLayout = new RelativeLayout(context);
			mTopBarLayout.setId(2);
			mTopBarLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));//背景色
		}

		if (mViewLayout == null) {
			mViewLayout = new UILayoutManage.tdxRelativeLayoutOld(context);
			mViewLayout.SetMainViewFlag();//将此view设为主view
			mViewLayout.setId(3);
		}
		
		if (mBottomBarLayout == null) {
			mBottomBarLayout = new RelativeLayout(context);
			// The container shows the divider colour, and only the uncovered margin strip shows
			// it.
			mBottomBarLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetBottomBarColor("DivideColor"));//背景色,底部栏颜色由分割线颜色控制
			mBottomBarLayout.setId(6);
		}

		if (LP_TopBar == null)
			LP_TopBar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetTopBarHeight());
		if (LP_View == null)
			LP_View = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		
		if (LP_BottomBar == null)
			LP_BottomBar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetBottomBarHeight());
		
		if (LP_Pmd == null) {
			LP_Pmd = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
		}
		
		// 调整位置
		LP_TopBar.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		LP_View.addRule(RelativeLayout.BELOW, mTopBarLayout.getId());
		// Unlike the tablet layout there is no notice strip; the content area sits directly
		// between the two bars.
		LP_View.addRule(RelativeLayout.ABOVE, mBottomBarLayout.getId());
		LP_BottomBar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		// The bottom bar starts collapsed and gets a height only when AddMainView decides the page
		// needs one.
		LP_BottomBar.height = 0;
		LP_Pmd.height = 0;
		
		mTopBarLayout.setLayoutParams(LP_TopBar);
		mViewLayout.setLayoutParams(LP_View);
		mBottomBarLayout.setLayoutParams(LP_BottomBar);
		
		mMainlayout.addView(mTopBarLayout);
		mMainlayout.addView(mViewLayout);
		mMainlayout.addView(mBottomBarLayout);
	}

	/**
	 * 添加界面，添加界面内容，内容界面高度均是撑满
	 */
	@Override
	public void AddMainView(UIViewBase uiview) {
		// The base class gets the call even when the page or its view is null.
		super.AddMainView(uiview);
		if (uiview == null || uiview.GetShowView() == null)
			return;
		//先从原父容器中移除
		ViewParent viewparent = uiview.GetShowView().getParent();
		if (viewparent != null) {
			if (viewparent instanceof ViewGroup)
				((ViewGroup) viewparent).removeView(uiview.GetShowView());
			else
				return;
		}
		mViewLayout.removeAllViews();//移走全部view
		mViewLayout.addView(uiview.GetShowView(), LP_Page);
		if (tdxAppFuncs.getInstance().IsPortrait())
			LP_TopBar.height = tdxAppFuncs.getInstance().GetTopBarHeight();
		else
			LP_TopBar.height = 0;
		//需要显示底部栏的界面
		if (HasBottomBar(uiview.GetViewID())>0) {
			LP_BottomBar.height = tdxAppFuncs.getInstance().GetBottomBarHeight();
			
		}else
			LP_BottomBar.height = 0;		
		
		//根据视图是否存在顶部栏来布局顶部栏
		if (HasTopBar(uiview.GetViewID())>0) {
			LP_TopBar.height = tdxAppFuncs.getInstance().GetTopBarHeight();
		}else
			LP_TopBar.height = 0;
		
		//根据界面是否组合判断是否删除底部栏
		tdxItemInfo iteminfo = uiview.GetBaseItemInfo();
		// Item info can both show and hide the bottom bar, but can only hide the top bar, never
		// show it.
		if (iteminfo != null) {
			if (!iteminfo.IsFrameItem()){
				LP_BottomBar.height = 0;
			} else{
				LP_BottomBar.height = tdxAppFuncs.getInstance().GetBottomBarHeight();
			}
			
			if (!iteminfo.HasTopBar()) {
				LP_TopBar.height = 0;
			} 
		}
		
		// A custom view's own flags win over every earlier decision for both bars.
		if (uiview instanceof UITdxZdyView) {
			UITdxZdyView zdyView = ((UITdxZdyView) uiview);
			//底部栏
			if (zdyView.HasBottomBar()) { 
				LP_BottomBar.height = tdxAppFuncs.getInstance().GetBottomBarHeight();
			}else
				LP_BottomBar.height = 0;	
			//顶部栏
			if (zdyView.HasTopBar()) {
				LP_TopBar.height = tdxAppFuncs.getInstance().GetTopBarHeight();
			}else
				LP_TopBar.height = 0;	
		}
	}

	/**
	 * 添加界面，添加界面内容，内容界面高度均是撑满
	 */
	@Override
	public void AddInitView(View view) {
		super.AddInitView(view);
		if (view == null)
			return;
		// Replaces the whole stack, bars included, with a single view.
		mMainlayout.removeAllViews();
		mMainlayout.addView(view, LP_Page);
	}
	
	/**
	 * 设置通知栏状态
	 *
	 * @param on
	 *            true透明，false不透明
	 */
	@SuppressLint("NewApi")
	private void setTranslucentStatus(boolean on) {
		// OR sets the translucent-status bit and AND with its complement clears it, leaving other
		// window flags untouched. setAttributes applies the changed copy to the window.
		Window win = tdxAppFuncs.getInstance().getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	
	/**
	 * 加载默认布局包含 顶部栏、view、底部栏
	 */
	@Override
	public void LoadDefaultLayout() {
		// Rebuilds the bar/content/bar stack after AddInitView or a guide overlay may have
		// replaced it.
		mMainlayout.removeAllViews();// 先清空

		mMainlayout.addView(mTopBarLayout);
		mMainlayout.addView(mViewLayout);
		mMainlayout.addView(mBottomBarLayout);
		// For both settings, 0 follows the top bar background, 2 uses a custom colour, and any
		// other value leaves the system bar colour as it is.
		int navbartype = tdxAppFuncs.getInstance().GetQsCfgIntFrame("NAVIGATIONBAR", 0);
		int stabartype = tdxAppFuncs.getInstance().GetQsCfgIntFrame("STATUSTIONBAR", 0);
		Window window = tdxAppFuncs.getInstance().getWindow();

		window.getDecorView().setBackgroundColor(tdxColorSetV2.getInstance().GetDefaultColor("BackColor"));
		// Clears fullscreen so the status bar shows again.
		window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// In translucent mode the status bar is styled by the utility call, and the early return
		// also skips the drawer colouring at the end.
		if (tdxAppFuncs.getInstance().getIsTranslucentStatus() == 1) {
			TdxFunctionUtil.setStatusBarState(mContext, tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));
			//5.0版本以上 对底部导航栏设置
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				if (navbartype == 0) {// 底部导航栏跟随背景色
					window.setNavigationBarColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));
				} else if (navbartype == 2) {// 自定义颜色
					window.setNavigationBarColor(tdxColorSetV2.getInstance().GetTopBarColor("NavigationBarColor"));
				}
			}
			return;
		}
		else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 版本判断
				// Lets content lay out behind the status bar while keeping the layout stable when
				// system bars change.
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
				if (navbartype == 0) {// 底部导航栏跟随背景色
					window.setNavigationBarColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));
				} else if (navbartype == 2) {// 自定义颜色
					window.setNavigationBarColor(tdxColorSetV2.getInstance().GetTopBarColor("NavigationBarColor"));
				}
				if (stabartype == 0) {// 顶部状态栏跟随背景色
					window.setStatusBarColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));
				} else if (stabartype == 2) {// 自定义颜色
					window.setStatusBarColor(tdxColorSetV2.getInstance().GetTopBarColor("StatusBarColor"));
				}
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {// 4.4
				if (stabartype == 0 || stabartype == 2) {
					SystemBarTintManager tintManager = new SystemBarTintManager(tdxAppFuncs.getInstance().getMainActivity());
					//启用状态栏着色
					tintManager.setStatusBarTintEnabled(true);
					if (stabartype == 0) {// 顶部状态栏跟随背景色
						tintManager.setStatusBarTintColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));//状态栏颜色
					} else if (stabartype == 2) {// 自定义颜色
						tintManager.setStatusBarTintColor(tdxColorSetV2.getInstance().GetTopBarColor("StatusBarColor"));//状态栏颜色
					}
				}
			}
		}

		//滑动菜单界面 底色 使用顶部栏背景色
		StatusBarUtil.setColorForDrawerLayout (tdxAppFuncs.getInstance().getMainActivity(),
				tdxFWRootView.getInstance().GetSlidingMenu(), tdxColorSetV2.getInstance().GetTopBarColor("BackColor"), 0);
	}

	/**
	 * Returns 0 to hide the top bar and 1 to show it. UIVIEW_VIEW_GGQQVIEW hides it only when the
	 * TXBJSETTING config is 1.
	 */
	protected int HasTopBar(int id) {
		switch (id) {
		case UIViewDef.UIVIEW_VIEW_HQSCSCROLL:
		case UIViewDef.UIVIEW_VIEW_DGTLV2:
		case UIViewDef.UIVIEW_VIEW_HQZLJKZSZQ:
		case UIViewDef.UIVIEW_JYVIEW_LOGIN:
		case UIViewDef.UIVIEW_JYVIEW_XGSGSCROLL:
			return 0;
		case UIViewDef.UIVIEW_VIEW_GGQQVIEW:
			if (tdxAppFuncs.getInstance().GetQsCfgIntHQ("TXBJSETTING", 0) == 1)
				return 0;
			else
				return 1;
		default:
			return 1;
		}
	}
	/**
	 * Explicit ids are checked first, so UIVIEW_VIEW_JYWEBVIEW returns 0 even if it falls inside a
	 * range below. Ids not listed then go through the numeric ranges in order, and anything
	 * outside every range returns 0.
	 */
	protected int HasBottomBar(int id) {
		switch (id) {
		case UIViewDef.UIVIEW_VIEW_HQZXG:
		case UIViewDef.UIVIEW_VIEW_SHPM:
		case UIViewDef.UIVIEW_VIEW_HQZX:
		case UIViewDef.UIVIEW_VIEW_HOMEPAGE:
		case UIViewDef.UIVIEW_VIEW_BKZS:
		case UIViewDef.UIVIEW_VIEW_ZHPM:
		case UIViewDef.UIVIEW_VIEW_AH:
		case UIViewDef.UIVIEW_VIEW_SETSYS:
		case UIViewDef.UIVIEW_VIEW_BKZSSUB:
		case UIViewDef.UIVIEW_VIEW_DPZS:
		case UIViewDef.UIVIEW_VIEW_HK:
		case UIViewDef.UIVIEW_VIEW_QH:
		case UIViewDef.UIVIEW_VIEW_ZJLL:
		case UIViewDef.UIVIEW_VIEW_SCWEBMENU:
		case UIViewDef.UIVIEW_VIEW_JJ:
		case UIViewDef.UIVIEW_VIEW_HQ:
		case UIViewDef.UIVIEW_VIEW_MG:
		case UIViewDef.UIVIEW_VIEW_ZHPMSCROLL:
		case UIViewDef.UIVIEW_VIEW_BKZSWEB:
		case UIViewDef.UIVIEW_VIEW_HQFIXBLOCK:
		case UIViewDef.UIVIEW_VIEW_HQSCSCROLL:
		case UIViewDef.UIVIEW_VIEW_JYZHGL:
		case UIViewDef.UIVIEW_VIEW_ZSHQZXG:
		case UIViewDef.UIVIEW_VIEW_WO:
		case UIViewDef.UIVIEW_VIEW_ZXGSCSCROLL:
		case UIViewDef.UIVIEW_VIEW_FIND:
		case UIViewDef.UIVIEW_VIEW_ZDY1:
		case UIViewDef.UIVIEW_VIEW_ZDY2:
		case UIViewDef.UIVIEW_VIEW_ZDY3:
		case UIViewDef.UIVIEW_VIEW_ZDY4:
		case UIViewDef.UIVIEW_VIEW_ZDY5:
		case UIViewDef.UIVIEW_VIEW_FRAMEWEB:
		case UIViewDef.UIVIEW_VIEW_ZXWEBMENU:
		case UIViewDef.UIVIEW_WEBVIEW_WO:
		case UIViewDef.UIVIEW_VIEW_YHTJYZHGL:
			return 1;
		case UIViewDef.UIVIEW_VIEW_JYWEBVIEW:
			return 0;
		default:
			break;
		}
		if ((id >= 1342242816) && (id < 1593835520)) {
			return 0;
		}
		if ((id >= 1636827136) && (id <= 1648361472)
				|| (id >= 1649410048) && (id <= 1653604352)) {
			return 1;
		}
		return 0;
	}
	
	/**
	 * 设置背景色
	 * 
	 * @param color
	 */
	@Override
	public void SetBackColor(int color) {
		super.SetBackColor(color);
		// This class never creates mMainViewLayout, so both containers are null-checked.
		if (mViewLayout != null) {
			mViewLayout.setBackgroundColor(color);
		}
		if(mMainViewLayout != null)
		{
			mMainViewLayout.setBackgroundColor(color);
		}
	}

	/**重新刷新主题
	 */
	@Override
	public void ResetColor() {
		// Reapplies the bottom bar's divider colour and the default background after a theme
		// change.
		super.ResetColor();
		if(mBottomBarLayout != null)
			mBottomBarLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetBottomBarColor("DivideColor"));//底部栏颜色由分割线颜色控制
		SetBackColor(tdxColorSetV2.getInstance().GetDefaultColor("BackColor"));
	}
	
	@Override
	public boolean IsOboccupiedKeyDown()
	{
		return mbIsOccupiedKeyDown;
	}
	
	@Override
	public void addGuideImage(String strPicName, int topPadding, final UILayoutManage.tdxGuideImageClickListener listener) {
		// A null or empty name adds no overlay and leaves the key-down flag unchanged.
		if(strPicName == null || strPicName.isEmpty())
			return;
		final ImageView guideImage = new ImageView(mContext);
		guideImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		guideImage.setScaleType(ImageView.ScaleType.FIT_XY);
		guideImage.setPadding(0, topPadding, 0, 0);
		guideImage.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic(strPicName));
		// The tag holds the name of the picture now shown and is handed to the listener on each
		// click.
		guideImage.setTag(strPicName);
		guideImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(listener != null) {
					String strNewName = (String)view.getTag();
					// A non-empty name returned by the listener moves the overlay to the next
					// picture and keeps it up. A null or empty name, or having no listener at all,
					// clears the flag and removes the overlay. For example, a listener returning
					// "b" and then null shows two pictures before closing.
					strNewName = listener.onGuideImageClick(strNewName);
					if(strNewName != null && !strNewName.isEmpty()) {
						int topMargin = listener.ResetTopMargin(strNewName);
						guideImage.setPadding(0, topMargin, 0, 0);
						guideImage.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic(strNewName));
						guideImage.setTag(strNewName);
						return;
					}
					mbIsOccupiedKeyDown = false;
				}
				else
					mbIsOccupiedKeyDown = false;
				mMainlayout.removeView(guideImage);
			}
		});
		// Set before the overlay is added, so key handling is held from the moment it appears.
		mbIsOccupiedKeyDown = true;
		mMainlayout.addView(guideImage);
	}
}
