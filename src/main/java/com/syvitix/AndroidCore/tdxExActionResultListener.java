/*
 * Action-result listener with a spare public object slot; its actionResult does nothing with
 * results.
 */
package com.syvitix.AndroidCore;

//Tdx扩展类，用来扩展响应结果传递给模块时，带上的对象类成员
public	class	tdxExActionResultListener	implements tdxModuleInterface.tdxActionResultListener
{
	public  Object mTdxExParam1 = null;

	@Override
	public  void actionResult(String StrVerify, String StrValue, String StrExInfo,
							  Object ExObject)
	{
		return;
	}
}
