/*
 * ListView with a TextView header as row 0 that grows as the user drags down at the top of the
 * list, and an optional "load more" TextView footer. Moves resize the header by the finger's
 * travel divided by 1.8. On release the list refreshes if the header reached mHeaderHeight and
 * collapses the header otherwise. Refreshing and loading stay on until the caller calls
 * stopRefresh or stopLoadMore. This class stays the ListView's own scroll listener and passes
 * callbacks on to any listener set from outside.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;

/**
 * ListView with a pull-to-refresh header (always row 0) and a "load more" footer. Pulling the
 * first row down past the header height and letting go asks the listener to refresh; reaching the
 * footer asks it to load more.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener
{
	public interface IXListViewListener
	{
		void onRefresh();

		void onLoadMore();
	}

	public interface IXMsgListViewListener
	{
		void onCreateRefresh();
	}

	public interface OnXScrollListener extends AbsListView.OnScrollListener
	{
		void onXScrolling(View view);
	}

	private TextView mHeader, mFooter;
	/**
	 * The value GetValueByVRate gives for 40: the release threshold, the height while refreshing
	 * and the footer's minimum height.
	 */
	private int mHeaderHeight;
	private boolean mbPullRefresh = true, mbPullLoad = true;
	private boolean mbRefreshing = false, mbLoading = false;
	private String mRefreshTime = "";
	/**
	 * Raw y of the previous event in the gesture, -1 between gestures.
	 */
	private float mLastY = -1;
	private IXListViewListener mListener = null;
	private IXMsgListViewListener mMsgListener = null;
	/**
	 * Kept here because setOnScrollListener is overridden; onScroll and onScrollStateChanged
	 * forward to it.
	 */
	private OnScrollListener mScrollListener = null;

	public XListView(Context context)
	{
		super(context);
		Init(context);
	}

	public XListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		Init(context);
	}

	private void Init(Context context)
	{
		mHeaderHeight = tdxAppFuncs.getInstance().GetValueByVRate(40f);
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		mFooter = new TextView(context);
		mFooter.setGravity(Gravity.CENTER);
		mFooter.setMinHeight(mHeaderHeight);
		mFooter.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				StartLoadMore();
			}
		});
		// Added as a non-selectable row so it is always row 0.
		addHeaderView(mHeader, null, false);
		// The header starts closed.
		SetHeaderHeight(0);
		// Through super, because the override would only store the listener.
		super.setOnScrollListener(this);
	}

	private void SetHeaderHeight(int h)
	{
		// A closed header is kept at 1 px, not 0; onTouchEvent treats a height above 1 as an open
		// header.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, Math.max(h, 1));
		mHeader.setLayoutParams(lp);
		mHeader.setVisibility(h > 0 ? View.VISIBLE : View.INVISIBLE);
		// While refreshing the header keeps its "refreshing" text; otherwise the text switches at
		// the threshold and shows the refresh time after two spaces when one is set.
		if (!mbRefreshing)
			mHeader.setText(tdxAppFuncs.getInstance().ConvertJT2FT(h >= mHeaderHeight ? "松开刷新" : "下拉刷新")
					+ (mRefreshTime.isEmpty() ? "" : "  " + mRefreshTime));
	}

	/**
	 * Turning pull refresh off also closes the header.
	 */
	public void setPullRefreshEnable(boolean bEnable)
	{
		mbPullRefresh = bEnable;
		if (!bEnable)
			SetHeaderHeight(0);
	}

	public void setPullLoadEnable(boolean bEnable)
	{
		mbPullLoad = bEnable;
		// The footer is added only once and removed when load is turned off; it is not selectable.
		if (bEnable && getFooterViewsCount() == 0)
		{
			mFooter.setText(tdxAppFuncs.getInstance().ConvertJT2FT("查看更多"));
			addFooterView(mFooter, null, false);
		}
		else if (!bEnable && getFooterViewsCount() > 0)
			removeFooterView(mFooter);
	}

	public void setXListViewListener(IXListViewListener listener)
	{
		mListener = listener;
	}

	public void setMsgXListViewListener(IXMsgListViewListener listener)
	{
		mMsgListener = listener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l)
	{
		mScrollListener = l;
	}

	public void setRefreshTime(String time)
	{
		// Null is stored as "" so the isEmpty check in SetHeaderHeight is safe.
		mRefreshTime = time == null ? "" : time;
	}

	/** 进入刷新状态并告知消息监听者 */
	public void onMsgFresh()
	{
		// Needs no pull, and notifies the message listener rather than IXListViewListener.
		ShowRefreshing();
		if (mMsgListener != null)
			mMsgListener.onCreateRefresh();
	}

	public void stopExRefresh()
	{
		stopRefresh();
	}

	public void stopRefresh()
	{
		mbRefreshing = false;
		SetHeaderHeight(0);
	}

	public void stopLoadMore()
	{
		mbLoading = false;
		mFooter.setText(tdxAppFuncs.getInstance().ConvertJT2FT("查看更多"));
	}

	private void ShowRefreshing()
	{
		mbRefreshing = true;
		SetHeaderHeight(mHeaderHeight);
		mHeader.setText(tdxAppFuncs.getInstance().ConvertJT2FT("正在刷新..."));
	}

	private void StartLoadMore()
	{
		// Stops a second load while one is running or when loading is off; stopLoadMore clears
		// mbLoading.
		if (!mbPullLoad || mbLoading)
			return;
		mbLoading = true;
		mFooter.setText(tdxAppFuncs.getInstance().ConvertJT2FT("正在加载..."));
		if (mListener != null)
			mListener.onLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Travel since the previous event, not since the down.
				float dy = ev.getRawY() - mLastY;
				mLastY = ev.getRawY();
				// The header changes only at the top of the list, when it is already open or the
				// finger moves down; moving up shrinks it. A 1 px header dragged 36 px becomes 1 +
				// 20 = 21.
				if (mbPullRefresh && !mbRefreshing && getFirstVisiblePosition() == 0 && (mHeader.getHeight() > 1 || dy > 0))
				{
					SetHeaderHeight(mHeader.getHeight() + (int) (dy / 1.8f));
					if (mScrollListener instanceof OnXScrollListener)
						((OnXScrollListener) mScrollListener).onXScrolling(this);
				}
				break;
			default:
				// Up, cancel and any other action end the pull: with mHeaderHeight 80, a header
				// pulled to 85 starts a refresh and one at 60 closes.
				if (mbPullRefresh && !mbRefreshing && mHeader.getHeight() >= mHeaderHeight)
				{
					ShowRefreshing();
					if (mListener != null)
						mListener.onRefresh();
				}
				else if (!mbRefreshing)
					SetHeaderHeight(0);
				mLastY = -1;
				break;
		}
		// The list still gets every event, so it scrolls normally under the header.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// When scrolling stops with the last row visible, more loads automatically; getCount
		// includes the header and footer, so the last row is the footer.
		if (scrollState == SCROLL_STATE_IDLE && getFooterViewsCount() > 0 && getLastVisiblePosition() == getCount() - 1)
			StartLoadMore();
		if (mScrollListener != null)
			mScrollListener.onScrollStateChanged(view, scrollState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		if (mScrollListener != null)
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}
}
