/*
 * Wraps a V3HqggFxtQjtjCtrl chart control for use as a pop-up panel. SetData and SetHpMode forward
 * straight to the control. InitView places the control in a layout that fills all space above a
 * thin bottom strip drawn with the gg_qjtj_fgx drawable, using the background color read at
 * construction.
 */
package com.syvitix.DialogViewV2;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControlV3.V3HqggFxtQjtjCtrl;

import org.json.JSONObject;

public class V2FxtQjtjPop {
	private Context mContext;
	private V3HqggFxtQjtjCtrl mQjtjCtrl; 
	private RelativeLayout mLayout;
	private int mBackColor;
	
	public V2FxtQjtjPop(Context c)
	{
		mContext = c;
		mBackColor = tdxColorSetV2.getInstance().GetGgHqColor("BackColor");
		mQjtjCtrl =  new V3HqggFxtQjtjCtrl(c);
	}
	
	public void SetData(JSONObject jsonData)
	{
		if (mQjtjCtrl != null) mQjtjCtrl.SetData(jsonData);
	}
	
	public void SetHpMode()
	{
		if (mQjtjCtrl != null) mQjtjCtrl.SetHpMode();
	}
	
	public View InitView(Context c)
	{
		mLayout = new RelativeLayout(c);
		// swallows clicks so they do not reach views underneath
		mLayout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
			}});
		// Ids 1 and 2 only need to be distinct here, so the ABOVE rule can point at the strip.
		RelativeLayout layout = new RelativeLayout(c);
		layout.setId(1);
		layout.setBackgroundColor(mBackColor);
		RelativeLayout fgLayout = new RelativeLayout(c);
		fgLayout.setId(2);
		fgLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_qjtj_fgx"));
		
		layout.addView(mQjtjCtrl);
		RelativeLayout.LayoutParams chartParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		RelativeLayout.LayoutParams fgParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				tdxAppFuncs.getInstance().GetValueByVRate(5.5f));
		layout.setLayoutParams(chartParam);
		fgLayout.setLayoutParams(fgParam);
		// Both params objects are already attached to their views, so rules added after
		// setLayoutParams still apply at layout time.
		fgParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		chartParam.addRule(RelativeLayout.ABOVE,fgLayout.getId());
		
		mLayout.addView(layout);
		mLayout.addView(fgLayout);
		return mLayout;
	}
}
