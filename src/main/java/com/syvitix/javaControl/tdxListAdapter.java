/*
 * Supplies a list view with one row per string in mListStr. getView first asks the optional
 * GetView listener and uses its view when that view is non-null. Otherwise it builds a new text
 * row styled from the adapter's fields, which InitTextParam fills from the colour set and app
 * scaling and which the setters override. Row clicks are passed by position to the
 * OnTdxListViewListener.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;

import java.util.ArrayList;


public class tdxListAdapter extends BaseAdapter {

	
	/**
	 * Lets a caller build custom rows; returning null falls back to the default text row.
	 */
	public interface OnTdxListViewGetViewListener
	{
		public abstract View GetView(int position, View convertView, ViewGroup parent);
	}
	
	private Context mContext = null;
	/**
	 * Public so that callers can fill it directly; getCount follows its size and returns 0 when it
	 * is null.
	 */
	public ArrayList<String> mListStr = null;
	public UIDialogBase.OnTdxListViewListener mTdxListViewListener = null;
	public OnTdxListViewGetViewListener mTdxGetViewLisener = null;
	public int mTextColor = 0;
	public int mBackColor = 0;
	public float mTextSize = 0;
	public int mGravity = 0;
	public int mCellHeight = 0;
	public int mPadding = 0;

	public tdxListAdapter(Context context) {
		mContext = context;
		mListStr = new ArrayList<String>();
		InitTextParam();
	}
	
	public void InitTextParam() {
		mTextColor = tdxColorSetV2.getInstance().GetDefaultColor("TxtColor");
		mBackColor = tdxColorSetV2.getInstance().GetDefaultColor("BackColor");
		mTextSize = tdxAppFuncs.getInstance().GetNormalSize();
		mGravity = Gravity.CENTER;
		// Row height is 65 scaled by the vertical rate.
		mCellHeight = tdxAppFuncs.getInstance().GetValueByVRate(65.0f);
		mPadding = tdxAppFuncs.getInstance().GetMarginLeft() ;
	}
	
	public void SetTextColor(int nColor) {
		mTextColor = nColor;
	}

	public void SetBackColor(int nColor) {
		mBackColor = nColor;
	}

	public void SetTextSize(float size) {
		mTextSize = size;
	}

	public void SetTextGravity(int nPos) {
		mGravity = nPos;
	}

	public void SetCellHeight(int height) {
		mCellHeight = height;
	}
	
	public void SetPadding(int padding){
		mPadding = padding ;
	}
	
	@Override
	public int getCount() {
		if (mListStr == null){
			return 0 ;
		}
		return mListStr.size();
	}
	
	/**
	 * Rows read their text from mListStr by position, so this method and getItemId return fixed
	 * placeholder values.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (mTdxGetViewLisener != null)
		{
			View convertViewNew=mTdxGetViewLisener.GetView(position, convertView, parent);
			if (convertViewNew!=null)
			{
				return (convertViewNew);
			}
		}
		
		// A new row is built on every call; convertView is not reused on this path.
		LinearLayout layout = new LinearLayout(mContext) ;
		tdxTextView TxtView = new tdxTextView(mContext,1);
		TxtView.SetCommboxFlag(true);
		TxtView.setGravity(mGravity);
		// The tag carries the position to the click handler below, which reads it back when the
		// row is tapped.
		TxtView.setTag(position) ;
		TxtView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int nPosition = (Integer) v.getTag() ;
				if (mTdxListViewListener != null)
				{
					mTdxListViewListener.OnListViewClick(nPosition) ;
				}
			}
		}) ;
		
		TxtView.setText(mListStr.get(position));
		TxtView.setTextSize(mTextSize) ;
		TxtView.SetPadding(mPadding, 0, 0, 0);
		TxtView.setTextColor(mTextColor) ;
		TxtView.setBackgroundColor(mBackColor);
		TxtView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mCellHeight)) ;
		
		layout.addView(TxtView);
		
		return layout ;
	}
	
	public void SetTdxListViewListener(UIDialogBase.OnTdxListViewListener Listener){
		mTdxListViewListener = Listener ;
	}
	
	public void SetTdxListViewGetViewListener(OnTdxListViewGetViewListener Listener){
		mTdxGetViewLisener = Listener ;
	}

}
