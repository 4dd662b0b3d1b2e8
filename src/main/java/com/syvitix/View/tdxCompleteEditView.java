/*
 * Provides a stock-search edit box that fills an external ListView with suggestions as the user
 * types. A TextWatcher added by ChangeListen chooses the data source from tdxRzRqGpdmUtil on each
 * change: the initial list for empty text, code search when CheckTextIsNum accepts the text, and
 * name search otherwise. Each result array gets a fresh adapter. Every item is a "|"-separated
 * string of at least four fields, and tapping a row hands that raw string to the registered
 * listener. SetRzRqType loads the util's data, and setParamsListView must run before typing has
 * any visible effect.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.tdxStaticFuns;

public class tdxCompleteEditView extends tdxEditText
{

	private Context mContext = null;
	private ListView mListView = null;
	/**
	 * Receives the full raw item string of a tapped row; it may be null, in which case taps do
	 * nothing.
	 */
	private tdxRzBuyGgSearchListenr mTdxGgSearchListenr = null;
	
	/**
	 * Created in the constructor and the sole source of suggestion rows.
	 */
	private tdxRzRqGpdmUtil mGpdmSearchUtil = null;
	
	private class SearchListAdapter extends BaseAdapter
	{
		private Object[] mItems = null;
		private int mCount = 0;
		
		/**
		 * The array must be non-null because its length is read at once; an empty array gives a
		 * list with no rows.
		 */
		void SetItems(Object[] szItems) 
		{
			mItems = szItems;
			mCount = mItems.length;
        }

		@Override
        public int getCount()
        {
	        return mCount;
        }

		/**
		 * Rows are not identified through getItem or getItemId; the click handler in getView
		 * captures the raw string instead.
		 */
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
			final String items =(String)mItems[position];
			// The limit of -1 keeps trailing empty fields, so "000001|AAA||" yields four entries
			// and indexes 0 to 3 stay valid; an item with fewer than four fields would throw here.
			final String[] ss = items.split("\\|",-1);
			ViewHolderRzText vhRzText = null;
			View view = null;
			// A new row builds its text views and stores them in a holder on the tag; a recycled
			// row reuses that holder and only resets the four texts.
			if(convertView == null)
			{
				vhRzText = new ViewHolderRzText();
				view = getLinearLayoutItmeView(vhRzText, ss);
				view.setTag(vhRzText);
			}
			else 
			{
				vhRzText = (ViewHolderRzText)convertView.getTag();
				vhRzText.rzGpdm.setText(ss[0]);
				vhRzText.rzGpdmmc.setText(ss[1]);
				// Field 2 goes to mFuncItem4 and field 3 to mFuncItem3, matching how
				// getLinearLayoutItmeView fills a new row.
				vhRzText.mFuncItem4.setText(ss[2]);
				vhRzText.mFuncItem3.setText(ss[3]);
				view = convertView;
			}
	        // The listener is replaced on every bind so that a recycled view reports its current
	        // item, not the one it first showed.
	        view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mTdxGgSearchListenr!=null)
					{
						mTdxGgSearchListenr.OnRzBuyGgsearchItemCheckListenr(items);
					}
				}
			});
	        return view;
        }
		
		// 一行：代码、名称靠左，两个说明字段靠右
		private View getLinearLayoutItmeView(ViewHolderRzText vhRzText, String[] ss) {
			LinearLayout linearLayout = new LinearLayout(mContext);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			RelativeLayout view2 = new RelativeLayout(mContext);
			int margin_left = (int) (15 * tdxAppFuncs.getInstance().GetHRate()), 
                margin_right = (int) (30 * tdxAppFuncs.getInstance().GetHRate());
			LinearLayout.LayoutParams layoutParamsView2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					(int)(tdxAppFuncs.getInstance().GetVRate()*70));
			layoutParamsView2.leftMargin = margin_left;
			layoutParamsView2.rightMargin = margin_right;
			view2.setLayoutParams(layoutParamsView2);
			// The usable width is split into nine units: code 2, name 2, field 2 gets 3, and the
			// right-aligned field 3 gets 2. For example, with a width of 1080 and a rate of 1,
			// (1080-15-30)/9 = 115, giving 230, 230, 345 and 230.
			int nWidth = (tdxAppFuncs.getInstance().GetWidth() - margin_left - margin_right) / 9;
			RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(nWidth*2, RelativeLayout.LayoutParams.MATCH_PARENT);
			layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			vhRzText.rzGpdm = new tdxTextView(mContext, 1);
			// The ids 100, 2, 4 and 3 are distinct within this RelativeLayout, so the RIGHT_OF and
			// LEFT_OF rules can refer to them.
			vhRzText.rzGpdm.setId(100);
			vhRzText.rzGpdm.setTextColor(tdxColorSetV2.getInstance().GetSearch_HistoryColor("TxtColor"));
			vhRzText.rzGpdm.setPadding(0, 0, 0, 0);
			vhRzText.rzGpdm.setText(ss[0]);
			vhRzText.rzGpdm.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			vhRzText.rzGpdm.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(40f));
			view2.addView(vhRzText.rzGpdm,layoutParams2);
			RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(nWidth*2, RelativeLayout.LayoutParams.MATCH_PARENT);
			layoutParams3.addRule(RelativeLayout.RIGHT_OF, vhRzText.rzGpdm.getId());
			vhRzText.rzGpdmmc = new tdxTextView(mContext, 1);
			vhRzText.rzGpdmmc.setId(2);
			vhRzText.rzGpdmmc.setText(ss[1]);
			vhRzText.rzGpdmmc.setTextColor(tdxColorSetV2.getInstance().GetSearch_HistoryColor("SubTxtColor"));
			vhRzText.rzGpdmmc.setPadding(0, 0, 0, 0);
			vhRzText.rzGpdmmc.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			vhRzText.rzGpdmmc.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(40f));
			view2.addView(vhRzText.rzGpdmmc,layoutParams3);
			RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(nWidth*2, RelativeLayout.LayoutParams.MATCH_PARENT);
			layoutParams5.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			layoutParams5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			vhRzText.mFuncItem3 = new tdxTextView(mContext, 1);
			// mFuncItem3 gets its id before layoutParams4 refers to it with LEFT_OF; that column
			// is anchored to the right edge.
			vhRzText.mFuncItem3.setId(4);
			vhRzText.mFuncItem3.setText(ss[3]);
			vhRzText.mFuncItem3.setTextColor(tdxColorSetV2.getInstance().GetSearch_HistoryColor("TypeTxtColor"));
			vhRzText.mFuncItem3.setPadding(0, 0, 0, 0);
			vhRzText.mFuncItem3.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			vhRzText.mFuncItem3.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(40f));
			view2.addView(vhRzText.mFuncItem3, layoutParams5);
			RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(nWidth*3, RelativeLayout.LayoutParams.MATCH_PARENT);
			layoutParams4.addRule(RelativeLayout.LEFT_OF, vhRzText.mFuncItem3.getId());
			vhRzText.mFuncItem4 = new tdxTextView(mContext, 1);
			vhRzText.mFuncItem4.setId(3);
			vhRzText.mFuncItem4.setText(ss[2]);
			vhRzText.mFuncItem4.setTextColor(tdxColorSetV2.getInstance().GetSearch_HistoryColor("TypeTxtColor"));
			vhRzText.mFuncItem4.setPadding(0, 0, 0, 0);
			vhRzText.mFuncItem4.setGravity(Gravity.CENTER);
			vhRzText.mFuncItem4.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(40f));
			view2.addView(vhRzText.mFuncItem4, layoutParams4);
			linearLayout.addView(view2);
			linearLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetSearch_HistoryColor("BackColor"));
			return linearLayout;
		}
	}
	
	public tdxCompleteEditView(Context context, UIViewBase view, Handler handler)
	{
        super(context, view, handler);
        mContext = context;
        mGpdmSearchUtil = new tdxRzRqGpdmUtil(mContext);
    }
	
	/**
	 * The type is passed through unchanged to InitData, which loads the data used by every later
	 * search.
	 */
	public void SetRzRqType(String szType)
	{
		if(mGpdmSearchUtil!=null)
		{
			mGpdmSearchUtil.InitData(szType);
		}
	}

	/**
	 * Each call adds one more watcher, and addTextChangedListener keeps earlier ones, so repeated
	 * calls make every keystroke rebuild the list once per watcher.
	 */
	public void ChangeListen(String oldValue){
		addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String searchStr = s.toString();
				// Clearing the text restores the util's initial list instead of leaving the last
				// search results on screen.
				if(s.toString().equals("")) 
				{
					if (mGpdmSearchUtil != null && mListView != null) 
					{
						String[] GpdmsItems = mGpdmSearchUtil.GetInitGpdm();
						final SearchListAdapter adapter = new SearchListAdapter();
						adapter.SetItems(GpdmsItems);
						mListView.setAdapter(adapter);
					}
					return;
				}
				// Text accepted by CheckTextIsNum is searched by code; anything else is searched
				// by name.
				if(tdxStaticFuns.CheckTextIsNum(searchStr))
				{
					if(mGpdmSearchUtil!=null&&mListView!=null)
					{
						String[] GpdmsItems = mGpdmSearchUtil.GetSearchGpdm(searchStr);
						final SearchListAdapter adapter = new SearchListAdapter();
						adapter.SetItems(GpdmsItems);
						mListView.setAdapter(adapter);
					}
				}
				else 
				{
					if(mGpdmSearchUtil!=null&&mListView!=null)
					{
						String[] GpdmsItems = mGpdmSearchUtil.GetSearchGpdmmc(searchStr);
						final SearchListAdapter adapter = new SearchListAdapter();
						adapter.SetItems(GpdmsItems);
						mListView.setAdapter(adapter);
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
    }
	
	public void setParamsListView(ListView mListView){
		this.mListView = mListView;
	}

	/**
	 * Installs an adapter over an empty array to clear the list; mListView must already be set,
	 * because it is used without a null check.
	 */
	public void ResetDataInfo()
	{
		String[] null_GpdmsItems = new String[]{};
		final SearchListAdapter null_adapter = new SearchListAdapter();
		null_adapter.SetItems(null_GpdmsItems);
		mListView.setAdapter(null_adapter);
	}
	
	/**
	 * Caches a row's four text views so recycled rows can be updated without rebuilding the
	 * layout.
	 */
	class ViewHolderRzText
	{
		private tdxTextView rzGpdm, 
		    rzGpdmmc,
		    mFuncItem3,
		    mFuncItem4;
	}
	
	public interface tdxRzBuyGgSearchListenr
	{
		void OnRzBuyGgsearchItemCheckListenr(final String szItem);
	}
	
	public void SetSearchRzBuyListener(tdxRzBuyGgSearchListenr rzBuyListener)
	{
		mTdxGgSearchListenr = rzBuyListener;
	}

}
