/*
 * Builds and drives a full-screen stock search dialog: a title bar, a search box bound to either
 * the app keyboard or the system keyboard, optional hot-search and voice input, stock-picking zone
 * buttons, market filter buttons and one ListView. Text changes and zone clicks send quote
 * requests. OnHqRec refills mGpxxList and refreshes PyxgListAdapter, whose row layout depends on
 * mbSearchResult and mbChecked. Filter state lives in mOptionMap, becomes a bitmask for each query
 * and is saved on dismiss. InitView creates the lists, maps and helpers that every other method
 * reads, and showDialog calls it. In FindFzStk mode, rows add stocks to the current group instead
 * of opening them.
 */
package com.syvitix.DialogView;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.speech.EventManager;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.View.UIHotSearchView;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.hq.tdxGlobalFuncs.SharedPreferencesFunc;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.javaControl.tdxImageView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxPermissions.tdxPerMissionFunction;
import com.syvitix.tdxPermissions.tdxPermissionListener;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxUtil.StatusBarUtil;
import com.syvitix.tdxUtil.tdxBDRecordUtil;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/**
 * Extends UIViewBase, whose hooks are overridden below. onNotify, OnHqRec and ExitView each hand
 * on to the base class after their own work, so keep those super calls when changing them.
 */
public class SearchGgDialogV2 extends UIViewBase {
    private static final String SEARCHGPCONFIG = "SEARCHGPCONFIG";
    /**
     * View ids for the main containers. ResetColorSet looks these and the ID_ values up again with
     * findViewById, so each must stay unique within this view tree.
     */
    private static final int DIALOG_TOP = 4097;
    private static final int DIALOG_VIEW = 4098;
    private static final int DIALOG_DM = 4099;
    private static final int DIALOG_TITLE = 4100;
    private static final int DIALOG_LIST = 4101;
    private static final int ID_TITLE = 8192;
    private static final int ID_IMG_BACK = 8193;
    private static final int ID_LISTVIEW = 8194;
    private static final int ID_TJXG_TXTTS = 8195;

    /**
     * Equals the literal that onClickItem passes as the third parameter of its callback message.
     */
    public static final String KEY_MUTEX_FROMJPJL = "mutex_fromjpjl";

    /**
     * Per-market search switches read from the quote config, 1 by default. In FindFzStk mode,
     * FixSearchParam narrows them to a single market.
     */
    private int mCfgSearchGG;
    private int mCfgSearchMG;
    private int mCfgSearchOther;
    private int mCfgSearchQH;
    private int mCfgSearchSH;

    private String mHqSearchDialogHintTxt;

    private boolean enableOffline = false;

    private float mTitleFont = 0;
    private int mTitleBarHeight = 0;
    private int mTitleBarIconWidth = 0;
    private int mTitleBarIconHeight = 0;
    private int mTitleBarEdge = 0;
    private int mRightImgWidth = 0;

    private boolean mbAutoJumpFlag = false;

    private int mEdge_RL = 0;
    private int mSearchHeight = 0;//搜索高度
    private float mSearchFont = 0;//搜索字体

    private int mSearch_HistoryHeight = 0;//搜索历史记录高度
    private float mSearch_HistoryFont = 0;//搜索历史记录字体号
    private int mSearch_textColor_sel = 0;
    private int mSearch_textColor_unsel = 0;
    private int mBackColor_sel = 0;
    private int mBackColor = 0;
    private int mAddedTxtColor = 0;
    private int mNoteTxtColor;

    private int mGpNameColor;
    private int mGpCodeColor;
    private int mGpMarketColor;

    private float mGpNameFont;
    private float mGpCodeFont;
    private float mGpMarketFont;
    private float mGpAddedFont;
    private int mRowHeight = 0;
    /**
     * Backgrounds for the selected and unselected market option buttons, loaded in LoadXtColorSet
     * and shared by every option button.
     */
    private Drawable mSelDrawable;
    private Drawable mUnSelDrawable;

    private tdxEditText mEditDM = null;
    private Dialog mDialog = null;

    private tdxSessionMgrProtocol mtdxSessionMgrProtocol = null;

    private LinearLayout mOptionLayout;
    /**
     * The single row source for the list. History records, zone ranking results and symbol search
     * results each replace its contents. CreateListItemView, onClickItem and ProcessFzStkClick
     * index into it by position.
     */
    private ArrayList<XGgpxx> mGpxxList;
    private LinearLayout.LayoutParams mLp_name;
    private LinearLayout.LayoutParams mLp_code;
    private LinearLayout.LayoutParams mLp_market;
    private LinearLayout.LayoutParams mLp_icon;
    private PyxgListAdapter mPyxgListAdapter;
    private OnSearchZqInfoListener mOnSearchZqInfoListener;

    private Drawable mMarkDrawable;
    private TextWatcher mEditclick;

    /**
     * The zone button clicked last. Together with mbChecked it records whether that button is
     * currently drawn as selected, which the toggle logic in the zone click handler depends on.
     */
    private tdxTextView mPreviousCheckedBtn = null;

    /**
     * True while a zone's ranking list is shown instead of history. This changes the row count in
     * PyxgListAdapter.getCount and the text chosen by CreateTitleView.
     */
    private boolean mbChecked = false;

    private int mHotSearchFlag;

    /**
     * 0 uses the app's own keyboard. Any other value switches showDialog to the system keyboard,
     * and the value 1 also hides that keyboard in ExitView.
     */
    private int mSYSKEYBOARD;

    private boolean mbFindFzStk = false;

    /**
     * Market bitmask from the frame config SEARCHMARKET. -1 means no preset, and initSearchConfig
     * then turns every option on.
     */
    private int searchmarket ;
    private  String []mSplit;
    /**
     * Holds one [name, value] pair per comma-separated entry of SEARCHMARKETTITLE. Every entry
     * needs both parts and an integer value, because get(1) and Integer.parseInt are applied to
     * each entry throughout.
     */
    private ArrayList<List<String>> arrayList;

    /**
     * Maps each option name from arrayList to 0 (off) or 1 (on). Every write in this class stores
     * 0 or 1, and saveSearchConfig persists it under the same names.
     */
    private HashMap<String, Integer> mOptionMap;

    /**
     * Set by setBundleData when LanguageMode is singleTask. InitView then leaves out the colored
     * status-bar spacer.
     */
    private boolean hideFackStatus = false;

    private OnSearchDialogDismissListener mOnSearchDialogDismissListener;

    private EventManager asr;

    private SharedPreferences mSharedPreference;

    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private LinearLayout mLayoutTjxgZone;
    private com.syvitix.tdxUtil.SearchGgRecord mSearchGgRecord;
    private SearchGgDialogV2Util mSearchGgDialogV2Util;
    private SearchGgDialogV2Util.tdxTjxgInfo mCurTjxgInfo;
    /**
     * True while the list shows symbol search results. PyxgListAdapter then renders only the
     * mGpxxList rows, with no title, lccp or clear rows.
     */
    private boolean mbSearchResult;
    private ImageView mDelImg;

    private final int mSHSZCode = 0x01;
    private final int mHKCode = 0x02;
    private final int mMGCode = 0x04;
    private final int mQHCode = 0x08;     //期货
    private final int mALLOTHERCode = 0x10;

    public SearchGgDialogV2(Context context) {
        super(context);
        mHqSearchDialogHintTxt = "请输入股票代码/首字母/名称";
        mPhoneTobBarTxt = "股票查询";
    }

    /**
     * A szSearchType of FindFzStk switches to constituent-add mode and titles the bar with the
     * current group's name. setBundleData can set the same mode later.
     */
    public SearchGgDialogV2(Context context, String szSearchType) {
        super(context);
        mHqSearchDialogHintTxt = "请输入股票代码/首字母/名称";
        mPhoneTobBarTxt = "股票查询";
        if (szSearchType != null && szSearchType.contentEquals("FindFzStk")) {
            mbFindFzStk = true;
            mPhoneTobBarTxt = tdxProcessHq.GROUP_INFO.mszName + " 添加成分股";
        }
    }

    @Override
    public void setBundleData(Bundle pBundleData) {
        // Reads tdxGgSearchType and LanguageMode with empty defaults, so missing keys leave the
        // current mode unchanged. hideFackStatus is read only in InitView, so it affects only
        // views built after this call.
        super.setBundleData(pBundleData);

        if (pBundleData == null) return;

        String szSearchType = pBundleData.getString("tdxGgSearchType", "");
        String szLanguageMode = pBundleData.getString("LanguageMode", "");


        if (szLanguageMode.equals("singleTask")) {
            this.hideFackStatus = true;
        }

        if (szSearchType != null && szSearchType.contentEquals("FindFzStk")) {
            mbFindFzStk = true;
            mPhoneTobBarTxt = tdxProcessHq.GROUP_INFO.mszName + " 添加成分股";
        }
    }

    /**
     * 提前终止语音识别
     */
    private void stop() {
        asr.send("asr.stop", null, null, 0, 0);
    }

    /**
     * 关闭当前显示的键盘
     */
    private void ColoseTdxKeyBoard() {
        // The shared keyboard may not exist yet. In that case there is nothing to hide.
        if (tdxAppFuncs.getInstance().GetTdxKeyBoard() == null)
            return;
        tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
    }

    /**
     * Acts only in FindFzStk mode. The group ID picks exactly one market switch and clears the
     * rest: for example, ZXG_HK leaves mCfgSearchGG = 1 and the other four at 0. Any other ID
     * keeps the loaded config.
     */
    private void FixSearchParam() {
        if (mbFindFzStk) {
            String mszGroupID = tdxProcessHq.GROUP_INFO.mszGroupID;
            if (mszGroupID.contentEquals("ZXG_HS")) {
                mCfgSearchOther = mCfgSearchQH = mCfgSearchMG = mCfgSearchGG = 0;
                mCfgSearchSH = 1;
            } else if (mszGroupID.contentEquals("ZXG_HK")) {
                mCfgSearchOther = mCfgSearchQH = mCfgSearchMG = mCfgSearchSH = 0;
                mCfgSearchGG = 1;
            } else if (mszGroupID.contentEquals("ZXG_QH")) {
                mCfgSearchOther = mCfgSearchMG = mCfgSearchSH = mCfgSearchGG = 0;
                mCfgSearchQH = 1;
            } else if (mszGroupID.contentEquals("ZXG_MG")) {
                mCfgSearchOther = mCfgSearchQH = mCfgSearchSH = mCfgSearchGG = 0;
                mCfgSearchMG = 1;
            } else if (mszGroupID.contentEquals("ZXG_OTHER")) {
                mCfgSearchOther = 1;
                mCfgSearchMG = mCfgSearchSH = mCfgSearchGG = mCfgSearchQH = 0;
            }
        }
    }

    /**
     * Fills mOptionMap from searchmarket. With the default -1, the parse test is false, flag stays
     * 0 and every pass calls setAllFlag(1), so all options start on. With searchmarket = 3 and the
     * default title list, the -1 entry gets 0, the entry with value 1 gets 3 & 1 = 1, the entry
     * with value 2 gets 3 & 2 = 2 and so is stored as 1, and the entries with values 4, 8 and 16
     * get 0.
     */
    private void initSearchConfig(){
        int flag = 0;
        for (int i = 0; i < arrayList.size(); i++) {
            if(Integer.parseInt(arrayList.get(i).get(1))>=0&&searchmarket!=-1){
                flag = searchmarket & Integer.parseInt(arrayList.get(i).get(1));
            }
            if (flag != 0&&i!=0) {
                mOptionMap.put(arrayList.get(i).get(0), 1);
            } else if(flag!=0&&i==0){
                mOptionMap.put(arrayList.get(i).get(0), 1);
            }else {
                if (searchmarket<0) {
                    setAllFlag(1);
                } else {
                    mOptionMap.put(arrayList.get(i).get(0), 0);
                }
            }
        }
    }

    /**
     * 加载用户配置参数
     */
    private void loadCfg() {

        //加载用户是否配置搜索范围条件
        mCfgSearchSH = tdxAppFuncs.getInstance().GetQsCfgIntHQ("SEARCHSH", 1);
        mCfgSearchGG = tdxAppFuncs.getInstance().GetQsCfgIntHQ("SEARCHGG", 1);
        mCfgSearchMG = tdxAppFuncs.getInstance().GetQsCfgIntHQ("SEARCHMG", 1);
        mCfgSearchQH = tdxAppFuncs.getInstance().GetQsCfgIntHQ("SEARCHQH", 1);
        mCfgSearchOther = tdxAppFuncs.getInstance().GetQsCfgIntHQ("SEARCHOTHER", 1);
        mHqSearchDialogHintTxt = tdxAppFuncs.getInstance().GetQsCfgStringHQ("SEARCHHINTTXT", "请输入股票代码/首字母/名称");
        // Runs after the config reads, so that in FindFzStk mode the group's market overrides the
        // loaded values.
        FixSearchParam();
    }

    /**
     * Converts the size-set entries into pixels. Heights scale by GetVRate, widths and edges by
     * GetHRate, and fonts go through GetFontSize1080. This must run before InitView builds any
     * view, because the layout params read these fields.
     */
    protected void LoadXtFontAndEdgeSet() {
        mTitleFont = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetTopBarFontInfo("Font"));
        mTitleBarHeight = (int) (tdxSizeSetV2.getInstance().GetTopBarEdge("Height") * tdxAppFuncs.getInstance().GetVRate());
        mTitleBarIconWidth = (int) (tdxSizeSetV2.getInstance().GetTopBarEdge("IconX") * tdxAppFuncs.getInstance().GetHRate());
        mTitleBarIconHeight = (int) (tdxSizeSetV2.getInstance().GetTopBarEdge("IconY") * tdxAppFuncs.getInstance().GetVRate());
        mTitleBarEdge = (int) (tdxSizeSetV2.getInstance().GetTopBarEdge("Edge") * tdxAppFuncs.getInstance().GetHRate());
        //获取搜索相关配置信息
        mSearchHeight = (int) (tdxSizeSetV2.getInstance().GetSearchEdge("Height") * tdxAppFuncs.getInstance().GetVRate());
        mSearchFont = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSearchEdge("Font"));

        mEdge_RL = (int) (tdxSizeSetV2.getInstance().GetSearchEdge("Edge") * tdxAppFuncs.getInstance().GetHRate());

        //搜索历史
        mSearch_HistoryHeight = (int) (tdxSizeSetV2.getInstance().GetSearch_historyEdge("Height1") * tdxAppFuncs.getInstance().GetVRate());
        mSearch_HistoryFont = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSearch_HistoryFontInfo("Font1"));

        mGpNameFont = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSearch_HistoryFontInfo("Font2"));
        mGpCodeFont = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSearch_HistoryFontInfo("FontCode1"));
        mGpMarketFont = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSearch_HistoryFontInfo("FontType"));
        mGpAddedFont = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSearch_HistoryFontInfo("FontAdded"));

        // Row height shared by the result columns (the mLp_ params) and by the market option bar.
        mRowHeight = (int) (tdxSizeSetV2.getInstance().GetSearch_historyEdge("Height2") * tdxAppFuncs.getInstance().GetVRate());
        mRightImgWidth = tdxAppFuncs.getInstance().GetValueByVRate(25);
    }

    /**
     * Loads the selection drawables and the text and background colors. These fields keep the
     * values until this method runs again; ResetColorSet does not call it.
     */
    protected void LoadXtColorSet() {
        mSelDrawable = tdxAppFuncs.getInstance().GetResDrawable("search_sel");
        mUnSelDrawable = tdxAppFuncs.getInstance().GetResDrawable("search_unsel");

        mSearch_textColor_sel = tdxColorSetV2.getInstance().GetSearchColor("QuickTxtColor2");
        mSearch_textColor_unsel = tdxColorSetV2.getInstance().GetSearchColor("QuickTxtColor1");

        mBackColor_sel = tdxColorSetV2.getInstance().GetSearch_HistoryColor("BackColor_Sel");
        mAddedTxtColor = tdxColorSetV2.getInstance().GetSearch_HistoryColor("AddedTxtColor");

        mGpNameColor = tdxColorSetV2.getInstance().GetSearch_HistoryColor("TxtColor");
        mGpCodeColor = tdxColorSetV2.getInstance().GetSearch_HistoryColor("SubTxtColor");
        mGpMarketColor = tdxColorSetV2.getInstance().GetSearch_HistoryColor("TypeTxtColor");

        mBackColor = tdxColorSetV2.getInstance().GetSearch_HistoryColor("BackColor");

        mNoteTxtColor =  tdxColorSetV2.getInstance().GetSearch_HistoryColor("NoteTxtColor");
    }

    /**
     * Order matters here. Config, sizes and colors load first. Then the helpers, lists and
     * mOptionMap are created, and only after that do initSearchConfig and getSearchHistoryRecords
     * run, since they read arrayList, mOptionMap and mSearchGgRecord. The root is also passed to
     * SetShowView, so ResetColorSet can find children by id.
     */
    @Override
    public View InitView(Handler lpHandler, Context context) {
        super.InitView(lpHandler, context);

        searchmarket = tdxAppFuncs.getInstance().GetQsCfgIntFrame("SEARCHMARKET",-1); //默认-1,全部，1:沪深,2:港股,4:美股,8:期货,16:其他
        mHotSearchFlag = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HOTSEARCH", 0);
        mSYSKEYBOARD = tdxAppFuncs.getInstance().GetQsCfgIntFrame("SYSKEYBOARD", 0);
        arrayList = new ArrayList<>();
        String searchtitle  = tdxAppFuncs.getInstance().GetQsCfgStringFrame("SEARCHMARKETTITLE", "全部:-1,沪深:1,港股:2,美股:4,期货:8,其他:16");

        // With the default string, this yields six pairs: [全部, -1], [沪深, 1], [港股, 2], [美股, 4],
        // [期货, 8] and [其他, 16]. A null or empty title leaves arrayList empty, and then no option
        // buttons are built.
        if(searchtitle != null && !searchtitle.isEmpty()){
            mSplit = searchtitle.split(",");
            for(int i = 0 ; i<mSplit.length ; i++ ){
                List<String> list = new ArrayList<>();
                String[] split = mSplit[i].split(":");

                for (int j = 0 ; j<split.length;j++){
                    list.add(split[j]);
                }
                arrayList.add(list);
            }
        }


        // The keyboard is hidden before the new edit box is attached to it further down.
        ColoseTdxKeyBoard();
        LoadXtFontAndEdgeSet();
        LoadXtColorSet();
        loadCfg();

        //前台股票查询初始化
        mSearchGgDialogV2Util = new SearchGgDialogV2Util(context, !mbFindFzStk);

        mSearchGgRecord = new com.syvitix.tdxUtil.SearchGgRecord(context);
        // Search history keeps at most 30 records.
        mSearchGgRecord.SetMaxRecordNum(30);
        if (mtdxSessionMgrProtocol == null) {
            mtdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
        }
        mGpxxList = new ArrayList<>();
        mOptionMap = new HashMap<>();
        // Mode 0 is Context.MODE_PRIVATE. This file also holds the keyboard style and the option
        // states written by saveSearchConfig.
        mSharedPreference = mContext.getSharedPreferences(SEARCHGPCONFIG, 0);
        initSearchConfig();
        getSearchHistoryRecords();
        mMarkDrawable = tdxAppFuncs.getInstance().GetResDrawable("mkthk");

        LinearLayout lpLinear = new LinearLayout(mContext);
        lpLinear.setOrientation(LinearLayout.VERTICAL);

        // Adds a view the height of the status bar, tinted with the title bar color. It occupies
        // the top strip of the window that showDialog makes full-screen. singleTask mode leaves it
        // out.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && !this.hideFackStatus) {
            View viewStatuBar = new View(context);
            int nColor = tdxColorSetV2.getInstance().GetTopBarColor("BackColor");
            viewStatuBar.setBackgroundColor(nColor);
            LinearLayout.LayoutParams pLayoutParamsStatusBar = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(mContext));
            lpLinear.addView(viewStatuBar, pLayoutParamsStatusBar);
        }

        int nColor = tdxColorSetV2.getInstance().GetSearch_HistoryColor("BackColor");
        lpLinear.setBackgroundColor(nColor);

        SetShowView(lpLinear);

        // Zero width with weights splits the row 4 : 2 : 2.5 : 1.8, so the name column gets 4 /
        // 10.3 of the width. setGpNameTextSize relies on that ratio.
        mLp_name = new LinearLayout.LayoutParams(0, mRowHeight);
        mLp_code = new LinearLayout.LayoutParams(0, mRowHeight);
        mLp_market = new LinearLayout.LayoutParams(0, mRowHeight);
        mLp_icon = new LinearLayout.LayoutParams(0, mRowHeight);

        mLp_name.weight = 4f;
        mLp_code.weight = 2f;
        mLp_market.weight = 2.5f;
        mLp_icon.weight = 1.8f;

        LinearLayout lpLinTop = new LinearLayout(context);
        RelativeLayout lpRelSearch = new RelativeLayout(context);
        mLayoutTjxgZone = new LinearLayout(context);
        LinearLayout lpLinParent = new LinearLayout(context);

        LinearLayout.LayoutParams pLayoutParamTop = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mTitleBarHeight);
        // The search strip is 1.1 times the app's dialog top height.
        LinearLayout.LayoutParams pLayoutParamSearch = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (tdxAppFuncs.getInstance().GetDlgTopHeight() * 1.1f));
        LinearLayout.LayoutParams pLayoutParamsDyn = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams pLayoutParentPar = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams pLayoutParamSearchEdit = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, mSearchHeight);
        pLayoutParamSearchEdit.setMargins(mEdge_RL, 0, mEdge_RL, 0);
        pLayoutParamSearchEdit.addRule(RelativeLayout.CENTER_VERTICAL);

        //布局初始化
        lpLinTop.setOrientation(LinearLayout.HORIZONTAL);
        lpLinTop.setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));
        lpLinTop.setId(DIALOG_TITLE);
        lpLinTop.setLayoutParams(pLayoutParamTop);

        lpRelSearch.setBackgroundColor(tdxColorSetV2.getInstance().GetSearchColor("BackColor"));  //搜索输入框所在布局背景
        lpRelSearch.setId(DIALOG_TOP);
        lpRelSearch.setLayoutParams(pLayoutParamSearch);
        lpRelSearch.setPadding((int) (1 * tdxAppFuncs.getInstance().GetVRate()), 0, (int) (1 * tdxAppFuncs.getInstance().GetVRate()), 0);

        mLayoutTjxgZone.setOrientation(LinearLayout.VERTICAL);
        mLayoutTjxgZone.setId(DIALOG_VIEW);
        mLayoutTjxgZone.setBackgroundColor(mBackColor);
        mLayoutTjxgZone.setLayoutParams(pLayoutParamsDyn);

        lpLinParent.setId(DIALOG_LIST);
        lpLinParent.setLayoutParams(pLayoutParentPar);

        //顶部工具栏生成
        LinearLayout.LayoutParams pLayoutParamBack = new LinearLayout.LayoutParams(mTitleBarIconWidth, mTitleBarIconHeight);
        pLayoutParamBack.leftMargin = mTitleBarEdge;
        pLayoutParamBack.gravity = Gravity.CENTER_VERTICAL;

        tdxImageButton tdxBackImageBtn = new tdxImageButton(mContext);
        tdxBackImageBtn.setId(ID_IMG_BACK);
        tdxBackImageBtn.SetResName("img_back", "img_back");
        tdxBackImageBtn.setImgPadding(
                (int) (0 * tdxAppFuncs.getInstance().GetHRate()),
                (int) (15 * tdxAppFuncs.getInstance().GetHRate()),
                (int) (15 * tdxAppFuncs.getInstance().GetHRate()),
                (int) (15 * tdxAppFuncs.getInstance().GetHRate()));
        lpLinTop.addView(tdxBackImageBtn, pLayoutParamBack);
        // Cancelling the dialog runs the dismiss listener set in showDialog. When there is no
        // dialog, a message goes to the app handler instead.
        tdxBackImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.cancel();
                } else {
                    tdxAppFuncs.getInstance().GetHandler().sendEmptyMessage(0x50000014);
                }
            }
        });

        LinearLayout.LayoutParams pLayoutParTitle = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth() - (int) (100 * tdxAppFuncs.getInstance().GetHRate()), LayoutParams.MATCH_PARENT);

        //顶部工具栏中间的标题
        pLayoutParTitle.setMargins(lpLinTop.getWidth() - tdxBackImageBtn.getWidth() - mTitleBarEdge, 0, 0, 0);
        tdxTextView tdxTextViewTitle = new tdxTextView(context, 1);
        tdxTextViewTitle.setId(ID_TITLE);
        tdxTextViewTitle.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mPhoneTobBarTxt));
        tdxTextViewTitle.setTextSize(mTitleFont);
        tdxTextViewTitle.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
        tdxTextViewTitle.setLayoutParams(pLayoutParTitle);
        lpLinTop.addView(tdxTextViewTitle, pLayoutParTitle);

        mEditDM = new tdxEditText(context, this, mHandler);
        mEditDM.SetIsKbBottom(false);
        mEditDM.setId(DIALOG_DM);
        // The keyboard style the user chose last is read from preferences, 8 when unset. Style 7
        // is also pushed to the shared keyboard through setSwitchKeyType before it is set on the
        // edit box.
        int keyStyleType = mSharedPreference.getInt("GGSearch_keyboard_style", 8);
        if (keyStyleType == 7) {
            tdxAppFuncs.getInstance().GetTdxKeyBoard().setSwitchKeyType(7);
        }
        mEditDM.SetKeyBoardType(keyStyleType);
        mEditDM.setTextColor(tdxColorSetV2.getInstance().GetSearchColor("TxtColor"));
        mEditDM.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("search_edit"));
        mEditDM.setPadding((int) (60 * tdxAppFuncs.getInstance().GetHRate()), 0, 0, 0);
        mEditDM.setTextSize(mSearchFont);

        mEditDM.setHint(tdxAppFuncs.getInstance().ConvertJT2FT(mHqSearchDialogHintTxt));
        mEditDM.setHintTextColor(tdxColorSetV2.getInstance().GetSearchColor("NoteTxtColor"));
        mEditDM.SetTdxLen(11);
        mEditDM.SetNoBackGround();
        mEditDM.SetTdxType(0);
        mEditDM.setInputType(InputType.TYPE_CLASS_TEXT);
        mEditDM.setGravity(Gravity.CENTER_VERTICAL);
        mEditDM.setLayoutParams(pLayoutParamSearchEdit);

        lpLinear.addView(lpLinTop);

        //搜索框动态布局初始化
        lpLinear.addView(lpRelSearch);

        // 点击搜索框弹出的热搜界面
        if (mHotSearchFlag == 1) {
            // The hot-search panel receives mDialog, which showDialog assigns before calling
            // InitView. The watcher keeps the panel visible only while the box is empty.
            View mhotSearchView = new UIHotSearchView().initView(mContext, mDialog);
            lpLinear.addView(mhotSearchView);
            mEditclick = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (mEditDM.getText().toString().isEmpty()) {
                        mhotSearchView.setVisibility(View.VISIBLE);
                    } else {
                        mhotSearchView.setVisibility(View.GONE);
                    }
                }
            };
            mEditDM.addTextChangedListener(mEditclick);
        }


        //添加动态区域，这里主要是选股区域
        lpLinear.addView(mLayoutTjxgZone);

        // FindFzStk mode has no market filter row, so mOptionLayout stays null there. Every later
        // use of it either checks for null or runs only outside this mode.
        if (!mbFindFzStk) {
            lpLinear.addView(CreateSearchOptionView()); //添加市场筛选
        }
        lpLinear.addView(lpLinParent);
        //将键盘与编辑框关联
        tdxAppFuncs.getInstance().GetTdxKeyBoard().SetKeyBoardEdit(mEditDM, lpLinear);
        //搜索输入框生成
        lpRelSearch.addView(mEditDM);

        // A 20-unit clear icon, right-aligned within the edit box. It stays hidden until the text
        // becomes non-empty (see onNotify), and ifPhoneSearchVoice sets its right margin.
        RelativeLayout.LayoutParams pLayoutDelParam = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(20), tdxAppFuncs.getInstance().GetValueByVRate(20));
        pLayoutDelParam.addRule(RelativeLayout.ALIGN_RIGHT, DIALOG_DM);
        pLayoutDelParam.addRule(RelativeLayout.CENTER_VERTICAL);
        mDelImg = new ImageView(mContext);
        mDelImg.setVisibility(View.GONE);
        mDelImg.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_gpsearch_clear"));
        mDelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditDM.setText("");
            }
        });


        ifPhoneSearchVoice(context, lpRelSearch, pLayoutDelParam);
        lpRelSearch.addView(mDelImg, pLayoutDelParam);

        // The zone grid is built only when the helper reports zones. It sits in mLayoutTjxgZone,
        // which onNotify hides while search results are shown.
        int nTjxgNum = mSearchGgDialogV2Util.GetTjxgInfoNum();
        if (nTjxgNum > 0) {
            LinearLayout.LayoutParams pLayPXTxtParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(35));
            tdxTextView pTxtPX = new tdxTextView(context, 0);
            pTxtPX.setId(ID_TJXG_TXTTS);
            pTxtPX.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(15), 0, 0, 0);
            pTxtPX.setText(tdxAppFuncs.getInstance().ConvertJT2FT("选股分区"));
            pTxtPX.setTextSize(mSearchFont);
            pTxtPX.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            pTxtPX.setTextColor(mNoteTxtColor);
            mLayoutTjxgZone.addView(pTxtPX, pLayPXTxtParam);

            int nTjxgCol = mSearchGgDialogV2Util.GetTjxgColNum();
            LinearLayout.LayoutParams lpBtn = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            int HpaddingValue = tdxAppFuncs.getInstance().GetValueByVRate(5);//左右间距
            int VpaddingValue = tdxAppFuncs.getInstance().GetValueByVRate(3);//上下间距
            lpBtn.setMargins(HpaddingValue, VpaddingValue, HpaddingValue, VpaddingValue);
            lpBtn.weight = 1;
            // Rounds the cell count up to a multiple of four. For example, 5 zones become 8 / 4 *
            // 4 = 8 cells, and 4 zones give 7 / 4 * 4 = 4 cells.
            nTjxgNum += 3;
            int nTjxgNum0 = (nTjxgNum / 4) * 4;
            LinearLayout pColLine = null;
            for (int i = 0; i < nTjxgNum0; i++) {
                // A new horizontal row starts every nTjxgCol cells. Since i = 0 always starts one,
                // pColLine is set before any cell is added.
                if (i % nTjxgCol == 0) {
                    pColLine = new LinearLayout(mContext);
                    pColLine.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams pLayParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(50));
                    pLayParam.rightMargin = HpaddingValue;
                    pLayParam.leftMargin = HpaddingValue;
                    pColLine.setLayoutParams(pLayParam);
                    mLayoutTjxgZone.addView(pColLine);
                }

                SearchGgDialogV2Util.tdxTjxgInfo pTjxgInfo = mSearchGgDialogV2Util.GetTjxgInfoByIndex(i);
                // A cell with no zone gets an empty weighted placeholder, so the last row keeps
                // equal cell widths.
                if (pTjxgInfo == null) {
                    LinearLayout pLinNull = new LinearLayout(mContext);
                    pColLine.addView(pLinNull, lpBtn);
                    continue;
                }

                tdxTextView pTxtTip = new tdxTextView(mContext, 1);

                // The tag carries the zone record to the click handler and lets ResetColorSet find
                // this button with findViewWithTag.
                pTxtTip.setTag(pTjxgInfo);
                pTxtTip.setTextSize(mSearchFont);
                pTxtTip.SetCommboxFlag(true);
                pTxtTip.setTextColor(mSearch_textColor_unsel);
                pTxtTip.SetPadding(0, 0, 0, 0);
                pTxtTip.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("search_unsel"));

                pTxtTip.setText(pTjxgInfo.mszName);
                pTxtTip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//点击获取该板块下的股票列表
                        // Clicking the selected zone again turns it off and reloads history.
                        // Clicking it while off, or clicking another zone, unselects the previous
                        // button and requests the new zone's list. mCurTjxgInfo is set first, so
                        // CreateTitleView can show the zone's name once the reply refreshes the
                        // list.
                        mCurTjxgInfo = (SearchGgDialogV2Util.tdxTjxgInfo) view.getTag();
                        if (mPreviousCheckedBtn == view) {
                            if (mbChecked) {
                                view.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("search_unsel"));
                                ((tdxTextView) view).setTextColor(mSearch_textColor_unsel);
                                mbChecked = false;
                                //获取历史记录
                                getSearchHistoryRecords();
                            } else {
                                //请求该板块的股票出来
                                GetTjxgInfo(mCurTjxgInfo);
                                view.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("search_sel"));
                                ((tdxTextView) view).setTextColor(mSearch_textColor_sel);
                                mbChecked = true;
                            }
                        } else {
                            if (mPreviousCheckedBtn != null) {
                                mPreviousCheckedBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("search_unsel"));
                                mPreviousCheckedBtn.setTextColor(mSearch_textColor_unsel);
                            }
                            //请求该板块的股票出来
                            GetTjxgInfo(mCurTjxgInfo);
                            view.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("search_sel"));
                            ((tdxTextView) view).setTextColor(mSearch_textColor_sel);
                            mbChecked = true;
                        }
                        mPreviousCheckedBtn = (tdxTextView) view;
                    }
                });
                if (pColLine != null) {
                    pColLine.addView(pTxtTip, lpBtn);
                }
            }
        }

        ListView lpList = new ListView(mContext);
        lpList.setId(ID_LISTVIEW);

        // init adapter
        mPyxgListAdapter = new PyxgListAdapter();
        lpList.setVerticalFadingEdgeEnabled(false);
        lpList.setVerticalScrollBarEnabled(false);
        // An empty ViewStub header sits before the adapter's rows. The positions that getView
        // receives are still counted from the adapter's first row.
        lpList.addHeaderView(new ViewStub(mContext));
        lpList.setAdapter(mPyxgListAdapter);
        lpList.setDivider(new ColorDrawable(tdxColorSetV2.getInstance().GetSearch_HistoryColor("DivideColor")));
        lpList.setDividerHeight(tdxAppFuncs.getInstance().GetValueByVRate(1));

        //将ListView添加到父容器当中
        lpLinParent.addView(lpList, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        lpList.setBackgroundColor(nColor);

        //滚动时关闭键盘
        lpList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow() && (scrollState == SCROLL_STATE_FLING || scrollState == SCROLL_STATE_TOUCH_SCROLL)) {
                    tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKeyBoard(mEditDM);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        return lpLinear;
    }

    private void ifPhoneSearchVoice(Context context, RelativeLayout lpRelSearch, RelativeLayout.LayoutParams pParam) {
        // Adds the microphone icon when HQ_GPYYSEARCH is 1, and sets the clear icon's margins
        // either way. With the mic, the clear icon sits 6 × mEdge_RL from the right edge so the
        // two do not overlap; without it, the margin is 2 × mEdge_RL.
        if (tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQ_GPYYSEARCH", 0) == 1) {
            RelativeLayout.LayoutParams pLayoutParamsGpyyImg = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(30), tdxAppFuncs.getInstance().GetValueByVRate(30));
            pLayoutParamsGpyyImg.addRule(RelativeLayout.ALIGN_RIGHT, DIALOG_DM);
            pLayoutParamsGpyyImg.addRule(RelativeLayout.CENTER_VERTICAL);
            pLayoutParamsGpyyImg.setMargins(0, tdxAppFuncs.getInstance().GetValueByVRate(5), mEdge_RL, tdxAppFuncs.getInstance().GetValueByVRate(5));

            tdxImageView tdxGPYYegImg = new tdxImageView(context);
            tdxGPYYegImg.SetResName("img_gpsearchyy", "img_gpsearchyy");
            tdxGPYYegImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tdxPerMissionFunction permissionFunction = new tdxPerMissionFunction(tdxAppFuncs.getInstance().getMainActivity());
                    // Recording needs RECORD_AUDIO; without it, only a toast is shown. AUDIOMODE 0
                    // opens the RecognizerDialog in startRecord. Any other value, 1 by default,
                    // hands off to tdxBDRecordUtil, where a result count of -2 only shows a toast,
                    // and only while the dialog is showing.
                    permissionFunction.checkTdxPerMission(Manifest.permission.RECORD_AUDIO, new tdxPermissionListener() {
                        @Override
                        public void OnPermissionListener(boolean bGranted, int nRequestCode, String[] permissions, int[] grantResults) {
                            if (bGranted) {
                                if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("AUDIOMODE", 1) == 0) {
                                    startRecord();
                                } else {
                                    tdxBDRecordUtil.getInstance().start(mContext, new tdxBDRecordUtil.ResultListener() {
                                        @Override
                                        public void onResult(int count, String result) {
                                            if (count == -2) {//未进入语音识别界面的msg
                                                if (mDialog != null && mDialog.isShowing()) {
                                                    tdxAppFuncs.getInstance().ToastTs("百度语音识别已开启一个新任务，本次识别取消");
                                                }
                                            }
                                        }
                                    });
                                }

                            } else {
                                tdxAppFuncs.getInstance().ToastTs("请开启麦克风权限");
                            }
                        }


                    }, "麦克风");
                }
            });
            tdxGPYYegImg.setLayoutParams(pLayoutParamsGpyyImg);
            lpRelSearch.addView(tdxGPYYegImg);
            pParam.setMargins(0, tdxAppFuncs.getInstance().GetValueByVRate(5), mEdge_RL * 6, tdxAppFuncs.getInstance().GetValueByVRate(5));
        } else {
            pParam.setMargins(0, tdxAppFuncs.getInstance().GetValueByVRate(5), mEdge_RL*2, tdxAppFuncs.getInstance().GetValueByVRate(5));
        }
    }


    public void showDialog() {
        // Builds the dialog on the first call, or on every call when the SDK mode is 3. Otherwise
        // the existing dialog is reused and only its colors are reapplied. mDialog is assigned
        // before InitView, so views built there capture it.
        if (mDialog == null || tdxAppFuncs.getInstance().GetTdxAndroidCore().GetSDKMode() == 3) {
            Context mainContext = tdxAppFuncs.getInstance().getMainActivity();
            // A context that is an Activity is preferred as the dialog owner; otherwise the main
            // activity is used.
            if (mContext != null && mContext instanceof Activity) {
                mainContext = mContext;
            }

            mDialog = new Dialog(mainContext, tdxResourceUtil.getStyleId(mContext, "dialog_jylogin"));

            final View view = this.InitView(tdxAppFuncs.getInstance().GetHandler(), mainContext);

            mDialog.setContentView(view);

            tdxActivity(false);

            // Both cancel and dismiss end up here. Teardown runs ExitView, then the external
            // listener, then option saving outside FindFzStk mode, then hides the keyboard and
            // calls tdxUnActivity.
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface arg0) {
                    ExitView();
                    if (mOnSearchDialogDismissListener != null) {
                        mOnSearchDialogDismissListener.onDismiss();
                    }
                    if (!mbFindFzStk) {//非分析成分股查询默认存储查询配置
                        saveSearchConfig();
                    }
                    mEditDM.tdxKeyBoardHide();
                    tdxUnActivity();
                }
            });


            final Window window = mDialog.getWindow();

            WindowManager.LayoutParams lp = window.getAttributes();

            // On API 28 and later, the window may draw into a short-edge display cutout.
            if (android.os.Build.VERSION.SDK_INT >= 28) {
                lp.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }

            // The soft input stays hidden when the window opens. Keyboards are shown instead by
            // the delayed runnable below.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                View decorView = window.getDecorView();
                int option = decorView.getSystemUiVisibility() |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_FULLSCREEN;
                decorView.setSystemUiVisibility(option);
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }


            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.MATCH_PARENT;
            lp.alpha = 1.0f;
            window.setAttributes(lp);
        } else {
            ResetColorSet();
        }

        if (!mDialog.isShowing()) {
            mDialog.show();
        }

        // After 200 ms, focus goes to the edit box. Mode 0 opens the app keyboard unless it is
        // already up; any other mode sets the system keyboard flag and opens the system keyboard.
        tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {//需要动态显示键盘
            @Override
            public void run() {
                if (mSYSKEYBOARD == 0) {
                    if (!tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow()) {
                        mEditDM.requestFocus();//设置焦点
                        mEditDM.ShowKeyBoard(false);//获取焦点时显示键盘
                    }
                } else {
                    mEditDM.setSysKeyBoardFlag(true);
                    mEditDM.requestFocus();//设置焦点
                    mEditDM.ShowSysKeyBoard(true);//获取焦点时显示系统键盘
                }

            }
        }, 200);
    }

    @Override
    public void ExitView() {
        // In mode 1, the system keyboard is closed before the base class exits the view.
        if (mSYSKEYBOARD == 1) {
            if (null != mEditDM) {
                mEditDM.ShowSysKeyBoard(false);
            }
        }
        super.ExitView();
    }

    @Override
    public void ResetColorSet() {
        // Reapplies theme colors to the existing view tree through the ids set in InitView, so it
        // must run only after InitView. Colors read from tdxColorSetV2 here are fresh, while
        // mBackColor, mNoteTxtColor and the selection colors keep the values loaded in InitView.
        View mRootView = GetShowView();
        mRootView.setBackgroundColor(mBackColor);
        mRootView.findViewById(DIALOG_TITLE).setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));
        mRootView.findViewById(DIALOG_TOP).setBackgroundColor(tdxColorSetV2.getInstance().GetSearchColor("BackColor")); //搜索输入框所在布局背景
        mRootView.findViewById(DIALOG_VIEW).setBackgroundColor(mBackColor);
        tdxTextView tdxTextViewTitle = (tdxTextView) GetShowView().findViewById(ID_TITLE);
        tdxTextViewTitle.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
        tdxImageButton tdxImageButtonBack = (tdxImageButton) GetShowView().findViewById(ID_IMG_BACK);
        tdxImageButtonBack.SetResName("img_back", "img_back");

        mEditDM.setTextColor(tdxColorSetV2.getInstance().GetSearchColor("TxtColor"));
        mEditDM.setHintTextColor(tdxColorSetV2.getInstance().GetSearchColor("NoteTxtColor"));
        mEditDM.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("search_edit"));

        ListView lpList = (ListView) GetShowView().findViewById(ID_LISTVIEW);
        lpList.setBackgroundColor(mBackColor);
        lpList.setDivider(new ColorDrawable(tdxColorSetV2.getInstance().GetSearch_HistoryColor("DivideColor")));
        lpList.setDividerHeight(1);
        mLayoutTjxgZone.setBackgroundColor(mBackColor);

        //更换文本颜色
        tdxTextView pTxt = ((tdxTextView) mLayoutTjxgZone.findViewById(ID_TJXG_TXTTS));
        if (pTxt != null)
            pTxt.setTextColor(mNoteTxtColor);

        // Every zone button is reset to the unselected look, whatever mbChecked says.
        int nTjxgNum = mSearchGgDialogV2Util.GetTjxgInfoNum();
        for (int i = 0; i < nTjxgNum; i++) {
            SearchGgDialogV2Util.tdxTjxgInfo pTjxgInfo = mSearchGgDialogV2Util.GetTjxgInfoByIndex(i);
            View pView = mLayoutTjxgZone.findViewWithTag(pTjxgInfo);
            if (pView != null) {
                ((tdxTextView) pView).setTextColor(mSearch_textColor_unsel);
                pView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("search_unsel"));
            }
        }

        // Child i of mOptionLayout matches arrayList entry i, because CreateSearchOptionView adds
        // the buttons in that order. When the first entry's map value is -1, only the first button
        // is highlighted; otherwise each button's look follows its own map value.
        if(mOptionLayout != null){
            int flag = mOptionMap.get(arrayList.get(0).get(0));
            for (int i = 0; i < mOptionLayout.getChildCount(); i++) {
                tdxTextView pTxtOption = ((tdxTextView) mOptionLayout.getChildAt(i));
                if (flag == -1) {//切换样式
                    if (i == 0) {
                        pTxtOption.setTextColor(mSearch_textColor_sel);
                        pTxtOption.setBackgroundDrawable(mSelDrawable);
                    } else {
                        pTxtOption.setTextColor(mSearch_textColor_unsel);
                        pTxtOption.setBackgroundDrawable(mUnSelDrawable);
                    }
                } else
                    setLableColor(pTxtOption, mOptionMap.get(arrayList.get(i).get(0)));
            }
        }
    }

    protected void GetTjxgInfo(SearchGgDialogV2Util.tdxTjxgInfo pTjxgInfo) {
        // Asks for the zone's ranking from offset 0, using the zone's domain, sort column, count,
        // sort order, mask and host type. The reply reaches OnHqRec under HQREQ_FPPHREQ. Nothing
        // is sent on a JSON error or when there is no session protocol.
        JSONObject HqRec = new JSONObject();
        try {
            HqRec.put("setDomain", pTjxgInfo.mDomain);
            HqRec.put("subcode", "");
            HqRec.put("coltype", pTjxgInfo.mSortColId);
            HqRec.put("startxh", 0);
            HqRec.put("wantnum", pTjxgInfo.mShowNum);
            HqRec.put("sorttype", pTjxgInfo.mSortType);
            HqRec.put("mask1", pTjxgInfo.mMask);
            HqRec.put("HostType", pTjxgInfo.mHostType);
            HqRec.put("tdx_attach", "");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        if (mtdxSessionMgrProtocol != null) {
            mtdxSessionMgrProtocol.SendHqReq("HQREQ_FPPHREQ", HqRec.toString(), this);
        }
    }

    protected View CreateLccpView(int nPos) {
        // Builds one tappable row for lccp entry nPos. An entry that is out of range or null
        // yields an empty row with only the background.
        RelativeLayout pParentLin = new RelativeLayout(mContext);
        pParentLin.setBackgroundColor(mBackColor);

        if (nPos < 0 || nPos >= mSearchGgDialogV2Util.GetLccpInfoNum())
            return pParentLin;

        SearchGgDialogV2Util.tdxLccpInfo pHbInfo = mSearchGgDialogV2Util.GetLccpInfoByIndex(nPos);
        if (pHbInfo == null)
            return pParentLin;

        pParentLin.setTag(pHbInfo);
        pParentLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap puts the url, name and date (under ShareInfo) in a Bundle and sends it to
                // mHandler as a view-open message. The dialog is then cancelled 300 ms later.
                SearchGgDialogV2Util.tdxLccpInfo pHbInfo = (SearchGgDialogV2Util.tdxLccpInfo) v.getTag();
                Bundle mBundle = new Bundle();
                mBundle.putString("webpage", pHbInfo.mszUrl);
                mBundle.putString("name", pHbInfo.mszName);
                mBundle.putString("ShareInfo", pHbInfo.mszDate);

                Message pMsg = new Message();
                pMsg.setData(mBundle);
                pMsg.what = 0x50000001;
                pMsg.arg1 = UIViewDef.UIVIEW_VIEW_NETZXWEBV2;
                pMsg.arg2 = 2;
                mHandler.sendMessage(pMsg);

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mDialog != null)
                            mDialog.cancel();
                    }
                }, 300);
            }
        });

        tdxZdyTextView pNameTxt = new tdxZdyTextView(mContext);
        pNameTxt.setText(pHbInfo.mszName);
        pNameTxt.setTextColor(mGpNameColor);
        pNameTxt.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(40f));
        pNameTxt.setTextAlign(257);
        pNameTxt.setId(View.generateViewId());

        tdxZdyTextView pTimeTxt = new tdxZdyTextView(mContext);
        pTimeTxt.setText(pHbInfo.mszDate);
        pTimeTxt.setId(View.generateViewId());
        pTimeTxt.setTextColor(mGpCodeColor);
        pTimeTxt.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(35f));
        pTimeTxt.setTextAlign(272);

        tdxImageView pImgView = new tdxImageView(mContext);
        pImgView.setId(View.generateViewId());
        pImgView.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_hb"));

        RelativeLayout.LayoutParams pNamePar = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(60));
        pNameTxt.setLayoutParams(pNamePar);
        pNamePar.leftMargin = tdxAppFuncs.getInstance().GetValueByVRate(10);

        RelativeLayout.LayoutParams pTimePar = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(120), tdxAppFuncs.getInstance().GetValueByVRate(60));
        pTimeTxt.setLayoutParams(pTimePar);

        RelativeLayout.LayoutParams pImgPar = new RelativeLayout.LayoutParams(mRightImgWidth, mRightImgWidth);
        pImgView.setLayoutParams(pImgPar);
        pImgPar.rightMargin = tdxAppFuncs.getInstance().GetValueByVRate(10);

        // The image is pinned to the right and centered vertically, the time sits left of the
        // image, and the name starts at the left edge.
        pNamePar.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        pNamePar.addRule(RelativeLayout.RIGHT_OF, pTimeTxt.getId());

        pTimePar.addRule(RelativeLayout.LEFT_OF, pImgView.getId());

        pImgPar.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        pImgPar.addRule(RelativeLayout.CENTER_VERTICAL, -1);

        pParentLin.addView(pNameTxt);
        pParentLin.addView(pTimeTxt);
        pParentLin.addView(pImgView);


        // The first and last rows are wrapped in a LinearLayout to get a 20-unit top or bottom
        // margin. With a single entry, that one row gets both margins.
        if (nPos == 0 || nPos == mSearchGgDialogV2Util.GetLccpInfoNum() - 1) {
            LinearLayout pLinRet = new LinearLayout(mContext);
            LinearLayout.LayoutParams pLayoutParRet = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            if (nPos == 0) {
                pLayoutParRet.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(20);
            }
            if (nPos == mSearchGgDialogV2Util.GetLccpInfoNum() - 1) {
                pLayoutParRet.bottomMargin = tdxAppFuncs.getInstance().GetValueByVRate(20);
            }
            pLinRet.addView(pParentLin, pLayoutParRet);
            return pLinRet;
        }

        return pParentLin;
    }

    protected View CreateTitleView() {
        // Builds the title row above the list rows. It shows the selected zone's name while a zone
        // is checked, and the history label otherwise.
        LinearLayout pParentLin = new LinearLayout(mContext);
        pParentLin.setBackgroundColor(mBackColor);

        tdxZdyTextView pTitleTxt = new tdxZdyTextView(mContext);
        if (mbChecked && mCurTjxgInfo != null) {
            pTitleTxt.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mCurTjxgInfo.mszName));
        } else {
            pTitleTxt.setText(tdxAppFuncs.getInstance().ConvertJT2FT("以下为历史记录"));
        }
        pTitleTxt.setTextColor(tdxColorSetV2.getInstance().GetSearch_HistoryColor("NoteTxtColor"));
        pTitleTxt.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(35f));
        pTitleTxt.setTextAlign(257);
        LinearLayout.LayoutParams pLayoutParTitle = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(45));
        pParentLin.addView(pTitleTxt, pLayoutParTitle);
        return pParentLin;
    }

    protected View CreateListItemView(int nNo) {
        // Builds row nNo of mGpxxList with four cells: name, code, market text and an add control.
        // nNo must be a valid index, because mGpxxList.get is called without a check. A fresh row
        // is created on every call.
        LinearLayout pParentLin = new LinearLayout(mContext);
        Drawable pAllDrawable = tdxStaticFuns.getBkgDrawable(new ColorDrawable(mBackColor), new ColorDrawable(mBackColor_sel));

        pParentLin.setBackgroundDrawable(pAllDrawable);
        pParentLin.setOrientation(LinearLayout.HORIZONTAL);
        // Blocks focus on the children so the row itself receives the click. The add control also
        // makes itself non-focusable.
        pParentLin.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        pParentLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In FindFzStk mode, a tap on the row adds the stock to the group; otherwise the
                // stock is opened.
                if (mbFindFzStk)
                    ProcessFzStkClick(nNo);
                else
                    onClickItem(nNo);
            }
        });

        for (int i = 0; i < 4; i++) {
            final tdxTextView pTxtItem = new tdxTextView(mContext, 1);
            pTxtItem.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            final XGgpxx gpxx = mGpxxList.get(nNo);
            switch (i) {
                case 0: {
                    pTxtItem.setText(gpxx.mStrName);
                    setGpNameTextSize(pTxtItem, gpxx.mStrName);
                    pTxtItem.setTextColor(mGpNameColor);
                    // matches() requires the whole code to be exactly five digits. So 00700 gets
                    // the mark drawable to the right of the name, while 600000 and 0070 do not.
                    Pattern pattern = Pattern.compile("[0-9]{5}");
                    Matcher matcher = pattern.matcher(gpxx.mStrCode);
                    boolean hk = matcher.matches();
                    if (hk) {
                        // A single mMarkDrawable instance is shared by all rows, and its bounds
                        // are set here before each use.
                        mMarkDrawable.setBounds(0, 0,
                                tdxAppFuncs.getInstance().GetValueByVRate(20),
                                tdxAppFuncs.getInstance().GetValueByVRate(12));
                        pTxtItem.setCompoundDrawables(null, null, mMarkDrawable, null);
                    }
                    pParentLin.addView(pTxtItem, mLp_name);
                    break;
                }
                case 1: {
                    pTxtItem.setText(gpxx.mStrCode);
                    pTxtItem.setTextSize(mGpCodeFont);
                    pTxtItem.setTextColor(mGpCodeColor);
                    pParentLin.addView(pTxtItem, mLp_code);
                    break;
                }
                case 2: {
                    pTxtItem.setText(tdxStaticFuns.GetKeyGuyTypeStr(mContext, gpxx.nSetCode, gpxx.mStrCode, gpxx.nADDR));
                    pTxtItem.setTextSize(mGpMarketFont);
                    pTxtItem.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(5), 0, 0, 0);
                    pTxtItem.setTextColor(mGpMarketColor);
                    pParentLin.addView(pTxtItem, mLp_market);
                    break;
                }
                case 3: {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            (int) (60 * tdxAppFuncs.getInstance().GetHRate()),
                            (int) (60 * tdxAppFuncs.getInstance().GetVRate()));
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    lp.leftMargin = (int) (20 * tdxAppFuncs.getInstance().GetHRate());
                    pTxtItem.setGravity(Gravity.CENTER);
                    pTxtItem.SetPadding(0, 0, 0, 0);
                    // A stock already in the list shows the added label; any other stock shows the
                    // add button image.
                    if (IsInZxg(gpxx.mStrCode, gpxx.nSetCode)) {
                        pTxtItem.setText(tdxAppFuncs.getInstance().ConvertJT2FT("已添加"));
                        pTxtItem.setTextColor(mAddedTxtColor);
                        pTxtItem.setTextSize(mGpAddedFont);
                    } else {
                        pTxtItem.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("addbtn_normal"));
                    }
                    pTxtItem.SetCommboxFlag(true);
                    pTxtItem.setFocusable(false);
                    pTxtItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // IsInZxg is checked again after AddZxg, so the label changes only if
                            // the add took effect.
                            if (!IsInZxg(gpxx.mStrCode, gpxx.nSetCode)) {
                                AddZxg(gpxx.mStrCode, gpxx.nSetCode);
                                if (IsInZxg(gpxx.mStrCode, gpxx.nSetCode)) {
                                    pTxtItem.setText(tdxAppFuncs.getInstance().ConvertJT2FT("已添加"));
                                    pTxtItem.setTextColor(mAddedTxtColor);
                                    pTxtItem.setTextSize(mGpAddedFont);
                                    v.setBackgroundDrawable(null);
                                }
                            }
                        }
                    });
                    LinearLayout linLayout_C = new LinearLayout(mContext);
                    linLayout_C.addView(pTxtItem, lp);
                    pParentLin.addView(linLayout_C, mLp_icon);
                    break;
                }
            }
        }
        return pParentLin;
    }

    private void AddZxg(String szZQDM, int nSetCode) {
        // In FindFzStk mode, adds to the current group's real file group ID; otherwise, adds to
        // the default list. Both paths then call ZxgStatChangeNotify.
        if (mbFindFzStk) {
            tdxAppFuncs.getInstance().AddToZxgGroup(tdxProcessHq.GetZxgRealFileGroupID(tdxProcessHq.GROUP_INFO.mszGroupID), szZQDM, nSetCode);
            tdxAppFuncs.getInstance().ZxgStatChangeNotify();
        } else {
            tdxAppFuncs.getInstance().AddZxg(szZQDM, nSetCode);
            tdxAppFuncs.getInstance().ZxgStatChangeNotify();
        }
    }

    public boolean IsInZxg(String szZQDM, int nZQLB) {
        // Checks the same list that AddZxg writes to in the current mode.
        if (mbFindFzStk) {
            return tdxAppFuncs.getInstance().IsInZxgGroup(tdxProcessHq.GetZxgRealFileGroupID(tdxProcessHq.GROUP_INFO.mszGroupID), szZQDM, nZQLB);
        } else {
            return tdxAppFuncs.getInstance().IsInZxg(szZQDM, nZQLB);
        }

    }

    private void ProcessFzStkClick(int nPosition) {
        // Adds the stock only if it is not there yet, then refreshes the adapter so the row is
        // rebuilt with the added label. A repeated tap does nothing.
        XGgpxx gpxx = mGpxxList.get(nPosition);
        if (mbFindFzStk && !IsInZxg(gpxx.mStrCode, gpxx.nSetCode)) {
            AddZxg(gpxx.mStrCode, gpxx.nSetCode);
            if (null != mPyxgListAdapter) {
                mPyxgListAdapter.notifyDataSetChanged();
            }


        }
    }

    private View CreateClearView() {
        // The last row in history mode. A tap empties both the shown list and the stored search
        // records, then refreshes the adapter.
        RelativeLayout pParentLin = new RelativeLayout(mContext);
        pParentLin.setBackgroundColor(mBackColor);//搜索历史记录背景色

        pParentLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//清空查询历史记录
                mGpxxList.clear();
                tdxAppFuncs.getInstance().ClearSearchRecord();
                mPyxgListAdapter.notifyDataSetChanged();
            }
        });

        RelativeLayout.LayoutParams pNamePar = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int) (tdxSizeSetV2.getInstance().GetSearch_historyEdge("Height3") * tdxAppFuncs.getInstance().GetVRate()));
        pNamePar.addRule(RelativeLayout.CENTER_IN_PARENT);

        tdxTextView pTitleTxt = new tdxTextView(mContext, 1);
        pTitleTxt.setText(tdxAppFuncs.getInstance().ConvertJT2FT("点击清除历史查询记录"));
        pTitleTxt.setTextColor(tdxColorSetV2.getInstance().GetSearch_HistoryColor("CtrlTxtColor"));
        pTitleTxt.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSearch_HistoryFontInfo("Font3")));

        pParentLin.addView(pTitleTxt, pNamePar);
        return pParentLin;
    }

    private void onClickItem(int position) {
        // Opens the stock at position. If an external listener is set, it receives the code, set
        // code and name; otherwise a GGVIEWEx callback message goes to the root view. The dialog
        // is cancelled 300 ms later, and the stock is added to history. A position at or past the
        // list size does nothing.
        if (mGpxxList.size() <= position)// 越界 返回
            return;

        tdxCallBackMsg message = new tdxCallBackMsg("GGVIEWEx");
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        XGgpxx gpxx = mGpxxList.get(position);
        try {
            jsonObject.put("zqdm", gpxx.mStrCode);
            jsonObject.put("ZQNAME", gpxx.mStrName);
            jsonObject.put("setcode", gpxx.nSetCode);
            jsonObject.put("target", 0);
            jsonObject.put("BEFROM", "拼音选股");
            jsonArray.put(jsonObject);
            message.SetParam(jsonArray);
            message.SetParam(0);
            message.SetParam("mutex_fromjpjl");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (null != mOnSearchZqInfoListener) {
            mOnSearchZqInfoListener.OnSearchZqInfo(gpxx.mStrCode, gpxx.nSetCode, gpxx.mStrName);
        } else {
            tdxAppFuncs.getInstance().GetRootView().SendNotify(268496899, 0, message.GetMsgString(), 0);
        }

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mDialog != null)
                    mDialog.cancel();
            }
        }, 300);

        // The history entry is added even when an external listener handled the pick.
        mSearchGgRecord.AddRecord(gpxx.nSetCode, gpxx.mStrCode, gpxx.mStrName, gpxx.nADDR);
    }

    private View CreateSearchOptionView() {
        // Builds one button per arrayList entry, in order, so child index i matches entry i;
        // ResetColorSet and the click handler rely on that. The bar starts hidden, and onNotify
        // shows it once text is typed.
        mOptionLayout = new LinearLayout(mContext);
        LayoutParams rllp = new LayoutParams(LayoutParams.MATCH_PARENT, mRowHeight);
        mOptionLayout.setLayoutParams(rllp);
        mOptionLayout.setOrientation(LinearLayout.HORIZONTAL);//HORIZONTAL
        int HpaddingValue = tdxAppFuncs.getInstance().GetValueByVRate(5);//左右间距
        int VpaddingValue = tdxAppFuncs.getInstance().GetValueByVRate(15);//上下间距
        mOptionLayout.setPadding(HpaddingValue, 0, HpaddingValue, 0);
        LinearLayout.LayoutParams pLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pLayoutParam.weight = 1;
        pLayoutParam.setMargins(HpaddingValue, VpaddingValue, HpaddingValue, VpaddingValue);

        // 统计除第一项外未选中的个数
        int ni = arrayList.size();
        for(int i = 0 ; i < arrayList.size();i++){
            if(i!=0&&mOptionMap.get(arrayList.get(i).get(0)) == 1){
                ni -= 1;
            }
        }

        for (int i = 0; i < arrayList.size(); i++) {
            tdxTextView pTxtItem = new tdxTextView(mContext, 1);
            pTxtItem.SetCommboxFlag(true);
            pTxtItem.setTag(arrayList.get(i).get(0));
            pTxtItem.setTextSize(mSearchFont);
            if (ni == 1) {
                if (i == 0) {
                    pTxtItem.setTextColor(mSearch_textColor_sel);
                    pTxtItem.setBackgroundDrawable(mSelDrawable);
                } else {
                    pTxtItem.setTextColor(mSearch_textColor_unsel);
                    pTxtItem.setBackgroundDrawable(mUnSelDrawable);
                }
            } else if (i==0&&Integer.parseInt(arrayList.get(i).get(1)) <0){
                pTxtItem.setTextColor(mSearch_textColor_unsel);
                pTxtItem.setBackgroundDrawable(mUnSelDrawable);
            } else if ((searchmarket & Integer.parseInt(arrayList.get(i).get(1))) != 0) {
                pTxtItem.setTextColor(mSearch_textColor_sel);
                pTxtItem.setBackgroundDrawable(mSelDrawable);
            } else {
                pTxtItem.setTextColor(mSearch_textColor_unsel);
                pTxtItem.setBackgroundDrawable(mUnSelDrawable);
            }
            pTxtItem.setText(arrayList.get(i).get(0));
            pTxtItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There are three cases. Tapping the first entry with value -1 while it is off
                    // turns it on and sets every other entry to 1 in mOptionMap, while drawing
                    // them unselected. Tapping another button while that entry is on clears every
                    // flag and then toggles the tapped one, so it becomes the only one on.
                    // Otherwise the tapped button toggles, but turning off the last one left
                    // instead turns everything back on. Each click re-runs the search with the
                    // current text.
                    String name = (String) v.getTag();
                    int flag = mOptionMap.get(name);
                    if (name.equals(arrayList.get(0).get(0)) && Integer.parseInt(arrayList.get(0).get(1)) == -1) {//如果点击的是全部
                        if(flag==1){
                            return;
                        }
                        setLableColor((tdxTextView) v, 1);
                        setOtherOptionLableColor(1);
                        mOptionMap.put(name, 1);
                    } else if (mOptionMap.get(arrayList.get(0).get(0)) == 1&&Integer.parseInt(arrayList.get(0).get(1)) == -1) {//全部被选中
                        // flag is this button's value, read before setAllFlag. It is 1 here,
                        // because every path that turns the first entry on sets all entries to 1,
                        // so the button is drawn selected.
                        setLableColor((tdxTextView) v, flag);
                        setLableColor((tdxTextView) mOptionLayout.getChildAt(0), 0);
                        setAllFlag(0);
                        // After setAllFlag(0), the tapped entry reads 0, so this toggle sets it to
                        // 1.
                        mOptionMap.put(name, mOptionMap.get(name) ^ 1);
                    } else {
                        setLableColor((tdxTextView) v, flag ^ 1);
                        // isOnlyOneSelected also counts the first entry. For example, with only
                        // the entry of value 2 on, tapping it gives a sum of 1, so every flag
                        // becomes 1 instead of leaving nothing selected.
                        if (isOnlyOneSelected() && flag == 1 && Integer.parseInt(arrayList.get(0).get(1)) == -1) {//只剩一个时再点击已选中项则选中全部
                            setAllFlag(1);
                            setLableColor((tdxTextView) mOptionLayout.getChildAt(0), 1);
                        } else {
                            mOptionMap.put(name, mOptionMap.get(name) ^ 1);
                        }
                    }
                    QueryHqGpdm(mEditDM.getText().toString().trim());
                }
            });
            mOptionLayout.addView(pTxtItem, pLayoutParam);
            mOptionLayout.setVisibility(View.GONE);
        }

        return mOptionLayout;
    }

    private void setLableColor(tdxTextView v, int flag) {
        // 0 draws the unselected look; any other value draws the selected look.
        if (flag == 0) {//未选中
            v.setTextColor(mSearch_textColor_unsel);
            v.setBackgroundDrawable(mUnSelDrawable);
        } else {
            v.setTextColor(mSearch_textColor_sel);
            v.setBackgroundDrawable(mSelDrawable);
        }
    }

    /**
     * 判断是否只剩一个选中了
     */
    private boolean isOnlyOneSelected() {
        // Sums the 0/1 values of every entry, including the first.
        boolean flag = false;
        int selectedNo = 0;
        for (int i = 0; i < arrayList.size(); i++) {
            selectedNo += mOptionMap.get(arrayList.get(i).get(0));
        }
        if (selectedNo == 1) {
            flag = true;
        }
        return flag;
    }

    private void setAllFlag(int status) {//设置所有的状态
        // Changes only the map, not how the buttons look.
        for (int i = 0; i < arrayList.size(); i++) {
            mOptionMap.put(arrayList.get(i).get(0), status);
        }
    }

    private void setOtherOptionLableColor(int status) {//设置除了全部，其余都改变
        // Starts at child 1 to skip the first button. Every other button is drawn unselected while
        // its map value becomes status, so with status 1 they are on in the map but look off.
        if (mOptionLayout == null)
            return;
        int childNum = mOptionLayout.getChildCount();
        tdxTextView v;
        for (int i = 1; i < childNum; i++) {
            v = (tdxTextView) mOptionLayout.getChildAt(i);
            v.setBackgroundDrawable(mUnSelDrawable);
            v.setTextColor(mSearch_textColor_unsel);
            mOptionMap.put((String) v.getTag(), status);
        }
    }

    /**
     * Handles the message ids this dialog reacts to, and always passes the message on to the base
     * class at the end.
     */
    @Override
    public int onNotify(int nMsgId, tdxParam lpParam, long nFlag) {
        switch (nMsgId) {
            // This message closes the dialog after 100 ms, if a dialog exists.
            case 268464155:
                if (mDialog != null) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mDialog != null)
                                mDialog.cancel();
                        }
                    }, 100);
                }

                break;
            // 查找股票
            case 1342177295:
            case 1342177296:
                if (mbAutoJumpFlag)
                    mbAutoJumpFlag = false;

                // Only messages with two parameters, the first of type 0 and the second of type 3,
                // are read. The second parameter, upper-cased, is sent to the native root and is
                // also compared with a few fixed command strings.
                if (lpParam.getParamNum() == 2 && lpParam.getParamTypeByNo(0) == 0 && lpParam.getParamTypeByNo(1) == 3) {
                    String szParam = lpParam.getParamByNo(1).toUpperCase();
                    tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(4098, szParam);
                    // This string checks storage permission. If it is granted, an activity found
                    // by class name through reflection is started with the taapi.xml path; a
                    // missing class is only logged.
                    if (szParam.equals("01234567890")) {
                        tdxPerMissionFunction permissionFunction = new tdxPerMissionFunction(mContext);
                        permissionFunction.CheckStoragePermission(new tdxPermissionListener() {
                            @Override
                            public void OnPermissionListener(boolean bGranted, int nRequestCode, String[] permissions, int[] grantResults) {
                                if (!bGranted) {
                                    tdxMessageBox("该功能必须使用外部存储权限来保存数据，您已拒绝授权将无法享受此功能");
                                } else {
                                    Intent intent = new Intent();
                                    String cfgFilePath = tdxAppFuncs.getInstance().GetRootView().GetLocalFile("taapi.xml", "xml");
                                    try {
                                        intent.putExtra("path", cfgFilePath);
                                        String mainActivity = "com.example.testactivity.TaapiMainActivity";//包名加类名
                                        Class<?> mainActivityClass = Class.forName(mainActivity);//拿到类名
                                        intent.setClass(tdxAppFuncs.getInstance().getMainActivity(), mainActivityClass);
                                        tdxAppFuncs.getInstance().getMainActivity().startActivityForResult(intent, 138);
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        });
                    } else if (szParam.equalsIgnoreCase("testtdxapi")) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            // Opens a local page under the user path through the app's URL
                            // handler, then closes the dialog.
                            String szOpenUrl = "file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/tdx-mobile-api/index.html";
                            jsonObject.put("OpenName", "tdx测试API").put("OpenUrl", szOpenUrl).put("OpenType", "native");
                            tdxAppFuncs.getInstance().tdxFuncCall("", "tdxOpenUrl", jsonObject.toString(), null);
                            if (mDialog != null)
                                mDialog.cancel();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (szParam.equalsIgnoreCase("testjavabug"))//java崩溃测试
                    {
                        // Integer.parseInt on a non-numeric string throws NumberFormatException
                        // here, so the log line after it is never reached.
                        int nTest = Integer.parseInt("crash");
                        tdxLogOut.e("testJavaCrash", nTest + "");
                    } else if (szParam.equalsIgnoreCase("testjnibug"))//jni崩溃测试
                    {
                        tdxAppFuncs.getInstance().GetRootView().OnViewNotify(RootView.MSG_TESTJNICRASH, null);
                    }
                }
                break;
            case 1342177316://用户可以在查询界面切换键盘
                // The first parameter is parsed as an integer. 0xA00006 stores style 8 and
                // 0xA00005 stores style 7, both in preferences and on the edit box, so InitView
                // restores the choice next time. Any other value commits an empty edit.
                if (lpParam.getParamNum() == 2
                        && lpParam.getParamTypeByNo(0) == 0) {
                    int iKeyBoard = Integer.parseInt(lpParam.getParamByNo(0));
                    SharedPreferences.Editor editor = mSharedPreference.edit();
                    if (iKeyBoard == 0xA00006) {
                        editor.putInt("GGSearch_keyboard_style", 8);
                        mEditDM.SetKeyBoardType(8);
                    } else if (iKeyBoard == 0xA00005) {
                        editor.putInt("GGSearch_keyboard_style", 7);
                        mEditDM.SetKeyBoardType(7);
                    }
                    editor.commit();
                }

                break;
            case 1342177409:
                // Opens the first row of the current list when the list is not empty.
                if (!mGpxxList.isEmpty()) {
                    onClickItem(0);//选中第一项股票
                }
                break;
            case 1342177419: {//输入框内容变化，刷新查询结果或历史记录
                if (mEditDM != null) {
                    // On a text change, the list is cleared at once. Non-empty text switches to
                    // search mode, hides the zones, shows the market bar outside FindFzStk mode
                    // and queries. Empty text returns to history, unselects the zone button and
                    // reloads the records. The clear icon is shown only while there is text.
                    String szText = mEditDM.getText().toString().trim();
                    if (mGpxxList != null) {
                        mGpxxList.clear();
                        if (mPyxgListAdapter != null) {
                            mPyxgListAdapter.notifyDataSetChanged();
                        }
                    }
                    if (!szText.isEmpty()) {
                        mbSearchResult = true;
                        mLayoutTjxgZone.setVisibility(View.GONE);
                        if (!mbFindFzStk) {
                            mOptionLayout.setVisibility(View.VISIBLE);
                        }
                        QueryHqGpdm(szText);
                    } else {
                        mbSearchResult = false;
                        mLayoutTjxgZone.setVisibility(View.VISIBLE);
                        mbChecked = false;
                        getSearchHistoryRecords();
                        if (mPreviousCheckedBtn != null) {
                            mPreviousCheckedBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("search_unsel"));
                            mPreviousCheckedBtn.setTextColor(mSearch_textColor_unsel);
                        }
                    }
                    if (!mbSearchResult) {
                        if (mOptionLayout != null) {
                            mOptionLayout.setVisibility(View.GONE);
                        }
                    }
                    if (mDelImg != null) {
                        if (TextUtils.isEmpty(szText)) {
                            mDelImg.setVisibility(View.GONE);
                        } else {
                            mDelImg.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
        return super.onNotify(nMsgId, lpParam, nFlag);
    }

    public int QueryHqGpdm(String szZQDM) {
        // Requests up to 30 matches for szZQDM, starting at offset 0. The -1 entry is skipped, and
        // the values of the entries that are on are ORed. With the default list all on, flag =
        // 1|2|4|8|16 = 31 and every m_bFind key is set; with only the entry of value 2 on, flag =
        // 2 and only m_bFindHK is sent. Returns the result of SendHqReq, or 0 on a JSON error.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("m_szCode", szZQDM);
            jsonObject.put("m_nOffset", "0");
            jsonObject.put("m_cWantCount", "30");
            jsonObject.put("m_bRestrict", "0");
            jsonObject.put("m_bFindByClass", "1");

            int flag = 0;//记录类别
            for(int i=0;i<arrayList.size();i++){
                if(Integer.parseInt(arrayList.get(i).get(1)) == -1){
                    continue;
                }
                if(mOptionMap.get(arrayList.get(i).get(0))==1){
                    flag|=Integer.parseInt(arrayList.get(i).get(1));
                }
            }
            
            // Bit 0x01 sets both the SHSZ key and the BZ key.
            if((flag & 0x0001) ==  0x0001){
                jsonObject.put("m_bFindSHSZ",1);
                jsonObject.put("m_bFindBZ",1);
            }

            if((flag & 0x0002) ==  0x0002){
                jsonObject.put("m_bFindHK",1);
            }

            if((flag & 0x0004) ==  0x0004){
                jsonObject.put("m_bFindMG",1);
            }

            if((flag & 0x0008) ==  0x0008){
                jsonObject.put("m_bFindQH",1);
            }

            if((flag & 0x0010) ==  0x0010){
                jsonObject.put("m_bFindALLOTHER",1);
            }

            return mtdxSessionMgrProtocol.SendHqReq("HQREQ_MPFINDSYMBOL", jsonObject.toString(), this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void OnHqRec(int nErr, String szFuncID, String szHqRec, String szOriRec,
                        Object lpUserParam) {
        // Ranking replies and symbol-search replies share one format: a JSON array of rows, each a
        // JSON array string with the set code in column 0, the code in 1, the name in 2 and nADDR
        // in 4. The rows replace mGpxxList. On a nonzero nErr, or for any other function id, the
        // list is left as it is.
        if (nErr == 0) {
            try {
                if (szFuncID.equals("HQREQ_FPPHREQ") || szFuncID.equals("HQREQ_MPFINDSYMBOL")) {
                    JSONArray array = new JSONArray(szHqRec);
                    mGpxxList.clear();
                    for (int i = 0; i < array.length(); i++) {
                        String rec = array.getString(i);
                        JSONArray cols = new JSONArray(rec);
                        XGgpxx gpxx = new XGgpxx();
                        gpxx.nSetCode = cols.getInt(0);
                        gpxx.mStrCode = cols.getString(1);
                        gpxx.mStrName = cols.getString(2);
                        gpxx.nADDR = cols.getInt(4);
                        mGpxxList.add(gpxx);
                    }
                    mPyxgListAdapter.notifyDataSetChanged();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        super.OnHqRec(nErr, szFuncID, szHqRec, szOriRec, lpUserParam);
    }

    /**
     * Row record for the list. Its fields nSetCode, mStrCode, mStrName and nADDR are inherited
     * from SharedPreferencesFunc.SearchInfo.
     */
    public class XGgpxx extends SharedPreferencesFunc.SearchInfo {
    }

    /**
     * 通过分割字符串来获取搜索记录
     */
    private void getSearchHistoryRecords() {
        // The record text splits on ';' into triples starting at index 1: set code, code, name.
        // With nHistoryNum = 2, entry 0 uses indices 1 to 3 and entry 1 uses 4 to 6. The loop
        // stops early when an entry's name index, 3i+3, is past the end of the array. Index 0 is
        // never read.
        String recordAllValue = mSearchGgRecord.GetJavaViewInfo(RootView.MSG_SEARCHRECORDTXT);
        String[] rallStr = recordAllValue.split(";");
        int nHistoryNum = Integer.parseInt(mSearchGgRecord.GetJavaViewInfo(RootView.MSG_SEARCHRECORDNUM));
        mGpxxList.clear();
        for (int i = 0; i < nHistoryNum; i++) {
            if (i * 3 + 3 >= rallStr.length)
                break;
            XGgpxx gpxx = new XGgpxx();
            gpxx.mStrName = rallStr[i * 3 + 3];
            gpxx.mStrCode = rallStr[i * 3 + 2];
            try {
                // A set code that fails to parse is ignored, and the XGgpxx keeps its initial
                // value.
                gpxx.nSetCode = Integer.parseInt(rallStr[i * 3 + 1]);
            } catch (Exception e) {
            }
            gpxx.nADDR = SharedPreferencesFunc.GetStockRecordAddr(mContext, gpxx.nSetCode, gpxx.mStrCode);
            // In FindFzStk mode, a fixed sub-group keeps only the records that the group can show;
            // other groups keep them all.
            if (!mbFindFzStk) {
                mGpxxList.add(gpxx);
            } else {
                String szGroupID = tdxProcessHq.GROUP_INFO.mszGroupID;
                if (!tdxProcessHq.IsFixedSubZxgGroup(szGroupID))
                    mGpxxList.add(gpxx);
                else if (tdxProcessHq.IsShowInFixedSubZxgGroup(gpxx.nSetCode, szGroupID)) {
                    mGpxxList.add(gpxx);
                }
            }
        }
        if (null != mPyxgListAdapter) {
            mPyxgListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 对于搜索结果较长的情况进行处理，左右按钮区域都要考虑
     */
    private void setGpNameTextSize(tdxTextView txt, String mstrName) {
        // Shrinks the name font in steps of 4 until the text fits the name column. The column
        // width is 4 / 10.3 of the screen width (the row weights sum to 10.3), less 20 scaled
        // units and the padding. The check against 25 comes after each step, so the final size can
        // fall below 25: 40 goes to 36, 32, 28, 24 and then stops.
        float mGpNameFontSize = mGpNameFont;
        txt.setTextSize(mGpNameFontSize);
        float mgpInfoWidth = txt.getPaint().measureText(mstrName);
        int txtPadding = txt.getPaddingLeft() + txt.getPaddingRight();
        float maxWidth = tdxAppFuncs.getInstance().GetWidth() / 10.3f * 4 - tdxAppFuncs.getInstance().GetValueByVRate(20);//预留20逻辑像素的边距
        while (mgpInfoWidth > maxWidth - txtPadding) {
            mGpNameFontSize = mGpNameFontSize - 4;
            txt.setTextSize(mGpNameFontSize);
            mgpInfoWidth = txt.getPaint().measureText(mstrName);
            if (mGpNameFontSize < 25) {
                break;
            }
        }
    }

    /**
     * 存储市场筛选选项配置
     */
    private void saveSearchConfig() {
        // Writes one int per option, keyed by the configured option name, and commit writes it
        // synchronously.
        mSharedPreference = mContext.getSharedPreferences(SEARCHGPCONFIG, 0);
        SharedPreferences.Editor editor = mSharedPreference.edit();
        for (int i = 0; i < arrayList.size(); i++) {
            editor.putInt(arrayList.get(i).get(0), mOptionMap.get(arrayList.get(i).get(0)));
        }
        editor.commit();
    }

    public interface OnSearchDialogDismissListener {
        /**
         * Called with no arguments from the dismiss listener, after ExitView.
         */
        void onDismiss();
    }

    public void setOnSearchDialogDismissListener(OnSearchDialogDismissListener listener) {
        mOnSearchDialogDismissListener = listener;
    }

    public interface OnSearchZqInfoListener {
        void OnSearchZqInfo(String szZQDM, int nSetCode, String szName);
    }

    public void SetOnSearchZqInfoListener(OnSearchZqInfoListener listener) {
        // When set, a picked stock goes to this listener instead of the root-view notify.
        mOnSearchZqInfoListener = listener;
    }

    /**
     * Lays out rows by mode and ignores the recycled view argument. In search mode it shows only
     * mGpxxList rows; otherwise it shows lccp rows, then a title row, then the rows, then a clear
     * row.
     */
    protected class PyxgListAdapter extends BaseAdapter {
        @Override
        public int getCount() {//获取个数
            // In history mode the count is records + lccp entries + title + clear row, minus the
            // clear row when there are no records: 5 records and 2 lccp entries give 5 + 2 + 2 =
            // 9. A checked zone gives 1 + rows + lccp entries, with no clear row. Outside
            // FindFzStk mode, the record count comes from the stored records, and a parse error
            // leaves it at 0.
            int nHistoryNum = 0;
            try {
                if (!mbFindFzStk)
                    nHistoryNum = Integer.parseInt(mSearchGgRecord.GetJavaViewInfo(RootView.MSG_SEARCHRECORDNUM));
                else
                    nHistoryNum = mGpxxList.size();
            } catch (Exception e) {

            }

            int nTotal = nHistoryNum + 2 + mSearchGgDialogV2Util.GetLccpInfoNum();

            if (nHistoryNum == 0) {
                nTotal--;
            }

            if (mbChecked) {
                nTotal = 1 + mGpxxList.size() + mSearchGgDialogV2Util.GetLccpInfoNum();
            }

            return mbSearchResult ? mGpxxList.size() : nTotal;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int nPos, View view, ViewGroup viewGroup) {
            // With 2 lccp entries and 5 rows, positions 0 and 1 are lccp views, 2 is the title, 3
            // to 7 map to rows 0 to 4 (nPos - 2 - 1), and 8 is the clear row.
            View pVRtn = null;
            if (mbSearchResult) {
                return CreateListItemView(nPos);
            } else {
                if (nPos < mSearchGgDialogV2Util.GetLccpInfoNum()) {
                    pVRtn = CreateLccpView(nPos);
                } else if (nPos == mSearchGgDialogV2Util.GetLccpInfoNum()) {
                    pVRtn = CreateTitleView();
                } else if (nPos > mSearchGgDialogV2Util.GetLccpInfoNum() && nPos < mSearchGgDialogV2Util.GetLccpInfoNum() + mGpxxList.size() + 1) {
                    pVRtn = CreateListItemView(nPos - mSearchGgDialogV2Util.GetLccpInfoNum() - 1);
                } else
                    pVRtn = CreateClearView();
            }
            return pVRtn;
        }
    }

    /**
     * 百度转文字所需
     */
    @Override
    public int onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles request code 15. On RESULT_OK, while the dialog is showing, the first entry of
        // the results list replaces the edit text. tdxBDRecordUtil is stopped for any result code.
        // Other request codes go to the base class.
        if (requestCode == 15) {
            if (resultCode == Activity.RESULT_OK) {
                if (mDialog != null && mDialog.isShowing()) {
                    ArrayList<String> resList = data.getStringArrayListExtra("results");
                    if (resList != null && resList.size() > 0) {
                        String szResult = resList.get(0);
                        mEditDM.setText(szResult);
                    }
                }
            }
            tdxBDRecordUtil.getInstance().stopBDyuyin();
            return 0;
        } else {
            return super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 关闭对话框
     */
    public void dismiss() {
        // Dismissing runs the same dismiss listener as cancelling does.
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
    }

    @Override
    protected String GetOriUIID() {
        return "tdxGPSS";
    }

    private void startRecord() {
        // Opens the speech dialog with Mandarin Chinese settings, and asr_ptt 0 turns punctuation
        // off. Each non-empty result replaces the edit text, so later results overwrite earlier
        // ones. An error description is read but not shown.
        RecognizerDialog iatDialog = new RecognizerDialog(tdxAppFuncs.getInstance().getMainActivity(), new InitListener() {
            @Override
            public void onInit(int i) {

            }
        });

// 设置听写参数
        iatDialog.setParameter("language", "zh_cn");
        iatDialog.setParameter("accent", "mandarin");
        iatDialog.setParameter("asr_ptt", "0");//去掉标点符号
        iatDialog.setParameter("vad_bos", "4000");
        iatDialog.setParameter("vad_eos", "1000");

// 设置监听
        iatDialog.setListener(new RecognizerDialogListener() {
            @Override
            public void onResult(RecognizerResult recognizerResult, boolean lastResult) {
                String text = parseIatResult(recognizerResult.getResultString());
                if (!text.isEmpty()) {
                    mEditDM.setText(text);
                }
            }

            @Override
            public void onError(SpeechError speechError) {
                String errorText = speechError.getErrorDescription();
            }
        });

// 显示听写对话框
        iatDialog.show();
        Toast.makeText(mContext, tdxAppFuncs.getInstance().ConvertJT2FT("开始说话"), Toast.LENGTH_SHORT).show();
    }

    /**
     * 科大讯飞所需
     */
    private String parseIatResult(String text) {
        // Joins the first candidate of each word. For example,
        // {"ws":[{"cw":[{"w":"A"}]},{"cw":[{"w":"B"}]}]} gives AB. Any parse error is logged and
        // the text built so far is returned, which is an empty string if parsing failed at the
        // start.
        StringBuilder ret = new StringBuilder();
        try {
            JSONTokener tokener = new JSONTokener(text);
            JSONObject json = new JSONObject(tokener);
            JSONArray words = json.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

}
