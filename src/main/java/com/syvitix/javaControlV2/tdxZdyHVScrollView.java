/*
 * Builds a table whose first column stays fixed while the other columns of the header and of every
 * list row scroll sideways together. initView makes the header row and a ListView, and
 * initItemLayout makes each row: a HorizontalScrollLayout holding the first-column view and a
 * tdxHorizontalScrollView with content from ScrollContent. Each row's layout takes its own touch
 * events and passes them to its scroll view, telling taps, long presses and drags apart. After a
 * drag, ScrollRunnable waits for the motion to stop and snaps to a column edge. initView must run
 * before data rows are built, because setScroll reads the header's scroll view.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

public class tdxZdyHVScrollView
{
	/**
	 * Scroll mode values returned by getScrollMode.
	 */
	public static final int SCROLL_MODE_IDLE = 0x10;
	public static final int SCROLL_MODE_SCROLLING = 0x11;
	/**
	 * Ids set on each row's scroll view, the header row and the list, so these views can be found
	 * by id.
	 */
	public static final int ID_Item = 0x1011;
	public static final int ID_FirstRow = 0x1012;
	public static final int ID_VerticalList = 0x1013;
	
	private ListView mListView;
	private Context mContext;
	private BaseAdapter mAdapter;
	/**
	 * Set to SCROLLING by a move event or while ScrollRunnable is still seeing motion, and back to
	 * IDLE only when it snaps.
	 */
	private int mScrollMode = SCROLL_MODE_IDLE;; 			//水平滑动状态：idle；scrolling
	/**
	 * The same mLP_listItem instance is passed to addView for every data row's first column.
	 */
	private ViewGroup.MarginLayoutParams mLp_FirstCol, mLP_listItem;			//首列，非首列部分的布局
	/**
	 * The snap step in pixels used by ScrollRunnable.
	 */
	private int mOtherColumnWidth = 100;					//其他列的宽度
	private InvalidateData mInvalidate;
	private tdxHorizontalScrollView mHeadScrollView;		//记录首行水平滚动条
	private int mNormalColor, mClickColor;					//首列点击时的颜色变化
	/**
	 * Last polled screen x of the scrolled content; MAX_VALUE means no reading yet, so the first
	 * poll always counts as motion.
	 */
	private int mLastLocation = Integer.MAX_VALUE;
	/**
	 * The pending snap runnable, which is removed on the next ACTION_DOWN so an old snap cannot
	 * fight a new drag.
	 */
	private Runnable callBack;
	private boolean mbCanHScroll = true;					//是否可水平滚动
	private boolean mbOpenFastScrollBar = false; 			//是否打开快速滚动
	/**
	 * The listener and scroll view of the previously touched row, kept so the next touch can
	 * switch them back to following the others.
	 */
	private HScrollChangeListener mLastListener;
	private tdxHorizontalScrollView mLastTouchedScrollView;
	private int mTouchSlop; 								//系统提供的滚动阈值
	/**
	 * ACTION_DOWN position in the touched row's coordinates, used to measure how far a touch has
	 * moved.
	 */
	private float xPos, yPos;								//触摸的坐标值
	private LongClickRunnable mLongClickRunnable;
	
	public tdxZdyHVScrollView(Context context)
	{
		mContext = context;
		mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
		mLp_FirstCol = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mLP_listItem = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	// 设置首列布局
	public void setFirstColumLayoutParams(ViewGroup.MarginLayoutParams params)
	{
		mLp_FirstCol = params;
		// Copies the header's first-column width so the first column in each data row lines up
		// with the header.
		mLP_listItem.width = mLp_FirstCol.width;
	}
	
	//为列表里除首列之外的控件设置宽度
	public void setOtherColumnWidth(int width)
	{
		// Must be positive, because ScrollRunnable divides scrollX by it.
		mOtherColumnWidth = width;
	}
	
	//listview设置adapter
	public void setAdapter(BaseAdapter adapter)
	{
		// Works in either order with initView: if the list does not exist yet, initView attaches
		// the adapter.
		mAdapter = adapter;
		if(mListView != null)
			mListView.setAdapter(mAdapter);
	}
	
	//设置表格item的高度
	public void setLisItemHeight(int height)
	{
		// Sets the height of each data row's first column and scroll view; the header uses
		// mLp_FirstCol.height instead.
		mLP_listItem.height = height;
	}

	//创建主界面
	public View initView(View v_firstCol, ScrollContent content)
	{
		LinearLayout Layout = new LinearLayout(mContext);            //主layout
		Layout.setOrientation(LinearLayout.VERTICAL);
		
		//1.添加表头
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				mLp_FirstCol.height);
		// The header is built while mListView is still null; this is fine because setScroll
		// returns early when a scroll view is compared with itself.
		View view = initItemLayout(v_firstCol, content, -1);//列表头
		view.setId(ID_FirstRow);									//标记表头
		Layout.addView(view, layoutParams);
		
		//2.创建listview显示数据
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mListView = new CustomListView(mContext);							//自定义listview
		mListView.setId(ID_VerticalList);										//标记列表
		mListView.setFooterDividersEnabled(true);
		mListView.setScrollbarFadingEnabled(false);
		mListView.setVerticalFadingEdgeEnabled(false);
		mListView.setVerticalScrollBarEnabled(true);
		mListView.setFastScrollEnabled(mbOpenFastScrollBar);			//是否打开快速滚动
		Layout.addView(mListView, layoutParams);
		if(mAdapter != null)
			mListView.setAdapter(mAdapter);
		
		return Layout;
	}
	
	//每个横向的布局
	public View initItemLayout(View v_firstCol, ScrollContent content, final int position)
	{
		final HorizontalScrollLayout layout = new HorizontalScrollLayout(mContext);	//行内部横竖向的布局
		int itemW = 0;
		layout.setOrientation(LinearLayout.HORIZONTAL);									//横向
		// Position -1 marks the header row; data rows pass their list position.
		if(position == -1)
		{
			layout.addView(v_firstCol, mLp_FirstCol);
			// Despite its name, itemW holds the row height, which is given to the scroll view next
			// to the first column.
			itemW = mLp_FirstCol.height;
		}
		else
		{
			layout.addView(v_firstCol, mLP_listItem);
			itemW = mLP_listItem.height;
		}
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemW);
		final tdxHorizontalScrollView scrollView = new tdxHorizontalScrollView(mContext);//内部的可横向滚动的scrollview
		scrollView.setCanScrollFlag(mbCanHScroll);
		scrollView.setSmoothScrollingEnabled(true);
		scrollView.setHorizontalScrollBarEnabled(false);
		scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// The listener holds this row's own scroll view; when it is told of a scroll it moves this
		// view to match, unless the row is the one being touched.
		final HScrollChangeListener listener = new HScrollChangeListener(scrollView);
		scrollView.setId(ID_Item);											//标记横向滚动
		if(position == -1)
			mHeadScrollView = scrollView;
		scrollView.AddOnScrollChangedListener(listener);
		scrollView.setCurListener(listener);
		if(content != null)
			scrollView.addView(content.getScrollContent(position));	//设置非首列bar
		layout.addView(scrollView, layoutParams);
		// Brings a newly built row to the header's current horizontal offset.
		setScroll(scrollView);
		
		layout.SetListPos(position);
		layout.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				switch(event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
						if(callBack != null)
							scrollView.removeCallbacks(callBack);
						// Frees the previously touched row to follow again and stops this row from
						// following, so the row under the finger leads and the others copy it.
						final HScrollChangeListener curListener = (HScrollChangeListener) scrollView.getCurListener();
						if(mLastListener != null)
							mLastListener.setCanScroll(true);				//上一行恢复跟随滚动
						curListener.setCanScroll(false);					//当前触摸行不再跟随其他行滚动
						if(mLastTouchedScrollView != null)
							mLastTouchedScrollView.setTouchedItem(false);	//上一个内部的点击忽略
						scrollView.setTouchedItem(true);
						
						mLastTouchedScrollView = scrollView;
						mLastListener = curListener;
						xPos = event.getX(); //简单保存移动的初始位置
						yPos = event.getY();
						
						if(position != -1)
						{
							// 这里识别为点击listItem，改变背景颜色，
							v.setBackgroundColor(mClickColor);
							mLongClickRunnable = new LongClickRunnable(v);
							// If the finger is still down after the system long-press timeout,
							// LongClickRunnable fires the long click.
							v.postDelayed(mLongClickRunnable, ViewConfiguration.getLongPressTimeout()); // 延时判断
						}
						
						return scrollView.onTouchEvent(event);
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						if(position != -1)
						{
							v.setBackgroundColor(mNormalColor);
							if(mLongClickRunnable != null)
							{
								//长按判断已触发，则不再进行上下左右移动判断
								if(mLongClickRunnable.hasLongClicked)
								{
									// Once the long click has fired, this lift is consumed: no
									// snap is posted and no click is performed.
									return true;
								}
							}
						}
						// Also runs on the header, where no long-click runnable was posted for
						// this touch.
						v.removeCallbacks(mLongClickRunnable);
						
						// 当scrollview触摸后up或者取消，延时200毫秒移动到最近的位置
						callBack = new ScrollRunnable(scrollView);
						scrollView.postDelayed(callBack, 200);
						// onActionUp decides whether the lift was a tap; if it was not, the event
						// still reaches the scroll view.
						return onActionUp(v, scrollView, event, position, v_firstCol);
					case MotionEvent.ACTION_MOVE:
						float dx =  event.getX() - xPos;
						float dy = event.getY() - yPos;
						// Example: with a touch slop of 8, a move of 6 px right and 8 px down
						// gives a distance of 10, which cancels the pending long press.
						int distance = (int)Math.sqrt(dx * dx + dy * dy); //当前坐标点距离初始坐标点的位置
						// 移动位置区域大于指定值自动移除长按判断
						if(distance > mTouchSlop)
						{
							v.removeCallbacks(mLongClickRunnable);
						}
						
						// 记录滚动状态为move
						mScrollMode = SCROLL_MODE_SCROLLING;
					default:
						return scrollView.onTouchEvent(event); //交给scrollview执行move；此时最小距离也是由该方法内决定
				}
			}
		});
		return layout;
	}
	
	private class ScrollRunnable implements Runnable
	{
		private tdxHorizontalScrollView mScrollView;
		private View mFirstChild;
		private int[] mloc;
		
		public ScrollRunnable(tdxHorizontalScrollView scrollView)
		{
			mScrollView = scrollView;
			// With no content or a non-group child there is no first child to poll.
			View child = mScrollView.getChildAt(0);
			// Takes the first view inside the scrolled content, whose position on screen shows
			// whether the content is still moving.
			mFirstChild = (child instanceof ViewGroup) ? ((ViewGroup) child).getChildAt(0) : null;
			mloc = new int[2];
			// Resets the shared reading, so the first run always sees a change and checks again
			// 150 ms later before it can snap.
			mLastLocation = Integer.MAX_VALUE;
		}

		@Override
		public void run()
		{
			if(mFirstChild != null)
				mFirstChild.getLocationOnScreen(mloc);
			// The first column's screen x is polled every 150 ms. While it still changes the fling
			// is treated as running and this re-posts itself. Snapping starts only once two
			// readings match.
			if(mLastLocation != mloc[0])
			{
				mScrollMode = SCROLL_MODE_SCROLLING;
				mLastLocation = mloc[0];
				mScrollView.postDelayed(this, 150);
			}
			else
			{
				int scrollX = mScrollView.getScrollX();
				// Rounds to the nearest column edge; with a width of 100, scrollX 230 gives
				// remainder 30 and snaps to 200, while 260 gives remainder 60 and snaps to 300.
				int num = scrollX / mOtherColumnWidth;
				int reminder = scrollX - mOtherColumnWidth * num;
				if(reminder < (mOtherColumnWidth / 2))
				{
					mScrollView.smoothScrollTo(scrollX - reminder, 0);
				}
				else
				{
					mScrollView.smoothScrollTo(mOtherColumnWidth * (num + 1), 0);
				}
				mScrollView.removeCallbacks(this);
				mScrollMode = SCROLL_MODE_IDLE;
			}
		}
		
	}

	private boolean onActionUp(View v_HLayout, tdxHorizontalScrollView scrollView, MotionEvent event, final int position, View v_firstCol)
	{
		float dx =  event.getX() - xPos;
		float dy = event.getY() - yPos;
		// The distance is truncated to int before comparing; a move of exactly the slop is neither
		// a tap here nor a long-press cancel in ACTION_MOVE.
		int distance = (int)Math.sqrt(dx * dx + dy * dy);	//移动距离不超过默认值，判断为点击动作
		if(distance < mTouchSlop)
		{
			if(position != -1)
			{
				int listPos = -1;
				if(v_HLayout instanceof HorizontalScrollLayout)
				{
					listPos = ((HorizontalScrollLayout) v_HLayout).GetListPos();
				}
				boolean ret = v_HLayout.performClick();
				// The non-short-circuit | makes both the row's click and the list's item click
				// run, with the row's id passed as the item id.
				return ret | mListView.performItemClick(v_HLayout, listPos, v_HLayout.getId());
			}
			else//首列，点击第一个view
			{
				// On the header, xPos is in the row's coordinates; the other columns are located by
				// screen position, so the row's screen x is added to it for them.
				if(v_firstCol.getLeft() < xPos && xPos < v_firstCol.getRight())
				{
					return v_firstCol.performClick();
				}
				else//点击位置不在首列时，查找被点击的其他view
				{
					View child = scrollView.getChildAt(0);
					if(child != null)
					{
						if(child instanceof ViewGroup)
						{
							ViewGroup vg = (ViewGroup) child;
							int[] rowLoc = new int[2];
							v_HLayout.getLocationOnScreen(rowLoc);
							for(int i = 0; i < vg.getChildCount(); i++)
							{
								View view = vg.getChildAt(i);
								int[] loc = new int[2];
								view.getLocationOnScreen(loc);
								// Checks each column in turn and clicks the first one whose
								// on-screen span contains the touch.
								if(loc[0] < xPos + rowLoc[0] && xPos + rowLoc[0] < loc[0] + view.getWidth())
								{
									return view.performClick();
								}
							}
						}
					}
				}
			}
		}
		// Reached for drags and for header taps that hit no column, so the scroll view handles the
		// lift itself.
		return scrollView.onTouchEvent(event);
	}

	// 自定义listview，记录是否处于测量过程
	public static class CustomListView extends ListView
	{
		//isOnMeasure在onMeasure中设置为true，在onLayout中设置为false
		private volatile boolean isOnMeasure = false;

		public CustomListView(Context context)
		{
			super(context);
		}

		public boolean getOnMeasure()
		{
			// True from the start of a measure pass until the next layout pass begins.
			return isOnMeasure;
		}

		// 监听listview的测量过程
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
		{
			isOnMeasure = true;
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b)
		{
			isOnMeasure = false;
			super.onLayout(changed, l, t, r, b);
		}
	}
	
	//需要实现，为每一行的除首列以外的列添加控件
	public interface ScrollContent
	{
		View getScrollContent(int position);	//为每一列的除首列以外的列添加控件，包括表头
	}
	
	public interface InvalidateData
	{
		//界面控件数据的刷新操作接口
		public void invalidateData(int pos, int orderType, int stockIndex);
	}

	public class HorizontalScrollLayout extends LinearLayout
	{
		/**
		 * -1 until SetListPos is called; -1 also marks the header row.
		 */
		private int mListPos = -1;

		public HorizontalScrollLayout(Context context)
		{
			super(context);
			// Lets the row take focus when it is touched.
			setFocusableInTouchMode(true);
		}
		
		public void SetListPos(int pos)
		{
			mListPos = pos;
		}

		public int GetListPos()
		{
			return mListPos;
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent event)
		{
			// While horizontal scrolling is on, the row takes every touch event from its children,
			// so the OnTouchListener set in initItemLayout handles all touches on the row.
			if(mbCanHScroll)
				return true;//拦截事件，不监听子控件回调
			return super.onInterceptTouchEvent(event);
		}

		@Override
		public boolean performClick()
		{
			return super.performClick();
		}
	}
	
	private static class HScrollChangeListener implements tdxHorizontalScrollView.OnScrollChangedListener
	{
		private tdxHorizontalScrollView mScrollview;
		private boolean mbCanScroll = true;

		private HScrollChangeListener(tdxHorizontalScrollView scrollview)
		{
			mScrollview = scrollview;
		}

		public void setCanScroll(boolean CanScroll)
		{
			mbCanScroll = CanScroll;
		}

		@Override
		public void onScrollChanged(int TopLeft, int Top, int oldLeft, int oldTop)
		{
			// Moves to the left and top values it is given; the touched row has this turned off.
			if(mbCanScroll)
				mScrollview.smoothScrollTo(TopLeft, Top);
		}
	}
	
	public int getScrollMode()
	{
		return mScrollMode;
	}
	
	//设置表格内是否可横向滚动
	public void SetCanHScroll(boolean bCanHScroll)
	{
		// Scroll views read this only when they are built, but every row's onInterceptTouchEvent
		// reads it again for each event.
		mbCanHScroll = bCanHScroll;
	}
	//listView右边是否显示快速滚动按钮
	public void SetFastScrollBarFlag(boolean bOpenFastScrollBar)
	{
		// Applies at once if the list already exists; otherwise initView applies it when it builds
		// the list.
		mbOpenFastScrollBar = bOpenFastScrollBar;
		if(mListView != null)
			mListView.setFastScrollEnabled(mbOpenFastScrollBar);
	}
	
	public void setScroll(final tdxHorizontalScrollView scrollView)
	{
		if(scrollView == null)
			return;
		// Uses mListView, so for data rows initView must already have run.
		if(scrollView.getScrollX() != mHeadScrollView.getScrollX())
		{
			// Applied through a post so the offset is set on a later pass of the list's message
			// queue rather than while the row is being built.
			mListView.post(new Runnable()
			{
				@Override
				public void run()
				{
					scrollView.scrollTo(mHeadScrollView.getScrollX(), 0);
				}
			});
		}
	}
	
	// 设置列表点击一行时改变背景颜色，正常背景颜色，点击背景颜色
	public void setClickColor(int normalColor, int clickColor)
	{
		mNormalColor = normalColor;
		mClickColor = clickColor;
	}

	/**
	 * 长按判断，触发长按后恢复背景颜色
	 */
	private class LongClickRunnable implements Runnable
	{
		private boolean hasLongClicked = false;
		private View mLongClickView;

		public LongClickRunnable(View view)
		{
			mLongClickView = view;
		}

		@Override
		public void run()
		{
			// 列表可长按且该行仍在界面上时，触发长按
			if(mListView.isLongClickable() && mLongClickView.getParent() != null)
			{
				mLongClickView.setBackgroundColor(mNormalColor);
				mLongClickView.performLongClick();
				// Read by ACTION_UP so the lift after a long press does not also count as a tap.
				hasLongClicked = true;
			}
		}
	}

	public void setInvalidateData(InvalidateData invalidate)
	{
		mInvalidate = invalidate;
	}
}
