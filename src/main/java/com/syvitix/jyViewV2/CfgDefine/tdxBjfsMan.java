/*
 * Keeps the order-type choices for each trading kind as lists of tdxBjfs entries, each a display
 * text with a numeric code and an optional second code. The lists are static, so the first
 * constructor call fills them through initBjfs, and every later instance shares and returns those
 * same lists. SetGgBjfs, SetMgBjfs and setJyAbBjfs rebuild some of the lists in place from
 * configuration strings, which changes what every holder of a returned list sees. The default
 * getters build a new entry on each call, chosen from the current trading user and the static
 * mGgVerInitBjfs.
 */
package com.syvitix.jyViewV2.CfgDefine;

import android.content.Context;
import android.text.TextUtils;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.util.ArrayList;

public class tdxBjfsMan {

    private static ArrayList<tdxBjfs> mListABSzBjfs = null;
    private static ArrayList<tdxBjfs> mListABShBjfs = null;
    private static ArrayList<tdxBjfs> mListABShKcbBjfs = null;
    private static ArrayList<tdxBjfs> mListGGBjfs = null;
    private static ArrayList<tdxBjfs> mListHGTBjfs = null;
    private static ArrayList<tdxBjfs> mListJJFhbz = null;
    private static ArrayList<tdxBjfs> mListXGBGBjfs = null;
    private static ArrayList<tdxBjfs> mListQhWtfs = null;
    private static ArrayList<tdxBjfs> mListGgtWtfs = null;
    private static ArrayList<tdxBjfs> mListGGQQShBjfs = null;
    private static ArrayList<tdxBjfs> mListGGQQSzBjfs = null;
    private static ArrayList<tdxBjfs> mListMgBjfs = null;
    private static ArrayList<tdxBjfs> mListAllBjfs = null;
    /**
     * Static, so SetGgDefaulBjfs on any instance changes the default that GetDefGgTdxBjfs picks
     * for all instances; the initial 3 maps to ELO there.
     */
    public static int mGgVerInitBjfs = 3;//港股默认提示委托方式

    /**
     * Read from the configuration when each instance is made, before the constructor body runs, so
     * initBjfs can use it; only the value held by the instance that first fills mListGGBjfs and
     * mListHGTBjfs decides whether their AO entry is added.
     */
    private int mIsGgVerIsAo=tdxAppFuncs.getInstance().GetQsCfgIntFrame("GGVERISAO",0);//港股是否是ao；0 是，1 不是

    public tdxBjfsMan(Context mContext) {
        super();
        initBjfs(mContext);
    }

    /**
     * Each block runs only while its list is null, so building more instances neither duplicates
     * entries nor undoes changes made by the setters.
     */
    private void initBjfs(Context mContext) {
        if (mListABSzBjfs == null) {
            mListABSzBjfs = new ArrayList<tdxBjfs>();
            mListABSzBjfs.add(new tdxBjfs("限价委托", 0));
            mListABSzBjfs.add(new tdxBjfs("对方最优价格", 1));
            mListABSzBjfs.add(new tdxBjfs("本方最优价格", 2));
            mListABSzBjfs.add(new tdxBjfs("即时成交剩余撤销", 3));
            mListABSzBjfs.add(new tdxBjfs("五档即成剩撤", 4));
            mListABSzBjfs.add(new tdxBjfs("全额成交或撤销", 5));
        }
        if (mListABShBjfs == null) {
            mListABShBjfs = new ArrayList<tdxBjfs>();
            mListABShBjfs.add(new tdxBjfs("限价委托", 0));
            mListABShBjfs.add(new tdxBjfs("五档即成剩撤", 4));
            mListABShBjfs.add(new tdxBjfs("五档即成转限价", 6));
        }
        if (mListABShKcbBjfs == null) {
            mListABShKcbBjfs = new ArrayList<tdxBjfs>();
            mListABShKcbBjfs.add(new tdxBjfs("限价委托", 0));
            mListABShKcbBjfs.add(new tdxBjfs("对手方最优价格", 1));
            mListABShKcbBjfs.add(new tdxBjfs("本方最优价格", 2));
            mListABShKcbBjfs.add(new tdxBjfs("五档即成剩撤", 4));
            mListABShKcbBjfs.add(new tdxBjfs("五档即成转限价", 6));
            mListABShKcbBjfs.add(new tdxBjfs("盘后固定价格", 10));
        }
        // Position differs from code here: index 0 is ALO with code 2 and index 1 is LIMIT with
        // code 0, and when the AO entry is left out the entries after it shift down by one, so
        // callers should read mBjfsNo rather than rely on the index.
        if (mListGGBjfs == null) {
            mListGGBjfs = new ArrayList<tdxBjfs>();
            mListGGBjfs.add(new tdxBjfs("竞价限价盘(ALO)",2));
            mListGGBjfs.add(new tdxBjfs("限价盘(LIMIT)",0));
            //增加ao，竞价盘
            if(0==mIsGgVerIsAo){
                mListGGBjfs.add(new tdxBjfs("竞价盘(AO)",1));
            }
            mListGGBjfs.add(new tdxBjfs("增强限价盘(ELO)",3));
            mListGGBjfs.add(new tdxBjfs("特别限价盘(SLO)",4));
        }
        if (mListHGTBjfs == null) {
            mListHGTBjfs = new ArrayList<tdxBjfs>();
            mListHGTBjfs.add(new tdxBjfs("限价盘", 0));
            //港股通增加竞价盘
            if(0==mIsGgVerIsAo){
                mListHGTBjfs.add(new tdxBjfs("竞价盘", 1));
            }
        }
        if (mListXGBGBjfs == null) {
            mListXGBGBjfs = new ArrayList<tdxBjfs>();
            mListXGBGBjfs.add(new tdxBjfs("限价盘", 8));
        }
        // The first entry carries code 1 and the second code 0, so code and index differ in this
        // list too.
        if (mListJJFhbz == null) {
            mListJJFhbz = new ArrayList<tdxBjfs>();
            mListJJFhbz.add(new tdxBjfs("现金分红", 1));
            mListJJFhbz.add(new tdxBjfs("红利转股", 0));
            mListJJFhbz.add(new tdxBjfs("利得现金增值再投资", 2));
            mListJJFhbz.add(new tdxBjfs("增值现金利得再投资", 3));
        }
        if (mListQhWtfs == null) {
            mListQhWtfs = new ArrayList<tdxBjfs>();
            mListQhWtfs.add(new tdxBjfs("限价", 0));
            mListQhWtfs.add(new tdxBjfs("市价", 1));
        }
        if (mListGgtWtfs == null) {
            mListGgtWtfs = new ArrayList<tdxBjfs>();
            mListGgtWtfs.add(new tdxBjfs("增强限价盘", 3));
            mListGgtWtfs.add(new tdxBjfs("竞价限价盘", 2));
        }
        // All five price-style entries share code 0 and the three market entries share code 1,
        // told apart only by mOrder_prop (2, 0, 1); neither number alone picks out an entry here,
        // only the text does.
        if (mListGGQQShBjfs == null){
            mListGGQQShBjfs = new ArrayList<tdxBjfs>();
            mListGGQQShBjfs.add(new tdxBjfs("对手价", 0));
            mListGGQQShBjfs.add(new tdxBjfs("指定价", 0));
            mListGGQQShBjfs.add(new tdxBjfs("排队价", 0));
            mListGGQQShBjfs.add(new tdxBjfs("最新价", 0));
            mListGGQQShBjfs.add(new tdxBjfs("涨跌停价", 0));
            mListGGQQShBjfs.add(new tdxBjfs("市价IOC剩余即撤", 1,2));
            mListGGQQShBjfs.add(new tdxBjfs("市价剩余转限GFD", 1,0));
            mListGGQQShBjfs.add(new tdxBjfs("市价FOK全成或撤", 1,1));
        }
        if (mListGGQQSzBjfs == null){
            mListGGQQSzBjfs = new ArrayList<tdxBjfs>();
            mListGGQQSzBjfs.add(new tdxBjfs("对手价", 0));
            mListGGQQSzBjfs.add(new tdxBjfs("指定价", 0));
            mListGGQQSzBjfs.add(new tdxBjfs("排队价", 0));
            mListGGQQSzBjfs.add(new tdxBjfs("最新价", 0));
            mListGGQQSzBjfs.add(new tdxBjfs("涨跌停价", 0));
            mListGGQQSzBjfs.add(new tdxBjfs("对方最优价格", 1));
            mListGGQQSzBjfs.add(new tdxBjfs("本方最优价格", 2));
            mListGGQQSzBjfs.add(new tdxBjfs("即时成交剩余撤销", 3));
            mListGGQQSzBjfs.add(new tdxBjfs("五档即成剩撤", 4));
            mListGGQQSzBjfs.add(new tdxBjfs("全额成交或撤销", 5));
        }
        if (mListMgBjfs == null) {
            mListMgBjfs = new ArrayList<tdxBjfs>();
            mListMgBjfs.add(new tdxBjfs("限价盘(LIMIT)", 0));
        }
        if (mListAllBjfs == null) {
            mListAllBjfs = new ArrayList<tdxBjfs>();
            mListAllBjfs.add(new tdxBjfs("限价委托", 0));
        }
    }

    /**
     * Only domain 0 gets mListABSzBjfs; any other value, such as 1 or -1, gets mListABShBjfs.
     */
    public ArrayList<tdxBjfs> GetABBjfsByDomain(int domain){
        ArrayList<tdxBjfs> listBjfs = null;
        if(domain == 0){
            listBjfs = mListABSzBjfs;
        }else{
            listBjfs = mListABShBjfs;
        }
        return listBjfs;
    }

    /**
     * Same split as GetABBjfsByDomain: 0 gets mListGGQQSzBjfs and every other value gets
     * mListGGQQShBjfs.
     */
    public ArrayList<tdxBjfs> getGgqqBjfsByDomain(int domain){
        ArrayList<tdxBjfs> listBjfs = null;
        if(domain == 0){
            listBjfs = mListGGQQSzBjfs;
        }else{
            listBjfs = mListGGQQShBjfs;
        }
        return listBjfs;
    }

    /**
     * This and the other list getters return the shared static list itself, not a copy, so a
     * caller that edits it changes the choices for every instance.
     */
    public ArrayList<tdxBjfs> GetSZBjfs() {
        return mListABSzBjfs;
    }

    public ArrayList<tdxBjfs> GetSHBjfs() {
        return mListABShBjfs;
    }

    public ArrayList<tdxBjfs> GetGGBjfs() {
        return mListGGBjfs;
    }

    public ArrayList<tdxBjfs> GetHGTBjfs() {
        return mListHGTBjfs;
    }

    public ArrayList<tdxBjfs> GetXGBGBjfs() {
        return mListXGBGBjfs;
    }

    public ArrayList<tdxBjfs> GetJJFhbs() {
        return mListJJFhbz;
    }

    public ArrayList<tdxBjfs> GetQhWtfs() {
        return mListQhWtfs;
    }

    public ArrayList<tdxBjfs> GetGgtWtfs() {
        return mListGgtWtfs;
    }

    public ArrayList<tdxBjfs> GetShKcbBjfs() {
        return mListABShKcbBjfs;
    }

    /**
     * Host type 3 or the user's GG mode gives the text "限价盘", while any other user or no current
     * user gives "限价委托"; both carry code 0, so only the text changes.
     */
    public tdxBjfs GetDefTdxBjfs() {
        tdxBjfs defBjfs = null;
        tdxV2JyUserInfo jyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();

        if (jyUserInfo != null && (jyUserInfo.mHostType == 3 || jyUserInfo.IsGGCurVerMode())) {
            defBjfs = new tdxBjfs("限价盘", 0);
        } else {
            defBjfs = new tdxBjfs("限价委托", 0);
        }

        return defBjfs;
    }

    /**
     * Outside host type 3 or GG mode, or with no current user, the result is "限价盘" with code 0
     * whatever mGgVerInitBjfs holds.
     */
    public tdxBjfs GetDefGgTdxBjfs() {
        tdxBjfs defBjfs = null;
        tdxV2JyUserInfo jyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();

        if (jyUserInfo != null && (jyUserInfo.mHostType == 3 || jyUserInfo.IsGGCurVerMode())) {
            switch (mGgVerInitBjfs){
                case 3:
                    defBjfs = new tdxBjfs("增强限价盘(ELO)", 3);
                    break;
                case 4:
                    defBjfs = new tdxBjfs("特别限价盘(SLO)", 4);
                    break;
                case 2:
                    defBjfs = new tdxBjfs("竞价限价盘(ALO)", 2);
                    break;
                case 1:
                    defBjfs = new tdxBjfs("竞价盘(AO)",1);
                    break;
                case 0:
                    defBjfs = new tdxBjfs("限价盘(LIMIT)", 0);
                    break;
                // Values outside 0 to 4, such as 7, fall back to ELO with code 3, the same as the
                // initial value.
                default:
                    defBjfs = new tdxBjfs("增强限价盘(ELO)", 3);
            }
        } else {
            defBjfs = new tdxBjfs("限价盘", 0);
        }
        return defBjfs;
    }

    /**
     * 设置默认港股竞价方式
     */
    public void SetGgDefaulBjfs(int ggDefaulBjfs){
        // Writes the static field, so the new default holds for all instances; any int is
        // accepted, and GetDefGgTdxBjfs maps unknown ones to ELO.
        this.mGgVerInitBjfs=ggDefaulBjfs;
    }

    /**
     * Returns without change when the string is null or empty, or when no instance has filled the
     * list yet.
     */
    public void SetGgBjfs(String strGgBjfs) {
        if (strGgBjfs == null || strGgBjfs.isEmpty() || strGgBjfs == null || mListGGBjfs == null) {
            return;
        }
        // The shared list is emptied before parsing, so the string replaces the whole set of
        // choices rather than adding to it.
        mListGGBjfs.clear();
        strGgBjfs = strGgBjfs.replaceAll(" ", "");
        // Each remaining character is one code: "3 2 0" becomes "320" and gives ELO 3, ALO 2 and
        // LIMIT 0 in that order. A character outside '0' to '4' makes GetAppointBjfs return null,
        // which is then added to the list as a null entry.
        for (int i = 0; i < strGgBjfs.length(); i++) {
            int stype = strGgBjfs.charAt(i) - '0';
            mListGGBjfs.add(GetAppointBjfs(stype));
        }
    }

    public void setJyAbBjfs(String jyAbStr,String jyAbName){
        if (TextUtils.isEmpty(jyAbStr)||TextUtils.isEmpty(jyAbName)){
            return;
        }
        // The comma list is used only when both strings contain a comma, so a single entry such as
        // "0" with "限价" falls to the else branch and resets the list to the one default. Names are
        // matched to codes by index, and a code with no name at its index is skipped.
        if (mListAllBjfs != null && jyAbStr.contains(",")&&(jyAbName.contains(","))){
            mListAllBjfs.clear();
            String[] jyAbStrArrs = jyAbStr.split(",");
            String[] jyAbNameStrArrs = jyAbName.split(",");
            for (int i = 0; i < jyAbStrArrs.length; i++) {
                int jyAbBjfsInt = tdxTransfersDataTypeUtil.GetParseInt(jyAbStrArrs[i]);
                String jyAbBjfsName = i < jyAbNameStrArrs.length ? jyAbNameStrArrs[i] : "";
                if(!TextUtils.isEmpty(jyAbBjfsName)){
                    mListAllBjfs.add(new tdxBjfs(jyAbBjfsName, jyAbBjfsInt));
                }
            }
        }else {
            // This branch can create the list when it is still null, whereas the comma branch only
            // runs on an existing list.
            if(mListAllBjfs == null){
                mListAllBjfs = new ArrayList<tdxBjfs>();
            }
            mListAllBjfs.clear();
            mListAllBjfs.add(new tdxBjfs("限价委托", 0));
        }

    }
    public ArrayList<tdxBjfs> GetJyAbBjfs(){
        return mListAllBjfs;
    }

    /**
     * Same parsing as SetGgBjfs but spaces are not removed, so "3 0" gives ELO, then a null entry
     * for the space (' ' minus '0' is -16), then LIMIT.
     */
    public void SetMgBjfs(String strGgBjfs) {
        if (strGgBjfs == null || strGgBjfs.isEmpty() ||  mListMgBjfs == null) {
            return;
        }
        mListMgBjfs.clear();
        for (int i = 0; i < strGgBjfs.length(); i++) {
            int stype = strGgBjfs.charAt(i) - '0';
            mListMgBjfs.add(GetAppointBjfs(stype));
        }
    }

    public ArrayList<tdxBjfs> GetMgBjfs() {
        return mListMgBjfs;
    }

    /**
     * Builds a new entry on each call; codes 0 to 4 map to the same texts used in mListGGBjfs, and
     * any other code returns null.
     */
    private tdxBjfs GetAppointBjfs(int nType) {
        switch (nType) {
            case 0:
                return new tdxBjfs("限价盘(LIMIT)", 0);
            case 1:
                return new tdxBjfs("竞价盘(AO)", 1);
            case 2:
                return new tdxBjfs("竞价限价盘(ALO)", 2);
            case 3:
                return new tdxBjfs("增强限价盘(ELO)", 3);
            case 4:
                return new tdxBjfs("特别限价盘(SLO)", 4);
            default:
                return null;

        }
    }

    /**
     * Maps codes 0 to 6 and 10 to the texts used in the A/B lists above; other codes, including 7
     * to 9, return null.
     */
    private tdxBjfs GetAbBjfs(int nType) {
        switch (nType) {
            case 0:
                return new tdxBjfs("限价委托", 0);
            case 1:
                return new tdxBjfs("对方最优价格", 1);
            case 2:
                return new tdxBjfs("本方最优价格", 2);
            case 3:
                return new tdxBjfs("即时成交剩余撤销", 3);
            case 4:
                return new tdxBjfs("五档即成剩撤", 4);
            case 5:
                return new tdxBjfs("全额成交或撤销", 5);
            case 6:
                return new tdxBjfs("五档即成转限价", 6);
            case 10:
                return new tdxBjfs("盘后固定价格", 10);
            default:
                return null;

        }
    }

    /**
     * Every host type gets a new "对手价" entry with code 0.
     */
    public tdxBjfs GetDefGgqqTdxBjfs(int nHosttype) {
        tdxBjfs defBjfs = null;
        if(nHosttype ==0){
            defBjfs = new tdxBjfs("对手价", 0);
        }else{
            defBjfs = new tdxBjfs("对手价", 0);
        }
        return defBjfs;
    }

    /**
     * Non-static inner class, so each entry holds a reference to the tdxBjfsMan that built it and
     * can only be created through an instance.
     */
    public class tdxBjfs {
        public String mstrBjfsDes = "";
        public int mBjfsNo = 0;
        public int mOrder_prop = 0;
        public tdxBjfs(String strDes, int bjfsNo) {
            mstrBjfsDes = strDes;
            mBjfsNo = bjfsNo;
        }
        /**
         * mOrder_prop stays 0 when the two-argument constructor is used; in the lists above only
         * the GGQQ market entries set it.
         */
        public tdxBjfs(String strDes, int bjfsNo,int order_prop) {
            mstrBjfsDes = strDes;
            mBjfsNo = bjfsNo;
            mOrder_prop = order_prop;
        }
    }
}
