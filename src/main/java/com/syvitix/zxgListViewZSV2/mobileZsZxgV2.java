/*
 * Builds and drives a watch-list screen: a strip of index quotes at the top, an optional extra
 * grid of shortcut items to its right, an optional new-stock calendar bar, and a list whose fixed
 * first column shows name and code while the other columns scroll sideways. The constructor reads
 * configuration flags, colors and sizes. CreateZxgView then builds the view tree, and it must run
 * before the data setters, which use the views it creates. SetZxgInfo supplies the ordered stock
 * list, SetZxgData merges quote updates into the shared objects in mMapZxginfo, and SetZsInfoByNo
 * paints one index slot. Sorting and refreshes are delayed through mLocalHandler, and long-press
 * reordering goes through mPopView, whose mapping getRealPos applies whenever rows are read.
 */
package com.syvitix.zxgListViewZSV2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitix.Android.tdxZxgLoadPopupWindow;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxHqZoneInfoUtil;
import com.syvitix.AndroidCore.tdxPicManage;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.DialogView.AddToGroupDialog;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.HqModule.tdxHqModuleInterface;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxImageView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxGridItem;
import com.syvitix.javaControlV2.tdxHorizontalScrollView;
import com.syvitix.javaControlV2.tdxListItem;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.javaControlV3.tdxZdyHVScrollView;
import com.syvitix.tdxUtil.tdxKEY;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.tdxhq.R;
import com.syvitix.zxgListView.OnZxgFzListener;
import com.syvitix.zxgListView.ZxgComparator;
import com.syvitix.zxgListView.ZxgInfo;
import com.syvitix.zxgListView.ZxgV2ColInfo;
import com.syvitix.zxgListView.tdxHQGGInfo;
import com.syvitix.zxgListView.tdxMobileZsZxgListener;
import com.syvitix.zxgListView.tdxZsZxgExInfo;
import com.syvitix.zxgListView.tdxZxgInterface;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/**
 * Implements tdxZxgInterface over one root view from GetShowView. mListZxg holds the rows in
 * display order, and mMapZxginfo holds the same quote objects by hash key, so a refresh of the
 * list reuses the objects that already carry quote data. The stock list is kept separately from
 * the index data in mListZs and mListZsInfo.
 */
public class mobileZsZxgV2 implements tdxZxgInterface {

    /**
     * Tag set on each data row's combined view. SetViewHolderInfo reads it to bind the name and
     * code, and the scroll view's invalidateData callback casts mScrollContent back to
     * tdxZxgV2ScrollContent to refill the row's scrolling cells.
     */
    public static class ViewHolder {
        tdxZdyHVScrollView.ScrollContent mScrollContent;
        tdxTextView mZqmcTv;
        tdxZdyTextView mZqdmTV;
    }

    /**
     * Callback for pulling down the list. CreateZxgView connects it to the scroll view's pull-down
     * event, and it is set through SetZsZxgPullToRefreshListener.
     */
    public interface tdxZsZxgPullToRefreshListener {
        void onPullToRefresh();
    }

    /**
     * Delay in milliseconds for MSG_STARTSORT and MSG_NOTIFYDATACHANGED. Each sender removes the
     * pending message of the same kind before posting a new one, so a burst of quote updates
     * within 100 ms leads to a single sort or refresh.
     */
    private static final int mDelayTime = 100;
    private static final int MSG_NOTIFYDATACHANGED = 0x02;
    private static final int MSG_STARTSORT = 0x01;

    /**
     * Notified after a pin-to-top or pin-to-bottom choice in the long-press menu. The list change
     * itself is left to the listener.
     */
    public interface onZxgChangedListener {
        void onZxgChanged();
    }

    /**
     * Item looked up from the zone's "ExtendItem" run parameter. When it has children,
     * CreateGridView turns it into a grid placed to the right of the index strip, and
     * ResetColorSet rebuilds that grid.
     */
    private tdxItemInfo mExtendItem;
    private LinearLayout mExtendLayout;
    private Context mContext;
    private String mSzCurSkin;
    private int mFirstColWidth;
    private int mColumWidth;
    private float mLeftRightMargin;
    /**
     * Sizes read by LoadXtFontAndEdgeSet for the add-stock row in mode 1 (icon, text and row
     * height) and for the header name font in title type 1. In title type 1, group names over four
     * characters use mFontName minus 10.
     */
    private float mAddZxgHeight, mAddZXGSize, mAddZXGIcon, mFontName;
    /**
     * Read from the ZXGFZ setting. With 1, the header's first cell shows the current group's name
     * and opens the group picker through mOnZxgFzListener. With any other value it shows the name
     * label and clicking it re-runs the current sort.
     */
    private int mHadZxgFz = 1;
    private LinearLayout mAddZxgView;

    /**
     * Layout params kept as fields so that SetZxgInfo can change the list area's height between
     * WRAP_CONTENT (empty list with the add view shown) and MATCH_PARENT in mode 0.
     */
    private LinearLayout.LayoutParams mLP_AddZxgView, mLP_listLayout;
    /**
     * Last seen price for each stock under the key Code + "#" + setcode. Created on first use in
     * SetScrollContentInfo and used only when mZXGUPDOWNSHADOW is 1, to decide whether a row
     * flashes up or down.
     */
    private Map<String, String> mNowMap;

    private int mAddZxgTxtColor;
    private int mBackColor_sel;
    private int mFontTxtColor;
    private tdxSizeSetV2.tdxFontInfo mFont_ZxgHeadTxt;
    private float mFont_ZxgListTxt;
    private tdxSizeSetV2.tdxFontInfo mFont_ZxgZqdm;
    private float mFont_ZxgZqmc;
    /**
     * Scroll content for the header row. getScrollContent(-1) rebuilds its column cells after a
     * column change or a skin change.
     */
    private tdxZxgV2ScrollContent mHeadScrollContent;
    private tdxZdyHVScrollView mHvScrollView;
    private com.syvitix.javaControlV2.tdxZdyHVScrollView.CustomListView mListView;
    private OnZxgFzListener mOnZxgFzListener;
    /**
     * Long-press menu, created on the first long press and dropped by ResetColorSet. It also holds
     * the reorder mapping that getRealPos, reordered and getReorderedResult read, so while it is
     * null, positions map to themselves.
     */
    private ZxgLongPressPopView mPopView;
    private tdxZsZxgPullToRefreshListener mPullToRefreshListener;
    private tdxTextView mTxtXgrlInfo;
    private tdxTextView mTxtZqmc;
    /**
     * Text line of the sync row, recreated each time the adapter builds the trailing row.
     * ReFreshSyncTime updates the latest instance.
     */
    private TextView mTxtdm;
    private ArrayList<ImageView> mdividerImgList;
    private View mfirstRowView;
    private View mfirstRowViewWrapper;
    private RelativeLayout mtheImgLayout;
    private tdxZxgV2Adapter mtheV2Adpter;
    /**
     * Row height in pixels, 50 until SetCellHeight replaces it. The adapter uses it for the name
     * line (60 percent of it), for the trailing rows and to work out how much blank space is
     * needed to fill the screen.
     */
    private int mCellHeight = 50;
    private tdxTextView mtheAddTxt = null;
    private int mTxtClr_Zqdm = Color.rgb(121, 121, 121);
    private int mTxtClr_Zqmc = Color.rgb(98, 98, 98);
    private int mTxtClr_Up = Color.rgb(255, 61, 61);
    private int mTxtClr_Down = Color.rgb(40, 195, 117);
    private int mTxtClr_Level = Color.rgb(98, 98, 98);
    private int CLR_LISTHEADBKG = Color.rgb(129, 178, 226);
    private int CLR_LISTHEADDIVIDE = Color.rgb(129, 178, 226);
    /**
     * -1 as an int ARGB color is opaque white. LoadXtColorSet replaces it from the skin.
     */
    private int CLR_LISTHEADTXT = -1;
    private int mZsBkgColor = Color.rgb(245, 245, 245);
    private int mBkgColor = -1;
    private int mFgxColor = -1;
    /**
     * Color.argb(0,0,0,0) equals 0, and 0 means "no fixed color". In that case the change text of
     * an index takes the up, down or level color from GetTdxClr. Any other skin value is used as
     * is.
     */
    private int mZSZdfColor = Color.argb(0, 0, 0, 0);
    private int mZXnullTxtColor = 0;
    private int mAddTxtTopMargin = 0;
    private int mGpmcdmSpace = 0;
    private int mXgrlTxtColor = 0;
    private int mXgrlBarHeight = 0;
    private int mXgrlBarIconWidth = 0;
    private float mXgrlBarTextSize = 0.0f;
    private float mAddTxtFontSize = 0.0f;
    /**
     * Root view returned by GetShowView. Its onLayout updates mListViewHeight, which the adapter's
     * trailing row needs.
     */
    private ZxgLinearLayout mLayout = null;
    private LinearLayout mLayoutTop = null;
    private tdxMobileZsZxgListener mTdxMobileZsZxgListener = null;
    /**
     * Heights in design units. They are scaled by the vertical rate in CreateZxgView and
     * ZxgLinearLayout and replaced from the size set in LoadXtFontAndEdgeSet.
     */
    private float mZstHeight = 81.5f;
    private float mEdge_ZxgHeadHeight = 45.0f;
    /**
     * Height left for the list below the index strip, the header row and the separator zone. It is
     * recomputed on every layout pass of mLayout and stays 0 until the first layout.
     */
    private int mListViewHeight = 0;
    private LinearLayout.LayoutParams LP_ZsTop = null;
    /**
     * One scaled unit, used when sizing the blank space under a short list. The ListView itself
     * uses a divider height of 1 px.
     */
    private int mListViewDividerHeight = 1;
    /**
     * mPosition and mScrollTop record the first visible row and its top offset each time scrolling
     * becomes idle, and ScrollToItem restores them with setSelectionFromTop.
     */
    private int mScrollTop = 0;
    private int mPosition = 0;
    /**
     * Read from the HQZXGUPLOAD setting. With 1, or with mADDZSZXGMODE 1, the adapter reports one
     * extra trailing row after the data rows.
     */
    private int mHqUpDwonFlag = 0;
    /**
     * With 0, the index strip is not added and LP_ZsTop.height becomes 0, so the layout and the
     * group-picker offset subtract nothing for it.
     */
    private int mShowZxgTopZs = 1;
    /**
     * With 1, CreateZxgView adds the new-stock calendar bar. Otherwise mXgrlBarHeight is zeroed,
     * so the adapter's blank-space calculation ignores the bar.
     */
    private int mShowXgrl = 0;
    private int mZsMode = 0;
    /**
     * Chooses how the sync row checks login: with 1 it uses the message service's login state,
     * otherwise it queries the "query_zxgsynczh" module info.
     */
    private int mIsYht = 1;
    /**
     * Gap between the index strip and the list, in pixels. When it is positive,
     * LoadXtFontAndEdgeSet also sets mFgxZoneColor and mDividerLineHeight, and CreateZxgView adds
     * a colored zone of this total height.
     */
    private int mZsBottomMargin = 0;
    private int mDividerLineHeight = 0;
    private int mFgxZoneColor = Color.argb(0, 0, 0, 0);
    private int mListHPadding = 0;
    /**
     * Index of the header column clicked last, or -1. ResetTitle finds the header cell tagged with
     * this Integer and restores its plain name before another column gets the sort marker.
     */
    private int mLastClickPos = -1;
    /**
     * Last AbsListView scroll state. 0 is SCROLL_STATE_IDLE, and isScrolling treats any other
     * value as scrolling.
     */
    private int mListScrollState = 0;
    private tdxHqZoneInfoUtil.tdxHqZoneInfo mZsHqZoneInfo;
    private tdxSharedReferences mShredPref;
    /**
     * Read from the ADDZSZXGMODE setting. With 0, a separate add view under the list is shown when
     * the list is empty, and the width is split into three columns. With 1, the add button is a
     * trailing list row, the width is split into two columns, and data rows carry their own
     * divider view.
     */
    private int mADDZSZXGMODE;
    private int mZXGUPDOWNSHADOW;
    /**
     * mZXGUPDOWNSHADOW set to 1 turns on the price flash, mZXGLEFTICONOFCODE is passed to each
     * code view's setIconLeft, and mZXGFZTITLETYPE set to 1 switches the header's first cell to
     * the name-plus-arrow layout.
     */
    private int mZXGLEFTICONOFCODE;
    private int mZXGFZTITLETYPE;
    /**
     * Visible columns in display order. parseColInfo fills it, and both the header cells and each
     * row's scrolling cells are built from it.
     */
    private ArrayList<ZxgV2ColInfo> mColInfoList;
    private List<tdxHQGGInfo> mListZxg;
    /**
     * Quote objects by GetHashKey. SetZxgInfo reuses entries that already exist, so quote data
     * loaded by SetZxgData is kept when the list is rebuilt. In this class, entries are removed
     * only by the delete action of the long-press menu.
     */
    private HashMap<String, tdxHQGGInfo> mMapZxginfo;
    /**
     * Comparator for the sort. getCurColNo() returning 0 means no sort column is set, and several
     * methods branch on that to choose between the popup's reorder mapping and the sorted order.
     */
    private ZxgComparator mZxgComp;
    /**
     * mListZsInfo holds the index widgets in strip order, one per entry of the zone's stock list.
     * mListZs holds the latest data for each slot that has received any, keyed by slot number.
     */
    private ArrayList<mobileZsZxgZs> mListZsInfo;
    private SparseArray<ZxgInfo> mListZs;
    private tdxZsZxgExInfo mZsZxgExInfo;

    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs this object, and both messages are handled there. MSG_STARTSORT sorts
     * mListZxg in place and refreshes. MSG_NOTIFYDATACHANGED only refreshes.
     */
    private Handler mLocalHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_STARTSORT:
                    try {
                        // The property requests the JDK's legacy merge sort, which does not check
                        // that the comparator is consistent. If the sort still throws
                        // IllegalArgumentException, the list keeps whatever order it had reached,
                        // and a short toast is posted through the app handler.
                        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                        Collections.sort(mListZxg, mZxgComp);
                        mtheV2Adpter.notifyDataSetChanged();
                    } catch (IllegalArgumentException e) {
                        tdxAppFuncs.getInstance().GetHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, "排序异常", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    break;
                case MSG_NOTIFYDATACHANGED:
                    mtheV2Adpter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Receives the CopyToOtherZxgFz and ClickZxgRemark messages sent from the long-press menu.
     * Without it, those two actions do nothing in OEM mode.
     */
    protected void SetOemListener(UIViewBase.tdxViewOemListener listener) {
        mOemListener = listener;
    }

    private UIViewBase.tdxViewOemListener mOemListener;

    private onZxgChangedListener mZxgChangedListener;

    /**
     * Root layout that measures the space left for the list before laying out its children.
     * Example: bottom 1600, strip 245, header 45 scaled to 135, margin 30 and divider 2 give a
     * list height of 1188. LP_ZsTop is created in CreateZxgView, so this layout must not be laid
     * out before that call.
     */
    public class ZxgLinearLayout extends LinearLayout {

        public ZxgLinearLayout(Context context) {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int layoutTop = LP_ZsTop.height + tdxAppFuncs.getInstance().GetValueByVRate(mEdge_ZxgHeadHeight) + mZsBottomMargin + mDividerLineHeight;
            mListViewHeight = b - layoutTop;
            super.onLayout(changed, l, t, r, b);
        }
    }

    /**
     * Reads every configuration flag before LoadXtFontAndEdgeSet, because that method splits the
     * column width according to mADDZSZXGMODE. Colors are loaded before sizes. Apart from the root
     * layout, no view is built here, so CreateZxgView has to follow before the object is shown or
     * fed data.
     */
    public mobileZsZxgV2(Context context, tdxHqZoneInfoUtil.tdxHqZoneInfo info) {
        mContext = context;
        mZsHqZoneInfo = info;
        mExtendItem = tdxAppFuncs.getInstance().FindTdxItemInfoByKey(mZsHqZoneInfo.getRunParamValue("ExtendItem"));
        mHqUpDwonFlag = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQZXGUPLOAD", 1);
        mShowZxgTopZs = tdxAppFuncs.getInstance().GetQsCfgIntHQ("ZXGTOPZS", 1);
        mHadZxgFz = tdxAppFuncs.getInstance().GetQsCfgIntHQ("ZXGFZ", 1);
        mShowXgrl = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZSHQZXGSHOWXGRL", 0);
        mZsMode = tdxAppFuncs.getInstance().GetQsCfgIntFrame("USEZSHQGGMODE", 0);
        mIsYht = tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHT", 1);
        mShredPref = new tdxSharedReferences(mContext);
        this.mADDZSZXGMODE = tdxAppFuncs.getInstance().GetQsCfgIntHQ("ADDZSZXGMODE", 0);//添加自选股样式
        this.mZXGUPDOWNSHADOW = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGUPDOWNSHADOW", 0);//现价涨跌背景闪烁
        this.mZXGLEFTICONOFCODE = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGLEFTICONOFCODE", 0);// 自选股代码左侧显示样式
        this.mZXGFZTITLETYPE = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGFZTITLETYPE", 0);//自选股分组标题样式
        mColInfoList = new ArrayList<>();
        // Wrapped with Collections.synchronizedList, so single calls such as add, get and remove
        // lock the list.
        mListZxg = Collections.synchronizedList(new ArrayList<tdxHQGGInfo>());
        mMapZxginfo = new HashMap<>();
        mZxgComp = new ZxgComparator();
        mListZsInfo = new ArrayList<>();
        mListZs = new SparseArray<>();
        mLayout = new ZxgLinearLayout(mContext);

        // Shared extra-info object from tdxHqModuleInterface. When it changes, the adapter is
        // refreshed if it exists, so the T and RP markers drawn in SetViewHolderInfo follow new
        // flags.
        mZsZxgExInfo = tdxHqModuleInterface.mZsZxgExInfo;
        if (mZsZxgExInfo != null) {
            mZsZxgExInfo.SetZsZxgExInfoChangedListener(new tdxZsZxgExInfo.tdxZsZxgExInfoChangedListener() {
                @Override
                public void OnSetZxgExInfo() {
                    if (mtheV2Adpter != null)
                        mtheV2Adpter.notifyDataSetChanged();
                }
            });
        }
        mSzCurSkin = tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetSkinDir();

        LoadXtColorSet();

        LoadXtFontAndEdgeSet();
    }

    /**
     * Adds a column that uses the current mColumWidth. Unlike parseColInfo, it does not recompute
     * the width from the number of columns.
     */
    private void AddColInfo(int nColId, String strColName) {
        ZxgV2ColInfo colInfo = new ZxgV2ColInfo();
        colInfo.mstrColName = strColName;
        colInfo.mColId = nColId;
        colInfo.mColWidth = mColumWidth;
        mColInfoList.add(colInfo);
    }


    /**
     * Builds the view tree inside mLayout from top to bottom: the index strip (wrapped with the
     * extra grid when one exists), the calendar bar, the separator zone, the list frame and, in
     * mode 0, the add view. It reads the colors and sizes loaded by the constructor, so it must
     * run once after construction and before SetZxgInfo, which uses mLP_listLayout and mtheAddTxt.
     */
    protected void CreateZxgView() {
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundColor(mBkgColor);
        // The index strip's height, scaled by the vertical rate. The same object is read later by
        // ZxgLinearLayout and ProcessGroupClick, so setting its height to 0 below removes the
        // strip from those calculations too.
        LP_ZsTop = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (mZstHeight * tdxAppFuncs.getInstance().GetVRate()));


        mLayoutTop = new LinearLayout(mContext);
        mLayoutTop.setBackgroundColor(mZsBkgColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mLayoutTop.setId(View.generateViewId());
        }
        LinearLayout.LayoutParams zsInfoLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        zsInfoLp.weight = 1;
        mdividerImgList = new ArrayList<ImageView>();

        //先添加指数信息
        for (int i = 0; i < mZsHqZoneInfo.mStkInfoList.size(); i++) {
            mobileZsZxgZs zs = new mobileZsZxgZs(mContext, "ZSSTYLE");
            mListZsInfo.add(zs);
            mLayoutTop.addView(zs.GetShowView(), zsInfoLp);

            LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams((int)(tdxAppFuncs.getInstance().GetHRate()*2), LinearLayout.LayoutParams.MATCH_PARENT);
            lineLp.topMargin = (int) (tdxAppFuncs.getInstance().GetVRate() * 18);
            lineLp.bottomMargin = (int) (tdxAppFuncs.getInstance().GetVRate() * 18);
            ImageView imageView = new ImageView(mContext);
            imageView.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_zszxg_fgx"));
            mdividerImgList.add(imageView);
            mLayoutTop.addView(imageView, lineLp);

            zs.GetShowView().setTag(i);
            zs.GetShowView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds a GGVIEW message from slots 0 to 2 of mListZs, skipping slots that
                    // have no data yet, and adds the clicked slot number. Nothing is sent when no
                    // listener is set.
                    int iIndex = (Integer) view.getTag();
                    try {
                        if (mTdxMobileZsZxgListener == null) {
                            return;
                        }
                        tdxCallBackMsg callBackMsg = new tdxCallBackMsg("GGVIEW");

                        JSONArray jsonArray = new JSONArray();
                        for (int i = 0; i < 3; i++) {
                            ZxgInfo info = mListZs.get(i);
                            if (info != null) {
                                JSONObject obj = new JSONObject();
                                obj.put("zqdm", info.szZqdm);
                                obj.put("ZQNAME", info.szRealZqmc);
                                obj.put("setcode", info.nSetCode);
                                obj.put("target", 0);
                                obj.put("BEFROM", "自选");
                                jsonArray.put(obj);
                            }
                        }
                        callBackMsg.SetParam(jsonArray);
                        callBackMsg.SetParam(iIndex);
                        mTdxMobileZsZxgListener.onClickNotify(callBackMsg.GetMsgObj());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
        View v = null;
        RelativeLayout rootLayout = null;
        // With a non-empty extra item, a RelativeLayout holds the index strip on the left and the
        // grid, 80 scaled units wide, on the right. The strip's LEFT_OF rule uses the grid
        // container's generated id.
        if (mExtendItem != null) {
            v = CreateGridView(mExtendItem);
            if (v != null) {
                mExtendLayout = new LinearLayout(mContext);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    mExtendLayout.setId(View.generateViewId());
                }
                rootLayout = new RelativeLayout(mContext);
                RelativeLayout.LayoutParams fillLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                RelativeLayout.LayoutParams gridLp = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(80), LayoutParams.MATCH_PARENT);
                fillLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                fillLp.addRule(RelativeLayout.LEFT_OF, mExtendLayout.getId());
                gridLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                rootLayout.addView(mLayoutTop, fillLp);
                rootLayout.addView(mExtendLayout, gridLp);
                mExtendLayout.addView(v);
            }
        }


        // When the strip is hidden, its height is set to 0 instead of removing LP_ZsTop, because
        // the layout code still reads its height.
        if (mShowZxgTopZs != 0) {
            if (v == null) {
                mLayout.addView(mLayoutTop, LP_ZsTop);
            } else {
                mLayout.addView(rootLayout, LP_ZsTop);
            }
        } else {
            LP_ZsTop.height = 0;
        }

        //创建新股日历
        if (mShowXgrl == 1) {
            View xgrlBar = CreateXgrlBar();
            LinearLayout.LayoutParams barLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mXgrlBarHeight);
            mLayout.addView(xgrlBar, barLp);
        } else {
            mXgrlBarHeight = 0;
        }

        mLP_listLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        FrameLayout listLayout = new FrameLayout(mContext);
        FrameLayout.LayoutParams frameLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mHvScrollView = new tdxZdyHVScrollView(mContext);
        mHvScrollView.SetSupportScrollShade();
        mHvScrollView.SetHPadding(mListHPadding);
        mHvScrollView.SetUseImgScroll();
        //自定义下拉刷新
        mHvScrollView.SetUsePullRefresh();
        mHvScrollView.SetCurColorSkin(mSzCurSkin);
        mHvScrollView.setClickColor(Color.TRANSPARENT, mBackColor_sel);
        LinearLayout.LayoutParams mFirstColumnLayoutParams = new LinearLayout.LayoutParams(mFirstColWidth, LayoutParams.MATCH_PARENT);
        mHvScrollView.setFirstColumLayoutParams(mFirstColumnLayoutParams);
        mHvScrollView.setLisItemHeight((tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetZXGridEdge("Height"))));
        // Called by the scroll view to refill the visible rows. Child i of the ListView is given
        // data position i + firstPos. Example: firstPos 5 and showCount 8 refill children 0 to 7
        // with positions 5 to 12. Children without a ViewHolder tag, such as the trailing rows,
        // are skipped.
        mHvScrollView.setInvalidateData(new tdxZdyHVScrollView.InvalidateData() {
            @Override
            public void invalidateData(int firstPos, int toDatascrollPos, int showCount) {
                View child;
                for (int i = 0; i < showCount; i++) {
                    child = mListView.getChildAt(i);
                    if (child != null) {
                        ViewHolder holder = (ViewHolder) child.getTag();
                        if (holder != null) {
                            ((tdxZxgV2ScrollContent) holder.mScrollContent).SetScrollContentInfo(i + firstPos);
                        }
                    }
                }
            }
        });
        mTxtZqmc = new tdxTextView(mContext, 1);
        mTxtZqmc.SetCommboxFlag(true);
        mTxtZqmc.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ZxgHeadTxt));
        // Sets the first header cell's text. In group mode under OEM or title type 1, the "全部"
        // group shows "我的自选", and other names are shortened by ProcessGroupName. Title type 1 also
        // picks a font 10 smaller for names over four characters. Without group mode, the fixed
        // name label is shown. ResetTitle and ResetGroupInfo repeat this choice.
        if (mHadZxgFz == 1) {
            if (tdxAppFuncs.getInstance().IsOemMode() || mZXGFZTITLETYPE == 1) {
                if (tdxProcessHq.GroupInfo.mszName.equals("全部")) {
                    mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("我的自选"));
                } else {
                    mTxtZqmc.setText(ProcessGroupName(tdxAppFuncs.getInstance().ConvertJT2FT(tdxProcessHq.GroupInfo.mszName)));
                    if (mZXGFZTITLETYPE == 1) {
                        if (tdxProcessHq.GroupInfo.mszName.length() > 4) {
                            mTxtZqmc.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFontName - 10));
                        } else
                            mTxtZqmc.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFontName));
                    }
                }
            } else
                mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT(tdxProcessHq.GroupInfo.mszName));
        } else {
            mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("名称"));
        }

        mHeadScrollContent = new tdxZxgV2ScrollContent();
        LinearLayout linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParamsLineLayout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        //图片大小
        int imageSize = tdxAppFuncs.getInstance().GetValueByVRate(15);
        mtheImgLayout = new RelativeLayout(mContext);
        mtheImgLayout.setBackgroundColor(CLR_LISTHEADBKG);
        RelativeLayout.LayoutParams rlImgLayCoute = new RelativeLayout.LayoutParams(imageSize, imageSize);
        rlImgLayCoute.addRule(RelativeLayout.CENTER_VERTICAL);//居中显示
        ImageView headImg = new ImageView(mContext);
        Drawable drawable = tdxPicManage.getInstance().GetCacheDrawable("lab_popmenu");
        headImg.setImageDrawable(drawable);
        mtheImgLayout.addView(headImg, rlImgLayCoute);
        LinearLayout.LayoutParams layoutParamsText = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Title type 1 puts the name, 120 scaled units wide, and a down-arrow icon in a
        // bottom-aligned row with the icon_fzbkg background. The other style puts the name and the
        // lab_popmenu image side by side on the header's background color.
        if (mZXGFZTITLETYPE == 1) {
            LinearLayout ll = new LinearLayout(mContext);

            LinearLayout.LayoutParams layoutParamsLL = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(120), LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams layoutParamsTV = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(mEdge_ZxgHeadHeight-30));
            layoutParamsTV.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(2), 0, 0, tdxAppFuncs.getInstance().GetValueByVRate(8));

            ll.setOrientation(LinearLayout.HORIZONTAL);
            layoutParamsTV.gravity = Gravity.BOTTOM;
            ll.setLayoutParams(layoutParamsTV);
            ImageView icon = new ImageView(mContext);
            Drawable d = tdxPicManage.getInstance().GetCacheDrawable("icon_fzdown");
            icon.setImageDrawable(drawable);
            LinearLayout.LayoutParams paramsImg = new LinearLayout.LayoutParams(imageSize, imageSize);
            paramsImg.gravity = Gravity.CENTER;
            icon.setImageDrawable(d);
            mTxtZqmc.setBackgroundColor(Color.TRANSPARENT);
            mTxtZqmc.setTextColor(tdxColorSetV2.getInstance().GetZXGridHeadColor("FontTxtColor"));
            mTxtZqmc.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZXGridHeadFontInfo("FontName")));
            ll.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            mTxtZqmc.setTextColor(mFontTxtColor);
            ll.addView(mTxtZqmc, layoutParamsLL);//名称
            ll.addView(icon, paramsImg);//下拉图标

            ll.setBackground(tdxAppFuncs.getInstance().GetResDrawable("icon_fzbkg"));
            linearLayout.addView(ll, layoutParamsTV);
        } else {
            mTxtZqmc.setTextColor(CLR_LISTHEADTXT);
            mTxtZqmc.setBackgroundColor(CLR_LISTHEADBKG);
            linearLayout.addView(mTxtZqmc, layoutParamsLineLayout);
            linearLayout.addView(mtheImgLayout, layoutParamsText);
        }

        // The whole first header cell is clickable: it opens the group picker in group mode, and
        // otherwise re-runs the current sort.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProcessGroupClick(view);

            }
        });
        // initView combines the first header cell with the header's scroll content and returns the
        // header and list together. The header row, its wrapper and the ListView are then found in
        // it by the fixed ids 4114, 4117 and 4115, and each lookup must succeed for the calls that
        // follow.
        View headView = mHvScrollView.initView(linearLayout, mHeadScrollContent);
        mHvScrollView.SetPullDownListener(new tdxZdyHVScrollView.tdxPullDownListener() {
            @Override
            public void onRefresh() {
                if (mPullToRefreshListener != null)
                    mPullToRefreshListener.onPullToRefresh();
            }
        });

        mfirstRowView = headView.findViewById(4114);
        mfirstRowView.setBackgroundColor(CLR_LISTHEADBKG);
        mfirstRowViewWrapper = headView.findViewById(4117);
        mfirstRowViewWrapper.setBackgroundColor(CLR_LISTHEADDIVIDE);
        mListView = (com.syvitix.javaControlV2.tdxZdyHVScrollView.CustomListView) headView.findViewById(4115);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setDivider(new ColorDrawable(mFgxColor));
        mListView.setSelector(android.R.color.transparent);
        mListView.setCacheColorHint(0);
        mListView.setDividerHeight(1);
        mListView.setFadingEdgeLength(0);
        // Only the idle state saves the position, so ScrollToItem goes back to where the user last
        // stopped scrolling, not to a point in the middle of a fling.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    mPosition = mListView.getFirstVisiblePosition();

                    if (mListZxg != null) {
                        View view2 = mListView.getChildAt(0);
                        mScrollTop = (view2 == null) ? 0 : view2.getTop();
                    }
                }
                mListScrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        mListView.setLongClickable(true);

        // ListView positions are one ahead of mListZxg indexes here, so position - 1 is passed on.
        // The check keeps positions at or below the list size, which excludes the trailing rows.
        // The event is always consumed.
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (position <= mListZxg.size()) {
                    processItemLongClick(view, position - 1);
                }
                return true;
            }
        });
        // The header row's height comes from the head-height setting scaled vertically, with a
        // bottom margin of 0.7 scaled units. Its other columns are sized by mColumWidth, which
        // parseColInfo may already have recomputed.
        LinearLayout.LayoutParams layoutParamsHead = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(mEdge_ZxgHeadHeight));
        layoutParamsHead.bottomMargin = tdxAppFuncs.getInstance().GetValueByVRate((float) 0.7);
        mfirstRowView.setLayoutParams(layoutParamsHead);
        mHvScrollView.setOtherColumnWidth(mColumWidth);
        mtheV2Adpter = new tdxZxgV2Adapter();
        mHvScrollView.setAdapter(mtheV2Adpter);
        listLayout.addView(headView, frameLp);
        // The zone's own height is mZsBottomMargin minus two divider heights, and its top and
        // bottom margins add one divider height each, so it takes exactly mZsBottomMargin.
        // Example: 30 and 2 give 26 + 2 + 2. That matches what ZxgLinearLayout subtracts.
        if (mZsBottomMargin > 0) {
            LinearLayout mZsBottomlayout = new LinearLayout(mContext);
            mZsBottomlayout.setBackgroundColor(mFgxZoneColor);
            LinearLayout.LayoutParams zslayoutLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mZsBottomMargin - mDividerLineHeight * 2);
            zslayoutLp.topMargin = zslayoutLp.bottomMargin = mDividerLineHeight;
            mLayout.addView(mZsBottomlayout, zslayoutLp);
        }
        mLayout.addView(listLayout, mLP_listLayout);
        // The mode-0 empty-list view: an image and a hint, both opening add-stock through the
        // listener. The hint reads "暂无自选" only for the all or default group (see IsWDZxg).
        // SetZxgInfo switches between this view and the list.
        if (mADDZSZXGMODE == 0) {
            mAddZxgView = new LinearLayout(mContext);
            mAddZxgView.setOrientation(LinearLayout.VERTICAL);
            mLP_AddZxgView = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            mAddZxgView.setLayoutParams(mLP_AddZxgView);

            ImageView imageAddZxg;
            LinearLayout.LayoutParams layoutParamsImg = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (tdxAppFuncs.getInstance().GetVRate() * 150));
            layoutParamsImg.topMargin = (int) (tdxAppFuncs.getInstance().GetVRate() * 125);
            imageAddZxg = new ImageView(mContext);
            imageAddZxg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mTdxMobileZsZxgListener != null) {
                        mTdxMobileZsZxgListener.onClickAddZxg();
                    }
                }
            });
            imageAddZxg.setLayoutParams(layoutParamsImg);
            mAddZxgView.addView(imageAddZxg);
            imageAddZxg.setImageBitmap(tdxPicManage.getInstance().GetCachePic("img_zszxg_addzxg"));

            LinearLayout.LayoutParams layoutParamsTxt = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (tdxAppFuncs.getInstance().GetVRate() * 40));
            mtheAddTxt = new tdxTextView(mContext, 1);
            String szHint = "暂无数据,点击添加";
            if (IsWDZxg()) {
                szHint = "暂无自选,点击添加";
            }

            mtheAddTxt.setText(tdxAppFuncs.getInstance().ConvertJT2FT(szHint));
            mtheAddTxt.setTextColor(mZXnullTxtColor);
            mtheAddTxt.setLayoutParams(layoutParamsTxt);


            mAddZxgView.addView(mtheAddTxt);
            mLayout.addView(mAddZxgView);
        }
    }

    /**
     * Without group mode, it clears any sort marker shown in this first cell and schedules a sort
     * with the comparator's current setting. Nothing is scheduled for an empty list. In group
     * mode, it passes the picker the space below the list header. Example: 1920 - 150 top bar -
     * 120 group cell - 245 strip - 135 header - 30 margin = 1240, minus 6 scaled (18) = 1222.
     */
    private void ProcessGroupClick(View view1) {
        if (mHadZxgFz != 1) {
            ResetTitle(view1);
            if (mListZxg.size() == 0)
                return;
            mLocalHandler.removeMessages(MSG_STARTSORT);
            mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT, mDelayTime);
        } else if (mOnZxgFzListener != null) {
            int fzTop = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetSCGridHeadEdge("Height"));//分组顶部格子高度
            fzTop = tdxAppFuncs.getInstance().GetHeight() - tdxAppFuncs.getInstance().GetTopBarHeight() - fzTop - LP_ZsTop.height - tdxAppFuncs.getInstance().GetValueByVRate(mEdge_ZxgHeadHeight) - mZsBottomMargin;
            mOnZxgFzListener.OnZxgFzClick(fzTop - tdxAppFuncs.getInstance().GetValueByVRate(6));
            //客户端操作提醒
            tdxAppFuncs.getInstance().GetRootView().SetClientOperInfo("ZXGFZ", "ZXGFZ",
                    "", tdxKEY.KEY_XWTJ_CMD, "", "");
        }
    }

    /**
     * Looks inside the given view for the header cell tagged with mLastClickPos and restores its
     * plain column name, which removes the marker added by SetTitleTxt. If no such tdxTextView is
     * found, for example with -1 or when given the first-cell layout, it recomputes mTxtZqmc's
     * group title instead.
     */
    private void ResetTitle(View view) {
        if (view == null)
            return;
        View vv = view.findViewWithTag(mLastClickPos);
        if (vv != null && vv instanceof tdxTextView) {
            tdxTextView v = (tdxTextView) vv;
            v.setText(mColInfoList.get(mLastClickPos).mstrColName);

        } else {
            if (mHadZxgFz == 1) {
                if (tdxAppFuncs.getInstance().IsOemMode() || mZXGFZTITLETYPE == 1) {
                    if (tdxProcessHq.GroupInfo.mszName.equals("全部")) {
                        mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("我的自选"));
                    } else {
                        mTxtZqmc.setText(ProcessGroupName(tdxAppFuncs.getInstance().ConvertJT2FT(tdxProcessHq.GroupInfo.mszName)));

                        if (mZXGFZTITLETYPE == 1) {
                            if (tdxProcessHq.GroupInfo.mszName.length() > 4) {
                                mTxtZqmc.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFontName - 10));
                            } else
                                mTxtZqmc.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFontName));
                        }
                    }

                } else
                    mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT(tdxProcessHq.GroupInfo.mszName));
            } else {
                mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("名称"));
            }
        }
    }

    /**
     * Root view to attach to the screen. It is non-null from construction on, but it stays empty
     * until CreateZxgView runs.
     */
    public View GetShowView() {
        return mLayout;
    }

    /**
     * Returns the header row view found in CreateZxgView. It is null before that call.
     */
    public View GetListView() {
        return mfirstRowView;
    }


    /**
     * Reads every skin color used by the list, the header, the index strip, the empty-list hint
     * and the calendar bar. It runs from the constructor and again from ResetColorSet, which then
     * repaints the existing views.
     */
    protected void LoadXtColorSet() {
        mTxtClr_Zqdm = tdxColorSetV2.getInstance().GetZXGridColor("CodeColor");
        mTxtClr_Zqmc = tdxColorSetV2.getInstance().GetZXGridColor("NameColor");
        mTxtClr_Up = tdxColorSetV2.getInstance().GetZXGridColor("Up");
        mTxtClr_Down = tdxColorSetV2.getInstance().GetZXGridColor("Down");
        mTxtClr_Level = tdxColorSetV2.getInstance().GetZXGridColor("Level");

        CLR_LISTHEADBKG = tdxColorSetV2.getInstance().GetZXGridHeadColor("BackColor");
        CLR_LISTHEADTXT = tdxColorSetV2.getInstance().GetZXGridHeadColor("TxtColor");
        CLR_LISTHEADDIVIDE = tdxColorSetV2.getInstance().GetZXGridHeadColor("DivideColor");

        mZsBkgColor = tdxColorSetV2.getInstance().GetZxZsColor("BackColor");

        mBkgColor = tdxColorSetV2.getInstance().GetZXGridColor("BackColor");
        mFgxColor = tdxColorSetV2.getInstance().GetZXGridColor("DivideColor");
        mZSZdfColor = tdxColorSetV2.getInstance().GetZxZsColor("UpDownColor");
        mZXnullTxtColor = tdxColorSetV2.getInstance().GetZXNullColor("TxtColor");
        mXgrlTxtColor = tdxColorSetV2.getInstance().GetSCXgrlColor("TxtColor");

        mBackColor_sel = tdxColorSetV2.getInstance().GetZXGridColor("BackColor_Sel");
        mAddZxgTxtColor = tdxColorSetV2.getInstance().GetZXNullColor("AddZxgTxtColor");
        mFontTxtColor = tdxColorSetV2.getInstance().GetZXGridHeadColor("FontTxtColor");

        // mSetTitleTxtColor is declared further down with the initializer Color.RED. Field
        // initializers run before the constructor body, so this skin value replaces RED on the
        // first call.
        mSetTitleTxtColor = tdxColorSetV2.getInstance().GetZXGridColor("SetTitleTxtColor");
    }

    /**
     * Reads sizes and converts design units to pixels with the vertical and horizontal rates. It
     * must run after mADDZSZXGMODE is read, because it splits the column width by mode.
     * parseColInfo later recomputes mColumWidth from the number of visible columns.
     */
    protected void LoadXtFontAndEdgeSet() {
        // 01 尺寸
        mZstHeight = tdxSizeSetV2.getInstance().GetZXZSEdge("Height");
        mEdge_ZxgHeadHeight = tdxSizeSetV2.getInstance().GetZXGridHeadEdge("Height");

        // 02 字体
        mFont_ZxgHeadTxt = tdxSizeSetV2.getInstance().GetZXGridHeadFontInfo("Font");
        mFont_ZxgListTxt = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontPrice"));

        mFont_ZxgZqmc = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZXGridFontInfo("Font"));

        mFont_ZxgZqdm = tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontCode");
        // 03上下证券代码间的间隔
        mGpmcdmSpace = (int) (tdxSizeSetV2.getInstance().GetZXGridEdge("Space") * tdxAppFuncs.getInstance().GetVRate());
        // 04列表行间隔间隔
        mListViewDividerHeight = (int) (tdxAppFuncs.getInstance().GetVRate() * 1.0f);
        mAddTxtFontSize =  tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZXNullFontInfo("Font"));
        mAddTxtTopMargin = (int) (tdxSizeSetV2.getInstance().GetZXNullEdge("Space1") * tdxAppFuncs.getInstance().GetVRate());
        mXgrlBarHeight = (int) (tdxSizeSetV2.getInstance().GetSCXgrlEdge("Height") * tdxAppFuncs.getInstance().GetVRate());
        mXgrlBarTextSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSCXgrlFontInfo("Font")) * 0.85f;
        mXgrlBarIconWidth = (int) (tdxSizeSetV2.getInstance().GetSCXgrlEdge("IconX") * tdxAppFuncs.getInstance().GetHRate());

        mZsBottomMargin = (int) (tdxSizeSetV2.getInstance().GetZXZSEdge("Space3") * tdxAppFuncs.getInstance().GetVRate());
        // The separator zone's color and divider line are loaded only when the zone has a height.
        // Otherwise mDividerLineHeight stays 0, and ZxgLinearLayout subtracts nothing for it.
        if (mZsBottomMargin > 0) {
            mFgxZoneColor = tdxColorSetV2.getInstance().GetZXGridColor("BackColor2");
            mDividerLineHeight = tdxAppFuncs.getInstance().GetValueByVRate((float) 0.7);
        }
        mLeftRightMargin = tdxSizeSetV2.getInstance().GetZXGridEdge("Edge") * tdxAppFuncs.getInstance().GetHRate();

        // If GroupBtnWidth is 0, the first column falls back to 140 vertically scaled units.
        mFirstColWidth = (int) (tdxSizeSetV2.getInstance().GetZXGridHeadEdge("GroupBtnWidth") * tdxAppFuncs.getInstance().GetHRate());
        if (mFirstColWidth == 0) {
            mFirstColWidth = tdxAppFuncs.getInstance().GetValueByVRate(140);
        }
        mListHPadding = tdxAppFuncs.getInstance().GetValueByVRate(10);

        if (mADDZSZXGMODE == 1) {
            // Width left after the side paddings and the first column, split into two or three.
            // Example: width 1080, padding 30 and first column 420 give (1080 - 60 - 420) / 2 =
            // 300, or / 3 = 200.
            mColumWidth = (tdxAppFuncs.getInstance().GetWidth() - 2 * mListHPadding - mFirstColWidth) / 2;
        } else {
            mColumWidth = (tdxAppFuncs.getInstance().GetWidth() - 2 * mListHPadding - mFirstColWidth) / 3;
        }

        mAddZXGIcon = tdxSizeSetV2.getInstance().GetZXGEdit("AddZXGIcon");
        mAddZXGSize = tdxSizeSetV2.getInstance().GetZXGEdit("AddZXGSize");
        mAddZxgHeight = tdxSizeSetV2.getInstance().GetZXNullEdge("AddZxgHeight");
        mFontName = tdxSizeSetV2.getInstance().GetZXGridHeadEdge("FontName");
    }

    /**
     * Rebuilds mListZxg from an array of [setcode, code, name] arrays. Known stocks reuse their
     * object from mMapZxginfo, so quotes are kept, and nNo is set to the input index, which the
     * popup's mapping uses as the original order. A duplicate entry adds the same object twice,
     * with nNo set to the later index. A null array leaves the list empty and the views unchanged.
     */
    @Override
    public void SetZxgInfo(JSONArray jsonArr) {
        try {
            mListZxg.clear();
            if (jsonArr == null) {
                return;
            }
            int nCount = jsonArr.length();
            // In mode 0, an empty list shrinks the list area to WRAP_CONTENT and shows the add
            // view with the hint chosen for the current group. A non-empty list restores
            // MATCH_PARENT and hides the add view. requestLayout then applies the changed height.
            if (mADDZSZXGMODE == 0) {
                if (nCount == 0) {
                    mLP_listLayout.height = LayoutParams.WRAP_CONTENT;
                    if (mAddZxgView != null) {
                        mAddZxgView.setVisibility(View.VISIBLE);
                        mHvScrollView.SetListViewVisibility(View.GONE);
                    }
                    String szHint = "暂无数据,点击添加";
                    if (IsWDZxg()) {
                        szHint = "暂无自选,点击添加";
                    }
                    mtheAddTxt.setText(tdxAppFuncs.getInstance().ConvertJT2FT(szHint));
                    mtheAddTxt.setTextColor(mZXnullTxtColor);
                } else {
                    mLP_listLayout.height = LayoutParams.MATCH_PARENT;
                    if (mAddZxgView != null) {
                        mAddZxgView.setVisibility(View.GONE);
                        mHvScrollView.SetListViewVisibility(View.VISIBLE);
                    }
                }
            }
            mLayout.requestLayout();
            for (int i = 0; i < nCount; i++) {
                JSONArray jsonArrInfo = jsonArr.getJSONArray(i);
                tdxHQGGInfo ggInfo = new tdxHQGGInfo();
                ggInfo.nNo = i;
                ggInfo.setcode = jsonArrInfo.getInt(0);
                ggInfo.Code = jsonArrInfo.getString(1);
                ggInfo.Name = jsonArrInfo.getString(2);
                if (!mMapZxginfo.containsKey(ggInfo.GetHashKey())) {
                    mListZxg.add(ggInfo);
                    mMapZxginfo.put(ggInfo.GetHashKey(), ggInfo);
                } else {
                    ggInfo = mMapZxginfo.get(ggInfo.GetHashKey());
                    ggInfo.nNo = i;
                    mListZxg.add(ggInfo);
                }
            }
            if (mtheV2Adpter != null) {
                mtheV2Adpter.notifyDataSetChanged();
            }
            // Resizes the long-press popup's position mapping to the new row count. Otherwise,
            // indexes from the previous list could be mapped.
            if (mPopView != null) {
                mPopView.resetPosMapping(nCount);
            }
            // With a sort column set, the new list is re-sorted after the usual delay. Without
            // one, it stays in input order.
            if (mZxgComp.getCurColNo() != 0) {
                mLocalHandler.removeMessages(MSG_STARTSORT);
                mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT, mDelayTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the first visible row and its pixel offset saved when scrolling last became idle.
     * Before any scroll, this is row 0 at offset 0.
     */
    @Override
    public void ScrollToItem() {
        if (mListView != null) {
            mListView.setSelectionFromTop(mPosition, mScrollTop);
        }
    }

    /**
     * Applies a column change recorded in preferences: it re-parses the saved column list,
     * rebuilds the header cells, clears the flag so this runs only once per change, and detaches
     * the list's child views, which were built with the old column set.
     */
    @Override
    public void onViewActivity() {
        String szStringInfo = mShredPref.getStringValue("ZXGCOLINFO");
        boolean bColChangedFlag = mShredPref.getBooleanValue("COLCHANGED", false);

        if (bColChangedFlag) {
            parseColInfo(szStringInfo);
            if (mHeadScrollContent != null) {
                mHeadScrollContent.getScrollContent(-1);
            }
            mShredPref.putValue("COLCHANGED", false);
            mListView.removeAllViewsInLayout();
        }
    }

    /**
     * Scrolls straight to the first row. The saved position used by ScrollToItem is left as it is.
     */
    @Override
    public void ResetZxgListPos() {
        mListView.setSelection(0);
    }

    /**
     * Fills index slot nZSNo from an array of setcode, code, name, close, change percent, price,
     * change and real name, in that order. Out-of-range slots are ignored. The data is stored in
     * mListZs, so ResetColorSet and the strip's click handler can use it later.
     */
    @Override
    public void SetZsInfoByNo(int nZSNo, String szZsData) {
        if (nZSNo < 0 || nZSNo >= mZsHqZoneInfo.mStkInfoList.size())
            return;
        try {
            JSONArray jsonArr = new JSONArray(szZsData);
            ZxgInfo info = new ZxgInfo();
            info.nSetCode = jsonArr.getInt(0);
            info.szZqdm = jsonArr.getString(1);
            info.szZqmc = jsonArr.getString(2);
            info.szClose = jsonArr.getString(3);
            info.szZdf = jsonArr.getString(4);
            info.szNow = jsonArr.getString(5);
            info.szZd = jsonArr.getString(6);
            info.szRealZqmc = jsonArr.getString(7);

            mListZs.put(nZSNo, info);
            mobileZsZxgZs zs = mListZsInfo.get(nZSNo);
            // The classic style uses three text slots: name, price in the up or down color, and
            // change plus percent. The V2 style sets only the price slot, and puts the name and
            // the percent together in slot 2 through HTML font tags that carry the two colors as
            // decimal ints.
            if (!zs.IsZsV2Style()) {
                zs.SetTextColor(0, mTxtClr_Zqmc);
                zs.SetText(0, info.szZqmc);

                zs.SetTextColor(1, GetTdxClr(info.szNow, info.szClose));
                zs.SetText(1, info.szNow);

                int nClr = mZSZdfColor != 0 ? mZSZdfColor : GetTdxClr(info.szNow, info.szClose);
                zs.SetTextColor(2, nClr);
                zs.SetText(2, info.szZd + " " + info.szZdf);

            }else{
                zs.SetTextColor(1, GetTdxClr(info.szNow, info.szClose));
                zs.SetText(1, info.szNow);

                int nClr = mZSZdfColor != 0 ? mZSZdfColor : GetTdxClr(info.szNow, info.szClose);
                zs.SetText(2, Html.fromHtml(String.format("<font color=\"%d\">%s</font><font color=\"%d\"> %s</font>", mTxtClr_Zqmc, info.szZqmc,  nClr, info.szZdf)));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges quote updates, given as an array of JSON strings each with setcode and Code, into the
     * existing objects found by hash key. A temporary object is built only to compute that key.
     * Stocks not in the list are ignored. Without a sort column, only a delayed refresh is
     * scheduled. With one, a delayed re-sort is scheduled, because the new values can change the
     * order.
     */
    @Override
    public void SetZxgData(String szInfo) { //有数据更新
        try {
            JSONArray jsonInfo = new JSONArray(szInfo);
            for (int i = jsonInfo.length() - 1; i >= 0; i--) {
                String strInfo = jsonInfo.getString(i);
                JSONObject jsonObject = new JSONObject(strInfo);
                tdxHQGGInfo ggInfo = new tdxHQGGInfo();
                ggInfo.setcode = jsonObject.getInt("setcode");
                ggInfo.Code = jsonObject.getString("Code");
                ggInfo = mMapZxginfo.get(ggInfo.GetHashKey());
                if (ggInfo != null) {
                    ggInfo.LoadDataFromJson(jsonObject);
                }
            }
            if (mZxgComp.getCurColNo() == 0) {
                mLocalHandler.removeMessages(MSG_NOTIFYDATACHANGED);
                mLocalHandler.sendEmptyMessageDelayed(MSG_NOTIFYDATACHANGED, mDelayTime);
            } else {
                mLocalHandler.removeMessages(MSG_STARTSORT);
                mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT, mDelayTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the counts into the calendar bar's info text. Note the order in the format: sgNum,
     * then zqNum, then xgNum. Nothing happens when the bar was not created.
     */
    @Override
    public void SetXgxx(int sgNum, int xgNum, int zqNum) {
        if (mTxtXgrlInfo != null) {
            mTxtXgrlInfo.setText(tdxAppFuncs.getInstance().ConvertJT2FT(String.format("今日 %d申购 %d中签 %d新股", sgNum, zqNum, xgNum)));
        }
    }


    /**
     * Builds the calendar bar: a title on the left (150 scaled units), an info text filling the
     * middle and an image at the right. The RIGHT_OF and LEFT_OF rules need the fixed ids 8193 to
     * 8195. Each child has a 0.7-unit top margin, which leaves a line of the layout's divider
     * color along the top. A click sends XGRLVIEW.
     */
    private View CreateXgrlBar() {
        RelativeLayout layout = new RelativeLayout(mContext);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTdxMobileZsZxgListener == null) {
                    return;
                }

                tdxCallBackMsg callBackMsg = new tdxCallBackMsg("XGRLVIEW");
                mTdxMobileZsZxgListener.onClickNotify(callBackMsg.GetMsgObj());
            }
        });
        layout.setBackgroundColor(tdxColorSetV2.getInstance().GetSCXgrlColor("DivideColor"));
        RelativeLayout.LayoutParams headParm = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(150), LayoutParams.MATCH_PARENT);
        tdxTextView txtHead = new tdxTextView(mContext, 1);
        RelativeLayout.LayoutParams InfoPram = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        txtHead.setText(tdxAppFuncs.getInstance().ConvertJT2FT("新股日历"));
        txtHead.setBackgroundColor(mBkgColor);
        txtHead.setId(8193);
        txtHead.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        txtHead.setTextColor(mXgrlTxtColor);
        txtHead.setTextSize(mXgrlBarTextSize);
        txtHead.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(7), 0, 0, 0);

        mTxtXgrlInfo = new tdxTextView(mContext, 1);
        mTxtXgrlInfo.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        mTxtXgrlInfo.setTextColor(mXgrlTxtColor);
        mTxtXgrlInfo.setTextSize(mXgrlBarTextSize);
        mTxtXgrlInfo.setBackgroundColor(mBkgColor);
        mTxtXgrlInfo.setId(8194);
        mTxtXgrlInfo.setPadding(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(-2), 0);

        tdxImageView btnHB = new tdxImageView(mContext);
        btnHB.setId(8195);
        btnHB.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_hb"));
        btnHB.setBackgroundColor(mBkgColor);
        btnHB.setPadding(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(7), 0);

        RelativeLayout.LayoutParams btnHBParm = new RelativeLayout.LayoutParams(mXgrlBarIconWidth, LayoutParams.MATCH_PARENT);
        int barTopMargin = tdxAppFuncs.getInstance().GetValueByVRate(.7f);

        btnHBParm.topMargin = barTopMargin;
        InfoPram.topMargin = barTopMargin;
        headParm.topMargin = barTopMargin;

        headParm.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        btnHBParm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        InfoPram.addRule(RelativeLayout.RIGHT_OF, txtHead.getId());
        InfoPram.addRule(RelativeLayout.LEFT_OF, btnHB.getId());

        layout.addView(txtHead, headParm);
        layout.addView(mTxtXgrlInfo, InfoPram);
        layout.addView(btnHB, btnHBParm);

        return layout;
    }

    /**
     * Clears the displayed list but not mMapZxginfo, so quote objects survive until the next
     * SetZxgInfo. It then recomputes the group title just as CreateZxgView does.
     */
    @Override
    public void ResetGroupInfo() {
        if (mListZxg != null)
            mListZxg.clear();
        if (mTxtZqmc != null) {
            if (mHadZxgFz == 1) {
                if (tdxAppFuncs.getInstance().IsOemMode() || mZXGFZTITLETYPE == 1) {
                    if (tdxProcessHq.GroupInfo.mszName.equals("全部")) {
                        mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("我的自选"));
                    } else {
                        mTxtZqmc.setText(ProcessGroupName(tdxAppFuncs.getInstance().ConvertJT2FT(tdxProcessHq.GroupInfo.mszName)));
                        if (mZXGFZTITLETYPE == 1) {
                            if (tdxProcessHq.GroupInfo.mszName.length() > 4) {
                                mTxtZqmc.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFontName - 10));
                            } else
                                mTxtZqmc.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFontName));
                        }
                    }
                } else
                    mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT(tdxProcessHq.GroupInfo.mszName));
            } else {
                mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("名称"));
            }
        }
    }

    /**
     * Adapter for the list. Positions below mListZxg.size() are data rows (type 0). Any extra
     * position is a trailing row (type 1): in mode 1 the add-stock row, otherwise the blank filler
     * plus the sync row. Data rows are read through getRealPos, so a pending long-press reorder
     * shows without the list itself being moved.
     */
    private class tdxZxgV2Adapter extends BaseAdapter {

        public tdxZxgV2Adapter() {
        }

        @Override
        public int getCount() {
            // With the upload flag or mode 1 on, one row is added after the data.
            if (mHqUpDwonFlag == 1 || mADDZSZXGMODE == 1) {
                return mListZxg.size() + 1;
            } else if (mHqUpDwonFlag == 1 && mADDZSZXGMODE == 1) {
                return mListZxg.size() + 2;
            }
            return mListZxg.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position >= 0 && position < mListZxg.size()) {
                if (mListZxg.size() > 0)
                    return 0;
            }
            return 1;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }


        @Override
        public View getView(int i, View contentView, ViewGroup viewGroup) {

            // Without a trailing row, every position is a data position, so the type is fixed to 0
            // without calling getItemViewType.
            int type;
            if (mHqUpDwonFlag == 1 || mADDZSZXGMODE == 1) {
                type = getItemViewType(i);
            } else {
                type = 0;
            }
            // Mode 1 wraps each data row in a vertical container with its own 1 px divider. The
            // row is stored under tag_more and the divider under tag_zxgfgxview. A recycled view
            // without the row tag, such as a trailing-row container, is not reused for data.
            if (mADDZSZXGMODE == 1) {
                if (type == 0) {//真实数据item
                    View mHStxt = null;
                    Object holder1;
                    if (contentView != null && (holder1 = contentView.getTag(R.id.tag_more)) != null && holder1 instanceof View) {
                        mHStxt = (View) holder1;
                    }
                    if ((contentView == null) || (mHStxt == null)) {
                        LinearLayout linearContainer = new LinearLayout(mContext);
                        linearContainer.setOrientation(LinearLayout.VERTICAL);
                        contentView = linearContainer;

                        ViewHolder holder = new ViewHolder();

                        tdxZxgV2ScrollContent scrollContent = new tdxZxgV2ScrollContent();
                        LinearLayout linearLayout = new LinearLayout(mContext);
                        // The name line gets 60 percent of the cell height, for example 90 px of
                        // 150. The code line fills the rest and is pulled up by mGpmcdmSpace
                        // through a negative top margin. Both lines share the left edge margin.
                        LinearLayout.LayoutParams layoutParamsLineLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (mCellHeight * 0.6f));
                        LinearLayout.LayoutParams layoutParamsFirstColumn = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        layoutParamsFirstColumn.topMargin = -mGpmcdmSpace;
                        layoutParamsLineLayout.leftMargin = layoutParamsFirstColumn.leftMargin = (int) mLeftRightMargin;

                        tdxTextView txtHead = new tdxTextView(mContext, 1);
                        txtHead.SetCommboxFlag(true);
                        txtHead.SetPadding(0, 0, 0, 0);
                        txtHead.setTextSize(mFont_ZxgZqmc);
                        txtHead.setTextColor(mTxtClr_Zqmc);
                        txtHead.setLayoutParams(layoutParamsLineLayout);
                        txtHead.setGravity(Gravity.LEFT | Gravity.BOTTOM);

                        tdxZdyTextView txtBottom = new tdxZdyTextView(mContext);
                        txtBottom.setTextColor(mTxtClr_Zqdm);
                        txtBottom.SetPadding(0, tdxAppFuncs.getInstance().GetValueByVRate(5));
                        txtBottom.setTextAlign(65537);
                        txtBottom.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgZqdm));
                        txtBottom.setLayoutParams(layoutParamsFirstColumn);

                        linearLayout.addView(txtHead);
                        linearLayout.addView(txtBottom);

                        holder.mZqdmTV = txtBottom;
                        holder.mZqmcTv = txtHead;
                        holder.mScrollContent = scrollContent;

                        // initItemLayout joins the fixed name/code column with the row's scroll
                        // content. The ViewHolder goes on this combined view, which
                        // SetViewHolderInfo reads back.
                        View hStxt = mHvScrollView.initItemLayout(linearLayout, scrollContent, i);
                        hStxt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        hStxt.setTag(holder);
                        mHStxt = hStxt;
                        linearContainer.addView(hStxt);

                        View fgx = new View(mContext);
                        fgx.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                        fgx.setBackgroundColor(mFgxColor);
                        linearContainer.addView(fgx);

                        contentView.setTag(R.id.tag_more, hStxt);
                        contentView.setTag(R.id.tag_zxgfgxview, fgx);
                    }

                    //复用的分隔View 设置分隔颜色
                    Object fgxViewTag = contentView.getTag(R.id.tag_zxgfgxview);
                    // The divider color is set again on every bind, so a recycled row follows a
                    // skin change made after it was built.
                    if (fgxViewTag != null && fgxViewTag instanceof View) {
                        View fgxView = (View) fgxViewTag;
                        fgxView.setBackgroundColor(mFgxColor);
                    }

                    SetViewHolderInfo(mHStxt, i);
                } else if (type == 1) {//数据下方的空白 或增加自选按钮

                    LinearLayout mContainer = new LinearLayout(mContext);
                    mContainer.setOrientation(LinearLayout.VERTICAL);

                    // In the trade-holdings group no add button is shown, and the recycled view (or
                    // an empty one) is returned as it is.
                    if (!tdxProcessHq.getInstance().IsCurZxgJyccFz()) {//非交易持仓分组
                        if (i == mListZxg.size()) {    //添加自选
                            LinearLayout mAddZxgLy = new LinearLayout(mContext);
                            mAddZxgLy.setOrientation(LinearLayout.HORIZONTAL);
                            mAddZxgLy.setGravity(Gravity.CENTER);
                            // The icon is square with side mAddZXGIcon. The row's height is
                            // mAddZxgHeight, and the text sits 5 scaled units after the icon. A
                            // click anywhere on the row calls onClickAddZxg when a listener is
                            // set.
                            LinearLayout.LayoutParams ImgLp = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(mAddZXGIcon), tdxAppFuncs.getInstance().GetValueByVRate(mAddZXGIcon));
                            ImgLp.gravity = Gravity.CENTER;
                            LinearLayout.LayoutParams mContainerLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate((mAddZxgHeight)));
                            mContainerLp.gravity = Gravity.TOP;
                            ImageView imageAddZxg = new ImageView(mContext);
                            mAddZxgLy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (mTdxMobileZsZxgListener != null) {
                                        mTdxMobileZsZxgListener.onClickAddZxg();
                                    }
                                }
                            });
                            imageAddZxg.setLayoutParams(ImgLp);
                            mAddZxgLy.addView(imageAddZxg);
                            imageAddZxg.setImageBitmap(tdxPicManage.getInstance().GetCachePic("img_zszxg_addzxg"));
                            LinearLayout.LayoutParams mTxtLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                            TextView tv = new TextView(mContext);
                            tv.setGravity(Gravity.CENTER);
                            tv.setText(tdxAppFuncs.getInstance().ConvertJT2FT("添加股票"));
                            tv.setTextColor(mAddZxgTxtColor);
                            tv.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_JZ(mAddZXGSize));
                            tv.setLayoutParams(mTxtLP);
                            mTxtLP.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(5), 0, 0, 0);
                            mAddZxgLy.addView(tv);
                            mContainer.addView(mAddZxgLy, mContainerLp);
                        }
                        contentView = mContainer;
                    } else {//交易持仓
                        return contentView != null ? contentView : mContainer;
                    }
                }
            } else {// 常规样式
                if (type == 0) {//真实数据item
                    // A view is reused only if it carries a tag. Trailing rows are built without a
                    // tag, so they are never bound as data rows.
                    if (contentView == null || contentView.getTag() == null) {
                        ViewHolder holder = new ViewHolder();

                        tdxZxgV2ScrollContent scrollContent = new tdxZxgV2ScrollContent();
                        LinearLayout linearLayout = new LinearLayout(mContext);
                        LinearLayout.LayoutParams layoutParamsLineLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (mCellHeight * 0.6f));
                        LinearLayout.LayoutParams layoutParamsFirstColumn = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        layoutParamsFirstColumn.topMargin = -mGpmcdmSpace;
                        layoutParamsLineLayout.leftMargin = layoutParamsFirstColumn.leftMargin = (int) mLeftRightMargin;

                        tdxTextView txtHead = new tdxTextView(mContext, 1);
                        txtHead.SetCommboxFlag(true);
                        txtHead.SetPadding(0, 0, 0, 0);
                        txtHead.setTextSize(mFont_ZxgZqmc);
                        txtHead.setTextColor(mTxtClr_Zqmc);
                        txtHead.setLayoutParams(layoutParamsLineLayout);
                        txtHead.setGravity(Gravity.LEFT | Gravity.BOTTOM);

                        tdxZdyTextView txtBottom = new tdxZdyTextView(mContext);
                        txtBottom.setTextColor(mTxtClr_Zqdm);
                        txtBottom.SetPadding(0, tdxAppFuncs.getInstance().GetValueByVRate(5));
                        txtBottom.setTextAlign(65537);
                        txtBottom.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgZqdm));
                        txtBottom.setLayoutParams(layoutParamsFirstColumn);

                        linearLayout.addView(txtHead);
                        linearLayout.addView(txtBottom);

                        holder.mZqdmTV = txtBottom;
                        holder.mZqmcTv = txtHead;
                        holder.mScrollContent = scrollContent;

                        View hStxt = mHvScrollView.initItemLayout(linearLayout, scrollContent, i);
                        hStxt.setTag(holder);
                        contentView = hStxt;
                    }

                    SetViewHolderInfo(contentView, i);
                } else if (type == 1) {
                    // The regular trailing row: blank filler and a divider when the list is
                    // shorter than one screen, then the sync row.
                    LinearLayout linearLayout = new LinearLayout(mContext);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    // Avoids dividing by zero below if SetCellHeight was given 0.
                    if (mCellHeight == 0) {
                        mCellHeight = 1;
                    }
                    // mListViewHeight / mCellHeight - 1 is the number of data rows that fit with
                    // space left for this row. Example: 1188 / 150 - 1 = 6, so lists of up to six
                    // rows are padded. The blank height is 1188 - 150 × (size + 1) - size ×
                    // divider - bar, for example 1188 - 600 - 9 - 0 = 579 for three rows.
                    if (mListViewHeight / mCellHeight - 1 >= mListZxg.size()) {//列表不足一屏时 补充空白及添加自选view
                        LinearLayout blankView = new LinearLayout(mContext);
                        blankView.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout.LayoutParams width = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                mListViewHeight - mCellHeight * (mListZxg.size() + 1) - mListZxg.size() * mListViewDividerHeight - mXgrlBarHeight);
                        blankView.setLayoutParams(width);

                        // With no rows at all, the blank area also shows the add image and hint,
                        // and clicking the blank area opens add-stock through the listener.
                        if (mListZxg.size() <= 0) {
                            LinearLayout.LayoutParams layoutParamsImg = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (tdxAppFuncs.getInstance().GetVRate() * 150));
                            layoutParamsImg.topMargin = (int) (tdxAppFuncs.getInstance().GetVRate() * 125);
                            layoutParamsImg.gravity = Gravity.CENTER;
                            ImageView imageAddZxg = new ImageView(mContext);
                            imageAddZxg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (mTdxMobileZsZxgListener != null) {
                                        mTdxMobileZsZxgListener.onClickAddZxg();
                                    }
                                }
                            });
                            imageAddZxg.setLayoutParams(layoutParamsImg);
                            blankView.addView(imageAddZxg);
                            imageAddZxg.setImageBitmap(tdxPicManage.getInstance().GetCachePic("img_zszxg_addzxg"));

                            LinearLayout.LayoutParams layoutParamsTxt = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (tdxAppFuncs.getInstance().GetVRate() * 40));
                            layoutParamsTxt.topMargin = mAddTxtTopMargin;
                            tdxTextView tv = new tdxTextView(mContext, 1);
                            String szHint = "暂无数据,点击添加";
                            if (IsWDZxg()) {
                                szHint = "暂无自选,点击添加";
                            }
                            tv.setText(tdxAppFuncs.getInstance().ConvertJT2FT(szHint));
                            tv.setLayoutParams(layoutParamsTxt);
                            tv.setTextSize(mAddTxtFontSize);
                            tv.setTextColor(mZXnullTxtColor);
                            blankView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (mTdxMobileZsZxgListener != null) {
                                        mTdxMobileZsZxgListener.onClickAddZxg();
                                    }
                                }
                            });
                            blankView.addView(tv);
                        }
                        linearLayout.addView(blankView);

                        LinearLayout.LayoutParams layoutParamsLineLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
                        tdxTextView tv = new tdxTextView(mContext, 0);
                        tv.setBackgroundColor(tdxColorSetV2.getInstance().GetZXGridColor("DivideColor"));
                        linearLayout.addView(tv, layoutParamsLineLayout);
                    }

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mCellHeight);
                    LinearLayout.LayoutParams layoutParamsLineLayout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f);

                    LinearLayout lineView = new LinearLayout(mContext);
                    lineView.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout lineViewLeft = new LinearLayout(mContext);
                    lineViewLeft.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams lineLeftLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, mCellHeight);
                    lineViewLeft.setPadding((int) mLeftRightMargin, 0, 0, 0);
                    lineViewLeft.setLayoutParams(lineLeftLp);

                    TextView tv1 = new TextView(mContext);
                    tv1.setTextColor(mTxtClr_Zqmc);
                    tv1.setSingleLine();
                    tv1.setText("同步");
                    tv1.setTextSize(tdxAppFuncs.getInstance().GetTextSize(mFont_ZxgZqmc));
                    tv1.setGravity(Gravity.LEFT | Gravity.BOTTOM);
                    lineViewLeft.addView(tv1, layoutParamsLineLayout);

                    mTxtdm = new TextView(mContext);
                    mTxtdm.setTextColor(mTxtClr_Zqdm);
                    // The last sync time is shown unless it is null or empty, or contains the
                    // yyyy-MM-dd form of epoch zero in the default time zone. Those cases show the
                    // "点击同步自选股" prompt instead.
                    String date = tdxAppFuncs.getInstance().GetRootView().GetZxgLastSyncTime();
                    if (date == null || date.isEmpty()) {
                        mTxtdm.setText("点击同步自选股");
                    } else {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                        String emptyDate = sdf.format(new Date(0));
                        if (date.contains(emptyDate)) {
                            mTxtdm.setText("点击同步自选股");
                        } else
                            mTxtdm.setText("上次同步时间  " + date);
                    }
                    mTxtdm.setSingleLine();
                    mTxtdm.setGravity(Gravity.LEFT | Gravity.TOP);
                    mTxtdm.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgZqdm)));
                    LinearLayout.LayoutParams layoutParamsLineLayoutTV = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f);
                    lineViewLeft.addView(mTxtdm, layoutParamsLineLayoutTV);

                    lineView.addView(lineViewLeft);

                    LinearLayout lineViewRight = new LinearLayout(mContext);
                    lineViewRight.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams lineRightLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

                    lineRightLp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                    LinearLayout.LayoutParams layoutParamsIV = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    layoutParamsIV.gravity = Gravity.RIGHT;
                    lineViewRight.setPadding(0, 0, (int) mLeftRightMargin, 0);
                    ImageView imageView = new ImageView(mContext);

                    imageView.setLayoutParams(layoutParamsIV);
                    imageView.setImageBitmap(tdxPicManage.getInstance().GetCachePic("img_zxgtb_hb"));
                    lineViewRight.addView(imageView);
                    lineView.addView(lineViewRight, lineRightLp);

                    // In one-account mode with the message service logged in, it sends
                    // {"ClickSync":1}, dims the window to alpha 0.5 and shows the loading popup,
                    // whose dismiss restores alpha 1.0. Without login, it toasts the configured
                    // hint, if it is not empty, and opens login. Otherwise, the popup opens only
                    // when the module query returns text.
                    lineView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mIsYht == 1) {
                                if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null && tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk()) {
                                    if (mTdxMobileZsZxgListener != null) {
                                        JSONObject object = new JSONObject();
                                        try {
                                            object.put("ClickSync", 1);
                                            mTdxMobileZsZxgListener.onClickNotify(object);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    tdxZxgLoadPopupWindow popupWindow = new tdxZxgLoadPopupWindow(mContext);
                                    final WindowManager.LayoutParams params = tdxAppFuncs.getInstance().getWindow().getAttributes();
                                    params.alpha = 0.5f;
                                    tdxAppFuncs.getInstance().getWindow().setAttributes(params);
                                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            params.alpha = 1.0f;
                                            tdxAppFuncs.getInstance().getWindow().setAttributes(params);
                                        }
                                    });

                                    popupWindow.CreateSelectZdPopupWindow();

                                    popupWindow.showAtLocation(tdxAppFuncs.getInstance().GetViewManage().GetCurView().GetShowView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                } else {
                                    String szHint = tdxAppFuncs.getInstance().GetQsCfgStringHQ("ZXGSYNCTS", "一户通未登录,不能使用同步功能.");
                                    if (szHint != null && !szHint.isEmpty())
                                        tdxAppFuncs.getInstance().ToastTs(szHint);
                                    tdxAppFuncs.getInstance().jumpYhtLoginView(null);
                                }
                            } else {
                                String info = tdxAppFuncs.getInstance().QueryModuleInfo("query_zxgsynczh", null);
                                if (info != null && !info.isEmpty()) {
                                    tdxZxgLoadPopupWindow popupWindow = new tdxZxgLoadPopupWindow(mContext);
                                    popupWindow.CreateSelectZdPopupWindow();
                                    popupWindow.showAtLocation(tdxAppFuncs.getInstance().GetViewManage().GetCurView().GetShowView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                } else {
                                    tdxAppFuncs.getInstance().ToastTs("交易未登录,不能使用同步功能.");
                                }
                            }
                        }
                    });
                    linearLayout.addView(lineView, lp);

                    contentView = linearLayout;
                }
            }
            return contentView;
        }
    }

    /**
     * Falling-price flash: it fades the row in from 0.5 to 1.0 over 800 ms with the green image
     * behind it, then NowAnimationEnd fades it back to 0.5 over another 800 ms and clears the
     * background.
     */
    private void DownNowAnimation(final View view) {
        AlphaAnimation downAnim = new AlphaAnimation(0.5f, 1.0f);
        downAnim.setDuration(800);
        view.setAnimation(downAnim);
        view.requestLayout();
        downAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Drawable drawable = tdxAppFuncs.getInstance().GetResDrawable("img_now_green");
                view.setBackgroundDrawable(drawable);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                NowAnimationEnd(view);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Second half of both flashes. Clearing the background when it ends removes the red or green
     * image set by the first half.
     */
    private void NowAnimationEnd(final View view) {
        AlphaAnimation upAnim = new AlphaAnimation(1.0f, 0.5f);
        upAnim.setDuration(800);
        view.setAnimation(upAnim);
        view.requestLayout();
        upAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setBackgroundDrawable(null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Rising-price flash. It is the same as DownNowAnimation but with the red image.
     */
    private void UpNowAnimation(final View view) {
        AlphaAnimation upAnim = new AlphaAnimation(0.5f, 1.0f);
        upAnim.setDuration(800);
        view.setAnimation(upAnim);
        view.requestLayout();
        upAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Drawable drawable = tdxAppFuncs.getInstance().GetResDrawable("img_now_red");
                view.setBackgroundDrawable(drawable);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                NowAnimationEnd(view);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    @Override
    public void SetOnZxgFzListener(OnZxgFzListener listener) {
        this.mOnZxgFzListener = listener;
    }

    /**
     * Resolves the column layout: on the first run the saved value is cleared, and after that any
     * saved ZXGCOLINFO wins over strVal. If nothing is saved, strVal is stored for next time. A
     * null or empty strVal returns at once, before the preference is touched.
     */
    @Override
    public void SetColInfo(String strVal) {
        if (strVal == null || strVal.isEmpty()) {
            return;
        }
        if (tdxAppFuncs.getInstance().GetTdxAndroidCore().IsFisrtRun()) {
            mShredPref.putValue("ZXGCOLINFO", "");
        }
        String szStringInfo = mShredPref.getStringValue("ZXGCOLINFO");
        if (!TextUtils.isEmpty(szStringInfo)) {
            strVal = szStringInfo;
        } else {
            mShredPref.putValue("ZXGCOLINFO", strVal);
        }

        parseColInfo(strVal);

    }

    /**
     * Keeps only columns whose JSON loads and whose mbShow is set, then splits the free width
     * among them, counting 0 or more than 3 as 3. Example: with 2 shown columns, (1080 - 60 - 420)
     * / 2 = 300. With 5 shown, each gets 200. Invalid JSON leaves the list empty or partly filled.
     */
    private void parseColInfo(String strVal) {
        mColInfoList.clear();
        try {
            JSONArray jsonArrInfo = new JSONArray(strVal);
            int nSize = jsonArrInfo.length();
            for (int i = 0; i < nSize; i++) {
                String strInfo = jsonArrInfo.getString(i);
                ZxgV2ColInfo colInfo = new ZxgV2ColInfo();
                if (colInfo.LoadColInfoFromJsonStr(strInfo, mColumWidth)) {
                    if (colInfo.mbShow)
                        mColInfoList.add(colInfo);
                }
            }

            int iShowSize = mColInfoList.size();
            if (iShowSize <= 0 || iShowSize > 3) iShowSize = 3;
            mColumWidth = (tdxAppFuncs.getInstance().GetWidth() - 2 * mListHPadding - mFirstColWidth) / iShowSize;
            for (ZxgV2ColInfo shownInfo : mColInfoList) {
                shownInfo.mColWidth = mColumWidth;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the sync row's text after a sync. Only null or empty counts as "never synced" here.
     * Nothing happens until the adapter has built a sync row.
     */
    @Override
    public void ReFreshSyncTime() {
        if (mTxtdm == null)
            return;
        String date = tdxAppFuncs.getInstance().GetRootView().GetZxgLastSyncTime();
        if (date == null || date.isEmpty())
            mTxtdm.setText("点击同步自选股");
        else
            mTxtdm.setText("上次同步时间  " + date);
    }

    @Override
    public void SetTdxMobileZsZxgListener(tdxMobileZsZxgListener listener) {
        this.mTdxMobileZsZxgListener = listener;
    }

    /**
     * Used by the adapter when it builds rows, so it takes effect for rows built after the call.
     */
    @Override
    public void SetCellHeight(int nCellHeight) {
        this.mCellHeight = nCellHeight;
    }

    @Override
    public void SetBtnWidth(int i) {
    }

    /**
     * Color for a price against the previous close, with a 0.0001 margin. Example: 10.02 against
     * 10.00 gives mTxtClr_Up, and equal values give level. A value that cannot be parsed, such as
     * null or a non-numeric string, also gives mTxtClr_Level.
     */
    public int GetTdxClr(String szNow, String szClose) {
        try {
            double td = Double.parseDouble(szNow) - Double.parseDouble(szClose);
            if (td > 0.0001) {
                return mTxtClr_Up;
            } else if (td < -0.0001) {
                return mTxtClr_Down;
            }
            return mTxtClr_Level;
        } catch (Exception e) {
            return mTxtClr_Level;
        }
    }

    /**
     * Reloads the skin colors and repaints every part already built: the add hint, the index strip
     * from stored data, the dividers, the extra grid (rebuilt), the header cells, the scroll view,
     * the header row and the list divider. It then drops the long-press popup, so its reorder
     * mapping is also discarded and getRealPos returns positions unchanged until the next long
     * press.
     */
    public void ResetColorSet() {
        LoadXtColorSet();
        if (mtheAddTxt != null) {
            mtheAddTxt.setTextColor(mZXnullTxtColor);
        }
        if (mLayoutTop != null) {
            mLayoutTop.setBackgroundColor(mZsBkgColor);
            // Walks only the index slots that have received data, by their stored keys.
            for (int i = 0; i < mListZs.size(); i++) {
                ZxgInfo info = mListZs.valueAt(i);
                mobileZsZxgZs zs = mListZsInfo.get(mListZs.keyAt(i));
                if (!zs.IsZsV2Style()) {
                    zs.SetTextColor(0, mTxtClr_Zqmc);
                    zs.SetText(0, info.szZqmc);

                    zs.SetTextColor(1, GetTdxClr(info.szNow, info.szClose));
                    zs.SetText(1, info.szNow);
                    int nClr = mZSZdfColor != 0 ? mZSZdfColor : GetTdxClr(info.szNow, info.szClose);
                    zs.SetTextColor(2, nClr);
                    zs.SetText(2, info.szZd + " " + info.szZdf);

                } else {
                    zs.SetTextColor(1, GetTdxClr(info.szNow, info.szClose));
                    zs.SetText(1, info.szNow);
                    int nClr = mZSZdfColor != 0 ? mZSZdfColor : GetTdxClr(info.szNow, info.szClose);
                    zs.SetText(2, Html.fromHtml(String.format("<font color=\"%d\">%s</font><font color=\"%d\"> %s</font>", mTxtClr_Zqmc, info.szZqmc,  nClr, info.szZdf)));
                }
            }
            for (int i = 0; i < mdividerImgList.size(); i++) {
                mdividerImgList.get(i).setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_zszxg_fgx"));
            }

            if (mExtendLayout != null) {
                mExtendLayout.removeAllViews();
                View v = CreateGridView(mExtendItem);
                mExtendLayout.addView(v);
            }
        }
        if (mLayout != null) {
            mLayout.setBackgroundColor(mBkgColor);
        }
        if (mTxtZqmc != null) {
            mTxtZqmc.setTextColor(CLR_LISTHEADTXT);
            mTxtZqmc.setBackgroundColor(CLR_LISTHEADBKG);

            if (mHadZxgFz == 1) {
                if (tdxAppFuncs.getInstance().IsOemMode()) {
                    if (tdxProcessHq.GroupInfo.mszName.equals("全部")) {
                        mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("我的自选"));
                    } else {
                        mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT(tdxProcessHq.GroupInfo.mszName));
                    }
                } else
                    mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT(tdxProcessHq.GroupInfo.mszName));
            } else {
                mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("名称"));
            }
        }

        if (mHeadScrollContent != null) {
            mHeadScrollContent.getScrollContent(-1);
        }

        if (mHvScrollView != null) {
            mHvScrollView.setClickColor(Color.TRANSPARENT, mBackColor_sel);
            mHvScrollView.SetCurColorSkin(tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetSkinDir());
            mHvScrollView.ResetColor();
        }

        if (mtheImgLayout != null) {
            mtheImgLayout.setBackgroundColor(CLR_LISTHEADBKG);
        }

        if (mfirstRowView != null) {
            mfirstRowView.setBackgroundColor(CLR_LISTHEADBKG);
        }
        if (mfirstRowViewWrapper != null) {
            mfirstRowViewWrapper.setBackgroundColor(CLR_LISTHEADDIVIDE);
        }

        if (mListView != null && mtheV2Adpter != null) {
            mListView.setDivider(new ColorDrawable(mFgxColor));
            mListView.setDividerHeight(1);
            mtheV2Adpter.notifyDataSetChanged();
        }
        if (mPopView != null) {
            mPopView = null;
        }
    }

    /**
     * "T" marker shared by all rows and built on first bind. Its drawable bounds have negative top
     * values, which place the image above the text baseline.
     */
    private SpannableString mTspanText;
    private int mSetTitleTxtColor = Color.RED;

    /**
     * Shows a column name followed by the sort marker, with only the marker in mSetTitleTxtColor.
     * The span starts at the first occurrence of the marker text. Example: name "Price" and marker
     * "^" color the range 5 to 6.
     */
    private void SetTitleTxt(tdxTextView v, CharSequence szCodes1, CharSequence szCodes2) {
        if (v == null || szCodes1 == null || szCodes2 == null)
            return;
        String str = szCodes1 + "";
        str += szCodes2;
        int startNum = str.indexOf(szCodes2 + "");
        int endNum = startNum + szCodes2.length();
        SpannableStringBuilder style = null;
        style = new SpannableStringBuilder(str);
        style.setSpan(new ForegroundColorSpan(mSetTitleTxtColor), startNum, endNum, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        v.setText(style);
    }

    /**
     * Binds one data row. The click goes to the FrameLayout's first child when the row is a
     * FrameLayout. pos is the displayed position, and getRealPos turns it into a list index. The
     * canonical object from mMapZxginfo is then used, and the bind stops if the key is not there.
     * Code badges are added according to setcode, flags, type and the shared ex-info.
     */
    private void SetViewHolderInfo(final View convertView, final int pos) {
        if (convertView instanceof FrameLayout) {
            ((FrameLayout) convertView).getChildAt(0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProcessListItemClick(pos);
                }
            });
        } else {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProcessListItemClick(pos);
                }
            });
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) return;
        holder.mZqmcTv.setTextColor(mTxtClr_Zqmc);
        holder.mZqdmTV.setTextColor(mTxtClr_Zqdm);
        holder.mScrollContent.getScrollContent(pos);
        // Registers this row's horizontal scroller, found by the fixed id 4113, with the scroll
        // view on every bind.
        mHvScrollView.setScroll((tdxHorizontalScrollView) convertView.findViewById(4113));
        int getPos = getRealPos(pos);
        tdxHQGGInfo zqInfo = mListZxg.get(getPos);
        tdxHQGGInfo ggInfo = mMapZxginfo.get(zqInfo.GetHashKey());
        if (ggInfo == null) {
            return;
        }
        if (mTspanText == null) {
            mTspanText = new SpannableString("T");
            DynamicDrawableSpan dds = new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE) {
                @Override
                public Drawable getDrawable() {
                    Drawable drawable = tdxAppFuncs.getInstance().GetResDrawable("zxg_t");
                    drawable.setBounds(0, (int) (tdxAppFuncs.getInstance().GetVRate() * -12), (int) (tdxAppFuncs.getInstance().GetVRate() * 9), (int) (tdxAppFuncs.getInstance().GetVRate() * -4));
                    return drawable;
                }
            };
            mTspanText.setSpan(dds, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        holder.mZqmcTv.setText(ggInfo.Name);
        holder.mZqmcTv.setTextSize(getTextSize(ggInfo.Name, mFont_ZxgZqmc));
        if (mZsZxgExInfo != null && mZsZxgExInfo.IsAddFlagT(ggInfo) && mTspanText != null) {
            holder.mZqmcTv.append(mTspanText);
        }
        holder.mZqdmTV.setText(ggInfo.Code);
        holder.mZqdmTV.setIconLeft(mZXGLEFTICONOFCODE);
        if (mZsZxgExInfo != null && mZsZxgExInfo.IsAddFlagRP(ggInfo)) {
            holder.mZqdmTV.AddImageName("zxg_rp");
        }

        // For setcode 0 or 1, the other market badges are checked only outside the US branch. The
        // new-stock and sub-new badges exclude each other: the second is checked only when the
        // first does not apply.
        if (tdxStaticFuns.IsMgStockDomain(ggInfo.setcode)) {
            holder.mZqdmTV.AddImageName("img_zxg_us", 1);
        } else {
            if (tdxStaticFuns.IsHKStockDomain(ggInfo.setcode)) {
                holder.mZqdmTV.AddImageName("img_zxg_hk", 1);
            }

            int nFlag = tdxTransfersDataTypeUtil.GetParseInt(ggInfo.Flag);
            if (tdxStaticFuns.IsRzrqFlag(ggInfo.setcode, nFlag)) {
                holder.mZqdmTV.AddImageName("img_zxg_rzrq");
            }
            if ((ggInfo.setcode == 1 || ggInfo.setcode == 0) && tdxStaticFuns.IsZqQQFlag(ggInfo.setcode, nFlag)) {
                holder.mZqdmTV.AddImageName("img_zxg_qq");
            }

            if ((ggInfo.setcode == 1 || ggInfo.setcode == 0)) {
                if (tdxStaticFuns.IsHSXgFlag(ggInfo.setcode, nFlag)) {
                    holder.mZqdmTV.AddImageName("img_zxg_xg");
                } else if (tdxStaticFuns.IsHSCxgFlag(ggInfo.setcode, nFlag)) {
                    holder.mZqdmTV.AddImageName("img_zxg_cxg");
                }
            }
        }
        if (tdxStaticFuns.IsHLT(ggInfo.setcode, ggInfo.SpecType)) {
            holder.mZqdmTV.AddImageName("img_zxg_hlt");
        }
        String szKcbType = tdxProcessHq.getInstance().GetBreedTypeStr(ggInfo.Name, ggInfo.Code, ggInfo.setcode);
        if (TextUtils.equals("KCB", szKcbType)) {
            holder.mZqdmTV.AddImageName("zxg_flag_kcb");
        }
        if (tdxStaticFuns.IsZczCYB(ggInfo.setcode, ggInfo.SpecType)) {
            holder.mZqdmTV.AddImageName("img_zxg_zcz");
        }
        if (tdxStaticFuns.IsTbZdtJJ(ggInfo.setcode, ggInfo.SpecType)) {
            holder.mZqdmTV.AddImageName("img_zxg_tbzdtjj");
        }
    }

    /**
     * Shrinks the name font by length as measured by GetSpaceStringLen: 5 → 0.86, 6 → 0.75, 7 →
     * 0.65, over 7 → 0.55. Other lengths keep the size. Example: 40 with length 6 gives 30.
     */
    private float getTextSize(String str, float txtSize) {
        float times = 1.0f;
        if (5 == tdxStaticFuns.GetSpaceStringLen(str)) {
            times = 0.86f;
        } else if (6 == tdxStaticFuns.GetSpaceStringLen(str)) {
            times = 0.75f;
        } else if (7 == tdxStaticFuns.GetSpaceStringLen(str)) {
            times = 0.65f;
        } else if (7 < tdxStaticFuns.GetSpaceStringLen(str)) {
            times = 0.55f;
        } else {
            return txtSize;
        }
        return txtSize * times;
    }

    /**
     * Value cells longer than 7 by GetSpaceStringLen are drawn at 85 percent, for example 40 → 34.
     * Shorter values keep the size.
     */
    private float getTextSizeValue(String str, float txtSize) {

        if (7 < tdxStaticFuns.GetSpaceStringLen(str)) {
            return txtSize * 0.85f;
        } else {
            return txtSize;
        }
    }

    /**
     * Sends GGVIEW with the whole list in displayed order plus the clicked displayed position, so
     * the receiver can move between stocks. Nothing is sent without a listener.
     */
    private void ProcessListItemClick(int pos) {
        if (mTdxMobileZsZxgListener == null) {
            return;
        }

        tdxCallBackMsg callBackMsg = new tdxCallBackMsg("GGVIEW");
        callBackMsg.SetParam(getJsonCodeInfo());
        callBackMsg.SetParam(pos);
        mTdxMobileZsZxgListener.onClickNotify(callBackMsg.GetMsgObj());
    }

    /**
     * Lists the rows in the order the adapter shows them, through getRealPos. Each entry has code,
     * name, setcode, a target of 0 and the "自选" source tag.
     */
    private JSONArray getJsonCodeInfo() {
        JSONArray jsonArray = new JSONArray();
        tdxHQGGInfo zqInfo;
        for (int idx = 0, nCount = mListZxg.size(); idx < nCount; idx++) {
            zqInfo = mListZxg.get(getRealPos(idx));
            JSONObject obj = new JSONObject();
            try {
                obj.put("zqdm", zqInfo.Code);
                obj.put("ZQNAME", zqInfo.Name);
                obj.put("setcode", zqInfo.setcode);
                obj.put("target", 0);
                obj.put("BEFROM", "自选");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(obj);
        }
        return jsonArray;
    }

    /**
     * True while the list is not idle, or when the scroll view's mode is 17 and the list has more
     * than ten rows.
     */
    boolean isScrolling() {
        return mListScrollState != 0 || (mHvScrollView.getScrollMode() == 17 && mListZxg.size() > 10);
    }

    /**
     * Creates the popup on first use, sized to the list. When a sort column is set, the row's
     * original nNo is turned into the popup's own position. Otherwise the displayed position is
     * used directly. The item listener is replaced on every long press, so it always refers to the
     * latest pos.
     */
    private void processItemLongClick(final View view, final int pos) {
        if (mPopView == null) {
            mPopView = new ZxgLongPressPopView(mContext);
            mPopView.resetPosMapping(mListZxg.size());

        }

        if (mZxgComp.getCurColNo() != 0) {
            int mapPosition = mPopView.getCurPosition(mListZxg.get(pos).nNo);
            mPopView.setCurPos(mapPosition);

        } else {
            mPopView.setCurPos(pos);
        }
        mPopView.show(view);

        mPopView.setOnClickItemListener(new ZxgLongPressPopView.OnClickItemListener() {
            @Override
            public void onClick(View v, String key) {
                int targetType = -1;

                switch (key) {
                    case "TOTOP":
                        targetType = 0;
                        break;
                    case "TOBOTTOM":
                        targetType = 1;
                        break;
                    case "DELZXG":
                        targetType = 2;
                        break;
                    case "EDITFZ":
                        targetType = 3;
                        break;
                    case "REMARK":
                        targetType = 4;
                        break;
                    case "ZXTL":
                        targetType = 5;
                        break;
                }
                switch (targetType) {

                    // Pin to top or bottom only tells mZxgChangedListener, then falls through to
                    // the refresh at the end.
                    case 0://点击置顶
                    case 1: //点击置底
                        if (mZxgChangedListener != null) {
                            mZxgChangedListener.onZxgChanged();
                        }
                        break;
                    // Delete removes the row from the map and the list, then decrements every
                    // larger nNo, so the numbers stay contiguous. Example: with nNo 0 to 4,
                    // deleting 2 turns 3 and 4 into 2 and 3. The popup's mapping and the stored
                    // group are then updated to match.
                    case 2:// 从自选删除
                        int curPos = getRealPos(pos);
                        tdxHQGGInfo info = mListZxg.get(curPos);
                        mMapZxginfo.remove(info.GetHashKey());
                        mListZxg.remove(curPos);
                        for (tdxHQGGInfo ggInfo : mListZxg) {
                            if (ggInfo.nNo > info.nNo) {
                                ggInfo.nNo -= 1;
                            }
                        }

                        mPopView.delReorder();
                        tdxProcessHq.getInstance().GetCurZxgGroupInfo();
                        tdxProcessHq.getInstance().DelFromZxgGroup(tdxProcessHq.GroupInfo.mszGroupID, info.Code, info.setcode);
                        break;
                    // Copying to another group, a remark and the scroll view return without the
                    // final refresh, because they leave the list unchanged. An unknown key keeps
                    // targetType -1 and only refreshes.
                    case 3://添加到其他分组
                        curPos = getRealPos(pos);
                        info = mListZxg.get(curPos);
                        if (tdxAppFuncs.getInstance().IsOemMode()) {
                            if (mOemListener != null) {
                                tdxCallBackMsg callBackMsg = new tdxCallBackMsg("CopyToOtherZxgFz");
                                callBackMsg.SetParam(info.setcode);
                                callBackMsg.SetParam(info.Code);
                                callBackMsg.SetParam(info.Name);
                                mOemListener.onOemNotify(callBackMsg.GetMsgObj());
                            }
                        } else {
                            AddToGroupDialog addToGroupDialog = new AddToGroupDialog(mContext);
                            addToGroupDialog.SetZxgInfo(info.Code, info.setcode);
                            addToGroupDialog.showDialog();
                        }
                        return;
                    case 4://备注
                        if (mOemListener != null) {
                            curPos = getRealPos(pos);
                            info = mListZxg.get(curPos);
                            tdxCallBackMsg callBackMsg1 = new tdxCallBackMsg("ClickZxgRemark");
                            callBackMsg1.SetParam(info.setcode);
                            callBackMsg1.SetParam(info.Code);
                            callBackMsg1.SetParam(info.Name);
                            mOemListener.onOemNotify(callBackMsg1.GetMsgObj());
                        }
                        return;
                    // Opens the scroll view with the displayed list as JSON and the displayed
                    // position. This happens only outside OEM mode and when the list is not empty.
                    case 5:
                        boolean isOem = tdxAppFuncs.getInstance().IsOemMode();
                        if (!isOem && mListZxg != null && mListZxg.size() > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("scrolldata", getJsonCodeInfo().toString());
                            bundle.putInt("position", pos);
                            tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_VIEW_DGTLV2, 2, bundle);
                        }
                        return;
                }

                mtheV2Adpter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The popup's cursor mapping applies only without a sort column. A sorted list is shown as
     * sorted, and every method that reads rows goes through this translation.
     */
    private int getRealPos(int pos) {
        if (mPopView != null && mZxgComp.getCurColNo() == 0) {
            return mPopView.getCursorPosition(pos);
        } else {
            return pos;
        }
    }

    /**
     * True once the long-press popup reports a reorder. Always false while no popup exists.
     */
    boolean reordered() {
        return mPopView != null && mPopView.isReordered();
    }

    /**
     * Returns [[setcode, code], ...] in the order to save. When sorted, each row's popup position
     * (from its nNo) is mapped back to its list index, which brings back the original order plus
     * any reorders. Example: a sorted list C(2), A(0), B(1) with no reorders gives A, B, C.
     * Positions missing from the mapping fall back to themselves.
     */
    String getReorderedResult() {
        SparseIntArray mapping = null;
        if (mZxgComp.getCurColNo() != 0 && mPopView != null) {
            mapping = new SparseIntArray();
            for (int i = 0; i < mListZxg.size(); i++) {
                mapping.put(mPopView.getCurPosition(mListZxg.get(i).nNo), i);
            }
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < mListZxg.size(); i++) {
            int curPos = mapping != null ? mapping.get(i, i) : getRealPos(i);
            tdxHQGGInfo info = mListZxg.get(curPos);
            JSONArray array = new JSONArray();
            array.put(info.setcode);
            array.put(info.Code);
            jsonArray.put(array);
        }
        return jsonArray.toString();
    }

    /**
     * Drops a pending MSG_STARTSORT, so a delayed sort does not run after the screen is left.
     */
    public void Exit() {
        mLocalHandler.removeMessages(MSG_STARTSORT);
    }

    /**
     * Builds the extra grid: an optional title row when the Title parameter is "1", then rows of
     * ColNum items (default 4, also kept when parsing fails). Rows are counted by ceiling
     * division. Example: 10 items in 4 columns give (10 + 3) / 4 = 3 rows, and the last row is
     * padded with two empty views so that cells keep equal widths.
     */
    private View CreateGridView(tdxItemInfo itemInfo) {
        if (itemInfo == null || itemInfo.mChildList == null || itemInfo.mChildList.size() == 0) {
            return null;
        }
        int nTxtColor = tdxColorSetV2.getInstance().GetTdxColorSet(itemInfo.mColorDomain, "TxtColor");
        int nBackColor = tdxColorSetV2.getInstance().GetTdxColorSet(itemInfo.mColorDomain, "BackColor");
        tdxSizeSetV2.tdxFontInfo fontInfo = tdxSizeSetV2.getInstance().GetTdxFontInfo(itemInfo.mSizeDomain, "Font");
        float fIconX = tdxSizeSetV2.getInstance().GetTdxEdge(itemInfo.mSizeDomain, "IconX");
        float fTitleHeight = tdxSizeSetV2.getInstance().GetTdxEdge(itemInfo.mSizeDomain, "TitleHeight");
        float fSpace2 = tdxSizeSetV2.getInstance().GetTdxEdge(itemInfo.mSizeDomain, "Space2");
        float fIconSpaceY = tdxSizeSetV2.getInstance().GetTdxEdge(itemInfo.mSizeDomain, "IconSpaceY");
        float fFontSize = tdxAppFuncs.getInstance().GetFontSize1080(fontInfo);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(nBackColor);

        //每行个数
        int nColNum = 4;
        String szColNum = itemInfo.getRunParamValue("ColNum");
        if (szColNum != null && !szColNum.isEmpty()) {
            try {
                nColNum = Integer.parseInt(szColNum);
            } catch (Exception e) {
            }
        }
        String szTitle = itemInfo.getRunParamValue("Title");
        boolean bShowTitle = szTitle != null && szTitle.equals("1");
        int nCount = itemInfo.mChildList.size();
        int nRowNum = (nCount + nColNum - 1) / nColNum;

        if (bShowTitle) {
            tdxSizeSetV2.tdxFontInfo titleFontInfo = tdxSizeSetV2.getInstance().GetTdxFontInfo(itemInfo.mSizeDomain, "FontTitle");
            float fTitleFontSize = tdxAppFuncs.getInstance().GetFontSize1080(titleFontInfo);
            int nTitleBackColor = tdxColorSetV2.getInstance().GetTdxColorSet(itemInfo.mColorDomain, "TitleBackColor");
            int nTitleTxtColor = tdxColorSetV2.getInstance().GetTdxColorSet(itemInfo.mColorDomain, "TitleTextColor");
            int nDivideColor = tdxColorSetV2.getInstance().GetTdxColorSet(itemInfo.mColorDomain, "DivideColor");
            LinearLayout titleLayout = new LinearLayout(mContext);
            titleLayout.setBackgroundColor(nDivideColor);
            LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (tdxAppFuncs.getInstance().GetVRate() * fTitleHeight));
            LinearLayout.LayoutParams txtLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            txtLp.topMargin = txtLp.bottomMargin = tdxAppFuncs.getInstance().GetValueByVRate(0.9f);
            tdxTextView txtTitle = new tdxTextView(mContext, 1);
            txtTitle.setTextSize(fTitleFontSize);
            txtTitle.setText(itemInfo.mstrTitle);
            txtTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            float fSpaceX = tdxSizeSetV2.getInstance().GetTdxEdge(itemInfo.mSizeDomain, "SpaceX");
            txtTitle.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(fSpaceX), 0, 0, 0);
            txtTitle.setBackgroundColor(nTitleBackColor);
            txtTitle.setTextColor(nTitleTxtColor);
            titleLayout.addView(txtTitle, txtLp);
            layout.addView(titleLayout, titleLp);
        }

        LinearLayout.LayoutParams firstRowLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (fIconX * tdxAppFuncs.getInstance().GetVRate()));
        itemLp.weight = 1.0f;
        for (int nRow = 0; nRow < nRowNum; nRow++) {
            LinearLayout rowLayout = new LinearLayout(mContext);
            rowLayout.setGravity(Gravity.CENTER_VERTICAL);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            if (nRow == 0 && bShowTitle) {
                float fSpaceY = tdxSizeSetV2.getInstance().GetTdxEdge(itemInfo.mSizeDomain, "SpaceY");
                firstRowLp.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(fSpaceY);
            }
            if (nRow == 0) {
                layout.addView(rowLayout, firstRowLp);
            } else {
                layout.addView(rowLayout, rowLp);
            }
            for (int nCol = 0; nCol < nColNum; nCol++) {
                int nIndex = nRow * nColNum + nCol;
                if (nIndex >= nCount) {
                    //末行空位占位
                    rowLayout.addView(new tdxZdyTextView(mContext), itemLp);
                    continue;
                }
                tdxItemInfo childInfo = itemInfo.mChildList.get(nIndex);
                if (childInfo == null) {
                    continue;
                }
                tdxGridItem gridItem = new tdxGridItem(mContext);
                gridItem.initGridItem(childInfo);
                gridItem.SetTextColor(nTxtColor);
                gridItem.SetTextSize(fFontSize);
                gridItem.SetTitleHeight(fTitleHeight);
                gridItem.SetTitleMargin(0, tdxAppFuncs.getInstance().GetValueByVRate(fSpace2));
                gridItem.SetImagePadding(0, tdxAppFuncs.getInstance().GetValueByVRate(fIconSpaceY), 0, 0);
                // Items in style 1 get wrap-content height with their own top and bottom margins.
                // Other items use the icon height. With Divider set to "1", every column except
                // the last gets a 0.7-unit right margin.
                if (gridItem.GetItemStyle() != 1) {
                    String szDivider = itemInfo.getRunParamValue("Divider");
                    if (szDivider != null && !szDivider.isEmpty() && szDivider.equals("1")) {
                        LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(itemLp.width, itemLp.height, itemLp.weight);
                        dividerLp.leftMargin = itemLp.leftMargin;
                        if (nCol != nColNum - 1) {
                            dividerLp.rightMargin = (int) (tdxAppFuncs.getInstance().GetHRate() * 0.7);
                        }
                        rowLayout.addView(gridItem.GetShowView(), dividerLp);
                    } else {
                        rowLayout.addView(gridItem.GetShowView(), itemLp);
                    }
                } else {
                    LinearLayout.LayoutParams styleLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    if (nRow == 0) {
                        styleLp.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(10);
                    } else {
                        styleLp.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(5);
                    }
                    styleLp.bottomMargin = tdxAppFuncs.getInstance().GetValueByVRate(10);
                    styleLp.weight = 1.0f;
                    rowLayout.addView(gridItem.GetShowView(), styleLp);
                }
                // In OEM mode, an item click is sent as OpenTdxItemView with the item's id, run
                // tag and parameter, and only when a listener exists. Otherwise
                // tdxZdyListViewClickProcess handles the item directly.
                gridItem.SetTdxListItemClickListener(new tdxListItem.tdxListItemClickListener() {
                    @Override
                    public void onListItemClick(tdxItemInfo info) {
                        if (tdxAppFuncs.getInstance().IsOemMode()) {
                            if (mTdxMobileZsZxgListener == null) {
                                return;
                            }
                            tdxCallBackMsg callBackMsg = new tdxCallBackMsg("OpenTdxItemView");
                            callBackMsg.SetParam(info.mstrID);
                            callBackMsg.SetParam(info.mstrRunTag);
                            callBackMsg.SetParam(info.mstrRunParam);
                            mTdxMobileZsZxgListener.onClickNotify(callBackMsg.GetMsgObj());
                        } else {
                            new tdxZdyListViewClickProcess(mContext).onClickZdyListItem(info);
                        }
                    }
                });
            }
        }
        return layout;
    }

    /**
     * Shortens group names of 11 GBK bytes or more (ASCII takes 1 byte, Chinese 2) to head + "..."
     * + tail. Such names have at least 6 characters, so the substrings stay in range. Head: 4
     * characters if they take exactly 4 bytes, else 3 if they take at most 4, else 2. Tail: the
     * same rule, except that 3 characters must take exactly 4 bytes. Example: "ABCDEFGHIJKL"
     * becomes "ABCD...IJKL".
     */
    private String ProcessGroupName(String szName) {
        if (szName == null || szName.isEmpty()) {
            return szName;
        }
        try {
            if (szName.getBytes("gbk").length < 11) {
                return szName;
            }
            //过长的分组名保留首尾,中间用省略号
            String szHead = szName.substring(0, 2);
            if (szName.substring(0, 4).getBytes("gbk").length == 4) {
                szHead = szName.substring(0, 4);
            } else if (szName.substring(0, 3).getBytes("gbk").length <= 4) {
                szHead = szName.substring(0, 3);
            }
            int nLen = szName.length();
            String szTail = szName.substring(nLen - 2, nLen);
            if (szName.substring(nLen - 4, nLen).getBytes("gbk").length == 4) {
                szTail = szName.substring(nLen - 4, nLen);
            } else if (szName.substring(nLen - 3, nLen).getBytes("gbk").length == 4) {
                szTail = szName.substring(nLen - 3, nLen);
            }
            return szHead + "..." + szTail;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return szName;
        }
    }

    public void SetZsZxgPullToRefreshListener(tdxZsZxgPullToRefreshListener listener) {
        this.mPullToRefreshListener = listener;
    }

    /**
     * Refreshes the current group first, then reports whether its id is "ZXG_ALL" or "zxg". A null
     * id counts as false.
     */
    private boolean IsWDZxg() {
        tdxProcessHq.getInstance().GetCurZxgGroupInfo();
        if (tdxProcessHq.GroupInfo.mszGroupID == null) {
            return false;
        }
        return tdxProcessHq.GroupInfo.mszGroupID.equals("ZXG_ALL") || tdxProcessHq.GroupInfo.mszGroupID.equals("zxg");
    }

    public void SetZxgChangedListener(onZxgChangedListener listener) {
        this.mZxgChangedListener = listener;
    }

    /**
     * One instance per row plus one for the header. Position -1 rebuilds the header cells from
     * mColInfoList. Any other position builds the row's cell layout once and refills it. hvlayotu
     * and mScrollContentView are kept, so later calls reuse the same views.
     */
    private class tdxZxgV2ScrollContent implements tdxZdyHVScrollView.ScrollContent {
        private View mScrollContentView;//滑动View
        private LinearLayout hvlayotu;
        private FrameLayout mHeadFrameLayout;
        int mtestInt = 1;

        @Override
        public View getScrollContent(int position) {
            View mContentView = null;
            int mSize = mColInfoList.size();
            if (position == -1) {//设置头部内容
                if (hvlayotu != null) {
                    hvlayotu.removeAllViews();
                } else {
                    hvlayotu = new LinearLayout(mContext);
                    hvlayotu.setOrientation(LinearLayout.HORIZONTAL);
                }
                for (int index = 0; index < mSize; index++) {
                    final ZxgV2ColInfo info = mColInfoList.get(index);
                    final tdxTextView mheadtv = new tdxTextView(mContext, 1);
                    mheadtv.setBackgroundColor(CLR_LISTHEADBKG);
                    mheadtv.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ZxgHeadTxt));
                    mheadtv.setText(info.mstrColName);
                    mheadtv.setTextColor(CLR_LISTHEADTXT);
                    mheadtv.SetCommboxFlag(true);
                    mheadtv.setPadding(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(7), 0);
                    mheadtv.setTag(index);
                    mheadtv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clears the marker of the previously sorted column first, then
                            // records this column. With an empty list it stops after that, so no
                            // marker appears and no sort is queued. Otherwise it sets the
                            // comparator's column, shows its sort marker and schedules the delayed
                            // sort.
                            int tag = (Integer) view.getTag();
                            ResetTitle(hvlayotu);
                            mLastClickPos = tag;
                            if (mListZxg.size() == 0)
                                return;
                            mZxgComp.SetCurColNo(info.mColId);
                            SetTitleTxt(mheadtv, tdxAppFuncs.getInstance().ConvertJT2FT(info.mstrColName), mZxgComp.GetSortTypeString());
                            mLocalHandler.removeMessages(MSG_STARTSORT);
                            mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT, mDelayTime);
                        }
                    });
                    LinearLayout.LayoutParams layoutParamstv = new LinearLayout.LayoutParams(info.mColWidth, LayoutParams.MATCH_PARENT);
                    layoutParamstv.gravity = Gravity.CENTER_VERTICAL;
                    // Title type 1 aligns the header text to the bottom right with a 5-unit bottom
                    // margin. Otherwise it is centered vertically at the right.
                    if (mZXGFZTITLETYPE == 1) {

                        mheadtv.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
                        layoutParamstv.setMargins(0,0,0,tdxAppFuncs.getInstance().GetValueByVRate(5));
                    }else
                    mheadtv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    hvlayotu.addView(mheadtv, layoutParamstv);
                }
                mContentView = hvlayotu;
            } else {//设置行内容
                if (mScrollContentView == null) {
                    mScrollContentView = InitScrollContentLayout();
                }
                SetScrollContentInfo(position);
                mContentView = mScrollContentView;
            }

            return mContentView;
        }

        /**
         * Builds one cell per column, tagged with the column id so that SetScrollContentInfo can
         * find it. The width is mColumWidth at build time. A column added later has no cell here,
         * and the lookup for it would return null.
         */
        private View InitScrollContentLayout() {
            LinearLayout.LayoutParams layoutParamstv = new LinearLayout.LayoutParams(mColumWidth, LayoutParams.MATCH_PARENT);
            layoutParamstv.gravity = Gravity.CENTER_VERTICAL;
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < mColInfoList.size(); i++) {
                tdxZdyTextView tv = new tdxZdyTextView(mContext);
                tv.SetCommboxFlag(true);
                tv.SetPadding(0, 0, tdxAppFuncs.getInstance().GetMarginRight(), 0);
                tv.setTag(mColInfoList.get(i).mColId);
                tv.setTextAlign(272);
                linearLayout.addView(tv, layoutParamstv);
            }
            return linearLayout;
        }

        /**
         * Fills each column's cell from the row at the displayed position nPos, translated by
         * getRealPos. It uses the value's text, its size reduced for long values, and its color.
         */
        private void SetScrollContentInfo(int nPos) {
            int curPos = getRealPos(nPos);
            tdxHQGGInfo info = mListZxg.get(curPos);
            for (int iIndex = 0; iIndex < mColInfoList.size(); iIndex++) {
                int colId = mColInfoList.get(iIndex).mColId;
                tdxZdyTextView pr2 = (tdxZdyTextView) mScrollContentView.findViewWithTag(colId);
                pr2.SetBold(true);
                pr2.setTextSize(mFont_ZxgListTxt);
                // For column id 14, a non-empty mstrTPFlag replaces the value. The base font size
                // is kept in that case.
                if (colId == 14 && info.mstrTPFlag != null && !info.mstrTPFlag.isEmpty()) {
                    pr2.setText(info.mstrTPFlag);
                } else {
                    pr2.setText(info.GetColInfoByID(colId).szColValue);
                    pr2.setTextSize(getTextSizeValue(info.GetColInfoByID(colId).szColValue, mFont_ZxgListTxt));
                }
                pr2.setTextColor(info.GetColInfoByID(colId).nColTdxColor);
            }
            // Flash on price change: the first price seen is only stored. Later, a lower price
            // stores the new value and plays the falling flash on the row's scroll content, a
            // higher price plays the rising one, and an equal price does nothing. Example: 10.5
            // stored, then 10.3, gives a falling flash with 10.3 stored. A stored value that
            // cannot be parsed is replaced.
            if (mZXGUPDOWNSHADOW == 1) {
                if (mNowMap == null) {
                    mNowMap = new HashMap<>();
                }
                if (TextUtils.isEmpty(mNowMap.get(info.Code + "#" + info.setcode))) {
                    if (!TextUtils.isEmpty(info.Now)) {
                        mNowMap.put(info.Code + "#" + info.setcode, info.Now);
                    }
                } else {
                    try {
                        float now = Float.parseFloat(mNowMap.get(info.Code + "#" + info.setcode));
                        if (!TextUtils.isEmpty(info.Now)) {
                            float newNow = Float.parseFloat(info.Now);
                            if (now > newNow) {
                                mNowMap.put(info.Code + "#" + info.setcode, info.Now);
                                DownNowAnimation(mScrollContentView);
                            } else if (now < newNow) {
                                mNowMap.put(info.Code + "#" + info.setcode, info.Now);
                                UpNowAnimation(mScrollContentView);
                            }
                        }
                    } catch (NumberFormatException e) {
                        mNowMap.put(info.Code + "#" + info.setcode, info.Now);
                    }
                }
            }
        }


        /**
         * Returns the header layout if this instance has built one, otherwise the row layout.
         * Returns null before either is built.
         */
        public View GetShowView() {
            View resultView = null;
            if (hvlayotu != null) {
                resultView = hvlayotu;
            } else if (mScrollContentView != null) {
                resultView = mScrollContentView;
            }
            return resultView;
        }
    }
}
