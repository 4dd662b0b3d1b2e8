/*
 * Declares three queries that hand their reply to a matching single-method listener as a
 * JSONObject instead of returning it. In the shown implementation some replies arrive only after a
 * delay.
 */
package com.syvitix.tdxJYCC;

import org.json.JSONObject;

public interface ITdxGetJYBSInfoInterface {


	//分析图交易买卖数据
	interface tdxGetFxtBSDataListener {
		public void onGetFxtBSData(JSONObject oInfo);
	}
	public void GetFxtBSDataByStkInfo(final JSONObject oStkInfo, final  tdxGetFxtBSDataListener listener) ;
	
	//分时交易信号数据
	interface tdxGetZstBSDataListener {
		public void onGetZstBSData(JSONObject oInfo);
	}
	public void GetZstBSDataByStkInfo(final JSONObject oZhInfo, final tdxGetZstBSDataListener listener);

	//股票持仓成本信息
	interface tdxGetCccbxListener {
		public void onGetCccbxData(JSONObject oInfo);
	}
	public void GetCccbxByStkInfo(final JSONObject oZhInfo, final tdxGetCccbxListener listener);

	
}
