/*
 * Declares the key strings and three methods for attaching a registrant that implements
 * IRegWebInterface under a key, detaching it, and sending it operation data. Interface fields are
 * always implicitly public, static and final, so the mix of "public final" and "public final
 * static" modifiers below makes no difference.
 */
package com.syvitix.Control;

public interface ITdxRegWebManagerInterface 
{
	public final String KEY_TdxAnonymousLoginOK="TdxAnonymousLoginOK";
	public final String KEY_TdxYHTLoginOK="TdxYHTLoginOK";
	public final String KEY_TdxTradeLoginOKMSG="TdxTradeLoginOKMSG";

	public final String KEY_TdxTradeCurAccLoginOKMSG="TdxTradeCurAccLoginOKMSG";
	public final String KEY_TdxHQConnectMSG="TdxHQConnectMSG";
	public final String KEY_L2LoginStatEx="TdxHQConnectMSG";//谁发这个消息,状态如何
	public final String KEY_JYBSINFOUPDATE="tdxJYBSInfoUpdate";//0 数据刷新执行成功,-1否则


    public final String KEY_LOGINZJZH="TdxLoginZJZH";//param 登录的登录账号名,登陆类型,交易登录返回信息
    public final String KEY_EXITALLZJZH="TdxExitAllZJZH";//不带账号信息.
    public final String KEY_EXITZJZH="TdxExitZJZH";
    public final String KEY_CHGZJZH="TdxChgZJZH";//param 切换的登录账号名,切换说明(活动栏切换还是zdy文件切换还是首页切换的)
    public final String KEY_BottomSwitchTrad="TdxBottomSwitchTrad";//切换到交易

	public final String KEY_TDXGETTHEMENAME="tdxGetThemeName";
	public final String KEY_TDXBOTTOMBARCLICK="TdxBottomBarClick";//登陆html增加属性,param:ActiveBtn,满足条件切换到交易模块

	public final String KEY_L2LoginStat="tdxL2LoginStat";//-1失败  0,
	public final String KEY_GGVIEWRECREATE="TdxGGViewRecreate";//通知分价表web重建   param:是否重建,是否隐藏
	public final String KEY_SESSIONCONNECT="tdxSessionConnect";//断了重连成功.param:0 ,掉线 1,
	public final String KEY_SESSIONDISCONN="tdxSessionDisConn";//断线,断了重连.
	public final String KEY_GGHQMAINTAINPRE= "tdxHqGgMaintain_";//不带信息   普通非自选股维护,

	public final String KEY_COPYZXGTOOTHERGROUPS="tdxCopyZxgToOtherGroups";
	public final String KEY_ADDZXG="TdxAddZxg";//页面增加自选股!添加模块名字!json key=code param:param["param"] zxglogic.js 调用
	public final String KEY_DELZXG="TdxDelZxg";//删除自选股
	public final String KEY_ZXGFILECHG="TdxZxgFileChanged";
    public final String KEY_ZXGCHGNOTIFY="tdxZxgChgNotify";
	public final static String KEY_OPENZXGFZEdit="tdxOpenZxgFzEdit";
	public final static String KEY_SETZXGFZ="tdxSetZxgFz";//主要给一键导入界面调用,本地自选变动之后,刷新到Macs_ds_js里面,刷新当前自选股LoadtableZxg内容;自选入口模块ZxgMainPage.js:InitZxgByList();
	public final static String KEY_SETSCGLFLAG="tdxSetScglFlag";
    public final static String KEY_ZXGSTATECHG="tdxZxgStateChanged";// index :1:添加自选成功   2:添加自选失败，标记未保存   3.添加自选失败，标记已保存

    public final static String KEY_CURZXGFZCHANGED="tdxCurZxgFzChanged";
    public final static String KEY_ZXGFZINFOCHANGED="tdxZxgFzInfoChanged";// index :自选分组信息变动
    public final static String KEY_ZXGZSEDIT="tdxZxgZsEdited";

	public final static String KEY_TDXKEYBOARDSHOW="tdxKeyBoardShow";//虚拟键盘弹出
	public final static String KEY_TDXKEYBOARDHIDE="tdxKeyBoardHide";//虚拟键盘隐藏

	public final static String KEY_SETPUSHTOKENINFO="tdxSetPushTokenInfo";

	public final static String  KEY_OPENWEBMORE="tdxOpenWebMore";//打开相关资讯

	public final static String KEY_TDXRECODETRADEACCCHG="tdxRecordTradeAccChg";
	public final static String KEY_STOP_SPEAK="tdxStopSpeak";
	public final static String KEY_CCSTKINFO="CCSTKINFO";
	public final static String KEY_CHECKSSGGIPFAILED="CHECKSSGGIPFAILED";

	public final static String KEY_SAVETXBJHEAD="tdxSaveTXBJHead";
	public final static String KEY_JYLOGINSTAT="JYLoginStat";

	public final static String KEY_TDXAGREEPrivacyPolicy = "tdxAgreePrivacyPolicy";
	public final static String KEY_TDXDOWNLOADZIPDONE="tdxDownloadZipDone";
	public final static String KEY_SCREENSECURECHAGNED="tdxSCREENSECURECHAGNED";

	public final static String KEY_RADIO_SEND_WEBNOTIFICATION="tdxRadioSendWebNotification";
	public final static String KEY_CLOSEDLGTOYHTLOGIN="tdxCloseYhtToYhtLogin";
	public final static String KEY_DLSWITCHJYSY="tdxDLSWITCHJYSY";
    public final static String KEY_CLOSEDIALOG="tdxCloseDialog";
	public final static String KEY_DOWNLOADINFO="tdxDownLoadInfo";
	public final static String KEY_DOWNLOADINFO_PROGRESS="tdxDownLoadInfoProgress";

	public final static String KEY_ZDYTABEDITED="ZDYTABEDIT";

	/**
	 * Registration takes a callback key in addition to the key itself; IRegWebInterface.onSendOper
	 * also takes a callback key as its last argument.
	 */
	public boolean RegisterWeb(IRegWebInterface RegWeb,String szKey,String szCallBackKey);
	/**
	 * Unregistering takes only the registrant and the key, without repeating the callback key
	 * given at registration.
	 */
	public boolean UnRegisterWeb(IRegWebInterface RegWeb,String szKey);
	/**
	 * The operation data travels here as one string, whereas onSendOper receives an operation key,
	 * a JSON string and a callback key as separate arguments.
	 */
	public boolean SendWebOper(IRegWebInterface RegWeb,String szOperKey,String szOperData);
}
