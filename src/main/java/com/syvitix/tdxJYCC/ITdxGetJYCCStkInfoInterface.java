package com.syvitix.tdxJYCC;

import java.util.ArrayList;

/**
 * Source of trading login state, accounts and held stocks; results for held stocks arrive through
 * a listener rather than as a return value.
 */
public interface ITdxGetJYCCStkInfoInterface {

	//获取网络状态 true 正常  false 不正常
	public boolean GetNetState();
	//获取交易登录状态 true  登录
	public boolean GetJyLoginState();
	//获取交易账户信息
	public ArrayList<tdxJYZHInfo> GetJyZhInfo();
	/**
	 * Takes a market code plus a stock code.
	 */
	public boolean GetZXGMrMC(int nSetCode, final String strMyStkCode);
	//设置或更新用户点选的交易账户信息
	public void SetJYccInfo(tdxJYZHInfo theJYCCInfo);
	//获取用户点选的交易账户信息
	public tdxJYZHInfo GetJYccInfo();
	//通过选定的交易账户信息 获取持仓中股票列表
	public void GetStkInfoByJyzh(final tdxJYZHInfo theJYZHInfo, final tdxGetStkInfoListener listener);

	
	/**
	 * Receives the stock list for the account passed to GetStkInfoByJyzh.
	 */
	interface tdxGetStkInfoListener{
		//获取到的股票代码列表信息
		public void onGetStkInfo(ArrayList<tdxStkInfo> stklist);
	};
}
