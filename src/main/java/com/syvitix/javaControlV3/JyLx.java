/*
 * Pairs a display name string with an integer key.
 */
package com.syvitix.javaControlV3;

public class JyLx 
{
	public  String szLxName = "";
	public  int    mKey = 0;

	public JyLx(String szName, int iKey)
	{
		szLxName = szName;
		mKey     = iKey;
	}
}
