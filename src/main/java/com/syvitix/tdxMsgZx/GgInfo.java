/*
 * Holds one stock entry's id, code, market set code, name and flag, with mbSetTX derived from the
 * flag.
 */
package com.syvitix.tdxMsgZx;

public class GgInfo 
{
	 public String mId = "";
	 public String mCode = "";
	 public int mSetCode = 0;
	 public String mName = "";
	 public int mFlag = 0;
	 // mFlag非0时为true
	 public boolean mbSetTX = false;

	 /**
	  * Leaves every field at its default, so mbSetTX stays false unless assigned directly.
	  */
	 public GgInfo()
	 {
		
	 }
	
	 public GgInfo(String id, String code, int setcode, String name, int flag)
	 {
		 mId = id;
		 mCode = code;
		 mSetCode = setcode;
		 mName = name;
		 mFlag = flag;
		 mbSetTX = mFlag != 0 ? true : false;
	 }
}
