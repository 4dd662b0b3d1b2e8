/*
 * Acts as the root view: built once with a Context, bound to a native view pointer by
 * SetRootViewInfo, and then used as the Java side of native config, color, font and local-file
 * lookups. Outgoing server requests carry string handle tags, and OnRecTqlData matches replies on
 * those tags. It hands them to resolver methods that rebuild shared lists such as mYhtGlJyZhList
 * and mL2UserInfo and then notify registered listeners. A Handler made in the constructor runs the
 * level-2 order polling loop and the debounced sync-time broadcast. The class also runs account
 * exit, update prompts, crash-log upload and carrier detection.
 */
package com.syvitix.AndroidCore;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Window;

import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxMsgZx.MsgNotifier;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTxL2.tdxTxL2;
import com.syvitix.tdxUtil.CTelephoneInfo;
import com.syvitix.tdxUtil.JyGlUserInfo;
import com.syvitix.tdxUtil.QsID;
import com.syvitix.tdxUtil.ZhConnectSID;
import com.syvitix.tdxUtil.tdxFileOp;
import com.syvitix.tdxUtil.tdxJsonIXComm;
import com.syvitix.tdxUtil.tdxLevel2UserInfoUtil;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxSharedReferences;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class RootView extends UIViewBase {
	public static final int 	SELJSON_TYPE_SCXZ = 1;
	public static final int 	SETCXTYPECOMM_QZSX = 0xAABB;

	/**
	 * String info IDs in the 0x10xx range. They are not in numeric order as declared (0x1004 to
	 * 0x100C come after 0x101A), so look values up by name. SYS_STR_KFDH is what CallPhone asks
	 * GetViewStringInfo for when no number is given.
	 */
	public static final int		SYS_STR_CURDOMAIN	  = 0x1001;
	public static final int		SYS_STR_WEBGDDMINFO	  = 0x1002;
	public static final int		SYS_STR_BASE64KHH		  = 0x1003;
	public static final int		SYS_STR_BINDYD		  = 0x1011;
	public static final int		SYS_STR_BINDLT		  = 0x1012;
	public static final int		SYS_STR_BINDDX		  = 0x1013;

	public static final int		SYS_STR_CURJYLX		  = 0x1014;
    public static final int		SYS_STR_CURJYKHH	  = 0x1015;
    public static final int		SYS_STR_GETCACHEDIR   = 0x1016;
    public static final int		SYS_STR_GETZXGINFO	  = 0x1017;
    public static final int		SYS_STR_CURDLZH		  = 0x1018;
    public static final int		SYS_STR_VERSIONINFOQSID = 0x1019;
	public static final int		SYS_STR_GETDOWNDIR	  = 0x101A;
	public static final int		SYS_STR_SYWEB		  = 0x1004;
    public static final int		SYS_STR_GETTDXID	  = 0x1005;
    public static final int		SYS_STR_GETUSERNAME	  = 0x1006;
    public static final int		SYS_STR_GETZJHM		  = 0x1007;
    public static final int 	SYS_STR_GETEMAIL	  = 0x1008;
    public static final int 	SYS_STR_GETPHONENO	  = 0x1009;
    public static final int 	SYS_STR_GETZJZH		  = 0x100A;
    public static final int 	SYS_STR_GETGESTURESTA = 0x100B;
    public static final int 	SYS_STR_KFDH		  = 0x100C;
    public static final int 	SYS_STR_CURSESSION	  = 0x101B;
    public static final int 	SYS_STR_HQSERVERNAME  = 0x101C;
    public static final int		SYS_STR_JYSERVERNAME  = 0x101D;
    public static final int		SYS_STR_COPYRIGHTS	  = 0x101E;
    public static final int		SYS_STR_SOFTNAME	  = 0x101F;
    public static final int		SYS_STR_VERSIONID	  = 0x1020;
    public static final int		SYS_STR_PUBLISHTIME	  = 0x1021;
    public static final int		SYS_STR_DEVELOPER	  = 0x1022;
    public static final int		SYS_STR_GGSEARCHINFO  = 0x1023;
    public static final int 	SYS_STR_GETLEVEL2Token = 0x1024;
    public static final int 	SYS_STR_GETINTENTIP = 0x1025;
    public static final int 	SYS_STR_GETLANIP = 0x1026;
    public static final int 	SYS_STR_GETLOGPATH = 0x1027;
    public static final int 	SYS_JYOFFLINE  = 0;
    public static final int 	SYS_JYONLINE   = 1;

    /**
     * State type codes passed through GetXtState to native code; IsAddZxg reads SYS_GG_ZXGSTATE.
     * Values repeat across groups (SYS_CURSTKGP to SYS_CURSTKZSFLAG reuse 0 to 4), so a number's
     * meaning depends on the call that receives it.
     */
    public static final int 	SYS_JYLONGINSTAT = 1;
    public static final int 	SYS_JYLOCKSTAT = 2;
    public static final int 	SYS_JYPTZHNUM = 3;
    public static final int 	SYS_JYXYFLAG = 5;
    public static final int 	SYS_FINDFASTZZ = 6;
    public static final int 	SYS_ZXFONTTYPE = 9;
    public static final int 	SYS_USEJYMM    = 7;
    public static final int 	SYS_AUTORFFLAG	= 21;
    public static final int 	SYS_CURZXGNUM	= 8;
    public static final int 	SYS_CURSTOCKTYPE	= 12;
    public static final int 	SYS_BINDFLAG	= 14;
    public static final int 	SYS_CURJYUSERNUM = 22;
    public static final int 	SYS_GETCURDATE = 17;
    public static final int 	SYS_GETCURTIME = 18;
    public static final int 	SYS_HQREFRESHTIME = 19;
    public static final int 	SYS_PHREFRESHTIME = 20;
    public static final int 	SYS_CURSTKGP = 0;
    public static final int 	SYS_CURSTKZS = 1;
    public static final int 	SYS_CURSTKHK = 2;
    public static final int 	SYS_CURSTKQH = 3;
    public static final int 	SYS_CURSTKZSFLAG = 4;
    public static final int 	SYS_GG_ZXGSTATE = 11;
    /**
     * Private what-code for mL2TaskHandler. Only NotifySyncTimeChanged(int) posts it, and the
     * handler built in the constructor turns it into the listener broadcast.
     */
    private static final int LOCALMSG_NOTIFYSYNCTIMECHANGED = 0x9001;
    public static final int 	SYS_LEVLE2STAT = 10;
    public static final int 	SYS_HASL2ZH = 15;
    public static final int     SYS_SJYZCOUNTER	  = 13;
    public static final int     SYS_USEHQDataMaintain = 23;
    public static final int MSG_ADDZXG 	 = 0x2100;
    public static final int MSG_DELZXG 	 = 0x2101;
    public  static final int SYS_ISINCNZONE  = 24;
    public  static final int SYS_LEVEL2KICKOUTFLAG = 25;
    public static final int	SYS_L2ForceChangeHost = 26;

    /**
     * Return values of CheckYYS. YYY_ViaWWAN is the fallback for an empty or unmatched IMSI; the
     * other three each match a fixed set of IMSI prefixes.
     */
    public 	static final int YYY_ViaWWAN = 2;
    public 	static final int YYS_ChinaMobile = 3;
    public 	static final int YYS_ChinaUnicom = 4;
    public 	static final int YYS_ChinaTelecom = 5;

    /**
     * Codes passed to NotifyDataChanged: 1 after a level-2 account list reply, 2 with "0" or "-1"
     * after the second scan-login step, and 3 after the linked trade account list is rebuilt.
     */
    public  static final int DATATYPE_LEVLEL2ZH = 1;
    public  static final int DATATYPE_ZXING_PC_LONGIN_RESULT = 2;
    public  static final int DATATYPE_JYZHBINDSUC = 3;

    public static final int DLGROOTVIEW_LOGINNEXTJYZZ = 8961;
    public static final int DLGROOTVIEW_EXITJY = 8962;
    public static final int DLGROOTVIEW_CHGJYZH = 8963;
    public static final int DLGROOTVIEW_LOGINNEXTHQZZ = 8964;
    public static final int DLGROOTVIEW_ASKOPENL2QXKT = 8965;
    public static final int DLGROOTVIEW_FORCEUPDATE = 8966;
    public static final int DLGROOTVIEW_SUGGSETUPDATE = 8967;
    public static final int DLGROOTVIEW_KICKOUTL2HQ = 8968;
    public static final int DLGROOTVIEW_APKSUGGSETUPDATA_NETWORK = 8969;
    public static final int DLGROOTVIEW_APKFORCEUPDATA_NETWORK = 8976;
    public static final int DLG_ROOTVIEW_FORCEUPDATEEXIT = 8977;

    /**
     * Handle tags attached to outgoing requests; OnRecTqlData compares a reply's handle against
     * them to pick the resolver. QUERY_JYZH_BDSTATE is matched with contains because
     * QueryJyZhBdState appends the query fields after it.
     */
    public  static final String MSG_NREAD_INFO		= "SM_MSGZX_LMLIST";
    public  static final String XXZX_QUERYMSGCOUNT  = "XXZX_QUERYMSGCOUNT";
    private static final String UIJYZHGLVIEW_GETZHCONNECT = "UIJYZHGLVIEW_GETZHCONNECT";

    public  static final String COMMON_5010_REQ_SETMMSSOSTATUS_ONE = "COMMON_5010_REQ_SETMMSSOSTATUS_ONE";
    public  static final String COMMON_5010_REQ_SETMMSSOSTATUS_TWO = "COMMON_5010_REQ_SETMMSSOSTATUS1_TWO";

    /**
     * Handle tag for the logout request sent by ExitDeviceOffline; its reply calls the exit
     * listener a second time.
     */
    public static final String DEVICE_OFFLINE = "device_offline";

    public  static final String MSG_SETTITLE		  = "MSG_SETTITLE";
    public  static final String SM_UIJYZHGLVIEW_LEVEL2  = "SM_UIJYZHGLVIEW_LEVEL2";

    public static final String QUERY_ZXING_ID = "QUERY_ZXING_ID";

    public static final String QUERY_JYZH_BD = "QUERY_JYZH_BD";
    public static final String QUERY_JYZH_BDSTATE = "QUERY_JYZH_BDSTATE";
    public static final String QUERY_LEVEL2_ORDERSTATE = "QUERY_LEVEL2_ORDERSTATE";

    /**
     * Sync-time listeners, created in the constructor. Duplicates are allowed, and each
     * registration is called once per broadcast.
     */
    protected ArrayList<tdxSyncTimeChangedListener> mListSyncTimeChangedNotify;

    /**
     * Static copy of the native view pointer set by SetRootViewInfo, readable without a RootView
     * instance. If more than one RootView is bound, the last call wins.
     */
    public static long		ROOTVIEWID;
    public static final int MSG_XMLCHANGE	    = 9216;
    public static final int MSG_TESTJNICRASH    = 0x3001;
    public static final int MSG_GETINFO		    = 0x2401;
    public static final int MSG_RETURNINFO	    = 0x2402;
    public static final int MSG_REGESITSUC	    = 0x2403;
    public static final int MSG_MMJY	  	    = 0x2404;
    public static final int MSG_GETPHONENOINFO  = 0x204F;
    public static final int MSG_CLEANERRBINDPHONENO  = 0x2050;
    public static final int MSG_GETCONFIGZJZH   = 0x2408;
    public static final int MSG_CHGSTAT	= 0x2406;
    public static final int MSG_NOOPENGESTURE = 0x2407;
    public static final int MSG_GETISQYG	  = 0x2405;
    public static final int MSG_SETTOPBARBTN = 0x2005;
    public static final int MSG_CONNECTHQ    = 0x2006;
    public static final int MSG_REQJJXX	     = 0x2002;
    public static final int MSG_TCJY	     = 0x2003;
    public static final int MSG_ZSREFRESH	 = 0x2004;
    public static final int MSG_SEARCHRECORDNUM 	= 0x2409;
    public static final int MSG_SEARCHRECORDTXT 	= 0x240A;
    public static final int MSG_CZZXGFILE	 = 0x2008;
    public static final int MSG_UPDWONZXGFILE= 0x2007;
    public static final int MSG_EXITAPP		  = 0x2009;
    public static final int MSG_ASKEXITAPP	  = 0x200E;
    public static final int MSG_CLEANJYZH	  = 0x200F;
    public static final int MSG_INITJYLOCKTIME= 0x2010;
    public static final int MSG_LOCKJY		  = 0x2011;
    public static final int MSG_LOGINNEXTHQZZQR = 0x2012;
    /**
     * Same value as MSG_LOGINNEXTHQZZQR, so both names send an identical code.
     */
    public static final int MSG_ZXGSYNC = 0x2012;
    public static final int MSG_LOGINNEXTJYZZQR = 0x200C;
    public static final int MSG_LOGINNEXTJYZZQX = 0x200D;
    public static final int MSG_REFRESHJYCX	= 0x200A;
    public static final int MSG_GETLASTTIME	= 0x2020;
    public static final int MSG_GETGUESTURESTA	= 0x2021;
    public static final int MSG_SETCXTYPE		= 0x2001;
    public static final int MSG_SETJYCXTOPBARINFO		= 0x200B;
    public static final int MSG_ADDMENUINFO	 = 0x2023;
    public static final int MSG_PRESETMENUINFO  = 0x2022;
    public static final int MSG_SYNZXG  = 0x2024;
    public static final int MSG_SETORIENTATION   = 0x2030;
    public static final int MSG_SETLOGINFO		= 0x2031;
    public static final int MSG_SETJYZH		= 0x2032;
    public static final int MSG_SETCLIENTOPERINFO		 = 0x2033;
    public static final int MSG_SETYHTLOGINSTAT		 = 0x2034;
    public static final int MSG_SETYHTLOGINSTATSIMPLE		 = 0x2046;
    public static final int MSG_SWITCHTOL2HQ		 = 0x2035;
    public static final int MSG_RECSYNCPUSHMSG		 = 0x2036;
    public static final int MSG_SETSYNCDATAFLAG		 = 0x2037;
    public static final int MSG_SETSYNCOPER		 = 0x2038;

    public static final int MSG_RELOADLOCALDATA		 = 0x2039;
    public static final int MSG_SETCLIENTLOGININFO			= 0x2044;

    public static final int MSG_INITSTATIONFALSE	= 0x2017;
    public static final int MSG_INITSTATIONTRUE	= 0x2018;
    public static final int MSG_INITSTATIONGESTURE= 0x2019;
    public static final int MSG_KZGN				= 0x2014;
    public static final int MSG_GETWEB			= 0x2016;
    public static final int MSG_LOADURL			= 0x2013;
    public static final int MSG_SCAN			= 0x2015;
    public static final int MSG_ZXGCHGNOTIFY	= 0x204D;
    public static final int MSG_GetAPKFilePath	= 0x204E;
    public static final int MSG_SetAPKDownloadDir	= 0x204C;
    public static final int MSG_SENDOEMZXGCHGNOTIFY	= 0x204B;
    public static final int MSG_OPENSYSRZVIEW		= 0x2047;
    public static final int MSG_SETSZSDKL2DATA		= 0x2048;
    public static final int MSG_CHGHQL2STAT		= 0x2040;
    public static final int MSG_SETLONGSCREENADJUSTRATE		= 0x2041;
    public static final int MSG_RECORDZXG		= 0x2042;
    public static final int MSG_SETCURFWSESSIONNAME	 		= 0x2043;
    public static final int MSG_ZXGSYNCOVER		 		= 0x2045;
    public static final int MSG_SETCURZXGGROUP	 		= 0x204A;
    public static final int MSG_SETCONNECTL2ZZ	 		= 0x2049;
    public static final int MSG_OPENL2KT	 			= 0x2027;
    public static final int MSG_SETDILALOGID	 		= 0x2026;
    public static final int MSG_TCL2	 				= 0x2025;
    public static final int MSG_SETL2LOGINFLAG	 		= 0x202A;
    public static final int MSG_SCREEMLOCK	 			= 0x2029;
    public static final int MSG_RELOGINL2	 			= 0x2028;
    public static final int MSG_STARTSJYZCOUNTER	 	= 0x202C;
    public static final int MSG_KTL2QX	 	= 0x202B;
    public static final int MSG_SETINCNFLAG	 	    = 0x2051;
    public static final int MSG_SETOEMPHONENO	 	= 0x2052;
    public static final int MSG_RECONNL2FROMKICKOUT	 	= 0x2053;
    public static final int MSG_SETSTKXSWS	 	= 0x2054;
    public static final int MSG_SETOEMLOGINFO	 	= 0x2055;
    public static final int MSG_SETLOGLEVEL	 	= 0x2056;
    public static final int MSG_SETFLPHFILTER	 	= 0x2057;
    public static final int MSG_GETBLOWFISHSTR	 	= 0x2059;
    public static final int MSG_RESETL2KICKOUTFLAG	 	= 0x2058;

    public final static int CODE_SZAG = 0;
    public final static int CODE_SZQZ = 1;
    public final static int CODE_SZGZ = 2;
    public final static int CODE_SZZQ = 3;
    public final static int CODE_SZKZHZQ = 4;
    public final static int CODE_SZGZHG = 5;
    public final static int CODE_SZJJ = 6;
    public final static int CODE_SZBG = 7;
    public final static int CODE_ZXB = 8;
    public final static int CODE_CYB = 9;
    public final static int CODE_SZOTHER = 10;
    public final static int CODE_SHAG = 11;
    public final static int CODE_SHQZ = 12;
    public final static int CODE_SHGZ = 13;
    public final static int CODE_SHZQ = 14;
    public final static int CODE_SHKZHZQ = 15;
    public final static int CODE_SHGZHG = 16;
    public final static int CODE_SHJJ = 17;
    public final static int CODE_SHBG = 18;
    public final static int CODE_SHOTHER = 19;
    public final static int CODE_SB = 21;

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance. dateFormater
     * parses the "yyyy-MM-dd HH:mm" input that every date helper below expects. dateFormater2 and
     * dateFormater5 reduce a date to its day or its year for the comparisons in isToday and
     * isThisYera.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }
    };

    private static final ThreadLocal<SimpleDateFormat> dateFormater2 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    private static final ThreadLocal<SimpleDateFormat> dateFormater5 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy");
        }
    };

    /**
     * Views that receive SETZDYFSTDJ and SETZDYFXTDJ callbacks. The list is created lazily on
     * first registration and stays null until then.
     */
    private ArrayList<UIViewBase> mSetDjInfoCallBackListener;
    /**
     * Crash-log upload timer started by SubmitCrashLog.
     */
    private CountDownTimer mTimer;
    /**
     * Horizontal progress dialog reused across InitProDlg calls; the setters below ignore calls
     * made before it exists.
     */
    private ProgressDialog mProDlg = null;
    
    private String mStrTopBarInfo = "";
    /**
     * Last value IsAddZxg read from native code; IsAddZxg treats 0 as true.
     */
    private int mInZxg = 0;

    /**
     * Created in the constructor on the constructing thread's Looper. It runs both the level-2
     * order polling runnable and the debounced sync-time message.
     */
    private Handler mL2TaskHandler = null;
    private Runnable mL2Runnable = null;
    /**
     * Cid currently being polled; empty means no poll is running. It is cleared when polling
     * succeeds, fails or runs out of retries, which lets onL2QxCheck start a new poll for the same
     * cid afterwards.
     */
    private String mL2Cid = "";
    private String mL2PhoneNo = "";

    /**
     * Number of order-state queries the current poll has sent; reset to 0 when a new poll starts.
     */
    private int mL2Counter = 0;
    /**
     * Interval between polls after the first, which waits 2000 ms instead.
     */
    private static final int DELAY_TIME = 5 * 1000;
    /**
     * Linked trade accounts, rebuilt by ResolverGetZhConnect and replaced by UpdataYhtGlzh. The
     * field is public and GetJyGlUserList returns it directly, so callers share the same list
     * object.
     */
    public ArrayList<JyGlUserInfo> mYhtGlJyZhList = null;
    /**
     * Level-2 account entries. ResolverLevel2GetUserProductBat creates and clears the list before
     * its request, ResolverLevel2List fills it, and ExitDeviceOffline clears it again.
     */
    private ArrayList<tdxLevel2UserInfoUtil> mL2UserInfo = null;
    /**
     * True until the first hqconn callback with PARAM0 0. The start-picture version check and
     * crash-log upload therefore run at most once per instance.
     */
    private boolean mbNeedCheckVer = true;
    /**
     * Starts polling the level-2 order state for cid. Null or empty arguments are ignored, and a
     * repeat call with the cid already being polled is ignored; a different cid cancels the
     * running poll first. The first query runs after 2000 ms and then every DELAY_TIME. The loop
     * ends after six queries (mL2Counter reaches 6, which is > 5), or earlier when OnRecTqlData
     * sees stat 1 or an error for QUERY_LEVEL2_ORDERSTATE. Six queries span 2 + 5×5 = 27 seconds.
     */
    public void onL2QxCheck(String cid, String phone) {
        if (cid == null || cid.isEmpty() || phone == null || phone.isEmpty()) {
            return;
        }

        boolean bObjIsNull = mL2Cid == null || mL2Cid.isEmpty();
        if (bObjIsNull == false) {
            boolean bObjEquelNew = mL2Cid.equals(cid);
            if (bObjEquelNew) {
                return;
            }
            else {
                // The old runnable must be removed before mL2Runnable is reassigned below; after
                // the reassignment there is no reference left to remove it by.
                mL2TaskHandler.removeCallbacks(mL2Runnable);
            }
        }

        // Polls the order state until it succeeds or the retry count runs out
        mL2Runnable = new Runnable() {
            @Override
            public void run() {
                queryOrderStat(cid, phone);
                // The counter goes up after the query, so the sixth run still sends its query
                // before stopping.
                mL2Counter++;
                if (mL2Counter > 5) {
                    // Clearing the cid marks the poll as idle, so a later onL2QxCheck with the
                    // same cid is accepted again.
                    mL2Cid = "";
                    return;
                }
                mL2TaskHandler.postDelayed(this, DELAY_TIME);
            }
        };

        // Resetting before posting makes the new runnable count from zero, and later duplicate-cid
        // checks compare against the new cid.
        mL2Counter = 0;
        mL2Cid = cid;
        mL2PhoneNo = phone;

        mL2TaskHandler.postDelayed(mL2Runnable, 2000);
    }

    /**
     * Builds a one-element JSON array (page 0, 10 rows, stat filter "0,1,2", phone as u_no) and
     * sends it tagged QUERY_LEVEL2_ORDERSTATE, with this view registered as the reply target. A
     * send result other than 1 only shows a toast; the polling runnable keeps going regardless.
     */
    private void queryOrderStat(String cid, String strPhone) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cid", cid);
            jsonObject.put("page_index", 0);
            jsonObject.put("page_size", 10);
            jsonObject.put("stat", "0,1,2");
            jsonObject.put("u_no", strPhone);
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        int ret = tdxAppFuncs.getInstance().GetMsgServiceManager().SendTqlData("Level2:QueryOrderByLev2Acc", jsonArray.toString(),
                QUERY_LEVEL2_ORDERSTATE, tdxAppFuncs.getInstance().GetMsgServiceManager().GenReqObjID(this));
		if (ret != 1)
			tdxAppFuncs.getInstance().ToastTs("发送数据失败！");
    }

    /**
     * Creates the progress dialog once and reuses it. Each call resets it to horizontal style with
     * progress 0 and max 0 and shows it; callers then set the range with SetDlgMax and advance it
     * with SetDlgProgress. The cancel listener is empty, so cancelling only dismisses the dialog.
     */
    public void InitProDlg(){
        if (mProDlg == null) mProDlg = new ProgressDialog(mContext); 
        mProDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProDlg.setProgress(0); 
        mProDlg.setMax(0); 
        mProDlg.setIndeterminate(false); 
        mProDlg.show();
        
        mProDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
    }
    
    /**
     * Does nothing before InitProDlg has created the dialog. The instance is kept for the next
     * InitProDlg.
     */
    public void CancelDlg(){
    	if(mProDlg != null){
    		mProDlg.cancel();
    	}
    }
    
    public void SetDlgMax(int nMax){
    	if(mProDlg != null){
			mProDlg.setMax(nMax);
    	}    	
    }    
    
    public void SetDlgProgress(int nProgress){
    	if(mProDlg != null){
    		mProDlg.setProgress(nProgress);
    	}
    }
    
    /**
     * Both listener lists are created here, so registration works right after construction. new
     * Handler() binds to the calling thread's Looper, so the view has to be constructed on a
     * thread that has one, such as the main thread.
     */
    public RootView(Context context) {
        super(context);
        
        mViewType = 0;
        mListDataChangedListener = new ArrayList<>();
        mListSyncTimeChangedNotify = new ArrayList<>();
        mL2TaskHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case LOCALMSG_NOTIFYSYNCTIMECHANGED:
                        NotifySyncTimeChanged();
                        break;
                    default:
                        break;
                }
            }
        };
    }
    
    /**
     * Must run before any native call that passes nNativeViewPtr, such as NotifyNdkRoot. It also
     * publishes the pointer in the static ROOTVIEWID.
     */
    public void SetRootViewInfo(Handler Handler, long nNativeViewPtr){
        mHandler = Handler;
        this.nNativeViewPtr = nNativeViewPtr;
        ROOTVIEWID = this.nNativeViewPtr;
    }
    
    /**
     * Reads the configured account string. If one is present, sends a select_message request
     * (ATYPE 8, page 1, one row) through SendDFTsReq; a null value sends nothing.
     */
    public void GetInfomation(){
    	String strParam = GetViewStringInfo(MSG_GETCONFIGZJZH);
    	if(strParam == null){
    		return;
    	}
    	try {
    		tdxJsonIXComm mJsonIXCommParam = new tdxJsonIXComm();
			mJsonIXCommParam.Add("ATYPE", "8");
			mJsonIXCommParam.Add("AID", strParam);
			mJsonIXCommParam.Add("PAGE", "1");
			mJsonIXCommParam.Add("PNUM", "1");
			SendDFTsReq(0, "", "PUL:select_message", mJsonIXCommParam.GetArrayString(), "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }

    /**
     * In OEM or level-2 SDK mode only three message types get special handling, and every message
     * still reaches super.onNotify. In normal mode the message observer sees each message first;
     * when it reports the message handled, 1 is returned and super is skipped.
     */
    @Override
	public int onNotify(int nMessageType, tdxParam pInParam, long lParam){
		if (tdxAppFuncs.getInstance().IsOemMode() || tdxAppFuncs.getInstance().IsL2HQSDKMode()) {
			if (nMessageType == MSG_SETYHTLOGINSTAT) {
				// In SDK mode param 0 goes unchanged to the level-2 engine. Otherwise "1" sets the
				// level-2 flag to 1 and informs the OEM listener, and any other value, including
				// null, sets the flag to 0.
				String szUserInfo = pInParam.getParamByNo(0);
				if (tdxAppFuncs.getInstance().IsL2HQSDKMode()) {
					if (tdxTxL2.mtdxTxEngine != null) {
						tdxTxL2.mtdxTxEngine.NotifyTdxL2LoginStatus(szUserInfo);
					}
				} else {
					if (szUserInfo != null && szUserInfo.equals("1"))  {
						tdxAppFuncs.getInstance().SetLevel2Flag(1);
						if (mOemListener != null) {
							tdxCallBackMsg msg = new tdxCallBackMsg("L2LoginSUC");
							mOemListener.onOemNotify(msg.GetMsgObj());
						}
					}
					else {
						tdxAppFuncs.getInstance().SetLevel2Flag(0);
					}
				}
			}
			else if (nMessageType == 268464173) {
                // Passed unchanged to the current view, if there is one.
                if (tdxAppFuncs.getInstance().GetViewManage().GetCurView() != null)
                    tdxAppFuncs.getInstance().GetViewManage().GetCurView().SendNotify(nMessageType, pInParam, 0);
            }
			else if (nMessageType == 268488805) {
				// Param 1 is published as a tdxZxgStateChanged subscription notification.
				String szParam = pInParam.getParamByNo(1);
				tdxAppFuncs.getInstance().SendSubscribeNotification("tdxZxgStateChanged", szParam);
			}
		} else {
			if (tdxAppFuncs.getInstance().GetTdxMsgHandleObserver().NotifyRootViewNotify(nMessageType,pInParam,lParam))
				return 1;
		}

		return super.onNotify(nMessageType, pInParam, lParam);
	}
    
    public String GetTopBarInfo(){
    	return mStrTopBarInfo;
    }
    
    public ProgressDialog GetProgressDialog() {
    	ProgressDialog m_pDialog = new ProgressDialog(mContext);
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		m_pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		m_pDialog.setMessage("请稍后...");
		m_pDialog.setIndeterminate(false);
		m_pDialog.setCancelable(true);
		return m_pDialog;
	}
    
	/**
	 * Reads SYS_GG_ZXGSTATE from native code on each call, caches it in mInZxg, and returns true
	 * only when it is 0.
	 */
	public boolean IsAddZxg() {
		mInZxg = GetXtState(SYS_GG_ZXGSTATE);
		return mInZxg==0 ? true : false;
	}
	
    /**
     * Packs the five arguments into tdxParam slots 0 to 4 (seqid as type 0, the strings as type 3)
     * and posts them through OnViewNotify. Returns 0 only when ProID or JsonContex is null;
     * otherwise it returns 1 whether or not the request is later delivered.
     */
    protected int SendDFTsReq(int seqid,String adtype, String ProID,	String JsonContex, String spxconfid) {
    	if (null == ProID || null == JsonContex) 
			return 0;
    	tdxParam tParam = new tdxParam();
    	tParam.setTdxParam(0, 0, seqid+"");
    	tParam.setTdxParam(1, 3, adtype);
 	    tParam.setTdxParam(2, 3, ProID);
	    tParam.setTdxParam(3, 3, JsonContex);
	    tParam.setTdxParam(4, 3, spxconfid);
        OnViewNotify(268484634, tParam);
        return 1;
	    	
	    }
    
	/**
	 * Dispatches on MSGTYPE. Each type is compared case-insensitively except CLEANSSHQTOKEN, which
	 * must match exactly. Handled types still fall through to super.onCallBackMsgNotify. The
	 * exceptions are hqconn in OEM or SDK mode, which returns 1, and OpenCMFB with a missing set
	 * or stock code, which returns 0.
	 */
	protected int onCallBackMsgNotify(JSONObject jObjMsg) {
		String sBuTypeValue = jObjMsg.optString("MSGTYPE");
		if (sBuTypeValue.equalsIgnoreCase("hqconn")) {
			if (tdxAppFuncs.getInstance().IsOemMode() || tdxAppFuncs.getInstance().IsL2HQSDKMode()) {
				return 1;
			}
			
			int nParam = jObjMsg.optInt("PARAM0");
			// PARAM0 0 counts as connected. The HqconnModule action runs on every such callback,
			// while the checks below run only on the first.
			if (nParam == 0) {
				tdxAppFuncs.getInstance().SetModuleActions("HqconnModule", "", null);
			}
			
			if (nParam == 0 && mbNeedCheckVer) {
				mbNeedCheckVer = false;

				tdxAppFuncs.getInstance().GetTdxAndroidCore();
				String szUserPath = tdxAndroidCore.GetUserPath() + "skin/respic" + File.separator;
				// bNeedUpdate is true when INITVIEWAD is 0 or start_up_adv.png is missing from the
				// user skin folder. With INITVIEWAD 1 and the file present, no version check is
				// requested.
				boolean bNeedUpdate = false;
				File szLocalStartPic = new File(szUserPath + "start_up_adv.png");
				if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("INITVIEWAD", 0) == 0
						|| (szLocalStartPic.exists() == false))
					bNeedUpdate = true;


                if (!tdxAppFuncs.getInstance().IsOemMode() && bNeedUpdate)
                    tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "TdxCheckVersion", "", null);

                // UPLOADCRASHLOG 1 starts the crash-log upload timer; any other value leaves it
                // off.
                int nUploadCrashLog = tdxAppFuncs.getInstance().GetQsCfgIntFrame("UPLOADCRASHLOG", 0);
                if (nUploadCrashLog == 1)
                    SubmitCrashLog();
            }
		}
		else if (sBuTypeValue.equalsIgnoreCase("zxgtflag")) {
			String sParam = jObjMsg.optString("PARAM0");
			tdxAppFuncs.getInstance().SetModuleActions("zxgtflag", sParam, null);
		}
		else if (sBuTypeValue.equalsIgnoreCase("zxgrpflag")) {
			String sParam = jObjMsg.optString("PARAM0");
			tdxAppFuncs.getInstance().SetModuleActions("zxgrpflag", sParam, null);
		}
		else if (sBuTypeValue.equalsIgnoreCase("OpenCMFB")) {
			String setCode  = jObjMsg.optString("PARAM0");
			String stockCode = jObjMsg.optString("PARAM1");
			String stockName = jObjMsg.optString("PARAM2");
			
			// optString returns an empty string for a missing key, so these isEmpty checks also
			// cover absent parameters.
			if (setCode == null || setCode.isEmpty() 
					|| stockCode == null || stockCode.isEmpty())
				return 0;
			
			// Opens the stock view on the chart tab with the chip-distribution flag set, through
			// the OEM notifier.
			tdxCallBackMsg msg = new tdxCallBackMsg("GGHPVIEW");
			JSONObject jitem = new JSONObject();
			try {
				jitem.put("ZQCODE", stockCode);
				jitem.put("ZQNAME", stockName);
				jitem.put("ZQSETCODE", setCode);
				jitem.put("LABELPOS", "LAB_FXT");
				jitem.put("SHOWCMFB", "1");
				msg.SetParam(jitem.toString());
				SendOemNotify(msg.GetMsgObj());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else if (sBuTypeValue.equalsIgnoreCase("SETZDYFSTDJ")) {
			String sParam0 = jObjMsg.optString("PARAM0");
			String sParam1 = jObjMsg.optString("PARAM1");
			String sParam2 = jObjMsg.optString("PARAM2");
			
			try {
				// PARAM0 must parse as an int; a parse failure skips both the write and the
				// listener calls, with no message. This branch writes with type 0 and the
				// SETZDYFXTDJ branch below with type 1; otherwise the two are the same.
				int djValue = Integer.parseInt(sParam0);
				tdxAppFuncs.getInstance().WriteDjZqInfo(0, djValue, sParam1, sParam2);
				if (mSetDjInfoCallBackListener != null) {
					int nLeng = mSetDjInfoCallBackListener.size();
					for (int i = 0; i < nLeng; i++) {
						UIViewBase pView = mSetDjInfoCallBackListener.get(i);
						if (pView != null) {
							pView.SendCallBackMsg(jObjMsg);
						}
					}
				}
			} catch (Exception e) {

			}
		}
		else if (sBuTypeValue.equalsIgnoreCase("SETZDYFXTDJ")) {
			String sParam0 = jObjMsg.optString("PARAM0");
			String sParam1 = jObjMsg.optString("PARAM1");
			String sParam2 = jObjMsg.optString("PARAM2");
			
			try {
				int djValue = Integer.parseInt(sParam0);
				tdxAppFuncs.getInstance().WriteDjZqInfo(1, djValue, sParam1, sParam2);
				if (mSetDjInfoCallBackListener != null) {
					int nLeng = mSetDjInfoCallBackListener.size();
					for (int i = 0; i < nLeng; i++) {
						UIViewBase pView = mSetDjInfoCallBackListener.get(i);
						if (pView != null) {
							pView.SendCallBackMsg(jObjMsg);
						}
					}
				}
			} catch (Exception e) {

			}
		}
		else if (sBuTypeValue.equalsIgnoreCase("L2KICKOUT")) {
			// Forwarded only when a listener has been set through SetTdxL2HQKickOutListener.
			if (mL2HQKickoutListener != null) {
				mL2HQKickoutListener.OnTdxL2HQKickOut();
			}
		}
		else if (TextUtils.equals(sBuTypeValue, "CLEANSSHQTOKEN")) {
			SharedPreferences handle = mContext.getSharedPreferences("SHARED_YHTINFO", Context.MODE_PRIVATE);
			SharedPreferences.Editor xmlWrite = handle.edit();
			xmlWrite.putString("KEY_SMTOKEN", "");
			// commit writes synchronously, so later reads of KEY_SMTOKEN see the blank value at
			// once.
			xmlWrite.commit();
		}
		return super.onCallBackMsgNotify(jObjMsg);
	}

	/**
	 * Does nothing in OEM mode. Otherwise passes the dialog ID and the choice as JSON to the
	 * framework module's UpdateCallBack action.
	 */
	public void UpdateDlgCallBack(int nDialogID, int nChoiceFlag) {
    	if (tdxAppFuncs.getInstance().IsOemMode())
    		return;
    	
    	try {
    		JSONObject jObjCallBack = new JSONObject();
    		jObjCallBack.put("nDialogID", nDialogID);
    		jObjCallBack.put("nChoiceFlag", nChoiceFlag);
			tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "UpdateCallBack", jObjCallBack.toString(), null);
    	} catch (JSONException e) {
			e.printStackTrace();
		}
    }

	public void NoOpenGuesture() {
		OnViewNotify(MSG_NOOPENGESTURE, null);
	}

	/**
	 * A null payload reaches native code as the literal string "NULL", so native code never
	 * receives a null Java string here.
	 */
	public void NotifyNdkRoot(int nType, String szData) {
		if (szData == null)
			nativeNotifyNdkRoot(nType, "NULL", nNativeViewPtr);
		else
			nativeNotifyNdkRoot(nType, szData, nNativeViewPtr);
    }
    
	/**
	 * A null name returns 0 without a native call; GetColorByNameV2 and GetFontAndEdigByName below
	 * guard the same way.
	 */
	public int GetColorByName(String szName) {
		if (szName == null)
			return 0;
		
    	return nativeGetColorByName(szName);
    }

	public int GetColorByNameV2(String szName) {
		if (szName == null)
			return 0;

		return nativeGetColorByNameV2(szName);
	}

	public float GetFontAndEdigByName(String szName) {
		if (szName == null)
			return 0.0f;

    	return nativeGetFontAndEdgeByName(szName);
    }
    
	/**
	 * A null or empty key returns 1f without calling native code.
	 */
	public float GetSizeSetByKey(String strKey){
		if(strKey != null && !strKey.isEmpty()){
			return nativeGetSizeSet(strKey);
		}
		else{
			return 1f;
		}
	}
	
	/**
	 * The native result counts as bold when it is non-zero. A null or empty key gives false.
	 */
	public boolean GetBoldFlagByKey(String strKey){
		if(strKey != null && !strKey.isEmpty()){
			return nativeGetBoldFlag(strKey) != 0;
		}
		else{
			return false;
		}
	}
    
    public int GetXtState(int nStateType)
    {
    	return nativeGetXtState(nStateType);
    }
    
    public void ExitJy() {
    	tdxParam pParam = new tdxParam();
    	OnViewNotify(MSG_TCJY, pParam);
    }
    
    /**
     * A null number falls back to SYS_STR_KFDH from the root view; if that is also null, nothing
     * happens. ACTION_CALL dials directly and needs the CALL_PHONE permission.
     */
    public void CallPhone(String sPhone) {
    	if (sPhone == null) {
    		sPhone = tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(RootView.SYS_STR_KFDH);
    	}
    	
    	if (sPhone == null) return;
    	
    	Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + sPhone));
        mContext.startActivity(callIntent);
    }

    /**
     * Posts the direction flag as param 0 and always returns 1.
     */
    public int UpDownZxgFile(int nUpDown) {
    	tdxParam pInParam = new tdxParam();
    	pInParam.setTdxParam(0, 0, String.valueOf(nUpDown));
    	OnViewNotify(MSG_UPDWONZXGFILE, pInParam);
    	return 1;
    }
    
    /**
     * True when native code reports a positive value for that qsid.
     */
    public boolean IsJyMenuNeedUpdate(int nQsid) {   	
        if (nativeIsJyMenuNeedUpdate(nQsid) > 0) 
        	return true;
        
        return false;
    }
    
    public void OpenAskExitDlg() {
    	OpenDialog(5632, "提示", "确定退出程序？", "确定", "取消",null);
    }
    
    /**
     * A null array returns 0 without calling native code.
     */
    public int ZxgEditOver(int[] ZxgNum,int AddNum) {
        if(ZxgNum==null)
        	return 0;
        
        return nativeZxgEditOver(ZxgNum,AddNum);
    }
    
    public String GetLocalFile(String strFileName,String strSubHead) {
    	return GetLocalFile(strFileName,strSubHead,false);        
    }
    
    /**
     * A null name or section returns an empty string. The boolean reaches native code as 1 or 0,
     * and the two-argument form above passes false.
     */
    public String GetLocalFile(String strFileName,String strSubHead,boolean bEncrypt) {
    	if(strFileName==null||strSubHead==null)
    		return "";
    	
        return nativeGetLocalFile(strFileName,strSubHead,bEncrypt ? 1 : 0);
    }
    
    public void SetLocalFile(String strFileName,String strSubHead,String strValue) {   
    	if(strFileName==null||strSubHead==null||strValue==null)
    		return;
    	
        nativeSetLocalFile(strFileName,strSubHead,strValue);
    }
    
    /**
     * Passes -1 as the encryption flag.
     */
    public String GetLocalCfg(String strFullPathFileName, String strSubHead, String strKey, String strDefault) {
  	   return GetLocalCfg(strFullPathFileName,strSubHead,strKey,strDefault,-1);       
    }
    
    public String GetLocalCfg(String strFullPathFileName,String strSubHead,String strKey,String strDefault,int nEncrytFlag) {
    	if(strFullPathFileName==null||strSubHead==null||strKey==null||strDefault==null)
    		return "";
    	
        return nativeGetLocalCfg(strFullPathFileName,strSubHead,strKey,strDefault,nEncrytFlag);
    }
    
    /**
     * The three typed overloads turn the value into text and tag it with a value type: 0 for int,
     * 1 for float, 2 for string, each with encryption flag -1. For example, nValue 5 is sent as
     * "5" with type 0.
     */
    public int SetLocalCfg(String strFullPathFileName, String strSubHead,
    		String strKey, String strDefault,int nValue) {
    	return SetLocalCfg(strFullPathFileName,strSubHead,strKey,strDefault,nValue + "",0,-1);
    }
    
    public int SetLocalCfg(String strFullPathFileName, String strSubHead,
   		 String strKey, String strDefault,float fValue) {
   	   return SetLocalCfg(strFullPathFileName,strSubHead,strKey,strDefault,fValue + "",1,-1);
    }
    
    public int SetLocalCfg(String strFullPathFileName, String strSubHead,
   		 String strKey, String strDefault,String szValue) {
   	   return SetLocalCfg(strFullPathFileName,strSubHead,strKey,strDefault,szValue,2,-1);
    }
    
    /**
     * Returns -1 without calling native code if any string argument is null.
     */
    public int SetLocalCfg(String strFullPathFileName, String strSubHead,
    		String strKey, String strDefault,String szValue, int nValueType, int bEncry) {
    	if (strFullPathFileName == null || strSubHead == null || strKey == null || strDefault == null || szValue == null) {
    	   return -1;
    	}

    	return nativeSetLocalCfg(strFullPathFileName, strSubHead, strKey, strDefault, szValue, nValueType, bEncry);
   }

    /**
     * Requires a non-empty type and operation and an existing message service manager. A null
     * extra info becomes "", while szInfo and szRemark pass through as given. Slot 5 holds szFw
     * and slot 6 the current session name, so the slot order differs from the parameter order.
     */
    public void SetClientOperInfo(String szType, String szOper, String szFw, String szInfo, String szExtInfo, String szRemark) {
    	if (szType == null || szType.isEmpty() || szOper == null || szOper.isEmpty())
    		return;

    	if (tdxAppFuncs.getInstance().GetMsgServiceManager() == null)
    		return;

    	String szExt = szExtInfo == null ? "" : szExtInfo;
    	tdxParam pInParam = new tdxParam();
    	pInParam.setTdxParam(0, 3, szType);
    	pInParam.setTdxParam(1, 3, szOper);
    	pInParam.setTdxParam(2, 3, szInfo);
    	pInParam.setTdxParam(3, 3, szExt);
    	pInParam.setTdxParam(4, 3, szRemark);
    	pInParam.setTdxParam(5, 3, szFw);
    	pInParam.setTdxParam(6, 3, tdxAppFuncs.getInstance().GetMsgServiceManager().GetCurSessionName());
    	OnViewNotify(MSG_SETCLIENTOPERINFO, pInParam);
    }

    /**
     * Requires a non-empty type. The slots are type, extra info (null becomes ""), info, then the
     * current session name.
     */
    public void SetClientLoginInfo(String szType, String szInfo, String szExtInfo) {
    	if (szType == null || szType.isEmpty())
    		return;

    	String szExt = szExtInfo == null ? "" : szExtInfo;
    	tdxParam pInParam = new tdxParam();
    	pInParam.setTdxParam(0, 3, szType);
    	pInParam.setTdxParam(1, 3, szExt);
    	pInParam.setTdxParam(2, 3, szInfo);
    	pInParam.setTdxParam(3, 3, tdxAppFuncs.getInstance().GetMsgServiceManager().GetCurSessionName());
    	OnViewNotify(MSG_SETCLIENTLOGININFO, pInParam);
    }

    /**
     * A stored tdxAutoSync preference wins; the AUTOSYNCFLAG config value is only the default,
     * used when that key has never been stored.
     */
    public int GetCurAutoSyncFlag() {
    	int nDefault = tdxAppFuncs.getInstance().GetQsCfgIntFrame("AUTOSYNCFLAG", 0);
    	return new tdxSharedReferences(mContext).getIntValue("tdxAutoSync", nDefault);
    }
    
    /**
     * Joins login account, qsid, branch id and trade type with underscores, dropping the account
     * part when it is null. For example ("A1", 5, 12, 0) gives "A1_5_12_0", and (null, 5, 12, 0)
     * gives "5_12_0". ResolverGetZhConnect uses the result as the key for the online-state query.
     */
    private String CreateJySessionName(String szDlzh,int nQsid,int nYybid,int nJylx)
    {
    	return (((szDlzh != null) ? szDlzh + "_" : "") +  nQsid + "_" + nYybid + "_" + nJylx);
    }
    
    public String GetZxgLastSyncTime(){
    	return "";
    }
    
    /**
     * Accepts exactly the three ATYPE codes that GetAtypeByZhlb can return.
     */
    private boolean IsJyzh(String strAType) {
        if (strAType.equals("1020") || strAType.equals("1120") || strAType.equals("1220"))
            return true;

        return false;
    }

    /**
     * Maps 0, 1 and 2 to "1020", "1120" and "1220"; any other value gives an empty string, which
     * IsJyzh rejects.
     */
    public static String GetAtypeByZhlb(int nZhlb){
    	if(nZhlb == 0){
    		return "1020";
    	}
    	else if(nZhlb == 1){
    		return "1120";
    	}
    	else if(nZhlb == 2){
    		return "1220";
    	}
    	return "";
    }
    
	public void ExitDeviceOffline() {
		ExitDeviceOffline(null);
	}
	
	/**
	 * Stores the listener first, then returns without calling it when no send-data manager exists.
	 * Otherwise it clears the level-2 list, sends ACL.logout with the stored token and OID, and
	 * reports the logout through OnYhtStateChange while the token is still stored. It then quits
	 * any trade session of the "99" type, quits the session and clears the login flag, and finally
	 * blanks the stored token and login info. The listener is called at the end with code 0, and
	 * again when the DEVICE_OFFLINE reply arrives.
	 */
	public void ExitDeviceOffline(tdxExitDeviceOfflineListener listener) {
	    mExitDeviceOfflineListener = listener;
	    if(tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() == null)
	        return ;
	    
	    if (mL2UserInfo != null) {
	    	mL2UserInfo.clear();
	    }
        ChangeToolBarGrzxStat();

		try {
	        tdxJsonIXComm DFParam = new tdxJsonIXComm();
			SharedPreferences handle = mContext.getSharedPreferences("SHARED_YHTINFO", Context.MODE_PRIVATE);
			String szOid = handle.getString("KEY_OID", "");
			
	        DFParam.Add("Token", handle.getString("KEY_SMTOKEN", ""));
	        DFParam.Add("OID",  szOid);
	     
	        tdxAppFuncs.getInstance().GetMsgServiceManager().SendTqlData("ACL.logout", DFParam.GetArrayString(),
	        			DEVICE_OFFLINE, GenServiceSendID());
	        
	        // The token is read again here, before it is blanked below. OnYhtStateChange runs only
	        // with a non-empty token and existing account info.
	        String szStoken = handle.getString("KEY_SMTOKEN","");
	        if (szStoken != null && !szStoken.isEmpty() && tdxAppFuncs.getInstance().GetMsgServiceManager() != null
						&& tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo() != null )
				OnYhtStateChange(false, tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszRightEx, szStoken,"");
			String szJySession = tdxAppFuncs.getInstance().QueryModuleInfo("query_jysessionbytype", "99");
			// An empty answer means there is no session of that type to quit.
			if (szJySession.isEmpty() == false)
				tdxAppFuncs.getInstance().SetModuleActions("QuitTradeSession", szJySession, this);
	        tdxAppFuncs.getInstance().GetMsgServiceManager().QuiteSmYht(tdxAppFuncs.getInstance().GetMsgServiceManager().GetCurSessionName());
			tdxAppFuncs.getInstance().GetMsgServiceManager().SetLoginFlag(false, "");
	        // Clearing comes last so the calls above can still read the stored token.
	        SharedPreferences.Editor xmlWrite = handle.edit();
	        xmlWrite.putString("KEY_SMTOKEN", "");
	        xmlWrite.putString("YhtLoginInfoValue", "");
	        xmlWrite.putString("YhtLoginInfoKey", "");
	      	xmlWrite.commit();
		} catch (Exception e) {
	        e.printStackTrace();
		}
	    
	    
	    if (mExitDeviceOfflineListener != null)
	    	mExitDeviceOfflineListener.OnExitDeviceOffline(0, "一户通已退出");
	}
	
	/**
	 * Set by the most recent ExitDeviceOffline call and reused by OnRecTqlData for the
	 * DEVICE_OFFLINE reply.
	 */
	private tdxExitDeviceOfflineListener mExitDeviceOfflineListener = null;
	public interface tdxExitDeviceOfflineListener
	{
		public void OnExitDeviceOffline(int nCode, String szMsg); 
	}

	protected tdxL2HQKickOutListener mL2HQKickoutListener = null;
	public void SetTdxL2HQKickOutListener(tdxL2HQKickOutListener listener) {
		mL2HQKickoutListener = listener;
	}

	public interface tdxL2HQKickOutListener {
		public void OnTdxL2HQKickOut();
	}
	/**
	 * Empty here; ExitDeviceOffline calls it before sending the logout.
	 */
	protected void ChangeToolBarGrzxStat() {
		
	}

	/**
	 * Empty here; ExitDeviceOffline calls it with bLogin false and the stored token.
	 */
	public void OnYhtStateChange(boolean bLogin, String szRightEx, String szToken, String szInfo) {

	}

	public void OnYhtStateChangeSimple(boolean bLogin, String szInfo) {

	}

	/**
	 * Shorthand with UDP off, best price 0 and an empty port.
	 */
	public void ChgHqLevel2Stat(int nStat) {
		ChgHqLevel2Stat(nStat, 0,0,"");
	}
	
	/**
	 * The three numbers go into slots 0 to 2 as type 0 strings, and the port into slot 3 as type
	 * 3.
	 */
	public void ChgHqLevel2Stat(int nStat, int nL2UdpOn, int nBestPrice,String szPort) {
		tdxParam pInParam = new tdxParam();
		pInParam.setTdxParam(0, 0, nStat + "");
		pInParam.setTdxParam(1, 0, nL2UdpOn + "");
		pInParam.setTdxParam(2, 0, nBestPrice + "");
		pInParam.setTdxParam(3, 3, szPort);
		
    	OnViewNotify(MSG_CHGHQL2STAT, pInParam);
	}

	/**
	 * Compares only the yyyy-MM-dd form of the parsed time and of now. Input that does not parse
	 * gives false.
	 */
	public boolean isToday(String szDate) {
		Date date = toDate(szDate);
		Date today = new Date();
		return date != null && dateFormater2.get().format(today).equals(dateFormater2.get().format(date));
	}

	/**
	 * Works like isToday but compares only the year.
	 */
	public boolean isThisYera(String szDate) {
		Date date = toDate(szDate);
		Date today = new Date();
		return date != null && dateFormater5.get().format(today).equals(dateFormater5.get().format(date));
	}

	/**
	 * Expects "yyyy-MM-dd HH:mm". Null or malformed input returns null because the parse exception
	 * is caught.
	 */
	public Date toDate(String szDate) {
		try {
			return dateFormater.get().parse(szDate);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Drops the year and returns "MM-dd HH:mm"; returns null when the input does not parse.
	 */
	public String getThisYearDate(String szDate) {
		try {
			Date date = dateFormater.get().parse(szDate);
			if (date == null)
				return szDate;
			return new SimpleDateFormat("MM-dd HH:mm").format(date);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Keeps only the "HH:mm" part of a parsed time; returns null when the input does not parse.
	 */
	public String getTodayDate(String szDate) {
		try {
			Date date = dateFormater.get().parse(szDate);
			if (date == null)
				return szDate;
			return new SimpleDateFormat("HH:mm").format(date);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Removing the pending message first means several calls within nDelay ms produce one
	 * broadcast, timed from the last call.
	 */
	public void NotifySyncTimeChanged(int nDelay) {
		mL2TaskHandler.removeMessages(LOCALMSG_NOTIFYSYNCTIMECHANGED);
		mL2TaskHandler.sendEmptyMessageDelayed(LOCALMSG_NOTIFYSYNCTIMECHANGED, nDelay);
	}

	/**
	 * Runs on mL2TaskHandler's thread. The count is read once, so a listener added during the loop
	 * is not called in this round.
	 */
	private void NotifySyncTimeChanged() {
		int nCount = mListSyncTimeChangedNotify.size();
		for (int i = 0; i < nCount; i++) {
			mListSyncTimeChangedNotify.get(i).onSyncTimeChanged();
		}
	}

	/**
	 * There is no duplicate check, so a listener added twice is called twice per broadcast.
	 */
	public void RegistSyncTimeChangedListener(tdxSyncTimeChangedListener listener) {
		mListSyncTimeChangedNotify.add(listener);
	}

	public void UnRegistSyncTimeChangedListener(tdxSyncTimeChangedListener listener) {
		mListSyncTimeChangedNotify.remove(listener);
	}

	public interface tdxSyncTimeChangedListener {
		public void onSyncTimeChanged();
	}

	/**
	 * Null views are ignored; the list is created on the first call.
	 */
	public void RegiestSetDjInfoCallBackListener(UIViewBase pView) {
		if (mSetDjInfoCallBackListener == null)
			mSetDjInfoCallBackListener = new ArrayList<>();

		if (pView != null)
			mSetDjInfoCallBackListener.add(pView);
	}

	public void UnRegiestSetDjInfoCallBackListener(UIViewBase pView) {
		if (mSetDjInfoCallBackListener != null)
			mSetDjInfoCallBackListener.remove(pView);
	}

	/**
	 * Expects JSON with NAME, SETCODE and CODE, and sends nothing if any of them is empty.
	 * Otherwise it opens the stock view through the OEM listener with target 0. Exceptions raised
	 * while building or sending are swallowed by the inner catch.
	 */
	public void analysisRemind(String szRemind) {
		try {
			JSONObject jObj = new JSONObject(szRemind);
			String szName = jObj.optString("NAME", "");
			String szSetcode = jObj.optString("SETCODE", "");
			String szCode = jObj.optString("CODE", "");
			if (TextUtils.isEmpty(szCode) || TextUtils.isEmpty(szSetcode) || TextUtils.isEmpty(szName))
				return;

			try {
				tdxCallBackMsg msg = new tdxCallBackMsg("GGVIEW");
				JSONArray jArray = new JSONArray();
				JSONObject jItem = new JSONObject();
				jItem.put("zqdm", szCode);
				jItem.put("ZQNAME", szName);
				jItem.put("setcode", szSetcode);
				jItem.put("target", 0);
				jItem.put("BEFROM", "个股期权");
				jArray.put(jItem);
				msg.SetParam(jArray);
				msg.SetParam(0);
				mOemListener.onOemNotify(msg.GetMsgObj());
			} catch (Exception e) {
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * True while an update dialog from tdxTCUpdateInfo is open. It blocks a second dialog until a
	 * button is pressed.
	 */
	private boolean bTCUpdateInfoOpenFlag = false;
	/**
	 * Bit 0x01 shows the must-update text and takes priority; otherwise bit 0x02 or 0x04 shows the
	 * suggested-update text. With none of these bits set, no dialog opens and the flag stays
	 * false. For example, nFlag 3 takes the first branch, 4 the second, and 8 neither. Button 1
	 * opens the configured update URL with an ACTION_VIEW intent in a new task.
	 */
	public void tdxTCUpdateInfo(int nFlag){
		if(bTCUpdateInfoOpenFlag)
			return;
		
        if ((nFlag & 0x01) != 0) {
        	String szMsg = tdxAppFuncs.getInstance().GetQsCfgStringFrame("JYLOGINMUSTUPDATEINFO","交易登录失败,客户端需要进行升级");
        	
        	bTCUpdateInfoOpenFlag = true;
            tdxMessageBox(0, "提示", szMsg, "升级", "取消", new UIDialogBase.tdxDialogClickListener() {
                @Override
                public void OnClickBtn(int nBtnNo) {
                	bTCUpdateInfoOpenFlag = false;
                    if (nBtnNo == 1) {
                        String szUrl = tdxAppFuncs.getInstance().GetQsCfgStringFrame("JYLOGINUPDATEURL_ANDROID","https://update.example/soft.html");
                        Intent mIntent = new Intent();
                        mIntent.setAction("android.intent.action.VIEW");
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mIntent.setData(android.net.Uri.parse(szUrl));
                        mContext.startActivity(mIntent);
                    }
                }
            });
        }
        else 
        if ((nFlag & 0x02) != 0 || (nFlag & 0x04) != 0) {
            String szMsg = tdxAppFuncs.getInstance().GetQsCfgStringFrame("JYLOGINNEEDUPDATEINFO","客户端需要进行升级");
            
            bTCUpdateInfoOpenFlag = true;
            tdxMessageBox(0, "提示", szMsg, "升级", "取消", new UIDialogBase.tdxDialogClickListener() {
                @Override
                public void OnClickBtn(int nBtnNo) {
                	bTCUpdateInfoOpenFlag = false;
                    if (nBtnNo == 1) {
                        String szUrl = tdxAppFuncs.getInstance().GetQsCfgStringFrame("JYLOGINUPDATEURL_ANDROID","https://update.example/soft.html");
                        Intent mIntent = new Intent();
                        mIntent.setAction("android.intent.action.VIEW");
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mIntent.setData(android.net.Uri.parse(szUrl));
                        mContext.startActivity(mIntent);
                    }
                }
            });
        }
	}
	
	public void SetAutoSyncFlag(int flag, boolean bNoTip) {
		
	}

	public interface TdxSelfStockSyncListener{
		public void OnSelfStockSyncListener(int nCode, String szMsg);
	}
	
	/**
	 * Always returns -2 in this class, as does the overload below.
	 */
	public int SetSyncOper(String fileName, String  oper, TdxSelfStockSyncListener  listener) {
		return -2;
	}
	
	public int SetSyncOper(String fileName, String  oper, int nDefaultPort, TdxSelfStockSyncListener  listener) {
		return -2;
	}
	
	/**
	 * Empty in this class; OnRecTqlData sends XXZX_QUERYMSGCOUNT replies to ResolverQueryMsgCount,
	 * which is empty here as well.
	 */
	public void QueryMsgCount() {
		
	}
	
	public void ResolverQueryMsgCount(JIXCommon mCurQuery) {
		
	}

	/**
	 * Skips a listener that is already registered, unlike RegistSyncTimeChangedListener.
	 */
	public void AddDataChangedListener(tdxRootViewDataChangedListener listener) {
    	if (!mListDataChangedListener.contains(listener))
    		mListDataChangedListener.add(listener);
    }
    
    public void RemoveDataChangedListener(tdxRootViewDataChangedListener listener) {
    	mListDataChangedListener.remove(listener);
    }
    
    /**
     * Calls listeners in registration order and ignores their return values.
     */
    protected void NotifyDataChanged(int nCode, String szMsg) {
    	for (int i = 0; i < mListDataChangedListener.size(); ++i) {
    		mListDataChangedListener.get(i).onRootViewDataChangedListener(nCode, szMsg);
    	}
    }
    
    private ArrayList<tdxRootViewDataChangedListener> mListDataChangedListener;
    public interface tdxRootViewDataChangedListener
    {
        public int onRootViewDataChangedListener(int nCode, String szMsg); 
    }

    /**
     * Trade-state values matching SYS_JYOFFLINE and SYS_JYONLINE, plus -1 for undefined.
     */
    public static class XTState {
        public static final int XTSTATE_JYOFFLINE = 0;
        public static final int XTSTATE_JYONLINE = 1;
        public static final int XTSTATE_UNDEFINE = -1;
        public static final int XTTYPE_JYSTATE = 1;
    }
    
	/**
	 * Requests the linked accounts with the fixed FW value "340"; the String overload below lets
	 * the caller choose it. Both return quietly when the manager, send-data manager or account
	 * info is missing. The reply comes back tagged UIJYZHGLVIEW_GETZHCONNECT and goes to
	 * ResolverGetZhConnect.
	 */
	public void ResolverJyLoginConnectAccount() {
		if (tdxAppFuncs.getInstance().GetMsgServiceManager() == null 
				|| tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() == null
				|| tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo() == null) {
			return;
		}

		try {
			tdxAppFuncs.getInstance().GetMsgServiceManager().PULcgetZhConnect(UIJYZHGLVIEW_GETZHCONNECT,
					tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszYhtZh, "340", "", GenServiceSendID());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void ResolverJyLoginConnectAccount(String strFW) {
		if (tdxAppFuncs.getInstance().GetMsgServiceManager() == null
				|| tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() == null
				|| tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo() == null) {
			return;
		}

		try {
			tdxAppFuncs.getInstance().GetMsgServiceManager().PULcgetZhConnect(UIJYZHGLVIEW_GETZHCONNECT,
					tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszYhtZh, strFW, "", GenServiceSendID());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    /**
     * A non-zero return code shows the server error and leaves the list untouched, and zero rows
     * also return early. Otherwise the list is cleared and rebuilt from rows 1..nTotal (1-based),
     * keeping only trade ATYPEs with a non-empty LOGININFO, which ZhConnectSID parses.
     * DATATYPE_JYZHBINDSUC is sent even when no row qualified.
     */
    protected void ResolverGetZhConnect(JIXCommon mCurQuery) {
        try {
            if(mCurQuery.GetReturnNo() != 0){
                tdxAppFuncs.getInstance().ToastTs(mCurQuery.GetErrmsg());
                return;
            }
            
            int nTotal = mCurQuery.GetTotalReturn();
            mCurQuery.MoveToFirst();
            if(nTotal == 0)
                return;
            
			if (mYhtGlJyZhList == null)
				mYhtGlJyZhList = new ArrayList<>();
			
			mYhtGlJyZhList.clear();
            for(int nCurItem = 1; nCurItem <= nTotal; nCurItem++) {
                mCurQuery.MoveToLine(nCurItem);
                String szBType = mCurQuery.GetItemValue("BTYPE");
                String szAtype = mCurQuery.GetItemValue("ATYPE");
                String szAid = mCurQuery.GetItemValue("AID");
                String szSessionId = mCurQuery.GetItemValue("SID");
                int nLoginYyb = mCurQuery.GetItemLongValueFromKey("LOGINYYB");
                int nRealYyb = mCurQuery.GetItemLongValueFromKey("REALYYB");
                String szRelation = mCurQuery.GetItemValue("RELATION");
                String szLogin = mCurQuery.GetItemValue("LOGIN");
                String szQsid = mCurQuery.GetItemValue("QSID");
                String szLoginInfo = mCurQuery.GetItemValue("LOGININFO");
                if (IsJyzh(szAtype) && szLoginInfo != null && szLoginInfo.length() > 0) {
                    ZhConnectSID sConn = new ZhConnectSID(szLoginInfo);
					JyGlUserInfo subYhtZhInfo = new JyGlUserInfo();
					subYhtZhInfo.mJylx = sConn.mJYLX;
                    subYhtZhInfo.mQsid = sConn.mQSID;
                    subYhtZhInfo.mYybid = sConn.mLoginYyb;
                    subYhtZhInfo.mszDlzh = sConn.mszDLZH;
                    subYhtZhInfo.mszKhh = szAid;
					subYhtZhInfo.mZhlb = sConn.mZHLB;
					// mszAType comes from mJylx through GetAtypeByZhlb, so a trade type outside 0
					// to 2 gives an empty ATYPE.
					subYhtZhInfo.mszAType = GetAtypeByZhlb(subYhtZhInfo.mJylx);
					subYhtZhInfo.mszJylxSm = JyGlUserInfo.GetJyLxSmByJylx(subYhtZhInfo.mJylx);
					subYhtZhInfo.mszQsmc = QsID.GetQsNameById(subYhtZhInfo.mQsid);
					String strJyZhName = "query_jyzhonline";
					String strJySession = CreateJySessionName(subYhtZhInfo.mszDlzh, subYhtZhInfo.mQsid, subYhtZhInfo.mYybid, subYhtZhInfo.mJylx);
					// Asks the trade module whether this session is online; a non-numeric answer
					// counts as offline (0).
					String strNum = tdxAppFuncs.getInstance().QueryModuleInfo(strJyZhName, strJySession);
					try {
						subYhtZhInfo.mOnLineFlag = Integer.parseInt(strNum);
					} catch(Exception e) {
						subYhtZhInfo.mOnLineFlag = 0;
					}
					mYhtGlJyZhList.add(subYhtZhInfo);
                }                
            }
            NotifyDataChanged(DATATYPE_JYZHBINDSUC, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
     }

	/**
	 * Runs only when config USEZXSESSION is 1. It logs into the anonymous __zxsession with machine
	 * info and logs whether the request ID was 1. It marks the app as using that session whatever
	 * the result.
	 */
	protected void LoginZxSession() {
		if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("USEZXSESSION", 0) == 1) {
			tdxJsonIXComm Params = new tdxJsonIXComm();
			try {
				String mMobileInfo = tdxAppFuncs.getInstance().genMachineInfo("", "");
				Params.Add("InputZHLB", "0");
				Params.Add("YWLX","0");
				Params.Add("MobileMachineInfo", mMobileInfo);
				int nReqID = tdxTx.mtdxTxEngine.GetSessionMgrProtocol().LoginServerAnony(100, "__zxsession", Params.GetString());
				if (nReqID == 1)
					tdxLogOut.e("mTdxSessionMgrProtocol", "Conn Suc");
				else
					tdxLogOut.e("mTdxSessionMgrProtocol", "Conn  Faile:" + nReqID );

				tdxAppFuncs.getInstance().SetUseZxSession();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Does nothing while no list exists yet. Otherwise it stores a shallow clone of the argument.
	 * The old list is cleared first unless it is the same object, because clearing it then would
	 * empty the source of the clone.
	 */
	public void UpdataYhtGlzh(ArrayList<JyGlUserInfo> szYhtZh) {
		if (mYhtGlJyZhList != null) {
			if (mYhtGlJyZhList != szYhtZh)
				mYhtGlJyZhList.clear();
			mYhtGlJyZhList = (ArrayList<JyGlUserInfo>) szYhtZh.clone();
		}
	}

    public ArrayList<JyGlUserInfo> GetJyGlUserList(){
        return mYhtGlJyZhList;
    }

	public ArrayList<tdxLevel2UserInfoUtil> GetL2UserInfo() {
		return mL2UserInfo;
	}

	/**
	 * Appends one entry per row to mL2UserInfo without clearing it, so
	 * ResolverLevel2GetUserProductBat must have created and cleared the list before its request. A
	 * non-zero return code adds nothing; OnRecTqlData still sends DATATYPE_LEVLEL2ZH afterwards.
	 */
	private void ResolverLevel2List(JIXCommon mCurQuery) {
		if (mCurQuery.GetReturnNo() != 0) {
			return;
		}

		int nTotal = mCurQuery.GetTotalReturn();
		mCurQuery.MoveToFirst();
		for (int nCurItem = 1; nCurItem <= nTotal; nCurItem++) {
			mCurQuery.MoveToLine(nCurItem);
			tdxLevel2UserInfoUtil mUserInfo = new tdxLevel2UserInfoUtil();

			String szUid = mCurQuery.GetItemValue("u_id");
			String szUno = mCurQuery.GetItemValue("u_no");
			String szName = mCurQuery.GetItemValue("pname");
			String szDate = mCurQuery.GetItemValue("edate");
			String szLimits = mCurQuery.GetItemValue("u_limits");
			String szMixDate = mCurQuery.GetItemValue("is_mix_edate");
			String szIsExpire = mCurQuery.GetItemValue("is_expire");

			mUserInfo.setmL2Uid(szUid);
			mUserInfo.setmL2Uno(szUno);
			mUserInfo.setmL2Name(szName);
			mUserInfo.setmL2Date(szDate);
			mUserInfo.setmL2limits(szLimits);
			mUserInfo.setmL2MixDate(szMixDate);
			mUserInfo.setmL2Expire(szIsExpire);
			mL2UserInfo.add(mUserInfo);
		}
	}

	/**
	 * Uses the first row whose Content JSON carries Data: it hands that value to the
	 * Zxing_Zb_Share module action and stops. Rows without Content are skipped. A missing Data key
	 * throws JSONException, which is logged before the next row is tried.
	 */
	private void ResolverZxingIdList(JIXCommon mCurQuery) {
		if (mCurQuery.GetReturnNo() != 0) {
			tdxAppFuncs.getInstance().ToastTs("指标下载暂无数据");
			return;
		}

		int nTotal = mCurQuery.GetTotalReturn();
		mCurQuery.MoveToFirst();
		for (int nCurItem = 1; nCurItem <= nTotal; nCurItem++) {
			mCurQuery.MoveToLine(nCurItem);

			String szText = mCurQuery.GetItemValue("Content");
			if (szText != null) {
				try {
					JSONObject jObj = new JSONObject(szText);
					Object oData = jObj.get("Data");

					if (oData != null ) {
						String szData = jObj.get("Data").toString();
						tdxAppFuncs.getInstance().SetModuleActions("Zxing_Zb_Share", szData, new tdxModuleInterface.tdxActionResultListener() {
							@Override
							public void actionResult(String strModuleName, String szAction, String strResult, Object pParams) {

							}
						});
						break;
					}
					else {
						tdxAppFuncs.getInstance().ToastTs("扫描查询无内容");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

    /**
     * Posts one system notification per row through MsgNotifier, with message type "0" and empty
     * other-ID fields. A non-zero return code or zero rows posts nothing.
     */
    public void ResolverQueryMsgNread(JIXCommon mCurQuery) {
        try {
            if(mCurQuery.GetReturnNo() != 0){
                return;
            }

            int nTotal = mCurQuery.GetTotalReturn();
            mCurQuery.MoveToFirst();
            if(nTotal == 0)
                return;

            MsgNotifier msgNotifier = new MsgNotifier(mContext);
            for (int nCurItem = 1; nCurItem <= nTotal; nCurItem++) {
                mCurQuery.MoveToLine(nCurItem);
                String sz_msgID = mCurQuery.GetItemValue("msg_id");
                String sz_title = mCurQuery.GetItemValue("title");

                String sz_abstract = mCurQuery.GetItemValue("abstract");
                mCurQuery.GetItemValue("timestamp");

                mCurQuery.GetItemValue("read_flag");

                Bundle tData = new Bundle();
                tData.putString("tdxmsg_msgID",  sz_msgID);
                tData.putString("tdxmsg_msgtype", "0");
                tData.putString("tdxmsg_msgtitle", sz_title);
                tData.putString("tdxmsg_msgAbstract", sz_abstract);
                tData.putString("tdxmsg_msgOtherID", "");
                tData.putString("tdxmsg_msgOtherType", "");
                msgNotifier.notify(tData);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes replies by the handle tag given when the request was sent. With nErrno 0 each tag has
     * its own handling. With an error, only the level-2 poll, the two scan-login steps and the
     * scan query react; other tags are ignored.
     */
    @Override
    public void OnRecTqlData(String mRequestID, String szBussinessType, int nErrno, String szErrmsg, String strInHandle, JIXCommon mCurQuery) {
        if (nErrno == 0) {
            // contains is used instead of equals because QueryJyZhBdState sends this tag followed
            // by "|" and seven fields.
            if (strInHandle.contains(QUERY_JYZH_BDSTATE)) {
                String szYyb = "";
                String szZxZh = "";
                String szDlzh = "";
                String szQsid = "";
                String szJylx = "";
                String szKhh = "";
                String szFw = "";
                mCurQuery.MoveToFirst();
                int nStat = mCurQuery.GetItemLongValueFromKey("STAT");
                // Splitting with limit -1 keeps empty trailing fields, so index 0 is the tag and 1
                // to 7 are the fields. For a handle "QUERY_JYZH_BDSTATE|b|z|d|q|j|k|f", szYyb is b
                // and szFw is f. Fewer than eight pieces leave every field empty, and the reply is
                // then dropped by the check below.
                String[] szParams = strInHandle.split("\\|", -1);
                if (szParams != null && szParams.length >= 8) {
                    szYyb = szParams[1];
                    szZxZh = szParams[2];
                    szDlzh = szParams[3];
                    szQsid = szParams[4];
                    szJylx = szParams[5];
                    szKhh = szParams[6];
                    szFw = szParams[7];
                }

                if (szYyb.isEmpty() || szZxZh.isEmpty() || szDlzh.isEmpty() || szKhh.isEmpty() || szQsid.isEmpty() || szFw.isEmpty()) {
                    return;
                }

                // STAT 0 and 1 send the same bind request; any other STAT does nothing.
                switch (nStat) {
                    case 0: {
                        // By position, szFw fills QueryJyZhBd's szLx parameter and "1" fills its
                        // szFw parameter. The default tag and a new handle are used.
                        QueryJyZhBd(szYyb, szZxZh, szDlzh, szQsid, szJylx, szKhh, szFw, "1", null, null);
                    }
                    break;
                    case 1: {
                        QueryJyZhBd(szYyb, szZxZh, szDlzh, szQsid, szJylx, szKhh, szFw, "1", null, null);
                    }
                    break;
                }
            } else if (strInHandle.equals(QUERY_JYZH_BD)) {
                if (mCurQuery.GetReturnNo() == 0) {
                    // JYACCOUNTREMAIND 1 reloads the linked account list; otherwise the current
                    // view, if any, is notified.
                    int nLogin = tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYACCOUNTREMAIND", 0);
                    if (nLogin == 1) {
                        ResolverJyLoginConnectAccount();
                    } else {
                        if (tdxAppFuncs.getInstance().GetViewManage() != null && tdxAppFuncs.getInstance().GetViewManage().GetCurView() != null) {
                            tdxAppFuncs.getInstance().GetViewManage().GetCurView().SendNotify(1342177443, 0, 0, 0L);
                        }
                    }
                }
            } else if (strInHandle.equals(QUERY_LEVEL2_ORDERSTATE)) {
                mCurQuery.MoveToFirst();
                // Stat 1 ends the poll: the runnable is removed and the cid cleared. Then the
                // level-2 list for the returned u_no is requested, and the stored token is sent
                // with MSG_SWITCHTOL2HQ. Other stat values leave the poll running.
                long nOrderState = mCurQuery.GetItemLongValueFromKey("stat");
                if (nOrderState == 1) {
                    mL2TaskHandler.removeCallbacks(mL2Runnable);
                    mL2Cid = "";
					ResolverLevel2GetUserProductBat(mCurQuery.GetItemValueFromKey("u_no"));

					SharedPreferences mPre = mContext.getSharedPreferences("SHARED_YHTINFO",Context.MODE_PRIVATE);
					String szStoken = mPre.getString("KEY_SMTOKEN", "");
					tdxParam pInParam = new tdxParam();
					pInParam.setTdxParam(0, 3, szStoken);
					OnViewNotify(MSG_SWITCHTOL2HQ, pInParam);
                }
            } else if (strInHandle.equals(UIJYZHGLVIEW_GETZHCONNECT)) {
                ResolverGetZhConnect(mCurQuery);
            } else if (strInHandle.equals(SM_UIJYZHGLVIEW_LEVEL2)) {
                ResolverLevel2List(mCurQuery);
                NotifyDataChanged(DATATYPE_LEVLEL2ZH, "");
            } else if (strInHandle.equals(QUERY_ZXING_ID)) {
				ResolverZxingIdList(mCurQuery);
			} else if(strInHandle.equals(COMMON_5010_REQ_SETMMSSOSTATUS_ONE)) {
                if (mCurQuery.GetReturnNo() != 0) {
                    tdxAppFuncs.getInstance().ToastTs(mCurQuery.GetErrmsg());
                    return;
                }
                
                mCurQuery.MoveToFirst();
                // Field 1227 holds a JSON array whose element 3 is itself an array, and that
                // array's first entry is the PC login token. The token goes to the scan-login view
                // through the app handler with arg2 2. A malformed payload is only logged.
                String szContent = mCurQuery.GetItemValueFromID(1227);
                try {
                    JSONArray jAry = new JSONArray(szContent);
                    jAry = jAry.getJSONArray(3);
                    String szToken = jAry.getString(0);
                    Bundle tData = new Bundle();
                    tData.putString("Pc_Login_Token", szToken);
                    Message tMsg = new Message();
                    tMsg.setData(tData);
                    tMsg.what = 1342177281;
                    tMsg.arg1 = UIViewDef.UIVIEW_VIEW_ZXINGPCLOGIN;
                    tMsg.arg2 = 2;
                    tdxAppFuncs.getInstance().GetHandler().sendMessage(tMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if(strInHandle.equals(COMMON_5010_REQ_SETMMSSOSTATUS_TWO)) {
                // The second scan-login step reports success to data-changed listeners with "0";
                // the error branch below reports "-1".
                tdxAppFuncs.getInstance().ToastTs(szErrmsg);
                NotifyDataChanged(DATATYPE_ZXING_PC_LONGIN_RESULT, "0");
            } else if(strInHandle.equals(XXZX_QUERYMSGCOUNT)) {
                ResolverQueryMsgCount(mCurQuery);
            } else if (strInHandle.equals(DEVICE_OFFLINE)) {
            	// The logout reply calls the exit listener again, after the direct call at the end
            	// of ExitDeviceOffline.
            	if (mExitDeviceOfflineListener != null)
					mExitDeviceOfflineListener.OnExitDeviceOffline(0, "退出账号成功");
            } else if (strInHandle.equals(MSG_NREAD_INFO)) {
                ResolverQueryMsgNread(mCurQuery);
            }
        }
        else {
        	// A failed poll reply ends polling the same way stat 1 does, but shows the error
        	// instead of switching to level-2.
        	if (strInHandle.equals(QUERY_LEVEL2_ORDERSTATE)) {
                mL2TaskHandler.removeCallbacks(mL2Runnable);
                mL2Cid = "";
                tdxAppFuncs.getInstance().ToastTs(szErrmsg);
            }
            else if (strInHandle.equals(COMMON_5010_REQ_SETMMSSOSTATUS_ONE)) {
                tdxAppFuncs.getInstance().ToastTs("扫描登陆可能失败,原因:" + szErrmsg);
            }
			else if (strInHandle.equals(COMMON_5010_REQ_SETMMSSOSTATUS_TWO)) {
				tdxAppFuncs.getInstance().ToastTs("扫描登陆失败,原因:" + szErrmsg + ",请重新生成二维码尝试登陆.");
				NotifyDataChanged(DATATYPE_ZXING_PC_LONGIN_RESULT, "-1");
			}
            else if (strInHandle.equals(QUERY_ZXING_ID)) {
                tdxAppFuncs.getInstance().ToastTs("指标下载失败");
            }
        }
    }
	/**
	 * Puts all seven fields into the handle after QUERY_JYZH_BDSTATE, separated by "|", so
	 * OnRecTqlData can recover them from the reply. Does nothing when no manager exists.
	 */
	public void QueryJyZhBdState(String szYyb, String szZxZh, String nDlzh, String nQsid, String nJylx, String nKhh, String szFw) {
        if(tdxAppFuncs.getInstance().GetMsgServiceManager() != null) {
            String szEorror = "|" + szYyb + "|" + szZxZh + "|" + nDlzh + "|" + nQsid + "|" + nJylx + "|" + nKhh + "|" + szFw;
            tdxAppFuncs.getInstance().GetMsgServiceManager().SendQueryJyZhBd(szYyb, szZxZh, nDlzh, QUERY_JYZH_BDSTATE + szEorror,GenServiceSendID());
        }
	}

    /**
     * Returns without sending when the manager or account info is missing. A null or empty
     * strMc_type defaults to QUERY_JYZH_BD, and a null handle gets a fresh send ID. A default call
     * therefore lands in the QUERY_JYZH_BD branch of OnRecTqlData.
     */
    public void QueryJyZhBd(String szYyb, String szZxZh, String nDlzh, String nQsid, String nJylx, String nKhh, String szLx, String szFw, String strMc_type, Object sHandle) {
        if(tdxAppFuncs.getInstance().GetMsgServiceManager() == null || tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo() == null )        
            return;
        
        if (strMc_type == null || strMc_type.isEmpty())
            strMc_type = QUERY_JYZH_BD;
        
        if (sHandle == null)
            sHandle = GenServiceSendID();
        
        if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null)
        	tdxAppFuncs.getInstance().GetMsgServiceManager().SendJyZhBdPhone(szYyb, szZxZh, nDlzh, "", nQsid, nJylx, nKhh, strMc_type, szLx, szFw, sHandle);
    }

    /**
     * Sends the scanned code tagged QUERY_ZXING_ID, and a result other than 1 shows a toast. The
     * reply is handled by ResolverZxingIdList.
     */
    public void SendZxingIdQuery(String CodeStr){
		if(tdxAppFuncs.getInstance().GetMsgServiceManager() == null
				|| tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() == null)
			return;

		try {
			int nRct = tdxAppFuncs.getInstance().GetMsgServiceManager().SendZxingIdQuery(CodeStr, QUERY_ZXING_ID, GenServiceSendID());
			if(nRct != 1 )
				tdxAppFuncs.getInstance().ToastTs("发送请求失败");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String GetJavaViewInfo(int infoid) {
        return super.GetJavaViewInfo(infoid);
    }

	/**
	 * Runs a CountDownTimer for 86400000 ms (24 h) that ticks every 1800000 ms (30 min); the first
	 * tick fires right after start. Each tick zips the crash folder into a
	 * crash-yyyy-MM-dd-HH-mm-ss.zip file inside that folder and uploads it. The upload is skipped
	 * when fileToZip returns -1.
	 */
	private void SubmitCrashLog() {
    	String szLogPath = "/sdcard/Android/" + mContext.getPackageName() + "/" + "crash";


		mTimer = new CountDownTimer(86400000, 1800000) {
			@Override
			public void onTick(long l) {
				Calendar calendar = Calendar.getInstance();
				// cur is minutes since midnight. Ticks are skipped when it lies strictly between
				// 550 and 675 (09:10 to 11:15) or between 780 and 900 (13:00 to 15:00). For
				// example, 10:00 gives 600 and is skipped, while 12:00 gives 720 and uploads.
				int cur = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
				if ((cur > 550 && cur < 675) || (cur > 780 && cur < 900)) {
					return;
				}

				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
				String szCurTime = simpleDateFormat.format(new Date());
				String szFileName = "crash" + "-" + szCurTime + ".zip";
				String szSaveFile = szLogPath + File.separator + szFileName;
				long nFileSize = tdxFileOp.getInstance().fileToZip(szLogPath, szSaveFile);
				if (nFileSize == -1)
					return;
				// The remote file ID uses backslash separators and places the archive under a
				// folder named by its timestamp.
				String szFid = "AppLog\\crash\\" + szCurTime + "\\" + szFileName;
				tdxAppFuncs.getInstance().GetRootView().SendUploadReq(szFid, szSaveFile, null, null);
			}

			@Override
			public void onFinish() {
				cancel();
			}
		};
		mTimer.start();
	}

	/**
	 * Null callbacks default to this view, so OnTaapiServiceRec receives the result. Returns the
	 * send result, or -9 if the JSON cannot be built. The SendMark value is what OnTaapiServiceRec
	 * checks before deleting crash files.
	 */
	public int SendUploadReq(String FID, String FilePath, Object pJiYaoCall, Object pRspCall)
	{
		if(pJiYaoCall == null) pJiYaoCall = this;
		if(pRspCall == null) pRspCall = this;

		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("FID", FID);
			jsonObj.put("FilePath",FilePath);
			jsonObj.put("SendMark","Send_File");
			return SendTaapiServiceReq("HQSession","tdx_tfsUpLoadEx", jsonObj.toString(), pJiYaoCall, pRspCall);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return -9;
	}

	/**
	 * Returns -1 when there is no session protocol. With a message service manager, both callbacks
	 * are registered for reply IDs and the request goes through its send-data manager. That
	 * returns the request ID, -1 on an exception, or 0 when no send-data manager exists. Without a
	 * manager, the request goes directly through the session protocol.
	 */
	private int SendTaapiServiceReq(String sTxHandle, String sFuncName, String sFuncArg, Object pCall, Object pRspCall) {
		tdxSessionMgrProtocol session = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
		if (session == null) {
			return -1;
		}

		int nReqID = -1;
		if(tdxAppFuncs.getInstance().GetMsgServiceManager() != null){
			int nRspID1 = tdxAppFuncs.getInstance().GetMsgServiceManager().GenReqObjID(pCall);
			int nRspID2 = tdxAppFuncs.getInstance().GetMsgServiceManager().GenReqObjID(pRspCall);
			if(tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null) {
				try {
					nReqID = tdxAppFuncs.getInstance().GetMsgServiceManager().
							SendTaapiServiceReq(sFuncName, sFuncArg, nRspID1, nRspID2);
					return nReqID;
				} catch (Exception e) {
					e.printStackTrace();
					return -1;
				}
			}
			return 0;
		}else {
			nReqID = session.SendTaapiServiceReq(sTxHandle, sFuncName, sFuncArg, pCall, pRspCall);
			return nReqID;
		}
	}

	@Override
	public void OnTaapiServiceRec(int nReqID, String sFuncName, String sFuncArg, String sHandle, Object pOrig) {
		// The crash folder is listed before branching, and the list may be null if the folder is
		// missing. If nReqID is 0 for tdx_tfsUpLoadEx with a non-empty SendMark, every file in it
		// is deleted, including the uploaded zip. On any other nReqID only the first .zip found is
		// deleted.
		File[] tempList = new File("/sdcard/Android/" + mContext.getPackageName() + "/" + "crash").listFiles();
		if(nReqID == 0){
			if (sFuncName.equals("tdx_tfsUpLoadEx")) {
				try {
					JSONObject jsonObj = new JSONObject(sFuncArg);
					String szFlag = jsonObj.optString("SendMark", "");
					String szFilePath = jsonObj.optString("FilePath","");
					if(szFlag != null && !szFlag.isEmpty()){
						if (tempList != null) {
							for (int i = 0; i < tempList.length; i++) {
								tempList[i].delete();
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}else{
			if (tempList != null) {
				for (int i = 0; i < tempList.length; i++) {
					File file = tempList[i];
					if (file.getName().endsWith(".zip")) {
						file.delete();
						return;
					}
				}
			}
		}
	}

    /**
     * Creates or clears mL2UserInfo before sending, because ResolverLevel2List only appends.
     * Returns quietly when the manager, send-data manager or account info is missing, leaving the
     * list as it was.
     */
    public void ResolverLevel2GetUserProductBat(String szLoginUId) {
    	if (tdxAppFuncs.getInstance().GetMsgServiceManager() == null
    			|| tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() == null
    			|| tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo() == null) {
    		return;
    	}

    	try {
			if (mL2UserInfo == null)
			    mL2UserInfo = new ArrayList<>();

			mL2UserInfo.clear();
			tdxAppFuncs.getInstance().GetMsgServiceManager().SendLevel2GetUserProductBat(szLoginUId, SM_UIJYZHGLVIEW_LEVEL2, GenServiceSendID());
		} catch (Exception e) {
    		e.printStackTrace();
		}
	}
    
    /**
     * Checks the start of the IMSI against three fixed prefix sets and returns the matching YYS_
     * constant. An empty or unmatched IMSI returns YYY_ViaWWAN.
     */
    private int CheckYYS(String imsi) {
		if(TextUtils.isEmpty(imsi) == false){
	        if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007") || imsi.startsWith("46020"))
	             return YYS_ChinaMobile;
	        else if (imsi.startsWith("46001") || imsi.startsWith("46006"))
	             return YYS_ChinaUnicom;
	        else if (imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("46011"))
	             return YYS_ChinaTelecom;
			}
	    	return YYY_ViaWWAN;
	}

	private void DealWithWifiInfo(){

	}

	/**
	 * Sets the status to 0 first, so it stays 0 when there is no connectivity service. Wi-Fi that
	 * is connected or connecting wins and sets 1. Otherwise a connected or connecting mobile link
	 * sets 2 and records the carrier. With neither, the net info becomes tdxNone:UNKNOWN.
	 */
	public void checkNetworkInfo() {
		tdxAppFuncs.getInstance().GetTdxAndroidCore().SetCurNetWorkStatus(0);
		
		ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) return;
		
		NetworkInfo.State mobile = null;
		if (connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null)
			mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState(); 
		
		NetworkInfo.State wifi   = null;
		if (connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null)
			wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();   
		
		if(wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING){
			tdxAppFuncs.getInstance().GetTdxAndroidCore().SetCurNetWorkStatus(1);
			DealWithWifiInfo();
		} 
		else if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
			tdxAppFuncs.getInstance().GetTdxAndroidCore().SetCurNetWorkStatus(2);

			int nSubId = -1;
			int nYys = YYY_ViaWWAN;
			// A negative default subscription id skips the IMSI lookup. nYys then stays
			// YYY_ViaWWAN, so MONET is recorded below.
			int nDefaultSubId = getDefaultDataSubId(mContext);
			if (nDefaultSubId >= 0) {
				nSubId = nDefaultSubId;
				String szSubcribeId = CTelephoneInfo.getSubscriberId(nSubId, mContext);
				if (szSubcribeId == null)
					szSubcribeId = "";

				nYys = CheckYYS(szSubcribeId);
				if (nYys == YYS_ChinaMobile) {
					tdxAppFuncs.getInstance().GetTdxAndroidCore().SetNetStateInfo("tdxMobile:ChinaMobile");
				} else if (nYys == YYS_ChinaUnicom) {
					tdxAppFuncs.getInstance().GetTdxAndroidCore().SetNetStateInfo("tdxMobile:ChinaUnicom");
				} else if (nYys == YYS_ChinaTelecom) {
					tdxAppFuncs.getInstance().GetTdxAndroidCore().SetNetStateInfo("tdxMobile:ChinaTelecom");
				}
			}

			if(nYys == YYY_ViaWWAN){
				tdxAppFuncs.getInstance().GetTdxAndroidCore().SetNetStateInfo("tdxMobile:MONET");
			}
			TelephonyManager tpmanager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			if (tpmanager == null)
				return;

			if (tpmanager.getSimState() == TelephonyManager.SIM_STATE_READY) {
				tpmanager.getSimOperator();
			}
		} 
		else {
			tdxAppFuncs.getInstance().GetTdxAndroidCore().SetNetStateInfo("tdxNone:UNKNOWN");
		}
	}

    /**
     * Returns -1 below API 22. Otherwise it tries getDefaultDataSubId, then
     * getDefaultDataSubscrptionId, then getDefaultDataPhoneId by reflection, moving to the next
     * name only on NoSuchMethodException. Access or invocation errors are logged and also leave
     * -1.
     */
    public Integer getDefaultDataSubId(Context context) {
        int res = -1;
        try {
            if (Build.VERSION.SDK_INT >= 22) {
                SubscriptionManager subscriptionManager = SubscriptionManager.from(context.getApplicationContext());
                Method method = subscriptionManager.getClass().getMethod("getDefaultDataSubId");
                if (method != null) {
                    res = (int) method.invoke(subscriptionManager);
                }
            }
        } catch (NoSuchMethodException e) {
            try {
                if (Build.VERSION.SDK_INT >= 22) {
                    SubscriptionManager subscriptionManager = SubscriptionManager.from(context.getApplicationContext());
                    Method method = subscriptionManager.getClass().getMethod("getDefaultDataSubscrptionId");
                    if (method != null) {
                        res = (int) method.invoke(subscriptionManager);
                    }
                }
            } catch (NoSuchMethodException e1) {
                try {
                    if (Build.VERSION.SDK_INT >= 22) {
                        SubscriptionManager subscriptionManager = SubscriptionManager.from(context.getApplicationContext());
                        Method method = subscriptionManager.getClass().getMethod("getDefaultDataPhoneId");
                        if (method != null) {
                            res = (int) method.invoke(subscriptionManager);
                        }
                    }
                } catch (NoSuchMethodException e2) {
                    e.printStackTrace();
                } catch (IllegalAccessException e2) {
                    e.printStackTrace();
                } catch (InvocationTargetException e2) {
                    e.printStackTrace();
                }
            } catch (IllegalAccessException e1) {
                e.printStackTrace();
            } catch (InvocationTargetException e1) {
                e.printStackTrace();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Native implementations. The String-taking public wrappers above screen out null arguments
     * before calling them.
     */
    private native int nativeIsJyMenuNeedUpdate(int nNativeFlag);
    private native int nativeZxgEditOver(int[] ZxgNum,int AddNum);	 
    private native String nativeGetLocalFile(String strFileName,String strSubHead,int nEncry);
    private native int nativeSetLocalFile(String strFileName,String strSubHead,String strValue);
    private native String nativeGetLocalCfg(String strFullPathFileName,String strSubHead,String strKey,String strDefalt,int nEncrytFlag);
    private native int nativeSetLocalCfg(String strFullPathFileName, String strSubHead,
    		String strKey, String strDefault,String szValue, int nValueType, int bEncry);
    private native int nativeGetBoldFlag(String mKey);	    
    private native float nativeGetSizeSet(String mKey);	    
    private native int nativeGetXtState(int nStateType);
    private native void nativeNotifyNdkRoot(int nType, String szData, long nViewPtr);
    private native int nativeGetColorByName(String szName);
    private native int nativeGetColorByNameV2(String szName);
    private native float nativeGetFontAndEdgeByName(String szName);
}
