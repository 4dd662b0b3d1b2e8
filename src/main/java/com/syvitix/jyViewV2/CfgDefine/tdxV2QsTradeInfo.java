/*
 * Holds one broker's trading setup read from a JSON object string: names and tags, the market-data
 * site, a first-level site id per trading type, and login requirement flags. The constructor fills
 * the scalar fields through the KEY_ constants. Login modes are loaded separately from a JSON
 * array of arrays by LoadTdxLoginModeByJsonString, each inner array becoming a tdxLoginMode. The
 * first mode added becomes the current one unless SetCurLoginMode later picks another.
 * GetCurJySiteIDByHostType maps a HOSTYPE_ constant to the matching site field.
 */
package com.syvitix.jyViewV2.CfgDefine;

import com.syvitix.tdxUtil.tdxJSONObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class  tdxV2QsTradeInfo
{
	/**
	 * Keys read by the constructor with optString/optInt, so a missing key leaves "" or 0.
	 */
	public static final String KEY_CLASSIFICATIONNAME = "szClassificationName";
	public static final String KEY_QSTAG				   = "szQsTag";
    public static final String KEY_QSID				   = "nQsId";
    public static final String KEY_QSJC				   = "szQsJc";
    public static final String KEY_HQSite		           = "nHQSite";
    public static final String KEY_PTJYSITE	           = "nPtjySite";
    public static final String KEY_XYJYSITE		       = "nXyjySite";
    public static final String KEY_QHJYSITE		       = "nQhjySite";
    public static final String KEY_QQJYSITE			   = "nQqjySite";
	public static final String KEY_OTCJYSITE		       = "nOtcjySite";
    public static final String KEY_MUSTTXMM		       = "nMustTXMM";
    public static final String KEY_MUSTDTKL		       = "nMustDTKL";
    public static final String KEY_ZHZGNAXLEN		       = "nZJZHMaxLen";

    public static class tdxLoginMode
    {
        //登录模式
        public int mType 		 = 0;
        //登录描述
        public String mstrZhDes  = "";
        //登录方式主机类型掩码
        public int mHosttypeMask = 0;

        public tdxLoginMode(){};

        public tdxLoginMode(JSONArray jsonLoginModeArray) {
            LoadByJsonArray(jsonLoginModeArray);
        }

        /**
         * Reads by position: element 0 is the type, 1 the description, 2 the host type mask. For
         * example [1,"desc",3] gives 1, "desc", 3, while [2] leaves "" and 0. A null array leaves
         * the fields unchanged.
         */
        public void LoadByJsonArray(JSONArray jsonLoginModeArray){
            if (jsonLoginModeArray == null){
                return;
            }

            int index = 0;

            this.mType         = jsonLoginModeArray.optInt(index++,0);
            this.mstrZhDes     = jsonLoginModeArray.optString(index++,"");
            this.mHosttypeMask = jsonLoginModeArray.optInt(index++,0);
        }


    }

    //主机类型
	public static final int HOSTYPE_PT       = 0; //普通交易
	public static final int HOSTYPE_XY		 = 1; //信用交易
	public static final int HOSTYPE_QH		 = 2; //期货交易
	public static final int HOSTYPE_GG		 = 3; //港股交易
	public static final int HOSTYPE_QQ		 = 4; //期权交易
	/**
	 * Neither GetHosttypeJylxStr nor GetCurJySiteIDByHostType has a case for 99, so it yields ""
	 * and the common trading site.
	 */
	public static final int HOSTYPE_MNJY     = 99; //模拟交易

	public String mstrClassificationName      = "";         //券商分类
	public String mstrQsTag				      = "";         //券商自定义标识
	public int	  mQsId                       = 0;          //券商代码
	public String mstrQsjc                    = "";         //券商简称
	public int mHqSite  			          = 0;          //行情主站
	public	int mPtjyStie                     = 0;          //普通交易一级站
	public	int mXyjySite                     = 0;          //信用交易交易一级站
	public	int mQhjySite                     = 0;          //期货交易一级站
	public	int mOtcjySite                    = 0;          //OTC交易一级站
	public	int mQqjySite                     = 0;          //期权交易一级站
	public int mMustTXMM                      = 0;          //是否需要通讯密码
	public int mMustDTKL                      = 0;          //是否需要动态口令
	public int mZJZHMaxLen                    = 0;          //最大允许输入的资金账户长度

	public tdxLoginMode mCurLoginMode         = new tdxLoginMode();  //当前主机选中的登录模式
	public ArrayList<tdxLoginMode> mListLoginMode = new ArrayList<tdxLoginMode>(); //登录模式

	/**
	 * The current mode starts as a placeholder with type 9 until GetTdxLoginMode replaces it. If
	 * parsing throws JSONException, the trace is printed and unassigned fields keep their initial
	 * values.
	 */
	public tdxV2QsTradeInfo(String jsonStr)
	{
        // 默认登录模式类型
        this.mCurLoginMode.mType = 9;

		try
        {
            tdxJSONObject jsonObj = new tdxJSONObject(jsonStr);

            this.mstrClassificationName  = jsonObj.optString(KEY_CLASSIFICATIONNAME,"");
            this.mstrQsTag               = jsonObj.optString(KEY_QSTAG,"");
            this.mQsId 			         = jsonObj.optInt(KEY_QSID,0);
            this.mstrQsjc                = jsonObj.optString(KEY_QSJC,"");
			this.mHqSite				 = jsonObj.optInt(KEY_HQSite,0);
			this.mPtjyStie               = jsonObj.optInt(KEY_PTJYSITE,0);
			this.mXyjySite               = jsonObj.optInt(KEY_XYJYSITE,0);
			this.mQqjySite 			     = jsonObj.optInt(KEY_QQJYSITE,0);
			this.mQhjySite 			     = jsonObj.optInt(KEY_QHJYSITE,0);
			this.mOtcjySite = jsonObj.optInt(KEY_OTCJYSITE,0);
			this.mMustDTKL  = jsonObj.optInt(KEY_MUSTDTKL,0);
			this.mMustTXMM  = jsonObj.optInt(KEY_MUSTTXMM,0);
            this.mZJZHMaxLen = jsonObj.optInt(KEY_ZHZGNAXLEN,0);
        }
		catch (JSONException e)
        {
            e.printStackTrace();
        }
	}


	/**
	 * Covers only types 0 to 4; any other value returns "".
	 */
	public static String GetHosttypeJylxStr(int hosttype){
		if (hosttype == HOSTYPE_PT){
			return "普通交易";
		}
		if (hosttype == HOSTYPE_XY){
			return "信用交易";
		}
		if (hosttype == HOSTYPE_QH){
			return "期货交易";
		}
		if (hosttype == HOSTYPE_GG){
			return "港股交易";
		}
		if (hosttype == HOSTYPE_QQ){
			return "期权交易";
		}
		return "";
	}

    /**
     * Appends a new empty mode. When the list was empty before the call, that mode also replaces
     * the type-9 placeholder as mCurLoginMode, so the first loaded mode is current by default.
     */
    protected tdxLoginMode GetTdxLoginMode()
    {
         tdxLoginMode loginMode = new tdxLoginMode();

         if (this.mListLoginMode.size() == 0){
             mCurLoginMode = loginMode;
         }

         mListLoginMode.add(loginMode);
         return loginMode;
    }

    /**
     * Expects an array of arrays, e.g. [[1,"a",0],[2,"b",1]] adds two modes with the first
     * current. getJSONArray throws if an element is not an array; modes added before it stay in
     * the list. A second call appends rather than replaces.
     */
    public void LoadTdxLoginModeByJsonString(String strLoginMode)
    {
        try {
            JSONArray jsonArray = new JSONArray(strLoginMode);
            int iLen = jsonArray.length();

            for (int i = 0; i < iLen; i++) {
                JSONArray jsonLoginModeArray = jsonArray.getJSONArray(i);
                tdxLoginMode loginMode = GetTdxLoginMode();

                loginMode.LoadByJsonArray(jsonLoginModeArray);
            }
        } catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Null is ignored; the mode is not checked against mListLoginMode.
     */
    public void SetCurLoginMode(tdxLoginMode loginMode){
         if (loginMode == null){
             return;
         }

         mCurLoginMode = loginMode;
    }

    /**
     * Unknown types fall back to mPtjyStie, and HOSTYPE_GG shares it. For example 4 returns
     * mQqjySite, while 99 returns mPtjyStie. mOtcjySite is never returned here.
     */
    public int GetCurJySiteIDByHostType(int iHostType )
	{
		int iSiteID = mPtjyStie;

		switch(iHostType)
		{
			case HOSTYPE_PT:
			{
				iSiteID = mPtjyStie;
			}
			break;
			case HOSTYPE_XY:
			{
				iSiteID = mXyjySite;
			}
			break;
			case HOSTYPE_QH:
			{
				iSiteID = mQhjySite;
			}
			break;
			case HOSTYPE_GG:
			{
				iSiteID = mPtjyStie;
			}
			break;
			case HOSTYPE_QQ:
			{
				iSiteID = mQqjySite;
			}
			break;
		}

		return iSiteID;
	}


}
