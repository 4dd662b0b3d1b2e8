/*
 * Builds a list of stocks with a fixed name and code column and a horizontally scrolling block of
 * data columns, and keeps that list up to date. SetBaseCodeInfo fills mListHqgg with entries it
 * shares with mMapHqgginfo, keyed by GetHashKey, so quote data survives when the list is rebuilt.
 * SetAnsData writes incoming quote JSON into those shared entries and schedules one delayed redraw
 * through mLocalHandler. SetColInfo and ParseColInfo choose the visible columns and their width,
 * and bump a version counter that tells each row's tdxV2ScrollContent to rebuild its cells.
 * CreateView has to run before SetBaseCodeInfo gets a non-null array, because that path sets the
 * height on layout params that CreateView creates. A row click sends the listener a "GGVIEW"
 * message that holds the whole code list and the clicked position.
 */
package com.syvitix.ViewV3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.HqModule.tdxHqModuleInterface;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxHorizontalScrollView;
import com.syvitix.javaControlV2.tdxZdyHVScrollView;
import com.syvitix.tdxUtil.tdxAHStkInfo;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.zxgListView.ZxgV2ColInfo;
import com.syvitix.zxgListView.tdxHQGGInfo;
import com.syvitix.zxgListView.tdxZsZxgExInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIHqZjllV3 {
	private static final int MSG_NOTIFYDATACHANGED = 2; //行情更新
	private static final int M_DELAYTIME = 100; //刷新延时(毫秒)
	public interface OnZjllItemListener {
		void onClickNotify(JSONObject jsonObj);
	}
	private Context mContext;
	private ZxgLinearLayout mLayout; // 最外层Layout
	private int mCellHeight = 50; //初始行高
	private int mColumWidth; // 其余列宽
	/**
	 * Each tdxV2ScrollContent compares this value with its own mBuiltColInfoVersion to decide
	 * whether its row cells are out of date.
	 */
	private int mColInfoVersion = 0; // counts column changes
	private int mFirstColWidth; // 首列宽度

	private LinearLayout.LayoutParams mLP_listLayout; //listview最外层Layout

	private tdxSizeSetV2.tdxFontInfo mFont_ZxgZqdm; //自选代码字体
	private float mFont_ZxgZqmc; //自选名称字体
	private float mFont_ZxgListTxt; //自选数据
	private tdxSizeSetV2.tdxFontInfo mFont_ZxgHeadTxt; //表头字体
	private int CLR_LISTHEADTXT  = Color.WHITE; //表头文本颜色
	private int CLR_LISTHEADBKG  = Color.rgb(129,178,226); //表头背景色
	private float mEdge_ZxgHeadHeight = 45; // 自选股表头高度
	private float mLeftRightMargin;
	private int mTxtClr_Zqdm = Color.rgb(121, 121, 121); //自选股代码颜色
	private int mTxtClr_Zqmc = Color.rgb(98, 98, 98); //自选股名称颜色
	private int mBkgColor  = Color.WHITE; //自选股背景颜色
	private int mBackColor_sel;//点击底色
	private int mFgxColor  = Color.WHITE; //自选股分割线色
	private int mGpmcdmSpace = 0;
	
	
	private List<tdxHQGGInfo> mListHqgg; //股票行情数据
	/**
	 * It holds the same objects as mListHqgg, so a quote written here by key shows up in the list.
	 * It is never cleared, so entries for codes that leave the list stay here.
	 */
	private HashMap<String, tdxHQGGInfo> mMapHqgginfo; //按代码索引的行情数据
	
	
	private ArrayList<ZxgV2ColInfo> mColInfoList; //列信息对象集合
	private tdxSharedReferences mShredPref;

	/**
	 * mScrollTop and mPosition are recorded when scrolling stops and are restored by ScrollToItem.
	 */
	private int mScrollTop = 0;
	private int mPosition = 0;
	private tdxZsZxgExInfo mZsZxgExInfo;
	private OnZjllItemListener mOnZjllItemListener; // 主界面listview 点击事件
	private tdxTextView mTxtZqmc;
	private tdxZdyHVScrollView mHvScrollView;
	private tdxV2ScrollContent mHeadScrollContent; //滑动区表头
	private SpannableString mTspanText;
	private tdxZdyHVScrollView.CustomListView mListView;
	private tdxV2Adapter mtheV2Adpter;
	/**
	 * The no-argument Handler binds to the looper of the thread that runs the constructor, so the
	 * delayed redraws are handled on that thread.
	 */
	private Handler mLocalHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			ProcessLocalHandler(msg.what);
		}
	};
	/**
	 * Registers with the shared tdxZsZxgExInfo so that a change in its flag info redraws the rows;
	 * the adapter null check covers calls that arrive before CreateView. It also loads colors and
	 * sizes, which CreateView and getView read later.
	 */
	public UIHqZjllV3(Context context)
	{
		mContext = context;
		mShredPref = new tdxSharedReferences
				(mContext);
		mColInfoList = new ArrayList<ZxgV2ColInfo>();
		mListHqgg = Collections.synchronizedList(new ArrayList<tdxHQGGInfo>());
		mMapHqgginfo = new HashMap<String, tdxHQGGInfo>();
		mLayout = new ZxgLinearLayout(mContext);
		mZsZxgExInfo = tdxHqModuleInterface.mZsZxgExInfo;
		if (mZsZxgExInfo != null)
		{
			mZsZxgExInfo.SetZsZxgExInfoChangedListener(new tdxZsZxgExInfo.tdxZsZxgExInfoChangedListener()
			{
				@Override
				public void OnSetZxgExInfo()
				{
					if(mtheV2Adpter != null)
						mtheV2Adpter.notifyDataSetChanged();
				}
			});
		}
		LoadXtColorSet();
		LoadXtFontAndEdgeSet();
	}
	/**
	 * Only MSG_NOTIFYDATACHANGED is handled and other codes are ignored. The adapter is used
	 * without a null check, so this relies on CreateView having run.
	 */
	public void ProcessLocalHandler(int what)
	{
		switch (what)
		{
			case MSG_NOTIFYDATACHANGED:
			{
				mtheV2Adpter.notifyDataSetChanged();
			}
		}
	}
	/**
	 * Overwrites the default colors in the field initializers with values from tdxColorSetV2.
	 */
	protected void LoadXtColorSet()
	{
		mTxtClr_Zqdm 	= tdxColorSetV2.getInstance().GetZXGridColor("CodeColor");
		mTxtClr_Zqmc 	= tdxColorSetV2.getInstance().GetZXGridColor("NameColor");
		CLR_LISTHEADBKG = tdxColorSetV2.getInstance().GetZXGridHeadColor("BackColor");
		CLR_LISTHEADTXT = tdxColorSetV2.getInstance().GetZXGridHeadColor("TxtColor");
		mBkgColor = tdxColorSetV2.getInstance().GetZXGridColor("BackColor");
		mFgxColor = tdxColorSetV2.getInstance().GetZXGridColor("DivideColor");
		mBackColor_sel = tdxColorSetV2.getInstance().GetZXGridColor("BackColor_Sel");
	}
	
	/**
	 * Sets the starting column width to a three-column split. For example, with a width of 1080
	 * and mFirstColWidth of 150, each data column gets (1080 - 150) / 3 = 310 until ParseColInfo
	 * recomputes it.
	 */
	protected void LoadXtFontAndEdgeSet()
	{
		mEdge_ZxgHeadHeight = tdxSizeSetV2.getInstance().GetZXGridHeadEdge("Height");
		mFont_ZxgHeadTxt = tdxSizeSetV2.getInstance().GetZXGridHeadFontInfo("Font");
		mFont_ZxgListTxt = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontPrice"));
		mFont_ZxgZqmc = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZXGridFontInfo("Font"));
		mFont_ZxgZqdm = tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontCode");
		mGpmcdmSpace = (int) (tdxSizeSetV2.getInstance().GetZXGridEdge("Space")* tdxAppFuncs.getInstance().GetVRate());
		mLeftRightMargin = tdxSizeSetV2.getInstance().GetZXGridEdge("Edge") * tdxAppFuncs.getInstance().GetHRate();
		mFirstColWidth = tdxAppFuncs.getInstance().GetValueByVRate(140f);
		mColumWidth = (tdxAppFuncs.getInstance().GetWidth()-mFirstColWidth)/3;//每一列的宽度
	}
	
	/**
	 * Nests the views as mLayout (vertical) > FrameLayout > the view from mHvScrollView.initView.
	 * That view holds the header row (id 4114) and the list (id 4115), which are looked up and
	 * restyled here.
	 */
	protected void CreateView()
	{
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setBackgroundColor(mBkgColor);
		mLP_listLayout = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		FrameLayout frameLayout = new FrameLayout(mContext);
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		mHvScrollView = new tdxZdyHVScrollView(mContext);
		mHvScrollView.setClickColor(mBkgColor, mBackColor_sel);
		// The fixed first column is mFirstColWidth wide and as tall as the header.
		LinearLayout.LayoutParams fcon = new LinearLayout.LayoutParams(mFirstColWidth, tdxAppFuncs.getInstance().GetValueByVRate(mEdge_ZxgHeadHeight));
		mHvScrollView.setFirstColumLayoutParams(fcon);
		mHvScrollView.setLisItemHeight(tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetZXGridEdge("Height")));
		mHvScrollView.setInvalidateData(new tdxZdyHVScrollView.InvalidateData()
		{
			@Override
			public void invalidateData(int aScrollPostion, int actionID, int type)
			{
			}
		});
		mTxtZqmc = new tdxTextView(mContext,1);
		mTxtZqmc.setTextColor(CLR_LISTHEADTXT);
		mTxtZqmc.SetCommboxFlag(true);
		mTxtZqmc.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ZxgHeadTxt));
		mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("名称"));
		mTxtZqmc.setOnClickListener(new View.OnClickListener()
		{		
			@Override
			public void onClick(View v)
			{
			}
		});
		mHeadScrollContent = new tdxV2ScrollContent();
		View headView = mHvScrollView.initView(mTxtZqmc, mHeadScrollContent);
		View headlayout = headView.findViewById(4114);
		headlayout.setBackgroundColor(CLR_LISTHEADBKG);
		headlayout.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,tdxAppFuncs.getInstance().GetValueByVRate(mEdge_ZxgHeadHeight)));
		mListView = (tdxZdyHVScrollView.CustomListView) headView.findViewById(4115);
		mListView.setDivider(new ColorDrawable(mFgxColor));    // 设置分隔线颜色
		mListView.setSelector(android.R.color.transparent);
		mListView.setCacheColorHint(0);
		mListView.setDividerHeight(1);
		mListView.setFadingEdgeLength(0);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				// Runs only when scrolling settles, so ScrollToItem restores the last resting
				// position and not an intermediate one.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
				{
					mPosition = mListView.getFirstVisiblePosition();
					//记录偏移量
					if(mListHqgg != null){
						View v = mListView.getChildAt(0);
						// getTop is zero or negative for a partly hidden first row. For example,
						// -20 means that row sits 20 px above the top, and setSelectionFromTop
						// reproduces that offset.
						mScrollTop = (v == null) ? 0 : v.getTop();
					}
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount)
			{
				
			}
		});
		mListView.setLongClickable(true);
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id)
			{
				// Returning true consumes the long press even when pos is out of range, so no
				// click follows it.
				if(pos < mListHqgg.size()){
					processItemLongClick(view, pos);
				}
				return true;
			}
		});
		// Passes the width as it stands at this moment; a later ParseColInfo changes only
		// mColumWidth and the column objects.
		mHvScrollView.setOtherColumnWidth(mColumWidth);
		mtheV2Adpter = new tdxV2Adapter();
		mHvScrollView.setAdapter(mtheV2Adpter);
		frameLayout.addView(headView, flp);
		mLayout.addView(frameLayout, mLP_listLayout);
	}
	
	
	public void OnViewActivity()
	{
	}
	public View GetShowView()
	{
		return mLayout;
	}
	
	public void SetBaseCodeInfo(JSONArray aCodeList)
	{
		try
		{
			// The list is cleared before the null check, so a null array leaves the view empty
			// and, unlike the other paths, skips the height change.
			mListHqgg.clear();
			if(aCodeList == null){
				if(mtheV2Adpter != null)
					mtheV2Adpter.notifyDataSetChanged();
				return;
			}
			// Each element is an array of [setcode, code, name]. An empty array switches the list
			// to WRAP_CONTENT so the area shrinks to the header, and any other count fills the
			// parent.
			int count = aCodeList.length();
			if(count == 0){
				mLP_listLayout.height = FrameLayout.LayoutParams.WRAP_CONTENT;
			}else{
				mLP_listLayout.height = FrameLayout.LayoutParams.MATCH_PARENT;
			}
			mLayout.requestLayout();
			for(int i=0; i<count; i++)
			{
				JSONArray oneObj = aCodeList.getJSONArray(i);
				tdxHQGGInfo hqgg =  new tdxHQGGInfo();
				// nNo records the entry's place in the order given here.
				hqgg.nNo = i;
				hqgg.setcode = oneObj.getInt(0);
				hqgg.Code = oneObj.getString(1);
				hqgg.Name = oneObj.getString(2);
				// An existing entry is reused so quote data already loaded stays visible; its
				// stored Name is kept and the name in this array is ignored.
				if(mMapHqgginfo.containsKey(hqgg.GetHashKey())){
					tdxHQGGInfo InfoObj = mMapHqgginfo.get(hqgg.GetHashKey());
					InfoObj.nNo = i;
					mListHqgg.add(InfoObj);
				}else{
					mListHqgg.add(hqgg);
					mMapHqgginfo.put(hqgg.GetHashKey(), hqgg);
				}
			}
			if(mtheV2Adpter != null)
				mtheV2Adpter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	public void ScrollToItem()
	{
		if(mListView != null){
			// Restores both the first visible row and its pixel offset.
			mListView.setSelectionFromTop(mPosition, mScrollTop);
		}
	}

	public void ResetListPos()
	{
		// Uses View.scrollTo, which offsets the view's own scroll; it leaves mPosition and
		// mScrollTop untouched.
		mListView.scrollTo(0, 0);
	}

/*
 * 维护数据更新
 */
	public void SetAnsData(String aDataStr)
	{
		// Each element is a JSON object string that carries setcode and Code; only codes already
		// in mMapHqgginfo are updated, and others are dropped. The loop runs backwards, so if a
		// key repeats, the element with the lowest index is loaded last.
		try{
			JSONArray jsonArray = new JSONArray(aDataStr);
			int count = jsonArray.length();

			for(int i=count-1; i>=0;--i){
				String ans = jsonArray.getString(i);
				JSONObject obj = new JSONObject(ans);
				tdxHQGGInfo hqinfo_new = new tdxHQGGInfo();
				hqinfo_new.setcode = obj.getInt("setcode");
				hqinfo_new.Code = obj.getString("Code");
				tdxHQGGInfo hqinfo;
				hqinfo =  mMapHqgginfo.get(hqinfo_new.GetHashKey());
				if(hqinfo != null)
					hqinfo.LoadDataFromJson(obj);
			}
			//通知UI变化
			mLocalHandler.removeMessages(MSG_NOTIFYDATACHANGED);
			// Together with removeMessages, updates that arrive less than 100 ms apart collapse
			// into one notifyDataSetChanged, 100 ms after the last one.
			mLocalHandler.sendEmptyMessageDelayed(MSG_NOTIFYDATACHANGED, M_DELAYTIME);
		}catch (JSONException e){
			e.printStackTrace();
		}
	}

	/**
	 * A null or empty argument does nothing. A saved "ZXGCOLINFO" preference takes priority over
	 * the argument, and the argument is stored only when nothing is saved yet. Nothing is redrawn
	 * here; rows pick up the change the next time they are bound.
	 */
	public void SetColInfo(String aColInfo)
	{
		String szColInfo = aColInfo;
		if(szColInfo == null || szColInfo.isEmpty())
			return;
		String szTempColInfo = mShredPref.getStringValue("ZXGCOLINFO");
		if(TextUtils.isEmpty(szTempColInfo) == true){
			mShredPref.putValue("ZXGCOLINFO", szColInfo); //维护列信息
			szTempColInfo = szColInfo;
		}
		ParseColInfo(szTempColInfo);
	}


/*
 * 维护列信息
 */
	private void ParseColInfo(String strColInfo)
	{
		// The list is cleared and the version bumped before parsing, so if the JSON is malformed,
		// rows are rebuilt with no data columns.
		mColInfoList.clear();
		mColInfoVersion++;
		try {
			JSONArray 		colJsonArray = new JSONArray(strColInfo);
			for(int i=0; i<colJsonArray.length(); i++)
			{
				String  		szColInfo = colJsonArray.getString(i);
				ZxgV2ColInfo 	colInfo = new ZxgV2ColInfo();
				// Each column is parsed with the width from before this call; the shown columns
				// get the new width computed below.
				if(colInfo.LoadColInfoFromJsonStr(szColInfo, mColumWidth)){
					if(colInfo.mbShow)
						mColInfoList.add(colInfo); //只显示需要显示的列
				}
			}
			int colCount = mColInfoList.size();
			// Zero or more than three shown columns fall back to a three-way split. For example,
			// at width 1080 with a first column of 150, two columns get 465 each, while five
			// columns get 310 each, so three fit on screen and the rest scroll.
			if(colCount <=0 || colCount > 3)
				colCount = 3;
			
			mColumWidth = (tdxAppFuncs.getInstance().GetWidth()-mFirstColWidth)/colCount;
			for(ZxgV2ColInfo shownCol : mColInfoList)
				shownCol.mColWidth = mColumWidth;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Affects only rows created afterwards, because getView reads it only when it builds a new
	 * row.
	 */
	public void SetCellHeight(int aHeight)
	{
		mCellHeight = aHeight;
	}

	/**
	 * Binds one row: the click listener is set again on every bind so it carries the current
	 * position, then the scroll cells, the name and the code icons are filled in.
	 */
	private void SetViewHolderInfo(View aItemView, final int aPos)
	{
		aItemView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				ProcessListItemClick(aPos);
			}
		});
		ViewHolder aHold = (ViewHolder) aItemView.getTag();
		if(aHold == null)
			return;
		aHold.mZqmcTv.setTextColor(mTxtClr_Zqmc);
		aHold.mZqdmTV.setTextColor(mTxtClr_Zqdm);
		// The return value is not needed, because the call refills the holder's own content view
		// in place.
		aHold.mScrollContent.getScrollContent(aPos);
		mHvScrollView.setScroll((tdxHorizontalScrollView) aItemView.findViewById(4113));
		tdxHQGGInfo localHG = mListHqgg.get(aPos);
		// The list entry and the map entry are normally the same object; the lookup by key returns
		// whatever entry is stored for that stock.
		tdxHQGGInfo cloudHq =  mMapHqgginfo.get(localHG.GetHashKey());

		if(cloudHq == null){
			return;
		}
		// The span is built once and shared by every row; it replaces the single character "T"
		// with the "zxg_t" drawable.
		if(mTspanText == null){
			// 实例化SpannableString
			mTspanText = new SpannableString("T");
			// 用DynamicDrawableSpan让图片替代指定的文字
			DynamicDrawableSpan drawbach = new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE) {
				// The bounds scale with GetVRate. For example, a rate of 2 gives (0, -24, 18, 18),
				// which places the icon 24 px above and 18 px below the baseline.
				@Override
				public Drawable getDrawable(){
					// 通过资源名称得到Drawable
					Drawable drawable = tdxAppFuncs.getInstance().GetResDrawable("zxg_t");
					// 这里的Drawable与平常的有些不同，需要指定Drawable的矩形Rect，否则将显示不出来
					// 这里的坐标 Y 轴是baseline + bottom ！

					drawable.setBounds(0, -(int) (tdxAppFuncs.getInstance().GetVRate() * 12), (int) (tdxAppFuncs.getInstance().GetVRate() * 9),
							(int) (tdxAppFuncs.getInstance().GetVRate() * 9));
					return drawable;
				}
			};
			// 用这个对象替代字符串"T"
			mTspanText.setSpan(drawbach, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}


		aHold.mZqmcTv.setText(cloudHq.Name);
		// Long names are shrunk by getTextSize so they fit the fixed first column.
		aHold.mZqmcTv.setTextSize(getTextSize(cloudHq.Name ,mFont_ZxgZqmc));
		//添加是否T+0的图标
		if(mZsZxgExInfo != null && mZsZxgExInfo.IsAddFlagT(cloudHq) == true && mTspanText != null)
		{
			aHold.mZqmcTv.append(mTspanText);
		}

		aHold.mZqdmTV.setText(cloudHq.Code);
		// A US stock gets only the US icon after the optional RP icon; any other stock can collect
		// several icons from the checks that follow.
		if(mZsZxgExInfo != null && mZsZxgExInfo.IsAddFlagRP(cloudHq))
			aHold.mZqdmTV.AddImageName("zxg_rp"); //rp图标
		//添加图标
		if(tdxStaticFuns.IsMgStockDomain(cloudHq.setcode))
			aHold.mZqdmTV.AddImageName("img_zxg_us"); //美股
		else
		{
			if(tdxStaticFuns.IsHKStockDomain(cloudHq.setcode))
				aHold.mZqdmTV.AddImageName("img_zxg_hk"); //港股
			if(tdxAHStkInfo.getInstance(mContext).IsAHStk(cloudHq.setcode, cloudHq.Code))
				aHold.mZqdmTV.AddImageName("img_zxg_ah"); //AH股

			// The flag string is parsed to an int once and shared by the five flag tests below.
			int nFlag = tdxTransfersDataTypeUtil.GetParseInt(cloudHq.Flag);
			if(tdxStaticFuns.IsRzrqFlag(cloudHq.setcode, nFlag))
				aHold.mZqdmTV.AddImageName("img_zxg_rzrq"); // 是否两融股
			if(tdxStaticFuns.IsHuGangTFlag(cloudHq.setcode, nFlag))
				aHold.mZqdmTV.AddImageName("img_zxg_ggt"); // 是否沪港通
			if(tdxStaticFuns.IsZqQQFlag(cloudHq.setcode, nFlag))
				aHold.mZqdmTV.AddImageName("img_zxg_qq"); // 是否股票期权
			if(tdxStaticFuns.IsHSXgFlag(cloudHq.setcode, nFlag))
				aHold.mZqdmTV.AddImageName("img_zxg_xg");  //是否新股
			if(tdxStaticFuns.IsHSCxgFlag(cloudHq.setcode, nFlag))
				aHold.mZqdmTV.AddImageName("img_zxg_cxg");
		}
	}

	private void processItemLongClick(final View view, final int pos)
	{

	}

	/**
	 * Scales the size by the name's length as returned by GetSpaceStringLen: 5 gives 0.86, 6 gives
	 * 0.75, 7 gives 0.65, more than 7 gives 0.55, and under 5 is unchanged. For example, 16 at
	 * length 6 becomes 12.
	 */
	private float getTextSize(String Name, float txtSize)
	{
		float tSize = txtSize;
		if(5 == tdxStaticFuns.GetSpaceStringLen(Name))
			tSize *= 0.86f;
		else if(6 == tdxStaticFuns.GetSpaceStringLen(Name))
			tSize *= 0.75f;
		else if(7 == tdxStaticFuns.GetSpaceStringLen(Name))
			tSize *= 0.65f;
		else if(7 < tdxStaticFuns.GetSpaceStringLen(Name))
			tSize *= 0.55f;
		return tSize;
	}

	/**
	 * The message is built even when no listener is set, and it then goes nowhere.
	 */
	private void ProcessListItemClick(int pos)
	{
		tdxCallBackMsg mainCallBackMsg = new tdxCallBackMsg("GGVIEW");
		JSONArray jayCode = GetJsonCodeInfo();
		mainCallBackMsg.SetParam(jayCode);
		mainCallBackMsg.SetParam(pos); //关联到第几个
		if(mOnZjllItemListener != null)
		{
			mOnZjllItemListener.onClickNotify(mainCallBackMsg.GetMsgObj());
		}
	}

	public void SetOnZjllItemListener(OnZjllItemListener aListener)
	{
		mOnZjllItemListener = null;
		mOnZjllItemListener = aListener;
	}

	/**
	 * Produces one object per row in list order, with fixed target 0 and BEFROM values. If a put
	 * fails, the partly filled object is still appended.
	 */
	private JSONArray GetJsonCodeInfo()
	{
		JSONArray jsonArray = new JSONArray();
		int count = mListHqgg.size();
		for(int i=0; i<count; i++)
		{
			tdxHQGGInfo aHqinfo = mListHqgg.get(i);
			JSONObject item = new JSONObject();
			try
			{
				item.put("zqdm", aHqinfo.Code);
				item.put("ZQNAME", aHqinfo.Name);
				item.put("setcode", aHqinfo.setcode);
				item.put("target", 0);
				item.put("BEFROM", "最近浏览");
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			jsonArray.put(item);
		}
		return jsonArray;
	}
	

	
	/**
	 * onLayout only delegates to LinearLayout, so this behaves like a plain vertical LinearLayout.
	 */
	public class ZxgLinearLayout extends LinearLayout
	{
		public ZxgLinearLayout(Context context)
		{
			super(context);
		}

		@Override
		protected void onLayout(boolean changed, int left, int top, int right, int bottom)
		{
			super.onLayout(changed, left, top, right, bottom);

		}
	}

	/**
	 * Stored as the row view's tag; SetViewHolderInfo returns early for a row without one.
	 */
	public static class ViewHolder
	{
		tdxZdyTextView mZqdmTV;
		tdxTextView mZqmcTv;
		tdxZdyHVScrollView.ScrollContent mScrollContent;
	}
	
/*
 * 自定义适配器 
 */
	private class tdxV2Adapter extends BaseAdapter
	{
	    @Override
		public int getCount(){
	    	// The count follows mListHqgg directly, so the adapter must be notified after every
	    	// change to that list.
	    	return mListHqgg.size();
		}
		
	    @Override
		public Object getItem(int pos){
			// Always returns null; rows read their data from mListHqgg by position instead.
			return null;
		}
		
	    @Override
		public long getItemId(int pos){
			return pos;
		}
	    
		@Override
		public int getItemViewType(int position)
		{
			// Returns 0 for every valid position.
			if(position < 0 || position >= mListHqgg.size() || mListHqgg.size() <= 0)
			{
				return 1;
			}
			return 0;
		}
	
		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{		
			// A recycled row gets its new position. While the list is only measuring, the row is
			// returned without being rebound; otherwise it falls through to SetViewHolderInfo.
			if(convertView instanceof tdxZdyHVScrollView.HorizontalScrollLayout)
			{
				//设置实际位置
				((tdxZdyHVScrollView.HorizontalScrollLayout) convertView).SetListPos(GetRealPos(position));
				if(parent instanceof ListView && ((tdxZdyHVScrollView.CustomListView) parent).getOnMeasure()){
					return convertView;
				}
			} else
			{
				// A new row is built when there is nothing to recycle or the list is not
				// measuring.
				if(convertView == null || !((tdxZdyHVScrollView.CustomListView)parent).getOnMeasure())
				{
					ViewHolder holder = new ViewHolder();
					tdxV2ScrollContent scrollContent = new tdxV2ScrollContent();
					LinearLayout mFrontView = new LinearLayout(mContext);
					mFrontView.setOrientation(LinearLayout.VERTICAL);
					LinearLayout.LayoutParams mNameLP = new LinearLayout.LayoutParams
							(FrameLayout.LayoutParams.MATCH_PARENT, (int) (mCellHeight * 0.6f));
					LinearLayout.LayoutParams mCodeLP = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
					// The negative top margin pulls the code line up by the configured space,
					// closer to the name.
					mCodeLP.topMargin = -mGpmcdmSpace;
					mCodeLP.leftMargin = mNameLP.leftMargin = (int) mLeftRightMargin;

					tdxTextView mZqmc = new tdxTextView(mContext, 1);
					mZqmc.SetCommboxFlag(true);
					mZqmc.SetPadding(0,0,0,0);
					mZqmc.setTextSize(mFont_ZxgZqmc);
					mZqmc.setTextColor(mTxtClr_Zqmc);
					mZqmc.setLayoutParams(mNameLP);
					mZqmc.setGravity(Gravity.LEFT | Gravity.BOTTOM);
					tdxZdyTextView mZqdmTV = new tdxZdyTextView(mContext);
					mZqdmTV.setTextColor(mTxtClr_Zqdm);
					mZqdmTV.SetPadding(0, tdxAppFuncs.getInstance().GetValueByVRate(5f));
					mZqdmTV.setTextAlign(0x10001);
					mZqdmTV.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgZqdm));
					mZqdmTV.setLayoutParams(mCodeLP);

					mFrontView.addView(mZqmc);
					mFrontView.addView(mZqdmTV);
					holder.mZqdmTV = mZqdmTV;
					holder.mZqmcTv = mZqmc;
					holder.mScrollContent = scrollContent;
					convertView = mHvScrollView.initItemLayout(mFrontView,scrollContent, GetRealPos(position));
					convertView.setTag(holder);
				}
			}
			//设置行数据
			SetViewHolderInfo(convertView, GetRealPos(position));
			return convertView;
		}
	}
	
	private int GetRealPos(int anPos )
	{
		// Maps the adapter position to the list index; currently the two are identical.
		return anPos;
	}

	
/*
 * 自定义滚动内容类 	
 */
	private class tdxV2ScrollContent implements tdxZdyHVScrollView.ScrollContent
	{
		/**
		 * The row layout this object owns, kept for reuse across binds.
		 */
		private View mScrollContentView;
		/**
		 * Starts at -1 so it can never match a real version, which starts at 0 and only grows.
		 */
		private int mBuiltColInfoVersion = -1;
		/**
		 * The header layout, which is reused and refilled on each header request.
		 */
		private LinearLayout hvlayotu;
		@Override
		public View getScrollContent(final int position)
		{
			// Position -1 asks for the header, whose cells are recreated from mColInfoList on
			// every call, each using that column's own mColWidth.
			int maxIndex = mColInfoList.size();
			if(position == -1) // 表头
			{
				if(hvlayotu != null){
					hvlayotu.removeAllViews();
				}else{
					hvlayotu  = new LinearLayout(mContext);
					hvlayotu.setOrientation(LinearLayout.HORIZONTAL);
				}
				for(int i=0; i<maxIndex; i++)
				{
					ZxgV2ColInfo v2Info = mColInfoList.get(i);
					tdxTextView headTxt = new tdxTextView(mContext, 1);
					headTxt.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ZxgHeadTxt));
					headTxt.setText(v2Info.mstrColName);
					headTxt.setTextColor(CLR_LISTHEADTXT);
					headTxt.SetCommboxFlag(true);
					headTxt.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
					headTxt.setTag(i);
					headTxt.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
						}
					});
					LinearLayout.LayoutParams lL = new LinearLayout.LayoutParams(v2Info.mColWidth, LinearLayout.LayoutParams.MATCH_PARENT);
					lL.gravity = Gravity.CENTER_VERTICAL;
					hvlayotu.addView(headTxt,lL);
				}
				return hvlayotu;
			}
			// Each content object owns one row layout, built once with the columns current at that
			// time; a later column change rebuilds its cells in place.
			if(mScrollContentView == null)
				mScrollContentView = InitScrollContentLayout();
			else if(mBuiltColInfoVersion != mColInfoVersion)
			{
				// The new cells are moved into the layout that is already attached, so the row
				// keeps its place. Each child is removed from newLayout before it is added,
				// because a view can have only one parent.
				LinearLayout oldLayout = (LinearLayout) mScrollContentView;
				LinearLayout newLayout = (LinearLayout) InitScrollContentLayout();
				oldLayout.removeAllViews();
				while(newLayout.getChildCount() > 0)
				{
					View child = newLayout.getChildAt(0);
					newLayout.removeViewAt(0);
					oldLayout.addView(child);
				}
			}
			mBuiltColInfoVersion = mColInfoVersion;
			SetScrollContentInfo(position);
			return mScrollContentView;
		}
		
		private View InitScrollContentLayout()
		{
			// All cells share one params object at the current mColumWidth, and each cell is
			// tagged with its column id so SetScrollContentInfo can find it.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mColumWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.CENTER_VERTICAL;
			
			LinearLayout mHqLayout = new LinearLayout(mContext);
			mHqLayout.setOrientation(LinearLayout.HORIZONTAL);		
			int columINFO = mColInfoList.size();
			for(int i=0; i<columINFO; i++)
			{
				tdxZdyTextView mHqNowPrice = new tdxZdyTextView(mContext);
				mHqNowPrice.SetCommboxFlag(true);
				mHqNowPrice.SetPadding(0, 0, tdxAppFuncs.getInstance().GetMarginRight(), 0);
				int colId = mColInfoList.get(i).mColId;
				// The Integer tag matches the autoboxed id passed to findViewWithTag. If two
				// columns share an id, only the first cell is found.
				mHqNowPrice.setTag(Integer.valueOf(colId));
				mHqNowPrice.setTextAlign(0x110);
				mHqLayout.addView(mHqNowPrice, lp);
			}
			return mHqLayout;
		}
		
		private void SetScrollContentInfo(final int aPos)
		{
			// Fills every visible column from the entry at aPos, taking text and color from
			// GetColInfoByID.
			tdxHQGGInfo hqinfo = mListHqgg.get(aPos);
			int columINFO = mColInfoList.size();
			for(int i=0; i<columINFO; i++)
			{
				int colId = mColInfoList.get(i).mColId;				
				tdxZdyTextView hqText = (tdxZdyTextView) mScrollContentView.findViewWithTag(colId);
				
				// For column id 14, a non-empty mstrTPFlag replaces the text, but the color still
				// comes from the column's own value.
				if(colId == 14 && hqinfo.mstrTPFlag != null && !hqinfo.mstrTPFlag.isEmpty() ) //特殊处理 自选股里面的盘后分笔判断
				{
					hqText.setText(hqinfo.mstrTPFlag);
				}
				else
				{
					hqText.setText(hqinfo.GetColInfoByID(colId).szColValue);
				}
				hqText.setTextSize(mFont_ZxgListTxt);
				hqText.setTextColor(hqinfo.GetColInfoByID(colId).nColTdxColor);
			}
		}
	}
	
}
