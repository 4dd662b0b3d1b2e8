/*
 * Holds only integer and string constants: codes for order directions, fund, cross-market and
 * wealth-product entrustment kinds, a dialog type, view modes and login actions. Values repeat
 * across groups (JYWT_BUY and JJWT_RG are both 0, JYWT_SELL and JJWT_SG both 1), so a code has
 * meaning only within the group it was taken from.
 */
package com.syvitix.tdxKeyDef;

public class tdxCONST 
{
	public static final int JYWT_BUY = 0;
	public static final int JYWT_SELL = 1;
	
	/**
	 * Declared out of numeric order; by value the order is RG 0, SG 1, SH 2, ZH 3.
	 */
	public static final int JJWT_ZH = 3;
	public static final int JJWT_SG = 1;
	public static final int JJWT_RG = 0;
	public static final int JJWT_SH = 2;

	public static final int GGTWT_MR = 0;
	public static final int GGTWT_ZSMC = 2;
	public static final int GGTWT_CGMC = 3;

	public static final int LCWT_CYLC = 1;
	public static final int LCWT_TCLC = 2;
	
	/**
	 * 1<<13 is 8192, a single set bit.
	 */
	public static final int DIALOG_TYPE_TS = (1<<13); 				// 提示

	/**
	 * 10 and 11 sit clear of JYWT_BUY and JYWT_SELL (0 and 1), so batch and single orders never
	 * share a value.
	 */
	public static final int JYWT_PLBUY = 10;
	public static final int JYWT_PLSELL = 11;
	
	//平台交易申购等界面
	public static final String UIJJKHVIEW_JJKHXY = "基金开户协议书";
	
	public static final int UIPADRICHHQVIEW_ZXGMODE = 1;
	public static final int UIPADRICHHQVIEW_PMMODE = 2;
	public static final int UIPADRICHHQVIEW_ZXGEDITMODE = 3;
	
	public static final int UIJYJJHBVIEW_JJHB = 1;
	
	public static final int UIJYJJHBVIEW_JJFC = 2;
	
	public static final int UIJYJJHBVIEW_JJRG = 3;
	
	public static final int UIJYJJHBVIEW_JJSG = 4;

	public static final int UIJYJJHBVIEW_JJSH = 5;
	
	public static final int UISYWEBVIEW_FORWARD = 1;
	public static final int UISYWEBVIEW_BACK = 2;
	public static final int UISYWEBVIEW_FRESH = 3;
	 
	//普通登陆正常登录
	public static final int LOGINACTION_NORMAL = 0;	
	//普通登陆交易委托界面
	public static final int LOGINACTION_JYWT = 1;  
	//普通登陆交易委托以外
	public static final int LOGINACTION_JYWTNONE = 2; 
	public static final int LOGINACTION_XZWJ = 4; 
	public static final int LOGINACTION_SCWJ = 3;
	public static final int LOGINACTION_SCHQ = 7;
	public static final int LOGINACTION_SDJY = 6;
	public static final int LOGINACTION_CFJH = 5;
	//没有动作
	public static final int LOGINACTION_NOACTION = 8;
	//管理交易帐号
	public static final int LOGINACTION_GLJYZH = 9;
	//快速登陆
	public static final int LOGINACTION_QUICK = 16;
	//增加交易账号
	public static final int LOGINACTION_ADDJYZH = 17;

}
