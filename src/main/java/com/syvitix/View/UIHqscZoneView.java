/*
 * Reuses the market page with the top bar type set to 3; the rest comes from UIHqScView.
 */
package com.syvitix.View;

import android.content.Context;

/**
 * Screen of a UIConfig item whose RunTag is HqZones: the zones it lists (Zones attribute, passed in
 * the bundle's "tdxItemInfo"), stacked as in the market page.
 */
public class UIHqscZoneView extends UIHqScView
{
	public UIHqscZoneView(Context context)
	{
		super(context);
		mPhoneTopbarType = 3;
	}
}
