/*
 * Looks up colors from the app's color scheme by name, grouped into named screen sections. Nearly
 * every public getter pairs a fixed section prefix with the caller's item name. The two-argument
 * GetTdxColorSet joins the two parts with an underscore and asks the root view from tdxAppFuncs
 * for the color stored under that key. The CLRNAME_ constants hold section prefixes that the
 * getters and outside callers can pass to the generic lookups. One shared instance exists from
 * class load and is returned by getInstance. Nothing is cached here, so every lookup with non-null
 * names reaches the root view again.
 */
package com.syvitix.AndroidCore;

import android.content.Context;

public class  tdxColorSetV2
{
	/**
	 * Set only by the one-argument constructor, so on the shared instance created at class load it
	 * stays null.
	 */
	protected Context mContext;

	/**
	 * Prefix for GetDefaultColor, so GetDefaultColor("Text") looks up the key "Default_Text".
	 */
	public	static final String		CLRNAME_DEFAULT			= "Default";
	/**
	 * Each CLRNAME_ value is a section prefix, and a full key is prefix + "_" + item name, so a
	 * value changed here changes every key built from it.
	 */
	public	static final String		CLRNAME_TOPBAR			= "TOPBAR";
	public	static final String		CLRNAME_BOTTOMBAR		= "BOTTOMBAR";
	/**
	 * GetGgHqColor and GetGgHqColor3 use the literals "GGHQ1" and "GGHQ3", not this value, so
	 * their keys do not start with "GGHQ_".
	 */
	public	static final String		CLRNAME_GGHQ			= "GGHQ";
	public	static final String		CLRNAME_GGBOTTOMBAR		= "GGBOTTOMBAR";

	// 横屏GGK
	public	static final String		CLRNAME_HPGGK			= "GGKLandscapeMode";
	/**
	 * Same text as the literal passed by GetGGKColor, so a change here does not reach that getter.
	 */
	public	static final String		CLRNAME_GGK				= "GGK";
	public	static final String		CLRNAME_GGKPanKou		= "GGKPanKou";
	/**
	 * Same text as the literal in GetGgNewsColor, which does not read this constant.
	 */
	public	static final String		CLRNAME_GGNews			= "GGNews";
	public	static final String		CLRNAME_SCSCROLL		= "SCSCROLL";
	/**
	 * Same text as the literal in GetHqScrollColor, which does not read this constant.
	 */
	public	static final String		CLRNAME_HQSCROLL        = "HQSCROLL";
	public	static final String		CLRNAME_SCLABEL			= "SCLABEL";
	public	static final String		CLRNAME_SCZS			= "SCZS";
	public	static final String		CLRNAME_SCBK			= "SCBK";
	public	static final String		CLRNAME_SCGrid			= "SCGrid";
	public	static final String		CLRNAME_ZXGrid			= "ZXGrid";
	public	static final String		CLRNAME_ZXZS			= "ZXZS";
	/**
	 * The Xgrl getters below build their keys from "ZXXGRL..." literals rather than from this
	 * value.
	 */
	public  static final String		CLRNAME_XGRL			= "ZXXGSG";
	public  static final String		CLRNAME_ZXNull			= "ZXNull";
	// 底部键盘
	public  static final String		CLRNAME_KEYBOARD		= "Keyboard";
	//交易记录
	public  static final String		CLRNAME_TradeDetail		= "TradeDetail";
	/**
	 * Same text as the literal in GetMsgBoxColor, which does not read this constant.
	 */
	public  static final String		CLRNAME_MsgBox			= "MsgBox";
	public	static final String		CLRNAME_SCQQ			= "SCQQ";
	public	static final String		CLRNAME_SCQQT			= "SCQQT";

	public  static final String		CLRNAME_SCEDIT			= "SCEdit";

	public  static final String		CLRNAME_Pop_News		= "Pop_News";

	public	static final String     CLRNAME_Search			= "Search";

	public	static final String     CLRNAME_Search_History	= "Search_History";

	public  static final String		CLRNAME_ChangePassword	= "ChangePassword";

	public	static final String		CLRNAME_TradeRepay1		= "TradeRepay1";

	public	static final String		CLRNAME_TradeRepay2		= "TradeRepay2";

	public	static final String		CLRNAME_RepayForm		= "RepayForm";

	/**
	 * Same text as the literal in GetTradeTransferColor, which does not read this constant.
	 */
	public	static final String		CLRNAME_TradeTransfer	= "TradeTransfer";

	public	static final String		CLRNAME_NoticeBox		= "NoticeBox";

	public	static final String		CLRNAME_SelectBroker	= "SelectBroker";

	/**
	 * Same text as the literal in GetSettingColor, which does not read this constant.
	 */
	public	static final String		CLRNAME_Setting			= "Setting";

	/**
	 * Same text as the literal in GetMiscColor, which does not read this constant.
	 */
	public	static final String		CLRNAME_Misc			= "Misc";

	public	static final String		CLRNAME_Toast			= "Toast";

	public	static final String		CLRNAME_AccountChange	= "AccountChange";

	public	static final String		CLRNAME_StartBanner		= "StartBanner";

	public	static final String		CLRNAME_SwitchAccount	= "SwitchAccount";

	public	static final String		CLRNAME_NewsWindow		= "NewsWindow";

	public	static final String		CLRNAME_LBZDGridHead	= "LBZDGridHead";

	public	static final String		CLRNAME_LBZDGrid		= "LBZDGrid";

	public	static final String		CLRNAME_AUDIOWINDOW		= "AudioWindow";
	
	public	static final String		CLRNAME_FMPOPWINDOW		= "FMPopWindow";
	
	public  static final String CLRNAME_HQQQTHead = "HQQQTHead";

	public  static final String CLRNAME_GZNHG = "GZNHG";

	public	static final String		CLRNAME_ZXCZ	= "ZXCZ";

	/**
	 * Same text as the literal in GetZhglColor, which does not read this constant.
	 */
	public static final String CLRNAME_Zhgl = "Zhgl";

	/**
	 * Key text is "JyConfirmBox", so GetJyConfirmBoxColor("Title") looks up "JyConfirmBox_Title".
	 */
	public static final String CLRNAME_JY_ConfirmBox = "JyConfirmBox";

	/**
	 * Key text is just "PopupWindow", so GetXxzxPopupWindowColor builds keys of the form
	 * "PopupWindow_<item>".
	 */
	public static final String CLRNAME_XXZX_PopupWindow = "PopupWindow";

	public static final String CLRNAME_PULLTOREFRESH = "PullToRefresh";

	/**
	 * Looks up the name exactly as given, with no prefix added. A null name returns 0 before
	 * tdxAppFuncs is touched, so that result never depends on the root view. Any other string goes
	 * to GetColorByNameV2 unchanged.
	 */
	public	int	GetTdxColorSet(String tdxclrset_name)
	{
		if(tdxclrset_name == null)
			return	0;
		return tdxAppFuncs.getInstance().GetRootView().GetColorByNameV2(tdxclrset_name);
	}

	/**
	 * Builds the key as prefix + "_" + item; for example, ("TOPBAR", "Title") becomes
	 * "TOPBAR_Title". If either part is null it returns 0 without building a key, so Java's string
	 * concatenation never turns null into the text "null" inside a key.
	 */
	public	int	GetTdxColorSet(String tdxclrset_name1,String tdxclrset_name2)
	{
		if(tdxclrset_name1 == null || tdxclrset_name2 == null)
			return	0;
		String	temp = tdxclrset_name1+"_"+tdxclrset_name2;
		return tdxAppFuncs.getInstance().GetRootView().GetColorByNameV2(temp);
	}

	/**
	 * This and each getter after it forward a fixed prefix to the two-argument lookup, so a null
	 * item name always yields 0 and never reaches the root view.
	 */
	public	int	GetDefaultColor(String tdxclrset_name)
	{
		return	GetTdxColorSet(CLRNAME_DEFAULT,tdxclrset_name);
	}

	public	int	GetTopBarColor(String tdxclrset_name)
	{
		return	GetTdxColorSet(CLRNAME_TOPBAR,tdxclrset_name);
	}
	public	int	GetBottomBarColor(String tdxclrset_name)
	{
		return	GetTdxColorSet(CLRNAME_BOTTOMBAR,tdxclrset_name);
	}
	public	int	GetGGKPanKouColor(String tdxclrset_name)
	{
		return	GetTdxColorSet(CLRNAME_GGKPanKou,tdxclrset_name);
	}

	public	int GetSCSCROLLColor(String tdxclrset_name)
	{
		return	GetTdxColorSet(CLRNAME_SCSCROLL,tdxclrset_name);
	}

	public	int GetScLabelColor(String tdxclrset_name)
	{
		return	GetTdxColorSet(CLRNAME_SCLABEL,tdxclrset_name);
	}

	public	int GetScZsColor(String tdxclrset_name)
	{
		return	GetTdxColorSet(CLRNAME_SCZS,tdxclrset_name);
	}

	public	int GetScBkColor(String tdxclrset_name)
	{
		return	GetTdxColorSet(CLRNAME_SCBK,tdxclrset_name);
	}

	/**
	 * The prefix is a literal with no matching CLRNAME_ constant, giving keys like
	 * "SCGridHead_<item>".
	 */
	public	int GetGridHeadColor(String tdxclrset_name)
	{
		return	GetTdxColorSet("SCGridHead",tdxclrset_name);
	}

	//自选股编辑
	public	int GetZxgEditBottomBarColor(String tdxclrset_name)
	{
		// Builds the same key as GetZXGEditBottomColor, so both return the same color for the same
		// item.
		return	GetTdxColorSet("ZXGEditBottom",tdxclrset_name);
	}

	public	int GetGridColor(String tdxclrset_name)
	{
		return	GetTdxColorSet(CLRNAME_SCGrid,tdxclrset_name);
	}

	public	int GetZxZsColor(String tdxclrset_name)
	{
		return	GetTdxColorSet(CLRNAME_ZXZS,tdxclrset_name);
	}

	public	int GetZXGridHeadColor(String tdxclrset_name)
	{
		return	GetTdxColorSet("ZXGridHead",tdxclrset_name);
	}

	public	int GetZXGridColor(String tdxclrset_name)
	{
		return	GetTdxColorSet(CLRNAME_ZXGrid,tdxclrset_name);
	}
	//自选页标题栏
	public	int GetXgrlTitleColor(String tdxclrset_name)
	{
		// The prefix "ZXXGRLTitle" is a literal, so keys read "ZXXGRLTitle_<item>".
		return	GetTdxColorSet("ZXXGRLTitle",tdxclrset_name);
	}

	public	int GetXgrlHeadColor(String tdxclrset_name)
	{
		return	GetTdxColorSet("ZXXGRLHead",tdxclrset_name);
	}

	//自选页grid
	public	int GetXgrlColor(String tdxclrset_name)
	{
		return	GetTdxColorSet("ZXXGRL",tdxclrset_name);
	}

	//个股行情页
	public	int GetGgHqColor(String tdxclrset_name)
	{
		// The prefix is "GGHQ1", one of the numbered GGHQ prefixes along with GGHQ3, GGHQ4 and
		// GGHQ5 used below.
		return	GetTdxColorSet("GGHQ1",tdxclrset_name);
	}

	/**
	 * "GGHQ3" gives keys such as "GGHQ3_<item>", separate from the "GGHQ1" keys of GetGgHqColor.
	 */
	public  int GetGgHqColor3(String tdxclrset_name){
		return GetTdxColorSet("GGHQ3",tdxclrset_name);
	}
	//个股行情页弹出的区间统计
	public	int GetHqggQjtjPopColor(String tdxclrset_name)
	{
		return	GetTdxColorSet("HQGGQJTJPOP",tdxclrset_name);
	}

	public	int GetGgBarColor(String tdxclrset_name)
	{
		return	GetTdxColorSet("GGBAR",tdxclrset_name);
	}

	public	int GetSecGgBarColor(String tdxclrset_name)
	{
		return	GetTdxColorSet("GGBARSEC",tdxclrset_name);
	}

	public	int GetGgTabColor(String tdxclrset_name)
	{
		return	GetTdxColorSet("GGKTab",tdxclrset_name);
	}

	//level2 buy sell
	public	int GetGghqBuyL2Color(String tdxclrset_name)
	{
		return	GetTdxColorSet("GGHQBUYL2",tdxclrset_name);
	}

	//自定义分析图周期
	public	int GetZdyFxtZqColor(String tdxclrset_name)
	{
		return	GetTdxColorSet("ZDZQ",tdxclrset_name);
	}

	public	int GetGGKColor(String tdxclrset_name)
	{
		// Gives the same key as passing CLRNAME_GGK to the two-argument lookup.
		return	GetTdxColorSet("GGK",tdxclrset_name);
	}

	public	int GetHPGGKColor(String tdxclrset_name)
	{
		// CLRNAME_HPGGK holds "GGKLandscapeMode", so keys here read "GGKLandscapeMode_<item>".
		return	GetTdxColorSet(CLRNAME_HPGGK,tdxclrset_name);
	}

	public	int GetGgNewsColor(String tdxclrset_name)
	{
		return	GetTdxColorSet("GGNews",tdxclrset_name);
	}

	public	int GetHqScrollColor(String tdxclrset_name)
	{
		return	GetTdxColorSet("HQSCROLL",tdxclrset_name);
	}

	public	int GetSettingColor(String tdxclrset_name)
	{
		return	GetTdxColorSet("Setting",tdxclrset_name);
	}
	
	public  int GetMsgBoxColor(String tdxclrset_name)
	{
		return	GetTdxColorSet("MsgBox",tdxclrset_name);
	}

	public	int GetScQQColor(String tdxclrset_name)
	{
		return	GetTdxColorSet(CLRNAME_SCQQ,tdxclrset_name);
	}

	public	int GetScQQTHeadColor(String tdxclrset_name)
	{
		return	GetTdxColorSet("SCQQTHead",tdxclrset_name);
	}

	public	int GetScQQTColor(String tdxclrset_name)
	{
		return	GetTdxColorSet(CLRNAME_SCQQT,tdxclrset_name);
	}

	public	int GetScEditHeadColor(String tdxclrset_name)
	{
		return	GetTdxColorSet("SCEditHead",tdxclrset_name);
	}

	public	int GetScEditSelColor(String tdxclrset_name)
	{
		return	GetTdxColorSet("SCEditSel",tdxclrset_name);
	}

	public	int GetScEditUnSelColor(String tdxclrset_name)
	{
		return	GetTdxColorSet("SCEditUnSel",tdxclrset_name);
	}
	
	//交易登录界面
	public	int GetTradeLoginColor(String tdxclrset_name)
	{
		return	GetTdxColorSet("TradeLogin",tdxclrset_name);
	}
	
	//手机验证
	public  int PhoneVerificationColor(String tdxclrset_name)
	{
		// Behaves like the Get getters despite its name: the key is "PhoneVerification_<item>".
		return	GetTdxColorSet("PhoneVerification",tdxclrset_name);
	}
	
	public  int GetTradeLogin2Color(String tdxclrset_name)
	{
		return	GetTdxColorSet("TradeLogin2",tdxclrset_name);
	}
	
	public  int GetTradeBarColor(String tdxclrset_name)
	{
		return	GetTdxColorSet("TradeBar",tdxclrset_name);
	}
	
	public  int GetTradeBuyColor(String tdxclrset_name)
	{
		return	GetTdxColorSet("TradeBuy",tdxclrset_name);
	}
	
	public  int GetTradeSellColor(String tdxclrset_name)
	{
		return	GetTdxColorSet("TradeSell",tdxclrset_name);
	}
	
	public  int GetMiscColor(String tdxclrset_name)
	{
		return	GetTdxColorSet("Misc",tdxclrset_name);
	}
	
	public  int GetZhglColor(String tdxclrset_name)
	{
		return	GetTdxColorSet("Zhgl",tdxclrset_name);
	}
	
	public	int GetZXNullColor(String tdxclrset_name)
	{
		return	GetTdxColorSet(CLRNAME_ZXNull,tdxclrset_name);
	}
	
	public	int GetPop_NewsColor(String tdxclrset_name)
	{
		return	GetTdxColorSet(CLRNAME_Pop_News,tdxclrset_name);
	}
	
	public  int GetSearchColor(String tdxclrset_name)
	{
		return	GetTdxColorSet(CLRNAME_Search,tdxclrset_name);
	}
	
	public  int GetSearch_HistoryColor(String tdxclrset_name)
	{
		return	GetTdxColorSet(CLRNAME_Search_History,tdxclrset_name);
	}
	
	public  int GetTradeTransferColor(String tdxclrset_name)
	{
		return	GetTdxColorSet("TradeTransfer",tdxclrset_name);
	}
	
	//个股行情页按钮栏
	public  int GetGGBtnBarColor(String tdxclrset_name){
		return	GetTdxColorSet("GGBtnBar",tdxclrset_name);
	}
	
	public  int GetGGFlaTrdMsgBoxColor(String tdxclrset_name){
		return	GetTdxColorSet("GGFlaTrdMsgBox",tdxclrset_name);
	}

	public  int GetGGFlaTrdColor(String tdxclrset_name){
		return	GetTdxColorSet("GGFlaTrd",tdxclrset_name);
	}
	
	//交易搜索
	public  int GetTradeSearchColor(String tdxclrset_name){
		return	GetTdxColorSet("TradeSearch",tdxclrset_name);
	}
	
	//交易搜索
	public  int GetTradeSearch_HistoryColor(String tdxclrset_name){
		return	GetTdxColorSet("TradeSearch_History",tdxclrset_name);
	}
	
	public	int GetJHGridColor(String tdxclrset_name){
		return	GetTdxColorSet("JHGrid",tdxclrset_name);
	}
	
	public  int GetNewsMoreColor(String tdxclrset_name){
		return	GetTdxColorSet("NewsMore",tdxclrset_name);
	}
	
	//修改登录密码
	public	int GetChangePwdColor(String tdxclrset_name)
	{
		return	GetTdxColorSet(CLRNAME_ChangePassword,tdxclrset_name);
	}

	//债券质押业务
	public int GetTradeRepay1Color(String tdxclrset_name)
	{
		return	GetTdxColorSet(CLRNAME_TradeRepay1,tdxclrset_name);
	}

	public int GetTradeRepay2Color(String tdxclrset_name)
	{
		return	GetTdxColorSet(CLRNAME_TradeRepay2,tdxclrset_name);
	}
	
	public int GetRepayFormColor(String tdxclrset_name)
	{
		return	GetTdxColorSet(CLRNAME_RepayForm,tdxclrset_name);
	}
	
	/**
	 * The method name does not match its key: the prefix is "GGHQ4".
	 */
	public	int GetZbUIColor(String tdxclrset_name)
	{
		return	GetTdxColorSet("GGHQ4",tdxclrset_name);
	}
	
	public	int GetSetZbParamColor(String tdxclrset_name)
	{
		return	GetTdxColorSet("ZBSET",tdxclrset_name);
	}

	public	int GetGgPopUIColor(String tdxclrset_name)
	{
		// The prefix is "GGHQ5", the next number after GetZbUIColor's "GGHQ4".
		return	GetTdxColorSet("GGHQ5",tdxclrset_name);
	}
	
	public	int GetPopZsBarColor(String tdxclrset_name)
	{
		// The prefix is "GGBOTTOMBTab", which differs from the "GGBOTTOMBAR" prefix of
		// GetGGBOTTOMBARColor, so the two getters read separate keys.
		return	GetTdxColorSet("GGBOTTOMBTab",tdxclrset_name);
	}
	
	public	int GetHqZdjsBarColor(String tdxclrset_name)
	{
		return	GetTdxColorSet("HQZDJSBAR",tdxclrset_name);
	}
	
	public	int GetHqZljlrBarColor(String tdxclrset_name)
	{
		return	GetTdxColorSet("HQZLJLRBAR",tdxclrset_name);
	}

	public	int GetHqDpydBarColor(String tdxclrset_name)
	{
		return	GetTdxColorSet("HQDPYDBAR",tdxclrset_name);
	}
	
	public	int GetHQJKJLBARColor(String tdxclrset_name)
	{
		return	GetTdxColorSet("HQJKJLBAR",tdxclrset_name);
	}
	
	public	int	GetHqDpydJlColor(String tdxclrset_name)
	{
		return GetTdxColorSet("HQDPYDJL",tdxclrset_name);
	}

	public	int	GetHQZxgDgtlColor(String tdxclrset_name)
	{
		return GetTdxColorSet("HQZXGDGTL",tdxclrset_name);
	}

	public	int GetHqYdldColor(String tdxclrset_name)
	{
		// Builds its key from "HQDPYDLD", which the method name does not show.
		return GetTdxColorSet("HQDPYDLD",tdxclrset_name);
	}
	
	public	int	GetHqYdSetColor(String tdxclrset_name)
	{
		return GetTdxColorSet("HQYDSET",tdxclrset_name);
	}
	
	public	int GetHqFxZbSetColor(String tdxclrset_name)
	{
		return GetTdxColorSet("HQFXZBSET",tdxclrset_name);
	}
	
	/**
	 * Same key as GetZxgEditBottomBarColor.
	 */
	public	int GetZXGEditBottomColor(String tdxclrset_name)
	{
		return	GetTdxColorSet("ZXGEditBottom",tdxclrset_name);
	}
	
	public  int GetNoticeBoxColor(String tdxclrset_name)
	{
		return	GetTdxColorSet(CLRNAME_NoticeBox,tdxclrset_name);
	}
	
	public  int GetLevel2Bar(String tdxclrset_name){
		// Returns a color like the other getters, even though the name lacks the Color suffix.
		return GetTdxColorSet("Level2Bar",tdxclrset_name);
	}
	
	public  int GetLevel2(String tdxclrset_name){
		return GetTdxColorSet("Level2",tdxclrset_name);
	}
	
	public  int GetDPJL(String tdxclrset_name){
		return GetTdxColorSet("DPJL",tdxclrset_name);
	}
	
	public  int GetTradeDetailColor(String tdxclrset_name)
	{
		return	GetTdxColorSet(CLRNAME_TradeDetail,tdxclrset_name);
	}
	
	public	int GetSCXgrlColor(String tdxclrset_name)
	{
		return	GetTdxColorSet("SCXGRL",tdxclrset_name);
	}
	
	public  int GetXSKXColor1(String tdxclrset_name)
	{
		// The prefix already contains an underscore, so GetXSKXColor1("Line") looks up
		// "XSKX_K1_Line".
		return	GetTdxColorSet("XSKX_K1",tdxclrset_name);
	}
	
	public  int GetPZDJSZColor(String tdxclrset_name)
	{
		return	GetTdxColorSet("PZDJSZ",tdxclrset_name);
	}
	
	public  int GetFXTFQSZColor(String tdxclrset_name)
	{
		return	GetTdxColorSet("FXTFQSZ",tdxclrset_name);
	}
	
	public  int GetXZZBEXColor(String tdxclrset_name)
	{
		// The prefix carries an "HQ" lead that the method name does not show: keys read
		// "HQXZZBEX_<item>".
		return	GetTdxColorSet("HQXZZBEX",tdxclrset_name);
	}
	
	public	int GetGGJJXWColor(String tdxclrset_name)
	{
		return	GetTdxColorSet("GGJJXW",tdxclrset_name);
	}
	public	int GetGGCQCZColor(String tdxclrset_name)
	{
		return	GetTdxColorSet("GGCQCZ",tdxclrset_name);
	}
	public	int GetHpZxgListColor(String tdxclrset_name)
	{
		return	GetTdxColorSet("HpZxgList",tdxclrset_name);
	}

	public  int GetSelectBrokerColor(String tdxclrset_name)
	{
		return	GetTdxColorSet(CLRNAME_SelectBroker,tdxclrset_name);
	}
	
	public  int GetToastColor(String tdxclrset_name)
	{
		return	GetTdxColorSet(CLRNAME_Toast,tdxclrset_name);
	}
	
	public  int GetAccountChangeColor(String tdxclrset_name)
	{
		return	GetTdxColorSet(CLRNAME_AccountChange,tdxclrset_name);
	}
	
	public  int GetStartBannerColor(String tdxclrset_name)
	{
		return	GetTdxColorSet(CLRNAME_StartBanner,tdxclrset_name);
	}
	
	public  int GetSwitchAccountColor(String tdxclrset_name)
	{
		return	GetTdxColorSet(CLRNAME_SwitchAccount,tdxclrset_name);
	}
	
	public  int GetXxzxPopupWindowColor(String tdxclrset_name)
	{
		return	GetTdxColorSet(CLRNAME_XXZX_PopupWindow,tdxclrset_name);
	}
	
	public  int GetNewsWindowColor(String tdxclrset_name)
	{
		return	GetTdxColorSet(CLRNAME_NewsWindow,tdxclrset_name);
	}
	
	public  int GetGGBOTTOMBARColor(String tdxclrset_name)
	{
		// Uses "GGBOTTOMBAR" through its constant, which is separate from the "GGBOTTOMBTab"
		// prefix of GetPopZsBarColor.
		return	GetTdxColorSet(CLRNAME_GGBOTTOMBAR,tdxclrset_name);
	}
	
	public  int GetLBZDGridHeadColor(String tdxclrset_name)
	{
		return	GetTdxColorSet(CLRNAME_LBZDGridHead,tdxclrset_name);
	}
	
	public  int GetLBZDGridColor(String tdxclrset_name)
	{
		return	GetTdxColorSet(CLRNAME_LBZDGrid,tdxclrset_name);
	}

	public int GetDgtlColor(String tdxclrset_name)
	{
		return	GetTdxColorSet("DGTL",tdxclrset_name);
	}

	public int GetDstxColor(String tdxclrset_name)
	{
		return	GetTdxColorSet("DSTX",tdxclrset_name);
	}

	public  int GetZxczColor(String tdxclrset_name)
	{
		return	GetTdxColorSet(CLRNAME_ZXCZ,tdxclrset_name);
	}

	//***************************************************************
	private static tdxColorSetV2 singleInstance = new tdxColorSetV2();

	/**
	 * 构造函数
	 */
	public tdxColorSetV2(Context context)
	{
		// Stores the context in mContext; the getters' results do not depend on it, because they
		// reach the root view through tdxAppFuncs.
		this.mContext = context;
	}

	/**
	 * Leaves mContext null; the shared instance is created through this constructor when the class
	 * loads.
	 */
	public tdxColorSetV2()
	{

	}

	/**
	 * 初始化类函数
	 * @param context 上下文对象
	 */
	public static void InitInstance(Context context){
		if(singleInstance == null){
			singleInstance = new tdxColorSetV2(context);
		}
	}

	/**
	 * 获取实例
	 * @return 返回实例
	 */
	public static tdxColorSetV2 getInstance(){
		// Returns the instance made at class load, so getters work through tdxAppFuncs without any
		// earlier call to InitInstance.
		return singleInstance;
	}

	public int GetKeyboardColor(String tdxclrset_name){
		// CLRNAME_KEYBOARD holds "Keyboard", so keys read "Keyboard_<item>".
		return	GetTdxColorSet(CLRNAME_KEYBOARD,tdxclrset_name);
	}
	
	public	int GetPullToRefreshColor(String tdxclrset_name)
	{
		return	GetTdxColorSet(CLRNAME_PULLTOREFRESH,tdxclrset_name);
	}

	public  int GetGznhgColor(String tdxclrset_name){
		return	GetTdxColorSet(CLRNAME_GZNHG,tdxclrset_name);
	}

	public  int GetJyConfirmBoxColor(String tdxclrset_name){
		return	GetTdxColorSet(CLRNAME_JY_ConfirmBox,tdxclrset_name);
	}

	public	int GetAudioWindow(String tdxclrset_name)
	{
		return	GetTdxColorSet(CLRNAME_AUDIOWINDOW,tdxclrset_name);
	}

	public int GetJumpIntoColor(String tdxclrset_name)
	{
		return	GetTdxColorSet("JumpInto",tdxclrset_name);
	}

	public	int GetFMPopWindow(String tdxclrset_name)
	{
		return	GetTdxColorSet(CLRNAME_FMPOPWINDOW,tdxclrset_name);
	}

	public int GetHotSearch(String tdxclrset_name)
	{
		return	GetTdxColorSet("HotSearch",tdxclrset_name);
	}

	public  int GetHQQQTHead(String tdxclrset_name){
		return GetTdxColorSet(CLRNAME_HQQQTHead,tdxclrset_name);
	}

	public int GetDGLeftMenu(String tdxclrset_name)
	{
		return	GetTdxColorSet("DGLeftMenu",tdxclrset_name);
	}
	
	//自选股交易弹出
	public int GetZsJYCC(String tdxclrset_name)
	{
		// The prefix is "ZXGTradePop", which the method name does not show.
		return	GetTdxColorSet("ZXGTradePop",tdxclrset_name);
	}
}
