/*
 * Builds a table-style list: a fixed header row of equal-width labels above a ListView whose rows
 * are lists of strings, one string per header column. Callers set the header with SetHeadInfo,
 * which builds the header views and also fixes the column count that getView reads for every row.
 * Callers then fill rows from JSON or plain strings and refresh through the adapter. Row content
 * lives in mListCont, which the adapter and the accessors share. Clicks report the row index, read
 * from view tags, either from the last column alone or from the whole row, as chosen by
 * SetLastColClickable.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class tdxScrollList 
{
	/**
	 * Outer vertical container returned by GetShowView, with the header layout on top and the
	 * ListView below it filling the rest.
	 */
	private LinearLayout mLayout;                 //列表
	private LinearLayout mHeadLayout;             //表抬头
	/**
	 * One entry per displayed row, in display order; the adapter reads it directly, so changes
	 * show only after notifyDataSetChanged.
	 */
	public ArrayList<tdxScrollListRow> mListCont; //列表内容
	private ArrayList<String> mListHeadInfo;      //表头信息
	private ArrayList<Integer> mListGravity;      //表头位置信息
	private ListView mListView;
	private tdxScrollListAdapter mTheAdapter;
	private Context mContext;
	/**
	 * Height of the header and of every cell, set in the constructor to 52 units scaled by the
	 * vertical rate.
	 */
	private int mCellHeight = 0;
	private OnDataChangeListener mDataChangeListtener;
	/**
	 * True makes the last column a button that reports its row and leaves the row itself
	 * unclickable; false makes the whole row report clicks.
	 */
	private boolean mbLastColClick = true;
	/**
	 * Read only when cell views are first built, so changing it does not resize rows that are
	 * recycled.
	 */
	private boolean mTextSizeFlag = false;
	
	private class tdxScrollListRow
	{
		public ArrayList<String> mListRow;
		public tdxScrollListRow()
		{
			mListRow = new ArrayList<String>();
		}
	};
	public interface OnDataChangeListener
	{
		public void onScrollListDataChange();
		public void onScrollListClick(int ItemId);
	}

	public class tdxScrollListAdapter extends BaseAdapter
	{
		public tdxScrollListAdapter()
		{
		}
		/**
		 * @return view的個數
		 */
		public int getCount() 
		{
			// The row count follows the content list alone; the header does not limit it.
			if(mListCont != null) return mListCont.size();
			return 0;
		}
		/**
		 * @return null
		 */
		public Object getItem(int position) 
		{
			// Items are not exposed through the adapter; the click handlers recover the row from
			// the view tag instead.
			return null;
		}
		/**
		 * @return ItemID
		 */
		public long getItemId(int position) 
		{
			return 0;
		}
		/**
		 * @param position 索引號
		 * @param convertView view實例
		 * @param parent view父類
		 * @return 新的listview的視圖view
		 */
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// A recycled row keeps the column count it was built with; a row whose count differs
			// from the current header is rebuilt below, so getChildAt(i) matches splitNum.
			LinearLayout layout = (LinearLayout)convertView;
			tdxScrollListRow row = mListCont.get(position);
			int splitNum = 0;
			if(mListHeadInfo != null)
			{
				// The header's size sets how many cells each row shows, so each row must hold at
				// least this many strings.
				splitNum = mListHeadInfo.size();
			}
			if(layout==null || layout.getChildCount() != splitNum)
			{
				layout = new LinearLayout(mContext);
				// Declared once for the whole loop, so a size set for column 2 stays in force for
				// the columns after it until the last column sets its own.
				float TextSize = tdxAppFuncs.getInstance().GetNormalSize() * 0.8f;
				float width = (tdxAppFuncs.getInstance().GetWidth() - 
						         tdxAppFuncs.getInstance().GetHRate() * 0);
				// Every column gets an equal share of the screen width, e.g. a width of 1080 over
				// 4 columns gives 270 each; the HRate term is multiplied by 0 and adds nothing.
				int labelWidth = (int)(width/splitNum);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(labelWidth, mCellHeight);
				for(int i = 0; i < splitNum; i++)
				{
					tdxTextView text = new tdxTextView(mContext, 1);
					text.SetCommboxFlag(true);
					// The row index is stored on each cell so the click handler below can report
					// it.
					text.setTag(position);
					text.setTextColor(tdxColorSetV2.getInstance().GetTradeSearch_HistoryColor("TxtColor"));
					// Columns 0, 1 and 2 each get their own colour key, any later column keeps
					// TxtColor, and the clickable last column is turned white below.
					if(i==0)
					{
						text.setTextColor(tdxColorSetV2.getInstance().GetTradeSearch_HistoryColor("SubTxtColor"));
					}
					else if(i==1)
					{
						text.setTextColor(tdxColorSetV2.getInstance().GetTradeSearch_HistoryColor("TxtColor"));
					}
					else if(i==2)
					{
						text.setTextColor(tdxColorSetV2.getInstance().GetTradeSearch_HistoryColor("TypeTxtColor"));
						if(mTextSizeFlag)
						{
							TextSize = tdxAppFuncs.getInstance().GetNormalSize()*0.7f;
						}
					}
					layout.setTag(position);
					if(i == splitNum - 1 && mbLastColClick){
						text.setTextColor(Color.WHITE);
						text.setOnClickListener(new View.OnClickListener()
						{
							
							@Override
							public void onClick(View view) {
								Integer itemId = (Integer)view.getTag();
								if(mDataChangeListtener!=null)
									mDataChangeListtener.onScrollListClick(itemId);
							}
						});
						// The last cell's text picks between two background resources; any text
						// other than that one label gets textbutton_p.
						if(row.mListRow.get(i).equals("担保品卖出")){
							
							text.SetCommBoxBkg("textbutton_ex","textbutton_ex");
						}else {
							text.SetCommBoxBkg("textbutton_p","textbutton_p");
						}
						if(mTextSizeFlag)
							TextSize = tdxAppFuncs.getInstance().GetNormalSize()*0.65f;
					}
					text.setGravity(Gravity.CENTER);
					text.setTextSize(TextSize);
					text.setText(row.mListRow.get(i));
					layout.addView(text, params);
				}
			}else {
				// On reuse, colours, text, tags and the last-column background are rebound for the
				// new position, but the text size and the click listeners stay as they were built.
				for(int i = 0; i < splitNum; i++)
				{
					tdxTextView text = (tdxTextView)layout.getChildAt(i);
					text.setTextColor(tdxColorSetV2.getInstance().GetTradeSearch_HistoryColor("TxtColor"));
					if(i==0)
					{
						text.setTextColor(tdxColorSetV2.getInstance().GetTradeSearch_HistoryColor("SubTxtColor"));
					}
					else if(i==1)
					{
						text.setTextColor(tdxColorSetV2.getInstance().GetTradeSearch_HistoryColor("TxtColor"));
					}
					else if(i==2)
					{
						text.setTextColor(tdxColorSetV2.getInstance().GetTradeSearch_HistoryColor("TypeTxtColor"));
					}
					if(i == splitNum - 1 && mbLastColClick){
						text.setTextColor(Color.WHITE);
						if(row.mListRow.get(i).equals("担保品卖出")){
							
							text.SetCommBoxBkg("textbutton_ex","textbutton_ex");
						}else {
							text.SetCommBoxBkg("textbutton_p","textbutton_p");
						}
					}
					// Updating the tag keeps the listener attached at build time reporting the row
					// now shown, not the row it was built for.
					text.setTag(position);
					layout.setTag(position);
					text.setText(row.mListRow.get(i));
				}
			}
			//设置点击事件
			if(mbLastColClick){
				// Clearing the listener matters because a recycled row may still carry the
				// row-wide listener set while the other mode was on.
				layout.setOnClickListener(null);
			}else {
				layout.setOnClickListener(new View.OnClickListener()
				{			
					@Override
					public void onClick(View view) {
						Integer itemId = (Integer)view.getTag();
						if(mDataChangeListtener!=null)
							mDataChangeListtener.onScrollListClick(itemId);
					}
				});
			}
			//背景
			layout.setBackgroundColor(tdxColorSetV2.getInstance().GetTradeSearch_HistoryColor("BackColor"));
			return layout;
		}
	}
	
	public tdxScrollList(Context context)
	{
		mContext = context; //上下文
		mListCont = new ArrayList<tdxScrollListRow>(); //列表内容
		mListGravity = new ArrayList<Integer>(); //表头位置信息
		mListView = new ListView(context);
		mTheAdapter = new tdxScrollListAdapter();
		mListView.setCacheColorHint(Color.TRANSPARENT);
		mListView.setAdapter(mTheAdapter);	
		//设置listview的分割线的颜色
		if(tdxColorSetV2.getInstance().GetTradeSearch_HistoryColor("DividerColor") == 0){
			// A DividerColor of 0 is treated as unset, and a mid-grey divider is used instead.
			mListView.setDivider(new ColorDrawable(Color.rgb(0x99,0x99,0x99))); 
		}else{
			mListView.setDivider(new ColorDrawable(tdxColorSetV2.getInstance().GetTradeSearch_HistoryColor("DividerColor")));
		}
		mCellHeight = (int)(52 * tdxAppFuncs.getInstance().GetVRate());
		mHeadLayout = new LinearLayout(context);
		mHeadLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTradeSearch_HistoryColor("BackColor"));
		mListView.setBackgroundColor(tdxColorSetV2.getInstance().GetTradeSearch_HistoryColor("BackColor"));
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTradeSearch_HistoryColor("BackColor"));
		mListHeadInfo = new ArrayList<String>();
		// The header height is fixed at the cell height; the list takes the remaining space.
		mLayout.addView(mHeadLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mCellHeight));
		mLayout.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}
	//设置表头信息
	public void SetHeadInfo(String[] HeadInfo)
	{
		// An empty array is ignored, so the previous header and column count stay.
		if(HeadInfo.length == 0) return;
		mListHeadInfo.clear();
		for(int i = 0; i < HeadInfo.length; i++)
		{
			mListHeadInfo.add(HeadInfo[i]);
		}
		// Rebuilding the header here also sets the column count the adapter uses on its next
		// redraw, but the list itself is not refreshed.
		initView();
	}
	//设置表头位置信息
	public void SetGravityInfo(int[] gravity)
	{
		if(gravity.length == 0) return;
		mListGravity.clear();
		for(int i = 0; i < gravity.length; i++)
		{
			mListGravity.add(gravity[i]);
		}
		initView();
	}
	//设置字体大小
	public void SetTextSizeFlag(boolean flag){
		// Affects only rows built after this call.
		mTextSizeFlag = flag;
	}
	//获取显示视图
	public View GetShowView()
	{
		return mLayout;
	}
	
	//动态设置点击方式，true：最后一列可点击；false：整行可点击
	public void SetLastColClickable(boolean state){
		// Takes effect as rows are next bound; call NotifyDataChanged to apply it to rows already
		// on screen.
		mbLastColClick = state;
	}
	
	/**
	 * 描述：初始化Head视图，这里生成所有子视图
	 */
	@SuppressWarnings("deprecation")
	private void initView()
	{
		float TextSize = tdxAppFuncs.getInstance().GetNormalSize() * 0.8f;
		// Old header views are removed first, so repeated calls replace the header instead of
		// stacking it.
		mHeadLayout.removeAllViews();
		int splitNum = mListHeadInfo.size(); //计算分割的个数
		// With no header nothing is shown above the list, and rows are built with zero cells.
		if(splitNum == 0) return;
		float width = (tdxAppFuncs.getInstance().GetWidth() - 
						tdxAppFuncs.getInstance().GetHRate() * 0);
		int labelWidth = (int)(width/splitNum);
		LinearLayout.LayoutParams labParams = new LinearLayout.LayoutParams(labelWidth, mCellHeight);
		LinearLayout.LayoutParams labParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int y = (int)(1 * tdxAppFuncs.getInstance().GetVRate());
		labParams1.setMargins(0, y, 0, 0);
		LinearLayout layout = new LinearLayout(mContext);
		layout.setBackgroundColor(tdxColorSetV2.getInstance().GetTradeSearch_HistoryColor("BackColor"));
		for(int i = 0; i < splitNum; i++)
		{
			tdxTextView text = new tdxTextView(mContext, 1);
			text.setTextSize(TextSize);
			//设置显示在label中的位置
			text.setGravity(Gravity.CENTER);
			text.setText(mListHeadInfo.get(i));
			text.setTextColor(tdxColorSetV2.getInstance().GetTradeSearch_HistoryColor("LabelTxtColor"));
			// Header labels use the same equal widths as the row cells, so the columns line up.
			layout.addView(text, labParams);
		}
		mHeadLayout.addView(layout);
	}
	
	/**
	 * 描述：设置列表数据
	 * 输入： array = 列表数据
	 * 输出： void
	 */
	public void SetScrollListCont(JSONArray array)
	{
		// A null array leaves the current content unchanged; any other array replaces all of it.
		if(array == null) return;
		JSONArray items = null;
		mListCont.clear();
		int num = array.length();
		for(int i = 0; i < num; i++)
		{
			try {
				// Each element must be an array of cell strings; an element that throws is logged
				// and dropped whole, and the rows after it still load.
				items = array.getJSONArray(i);
				int count = items.length();
				tdxScrollListRow row = new tdxScrollListRow();
				for(int j = 0; j < count; j++)
				{	
						row.mListRow.add(items.getString(j));
				}
				mListCont.add(row);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Rows built before the header changed are rebuilt with the new column count when redrawn.
		mTheAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 描述：清空字符串列表
	 */
	public void ClearList()
	{
		mListCont.clear();
		mTheAdapter.notifyDataSetChanged();
	}
	
	public int getListContNum()
	{
		if(mListCont == null)
		{
			return 0;
		}
		return mListCont.size();
	}
	
	/**
	 * 描述：设置列表数据
	 * 输入： ListCont = 列表数据
	 * 输出： void
	 */
	public void AddListCont(JSONArray ListCont)
	{
		// A null array adds nothing; otherwise one row is appended without refreshing the adapter,
		// so call NotifyDataChanged afterwards.
		if(ListCont == null) return;
		tdxScrollListRow row = new tdxScrollListRow();
		try {
			for(int i = 0; i < ListCont.length(); i++)
			{
				row.mListRow.add(ListCont.getString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If reading a cell fails, the row is still appended with the cells read before the
		// failure.
		mListCont.add(row);
	}
	
	/**
	 * 描述：添加一条数据到内存中
	 */
	public void AddListCont(String time, String smallName, String type, String str)
	{
		// The four values fill columns 0 to 3 in this order; as with the JSON overload, nothing is
		// redrawn until NotifyDataChanged.
		tdxScrollListRow row = new tdxScrollListRow();
		row.mListRow.add(time);
		row.mListRow.add(smallName);
		row.mListRow.add(type);
		row.mListRow.add(str);
		mListCont.add(row);
	}
	
	/**
	 * 描述：获取指定行和列的内容
	 * 输人：rowNo = 第几行，colNo = 第几列
	 * 输出：String 单元格的内容，如果无效则为""
	 */
	public String GetCellCont(int rowNo, int colNo)
	{
		// A row or column past the end yields "" rather than throwing.
		if(rowNo >= mListCont.size()) return "";
		if(colNo >= mListCont.get(rowNo).mListRow.size()) return "";
		return mListCont.get(rowNo).mListRow.get(colNo);		
	}
	
	/**
	 * 描述：清除剩余记录
	 */
	public void CleanListData()
	{
		// Unlike ClearList, this does not tell the adapter, so the old rows stay on screen until
		// NotifyDataChanged.
		mListCont.clear();
	}
	/**
	 * 描述:更新data显示
	 */
	public void NotifyDataChanged()
	{
		mTheAdapter.notifyDataSetChanged();
	}
	/**
	 * 描述:设置数据变化监听器
	 */
	public void SetDataChangeListener(OnDataChangeListener listener)
	{
		mLayout.requestLayout();
		// This listener receives the row index from the click handlers built in getView.
		mDataChangeListtener = listener;
	}
	
}
