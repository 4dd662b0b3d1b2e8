/*
 * Supplies a plain LinearLayout filled with one background colour as a separator block. The colour
 * region defaults to GGSpaceView and is replaced by the item info's colour domain in
 * setBundleData, so setBundleData must run before InitView for that change to affect the colour.
 */
package com.syvitix.HqggV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxColorSetV2;

/** View - 间隔线 */
public class UISpaceViewV3 extends UIViewBase {
	/**
	 * Region key for the background colour lookup; it is replaced only by a non-empty colour
	 * domain.
	 */
	private String mszColorRegion = "GGSpaceView";

	public UISpaceViewV3(Context context) {
		super(context);
	}

	@Override
	public View InitView(Handler handler, Context ctx) {
		super.InitView(handler, ctx);
		LinearLayout showview = new LinearLayout(ctx);
		// The colour is read once here, so a later region change does not recolour a view that
		// already exists.
		int nColor = tdxColorSetV2.getInstance().GetTdxColorSet(mszColorRegion, "BackColor");
		showview.setBackgroundColor(nColor);
		SetShowView(showview);
		return showview;
	}

	@Override
	public void tdxActivity() {
		super.tdxActivity();
	}

	@Override
	public void InitState() {
		super.InitState();
	}

	@Override
	public void setBundleData(Bundle bd) {
		super.setBundleData(bd);
		if (mTdxBaseItemInfo != null)
		{
			if (!TextUtils.isEmpty(mTdxBaseItemInfo.mColorDomain))
			{
				mszColorRegion = mTdxBaseItemInfo.mColorDomain;
			}

			mTdxBaseItemInfo.getRunParamValue("RelatedCtrl");
		}
	}
}
