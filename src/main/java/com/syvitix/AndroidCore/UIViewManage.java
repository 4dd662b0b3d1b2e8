/*
 * Maps integer view-type ids to classes and builds views, dialogs and control views from them by
 * reflection. It also keeps a static cache of views tied to item keys. RegisterClass fills the
 * shared type-to-class map, and every Create method looks a type up there and calls that class's
 * one-argument Context constructor; each returns null when the type has no class or construction
 * throws a caught reflection error. CreateViewBase checks the cache first when a bundle names a
 * resident item, and OemCreateViewBase adds type, bundle and init setup on top of it. Preload
 * items are queued per instance, turned into cached views by CreatePreLoadView and torn down by
 * ExitCacheView, while subclasses supply the view stack, bars and type lookup.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.toolbar.UIBottomBar;
import com.syvitix.toolbar.UITopBar;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Subclasses implement the current view, bars and layout. The static members are one process-wide
 * registry and cache, shared by every subclass instance and by callers of the static factories
 * that hold no instance.
 */
public abstract class UIViewManage {
	/**
	 * Keys are view-type ints, so registering a type again replaces its class. A type that was
	 * never registered makes every Create method return null.
	 */
	private static Map<Integer, Class<?>> mClassInfoMap = new HashMap<Integer, Class<?>>();

	/**
	 * Same as the five-argument form with a null bundle, which makes CreateViewBase skip the
	 * resident-view cache and always build a new instance.
	 */
	public static UIDialogBase CreateUIDialog(Context context, int nViewType, int nDialogId, long distanceCallbackRctPtr) {
		return CreateUIDialog(context, nViewType, nDialogId, distanceCallbackRctPtr, null);
	}

	/**
	 * Builds the dialog through CreateViewBase, then stamps the caller's callback pointer, view
	 * type and dialog id onto it. The registered class must extend UIDialogBase: an unregistered
	 * type yields null, so the first field write throws NullPointerException, and a class of
	 * another kind throws ClassCastException at the cast. A resident dialog taken from the cache
	 * has these three fields overwritten by the newest caller.
	 */
	public static UIDialogBase CreateUIDialog(Context context, int nViewType, int nDialogId, long distanceCallbackRctPtr,Bundle bundle) {
		UIDialogBase systemDialogbase = (UIDialogBase) CreateViewBase(context, nViewType,bundle);
		systemDialogbase.mReqViewPtr = distanceCallbackRctPtr;
		systemDialogbase.mViewType = nViewType;
		systemDialogbase.mDialogId = nDialogId;
		return systemDialogbase;
	}
	
	
	
	/**
	 * Plain int constants compared by value; of these, the shown code tests only
	 * UIVIEW_JYVIEW_LOGIN directly, in CreateViewBase. Two names with the same value are
	 * indistinguishable wherever an id is matched.
	 */
	public static class UIViewDef{
		/**
		 * Open modes 1 to 5 reuse numbers that also appear in the return-mode and flag groups, so
		 * a value is only meaningful when compared with a field of the same kind.
		 */
		public static final int UIVIEW_OPENTYPE_REPLACE = 1;
		public static final int UIVIEW_OPENTYPE_ADD = 2;
		public static final int UIVIEW_OPENTYPE_POP = 3;
		public static final int UIVIEW_OPENTYPE_BOTTOMBAR = 4;
		public static final int UIVIEW_OPENTYPE_SUBVIEW = 5;		//子视图
		
		/**
		 * Return modes reuse 1 to 3, the same numbers as the first three open modes.
		 */
		public static final int UIVIEW_RETURN_EXIT = 1;
		public static final int UIVIEW_RETURN_ASKEXIT = 2;
		public static final int UIVIEW_RETURN_BACK = 3;

		
		/**
		 * Flags start at 0, so a field that was never set reads as FLAG_NORMAL.
		 */
		public static final int FLAG_NORMAL = 0;
		public static final int FLAG_UPDATE = 1;
		public static final int FLAG_LOAD = 2;
		
		public static final int UIVIEW_BOTTOMBAR 				= 1073872896;
		public static final int UIVIEW_SECMENUBAR 				= 1073938432;
		public static final int UIVIEW_TOPBAR					= 1073807360;
		public static final int UIVIEW_ZXGSYNBAR 				= 1074003968;
		
		public static final int UIVIEW_HQQQSET					= 1376518145;
		public static final int UIVIEW_DIALOG_TICK				= 807403520;
		
		public static final int UIVIEW_CONTRL_GZXGBAR			= 1934622720;
		public static final int UIVIEW_CONTRL_HQDESCRIPTION		= 1920991232;
		public static final int UIVIEW_CONTRL_HQGGQQBAR		    = 1913651200;
		
		public static final int UIVIEW_CONTRL_HQGGPZXX			= 1913389056;
		public static final int UIVIEW_CONTRL_HQDRFST			= 1913257984;		//分时
		public static final int UIVIEW_CONTRL_HQDRFSTL2         = 1913323520;	    //L2分时
		public static final int UIVIEW_CONTRL_HQGGBKZSSUB		= 1913520128;	    //板块指数
		public static final int UIVIEW_CONTRL_HQGGAHBAR	    	= 1913454592;	
		
		public static final int UIVIEW_CONTRL_HQFST				= 1912930304;		//分时
		public static final int UIVIEW_CONTRL_HQFSTL2			= 1913126912;		//L2分时
		public static final int UIVIEW_CONTRL_HQFXT				= 1912995840;		//分析图
		public static final int UIVIEW_CONTRL_HQFXTL2			= 1913192448;		//L2分析图
		public static final int UIVIEW_CONTRL_HQZDJSBAR			= 1912668160;
		
		public static final int UIVIEW_CONTRL_HQZLJKBAR			= 1913061376;		//主力监控
		public static final int UIVIEW_CONTRL_HQZLJLRBAR		= 1912799232;		//资金流入
		public static final int UIVIEW_CONTRL_HQDPYDBAR			= 1912733696;		//大盘异动
		public static final int UIVIEW_CONTRL_HQGGXXPK 			= 1931476992;
		public static final int UIVIEW_CONTRL_HQGGXXPKL2		= 1932525568;
		public static final int UIVIEW_CONTRL_HQGGGZBAR			= 1933574144;
		public static final int UIVIEW_CONTRL_HQGGYD	        = 1916796928;		//行情个股异动
		public static final int UIVIEW_CONTRL_HQGGBKYD	        = 1918894080;		//行情板块异动
		
		public static final int UIVIEW_CONTRL_HQGGSPACEVIEW     = 1917845504;		//空白页
		public static final int UIVIEW_CONTRL_HQGGHKQZBAR		= 1930428416;
		public static final int UIVIEW_CONTRL_HQGGTIPBAR		= 1929379840;
		
		public static final int UIVIEW_CONTRL_HKJYTIPBAR		= 1935671296;
		
		public static final int UIVIEW_CONTRL_HQGGROLLBAR       = 1936719872;		//个股滚动行
		public static final int UIVIEW_CONTRL_HQGGDSTX          = 1919942656;
		public static final int UIVIEW_CONTRL_HQGGZB            = 1912864768;
		
		public static final int UIVIEW_CONTRL_HQBSQUEUEL2		= 1914699776;	//逐笔队列明细
		
		public static final int UIVIEW_CONTRL_INTERVALBAR		= 1922039808;		//可变间隔条
		public static final int UIVIEW_CONTRL_INVISIBLEVIEW		= 1915748352;
		
		/**
		 * With UIVIEW_ROOTVIEW at 0, OnViewNotify sends any arg1 from -65535 to 65535 to
		 * GetViewByType(0), because the integer division there yields 0 for all of them.
		 */
		public static final int UIVIEW_ROOTVIEW					= 0;
		
		public static final int UIVIEW_DIALOG_SINGLE			= 805437440;
		public static final int UIVIEW_DIALOG_MESSAGE			= 805371904;
		public static final int UIVIEW_DIALOG_SEARCH			= 805568512;
		public static final int UIVIEW_DIALOG_MENU				= 805502976;
		public static final int UIVIEW_DIALOG_SETTIME			= 805765120;
		public static final int UIVIEW_DIALOG_HISFST			= 805634048;
		public static final int UIVIEW_DIALOG_JMSZ				= 805699584;
		public static final int UIVIEW_DIALOG_SETNET			= 805961728;
		public static final int UIVIEW_DIALOG_SETSYS		    = 805830656;
		public static final int UIVIEW_DIALOG_SEARCHJJ			= 806092800;
		public static final int UIVIEW_DIALOG_F10CONT			= 806223872;
		public static final int UIVIEW_DIALOG_PMDCONT			= 806158336;
		public static final int UIVIEW_DIALOG_LOCKJY			= 806027264;
		public static final int UIVIEW_DIALOG_GGJYMMSR			= 806354944;
		public static final int UIVIEW_DIALOG_MINECONT			= 806289408;
		public static final int UIVIEW_DIALOG_WEBVIEW			= 815792128;
		public static final int UIVIEW_DIALOG_LISTVIEW			= 817889280;
		public static final int UIVIEW_DIALOG_JYWTQR			= 816840704;
		public static final int UIVIEW_DIALOG_FLOWINFO	    	= 811597824;
		public static final int UIVIEW_DIALOG_ABOUT	    		= 812646400;
		public static final int UIVIEW_DIALOG_SETZDYS		    = 823132160;
		public static final int UIVIEW_DIALOG_SETSKIN		    = 822083584;
		public static final int UIVIEW_DIALOG_SETYYSZ		    = 824180736;
		public static final int UIVIEW_DIALOG_SETFXMS	 		= 827326464;
		public static final int UIVIEW_DIALOG_YHFK	    		= 825229312;
		public static final int UIVIEW_DIALOG_SJWTKT	    	= 828375040; 
		public static final int UIVIEW_DIALOG_EDITMESSAGE	    = 826277888; 
		public static final int UIVIEW_DIALOG_BINDPHONE			= 805896192; 
		public static final int UIVIEW_DIALOG_TEXT_SIZE		    = 829423616; 
		public static final int UIVIEW_DIALOG_SEARCHV2		    = 806420480; 
		
		public static final int UIVIEW_DIALOG_PADSYSINFO		= 813694976;
		
		public static final int UIVIEW_DIALOG_ZSXGFXTS			= 814743552;
		
		public static final int UIVIEW_DIALOG_ZBCS				= 808452096;
		public static final int UIVIEW_DIALOG_ZSFXTS			= 809500672;
		public static final int UIVIEW_DIALOG_NETSTAT			= 810549248;
	
        public static final int UIVIEW_JYVIEW_CNJJFC			= 1343553536;
        public static final int UIVIEW_JYVIEW_CNJJHB			= 1343488000;
        public static final int UIVIEW_JYVIEW_CNJJRG			= 1343619072;
        public static final int UIVIEW_JYVIEW_CNJJSG			= 1343684608;
        public static final int UIVIEW_JYVIEW_CNJJSH			= 1343750144;
        
        public static final int UIVIEW_JYVIEW_JJWT				= 1342832640;//基金委托	
        public static final int UIVIEW_JYVIEW_JYCX				= 1342570496;//交易查询菜单
        public static final int UIVIEW_JYVIEW_LOGIN				= 1342242816;//登录
        public static final int UIVIEW_JYVIEW_MENU				= 1342373888;//菜单
        public static final int UIVIEW_JYVIEW_RQMC				= 1342963712;//融券卖出
        public static final int UIVIEW_JYVIEW_RZMR				= 1342898176;//融资买入
        public static final int UIVIEW_JYVIEW_WTJY				= 1342308352;//委托交易
        public static final int UIVIEW_JYVIEW_YHYE				= 1342767104;//银行余额
        public static final int UIVIEW_JYVIEW_ZZY2Z				= 1342636032;
        public static final int UIVIEW_JYVIEW_ZZZ2Y				= 1342701568;	//证券转银行
        public static final int UIVIEW_JYVIEW_JJKH				= 1344077824;
        public static final int UIVIEW_JYVIEW_JJZH				= 1343422464;
        public static final int UIVIEW_JYVIEW_JJFH				= 1343356928;//基金分红
        public static final int UIVIEW_JYVIEW_ZJGJ				= 1343946752;
        public static final int UIVIEW_JYVIEW_ZJZZ				= 1343881216;
        public static final int UIVIEW_JYVIEW_XGMM				= 1343815680;	//修改密码
        public static final int UIVIEW_JYVIEW_XJHK				= 1343160320;
        public static final int UIVIEW_JYVIEW_DBZQTJ			= 1343291392;
        public static final int UIVIEW_JYVIEW_XQHQ				= 1343225856;
        public static final int UIVIEW_JYVIEW_MQHQ				= 1343029248;
        public static final int UIVIEW_JYVIEW_MQHK				= 1343094784;
        public static final int UIVIEW_JYVIEW_MQHQ_V4		= 1380974592;
        public static final int UIVIEW_JYVIEW_MQHK_V4		= 1380515840;
        
        public static final int UIVIEW_JYVIEW_GGGD			    = 1344208896;	//港股股东	
        public static final int UIVIEW_JYVIEW_GGIPOSQ			= 1344274432;//港股IPO申请
        public static final int UIVIEW_JYVIEW_PTGDCX			= 1344143360;//普通股东查询	
        public static final int UIVIEW_JYVIEW_JYSCROLL			= 1361051648;//交易ScrollViewContainer	
        public static final int UIVIEW_JYVIEW_XGSGSCROLL		= 1371537408;
        public static final int UIVIEW_JYVIEW_YZZZSCROLL		= 1363148800;
        public static final int UIVIEW_JYVIEW_GGXGMM			= 1356857344;	//港股修改密码
        public static final int UIVIEW_JYVIEW_XYRQMCCX			= 1372585984;
        public static final int UIVIEW_JYVIEW_MCCX				= 1373634560; //买卖查询
        public static final int UIVIEW_JYVIEW_JYWEBCX			= 1364197376; //交易网页查询
        public static final int UIVIEW_JYVIEW_DTLPSY			= 1349517312;
        public static final int UIVIEW_JYVIEW_DTLPTB			= 1350565888;
        
        //ETF申购赎回
        public static final int UIVIEW_JYVIEW_ETFSGSH			= 1352663040;
        
        public static final int UIVIEW_JYVIEW_XZQSINFO			= 1367343104;
        public static final int UIVIEW_JYVIEW_XZYYB				= 1368391680;
        public static final int UIVIEW_JYVIEW_XYCH				= 1370488832;
        public static final int UIVIEW_JYVIEW_DFXGMM			= 1379008512;
        
        public static final int UIVIEW_JYVIEW_MAX  				= 1593835520;   //最大
        
        public static final int UIVIEW_JYVIEW_SUBMENU  			= 1342439424;
        
        //绑定手机号
        public static final int UIVIEW_JYVIEW_PHONEBIND      = 1369440256;
        
        public static final int UIVIEW_JYVIEW_DBPMCCX		= 1374683136;
        public static final int UIVIEW_JYVIEW_FXTSXX		= 1358954496;
        public static final int UIVIEW_JYVIEW_GGDZJS		= 1355808768;
        public static final int UIVIEW_JYVIEW_GGQQBUY		= 1377894400;
        public static final int UIVIEW_JYVIEW_JJFXPC		= 1344012288;
        public static final int UIVIEW_JYVIEW_TREEMENU		= 1351614464;
        public static final int UIVIEW_JYVIEW_XGZJMM		= 1362100224;
        public static final int UIVIEW_JYVIEW_YZM			= 1353711616;
        public static final int UIVIEW_JYVIEW_ZSTSXX		= 1357905920;
        
        
        ///
        ///////////////////////////////////V2交易/////////////////////////////////////
        /// /////////////////////////////////////////////////////////////////////////
        public static final int UIVIEW_V2JY_START		= 0x53000000;
        public static final int UIVIEW_V2JY_END		= 1409286144;
        
        public static final int UIVIEW_V2JY_WEBCX		= 1376321536;  //网页查询
        public static final int UIVIEW_V2JY_JYBUY		= 1375797248;  //买入
        public static final int UIVIEW_V2JY_JYSELL		= 1375993856;  //卖出
        public static final int UIVIEW_V2JY_MCCX		= 1375862784;  //买卖查询
        public static final int UIVIEW_V2JY_JYWT		= 1375731712;
        public static final int UIVIEW_V2JY_QHJYWT		= 1376124928;	//期货交易委托
        public static final int UIVIEW_V2JY_QHHYCX		= 1376190464;	//期货交易合约查询
        public static final int UIVIEW_V2JY_GGJYWT		= 1376059392;	//港股通交易委托界面
        public static final int UIVIEW_V2JY_GGTWT		= 1375928320;	//港股通委托买卖
        public static final int UIVIEW_V2JY_HQGGJYWT	= 1376256000;
        public static final int UIVIEW_V2JY_GGTMC		= 1377042432;	//港股通卖出
        public static final int UIVIEW_V2JY_GGTMR		= 1376976896;	//港股通买入
        public static final int UIVIEW_V2JY_JYMOBILEFST 	= 1376911360;	//手机分时
        
        public static final int UIVIEW_V2JY_OUTSIDEBUY			= 1379991552;	//场外买入
        public static final int UIVIEW_V2JY_OUTSIDESELL			= 1380057088;	//场外卖出
        public static final int UIVIEW_V2JY_XG_AG_UNITY_BUY		= 1380122624;	//新股买入
        public static final int UIVIEW_V2JY_XG_AG_UNITY_SELL	= 1380188160;	//新股
        public static final int UIVIEW_V2JY_PTJYWTBUY_V4		= 1380253696;
        public static final int UIVIEW_V2JY_PTJYWTSELL_V4		= 1380319232;
        public static final int UIVIEW_V2JY_XYJYWTBUY_V4		= 1380384768;
        public static final int UIVIEW_V2JY_XYJYWTSELL_V4		= 1380450304;
        public static final int UIVIEW_V2JY_YZZZSCROLL			= 1376387072;
        
        public static final int UIVIEW_V2JY_LOGINSILENCE=1376452608; //静默登陆
        
        public static final int UIVIEW_V2JY_GGWTMR				= 1377107968;
        public static final int UIVIEW_V2JY_GGWTMC				= 1377173504;
        public static final int UIVIEW_V2JY_GHGTMR				= 1378025472;//沪港通买入交易主框
        public static final int UIVIEW_V2JY_GHGTMC 				= 1378091008;//沪港通卖出交易主框
        
        public static final int UIVIEW_V2JY_GZNHG				= 1378156544; //国债逆回购
        
        public static final int UIVIEW_V2JY_MGWTSELL			= 1377828864;	// 美股卖出
        public static final int UIVIEW_V2JY_MGWTBUY				= 1377370112;	//买入
        public static final int UIVIEW_V2JY_TGBUY				= 1378877440;
        public static final int UIVIEW_V2JY_TGSELL				= 1378942976;
        
        public static final int UIVIEW_V2JY_AUBUY			= 1379205120;
        public static final int UIVIEW_V2JY_AUSELL			= 1379270656;
        public static final int UIVIEW_V2JY_JPBUY			= 1379074048;
		public static final int UIVIEW_V2JY_JPSELL			= 1379139584;
        
        public static final int UIVIEW_V2JY_GGJYONENESS_BUY  	= 1378353152;
        public static final int UIVIEW_V2JY_GGJYONENESS_SELL  	= 1378418688;
        
        public static final int UIVIEW_V2JY_BGANDHGTWTBUY		= 1377239040;
        public static final int UIVIEW_V2JY_BGANDHGTWTSELL		= 1377304576;
        public static final int UIVIEW_V2JY_JYWTBUY			= 1376780288;
        public static final int UIVIEW_V2JY_JYWTSELL			= 1376845824;
        public static final int UIVIEW_V2JY_PTJYWTBUY			= 1378222080;
        public static final int UIVIEW_V2JY_PTJYWTSELL			= 1378287616;
        public static final int UIVIEW_V2JY_SGBUY			= 1379467264;
        public static final int UIVIEW_V2JY_SGSELL			= 1379926016;
        public static final int UIVIEW_V2JY_UKBUY			= 1379336192;
        public static final int UIVIEW_V2JY_UKSELL			= 1379401728;
        
		public static final int UIVIEW_JYVIEW_TP			 		 = 1354760192;
		public static final int UIVIEW_JYVIEW_CYLC			= 1345323008;
		public static final int UIVIEW_JYVIEW_LCJY					 = 1348468736;
		public static final int UIVIEW_JYVIEW_WTJYSELL			 = 1342504960;
		public static final int UIVIEW_JYVIEW_LCCD			= 1347420160;
		public static final int UIVIEW_JYVIEW_TCLC					 = 1346371584;
		
		
		public static final int UIVIEW_V2_JYVIEW_SEARCHGG		 = 1377959936;
		
		public static final int UIVIEW_NOFOCUS_BOTTOM			= 1654652928;
		
		public static final int UIVIEW_2FAYZVIEW				= 1376518144;
		/**
		 * The literal 0x80000000 does not fit a positive int and becomes Integer.MIN_VALUE, so in
		 * signed comparisons this is the most negative id and sorts below every other constant
		 * here.
		 */
		public static final int UIVIEW_OEMSTART					= 0x80000000;
		public static final int UIVIEW_WEBVIEW_WO				= 1594884096;
		
		public static final int UIVIEW_VIEW_ADDCREDIT = 1641021440;
		public static final int UIVIEW_VIEW_AH = 541065216;
		public static final int UIVIEW_VIEW_AHBLOCKVIEW = 792723456;
		public static final int UIVIEW_VIEW_ALLZBZSZQ = 794755072;
		public static final int UIVIEW_VIEW_BKZS = 538968064;
		public static final int UIVIEW_VIEW_BKZSSUB = 543162368;
		public static final int UIVIEW_VIEW_BKZSWEB = 789184512;
		public static final int UIVIEW_VIEW_BZ = 65536;
		public static final int UIVIEW_VIEW_CHOOSEQS = 1897005056;
		public static final int UIVIEW_VIEW_CW = 570425344;
		public static final int UIVIEW_VIEW_CXWEBPAGE = 1647312896;
		public static final int UIVIEW_VIEW_DATA = 1650458624;
		public static final int UIVIEW_VIEW_DF_CORDOVA_WEBVIEW = 1670512640;
		public static final int UIVIEW_VIEW_DF_ZDYWEBVIEW = 1670447104;
		public static final int UIVIEW_VIEW_DGTLFSTV3 = 771817472;
		public static final int UIVIEW_VIEW_DGTLFXTV3 = 771883008;
		public static final int UIVIEW_VIEW_DGTLV2 = 793313280;
		public static final int UIVIEW_VIEW_DLJYZHGL = 790036480;
		public static final int UIVIEW_VIEW_DOFANGREGE = 789512192;
		public static final int UIVIEW_VIEW_DOFANGVIEW = 789446656;
		/**
		 * Same value as UIVIEW_VIEW_LABTEXT, so both names share one registry slot, and whichever
		 * class RegisterClass stores last for this number is built for either name.
		 */
		public static final int UIVIEW_VIEW_DOFANGYZM = 754974720;
		/**
		 * Same value as UIVIEW_VIEW_HQSCROLLGG, with the same single-slot effect in the registry.
		 */
		public static final int UIVIEW_VIEW_DOMMRSET = 771751936;
		public static final int UIVIEW_VIEW_DPZS = 544210944;
		public static final int UIVIEW_VIEW_DYMAKEDEAL = 1896349696;
		public static final int UIVIEW_VIEW_DYNEWS = 1896218624;
		public static final int UIVIEW_VIEW_DYREMIND = 1896284160;
		public static final int UIVIEW_VIEW_ENTER = 1635778560;
		public static final int UIVIEW_VIEW_F10 = 549453824;
		public static final int UIVIEW_VIEW_FIND = 790822912;
		public static final int UIVIEW_VIEW_FIXEDITVIEW = 792199168;
		public static final int UIVIEW_VIEW_FKWS = 829554688;
		public static final int UIVIEW_VIEW_FLUTTERVIEW = 839450624;
		public static final int UIVIEW_VIEW_FRAMEWEB = 838926336;
		public static final int UIVIEW_VIEW_FULLTICK = 620756992;
		public static final int UIVIEW_VIEW_GESTURE = 1634729984;
		public static final int UIVIEW_VIEW_GGBKSCROLLVIEW = 790888448;
		public static final int UIVIEW_VIEW_GGFXGUIDE = 537853952;
		public static final int UIVIEW_VIEW_GGHORIZONTAL = 789053440;
		public static final int UIVIEW_VIEW_GGQQVIEW = 791150592;
		public static final int UIVIEW_VIEW_GGQQVIEWWEEX = 795082752;
		public static final int UIVIEW_VIEW_GGSEARCHV2 = 829816832;
		public static final int UIVIEW_VIEW_GGWEBVIEW = 839385088;
		public static final int UIVIEW_VIEW_GGYD = 795017216;
		public static final int UIVIEW_VIEW_GJXX = 829489152;
		public static final int UIVIEW_VIEW_HBHQZXG = 790429698;
		public static final int UIVIEW_VIEW_HISTORYZST = 794230784;
		public static final int UIVIEW_VIEW_HK = 545259520;
		public static final int UIVIEW_VIEW_HOMEPAGE = 537526272;
		public static final int UIVIEW_VIEW_HOMEZX = 704643072;
		public static final int UIVIEW_VIEW_HOMEZXCONT = 537919488;
		public static final int UIVIEW_VIEW_HQ = 788725760;
		public static final int UIVIEW_VIEW_HQBKYDVIEW = 795213824;
		public static final int UIVIEW_VIEW_HQDPYDVIEW = 794558464;
		public static final int UIVIEW_VIEW_HQFIXBLOCK = 789381120;
		public static final int UIVIEW_VIEW_HQFST = 537591808;
		public static final int UIVIEW_VIEW_HQFXT = 537657344;
		public static final int UIVIEW_VIEW_HQGG = 738197504;
		public static final int UIVIEW_VIEW_HQGGCHGVIEW = 791019520;
		public static final int UIVIEW_VIEW_HQGGCHGVIEWV2 = 795148288;
		public static final int UIVIEW_VIEW_HQGGZXCONT = 788856832;
		public static final int UIVIEW_VIEW_HQMGV2 = 794361856;
		public static final int UIVIEW_VIEW_HQMINE = 550502400;
		public static final int UIVIEW_VIEW_HQPMD = 537264128;
		public static final int UIVIEW_VIEW_HQQQSET = 771948544;
		public static final int UIVIEW_VIEW_HQSCEDIT = 789708800;
		public static final int UIVIEW_VIEW_HQSCROLL = 788987904;
		public static final int UIVIEW_VIEW_HQSCROLLGG = 771751936;
		public static final int UIVIEW_VIEW_HQSCSCROLL = 789839872;
		public static final int UIVIEW_VIEW_HQSCSY = 789774336;
		public static final int UIVIEW_VIEW_HQSCZONEVIEW = 791543808;
		public static final int UIVIEW_VIEW_HQWEB = 788922368;
		public static final int UIVIEW_VIEW_HQZLJK = 792788992;
		public static final int UIVIEW_VIEW_HQZLJKZSZQ = 794624000;
		public static final int UIVIEW_VIEW_HQZX = 537460736;
		public static final int UIVIEW_VIEW_HQZXCONTGUIDE = 788594688;
		public static final int UIVIEW_VIEW_HQZXG = 537329664;
		public static final int UIVIEW_VIEW_HXYK = 1652555776;
		public static final int UIVIEW_VIEW_INFOMODIFY = 1638924288;
		public static final int UIVIEW_VIEW_INFOZCWEBPAGE = 1656750080;
		public static final int UIVIEW_VIEW_INIT = 268500992;
		public static final int UIVIEW_VIEW_INMODIFYCOMVIEW = 1653604352;
		public static final int UIVIEW_VIEW_INTROVIEW = 268632064;
		public static final int UIVIEW_VIEW_JFWEBPAGE = 1648361472;
		public static final int UIVIEW_VIEW_JJ = 788660224;
		public static final int UIVIEW_VIEW_JYWEBVIEW = 839254016;
		public static final int UIVIEW_VIEW_JYZHGL = 789970944;
		public static final int UIVIEW_VIEW_KEYGUI = 553648128;
		public static final int UIVIEW_VIEW_LABTEXT = 754974720;
		public static final int UIVIEW_VIEW_LOGIN = 1895890944;
		public static final int UIVIEW_VIEW_LZBKXX = 790626304;
		public static final int UIVIEW_VIEW_LZBKXXV2 = 794427392;
		public static final int UIVIEW_VIEW_MBINDACT = 1639972864;
		public static final int UIVIEW_VIEW_MCREDIT = 1637875712;
		public static final int UIVIEW_VIEW_MG = 788791296;
		public static final int UIVIEW_VIEW_MSET = 1636827136;
		public static final int UIVIEW_VIEW_MSG = 548405248;
		public static final int UIVIEW_VIEW_MSGCLICKVIEW = 1660944384;
		public static final int UIVIEW_VIEW_MSGCONTENTWEBVIEW = 1670381568;
		public static final int UIVIEW_VIEW_MSGDYLMEDIT = 791085056;
		public static final int UIVIEW_VIEW_MSGZX = 1657798656;
		public static final int UIVIEW_VIEW_MSGZXLOGIN = 1661009920;
		public static final int UIVIEW_VIEW_NETZXWEB = 838860800;
		public static final int UIVIEW_VIEW_NETZXWEBV2 = 838991872;
		public static final int UIVIEW_VIEW_NONEWEBPAGE = 1651507200;
		public static final int UIVIEW_VIEW_NOTICE = 1896153088;
		public static final int UIVIEW_VIEW_ONEKEYREGISTER = 1895956480;
		public static final int UIVIEW_VIEW_PADPMMAX = 587202560;
		public static final int UIVIEW_VIEW_PADRCIHHQ = 551550976;
		public static final int UIVIEW_VIEW_PADSC = 603979776;
		public static final int UIVIEW_VIEW_PADTOBBAR = 637534208;
		public static final int UIVIEW_VIEW_PHMSGCONT = 790364160;
		public static final int UIVIEW_VIEW_PHMSGLIST = 790233088;
		public static final int UIVIEW_VIEW_PHMSGSCROLL = 790298624;
		public static final int UIVIEW_VIEW_PHONECHECK_GH = 1897070592;
		public static final int UIVIEW_VIEW_PHONEYZ = 1629487104;
		public static final int UIVIEW_VIEW_PMDCONT = 537788416;
		public static final int UIVIEW_VIEW_QDLEVEL2 = 792133632;
		public static final int UIVIEW_VIEW_QH = 546308096;
		public static final int UIVIEW_VIEW_RESETQSIDVIEW = 792264704;
		public static final int UIVIEW_VIEW_RISK = 1628438528;
		public static final int UIVIEW_VIEW_RISKWEBPAGE = 1655701504;
		public static final int UIVIEW_VIEW_SCWEBMENU = 788529152;
		public static final int UIVIEW_VIEW_SDXJYWEBVIEW = 839581696;
		public static final int UIVIEW_VIEW_SEARCHGG = 789905408;
		public static final int UIVIEW_VIEW_SELECTCREDIT = 1642070016;
		public static final int UIVIEW_VIEW_SERVICEYHTDL = 1661140992;
		public static final int UIVIEW_VIEW_SETCYZBZSZQ = 794689536;
		public static final int UIVIEW_VIEW_SETFTSL = 794492928;
		public static final int UIVIEW_VIEW_SETFXTCK = 794296320;
		public static final int UIVIEW_VIEW_SETFXTQK = 792985600;
		public static final int UIVIEW_VIEW_SETFXTZQ = 792854528;
		public static final int UIVIEW_VIEW_SETPWD = 1896022016;
		public static final int UIVIEW_VIEW_SETPZDJ = 793051136;
		public static final int UIVIEW_VIEW_SETSYS = 542113792;
		public static final int UIVIEW_VIEW_SETZBLINE = 793182208;
		public static final int UIVIEW_VIEW_SETZBPARAM = 794820608;
		public static final int UIVIEW_VIEW_SETZBPARAMZSZQ = 794951680;
		public static final int UIVIEW_VIEW_SHPM = 537395200;
		public static final int UIVIEW_VIEW_SKINS = 1649410048;
		public static final int UIVIEW_VIEW_SSHKLOGIN = 1661075456;
		public static final int UIVIEW_VIEW_SY = 790953984;
		public static final int UIVIEW_VIEW_SYMENU = 721420288;
		public static final int UIVIEW_VIEW_SYSSET = 789315584;
		public static final int UIVIEW_VIEW_SYWEBPAGE = 1644167168;
		public static final int UIVIEW_VIEW_TEST4 = 537133056;
		public static final int UIVIEW_VIEW_V2FST = 791740416;
		public static final int UIVIEW_VIEW_V2GGXX = 791805952;
		public static final int UIVIEW_VIEW_VERSIONINFO = 268697600;
		public static final int UIVIEW_VIEW_WEBHQGG2 = 793116672;
		public static final int UIVIEW_VIEW_WEBZXEDIT = 791216128;
		public static final int UIVIEW_VIEW_WEEXVIEW = 839319552;
		public static final int UIVIEW_VIEW_WO = 790691840;
		public static final int UIVIEW_VIEW_X5Webview = 839516160;
		public static final int UIVIEW_VIEW_XCHQZXG = 790429697;
		public static final int UIVIEW_VIEW_XGHQ = 790167552;
		public static final int UIVIEW_VIEW_XGRL = 790560768;
		public static final int UIVIEW_VIEW_XSFXT = 792920064;
		public static final int UIVIEW_VIEW_XSFXTITEM = 795344896;
		public static final int UIVIEW_VIEW_XSFXTTITLE = 795279360;
		public static final int UIVIEW_VIEW_XTLDFXT = 795410432;
		public static final int UIVIEW_VIEW_XXPK = 537722880;
		public static final int UIVIEW_VIEW_YHTCXGGTX = 1664090112;
		public static final int UIVIEW_VIEW_YHTDL = 268566528;
		public static final int UIVIEW_VIEW_YHTDYTX = 1661534208;
		public static final int UIVIEW_VIEW_YHTGRZL = 1666187264;
		public static final int UIVIEW_VIEW_YHTGRZX = 1661272064;
		public static final int UIVIEW_VIEW_YHTJYZHGL = 1663041536;
		public static final int UIVIEW_VIEW_YHTJYZHGLGJGL = 1668284416;
		public static final int UIVIEW_VIEW_YHTSFUNBIND = 1667235840;
		public static final int UIVIEW_VIEW_YHTSZGGTX = 1661992960;
		public static final int UIVIEW_VIEW_YHTWDSC = 1669332992;
		public static final int UIVIEW_VIEW_YHTXGMM = 1661337600;
		public static final int UIVIEW_VIEW_YHTXGSJH = 1661403136;
		public static final int UIVIEW_VIEW_YHTXTTX = 1896087552;
		public static final int UIVIEW_VIEW_YHTZC = 1661206528;
		public static final int UIVIEW_VIEW_YHTZHGL = 1661468672;
		public static final int UIVIEW_VIEW_YHTZXDY = 1665138688;
		public static final int UIVIEW_VIEW_ZCWEBPAGE = 1645215744;
		public static final int UIVIEW_VIEW_ZCXZH = 1630535680;
		public static final int UIVIEW_VIEW_ZDY1 = 793772032;
		public static final int UIVIEW_VIEW_ZDY2 = 793837568;
		public static final int UIVIEW_VIEW_ZDY3 = 793903104;
		public static final int UIVIEW_VIEW_ZDY4 = 793968640;
		public static final int UIVIEW_VIEW_ZDY5 = 794034176;
		public static final int UIVIEW_VIEW_ZDY6 = 794099712;
		public static final int UIVIEW_VIEW_ZDY7 = 794165248;
		public static final int UIVIEW_VIEW_ZDYFRAMESECVIEW = 791609344;
		public static final int UIVIEW_VIEW_ZDYLISTVIEW = 791412736;
		public static final int UIVIEW_VIEW_ZDYLISTVIEW_JY = 792002560;
		public static final int UIVIEW_VIEW_ZDYTABEDITVIEW = 791674880;
		public static final int UIVIEW_VIEW_ZDYTABVIEW = 791478272;
		public static final int UIVIEW_VIEW_ZDYTABVIEW_JY = 791937024;
		public static final int UIVIEW_VIEW_ZDYTABVIEW_SCPM = 793247744;
		public static final int UIVIEW_VIEW_ZHIF = 1633681408;
		public static final int UIVIEW_VIEW_ZHPM = 540016640;
		public static final int UIVIEW_VIEW_ZHPMSCROLL = 789118976;
		public static final int UIVIEW_VIEW_ZHYZ = 1632632832;
		public static final int UIVIEW_VIEW_ZJLL = 547356672;
		public static final int UIVIEW_VIEW_ZJLX = 1631584256;
		public static final int UIVIEW_VIEW_ZLJKSETTING = 829685760;
		public static final int UIVIEW_VIEW_ZLJKSETZSZQ = 829751296;
		public static final int UIVIEW_VIEW_ZSBARPOP = 794886144;
		public static final int UIVIEW_VIEW_ZSCFJHWEB = 839188480;
		/**
		 * The ids 790429697 and 790429698 differ from this one only below 65536. OnViewNotify
		 * rounds arg1 down to a multiple of 65536, so a notify carrying either of them goes to
		 * this type with 1 or 2 as the forwarded remainder.
		 */
		public static final int UIVIEW_VIEW_ZSHQZXG = 790429696;
		public static final int UIVIEW_VIEW_ZSHQZXGEDIT = 790495232;
		public static final int UIVIEW_VIEW_ZSHQZXGEDITV2 = 790495233;
		public static final int UIVIEW_VIEW_ZSSERWEB = 839122944;
		public static final int UIVIEW_VIEW_ZXGEDIT = 654311424;
		public static final int UIVIEW_VIEW_ZXGSCSCROLL = 790757376;
		public static final int UIVIEW_VIEW_ZXGZSSETTING = 829620224;
		public static final int UIVIEW_VIEW_ZXINGPCLOGIN = 1896939520;
		public static final int UIVIEW_VIEW_ZXINGWARNING = 1896415232;
		public static final int UIVIEW_VIEW_ZXJHVIEW = 792068096;
		public static final int UIVIEW_VIEW_ZXSTATICWEBMENU = 790102016;
		public static final int UIVIEW_VIEW_ZXSY = 552599552;
		public static final int UIVIEW_VIEW_ZXWEB = 789643264;
		public static final int UIVIEW_VIEW_ZXWEBMENU = 839057408;
		public static final int UIVIEW_VIEW_ZZLJSZ = 1658847232;
		public static final int UIVIEW_VIEW_ZZWEBPAGE = 1646264320;
		
		public static final int UIView_IM_CHAGEPASWD = 1879965696;
		public static final int UIView_IM_CHATROOM = 1879244800;
		public static final int UIView_IM_CONTACTMEMBER = 1879113728;
		public static final int UIView_IM_CREATEQUN = 1880555520;
		public static final int UIView_IM_GROUP = 1879179264;
		public static final int UIView_IM_GROUPINFO = 1879441408;
		public static final int UIView_IM_LOACLFILELISTS = 1879769088;
		public static final int UIView_IM_LOADFILE = 1880686592;
		public static final int UIView_IM_LOGIN = 1879048192;
		public static final int UIView_IM_LOGINSET = 1879834624;
		public static final int UIView_IM_MANGERQUN = 1880358912;
		public static final int UIView_IM_MESSAGE = 1879310336;
		public static final int UIView_IM_QUNGG = 1880424448;
		public static final int UIView_IM_QUNLISTS = 1879703552;
		public static final int UIView_IM_QUNMEMBER = 1879506944;
		public static final int UIView_IM_QUNSHAREFILES = 1879638016;
		public static final int UIView_IM_RQUNSHOW = 1880293376;
		public static final int UIView_IM_SAFEPRIVATE = 1879900160;
		public static final int UIView_IM_SEARCHBYWORD = 1880621056;
		public static final int UIView_IM_SEARCHPEOPLE = 1880227840;
		public static final int UIView_IM_SEARCHQUN = 1880162304;
		public static final int UIView_IM_SET = 1879375872;
		public static final int UIView_IM_SYSTEM = 1880489984;
		public static final int UIView_IM_TGCHATROOM = 1880883200;
		public static final int UIView_IM_USERINFO = 1879572480;
		public static final int UIView_IM_ZNKFCHATROOM = 1880752128;
		public static final int UIView_IM_ZXCHATROOM = 1880817664;
		
	}
	
	/**
	 * Static, so every manager instance shares it. It maps item keys to resident or preloaded
	 * views. It is created lazily by CreateViewBase and CreatePreLoadView and set back to null by
	 * ExitCacheView, so every reader must treat null as empty.
	 */
	private static HashMap<String, UIViewBase> mCacheViewMap = null;
	
	/**
	 * Delegates with null extras; subclasses implement only the four-argument form.
	 */
	public UIViewBase CreateUIView(Context context, int nViewType,int nOpenType) {
		return CreateUIView(context, nViewType, nOpenType, null);
	}

	public abstract UIViewBase CreateUIView(Context context, int nViewType,int nOpenType,
			Bundle extras);
	
	/**
	 * Returns FALSE for a null class and leaves the map unchanged; otherwise it stores or replaces
	 * the entry. The class is not checked against what a Create method casts to, so a mismatch
	 * only surfaces at creation time.
	 */
	public static Boolean RegisterClass(int nViewType,Class<?> classType){
		if(null == classType){
			return false;
		}
		mClassInfoMap.put(nViewType, classType);
		return true;
	}

	/********MAP***********/
	public boolean IsResidentView(UIViewBase viewBase){
		// containsValue compares with equals over every cached entry, so this is a linear scan.
		// Views built outside the cache, or asked about after ExitCacheView has nulled the map,
		// count as not resident.
		if (null == mCacheViewMap || null == viewBase) {
			return false;
		}
		return mCacheViewMap.containsValue(viewBase);
	}

	/**
	 * Calls ExitView on each cached view, then drops the map entirely. The next CreateViewBase or
	 * CreatePreLoadView starts from a new empty map and builds fresh instances.
	 */
	protected void ExitCacheView() {
		if (null == mCacheViewMap) {
			return;
		}
		Iterator<Map.Entry<String, UIViewBase>> iter = mCacheViewMap.entrySet().iterator();
		while (iter.hasNext()) {
			UIViewBase viewBase;
			Map.Entry<String, UIViewBase> entry = iter.next();
			Object object = entry.getValue();
			// instanceof is false for a null value, so null entries are skipped rather than
			// dereferenced.
			if(object instanceof UIViewBase){
				viewBase = (UIViewBase)object;
			}else{
				continue;
			}
			viewBase.ExitView();
		}
		mCacheViewMap.clear();
		mCacheViewMap = null;
	}
	
	/**
	 * Per-instance queue of items to build ahead of time. Unlike the cache it is not static, so
	 * each manager keeps its own list.
	 */
	private ArrayList<tdxItemInfo> mPreLoadViewList;
	/**
	 * Accepts null items and duplicates. CreatePreLoadView skips nulls, and when two items share
	 * an mstrID, the later view replaces the earlier one in the cache without ExitView being
	 * called on the earlier one.
	 */
	public void RegisterPreLoadItem(tdxItemInfo itemInfo){
		if(null == mPreLoadViewList){
			mPreLoadViewList = new ArrayList<tdxItemInfo>();
		}
		mPreLoadViewList.add(itemInfo);
	}
	
	/**
	 * Builds each queued item through the string form of OemCreateViewBase with no bundle, then
	 * stores the result under the item's mstrID. Because the bundle is null, CreateViewBase never
	 * reads the cache here, so each queued item yields a fresh instance. A later CreateViewBase
	 * whose bundle names the same key, for a resident item, gets this instance back.
	 */
	public void CreatePreLoadView(Context context){
		if(null == mPreLoadViewList || mPreLoadViewList.size() == 0){
			return ;
		}
		// Created here as well as in CreateViewBase, because preloading may run before any view is
		// created or after ExitCacheView has nulled the map.
		if (null == mCacheViewMap) {
			mCacheViewMap = new HashMap<String, UIViewBase>();
		}
		int nSize = mPreLoadViewList.size();
		for(int i = 0 ;i < nSize ; i++){
			tdxItemInfo itemInfo = mPreLoadViewList.get(i);
			if(null == itemInfo){
				continue ;
			}
			// A view that fails to build comes back null and is left out of the cache, with no
			// error raised.
			UIViewBase viewBase = UIViewManage.OemCreateViewBase(context, itemInfo.mstrID,null);
			if(null == viewBase){
				continue ;
			}
			mCacheViewMap.put(itemInfo.mstrID, viewBase);
		}
		// The queue is emptied even when some items failed, so a second call does nothing until
		// new items are registered.
		mPreLoadViewList.clear();
	}
	
	/**
	 * Returns a cached resident view when one exists, otherwise a new instance of the class
	 * registered for nViewType, or null. Example: for a bundle with key K whose item is resident,
	 * the first call builds the view and caches it under K, and the second call returns that same
	 * object. A null bundle, the login type or a non-resident item always builds a new view.
	 */
	public static UIViewBase CreateViewBase(Context context, int nViewType, Bundle bundle) {
		if (null == mCacheViewMap) {
			mCacheViewMap = new HashMap<String, UIViewBase>();
		}
		String strItemKey = "";
		boolean bResident = false;
		UIViewBase viewBase = null;
		//常驻界面优先从缓存中取(交易登录除外)
		if (null != bundle && nViewType != UIViewDef.UIVIEW_JYVIEW_LOGIN) {
			// The cache key is the bundle's item key, not nViewType. A cached view is therefore
			// returned even if its class is not the one registered for the type asked for.
			strItemKey = bundle.getString("tdxItemInfo");
			tdxItemInfo itemInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey(strItemKey);
			if (null != itemInfo && itemInfo.IsResident()) {
				viewBase = mCacheViewMap.get(strItemKey);
				if (null != viewBase) {
					return viewBase;
				}
				// Resident but not cached yet: the view built below is stored under this same key.
				bResident = true;
			}
		}
		try {
			Class<?> classType = mClassInfoMap.get(nViewType);
			if (null == classType) {
				return null;
			}
			// getConstructor finds only a public constructor taking exactly one Context. Any other
			// signature raises NoSuchMethodException, which is caught and gives null. A class that
			// is not a UIViewBase fails the cast with ClassCastException, which no catch clause
			// here handles.
			viewBase = (UIViewBase) classType.getConstructor(Context.class).newInstance(context);
			// Caching happens only after construction succeeds, so a failed build never leaves a
			// null entry behind.
			if (bResident) {
				mCacheViewMap.put(strItemKey, viewBase);
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		// viewBase is still null here whenever newInstance threw, since the assignment never ran.
		return viewBase;
	}
	
	/**
	 * Like CreateViewBase but with no cache: it builds the registered class as a View and returns
	 * it only when it is a tdxHqContrlView. A View of another kind is built and then dropped,
	 * giving null. A class that is not a View throws a ClassCastException that is not caught.
	 */
	public static tdxHqContrlView CreateHqContrlView(Context context, int nViewType, Bundle bundle) {
		tdxHqContrlView contrlView = null;
		try {
			Class<?> classType = mClassInfoMap.get(nViewType);
			if (null == classType) {
				return null;
			}
			View view = (View) classType.getConstructor(Context.class).newInstance(context);
			if (view instanceof tdxHqContrlView) {
				contrlView = (tdxHqContrlView) view;
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return contrlView;
	}
	
	/**
	 * Same steps as CreateHqContrlView, with baseContrlView as the accepted type. Each call builds
	 * a new instance and gives null for an unregistered type, a failed constructor or a View of
	 * another kind.
	 */
	public static baseContrlView CreateBaseContrlView(Context context, int nViewType, Bundle bundle) {
		baseContrlView contrlView = null;
		try {
			Class<?> classType = mClassInfoMap.get(nViewType);
			if (null == classType) {
				return null;
			}
			View view = (View) classType.getConstructor(Context.class).newInstance(context);
			if (view instanceof baseContrlView) {
				contrlView = (baseContrlView) view;
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return contrlView;
	}
	
	/**
	 * Wraps CreateViewBase with setup: it stamps the requested type, hands over the bundle, and
	 * runs InitView only for a view not yet initialized. A resident view returned from the cache
	 * is already initialized, so it gets InitState instead, which resets a reused view rather than
	 * building it twice. The stored mViewType is overwritten with this call's type even for a
	 * cached view.
	 */
	public static UIViewBase OemCreateViewBase(Context context, int nViewType, Bundle bundle) {
		UIViewBase viewBase = CreateViewBase(context, nViewType, bundle);
		if (null != viewBase) {
			// Set here so it is in place for CreateBarByViewBase, which passes mViewType to
			// SetFoucsBtn.
			viewBase.mViewType = nViewType;
			viewBase.setBundleData(bundle);
			if (!viewBase.IsInitialized()) {
				viewBase.InitView(tdxAppFuncs.getInstance().GetHandler(), context);
			} else {
				viewBase.InitState();
			}
		}
		return viewBase;
	}
	
	/**
	 * Resolves a string item id. A configured item goes through the shared item-click process, and
	 * anything else is read as a decimal view type. Example: "790429696" with no configured item
	 * becomes OemCreateViewBase(context, 790429696, bundle), while an unconfigured "Sec.TG" makes
	 * parseInt throw, so the result is null.
	 */
	public static UIViewBase OemCreateViewBase(final Context context, String strItemId, Bundle bundle) {
		if (null == strItemId) {
			return null;
		}
		tdxItemInfo itemInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey(strItemId);
		if (null == itemInfo) {
			//未配置的项按视图类型数值创建
			try {
				// The broad catch also swallows any exception thrown while building or
				// initialising the view, turning it into null.
				return OemCreateViewBase(context, Integer.parseInt(strItemId), bundle);
			} catch (Exception e) {
				return null;
			}
		}
		// The listener is installed before the click call, so the click process can build a view
		// through the int overload using this call's context. Each call installs it again with its
		// own context.
		tdxAppFuncs.getInstance().GetItemInfoClickProcess()
				.SetOnOemCreateViewListener(new ITdxItemClickInterface.OnOemCreateViewListener() {
			@Override
			public UIViewBase onCreateView(int nViewType, Bundle extras) {
				return UIViewManage.OemCreateViewBase(context, nViewType, extras);
			}
		});
		return tdxAppFuncs.getInstance().GetItemInfoClickProcess().onOemClickZdyListItem(itemInfo, bundle);
	}
	
	/**
	 * Swaps the shared top and bottom bars to the classes the view asks for, loading them by name.
	 * Each bar is rebuilt only when the view names a class and either no bar exists or the current
	 * bar's class name differs. Example: if the current top bar is "A", a view wanting "B" builds
	 * B, a view wanting "A" keeps the old bar, and a null name leaves the bar untouched.
	 */
	public static void CreateBarByViewBase(Context context, UIViewBase viewBase) {
		if (null == viewBase) {
			return;
		}
		String strTopBarClass = viewBase.GetTopBarClassName();
		UITopBar topBar = tdxAppFuncs.getInstance().GetViewManage().GetTopBar();
		// && binds tighter than ||, so an empty name with no bar is skipped. An empty name with an
		// existing bar differs from that bar's name and reaches Class.forName, which throws, and
		// the exception is swallowed.
		if (null != strTopBarClass && (strTopBarClass.length() > 0 && null == topBar
				|| null != topBar && !strTopBarClass.equals(topBar.GetBarClassName()))) {
			try {
				// Top bars need a public (Context, Handler) constructor, unlike bottom bars, which
				// take only a Context.
				UITopBar newTopBar = (UITopBar) Class.forName(strTopBarClass).getConstructor(Context.class, Handler.class)
						.newInstance(context, tdxAppFuncs.getInstance().GetHandler());
				// The bar view is built before either manager is updated, so if construction or
				// InitView throws, the old bar stays in place in both managers.
				View topBarView = newTopBar.InitView(tdxAppFuncs.getInstance().GetHandler(), context);
				tdxAppFuncs.getInstance().GetViewManage().SetTopBar(newTopBar);
				tdxAppFuncs.getInstance().GetUILayoutManage().SetTopBar(topBarView);
			} catch (Exception e) {
			}
		}
		// The bottom bar follows the same rebuild rule, but the null test is separate here, so a
		// null name skips the bar lookup entirely.
		String strBottomBarClass = viewBase.getBottomBarClassName();
		if (null != strBottomBarClass) {
			UIBottomBar bottomBar = tdxAppFuncs.getInstance().GetViewManage().GetBottomBar();
			if (strBottomBarClass.length() > 0 && null == bottomBar
					|| null != bottomBar && !strBottomBarClass.equals(bottomBar.GetBarClassName())) {
				try {
					UIBottomBar newBottomBar = (UIBottomBar) Class.forName(strBottomBarClass).getConstructor(Context.class)
							.newInstance(context);
					View bottomBarView = newBottomBar.InitView(tdxAppFuncs.getInstance().GetHandler(), context);
					// Focus is set only when a new bottom bar is built. When the view's bar class
					// matches the current one, this method leaves the focused button as it was.
					newBottomBar.SetFoucsBtn(viewBase.mViewType);
					tdxAppFuncs.getInstance().GetViewManage().SetBottomBar(newBottomBar);
					tdxAppFuncs.getInstance().GetUILayoutManage().SetBottomBar(bottomBarView);
				} catch (Exception e) {
				}
			}
		}
	}
	
	/**
	 * Acts only on the message whose what equals 1342177283, and returns 0 whether or not a view
	 * was found.
	 */
	public int OnViewNotify(Message msg) {
		if (null == msg) {
			return 0;
		}
		if (msg.what == 1342177283) {
			//arg1 的高位部分为视图类型，余下部分随通知转发给该视图
			int nArg1 = msg.arg1;
			// Integer division truncates toward zero, and multiplying back keeps the part that is
			// a multiple of 65536. Example: arg1 = 3*65536 + 5 = 196613 gives nViewType 196608 and
			// forwards 5.
			int nViewType = nArg1 / 65536 * 65536;
			// A null result from the subclass's lookup drops the notify without any signal.
			UIViewBase viewBase = GetViewByType(nViewType);
			if (null != viewBase) {
				// The same what value is passed on, with arg2 unchanged and 0L as the final
				// argument.
				viewBase.SendNotify(1342177283, nArg1 - nViewType, msg.arg2, 0L);
			}
		}
		return 0;
	}
	
	/**
	 * The abstract members hold the subclass's view stack and bar state. CreateBarByViewBase
	 * reaches the bar getters and setters through tdxAppFuncs' view manager rather than through
	 * the instance it is called on.
	 */
	public abstract View CreateTopBar(Context context, Handler handler);

	public abstract void Exit();

	public abstract int GetBackUIView();

	public abstract UIBottomBar GetBottomBar();

	public abstract UIViewBase GetCurView();

	public abstract int GetFirstViewId(Bundle bundle);

	public abstract UIViewBase GetSubView();

	public abstract UITopBar GetTopBar();

	/**
	 * OnViewNotify calls this with a type already rounded down to a multiple of 65536, so
	 * implementations are queried by that rounded value.
	 */
	public abstract UIViewBase GetViewByType(int nViewType);

	public abstract void InitSubView();

	public abstract void ResetColoSet();

	public abstract void ResetFrameCacheView();

	public abstract void SetBottomBar(UIBottomBar bottomBar);

	public abstract void SetFirstViewId(int nViewId);

	public abstract void SetTopBar(UITopBar topBar);

	public abstract int TestGetBackUIView();

	public abstract void __SetCurView(UIViewBase viewBase);

	public abstract void onTdxLayout(boolean changed, int left, int top, int right, int bottom);
	
	/**
	 * Two kinds of string id appear here: dotted names, and all-digit strings that equal int
	 * constants in UIViewDef, for example UID_ZXG equals UIVIEW_VIEW_ZSHQZXG and UID_ZSBAR equals
	 * UIVIEW_VIEW_ZSBARPOP. When no item is configured under an id, the string form of
	 * OemCreateViewBase can still build an all-digit id via parseInt, but a dotted name such as
	 * UID_TG gives null.
	 */
	public static class UIConfigID{
		public static final String UID_GGHORIZONTAL = "Sec.GGHORIZONTAL";
		public static final String UID_BKZS = "Sec.BKZS";
		public static final String UID_BKZSSUB = "Sec.BKZSSUB";
		public static final String UID_HQZXGEDIT = "Sec.HQZXGEDIT";
		public static final String UID_ZXGFZEDIT = "Sec.HQZXGFZEDIT";
		public static final String UID_FULLTICK = "Sec.FULLTICK";
		public static final String UID_RGKF = "Sec.RGKF";
		public static final String UID_GGQQ = "Sec.GGQQ";
		public static final String UID_QDLEVEL2 = "Sec.QDLevel2";
		public static final String UID_ZNKF = "Sec.ZNKF";
		public static final String UID_HQPM = "Sec.HQPM";		//排名
		public static final String UID_HQXGRL = "Sec.HQXGRL";
		public static final String UID_LOACLFILELISTS = "Sec.LOACLFILELISTS";	//本地文档列表
		public static final String UID_TG = "Sec.TG";	//推广
		public static final String UID_SCWEBMENU = "Sec.SCWEBMENU";
		public static final String UID_WDTG = "Sec.WDTG";	//我的推广
		public static final String UID_SEARCHGG = "Sec.SEARCHGG";
		
		/**
		 * Equals UIVIEW_VIEW_ZDYTABEDITVIEW.
		 */
		public static final String UID_ZDYTabEdit = "791674880";	//自定义选项卡编辑界面
		public static final String UID_LZBKXX = "Sec.LZBKXX";
		/**
		 * This and the next value equal UIVIEW_VIEW_HQDPYDVIEW and UIVIEW_VIEW_GGYD.
		 */
		public static final String UID_TDXDPYD = "794558464";//大盘异动配置项
		public static final String UID_TDXGGYD = "795017216";//个股异动配置项
		public static final String UID_SC = "SC";
		public static final String UID_ZXG = "790429696";	//自选
		
		/**
		 * Equals UIVIEW_VIEW_HISTORYZST.
		 */
		public static final String UID_HISTORYZST = "794230784";	//历史走势图
		public static final String UID_QQTX= "SC_QQ";
		public static final String UID_ZSBAR= "794886144";
		
		/**
		 * Equals UIVIEW_VIEW_ALLZBZSZQ.
		 */
		public static final String UID_ALLZBZSZQ = "794755072";
		/**
		 * Equals UIVIEW_VIEW_SETZBPARAMZSZQ, not UIVIEW_VIEW_SETZBPARAM.
		 */
		public static final String UID_SETZBPARAM = "794951680";
		/**
		 * Equals UIVIEW_VIEW_HQZLJKZSZQ.
		 */
		public static final String UID_HQZLJKV2 = "794624000";

		/**
		 * Equals UIVIEW_VIEW_ZLJKSETZSZQ, not UIVIEW_VIEW_ZLJKSETTING.
		 */
		public static final String UID_ZLJKSET = "829751296";
		/**
		 * Equals UIVIEW_VIEW_DGTLFSTV3.
		 */
		public static final String UID_ZXGDGTLFST = "771817472";
		/**
		 * Equals UIVIEW_VIEW_SETCYZBZSZQ.
		 */
		public static final String UID_SETCYZBZSZQ	=	"794689536";
		
	
	}
	
}
