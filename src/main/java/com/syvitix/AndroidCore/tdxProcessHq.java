/*
 * Singleton that holds the current Zxg group in a shared static GroupInfo and filters Zxg rows by
 * the market code in each row. It also reads and writes many per-user display settings in INI
 * files under the user data path, and forwards queries to the native side as tdxCallBackMsg
 * strings through the root view's GetJsonInfo. InitInstance creates the single instance, and
 * __initData must run next: it builds the config objects and mShareReference and restores the
 * saved group. Group ids pass through GetZxgRealFileGroupID, which folds every id containing
 * "ZXG_" into the one "zxg" store, so the market sub-groups are in-memory filters over that store
 * rather than separate stores.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControlV2.tdxItemAreaV2;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.javaControlV3.V3RefreshAnimationPop;
import com.syvitix.tdxFmViewInterface.ITdxFmViewInterface;
import com.syvitix.tdxJYCC.ITdxGetJYBSInfoInterface;
import com.syvitix.tdxJYCC.ITdxGetJYCCStkInfoInterface;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.tdxcfg.tdxHqggJyData;
import com.syvitix.tdxcfg.tdxZljkSetCfg;
import com.syvitix.tdxcfg.tdxZsBarCfg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class tdxProcessHq {

    /**
     * Both fields are static, so every GroupInfo object, GROUP_INFO included, reads and writes the
     * same two values. Creating a new GroupInfo does not reset them.
     */
    public static class GroupInfo
    {
        /**
         * Literal default name of the current group; FixZxgAllName and SetGroupInfo overwrite it.
         */
        public static String mszName = "我的自选";
        public static String mszGroupID = "ZXG_ALL";//分组id
    }

    /**
     * Created in __initData and handed out unchanged by GetTdxZsBarCfg; it stays null before
     * __initData runs.
     */
    private tdxZsBarCfg mZsBarCfg;
    /**
     * Created in __initData and returned by GetTdxZljkSetCfg; it stays null until then.
     */
    private tdxZljkSetCfg mZljkSetCfg;


    /**
     * Returns null until InitInstance has run once.
     */
    public static tdxProcessHq getInstance(){
        return singleInstance;
    }

    /**
     * Runs parallel to GROUPID, so index i names the group GROUPID[i]. It is not final because
     * FixZxgAllName replaces entry 0 with the configured title.
     */
    public static String[] NAMEARR = {"全部", "沪深", "港股", "期货", "美股", "其他"};

    /**
     * Fixed group ids; every id except ZXG_ALL counts as a market sub-group in IsFixedSubZxgGroup,
     * and each of them maps to the shared "zxg" store.
     */
    public static final String[] GROUPID = {"ZXG_ALL", "ZXG_HS", "ZXG_HK",
            "ZXG_QH", "ZXG_MG", "ZXG_OTHER"};

    /**
     * Market codes that go in ZXG_HS. IsShowInFixedSubZxgGroup compares them with element 0 of
     * each Zxg row.
     */
    public static final int[] ZXG_HS_SC = {0, 1};

    /**
     * Market codes shown in the ZXG_HK sub-group.
     */
    public static final int[] ZXG_HK_SC = {27, 31, 48, 32, 49, 22, 71};

    /**
     * Market codes shown in the ZXG_QH sub-group.
     */
    public static final int[] ZXG_QH_SC = {60, 47, 28, 29, 30, 42, 50, 46, 13,
        14, 15, 16, 17, 20, 18, 19, 39};

    /**
     * Market codes shown in the ZXG_MG sub-group. ZXG_OTHER takes any code found in none of these
     * four tables.
     */
    public static final int[] ZXG_MG_SC = {74, 41};

    public static final String ZXG_ALL = "ZXG_ALL";

    public static final String ZXG_HS = "ZXG_HS";

    public static final String ZXG_HK = "ZXG_HK";

    public static final String ZXG_MG = "ZXG_MG";

    public static final String ZXG_QH = "ZXG_QH";

    public static final String ZXG_OTHER = "ZXG_OTHER";

    /**
     * This id contains no "ZXG_", so GetZxgRealFileGroupID returns it unchanged, and it is absent
     * from GROUPID, so IsFixedSubZxgGroup is false for it. IsFixZxgFz still treats it as fixed.
     */
    public final static String ZXG_WDCC = "JY_WDCC";//交易持仓分组

    /**
     * SetGroupInfo persists this key and the next one, and ResetCurZxgGroup reads both back at
     * start-up.
     */
    public static final String KEY_LASTZXGGROUPID = "tdxLastZxgGroupID";//当前自选分组ID
    public static final String KEY_LASTZXGGROUPNAME = "tdxLastZxgGroupName";//当前自选分组ID对应的name

    //缓存滤品滤标筛选项
    public static final String KEY_FLPHFILTERMASK = "tdxFlphFilterMask";


    //data
    public static GroupInfo GROUP_INFO;//当前自选分组

    /**
     * Built in __initData with the stored context and shared through GetHqggJyData.
     */
    private tdxHqggJyData mHqggJyData;

    /**
     * Only the first call creates the instance; later calls ignore their context. It sets
     * GROUP_INFO before constructing so the instance never sees a null group holder.
     */
    public static void InitInstance(Context context)
    {
        if(singleInstance == null)
        {
            GROUP_INFO = new GroupInfo();//初始化自选分组信息
            singleInstance = new tdxProcessHq(context);
        }
    }

    private Context mContext = null;

    /**
     * Set only by LoadCfgInfo from the NEEDGGGUIDE config. It gates both guide checks below.
     */
    private boolean mbIsNeedGgGuideFlag = false;//是否需要显示个股界面功能引导

    /**
     * Persisted under GGGUIDEFLAG. When true, IsNeedGgGuideFlag reports false.
     */
    private boolean mbGgGuideFlag = false;//是否已显示个股界面功能引导

    private int mHqggLevel2FxStyle = 0;//hqgg的分析图样式

    /**
     * Persisted under GGSHOWMOREGUIDEFLAG with a default of true when the key is absent.
     */
    private boolean mbGgShowMoreGuideFlag = false;//是否显示个股界面功能引导(显示不全)

    private static tdxProcessHq singleInstance = null;

    //个股的滚动数据
    private JSONArray mGgScrollJsonDataArray = null;

    /**
     * Refreshed from broker config on every GetAllZxgFzInfo call.
     */
    private   String mJyCcFzTitle;//我的持仓分组标题

    private V3RefreshAnimationPop mRefreshAnimationPop;

    /**
     * Built on first use by GetSpecYdType from the USEDPYDSTKINFO config and never rebuilt, even
     * when the config yields no entries.
     */
    private ArrayList<tdxItemAreaV2.StkInfo> mUseDpydStkInfoList;

    private tdxGgxxUtil mTdxGgxxUtilHpChg = null;

    private int mHqBottomToolZSType = 0;

    /**
     * Bit mask set by SetFlphFilter and tested by GetFlphFilter.
     */
    private int mFlphFilter = 0;

    /**
     * Only 0 or 1 is stored, because SetL2StatSelect folds any non-zero value to 1.
     */
    private int mL2StatSelect = 1; //默认开启Level2

    protected boolean m_bUseHQDataMaintain;//是否使用行情数据维护

    protected String mstrCwFirstMenu = "";//缓存的财务一级菜单名称

    private ITdxFmViewInterface mFmViewInterface =null;//Fm注册接口

    private ITdxGetJYBSInfoInterface mJYBSInterface =null;//交易买卖点信息获取接口

    private ITdxGetJYCCStkInfoInterface mJYCCStkInterface =null;//交易持仓股票信息获取接口

    /**
     * Created inside ResetCurZxgGroup, so it is null until __initData has run. SetFlphFilter,
     * setHideJKJL and isHideJKJL use it without a null check, while SetGroupInfo checks it.
     */
    public tdxSharedReferences mShareReference;//分组id和name、滤品滤标筛选项

    /**
     * Loaded from the ZXGHIDEJKJL frame config. When true, isHideJKJL ignores the stored user
     * choice.
     */
    private boolean bDefaultHideJkjlFlag = false ;//是否默认隐藏加开减量

    /**
     * Only stores the context; __initData must be called before the config objects, shared
     * preferences or the restored group are usable.
     */
    public tdxProcessHq(Context context)
    {
        mContext = context;
    }

    /**
     * The order matters. FixZxgAllName first makes GROUP_INFO the all-group under its configured
     * title, then ResetCurZxgGroup may replace it with the saved group. ResetCurZxgGroup also
     * creates mShareReference, which the filter read below needs.
     */
    public void __initData()
    {

        mZsBarCfg = new tdxZsBarCfg();

        mZljkSetCfg = new tdxZljkSetCfg();

        mHqggJyData = new tdxHqggJyData(mContext); //在此初始化，供所有地方使用

        m_bUseHQDataMaintain = false;

        FixZxgAllName();

        ResetCurZxgGroup();

        int flphFilter = mShareReference.getIntValue(KEY_FLPHFILTERMASK, 0);
        // Writes the loaded mask straight back and notifies the root view, so the native filter
        // matches the saved value from start-up.
        SetFlphFilter(flphFilter);

    }

    //恢复上次的自选分组，分组已不存在时保持不变
    private void ResetCurZxgGroup() {
        // This is the only place mShareReference is assigned.
        mShareReference = new tdxSharedReferences(mContext);
        String name = mShareReference.getStringValue(KEY_LASTZXGGROUPNAME);
        String id = mShareReference.getStringValue(KEY_LASTZXGGROUPID);
        // With no saved id, the group set by FixZxgAllName stays current.
        if(id == null || id.isEmpty())
            return;
        boolean bFindId = false;
        tdxCallBackMsg msgAllGroup = new tdxCallBackMsg("GetAllGroup");
        // The native reply is a JSON array of group objects whose "GroupName" field holds the
        // group id.
        String jsonArray = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msgAllGroup.GetMsgString());
        try {
            if (!TextUtils.isEmpty(jsonArray)) {
                JSONArray jsonArray1 = new JSONArray(jsonArray);
                for (int i = 0 ; i < jsonArray1.length();i++){
                    JSONObject object = (JSONObject) jsonArray1.get(i);
                    String idFind = object.optString("GroupName","");
                    // The saved id counts only if an existing group has exactly the same id. A
                    // deleted group is ignored and the current group is left as it was.
                    if(idFind.contentEquals(id)){
                        bFindId = true;
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(bFindId){
            GROUP_INFO.mszGroupID = id;
            GROUP_INFO.mszName = name;
            // Maps the id to its storage name, so a saved "ZXG_HK" becomes "zxg" while a user
            // group id passes through unchanged.
            String fileName = GetZxgRealFileGroupID(GROUP_INFO.mszGroupID);
            tdxParam param = new tdxParam();
            param.setTdxParam(0, 3, fileName);
            // Tells the native side which store is now current, passing the storage name rather
            // than the display id.
            tdxAppFuncs.getInstance().GetRootView().OnViewNotify(RootView.MSG_SETCURZXGGROUP, param);
        }
    }

    /**
     * Builds the group list in this order: the all-group entry first, then the holdings entry when
     * the flag is true, then every native group that IsFixZxgFz does not treat as fixed. For
     * example, native groups [zxg, g1] with the flag true give [ZXG_ALL, JY_WDCC, g1]. Returns
     * null if building or parsing the JSON fails.
     */
    public JSONArray GetAllZxgFzInfo(boolean isExceptedJy){
        //获取用户自选分组
        tdxCallBackMsg msgAllGroup = new tdxCallBackMsg("GetAllGroup");
        String jsonArray = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msgAllGroup.GetMsgString());

        JSONObject jsonObject1 = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        mJyCcFzTitle = tdxAppFuncs.getInstance().GetQsCfgStringHQ("JYWDCCFZTITLE", "我的持仓");
        try {
            jsonObject1.put("Name", GetZxgAllName());
            jsonObject1.put("GroupName", ZXG_ALL);

            if (isExceptedJy) {
                jsonObject2.put("Name", mJyCcFzTitle);
                jsonObject2.put("GroupName", ZXG_WDCC);
            }

            JSONArray zxgFzInfo = new JSONArray();
            zxgFzInfo.put(jsonObject1);
            if (isExceptedJy) {
                zxgFzInfo.put(jsonObject2);
            }

            // An empty reply still returns the fixed entries added above.
            if (!TextUtils.isEmpty(jsonArray)) {
                JSONArray jsonArray1 = new JSONArray(jsonArray);
                for (int i = 0; i < jsonArray1.length(); i++) {
                    JSONObject jsonObject = jsonArray1.optJSONObject(i);
                    String strGroupId = jsonObject.optString("GroupName");
                    if (!IsFixZxgFz(strGroupId)) {
                        zxgFzInfo.put(jsonObject);
                    }
                }
            }

            return zxgFzInfo;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
    //获取用户创建的自选分组
    public String GetZdyFzInfo(){
        //获取用户自选分组
        tdxCallBackMsg msgAllGroup = new tdxCallBackMsg("GetAllGroup");
        String jsonArray = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msgAllGroup.GetMsgString());
        return FilterFixZxgFz(jsonArray);
    }
    // 过滤掉固定自选分组
    public String FilterFixZxgFz(String jsonData) {
        try {
            if(TextUtils.isEmpty(jsonData))
            {
                return jsonData;
            }

            JSONArray jsonArray = new JSONArray(jsonData);
            if(jsonArray.length() == 0)
            {
                return  jsonData;
            }

            JSONArray zxgFzInfo = new JSONArray();
            JSONObject jsonObject = null;
            for (int i = 0; i < jsonArray.length(); i++){
                jsonObject = jsonArray.getJSONObject(i);
                if(jsonObject == null)
                    continue;
                String strGroupId = jsonObject.optString("GroupName");
                if(!IsFixZxgFz(strGroupId)){
                    zxgFzInfo.put(jsonObject);
                }
            }
            return zxgFzInfo.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonData;
    }
    //是否是固定自选分组
    public boolean IsFixZxgFz( String groupID) {
        if (TextUtils.isEmpty(groupID))
            return false;

        String filterId = GetZxgRealFileGroupID(groupID);
        if (TextUtils.equals(filterId, tdxProcessHq.ZXG_WDCC)
                || TextUtils.equals(filterId,"zxg"))//zxg固定分组
            return true;

        return false;
    }

    public GroupInfo GetCurZxgGroupInfo()
    {
        return GROUP_INFO;
    }

    /**
     * Only the literal default all-group name is swapped for the display name. A title configured
     * by FixZxgAllName is returned as it is.
     */
    public String GetCurZxgGroupName()
    {
        String szName;
        if(GROUP_INFO.mszName.equals("全部"))
        {
            szName = "我的自选";
        }
        else {
            szName = GROUP_INFO.mszName;
        }

        return szName;
    }

    public String GetCurZxgGroupID()
    {
        return GROUP_INFO.mszGroupID;
    }

    /**
     * Reads the ZXGFZTITLE broker setting and resets the current group to the all-group under that
     * title. An empty or missing setting leaves NAMEARR and GROUP_INFO untouched.
     */
    private void FixZxgAllName()
    {
        String RETName = "全部";
        String szZxgName = tdxAppFuncs.getInstance().GetQsCfgStringHQ("ZXGFZTITLE", RETName);

        if(szZxgName == null || szZxgName.isEmpty()) {
            return;
        }
        // Confirms that entry 0 of the parallel arrays is the all-group before overwriting its
        // name.
        if(GROUPID != null && GROUPID[0] != null && GROUPID[0].contentEquals(ZXG_ALL))
        {
            NAMEARR[0] = szZxgName;

            GROUP_INFO.mszName = NAMEARR[0];
            GROUP_INFO.mszGroupID = GROUPID[0];
        }
    }

    /**
     * Returns the title FixZxgAllName stored in NAMEARR[0], or the literal default if entry 0 is
     * not the all-group.
     */
    public String GetZxgAllName()
    {
        if(GROUPID != null && GROUPID[0] != null && GROUPID[0].contentEquals(ZXG_ALL))
            return NAMEARR[0];
        else
            return "全部";
    }

    /**
     * The check's result is discarded and this always returns false.
     */
    public boolean IsUseQsL2(Bundle bdCode)
    {
        IsStkCanQsL2(bdCode);

        return false;
    }

    /**
     * True only for domain 1 with a code starting with '6' or '9' that tdxStaticFuns does not
     * treat as an index. For example, domain 1 with "600000" gives true, and domain 0 with the
     * same code gives false. A null bundle or an empty code gives false.
     */
    private boolean IsStkCanQsL2(Bundle bdCode)
    {
        int setCode = 0;
        String mszCode = "";
        if(bdCode != null)
        {
            setCode = bdCode.getInt("domain", 0);
            mszCode = bdCode.getString("zqdm", "");
        }

        if(mszCode == null || mszCode.isEmpty())
        {
            return false;
        }

        if(tdxStaticFuns.IsABzs(mszCode, setCode)){//指数不用
            return false;
        }

        // The code is known to be non-empty here, so charAt(0) cannot go out of range.
        if(setCode == 1 && (mszCode.charAt(0) == '6' || mszCode.charAt(0) == '9'))
        {
            return true;
        }
        return false;
    }

    /**
     * Compares ids exactly, so only the holdings id JY_WDCC matches.
     */
    public boolean IsCurZxgJyccFz()
    {
        if(TextUtils.equals(GROUP_INFO.mszGroupID, ZXG_WDCC)){
            return true;
        }
        return false;
    }

    public tdxGgxxUtil GetTdxGgxxUtilHpChg()
    {
        return mTdxGgxxUtilHpChg;
    }

    public void SetTdxGgxxUtilHpChg(tdxGgxxUtil utl)
    {
        mTdxGgxxUtilHpChg = utl;
    }

    /**
     * Clears the held utility; the getter then returns null until SetTdxGgxxUtilHpChg is called.
     */
    public void InitTdxGgxxUtilHpChg()
    {
        mTdxGgxxUtilHpChg = null;
    }


    public tdxZsBarCfg GetTdxZsBarCfg()
    {
        return mZsBarCfg;
    }

    public tdxZljkSetCfg GetTdxZljkSetCfg(){
        return mZljkSetCfg;
    }

    /**
     * NEEDGGGUIDE can only switch the guide requirement on; a zero value leaves an earlier true in
     * place. The other values come from shared preferences or broker config, with the defaults
     * written inline.
     */
    public void LoadCfgInfo(){
        boolean bNeedGgGuideFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("NEEDGGGUIDE", 0) > 0;
        if(bNeedGgGuideFlag)
            mbIsNeedGgGuideFlag = true;

        tdxSharedReferences sharedReferences = new tdxSharedReferences(mContext);
        mbGgGuideFlag = sharedReferences.getBooleanValue("GGGUIDEFLAG", false);

        mbGgShowMoreGuideFlag = sharedReferences.getBooleanValue("GGSHOWMOREGUIDEFLAG", true);

        mHqBottomToolZSType = tdxAppFuncs.getInstance().GetQsCfgIntHQ("GGZSBTNTYPE", 0);

        mL2StatSelect = sharedReferences.getIntValue("L2STATSELECT",1);

        // Only a config value of exactly 1 makes hiding the default.
        bDefaultHideJkjlFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGHIDEJKJL",0) == 1;

    }

    public int GetHqBotomToolZsType(){
        return mHqBottomToolZSType;
    }

    /**
     * Persists the flag under GGGUIDEFLAG, the key LoadCfgInfo reads back.
     */
    public void SetGgGuideFlag(boolean bFlag){
        mbGgGuideFlag = bFlag;
        tdxSharedReferences sharedReferences = new tdxSharedReferences(mContext);
        mbGgGuideFlag = sharedReferences.putValue("GGGUIDEFLAG",mbGgGuideFlag);
    }

    /**
     * Persists first, then updates the cached flag used by IsNeedGgShowMoreGuideFlag.
     */
    public void SetGgShowMoreGuideFlag(boolean bFlag){
        tdxSharedReferences sharedReferences = new tdxSharedReferences(mContext);
        sharedReferences.putValue("GGSHOWMOREGUIDEFLAG",bFlag);
        mbGgShowMoreGuideFlag = bFlag;
    }

    /**
     * The guide is due only when config requires it and it has not been shown. For example,
     * required with GGGUIDEFLAG false gives true, and it turns false once SetGgGuideFlag(true)
     * runs.
     */
    public boolean IsNeedGgGuideFlag(){
        return mbIsNeedGgGuideFlag && !mbGgGuideFlag;
    }

    /**
     * Unlike the check above, this returns true when the stored flag is still true, which is the
     * default.
     */
    public boolean IsNeedGgShowMoreGuideFlag(){
        return mbIsNeedGgGuideFlag && mbGgShowMoreGuideFlag;
    }


    /**
     * Updates the shared static group at once. The choice is persisted only after __initData has
     * created mShareReference; an earlier call changes memory only.
     */
    public void SetGroupInfo(String name,String groupID){
        GROUP_INFO.mszName = name;
        GROUP_INFO.mszGroupID = groupID;

        if(mShareReference != null){
            mShareReference.putValue(KEY_LASTZXGGROUPNAME, name);
            mShareReference.putValue(KEY_LASTZXGGROUPID, groupID);
        }
    }

    //以下为自选分组id处理
    public static JSONArray ProcessZxgInfo(JSONArray array)
    {
        if(IsFixedSubZxgGroup(GROUP_INFO.mszGroupID) == false)
        {
            return array;
        }

        if(array == null)
        {
            return null;
        }

        JSONArray out = new JSONArray();
        for(int i = 0; i < array.length(); ++i)
        {
            int code = 0;
            JSONArray temp = null;
            try {
                temp = array.getJSONArray(i);
                code = temp.getInt(0);
            }catch (Exception e)
            {
                continue;
            }

            if(temp == null)
            {
                continue;
            }
            if(IsShowInFixedSubZxgGroup(code, GROUP_INFO.mszGroupID))
            {
                out.put(temp);
            }
        }
        return out;
    }


    /**
     * True for every GROUPID entry except ZXG_ALL, so the five market sub-groups. It is false for
     * null, user group ids and JY_WDCC.
     */
    public static boolean IsFixedSubZxgGroup(String szGroupID)
    {
        if(GROUPID == null || szGroupID == null)
        {
            return false;
        }

        for(int i = 0; i < GROUPID.length; ++i)
        {
            if(szGroupID.contentEquals(GROUPID[i]))
            {
                if(szGroupID.contentEquals(ZXG_ALL))
                {
                    return false;
                }else
                {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * An id that is not one of the five sub-groups passes every code. The id must not be null,
     * because contentEquals is called on it.
     */
    public static boolean IsShowInFixedSubZxgGroup(int code, String szGroupID)
    {
        if(szGroupID.contentEquals(ZXG_HS))
        {
            return IsInScScope(ZXG_HS_SC, code);
        }else if(szGroupID.contentEquals(ZXG_HK))
        {
            return IsInScScope(ZXG_HK_SC, code);
        }else if(szGroupID.contentEquals(ZXG_QH))
        {
            return IsInScScope(ZXG_QH_SC, code);
        }else if(szGroupID.contentEquals(ZXG_MG))
        {
            return IsInScScope(ZXG_MG_SC, code);
        }else if(szGroupID.contentEquals(ZXG_OTHER))
        {
            return IsShowInFixedGroupOther(code);
        }
        return true;
    }

    /**
     * Linear search for an exact match; a null table means no match.
     */
    public static boolean IsInScScope(int[] arrSc, int code)
    {
        if(arrSc == null)
        {
            return false;
        }

        for(int i = 0; i < arrSc.length; ++i)
        {
            int val = arrSc[i];
            if(code == val)
            {
                return true;
            }
        }
        return false;
    }


    /**
     * The complement of the four named tables. For example, code 27 is in the HK table and gives
     * false, and a code found in no table gives true.
     */
    public static boolean IsShowInFixedGroupOther(int code )
    {
        boolean bZlSc = IsInScScope(ZXG_HS_SC, code);

        bZlSc |= IsInScScope(ZXG_HK_SC, code);

        bZlSc |= IsInScScope(ZXG_QH_SC, code);

        bZlSc |= IsInScScope(ZXG_MG_SC, code);

        return !bZlSc;
    }


    /**
     * Null, empty and any id containing "ZXG_" all map to the single "zxg" store, and other ids
     * pass through. For example, "ZXG_QH" gives "zxg" and "g1" gives "g1".
     */
    public static String GetZxgRealFileGroupID(String szGroupID)
    {
        if(szGroupID == null || szGroupID.isEmpty())
        {
            return "zxg";
        }

        if(szGroupID.contains("ZXG_"))
        {
            return "zxg";
        }
        return szGroupID;
    }

    //以下为行情个股配置处理

    public boolean WriteHqggFxMode(int val){
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/hqgg.ini";
        boolean ret = false;
        ret = tdxAppFuncs.getInstance().WritePrivateProfileInt("HQGG", "HQGGFX", val, szPath);
        return ret;
    }

    public int GetHqggFxMode()
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/hqgg.ini";
        int val = tdxAppFuncs.getInstance().GetPrivateProfileInt("HQGG", "HQGGFX", 3, szPath);
        return val;
    }


    //====================获取k线风格===========
    public int GetKLineStyle() {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/hqgg.ini";
        int val = tdxAppFuncs.getInstance().GetPrivateProfileInt("HQGG", "KXLX", 0, szPath);
        return val;
    }

    /**
     * Rejects anything but 0, 1 or 2 and leaves the file untouched.
     */
    public boolean WriteKLineStyle(int nVal){
        if(nVal != 0 && nVal != 1 && nVal != 2){
            return false;
        }
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/hqgg.ini";
        boolean ret = false;
        ret = tdxAppFuncs.getInstance().WritePrivateProfileInt("HQGG", "KXLX", nVal, szPath);
        return ret;
    }
    //====================获取k线复权状态====

    public int GetKLineFqState() {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/hqgg.ini";
        int val = tdxAppFuncs.getInstance().GetPrivateProfileInt("HQGG", "FXTFQ", 0, szPath);
        return val;
    }

    /**
     * Same 0 to 2 guard as WriteKLineStyle, applied to the FXTFQ key.
     */
    public boolean WriteKLineFqState(int nVal){
        if(nVal != 0 && nVal != 1 && nVal != 2){
            return false;
        }
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/hqgg.ini";
        boolean ret = false;
        ret = tdxAppFuncs.getInstance().WritePrivateProfileInt("HQGG", "FXTFQ", nVal, szPath);
        return ret;
    }

    /**
     * OEM mode hides the bar without reading the file. Otherwise a missing key defaults to 1, so
     * the bar shows unless 0 was written.
     */
    public boolean IsShowZsBar(){
        if(tdxAppFuncs.getInstance().IsOemMode())
            return false;
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/hqgg.ini";
        int val =  tdxAppFuncs.getInstance().GetPrivateProfileInt("HQGG", "HQZSBAR", 1, szPath);
        return (val > 0);
    }

    /**
     * Stores 1 for true and 0 for false, the values IsShowZsBar tests with val > 0.
     */
    public boolean WriteZsBarFlag(boolean nVal){
        int iVal = 0;
        if(nVal)
            iVal = 1;

        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/hqgg.ini";
        boolean ret = false;
        ret = tdxAppFuncs.getInstance().WritePrivateProfileInt("HQGG", "HQZSBAR", iVal, szPath);

        return ret;
    }

    /**
     * Checks the storage name of the current group, so with ZXG_HS current the lookup runs against
     * the "zxg" store.
     */
    public boolean IsInCurrentZxg(String stkCode, int setCode){
        return tdxAppFuncs.getInstance().IsInZxgGroup(tdxProcessHq.GetZxgRealFileGroupID(GROUP_INFO.mszGroupID), stkCode, setCode);
    }

    /**
     * With a market sub-group current, the stock goes into the shared "zxg" store.
     */
    public void AddToCurrentZxgGroup(String stkCode, int setCode){
        tdxAppFuncs.getInstance().AddToZxgGroup(tdxProcessHq.GetZxgRealFileGroupID(GROUP_INFO.mszGroupID), stkCode, setCode);
    }

    public void DelFromCurrentZxgGroup(String stkCode, int setCode){
        DelFromZxgGroup(tdxProcessHq.GetZxgRealFileGroupID(GROUP_INFO.mszGroupID), stkCode, setCode);
    }

    /**
     * A null or ZXG_ALL id is blanked and then mapped to "zxg", the same storage name the mapping
     * gives either of them directly. The native call takes the storage id, the code and the
     * setcode in that order, and its reply is ignored.
     */
    public void DelFromZxgGroup(String GroupID, String stkCode, int setCode)
    {
        tdxCallBackMsg delZXG = new tdxCallBackMsg("DelZXG");
        if(GroupID == null || GroupID.equals("ZXG_ALL"))
        {
            GroupID = "";
        }
        String szRealID = GetZxgRealFileGroupID(GroupID);
        delZXG.SetParam(szRealID);
        delZXG.SetParam(stkCode);
        delZXG.SetParam(setCode);
        tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(delZXG.GetMsgString());
    }

    /**
     * Returns null when the reply is null, empty or not a JSON array.
     */
    public JSONArray GetAllZxgByGroupId(String GroupID){
        JSONArray ret = null;
        tdxCallBackMsg tdxcb = new tdxCallBackMsg("GetAllZXG");
        String szRealName = GetZxgRealFileGroupID(GroupID);
        tdxcb.SetParam(szRealName);
        String szRet = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(tdxcb.GetMsgString());
        if(null != szRet && szRet.length() >= 1){
            try {
                ret = new JSONArray(szRet);
            } catch (Exception e) {
                return null;
            }
        }
        return ret;

    }

    public int GetHqggLevel2FxStyle() {
        return mHqggLevel2FxStyle;
    }

    public void SetHqggLevel2FxStyle(int mHqggLevel2FxStyle) {
        this.mHqggLevel2FxStyle = mHqggLevel2FxStyle;
    }

    /**
     * Compares the two values as doubles, so "10.5" against "10.2" picks the Up colour and equal
     * values pick Level. Empty or unparseable input also picks Level.
     */
    public int GetCompareColor(String szCur, String szLast)
    {
        if(TextUtils.isEmpty(szCur) || TextUtils.isEmpty(szLast))
            return tdxColorSetV2.getInstance().GetDefaultColor("Level");

        double curData = 0;
        double lastData = 0;

        try {
            curData = Double.parseDouble(szCur);
            lastData = Double.parseDouble(szLast);
        } catch (Exception e) {
            e.printStackTrace();
            return tdxColorSetV2.getInstance().GetDefaultColor("Level");
        }

        if(lastData < curData){
            return tdxColorSetV2.getInstance().GetDefaultColor("Up");
        } else if(curData < lastData){
            return tdxColorSetV2.getInstance().GetDefaultColor("Down");
        } else {
            return tdxColorSetV2.getInstance().GetDefaultColor("Level");
        }
    }

    public View GetBorderLine(int nColor)
    {
        View view = new tdxZdyTextView(mContext);
        view.setBackgroundColor(nColor);
        return view;
    }


    /**
     * On the first call it parses USEDPYDSTKINFO as comma-separated "setcode#code" pairs. For
     * example, "1#000001,0#399001" gives two entries; pieces without exactly one '#' split are
     * skipped, and a non-numeric setcode becomes -1. A match on both setcode and code returns
     * "JYSZS_YD"; otherwise it returns "".
     */
    private String  GetSpecYdType(String szGGCode, String szStkCode, int setCode){

        if(szGGCode == null || szStkCode == null || szStkCode.isEmpty())
            return "";

        if(mUseDpydStkInfoList == null)
        {
            mUseDpydStkInfoList = new ArrayList<>();

            String szUseStkInfo = tdxAppFuncs.getInstance().GetQsCfgStringHQ("USEDPYDSTKINFO", "");
            if(szUseStkInfo != null && !szUseStkInfo.isEmpty())
            {
                String[] arrTemp = szUseStkInfo.split(",");
                if(arrTemp != null && arrTemp.length > 0)
                {
                    for(int i = 0; i < arrTemp.length; ++i)
                    {
                        String szTemp = arrTemp[i];
                        if(szTemp.contains("#"))
                        {
                            String[] szArr = szTemp.split("#");
                            if(szArr != null && szArr.length == 2)
                            {
                                int setCodeTemp = tdxTransfersDataTypeUtil.GetParseInt(szArr[0], -1);
                                String stkCodeTmp = szArr[1];
                                tdxItemAreaV2.StkInfo stkInfo = new tdxItemAreaV2.StkInfo(stkCodeTmp, setCodeTemp);
                                mUseDpydStkInfoList.add(stkInfo);
                            }
                        }
                    }
                }
            }
        }

        // The list is non-null after the block above, so only its size matters here.
        if(mUseDpydStkInfoList != null && mUseDpydStkInfoList.size() > 0)
        {
            for(int i = 0; i < mUseDpydStkInfoList.size(); ++i)
            {
                tdxItemAreaV2.StkInfo stkInfo = mUseDpydStkInfoList.get(i);
                if(stkInfo.mSetcode == setCode && stkInfo.mszCode.equals(szStkCode))
                {
                    return "JYSZS_YD";
                }
            }
        }
        return "";
    }

    /**
     * Resolution order: "AGG" when the root view or the stock code is missing, then the configured
     * special list, then the native GETBREEDTYPESTR reply, and finally "AGG" when the reply is
     * empty.
     */
    public String GetBreedTypeStr(String szGGCode, String szStkCode, int setCode){

        if(szGGCode == null)
            szGGCode = "";

        if(tdxAppFuncs.getInstance().GetRootView() == null)
        {
            return "AGG";
        }

        if(szGGCode == null || szStkCode == null || szStkCode.isEmpty())
            return "AGG";

        String szResult = GetSpecYdType(szGGCode, szStkCode, setCode);
        // Any non-empty special type, such as "JYSZS_YD", wins over the native lookup.
        if(szResult != null && 1 < szResult.length())
        {
            return szResult;
        }

        tdxCallBackMsg msg = new tdxCallBackMsg("GETBREEDTYPESTR");
        msg.SetParam(szGGCode);
        msg.SetParam(szStkCode);
        msg.SetParam(setCode);

        String json = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msg.GetMsgString());
        if(json != null && !json.isEmpty())
            return json;

        return "AGG";
    }

    /**
     * Builds a new tdxGgxxUtil from ZQNAME, ZQCODE and ZQSETCODE in the native reply, with absent
     * fields set to "" or 0. Returns null when the root view or code is missing, the reply is
     * empty, or the JSON fails to parse.
     */
    public tdxGgxxUtil GetQqBdZqxx(String szStkCode, int setCode){
        if(tdxAppFuncs.getInstance().GetRootView() == null)
            return null;

        if(szStkCode == null || szStkCode.isEmpty())
        {
            return null;
        }
        tdxCallBackMsg msg = new tdxCallBackMsg("GETQQBDZQINFO");
        msg.SetParam(szStkCode);
        msg.SetParam(setCode);
        String json = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msg.GetMsgString());
        if(json != null && !json.isEmpty()){
            try {
                JSONObject jsonObject = new JSONObject(json);
                tdxGgxxUtil tdxGgxxUtil = new tdxGgxxUtil();
                tdxGgxxUtil.mszZqmc = jsonObject.optString("ZQNAME","");
                tdxGgxxUtil.mszZqdm = jsonObject.optString("ZQCODE","");
                tdxGgxxUtil.mSetCode = jsonObject.optInt("ZQSETCODE",0);
                return tdxGgxxUtil;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }


    /**
     * Returns the native reply parsed as a JSON object, or null on a missing root view, an empty
     * code, an empty reply or a parse failure.
     */
    public JSONObject GetHqggFixInfo(String szStkCode, int setCode)
    {
        if(tdxAppFuncs.getInstance().GetRootView() == null)
        {
            return null;
        }
        if(szStkCode == null || szStkCode.isEmpty())
        {
            return null;
        }
        tdxCallBackMsg msg = new tdxCallBackMsg("GETHQGGFIXINFO");
        msg.SetParam(szStkCode);
        msg.SetParam(setCode);

        String json = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msg.GetMsgString());
        try {
            if(json != null && !json.isEmpty())
            {
                JSONObject jsonObject = new JSONObject(json);
                return jsonObject;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * The flag is true when the reply text contains the character '1' anywhere, so "1" and "10"
     * both count. A null GG code or an empty stock code gives false without asking.
     */
    public boolean GetHqggSupJyFlag(String szGgCode, String szStkCode, int setCode)
    {
        if(tdxAppFuncs.getInstance().GetRootView() == null)
        {
            return false;
        }
        if(szGgCode == null || szStkCode == null || szStkCode.isEmpty())
        {
            return false;
        }
        tdxCallBackMsg msg = new tdxCallBackMsg( "GETHQGGJYFLAG");
        msg.SetParam(szGgCode);
        msg.SetParam(szStkCode);
        msg.SetParam(setCode);

        String json = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msg.GetMsgString());
        if(json != null && json.contains("1"))
        {
            return true;
        }
        return false;
    }

    /**
     * Returns the native reply as it is, even when empty. Missing input or root view gives "".
     */
    public String GetHqBottomTool(String szGgCode, String szStkCode, int setCode)
    {
        if(szGgCode == null || szStkCode == null || szStkCode.isEmpty())
        {
            return "";
        }

        if(tdxAppFuncs.getInstance().GetRootView() == null)
        {
            return "";
        }

        tdxCallBackMsg msg = new tdxCallBackMsg( "GETHQBOTTOMTOOL");
        msg.SetParam(szGgCode);
        msg.SetParam(szStkCode);
        msg.SetParam(setCode);
        String json = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msg.GetMsgString());
        if(json != null   )
        {
            return json;
        }
        return "";
    }

    /**
     * Same message pattern as GetHqggSupJyFlag, sent as GETHQGGL2FLAG. A null GG code is blanked
     * first, so only an empty stock code is rejected.
     */
    public boolean GetHqggSupL2Flag(String szGgCode, String szStkCode, int setCode)
    {
        if(szGgCode == null)
            szGgCode = "";

        if(tdxAppFuncs.getInstance().GetRootView() == null)
        {
            return false;
        }
        if(szGgCode == null || szStkCode == null || szStkCode.isEmpty())
        {
            return false;
        }
        tdxCallBackMsg msg = new tdxCallBackMsg( "GETHQGGL2FLAG");
        msg.SetParam(szGgCode);
        msg.SetParam(szStkCode);
        msg.SetParam(setCode);

        String json = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msg.GetMsgString());
        if(json != null && json.contains("1"))
        {
            return true;
        }
        return false;
    }


    /**
     * Any reply that is not a plain integer, null included, leaves the default 1.
     */
    public int GetCurNetState()
    {
        tdxCallBackMsg msgCb = new tdxCallBackMsg("GetCurNetState");
        String szRetJason = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msgCb.GetMsgString());
        int retval = 1;
        try {
            retval = Integer.parseInt(szRetJason);
        } catch (Exception e) {

        }

        return retval;
    }


    /**
     * Wraps one stock object in an array, followed by a trailing 0 parameter. Nothing is sent for
     * an empty code; a null name or source is sent as "".
     */
    public void OpenHqGgView(String szStkCode, String szStkname, int setCode, String szFrom)
    {
        if(szStkCode == null || szStkCode.length() < 1)
            return;

        if(szStkname == null)
            szStkname = "";

        if(szFrom == null)
            szFrom = "";

        tdxCallBackMsg msg = new tdxCallBackMsg("GGVIEW");
        JSONArray jsonArray = new JSONArray();
        JSONObject object = new JSONObject();

        try {
            object.put("zqdm", szStkCode);
            object.put("ZQNAME",szStkname);
            object.put("setcode",setCode);
            object.put("target",0);
            object.put("BEFROM",szFrom);
            jsonArray.put(object);
            msg.SetParam(jsonArray);
            msg.SetParam(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The same view id is used by OpenHqGgViewEx.
        int nVmID = 268496899;
        tdxAppFuncs.getInstance().GetRootView().SendNotify(nVmID,0, msg.GetMsgString(),0);
    }


    /**
     * Same payload as OpenHqGgView under the GGVIEWEx type, with two more parameters: "" and the
     * current jump mode from tdxAppFuncs.
     */
    public void OpenHqGgViewEx(String alias, String name, int setcode, String sFrom)
    {
        if (alias == null || alias.length() < 1) {
            return;
        }
        if (name == null) {
            name = "";
        }
        if (sFrom == null) {
            sFrom = "";
        }

        tdxCallBackMsg callBackMsg = new tdxCallBackMsg("GGVIEWEx");
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("zqdm", alias);
            jsonObject.put("ZQNAME", name);
            jsonObject.put("setcode", setcode);
            jsonObject.put("target", 0);
            jsonObject.put("BEFROM", sFrom);
            jsonArray.put(jsonObject);
            callBackMsg.SetParam(jsonArray);
            callBackMsg.SetParam(0);
            callBackMsg.SetParam("");
            callBackMsg.SetParam(tdxAppFuncs.getInstance().GetGGJumpMode());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        int nVmID = 268496899;
        tdxAppFuncs.getInstance().GetRootView().SendNotify(nVmID,0, callBackMsg.GetMsgString(),0);
    }

    /**
     * Only a JSON object counts, so "{}" gives true and "[1]" gives false.
     */
    public boolean IsJsonStr(String str)
    {
        try {
            JSONObject jsonObject = new JSONObject(str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the native reply, or "" for a missing name, a missing root view or a null reply.
     */
    public String AddShareZb(String szZbName, int nVer )
    {
        if(szZbName == null || szZbName.isEmpty())
        {
            return "";
        }

        if(tdxAppFuncs.getInstance().GetRootView() == null)
        {
            return "";
        }
        //通过共享指标名称和版本号将共享指标添加到用户的普通指标中
        tdxCallBackMsg msg = new tdxCallBackMsg( "AddShareZb");
        msg.SetParam(szZbName);
        msg.SetParam(nVer);
        String szRet = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msg.GetMsgString());
        if(szRet == null )
        {
            return "";
        }
        return szRet;
    }

    //通过共享指标名称获取该共享指标的信息
    public String GetShareZbInfo(String szZbName)
    {
        if(szZbName == null || szZbName.isEmpty())
        {
            return "{}";
        }
        if(tdxAppFuncs.getInstance().GetRootView() == null)
        {
            return "{}";
        }
        tdxCallBackMsg msg = new tdxCallBackMsg( "GetShareZbInfo");
        msg.SetParam(szZbName);
        String szRet = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msg.GetMsgString());
        if(szRet == null || szRet.isEmpty())
        {
            return "{}";
        }
        return szRet;
    }

    /**
     * Only a reply of exactly "1" means the indicator exists.
     */
    public boolean CheckIsExistZb(String zszUserCode)
    {
        if(zszUserCode == null || zszUserCode.isEmpty())
        {
            return false;
        }
        if(tdxAppFuncs.getInstance().GetRootView() == null)
        {
            return false;
        }
        tdxCallBackMsg msg = new tdxCallBackMsg( "CheckIsExistZb");
        msg.SetParam(zszUserCode);
        String jsonRet = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msg.GetMsgString());
        if(jsonRet == null || jsonRet.isEmpty())
        {
            return false;
        }

        return jsonRet.contentEquals("1");
    }

    /**
     * Copies syscfg/zs.ini into a fixed external directory in 4 KiB chunks, creating the directory
     * if needed. FileOutputStream truncates an existing copy. A missing source does nothing, and
     * any I/O error is only printed.
     */
    public void CopyFileToSDcard() {
        String szSourcePath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/zs.ini";

        try {
            File file = new File(szSourcePath);
            if(!file.exists())
                return;

            String pathSD = "/sdcard/TdxUser";
            File filepath = new File(pathSD);

            if(!filepath.exists())
                filepath.mkdirs();
            File newfile = new File(pathSD, "zs.ini");
            if(!newfile.exists())
            {
                newfile.createNewFile();
            }
            else{
                newfile.createNewFile();
            }

            InputStream in = new FileInputStream(szSourcePath);//原文件
            FileOutputStream fout = new FileOutputStream(pathSD + "/" + "zs.ini");//目标文件
            int c;
            byte buffer[] = new byte[1024*4];
            while((c=in.read(buffer))!=-1)
            {
                fout.write(buffer,0,c);
            }
            fout.flush();// 将缓存区中的数据全部写出到输出流中
            in.close();//关闭输入流
            fout.close();//关闭输出流

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Built lazily with the stored context and then reused for every later call.
     */
    public V3RefreshAnimationPop GetRefreshAnimationPop()
    {
        if(mRefreshAnimationPop == null)
            mRefreshAnimationPop = new V3RefreshAnimationPop(mContext);

        return mRefreshAnimationPop;
    }

    /**
     * These three checks compare the style from tdxBreedLabelUtil with 2, 1 and 0 in turn.
     */
    public boolean IsHqggStyleFG2()
    {
        if(tdxBreedLabelUtil.getInstance().GetGGStyle() == 2)
            return true;

        return false;
    }
    public boolean IsHqggStyleFG1()
    {
        if(tdxBreedLabelUtil.getInstance().GetGGStyle() == 1)
            return true;

        return false;
    }
    public boolean IsHqggStyleFG0()
    {
        if(tdxBreedLabelUtil.getInstance().GetGGStyle() == 0)
            return true;

        return false;
    }

    /**
     * The value is stored as given, and IsHqFxtFtzbAutoExtend treats any non-zero as on.
     */
    public boolean WriteHqFxtFtzbAutoExtend(int nVal) {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/tdxusercfg.ini";
        boolean ret = false;
        ret = tdxAppFuncs.getInstance().WritePrivateProfileInt("FXT", "FXTFTZBZDYS", nVal , szPath);

        return ret;
    }

    public boolean IsHqFxtFtzbAutoExtend()
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/tdxusercfg.ini";
        int val = tdxAppFuncs.getInstance().GetPrivateProfileInt("FXT", "FXTFTZBZDYS",  0, szPath);
        return val != 0;
    }

    /**
     * Stored unnormalised; IsShowHqDgDxbJTJB reads any non-zero as shown, defaulting to 0.
     */
    public boolean WriteHqDgDxbJtjbState(int nVal) {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/tdxusercfg.ini";
        boolean ret = false;
        ret = tdxAppFuncs.getInstance().WritePrivateProfileInt("HQDG", "DGDXBJTJB", nVal , szPath);

        return ret;
    }

    public boolean IsShowHqDgDxbJTJB() {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/tdxusercfg.ini";
        int val = tdxAppFuncs.getInstance().GetPrivateProfileInt("HQDG", "DGDXBJTJB", 0, szPath);
        return val != 0;
    }

    /**
     * Folds any non-zero value to 1 before writing.
     */
    public boolean WriteHqZxgUpDownShadowState(int nVal) {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/tdxusercfg.ini";

        return tdxAppFuncs.getInstance().WritePrivateProfileInt("ZXG", "ZXGUPDOWNSHADOW", (nVal == 0) ? 0 : 1 , szPath);
    }

    /**
     * Two gates: the broker setting HQZXGUPDOWNSHADOW must be exactly 1, then the user value,
     * which defaults to 1, must be non-zero.
     */
    public boolean IsSupHqZxgUpDownShadow()
    {
        if(tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQZXGUPDOWNSHADOW", 0) != 1)
            return false;
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/tdxusercfg.ini";
        int val = tdxAppFuncs.getInstance().GetPrivateProfileInt("ZXG", "ZXGUPDOWNSHADOW", 1, szPath);
        return val != 0;
    }

    /**
     * Any non-zero mode is written as 1; the getter below folds values the same way.
     */
    public boolean WriteHqggBreedLableMode(int nVal)
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/tdxusercfg.ini";
        return tdxAppFuncs.getInstance().WritePrivateProfileInt("HQGG", "BREEDLABLEMODE",(nVal == 0) ? 0 : 1 , szPath);
    }

    public int GetHqggBreedLableMode()
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/tdxusercfg.ini";
        int val = tdxAppFuncs.getInstance().GetPrivateProfileInt("HQGG", "BREEDLABLEMODE",  0, szPath);
        if(val == 0)
            return 0;
        return 1;
    }
    public boolean WriteHqggPzxxSupPop(int nVal)
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/tdxusercfg.ini";
        return tdxAppFuncs.getInstance().WritePrivateProfileInt("PZXX", "TDXPZXXSUPPOP",(nVal == 0) ? 0 : 1 , szPath);
    }
    public int GetHqggPzxxSupPopFlag()
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/tdxusercfg.ini";
        int val = tdxAppFuncs.getInstance().GetPrivateProfileInt("PZXX", "TDXPZXXSUPPOP",  0, szPath);
        if(val == 0)
            return 0;
        return 1;
    }

    /**
     * OEM mode always returns 2. Otherwise the value comes from tdxcfg.ini, not tdxusercfg.ini,
     * defaulting to 0.
     */
    public int GetDpydTitleMode()
    {
        if(tdxAppFuncs.getInstance().IsOemMode())
            return 2;
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/tdxcfg.ini";
        return tdxAppFuncs.getInstance().GetPrivateProfileInt("HQGG", "DpydTitleMode",  0, szPath);
    }

    /**
     * Only 1 is kept as given; every other value, 0 included, is written as 2. The getter likewise
     * returns 2 only for a stored 2 and 1 otherwise.
     */
    public boolean WriteHqggPzxhType(int nVal)
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/tdxusercfg.ini";
        return tdxAppFuncs.getInstance().WritePrivateProfileInt("HQGG", "PZXHTYPE",(nVal == 1) ? 1 : 2 , szPath);
    }
    public int GetHqggPzxhType()
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/tdxusercfg.ini";
        int val = tdxAppFuncs.getInstance().GetPrivateProfileInt("HQGG", "PZXHTYPE",  1, szPath);
        if(val == 2)
            return 2;
        return 1;
    }

    /**
     * Only exactly 1 is stored as 1; the getter folds any non-zero to 1.
     */
    public boolean WriteXxpkShowCjjeFlag(int nFlag) {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/tdxusercfg.ini";
        return tdxAppFuncs.getInstance().WritePrivateProfileInt("HQGG", "XxpkShowCjje",(nFlag == 1) ? 1 : 0 , szPath);
    }

    public int GetXxpkShowCjjeFlag() {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/tdxusercfg.ini";
        int val = tdxAppFuncs.getInstance().GetPrivateProfileInt("HQGG", "XxpkShowCjje", 0, szPath);
        if (val == 0) {
            return 0;
        }
        return 1;
    }

    /**
     * True only for domain 1, an A/B stock setcode, and a breed type in the listed set. The breed
     * lookup passes an empty GG code, so it relies on the special list and the native reply.
     */
    public boolean IsXxpkShowCjje(int nDomain, int nSetCode, String szStkCode){
        if(nDomain != 1 || TextUtils.isEmpty(szStkCode) || !tdxStaticFuns.IsABStock(nSetCode)){
            return false;
        }
        String szBreedType = tdxProcessHq.getInstance().GetBreedTypeStr("", szStkCode, nSetCode);
        if(TextUtils.equals(szBreedType,"AGG")//A股
                || TextUtils.equals(szBreedType, "CYB")
                || TextUtils.equals(szBreedType, "KCB")
                || TextUtils.equals(szBreedType, "JYSJJ")
                || TextUtils.equals(szBreedType, "BJAG"))
        {
            return true;
        }
        return false;
    }


    /**
     * Any non-zero flag is stored as 1 in fxtsz.ini.
     */
    public boolean WriteFxtDownColorFlag(int nFlag) {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/fxtsz.ini";
        return tdxAppFuncs.getInstance().WritePrivateProfileInt("FXT", "FXTDOWNCOLORFLAG",(nFlag == 0) ? 0 : 1 , szPath);
    }

    /*
    *   0 不填充 (默认)
    *   1 填充
     */
    public int GetFxtDownColorFlag() {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/fxtsz.ini";
        return tdxAppFuncs.getInstance().GetPrivateProfileInt("FXT", "FXTDOWNCOLORFLAG", 0, szPath);
    }

    /**
     * Written to PZXX/HQGGDSTXBAR as 1 or 0; the getter defaults to 1, so the bar shows until
     * turned off.
     */
    public boolean WriteHqggDstxBarShowState(boolean bShow)
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/tdxusercfg.ini";
        return tdxAppFuncs.getInstance().WritePrivateProfileInt("PZXX", "HQGGDSTXBAR",(bShow) ? 1 : 0 , szPath);
    }

    public int GetHqggDstxBarShowState()
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/tdxusercfg.ini";
        return tdxAppFuncs.getInstance().GetPrivateProfileInt("PZXX", "HQGGDSTXBAR",  1, szPath);
    }

    /**
     * Accepts 1 to 5 and falls back to 5 for anything else, so a stored 7 or 0 reads as 5.
     */
    public int GetHqggDrFstDays()
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/drfstcfg.ini";
        int val = tdxAppFuncs.getInstance().GetPrivateProfileInt("DRTS", "DRNUM", 5, szPath);
        if(val > 0 && val <= 5)
        {
            return val;
        }
        return 5;
    }

    /**
     * Out-of-range values are dropped silently, leaving the stored count as it was.
     */
    public void SetHqggDrFstDays(int nDrDays)
    {
        if(nDrDays > 0 && nDrDays <= 5)
        {
            String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/drfstcfg.ini";
            tdxAppFuncs.getInstance().WritePrivateProfileInt("DRTS", "DRNUM", nDrDays, szPath);
        }

    }

    /**
     * Stored values outside 0 to 2 read as 0.
     */
    public int GetHqggFstJhjjFlag()
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/zstcfg.ini";
        int val = tdxAppFuncs.getInstance().GetPrivateProfileInt("ZST", "AuctionFlag", 0, szPath);
        if(val < 0 || val > 2 )
            return 0;

        return val;
    }

    /**
     * Only 0 to 2 is written; other values are ignored.
     */
    public void SetHqggFstJhjjFlag(int nFlag)
    {
        if(nFlag >= 0 && nFlag <= 2)
        {
            String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/zstcfg.ini";
            tdxAppFuncs.getInstance().WritePrivateProfileInt("ZST", "AuctionFlag", nFlag, szPath);
        }
    }





    /**
     * The GG code is not used; main-chart indicators come from FXTZTCYZB and sub-chart ones from
     * FXTFTCYZB.
     */
    public JSONArray GetFxtZtCyzb(String szGgCode)
    {
        return GetHqggCyZbJSArr( 0);
    }


    public JSONArray GetFxtFtCyzb(String szGgCode)
    {
        return GetHqggCyZbJSArr(1);
    }

    /**
     * Splits the comma list and skips empty names. For example, "MA,,MACD" gives ["MA","MACD"]. A
     * missing key gives an empty array, never null.
     */
    private JSONArray GetHqggCyZbJSArr(int nType)
    {
        String szPnKey = "FXTZTCYZB";
        if(nType != 0)
            szPnKey = "FXTFTCYZB";

        JSONArray jsonArray = new JSONArray();

        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/hqgg.ini";
        String szCfgText = tdxAppFuncs.getInstance().GetPrivateProfileString("HQGG", szPnKey, "", szPath);
        if(TextUtils.isEmpty(szCfgText) == false)
        {
            String[] szArr = szCfgText.split("\\,");
            if(szArr != null)
            {
                for(int i = 0; i < szArr.length; ++i)
                {
                    String szZbName = szArr[i];
                    if(TextUtils.isEmpty(szZbName) == false)
                    {
                        jsonArray.put(szZbName);
                    }
                }
            }
        }
        return jsonArray;
    }


    /**
     * Each slot is its own section, so slot 3 writes V, A and N under "ZDYZQ3". Nothing is written
     * when the action or name is empty. The three getters below read the same keys with defaults
     * of 0 and "".
     */
    public void WriteFxtZdyZq(int nSn, String szAction, int nV, String szN)
    {
        if(szAction == null || szAction.length() < 1)
            return;
        if(szN == null || szN.length() < 1)
            return;
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/zdyzq.ini";
        String szSectionName = "ZDYZQ" + "" + nSn;
        tdxAppFuncs.getInstance().WritePrivateProfileInt(szSectionName, "V", nV, szPath);
        tdxAppFuncs.getInstance().WritePrivateProfileString(szSectionName, "A", szAction, szPath);
        tdxAppFuncs.getInstance().WritePrivateProfileString(szSectionName, "N", szN, szPath);
    }

    public int GetFxtZdyZqValue(int nSn)
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/zdyzq.ini";
        String szSectionName = "ZDYZQ" + "" + nSn;
        return  tdxAppFuncs.getInstance().GetPrivateProfileInt(szSectionName, "V", 0, szPath);
    }
    public String GetFxtZdyZqAction(int nSn)
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/zdyzq.ini";
        String szSectionName = "ZDYZQ" + "" + nSn;
        return  tdxAppFuncs.getInstance().GetPrivateProfileString(szSectionName, "A", "", szPath);
    }
    public String GetFxtZdyZqName(int nSn)
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/zdyzq.ini";
        String szSectionName = "ZDYZQ" + "" + nSn;
        return  tdxAppFuncs.getInstance().GetPrivateProfileString(szSectionName, "N", "", szPath);
    }


    /**
     * Copies the element references into a fresh array, so later changes to the caller's array
     * length do not affect this one, while any shared element objects are still shared. Null or
     * empty input leaves an empty array rather than null.
     */
    public void SetGgScrollJsonDataArray(JSONArray jsonDataArr)
    {
        mGgScrollJsonDataArray = new JSONArray();
        if(jsonDataArr == null || jsonDataArr.length() == 0)
        {
            return;
        }
        for(int i = 0; i < jsonDataArr.length(); ++i)
        {
            Object jb = jsonDataArr.opt(i);
            mGgScrollJsonDataArray.put(jb);
        }
    }

    public JSONArray GetGgScrollJsonDataArray()
    {
        return mGgScrollJsonDataArray;
    }

    /**
     * Before the first set call the array is null, so this reports 0.
     */
    public int GetGgScrollJsonDataArrayLength()
    {
        if(mGgScrollJsonDataArray == null)
        {
            return 0;
        }
        return mGgScrollJsonDataArray.length();
    }


    /**
     * Stored unvalidated under FXT/ZTZBZB in fxtcfg.ini; the getter defaults to 0.
     */
    public boolean WriteFxtZbZbStyle(int nVal) {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/fxtcfg.ini";
        boolean ret = false;


        ret = tdxAppFuncs.getInstance().WritePrivateProfileInt("FXT", "ZTZBZB",  nVal, szPath);

        return ret;
    }

    public int GetFxtZbZbStyle()
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/fxtcfg.ini";
        return tdxAppFuncs.getInstance().GetPrivateProfileInt("FXT", "ZTZBZB", 0, szPath);
    }

    /**
     * Stored unvalidated under FXT/CJLFQ; the getter defaults to 0.
     */
    public boolean WriteFxtCjlFqStyle(int nVal) {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/fxtcfg.ini";
        boolean ret = false;

        ret = tdxAppFuncs.getInstance().WritePrivateProfileInt("FXT", "CJLFQ", nVal, szPath);

        return ret;
    }

    public int GetFxtCjlFqStyle()
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/fxtcfg.ini";
        return tdxAppFuncs.getInstance().GetPrivateProfileInt("FXT", "CJLFQ", 0, szPath);
    }

    /**
     * Written to zstcfg.ini under ZST/ZBYS; the getter defaults to 0.
     */
    public boolean WriteFstZbStyle(int nVal) {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/zstcfg.ini";
        boolean ret = false;

        ret = tdxAppFuncs.getInstance().WritePrivateProfileInt("ZST", "ZBYS", nVal, szPath);

        return ret;
    }

    public int GetFstZbStyle()
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/zstcfg.ini";
        return tdxAppFuncs.getInstance().GetPrivateProfileInt("ZST", "ZBYS", 0, szPath);
    }

    /**
     * Clamps rather than rejects, so -3 is written as 0 and 80 as 50.
     */
    public boolean WriteFxtQkNum(int nNum)
    {
        if(nNum < 0)
            nNum = 0;
        else if( 50 < nNum)
            nNum = 50;

        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/fxtcfg.ini";
        return tdxAppFuncs.getInstance().WritePrivateProfileInt("FXT", "QKSL", nNum, szPath);
    }

    public int GetFxtQkNum()
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/fxtcfg.ini";
        return tdxAppFuncs.getInstance().GetPrivateProfileInt("FXT", "QKSL", 0, szPath);
    }

    /**
     * Rejects counts outside 2 to 6; the getter defaults to 3.
     */
    public boolean WriteFxtCkNum(int nNum)
    {
        if(nNum < 2 || 6 < nNum)
            return false;
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/fxtcfg.ini";
        return tdxAppFuncs.getInstance().WritePrivateProfileInt("FXT", "CKSL", nNum, szPath);
    }

    public int GetFxtCkNum()
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/fxtcfg.ini";
        return tdxAppFuncs.getInstance().GetPrivateProfileInt("FXT", "CKSL",3, szPath);
    }

    /**
     * Stored as hundredths, truncated, so 2.555 becomes 255. Widths below 1.01 or above 10 are
     * rejected, and the getter's default of 240 reads back as 2.4.
     */
    public boolean WriteZbLineWidth(float fLineWidth) {
        if(fLineWidth < 1.01f || 10f < fLineWidth)
            return false;

        int nVal = (int)(fLineWidth * 100);
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/fxtcfg.ini";
        return tdxAppFuncs.getInstance().WritePrivateProfileInt("FXT", "ZBKD", nVal, szPath);
    }

    public float GetZbLineWidth()
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/fxtcfg.ini";
        int iVal = tdxAppFuncs.getInstance().GetPrivateProfileInt("FXT", "ZBKD", 240, szPath);

        return (float)iVal / 100.0f;
    }

    /**
     * Accepts 10 to 60 seconds and otherwise returns false without writing; the getter defaults to
     * 10.
     */
    public boolean WriteFxtRefreshTime( int nSecond)
    {
        if(nSecond < 10 || 60 < nSecond)
            return false;

        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/fxtsz.ini";
        return tdxAppFuncs.getInstance().WritePrivateProfileInt("FXT", "SXSJ", nSecond, szPath);
    }

    public  int GetFxtRefreshTime()
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/fxtsz.ini";
        return tdxAppFuncs.getInstance().GetPrivateProfileInt("FXT", "SXSJ", 10, szPath);
    }

    /**
     * Stored as 0 or 1; the getter also folds any non-zero to 1.
     */
    public boolean WriteFxtSubZbInfoSupState(int nState)
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/fxtsz.ini";
        return tdxAppFuncs.getInstance().WritePrivateProfileInt("FXT", "SUBZBINFO", (nState == 0) ? 0 : 1, szPath);
    }

    public int GetFxtSubZbInfoSupState()
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/fxtsz.ini";
        int val = tdxAppFuncs.getInstance().GetPrivateProfileInt("FXT", "SUBZBINFO", 0, szPath);
        if(val != 0)
            val = 1;
        return val;
    }

    public int GetKLineCshGs(){
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/fxtsz.ini";
        return tdxAppFuncs.getInstance().GetPrivateProfileInt("FXT", "CSHGS", 420, szPath);
    }

    /**
     * Only the three values 420, 560 and 700 are accepted, and the getter defaults to 420.
     */
    public boolean WriteKLineCshGs(int value){
        if(value != 420 && value != 560 && value != 700){
            return false;
        }

        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/fxtsz.ini";
        boolean ret = false;
        ret = tdxAppFuncs.getInstance().WritePrivateProfileInt("FXT", "CSHGS",value,
                szPath);

        return ret;
    }

    /**
     * Stored as given; the getter defaults to 0.
     */
    public boolean WriteFxtZtFdSupState( int nState)
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/fxtsz.ini";
        return tdxAppFuncs.getInstance().WritePrivateProfileInt("FXT", "ZTFD", nState, szPath);
    }

    public int GetFxtZtFdSupState()
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/fxtsz.ini";
        return tdxAppFuncs.getInstance().GetPrivateProfileInt("FXT", "ZTFD", 0, szPath);
    }

    public boolean WriteFxtFtFdSupState( int nState)
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/fxtsz.ini";
        return tdxAppFuncs.getInstance().WritePrivateProfileInt("FXT", "FTFD", nState, szPath);
    }

    public int GetFxtFtFdSupState()
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/fxtsz.ini";
        return tdxAppFuncs.getInstance().GetPrivateProfileInt("FXT", "FTFD", 0, szPath);
    }

    /**
     * Unlike its neighbours this key defaults to 1 when absent.
     */
    public boolean WriteFxtFtDjQhzbSupState(int nState)
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/fxtsz.ini";
        return tdxAppFuncs.getInstance().WritePrivateProfileInt("FXT", "FTDJQHZB", nState, szPath);
    }

    public int GetFxtFtDjQhzbSupState()
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/fxtsz.ini";
        return tdxAppFuncs.getInstance().GetPrivateProfileInt("FXT", "FTDJQHZB", 1, szPath);
    }

    /**
     * Stored in fxtsuba.ini rather than fxtsz.ini; the getter defaults to 0.
     */
    public boolean WriteFxtZdzxzState( int nState)
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/fxtsuba.ini";
        return tdxAppFuncs.getInstance().WritePrivateProfileInt("FXT", "ZDZXZ", nState, szPath);
    }

    public int GetFxtZdzxzState()
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/fxtsuba.ini";
        return tdxAppFuncs.getInstance().GetPrivateProfileInt("FXT", "ZDZXZ", 0, szPath);
    }

    /**
     * Keeps a bounded history in the "hqggzjll" group. An empty or missing group gets its backing
     * file created. Otherwise, when there are more than 50 rows, the rows from index 50 on are
     * deleted by their [setcode, code] pairs, so 53 rows lose indices 50 to 52. The stock is then
     * removed if present and added again, so the group holds at most one copy of it.
     */
    public void AddZjllHqgg(String szStkCode, int nSetCode)
    {
        if(szStkCode == null || szStkCode.isEmpty() )
            return;

        JSONArray jsonArray = GetAllZxgByGroupId("hqggzjll");
        if(jsonArray == null || jsonArray.length() <= 0)
        {
            CreateHqggZjllFile();
        }
        else
        {
            int nCount = jsonArray.length();
            if(jsonArray != null && 50 < nCount)
            {
                JSONArray jsArr = null;
                for(int i = 50; i < nCount; ++i)
                {
                    try {
                        jsArr = jsonArray.getJSONArray(i);
                        if(jsArr != null)
                        {
                            String szCode = jsArr.optString(1, "");
                            int setCode = jsArr.optInt(0, 0);
                            DelFromZxgGroup("hqggzjll", szCode, setCode);
                        }
                    } catch (Exception e) {
                        // Stops trimming at the first row that is not an array.
                        break;
                    }
                }
            }
        }

        if(tdxAppFuncs.getInstance().IsInZxgGroup("hqggzjll", szStkCode, nSetCode))
        {
            DelFromZxgGroup("hqggzjll", szStkCode, nSetCode);
        }
        tdxAppFuncs.getInstance().AddToZxgGroup("hqggzjll", szStkCode, nSetCode);
    }

    /**
     * Creates user/user_guest and an empty hqggzjll.blk under the user data path; an existing file
     * is left as it is. Errors are only printed.
     */
    public void CreateHqggZjllFile()
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "user/user_guest";//hqggzjll.blk
        try {
            File file = new File(szPath);
            if(!file.exists())
                file.mkdirs();
            File stkFile = new File(szPath, "hqggzjll.blk");
            if(!stkFile.exists())
            {
                stkFile.createNewFile();
            }
            else{
                stkFile.createNewFile();
            }

        }catch (Exception e)
        {
            e.printStackTrace();
        }
        ClearHqggZjllFile();
    }

    private void ClearHqggZjllFile() {

    }

    /**
     * Each index 0 to 50 maps to its own key, so index 7 writes ZLJK/TYPE7 as 1 or 0. Indices
     * outside the range return false without writing.
     */
    public boolean WriteZljkSetState(int nIndex, boolean bVal)
    {
        if(nIndex < 0 || 50 < nIndex)
            return false;
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/zljksz.ini";
        String szPn = "TYPE" + nIndex;
        return tdxAppFuncs.getInstance().WritePrivateProfileInt("ZLJK", szPn, (bVal) ? 1 : 0 , szPath);
    }

    /**
     * Out-of-range indices and missing keys both read as true.
     */
    public boolean GetZljkSetState( int nIndex)
    {
        boolean bRet = true;

        if(nIndex < 0 || 50 < nIndex)
            return bRet;
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/zljksz.ini";
        String szPn = "TYPE" + nIndex;
        int nValue = tdxAppFuncs.getInstance().GetPrivateProfileInt("ZLJK", szPn, 1 , szPath);

        bRet = (nValue != 0) ? true : false;
        return bRet;
    }

    /**
     * Stored in fxtsuba.ini; the getter defaults to 1.
     */
    public boolean WriteFxtZsxSupState( int nState)
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/fxtsuba.ini";
        return tdxAppFuncs.getInstance().WritePrivateProfileInt("FXT", "ZXZSX", nState, szPath);
    }

    public int GetFxtZsxSupState()
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/fxtsuba.ini";
        return tdxAppFuncs.getInstance().GetPrivateProfileInt("FXT", "ZXZSX", 1, szPath);
    }

    /**
     * ZST and DRZST keep separate CKSL counts in hqggsuba.ini, each limited to 2 to 6 and
     * defaulting to 3.
     */
    public boolean WriteZstCkNum(int nNum)
    {
        if(nNum < 2 || 6 < nNum)
            return false;
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/hqggsuba.ini";
        return tdxAppFuncs.getInstance().WritePrivateProfileInt("ZST", "CKSL", nNum, szPath);
    }

    public int GetZstCkNum()
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/hqggsuba.ini";
        return tdxAppFuncs.getInstance().GetPrivateProfileInt("ZST", "CKSL", 3, szPath);
    }

    public boolean WriteDrZstCkNum(int nNum)
    {
        if(nNum < 2 || 6 < nNum)
            return false;
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/hqggsuba.ini";
        return tdxAppFuncs.getInstance().WritePrivateProfileInt("DRZST", "CKSL", nNum, szPath);
    }

    public int GetDrZstCkNum()
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/hqggsuba.ini";
        return tdxAppFuncs.getInstance().GetPrivateProfileInt("DRZST", "CKSL", 3, szPath);
    }

    /**
     * The stored value is inverted: true writes 0 and false writes 1. IsWdMxUpDownStyle is true
     * for 0, so writing true reads back as true, and a missing key also reads as true.
     */
    public boolean WriteWdMxStyle(boolean bFlag)
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/hqggsuba.ini";
        return tdxAppFuncs.getInstance().WritePrivateProfileInt("ZST", "WDMX",  (!bFlag)?1:0, szPath);
    }

    public boolean IsWdMxUpDownStyle()
    {
        boolean bRet = false;

        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/hqggsuba.ini";
        int nCfg =  tdxAppFuncs.getInstance().GetPrivateProfileInt("ZST", "WDMX", 0, szPath);
        if(nCfg == 0 )
            bRet = true;

        return bRet;
    }

    /**
     * Folds any non-zero to 1; the getter defaults to 1 and folds the same way.
     */
    public boolean WriteZstSsBtnState(int nVal)
    {
        if(nVal == 0)
            nVal = 0;
        else
            nVal = 1;
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/hqggsuba.ini";
        return tdxAppFuncs.getInstance().WritePrivateProfileInt("ZST", "SSBTN", nVal, szPath);
    }

    public int GetZstSsBtnState()
    {
        int nVal = 1;

        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/hqggsuba.ini";
        nVal =  tdxAppFuncs.getInstance().GetPrivateProfileInt("ZST", "SSBTN", 1, szPath);

        if(nVal == 0)
            return 0;
        return 1;
    }

    /**
     * Returns -1 for an empty code or when the native reply is not an integer.
     */
    public int GetStockType(int setCode, String szCode)
    {
        if(szCode == null || szCode.isEmpty())
        {
            return -1;
        }
        tdxCallBackMsg tdxcb = new tdxCallBackMsg( "GetStkType");
        tdxcb.SetParam(setCode);
        tdxcb.SetParam(szCode);
        String szRet = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(tdxcb.GetMsgString());

        int nRet = tdxTransfersDataTypeUtil.GetParseInt( szRet, -1 );

        return nRet;
    }

    /**
     * The main indicator is hidden only when FXTZB0 equals the literal that SetShowFxtMainZb
     * writes for false. An empty or other value shows it.
     */
    public boolean IsShowFxtMainZb()
    {
        boolean bRet = true;

        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/hqgg.ini";
        String szName = tdxAppFuncs.getInstance().GetPrivateProfileString("HQGG", "FXTZB0", "", szPath);
        if(szName == null)
        {
            return true;
        }
        if(szName.contentEquals("裸K线"))
        {
            bRet = false;
        }

        return bRet;
    }

    /**
     * True writes "MA" and false writes the literal that IsShowFxtMainZb checks.
     */
    public void SetShowFxtMainZb(boolean bFlag)
    {
        String szVal = "MA";
        if(!bFlag)
        {
            szVal = "裸K线";
        }
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/hqgg.ini";
        tdxAppFuncs.getInstance().WritePrivateProfileString("HQGG", "FXTZB0", szVal, szPath);
    }

    /**
     * Stored in zszqsuba.ini; both ZSZQ getters default to 1.
     */
    public boolean WriteHqggFxLabelToFxtState(int type)
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/zszqsuba.ini";
        return tdxAppFuncs.getInstance().WritePrivateProfileInt("ZSZQ", "TOFXT", type, szPath);
    }

    public int GetHqggFxLabelToFxtState()
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/zszqsuba.ini";
        return tdxAppFuncs.getInstance().GetPrivateProfileInt("ZSZQ", "TOFXT", 1, szPath);
    }

    public boolean WriteHqggPzxxSylPopState(int type)
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/zszqsuba.ini";
        return tdxAppFuncs.getInstance().WritePrivateProfileInt("ZSZQ", "SYLPOPFLAG", type, szPath);
    }

    public int GetHqggPzxxSylPopState()
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/zszqsuba.ini";
        return tdxAppFuncs.getInstance().GetPrivateProfileInt("ZSZQ", "SYLPOPFLAG", 1, szPath);
    }

    /**
     * Sends INITKINITDRAWNUM with 0 here and with 1 in InitHpKInitNum; both replies are ignored.
     */
    public void InitKInitNum()
    {
        tdxCallBackMsg msgCb = new tdxCallBackMsg( "INITKINITDRAWNUM");
        msgCb.SetParam(0);
        String szRetJason = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msgCb.GetMsgString());
    }
    public void InitHpKInitNum()
    {
        tdxCallBackMsg msgCb = new tdxCallBackMsg( "INITKINITDRAWNUM");
        msgCb.SetParam(1);
        String szRetJason = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msgCb.GetMsgString());
    }

    /**
     * True only for the stock types 0, 11, 8 and 9 as reported by GetStockType; an empty code
     * gives false.
     */
    public boolean IsShowRemindFlag(int nSetCode, String szStkCode)
    {
        boolean bRet = false;
        if(TextUtils.isEmpty(szStkCode))
            return false;

        int nStkType = GetStockType(nSetCode, szStkCode);
        if(nStkType == 0 || nStkType == 11)
        {
            bRet = true;
        }
        else if(nStkType == 8 || nStkType == 9)
        {
            bRet = true;
        }
        return bRet;
    }

    public void SetHqggCwFirstMenu(String strCwFirstMenu)
    {
        mstrCwFirstMenu = strCwFirstMenu;
    }

    public String GetHqggCwFirstMenu()
    {
        return mstrCwFirstMenu;
    }

    /**
     * Resolves the id through the frame config and opens that item with the bundle, supplying an
     * empty bundle when none is given. It does nothing for an empty id, a missing config or an
     * unknown key.
     */
    public void OpenUIItemByID(String szId, Bundle bundle)
    {
        if(szId == null || szId.isEmpty() == true)
            return;

        if(bundle == null)
            bundle = new Bundle();

        tdxZdyListViewClickProcess clickProcess = new tdxZdyListViewClickProcess(mContext);

        tdxFrameCfgV3 mTdxFrameCfgV3 = tdxFrameCfgV3.getInstance();
        if(mTdxFrameCfgV3 == null)
            return;
        tdxItemInfo mFrameItem = mTdxFrameCfgV3.FindTdxItemInfoByKey(szId);
        if(mFrameItem == null)
            return;
        clickProcess.onClickZdyListItem(mFrameItem, bundle);
    }

    public int GetL2StatSelect() {
        return mL2StatSelect;
    }

    /**
     * Folds the value to 0 or 1, persists it, then tells the root view. Turning Level2 on passes
     * the account id when the message service has one and "" otherwise.
     */
    public void SetL2StatSelect(int mL2StatSelect) {
        if(mL2StatSelect == 0){
            this.mL2StatSelect = 0;
        }else{
            this.mL2StatSelect = 1;
        }
        tdxSharedReferences sharedReferences = new tdxSharedReferences(mContext);
        sharedReferences.putValue("L2STATSELECT",this.mL2StatSelect);

        if(this.mL2StatSelect == 1){
            String szTdxid = "";
            if(tdxAppFuncs.getInstance().GetMsgServiceManager() != null
                    && tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo() != null){
                szTdxid = tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszTdxId;
            }

            tdxAppFuncs.getInstance().GetRootView().ChgHqLevel2Stat(1,1,1,szTdxid);
        }else{
            tdxAppFuncs.getInstance().GetRootView().ChgHqLevel2Stat(0,1,1,"");
        }

    }

    public tdxHqggJyData GetHqggJyData() {
        return mHqggJyData;
    }

    /**
     * The broker flag HQJYCBX gates the feature. When it is on, the user value defaults to 0 in
     * OEM mode and 1 otherwise, and it is returned unnormalised.
     */
    public int GetCbxSupState()
    {
        int nQsValue = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQJYCBX", 0);
        if(nQsValue == 0)
            return 0;

        int nDefault = 1;
        if(tdxAppFuncs.getInstance().IsOemMode())
        {
            nDefault = 0;
        }

        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/fxtsuba.ini";
        return tdxAppFuncs.getInstance().GetPrivateProfileInt("HQGG", "JYCBX", nDefault, szPath);
    }

    //启用成本线
    public boolean WriteCbxSupState( int nState)
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/fxtsuba.ini";
        return tdxAppFuncs.getInstance().WritePrivateProfileInt("HQGG", "JYCBX", nState, szPath);
    }

    /**
     * Shares the HQJYBST broker gate with GetZstJyBSSupState and the same OEM default, then folds
     * the stored value to 0 or 1.
     */
    public int GetFxtJyBSTSupState(){
        int nQsValue = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQJYBST",0);
        if(nQsValue == 0)
            return 0;

        int nDefault = 1;
        if(tdxAppFuncs.getInstance().IsOemMode()){
            nDefault = 0;
        }

        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/fxtsuba.ini";
        int nRet =  tdxAppFuncs.getInstance().GetPrivateProfileInt("HQGG", "JYFXTBS", nDefault, szPath);
        if( nRet != 0)
        {
            nRet = 1;
        }
        return nRet;
    }

    /**
     * Folds any non-zero state to 1 before writing.
     */
    public boolean WriteFxtJyBSTSupState(int nState)
    {
        nState = (nState != 0)?1:0;
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/fxtsuba.ini";
        return tdxAppFuncs.getInstance().WritePrivateProfileInt("HQGG", "JYFXTBS", nState, szPath);
    }

    /**
     * Same gate and default as the K-line version above, but the stored value is returned
     * unnormalised.
     */
    public int GetZstJyBSSupState(){
        int nQsValue = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQJYBST",0);
        if(nQsValue == 0)
            return 0;

        int nDefault = 1;
        if(tdxAppFuncs.getInstance().IsOemMode()){
            nDefault = 0;
        }

        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/fxtsuba.ini";
        return tdxAppFuncs.getInstance().GetPrivateProfileInt("HQGG", "JYZSTBS", nDefault, szPath);
    }

    public boolean WriteZstJyBSSupState(int nState)
    {
        String szPath = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/fxtsuba.ini";
        return tdxAppFuncs.getInstance().WritePrivateProfileInt("HQGG", "JYZSTBS", nState, szPath);
    }

    /**
     * Both bar checks read integer keys through GetHqggTdxhqcfgInt and treat any non-zero as
     * shown.
     */
    public boolean IsShowFxtMiddleJavaGnBar()
    {
        int nStata = tdxAppFuncs.getInstance().GetHqggTdxhqcfgInt("FXT", "JAVAGNBAR", 0);
        if(nStata == 0){
            return false;
        }
        return true;
    }

    public boolean IsShowFxtNativeGnBar()
    {
        int nStata = tdxAppFuncs.getInstance().GetHqggTdxhqcfgInt("FXT", "NATIVEGNBAR", 0);
        if(nStata == 0){
            return false;
        }
        return true;
    }

    /**
     * Unparseable strings become 0.0f before the comparison.
     */
    public int GetCmpColor(String curData, String yesterFloatData, String colorSet){
        float fCurData = tdxTransfersDataTypeUtil.GetParseFloat(curData, 0.0f);
        float fYesTodayData = tdxTransfersDataTypeUtil.GetParseFloat(yesterFloatData, 0.0f);
        return GetCmpColor(fCurData, fYesTodayData, colorSet);
    }
    /**
     * Differences within 0.00001 count as level. For example, 10.00 against 9.99 differs by 0.01
     * and picks Up. An empty colour set name uses "Default".
     */
    public int GetCmpColor(float fCurData, float fYesTodayData,String colorSet){
        if(TextUtils.isEmpty(colorSet)){
            colorSet = "Default";
        }

        int UpColor = tdxColorSetV2.getInstance().GetTdxColorSet(colorSet,"Up");
        int DownColor = tdxColorSetV2.getInstance().GetTdxColorSet(colorSet,"Down");
        int LevelColor = tdxColorSetV2.getInstance().GetTdxColorSet(colorSet,"Level");

        if(fCurData - fYesTodayData < -0.00001f)
        {
            return DownColor;
        }
        else if(fCurData - fYesTodayData > 0.00001f)
        {
            return UpColor;
        }
        else
        {
            return LevelColor;
        }
    }

    /**
     * Each interface has a single slot, so a later registration replaces the earlier one.
     */
    public void RegFmViewInterface(ITdxFmViewInterface mInterface)
    {
        mFmViewInterface = mInterface;
    }

    public ITdxFmViewInterface GetFmViewInterface()
    {
        return mFmViewInterface;
    }

    public void RegJYBSInfoInterface(ITdxGetJYBSInfoInterface mInterface)
    {
        mJYBSInterface = mInterface;
    }

    public ITdxGetJYBSInfoInterface GetJYBSInfoINterface()
    {
        return mJYBSInterface;
    }

    public void RegJYCCStkInfoInterface(ITdxGetJYCCStkInfoInterface mInterface)
    {
        mJYCCStkInterface = mInterface;
    }

    public ITdxGetJYCCStkInfoInterface GetJYCCStkInfoINterface()
    {
        return mJYCCStkInterface;
    }

    /**
     * Types 0 and 1 keep the code as given. For other types a non-empty code is looked up
     * natively, and any reply other than exactly "{}" replaces it.
     */
    public String GetGIOpperAbbr(int type, String stkCode)
    {
        String szRet = stkCode;
        if(type == 0 || type == 1)
        {
            return szRet;
        }
        if(TextUtils.isEmpty(stkCode) == false)
        {
            tdxCallBackMsg callbackMsg = new tdxCallBackMsg( "GetGIOpperAbbr");
            callbackMsg.SetParam(stkCode);

            String json = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(callbackMsg.GetMsgString());

            if(TextUtils.equals(json, "{}") == false)
            {
                szRet = json;
            }
        }
        return szRet;
    }

    /**
     * Only ever switches the flag on; __initData is the only place that resets it to false.
     */
    public void SetUseHQDataMaintainFlag()
    {
        m_bUseHQDataMaintain = true;

    }

    public boolean GetUseHQDataMaintainFlag()
    {
        return m_bUseHQDataMaintain;
    }


    public int GetSettedFlphFilter(){
        return mFlphFilter;
    }

    /**
     * ANDs the requested bits with the saved mask. For example, a saved 6 tested with 4 gives 4,
     * and tested with 1 gives 0.
     */
    public int GetFlphFilter(int msk) {
            return  msk & mFlphFilter;
    }

    //按位保存的滤品滤标筛选掩码
    public void SetFlphFilter( int idx) {

        mFlphFilter = idx;

        mShareReference.putValue(KEY_FLPHFILTERMASK,mFlphFilter);

        tdxParam param = new tdxParam();
        param.setTdxParam(0,0,""+mFlphFilter);
        tdxAppFuncs.getInstance().GetRootView().OnViewNotify(RootView.MSG_SETFLPHFILTER,param);
        tdxAppFuncs.getInstance().SendSubscribeNotification("tdxSetScglFlag","");
    }

    /**
     * Parameter 0 is the title; parameter 1 is pipe-separated as
     * setcode|sort|sortid|code|col|group|mask, for example "12|1|7|X|c|g|6". The first three
     * fields must parse as integers or parseInt throws, and a bad mask falls back to 0. With no
     * listener it opens a view directly; otherwise it hands the listener a message built from the
     * same fields.
     */
    public void tdxOPENFLPHUtil(tdxParam param, UIViewBase.tdxViewOemListener listener)
    {
        int setcode;
        int nsort = 0;
        int ncol;
        int sortid;
        String Zdycode = "";
        String szCol = "";
        String grpid = "";
        int mask = 0;

        String funcParam = param.getParamByNo(1);
        String[] arrParam = funcParam.split("\\|");


        setcode = Integer.parseInt(tdxStaticFuns.GetValueByArrIndex(arrParam, 0));
        nsort =  Integer.parseInt(tdxStaticFuns.GetValueByArrIndex(arrParam, 1));
        sortid = Integer.parseInt(tdxStaticFuns.GetValueByArrIndex(arrParam, 2));
        Zdycode =  tdxStaticFuns.GetValueByArrIndex(arrParam, 3);
        szCol = tdxStaticFuns.GetValueByArrIndex(arrParam, 4);
        grpid = tdxStaticFuns.GetValueByArrIndex(arrParam, 5);
        mask = tdxTransfersDataTypeUtil.GetParseInt(tdxStaticFuns.GetValueByArrIndex(arrParam, 6), 0);

        String szTitleCode = param.getParamByNo(0);

        if(listener == null){
            Bundle  bundle = new Bundle();
            bundle.putInt("domain",   setcode);
            bundle.putString("name",  szTitleCode);
            bundle.putInt   ("target",  nsort);//排序
            bundle.putString("sorttype",    Zdycode);//自定义板块code
            bundle.putString("coltype", szCol);
            bundle.putInt   ("sortcolid", sortid);
            bundle.putString("subcode",grpid);
            bundle.putInt("SCGLMASK",mask);
            // IsUseFlhq picks the view for the setcode, so setcode 12 opens UIVIEW_VIEW_SHPM.
            if(tdxProcessHq.getInstance().IsUseFlhq(setcode)){
                tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_VIEW_SHPM, 2, bundle);
            }else
                tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_VIEW_BKZSWEB, 2, bundle);
        }else{
            tdxCallBackMsg cb = new tdxCallBackMsg();
            // The message type follows the same IsUseFlhq choice as the view branch above.
            if(tdxProcessHq.getInstance().IsUseFlhq(setcode)){
                cb.SetMsgType("SHPMVIEW");
            }else
                cb.SetMsgType("BKPMVIEW");
            cb.SetParam(szTitleCode);//板块名
            cb.SetParam(setcode);//板块setcode
            cb.SetParam(sortid);//排序id
            cb.SetParam(Zdycode);//板块代码
            cb.SetParam(nsort);//排序
            cb.SetParam(szCol);//列
            cb.SetParam(grpid);
            cb.SetParam(mask);//滤品滤标筛选项
            listener.onOemNotify(cb.GetMsgObj());
        }
    }

    /**
     * Stores the user's choice, but isHideJKJL ignores it while the config default says hide.
     */
    public void setHideJKJL(boolean isHide){

        mShareReference.putValue(KEY_HIDEJKJLFLAG,isHide);

    }

    /**
     * The config default forces hiding; otherwise the stored value wins, falling back to that same
     * default of false.
     */
    public boolean isHideJKJL(){

       if(bDefaultHideJkjlFlag)
        return true;

       return mShareReference.getBooleanValue(KEY_HIDEJKJLFLAG, bDefaultHideJkjlFlag );

    }


    private static final String KEY_HIDEJKJLFLAG = "tdxHideJkjlFlag";

    //空心K线=0 实心K线=1 美国线=2
    public String GetKLineStyleDes(int type){
        if(type == 0){
            return  "空心";
        }
        if(type == 1){
            return  "实心";
        }
        if(type == 2){
            return  "美国线";
        }

        return 	"空心";
    }

    /**
     * True for setcodes below 9999 or from 11001 to 19999. For example, 12000 gives true, while
     * 9999 and 10500 give false.
     */
    public  boolean IsUseFlhq(int nSetCode)
    {
        boolean b = false;
        if(nSetCode < 9999
                ||(nSetCode >= 11001 && nSetCode < 20000))
        {
            b = true;
        }

        return b;
    }
}
