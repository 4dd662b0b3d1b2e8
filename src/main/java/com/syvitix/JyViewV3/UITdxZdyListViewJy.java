/*
 * Trading variant of the list view that changes no behaviour; its tdxActivity override only calls
 * the parent.
 */
package com.syvitix.JyViewV3;

import android.content.Context;

import com.syvitix.View.UITdxZdyListView;

public class UITdxZdyListViewJy extends UITdxZdyListView {

	public UITdxZdyListViewJy(Context context) {
		super(context);
	}
	
	@Override
	public void tdxActivity() {
		super.tdxActivity();
	}

}
