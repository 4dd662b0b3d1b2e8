/*
 * Builds a stock list grid with a fixed left column of name and code, value columns that scroll
 * sideways together, and a header that sorts by column, with quotes cached by absolute row
 * position. No data is fetched here: the view asks the registered listener through onReqDgData for
 * a window of rows (start, count, column id, sort type), and the host pushes rows back through
 * SetRecData or SetHQGGInfo. Set the listener and column info before initView, because initView
 * sends the first request and reads the column list and widths when it builds its layouts.
 * SetMaxStkNum then sets how many rows the list reports; rows not yet cached show "--".
 */
package com.syvitix.DGView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.ZdyTextView.tdxZdyTextView.OnDrawListener;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxHorizontalScrollView;
import com.syvitix.javaControlV2.tdxZdyHVScrollView;
import com.syvitix.javaControlV2.tdxZdyHVScrollView.CustomListView;
import com.syvitix.javaControlV2.tdxZdyHVScrollView.InvalidateData;
import com.syvitix.javaControlV2.tdxZdyHVScrollView.ScrollContent;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.zxgListView.ZxgV2ColInfo;
import com.syvitix.zxgListView.tdxHQGGInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 移动端列表视图实现类,通用。数据请求通过监听回调单独处理
 * */
public class mobileDgView {
	/**
	 * Receives both data requests and row clicks; every call site checks it for null, so the view
	 * works without one but never loads data.
	 */
	private mobileDgViewListenr mInitedListener;                      //Listener,如果有
	/**
	 * Width of each scrolling data column and its header title. Example: screen width 1080 and
	 * first column 140 give (1080 - 140) / 3 = 313 by integer division; SetColInfo widens it when
	 * fewer than three columns load.
	 */
	private int 	mColumWidth;                                      //每列数据宽
	private tdxSizeSetV2.tdxFontInfo mFont_ZxgHeadTxt;                //表头标题字体
	/**
	 * First column width less the side margin, computed in LoadXtFontAndEdgeSet.
	 */
	private float mZqmcItemWidth;                                     //Zqmc最大值宽度
	protected Context mContext;                                       //Ctrl上下文
	/*字体及高度 begin*/                                                      
	private float mFont_ZxgZqmc;   
	private float mFont_ZxgListUpDown2;
	private float mFont_ListTxtLzgName;
	private float mFont_ZxgListTxt;
	private float mFont_ZxgListDaysAndZdb;
	private tdxSizeSetV2.tdxFontInfo mFont_ZxgZqdm;
	/*字体及高度 end*/
	/*颜色 begin*/
	private int mTxtClr_Zqdm = Color.rgb(121, 121, 121);
	private int mTxtClr_Zqmc = Color.rgb(98, 98, 98);
	private int mTxtClr_ZqmcInZxg = Color.rgb(98, 98, 98);
	private int mTxtClr_Up = Color.rgb(255, 61, 61);
	private int mTxtClr_Down = Color.rgb(40, 195, 117);
	private int mTxtClr_Level = Color.rgb(98, 98, 98);
	private int CLR_LISTHEADBKG    = Color.rgb(129,178,226);    //ListHead背景颜色,便于修改
	private int CLR_LISTHEADTXT    = Color.WHITE;              //ListHead标题颜色
	private int mBkgColor = Color.WHITE;                       //Ctrl背景颜色
	private int mFgxColor = Color.WHITE;                         //分隔线颜色
	private int mTxtClr_DaysAndZdb = Color.rgb(98, 98, 98);
	private int mFgxZoneColor = Color.argb(0, 0, 0, 0);        //ListView分隔条颜色
	private int mFgxColor2 = Color.argb(0, 0, 0, 0);           //项目分隔线颜色
	private int mBackColor_sel;                                  //自选股列表选定时颜色
	/*颜色 end*/
	private float mLeftRightMargin;
	/**
	 * The 100 default never shows, because the constructor calls LoadXtFontAndEdgeSet, which
	 * replaces it with a scaled 140.
	 */
	private int mFirstColWidth = 100;                //首列宽度
	/**
	 * Unscaled header height; each use passes it through GetValueByVRate, so the header row and
	 * the first-column header stay the same height.
	 */
	private float mEdge_ZxgHeadHeight = 45;         //表头高度
	/**
	 * Scaled spacing between the name line and the code line, used as a negative top margin on the
	 * code line.
	 */
	private int mGpmcdmSpace = 0;                    //股票名称和代码之间间距
	/*View begin*/
	private FrameLayout mLayout;
	private tdxZdyHVScrollView mHvScrollView;
	private tdxZdyTextView mTxtZqmc;
	private CustomListView mListView;   
	private LinearLayout.LayoutParams mLP_listLayout;
	/**
	 * Row height in pixels; the name line takes 60% of it.
	 */
	private int mCellHeight = 50; 
	private ArrayList<tdxTextView> mHeadTitleList;
	/*View end*/
	private int mMaxNum=0;                          //最大数目
	/**
	 * Start of the window last requested; a new request is sent only when the scroll-derived start
	 * differs from it by more than 5 rows.
	 */
	private int mCurReqNo = 0;                      //当前请求的头位置
	/**
	 * Start derived from scrolling: 15 rows above the first visible row, clamped at 0.
	 */
	private int mChangedReqNo = 0;                  //新的待请求的头位置
	private int mReqNum = 50;                       //每次请求数量
	/**
	 * Sort column id; -1 means none chosen yet, and only then does SetColInfo replace it with
	 * DefaultColId. The name header sets it to 0.
	 */
	private int mColType = -1;                       //当前请求的排序方式
    /**
     * Sort order sent with requests; header arrows treat 1 as descending and any other value,
     * including the 0 set by the name header, as ascending.
     */
    private int mSortType = 1;                       //默认给降序(-1表示升序，1表示降序)
	/**
	 * Set by touch or fling scrolling and cleared once the idle handler sends a request, so a
	 * plain idle event without movement requests nothing.
	 */
	private boolean mbScrolled = false;                       //是否已发生列表移动
	/**
	 * Start and size of the window last received; row clicks outside it are refused with a wait
	 * toast.
	 */
	public int mCurRecDataNo = 0;                        //本次接收数据的起始位置
	public int mCurRecDataNum = 0;                        //本次接收到的数据的数量
	private tdxDgV2Adpter mtheV2Adpter;                    //listView的adapter
	private boolean mbShowZxgDxbJTJB = false;                  //是否绘制自选股东信报警标识
	private ArrayList<ZxgV2ColInfo> mColInfoList;           //数据列信息
	/**
	 * Quote cache keyed by absolute list position, not by window offset. Nothing in this class
	 * removes entries, so a row keeps its old data until a later response overwrites that
	 * position.
	 */
	private SparseArray<tdxHQGGInfo> mListStkInfo;         //列表实际行情数据
	/**
	 * Stored so that a call before initView still reaches the scroll view when it is created.
	 */
	private boolean mbCanHScroll = true;                       //是否可横向滚动
	private boolean mbCanSortByCode = true;                    //是否允许按代码排序
	
	//视图上提示用，当前区间/总数量
	private tdxZdyTextView mTipText ;
	/**
	 * Message code for the delayed hiding of the position tip.
	 */
	private static final int MSG_INVISIVTIPTXT = 1;
	/**
	 * A no-argument Handler binds to the looper of the thread that builds this object, so the view
	 * must be created on the UI thread for the hide to touch the tip safely.
	 */
	private Handler mLocalHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == MSG_INVISIVTIPTXT)
			{
				if(mTipText != null)
				{
					mTipText.setVisibility(View.INVISIBLE) ;
				}
			}
		}
	};
	/**
	 * Appended to the sorted column title and coloured red by ResetTitleFlag.
	 */
	private static final String UPARROW = "↑";
	private static final String DOWNARROW = "↓";
	public mobileDgView(Context context)
	{
		// Size settings load before colours, and both run before any layout exists, so column
		// widths are known when SetColInfo is called.
		mContext = context;
		mColInfoList = new ArrayList<ZxgV2ColInfo>();
		mHeadTitleList = new ArrayList<tdxTextView>();
		mListStkInfo = new SparseArray<tdxHQGGInfo>();
		mbShowZxgDxbJTJB = tdxProcessHq.getInstance().IsShowHqDgDxbJTJB();
		LoadXtFontAndEdgeSet();
		LoadXtColorSet();
	}
	
	//tdxActivity: 刷新
	public void tdxActivity() {
		// Re-reads the flag for custom drawing of column 14; cells pick it up the next time a row
		// is bound or drawn.
		mbShowZxgDxbJTJB = tdxProcessHq.getInstance().IsShowHqDgDxbJTJB();
	}
	
	public void initView()
	{
		// Makes initView one-shot. Note that mLayout is created before the empty-column check, so
		// calling it with no columns leaves an empty FrameLayout and later calls return here.
		if(mLayout != null) return;
		if(mColInfoList == null) return;
		
		mLP_listLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
				LayoutParams.MATCH_PARENT);
		mLayout = new FrameLayout(mContext);
		
		int nNum = mColInfoList.size();
		if(nNum == 0)
			return;
		
		FrameLayout.LayoutParams main_layout_params = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		mHvScrollView = new tdxZdyHVScrollView(mContext);
		mHvScrollView.SetCanHScroll(mbCanHScroll);
		mHvScrollView.setOtherColumnWidth(mColumWidth);
		mHvScrollView.setClickColor(mBkgColor, mBackColor_sel);

		// First column header uses the same scaled height as the header row set at 287, which
		// keeps both parts of the header aligned.
		LinearLayout.LayoutParams first_params = new LinearLayout.LayoutParams(mFirstColWidth, tdxAppFuncs.getInstance().GetValueByVRate(mEdge_ZxgHeadHeight));
		mHvScrollView.setFirstColumLayoutParams(first_params);
		mHvScrollView.setLisItemHeight(tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetZXGridEdge("Height")));
		// Called with the first visible position; child i of the list is rebound to list position
		// firstItemPosition + i. Children without a ViewHolder tag are skipped.
		mHvScrollView.setInvalidateData(new InvalidateData() {
			
			@Override
			public void invalidateData(int firstItemPosition,int oldFirstItemPostion, int ItemCount) {
				for(int i = 0;i < ItemCount;i++)
				{
					final View view = mListView.getChildAt(i);
					if(view == null) continue;
					ViewHolder childView = (ViewHolder) view.getTag();
					if(childView == null) continue;
					tdxDgV2ScrollContent colListItemArray = (tdxDgV2ScrollContent) childView.mScrollContent;
					colListItemArray.SetScrollContentInfo(i+ firstItemPosition);
				}
			}
		});
		
		//--------------列头-------------------
		mTxtZqmc = new tdxZdyTextView(mContext);
		// Header cell over the fixed name/code column; it is clickable for sorting by code.
		mTxtZqmc.setTextColor(CLR_LISTHEADTXT);
		mTxtZqmc.SetCommboxFlag(true);
		mTxtZqmc.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ZxgHeadTxt));
		mTxtZqmc.setTextAlign(257);
		mTxtZqmc.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(30.0f), 0, 0, 0);
		mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("名称"));
		
		// Sorting by the name column sends column 0 with sort type 0, clears every arrow (index -1
		// matches no title), jumps to the top and requests from row 0. It does nothing when
		// mbCanSortByCode is false.
		mTxtZqmc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!mbCanSortByCode)
					return ;
				mColType = 0;
				mSortType = 0;
				ResetTitleFlag(-1);
				mListView.setSelection(0);
				mCurReqNo = 0;
				if(mInitedListener != null)
				{
					mInitedListener.onReqDgData(mCurReqNo,mReqNum,mColType,mSortType);
				}
			}
		});
		
		// The returned view holds both the header and the list, which are found below by the fixed
		// ids the scroll view assigns.
		View view_head_layout = mHvScrollView.initView(mTxtZqmc, new tdxDgV2ScrollContent());
		View main_head_layout = view_head_layout.findViewById(4114);
		main_head_layout.setBackgroundColor(CLR_LISTHEADBKG);

		// The cast requires the scroll view to supply a CustomListView under this id.
		mListView = (CustomListView)view_head_layout.findViewById(4115);
		mListView.setDivider(new ColorDrawable(mFgxColor)); // 设置分隔线
		mListView.setSelector(android.R.color.transparent);
		
		mListView.setCacheColorHint(0);
		mListView.setDividerHeight(1);
		mListView.setFadingEdgeLength(0); // 设置阴影长度，设置为0没有阴影
		// Scroll events drive both the windowed requests and the position tip.
		mListView.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_IDLE: {
					// Only a real drag or fling that moved the window by more than 5 rows triggers
					// a request. Example: mCurReqNo 0 and first visible 18 give a start of 3, so
					// nothing is sent; first visible 40 gives 25, so rows 25 onward are requested.
					if(mbScrolled && Math.abs(mChangedReqNo - mCurReqNo) > 5) {//已产生了列表滚动
						mbScrolled = false;
						mCurReqNo = mChangedReqNo;
						if(mInitedListener != null) {
							mInitedListener.onReqDgData(mCurReqNo,mReqNum,mColType,mSortType);
						}
					}
					//起用延迟隐藏
					mLocalHandler.removeMessages(MSG_INVISIVTIPTXT) ;
					// Restarts the one-second hide timer every time scrolling stops, so only the
					// last stop hides the tip.
					mLocalHandler.sendEmptyMessageDelayed(MSG_INVISIVTIPTXT, 1000L);
					break;
				}
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				case OnScrollListener.SCROLL_STATE_FLING:
					mbScrolled = true;
					//取消延迟隐藏
					mLocalHandler.removeMessages(MSG_INVISIVTIPTXT) ;
					//提示显示出来
					if(mTipText != null) {
						// The tip appears only once onScroll has written some text, so an empty
						// box never shows before data arrives.
						if(!mTipText.isShown() && !mTipText.getText().toString().isEmpty()) {//非显示状态直接显示出来
							mTipText.setVisibility(View.VISIBLE) ;
						}
					}
					break;
				}
			}

			/*
			 * 可见状态首头(firstVisibleItem)
			 * */
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Starting 15 rows above the first visible row also loads the rows just above the
				// screen. Example: first visible 10 gives -5, clamped to 0.
				mChangedReqNo = firstVisibleItem - 15;
				if(mChangedReqNo < 0) {
					mChangedReqNo = 0;
				}
				//设置最大最小数目
				if(mTipText != null) {
					// With no rows, the last text stays so the tip does not read "0/0".
					if (totalItemCount == 0) {
						return;
					}
					// Shows the last visible row and the total, e.g. first visible 20, 10 visible,
					// 300 total gives "30/300".
					mTipText.setText(String.format("%d/%d",
							firstVisibleItem + visibleItemCount, totalItemCount));
				}
			}
		});
		
		//需同步注意高度
		LinearLayout.LayoutParams head_layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 
				tdxAppFuncs.getInstance().GetValueByVRate(mEdge_ZxgHeadHeight));
		main_head_layout.setLayoutParams(head_layoutParams);
		
		mHvScrollView.setOtherColumnWidth(mColumWidth);
		
		// 设置Adapter
		mtheV2Adpter = new tdxDgV2Adpter();
		// The adapter reports mMaxNum rows whether or not they have been received.
		mHvScrollView.setAdapter(mtheV2Adpter);
		
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A click needs the row in the cache and inside the latest received window;
				// otherwise the toast asks the user to wait while data is requested.
				tdxHQGGInfo theInfo = mListStkInfo.get(position);
				if (theInfo == null) {
					tdxAppFuncs.getInstance().ToastTs("正在请求数据，请稍后...");
					return;
				}
				if (position < mCurRecDataNo || position >= mCurRecDataNo + mCurRecDataNum) {
					tdxAppFuncs.getInstance().ToastTs("正在请求数据，请稍后...");
					return;
				}
				//响应点击事件
				if (mInitedListener != null) {
					// The listener gets the whole cache together with the window bounds and the
					// total, so it can step through neighbouring rows.
					mInitedListener.onClickItem(mListStkInfo,mCurRecDataNo, mCurRecDataNum, position,mMaxNum);
				}
			}
		});
		
		mLayout.setBackgroundColor(mBkgColor);
		mLayout.addView(view_head_layout,main_layout_params);
		
		// First request, sent only after the list exists so a reply to SetRecData can refresh it,
		// using the current column and sort order.
		if(mInitedListener != null) {
			mInitedListener.onReqDgData(mCurReqNo,mReqNum,mColType, mSortType);
		}
		
		//显示当前位置和总数量
		FrameLayout.LayoutParams tip_params = new FrameLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(100.0f), tdxAppFuncs.getInstance().GetValueByVRate(30.0f));
		tip_params.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
		tip_params.bottomMargin = tdxAppFuncs.getInstance().GetValueByVRate(10.0f);
		mTipText = new tdxZdyTextView(mContext);
		mTipText.setTextColor(Color.WHITE);
		mTipText.setTextAlign(4352);
		mTipText.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(30.0f));
		mTipText.setText("");
		mTipText.setVisibility(View.INVISIBLE);
		mTipText.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_dgtip"));
		mLayout.addView(mTipText,tip_params);
	}
	
	/*
	 * 外部可设置请求数量
	 * */
	public void SetReqNum(int newReqNum) {
		// Takes effect at the next request; windows already requested are not changed.
		mReqNum = newReqNum;
	}
	
	/*
	 * 是否可横向滚动
	 * */
	public void SetCanHScroll(boolean canH) {
		// Safe to call before or after initView; the stored flag is applied when the scroll view
		// is built.
		mbCanHScroll = canH;
		if(mHvScrollView != null) {
			mHvScrollView.SetCanHScroll(mbCanHScroll);
		}
	}

	public void SetCanSortByCodeFlag(boolean mbCanSortByCode) {
		this.mbCanSortByCode = false;
	}

	//读取系统色库
	protected void LoadXtColorSet(){
		// Overrides the built-in defaults above with the colour set; fields not read here keep
		// their defaults.
		mTxtClr_Zqdm = tdxColorSetV2.getInstance().GetGridColor("CodeColor");
		mTxtClr_ZqmcInZxg = tdxColorSetV2.getInstance().GetGridColor("ZxgInScNameColor");
		mTxtClr_Zqmc = tdxColorSetV2.getInstance().GetGridColor("NameColor");
		mTxtClr_Up = tdxColorSetV2.getInstance().GetGridColor("Up");
		mTxtClr_Down = tdxColorSetV2.getInstance().GetGridColor("Down");
		mTxtClr_Level = tdxColorSetV2.getInstance().GetGridColor("Level");
		mTxtClr_DaysAndZdb = tdxColorSetV2.getInstance().GetGridColor("DaysAndZdbColor");
		CLR_LISTHEADBKG = tdxColorSetV2.getInstance().GetGridHeadColor("BackColor");
		CLR_LISTHEADTXT = tdxColorSetV2.getInstance().GetGridHeadColor("TxtColor");
		mBkgColor = tdxColorSetV2.getInstance().GetGridColor("BackColor");
		mFgxColor = tdxColorSetV2.getInstance().GetGridColor("DivideColor");
		mBackColor_sel = tdxColorSetV2.getInstance().GetGridColor("BackColor_Sel");
	}
	
	//读取系统字体大小和高度设置
	protected void LoadXtFontAndEdgeSet(){
		// Header height stays unscaled here and is scaled at each use; the fonts are converted to
		// pixel sizes now.
		mEdge_ZxgHeadHeight = tdxSizeSetV2.getInstance().GetSCGridHeadEdge("Height");
		mFont_ZxgHeadTxt = tdxSizeSetV2.getInstance().GetSCGridHeadFontInfo("Font");
		mFont_ZxgListTxt = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(tdxSizeSetV2.getInstance().GetSCGridFontInfo("FontPrice"));
		mFont_ZxgListUpDown2 = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(tdxSizeSetV2.getInstance().GetSCGridFontInfo("FontUpDown2"));
		mFont_ZxgListDaysAndZdb = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(tdxSizeSetV2.getInstance().GetSCGridFontInfo("FontDaysAndZdb"));
		mFont_ListTxtLzgName = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSCGridFontInfo("FontPrice"));
		mFont_ZxgZqmc = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSCGridFontInfo("Font"));
		mFont_ZxgZqdm = tdxSizeSetV2.getInstance().GetSCGridFontInfo("FontCode");
		// Space setting scaled by the vertical rate; it becomes a negative top margin that pulls
		// the code line up under the name.
		mGpmcdmSpace = (int) (tdxSizeSetV2.getInstance().GetSCGridEdge("Space") * tdxAppFuncs.getInstance().GetVRate());
		mLeftRightMargin = tdxSizeSetV2.getInstance().GetSCGridEdge("Edge")* tdxAppFuncs.getInstance().GetHRate();
		
		mFirstColWidth = tdxAppFuncs.getInstance().GetValueByVRate(140f);
		// The remaining width is split into three visible columns; any further columns are reached
		// by sideways scrolling.
		mColumWidth = (tdxAppFuncs.getInstance().GetWidth() - mFirstColWidth) / 3;//默认只展示为3列显示，其余不做处理，滑动
		
		mZqmcItemWidth = mFirstColWidth - mLeftRightMargin;

		// Row height from the grid setting, scaled; the name line takes 60% of it in getView.
		mCellHeight = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetSCGridEdge("Height"));
	}
	
	/*
	 * 获取最终显示到界面的View
	 * */
	public View GetShowView() {
		// Returns null before initView.
		return mLayout;
	}
	
	/**
	 * Sets the row count that getCount reports. If called before initView, the fast-scroll flag
	 * (on above 100 rows) is not applied, and initView does not apply it later.
	 */
	public void SetMaxStkNum(int maxNum) {
		//设置最大值
		mMaxNum = maxNum;
		if(mHvScrollView != null) {
			if(mMaxNum > 100)
			{
				mHvScrollView.SetFastScrollBarFlag(true);
			}else {
				mHvScrollView.SetFastScrollBarFlag(false);
			}
		}
		if(mtheV2Adpter != null) {
			mtheV2Adpter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Parses a JSON array of row objects and stores row i at position begPos + i. Existing entries
	 * are updated in place, so views that hold them see the new values on redraw.
	 */
	public void SetRecData(int begPos,String strInfo) {
		try {
			JSONArray movieArray = new JSONArray(strInfo);
			int nNum = movieArray.length();
			//新方法
			mCurRecDataNo = begPos;
			// The window is recorded before the loop, so if a later element fails to parse, the
			// rows already stored remain, the adapter is not refreshed and the error is only
			// printed.
			mCurRecDataNum = nNum;
			int nOldDataNum = mListStkInfo.size();
			// True only for the first data into an empty cache; the tip then shows for one second.
			// Example: an empty cache receiving 50 rows shows it, and a second batch does not.
			boolean bShowTopTip = nOldDataNum == 0 && mCurRecDataNum > 0;
			for (int i = 0; i < nNum; i++) {
				// Each element is read as a string and parsed again into its own JSONObject.
				String theData = movieArray.getString(i);
				JSONObject movie = new JSONObject(theData);
				//单条股票数据保存(直接保存到数组中)
				tdxHQGGInfo theInfo = mListStkInfo.get(begPos+i);
				boolean bIsNewData = false;
				if(theInfo == null) {
					theInfo = new tdxHQGGInfo();
					bIsNewData = true;
				}
				theInfo.LoadDataFromJson(movie,true);
				//新增
				if(bIsNewData) {
					mListStkInfo.put(begPos+i, theInfo);
				}
			}
			//List刷新
			if(mtheV2Adpter != null) {
				// One refresh for the whole batch rather than one per row.
				mtheV2Adpter.notifyDataSetChanged();
			}
			if(bShowTopTip && mTipText != null){
				mTipText.setVisibility(View.VISIBLE) ;
				mLocalHandler.removeMessages(MSG_INVISIVTIPTXT) ;
				mLocalHandler.sendEmptyMessageDelayed(MSG_INVISIVTIPTXT, 1000L);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Records the received window without touching the cache or the adapter; pair it with
	 * SetHQGGInfo and refresh through a call that notifies, such as SetMaxStkNum.
	 */
	public void SetCurRecDataRange(int begPos,int Num)
	{
		//本次的索引和数量范围
		mCurRecDataNo = begPos;
		mCurRecDataNum = Num;
	}
	
	/**
	 * Ignores a negative position or a null object, and replaces any cached object instead of
	 * merging into it.
	 */
	public void SetHQGGInfo(int pos,tdxHQGGInfo theInfo) {
		if(pos < 0 || theInfo == null)
			return;
		if(mListStkInfo != null) {
			mListStkInfo.put(pos,theInfo);
		}
	}
	
	/**
	 * Used only by the next request and the next header build; arrows already shown are not
	 * redrawn.
	 */
	public void SetColType(int colType) {
		mColType = colType;
	}
	
	public void SetSortType(int sortType) {
		mSortType = sortType;
	}
	
	/**
	 * Expects an object with an "Item" array of column strings and an integer "DefaultColId".
	 * Columns that LoadColInfoFromJsonStr rejects are dropped, and the list is cleared first, so
	 * the last call wins.
	 */
	public void SetColInfo(String colInfo) {
		if(colInfo == null || colInfo == null){
			return;
		}
		try {
			JSONObject theData = new JSONObject(colInfo);
			JSONArray colInfoArray = theData.getJSONArray("Item");
			
			mColInfoList.clear();
			for(int i=0; i<colInfoArray.length(); i++) {
				String theColInfo = colInfoArray.getString(i);
				ZxgV2ColInfo addInfo = new ZxgV2ColInfo();
				if(addInfo.LoadColInfoFromJsonStr(theColInfo, mColumWidth)) {
					mColInfoList.add(addInfo);
				}
			}
			// Read after the columns are rebuilt; if the key is missing, the new columns stay and
			// the sort column is left as it was.
			int defaultColNo = theData.getInt("DefaultColId");
			if(mColType < 0)
			{
				mColType = defaultColNo;
			}
			//列数小于3列时重新设置列宽(数据列宽和标题列宽)
			int nColNum = mColInfoList.size();
			// With one or two columns the width is spread over the whole area, e.g. two columns:
			// (1080 - 140) / 2 = 470.
			if(nColNum > 0 && nColNum < 3) {
				mColumWidth = (tdxAppFuncs.getInstance().GetWidth() - mFirstColWidth) / nColNum;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * 使用colInfo数组字符串设置列信息
	 * */
	public void SetColInfoArray(String colInfo) {
		// Same as SetColInfo but takes a plain array of column strings with no default column, so
		// mColType keeps its value.
		if(colInfo == null || colInfo == null){
			return;
		}
		try {
			JSONArray colInfoArray = new JSONArray(colInfo);
			
			mColInfoList.clear();
			for(int i=0; i<colInfoArray.length(); i++) {
				String theColInfo = colInfoArray.getString(i);
				ZxgV2ColInfo addInfo = new ZxgV2ColInfo();
				if(addInfo.LoadColInfoFromJsonArrayStr(theColInfo, mColumWidth)) {
					mColInfoList.add(addInfo);
				}
			}
			//列数小于3列时重新设置列宽(数据列宽和标题列宽)
			int nColNum = mColInfoList.size();
			if(nColNum > 0 && nColNum < 3) {
				mColumWidth = (tdxAppFuncs.getInstance().GetWidth() - mFirstColWidth) / nColNum;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 自定义 ViewHolder
	public class ViewHolder {
		/**
		 * Left-column views and the row's scrolling value columns, kept in the row view's tag.
		 */
		public tdxZdyTextView mZqmcTv;
		public tdxZdyTextView mZqdmTV;
		/**
		 * Fills the value cells for a position; each row owns one instance.
		 */
		public ScrollContent mScrollContent;
	}

	// ViewHolder Set Info
	private void SetViewHolderInfo(View view, final int position) {
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// Views built by getView always carry this tag; others are left as they are.
		ViewHolder mVHolder = (ViewHolder) view.getTag();
		if(mVHolder == null)
			return;
		
		mVHolder.mZqmcTv.setTextColor(mTxtClr_Zqmc);
		mVHolder.mZqdmTV.setTextColor(mTxtClr_Zqdm);
		
		// The non-header branch of getScrollContent creates the value cells once and then refills
		// them for this position.
		mVHolder.mScrollContent.getScrollContent(position);
		// Hands the row's horizontal scroller to mHvScrollView, found by the scroll view's fixed
		// id.
		mHvScrollView.setScroll((tdxHorizontalScrollView) view
				.findViewById(4113));
		
		tdxHQGGInfo theInfo = mListStkInfo.get(position);

		if (theInfo != null) {
			// The two prefixes are three characters each, so substring(3) removes them: "港股-ABC"
			// becomes "ABC".
			String theZqmc = theInfo.Name;
			if(theInfo.Name == null) {
				theZqmc = "";
			}
			else if (theInfo.Name.indexOf("美股-") == 0){
				theZqmc = theInfo.Name.substring(3);
			}else if (theInfo.Name.indexOf("港股-") == 0){
				theZqmc = theInfo.Name.substring(3);
			}
			
			mVHolder.mZqmcTv.setText(theZqmc);
			
			// The name colour differs when IsInZxg reports this code and setcode, and is reset
			// otherwise, because recycled rows keep their last colour.
			if (tdxAppFuncs.getInstance()
					.IsInZxg(theInfo.Code, theInfo.setcode)) {
				mVHolder.mZqmcTv.setTextColor(mTxtClr_ZqmcInZxg);
			} else {
				mVHolder.mZqmcTv.setTextColor(mTxtClr_Zqmc);
			}
			// 设置字体
			setTextSize(mVHolder.mZqmcTv, mFont_ZxgZqmc,0);
			// The font is sized before the code is written; setTextSize reads the name text
			// already set on the name view.
			mVHolder.mZqdmTV.setText(theInfo.Code);
		} else {
			// Placeholder for a position not received yet; it is replaced when SetRecData
			// refreshes the adapter.
			mVHolder.mZqmcTv.setText("--");
			// 设置字体
			setTextSize(mVHolder.mZqmcTv, mFont_ZxgZqmc,0);
			mVHolder.mZqdmTV.setText("--");
		}
	}
	
	/*
	 * 适配器
	 * */
	protected class tdxDgV2Adpter extends BaseAdapter {

		@Override
		public int getCount() {
			// Row count set by SetMaxStkNum, independent of how many rows are cached.
			return mMaxNum;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Three paths: a recycled scroll row gets its new position and, while the list is
		 * measuring, is returned without rebinding; a null view, or any other view outside a
		 * measure pass, gets a new row built; any other view during a measure pass is rebound as
		 * it is.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// 加快滑动效率，减少findViewById的次数
			if (convertView instanceof tdxZdyHVScrollView.HorizontalScrollLayout) {
				tdxZdyHVScrollView.HorizontalScrollLayout scrollLayout = (tdxZdyHVScrollView.HorizontalScrollLayout) convertView;
				scrollLayout.SetListPos(position);
				// 如果 ListView在调用measure，直接返回 convertView,解决 ListView在点击 Column
				// 时的重新布局
				if (parent instanceof ListView
						&& ((tdxZdyHVScrollView.CustomListView) parent)
								.getOnMeasure()) {
					// Skipping the rebind during measure avoids relayout work when a column is
					// clicked.
					return scrollLayout;
				}
			} else if (convertView == null
					|| (convertView != null && !((tdxZdyHVScrollView.CustomListView) parent)
							.getOnMeasure())) {
				ViewHolder vHolder = new ViewHolder();
				tdxDgV2ScrollContent theScrollContent = new tdxDgV2ScrollContent();
				//------------------------动态左侧控件  begin----------------------------
				LinearLayout firstColLayout = new LinearLayout(mContext);
				firstColLayout.setOrientation(LinearLayout.VERTICAL);
				//名称
				LinearLayout.LayoutParams firstLayout_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(mCellHeight*0.6f));
				//代码
				LinearLayout.LayoutParams second_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				// Pulls the code line up under the name by the configured spacing.
				second_params.topMargin = -mGpmcdmSpace;
				// Both lines share the same left margin so name and code align.
				firstLayout_params.leftMargin = second_params.leftMargin = (int)mLeftRightMargin;

				tdxZdyTextView nameTV = new tdxZdyTextView(mContext);
				nameTV.SetCommboxFlag(true);
				nameTV.SetPadding(0, 0);
				nameTV.setTextSize(mFont_ZxgZqmc);
				nameTV.setTextColor(mTxtClr_Zqmc);
				nameTV.setLayoutParams(firstLayout_params);
				nameTV.setTextAlign(1048577);

				tdxZdyTextView codeTV = new tdxZdyTextView(mContext);
				codeTV.setTextColor(mTxtClr_Zqdm);
				codeTV.SetPadding(0, tdxAppFuncs.getInstance().GetValueByVRate(5.0f));
				codeTV.setTextAlign(65537);
				codeTV.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgZqdm));
				codeTV.setLayoutParams(second_params);

				firstColLayout.addView(nameTV);
				firstColLayout.addView(codeTV);
				vHolder.mZqdmTV = codeTV;
				vHolder.mZqmcTv = nameTV;
				vHolder.mScrollContent = theScrollContent;

				// Joins the left column and the scroll content into one row view; the holder tag
				// lets SetViewHolderInfo find both later.
				View view = mHvScrollView.initItemLayout(firstColLayout, theScrollContent, position);
				view.setTag(vHolder);
				convertView = view;
			}

			// Set ViewHolder Info
			SetViewHolderInfo(convertView, position);
			// Every path except the measure shortcut binds the row before it is returned.
			return convertView;
		}
	}
	
	//列头标题排序时选中序列的位置
	protected void ResetTitleFlag(int selectIndex)
	{
		// Expects mHeadTitleList to hold at least as many titles as mColInfoList has columns,
		// which holds once the header has been built from the same list.
		if(mColInfoList == null) {
			return;
		}
		//更改每个标题上的箭头文本
		int size = mColInfoList.size();
		String tailFlag = DOWNARROW;
		// Sort type 1 shows the down arrow; any other value shows the up arrow.
		if(mSortType == 1) {
			tailFlag = DOWNARROW;
		}else { //升序
			tailFlag = UPARROW;
		}
		
		for(int i = 0; i < size; ++i) {
			tdxTextView headView = mHeadTitleList.get(i);
			ZxgV2ColInfo colInfo = mColInfoList.get(i);
			
			// An index of -1, or any index past the end, clears every arrow.
			if(i == selectIndex) {
				String showString = colInfo.mstrColName + tailFlag;
				// The arrow is appended last, so the span marks only the arrow, e.g. "Price↓"
				// colours index 5 to 6.
				int startIndex = showString.indexOf(tailFlag);
				int endIndex = startIndex + tailFlag.length();
				SpannableStringBuilder theString = new SpannableStringBuilder(showString);
				theString.setSpan(new ForegroundColorSpan(Color.RED), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				headView.setText(theString);
			} else {
				headView.setText(colInfo.mstrColName);
			}
		}
    }
	
	/**
	 * Supplies the header titles for ListView.INVALID_POSITION and reusable value cells for data
	 * rows; each row keeps its own instance and layout.
	 */
	private class tdxDgV2ScrollContent implements tdxZdyHVScrollView.ScrollContent {

		private View mScrollContentView;
		@Override
		public View getScrollContent(int position) {
			int nColNum = mColInfoList.size();
			// The header branch rebuilds the titles each time, replacing the entries in
			// mHeadTitleList that ResetTitleFlag and clicks depend on.
			if (position == ListView.INVALID_POSITION) {//表头
				LinearLayout linearLayout = new LinearLayout(mContext);
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				int selectIndex = -1;
				mHeadTitleList.clear();
				for (int i = 0; i < nColNum; i++) {
					ZxgV2ColInfo theInfo = mColInfoList.get(i);
					// Marks the column whose id equals the current sort column so its arrow is
					// drawn after the loop.
					if(theInfo.mColId == mColType)
					{
						selectIndex = i;
					}
					tdxTextView theTextView = new tdxTextView(mContext,1);
					mHeadTitleList.add(theTextView);
					theTextView
							.setTextSize(tdxAppFuncs.getInstance()
									.GetFontSize1080(mFont_ZxgHeadTxt));
					theTextView.setText(theInfo.mstrColName);
					theTextView.setTextColor(CLR_LISTHEADTXT);
					theTextView.SetCommboxFlag(true);
					theTextView.SetPadding(0, 0,tdxAppFuncs.getInstance().GetValueByVRate(10.0f), 0);
					theTextView.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);

					//设置标签号
					theTextView.setTag(i);
					// 设置监听
					theTextView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The tag holds the column index set when the header was built.
							int selectIndex = (Integer)(v.getTag());
							if(selectIndex >= mColInfoList.size())
								return;
							ZxgV2ColInfo theInfo = mColInfoList.get(selectIndex);
							// Columns with id 9001 or above do not react to clicks.
							if(theInfo == null || theInfo.mColId >= 9001) {
								return;
							}
							// A new column starts descending (1); clicking the same column again
							// flips between 1 and -1.
							if(mColType != theInfo.mColId)
							{
								mColType = theInfo.mColId;
								mSortType = 1;
							}else{
								mSortType = -mSortType;
							}
							// The list jumps to the top and the window resets to row 0, because
							// the new order starts from the first row.
							mListView.setSelection(0);
							mCurReqNo = 0;
							ResetTitleFlag(selectIndex);
							
							if(mInitedListener != null) {
								mInitedListener.onReqDgData(
										mCurReqNo, mReqNum,mColType, mSortType);
							}
						}
					});
					// Title width matches the data cell width, so titles stay above their values
					// while scrolling.
					LinearLayout.LayoutParams theLP = new LinearLayout.LayoutParams(
							mColumWidth,
							LayoutParams.MATCH_PARENT);
					theLP.gravity = Gravity.CENTER_VERTICAL;
					linearLayout.addView(theTextView, theLP);
				}
				ResetTitleFlag(selectIndex);
				return linearLayout;
			}else{
				// 列里内容每一次都需要刷新
				if(mScrollContentView == null)
					mScrollContentView = InitScrollContentLayout();
				// Values are refilled on every call, because the layout is reused across
				// positions.
				SetScrollContentInfo(position);
			}
			
			return mScrollContentView;
		}
		
		/*
		 * 动态列数据，动态布局和添加，不能查找id(放在SetViewHolderInfo中)
		 * */
		private View InitScrollContentLayout() {
			// Makes one cell per column, tagged with its column id so SetScrollContentInfo can
			// find it by an Integer tag. Column ids must be unique, or findViewWithTag returns the
			// first match.
			LinearLayout.LayoutParams theLayoutParam = new LinearLayout.LayoutParams(mColumWidth,LayoutParams.MATCH_PARENT);
			theLayoutParam.gravity = Gravity.CENTER_VERTICAL;
			LinearLayout theLayout = new LinearLayout(mContext);
			theLayout.setOrientation(LinearLayout.HORIZONTAL);
			//动态添加
			for (int i = 0; i < mColInfoList.size(); i++) {
				tdxZdyTextView tvRightTxt = new tdxZdyTextView(mContext);
				tvRightTxt.SetCommboxFlag(true);
				tvRightTxt.setTag(mColInfoList.get(i).mColId);
				tvRightTxt.setTextAlign(272);
				theLayout.addView(tvRightTxt, theLayoutParam);
			}
			
			return theLayout;
		}
		
		/*
		 * 动态列数据填充
		 * */
		private void SetScrollContentInfo(int position) {
			tdxHQGGInfo theInfo = mListStkInfo.get(position);
			
			for (int i = 0; i < mColInfoList.size(); i++) {
				int nTag = mColInfoList.get(i).mColId;
				tdxZdyTextView tvRightTxtView = (tdxZdyTextView) mScrollContentView.findViewWithTag(nTag);
				// Clears any draw listener left from a recycled row before the cell is refilled.
				tvRightTxtView.SetOnDrawListener(null);
				if(theInfo != null) {
					//当前存在zafjtjb并处于显示状态，不设置文本内容，在ondrawListener中画
					if(nTag == 14 && mbShowZxgDxbJTJB) {
						// Column 14 is drawn by a listener instead of set as text while the flag
						// is on.
						DrawZafJtjb(tvRightTxtView, theInfo);
					}else {
						tvRightTxtView.setText(theInfo.GetColInfoByID(nTag).szColValue);
						if (nTag == 9001) {
							// Column 9001 uses the name font; setTextSize shrinks it by the length
							// of the text just set.
							setTextSize(tvRightTxtView,mFont_ListTxtLzgName,nTag);
						}else{
							setTextSize(tvRightTxtView,mFont_ZxgListTxt,nTag);
						}
						tvRightTxtView.setTextColor(theInfo.GetColInfoByID(nTag).nColTdxColor);
					}
				}else{
					// A row not yet received shows "--" in the level colour in every column.
					tvRightTxtView.setText("--");
					tvRightTxtView.setTextColor(mTxtClr_Level);
				}
			}
		}
	}
	
	/*
	 * 绘制涨跌幅及天数/涨跌停信息
	 * */
	private void DrawZafJtjb(tdxZdyTextView tdxText,final tdxHQGGInfo theInfo) {
		// The listener reads theInfo at draw time, so in-place updates from SetRecData appear on
		// the next draw.
		if(tdxText == null || theInfo == null)
			return;
		tdxText.setText("");
		tdxText.SetOnDrawListener(new OnDrawListener() {
			
			@Override
			public void OnDraw(Canvas canvas) {
				// The flag is checked on every draw, so turning it off stops the custom drawing.
				if(!mbShowZxgDxbJTJB) 
					return ;
				
				int viewHeight = tdxText.getHeight();
				int viewWidth = tdxText.getWidth();
				
				int nColor = theInfo.GetColInfoByID(14).nColTdxColor;
				String zafTxt = theInfo.GetColInfoByID(14).szColValue;
				String daysAndZdtbTxt = theInfo.GetDaysAndZdtb(false);
				
				Paint paint = new Paint();
				paint.setAntiAlias(true); // 抗锯齿
				paint.setAlpha(255);
				paint.setStyle(Paint.Style.FILL);
				paint.setTextSize(mFont_ZxgListUpDown2);
				
				// Value text takes the top 60% of the cell, e.g. height 100 gives 0 to 60; without
				// second-line text it is centred over the full height.
				int zafStartH = (int)(viewHeight * 0.6);
				if(TextUtils.isEmpty(daysAndZdtbTxt)){
					zafStartH = viewHeight;
				}
				Rect zafRect = new Rect(0, 0, viewWidth, zafStartH);
				FontMetricsInt  fontMetricsInt = paint.getFontMetricsInt();  
                // Centres the text vertically: (bottom + top - metrics bottom - metrics top) / 2.
                // Example: rect 0 to 60, metrics top -30 and bottom 8 give (60 - 8 + 30) / 2 = 41.
                int baseline = (zafRect.bottom + zafRect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;  
                paint.setColor(nColor);
                paint.setTextAlign(Paint.Align.RIGHT);
                // Right alignment at x = width places the text flush against the cell's right
                // edge.
                canvas.drawText(zafTxt, viewWidth, baseline, paint);

                if(!TextUtils.isEmpty(daysAndZdtbTxt)){
                	// The second line fills the rest of the cell, from the 60% mark down to the
                	// bottom less one scaled pixel.
                	Rect daysZdbRect = new Rect(0, zafStartH + 
                			tdxAppFuncs.getInstance().GetValueByVRate(0), viewWidth, viewHeight - tdxAppFuncs.getInstance().GetValueByVRate(1));
                	paint.setTextSize(mFont_ZxgListDaysAndZdb);
                	fontMetricsInt = paint.getFontMetricsInt();  
                	// Baseline recomputed with the smaller font so the second line centres in its
                	// own rectangle.
                	baseline = (daysZdbRect.bottom + daysZdbRect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;  
                     paint.setColor(mTxtClr_DaysAndZdb);
                     paint.setTextAlign(Paint.Align.RIGHT);
                     canvas.drawText(daysAndZdtbTxt, viewWidth, baseline, paint);
                }
			}
		});
	}

	/*
	 * 设置字体大小,存在字符较多需等比例缩小
	 * */
	private void setTextSize(tdxZdyTextView tvZqmc, float fontSize,int colid) {

		// Reads the text already in the view, so call this after setText.
		String name = tvZqmc.getText().toString();
			// Names (column 0) and column 9001 shrink by length: 5 gives 86%, 6 gives 75%, 7 gives
			// 65% and more than 7 gives 55%, e.g. size 40 with length 6 becomes 30.
			if(9001 == colid || 0 == colid){
				if(5 == tdxStaticFuns.GetSpaceStringLen(name)){
					tvZqmc.setTextSize(fontSize * 0.86f);
				}else if(6 == tdxStaticFuns.GetSpaceStringLen(name)){
					tvZqmc.setTextSize(fontSize * 0.75f);
				}else if(7 == tdxStaticFuns.GetSpaceStringLen(name)){
					tvZqmc.setTextSize(fontSize * 0.65f);
				}else if(7 < tdxStaticFuns.GetSpaceStringLen(name)){
					tvZqmc.setTextSize(fontSize * 0.55f);
				}else{
					tvZqmc.setTextSize(fontSize);
				}
			}
			else if(14 == colid){
				// Column 14 shrinks only for long values: more than 8 gives 85% and exactly 8
				// gives 90%.
				if(8 < tdxStaticFuns.GetSpaceStringLen(name)){
					tvZqmc.setTextSize(fontSize * 0.85f);
				}else if(7 < tdxStaticFuns.GetSpaceStringLen(name)){
					tvZqmc.setTextSize(fontSize * 0.9f);
				}else{
					tvZqmc.setTextSize(fontSize);
				}
			}
			else
			{
				// All other columns keep the given size.
				tvZqmc.setTextSize(fontSize);
			}
	}
	
	//设置自选股界面初始化监听
	public interface mobileDgViewListenr {
		//请求动态数据
		void onReqDgData(int reqBeg, int reqNum, int colId, int sortType);
	    //点击某一Item事件
	    void onClickItem(SparseArray<tdxHQGGInfo> listData,int begNo, int recNum, int clickPos,int maxPos);
	}
	
	/**
	 * Register before initView so that its initial request reaches the listener.
	 */
	public void SetMobileDgInitedListener(mobileDgViewListenr mInitedListener) {
		this.mInitedListener = mInitedListener;
	}
}
