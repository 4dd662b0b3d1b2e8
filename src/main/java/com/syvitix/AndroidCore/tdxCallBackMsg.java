/*
 * Builds a callback message as one JSON object. The object holds a message type under "MSGTYPE"
 * and any number of positional parameters under "PARAM0", "PARAM1" and so on. The many MT_ and
 * TDXMSG_ string constants supply the type values that callers pass to the constructor or to
 * SetMsgType. A caller creates an instance, sets the type, and appends parameters with the
 * SetParam overloads in the order the receiver reads them. It then takes the result as text from
 * GetMsgString or as the live object from GetMsgObj. The parameter counter and the JSON object are
 * the only state, and nothing ever resets either of them.
 */
package com.syvitix.AndroidCore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is one message. Nothing clears mJsonParam or the counter, so reusing an instance
 * for a second message keeps every key written for the first.
 */
public class tdxCallBackMsg {
    /**
     * Index used as the key suffix by the next SetParam call. Each overload increments it only
     * after put returns, so it equals the number of successful SetParam calls. It starts at 0, so
     * the first parameter is always PARAM0.
     */
    private int mMsgParamNum = 0;
    /**
     * Public and mutable, and GetMsgObj returns this same instance, so outside code can add or
     * change keys directly. A key such as "PARAM2" written that way does not move mMsgParamNum, so
     * a later SetParam that reaches index 2 overwrites it.
     */
    public JSONObject mJsonParam = new JSONObject();
    //============================================
    //数据字段
    public static final String KEY_MSGTYPE = "MSGTYPE";
    /**
     * Joined to mMsgParamNum by string concatenation with no padding. Index 0 gives "PARAM0" and
     * index 12 gives "PARAM12".
     */
    public static final String KEY_PARAM = "PARAM";//+num()
    //==============消息本地字段,消息以MT_为消息前缀========
    //SCINFO内嵌页，首页设置，关注等功能START
    public static final String MT_GETSCINFO2 = "SCINFO2";      //更新数据,触发数据获取
    public static final String MT_SETSCSELTAB = "SetSCSelTab";    //设置选中选项卡,触发ts
    public static final String MT_GGVIEW = "GGVIEW";

    public static final String MT_HQTOMYL2 = "HQTOMYL2";
    public static final String MT_HQTOOPENL2 = "HQTOOPENL2";
    public static final String MT_HQTOLOGINL2 = "HQTOLOGINL2";
    public static final String MT_HQTOMORETICKL1 = "HQTOMORETICKL1";
    public static final String MT_HQTOMOREBSQUEUE = "HQTOMOREBSQUEUE";
    public static final String MT_MSGZX = "msgzx";                //资讯数据请求
    //SCINFO内嵌页，首页设置，关注等功能END
    public static final String MT_TAPUSERSETCUT = "TAPUSERSETCUT";    //改变首页屏幕状态
    public static final String MT_QDLEVEL2VIEW = "QDLEVLE2VIEW";     //一键启动Level2 (实名认证)
    //注册类操作START
    public static final String MT_TAPZCFXFLAG = "TAPZCFXFLAG";       //风险协议是一次性/180天/90天提问
    //注册类操作END
    public static final String MT_ALLZBZSZQVIEW = "ALLZBZSZQVIEW";    //子指标页
    public static final String MT_CDWT = "CDWT";                    //撤单委托
    public static final String MT_MRWT = "MRWT";                    //买入委托
    public static final String MT_MCWT = "MCWT";                    //卖出委托
    public static final String MT_BKZSSUB = "BKZSSUB";               //板块指数
    public static final String MT_SETCYZBZSZQVIEW = "SETCYZBZSZQVIEW";   //常用指标子页
    public static final String MT_GGXX = "GGXX";                   //股股信息
    public static final String MT_LZBKXXVIEW = "LZBKXXVIEW";         //领涨板块

    public static final String MT_BKPMVIEW = "BKPMVIEW";            //板块排名查看更多
    public static final String MT_SHPMVIEW = "SHPMVIEW";            //上涨排行查看更多
    public static final String MT_OPENBKGG = "OPENBKGG";

    public static final String MT_GGWTJY = "GGWTJY";               //委托界面

    //打开妖股明细界面START
    public static final String MT_GGHPVIEW = "GGHPVIEW"; //打开妖股明细界面
    public static final String MT_GGHPXX = "gghpxx"; //妖股明细信息
    public static final String MT_GGHPCLOSE = "GGHPCLOSE";  //关闭显示妖股信息
    //打开妖股明细界面END

    //个股期权START
    public static final String MT_GGQQVIEW = "GGQQVIEW";  //个股期权信息
    public static final String MT_GGQQVIEWV2 = "GGQQVIEWV2"; //新接口
    public static final String MT_GGQQLONGCLICK = "GGQQLONGCLICK";         //长按查看更多
    //个股期权END
    public static final String MT_FULLTICK = "FULLTICK";  //全屏五档

    public static final String MT_GGVIEWEx = "GGVIEWEx"; //个股信息 --行情

    public static final String MT_SP = "SP"; //评价 --行情

    public static final String MT_HP = "HP";
    public static final String MT_JG = "JG";

    public static final String MT_GGVIEWACTIVITY = "ggviewactivity";  //打开所在行情的界面

    public static final String MT_REFRESHVIEW = "refreshview";
    public static final String MT_GGHQCLICKBZ = "GGHQCLICKBZ";
    public static final String MT_GGHQCLICKXJ = "GGHQCLICKXJ";
    public static final String MT_ZSBARHQUPDATE = "ZSBARHQUPDATE"; //指数条信息
    public static final String MT_ZSBARCLICK = "ZSBARCLICK";
    public static final String MT_CLOSEHISZST = "CLOSEHISZST"; //关闭k线走势图界面的历史分时走势图
    public static final String MT_FXTBJZB = "FXTBJZB";//分析图绘新板块指标
    public static final String MT_HQFXTQJTJDATA = "HQFXTQJTJDATA";//分析图区间统计请求数据
    public static final String MT_FXTSHOWMAGNIFIER = "FXTSHOWMAGNIFIER";//分析图是否显示区间统计的放大镜
    public static final String MT_FXTCLOSEMAGNIFIER = "FXTCLOSEMAGNIFIER";//分析图是否隐藏区间统计的放大镜
    public static final String MT_FXTGNBARINFO = "FXTGNBARINFO";//分析图功能条信息
    public static final String MT_SETDJZQXX = "SETDJZQXX"; //等距周期信息
    public static final String MT_SETFXTFQ = "SETFXTFQ"; //复权切换
    public static final String MT_SETZBPARAMVIEW = "SETZBPARAMVIEW"; //指标参数设置
    public static final String MT_CHECKISEXISTZB = "CheckIsExistZb"; //是否存在同名指标
    public static final String MT_SETZXGFZ = "tdxSetZxgFz";
    public static final String MT_ADDZXGARR = "AddZxgArr";
    public static final String MT_ADDSHAREZB = "AddShareZb";//将指定指标共享指标列表
    public static final String MT_ZBUPDATE = "ZbUpDate"; //得其他界面修改后的指标
    public static final String MT_FXTSETZB = "FXTSETZB"; //设置指标
    public static final String MT_ZSTSETZB = "ZSTSETZB"; //走势图指标
    public static final String MT_HISZST = "HISZST"; //历史分时走势图
    public static final String MT_HISTORYZST = "HISTORYZST"; //历史走势
    public static final String MT_REFRESHHISZST = "REFRESHHISZST"; //刷新走势图
    public static final String MT_CLOSEHISTORYZST = "CLOSEHISTORYZST";//关闭历史走势图的分时走势
    public static final String MT_FXTQXBD = "FXTQXBD";//分析工具
    public static final String MT_SETXSFXTAREADATA = "SetXsFxtAreaData"; //多页金叉死叉分析用
    public static final String MT_TABCHANGED = "TABCHANGED"; //趋势行情页切换
    public static final String MT_SWITCHHISZST = "SWITCHHISZST"; //单页走势图,多页金叉死叉分析用
    public static final String MT_HQCONN = "hqconn";
    public static final String MT_INITKINITDRAWNUM = "INITKINITDRAWNUM"; //初始化K线数
    //分析图功能条数据 (START)
    public static final String MT_SETZDYFXTDJ = "SETZDYFXTDJ";//自定义分析图等距设置
    public static final String MT_SETZDYFSTDJ = "SETZDYFSTDJ";//自定义分时等距设置
    public static final String MT_XZDRFSTDAY = "XZDRFSTDAY";//选择读取分时日期
    public static final String MT_TGINFO = "TGINFO";//提供信息(趋势信息)
    public static final String MT_TGTXDATA = "TGTXDATA";//提供资讯数据
    public static final String MT_HQHKXW = "HQHKXW"; //沪股通券商席位
    public static final String MT_HQSCEDIT = "HQSCEDIT";
    public static final String MT_HQSCMORE = "HQSCMORE";
    public static final String MT_HQSCEDITOVER = "hqsceditover";
    public static final String MT_ZDYZSBAR = "ZDYZSBAR";//自定义指数条
    public static final String MT_ZXGTFLAG = "zxgtflag"; //问题条信息
    public static final String MT_ZXGRPFLAG = "zxgrpflag"; //智能点评
    public static final String MT_HQGGREFRESHFLAG = "HQGGREFRESHFLAG";
    public static final String MT_HQZXVIEW = "HQZXVIEW";
    public static final String MT_HqggCtrlZbChange = "HqggCtrlZbChange";
    public static final String MT_HQCLICKXXPKBTN = "HQCLICKXXPKBTN";//点击信息披露pk按钮
    public static final String MT_HQCLICKXXPKNOTICE = "HQCLICKXXPKNOTICE";//点击信息披露pk通告
    public static final String MT_HQPZXXDATECHANGE = "HQPZXXDATECHANGE";//配债信息日期切换
    public static final String MT_HIDEXXPK = "HIDEXXPK";
    public static final String MT_SHOWHIDEPHPOP = "SHOWHIDEPHPOP";
    public static final String MT_HQDPYDHELP = "HQDPYDHELP";
    public static final String MT_CMFBHELP = "CMFBHELP";
    public static final String MT_SHZQCH_WEBCMD = "SHZQCH_WEBCMD";
    public static final String MT_XGRLCLICKJRSG = "xgrlclickjrsg";
    public static final String MT_XGRLVIEW = "XGRLVIEW";
    public static final String MT_TAPHQGGPZXXITEM = "tapHqggPzxxItem";//点电转配详细信息界面
    public static final String MT_QQMONTHSINFO = "qqmonthsinfo";
    public static final String MT_SETQQMONTH = "setqqmonth";
    public static final String MT_SETQQSTKINFOEX = "setqqstkinfoex";//周月期权信息
    public static final String MT_SETQQSTKINFO = "setqqsktinfo";//期权信息
    public static final String MT_SETJYQQMODE = "SetJYQQMode";
    public static final String MT_QQBARSTKINFO = "QQBARSTKINFO";//期权功能条信息
    public static final String MT_HKQZBARSTKINFO = "HKQZBARSTKINFO";//港股期权功能条信息
    public static final String MT_SETHKJYTIPBARINFO = "SETHKJYTIPBARINFO";
    public static final String MT_ENTER2FAAUTHVIEW = "Enter2FaAuthView";//进入2FA认证
    public static final String MT_QUIT2FAAUTHVIEW = "Quit2FaAuthView";
    public static final String MT_SET2FAAUTHINFO = "Set2FAAuthInfo";//开启双因子授权 Flag:是否开启[01] Way: 授权短信验证码[0]
    public static final String MT_SET2FAAUTHMODE = "Set2FAAuthMode";
    /**
     * The sent string carries a "tdx" prefix that the constant name lacks. The string, not the
     * name, is what lands under MSGTYPE.
     */
    public static final String MT_IsEnable2FA = "tdxIsEnable2FA";

    public static final String MT_CTRL_GETBASEINFO = "CTRL_GETBASEINFO";  //获取控件基本信息
    public static final String MT_CTRL_GetCurSettingInfo = "CTRL_GetCurSettingInfo";  //获取控件当前设置的信息
    public static final String MT_CTRL_GETRELATEDINFO = "CTRL_GETRELATEDINFO";//获取控件关联的信息
    public static final String MT_CTRLAUTOREFRESHTIME = "CtrlAutoRefreshTime";
    public static final String MT_CLEANSSHQTOKEN = "CLEANSSHQTOKEN";

    public static final String MT_GetColInfoByName = "tdxGetColInfoByName";  //获取表格某一列的详细信息
    public static final String MT_GETCOLINFO = "GetColInfo";
    public static final String MT_SetTAppDownFail = "tdxSetTAppDownFail"; //设置下载失败
    public static final String MT_SETINSTALLTAPP = "tdxSetInstallTApp";
    public static final String MT_QueryAppUpdateState = "tdxQueryAppUpdateState";
    public static final String MT_ConvertAbsolutePath = "tdxConvertAbsolutePath";
    public static final String MT_SetEtfBarInfo = "SetEtfBarInfo";//设置ETF信息联动条vip4
    public static final String MT_SetRelevantKzz = "SetRelevantKzz";//kzz联动vip4
    public static final String MT_SetRelevantAH = "SetRelevantAH";//ah联动vip4
    public static final String MT_SetFstStackZbRect = "SetFstStackZbRect";
    public static final String MT_GetZXGFIXLINE = "tdxGetZxgFixLine";
    public static final String MT_SetZXGFIXLINE = "tdxSetZxgFixLine";
    // 本地回调的定义
    // ######################################################
    // 提示信息相关回调
    public static final String MT_BACKTOOTHERAPP = "BackToOtherApp"; // 回退到外部APP
    public static final String MT_BACKTOOTHERAPPWithTradeInfo = "BackToOtherAppWithTradeInfo";// 回退到外部APP,额外需要交易信息
    public static final String MT_BACK = "BACK"; // 返回

    // ######################################################
    // sqlite数据相关回调
    public static final String MT_GETTRADEINFOBYINDEX = "gettradeinfobyindex";//获取交易信息通过序列ID
    public static final String MT_GETTRADEINFOBYQSID = "gettradeinfobyqsid";//获取交易信息通过券商ID
    public static final String MT_GETTRADENUMBYHOSTTYPE = "gettradenumbyhosttype";//获取服务器类型信息数量
    public static final String MT_GETYYBINFOBYHOSTTYPE = "getyybinfobyhostType";//获取营业部信息列表
    public static final String MT_GETTRADENUM = "gettradenum";//获取交易账户信息包数量
    public static final String MT_GETTDXQSINFOBYINDEX = "gettdxqsinfobyindex";//获取TDX券商信息通过序列ID
    public static final String MT_GETTDXQSINFOBYQSID = "gettdxqsinfobyqsid";//获取TDX券商信息通过券商ID
    public static final String MT_SETBINDINFO = "setbindinfo";//设置绑定信息
    public static final String MT_ZHBYMAPFINDYYBID = "zhbymapfindyybid";


    public static final String MT_REOPENRGKF = "ReOpenRGKF";

    // ######################################################
    //应用操作回调
    public static final String MT_SETFXTHX = "SETFXTHX";//画线标志【“”-无，0---线段，1---平行线，2---黄金分割】
    public static final String MT_SETFXTSELECTDRAWLINE = "SETFXTSELECTDRAWLINE";//选中线序号
    public static final String MT_SETFXTHXOVER = "SETFXTHXOVER";//画线完成
    public static final String MT_EXITCHATROOM = "EXITCHARROOT";//退出聊天室
    public static final String MT_EXITCHOOSEFILE = "EXITCHOOSEFILE";//退出文件选择
    public static final String MT_OPENCHOOSEFILE = "OPENCHOOSEFILE";//打开文件选择

    //####################################################
    //手机银行Webview函数回调
    public static final String MT_SETWEBBACKFUNC = "SetWebBackFunc";
    public static final String MT_TGPUSHMSG = "TGPUSHMSG";//推送消息
    //####################################################
    public static final String MT_QUERYPUGBYTIME = "QueryPulByTime"; //按日期查询
    public static final String MT_QUICKWTCLOSE = "QuickWtClose"; //一键委托关闭
    public static final String MT_ONTIMERPZXX = "OnTimerPzxx";
    //######################################################
    public static final String MT_JYGETFULZJZH = "JYGETFULZJZH";
    public static final String MT_JYTABREOPENFIRSTITEM = "JYTabReopenFirstItem"; //交易选项卡a重新打开第一个选项按钮
    //######################################################
    public static final String MT_LOGINCALLBACK = "LoginCallBack"; //登录成功返回信息
    public static final String MT_REGCALLBACK = "RegCallBack";     //注册成功返回信息
    public static final String MT_FIREDZDYEVENT = "tdxFiredZdyEvent";
    public static final String MT_TradeLogin = "TradeLogin";

    public static final String MT_IMPDFAILEDNotify = "ImPdFailedNotify";
    //######################################################
    //webview回调
    public static final String MT_WEBMENUMSG = "WEBMENUMSG";
    public static final String MT_WEBZDYBTNCLICK = "WebZdyBtnClick";//webview点击关注关联WebView回调
    //######################################################
    // ### ETF套利 MSGSTART ###
    public static final String MT_GetStockJyDw = "MT_GetStockJyDw";
    // ### ETF套利 MSGEND ###
    public static final String MT_SETHQCFGFOLDERNAME = "sethqcfgfoldername"; //设置行情配置文件存储路径名称
    public static final String MT_HQGGTAPBSINFO = "HQGGTAPBSINFO";//行情个股信息点击返回数据
    public static final String MT_REQZXGDATA = "reqzxgdata";
    public static final String MT_REQZJLLDATA = "reqzjlldata";//资金流信息
    public static final String MT_ZLJLRPAGEMORE = "ZLJLRPAGEMORE";//资金流信息查看更多
    // 港股处理start
    public static final String MT_HQGGJYBSDATA = "HQGGJYBSDATA";
    // 港股处理stop
    public static final String MT_TDXINITXTLDFXT = "tdxInitXtldFxt"; //指定分析图类型
    public static final String MT_TDXXTLDFXTAREAINFO = "tdxXtldFxtAreaInfo"; //指定分析图区域数据
    public static final String MT_TDXGETXTLDFXTDATA = "tdxGetXtldFxtData"; //指定分析图复权类型等
    public static final String MT_GETLASTSYNCTIME = "GetLastSyncTime";
    //#####################################################
    public static final String MT_GETSHAREZBINFO = "GetShareZbInfo"; //获取共享指标
    public static final String MT_SETZXGZSINFO = "setzxgzsinfo";

    //#####################################################
    // 地址配置，获取
    public static final String MT_GETPRIVATEPROFILEINT = "GetPrivateProfileInt"; //地址配置文件读取Int
    public static final String MT_GETPRIVATEPROFILESTRING = "GetPrivateProfileString"; //地址配置文件读取string
    public static final String MT_WRITEPRIVATEPROFILEINT = "WritePrivateProfileInt"; //地址配置文件写Int
    public static final String MT_WRITEPRIVATEPROFILESTRING = "WritePrivateProfileString"; //地址配置文件写string
    //#####################################################
    public static final String MT_STARTFWLOGINLISTERNER = "StartFWLoginListener";
    //#####################################################
    public static final String MT_SETGGSCROLLSTATE = "SetGGScrollState";
    //#####################################################
    //获取证券类型
    public static final String MT_GETSTKTYPE = "GetStkType";
    public static final String MT_GetTdxEncryptKey = "tdxGetTdxEncryptKey";
    //#####################################################
    //获取所处行业K线
    public static final String MT_GETSTKHYINFO = "GetStkHyInfo";
    //#####################################################
    // 注册消息返回
    public static final String MT_GGVIEWHQ = "ggviewhq";
    //#####################################################
    public static final String MT_MSGZXKF = "msgzxkf";
    /**
     * The values in this group mix spellings such as "SetAllZXG" and "SAVEEDITZXG". Each is
     * written exactly as it stands, so callers should use the constant rather than retyping the
     * text.
     */
    public static final String MT_SETALLZXG = "SetAllZXG";
    public static final String MT_EXISTZXG = "ExistZXG";
    public static final String MT_SAVEEDITZXG = "SAVEEDITZXG";
    public static final String MT_LOADEDITZXG = "LOADEDITZXG";
    public static final String MT_DELZXG = "DelZXG";
    public static final String MT_ADDZXG = "AddZXG";
    public static final String MT_ISINZXG = "ISINZXG";
    public static final String MT_GETALLZXG = "GetAllZXG";
    public static final String MT_LOGINSDXEXIT = "LoginSdxExit";
    public static final String MT_UNLOCKJYSUC = "UnLockJySuc";   //解锁成功
    public static final String MT_UNLOCKJYCANCEL = "UnLockJyCancel";   //取消解锁
    public static final String MT_GETCURNETSTATE = "GetCurNetState";
    public static final String MT_OFFLINEMSG = "OffLineMsg";
    public static final String MT_IMZXSTATENotify = "IMZXStateNotify";    //qq/微信开关状态改变
    public static final String MT_IMZXDISCONN = "IMZXDisconn";    //qq/微信断网
    public static final String MT_IMLCCPCLICK = "IMLCCPCLICK";    //QQ理财点击状态更新
    public static final String MT_CLICKIMLCCPINFO = "CLICKIMLCCPINFO";
    public static final String MT_CLICKIMGGINFO = "CLICKIMGGINFO";
    public static final String MT_GETGROUPITEMNUM = "GetGroupItemNum";    //获取组名与组名数量
    public static final String MT_DELGROUP = "DelGroup";    //删除组名
    public static final String MT_CREATEGROUP = "CreateGroup";    //创建组名
    public static final String MT_COPYTOOTHERZXGFZ = "CopyToOtherZxgFz";    //拷贝组名
    public static final String MT_GETTDXENCRYINFO = "GetTdxEncryInfo";    //获取加密信息
    public static final String MT_RENAMEZXGGROUPNAME = "RenameZxgGroupName";    //重命名组名
    public static final String MT_CLICKZXGREMIND = "ClickZxgRemind";//点击自选股提醒图标
    public static final String MT_CLICKZXGREMARK = "ClickZxgRemark";//点击自选股备注
    public static final String MT_CLICKQQINFO = "ClickQQInfo";    //获取QQPip状态
    /**
     * Holds the same "ClickQQInfo" string as MT_CLICKQQINFO, so messages built with either
     * constant are identical and a receiver cannot tell which one was used.
     */
    public static final String MT_CLICKQQInfo = "ClickQQInfo";
    public static final String MT_GETENCRPTPWD = "GetEncrptPwd";    //获取秘钥
    public static final String MT_SETENCRPTPWD = "SetEncrptPwd";    //设置秘钥
    public static final String MT_GETALLGROUP = "GetAllGroup";    //获取全部组
    public static final String MT_GETLOGINMODEBYQSID = "getloginmodebyqsid";
    public static final String MT_SETALLZXGGROUP = "SetAllGroup";    //设置全部组
    public static final String MT_ZXGSTATCHANGE = "ZXGSTATCHANGE";    //自选股状态改变回调
    public static final String MT_ZXGVIEWADDZXG = "ZXGVIEWADDZXG";    //自选页扫描添加自选股
    public static final String MT_ZXGCLICKMORE = "ZXGCLICKMORE";
    public static final String MT_ZXGEDITZDYBTNCLICK = "ZXGEDITZDYBTNCLICK";
    public static final String MT_ZXGLONGPRESS = "zxglongpress";
    public static final String MT_ZXGMR = "ZXGMR";
    public static final String MT_ZXGMC = "ZXGMC";
    public static final String MT_GETGIOPPERABBR = "GetGIOpperAbbr";    //获取简称
    public static final String MT_CLEARZXGINGROUP = "ClearZxgInGroup";    //清除组内指定的自选股
    public static final String MT_L2LOGINSUC = "L2LoginSUC";    //L2登录成功
    public static final String MT_L2GGFXSTYLE = "L2GGFXSTYLE";    //个股分析风格
    public static final String MT_L2KICKOUT = "L2KICKOUT";
    public static final String MT_GETBlowfishCrypto = "GETBlowfishCrypto";
    public static final String MT_GETEthernetIp = "GETEthernetIp";
    public static final String MT_NULLWDTG = "NullWdtg";
    public static final String MT_OPENWDTG = "OpenWdtg";
    public static final String MT_OPENZXGFZEDIT = "OPENZXGFZEDIT";    //展示组编辑页面
    public static final String MT_OPENZSZXGFZEDIT = "OPENZSZXGFZEDIT";    //展示组编辑页面(新选中)
    public static final String MT_OPENZXGDGTL = "OPENZXGDGTL";   //自选股导入导出页面
    public static final String MT_OPENQQTXVIEW = "OPENQQTXVIEW";
    public static final String MT_SHOWGGT5PK = "showggt5pk";
    public static final String MT_SETOEMLOGINFO = "SetOemLogInfo";
    public static final String MT_SENDWEEXSUBSCRIBEMSG = "SendWeexSubscribeMsg";//上层通知订阅代码以实现weex调用

    //#######################################################
    public static final String TDXMSG_DGGUIDEVIEWCHG = "SENDMSGDGGUIDEVIEWCHG";
    public static final String TDXMSG_DGGUIDEVIEWCHG_HB = "SENDMSGDGGUIDEVIEWCHG_HB";
    //#######################################################
    public static final String MT_MSGZXMORE = "MSGZXMORE";           //请求更多资讯
    //#######################################################
    public static final String MT_SETXSFXTRESERVENUM = "SetXsFxtReserveNum";    //K线走势图设置不预置数量


    public static final String MT_RESETHQGGNODESVIEWINFO = "RESETHQGGNODESVIEWINFO"; //重置个股信息
    public static final String MT_GETHQGGNODESVIEW = "GETHQGGNODESVIEW";//获取个股信息点信息
    public static final String MT_DELHQGGNODESVIEW = "DELHQGGNODESVIEW";//删除个股信息点信息

    public static final String MT_GETBREEDTYPESTR = "GETBREEDTYPESTR";  //根据csidx获取字符串
    public static final String MT_SENDBEHAVIORANALYSISINFO = "SENDBEHAVIORANALYSISINFO";   //发送行为分析消息到行情

    public static final String MT_OPENTDXITEMVIEW = "OpenTdxItemView";   //显示tdx网页


    public static final String MT_OPENCMFB = "OpenCMFB";

    public static final String MT_OEMCOMMAND = "OemCommand";   //OEM业务相关

    public static final String MT_QRSCSELZXG = "QRSCSELZXG";
    public static final String MT_ANSWERRAWPZXXINFO = "AnswerRawPzxxInfo";
    public static final String MT_OPENRGKF = "OpenRGKF";
    public static final String MT_RGKFZDTC = "RGKFZDTC";   //自动弹出
    public static final String MT_RGKFNULLPHONENO = "RGKFNULLPHONENO";   //手机号未填写
    public static final String MT_GETTPPRICE = "TPPRICE";

    public static final String MT_GETQQBDZQINFO = "GETQQBDZQINFO";//qq标的证券点击时
    public static final String MT_OPENUIConfigID = "OPENUIConfigID";
    public static final String MT_OpenViewByItemID = "OpenViewByItemID";
    public static final String  MT_TAPPPRERUN = "tdxTAppPreRun";
    public static final String  MT_OPENUICONFIGITEMFFROMWEB = "OPENUICONFIGITEMFROMEWEB";
    public static final String  MT_GETHQGGJYFLAG = "GETHQGGJYFLAG";//回传交易支持状况
    public static final String MT_GETHQGGL2FLAG = "GETHQGGL2FLAG";
    public static final String MT_GETHQGGFIXINFO = "GETHQGGFIXINFO";
    public static final String MT_GETHQBOTTOMTOOL = "GETHQBOTTOMTOOL";
    public static final String MT_ChooseQSResult = "ChooseQSResult";
    public static final String MT_SETTDXWEEXSUBSCRIBEINFO = "SetTdxWeexSubscribeInfo";
    public static final String MT_CLICKRGKF = "ClickRGKF";  //人工打开投顾
    public static final String MT_OPENOEMDXZC = "OpenOemDXZC";
    public static final String MT_GETAHSTKINFO = "GetAHStkInfo";
    public static final String MT_GETAHSTKOPPERINFO = "GetAHStkOpperInfo";
    public static final String MT_GGVIEWCHGSTAT = "ggviewchgstat";
    public static final String MT_HQDataForceRefresh = "HQDataForceRefresh";  //强制切换页面或回到首页时，行情OEMView刷新股股、下面板块、指数条数据
    public static final String MT_HQDataNotify = "HQDataNotify";

    //设置TApp下载到程度
    public static final String MT_SETTAPPDOWNLOADPROCESS = "tdxSetTAppDownloadProcess";

    public static final String MT_refreshExitYhtView = "refreshExitYhtView";

    /**
     * Leaves mJsonParam empty, so until SetMsgType is called GetMsgString produces no MSGTYPE key
     * at all.
     */
    public tdxCallBackMsg() {}

    /**
     * Same effect as the no-argument constructor followed by SetMsgType, except that a
     * JSONException is only printed and the caller cannot learn of it. With Android's org.json, a
     * null msgType removes the key instead of storing it, which leaves the message untyped.
     */
    public tdxCallBackMsg(String msgType) {
        try {
            mJsonParam.put(KEY_MSGTYPE, msgType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 after storing or replacing the type, and -1 if put throws. It does not touch the
     * parameter counter, so the type can be set before, between or after SetParam calls without
     * shifting any PARAMn key.
     */
    public int SetMsgType(String msgType) {
        try {
            mJsonParam.put(KEY_MSGTYPE, msgType);
            return 0;
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }
    }

    //参数依次以 PARAM0、PARAM1… 为键存入
    public int SetParam(String param) {
        // Stores the string under KEY_PARAM plus the current index, then advances the index, so
        // three calls give PARAM0, PARAM1 and PARAM2 in call order. Returns 0 on success and -1
        // when put throws. With Android's org.json a null string removes the key rather than
        // storing it, yet the index still advances, so that position is simply absent from the
        // message.
        try {
            // The key is built from the counter before put runs, so the value takes the current
            // position and the increment below moves on to the next one.
            mJsonParam.put(KEY_PARAM + mMsgParamNum, param);
            // Incrementing only after put succeeds keeps a failed call from using up an index.
            // After a failure the next SetParam reuses the same key, and the sequence stays
            // unbroken.
            mMsgParamNum++;
            return 0;
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Shares the counter with every other overload, so mixed types still form one sequence.
     * SetParam("a") then SetParam(7) yields PARAM0 "a" and PARAM1 7. The key is never null here,
     * so org.json's int put has nothing to reject and this returns 0.
     */
    public int SetParam(int param) {
        try {
            mJsonParam.put(KEY_PARAM + mMsgParamNum, param);
            mMsgParamNum++;
            return 0;
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * org.json rejects NaN and infinite doubles with a JSONException. So SetParam(Double.NaN)
     * returns -1, stores nothing and leaves the index unchanged, and the next parameter takes that
     * index instead. A finite value such as 1.5 is stored as a JSON number.
     */
    public int SetParam(double param) {
        try {
            mJsonParam.put(KEY_PARAM + mMsgParamNum, param);
            mMsgParamNum++;
            return 0;
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * The object is nested as a single value, not merged, so its keys appear inside PARAMn rather
     * than beside MSGTYPE. A null argument, like a null string, removes rather than stores under
     * Android's org.json while the index still advances.
     */
    public int SetParam(JSONObject param) {
        try {
            mJsonParam.put(KEY_PARAM + mMsgParamNum, param);
            mMsgParamNum++;
            return 0;
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Like the JSONObject overload, nests the whole array under one key. An array of three
     * elements therefore uses a single index, and the next parameter follows directly after it.
     */
    public int SetParam(JSONArray param) {
        try {
            mJsonParam.put(KEY_PARAM + mMsgParamNum, param);
            mMsgParamNum++;
            return 0;
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Serialises the whole object on each call, so the text reflects every put made so far,
     * including ones made through GetMsgObj or mJsonParam. For example, new
     * tdxCallBackMsg(MT_MRWT) followed by SetParam("abc") and SetParam(2) gives text with MSGTYPE
     * "MRWT", PARAM0 "abc" and PARAM1 2.
     */
    public String GetMsgString() {
        return mJsonParam.toString();
    }

    /**
     * Returns the internal object itself. Edits made through it change this message, and PARAMn
     * keys added through it are not counted by mMsgParamNum.
     */
    public JSONObject GetMsgObj() {
        return mJsonParam;
    }
}
