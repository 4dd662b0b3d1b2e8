/*
 * Shows a list of time and explanation pairs as fixed-width vertical cells. Each cell has a time
 * label, a strip with a centred dot image, and an explanation text. onCreateViewHolder builds each
 * cell in code and gives the children ids, and MyViewHolder uses those ids to find the two text
 * views. onBindViewHolder copies the bean's strings into them. The adapter keeps the list by
 * reference, and getItemCount reads it directly, so the list given to the constructor must not be
 * null.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;

import java.util.List;

public class TimeLineRecyclerAdapter extends RecyclerView.Adapter<TimeLineRecyclerAdapter.MyViewHolder>{
	/**
	 * View ids given to children in onCreateViewHolder and found again in MyViewHolder; they only
	 * need to be unique within one cell.
	 */
	private int ITEM_TIME = 1;//id
	private int ITEM_EXPLAIN = 2;
	private int ITEM_EXPLAIN_IMAGE = 3;
	private	List<TimeLineBean>	lists = null;
	private Context mContext = null;

	public TimeLineRecyclerAdapter(List<TimeLineBean> lists2,Context context) {
		super();
		lists = lists2;
		mContext = context;
	}

	@Override
	public int getItemCount() {
		return lists.size();
	}
	
	/**
	 * Clears the old list before swapping, unless it is the new list itself, so a caller still
	 * holding a different old list sees it empty; when the
	 * current list is null the new one is ignored. No notify is sent, so the caller must refresh
	 * the view.
	 */
	public void UpdataList(List<TimeLineBean> lists2){
		if (lists!=null){
			if (lists != lists2){
				lists.clear();
			}
			this.lists = lists2;
		}
	}
	
	/**
	 * Has no setters; the adapter reads its private fields directly in onBindViewHolder, which an
	 * enclosing class may do.
	 */
	static class TimeLineBean{
		private String mTime = "";
		private String mExplain = "";
		public TimeLineBean(String time,String explain){
			mTime = time;
			mExplain = explain;
		}
	}
	/**
	 * Divides by scaledDensity to turn a pixel size into the sp unit that TextView.setTextSize
	 * expects; e.g. 48 px at scaledDensity 3 gives 16 sp, which draws again as 48 px.
	 */
	private float GetTextSize(float size){
		DisplayMetrics dm;  
		dm = mContext.getResources().getDisplayMetrics();  
		float densityDpi = dm.scaledDensity;
		return 1.0f*size/densityDpi; 
	}
	
	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Cell width is (two thirds of the screen width minus 20 times GetHRate) divided by 3, so
		// three cells span that band; e.g. screen 1080 and rate 1 give (720 - 20) / 3 = 233.
		int width = tdxAppFuncs.getInstance().GetWidth() / 3 * 2;
		LinearLayout.LayoutParams	timelineparams = new  LinearLayout.LayoutParams((width - (int)(tdxAppFuncs.getInstance().GetHRate()*20))/3, LinearLayout.LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(timelineparams);
		LinearLayout.LayoutParams	params = null;
		
		params = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int)(tdxAppFuncs.getInstance().GetVRate() * 25));
		params.setMargins(0,(int)(tdxAppFuncs.getInstance().GetVRate() * 6), 0,0);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		TextView view = new TextView(mContext);
		view.setTextColor(tdxColorSetV2.getInstance().GetGznhgColor("TimeTitleColor"));
		view.setId(ITEM_TIME);
		
		view.setTextSize(GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080(32)));
		view.setLayoutParams(params);
		view.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		view.setPadding(0, (int)(tdxAppFuncs.getInstance().GetVRate()*2), 0, (int)(tdxAppFuncs.getInstance().GetVRate()*2));
		layout.addView(view);

		RelativeLayout imglayout = new RelativeLayout(mContext);
		// A fixed strip, 12 times GetVRate tall, that holds the dot image centred by
		// CENTER_IN_PARENT.
		imglayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (12 * tdxAppFuncs.getInstance().GetVRate())));
		layout.addView(imglayout);
		
		RelativeLayout.LayoutParams	imageparams = new  RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		imageparams.addRule(RelativeLayout.CENTER_IN_PARENT);

		ImageView image = new ImageView(mContext);
		image.setId(ITEM_EXPLAIN_IMAGE);
		image.setImageDrawable( tdxAppFuncs.getInstance().GetResDrawable("timeline") );
		image.setContentDescription("圆点");
		imglayout.addView(image,imageparams);
		
		
		params = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tdxZdyTextView exview = new tdxZdyTextView(mContext);
		exview.setTextColor(tdxColorSetV2.getInstance().GetGznhgColor("TimeColor"));
		exview.setId(ITEM_EXPLAIN);
		exview.setTextSize( (float) (tdxAppFuncs.getInstance().GetNormalSize() * 0.6));
		exview.setLayoutParams(params);
		exview.setTextAlign(69632);
		exview.setPadding(0, 0, 0, 0);
		layout.addView(exview);   
		MyViewHolder	holder = new MyViewHolder(layout);
		return holder;
	}
	
	
	class MyViewHolder extends RecyclerView.ViewHolder {
		private TextView mTimeView;
		private tdxZdyTextView mExplainView;
		/**
		 * Finds the children by the ids set in onCreateViewHolder, so a view passed in from
		 * anywhere else would leave these fields null.
		 */
		public MyViewHolder(View itemView) {
			super(itemView);
			mTimeView = (TextView) itemView.findViewById(ITEM_TIME);
			mExplainView = (tdxZdyTextView) itemView.findViewById(ITEM_EXPLAIN);
		}
	}

	/**
	 * Keeps the base view type for every position, so all rows share one layout and the ITEM_
	 * constants serve only as view ids.
	 */
	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {
		// Reads the bean from the current list at bind time, so after UpdataList each rebound row
		// shows the new list's data.
		holder.mTimeView.setText(lists.get(position).mTime);
		holder.mExplainView.setText(lists.get(position).mExplain); 
	}

}
