/*
 * Supplies one text label per string in mItems and highlights the single position held in
 * mPosition. SetCurPosByIndex and SetCurPosByName change that position and ask the list to redraw.
 * getView compares each position with it to choose selected or unselected colours and backgrounds.
 * SetWidth should be called before rows are built, because every label takes mItemWidth as its
 * width.
 */
package com.syvitix.hqControl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;

public class mobileZbAdapter extends BaseAdapter {
	private String[] mItems = new String[0];
	/**
	 * -1 means nothing is selected.
	 */
	private int mPosition = -1; // 选中位置
	private Context mContext;
	private int mItemWidth = 0;

	public mobileZbAdapter(Context context, String[] items) {
		super();
		this.mContext = context;
		this.mItems = items;
	}

	public void SetWidth(int nWidth) {
		mItemWidth = nWidth;
	}

	public String GetItemNameByIndex(int nIndex) {
		if (null == mItems || nIndex <= 0 || nIndex >= mItems.length) {
			return "";
		}

		return mItems[nIndex];
	}

	@Override
	public int getCount() {
		if (null == mItems)
			return 0;
		return mItems.length;
	}

	/**
	 * Setting the position it already holds does nothing and requests no redraw.
	 */
	public void SetCurPosByIndex(int nIndex) {
		if (mPosition == nIndex)
			return;
		mPosition = nIndex;
		notifyDataSetChanged();
	}

	/**
	 * Clears the selection first, so a null, empty or unmatched name leaves nothing selected, and
	 * no redraw is requested then. If names repeat, the first exact match wins.
	 */
	public void SetCurPosByName(String szName) {
		mPosition = -1;
		if (null == szName || 0 == szName.length())
			return;
		if (null == mItems || 0 == mItems.length)
			return;

		for (int i = 0; i < mItems.length; i++) {
			if (szName.contentEquals(mItems[i])) {
				mPosition = i;
				notifyDataSetChanged();
				return;
			}
		}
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
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout ll = null;
		if (convertView != null) {
			ll = (LinearLayout) convertView;
		} else {
			ll = new LinearLayout(mContext);
			ll.setBackgroundColor(tdxColorSetV2.getInstance().GetHPGGKColor(
					"BackColor"));
		}

		// The label is fetched before removeAllViews, so a recycled row adds back its own text
		// view instead of a new one.
		tdxZdyTextView tv = (tdxZdyTextView) ll.getChildAt(0);
		if (null == tv) {
			tv = new tdxZdyTextView(mContext);
			tv.setTextAlign(4352);
			tv.SetCommboxFlag(true);
		}

		int nSize = (int) tdxAppFuncs.getInstance().GetFontSize1080_ASCII(31.0f);
		tv.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mItems[position]));
		tv.setTextSize(nSize);

		if (mPosition == position) {
			tv.setTextColor(tdxColorSetV2.getInstance().GetHPGGKColor(
					"BtnTxtColor_Sel"));
			tv.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("hp_lab_sel"));
		} else {
			tv.setTextColor(tdxColorSetV2.getInstance().GetHPGGKColor(
					"BtnTxtColor"));
			tv.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("hp_lab_unsel"));
		}

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				mItemWidth, LinearLayout.LayoutParams.MATCH_PARENT);

		tv.setLayoutParams(lp);

		tv.setTag(position);

		ll.setId(position);
		ll.removeAllViews();
		ll.addView(tv);

		return ll;
	}
}
