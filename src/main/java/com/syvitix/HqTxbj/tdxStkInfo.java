/*
 * Public mutable record of two ints and two strings, zero and empty by default, or set together
 * through the four-argument constructor.
 */
package com.syvitix.HqTxbj;

public class tdxStkInfo {
	public int mSetcode=0;
	public String mstrCode="";
	public String mstrName="";
	public int mLongMonth=0;

	public tdxStkInfo() {

	}

	public tdxStkInfo(int setcode, String code,String name,int longmonth)
	{
		mSetcode=setcode;
		mstrCode=code;
		mstrName=name;
		mLongMonth=longmonth;
	}

}
