/*
 * Adds nothing to tdxTab; the context and owner view go straight to its constructor.
 */
package com.syvitix.javaControl;

import android.content.Context;

import com.syvitix.AndroidCore.UIViewBase;

/**
 * The tab strip of the settings and news pages; the same control as tdxTab.
 */
public class tdxDycyTab extends tdxTab
{
	public tdxDycyTab(Context context, UIViewBase ownerView)
	{
		super(context, ownerView);
	}
}
