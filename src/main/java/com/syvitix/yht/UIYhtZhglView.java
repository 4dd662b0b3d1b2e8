/*
 * Shows a fixed list of two account-link entries, each a row with a text label on the left and an
 * arrow image on the right. The list is sized to the row height times the entry count. A ListView
 * adapter builds or reuses each row and stores the row's position in its tag. Tapping a row passes
 * that entry's ID to OnClickMsg.
 */
package com.syvitix.yht;

import android.content.Context;
import android.os.Handler;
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
import com.syvitix.javaControl.tdxTextView;

import java.util.ArrayList;

public class UIYhtZhglView extends UIViewBase {

	/**
	 * One list entry: mID is the value passed to OnClickMsg and mszName is the row text.
	 */
	public class YhtData {
		public int 		mID 	= -1;
		public String 	mszName = "";
		public YhtData(int nID, String szTxt) {
			mID 	= nID;
			mszName = szTxt;
		}
	}

	public static final int ZHGL_PTJY		= 1;
	public static final int ZHGL_XYJY		= 2;
	
	/**
	 * Row height in pixels, used both for each row's text view and for the total list height.
	 */
	private int								ROW_HEIGHT	 		    	= 0;
	private LinearLayout      				mLayout						= null;
	
	private ArrayList<YhtData>				mYhtDataList 				= null;
	
	public UIYhtZhglView(Context context) {
		super(context);
		
		mTopBarClass    = "com.syvitix.toolbar.UIPhoneTopBarV2";
		mPhoneTobBarTxt = "账号关联";
		mPhoneTopbarType   = 23;
		
		// Scaled from 66 units. With a rate of 1.0 each row is 66 px, and the two-entry list is
		// 132 px tall.
		ROW_HEIGHT = (int) (66 * tdxAppFuncs.getInstance().GetHRate());
		mYhtDataList = new ArrayList<UIYhtZhglView.YhtData>(0);
		
		mYhtDataList.add(new YhtData(ZHGL_PTJY, "关联普通交易账户"));
		mYhtDataList.add(new YhtData(ZHGL_XYJY, "关联信用交易账户"));
	}

	@Override
	public View InitView(Handler h,Context c){
		super.InitView(h,c);
		
		mLayout = new LinearLayout(c);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		SetShowView(mLayout);	
		
		ListView mList = new ListView(c);		
		mList.setAdapter(new ChoiceListAdapter());	

		
		LinearLayout.LayoutParams layoutParams_w_4 = new LinearLayout.LayoutParams(
		        LinearLayout.LayoutParams.MATCH_PARENT, ROW_HEIGHT * mYhtDataList.size());
		layoutParams_w_4.setMargins((int) (tdxAppFuncs.getInstance().GetVRate() * (0)), (int) (tdxAppFuncs
                .getInstance().GetVRate() * (20)), (int) (tdxAppFuncs.getInstance().GetVRate() * (0)), (int) (tdxAppFuncs.getInstance().GetVRate() * (0)));
		
		mLayout.addView(mList, layoutParams_w_4);
        
        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetMiscColor("BackColor"));
		
		return mLayout;
	}
	
	@Override
	public void ExitView(){
		super.ExitView();
	}
	
    /**
     * Serves rows straight from mYhtDataList. getItem and getItemId return fixed values, so rows
     * are identified by their position alone.
     */
    private class ChoiceListAdapter extends BaseAdapter {

		private int mPosition = 0;

		public ChoiceListAdapter() {
		}

		@Override
		public int getCount() {
			return mYhtDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		public int GetCurPos() {
			return mPosition;
		}
		
		/**
		 * Calls notifyDataSetChanged only when the position really changes, which avoids redrawing
		 * the list for a repeated value.
		 */
		public void SetCurPos(int nPosition) {
			if ( mPosition == nPosition )
				return;
			
			mPosition = nPosition;
			
			notifyDataSetChanged();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RelativeLayout mParentRLayout = null;

			// A recycled row is reused as it is. A new row starts as an empty RelativeLayout.
			if (convertView != null) {
				mParentRLayout = (RelativeLayout) convertView;
			} else {
				mParentRLayout = new RelativeLayout(mContext);
			}
			
			// 文本信息
			tdxTextView rightBtn = null;
			// Child 0 is always the text view on a recycled row. On a new, empty layout
			// getChildAt(0) returns null, so a new text view is created.
			tdxTextView midtxt = (tdxTextView) mParentRLayout.getChildAt(0);
			if (midtxt == null)
			{
				midtxt = new tdxTextView(mContext,tdxTextView.NO_PADDING);
				midtxt.SetCommboxFlag(true);
				midtxt.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			}			
			// The id and tag are reset on every call because a recycled view may have held another
			// position.
			midtxt.setId(position);
			midtxt.setTag(position);

			// 创建左边的文字提示
			midtxt.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("LabelTxtColor"));
			midtxt.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.95f);
			midtxt.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mYhtDataList.get(position).mszName));
			
			// Layout parameters, the arrow and both children are set up only for a new row. A
			// recycled row keeps them and only has its text and tag refreshed.
			if (convertView == null)
			{
				RelativeLayout.LayoutParams layoutParams_lp0 = new RelativeLayout.LayoutParams(
		                RelativeLayout.LayoutParams.MATCH_PARENT, ROW_HEIGHT);
				layoutParams_lp0.setMargins((int) (tdxAppFuncs.getInstance().GetVRate() * 15),
                        (int) (tdxAppFuncs.getInstance().GetVRate() * 0),
                        (int) (tdxAppFuncs.getInstance().GetVRate() * 0),
                        (int) (tdxAppFuncs.getInstance().GetVRate() * 0));
				midtxt.setLayoutParams(layoutParams_lp0);	
				
				// 右侧btn详情按钮
				RelativeLayout.LayoutParams layoutParams_lp1 = new RelativeLayout.LayoutParams((int) (tdxAppFuncs
                        .getInstance().GetVRate() * (12)), (int) (tdxAppFuncs
                        .getInstance().GetVRate() * (18)));
				// The top margin centres the 18-unit arrow in the row. With a rate of 1.0 it is
				// (66 − 18) / 2 = 24 px.
				layoutParams_lp1.setMargins((int) (tdxAppFuncs.getInstance()
                                .GetVRate() * (0)), (ROW_HEIGHT - (int) (tdxAppFuncs
                                .getInstance().GetVRate() * (18))) / 2,
                                (int) (tdxAppFuncs.getInstance()
                                        .GetVRate() * (15)), (int) (tdxAppFuncs
                                        .getInstance().GetVRate() * (0)));

				rightBtn = new tdxTextView(mContext, 1);
				rightBtn.SetCommboxFlag(true);
				rightBtn.SetCommBoxBkg("img_right", "img_right");
				rightBtn.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

				rightBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});

				rightBtn.setLayoutParams(layoutParams_lp1);

				layoutParams_lp0.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
						RelativeLayout.TRUE);
				layoutParams_lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
						RelativeLayout.TRUE);

				mParentRLayout.addView(midtxt);
				mParentRLayout.addView(rightBtn);
			}
			
			// The position is stored on the row itself, so the shared click listener can find the
			// entry from the tapped view.
			mParentRLayout.setTag(position);
			mParentRLayout.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    OnClickMsg(mYhtDataList.get((Integer)v.getTag()).mID);
                }
            });
            
			mParentRLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetMiscColor("LabelColor"));
			return mParentRLayout;
		}
	}
	
	/**
	 * Receives the mID of the tapped row, either ZHGL_PTJY or ZHGL_XYJY. Its body is empty here,
	 * so a tap has no effect in this class.
	 */
	public void OnClickMsg(int nID) 
	{	
	    
	}

}
