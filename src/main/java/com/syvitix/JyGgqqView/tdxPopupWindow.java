/*
 * Builds a full-screen, dimmed popup that shows a list of text items in a rounded white panel,
 * with an optional cancel button pinned to the bottom. Callers construct it, call
 * CreatePopupWindow to build the view tree, then call SetMenuNameList to fill the inner adapter
 * and size the list. Tapping a row reports its position to the registered tdxListClickListener and
 * closes the popup. Tapping the cancel button, or releasing a touch above the panel, also closes
 * it.
 */
package com.syvitix.JyGgqqView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.util.ArrayList;

public class tdxPopupWindow extends PopupWindow {
	/**
	 * CANCEL_BUTTON is the id that the list panel's ABOVE rule uses to find the cancel button.
	 */
	private static final int CANCEL_BUTTON = 10;
	private static final int ID_LIST = 3;

	private ListView mListView;
	private Context mContext = null;
	private Drawable mPwDrawable = null;
	private int mBtnTxtColor = Color.WHITE;
	private int mItemTxtColor = Color.WHITE;
	private int mDivideHight = 1;
	private int mDivideColor;
	private int mBackColor;
	private int mClickColor;
	
	private PopupWindowAdapter mAdapter = null;
	private ArrayList<String> mListIemName = null;
	private int mItemHeight = 40;
	private tdxListClickListener mTdxListClickListener = null;
	private boolean mCancelButton = false;
	/**
	 * The height argument is the pixel height of every list row and of the cancel button. The
	 * three colors are read once here from the color set.
	 */
	tdxPopupWindow(Context context, int height,boolean cancelButton) {
		mContext = context;
		mListIemName = new ArrayList<String>();
		mPwDrawable = new ColorDrawable(0xb0000000);
		mAdapter = new PopupWindowAdapter();

		mItemHeight = height;
		mCancelButton = cancelButton;
		mDivideColor = tdxColorSetV2.getInstance().GetRepayFormColor("DivideColor");
		mBackColor = tdxColorSetV2.getInstance().GetRepayFormColor("BackColor");
		mClickColor = tdxColorSetV2.getInstance().GetRepayFormColor("ClickColor");
		
	}
	
	void CreatePopupWindow() {
		// Both paddings are 10 scaled by the horizontal rate. topPad also serves as the left and
		// right margin of the panel and of the button.
		int topPad = (int)(tdxAppFuncs.getInstance().GetHRate()*10);
		int bottomPad = (int)(tdxAppFuncs.getInstance().GetHRate()*10);
		
		RelativeLayout mainLayout = new RelativeLayout(mContext);
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mainLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		final LinearLayout mListLayout = new LinearLayout(mContext);
		mListLayout.setOrientation(LinearLayout.VERTICAL);
		mListLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		
		LayoutParams param_list = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		param_list.setMargins(topPad, 0, topPad, bottomPad);
		
		int radius = tdxAppFuncs.getInstance().GetValueByVRate(8);
		int color = mDivideColor;
		// All three shapes share the radius and a divider-colored stroke. btn and btn_press are
		// the cancel button's normal and pressed backgrounds, and bac is the list panel's
		// background.
		GradientDrawable btn = new GradientDrawable();
		btn.setColor(Color.WHITE);
		btn.setCornerRadius(radius);
		btn.setStroke(1, color);
		
		GradientDrawable btn_press = new GradientDrawable();
		btn_press.setColor(Color.rgb(229, 229, 229));
		btn_press.setCornerRadius(radius);
		btn_press.setStroke(1, color);
		
		GradientDrawable bac = new GradientDrawable();
		bac.setColor(Color.WHITE);
		bac.setCornerRadius(radius);
		bac.setStroke(1, color);
		
		if(mCancelButton)
		{
			// The button is pinned to the parent's bottom, and the list panel is then placed above
			// it by id, so the panel sits just over the button.
			RelativeLayout.LayoutParams param_close = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,mItemHeight);
			param_close.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
			param_close.setMargins(topPad, 0, topPad, bottomPad);
			tdxTextView mCancelButton = new tdxTextView(mContext,1);
			float txtSize = tdxAppFuncs.getInstance().GetNormalSize();
			mCancelButton.setTextSize(txtSize*0.8f);
			mCancelButton.setText(tdxAppFuncs.getInstance().ConvertJT2FT("取消"));
			mCancelButton.setGravity(Gravity.CENTER);
			mCancelButton.SetCommboxFlag(true);
			mCancelButton.setTextColor(Color.rgb(0x43,0x9a,0xff));
			mCancelButton.setId(CANCEL_BUTTON);
			mCancelButton.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(btn, btn_press));
			mCancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tdxPopupWindow.this.dismiss();
				}
			});
			mainLayout.addView(mCancelButton,param_close);
			param_list.addRule(RelativeLayout.ABOVE,mCancelButton.getId());
		}
		
		mListLayout.setBackgroundDrawable(bac);
		LinearLayout.LayoutParams param_listView = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		param_listView.gravity = Gravity.CENTER_HORIZONTAL;
	
		mListView  = new ListView(mContext);
		mListView.setAdapter(mAdapter);
		mListView.setId(ID_LIST);
		mListView.setVerticalFadingEdgeEnabled(false);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setCacheColorHint(0x00000000);
		mListView.setDivider(new ColorDrawable(mDivideColor));
		// Divider thickness is mDivideHight scaled by the vertical rate and truncated, so 1 × 1.5
		// gives 1 pixel. setListViewHeight repeats this formula so that its computed height
		// matches.
		mListView.setDividerHeight((int) (mDivideHight*tdxAppFuncs.getInstance().GetVRate()));

		// Adding the ListView to a parent here gives it layout params, which setListViewHeight
		// reads and changes. So this method has to run before SetMenuNameList.
		mListLayout.addView(mListView, param_listView);
		mainLayout.addView(mListLayout, param_list);

		this.setContentView(mainLayout);
		this.setFocusable(true);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setBackgroundDrawable(mPwDrawable);
		
		// Touching above the list closes the popup
		mainLayout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// listTop and the event's y are both in mainLayout coordinates. Only ACTION_UP can
				// dismiss, and returning true consumes every touch, so touches below the top of
				// the panel do nothing here.
				int listTop = mListLayout.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < listTop) {
						dismiss();
					}
				}
				return true;
			}
		});
	}

	void SetMenuNameList(ArrayList<String> listMenuName) {
		// A null or empty list is ignored and the previous items stay. Otherwise the given list
		// object itself is kept, and the adapter is refreshed before the list is resized.
		if (listMenuName == null || listMenuName.size() < 1)
			return;
		mListIemName = listMenuName;
		mAdapter.notifyDataSetChanged();
		setListViewHeight(mListIemName.size());
	}

	private void setListViewHeight(int counts) {
		// At most four rows show at once. With a row height of 40 and a 1-pixel divider, 2 items
		// give 40*2+1*1 = 81. Four or more items give the cap of 40*4+1*3 = 163, and the remaining
		// rows scroll.
		int maxH = mItemHeight * 4+(int) (mDivideHight*tdxAppFuncs.getInstance().GetVRate())*3;
		int h = counts < 4 ? (mItemHeight * counts+(counts-1)*(int) (mDivideHight*tdxAppFuncs.getInstance().GetVRate())) : maxH;
		ViewGroup.LayoutParams param = mListView.getLayoutParams();
		param.height = h;
		mListView.setLayoutParams(param);
	}

	@Override
	public void setBackgroundDrawable(Drawable background) {
		// A null background still reaches the window but is not stored, so mPwDrawable keeps the
		// last non-null drawable.
		if (background != null) {
			mPwDrawable = background;
		}
		super.setBackgroundDrawable(background);
	}

	public void setTextColor(int btnTxtColor,int itemTxtColor){
		mBtnTxtColor = btnTxtColor;
		mItemTxtColor = itemTxtColor;
	}
	void setTdxListClickListener(tdxListClickListener listener) {
		mTdxListClickListener = listener;
	}

	public interface tdxListClickListener {
		public void onClick(View v, int position);
	}

	private class PopupWindowAdapter extends BaseAdapter {
		@Override
		public int getCount() {return mListIemName.size();}
		@Override
		public Object getItem(int position) {return null;}
		@Override
		public long getItemId(int position) {return 0;}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LinearLayout layout = null;
			// A new row is built only when there is no convertView to reuse. Its first child is
			// the text view that is read back below.
			if (convertView == null) {
				layout = new LinearLayout(mContext);
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.setGravity(Gravity.CENTER_HORIZONTAL);
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mItemHeight);
				
				tdxTextView txt = new tdxTextView(mContext,1);
				txt.setTag(position);
				float txtSize = tdxAppFuncs.getInstance().GetNormalSize();
				txt.setTextSize(txtSize*0.8f);
				txt.setTextColor(Color.rgb(0x43,0x9a,0xff));
				txt.SetCommboxFlag(true);
				layout.addView(txt, param);
				convertView = layout;
			}
			
			layout = (LinearLayout) convertView;
			final tdxTextView txtView = (tdxTextView) layout.getChildAt(0);
			txtView.setText(mListIemName.get(position));
			txtView.setGravity(Gravity.CENTER);
			
			// The listener is rebound on each call so that a reused row reports its current
			// position. The callback runs before the popup is dismissed.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mTdxListClickListener != null) {
						mTdxListClickListener.onClick(v, position);
					}
					dismiss();
				}
			});
			V2JyGgqqUtil.setTextCompundDrawable(txtView,mListIemName.get(position),true);
			return convertView;
		}
	}
}
