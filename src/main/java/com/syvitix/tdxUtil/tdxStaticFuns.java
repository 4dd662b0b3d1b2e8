/*
 * Static helpers for a market-data app. They classify securities by domain number, exchange
 * number, flag bits and code prefix. They also supply UI bits (text bitmaps, colour lists,
 * selectors, image spans), file and storage-path helpers, converters between JSON, Bundle and
 * Intent, and encoding, hashing and DES helpers. Most methods are pure and can be called in any
 * order. Three static maps (type labels, home-menu ids, trade-scroll positions) are filled the
 * first time a lookup needs them and reused afterwards. The GBK length helper also leaves its last
 * byte array in a static field.
 */
package com.syvitix.tdxUtil;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;

import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.tdxJniBridge.JIXCommon;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/**
 * Every member is static, so callers use the class directly. The shared state is the lazily built
 * maps and the byte buffer declared further down.
 */
public class tdxStaticFuns
{
	/**
	 * The numbers 0, 1 and 2 do two jobs. The IsHLT family compares them with an exchange
	 * argument, while IsHSDomain, IsABzs and GetKeyGuyTypeStr compare the same values with a
	 * domain or code-type argument.
	 */
	public static final int SZ = 0;             //深圳交易所代码
	public static final int SH = 1;             //上海交易所代码
	public static final int BJ = 2;             //北京交易所代码
	/**
	 * Several DOMAIN_ constants share a value with an SC_ constant: 28, 29 and 30 with SC_QZ,
	 * SC_QD and SC_QS, 47 with SC_CZ, 50 with SC_BH, 60 with SC_MA and 71 with SC_GGT. The
	 * predicates below mix both sets, so the paired values must change together.
	 */
	public static final int DOMAIN_GZQH = 47;	//中金所期货domaindm
	public static final int DOMAIN_ZZSP = 28;	//郑州商品期货domaindm
	public static final int DOMAIN_DLSP = 29;	//大连商品期货domaindm
	public static final int DOMAIN_SHSP = 30;	//上海商品期货domaindm
	public static final int DOMAIN_HKIDX = 27;	//香港指数domaindm
	public static final int DOMAIN_HKSE = 31;	//香港主板domaindm
	public static final int DOMAIN_GEM = 48;	//香港创业板domaindm
	public static final int DOMAIN_HKRG = 32;	//香港权证domaindm
	public static final int DOMAIN_HKJJ = 49;	//香港基金domaindm
	public static final int DOMAIN_BHSP = 50;	//渤海商品交易所
	public static final int DOMAIN_ZLHY = 60;	//主力合约
    public static final int DOMAIN_GGT = 71;    //港股通
    /**
     * The SC_ values are the same numbers that key g_typeMap in initTypeMap. A domain checked here
     * therefore also gets its label from that map.
     */
    public static final int SC_GO = 13;         //国际贵金属
    public static final int SC_MG = 41;         //美股
    public static final int SC_US = 74;         //美国股票
    public static final int SC_LM = 14;         //伦敦金属
    public static final int SC_IP = 15;         //伦敦石油
    public static final int SC_CO = 16;         //纽约商品
    public static final int SC_NY = 17;         //纽约石油
    public static final int SC_CB = 18;         //芝加哥谷(小麦 玉米 大豆)
    public static final int SC_TO = 19;         //东京工业
    public static final int SC_NB = 20;         //纽约期货
    public static final int SC_OS = 6;          //上海期权
    public static final int SC_OD = 5;          //大连期权
    public static final int SC_OZ = 4;          //郑州期权
    public static final int SC_SQ = 9;          //深证期权
    public static final int SC_OJ = 7;          //中金所期权
    public static final int SC_QQ = 8;          //上证期权
    public static final int SC_FX = 11;         //交叉外汇(港币、新币、美元、日元、兰特、印卢比、胡玛币等)
    public static final int SC_BH = 50;         //渤海
    public static final int SC_QSZS = 69;
    public static final int SC_QL = 76;       //齐鲁
    public static final int SC_QW = 63;     //期权产品
    public static final int SC_QZ = 28;
    public static final int SC_QD = 29;
    public static final int SC_QS = 30;
    public static final int SC_ZZ = 62;
    public static final int SC_MA = 60;
    public static final int SC_TL = 61;
    public static final int SC_GGT = 71;
    public static final int SC_UZ = 70;
    public static final int SC_GZ = 102;
    public static final int SC_KG = 48;
    public static final int SC_WI = 12;         //全球指数
    public static final int SC_ML = 39;         //马来期货
    public static final int SC_HG = 38;         //宏观指标
    public static final int SC_TI = 42;         //商品指数
    public static final int SC_FU = 33;         //开放式基金
    public static final int SC_HJ = 55;         //上海黄金
    public static final int SC_KT = 49;         //港股基金
    public static final int SC_KR = 32;         //港股涡轮
    public static final int SC_KH = 31;         //港股主板
    public static final int SC_KB = 22;         //香港债券
    public static final int SC_CH = 40;         //中国概念
    public static final int SC_CZ = 47;		    //中金所期货
    public static final int SC_TA = 56;		    //私募基金
    public static final int SC_TB = 57;		    //券商理财
    public static final int SC_TC = 58;		    //券商货币产品
    public static final int SC_HB = 43;		    //B股转H股
    public static final int SC_SB = 44;		    //新三板
    public static final int SC_SG = 46;		    //上海黄金交易所
    public static final int SC_FB = 34;		    //货币型基金
    public static final int SC_FE = 10;
    public static final int SC_FH = 27;
    public static final int SC_FW = 37;		    //全球指数
    /* 板块 */
    public static final int SPEC_AB_BLOCK1 = 11001;
	public static final int SPEC_AB_BLOCK2 = 11002;
	public static final int SPEC_AB_BLOCK3 = 11003;
	public static final int SPEC_AB_BLOCK4 = 11004;
	public static final int SPEC_AB_BLOCK5 = 11005;
	public static final int SPEC_AB_BLOCK6 = 11006;
	public static final int SPEC_AB_BLOCK7 = 11007;
	public static final int SPEC_AB_BLOCK8 = 11008;
	public static final int SPEC_AB_BLOCK9 = 11009;
	public static final int SPEC_AB_BLOCK12 = 11012;
	public static final int SPEC_AB_BLOCK13 = 11013;
	public static final int SPEC_AB_BLOCK14 = 11014;
	public static final int SPEC_AB_BLOCK15 = 11015;
	public static final int SPEC_AB_BLOCK16 = 11016;
	public static final int SPEC_AB_BLOCK17 = 11017;
	public static final int SPEC_AB_BLOCK18 = 11018;
	public static final int SPEC_AB_BLOCK19 = 11019;
	public static final int SPEC_AB_BLOCK20 = 11020;
	public static final int SPEC_AB_BLOCK21 = 11021;
	public static final int SPEC_AB_BLOCK22 = 11022;
	public static final int SPEC_AB_BLOCK23 = 11023;
	public static final int SPEC_AB_BLOCK24 = 11024;
	public static final int SPEC_AB_BLOCK25 = 11025;
	public static final int SPEC_AB_BLOCK26 = 11026;
	public static final int SPEC_AB_BLOCK27 = 11027;
	public static final int SPEC_AB_BLOCK28 = 11028;
	public static final int SPEC_AB_BLOCK29 = 11029;
	public static final int SPEC_AB_BLOCK30 = 11030;
	public static final int SPEC_AB_BLOCK31 = 11031;
	/**
	 * Among the block numbers, only SPEC_HK_BLOCK1 to SPEC_HK_BLOCK5 (12001 to 12005) are tested
	 * by a predicate in this class: IsHKStockDomain counts them as Hong Kong domains next to the
	 * real domain numbers.
	 */
	public static final int SPEC_HK_BLOCK1 = 12001;
	public static final int SPEC_HK_BLOCK2 = 12002;
	public static final int SPEC_HK_BLOCK3 = 12003;
	public static final int SPEC_HK_BLOCK4 = 12004;
	public static final int SPEC_HK_BLOCK5 = 12005;
	public static final int SPEC_US_BLOCK1 = 13001;
	public static final int SPEC_US_BLOCK2 = 13002;
	public static final int SPEC_FU_BLOCK1 = 14001;
    public static final int SPEC_FU_BLOCK2 = 14002;
    public static final int SPEC_FU_BLOCK3 = 14003;
    public static final int SPEC_FU_BLOCK4 = 14004;
	public static final int SPEC_FU_BLOCK5 = 14005;
    public static final int SPEC_SB_BLOCK1 = 14501;
    public static final int SPEC_SB_BLOCK2 = 14502;
    public static final int SPEC_SB_BLOCK3 = 14503;
    public static final int SPEC_SB_BLOCK4 = 14504;
    public static final int SPEC_SB_BLOCK5 = 14505;
    public static final int SPEC_SB_BLOCK6 = 14506;
    public static final int SPEC_SB_BLOCK7 = 14507;
    public static final int SPEC_SB_BLOCK8 = 14508;
    public static final int SPEC_SB_BLOCK9 = 14509;
    public static final int SPEC_SB_BLOCK10 = 14510;
    public static final int SPEC_SB_BLOCK11 = 14511;

    /**
     * The value 43 is shared with SC_HB, and initTypeMap labels key 43 the same way.
     */
    public static final int DOMAIN_BTOH = 43; /* B股转H股 */
    /**
     * SPE_ALL and SPE_HY1 to SPE_DY fall in 10000..10006. The shown code never compares any of the
     * SPE_ values.
     */
    public static final int SPE_BLFROM = 20000; /* 板块 */
	public static final int SPE_ZSFROM = 30000; /* 指数 */
	public static final int SPE_ALL = 10000; /* 沪深股 */
	public static final int SPE_HY1   =10001;/*行业*/
	public static final int SPE_HY2  =10002 ;/*行业*/
	public static final int SPE_HY3 =10003	 ;/*行业*/
	public static final int SPE_GN=10004 ;/*概念*/
	public static final int SPE_FG = 10005   ;/*风格*/
	public static final int SPE_DY=10006	 ;/*地域*/

	 /* 港股 */
    public static final int DOMAIN_SSGG =-3;
	/**
	 * KEYGUY_TYPE_SZGP and KEYGUY_TYPE_DSSTART equal SZ, and KEYGUY_TYPE_SHGP equals SH. So
	 * GetKeyGuyTypeStr runs its prefix rules for code types 0 and 1, and the code type BJ (2) goes
	 * to GetTypeStrBZ.
	 */
	public static final int KEYGUY_TYPE_SZGP = 0;   //深圳股票
	public static final int KEYGUY_TYPE_DSSTART = 0;
	public static final int KEYGUY_TYPE_SHGP = 1;   //上海股票

	/**
	 * 255 lies outside the 0..2 exchange range, so the IsHLT, IsZczCYB and IsTbZdtJJ checks reject
	 * it.
	 */
	public static final int INVALID_JYS = 255;  //无效交易所
	public static final int SHQHJYS = 22;       //上海期货交易所
	public static final int ZZQHJYS = 21;       //郑州期货交易所
	public static final int DLQHJYS = 23;       //大连期货交易所
	public static final int ZJQHJYS = 26;       //中金期货交易所

	/**
	 * 深/沪/北交易所且nDomain万位为2
	 * @param jys
	 * @param nDomain
	 * @return
	 */
	public static boolean IsHLT(int jys, int nDomain){
		// Integer division keeps the ten-thousands part. With jys 1 and nDomain 23456, 23456/10000
		// is 2, so the result is true. nDomain 2345 gives 0 and nDomain 30000 gives 3, so both are
		// false.
		if(((jys == SH)||(jys==SZ)||(jys==BJ)) && (nDomain/10000) == 2)
			return true;
		else
			return false;
	}
	/**
	 * 深/沪/北交易所且nDomain万位为5
	 * @param jys
	 * @param nDomain
	 * @return
	 */
	public static boolean IsZczCYB(int jys, int nDomain){
		// Same test with quotient 5: nDomain 50000..59999 on exchange 0, 1 or 2 is true. 49999
		// gives 4 and is false.
		if(((jys == SH)||(jys==SZ)||(jys==BJ)) && (nDomain/10000) == 5)
			return true;
		else
			return false;
	}
	/**
	 * 深/沪/北交易所且nDomain万位为6
	 * @param jys
	 * @param nDomain
	 * @return
	 */
	public static boolean IsTbZdtJJ(int jys, int nDomain){
		// Same test with quotient 6, so 60000..69999 on exchange 0, 1 or 2 is true.
		if(((jys == SH)||(jys==SZ)||(jys==BJ)) && (nDomain/10000) == 6)
			return true;
		else
			return false;
	}
	
    /**
     * 判断股票是否指数
     * @param code
     * @param nDomain
     * @return
     */
    public static boolean IsZs(String code, int nDomain)
    {
        // The code-based checks run first, and the domain-only checks follow. SC_UZ (70), SC_FH
        // (27), SC_WI (12), SC_FW (37), SC_TI (42) and SC_GZ (102) count as indexes for any code,
        // even null. IsABzs and IsGzZs both return false on a null code.
        if (IsABzs(code, nDomain) || IsGzZs(code, nDomain) || nDomain == SC_UZ || nDomain == SC_FH || nDomain == SC_WI || nDomain == SC_FW || nDomain == SC_TI || nDomain == SC_GZ)
        {
            return true;
        }

        return false;
    }

    /**
     * 国证指数
     */
    public static boolean IsGzZs(String sCode, int nDomain)
    {
        // GetLeft already maps null to "", but this early return keeps an empty code from reaching
        // the prefix tests.
        if(sCode == null || sCode.isEmpty()){
            return false;
        }
        
        // Only domain SC_SB (44) qualifies. Codes starting with 899 or NQ match. A code shorter
        // than the prefix gets "" from GetLeft, so strcmp gives 1 and the test fails.
        if (nDomain == SC_SB && 0 == strcmp(GetLeft(sCode, 3), "899"))
        {
            return true;
        }
        else if (nDomain == SC_SB && 0 == strcmp(GetLeft(sCode, 2), "NQ"))
        {
            return true;
        }
        return false;
    }

    /**
     * 是否北证指数
     * @param sCode
     * @param nDomain
     * @return
     */
    public static boolean IsBjZs(String sCode, int nDomain){
        if(TextUtils.isEmpty(sCode)){
            return false;
        }
        String subStr = GetLeft(sCode, 3);
        // Here the domain number is compared with BJ (2). Code 899050 on domain 2 is true, and the
        // same code on domain 44 is false here (IsGzZs covers that case).
        if(nDomain == tdxStaticFuns.BJ && strcmp(subStr, "899") == 0){
            return true;
        }
        return false;
    }

    /**
     * 是否AB指数
     * @param sCode
     * @param nDomain
     * @return
     */
    public static boolean IsABzs(String sCode, int nDomain)
    {
        // Requiring at least three characters makes the later charAt(0) and charAt(1) reads in
        // bounds for every path.
        if (sCode == null || sCode.length() < 3)
            return false;
        if(nDomain == tdxStaticFuns.BJ){
            return IsBjZs(sCode, nDomain);
        }
        if (nDomain != SZ && nDomain != SH)
        {
            return false;
        }
        // A leading 8 on domain SH returns true before any parsing, so codes like 880001 count
        // even though they are not in the numeric index ranges below.
        if (nDomain == SH && (sCode).charAt(0) == '8')/*上证板块指数*/
            return true;
        try
        {
            // parseInt throws for non-digits or values beyond int range, and the catch returns
            // false. Domain SH: 000001 gives 1 (at most 999, true), 999999 is above 999000 (true),
            // 600000 is false. Domain SZ leaves the try without returning, and then only the 39
            // prefix decides (399001 is true).
            long nCode = Integer.parseInt(sCode);
            if (nDomain == SH)
                return (nCode > 999000 || nCode <= 999);

        } catch (Exception e)
        {
            return false;
        }
        if (sCode.charAt(0) == '3' && (sCode).charAt(1) == '9')
        {
            return true;
        }
        return false;
    }

    /**
     * 是否深沪同类股票
     *
     * @param nDomain
     * @return
     */
    public static boolean IsABStock(int nDomain)
    {
        // Domains 0, 1 and 2. Every flag test below except IsGGTFlag is gated on this.
        return IsHSDomain(nDomain);
    }

    /**
     * 是否新股
     *
     * @param nDomain
     * @param nFlag
     * @return
     */
    public static boolean IsHSXgFlag(int nDomain, int nFlag)
    {
        // Tests bit 0x800 of nFlag. nFlag 0x900 on domain 1 is true, and the same flag on domain
        // 31 is false because the domain gate fails first.
        return IsABStock(nDomain) && (0 != (nFlag & 0X800));
    }

    public static boolean IsHSCxgFlag(int nDomain, int nFlag)
    {
        // Same gating with bit 0x100. IsGGTFlag also reads 0x100, but only for Hong Kong domains,
        // so the two never answer for the same domain.
        return IsABStock(nDomain) && (0 != (nFlag & 0X100));
    }

    /**
     * 是否是融资融券标的的
     */
    public static boolean IsRzrqFlag(int nDomain, int nFlag)
    {
        // Bit value 2 on domains 0 to 2. nFlag 3 is true and nFlag 4 is false.
        return ((IsABStock(nDomain)) && (0 != (nFlag & 2)));
    }

    /**
     * 是否沪股通的
     *
     * @param nDomain
     * @param nFlag
     * @return
     */
    public static boolean IsHuGuTFlag(int nDomain, int nFlag)
    {
        // Either bit 8 or bit 4 is enough. nFlag 12 and nFlag 4 are both true on domain 0.
        return (IsABStock(nDomain)) && ((0 != (nFlag & 8) || (0 != (nFlag & 4))));
    }

    public static boolean IsGGTFlag(int nDomain, int nFlag)
    {
        // Uses the Hong Kong domain set from IsHKStockDomain and accepts any of bits 0x80, 0x100
        // and 0x200. nFlag 0x180 on domain 31 is true.
        return (IsHKStockDomain(nDomain)) && ((0 != (nFlag & 0X80)) || (0 != (nFlag & 0X100)) || (0 != (nFlag & 0X200)));
    }

    public static boolean IsZqQQFlag(int nDomain, int nFlag)
    {
        // Bits 0x200 or 0x400 on domains 0 to 2. The same 0x200 bit means something to IsGGTFlag
        // only under Hong Kong domains.
        return (IsABStock(nDomain)) && ((0 != (nFlag & 0X200)) || (0 != (nFlag & 0X400)));
    }

    /**
     * 是否沪股通和港股通的
     *
     * @param nDomain
     * @param nFlag
     * @return
     */
    public static boolean IsHuGangTFlag(int nDomain, int nFlag)
    {
        // The two domain sets do not overlap, so for any one domain at most one side can be true.
        // The OR just picks whichever market the domain belongs to.
        return ((IsHuGuTFlag(nDomain, nFlag)) || (IsGGTFlag(nDomain, nFlag)));
    }

    /**
     * 获取字符串前面几位字符
     *
     * @param strCode
     * @param len
     * @return
     */
    static public String GetLeft(String strCode, int len)
    {
        // Returns "" instead of throwing for null, a zero length or a string that is too short.
        // GetLeft("600000", 3) is "600" and GetLeft("60", 3) is "". Every prefix test in this
        // class relies on this "" so that short codes fail the strcmp instead of crashing.
        if ((strCode == null) || (len == 0) || (strCode.length() < len))
            return "";

        return (strCode.substring(0, len));
    }


    /**
     * Maps a domain number to a display label. It stays null until initTypeMap first runs, and
     * GetKeyGuyTypeStr reads it only after calling that method.
     */
    static private SparseArray<String> g_typeMap;

    protected static void initTypeMap() {

        // Returning early once the map exists means repeated calls cost one null check and never
        // rebuild it.
        if (g_typeMap != null)
            return;


        g_typeMap = new SparseArray<String>();

        // Some labels repeat under different keys, such as 51 and 52, 46 and 55, 56 and 59, 35 and
        // 57, 36 and 58, 63 and 64, and 12 and 37. A lookup by label cannot recover a single key.
        g_typeMap.put(4, "郑州期权");
        g_typeMap.put(5, "大连期权");
        g_typeMap.put(6, "上海期权");
        g_typeMap.put(7, "中金所期权");

        g_typeMap.put(8, "上证期权");
        g_typeMap.put(9, "深证期权");

        g_typeMap.put(10, "基准外汇");
        g_typeMap.put(11, "交叉外汇");
        g_typeMap.put(12, "全球指数");
        g_typeMap.put(13, "国际贵金属");
        g_typeMap.put(14, "伦敦金属");
        g_typeMap.put(15, "伦敦石油");
        g_typeMap.put(16, "纽约商品");
        g_typeMap.put(17, "纽约石油");
        g_typeMap.put(18, "芝加哥谷");
        g_typeMap.put(19, "东京工业品");
        g_typeMap.put(20, "纽约期货");

        g_typeMap.put(27, "香港指数");
        g_typeMap.put(31, "香港主板");
        g_typeMap.put(48, "香港创业板");
        g_typeMap.put(32, "香港权证");
        g_typeMap.put(49, "香港基金");
        g_typeMap.put(22, "香港债券");
        g_typeMap.put(23, "香港股指期货");
        g_typeMap.put(24, "香港金融期货");
        g_typeMap.put(25, "香港股票期货");
        g_typeMap.put(26, "香港期权");

        g_typeMap.put(28, "郑州商品");
        g_typeMap.put(29, "大连商品");
        g_typeMap.put(30, "上海商品");

        g_typeMap.put(42, "商品指数");

        g_typeMap.put(43, "B股转H股");
        g_typeMap.put(44, "新三板");
        g_typeMap.put(45, "OTC品种");
        g_typeMap.put(46, "上海黄金");

        g_typeMap.put(47, "中金所期货");
        g_typeMap.put(50, "渤海商品");
        g_typeMap.put(51, "大宗品种");
        g_typeMap.put(52, "大宗品种");
        g_typeMap.put(53, "大宗连续");
        g_typeMap.put(54, "国债预发行");
        g_typeMap.put(55, "上海黄金");
        g_typeMap.put(56, "私募基金");
        g_typeMap.put(57, "券商理财产品");
        g_typeMap.put(58, "券商货币产品");
        g_typeMap.put(59, "私募基金");

        g_typeMap.put(33, "开放式基金");
        g_typeMap.put(34, "货币型基金");
        g_typeMap.put(35, "券商理财产品");
        g_typeMap.put(36, "券商货币产品");
        g_typeMap.put(37, "全球指数");
        g_typeMap.put(38, "宏观指标");

        g_typeMap.put(39, "马来期货");
        g_typeMap.put(40, "中国概念股");
        g_typeMap.put(41, "美股知名公司");

        g_typeMap.put(60, "主力期货合约");
        g_typeMap.put(61, "套利品种");
        g_typeMap.put(62, "中证指数");
        g_typeMap.put(63, "期权产品");

        g_typeMap.put(64, "期权产品");

        g_typeMap.put(68, "期权指数");
        g_typeMap.put(70, "扩展板块指数");
        g_typeMap.put(71, "港股通品种");
        g_typeMap.put(74, "美国股票");
        g_typeMap.put(76, "齐鲁商品");
        g_typeMap.put(102, "国证指数");
    }

    static public int strcmp(String strA, String strB)
    {
        // This is not an ordering compare. It returns -1 if either side is null, 0 only when the
        // strings are equal, and 1 otherwise. Callers only test for 0, and GetLeft's "" never
        // equals a non-empty prefix.
        if (strA == null || strB == null)
            return -1;

        if (strA.equals(strB)) {
            return 0;
        } else {
            return 1;
        }
    }

    static public String GetKeyGuyTypeStr(int nCodeType, String sCode) {

        // The map must exist before the final fallback lookup, so it is built here even when the
        // code-type branch never uses it.
        initTypeMap();

        String ret = null;
        // A null code returns "" before any branch, including the map-only code types.
        if (sCode == null) {
            return "";
        }

        // The first matching prefix wins. 399001 gives the index label, 300750 the growth-board
        // label, 002594 the A-share label, and codes starting with 4 or 8 the NEEQ label. A code
        // matching none of the tests falls through to the "other" label.
        if (nCodeType == KEYGUY_TYPE_SZGP) {
            if (0 == strcmp(GetLeft(sCode, 2), "39"))
                ret = "深圳指数";
            else if (0 == strcmp(GetLeft(sCode, 1), "4")
                    || 0 == strcmp(GetLeft(sCode, 1), "8"))
                ret = "新三板";
            else if (0 == strcmp(GetLeft(sCode, 2), "30"))
                ret = "创业板";
            else if (0 == strcmp(GetLeft(sCode, 3), "002")
                    || 0 == strcmp(GetLeft(sCode, 3), "003")
                    || 0 == strcmp(GetLeft(sCode, 3), "004")
                    || 0 == strcmp(GetLeft(sCode, 2), "00"))
            {
                ret = "深圳A股";
            } else if (0 == strcmp(GetLeft(sCode, 1), "2"))
                ret = "深圳B股";
            else if (0 == strcmp(GetLeft(sCode, 2), "03"))/* 030,031,032,033 */
                ret = "深圳权证";
            else if ((0 == strcmp(GetLeft(sCode, 2), "15"))
                    || (0 == strcmp(GetLeft(sCode, 2), "16"))
                    || (0 == strcmp(GetLeft(sCode, 2), "17"))
                    || (0 == strcmp(GetLeft(sCode, 2), "18"))
            ) {
                ret = "深圳基金";
            } else if ((0 == strcmp(GetLeft(sCode, 2), "10"))
                    || (0 == strcmp(GetLeft(sCode, 2), "11"))
                    || (0 == strcmp(GetLeft(sCode, 2), "12"))
                    || (0 == strcmp(GetLeft(sCode, 2), "13"))
                    || (0 == strcmp(GetLeft(sCode, 2), "14"))) {
                ret = "深圳债券";
            } else
                ret = "深圳其它";
        }
    else if(nCodeType == KEYGUY_TYPE_SHGP)
    {
        // If parsing fails, iCode keeps 100000. That value sits between 999 and 990000, so a
        // non-numeric code can never take the index branch.
        int iCode = 100000;
            try{
                iCode = Integer.parseInt(sCode);
            }catch (Exception e){
            }
            // Order matters here. 688xxx must be tested before the bare 6 rule or it would get the
            // plain A-share label. 990000 and above must be tested before the 9 rule or it would
            // get the B-share label. 000001 parses to 1 and takes the index label.
            if((0 == strcmp(GetLeft(sCode,3),"880")) || (0 == strcmp(GetLeft(sCode,3),"881")))
                    ret = "板块指数";
            else if((iCode >= 990000) || (iCode <= 999))
                ret = "上海指数";
            else if((0 == strcmp(GetLeft(sCode,3),"688")) || (0 == strcmp(GetLeft(sCode,3),"689")))
                ret = "科创板";
            else if( 0 == strcmp(GetLeft(sCode,1),"6" ))
                ret = "上海A股";
            else if( 0 == strcmp(GetLeft(sCode,1),"9" ))
                ret = "上海B股";
            else if((0 == strcmp(GetLeft(sCode,3),"588")) ||
                    (0 == strcmp(GetLeft(sCode,2),"50"))  ||
                    (0 == strcmp(GetLeft(sCode,2),"51")) )
                ret = "上海基金";

            else if((0 == strcmp(GetLeft(sCode,2),"01"))  ||
                    (0 == strcmp(GetLeft(sCode,2),"02"))  ||
                    (0 == strcmp(GetLeft(sCode,1),"1" ))  ||
                    (0 == strcmp(GetLeft(sCode,2),"20")) )
                ret = "上海债券";
            else
                ret = "上海其它";
    }
    else if(nCodeType == BJ)
    {
        // The BJ code type uses the separate prefix rules in GetTypeStrBZ. Every other
        // non-negative type, for example 47, is looked up in g_typeMap, and a negative type such
        // as DOMAIN_SSGG (-3) is never looked up.
        ret = GetTypeStrBZ(sCode);
    }
    else if(nCodeType >= 0) ret = g_typeMap.get(nCodeType);


        // A map miss, a negative type or an unmatched branch leaves ret null. Callers always
        // receive a string.
        if (ret == null) {
            ret = "";
        }

        return ret;
    }

    /**
     * An empty or null code gives the generic stock label, not the "other" label. 899050 gives the
     * index label, 810001 the bond label, and 430047, 830799 and 870001 the A-share label.
     */
    private static String GetTypeStrBZ(String sCode){
        String ret = null;
        if(TextUtils.isEmpty(sCode)){
            ret = "北证股票";
        }
        else if(strcmp(GetLeft(sCode, 3), "899") == 0){
            ret = "北京指数";
        }
        else if(strcmp(GetLeft(sCode, 2), "81") == 0){
            ret = "北证债券";
        }
        else if((0 == strcmp(GetLeft(sCode, 2), "43")) ||
                (0 == strcmp(GetLeft(sCode, 2), "83")) ||
                (0 == strcmp(GetLeft(sCode, 2), "87"))){
            ret = "北京A股";
        }
        else
            ret = "北京其它";
        return ret;
    }

    /**
     * 根据type，返回板块名称
     *
     * @param context
     * @param nCodeType
     * @param pnCode
     * @param mode
     * @return
     */
    static public String GetKeyGuyTypeStr(Context context, int nCodeType,
                                          String pnCode, int mode) {
        // Modes 1002 and 2003 always use the BJ rules, whatever nCodeType is. Any other mode gives
        // the same result as the two-argument overload.
        if (mode == 1002) {
            return GetTypeStrBZ(pnCode);
        }else if(mode == 2003){
            return GetTypeStrBZ(pnCode);
        }
        else
        {
            return GetKeyGuyTypeStr(nCodeType, pnCode);
        }
    }

    /**
     * Returns null for a null name or an unknown name. Callers must check before unboxing the
     * Integer.
     */
    static public Integer GetMenuIdByName(String sName){
        if(sName == null){
            return null;
        }
        // 入口索引map初始化
        if (mSyMenuMap == null) {
            InitSyMenuInfo();
        }
        return mSyMenuMap.get(sName);
    }
    // 首页菜单名称、需要执行的快捷功能号映射
    static private HashMap<String, Integer> mSyMenuMap = null;
    /**
     * Builds a new map on each call. It is only called while mSyMenuMap is null, so the HOME_ and
     * FGN_ entries are set up once.
     */
    private static void InitSyMenuInfo(){
        mSyMenuMap = new HashMap<String, Integer>();
        mSyMenuMap.put("HOME_ZJLL", UIViewDef.UIVIEW_VIEW_ZJLL);
        mSyMenuMap.put("HOME_DPZS", UIViewDef.UIVIEW_VIEW_DPZS);
        mSyMenuMap.put("HOME_ZHBK", UIViewDef.UIVIEW_VIEW_BKZS);
        mSyMenuMap.put("HOME_ZHPM", UIViewDef.UIVIEW_VIEW_ZHPM);
        mSyMenuMap.put("HOME_QHHY", UIViewDef.UIVIEW_VIEW_QH);
            mSyMenuMap.put("HOME_HK", UIViewDef.UIVIEW_VIEW_HK);
        mSyMenuMap.put("HOME_AHDZ", UIViewDef.UIVIEW_VIEW_AH);
        mSyMenuMap.put("HOME_JJ", UIViewDef.UIVIEW_VIEW_JJ);
        mSyMenuMap.put("HOME_MG", UIViewDef.UIVIEW_VIEW_MG);
        mSyMenuMap.put("HOME_HQ", UIViewDef.UIVIEW_VIEW_HQ);
        mSyMenuMap.put("HOME_XTSZ", UIViewDef.UIVIEW_VIEW_SETSYS);
        mSyMenuMap.put("HOME_VS", UIViewDef.UIVIEW_DIALOG_ABOUT);
        mSyMenuMap.put("HOME_HQGG", UIViewDef.UIVIEW_VIEW_HQGG);

        mSyMenuMap.put("FGN_SXSJ", UIViewDef.UIVIEW_DIALOG_SETSYS);
        mSyMenuMap.put("FGN_WLZT", UIViewDef.UIVIEW_DIALOG_NETSTAT);
        mSyMenuMap.put("FGN_HFSZ", UIViewDef.UIVIEW_DIALOG_SETSKIN);
        mSyMenuMap.put("FGN_YYSZ", UIViewDef.UIVIEW_DIALOG_SETYYSZ);
        mSyMenuMap.put("FGN_ZDYS", UIViewDef.UIVIEW_DIALOG_SETZDYS);
        mSyMenuMap.put("FGN_MSGZX", UIViewDef.UIVIEW_VIEW_MSGZX);
        mSyMenuMap.put("FGN_ZZLJSZ", UIViewDef.UIVIEW_VIEW_ZZLJSZ);
        mSyMenuMap.put("FGN_ZNKF", UIViewDef.UIView_IM_LOGIN);
    }

    /**
     * Maps an id string to a fixed position 0..6. It is built lazily the same way as mSyMenuMap.
     */
    static private HashMap<String, Integer> mJyScrollMap = null;
    /**
     * A null id or an id not listed in InitJyScrollMenuInfo yields null.
     */
    static public Integer GetJyScrollGnById(String sId){
        if(sId == null){
            return null;
        }
        // map初始化
        if (mJyScrollMap == null) {
            InitJyScrollMenuInfo();
        }
        return mJyScrollMap.get(sId);
    }
    private static void InitJyScrollMenuInfo(){
        mJyScrollMap = new HashMap<String, Integer>();
        mJyScrollMap.put("WEB_ZJGF", 0);
        mJyScrollMap.put("TM_MRWT", 1);
        mJyScrollMap.put("TM_MCWT", 2);
        mJyScrollMap.put("WEB_CH", 3);
        mJyScrollMap.put("WEB_HZ", 4);
        mJyScrollMap.put("WEB_CD", 5);
        mJyScrollMap.put("WEB_CX", 6);
    }

    /**
     * The three parameters go into the message in a fixed order: scinfo, margin flag, holdings
     * JSON. The root view's GetJsonInfo must read them in that same order. Null inputs or a null
     * reply both give "".
     */
    static public String getStockJyDwByScinfo2(String sScInfo,int nRzrqFlag,String sShareHoldJson){
        if(sScInfo == null || sShareHoldJson == null) {
            return "";
        }

        tdxCallBackMsg sendmsg = new tdxCallBackMsg("MT_GetStockJyDw");
        sendmsg.SetParam(sScInfo);
        sendmsg.SetParam(nRzrqFlag);
        sendmsg.SetParam(sShareHoldJson);
        String sInfo = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(sendmsg.GetMsgString());
        return  sInfo == null ? "" : sInfo;
    }

    static public Bitmap getThumb(Context context, String sString, int nColorVal) {
        // The font is 78% of the normal size, or 62% once the text has five or more characters.
        // With a normal size of 40 this gives 31 (31.2 truncated) or 24 (24.8 truncated).
        int fontSize = (int)(tdxAppFuncs.getInstance().GetNormalSize() * 0.78);
        if((sString != null) && (sString.length() >= 5))
            fontSize = (int)(tdxAppFuncs.getInstance().GetNormalSize() * 0.62);

        return  getThumb(context, sString, nColorVal, fontSize);
    }

    static public Bitmap getThumb(Context context, String sString, int nColorVal, float fFontSize) {

		// A colour of 0 is replaced by white, so this method can never draw fully transparent
		// text.
		nColorVal = nColorVal == 0 ? Color.WHITE : nColorVal;
		
        // The bitmap is one fifth of the app width and half as tall. A width of 1080 gives a 216
        // by 108 bitmap.
        int nViewWidth = tdxAppFuncs.getInstance().GetWidth() / 5;
        int nViewHeight = nViewWidth / 2;

        Bitmap bm = null;

        bm = Bitmap.createBitmap(nViewWidth, nViewHeight, Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(bm);
        Paint p = new Paint();
        p.setTextSize(fFontSize);
        p.setFlags(Paint.ANTI_ALIAS_FLAG);// 抗锯齿
        p.setColor(nColorVal);
        // A null string becomes "" so that drawText is always given a string.
        if(sString == null) {
            sString = "";
        }
        // Text longer than seven characters is left-aligned from a small scaled margin. Shorter
        // text is centred at x = nViewHeight, which is half the width. The baseline sits at 68% of
        // the height, about 73 for a height of 108.
        if(sString.length() > 7 ) {
            p.setTextAlign(Paint.Align.LEFT);

            canvas.drawText(sString, tdxAppFuncs.getInstance().GetValueByVRate(2.0f), (int) (nViewHeight * 0.68), p);

        }else{
            p.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(sString, nViewHeight, (int) (nViewHeight * 0.68), p);
        }

        return bm;
    }

    static public Bundle ConvertOpenUIConfigParamToBundle(String sJsonParam){
        // fromwebv2 is set before any parsing, so even a null, empty or malformed parameter
        // returns a Bundle that carries this one flag.
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromwebv2",true);

        if(sJsonParam == null || sJsonParam.isEmpty()) {
            return  bundle;
        }
        try{
            JSONObject jsonItem = new JSONObject(sJsonParam);
            Iterator it = jsonItem.keys();

            String sKey,sValue;
            if(it != null) {
                while (it.hasNext()) {
                    sKey = it.next().toString();
                    // optString turns numbers, booleans and nested objects into their text, so
                    // every entry lands in the Bundle as a String.
                    sValue = jsonItem.optString(sKey);
                    bundle.putString(sKey, sValue);
                }
            }
        } catch (JSONException e) {
            // The JSONObject constructor throws before any key is copied. Malformed input
            // therefore leaves only the fromwebv2 entry.
            e.printStackTrace();
        }

        return  bundle;
    }

    static public ColorStateList createColorStateList(int normal, int pressed, int focused, int unable) {
        // ColorStateList uses the first state set that matches, and the colour array lines up with
        // the sets by index. A pressed, enabled view gets pressed. An enabled view gets focused if
        // focused, otherwise normal. The empty set at the end catches every remaining state with
        // normal.
        int[] colors = new int[] { pressed, focused, normal, focused, unable, normal };
        int[][] states = new int[6][];

        states[0] = new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[] {android.R.attr.state_enabled, android.R.attr.state_focused};
        states[2] = new int[] {android.R.attr.state_enabled};
        states[3] = new int[] {android.R.attr.state_focused};
        states[4] = new int[] {android.R.attr.state_window_focused};
        states[5] = new int[] {};
        ColorStateList colorlist = new ColorStateList(states, colors);
        return colorlist;
    }

    static public ColorStateList createColorStateList(int normal, int pressed, int focused, int unable, int selected) {
        // Selected is used only when a view is both focused and selected. This variant has no
        // empty catch-all set, unlike the four-argument overload.
        int[] colors = new int[] { pressed, selected, focused, normal, focused, unable };
        int[][] states = new int[6][];
        states[0] = new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[] {android.R.attr.state_focused, android.R.attr.state_selected};
        states[2] = new int[] {android.R.attr.state_enabled, android.R.attr.state_focused};
        states[3] = new int[] {android.R.attr.state_enabled};
        states[4] = new int[] {android.R.attr.state_focused};
        states[5] = new int[] {android.R.attr.state_window_focused};
        ColorStateList colorlist = new ColorStateList(states, colors);
        return colorlist;
    }

    static public StateListDrawable newSelector(Drawable bgNormal,
                                                Drawable bgPressed, Drawable bgFocused, Drawable bgUnable) {
        // Entries are matched in the order they are added, so pressed and enabled wins over plain
        // enabled. bgUnable is tied to window_focused. The final empty set gives bgNormal for any
        // other state.
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}, bgPressed);
        bg.addState(new int[] {android.R.attr.state_enabled, android.R.attr.state_focused}, bgFocused);
        bg.addState(new int[] {android.R.attr.state_enabled}, bgNormal);
        bg.addState(new int[] {android.R.attr.state_focused}, bgFocused);
        bg.addState(new int[] {android.R.attr.state_window_focused}, bgUnable);
        bg.addState(new int[] {}, bgNormal);
        return bg;
    }

    /**
     * 保留X位小数
     * @param value
     * @param nPointNum
     * @return
     */
    static public String FixDoubleXs(Double value, int nPointNum){
        String sRet = null;
        // Supports 0 to 5 decimal places, and any other count falls back to two. For 3.14159, a
        // count of 3 gives 3.142 and a count of 7 gives 3.14. String.format uses the default
        // locale, so the decimal separator can differ by device.
        if(nPointNum == 0){
            sRet = String.format("%.0f", value);
        }
        else if(nPointNum == 1){
            sRet = String.format("%.1f", value);
        } else if (nPointNum == 2) {
            sRet = String.format("%.2f", value);
        } else if (nPointNum == 3) {
            sRet = String.format("%.3f", value);
        } else if (nPointNum == 4) {
            sRet = String.format("%.4f", value);
        }else if (nPointNum == 5) {
            sRet = String.format("%.5f", value);
        }
        else {
            sRet = String.format("%.2f", value);
        }

        return  sRet;
    }
    
    public static boolean fileIsExists(String strFile)  
    {
        // Any exception from building the File, such as the NullPointerException for a null path,
        // is reported as false instead of being thrown.
        try  
        {  
            File f=new File(strFile);  
           if(!f.exists())  
           {  
               return false;  
           }  
   
        }  
        catch (Exception e)  
        {  
           return false;
        }  
        return true;  
    }
    public static boolean IsStringCanToNum(String sNum){
        // Only the first character is checked against 0x30..0x39 ('0' to '9'). 1abc is true and -1
        // is false. Use CheckTextIsNum to check the whole string.
        return  (sNum != null && sNum.length() > 0) &&
                (sNum.charAt(0) >= 0x30 && 0x39 >= sNum.charAt(0));
    }
    public static String GetValueByArrIndex(String[] sData,int idx){
        // An index past the end, or a null array, yields "" instead of throwing.
        if(sData != null && sData.length > idx)
            return sData[idx];

        return "";
    }
    /**
     * 判断应用是否已安装
     * @param context
     * @param pkgName 要判断应用的包名
     * @return boolean
     */
    public static boolean isPkgInstalled(Context context, String pkgName) {
        // Flags of 0 ask for no extra data. NameNotFoundException is the normal answer for a
        // missing package and is turned into false.
        if ((pkgName == null) || "".equals(pkgName)) {
            return false;
        }
        android.content.pm.ApplicationInfo info = null;
        try {
            info = context.getPackageManager().getApplicationInfo(pkgName, 0);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
        if (info == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Stands in for null in tdxWrap. A plain null passed to JSONObject.put removes the key, so
     * this marker keeps the key and prints as null. Its equals accepts itself and null.
     */
    public static final Object TDXNULL = new Object() {
        @Override
        public boolean equals(Object o) {
            return o == this || o == null;
        }

        @Override
        public String toString() {
            return "null";
        }
    };

    /**
     * 正则表达式验证是否全为数值
     * @param s
     * @return
     */
    public static boolean CheckTextIsNum(String s) {
        // matches requires the whole string to be one or more ASCII digits. 123 is true, while ""
        // and 12a are false.
        Pattern pattern = Pattern.compile("([0-9]+)");
        Matcher isNum = pattern.matcher(s);
        if (isNum.matches()) {
            return true;
        }
        return false;
    }
    /**
     * 获取按钮的背景
     */
    public static StateListDrawable getBkgDrawable(Drawable bgNormal,
                                                   Drawable bgPressed) {
        // With only these two entries, a view that is neither pressed nor enabled matches nothing
        // and shows no background from this drawable.
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[] { android.R.attr.state_pressed }, bgPressed);
        bg.addState(new int[] { android.R.attr.state_enabled }, bgNormal);
        return bg;
    }
    /**
     * 获取按钮的背景
     */
    public static Drawable getBkgDrawable(int normalColor, int pressColor) {
        // Wraps two plain colours as drawables and reuses the two-drawable overload, so it has the
        // same pressed-then-enabled order.
        Drawable normal = new ColorDrawable(normalColor);
        Drawable press = new ColorDrawable(pressColor);
        return getBkgDrawable(normal, press);
    }

    /*判断文件是否存在
     * @returns TRUE--文件存在;FALSE--文件不存在*/
    public static boolean isExist(String filePath)
    {
        // Gives the same answer as fileIsExists, but checks for null or empty explicitly instead
        // of catching an exception.
        if (filePath == null || filePath.length() < 1)
        {
            return false;
        }
        else
        {
            File f = new File(filePath);
            if (!f.exists())
            {
                return false;
            }
        }
        return true;
    }

    /* 删除文件
    */
    public static void DeleteFile(String filePath){
        // Empty paths and missing files return quietly. The boolean from delete is dropped, so a
        // failed delete (for example on a non-empty directory) goes unreported.
        if (TextUtils.isEmpty(filePath)) {
            return ;
        }

        File file = new File(filePath);

        if (!file.exists()) {
            return ;
        }

        file.delete();
    }

    /**
     * 获取图片文本
     * @param strImage
     * @param nLeft
     * @param nTop
     * @param nRight
     * @param nBottom
     * @return
     */
    static public SpannableString GetSpannableString(final String strImage, final int nLeft, final int nTop, final int nRight, final int nBottom) {
        // The one-character text S is only a placeholder. The span over [0,1) draws an image in
        // its place, and getDrawable looks up the image each time it is asked. The bounds are
        // scaled by GetVRate, so 0,0,20,20 at a rate of 1.5 becomes a 30 by 30 box.
        SpannableString spannableString = new SpannableString("S");
        spannableString.setSpan(new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BOTTOM) {
            @Override
            public Drawable getDrawable() {
                Drawable drawable = tdxAppFuncs.getInstance().GetResDrawable(strImage);
                drawable.setBounds((int) (nLeft * tdxAppFuncs.getInstance().GetVRate()), (int) (nTop * tdxAppFuncs.getInstance().GetVRate()), (int) (nRight *tdxAppFuncs.getInstance().GetVRate()), (int) (nBottom * tdxAppFuncs.getInstance().GetVRate()));
                return drawable;
            }
        }, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    static public String GetSDPath(Context ctx){
        // Internal storage is used when any of the three flags is set, the resource debug flag is
        // off and a context is given. getDir("") returns the app's app_ directory, and cutting at
        // the last slash yields its parent, the app data directory.
        if ((tdxAppFuncs.getInstance().IsOemMode() || tdxAppFuncs.getInstance().IsUnUseSDCardFlag() || tdxAppFuncs.getInstance().IsUseSDCardIfPermitFlag())
                && !tdxAppFuncs.getInstance().GetResDebugFlag() && ctx != null) {// 使用内部存储
            String path = ctx.getDir("", Context.MODE_PRIVATE)
                    .getPath();
            return path.substring(0, path.lastIndexOf("/"));
        } else {
            // The fallback path keeps a trailing slash, while the mounted external path has none.
            // A caller appending /name gets a double slash only in the fallback case.
            String path = "/sdcard/";
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 判断是否插入SD卡
                path = Environment.getExternalStorageDirectory().toString();
            }
            return path;
        }
    }

    static public String GetSDPath(Context ctx, boolean useAppPathIfSdReadOnly){
        // Only OEM mode picks internal storage here. Passing true for useAppPathIfSdReadOnly
        // always skips it and goes to the external path.
        if (!useAppPathIfSdReadOnly && tdxAppFuncs.getInstance().IsOemMode() && !tdxAppFuncs.getInstance().GetResDebugFlag() && ctx != null) {// 如果是OEM版本，则使用内部存储
            String path = ctx.getDir("", Context.MODE_PRIVATE)
                    .getPath();
            return path.substring(0, path.lastIndexOf("/"));
        } else {
            String path = "/sdcard/";
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 判断是否插入SD卡
                path = Environment.getExternalStorageDirectory().toString();
            }
            return path;
        }
    }

    /**
     * 获取程序的SD卡临时目录(path: sdcardpath/Android/PackageName/tmp/)
     * @param context
     * @return
     */
    static public String GetSdcardTmpPath(Context context){
        if(context == null) {
            return "";
        }
        // The path is created with mkdirs if missing, but the mkdirs result is not checked. The
        // returned string always ends with a slash, so callers append only a file name.
        String path = GetSDPath(context) + "/Android/" + context.getPackageName() + "/tmp/";
        File file = new File(path);
        if(!file.exists()){
            file.mkdirs();
        }
        return path;
    }

    /*@语  意：发送返回消息，模拟按下退回按钮
     */
    static public void DoBack(){
        // Sends a message with a fixed what code to the app-wide handler. Nothing happens when no
        // handler is set yet.
        Message msg = new Message();
        msg.what = 1342177300;
        if(tdxAppFuncs.getInstance().GetHandler() != null ){
            tdxAppFuncs.getInstance().GetHandler().sendMessage(msg);
        }
    }
    /*@语  意：计算字符串所占长度，空格按半个字符计算
     */
    static public int GetSpaceStringLen(String strText){
        // Non-space characters count as one and spaces as half, rounded up. For "a b  c", the 6
        // characters minus 3 spaces leave 3, and 3 spaces add 3/2 + 3%2 = 2, for a total of 5.
        if(strText == null){
            return 0;
        }
        int nB = 0;
        if(strText.length() == 0)
            return 0;
        int all = strText.length();
        String strAll = strText.replaceAll(" ", "");
        int spaceLen = all - strAll.length();
        nB = strAll.length() + (spaceLen/2 + spaceLen%2);
        return nB;
    }

    /*@语  意：按GBK字节计算去掉空格后的字符串长度
     */
    static private byte[] bytes = null;
    /**
     * Counts GBK bytes of the text with the spaces removed, where CJK characters take two bytes.
     * "ab 中" becomes "ab中", which is 4 bytes. The array is kept in the shared static field bytes,
     * so concurrent callers overwrite each other's buffer.
     */
    static public int GetSpaceStringLenbyte(String strText){
        int nB = 0;
        if(strText == null || strText.length() == 0) {
            return 0;
        }
        String strAll = strText.replaceAll(" ", "");
        try{
            bytes = strAll.getBytes("GBK");
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }

        nB = bytes.length;

        return nB;
    }

    static public void Log(String tag,String msg)
    {
        if (tag != null && msg!= null) {
            Log.e(tag, msg);
        }
    }
    
    static public String getEncryptedString(int EncyrptMode,String sInputString)
    {
    	// The action is recorded before any work. A cached util for the mode wins. Otherwise mode
    	// 0 builds a DES util and mode 1 an AES util, both keyed from today's yyyyMMdd in the
    	// device time zone (AES adds a fixed suffix). The same input therefore encrypts
    	// differently from one day to the next. If DES setup throws, the input comes back
    	// unchanged.
    	tdxAppFuncs.getInstance().SetModuleActions("getEncryptString", EncyrptMode + "", "");
        EncryptUtilContainer.EncryptUtil encryptUtil = EncryptUtilContainer.getInstance().getEncryptUtil(EncyrptMode);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String sDateStr = sdf.format(new Date());
        if(null == encryptUtil ) {
            if (0 == EncyrptMode) {
                //des
                try {
                    encryptUtil = new DESUtil( sDateStr );
                } catch (Exception e) {
                    return sInputString;
                }
            } else if (1 == EncyrptMode) {
                //aes
                encryptUtil = new AESUtil(sDateStr + "shsecmst");
            }
        }
        return encryptUtil.encrypt(sInputString);
    }

    /**
     * Bundle to Json
     * 
     */
    static public JSONObject Bundle2Json(Bundle bundle) {
		// Each value passes through tdxWrap, and a failing key is skipped without stopping the
		// loop. Null values therefore survive as TDXNULL.
		JSONObject json = new JSONObject();
		for (String key : bundle.keySet()) {
			try {
				json.put(key, tdxWrap(bundle.get(key)));
			} catch (Exception e) {
			}
		}
		return json;
	}

	/** 将对象包装为可放入JSON的值，null转为TDXNULL */
	public static Object tdxWrap(Object o) {
		// Order of checks: null becomes TDXNULL; JSON types and TDXNULL pass through; collections
		// become JSONArray; arrays are wrapped element by element, with recursion; maps become
		// JSONObject; boxed primitives and String pass through. Any other java. class becomes its
		// toString, and everything else becomes null, which JSONObject.put drops.
		if (o == null) {
			return TDXNULL;
		}
		if (o instanceof JSONArray || o instanceof JSONObject) {
			return o;
		}
		if (o.equals(TDXNULL)) {
			return o;
		}
		try {
			if (o instanceof Collection) {
				// Collection is tested before isArray, and a Collection's elements go straight to
				// the JSONArray constructor without the recursive wrap used for arrays.
				return new JSONArray((Collection) o);
			} else if (o.getClass().isArray()) {
				JSONArray ja = new JSONArray();
				for (int i = 0, n = Array.getLength(o); i < n; i++) {
					ja.put(tdxWrap(Array.get(o, i)));
				}
				return ja;
			}
			if (o instanceof Map) {
				return new JSONObject((Map) o);
			}
			if (o instanceof Boolean || o instanceof Byte
					|| o instanceof Character || o instanceof Double
					|| o instanceof Float || o instanceof Integer
					|| o instanceof Long || o instanceof Short
					|| o instanceof String) {
				return o;
			}
			/**
			 * 如果是java的类型，则进行toString转换
			 */
			if (o.getClass().getPackage().getName().startsWith("java.")) {
				// Types under the java. prefix, for example java.util.Date or
				// java.math.BigDecimal, keep their toString text. A class with no Package makes
				// getName throw, and the catch turns that into null.
				o = o.toString();
			} else {
				o = null;
			}
			return o;
		} catch (Exception exception) {
			return null;
		}
	}

    /**
     * Json to Bundle
     * 
     */
    public static Bundle Json2Bundle(JSONObject json) {
		// The type of each key is probed in order. An empty array gives an empty String[]. An
		// array whose first item reads as a number gives double[], with non-numeric items becoming
		// NaN. Any other array gives String[]. A scalar that optDouble can read, including a
		// numeric string like "12", is stored as a number. Everything else is stored as its
		// optString text.
		Bundle bundle = new Bundle();
		Iterator iterator = json.keys();
		JSONArray jsonArray = null;
		String jsonKey = "";

		/** initialize the args bundle */
		while (iterator.hasNext()) {
			jsonKey = (String) iterator.next();
			jsonArray = json.optJSONArray(jsonKey);

			Double d = json.optDouble(jsonKey);
			String s = json.optString(jsonKey);

			if ((jsonArray != null) && (jsonArray.length() <= 0))
				bundle.putStringArray(jsonKey, new String[] {});
			else if ((jsonArray != null)
					&& !Double.isNaN(jsonArray.optDouble(0))) {
				double array[] = new double[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++)
					array[i] = jsonArray.optDouble(i);
				bundle.putDoubleArray(jsonKey, array);
			} else if ((jsonArray != null) && (jsonArray.optString(0) != null)) {
				String array[] = new String[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++)
					array[i] = jsonArray.optString(i);
				bundle.putStringArray(jsonKey, array);
			} else if (!d.isNaN()) {
				bundle.putDouble(jsonKey, d);
				// Both puts use the same key. A Bundle keeps one value per key, so the later int
				// value is the one readers find.
				bundle.putInt(jsonKey, d.intValue());
			} else if (s != null) {
				bundle.putString(jsonKey, s);
			} else
				System.err.println("unable to transform json to bundle "
						+ jsonKey);
		}

		return bundle;
	}

    /**
     * Json to intent
     * 
     */
    public static boolean JsonAdd2Intent(JSONObject json, Intent intent) {
		// Uses the same probing as Json2Bundle, but writes Intent extras instead. A scalar number
		// is stored once as a Double, with no int copy. The return value is always true.
		Iterator iterator = json.keys();
		JSONArray jsonArray = null;
		String jsonKey = "";

		while (iterator.hasNext()) {
			jsonKey = (String) iterator.next();
			jsonArray = json.optJSONArray(jsonKey);

			Double d = json.optDouble(jsonKey);
			String s = json.optString(jsonKey);

			if ((jsonArray != null) && (jsonArray.length() <= 0))
				intent.putExtra(jsonKey, new String[] {});
			else if ((jsonArray != null)
					&& !Double.isNaN(jsonArray.optDouble(0))) {
				double array[] = new double[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++)
					array[i] = jsonArray.optDouble(i);
				intent.putExtra(jsonKey, array);
			} else if ((jsonArray != null) && (jsonArray.optString(0) != null)) {
				String array[] = new String[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++)
					array[i] = jsonArray.optString(i);
				intent.putExtra(jsonKey, array);
			} else if (!d.isNaN()) {
				intent.putExtra(jsonKey, d);
			} else if (s != null) {
				intent.putExtra(jsonKey, s);
			} else
				System.err.println("unable to transform json to bundle "
						+ jsonKey);
		}
		return true;
	}

    /**
     * 通过名称找到模块
     * @param pRootObj
     * @param sModuleName
     * @return
     */
    public static tdxModuleInterface GetModuleInterFace(ITdxAppCoreInterface pRootObj, String sModuleName){
        // A null root, a null name or an empty name gives null without calling into the root.
        // Otherwise the root's lookup result is returned as is.
        if(pRootObj != null && sModuleName != null) {
            if (!sModuleName.isEmpty()) {
                return   pRootObj.FindModuleInterfaceByName(sModuleName);
            }
        }

        return null;
    }

    /**
     * 生成固定的webviewid
     * @param Obj
     * @return
     */
    public static String GenWebViewID(Object Obj) {
        // Strips every @ from the object's toString. For a default toString such as a.B@1f2e this
        // gives a.B1f2e, which stays the same for the life of that object. A null object gives "".
        String sWebViewID = "";
        if (Obj != null) {
            sWebViewID = Obj.toString();
            if (sWebViewID != null) {
                sWebViewID = sWebViewID.replace("@", "");
            }
        }
        return sWebViewID;
    }

    /**
     * 预警的前缀是否为下列前缀之一
     * @param sPreFix
     */
    public static boolean IsWarnHasSpeUnit(String sPreFix){
        if(sPreFix == null){
            return false;
        }
        // contentEquals needs an exact match with one of the twelve fixed labels. A prefix that
        // only begins with a label returns false.
        String[] sSpeUnits = {"主力买入","主力卖出","大单托盘","大单压盘","封涨停板",
                "封跌停板","打开涨停","打开跌停","封涨大减","封跌大减","接近涨停","接近跌停"};

        for(int i = 0 ; i < sSpeUnits.length; i++){
            if(sPreFix.contentEquals(sSpeUnits[i])){
                return  true;
            }
        }
        return false;
    }

    /**
     * 根据webcall_cb的格式转义数据
     * @param sCallBackStr
     * @param sContent
     * @return
     */
    public static String CallBackUrlEncode(String sCallBackStr, String sContent){

        // A null callback name or null content returns "", and content is always returned even
        // when no rule applies.
        if(sCallBackStr == null || sContent == null){
            return "";
        }

        // _Base64 is checked first, so a name containing both markers gets Base64. The bytes come
        // from getBytes with the default charset and are encoded without line breaks.
        if(sCallBackStr.contains("_Base64")){
            //Base64

            sContent =   Base64.encodeToString(sContent.getBytes(),Base64.NO_WRAP);
            return sContent;

        }else if(sCallBackStr.contains("_UrlEncode")){
            //url encode
            sContent = sContent.replace(" ", "&nbsp;");

            // Spaces are first replaced by the literal text &nbsp;. The text is then URL-encoded
            // twice when both the app's target SDK and the device API are 19 or higher, otherwise
            // once. This branch needs getMainActivity to be non-null.
            if(tdxAppFuncs.getInstance().getMainActivity().getApplicationInfo().targetSdkVersion >= 19
                    && Build.VERSION.SDK_INT >= 19)
            {
                sContent = tdxWebViewCtroller.toURLEncoded(tdxWebViewCtroller.toURLEncoded(sContent));
            }
            else
            {
                sContent = tdxWebViewCtroller.toURLEncoded(sContent);
            }

            return sContent;
        }

        return sContent;
    }

	/**
     * 处理weex登录/注册网络输入的加密
     * @param sContent
     * @return
     */
    public static String ProcessWeexPWDKEY(String sContent){
        // Text without the start marker is returned untouched. This method returns the same
        // object, including null, for empty input.
        if(TextUtils.isEmpty(sContent)){
            return sContent;
        }

        if(!sContent.contains("__TDXWEEXPD__")){
            return sContent;
        }

        String key1 = "__TDXWEEXPD__";
        String key2 = "__TDXWEEXEND__";
        // The lazy .*? makes each match run from a start marker to the nearest end marker, and
        // group 0 keeps both markers. Because . does not match line breaks, a span that crosses a
        // newline is not found. An unclosed start marker matches nothing.
        String regex = String.format("%s(.*?)%s", key1,key2);

        List<String> list = new ArrayList<String>();

        //查找待替换内容
        Pattern p=Pattern.compile(regex);
        Matcher m=p.matcher(sContent);
        while(m.find()){
            String temp = m.group(0);
            // Duplicates are skipped because String.replace already swaps every copy of a span.
            // For example, in a__TDXWEEXPD__x__TDXWEEXEND__b the whole marked span, markers
            // included, is handed to GetEncrptPasswd and then replaced.
            if(list.contains(temp)){
                continue;
            }
            list.add(temp);
        }

        if(list.size() == 0) return sContent;

        for(int i = 0; i < list.size(); i++) {
            String sOld =  list.get(i);
            String sNew = tdxAppFuncs.getInstance().GetEncrptPasswd(sOld,1);
            sContent = sContent.replace(sOld,sNew);
        }

        return sContent;
    }

    /**
     * Collects capture group 1 of every match, in order. The pattern must define at least one
     * capturing group, or the group call throws.
     */
    public static List<String> getSubUtil(String soap, String rgex){
    	List<String> list = new ArrayList<String>();
    	Pattern pattern = Pattern.compile(rgex);// 匹配的模式
    	Matcher m = pattern.matcher(soap);
		while (m.find()) {
    		int i = 1;
    		list.add(m.group(i));
    		i++;
    	}
    	return list;
    }
    
    public static JSONArray GetWebT2EEFromJIXComm_QQ(JIXCommon pIcomm) throws JSONException{
        int FieldNum,TotalReturn;
        // The header row holds "0", "", the total count, cookies and next-page id. The second row
        // lists the field keys. The third row has one descriptor per field: the key three times,
        // items 1 and 2 of the field info, "", then items 5 and 6. After that comes one row per
        // result line.
        FieldNum = pIcomm.GetFieldNum();
        TotalReturn = pIcomm.GetTotalReturn();

        String fieldinfo;
        
        JSONArray Jobj = new JSONArray();
        
        JSONArray firstObj = new JSONArray();
        firstObj.put("0");
        firstObj.put("");
        firstObj.put(TotalReturn+"");
        firstObj.put(pIcomm.GetCookies());
        firstObj.put(pIcomm.GetNextPageId());
        
        Jobj.put(firstObj);
        
        JSONArray secondObj = new JSONArray();
        JSONArray thirdObj = new JSONArray();
        for (int i = 0; i < FieldNum; i++) {
            secondObj.put(pIcomm.GetFieldKeyAt(i));
            fieldinfo = pIcomm.GetFieldInfoAt( i);
            // Each field info must parse as a JSON array with at least seven items, because index
            // 6 is read. Otherwise a JSONException reaches the caller.
            JSONArray obj = new JSONArray(fieldinfo);

            JSONArray thirdTemObj = new JSONArray();
            thirdTemObj.put(pIcomm.GetFieldKeyAt(i));
            thirdTemObj.put(pIcomm.GetFieldKeyAt(i));
            thirdTemObj.put(pIcomm.GetFieldKeyAt(i));
            thirdTemObj.put(obj.get(1));
            thirdTemObj.put(obj.get(2));
            thirdTemObj.put("");
            thirdTemObj.put(obj.get(5));
            thirdTemObj.put(obj.get(6));
            thirdObj.put(thirdTemObj);
        }
        Jobj.put(secondObj);
        Jobj.put(thirdObj);
        for (int j = 0; j < TotalReturn; j++) {
            // Lines are 1-based here, so result j is read from line j + 1. Every value is escaped
            // with string2Json before it is stored.
            pIcomm.MoveToLine(j + 1);
            JSONArray fourthObj = new JSONArray();
            for (int k = 0; k < FieldNum; k++) {
                fourthObj.put(string2Json(pIcomm.GetItemValue(k)));
            }
            Jobj.put(fourthObj);
        }
        
        return Jobj;
    }
    
    /**
     * Only / changes, becoming \/, and every other character is copied unchanged. a/b becomes
     * a\/b.
     */
    static String string2Json(String s) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if(c == '/'){
                sb.append("\\/");
            }else{
                sb.append(c);
            }
        }
        return sb.toString();
    }
    
	/**
	 * @param oldPath
	 *            源 文件
	 * @param newPath
	 *            目标地址
	 * @return
	 */
	public static boolean copyFile(String oldPath, String newPath) {
		// A missing source, a non-file or an unreadable source returns false before any stream
		// opens. The target is created or overwritten and filled in 1 KB chunks. Any exception,
		// such as a missing target directory, is printed and reported as false.
		try {
			File oldFile = new File(oldPath);
			if (!oldFile.exists()) {
				return false;
				// 文件不存在
			} else if (!oldFile.isFile()) {
				return false;
				// 不是文件
			} else if (!oldFile.canRead()) {
				return false;
				// 文件不能读取
			}

			FileInputStream fileInputStream = new FileInputStream(oldPath);
			// 读入原文件
			FileOutputStream fileOutputStream = new FileOutputStream(newPath);
			byte[] buffer = new byte[1024];
			int byteread = 0;
			while ((byteread = fileInputStream.read(buffer)) != -1) {
				fileOutputStream.write(buffer, 0, byteread);
			}
			fileInputStream.close();
			fileOutputStream.flush();
			fileOutputStream.close();
			return true;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;

	}

	/**
	 * @param sourceFilePath
	 *            源文件夹路径
	 * @param targetPath
	 *            目标路径
	 * @return
	 */
	public static boolean copyFolder(String sourceFilePath, String targetPath) {
		// The target tree is created first. Subdirectories are copied by recursive calls, and
		// files are copied in 1 KB chunks under the same name. list() returns null when the source
		// is not a readable directory, which makes the loop throw and the catch return false.
		// Returning early can leave a partly copied tree behind.
		try {
			File newCreate = new File(targetPath);
			if (!newCreate.exists()) {
				if (!newCreate.mkdirs()) {
					return false;
				}
			}

			File fileArray = new File(sourceFilePath);
			String[] fileNameArray = fileArray.list();
			File fileChecker = null;

			for (String element : fileNameArray) {
				if (sourceFilePath.endsWith(File.separator)) {
					fileChecker = new File(sourceFilePath + element);
				} else {
					fileChecker = new File(sourceFilePath + File.separator
							+ element);
				}
				if (fileChecker.isDirectory()) {
					copyFolder(sourceFilePath + "/" + element, targetPath + "/"
							+ element);
				} else {
					if (!fileChecker.exists()) {
						return false;
					}
					if (!fileChecker.isFile()) {
						return false;
					}
					if (!fileChecker.canRead()) {
						return false;
					}

					FileInputStream fileInputStream = new FileInputStream(
							fileChecker);
					FileOutputStream fileOutputStream = new FileOutputStream(
							targetPath + "/" + fileChecker.getName());

					byte[] buffer = new byte[1024];
					int byteread = 0;
					while ((byteread = fileInputStream.read(buffer)) != -1) {
						fileOutputStream.write(buffer, 0, byteread);
					}
					fileInputStream.close();
					fileOutputStream.flush();
					fileOutputStream.close();
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;

	}

    static public boolean hasReadPhoneStatePermission(Context context) {
        // checkCallingOrSelfPermission also passes when the calling process holds the permission,
        // not just this app.
        return context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    static public boolean hasExternalStoragePermission(Context context) {
        // Only WRITE_EXTERNAL_STORAGE is checked. Callers deciding between GetSDPath branches can
        // use this result.
        return context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    static public boolean isPhone(String phone) {
        // The length check runs before the regex, and the pattern then requires all 11 characters
        // to be digits. Any 11-digit string passes; no number ranges are checked.
        if(phone.length() != 11) {
            return false;
        }

        Pattern pattern = Pattern.compile( "^\\d{11}$");
        Matcher matcher = pattern.matcher(phone);
        if(matcher.matches()) {
            return true;
        }

        return false;
    }

    static public String stringToMD5(String paramPlainText) {
        //生成实现指定摘要算法的 MessageDigest 对象。
        MessageDigest md;
        try {
            // Produces 32 lowercase hex characters from the UTF-8 bytes. Each byte is masked to
            // 0..255 and padded to two digits, so 0x0a becomes 0a and never a. Either checked
            // exception gives null.
            md = MessageDigest.getInstance("MD5");
            //计算指定字节数组的摘要。
            byte [] b = md.digest(paramPlainText.getBytes("UTF-8"));
            //创建具有指定大小的字符串构建器。
            StringBuilder sb = new StringBuilder(b.length * 2);

            for (byte temp : b){
                //保留传入整型值的低8位，即取出字节
                int i = temp & 0xff;
                if (i < 16){
                    //小于两位数的在前面补0
                    sb.append("0");
                }
                sb.append(Integer.toHexString(i));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * transferTo runs once over the whole source size. The target is created or truncated first.
     * IOException is printed, not thrown, and all four resources are closed in finally whether or
     * not the copy worked.
     */
    static public void nioTransferCopy(File source, File target) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        FileChannel in = null;
        FileChannel out = null;

        try {
            fis = new FileInputStream(source);
            fos = new FileOutputStream(target);
            in = fis.getChannel();
            out = fos.getChannel();
            in.transferTo(0, in.size(), out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            tdxStaticFuns.close(fis);
            tdxStaticFuns.close(in);
            tdxStaticFuns.close(fos);
            tdxStaticFuns.close(out);
        }
    }

    /**
     * Null-tolerant, and an IOException from close is printed and swallowed. This lets
     * nioTransferCopy's finally block close all four resources.
     */
    static public void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The key string becomes bytes through the default charset, and the ciphertext is
     * Base64-encoded without line breaks. decryptInBase64 reverses the two steps.
     */
    public static String encryptToBase64(byte[] aSrc, String key) throws Exception {
        return Base64.encodeToString(encrypt(aSrc, key), Base64.NO_WRAP);
    }

    public static String decryptInBase64(String aSrc, String key) throws Exception {
        return new String(decrypt(Base64.decode(aSrc, Base64.NO_WRAP), key));
    }

    public static byte[] encrypt(byte[] aSrc, final String key) throws Exception {
        return encrypt(aSrc, key.getBytes());
    }

    public static byte[] decrypt(byte[] aSrc, final String key) throws IOException, Exception {
        // Null input returns null here. The byte-key overload below would throw on null.
        if (aSrc == null) {
            return null;
        }
        return decrypt(aSrc, key.getBytes());
    }

    private static byte[] encrypt(byte[] aSrc, byte[] bKey) throws Exception {
        // DESKeySpec reads the first 8 key bytes and throws InvalidKeyException when there are
        // fewer. Cipher.getInstance("DES") uses the provider's default mode and padding, so
        // encrypt and decrypt must run on the same provider setup.
        final SecureRandom sr = new SecureRandom();
        final DESKeySpec dks = new DESKeySpec(bKey);
        final SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        final SecretKey key = keyFactory.generateSecret(dks);
        final Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, key, sr);
        return cipher.doFinal(aSrc);
    }

    private static byte[] decrypt(byte[] aSrc, byte[] bKey) throws Exception {
        final SecureRandom sr = new SecureRandom();
        final DESKeySpec dks = new DESKeySpec(bKey);
        final SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        final SecretKey key = keyFactory.generateSecret(dks);
        final Cipher cipher = Cipher.getInstance("DES");
        // 初始化，设置为解密模式
        cipher.init(Cipher.DECRYPT_MODE, key, sr);
        return cipher.doFinal(aSrc);
    }

    public static boolean isMainThread() {
        // Compares the current thread with the main Looper's thread, so the result is true only on
        // the UI thread.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    // 返回数值大的一个
    static public float MAXF(float a, float b){

        // Ties return b. With NaN, MAXF(1, NaN) returns 1 because the comparison is false, and
        // MAXF(NaN, 1) returns NaN.
        return a <= b ? b : a;
    }

    // 返回数值小的一个
    static public float MINF(float a, float b){

        // Ties return a. Any NaN makes the comparison false, so b is returned: MINF(NaN, 1) is 1
        // and MINF(1, NaN) is NaN.
        return a <= b ? a : b;
    }

    // 返回数值大的一个
    static public int MAX(int a, int b){

        // Ties return b; for equal ints it makes no difference which side comes back.
        return a > b ? a : b;
    }

    // 返回数值小的一个
    static public int MIN(int a, int b){

        // Ties return a.
        return a > b ? b : a;
    }

    static public boolean IsGgtStockDomain(int nDomain){
        // Returns the same result as IsGgtDomain; both compare with 71.
        return nDomain == DOMAIN_GGT;
    }

    static public boolean IsMgStockDomain(int nDomain){

        // Accepts either of the two US share domains, 74 and 41.
        return nDomain == SC_US || nDomain == SC_MG ;
    }

    static public boolean IsGgtDomain(int nDomain){
        return nDomain == DOMAIN_GGT;
    }

    static public boolean IsBZDomain(int nDomain){
        // Here the exchange number BJ (2) is used as a domain number.
        return nDomain == BJ;
    }

    static public boolean IsHSDomain(int nDomain){
        // Domains 0, 1 and 2, the base for IsABStock and every flag test gated on it.
        return nDomain == SZ || nDomain == SH || nDomain == BJ;
    }

    static public boolean IsQQStockDomain(int nDomain){

        // The six values are the option domains SC_OZ, SC_OD, SC_OS, SC_OJ, SC_QQ and SC_SQ
        // written as literals, so they must be kept in step with those constants.
        return (nDomain == 4) || (nDomain == 5) || (nDomain == 6) || (nDomain == 7) || (nDomain == 8) || (nDomain == 9);
    }

    static public boolean IsQhZs(int nDomain){

        // SC_TI (42) also appears in IsZs and IsQhStockDomain, so one domain answers true to all
        // three.
        return (nDomain == tdxStaticFuns.SC_TI);
    }

    static public boolean IsHKQZDomain(int nDomain){

        // Only 32 qualifies. That value is also part of the Hong Kong set used by IsGGTFlag.
        return (nDomain == tdxStaticFuns.DOMAIN_HKRG);
    }

    /**  期货的
     */
    static public boolean IsQhStockDomain(int nDomain){

        // Covers domestic futures domains 28, 29, 30, 47, 50, 60 and 76 and overseas ones 13 to 20
        // and 39, plus index domain 42. 22 and 23 are absent because those exchange numbers are
        // not domain numbers.
        return (nDomain == tdxStaticFuns.DOMAIN_ZLHY)
                || (nDomain == tdxStaticFuns.DOMAIN_GZQH)
                || (nDomain == tdxStaticFuns.DOMAIN_ZZSP)
                || (nDomain == tdxStaticFuns.DOMAIN_DLSP)
                || (nDomain == tdxStaticFuns.DOMAIN_SHSP)
                || (nDomain == tdxStaticFuns.SC_TI) //商品指数
                || (nDomain == tdxStaticFuns.DOMAIN_BHSP) //渤海
                || (nDomain == tdxStaticFuns.SC_QL)/* 齐鲁 */
                || (nDomain == tdxStaticFuns.SC_GO) //国际贵金属
                || (nDomain == tdxStaticFuns.SC_LM) //伦敦金属
                || (nDomain == tdxStaticFuns.SC_IP) //伦敦石油
                || (nDomain == tdxStaticFuns.SC_CO) //纽约商品
                || (nDomain == tdxStaticFuns.SC_NY) //纽约石油
                || (nDomain == tdxStaticFuns.SC_NB) //纽约期货
                || (nDomain == tdxStaticFuns.SC_CB) //芝加哥谷物
                || (nDomain == tdxStaticFuns.SC_TO) //东京工业品
                || (nDomain == tdxStaticFuns.SC_ML) //马来期货
                ;
    }

    static public boolean IsHKStockDomain(int nDomain){
        // Mixes real domain numbers, the negative DOMAIN_SSGG (-3) and the block numbers 12001 to
        // 12005 in one set. IsGGTFlag relies on this whole set.
        return (nDomain == DOMAIN_HKIDX) || (nDomain == DOMAIN_HKSE)
                || (nDomain == DOMAIN_GEM) || (nDomain == DOMAIN_HKRG)
                || (nDomain == DOMAIN_HKJJ) || (nDomain == DOMAIN_SSGG)
                || (nDomain == SC_GGT) || (nDomain == SPEC_HK_BLOCK1) 
                || (nDomain == SPEC_HK_BLOCK2) || (nDomain == SPEC_HK_BLOCK3) 
                || (nDomain == SPEC_HK_BLOCK4) || (nDomain == SPEC_HK_BLOCK5) 
                ;
    }

}
