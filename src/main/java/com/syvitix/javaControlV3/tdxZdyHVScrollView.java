/*
 * Builds a two-axis scrolling table: a header row and a ListView of rows, each row a fixed
 * first-column view next to a horizontal scroll view whose content comes from a ScrollContent
 * callback. Setters such as SetUsePullRefresh, SetSupportScrollShade, SetCurColorSkin, SetHPadding
 * and setFirstColumLayoutParams must run before initView, which builds the header with
 * initItemLayout(-1) and then the list; only after that can rows be built, since setScroll reads
 * the header scroll view and the list. Each row's touch listener does tap, long-press and drag
 * handling itself. On release, a ScrollRunnable polls until the scroll settles, then snaps to a
 * column boundary. Shared fields track the last touched row, touch start point, scroll mode and
 * shade visibility.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxPicManage;
import com.syvitix.javaControl.tdxImageView;
import com.syvitix.javaControlV2.PullToRefreshTdxListView;
import com.syvitix.javaControlV2.tdxHorizontalScrollView;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.util.ArrayList;

public class tdxZdyHVScrollView {
	/**
	 * Supplies the view placed inside a row's horizontal scroll view; index is -1 for the header,
	 * otherwise the pos given to initItemLayout.
	 */
	public interface ScrollContent {
		public abstract View getScrollContent(int index);
	}

	public interface InvalidateData {
		public abstract void invalidateData(int index, int lastVirtPos,
				int curVirtPos);
	}

	/**
	 * One instance per scroll view, stored on it through setCurListener so the touch listener can
	 * fetch it back and toggle it.
	 */
	private class HScrollChangeListener implements tdxHorizontalScrollView.OnScrollChangedListener {
		private tdxHorizontalScrollView mScrollview = null;
		private boolean mbCanScroll = true;

		private HScrollChangeListener(
				tdxHorizontalScrollView view) {
			mScrollview = view;
		}

		public void setCanScroll(boolean flag) {
			mbCanScroll = flag;
		}

		@Override
		public void onScrollChanged(int x, int y, int oldx, int oldy) {
			// Runs before the mbCanScroll check, so any scroll change during a touch shows the
			// shade strips, including on the touched row.
			if (mbInTouch == true)
				SetShadeStat(0);

			// ACTION_DOWN disables the touched row's own listener, so its view is not
			// smooth-scrolled while the finger is dragging it; the previously touched row's
			// listener is re-enabled at that point.
			if (!mbCanScroll)
				return;

			mScrollview.smoothScrollTo(x, y);
		}
	}

	/**
	 * Posted on the row after the long-press timeout in ACTION_DOWN and removed when the finger
	 * moves past the touch slop or lifts, so it only runs for a held, still press.
	 */
	private class LongClickRunnable implements Runnable {
		private View mLongClickView = null;
		private boolean hasLongClicked = false;

		public LongClickRunnable(View view) {
			mLongClickView = view;
		}

		@Override
		public void run() {
			// Fires only if the list allows long clicks and the row is still attached;
			// hasLongClicked then tells ACTION_UP to consume the event and skip the click and
			// snap.
			if (mListView.isLongClickable())
				if (mLongClickView.getParent() != null) {
					mLongClickView.setBackgroundColor(mNormalColor);
					mLongClickView.performLongClick();
					hasLongClicked = true;
				}
		}
	}
	
	/**
	 * Row container; mListPos stays -1 for the header and otherwise holds the list position used
	 * by onActionUp for performItemClick.
	 */
	public class HorizontalScrollLayout extends LinearLayout {
		private int mListPos = -1;
		
		public HorizontalScrollLayout(Context context) {
			super(context);
			setFocusableInTouchMode(true);
		}
		
		public void SetListPos(int nPos) {
			mListPos = nPos;
		}
		
		public int GetListPos()
		{
			return mListPos;
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			// mbCanHScroll is read live here, so while it is true every touch is taken from the
			// children and handled by the row's OnTouchListener, which dispatches clicks itself.
			if (mbCanHScroll) {
				return true;
			} else {
				return super.onInterceptTouchEvent(ev);
			}
		}

		@Override
		public boolean performClick() {
			return super.performClick();
		}

	}

	// Waits for the horizontal scroll to settle, then snaps it to a column boundary
	private class ScrollRunnable implements Runnable {
		private tdxHorizontalScrollView mScrollView = null;
		private View mFirstChild = null;
		private int mloc[] = null;

		public ScrollRunnable(tdxHorizontalScrollView view) {
			mScrollView = view;
			mFirstChild = ((ViewGroup) mScrollView.getChildAt(0)).getChildAt(0);
			mloc = new int[2];
		}

		public void CleanScrollRunable() {
			if (mScrollView != null) {
				mScrollView.removeCallbacks(this);
				mScrollView = null;
			}
		}

		@Override
		public void run() {
			// mLastLocation begins at Integer.MAX_VALUE, so the first run after a reset
			// practically always counts as moving and re-checks 150 ms later; the snap happens
			// only once two samples match.
			if (mFirstChild != null)
				mFirstChild.getLocationOnScreen(mloc);
			if (mLastLocation != mloc[0]) {
				mScrollMode = SCROLL_MODE_SCROLLING;
				mLastLocation = mloc[0];
				mScrollView.postDelayed(this, 150);
			} else {
				int x = mScrollView.getScrollX();
				// Rounds to the nearest column: with width 100, x=230 gives quotient 2, remainder
				// 30 < 50, so it snaps to 200; x=270 has remainder 70 and snaps to 300.
				// mOtherColumnWidth must be nonzero.
				int quotient = x / mOtherColumnWidth;
				int remainder = x - quotient * mOtherColumnWidth;
				if (remainder < (mOtherColumnWidth / 2))
					mScrollView.smoothScrollTo(x - remainder, 0);
				else
					mScrollView.smoothScrollTo(mOtherColumnWidth
							* (quotient + 1), 0);

				// Uses the quotient from before the snap: with width 100 and total 500, x=200
				// gives quotient 2 and 100*(2+3)=500, so the arrow is hidden; otherwise it is
				// shown again.
				int nTotal = mScrollView.GetTotalWidth();
				if (mbUseImgScroll && mImgScrooll != null) {
					if (nTotal == (mOtherColumnWidth * (quotient + 3))) {
						mImgScrooll.setVisibility(View.INVISIBLE);
					} else {
						if (!mImgScrooll.isShown())
							mImgScrooll.setVisibility(View.VISIBLE);
					}
				}

				// Resets the shared state so the next release starts a fresh settle check, and
				// hides the shade strips shown while dragging.
				mScrollView.removeCallbacks(this);
				mScrollMode = SCROLL_MODE_IDLE;
				mLastLocation = Integer.MAX_VALUE;
				SetShadeStat(1);
			}
		}
	}
	
	public interface tdxPullDownListener {
		void onRefresh();
	}

	/**
	 * Fixed view ids set on the built views so callers can look them up with findViewById.
	 */
	public static final int ID_Item = 0x1011, ID_FirstRow = 0x1012,
			ID_VerticalList = 0x1013, ID_FirstRowWrapper = 0x1015; 
	public static final int SCROLL_MODE_IDLE = 0x0010,
			SCROLL_MODE_SCROLLING = 0x0011; 
	private Context mContext = null;
	private int mScrollMode = SCROLL_MODE_IDLE;
	private BaseAdapter mAdapter = null;
	
	private ListView mListView = null; 
	private PullToRefreshTdxListView mPullRefreshListView = null; 
	private tdxHorizontalScrollView mHeadScrollView = null;
	private tdxHorizontalScrollView mLastTouchedScrollView = null;
	private HScrollChangeListener mLastListener = null;
	private ImageView mImgScrooll = null;
	private int mOtherColumnWidth = 100;
	private int mClickColor = 0, mNormalColor = 0;
	private LongClickRunnable mLongClickRunnable = null;
	private Runnable callBack = null;
	private float xPos = 0, yPos = 0;
	private int mTouchSlop = 0;
	
	private tdxPullDownListener mPullDownListener = null;
	private ViewGroup.MarginLayoutParams mLP_listItem = null;
	private ViewGroup.MarginLayoutParams mLp_FirstCol = null;
	/**
	 * Shared by every ScrollRunnable: the first column's last sampled screen x, with MAX_VALUE as
	 * the "no sample yet" marker.
	 */
	private int mLastLocation = Integer.MAX_VALUE; 
	private InvalidateData mInvalidate = null;
	private boolean mbCanHScroll = true;
	private boolean mbOpenFastScrollBar = false;
	private boolean mbUsePullRefresh = false;
	private boolean mbUseImgScroll = false;
	private final int mGradientColor;
	
	private boolean mbSupportScrollShade = false;
	private ArrayList<View> mShadeList = null;
	private GradientDrawable mDrawable = null;
	private boolean mbShadeShowFlag = false;
	private boolean mbInTouch = false;
	private int mHPadding = 0;
	private int mADDZSZXGMODE = 0;
	/**
	 * Takes the touch slop for tap and drag tests from ViewConfiguration; list rows default to
	 * full width until setFirstColumLayoutParams copies the first-column width.
	 */
	public tdxZdyHVScrollView(Context context) {
		mContext = context;
		ViewConfiguration viewConfig = ViewConfiguration.get(context);
		mTouchSlop = viewConfig.getScaledTouchSlop();
		mLp_FirstCol = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mLP_listItem = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mGradientColor = tdxColorSetV2.getInstance().GetZXGridColor("GradientColor");
		
		mADDZSZXGMODE = tdxAppFuncs.getInstance().GetQsCfgIntHQ("ADDZSZXGMODE", 0);
	}

	/**
	 * Reads the same config key as SetSupportScrollShade, default 1; any other value leaves the
	 * arrow off.
	 */
	public void SetUseImgScroll() {
		int nPRef = tdxAppFuncs.getInstance().GetQsCfgIntHQ("ZXGSUPSCROLLSHADE",
				1);
		if (nPRef == 1)
			mbUseImgScroll = true;
	}
	
	public void SetUsePullRefresh()
	{
		mbUsePullRefresh = true;
	}

	/**
	 * Only the width is copied to the list-row params, so row heights stay separate. Params are
	 * read when views are built, so call this first.
	 */
	public void setFirstColumLayoutParams(ViewGroup.MarginLayoutParams params) {
		mLp_FirstCol = params;
		mLP_listItem.width = mLp_FirstCol.width;
	}

	public void setOtherColumnWidth(int width) {
		mOtherColumnWidth = width;
	}

	public void setAdapter(BaseAdapter adapter) {
		mAdapter = adapter;
		if(mListView != null)
			mListView.setAdapter(mAdapter);
	}

	/**
	 * Sets the first-column height for list rows; initItemLayout also gives the row's scroll view
	 * this height.
	 */
	public void setLisItemHeight(int width) {
		mLP_listItem.height = width;
	}
	
	public View initView(View headView, ScrollContent subContentView) {
		LinearLayout vParent = new LinearLayout(mContext);
		vParent.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				mLp_FirstCol.height);
		
		// The header is built before mListView exists; setScroll then compares the header scroll
		// view with itself, so it posts nothing.
		View firstRowView = initItemLayout(headView, subContentView, -1);
		firstRowView.setId(ID_FirstRow);

		LinearLayout wrapper = new LinearLayout(mContext);
		wrapper.setId(ID_FirstRowWrapper);
		wrapper.addView(firstRowView, firstParams);
		vParent.addView(wrapper, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout.LayoutParams list_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// mHPadding is read here and in initItemLayout, so SetHPadding must come before either.
		list_params.leftMargin = list_params.rightMargin = mHPadding;

		if(mbUsePullRefresh) {
			mPullRefreshListView = new PullToRefreshTdxListView(mContext, PullToRefreshBase.Mode.PULL_FROM_START);
			int txtColorInt = tdxColorSetV2.getInstance().GetPullToRefreshColor("TxtColor");
			if(txtColorInt == 0)
				txtColorInt = tdxColorSetV2.getInstance().GetDefaultColor("TxtColor");
			mPullRefreshListView.getLoadingLayoutProxy().setTextTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
			mPullRefreshListView.getLoadingLayoutProxy().setTextColor(tdxStaticFuns.createColorStateList(txtColorInt, txtColorInt, txtColorInt, txtColorInt));
			mPullRefreshListView.getLoadingLayoutProxy().setLoadingDrawable(tdxPicManage.getInstance().GetCacheDrawable("img_pullrefresh"));
			mPullRefreshListView.setShowIndicator(false);
			mPullRefreshListView.setPullToRefreshOverScrollEnabled(false);
			mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<com.syvitix.javaControlV2.tdxZdyHVScrollView.CustomListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<com.syvitix.javaControlV2.tdxZdyHVScrollView.CustomListView> refreshView) {
					// The refresh indicator is closed after 500 ms whether or not a listener is
					// set; the listener is told right after the post.
					tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
						@Override
						public void run() {
							mPullRefreshListView.onRefreshComplete();
						}
					}, 500);
					if(mPullDownListener != null)
						mPullDownListener.onRefresh();
				}
			});
			
			// Adapter, fast-scroll and ids apply to the inner refreshable list, while the pull
			// wrapper is what gets added to the layout.
			mListView = mPullRefreshListView.getRefreshableView();
			mListView.setId(ID_VerticalList);
			mListView.setFooterDividersEnabled(false);
			mListView.setScrollbarFadingEnabled(false);
			mListView.setVerticalFadingEdgeEnabled(false);
			mListView.setVerticalScrollBarEnabled(true);
			mListView.setFastScrollEnabled(mbOpenFastScrollBar);
			vParent.addView(mPullRefreshListView, list_params);
		}
		else {
			mListView =  new com.syvitix.javaControlV2.tdxZdyHVScrollView.CustomListView(mContext);
			mListView.setId(ID_VerticalList);
			mListView.setFooterDividersEnabled(false);
			mListView.setScrollbarFadingEnabled(false);
			mListView.setVerticalFadingEdgeEnabled(false);
			mListView.setVerticalScrollBarEnabled(true);
			mListView.setFastScrollEnabled(mbOpenFastScrollBar);
			vParent.addView(mListView, list_params);
		}
		// Lets setAdapter be called before or after initView; both paths set the adapter on the
		// list.
		if (mAdapter != null)
			mListView.setAdapter(mAdapter);
		return vParent;
	}

	/**
	 * Returns the row, or a FrameLayout around it when the scroll shade is on; pos -1 builds the
	 * header and records its scroll view in mHeadScrollView.
	 */
	public View initItemLayout(final View headView, ScrollContent scrollContent,
			final int pos) {
		HorizontalScrollLayout linearLayout = new HorizontalScrollLayout(
				mContext);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);

		View view = headView;

		int height = 0;
		if (pos == -1) {
			linearLayout.addView(view, mLp_FirstCol);
			height = mLp_FirstCol.height;
		} else {
			linearLayout.addView(view, mLP_listItem);
			height = mLP_listItem.height;
		}

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				height);

		final tdxHorizontalScrollView scrollView = new tdxHorizontalScrollView(mContext);
		// mbCanHScroll is copied only at creation, so a later SetCanHScroll does not update this
		// flag on rows already built.
		scrollView.setCanScrollFlag(mbCanHScroll);
		scrollView.setSmoothScrollingEnabled(true);
		scrollView.setHorizontalScrollBarEnabled(false);
		scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		HScrollChangeListener scrollLisn = new HScrollChangeListener(
				scrollView);
		scrollView.setId(ID_Item);
		if( pos == -1) {
			mHeadScrollView = scrollView;
		}
		scrollView.AddOnScrollChangedListener(scrollLisn);
		scrollView.setCurListener(scrollLisn);

		View item_View = null;
		if (scrollContent != null) {
			item_View = scrollContent.getScrollContent(pos);
			scrollView.addView(item_View);
		}

		// For pos -1, mHeadScrollView was just set to scrollView, so both branches add the same
		// view.
		if(mbUseImgScroll) {
			if(pos != -1)
				linearLayout.addView(scrollView, params);
			else
				linearLayout.addView(mHeadScrollView, params);
		}
		else
			linearLayout.addView(scrollView, params);
		// Posts a scrollTo on the list so a newly built row matches the header's current
		// horizontal offset.
		setScroll(scrollView);

		linearLayout.SetListPos(pos);
		linearLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL: {
					mbInTouch = false; 
					
					if (pos != -1) {
						v.setBackgroundColor(mNormalColor);

						// Uses the most recent long-press runnable; if it already fired, the lift
						// is consumed with no click or snap.
						if (mLongClickRunnable != null
								&& mLongClickRunnable.hasLongClicked) {
							return true;
						}
					}

					// Schedules the snap 200 ms after lift; the next ACTION_DOWN removes it
					// through callBack if it has not run yet.
					v.removeCallbacks(mLongClickRunnable);
					callBack = new ScrollRunnable(scrollView);
					scrollView.postDelayed(callBack, 200);
					return onActionUp(v, scrollView, event, pos, headView);
				}
				case MotionEvent.ACTION_MOVE: {
					// Cancels the long press once the finger passes the slop: with slop 8, a move
					// of (6, 8) gives distance 10, which cancels it.
					float x = event.getX() - xPos;
					float y = event.getY() - yPos;
					int deltaMove = (int) Math.sqrt(x * x + y * y);
					if (deltaMove > mTouchSlop) {
						v.removeCallbacks(mLongClickRunnable);
					}

					mScrollMode = SCROLL_MODE_SCROLLING;
					return scrollView.onTouchEvent(event);
				}
				// Hands the "touched" role to this row: re-enables the previous row's listener,
				// disables this one, and moves setTouchedItem from the last row to this one.
				case MotionEvent.ACTION_DOWN: {
					mbInTouch = true; 
					if (callBack != null)
						scrollView.removeCallbacks(callBack);
					HScrollChangeListener listener = (HScrollChangeListener) scrollView
							.getCurListener();
					if (mLastListener != null) {
						mLastListener.setCanScroll(true);
					}
					listener.setCanScroll(false);
					if (mLastTouchedScrollView != null)
						mLastTouchedScrollView.setTouchedItem(false);
					scrollView.setTouchedItem(true);

					mLastTouchedScrollView = scrollView;
					mLastListener = listener;

					// Start point kept for the move and lift distance tests, in the row's own
					// coordinates.
					xPos = event.getX();
					yPos = event.getY();

					if (pos != -1) {
						v.setBackgroundColor(mClickColor);

						mLongClickRunnable = new LongClickRunnable(v);
						v.postDelayed(mLongClickRunnable,
								ViewConfiguration.getLongPressTimeout());
					}
				}
				}

				// ACTION_DOWN and other actions reach here, so the scroll view sees the whole
				// gesture; move and up return earlier.
				return scrollView.onTouchEvent(event);
			}

		});

		// Wraps the row in a FrameLayout with a gradient strip placed just right of the first
		// column, 15 scaled units wide and hidden until a drag; every strip is kept in mShadeList
		// for SetShadeStat and SetCurColorSkin.
		if(mbSupportScrollShade) {
			if(mShadeList == null)
				mShadeList = new ArrayList<View>();
			
			FrameLayout frame = new FrameLayout(mContext);
			FrameLayout.LayoutParams f_param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			
			LinearLayout shadeView = new LinearLayout(mContext);
			FrameLayout.LayoutParams shadeParam = new FrameLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(15),
					ViewGroup.LayoutParams.MATCH_PARENT);
			shadeParam.gravity = Gravity.LEFT;
			shadeParam.leftMargin = mLp_FirstCol.width;
			shadeView.setBackgroundDrawable(mDrawable);
			shadeView.setVisibility(View.GONE);
			mShadeList.add(shadeView);
			if(pos == -1) {
				f_param.leftMargin = f_param.rightMargin = mHPadding;
				// The header's frame carries the horizontal padding itself, so the strip's offset
				// adds it to the first-column width.
				shadeParam.leftMargin = mLp_FirstCol.width + mHPadding;
				
				FrameLayout.LayoutParams imgParam = new FrameLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(15),
						tdxAppFuncs.getInstance().GetValueByVRate(15), Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				mImgScrooll = new tdxImageView(mContext);
				mImgScrooll.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgarrowflag"));
				// When the config value is nonzero, the arrow image is created but not added to
				// the frame.
				if(mADDZSZXGMODE == 0)
					frame.addView(mImgScrooll, imgParam);
			} 
			frame.addView(linearLayout, f_param);
			frame.addView(shadeView, shadeParam);
			
			return frame;
		}
		
		return linearLayout;
	}

	/**
	 * Treats the lift as a tap only when the finger moved less than the touch slop; otherwise the
	 * event goes to the scroll view.
	 */
	private boolean onActionUp(View rowView, tdxHorizontalScrollView scrollView, MotionEvent event,
			int pos, View view) {
		float x = event.getX() - xPos;
		float y = event.getY() - yPos;
		int deltaMove = (int) Math.sqrt(x * x + y * y);
		if (deltaMove < mTouchSlop) {
			boolean bConsumned = false;
			if (pos != -1) {
				int listPos = -1;
				if (rowView instanceof HorizontalScrollLayout)
					listPos = ((HorizontalScrollLayout)rowView).GetListPos();
				bConsumned = rowView.performClick();
				// The non-short-circuit | makes both the row click and the list's item click run,
				// using the stored list position and the row's id.
				return bConsumned | mListView.performItemClick(rowView, listPos,
						rowView.getId());
			} 
			
			// Header taps inside the fixed first-column view's horizontal bounds click that view.
			if (view.getLeft() < xPos && xPos < view.getRight()) {
				bConsumned = view.performClick();
				return bConsumned;
			}

			View cluster = scrollView.getChildAt(0);
			if (cluster == null || !(cluster instanceof ViewGroup)) {
				return scrollView.onTouchEvent(event);
			}

			int rowLoc[] = new int[2];
			rowView.getLocationOnScreen(rowLoc);
			// xPos is relative to the row, so the row's screen x is added to compare with child
			// screen positions: row at 20 with a tap at 130 gives 150, which hits a child at 100
			// with width 80.
			float screenX = xPos + rowLoc[0];
			for (int i = 0; i < ((ViewGroup) cluster).getChildCount(); i++) {
				View v = ((ViewGroup) cluster).getChildAt(i);
				int loc[] = new int[2];
				v.getLocationOnScreen(loc);
				if (loc[0] < screenX && screenX < (loc[0] + v.getWidth())) {
					bConsumned = v.performClick();
					return bConsumned;
				}
			}
		}

		return scrollView.onTouchEvent(event);
	}

	/**
	 * Takes effect at once for touch interception in HorizontalScrollLayout, but only for scroll
	 * views built afterwards.
	 */
	public void SetCanHScroll(boolean bCan) {
		mbCanHScroll = bCan;
	}
	
	public void SetFastScrollBarFlag(boolean bFlag) {
		mbOpenFastScrollBar = bFlag;
		
		if(mListView != null)
			mListView.setFastScrollEnabled(mbOpenFastScrollBar);
	}

	/**
	 * Needs initView to have run, since it reads mHeadScrollView and posts on mListView.
	 */
	public void setScroll(final tdxHorizontalScrollView view) {
		if (view == null)
			return;

		if (view.getScrollX() != mHeadScrollView.getScrollX()) {
			mListView.post(new Runnable() {
				@Override
				public void run() {
					view.scrollTo(mHeadScrollView.getScrollX(), 0);
				}
			});

		}
	}

	public int getScrollMode() {
		return mScrollMode;
	}

	public void setClickColor(int normalColor, int colorId) {
		mNormalColor = normalColor;
		mClickColor = colorId;
	}

	public void setInvalidateData(InvalidateData data) {
		mInvalidate = data;
	}

	public void SetPullDownListener(tdxPullDownListener pullDownListener) {
		mPullDownListener = pullDownListener;
	}

	/**
	 * Applies to the pull-refresh wrapper, so this only works after initView in pull-refresh mode.
	 */
	public void SetListViewVisibility(int mode) {
		mPullRefreshListView.setVisibility(mode);
	}

	
	public void SetSupportScrollShade() {
		int nPRef = tdxAppFuncs.getInstance().GetQsCfgIntHQ("ZXGSUPSCROLLSHADE", 1);
		if(nPRef == 1)
			mbSupportScrollShade = true;
	}
	
	/**
	 * A flag of 0 shows all strips and any other value hides them; mbShadeShowFlag skips the loop
	 * when the strips are already in that state.
	 */
	private void SetShadeStat(int nFlag) {
		if(!mbSupportScrollShade)
			return;
		
		if(mShadeList == null)
			return;
		
		if(nFlag == 0) {
			if(mbShadeShowFlag)
				return;
			mbShadeShowFlag = true;
			int nCount = mShadeList.size();
			for(int i = 0; i < nCount; i++)
				mShadeList.get(i).setVisibility(View.VISIBLE);
		} else {
			if(!mbShadeShowFlag)
				return;
			
			mbShadeShowFlag = false;
			int nCount = mShadeList.size();
			for(int i = 0; i < nCount; i++)
				mShadeList.get(i).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Picks a right-to-left white or black gradient for the named skin, or none for other names,
	 * and applies it to existing strips; rows built later read mDrawable in initItemLayout.
	 */
	public void SetCurColorSkin(String csColorSkinName) {
		if(csColorSkinName == null || csColorSkinName.isEmpty())
			return;
		
		if(csColorSkinName.equals("white")) {
			mDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
		            new int[] {0x4DFFFFFF,0xB3FFFFFF,0xFFFFFFFF,0xFFFFFFFF,0xFFFFFFFF});
				} 
				else if(csColorSkinName.equals("black")) {
		mDrawable = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
		            new int[] {0x33000000,0x80000000,0xB3000000,0xE6000000,0xFF000000});
				}
				else {
					mDrawable = null;
				}
					
					if(mbSupportScrollShade && mShadeList != null) {
						int nCount = mShadeList.size();
						for(int i = 0; i < nCount; i++) {
							mShadeList.get(i).setBackgroundDrawable(mDrawable);
						}
					}
		return;
	}
	
	public void SetHPadding(int nPading) {
		mHPadding = nPading;
	}
	
	/**
	 * Re-reads the pull-header text color, falling back to the default when the lookup returns 0,
	 * and reloads the loading drawable; the typeface set in initView is left as is.
	 */
	public void ResetColor() {
		if(mPullRefreshListView != null) {
			int txtColorInt = tdxColorSetV2.getInstance().GetPullToRefreshColor("TxtColor");
			if(txtColorInt == 0)
				txtColorInt = tdxColorSetV2.getInstance().GetDefaultColor("TxtColor");
			mPullRefreshListView.getLoadingLayoutProxy().setTextColor(tdxStaticFuns.createColorStateList(txtColorInt, txtColorInt, txtColorInt, txtColorInt));
			mPullRefreshListView.getLoadingLayoutProxy().setLoadingDrawable(tdxPicManage.getInstance().GetCacheDrawable("img_pullrefresh"));
		}
	}
}
