/*
 * Holds the program's shared table of named values: mostly String keys and command names, plus
 * some int codes, one float and a few '#'-wrapped tokens, all as public static fields with no
 * methods and no instance state. Other code refers to a field by name but matches on its value, so
 * the value text, not the field name, must agree between whoever writes an entry and whoever reads
 * it. Several fields hold equal strings and so address the same entry, while others differ only in
 * letter case and address different ones. Fields that are static final with a literal value are
 * compile-time constants that the Java compiler copies into every class reading them, so changing
 * a value needs every user recompiled. The few fields declared without final are ordinary shared
 * variables that any code can reassign at run time.
 */
package com.syvitix.tdxUtil;

/**
 * 通用键值对
 * */
public class tdxKEY {
	/**
	 * The value is spelled exactly as written here, and a key matches only on exact,
	 * case-sensitive text, so code should use this field rather than retyping the literal.
	 */
	public static final String KEY_BASECONTRL="baseContrl";
	/**
	 * The value is upper case while many neighbouring keys are lower case; since String.equals and
	 * HashMap lookups are case-sensitive, "urlparam" would not find this entry.
	 */
	public static final String KEY_URLPARAM="URLPARAM";//网络请求URL
	/**
	 * Unlike the plain keys, this value holds a '/' and has no trailing slash, so anything
	 * appended to it must bring its own separator.
	 */
	public static final String QSCFG_QZ="syscfg/qs";
	public static final String KEY_GGHPXX="GGHPXX";
	public static final String KEY_JUDGELOGINSTAT="JudgeLoginStat";
	public static final String KEY_REDRAWVIEW="RedrawView";
	public static final String KEY_RELOADFLAG="ReloadFlag";
	public static final String KEY_MUTEXFLAG="MutexFlag";
	/**
	 * The '#' marks on both ends are part of the value, so a text search for this token has to
	 * look for the whole five-character string, not just the letters between the marks.
	 */
	public static final String KHHREPLACESTR="#KHH#";
	public static final String KEY_CLEANZXGINFO="CleanZxgInfo";
	public static final String KEY_XGRL="xgrl";
	public static final String KEY_MOVETOTASKBACK="MoveToTaskBack";
	public static final String KEY_BKZHANGSUFLAG="BKZhangsu";
	public static final String KEY_GGBKPARAM="ggbkparam";
	public static final String KEY_FROMQZXGMM="FromQzxgmm";
	/**
	 * This is the value of KEY_SETCODE1 wrapped in '#' marks, "ZQSETCODE" becoming "#ZQSETCODE#";
	 * the two are different strings, so one cannot stand in for the other.
	 */
	public static final String KEY_ZQSETCODESTR="#ZQSETCODE#";
	public static final String KEY_AUTOSYNC="tdxAutoSync";//自动同步标志
	public static final String KEY_SLIDINGMENUTOGGLE="SlidingMenuToggle";
	public static final String KEY_2FATITLE="2FATitle";
	public static final String KEY_TIMESECOND="TimeSecond";
	
	
	public static final String KEY_VIEWHEIGHT="viewheight";
	public static final String KEY_VIEWHP="viewhp";
	
	
	//topbar点击处理结果
	public static final int NOPROCESSED=0;
	/**
	 * The int pair NOPROCESSED = 0 and PROCESSED = 1 covers only two values; a test written as ==
	 * PROCESSED treats every other int, not just 0, as not processed.
	 */
	public static final int PROCESSED=1;
	/**
	 * These String results are matched with case-sensitive equality, so a variant such as
	 * "#Processed#" would match neither RESULT_NOPROCESS nor RESULT_PROCESSED.
	 */
	public static final String RESULT_NOPROCESS="#NoProcess#";//点击topbar没有经过拦截
	public static final String RESULT_PROCESSED="#ProcessED#";//点击topbar被拦截了
	
	
	//公共key定义
	public static final String KEY_ORIPageID="OriPageID";//原始页面编号
	public static final String KEY_ZDYTOOL="ZdyTool";//topbar工具
	public static final String KEY_POSITION="position";
	public static final String KEY_NAME="name";
	public static final String KEY_TEXTSIZE="textsize";
	public static final String KEY_CURSKIN="curskin";
	public static final String KEY_SETSKIN="setskin";
	public static final String KEY_CURROW="currow";
	public static final String KEY_WTFLAG="wtflag";
	public static final String KEY_WEBPAGE="webpage";
	public static final String KEY_GZNHG_ZKTS="ZKTS";//国债逆回购转开提示
	
	public static final String KEY_DOMAIN="domain";
	
	
	
	
	/**
	 * KEY_ERRCODE and KEY_ERRINFO form a pair of separate keys, so a reader that wants both the
	 * code and its text has to fetch each one.
	 */
	public static final String KEY_ERRCODE="ErrCode";
	public static final String KEY_ERRINFO="ErrInfo";
	public static final String KEY_SORTTYPE="sorttype";
	public static final String KEY_SORTCOLID="sortcolid";
	public static final String KEY_FROMWEB="fromweb";
	public static final String KEY_FROMWEBV2="fromwebv2";
	public static final String KEY_FROMWO="fromwo";
	public static final String KEY_TOWTCD="towtcd";
	public static final String KEY_HQSCID="hqscid";
	public static final String KEY_FIRSTGN="firstgn";
	/**
	 * The value "setcode" is lower case and differs from KEY_SETCODE1's "ZQSETCODE", so the two
	 * fields address separate entries even though their names are close.
	 */
	public static final String KEY_SETCODE="setcode";
	public static final String KEY_SETCODE1="ZQSETCODE";
	public static final String KEY_SUBCODE="subcode";
	public static final String KEY_TQID="tqid";
	public static final String KEY_PMCTRLPTR="phctrlptr";
	public static final String KEY_ZQINFO="zqinfo";
	public static final String KEY_ZQDM="zqdm";
	/**
	 * The value "zqname" is lower case, while KEY_ZQNAME1 and KEY_ZQMC hold "ZQNAME"; a HashMap
	 * keyed on Strings keeps these as two distinct entries.
	 */
	public static final String KEY_ZQNAME="zqname";
	public static final String KEY_CN_ZQNAME="cnzqname";//中文证券名称
	
	/**
	 * KEY_ZQMC and KEY_ZQNAME1 hold the same string "ZQNAME", so a value stored under either field
	 * is read back under the other; changing only one of them would split them into two entries.
	 */
	public static final String KEY_ZQMC="ZQNAME";
	public static final String KEY_ZQNAME1="ZQNAME";
	public static final String KEY_ZQCODE="ZQCODE";
	/**
	 * The value equals KEY_ZQCODE with a '#' added on each side: "ZQCODE" becomes "#ZQCODE#".
	 */
	public static final String KEY_ZQCODESTR="#ZQCODE#";
	public static final String KEY_COLENAME="ColName";
	public static final String KEY_PARAM1="param1";
	public static final String KEY_PARAM2="param2";
	public static final String KEY_PARAM3="param3";
	/**
	 * The QUERY_ values are lower case after the "query_" prefix, except that
	 * QUERY_TRADEUSERInfo's value keeps the capitals in "tradeUserInfo", so it must be matched
	 * with that exact casing.
	 */
	public static final String QUERY_TRADEUSERRECORDS="query_tradeuserrecords";
	public static final String QUERY_TRADEUSERInfo="query_tradeUserInfo";  //多资金账户登录
	/**
	 * Declared without final, so it is an ordinary static variable rather than a constant: any
	 * code may reassign it, the new value is then seen everywhere, and it cannot serve as a case
	 * label in a switch.
	 */
	public static String KEY_XWTJ_INIT="Init";
	public static String KEY_XWTJ_OPERATION="operation";
	public static String KEY_XWTJ_PAGECHANGE="PageChange";
	public static final String KEY_DELCYZB="DelCyzb";
	public static final String KEY_WEB_tdxCallBack="tdxCallBack";
	public static final String KEY_WEB_tdxFuncName="tdxFuncName";
	public static final String KEY_WEB_tdxPageID="tdxPageID";
	public static final String KEY_SCREEN_ON_MODE="Screen_On_Mode";
	public static final String KEY_TRADELOGINCLICK="TradeLoginClick";
	public static final String KEY_TOXYCH="toxych";
	public static final String KEY_LOGINTYPE="LoginType";
	public static final String KEY_BACKFUNC="backfunc";
	public static final String KEY_JYTYPE="cnjjjytype";
	public static final String KEY_MSGID ="msgzx_msgid";//消息ID（用来判断该条消息是否被读）
	public static final String KEY_GETENCRYPT_STRING="getEncryptString";
	
	public static final String KEY_CURQSID="curqsid";
	/**
	 * KEY_MMFLAG and KEY_JYWT_MMFLAG hold the same string "mmflag", so both fields refer to one
	 * entry.
	 */
	public static final String KEY_MMFLAG="mmflag";
	public static final String KEY_GDDM="GDDM";
	
	//登录需要的key
	public static final String KEY_CLOSECALLBACK="CloseCallBack";
	public static final String KEY_SESSIONNAME="SessionName";
	
	//获取信息需要的key
	public static final String KEY_SHAREINFO="ShareInfo";
	public static final String KEY_UPDATENOTICE="UpdateNotice";//获取网络公告
	
	public static final String KEY_SCROLLDATA="scrolldata";
	public static final String KEY_SCROLLVIEW="scrollview";
	public static final String KEY_TOPBARTXT="topbartxt";
	public static final String KEY_TOPBARTXTV2="topbartxtV2";
	public static final String KEY_TOPBARTYPE="topbartype";	
	public static final String KEY_ACTION="action";
	
	/**
	 * This SET_ value is lower case with an underscore, while SET_CURZHINFO and most other SET_
	 * fields use mixed case without a prefix, so the values do not follow a single pattern that
	 * could be built from the names.
	 */
	public static final String SET_CURJYZHINFO="set_curjyzhinfo";
	public static final String KEY_FROMKSMM="fromksmm";
	public static final String KEY_ORDERNUMBER="OrderNumber";
	
	
	public static final String KEY_JT2FT="tdxConvertJT2FT";
	
	//已登录的情况下获取登录信息
	public static final String QUERY_JYSESSIONBYTYPE="query_jysessionbytype";
	
	//调下单的ActivityName
	public static final String KEY_tdxCallActivityName="tdxCallActivityName";
	public static final String KEY_tdxCallPackageName="tdxCallPackageName";
	public static final String KEY_USERSETHQGGFXTDJ="usersetHqggFxtDj";
	public static final String KEY_tdxIntentParam="tdxIntentParam";
	public static final String KEY_tdxJumpBackFlag="tdxJumpBackFlag";
	public static final String KEY_tdxTradeAcc="tdxTradeAcc";
	public static final String KEY_tdxTradeInfo="tdxTradeInfo";
	public static final String KEY_TDXITEMINFO="tdxItemInfo";
	public static final String KEY_HQGGSTYLE="tdxHqggStyle";      //行情报价界面风格
	public static final String KEY_GGSEARCHTYPE="tdxGgSearchType";
	public static final String KEY_SFDLCALLBACKKEY="SFDLCallBackKey";
	public static final String KEY_tdxUIID="tdxUIID";
	public static final String KEY_tdxAndroidWebViewAgent="tdxAndroid/1.00";//调web时用到的关键字
	
	public static final String KEY_TDXCLICKADVMESSAGE="tdxClickAdvMessage";//统计广告点击
	//扫一扫
	public static final String KEY_ZXING_URL = "ZXING_URL";
	public static final String KEY_SETWOINFO="setwoinfo";
	
	//第三方使用的key
	public static final String KEY_TDXPARAM="tdxParam";
	public static final String KEY_TDXITEMRUNTAG="tdxItemRunTag";
	
	public static final String KEY_FUNID="Funid";
	public static final String KEY_FromOther="FromOther";
	
	//资金账号
	public static final String KEY_FUNDACCOUNT ="FundAccount";
	
	/**
	 * The value reads "Is_Khh_Login" and is spelled differently from the field name; matching goes
	 * by the value.
	 */
	public static final String KEY_IS_KHH_LONGIN="Is_Khh_Login";
	
	
	public static final String KEY_MSG_LOGINJY="msg_loginjy";
	public static final String KEY_MSG_CONTENTZXTITLE="msg_contenzx";//消息详情标题
	
	/**
	 * The value has a capital L in "CLose", and case-sensitive matching requires that exact
	 * spelling.
	 */
	public static final String KEY_BALANCECLOSETIME="BalanceCLoseTime";
	public static final String CHATROOM="CHATROOM";
	public static final String CONTACTMEMBER="CONTACTMEMBER";
	//主要用于调登录panel时的传参
	public static final String KEY_BEFROM="BEFROM";
	
	public static final String FROMTO_YHT_LOGIN="fromtoyhtlogin";
	
	public static final String KEY_DOWNLOAD_HELPER="download_helper";
	public static final String KEY_DOWNLOAD_PROGRESS="download_helper_progress";
	
	public static final String KEY_ADVCLICKFLAG="tdxClickAdv";
	
	
	
	
	
	public static final String KEY_LANGUAGEMODE="LanguageMode";
	
	//鉴权信息
	public static final String KEY_ACCOUNTPROTECTION="AccountProtection";
	
	public static final String ZXREADCACHEDATA="ZXREADCACHEDATA";
	
	public static final String KEY_PRIVACYFLAG="PrivacyFlag";
	public static final String KEY_WEBVIEWDATA="WebViewData";
	
	public static final String KEY_ACTIVITYMODE="tdxActivityMode";
	
	public static final String KEY_CREATORKEY="tdxCreatorKey";
	
	public static final String KEY_UNZIPRESFAILED="UNZIPRESFAILED";
	/**
	 * The two leading underscores are part of the value, as they are in KEY_LAZYUNZIPFLAG.
	 */
	public static final String KEY_LASTPZZXGCOLINFO="__LASTPZZXGCOLINFO";//上次配置的自选列表信息
	public static final String KEY_LAZYUNZIPFLAG="__LAZYUNZIPFLAG";
	
	public static final String KEY_LONGMONTH="longmonth";
	
	public static final String KEY_REPLACEVIEW="ReplaceViewFlag";
	
	public static final String KEY_QQNOTREQFLAG="qqnotreqFlag";
	
	public static final String KEY_DISABLEZXMORE="DisableZXMore";
	
	public static final String PWDSESSIONID="PasswordSessionID";
	
	public static final String KEY_XYQZQRFLAG="xyqzqrtype";
	
	public static final String KEY_LOGINACTION="loginaction";
	
	public static final String KEY_OPENFXTCMFB="openfxtcmfb";
	
	public static final String KEY_OPENFXTQJTJ="openfxtqjtj";
	
	public static final String KEY_FIXTABEDITID="FixTabEditID";
	
	public static final String KEY_FLPHCOLTYPE="flphcoltype";
	
	public static final String KEY_NEEDCALLBACK="NeedCallBack";
	
	public static final String KEY_GGJY_BINDINGDEVICE="ggjy_bindingdevice";
	
	public static final String KEY_XXPKDATACHANGE="xxpkdatachange";
	
	public static final String KEY_SPEAK_MWS="speak_mws";
	
	public static final String KEY_ITEMID="itemid";
	public static final String KEY_ITEMTOOLNAME="itemtoolname";
	
	public static final String KEY_QQMONTHINFO="qqmonthinfo";
	
	public static final String KEY_COLCHANGED="COLCHANGED";//表格变化的替换key
	
	public static final String KEY_ISANALOGACC="isAnalogAcc";
	public static final String KEY_MOVETASKTO_ACTIVITY="MoveTaskToActivity";
	public static final String KEY_CREATFORTRADE="CreateForTrade";
	/**
	 * The value is three space characters: isEmpty() is false for it, but trim() reduces it to the
	 * empty string, so a check that trims before testing for emptiness treats this placeholder as
	 * no title.
	 */
	public static final String TRADETITLE_PLACEHOLD="   ";
	public static final String KEY_WEEXRUNTAG="WeexRunTag";
	public static final String KEY_WEEXRUNPARAM="WeexRunParam";
	
	//委托界面的key
	public static final String KEY_JYWT_HASINFO = "hasInfo";
	
	public static final String KEY_JYWT_BGWT = "bgwt";
	
	public static final String KEY_JYWT_GPDM = "gpdm";
	
	public static final String KEY_JYWT_XGSG = "xgsg";
	
	/**
	 * This holds the same string "mmflag" as KEY_MMFLAG, so both fields refer to one entry.
	 */
	public static final String KEY_JYWT_MMFLAG = "mmflag";
	
	public static final String KEY_JYWT_RZRQFLAG = "rzrqflag";
	
	/**
	 * This holds the same string "sdjy" as JYLOGINEDKEY_SDJY, so a lookup through either field
	 * reaches the same entry.
	 */
	public static final String KEY_JYWT_SDJY = "sdjy";
	
	public static final String KEY_DEALWITHZXING = "DEALWITHZXING";//是否直接处理zxing命令
	
	public static final String KEY_SETCBXSUPSTATE = "setcbxsupstate";
	
	public static final String SHAREPREF_ZSHKJYMM = "ZSHKJYMM";
	
	public static final String KEY_LOGINTYPETDXITEMINFO ="logintypetdxItemInfo";
	
	public static final String KEY_YHXXYYBID="yhxxyybid";//银行信息登录的营业部id
	
	public static final String KEY_YHXXDLZH="yhxxdlzh";//银行信息登录的登录账号
	
	public static final String KEY_YHXXDLMM="yhxxdlmm";//银行信息登录的登录密码
	
	public static final String KEY_YHXXDLLX="yhxxdllx";//银行信息登录的登录类型
	
	public static final String KEY_YHXXQSID="yhxxqsid";//银行信息登录的券商id
	
	public static final String KEY_YHXXPHONENO="yhxxphoneno";//银行信息登录的手机号码
	
	public static final String KEY_YHXXDLFS="yhxxdlfs";//银行信息登录的登录方式
	
	public static final String KEY_PULLMODE="PullMode";
	
	/**
	 * VERIFY_UP and VERIFY_DOWN are upper-case strings; with case-sensitive comparison, "up" or
	 * "down" match neither.
	 */
	public static final String VERIFY_UP="UP";
	
	public static final String VERIFY_DOWN="DOWN";
	
	public static final String KEY_GGFXSTYLE="GgfxStyle";
	
	public static final String KEY_HQINFOMASKFLAG="HqInfoMaskFlag";
	
	public static final String KEY_INITVIEW_ZDYAD="initViewZdyad";
	
	public static final String KEY_HQBTM_SHOWWEBMOREDIALOG="showhqtbtmwebmoredialog";//在行情底部tabbar点击更多按钮是否显示webmore
	
	/**
	 * The value is "ViewOpenType", which does not contain the word in the field name; peers match
	 * on this value.
	 */
	public static final String KEY_OPENTYPE_REPLACE="ViewOpenType";
	
	public static final String KEY_NOTOPBARFLAG="NoTopBarFlag";//控制隐藏客户端本地的topbar
	
	public static final String KEY_PINWEBTOPBAR="PinWebTopBar";
	
	/**
	 * Unlike the keys around it, this is an int holding 3, so it cannot be passed where the String
	 * keys are expected.
	 */
	public static final int KEY_PROGRESSWEBVIEW_DEF_H=3;
	/**
	 * The value is spelled "WEBKEYBOAEDELVES" and differs from the field name, and
	 * KEY_WEB_KEYBOARDELVES_SELL is the same text with "SELL" appended; any peer must use these
	 * exact strings.
	 */
	public static final String KEY_WEB_KEYBOARDELVES="WEBKEYBOAEDELVES";
	public static final String KEY_WEB_KEYBOARDELVES_SELL="WEBKEYBOAEDELVESSELL";
	public static final String KEY_PRICE="Price";//标识要改变的是价格
	public static final String KEY_MSGOPEN ="msgzx_msgOpen";
	/**
	 * The value is spelled "WebToPricae", which differs from the field name; matching uses this
	 * exact text.
	 */
	public static final String KEY_WEBTO_PRICE="WebToPricae";//web值发生变化的指令
	public static final String KEY_WEBTO_NUM="WebToNum";//web值发生变化的指令
	/**
	 * The int 200 differs from the picture-source codes im_CAMERA, im_IMAGE and im_ALBUM (9, 10,
	 * 11), so a returned code identifies which request it came from.
	 */
	public static final int CUTTING_REQUESTCODE=200;//剪切能力的请求码
	public static final String KEY_GGTWTFLAG="ggtwtflag";
	public static final String KEY_PROGRESSWEBVIEW="ProgressWebView";//是否显示webview进度条
	public static final String KEY_L2GGMODE="L2GGMODE";
	public static final String KEY_L2STATSELECT="L2STATSELECT";
	
	public static final String KEY_JYLOGINANS ="jyLoginAns";
	
	public static final String KEY_YHT_XGMMFLAG="XGMMFLAG";
	
	public static final String KEY_YHTNMLOGINCALLIM="yhtnmlogincallim";
	public static final String KEY_YHTNMLOGINCALLIMROBOT="yhtnmlogincallimrobot";
	public static final String KEY_YHTNMLOGINCALLIMTOUGU="yhtnmlogincallimtougu";
	
	public static final String KEY_YHTLOGININFOKEY="YhtLoginInfoKey";
	public static final String KEY_YHTLOGININFOVALUE="YhtLoginInfoValue";
	
	public static final String KEY_IMCHATVIEWFLAG="IMCHATVIEWFLAG";
	
	/**
	 * Clean-without-sync is 0 and clean-with-sync is 1, so a caller that passes 0 by default gets
	 * the no-sync form.
	 */
	public static final int KEY_ZXGCLEANNOSYNC=0;
	public static final int KEY_ZXGCLEANSYNC=1;
	
	
	public static final String KEY_OPENVIEWID="key_openviewid";
	
	public static final String KEY_ZNKF_MARKED_WORDS="robotmarkedwords";
	
	public static final String KEY_WEB_SDX_CACHE="sdx_cache";
	public static final String KEY_WEB_SDX_CHECKUP="sdx_checkup";
	/**
	 * ZDY_TOOL_DYZXSET through ZDY_TOOL_ZXGSM run 1 to 4 with no gap; 0 matches none of them.
	 */
	public static final int ZDY_TOOL_DYZXSET=1;
	public static final int ZDY_TOOL_DYZX_DELETE=2;
	public static final int ZDY_TOOL_ZXGBIG=3;
	public static final int ZDY_TOOL_ZXGSM=4;
	public static final String ZDY_ZXGDEL="delet";
	
	/**
	 * The '#' marks are part of the value, so a search for this token must include them.
	 */
	public static final String KEY_STATUSHEIGHT = "#STATUSHEIGHT#";
	public static final String KEY_INIT_OPENAD = "INITOPENAD";
	
	/**
	 * The value "OEMCHGPHONENOFLAG" drops the "YHT" in the field name, and KEY_OEMYHTPHONENO below
	 * holds "OENYHTPHONENO"; peers must use these values as written.
	 */
	public static final String KEY_OEMCHGYHTPHONENOFLAG="OEMCHGPHONENOFLAG";
	public static final String KEY_GENSENDID="key_gensendid";
	
	//二维码
	public static final String KEY_ZXING_PC_LOGIN_TOKEN = "Pc_Login_Token";     //二维码登录的TOKEN
	public static final String SET_ZXING_ZB_SHARE ="Zxing_Zb_Share";
	public static final String SET_QUERY_ZB_ISINSTALL ="zb_is_install";
	public static final String SET_OPENSETPZDJVIEW ="OPENSETPZDJVIEW";
	/**
	 * The values differ, "GGSharedToDD" versus "ZXSharedToDD", so the two flags are stored and
	 * read separately.
	 */
	public static final String KEY_GGSHARETODD="GGSharedToDD";//是否需要分享到钉钉
	public static final String KEY_ZXSHARETODD="ZXSharedToDD";//是否需要分享到钉钉
	public static final String KEY_GGGUIDEFLAG="GGGUIDEFLAG";
	
	public static final String KEY_GGDYFLAG="ggdyflag";
	public static final String KEY_OEMYHTPHONENO="OENYHTPHONENO";
	
	public static final String KEY_ZXGZSINFO = "ZXGZSINFO";


	public static final String KEY_2FASESSION="2FASession";
	
	public static final String KEY_SCGLMASK ="SCGLMASK";
	/**
	 * VALUE_SINGLETASK and VALUE_SINGLETOP are mixed-case strings and are compared exactly, so
	 * "singletask" matches neither.
	 */
	public static final String VALUE_SINGLETASK  = "singleTask";
	public static final String VALUE_SINGLETOP  = "singleTop";
	public static final String KEY_PREFIXWEEXPASSWDK="__TDXWEEXPD__";    //插件配用户密码的前缀后缀
	public static final String KEY_SUFFIXWEEXPASSWDK="__TDXWEEXEND__";
	public static final String KEY_XXZX_OPEN ="XxzxOpen";  /// 是否以资讯方式打开网页
	public static final String KEY_HQQQCOLINFO = "HQQQCOLINFO";
	public static final String UIPADRICHHQVIEW_KEYMODE = "hqmode";
	public static final String KEY_ARRAYLIST  ="arrayList";
	
	public static final String KEY_WEBCALLOPENPARAM = "WebCallOpenParam";
	
	public static final String KEY_BLOCKTYPE="blocktype";
	
	public static final String KEY_SDXPARAM = "SdxParam";
	public static final String KEY_SETHQZONEINFO ="SetHqZoneInfo";
	
	public static final String KEY_QQLIST = "QQList";
	
    public static final String MSG_TDX_GGPKCLICK="tdxGGPKClick";
    
    /**
     * JYLOGINEDKEY_SDJY's value "sdjy" equals KEY_JYWT_SDJY, so code that switches on these login
     * action strings also reacts to that key's value.
     */
    public static final String JY_PROCESSACTION="jy_processaction";
    public static final String JYLOGINEDKEY_OPENJYWEBVIEW="openjywebview";//直达交易
    public static final String JYLOGINEDKEY_JYMENU="jymenu";
    public static final String JYLOGINEDKEY_WEBLOGIN="weblogin";
    public static final String JYLOGINEDKEY_OEMLOGIN="oemlogin";
    public static final String JYLOGINEDKEY_SDJY="sdjy";
	/**
	 * The IMGGINFO_ values repeat the field-name suffix exactly, and KEY_IMGGINFOCLICKTYPE is the
	 * key that carries one of them.
	 */
	public static final String IMGGINFO_ADDZXG ="ADDZXG";
	public static final String IMGGINFO_JYWTBUY ="JYWTBUY";
	public static final String IMGGINFO_JYWTSELL ="JYWTSELL";
	public static final String IMGGINFO_GGXQ ="GGXQ";
	public static final String KEY_IMGGINFOCLICKTYPE="IMGGINFOCLICKTYPE";
	public static final String KEY_JY_KERNEL_VERSION_V4 = "v4";
	
	 public static final int HOSTYPE_PT=0;
	 public static final int HOSTYPE_XY=1;
	 public static final int HOSTYPE_QH=2;
	 public static final int HOSTYPE_GG=3;
	 public static final int HOSTYPE_QQ=4;
	 /**
	  * HOSTYPE_ values run 0 to 4 and then jump to 99 for HOSTYPE_MNJY, so an array indexed by
	  * these values or a loop from 0 to 4 does not cover it; a new type must avoid reusing any of
	  * these numbers.
	  */
	 public static final int HOSTYPE_MNJY=99;

	 /**
	  * The IMLCCPINFO_ values are two-letter upper-case strings, and KEY_IMLCCPINFOCLICKTYPE is
	  * the key under which one of them travels.
	  */
	 public static final String  IMLCCPINFO_GM="GM";
	 public static final String  IMLCCPINFO_XQ="XQ"; 
	 public static final String  IMLCCPINFO_DT="DT";
	 public static final String  KEY_IMLCCPINFOCLICKTYPE="IMLCCPINFOCLICKTYPE";
	 
	 /**
	  * As a float this holds the nearest binary value to 0.0001 rather than 0.0001 exactly; when
	  * widened to double in a mixed expression it becomes roughly 9.99999974737875E-5.
	  */
	 public static final float COMPPREC=0.0001f;
	 //行为统计的操作类型
	 public static String OPER_CLICK="1";
	 /**
	  * Like OPER_CLICK above, these are non-final Strings holding the digits "1" to "5"; they
	  * compare with equals against other strings, never against ints, and
	  * Integer.parseInt(OPER_SEARCH) yields 2.
	  */
	 public static String OPER_SEARCH="2";
	 public static String OPER_SHARE="3";
	 public static String OPER_COLLECTION="4";
	 public static String OPER_ADD="5";

	public static final int FLAG_FORCEBACK=1;//用来标记是否强制后退

	public static final String KEY_SETZSTSSBTNSTATE ="setzstssbtnstate";

	//点击位置类型
	public static final int CLICK_LEFT=1;
	/**
	 * CLICK_LEFT, CLICK_TEXT and CLICK_RIGHT take 1, 2 and 3; 0 matches none of them, so a default
	 * of 0 is no recognised click position.
	 */
	public static final int CLICK_TEXT=2;
	public static final int CLICK_RIGHT=3;

	public static final String KEY_ATYPE="atype";
	public static final String KEY_COLTYPE="coltype";
	public static final String KEY_DJDL_FORMTO="DJDLFORM";
	public static final String KEY_DJDL_MSG_TYPE="DjdlType";
	public static final String KEY_FLAG_LOGINSDX_322="LOGIN_SDX_322";
	public static final String KEY_GET_CURLONGIN_LOGININFO="CurLogin_LoginInfo";
	public static final String KEY_GET_CURLONGIN_USERINFO="CurLogin_UserInfo";

	//个股相关
	public static final String KEY_GGCMFB="GGCMFB";
	public static final String KEY_GGFIRSTCWNODE="GGFIRSTCWNODE";
	public static final String KEY_GGJYWT_SDJYTYPE="ggsdjy";
	public static final String KEY_GGSEARCH_KEYBORD_STYLE="GGSearch_keyboard_style";
	public static final String KEY_GGSETCWNODE="CWSETNODE";
	public static final String KEY_GGSHOWMOREGUIDEFLAG="GGSHOWMOREGUIDEFLAG";
	public static final String KEY_GGVIEWACTIVITY="GGVIEWACTIVITY";
	public static final String KEY_GGVIEWUNACTIVITY="GGVIEWUNACTIVITY";
	public static final String KEY_GGWTJYLX="ggwtjylx";

	public static final String KEY_HQCONNECTED_REFRESH="HqConnectedRefresh";
	public static final String KEY_HQQQCOLCHANGED="HQQQCOLCHANGED";

	/**
	 * KEY_JYLOGINEDACTION and KEY_JYLOGINEDPARAM are separate keys, so an action and its parameter
	 * are stored as two entries.
	 */
	public static final String KEY_JYLOGINEDACTION="jyloginedaction";
	public static final String KEY_JYLOGINEDPARAM="jyloginedparam";
	public static final String KEY_JYLOGINSWITCHFLAG="JyLoginSwitchFlag";

	public static final String KEY_MSGDIALOG_SPACING="Spacing_add";
	public static final String KEY_PUSH_NOTIFICATION="Push_Notification";
	public static final String KEY_SDXREMARK="SdxReMark";

	//分时/K线设置
	public static final String KEY_SETFXTINITDRAWNUM="setfxtinitdrawnum";
	public static final String KEY_SETFXTJYBSSUPSTATE="setfxtjybssupstate";
	public static final String KEY_SETFXTZBAUTOEXTENDSTATE="setfxtzbautoextendstate";
	public static final String KEY_SETKLINEFQSTATE="setklinefqstate";
	public static final String KEY_SETKLINEFTSL="setklineftsl";
	public static final String KEY_SETKLINEQKSL="setklineqksl";
	public static final String KEY_SETKLINESTYLE="setklinestyle";
	public static final String KEY_SETSHOWSPECIALBAR="setshowspecialbar";
	public static final String KEY_SETZSTFTSL="setzstftsl";
	public static final String KEY_SETZSTJYBSSUPSTATE="setzstjybssupstate";

	public static final String KEY_SFDLATYPE="tdxSfdlAType";

	//皮肤
	public static final String KEY_SKIN_BLACK="black";
	/**
	 * The skin names are lower-case strings, so "Red" or "BLACK" would not match them.
	 */
	public static final String KEY_SKIN_RED="red";
	public static final String KEY_SKIN_WHITE="white";

	public static final String KEY_TARGET="target";
	public static final String KEY_THRIDLIB_OPENZSKH="OpenZSKH";
	public static final String KEY_TREADPHONECHECK="TradePhoneCheck";
	public static final String KEY_TradeQSName="tradeqsname";
	public static final String KEY_UICONFIGHQMODE="UICONFIGHQMODE";
	public static final String KEY_USESILENCELOGIN="useSilenceLogin";
	public static final String KEY_WEB_SDX_LOGIN_CHECKUP="sdx_login_checkup";

	/**
	 * A non-final String holding "Cmd"; the KEY_XWTJ_ values that follow are final and begin with
	 * an underscore that is part of each value.
	 */
	public static String KEY_XWTJ_CMD="Cmd";
	public static final String KEY_XWTJ_CMFB="_CMFB";
	public static final String KEY_XWTJ_DGHQPM="_DG_HQPM";
	public static final String KEY_XWTJ_QJTJ="_QJTJ";
	public static final String KEY_XWTJ_SETGGZB="_SetGGZB";

	public static final String KEY_XYCHPARAM="xychparam";
	public static final String KEY_XYCHTYPE="xychtype";
	public static final String KEY_YHTSMLOGINCALLIM="yhtsmlogincallim";

	public static final String KEY_ZDYFIRSTREG="ZDYFIRSTREG";
	public static final String KEY_ZDYFIRSTREG_ACTION="ZDYFIRSTREGACTION";
	public static final String KEY_ZDYTABFIRSTNO="TabFirstNo";
	public static final String KEY_ZJZHXYJYFLAG="ZJZHXYJYFLAG";
	public static final String KEY_ZXGCOLINFO="ZXGCOLINFO";
	public static final String KEY_ZXGGROUPID="ZxgGroupId";
	public static final String KEY_ZX_AUTOMESSAGE="AUTOMESSAGE";
	public static final String KFNUMBER_YHFK="KFNUMBER_YHFK";
	public static final String PASSWORDSTR="passwordstr";

	//交易查询命令
	public static final String QUERY_CURJYDROPTITLE="query_curjydroptitle";
	public static final String QUERY_CURJYLOGIN="query_jylogin";
	public static final String QUERY_CURJYPWDDIALOGFLAG="query_curjypwddialogflag";
	public static final String QUERY_CURJYQZXGMMFLAG="query_curjyqzxgmmflag";
	public static final String QUERY_CURJYQZXGMMTS="query_curjyqzxgmmts";
	public static final String QUERY_CURJYSSESSION="query_curjysession";
	public static final String QUERY_CURJYTYPE="query_curjytype";
	public static final String QUERY_CURJYZHINFOFORTITLE="query_curjyzhinfofortitle";
	public static final String QUERY_CURJYZJZHBYSESSION="query_curjyzjzhbysession";
	public static final String QUERY_ENUMTRADEACC="query_enumtradeacc";
	public static final String QUERY_JYZHONLINE="query_jyzhonline";
	public static final String QUERY_TRADEUSERNAME="query_tradeusername";
	public static final String QUERY_ZXGSYNCZH="query_zxgsynczh";

	//设置命令
	public static final String SET_CLOSEPYXGDIALOG="closepyxgdialog";
	/**
	 * This value has no "set_" prefix and uses mixed case, unlike SET_CURJYZHINFO, so the two are
	 * unrelated entries.
	 */
	public static final String SET_CURZHINFO="CurZhInfo";
	public static final String SET_MNJYCURZJZH="MnjyCurZjzh";
	public static final String SET_NOTIFYJYLOGINSUC="tdxNotifyJyLoginSuc";
	public static final String SET_OPENFROMOTHERINFO="OpenFromOtherInfo";
	public static final String SET_OPENJYDROPLIST="openjydroplist";
	public static final String SET_OPENPYXGDIALOG="openpyxgdialog";
	public static final String SET_OPENXSFXTDIALOG="OPENXSFXTDIALOG";
	public static final String SET_QUITTRADE="QuitTrade";
	public static final String SET_QUITTRADESESSION="QuitTradeSession";
	public static final String SET_REFETCHGDDM="ReFetchGDDM";
	public static final String SET_RESETCURJYPWDDIALOGFLAG="ResetCURJYPWDDIALOGFLAG";
	public static final String SET_SENDJYDATA="SendJyData";
	public static final String SET_TDXSETXTSET="tdxSetXTSet";
	public static final String SET_WEB_ONSHOWFILECHOOSER="onShowFileChooser";
	public static final String SET_WEB_SHOULDOVERRIDEURLLOADING="shouldOverrideUrlLoading";
	public static final String SET_ZJZHCHANGEINFO="ZJZHChangeInfo";

	public static final String SSGG_SSSESSION="absssession";
	public static final String SYNC_ZXG_TIME="SYNC_ZXG_TIME";

	//交易委托类型
	public static final String TM_ASGTMC="TM_ASGTMC";
	/**
	 * Each TM_ value repeats its field name, so the names can be searched for in the value text.
	 */
	public static final String TM_ASGTMR="TM_ASGTMR";
	public static final String TM_AUMC="TM_AUMC";
	public static final String TM_AUMR="TM_AUMR";
	public static final String TM_BGMC="TM_BGMC";
	public static final String TM_BGMR="TM_BGMR";
	public static final String TM_DBPMC="TM_DBPMC";
	public static final String TM_DBPMR="TM_DBPMR";
	public static final String TM_GGMC="TM_GGMC";
	public static final String TM_GGMR="TM_GGMR";
	public static final String TM_GGTMC="TM_GGTMC";
	public static final String TM_GGTMR="TM_GGTMR";
	public static final String TM_GHGTMC="TM_GHGTMC";
	public static final String TM_GHGTMR="TM_GHGTMR";
	public static final String TM_HGTMC="TM_HGTMC";
	public static final String TM_HGTMR="TM_HGTMR";
	public static final String TM_JPMC="TM_JPMC";
	public static final String TM_JPMR="TM_JPMR";
	public static final String TM_MGMC="TM_MGMC";
	public static final String TM_MGMR="TM_MGMR";
	public static final String TM_MQHK="TM_MQHK";
	public static final String TM_MQHQ="TM_MQHQ";
	/**
	 * Here the values drop the "OUT" in the field names: TM_OTHEROUT_WTMC holds "TM_OTHER_WTMC"
	 * and TM_OTHEROUT_WTMR holds "TM_OTHER_WTMR", so those exact texts must be sent and matched.
	 */
	public static final String TM_OTHEROUT_WTMC="TM_OTHER_WTMC";
	public static final String TM_OTHEROUT_WTMR="TM_OTHER_WTMR";
	public static final String TM_PTMC="TM_PTMC";
	public static final String TM_PTMR="TM_PTMR";
	public static final String TM_RQMC="TM_RQMC";
	public static final String TM_RZMR="TM_RZMR";
	public static final String TM_SGMC="TM_SGMC";
	public static final String TM_SGMR="TM_SGMR";
	public static final String TM_SGTMC="TM_SGTMC";
	public static final String TM_SGTMR="TM_SGTMR";
	public static final String TM_TGMC="TM_TGMC";
	public static final String TM_TGMR="TM_TGMR";
	public static final String TM_UKMC="TM_UKMC";
	public static final String TM_UKMR="TM_UKMR";
	public static final String TM_XJHK="TM_XJHK";
	public static final String TM_XQHQ="TM_XQHQ";
	public static final String TM_ZXMQHK="TM_ZXMQHK";
	public static final String TM_ZXMQHQ="TM_ZXMQHQ";
	public static final String TM_ZXRQMC="TM_ZXRQMC";
	public static final String TM_ZXRZMR="TM_ZXRZMR";
	public static final String TM_ZXXJHK="TM_ZXXJHK";
	public static final String TM_ZXXQHQ="TM_ZXXQHQ";

	public static final String XG_AGUNITY_MC="XG_AGUNITY_MC";
	public static final String XG_AGUNITY_MR="XG_AGUNITY_MR";

	public static final String YHT_MSGCONTENTWEB_TYPE="msgcontentweb_type";
	//账户类型
	public static final String YHT_ZHLX_OTCJY="1220";
	/**
	 * The account types are digit strings, not ints, so they must be compared with equals; because
	 * all three have four digits, String.compareTo orders them as "1020" < "1120" < "1220", the
	 * same as their numeric order.
	 */
	public static final String YHT_ZHLX_PTJY="1020";
	public static final String YHT_ZHLX_XYJY="1120";

	//图片来源请求码
	public static final int im_CAMERA=9;
	/**
	 * im_CAMERA, im_IMAGE and im_ALBUM run 9, 10 and 11 with no gap; keep new codes clear of these
	 * and of CUTTING_REQUESTCODE's 200.
	 */
	public static final int im_IMAGE=10;
	public static final int im_ALBUM=11;
}
