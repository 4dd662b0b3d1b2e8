/*
 * Builds a popup that shows a fixed multi-line notice under an anchor view. The constructor reads
 * the width, side margin and line spacing from tdxSizeSetV2 and scales each by a tdxAppFuncs rate
 * factor. When a configured value is zero or less, it falls back to a scaled default. It then
 * calls createPopupWindow, which builds the text layout from those fields. showPopupWindow toggles
 * the popup: it opens it below the anchor, or closes it if it is already showing.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.tdxTextView;

public class JyTipsPopupWindow extends PopupWindow 
{
	private Context mContext;
	private int pupWidth = 0;
	private int pupHeight = 0;
	private int mLRMargin = 0;
	private float mLineSpacing = 3;
	private	String mTips="占款天数和预计回款日期仅供参考，如发生临时停市、业务调整等原因，实际占款天数和回款日期以交易所公布的业务规则为准。";
	
	public JyTipsPopupWindow(Context ctx) {
		mContext = ctx;		
		// Width is the configured value times GetVRate; a result of zero or less falls back to 270
		// times the same factor, e.g. rate 2 gives 540.
		pupWidth = (int)(tdxSizeSetV2.getInstance().GetGznhg_JyTipsPopupWindow("JyTipsPopupWindowW") * tdxAppFuncs.getInstance().GetVRate());
		if(pupWidth <= 0){
			pupWidth = (int)(270 * tdxAppFuncs.getInstance().GetVRate());
		}
		
		pupHeight = (int)(tdxSizeSetV2.getInstance().GetGznhg_JyTipsPopupWindow("JyTipsPopupWindowH") * tdxAppFuncs.getInstance().GetHRate());
		if(pupHeight <= 0){
			pupHeight = (int)(108 * tdxAppFuncs.getInstance().GetHRate());
		}
		
		mLRMargin = (int)(tdxSizeSetV2.getInstance().GetGznhg_JyTipsPopupWindow("JyTipsPopupWindowLR") * tdxAppFuncs.getInstance().GetVRate());
		if(mLRMargin <= 0){
			mLRMargin = (int)(15 * tdxAppFuncs.getInstance().GetVRate());
		}
		
		// The configured spacing keeps its fractional part, while the fallback of 3 times GetVRate
		// is cut to an int before being stored, e.g. rate 1.5 gives 4.
		mLineSpacing = tdxSizeSetV2.getInstance().GetGznhg_JyTipsPopupWindow("JyTipsPopupWindowLineSpacing") * tdxAppFuncs.getInstance().GetVRate();
		if(mLineSpacing <= 0){
			mLineSpacing = (int)(3 * tdxAppFuncs.getInstance().GetVRate());
		}
		// Must come after the size fields are set, because createPopupWindow reads pupWidth,
		// mLRMargin and mLineSpacing.
		createPopupWindow();
	}
	
	public void createPopupWindow() {
		LinearLayout layout = new LinearLayout(mContext);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		AbsListView.LayoutParams params1 = null;
		
		layout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("jytips"));
		LinearLayout contentLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// Computed in double so the fraction of 50/3 survives until the final cast; e.g. GetHRate
		// 1.5 gives a top margin of 25.
		contentLayoutParams.topMargin = (int)(tdxAppFuncs.getInstance().GetHRate() * (50 / 3d));
		contentLayout.setLayoutParams(contentLayoutParams);
		
		params1 = new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		tdxTextView view1 = new	tdxTextView(mContext, 0);
		view1.setLayoutParams(params1);
		view1.setSingleLine(false);
		view1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		view1.setText(mTips);
		view1.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.7f);

		view1.setTextColor(tdxColorSetV2.getInstance().GetGznhgColor("XFHintColor"));
		view1.setPadding(mLRMargin, 0, mLRMargin, 0);
		// Adds mLineSpacing pixels between lines with multiplier 1; this is skipped when the
		// truncated fallback came out as 0.
		if (mLineSpacing>0){
		view1.setLineSpacing(mLineSpacing, 1);
		}
		contentLayout.addView(view1);
		layout.addView(contentLayout);
		setContentView(layout);
		setWidth(pupWidth);
		// Width is fixed from the constructor, while height follows the wrapped text.
		setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		// A background drawable, here transparent, together with the focusable and
		// outside-touchable settings, lets a touch outside the popup or the back key dismiss it.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		// Any touch on the content closes the popup; returning false leaves the event unconsumed.
		layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(isShowing()){//只要touch到partner就消失
					dismiss();
				}
				return false;
			}
		});
	}
	public void showPopupWindow(View view) {
		// Works as a toggle, so a second call while the popup is showing closes it instead of
		// reopening it.
		if (!this.isShowing()) {// try to open
			
			int locationxy[] = new int[2];
			view.getLocationOnScreen(locationxy);
			int viewHeight = view.getHeight();
			// Puts the popup's top-left corner at the anchor's screen x, just below its bottom
			// edge plus 10 times GetVRate; e.g. anchor y 300, height 80 and rate 2 give y 400.
			this.showAtLocation(view,Gravity.NO_GRAVITY, locationxy[0], (int) (locationxy[1] + viewHeight + 10 * tdxAppFuncs.getInstance().GetVRate()));
		} else {// close window
			dismiss();
		}
	}
}
