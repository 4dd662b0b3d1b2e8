/*
 * Keeps one app-wide tdxYhtUserInfo; every caller gets the same mutable instance and writes into
 * it.
 */
package com.syvitix.yht;

/**
 * Holds the signed-in one-account user for the whole app.
 */
public class tdxYhtUserMan
{
	private static final tdxYhtUserInfo mYhtUserInfo = new tdxYhtUserInfo();

	public static tdxYhtUserInfo GetYhtUserInfo()
	{
		return mYhtUserInfo;
	}
}
