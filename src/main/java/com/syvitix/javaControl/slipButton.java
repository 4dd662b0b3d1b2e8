/*
 * Sets the owner view on a SwitchButton built with no attributes; switching behaviour is
 * SwitchButton's.
 */
package com.syvitix.javaControl;

import android.content.Context;

import com.syvitix.AndroidCore.UIViewBase;

/**
 * Two-position slide switch made for an owner view, which gets notify 1342177307 on each change.
 */
public class slipButton extends SwitchButton
{
	public slipButton(UIViewBase owner, Context context)
	{
		super(context, null);
		SetOwerView(owner);
	}
}
