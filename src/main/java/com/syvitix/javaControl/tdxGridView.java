/*
 * A table widget that draws a header row above a vertically scrolling list of rows. Each row is
 * split into fixed columns and a horizontally scrolling part. Data, clicks and page requests go to
 * native code through the pointer given to the constructor. SetGridColNum rebuilds the header,
 * SetGridRow resizes the list, and MyAdapter builds each row's cells. Every row's scroll view, and
 * the header's, joins one shared observer, so whichever view SetBeginningScrollView marks as
 * leader is followed by the rest. Widths should be set before SetGridColNum, because that call
 * reads the first scrolling column's width as the snap step.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.tdxUtil.tdxLogOut;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the list's refresh and load-more listener and as the touch listener for the cells it
 * creates.
 */
public class tdxGridView implements XListView.IXListViewListener, tdxGridCell.tdxGridCellListener {
    /**
     * Values stored in mScrollMode by tdxGridRunnable: scrolling while it keeps polling, idle
     * after it snaps.
     */
    public static final int SCROLL_MODE_IDLE = 0x10;
    public static final int SCROLL_MODE_SCROLLING = 0x11;
    /**
     * Size of the shared layout-parameter array; SetGridColNum caps the column count at the same
     * value.
     */
    private static final int MAX_COLNUM = 32;
    /**
     * Message code that mScrollWatchHandle checks for.
     */
    private static final int MSG_STOPSCROLL = 1;
    /**
     * 外框
     */
    private RelativeLayout mLayout = null;

    /**
     * xList控件
     */
    private XListView mListView1 = null;

    /**
     * 适配器
     */
    private MyAdapter myAdapter = null;

    /**
     * 表头
     */
    private RelativeLayout mHead = null;

    /**
     * 各列的布局参数
     */
    private LinearLayout.LayoutParams mLP_Col[];

    /**
     * 行高
     */
    int mCellHeight = 70;
    /**
     * 列宽
     */
    int mCellWidth = 200;
    /**
     * 固定行数
     */
    private int mFixRowNum = 1;
    /**
     * 总列数
     */
    private int mTotalColNum = 0;

    /**
     * 总行数
     */
    private int mTotalRowNum = 1;

    /**
     * 固定列数
     */
    private int mFixColNum = 1;

    /**
     * 指向本对象的地址，用于回调
     */
    private long mNativePtr = 0;
    protected Context mContext = null;// 上下文对象
    /**
     * Header's horizontal scroller; each row's scroller is given it through SetHeadScroll.
     */
    private tdxGridHScrollView mHeadSrcrollView;

    /**
     * Holder passed to header cells; only its scrollView is set, and both cell lists stay null.
     */
    private ViewHolder mHeadHolder;
    /**
     * 最后点击的表头单元格
     */
    private tdxGridCell mLastCkickCell;
    /**
     * Horizontal offset that getView applies to every row it returns, and that
     * SetBeginningScrollView and StopScrolling restore. This class only reads it.
     */
    public int mCurPosL = 0;
    /**
     * Scroll view that currently leads horizontal scrolling; scroll-change listeners skip it so
     * its own movement is not fed back to it.
     */
    private tdxGridHScrollView mBeginingScrollVew = null;
    /**
     * One observer shared by the header and every row, so one scroll change is broadcast to all of
     * them.
     */
    private tdxGridHScrollView.ScrollViewObserver mScrollViewObserver = new tdxGridHScrollView.ScrollViewObserver();
    /**
     * Last snap task posted by onScrollToAlignSpace, kept so SetBeginningScrollView can cancel it
     * when the leader changes.
     */
    private Runnable mAlignSpaceCallBack;
    /**
     * Copy of mCurPosL taken at cell touch-down; the stop-scroll handler compares against it.
     */
    private int mLastL = 0;
    // 当前滚动状态
    private int mScrollMode = SCROLL_MODE_IDLE;
    /**
     * Screen x of the leader's first cell from the last poll; Integer.MAX_VALUE means no poll has
     * been taken yet.
     */
    private int mLastLocation = Integer.MAX_VALUE;
    /**
     * Snap step in pixels. It starts at 1 and is set by SetGridColNum only when horizontal
     * snapping is enabled.
     */
    private int mOtherColumnWidth = 1;
    /**
     * Becomes true in SetGridColNum when more than three columns scroll; no code here sets it back
     * to false.
     */
    private boolean mbCanHScoll = false;


    /**
     * 处理滚动停止消息
     */
    private Handler mScrollWatchHandle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Acts only on the stop-scroll message, and only if the offset has moved since the
            // last cell touch-down.
            if (msg.what == MSG_STOPSCROLL) {
                if (mLastL != mCurPosL) {
                    NotifyStopSrolling();
                }
            }
        }

    };

    /**
     * Defaults that LoadXtFontAndEdgeSet overwrites in every constructor; being static, the loaded
     * values are shared by all instances.
     */
    private static float mEdge_ListHeadHeight = 50.5F;
    private static float mEdge_ListRowHeight = 70F;

    /**
     * 构造函数
     */
    public tdxGridView(Context pContext, long pNativePtr) {
        // Must run before the row height is derived: for example, an edge height of 70 and a
        // vertical rate of 1.5 give mCellHeight 105.
        LoadXtFontAndEdgeSet();
        mCellHeight = (int) (mEdge_ListRowHeight * tdxAppFuncs.getInstance().GetVRate());
        mContext = pContext;
        mNativePtr = pNativePtr;
        // One LayoutParams object per column, each 200 wide at first. Every cell in a column,
        // header and rows alike, gets the same object, so changing its width affects them all.
        mLP_Col = new LinearLayout.LayoutParams[MAX_COLNUM];
        for (int i = 0; i < MAX_COLNUM; i++)
            mLP_Col[i] = new LinearLayout.LayoutParams(mCellWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        // Inflated with no parent; GetAddView hands this root to the caller to attach.
        mLayout = (RelativeLayout) LayoutInflater.from(pContext).inflate(tdxResourceUtil.getLayoutId(pContext, "gridview"), null);

        mHead = (RelativeLayout) mLayout.findViewById(tdxResourceUtil.getId(pContext, "head"));
        mHead.setFocusable(true);
        mHead.setClickable(true);
        mHead.setBackgroundColor(tdxColorSetV2.getInstance().GetGridHeadColor("BackColor"));
        mHead.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        // Header height is the loaded edge value scaled by the vertical rate.
        mHead.getLayoutParams().height = (int) (mEdge_ListHeadHeight * tdxAppFuncs.getInstance().GetVRate());
        mHeadHolder = new ViewHolder();

        // The header scroller is flagged as the head, registered with the observer so it follows
        // row scrolling, and stored in the header holder.
        mHeadSrcrollView = (tdxGridHScrollView) mHead.findViewById(tdxResourceUtil.getId(pContext, "horizontalScrollView1"));
        mHeadSrcrollView.SetHeadFlag();
        AddOnScrollChangedListener(new OnScrollChangedListenerImp(mHeadSrcrollView));
        mHeadSrcrollView.SetGridView(this);
        mHeadSrcrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);// 禁用越界滚动效果
        mHeadHolder.scrollView = mHeadSrcrollView;
        mListView1 = (XListView) mLayout.findViewById(tdxResourceUtil.getId(pContext, "listView1"));
        mListView1.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        // The adapter reads this grid's column counts, row count and offset each time it builds or
        // binds a row.
        myAdapter = new MyAdapter(pContext, this, tdxResourceUtil.getLayoutId(pContext, "griditem"));
        mListView1.setAdapter(myAdapter);
        // 不需要刷新 和加载更多
        mListView1.setPullRefreshEnable(false);
        mListView1.setPullLoadEnable(false);
        mListView1.setXListViewListener(this);
        mListView1.setHorizontalFadingEdgeEnabled(false);
        mListView1.setVerticalFadingEdgeEnabled(false);
        // listview背景
        mListView1.setBackgroundColor(tdxColorSetV2.getInstance().GetGridColor("DivideColor"));
        mListView1.setDivider(new ColorDrawable(tdxColorSetV2.getInstance().GetGridColor("DivideColor")));
        mListView1.setDividerHeight(1);
        // Every callback is empty, so vertical scrolling triggers no work here.
        mListView1.setOnScrollListener(new XListView.OnXScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }

            @Override
            public void onXScrolling(View view) {
            }

        });

        ((RelativeLayout.LayoutParams) mHead.getLayoutParams()).rightMargin = (int) (tdxAppFuncs.getInstance().GetHRate() * 5);
        ((RelativeLayout.LayoutParams) mListView1.getLayoutParams()).rightMargin = (int) (tdxAppFuncs.getInstance().GetHRate() * 5);
        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGridColor("BackColor"));
        // At this point the column count is 0, so only one fixed header cell (column 0) is created
        // and no scrolling cells.
        CreateHeader();
    }

    private void LoadXtFontAndEdgeSet() {
        mEdge_ListHeadHeight = tdxSizeSetV2.getInstance().GetSCGridHeadEdge("Height");
        mEdge_ListRowHeight = tdxSizeSetV2.getInstance().GetSCGridEdge("Height");
    }

    /**
     * 设置表头背景
     *
     * @param image 图片资源名
     */
    public void SetHeadBackGroud(String image) {
        // A null name leaves the current background unchanged.
        if (image != null) {
            mHead.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(image));
        }
    }

    /**
     * 设置表头背景
     *
     * @param iColor 颜色值
     */
    public void SetHeadBackColor(int iColor) {
        mHead.setBackgroundColor(iColor);
    }

    /**
     * 获取整个盒子
     *
     * @return 返回外框视图
     */
    public View GetAddView() {
        return mLayout;
    }

    /**
     * 设置最前面的TdxScGridHScrollView
     *
     * @param scrollView 当前开始滚动的视图
     */
    public void SetBeginningScrollView(tdxGridHScrollView scrollView) {
        // Cancels a pending snap on the old leader, but only while snapping is enabled.
        if (mbCanHScoll) {
            if (mBeginingScrollVew != null && mAlignSpaceCallBack != null) {
                mBeginingScrollVew.removeCallbacks(mAlignSpaceCallBack);
            }
        }
        // The same view touched again keeps its leader state and offset.
        if (mBeginingScrollVew != null && mBeginingScrollVew.equals(scrollView)) {
            return;
        }

        // The old leader has its flag reset and the field cleared before it is moved back to
        // mCurPosL. After that, its listener no longer treats it as the leader.
        if (mBeginingScrollVew != null) {
            tdxGridHScrollView temp = mBeginingScrollVew;
            mBeginingScrollVew.ResetScrollFlag();
            mBeginingScrollVew = null;
            temp.scrollTo(mCurPosL, 0);
            temp.smoothScrollTo(mCurPosL, 0);


        }


        mBeginingScrollVew = scrollView;
    }

    /**
     * 将本对象关联到原生控件
     */
    public void SetRelateNativePtr() {
        // Passes this object to native code together with the stored pointer, so native code can
        // call back into it.
        nativeRelateNativeCtrl(mNativePtr, this);
    }

    /**
     * 创建表头单元格
     */
    protected void CreateHeader() {

        // Gives up without change if the header or either of its column layouts is missing from
        // the inflated layout.
        if (mHead == null)
            return;
        tdxInterceptScrollContainer scrollCnt = (tdxInterceptScrollContainer) mHead.findViewById(tdxResourceUtil.getId(mContext, "scroollContainter"));
        LinearLayout scrollColl = (LinearLayout) mHead.findViewById(tdxResourceUtil.getId(mContext, "ScrollColLayout1"));
        if (scrollColl == null)
            return;
        LinearLayout topColl = (LinearLayout) mHead.findViewById(tdxResourceUtil.getId(mContext, "FixColLayout1"));
        if (topColl == null)
            return;
        // Both header layouts are emptied, so repeated calls rebuild the header instead of
        // appending to it.
        scrollColl.removeAllViews();
        topColl.removeAllViews();
        int i = 0;
        // Fixed header cells use row 0 and the column's shared layout parameters.
        for (i = 0; i < mFixColNum; i++) {
            tdxGridCell cl = new tdxGridCell(mContext);
            topColl.addView(cl, mLP_Col[i]);

            cl.SetCellInfo(0, i, mNativePtr, mHeadHolder);

            cl.SetTdxGridCellLinstener(this);

            // The scrolling header layout is captured for the click handler, including clicks on
            // fixed cells.
            final LinearLayout l = scrollColl;

            cl.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The clicked cell's column number goes to native code.
                    if (v instanceof tdxGridCell) {
                        nativeOnClickHeader(((tdxGridCell) v).GetColNo(),
                                mNativePtr);
                    }

                    // Redraws the previously clicked cell. On the first click, when none is
                    // remembered, it redraws every scrolling header cell instead.
                    if (mLastCkickCell != null) {
                        mLastCkickCell.invalidate();
                    } else {
                        int size = l.getChildCount();
                        int i;
                        for (i = 0; i < size; i++)
                            l.getChildAt(i).invalidate();
                    }

                    // The clicked cell is remembered and redrawn, so the next click redraws it
                    // again.
                    mLastCkickCell = (tdxGridCell) v;
                    mLastCkickCell.invalidate();
                }

            });
        }

        // Scrolling cells continue the column numbers after the fixed ones: with 6 total and 2
        // fixed, four cells take columns 2 to 5 and mLP_Col[2..5].
        for (i = 0; i < mTotalColNum - mFixColNum; i++) {
            tdxGridCell cl = new tdxGridCell(mContext);
            scrollColl.addView(cl, mLP_Col[i + mFixColNum]);

            cl.SetCellInfo(0, (i + mFixColNum), mNativePtr, mHeadHolder);

            cl.SetTdxGridCellLinstener(this);


            final LinearLayout l = scrollColl;
            cl.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    tdxLogOut.i("ontclick", "gridCell");

                    if (v instanceof tdxGridCell) {
                        nativeOnClickHeader(((tdxGridCell) v).GetColNo(),
                                mNativePtr);
                    }

                    if (mLastCkickCell != null) {
                        mLastCkickCell.invalidate();
                    } else {
                        int size = l.getChildCount();
                        int i;
                        for (i = 0; i < size; i++)
                            l.getChildAt(i).invalidate();
                    }

                    mLastCkickCell = (tdxGridCell) v;
                    mLastCkickCell.invalidate();

                }

            });
        }

    }

    /**
     * 通知总列数和固定列数
     *
     * @param iColo 设置总列数
     * @param iFixNum 固定列数
     */
    public void SetGridColNum(int iColo, int iFixNum) {

        // Total columns are capped at 32, and fixed columns at the total: 40 and 35 become 32 and
        // 32, which leaves no scrolling cells. Negative values are not clamped.
        int totalColNum = iColo;
        int fixColNum = iFixNum;

        if (totalColNum > 32)
            totalColNum = 32;

        if (fixColNum > totalColNum)
            fixColNum = totalColNum;

        mTotalColNum = totalColNum;
        mFixColNum = fixColNum;


        // The header is rebuilt at once; rows pick up the new counts only when the adapter
        // inflates new row views.
        CreateHeader();

        // With more than three scrolling columns, snapping turns on and uses the first scrolling
        // column's width as its step. Because fix is then at most 28, that index stays in range.
        if (mTotalColNum - mFixColNum > 3) {
            mbCanHScoll = true;
            mOtherColumnWidth = mLP_Col[mFixColNum].width;
        }
    }

    /**
     * 设置列的宽度
     *
     * @param colWidth 列宽
     */
    public void SetGridColWidth(int colWidth) {
        // Sets all 32 shared parameter objects, so existing cells hold the new width too, although
        // no relayout is requested here and mOtherColumnWidth is not updated.
        for (int i = 0; i < MAX_COLNUM; i++) {
            mLP_Col[i].width = colWidth;
        }
    }

    public void SetGridColWidth(int[] colWidth) {
        if (colWidth != null) {
            // Copies at most 32 entries; extra entries are ignored, and columns beyond a short
            // array keep their widths. A null array changes nothing.
            int minNum = Math.min(colWidth.length, tdxGridView.MAX_COLNUM);
            for (int i = 0; i < minNum; i++) {
                mLP_Col[i].width = colWidth[i];
            }
        }
    }

    /**
     * 通知行数
     *
     * @param iRowNum n行数
     */
    public void SetGridRow(int iRowNum) {
        // The adapter subtracts the one header row, so SetGridRow(21) shows 20 list rows.
        int totalRowNum = iRowNum;
        mTotalRowNum = totalRowNum;
        myAdapter.notifyDataSetChanged();
        // Jumps back to the first row so the refreshed data starts at the top.
        mListView1.setSelection(0);// 保证刷新的是第一页
        mLayout.requestLayout();
    }

    /**
     * 获取当前Grid的高度
     *
     * @return 返回当前控件高度
     */
    public int GetGridHeight() {
        return mLayout.getHeight();
    }

    /**
     * 刷新后的下一页标志
     *
     * @param iStat 0不包含更多，1 包含更多
     */
    public void SetLoadNextStat(int iStat) {
        // Only 0 turns loading off; any other value turns it on.
        if (iStat == 0) {
            mListView1.setPullLoadEnable(false);
        } else {
            mListView1.setPullLoadEnable(true);
        }
    }

    /**
     * 刷新后的上一页标志
     *
     * @param iStat 0不包含更多，1包含更多
     */
    public void SetLoadPreStat(int iStat) {
        if (iStat == 0) {
            mListView1.setPullRefreshEnable(false);
        } else {
            mListView1.setPullRefreshEnable(true);
        }
    }

    /**
     * 数据到达后，执行表内容数据刷新，通知Adapter更新页面显示
     */
    public void onDataReced() {
        // new Handler() binds to the calling thread's looper, so the adapter refresh runs later on
        // that thread, while the pull indicators stop right away.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                myAdapter.notifyDataSetChanged();
            }
        });

        mListView1.stopRefresh();
        mListView1.stopLoadMore();
        mListView1.invalidate();
    }

    /**
     * 是否在前台显示
     *
     * @return 是否在前台显示
     */
    public boolean IsInShow() {
        // A layout with zero width or height counts as not shown, even if isShown would report
        // true.
        if (mLayout.getWidth() == 0 || mLayout.getHeight() == 0)
            return false;
        return mLayout.isShown();
    }

    /**
     * XListView刷新数据
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh asks native code for the previous page.
        nativeReqPreData(mNativePtr);
    }

    /**
     * XListView加载数据
     */
    @Override
    public void onLoadMore() {
        // Pull-up asks native code for the next page.
        nativeReqMoreData(mNativePtr);
    }

    /**
     * Stops both pull indicators and sets the refresh-time label to a fixed string.
     */
    private void onLoad() {
        // 停止更新效果
        mListView1.stopRefresh();
        // 更新加载更多的效果
        mListView1.stopLoadMore();
        // 设置页面更新效果的时间
        mListView1.setRefreshTime("刚刚");
    }

    /**
     * Returns false, so touches on the header and list are observed but never consumed.
     */
    class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    }

    /**
     * Per-row references reused by getView: the row's scroll view and its fixed and scrolling
     * cells, in column order.
     */
    class ViewHolder {
        tdxGridHScrollView scrollView;
        public List<tdxGridCell> mScrollList;
        public List<tdxGridCell> mFixList;
    }

    /**
     * Records the offset at touch-down for the stop-scroll check and flags the row's scroller as
     * touched.
     */
    @Override
    public void onGridCellTouchDown(ViewHolder viewholder, int iRowNo, int iColNo) {
        mLastL = mCurPosL;
        if (viewholder != null && viewholder.scrollView != null) {
            viewholder.scrollView.SetTouchDownFlag();
        }

        mListView1.invalidate();
    }

    /**
     * Does nothing unless snapping is on and the reporting view is the current leader. Otherwise
     * it posts a new snap task after 100 ms and keeps it so it can be cancelled.
     */
    public void onScrollToAlignSpace(tdxGridHScrollView ScrollV) {
        if (!mbCanHScoll) {
            return;
        }

        if (ScrollV == mBeginingScrollVew) {
            mAlignSpaceCallBack = new tdxGridRunnable();
            mBeginingScrollVew.postDelayed(mAlignSpaceCallBack, 100);
        }
    }

    /**
     * Polls the leader's first cell every 150 ms until its screen position stops changing, then
     * snaps to the nearest column edge.
     */
    private class tdxGridRunnable implements Runnable {

        private int mloc[];
        private View mFirstChild;

        /**
         * Captures the first cell of the leader's content layout and the array that receives its
         * screen position.
         */
        public tdxGridRunnable() {
            if (mBeginingScrollVew == null)
                return;
            mFirstChild = ((ViewGroup) mBeginingScrollVew.getChildAt(0)).getChildAt(0);
            mloc = new int[2];
        }

        @Override
        public void run() {
            if (mBeginingScrollVew == null)
                return;
            if (mFirstChild != null)
                mFirstChild.getLocationOnScreen(mloc);
            // mLastLocation starts at Integer.MAX_VALUE, so the first run records the position and
            // checks again later. While the position keeps changing the runnable reposts itself;
            // once it holds still, it falls through to the snap step.
            if (mLastLocation != mloc[0]) {
                mScrollMode = SCROLL_MODE_SCROLLING;
                mLastLocation = mloc[0];
                mBeginingScrollVew.postDelayed(this, 150);
            } else {
                // 对齐到最近的列边界
                int curScrollX = mBeginingScrollVew.getScrollX();
                // Example with a 200 px step: scrollX 450 gives index 2 and remainder 50, which is
                // under 100, so it scrolls back to 400. scrollX 560 gives remainder 160, so it
                // moves forward to 600.
                int colIndex = curScrollX / mOtherColumnWidth;
                int space = curScrollX - colIndex * mOtherColumnWidth;
                if (space < mOtherColumnWidth / 2) {
                    mBeginingScrollVew.smoothScrollTo(curScrollX - space, 0);
                } else {
                    mBeginingScrollVew.smoothScrollTo((colIndex + 1) * mOtherColumnWidth, 0);
                }
                // Resets the sentinel and the mode so the next gesture starts with a fresh first
                // poll.
                mBeginingScrollVew.removeCallbacks(this);
                mLastLocation = Integer.MAX_VALUE;
                mScrollMode = SCROLL_MODE_IDLE;
            }
        }
    }

    /**
     * 添加监听
     *
     * @param observer 滚动监听
     */
    public void AddOnScrollChangedListener(tdxGridHScrollView.OnScrollChangedListener observer) {

        mScrollViewObserver.AddOnScrollChangedListener(observer);
    }

    /**
     * 取消监听
     *
     * @param observer 滚动监听
     */
    public void RemoveOnScrollChangedListener(tdxGridHScrollView.OnScrollChangedListener observer) {

        mScrollViewObserver.RemoveOnScrollChangedListener(observer);
    }

    /**
     * Broadcasts to the header and every row registered so far; each listener then ignores the
     * call if its own view leads.
     */
    public void NotifyOnScrollChanged(int l, int t, int oldl, int oldt) {

        mScrollViewObserver.NotifyOnScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Looks the header scroller up again by id, which yields the same view as mHeadSrcrollView.
     */
    public int GetHeadl() {
        tdxGridHScrollView hScrollView = (tdxGridHScrollView) mHead.findViewById(tdxResourceUtil.getId(mContext, "horizontalScrollView1"));

        return hScrollView.Getl();
    }

    public int GetHeadt() {
        tdxGridHScrollView hScrollView = (tdxGridHScrollView) mHead.findViewById(tdxResourceUtil.getId(mContext, "horizontalScrollView1"));

        return hScrollView.Gett();
    }

    public void GridResetPos() {
        mListView1.setSelection(0);
    }

    /**
     * Binds one scroll view to the shared observer so it follows the leader's position.
     */
    protected class OnScrollChangedListenerImp implements tdxGridHScrollView.OnScrollChangedListener {
        tdxGridHScrollView mScrollViewArg;

        public OnScrollChangedListenerImp(tdxGridHScrollView scrollViewar) {
            mScrollViewArg = scrollViewar;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // The leader is skipped, since it is the source of the movement.
            if (mScrollViewArg.equals(mBeginingScrollVew))
                return;

            mScrollViewArg.smoothScrollTo(l, t);
        }

        @Override
        public void StopScrolling() {
            // Jumps to the shared offset, then issues a smooth scroll to the same spot.
            mScrollViewArg.scrollTo(mCurPosL, 0);
            mScrollViewArg.smoothScrollTo(mCurPosL, 0);

        }
    }

    private void NotifyStopSrolling() {
    }


    /**
     * 固定列单击事件
     */
    private native void nativeOnClickFixItem(int rowno, long nativePtr);

    /**
     * 单击事件
     */
    private native void nativeOnclickItem(int rowno, long nativePtr);

    /**
     * 表头单击事件
     */
    private native void nativeOnClickHeader(int rowno, long nativePtr);


    /**
     * 请求下一页数据
     */
    private native void nativeReqMoreData(long nativePtr);

    private native void nativeRelateNativeCtrl(long nativePtr, Object curCtrlObj);

    /**
     * 请求上一页数据
     */
    private native void nativeReqPreData(long nativePtr);

    /**
     * 表格行适配器
     */
    public class MyAdapter extends BaseAdapter {

        /**
         * Grows by one holder for each row view inflated; nothing here removes entries.
         */
        public List<ViewHolder> mHolderList = new ArrayList();
        /**
         * 表格
         */
        private tdxGridView mGridView = null;

        /**
         * 上下文
         */
        private Context mContext = null;

        private LayoutInflater mInflater = null;

        private int id_row_layout;

        public MyAdapter(Context pContext, tdxGridView Grid, int idLayout) {

            this.mContext = pContext;
            mGridView = Grid;
            id_row_layout = idLayout;
            // 创建LayoutInflater对象
            mInflater = LayoutInflater.from(pContext);
        }

        protected View CreatetdxHScrollView() {
            return null;
        }

        @Override
        public int getCount() {

            // The count excludes the one header row; with the default total of 1 the list is
            // empty.
            return mTotalRowNum - mFixRowNum;
        }

        @Override
        public Object getItem(int pos) {
            return null;
        }

        @Override
        public long getItemId(int pos) {
            return 0;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup arg2) {
            ViewHolder holder;
            // 是否为复用的行视图
            boolean isRefresh = false;
            // A new row view is built with the column counts current at this moment; a reused row
            // keeps the cells it was built with.
            if (convertView == null) {
                convertView = mInflater.inflate(id_row_layout, null);
                holder = new ViewHolder();

                tdxGridHScrollView scrollView = (tdxGridHScrollView) convertView.findViewById(tdxResourceUtil.getId(mContext, "horizontalScrollView1"));
                scrollView.setHorizontalFadingEdgeEnabled(false);
                scrollView.SetGridView(mGridView);
                scrollView.SetRowNum(pos);
                scrollView.SetHeadScroll(mHeadSrcrollView);

                final LinearLayout topcol = (LinearLayout) convertView.findViewById(tdxResourceUtil.getId(mContext, "FixColLayout1"));

                final LinearLayout l = (LinearLayout) scrollView.findViewById(tdxResourceUtil.getId(mContext, "ScrollColLayout1"));

                // Both column layouts take the scaled row height.
                topcol.getLayoutParams().height = mCellHeight;
                l.getLayoutParams().height = mCellHeight;

                holder.scrollView = scrollView;
                holder.mScrollList = new ArrayList();
                holder.mFixList = new ArrayList();

                // Fixed cells report their row to nativeOnClickFixItem and get no cell touch
                // listener, unlike scrolling cells.
                for (int i = 0; i < mFixColNum; i++) {
                    tdxGridCell cl = new tdxGridCell(mContext);
                    topcol.addView(cl, mLP_Col[i]);
                    holder.mFixList.add(cl);

                    cl.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (v instanceof tdxGridCell) {
                                nativeOnClickFixItem(((tdxGridCell) v).GetRowNo(), mNativePtr);
                            }
                        }

                    });
                }
                // Scrolling cells use the layout parameters offset by the fixed count and report
                // clicks through nativeOnclickItem.
                for (int i = 0; i < mTotalColNum - mFixColNum; i++) {
                    tdxGridCell cl = new tdxGridCell(mContext);
                    l.addView(cl, mLP_Col[i + mFixColNum]);
                    holder.mScrollList.add(cl);

                    cl.SetTdxGridCellLinstener(mGridView);

                    cl.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (v instanceof tdxGridCell) {
                                nativeOnclickItem(((tdxGridCell) v).GetRowNo(), mNativePtr);
                            }
                        }

                    });

                }

                // Each inflated row's scroller joins the shared observer and follows whichever
                // view leads.
                AddOnScrollChangedListener(new OnScrollChangedListenerImp(scrollView));
                scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);// 禁用越界滚动效果
                // 设置控件集到convertView
                convertView.setTag(holder);

                mHolderList.add(holder);

            } else {
                isRefresh = true;
                holder = (ViewHolder) convertView.getTag();
            }


            // Row numbers are shifted by one because row 0 is the header: list position 0 binds
            // row 1.
            for (int i = 0; i < holder.mFixList.size(); i++) {
                tdxGridCell cell = holder.mFixList.get(i);
                cell.SetCellInfo(pos + 1, i, mNativePtr, holder);
                // Reused cells are redrawn explicitly, since their view is already laid out and
                // would otherwise keep its old content.
                if (isRefresh)
                    cell.invalidate();
            }

            for (int i = 0; i < holder.mScrollList.size(); i++) {
                tdxGridCell cell = holder.mScrollList.get(i);
                cell.SetCellInfo(pos + 1, mFixColNum + i, mNativePtr, holder);
                if (isRefresh) {
                    cell.invalidate();
                }
            }

            // Moves the row to the shared horizontal offset, so a recycled row lines up with the
            // others.
            holder.scrollView.scrollTo(mCurPosL, 0);
            convertView.setBackgroundColor(tdxColorSetV2.getInstance().GetGridColor("BackColor"));
            return convertView;
        }
    }

    public void SetGridRowHeight(int iRowHeight) {

    }

    ;
}
