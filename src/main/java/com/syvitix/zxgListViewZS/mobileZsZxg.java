/*
 * Builds and drives a watchlist screen: an optional bar of up to three index quotes, a header row
 * with four sortable columns, and a pull-to-refresh list of securities with a footer row. Callers
 * first push the code list through SetZxgInfo, then repeated quote updates through SetZxgData, and
 * fill the index bar with SetZsInfo or SetZsInfoByNo. Quote objects are cached in a map by hash
 * key, and the list holds references to them, so a quote update changes what every row shows
 * without rebuilding the list. Sorting happens either synchronously on the local handler after a
 * header tap, or on a copy in an AsyncTask after quote updates. A generation counter throws away a
 * background result when the list was reloaded or re-sorted while that task ran.
 */
package com.syvitix.zxgListViewZS;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syvitix.Android.tdxZxgLoadPopupWindow;
import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxPicManage;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.HqModule.tdxHqModuleInterface;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.zxgListView.ZxgInfo;
import com.syvitix.zxgListView.tdxMobileZsZxgListener;
import com.syvitix.zxgListView.tdxZsZxgExInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owns every view it creates; GetShowView hands out the root. The constructor must run on a thread
 * with a Looper, because the no-argument Handler binds to the current thread's looper.
 */
public class mobileZsZxg {
	private FrameLayout LayoutZxg;
	private LinearLayout mLayout,mAddZxgView;
	private TMobileZsZxgListViewAdapter mAdapter;
	private PullToRefreshListView mPullRefreshListView;
	private ListView mListView;
	private tdxTextView mTxtZqmc,mTxtXj,mTxtCj,mTxtZdf;
	private Context mContext;
	private App myApp;
	
	/**
	 * Index entries keyed by bar slot 0 to 2; SetZsInfo clears and refills it and the index-cell
	 * click reads it.
	 */
	private SparseArray<ZxgInfo> mListZs;
	/**
	 * The three index cell views, created in slot order by CreateZsZxgView; the SetZsInfo methods
	 * index into it directly, so it must already hold three cells.
	 */
	private ArrayList<mobileZsZxgZs> mListZsInfo;
	/**
	 * Display order of the watchlist rows. Rows read it by position, and both sort paths reorder
	 * it or replace its contents.
	 */
	private List<ZxgInfo> mListZxg;
	/**
	 * Cache of quote objects keyed by GetHashKey. SetZxgInfo reuses a cached object for a code it
	 * lists again, and nothing here removes an entry, so a code that is dropped and later listed
	 * again shows its old quote until new data arrives.
	 */
	private HashMap<String, ZxgInfo> mMapZxginfo;
	private tdxZsZxgExInfo mZsZxgExInfo;
	/**
	 * A single comparator instance holds the current sort column and direction; header taps change
	 * it, and the background sort reads it when it runs.
	 */
	private ZxgComparator mZxgComp;
	private Handler mLocalHandler;
	private static final int MSG_STARTSORT  = 1;
	private static final int MSG_STARTSORT2 = 2;
	/**
	 * Delay in milliseconds before a header-tap sort and before the refresh posted by SetZxgInfo.
	 */
	private static final int mDelayTime=100;
	private static final String UPARROW = "↑";  
	private static final String DOWNARROW = "↓"; 
	private int mCellHeight=50,mBtnWidth=50;
	private int mTxtClr_Zqdm=Color.rgb(121, 121, 121),mTxtClr_Zqmc=Color.rgb(98, 98, 98),mTxtClr_Up=Color.rgb(255, 61, 61),mTxtClr_Down=Color.rgb(40, 195, 117),mTxtClr_Level=Color.rgb(98, 98, 98),mTxtClr_Now=Color.rgb(98, 98, 98);
	private int CLR_LISTHEADBKG=Color.rgb(129,178,226), CLR_LISTHEADTXT=Color.WHITE;
	private int mZsBkgColor=Color.rgb(245, 245, 245),mBkgColor=Color.WHITE,mBkgOddRow=Color.rgb(249, 249, 249),mFgxColor=Color.WHITE,mZdfBkg_Up=Color.rgb(255, 61, 61),mZdfBkg_Down=Color.rgb(11, 171, 91),mZdfBkg_Level=Color.rgb(98, 98, 98);
	private int mZSZdfColor=Color.argb(0, 0, 0, 0),mZXnullTxtColor= 0,mImageAddWidth=0,mImageAddHeight=0,mAddTxtTopMargin=0; 
	private int mGpmcdmSpace = 0;
	private float mAddTxtFontSize = 0;
	private tdxMobileZsZxgListener mTdxMobileZsZxgListener = null;
	private float mZstHeight = (float)81.5,mEdge_ZxgHeadHeight = (float)45,mEdge_ZxgCBMargin = (float)8.9,mEdge_ZxgCNBottomMargin = (float)17.8,mEdge_ListTxtTopMargin = (float)19;
	
	private LinearLayout.LayoutParams LP_ZsTop = null;
	private LinearLayout.LayoutParams LP_ListHead = null;
	private LinearLayout.LayoutParams mLP_AddZxgView = null;
	private LinearLayout mLayoutListHead = null;
	private mobileXgxxBar mXgxxBar ;
	private mobileXgxxScrollBar mScrollerBar ;
	/**
	 * Names of the indicators the last column can show. mZBCurNo indexes this array, and the
	 * comparator column for the last column is mZBCurNo + 3.
	 */
	private String[] mLastZBName = { "涨幅","总市值 ","市盈率","换手率","量比","涨速"};
	/**
	 * mListViewHeight is written by ZxgLinearLayout.onLayout and read when sizing the footer
	 * filler; mZBCurNo is the current last-column indicator, 0 to 5.
	 */
	private int mListViewHeight = 0,mListViewDividerHeight = 1,mZBCurNo = 0;
	private SharedPreferences mSyncPreferences = null;
	private SpannableString mTspanText = null ;
	private int HQ_HQZXGUPLOAD = 1;
	private int mHqUpDwonFlag = 0 ;
	private int mUseZLDH = 0;
	/**
	 * Set by Exit so that a background sort finishing later does not touch the list.
	 */
	private boolean mbExitFlag = false ;
	/**
	 * Incremented on every list reload and every synchronous sort. ZxgSortTask records it when
	 * created and applies its result only if it has not changed.
	 */
	private int mSortGen = 0;

	/**
	 * Root layout that records the height left for the list on each layout pass, before its
	 * children are laid out.
	 */
	public class ZxgLinearLayout extends LinearLayout{
		public ZxgLinearLayout(Context context) {
			super(context);
		}
		/**
		 * Uses the bottom edge b, not b - t, minus the index-bar and header heights. For example,
		 * b = 1600 with a 120 px bar and a 70 px header gives 1410. Both params must be set, which
		 * CreateZsZxgView does before this view is attached.
		 */
		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {	
			// 列表可用高度 = 总高度 - 指数栏高度 - 列表头高度
			mListViewHeight = b -    LP_ZsTop.height
					       - LP_ListHead.height;
			
			super.onLayout(changed, l, t, r, b);
		}		
	}
	/**
	 * Reads configuration and colors first, then creates the collections and the list view with
	 * its adapter, and builds the layout last. CreateZsZxgView uses the loaded sizes and colors
	 * and fills mListZsInfo, so this order is required.
	 */
	public mobileZsZxg(Context ctext){
		mContext = ctext;
		
		// Handles the two sort requests: MSG_STARTSORT sorts in place and repaints; MSG_STARTSORT2
		// starts a background sort on a copy of the list.
		mLocalHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg) ;
				switch (msg.what)
		        {
				case MSG_STARTSORT:
					try
					{
						System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
						// Bumping the generation before the in-place sort makes any ZxgSortTask
						// already running drop its result, so the tapped column's order wins.
						mSortGen++;
					    java.util.Collections.sort(mListZxg, mZxgComp);
						
						mAdapter.notifyDataSetChanged();
					}catch(IllegalArgumentException e)
					{
						// A sort that throws IllegalArgumentException leaves the list in whatever
						// order it reached; the only feedback is a short toast posted to the app
						// handler.
						tdxAppFuncs.getInstance().GetHandler().post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(mContext, "排序异常", Toast.LENGTH_SHORT).show();
							}
						});
						
					}
					break ;
				case MSG_STARTSORT2:
					// The task takes its snapshot of the list and the generation here, on the
					// handler thread, before sorting the copy in the background.
					ZxgSortTask theZxgSortTask=new ZxgSortTask(mContext);
					theZxgSortTask.execute();
					break ;
		        }
			}
		};
		
		myApp = (App) mContext.getApplicationContext();		
		// mHqUpDwonFlag and HQ_HQZXGUPLOAD both come from the same HQZXGUPLOAD key with default 1.
		// The first decides whether the sync footer row is added; the second decides whether the
		// empty-list add view is built.
		mHqUpDwonFlag = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQZXGUPLOAD", 1);
		String mstr = tdxAppFuncs.getInstance().GetRootView().GetLocalCfg("syscfg.json", "0", "GphoneCfg", "UseZLDH");
		// A missing or non-numeric UseZLDH value falls back to 0. With 0, a rise uses the up
		// background; any other value swaps the up and down backgrounds in the last column.
		mUseZLDH = 0;
		try {
			mUseZLDH = Integer.parseInt(mstr);
		}catch(Exception e) {
			mUseZLDH = 0 ;
		}
		
		LoadXtColorSet();
		LoadXtFontAndEdgeSet();
		HQ_HQZXGUPLOAD = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQZXGUPLOAD", 1);
		// A synchronized list, because ZxgSortTask copies it in its constructor and replaces its
		// contents in onPostExecute.
		mListZxg = Collections.synchronizedList(new ArrayList<ZxgInfo>());
		mMapZxginfo = new HashMap<String, ZxgInfo>();
		mZxgComp = new ZxgComparator();
		mListZsInfo = new ArrayList<mobileZsZxgZs>();
		mListZs = new SparseArray<ZxgInfo>();
		// When the shared extra-info object reports a change, the list repaints so the T and RP
		// markers added in SetViewHolderInfo update.
		mZsZxgExInfo = tdxHqModuleInterface.mZsZxgExInfo;
		if (mZsZxgExInfo != null) {
			mZsZxgExInfo.SetZsZxgExInfoChangedListener(new tdxZsZxgExInfo.tdxZsZxgExInfoChangedListener() {

				@Override
				public void OnSetZxgExInfo() {
					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					}
				}
			});
		}
		// The stored sync time is read by the footer row as a millisecond string.
		mSyncPreferences = myApp.getSharedPreferences("SYNC_ZXG_TIME", Context.MODE_PRIVATE);
		
		mPullRefreshListView = new PullToRefreshListView(mContext);
		int SubTxtColor = tdxColorSetV2.getInstance().GetDefaultColor("SubTxtColor");
		mPullRefreshListView.getLoadingLayoutProxy().setTextColor(tdxStaticFuns.createColorStateList(SubTxtColor,SubTxtColor,SubTxtColor,SubTxtColor));
		// A pull down notifies the listener, if one is set, and ends the refresh animation 200 ms
		// later whether or not any data has come in. A pull up does nothing.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				if(mPullToRefreshListener != null)
				{
					mPullToRefreshListener.onPullToRefresh();
				}
				
				tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {

					@Override
					public void run() {
						
						mPullRefreshListView.onRefreshComplete();
					}
				}, 200);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				
			}
			
		});
		// Divider height comes from LoadXtFontAndEdgeSet, scaled by the vertical rate; the footer
		// filler subtracts it once per row.
		mListView = mPullRefreshListView.getRefreshableView();
		mListView.setDivider(new ColorDrawable(tdxColorSetV2.getInstance().GetZXGridColor("DivideColor")));
		mListView.setDividerHeight(mListViewDividerHeight);
		mListView.setSelector(android.R.color.transparent);
		mListView.setCacheColorHint(0);
		mListView.setFadingEdgeLength(0);
		mAdapter = new TMobileZsZxgListViewAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 停止滚动时记录当前位置,供ScrollToItem恢复
				if (scrollState == 0)
				{
					// State 0 is the idle scroll state. The first visible position and its top
					// offset are saved here so ScrollToItem can restore the exact scroll position
					// later.
					mPosition = mListView.getFirstVisiblePosition() ;
					if (mListZxg != null) {
						View vv = mListView.getChildAt(0) ;
						mScrollTop = (vv != null ? vv.getTop() : 0);
					}
					
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				
			}
		});
		CreateZsZxgView();
	}
	/**
	 * Loads all row, header, index-bar and empty-view colors from the color set. A price color of
	 * 0 or an index change color of 0 switches those texts to up/down coloring.
	 */
	protected void LoadXtColorSet() {
		mTxtClr_Zqdm =tdxColorSetV2.getInstance().GetZXGridColor("CodeColor");
		mTxtClr_Zqmc = tdxColorSetV2.getInstance().GetZXGridColor("NameColor");
		mTxtClr_Up = tdxColorSetV2.getInstance().GetZXGridColor("Up");;
		mTxtClr_Down = tdxColorSetV2.getInstance().GetZXGridColor("Down");;
		mTxtClr_Level = tdxColorSetV2.getInstance().GetZXGridColor("Level");;
		mTxtClr_Now = tdxColorSetV2.getInstance().GetZXGridColor("PriceColor");
		CLR_LISTHEADBKG = tdxColorSetV2.getInstance().GetZXGridHeadColor("BackColor");
		CLR_LISTHEADTXT =tdxColorSetV2.getInstance().GetZXGridHeadColor("TxtColor");
		mZsBkgColor =tdxColorSetV2.getInstance().GetZxZsColor("BackColor");
		mBkgColor =tdxColorSetV2.getInstance().GetZXGridColor("BackColor");
		mFgxColor = tdxColorSetV2.getInstance().GetZXGridColor("DivideColor");
		mBkgOddRow = tdxColorSetV2.getInstance().GetZXGridColor("OddRowBackColor");
		mZSZdfColor = tdxColorSetV2.getInstance().GetZxZsColor("UpDownColor");
		mZdfBkg_Up = tdxColorSetV2.getInstance().GetMiscColor("ZSZXG_ZdfBkgUp");
		mZdfBkg_Down = tdxColorSetV2.getInstance().GetMiscColor("ZSZXG_ZdfBkgDown");
		mZdfBkg_Level = tdxColorSetV2.getInstance().GetZXGridColor("BackColor");
		mZXnullTxtColor = tdxColorSetV2.getInstance().GetZXNullColor("TxtColor");
	}
	private int mPosition = 0 ,mScrollTop = 0 ;
	/**
	 * Restores the position saved the last time scrolling stopped; before any scroll it goes to
	 * position 0, offset 0.
	 */
	public void ScrollToItem() {
		if (mListView != null)mListView.setSelectionFromTop(mPosition, mScrollTop);		
	}
	tdxSizeSetV2.tdxFontInfo mFont_ZxgHeadTxt,mFont_ZxgListTxt ;
	tdxSizeSetV2.tdxFontInfo mFont_ZxgZqdm,mFont_ZxgZqmc;
	/**
	 * Loads header and row heights and fonts from the size set, scaled by the vertical or
	 * horizontal rate. It runs once before the views are built, so later size-set changes do not
	 * reach views that already exist.
	 */
	protected void LoadXtFontAndEdgeSet() {
		mZstHeight = tdxSizeSetV2.getInstance().GetZXZSEdge("Height");
		mEdge_ZxgHeadHeight = tdxSizeSetV2.getInstance().GetZXGridHeadEdge("Height");
		mFont_ZxgHeadTxt = tdxSizeSetV2.getInstance().GetZXGridHeadFontInfo("Font");
		mFont_ZxgListTxt = tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontPrice");
		mFont_ZxgZqmc=tdxSizeSetV2.getInstance().GetZXGridFontInfo("Font");
		mFont_ZxgZqdm=tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontCode");
		// The name-to-code gap is later used as a negative top margin on the code text, pulling it
		// up under the name.
		mGpmcdmSpace = (int)(tdxSizeSetV2.getInstance().GetZXGridEdge("Space")*tdxAppFuncs.getInstance().GetVRate());
		// These two margins are fixed values that override the size set. Row setup multiplies them
		// by 0 for the top paddings, so they do not change the current layout.
		mEdge_ZxgCBMargin =(float)17.8;
		mEdge_ListTxtTopMargin = (float)19;
		mListViewDividerHeight = (int)(1 * tdxAppFuncs.getInstance().GetVRate());
		mImageAddHeight = (int)(tdxSizeSetV2.getInstance().GetZXNullEdge("IconX") * tdxAppFuncs.getInstance().GetVRate());
		// Both come from the same IconX edge, scaled vertically for height and horizontally for
		// width.
		mImageAddWidth = (int)(tdxSizeSetV2.getInstance().GetZXNullEdge("IconX") * tdxAppFuncs.getInstance().GetHRate());
		
		mAddTxtFontSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZXNullFontInfo("Font"));
		mAddTxtTopMargin = (int)( tdxSizeSetV2.getInstance().GetZXNullEdge("Space1") * tdxAppFuncs.getInstance().GetVRate());
	}
	public View GetShowView()
	{
		return mLayout;
	}
	/**
	 * Reapplies colors to the header and repaints the rows. Row colors set only while a row is
	 * inflated, such as the name and code colors, stay until that row is inflated again.
	 */
	public void ResetColorSet() {
		LoadXtColorSet();
		mLayoutListHead.setBackgroundColor(CLR_LISTHEADBKG);
		mTxtZqmc.setTextColor(CLR_LISTHEADTXT);
		mTxtXj.setTextColor(CLR_LISTHEADTXT);
		mTxtCj.setTextColor(CLR_LISTHEADTXT);
		mTxtZdf.setTextColor(CLR_LISTHEADTXT);
		mAdapter.notifyDataSetChanged();
		
	}
	/**
	 * Replaces the row list with the entries of a JSON array of [setcode, code, name] triples.
	 * Each entry keeps its position in nNo, and its quote object comes from the cache when its
	 * hash key is already known.
	 */
	public void SetZxgInfo(int nMinsNo, String szData) {
		try {
			// removeAll with the list itself empties it. If parsing then fails partway, the list
			// keeps only the entries parsed so far and no repaint is posted.
			mListZxg.removeAll(mListZxg);
			// Invalidates any background sort started on the old list.
			mSortGen++;
			JSONArray JO = new JSONArray(szData);
			int nLen = JO.length();
			// With uploads off, the add prompt below the list is shown only for an empty list:
			// wrap_content when there are no entries, height 0 otherwise.
			if(HQ_HQZXGUPLOAD==0) {
				if(nLen ==0) {
					mLP_AddZxgView.height = LinearLayout.LayoutParams.WRAP_CONTENT;
				}else {
					mLP_AddZxgView.height = 0;
				}
			}
			mLayout.requestLayout();		
			
			for (int i = 0; i < nLen; ++i)
			{
				JSONArray itemArray = JO.getJSONArray(i);
				
				ZxgInfo theInfo = new ZxgInfo() ;
				theInfo.nNo = i ;
				theInfo.nSetCode = itemArray.getInt(0) ;
				theInfo.szZqdm = itemArray.getString(1) ;
				theInfo.szZqmc = itemArray.getString(2);
				
				// Duplicate keys in one payload add the same cached object twice; its nNo ends up
				// as the later position.
				ZxgInfo ppInfo = mMapZxginfo.get(theInfo.GetHashKey()) ;
				if (ppInfo == null)
				{
					mListZxg.add(theInfo) ;
					mMapZxginfo.put(theInfo.GetHashKey(), theInfo);
				}
				else
				{
					mListZxg.add(ppInfo);
					ppInfo.nNo = i ;
				}
			}
			// The repaint is posted 100 ms later on the app handler rather than done at once.
			tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					mAdapter.notifyDataSetChanged();
				}
			}, mDelayTime);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Copies quote fields from a JSON array of rows into the cached objects that match each row's
	 * setcode and code. Rows for codes not in the cache are ignored. Field positions are fixed: 2
	 * name, 3 close, 4 change percent, 5 price, 6 and 7 volume, 8 change, 9 market value, 10 P/E,
	 * 11 turnover, 12 numeric market value, 13 rise speed, 14 flag, 15 volume ratio.
	 */
	public void SetZxgData(int nMinsNo, String szData) {
		try {
			JSONArray JO = new JSONArray(szData);
			// Order is not significant here, because each row only updates its own cached object.
			for (int i = JO.length() - 1; i >= 0; --i)
			{
				JSONArray itemArray = JO.getJSONArray(i);
				ZxgInfo theInfo = new ZxgInfo() ;
				theInfo.nSetCode = itemArray.getInt(0) ;
				theInfo.szZqdm = itemArray.getString(1);
				ZxgInfo ppInfo = mMapZxginfo.get(theInfo.GetHashKey()) ;
				if (ppInfo != null)
				{
					ppInfo.szZqmc = itemArray.getString(2);
					ppInfo.szClose = itemArray.getString(3);
					ppInfo.szZdf = itemArray.getString(4);
					ppInfo.szNow= itemArray.getString(5);
					ppInfo.szCjl = itemArray.getString(6);
					ppInfo.dCjl = itemArray.getInt(7);
					ppInfo.szZd = itemArray.getString(8);
					ppInfo.szZsz = itemArray.getString(9);
					ppInfo.szSyl = itemArray.getString(10);
					ppInfo.szHsl = itemArray.getString(11);
					// optDouble gives NaN when the value is missing or not numeric, where the
					// other getters would throw and stop the update.
					ppInfo.fZsz = itemArray.optDouble(12);
					ppInfo.szZhangsu = itemArray.getString(13);
					ppInfo.nFlag = itemArray.getInt(14);
					ppInfo.szLiangBi = itemArray.getString(15);
					
				}
			}
			// Rows repaint at once with the new values in the old order; the reorder follows from
			// the background sort.
			mAdapter.notifyDataSetChanged();
			// Removing before sending collapses a burst of updates into one background sort, run
			// 350 ms after the last update.
			mLocalHandler.removeMessages(MSG_STARTSORT2);
			mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT2, 350);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Updates one index slot from a single [setcode, code, name, close, change percent, price,
	 * volume] array. Codes outside 0 to 2 are ignored, and a slot whose cell does not exist would
	 * throw. Unlike SetZsInfo, the name uses the row name color instead of the index-bar name
	 * color.
	 */
	public void SetZsInfoByNo(int nCode, String szData) {
		if (nCode >= 0 && nCode < 3)
		{
			try {
				JSONArray itemArray = new JSONArray(szData);
				int nSetCode = itemArray.getInt(0);
				String szZqdm = itemArray.getString(1);
				String szZqmc = itemArray.getString(2);
				String szClose = itemArray.getString(3);
				String szZdf = itemArray.getString(4);
				String szNow = itemArray.getString(5);
				String szCjl = itemArray.getString(6);
				
				ZxgInfo theZxgInfo = new ZxgInfo();
				theZxgInfo.nSetCode = nSetCode ;
				theZxgInfo.szZqdm = szZqdm ;
				theZxgInfo.szZqmc = szZqmc ;
				mListZs.put(nCode, theZxgInfo) ;
				
				// Cell texts: 0 is the name, 1 the price colored against the close, 2 the volume
				// and the change percent joined by a space.
				mobileZsZxgZs theZsZxg = mListZsInfo.get(nCode) ;
				theZsZxg.SetTextColor(0, mTxtClr_Zqmc) ;
				theZsZxg.SetText(0, theZxgInfo.szZqmc) ;
				
				theZsZxg.SetTextColor(1, GetTdxClr(szNow, szClose));
				theZsZxg.SetText(1, szNow);
				
				// A zero index change color means the change text follows the price's up/down
				// color; any other value is used as it is.
				int nZdfClr = (mZSZdfColor == 0 ? GetTdxClr(szNow, szClose) : mZSZdfColor);
				theZsZxg.SetTextColor(2, nZdfClr);
				theZsZxg.SetText(2, szCjl + " " + szZdf);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		

	}

	/**
	 * Rebuilds all index slots from an array of index rows in the same format as SetZsInfoByNo. It
	 * uses at most the first three; extra rows are dropped, and cells past the array length keep
	 * their old text while their entries are cleared.
	 */
	public void SetZsInfo(int nMinsNo, String szData) {
		try {
			mListZs.clear() ;
			
			JSONArray JO = new JSONArray(szData);
			int nLen = JO.length() ;
			if (nLen > 3)
			{
				nLen = 3;
			}
			for (int i = 0; i < nLen; ++i)
			{
				JSONArray itemArray = JO.getJSONArray(i);
				int nSetCode = itemArray.getInt(0);
				String szZqdm = itemArray.getString(1);
				String szZqmc = itemArray.getString(2);
				String szClose = itemArray.getString(3);
				String szZdf = itemArray.getString(4);
				String szNow = itemArray.getString(5);
				String szCjl = itemArray.getString(6);
				
				ZxgInfo theZxgInfo = new ZxgInfo();
				theZxgInfo.nSetCode = nSetCode ;
				theZxgInfo.szZqdm = szZqdm ;
				theZxgInfo.szZqmc = szZqmc ;
				mListZs.put(i, theZxgInfo) ;
				
				// Entry i goes to cell i, so the array's order decides which bar position each
				// index takes.
				mobileZsZxgZs theZsZxg = mListZsInfo.get(i) ;
				theZsZxg.SetTextColor(0, tdxColorSetV2.getInstance().GetZxZsColor("NameColor")) ;
				theZsZxg.SetText(0, theZxgInfo.szZqmc) ;
				
				theZsZxg.SetTextColor(1, GetTdxClr(szNow, szClose));
				theZsZxg.SetText(1, szNow);
				
				int nZdfClr = (mZSZdfColor == 0 ? GetTdxClr(szNow, szClose) : mZSZdfColor);
				theZsZxg.SetTextColor(2, nZdfClr);
				theZsZxg.SetText(2, szCjl + " " + szZdf);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Stops pending sort messages and blocks a running ZxgSortTask from writing its result. It
	 * does not cancel the task itself.
	 */
	public void Exit() {
		mbExitFlag = true ;
		mLocalHandler.removeMessages(MSG_STARTSORT);
		mLocalHandler.removeMessages(MSG_STARTSORT2);
	}
	/**
	 * Row height in pixels. It is applied only when a row is inflated and is used for the footer
	 * filler math.
	 */
	public void SetCellHeight(int theNo) {
		mCellHeight = theNo ;
	}
	public void SetBtnWidth(int btnWidth) {
		mBtnWidth = btnWidth;
	}
	/**
	 * Colors a value by comparing price with close within ±0.0001. For example, "10.50" against
	 * "10.00" gives the up color, "9.99995" against "10" gives level, and text that does not parse
	 * also gives level.
	 */
	public int GetTdxClr(String szNow,String szClose)
	{
		int nColor = mTxtClr_Level;
		try {
			double fNow = Double.parseDouble(szNow);
			double fClose = Double.parseDouble(szClose) ;
			
			double temp = fNow - fClose;
			if (temp > 0.0001)
			{
				nColor = mTxtClr_Up;
			}
			else if (temp < -0.0001)
			{
				nColor = mTxtClr_Down;
			}
		} catch(Exception e){
			nColor = mTxtClr_Level;
		}
		return nColor ;
	}

	/**
	 * Builds the root layout top to bottom: the index bar if SHOWZXGZS is above 0, a frame with
	 * the header row and an optional info bar on top of it, the pull-to-refresh list, and, with
	 * uploads off, an add view that starts at height 0.
	 */
	private void CreateZsZxgView() {
		mLayout = new ZxgLinearLayout(mContext);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setBackgroundColor(mBkgColor);
		//带线高
		LinearLayout.LayoutParams theZsLayoutZstHeight = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				(int)(mZstHeight * tdxAppFuncs.getInstance().GetVRate()));
		LP_ZsTop = theZsLayoutZstHeight;
		LinearLayout theZsTopLayout = new LinearLayout(mContext);
		theZsTopLayout.setBackgroundColor(mZsBkgColor);
		LinearLayout.LayoutParams theTextWidth = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		theTextWidth.weight = 1f;
		// Three equal-weight cells. A separator image follows the first and the second cell only,
		// so the bar reads cell, separator, cell, separator, cell.
		for (int i = 0; i < 3; ++i)
		{
			mobileZsZxgZs theZsZxg = new mobileZsZxgZs(mContext);
			mListZsInfo.add(theZsZxg);
			theZsTopLayout.addView(theZsZxg.GetShowView(), theTextWidth);
			
			if (i == 0 || i == 1)
			{
				//添加中间线宽
				LinearLayout.LayoutParams theFgxLayoutZstHeight = new LayoutParams(
						(int)(tdxAppFuncs.getInstance().GetHRate() * 2),
						LayoutParams.MATCH_PARENT);
				//中间线上下边距
				theFgxLayoutZstHeight.topMargin = (int)(25 *tdxAppFuncs.getInstance().GetVRate());
				theFgxLayoutZstHeight.bottomMargin = (int)(25 *tdxAppFuncs.getInstance().GetVRate());
				ImageView theFgxImg = new ImageView(mContext);
				theFgxImg.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_zszxg_fgx"));
				
				theZsTopLayout.addView(theFgxImg, theFgxLayoutZstHeight);
			}
			
			// The slot number is stored as the tag, so the shared click handler knows which index
			// was tapped.
			theZsZxg.GetShowView().setTag(i);
			theZsZxg.GetShowView().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Sends a GGVIEW message with every filled index slot as a list plus the
					// tapped slot number. Empty slots are skipped, so the list may be shorter than
					// three.
					int nNo = (Integer) v.getTag();
					try
					{
						if (mTdxMobileZsZxgListener == null)
						{
							return;
						}

						tdxCallBackMsg theCallBackMsg = new tdxCallBackMsg("GGVIEW") ;

						JSONArray theArray = new JSONArray();
						for (int i = 0; i < 3; ++i)
						{
							ZxgInfo theInfo = mListZs.get(i);
							if (theInfo == null)
							{
								continue;
							}
							JSONObject theChildJSonObject = new JSONObject();
							theChildJSonObject.put("zqdm", theInfo.szZqdm);
							theChildJSonObject.put("ZQNAME", theInfo.szZqmc);
							theChildJSonObject.put("setcode", theInfo.nSetCode);
							theChildJSonObject.put("target", 0);
							theChildJSonObject.put("BEFROM", "自选");
							
							theArray.put(theChildJSonObject);
						}

						theCallBackMsg.SetParam(theArray);
						theCallBackMsg.SetParam(nNo);
						
						mTdxMobileZsZxgListener.onClickNotify(theCallBackMsg.GetMsgObj());
						
					}catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
		// The index cells are built and wired even when the bar is not added, so the SetZsInfo
		// methods still work without anything on screen.
		if (tdxAppFuncs.getInstance().GetQsCfgIntHQ("SHOWZXGZS", 0) > 0)
		{
			//添加指数线
			mLayout.addView(theZsTopLayout, theZsLayoutZstHeight);
		}
		
		
		
		// The header height is also stored in LP_ListHead, which onLayout subtracts from the root
		// height.
		LinearLayout.LayoutParams theAmplitude_Amount_VolumeLayoutNoHeight = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				(int)(mEdge_ZxgHeadHeight * tdxAppFuncs.getInstance().GetVRate()));
		
		LP_ListHead = theAmplitude_Amount_VolumeLayoutNoHeight ;
		mLayoutListHead = new LinearLayout(mContext);
		mLayoutListHead.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutListHead.setBackgroundColor(CLR_LISTHEADBKG);
		
		
		LinearLayout.LayoutParams theTextListWidthNoHeight = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		theTextListWidthNoHeight.weight = 1 ;
		
		mTxtZqmc = new tdxTextView(mContext,1);
		mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("名称"));
		mTxtZqmc.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ZxgHeadTxt));
		mTxtZqmc.setTextColor(CLR_LISTHEADTXT);
		mTxtZqmc.SetCommboxFlag(true);
		// Clears all header arrows, then targets sort column 0. The name header never gets an
		// arrow of its own. A tap does nothing beyond clearing titles when the list is empty.
		mTxtZqmc.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ResetTitle();
				// The sort is queued, replacing any sort still pending, so quick repeated taps
				// sort once with the final comparator state.
				if(mListZxg.size() ==0) return ;
				
				mZxgComp.SetCurColNo(0);
				
				mLocalHandler.removeMessages(MSG_STARTSORT);
				mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT, mDelayTime);
			}
		});
		
		int nCurmargin = (int)(20 * tdxAppFuncs.getInstance().GetHRate());
		
		mTxtXj = new tdxTextView(mContext,1);
		mTxtXj.setText(tdxAppFuncs.getInstance().ConvertJT2FT("现价"));
		mTxtXj.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ZxgHeadTxt));
		mTxtXj.setTextColor(CLR_LISTHEADTXT);
		mTxtXj.SetCommboxFlag(true);
		mTxtXj.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		// Targets sort column 1, then shows the arrow for the direction that SetCurColNo just
		// chose.
		mTxtXj.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ResetTitle();
				if(mListZxg.size() ==0) return ;
				
				mZxgComp.SetCurColNo(1);
				
				// The arrow is read after SetCurColNo, so a third tap on this column, which resets
				// the column to 0, shows the plain title.
				SetTitleTxt(mTxtXj, tdxAppFuncs.getInstance().ConvertJT2FT("现价") , mZxgComp.GetSortTypeString());
				mLocalHandler.removeMessages(MSG_STARTSORT);
				mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT, mDelayTime);
			}
		});
		mTxtXj.setPadding(0, 0, nCurmargin, 0 );
		
		mTxtCj =new tdxTextView(mContext,1);
		mTxtCj.setText(tdxAppFuncs.getInstance().ConvertJT2FT("涨跌"));
		mTxtCj.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ZxgHeadTxt));
		mTxtCj.setTextColor(CLR_LISTHEADTXT);
		mTxtCj.SetCommboxFlag(true);
		mTxtCj.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ResetTitle();
				if(mListZxg.size() ==0) return ;
				
				mZxgComp.SetCurColNo(2);
				
				SetTitleTxt(mTxtCj, tdxAppFuncs.getInstance().ConvertJT2FT("涨跌"), mZxgComp.GetSortTypeString());
				mLocalHandler.removeMessages(MSG_STARTSORT);
				mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT, mDelayTime);
			}
		});
		mTxtCj.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		mTxtCj.setPadding(0, 0, nCurmargin, 0 );
		
		mTxtZdf =new tdxTextView(mContext,1) ;
		mTxtZdf.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mLastZBName[mZBCurNo]));
		mTxtZdf.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ZxgHeadTxt));
		mTxtZdf.setTextColor(CLR_LISTHEADTXT);
		mTxtZdf.SetCommboxFlag(true);
		// The last header sorts by whichever indicator the last column shows now, comparator
		// column mZBCurNo + 3.
		mTxtZdf.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ResetTitle();
				if(mListZxg.size() ==0) return ;
				
				mZxgComp.SetCurColNo(mZBCurNo + 3);
				
				SetTitleTxt(mTxtZdf, tdxAppFuncs.getInstance().ConvertJT2FT(mLastZBName[mZBCurNo]), mZxgComp.GetSortTypeString());
				mLocalHandler.removeMessages(MSG_STARTSORT);
				mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT, mDelayTime);
			}
		});
		mTxtZdf.setGravity(Gravity.CENTER);
		
		mLayoutListHead.addView(mTxtZqmc, theTextListWidthNoHeight);
		mLayoutListHead.addView(mTxtXj, theTextListWidthNoHeight);
		mLayoutListHead.addView(mTxtCj, theTextListWidthNoHeight);
		mLayoutListHead.addView(mTxtZdf, theTextListWidthNoHeight);
		
		// A FrameLayout stacks its children, so the info bar, when added, sits over the left of
		// the header row instead of taking space beside it.
		LayoutZxg = new FrameLayout(mContext);
		//自定义列表头,动态数据扇区
		FrameLayout.LayoutParams LP_ListHead1 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		//添加列表头,动态数据扇区
		LayoutZxg.addView(mLayoutListHead,theAmplitude_Amount_VolumeLayoutNoHeight);
		
		mScrollerBar = new mobileXgxxScrollBar(mContext);
		mScrollerBar.SetTdxXgxxScollerListener(new mobileXgxxScrollBar.tdxXgxxScrollerListener() {
			
			@Override
			public void OnClickXgsg() {
				if (mTdxMobileZsZxgListener == null)
				{
					return;
				}
				tdxCallBackMsg theCallBackMsg = new tdxCallBackMsg("XGRLVIEW") ;
				mTdxMobileZsZxgListener.onClickNotify(theCallBackMsg.GetMsgObj());
			}
		});
		LinearLayout.LayoutParams theXgxxBarWidthNoHeight = new LayoutParams(
				(int)(tdxAppFuncs.getInstance().GetHRate() * 138),
				(int)(tdxAppFuncs.getInstance().GetVRate() * 40));
		
		// The info bar appears when either frame setting is 1; its taps send an XGRLVIEW message
		// to the listener.
		int mZszxgUseXgsg = tdxAppFuncs.getInstance().GetQsCfgIntFrame("USEZSHQGGMODE", 0);
		int mZszxgUseXgskb = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZSHQZXGSHOWXGRL", 0);
		if(mZszxgUseXgsg == 1||mZszxgUseXgskb == 1) {
			//资讯入口
			LayoutZxg.addView(mScrollerBar.GetShowView(), theXgxxBarWidthNoHeight);
		}
		//自定义列表头
		mLayout.addView(LayoutZxg, LP_ListHead1);
		
		LinearLayout.LayoutParams mLP_ListViewTabWidthNoHeight = null;
		if(HQ_HQZXGUPLOAD==0) {
			mLP_ListViewTabWidthNoHeight = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
		}else {
			mLP_ListViewTabWidthNoHeight = new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
		}
		
		
		mLayout.addView(mPullRefreshListView, mLP_ListViewTabWidthNoHeight);
		// The add view holds an image and a text prompt, and starts collapsed at height 0.
		// SetZxgInfo expands it for an empty list through mLP_AddZxgView.
		if(HQ_HQZXGUPLOAD==0) {
			mAddZxgView = new LinearLayout(mContext);
			mAddZxgView.setOrientation(LinearLayout.VERTICAL);
			mLP_AddZxgView = new LayoutParams(LayoutParams.MATCH_PARENT,0);
			mAddZxgView.setLayoutParams(mLP_AddZxgView);
			
			LinearLayout.LayoutParams mLP_ImageView = new LayoutParams(LayoutParams.MATCH_PARENT,(int)(150*tdxAppFuncs.getInstance().GetVRate()));
			mLP_ImageView.topMargin = (int)(125 *tdxAppFuncs.getInstance().GetVRate());
			ImageView mImageView = new ImageView(mContext);
			mImageView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mTdxMobileZsZxgListener == null) {
						return;
					}
					mTdxMobileZsZxgListener.onClickAddZxg();
					
				}
			});
			mImageView.setLayoutParams(mLP_ImageView);
			mAddZxgView.addView(mImageView);
			mImageView.setImageBitmap(tdxPicManage.getInstance().GetCachePic("img_zszxg_addzxg"));
			
			LinearLayout.LayoutParams mLP_AddZxgTxt = new LayoutParams(LayoutParams.MATCH_PARENT,(int)(40*tdxAppFuncs.getInstance().GetVRate()));
			tdxTextView mTxtAddZxg = new tdxTextView(mContext,1);
			mTxtAddZxg.setText(tdxAppFuncs.getInstance().ConvertJT2FT("暂无自选,点击添加"));
			mTxtAddZxg.setLayoutParams(mLP_AddZxgTxt);
			mAddZxgView.addView(mTxtAddZxg);
			
			
			mLayout.addView(mAddZxgView);
		}
	}
	/**
	 * Restores all four header titles without arrows; each sortable header tap calls this before
	 * drawing its own arrow.
	 */
	private void ResetTitle() {
		mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("名称"));
		mTxtXj.setText(tdxAppFuncs.getInstance().ConvertJT2FT("现价"));
		mTxtCj.setText(tdxAppFuncs.getInstance().ConvertJT2FT("涨跌"));
		mTxtZdf.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mLastZBName[mZBCurNo]));
	}
	/**
	 * Redraws the last header after its indicator changes, with an arrow only if the comparator is
	 * sorting on that indicator's column.
	 */
	private void ResetTitleLast() {
		SetTitleTxt(mTxtZdf, tdxAppFuncs.getInstance().ConvertJT2FT(mLastZBName[mZBCurNo]), mZxgComp.GetLastZBSortTypeString());
	}

	/**
	 * Draws the sort arrow part of a title in red. With "现价" and "↓", the whole text is three
	 * characters and the span covers index 2 to 3. An empty arrow gives an empty span, so only
	 * plain text shows.
	 */
	private void SetTitleTxt(tdxTextView theText, String szFirst, String szSecond) {
		if (theText == null || szFirst == null || szSecond == null)
		{
			return ;
		}
		String szAll = szFirst + szSecond ;
		int nFirst = szAll.indexOf(szSecond);
		int nSecond = szSecond.length() + nFirst ;
		
		// 排序箭头标红
		SpannableStringBuilder textStr = new SpannableStringBuilder(szAll);
		textStr.setSpan(new ForegroundColorSpan(Color.RED), nFirst, nSecond, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		theText.setText(textStr);
	}
	private tdxZsZxgPullToRefreshListener mPullToRefreshListener = null;
	public interface tdxZsZxgPullToRefreshListener {
		void onPullToRefresh();
	}
	public void SetZsZxgPullToRefreshListener(tdxZsZxgPullToRefreshListener theListener) {
		mPullToRefreshListener = theListener;
	}
	/**
	 * Orders rows by GetColValue of the current column. Values within ±0.0001 count as equal, and
	 * the sort direction is the sign multiplier mSortType.
	 */
	private class ZxgComparator implements Comparator<ZxgInfo> {
		private static final int F_SORT = 1 ;
		private static final int R_SORT = -1 ;
		
		private int mColNo = 0;
		private int mSortType = F_SORT;
		
		ZxgComparator()
		{

		}
		/**
		 * Taps on one column cycle: the first tap on a new column sorts descending, the second
		 * ascending, and the third resets to column 0 ascending.
		 */
		public void SetCurColNo(int nNo) {
			if (mColNo != nNo)
			{
				mSortType = R_SORT;
				mColNo = nNo;
			}else toggleSort();
		}
		/**
		 * Arrow for the last header: empty unless the sort column is 3 or above and matches the
		 * indicator shown now.
		 */
		public String GetLastZBSortTypeString() {
			
			if (mColNo < 3)
			{
				return "";
			}
			if (mColNo == mZBCurNo + 3)
			{
				if (mSortType == F_SORT )
				{
					return UPARROW;
				}
				else
				{
					return DOWNARROW;
				}
			}
			
			return "";
		}
		/**
		 * Column 0 never shows an arrow; otherwise ascending shows up and descending shows down.
		 */
		public String GetSortTypeString() {
			if (mColNo == 0)
			{
				return "" ;
			}
			if (mSortType == F_SORT )
			{
				return UPARROW;
			}
			else
			{
				return DOWNARROW;
			}
		}
		/**
		 * From descending it goes to ascending; from ascending it drops back to column 0 instead
		 * of going to descending.
		 */
		public void toggleSort() {
			if (mSortType == R_SORT)
			{
				mSortType = F_SORT ;
			}
			else
			{
				mColNo = 0;
				mSortType = F_SORT;
			}
		}
		@Override
		public int compare(ZxgInfo lhs, ZxgInfo rhs) {
			if (lhs == rhs)
			{
				return 0 ;
			}
			
			double diff = lhs.GetColValue(mColNo) - rhs.GetColValue(mColNo) ;
			
			if (diff > 0.0001)
			{
				return (F_SORT * mSortType) ;
			}
			else if (diff < -0.0001)
			{
				return (R_SORT * mSortType);
			}
			else
			{
				return 0 ;
			}
		}
		
	}
	/**
	 * Gives the text for the last column's current indicator. An indicator outside 0 to 5 gives an
	 * empty string.
	 */
	private CharSequence GetLastZbValue(final ZxgInfo theInfo) {
		if (theInfo == null)
		{
			return "";
		}
		CharSequence szRes = "" ;
		switch (mZBCurNo)
		{
		case 0:
			szRes=theInfo.szZdf;
			break;
		case 1:
			szRes= theInfo.szZsz;
			// The unit, from its first occurrence to the end, is drawn at 80% of the list font
			// size. The number before it keeps the full size.
			if(theInfo.szZsz.contains("万亿")) {
				// 单位部分缩小显示
				int index2= theInfo.szZsz.indexOf("万亿");
				Spannable sp = new SpannableString(theInfo.szZsz);
				float fJtFtFontSize=tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgListTxt.m_fSize);
				sp.setSpan(new AbsoluteSizeSpan((int)(fJtFtFontSize*0.8f)),index2,theInfo.szZsz.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				szRes = sp;
			}
			break;
		case 2:
			szRes=theInfo.szSyl;
			break;
		case 3:
			szRes = theInfo.szHsl;
			break;
		case 4:
			szRes = theInfo.szLiangBi ;
			break;
		case 5:
			szRes = theInfo.szZhangsu;
			break;
		}
		
		return szRes;
	}
	/**
	 * Turns a pixel size into an sp value for setTextSize by dividing by the scaled density. For
	 * example, 42 px at a scaled density of 3 gives 14.
	 */
	public float GetTdxSize(float value )
	{	
		final float scale = mContext.getResources().getDisplayMetrics().scaledDensity ;
		return (float)((value / scale) * 1. ) ;
		
	}
	public void SetTdxMobileZsZxgListener(tdxMobileZsZxgListener theListener) {
		mTdxMobileZsZxgListener = theListener ;
	}
	
	/**
	 * Views found once per inflated row and kept as the row's tag, so a recycled row skips
	 * findViewById.
	 */
	public class ZxgListViewHolder {
		LinearLayout layout;
		TextView txtZqmc;
		tdxZdyTextView txtZqdm;
		TextView txtZdf;
		TextView txtNow;
		TextView txtCj;
		LinearLayout theZdfLayout;
	}
	public void onViewActivity() {
		mScrollerBar.SetScrollBarInitPos() ;
	}
	public void ResetZxgListPos() {
		mListView.setSelection(0) ;
	}
	/**
	 * The info bar shows only the sum of the three counts.
	 */
	public void SetXgxx(int nCount1, int nCount2, int nCount3) {
		mScrollerBar.SetXgsl(nCount1+nCount2+nCount3);
	}

	/**
	 * Binds one row: click and long-click handlers, name with an optional T marker, code with
	 * markers, price, change and the last-column indicator with its background. Positions outside
	 * the list are ignored.
	 */
	protected void SetViewHolderInfo(ZxgListViewHolder theHolder, final int position) {
		if (theHolder == null || position < 0 || position  >= mListZxg.size())
		{
			return;
		}

		// A tap sends a GGVIEW message carrying the whole list in its current order plus this
		// row's position, so the receiver can page through the list.
		theHolder.layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					if (mTdxMobileZsZxgListener == null)
					{
						return;
					}
					tdxCallBackMsg theCallBackMsg = new tdxCallBackMsg("GGVIEW") ;

					JSONArray theArray = new JSONArray();
					int nSize = mListZxg.size();
					for (int i = 0; i < nSize; ++i)
					{
						ZxgInfo theInfo = mListZxg.get(i);
						JSONObject theChildJsonObject = new JSONObject();
						theChildJsonObject.put("zqdm", theInfo.szZqdm);
						theChildJsonObject.put("ZQNAME", theInfo.szZqmc);
						theChildJsonObject.put("setcode", theInfo.nSetCode);
						theChildJsonObject.put("target", 0);
						theChildJsonObject.put("BEFROM", "自选");
						
						theArray.put(theChildJsonObject);
					}

					theCallBackMsg.SetParam(theArray);
					theCallBackMsg.SetParam(position);
					
					mTdxMobileZsZxgListener.onClickNotify(theCallBackMsg.GetMsgObj());
					
				}catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
		// A long press sends a zxglongpress message with this row's setcode, code and name.
		theHolder.layout.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				tdxCallBackMsg theCallBackMsg = new tdxCallBackMsg("zxglongpress") ;
				ZxgInfo theInfo = mListZxg.get(position);
				theCallBackMsg.SetParam(theInfo.nSetCode);
				theCallBackMsg.SetParam(theInfo.szZqdm);
				theCallBackMsg.SetParam(theInfo.szZqmc);
				
				mTdxMobileZsZxgListener.onClickNotify(theCallBackMsg.GetMsgObj());
				
				return true;
			}
		});

		// The cached object is looked up again by hash key; a row whose key is missing keeps its
		// handlers but is not rebound.
		ZxgInfo theItemInfo = mListZxg.get(position);
		ZxgInfo Temp = mMapZxginfo.get(theItemInfo.GetHashKey()) ;
		if (Temp == null)return ;
		// The T marker is built once and shared by all rows: one character spanned by an image
		// drawable on the baseline.
		if (mTspanText == null) {
			mTspanText = new SpannableString("T");
			
			DynamicDrawableSpan span1 = new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE)
	        {
	     
				@Override
				public Drawable getDrawable()
				{
					Drawable d = tdxAppFuncs.getInstance().GetResDrawable("zxg_t") ;
					d.setBounds(0, -((int)(12 *tdxAppFuncs.getInstance().GetVRate())), (int)(9 * tdxAppFuncs.getInstance().GetVRate()), (int)(9 * tdxAppFuncs.getInstance().GetVRate()));
					return d;
				}
	        };
	        
	        mTspanText.setSpan(span1, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		theHolder.txtZqmc.setText(Temp.szZqmc) ;
		// Appended only when the shared extra-info object flags this security.
		if (mZsZxgExInfo != null && mZsZxgExInfo.IsAddFlagT(Temp) && mTspanText != null) {
			theHolder.txtZqmc.append(mTspanText) ;
		}
		// 名称越长字号越小
		if(5==tdxStaticFuns.GetSpaceStringLen(Temp.szZqmc)){
			theHolder.txtZqmc.setTextSize(GetTdxSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ZxgZqmc.m_fSize*0.86f)));
		}else if(6==tdxStaticFuns.GetSpaceStringLen(Temp.szZqmc)){
			theHolder.txtZqmc.setTextSize(GetTdxSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ZxgZqmc.m_fSize*0.75f)));
		}else if(7==tdxStaticFuns.GetSpaceStringLen(Temp.szZqmc)){
			theHolder.txtZqmc.setTextSize(GetTdxSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ZxgZqmc.m_fSize*0.65f)));
		}else if(7<tdxStaticFuns.GetSpaceStringLen(Temp.szZqmc)){
			theHolder.txtZqmc.setTextSize(GetTdxSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ZxgZqmc.m_fSize*0.55f)));
		}else
			theHolder.txtZqmc.setTextSize(GetTdxSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ZxgZqmc)));
		theHolder.txtZqmc.getPaint().setFakeBoldText(mFont_ZxgZqmc.m_bBold);
		theHolder.txtZqdm.setText(Temp.szZqdm);
		// Code markers are added from the setcode and flag, and from the extra-info object.
		if(tdxStaticFuns.IsRzrqFlag(Temp.nSetCode,Temp.nFlag)) {
			theHolder.txtZqdm.AddImageName("zxg_r");
		}
		if(mZsZxgExInfo != null && mZsZxgExInfo.IsAddFlagRP(Temp)) {
			theHolder.txtZqdm.AddImageName("zxg_rp");
		}
		
		
		// A price color of 0 from the color set means the price follows the sign of the change;
		// values that do not parse stay level.
		if (mTxtClr_Now == 0)
		{
			theHolder.txtNow.setTextColor(mTxtClr_Level);
			try {
				double f = Float.parseFloat(Temp.szZd);
				if (f > 0.0001)
				{
					theHolder.txtNow.setTextColor(mTxtClr_Up);
				}
				else if (f < -0.0001)
				{
					theHolder.txtNow.setTextColor(mTxtClr_Down);
				}
				
			} catch(Exception e){
				
			}
			
		}else
			theHolder.txtNow.setTextColor(mTxtClr_Now);
		theHolder.txtNow.setText(Temp.szNow);
		
		// The change text is always colored by its own sign, whatever the price color setting.
		theHolder.txtCj.setTextColor(mTxtClr_Level);
		try {
			double f = Float.parseFloat(Temp.szZd);
			if (f > 0.0001)
			{
				theHolder.txtCj.setTextColor(mTxtClr_Up);
			}
			else if (f < -0.0001)
			{
				theHolder.txtCj.setTextColor(mTxtClr_Down);
			}
			
		} catch(Exception e){
			
		}
		theHolder.txtCj.setText(Temp.szZd);
		
		// The indicator text is set before its background is chosen.
		theHolder.txtZdf.setText(GetLastZbValue(Temp));
		String strBkg="";
		// Change percent (0) and rise speed (5) get up, down or level backgrounds from the sign of
		// the change or of the rise speed with "%" removed. Other indicators always use the level
		// background, and a value that does not parse falls back to the level color.
		if(mZBCurNo==0) {
			try {
				double f = Float.parseFloat(Temp.szZd);
				if (f > 0.0001)
				{
					if(mUseZLDH==0) {
						strBkg="bkg_zxgzdf_up";
					}else {
						strBkg="bkg_zxgzdf_down";
					}
				}
				else if (f < -0.0001)
				{

					if(mUseZLDH==0) {
						strBkg="bkg_zxgzdf_down";
					}else {
						strBkg="bkg_zxgzdf_up";
					}
				}
				else
				{
					strBkg="bkg_zxgzdf_level";
				}
				
				theHolder.txtZdf.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(strBkg));
				
			} catch(Exception e){
				theHolder.txtZdf.setBackgroundColor(mZdfBkg_Level);
			}
		}else if(mZBCurNo==5) {
			try {
				double f = Float.parseFloat(Temp.szZhangsu.replace("%", ""));
				if (f > 0.0001)
				{
					if(mUseZLDH==0) {
						strBkg="bkg_zxgzdf_up";
					}else {
						strBkg="bkg_zxgzdf_down";
					}
				}
				else if (f < -0.0001)
				{
					if(mUseZLDH==0) {
						strBkg="bkg_zxgzdf_down";
					}else {
						strBkg="bkg_zxgzdf_up";
					}
				}
				else
				{
					strBkg="bkg_zxgzdf_level";
				}
				
				theHolder.txtZdf.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(strBkg));
				
			} catch(Exception e){
				theHolder.txtZdf.setBackgroundColor(mZdfBkg_Level);
			}
		}else {
			strBkg="bkg_zxgzdf_level";
			theHolder.txtZdf.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(strBkg));
		}
		
		
		
		// Tapping the last cell of any row steps the indicator, 5 wrapping to 0, for the whole
		// list, then redraws the header and all rows.
		theHolder.theZdfLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 循环切换最后一列显示的指标
				mZBCurNo ++ ;
				if (mZBCurNo >= mLastZBName.length)
				{
					mZBCurNo = 0 ;
				}
				ResetTitleLast();
				mAdapter.notifyDataSetChanged();
			}
		});
	}
	/**
	 * Rows 0 to size-1 are securities; any position past them is a footer built fresh on each
	 * call.
	 */
	private class TMobileZsZxgListViewAdapter extends BaseAdapter {

		/**
		 * With sync on there is always one extra footer row. With sync off there is a footer only
		 * when the list is empty, so the add prompt can show; for example, 0 items gives 1 row and
		 * 4 items give 4.
		 */
		@Override
		public int getCount() {
			if (mHqUpDwonFlag == 1)
			{
				return mListZxg.size()+1;
			}
			else{
				if(mListZxg.size()==0)
					return 1;
				else return mListZxg.size();
			}
		}
		/**
		 * Position decides the type: inside the list is a security row (0), anything else is the
		 * footer (1).
		 */
		@Override
		public int getItemViewType(int position)
		{
			try
			{
				if (position < mListZxg.size())
				{
					return 0;
				}
				else
					return 1;
			}
			catch (Exception e)
			{
				return 1;
			}
			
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
		 * Security rows are recycled through the holder tag; footer rows ignore the recycled view
		 * and are always built new.
		 */
		@Override
		public View getView(final int i, View view, ViewGroup viewGroup) {
			ZxgListViewHolder holder = null;
			int theItemType = getItemViewType(i) ;
			if (theItemType == 0)
			{
				if (view != null)
				{
					holder = (ZxgListViewHolder) view.getTag();
				}
				// All of the row styling below runs once per inflated view, so later changes to
				// cell height or fonts reach only newly inflated rows.
				if (holder == null)
				{
					view = LayoutInflater.from(mContext).inflate(tdxResourceUtil.getLayoutId(mContext, "item_view2"), null);
					holder = new ZxgListViewHolder();
					
					view.setTag(holder);
					
					holder.layout = (LinearLayout) view.findViewById(tdxResourceUtil.getId(mContext, "item"));
					
					holder.txtZqmc = (TextView) view.findViewById(tdxResourceUtil.getId(mContext, "zqmc"));
					holder.txtZqdm = (tdxZdyTextView) view.findViewById(tdxResourceUtil.getId(mContext, "zqdm"));
					holder.txtNow = (TextView) view.findViewById(tdxResourceUtil.getId(mContext, "xj"));
					holder.txtCj = (TextView) view.findViewById(tdxResourceUtil.getId(mContext, "cj"));
					holder.theZdfLayout = (LinearLayout) view.findViewById(tdxResourceUtil.getId(mContext, "zdfLayout"));
					holder.txtZdf = (TextView) view.findViewById(tdxResourceUtil.getId(mContext, "zdf"));
					
					
					// Example with mCellHeight 100: the name gets 60 px of height and the
					// indicator box 19 px top and bottom margins, leaving 62 px.
					holder.layout.getLayoutParams().height = mCellHeight ;
					
					holder.txtZqmc.setTextColor(mTxtClr_Zqmc) ;
					holder.txtZqmc.setSingleLine() ;
					LinearLayout.LayoutParams theParam1 = (LinearLayout.LayoutParams) holder.txtZqmc.getLayoutParams();
					if (theParam1 != null)theParam1.height = (int)(mCellHeight * 0.6f) ;
					
					int mLeft = (int)(tdxSizeSetV2.getInstance().GetZXGridEdge("Edge") * tdxAppFuncs.getInstance().GetHRate()) ;
					holder.txtZqmc.setPadding(mLeft, 0, tdxAppFuncs.getInstance().GetMarginLeft()*0 , 0) ;
					holder.txtZqmc.setGravity(Gravity.LEFT | Gravity.BOTTOM) ;
					
					holder.txtZqdm.setTextColor(mTxtClr_Zqdm) ;
					holder.txtZqdm.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(9.0f), tdxAppFuncs.getInstance().GetValueByVRate(5.0f));
					holder.txtZqdm.setTextAlign(65537);
					holder.txtZqdm.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgZqdm)) ;
					holder.txtZqdm.SetBold(mFont_ZxgZqdm.m_bBold);
					
					LinearLayout.LayoutParams theParam2 = (LinearLayout.LayoutParams) holder.txtZqdm.getLayoutParams();
					if (theParam2 != null)theParam2.topMargin = -mGpmcdmSpace;
					
					holder.txtZqdm.setPadding(mLeft, 0, tdxAppFuncs.getInstance().GetMarginLeft(), 0) ;
					
					holder.txtNow.setSingleLine() ;
					holder.txtNow.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL) ;
					holder.txtNow.setTextSize(GetTdxSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgListTxt))) ;
					holder.txtNow.getPaint().setFakeBoldText(mFont_ZxgListTxt.m_bBold) ;
					holder.txtNow.setPadding(0, (int)(mEdge_ListTxtTopMargin * 0 * tdxAppFuncs.getInstance().GetHRate()), (int)(12 * tdxAppFuncs.getInstance().GetHRate()), 0) ;
					
					
					holder.txtCj.setSingleLine() ;
					holder.txtCj.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL) ;
					holder.txtCj.setTextSize(GetTdxSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgListTxt))) ;
					holder.txtCj.getPaint().setFakeBoldText(mFont_ZxgListTxt.m_bBold) ;
					holder.txtCj.setPadding(0, (int)(mEdge_ListTxtTopMargin * 0 * tdxAppFuncs.getInstance().GetHRate()), (int)(20 * tdxAppFuncs.getInstance().GetHRate()), 0) ;
					holder.txtZdf.setTextColor(Color.WHITE);
					holder.txtZdf.setSingleLine() ;
					holder.txtZdf.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL) ;
					LinearLayout.LayoutParams theParam7 = (LinearLayout.LayoutParams) holder.txtZdf.getLayoutParams();
					
					if (theParam7 != null)
					{
						theParam7.topMargin = (int)(mCellHeight * 0.19f);
						theParam7.bottomMargin = (int)(mCellHeight * 0.19f);
						theParam7.rightMargin = mLeft;
						theParam7.leftMargin = mLeft;
					
					}
					holder.txtZdf.setTextSize(GetTdxSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontUpDown")))) ;
					holder.txtZdf.getPaint().setFakeBoldText(tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontUpDown").m_bBold) ;
					holder.txtZdf.setPadding(0, (int)((mEdge_ListTxtTopMargin - mEdge_ZxgCBMargin) * 0 * tdxAppFuncs.getInstance().GetHRate()),  (int)(2 * tdxAppFuncs.getInstance().GetHRate()), 0) ;
				}
				
				// Odd positions get the alternate background, so the stripes follow the current
				// order after a sort.
				if (i%2 != 0)
				{
					view.setBackgroundColor(mBkgOddRow);
				}
				else
				{
					view.setBackgroundColor(mBkgColor);
				}
				SetViewHolderInfo(holder, i) ;
			}
			else if (theItemType == 1)
			{
				LinearLayout theListLayout = new LinearLayout(mContext) ;
				theListLayout.setOrientation(LinearLayout.VERTICAL) ;
				// Guards the division below against a zero cell height.
				if(mCellHeight==0)mCellHeight=1;
				// 列表不足一屏时用空白区填充余下高度
				if (mListViewHeight / mCellHeight - 1 >= mListZxg.size()) {
					LinearLayout mLayoutShowAddZxgView = new LinearLayout(mContext);
					mLayoutShowAddZxgView.setOrientation(LinearLayout.VERTICAL);
					// The filler is added only when the rows fit with at least one cell to spare,
					// and it takes up the rest of the list height. Example: height 1000, cell 100,
					// 3 rows, divider 1 gives 1000/100 - 1 = 9 ≥ 3 and 1000 - 400 - 3 = 597 px.
					mLayoutShowAddZxgView
						.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT,
							mListViewHeight - mCellHeight * (mListZxg.size() + 1)-mListViewDividerHeight*mListZxg.size()));
					// The image and text prompt are added only when the list is empty; otherwise
					// the filler stays blank.
					if(mListZxg.size()<=0){
						LinearLayout.LayoutParams mLP_ImageView = new LayoutParams(LayoutParams.MATCH_PARENT,(int)(150*tdxAppFuncs.getInstance().GetVRate()));
						mLP_ImageView.topMargin = (int)(125*tdxAppFuncs.getInstance().GetVRate());
						mLP_ImageView.gravity = Gravity.CENTER;
						ImageView mImageView = new ImageView(mContext);
						mImageView.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								if(mTdxMobileZsZxgListener == null) {
									return;
								}
								mTdxMobileZsZxgListener.onClickAddZxg();
								
							}
						});
						mImageView.setLayoutParams(mLP_ImageView);
						mLayoutShowAddZxgView.addView(mImageView);
						mImageView.setImageBitmap(tdxPicManage.getInstance().GetCachePic("img_zszxg_addzxg"));
					
					LinearLayout.LayoutParams mLP_AddZxgTxt = new LayoutParams(LayoutParams.MATCH_PARENT,(int)(40*tdxAppFuncs.getInstance().GetVRate()));
					mLP_AddZxgTxt.topMargin = mAddTxtTopMargin;
					tdxTextView mTxtAddZxg = new tdxTextView(mContext,1);
					mTxtAddZxg.setText(tdxAppFuncs.getInstance().ConvertJT2FT("暂无自选,点击添加"));
					mTxtAddZxg.setLayoutParams(mLP_AddZxgTxt);
					mTxtAddZxg.setTextSize(mAddTxtFontSize);
					mTxtAddZxg.setTextColor(mZXnullTxtColor);
					mLayoutShowAddZxgView.addView(mTxtAddZxg);
					}
					theListLayout.addView(mLayoutShowAddZxgView);
					
					// A one-pixel divider closes the filler, since the list draws no divider after
					// its last item.
					LinearLayout.LayoutParams mLP_TxtDiv = new LayoutParams(LayoutParams.MATCH_PARENT,
							1);
					tdxTextView mTxtDiv = new tdxTextView(mContext,0);
						
					mTxtDiv.setBackgroundColor(tdxColorSetV2.getInstance().GetZXGridColor("DivideColor"));
					theListLayout.addView(mTxtDiv,mLP_TxtDiv );
				}
				// The sync row is one cell high: a label and the last sync time on the left, an
				// image on the right.
				if (mHqUpDwonFlag == 1)
				{
					LinearLayout theHintViewLayout = new LinearLayout(mContext) ;
					{
						LinearLayout.LayoutParams theParam1 = new LayoutParams(
							LayoutParams.MATCH_PARENT,
							mCellHeight);
						theHintViewLayout.setOrientation(LinearLayout.HORIZONTAL) ;
						{
							LinearLayout theClearLayout = new LinearLayout(mContext) ;
							theClearLayout.setOrientation(LinearLayout.VERTICAL) ;
							{
								LinearLayout.LayoutParams theParam2 = new LayoutParams(
									LayoutParams.WRAP_CONTENT,
									mCellHeight);
								theClearLayout.setPadding((int)(tdxSizeSetV2.getInstance().GetZXGridEdge("Edge") * tdxAppFuncs.getInstance().GetHRate()), 0, 0, 0);
								theClearLayout.setLayoutParams(theParam2) ;
								{
									{
										TextView mTxtDiv = new TextView(mContext) ;
										{
											mTxtDiv.setTextColor(mTxtClr_Zqmc) ;
											
											mTxtDiv.setSingleLine() ;
											mTxtDiv.setText("同步") ;
											mTxtDiv.setTextSize(GetTdxSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ZxgZqmc))) ;
											mTxtDiv.setGravity(Gravity.LEFT | Gravity.BOTTOM) ;
											LinearLayout.LayoutParams theTxtParam = new LayoutParams(
												LayoutParams.WRAP_CONTENT,
												LayoutParams.WRAP_CONTENT,
												1);
										
											theClearLayout.addView(mTxtDiv, theTxtParam);
										}
										mTxtDiv = new TextView(mContext) ;
										{
											mTxtDiv.setTextColor(mTxtClr_Zqdm) ;
											// The saved value is read as epoch milliseconds; with
											// no saved value the row shows a prompt to sync
											// instead.
											String szTimeShow = mSyncPreferences.getString("SYNC_ZXG_TIME", "") ;
											if (szTimeShow.length() > 0)
											{
												SimpleDateFormat pFormat = new SimpleDateFormat("MM/dd HH:mm:ss");
												mTxtDiv.setText("上次同步时间  " + pFormat.format(new Date(Long.parseLong(szTimeShow)))) ;
											}
											else
											{
												mTxtDiv.setText("点击同步自选股") ;
											}
											mTxtDiv.setSingleLine() ;
											mTxtDiv.setGravity(Gravity.LEFT| Gravity.TOP) ;
											mTxtDiv.setTextSize(GetTdxSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgZqdm))) ;
										
											LinearLayout.LayoutParams theTxtParam = new LayoutParams(
												LayoutParams.WRAP_CONTENT,
												LayoutParams.WRAP_CONTENT,
												1);
										
											theClearLayout.addView(mTxtDiv, theTxtParam);
										}
									}
								}
								theHintViewLayout.addView(theClearLayout);
							}
							
							LinearLayout theTbHbLayout = new LinearLayout(mContext) ;
							theTbHbLayout.setOrientation(LinearLayout.VERTICAL) ;
							{
								LinearLayout.LayoutParams theParam = new LayoutParams(
									LayoutParams.MATCH_PARENT,
									LayoutParams.WRAP_CONTENT);
								theParam.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
								LinearLayout.LayoutParams theParam2 = new LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT);
								theParam2.gravity = Gravity.RIGHT;
								theTbHbLayout.setPadding(0, 0, (int)(tdxSizeSetV2.getInstance().GetZXGridEdge("Edge") * tdxAppFuncs.getInstance().GetHRate()), 0);
								ImageView theHbImg = new ImageView(mContext) ;
								{
									theHbImg.setLayoutParams(theParam2) ;
									theHbImg.setImageBitmap(tdxPicManage.getInstance().GetCachePic("img_zxgtb_hb"));
								}
								theTbHbLayout.addView(theHbImg);
								theHintViewLayout.addView(theTbHbLayout, theParam);
							}
						}
						theHintViewLayout.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// With the YHT frame setting at 1 (the default), sync needs the
								// message service logged in, and the window is dimmed while the
								// popup is open. Otherwise it needs a non-empty account from
								// query_zxgsynczh and opens the popup without dimming.
								int mStartTf = tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHT", 1);
								if(mStartTf == 1){
									if(tdxAppFuncs.getInstance().GetMsgServiceManager() != null && tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk()) {
									tdxZxgLoadPopupWindow theZxgLoadPopupWindow = new tdxZxgLoadPopupWindow(mContext);
									// The same attributes object is changed back to alpha 1 in the
									// dismiss listener, which restores full brightness when the
									// popup closes.
									final WindowManager.LayoutParams lp = tdxAppFuncs.getInstance().getWindow().getAttributes();
							        lp.alpha = 0.5f;
									tdxAppFuncs.getInstance().getWindow().setAttributes(lp);
									theZxgLoadPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
						
										@Override
										public void onDismiss() {
											lp.alpha = 1.0f;
											tdxAppFuncs.getInstance().getWindow().setAttributes(lp);
										}
									});
									theZxgLoadPopupWindow.CreateSelectZdPopupWindow();
									theZxgLoadPopupWindow.showAtLocation(tdxAppFuncs.getInstance().GetViewManage().GetCurView().GetShowView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
									}else {
										myApp.ToastTs("一户通未登录,不能使用同步功能.");
									}
								}else {
									String szUser = tdxAppFuncs.getInstance().QueryModuleInfo("query_zxgsynczh", null);
							        
							        if(szUser == null || szUser.isEmpty())
							        {
							        	myApp.ToastTs("交易未登录,不能使用同步功能.");
										
							        }else
							        {
										tdxZxgLoadPopupWindow theZxgLoadPopupWindow = new tdxZxgLoadPopupWindow(mContext);
										theZxgLoadPopupWindow.CreateSelectZdPopupWindow();
										theZxgLoadPopupWindow.showAtLocation(tdxAppFuncs.getInstance().GetViewManage().GetCurView().GetShowView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
							        }									
								}	
							}
						});
						theListLayout.addView(theHintViewLayout, theParam1);
					}
				}
				return theListLayout;
			}
			return view;
		}
		
	}
	
	/**
	 * Sorts a copy of the rows in the background and swaps it in on the main thread, so a long
	 * sort never reorders the list a row is reading.
	 */
	class ZxgSortTask extends AsyncTask<Void, Integer, Integer> {
		private List<ZxgInfo> mTmpListZxg = Collections.synchronizedList(new ArrayList<ZxgInfo>());
		private int mGen;
		/**
		 * Runs on the creating thread, so the snapshot and the generation match the list at the
		 * time the sort was requested.
		 */
		ZxgSortTask(Context context){
			mGen = mSortGen;
			mTmpListZxg.addAll(mListZxg);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			if(mTmpListZxg.size()==0)return 0;
			try
			{
				System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
			    java.util.Collections.sort(mTmpListZxg, mZxgComp);
			}catch(IllegalArgumentException e)
			{
				tdxAppFuncs.getInstance().GetHandler().post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mContext, "排序异常", Toast.LENGTH_SHORT).show();
					}
				});
				
				return 0;
			}
			return 1;
		}

		   @Override
		   protected void onPostExecute(Integer result) {
			   super.onPostExecute(result);
			   if(mbExitFlag)return ;
			   if(result>0 && mGen == mSortGen) {
				   mListZxg.clear();
				   mListZxg.addAll(mTmpListZxg);
				   mAdapter.notifyDataSetChanged();
			   }
		   }

		}
	
}
