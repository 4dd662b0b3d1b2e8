/*
 * Resolves font settings (size, bold, underline) and plain float "edge" values for named UI areas,
 * each identified by a string key built as area prefix plus "_" plus a sub-name. The values come
 * from the root view returned by tdxAppFuncs.getInstance().GetRootView(). Font lookups are cached
 * per full key in a map after the first fetch. Edge lookups are not cached and query the root view
 * on every call. The many per-area wrappers only supply a fixed prefix to the two-part lookups.
 * One shared instance is created by InitInstance and read through getInstance.
 */
package com.syvitix.AndroidCore;

import android.content.Context;

import java.util.HashMap;

/**
 * Null or empty inputs never reach the root view: edge lookups then return 1.0f and font lookups
 * return the shared default object.
 */
public class tdxSizeSetV2 {
    /**
     * The constants are area prefixes, not complete keys; for example SIZE_TOPBAR with sub-name
     * "Title" becomes the key "TOPBAR_Title". They are public, so callers can also pass them
     * directly to the two-argument GetTdxEdge or GetTdxFontInfo.
     */
    public static final String SIZE_TOPBAR = "TOPBAR";
    public static final String SIZE_BOTTOMBAR = "BOTTOMBAR";
    public static final String SIZE_GGBOTTOMBAR2 = "GGBOTTOMBAR2";
    public static final String SIZE_SCSCROLL = "SCSCROLL";
    public static final String SIZE_SCLABEL = "SCLABEL";
    public static final String SIZE_SCBK = "SCBK";
    public static final String SIZE_SCZS = "SCZS";
    public static final String SIZE_ZXZS = "ZXZS";
    public static final String SIZE_SCGrid = "SCGrid";
    public static final String SIZE_HQSCROLL = "HQSCROLL";
    public static final String SIZE_Setting = "Setting";
    public static final String SIZE_ZXNull = "ZXNull";
    public static final String SIZE_Misc = "Misc";
    public static final String SIZE_ZXGrid = "ZXGrid";
    public static final String SIZE_Pop_News = "Pop_News";
    public static final String SIZE_Search = "Search";
    public static final String SIZE_Search_History = "Search_History";
    public static final String SIZE_Zhgl1 = "Zhgl1";
    public static final String SIZE_Zhgl2 = "Zhgl2";
    public static final String SIZE_GGK = "GGK";
    public static final String SIZE_GGHQ = "GGHQ";
    public static final String SIZE_GGNews = "GGNews";
    public static final String SIZE_MsgBox = "MsgBox";
    public static final String SIZE_GZNHG = "GZNHG";
    /**
     * Despite the CLRNAME naming, these two are used here as prefixes for size and font lookups,
     * in the same way as the SIZE_ constants.
     */
    public static final String CLRNAME_JY_ConfirmBox = "JyConfirmBox";
    public static final String CLRNAME_AUDIOWINDOW = "AudioWindow";
    public static final String SIZE_SelectBroker = "SelectBroker";
    public static final String SIZE_XXZX_PopupWindow = "PopupWindow";
    public static final String SIZE_NewsWindow = "NewsWindow";
    public static final String SIZE_ShareWindow = "ShareWindow";
    public static final String SIZE_Keyboard = "Keyboard";

    /**
     * Cache of font info keyed by the full combined key, such as "SCGrid_Head". Entries are added
     * on first lookup and never removed, so later changes in the root view's value for a key are
     * not seen. Access is not synchronized.
     */
    protected HashMap<String,tdxFontInfo> mHashFontInfo;
    protected Context mContext;
    /**
     * A single object is returned for every null or empty key. A caller that edits its public
     * fields changes what every later default lookup sees.
     */
    protected tdxFontInfo mDefaultFontInfo;
    /**
     * Set only by InitInstance; stays null until then.
     */
    private static tdxSizeSetV2 singleInstance = null;

    /**
     * Non-static inner class, so instances can only be created through an enclosing tdxSizeSetV2.
     * Its fields are public and mutable, and cached instances are handed out by reference to all
     * callers asking for the same key.
     */
    public class tdxFontInfo
    {
        /**
         * Starts at 1.0f and is overwritten with GetSizeSetByKey's result when filled by a lookup.
         */
        public float m_fSize;
        public boolean m_bBold;
        /**
         * No lookup in this class sets underline, so it stays false unless a caller changes it.
         */
        public boolean m_bUnderLine;
        public tdxFontInfo()
        {
            m_fSize = 1.0f;
            m_bBold = false;
            m_bUnderLine = false;
        }
    }

    public tdxSizeSetV2( Context context) {
        mContext = context;
        mHashFontInfo = new HashMap<String,tdxFontInfo>();
        mDefaultFontInfo = new tdxFontInfo();
    }

    /**
     * Returns the cached entry when the key is present. Otherwise it builds a new entry from the
     * root view, stores it, and returns that same object, so repeated calls with one key return
     * the identical instance.
     */
    public tdxFontInfo GetTdxFontInfo(String colorName)
    {
        if (colorName == null || colorName.isEmpty())
        {
            return mDefaultFontInfo;
        }

        // Only non-null objects are ever put into the map, so containsKey followed by get never
        // yields null here.
        if (mHashFontInfo.containsKey(colorName))
        {
            return mHashFontInfo.get(colorName);
        }
        else {

            tdxFontInfo fontinfo = new tdxFontInfo();

            // Needs tdxAppFuncs and its root view to be ready the first time a key is seen. Only
            // size and bold are read from it.
            fontinfo.m_fSize = tdxAppFuncs.getInstance().GetRootView().GetSizeSetByKey(colorName);
            fontinfo.m_bBold = tdxAppFuncs.getInstance().GetRootView().GetBoldFlagByKey(colorName);

            // Caching happens after both fields are filled, so no half-filled entry is ever
            // stored.
            mHashFontInfo.put(colorName, fontinfo);

            return fontinfo;
        }
    }

    /**
     * Unlike the font lookup, this asks the root view on every call and returns its float
     * unchanged. Only a null or empty key falls back to 1.0f.
     */
    public float GetTdxEdge(String colorName)
    {
        if (colorName == null || colorName.isEmpty())
            return 1.0f;

        float fSize = tdxAppFuncs.getInstance().GetRootView().GetSizeSetByKey(colorName);
        return fSize;
    }

    /**
     * Both parts must be non-empty; for example ("SCGrid", "Head") becomes "SCGrid_Head", while
     * ("SCGrid", "") returns the default object without touching the cache.
     */
    public tdxFontInfo GetTdxFontInfo(String colorName , String SubName)
    {
        if (colorName == null || colorName.isEmpty() || SubName == null || SubName.isEmpty())
        {
            return mDefaultFontInfo;
        }

        // Delegates to the one-argument overload, so the combined key goes through the cache.
        return GetTdxFontInfo( colorName + "_" + SubName );
    }

    /**
     * Same rule as the font overload: an empty prefix or sub-name gives 1.0f rather than a lookup
     * of a key such as "TOPBAR_".
     */
    public float GetTdxEdge(String colorName , String SubName)
    {
        if (colorName == null || colorName.isEmpty() || SubName == null || SubName.isEmpty())
            return 1.0f;

        return GetTdxEdge( colorName + "_" + SubName );
    }

    /**
     * Each Get...Edge and Get...FontInfo wrapper below only fixes the prefix; a null or empty
     * subName gives the default through the two-part methods.
     */
    public float GetTopBarEdge( String subName )
    {
        return GetTdxEdge( SIZE_TOPBAR , subName );
    }

    public tdxFontInfo GetTopBarFontInfo( String subName )
    {
        return GetTdxFontInfo( SIZE_TOPBAR , subName );
    }

    public float GetBottomBarEdge( String subName )
    {
        return GetTdxEdge( SIZE_BOTTOMBAR , subName );
    }

    public tdxFontInfo GetBottomBarFontInfo( String subName )
    {
        return GetTdxFontInfo( SIZE_BOTTOMBAR , subName);
    }

    /**
     * Uses the literal "BOTTOMBAR2", which differs from SIZE_GGBOTTOMBAR2 ("GGBOTTOMBAR2"), so
     * these keys do not overlap with getGgBottomBar2_Edge.
     */
    public float GetBottomBar2Edge( String subName )
    {
        return GetTdxEdge( "BOTTOMBAR2" , subName );
    }

    public tdxFontInfo GetBottomBar2FontInfo( String subName )
    {
        return GetTdxFontInfo( "BOTTOMBAR2" , subName);
    }

    public float GetScScrollEdge( String subName )
    {
        return GetTdxEdge( SIZE_SCSCROLL , subName );
    }

    public tdxFontInfo GetScScrollFontInfo( String subName )
    {
        return GetTdxFontInfo( SIZE_SCSCROLL , subName);
    }

    public float GetScLabelEdge( String subName )
    {
        return GetTdxEdge( SIZE_SCLABEL , subName );
    }

    public tdxFontInfo GetScLabelFontInfo( String subName )
    {
        return GetTdxFontInfo( SIZE_SCLABEL , subName );
    }

    public float GetGgBarEdge( String subName )
    {
        return GetTdxEdge( "GGBAR" , subName );
    }

    public tdxFontInfo GetGgBarFontInfo( String subName )
    {
        return GetTdxFontInfo( "GGBAR" , subName );
    }

    /**
     * Prefix "SCGridHead" gives keys such as "SCGridHead_X", separate from the "SCGrid_" keys
     * below.
     */
    public float GetSCGridHeadEdge( String subName )
    {
        return GetTdxEdge( "SCGridHead" , subName );
    }

    public tdxFontInfo GetSCGridHeadFontInfo( String subName )
    {
        return GetTdxFontInfo( "SCGridHead" , subName );
    }

    /**
     * The literal equals SIZE_SCGrid's value, so this reads the same keys as passing that
     * constant.
     */
    public float GetSCGridEdge( String subName )
    {
        return GetTdxEdge( "SCGrid" , subName );
    }

    public tdxFontInfo GetSCGridFontInfo( String subName )
    {
        return GetTdxFontInfo( "SCGrid" , subName );
    }

    public float GetSCEditHeadEdge( String subName )
    {
        return GetTdxEdge( "SCEditHead" , subName );
    }

    public tdxFontInfo GetSCEditHeadFontInfo( String subName )
    {
        return GetTdxFontInfo( "SCEditHead" , subName );
    }

    public float GetSCEditSelEdge( String subName )
    {
        return GetTdxEdge( "SCEditSel" , subName );
    }

    public tdxFontInfo GetSCEditSelFontInfo( String subName )
    {
        return GetTdxFontInfo( "SCEditSel" , subName );
    }

    public float GetSCEditUnSelEdge( String subName )
    {
        return GetTdxEdge( "SCEditUnSel" , subName );
    }

    public tdxFontInfo GetSCEditUnSelFontInfo( String subName )
    {
        return GetTdxFontInfo( "SCEditUnSel" , subName);
    }

    public float GetSCQQTHeadEdge( String subName )
    {
        return GetTdxEdge( "SCQQTHead" , subName );
    }

    public tdxFontInfo GetSCQQTHeadFontInfo( String subName )
    {
        return GetTdxFontInfo( "SCQQTHead" , subName );
    }

    public float GetSCQQTEdge( String subName )
    {
        return GetTdxEdge( "SCQQT" , subName );
    }

    public tdxFontInfo GetSCQQTFontInfo( String subName )
    {
        return GetTdxFontInfo( "SCQQT" , subName );
    }

    /**
     * The literal equals SIZE_ZXZS's value.
     */
    public float GetZXZSEdge( String subName )
    {
        return GetTdxEdge( "ZXZS" , subName );
    }

    public tdxFontInfo GetZXZSFontInfo( String subName )
    {
        return GetTdxFontInfo( "ZXZS" , subName );
    }

    public float GetZXGridHeadEdge( String subName )
    {
        return GetTdxEdge( "ZXGridHead" , subName );
    }

    public tdxFontInfo GetZXGridHeadFontInfo( String subName )
    {
        return GetTdxFontInfo( "ZXGridHead" , subName );
    }

    public float GetZXGridEdge( String subName )
    {
        return GetTdxEdge( "ZXGrid" , subName );
    }

    /**
     * Edge-only lookup under the "ZXGEdit" prefix; it has no font counterpart in this class.
     */
    public float GetZXGEdit( String subName )
    {
        return GetTdxEdge( "ZXGEdit" , subName );
    }

    public tdxFontInfo GetHqZdjsBarFontInfo( String subName )
    {
        return GetTdxFontInfo( "HQZDJSBAR" , subName );
    }

    public float GetHqZdjsBarEdge( String subName )
    {
        return GetTdxEdge( "HQZDJSBAR" , subName );
    }

    /**
     * Edge-only lookup; no font method uses the "HQJKJLBAR" prefix.
     */
    public float GetHQJKJLBAREdge( String subName )
    {
        return GetTdxEdge( "HQJKJLBAR" , subName );
    }

    public tdxFontInfo GetHqDpydBarFontInfo( String subName )
    {
        return GetTdxFontInfo( "HQDPYDBAR" , subName );
    }

    public float GetHqDpydBarEdge( String subName )
    {
        return GetTdxEdge( "HQDPYDBAR" , subName );
    }

    /**
     * The literal equals SIZE_ZXGrid's value and pairs with GetZXGridEdge above.
     */
    public tdxFontInfo GetZXGridFontInfo( String subName )
    {
        return GetTdxFontInfo( "ZXGrid" , subName);
    }

    public float GetAHBlockHeadEdge( String subName )
    {
        return GetTdxEdge( "AHBlockHead" , subName );
    }

    public tdxFontInfo GetAHBlockHeadFontInfo( String subName )
    {
        return GetTdxFontInfo( "AHBlockHead" , subName );
    }

    public float GetAHBlockEdge( String subName )
    {
        return GetTdxEdge( "AHBlock" , subName );
    }

    public tdxFontInfo GetAHBlockFontInfo( String subName )
    {
        return GetTdxFontInfo( "AHBlock" , subName );
    }

    public float GetZXXGRLTitleEdge( String subName )
    {
        return GetTdxEdge( "ZXXGRLTitle" , subName );
    }

    public tdxFontInfo GetZXXGRLTitleFontInfo( String subName )
    {
        return GetTdxFontInfo( "ZXXGRLTitle" , subName );
    }

    public float GetZXXGRLHeadEdge( String subName )
    {
        return GetTdxEdge( "ZXXGRLHead" , subName );
    }

    public tdxFontInfo GetZXXGRLHeadFontInfo( String subName )
    {
        return GetTdxFontInfo( "ZXXGRLHead" , subName );
    }

    public float GetZXXGRLEdge( String subName )
    {
        return GetTdxEdge( "ZXXGRL" , subName );
    }

    public tdxFontInfo GetZXXGRLFontInfo( String subName )
    {
        return GetTdxFontInfo( "ZXXGRL" , subName );
    }

    public float GetSettingEdge( String subName )
    {
        return GetTdxEdge( SIZE_Setting , subName );
    }

    public tdxFontInfo GetSettingFontInfo( String subName )
    {
        return GetTdxFontInfo( SIZE_Setting , subName );
    }

    public float GetSetting2Edge( String subName )
    {
        return GetTdxEdge( "Setting2" , subName );
    }

    public tdxFontInfo GetSetting2FontInfo( String subName )
    {
        return GetTdxFontInfo( "Setting2" , subName );
    }

    public float GetSettingLeft1Edge( String subName )
    {
        return GetTdxEdge( "SettingLeft1" , subName );
    }

    public tdxFontInfo GetSettingLeft1FontInfo( String subName )
    {
        return GetTdxFontInfo( "SettingLeft1" , subName );
    }

    public float GetSettingLeft2Edge( String subName )
    {
        return GetTdxEdge( "SettingLeft2" , subName );
    }

    public tdxFontInfo GetSettingLeft2FontInfo( String subName )
    {
        return GetTdxFontInfo( "SettingLeft2" , subName );
    }

    public float GetSettingLeft3Edge( String subName )
    {
        return GetTdxEdge( "SettingLeft3" , subName );
    }

    public tdxFontInfo GetSettingLeft3FontInfo( String subName )
    {
        return GetTdxFontInfo( "SettingLeft3" , subName );
    }

    public float GetZhgl1Edge( String subName )
    {
        return GetTdxEdge( SIZE_Zhgl1 , subName );
    }

    public tdxFontInfo GetZhgl1FontInfo( String subName )
    {
        return GetTdxFontInfo( SIZE_Zhgl1, subName );
    }

    public float GetZhgl2Edge( String subName )
    {
        return GetTdxEdge( SIZE_Zhgl2 , subName );
    }

    public tdxFontInfo GetZhgl2FontInfo( String subName )
    {
        return GetTdxFontInfo( SIZE_Zhgl2 , subName );
    }

    public float GetZXNullEdge( String subName )
    {
        return GetTdxEdge( SIZE_ZXNull , subName );
    }

    public tdxFontInfo GetZXNullFontInfo( String subName )
    {
        return GetTdxFontInfo( SIZE_ZXNull , subName );
    }

    public float GetPop_NewsEdge( String subName )
    {
        return GetTdxEdge( SIZE_Pop_News , subName );
    }

    public tdxFontInfo GetPop_NewsFontInfo( String subName )
    {
        return GetTdxFontInfo( SIZE_Pop_News , subName );
    }

    public float GetSearchEdge( String subName )
    {
        return GetTdxEdge( SIZE_Search , subName );
    }

    public tdxFontInfo GetSearchFontInfo( String subName )
    {
        return GetTdxFontInfo( SIZE_Search , subName );
    }

    public float GetSearch_historyEdge( String subName )
    {
        return GetTdxEdge( SIZE_Search_History , subName );
    }

    public tdxFontInfo GetSearch_HistoryFontInfo( String subName )
    {
        return GetTdxFontInfo( SIZE_Search_History , subName );
    }

    public float GetMsgBoxEdge( String subName )
    {
        return GetTdxEdge( SIZE_MsgBox , subName );
    }

    public tdxFontInfo GetMsgBoxFontInfo( String subName )
    {
        return GetTdxFontInfo( SIZE_MsgBox , subName );
    }

    public float GetGGFlaTrdMsgBoxEdge( String subName )
    {
        return GetTdxEdge( "GGFlaTrdMsgBox" , subName );
    }

    public tdxFontInfo GetGGFlaTrdMsgBoxFontInfo( String subName )
    {
        return GetTdxFontInfo( "GGFlaTrdMsgBox" , subName );
    }

    public tdxFontInfo GetGGBtnBarFontInfo( String subName )
    {
        return GetTdxFontInfo( "GGBtnBar" , subName );
    }

    public float GetGGBtnBarEdge( String subName )
    {
        return GetTdxEdge( "GGBtnBar" , subName );
    }

    /**
     * The suffx parameter plays the same role as subName in the other wrappers.
     */
    public float GetZxgEditBottomBarEdge(String suffx)
    {
        return GetTdxEdge( "ZXGEditBottomBar" , suffx );
    }

    public tdxFontInfo GetZxgEditBottomBarFontInfo( String subName )
    {
        return GetTdxFontInfo( "ZXGEditBottomBar" , subName );
    }

    public float GetSCXgrlEdge( String subName )
    {
        return GetTdxEdge( "SCXGRL" , subName );
    }

    public tdxFontInfo GetSCXgrlFontInfo( String subName )
    {
        return GetTdxFontInfo( "SCXGRL" , subName );
    }



    public tdxFontInfo GetJHGridFontInfo( String subName )
    {
        return GetTdxFontInfo( "JHGrid" , subName );
    }

    public float GetJHGridEdge( String subName )
    {
        return GetTdxEdge( "JHGrid" , subName );
    }

    public tdxFontInfo GetJYLoginFontInfo( String subName )
    {
        return GetTdxFontInfo( "JYLogin" , subName );
    }

    public float GetJYLoginEdge( String subName )
    {
        return GetTdxEdge( "JYLogin" , subName );
    }

    public tdxFontInfo GetSelectBrokerFontInfo( String subName )
    {
        return GetTdxFontInfo( SIZE_SelectBroker , subName );
    }

    /**
     * Uses SIZE_SelectBroker, the same prefix as GetSelectBrokerFontInfo, so the pair share key
     * names.
     */
    public float GetSelectBorkerEdge( String subName )
    {
        return GetTdxEdge( SIZE_SelectBroker , subName );
    }

    public tdxFontInfo GetXxzxPopupWindowFontInfo( String subName )
    {
        return GetTdxFontInfo( SIZE_XXZX_PopupWindow , subName );
    }

    public float GetXxzxPopupWindowEdge( String subName )
    {
        return GetTdxEdge( SIZE_XXZX_PopupWindow , subName );
    }

    public tdxFontInfo GetNewsWindowFontInfo( String subName )
    {
        return GetTdxFontInfo( SIZE_NewsWindow , subName );
    }

    public float GetNewsWindowEdge( String subName )
    {
        return GetTdxEdge( SIZE_NewsWindow , subName );
    }

    public tdxFontInfo GetShareWindowFontInfo( String subName )
    {
        return GetTdxFontInfo( SIZE_ShareWindow , subName );
    }

    public float GetShareWindowEdge( String subName )
    {
        return GetTdxEdge( SIZE_ShareWindow , subName );
    }

    public tdxFontInfo getKeyboardFontInfo(String subName)
    {
        return GetTdxFontInfo(SIZE_Keyboard, subName);
    }

    public float getKeyboardEdge( String subName)
    {
        return GetTdxEdge(SIZE_Keyboard, subName);
    }

    public tdxFontInfo getGgBottomBar2_FontInfo(String subName)
    {
        return GetTdxFontInfo(SIZE_GGBOTTOMBAR2 , subName);
    }

    public float getGgBottomBar2_Edge(String subName)
    {
        return GetTdxEdge(SIZE_GGBOTTOMBAR2 , subName);
    }

    /**
     * Returns an edge value even though the name lacks "Edge". Its font counterpart is
     * getTradeGrid_FontInfo.
     */
    public float GetTradeGrid( String subName )
    {
        return GetTdxEdge( "TradeGrid" , subName );
    }

    public tdxFontInfo getTradeGrid_FontInfo( String subName )
    {
        return GetTdxFontInfo( "TradeGrid" , subName );
    }

    /**
     * Returns font info for the "HQQQComponent" prefix; there is no matching edge method here.
     */
    public tdxFontInfo getHQQQComponent(String subName)
    {
        return GetTdxFontInfo("HQQQComponent", subName);
    }

    /**
     * The first call wins: later calls, even with a different Context, leave the existing instance
     * in place. The null check is not synchronized.
     */
    public static void InitInstance(Context context)
    {
       if (singleInstance == null)
       {
           singleInstance = new tdxSizeSetV2(context);
       }
    }

    /**
     * Returns null if InitInstance has not run yet, so callers that chain a lookup onto it need
     * initialization first.
     */
    public static tdxSizeSetV2 getInstance()
    {
        return singleInstance;
    }

    //弹出窗
    public float GetGznhg_JyTipsPopupWindow( String subName )
    {
        // Edge value under the GZNHG prefix; the method name does not contain that prefix.
        return GetTdxEdge( SIZE_GZNHG , subName );
    }

    /**
     * Edge lookup that uses the CLRNAME_JY_ConfirmBox constant as its prefix.
     */
    public float GetJyConfirmBox( String subName )
    {
        return GetTdxEdge( CLRNAME_JY_ConfirmBox , subName );
    }

    /**
     * Font lookup under the AudioWindow prefix; there is no edge counterpart.
     */
    public tdxFontInfo getAudioWindow(String subName)
    {
        return GetTdxFontInfo(CLRNAME_AUDIOWINDOW, subName);
    }

    //左侧菜单栏
    public float GetDGLeftMenuEdge( String subName )
    {
        // This edge method and the font method below share the "DGLeftMenu" prefix, so one
        // sub-name yields both values for the same key.
        return GetTdxEdge( "DGLeftMenu" , subName );
    }

    public tdxFontInfo GetDGLeftMenuFontInfo( String subName )
    {
        return GetTdxFontInfo( "DGLeftMenu" , subName );
    }


    /**
     * Edge-only lookup under "ZXGZSZX". sSuffix is the sub-name half of the key, so an empty value
     * returns 1.0f.
     */
    public float getZXGZSZX(String sSuffix)
    {
        return GetTdxEdge( "ZXGZSZX" , sSuffix );
    }

}
