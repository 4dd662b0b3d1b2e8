/*
 * Process-wide singleton that keeps the current trading-software entry and a trade-ID map for it.
 * The entry is stored as JSON under "CurQSTradeInfo" in the "QsTradeManager" preferences. The
 * constructor restores it and SetCurQsTradeInfo replaces it, and each of them then calls
 * LoadQSTradeIDMap. That method loads the [TradeID] section of the entry's tradeidmap.ini, which
 * GetQsUIID uses to translate IDs.
 */
package com.syvitix.tdxQsTrade;

import android.content.Context;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.tdxUtil.tdxSharedReferences;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

public class tdxQsTradeManager
{
    protected Context mContext = null;
    protected ArrayList<tdxQsTradeInfo> mListQsTradeInfo;
    public tdxQsTradeInfo mCurQsTradeInfo;

    private final static String KEY_DOMAIN = "QsTradeManager";
    private final static String KEY_CurQSTradeInfo = "CurQSTradeInfo";

    public tdxQsTradeManager(Context cont)
    {
        mContext = cont;
        mListQsTradeInfo   = new ArrayList<tdxQsTradeInfo>();
        tdxSharedReferences pref     = new tdxSharedReferences(mContext , KEY_DOMAIN);

        //加载上一次登录的信息
        String StrCurQsTradeInfo = pref.getStringValue(KEY_CurQSTradeInfo);
        tdxQsTradeInfo QsTradeInfo = new tdxQsTradeInfo();
        // If the saved string is missing or incomplete, mCurQsTradeInfo stays null and no ID map
        // is loaded.
        if (QsTradeInfo.LoadQsTradeInfoFromString(StrCurQsTradeInfo))
        {
            mCurQsTradeInfo = QsTradeInfo;
            //从设置当前Qstrade信息后加载一些信息
            LoadQSTradeIDMap();
        }
    }

    public tdxQsTradeInfo GetCurQsTradeInfo()
    {
        return mCurQsTradeInfo;
    }

    /**
     * The entry is stored and saved first, because LoadQSTradeIDMap builds its path from the new
     * mStrQsid.
     */
    public void SetCurQsTradeInfo(tdxQsTradeInfo QsTradeInfo)
    {
        mCurQsTradeInfo = QsTradeInfo;
        tdxSharedReferences pref = new tdxSharedReferences(mContext , KEY_DOMAIN);
        pref.putValue(KEY_CurQSTradeInfo, mCurQsTradeInfo.GetQsTradeInfoString());
        //重新加载QS相关信息
        LoadQSTradeIDMap();
    }

    //******************************************************************************

    public static tdxQsTradeManager mtheQsTradeManager = null;

    /**
     * The first successful call fixes the instance, and later context arguments are ignored. A
     * null context returns null only while no instance exists.
     */
    public static tdxQsTradeManager getTdxQsTradeManage(Context cont)
    {
        if (mtheQsTradeManager == null)
        {
            synchronized (tdxQsTradeManager.class)
            {
                if (mtheQsTradeManager == null)
                {
                    if (cont == null)
                        return null;
                    mtheQsTradeManager = new tdxQsTradeManager(cont);
                }
            }
        }
        return mtheQsTradeManager;
    }

    protected Properties mQsTradeIdMap;
    protected void LoadQSTradeIDMap()
    {
        if (mCurQsTradeInfo != null)
        {
            //拼接券商的TradeIDMap.ini
            String szTradeIDMapFile = tdxAppFuncs.getInstance().GetUserDataPath() + String.format("syscfg/qs%s/tradeidmap.ini", mCurQsTradeInfo.mStrQsid);
            tdxIniLoad iniload = null;
            // If the file is missing, mQsTradeIdMap is cleared.
            mQsTradeIdMap = null;
            try { iniload = new tdxIniLoad(szTradeIDMapFile); } catch (IOException e) { e.printStackTrace(); }
            if (iniload != null)
            {
                // Null when the file has no [TradeID] section, in which case GetQsUIID returns IDs
                // unchanged.
                mQsTradeIdMap = iniload.GetHashMap("TradeID");
            }
        }
    }

    /**
     * Replaces the map with the whole file, read as plain Properties without sections. On any read
     * error the map ends up null.
     */
    public void IniReader(String szFileName)
    {
        try
        {
            mQsTradeIdMap = new Properties();//创建用于封装映像的类
            FileInputStream isLocal = new FileInputStream(szFileName);//通过文件读入创建映像
            mQsTradeIdMap.load(isLocal);
            return;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mQsTradeIdMap = null;
    }

    //TradeID  默认用客户端的ID 如果在券商的ID映射文件中找到配置则取券商的
    public String GetQsUIID(String TradeID)
    {
        // With "1001=2050" in the map, "1001" gives "2050"; "1002" is not found and comes back as
        // "1002".
        if (mQsTradeIdMap != null&&mQsTradeIdMap.containsKey(TradeID)) {
            return (String)mQsTradeIdMap.get(TradeID);
        }
        return TradeID;
    }

}
