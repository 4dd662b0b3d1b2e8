/*
 * Shows a JSON array of securities as a two-column list, packing two array entries into each row
 * and sizing rows so that three fill the screen. setBundleData must run before InitView: it parses
 * the array and the starting position, which InitView and CreateListView read to pick between the
 * list and a no-data view and to set the first visible row. A scroll listener and two shared flags
 * decide whether getView may refresh each cell's data or must wait until scrolling settles. A
 * single tap on a cell opens the quote view for that cell's security.
 */
package com.syvitix.ViewV3;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvitix.AndroidCore.GestureDetector;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSimpleGestureEx;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIDgtlListViewV3 extends UIViewBase
{
	//背景色
	private int mBackColor;

	//分隔色
	private int mDivideColor;
	/**
	 * Text color for the message in the no-data view.
	 */
	private int mNoteTxtColor;

	//控制快速滑动请求数据刷新
	private boolean mbSpeedCanReq = true;
	//是否已经滑动过
	private boolean mbHadDoScroll = false;

	//单击状态判断
	private boolean mbCtrlSimTap = false;

	//上一次滑动第一个可见条目的索引值
	private int mLastFirstNo = 0;

	/**
	 * Gap between cells, both between rows and between the two columns: 8 scaled by
	 * GetValueByVRate.
	 */
	private int mDividerHeight = 0;

	private ListView mListView ;
	private ScrollCtrlListAdapter mListAdapter ;

	/**
	 * One JSON object per cell, read in order, so row n holds entries 2n and 2n+1; stays null
	 * until a bundle brings parseable data.
	 */
	private JSONArray mJsonDataArray = null;
	//上次滑动事件时间
	private long mPreviousEventTime = 0 ;
	//tab标题栏高度
	private int mTapTitleHeight = 0;

	public UIDgtlListViewV3(boolean bCreateFst,Context context)
	{
		super(context);
		// Field initializers run before this constructor body, so the values set here replace the
		// defaults declared further down.
		mbCreateFst = bCreateFst;
		mHandler = tdxAppFuncs.getInstance().GetHandler();
		mContext = context;
		mLayout = new LinearLayout(context);
		mSubCtrlArrList = new ArrayList<UIDgtlSubCtrlV3>(0);
		mDividerHeight = tdxAppFuncs.getInstance().GetValueByVRate(8);

		// Height of the tab title bar, subtracted when getView sizes each row.
		mTapTitleHeight = tdxAppFuncs.getInstance().GetValueByVRate(
				tdxSizeSetV2.getInstance().GetScScrollEdge("Height"));

		InitColor();
	}

	private void InitColor()
	{
		mBackColor = tdxColorSetV2.getInstance().GetGGKColor("BackColor");
		mDivideColor = tdxColorSetV2.getInstance().GetHQZxgDgtlColor("DivideColor");
		mNoteTxtColor = tdxColorSetV2.getInstance().GetHQZxgDgtlColor("NoteTxtColor");
	}

	private boolean IsJyOnline()
	{
		return tdxAppFuncs.IsJyLogin(-1);
	}

	private boolean IsWdccFx()
	{
		return mszZxgGroupID != null && mszZxgGroupID.contentEquals("JY_WDCC");
	}

	//获取第一个可见条目索引值
	public static int InitFirstNo(JSONArray jsonDataArray,int nSel)
	{
		// Converts the requested item index into a row index and clamps it so the last three rows
		// stay on screen. With 11 items and nSel 7, nBaseSel is 3 and nCount is 6, so 3 is
		// returned. With nSel 9, nBaseSel is 4, which exceeds 6 - 3, so 3 is returned instead.
		// With three rows or fewer the result is 0.
		if(jsonDataArray == null || jsonDataArray.length() == 0) return 0;

		int nBaseSel = nSel/2;
		int nCount = jsonDataArray.length()/2 + jsonDataArray.length()%2;
		if(nCount <= 3) return 0;
		if(nCount - 3 < nBaseSel) return nCount - 3;
		if(nBaseSel < 0) return 0;
		return nBaseSel;
	}

	public UIDgtlSubCtrlV3 CtreateSubCtrl(int id)
	{
		UIDgtlSubCtrlV3 subViewCtrl = new UIDgtlSubCtrlV3(mbCreateFst,id,nNativeViewPtr,
				mHandler,mContext,this,null);
		subViewCtrl.SetId(id);
		SetCtrlListener(subViewCtrl.GetSubView());
		mSubCtrlArrList.add(subViewCtrl);
		return subViewCtrl;
	}

	private void SetCtrlListener(baseContrlView subView)
	{
		if(subView == null) return ;
		// The single-tap callback only sets mbCtrlSimTap; the touch listener below acts on it when
		// the finger lifts.
		tdxSimpleGestureEx gesture = new tdxSimpleGestureEx();
		gesture.SetOnSingleTapListener(new tdxSimpleGestureEx.OnSingleTapListener()
		{
			@Override
			public void OnSingleTap(MotionEvent ev)
			{
				mbCtrlSimTap = true ;
			}
		});
		final GestureDetector gDetector = new GestureDetector(mContext, gesture);
		subView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				int iAction = event.getAction();
				int id = v.getId();
				if(iAction == MotionEvent.ACTION_DOWN)
				{
					// Cleared on each new press so that a tap flag left over from an earlier
					// gesture cannot open a quote.
					mbCtrlSimTap = false ;
				}

				gDetector.onTouchEvent(event);

				if(iAction == MotionEvent.ACTION_UP && mbCtrlSimTap)
				{
					OpenHqGg(mJsonDataArray,id);
				}

				// Returning false leaves the event unconsumed, so the sub view's own touch
				// handling still runs.
				return false;
			}
		});
	}

	public static void OpenHqGg(JSONArray jsonDataArray,int id)
	{
		// Returns silently on empty data or an out-of-range id, and any exception while reading
		// the entry is swallowed. Missing fields fall back to an empty name or code and market 0.
		if(jsonDataArray == null ||jsonDataArray.length() == 0) return;
		if(id < 0 || jsonDataArray.length() <= id) return ;
		try
		{
			JSONObject jsStockInfo = jsonDataArray.getJSONObject(id);
			if(jsStockInfo == null)  return ;
			String mStockName = jsStockInfo.optString("ZQNAME", "");
			String mStockCode = jsStockInfo.optString("zqdm", "");
			int mnMarket = jsStockInfo.optInt("setcode", 0);
			tdxProcessHq.getInstance().OpenHqGgView(mStockCode, mStockName, mnMarket, "");
		} catch (Exception e)
		{
		}
	}

	private ArrayList<UIDgtlSubCtrlV3> mSubCtrlArrList = null;
	private String mszZxgGroupID = "";
	private boolean mbCreateFst = true;
	private LinearLayout mLayout;
	@Override
	public View InitView(Handler handler, Context context)
	{
		super.InitView(handler, context);
		CreateListView();

		InitFxtByPostDelayed();

		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.removeAllViews();
		SetShowView(mLayout);

		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Only a null or empty array gives the placeholder, so data must already be parsed by
		// setBundleData at this point.
		if(mJsonDataArray == null ||mJsonDataArray.length() <= 0 )
		{
			View viewNoteDataView = GetNullDataView();
			mLayout.addView(viewNoteDataView,mParams);
		}else
		{
			mLayout.addView(mListView,mParams);
		}
		return mLayout;
	}

	private View GetNullDataView()
	{
		String noteText = "暂无数据";
		// When the group is "JY_WDCC" and IsJyLogin(-1) is false, the placeholder asks the user to
		// log in instead of saying there is no data.
		if(IsWdccFx() && !IsJyOnline())
		{
			noteText = "登录后即可查看";
		}
		LinearLayout llNoDataView;
		Context context = mContext;
		llNoDataView = new LinearLayout(context);
		llNoDataView.setBackgroundColor(mBackColor);
		llNoDataView.setOrientation(LinearLayout.VERTICAL);

		TextView imgView = new TextView(mContext);
		imgView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("btn_no_data"));

		TextView txtView = new TextView(mContext);
		txtView.setTextColor(mNoteTxtColor);
		txtView.setPadding(0,tdxAppFuncs.getInstance().GetValueByVRate(15),0,0);
		txtView.setText(noteText);
		txtView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		txtView.setTextSize(tdxAppFuncs.getInstance().GetTextSize(
				tdxAppFuncs.getInstance().GetFontSize1080_ASCII(35)));
		int nImgHeight = tdxAppFuncs.getInstance().GetValueByVRate(100);
		// The image box is 1.625 times as wide as it is tall, so a scaled height of 100 gives a
		// width of 162.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int)(nImgHeight*1.625),nImgHeight);
		params.setMargins(0,0,0,0);

		LinearLayout llImgView = new LinearLayout(mContext);
		llImgView.setOrientation(LinearLayout.HORIZONTAL);
		llImgView.setBackgroundColor(mBackColor);
		llImgView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

		llImgView.addView(imgView,params);
		llNoDataView.addView(llImgView,new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				tdxAppFuncs.getInstance().GetValueByVRate(250)));

		llNoDataView.addView(txtView,new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				tdxAppFuncs.getInstance().GetValueByVRate(50)));

		return llNoDataView;
	}

	@Override
	public void setBundleData(Bundle bundle)
	{
		super.setBundleData(bundle);
		ProcessInitData(bundle);
	}

	private void ProcessInitData(Bundle bundle)
	{
		// A null or empty bundle leaves the data, position and group id unchanged.
		if(bundle == null || bundle.isEmpty()) return ;
		int iSetNo = bundle.getInt("position",0);
		String szJsonData = bundle.getString("scrolldata");
		if(szJsonData != null && szJsonData.isEmpty() == false)
		{
			try
			{
				// If parsing fails, the stack trace is printed and mJsonDataArray keeps its
				// earlier value.
				mJsonDataArray = new JSONArray(szJsonData);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}

		//打开时第一个可显示的Item索引值
		mLastFirstNo = InitFirstNo(mJsonDataArray,iSetNo);
		mszZxgGroupID = bundle.getString("ZxgGroupId","");
	}

	@Override
	public void tdxActivity()
	{
		super.tdxActivity();
	}

	@Override
	public void ExitView()
	{
		super.ExitView();
	}


	/**
	 * Cached in each row's tag so that a recycled row can reach its left and right cell controls.
	 */
	class ViewHolderCtrl
	{
		UIDgtlSubCtrlV3 subCtrlL;
		UIDgtlSubCtrlV3 subCtrlR;
	}

	private void CreateListView()
	{
		mListAdapter = new ScrollCtrlListAdapter();
		mListView = new ListView(mContext);
		mListView.setBackgroundColor(mDivideColor);
		mListView.setAdapter(mListAdapter);
		// mLastFirstNo comes from InitFirstNo, so the list opens scrolled to the requested row.
		mListView.setSelection(mLastFirstNo);
		mListView.setDivider(new ColorDrawable(mDivideColor));
		mListView.setDividerHeight(mDividerHeight);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				switch (scrollState)
				{
					// When scrolling stops, refreshing is allowed again and visible cells still
					// lacking data are refreshed.
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
						mbSpeedCanReq = true ;
						RefreshListView();
						break ;
					case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
						mbHadDoScroll = true ;
						mbSpeedCanReq = true ;
						break ;
					case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
						mbHadDoScroll = true ;
						break ;
				}
			}

			@Override
			public void onScroll(AbsListView view
					, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				// Times only changes of the first visible row. If two changes come less than 100
				// ms apart, mbSpeedCanReq is cleared, and getView then binds cells without
				// refreshing them.
				if(mLastFirstNo != firstVisibleItem)
				{
					long iTime = System.currentTimeMillis();
					long iValue = iTime - mPreviousEventTime ;
					mPreviousEventTime = iTime ;
					mbSpeedCanReq = true ;
					if(iValue < 100)
					{
						mbSpeedCanReq = false ;
					}
				}

				mLastFirstNo = firstVisibleItem ;
			}
		});
	}

	//非首次创建时延迟刷新列表
	private void InitFxtByPostDelayed()
	{
		// On first creation nothing is scheduled. Otherwise, after 300 ms, rows already laid out
		// get their missing data refreshed.
		if(mbCreateFst) return ;
		tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				RefreshListView();
			}
		},300);
	}

	private void RefreshListView()
	{
		// getChildAt counts only rows currently attached to the list, so this checks up to four
		// on-screen rows. Cells that already report data are left alone.
		final int iLineCount = 4;
		for(int i=0 ; i < iLineCount ; i++)
		{
			LinearLayout parent = (LinearLayout) mListView.getChildAt(i);
			if(parent != null)
			{
				ViewHolderCtrl tHolder = (ViewHolderCtrl)parent.getTag();
				if(tHolder != null)
				{
					if(tHolder.subCtrlL != null && !tHolder.subCtrlL.IsHadData())
					{
						tHolder.subCtrlL.CtrlRefresh();
					}

					if(tHolder.subCtrlR != null && !tHolder.subCtrlR.IsHadData())
					{
						tHolder.subCtrlR.CtrlRefresh();
					}
				}
			}
		}
		tdxStaticFuns.Log("===","===UIDGTL=Refresh:" + mListView.getChildCount());
	}

	//判断下标索引值的有效性
	public boolean IsIndexHadData(int index)
	{
		// True only for an index inside the parsed array; getView uses it to hide the unused right
		// cell of an odd-length list.
		if(mJsonDataArray == null) return false ;
		if(index >=0 && index < mJsonDataArray.length())
		{
			return true;
		}else
		{
			return false;
		}
	}
	public class ScrollCtrlListAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			if(mJsonDataArray == null) return 0 ;
			// Rounds up to whole rows: 5 items give 3 rows, the last with only its left cell
			// filled.
			int iCount = mJsonDataArray.length()/2;
			if(mJsonDataArray.length()%2 > 0)
			{
				iCount++;
			}

			return iCount;
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			int id0 = position*2;
			int id1 = position*2+1;
			// Three rows share the space left after the top bar, the tab title and two dividers.
			// For a height of 1920, a top bar of 150, a title of 120 and a divider of 8, each row
			// is 544.
			final int ListViewCtrlHeight =
					(tdxAppFuncs.getInstance().GetHeight() - tdxAppFuncs.getInstance().GetTopBarHeight()
							- mTapTitleHeight - mDividerHeight*2)/3;
			LinearLayout.LayoutParams left_params =
					new LinearLayout.LayoutParams((tdxAppFuncs.getInstance().GetWidth()-mDividerHeight)/2,ListViewCtrlHeight);
			LinearLayout.LayoutParams right_params =
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ListViewCtrlHeight);
			// Half a gap on each inner side lets the row's divider-colored background show through
			// as the column gap.
			left_params.setMargins(0,0,mDividerHeight/2,0);
			right_params.setMargins(mDividerHeight/2,0,0,0);
			ViewHolderCtrl viewHolderCtrl = null;
			if(convertView != null)
			{
				// A recycled row gets its cell ids reset, its security info cleared and a refresh
				// called before new data is bound.
				parent = (LinearLayout)convertView;
				viewHolderCtrl = (ViewHolderCtrl)parent.getTag();
				if(viewHolderCtrl != null)
				{
					if(viewHolderCtrl.subCtrlL != null)
					{
						viewHolderCtrl.subCtrlL.SetId(id0);
						viewHolderCtrl.subCtrlL.InitJsTitleData();
						viewHolderCtrl.subCtrlL.SetZqInfo(0,"","");
						viewHolderCtrl.subCtrlL.CtrlRefresh();
					}
					if(viewHolderCtrl.subCtrlR != null)
					{
						viewHolderCtrl.subCtrlR.SetId(id1);
						viewHolderCtrl.subCtrlR.InitJsTitleData();
						viewHolderCtrl.subCtrlR.SetZqInfo(0,"","");
						viewHolderCtrl.subCtrlR.CtrlRefresh();
					}
				}
			}else
			{
				viewHolderCtrl = new ViewHolderCtrl();
				parent = new LinearLayout(mContext);
				parent.setBackgroundColor(mDivideColor);
				// CtreateSubCtrl also registers each cell in mSubCtrlArrList and attaches its tap
				// listener.
				viewHolderCtrl.subCtrlL =CtreateSubCtrl(id0);
				parent.addView(viewHolderCtrl.subCtrlL.GetAddView(),left_params);
				viewHolderCtrl.subCtrlR = CtreateSubCtrl(id1);
				parent.addView(viewHolderCtrl.subCtrlR.GetAddView(),right_params);
				parent.setTag(viewHolderCtrl);
			}

			if(viewHolderCtrl == null || mJsonDataArray == null)
			{
				return parent ;
			}

			int iCount = 0;
			int nCurCount = id0 ;
			// Handles the left cell (iCount 0) and then the right cell (iCount 1). Each cell is
			// made visible first and then hidden if its index has no data.
			while(iCount < 2)
			{
				nCurCount = id0 + iCount;
				try
				{
					UIDgtlSubCtrlV3 subCtrlV2 = viewHolderCtrl.subCtrlL;
					if(iCount == 1)
					{
						subCtrlV2 = viewHolderCtrl.subCtrlR;
					}

					if(subCtrlV2 != null)
					{
						subCtrlV2.GetAddView().setVisibility(View.VISIBLE);
						if(!IsIndexHadData(nCurCount))
						{
							subCtrlV2.GetAddView().setVisibility(View.GONE);
						}
					}

					// Leaves the loop once the index passes the end of the data. With 5 items, row
					// 2 has id1 5, so its right cell is hidden and the method returns here.
					if(mJsonDataArray.length() <= nCurCount) return parent;

					JSONObject jsStockInfo = mJsonDataArray.getJSONObject(nCurCount);
					if(jsStockInfo == null)
					{
						iCount++;
						continue;
					}

					String mStockName = jsStockInfo.optString("ZQNAME", "");
					String mStockCode = jsStockInfo.optString("zqdm", "");
					int mnMarket = jsStockInfo.optInt("setcode", 0);
					if(subCtrlV2 != null)
					{
						subCtrlV2.GetSubView().setVisibility(View.VISIBLE);
						subCtrlV2.InitJsTitleData();
						subCtrlV2.SetZqInfo(mnMarket, mStockCode, mStockName);

						// Data is requested only after the user has scrolled and no fast fling is
						// in progress; otherwise RefreshListView fetches it when scrolling goes
						// idle.
						if(mbHadDoScroll && mbSpeedCanReq)
						{
							subCtrlV2.CtrlRefresh();
						}
					}

					tdxStaticFuns.Log("","===UIDGTL=I:" + id0 + "=Do:"+mbHadDoScroll + "=CR:" + mbSpeedCanReq
							+ "=Code:" + mStockCode + "=FNo:" + mLastFirstNo + "=List:" + mSubCtrlArrList.size());
				} catch (Exception e)
				{
					e.printStackTrace();
					// Any error while binding a cell ends binding for this row, and the row is
					// returned as it stands.
					return parent;
				}

				iCount++ ;
			}

			return parent;
		}
	}
}
