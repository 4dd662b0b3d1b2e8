/*
 * Shows a table with five columns under a fixed title row, and the table's rows arrive through
 * notification messages. SetZqInfo stores the security code, name and set code and hands them to
 * the base class. ReqTick then sends JAMSG_GETQXBD, but only if the code is non-empty. Replies
 * come back through onNotify in this order: CLEAR swaps in an empty array, each SETQXBD appends
 * JSON rows, and OVER refreshes the adapter and then scrolls to the row whose column "0" equals
 * mSelYMD. The constructor builds the title row and five shared layout params, and every list row
 * reuses those params, so header and body columns get the same widths.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.ZdyTextView.tdxZdyTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIQxbdView extends baseContrlView
{
	/**
	 * GETQXBD goes out through OnCtrlNotify in ReqTick, while SETQXBD, CLEAR and OVER are received
	 * in onNotify.
	 */
	public static final int JAMSG_GETQXBD = 1;
	public static final int JAMSG_SETQXBD = 2;
	public static final int JAMSG_CLEAR   = 3;
	public static final int JAMSG_OVER    = 4;
	private LinearLayout mShowLayout;
	
	private String mszCode;
	private String mszName;
	private int mSetcode;
	/**
	 * Compared with each row's column "0" read as a long. Matching rows are drawn in mTxtColor2,
	 * and ResetSelection scrolls to the first match. A row without a numeric "0" reads as -1, so
	 * it never matches the initial 0.
	 */
	private long mSelYMD;
	private int mWidth;
	private int mTitleHeight;
	private LinearLayout mTitleLayout;
	private boolean mbViewHP;
	private int mBackColor;
	private int mHeadTxtColor;
	private int mTxtColor;
	private int mTxtColor2;
	/**
	 * Accumulated rows. Each element is parsed as a JSON object whose keys "0" to "4" hold the
	 * column texts. SetData appends to it, JAMSG_CLEAR replaces it, and both the adapter and
	 * ResetSelection read it.
	 */
	private JSONArray mDataJsArray;
	private ListView mListView;	
	/**
	 * mAlign and the five mLP_T params must each cover this many columns.
	 */
	public static final int L_NUM = 5;
	// first column left aligned, the rest centered
	private int[] mAlign = {4096, 16, 16, 16, 16};
	public UIQxbdView(Context context)
	{
		super(context);
		mShowLayout = null;
		mszCode = "";
		mszName = "";
		mSetcode = 0;
		mSelYMD = 0;
		mWidth = 0;
		mTitleHeight = 0;
		mbViewHP = false;
		mChoiceListAdapter = null;
		mDataJsArray = null;
		mListView = null;
		mszNativeCtrlClass = "UMobileQxbdV2";
		mDataJsArray = new JSONArray();
		mWidth = tdxAppFuncs.getInstance().GetWidth();
		mTitleHeight = tdxAppFuncs.getInstance().GetValueByVRate(26);
		// InitColor has to run before SetTitleView, because the title row reads mBackColor and
		// mHeadTxtColor. SetTitleView also creates the mLP_T params that getView later needs.
		InitColor();
		SetTitleView();
	}
	
	private void InitColor()
	{	
		mBackColor = tdxColorSetV2.getInstance().GetGGCQCZColor("BackColor");
		mHeadTxtColor = tdxColorSetV2.getInstance().GetGGCQCZColor("HeadTxtColor");
		mTxtColor = tdxColorSetV2.getInstance().GetGGCQCZColor("TxtColor");
		mTxtColor2 = tdxColorSetV2.getInstance().GetGGCQCZColor("TxtColor2");
	}
	
	@Override
	public int InitControl(int viewType,long nativePtr,Handler handler,Context context,UIViewBase oemView)
	{
		super.InitControl(viewType, nativePtr, handler, context, oemView);
		mShowLayout = new LinearLayout(context);
		mShowLayout.setOrientation(LinearLayout.VERTICAL);
		mShowLayout.setBackgroundColor(mBackColor);
		
		// The adapter reads mDataJsArray directly, so a change to the data only shows after
		// NotifyTickChanged.
		mChoiceListAdapter = new ChoiceListAdapter();
		mListView = new ListView(context);
		mListView.setAdapter(mChoiceListAdapter);
		mListView.setFadingEdgeLength(0);
		mListView.setDividerHeight(0);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
			}
		});
		// The title gets a fixed height and the list fills the rest. Both share the same right
		// margin, scaled from 15, so list columns stay under the header columns.
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mTitleHeight);
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams1.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(15), 0);
		layoutParams2.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(15), 0);
    	// mTitleLayout already exists, because the constructor built it.
    	mShowLayout.addView(mTitleLayout,layoutParams1);
    	mShowLayout.addView(mListView,layoutParams2);
		return 0;
	}
	
	/**
	 * These params are shared by the header and every list row. Their widths are 0, so the weights
	 * decide: 0.28 + 4 × 0.17 = 0.96, which gives the first column 0.28/0.96 ≈ 29% and each other
	 * column ≈ 17.7%.
	 */
	private LinearLayout.LayoutParams mLP_T0,mLP_T1,mLP_T2,mLP_T3,mLP_T4;
	private View SetTitleView()
	{
		mTitleLayout = new LinearLayout(mContext);
		mTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
		mTitleLayout.setBackgroundColor(mBackColor);	
		JSONObject jsonObject = GetTickTitle();
		tdxZdyTextView[] TitleBox_2 = new tdxZdyTextView[L_NUM];
		for(int i=0;i<L_NUM;i++)
		{
			tdxZdyTextView zdyTxCtrl = new tdxZdyTextView(mContext);
			TitleBox_2[i] = zdyTxCtrl;
			zdyTxCtrl.SetCommboxFlag(true);
			float fsize = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(28);
			zdyTxCtrl.setTextSize(fsize);
			zdyTxCtrl.SetPadding(0, 0);
			zdyTxCtrl.setTextAlign(mAlign[i] | 0x100);
			zdyTxCtrl.setTextColor(mHeadTxtColor);
			if (jsonObject != null) {
				// Header text for column i comes from key i ("0" to "4") of GetTickTitle, after
				// conversion by ConvertJT2FT.
				String row = jsonObject.optString(""+i, "");
				zdyTxCtrl.setText(tdxAppFuncs.getInstance().ConvertJT2FT(row));
			}
		}
		mLP_T0 = new LinearLayout.LayoutParams(0, mTitleHeight);
		mLP_T1 = new LinearLayout.LayoutParams(0, mTitleHeight);
		mLP_T2 = new LinearLayout.LayoutParams(0, mTitleHeight);
		mLP_T3 = new LinearLayout.LayoutParams(0, mTitleHeight);
		mLP_T4 = new LinearLayout.LayoutParams(0, mTitleHeight);
		mLP_T0.weight = 0.28f;
		mLP_T1.weight = 0.17f;
		mLP_T2.weight = 0.17f;
        mLP_T3.weight = 0.17f;
        mLP_T4.weight = 0.17f;
        mTitleLayout.addView(TitleBox_2[0], mLP_T0);
		mTitleLayout.addView(TitleBox_2[1], mLP_T1);
		mTitleLayout.addView(TitleBox_2[2], mLP_T2);
		mTitleLayout.addView(TitleBox_2[3], mLP_T3);
		mTitleLayout.addView(TitleBox_2[4], mLP_T4);
		return mTitleLayout;
	}
	
	@Override
	public View GetAddView()
	{
		return mShowLayout;
	}
	
	@Override
	public boolean IsInShow()
	{
		if(this.getVisibility() == View.VISIBLE)
			return true;
		return false;
	}
	
	@Override
	protected void onCtrlActivity(int nEvent)
	{
		super.onCtrlActivity(nEvent);
	}
	
	@Override
	public void setVisibility(int visibility)
	{
		// GetAddView hands out mShowLayout, so its visibility is kept the same as this control's.
		super.setVisibility(visibility);
		if(mShowLayout != null)
			mShowLayout.setVisibility(visibility);
	}
	
	public void ReqTick()
	{
		// SetZqInfo turns a null code into "", so this check stops a request whenever no code is
		// set.
		if(mszCode == null || mszCode.isEmpty())
			return;
		OnCtrlNotify(JAMSG_GETQXBD, new tdxParam());
	}
	
	public interface OnTickClickListener
	{
		public void OnClick(int viewid);
	}
	
	private ChoiceListAdapter mChoiceListAdapter;
	@Override
	public int onNotify(int nTagertId, tdxParam tdxParam, long pData)
	{
		// Every id, handled or not, is also passed on to super after the switch.
		switch (nTagertId) 
		{
		case JAMSG_SETQXBD:
			SetData(tdxParam);
			break;

		// Only the array is replaced here, and the list does not redraw until JAMSG_OVER calls
		// NotifyTickChanged.
		case JAMSG_CLEAR:
			mDataJsArray = new JSONArray();
			break;
			
		case JAMSG_OVER:
			SetDataOver();
			break;

		default:
			break;
		}
		return super.onNotify(nTagertId, tdxParam, pData);
	}
	
	private class ChoiceListAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			if(mDataJsArray == null)
				return 0;
			return mDataJsArray.length();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			JSONObject rows = null;
			try {
				// Each element is read as a string and parsed. On failure the error is logged and
				// rows stays null, so no column text is set for this position.
				if (position < mDataJsArray.length()) {
					rows = new JSONObject(mDataJsArray.getString(position));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			LinearLayout layout = null;
			// A recycled row keeps its LinearLayout and its five text views, which getChildAt
			// finds. A new layout has no children, so fresh text views are created.
			if(convertView != null)
			{
				layout = (LinearLayout)convertView;
			}
			else
			{
				layout = new LinearLayout(mContext);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				layout.setBackgroundColor(mBackColor);
			}
			tdxZdyTextView[] TitleBox_2 = new tdxZdyTextView[L_NUM];
			float fsize = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(28);
			for(int i=0;i<L_NUM;i++)
			{
				View view  = layout.getChildAt(i);
				tdxZdyTextView tvTitle = null;
				if(view == null)
				{
					tvTitle = new tdxZdyTextView(mContext);	
					tvTitle.SetCommboxFlag(true);
					tvTitle.setTextSize(fsize);
					tvTitle.SetPadding(0, 0);
				}
				else
				{
					tvTitle = (tdxZdyTextView)view;
				}
				tvTitle.setTag(position);
				tvTitle.setTextAlign(mAlign[i] | 0x100);
				// The colour is reset on every bind so that a recycled view that was highlighted
				// does not keep mTxtColor2.
				tvTitle.setTextColor(mTxtColor);
				if(rows != null && rows.length() != 0)
				{   
					String row = rows.optString(""+i, "");
					tvTitle.setText(tdxAppFuncs.getInstance().ConvertJT2FT(row));
					if(rows.optLong("0", -1) == mSelYMD)
						tvTitle.setTextColor(mTxtColor2);
				}
				TitleBox_2[i] = tvTitle;
			}	
			layout.setId(position);
			// Removing and re-adding the five views puts them in column order with the header's
			// shared params.
			layout.removeAllViews();
			layout.addView(TitleBox_2[0],mLP_T0);
			layout.addView(TitleBox_2[1],mLP_T1);
			layout.addView(TitleBox_2[2],mLP_T2);
			layout.addView(TitleBox_2[3],mLP_T3);
			layout.addView(TitleBox_2[4],mLP_T4);
			return layout;
		}
	}
	
	private JSONObject GetTickTitle()
	{
		JSONObject tickObject = new JSONObject();
		try {
			tickObject.put("0", "权息日");
    	    tickObject.put("1", "送转股");
    	    tickObject.put("2", "分红");
    	    tickObject.put("3", "配股");
    	    tickObject.put("4", "配股价(元)");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		return tickObject;
	}
	
	/**
	 * Param 1 holds the text of a JSON array, and each of its elements is appended. Several
	 * SETQXBD messages between CLEAR and OVER therefore add up. A parse failure empties the whole
	 * array, including rows from earlier messages.
	 */
	public void SetData(tdxParam tdxParam)
	{
		String content = tdxParam.getParamByNo(1);
		JSONArray array;
		try {
			array = new JSONArray(content);
			int clen = array.length();
        	for(int i=0;i<clen;i++)
        	{
        		mDataJsArray.put(array.get(i));
        	}
		} catch (Exception e) {
			e.printStackTrace();
			mDataJsArray = new JSONArray();
		}
	}
	
	private void SetDataOver()
	{
		NotifyTickChanged();
		// ResetSelection is posted on mHandler to run 200 ms after the adapter refresh above, not
		// called directly.
		mHandler.postDelayed(new Runnable() 
		{
			@Override
			public void run() 
			{
				ResetSelection();
			}
		}, 200);
	}
	
	public void NotifyTickChanged()
	{
		if(mChoiceListAdapter != null)
			mChoiceListAdapter.notifyDataSetChanged();
	}
	
	/**
	 * The rows are scanned in order and the list selects the first one whose column "0" equals
	 * mSelYMD. If nothing matches, the position is left as it was.
	 */
	public void ResetSelection()
	{
		if(mListView == null || mDataJsArray == null)
			return;
		int clen = mDataJsArray.length();
		for(int i=0;i<clen;i++)
		{
			JSONObject jObject = null;
			try {
	        	jObject = new JSONObject(mDataJsArray.getString(i));
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			if(jObject == null)
				continue;
			if(jObject.optLong("0", -1) == mSelYMD)
			{
				mListView.setSelection(i);
				return;
			}
		}
	}
	
	public void SetViewHP(boolean bViewHP)
	{
		mbViewHP = bViewHP;
	}
	
	public void SetSelYMD(long selYMD)
	{
		mSelYMD = selYMD;
	}
	
	/**
	 * Null code or name becomes "", and ReqTick runs at once, so a non-empty code triggers a data
	 * request straight away.
	 */
	public void SetZqInfo(int setcode,String szcode,String szname)
	{
		mSetcode = setcode;
		mszCode = szcode;
		if(mszCode == null)
			mszCode = "";
		mszName = szname;
		if(mszName == null)
			mszName = "";
		SetHqCtrlStkInfoEx(mszCode,mszName,mSetcode);
		ReqTick();
	}
	
	public void SetOnTickClickListener(OnTickClickListener listener)
	{
	}
}
