/*
 * Persists quote-screen user settings and a bounded record of searched stock keys in two private
 * SharedPreferences files. Every read and write goes through GetSharedPreferences, which yields
 * null for a missing context or file name, so getters then fall back to 0 or an empty string and
 * setters do nothing. Search keys have the form setcode#code| and are concatenated into one string
 * under StockBZ. SetHqSearchInfoBZ records only market 44 entries with address ADDR_BZ, and
 * GetStockRecordAddr reports ADDR_BZ for a code found in that string.
 */
package com.syvitix.hq.tdxGlobalFuncs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * @types: 核心行情使用类
 * @description: 共享区域内数据函数
 */

public class SharedPreferencesFunc
{
    /**
     * Preference file names: the switch button id goes to the first, the search record string to
     * the second.
     */
    public final static String FILE_HQ_USERSET    = "tdxHqUserSet";
    public final static String FILE_HQ_INFO_RECORD = "tdxHqInfoRecord";


    public static void SetFstRightViewSwitchBtnID( Context context, int nBtnID )
    {
        SharedPreferences shared = GetSharedPreferences(context, FILE_HQ_USERSET);
        if ( shared == null ) return;

        SharedPreferences.Editor editor = shared.edit();
        editor.putInt( "FstRightSwitchId", nBtnID);
        editor.commit();
    }

    public static int GetFstRightViewSwitchBtnID( Context context )
    {
        SharedPreferences shared = GetSharedPreferences(context, FILE_HQ_USERSET);
        if ( shared == null ) return 0;

        // Returns 0 when nothing was stored or the context is null.
        return shared.getInt("FstRightSwitchId", 0);
    }

    /**************************************搜索历史使用区域****************************************/
    //板指的搜索记录地址
    public final static int ADDR_BZ = 1002;
    public final static int ADDR_BZ_NEW = 2003;

    public static class SearchInfo
    {
        public String mStrCode;
        public String mStrName;
        public int nSetCode;
        public int nADDR;
    }
    public static void  SaveHqSearchInfoSpec( Context context, int setCode, String strCode, String strName, int addr )
    {
        SetHqSearchInfoBZ(context, setCode, strCode, addr);
    }

    private static void SetHqSearchInfoBZ( Context context, int setCode, String strCode, int addr )
    {
        if ( context == null || TextUtils.isEmpty(strCode) ) return;
        // Records nothing unless the market is 44 and the address is ADDR_BZ.
        if ( setCode != 44 || addr != ADDR_BZ ) return;
        String stockKey = MadeStockKey(setCode, strCode);
        if ( TextUtils.isEmpty(stockKey) ) return;

        String stockBZ = GetHqSearchInfoBZ(context);
        if ( stockBZ == null ) stockBZ = "";

        // Membership is a substring search for the whole key including its trailing bar, so an
        // entry that is already stored is left in place and nothing is written.
        if ( stockBZ.indexOf(stockKey) == -1 )
        {
            stockBZ = stockBZ + stockKey;
            int length = stockBZ.length();
            final int FIT_LEN = 512;
            // 超长时丢弃最早的一条记录
            if ( FIT_LEN < length )
            {
                int pos = stockBZ.indexOf( "|" );
                if ( pos != -1 && (pos+1) < length )
                {
                    try
                    {
                        stockBZ = stockBZ.substring( pos+1, length );
                    }
                    catch (Exception e){}
                }
            }
            SaveHqSearchInfoBZ( context, stockBZ );
        }
    }

    public static String MadeStockKey( int setCode, String strCode )
    {
        if ( TextUtils.isEmpty(strCode) ) return "";
        // For example setCode 44 and code 123 give 44#123|; the trailing bar separates entries and
        // lets the trim step find the oldest one.
        return String.format("%d#%s|", setCode, strCode );
    }

    public static int GetStockRecordAddr( Context context, int setCode, String strCode )
    {
        int addr = 0;
        if ( setCode != 44 ) return addr;
        if ( TextUtils.isEmpty(strCode) ) return addr;

        String stockBZ = GetHqSearchInfoBZ(context);
        String stockKey = MadeStockKey(setCode, strCode);
        if ( TextUtils.isEmpty(stockBZ) || TextUtils.isEmpty(stockKey) ) return addr;
        // Returns ADDR_BZ only for a market 44 code present in the stored string, otherwise 0.
        if ( stockBZ.indexOf(stockKey) != -1 )
        {
            addr = ADDR_BZ;
        }

        return addr;
    }

    public static void SaveHqSearchInfoBZ( Context context, String stockBZ )
    {
        SharedPreferences shared = GetSharedPreferences(context, FILE_HQ_INFO_RECORD);
        if ( shared == null ) return;

        SharedPreferences.Editor editor = shared.edit();
        // A null argument is stored as an empty string, so this method never writes null.
        editor.putString( "StockBZ", stockBZ==null?"" :stockBZ );
        // commit writes synchronously before returning.
        editor.commit();
    }

    public static String GetHqSearchInfoBZ( Context context )
    {
        SharedPreferences shared = GetSharedPreferences(context, FILE_HQ_INFO_RECORD);
        if ( shared == null ) return "";

        return shared.getString( "StockBZ", "" );
    }

    /**************************************公共使用区域******************************************/
    public static SharedPreferences GetSharedPreferences( Context context, String fileName )
    {
        if ( context == null || TextUtils.isEmpty(fileName) )return null;
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE );
    }

}
