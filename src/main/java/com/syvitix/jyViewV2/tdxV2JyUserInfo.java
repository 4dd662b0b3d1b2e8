/*
 * Holds the state of one logged-in trading session: identity and broker fields, plus lists of
 * capital accounts, shareholder accounts, bank accounts and discount coupons, each list except the
 * coupons paired with a "current" entry. The constructor seeds blank current capital, shareholder
 * and bank entries that are not in the lists. So the first capital or bank entry added, and the
 * first shareholder entry created, takes over as current, while later ones usually only append.
 * AddJyGdInfo instead makes every added shareholder entry current. Lookups scan the lists in
 * insertion order and return the first match. The trade password is stored through tdxAppFuncs
 * under the session name, and GetJymm only reads it after SetJymm has succeeded once with a
 * non-null Context.
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.text.TextUtils;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.jyViewV2.CfgDefine.tdxV2QsTradeInfo;
import com.syvitix.tdxUtil.TradeAccountProtection;
import com.syvitix.tdxUtil.tdxJsonIXComm;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class tdxV2JyUserInfo
{
    public int 	 		mstrGgRzrqType			= 0; //1=港股通
    public String		mstrBjfs				= ""; //北交所交易类型 hs-恒生
    public String 		mstrSessionName 		= "";
    /**
     * Broker id. GetQSID returns mVirtualQsid instead when that is positive, while
     * GetJyTopBarSubTitle uses this field directly for its config lookup.
     */
    public int      	mQsid     				= 0;
    public String		mstrTdxId				= "";
    public String		mstrZjlb				= "";
    public String		mstrDlzh				= "";
    public int			mDlzhlb					= 0;
    public String		mstrKhmc				= "";
    public String		mstrWtfs				= "";
    public String		mFzdm					= "";
    public int			mKfsjjbs				= 0;
    public int			mQzktbs					= 0;
    public int			mKhqxdm					= 0;
    public String		mstrKhqxmc				= "";
    public int			mYybId					= 0;
    public int			mVirtualYybId			= 0;		//网金用的虚拟证券ID
    /**
     * Current shareholder account. It starts as a blank JyGdInfo outside mListGdinfo.
     * CreateJyGdInfo replaces it only while its mstrGddm is empty, whereas AddJyGdInfo and
     * SetCurGdInfo replace it for any non-null entry.
     */
    public JyGdInfo		mGdInfo					= null;		//最新的一个
    /**
     * Current capital account. It starts as a blank entry that is not in mListZjzhInfo, and its
     * empty szZjzh lets the first AddZjzhInfo or CreateJyZjzhInfo replace it.
     */
    public JyZjzhInfo	mCurZjzhInfo			= null;
    public String   	mstrAttachInfo			= "";

    //当前券商交易信息
    public tdxV2QsTradeInfo	mCurQsTradeInfo;

    /*CS信息*/
    public int			mKHType					= 0;		//客户类型
    public String		mOemFlag				= "";		//CS版自动登录时标识是否有验证码，hasvtdxidpw：有验证码，novtdxidpw：无验证码(从报文转发获取)

    /*CTP信息*/
    public boolean		mbCTPUserInfo			= false;
    public CTPUserInfo	mCTPUserInfo;

    public int			mHostType				= 0;		//客户参数 0：普通 1：大华 2：恒生
    public boolean		mbLogined				= false;
    //恒生穿透登录密钥
    public String 		mstrAccount_param		= "";

    //恒生登录会话号
    public String 		mstrLogin_session		= "";

    //恒生登录券商编号
    public String 		mstrBrokerId			= "";

    /**
     * Current bank account. It starts blank with an empty mstrAccId, so the first non-null
     * AddQqYhInfo replaces it.
     */
    public QQYhInfo		mCurQqYhInfo			= null;

    /**
     * Set only by SetJymm once its checks pass. GetJymm treats null here as "no password stored",
     * and GetJyTopBarSubTitle passes it to TradeAccountProtection.getInstance.
     */
    private Context mCotext = null; //用于保存缓存地址
    //设置 交易密码
    public void ResetJymm(Context cot,String szNewJymm)
    {
        if(szNewJymm != null)
        {
            // Stores under this object's own session name. SetJymm still ignores an empty password
            // or a null Context.
            SetJymm(cot, mstrSessionName, szNewJymm);
        }
    }

    //保存标记
    public String		mPasswordFlag	= "";
    //保存加载的时间戳
    public String		mstrPasswordTS	= "";
    //保存是否有验证码标记 	0:不需要验证码	1:需要验证码
    public int			mNeedYzzmmFlag	= -1;		//-1没有值
    //the trade password a page's password dialog (tdxOpenPwdDialog) took, kept in memory only
    public String		mstrJyPassword	= "";

    //活体认证时返回的原始数据
    public String		mAccountData	= "";

    public String		mQqLoginMessage	= "";
    public String		mRetInfo		= ""; //V2登录返回信息

    //接口使用的token
    public String       mToken          = "";

    //虚拟证券ID
    public int          mVirtualQsid    = -1;

    //相对于原始仓位使用安全系数
    public float        mUsagerate      = 1.1f;

    //显示专业融资融券资产
    public int          mshowCompanyMargin = 0;

    //资讯投顾金融版券商标志
    public int          cXyJyFlag = -1;

    /**
     * Set true in the constructor from the JYTITLEUSEKHMC config, and makes GetJyTopBarSubTitle
     * prefer the customer-name title.
     */
    public boolean	    mbUseKhmcTitleFlag = false; //使用名称默认关闭
    /**
     * Cache for the name-style title. Once it is non-empty, GetJyTopBarSubTitle returns it without
     * rebuilding, so later changes to mstrKhmc or to the current account do not show until this is
     * cleared.
     */
    public String		mKhmcTitleText = ""; //默认保存空字符串

    public String		mMESSAGETITLE= ""; //恒生token失效后弹窗标题
    public int          mCzbz = 0;
    public String       mMachInecode = ""; //绑定本地token
    public int          mWtfs = 3;  //现金+网上 委托方式

    public int          mYwlb = 0; //是否贵金属

    /**
     * Creates the blank current entries and the bank and coupon lists. mListZjzhInfo and
     * mListGdinfo are initialised at their declarations instead.
     */
    public tdxV2JyUserInfo(String szSessionName)
    {
        mstrSessionName = szSessionName;
        mGdInfo = new JyGdInfo();
        mCurZjzhInfo = new JyZjzhInfo();
        mListQqYhInfo = new ArrayList<QQYhInfo>();
        mCurQqYhInfo = new QQYhInfo();
        mListXyZkqInfo = new ArrayList<XyZkqInfo>();
        // The int config value is turned into text and compared with "0", so any nonzero value,
        // negative ones included, enables the name-style title.
        String useKhmc = tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYTITLEUSEKHMC",0)+"";
        if (useKhmc.equals("0") == false)
        {
            mbUseKhmcTitleFlag = true;
        }
    }

    /**
     * With the name flag on, returns the cached title or builds "name(id)" from the masked
     * customer name and account. Otherwise, or when no name or current account exists, returns
     * masked mstrTdxId followed by the masked current account in parentheses, or just masked
     * mstrTdxId when the account number is empty.
     */
    public String GetJyTopBarSubTitle()
    {
        TradeAccountProtection tapro = TradeAccountProtection.getInstance(mCotext);
        boolean mUseKhmcFlag = mbUseKhmcTitleFlag;
        if(mUseKhmcFlag)
        {
            if (!TextUtils.isEmpty(mKhmcTitleText))
            {
                return mKhmcTitleText;
            }

            if (mCurZjzhInfo != null && !TextUtils.isEmpty(mstrKhmc))
            {
                String curAcountid = mCurZjzhInfo.szZjzh;
                // A positive USEKHHFORJYTITLE setting for this broker shows mstrTdxId in place of
                // the capital account number.
                if (tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(mQsid, "USEKHHFORJYTITLE", 0) > 0)
                {
                    curAcountid = mstrTdxId;
                }
                //隐藏X 功能
                if (!TextUtils.isEmpty(curAcountid) && curAcountid.length() > 1 && curAcountid.startsWith("X"))
                {
                    curAcountid = curAcountid.substring(1);
                }
                String pOnlyId = tapro.getProtectedText(curAcountid, 3, 4, 4);
                // The result is cached in mKhmcTitleText, so later calls return at the early check
                // above.
                mKhmcTitleText = tapro.getProtectedText(mstrKhmc, 0, 1) + "(" + pOnlyId + ")";

                return mKhmcTitleText;
            }
        }

        // Reached when the name flag is off, or when it is on but mstrKhmc is empty or there is no
        // current account.
        if (mCurZjzhInfo != null && !mCurZjzhInfo.szZjzh.isEmpty())
        {
            String pOnlyId = tapro.getProtectedAccount(mstrTdxId);
            String pAccountId = tapro.getProtectedAccount(mCurZjzhInfo.szZjzh);
            return pOnlyId + "(" + pAccountId + ")";
        } else
        {
            return tapro.getProtectedAccount(mstrTdxId);
        }
    }

    //获取加密后的交易密码
    public String GetJymm(Context cot)
    {
        // The password is looked up by mstrSessionName alone. The check below is on mCotext, which
        // only SetJymm sets, so a call made before any successful SetJymm returns an empty string
        // whatever cot is.
        if (cot == null)
        {
            cot = mCotext;
        }
        //未保存过交易密码时返回空
        if (mCotext == null)
        {
            return "";
        }

        return tdxAppFuncs.getInstance().GetEncrptPasswd(mstrSessionName,1);
    }

    /**
     * Hands the plain password to tdxAppFuncs.SetEncrptPasswd keyed by szSessionName. A null or
     * empty session name or password, or a null Context, returns without storing anything and
     * leaves mCotext unchanged.
     */
    public void SetJymm(Context cot, String szSessionName, String szJymm)
    {
        if (szSessionName == null || szSessionName.isEmpty() || szJymm == null || szJymm.isEmpty())
        {
            return;
        }

        if (cot == null)
        {
            return;
        }

        // Recording the Context here is what later lets GetJymm return the stored password.
        mCotext = cot;		//暂时保存这个cot变量

        tdxAppFuncs.getInstance().SetEncrptPasswd(szSessionName,szJymm);
    }

    /**
     * One shareholder account. mGddomain holds the numeric market code and mstrGddomain its
     * display label, and SetDomain keeps the two in step.
     */
    public class JyGdInfo
    {
        public String 	mstrGddm 	= ""; //股东代码
        public int 	mGddomain 	= 0;  //为了和妙想接口模式匹配，这里定义:GD_DOMAIN_SZ_N 	(0)   //深A股东...
        public String 	mstrGddomain 	= ""; //沪市还是深市还是三版
        public String 	mstrGdmc 	= "";
        public String 	mstrXwdm 	= "";
        public String 	mstrZjzh 	= "";
        public int 		mZzhbz 		= -1; //主子账号标志
        public String 	mstrZfsm 	= ""; //账号描述
        //恒生穿透登录密钥
        public String 	mstrAccount_param = "";
        public String 	mstrTrade_unit = "";
        public String 	mstrCurrency_id = "";

        /**
         * Example: label "沪A", code "A123" and description "主股东" give "沪A A123 主股东".
         */
        public String GetGdxx()
        {
            return mstrGddomain+" "+mstrGddm+" "+mstrZfsm;//这里在组合信息的时候 要加上市场名称(沪市,深市等)     mGddomain, mstrGddm, mstrZfsm
        }

        public String GetWeexGdxx()
        {
            // Dash-joined with the numeric market code last, e.g. "沪A-A123-主股东-1".
            return mstrGddomain+"-"+mstrGddm+"-"+mstrZfsm+"-"+mGddomain;//这里在组合信息的时候 要加上market,需要用来画三板标志     mGddomain, mstrGddm, mstrZfsm
        }

        public String GetSdjyGdxx()
        {
            return mstrGddomain+" "+mstrGddm; //上递交易
        }

        /**
         * Setting the market here instead of assigning mGddomain directly keeps the label used by
         * GetGdxx and the list strings from going stale.
         */
        public void SetDomain(int dmain)
        {
        	mGddomain = dmain;
        	mstrGddomain = this.GetSclbByDomain(dmain);
        }

        /**
         * Codes without a case, such as 6 or 30, give an empty label.
         */
        public String GetSclbByDomain(int Domain)
    	{
    		String domainString = "";
    		switch(Domain)
    		{
    			case 0: domainString = "深A";		break;	//SCLB_SZN 深交易所A股
    			case 1: domainString = "沪A";		break;	//SCLB_SHA 上交易所A股
    			case 2: domainString = "深B"; 		break;	//SCLB_SZB 深交易所B股
    			case 3: domainString = "沪B"; 		break;	//SCLB_SHB 上交易所B股
    			case 4: domainString = "深债";		break;	//SCLB_SZZ	深交易所国债
    			case 5: domainString = "沪债";		break;	//SCLB_SHZ	上交易所国债
    			case 12:domainString = "三板A";		break;	//SCLB_SBA -- 三板A
    			case 13:domainString = "三板B";		break;	//SCLB_SBB -- 三板B
    			case 14:domainString = "三板G";		break;	//SCLB_SBG -- 三板G
    			case 21:domainString = "郑交所";	break;	//!< 郑商所
    			case 22:domainString = "上交所";	break;	//!< 上期所
    			case 23:domainString = "大交所";	break;	//!< 大商所
    			case 26:domainString = "中金所";	break;	//!< 中金所
    			case 40:domainString = "沪港";		break;	//!< 沪港通
    			case 41:domainString = "深港";		break;	//!< 深港通
    		}
    		return domainString;
    	}
    }

    /**
     * One capital account. szZjzh is the key SetCurZzhInfo matches on, and cFjyzhFlag 1 marks a
     * current entry that AddZjzhInfo and CreateJyZjzhInfo may displace.
     */
    public class JyZjzhInfo
    {
        public String szZjzh = "";
        public String szKhmc = "";
        public String szYybID = "";
        public String szWtfs = "";
        public int cKfjjFlag = 0;		//0表示禁止开放式基金 1表示允许开发式基金
        public int cZhlb = 0;			//资金账号类别
        public int cFjyzhFlag = 0;		//非交易账户标志（股权质押质权方标志)  1，表示为股权质押质权方，0表示为非股权质押质权方账户
        public int cXyJyFlag = 0;		//信用交易标志 0 个人账户 1 融资融券账户 	2 非担保融资账户
        public int cQhJyFlag = 0;		//期货交易标志 0 无  1  有
        public int cSxrzFLag = 0;		//授信融资标志 0 非授信融资账户 1 授信融资账户
        public String			 szAccount_param = ""; //为了适配恒生穿透的参数
    }

    /**
     * Futures-session details, created on first use by GetCTPUserInfo.
     */
    public class CTPUserInfo
    {
        public String		mstrBrokerID		= "";
        public String		mstrUserID			= "";
        public String		mstrSystemName		= "";
        public String		mstrTradingDay		= "";
        public String		mstrLoginTime		= "";
        public String		mstrFrontID			= "";
        public String		mstrSessionID		= "";
        public String		mstrMaxOrderRef 	= "";
        public String		mstrSHFETime		= "";
        public String		mstrDCETime			= "";
        public String		mstrCZCETime		= "";
        public String		mstrFFEXTime		= "";
        public String		mstrINETime			= "";

        public void AddFixParam(tdxJsonIXComm jsCotoer) throws JSONException
        {
            jsCotoer.Add("BrokerID",mstrBrokerID);
            jsCotoer.Add("UserID",	mstrUserID);
            // Password comes from GetJymm(null), so it is empty until SetJymm has stored one.
            jsCotoer.Add("Password", GetJymm(null));
        }
    }

    /**
     * Creates an entry without registering it; it reaches mListZjzhInfo only through AddZjzhInfo.
     */
    public JyZjzhInfo NewJyZjzhInfo()
    {
        return new JyZjzhInfo();
    }
    //weex本地类
    public ArrayList<JyZjzhInfo> mListZjzhInfo = new ArrayList<JyZjzhInfo>();
    /**
     * Appends the entry, and makes it current only when the current one has no account number or
     * is flagged non-trading. Example: with the blank initial entry current, adding A makes A
     * current; adding B then leaves A current with the list [A, B].
     */
    public void AddZjzhInfo(JyZjzhInfo pZjzhInfo)
    {
    	if (pZjzhInfo == null)
    	{
    		return;
    	}
        if(mCurZjzhInfo != null)
        {
            if(!mCurZjzhInfo.szZjzh.isEmpty() && mCurZjzhInfo.cFjyzhFlag != 1)
            {
                //当前资金账号有值且不是非交易账户时不替换
            }
            else
            {
                mCurZjzhInfo= pZjzhInfo;
            }
        }
        else
        {
            mCurZjzhInfo= pZjzhInfo;
        }

        // Appended even when it does not become current, so list positions follow call order for
        // GetZjzhInfoByNo.
        mListZjzhInfo.add(pZjzhInfo);
    }

    /**
     * This swap rule matches AddZjzhInfo: the current entry is kept when it has an account number
     * and is not flagged non-trading. Otherwise the new blank entry becomes current.
     */
    public JyZjzhInfo CreateJyZjzhInfo()
    {
    	
        JyZjzhInfo pJyZjzhInfo = new JyZjzhInfo();
        if(mCurZjzhInfo != null)
        {
            if(!mCurZjzhInfo.szZjzh.isEmpty() && mCurZjzhInfo.cFjyzhFlag != 1)
            {
                //当前资金账号有值且不是非交易账户时不替换
            }
            else
            {
            	mCurZjzhInfo= pJyZjzhInfo;
            }
        }
        else
        {
        	mCurZjzhInfo= pJyZjzhInfo;
        }

        // The caller fills the returned entry in afterwards. Until its szZjzh is filled, a later
        // create or add can still take over as current.
        mListZjzhInfo.add(pJyZjzhInfo);
        return pJyZjzhInfo;
    }

    public void SetCurZjzhInfo(JyZjzhInfo pZjzhInfo)
    {
    	if (pZjzhInfo == null)
    	{
    		return;
    	}
    	mCurZjzhInfo = pZjzhInfo;
    }

    /**
     * Selects the first entry whose szZjzh equals the argument; no match leaves the current entry
     * unchanged.
     */
    public void SetCurZzhInfo(String szZjzh)
    {
    	if (szZjzh == null )
    	{
    		return;
    	}

        int cound = mListZjzhInfo.size();
        for(int i =0;i<cound;i++)
        {
        	JyZjzhInfo pZjzhInfo = mListZjzhInfo.get(i);
            if( pZjzhInfo.szZjzh.equals(szZjzh) )
            {
            	mCurZjzhInfo = pZjzhInfo;
                break;
            }
        }
    }

    /**
     * Returns null for an index outside 0..size-1 instead of throwing.
     */
    public JyZjzhInfo GetZjzhInfoByNo(int no)
    {
        int count = mListZjzhInfo.size();
        if (no < 0 || no > count-1)
        {
            return null;
        }

        return mListZjzhInfo.get(no);
    }
    /**
     * Only the account numbers go into the array, in list order.
     */
    public JSONArray GetZjzhInfo()
    {
        int count = mListZjzhInfo.size();
        JSONArray  jArrgddm = new JSONArray();
        for(int i=0;i<count;i++)
        {
        	JyZjzhInfo zjzhinfo = mListZjzhInfo.get(i);
        	jArrgddm.put(zjzhinfo.szZjzh);
        }
        return jArrgddm;
    }

    public CTPUserInfo GetCTPUserInfo()
    {
    	if (mCTPUserInfo == null)
    	{
    		mCTPUserInfo = new CTPUserInfo();
    	}
    	return mCTPUserInfo;
    }
    
    public JyGdInfo NewJyGdInfo()
    {
        return new JyGdInfo();
    }
    //微信本地类
    public ArrayList<JyGdInfo> mListGdinfo = new ArrayList<JyGdInfo>();
    /**
     * Unlike CreateJyGdInfo, every non-null entry added here becomes current, so after several
     * adds the last one is current.
     */
    public void AddJyGdInfo(JyGdInfo pGdinfo)
    {
    	if (pGdinfo == null)
    	{
    		return;
    	}
        mGdInfo = pGdinfo;
        mListGdinfo.add(pGdinfo);
    }

    /**
     * The current entry is replaced only while its mstrGddm is empty; the new blank entry is
     * appended either way.
     */
    public JyGdInfo CreateJyGdInfo()
    {
    	JyGdInfo pJyGdInfo = new JyGdInfo();
        if(mGdInfo != null)
        {
            if(mGdInfo.mstrGddm.length() == 0) //空
            {
            	mGdInfo = pJyGdInfo;
            }
            else
            {
                //curgdinfo有gddm值不替换
            }
        }
        else
        {
        	mGdInfo = pJyGdInfo;
        }

        mListGdinfo.add(pJyGdInfo);
        return pJyGdInfo;
    }

    public void SetCurGdInfo(JyGdInfo pGdinfo)
    {
    	if(pGdinfo == null)
    	{
    		return;
    	}
    	mGdInfo = pGdinfo;
    }

    public int GetGdInfoNum()
    {
        int number =0;
        if(mListGdinfo == null)
        {
            return number;
        }
        number = mListGdinfo.size();

        return number;
    }

    /**
     * Three-step fallback. First it looks for an entry in market zhlb marked main (mZzhbz 1 or
     * description "主股东"), then any entry in that market, then the first entry of the whole list.
     * It returns null only when the list is empty. Example: with [深A sub, 沪A main], zhlb 0 gives
     * the 深A entry from the second pass, and zhlb 40 gives the 深A entry from the last step.
     */
    public JyGdInfo GetGdInfoByZhlb(int zhlb) //先取到主账号的gddm
    {
        int cound = mListGdinfo.size();
        JyGdInfo jgdinfo = null;
        for(int i =0;i< cound;i++)
        {
            jgdinfo = mListGdinfo.get(i);
            if(jgdinfo.mGddomain == zhlb){
                if(jgdinfo.mZzhbz == 1 || jgdinfo.mstrZfsm.equals("主股东"))
                {
                    return jgdinfo;//找到一个就出去
                }
            }
        }

        for(int i =0;i< cound;i++)
        {
            jgdinfo = mListGdinfo.get(i);
            if(jgdinfo.mGddomain == zhlb)
            {
                return jgdinfo;//找到一个就出去
            }
        }
    
        //如果是一个股东号
        if (cound == 0)
        {
        	return null;
        }
        return mListGdinfo.get(0);
    }

    /**
     * Runs the same first two passes as GetGdInfoByZhlb, but returns null instead of falling back
     * to the list's first entry when no entry has market zhlb.
     */
    public JyGdInfo GetHsgtInfoByZhlb(int zhlb)
    {
        int cound = mListGdinfo.size();
        JyGdInfo jgdinfo = null;
        for(int i =0;i< cound;i++)
        {
            jgdinfo = mListGdinfo.get(i);
            if(jgdinfo.mGddomain == zhlb){
                if(jgdinfo.mZzhbz == 1 || jgdinfo.mstrZfsm.equals("主股东"))
                {
                    return jgdinfo;//找到一个就出去,恒生的沪股通股东代码是这个描述
                }
            }
        }

        for(int i =0;i< cound;i++)
        {
            jgdinfo = mListGdinfo.get(i);
            if(jgdinfo.mGddomain == zhlb)
            {
                return jgdinfo;//找到一个就出去
            }
        }

        return null;
    }

    /**
     * Single pass: returns the first entry with market zhlb, ignoring the main-account flags, or
     * null.
     */
    public JyGdInfo GetQueryGdInfoByZhlb40(int zhlb)
    {
        int count = mListGdinfo.size();
        JyGdInfo jgdinfo = null;
        for(int i =0;i< count;i++)
        {
            jgdinfo = mListGdinfo.get(i);
            if(jgdinfo.mGddomain == zhlb)
            {
                return jgdinfo;//找到一个就出去
            }
        }

        return null;
    }

    /**
     * Returns the first entry whose code matches exactly. When one code appears in two markets the
     * earlier entry wins, and the market overload below separates them.
     */
    public JyGdInfo GetGdInfoByGddm(String strGddm)
    {
        int cound = mListGdinfo.size();
        JyGdInfo jgdinfo = null;
        for(int i =0;i< cound;i++)
        {
            jgdinfo = mListGdinfo.get(i);
            if(jgdinfo.mstrGddm.equals(strGddm)) //内容相同
            {
                return jgdinfo;//找到一个就出去
            }
        }
        return null;
    }

    /**
     * Both the code and the market code must match.
     */
    public JyGdInfo GetGdInfoByGddm(String strGddm, int market)
    {
        int cound = mListGdinfo.size();
        JyGdInfo jgdinfo = null;
        for(int i =0;i< cound;i++)
        {
            jgdinfo = mListGdinfo.get(i);
            if(jgdinfo.mstrGddm.equals(strGddm)  && jgdinfo.mGddomain == market) //内容相同
            {
                return jgdinfo;//找到一个就出去
            }
        }
        return null;
    }

    public JyGdInfo GetGddmInfoByNo(int no)
    {
        int cound = mListGdinfo.size();
        if (no < 0 || no > cound-1)
        {
            return null;
        }

        return mListGdinfo.get(no);
    }
    //获取股东信息的字符串
    public String GetGddmJsonArrayString()
    {
        int count = mListGdinfo.size();
        JSONArray  jArrgddm = new JSONArray();
        for(int i=0;i<count;i++)
        {
        	JyGdInfo keyItemTmp = mListGdinfo.get(i);
            // Each element is the same text JyGdInfo.GetGdxx builds.
            jArrgddm.put(keyItemTmp.mstrGddomain+" "+keyItemTmp.mstrGddm+" "+keyItemTmp.mstrZfsm);
        }
        return jArrgddm.toString();
    }

    /**
     * Joins entries with "|" and no trailing separator, each part starting with the numeric market
     * code. Example: two entries give "1-A123-主股东-沪A|0-B456-主股东-深A", and an empty list gives "".
     */
    public String GetWebGddmInfo()
    {
        int count = mListGdinfo.size();
        String strRet = "";
        for(int i=0; i<count; i++)
        {
            JyGdInfo keyItemTmp = mListGdinfo.get(i);
            String strTmp = keyItemTmp.mGddomain + "-" + keyItemTmp.mstrGddm + "-" + keyItemTmp.mstrZfsm + "-" + keyItemTmp.mstrGddomain;
            if (i != (count - 1)) //不是最后一个,添加分割符
            {
                strTmp += "|";
            }
            strRet += strTmp;
        }
        return strRet;
    }

    public boolean IsGGCurVerMode()
    {
        return tdxAppFuncs.getInstance().IsXGMode();
    }

    public QQYhInfo NewQqYhInfo()
    {
        return new QQYhInfo();
    }
    //微信本地类
    public ArrayList<QQYhInfo> mListQqYhInfo;
    /**
     * The entry becomes current only while the current one has an empty mstrAccId.
     */
    public void AddQqYhInfo(QQYhInfo pYhinfo)
    {
        if(pYhinfo != null)
        {
            if(mCurQqYhInfo != null)
            {
                if(mCurQqYhInfo.mstrAccId.isEmpty())
                {
                	mCurQqYhInfo = pYhinfo;
                }
                else
                {
                    //当前银行账号有值不替换
                }
            }
            else
            {
            	mCurQqYhInfo = pYhinfo;
            }
        }

        mListQqYhInfo.add(pYhinfo);
    }

    public class QQYhInfo
    {
        public String		mstrAccId		= "";
        public String		mstrBankId		= "";
        public String		mstrBankName	= "";
    }

    public ArrayList<XyZkqInfo> mListXyZkqInfo;
    public XyZkqInfo NewXyZkqInfo()
    {
        return new XyZkqInfo();
    }

    /**
     * Null entries are dropped. No current coupon is tracked, only the list.
     */
    public void  AddXyZkqInfo(XyZkqInfo pZkqInfo)
    {
        if (pZkqInfo == null){
            return;
        }
        mListXyZkqInfo.add(pZkqInfo);
    }

    public ArrayList GetXyZkqInfo()
    {
        if(mListXyZkqInfo == null){
            return null;
        }
        return mListXyZkqInfo;
    }

    /**
     * mVirtualQsid defaults to -1, so the real mQsid is returned unless a positive virtual id has
     * been set.
     */
    public int GetQSID()
    {
        if(mVirtualQsid >0)
            return mVirtualQsid;
        return mQsid;
    }

    /**
     * One discount coupon record, filled field by field by callers.
     */
    public class XyZkqInfo
    {
        public String mstZkqName 	= ""; //折扣券名称
        public String mstZkqNumber 	= ""; //折扣券编码
        public int 	  mstZkqCount 	= 0; //折扣券总数量
        public int 	  mstZkqUsedCount 	= 0; //使用数量 备用
        public int 	  mstZkqExpireCount 	= 0; //过期数量 备用
        public String mstZkqStartDate 	= ""; //折扣券起期
        public String mstZkqEndDate 	= ""; //折扣券止期
        public String mstZkqParam 	= ""; //折扣券参数
        public String mstZkqInfo = ""; //折扣券信息
        public String mstDisplayZkq = ""; //折扣券可用张数
    }
}
