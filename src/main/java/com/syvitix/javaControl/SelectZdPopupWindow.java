/*
 * Bottom popup that lists choices from a list of maps and reports the chosen one to an
 * OnSeleZZSZListener. CreateSelectZdPopupWindow must run before the window is shown. It builds a
 * RelativeLayout with a cancel button pinned to the bottom and a ListView stacked above it, fills
 * the list through the inner adapter, and sets the popup's size, focus and dimmed background. Each
 * map supplies "name" and "id" strings, plus "addr" for the displayed text. Choosing an item calls
 * the listener with mId, name and id but leaves the popup open; the cancel button or a tap above
 * the list closes it.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.jyViewV2.tdxV2LJSZView;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.util.ArrayList;
import java.util.Map;

public class SelectZdPopupWindow extends PopupWindow {
	private ArrayList<Map<String, Object>> mData = null;
	private static final int CANCEL_BUTTON = 10;
	private static final int POPUP_DIVIDER = 11;
	private static final int POPUP_LISTVIEW = 12;
	
	private Context mContext = null;
	private tdxV2LJSZView.OnSeleZZSZListener mLintener = null;
	private int mId = 0;
	private int mBackColor;
	private int mBackColor_sel;
	/**
	 * Read once from config key ZZSZNOIP; when it equals 1, rows show the name only.
	 */
	private boolean mbHideIPFlag = false;  // 是否隐藏IP
	
	public SelectZdPopupWindow(Context context) {
		mContext = context;
		mBackColor = tdxColorSetV2.getInstance().GetZhglColor("BackColor1");
		mBackColor_sel = tdxColorSetV2.getInstance().GetZhglColor("BackColor1_sel");
		mbHideIPFlag = (tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZZSZNOIP", 0) == 1); 
	}
	
	/**
	 * Each call replaces the data and rebuilds all views. The id is handed back unchanged in every
	 * listener call, so one listener can tell popups apart.
	 */
	public void CreateSelectZdPopupWindow(ArrayList<Map<String, Object>> data, int id){
		mData = data;
		mId = id;
		
		RelativeLayout mRelativeLayout = new RelativeLayout(mContext);
		mRelativeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		
		RelativeLayout.LayoutParams mLayoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mRelativeLayout.setLayoutParams(mLayoutParams1);
		
		// Heights scale with GetVRate, so 70 units stays proportional across screen sizes.
		RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(tdxAppFuncs.getInstance().GetVRate() * 70.0f));
		mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		
		tdxTextView mCancelPopupButton = new tdxTextView(mContext, 1);
		mCancelPopupButton.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.9f);
		mCancelPopupButton.setText(tdxAppFuncs.getInstance().ConvertJT2FT("取消"));
		mCancelPopupButton.setGravity(Gravity.CENTER);
		mCancelPopupButton.SetCommboxFlag(true);
		// The fixed id lets the list container be placed above this button through
		// RelativeLayout.ABOVE.
		mCancelPopupButton.setId(CANCEL_BUTTON);
		mCancelPopupButton.setTextColor(tdxColorSetV2.getInstance().GetZhglColor("CtrlTxtColor"));
		
		mCancelPopupButton.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(mBackColor, mBackColor_sel));
		
		mRelativeLayout.addView(mCancelPopupButton, mLayoutParams);
		
		final LinearLayout mListLinearLayout = new LinearLayout(mContext);
		mListLinearLayout.setOrientation(LinearLayout.VERTICAL);
		mListLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		
		RelativeLayout.LayoutParams mListLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mListLayoutParams.addRule(RelativeLayout.ABOVE, mCancelPopupButton.getId());

		LinearLayout.LayoutParams mListViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT);
		mListViewLayoutParams.setMargins(0, 0, 0, (int)(tdxAppFuncs.getInstance().GetVRate()*10));
		mListViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		
		ListView mListView = new ListView(mContext);
		mListView.setDividerHeight(1);
		mListView.setId(POPUP_LISTVIEW);
		final Drawable divider = new ColorDrawable(tdxColorSetV2.getInstance().GetZhglColor("DivideColor"));
		mListView.setDivider(divider);
		// Overrides the 1-pixel divider set above, scaling it with GetVRate instead.
		mListView.setDividerHeight((int)(tdxAppFuncs.getInstance().GetVRate() * 1.0f));

		mListLinearLayout.addView(mListView, mListViewLayoutParams);

		mRelativeLayout.addView(mListLinearLayout, mListLayoutParams);
		
		tdxSeleZdPopupWindowAdapter mAdapter = new tdxSeleZdPopupWindowAdapter();
		mListView.setAdapter(mAdapter);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The listener must be set through setOnSeleZZSZListener before any item is
				// tapped. Name and id are cast to String, so the maps must store them as strings.
				mLintener.setOnSeleZZSZListener(mId, (String)mData.get(position).get("name"), (String)mData.get(position).get("id"));
			}

		});
		
		mCancelPopupButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
				
		setContentView(mRelativeLayout);
		setFocusable(true);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// An alpha of 0xB0 is about 69% opaque black, dimming the screen behind the popup.
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		setBackgroundDrawable(dw);

		// 点击列表上方区域时关闭弹窗
		mRelativeLayout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Top edge of the list container inside the layout; releases above it count as
				// taps outside the list.
				int height = mListLinearLayout.getTop();
				int y = (int)event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the layout, including those that do not
				// dismiss.
				return true;
			}
		});
	}
	
	/**
	 * Builds a new row for every position without reusing convertView. getItem and getItemId carry
	 * no data, so the click handler relies on position alone.
	 */
	private class tdxSeleZdPopupWindowAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mData.size();
		}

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
			LinearLayout mLinear = new LinearLayout(mContext);
			mLinear.setOrientation(LinearLayout.VERTICAL);
			mLinear.setGravity(Gravity.CENTER_HORIZONTAL);
	        
	        LinearLayout.LayoutParams btnLayoutParams =  new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(tdxAppFuncs.getInstance().GetVRate() * 70.0f));
	        tdxTextView textView = new tdxTextView(mContext, 1);
	        textView.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.9f);
	        // When the configured QSID is 119, rows show the name only, whatever the address.
	        if ( tdxAppFuncs.getInstance().GetQsCfgIntFrame("QSID", 0) == 119 ){
	        	textView.setText(mData.get(position).get("name").toString());
	        	textView.setTextColor(tdxColorSetV2.getInstance().GetZhglColor("CtrlTxtColor"));
	        }else{
	        	// An empty addr or the hide flag gives just the name; otherwise the row reads
	        	// name(addr). Outside the QSID 119 case, each map therefore needs an "addr" key.
	        	if (mData.get(position).get("addr").equals("") || mbHideIPFlag){
	        		textView.setText(mData.get(position).get("name").toString());
	        		textView.setTextColor(tdxColorSetV2.getInstance().GetZhglColor("CtrlTxtColor"));
	        	}else{
	        		textView.setText(mData.get(position).get("name")+"("+mData.get(position).get("addr")+")");
	        		textView.setTextColor(tdxColorSetV2.getInstance().GetZhglColor("CtrlTxtColor"));
	        	}
	        }
	        textView.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(mBackColor, mBackColor_sel));
	        
	        mLinear.addView(textView, btnLayoutParams);
			
			return mLinear;
		}
	}
	
	public void setOnSeleZZSZListener(tdxV2LJSZView.OnSeleZZSZListener l) {
		mLintener = l;
	}
}
