/*
 * Holds one node of a configured UI tree that is built from an XML element. LoadItemInfoByElment
 * copies the element's attributes into fields, takes the tool bar and the size and color domains
 * from the parent when needed, and recurses through LoadChildElement so that each child element
 * becomes a child item linked back to this one. Semicolon-separated name:value run parameters feed
 * getRunParamValue, which drives preloading, residency, trade detection, the tab edit ID and the
 * page ID. The Is... predicates classify the item by template, type or run tag, and
 * GetCreateViewID maps that to a view ID. GetTipsCont turns keyword tip strings into display text.
 */
package com.syvitix.FrameCfg;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.tdxUtil.tdxSharedReferences;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Node;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;
import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.baseContrlView;

//ViewItem,带多又各种风格和内容
public class tdxItemInfo
{
	//UI 基础设置的ID
	public static final String	ID_SIDE	= "Side";					//侧边栏
	public static final String	ID_Group		= "Group";					//最底层容器
	public static final String	ID_ZX			= "ZX";
	public static final String	ID_HQ			= "HQ";							//行情页面
	public static final String	ID_Trade		= "Trade";					//交易
	public static final String	ID_GrzxHead	= "GrzxHead";				//个人中心头部信息
	public static final String	ID_GrzxCenter	= "GrzxCenter";			//个人中心中部信息
	public static final String	ID_GrzxBottom	= "GrzxBottom";			//个人中心尾部信息
	public final static String	ID_ZHGL		= "ZHGL";
	public final static String	ID_XGMM		= "XGMM";
	public final static String	ID_XGXJH		= "XGXJH";
	public final static String	ID_DYTS		= "DYTS";

	//交易TAB页面ID
	public static final String FIXID_TradeCredit		= "Trade.Credit";
	public static final String FIXID_TradeStock		= "Trade.Stock";
	public static final String FIXID_TradeGGQQ		= "Trade.QQ";
	public static final String FIXID_TradeMNJY		= "Trade.MNJY";

	//运行参数
	public final static String	RUMPARAM_CACHEFLAG    = "CacheFlag";

	//运行标记
	public final static String	RUNTAG_LoginOut    = "LoginOut";
	public final static String	RUNTAG_TXDHead    = "TXDHead";

	//基础类型
	public final static String	TYPE_MORE		= "More";
	public final static String	TYPE_COMMAND	= "Command";
	public final static String	TYPE_OEMCOMMAND = "OemCommand";
	public final static String	TYPE_NATIVE     = "Native";					//本地功能请求
	public final static String	TYPE_SEGMENT    = "Segment";					//分段方式适配
	public final static String	TYPE_EDIT	    = "Edit";					//输入
	public final static String	TYPE_NOTE      	= "Note";					//提示
	public final static String	TYPE_NULL   	= "NULL";					//空
	public final static String	TYPE_NETURL    	= "NetURL";					//网络地址
	public final static String	TYPE_LOCALURL  	= "LocalURL";				//本地地址
	public final static String	TYPE_JYURL    	= "JyURL";					//交易类网络地址
	public  final static String	TYPE_HQGGTool  = "HQGGTool";
	public  final static String	TYPE_TOOL    	= "Tool";					//ToolBar按钮类型
	public final static String	TYPE_WEBZDYBTN    	= "WebZdyBtn";			//网页定义的按钮
	public final static String	TYPE_X5Webview  	= "X5Webview";			//由X5来加载
	public final static String	TYPE_GGURL  	= "GGURL";
	public final static String    TYPE_WEEX = "Weex";
	public final static String TYPE_CORDOVA = "Cordova";
	public final static String TYPE_FLUTTER = "Flutter";
	//Type参数===========================
	
	public final static String TOOL_FRAMESEC		= "FrameSec";		//==TOOL==
	public final static String TOOL_FRAMESEC3		= "FrameSec3";		//==TOOL==
	public final static String TOOL_Title		= "Title";			//==TOOL==
	public final static String TOOL_GGMore		= "GGMore";			//==TOOL==
	public final static String Tool_Close			= "Close";			//==TOOL==
	
	public final static String TOOL_TitleIm	= "TitleIm";
	public final static String TOOL_Share	= "Tool_Share";			//==TOOL==	分享
	
	
	//Tool参数 构造 逗号分隔(按钮ID值)
	public final static String TOOL_Find	= "Find";						//查找
	public final static String TOOL_FindFzStk	= "FindFzStk";				//对分组的选股
	public final static String TOOL_LEVEL_SWITCH	= "LevelSwitch";		//==TOOL==	一级页面切换
	public final static String TOOL_SKIN		= "Skin";					//换肤
	public final static String TOOL_More	= "More";						//更多
	public final static String TOOL_BACK		= "Back";						//直接退回
	public final static String TOOL_ReFresh		= "ReFresh";					//刷新
	public final static String TOOL_Scan		= "Scan";						//==TOOL==	扫一扫
	public final static String TOOL_ZXGChangeFz= "ZXGFz";				//自选股分组切换
	public final static String TOOL_HOMETITLE	= "HomeTitle";			//首页顶部
	public final static String TOOL_OEMZDY	= "Oemzdy";					//==TOOL==
	public final static String TOOL_JYDROPLIST	= "JyDropList";			//交易切换列表
	public final static String TOOL_CHANGETRADEACC	= "ChangeTradeAcc";	//交易切换账号
	public final static String TOOL_YHTDLZC	= "YhtRegister";			//注册
	public final static String TOOL_Grzx		= "Grzx";					//个人中心
	public final static String TOOL_PopWebview	= "XCPopWebview";				//页面弹出webview
	public final static String TOOL_JYYHYE	= "JyYhye";
	public final static String TOOL_CHOOSEQS	= "ChooseQS";
	
	public final static String TOOL_HQGGTitle	= "HQGGTitle";

	//自选股编辑类
	public final static String TOOL_ZXGEdit	= "ZXGEdit";				//自选股编辑
	public final static String TOOL_ZXGEditOver	= "ZXGEditOver";		//自选股编辑完成
	public final static String TOOL_ZXGBig	= "ZXGBig";					//查看大字版自选股
	public final static String TOOL_HQTab0		= "HQTab_0";			//行情的tab
	public final static String TOOL_HQTab1		= "HQTab_1";			//行情的tab
	public final static String TOOL_HqGGCache		= "HqggCache";			//行情GG缓存，附加参数
	public final static String TOOL_HqggSwitch		= "HqggSwitch";		//行情配置切换工具
	
	public final static String TOOL_WDSCEDIT	= "WdscEdit";				//我的收藏编辑
	public final static String TOOL_XXZXEDIT	= "XxzxEdit";			//编辑
	public final static String TOOL_WEB_ZXSET	= "XxzxZxSet";
	
	public final static String TOOL_TOPSCBJ	= "TopScbj";
	public final static String TOOL_DYZX_DELETE	= "DyzxDelete";
	public final static String TOOL_DYZXSET	= "DyzxSet";
	public final static String TOOL_TRADEINFO	= "TradeInfo";			//交易信息
	
	public final static String TOOL_Jump2FM		= "Jump2FM";			//页码跳转


	//行情 ToolBar单元结构
	public final static String UNIT_FRAMESEC	= "FrameSec";
	public final static String UNIT_FRAMESEC2	= "FrameSec2";
	public final static String UNIT_FRAMESEC3	= "FrameSec3";
	/**
	 * Assigned only at the end of LoadItemInfoByElment. IsAncientItem, IsJyType and IsInFixTab
	 * walk up through it.
	 */
	public tdxItemInfo mParantItemInfo		= null;
	/**
	 * Created on the first child element, so it stays null for a leaf item. FindChildItemNo
	 * returns -1 in that case.
	 */
	public ArrayList<tdxItemInfo> mChildList	= null;


	private static int	mItemCounter = 0;

	/**
	 * Changed through SetFrameItemFlag. Setting it to true also forces mBottomBarFlag to 1, so
	 * HasBottomBar becomes true.
	 */
	protected boolean	mbFrameItem			= false;
	/**
	 * Any nonzero value makes IsHideItem true. A HideFlag attribute that is not a number leaves it
	 * at 0.
	 */
	protected int		mHideFlag			= 0;			//隐藏标志
	public String		mstrTemplate		= "";			//模板ID
	public String		mstrID				= "";			//ID
	/**
	 * Loaded from the same ID attribute as mstrID. CopyFromOtherTdxItemInfo copies the two
	 * separately, so they can differ afterwards.
	 */
	public String		mstrOriginalID		= "";			//原始ID,就是当前字符串的原始数值
	public String		mstrImage			= "";			//图标
	public String		mstrTitle			= "";			//标题
	public String		mstrSubTitle		= "";			//副标题
	public String		mstrType			= "";			//"Native";			// Native/Command/Note/Local/Net/Edit...
	public String		mstrRunTag			= "";			//运行标记
	public String		mstrTool			= "";			//工具条单元,逗号分隔
	public String		mstrTipInfo			= "";			//提示信息
	public String		mstrPreIf			= "";			//条件显示
	public String		mstrPreParam		= "";			//预加载参数信息
	
	public String		mSizeDomain	= "Setting";			//字体、大小域
	public String		mColorDomain = "Setting";			//颜色域
	public String		mstrImageRight		= "img_hb";		//右边图标参数
	/**
	 * Raw form of mRunParams. For example "PerLoad:1;PageID:Mobile.HQ" is split into two entries
	 * that getRunParamValue searches.
	 */
	public String		mstrRunParam		= "";			//运行参数(参数;参数:值...)
	public int			mBottomBarFlag		= 0;			//底部工具条信息
	public boolean		mNoTopBarFlag		= false;		//没有TopBar
	/**
	 * True when the element had an empty Tool attribute and took the parent's tool string instead.
	 */
	public boolean		mIsUseParentTool = false;			//使用父亲的Tools
	/**
	 * Also acts as a cache: IsJyType sets it to true once a trade marker is found, so later calls
	 * return at once.
	 */
	protected boolean	mIsJyType = false;

	//运行参数
	public String[]		mRunParams;				//运行参数不用每次都分析
	/**
	 * Split from mstrTool on commas. RemoveRepeatToolUnit blanks later duplicates to "" in place,
	 * so indexes stay stable.
	 */
	public String[]		mToolBarUnit;			//工具条单元
	/**
	 * Set only when the Zones attribute is non-empty. Otherwise it stays null.
	 */
	public String[]		mHqZonesUnit;			//行情多Zone页面的标识

	public ArrayList<String> mHqZoneList = null;

	/**
	 * Its default color names depend on mColorDomain at the moment LoadViewLayoutParam runs.
	 */
	public ViewLayoutParam	mViewLayoutParam;	//公用类型布局参数

	public final static int FLAG_SHOW		= 0;		//显示
	public final static int FLAG_HIDE		= 1;		//隐藏

	/**
	 * The last computed new-stock text. GetTipsCont returns it at once and replaces it when the
	 * asynchronous call answers.
	 */
	public String     mszXgslInfo             = "今日新股";
	public Object mCallBackObject		= null;

	public static final String PP_CURSTKINFO		= "#CurStkInfo#";			//当前选中的股票代码
	public static final String PP_URLYHTLOGINSTAT	= "#UrlYhtLoginStat#";		//登录状态

	//是否是预加载的
	protected boolean			mbPreLoadFlag	= false;
	//设置常驻
	private boolean				mbSetResidentFlag	= false;
	
	
	/**
	 * LoadChildElement passes the same oriItemInfo to every descendant, so a whole loaded subtree
	 * shares one value.
	 */
	protected tdxItemInfo		mOriItemInfo	= null;

	protected ITdxAppCoreInterface	mAppCoreInterface	= null;

	/**
	 * A new instance always starts with a null core interface, so this always fetches it from
	 * tdxAppFuncs.
	 */
	public tdxItemInfo()
	{
		if(mAppCoreInterface == null)
		{
			mAppCoreInterface = tdxAppFuncs.getAppCoreInInstance();
		}
	}

	/**
	 * Fills this item from root and then builds its children recursively. The order of steps
	 * matters. The run parameters are parsed before the first getRunParamValue call. The parent's
	 * domains are applied before the element's own overrides. The color domain is settled before
	 * the layout parameters read it. Duplicates are removed after the tool string is split.
	 */
	public void LoadItemInfoByElment(tdxItemInfo parentItemInfo, org.w3c.dom.Element root, HashMap<String, tdxItemInfo> itemInfoHashMap, tdxItemInfo oriItemInfo)
	{
		if(root == null)
		{
			return;
		}

		// DOM getAttribute returns an empty string for a missing attribute, so these fields end up
		// empty rather than null.
		mstrID = root.getAttribute("ID");
		mstrOriginalID = root.getAttribute("ID");
		mstrImage = root.getAttribute("Image");
		mstrTitle = root.getAttribute("Title");
		mstrSubTitle = root.getAttribute("subTitle");
		mstrType = root.getAttribute("Type");
		mstrRunTag = root.getAttribute("RunTag");
		mstrTool = root.getAttribute("Tool");
		mstrTipInfo = root.getAttribute("TipInfo");
		mstrPreIf = root.getAttribute("PreIf");
		mstrTemplate = root.getAttribute("Template");

		mstrPreParam = root.getAttribute("PreParam");

		String strTempValue;
		strTempValue = root.getAttribute("Zones");

		if((strTempValue != null) && (!strTempValue.isEmpty()))
		{
			// For example Zones="A,B" gives {"A","B"}.
			mHqZonesUnit = strTempValue.split(",");
		}

		mstrRunParam = root.getAttribute("RunParam");

		if((mstrRunParam != null) && (!mstrRunParam.isEmpty()))
		{
			// This must run before getRunParamValue below, which returns "" while mRunParams is
			// null.
			mRunParams = mstrRunParam.split(";");

		}
		
		//预加载
		String szValue = getRunParamValue("PerLoad");
		// A PerLoad value of exactly "1" marks the item as preloaded. That makes IsResident true
		// and registers the item with the view manager.
		if(TextUtils.equals(szValue, "1"))
		{
			mbPreLoadFlag = true;

			//注册预加载功能
			tdxAppFuncs.getInstance().GetViewManage().RegisterPreLoadItem(this);
		}

		// The parent's domains are copied first, so a non-empty SizeDomain or ColorDomain on this
		// element overrides them. With no parent and no attribute, the field initializer "Setting"
		// remains.
		if(parentItemInfo != null)
		{
			SetColorDomain(parentItemInfo.mColorDomain);
			mSizeDomain = parentItemInfo.mSizeDomain;
		}

		strTempValue = root.getAttribute("SizeDomain");
		if((strTempValue != null) && (!strTempValue.isEmpty()))
		{
			mSizeDomain = strTempValue;
		}

		strTempValue = root.getAttribute("ColorDomain");
		if((strTempValue != null) && (!strTempValue.isEmpty()))
		{
			mColorDomain = strTempValue;
		}

		strTempValue = root.getAttribute("ImageRight");
		if((strTempValue != null) && (!strTempValue.isEmpty()))
		{
			mstrImageRight = strTempValue;
		}

		strTempValue = root.getAttribute("HideFlag");
		if((strTempValue != null) && (!strTempValue.isEmpty()))
		{
			try {
				// A value that is not a number falls back to 0, the same as an absent attribute.
				mHideFlag = Integer.parseInt(strTempValue);
			} catch (Exception e) {
				mHideFlag = 0;
			}
		}

		strTempValue = root.getAttribute("bottombarFlag");
		if((strTempValue != null) && (!strTempValue.isEmpty()))
		{
			try {
				mBottomBarFlag = Integer.parseInt(strTempValue);
			} catch (Exception e) {
				mBottomBarFlag = 0;
			}
		}

		strTempValue = root.getAttribute("NoTopBarFlag");
		if((strTempValue != null) && (!strTempValue.isEmpty()))
		{
			try {
				// Only a positive number sets the flag. For example "2" hides the top bar, while
				// "0" or "x" keeps it.
				if(Integer.parseInt(strTempValue) > 0)
				{
					mNoTopBarFlag = true;
				}
			} catch (Exception e) {
				mNoTopBarFlag = false;
			}
		}

		// A child with no Tool attribute inherits the parent's raw tool string. Split then
		// produces its own array, so blanking duplicates here does not touch the parent's array.
		if(((mstrTool == null) || (mstrTool.isEmpty())) && (parentItemInfo != null))
		{
			mstrTool = parentItemInfo.mstrTool;
			mIsUseParentTool = true;
		}
		if(mstrTool != null)
		{
			mToolBarUnit = mstrTool.split(",");
		}

		//公用类型布局参数
		mViewLayoutParam = new ViewLayoutParam();
		// ViewLayoutParam is an inner class that reads mColorDomain, so it has to run after the
		// domain steps above.
		mViewLayoutParam.LoadViewLayoutParam(root);

		if(mstrID.equals(ID_GrzxCenter) && (mViewLayoutParam == null))
		{
			mViewLayoutParam = new ViewLayoutParam();
			mViewLayoutParam.LoadViewLayoutParam(root);
		}

		// For example Tool="Find,Back,Find" leaves {"Find","Back",""}.
		RemoveRepeatToolUnit();

		if(itemInfoHashMap != null)
		{
			// The item is put in the map before its children, keyed by ID. A later item with the
			// same ID replaces the earlier entry.
			itemInfoHashMap.put(mstrID, this);
		}

		mOriItemInfo = oriItemInfo;

		// Children are loaded before mParantItemInfo is assigned below, so during this recursion
		// this item's own parent link is not yet set.
		LoadChildElement(root, itemInfoHashMap, oriItemInfo);

		//处理新的交易配置模式
		if((mstrID != null) && (mstrID.contains("Trade.")) && (IsJyTab()))
		{
			// A Trade.Credit or Trade.Stock tab under a frame item becomes a frame item too, which
			// also turns on its bottom bar.
			if((parentItemInfo != null) && (parentItemInfo.IsFrameItem()))
			{
				SetFrameItemFlag(true);
			}
		}

		mParantItemInfo = parentItemInfo;

		//SDX用到
		mstrSDXPageID = getRunParamValue("PageID");
		// If no PageID run parameter is given, the ID is used with a "Mobile." prefix. For example
		// "HQ" becomes "Mobile.HQ", while "Mobile.HQ" stays as it is.
		if((mstrSDXPageID == null) || (mstrSDXPageID.isEmpty()))
		{
			if(mstrID.startsWith("Mobile."))
			{
				mstrSDXPageID = mstrID;
			}
			else
			{
				mstrSDXPageID = "Mobile." + mstrID;
			}
		}

	}

	/**
	 * Falls back to the bare prefix when no page ID was ever computed.
	 */
	public String GetSDXPageID()
	{
		//SDX用到
		if((mstrSDXPageID == null) || (mstrSDXPageID.isEmpty()))
		{
			return "Mobile.";
		}
		else
		{
			return mstrSDXPageID;
		}
	}

	/**
	 * Copies only the configured attributes. The parent, children, layout parameters,
	 * mNoTopBarFlag, mbFrameItem and the preload flags are left unchanged.
	 */
	public void CopyFromOtherTdxItemInfo(tdxItemInfo itemInfo)
	{
		if(itemInfo == null)
		{
			return;
		}

		mstrID = itemInfo.mstrID;
		mstrOriginalID = itemInfo.mstrOriginalID;
		mstrImage = itemInfo.mstrImage;
		mstrTitle = itemInfo.mstrTitle;
		mstrSubTitle = itemInfo.mstrSubTitle;
		mstrType = itemInfo.mstrType;
		mstrRunTag = itemInfo.mstrRunTag;
		mstrTool = itemInfo.mstrTool;
		mstrTipInfo = itemInfo.mstrTipInfo;
		mstrPreIf = itemInfo.mstrPreIf;
		mstrTemplate = itemInfo.mstrTemplate;

		mstrPreParam = itemInfo.mstrPreParam;

		// Array fields are assigned by reference, so both items share mHqZonesUnit, mRunParams and
		// mToolBarUnit afterwards.
		mHqZonesUnit = itemInfo.mHqZonesUnit;

		mstrRunParam = itemInfo.mstrRunParam;

		mRunParams = itemInfo.mRunParams;

		mSizeDomain = itemInfo.mSizeDomain;
		mColorDomain = itemInfo.mColorDomain;

		mstrImageRight = itemInfo.mstrImageRight;

		mHideFlag = itemInfo.mHideFlag;

		mBottomBarFlag = itemInfo.mBottomBarFlag;

		mIsUseParentTool = itemInfo.mIsUseParentTool;

		mToolBarUnit = itemInfo.mToolBarUnit;
	}

	public int		GetToolBarUnitNum()
	{
		// The count includes units blanked as duplicates.
		return mToolBarUnit.length;
	}

	public void SetColorDomain(String strColorDomain)
	{
		mColorDomain = strColorDomain;
	}

	//重复的工具条单元置空
	protected void RemoveRepeatToolUnit()
	{
		String strUnitTemp;
		// Each non-empty unit blanks every later equal unit. Blanked entries are skipped as
		// sources, so each value is kept only at its first position.
		for(int i = 0;i<mToolBarUnit.length;i++)
		{
			strUnitTemp = mToolBarUnit[i];
			if((strUnitTemp == null) || (strUnitTemp.isEmpty()))
			{
				continue;
			}

			for(int j = (i+1);j<mToolBarUnit.length;j++)
			{
				if(strUnitTemp.equals(mToolBarUnit[j]))
				{
					mToolBarUnit[j] = "";
				}
			}
		}
	}

	//设置常驻
	public void	__SetResident()
	{
		mbSetResidentFlag = true;
	}

	//Resident	是否常驻
	public boolean IsResident()
	{
		//是否是预加载的
		if(mbPreLoadFlag)
		{
			return true;
		}

		//Resident	是否常驻
		if(mbSetResidentFlag)
		{
			return true;
		}

		//Resident	是否常驻
		String szResident = getRunParamValue("Resident");
		// Checked after the preload and explicit resident flags. A run parameter value of exactly
		// "1" makes the item resident.
		if((szResident != null) && (szResident.equals("1")))
		{
			return true;
		}

		return false;
	}

	//__HqggItem 标识
	public boolean		IsHqggItem()
	{
		// A prefix match, so any ID that begins with "__HqggItem" counts.
		if(mstrID.startsWith("__HqggItem"))
		{
			return true;
		}
		return false;
	}

	//自己或上层是否与指定项ID相同(最多查10层)
	public boolean IsAncientItem(tdxItemInfo itemInfo)
	{
		if(itemInfo == null)
		{
			return false;
		}

		// The check starts at this item itself and follows parent links for at most 10 items. An
		// ancestor 10 or more levels up is never compared.
		int parentNum = 0;		//10层
		tdxItemInfo itemInfoTemp = this;
		while((itemInfoTemp != null) && (parentNum < 10))
		{
			if(TextUtils.equals(itemInfoTemp.mstrID, itemInfo.mstrID))
			{
				return true;
			}
			parentNum++;
			itemInfoTemp = itemInfoTemp.mParantItemInfo;
		}

		return false;
	}

	public String			GetToolBarUnitByNo(int nNo)
	{
		// An out-of-range index gives "", the same value as a blanked duplicate.
		if((nNo < 0) || (nNo >= mToolBarUnit.length))
		{
			return "";
		}
		return mToolBarUnit[nNo];
	}

	public boolean HasBottomBar()
	{
		return (mBottomBarFlag > 0);
	}

	public boolean HasTopBar()
	{
		return (!mNoTopBarFlag);
	}
	
	public boolean HasSizeDomain()
	{
		return ((mSizeDomain != null) && (!mSizeDomain.isEmpty()));
	}
	
	public String GetTabEditID()
	{
		// Uses the TabEditID run parameter when present, otherwise the item's own ID.
		String szEditID = getRunParamValue("TabEditID");
		if(TextUtils.isEmpty(szEditID))
		{
			szEditID = mstrID;
		}
		return szEditID;
	}

	public void SetHideFlag(int nHide)
	{
		mHideFlag = nHide;
	}

	public void SetJyFlag(boolean isJy)
	{
		mIsJyType = isJy;
	}

	public boolean IsJyType()
	{
		if(mIsJyType)
		{
			return true;
		}

		tdxItemInfo itemTemp = this;

		while(itemTemp != null)
		{
			// A substring test, so both "Trade.Stock" and an ID such as "HQTrade" match. The walk
			// continues through every ancestor until one matches or the parent link is null.
			if(itemTemp.mstrID.contains("Trade"))
			{
				mIsJyType = true;
				return true;
			}
			String szValue = itemTemp.getRunParamValue("Trade");
			if((!TextUtils.isEmpty(szValue)) && (szValue.equals("1")))
			{
				mIsJyType = true;
				return true;
			}
			itemTemp = itemTemp.mParantItemInfo;
		}

		return false;
	}

	public boolean IsHideItem()
	{
		return mHideFlag != 0;
	}

	public boolean IsZdyListView()
	{
		return ((mstrTemplate != null) && (mstrTemplate.equals("ListView")));
	}

	public boolean IsZdyGridView()
	{
		return ((mstrTemplate != null) && (mstrTemplate.equals("Grid")));
	}
	
	public boolean IsZdyViewPager()
	{
		// TextUtils.equals accepts null, so a null template simply gives false.
		if(TextUtils.equals(mstrTemplate, "ViewPager"))
		{
			return true;
		}
		return false;
	}

	public boolean IsZdyWrapViewLayout()
	{
		return ((mstrTemplate != null) && (mstrTemplate.equals("WrapViewLayout")));
	}

	public boolean IsHqZone()
	{
		return ((mstrTemplate != null) && (mstrTemplate.equals("HqZone")));
	}

	public boolean IsHqSubCtrl()
	{
		return ((mstrTemplate != null) && (mstrTemplate.equals("HqSubCtrl")));
	}
	
	public boolean IsFixTab()
	{
		return ((mstrTemplate != null) && (mstrTemplate.equals("FixTab")));
	}

	public boolean IsInFixTab()
	{
		// Starts from the parent, so an item that is itself a FixTab is not counted unless an
		// ancestor is one too.
		tdxItemInfo tParent = mParantItemInfo;
		while(tParent != null)
		{
			if(tParent.IsFixTab())
			{
				return true;
			}
			
			tParent = tParent.mParantItemInfo;
		}
		return false;
	}

	public boolean IsZdyViewLayoutView()
	{
		return ((mstrTemplate != null) && (mstrTemplate.equals("ViewLayout")));
	}
	
	public boolean IsZdyTabView()
	{
		return ((mstrTemplate != null) && (mstrTemplate.equals("Tab")));
	}
	
	public boolean IsChildListView()
	{
		return ((mstrTemplate != null) && (mstrTemplate.equals("ChildListView")));
	}

	public boolean IsChildGridView()
	{
		return ((mstrTemplate != null) && (mstrTemplate.equals("ChildGridView")));
	}

	public boolean IsZdyTitle()
	{
		return ((mstrTemplate != null) && (mstrTemplate.equals("Title")));
	}

	public boolean IsZdyHqZonesView()
	{
		return ((mstrRunTag != null) && (mstrRunTag.equals("HqZones")));
	}

	public boolean IsFrameSecView()
	{
		// Covers FrameSec and FrameSec2, but not FrameSec3.
		return ((mstrTemplate != null) && ((mstrTemplate.equals("FrameSec")) || (mstrTemplate.equals("FrameSec2"))));
	}
	
	
	public boolean IsMutextTabView()
	{
		return ((mstrTemplate != null) && (mstrTemplate.equals("MutexTabView")));
	}

	public boolean IsNativeFunc()
	{
		return ((mstrType != null) && (mstrType.equals(tdxItemInfo.TYPE_NATIVE)));
	}

	public boolean IsMore()
	{
		if(TextUtils.equals(mstrType, TYPE_MORE))
		{
			return true;
		}
		return false;
	}
	public boolean IsCommand()
	{
		return ((mstrType != null) && (mstrType.equals(tdxItemInfo.TYPE_COMMAND)));
	}

	public boolean IsOemCommand()
	{
		return ((mstrType != null) && (mstrType.equals(tdxItemInfo.TYPE_OEMCOMMAND)));
	}

	public boolean IsNoteType()
	{
		return ((mstrType != null) && (mstrType.equals(tdxItemInfo.TYPE_NOTE)));
	}
	
	public boolean IsJyTab()
	{
		// Needs both the Tab template and one of the two fixed trade IDs. Trade.QQ is not included
		// here.
		return ((mstrID != null) && (IsZdyTabView()) && ((mstrID.equals(FIXID_TradeCredit)) || (mstrID.equals(FIXID_TradeStock))));
	}
	
	public boolean IsJyList()
	{
		// Unlike IsJyTab, this also accepts Trade.QQ and requires the ViewLayout template.
		return ((mstrID != null) && (IsZdyViewLayoutView()) && ((mstrID.equals(FIXID_TradeCredit)) || (mstrID.equals(FIXID_TradeStock)) || (mstrID.equals(FIXID_TradeGGQQ))));
	}
	
	public boolean IsEditType()
	{
		return ((mstrType != null) && (mstrType.equals(tdxItemInfo.TYPE_EDIT)));
	}
	public boolean IsSegmentType()
	{
		return ((mstrType != null) && (mstrType.equals(tdxItemInfo.TYPE_SEGMENT)));
	}

	public boolean IsWeexType()
	{
		// The Weex, Cordova and Flutter checks ignore case. The other type checks compare exactly.
		return ((mstrType != null) && (mstrType.equalsIgnoreCase(TYPE_WEEX)));
	}
	public boolean IsCordovaType()
	{
		return ((mstrType != null) && (mstrType.equalsIgnoreCase(TYPE_CORDOVA)));
	}

	public boolean IsFlutterType()
	{
		return ((mstrType != null) && (mstrType.equalsIgnoreCase(TYPE_FLUTTER)));
	}

	public boolean IsNetUrl()
	{
		return ((mstrType != null) && (mstrType.equals(tdxItemInfo.TYPE_NETURL)));
	}

	public boolean IsLocalUrl()
	{
		return ((mstrType != null) && (mstrType.equals(tdxItemInfo.TYPE_LOCALURL)));
	}

	public boolean IsGGUrl()
	{
		if(TextUtils.equals(mstrType, TYPE_GGURL))
		{
			return true;
		}
		return false;
	}

	public boolean IsX5WebView()
	{
		if(TextUtils.equals(mstrType, TYPE_X5Webview))
		{
			return true;
		}
		return false;
	}

	public boolean IsJyUrl()
	{
		return ((mstrType != null) && (mstrType.equals(tdxItemInfo.TYPE_JYURL)));
	}

	public boolean IsZdyTool()
	{
		return ((mstrType != null) && (mstrType.equals(tdxItemInfo.TYPE_TOOL)));
	}

	public boolean IsHQGGTool()
	{
		if(TextUtils.equals(mstrType, TYPE_HQGGTool))
		{
			return true;
		}
		return false;
	}

	public boolean IsWebZdyBtn()
	{
		return ((mstrType != null) && (mstrType.equals(tdxItemInfo.TYPE_WEBZDYBTN)));
	}

	public void SetFrameItemFlag(boolean bFlag)
	{
		// Passing false clears the flag but leaves mBottomBarFlag as it was.
		mbFrameItem = bFlag;
		if(mbFrameItem)
		{
			mBottomBarFlag = 1;
		}
	}

	public boolean IsFrameItem()
	{
		return mbFrameItem;
	}
	
	public tdxItemInfo GetOriItemInfo()
	{
		return mOriItemInfo;
	}

	public String GetTipsCont(Context context, UIViewBase viewBase) {
		return GetTipsCont(context, viewBase, null);
	}

	public String GetTipsCont(final Context context, UIViewBase viewBase, tdxTipInfoContListener listener)
	{
		// Returns "" when there is no tip text or no context. A recognised keyword returns a value
		// from app state or a module. Any branch that does not return, including an unknown
		// keyword, falls through to the view's own lookup at the end.
		if((mstrTipInfo != null) && (!mstrTipInfo.isEmpty()) && (context!=null))
		{
			if (mstrTipInfo.equals("#GetColor#"))//获取当前风格
			{
				if(tdxAppFuncs.getInstance().IsUseZLDHVersion())//涨绿跌红
				{
					return tdxAppFuncs.getInstance().ConvertJT2FT("涨绿跌红");
				}
				else//涨红跌绿
				{
					return tdxAppFuncs.getInstance().ConvertJT2FT("涨红跌绿");
				}
			}
			else if(mstrTipInfo.equals("#GetLanguage#"))
			{
				if(tdxAppFuncs.getInstance().IsFtVersion())//繁体
				{
					return tdxAppFuncs.getInstance().ConvertJT2FT("繁体");
				}
				else//简体
				{
					return tdxAppFuncs.getInstance().ConvertJT2FT("简体");
				}
			}
			else if((mstrTipInfo.equals("#GetColorSet#")))//获取颜色风格
			{
				String szScheme = tdxAppFuncs.getInstance().GetSkinFlag();

				// With no core interface this branch returns nothing and control reaches the
				// viewBase fallback.
				if(mAppCoreInterface != null)
				{
					tdxModuleInterface FrameModuleInterface = mAppCoreInterface.FindModuleInterfaceByName("tdxFrameworkModule");	//tdxFrameworkModule
					if(FrameModuleInterface == null)
					{
						return "";
					}

					// The current skin flag is passed to the framework module, which answers with
					// the color scheme text.
					String szCurScheme = FrameModuleInterface.tdxSetModuleActions(context, "#GetColorSet#", szScheme,null, null);
					return tdxAppFuncs.getInstance().ConvertJT2FT(szCurScheme);
				}
			}
			else if(mstrTipInfo.equals("#GetKLineStyle#"))	//获取K线风格
			{

				if(mAppCoreInterface != null)
				{
					tdxModuleInterface HqModuleInterface = mAppCoreInterface.FindModuleInterfaceByName("tdxHqModule");	//tdxHqModule
					if(HqModuleInterface == null)
					{
						return "";
					}

					String szCurStyle = HqModuleInterface.tdxSetModuleActions(context, "#GetKLineStyle#", "", null, null);
					return tdxAppFuncs.getInstance().ConvertJT2FT(szCurStyle);
				}
			}
			else if(mstrTipInfo.equals("#GetFxMode#"))	//复权设置
			{

				if(mAppCoreInterface != null)
				{
					tdxModuleInterface HqModuleInterface = mAppCoreInterface.FindModuleInterfaceByName("tdxHqModule");	//tdxHqModule
					if(HqModuleInterface == null)
					{
						return "";
					}

					String szCurStyle = HqModuleInterface.tdxSetModuleActions(context, "#GetFxMode#", "", null, null);
					return tdxAppFuncs.getInstance().ConvertJT2FT(szCurStyle);
				}
			}
			else if(mstrTipInfo.equals("#GetLevel2LoginFlag#"))	//获取level2登录状态
			{
				// Any nonzero login value counts as logged in.
				if(tdxAppFuncs.getInstance().IsLevel2Login() != 0)
				{
					return "已登录";
				}
				else
				{
					return "未登录";
				}
			}
			else if(mstrTipInfo.equals("#GetHqServerName#"))	//行情服务商
			{
				return 	tdxAppFuncs.getInstance().ConvertJT2FT(tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(RootView.SYS_STR_HQSERVERNAME));
			}
			else if(mstrTipInfo.equals("#GetJyServerName#"))	//交易服务商
			{
				return 	tdxAppFuncs.getInstance().ConvertJT2FT(tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(RootView.SYS_STR_JYSERVERNAME));
			}
			else if(mstrTipInfo.equals("#GetCopyRight#"))	//版权信息
			{
				return 	tdxAppFuncs.getInstance().ConvertJT2FT(tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(RootView.SYS_STR_COPYRIGHTS));
			}
			else if(mstrTipInfo.equals("#GetSoftName#"))	//获取软件名称
			{
				return 	tdxAppFuncs.getInstance().ConvertJT2FT(tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(RootView.SYS_STR_SOFTNAME));
			}
			else if(mstrTipInfo.equals("#GetVersionNo#"))	//获取版本号
			{
				return 	tdxAppFuncs.getInstance().ConvertJT2FT(tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(RootView.SYS_STR_VERSIONID));
			}
			else if(mstrTipInfo.equals("#GetPublishTime#"))	//获取软件发布时间
			{
				return 	tdxAppFuncs.getInstance().ConvertJT2FT(tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(RootView.SYS_STR_PUBLISHTIME));
			}
			else if(mstrTipInfo.equals("#GetDeveloperName#"))	//获取开发商名称
			{
				return 	tdxAppFuncs.getInstance().ConvertJT2FT(tdxAppFuncs.getInstance().GetQsCfgStringFrame("VERSIONINFO", "示例软件有限公司"));
			}
			else if(mstrTipInfo.equals("#GetCurNetType#"))	//获取当前网络类型
			{
				int type = tdxAppFuncs.getInstance().GetTdxAndroidCore().checkNetworkInfo();
				// 1 gives the mobile-network text and 2 gives WIFI. Any other value gives the
				// unknown text.
				if(type == 1)
				{
					return 	tdxAppFuncs.getInstance().ConvertJT2FT("移动网络");
				}else if(type == 2)
				{
					return 	tdxAppFuncs.getInstance().ConvertJT2FT("WIFI");
				}
				else
				{
					return 	tdxAppFuncs.getInstance().ConvertJT2FT("未知");
				}

			}
			else if(mstrTipInfo.equals("#GetHqRefreshTime#"))	//获取行情刷新时间
			{
				return 	tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(baseContrlView.CTRLDef.CTRL_TYPE_HQTIME);
			}
			else if(mstrTipInfo.equals("#GetJYLockTime#"))	//获取交易锁定时间
			{
				return 	tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(baseContrlView.CTRLDef.CTRL_TYPE_JYLOCKTIME);
			}
			else if(mstrTipInfo.equals("#GetTextSize#"))	//获取当前字体大小
			{
				tdxSharedReferences m_sharedReference = new tdxSharedReferences(context);
				int nTextSize =  m_sharedReference.getIntValue("textsize");
				// Values 0 to 3 map to the four size names, and -1 maps to the standard name. Any
				// other stored value falls through to the viewBase fallback.
				if(nTextSize == 0)
				{
					return 	tdxAppFuncs.getInstance().ConvertJT2FT("小");
				}else if(nTextSize == 1)
				{
					return 	tdxAppFuncs.getInstance().ConvertJT2FT("标准");
				}else if(nTextSize == 2)
				{
					return 	tdxAppFuncs.getInstance().ConvertJT2FT("大");
				}else if(nTextSize == 3)
				{
					return 	tdxAppFuncs.getInstance().ConvertJT2FT("超大");
				}else  if(nTextSize == -1)
				{
					return 	tdxAppFuncs.getInstance().ConvertJT2FT("标准");
				}
			}
			else if(mstrTipInfo.equals("#GetXgslInfo#"))	//获取今日新股信息
			{
				// The request is asynchronous. When it answers, the callback recomputes
				// mszXgslInfo and notifies the listener, if one was given, with this item's ID.
				tdxAppFuncs.getInstance().tdxFuncCall("GetXgslInfo", "tdxXgslReq", "", new tdxWebViewCtroller.tdxWebCallListener() {
					@Override
					public void onCallBackListener(String callType, String jsonIndex, int nListTotalNum, String str) {
						mszXgslInfo = GetXgrlInfoStr(context,str);
						if(listener!=null){
							listener.onRealTipInfo(mstrID, tdxAppFuncs.getInstance().ConvertJT2FT(mszXgslInfo));
						}
					}
				});
				// Returns the previous text at once, which is the "今日新股" initializer before the
				// first answer arrives.
				return tdxAppFuncs.getInstance().ConvertJT2FT(mszXgslInfo);
			}
			// Reached for unknown keywords and for branches above that did not return. Without a
			// viewBase the result is "".
			if(viewBase != null)
			{
				return viewBase.GetZdyTipInfo(mstrTipInfo);
			}
		}

		return "";
	}
	/**
	 * Builds the new-stock summary from the SGSL, ZQSL and XGSL counts. A null value or JSON that
	 * cannot be parsed gives the no-new-stock text.
	 */
	private String GetXgrlInfoStr(Context context,String szJson){
		if(szJson==null)
		{
			return "今日无新股";
		}
		JSONObject jo = null;
		int sgsl = 0,zqsl =0,xgsl=0;
		try {
			jo = new JSONObject(szJson);
			sgsl = jo.optInt("SGSL",0);
			zqsl = jo.optInt("ZQSL",0);
			xgsl = jo.optInt("XGSL",0);
		} catch (JSONException e) {
			return "今日无新股";
		}
		String infoStr = "";
		if(sgsl>0)
			infoStr=sgsl+"申购";
		if(zqsl>0)
			infoStr+=zqsl+"中签";
		// The new-stock count is added when the parent is not a Grid, or when either of the first
		// two counts is zero. For example 2, 1, 3 under a Grid parent gives "2申购1中签".
		if(xgsl>0 && ((mParantItemInfo != null && !mParantItemInfo.IsZdyGridView()) || (sgsl == 0 || zqsl == 0))) {
			infoStr+=xgsl+"新股";
		}

		// If all three counts are zero or less, infoStr stays empty and the fixed text is
		// returned.
		if(infoStr.length()<=1){
			return "今日无新股";
		}
		return infoStr;
	}

	protected void LoadChildElement(org.w3c.dom.Element packageElement, HashMap<String, tdxItemInfo> itemInfoHashMap, tdxItemInfo oriItemInfo)
	{
		// Each element child becomes a new tdxItemInfo that is loaded with this item as its
		// parent, so the recursion follows the XML depth.
		org.w3c.dom.NodeList nodeAccountList = packageElement.getChildNodes();
		if(nodeAccountList == null)
		{
			return;
		}

		int nNum = nodeAccountList.getLength();
		if(nNum == 0)
		{
			return;
		}

		tdxItemInfo iteminfo;

		for (int i = 0; i < nNum; i++)
		{
			org.w3c.dom.Node node = nodeAccountList.item(i);
			// Text and comment nodes between elements are skipped.
			if (node.getNodeType() != Node.ELEMENT_NODE)
			{
				continue;
			}

			org.w3c.dom.Element account = (org.w3c.dom.Element) node;

			iteminfo = new tdxItemInfo();
			iteminfo.LoadItemInfoByElment(this, account, itemInfoHashMap, oriItemInfo);

			if(mChildList == null)
			{
				mChildList = new ArrayList<tdxItemInfo>();
			}
			mChildList.add(iteminfo);
		}

	}

	//获取配置信息=======================
    public String	getRunParamValue(String szParam)
    {
    	// Returns "" for no parameters or an empty name, and also when nothing matches, so callers
    	// only need an emptiness or equality test.
    	if((mRunParams == null) || (mRunParams.length == 0))
    	{
    		return "";
    	}

		if((szParam == null) || (szParam.isEmpty()))
		{
			return "";
		}

    	String szResult = "";
    	for(int i = 0;i<mRunParams.length;i++)
    	{
    		// An entry matches when it contains the name anywhere, and the first match that has a
    		// colon wins.
    		if(mRunParams[i].contains(szParam))
    		{
    			// Only the part between the first and second colon is returned. For example
    			// "A:B:C" gives "B", and an entry with no colon is skipped.
    			String[] szTemps = mRunParams[i].split(":");
    			if(szTemps.length >= 2)
    			{
    				szResult = szTemps[1];
    				break;
    			}
    		}
    	}

    	return szResult;
    }
    
	public int FindChildItemNo(String szID)
	{
		// Returns the index of the first child whose ID matches exactly, or -1 for an empty ID, no
		// children or no match.
		if((szID == null) || (szID.isEmpty()))
		{
			return -1;
		}
		
		if((mChildList == null) || (mChildList.size() == 0))
		{
			return -1;
		}
		
		int nSize = mChildList.size();
		tdxItemInfo ItemTemp;
		for(int i = 0;i<nSize;i++)
		{
			ItemTemp = mChildList.get(i);
			if(ItemTemp.mstrID.equals(szID))
			{
				return i;
			}
		}
		
		return -1;
	}
	/**
	 * Writes the run tag and ID into the bundle, if one is given, then picks a view ID from the
	 * item's classification.
	 */
	public int GetCreateViewID(Bundle bundle)
	{
		int nViewID;

		if(bundle != null)
		{
			bundle.putString("webpage", mstrRunTag);

			bundle.putString("tdxItemInfo", mstrID);
		}
		// The checks run in this order, so the first match wins. For example a Tab template with
		// RunTag HqZones gives the Tab view.
		if(IsFrameSecView())//扩展场景，切换页面
		{
			nViewID = UIViewDef.UIVIEW_VIEW_ZDYFRAMESECVIEW;
		}
		else if(IsZdyViewLayoutView())
		{
			nViewID = UIViewDef.UIVIEW_VIEW_ZDYLISTVIEW;
		}
		else if(IsZdyTabView())  //基础最下面Tab切换样式页面
		{
			nViewID = UIViewDef.UIVIEW_VIEW_ZDYTABVIEW;
		}
		else if(IsZdyHqZonesView())//多控件
		{
			nViewID = UIViewDef.UIVIEW_VIEW_HQSCZONEVIEW;
		}
		else if(IsNativeFunc())
		{
			// Native items get 0 rather than a view definition.
			nViewID = 0;
		}
		else
		{
			//默认页面
			nViewID = UIViewDef.UIVIEW_VIEW_FRAMEWEB;
		}

		return nViewID;
	}

	public View mChildView		= null;
	public UIViewBase mRelativeViewBase = null;
	/**
	 * Filled at the end of LoadItemInfoByElment and read through GetSDXPageID.
	 */
	public String mstrSDXPageID       = "";           //上位前端页面ID

	/**
	 * Receives the later tip text when GetTipsCont started an asynchronous lookup.
	 */
	public interface tdxTipInfoContListener{
		public void onRealTipInfo(String szid, String content);
	}

	/**
	 * Holds the color names for a view. Each one is either given on the element or made from the
	 * enclosing item's color domain.
	 */
	public class ViewLayoutParam
	{
		public String mCLR_ViewBkg		= "";
		public String mCLR_RowBkg		= "";
		public String mCLR_RowBkg_Sel	= "";
		public String mCLR_Title		= "";
		public String mCLR_SubTitle		= "";
		public String mCLR_Tip			= "";
		public String mCLR_SplitLine		= "";
		public boolean mbHasSplitLine		= false;

		public void LoadViewLayoutParam(org.w3c.dom.Element viewParamElement)
		{
			if(viewParamElement == null)
				return;

			//背景
			mCLR_ViewBkg = viewParamElement.getAttribute("CLR_ViewBkg");
			// Unset colors are made from the domain plus a fixed suffix. For example domain
			// "Setting" gives "Setting_BackColor".
			if(mCLR_ViewBkg.isEmpty())
			{
				mCLR_ViewBkg = mColorDomain + "_BackColor";
			}

			//行背景
			mCLR_RowBkg = viewParamElement.getAttribute("CLR_RowBkg");
			if(mCLR_RowBkg.isEmpty())
			{
				mCLR_RowBkg = mColorDomain + "_BackColor1";
			}

			//行背景
			mCLR_RowBkg_Sel = viewParamElement.getAttribute("CLR_RowBkg_Sel");
			if(mCLR_RowBkg_Sel.isEmpty())
			{
				mCLR_RowBkg_Sel = mColorDomain + "_BackColor1_sel";
			}

			//Title
			mCLR_Title = viewParamElement.getAttribute("CLR_Title");
			if(mCLR_Title.isEmpty())
			{
				mCLR_Title = mColorDomain + "_TxtColor";
			}

			//副标题
			mCLR_SubTitle = viewParamElement.getAttribute("CLR_SubTitle");
			if(mCLR_SubTitle.isEmpty())
			{
				mCLR_SubTitle = mColorDomain + "_SubTxtColor";
			}

			//Tip
			mCLR_Tip = viewParamElement.getAttribute("CLR_Tip");
			if(mCLR_Tip.isEmpty())
			{
				mCLR_Tip = mColorDomain + "_NoteTxtColor";
			}

			//分割线颜色
			mCLR_SplitLine = viewParamElement.getAttribute("CLR_SplitLine");
			if(mCLR_SplitLine.isEmpty())
			{
				mCLR_SplitLine = mColorDomain + "_DivideColor";
			}

			String strTempValue = viewParamElement.getAttribute("HasSplitLine");
			// An absent attribute or a value that is not a number means a split line is shown.
			// Only "0" turns it off.
			if(strTempValue.isEmpty())
			{
				mbHasSplitLine = true;
			}
			else
			{
				try {
					int nValue = Integer.parseInt(strTempValue);
					if(nValue == 0)
					{
						mbHasSplitLine = false;
					}
					else
					{
						mbHasSplitLine = true;
					}
				} catch (Exception e) {
					mbHasSplitLine = true;
				}
			}
		}
	}
}
