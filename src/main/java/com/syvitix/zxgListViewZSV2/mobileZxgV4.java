/*
 * Builds and feeds a watchlist screen: a strip of index tiles at the top, a header row of sortable
 * column titles, and a two-part list whose fixed first column shows each stock's name and code
 * while the value columns scroll horizontally. Membership arrives through SetZxgInfo, quote values
 * through SetZxgData and onHqPushDataRec, and index tiles through SetZsInfoByNo. Stock updates
 * land in the records held by mMapZxginfo, while mListZxg keeps the display order that the adapter
 * and tdxZxgV2ScrollContent read. Sorting and refreshes go through mLocalHandler as debounced
 * messages 1 and 2, and SubscribeZxg rebuilds the push subscription from the rows on screen after
 * loads, sorts and scroll stops. The constructor only loads configuration and containers, so
 * CreateZxgView must run before the methods that use mListView, mHvScrollView or LP_ZsTop without
 * null checks.
 */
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
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxPicManage;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.tdxhq.R;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.tdxUtil.tdxKEY;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Html;
import com.syvitix.javaControl.tdxImageView;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import com.syvitix.AndroidCore.ITdxUIViewBase;
import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.tdxFWRootView;
import com.syvitix.AndroidCore.tdxProcessJy;
import com.syvitix.javaControlV2.tdxHorizontalScrollView;
import com.syvitix.tdxUtil.tdxStaticFuns;
import android.util.SparseIntArray;
import android.widget.BaseAdapter;
import com.syvitix.DialogView.AddToGroupDialog;
import com.syvitix.DialogView.AddToGroupDialogZs;
import com.syvitix.javaControlV2.tdxGridItemXC;
import com.syvitix.javaControlV2.tdxListItem;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import java.io.UnsupportedEncodingException;
import android.view.WindowManager;
import android.widget.PopupWindow;
import com.syvitix.Android.tdxZxgLoadPopupWindow;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class mobileZxgV4 implements tdxZxgInterface, ITdxHQPushInterface {
    /**
     * Message codes handled by mLocalHandler: 1 sorts mListZxg, refreshes the adapter and
     * resubscribes, while 2 (1 + 1) only refreshes. Callers post the literals 1 and 2 directly, so
     * these constants must keep those values.
     */
    private static final int MSG_STARTSORT = 1;
    private static final int MSG_NOTIFYDATACHANGED = MSG_STARTSORT + 1;
    private static final int mDelayTime = 100;
    private Context mContext = null;
    //推送数据类型
    public static final int PUSHDATA_ZS = 1; // 指数
    /**
     * Job type 2 is the one SubscribeZxg registers with tdxHqPushUtil and the one getJobDataStr
     * appends after the instance hash. It is also the only push type onHqPushDataRec handles.
     */
    public static final int PUSHDATA_ZXG = 2; // 该自选股代码
    private ITdxAppCoreInterface mAppCoreIn = null;
    /**
     * Last stock set handed to tdxHqPushUtil. SubscribeZxg resends only when a newly built set is
     * not fully contained in this one. onViewUnActivity empties it and sends the empty list to
     * drop the subscription.
     */
    private ArrayList<tdxHqPushUtil.tdxSubcribeStkInfo> mZxgStkInfoList = null;//自选股对象
    private tdxHqZoneInfoUtil.tdxHqZoneInfo mZsHqZoneInfo;
    /**
     * View whose activity flag IsObjActivity reports; when it is null, the object counts as
     * inactive.
     */
    private final UIViewBase nUiXcHqZxgView;
    private final long nNativeView;
    //自选股里面每行显示的高度
    private int mCellHeight = 50;
    /**
     * Font info for the code line, taken from FontCode or FontCodeBig by LoadXtFontAndEdgeSet. It
     * is converted to a text size only when a row or the sync footer is built.
     */
    private tdxSizeSetV2.tdxFontInfo mFont_ZxgZqdm = null;
    //字体
    private tdxSizeSetV2.tdxFontInfo mFont_ZxgHeadTxt;
    private tdxTextView mtheAddTxt = null;//+号控件和文字
    //列表颜色
    //  全局变量
    //证券代码颜色
    private int mTxtClr_Zqdm = Color.rgb(0x79, 0x79, 0x79);
    //证券名称颜色
    private int mTxtClr_Zqmc = Color.rgb(0x62, 0x62, 0x62);
    private int mTxtClr_Up = Color.rgb(0xff, 0x3d, 0x3d);
    private int mTxtClr_Down = Color.rgb(0x28, 0xc3, 0x75);
    private int mTxtClr_Level = Color.rgb(0x62, 0x62, 0x62);
    //listheader栏背景色
    //标题头背景色
    private int CLR_LISTHEADBKG = Color.rgb(0x81, 0xB2, 0xE2);
    //listheader栏分割线颜色
    //分割线颜色、ZS 栏目 分割线颜色
    private int CLR_LISTHEADDIVIDE = Color.rgb(0x81, 0xB2, 0xE2);
    //listheader栏文字颜色
    //白色
    private int CLR_LISTHEADTXT = Color.WHITE;
    /**
     * Header title color for the column that is currently sorting; the other titles go back to
     * CLR_LISTHEADTXT.
     */
    private int CLR_LISTHEADCTRLTXT;
    //指数栏背景色
    //zs区域背景颜色
    private int mZsBkgColor = Color.rgb(0xF5, 0xF5, 0xF5);//指数背景色
    //背景颜色
    private int mBkgColor = Color.WHITE;//自选股列表背景
    //分隔线颜色
    private int mFgxColor = Color.WHITE;//分割线颜色
    /**
     * A value of 0, which is what argb(0, 0, 0, 0) gives, makes the index change text take its up,
     * down or level color from GetTdxClr. Any other value is used as a fixed color.
     */
    private int mZSZdfColor = Color.argb(0, 0, 0, 0);//指数涨跌幅背景色
    //没有自选股的文字颜色
    //添加自选股颜色
    //自选股为空时添加自选文字颜色
    private int mZXnullTxtColor = 0;//无自选股时显示文字颜色
    /**
     * Top margin for the empty-list hint text: the Space1 edge scaled by the vertical rate.
     */
    private int mAddTxtTopMargin = 0;//"+"顶部距离
    //自选编辑文字大小
    private float mAddTxtFontSize = 0.0F;
    /**
     * Overlap between the name line and the code line. getView applies it as a negative top margin
     * on the code text so the two lines sit closer together.
     */
    private int mGpmcdmSpace = 0;//股票名称代码间距
    //相关热块文字颜色
    private int mXgrlTxtColor = 0;
    /** XgrlBar的高度 */
    //相关热块高度
    private int mXgrlBarHeight = 0;
    //相关热块左边框宽度
    private int mXgrlBarIconWidth = 0;
    //相关热块文字大小
    private float mXgrlBarTextSize = 0;
    /**
     * Top and bottom padding around the change-percent cell that InitScrollContentLayout builds.
     */
    private int mSpace2 = 0;

    /**
     * Subtracted from the column width to give mLP_con14, the narrower inner width of the
     * change-percent cell. ChangeZxgSize repeats the subtraction after a size switch.
     */
    private int mZxgzafLeft = 0;//	自选股指标顶部和左侧间距
    private int mSettingColor = 0;
    //UI 变量
    private int mBackColor_sel;
    /**
     * Width in pixels of the fixed name/code column. It is subtracted from the screen width before
     * the remaining space is split into value columns.
     */
    private int mFirstColWidth;
    //除第一列外的列宽
    private int mColumWidth;
    //添加自选股高
    private float mAddZxgHeight;//+号背景高度
    //添加自选股图标
    private float mAddZXGIcon;//+号文字大小
    //添加自选股字体
    private float mAddZXGSize;//+号文字背景大小
    //自选编辑
    private LinearLayout mAddZxgView;//+号背景图
    //添加自选股颜色
    private int mAddZxgTxtColor;//+号"文字"颜色
    private LinearLayout.LayoutParams mLP_AddZxgView;
    /**
     * Shared span holding a single T character drawn as the zxg_t drawable. SetViewHolderInfo
     * builds it once and appends it to names that mZsZxgExInfo flags.
     */
    private SpannableString mTspanText;

    /**
     * Horizontal inset in pixels, applied to the name and code lines and to the sync footer.
     */
    private float mLeftRightMargin;
    private com.syvitix.javaControlV2.tdxZdyHVScrollView.CustomListView mListView;

    /**
     * Created on the first long-press and kept so that its position mapping survives. While it
     * exists and no sort column is active, getRealPos routes every list position through it.
     * ResetColorSet sets it back to null.
     */
    private ZxgLongPressPopView mPopView = null;//长按自选股弹出对话框
    /**
     * Created lazily by ProcessJyccSync and reused for later sync requests.
     */
    protected V2JyccSyncDialog mJyccSyncDialog; // 交易车槽同步对话框
    //主layout
    private ZxgLinearLayout mLayout = null;
    //指数栏Layout
    private LinearLayout mLayoutTop = null;
    /**
     * Receives add-stock, tile, row and sync notifications. Every caller checks it for null first,
     * so with no listener set those taps do nothing.
     */
    private tdxMobileZsZxgListener mTdxMobileZsZxgListener = null;
    private tdxZsZxgPullToRefreshListener mPullToRefreshListener;
    private UIViewBase.tdxViewOemListener mOemListener;

    //指数栏目高度
    private float mZstHeight = 81.5f;//指数column高度
    /**
     * Unscaled header row height. The same value sizes the header in CreateZxgView and is
     * subtracted in ZxgLinearLayout.onLayout and ProcessGroupClick, so the three stay consistent
     * only while they share it.
     */
    private float mEdge_ZxgHeadHeight = 45.0f;

    //整个列表的高度
    private int mListViewHeight = 0;
    /**
     * Layout params of the index strip. Its height is read by ZxgLinearLayout.onLayout and
     * ProcessGroupClick and is set to 0 when the strip is hidden, so both readers need
     * CreateZxgView to have run first.
     */
    private LinearLayout.LayoutParams LP_ZsTop = null;
    //行分割线高度
    private int mListViewDividerHeight = 1;
    /**
     * Top offset of the first visible row. It is saved when scrolling stops and replayed together
     * with mPosition by ScrollToItem.
     */
    private int mScrollTop = 0;
    private int mPosition = 0;

    //行情上下跳标识
    //1:列表多出一行
    //1时按getItemViewType区分行类型
    private int mHqUpDwonFlag = 0; //上下移动类型:0不显示上下移动按钮    1显示上下移动按钮
    /**自选股显示指数1.显示 0.不显示*/
    private int mShowZxgTopZs = 1;//正常交易是否显示自选股指数
    /**1.表头显示分组名称*/
    //自选股页签分组是否开通
    //自选股分组
    private int mHadZxgFz = 1;
    /**1.显示XgrlBar*/
    private int mShowXgrl = 0;
    private int mZsMode = 0;
    //1 一户通同步 0证券同步
    private int mIsYht = 1;
    //1:打开ZXG_DGTL_V3，否则打开主视图
    private int mZxgDgtlMode = 0;
    //指数栏与列表之间的间隔高度
    private int mZsBottomMargin = 0;
    /**分隔线高度*/
    //自选股指数区与自选股组 分隔线高度
    private int mDividerLineHeight = 0;
    /**
     * Color of the filler band between the index strip and the list; it is loaded only when
     * mZsBottomMargin is above 0.
     */
    private int mFgxZoneColor = Color.argb(0, 0, 0, 0);
    //列表水平边距
    private int mListHPadding = 0;
    /**
     * Margins around the settings header cell, derived from header font entries. getScrollContent
     * falls back to 8 scaled units when either margin is 0.
     */
    private int mZxgGridUD;
    private int mZxgGridLR;

    /**
     * Called by ProcessGroupClick, when groups are enabled, with the height left for the group
     * popup.
     */
    private OnZxgFzListener mOnZxgFzListener = null;
    /**
     * Notified when the long-press menu moves a stock to the top or bottom.
     */
    private onZxgChangedListener mZxgChangedListener = null;

    /**
     * Index of the header column clicked last; ResetTitle uses it as a view tag to restore that
     * title. It starts at -1, which no header view carries.
     */
    private int mLastClickPos = -1;
    /**
     * Last scroll state reported by the list's scroll listener. A non-zero value means the list is
     * moving, which isScrolling reports.
     */
    private int mListScrollState = 0;

    /**
     * Header instance of the scroll content. Calling getScrollContent(-1) on it rebuilds the
     * column titles, which onViewActivity and ResetColorSet rely on after column or color changes.
     */
    private tdxZxgV2ScrollContent mHeadScrollContent = null;//顶部按钮
    //列表显示框
    //私有属性
    private tdxZdyHVScrollView mHvScrollView;//滚动条

    /** 自选股扩展行宽度 */
    private float mExtendItemWidth = 0;//扩展项宽度
    /**指数栏右侧扩展项*/
    private tdxItemInfo mExtendItem;

    /**
     * Cache of index records keyed as setcode_code. GetZxgZsInfo creates it on first use, so
     * repeated updates for the same index reuse one object.
     */
    protected HashMap<String, ZxgInfo> mZxgZsInfoMap;
    //自选股同步按钮样式
    private final int mZXGSYNCBTNMODE;//交易车槽同步配置

    /**
     * Right-hand container for the extension grid. ResetColorSet empties and refills it, so a
     * theme change rebuilds the grid with the new colors.
     */
    private LinearLayout mExtendLayout;
    /**
     * When 0, ProcessJyccSync requires a trade login; otherwise the mIsYht setting decides which
     * login is checked.
     */
    private final int mZXGWDCCISYHTLOGIN;
    /**
     * Preference key whose value "1" selects the big layout and "0" the small one. The constructor
     * seeds it from SHOWZXGBIG only when nothing is stored yet.
     */
    private String KEY_topBarAa = "TopBarAa";
    /**
     * Click counter for the sort arrow of the clicked column. 1 shows the down icon and 2 the up
     * icon; the next step shows the plain icon and returns the counter to 0.
     */
    private int mConTVFlag;
    /**
     * Header title views keyed by column index. They are filled when getScrollContent(-1) builds
     * the header, so the sort click handler can reset the other titles' colors.
     */
    private HashMap<Integer, tdxTextView> mConTVMap;
    /**
     * Text size for value cells, converted with GetFontSize1080_ASCII from FontPrice or
     * FontPriceBig; getTextSizeValue shrinks long values further.
     */
    private float mFont_ZxgListTxt;
    private float mFont_ZxgListUpDown2;
    private float mFont_ZxgListDaysAndZdb;
    //新框架自选股名称字体组
    private float mFont_ZxgZqmc;
    /**
     * With 0, a holding group uses the holding-sync path and hides the add-stock hint. Any other
     * value treats a holding group like an ordinary group in those checks.
     */
    private int mZxgSyncWebFlag;
    /**
     * Height is WRAP_CONTENT while the list is empty, so the add panel below has room, and
     * MATCH_PARENT otherwise; SetZxgInfo switches between them.
     */
    private LinearLayout.LayoutParams mLP_listLayout;
    /**
     * Last seen price per code#setcode key. SetScrollContentInfo compares it with the next price
     * to choose the up or down animation.
     */
    private Map<String, String> mNowMap;
    /**
     * Header row found by ID_FirstRow. GetListView hands it out and ResetColorSet repaints it.
     */
    private View mfirstRowView;
    private View mfirstRowViewWrapper;
    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds this object. Callers remove any queued message with the same code before posting
     * with a 100 ms delay. A burst of updates therefore ends in one sort or refresh, 100 ms after
     * the last request.
     */
    private Handler mLocalHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // 更新自选股列表
                    try {
                        // Collections.sort can throw IllegalArgumentException when the
                        // comparator's results are inconsistent. That case is caught below and
                        // reported with a toast on the app handler, and the refresh and
                        // resubscribe are skipped.
                        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                        Collections.sort(mListZxg, mZxgComp); // 对数据进行排序
                        // A sort changes which records sit in the visible rows, so the
                        // subscription is rebuilt right after the refresh to follow the rows now
                        // on screen.
                        mtheV2Adpter.notifyDataSetChanged();

                        //排完序后，需要同步当前显示的个股信息
                        SubscribeZxg();
                    } catch (IllegalArgumentException e) {
                        tdxAppFuncs.getInstance().GetHandler().post(new Runnable() {
                            public void run() {
                                Toast.makeText(mContext, "排序异常", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    break;
                // Plain refresh, used when no sort column is active, so values change without
                // reordering the rows.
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

    /**
     * Implemented outside this class; fired from the long-press menu after TOTOP or TOBOTTOM.
     */
    public interface onZxgChangedListener {
        public void onZxgChanged();
    }

    /**
     * Called when the list is pulled down, through the pull listener registered on mHvScrollView.
     */
    public interface tdxZsZxgPullToRefreshListener {
        public void onPullToRefresh();
    }

    /**
     * Root container returned by GetShowView. Beyond normal LinearLayout behavior, it refreshes
     * mListViewHeight on each layout pass; the footer row of tdxZxgV2Adapter uses that height to
     * size its filler space.
     */
    public class ZxgLinearLayout extends LinearLayout {
        public ZxgLinearLayout(Context context) {
            super(context);
        }

        // The list height is whatever remains after the index strip, the scaled header row,
        // the bottom margin and the divider line. It is recomputed on every layout pass so
        // that a change in the strip's height resizes the list.
        // If the other parts take more than the parent height, this value goes negative.
        //列表高度 = 总高度减去顶部、表头、底部边距和分隔线
        // b is the bottom edge in parent coordinates and is used here as the total height; the
        // list gets what is left after the top, header, bottom margin and divider line.
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // Example: b = 1800 with strip 240, scaled header 135, margin 20 and divider 2 leaves
            // 1800 - 397 = 1403 pixels for the list.
            mListViewHeight = b - (LP_ZsTop.height
                    + tdxAppFuncs.getInstance().GetValueByVRate(mEdge_ZxgHeadHeight)
                    + mZsBottomMargin + mDividerLineHeight);
            super.onLayout(changed, l, t, r, b);
        }
    }

    Handler nHandler;
    private ArrayList<ImageView> mdividerImgList;
    /**
     * App-wide handler used to ask the framework to open other views; the message codes are passed
     * through unchanged.
     */
    public Handler mHandler = tdxAppFuncs.getInstance().GetHandler();
    //同步文字颜色
    private int mTxtClr_syncTxt = Color.rgb(0x62, 0x62, 0x62);
    private int mTxtClr_DaysAndZdb = Color.rgb(0x62, 0x62, 0x62);
    /**
     * Layout params shared by all header titles except the settings cell. They are created on the
     * first header build and resized by ChangeZxgSize, which needs them to exist.
     */
    private LinearLayout.LayoutParams mlp_conHead;
    private RelativeLayout mtheImgLayout;
    private RelativeLayout mLeftImgLayout;
    /**
     * When 1, SetScrollContentInfo draws every value cell in bold.
     */
    private int mZXGBOLD = 0;
    //0:AddToGroupDialog，其他:AddToGroupDialogZs
    private int mZXGGROUPWEB = 0;
    /**
     * Settings cell text size before GetFontSize1080 conversion. It stays 16 until
     * LoadXtFontAndEdgeSet reads SettingFont.
     */
    private float mSettingFont = 16;//列表自选按钮字体字体
    /**
     * Extra height added to the footer filler when mZXGSYNCBTNMODE is 1; getView sets it to 35
     * scaled units.
     */
    private int mbottomMargin = 0;

    //OEM模式标记
    //oem模式标识
    private final int mIsOemModeFlag;
    private boolean mbShowZxgDxbJTJB = false;
    /**
     * When 1, SetScrollContentInfo compares each new price with the last one seen and plays an up
     * or down animation on the row's shadow view.
     */
    private int mZXGUPDOWNSHADOW;
    //表头展示第一注释改为编辑
    ///编辑按钮在标题栏吗
    //1 时，为编辑，
    private final int mZXGEDITINHEADER;
    /**
     * When 1, ProcessGroupClick does not subtract the top bar height from the space given to the
     * group popup.
     */
    private final int mHQZXGXCFZMODE;
    /**
     * When 1, change-percent cells get white text on a background chosen by the sign in the text.
     */
    private final int mSHOWZDFCOLORBLOCK;
    /**
     * Passed to setIconLeft on every code view during binding.
     */
    private int mZXGLEFTICONOFCODE;
    /**
     * When 1, data rows are wrapped in a FrameLayout with an overlay over the value columns, and
     * that overlay becomes the row's shadow view.
     */
    private int mHQZXGUPDOWNSHADOW;
    /**
     * Height reserved below the list. It is subtracted from the footer filler and used as the
     * bottom margin of the styled sync block. It falls back to 50 scaled units when the configured
     * height is below 1.
     */
    private int mJkjlHeihht;
    //添加自选股修改，用于自选股其他样式修改
    private final int mADDZSZXGMODE;
    private TextView mTxtTb;
    private tdxTextView mTxtXgrlInfo;
    /**
     * Sync time label created by the footer row; ReFreshSyncTime does nothing until that row has
     * been built.
     */
    private TextView mTxtdm;
    //表头第一列文字
    private tdxTextView mTxtZqmc;
    /**
     * Two separate preference wrappers on the same context: mShredPref stores the column settings
     * (ZXGCOLINFO, COLCHANGED) and mSharedPref stores the TopBarAa size flag.
     */
    private tdxSharedReferences mShredPref;
    private tdxSharedReferences mSharedPref;
    private final int mShowzxgbig;
    /**
     * Tag of the last header column clicked for sorting, -1 before the first click. It decides
     * whether the click counter restarts or continues.
     */
    private int mLsatTag = -1;
    private float mUIHqZljkBar_height;
    private Map<Integer, ImageView> mImageMap = new HashMap<>();
    private Map<Integer, View> mShadowViewMap = new HashMap<>();
    private int mZXGNullFont;
    /**
     * Side length of the square add icon in the empty-list panels: the IconX edge scaled by the
     * vertical rate.
     */
    private int mZXGNullIconX;
    //自选股信息列表
    private List<tdxHQGGInfo> mListZxg;
    /**
     * Records keyed by GetHashKey. SetZxgInfo reuses an existing record when the same stock
     * reappears, so loaded quotes survive group reloads. SetZxgData and push updates touch only
     * stocks present here, and DELZXG removes the key.
     */
    private HashMap<String, tdxHQGGInfo> mMapZxginfo;
    private ArrayList<ZxgV2ColInfo> mColInfoList;
    private tdxZxgV2Adapter mtheV2Adpter;
    /**
     * getCurColNo of 0 means no sort column: rows keep the server order and manual reorders apply.
     * Any other value makes message 1 re-sort the list.
     */
    private ZxgComparator mZxgComp;
    /**
     * One tile object per configured index stock, in the order the strip shows them. The slot
     * numbers used by SetZsInfoByNo index this list.
     */
    private ArrayList<mobileZsZxgZs> mListZsInfo;
    /**
     * Latest index record per tile slot; a slot has an entry only once it has received data.
     */
    private SparseArray<ZxgInfo> mListZs;
    private tdxZsZxgExInfo mZsZxgExInfo = null;
    /**
     * Shared by every value cell of every row, so changing its width in ChangeZxgSize resizes all
     * cells on the next layout.
     */
    private LinearLayout.LayoutParams mLP_con;
    /**
     * Inner params for the change-percent text: mColumWidth minus mZxgzafLeft wide.
     */
    private LinearLayout.LayoutParams mLP_con14;

    /**
     * Reads the configuration flags, loads colors and sizes, and creates the data containers and
     * the shared cell layout params. It builds no views beyond the root layout; CreateZxgView does
     * that later.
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
        // Cached here and refreshed by onViewActivity; it decides whether column 14 is
        // custom-drawn.
        mbShowZxgDxbJTJB = tdxProcessHq.getInstance().IsShowHqDgDxbJTJB();
        mZXGSYNCBTNMODE = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGSYNCBTNMODE", 0);
        mZXGWDCCISYHTLOGIN = tdxAppFuncs.getInstance().GetQsCfgIntHQ("ZXGWDCCISYHTLOGIN", 0);
        // Null when the zone has no ExtendItem entry; no extension grid is then placed beside the
        // strip.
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
        // A configured height below 1 falls back to 50 units; either value is then scaled by the
        // vertical rate.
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
        // The size flag is seeded only once, so a choice stored later by ChangeZxgSize is not
        // overwritten on the next construction.
        if (mSharedPref.getStringValue(KEY_topBarAa).isEmpty()) {
            if (mShowzxgbig == 1) {
                mSharedPref.putValue(KEY_topBarAa,"1");
            } else {
                mSharedPref.putValue(KEY_topBarAa,"0");
            }
        }

        mConTVMap = new HashMap<Integer, tdxTextView>();
        mZxgSyncWebFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGSYNCWEB", 0);

        // Must come after mSharedPref is created, because the size loader reads the TopBarAa flag.
        LoadXtColorSet();
        LoadXtFontAndEdgeSet();

        mColInfoList = new ArrayList<ZxgV2ColInfo>();
        // Wrapped with Collections.synchronizedList, which guards individual calls on the list.
        mListZxg = Collections.synchronizedList(new ArrayList<tdxHQGGInfo>());
        mMapZxginfo = new HashMap<String, tdxHQGGInfo>();
        mZxgComp = new ZxgComparator();

        mListZsInfo = new ArrayList<mobileZsZxgZs>();
        mListZs = new SparseArray<ZxgInfo>();
        // Root view returned by GetShowView; CreateZxgView fills it.
        mLayout = new ZxgLinearLayout(mContext);

        //初始化自选股额外信息类tdxZsZxgExInfo
        mZsZxgExInfo = tdxHqModuleInterface.mZsZxgExInfo;
        // When the shared extra-info object reports a change, rows are redrawn so the flags
        // SetViewHolderInfo reads from it are applied again.
        if (mZsZxgExInfo != null) {
            mZsZxgExInfo.SetZsZxgExInfoChangedListener(new tdxZsZxgExInfo.tdxZsZxgExInfoChangedListener() {
                @Override
                public void OnSetZxgExInfo() {
                    if (mtheV2Adpter != null) {
                        mtheV2Adpter.notifyDataSetChanged();
                    }
                }
            });
        }

        // Same split LoadXtFontAndEdgeSet computes: screen width minus both paddings and the first
        // column, divided into 3 value columns in small mode or 2 in big mode. Example: 1080 - 2 ×
        // 30 - 300 = 720 gives 240 or 360 pixels. A stored value other than 0 or 1 keeps the width
        // from the loader.
        if(mSharedPref.getStringValue(KEY_topBarAa).equals("0")) {
            mColumWidth = (tdxAppFuncs.getInstance().GetWidth() - mListHPadding * 2 - mFirstColWidth) / 3;
        }else if(mSharedPref.getStringValue(KEY_topBarAa).equals("1")){
            mColumWidth = (tdxAppFuncs.getInstance().GetWidth() - mListHPadding * 2 - mFirstColWidth) / 2;
        }

        mLP_con = new LinearLayout.LayoutParams(mColumWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        mLP_con.gravity = Gravity.CENTER_VERTICAL;

        mLP_con14 = new LinearLayout.LayoutParams(mColumWidth - mZxgzafLeft, LinearLayout.LayoutParams.MATCH_PARENT);
        mLP_con.gravity = Gravity.RIGHT;
    }

    //自选股界面字号参数设置：1：大字号 0：小字号
    public void ChangeZxgSize(String zxgSize) {
        // The flag is stored before reloading because LoadXtFontAndEdgeSet picks big or small
        // sizes from the stored value. Both accepted values reload; any other value is stored but
        // leaves the sizes as they were.
        mSharedPref.putValue(KEY_topBarAa, zxgSize);
        if(mSharedPref.getStringValue(KEY_topBarAa).equals("0")) {
            LoadXtFontAndEdgeSet();
        }else if(mSharedPref.getStringValue(KEY_topBarAa).equals("1")){
            LoadXtFontAndEdgeSet();
        }
        // The new width goes into the scroll view, the shared cell params and the header params,
        // then layouts are requested. This needs CreateZxgView and a built header, since none of
        // these are null-checked.
        mHvScrollView.setOtherColumnWidth(mColumWidth);

        mLP_con.width = mColumWidth;
        mLP_con14.width = mColumWidth - mZxgzafLeft;
        mlp_conHead.width = mColumWidth - tdxAppFuncs.getInstance().GetValueByVRate(9.0F);
        mListView.requestLayout(); // 重新调整listview的大小
        mHeadScrollContent.GetShowView().requestLayout(); // 表头
        mtheV2Adpter.notifyDataSetChanged();
    }

    /**
     * Appends a column with the current column width to mColInfoList.
     */
    private void AddColInfo(int colid, String colNme) {
        ZxgV2ColInfo colInfo = new ZxgV2ColInfo();
        colInfo.mstrColName = colNme;
        colInfo.mColId = colid;
        colInfo.mColWidth = mColumWidth;
        mColInfoList.add(colInfo);
    }

    /**
     * Stored as the tag of each row's inner view; invalidateData and SetViewHolderInfo read it to
     * rebind the name, code and scrolling cells.
     */
    public static class ViewHolder {
        tdxZdyTextView mZqdmTV;
        tdxTextView mZqmcTv;
        tdxZdyHVScrollView.ScrollContent mScrollContent;
    }
    /**
     * Builds the screen top to bottom into mLayout: the index strip (with the extension grid on
     * its right when configured), the optional new-stock bar, the optional filler band, the header
     * and list inside a FrameLayout, and the add-stock panel when mHqUpDwonFlag is 0. Most other
     * methods use the views and fields created here.
     */
    protected void CreateZxgView() {
        mLayout.setOrientation(LinearLayout.VERTICAL);
        //设置背景画刷
        mLayout.setBackgroundColor(mBkgColor);
        // Strip height in pixels: for example 81.5 × 2.0 = 163 at a vertical rate of 2.0.
        LP_ZsTop = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (mZstHeight * tdxAppFuncs.getInstance().GetVRate()));
        mLayoutTop = new LinearLayout(mContext);
        mLayoutTop.setBackgroundColor(mZsBkgColor);
        // generateViewId needs API 17 or later; on older versions the views keep no id.
        if(Build.VERSION.SDK_INT >= 17){
            mLayoutTop.setId(View.generateViewId());
        }
        LinearLayout.LayoutParams zsLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        zsLP.weight = 1;
        mdividerImgList = new ArrayList<>();
        // ZSSTYLE passes through, XCSTYLE becomes DZHSTYLE, and any other name gives an empty
        // style string to every tile.
        String szZsStyle = "";
        String szZsStyleName = mZsHqZoneInfo.getRunParamValue("Style");
        if (TextUtils.equals(szZsStyleName, "ZSSTYLE")) {
            szZsStyle = "ZSSTYLE";
        }else if (TextUtils.equals(szZsStyleName, "XCSTYLE")){
            szZsStyle = "DZHSTYLE";
        }
        // One tile per stock configured for the zone. Each tile is followed by a divider image
        // unless the style is DZHSTYLE.
        for (int i = 0; i < mZsHqZoneInfo.mStkInfoList.size(); i++) {
            mobileZsZxgZs theZs = new mobileZsZxgZs(mContext, szZsStyle);
            mListZsInfo.add(theZs);
            mLayoutTop.addView(theZs.GetShowView(), zsLP);
            if (!TextUtils.equals("DZHSTYLE", szZsStyle)) {
                //添加分隔线
                LinearLayout.LayoutParams FGX_LP = new LinearLayout.LayoutParams((int) (2 * tdxAppFuncs.getInstance().GetHRate()), LinearLayout.LayoutParams.MATCH_PARENT);
                // Dividers are 2 horizontal units wide and inset 18 vertical units from the top
                // and bottom.
                FGX_LP.topMargin = (int) (18 * tdxAppFuncs.getInstance().GetVRate());
                FGX_LP.bottomMargin = (int) (18 * tdxAppFuncs.getInstance().GetVRate());
                ImageView mFgxView = new ImageView(mContext);
                mFgxView.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_zszxg_fgx"));
                // Kept so ResetColorSet can reload the divider bitmap after a theme change.
                mdividerImgList.add(mFgxView);
                mLayoutTop.addView(mFgxView, FGX_LP);
            }
            // The tag carries the tile slot, so the shared click handler knows which tile was
            // tapped.
            theZs.GetShowView().setTag(i);
            theZs.GetShowView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int nTag = (Integer) view.getTag();
                    try {
                        if (mTdxMobileZsZxgListener == null) return;
                        tdxCallBackMsg mCBMsg = new tdxCallBackMsg("GGVIEW");
                        JSONArray jsonArray = new JSONArray();
                        // Only slots 0 to 2 are gathered, and empty slots are skipped, so the
                        // array can hold fewer than three entries.
                        for (int i = 0; i < 3; i++) {
                            ZxgInfo theInfo = mListZs.get(i);
                            if (theInfo != null) {
                                JSONObject theObj = new JSONObject();
                                theObj.put("zqdm", theInfo.szZqdm);
                                theObj.put("ZQNAME", theInfo.szRealZqmc);
                                theObj.put("setcode", theInfo.nSetCode);
                                theObj.put("target", 0);
                                theObj.put("BEFROM", "自选");
                                jsonArray.put(theObj);
                            }
                        }
                        mCBMsg.SetParam(jsonArray);
                        {
                            // The tapped slot index is added as a second parameter after the
                            // array.
                            mCBMsg.SetParam(nTag);
                        }
                        mTdxMobileZsZxgListener.onClickNotify(mCBMsg.GetMsgObj());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        View extendView = null;
        RelativeLayout mRl = null;
        // The assignment inside the condition keeps the grid view. When CreateGridView returns
        // null, no RelativeLayout is made and the strip is added on its own.
        if (mExtendItem != null && null != (extendView = CreateGridView(mExtendItem))) {
            mExtendLayout  = new LinearLayout(mContext);
            if(Build.VERSION.SDK_INT >= 17){
                mExtendLayout.setId(View.generateViewId());
            }
            mRl = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams mRlTop = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // The extension takes mExtendItemWidth scaled units on the right, and the strip fills
            // what is left to its left.
            RelativeLayout.LayoutParams mExtendLp = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate
                    (mExtendItemWidth), RelativeLayout.LayoutParams.MATCH_PARENT);
            // -1 is the value of RelativeLayout.TRUE.
            mRlTop.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);
            mRlTop.addRule(RelativeLayout.LEFT_OF,mExtendLayout.getId());
            mExtendLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
            mRl.addView(mLayoutTop,mRlTop);
            mRl.addView(mExtendLayout,mExtendLp);
            mExtendLayout.addView(extendView);
        }
        // When the strip is hidden, its params keep a height of 0 so the height sums in onLayout
        // and ProcessGroupClick leave it out.
        if(mShowZxgTopZs != 0)
        {

            if(mRl == null) {
                mLayout.addView(mLayoutTop, LP_ZsTop);
            }else{
                mLayout.addView(mRl,LP_ZsTop);
            }
        }else{
            LP_ZsTop.height = 0;
        }
        //XgrlBar
        if(mShowXgrl == 1)
        {
            // The bar gets mXgrlBarHeight pixels; when it is hidden, that height is reset to 0.
            View mXgrlBar = CreateXgrlBar();
            LinearLayout.LayoutParams mXgrlLp = new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mXgrlBarHeight);
            mLayout.addView(mXgrlBar,mXgrlLp);
        }else{
            mXgrlBarHeight = 0;
        }
        mLP_listLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The header and list produced by mHvScrollView sit inside this frame, which fills the
        // rest of mLayout.
        FrameLayout listViewParentLayout = new FrameLayout(mContext);
        FrameLayout.LayoutParams scLP = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mHvScrollView = new tdxZdyHVScrollView(mContext);
        // Scroll view features are switched on before initView builds its layout.
        mHvScrollView.SetSupportScrollShade();
        mHvScrollView.SetHPadding(mListHPadding);
        mHvScrollView.SetUseImgScroll();
        mHvScrollView.SetUsePullRefresh();
        mHvScrollView.SetCurColorSkin( tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetSkinDir() );
        mHvScrollView.setClickColor(0, mBackColor_sel);
        LinearLayout.LayoutParams firstLp = new LinearLayout.LayoutParams(mFirstColWidth,ViewGroup.LayoutParams.MATCH_PARENT);
        mHvScrollView.setFirstColumLayoutParams(firstLp);
        //行高
        mHvScrollView.setLisItemHeight(tdxAppFuncs.getInstance().
                GetValueByVRate(tdxSizeSetV2.getInstance().GetZXGridEdge("Height")));
        //自定义滚动 回收缓冲区的控件的时候需要通过ScrollContent改变绑定的数据信息
        mHvScrollView.setInvalidateData(new tdxZdyHVScrollView.InvalidateData() {
            @Override
            public void invalidateData(int firstRecycle, int lastRecycle, int count) {
                // After the scroll view recycles rows, the scrolling part of each visible child is
                // rebound to data index firstRecycle + i. Children without a ViewHolder tag, such
                // as footer rows, are skipped.
                for (int i = 0; i < count; i++){
                    View firstView = mListView.getChildAt(i);
                    if (firstView != null) {
                        ViewHolder mViewHolder = (ViewHolder)firstView.getTag();
                        if (mViewHolder != null) {
                            ((tdxZxgV2ScrollContent)mViewHolder.mScrollContent).SetScrollContentInfo(firstRecycle+i);
                        }
                    }
                }
            }
        });
        mTxtZqmc = new tdxTextView(mContext, 1);
        mTxtZqmc.setBackgroundColor(CLR_LISTHEADBKG);
        mTxtZqmc.setTextColor(CLR_LISTHEADTXT);
        mTxtZqmc.SetCommboxFlag(true);
        mTxtZqmc.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ZxgHeadTxt));
        // First header title: the group name when groups are on, or 名称 otherwise. In OEM mode 全部
        // shows as 我的自选 and other names pass through ProcessGroupName.
        if (mHadZxgFz == 1) {
            //OEM模式下分组名称是“全部”时标题显示为“我的自选”
            if (tdxAppFuncs.getInstance().IsOemMode() || mIsOemModeFlag == 1) {
                if (tdxProcessHq.GROUP_INFO.mszName.equals("全部")) {
                    mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("我的自选"));
                } else {
                    mTxtZqmc.setText(ProcessGroupName(tdxAppFuncs.getInstance().ConvertJT2FT(
                            tdxProcessHq.GROUP_INFO.mszName)));
                }
            } else {
                mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT(tdxProcessHq.GROUP_INFO.mszName));
            }
        }else{
            mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("名称"));
        }
        //表头滚动区域
        mHeadScrollContent = new tdxZxgV2ScrollContent();
        LinearLayout contentLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams contentLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        //表头图标
        int mLeftImageWidth = tdxAppFuncs.getInstance().GetValueByVRate(15f);
        // Square icon frame of 15 scaled units. The same params object holds both header icons, so
        // the CENTER_VERTICAL rule added later applies to both.
        RelativeLayout.LayoutParams tipLP = new RelativeLayout.LayoutParams(mLeftImageWidth, mLeftImageWidth);
        LinearLayout.LayoutParams leftLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mLeftImgLayout = new RelativeLayout(mContext);
        mLeftImgLayout.setBackgroundColor(CLR_LISTHEADBKG);
        ImageView mLeftImageView = new ImageView(mContext);
        mLeftImageView.setImageDrawable(tdxPicManage.getInstance().GetCacheDrawable("left_popmenu"));
        mLeftImgLayout.addView(mLeftImageView,tipLP);
        contentLayout.addView(mLeftImgLayout,leftLP);
        contentLayout.addView(mTxtZqmc, contentLP);
        mtheImgLayout = new RelativeLayout(mContext);
        mtheImgLayout.setBackgroundColor(CLR_LISTHEADBKG);
        tipLP.addRule(RelativeLayout.CENTER_VERTICAL);
        ImageView mTipImageView = new ImageView(mContext);
        Drawable drawable = tdxPicManage.getInstance().GetCacheDrawable("lab_popmenu");
        // Edit mode hides the left icon, uses icon_edit on the right and relabels the title.
        if (mZXGEDITINHEADER == 1){
            mLeftImageView.setVisibility(View.GONE);
            drawable = tdxPicManage.getInstance().GetCacheDrawable("icon_edit");
            mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("编辑"));
            contentLP.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(2),0,0,0);
        }
        mTipImageView.setImageDrawable(drawable);
        mtheImgLayout.addView(mTipImageView,tipLP);
        contentLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        contentLayout.addView(mtheImgLayout,leftLP);
        // The whole title area is the tap target.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mZXGEDITINHEADER == 1){
                    // In edit mode the tap becomes a message on mHandler with fixed what and arg1
                    // codes.
                    Message msg = new Message();
                    msg.what = 1342181502;
                    msg.arg1 = 11;
                    mHandler.sendMessage(msg);
                }else {
                    ProcessGroupClick(v);
                }
            }
        });
        // initView assembles the header from contentLayout and mHeadScrollContent. It returns the
        // root from which the header row, its wrapper and the list are looked up by id.
        View root = mHvScrollView.initView(contentLayout, mHeadScrollContent);
        mHvScrollView.SetPullDownListener(new tdxZdyHVScrollView.tdxPullDownListener() {
            @Override
            public void onRefresh() {
                // With no listener set, a pull-down does nothing here.
                if (mPullToRefreshListener != null){
                    //监听到下拉刷新执行数据刷新操作
                    mPullToRefreshListener.onPullToRefresh();
                }

            }
        });
        //获取到标题容器
        mfirstRowView = root.findViewById(tdxZdyHVScrollView.ID_FirstRow);
        mfirstRowView.setBackgroundColor(CLR_LISTHEADBKG);
        //设置边框(分割线)颜色
        mfirstRowViewWrapper = root.findViewById(tdxZdyHVScrollView.ID_FirstRowWrapper);
        mfirstRowViewWrapper.setBackgroundColor(CLR_LISTHEADDIVIDE);
        mListView = (com.syvitix.javaControlV2.tdxZdyHVScrollView.CustomListView) root.findViewById(tdxZdyHVScrollView.ID_VerticalList);
        mListView.setVerticalScrollBarEnabled(false);
        // The divider color comes from the theme; ResetColorSet replaces the drawable when the
        // theme changes.
        mListView.setDivider(new ColorDrawable(mFgxColor));
        mListView.setSelector(android.R.color.transparent);
        mListView.setCacheColorHint(0);
        mListView.setDividerHeight(1);
        mListView.setFadingEdgeLength(0);
        //滑动监听
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //判断是否停止滑动
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Saves the first visible position and its top offset when scrolling stops,
                    // for ScrollToItem to restore. It then resubscribes so quotes follow the rows
                    // now on screen.
                    mPosition = mListView.getFirstVisiblePosition();
                    mListView.getLastVisiblePosition();
                    if (mListZxg != null) {
                        View startView = mListView.getChildAt(0);
                        int topHeight = 0;
                        if (startView != null) {
                            topHeight = startView.getTop();
                        }
                        mScrollTop = topHeight;
                    }
                    //发起行情推送请求
                    SubscribeZxg();
                }
                // Stored for every state change, not only when the list goes idle.
                mListScrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        mListView.setLongClickable(true);
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions here are one ahead of data indexes, so position 1 is data row 0.
                // Positions beyond mListZxg.size() belong to the footer and are ignored. The press
                // is always consumed.
                if (position <= mListZxg.size()) {
                    processItemLongClick(view, position - 1);
                }
                return true;
            }
        });
        // The header row height uses mEdge_ZxgHeadHeight, the same value onLayout and
        // ProcessGroupClick subtract, plus a 0.7-unit bottom margin.
        LinearLayout.LayoutParams head1stLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                tdxAppFuncs.getInstance().GetValueByVRate(mEdge_ZxgHeadHeight));
        head1stLP.bottomMargin = tdxAppFuncs.getInstance().GetValueByVRate(0.7f);
        mfirstRowView.setLayoutParams(head1stLP);
        //除第一列的宽度
        mHvScrollView.setOtherColumnWidth(mColumWidth);

        // mtheV2Adpter stays null until this point, which is why SetZxgInfo and the extra-info
        // listener check it before notifying.
        mtheV2Adpter = new tdxZxgV2Adapter();
        mHvScrollView.setAdapter(mtheV2Adpter);

        listViewParentLayout.addView(root,scLP);

        //自选股整个边距 上端分隔线
        if (mZsBottomMargin > 0)
        {
            // Filler band: its height is the margin minus two divider lines, with one divider line
            // of margin above and one below, so the total equals mZsBottomMargin. Example: 20 - 2
            // × 2 = 16, plus 2 + 2, gives 20.
            LinearLayout mFgzLayout  = new LinearLayout(mContext);
            mFgzLayout.setBackgroundColor(mFgxZoneColor);
            LinearLayout.LayoutParams mFgzLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mZsBottomMargin - 2*mDividerLineHeight);
            mFgzLp.topMargin = mDividerLineHeight;
            mFgzLp.bottomMargin = mDividerLineHeight;
            mLayout.addView(mFgzLayout,mFgzLp);
        }
        mLayout.addView(listViewParentLayout,mLP_listLayout);
        // With mHqUpDwonFlag 0, the empty state is this separate panel below the list. ZXGUiMode 1
        // lays out icon and text side by side; otherwise the icon sits above the text.
        if (mHqUpDwonFlag == 0)
        {
            if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGUiMode", 0) == 1) {
                mAddZxgView = new LinearLayout(mContext);
                mAddZxgView.setOrientation(LinearLayout.HORIZONTAL);
                mLP_AddZxgView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                mLP_AddZxgView.gravity = Gravity.CENTER;
                // The panel sits 125 vertical units below the top of the list.
                mLP_AddZxgView.topMargin = (int) (tdxAppFuncs.getInstance().GetVRate() * 125);
                mAddZxgView.setLayoutParams(mLP_AddZxgView);
                mAddZxgView.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams LP_AddZxgImg = new LinearLayout.LayoutParams(mZXGNullIconX, mZXGNullIconX);
                LP_AddZxgImg.gravity = Gravity.CENTER;
                LP_AddZxgImg.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(5), 0);
                ImageView AddZxgImgView = new ImageView(mContext);
                mAddZxgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mTdxMobileZsZxgListener != null) {
                            mTdxMobileZsZxgListener.onClickAddZxg();
                        }
                    }
                });
                AddZxgImgView.setLayoutParams(LP_AddZxgImg);
                mAddZxgView.addView(AddZxgImgView);
                AddZxgImgView.setImageBitmap(tdxPicManage.getInstance().GetCachePic("img_zszxg_addzxg"));
                LinearLayout.LayoutParams mLP_AddZxgTxt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        (int) (tdxAppFuncs.getInstance().GetVRate() * 40));
                mLP_AddZxgTxt.gravity = Gravity.CENTER;
                mtheAddTxt = new tdxTextView(mContext, 1);
                IsWDZxg();
                mtheAddTxt.setText(tdxAppFuncs.getInstance().ConvertJT2FT("添加自选股"));
                mtheAddTxt.setTextColor(mZXnullTxtColor);
                mtheAddTxt.setTextSize(mAddTxtFontSize);
                mtheAddTxt.setLayoutParams(mLP_AddZxgTxt);
                mtheAddTxt.setGravity(Gravity.CENTER);
                mAddZxgView.addView(mtheAddTxt);
                mLayout.addView(mAddZxgView);
            } else {
                mAddZxgView = new LinearLayout(mContext);
                mAddZxgView.setOrientation(LinearLayout.VERTICAL);
                mLP_AddZxgView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                mAddZxgView.setLayoutParams(mLP_AddZxgView);
                LinearLayout.LayoutParams LP_AddZxgImg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) (tdxAppFuncs.getInstance().GetVRate() * 150));
                LP_AddZxgImg.topMargin = (int) (tdxAppFuncs.getInstance().GetVRate() * 125);
                ImageView AddZxgImgView = new ImageView(mContext);
                AddZxgImgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mTdxMobileZsZxgListener != null) {
                            mTdxMobileZsZxgListener.onClickAddZxg();
                        }
                    }
                });
                AddZxgImgView.setLayoutParams(LP_AddZxgImg);
                mAddZxgView.addView(AddZxgImgView);
                AddZxgImgView.setImageBitmap(tdxPicManage.getInstance().GetCachePic("img_zszxg_addzxg"));
                LinearLayout.LayoutParams mLP_AddZxgTxt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        (int) (tdxAppFuncs.getInstance().GetVRate() * 40));
                mtheAddTxt = new tdxTextView(mContext, 1);
                // The hint wording depends on whether the current group is one that IsWDZxg
                // accepts.
                String szNullStr = IsWDZxg() ? "暂无自选,点击添加" : "暂无数据,点击添加";
                mtheAddTxt.setText(tdxAppFuncs.getInstance().ConvertJT2FT(szNullStr));
                mtheAddTxt.setTextColor(mZXnullTxtColor);
                mtheAddTxt.setLayoutParams(mLP_AddZxgTxt);
                mAddZxgView.addView(mtheAddTxt);
                mLayout.addView(mAddZxgView);
            }
        }
    }

    /**
     * With groups off, a header tap restores the previous column title and re-sorts after 100 ms
     * when there are rows. With groups on, the listener gets the height left for the group popup
     * and the click is reported to the root view.
     */
    public void ProcessGroupClick(View v)
    {
        if (mHadZxgFz != 1)
        {
            //先恢复自选页签点击之前的样式
            ResetTitle(v);
            //更换分组后无数据时，不做排序
            if (mListZxg.size() == 0)
                return;
            mLocalHandler.removeMessages(1);
            mLocalHandler.sendEmptyMessageDelayed(1, 100);
            return;
        }

        //自选分组
        if (mOnZxgFzListener != null ){
            int Height = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetSCGridHeadEdge("Height"));
            // Available height: the screen height minus the top bar (skipped when mHQZXGXCFZMODE
            // is 1), the SCGridHead height, the strip, the header and the bottom margin. Another 6
            // units are taken off before the value is passed on. Example: 2000 - 150 - 100 - 240 -
            // 135 - 20 = 1355, then minus 6 scaled units.
            int nHeight = tdxAppFuncs.getInstance().GetHeight() -
                    ((mHQZXGXCFZMODE != 1) ? tdxAppFuncs.getInstance().GetTopBarHeight() : 0) - Height
                    - LP_ZsTop.height -
                    tdxAppFuncs.getInstance().GetValueByVRate(mEdge_ZxgHeadHeight)
                     - mZsBottomMargin;
            mOnZxgFzListener.OnZxgFzClick(nHeight - tdxAppFuncs.getInstance().GetValueByVRate(6));
            //上报分组点击事件
            tdxAppFuncs.getInstance().GetRootView()
                    .SetClientOperInfo("ZXGFZ", "ZXGFZ", "", tdxKEY.KEY_XWTJ_CMD, "", "");
        }
    }

    /**
     * Puts the title of the last clicked sort column back to its plain name. When no view carries
     * that tag, the first header title is rebuilt from the group rules instead.
     */
    private void ResetTitle(View v) {
        if (v == null)
            return;
        // Tags are the column indexes set when the header was built. Each title is added before
        // its arrow image, so the search finds the title first.
        View view = v.findViewWithTag(mLastClickPos);
        if (view != null && view instanceof tdxTextView)
        {
            tdxTextView recentTv = (tdxTextView) view;
            recentTv.setText(mColInfoList.get(mLastClickPos).mstrColName);
        }
        else
        {
            if (mHadZxgFz == 1)
            {
                if (mZXGEDITINHEADER == 1){
                    mTxtZqmc.setText("编辑");
                }
                else if (tdxAppFuncs.getInstance().IsOemMode() || mIsOemModeFlag == 1) {
                    if (tdxProcessHq.GROUP_INFO.mszName.equals("全部"))
                        mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("我的自选"));
                    else
                        mTxtZqmc.setText(ProcessGroupName(tdxAppFuncs.getInstance().ConvertJT2FT(tdxProcessHq.GROUP_INFO.mszName)));
                }
                else{
                    mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT(tdxProcessHq.GROUP_INFO.mszName));
                }
            }
            else
            {
                mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("名称"));
            }
        }
    }

    @Override
    public View GetShowView() {
        return mLayout;
    }

    /**
     * Reloads every theme color. It is called at construction, on each activation and by
     * ResetColorSet, which also reapplies the colors to views already built.
     */
    protected void LoadXtColorSet() {
        //列表颜色
        mTxtClr_Zqdm = tdxColorSetV2.getInstance().GetZXGridColor("CodeColor");
        mTxtClr_Zqmc = tdxColorSetV2.getInstance().GetZXGridColor("NameColor");
        mTxtClr_syncTxt = tdxColorSetV2.getInstance().GetZXGridColor("SyncTxtColor");
        mTxtClr_DaysAndZdb = tdxColorSetV2.getInstance().GetZXGridColor("DaysAndZdbColor");
        mTxtClr_Up = tdxColorSetV2.getInstance().GetZXGridColor("Up");
        mTxtClr_Down = tdxColorSetV2.getInstance().GetZXGridColor("Down");
        mTxtClr_Level = tdxColorSetV2.getInstance().GetZXGridColor("Level");
        CLR_LISTHEADBKG = tdxColorSetV2.getInstance().GetZXGridHeadColor("BackColor");
        CLR_LISTHEADTXT = tdxColorSetV2.getInstance().GetZXGridHeadColor("TxtColor");
        CLR_LISTHEADCTRLTXT = tdxColorSetV2.getInstance().GetZXGridHeadColor("CtrlTxtColor");
        CLR_LISTHEADDIVIDE = tdxColorSetV2.getInstance().GetZXGridHeadColor("DivideColor");
        mSettingColor = tdxColorSetV2.getInstance().GetZXGridHeadColor("SettingColor");
        mZsBkgColor = tdxColorSetV2.getInstance().GetZxZsColor("BackColor");
        mBkgColor = tdxColorSetV2.getInstance().GetZXGridColor("BackColor");
        mFgxColor = tdxColorSetV2.getInstance().GetZXGridColor("DivideColor");
        mZSZdfColor = tdxColorSetV2.getInstance().GetZxZsColor("UpDownColor");
        mZXnullTxtColor = tdxColorSetV2.getInstance().GetZXNullColor("TxtColor");
        mXgrlTxtColor = tdxColorSetV2.getInstance().GetSCXgrlColor("TxtColor");
        mBackColor_sel = tdxColorSetV2.getInstance().GetZXGridColor("BackColor_Sel");
        mAddZxgTxtColor= tdxColorSetV2.getInstance().GetZXNullColor("AddZxgTxtColor");
    }

    /**
     * Loads sizes for the layout chosen by TopBarAa. "1" uses the Big variants and splits the
     * value area into 2 columns; anything else uses the normal variants and 3 columns. Entries
     * common to both branches are loaded the same way in each.
     */
    protected void LoadXtFontAndEdgeSet() {

        mUIHqZljkBar_height = tdxSizeSetV2.getInstance().GetHQJKJLBAREdge("Height");
        // A height below 1 falls back to 50.
        if (mUIHqZljkBar_height < 1){mUIHqZljkBar_height = 50.0f;}

        mZXGNullFont = (int)(tdxSizeSetV2.getInstance().GetZXNullEdge("Font") * tdxAppFuncs.getInstance().GetVRate());
        mZXGNullIconX = (int)(tdxSizeSetV2.getInstance().GetZXNullEdge("IconX") * tdxAppFuncs.getInstance().GetVRate());
        mSettingFont = tdxSizeSetV2.getInstance().GetZXGridHeadEdge("SettingFont");
        mZxgGridLR = tdxAppFuncs.getInstance().GetValueByVRate(
                tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZXGridHeadFontInfo("ZXGHeadSETTINGLR")));
        mZxgGridUD = tdxAppFuncs.getInstance().GetValueByVRate(
                tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZXGridHeadFontInfo("ZXGHeadSETTINGUD")));
        mSpace2 = (int)(tdxSizeSetV2.getInstance().GetZXGridEdge("Space2") * tdxAppFuncs.getInstance().GetVRate());
        mExtendItemWidth = tdxSizeSetV2.getInstance().GetZXZSEdge("Width");
        // Reads the same TopBarAa flag that the constructor seeds and ChangeZxgSize writes.
        if (mSharedPref.getStringValue("TopBarAa").equals("1"))
        {
            mZstHeight = tdxSizeSetV2.getInstance().GetZXZSEdge("Height");
            mEdge_ZxgHeadHeight = tdxSizeSetV2.getInstance().GetZXGridHeadEdge("HeightBig");
            mFont_ZxgHeadTxt = tdxSizeSetV2.getInstance().GetZXGridHeadFontInfo("FontBig");
            mFont_ZxgListTxt = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontPriceBig"));
            mFont_ZxgListUpDown2 = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(
                    tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontUpDown2"));
            mFont_ZxgListDaysAndZdb = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(
                    tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontDaysAndZdb"));
            mFont_ZxgZqmc = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontBig"));
            mFont_ZxgZqdm = tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontCodeBig");
            mGpmcdmSpace = (int) (tdxSizeSetV2.getInstance().GetZXGridEdge("Space") * tdxAppFuncs.getInstance().GetVRate());
            mListViewDividerHeight = (int) (tdxAppFuncs.getInstance().GetVRate() * 1);
            mAddTxtFontSize = tdxAppFuncs.getInstance().GetFontSize1080(
                    tdxSizeSetV2.getInstance().GetZXNullFontInfo("Font"));
            mAddTxtTopMargin = (int) (tdxSizeSetV2.getInstance().GetZXNullEdge("Space1") * tdxAppFuncs.getInstance().GetVRate());
            //相关热块 相关edge属性
            mXgrlBarHeight = (int) (tdxSizeSetV2.getInstance().GetSCXgrlEdge("Height") * tdxAppFuncs.getInstance().GetVRate());
            // The new-stock bar text is 85% of its configured font size.
            mXgrlBarTextSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSCXgrlFontInfo("Font")) * 0.85f;
            mXgrlBarIconWidth = (int) (tdxSizeSetV2.getInstance().GetSCXgrlEdge("IconX") * tdxAppFuncs.getInstance().GetHRate());
            mZsBottomMargin = (int) (tdxSizeSetV2.getInstance().GetZXZSEdge("Space3") * tdxAppFuncs.getInstance().GetVRate());  //自选股指数区之后增加分割区

            // The filler color and divider line are loaded only when there is a margin. Otherwise
            // mDividerLineHeight keeps its earlier value, which starts at 0.
            if (mZsBottomMargin > 0) {
                mFgxZoneColor = tdxColorSetV2.getInstance().GetZXGridColor("BackColor2");
                mDividerLineHeight = tdxAppFuncs.getInstance().GetValueByVRate(0.7f);
            }
            mLeftRightMargin = tdxSizeSetV2.getInstance().GetZXGridEdge("Edge") * tdxAppFuncs.getInstance().GetHRate();
            mFirstColWidth = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetZXGridEdge("FirstColWidth"));
            mListHPadding = tdxAppFuncs.getInstance().GetValueByVRate(10);//ListView水平方向上的padding
            // Big layout: for example (1080 - 60 - 300) / 2 = 360 pixels per value column.
            mColumWidth = (tdxAppFuncs.getInstance().GetWidth() - mListHPadding * 2 - mFirstColWidth) / 2;
            mZxgzafLeft = tdxAppFuncs.getInstance().GetValueByVRate(
                    tdxSizeSetV2.getInstance().GetZXGridEdge("ZXGZAFLeftBig"));
        }
        else
        {
            mZstHeight = tdxSizeSetV2.getInstance().GetZXZSEdge("Height");
            mEdge_ZxgHeadHeight = tdxSizeSetV2.getInstance().GetZXGridHeadEdge("Height");
            mFont_ZxgHeadTxt = tdxSizeSetV2.getInstance().GetZXGridHeadFontInfo("Font");
            mFont_ZxgListTxt = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(
                    tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontPrice"));
            mFont_ZxgListUpDown2 = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(
                    tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontUpDown2"));
            mFont_ZxgListDaysAndZdb = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(
                    tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontDaysAndZdb"));
            mFont_ZxgZqmc = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZXGridFontInfo("Font"));
            mFont_ZxgZqdm = tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontCode");
            mGpmcdmSpace = (int) (tdxSizeSetV2.getInstance().GetZXGridEdge("Space") * tdxAppFuncs.getInstance().GetVRate());
            mListViewDividerHeight = (int) (tdxAppFuncs.getInstance().GetVRate() * 1);
            mAddTxtFontSize = tdxAppFuncs.getInstance().GetFontSize1080(
                    tdxSizeSetV2.getInstance().GetZXNullFontInfo("Font"));
            mAddTxtTopMargin = (int) (tdxSizeSetV2.getInstance().GetZXNullEdge("Space1") * tdxAppFuncs.getInstance().GetVRate());
            //相关热块 相关edge属性
            mXgrlBarHeight = (int) (tdxSizeSetV2.getInstance().GetSCXgrlEdge("Height") * tdxAppFuncs.getInstance().GetVRate());
            mXgrlBarTextSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSCXgrlFontInfo("Font")) * 0.85f;
            mXgrlBarIconWidth = (int) (tdxSizeSetV2.getInstance().GetSCXgrlEdge("IconX") * tdxAppFuncs.getInstance().GetHRate());
            mZsBottomMargin = (int) (tdxSizeSetV2.getInstance().GetZXZSEdge("Space3") * tdxAppFuncs.getInstance().GetVRate());  //自选股指数区之后增加分割区

            if (mZsBottomMargin > 0) {
                mFgxZoneColor = tdxColorSetV2.getInstance().GetZXGridColor("BackColor2");
                mDividerLineHeight = tdxAppFuncs.getInstance().GetValueByVRate(0.7f);
            }
            mZxgzafLeft = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetZXGridEdge
                    ("ZXGZAFLeft"));
            mLeftRightMargin = tdxSizeSetV2.getInstance().GetZXGridEdge("Edge") * tdxAppFuncs.getInstance().GetHRate();
            mFirstColWidth = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetZXGridEdge("FirstColWidth"));
            mListHPadding = tdxAppFuncs.getInstance().GetValueByVRate(10);//ListView水平方向上的padding
            // Small layout: the same space split into 3, for example 720 / 3 = 240.
            mColumWidth = (tdxAppFuncs.getInstance().GetWidth() - mListHPadding * 2 - mFirstColWidth) / 3;
        }

        // Sizes for the add-stock tile used by the mADDZSZXGMODE row layout.
        mAddZXGIcon = tdxSizeSetV2.getInstance().GetZXGEdit("AddZXGIcon");
        mAddZXGSize = tdxSizeSetV2.getInstance().GetZXGEdit("AddZXGSize");
        mAddZxgHeight = tdxSizeSetV2.getInstance().GetZXNullEdge("AddZxgHeight");
    }

    /**
     * Expects an array of [setcode, code, name] arrays in display order. Rebuilds mListZxg with
     * nNo set to each entry's index, toggles the empty panel and resets the long-press mapping to
     * the new length. It then schedules a sort if a sort column is active and resubscribes. A
     * malformed entry stops the loop and keeps the rows read so far.
     */
    @Override
    public void SetZxgInfo(JSONArray zxgarr)
    {
        try {
            // A null array leaves the list empty and returns before any view is touched.
            mListZxg.clear();
            if (zxgarr == null)
                return;

            int len = zxgarr.length();
            if (mHqUpDwonFlag == 0) {
                //没有自选状态添加自选提示
                if (len == 0)
                {
                    // Empty list: the list area wraps its content and the add panel is shown.
                    // mtheAddTxt exists here because CreateZxgView builds it under the same
                    // mHqUpDwonFlag 0 condition.
                    mLP_listLayout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    if (mAddZxgView != null)
                    {
                        mAddZxgView.setVisibility(View.VISIBLE);
                        mHvScrollView.SetListViewVisibility(View.GONE);
                    }
                    String addTxt = IsWDZxg() ? "暂无自选,点击添加" : "暂无数据,点击添加";
                    mtheAddTxt.setText(tdxAppFuncs.getInstance().ConvertJT2FT(addTxt));
                    mtheAddTxt.setTextColor(mZXnullTxtColor);
                }
                else
                {
                    mLP_listLayout.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    if (mAddZxgView != null)
                    {
                        mAddZxgView.setVisibility(View.GONE);
                        mHvScrollView.SetListViewVisibility(View.VISIBLE);
                    }
                }
            }
            mLayout.requestLayout();
            for (int i = 0; i < len; ++i) {
                JSONArray child = zxgarr.getJSONArray(i);
                tdxHQGGInfo zxginfo = new tdxHQGGInfo();
                zxginfo.nNo = i;
                zxginfo.setcode = child.getInt(0);
                zxginfo.Code = child.getString(1);
                zxginfo.Name = child.getString(2);

                // An existing record is reused with only its index updated, so quotes loaded
                // earlier stay on screen until new data arrives. The name from the array is not
                // applied to it.
                if (mMapZxginfo.containsKey(zxginfo.GetHashKey()))
                {
                    tdxHQGGInfo zxgInfo = mMapZxginfo.get(zxginfo.GetHashKey());
                    zxgInfo.nNo = i;
                    mListZxg.add(zxgInfo);
                }
                else
                {
                    mListZxg.add(zxginfo);
                    mMapZxginfo.put(zxginfo.GetHashKey(), zxginfo);
                }
            }
            // The adapter does not exist until CreateZxgView runs.
            if (mtheV2Adpter != null)
                mtheV2Adpter.notifyDataSetChanged();
            // The reorder mapping must match the new row count.
            if (mPopView != null)
                mPopView.resetPosMapping(len);
            //自选初始化时自动排序一次
            if (mZxgComp.getCurColNo() != 0) {
                // With a sort column active, the new list is re-sorted 100 ms later, after any
                // pending sort request is dropped.
                mLocalHandler.removeMessages(1);
                mLocalHandler.sendEmptyMessageDelayed(1, 100);
            }
            // Subscribes right away in list order; when a sort is pending, it resubscribes again
            // afterwards.
            SubscribeZxg();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

	/**
	 * Restores the position and offset saved when scrolling last stopped.
	 */
	@Override
	public void ScrollToItem() {
		if(mListView!=null){
			mListView.setSelectionFromTop(this.mPosition, this.mScrollTop);
		}

	}

	@Override
	public void ResetZxgListPos(){
		// Needs CreateZxgView to have run, since mListView is not null-checked here.
		mListView.setSelection(0);
	}

	@Override
	public void onViewActivity() {
		LoadXtColorSet();
		mbShowZxgDxbJTJB = tdxProcessHq.getInstance().IsShowHqDgDxbJTJB();

		String szZxgColInfo = mShredPref.getStringValue("ZXGCOLINFO");
		// When COLCHANGED is set, the header is rebuilt, the flag is cleared and the current row
		// views are removed. Removal is needed because each row's cell set is created once from
		// the columns that existed at the time.
		if(mShredPref.getBooleanValue("COLCHANGED",false)){
			parseColInfo(szZxgColInfo);
			if(mHeadScrollContent != null){
				mHeadScrollContent.getScrollContent(-1);
			}
			mShredPref.putValue("COLCHANGED", false);
			mListView.removeAllViewsInLayout();
		}
		
		// Resubscribes on every activation, since onViewUnActivity drops the subscription.
		SubscribeZxg();
	}

	public void onViewUnActivity() {
		if (mZxgStkInfoList != null) {
			mZxgStkInfoList.clear();
			// Sending the emptied list under job type 2 replaces the earlier subscription with
			// nothing.
			tdxHqPushUtil.getInstance().SetHqSubcribe(this, 2, mZxgStkInfoList);
		}
	}

	protected ZxgInfo GetZxgZsInfo(int nSetCode,String zqdm)
	{
		// An empty code gets a fresh record that is not cached.
		if(TextUtils.isEmpty(zqdm))
			return new ZxgInfo();
		// Key example: setcode 1 and code ABC give 1_ABC.
		String hashkey = String.format("%d_%s",nSetCode,zqdm);
		if(mZxgZsInfoMap == null)
			mZxgZsInfoMap = new HashMap<String,ZxgInfo>();
		if(mZxgZsInfoMap.containsKey(hashkey))
			return mZxgZsInfoMap.get(hashkey);
		ZxgInfo newGgInfo = new ZxgInfo();
		newGgInfo.nSetCode = nSetCode;
		newGgInfo.szZqdm = zqdm;
		mZxgZsInfoMap.put(hashkey,newGgInfo);
		return newGgInfo;
	}
	@Override
	public void SetZsInfoByNo(int iNo, String szData) {
		// Slot numbers outside the configured tile list are ignored.
		if(iNo>=this.mZsHqZoneInfo.mStkInfoList.size()||iNo<0)
			return;
		try{
			// Fields by position: 0 setcode, 1 code, 2 name, 3 szClose, 4 szZdf, 5 szNow, 6 szZd,
			// 7 szRealZqmc. A missing field throws JSONException, which is caught and leaves the
			// tile display unchanged.
			JSONArray jsonArray = new JSONArray(szData);
			ZxgInfo stzs = GetZxgZsInfo(jsonArray.getInt(0),jsonArray.getString(1));
			// Names are replaced only by non-empty values, so a blank update keeps the previous
			// name.
			if(!TextUtils.isEmpty(jsonArray.getString(2)))
				stzs.szZqmc = jsonArray.getString(2);
			stzs.szClose = jsonArray.getString(3);
			stzs.szZdf = jsonArray.getString(4);

			stzs.szNow = jsonArray.getString(5);
			stzs.szZd = jsonArray.getString(6);
			if (!TextUtils.isEmpty(jsonArray.getString(7)))
				stzs.szRealZqmc = jsonArray.getString(7);

			// Recorded per slot so ResetColorSet can redraw the tile with new colors.
			mListZs.put(iNo, stzs);
			mobileZsZxgZs curZsInfo = this.mListZsInfo.get(iNo);
			// V2 and DZH tiles use slot 1 for the price and slot 2 for one HTML line: the name in
			// the name color and szZdf in the price color. Other tiles use slots 0, 1 and 2 for
			// the name, the price, and szZd plus szZdf.
			if(curZsInfo.IsZsV2Style()||curZsInfo.IsDZHStyle()){
				curZsInfo.SetTextColor(1, GetTdxClr(stzs.szNow, stzs.szClose));
				curZsInfo.SetText(1, stzs.szNow);

				int nTdxClr = GetTdxClr(stzs.szNow, stzs.szClose);
				curZsInfo.SetText(2,Html.fromHtml(String.format("<font color=\"%d\">%s</font><font color=\"%d\"> %s</font>",
						mTxtClr_Zqmc,stzs.szZqmc,nTdxClr,stzs.szZdf)));
			}else{
				curZsInfo.SetTextColor(0, mTxtClr_Zqmc);
				curZsInfo.SetText(0, stzs.szZqmc);

				curZsInfo.SetTextColor(1, GetTdxClr(stzs.szNow, stzs.szClose));
				curZsInfo.SetText(1, stzs.szNow);

				// The change line uses mZSZdfColor unless that color is 0.
				curZsInfo.SetTextColor(2,mZSZdfColor==0?GetTdxClr(stzs.szNow, stzs.szClose):mZSZdfColor);
				curZsInfo.SetText(2, stzs.szZd + " " + stzs.szZdf);
			}

		}catch(JSONException e){
			e.printStackTrace();
		}
	}
		
	/**
	 * Expects an array of JSON strings, each with setcode and Code plus the fields
	 * LoadDataFromJson reads. Only stocks already in mMapZxginfo are updated and others are
	 * skipped. A debounced refresh (no sort column) or re-sort is then scheduled.
	 */
	@Override
	public void SetZxgData(String szData) {
		try{
			JSONArray jsonArray = new JSONArray(szData);
			JSONObject jsonObj = null;
			int nNum = jsonArray.length();
			tdxHQGGInfo hqggInfo = null;
			for(int i=nNum-1;i>=0;i--){
				String szJson = jsonArray.getString(i);
				jsonObj = new JSONObject(szJson);
				hqggInfo = new tdxHQGGInfo();
				hqggInfo.setcode = jsonObj.getInt("setcode");
				hqggInfo.Code = jsonObj.getString("Code");
				tdxHQGGInfo stzxgInfo = mMapZxginfo.get(hqggInfo.GetHashKey());
				if(null == stzxgInfo){
					continue;
				}
				stzxgInfo.LoadDataFromJson(jsonObj);
			}
			// Re-sorting happens only with a sort column active, because new values can change the
			// order.
			if(mZxgComp.getCurColNo() == 0){
				mLocalHandler.removeMessages(2);
				mLocalHandler.sendEmptyMessageDelayed(2, 100);	
			}else{
				mLocalHandler.removeMessages(1);
				mLocalHandler.sendEmptyMessageDelayed(1, 100);
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
	}


	@Override
	public void SetXgxx(int nXgResult, int nReslt, int nMarket) {
		if (this.mTxtXgrlInfo != null) {
			// The placeholders take nXgResult, nMarket and nReslt, in that order.
			this.mTxtXgrlInfo.setText(tdxAppFuncs.getInstance().ConvertJT2FT(String.format(
					"今日 %d申购 %d中签 %d新股", nXgResult, nMarket, nReslt)));
		}
	}

	/**
	 * Bar layout: a label fixed at 150 units on the left, the info text between the label and the
	 * icon, and an icon mXgrlBarIconWidth wide on the right. Each child has a 0.7-unit top margin
	 * over the bar's DivideColor background. A tap sends XGRLVIEW to the listener.
	 */
	private View CreateXgrlBar(){
		RelativeLayout xgLayout = new RelativeLayout(mContext);
		xgLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mTdxMobileZsZxgListener == null) {
					return;
				}
				tdxCallBackMsg xingurilCallBackMsg = new tdxCallBackMsg("XGRLVIEW");
				mTdxMobileZsZxgListener.onClickNotify(xingurilCallBackMsg.GetMsgObj());
			}
		});
		xgLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetSCXgrlColor("DivideColor"));
		RelativeLayout.LayoutParams xgLayoutParams = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(150),RelativeLayout.LayoutParams.MATCH_PARENT);
		tdxTextView rilTxtXgInfo = new tdxTextView(mContext,1);
		RelativeLayout.LayoutParams rilTxtparams = new RelativeLayout.LayoutParams(-1,-1);
		rilTxtXgInfo.setText(tdxAppFuncs.getInstance().ConvertJT2FT("新股日历"));
		rilTxtXgInfo.setBackgroundColor(mBkgColor);
		rilTxtXgInfo.setId(View.generateViewId());
		rilTxtXgInfo.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		rilTxtXgInfo.setTextColor(mXgrlTxtColor);//选项卡默认字体颜色
		rilTxtXgInfo.setTextSize(mXgrlBarTextSize);
		rilTxtXgInfo.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(7), 0, 0 , 0);

		mTxtXgrlInfo = new tdxTextView(mContext,1);
		mTxtXgrlInfo.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		mTxtXgrlInfo.setTextColor(mXgrlTxtColor);
		mTxtXgrlInfo.setTextSize(mXgrlBarTextSize);
		mTxtXgrlInfo.setBackgroundColor(mBkgColor);
		mTxtXgrlInfo.setId(View.generateViewId());
		mTxtXgrlInfo.setPadding(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(-2), 0);
		
		tdxImageView imgXgInfo = new tdxImageView(mContext);
		imgXgInfo.setId(View.generateViewId());
		imgXgInfo.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_hb"));
		imgXgInfo.setBackgroundColor(mBkgColor);
		imgXgInfo.setPadding(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(7), 0);
		RelativeLayout.LayoutParams imgXgparams = new RelativeLayout.LayoutParams(mXgrlBarIconWidth,RelativeLayout.LayoutParams.MATCH_PARENT);
		int gap = tdxAppFuncs.getInstance().GetValueByVRate(0.7f);
		imgXgparams.topMargin = gap;
		rilTxtparams.topMargin = gap;
		xgLayoutParams.topMargin = gap;
		xgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
		imgXgparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);

		// Both rules need the ids generated above for the label and the icon.
		rilTxtparams.addRule(RelativeLayout.RIGHT_OF, rilTxtXgInfo.getId());
		rilTxtparams.addRule(RelativeLayout.LEFT_OF, imgXgInfo.getId());
		xgLayout.addView(rilTxtXgInfo, xgLayoutParams);
		xgLayout.addView(mTxtXgrlInfo, rilTxtparams);
		xgLayout.addView(imgXgInfo, imgXgparams);
		return xgLayout;
	}
	/**
	 * Clears the rows and resets the first header title for the current group. With groups on and
	 * edit mode off, 全部 becomes 我的自选 in both modes; only OEM mode shortens other names.
	 */
	@Override
	public void ResetGroupInfo() {
		if(this.mListZxg!=null)
			this.mListZxg.clear();
		if(this.mTxtZqmc!=null) {
			if(this.mHadZxgFz==1) {

				if(this.mZXGEDITINHEADER==1) {
					this.mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("编辑"));
				}else{
					if(tdxAppFuncs.getInstance().IsOemMode()||this.mIsOemModeFlag==1) {

						if (tdxProcessHq.GROUP_INFO.mszName.equals("全部"))
							this.mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("我的自选"));
						else
							this.mTxtZqmc.setText(ProcessGroupName(tdxAppFuncs.getInstance().ConvertJT2FT(tdxProcessHq.GROUP_INFO.mszName)));
					}else{
						if (tdxProcessHq.GROUP_INFO.mszName.equals("全部"))
							this.mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("我的自选"));
						else
							this.mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT(tdxProcessHq.GROUP_INFO.mszName));
					}

				}
			}else {
				this.mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("名称"));
			}
		}
	}
	/**
	 * Job string used with the push utility: the instance hash and the job type joined by a colon,
	 * for example 12345:2. Types other than 1 and 2 give an empty string.
	 */
	@Override
	public String getJobDataStr(int nJobType) {
		String szFiledata = "";
		switch (nJobType){
		case 1:
			szFiledata = String.format("%d:%d",this.hashCode(),nJobType);
			break;
		case 2:
			szFiledata = String.format("%d:%d",this.hashCode(),nJobType);
			break;

		default:
			break;
		}
		return szFiledata;
	}

	@Override
	public boolean IsObjActivity() {
		if (this.nUiXcHqZxgView != null) {
			return this.nUiXcHqZxgView.GetViewActivityFlag();
		}
		return false;
	}

	/**
	 * Accepts only headers in hash:type form whose hash equals this object's hashCode and whose
	 * type is 2. The pushed stock is looked up by setcode and code, and the adapter is refreshed
	 * only when UpdateByPushData reports a change. No re-sort is scheduled here.
	 */
	@Override
	public void onHqPushDataRec(String JobHeadData, int nPushJobType, Object stData) {
		if( TextUtils.isEmpty( JobHeadData ) || stData == null ){
			return;
		}
		// Anything other than exactly two colon-separated parts is ignored; parts that do not
		// parse become 0.
		String items[] = JobHeadData.split(":");
		if( items.length != 2 ){
			return;
		}

		int dataHashKey 		= tdxTransfersDataTypeUtil.GetParseInt(items[0],0);
		int nPushtype 		= tdxTransfersDataTypeUtil.GetParseInt(items[1],0);
		if(dataHashKey != this.hashCode()){
			return;
		}
		switch( nPushtype ){
		case 2:{
			if(stData != null && stData instanceof tdxHqPushUtil.tdxHQPushDataInfo){
				tdxHqPushUtil.tdxHQPushDataInfo hQPushDataInfo = (tdxHqPushUtil.tdxHQPushDataInfo)stData;

				// Invalid push records are dropped before the lookup.
				if( hQPushDataInfo.isInvalid() ){
					return;
				}
				// A throwaway record is built only to compute the same hash key the map uses.
				tdxHQGGInfo cxInfo = new tdxHQGGInfo();
				cxInfo.setcode = hQPushDataInfo.mSetcode;
				cxInfo.Code = hQPushDataInfo.mCode;
				tdxHQGGInfo stzxgInfo = mMapZxginfo.get(cxInfo.GetHashKey());
				if(stzxgInfo!=null){
					if(stzxgInfo.UpdateByPushData(hQPushDataInfo))
						mtheV2Adpter.notifyDataSetChanged();
				}
			}

		}
		break;

		default:
			break;
		}
	}
	/**
	 * Builds the set of stocks to stream: the visible rows when there are more than 20, otherwise
	 * all rows, each mapped through getRealPos. Nothing is sent while the list view is missing,
	 * reports no rows, or mListZxg is empty.
	 */
	public void SubscribeZxg() {
		if (mListView == null || mListView.getCount() == 0 || this.mListZxg.size() == 0) {
			return;
		}
		ArrayList<tdxHqPushUtil.tdxSubcribeStkInfo> stkInfoList = new ArrayList<tdxHqPushUtil.tdxSubcribeStkInfo>();
		if (mListZxg != null && mListZxg.size() > 20) {
			// with a long list, subscribe only the visible rows
			int nBegin = mListView.getFirstVisiblePosition();
			int nEnd = mListView.getLastVisiblePosition();
			// Before the first layout, the last visible position is negative; 12 is used in its
			// place, and the end is then clamped to the last row. Example: with 30 rows, first
			// visible 5 and last 16, rows 5 to 16 are subscribed.
			if (nEnd < 0) {
				nEnd = 12;
			}
			if (nEnd >= mListZxg.size()) {
				nEnd = mListZxg.size() - 1;
			}
			for (int i = nBegin; i <= nEnd; i++) {
				tdxHQGGInfo info = this.mListZxg.get(getRealPos(i));
				tdxHqPushUtil.getInstance().AddSubibeStkInfo(stkInfoList, info.setcode, info.Code);
			}
		} else {
			for (int i = 0; i < this.mListZxg.size(); i++) {
				tdxHQGGInfo info = this.mListZxg.get(getRealPos(i));
				tdxHqPushUtil.getInstance().AddSubibeStkInfo(stkInfoList, info.setcode, info.Code);
			}
		}
		// containsAll relies on the element type's equals. A new set that is a subset of the last
		// one sent is not resent, so scrolling back over rows already covered sends nothing.
		if (mZxgStkInfoList.containsAll(stkInfoList)) {
			return;
		}
		// The field's list object is reused and refilled before being passed to SetHqSubcribe.
		mZxgStkInfoList.clear();
		mZxgStkInfoList.addAll(stkInfoList);
		tdxHqPushUtil.getInstance().SetHqSubcribe(this, 2, mZxgStkInfoList);
	}

	/**
	 * Custom drawing for column 14: the text is cleared and a draw listener paints the column 14
	 * value right-aligned in its own color. When the GetDaysAndZdtb string is not empty, it is
	 * painted as a second line below.
	 */
	private void DrawZafJtjb(final tdxZdyTextView zdyText,final tdxHQGGInfo stGgInfo){
		if(zdyText == null || stGgInfo==null)
			return;
		zdyText.setText("");
		zdyText.SetOnDrawListener(new tdxZdyTextView.OnDrawListener() {
			@Override
			public void OnDraw(Canvas canvas) {
				// The flag is read at draw time, so while it is off the cell draws nothing.
				if(!mbShowZxgDxbJTJB)
					return;
				int nViewHeight = zdyText.getHeight();
				int nViewWidth = zdyText.getWidth();
				int nTdxClr = stGgInfo.GetColInfoByID(14).nColTdxColor;
				String szUpDownNum = stGgInfo.GetColInfoByID(14).szColValue;
				String szDaysAndZdb = stGgInfo.GetDaysAndZdtb(false);

				Paint drawPaint = new Paint();
				drawPaint.setAntiAlias(true);// 抗锯齿
				drawPaint.setAlpha(255);
				drawPaint.setStyle(Paint.Style.FILL);
				drawPaint.setTextSize(getTextSizeValue(szUpDownNum, mFont_ZxgListUpDown2));

				// The value takes the top 55% of the height when a second line exists, otherwise
				// the whole height. Example: height 100 gives a band from 0 to 55, and a lower
				// band from 55 plus one unit to 100 minus one unit.
				int nTopHeight = (int)(nViewHeight*0.55);
				if (TextUtils.isEmpty(szDaysAndZdb)) {
					nTopHeight = nViewHeight;
				}
				Rect mRect = new Rect(0, 0, nViewWidth, nTopHeight);

				Paint.FontMetricsInt fontMetrics1 = drawPaint.getFontMetricsInt();

				// Baseline that centers the text in the band: (bottom + top - fm.bottom - fm.top)
				// / 2. Example: band 0 to 55 with fm.top -30 and fm.bottom 8 gives (55 - 8 + 30) /
				// 2 = 38.
				int baseline1 = (mRect.bottom + mRect.top - fontMetrics1.bottom - fontMetrics1.top) / 2;
				drawPaint.setColor(nTdxClr);
				// Drawn at x = view width with RIGHT alignment, so the text ends at the right
				// edge.
				drawPaint.setTextAlign(Paint.Align.RIGHT);
				canvas.drawText(szUpDownNum, nViewWidth, baseline1, drawPaint);

				if (!TextUtils.isEmpty(szDaysAndZdb)) {
					mRect = new Rect(0, nTopHeight+tdxAppFuncs.getInstance().GetValueByVRate(1), nViewWidth, nViewHeight-tdxAppFuncs.getInstance().GetValueByVRate(1));
					drawPaint.setTextSize(getTextSizeValue(szDaysAndZdb, mFont_ZxgListDaysAndZdb));
					Paint.FontMetricsInt fontMetrics2 = drawPaint.getFontMetricsInt();
					int baseline2 = (mRect.bottom + mRect.top - fontMetrics2.bottom - fontMetrics2.top) / 2;
					drawPaint.setColor(mTxtClr_DaysAndZdb);
					drawPaint.setTextAlign(Paint.Align.RIGHT);
					canvas.drawText(szDaysAndZdb, nViewWidth, baseline2, drawPaint);
				}
			}
		});

	}


	@Override
	public void SetOnZxgFzListener(OnZxgFzListener onZxgFzListener) {
		this.mOnZxgFzListener = onZxgFzListener;
	}

	/**
	 * Decides the column setup: a stored ZXGCOLINFO wins over content, and content is stored only
	 * when nothing is stored yet. When IsNeedMergeColInof says so and a stored value exists,
	 * content is first merged with it and saved, so the merged result is what gets parsed. Null or
	 * empty content changes nothing.
	 */
	@Override
	public void SetColInfo(String content) {
		if (content == null || content.isEmpty()) {
			return;
		}

		if (ZxgV2ColInfo.IsNeedMergeColInof(mContext, content)) {
			String szLocalZxg = mShredPref.getStringValue("ZXGCOLINFO");
			if (!TextUtils.isEmpty(szLocalZxg)) {
				content = ZxgV2ColInfo.MergeColInfo(content, szLocalZxg);
				mShredPref.putValue("ZXGCOLINFO", content);
			}
		}

		String colInfo = mShredPref.getStringValue("ZXGCOLINFO");
		if (!TextUtils.isEmpty(colInfo)) {
			content = colInfo;
		} else {
			mShredPref.putValue("ZXGCOLINFO", content);
		}

		parseColInfo(content);
	}

    private void parseColInfo(String szTmp)
    {
        // The list is cleared first. Columns whose entry fails to load or is not shown are left
        // out, and columns parsed before a malformed entry stay.
        mColInfoList.clear();
        try {
            JSONArray jsonArray = new JSONArray(szTmp);
            for(int k=0;k<jsonArray.length();k++)
            {
                String szColInfo = jsonArray.getString(k);
                ZxgV2ColInfo colInfo = new ZxgV2ColInfo();
                // Each column starts at the current mColumWidth.
                if(colInfo.LoadColInfoFromJsonStr(szColInfo,mColumWidth)){
                    if(colInfo.mbShow) {
                        mColInfoList.add(colInfo);
                    }
                }
            }
            mColInfoList.size();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void ReFreshSyncTime(){
        // mTxtdm exists only after a footer row with sync controls has been built.
        if(mTxtdm==null){
            return;
        }
        String  szLastTime = tdxAppFuncs.getInstance().GetRootView().GetZxgLastSyncTime();
        if(szLastTime!=null && !szLastTime.isEmpty()){
            mTxtdm.setText("上次同步时间  "+szLastTime);
        }else{
            mTxtdm.setText("上次同步时间");
        }

    }

    @Override
    public void SetTdxMobileZsZxgListener(tdxMobileZsZxgListener theZxgListener) {
        mTdxMobileZsZxgListener = theZxgListener;
    }

    /**
     * Row height in pixels. It sizes the name line (60%) and the footer rows, and getView replaces
     * 0 with 1 before dividing by it.
     */
    @Override
    public void SetCellHeight(int CellHeight) {
        mCellHeight = CellHeight;
    }

    /**
     * Returns the up color when now exceeds close by more than 0.0001, and the down color when it
     * falls short by more than that. Otherwise, or when either string does not parse, it returns
     * the level color. Example: 10.05 and 10.00 differ by 0.05, so the result is up.
     */
    public int GetTdxClr(String znow, String szcls){
        try
        {
            double value = Double.parseDouble(znow)- Double.parseDouble(szcls);
            if(value> 0.0001)
                return mTxtClr_Up;
            if(value< -0.0001)
                return mTxtClr_Down;

        } catch (Exception e) {
            return mTxtClr_Level;
        }
        return mTxtClr_Level;
    }

    /**
     * Reapplies theme colors to every view already built: hint text, strip background, tiles with
     * stored data, divider bitmaps, the extension grid, the header, list colors and rows. Each
     * part is null-checked, so it can run before CreateZxgView.
     */
    public void ResetColorSet() {
        LoadXtColorSet();
        if(mtheAddTxt!=null)
            mtheAddTxt.setTextColor(mZXnullTxtColor);
        //处理指数部分
        if(mLayoutTop!=null) {
            mLayoutTop.setBackgroundColor(mZsBkgColor);
            // Walks only the index slots that have received data, by their stored keys.
            for (int i = 0; i < mListZs.size(); i++) {
                // Tiles are redrawn with the same rules as SetZsInfoByNo, except that the HTML
                // change color here also honors mZSZdfColor.
                ZxgInfo szzs = mListZs.valueAt(i);
                mobileZsZxgZs zs = mListZsInfo.get(mListZs.keyAt(i));
                if (zs.IsZsV2Style() || zs.IsDZHStyle()) {
                    zs.SetTextColor(1, GetTdxClr(szzs.szNow, szzs.szClose));
                    zs.SetText(1, szzs.szNow);
                    int clrzsdf=0;
                    if(mZSZdfColor==0)
                        clrzsdf = GetTdxClr(szzs.szNow, szzs.szClose);
                    else
                        clrzsdf = mZSZdfColor;
                    String szshow = String.format(
                            "<font color=\"%d\">%s</font><font color=\"%d\"> %s</font>",
                            mTxtClr_Zqmc, szzs.szZqmc, clrzsdf, szzs.szZdf);
                    zs.SetText(2, Html.fromHtml(szshow));
                } else {
                    zs.SetTextColor(0, mTxtClr_Zqmc);
                    zs.SetText(0, szzs.szZqmc);

                    zs.SetTextColor(1, GetTdxClr(szzs.szNow, szzs.szClose));
                    zs.SetText(1, szzs.szNow);
                    int clrzsdf=0;
                    if(mZSZdfColor==0)
                        clrzsdf = GetTdxClr(szzs.szNow, szzs.szClose);
                    else
                        clrzsdf = mZSZdfColor;
                    zs.SetTextColor(2, clrzsdf);
                    zs.SetText(2, szzs.szZd+" "+szzs.szZdf);
                }

            }
            // Divider bitmaps are fetched again so they follow the new theme.
            for(int i =0;i<mdividerImgList.size();i++){
                mdividerImgList.get(i).setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_zszxg_fgx"));
            }
            // The grid is rebuilt rather than recolored, so its colors are read again.
            if(mExtendLayout!=null){
                mExtendLayout.removeAllViews();
                mExtendLayout.addView(CreateGridView(mExtendItem));
            }
        }

        //处理自选股部分
        if(mLayout!=null) {
            mLayout.setBackgroundColor(mBkgColor);
        }
        if(mTxtZqmc!=null) {
            mTxtZqmc.setTextColor(CLR_LISTHEADTXT);
            mTxtZqmc.setBackgroundColor(CLR_LISTHEADBKG);
            if (mHadZxgFz == 1) {
                if (mZXGEDITINHEADER == 1)
                    mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("编辑"));//编辑
                else  if (tdxAppFuncs.getInstance().IsOemMode() || mIsOemModeFlag==1) {
                    if(tdxProcessHq.GROUP_INFO.mszName.equals("全部")){
                        mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("我的自选"));
                    }else{
                        mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT(tdxProcessHq.GROUP_INFO.mszName));
                    }
                }else{
                    mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT(tdxProcessHq.GROUP_INFO.mszName));
                }
            } else{
                mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("名称"));
            }
        }

        // Rebuilding the header titles picks up the new header colors.
        if(mHeadScrollContent!=null)
            mHeadScrollContent.getScrollContent(-1);

        if(mHvScrollView!=null) {
            mHvScrollView.setClickColor(0, mBackColor_sel);
            mHvScrollView.SetCurColorSkin(tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetSkinDir());
            mHvScrollView.ResetColor();
        }
        if(mtheImgLayout!=null)
            mtheImgLayout.setBackgroundColor(CLR_LISTHEADBKG);
        if(mfirstRowView!=null)
            mfirstRowView.setBackgroundColor(CLR_LISTHEADBKG);
        if(mfirstRowViewWrapper!=null)
            mfirstRowViewWrapper.setBackgroundColor(CLR_LISTHEADDIVIDE);
        //listview更换分割线颜色
        if(mListView!=null&&mtheV2Adpter!=null){
            mListView.setDivider(new ColorDrawable(mFgxColor));
            mListView.setDividerHeight(1);
            mtheV2Adpter.notifyDataSetChanged();
        }
        //颜色需要重新更换
        if(mPopView != null){
            // Dropping the popup lets the next long-press build it with the new colors. Until then
            // getRealPos returns positions unchanged, so any manual order not yet read by
            // getReorderedResult is lost.
            mPopView = null;
        }
    }

    //设置标题文字，计算并变色
    private void SetTitleTxt(tdxTextView thetxt, String szwh, String szVal)
    {
        // Shows prefix + value with the value part in red. indexOf finds the first occurrence, so
        // when the prefix already contains the value text, the red span lands there. Example: "A"
        // + "12" colors characters 1 to 3.
        if(thetxt==null||szwh==null||szVal==null)
            return;
        String nszStr = szwh+szVal;
        int start = nszStr.indexOf(szVal);
        int end = start + szVal.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(nszStr);
        ForegroundColorSpan color = new ForegroundColorSpan(Color.RED);
        builder.setSpan(color, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        thetxt.setText(builder);
    }
    /**
     * Gate for holding sync. A locked trade session is unlocked first, and the method runs again
     * after UnLockJySuc. Then, depending on configuration, a trade login or a service login is
     * required before V2JyccSyncDialog is shown.
     */
    private void ProcessJyccSync(){
        if(tdxProcessJy.getInstance().IsTradeLock()){
            JyFuncManage theJyFuncMan = new JyFuncManage(mContext);
            theJyFuncMan.ProcessJyActionEx("TM_LOCKJY",null,new ITdxUIViewBase.tdxCreatorListener() {
                @Override
                public void OnNotifyCreator(String szTitle, String szJson) {
                    // Any other result from the unlock flow ends the attempt.
                    if(szTitle.equals("UnLockJySuc")){
                        ProcessJyccSync();
                    }
                }
            });
            return;
        }

        if(mZXGWDCCISYHTLOGIN==0){//默认交易登录
            // Without a trade login, the login view is opened and the method returns; the side
            // menu is closed 15 ms later if it is showing.
            if(!tdxAppFuncs.getInstance().IsJyLogin(-1))
            {
                Bundle bd = new Bundle();
                Message msg = new Message();
                msg.what = 1342177281;
                msg.arg1 = UIViewDef.UIVIEW_JYVIEW_LOGIN;
                bd.putInt("yhxxdlfs", 0);
                bd.putString("jyloginedaction", "jymenu");
                JyFuncManage theJyFuncMan = new JyFuncManage(mContext);//转到交易页面
                theJyFuncMan.ProcessJyActionEx("TM_LOGINJY", bd, null);
                //关闭侧边栏
                tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {//延时等待交易登录
                    @Override
                    public void run() {
                        if(tdxFWRootView.getInstance().GetSlidingMenu()!=null
                                &&tdxFWRootView.getInstance().GetSlidingMenu().isMenuShowing()){
                            tdxFWRootView.getInstance().GetSlidingMenu().toggle();//隐藏侧边栏
                        }
                    }
                },15);
                return;
            }
        }else{
            // With mIsYht not 1, this branch falls through to the dialog below without a login
            // check.
            if(mIsYht==1){//一户通交易登录
                if(tdxAppFuncs.getInstance().GetMsgServiceManager()!=null &&
                        tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk()) {//已经登录一户通
                    if (mJyccSyncDialog == null) {
                        mJyccSyncDialog = new V2JyccSyncDialog(mContext);
                    }
                    mJyccSyncDialog.ShowDialog(0);
                    return;
                }else{
                    // Not logged in: toast the configured tip unless it is empty, then ask the app
                    // handler to open a login view chosen by LOGINVIEWMODE.
                    String szTips = tdxAppFuncs.getInstance().GetQsCfgStringHQ("ZXGSYNCTS","一户通未登录,不能使用同步功能.");
                    if(szTips!=null && !szTips.isEmpty()){
                        tdxAppFuncs.getInstance().ToastTs(szTips);
                    }
                    Message msg = new Message();
                    Bundle bd = new Bundle();
                    bd.putString("tdxItemInfo", "GRZLYHTDL");
                    msg.what = 1342177281;
                    int mYhxxdlfs = tdxAppFuncs.getInstance().GetQsCfgIntFrame("LOGINVIEWMODE", 0);
                    if (mYhxxdlfs == 2){
                        msg.arg1 = UIViewDef.UIVIEW_VIEW_PHONECHECK_GH;
                        bd.putString("tdxItemInfo", "GRZL");
                    }
                    else
                        msg.arg1 = UIViewDef.UIVIEW_VIEW_SERVICEYHTDL;
                    msg.arg2 = 2;
                    msg.setData(bd);
                    tdxAppFuncs.getInstance().GetHandler().sendMessage(msg);
                    return;
                }
            }
        }

        if (mJyccSyncDialog == null) {
            mJyccSyncDialog = new V2JyccSyncDialog(mContext);
        }
        mJyccSyncDialog.ShowDialog(0);
    }
    //设置自选股列表ListView界面显示
    private  void SetViewHolderInfo(View aView, final int position)
    {
        {
            // A row view that is a FrameLayout takes the tap on its first child; any other view
            // takes it on itself. The listener captures the position of this bind, and each
            // getView binds it again.
            if(aView instanceof FrameLayout){
                FrameLayout frame_content = (FrameLayout)aView;
                frame_content.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProcessListItemClick(position);
                    }
                });
            }else{
                aView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProcessListItemClick(position);
                    }
                });
            }

        }
        // Rows without a ViewHolder tag stop here, after getting their click listener.
        ViewHolder mHolder = (ViewHolder) aView.getTag();
        if(mHolder==null)
            return;
        mHolder.mZqmcTv.setTextColor(mTxtClr_Zqmc);
        mHolder.mZqdmTV.setTextColor(mTxtClr_Zqdm);

        tdxZdyHVScrollView.ScrollContent scrollContent=mHolder.mScrollContent;
        if( scrollContent instanceof tdxZxgV2ScrollContent){//计算HorizontalScroll
            ((tdxZxgV2ScrollContent) scrollContent).GetShowView().requestLayout();
        }

        // Refreshes the scrolling cells for this position, then hands the row's horizontal
        // scroller, looked up by a fixed id, to mHvScrollView.
        scrollContent.getScrollContent(position);
        mHvScrollView.setScroll((tdxHorizontalScrollView) aView.findViewById(4113));
        //----------------------以下设置自选股具体内容--------------------------------
        tdxHQGGInfo info = mListZxg.get(getRealPos(position));
        // Looked up again by key so the displayed record is the one updates write to; a missing
        // key leaves the row's texts as they were.
        tdxHQGGInfo theInfo =mMapZxginfo.get(info.GetHashKey());

        if(theInfo==null)
            return;
        if(mTspanText==null){
            mTspanText =new SpannableString("T");
            // DynamicDrawableSpan(1) is ALIGN_BASELINE. The vertical bounds from -12 to -4 units
            // lift the 9-unit-wide icon above the baseline.
            DynamicDrawableSpan proportionIcon = new DynamicDrawableSpan(1) {
                @Override public Drawable getDrawable() {
                    Drawable drawable = tdxAppFuncs.getInstance().GetResDrawable("zxg_t");
                    drawable.setBounds(0, (int) (tdxAppFuncs.getInstance().GetVRate() *-12),
                            (int) (tdxAppFuncs.getInstance().GetVRate() * 9),(int) (tdxAppFuncs.getInstance().GetVRate() *-4));
                    return drawable;
                }
            };
            mTspanText.setSpan(proportionIcon, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        mHolder.mZqmcTv.setText(theInfo.Name);
        // Long names are drawn smaller; see getTextSize.
        mHolder.mZqmcTv.setTextSize(getTextSize(theInfo.Name,mFont_ZxgZqmc));
        // The T icon is appended after the name text when the extra-info object flags this stock.
        if(mZsZxgExInfo != null && mZsZxgExInfo.IsAddFlagT(theInfo) && mTspanText!=null){
            mHolder.mZqmcTv.append(mTspanText);
        }
        mHolder.mZqdmTV.setText(theInfo.Code);

        //设置新样式,
        mHolder.mZqdmTV.setIconLeft(mZXGLEFTICONOFCODE);
        if(mZsZxgExInfo != null && mZsZxgExInfo.IsAddFlagRP(theInfo)){//红盘标记
            mHolder.mZqdmTV.AddImageName("zxg_rp");
        }
        // US-domain codes get only the US badge from this group. Other codes are checked with
        // IsHKStockDomain, IsRzrqFlag, IsHuGangTFlag and IsZqQQFlag and the new-stock flags, with
        // the last two checks limited to setcodes 0 and 1.
        if (tdxStaticFuns.IsMgStockDomain(theInfo.setcode))//美股标记
        {
            mHolder.mZqdmTV.AddImageName("img_zxg_us");
        }else{
            if (tdxStaticFuns.IsHKStockDomain(theInfo.setcode)) {
                mHolder.mZqdmTV.AddImageName("img_zxg_hk");
            }
            // Flag is parsed into an int for the flag checks below.
            int mStockSpe = tdxTransfersDataTypeUtil.GetParseInt(theInfo.Flag);
            //两融标记
            if (tdxStaticFuns.IsRzrqFlag(theInfo.setcode,mStockSpe)) {
                mHolder.mZqdmTV.AddImageName("img_zxg_rzrq");
            }
            if(tdxStaticFuns.IsHuGangTFlag(theInfo.setcode,mStockSpe)){
                mHolder.mZqdmTV.AddImageName("img_zxg_ggt");//沪港通标记
            }
            if ((theInfo.setcode == 1 || theInfo.setcode == 0) && tdxStaticFuns.IsZqQQFlag(theInfo.setcode, mStockSpe)) {//是否期权
                mHolder.mZqdmTV.AddImageName("img_zxg_qq");
            }

            // IsHSXgFlag takes precedence; IsHSCxgFlag applies only when it is false.
            if(theInfo.setcode ==1 || theInfo.setcode ==0){
                //是新股标记
                if (tdxStaticFuns.IsHSXgFlag(theInfo.setcode,mStockSpe)){
                    mHolder.mZqdmTV.AddImageName("img_zxg_xg");
                }else if(tdxStaticFuns.IsHSCxgFlag(theInfo.setcode,mStockSpe)){
                    mHolder.mZqdmTV.AddImageName("img_zxg_cxg");
                }
            }
        }

        // These badges are checked for every market, US codes included.
        if(tdxStaticFuns.IsHLT(theInfo.setcode,theInfo.SpecType)){
            mHolder.mZqdmTV.AddImageName("img_zxg_hlt");
        }

        if(tdxStaticFuns.IsZczCYB(theInfo.setcode,theInfo.SpecType)){
            mHolder.mZqdmTV.AddImageName("img_zxg_zcz");
        }

        if(tdxStaticFuns.IsTbZdtJJ(theInfo.setcode,theInfo.SpecType))
        {
            mHolder.mZqdmTV.AddImageName("img_zxg_tbzdtjj");
        }

        //科创板
        String szstockType = tdxProcessHq.getInstance().GetBreedTypeStr(theInfo.Name, theInfo.Code, theInfo.setcode);
        if (TextUtils.equals("KCB", szstockType))
        {
            mHolder.mZqdmTV.AddImageName("zxg_flag_kcb");
        }
    }

	/**
	 * Scale factor by GetSpaceStringLen: 5 gives 0.86, 6 gives 0.75, 7 gives 0.65, more than 7
	 * gives 0.55, and anything else 1. Example: size 16 with length 6 gives 12.
	 */
	private float getTextSize(String mstrJsname, float fSize) {
		float a = 1;
		if (tdxStaticFuns.GetSpaceStringLen(mstrJsname) == 5)
			a = 0.86f;
		else if (tdxStaticFuns.GetSpaceStringLen(mstrJsname) == 6)
			a = 0.75f;
		else if (tdxStaticFuns.GetSpaceStringLen(mstrJsname) == 7)
			a = 0.65f;
		else if (tdxStaticFuns.GetSpaceStringLen(mstrJsname) > 7)
			a = 0.55f;

		return fSize * a;
	}

	/**
	 * Values longer than 7 by GetSpaceStringLen shrink to 85%; for example 14 becomes 11.9.
	 */
	private float getTextSizeValue(String mstrJsname, float fSize) {
		float a = 1;
		if (tdxStaticFuns.GetSpaceStringLen(mstrJsname) > 7)
			a = 0.85f;

		return fSize * a;
	}

	/**
	 * Sends GGVIEW with every row in display order plus the tapped index, so the receiver can page
	 * through the whole list.
	 */
	private void ProcessListItemClick(int mIndex) {
		if (this.mTdxMobileZsZxgListener == null)
			return;
		tdxCallBackMsg mCallBackMsg = new tdxCallBackMsg("GGVIEW");
		mCallBackMsg.SetParam(getJsonCodeInfo());
		mCallBackMsg.SetParam(mIndex);
		mTdxMobileZsZxgListener.onClickNotify(mCallBackMsg.GetMsgObj());
	}

	private JSONArray getJsonCodeInfo() {
		JSONArray recvdata = new JSONArray();
		int nCount = mListZxg.size();
		for (int i = 0; i < nCount; i++) {
			// Display order goes through getRealPos, matching what the rows show. A failed put
			// still appends the partly filled object.
			tdxHQGGInfo ggInfo = mListZxg.get(getRealPos(i));
			JSONObject mJsonObj0 = new JSONObject();
			try {
				mJsonObj0.put("zqdm", ggInfo.Code);
				mJsonObj0.put("ZQNAME", ggInfo.Name);
				mJsonObj0.put("setcode", ggInfo.setcode);
				mJsonObj0.put("target", 0);
				mJsonObj0.put("BEFROM", "自选");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			recvdata.put(mJsonObj0);
		}
		return recvdata;
	}

	/**
	 * True while the list is moving, or when the scroll view reports mode 17 and there are more
	 * than 10 rows.
	 */
	boolean isScrolling() {
		//(1)列表正在滑动；(2)滚动模式为17且列表行数大于10
		return mListScrollState != 0
				|| (mHvScrollView.getScrollMode() == 17 && mListZxg.size() > 10);
	}

	/**
	 * Shows the long-press menu for data index position. The popup is created on first use with a
	 * mapping sized to the list. Without a sort column the index is already a display position;
	 * with one, the record's original nNo is mapped through the popup to find its place in the
	 * manual order.
	 */
	private void processItemLongClick(View view, final int position) {
		if (null == mPopView) {
			mPopView = new ZxgLongPressPopView(mContext);
			mPopView.resetPosMapping(mListZxg.size());
		}
		if (0 == mZxgComp.getCurColNo()) {
			mPopView.setCurPos(position);
		} else {
			int curPos = mPopView.getCurPosition(mListZxg.get(position).nNo);
			mPopView.setCurPos(curPos);
		}
		mPopView.show(view);
		// A new listener is set on every press so it captures this press's position.
		mPopView.setOnClickItemListener(new ZxgLongPressPopView.OnClickItemListener() {
			@Override
			public void onClick(View view, String val) {
				switch (val) {
					// For moves, only the change listener is told here, then the rows are redrawn.
					case "TOTOP":
					case "TOBOTTOM":
						if (null != mZxgChangedListener)
							mZxgChangedListener.onZxgChanged();
						break;

					// Removes the record from the map and the list, then closes the gap in nNo so
					// indexes stay 0 to n-1. Example: deleting nNo 2 from 0..4 turns 3 and 4 into
					// 2 and 3. The popup mapping and the current group are updated afterwards.
					case "DELZXG":
						int realPos = getRealPos(position);
						tdxHQGGInfo mHqggInfo = mListZxg.get(realPos);

						mMapZxginfo.remove(mHqggInfo.GetHashKey());
						mListZxg.remove(realPos);
						for (tdxHQGGInfo item : mListZxg) {//后面代码的序号前移
							if (item.nNo > mHqggInfo.nNo)
								item.nNo--;
						}

						mPopView.delReorder();
						//自选删除
						tdxProcessHq mProcessHq = tdxProcessHq.getInstance();
						// GetCurZxgGroupInfo is called before the static GroupInfo is read in the
						// next call.
						tdxProcessHq.getInstance().GetCurZxgGroupInfo();
						mProcessHq.DelFromZxgGroup(tdxProcessHq.GroupInfo.mszGroupID, mHqggInfo.Code, mHqggInfo.setcode);
						break;

					// Needs mOemListener to be set. It opens AddToGroupDialog when mZXGGROUPWEB is
					// 0 and AddToGroupDialogZs otherwise, then returns without redrawing the rows.
					case "EDITFZ":
						if (null != mOemListener) {
							int oriPos = getRealPos(position);
							tdxHQGGInfo hqggInfo = mListZxg.get(oriPos);
							tdxCallBackMsg mCallBackMsg = new tdxCallBackMsg("OPENZXGFZEDIT");
							mCallBackMsg.SetParam(hqggInfo.setcode);//市场
							mCallBackMsg.SetParam(hqggInfo.Code);//代码
							mCallBackMsg.SetParam(hqggInfo.Name);//名称
							if (mZXGGROUPWEB == 0) {
								AddToGroupDialog mAddToGroupDialog = new AddToGroupDialog(mContext);
								mAddToGroupDialog.SetZxgInfo(hqggInfo.Code, hqggInfo.setcode);
								mAddToGroupDialog.showDialog();
							} else {
								AddToGroupDialogZs mAddToGroupDialogzs = new AddToGroupDialogZs(mContext);
								mAddToGroupDialogzs.SetZxgInfo(hqggInfo.Code, hqggInfo.setcode);
								mAddToGroupDialogzs.showDialog();
							}
						}
						return;

					// Passes setcode, code and name to the OEM listener.
					case "REMARK":
						if (null != mOemListener) {
							int oriPos = getRealPos(position);
							tdxHQGGInfo hqggInfo = mListZxg.get(oriPos);
							tdxCallBackMsg mCallBackMsg = new tdxCallBackMsg("ClickZxgRemark");
							mCallBackMsg.SetParam(hqggInfo.setcode);//市场
							mCallBackMsg.SetParam(hqggInfo.Code);//代码
							mCallBackMsg.SetParam(hqggInfo.Name);//名称
							mOemListener.onOemNotify(mCallBackMsg.GetMsgObj());
						}
						return;

					// Outside OEM mode, opens the detail view with the whole list and the pressed
					// index; mZxgDgtlMode 1 picks ZXG_DGTL_V3.
					case "ZXTL":
						if (tdxAppFuncs.getInstance().IsOemMode() == false) {
							if (mListZxg == null || mListZxg.size() <= 0)
								return;
							Bundle mBundle = new Bundle();
							mBundle.putString("scrolldata", getJsonCodeInfo().toString());
							mBundle.putInt("position", position);
							if (mZxgDgtlMode == 1)
								tdxProcessHq.getInstance().OpenUIItemByID("ZXG_DGTL_V3", mBundle);
							else
								tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_VIEW_DGTLV2, 2, mBundle);
						}
						return;
				}
				// Reached after TOTOP, TOBOTTOM, DELZXG and unknown values.
				mtheV2Adpter.notifyDataSetChanged();//重绘
			}
		});
	}

	/**
	 * Without a popup, or with a sort column active, positions map to themselves. Otherwise the
	 * popup's cursor mapping gives the data index shown at that position.
	 */
	private int getRealPos(int position) {
		if (null == mPopView)
			return position;
		return 0 == mZxgComp.getCurColNo() ? mPopView.getCursorPosition(position) : position;
	}

	/**
	 * Reports the popup's isReordered result; false while no popup exists.
	 */
	boolean reordered() {
		if (null != mPopView && mPopView.isReordered())
			return true;
		return false;
	}

	/**
	 * Serializes the manual order as [[setcode, code], ...]. With a sort column active, it first
	 * maps each record's manual position back to its list index, and positions missing from that
	 * map fall back to themselves. Example: with rows A and B where the popup puts B first, the
	 * output lists B, then A.
	 */
	String getReorderedResult() {
		SparseIntArray mCodeOrderMap = null;
		if (0 != mZxgComp.getCurColNo() && null != mPopView) {//按排序后的位置建立到列表下标的映射
			mCodeOrderMap = new SparseIntArray();
			for (int i = 0; i < mListZxg.size(); i++)
				mCodeOrderMap.put(mPopView.getCurPosition(mListZxg.get(i).nNo), i);
		}

		JSONArray mJArray = new JSONArray();
		for (int i = 0; i < mListZxg.size(); i++) {
			int realPos = mCodeOrderMap != null ? mCodeOrderMap.get(i, i) : getRealPos(i);//找i对应的实位，没找到则为i
			tdxHQGGInfo hqggInfo = mListZxg.get(realPos);
			JSONArray mJArrayInfo = new JSONArray();
			mJArrayInfo.put(hqggInfo.setcode);
			mJArrayInfo.put(hqggInfo.Code);
			mJArray.put(mJArrayInfo);
		}
		return mJArray.toString();
	}

	/**
	 * Drops pending sort messages; queued refresh messages are left in place.
	 */
	public void Exit() {
		mLocalHandler.removeMessages(1);
	}

	/**
	 * The width argument is not stored.
	 */
	@Override
	public void SetBtnWidth(int mBtnWidth) {
	}

	/**
	 * Adapter over mListZxg. View type 0 is a data row and type 1 a position past the data, which
	 * exists only when mHqUpDwonFlag adds a row. getView builds one of two row designs, chosen by
	 * mADDZSZXGMODE.
	 */
	private class tdxZxgV2Adapter extends BaseAdapter {
		@Override
		public int getItemViewType(int position) {
			// Positions outside the data, such as the extra row at index size, are type 1.
			if(position < 0 || position >= mListZxg.size())
				return 1;
			if(mListZxg.size() > 0)
				return 0;
			return 1;
		}

		@Override
		public int getCount() {
			// One extra position for the footer when mHqUpDwonFlag is 1.
			if (mHqUpDwonFlag == 1)
				return mListZxg.size() + 1;
			else
				return mListZxg.size();
		}

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            int ItemType = 0;

            // Item type is consulted only while the footer is enabled; otherwise every position is
            // treated as a data row.
            if(mHqUpDwonFlag == 1 ) {
                ItemType = getItemViewType(position);
            }

            View convertViewmore = null;
            if(mADDZSZXGMODE == 1) {
                if (ItemType == 0) {
                    if (convertView != null)//检查View对象是否为空
                    {
                        // The inner row is stored under tag_more. A recycled view without it, such
                        // as a footer, is not reused, and a new row is built.
                        Object obj = convertView.getTag(R.id.tag_more);
                        if (null != obj && obj instanceof View) {
                            convertViewmore = (View) obj;
                        }
                    }

                    if (null == convertView || null == convertViewmore)//如果是为空直接新建,否则刷新数据
                    {
                        LinearLayout llLayout = new LinearLayout(mContext);
                        llLayout.setOrientation(LinearLayout.VERTICAL);

                        ViewHolder holder = new ViewHolder();
                        tdxZxgV2ScrollContent content = new tdxZxgV2ScrollContent();

                        //第一列：证券名称在上，证券代码在下
                        LinearLayout firstColLayout = new LinearLayout(mContext);
                        firstColLayout.setOrientation(LinearLayout.VERTICAL);
                        // The name line takes 60% of mCellHeight, for example 30 of 50 pixels. The
                        // code line fills the rest and is pulled up by mGpmcdmSpace.
                        LinearLayout.LayoutParams zqmcParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                (int) (mCellHeight * 0.6f));
                        LinearLayout.LayoutParams zqdmParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        zqdmParams.topMargin = -mGpmcdmSpace;
                        zqdmParams.leftMargin = zqmcParams.leftMargin = (int) mLeftRightMargin;

                        tdxTextView zqmcTv = new tdxTextView(mContext, 1);
                        zqmcTv.SetCommboxFlag(true);
                        zqmcTv.SetPadding(0, 0, 0, 0);
                        zqmcTv.setTextSize(mFont_ZxgZqmc);
                        zqmcTv.setTextColor(mTxtClr_Zqmc);
                        zqmcTv.setLayoutParams(zqmcParams);
                        zqmcTv.setGravity(Gravity.BOTTOM | Gravity.LEFT);

                        tdxZdyTextView zqdmTv = new tdxZdyTextView(mContext);
                        zqdmTv.setTextColor(mTxtClr_Zqdm);
                        zqdmTv.SetPadding(0, tdxAppFuncs.getInstance().GetValueByVRate(5));
                        zqdmTv.setTextAlign(65537);
                        zqdmTv.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgZqdm));
                        zqdmTv.setLayoutParams(zqdmParams);

                        firstColLayout.addView(zqmcTv);
                        firstColLayout.addView(zqdmTv);

                        holder.mZqdmTV = zqdmTv;
                        holder.mZqmcTv = zqmcTv;
                        holder.mScrollContent = content;

                        LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);

                        convertViewmore = mHvScrollView.initItemLayout(firstColLayout, content, position);
                        convertViewmore.setLayoutParams(Params);
                        convertViewmore.setTag(holder);
                        llLayout.addView(convertViewmore);

                        //分割线
                        View fgView = new View(mContext);
                        // 1-pixel divider below each row in this design; its color is reapplied on
                        // every bind, so theme changes show.
                        fgView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                        fgView.setBackgroundColor(mFgxColor);
                        llLayout.addView(fgView);

                        convertView = llLayout;
                        convertView.setTag(R.id.tag_more, convertViewmore);
                        convertView.setTag(R.id.tag_zxgfgxview, fgView);

                    }
                    Object objfgx = convertView.getTag(R.id.tag_zxgfgxview);
                    if ((null != objfgx) && objfgx instanceof View) {
                        View fgView = (View) objfgx;

                        fgView.setBackgroundColor(mFgxColor);
                    }

                    SetViewHolderInfo(convertViewmore, position);
                    return convertView;
                } else if (ItemType == 1) {
                    final LinearLayout linearLayout = new LinearLayout(mContext);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);

                    convertView = linearLayout;

                    // Footer in this design: outside a holding group, the position equal to the
                    // row count shows the add-stock tile. In a holding group no footer is built
                    // and the method falls through to the empty LinearLayout at its end.
                    if(!(tdxProcessHq.getInstance().IsCurZxgJyccFz()))
                    {//非持仓分组时显示'添加自选'
                        if(position == mListZxg.size())
                        {//最后一个格子显示'添加自选'

                            LinearLayout linearLayoutBZ = new LinearLayout(mContext);
                            linearLayoutBZ.setOrientation(LinearLayout.HORIZONTAL);
                            linearLayoutBZ.setGravity(Gravity.CENTER);

                            // The icon is mAddZXGIcon units square, inside a tile mAddZxgHeight
                            // units tall.
                            LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(mAddZXGIcon), tdxAppFuncs.getInstance().GetValueByVRate(mAddZXGIcon));
                            Params.gravity = Gravity.CENTER;

                            LinearLayout.LayoutParams AllParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(mAddZxgHeight));
                            AllParams.gravity = Gravity.TOP;

                            ImageView image = new ImageView(mContext);
                            linearLayoutBZ.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //处理添加动作
                                    if(mTdxMobileZsZxgListener != null)
                                    {
                                        mTdxMobileZsZxgListener.onClickAddZxg();
                                    }
                                }
                            });
                            image.setLayoutParams(Params);
                            linearLayoutBZ.addView(image);

                            image.setImageBitmap(tdxPicManage.getInstance().GetCachePic("img_zszxg_addzxg"));

                            //初始化添加自选文字
                            LinearLayout.LayoutParams ParamsTxt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                            TextView txt = new TextView(mContext);
                            txt.setGravity(Gravity.CENTER);
                            txt.setText(tdxAppFuncs.getInstance().ConvertJT2FT("添加股票"));
                            txt.setTextColor(mAddZxgTxtColor);
                            txt.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_JZ(mAddZXGSize));
                            txt.setLayoutParams(ParamsTxt);

                            ParamsTxt.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(5), 0, 0,0);
                            linearLayoutBZ.addView(txt);

                            linearLayout.addView(linearLayoutBZ, AllParams);
                        }

                        return convertView;
                    }
                }
            } else {
                if (ItemType == 0) {
                    if (convertView != null)//检查View对象是否为空
                    {
                        Object obj = convertView.getTag(R.id.tag_more);
                        if (null != obj && obj instanceof View) {
                            convertViewmore = (View) obj;
                        }
                    }

                    if (null == convertView || null == convertViewmore)//如果是为空直接新建,否则刷新数据
                    {
                        // Rows are wrapped in a FrameLayout so an overlay can sit above the value
                        // columns.
                        FrameLayout flLayout = new FrameLayout(mContext);

                        ViewHolder holder = new ViewHolder();
                        tdxZxgV2ScrollContent content = new tdxZxgV2ScrollContent();

                        //第一列：证券名称在上，证券代码在下
                        LinearLayout firstColLayout = new LinearLayout(mContext);
                        firstColLayout.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout.LayoutParams zqmcParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                (int) (mCellHeight * 0.6f));
                        LinearLayout.LayoutParams zqdmParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT);
                        zqdmParams.topMargin = -mGpmcdmSpace;
                        zqdmParams.leftMargin = zqmcParams.leftMargin = (int) mLeftRightMargin;

                        tdxTextView zqmcTv = new tdxTextView(mContext, 1);
                        zqmcTv.SetCommboxFlag(true);
                        zqmcTv.SetPadding(0, 0, 0, 0);
                        zqmcTv.setTextSize(mFont_ZxgZqmc);
                        zqmcTv.setTextColor(mTxtClr_Zqmc);
                        zqmcTv.setLayoutParams(zqmcParams);
                        zqmcTv.setGravity(Gravity.BOTTOM | Gravity.LEFT);

                        tdxZdyTextView zqdmTv = new tdxZdyTextView(mContext);
                        zqdmTv.setTextColor(mTxtClr_Zqdm);
                        zqdmTv.SetPadding(0, tdxAppFuncs.getInstance().GetValueByVRate(5));
                        zqdmTv.setTextAlign(65537);
                        zqdmTv.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgZqdm));
                        zqdmTv.setLayoutParams(zqdmParams);

                        firstColLayout.addView(zqmcTv);
                        firstColLayout.addView(zqdmTv);

                        holder.mZqdmTV = zqdmTv;
                        holder.mZqmcTv = zqmcTv;
                        holder.mScrollContent = content;

                        convertViewmore = mHvScrollView.initItemLayout(firstColLayout, content, position);
                        convertViewmore.setTag(holder);

                        flLayout.addView(convertViewmore);

                        convertView = flLayout;
                        convertView.setTag(R.id.tag_more, convertViewmore);

                        if(mHQZXGUPDOWNSHADOW == 1) {
                            View tempView = new View(mContext);
                            // The overlay covers the screen width minus the first column and
                            // starts after it, so only the value area flashes.
                            FrameLayout.LayoutParams rightTopParams = new FrameLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth() - mFirstColWidth, FrameLayout.LayoutParams.MATCH_PARENT);
                            tempView.setLayoutParams(rightTopParams);
                            rightTopParams.setMargins(mFirstColWidth, 0, 0, 0);
                            flLayout.addView(tempView);

                            // Becomes the scroll content's shadow view for the up/down animation
                            // in SetScrollContentInfo.
                            content.mShadowView = tempView;
                        }
                    }

                    SetViewHolderInfo(convertViewmore, position);
                    return convertView;
                } else if (ItemType == 1) {
                    LinearLayout linearLayout = new LinearLayout(mContext);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);


                    //增加同步按钮
                    convertView = linearLayout;

                    // Guard against division by zero below.
                    if(mCellHeight == 0) {
                        mCellHeight = 1;
                    }
                    // The styled sync block adds 35 units to the filler height.
                    if(mZXGSYNCBTNMODE == 1) {
                        mbottomMargin = tdxAppFuncs.getInstance().GetValueByVRate(35);
                    }

                    // Filler is added only when the rows fit with room for one more: height / cell
                    // - 1 >= rows. Its height is the list height minus the cells for rows plus
                    // one, the row dividers, one more cell and mJkjlHeihht, plus mbottomMargin.
                    // Example: 1000 / 100 - 1 = 9 >= 3, and 1000 - 400 - 3 - 100 - 50 + 0 = 447.
                    if((mListViewHeight / mCellHeight) - 1 >= mListZxg.size())
                    {
                        LinearLayout linearLayoutBZ = new LinearLayout(mContext);
                        LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                mListViewHeight - (mCellHeight * (mListZxg.size() + 1)) - (mListZxg.size() * mListViewDividerHeight)
                                -
                                mCellHeight - mJkjlHeihht + mbottomMargin);
                        linearLayoutBZ.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayoutBZ.setGravity(Gravity.CENTER);

                        linearLayoutBZ.setLayoutParams(Params);

                        // With no rows, the filler also shows the add icon and text. In a holding
                        // group with mZxgSyncWebFlag 0, they are hidden and the filler takes no
                        // taps.
                        if(mListZxg.size() <= 0) {
                            LinearLayout.LayoutParams myICONParams = new LinearLayout.LayoutParams(mZXGNullIconX, mZXGNullIconX);
                            myICONParams.gravity = Gravity.CENTER;
                            myICONParams.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(5), 0);
                            final ImageView image = new ImageView(mContext);
                            image.setLayoutParams(myICONParams);
                            linearLayoutBZ.addView(image);

                            image.setImageBitmap(tdxPicManage.getInstance().GetCachePic("img_zszxg_addzxg"));

                            LinearLayout.LayoutParams myParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                    (int) (tdxAppFuncs.getInstance().GetVRate() * 40));
                            myParams2.gravity = Gravity.CENTER;
                            tdxTextView txt = new tdxTextView(mContext, 1);
                            IsWDZxg();
                            boolean isJyccFz = (tdxProcessHq.getInstance().IsCurZxgJyccFz()) && (mZxgSyncWebFlag == 0);
                            if (isJyccFz) {
                                txt.setVisibility(View.GONE);
                                image.setVisibility(View.GONE);
                            } else {
                                linearLayoutBZ.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //处理添加动作
                                        if (mTdxMobileZsZxgListener != null) {
                                            mTdxMobileZsZxgListener.onClickAddZxg();
                                        }
                                    }
                                });
                            }
                            txt.setText(tdxAppFuncs.getInstance().ConvertJT2FT("添加自选股"));
                            txt.setLayoutParams(myParams2);
                            txt.setTextSize(mAddTxtFontSize);
                            txt.setGravity(Gravity.CENTER);
                            txt.setTextColor(mZXnullTxtColor);
                            linearLayoutBZ.addView(txt);
                        }

                        linearLayout.addView(linearLayoutBZ);

                        LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                1);
                        tdxTextView txt = new tdxTextView(mContext, 0);
                        txt.setBackgroundColor(tdxColorSetV2.getInstance().GetZXGridColor("DivideColor"));
                        linearLayout.addView(txt,tParams);
                    }

                    // Configured sync web item; when it is present and the service login is
                    // active, a sync tap opens that page.
                    tdxItemInfo tdxItemSynInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey("ZXGSYNCVIEW");

                    // mZXGSYNCBTNMODE 1 builds an icon-and-text sync block with the time below it
                    // and a bottom margin of mJkjlHeihht. Otherwise a button on a background image
                    // is built, with the time beneath it in a separate strip.
                    if(mZXGSYNCBTNMODE == 1){

                        LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);

                        LinearLayout linearLayoutAll = new LinearLayout(mContext);
                        linearLayoutAll.setGravity(Gravity.CENTER);
                        linearLayoutAll.setLayoutParams(Params);
                        linearLayoutAll.setOrientation(LinearLayout.VERTICAL);

                        LinearLayout linearLayoutBZ = new LinearLayout(mContext);
                        LinearLayout.LayoutParams Params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        linearLayoutBZ.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayoutBZ.setGravity(Gravity.CENTER);

                        LinearLayout linearLayoutTB = new LinearLayout(mContext);
                        linearLayoutTB.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayoutTB.setGravity(Gravity.CENTER);
                        linearLayoutTB.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mCellHeight));
                        linearLayoutTB.setGravity(Gravity.CENTER);
                        LinearLayout.LayoutParams ParamsTB = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        ParamsTB.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(10), 0, tdxAppFuncs.getInstance().GetValueByVRate(10),0);
                        ParamsTB.gravity = Gravity.CENTER;
                        mTxtTb = new TextView(mContext);
                        mTxtTb.setGravity(Gravity.CENTER);
                        mTxtTb.setTextColor(mTxtClr_syncTxt);
                        mTxtTb.setText("自选股同步");
                        mTxtTb.setTextSize(tdxAppFuncs.getInstance().GetTextSize(mFont_ZxgZqmc));
                        mTxtTb.setGravity(Gravity.CENTER);

                        ImageView imgTb = new ImageView(mContext);
                        imgTb.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_synrefresh"));
                        LinearLayout.LayoutParams myICONParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        myICONParams.gravity = Gravity.CENTER;
                        imgTb.setLayoutParams(myICONParams);

                        linearLayoutTB.addView(imgTb,myICONParams);
                        linearLayoutTB.addView(mTxtTb,ParamsTB);

                        // Created anew each time this footer is built; ReFreshSyncTime updates the
                        // latest instance.
                        mTxtdm = new TextView(mContext);
                        mTxtdm.setTextColor(mTxtClr_Zqdm);

                        String strTime = tdxAppFuncs.getInstance().GetRootView().GetZxgLastSyncTime();
                        if((strTime == null) || (strTime.isEmpty())) {
                            mTxtdm.setText("上次同步时间");
                        } else {
                            String currentDate = new SimpleDateFormat("yyyy-MM-dd",
                                    Locale.CHINA).format(new Date(0));
                            if(strTime.contains(currentDate)) {
                                mTxtdm.setText("上次同步时间");
                            } else {
                                mTxtdm.setText("上次同步时间  " + strTime);
                            }

                        }

                        mTxtdm.setGravity(Gravity.CENTER);
                        mTxtdm.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgZqdm)));

                        LinearLayout linearLayoutDM = new LinearLayout(mContext);
                        LinearLayout.LayoutParams Params12 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        Params12.gravity = Gravity.CENTER;
                        linearLayoutDM.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayoutDM.setGravity(Gravity.CENTER);

                        LinearLayout.LayoutParams Params14 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        Params14.gravity = Gravity.CENTER;
                        linearLayoutDM.addView(mTxtdm, Params14);

                        linearLayoutBZ.addView(linearLayoutTB);

                        // Sync tap: a holding group (with mZxgSyncWebFlag 0) goes to
                        // ProcessJyccSync. With mIsYht 1 and a service login, the configured web
                        // page opens, or if none is configured the listener gets ClickSync and a
                        // bottom popup appears; without the login, a tip shows and the login view
                        // opens. With mIsYht not 1, a non-empty query_zxgsynczh answer opens the
                        // popup; otherwise a toast is shown.
                        linearLayoutBZ.setOnClickListener(new View.OnClickListener(){

                            public void onClick(View v){

                                boolean isJyccFz = (tdxProcessHq.getInstance().IsCurZxgJyccFz()) && (mZxgSyncWebFlag == 0);
                                if (isJyccFz) {
                                    ProcessJyccSync();
                                } else if(mIsYht == 1){
                                    //一户通登录
                                    if(tdxAppFuncs.getInstance().GetMsgServiceManager()!= null && tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk()) {
                                        if(tdxItemSynInfo != null) {
                                            //一户通登录成功
                                            String URL = tdxItemSynInfo.mstrRunTag;
                                            String url = "file:///"+tdxAppFuncs.getInstance().GetUserDataPath()+"webApp/app/"+URL;
                                            Message msg = new Message();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("webpage", url);
                                            bundle.putString("name", tdxItemSynInfo.mstrTitle);
                                            bundle.putString("ZdyTool", tdxItemSynInfo.mstrTool);
                                            msg.setData(bundle);
                                            msg.what = 0x50000001;
                                            msg.arg1 = UIViewDef.UIVIEW_VIEW_NETZXWEBV2;
                                            msg.arg2 = 2;
                                            mHandler.sendMessage(msg);
                                        } else {
                                            //加载底部的弹窗

                                            {
                                                if(mTdxMobileZsZxgListener != null)
                                                {
                                                    try {
                                                        mTdxMobileZsZxgListener.onClickNotify(new JSONObject().put("ClickSync", 1));
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }

                                            tdxZxgLoadPopupWindow dateView = new tdxZxgLoadPopupWindow(mContext);

                                            //窗口背景修改
                                            final WindowManager.LayoutParams lp = tdxAppFuncs.getInstance().getWindow().getAttributes();
                                            // The window is dimmed to half opacity while the popup
                                            // is open, and the dismiss listener restores full
                                            // opacity.
                                            lp.alpha = 0.5f;
                                            tdxAppFuncs.getInstance().getWindow().setAttributes(lp);

                                            //设置弹窗关闭监听，关闭时背景恢复
                                            dateView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                                @Override
                                                public void onDismiss() {
                                                    lp.alpha = 1f;
                                                    tdxAppFuncs.getInstance().getWindow().setAttributes(lp);
                                                }
                                            });

                                            dateView.CreateSelectZdPopupWindow();

                                            View vView = tdxAppFuncs.getInstance().GetViewManage().GetCurView().GetShowView();
                                            dateView.showAtLocation(vView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        }
                                    }
                                    else
                                    {
                                        //提示用户登录一户通
                                        String nidzxgmsg = tdxAppFuncs.getInstance().GetQsCfgStringHQ("ZXGSYNCTS", "一户通未登录,不能使用同步功能.");
                                        if ((nidzxgmsg != null) && !nidzxgmsg.isEmpty()) {
                                            tdxAppFuncs.getInstance().ToastTs(nidzxgmsg);
                                        }
                                        tdxAppFuncs.getInstance().jumpYhtLoginView(null);
                                    }
                                } else  {
                                    String resStr = tdxAppFuncs.getInstance().QueryModuleInfo("query_zxgsynczh",null);
                                    if((resStr == null) || resStr.isEmpty()) {
                                        tdxAppFuncs.getInstance().ToastTs("交易未登录,不能使用同步功能.");
                                    } else {

                                        tdxZxgLoadPopupWindow dateView = new tdxZxgLoadPopupWindow(mContext);

                                        dateView.CreateSelectZdPopupWindow();

                                        View vView = tdxAppFuncs.getInstance().GetViewManage().GetCurView().GetShowView();
                                        dateView.showAtLocation(vView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    }
                                }
                            }
                        });

                        linearLayoutAll.addView(linearLayoutBZ,Params1);
                        linearLayoutAll.addView(linearLayoutDM,Params12);

                        // A bottom margin equal to mJkjlHeihht keeps the block clear of the space
                        // reserved below the list.
                        Params.setMargins(0, 0, 0, mJkjlHeihht);
                        linearLayout.addView(linearLayoutAll, Params);
                    } else { //普通同步按钮
                        LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);

                        LinearLayout linearLayoutAll = new LinearLayout(mContext);
                        linearLayoutAll.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayoutAll.setGravity(Gravity.CENTER);

                        LinearLayout linearLayoutTB = new LinearLayout(mContext);
                        linearLayoutTB.setOrientation(LinearLayout.VERTICAL);
                        linearLayoutTB.setGravity(Gravity.CENTER);
                        LinearLayout.LayoutParams allParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                                ,mCellHeight);
                        linearLayoutTB.setPadding((int)mLeftRightMargin, 0, 0, 0);
                        linearLayoutTB.setLayoutParams(allParams);
                        linearLayoutTB.setGravity(Gravity.CENTER);
                        linearLayoutTB.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_ZXGTB_Bg"));

                        LinearLayout.LayoutParams ParamsTB = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        ParamsTB.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(10), 0, tdxAppFuncs.getInstance().GetValueByVRate(10),0);
                        ParamsTB.gravity = Gravity.CENTER;
                        mTxtTb = new TextView(mContext);
                        mTxtTb.setGravity(Gravity.CENTER);
                        mTxtTb.setTextColor(mTxtClr_syncTxt);
                        mTxtTb.setText("自选股同步");
                        mTxtTb.setTextSize(tdxAppFuncs.getInstance().GetTextSize(mFont_ZxgZqmc));
                        mTxtTb.setGravity(Gravity.CENTER);

                        linearLayoutTB.addView(mTxtTb,ParamsTB);

                        mTxtdm = new TextView(mContext);
                        mTxtdm.setTextColor(mTxtClr_Zqdm);

                        String strTime = tdxAppFuncs.getInstance().GetRootView().GetZxgLastSyncTime();
                        if((strTime == null) || (strTime.isEmpty())) {
                            mTxtdm.setText("上次同步时间");
                        } else {
                            String currentDate = new SimpleDateFormat("yyyy-MM-dd",
                                    Locale.CHINA).format(new Date(0));
                            if(strTime.contains(currentDate)) {
                                mTxtdm.setText("上次同步时间");
                            } else {
                                mTxtdm.setText("上次同步时间" + strTime);
                            }

                        }

                        mTxtdm.setGravity(Gravity.CENTER);
                        mTxtdm.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgZqdm)));

                        LinearLayout linearLayoutAllInfo = new LinearLayout(mContext);
                        LinearLayout.LayoutParams allParamsTB = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        allParamsTB.gravity = Gravity.CENTER;
                        linearLayoutAllInfo.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayoutAllInfo.setGravity(Gravity.CENTER);

                        // The time label is the cell height plus 50 pixels tall, with a 20-pixel
                        // bottom margin; neither is scaled.
                        LinearLayout.LayoutParams paramsDM = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, mCellHeight + 50);
                        paramsDM.gravity = Gravity.CENTER;
                        paramsDM.setMargins(0,0,0,20);
                        linearLayoutAllInfo.addView(mTxtdm,paramsDM);

                        linearLayoutAll.addView(linearLayoutTB);

                        LinearLayout llViewLay = new LinearLayout(mContext);
                        llViewLay.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout.LayoutParams Params13 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                mCellHeight);
                        Params13.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                        LinearLayout.LayoutParams myICONParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        myICONParams.gravity = Gravity.RIGHT;

                        llViewLay.setPadding(0,0,(int)mLeftRightMargin,0);
                        ImageView imgTb = new ImageView(mContext);
                        imgTb.setLayoutParams(myICONParams);
                        imgTb.setImageBitmap(tdxPicManage.getInstance().GetCachePic("img_zxgtb_hb"));
                        llViewLay.addView(imgTb);


                        // Same decision tree as the other sync design, except that without a
                        // service login it opens the login view through an app handler message
                        // chosen by LOGINVIEWMODE, as ProcessJyccSync does.
                        linearLayoutAll.setOnClickListener(new View.OnClickListener(){

                            public void onClick(View v){

                                boolean isJyccFz = (tdxProcessHq.getInstance().IsCurZxgJyccFz()) && (mZxgSyncWebFlag == 0);
                                if (isJyccFz) {
                                    ProcessJyccSync();
                                } else if(mIsYht == 1){
                                    //一户通登录
                                    if(tdxAppFuncs.getInstance().GetMsgServiceManager()!= null && tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk()) {
                                        if(tdxItemSynInfo != null) {
                                            //一户通登录成功
                                            String URL = tdxItemSynInfo.mstrRunTag;
                                            String url = "file:///"+tdxAppFuncs.getInstance().GetUserDataPath()+"webApp/app/"+URL;
                                            Message msg = new Message();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("webpage", url);
                                            bundle.putString("name", tdxItemSynInfo.mstrTitle);
                                            bundle.putString("ZdyTool", tdxItemSynInfo.mstrTool);
                                            msg.setData(bundle);
                                            msg.what = 0x50000001;
                                            msg.arg1 = UIViewDef.UIVIEW_VIEW_NETZXWEBV2;
                                            msg.arg2 = 2;
                                            mHandler.sendMessage(msg);
                                        } else {
                                            //加载底部的弹窗

                                            {
                                                if(mTdxMobileZsZxgListener != null)
                                                {
                                                    try {
                                                        mTdxMobileZsZxgListener.onClickNotify(new JSONObject().put("ClickSync", 1));
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }

                                            tdxZxgLoadPopupWindow dateView = new tdxZxgLoadPopupWindow(mContext);

                                            //窗口背景修改
                                            final WindowManager.LayoutParams lp = tdxAppFuncs.getInstance().getWindow().getAttributes();
                                            lp.alpha = 0.5f;
                                            tdxAppFuncs.getInstance().getWindow().setAttributes(lp);

                                            //设置弹窗关闭监听，关闭时背景恢复
                                            dateView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                                @Override
                                                public void onDismiss() {
                                                    lp.alpha = 1f;
                                                    tdxAppFuncs.getInstance().getWindow().setAttributes(lp);
                                                }
                                            });

                                            dateView.CreateSelectZdPopupWindow();

                                            View vView = tdxAppFuncs.getInstance().GetViewManage().GetCurView().GetShowView();
                                            dateView.showAtLocation(vView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        }
                                    }
                                    else
                                    {
                                        //提示用户登录一户通
                                        String nidzxgmsg = tdxAppFuncs.getInstance().GetQsCfgStringHQ("ZXGSYNCTS", "一户通未登录,不能使用同步功能.");
                                        if ((nidzxgmsg != null) && !nidzxgmsg.isEmpty()) {
                                            tdxAppFuncs.getInstance().ToastTs(nidzxgmsg);
                                        }
                                        Message msg = new Message();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("tdxItemInfo", "GRZLYHTDL");
                                        msg.what = 0x50000001;
                                        if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("LOGINVIEWMODE", 0) == 2) {
                                            msg.arg1 = UIViewDef.UIVIEW_VIEW_PHONECHECK_GH;
                                            bundle.putString("tdxItemInfo", "GRZL");
                                        }
                                        else
                                            msg.arg1 = UIViewDef.UIVIEW_VIEW_SERVICEYHTDL;
                                        msg.arg2 = 2;
                                        msg.setData(bundle);
                                        tdxAppFuncs.getInstance().GetHandler().sendMessage(msg);
                                    }
                                } else  {
                                    String resStr = tdxAppFuncs.getInstance().QueryModuleInfo("query_zxgsynczh",null);
                                    if((resStr == null) || resStr.isEmpty()) {
                                        tdxAppFuncs.getInstance().ToastTs("交易未登录,不能使用同步功能.");
                                    } else {

                                        tdxZxgLoadPopupWindow dateView = new tdxZxgLoadPopupWindow(mContext);

                                        dateView.CreateSelectZdPopupWindow();

                                        View vView = tdxAppFuncs.getInstance().GetViewManage().GetCurView().GetShowView();
                                        dateView.showAtLocation(vView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    }
                                }
                            }
                        });
                        linearLayout.addView(linearLayoutAll,Params);
                        linearLayout.addView(linearLayoutAllInfo,allParamsTB);
                    }

                    // In a holding group both labels switch to holding-sync wording; whichever
                    // design ran above has created both of them.
                    boolean isJyccFz = (tdxProcessHq.getInstance().IsCurZxgJyccFz()) && (mZxgSyncWebFlag == 0);
                    if(isJyccFz) {
                        mTxtTb.setText("持仓股同步");
                        mTxtdm.setText("点击同步持仓股");
                    }

                    return convertView;

                }
            }

            // Fallback for cases not built above, such as a footer position in a holding group in
            // the mADDZSZXGMODE design.
            return new LinearLayout(mContext);
        }

		/**
		 * Rows read mListZxg directly, so no item object is returned.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}

	/**
	 * Builds a grid of the item's children. The column count comes from ColNum (default 4, also
	 * kept when the value does not parse), the row count is ceil(children / columns), and a title
	 * band is added when Title is 1. Returns null when the item or its child list is missing or
	 * empty. The local mLayout hides the field of the same name.
	 */
	private View CreateGridView(tdxItemInfo item) {
		if (item == null)
			return null;
		if (item.mChildList == null || item.mChildList.size() == 0)
			return null;

		//colorinfo
		int tdxColorGrid = tdxColorSetV2.getInstance().GetTdxColorSet(item.mColorDomain, "TxtColor");
		int tdxColorBack = tdxColorSetV2.getInstance().GetTdxColorSet(item.mColorDomain, "BackColor");
		//sizeinfo
		tdxSizeSetV2.tdxFontInfo gridFont = tdxSizeSetV2.getInstance().GetTdxFontInfo(item.mSizeDomain, "Font");
		float gridIconX = tdxSizeSetV2.getInstance().GetTdxEdge(item.mSizeDomain, "IconX");
		float gridTextHeight = tdxSizeSetV2.getInstance().GetTdxEdge(item.mSizeDomain, "TitleHeight");
		float gridTextLeft = tdxSizeSetV2.getInstance().GetTdxEdge(item.mSizeDomain, "Space2");
		float gridIconTop = tdxSizeSetV2.getInstance().GetTdxEdge(item.mSizeDomain, "IconSpaceY");

		float gridFontSize = tdxAppFuncs.getInstance().GetFontSize1080(gridFont);
		LinearLayout mLayout = new LinearLayout(mContext);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLayout.setBackgroundColor(tdxColorBack);

		//从图标属性项获取列数信息
		int icolNum = 4;
		String mszColNum = item.getRunParamValue("ColNum");
		if (mszColNum != null && !mszColNum.isEmpty()) {
			try {
				icolNum = Integer.parseInt(mszColNum);
			} catch (Exception ee) {

			}
		}
		//从图标属性项获取是否显示标题信息
		boolean bShowTitle = false;
		String mszShowTitle = item.getRunParamValue("Title");
		if (mszShowTitle != null && mszShowTitle.equals("1"))
			bShowTitle = true;

		int iChildNum = item.mChildList.size();
		// Integer ceiling: with 10 children and 4 columns, (10 + 4 - 1) / 4 = 3 rows, and the last
		// row gets 2 empty filler cells.
		int irowNum = (iChildNum + icolNum - 1) / icolNum;

		if (bShowTitle) {
			//title info
			tdxSizeSetV2.tdxFontInfo gridTitleFont = tdxSizeSetV2.getInstance().GetTdxFontInfo(item.mSizeDomain, "FontTitle");
			float gridTitleFontSize = tdxAppFuncs.getInstance().GetFontSize1080(gridTitleFont);
			int tdxColorTitleBack = tdxColorSetV2.getInstance().GetTdxColorSet(item.mColorDomain, "TitleBackColor");
			int tdxColorTitleText = tdxColorSetV2.getInstance().GetTdxColorSet(item.mColorDomain, "TitleTextColor");
			int tdxColorDivideline = tdxColorSetV2.getInstance().GetTdxColorSet(item.mColorDomain, "DivideColor");
			//标题区域
			LinearLayout mTitleLay = new LinearLayout(mContext);
			mTitleLay.setBackgroundColor(tdxColorDivideline);
			//设置余量
			LinearLayout.LayoutParams mSubLayoutLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					(int) (gridTextHeight * tdxAppFuncs.getInstance().GetVRate()));
			LinearLayout.LayoutParams pdtTitleLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			int imarg = tdxAppFuncs.getInstance().GetValueByVRate(0.9f);
			pdtTitleLp.topMargin    = imarg;
			pdtTitleLp.bottomMargin = imarg;

			//标题区域字符串
			tdxTextView pdtTitle = new tdxTextView(mContext, 1);
			pdtTitle.setTextSize(gridTitleFontSize);
			pdtTitle.setText(item.mstrTitle);
			pdtTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);//文字位置
			float pdtLeftSpace = tdxSizeSetV2.getInstance().GetTdxEdge(item.mSizeDomain, "SpaceX");
			pdtTitle.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(pdtLeftSpace), 0, 0, 0);//文字在区域的x轴缩进
			pdtTitle.setBackgroundColor(tdxColorTitleBack);
			pdtTitle.setTextColor(tdxColorTitleText);

			//layout下面设置子layout的样式
			mTitleLay.addView(pdtTitle, pdtTitleLp);
			mLayout.addView(mTitleLay, mSubLayoutLp);
		}

		LinearLayout.LayoutParams mRlpUp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		LinearLayout.LayoutParams mRlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		LinearLayout.LayoutParams mRch = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (gridIconX * tdxAppFuncs.getInstance().GetVRate()));
		// Weight 1 shares the row width evenly; filler cells use the same params, so the columns
		// line up in a short last row.
		mRch.weight = 1;

		for (int i = 0; i < irowNum; i++) {
			LinearLayout pdtLay = new LinearLayout(mContext);
			pdtLay.setGravity(Gravity.CENTER_VERTICAL);
			pdtLay.setOrientation(LinearLayout.HORIZONTAL);

			// The SpaceY gap goes above the first row only when a title band is shown.
			if (i == 0 && bShowTitle == true) {
				float pdtTopSpace = tdxSizeSetV2.getInstance().GetTdxEdge(item.mSizeDomain, "SpaceY");
				mRlpUp.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(pdtTopSpace);
			}

			if (i == 0)
				mLayout.addView(pdtLay, mRlpUp);
			else
				mLayout.addView(pdtLay, mRlp);

			for (int j = 0; j < icolNum; j++) {
				int pos = i * icolNum + j;
				if (pos >= iChildNum) {
					tdxZdyTextView item_Text = new tdxZdyTextView(mContext);
					pdtLay.addView(item_Text, mRch);
				} else {
					tdxItemInfo childItem = item.mChildList.get(pos);
					// A null child leaves its slot empty, without a filler.
					if (childItem == null)
						continue;
					tdxGridItemXC itemGrid = new tdxGridItemXC(mContext);
					itemGrid.initGridItem(childItem);
					itemGrid.SetTextColor(tdxColorGrid);
					itemGrid.SetTextSize(gridFontSize);
					itemGrid.SetTitleHeight(gridTextHeight);
					itemGrid.SetTitleMargin(0, tdxAppFuncs.getInstance().GetValueByVRate(gridTextLeft));
					itemGrid.SetImagePadding(0, tdxAppFuncs.getInstance().GetValueByVRate(gridIconTop), 0, 0);

					// Style 1 cells get their own wrap-height params: a 10-unit top margin on the
					// first row and 5 on the others, and 10 below.
					if (itemGrid.GetItemStyle() != 1) {//样式1单独设置布局
						String mszShowDiv = item.getRunParamValue("Divider");
						// With Divider set to 1, a copy of the shared params gets a 0.7-unit right
						// margin in every column except the last, so the gaps show the background.
						if (mszShowDiv != null && !mszShowDiv.isEmpty() && mszShowDiv.equals("1")) {
							//显示分隔：复制布局参数后设置右边距
							LinearLayout.LayoutParams mCustomRch = new LinearLayout.LayoutParams(mRch.width, mRch.height, mRch.weight);
							mCustomRch.leftMargin = mRch.leftMargin;

							if (!(j == icolNum - 1)) {//非最后一列
								mCustomRch.rightMargin = (int) (0.7 * tdxAppFuncs.getInstance().GetHRate());
							}
							pdtLay.addView(itemGrid.GetShowView(), mCustomRch);
						} else {
							pdtLay.addView(itemGrid.GetShowView(), mRch);
						}
					} else {
						LinearLayout.LayoutParams mRlp_X = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						if (i == 0)
							mRlp_X.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(10);
						else
							mRlp_X.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(5);
						mRlp_X.bottomMargin = tdxAppFuncs.getInstance().GetValueByVRate(10);
						mRlp_X.weight = 1;
						pdtLay.addView(itemGrid.GetShowView(), mRlp_X);
					}

					itemGrid.SetTdxListItemClickListener(new tdxListItem.tdxListItemClickListener() {
						@Override
						public void onListItemClick(tdxItemInfo info) {
							// OEM mode hands the id, run tag and run parameter to the listener;
							// otherwise tdxZdyListViewClickProcess opens the item.
							if(tdxAppFuncs.getInstance().IsOemMode()) {
								//OEM模式
								if(mTdxMobileZsZxgListener == null)
									return;
								tdxCallBackMsg mCallBackMsg = new tdxCallBackMsg("OpenTdxItemView");
								mCallBackMsg.SetParam(info.mstrID);//功能ID
								mCallBackMsg.SetParam(info.mstrRunTag);//功能标签
								mCallBackMsg.SetParam(info.mstrRunParam);//功能参数
								mTdxMobileZsZxgListener.onClickNotify(mCallBackMsg.GetMsgObj());
							}else {
								//普通模式
								tdxZdyListViewClickProcess pro = new tdxZdyListViewClickProcess(mContext);
								pro.onClickZdyListItem(info);
							}
						}
					});
				}
			}
		}

		return mLayout;
	}

	protected void SetOemListener(UIViewBase.tdxViewOemListener oemListener) {
		mOemListener = oemListener;
	}

	//---------------------------------------------
	//GBK长度不小于11时缩写为"头...尾"
	private String ProcessGroupName(String szName) {
		// Shortens names of 11 or more GBK bytes to head...tail. Head: the first 4 characters if
		// they take exactly 4 bytes, else the first 3 if they take at most 4, else the first 2.
		// Tail: the last 4 if exactly 4 bytes, else the last 3 if exactly 4, else the last 2.
		// Example: ABCDEFGHIJK gives ABCD...HIJK, and a six-character name of 2-byte characters
		// keeps 2 at each end.
		if (szName == null || szName.isEmpty())
			return szName;

		try {
			int length = szName.getBytes("gbk").length;
			if (length < 11)
				return szName;

			String szGroupName = szName.substring(0, 2);
			String szTemp4 = szName.substring(0, 4);
			int length4 = szTemp4.getBytes("gbk").length;
			if (length4 == 4) {
				szGroupName = szTemp4;
			} else {
				length4 = szName.substring(0, 3).getBytes("gbk").length;
				if (length4 <= 4)
					szGroupName = szName.substring(0, 3);
			}

			length = szName.length();
			szTemp4 = szName.substring(length - 2, length);
			int index = length - 4;
			length4 = szName.substring(index, length).getBytes("gbk").length;
			if (length4 == 4) {
				szTemp4 = szName.substring(index, length);
			} else {
				index = length - 3;
				length4 = szName.substring(index, length).getBytes("gbk").length;
				if (length4 == 4)
					szTemp4 = szName.substring(index, length);
			}

			szGroupName = szGroupName + "..." + szTemp4;

			return szGroupName;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Reached only after an encoding failure, returning the name unchanged.
		return szName;

	}

	//---------------------------------------------
	public void SetZsZxgPullToRefreshListener(tdxZsZxgPullToRefreshListener zxgPullToRefreshListener) {
		mPullToRefreshListener = zxgPullToRefreshListener;
	}

	//---------------------------------------------
	private boolean IsWDZxg() {
		// True for group ids ZXG_ALL and zxg, false for any other id or none. GetCurZxgGroupInfo
		// is called before each read of the static GroupInfo.mszGroupID.
		tdxProcessHq.getInstance().GetCurZxgGroupInfo();
		if (tdxProcessHq.GroupInfo.mszGroupID == null)
			return false;
		tdxProcessHq.getInstance().GetCurZxgGroupInfo();
		if (tdxProcessHq.GroupInfo.mszGroupID.equals("ZXG_ALL"))
			return true;
		tdxProcessHq.getInstance().GetCurZxgGroupInfo();
		if (tdxProcessHq.GroupInfo.mszGroupID.equals("zxg"))
			return true;
		return false;
	}

	//---------------------------------------------
	public View GetListView() {
		// Returns the header row found by ID_FirstRow, not mListView.
		return mfirstRowView;
	}

	//---------------------------------------------
	public void SetZxgChangedListener(onZxgChangedListener mZxgChangedListener) {
		this.mZxgChangedListener = mZxgChangedListener;
	}

	/**
	 * Plays two roles. The header instance builds column titles with getScrollContent(-1), and
	 * each row instance builds its value cells once and rebinds them for every position.
	 * GetShowView returns whichever layout the instance has built.
	 */
	private class tdxZxgV2ScrollContent implements tdxZdyHVScrollView.ScrollContent {
		/**
		 * Value-cell layout of a row instance, built on its first getScrollContent call.
		 */
		private View mScrollContentView;
		private LinearLayout hvlayotu;
		/**
		 * Overlay for the price animation; null unless the row was built with mHQZXGUPDOWNSHADOW
		 * set to 1.
		 */
		private View mShadowView;

		@Override
		public View getScrollContent(int position) {
			// With -1 the header is rebuilt in place: an existing layout is emptied, and the title
			// and arrow maps are refilled under the same indexes.
			int colComboxCount = mColInfoList.size();
			if (position == -1) {
				if (this.hvlayotu != null) {
					this.hvlayotu.removeAllViews();
				} else {
					this.hvlayotu = new LinearLayout(mContext);
					this.hvlayotu.setOrientation(LinearLayout.HORIZONTAL);
					this.hvlayotu.setGravity(Gravity.CENTER);
				}
				// The sort click counter starts over with the new header.
				mConTVFlag = 0;
				for (int i = 0; i < colComboxCount; i++) {
					final ZxgV2ColInfo colInfo = mColInfoList.get(i);
					final ImageView mImage = new ImageView(mContext);
					mImage.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange"));
					LinearLayout.LayoutParams jtParams = new LinearLayout.LayoutParams(
							tdxAppFuncs.getInstance().GetValueByVRate(9), LinearLayout.LayoutParams.WRAP_CONTENT);
					mImage.setTag(i);
					mImageMap.put(i, mImage);
					jtParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
					final tdxTextView conTV = new tdxTextView(mContext, 1);
					conTV.setBackgroundColor(CLR_LISTHEADBKG);
					conTV.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ZxgHeadTxt));
					conTV.setText(colInfo.mstrColName);
					conTV.setTextColor(CLR_LISTHEADTXT);
					conTV.SetCommboxFlag(true);
					conTV.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					conTV.setPadding(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(9), 0);
					conTV.setTag(i);
					mConTVMap.put(i, conTV);
					// The column with id -31073 is drawn as a settings button that opens the
					// settings view. Its width is a third of the value area minus 9 units,
					// whatever the layout size.
					if (colInfo.mColId == -31073) {
						conTV.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_ZXGSettingBg"));
						LinearLayout.LayoutParams setParams = new LinearLayout.LayoutParams(((tdxAppFuncs.getInstance()
								.GetWidth() - mListHPadding * 2 - mFirstColWidth) / 3)
								- tdxAppFuncs.getInstance().GetValueByVRate(9), LinearLayout.LayoutParams.MATCH_PARENT);
						conTV.setTextColor(mSettingColor);
						conTV.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mSettingFont));
						conTV.setGravity(Gravity.CENTER);
						conTV.setPadding(5, 5, 5, 5);
						setParams.gravity = Gravity.CENTER;
						// 设置外边距
						if(mZxgGridLR == 0) {
							mZxgGridLR = tdxAppFuncs.getInstance().GetValueByVRate(8);
						}
						if(mZxgGridUD == 0) {
							mZxgGridUD = tdxAppFuncs.getInstance().GetValueByVRate(8);
						}
						// Settings margins fall back to 8 scaled units when either configured
						// margin is 0.
						setParams.setMargins(mZxgGridLR, mZxgGridUD, mZxgGridLR, mZxgGridUD);

						LinearLayout lineSet = new LinearLayout(mContext);
						lineSet.setGravity(Gravity.CENTER);
						lineSet.setOrientation(LinearLayout.VERTICAL);
						lineSet.setLayoutParams(mlp_conHead);
						lineSet.addView(conTV, setParams);
						this.hvlayotu.addView(lineSet, mlp_conHead);
						// 自选股设置
						lineSet.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Message msg = new Message();
								msg.what = 1342177281;
                                msg.arg2 = 2;
								msg.arg1 = UIViewDef.UIVIEW_VIEW_ZXGZSSETTING;

								Bundle bd = new Bundle();
								bd.putString("tdxItemInfo", "Deafult");
								msg.setData(bd);
								mHandler.sendMessage(msg);
							}
						});
					} else {
						conTV.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Two paths. A click on a different column than last time (after
								// at least one click) resets the other titles and arrows and sets
								// the counter to 1 (down arrow). A first click, or a repeat on the
								// same column, advances the counter: 1 down, 2 up, then plain and
								// 0. Both paths set the comparator column and schedule a debounced
								// sort, unless the list is empty.
								int nowtag = (Integer) v.getTag();
								if (mLsatTag != nowtag && mLsatTag != -1) {
									mLsatTag = nowtag;
									ResetTitle(hvlayotu);
									mLastClickPos = nowtag;
									if (mListZxg.size() == 0) {
										return;
									}
									mZxgComp.SetCurColNo(colInfo.mColId);
									mLocalHandler.removeMessages(1);
									mLocalHandler.sendEmptyMessageDelayed(1, 100);
									// Indexes in mImageMap and mConTVMap match, so each other
									// column's arrow and title are reset together.
									for (int i = 0; i < mImageMap.size(); i++) {
										if (i != mLsatTag) {
											mImageMap.get(i)
													.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange"));
											mConTVMap.get(i).setTextColor(CLR_LISTHEADTXT);
										}
									}
									// Resetting and then adding 1 always lands on 1, the down
									// arrow.
									mConTVFlag = 0;
									mConTVFlag += 1;
									if (((Integer) mImage.getTag()).intValue() == ((Integer) v.getTag()).intValue()) {
										if (mConTVFlag == 1) {
											mImage.setImageDrawable(
													tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange_down"));
											conTV.setTextColor(CLR_LISTHEADCTRLTXT);
										} else if (mConTVFlag == 2) {
											mImage.setImageDrawable(
													tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange_up"));
											conTV.setTextColor(CLR_LISTHEADCTRLTXT);
										} else {
											mImage.setImageDrawable(
													tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange"));
											conTV.setTextColor(CLR_LISTHEADTXT);
											mConTVFlag = 0;
										}
									}
								} else {
									ResetTitle(hvlayotu);
									mLastClickPos = nowtag;
									if (mListZxg.size() == 0) {
										return;
									}
									mZxgComp.SetCurColNo(colInfo.mColId);
									mLocalHandler.removeMessages(1);
									mLocalHandler.sendEmptyMessageDelayed(1, 100);
									mConTVFlag += 1;
									if (((Integer) mImage.getTag()).intValue() == ((Integer) v.getTag()).intValue()) {
										if (mConTVFlag == 1) {
											mImage.setImageDrawable(
													tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange_down"));
											conTV.setTextColor(CLR_LISTHEADCTRLTXT);
										} else if (mConTVFlag == 2) {
											mImage.setImageDrawable(
													tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange_up"));
											conTV.setTextColor(CLR_LISTHEADCTRLTXT);
										} else {
											mImage.setImageDrawable(
													tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange"));
											conTV.setTextColor(CLR_LISTHEADTXT);
											mConTVFlag = 0;
										}
									}
									// On this path the tag is recorded last, so an empty list
									// leaves mLsatTag unchanged.
									mLsatTag = nowtag;
								}
							}
						});
						// Created once and shared by all titles; later header rebuilds reuse it
						// with whatever width ChangeZxgSize set.
						if (mlp_conHead == null) {
							mlp_conHead = new LinearLayout.LayoutParams(
									mColumWidth - tdxAppFuncs.getInstance().GetValueByVRate(9),
									ViewGroup.LayoutParams.MATCH_PARENT);
						}
						mlp_conHead.gravity = Gravity.CENTER_VERTICAL;
						this.hvlayotu.addView(conTV, mlp_conHead);
						this.hvlayotu.addView(mImage, jtParams);
					}
				}
				return this.hvlayotu;
			}
			// The cell layout is built once per instance from the columns at that moment.
			// onViewActivity removes rows after column changes so that new instances are made.
			if (mScrollContentView == null) {
				mScrollContentView = InitScrollContentLayout();
			}
			// 根据每一列在这个是设置显示值
			SetScrollContentInfo(position);
			return mScrollContentView;
		}

		/**
		 * One cell per column, tagged with the column id so SetScrollContentInfo can find it.
		 * Column 14 is wrapped in a padded container with narrower inner params.
		 */
		private View InitScrollContentLayout() {
			LinearLayout layout = new LinearLayout(mContext);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			for (int i = 0; i < mColInfoList.size(); i++) {
				tdxZdyTextView tvValue = new tdxZdyTextView(mContext);
				tvValue.SetCommboxFlag(true);
				tvValue.setTag(mColInfoList.get(i).mColId);
				if (mColInfoList.get(i).mColId == -31073) {
					tvValue.setTextAlign(272);
					layout.addView(tvValue, mLP_con);
				} else if (mColInfoList.get(i).mColId == 14) {
					LinearLayout zdfLL = new LinearLayout(mContext);
					zdfLL.setLayoutParams(mLP_con);
					zdfLL.setGravity(Gravity.RIGHT);
					tvValue.setTextAlign(272);
					zdfLL.setPadding(0, mSpace2, 0, mSpace2);
					zdfLL.addView(tvValue, mLP_con14);
					layout.addView(zdfLL, mLP_con);
				} else {
					tvValue.setTextAlign(272);
					tvValue.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(8), 0, 0, 0);
					layout.addView(tvValue, mLP_con);
				}
			}
			return layout;
		}

		/**
		 * Fills each column cell for the record at getRealPos(position): text, size, color and
		 * optional bold, plus the price animation when mZXGUPDOWNSHADOW is 1.
		 */
		private void SetScrollContentInfo(int position) {
			int realPos = getRealPos(position);
			tdxHQGGInfo hqggInfo = mListZxg.get(realPos);
			for (int j = 0; j < mColInfoList.size(); j++) {
				int columnID = mColInfoList.get(j).mColId;
				// Found by the column-id tag set in InitScrollContentLayout.
				tdxZdyTextView tvTest = (tdxZdyTextView) mScrollContentView.findViewWithTag(columnID);

				if(mZXGBOLD == 1) {
					tvTest.SetBold(true);
				}

				// Clears any custom drawing from an earlier bind before deciding how this cell is
				// drawn.
				tvTest.SetOnDrawListener(null);
				tvTest.setTextSize(mFont_ZxgListTxt);
				// Column 14 shows mstrTPFlag when it is set; otherwise the custom two-line drawing
				// when mbShowZxgDxbJTJB is on; otherwise its plain value, like the other columns.
				if(columnID == 14 && !TextUtils.isEmpty(hqggInfo.mstrTPFlag)){
					tvTest.setText(hqggInfo.mstrTPFlag);
				} else if(columnID == 14 && mbShowZxgDxbJTJB){
					DrawZafJtjb(tvTest, hqggInfo);
				} else {
					tvTest.setText(hqggInfo.GetColInfoByID(columnID).szColValue);
					tvTest.setTextSize(getTextSizeValue(hqggInfo.GetColInfoByID(columnID).szColValue, mFont_ZxgListTxt));
				}
				// Color-block mode picks img_ZxgZAF_up when the text contains +, img_ZxgZAF_down
				// when it contains -, and img_ZxgZAF otherwise.
				if(columnID == 14 && !mbShowZxgDxbJTJB) {
					if(mSHOWZDFCOLORBLOCK == 1) {
						tvTest.setTextColor(Color.WHITE); // 文字颜色设为白色
						// 按涨跌设置背景图片
						if(tvTest.getText().contains("+")) {
							tvTest.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_ZxgZAF_up"));
						} else if(tvTest.getText().contains("-")) {
							tvTest.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_ZxgZAF_down"));
						} else {
							tvTest.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_ZxgZAF"));
						}
					} else {
						tvTest.setTextColor(hqggInfo.GetColInfoByID(columnID).nColTdxColor);
					}
				} else {
					tvTest.setTextColor(hqggInfo.GetColInfoByID(columnID).nColTdxColor);
				}
				
				// 当前价上涨下跌效果
				if (mZXGUPDOWNSHADOW == 1) {
					// The price memory is created on first use and shared by all rows.
					if (mNowMap == null) {
						mNowMap = new HashMap<String, String>();
					}

					// A first sighting only stores a non-empty price; later binds compare the
					// stored price with the current one.
					if (TextUtils.isEmpty(mNowMap.get(hqggInfo.Code + "#" + hqggInfo.setcode))) {
						if (!TextUtils.isEmpty(hqggInfo.Now)) {
							mNowMap.put(hqggInfo.Code + "#" + hqggInfo.setcode, hqggInfo.Now);
						}
					} else try {
						// 不是第一次刷新
						float Now = Float.parseFloat(mNowMap.get(hqggInfo.Code + "#" + hqggInfo.setcode));
						// Without a shadow view (mHQZXGUPDOWNSHADOW not 1), nothing is compared or
						// stored after the first price.
						if (!TextUtils.isEmpty(hqggInfo.Now) && mShadowView != null) {
							float curNow = Float.parseFloat(hqggInfo.Now);
							// A lower price plays the green down animation and a higher one the
							// red up animation, and the new price is stored; an equal price clears
							// the overlay. Example: stored 10.0 with now 10.2 plays the up
							// animation and stores 10.2.
							if (Now > curNow) {
								mNowMap.put(hqggInfo.Code + "#" + hqggInfo.setcode, hqggInfo.Now);
								tdxUDShadowUtil.getInstance().DownNowAnimation(mShadowView, "img_now_green",
										new tdxUDShadowUtil.onHQShadowChangedListener() {

											@Override
											public void onTimeout() {
											}

											@Override
											public void onHQShadowChanged() {
											}
										});
							} else if (Now < curNow) {
								mNowMap.put(hqggInfo.Code + "#" + hqggInfo.setcode, hqggInfo.Now);
								tdxUDShadowUtil.getInstance().UpNowAnimation(mShadowView, "img_now_red", new tdxUDShadowUtil.onHQShadowChangedListener() {

											@Override
											public void onTimeout() {
											}

											@Override
											public void onHQShadowChanged() {
											}
										});
							} else {
								mShadowView.setBackgroundDrawable(null);
							}
						}
					} catch (NumberFormatException e) {
						// When either price does not parse, the current price is stored as it is.
						mNowMap.put(hqggInfo.Code + "#" + hqggInfo.setcode, hqggInfo.Now);
					}
				}
			}
		}

		/**
		 * The header instance returns its title layout, a row instance its cell layout, and null
		 * before either is built.
		 */
		public View GetShowView() {
			if(hvlayotu != null) {
				return hvlayotu;
			}else if(mScrollContentView != null) {
				return mScrollContentView;
			}
			return null;
		}
		public void setShadowView(View shadowView) {
			mShadowView = shadowView;
		}
	}

}
