/*
 * Holds one parsed data-access reply: a status header, per-column metadata, the ordered column
 * keys and the row values, all filled from JSON arrays and read back by column key and row number.
 * Callers pass the header array to AddResultInfo, the column descriptions to AddFieldInfo, the key
 * order to AddFieldID, and call AddFieldCont once per row. GetReturnItem then finds the key's
 * position in mFieldKeyList and reads that position from the chosen row, so it returns "" until
 * both the key list and at least one row are present. JSON errors are printed and swallowed rather
 * than thrown, so a failed step leaves earlier or default values in place. tdxT2EEKey gathers the
 * string keys for request and reply fields.
 */
package com.syvitix.AndroidCore;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Description ：数据访问相关类
 **/
public class tdxT2EEReuslt {
    /**
     * Header position 0; stays -1 until AddResultInfo reads a header.
     */
    public int mErrorCode;
    public String mErrorInfo;
    /**
     * Header position 2, stored as received; it is not checked against mFieldContList, and
     * GetReturnItem bounds rows by the list size instead.
     */
    public int   mReturnNum;         //返回行数
    /**
     * Header positions 3 and 4 fill mCookie and mPos, kept as the raw strings.
     */
    public String mCookie;
    public String mPos;
    /**
     * Keyed by each column's mFieldKey, so a later description with the same key replaces the
     * earlier one; GetReturnItem does not read this map.
     */
    public HashMap<String, tdxFieldInfo> mFieldInfoMap;
    /**
     * A key's position in this list is the column index used inside every row; indexOf returns the
     * first match, so a duplicated key always resolves to its first position.
     */
    public ArrayList<String> mFieldKeyList;
    /**
     * One entry per AddFieldCont call in arrival order; the row number passed to GetReturnItem is
     * a position here.
     */
    public ArrayList<tdxFieldItem> mFieldContList;

    /**
     * Defaults hold until the Add methods succeed, so a reply with no header reads as code -1 with
     * empty strings and no rows.
     */
    public tdxT2EEReuslt() {
        mErrorCode = -1;
        mErrorInfo = "";
        mReturnNum = 0;
        mCookie = "";
        mPos = "";
        mFieldInfoMap = new HashMap<String, tdxFieldInfo>();
        mFieldKeyList = new ArrayList<String>();
        mFieldContList = new ArrayList<tdxFieldItem>();
    }
    /**
     * Inner (non-static) class, so it needs an enclosing result instance; AddFieldInfo builds one
     * per column description array.
     */
    public class tdxFieldInfo{
        public int mFieldID;
        public String mFieldKey;
        public String mFieldName;
        public int mDataType;
        public int mAlign;
        public int mWidth;
        public int mHideFlag;
        public int mCatheFlag;
        /**
         * Positions are 0 id, 1 key, 2 name, 3 type, 4 align, 5 width, 6 hide flag, 7 cache flag;
         * optInt and optString yield 0 and "" for a missing or mistyped position, so a 5-entry
         * array leaves width and both flags at 0 instead of failing.
         */
        public tdxFieldInfo(JSONArray jsonArray) throws JSONException {
            mFieldID = 0;
            mFieldKey = "";
            mFieldName = "";
            mDataType = 0;
            mAlign = 0;
            mWidth = 0;
            mHideFlag = 0;
            mCatheFlag = 0;
            mFieldID = jsonArray.optInt(0);
            mFieldKey = jsonArray.optString(1);
            mFieldName = jsonArray.optString(2);
            mDataType = jsonArray.optInt(3);
            mAlign = jsonArray.optInt(4);
            mWidth = jsonArray.optInt(5);
            mHideFlag = jsonArray.optInt(6);
            mCatheFlag = jsonArray.optInt(7);
        }
    }
    /**
     * One row of values stored as strings in the same order as mFieldKeyList.
     */
    public class tdxFieldItem{
        private ArrayList<String> mFieldItemList;
        public tdxFieldItem(){
            mFieldItemList = new ArrayList<String>();
        }
        /**
         * A JSONException from any element propagates out of the constructor, so AddFieldCont
         * drops the whole row.
         */
        public tdxFieldItem(JSONArray jsonArray) throws JSONException {
            mFieldItemList = new ArrayList<String>();
            AddFieldItem(jsonArray);
        }
        /**
         * An index at or past the row length returns "", so a row with 3 values read at column 4
         * gives "" rather than an exception.
         */
        public String GetFieldItem(int index){
            if( index >= mFieldItemList.size()){
                return "";
            }
            return mFieldItemList.get(index);
        }
        /**
         * Only an empty row is filled; a second call on a filled row returns at once, so values
         * are never appended or replaced. If getString fails midway, the values read so far remain
         * and the exception propagates.
         */
        public void AddFieldItem(JSONArray jsonArray) throws JSONException {
            if( mFieldItemList.size() > 0){
                return;
            }
            int nSize = jsonArray.length();
            for (int i = 0 ; i < nSize ; i++)
            {
                mFieldItemList.add(jsonArray.getString(i));
            }
        }
    }
    /**
     * Static nested class, usable without a result instance; each value equals its constant name
     * without the KEY_ prefix.
     */
    public static class tdxT2EEKey{
        public final static String KEY_ACCOUNT  =  "ACCOUNT" ;
        public final static String KEY_AID	    =  "AID";
        public final static String KEY_ANS	    =  "ANS";
        public final static String KEY_APASD    =  "APASD"; //8字节,	账户（卡号）密码
        public final static String KEY_ASK	    =  "ASK";
        public final static String KEY_ATYPE    =  "ATYPE"; //1字节,	账户类别   '0'－深市 '1'－沪市 '2'－牌友卡/分理处卡 '3'－定折 '4'－其它银行卡
        public final static String KEY_ATZJZH   =  "ATZJZH";
        public final static String KEY_BD_CPHONE = "BD_CPHONE"  ;//	String	代认证手机号码
        public final static String KEY_BD_EMAIL	=  "BD_EMAIL" ;	  //String	代认证邮箱
        public final static String KEY_BFLAG    =  "BFLAG"  ;//         char 1    重要变动标志  1重要变动 0没有变动
        public final static String KEY_BTYPE    =  "BTYPE"; //1字节,	账户类别   '0'－深市 '1'－沪市 '2'－牌友卡/分理处卡 '3'－定折 '4'－其它银行卡
        public final static String KEY_BTZJZH   =  "BTZJZH";			//String	基金通资金账号			Y
        public final static String KEY_CITY     =  "CITY"   ;//         char 20    城市
        public final static String KEY_CPDM     =  "CPDM"   ;//   char 32    产品代码
        public final static String KEY_CPHONE	=  "CPHONE" ;//			String	联系方式1			Y
        public final static String KEY_CP_RISK_LEVEL = "CP_RISK_LEVEL"  ;//	String	产品风险等级			Y
        public final static String KEY_CTY      =  "CTY"    ;//         char 16    国家
        public final static String KEY_CUST_ID  =  "CUST_ID"; //	String	客户号/资金账号			Y
        public final static String KEY_DATE     =  "DATE"   ;//         char 8     当前日期
        public final static String KEY_DEMO     =  "DEMO"   ;//         char 256   预留信息（返回错误消息）
        public final static String KEY_EDATE    =  "EDATE"  ;//         char 8     结束日期
        public final static String KEY_EDU      =  "EDU"    ;//         char 32    学历
        public final static String KEY_EMAIL    =  "EMAIL"  ;//         char 128   电子邮件
        public final static String KEY_FLOGIN   =  "FLOGIN" ;//         char 1     首次登录标志    0首次登录   1非首次登录
        public final static String KEY_FUN      =  "FUN"    ;//         char 1024  功能号或功能号串（带 | 分割）
        public final static String KEY_GDDM	    =  "GDDM" ;
        public final static String KEY_GTLYYB   =  "GTLYYB";			//String	个股理由权限营业部	，示例：GTLYYB=23456|84848|743483
        public final static String KEY_GTRYYB   =  "GTRYYB";			//String	个股委托权限营业部	，示例：GTRYYB=23456|84848|743483
        public final static String KEY_GTZJZH   =  "GTZJZH";			//String	个股通资金账号			Y
        public final static String KEY_GUID     =  "GUID"   ;//         char 64    手机唯一标识
        public final static String KEY_IP		=  "IP";
        public final static String KEY_KHH      =  "KHH"    ;//   char 16    客户号
        public final static String KEY_KH_RISK_LEVEL = "KH_RISK_LEVEL"  ;//	String	客户风险等级			Y
        public final static String KEY_L2ID     =  "L2ID"   ;//         int	     营业部ID
        public final static String KEY_LAST_DATE    =  "LAST_DATE";	//	String		上次委托成功交易日期（yyyyMMdd）
        public final static String KEY_LAST_TIME    =  "LAST_TIME";	//	String		上次委托成功交易时间（hhmmss）
        public final static String KEY_LIMIT        =  "LIMIT"    ;//    String	多少条记录			Y
        public final static String KEY_LOCAL	    =  "LOCAL"     ;
        public final static String KEY_LOGIN    =  "LOGIN"  ;//         int        登录标志      0 钱隆登陆     1 涵信登陆
        public final static String KEY_LOGINYYB =  "LOGINYYB";
        public final static String KEY_MARKET_CODE = "MARKET_CODE"  ;//	String	交易市场代码			Y
        public final static String KEY_MFRS     =  "MFRS"   ;//         char 8     厂商标志  讯类、中信等
        public final static String KEY_MONTH    =  "MONTH"  ;//  char 4     月（mmnn）
        public final static String KEY_NAID	    =  "NAID"  ;
        public final static String KEY_NAME     =  "NAME"   ;//         char 64    姓名
        public final static String KEY_NATION   =  "NATION" ;//         char 32    民族
        public final static String KEY_NICK	    =  "NICK"  ;
        public final static String KEY_NPWD     =  "NPWD"   ;//         char 8     新交易密码
        public final static String KEY_OAID	    =  "OAID"  ;
        public final static String KEY_OPT      =  "OPT"    ;//         tdxMap     Map
        public final static String KEY_OPWD     =  "OPWD"   ;//         char 8     原交易密码
        public final static String KEY_OP_ACC	=  "OP_ACC";
        public final static String KEY_OP_IP	=  "OP_IP";
        public final static String KEY_OP_MAC	=  "OP_MAC" ;
        public final static String KEY_OP_MFRS	=  "OP_MFRS";
        public final static String KEY_PAGE     =  "PAGE"   ;//         int        页
        public final static String KEY_PHONE    =  "PHONE"  ;//         char 32    固定电话
        public final static String KEY_PNUM     =  "PNUM"   ;//         int     每页记录个数     每页显示记录的条数
        public final static String KEY_POST     =  "POST"   ;//         char 8     邮政编号
        public final static String KEY_PROV     =  "PROV"   ;//         char 20    省份
        public final static String KEY_REAL	    =  "REAL"  ;
        public final static String KEY_REALYYB	=  "REALYYB"        	;//String	真正操作字段的营业部
        public final static String KEY_RELATION	    =  "RELATION"        	;
        public final static String KEY_RGON     =  "RGON"   ;//         char 1        0-6(zxcft_bfday值)
        public final static String KEY_RISK_EVAL_ST	=  "RISK_EVAL_ST";	//	String 	 风险评估结果
        public final static String KEY_RISK_EVAL_ST_NAME	    =  "RISK_EVAL_ST_NAME" ;	//		String	 风险评估结果名称
        public final static String KEY_SDATE    =  "SDATE"  ;//         char 8     起始日期
        public final static String KEY_SEX      =  "SEX"    ;//          char 1     性别
        public final static String KEY_SID	    =  "SID"  ;
        public final static String KEY_SOURCE	=  "SOURCE"        	;//String	来源  0限价时，不传此字段。
        public final static String KEY_STATUS   =  "STATUS" ;//         int        状态
        public final static String KEY_TDXID    =  "TDXID"  ;//         char 9     投资顾问编号
        public final static String KEY_TDX_ATYPE=  "TDX_ATYPE";//1字节,	账户类别   '0'－深市 '1'－沪市 '2'－牌友卡/分理处卡 '3'－定折 '4'－其它银行卡
        public final static String KEY_TDX_BTYPE=  "TDX_BTYPE"; //1字节,	账户类别   '0'－深市 '1'－沪市 '2'－牌友卡/分理处卡 '3'－定折 '4'－其它银行卡
        public final static String KEY_TERMOS	=  "TERMOS"        	;//int		操作系统 1-iphone 其它进行补充
        public final static String KEY_TERMPROG	    =  "TERMPROG"  	;//   String		手机软件版本号
        public final static String KEY_TERMTYPE	    =  "TERMTYPE"       ;//          String		手机深份证号/手机序号
        public final static String KEY_TIME     =  "TIME"    ;//         char 6     时间
        public final static String KEY_TXPWD    =  "TXPWD"  ;//         char 8     交易密码
        public final static String KEY_TYPE     =  "TYPE"    ;//         int      	0 手机登陆     1 刷新登陆信息
        public final static String KEY_UP_DATE	    =  "UP_DATE"  ;	//	String		上次更新开户日期（yyyyMMdd）
        public final static String KEY_UP_TIME	    =  "UP_TIME" ;		//	String		上次更新开户时间（hhmmss）
        public final static String KEY_UPDAY    =  "UPDAY"  ;//         char 1     1:当日客户信息被上传过
        public final static String KEY_UPPWD    =  "UPPWD"  ;//         char 8     确认密码
        public final static String KEY_XGFS     =  "XGFS" ; //char 1     修改类别   0 基本信息   1 交易密码
        public final static String KEY_YZM      =  "YZM"    ;//         char 4     验证码
        public final static String KEY_ZH_AID   =  "ZH_AID" ;         //String	涵信用户id			Y
        public final static String KEY_ZHZT     =  "ZHZT"   ;//         char 8     账户状态
        public final static String KEY_ZJHM     =  "ZJHM"   ;//         char 64    证件号码
        public final static String KEY_ZJLX     =  "ZJLX"   ;//         char 32    证件类型
        public final static String KEY_ZJMC     =  "ZJMC"   ;//         char 64    证件名称
        public final static String KEY_ADDR	    =  "ADDR"  ;
        public final static String KEY_ADDRENG	    =  "ADDRENG"  ;
    }

    /**
     * Reads row 0, the usual case for a single-row reply.
     */
    public String GetReturnItem(String szKey){
        return GetReturnItem(szKey,0);
    }
    /**
     * Resolves the key to a column position, picks the row, then reads that column; every miss
     * returns "" rather than null. Example: keys [NAME, CITY] and row 1 holding [a, b] give
     * GetReturnItem("CITY", 1) → column 1 → "b".
     */
    public String GetReturnItem(String szKey,int nIndex){
        // Bounds against the rows actually stored, not against mReturnNum.
        if( szKey == null || nIndex >= mFieldContList.size()){
            return "";
        }
        int nFieldIndex = mFieldKeyList.indexOf(szKey);
        if( nFieldIndex == -1){
            return "";
        }
        tdxFieldItem fieldItemCont = mFieldContList.get(nIndex);
        if( fieldItemCont == null){
            return "";
        }
        return fieldItemCont.GetFieldItem(nFieldIndex);
    }
    /**
     * Expected layout is [code, info, count, cookie, pos]; getInt and getString throw on a missing
     * or mistyped entry, and fields read before the failure keep their new values. Example: a
     * 3-entry array sets code, info and count, then fails on position 3, leaving cookie and pos
     * unchanged.
     */
    public void AddResultInfo(JSONArray jsonArray){
        try {
            mErrorCode = jsonArray.getInt(0);
            mErrorInfo = jsonArray.getString(1);
            mReturnNum = jsonArray.getInt(2);
            mCookie = jsonArray.getString(3);
            mPos = jsonArray.getString(4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each element must itself be an array; a failing element is printed and skipped while the
     * rest still load, and repeated calls merge into the same map.
     */
    public void AddFieldInfo(JSONArray jsonArray) {
        int nFieldSize = jsonArray.length();
        for (int i = 0 ;i < nFieldSize ; ++i){
            try {
                JSONArray jsonFieldInfo = jsonArray.getJSONArray(i);
                tdxFieldInfo fieldInfo = new tdxFieldInfo(jsonFieldInfo);
                mFieldInfoMap.put(fieldInfo.mFieldKey,fieldInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the first call fills the key order; later calls return without change, so column
     * positions stay fixed for the rows already stored.
     */
    public void AddFieldID(JSONArray jsonArray) {
        if(mFieldKeyList.size() > 0){
            return;
        }
        int nFieldSize = jsonArray.length();
        for (int i = 0 ;i < nFieldSize ; ++i){
            try {
                // A failing element is printed and skipped, and the next key takes its list
                // position.
                String szFieldKey = jsonArray.getString(i);
                mFieldKeyList.add(szFieldKey);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The row is built and filled before it is added, so a JSON error leaves the list size
     * unchanged and the row is lost.
     */
    public void AddFieldCont(JSONArray jsonArray) {
        try {
            tdxFieldItem fieldItemCont= new tdxFieldItem(jsonArray);
            mFieldContList.add(fieldItemCont);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
