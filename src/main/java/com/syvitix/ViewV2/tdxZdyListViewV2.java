/*
 * Builds a configurable vertical screen from a tree of tdxItemInfo nodes. Each child node goes to
 * a builder that CreateItemView picks: list, grid, view pager, quote zone, fixed tab, wrap layout,
 * account switcher or generic view. The result is appended to mLayout. When the root node is a
 * view-layout type, CreateViewLayout wraps mLayout in a pull-to-refresh scroll view and overlays
 * mTopFloatLayout so fixed tabs can pin themselves while the content scrolls; otherwise mLayout
 * goes straight into the frame layout with no scroll view. Builders record what they create in
 * shared lists (mItemInfoLists, mZoneList, mZdyFixTabList, mTopFloatList,
 * mFixScreenLayoutParamsList), and colour resets, lifecycle calls, refresh, notifications and
 * height adjustment later walk those lists, so initViewByTdxItemInfo must run before those calls
 * have anything to act on.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.ITdxHQIn;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxHqContrlView;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2.tdxFontInfo;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.View.UITdxZdyListView.tdxZdyListCreateViewListener;
import com.syvitix.ViewV2.UITdxZdyView.tdxCreatedUnitListenter;
import com.syvitix.ViewV2.tdxZdyViewPager.tdxZdyViewPagerCreateViewListener;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.PullToRefreshZdyScrollView;
import com.syvitix.javaControl.tdxScollView;
import com.syvitix.javaControl.tdxScollView.OnScrollListener;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxGridItem;
import com.syvitix.javaControlV2.tdxHqSubCtrl;
import com.syvitix.javaControlV2.tdxListItem;
import com.syvitix.javaControlV2.tdxListItem.tdxListItemClickListener;
import com.syvitix.javaControlV2.tdxSwitchAccItem;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxframework.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * 灵动界面（众智）
 */
public class tdxZdyListViewV2 {
	// 众智视图类型宏定义
	public static final int V_ZDYMARTCHPARENT = -1;
	/**
	 * Sentinel heights: CreateLayoutParams compares a configured "Height" against -1 and -2 to
	 * choose MATCH_PARENT or WRAP_CONTENT instead of a scaled pixel height.
	 */
	public static final int V_ZDYWRAPCONT = -2;
	/**
	 * Zone id base handed to the quote module each time CreateHqZone builds a zone.
	 */
	private static final int UIHQSCVIEW_ZONEIDBASE = 0x1001;
	/**
	 * Value stored under the R.id.tdxUIUnit tag on every wrap container built by CreateItemView,
	 * so other code can tell such containers apart.
	 */
	public static final String KEY_WRAPVIEWLAYOUT = "WrapViewLayout"; // Wrap视图Key

	// 界面颜色
	protected int CLR_ZdyListBkg = Color.rgb(220, 220, 220);
	/**
	 * These colour defaults only last until LoadInitViewColor overwrites them from a node that
	 * carries mViewLayoutParam.
	 */
	protected int CLR_ZdyListRowBkg = Color.rgb(100, 100, 100);
	protected int CLR_ZdyListRowBkg_Sel = Color.rgb(100, 100, 100);
	protected int CLR_Title = Color.rgb(25, 25, 25);
	protected int CLR_SubTitle = Color.rgb(25, 25, 25);
	protected int CLR_Tip = Color.rgb(25, 25, 25);
	protected int CLR_SplitLine = Color.rgb(255, 255, 255);
	/**
	 * When true, list rows get a bottom margin of 1 * VRate, so the list container's CLR_SplitLine
	 * background shows through as a thin line between rows.
	 */
	protected boolean mbHasSplitLine = false;
	/**
	 * Set only when a ZJZHChangeInfo node has been built; ViewActivity checks it before forwarding
	 * activation to mSwitchAccItem.
	 */
	private boolean mbHasSwitchAccount = false; // 是否有切换账号项
	/**
	 * A value above 1 replaces the screen width when a JYSYJGG grid sizes its cells.
	 */
	private int mSdjyJggWidth = 0; // 九宫格宽度

	/**
	 * Bundle from the last initViewByTdxItemInfo call; it is merged into every bundle used to
	 * build fixed-tab content.
	 */
	private Bundle mInitBundle;
	// 无外部点击监听时的默认点击处理
	protected tdxZdyListViewClickProcess theZdyListViewClickProcess;
	// 按tdxGroupId复用的控件/视图
	protected HashMap<String, Object> mGroupUnitMap;
	// 固定选项卡使用WRAPCONTENT布局
	protected boolean mFixTabUseWrapLPFlag = false;
	/**
	 * Only in this mode, and only with an active owner view, do generic child views get zone id 0
	 * instead of -1.
	 */
	protected boolean mbInGgFlag = false; // 是否个股模式
	// 众智窗体中的固定选项卡列表
	protected ArrayList<tdxZdyFixTabViewV2> mZdyFixTabList;
	/**
	 * Every tdxListItem built by CreateListView or CreateChildListView is registered here, so
	 * colour resets and ViewActivity/ExitView reach all of them.
	 */
	private ArrayList<tdxListItem> mItemInfoLists;
	/**
	 * Filled through the quote module in CreateHqZone; onNotify indexes into it by position, and
	 * scrolling and onHqRefresh walk all of it.
	 */
	private ArrayList<tdxHqContrlView> mZoneList;
	/**
	 * Height params of full-window fixed tabs; onTdxLayout shifts each one by the main frame's
	 * height change.
	 */
	protected ArrayList<LinearLayout.LayoutParams> mFixScreenLayoutParamsList; // 全屏界面布局参数列表
	private tdxSwitchAccItem mSwitchAccItem;
	private ArrayList<String> mInvestProverbsList;
	/**
	 * Fixed tabs that may pin to the top; each scroll event asks every entry to reposition itself
	 * into mTopFloatLayout.
	 */
	private ArrayList<tdxZdyViewTopFloat> mTopFloatList;
	/**
	 * Overlay stacked above the scroll view inside the frame; it exists only after
	 * CreateViewLayout.
	 */
	private LinearLayout mTopFloatLayout;
	/**
	 * Stays null unless the root node was a view-layout type, which is why every scroll-related
	 * method null-checks it.
	 */
	public tdxScollView mTheScollView;
	protected UIViewBase mOwnerView;
	private tdxItemClickedListener mItemClickedListener; // 外部点击事件接口

	private tdxSubFixTabChangedListener mTdxSubFixTabChangedListener; // 内置子选项卡改变事件
	private tdxFixTabClickListener mFixTabClickListener; // 内置固定选项卡点击事件
	private PullToRefreshZdyScrollView mPullToRefreshScrollView; // 下拉刷新视图
	/**
	 * Vertical container that receives each top-level child view in node order.
	 */
	protected LinearLayout mLayout;
	/**
	 * Frame returned by GetShowView; its laid-out height drives the heights of full-window fixed
	 * tabs.
	 */
	private tdxZdyListViewFrameLayout mTheMainLayout; // 主视图
	private Context mContext;
	protected ITdxAppCoreInterface mAppCoreInterface;
	/**
	 * Read by position: entry i supplies the initial item info of the i-th fixed tab created.
	 */
	private ArrayList<tdxItemInfo> mInitFixTabTdxItemInfoList; // 外部传来的固定选项卡信息
	private tdxZdyListViewScrollListener mZdyListViewScrollListener; // 外部界面拖动事件接口

	/**
	 * 初始化
	 */
	public tdxZdyListViewV2(Context context, ITdxAppCoreInterface appCoreInterface, UIViewBase ownerView) {
		// Only the lists and plain layouts are created here; the scroll view and click processor
		// come later in initViewByTdxItemInfo, depending on the root node type.
		this.mContext = context;
		this.mOwnerView = ownerView;
		mAppCoreInterface = appCoreInterface;
		mItemInfoLists = new ArrayList<tdxListItem>();
		mZoneList = new ArrayList<tdxHqContrlView>();
		mTopFloatList = new ArrayList<tdxZdyViewTopFloat>();
		mFixScreenLayoutParamsList = new ArrayList<LinearLayout.LayoutParams>();
		mTheMainLayout = new tdxZdyListViewFrameLayout(mContext);
		mLayout = new LinearLayout(mContext);
		mLayout.setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * 设置个股模式
	 */
	public void SetGgMode() {
		// Only sets the flag, so it affects zone ids only when it is called before
		// initViewByTdxItemInfo builds the generic views.
		this.mbInGgFlag = true;
	};

	/**
	 * 创建可下拉刷新的滚动版面
	 */
	protected void CreateViewLayout() {
		// Shared by the scroll content and by the pull-to-refresh view placed in the frame, so
		// both fill their parents.
		LinearLayout.LayoutParams lpMainLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mPullToRefreshScrollView = new PullToRefreshZdyScrollView(mContext);
		ILoadingLayout ll = mPullToRefreshScrollView.getLoadingLayoutProxy();
		// setHeaderTextSize is looked up by reflection, so a loading layout that lacks the method
		// is skipped silently through the ignored NoSuchMethodException instead of failing the
		// build.
		try {
			Method method = ll.getClass().getMethod("setHeaderTextSize", float.class);
			if (method != null) {
				method.setAccessible(true);
				// Header text size is the 1080-based size 30 converted for the current screen.
				method.invoke(ll, tdxAppFuncs.getInstance().GetFontSize1080_ASCIIJZ(30F));
			}
		} catch (NoSuchMethodException e1) {
		} catch (InvocationTargetException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		}

		// A configured colour of 0 is treated as "not set" and replaced by the default text
		// colour.
		int color = tdxColorSetV2.getInstance().GetPullToRefreshColor("TxtColor");
		if (color == 0)
			color = tdxColorSetV2.getInstance().GetDefaultColor("TxtColor");
		mPullToRefreshScrollView.getLoadingLayoutProxy().setTextTypeface(Typeface.create(Typeface.SANS_SERIF, 0));
		mPullToRefreshScrollView.getLoadingLayoutProxy()
				.setTextColor(tdxStaticFuns.createColorStateList(color, color, color, color));

		// Pulling starts disabled; initViewByTdxItemInfo switches it to PULL_FROM_START only when
		// the root node's PullMode is "1".
		mPullToRefreshScrollView.setMode(Mode.DISABLED);

		mPullToRefreshScrollView
				.setOnPullEventListener(new OnPullEventListener<tdxScollView>() {
					@Override
					public void onPullEvent(PullToRefreshBase<tdxScollView> refreshView,
											State state, Mode direction) {
						// Only the PULL_TO_REFRESH state changes anything: a random saying becomes
						// the pull, release and refreshing label. With no sayings loaded, the
						// labels stay unchanged.
						switch (state) {
							case PULL_TO_REFRESH:
								if (mInvestProverbsList == null
										|| mInvestProverbsList.size() == 0)
									return;
								String strWellWordLabel;
								Random random = new Random();
								// nextInt(size) returns 0..size-1, so with 5 loaded lines the
								// index is one of 0 to 4.
								strWellWordLabel = mInvestProverbsList.get(random
										.nextInt(mInvestProverbsList.size()));
								mPullToRefreshScrollView
										.getLoadingLayoutProxy()
										.setRefreshingLabel(strWellWordLabel);
								mPullToRefreshScrollView.getLoadingLayoutProxy()
										.setPullLabel(strWellWordLabel);
								mPullToRefreshScrollView.getLoadingLayoutProxy()
										.setReleaseLabel(strWellWordLabel);
								break;
							default:
								break;
						}
					}
				});

		mPullToRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<tdxScollView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<tdxScollView> refreshView) {
						// The refresh indicator is closed after a fixed 1000 ms, whatever the data
						// state; onHqRefresh runs immediately after posting that delay.
						Handler handler = tdxAppFuncs.getInstance().GetHandler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								mPullToRefreshScrollView.onRefreshComplete();
							}
						}, 1000);
						onHqRefresh();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<tdxScollView> refreshView) {
					}
				});
		mTopFloatLayout = new LinearLayout(mContext);
		mTopFloatLayout.setOrientation(LinearLayout.VERTICAL);
		// The refreshable view is the tdxScollView that hosts mLayout, so it is the view that
		// scroll listeners and ScrollToY act on.
		mTheScollView = mPullToRefreshScrollView.getRefreshableView();
		mTheScollView.setFadingEdgeLength(0);
		mTheScollView.addView(mLayout, lpMainLayout);
		mTheScollView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScroll(int scrollY) {
				// On every scroll step, each quote zone is invalidated with argument 50, each
				// floating tab repositions without forcing, and the external listener, if any,
				// then receives the new scrollY.
				int zoneCnt = mZoneList.size();
				for (int i = 0; i < zoneCnt; i++) {
					tdxHqContrlView hqView = mZoneList.get(i);
					hqView.invalidateEx(50);
				}
				int zdyViewTopCnt = mTopFloatList.size();
				for (int i = 0; i < zdyViewTopCnt; i++) {
					tdxZdyViewTopFloat theTopFloat = mTopFloatList.get(i);
					theTopFloat.AdjustTopZone(scrollY, mTopFloatLayout, false);
				}
				if (mZdyListViewScrollListener != null)
					mZdyListViewScrollListener.OnScrollListener(scrollY);
			}
		});
		mTheScollView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_DOWN is reported, together with the scroll position at that moment.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (mZdyListViewScrollListener != null)
						mZdyListViewScrollListener.onSCrollViewTouchDown(mTheScollView.getScrollY());
				}
				// Returning false leaves the event unconsumed, so the scroll view still handles
				// the drag itself.
				return false;
			}
		});
		// This branch creates its own click processor; the non-scroll branch in
		// initViewByTdxItemInfo creates one as well, so either layout has a fallback for clicks.
		theZdyListViewClickProcess = new tdxZdyListViewClickProcess(mContext);
		mLayout.setBackgroundColor(CLR_ZdyListBkg);
		// The scroll view is added first and the float layout second; a FrameLayout draws later
		// children on top, so pinned tabs cover the scrolling content.
		mTheMainLayout.addView(mPullToRefreshScrollView, lpMainLayout);
		FrameLayout.LayoutParams lpFloat = new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mTheMainLayout.addView(mTopFloatLayout, lpFloat);
	}

	/**
	 * 固定选项卡支持父WRAPCONTENT
	 */
	public void setFixtabUseWrapLP() {
		this.mFixTabUseWrapLPFlag = true;
	}

	/**
	 * 获取显示视图
	 *
	 * @return 视图
	 */
	public View GetShowView() {
		return mTheMainLayout;
	}

	/**
	 * 整体界面背景色
	 *
	 * @param newColor 背景色
	 */
	public void SetViewBackColor(int newColor) {
		// mLayout always exists after construction, but the scroll view exists only after
		// CreateViewLayout, hence the separate checks.
		if (null != mLayout) {
			mLayout.setBackgroundColor(newColor);
		}
		if (mTheScollView != null)
			mTheScollView.setBackgroundColor(newColor);
	}

	/**
	 * 设置九宫格宽度
	 *
	 * @param mSdjyJggWidth 宽度
	 */
	public void SetSdjyJggWidth(int mSdjyJggWidth) {
		this.mSdjyJggWidth = mSdjyJggWidth;
	}

	/**
	 * 从TDXItemInfo获取颜色列表信息
	 */
	private void LoadInitViewColor(tdxItemInfo theItemInfo) {
		// Without mViewLayoutParam every colour field keeps its previous value, defaults included.
		if (theItemInfo.mViewLayoutParam != null) {
			// 背景色
			CLR_ZdyListBkg = tdxColorSetV2.getInstance()
					.GetTdxColorSet(theItemInfo.mViewLayoutParam.mCLR_ViewBkg);
			// 行背景
			CLR_ZdyListRowBkg = tdxColorSetV2.getInstance()
					.GetTdxColorSet(theItemInfo.mViewLayoutParam.mCLR_RowBkg);
			// 选择背景
			CLR_ZdyListRowBkg_Sel = tdxColorSetV2.getInstance().GetTdxColorSet(
					theItemInfo.mViewLayoutParam.mCLR_RowBkg_Sel);
			// 标题
			CLR_Title = tdxColorSetV2.getInstance()
					.GetTdxColorSet(theItemInfo.mViewLayoutParam.mCLR_Title);
			// 子标题
			CLR_SubTitle = tdxColorSetV2.getInstance()
					.GetTdxColorSet(theItemInfo.mViewLayoutParam.mCLR_SubTitle);
			// 说明文字
			CLR_Tip = tdxColorSetV2.getInstance()
					.GetTdxColorSet(theItemInfo.mViewLayoutParam.mCLR_Tip);
			// 分割线
			CLR_SplitLine = tdxColorSetV2.getInstance()
					.GetTdxColorSet(theItemInfo.mViewLayoutParam.mCLR_SplitLine);
		}
	}

	/**
	 * 重新设置界面颜色
	 */
	public void ResetColorSet(tdxItemInfo theItemInfo) {
		// 重新加载颜色
		LoadInitViewColor(theItemInfo);
		// 重绘全部可见区域
		if (mLayout != null) {
			// Only direct LinearLayout children of mLayout have their own children recoloured with
			// the row colour; other child types keep their colours.
			mLayout.setBackgroundColor(CLR_ZdyListBkg);
			int theCnt = mLayout.getChildCount();
			for (int i = 0; i < theCnt; ++i) {
				View theView = mLayout.getChildAt(i);
				if (theView != null && theView instanceof LinearLayout) {
					// 针对LISTVIEW做处理
					LinearLayout theLL = (LinearLayout) theView;
					int childCnt = theLL.getChildCount();
					for (int j = 0; j < childCnt; j++) {
						View theRowView = theLL.getChildAt(j);
						if (theRowView != null)
							theRowView.setBackgroundColor(CLR_ZdyListRowBkg);
					}
				}
			}
		}
		// Each registered list item receives the current colours. Its show view's tag is the list
		// container set in CreateListView or CreateChildListView, and that container's background
		// is what appears as the split lines, so it is reset to CLR_SplitLine.
		for (int i = 0; i < mItemInfoLists.size(); i++) {
			tdxListItem theItem = mItemInfoLists.get(i);
			if (theItem != null) {
				theItem.SetBackGroudColor(CLR_ZdyListRowBkg);
				theItem.SetBackGroudColorSel(CLR_ZdyListRowBkg_Sel);
				theItem.SetTitleColor(CLR_Title);
				theItem.SetSubTitleColor(CLR_SubTitle);
				theItem.SetTipColor(CLR_Tip);
				theItem.ResetColorSet();
				Object theNextViewObj = theItem.GetShowView().getTag();
				if (theNextViewObj != null
						&& theNextViewObj instanceof View) {
					((View) theNextViewObj).setBackgroundColor(CLR_SplitLine);
				}
			}
		}
		// The scroll view and the pull view may be null on the non-scroll layout path.
		if (mTheScollView != null)
			mTheScollView.setBackgroundColor(CLR_ZdyListBkg);
		if (mPullToRefreshScrollView != null)
			mPullToRefreshScrollView.setBackgroundColor(CLR_ZdyListBkg);
	}

	/**
	 * 从项信息初始化构造视图-增加界面回调
	 *
	 * @param theItemInfo   项信息
	 * @param callbackValue 数据
	 */
	public void initViewByTdxItemInfo(tdxItemInfo theItemInfo, Bundle callbackValue,
									  tdxZdyListCreateViewListener theCallBackListener) {
		// Stored before the empty check, so even an init call that builds nothing replaces the
		// bundle used by fixed tabs.
		mInitBundle = callbackValue;
		// A root with no children returns before anything is attached, leaving GetShowView with an
		// empty frame.
		if (theItemInfo == null || theItemInfo.mChildList == null
				|| theItemInfo.mChildList.size() == 0)
			return;
		// 版面类型分流
		if (theItemInfo.IsZdyViewLayoutView()) {
			// View-layout roots get the scrolling pull-to-refresh host. Other roots put mLayout
			// straight into the frame, so mTheScollView stays null and scroll, float and pull
			// features do nothing.
			CreateViewLayout();
		} else {
			LinearLayout.LayoutParams lpMainLayout = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			mTheMainLayout.addView(mLayout, lpMainLayout);
			theZdyListViewClickProcess = new tdxZdyListViewClickProcess(mContext);
		}
		// 获取界面颜色属性
		if (theItemInfo.mViewLayoutParam != null) {
			LoadInitViewColor(theItemInfo);
			// 是否需要分割符
			mbHasSplitLine = theItemInfo.mViewLayoutParam.mbHasSplitLine;
		}
		// 判断是否需要下拉刷新
		String strItemValue = theItemInfo.getRunParamValue("PullMode");
		// PullMode "1" has an effect only when the pull view exists, that is on the view-layout
		// path.
		if (strItemValue != null && strItemValue.equals("1")) {
			// 加载下拉列表
			if (mPullToRefreshScrollView != null) {
				mPullToRefreshScrollView.setMode(Mode.PULL_FROM_START);
				// Sayings are read once; later init calls reuse the already loaded list.
				if (mInvestProverbsList == null)
					getInvestProverbs();
			}
		}
		// Backgrounds are applied after LoadInitViewColor so they use the node's configured colour
		// rather than the default.
		mLayout.setBackgroundColor(CLR_ZdyListBkg);
		if (mTheScollView != null) {
			mTheScollView.setBackgroundColor(CLR_ZdyListBkg);
		}
		if (mPullToRefreshScrollView != null)
			mPullToRefreshScrollView.setBackgroundColor(CLR_ZdyListBkg);

		// 遍历加载子界面
		int nChildCnt = theItemInfo.mChildList.size();
		// Each child is built with its previous sibling so a list can drop its top margin after a
		// grid. Null results are skipped, and the listener sees each view before it is added to
		// mLayout.
		for (int nIndex = 0; nIndex < nChildCnt; nIndex++) {
			tdxItemInfo thePreChildItem = null;
			if (nIndex > 0)
				thePreChildItem = theItemInfo.mChildList.get(nIndex - 1);
			tdxItemInfo theChildItem = theItemInfo.mChildList.get(nIndex);
			View theNextChildView = CreateItemView(theChildItem, thePreChildItem, callbackValue);
			if (theNextChildView == null)
				continue;
			// The callback can still adjust the view before it joins the layout.
			if (theCallBackListener != null)
				theCallBackListener.onCreatedView(theChildItem, theNextChildView);
			// 插入到现有列表中
			mLayout.addView(theNextChildView);
		}
	}

	/**
	 * 创建子视图
	 *
	 * @return 视图
	 */
	private View CreateItemView(tdxItemInfo theChildItem, tdxItemInfo thePreChildItem, Bundle callbackValue) {
		// The first matching type check wins, so the order of branches decides how a node that
		// satisfies several checks is built. Pager pages, wrap children and fixed-tab content all
		// come back through this method.
		LinearLayout.LayoutParams lpItemView;
		View theNextChildView = null;
		// 列表
		if (theChildItem.IsZdyListView()) {
			theNextChildView = CreateListView(theChildItem);
			lpItemView = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// The list gets a top margin of Space * VRate, for example 10 * 1.5 = 15 px. The
			// margin is omitted when the previous sibling is a grid and Interval is not "1".
			if (!TextUtils.equals(theChildItem.getRunParamValue("Interval"), "1") && thePreChildItem != null && thePreChildItem.IsZdyGridView()) {

			} else
				lpItemView.topMargin = (int) (tdxSizeSetV2.getInstance().GetTdxEdge(theChildItem.mSizeDomain, "Space")
						* tdxAppFuncs.getInstance().GetVRate());
			lpItemView.rightMargin = 0;
			theNextChildView.setLayoutParams(lpItemView);
		} else if (theChildItem.IsZdyGridView()) {
			int nBackGroundColor = tdxColorSetV2.getInstance()
					.GetTdxColorSet(theChildItem.mColorDomain, "BackColor");
			theNextChildView = CreateGridView(theChildItem);
			// An empty grid yields null, so an empty LinearLayout stands in so the background and
			// params can still be applied.
			if (theNextChildView == null)
				theNextChildView = new LinearLayout(mContext);
			theNextChildView.setBackgroundColor(nBackGroundColor);
			lpItemView = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			theNextChildView.setLayoutParams(lpItemView);
		} else if (theChildItem.IsZdyViewPager()) {
			int nBackGroundColor = tdxColorSetV2.getInstance()
					.GetTdxColorSet(theChildItem.mColorDomain, "BackColor");
			// Pages are built through CreateItemView, so a pager page can be any node type this
			// method supports.
			tdxZdyViewPager mTheViewPager = new tdxZdyViewPager(mContext);
			mTheViewPager
					.setCreateViewListener(new tdxZdyViewPagerCreateViewListener() {
						@Override
						public View onCreateViewListener(tdxItemInfo theChildItem,
														 tdxItemInfo thePreChildItem, Bundle callbackValue) {
							return CreateItemView(theChildItem, thePreChildItem, callbackValue);
						}
					});
			mTheViewPager.SetItemInfo(theChildItem);
			theNextChildView = mTheViewPager.getShowView();
			theNextChildView.setBackgroundColor(nBackGroundColor);
			lpItemView = CreateLayoutParams(theChildItem, callbackValue);
			theNextChildView.setLayoutParams(lpItemView);
		} else if (theChildItem.IsHqSubCtrl()) {
			// This branch assigns no layout params of its own.
			theNextChildView = new tdxHqSubCtrl(mContext, theChildItem,
					mOwnerView).InitView();
		} else if (theChildItem.IsHqZone()) {
			int nBackGroundColor = tdxColorSetV2.getInstance()
					.GetTdxColorSet(theChildItem.mColorDomain, "BackColor");
			theNextChildView = CreateHqZone(theChildItem);
			theNextChildView.setBackgroundColor(nBackGroundColor);
			lpItemView = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			theNextChildView.setLayoutParams(lpItemView);
		} else if (theChildItem.IsFixTab()) {
			// 固定选项卡控件(内部使用)
			int nBackGroundColor = tdxColorSetV2.getInstance()
					.GetTdxColorSet(theChildItem.mColorDomain, "BackColor");
			theNextChildView = CreateTabView(theChildItem, callbackValue);
			theNextChildView.setBackgroundColor(nBackGroundColor);
			// The wrap-content flag overrides both the configured height and the full-window
			// handling below.
			if (mFixTabUseWrapLPFlag) {
				lpItemView = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
			} else {
				lpItemView = CreateLayoutParams(theChildItem, callbackValue);
				// For a full-window tab that is not nested in another fixed tab, the params are
				// recorded and start at the frame's current height. Example: built while
				// MAINVIEW_HIGH is 0, the height starts at 0; the first shown layout to 1800 px
				// adds an offset of 1800 in onTdxLayout, giving 1800.
				if (TextUtils.equals(theChildItem.getRunParamValue("FullWindow"), "1")) {
					if (!theChildItem.IsInFixTab()) {
						mFixScreenLayoutParamsList.add(lpItemView);
						lpItemView.height = mTheMainLayout.MAINVIEW_HIGH;
					}
				}
			}
			theNextChildView.setLayoutParams(lpItemView);
		} else if (theChildItem.IsZdyWrapViewLayout()) {
			// The wrap container stacks its children vertically.
			LinearLayout mWrapViewLayout = new LinearLayout(mContext);
			mWrapViewLayout.setOrientation(LinearLayout.VERTICAL);
			if (theChildItem.mChildList != null
					&& theChildItem.mChildList.size() > 0) {
				for (int i = 0; i < theChildItem.mChildList.size(); i++) {
					tdxItemInfo WrapChildItem = theChildItem.mChildList.get(i);
					// Wrap children get no previous sibling, so a list inside always gets its top
					// margin. Each child is then added with params from CreateLayoutParams, which
					// replace whatever CreateItemView had assigned.
					View WrapChildView = CreateItemView(WrapChildItem, null, callbackValue);
					mWrapViewLayout.addView(WrapChildView, CreateLayoutParams(WrapChildItem, callbackValue));
				}
			}
			// The tag marks this container with KEY_WRAPVIEWLAYOUT under R.id.tdxUIUnit.
			mWrapViewLayout.setTag(R.id.tdxUIUnit, KEY_WRAPVIEWLAYOUT);
			lpItemView = CreateLayoutParams(theChildItem, callbackValue);
			mWrapViewLayout.setLayoutParams(lpItemView);
			theNextChildView = mWrapViewLayout;
		} else if (theChildItem.mstrRunTag.equals("ZJZHChangeInfo")) {
			int nBackGroundColor = tdxColorSetV2.getInstance().GetTdxColorSet(theChildItem.mColorDomain, "BackColor2");
			mSwitchAccItem = new tdxSwitchAccItem(mContext);
			mbHasSwitchAccount = true;
			mSwitchAccItem.setItemInfo(theChildItem);
			// Clicks on the account-switch item reach only the external listener; there is no
			// fallback to the click processor here.
			mSwitchAccItem.setOnItemClickListener(new tdxSwitchAccItem.ItemClickListener() {
				@Override
				public void onClick() {
					if (mItemClickedListener != null) {
						mItemClickedListener.OnItemClickedListener(theChildItem);
					}
				}
			});
			theNextChildView = mSwitchAccItem.initView();
			theNextChildView.setBackgroundColor(nBackGroundColor);
			lpItemView = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			theNextChildView.setLayoutParams(lpItemView);
		} else {
			// 创建视图
			int nZoneID = 0;
			// Zone id is 0 only in individual-stock mode with an owner view that reports
			// IsViewActivity, and -1 otherwise.
			if (!mbInGgFlag || mOwnerView == null
					|| !mOwnerView.IsViewActivity())
				nZoneID = -1;
			theNextChildView = UITdxZdyView.CreateZdyView(mOwnerView, mContext,
					theChildItem, null, 0, nZoneID, callbackValue, new tdxCreatedUnitListenter() {
						@Override
						public void onCreatedUnit(int theViewType, Object theObject, tdxItemInfo theCallBackItemInfo) {
							// Units whose node has a non-empty tdxGroupId are stored in
							// mGroupUnitMap; a later unit with the same id replaces the earlier
							// entry.
							if (theObject == null || theCallBackItemInfo == null)
								return;
							String theGroupId = theCallBackItemInfo.getRunParamValue("tdxGroupId"); // 复用单元的分组id
							if (!TextUtils.isEmpty(theGroupId)) {
								if (mGroupUnitMap == null)
									mGroupUnitMap = new HashMap<String, Object>();
								mGroupUnitMap.put(theGroupId, theObject);
							}
						}

						@Override
						public Object onCreatedGroupUnit(tdxItemInfo theCallBackItemInfo) {
							// Returns the unit stored under the same group id so it can be reused,
							// or null when there is no map, no id or no entry.
							if (theCallBackItemInfo == null || mGroupUnitMap == null)
								return null;
							String theGroupId = theCallBackItemInfo.getRunParamValue("tdxGroupId"); // 复用单元的分组id
							if (TextUtils.isEmpty(theGroupId))
								return null;
							Object theUnit = mGroupUnitMap.get(theGroupId);
							// A View can have only one parent, so a reused control or sub-view is
							// first removed from its current parent before the caller attaches it
							// again.
							if (theUnit instanceof baseContrlView) { // 控件复用
								View theUnitView = ((baseContrlView) theUnit).GetAddView();
								if (theUnitView.getParent() != null && theUnitView.getParent() instanceof ViewGroup)
									((ViewGroup) theUnitView.getParent()).removeView(theUnitView);
							} else if (theUnit instanceof UIViewBase) { // 子界面视图复用
								View theUnitView = ((UIViewBase) theUnit).GetShowView();
								if (theUnitView.getParent() != null && theUnitView.getParent() instanceof ViewGroup)
									((ViewGroup) theUnitView.getParent()).removeView(theUnitView);
							}
							return theUnit;
						}
					});
			lpItemView = CreateLayoutParams(theChildItem, callbackValue);
			theNextChildView.setLayoutParams(lpItemView);
			// Each generic child either links its sub-view's scroll view to mTheScollView or
			// clears the link, so the last generic child built decides which relative view stays
			// set.
			if (TextUtils.equals(theChildItem.getRunParamValue("CanScroll"), "1")
					&& mTheScollView != null) { // 需要跟随滚动
				// The UIViewBase is read from the R.id.tdxUIUnit tag of the created view.
				UIViewBase theSubUIViewBase = (UIViewBase) theNextChildView.getTag(R.id.tdxUIUnit);
				mTheScollView.setRelativeView(theSubUIViewBase.GetScrollView());
			} else {
				if (mTheScollView != null)
					mTheScollView.setRelativeView(null); //不需要设置为空
			}
		}
		return theNextChildView;
	}

	/**
	 * 构造视图布局信息
	 *
	 * @return 布局信息
	 */
	private LinearLayout.LayoutParams CreateLayoutParams(tdxItemInfo theChildItem, Bundle callbackValue) {
		// Default height is 300 scaled by VRate; it stays in use when the node is null or has no
		// size domain.
		LinearLayout.LayoutParams lpItemView = null;
		lpItemView = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				tdxAppFuncs.getInstance().GetValueByVRate(300));
		// 设定高度、或等同高度的系数
		if (theChildItem != null && !TextUtils.isEmpty(theChildItem.mSizeDomain)) {
			String strSizeDomain = theChildItem.mSizeDomain;
			// L2高度系数增添后缀
			String strFoldHq = theChildItem.getRunParamValue("SupportL2");
			// With SupportL2 "1" and a bundle whose L2GGMODE is true, the size domain gets the
			// suffix "_L2", for example "Foo" becomes "Foo_L2".
			if (!TextUtils.equals(strFoldHq, "1")) {
			} else {
				if (callbackValue != null && callbackValue.containsKey("L2GGMODE")) {
					if (callbackValue.getBoolean("L2GGMODE")) {
						strSizeDomain += "_L2";
					}
				}
			}
			float nCtrlHigh = tdxSizeSetV2.getInstance().GetTdxEdge(strSizeDomain, "Height");
			// Configured heights are floats, so the sentinels are matched with a 0.0001 tolerance:
			// -1 gives MATCH_PARENT, -2 gives WRAP_CONTENT, and any other value goes through
			// GetCtrlRealHeightByAvalue.
			if (Math.abs(nCtrlHigh - (float) V_ZDYMARTCHPARENT) < 0.0001)
				lpItemView.height = LinearLayout.LayoutParams.MATCH_PARENT;
			else if (Math.abs(nCtrlHigh - (float) V_ZDYWRAPCONT) < 0.0001)
				lpItemView.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			else
				lpItemView.height = tdxAppFuncs.getInstance()
						.GetCtrlRealHeightByAvalue(nCtrlHigh);
		}
		return lpItemView;
	}

	/**
	 * 方阵视图
	 *
	 * @param theItemInfo 当前信息
	 * @return 方阵界面
	 */
	private View CreateGridView(tdxItemInfo theItemInfo) {
		// An empty node returns null; CreateItemView replaces that with an empty LinearLayout.
		if (theItemInfo == null || theItemInfo.mChildList == null
				|| theItemInfo.mChildList.size() == 0)
			return null;
		int theTextColor = tdxColorSetV2.getInstance()
				.GetTdxColorSet(theItemInfo.mColorDomain, "TxtColor");
		tdxFontInfo theFontInfo = tdxSizeSetV2.getInstance().GetTdxFontInfo(
				theItemInfo.mSizeDomain, "Font");
		float theRowHigh = tdxSizeSetV2.getInstance().GetTdxEdge(
				theItemInfo.mSizeDomain, "IconX");
		float nFontSize = tdxAppFuncs.getInstance().GetFontSize1080(theFontInfo);

		LinearLayout mVerticalLayout = new LinearLayout(mContext);
		mVerticalLayout.setOrientation(LinearLayout.VERTICAL);
		//当前列数
		int nCurColNum = 4;
		// Column count defaults to 4, and an unparsable ColNum keeps that default.
		String strItemValue = theItemInfo.getRunParamValue("ColNum");
		if (strItemValue != null && !strItemValue.isEmpty()) {
			try {
				nCurColNum = Integer.parseInt(strItemValue);
			} catch (Exception e) {
			}
		}
		// 是否有标题
		boolean bHasTitle = false;
		// 获取是否有标题
		strItemValue = theItemInfo.getRunParamValue("Title");
		if (strItemValue != null && strItemValue.equals("1"))
			bHasTitle = true;
		// 是否有ICON
		boolean bHasTitleImage = false;
		strItemValue = theItemInfo.getRunParamValue("TitleImage");
		if (TextUtils.equals(strItemValue, "1")
				&& !TextUtils.isEmpty(theItemInfo.mstrImage))
			bHasTitleImage = true;
		int nRowCnt = theItemInfo.mChildList.size();
		// Despite its name, nColCnt is the number of rows, ceil(items / columns). Example: 10
		// items in 4 columns gives (10 + 3) / 4 = 3 rows, and the last row has 2 items plus 2
		// empty fillers.
		int nColCnt = (nRowCnt + nCurColNum - 1) / nCurColNum;
		// 标题项
		if (bHasTitle) {
			tdxFontInfo theTitleFontInfo = tdxSizeSetV2.getInstance()
					.GetTdxFontInfo(theItemInfo.mSizeDomain, "FontTitle");
			float nTitleFontSize = tdxAppFuncs.getInstance().GetFontSize1080(
					theTitleFontInfo);
			float nTitleHeight = tdxSizeSetV2.getInstance().GetTdxEdge(
					theItemInfo.mSizeDomain, "TitleHeight");
			int TitleBackColor = tdxColorSetV2.getInstance().GetTdxColorSet(
					theItemInfo.mColorDomain, "TitleBackColor");
			int TitleTextColor = tdxColorSetV2.getInstance().GetTdxColorSet(
					theItemInfo.mColorDomain, "TitleTextColor");
			int DivideColor = tdxColorSetV2.getInstance().GetTdxColorSet(
					theItemInfo.mColorDomain, "DivideColor");
			LinearLayout mTitleLayout = new LinearLayout(mContext);
			mTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
			// The title row's background is DivideColor, and its title and icon have 0.9 * VRate
			// top and bottom margins, so DivideColor shows as thin lines above and below the
			// title.
			mTitleLayout.setBackgroundColor(DivideColor);
			LinearLayout.LayoutParams lpTitleLayout = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					(int) (nTitleHeight * tdxAppFuncs.getInstance().GetVRate()));
			LinearLayout.LayoutParams lpTitleMemView = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			lpTitleMemView.topMargin = lpTitleMemView.bottomMargin = tdxAppFuncs
					.getInstance().GetValueByVRate(((float) 0.9));
			tdxTextView titleView = new tdxTextView(mContext, 1);
			titleView.setTextSize(nTitleFontSize);
			titleView.setText(theItemInfo.mstrTitle);
			titleView.setGravity(Gravity.CENTER_VERTICAL
					| Gravity.LEFT);
			float nSpaceX = tdxSizeSetV2.getInstance().GetTdxEdge(
					theItemInfo.mSizeDomain, "SpaceX");
			titleView.setPadding(tdxAppFuncs.getInstance()
					.GetValueByVRate(nSpaceX), 0, 0, 0);
			titleView.setBackgroundColor(TitleBackColor);
			titleView.setTextColor(TitleTextColor);
			ImageView imageView;
			if (bHasTitleImage) {
				float nIconWidthWithEdge = tdxSizeSetV2.getInstance()
						.GetTdxEdge(theItemInfo.mSizeDomain, "IconX2");
				float nMaxIconWidth = tdxSizeSetV2.getInstance().GetTdxEdge(
						theItemInfo.mSizeDomain, "Edge");
				imageView = new ImageView(mContext);
				Drawable drawable = tdxAppFuncs.getInstance().GetResDrawable(theItemInfo.mstrImage);
				imageView.setImageDrawable(drawable);
				LinearLayout.LayoutParams imgviewLp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				imgviewLp.topMargin = imgviewLp.bottomMargin = tdxAppFuncs
						.getInstance().GetValueByVRate(((float) 0.9));
				imageView.setBackgroundColor(TitleBackColor);
				imgviewLp.gravity = Gravity.CENTER_VERTICAL;
				// Icon width is IconX2 + Edge, and the left padding of Edge keeps the drawable
				// IconX2 wide.
				imgviewLp.width = tdxAppFuncs.getInstance().GetValueByVRate(
						nIconWidthWithEdge + nMaxIconWidth);
				imageView.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(
						nMaxIconWidth), 0, 0, 0);
				mTitleLayout.addView(imageView, imgviewLp);
			}
			mTitleLayout.addView(titleView, lpTitleMemView);
			mVerticalLayout.addView(mTitleLayout, lpTitleLayout);
		}
		// 单元格布局：默认按权重平分宽度
		LinearLayout.LayoutParams lpItemContent = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (theRowHigh * tdxAppFuncs.getInstance().GetVRate()));
		// In the normal style lpItem_X is the same object as lpItemContent, with height IconX *
		// VRate and weight 1, so the columns share the row width equally.
		LinearLayout.LayoutParams lpItem_X = lpItemContent;
		String strJYSYJGG = theItemInfo.getRunParamValue("JYSYJGG");
		// The JYSYJGG style uses fixed cell sizes. Example: width 1080, HRate 1, SpaceX 20, 3
		// columns gives edge 20 and (1080 - 20 * 4) / 3 = 333 px per cell. Height is IconXY *
		// VRate, or 333 * 1.1 = 366 when IconXY is below 1 or mSdjyJggWidth is set.
		if(TextUtils.equals(strJYSYJGG, "1")){
			// JYSYJGG样式：按宽度计算固定尺寸
			float aSpaceX = tdxSizeSetV2.getInstance().GetTdxEdge(theItemInfo.mSizeDomain, "SpaceX");
			// A SpaceX below 1 counts as unset and falls back to 20.
			if(aSpaceX < 1) aSpaceX = 20;
			int nEdge = (int)(aSpaceX * tdxAppFuncs.getInstance().GetHRate());
			int nOffWidth = tdxAppFuncs.getInstance().GetWidth() - nEdge * (nCurColNum + 1);
			nOffWidth = nOffWidth / nCurColNum;
			if(mSdjyJggWidth > 1){
				nOffWidth = (mSdjyJggWidth - nEdge * (nCurColNum + 1)) / nCurColNum;
			}
			int nHighWithEdge = (int) tdxSizeSetV2.getInstance().GetTdxEdge(theItemInfo.mSizeDomain, "IconXY");
			if(nHighWithEdge < 1){
				nHighWithEdge = (int)(nOffWidth * 1.1);
			}else{
				nHighWithEdge = (int)(nHighWithEdge * tdxAppFuncs.getInstance().GetVRate());
			}
			if(mSdjyJggWidth > 1){
				nHighWithEdge = (int)(nOffWidth * 1.1);
			}
			lpItem_X = new LinearLayout.LayoutParams(nOffWidth, nHighWithEdge);
			lpItem_X.leftMargin = nEdge;
		}else{
			lpItem_X.weight = 1;
		}
		// Gridview循环（以行为列）
		for (int i = 0; i < nColCnt; i++) {
			// Each row is a horizontal LinearLayout with its cells centred vertically.
			LinearLayout mHorizontalLayout = new LinearLayout(mContext);
			mHorizontalLayout.setGravity(Gravity.CENTER_VERTICAL);
			mHorizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams lpHorizontalLayout = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// The first row takes a SpaceY top margin and the last a Space2 bottom margin; a
			// single row gets both.
			if (i == 0) {
				float nSpaceY = tdxSizeSetV2.getInstance().GetTdxEdge(theItemInfo.mSizeDomain, "SpaceY");
				lpHorizontalLayout.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(nSpaceY);
			}
			if (i == nColCnt - 1) {
				float nSpaceY2 = tdxSizeSetV2.getInstance().GetTdxEdge(theItemInfo.mSizeDomain, "Space2");
				lpHorizontalLayout.bottomMargin = tdxAppFuncs.getInstance().GetValueByVRate(nSpaceY2);
			}
			// In JYSYJGG style, rows other than the last get a bottom margin of SpaceY * HRate,
			// with 35 when SpaceY is below 1. The last row gets fresh params, which drops the
			// SpaceY/Space2 margins set just above.
			if (TextUtils.equals(strJYSYJGG, "1")) {
				//非最后一行的间距设置不一样
				if (i != nColCnt - 1) {
					float nSpaceY = tdxSizeSetV2.getInstance().GetTdxEdge(theItemInfo.mSizeDomain, "SpaceY");
					if(nSpaceY < 1) nSpaceY = 35;
					lpHorizontalLayout.bottomMargin = (int) (nSpaceY * tdxAppFuncs.getInstance().GetHRate());
					mVerticalLayout.addView(mHorizontalLayout, lpHorizontalLayout);
				}else{
					//最后一行不设间距
					lpHorizontalLayout = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
					mVerticalLayout.addView(mHorizontalLayout, lpHorizontalLayout);
				}
			}else{
				//普通样式
				if(i == 0){
					// Both normal-style branches add the row with the margins computed above.
					mVerticalLayout.addView(mHorizontalLayout, lpHorizontalLayout);
				}else{
					mVerticalLayout.addView(mHorizontalLayout, lpHorizontalLayout);
				}
			}
			// 当前列循环
			for (int j = 0; j < nCurColNum; j++) {
				// Cells are filled row-major, i * columns + j. Positions past the item count get
				// empty tdxZdyTextView fillers with the same params, so the last row's cells stay
				// aligned with full rows.
				int nArrayIndex = i * nCurColNum + j;
				if (nArrayIndex >= nRowCnt) {
					tdxZdyTextView theEmptyView = new tdxZdyTextView(mContext);
					mHorizontalLayout.addView(theEmptyView, lpItem_X);
					continue;
				}
				tdxItemInfo theChildItemInfo = theItemInfo.mChildList
						.get(nArrayIndex);
				// A null child is skipped without a filler, so that row holds one cell fewer.
				if (theChildItemInfo == null)
					continue;
				// 列表项（迅速列表结构）
				tdxGridItem theGridItem = new tdxGridItem(mContext);
				// With Divider "1", each cell gets a divider of SpaceDiv scaled by VRate.
				if (theItemInfo.getRunParamValue("Divider").equals("1")) {
					//需要分割线
					float nSpaceDiv = tdxSizeSetV2.getInstance().GetTdxEdge(theItemInfo.mSizeDomain, "SpaceDiv");
					theGridItem.SetHasDivider(tdxAppFuncs.getInstance().GetValueByVRate(nSpaceDiv));
				}
				theGridItem.initGridItem(theChildItemInfo);
				theGridItem.SetTextColor(theTextColor);
				theGridItem.SetTextSize(nFontSize);
				if(theItemInfo.IsJyType()){
					//交易类型使用边框背景
					if(!tdxAppFuncs.getInstance().GetCachePic("").equals(tdxAppFuncs.getInstance().GetCachePic("biankuang"))){
						theGridItem.GetShowView().setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("biankuang"));
					}
				}
				// Cells whose style is 1 use wrap-height params with weight 1: a top margin of 10
				// in the first row and 5 elsewhere, and a bottom margin of 10, all VRate-scaled.
				// Other cells share lpItem_X.
				if(theGridItem.GetItemStyle() != 1){
					mHorizontalLayout.addView(theGridItem.GetShowView(), lpItem_X);
				}else{
					LinearLayout.LayoutParams lpItem_Y = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					if (i == 0) {
						lpItem_Y.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(10);
					} else {
						lpItem_Y.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(5);
					}
					lpItem_Y.bottomMargin = tdxAppFuncs.getInstance().GetValueByVRate(10);
					lpItem_Y.weight = 1;
					mHorizontalLayout.addView(theGridItem.GetShowView(), lpItem_Y);
				}
				// The external listener takes precedence; otherwise the default click processor
				// handles the node.
				theGridItem.SetTdxListItemClickListener(new tdxListItemClickListener() {
							@Override
							public void onListItemClick(
									final tdxItemInfo theItemInfo) {
								// 是否直接跳转节点
								if (mItemClickedListener != null) {
									mItemClickedListener.OnItemClickedListener(theItemInfo);
								} else {
                                       theZdyListViewClickProcess.onClickZdyListItem(theItemInfo);
								}
							}
						});
			}
		}
		return mVerticalLayout;
	}

	/**
	 * 列表视图
	 *
	 * @param theItemInfo 当前接点
	 * @return 项视图
	 */
	private View CreateListView(tdxItemInfo theItemInfo) {
		// An empty node still yields an empty container rather than null, so CreateItemView can
		// set params on it.
		LinearLayout theListView = new LinearLayout(mContext);
		if (theItemInfo == null || theItemInfo.mChildList == null
				|| theItemInfo.mChildList.size() == 0)
			return theListView;
		theListView.setOrientation(LinearLayout.VERTICAL);
		// The container background is the split-line colour; with mbHasSplitLine the row margin
		// below lets it show between rows.
		theListView.setBackgroundColor(CLR_SplitLine);
		LinearLayout.LayoutParams lpItemView = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		if (mbHasSplitLine)
			lpItemView.bottomMargin = (int) (tdxAppFuncs.getInstance()
					.GetVRate() * 1);
		// 是否需要有标题
		boolean bShowTitle = false;
		// Any non-empty ShowTitle other than "0" turns the title on; a missing value keeps it off.
		String strItemValue = theItemInfo.getRunParamValue("ShowTitle");
		if (strItemValue != null && !strItemValue.isEmpty()) {
			if (strItemValue.equals("0"))
				bShowTitle = false;
			else
				bShowTitle = true;
		}
		// 每组均可单独设置标题
		if (bShowTitle) {
			// Title height is 0.6 of the base Height, taken from the Setting2 edge or from the
			// node's own size domain. Example: Height 100 at VRate 1.5 gives 150, so the title is
			// 90 px. The title font is set only when the node has a size domain.
			int nHigh = (int) (tdxSizeSetV2.getInstance().GetSetting2Edge(
					"Height") * tdxAppFuncs.getInstance().GetVRate());
			// 不同域时单独设置标题
			tdxFontInfo theFontfo = null;
			if (theItemInfo.HasSizeDomain()) {
				nHigh = (int) (tdxSizeSetV2.getInstance().GetTdxEdge(
						theItemInfo.mSizeDomain, "Height") * tdxAppFuncs
						.getInstance().GetVRate());
				theFontfo = tdxSizeSetV2.getInstance().GetTdxFontInfo(
						theItemInfo.mSizeDomain, "FontFunc");
			}
			LinearLayout.LayoutParams lpTitleView = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					(int) (nHigh * 0.6F));
			// 设置标题
			tdxTextView theTitleView = new tdxTextView(mContext, 1);
			theTitleView.setText(theItemInfo.mstrTitle);
			theTitleView.setTextColor(CLR_Title);
			theTitleView.setBackgroundColor(CLR_ZdyListBkg);
			theTitleView.setGravity(Gravity.CENTER_VERTICAL
					| Gravity.LEFT);
			if (theFontfo != null)
				theTitleView.setTextSize(tdxAppFuncs.getInstance()
						.GetFontSize1080(theFontfo));
			theListView.addView(theTitleView, lpTitleView);
		}
		int nCount = theItemInfo.mChildList.size();
		for (int i = 0; i < nCount; i++) {
			tdxItemInfo theChildItem = theItemInfo.mChildList.get(i);
			tdxListItem theItemView = new tdxListItem(mContext, mOwnerView);
			// Registration lets ResetColorSet and the lifecycle methods reach this row later.
			mItemInfoLists.add(theItemView);
			theItemView
					.SetTdxListItemClickListener(new tdxListItemClickListener() {
						@Override
						public void onListItemClick(
								final tdxItemInfo theItemInfo) {
							// 是否直接跳转节点
							if ((theItemInfo.IsChildListView() || theItemInfo
									.IsChildGridView())) {
								if (theItemInfo.mChildView == null)
									return;
								if (theItemInfo.mChildView.isShown()) {
									theItemInfo.mChildView
											.setVisibility(View.GONE);
								} else {
									theItemInfo.mChildView
											.setVisibility(View.VISIBLE);
								}
							} else {
								if (mItemClickedListener != null) {
									mItemClickedListener
											.OnItemClickedListener(theItemInfo);
								} else {
                                       theZdyListViewClickProcess.onClickZdyListItem(theItemInfo);
								}
							}
						}
					});
			theItemView.initViewByItemInfo(theChildItem);
			theItemView.SetBackGroudColor(CLR_ZdyListRowBkg);
			theItemView.SetBackGroudColorSel(CLR_ZdyListRowBkg_Sel);
			// 不同域时单独设置
			if (!TextUtils.isEmpty(theChildItem.mColorDomain) && !"Setting".equalsIgnoreCase(theChildItem.mColorDomain)) {
				// A row with its own colour domain, other than "Setting" in any letter case, uses
				// that domain's BackColor for both its normal and selected background.
				int nBackGroundColor = tdxColorSetV2.getInstance().GetTdxColorSet(theChildItem.mColorDomain, "BackColor");
				theItemView.SetBackGroudColor(nBackGroundColor);
				theItemView.SetBackGroudColorSel(nBackGroundColor);
			}
			theItemView.SetTitleColor(CLR_Title);
			theItemView.SetSubTitleColor(CLR_SubTitle);
			theItemView.SetTipColor(CLR_Tip);
			theListView.addView(theItemView.GetShowView(), lpItemView);
			// The container is stored as the row's tag; ResetColorSet reads it to recolour the
			// split lines.
			theItemView.GetShowView().setTag(theListView);
			// 点击展开折叠子列表
			if (theChildItem.IsChildListView()) {
				// The child view is inserted right after its row and stored in the node's
				// mChildView for the toggle. Child lists start visible, and child grids start
				// hidden.
				View theChildView = CreateChildListView(theChildItem);
				if (theChildView != null) {
					theListView.addView(theChildView, lpItemView);
					theChildItem.mChildView = theChildView;
				}
			} else if (theChildItem.IsChildGridView()) {
				View theGridView = CreateChildGridView(theChildItem);
				if (theGridView != null) {
					theListView.addView(theGridView, lpItemView);
					theChildItem.mChildView = theGridView;
				}
			}
		}
		return theListView;
	}

	/**
	 * Builds the rows of an expandable sub-list like CreateListView but with no title and no
	 * per-row colour domain; each row dispatches its click directly.
	 */
	private View CreateChildListView(tdxItemInfo theItemInfo) {
		if (theItemInfo == null || theItemInfo.mChildList == null
				|| theItemInfo.mChildList.size() == 0)
			return null;
		LinearLayout theChildListView = new LinearLayout(mContext);
		theChildListView.setOrientation(LinearLayout.VERTICAL);
		theChildListView.setBackgroundColor(CLR_SplitLine);
		LinearLayout.LayoutParams lpItemView = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		if (mbHasSplitLine)
			lpItemView.bottomMargin = (int) (tdxAppFuncs.getInstance()
					.GetVRate() * 1);
		int nCount = theItemInfo.mChildList.size();
		for (int i = 0; i < nCount; i++) {
			tdxItemInfo theChildItem = theItemInfo.mChildList.get(i);
			tdxListItem theItemView = new tdxListItem(mContext, mOwnerView);
			mItemInfoLists.add(theItemView);
			theItemView
					.SetTdxListItemClickListener(new tdxListItemClickListener() {
						@Override
						public void onListItemClick(
								final tdxItemInfo theItemInfo) {
							if (mItemClickedListener != null) {
								mItemClickedListener.OnItemClickedListener(theItemInfo);
							} else {
                                   theZdyListViewClickProcess.onClickZdyListItem(theItemInfo);
							}
						}
					});
			theItemView.initViewByItemInfo(theChildItem);
			theItemView.SetBackGroudColor(CLR_ZdyListRowBkg);
			theItemView.SetBackGroudColorSel(CLR_ZdyListRowBkg_Sel);
			theItemView.SetTitleColor(CLR_Title);
			theItemView.SetSubTitleColor(CLR_SubTitle);
			theItemView.SetTipColor(CLR_Tip);
			theChildListView.addView(theItemView.GetShowView(), lpItemView);
			theItemView.GetShowView().setTag(theChildListView);
		}
		return theChildListView;
	}

	private View CreateChildGridView(tdxItemInfo theItemInfo) {
		if (theItemInfo == null || theItemInfo.mChildList == null
				|| theItemInfo.mChildList.size() == 0)
			return null;
		LinearLayout theChildListView = new LinearLayout(mContext);
		// The grid starts hidden and appears only when its parent row is clicked.
		theChildListView.setVisibility(View.GONE);
		theChildListView.setOrientation(LinearLayout.VERTICAL);
		int nChildCount = theItemInfo.mChildList.size();
		// Default is 3 columns per row. ColDistribute gives per-row counts for up to 30 rows, and
		// missing or unparsable entries use the default; for example "2,3" gives rows of 2, 3, 3,
		// 3 and so on.
		int nDefaultColCount = 3;
		String strItemValue = theItemInfo.getRunParamValue("ColNum");
		if (strItemValue != null && !strItemValue.isEmpty()) {
			try {
				nDefaultColCount = Integer.parseInt(strItemValue);
			} catch (Exception e) {
			}
		}
		String[] strColDistribute = null;
		strItemValue = theItemInfo.getRunParamValue("ColDistribute");
		if (strItemValue != null)
			strColDistribute = strItemValue.split(",");
		ArrayList<Integer> nGridColCountList = new ArrayList<Integer>();
		for (int i = 0; i < 30; i++) {  // 最多30行
			if (strColDistribute == null
					|| strColDistribute.length <= i) {
				nGridColCountList.add(nDefaultColCount);
				continue;
			}
			try {
				nGridColCountList.add(Integer.parseInt(strColDistribute[i]));
			} catch (Exception e) {
				nGridColCountList.add(nDefaultColCount);
			}
		}
		// Gridview循环（以行为列）
		LinearLayout.LayoutParams layRowViewParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (tdxAppFuncs.getInstance().GetVRate() * 60));
		// Each row is 60 * VRate tall, and cells start at 120 * VRate wide with weight 1, so they
		// stretch to share the row.
		LinearLayout.LayoutParams layColViewParam = new LinearLayout.LayoutParams(
				(int) (tdxAppFuncs.getInstance().GetVRate() * 120),
				LinearLayout.LayoutParams.MATCH_PARENT);
		layColViewParam.weight = 1;
		int nChildIndex = 0;
		// 对描述进行挨个处理
		for (int i = 0; i < 30; i++) {
			// Children are consumed in order across rows; both loops stop as soon as the last
			// child is placed. Example: 5 children with "2,3" gives a row of 2, then a row of 3,
			// then the loop stops.
			LinearLayout theChildFrameView = new LinearLayout(mContext);
			theChildFrameView.setOrientation(LinearLayout.HORIZONTAL);
			int nCurrentColNum = nGridColCountList.get(i);
			for (int j = 0; j < nCurrentColNum; j++) {
				tdxItemInfo theChildItem = theItemInfo.mChildList
						.get(nChildIndex);
				nChildIndex += 1;
				if (theChildItem == null)
					continue;
				// 列表项（迅速列表结构）
				tdxTextView theListItem = new tdxTextView(mContext, 0);
				// The node travels as the cell's tag, and the click handler reads it back from the
				// clicked view.
				theListItem.setTag(theChildItem);
				theListItem.SetCommboxFlag(true);
				theListItem
						.setGravity(Gravity.CENTER_VERTICAL
								| Gravity.CENTER_HORIZONTAL);
				theListItem.setText(tdxAppFuncs.getInstance().ConvertJT2FT(""));
				theListItem.setTextSize(tdxAppFuncs.getInstance()
						.GetFontSize1080_ASCII(36));
				// These cells use fixed text and background colours that do not come from the
				// colour set.
				theListItem.setTextColor(Color.argb(255, 38, 38, 38));
				theListItem.setBackgroundColor(Color.argb(200, 255, 255, 255));
				theListItem.setText(theChildItem.mstrTitle);
				theListItem.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						tdxItemInfo theItem = (tdxItemInfo) v.getTag();
						if (theItem != null) {
							if (mItemClickedListener != null) {
								mItemClickedListener.OnItemClickedListener(theItem);
							} else {
                                       theZdyListViewClickProcess.onClickZdyListItem(theItem);
							}
						}
					}
				});
				theChildFrameView.addView(theListItem, layColViewParam);
				// This break ends the row early once the last child is placed; the check after the
				// row then ends the outer loop.
				if (nChildIndex >= nChildCount)
					break;
			}
			theChildListView.addView(theChildFrameView, layRowViewParam);
			if (nChildIndex >= nChildCount)
				break;
		}
		return theChildListView;
	}

	/**
	 * 创建行情控件
	 *
	 * @return 行情控件视图
	 */
	private View CreateHqZone(tdxItemInfo theItemInfo) {
		// The quote module is looked up by name and receives mZoneList; that list is what
		// scrolling, onHqRefresh and onNotify later walk.
		if (mAppCoreInterface != null) {
			tdxModuleInterface theModule = mAppCoreInterface.FindModuleInterfaceByName("tdxHqModule");
			if (theModule != null) {
				ITdxHQIn theIn = (ITdxHQIn) theModule.QueryModuleInterface();
				if (theIn != null)
					return theIn.CreateHqZone(mContext, theItemInfo, mZoneList, mOwnerView, UIHQSCVIEW_ZONEIDBASE);
			}
		}
		// Without the module or its interface, an empty LinearLayout takes the zone's place.
		return new LinearLayout(mContext);
	}

	/**
	 * 选项卡
	 *
	 * @return 选项卡
	 */
	private View CreateTabView(tdxItemInfo theItemInfo, final Bundle callbackValue) {
		// The tab is appended before its index is read, so its index is its position in creation
		// order.
		tdxZdyFixTabViewV2 theZdyFixTab = new tdxZdyFixTabViewV2(mContext);
		if (mZdyFixTabList == null)
			mZdyFixTabList = new ArrayList<tdxZdyFixTabViewV2>();
		mZdyFixTabList.add(theZdyFixTab);
		// 在整个固定选项卡中的顺序
		final int nFixTabIndex = GetFixTabViewIndex(theZdyFixTab);
		// The tab's index is written into the caller's bundle under "FixTabIndex".
		if (callbackValue != null) {
			callbackValue.putInt("FixTabIndex", nFixTabIndex);
		}
		// 嵌入式回调接口
		theZdyFixTab.SetFixTabListener(new tdxZdyFixTabViewV2.tdxFixTabListener() {
			@Override
			public View onCreateView(tdxItemInfo theItemInfo, Bundle callbackValue, boolean bFixClicked) {
				// Content bundles are created when missing and always receive mInitBundle's
				// entries. The click listener is told only for user clicks with a valid index, and
				// the content is then built through CreateItemView with no previous sibling.
				if (callbackValue == null)
					callbackValue = new Bundle();
				if (mInitBundle != null) {
					callbackValue.putAll(mInitBundle);
				}
				// 回调隐藏参数
				if (mFixTabClickListener != null && bFixClicked) {
					if (-1 < nFixTabIndex) {
						mFixTabClickListener.OnFixTabClick(nFixTabIndex, theItemInfo, callbackValue);
					}
				}
				return CreateItemView(theItemInfo, null, callbackValue);
			}

			@Override
			public void onSubFixTabChanged(tdxZdyFixTabViewV2 theZdyFixTabView, boolean bFixClicked) {
				// After forwarding, a click forces the tab to re-pin. If the view has already
				// scrolled past the tab, it scrolls back to the tab's top; for example, scrollY
				// 900 with tab top 600 scrolls to 600.
				if (mTdxSubFixTabChangedListener != null)
					mTdxSubFixTabChangedListener.onSubFixTabChanged(theZdyFixTabView, bFixClicked);
				if (bFixClicked && mTheScollView != null) {
					theZdyFixTabView.AdjustTopZone(mTheScollView.getScrollY(), mTopFloatLayout, true);
					// 已滚过选项卡时滚回到选项卡顶部
					if (mTheScollView.getScrollY() > theZdyFixTabView.GetShowView().getTop())
						mTheScollView.scrollTo(0, theZdyFixTabView.GetShowView().getTop());
				}
			}

			@Override
			public boolean IsGgroupUnit(Object aTheUnit) {
				// Reports whether the unit is one of the shared group units in mGroupUnitMap.
				if (mGroupUnitMap != null && mGroupUnitMap.containsValue(aTheUnit))
					return true;
				return false;
			}
		});
		// 获取设置的参数
		View theFixTab = theZdyFixTab.initFixTabView(theItemInfo, GetInitFixTabTdxItemInfo(nFixTabIndex));
		theFixTab.setTag(theZdyFixTab);
		// Tabs nested in another fixed tab never pin, and the contains check prevents a tab from
		// being listed twice.
		if (!mTopFloatList.contains(theZdyFixTab) && !theItemInfo.IsInFixTab()) { // 嵌套在FixTab中的不置顶
			mTopFloatList.add(theZdyFixTab);
		}
		// The bundle passed in, already holding FixTabIndex, becomes the tab's default bundle.
		theZdyFixTab.SetDefaultBundle(callbackValue);
		return theFixTab;
	}

	/**
	 * 获取当前固定选项卡的顺序
	 *
	 * @param theFixTabView 当前固定选项卡
	 * @return 顺序
	 */
	private int GetFixTabViewIndex(tdxZdyFixTabViewV2 theFixTabView) {
		// Returns the position of the matching tab compared with equals, or -1 when the tab or the
		// list is missing or no entry matches.
		if (theFixTabView == null || mZdyFixTabList == null)
			return -1;
		for (int i = 0; i < mZdyFixTabList.size(); i++) {
			tdxZdyFixTabViewV2 theCompareZdyFixTabView = mZdyFixTabList
					.get(i);
			if (theCompareZdyFixTabView == null)
				continue;
			if (theFixTabView.equals(theCompareZdyFixTabView))
				return i;
		}
		return -1;
	}

	/**
	 * 设置当前固定选项卡
	 *
	 * @param nFixTabIndex 次序
	 * @param thetdxItemInfo 项信息
	 * @param bFixClicked 点击事件
	 */
	public void SetFixTabItem(int nFixTabIndex, tdxItemInfo thetdxItemInfo, boolean bFixClicked) {
		// Null info, an empty list or an out-of-range index leave every tab unchanged without
		// reporting anything.
		if (thetdxItemInfo == null)
			return;
		if (mZdyFixTabList == null || mZdyFixTabList.size() == 0)
			return;
		if (-1 < nFixTabIndex && nFixTabIndex < mZdyFixTabList.size()) {
			tdxZdyFixTabViewV2 theRefreshFixTabView = mZdyFixTabList
					.get(nFixTabIndex);
			if (theRefreshFixTabView != null) {
				theRefreshFixTabView.UpdateSel(thetdxItemInfo, bFixClicked);
			}
		}
	}

	/**
	 * 获取当前固选显示的高度
	 *
	 * @param nFixTabIndex 次序
	 */
	public int GetFixTabViewHeight(int nFixTabIndex) {
		// Returns 0 when there is no such tab; before layout, getHeight is 0 as well.
		if (mZdyFixTabList == null || mZdyFixTabList.size() == 0)
			return 0;
		if (-1 < nFixTabIndex && nFixTabIndex < mZdyFixTabList.size()) {
			tdxZdyFixTabViewV2 theRefreshFixTabView = mZdyFixTabList
					.get(nFixTabIndex);
			if (theRefreshFixTabView != null
					&& theRefreshFixTabView.GetShowView() != null) {
				return theRefreshFixTabView.GetShowView().getHeight();
			}
		}
		return 0;
	}

	/**
	 * 获取当前固本身
	 *
	 * @param nFixTabIndex 次序
	 */
	public tdxZdyFixTabViewV2 GetTdxZdyFixTabViewV2(int nFixTabIndex) {
		// Returns null for a missing list or an out-of-range index.
		if (mZdyFixTabList == null || mZdyFixTabList.size() == 0)
			return null;
		if (-1 < nFixTabIndex && nFixTabIndex < mZdyFixTabList.size()) {
			return mZdyFixTabList.get(nFixTabIndex);
		}
		return null;
	}

	/**
	 * 设置固定选项卡内容（允许修改）
	 * ItemList
	 *
	 * @param theList 新项信息
	 */
	public void SetInitFixTabTdxItemInfoList(ArrayList<tdxItemInfo> theList) {
		// Stored as passed in; it is read only while tabs are being created, so it must be set
		// before initViewByTdxItemInfo to take effect.
		mInitFixTabTdxItemInfoList = theList;
	}

	/**
	 * 获取固定选项卡内容
	 * ItemList
	 *
	 * @param nFixTabIndex 次序
	 * @return newTdxItemInfo
	 */
	private tdxItemInfo GetInitFixTabTdxItemInfo(int nFixTabIndex) {
		// Returns null when no list was set or the index is outside it.
		if (mInitFixTabTdxItemInfoList == null)
			return null;
		if (-1 < nFixTabIndex && nFixTabIndex < mInitFixTabTdxItemInfoList.size()) {
			return mInitFixTabTdxItemInfoList.get(nFixTabIndex);
		}
		return null;
	}

	/**
	 * Routes each message code to one quote zone chosen by position in mZoneList. Parameters are
	 * parsed with Integer.parseInt, the zone index is in slot 0 except for the height message,
	 * where it is in slot 1, and the method always returns 0.
	 */
	public int onNotify(int what, tdxParam param, long pExtData) {
		switch (what) {
			case 268488751:          // 设置标题
			{
				int nParamIndex = Integer.parseInt(param.getParamByNo(0));
				String nParamText = param.getParamByNo(1);
				tdxHqContrlView theHqZoneView = mZoneList.get(nParamIndex);
				theHqZoneView.CallHqContrlFuncs("SetZoneTitle", nParamText);
				break;
			}
			case 268488750:            // 设置高度
			{
				int newHigh = Integer.parseInt(param.getParamByNo(0));
				int nParamIndex = Integer.parseInt(param.getParamByNo(1));
				tdxHqContrlView theHqZoneView = mZoneList.get(nParamIndex);
				theHqZoneView.CallHqContrlFuncs("SetZoneHeight", newHigh);
				// A layout request follows the height change so the container is measured again.
				mLayout.requestLayout();
				break;
			}
			case 268488804:            // 自动刷新设置
			{
				// The flash flag is handed over as text, without parsing.
				String strFlash = param.getParamByNo(1);
				int nParamIndex = Integer.parseInt(param.getParamByNo(0));
				tdxHqContrlView theZdyHqContrlView = mZoneList.get(nParamIndex);
				theZdyHqContrlView.CallHqContrlFuncs("SetZoneflash", strFlash);
				break;
			}
			case 268488774: // 设置是否使用单控件的自带命令栏
			{
				int nParamIndex = Integer.parseInt(param.getParamByNo(0));
				int nUseless = Integer.parseInt(param.getParamByNo(1));
				tdxHqContrlView theZdyHqContrlView = mZoneList.get(nParamIndex);
				theZdyHqContrlView.CallHqContrlFuncs("SetZoneNoToolBarFlag", nUseless);
				break;
			}

			case 268488787: // 设置是否显示单控件右上方的"更多"按钮
			{
				int nParamIndex = Integer.parseInt(param.getParamByNo(0));
				int nUseless = Integer.parseInt(param.getParamByNo(1));
				tdxHqContrlView theZdyHqContrlView = mZoneList.get(nParamIndex);
				theZdyHqContrlView.CallHqContrlFuncs("SetZoneMoreBtnFlag", nUseless);
				break;
			}
			default:
				break;
		}
		return 0;
	}

	/**
	 * viewActivity
	 */
	public void ViewActivity() {
		// 刷新子Item
		for (int i = 0; i < mItemInfoLists.size(); ++i) {
			// Every registered list item is activated; the account-switch item is activated only
			// when one was built.
			tdxListItem theKxlistItem = mItemInfoLists.get(i);
			theKxlistItem.ViewActivity();
		}
		if(mbHasSwitchAccount){
			if(mSwitchAccItem!=null)
				mSwitchAccItem.viewActivity();
		}
	}

	/**
	 * exitView
	 */
	public void ExitView() {
		// 退出子Item
		for (int i = 0; i < mItemInfoLists.size(); ++i) {
			// Only list items and fixed tabs are told to exit here.
			tdxListItem theKxlistItem = mItemInfoLists.get(i);
			theKxlistItem.EixtView();
		}
		// 退出固定选项卡中的子view
		if (mZdyFixTabList != null) {
			for (int i = 0, count = mZdyFixTabList.size(); i < count; i++) {
				mZdyFixTabList.get(i).ExitView();
			}
		}
	}

	/**
	 * 刷新行情控件
	 */
	public void onHqRefresh() {
		// Each quote zone is asked to refresh; pull-down refresh calls this.
		int nCount = mZoneList.size();
		for (int i = 0; i < nCount; i++) {
			tdxHqContrlView theHqView = mZoneList.get(i);
			theHqView.RefreshCtrl();
		}
	}

	/**
	 * 从文件读取投资箴言
	 */
	private void getInvestProverbs() {
		// The list is replaced by an empty one before the existence check. A missing file
		// therefore leaves no sayings, so the pull labels stay unchanged, and
		// initViewByTdxItemInfo does not read the file again because the list is no longer null.
		BufferedReader reader = null;
		mInvestProverbsList = new ArrayList<String>();
		// The file lives under the user data path in syscfg/invest_proverbs.txt.
		String strpath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg" + File.separator + "invest_proverbs.txt";
		if (!tdxStaticFuns.isExist(strpath)) {
			return;
		}
		String curLine;
		try {
			reader = new BufferedReader(new InputStreamReader(
					new FileInputStream(new File(strpath)),
					Charset.forName("GBK")));
			// Lines are decoded as GBK, and empty lines are skipped.
			while ((curLine = reader.readLine()) != null) {
				if (!curLine.isEmpty())
					mInvestProverbsList.add(curLine);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The reader is closed in finally so it is released on both success and failure.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/********************************* 外部某些接口合集 Start *****************************************/

	/**
	 * ItemView点击回调
	 */
	public interface tdxItemClickedListener {
		void OnItemClickedListener(tdxItemInfo theItemInfo);
	}

	/**
	 * 设置ItemView点击事件监听
	 */
	public void SetItemClickListener(tdxItemClickedListener theListener) {
		// When set, this listener takes precedence over the click processor for list, grid and
		// child-grid clicks, and it is the only target for account-switch clicks.
		mItemClickedListener = theListener;
	}

	/**
	 * 显示视图是否滑动到最底部
	 */
	public boolean IsScrollToBottom() {
		// Returns false when no scroll view exists.
		if (mTheScollView != null) {
			return mTheScollView.isScrollToBottom();
		}
		return false;
	}

	/**
	 * 移动到制定高度
	 */
	private int touchEventId = -9983761;
	/**
	 * touchEventId is the message code that marks the polling messages posted by ScrollToY; lastY
	 * holds the scroll position seen at the previous poll.
	 */
	private int lastY = 0;
	// 轮询滚动位置，位置不再变化时视为滚动停止
	Handler mLocalHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			View thescrollView = (View) msg.obj;
			if (msg.what == touchEventId) {
				if (lastY == thescrollView.getScrollY()) {
					handleStop(thescrollView);
				} else {
					mLocalHandler.sendMessageDelayed(
							mLocalHandler.obtainMessage(touchEventId, thescrollView), 100);
					lastY = thescrollView.getScrollY();
				}
			}
		}
	};

	/**
	 * Tells the scroll listener, if any, that scrolling has stopped.
	 */
	private void handleStop(Object obj) {
		ScrollView scrollView = (ScrollView) obj;
		if (null != mZdyListViewScrollListener) {
			mZdyListViewScrollListener.onScrollStoped();
		}
	}

	/**
	 * Starts a smooth scroll to nVY and begins stop detection with a first poll 50 ms later.
	 */
	public void ScrollToY(int nVY) {
		if (mTheScollView != null) {
			mTheScollView.smoothScrollTo(0, nVY);
			mLocalHandler.sendMessageDelayed(mLocalHandler.obtainMessage(touchEventId, mTheScollView), 50);
		}
	}

	/**
	 * 视图滚动监听
	 */
	public interface tdxZdyListViewScrollListener {
		/**
		 * Receives each scroll position, the end of a ScrollToY scroll, and the position at each
		 * touch-down.
		 */
		public void OnScrollListener(int y);

		public void onScrollStoped();

		public void onSCrollViewTouchDown(int y);
	}

	/**
	 * Replaces any previous scroll listener; null turns the notifications off.
	 */
	public void SetTdxZdyListViewScrollListener(tdxZdyListViewScrollListener aTheTdxZdyListViewScrollListener) {
		mZdyListViewScrollListener = aTheTdxZdyListViewScrollListener;
	}

	/**
	 * 固定选项卡已改变
	 */
	public interface tdxSubFixTabChangedListener {
		public void onSubFixTabChanged(tdxZdyFixTabViewV2 theZdyFixTabView, boolean bFixClicked);
	}

	/**
	 * Called after the tab's own handling hands over the change, before any re-pinning or
	 * scroll-back.
	 */
	public void SetTdxSubFixTabChangedListener(tdxSubFixTabChangedListener aTheTdxSubFixTabChangedListener) {
		mTdxSubFixTabChangedListener = aTheTdxSubFixTabChangedListener;
	}

	/**
	 * 众智固定选项卡切换点击
	 */
	public interface tdxFixTabClickListener {
		public void OnFixTabClick(int nFixTabIndex, tdxItemInfo theItemInfo, Bundle callbackValue);
	}

	/**
	 * Called only for user clicks on a fixed tab with a valid index, with the merged bundle.
	 */
	public void SetTdxFixTabClickListener(tdxFixTabClickListener aFixTabClickListener) {
		mFixTabClickListener = aFixTabClickListener;
	}

	/**
	 * 众智子视图覆盖视图
	 */
	public interface tdxZdyViewTopFloat {
		/**
		 * bForce is true after a tab click and false for ordinary scroll steps.
		 */
		public void AdjustTopZone(int scrollY, LinearLayout topFloatLayout, boolean bForce);
	}

	/********************************* 外部某些接口合集 End *****************************************/

	protected class tdxZdyListViewFrameLayout extends FrameLayout {
		/**
		 * Both values stay 0 until the frame is first laid out with a change while shown, so
		 * full-window tabs built earlier start at height 0.
		 */
		public int MAINVIEW_HIGH = 0; // 主显示内容高度
		public int MAINVIEW_WIDTH = 0; // 主显示内容宽度

		public tdxZdyListViewFrameLayout(Context context) {
			super(context);
		}

		// 布局中每次遇到改动都会重新布局
		@Override
		protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
			super.onLayout(changed, left, top, right, bottom);
			// Sizes are updated only for changed layouts while the frame is shown; the previous
			// sizes are passed on so the listener can work out the change.
			if (changed && this.isShown()) {
				// 修改全屏窗口的高度尺寸
				int nOldWidth = MAINVIEW_WIDTH;
				int nOldHigh = MAINVIEW_HIGH;
				MAINVIEW_HIGH = bottom - top;
				MAINVIEW_WIDTH = right - left;
				onTdxLayout(changed, MAINVIEW_WIDTH, MAINVIEW_HIGH,
						nOldWidth, nOldHigh);
			}
		}
	}

	/**
	 * Layout发生改变时调用
	 */
	public void onTdxLayout(boolean changed, int nNewWidth, int nNewHigh, int nOldWidth, int nOldHigh) {
		// Each full-window tab height is shifted by the frame's height change. Example: the frame
		// going from 1800 to 1600 px gives an offset of -200, so a tab at 1800 becomes 1600.
		if (changed) {
			if (mFixScreenLayoutParamsList != null
					&& mFixScreenLayoutParamsList.size() > 0) { // 需要动态修改的listView
				int nOffset = nNewHigh - nOldHigh; // 变化的偏移差额
				int nCnt = mFixScreenLayoutParamsList.size();
				for (int i = 0; i < nCnt; i++) {
					mFixScreenLayoutParamsList.get(i).height += nOffset;
				}
			}
		}
	}
}
