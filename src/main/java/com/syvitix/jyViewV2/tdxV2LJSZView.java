/*
 * Adds only a constructor to tdxV2LJSZViewEx, so it behaves as that class. The nested listener
 * carries a host choice as type, name and id.
 */
package com.syvitix.jyViewV2;

import android.content.Context;

/**
 * Host settings (view 1658847232, NF ZZSZ): the connection settings page of tdxV2LJSZViewEx,
 * which QsCfg RESETZZBALANCE registers under the same id in its place. Also holds the host
 * choice listener of SelectZdPopupWindow.
 */
public class tdxV2LJSZView extends tdxV2LJSZViewEx {
	public interface OnSeleZZSZListener {
		void setOnSeleZZSZListener(int zzszType, String zzmc, String zzid);
	}

	public tdxV2LJSZView(Context context) {
		super(context);
	}
}
