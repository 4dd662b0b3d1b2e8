package com.syvitix.zxgListViewZSV2;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxHqZoneInfoUtil;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.HqModule.tdxHqModuleInterface;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV3.tdxZdyHVScrollView;
import com.syvitix.tdxUtil.ITdxHQPushInterface;
import com.syvitix.tdxUtil.tdxHqPushUtil;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.zxgListView.OnZxgFzListener;
import com.syvitix.zxgListView.V2JyccSyncDialog;
import com.syvitix.zxgListView.ZxgComparator;
import com.syvitix.zxgListView.ZxgInfo;
import com.syvitix.zxgListView.ZxgV2ColInfo;
import com.syvitix.zxgListView.tdxHQGGInfo;
import com.syvitix.zxgListView.tdxMobileZsZxgListener;
import com.syvitix.zxgListView.tdxZsZxgExInfo;
import com.syvitix.zxgListView.tdxZxgInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the watch-list screen with an index strip on top and a sideways-scrolling list of watched
 * stocks below. It also receives quote pushes as ITdxHQPushInterface.
 */
public class mobileZxgV4 implements tdxZxgInterface, ITdxHQPushInterface {
    private static final int MSG_STARTSORT = 1;
    private static final int MSG_NOTIFYDATACHANGED = MSG_STARTSORT + 1;
    private static final int mDelayTime = 100;
    private Context mContext = null;
    //推送数据类型
    public static final int PUSHDATA_ZS = 1; // 指数
    public static final int PUSHDATA_ZXG = 2; // 该自选股代码
    private ITdxAppCoreInterface mAppCoreIn = null;
    private ArrayList<tdxHqPushUtil.tdxSubcribeStkInfo> mZxgStkInfoList = null;//自选股对象
    private tdxHqZoneInfoUtil.tdxHqZoneInfo mZsHqZoneInfo;
    private final UIViewBase nUiXcHqZxgView;
    private final long nNativeView;
    private int mCellHeight = 50;
    private tdxSizeSetV2.tdxFontInfo mFont_ZxgZqdm = null;
    private tdxSizeSetV2.tdxFontInfo mFont_ZxgHeadTxt;
    private tdxTextView mtheAddTxt = null;//+号控件和文字
    private int mTxtClr_Zqdm = Color.rgb(0x79, 0x79, 0x79);
    private int mTxtClr_Zqmc = Color.rgb(0x62, 0x62, 0x62);
    private int mTxtClr_Up = Color.rgb(0xff, 0x3d, 0x3d);
    private int mTxtClr_Down = Color.rgb(0x28, 0xc3, 0x75);
    private int mTxtClr_Level = Color.rgb(0x62, 0x62, 0x62);
    private int CLR_LISTHEADBKG = Color.rgb(0x81, 0xB2, 0xE2);
    private int CLR_LISTHEADDIVIDE = Color.rgb(0x81, 0xB2, 0xE2);
    private int CLR_LISTHEADTXT = Color.WHITE;
    private int CLR_LISTHEADCTRLTXT;
    private int mZsBkgColor = Color.rgb(0xF5, 0xF5, 0xF5);//指数背景色
    private int mBkgColor = Color.WHITE;//自选股列表背景
    private int mFgxColor = Color.WHITE;//分割线颜色
    private int mZSZdfColor = Color.argb(0, 0, 0, 0);//指数涨跌幅背景色
    private int mZXnullTxtColor = 0;//无自选股时显示文字颜色
    private int mAddTxtTopMargin = 0;//"+"顶部距离
    private float mAddTxtFontSize = 0.0F;
    private int mGpmcdmSpace = 0;//股票名称代码间距
    private int mXgrlTxtColor = 0;
    private int mXgrlBarHeight = 0;
    private int mXgrlBarIconWidth = 0;
    private float mXgrlBarTextSize = 0;
    private int mSpace2 = 0;

    private int mZxgzafLeft = 0;//	自选股指标顶部和左侧间距
    private int mSettingColor = 0;
    private int mBackColor_sel;
    private int mFirstColWidth;
    private int mColumWidth;
    private float mAddZxgHeight;//+号背景高度
    private float mAddZXGIcon;//+号文字大小
    private float mAddZXGSize;//+号文字背景大小
    private LinearLayout mAddZxgView;//+号背景图
    private int mAddZxgTxtColor;//+号"文字"颜色
    private LinearLayout.LayoutParams mLP_AddZxgView;
    private SpannableString mTspanText;

    private float mLeftRightMargin;
    private com.syvitix.javaControlV2.tdxZdyHVScrollView.CustomListView mListView;

    private ZxgLongPressPopView mPopView = null;//长按自选股弹出对话框
    protected V2JyccSyncDialog mJyccSyncDialog; // 交易车槽同步对话框
    private ZxgLinearLayout mLayout = null;
    private LinearLayout mLayoutTop = null;
    private tdxMobileZsZxgListener mTdxMobileZsZxgListener = null;
    private tdxZsZxgPullToRefreshListener mPullToRefreshListener;
    private UIViewBase.tdxViewOemListener mOemListener;

    private float mZstHeight = 81.5f;//指数column高度
    private float mEdge_ZxgHeadHeight = 45.0f;

    private int mListViewHeight = 0;
    private LinearLayout.LayoutParams LP_ZsTop = null;
    private int mListViewDividerHeight = 1;
    private int mScrollTop = 0;
    private int mPosition = 0;

    private int mHqUpDwonFlag = 0; //上下移动类型:0不显示上下移动按钮    1显示上下移动按钮
    private int mShowZxgTopZs = 1;//正常交易是否显示自选股指数
    private int mHadZxgFz = 1;
    private int mShowXgrl = 0;
    private int mZsMode = 0;
    private int mIsYht = 1;
    private int mZxgDgtlMode = 0;
    private int mZsBottomMargin = 0;
    private int mDividerLineHeight = 0;
    private int mFgxZoneColor = Color.argb(0, 0, 0, 0);
    private int mListHPadding = 0;
    private int mZxgGridUD;
    private int mZxgGridLR;

    private OnZxgFzListener mOnZxgFzListener = null;
    private onZxgChangedListener mZxgChangedListener = null;

    private int mLastClickPos = -1;
    private int mListScrollState = 0;

    private tdxZxgV2ScrollContent mHeadScrollContent = null;//顶部按钮
    private tdxZdyHVScrollView mHvScrollView;//滚动条

    private float mExtendItemWidth = 0;//扩展项宽度
    private tdxItemInfo mExtendItem;

    protected HashMap<String, ZxgInfo> mZxgZsInfoMap;
    private final int mZXGSYNCBTNMODE;//交易车槽同步配置

    private LinearLayout mExtendLayout;
    private final int mZXGWDCCISYHTLOGIN;
    private String KEY_topBarAa = "TopBarAa";
    private int mConTVFlag;
    private HashMap<Integer, tdxTextView> mConTVMap;
    private float mFont_ZxgListTxt;
    private float mFont_ZxgListUpDown2;
    private float mFont_ZxgListDaysAndZdb;
    private float mFont_ZxgZqmc;
    private int mZxgSyncWebFlag;
    private LinearLayout.LayoutParams mLP_listLayout;
    private Map<String, String> mNowMap;
    private View mfirstRowView;
    private View mfirstRowViewWrapper;
    /**
     * Main-thread handler for sort and refresh requests. Sorting is done here so the list and
     * adapter change on the UI thread.
     */
    private Handler mLocalHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Same value as MSG_STARTSORT; sorts first, then refreshes the list and
                // re-subscribes.
                case 1:
                    // 更新自选股列表
                    try {
                        // Makes Collections.sort use the older merge sort, which does not throw
                        // when the comparator breaks its contract; if it still throws
                        // IllegalArgumentException, the catch below shows a toast and leaves the
                        // list as it was.
                        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                        // Sorts the shared list in place; mListZxg is a synchronized wrapper, but
                        // the sort itself runs without holding its lock.
                        Collections.sort(mListZxg, mZxgComp); // 对数据进行排序
                        mtheV2Adpter.notifyDataSetChanged();

                        //排完序后，需要同步当前显示的个股信息
                        SubscribeZxg();
                    } catch (IllegalArgumentException e) {
                        // The toast is posted to the app-wide handler rather than shown directly
                        // from this handler's callback.
                        tdxAppFuncs.getInstance().GetHandler().post(new Runnable() {
                            public void run() {
                                Toast.makeText(mContext, "排序异常", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    break;
                // Same value as MSG_NOTIFYDATACHANGED; only redraws the rows, with no re-sort and
                // no new subscription.
                case 2:
                    //根据新数据更新列表
                    mtheV2Adpter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }

        ;
    };

    public interface onZxgChangedListener {
        public void onZxgChanged();
    }

    public interface tdxZsZxgPullToRefreshListener {
        public void onPullToRefresh();
    }

    public class ZxgLinearLayout extends LinearLayout {
        public ZxgLinearLayout(Context context) {
            super(context);
        }

        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // Height left for the list is the bottom edge minus the index strip, the scaled header
            // height, the index bottom margin and the divider. With b = 1000, strip height 160,
            // header 90, margin 10 and divider 1, the list gets 739. LP_ZsTop must be set before
            // the first layout pass, or this throws.
            mListViewHeight = b - (LP_ZsTop.height
                    + (int) tdxAppFuncs.getInstance().GetValueByVRate(mEdge_ZxgHeadHeight)
                    + mZsBottomMargin + mDividerLineHeight);
            super.onLayout(changed, l, t, r, b);
        }
    }

    Handler nHandler;
    private ArrayList<ImageView> mdividerImgList;
    public Handler mHandler = tdxAppFuncs.getInstance().GetHandler();
    private int mTxtClr_syncTxt = Color.rgb(0x62, 0x62, 0x62);
    private int mTxtClr_DaysAndZdb = Color.rgb(0x62, 0x62, 0x62);
    private LinearLayout.LayoutParams mlp_conHead;
    private RelativeLayout mtheImgLayout;
    private RelativeLayout mLeftImgLayout;
    private int mZXGBOLD = 0;
    private int mZXGGROUPWEB = 0;
    private float mSettingFont = 16;//列表自选按钮字体字体
    private int mbottomMargin = 0;

    private final int mIsOemModeFlag;
    private boolean mbShowZxgDxbJTJB = false;
    private int mZXGUPDOWNSHADOW;
    private final int mZXGEDITINHEADER;
    private final int mHQZXGXCFZMODE;
    private final int mSHOWZDFCOLORBLOCK;
    private int mZXGLEFTICONOFCODE;
    private int mHQZXGUPDOWNSHADOW;
    private int mJkjlHeihht;
    private final int mADDZSZXGMODE;
    private TextView mTxtTb;
    private tdxTextView mTxtXgrlInfo;
    private TextView mTxtdm;
    private tdxTextView mTxtZqmc;
    private tdxSharedReferences mShredPref;
    private tdxSharedReferences mSharedPref;
    private final int mShowzxgbig;
    private int mLsatTag = -1;
    private float mUIHqZljkBar_height;
    private Map<Integer, ImageView> mImageMap = new HashMap<>();
    private Map<Integer, View> mShadowViewMap = new HashMap<>();
    private int mZXGNullFont;
    private int mZXGNullIconX;
    private List<tdxHQGGInfo> mListZxg;
    private HashMap<String, tdxHQGGInfo> mMapZxginfo;
    private ArrayList<ZxgV2ColInfo> mColInfoList;
    private tdxZxgV2Adapter mtheV2Adpter;
    private ZxgComparator mZxgComp;
    private ArrayList<mobileZsZxgZs> mListZsInfo;
    private SparseArray<ZxgInfo> mListZs;
    private tdxZsZxgExInfo mZsZxgExInfo = null;
    private LinearLayout.LayoutParams mLP_con;
    private LinearLayout.LayoutParams mLP_con14;

    /**
     * Reads every config switch once, so later changes to the config need a new instance. The
     * final fields are fixed from here on.
     */
    public mobileZxgV4(Context Context, tdxHqZoneInfoUtil.tdxHqZoneInfo zsHqZoneInfo, long nNativeView, Handler Handler,
                       UIViewBase UiXcHqZxgView)
    {
        mContext = Context;
        mZsHqZoneInfo = zsHqZoneInfo;
        this.nNativeView = nNativeView;
        nHandler = Handler;
        nUiXcHqZxgView = UiXcHqZxgView;

        mZxgStkInfoList = new ArrayList<tdxHqPushUtil.tdxSubcribeStkInfo>();
        mAppCoreIn = tdxAppFuncs.getAppCoreInInstance();
        mbShowZxgDxbJTJB = tdxProcessHq.getInstance().IsShowHqDgDxbJTJB();
        mZXGSYNCBTNMODE = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGSYNCBTNMODE", 0);
        mZXGWDCCISYHTLOGIN = tdxAppFuncs.getInstance().GetQsCfgIntHQ("ZXGWDCCISYHTLOGIN", 0);
        mExtendItem = tdxAppFuncs.getInstance().FindTdxItemInfoByKey(mZsHqZoneInfo.getRunParamValue("ExtendItem"));
        mHqUpDwonFlag = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQZXGUPLOAD",1);
        mShowZxgTopZs = tdxAppFuncs.getInstance().GetQsCfgIntHQ("ZXGTOPZS",1);
        mHadZxgFz = tdxAppFuncs.getInstance().GetQsCfgIntHQ("ZXGFZ",1);
        mShowXgrl = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZSHQZXGSHOWXGRL",0);
        mZsMode = tdxAppFuncs.getInstance().GetQsCfgIntFrame("USEZSHQGGMODE",0);
        mIsYht = tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHT",1);
        mIsOemModeFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("IsOemModeFlag",0);
        mZXGBOLD = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGBOLD",0);
        mZXGUPDOWNSHADOW = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGUPDOWNSHADOW",0);
        mZXGGROUPWEB = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGGROUPWEB",0);
        mZxgDgtlMode = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQZXGDGTLMODE",0);
        mZXGEDITINHEADER = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGEDITINHEADER",0);
        mHQZXGXCFZMODE = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQZXGXCFZMODE",0);
        mSHOWZDFCOLORBLOCK = tdxAppFuncs.getInstance().GetQsCfgIntFrame("SHOWZDFCOLORBLOCK",0);
        mZXGLEFTICONOFCODE = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGLEFTICONOFCODE",0);
        mHQZXGUPDOWNSHADOW = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQZXGUPDOWNSHADOW",0);
        // A missing or zero edge value falls back to 50 before scaling by the vertical rate.
        int jkjlHeight = (int) tdxSizeSetV2.getInstance().GetHQJKJLBAREdge("Height");
        if(jkjlHeight < 1){
            mJkjlHeihht = tdxAppFuncs.getInstance().GetValueByVRate(50.0F);
        }else{
            mJkjlHeihht = tdxAppFuncs.getInstance().GetValueByVRate(jkjlHeight);
        }
        mADDZSZXGMODE = tdxAppFuncs.getInstance().GetQsCfgIntHQ("ADDZSZXGMODE",0);
        mShredPref = new tdxSharedReferences(mContext);
        mSharedPref = new tdxSharedReferences(mContext);
        mShowzxgbig = tdxAppFuncs.getInstance().GetQsCfgIntFrame("SHOWZXGBIG",0);
        // The size flag is seeded from SHOWZXGBIG only when nothing is stored yet, so a choice the
        // user already made is kept.
        if (mSharedPref.getStringValue(KEY_topBarAa).isEmpty()) {
            if (mShowzxgbig == 1) {
                mSharedPref.putValue(KEY_topBarAa,"1");
            } else {
                mSharedPref.putValue(KEY_topBarAa,"0");
            }
        }

        mConTVMap = new HashMap<Integer, tdxTextView>();
        mZxgSyncWebFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGSYNCWEB", 0);

        // Colours and fonts/edges load before the column width is worked out, because the width
        // uses mListHPadding and mFirstColWidth.
        LoadXtColorSet();
        LoadXtFontAndEdgeSet();

        mColInfoList = new ArrayList<ZxgV2ColInfo>();
        // Wrapped as synchronized because the list is read by the adapter and also changed from
        // push callbacks.
        mListZxg = Collections.synchronizedList(new ArrayList<tdxHQGGInfo>());
        mMapZxginfo = new HashMap<String, tdxHQGGInfo>();
        mZxgComp = new ZxgComparator();

        mListZsInfo = new ArrayList<mobileZsZxgZs>();
        mListZs = new SparseArray<ZxgInfo>();
        mLayout = new ZxgLinearLayout(mContext);

        //初始化自选股额外信息类tdxZsZxgExInfo
        mZsZxgExInfo = tdxHqModuleInterface.mZsZxgExInfo;
        if (mZsZxgExInfo != null) {
            // Extra per-stock info only redraws rows; it is ignored until the adapter exists.
            mZsZxgExInfo.SetZsZxgExInfoChangedListener(new tdxZsZxgExInfo.tdxZsZxgExInfoChangedListener() {
                @Override
                public void OnSetZxgExInfo() {
                    if (mtheV2Adpter != null) {
                        mtheV2Adpter.notifyDataSetChanged();
                    }
                }
            });
        }

        // Large text ("1") fits two data columns beside the first column and small text ("0") fits
        // three. With width 1080, padding 20 and first column 300, that gives 370 or 240 px. Any
        // other stored value leaves mColumWidth at 0.
        if(mSharedPref.getStringValue(KEY_topBarAa).equals("0")) {
            mColumWidth = (tdxAppFuncs.getInstance().GetWidth() - mListHPadding * 2 - mFirstColWidth) / 3;
        }else if(mSharedPref.getStringValue(KEY_topBarAa).equals("1")){
            mColumWidth = (tdxAppFuncs.getInstance().GetWidth() - mListHPadding * 2 - mFirstColWidth) / 2;
        }

        mLP_con = new LinearLayout.LayoutParams(mColumWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        mLP_con.gravity = Gravity.CENTER_VERTICAL;

        // Same column width, less the left gap used for the change-percent cell.
        mLP_con14 = new LinearLayout.LayoutParams(mColumWidth - mZxgzafLeft, LinearLayout.LayoutParams.MATCH_PARENT);
        // This changes mLP_con again, so mLP_con ends up right-aligned and mLP_con14 keeps its
        // default gravity.
        mLP_con.gravity = Gravity.RIGHT;
    }

    //自选股界面字号参数设置：1：大字号 0：小字号
    public void ChangeZxgSize(String zxgSize) {
        // Stored first because LoadXtFontAndEdgeSet and the width reads take the current size from
        // preferences.
        mSharedPref.putValue(KEY_topBarAa, zxgSize);
        // Both known values reload the same way; any other value skips the reload and keeps the
        // old widths.
        if(mSharedPref.getStringValue(KEY_topBarAa).equals("0")) {
            LoadXtFontAndEdgeSet();
        }else if(mSharedPref.getStringValue(KEY_topBarAa).equals("1")){
            LoadXtFontAndEdgeSet();
        }
        // Needs the scroll view, list, header and adapter to be built already, or this throws a
        // NullPointerException.
        mHvScrollView.setOtherColumnWidth(mColumWidth);

        mLP_con.width = mColumWidth;
        mLP_con14.width = mColumWidth - mZxgzafLeft;
        // The header cell is 9 scaled units narrower than a data column.
        mlp_conHead.width = mColumWidth - tdxAppFuncs.getInstance().GetValueByVRate(9.0F);
        // The layout params are shared objects, so changing their widths only shows after a new
        // layout pass.
        mListView.requestLayout(); // 重新调整listview的大小
        mHeadScrollContent.GetShowView().requestLayout(); // 表头
        mtheV2Adpter.notifyDataSetChanged();
    }

    /**
     * Every column gets the current mColumWidth; columns added before a size change keep the old
     * width in their info.
     */
    private void AddColInfo(int colid, String colNme) {
        ZxgV2ColInfo colInfo = new ZxgV2ColInfo();
        colInfo.mstrColName = colNme;
        colInfo.mColId = colid;
        colInfo.mColWidth = mColumWidth;
        mColInfoList.add(colInfo);
    }

}
