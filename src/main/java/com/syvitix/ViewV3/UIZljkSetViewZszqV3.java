/*
 * Adds only a constructor; the list, settings and behaviour all come from UIZljkSetViewV3.
 */
package com.syvitix.ViewV3;

import android.content.Context;

/**
 * Main-force monitor settings opened from the UIZljkViewZszq screen; the same warning-type list as
 * UIZljkSetViewV3, stored in the same settings.
 */
public class UIZljkSetViewZszqV3 extends UIZljkSetViewV3
{
	public UIZljkSetViewZszqV3(Context c)
	{
		super(c);
	}
}
