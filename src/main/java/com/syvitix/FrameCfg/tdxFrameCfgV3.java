/*
 * Reads the app's UI layout from XML files under the user data directory and keeps it as item-info
 * objects: ordered lists for the main frame bar, side panel and tool area, plus one map from item
 * ID to every item the loaders hand it to. LoadUIConfig picks a UIConfig.xml from the current QS
 * folder or from the shared syscfg folder, then passes each top-level section to its own loader. A
 * frame entry with ID "HQ" or "Trade" can take its definition from a separate file instead.
 * Alongside the layout it keeps a per-ID cache of frame views, which is active only when
 * CACHEFRAMEVIEW is positive, and it saves the ID of the page to open first in shared references.
 * One instance is created through InitInstance and read back through getInstance.
 */
package com.syvitix.FrameCfg;

import android.content.Context;
import android.text.TextUtils;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class tdxFrameCfgV3
{
	private Context mContext;
	/**
	 * Set only by InitInstance, so getInstance returns null until InitInstance has run once.
	 */
	private static tdxFrameCfgV3 singleInstance;
	/**
	 * Holds the frame bar entries in the order the Frame element's children appear. GetFisrtItem
	 * falls back to index 0 of this list.
	 */
	protected ArrayList<tdxItemInfo> mFrameCfgList = null; //Frame的配置
	/**
	 * A HashMap keyed by item ID, so adding a second item with an existing ID replaces the first.
	 * Only ReLoadUIConfig empties it; a plain LoadUIConfig call adds to whatever is already here.
	 */
	protected HashMap<String, tdxItemInfo> mMapTdxItemInfo = null; // 所有配置ID的对应的Map
	protected ArrayList<tdxItemInfo> mSideCfgList = null; //Side的配置
	protected ArrayList<tdxItemInfo> mToolCfgList = null; //Tool的配置
	/**
	 * Comes from the FirstItem attribute of the Frame element. The DOM returns "" when that
	 * attribute is absent.
	 */
	protected String mstrFirstItem = ""; //第一次启动的时候的ID
	/**
	 * When this holds the KEY_USELASTMENIID sentinel, the app reopens the last visited menu. Any
	 * other value is a fixed page ID. The constructor overwrites this initial value with the
	 * stored SetMenuId value.
	 */
	protected String mstrSetFirstItem = "@#!USELASTMENUID" ;//存储客户设置的第一个页面id
	protected tdxItemInfo mHQItemInfo = null;
	protected tdxItemInfo mTradeItemInfo = null;
	protected tdxSkinMan mSkinMan = null; //皮肤管理类，主要管理设置里面的皮肤换肤
	/**
	 * Taken from the Skin element's initSkin attribute. LoadUIConfig reads the attributes before
	 * the children, so this value is already set when LoadSkinElment finishes adding skins.
	 */
	private String mszInitSkin; //默认皮肤的map的Key
	/**
	 * Maps item ID to a cached view. Every method that reads or writes it returns early when
	 * mbUseCacheFlag is false.
	 */
	protected HashMap<String, UIViewBase> mCacheViewMap = null; //自己管理的缓存界面的Map
	protected boolean mbUseCacheFlag = false; //是否用旧的缓存方案
	/**
	 * Rewritten on each LoadUIConfigHQ call, even when that call later fails. A value of 2 selects
	 * UIConfigHQ2.xml.
	 */
	private int mCurHQDGMode = 0; //记录当前多股模式的状态。
	protected tdxSharedReferences mTheReference = null;
	private final static String KEY_LASTMENUID = "LastMenuId";
	private final static String KEY_SETMENUID = "SetMenuId";
	public final static String KEY_USELASTMENIID = "@#!USELASTMENUID" ;
	
	/**
	 * The caching flag and the shared-reference store must be set before anything reads them.
	 * After that, a fixed table pairs each short name string with a UIViewDef constant through
	 * tdxFrameCfg.RegisterMainBarNativeFunc, and several names share one constant.
	 */
	public tdxFrameCfgV3(Context context)
	{
		this.mContext = context ;
		this.mFrameCfgList = new ArrayList<tdxItemInfo> ();
		this.mSideCfgList = new ArrayList<tdxItemInfo> ();
		this.mToolCfgList = new ArrayList<tdxItemInfo> ();
		this.mMapTdxItemInfo = new HashMap<String, tdxItemInfo> ();
		mSkinMan = new tdxSkinMan() ;
		mCacheViewMap = new HashMap<String, UIViewBase>();
		//判断是否采用之前界面的缓存方案。
		int QSuseOld = tdxAppFuncs.getInstance().GetQsCfgIntFrame("CACHEFRAMEVIEW", 1);
		// The lookup defaults to 1, so caching stays on unless the QS configuration sets
		// CACHEFRAMEVIEW to 0 or a negative number.
		if(QSuseOld > 0){
			mbUseCacheFlag = true;
		}

		// The reference object has to exist before the next statement, which reads the saved
		// first-page setting.
		mTheReference = new tdxSharedReferences(mContext);
		//获取上次设置的页面。
		mstrSetFirstItem = mTheReference.getStringValue(KEY_SETMENUID) ;

		// For example, "ZXG" and "ZXGV2" both map to UIVIEW_VIEW_ZSHQZXG, so either name in a
		// config file leads to the same view.
		tdxFrameCfg.RegisterMainBarNativeFunc("HQ", UIViewDef.UIVIEW_VIEW_ZXGSCSCROLL);
		tdxFrameCfg.RegisterMainBarNativeFunc("ZX", UIViewDef.UIVIEW_VIEW_ZXWEBMENU);
		tdxFrameCfg.RegisterMainBarNativeFunc("FIND", UIViewDef.UIVIEW_VIEW_ZXJHVIEW);
		tdxFrameCfg.RegisterMainBarNativeFunc("ZXG", UIViewDef.UIVIEW_VIEW_ZSHQZXG);
		tdxFrameCfg.RegisterMainBarNativeFunc("ZXGV2", UIViewDef.UIVIEW_VIEW_ZSHQZXG);
		tdxFrameCfg.RegisterMainBarNativeFunc("ZXGV4", UIViewDef.UIVIEW_VIEW_XCHQZXG);
		tdxFrameCfg.RegisterMainBarNativeFunc("ZXGV5", UIViewDef.UIVIEW_VIEW_HBHQZXG);
		tdxFrameCfg.RegisterMainBarNativeFunc("ZJLLV2", UIViewDef.UIVIEW_VIEW_ZJLL);
		tdxFrameCfg.RegisterMainBarNativeFunc("ZXGDGTLFSTV3", UIViewDef.UIVIEW_VIEW_DGTLFSTV3);
		tdxFrameCfg.RegisterMainBarNativeFunc("ZXGDGTLFXTV3", UIViewDef.UIVIEW_VIEW_DGTLFXTV3);
		tdxFrameCfg.RegisterMainBarNativeFunc("FGN_HQPZ", UIViewDef.UIVIEW_VIEW_ZDYTABEDITVIEW);
		tdxFrameCfg.RegisterMainBarNativeFunc("HQZXGEDIT", UIViewDef.UIVIEW_VIEW_ZSHQZXGEDIT);
		tdxFrameCfg.RegisterMainBarNativeFunc("HQSC", UIViewDef.UIVIEW_VIEW_HQSCROLL);
		tdxFrameCfg.RegisterMainBarNativeFunc("HQPM", UIViewDef.UIVIEW_VIEW_SHPM);
		tdxFrameCfg.RegisterMainBarNativeFunc("HQGG", UIViewDef.UIVIEW_VIEW_HQGG);
		tdxFrameCfg.RegisterMainBarNativeFunc("HQGGBKYD", UIViewDef.UIVIEW_VIEW_HQBKYDVIEW);//板块异动详情页面
		tdxFrameCfg.RegisterMainBarNativeFunc("HQGG2", UIViewDef.UIVIEW_VIEW_WEBHQGG2);
		tdxFrameCfg.RegisterMainBarNativeFunc("HQXSKX", UIViewDef.UIVIEW_VIEW_XSFXT);
		tdxFrameCfg.RegisterMainBarNativeFunc("QDLevel2", UIViewDef.UIVIEW_VIEW_QDLEVEL2);//LEVE2的页面盘口异动，特色行情
		tdxFrameCfg.RegisterMainBarNativeFunc("HQXGRL", UIViewDef.UIVIEW_VIEW_XGRL);
		tdxFrameCfg.RegisterMainBarNativeFunc("HQZLJK", UIViewDef.UIVIEW_VIEW_HQZLJK);
		tdxFrameCfg.RegisterMainBarNativeFunc("HQZLJKV2", UIViewDef.UIVIEW_VIEW_HQZLJKZSZQ);
		tdxFrameCfg.RegisterMainBarNativeFunc("FXTZQ", UIViewDef.UIVIEW_VIEW_SETFXTZQ);
		tdxFrameCfg.RegisterMainBarNativeFunc("FXTQK", UIViewDef.UIVIEW_VIEW_SETFXTQK);
		tdxFrameCfg.RegisterMainBarNativeFunc("FXTCK", UIViewDef.UIVIEW_VIEW_SETFXTCK);
		tdxFrameCfg.RegisterMainBarNativeFunc("FTSZ", UIViewDef.UIVIEW_VIEW_SETFTSL);
		tdxFrameCfg.RegisterMainBarNativeFunc("ZBXTSZ", UIViewDef.UIVIEW_VIEW_SETZBLINE);
		tdxFrameCfg.RegisterMainBarNativeFunc("DJTX", UIViewDef.UIVIEW_VIEW_YHTSZGGTX);
		tdxFrameCfg.RegisterMainBarNativeFunc("WLZT", UIViewDef.UIVIEW_DIALOG_NETSTAT);
		tdxFrameCfg.RegisterMainBarNativeFunc("BBXX", UIViewDef.UIVIEW_DIALOG_ABOUT);
		tdxFrameCfg.RegisterMainBarNativeFunc("ZZSZ", UIViewDef.UIVIEW_VIEW_ZZLJSZ);
		tdxFrameCfg.RegisterMainBarNativeFunc("PFSZ", UIViewDef.UIVIEW_DIALOG_SETSKIN);
		tdxFrameCfg.RegisterMainBarNativeFunc("YYSZ", UIViewDef.UIVIEW_DIALOG_SETYYSZ);
		tdxFrameCfg.RegisterMainBarNativeFunc("ZDYS", UIViewDef.UIVIEW_DIALOG_SETZDYS);
		tdxFrameCfg.RegisterMainBarNativeFunc("FXMS", UIViewDef.UIVIEW_DIALOG_SETFXMS);
		tdxFrameCfg.RegisterMainBarNativeFunc("YHFK", UIViewDef.UIVIEW_DIALOG_YHFK);
		tdxFrameCfg.RegisterMainBarNativeFunc("ZDYHQSC", UIViewDef.UIVIEW_VIEW_HQSCSY); //自定义行情市场
		tdxFrameCfg.RegisterMainBarNativeFunc("ZDYHQSCZONE", UIViewDef.UIVIEW_VIEW_HQSCZONEVIEW); //自定义行情市场编辑
		tdxFrameCfg.RegisterMainBarNativeFunc("ZDYTabEdit", UIViewDef.UIVIEW_VIEW_ZDYTABEDITVIEW); //自定义编辑
		tdxFrameCfg.RegisterMainBarNativeFunc("FixTabEdit", UIViewDef.UIVIEW_VIEW_FIXEDITVIEW); //固定市场编辑
		tdxFrameCfg.RegisterMainBarNativeFunc("HqZones", UIViewDef.UIVIEW_VIEW_HQSCSY);	 //公用行情页面
		tdxFrameCfg.RegisterMainBarNativeFunc("OLDZX", UIViewDef.UIVIEW_VIEW_ZXWEBMENU); //老版本自选页面。
		tdxFrameCfg.RegisterMainBarNativeFunc("BKZS", UIViewDef.UIVIEW_VIEW_BKZS); //板块指数
		tdxFrameCfg.RegisterMainBarNativeFunc("BKZSSUB", UIViewDef.UIVIEW_VIEW_BKZSSUB); //板块指数子界面
		tdxFrameCfg.RegisterMainBarNativeFunc("LZBKXX", UIViewDef.UIVIEW_VIEW_LZBKXX);//沪深走势指数界面
		tdxFrameCfg.RegisterMainBarNativeFunc("SCWEBMENU", UIViewDef.UIVIEW_VIEW_SCWEBMENU); //市场
		tdxFrameCfg.RegisterMainBarNativeFunc("SEARCHGG", UIViewDef.UIVIEW_VIEW_SEARCHGG); //搜索
		tdxFrameCfg.RegisterMainBarNativeFunc("GGQQ",UIViewDef.UIVIEW_VIEW_GGQQVIEW); //港股期权
		tdxFrameCfg.RegisterMainBarNativeFunc("FULLTICK",UIViewDef.UIVIEW_VIEW_FULLTICK);//查看全部成交明细
		tdxFrameCfg.RegisterMainBarNativeFunc("GGHORIZONTAL",UIViewDef.UIVIEW_VIEW_GGHORIZONTAL);//分钟委托界面
		tdxFrameCfg.RegisterMainBarNativeFunc("TextSize",UIViewDef.UIVIEW_DIALOG_TEXT_SIZE);//设置字体大小的界面
		tdxFrameCfg.RegisterMainBarNativeFunc("AHBlock",UIViewDef.UIVIEW_VIEW_AHBLOCKVIEW);//a+h加权指数界面
		tdxFrameCfg.RegisterMainBarNativeFunc("TXBJ",UIViewDef.UIVIEW_VIEW_GGQQVIEW);

		//交易界面
		tdxFrameCfg.RegisterMainBarNativeFunc("buy",UIViewDef.UIVIEW_V2JY_PTJYWTBUY);   //买入
		// Buy and sell names for different markets often share one view constant, for example
		// hgtbuy and bgbuy.
		tdxFrameCfg.RegisterMainBarNativeFunc("sell",UIViewDef.UIVIEW_V2JY_PTJYWTSELL);  //卖出
		tdxFrameCfg.RegisterMainBarNativeFunc("JyFst",UIViewDef.UIVIEW_V2JY_JYMOBILEFST);  //交易下单用
		tdxFrameCfg.RegisterMainBarNativeFunc("JyCh",UIViewDef.UIVIEW_JYVIEW_XYCH);   //交易持仓用
		tdxFrameCfg.RegisterMainBarNativeFunc("gznhg",UIViewDef.UIVIEW_V2JY_GZNHG);
		tdxFrameCfg.RegisterMainBarNativeFunc("ggbuy",UIViewDef.UIVIEW_V2JY_GGWTMR);   //港股买入
		tdxFrameCfg.RegisterMainBarNativeFunc("ggsell",UIViewDef.UIVIEW_V2JY_GGWTMC);  //港股卖出
		tdxFrameCfg.RegisterMainBarNativeFunc("asgtbuy",UIViewDef.UIVIEW_V2JY_GGWTMR);   //A股通买入
		tdxFrameCfg.RegisterMainBarNativeFunc("asgtsell",UIViewDef.UIVIEW_V2JY_GGWTMC);  //A股通卖出
		tdxFrameCfg.RegisterMainBarNativeFunc("bgbuy",UIViewDef.UIVIEW_V2JY_BGANDHGTWTBUY);   //B股买入
		tdxFrameCfg.RegisterMainBarNativeFunc("bgsell",UIViewDef.UIVIEW_V2JY_BGANDHGTWTSELL);  //B股卖出
		tdxFrameCfg.RegisterMainBarNativeFunc("hgtbuy",UIViewDef.UIVIEW_V2JY_BGANDHGTWTBUY);   //港股通买入
		tdxFrameCfg.RegisterMainBarNativeFunc("hgtsell",UIViewDef.UIVIEW_V2JY_BGANDHGTWTSELL);  //港股通卖出
		tdxFrameCfg.RegisterMainBarNativeFunc("mgbuy",UIViewDef.UIVIEW_V2JY_MGWTBUY);   //美股买入
		tdxFrameCfg.RegisterMainBarNativeFunc("mgsell",UIViewDef.UIVIEW_V2JY_MGWTSELL);  //美股卖出
		tdxFrameCfg.RegisterMainBarNativeFunc("sgtbuy",UIViewDef.UIVIEW_V2JY_BGANDHGTWTBUY);   //上港股通买入
		tdxFrameCfg.RegisterMainBarNativeFunc("sgtsell",UIViewDef.UIVIEW_V2JY_BGANDHGTWTSELL);  //上港股通卖出
		tdxFrameCfg.RegisterMainBarNativeFunc("JyFst",UIViewDef.UIVIEW_V2JY_JYMOBILEFST);  //交易下单用

		//个人中心相关
		tdxFrameCfg.RegisterMainBarNativeFunc("GRZL",UIViewDef.UIVIEW_VIEW_YHTGRZL);  //个人中心
		// Names for the personal-center and chat screens.
		tdxFrameCfg.RegisterMainBarNativeFunc("XTSZ",UIViewDef.UIVIEW_VIEW_WO); //系统设置
		tdxFrameCfg.RegisterMainBarNativeFunc("XXZX",UIViewDef.UIVIEW_VIEW_MSGZX);//消息中心
		tdxFrameCfg.RegisterMainBarNativeFunc("DYHTX",UIViewDef.UIVIEW_VIEW_YHTDYTX); //顶羊号头像。
		tdxFrameCfg.RegisterMainBarNativeFunc("ZHGL",UIViewDef.UIVIEW_VIEW_YHTJYZHGL); //账户管理
		tdxFrameCfg.RegisterMainBarNativeFunc("WDSC",UIViewDef.UIVIEW_VIEW_YHTWDSC); //我的收藏
		tdxFrameCfg.RegisterMainBarNativeFunc("XGMM",UIViewDef.UIVIEW_VIEW_YHTXGMM); //修改密码
		tdxFrameCfg.RegisterMainBarNativeFunc("ZXKF",UIViewDef.UIView_IM_ZNKFCHATROOM);// 在线客服
		tdxFrameCfg.RegisterMainBarNativeFunc("WDZX",UIViewDef.UIView_IM_ZXCHATROOM);// 我的资讯
		tdxFrameCfg.RegisterMainBarNativeFunc("WDTG",UIViewDef.UIView_IM_CONTACTMEMBER);// 我的投顾
		tdxFrameCfg.RegisterMainBarNativeFunc("NOTICE",UIViewDef.UIVIEW_VIEW_NOTICE);
		tdxFrameCfg.RegisterMainBarNativeFunc("WDTGCHAT",UIViewDef.UIView_IM_TGCHATROOM);// 我的投顾聊天
		tdxFrameCfg.RegisterMainBarNativeFunc("ZNKF",UIViewDef.UIView_IM_ZNKFCHATROOM); //智能客服
		tdxFrameCfg.RegisterMainBarNativeFunc("RGKF",UIViewDef.UIView_IM_ZXCHATROOM);//人工客服

		//levle2个人中心
		tdxFrameCfg.RegisterMainBarNativeFunc("GRZL2",UIViewDef.UIVIEW_VIEW_YHTGRZL);// 个人中心

		tdxFrameCfg.RegisterMainBarNativeFunc("SSGG",UIViewDef.UIVIEW_VIEW_YHTDL);	//公告页面

		tdxFrameCfg.RegisterMainBarNativeFunc("LEVEL2",UIViewDef.UIVIEW_VIEW_SERVICEYHTDL); //levle2 我的页面
		tdxFrameCfg.RegisterMainBarNativeFunc("VERSIONINFO",UIViewDef.UIVIEW_VIEW_VERSIONINFO); //版本页面
		tdxFrameCfg.RegisterMainBarNativeFunc("GJXX",UIViewDef.UIVIEW_VIEW_GJXX);

		//聊天页面
		tdxFrameCfg.RegisterMainBarNativeFunc("CHATROOM",UIViewDef.UIView_IM_CHATROOM);
		//本地文件账户信息列表
		tdxFrameCfg.RegisterMainBarNativeFunc("LOACLFILELISTS",UIViewDef.UIView_IM_LOACLFILELISTS);
		//盯盘点线的提注
		tdxFrameCfg.RegisterMainBarNativeFunc("DYNEWS",UIViewDef.UIVIEW_VIEW_DYNEWS); //点线小蜜:资讯
		tdxFrameCfg.RegisterMainBarNativeFunc("DYREMIND",UIViewDef.UIVIEW_VIEW_DYREMIND); //点线小蜜:提醒
		tdxFrameCfg.RegisterMainBarNativeFunc("DYMAKEDEAL",UIViewDef.UIVIEW_VIEW_DYMAKEDEAL); //点线小蜜:下单
		tdxFrameCfg.RegisterMainBarNativeFunc("ZXINGWARNING",UIViewDef.UIVIEW_VIEW_ZXINGWARNING); //专项盯盘：预警
		
		tdxFrameCfg.RegisterMainBarNativeFunc("XZQS",UIViewDef.UIVIEW_VIEW_CHOOSEQS);

		//港股通界面
		tdxFrameCfg.RegisterMainBarNativeFunc("GGPZXX",UIViewDef.UIVIEW_CONTRL_HQGGPZXX);
		// GGPZXX and GGPZXX_ZSZQ resolve to the same control.
		tdxFrameCfg.RegisterMainBarNativeFunc("GGPZXX_ZSZQ",UIViewDef.UIVIEW_CONTRL_HQGGPZXX);
		tdxFrameCfg.RegisterMainBarNativeFunc("GGROLLBAR",UIViewDef.UIVIEW_CONTRL_HQGGROLLBAR);
		tdxFrameCfg.RegisterMainBarNativeFunc("GGAHBAR",UIViewDef.UIVIEW_CONTRL_HQGGAHBAR);
		tdxFrameCfg.RegisterMainBarNativeFunc("GGQQBAR",UIViewDef.UIVIEW_CONTRL_HQGGQQBAR);
		tdxFrameCfg.RegisterMainBarNativeFunc("GGHKQZBAR",UIViewDef.UIVIEW_CONTRL_HQGGHKQZBAR);
		tdxFrameCfg.RegisterMainBarNativeFunc("GGGZBAR",UIViewDef.UIVIEW_CONTRL_HQGGGZBAR);
		tdxFrameCfg.RegisterMainBarNativeFunc("GGHKJYTIPBAR",UIViewDef.UIVIEW_CONTRL_HKJYTIPBAR);

		//分时图页面
		tdxFrameCfg.RegisterMainBarNativeFunc("GGDSTX",UIViewDef.UIVIEW_CONTRL_HQGGDSTX);
		// Control names for the quote detail page. The _L2 variants point either to their own
		// control or back to the plain one.
		tdxFrameCfg.RegisterMainBarNativeFunc("GGHQDES",UIViewDef.UIVIEW_CONTRL_HQDESCRIPTION);
		tdxFrameCfg.RegisterMainBarNativeFunc("GGFST",UIViewDef.UIVIEW_CONTRL_HQFST);
		tdxFrameCfg.RegisterMainBarNativeFunc("GGFXT",UIViewDef.UIVIEW_CONTRL_HQFXT);
		tdxFrameCfg.RegisterMainBarNativeFunc("GGDRFST",UIViewDef.UIVIEW_CONTRL_HQDRFST);
		tdxFrameCfg.RegisterMainBarNativeFunc("GGDRFST_L2",UIViewDef.UIVIEW_CONTRL_HQDRFST);
		tdxFrameCfg.RegisterMainBarNativeFunc("GGFST_L2",UIViewDef.UIVIEW_CONTRL_HQFSTL2);
		tdxFrameCfg.RegisterMainBarNativeFunc("GGFXT_L2",UIViewDef.UIVIEW_CONTRL_HQFXT);
		tdxFrameCfg.RegisterMainBarNativeFunc("GGPHB",UIViewDef.UIVIEW_CONTRL_HQGGBKZSSUB);
		tdxFrameCfg.RegisterMainBarNativeFunc("GGBSQUEUE_L2",UIViewDef.UIVIEW_CONTRL_HQBSQUEUEL2);
		tdxFrameCfg.RegisterMainBarNativeFunc("GGBSQUEUE",UIViewDef.UIVIEW_CONTRL_INVISIBLEVIEW);
		tdxFrameCfg.RegisterMainBarNativeFunc("YDLDVIEW",UIViewDef.UIVIEW_CONTRL_HQGGYD);
		tdxFrameCfg.RegisterMainBarNativeFunc("GGBKYD",UIViewDef.UIVIEW_CONTRL_HQGGBKYD);
		
		
		tdxFrameCfg.RegisterMainBarNativeFunc("GGHQTIP",UIViewDef.UIVIEW_CONTRL_HQGGTIPBAR);
		
		tdxFrameCfg.RegisterMainBarNativeFunc("GGSPACEVIEW",UIViewDef.UIVIEW_CONTRL_HQGGSPACEVIEW);
	}

	// 是否可以缓存
	public boolean IsCanCacheView(String Key)
	{
		// Returns false when caching is off, when the key is null or empty, or when the ID has no
		// loaded item. Otherwise it returns true only if that item reports IsFrameItem, and
		// LoadFrameElment and ReLoadHqdgMode set that flag on the frame entries.
		if(Key == null || Key.isEmpty() || !mbUseCacheFlag)
			return false;
		tdxItemInfo mItemInfo = mMapTdxItemInfo.get(Key);
		if(mItemInfo != null && mItemInfo.IsFrameItem()) //先直接设置底下的都可以Cache。
			return true;
		return false;
	}

	// 获取缓存对象
	public UIViewBase GetCacheView(String Key)
	{
		// Returns null when caching is off, when the key is empty, or when nothing is cached under
		// the key.
		if(!mbUseCacheFlag || Key == null || Key.isEmpty()) return null;
		UIViewBase mUIViewBase = mCacheViewMap.get(Key);
		return mUIViewBase;
	}

	// 设置缓存对象
	public void SetCacheView(String Key,UIViewBase CacheView)
	{
		// If the view passed in is already the one stored, the method returns before ExitView.
		// Otherwise the old view gets ExitView before it is replaced. Keys that IsCanCacheView
		// rejects are ignored without any effect.
		if(!mbUseCacheFlag) return;
		if(IsCanCacheView(Key) && CacheView != null)
		{
			UIViewBase mOldView = mCacheViewMap.get(Key);
			if(mOldView != null && mOldView.equals(CacheView))
				return;
			if(mOldView != null)
				mOldView.ExitView();
			mCacheViewMap.put(Key,CacheView);
		}
	}

	/**
	 * containsValue scans every cached view and compares with equals, so the cost grows with the
	 * cache size.
	 */
	public boolean IsCacheView(UIViewBase CacheView)
	{
		return (CacheView != null && mbUseCacheFlag && mCacheViewMap.containsValue(CacheView));
	}

	//销毁缓存界面的帮助
	public void ReleaseCacheView()
	{
		// Calls ExitView on every cached view. The map is cleared only after the loop ends,
		// because removing entries while the iterator walks the map would make it throw
		// ConcurrentModificationException.
		if(!mbUseCacheFlag) return;
		Iterator<Map.Entry<String,UIViewBase>> iterator = mCacheViewMap.entrySet().iterator();
		while(iterator.hasNext()){
			Map.Entry<String,UIViewBase> mEntry = iterator.next();
			String mkey = mEntry.getKey();
			Object obj = mEntry.getValue();
			if(obj instanceof UIViewBase)
				((UIViewBase) obj).ExitView();
		}
		mCacheViewMap.clear();
	}

	//销毁缓存界面的帮助
	public void ReleaseCacheView(Stack<UIViewBase> mViewStack)
	{
		// Views still on the given stack are spared ExitView but are still dropped from the map.
		// If the stack is null, no view gets ExitView, yet the map is still cleared.
		if(!mbUseCacheFlag) return;
		Iterator<Map.Entry<String,UIViewBase>> iterator = mCacheViewMap.entrySet().iterator();
		while(iterator.hasNext()){
			Map.Entry<String,UIViewBase> mEntry = iterator.next();
			String mkey = mEntry.getKey();
			Object obj = mEntry.getValue();
			if(obj instanceof UIViewBase && mViewStack != null && !mViewStack.contains(obj))
				((UIViewBase) obj).ExitView();
		}
		mCacheViewMap.clear();
	}

	//重新处理界面布局消息
	public void onTdxLayout(boolean changed, int l, int t, int r, int b,Stack<UIViewBase> mViewStack)
	{
		// Sends the layout bounds only to cached views that are not on the stack. The map itself
		// is not changed. A null stack means no view is laid out.
		if(!mbUseCacheFlag) return;
		Iterator<Map.Entry<String,UIViewBase>> iterator = mCacheViewMap.entrySet().iterator();
		while(iterator.hasNext()){
			Map.Entry<String,UIViewBase> mEntry = iterator.next();
			String mkey = mEntry.getKey();
			Object obj = mEntry.getValue();
			if(obj instanceof UIViewBase && mViewStack != null && !mViewStack.contains(obj))
			{
				((UIViewBase)obj).onTdxLayout(changed,l,t,r,b);
			}
		}
	}

	public tdxSkinMan GetTdxSkinMan()
	{
		return mSkinMan;
	}

	// 添加每一个配置信息类
	public void AddTdxItemInfo (tdxItemInfo theTdxItemInfo)
	{
		// A null argument is ignored. Otherwise the item is stored under its mstrID and replaces
		// any earlier item with that ID.
		if(theTdxItemInfo == null)
			return;
		mMapTdxItemInfo.put(theTdxItemInfo.mstrID, theTdxItemInfo) ;
	}

	// 根据ID找对应的配置类
	public tdxItemInfo FindTdxItemInfoByKey (String strID)
	{
		// Checks for null before the map lookup. Any ID not present in the map also yields null.
		if (strID == null)
			return null;

		return mMapTdxItemInfo.get(strID);
	}

	/**
	 * All three finders below perform the same lookup over the whole map. None of them checks
	 * which section the item came from.
	 */
	public tdxItemInfo FindHQItemInfoByID(String theID)
	{
		tdxItemInfo theRetInfo = FindTdxItemInfoByKey (theID);
		return theRetInfo;
	}

	public tdxItemInfo FindTradeItemInfoByID(String theID)
	{
		tdxItemInfo theRetInfo = FindTdxItemInfoByKey (theID);
		return theRetInfo;
	}

	public tdxItemInfo FindToolItemInfoByID(String theID)
	{
		tdxItemInfo theRetInfo = FindTdxItemInfoByKey (theID);
		return theRetInfo;
	}

	// 获取主界面按钮的个数
	public int GetFrameBtnNum ( )
	{
		// Counts only frame entries. Side, tool and second-level items are not included.
		return mFrameCfgList.size();
	}

	// 获取主界面按钮的信息
	public tdxItemInfo GetItemInfo (int iIndex)
	{
		// An index outside 0 to size-1 throws IndexOutOfBoundsException, and with an empty list
		// that includes index 0.
		tdxItemInfo theItemInfo = mFrameCfgList.get(iIndex);
		return theItemInfo;
	}

	// 获取第一个界面的ID
	public String GetFirstItemID ()
	{
		// Example: if the setting is the sentinel and the last recorded ID is "ZX", and "ZX" is a
		// frame entry, the result is "ZX". If the recorded ID belongs to a side item, or nothing
		// was recorded, the result falls back to the FirstItem attribute.
		String strSetFirst = mstrSetFirstItem ;
		if(strSetFirst != null && !strSetFirst.isEmpty() && strSetFirst.equals(KEY_USELASTMENIID))
		{
			strSetFirst = GetLastMenuId();
		}
		// 区分QS页面使用不同的第一个页面
		tdxItemInfo theItemInfo = mMapTdxItemInfo.get(strSetFirst) ;
		// The chosen ID must name an item that is in the frame list. A page that is only in the
		// map, such as a side or tool item, is never chosen.
		if(theItemInfo == null || !mFrameCfgList.contains(theItemInfo))
		{
			strSetFirst = mstrFirstItem ;
		}
		return  strSetFirst;
	}

	// 获取第一个界面的配置信息
	public tdxItemInfo GetFisrtItem ()
	{
		// If even the FirstItem ID is not in the map, the first frame entry is returned. That
		// fallback throws when the frame list is empty.
		String strFirstID = GetFirstItemID() ;
		tdxItemInfo theRetInfo = mMapTdxItemInfo.get(strFirstID) ;
		// 默认兼容
		if(theRetInfo == null)
		{
			theRetInfo = GetItemInfo(0);
		}

		return theRetInfo;
	}

	/**
	 * This method and the two after it scan the side list for a fixed ID and return the first
	 * match, or null if none matches.
	 */
	public tdxItemInfo GetTradeHead()
	{
		int iNum = mSideCfgList.size();
		for(int i=0; i< iNum; ++i)
		{
			tdxItemInfo theItemInfo = mSideCfgList.get(i);
			if(theItemInfo.mstrID.equals("GrzxHead"))
			{
				return theItemInfo;
			}
		}
		return null;
	}

	public tdxItemInfo GetTradeCenter()
	{
		int iNum = mSideCfgList.size();
		for(int i=0; i< iNum; ++i)
		{
			tdxItemInfo theItemInfo = mSideCfgList.get(i);
			if(theItemInfo.mstrID.equals("GrzxCenter"))
			{
				return theItemInfo;
			}
		}

		return null;
	}

	public tdxItemInfo GetTradeBottom()
	{
		int iNum = mSideCfgList.size();
		for(int i=0; i< iNum; ++i)
		{
			tdxItemInfo theItemInfo = mSideCfgList.get(i);
			if(theItemInfo.mstrID.equals("GrzxBottom"))
			{
				return theItemInfo;
			}
		}

		return null;
	}

	/**
	 * Errors are printed and then the method returns. Frame, side and tool lists that have not
	 * been reached yet keep their earlier contents.
	 */
	public void LoadUIConfig( )
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

		DocumentBuilder    builder;
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			return ;
		}

		//先读取当前QS下文件判断是否存在，如果存在则加载当前QS下的，不存在则加载syscfg下的
		String strFileName = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/qs" + tdxAppFuncs.getInstance().GetCurQsID() + "/UIConfig.xml";
		// Example path: the user data path + "syscfg/qs" + the QS ID + "/UIConfig.xml". When that
		// file does not exist, syscfg/UIConfig.xml is used instead.
		if(!tdxStaticFuns.fileIsExists(strFileName))
			strFileName = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/UIConfig.xml" ;
		File sdCardFile = new File(strFileName);
		InputStream is=null;
		try {
			is = new FileInputStream(sdCardFile);

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return ;
		}

		Document   document;
		try {
			document = builder.parse(is);
		} catch (SAXException e) {
			e.printStackTrace();
			return ;
		} catch (IOException e) {
			e.printStackTrace();
			return ;
		}
		Element itemI= document.getDocumentElement();

		//获取所有Item元素的集合

		NodeList itemC=itemI.getElementsByTagName("Frame");
		// getElementsByTagName matches elements at any depth in document order. Only the first
		// match of each tag is used.
		if(itemC != null && itemC.getLength() > 0)
		{
			Element theItemElment = (Element) itemC.item(0);
			if(theItemElment != null)
			{
				mstrFirstItem = theItemElment.getAttribute("FirstItem") ;
				LoadFrameElment(theItemElment.getChildNodes());
			}
		}

		// 左侧边配置
		itemC=itemI.getElementsByTagName("LeftSide");
		if(itemC != null && itemC.getLength() > 0)
		{
			Element theItemElment = (Element) itemC.item(0);
			tdxItemInfo theLeftSide = new tdxItemInfo() ;
			// The LeftSide element itself is loaded as an item, with the shared map passed in, but
			// it is not added to any list.
			theLeftSide.LoadItemInfoByElment(null, theItemElment, mMapTdxItemInfo, theLeftSide);
		}

		// This second lookup loads LeftSide's children into the side list.
		itemC=itemI.getElementsByTagName("LeftSide");
		if(itemC != null && itemC.getLength() > 0)
		{
			LoadSideElment(itemC.item(0).getChildNodes());
		}

		// 工具配置
		itemC=itemI.getElementsByTagName("Tool");
		if(itemC != null && itemC.getLength() > 0)
		{
			LoadToolElment(itemC.item(0).getChildNodes());
		}

		// 设置二级页面
		itemC=itemI.getElementsByTagName("SecViewDef");
		if(itemC != null && itemC.getLength() > 0)
		{
			LoadSecViewDefElment(itemC.item(0).getChildNodes());
		}

		//换肤管理相关的
		itemC=itemI.getElementsByTagName("Skin");
		// The attributes are read first so that mszInitSkin is set when LoadSkinElment ends by
		// applying it.
		if(itemC != null && itemC.getLength() > 0)
		{
			LoadSkinAttribute(itemC.item(0).getAttributes());
			LoadSkinElment(itemC.item(0).getChildNodes());
		}
	}

	protected void LoadFrameElment( NodeList theNodes )
	{
		// 重载前先清理之前的信息
		mFrameCfgList.removeAll(mFrameCfgList);
		// The list has already been emptied at this point, so a null or empty NodeList leaves the
		// frame bar with no entries.
		if(theNodes == null)
			return ;

		int iNum = theNodes.getLength() ;
		if(iNum == 0)
			return ;
		for(int i=0; i < iNum; ++i)
		{
			Node theNode = theNodes.item(i) ;
			// Text and comment nodes, such as the whitespace between tags, are skipped.
			if(theNode.getNodeType() != Node.ELEMENT_NODE)	
			{
				continue;
			}
			Element theItemElment = (Element) theNode;
			String ID=theItemElment.getAttribute("ID");

			tdxItemInfo theItemInfo = null ;
			if(ID.equals("HQ"))
			{
				String strRunParam = theItemElment.getAttribute("RunParam") ;
				// 多股走解析
				if(strRunParam != null && strRunParam.contains("Include"))
				{
					// Example: RunParam "Include:2;Foo:1" splits into two parts, and
					// getRunParamValue returns "2". The value "0" or an empty value means the HQ
					// entry stays inline.
					String[] strings = strRunParam.split(";") ;
					String strValue = getRunParamValue(strings, "Include") ;
					if(strValue != null && !strValue.isEmpty() && !strValue.equals("0"))
					{
						try
						{
							// If parsing fails, for example on "Include:abc", the exception is
							// raised before theItemInfo is assigned, so theItemInfo stays null and
							// the inline definition below is used.
							int iMode = Integer.parseInt(strValue) ;
							theItemInfo = new tdxItemInfo() ;
							// 加载HQDG
							if(!LoadUIConfigHQ(theItemInfo,iMode))
								theItemInfo = null ;
						}
						catch(Exception e)
						{
							// 转换失败时保持原状
						}
					}					
					
				}
			}
			else if(ID.equals("Trade"))
			{
				String strRunParam = theItemElment.getAttribute("RunParam") ;
				if(strRunParam != null && strRunParam.contains("Include"))
				{
					String[] strings = strRunParam.split(";") ;
					String strValue = getRunParamValue(strings, "Include") ;
					// The Trade file is used only when the value is exactly "1". Any other value
					// keeps the inline definition.
					if(strValue != null && strValue.equals("1"))
					{
						theItemInfo = new tdxItemInfo() ;
						if(!LoadUIConfigTrade(theItemInfo))
							theItemInfo = null ;
					}					
				}
			}

			// 如果前面没有创建，则这里创建一个
			if(theItemInfo == null)
			{
				// This path handles plain entries and any HQ or Trade entry whose external file
				// could not be used.
				theItemInfo = new tdxItemInfo() ;
				theItemInfo.LoadItemInfoByElment(null, theItemElment, mMapTdxItemInfo,theItemInfo);
			}
			//设置当前框架默认项截取UI的标记
			theItemInfo.SetFrameItemFlag(true);
			mFrameCfgList.add(theItemInfo);
		}
	}

	// 分两种，默认的单股，多股的情况，这样默认会创建一个临时的来解析数据
	protected boolean LoadUIConfigHQ(tdxItemInfo theItemInfo,int iDefMode)
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

		DocumentBuilder    builder;
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			return false;
		}

		//读取模式
		tdxSharedReferences theReferences = new tdxSharedReferences(mContext) ;
		// A stored UICONFIGHQMODE value wins over iDefMode, which is used only when nothing has
		// been stored.
		mCurHQDGMode = theReferences.getIntValue("UICONFIGHQMODE", iDefMode) ;
		String strFile	= "UIConfigHQ.xml" ;
		// Only mode 2 changes the file name. Every other mode, including 1, reads UIConfigHQ.xml.
		if(mCurHQDGMode ==2){
			strFile = "UIConfigHQ2.xml" ;
		}
		//先读取当前QS下文件判断是否存在，如果存在则加载当前QS下的，不存在则加载syscfg下的
		String strFileName = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/qs" + tdxAppFuncs.getInstance().GetCurQsID() + "/" + strFile;
		// The QS folder is checked first and syscfg second, the same order LoadUIConfig uses.
		if(!tdxStaticFuns.fileIsExists(strFileName))
			strFileName = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/" + strFile ;

		File sdCardFile = new File(strFileName);
		InputStream is=null;

		try {
			is = new FileInputStream(sdCardFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}

		Document   document;
		try {
			document = builder.parse(is);
		} catch (SAXException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		NodeList itemC=document.getElementsByTagName("HQ");
		if(itemC == null || itemC.getLength() < 1)
			return false ;

		Element theItemElment = (Element) itemC.item(0);
		String hqZoneID = theItemElment.getAttribute("hqzone");
		// A non-empty hqzone attribute is passed to SetModuleActions before the children are
		// searched, so it is sent even when no child with ID "HQ" is found and the method returns
		// false.
		if (hqZoneID != null && !hqZoneID.isEmpty()){
			tdxAppFuncs.getInstance().SetModuleActions("SetHqZoneInfo",hqZoneID,null);
		}
		NodeList theNodes = itemC.item(0).getChildNodes();
		int iNum = theNodes.getLength();
		if(iNum == 0)
			return false ;
		for(int i=0; i < iNum; ++i)
		{
			Node theNode = theNodes.item(i) ;
			if(theNode.getNodeType() != Node.ELEMENT_NODE)
			{
				continue;
			}

			Element theElement = (Element) theNode;	
			// The first child element whose ID is "HQ" is loaded into the caller's object, and the
			// method returns true. If there is no such child, the method returns false and the
			// caller falls back.
			if(theElement.getAttribute("ID").equals("HQ"))
			{
				theItemInfo.LoadItemInfoByElment(null, theElement, mMapTdxItemInfo,theItemInfo);
				return true ;
			}
		}

		return false;
	}

	// 交易配置
	protected boolean LoadUIConfigTrade(tdxItemInfo theItemInfo)
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

		DocumentBuilder    builder;
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			return false;
		}

		//先读取当前QS下文件判断是否存在，如果存在则加载当前QS下的，不存在则加载syscfg下的
		String strFileName = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/qs" + tdxAppFuncs.getInstance().GetCurQsID() + "/UIConfigTrade.xml";
		// The Trade file is found the same way: the QS folder first, then syscfg.
		if(!tdxStaticFuns.fileIsExists(strFileName))
			strFileName = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/UIConfigTrade.xml" ;

		File sdCardFile = new File(strFileName);
		InputStream is=null;

		try {
			is = new FileInputStream(sdCardFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}

		Document   document;
		try {
			document = builder.parse(is);
		} catch (SAXException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		NodeList itemC=document.getElementsByTagName("Trade");
		if(itemC == null || itemC.getLength() < 1)
			return false ;

		NodeList theNodes = itemC.item(0).getChildNodes();
		int iNum = theNodes.getLength();
		if(iNum == 0)
			return false ;

		for(int i=0; i < iNum; ++i)
		{
			Node theNode = theNodes.item(i) ;
			if(theNode.getNodeType() != Node.ELEMENT_NODE)
			{
				continue;
			}

			Element theElement = (Element) theNode;	
			// Only the first child element with ID "Trade" is used. Any later ones are ignored.
			if(theElement.getAttribute("ID").equals("Trade"))
			{
				theItemInfo.LoadItemInfoByElment(null, theElement, mMapTdxItemInfo,theItemInfo);
				return true ;
			}
		}

		return false;		
	}

	// 从"键:值"形式的参数列表中取出指定键的值
	protected String getRunParamValue(String[] mStr, String strKey)
	{
		// Returns "" rather than null when an argument is null or empty, and also when no part
		// matches.
		if(mStr == null || mStr.length == 0 || strKey == null || strKey.isEmpty())
		{
			return "" ;
		}
		for(int i=0; i< mStr.length; ++i)
		{
			// This is a substring match, so a part such as "NoInclude:5" also matches the key
			// "Include". The first matching part that has a colon wins.
			if(mStr[i].contains(strKey))
			{
				String[] strings = mStr[i].split(":") ;
				// "Include:1:2" gives "1". A matching part that has no colon is skipped, and the
				// loop moves on to the next part.
				if(strings.length >= 2)
					return strings[1] ;
			}
		}
		return "" ;
	}

	protected void LoadSideElment( NodeList theNodes )
	{
		// 重载前先清理之前的信息
		mSideCfgList.removeAll(mSideCfgList);
		// The side list is already empty here, so a null or empty NodeList leaves no side items.
		if(theNodes == null)
			return ;

		int iNum = theNodes.getLength() ;
		if(iNum == 0)
			return ;
		for(int i=0; i < iNum; ++i)
		{
			Node theNode = theNodes.item(i) ;
			if(theNode.getNodeType() != Node.ELEMENT_NODE)
			{
				continue;
			}

			Element theItemElment = (Element) theNode;
			// Every child element becomes one side item, in document order. The shared ID map is
			// passed in with it.
			tdxItemInfo theItemInfo = new tdxItemInfo() ;
			theItemInfo.LoadItemInfoByElment(null, theItemElment, mMapTdxItemInfo,theItemInfo);
			mSideCfgList.add(theItemInfo);
		}
	}

	protected void LoadToolElment( NodeList theNodes )
	{
		// 重载前先清理之前的信息
		mToolCfgList.removeAll(mToolCfgList);
		if(theNodes == null)
			return ;

		int iNum = theNodes.getLength() ;
		if(iNum == 0)
			return ;
		for(int i=0; i < iNum; ++i)
		{
			Node theNode = theNodes.item(i) ;
			if(theNode.getNodeType() != Node.ELEMENT_NODE)
			{
				continue;
			}

			// The tool section is loaded the same way as the side section, into its own list.
			Element theItemElment = (Element) theNode;
			tdxItemInfo theItemInfo = new tdxItemInfo() ;
			theItemInfo.LoadItemInfoByElment(null, theItemElment, mMapTdxItemInfo,theItemInfo);
			mToolCfgList.add(theItemInfo);
		}
	}

	protected void LoadSkinElment( NodeList theNodes )
	{
		// 重载前先清理之前的信息
		mSkinMan.CleanSkinInfo();
		// The old skins are removed before the null check, so an empty Skin element leaves no
		// skins.
		if(theNodes == null)
			return ;

		int iNum = theNodes.getLength() ;
		if(iNum == 0)
			return ;
		for(int i=0; i < iNum; ++i)
		{
			Node theNode = theNodes.item(i) ;
			if(theNode.getNodeType() != Node.ELEMENT_NODE)
			{
				continue;
			}
			Element theElement = (Element) theNode;
			// Any attribute that is missing becomes "", because that is what getAttribute returns
			// for an absent attribute.
			String strName = theElement.getAttribute("ID");
			String strTitle = theElement.getAttribute("Title");
			String strWebColor = theElement.getAttribute("webcolor");
			String ggWebColor = theElement.getAttribute("ggwebcolor");
			mSkinMan.AddSkinInfo(strName, strTitle, strWebColor, ggWebColor);
		}

		// 存在即替换
		if(!TextUtils.isEmpty(mszInitSkin)){
			// Applied only after every skin has been added, so that the initial key can match any
			// of them.
			mSkinMan.SetCurSkinInfo(mszInitSkin);
		}
	}

	// 皮肤属性
	protected void LoadSkinAttribute(NamedNodeMap attributes)
	{
		if(attributes == null) return;
		for(int i=0; i<attributes.getLength(); i++)
		{
			Node node = attributes.item(i);
			// An XML element cannot repeat an attribute name, so at most one attribute matches
			// here.
			if(node != null && !TextUtils.isEmpty(node.getNodeName()) && node.getNodeName().equals("initSkin"))
			{
				mszInitSkin = node.getNodeValue();
			}
		}
	}

	// 二级页面配置
	protected void LoadSecViewDefElment( NodeList theNodes )
	{
		if(theNodes == null)
			return ;

		int iNum = theNodes.getLength() ;
		if(iNum == 0)
			return ;
		for(int i=0; i < iNum; ++i)
		{
			Node theNode = theNodes.item(i) ;
			if(theNode.getNodeType() != Node.ELEMENT_NODE)
			{
				continue;
			}
			Element theItemElment = (Element) theNode;
			// These items go into no list. After this loop they can only be reached through the
			// map that is passed to LoadItemInfoByElment.
			tdxItemInfo theItemInfo = new tdxItemInfo() ;
			theItemInfo.LoadItemInfoByElment(null, theItemElment, mMapTdxItemInfo,theItemInfo);
		}
	}

	public void ReLoadUIConfig()
	{
		//先清楚缓存的界面。
		ReleaseCacheView();
		// The cached views are released first, because they are keyed by the IDs being discarded.
		// If LoadUIConfig then fails early, the lists stay empty.
		mMapTdxItemInfo.clear();
		mFrameCfgList.clear();
		mSideCfgList.clear();
		mToolCfgList.clear();
		LoadUIConfig();
	}
	//获取当前多股模式的状态。
	public int GetCurHqdgMode(){
		// Returns 0 until the first LoadUIConfigHQ call.
		return mCurHQDGMode;
	}
	//重新加载多股模式，主要修改框架界面的UIViewManage的map对象
	public void ReLoadHqdgMode(int iMode)
	{
		//之前的HQ。
		tdxItemInfo mOldHQInfo = mMapTdxItemInfo.get("HQ");
		// The new HQ item is built before anything else changes. If that fails, a toast is shown
		// and the old configuration stays in place. iMode is only a default, because a stored
		// UICONFIGHQMODE value takes precedence over it.
		tdxItemInfo mNewHQInfo = new tdxItemInfo();
		if(!LoadUIConfigHQ(mNewHQInfo,iMode)) {
			tdxAppFuncs.getInstance().ToastTs("切换多股模式失败");
			return;
		}
		mNewHQInfo.SetFrameItemFlag(true);
		if(mOldHQInfo == null)
			return;
		// The replacement is made only when the old HQ item is in the frame list, and it keeps
		// that index so the button order does not change.
		int nIndex = mFrameCfgList.indexOf(mOldHQInfo);
		if(nIndex < 0)
			return;
		//设置好新对象后需要将之前框架界面缓存清理掉，这样下次才能进入新配置的界面
		mFrameCfgList.remove(mOldHQInfo);
		// The new item goes into the same slot. The map entry is then overwritten under the new
		// item's ID, and the view manager is asked to reset its frame cache.
		mFrameCfgList.add(nIndex,mNewHQInfo);
		mMapTdxItemInfo.put(mNewHQInfo.mstrID,mNewHQInfo);
		tdxAppFuncs.getInstance().GetViewManage().ResetFrameCacheView();
	}

	/**
	 * 单例模式的初始化函数。
	 */
	public static void InitInstance(Context mContext) {
		// Only the first call creates the instance. Any later call, and its context, is ignored.
		if(singleInstance == null){
			singleInstance = new tdxFrameCfgV3(mContext);
		}
	}
	public static tdxFrameCfgV3 getInstance() {
		return singleInstance;
	}


	public void RecordLastMenuId(String stdxItemInfoID){
		String strSetFirst = mstrSetFirstItem ;
		// A value is written only in last-menu mode. A null ID is stored as "", which
		// GetFirstItemID then treats as having no item.
		if(strSetFirst != null && strSetFirst.equals(KEY_USELASTMENIID))
		{
			if(stdxItemInfoID == null)
				stdxItemInfoID  = "" ;
			mTheReference.putValue(KEY_LASTMENUID,stdxItemInfoID);
		}
	}

	public String GetLastMenuId(){
		String strSetFirst = mstrSetFirstItem ;
		// Returns "" outside last-menu mode, so GetFirstItemID does not use the stored value in
		// that case.
		if(strSetFirst != null && strSetFirst.equals(KEY_USELASTMENIID))
		{
			return mTheReference.getStringValue(KEY_LASTMENUID);
		}
		return "" ;
	}

	public void SetFirstItemID(String curID){
		// The value is saved both in memory and in shared references. Passing KEY_USELASTMENIID
		// switches to last-menu mode. Any other ID is checked against the frame list only later,
		// by GetFirstItemID.
		mstrSetFirstItem = curID ;
		mTheReference.putValue(KEY_SETMENUID,curID);
	}

	public boolean IsRecordLastMenuId() {
		String strSetFirst = mstrSetFirstItem ;
		return ( strSetFirst != null && strSetFirst.equals(KEY_USELASTMENIID));
	}
}
