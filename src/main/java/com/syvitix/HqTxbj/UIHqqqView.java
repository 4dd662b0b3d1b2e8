/*
 * Shows a quote list whose first column, with name and code, stays fixed while the other columns
 * scroll sideways together under a matching header. SetColInfo decides which columns are shown and
 * how wide they are. SetBaseCodeInfo sets the row order. SetAnsData fills in quote values for rows
 * that already exist and schedules one delayed adapter refresh. Row objects are shared between the
 * ordered list and a map keyed by GetHashKey, so quote values that were already loaded survive a
 * reload of the row order. CreateView must run before SetBaseCodeInfo is given non-null data,
 * because that method resizes the layout params CreateView creates. When a scroll gesture ends far
 * enough from the last requested page, the registered listener is asked for more rows.
 */
package com.syvitix.HqTxbj;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.util.SparseArray;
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
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;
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

public class UIHqqqView
{
	//功能点模块
	private HqqqViewListenr		mInitedListener		= null;
	private OnZjllItemListener 	mOnZjllItemListener = null;				//资金流向点击
	private LinearLayout.LayoutParams mLP_listLayout;
	private tdxZdyHVScrollView.CustomListView	mListView;
	private tdxZdyHVScrollView	mHvScrollView;
	private tdxV2Adapter mtheV2Adpter;
	/**
	 * The ordered rows the adapter shows. Each entry is normally the same object stored in
	 * mMapHqgginfo, so updating one updates the other.
	 */
	private List<tdxHQGGInfo>		mListHqgg;
	/**
	 * A cache keyed by GetHashKey. No shown code clears it, so entries outlive ClearHqqqData and
	 * each SetBaseCodeInfo call.
	 */
	private HashMap<String, tdxHQGGInfo> mMapHqgginfo;
	private ArrayList<ZxgV2ColInfo>	mColInfoList;
	private tdxZsZxgExInfo 		mZsZxgExInfo;
	private tdxSharedReferences mShredPref;
	/**
	 * With M_DELAYTIME, this lets a burst of SetAnsData calls produce a single
	 * notifyDataSetChanged about 100 ms after the last one.
	 */
	private final int MSG_NOTIFYDATACHANGED = 2;
	private final int M_DELAYTIME			= 100;
	private Context		mContext;
	private ZxgLinearLayout mLayout;
	private Handler mLocalHandler;
	/**
	 * Page size, passed as the count to onReqDgData.
	 */
	private int		mReqNum 	= 50;							//每次去请求的大小
	private int 		mCurReqNo 	= 0;							//当前请求首页
	private int 		mChangedReqNo = 0;							//发生变化的首页
	/**
	 * This value and mSortType are passed as they stand to onReqDgData as the list type and order
	 * type.
	 */
	private int 		mColType 	= -1;							//当前界面表列类型
	private int 		mSortType 	= 1;							//当前排序方式
	/**
	 * Set by touch scrolling or flinging. Cleared only when an idle scroll actually sends a page
	 * request.
	 */
	private boolean 	mbScrolled 	= false;
	private tdxTextView mTxtZqmc;									//表头名称列
	private tdxV2ScrollContent mHeadScrollContent;					//表头横向可滚动区域
	/**
	 * Recomputed by ParseColInfo from the number of shown columns. Row cells built by
	 * InitScrollContentLayout use this value.
	 */
	private int mColumWidth;										//每列宽度
	/**
	 * Each row's scroll content compares its own mBuiltColInfoVersion with this value to decide
	 * whether its cells must be rebuilt.
	 */
	private int mColInfoVersion = 0;								//counts column changes
	/**
	 * Built once in SetViewHolderInfo and appended to every flagged name after that.
	 */
	private SpannableString mTspanText;
	private int mFirstColWidth;										//第一列宽度：默认名称代码列
	private int	mCellHeight = 50;
	private int mTxtClr_Zqdm = Color.rgb(121,121,121);
	private int mTxtClr_Zqmc = Color.rgb(98,98,98);
	private int CLR_LISTHEADBKG = Color.rgb(129,178,226);			//表头背景色
	private int CLR_LISTHEADTXT = Color.rgb(255,255,255);			//表头文字颜色
	private int	mBkgColor = Color.WHITE;
	private int mFgxColor = Color.WHITE;
	private int mBackColor_sel;

	/**
	 * Applied as a negative top margin on the code line, which pulls it up toward the name line.
	 */
	private int mGpmcdmSpace = 0;
	private int mScrollTop = 0;
	private int mPosition = 0;
	private float mLeftRightMargin;									//名称代码左边距
	private float mEdge_ZxgHeadHeight = 45;							//表头高度 默认为45
	private tdxSizeSetV2.tdxFontInfo mFont_ZxgHeadTxt;				//表头字体
	private float mFont_ZxgListTxt;									//列表字体	
	private float mFont_ZxgZqmc;									//名称字体	
	private tdxSizeSetV2.tdxFontInfo mFont_ZxgZqdm;					//代码字体
	
	public interface HqqqViewListenr
	{
		abstract	void	onClickItem(SparseArray<tdxHQGGInfo> arrayInfo, int position, int listtype, int sorttype);
		
		abstract	void	onReqDgData(int start, int count, int dgtype, int ordertype);
	}

	public interface OnZjllItemListener
	{
		public abstract void onClickNotify(JSONObject code);
	}

	/**
	 * Loads colours and sizes here because CreateView and each new row read them. If the shared
	 * ext info exists, the constructor also hooks it so that any change to it redraws the list.
	 */
	public UIHqqqView(Context activeContext) 
	{
		super();
		mContext  = activeContext;
		mShredPref = new tdxSharedReferences(mContext);
		mColInfoList = new ArrayList<ZxgV2ColInfo>();
		mListHqgg = Collections.synchronizedList(new ArrayList<tdxHQGGInfo>());
		mMapHqgginfo = new HashMap<String, tdxHQGGInfo>();
		mLayout = new ZxgLinearLayout(mContext);
		mZsZxgExInfo = tdxHqModuleInterface.mZsZxgExInfo;
		if(null != mZsZxgExInfo)
		{
			mZsZxgExInfo.SetZsZxgExInfoChangedListener(new tdxZsZxgExInfo.tdxZsZxgExInfoChangedListener()
			{
				public void OnSetZxgExInfo() 
				{
					//设置QQ其他信息回调
					if(null != mtheV2Adpter)
					{
					    mtheV2Adpter.notifyDataSetChanged();
					}
				}
			});

		}

		LoadXtColorSet();
		LoadXtFontAndEdgeSet();
		// A Handler made with no arguments binds to the Looper of the constructing thread, so the
		// delayed redraws from SetAnsData run on that thread.
		mLocalHandler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				ProcessLocalHandler(msg.what);
			};
		};
		
	}

	/**
	 * Any message other than MSG_NOTIFYDATACHANGED is ignored.
	 */
	public void ProcessLocalHandler(int wParam)
	{
		if(wParam == MSG_NOTIFYDATACHANGED)
		{
		    if(null != mtheV2Adpter)
		    {
			mtheV2Adpter.notifyDataSetChanged();
		    }
		}
	}
	/**
	 * 加载先天颜色设置
	 */
	protected void LoadXtColorSet() 
	{
		// 自选列表颜色设置
		mTxtClr_Zqdm = tdxColorSetV2.getInstance().GetZXGridColor("CodeColor");
		mTxtClr_Zqmc = tdxColorSetV2.getInstance().GetZXGridColor("NameColor");
		CLR_LISTHEADBKG = tdxColorSetV2.getInstance().GetScQQTColor("BackColor");
		CLR_LISTHEADTXT = tdxColorSetV2.getInstance().GetScQQTHeadColor("TxtColor");

		// The list background uses the same key as the header background, so header and list share
		// one colour.
		mBkgColor       = tdxColorSetV2.getInstance().GetScQQTColor("BackColor");
		mFgxColor       = tdxColorSetV2.getInstance().GetZXGridColor("DivideColor");
		mBackColor_sel  = tdxColorSetV2.getInstance().GetZXGridColor("BackColor_Sel");
	}

	/**
	 * 加载行业浏览字体设置
	 */
	protected void LoadXtFontAndEdgeSet() 
	{
		//先把所有字段都用自选列表的
		mEdge_ZxgHeadHeight = tdxSizeSetV2.getInstance().GetZXGridHeadEdge("Height");
		mFont_ZxgHeadTxt = tdxSizeSetV2.getInstance().GetZXGridHeadFontInfo("Font");
		// The scrolling cells take their font from the HQQQ component setting, while the names and
		// codes use the grid settings.
		mFont_ZxgListTxt = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(
				tdxSizeSetV2.getInstance().getHQQQComponent("FontPrice"));

		mFont_ZxgZqmc = tdxAppFuncs.getInstance().GetFontSize1080(
				tdxSizeSetV2.getInstance().GetZXGridFontInfo("Font"));

		mFont_ZxgZqdm = tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontCode");

		// The vertical gap is scaled by the vertical rate, and the side margin below by the
		// horizontal rate.
		mGpmcdmSpace = (int)(tdxSizeSetV2.getInstance().GetZXGridEdge("Space") * tdxAppFuncs.getInstance().GetVRate());

		mLeftRightMargin = tdxSizeSetV2.getInstance().GetZXGridEdge("Edge");
		mLeftRightMargin = tdxAppFuncs.getInstance().GetHRate() * mLeftRightMargin;

		//初始化每列宽度
		mFirstColWidth = tdxAppFuncs.getInstance().GetValueByVRate(160);
		// Initial three-way split. For example, a width of 1080 and a first column of 240 gives
		// (1080-240)/3 = 280 pixels per column.
		mColumWidth = (tdxAppFuncs.getInstance().GetWidth() - mFirstColWidth) / 3;
	}

	/**
	 * Builds the header and the list and attaches the adapter. This is also where mLP_listLayout
	 * is created, which SetBaseCodeInfo depends on.
	 */
	public	void CreateView()
	{
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setBackgroundColor(mBkgColor);
		mLP_listLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		FrameLayout frameLayout = new FrameLayout(mContext);
		FrameLayout.LayoutParams fPaRAMS = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		mHvScrollView = new tdxZdyHVScrollView(mContext);
		mHvScrollView.setClickColor(mBkgColor, mBackColor_sel);
		// The fixed header cell is as wide as the first column and as tall as the scaled header
		// height.
		LinearLayout.LayoutParams fvl_params = new LinearLayout.LayoutParams(mFirstColWidth,tdxAppFuncs.getInstance().GetValueByVRate(mEdge_ZxgHeadHeight));
		mHvScrollView.setFirstColumLayoutParams(fvl_params);
		mHvScrollView.setLisItemHeight(tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetZXGridEdge("Height")));
		// The callback does nothing. Rows are refreshed only through adapter notifications.
		mHvScrollView.setInvalidateData(new tdxZdyHVScrollView.InvalidateData() {
			
			@Override
			public void invalidateData(int firstrow, int firstPoint, int lastpoint) 
			{
			}
		});
		mTxtZqmc = new tdxTextView(mContext,1);
		mTxtZqmc.setTextColor(CLR_LISTHEADTXT);
		mTxtZqmc.SetCommboxFlag(true);
		mTxtZqmc.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ZxgHeadTxt));
		mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("名称"));
		mHeadScrollContent = new tdxV2ScrollContent();
		// initView returns one layout holding both the header row and the list, and the parts are
		// then found by their view ids.
		View mNewYybViewListLayout = mHvScrollView.initView(mTxtZqmc,mHeadScrollContent);
		View hllLayout = mNewYybViewListLayout.findViewById(4114);
		hllLayout.setBackgroundColor(CLR_LISTHEADBKG);
		LinearLayout.LayoutParams theHllParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(mEdge_ZxgHeadHeight));
		hllLayout.setLayoutParams(theHllParams);
		
		mListView = (tdxZdyHVScrollView.CustomListView) mNewYybViewListLayout.findViewById(4115);
    	mListView.setDivider(new ColorDrawable(mFgxColor));
        mListView.setSelector(android.R.color.transparent);
       	mListView.setCacheColorHint(0);
       	mListView.setDividerHeight(1);	   	   	
 		mListView.setFadingEdgeLength(0);
 		mListView.setOnScrollListener(new AbsListView.OnScrollListener() 
 		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) // 状态改变时
			{
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: // 停止
					// A request goes out only after a real scroll, and only if mChangedReqNo is
					// more than five rows away from mCurReqNo. For example, 0 and 8 asks for 50
					// rows from 8, while 0 and 5 sends nothing and leaves mbScrolled set.
					if((mbScrolled == true && Math.abs(mChangedReqNo - mCurReqNo) > 5))
					{
						mbScrolled = false;
						mCurReqNo  = mChangedReqNo;	
						if(mInitedListener != null)
						{
							mInitedListener.onReqDgData(mCurReqNo,mReqNum,mColType,mSortType);
						}
					}
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: // 滚动中
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING: // 抬起
					mbScrolled = true;
					break;
				default:
					break;
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
			{
			}
		});
        mListView.setLongClickable(true);
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view,
					int position, long arg3) {
				// This guard skips positions past the loaded rows. Returning true consumes the
				// long press, so no click follows it.
				if(position < mListHqgg.size())
				{
					processItemLongClick(view, position);
				}
				return true;
			}
		});
       	// The column width is set before setAdapter so that the first rows are built with it.
       	mHvScrollView.setOtherColumnWidth(mColumWidth);
       	mtheV2Adpter = new tdxV2Adapter();
		mHvScrollView.setAdapter(mtheV2Adpter);
		frameLayout.addView(mNewYybViewListLayout, fPaRAMS);
		mLayout.addView(frameLayout, mLP_listLayout);
	}

	public View GetShowView()
	{
		return mLayout;
	}

	public void RemoveView()
	{
		mLayout.removeAllViews();
	}
	
	public void OnViewActivity()
	{
		
	}

	/**
	 * Only the ordered rows are cleared. The map cache keeps its objects and their quote values.
	 */
	public void ClearHqqqData()
	{
		//清空旧数据。并通知适配器数据更新。
		if(null != mListHqgg)
		{
			mListHqgg.clear();
		}
		if(null != mtheV2Adpter)
		{
		    mtheV2Adpter.notifyDataSetChanged();
		}		
	}

	/**
	 * Each element is expected to be an array of [setcode int, code string, name string], and the
	 * rows are rebuilt in that order. Null data leaves the list empty without notifying the
	 * adapter. A malformed element stops the loop and leaves only the rows read so far, also
	 * without a notify.
	 */
	public void SetBaseCodeInfo(JSONArray data) 
	{
		try
		{
			//先清空原来的数据
			mListHqgg.clear();
			if(data == null)
			{
				return;
			}
			int ncount = data.length();
			if(ncount == 0)
			{
				// An empty list wraps its content so the area collapses. requestLayout applies the
				// new height.
				mLP_listLayout.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			}
			else{
				mLP_listLayout.height = LinearLayout.LayoutParams.MATCH_PARENT;
			}
			mLayout.requestLayout();
			for(int i = 0;i < ncount;i++)
			{
				JSONArray thecodArr = data.getJSONArray(i);
				tdxHQGGInfo tmp = new tdxHQGGInfo();
				tmp.nNo	= i;
				tmp.setcode = thecodArr.getInt(0);
				tmp.Code    = thecodArr.getString(1);
				tmp.Name    = thecodArr.getString(2);
				// A code already seen reuses its cached object, so its loaded quote values stay
				// and only its position nNo changes. For example, a code cached at index 3 and now
				// sent at index 0 keeps its values and gets nNo 0.
				if(mMapHqgginfo.containsKey(tmp.GetHashKey()))
				{
					tdxHQGGInfo tmpggInfo = mMapHqgginfo.get(tmp.GetHashKey());
					tmpggInfo.nNo	      = i;
					mListHqgg.add(tmpggInfo);
				}
				else
				{
					mListHqgg.add(tmp);
					mMapHqgginfo.put(tmp.GetHashKey(), tmp);
				}
			}
			if(null != mtheV2Adpter)
			{
			    mtheV2Adpter.notifyDataSetChanged();
			}		
		}catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public	void ScrollToItem()
	{
		if(mListView != null)
		{
			// Restores the row and pixel offset held in mPosition and mScrollTop.
			mListView.setSelectionFromTop(mPosition, mScrollTop);
		}
	}

	//滚到初始地点
	public	void ResetListPos()
	{
		// This shifts the view's own scroll offset rather than selecting a row as ScrollToItem
		// does.
		mListView.scrollTo(0, 0);
	}

	/**
	 * Each element is a JSON object string with setcode, Code and quote fields. Only codes already
	 * in the map are updated, and codes that are not there are ignored. A parse error stops the
	 * loop and no redraw is scheduled.
	 */
	public	void	SetAnsData(JSONArray data)
	{
		try
		{
			for(int i = data.length() - 1;i >= 0;i--)
			{
				String datainfostr = data.getString(i);
				JSONObject datainfo = new JSONObject(datainfostr);
				tdxHQGGInfo tmpkey = new tdxHQGGInfo();
				tmpkey.setcode = datainfo.getInt("setcode");
				tmpkey.Code    = datainfo.getString("Code");
				tdxHQGGInfo tmpggInfo = mMapHqgginfo.get(tmpkey.GetHashKey());
				if(tmpggInfo != null)
				{
					tmpggInfo.LoadDataFromJson(datainfo);
				}
			}
			// Removing the pending message first restarts the 100 ms delay, so repeated calls
			// collapse into one refresh.
			mLocalHandler.removeMessages(MSG_NOTIFYDATACHANGED);
			mLocalHandler.sendEmptyMessageDelayed(MSG_NOTIFYDATACHANGED, M_DELAYTIME);
		}catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The given string is stored as the default only when the preference ZXGCOLINFO is empty. It
	 * is parsed in either case, and the stored value is not used.
	 */
	public	void SetColInfo(String colinfo)
	{
		//解析列表属性信息
		if(colinfo == null || colinfo.isEmpty())
		{
			return;
		}
		if(TextUtils.isEmpty(mShredPref.getStringValue("ZXGCOLINFO")))
		{
			//本地存储信息为空 将默认存储
			mShredPref.putValue("ZXGCOLINFO", colinfo);
		}
		ParseColInfo(colinfo);
	}

	/**
	 * 解析列表列表头信息 
	 * @param colinfo
	 */
	private void ParseColInfo(String colinfo) 
	{
		// Only columns that load and are marked shown are kept, and each is then given the
		// recomputed column width.
		mColInfoList.clear();
		// The version is raised even if the JSON then fails to parse, which makes every row
		// rebuild its cells from whatever columns remain.
		mColInfoVersion++;
		try
		{
			JSONArray theArray = new JSONArray(colinfo);
			int nSize = theArray.length();
			for(int i = 0;i < nSize;i++)
			{
				String thecol = theArray.getString(i);
				ZxgV2ColInfo zxgColInfo = new ZxgV2ColInfo();
				if(zxgColInfo.LoadColInfoFromJsonStr(thecol, mColumWidth))
				{
					if( zxgColInfo.mbShow == true)
					{
						mColInfoList.add(zxgColInfo);
					}
				}
			}
			// 去除第一列宽度后按显示的列数均分
			//列数为0或超过3时 直接使用一屏3列
			nSize = mColInfoList.size();

			if(nSize <= 0 || nSize > 3)
			{
				nSize = 3;
			}
			// For example, with a width of 1080 and a first column of 240: two shown columns give
			// 840/2 = 420 each, while five shown columns fall back to 3 and get 280 each, so two
			// of them lie off screen and must be scrolled to.
			mColumWidth = (tdxAppFuncs.getInstance().GetWidth() - mFirstColWidth) / nSize;
			for(ZxgV2ColInfo shownCol : mColInfoList)
			{
				shownCol.mColWidth = mColumWidth;
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Only rows created after this call use the new height. The name line takes 60% of it, for
	 * example 30 of the default 50.
	 */
	public void SetCellHeight(int nCellHeight)
	{
		this.mCellHeight = nCellHeight;
	}

	/**
	 * Fills one row. The scroll cells are filled first through the holder's scroll content, then
	 * the fixed name and code. The row is looked up again in the map by its hash key, and the
	 * method returns early if the view has no holder or the key is missing.
	 */
	private void SetViewHolderInfo(View theSubView, int position) 
	{
		ViewHolder mViewHolder = (ViewHolder) theSubView.getTag();
		if(null == mViewHolder)
		{
			return;
		}
		mViewHolder.mZqmcTv.setTextColor(mTxtClr_Zqmc);
		mViewHolder.mZqdmTV.setTextColor(mTxtClr_Zqdm);
		mViewHolder.mScrollContent.getScrollContent(position);
		// Hands the row's horizontal scroller, found by its view id, to mHvScrollView.
		mHvScrollView.setScroll((tdxHorizontalScrollView) theSubView.findViewById(4113));
		tdxHQGGInfo theListInfo = mListHqgg.get(position);
		final tdxHQGGInfo TheZxgInfo = mMapHqgginfo.get(theListInfo.GetHashKey());
		if(null == TheZxgInfo)
		{
			return;
		}

		if(null == mTspanText)
		{
			mTspanText = new SpannableString("T");

			// The drawable is fetched whenever the span draws it. Its bounds are scaled by VRate:
			// with a rate of 1.5 they become (0,-18,13,13), since 13.5 is cut to 13 by the int
			// cast.
			DynamicDrawableSpan theTdrawableSpan = new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE)
			{
				public Drawable getDrawable()
				{
					Drawable leftImg = tdxAppFuncs.getInstance().GetResDrawable("zxg_t");
					leftImg.setBounds(0, -(int)(tdxAppFuncs.getInstance().GetVRate() * 12), (int)(tdxAppFuncs.getInstance().GetVRate() * 9),(int)(tdxAppFuncs.getInstance().GetVRate() * 9));
					return leftImg;
				}
			};

			mTspanText.setSpan(theTdrawableSpan, 0, 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		mViewHolder.mZqmcTv.setText(TheZxgInfo.Name);
		// Long names get a smaller font through getTextSize.
		mViewHolder.mZqmcTv.setTextSize(getTextSize(TheZxgInfo.Name,mFont_ZxgZqmc));
		// mZsZxgExInfo may be null, as the constructor allows.
		if(null != mZsZxgExInfo && mZsZxgExInfo.IsAddFlagT(TheZxgInfo) && mTspanText != null)
		{
			// Appending after setText places the flag right after the name.
			mViewHolder.mZqmcTv.append(mTspanText);
		}

		mViewHolder.mZqdmTV.setText(TheZxgInfo.Code);
		theSubView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Tapping a row opens the detail view for that code, name and setcode.
				tdxProcessHq.getInstance().OpenHqGgView(TheZxgInfo.Code, TheZxgInfo.Name, TheZxgInfo.setcode,"");
			}
		});
		//增加判断代码图标
		if(null != mZsZxgExInfo && mZsZxgExInfo.IsAddFlagRP(TheZxgInfo)) {
			mViewHolder.mZqdmTV.AddImageName("zxg_rp");
		}
		// A code in the US domain gets only the US icon. Every other code goes through the HK, AH
		// and flag checks below, and several icons can stack.
		if(tdxStaticFuns.IsMgStockDomain(TheZxgInfo.setcode)){
			mViewHolder.mZqdmTV.AddImageName("img_zxg_us");
		}else {
			if(tdxStaticFuns.IsHKStockDomain(TheZxgInfo.setcode))
			{
				mViewHolder.mZqdmTV.AddImageName("img_zxg_hk");
			}
			boolean bAH = tdxAHStkInfo.getInstance(mContext).IsAHStk(TheZxgInfo.setcode,TheZxgInfo.Code);
			if(bAH){
				mViewHolder.mZqdmTV.AddImageName("img_zxg_ah");
			}
			// The Flag text is parsed once into an int, which the flag checks below share.
			int nHQFlag = tdxTransfersDataTypeUtil.GetParseInt(TheZxgInfo.Flag);
			if(tdxStaticFuns.IsRzrqFlag(TheZxgInfo.setcode,nHQFlag)){
				mViewHolder.mZqdmTV.AddImageName("img_zxg_rzrq");
			}
			if(tdxStaticFuns.IsHuGangTFlag(TheZxgInfo.setcode,nHQFlag)){
				mViewHolder.mZqdmTV.AddImageName("img_zxg_ggt");
			}
			if(tdxStaticFuns.IsZqQQFlag(TheZxgInfo.setcode,nHQFlag)) {
				mViewHolder.mZqdmTV.AddImageName("img_zxg_qq");
			}
			if(tdxStaticFuns.IsHSXgFlag(TheZxgInfo.setcode,nHQFlag)){
				mViewHolder.mZqdmTV.AddImageName("img_zxg_xg");
			}
			if(tdxStaticFuns.IsHSCxgFlag(TheZxgInfo.setcode,nHQFlag)) {
				mViewHolder.mZqdmTV.AddImageName("img_zxg_cxg");
			}
		}

	}

	/**
	 * Stored as the tag on each row view, so a recycled row can be refilled without searching for
	 * its views.
	 */
	public class ViewHolder
	{
		tdxZdyHVScrollView.ScrollContent mScrollContent;

		tdxTextView mZqmcTv;
		tdxZdyTextView mZqdmTV;
	}
	private int GetRealPos(int pos)
	{
		return pos;
	}
	private void	processItemLongClick(View clickView,int position)
	{
			
	}
	//适配器
	private class tdxV2Adapter extends BaseAdapter
	{
		public tdxV2Adapter() 
		{
			super();
		}

		@Override
		public int getCount() 
		{
			return mListHqgg.size();
		}

		@Override
		public Object getItem(int arg0) 
		{
			return null;
		}
		
		@Override
		public long getItemId(int arg0) 
		{
			return arg0;
		}

		@Override
		public int getItemViewType(int arg0)
		{
			// Returns type 0 for positions inside the list and 1 for anything else, including when
			// the list is empty.
			if(arg0 < 0 || arg0 >=  mListHqgg.size() || mListHqgg.size() <= 0)
			{
				return 1;
			}
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			ViewHolder mViewHolder;
			View theSubView = convertView;
			// There are three paths. A recycled scroll row is refilled and returned unless the
			// list is measuring, in which case it is returned without being refilled. Any other
			// non-null view is refilled during measuring. Otherwise a new row is built.
			if (theSubView instanceof tdxZdyHVScrollView.HorizontalScrollLayout) 
			{
				((tdxZdyHVScrollView.HorizontalScrollLayout)theSubView).SetListPos(position);

				if (parent instanceof ListView && ((tdxZdyHVScrollView.CustomListView)parent).getOnMeasure()) 
				{

				} 
				else 
				{
					SetViewHolderInfo(theSubView, position);
					return theSubView;
				}
			}else if (theSubView != null && ((tdxZdyHVScrollView.CustomListView)parent).getOnMeasure()) 
			{
				SetViewHolderInfo(theSubView, position);
			}else
			{
				mViewHolder = new ViewHolder();
				tdxV2ScrollContent mScrollContent = new tdxV2ScrollContent();

				LinearLayout theLayout = new LinearLayout(mContext);
				theLayout.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams mGGLayoutParmas = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						(int)(mCellHeight*0.6f));
				LinearLayout.LayoutParams mGpmcLayoutParmas = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);

				mGpmcLayoutParmas.topMargin = -mGpmcdmSpace;
				mGpmcLayoutParmas.leftMargin = (int) mLeftRightMargin;
				mGGLayoutParmas.leftMargin = (int) mLeftRightMargin;

				tdxTextView mTvName = new tdxTextView(mContext,1);
				mTvName.SetCommboxFlag(true);
				mTvName.SetPadding(0, 0, 0, 0);
				mTvName.setTextSize(mFont_ZxgZqmc);
				mTvName.setTextColor(mTxtClr_Zqmc);
				mTvName.setLayoutParams(mGGLayoutParmas);
				mTvName.setGravity(Gravity.LEFT | Gravity.BOTTOM);
				tdxZdyTextView mZqdmTV = new tdxZdyTextView(mContext);
				mZqdmTV.setTextColor(mTxtClr_Zqdm);
				mZqdmTV.SetPadding(0, tdxAppFuncs.getInstance().GetValueByVRate(5));
				mZqdmTV.setTextAlign(65537);
				mZqdmTV.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgZqdm));
				mZqdmTV.setLayoutParams(mGpmcLayoutParmas);

				theLayout.addView(mTvName);
				theLayout.addView(mZqdmTV);
	
				mViewHolder.mZqdmTV = mZqdmTV;
				mViewHolder.mZqmcTv = mTvName;
				mViewHolder.mScrollContent = mScrollContent;

				// The tag has to be set before SetViewHolderInfo, because that method reads the
				// holder from the tag.
				theSubView = mHvScrollView.initItemLayout(theLayout,mScrollContent,position);
				theSubView.setTag(mViewHolder);
				SetViewHolderInfo(theSubView, position);
			}
			return theSubView;
		}
	}

	/**
	 * 可滚动区域：position为-1时生成表头，否则生成对应行的内容
	 */
	private class tdxV2ScrollContent implements tdxZdyHVScrollView.ScrollContent 
	{
		private LinearLayout hvlayotu;
		private View mScrollContentView;
		/**
		 * Starts at -1 so that the first row call builds the cells instead of comparing versions.
		 */
		private int mBuiltColInfoVersion = -1;

		public tdxV2ScrollContent() 
		{

		}

		@Override
		public	View getScrollContent(int position)
		{
			int nColSize = mColInfoList.size();
			if(position == -1)
			{
				// 显示表头内容
				if(hvlayotu != null)
				{
					// The header is rebuilt from scratch on every call, while the container layout
					// is reused.
					hvlayotu.removeAllViews();
				}else
				{
					hvlayotu = new LinearLayout(mContext);
					hvlayotu.setOrientation(LinearLayout.HORIZONTAL);
				}
				for(int i = 0; i < nColSize; i++)
				{
					ZxgV2ColInfo colinfo = mColInfoList.get(i);
					tdxTextView tv = new tdxTextView(mContext,1);
					tv.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ZxgHeadTxt));
					tv.setText(colinfo.mstrColName);
					tv.setTextColor(CLR_LISTHEADTXT);
					tv.SetCommboxFlag(true);
					tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					tv.setTag(i);
					// Header widths come from each column's mColWidth, and row cells use
					// mColumWidth. ParseColInfo sets both to the same value.
					int theWidth = mColInfoList.get(i).mColWidth;
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(theWidth, LinearLayout.LayoutParams.MATCH_PARENT);
					params.gravity = Gravity.CENTER_VERTICAL;
					hvlayotu.addView(tv, params);
				}
				return hvlayotu;
			}else
			{
				// Each row's content layout is created once, with one cell per column at the
				// current mColumWidth. Columns changed afterwards rebuild its cells in place.
				if(mScrollContentView == null)
				{
					mScrollContentView = InitScrollContentLayout();
					mBuiltColInfoVersion = mColInfoVersion;
				}
				else if(mBuiltColInfoVersion != mColInfoVersion)
				{
					// The new children are moved into the old layout, so the view already placed
					// in the row stays the same object. Each child is detached from newLayout
					// before it is added, because a view can have only one parent.
					LinearLayout oldLayout = (LinearLayout) mScrollContentView;
					LinearLayout newLayout = (LinearLayout) InitScrollContentLayout();
					oldLayout.removeAllViews();
					while(newLayout.getChildCount() > 0)
					{
						View child = newLayout.getChildAt(0);
						newLayout.removeViewAt(0);
						oldLayout.addView(child);
					}
					mBuiltColInfoVersion = mColInfoVersion;
				}
				SetScrollContentInfo(position);
				return mScrollContentView;
			}
		}

		/**
		 * All cells share one LayoutParams instance with width mColumWidth. Each cell is tagged
		 * with its column id so that SetScrollContentInfo can find it.
		 */
		private View InitScrollContentLayout() 
		{
			LinearLayout.LayoutParams params = null;
			int height = LinearLayout.LayoutParams.MATCH_PARENT;

			params = new LinearLayout.LayoutParams(mColumWidth, height);
			params.gravity = Gravity.CENTER_VERTICAL;

			LinearLayout contentLayout = new LinearLayout(mContext);
			contentLayout.setOrientation(LinearLayout.HORIZONTAL);

			for (int i = 0; i < mColInfoList.size(); i++) {
				// 数据区域
				tdxZdyTextView tv = new tdxZdyTextView(mContext);
				tv.SetCommboxFlag(true);
				tv.SetPadding(0, 0, tdxAppFuncs.getInstance().GetMarginRight(), 0);
				tv.setTag(mColInfoList.get(i).mColId);//设置内容的标签为列id。
				tv.setTextAlign(272);
				contentLayout.addView(tv, params);
			}

			return  contentLayout;
		}

		private void SetScrollContentInfo(int position) 
		{
			// The cell is found by its boxed column id tag. Column id 14 shows mstrTPFlag instead
			// of the column value whenever that flag is non-empty, and the colour always comes
			// from the column info.
			tdxHQGGInfo TheZxgInfo = mListHqgg.get(position);
			int nColSize = mColInfoList.size();
			for (int j = 0; j < nColSize; j++) {
				int LineNO = mColInfoList.get(j).mColId;

				tdxZdyTextView tv = (tdxZdyTextView) mScrollContentView.findViewWithTag(LineNO);

				if(14 == LineNO && null != TheZxgInfo.mstrTPFlag && !TheZxgInfo.mstrTPFlag.isEmpty())
				{
					tv.setText(TheZxgInfo.mstrTPFlag);
				}else
				{
					tv.setText(TheZxgInfo.GetColInfoByID(LineNO).szColValue);
				}
				tv.setTextSize(mFont_ZxgListTxt);
				tv.setTextColor(TheZxgInfo.GetColInfoByID(LineNO).nColTdxColor);
			}
		}
	}

	public void SetOnZjllItemListener(OnZjllItemListener listener)
	{
		this.mOnZjllItemListener = listener;
	}
	/**
	 * This listener receives the page requests sent when scrolling goes idle.
	 */
	public void SetMobileDgInitedListener(HqqqViewListenr listener)
	{
		this.mInitedListener = listener;
	}

	/**
	 * The root container returned by GetShowView. Its onLayout only delegates to LinearLayout.
	 */
	public class ZxgLinearLayout extends LinearLayout
	{
		public ZxgLinearLayout(Context context)
		{
			super(context);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) 
		{
			super.onLayout(changed, l, t, r, b);
		}
	}

	//用于适配字体大小
	private float getTextSize(String str, float baseFontSize) {
		int strLen;
		float times;

			// The scale depends on the length GetSpaceStringLen returns: 5 gives 0.80, 6 gives
			// 0.75, 7 or more gives 0.68, and anything shorter keeps the base size. For example, a
			// base of 16 with a length of 6 gives 12.
			strLen = tdxStaticFuns.GetSpaceStringLen(str);

			if(5 == strLen){
				times = 0.80f;
			}else if(6 == strLen){
				times = 0.75f;
			}else if(7 == strLen){
				times = 0.68f;
			}else if(7 < strLen){
				times = 0.68f;
			}else {
				return baseFontSize;
			}

		return times * baseFontSize;
	}
}
