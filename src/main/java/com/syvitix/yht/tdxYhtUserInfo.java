/*
 * Mutable holder of the login reply's user fields; each field starts as an empty string rather
 * than null.
 */
package com.syvitix.yht;

/**
 * The one-account user as the login reply gives it (TDXID, ZH, ZHMC, QSID, YYB, GID, GName,
 * RightEx, Token).
 */
public class tdxYhtUserInfo
{
	public String mstrTdxId = "";
	public String mstrZh = "";
	public String mstrZhmc = "";
	public String mstrQsid = "";
	public String mstrYyb = "";
	public String mstrGID = "";
	public String mstrGName = "";
	public String mRightEx = "";
	public String mToken = "";
}
