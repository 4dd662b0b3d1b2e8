/*
 * Satisfies the base class with a SetZqInfo that discards the security it is given, so this view
 * keeps no security state.
 */
package com.syvitix.HqggV2;

import android.content.Context;

public class UIDrFstAreaViewLevel2V3 extends UIHqggChildViewBase
{
	public UIDrFstAreaViewLevel2V3(Context context)
	{
		super(context) ;		
	}
	
	protected void SetZqInfo(int nSetcode, String zqcode, String zqmc)
	{
		
	}
}
