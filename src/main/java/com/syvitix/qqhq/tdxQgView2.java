/*
 * Builds a three-part quote table: a center column of values from SetXqj, with a data grid to its
 * left and another to its right. Each grid row comes from a pair of consecutive records passed to
 * SetHqData: the even index goes to the left grid, the odd index to the right. The left grid lists
 * its columns in reverse, so both grids put field 0 next to the center column. Horizontal scrolls
 * are mirrored between the two grids and their header strips, while vertical scrolls are copied to
 * all three bodies. Row taps, long presses and each new trailing record are reported to the
 * listener set by SetTdxQqClickListener.
 */
package com.syvitix.qqhq;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.tdxScollView;
import com.syvitix.tdxUtil.tdxLogOut;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class tdxQgView2 implements HVScrollView.OnHVScrollListener
{
	/**
	 * View IDs for the three body containers; the relative-layout rules in the constructor refer
	 * to the middle one through its ID.
	 */
	private static final int ROW_ID_LEFT = 1;
	private static final int ROW_ID_RIGHT = 2;
	private static final int ROW_ID_MID = 3;

	/**
	 * Column titles in field order: the title at index k labels the value GetValueByIndex(k)
	 * returns, and the array length sets the column count of both grids and both header strips.
	 */
	private static final String[] mStrTitle = { "现价", "涨跌", "涨幅%",
			"金额", "总量", "持仓", "振幅%", "虚实度%", "溢价率%", "杠杆" };

	private Context mContext = null;
	/**
	 * Both grid bodies scroll in two directions; the center column's tdxScollView only scrolls
	 * vertically and reports that through its own listener.
	 */
	private HVScrollView mLeftListView;
	private HVScrollView mRightListView;
	private tdxScollView mMidListView;
	/**
	 * Vertical containers refilled by ResetData: the side ones hold one horizontal row layout per
	 * record pair, the center one holds a single column layout.
	 */
	private LinearLayout mTheLeft;
	private LinearLayout mTheRight;
	private LinearLayout mTheMid;
	/**
	 * True until the left body's first layout callback, which then moves the left header strip to
	 * its far right.
	 */
	private boolean mbFirstRun = true;

	/**
	 * These size defaults are replaced in the constructor by LoadXtFontAndEdgeSet before any view
	 * is built.
	 */
	private int mEDEG_ListTxtSize = 12;  //行列表内部字号
	private int mEDEG_ListHeadTxtSize = 14;  //表头字号
	private int nEDGE_RowHeight = 53;    //行高
	private int mEDGE_RowWidth = 80;     //列宽
	/**
	 * Used as the bottom margin of grid cells and the side margins of center cells; the container
	 * background shows through the gap as a divider, so 0 draws no dividers.
	 */
	private int mEDGE_MidColHMargin = 1; //行距

	/**
	 * Every color default below is overwritten by LoadXtColorSet in the constructor.
	 */
	private int mLeftHeadBkgColor = Color.rgb(0xdd, 0x6b, 0x6c);  //左侧表头背景色
	private int mRightHeadBkgColor = Color.rgb(0x67, 0x93, 0x00);  //右侧表头背景色
	private int mHeadTextColor = Color.WHITE;                     //表头文字色
	private int mOddRowBkgColor = Color.rgb(0xeb, 0xee, 0xf3);    //列表单数行背景色
	private int mEvenRowBkgColor = Color.WHITE;  //列表双数行背景色
	private int mMidColBkgColor = Color.rgb(0xeb, 0xee, 0xf3);    //行权价列背景色
	private int mMidColrTextColor = Color.rgb(0x2f, 0xa7, 0xf4);  //行权价文字色
	private int mMidColFgxColor = Color.rgb(0xcc, 0xcc, 0xcc);    //行权价分隔线色
	private int mMidLeftHeadBkgColor = Color.rgb(0xdd, 0x6b, 0x6c);  //中间表头“购”背景色
	private int mMidRightHeadBkgColor = Color.rgb(0xdd, 0x6b, 0x6c);  //中间表头“沽”背景色

	private int mRowFxgColor = Color.rgb(0xdc, 0xdc, 0xdc);    //行分隔线色

	private int mPQJBkgColor = Color.rgb(0xdc, 0xdc, 0xdc);  //平权价背景色
	private int mPQJTxtColor = Color.rgb(0x6a, 0x6a, 0x6a);  //平权价文字色

	private RelativeLayout mHeadLayout;
	private LinearLayout mLayout;
	private LinearLayout mLeftHeadLayout;
	private LinearLayout mRightHeadLayout;

	private LinearLayout mMidHeadLayout;
	private HorizontalScrollView mLeftHeadScrollView;
	private HorizontalScrollView mRightHeadScrollView;

	private tdxQqStkInfo mCurQqStkInfo;

	private tdxQqClickListener mQqClickListener;

	private ArrayList<String> mListXqj;  //保存当前行权价列表
	private ArrayList<tdxQqStkInfo> mListQqStkInfo;  //保存当前期权行情列表
	/**
	 * Keys: the left cell at (row i, column j) is i*cols+j and the right cell is
	 * rows*cols+i*cols+j. With 10 columns and 5 rows, left (2,3) is 23 and right (2,3) is 73;
	 * RefreshData writes through these keys.
	 */
	private SparseArray<MyTextView> mListTextView;   //各列表文本的集合

	private RelativeLayout mContLayout;
	/**
	 * Set by CountPqRowNo; SetHqData rebuilds instead of refreshing whenever this value changes.
	 */
	private int mPqRowNo = -1; //平权行下标值

	/**
	 * Set by a row long press and cleared by the next row click or a finished scroll, so the click
	 * that follows an unconsumed long press is dropped.
	 */
	private boolean mbGenLongClickMsg = false; 
	/**
	 * Loads sizes and colors first, because every view built below reads them; then builds the
	 * header and the three-part body and wires the scroll listeners. The table stays empty until
	 * SetXqj or SetHqData runs.
	 */
	public tdxQgView2(Context context)
	{
		mContext = context;

		mListXqj = new ArrayList<String>();
		mListQqStkInfo = new ArrayList<tdxQqStkInfo>();
		mListTextView = new  SparseArray<MyTextView>();
		LoadXtFontAndEdgeSet();
		LoadXtColorSet();

		mContLayout = new RelativeLayout(context);
		final RelativeLayout leftLayout = new RelativeLayout(context); //左行
		final RelativeLayout midLayout = new RelativeLayout(context);  //中行
		final RelativeLayout rightLayout = new RelativeLayout(context); //右行

		leftLayout.setId(ROW_ID_LEFT);
		midLayout.setId(ROW_ID_MID);
		rightLayout.setId(ROW_ID_RIGHT);

		RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		RelativeLayout.LayoutParams midParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Center column width is 80 scaled by GetHRate, the same value InitHead uses for the
		// center header, so header and body columns line up.
		int w = (int) (80 * tdxAppFuncs.getInstance().GetHRate());
		RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
				w, LayoutParams.MATCH_PARENT);

		leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.TRUE);

		// The left body stretches from the parent's left edge to the center container, which is
		// centered at width w, and the right body stretches from the center to the parent's right
		// edge.
		leftParams.addRule(RelativeLayout.LEFT_OF, midLayout.getId());
		rightParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		midParams.addRule(RelativeLayout.RIGHT_OF, midLayout.getId());
		midParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		
		// The params are applied crosswise: rightParams goes to the center container and midParams
		// to the right one.
		leftLayout.setLayoutParams(leftParams);
		midLayout.setLayoutParams(rightParams);
		rightLayout.setLayoutParams(midParams);
		
		mContLayout.addView(leftLayout);
		mContLayout.addView(midLayout);
		mContLayout.addView(rightLayout);
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mLeftListView = new HVScrollView(context);
		mRightListView = new HVScrollView(context);
		mMidListView = new tdxScollView(context);
		leftLayout.addView(mLeftListView, layoutParams);
		midLayout.addView(mMidListView, layoutParams2);
		rightLayout.addView(mRightListView, layoutParams);
		mTheLeft = new LinearLayout(context);
		// This background shows through the cells' bottom margins as row dividers.
		mTheLeft.setBackgroundColor(mRowFxgColor);
		mTheLeft.setOrientation(LinearLayout.VERTICAL);
		mTheRight = new LinearLayout(context);
		mTheRight.setOrientation(LinearLayout.VERTICAL);
		mTheRight.setBackgroundColor(mRowFxgColor);
		mTheMid = new LinearLayout(context);
		mTheMid.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		mLeftListView.addView(mTheLeft, linearParams);
		mRightListView.addView(mTheRight, linearParams);
		mMidListView.addView(mTheMid, linearParams);

		// Only the body being touched keeps this class as its scroll listener while the other's is
		// cleared, so just one side drives onScroll and onScrollH at a time.
		mLeftListView.setOnTouchDownLisener(new HVScrollView.OnTouchDownListener() {
			@Override
			public void onTouchDown() {
				mLeftListView.setOnScrollListener(tdxQgView2.this);
				mRightListView.setOnScrollListener(null);
			}

			@Override
			public void onScrollFinish() {
				// Calls ResetScrollType on the opposite body once this side's scroll ends.
				mRightListView.ResetScrollType();
				//滑动完成后，要把长按判断值重置为“false”
				mbGenLongClickMsg = false;
			}

			@Override
			public void onHVScrollLayout() {
				// HorizontalScrollView clamps the huge X to its maximum, so this lands exactly at
				// the right end whatever the content width is.
				if (mbFirstRun) {
					mLeftHeadScrollView.scrollTo(10000000, 0); // 首次布局时将左侧表头滚动到最右边
					mbFirstRun = false;
				}
				// After each layout the left body copies the header's X and so follows its
				// rightmost start; the right body needs no such step because its field-0 column
				// already sits at X 0.
				if (mLeftHeadScrollView.getScrollX() != mLeftListView
						.getScrollX()) {
					mLeftListView.scrollTo(mLeftHeadScrollView.getScrollX(),
							mLeftListView.getScrollY());
				}
			}
		});

		mRightListView.setOnTouchDownLisener(new HVScrollView.OnTouchDownListener() {
			@Override
			public void onTouchDown() {
				mRightListView.setOnScrollListener(tdxQgView2.this);
				mLeftListView.setOnScrollListener(null);
			}

			@Override
			public void onScrollFinish() {
				mLeftListView.ResetScrollType();
				//右侧滑动完成后，要把长按判断值重置为“false”
				mbGenLongClickMsg = false;
			}

			@Override
			public void onHVScrollLayout() {

			}
		});

		// A vertical scroll of the center column moves both grid bodies to the same Y, keeping
		// their own X.
		mMidListView.setOnScrollListener(new tdxScollView.OnScrollListener() {
			@Override
			public void onScroll(int scrollY) {
				mLeftListView.scrollTo(mLeftListView.getScrollX(), scrollY);
				mRightListView.scrollTo(mRightListView.getScrollX(), scrollY);
			}
		});

		mMidListView.setScrollBarFadeDuration(0);
		mMidListView.setVerticalScrollBarEnabled(false);
		mMidListView.setFadingEdgeLength(0);

		// Root view returned by GetShowView: the header strip, one row height tall, stacked above
		// the body.
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);

		//初始化表头部分
		InitHead();

		LinearLayout.LayoutParams headLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, nEDGE_RowHeight);

		LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		mLayout.addView(mHeadLayout, headLayoutParams);
		mLayout.addView(mContLayout, viewParams);
	}

	/**
	 * Row height is the size set's Height times GetHRate and column width is 100 times the rate,
	 * e.g. 300 at rate 3.0. In OEM mode the margin is 0.85 times the rate truncated, raised to 1
	 * if that gives 0: rate 1.0 gives 0 and then 1, rate 2.0 gives 1. Otherwise the margin is
	 * always 0.
	 */
	protected void LoadXtFontAndEdgeSet() {
		nEDGE_RowHeight = (int)(tdxAppFuncs.getInstance().GetHRate () * tdxSizeSetV2.getInstance().GetSCQQTEdge("Height"));
		if (tdxAppFuncs.getInstance().IsOemMode()) {
			mEDGE_MidColHMargin = (int)(tdxAppFuncs.getInstance().GetHRate () * 0.85);
			if (mEDGE_MidColHMargin == 0) mEDGE_MidColHMargin = 1;
		} else
			mEDGE_MidColHMargin = (int)(tdxAppFuncs.getInstance().GetHRate () * 0);

		mEDGE_RowWidth = (int)(tdxAppFuncs.getInstance().GetHRate () * 100);
		// pixels: the cells' setTextSize takes pixel sizes
		mEDEG_ListTxtSize = (int)tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance ().GetSCQQTFontInfo("Font"));
		mEDEG_ListHeadTxtSize = (int)tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSCQQTHeadFontInfo("Font"));
	}
	
	/**
	 * Reads header and row colors from tdxColorSetV2 by key, and the row divider color plus two
	 * more colors from tdxAppFuncs' color set.
	 */
	protected void LoadXtColorSet() {
		mLeftHeadBkgColor = tdxColorSetV2.getInstance().GetScQQTHeadColor("UpBackColor");
		mRightHeadBkgColor = tdxColorSetV2.getInstance().GetScQQTHeadColor("DownBackColor");
		mHeadTextColor = tdxColorSetV2.getInstance().GetScQQTHeadColor("TxtColor");
		mOddRowBkgColor = tdxColorSetV2.getInstance().GetScQQTColor("OddRowBackColor");
		mEvenRowBkgColor = tdxColorSetV2.getInstance().GetScQQTColor("EvenRowBackColor");
		mMidColBkgColor = tdxColorSetV2.getInstance().GetScQQTColor("XingQuanBackColor");
		mMidColrTextColor = tdxColorSetV2.getInstance().GetScQQTColor("XingQuanTxtColor");
		mMidColFgxColor = tdxColorSetV2.getInstance().GetScQQTColor("DivideColor");
		mMidLeftHeadBkgColor = tdxColorSetV2.getInstance().GetScQQTHeadColor("GouBackColor");
		mMidRightHeadBkgColor = tdxColorSetV2.getInstance().GetScQQTHeadColor("GuBackColor");
		
		mRowFxgColor =  tdxAppFuncs.getInstance().GetXtColorSet("GGQQ_RowFgxColor");
		mPQJBkgColor = tdxAppFuncs.getInstance().GetXtColorSet("GGQQ_PQJBkgColor");
		mPQJTxtColor = tdxAppFuncs.getInstance().GetXtColorSet("GGQQ_PQJTxtColor");
	}

	/**
	 * 获取行权价，生成行权价列表
	 */
	public void SetXqj(String strListXqj) {
		// Emptying the records as well makes the next SetHqData find an empty list and take the
		// rebuild path.
		mListXqj.removeAll(mListXqj);
		mListQqStkInfo.removeAll(mListQqStkInfo);
		try {
			// Expects a JSON array of strings; on a parse error the entries read so far stay and
			// the table is still rebuilt with them.
			JSONArray jsArray = new JSONArray(strListXqj);
			int mLen = jsArray.length();
			for (int i = 0; i < mLen; i++) {
				String mName = jsArray.getString(i);
				mListXqj.add(mName);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		//重置表格内容
		ResetData();
	}

	/**
	 * 获取行情数据，填充入列表
	 */
	public void SetHqData(String strHqData) {
		// Kept to detect whether the highlighted row moves with this update.
		int nOldPqRowNo = mPqRowNo;
		boolean mbResetTheList = false;
		// An empty list means no cells exist yet, so the table is rebuilt, as it is when the
		// at-the-money row moves; otherwise the existing cells are updated in place. A parse
		// failure leaves the list partly filled, and the same choice still runs.
		if (mListQqStkInfo.size() == 0) mbResetTheList = true;
		mListQqStkInfo.removeAll(mListQqStkInfo);
		try {
			JSONArray jsArray = new JSONArray(strHqData);
			int mLen = jsArray.length();
			// Every element except the last is one record, taken in pairs per row: even index for
			// the left grid, odd index for the right.
			for (int i = 0; i < mLen - 1; i++) {
				JSONArray jsA = jsArray.getJSONArray(i);
				tdxQqStkInfo mStkInfo = new tdxQqStkInfo(jsA);
				mListQqStkInfo.add(mStkInfo);
			}
			// The last element is the record whose value picks the highlighted row. An empty array
			// makes this index -1 and throws, so the previous record and highlight stay and the
			// listener is not called.
			JSONArray jsA = jsArray.getJSONArray(mLen - 1);
			mCurQqStkInfo = new tdxQqStkInfo(jsA);

			//重新计算平权行下标
			CountPqRowNo();

			// The listener receives the trailing record before the grids are updated.
			if (mQqClickListener != null)
				mQqClickListener.onRecQqHqData (mCurQqStkInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Rebuilds when the list was empty or the highlight moved, since only ResetData draws the
		// highlight; otherwise it rewrites the text and colors of the existing cells.
		if (mbResetTheList || nOldPqRowNo != mPqRowNo)
			ResetData();
		else
			RefreshData();
	}

	/**
	 * 计算平权行下标值
	 */
	private void CountPqRowNo()
	{
		// Picks the center entry numerically closest to the trailing record's GetCurValue.
		// Example: entries 2.5, 2.6 and 2.7 with value 2.63 give distances 0.13, 0.03 and 0.07, so
		// row 1 is chosen.
		int listSize = mListXqj.size();
		if (mCurQqStkInfo == null || listSize == 0) {
			mPqRowNo = -1;
			return ;
		}

		// Starting minimum, so an entry more than 100000 away is never chosen. A later entry wins
		// only if it is closer by more than 0.00001, so among equal distances the first entry
		// keeps the highlight.
		double dMinDiff = 100000;
		// GetCurValue gives -1 when neither strNow nor strClose parses, which the check below
		// treats as no row.
		double dCurValye = mCurQqStkInfo.GetCurValue();
		if (dCurValye < 0)  //没有合理的价格，就不再判断了
		{
			mPqRowNo = -1;
			return ;
		}

		String strCurVal;
		for (int i = 0; i < listSize; i++)
		{
			double dTmp;
			try {
				strCurVal = mListXqj.get(i);
				// An entry that does not parse as a number throws here and is skipped by the outer
				// catch.
				dTmp = Math.abs(Double.parseDouble(strCurVal) - dCurValye);
				if (dMinDiff - dTmp > 0.00001)
				{
					dMinDiff = dTmp;
					try{
						mPqRowNo = i;
					}catch (Exception e){
						continue;
					}
				}
			} catch (Exception e) {
				continue;
			}
		}
	}
	/**
	 * 刷新表格内容
	 */
	private void RefreshData()
	{
		// Writes new values into the cells built by the last ResetData, looked up by the
		// mListTextView key scheme; the record count must yield the same number of rows as that
		// build.
		int cols = mStrTitle.length;
		// Two records per row, and an odd trailing record is ignored: 21 records give 10 rows.
		int rows = mListQqStkInfo.size () / 2;
		String strTmp = "";
		for(int i = 0; i < rows; i++)
		{
			// Left cells show fields in reverse, so column j gets field cols-1-j and column 9
			// holds field 0; right cells show fields in order.
			for(int j = 0; j < cols; j++)
			{
				//填入看涨
				mListTextView.get(i * cols + j)
						.setText(mListQqStkInfo.get(i * 2).GetValueByIndex(cols - 1 - j));
				mListTextView.get(i * cols + j)
						.setTextColor(mListQqStkInfo.get(i * 2).GetColorByIndex(cols - 1 - j));

				//填入看跌
				MyTextView cellTextView = mListTextView.get(i * cols + j + rows*cols);
				cellTextView.setText (mListQqStkInfo.get(i * 2 + 1).GetValueByIndex(j));
				cellTextView.setTextColor(mListQqStkInfo.get(i * 2+1).GetColorByIndex (j));

				// Logs the left and right texts of the second-to-last column under the tag GGQQ on
				// every refresh.
				if (j == cols - 2)
				{
					strTmp = "购：" + mListTextView.get (i * cols + j).getText()
							+ " 沽:" +  cellTextView.getText();
					tdxLogOut.e ("GGQQ", strTmp);
				}
			}
		}

	}
	/**
	 * 重建表格内容
	 */
	private void ResetData() {
		// Drops every old cell; the puts below then overwrite the mListTextView keys for the new
		// cells.
		mTheLeft.removeAllViews();
		mTheMid.removeAllViews();
		mTheRight.removeAllViews();

		// The center column gets one cell per mListXqj entry while each grid gets one row per
		// record pair, so rows line up only when these two counts match.
		int rowSize = mListXqj.size();
		LinearLayout midContentLayout = new LinearLayout(mContext);
		midContentLayout.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < rowSize; i++) {
			// A center cell's height is row height plus margin, the same total as a grid cell plus
			// its bottom margin, which keeps rows aligned. The side margins let midContentLayout's
			// divider color show on both sides.
			LinearLayout.LayoutParams midCellParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, nEDGE_RowHeight + mEDGE_MidColHMargin);
			midCellParams.leftMargin = midCellParams.rightMargin = mEDGE_MidColHMargin;

			MyTextView textView = new MyTextView(mContext);
			textView.setText(mListXqj.get(i));
			textView.setTextAlign(4352);

			// Only the row chosen by CountPqRowNo gets the highlight colors from tdxColorSetV2;
			// all other center cells share one color pair and do not alternate.
			if (mPqRowNo == i)
			{
				textView.setTextColor(tdxColorSetV2.getInstance().GetScQQTColor("PingQuanTxtColor"));
				textView.setBackgroundColor(tdxColorSetV2.getInstance().GetScQQTColor("PingQuanBackColor"));
			}
			else
			{
				textView.setTextColor(mMidColrTextColor);
				textView.setBackgroundColor(mMidColBkgColor);
			}

			midContentLayout.setBackgroundColor(mMidColFgxColor);
			textView.setTextSize (mEDEG_ListTxtSize);
			midContentLayout.addView(textView, midCellParams);
		}
		mTheMid.addView(midContentLayout);

		int rows = mListQqStkInfo.size() / 2;
		int cols = mStrTitle.length;

		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// Left grid: one row per even-indexed record, with columns mirrored so field 0 sits beside
		// the center column.
		for (int i = 0; i < rows; i++) {
			LinearLayout linearLayout = new LinearLayout(mContext);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			for (int j = 0; j < cols; j++) {
				LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(
						mEDGE_RowWidth, nEDGE_RowHeight);

				//行距
				cellParams.bottomMargin = mEDGE_MidColHMargin;

				MyTextView textView = new MyTextView(mContext);
				textView.setText(mListQqStkInfo.get(i * 2).GetValueByIndex(cols - 1 - j));
				textView.setTextColor(mListQqStkInfo.get(i * 2).GetColorByIndex(cols - 1 - j));

				textView.setTextAlign(4352);
				textView.setLayoutParams(cellParams);
				textView.setTextSize (mEDEG_ListTxtSize);
				mListTextView.put(i * cols + j, textView);

				// Row 0 takes the even color, row 1 the odd color, and so on.
				if (i % 2 != 0) {
					textView.setBackgroundColor(mOddRowBkgColor);
				} else {
					textView.setBackgroundColor(mEvenRowBkgColor);
				}
				linearLayout.addView(textView, cellParams);
			}

			// The row keeps its record as a tag so the click handlers can report its market code,
			// code and name.
			linearLayout.setTag(mListQqStkInfo.get(i * 2));
			linearLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Ends touch handling in both bodies before reporting. With no listener set
					// the click does nothing, and the long-press flag is not cleared either.
					if (mQqClickListener != null)
					{
						mLeftListView.EndTouchAction();
						mRightListView.EndTouchAction();
						//如果产生过长按消息，要返回
						if (mbGenLongClickMsg)
						{
							mbGenLongClickMsg = false;
							return ;
						}
						tdxQqStkInfo tag = (tdxQqStkInfo)view.getTag();
						mQqClickListener.onClickQqStock (tag.nSetCode,
								tag.strCode, tag.strName);
					}
				}
			});
			linearLayout.setLongClickable(true);
			linearLayout.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View view)
				{
					// Returning false leaves the long press unconsumed, so Android still delivers
					// a click on release; the flag set here makes that click return early.
					mbGenLongClickMsg = true;
					tdxQqStkInfo tag = (tdxQqStkInfo)view.getTag();
					if (mQqClickListener != null)
						mQqClickListener.onLongClickQqStock (tag.nSetCode,
								tag.strCode, tag.strName);
					return false;
				}
			});
			mTheLeft.addView(linearLayout, linearParams);
		}

		// Right grid: odd-indexed records in field order; their mListTextView keys follow all the
		// left keys.
		for (int i = 0; i < rows; i++) {
			LinearLayout linearLayout = new LinearLayout(mContext);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			for (int j = 0; j < cols; j++) {
				LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(
						mEDGE_RowWidth, nEDGE_RowHeight);

				//行距
				cellParams.bottomMargin = mEDGE_MidColHMargin;
				MyTextView textView = new MyTextView(mContext);
				textView.setText(mListQqStkInfo.get(i * 2 + 1).GetValueByIndex (j));
				textView.setTextColor(mListQqStkInfo.get(i * 2 + 1).GetColorByIndex (j));

				textView.setTextAlign(4352);
				textView.setLayoutParams(cellParams);
				textView.setTextSize (mEDEG_ListTxtSize);
				linearLayout.addView(textView, cellParams);
				mListTextView.put(i * cols + j + rows * cols, textView);

				if (i % 2 != 0) {
					textView.setBackgroundColor(mOddRowBkgColor);
				} else {
					textView.setBackgroundColor(mEvenRowBkgColor);
				}
			}

			linearLayout.setTag(mListQqStkInfo.get(i * 2 + 1));
			linearLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mQqClickListener != null)
					{
						mLeftListView.EndTouchAction();
						mRightListView.EndTouchAction();
						//如果产生过长按消息，要返回

						if (mbGenLongClickMsg)
						{
							mbGenLongClickMsg = false;
							return ;
						}
						tdxQqStkInfo tag = (tdxQqStkInfo)view.getTag();
						mQqClickListener.onClickQqStock (tag.nSetCode,
								tag.strCode, tag.strName);
					}
				}
			});
			linearLayout.setLongClickable(true);
			linearLayout.setOnLongClickListener(new View.OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View view)
				{
					mbGenLongClickMsg = true;
					tdxQqStkInfo tag = (tdxQqStkInfo)view.getTag();
					if (mQqClickListener != null)
						mQqClickListener.onLongClickQqStock (tag.nSetCode,
								tag.strCode, tag.strName);
					return false;
				}
			});
			mTheRight.addView(linearLayout, linearParams);
		}
	}

	/**
	 * 初始化表头栏目
	 */
	private void InitHead() {
		// Header strips are moved only by scrollTo from the scroll callbacks; the IDs let the
		// relative rules below place the strips around the center header.
		mLeftHeadScrollView = new tdxQqHorizontalScrollView(mContext);
		mLeftHeadScrollView.setId(0x2001);
		mRightHeadScrollView = new tdxQqHorizontalScrollView(mContext);
		mRightHeadScrollView.setId(0x2002);
		
		mHeadLayout = new RelativeLayout(mContext);
		mMidHeadLayout = new LinearLayout(mContext);
		mMidHeadLayout.setId(0x2003);

		mLeftHeadScrollView.setFadingEdgeLength(0);
		mLeftHeadScrollView.setHorizontalScrollBarEnabled(false);
		mRightHeadScrollView.setFadingEdgeLength(0);
		mRightHeadScrollView.setHorizontalScrollBarEnabled(false);
		
		RelativeLayout.LayoutParams leftRParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams midRParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		int w = (int) (80 * tdxAppFuncs.getInstance().GetHRate());
		RelativeLayout.LayoutParams rightRParams = new RelativeLayout.LayoutParams(
				w, LayoutParams.MATCH_PARENT);
		
		leftRParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.TRUE);
		// Uses the same arrangement as the body, with params again applied crosswise: rightRParams
		// goes to the center header and midRParams to the right strip.
		leftRParams.addRule(RelativeLayout.LEFT_OF, mMidHeadLayout.getId());
		midRParams.addRule(RelativeLayout.RIGHT_OF, mMidHeadLayout.getId());
		rightRParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		midRParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		
		mHeadLayout.addView(mLeftHeadScrollView, leftRParams);
		mHeadLayout.addView(mMidHeadLayout, rightRParams);
		mHeadLayout.addView(mRightHeadScrollView, midRParams);

		int topCols = mStrTitle.length;

		mLeftHeadLayout = new LinearLayout(mContext);
		mLeftHeadLayout.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < topCols; i++) {
			// Header cells use the grid's column width and row height, so a strip scrolled to the
			// same X as its body shows matching columns.
			LinearLayout.LayoutParams topCellParams = new LinearLayout.LayoutParams(
					mEDGE_RowWidth, nEDGE_RowHeight);

			MyTextView textView = new MyTextView(mContext);
			// Titles are reversed to match the mirrored left grid.
			textView.setText(mStrTitle[topCols - 1 - i]);
			textView.setTextAlign(4352);
			textView.setLayoutParams(topCellParams);
			textView.setBackgroundColor(mLeftHeadBkgColor);
			textView.setTextColor(mHeadTextColor);
			textView.setTextSize (mEDEG_ListHeadTxtSize);
			mLeftHeadLayout.addView(textView, topCellParams);
		}

		mMidHeadLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		// The two center labels share the center width equally through weight 1, each inset by the
		// margin on its outer side.
		LinearLayout.LayoutParams leftParamsHead = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, nEDGE_RowHeight);
		leftParamsHead.weight = 1f;
		leftParamsHead.leftMargin = mEDGE_MidColHMargin;
		
		LinearLayout.LayoutParams rightParamsHead = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, nEDGE_RowHeight);
		rightParamsHead.weight = 1f;
		rightParamsHead.rightMargin = mEDGE_MidColHMargin;
		
		MyTextView midleftText = new MyTextView(mContext);
		midleftText.setText("购");
		midleftText.setTextAlign(4352);
		midleftText.setTextColor(mHeadTextColor);
		midleftText.setBackgroundColor(mMidLeftHeadBkgColor);
		midleftText.setTextSize (mEDEG_ListHeadTxtSize);
		mMidHeadLayout.addView(midleftText, leftParamsHead);
		
		MyTextView midRightText = new MyTextView(mContext);
		midRightText.setText("沽");
		midRightText.setTextAlign(4352);
		midRightText.setTextColor(mHeadTextColor);
		midRightText.setBackgroundColor(mMidRightHeadBkgColor);
		midRightText.setTextSize (mEDEG_ListHeadTxtSize);
		mMidHeadLayout.addView(midRightText, rightParamsHead);

		mRightHeadLayout = new LinearLayout(mContext);
		mRightHeadLayout.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < topCols; i++) {
			LinearLayout.LayoutParams topCellParams = new LinearLayout.LayoutParams(
					mEDGE_RowWidth, nEDGE_RowHeight);

			MyTextView textView = new MyTextView(mContext);
			textView.setText(mStrTitle[i]);
			textView.setTextAlign(4352);
			textView.setLayoutParams(topCellParams);
			textView.setTextColor(mHeadTextColor);
			textView.setBackgroundColor(mRightHeadBkgColor);
			textView.setTextSize (mEDEG_ListHeadTxtSize);
			mRightHeadLayout.addView(textView, topCellParams);
		}

		mLeftHeadScrollView.addView(mLeftHeadLayout);
		mRightHeadScrollView.addView(mRightHeadLayout);

	}

	/**
	 * Root view for the caller to attach; every call returns the same instance.
	 */
	public View GetShowView() {
		return mLayout;
	}

	/**
	 * Copies the touched body's Y to the other body and to the center column, keeping each one's
	 * X.
	 */
	@Override
	public void onScroll(HVScrollView view, int scrollY) {
		if (view == mLeftListView) {
			mRightListView.scrollTo(mRightListView.getScrollX(), scrollY);
			mMidListView.scrollTo(mMidListView.getScrollX(), scrollY);
		} else {
			mLeftListView.scrollTo(mLeftListView.getScrollX(), scrollY);
			mMidListView.scrollTo(mMidListView.getScrollX(), scrollY);
		}
	}

	/**
	 * Mirrors the horizontal position: the other body moves to its content width minus viewport
	 * width minus scrollX. With content 1000 and viewport 400, left at 600 (fully right) puts the
	 * right body at 0, and left at 100 puts it at 500. Both sides then show the same distance from
	 * the center, and the headers follow the same way.
	 */
	@Override
	public void onScrollH(HVScrollView view, int scrollX) {
		if (view == mLeftListView) {
			mRightListView.scrollTo(mTheRight.getWidth()
					- mRightListView.getWidth() - scrollX, mRightListView
					.getScrollY());
			mRightHeadScrollView.scrollTo(mTheRight.getWidth()
					- mRightListView.getWidth() - scrollX, 0);
			mLeftHeadScrollView.scrollTo(scrollX, 0);
		} else {
			mLeftListView.scrollTo(
					mTheLeft.getWidth() - mLeftListView.getWidth() - scrollX,
					mRightListView.getScrollY());
			mLeftHeadScrollView.scrollTo(
					mTheLeft.getWidth() - mLeftListView.getWidth() - scrollX, 0);
			mRightHeadScrollView.scrollTo(scrollX, 0);
		}
	}

	/**
	 * Returning false from onTouchEvent keeps touches from scrolling the strip, so only code
	 * positions it.
	 */
	public class tdxQqHorizontalScrollView extends HorizontalScrollView {

		public tdxQqHorizontalScrollView(Context context) {
			super(context);
		}

		@Override
		public boolean onTouchEvent(MotionEvent arg0) {
			return false;
		}
	}

	/**
	 * Callbacks for a row tap, a row long press and each trailing record parsed by SetHqData.
	 */
	public interface tdxQqClickListener{
		void onClickQqStock (int nSetCode, String strCode, String strName);

		void onLongClickQqStock (int nSetCode, String strCode, String strName);

		void onRecQqHqData (tdxQqStkInfo qqStkInfo);
	}

	public void SetTdxQqClickListener (tdxQqClickListener tdxClickListener)
	{
		mQqClickListener = tdxClickListener;
	}

	/**
	 * One record read by array position: 0 market code, 1 code, 2 name, 3 to 9 and 11 to 13 the
	 * ten displayed fields, 10 strClose, used for coloring and as a price fallback.
	 */
	public class tdxQqStkInfo
	{
		int nSetCode;
		String strCode;
		String strName;
		String strNow;
		String strZd;
		String strZdf;
		String StrJe;
		String StrZl;
		String strCz;
		String strZf; //振幅
		String strClose; //昨收
		String strXsd; //虚实度
		String strYjl;
		String strGgbl;

		public tdxQqStkInfo (JSONArray jsonArray)
		{
			// These defaults are all replaced by the reads below; optString yields an empty string
			// for a missing position, except that positions 6 and 7 yield "-".
			nSetCode = 0;
			strCode = "";
			strName = "";
			strNow = "";
			strZd = "";
			strZdf = "";
			StrJe = "";
			StrZl = "";
			strCz = "";
			strZf = "";
			strClose = "";
			strXsd = "";
			strYjl = "";
			strGgbl = "";

			nSetCode = jsonArray.optInt (0);  //市场ID
			strCode = jsonArray.optString(1);
			strName = jsonArray.optString(2);
			strNow = jsonArray.optString(3);
			strZd = jsonArray.optString(4);
			strZdf = jsonArray.optString(5);
			// Any "%" is stripped from positions 5, 9, 11, 12 and 13, so those cells show bare
			// numbers.
			strZdf = strZdf.replaceAll ("%", "");
			StrJe = jsonArray.optString(6, "-");
			StrZl = jsonArray.optString(7, "-");
			strCz = jsonArray.optString(8);
			strZf = jsonArray.optString(9);
			strZf = strZf.replaceAll ("%", "");
			strClose = jsonArray.optString (10);
			strXsd = jsonArray.optString(11);
			strXsd = strXsd.replaceAll ("%", "");
			strYjl = jsonArray.optString (12);
			strYjl = strYjl.replaceAll ("%", "");
			strGgbl = jsonArray.optString (13);
			strGgbl = strGgbl.replaceAll ("%", "");
		}

		/**
		 * 返回当前价格，如果没有当前价，返回昨收
		 */
		public double GetCurValue ()
		{
			// Parses strNow; if that fails or gives a negative value, it falls back to strClose,
			// and returns -1 if that also fails. Example: strNow "" with strClose "1.25" gives
			// 1.25, while strNow "0" gives 0 with no fallback.
			double dRes = -1;
			try
			{
				dRes = Double.parseDouble (strNow);
			}
			catch (Exception e)
			{
			}

			//没有当前价，取昨收
			if (dRes < 0)
			{
				dRes = -1;
				try
				{
					dRes = Double.parseDouble (strClose);
				}
				catch (Exception e)
				{
				}
			}

			return dRes;
		}

		/**
		 * Returns the field titled by mStrTitle at the same index; any index outside 0 to 9
		 * returns an empty string.
		 */
		public String GetValueByIndex(int nIndex)
		{
			String strRes = "";

			switch (nIndex)
			{
				case 0:
					strRes = strNow;
					break;
				case 1:
					strRes = strZd;
					break;
				case 2:
					strRes = strZdf;
					break;
				case 3:
					strRes = StrJe;
					break;
				case 4:
					strRes = StrZl;
					break;
				case 5:
					strRes = strCz;
					break;
				case 6:
					strRes = strZf;
					break;
				case 7:
					strRes = strXsd;
					break;
				case 8:
					strRes = strYjl;
					break;
				case 9:
					strRes = strGgbl;
					break;
				default:
					break;
			}

			return strRes;
		}

		/**
		 * Columns 0 to 2 are colored by comparing strNow with strClose; every other column gets
		 * the Level color.
		 */
		public int GetColorByIndex(int nIndex)
		{
			int nRes = tdxColorSetV2.getInstance ().GetScQQTColor("Level");

			switch (nIndex)
			{
				case 0:
				case 1:
				case 2:
					nRes = GetColorByRef (strNow, strClose);
					break;
				case 3:
				case 4:
				case 5:
				case 6:
					nRes = tdxColorSetV2.getInstance ().GetScQQTColor("Level");
					break;
				default:
					break;
			}

			return nRes;
		}

		/**
		 * Returns Up when dVal1 exceeds dVal2 by more than 0.00001 and Down when it is lower by
		 * more than that. Otherwise, or when either value fails to parse, it returns Level.
		 * Example: 1.20 against 1.15 differs by 0.05, so Up.
		 */
		private int GetColorByRef (String dVal1, String dVal2)
		{
			int nRes = tdxColorSetV2.getInstance ().GetScQQTColor("Level");
			double dTmp;
			try
			{
				dTmp = Double.parseDouble (dVal1) - Double.parseDouble (dVal2);
			}
			catch (Exception e)
			{
				return nRes;
			}
			if (dTmp > 0.00001)
			{
				nRes = tdxColorSetV2.getInstance ().GetScQQTColor("Up");
			}
			else if (dTmp < -0.00001)
			{
				nRes = tdxColorSetV2.getInstance ().GetScQQTColor("Down");
			}
			return nRes;
		}
	}
}
