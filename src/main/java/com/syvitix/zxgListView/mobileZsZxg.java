/*
 * Builds and drives a watchlist screen: a strip of three index quotes, an optional new-share
 * calendar bar, a sortable column header and a ListView of watched securities, with an optional
 * sync row at the end of the list. SetZxgInfo loads the codes into a list plus a key map.
 * SetZxgData later updates those same objects in place. It then schedules a debounced sort on
 * mLocalHandler, and the adapter redraws. Header taps move ZxgComparator through a descending,
 * then ascending, then default cycle. Row, index and bar taps are sent to the registered listener
 * as tdxCallBackMsg objects. The constructor must load colours and sizes before CreateZsZxgView,
 * because the views read those fields when they are built.
 */
package com.syvitix.zxgListView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitix.Android.tdxVersionUpdateMsgBox;
import com.syvitix.Android.tdxZxgLoadPopupWindow;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxPicManage;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.HqModule.tdxHqModuleInterface;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxImageView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.tdxKEY;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class mobileZsZxg implements tdxZxgInterface {

	/**
	 * Row height in pixels. The adapter and the filler under the sync row read it. It is forced to
	 * 1 if it is ever 0, so the division that fits rows to the screen never divides by zero.
	 */
	private int mCellHeight = 50;
	private int mBtnWidth = 50;

	private Context mContext;
	private LinearLayout mLayout;// 整体布局层
	private FrameLayout LayoutZxg;

	// 字体颜色
	private int mTxtClr_Zqdm = Color.rgb(121, 121, 121);
	private int mTxtClr_Zqmc = Color.rgb(98, 98, 98);
	private int mTxtClr_Up = Color.rgb(255, 61, 61);// 涨
	private int mTxtClr_Down = Color.rgb(40, 195, 117);// 跌
	private int mTxtClr_Level = Color.rgb(98, 98, 98);

	// 列表头的颜色
	private int CLR_LISTHEADBKG = Color.rgb(129, 178, 226);
	private int CLR_LISTHEADTXT = Color.WHITE;

	/**
	 * The one adapter bound to mzxglistView. Every data change ends in its notifyDataSetChanged,
	 * either straight away or through a posted Runnable or handler message.
	 */
	private ZxgListAdapter mtheItemMenuAdapter;
	private ListView mzxglistView;

	// 自选股数据
	private List<ZxgInfo> mListZxg = null;

	/**
	 * Maps ZxgInfo.GetHashKey() to the ZxgInfo held in mListZxg. SetZxgData uses it to find the
	 * object to update without a search, and SetViewHolderInfo reads each row's display values
	 * from it. With duplicate codes the map keeps only the last one, so every duplicate row shows
	 * that entry's data.
	 */
	private HashMap<String, ZxgInfo> mMapZxginfo = null;

	// 自定义排序规则
	private ZxgComparator mZxgComp = null;

	// 指数显示
	private ArrayList<mobileZsZxgZs> mListZsInfo = null;
	/**
	 * Index quotes keyed by strip slot 0 to 2. The click handler on the strip builds its JSON from
	 * whichever slots are present and skips the empty ones.
	 */
	private SparseArray<ZxgInfo> mListZs = null;
	// 上部自定义的指数字体颜色
	private int mZsBkgColor = Color.rgb(245, 245, 245);
	private int mBkgColor = Color.WHITE;
	private int mBkgOddRow = Color.rgb(249, 249, 249);// 奇数行背景色
	private int mFgxColor = Color.WHITE;

	// 指数涨幅的背景颜色
	private int mZdfBkg_Up = Color.rgb(255, 61, 61);
	private int mZdfBkg_Down = Color.rgb(11, 171, 91);
	private int mZdfBkg_Level = Color.rgb(98, 98, 98);

	/**
	 * When this is 0, the third index line takes the rise/fall colour from GetTdxClr. Any other
	 * value is used as a fixed colour.
	 */
	private int mZSZdfColor = Color.argb(0, 0, 0, 0);
	private int mZXnullTxtColor = 0;// 没有自选股时文字的颜色
	private int mImageAddWidth = 0; // 没有自选股时添加按钮的宽度
	private int mImageAddHeight = 0; // 没有自选股时添加按钮的高度
	private int mAddTxtTopMargin = 0; // 没有自选股时文字距离顶部的距离
	private int mGpmcdmSpace = 0; // 股票名称和代码的间距
	private int mXgrlTxtColor = 0; // 申购提示字体颜色
	private int mXgrlBarHeight = 0; // 申购提示的高度
	private int mXgrlBarEdge = 0; // 申购提示的边缘
	private int mXgrlBarIconWidth = 0; // 申购提示的箭头宽度
	private float mXgrlBarTextSize = 0; // 申购提示的字体大小
	private float mAddTxtFontSize = 0; // 新增加文字的fontsize

	// 监听接口
	private tdxMobileZsZxgListener mTdxMobileZsZxgListener = null;
	private OnZxgFzListener mOnZxgFzListener = null; // 自选股分组的监听接口

	/**
	 * Height of the index strip in design units, scaled by GetVRate when LP_ZsTop is built.
	 */
	private float mZstHeight = (float) 81.5; // 上部指数的高度

	// 自选股表尾相关

	private float mEdge_ZxgHeadHeight = (float) 45;

	private float mEdge_ZxgCBMargin = (float) 8.9;// 涨幅背景和总的Gird的间距
	private float mEdge_ZxgCNBottomMargin = (float) 17.8; // 委托名称距离底部的距离
	private float mEdge_ListTxtTopMargin = (float) 19;// 表格文件距离顶部的距离

	// 同步时间提示文本
	private TextView mTxtdm;
	// 列表头字体风格
	private tdxTextView mTxtZqmc;
	private tdxTextView mTxtXj;
	/**
	 * Icon sort state of a header column, used only when mHQZXGSortMode is 1. The value cycles 0,
	 * 1 (down icon), 2 (up icon), then back to 0. This follows the comparator's descending,
	 * ascending, default cycle. Each header click resets the other two flags to 0.
	 */
	private int mTxtXjFlag;
	private tdxTextView mTxtCj;
	private int mTxtCjFlag;
	private tdxTextView mTxtZdf;// 表尾指标列
	private int mTxtZdfFlag;
	private tdxTextView mTxtXgrlInfo; // 申购信息
	private ImageView mImg_xj;
	private ImageView mImg_Cj;
	private ImageView mImg_Zdf;

	/**
	 * Height of the header row. ZxgLinearLayout.onLayout and the group popup height both subtract
	 * it to find the space left for the list.
	 */
	private FrameLayout.LayoutParams LP_ListHead = null;
	private int mListViewDividerHeight = 1; // List 之间的分割线高度
	private static final String UPARROW = "↑";
	private static final String DOWNARROW = "↓";// 上下指示箭头

	/*
	 * 用于表尾
	 */
	private String[] mLastZBName = new String[] { "涨幅", "总市值 ", "市盈率", "换手率", "量比",
			"涨速" };

	/**
	 * Which entry of mLastZBName the tail column shows, from 0 to 5. Tapping the tail cell wraps
	 * it back to 0. The comparator sorts that column as column number mZBCurNo + 3.
	 */
	private int mZBCurNo = 0;

	/**
	 * Scroll position saved when scrolling stops: the pixel offset of the first visible child and
	 * its adapter position. ScrollToItem restores both with setSelectionFromTop.
	 */
	private int mScrollTop = 0;
	private int mPosition = 0;

	/**
	 * Debounce delay in ms for sorting. Header clicks wait mDelayTime and quote pushes wait three
	 * times as long. Any pending sort message is removed first, so a burst of requests leads to a
	 * single sort.
	 */
	private static final int mDelayTime = 100;// 定义延时时间
	private static final int MSG_STARTSORT = 0x0001;

	private String mSyncZxgTip;

	/**
	 * Read once from the DGTL_V2 config key. A value of 1 makes a long press open a separate view
	 * that receives the whole list. Any other value sends a zxglongpress message instead.
	 */
	private final int mDGTL_v2;
	/**
	 * When this is 1, the header shows the sort direction as a small icon next to each column. Any
	 * other value hides the icons and appends a red arrow to the title text through SetTitleTxt.
	 */
	private final int mHQZXGSortMode;

	/*
	 * 是否提供自选股的上传下载功能 0:不提供,1:提供
	 */
	private int HQ_HQZXGUPLOAD = 1;
	/**
	 * Loaded from the same HQZXGUPLOAD key as HQ_HQZXGUPLOAD. This copy decides whether the
	 * adapter adds the extra sync row after the last security.
	 */
	private int mHqUpDwonFlag = 0;
	/*
	 * 列表可用高度
	 */
	private int mListViewHeight = 0;
	/**
	 * Layout of the index strip. Its height is set to 0 when the strip is not shown, so the height
	 * sums in onLayout and in the group popup stay correct.
	 */
	private LinearLayout.LayoutParams LP_ZsTop = null;

	/*
	 * UseZLDH 非0时涨跌背景互换
	 */
	private int mUseZLDH = 0;

	private int mShowZxgTopZs = 1; // 是否显示指数相关信息,1 显示
	private int mHadZxgFz = 1; // 是否有自选股分组
	private int mShowXgrl = 0; // 是否显示下方的自选股日历

	/*
	 * 添加自选股相关
	 */
	private LinearLayout mAddZxgView;
	private LinearLayout.LayoutParams mLP_AddZxgView;

	private int mZsMode = 0; // 是否显示新股滚动条
	private int mIsYht = 1;// YHT配置开关

	// 分隔符相关
	private int mZsBottomMargin = 0;
	private int mDividerLineHeight = 0;
	private int mFgxZoneColor = Color.argb(0, 0, 0, 0);
	private int mFgxColor2 = Color.argb(0, 0, 0, 0);// 分割线的颜色
	/**
	 * The "T" marker, built lazily once and then appended to the name of every row whose extra
	 * info asks for it. Its one character is replaced by the zxg_t drawable.
	 */
	private SpannableString mTspanText = null;
	private int mLsatTag = -1;
	private mobileXgxxScrollBar mScrollerBar;
	private mobileXgxxBar mXgxxBar; // 申购信息

	/**
	 * The order of steps matters here. Config flags come first, then the colour and size loading,
	 * then the list and map, then the ListView, and CreateZsZxgView runs last. CreateZsZxgView
	 * reads every earlier field and adds mzxglistView to the layout.
	 */
	public mobileZsZxg(Context context) {
		mContext = context;
		// The Handler is created without a Looper, so it runs on the thread that builds this
		// object. The sort and notifyDataSetChanged therefore run there, which is the UI thread
		// when the screen builds the view.
		mLocalHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				// The comparator's 0.0001 tolerance is not transitive. For example, 0 equals
				// 0.00006 and 0.00006 equals 0.00012, yet 0 sorts before 0.00012. A sort can
				// therefore throw IllegalArgumentException, which is caught here and shown as a
				// short toast.
				if (msg.what == MSG_STARTSORT) {
					try {
						// 使用旧版归并排序,比较器不满足传递性时可少抛异常
						System.setProperty("java.util.Arrays.useLegacyMergeSort",
								"true");
						// The list is sorted in place with the current comparator state, so every
						// later redraw, click payload and long-press index follows the sorted
						// order.
						Collections.sort(mListZxg, mZxgComp);
						mtheItemMenuAdapter.notifyDataSetChanged();
					} catch (IllegalArgumentException e) {
						tdxAppFuncs.getInstance().GetHandler().post(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(mContext, "排序异常", Toast.LENGTH_SHORT).show();
							}
						});
					}
				}
			}
		};

		// Missing keys fall back to the given defaults. With a default of 1 both the sync row and
		// the list filling the remaining height are enabled.
		mHqUpDwonFlag = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQZXGUPLOAD",
				1);

		mShowZxgTopZs = tdxAppFuncs.getInstance().GetQsCfgIntHQ("ZXGTOPZS", 1);
		mHadZxgFz = tdxAppFuncs.getInstance().GetQsCfgIntHQ("ZXGFZ", 1);

		// This copy chooses between WRAP_CONTENT and MATCH_PARENT for the list. When it is 0, the
		// separate "add" panel under the list is also created and toggled in SetZxgInfo.
		HQ_HQZXGUPLOAD = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQZXGUPLOAD",
				1);

		mShowXgrl = tdxAppFuncs.getInstance().GetQsCfgIntFrame(
				"ZSHQZXGSHOWXGRL", 0);
		mZsMode = tdxAppFuncs.getInstance().GetQsCfgIntFrame("USEZSHQGGMODE",
				0);
		mIsYht = tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHT", 1);

		mSyncZxgTip = tdxAppFuncs.getInstance().GetQsCfgStringFrame(
				"SYNCZXGTIP", "");
		mDGTL_v2 = tdxAppFuncs.getInstance().GetQsCfgIntHQ("DGTL_V2", 0);
		mHQZXGSortMode = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQZXGSortMode", 0);
		// The value is read as text from syscfg.json. Anything that does not parse as an integer
		// leaves mUseZLDH at 0, which means the up and down backgrounds are not swapped.
		String szUseZLDH = tdxAppFuncs.getInstance().GetRootView()
				.GetLocalCfg("syscfg.json", "0", "GphoneCfg", "UseZLDH");
		mUseZLDH = 0;
		try {
			mUseZLDH = Integer.parseInt(szUseZLDH);
		} catch (Exception e) {
			mUseZLDH = 0;
		}

		// Both loaders must run before any view is created. CreateZsZxgView and the adapter read
		// the colour, font and margin fields directly.
		LoadXtColorSet();
		LoadXtFontAndEdgeSet();

		// The list is synchronized because ZxgSortTask copies it from one thread and replaces its
		// contents from another.
		mListZxg = Collections.synchronizedList(new ArrayList<ZxgInfo>());
		mMapZxginfo = new HashMap<String, ZxgInfo>();
		mZxgComp = new ZxgComparator(); // 默认是升序排列的

		// 指数
		mListZsInfo = new ArrayList<mobileZsZxgZs>();
		mListZs = new SparseArray<ZxgInfo>();

		// 设置全局共享的监听
		mZsZxgExInfo = tdxHqModuleInterface.mZsZxgExInfo;

		// The extra-info object is shared through tdxHqModuleInterface. When it changes, only a
		// redraw is needed, because SetViewHolderInfo asks it for the T and RP markers every time
		// a row is bound.
		if (mZsZxgExInfo != null) {
			mZsZxgExInfo
					.SetZsZxgExInfoChangedListener(new tdxZsZxgExInfo.tdxZsZxgExInfoChangedListener() {
						@Override
						public void OnSetZxgExInfo() {
							if (mtheItemMenuAdapter != null) {
								mtheItemMenuAdapter.notifyDataSetChanged();
							}
						}
					});
		}

		// The ListView is created here, before CreateZsZxgView adds it to mLayout. Its divider
		// uses the grid DivideColor.
		mzxglistView = new ListView(context);
		mzxglistView.setDivider(new ColorDrawable(tdxColorSetV2.getInstance()
				.GetZXGridColor("DivideColor")));
		// LoadXtFontAndEdgeSet has already scaled mListViewDividerHeight. The filler height in the
		// sync row subtracts one divider per security, so both places must use the same value.
		mzxglistView.setDividerHeight(mListViewDividerHeight);
		mzxglistView.setSelector(android.R.color.transparent);
		mzxglistView.setCacheColorHint(0);
		mzxglistView.setFadingEdgeLength(0);
		mtheItemMenuAdapter = new ZxgListAdapter();
		mzxglistView.setAdapter(mtheItemMenuAdapter);
		// 当前容器的滑动监听

		mzxglistView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					mPosition = mzxglistView.getFirstVisiblePosition();

					if (mListZxg != null) {
						View itemView = mzxglistView.getChildAt(0);
						// With no visible child the offset falls back to 0 and the saved position
						// is used as it is.
						mScrollTop = (itemView == null) ? 0 : itemView.getTop();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
			}
		});

		// Builds the whole view tree into mLayout, which GetShowView returns.
		CreateZsZxgView();
	}

	/**
	 * Reads every grid, header and index colour from the shared colour set, replacing the defaults
	 * in the field initializers. The zebra rows, header, index strip and rise/fall backgrounds all
	 * depend on these values.
	 */
	protected void LoadXtColorSet() {
		mTxtClr_Zqdm = tdxColorSetV2.getInstance().GetZXGridColor("CodeColor");
		mTxtClr_Zqmc = tdxColorSetV2.getInstance().GetZXGridColor("NameColor");
		mTxtClr_Up = tdxColorSetV2.getInstance().GetZXGridColor("Up");
		mTxtClr_Down = tdxColorSetV2.getInstance().GetZXGridColor("Down");
		mTxtClr_Level = tdxColorSetV2.getInstance().GetZXGridColor("Level");

		// 列表头的颜色
		CLR_LISTHEADBKG = tdxColorSetV2.getInstance().GetZXGridHeadColor(
				"BackColor");
		CLR_LISTHEADTXT = tdxColorSetV2.getInstance().GetZXGridHeadColor(
				"TxtColor");
		mZsBkgColor = tdxColorSetV2.getInstance().GetZxZsColor("BackColor");
		mBkgColor = tdxColorSetV2.getInstance().GetZXGridColor("BackColor");
		mFgxColor = tdxColorSetV2.getInstance().GetZXGridColor("DivideColor");
		mBkgOddRow = tdxColorSetV2.getInstance().GetZXGridColor(
				"OddRowBackColor");
		mZSZdfColor = tdxColorSetV2.getInstance().GetZxZsColor("UpDownColor");

		mZdfBkg_Up = tdxColorSetV2.getInstance().GetMiscColor(
				"ZSZXG_ZdfBkgUp");
		mZdfBkg_Down = tdxColorSetV2.getInstance().GetMiscColor(
				"ZSZXG_ZdfBkgDown");
		mZdfBkg_Level = tdxColorSetV2.getInstance().GetZXGridColor("BackColor");

		// 暂无自选股的颜色定义
		mZXnullTxtColor = tdxColorSetV2.getInstance().GetZXNullColor(
				"TxtColor");

		mXgrlTxtColor = tdxColorSetV2.getInstance().GetSCXgrlColor("TxtColor");
	}

	/**
	 * Restores the position saved by the scroll listener. Calling it before any scroll gives
	 * position 0 with offset 0.
	 */
	@Override
	public void ScrollToItem() {
		if (mzxglistView != null) {
			mzxglistView.setSelectionFromTop(mPosition, mScrollTop);
		}
	}

	// 加载字体和边距设置
	protected void LoadXtFontAndEdgeSet() {
		// Heights are in design units scaled by GetVRate and widths are scaled by GetHRate. Fonts
		// stay as tdxFontInfo and are converted later with GetFontSize1080 or
		// GetFontSize1080_ASCII.
		mZstHeight = tdxSizeSetV2.getInstance().GetZXZSEdge("Height");

		mEdge_ZxgHeadHeight = tdxSizeSetV2.getInstance().GetZXGridHeadEdge(
				"Height");

		mFont_ZxgHeadTxt = tdxSizeSetV2.getInstance().GetZXGridHeadFontInfo(
				"Font");

		mFont_ZxgListTxt = tdxSizeSetV2.getInstance()
				.GetZXGridFontInfo("FontPrice");
		mFont_ZxgZqmc = tdxSizeSetV2.getInstance().GetZXGridFontInfo("Font");
		mFont_ZxgZqdm = tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontCode");

		mGpmcdmSpace = (int) (tdxSizeSetV2.getInstance().GetZXGridEdge("Space") * tdxAppFuncs
				.getInstance().GetVRate());

		mEdge_ZxgCBMargin = (float) 17.8;

		mEdge_ListTxtTopMargin = (float) 19;

		// One design unit scaled to pixels. The ListView divider, the filler height and
		// ZxgLinearLayout all use this value.
		mListViewDividerHeight = (int) (1 * tdxAppFuncs.getInstance()
				.GetVRate());

		// Both dimensions come from the same IconX value, scaled vertically for the height and
		// horizontally for the width.
		mImageAddHeight = (int) (tdxSizeSetV2.getInstance().GetZXNullEdge(
				"IconX") * tdxAppFuncs.getInstance().GetVRate());
		mImageAddWidth = (int) (tdxSizeSetV2.getInstance().GetZXNullEdge(
				"IconX") * tdxAppFuncs.getInstance().GetHRate());
		mAddTxtFontSize = tdxAppFuncs.getInstance().GetFontSize1080(
				tdxSizeSetV2.getInstance().GetZXNullFontInfo("Font"));
		mAddTxtTopMargin = (int) (tdxSizeSetV2.getInstance().GetZXNullEdge(
				"Space1") * tdxAppFuncs.getInstance().GetVRate());
		mXgrlBarHeight = (int) (tdxSizeSetV2.getInstance().GetSCXgrlEdge(
				"Height") * tdxAppFuncs.getInstance().GetVRate());
		// One unit is taken off the Space edge before scaling. For example, a Space of 10 with an
		// HRate of 1.5 gives (10 - 1) * 1.5 = 13 after the int cast.
		mXgrlBarEdge = (int) ((tdxSizeSetV2.getInstance()
				.GetSCXgrlEdge("Space") - 1) * tdxAppFuncs.getInstance()
				.GetHRate());
		// The calendar bar text is 85% of its configured font size.
		mXgrlBarTextSize = tdxAppFuncs.getInstance().GetFontSize1080(
				tdxSizeSetV2.getInstance().GetSCXgrlFontInfo("Font"))
				* (float) 0.85;
		mXgrlBarIconWidth = (int) (tdxSizeSetV2.getInstance().GetSCXgrlEdge(
				"IconX") * tdxAppFuncs.getInstance().GetHRate());

		mZsBottomMargin = (int) (tdxSizeSetV2.getInstance()
				.GetZXZSEdge("Space3") * tdxAppFuncs.getInstance().GetVRate());

		// The band between the index strip and the header only gets its own colours and 0.7-unit
		// divider lines when the margin is positive. Otherwise these stay transparent and 0, and
		// CreateZsZxgView adds no band.
		if (mZsBottomMargin > 0) {// 如果底边距大于0
			mFgxZoneColor = tdxColorSetV2.getInstance().GetZXGridColor(
					"BackColor2");
			mFgxColor2 = tdxColorSetV2.getInstance().GetZXGridColor(
					"DivideColor2");

			mDividerLineHeight = tdxAppFuncs.getInstance().GetValueByVRate(
					(float) 0.7);
		}
	}

	/**
	 * The row count includes the optional sync row. Rows at positions inside mListZxg are bound
	 * through a recycled ZxgListViewHolder. The position after the last security becomes the sync
	 * row, which is rebuilt on every call.
	 */
	private class ZxgListAdapter extends BaseAdapter {

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Example: 3 securities with the sync row enabled give 4 rows, where position 3 is the
		 * sync row. With an empty list the count is 1, so the "add" prompt still appears.
		 */
		@Override
		public int getCount() {

			if (mHqUpDwonFlag == 1)
				return mListZxg.size() + 1;
			else
				return mListZxg.size();
		}

		/**
		 * The index check is done by catching the exception that get throws: a position inside the
		 * list gives 0 and any other position gives 1.
		 */
		@Override
		public int getItemViewType(int position) {
			try {
				ZxgInfo data = mListZxg.get(position);
				return 0;
			} catch (Exception e) {
				return 1;
			}
		}

		/**
		 * A recycled view may be the sync row, which has no tag. In that case holder is null and a
		 * normal row is inflated from item_view2 again.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ZxgListViewHolder holder;
			// Without the sync row every position is treated as a normal row.
			int type = (mHqUpDwonFlag == 1) ? getItemViewType(position) : 0;

			switch (type) {
				case 0:
					if (convertView != null) {
						holder = (ZxgListViewHolder) convertView.getTag();
					} else {
						holder = null;
					}

					// The styling below runs only when a row is inflated, so it is applied once
					// per recycled view and not on every bind.
					if (holder == null) {
						convertView = LayoutInflater
								.from(mContext)
								.inflate(
										tdxResourceUtil.getLayoutId(mContext,
												"item_view2"), null);
						holder = new ZxgListViewHolder();
						convertView.setTag(holder);

						holder.layout = (LinearLayout) convertView
								.findViewById(tdxResourceUtil.getId(mContext,
										"item"));

						holder.txtZqmc = (TextView) convertView
								.findViewById(tdxResourceUtil.getId(mContext,
										"zqmc"));
						holder.txtZqdm = (tdxZdyTextView) convertView
								.findViewById(tdxResourceUtil.getId(mContext,
										"zqdm"));
						holder.txtNow = (TextView) convertView
								.findViewById(tdxResourceUtil.getId(mContext,
										"xj"));
						holder.txtCj = (TextView) convertView
								.findViewById(tdxResourceUtil.getId(mContext,
										"cj"));

						holder.theZdfLayout = (LinearLayout) convertView.findViewById(tdxResourceUtil
								.getId(mContext, "zdfLayout"));
						holder.txtZdf = (TextView) convertView
								.findViewById(tdxResourceUtil.getId(mContext,
										"zdf"));

						// Each row takes the height given through SetCellHeight. The name line
						// uses 60% of it, for example 60 of 100 pixels.
						holder.layout.getLayoutParams().height = mCellHeight;

						holder.txtZqmc.setTextColor(mTxtClr_Zqmc);
						holder.txtZqmc.setSingleLine();
						LinearLayout.LayoutParams LP_txtZqmc = (LinearLayout.LayoutParams) holder.txtZqmc
								.getLayoutParams();
						if (LP_txtZqmc != null) {
							LP_txtZqmc.height = (int) (mCellHeight * 0.60f);
						}
						int mEdge = (int) (tdxSizeSetV2.getInstance()
								.GetZXGridEdge("Edge") * tdxAppFuncs
								.getInstance().GetHRate());

						holder.txtZqmc.setPadding(mEdge,
								0,
								tdxAppFuncs.getInstance().GetMarginLeft()
										* 0, 0);
						holder.txtZqmc
								.setGravity(Gravity.BOTTOM
										| Gravity.LEFT);
						holder.txtZqdm.setTextColor(mTxtClr_Zqdm);

						holder.txtZqdm
								.SetPadding(
										mEdge,
										tdxAppFuncs.getInstance()
												.GetValueByVRate(5));
						holder.txtZqdm
								.setTextAlign(65537);

						holder.txtZqdm
								.setTextSize(tdxAppFuncs.getInstance()
										.GetFontSize1080_ASCII(
												mFont_ZxgZqdm));

						LinearLayout.LayoutParams LP_txtZqdm = (LinearLayout.LayoutParams) holder.txtZqdm
								.getLayoutParams();
						if (LP_txtZqdm != null) {
							// A negative top margin pulls the code up under the name by
							// mGpmcdmSpace pixels.
							LP_txtZqdm.topMargin = -mGpmcdmSpace;
						}

						holder.txtZqdm.setPadding(mEdge, 0,
								tdxAppFuncs.getInstance().GetMarginLeft(), 0);
						holder.txtNow.setSingleLine();
						holder.txtNow.setGravity(21);
						holder.txtNow.setTextSize(GetTdxSize(tdxAppFuncs
								.getInstance().GetFontSize1080_ASCII(
										mFont_ZxgListTxt)));

						holder.txtNow
								.setPadding(
										0,
										(int) (mEdge_ListTxtTopMargin * 0.0f * tdxAppFuncs
												.getInstance().GetHRate()),
										(int) (tdxAppFuncs
												.getInstance().GetHRate() * 12),
										0);
						holder.txtCj.setSingleLine();

						holder.txtCj.setGravity(21);
						holder.txtCj.setTextSize(GetTdxSize(tdxAppFuncs
								.getInstance().GetFontSize1080_ASCII(
										mFont_ZxgListTxt)));

						holder.txtCj.setPadding(
								0,
								(int) (mEdge_ListTxtTopMargin * 0.0f * tdxAppFuncs
										.getInstance().GetHRate()),
								(int) (tdxAppFuncs.getInstance()
										.GetHRate() * 20), 0);

						holder.txtZdf.setTextColor(Color.WHITE);
						holder.txtZdf.setSingleLine();
						holder.txtZdf.setGravity(21); // 右侧对齐
						LinearLayout.LayoutParams LP_ZDF = (LinearLayout.LayoutParams) holder.txtZdf
								.getLayoutParams();
						if (LP_ZDF != null) {
							int margin = (int) (tdxSizeSetV2.getInstance()
									.GetZXGridEdge("Edge2") * tdxAppFuncs
									.getInstance().GetHRate());
							int margin2 = (int) (tdxSizeSetV2.getInstance()
									.GetZXGridEdge("Space2") * tdxAppFuncs
									.getInstance().GetVRate());
							LP_ZDF.bottomMargin = LP_ZDF.topMargin = margin2;
							LP_ZDF.rightMargin = margin;
							LP_ZDF.leftMargin = margin;
						}
						holder.txtZdf
								.setTextSize(GetTdxSize(tdxAppFuncs
										.getInstance().GetFontSize1080_ASCII(
												tdxSizeSetV2
														.getInstance()
														.GetZXGridFontInfo(
																"FontUpDown"))));
						holder.txtZdf
								.setPadding(
										0,
										(int) ((mEdge_ListTxtTopMargin - mEdge_ZxgCBMargin) * 0.0f * tdxAppFuncs
												.getInstance().GetHRate()),
										(int) (tdxAppFuncs
												.getInstance().GetHRate() * 2),
										0);

					}
					// 设置斑马线
					if (position % 2 != 0) {
						// Odd positions get mBkgOddRow and even positions get mBkgColor. The touch
						// listener below restores the same colour, so the striping survives a
						// press.
						holder.layout.setBackgroundColor(mBkgOddRow);
					} else {
						holder.layout.setBackgroundColor(mBkgColor);
					}

					// 按下时高亮
					holder.layout.setOnTouchListener(new View.OnTouchListener() {

						// The listener is set again on every bind so it captures the current
						// position for the zebra colour.
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_DOWN) {
								v.setBackgroundColor(tdxColorSetV2
										.getInstance().GetZXGridColor(
												"BackColor_Sel"));
							} else if (event.getAction() == MotionEvent.ACTION_UP
									|| event.getAction() == MotionEvent.ACTION_CANCEL) {
								if (position % 2 != 0) {
									v.setBackgroundColor(mBkgOddRow);
								} else {
									v.setBackgroundColor(mBkgColor);
								}
							}
							// Returning false lets the click and long-click listeners set in
							// SetViewHolderInfo still receive the event.
							return false;// false 继续传点击事件
						}
					});

					// Binding also replaces the click listeners. It returns early if the position
					// is outside the list or the map has no entry for the row.
					SetViewHolderInfo(holder, position);
					break;
				// The sync row is only built when the sync feature is on. It has no tag, so the
				// next normal row that reuses it inflates a fresh view.
				case 1:// 同步行

					if (mHqUpDwonFlag == 1) {
						LinearLayout linectlLayout = new LinearLayout(mContext);
						linectlLayout.setOrientation(LinearLayout.VERTICAL);
						// 是否超出行数
						tdxLogOut.d("XXF", "==mListViewHeight==" + mListViewHeight);

						// This prevents a division by zero in the fit test below.
						if (mCellHeight == 0)

							mCellHeight = 1;

						// When every security fits on screen, a filler is added so the sync row
						// sits at the bottom. Example: a list height of 1000, a cell of 100, 3
						// securities, a divider of 1 and no calendar bar give 1000 / 100 - 1 = 9
						// >= 3. The filler is then 1000 - 100 * 4 - 3 - 0 = 597 pixels.
						if ((mListViewHeight / mCellHeight) - 1 >= mListZxg
								.size()) {// 为了充满全屏
							LinearLayout layoutTab2 = new LinearLayout(mContext);
							layoutTab2.setOrientation(LinearLayout.VERTICAL);
							LinearLayout.LayoutParams LayoutParams1 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									mListViewHeight
											- (mCellHeight * (mListZxg.size() + 1))
											- (mListZxg.size() * mListViewDividerHeight) - mXgrlBarHeight);
							layoutTab2.setLayoutParams(LayoutParams1);

							// 当未找到自选列表数据,添加+
							if (mListZxg.size() <= 0) {
								// With no securities, the filler shows the add icon and the "no
								// watchlist, tap to add" text, and tapping the icon calls
								// onClickAddZxg.
								LinearLayout.LayoutParams mLP_ImageView = new LinearLayout.LayoutParams(-1, (int) (150 * tdxAppFuncs
										.getInstance().GetVRate()));
								mLP_ImageView.topMargin = (int) (125 * tdxAppFuncs
										.getInstance().GetVRate());
								mLP_ImageView.gravity = Gravity.CENTER;
								ImageView mImageView = new ImageView(mContext);
								mImageView
										.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												if (mTdxMobileZsZxgListener != null) {
													mTdxMobileZsZxgListener
															.onClickAddZxg();
												}

											}
										});

								mImageView.setLayoutParams(mLP_ImageView);
								layoutTab2.addView(mImageView);

								mImageView.setImageBitmap(tdxPicManage
										.getInstance().GetCachePic(
												"img_zszxg_addzxg"));

								LinearLayout.LayoutParams LP_TextViewAdd = new LinearLayout.LayoutParams(
										-1,
										(int) (40 * tdxAppFuncs.getInstance()
												.GetVRate()));

								LP_TextViewAdd.topMargin = mAddTxtTopMargin;
								tdxTextView mTextViewAdd = new tdxTextView(mContext, 1);

								mTextViewAdd.setTextSize(mAddTxtFontSize);
								mTextViewAdd.setTextColor(mZXnullTxtColor);
								mTextViewAdd.setText(tdxAppFuncs.getInstance()
										.ConvertJT2FT("暂无自选,点击添加"));

								mTextViewAdd.setLayoutParams(LP_TextViewAdd);

								layoutTab2.addView(mTextViewAdd);
							}
							linectlLayout.addView(layoutTab2);

							// 分割线
							LinearLayout.LayoutParams LayoutParams2 = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT, 1);

							// A one-pixel line in DivideColor separates the filler from the sync
							// row.
							tdxTextView txtFgx = new tdxTextView(mContext, 0);
							txtFgx.setBackgroundColor(tdxColorSetV2
									.getInstance().GetZXGridColor(
											"DivideColor"));

							linectlLayout.addView(txtFgx, LayoutParams2);
						}

						// 添加更新
						LinearLayout layoutTab = new LinearLayout(mContext);
						// The sync row itself is one cell high, with a title and sync-time text on
						// the left and an icon on the right.
						LinearLayout.LayoutParams LayoutParams3 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								mCellHeight);
						layoutTab.setOrientation(LinearLayout.HORIZONTAL);

						LinearLayout layout = new LinearLayout(mContext);
						layout.setOrientation(LinearLayout.VERTICAL);
						LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								mCellHeight);

						int mEdge = (int) (tdxSizeSetV2.getInstance()
								.GetZXGridEdge("Edge") * tdxAppFuncs
								.getInstance().GetHRate());

						layout.setPadding(mEdge, 0, 0, 0);

						layout.setLayoutParams(LayoutParams);

						LinearLayout.LayoutParams LP_txtzqCode = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
						TextView txttongbuTitle = new TextView(mContext);
						txttongbuTitle.setTextColor(mTxtClr_Zqmc);
						txttongbuTitle.setSingleLine();
						txttongbuTitle.setText("同步");
						txttongbuTitle.setTextSize(GetTdxSize(tdxAppFuncs
								.getInstance().GetFontSize1080(mFont_ZxgZqmc)));

						txttongbuTitle.setGravity(83);
						layout.addView(txttongbuTitle, LP_txtzqCode);

						mTxtdm = new TextView(mContext);
						mTxtdm.setTextColor(mTxtClr_Zqdm);

						// 如果没有同步时间,提示同步自选股
						String mZxgSyncTime = tdxAppFuncs.getInstance()
								.GetRootView().GetZxgLastSyncTime();

						// An empty or missing sync time shows the prompt to sync. The same text is
						// shown when the stored time contains the date string built just above.
						if (mZxgSyncTime != null && !mZxgSyncTime.isEmpty()) {
							String sysDate = new SimpleDateFormat("yyyy-MM-dd",
									Locale.CHINA).format(new Date(0));
							if (mZxgSyncTime.contains(sysDate)) {
								mTxtdm.setText("点击同步自选股");
							} else {
								mTxtdm.setText("上次同步时间  " + mZxgSyncTime);
							}

						} else {
							mTxtdm.setText("点击同步自选股");
						}

						mTxtdm.setSingleLine();
						mTxtdm.setGravity(51);
						mTxtdm.setTextSize(GetTdxSize(tdxAppFuncs
								.getInstance().GetFontSize1080_ASCII(
										mFont_ZxgZqdm)));
						layout.addView(mTxtdm, new LinearLayout.LayoutParams(-2, -2, 1.0f));
						layoutTab.addView(layout);

						LinearLayout layoutbtn = new LinearLayout(mContext);
						layoutbtn.setOrientation(LinearLayout.VERTICAL);
						LinearLayout.LayoutParams LayoutParams22 = new LinearLayout.LayoutParams(
								-1, -2);
						LayoutParams22.gravity = Gravity.RIGHT
								| Gravity.CENTER_VERTICAL;

						LinearLayout.LayoutParams LayoutParamsImage = new LinearLayout.LayoutParams(
								-2, -2);

						LayoutParamsImage.gravity = Gravity.RIGHT;

						layoutbtn.setPadding(0, 0,
								(int) (tdxSizeSetV2.getInstance().GetZXGridEdge(
										"Edge")*tdxAppFuncs.getInstance().GetHRate()), 0);

						ImageView v1 = new ImageView(mContext);
						v1.setLayoutParams(LayoutParamsImage);
						v1.setImageBitmap(tdxPicManage.getInstance()
								.GetCachePic("img_zxgtb_hb"));
						layoutbtn.addView(v1);


						layoutTab.addView(layoutbtn, LayoutParams22);

						// The tap handler takes one of two paths depending on the YHT flag. The
						// first path needs a logged-in message service. The second needs module
						// info returned for query_zxgsynczh.
						layoutTab.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The tip dialog appears only on the first tap and only if
								// SYNCZXGTIP is not empty. FirstClick is stored as false before
								// the dialog opens, so later taps go straight to the upload
								// window. The dialog's button also opens that window.
								if (mIsYht == 1) {
									if ((tdxAppFuncs.getInstance()
											.GetMsgServiceManager() != null && tdxAppFuncs
											.getInstance()
											.GetMsgServiceManager().IsLoginOk())) {
										tdxSharedReferences sharedReferences = new tdxSharedReferences(
												mContext);
										if (!TextUtils.isEmpty(mSyncZxgTip)
												&& sharedReferences
												.getBooleanValue("FirstClick",
														true)) {
											sharedReferences.putValue(
													"FirstClick", false);
											tdxVersionUpdateMsgBox VersionUpdateMsgBox = new tdxVersionUpdateMsgBox(
													mContext);
											VersionUpdateMsgBox
													.SetOpenUrl(mSyncZxgTip);
											VersionUpdateMsgBox.SetHideBtnFlag(true);
											VersionUpdateMsgBox.ShowViewDialog("", new tdxVersionUpdateMsgBox.tdxVersionUpdateMsgBoxListener() {

												@Override
												public void onClickBtn(
														int Btnindex) {
													showUploadZxgWindow();
												}

											});
										} else {
											showUploadZxgWindow();
										}
									} else {
										// When not logged in, the user is sent to the login view
										// instead.
										tdxAppFuncs.getInstance().jumpYhtLoginView(null);
									}
								} else {
									// Without YHT, a non-empty answer to query_zxgsynczh opens the
									// popup at the bottom of the current view. An empty or null
									// answer shows a toast saying trading is not logged in.
									String AqzData = tdxAppFuncs.getInstance()
											.QueryModuleInfo(
													"query_zxgsynczh", null);
									if (AqzData != null && !AqzData.isEmpty()) {
										tdxZxgLoadPopupWindow pop = new tdxZxgLoadPopupWindow(mContext);
										pop.CreateSelectZdPopupWindow();
										pop.showAtLocation(
												tdxAppFuncs.getInstance()
														.GetViewManage()
														.GetCurView().GetShowView(),
												Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
									} else {
										tdxAppFuncs.getInstance().ToastTs("交易未登录,不能使用同步功能.");
									}
								}


							}
						});

						linectlLayout.addView(layoutTab, LayoutParams3);

						// The whole sync row, with the filler when one is added, replaces
						// convertView.
						convertView = linectlLayout;
					}
					break;
			}

			return convertView;
		}
	}

	/**
	 * Holds the views of one row from item_view2 so a recycled row needs no lookups. It is stored
	 * as the row's tag.
	 */
	public class ZxgListViewHolder {
		LinearLayout layout;

		tdxZdyTextView txtZqdm;
		TextView txtZqmc;
		TextView txtNow;
		TextView txtCj;

		LinearLayout theZdfLayout; // 表尾点击区域
		TextView txtZdf;// 表尾
	}

	/**
	 * Returns the root built by CreateZsZxgView, so it is non-null once the constructor returns.
	 */
	@Override
	public View GetShowView() {
		return mLayout;
	}

	/**
	 * Replaces the whole watchlist. Each element is an array of [setcode, code, name]. The quote
	 * fields stay empty until SetZxgData fills them in.
	 */
	@Override
	public void SetZxgInfo(JSONArray jsData) {
		try {
			// Removing the list from itself empties it. The map is cleared with it, so stale keys
			// cannot match new rows.
			mListZxg.removeAll(mListZxg);
			mMapZxginfo.clear();
			// A null array leaves an empty list, and the adapter is not notified on this path.
			if (jsData == null)
				return;

			JSONArray outerArray = jsData;
			int size = outerArray.length();
			ZxgInfo data = null;
			JSONArray innerArray;

			// When the upload feature is off, the separate add panel is shown only for an empty
			// watchlist and collapsed to height 0 otherwise.
			if (HQ_HQZXGUPLOAD == 0) {
				if (size == 0) {
					mLP_AddZxgView.height = LinearLayout.LayoutParams.WRAP_CONTENT;
				} else {
					mLP_AddZxgView.height = 0;
				}
			}

			mLayout.requestLayout();

			for (int i = 0; i < size; i++) {
				innerArray = outerArray.getJSONArray(i);
				data = new ZxgInfo();
				// nNo keeps each security's position in the incoming array.
				data.nNo = i;
				data.nSetCode = innerArray.getInt(0);
				data.szZqdm = innerArray.getString(1);
				data.szZqmc = innerArray.getString(2);
				mListZxg.add(data);
				// When a code appears twice, the later entry replaces the earlier one in the map,
				// while both stay in the list.
				mMapZxginfo.put(data.GetHashKey(), data);// 用于后面行情返回快速更新数据
			}

			// The refresh is posted 100 ms later on the app handler instead of running inline.
			tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mtheItemMenuAdapter.notifyDataSetChanged();
				}
			}, 100);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private tdxZsZxgExInfo mZsZxgExInfo;
	private Handler mLocalHandler;

	/**
	 * Applies a quote snapshot. Each row is matched by setcode and code to an object already
	 * loaded by SetZxgInfo and updated in place, and codes not in the watchlist are ignored.
	 * Fields by index: 2 name, 3 close, 4 rise %, 5 price, 6 volume text, 7 volume int, 8 change,
	 * 9 market value text, 10 P/E, 11 turnover, 12 market value number, 13 speed, 14 flag, 15
	 * volume ratio, 16 special type.
	 */
	@Override
	public void SetZxgData(String Data) {
		JSONArray array;
		try {
			array = new JSONArray(Data);
			// Rows are matched by key, so walking backwards changes nothing in the result.
			for (int i = array.length() - 1; i >= 0; i--) {
				JSONArray array1 = array.getJSONArray(i);
				ZxgInfo keyInfo = new ZxgInfo();
				keyInfo.nSetCode = array1.getInt(0);
				keyInfo.szZqdm = array1.getString(1);

				//用于使用原有的数据
				ZxgInfo oldInfo = mMapZxginfo.get(keyInfo.GetHashKey());
				// Only indexes 12 and 16 use opt reads. A missing or non-numeric value at any
				// other index throws, and the catch below then skips the sort. Rows updated before
				// the failure keep their new values.
				if (oldInfo != null) {
					oldInfo.szZqmc = array1.getString(2);

					oldInfo.szClose = array1.getString(3);
					oldInfo.szZdf = array1.getString(4);
					oldInfo.szNow = array1.getString(5);
					oldInfo.szCjl = array1.getString(6);
					oldInfo.dCjl = array1.getInt(7);
					oldInfo.szZd = array1.getString(8);
					oldInfo.szZsz = array1.getString(9);

					oldInfo.szSyl = array1.getString(10);
					oldInfo.szHsl = array1.getString(11);
					oldInfo.fZsz = array1.optDouble(12);
					oldInfo.szZhangsu = array1.getString(13);
					oldInfo.nFlag = array1.getInt(14);
					oldInfo.szLiangBi = array1.getString(15);
					oldInfo.SpecType = array1.optInt(16);

				}
			}
			// The delay here is three times the header delay (300 ms), so steady quote pushes are
			// merged into one sort and redraw.
			mLocalHandler.removeMessages(MSG_STARTSORT);
			mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT, mDelayTime * 3);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills one slot of the index strip from an array of [setcode, code, name, close, rise %,
	 * price, volume]. The first line shows the name, the second the price coloured by price
	 * against close, and the third "volume rise%".
	 */
	@Override
	public void SetZsInfoByNo(int index, String Data) { // 三个指数
		// Only slots 0 to 2 exist, because CreateZsZxgView creates exactly three cells. Any other
		// index is ignored.
		if (index < 0 || index >= 3) {
			return;
		}

		JSONArray array;
		try {
			array = new JSONArray(Data);

			ZxgInfo zsInfo = new ZxgInfo();
			zsInfo.nSetCode = array.getInt(0);
			zsInfo.szZqdm = array.getString(1);
			zsInfo.szZqmc = array.getString(2);// 股票名称

			String close = array.getString(3);
			String zdf = array.getString(4);// 涨跌幅
			String now = array.getString(5);
			String cjl = array.getString(6);
			// The slot's info is stored before the texts are set, so the click payload reflects
			// this update even if a later call fails.
			mListZs.put(index, zsInfo);

			mobileZsZxgZs zsZxg = mListZsInfo.get(index);
			zsZxg.SetTextColor(0, mTxtClr_Zqmc);
			zsZxg.SetText(0, zsInfo.szZqmc);// 股票名称
			zsZxg.SetTextColor(1, GetTdxClr(now, close));
			zsZxg.SetText(1, now);// 现价
			// Example: a price of "3050.2" against a close of "3040.0" gives mTxtClr_Up for both
			// lines, unless mZSZdfColor fixes the colour of the third line.
			zsZxg.SetTextColor(2, (mZSZdfColor == 0) ? GetTdxClr(now, close)
					: mZSZdfColor);

			zsZxg.SetText(2, cjl + " " + zdf); // 成交量 涨跌幅 12100200 -0.95%

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces all three index slots from one array of rows. Extra rows beyond 3 are ignored, and
	 * slots without a row stay empty in mListZs. The first parameter is not read.
	 */
	public void SetZsInfo(int index, String Data) {
		JSONArray array;
		try {
			// Clearing first means a shorter array leaves the missing slots out of the click
			// payload, while their cells keep the text they showed before.
			mListZs.clear();

			array = new JSONArray(Data);

			int nLen = array.length();
			if (nLen > 3)
				nLen = 3;

			for (int i = 0; i < nLen; i++) {
				JSONArray array1 = array.getJSONArray(i);

				ZxgInfo zsInfo = new ZxgInfo();
				zsInfo.nSetCode = array1.getInt(0);
				zsInfo.szZqdm = array1.getString(1);
				zsInfo.szZqmc = array1.getString(2);// 股票名称

				String close = array1.getString(3);
				String zdf = array1.getString(4);// 涨跌幅
				String now = array1.getString(5);
				String cjl = array1.getString(6);
				mListZs.put(i, zsInfo);

				mobileZsZxgZs zsZxg = mListZsInfo.get(i);
				zsZxg.SetTextColor(0, mTxtClr_Zqmc);
				zsZxg.SetText(0, zsInfo.szZqmc);// 股票名称
				zsZxg.SetTextColor(1, GetTdxClr(now, close));
				zsZxg.SetText(1, now);// 现价
				zsZxg.SetTextColor(2, (mZSZdfColor == 0) ? GetTdxClr(now, close)
						: mZSZdfColor);

				zsZxg.SetText(2, cjl + " " + zdf); // 成交量 涨跌幅 12100200
				// -0.95%
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This only stores the height. Rows already inflated keep their old height until they are
	 * inflated again.
	 */
	@Override
	public void SetCellHeight(int nCellHeight) {
		mCellHeight = nCellHeight;
	}

	@Override
	public void SetBtnWidth(int nBtnWidth) {
		mBtnWidth = nBtnWidth;
	}

	/**
	 * Compares two numeric strings with a 0.0001 tolerance. Example: "10.05" against "10.00" gives
	 * 0.05 and mTxtClr_Up. "9.99995" against "10.00" stays level. Text that does not parse gives
	 * mTxtClr_Level.
	 */
	public int GetTdxClr(String cur, String pre) {
		try {
			double curV = Double.parseDouble(cur);
			double preV = Double.parseDouble(pre);
			double value = curV - preV;
			if (value > 0.0001)
				return mTxtClr_Up;
			else if (value < -0.0001)
				return mTxtClr_Down;
			else
				return mTxtClr_Level;
		} catch (Exception e) {
			return mTxtClr_Level;
		}
	}

	private tdxSizeSetV2.tdxFontInfo mFont_ZxgHeadTxt;
	private tdxSizeSetV2.tdxFontInfo mFont_ZxgListTxt;
	private tdxSizeSetV2.tdxFontInfo mFont_ZxgZqmc;
	private tdxSizeSetV2.tdxFontInfo mFont_ZxgZqdm;

	/**
	 * Builds mLayout from top to bottom: the index strip (if enabled), the calendar bar (if
	 * enabled), a FrameLayout holding the header with an optional band and scroll bar, the
	 * ListView, and the add panel when upload is off. The header row's fields (mTxtXj, mImg_xj and
	 * the rest) are only valid after this runs.
	 */
	private void CreateZsZxgView() {
		mLayout = new ZxgLinearLayout(mContext);

		mLayout.setOrientation(LinearLayout.VERTICAL);

		mLayout.setBackgroundColor(mBkgColor);

		// 上部指数显示
		LP_ZsTop = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (mZstHeight * tdxAppFuncs.getInstance().GetVRate()));

		// The three cells share the strip equally through weight 1. A 2-unit divider image sits
		// between cells 0 and 1 and between cells 1 and 2.
		LinearLayout theZsInfoView = new LinearLayout(mContext);
		theZsInfoView.setBackgroundColor(mZsBkgColor);

		LinearLayout.LayoutParams LP_theZsInfoItemMenuLayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		LP_theZsInfoItemMenuLayout.weight = 1.0f;

		for (int i = 0; i < 3; i++) {
			mobileZsZxgZs zsZxg = new mobileZsZxgZs(mContext);
			mListZsInfo.add(zsZxg);
			theZsInfoView.addView(zsZxg.GetShowView(),
					LP_theZsInfoItemMenuLayout);
			if (i == 0 || i == 1) {
				LinearLayout.LayoutParams LP_Fgx = new LinearLayout.LayoutParams(
						(int) (2 * tdxAppFuncs.getInstance().GetHRate()),
						LinearLayout.LayoutParams.MATCH_PARENT
				);

				LP_Fgx.topMargin = (int) (25 * tdxAppFuncs.getInstance().GetVRate());

				LP_Fgx.bottomMargin = (int) (25 * tdxAppFuncs.getInstance().GetVRate());

				ImageView imgfgx = new ImageView(mContext);
				imgfgx.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_zszxg_fgx"));
				theZsInfoView.addView(imgfgx, LP_Fgx);
			}

			// The slot number is kept in the tag so the shared click code knows which index was
			// tapped.
			zsZxg.GetShowView().setTag(i);

			zsZxg.GetShowView().setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// Sends GGVIEW with every filled index slot as JSON and the tapped slot number
					// as the second parameter. Nothing is sent when no listener is set.
					int nNo = (Integer) view.getTag();

					try {
						if (mTdxMobileZsZxgListener == null)
							return;

						tdxCallBackMsg msg = new tdxCallBackMsg("GGVIEW");
						JSONArray jsData = new JSONArray();
						for (int i = 0; i < 3; ++i) {
							ZxgInfo theTsZxg = mListZs.get(i);
							if (theTsZxg != null) {
								JSONObject item = new JSONObject();
								item.put("zqdm", theTsZxg.szZqdm);
								item.put("ZQNAME", theTsZxg.szZqmc);
								item.put("setcode", theTsZxg.nSetCode);
								item.put("target", 0);
								item.put("BEFROM", "自选");
								jsData.put(item);
							}
						}
						msg.SetParam(jsData);
						msg.SetParam(nNo);
						mTdxMobileZsZxgListener.onClickNotify(msg.GetMsgObj());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}

		// When the strip is hidden, its height is set to 0 so the list-height calculations do not
		// count it.
		if (mShowZxgTopZs != 0)
			mLayout.addView(theZsInfoView, LP_ZsTop);
		else
			LP_ZsTop.height = 0;

		// The calendar bar height becomes 0 when the bar is hidden, so the filler under the sync
		// row does not subtract it.
		if (mShowXgrl == 1) { // 是否显示下方的申购信息
			View v = CreateXgrlBar();
			LinearLayout.LayoutParams mLayoutParams10 = new LinearLayout.LayoutParams(
					-1, mXgrlBarHeight);
			mLayout.addView(v, mLayoutParams10);
		} else {
			mXgrlBarHeight = 0;// 不显示的时候可以设置高度为0
		}

		LP_ListHead = new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (mEdge_ZxgHeadHeight * tdxAppFuncs.getInstance()
						.GetVRate()));

		LinearLayout theZxgListHead = new LinearLayout(mContext);
		theZxgListHead.setOrientation(LinearLayout.HORIZONTAL);
		theZxgListHead.setBackgroundColor(CLR_LISTHEADBKG);
		LinearLayout.LayoutParams LP_theBtn = new LinearLayout.LayoutParams(-1,
				-1);

		LP_theBtn.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		// The name cell and the three column groups share one LayoutParams, so they split the
		// header width equally.
		LP_theBtn.weight = 1f;// View的所有子view按照该属性大小显示

		mTxtZqmc = new tdxTextView(mContext, 1);
		// With grouping on, the name header shows the current group name followed by a drop-down
		// marker. Otherwise it shows the plain "name" title.
		if (mHadZxgFz == 1) {
			mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT(
					tdxProcessHq.GROUP_INFO.mszName));
			mTxtZqmc.append(tdxStaticFuns.GetSpannableString("lab_popmenu",
					0, -15, 15, 0));
		} else {
			mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("名称"));
		}

		mTxtZqmc.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(
				mFont_ZxgHeadTxt));
		mTxtZqmc.setTextColor(CLR_LISTHEADTXT);
		mTxtZqmc.SetCommboxFlag(true);

		mTxtZqmc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trace without grouping: coming from column 1, SetCurColNo(0) selects column 0
				// descending. A second tap moves it to ascending, and a third stays on column 0
				// ascending.
				if (mHadZxgFz != 1) {// 没有自选分组时,点击名称恢复默认排序
					ResetTitle();
					if (mListZxg.size() == 0)
						return;

					mZxgComp.SetCurColNo(0);

					mLocalHandler.removeMessages(MSG_STARTSORT);
					mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT,
							mDelayTime);
				} else {
					if (mOnZxgFzListener != null) {

						// The popup height is the screen height minus the top bar, the grid head,
						// the index strip, the list header and the band, minus 6 more scaled
						// units. This is the space below the list header.
						int nGridHeadHeight = tdxAppFuncs.getInstance()
								.GetValueByVRate(tdxSizeSetV2.getInstance().GetSCGridHeadEdge("Height"));
						int mEdge = tdxAppFuncs
								.getInstance()
								.GetHeight()
								- tdxAppFuncs.getInstance().GetTopBarHeight()
								- nGridHeadHeight
								- LP_ZsTop.height
								- LP_ListHead.height
								- mZsBottomMargin;

						// The click is also reported with the ZXGFZ key.
						mOnZxgFzListener.OnZxgFzClick(mEdge- tdxAppFuncs.getInstance().GetValueByVRate(6));

						tdxAppFuncs
								.getInstance()
								.GetRootView()
								.SetClientOperInfo("ZXGFZ",
										"ZXGFZ", "",
										tdxKEY.KEY_XWTJ_CMD, "","");
					}
				}
			}
		});

		// When no icons are shown, the price and change titles get this right padding instead.
		int MarginFen = (int) (20 * tdxAppFuncs.getInstance().GetHRate());
		mTxtXj = new tdxTextView(mContext, 1);

		mTxtXjFlag = 0;
		mTxtXj.setText(tdxAppFuncs.getInstance().ConvertJT2FT("现价"));

		mTxtXj.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(
				mFont_ZxgHeadTxt));
		mTxtXj.setTextColor(CLR_LISTHEADTXT);
		mTxtXj.SetCommboxFlag(true); // 设置箭头
		mTxtXj.setGravity(Gravity.CENTER);
		// Trace for the price column: the first tap sorts descending, the second ascending, and
		// the third returns to default order (column 0). The icons show down, up and neutral in
		// step with this. ResetTitle runs first to clear the arrows of the other columns.
		mTxtXj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ResetTitle();
				if (mListZxg.size() == 0)
					return;
				// Each tap moves the comparator through its cycle even when icon mode is off. The
				// arrow from GetSortTypeString then shows the new state.
				mZxgComp.SetCurColNo(1);
				if(mHQZXGSortMode == 1){
					//排序模式1时用图标显示排序方向
					mTxtCjFlag = 0;
					mTxtZdfFlag = 0;
					mTxtXjFlag++;
					mImg_Cj.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange"));
					mImg_Zdf.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange"));
					if (mTxtXjFlag == 1){
						mImg_xj.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange_down"));
					}else if (mTxtXjFlag == 2){
						mImg_xj.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange_up"));
					}else {
						mTxtXjFlag = 0;
						mImg_xj.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange"));
					}
				}else {
					SetTitleTxt(
							mTxtXj,
							tdxAppFuncs.getInstance().ConvertJT2FT("现价"),
							mZxgComp.GetSortTypeString());
				}
				mLocalHandler.removeMessages(MSG_STARTSORT);
				mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT,
						mDelayTime);
			}
		});

		mTxtCj = new tdxTextView(mContext, 1);
		mTxtCjFlag = 0;
		mTxtCj.setText(tdxAppFuncs.getInstance().ConvertJT2FT("涨跌"));
		mTxtCj.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(
				mFont_ZxgHeadTxt));
		mTxtCj.setTextColor(CLR_LISTHEADTXT);
		mTxtCj.SetCommboxFlag(true);
		// Works like the price column, but on comparator column 2.
		mTxtCj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ResetTitle();
				if (mListZxg.size() == 0)
					return;
				mZxgComp.SetCurColNo(2);
				if(mHQZXGSortMode == 1){
					//排序模式1时用图标显示排序方向
					mTxtXjFlag = 0;
					mTxtZdfFlag = 0;
					mTxtCjFlag++;
					mImg_xj.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange"));
					mImg_Zdf.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange"));
					if (mTxtCjFlag == 1){
						mImg_Cj.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange_down"));
					}else if (mTxtCjFlag == 2){
						mImg_Cj.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange_up"));
					}else {
						mTxtCjFlag = 0;
						mImg_Cj.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange"));
					}
				}else {
					SetTitleTxt(mTxtCj,
							tdxAppFuncs.getInstance().ConvertJT2FT("涨跌"),
							mZxgComp.GetSortTypeString());
				}

				mLocalHandler.removeMessages(MSG_STARTSORT);
				mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT,
						mDelayTime);
			}
		});
		mTxtCj.setGravity(Gravity.CENTER);

		mTxtZdf = new tdxTextView(mContext, 1);
		mTxtZdfFlag = 0;
		mTxtZdf.setText(tdxAppFuncs.getInstance().ConvertJT2FT(
				mLastZBName[mZBCurNo]));
		mTxtZdf.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(
				mFont_ZxgHeadTxt));
		mTxtZdf.setTextColor(CLR_LISTHEADTXT);
		mTxtZdf.SetCommboxFlag(true);

		mTxtZdf.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ResetTitle();

				if (mListZxg.size() == 0)
					return;

				// Sorts by whatever tail indicator is shown at the moment. Example: with mZBCurNo
				// at 2 (P/E) the comparator uses column 5.
				mZxgComp.SetCurColNo(mZBCurNo + 3);
				if(mHQZXGSortMode == 1){
					//排序模式1时用图标显示排序方向
					mTxtXjFlag = 0;
					mTxtCjFlag = 0;
					mTxtZdfFlag++;
					mImg_xj.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange"));
					mImg_Cj.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange"));

					if (mTxtZdfFlag == 1){
						mImg_Zdf.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange_down"));
					}else if (mTxtZdfFlag == 2){
						mImg_Zdf.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange_up"));
					}else {
						mTxtZdfFlag = 0;
						mImg_Zdf.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange"));
					}
				}
				else {
					SetTitleTxt(					mTxtZdf,

							tdxAppFuncs.getInstance().ConvertJT2FT(
									mLastZBName[mZBCurNo]),
							mZxgComp.GetSortTypeString());
				}
				mLocalHandler.removeMessages(MSG_STARTSORT);
				mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT,
						mDelayTime);
			}

		});

		mTxtZdf.setGravity(Gravity.CENTER);

		// Each sortable title is wrapped with its direction icon in a right-aligned row. The three
		// wrappers share LLP_XJ and ILP_Xj.
		LinearLayout layoutXJ = new LinearLayout(mContext);
		mImg_xj = new ImageView(mContext);
		mImg_xj.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange"));
		LinearLayout.LayoutParams ILP_Xj = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(7), -2);
		ILP_Xj.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		int Margin = tdxAppFuncs.getInstance().GetValueByVRate((5));
		ILP_Xj.setMargins(0, 0, Margin, 0);
		LinearLayout.LayoutParams LLP_XJ = new LinearLayout.LayoutParams(-2, -2);
		LLP_XJ.gravity = Gravity.CENTER_VERTICAL;
		layoutXJ.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		layoutXJ.addView(mTxtXj, LLP_XJ);
		layoutXJ.addView(mImg_xj, ILP_Xj);


		LinearLayout layoutCJ = new LinearLayout(mContext);
		mImg_Cj = new ImageView(mContext);
		mImg_Cj.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange"));
		layoutCJ.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		layoutCJ.addView(mTxtCj, LLP_XJ);
		layoutCJ.addView(mImg_Cj, ILP_Xj);

		LinearLayout layoutZDF = new LinearLayout(mContext);
		mImg_Zdf = new ImageView(mContext);
		mImg_Zdf.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange"));
		layoutZDF.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		layoutZDF.addView(mTxtZdf, LLP_XJ);
		layoutZDF.addView(mImg_Zdf, ILP_Xj);

		// Without icon mode the icons are removed from the layout. With icon mode every header
		// cell gets a small right margin instead.
		if (mHQZXGSortMode != 1){
			mImg_xj.setVisibility(View.GONE);
			mImg_Cj.setVisibility(View.GONE);
			mImg_Zdf.setVisibility(View.GONE);
			mTxtCj.setPadding(0, 0, MarginFen, 0);
			mTxtXj.setPadding(0, 0, MarginFen, 0);

		}else {
			LP_theBtn.setMargins(0,0,tdxAppFuncs.getInstance().GetValueByVRate(5),0);
		}
		theZxgListHead.addView(mTxtZqmc, LP_theBtn);
		theZxgListHead.addView(layoutXJ, LP_theBtn);
		theZxgListHead.addView(layoutCJ, LP_theBtn);
		theZxgListHead.addView(layoutZDF, LP_theBtn);



		/*
		 * 如果底边距大于0,添加一个内嵌的layout
		 */

		LP_ListHead.topMargin = mZsBottomMargin;

		// The header sits below the band (top margin), and its bottom margin leaves one divider
		// line of the frame background (mFgxColor2) showing.
		LP_ListHead.bottomMargin = mDividerLineHeight;

		LayoutZxg = new FrameLayout(mContext);

		LayoutZxg.setBackgroundColor(mFgxColor2);

		LayoutZxg.addView(theZxgListHead, LP_ListHead);

		// The band is inset by one divider height at top and bottom, so two lines of the frame
		// colour show around it. Example: a margin of 20 and a divider of 1 give an 18-pixel band
		// from y 1 to 19, and the header starts at y 20.
		if (mZsBottomMargin > 0) {
			LinearLayout mZsMarginBottomLayout = new LinearLayout(mContext);
			mZsMarginBottomLayout.setBackgroundColor(mFgxZoneColor);
			FrameLayout.LayoutParams LP_ZsBottomMargin = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, mZsBottomMargin
							- 2 * mDividerLineHeight);

			LP_ZsBottomMargin.topMargin = LP_ZsBottomMargin.bottomMargin = mDividerLineHeight;

			LayoutZxg.addView(mZsMarginBottomLayout, LP_ZsBottomMargin);
		}

		// The scroll bar is always created, because onViewActivity and SetXgxx call it. It is only
		// added to the frame when mZsMode is 1.
		mScrollerBar = new mobileXgxxScrollBar(mContext);
		mScrollerBar
				.SetTdxXgxxScollerListener(new mobileXgxxScrollBar.tdxXgxxScrollerListener() {
					@Override
					public void OnClickXgsg() {
						if (mTdxMobileZsZxgListener == null)
							return;

						tdxCallBackMsg msg = new tdxCallBackMsg("XGRLVIEW");
						mTdxMobileZsZxgListener.onClickNotify(msg.GetMsgObj());
					}

				});
		FrameLayout.LayoutParams theScrollLL = new FrameLayout.LayoutParams(
				(int) (138 * tdxAppFuncs.getInstance().GetHRate()),
				(int) (40 * tdxAppFuncs.getInstance().GetVRate()));

		if (mZsMode == 1) {
			theScrollLL.topMargin = mZsBottomMargin;
			LayoutZxg.addView(mScrollerBar.GetShowView(), theScrollLL);
		}
		// The frame's height is the header plus the band plus the bottom divider line, which
		// matches the offsets subtracted in ZxgLinearLayout.onLayout.
		LinearLayout.LayoutParams LP_ListZxg2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LP_ListHead.height
				+ mZsBottomMargin + mDividerLineHeight);
		mLayout.addView(LayoutZxg, LP_ListZxg2);

		LinearLayout.LayoutParams LP_ListZxg;
		// Without upload the list wraps its content, so the add panel can appear directly below
		// it.
		if (HQ_HQZXGUPLOAD == 0)
			LP_ListZxg = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		else
			LP_ListZxg = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
		mLayout.addView(mzxglistView, LP_ListZxg);

		// The add panel starts at height 0. SetZxgInfo expands it for an empty watchlist and
		// collapses it again otherwise.
		if (HQ_HQZXGUPLOAD == 0) {
			mAddZxgView = new LinearLayout(mContext);
			mAddZxgView.setOrientation(LinearLayout.VERTICAL);
			mLP_AddZxgView = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 0);
			mAddZxgView.setLayoutParams(mLP_AddZxgView);

			LinearLayout.LayoutParams mLP_ImageView = new LinearLayout.LayoutParams(-1, (int) (150 * tdxAppFuncs
					.getInstance().GetVRate()));
			mLP_ImageView.topMargin = (int) (125 * tdxAppFuncs
					.getInstance().GetVRate());
			ImageView mImageView = new ImageView(mContext);

			mImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mTdxMobileZsZxgListener != null) {
						mTdxMobileZsZxgListener.onClickAddZxg();
					}

				}
			});
			mImageView.setLayoutParams(mLP_ImageView);
			mAddZxgView.addView(mImageView);
			mImageView.setImageBitmap(tdxPicManage.getInstance().GetCachePic(
					"img_zszxg_addzxg"));

			LinearLayout.LayoutParams LP_TextViewAdd = new LinearLayout.LayoutParams(
					-1, (int) (40 * tdxAppFuncs.getInstance().GetVRate()));

			tdxTextView mTextViewAdd = new tdxTextView(mContext, 1);

			mTextViewAdd.setText(tdxAppFuncs.getInstance().ConvertJT2FT(
					"暂无自选,点击添加"));
			mTextViewAdd.setLayoutParams(LP_TextViewAdd);

			mTextViewAdd.setTextSize(mAddTxtFontSize);
			mTextViewAdd.setTextColor(mZXnullTxtColor);

			mAddZxgView.addView(mTextViewAdd);

			mLayout.addView(mAddZxgView);
		}
	}

	/**
	 * The calendar bar has a title on the left, the count text from SetXgxx in the middle and an
	 * icon on the right. Tapping anywhere sends XGRLVIEW. The children use the white background
	 * with a 0.7-unit top margin, so a thin line of the bar's DivideColor shows above them.
	 */
	private View CreateXgrlBar() {
		RelativeLayout Xgrl = new RelativeLayout(mContext);
		Xgrl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mTdxMobileZsZxgListener == null)
					return;

				tdxCallBackMsg msg = new tdxCallBackMsg("XGRLVIEW");
				mTdxMobileZsZxgListener.onClickNotify(msg.GetMsgObj());
			}
		});
		Xgrl.setBackgroundColor(tdxColorSetV2.getInstance().GetSCXgrlColor(
				"DivideColor")); // 新股日历栏的背景色
		RelativeLayout.LayoutParams LP_theImgview1 = new RelativeLayout.LayoutParams(
				tdxAppFuncs.getInstance().GetValueByVRate(150),
				RelativeLayout.LayoutParams.MATCH_PARENT);

		tdxTextView mTxtView = new tdxTextView(mContext, 1);
		RelativeLayout.LayoutParams LP_title = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		mTxtView.setText(tdxAppFuncs.getInstance().ConvertJT2FT("新股日历"));
		mTxtView.setBackgroundColor(mBkgColor);
		mTxtView.setId(8193);
		mTxtView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		mTxtView.setTextColor(mXgrlTxtColor);
		mTxtView.setTextSize(mXgrlBarTextSize);
		mTxtView.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(7),0,0,0);
		mTxtXgrlInfo = new tdxTextView(mContext, 1);

		mTxtXgrlInfo.setGravity(21);
		mTxtXgrlInfo.setTextColor(mXgrlTxtColor);
		mTxtXgrlInfo.setTextSize(mXgrlBarTextSize);
		mTxtXgrlInfo.setBackgroundColor(mBkgColor);
		mTxtXgrlInfo.setId(8194);
		mTxtXgrlInfo.setPadding(0,0,tdxAppFuncs.getInstance().GetValueByVRate(-2),0);

		tdxImageView mImageView = new tdxImageView(mContext);
		mImageView.setId(8195);
		RelativeLayout.LayoutParams LP_theImgView = new RelativeLayout.LayoutParams(
				mXgrlBarIconWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
		mImageView.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_hb"));
		mImageView.setBackgroundColor(mBkgColor);
		mImageView.setPadding(0,0,tdxAppFuncs.getInstance().GetValueByVRate(7),0);
		int FgxW = tdxAppFuncs.getInstance().GetValueByVRate((float) 0.7);
		LP_theImgView.topMargin = FgxW;
		LP_theImgview1.topMargin = FgxW;
		LP_title.topMargin = FgxW;
		LP_theImgview1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		LP_theImgView.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		// The middle text is placed by view ids, so the title and icon ids must stay distinct.
		LP_title.addRule(RelativeLayout.RIGHT_OF, mTxtView.getId());
		LP_title.addRule(RelativeLayout.LEFT_OF, mImageView.getId());
		Xgrl.addView(mTxtView, LP_theImgview1);
		Xgrl.addView(mTxtXgrlInfo, LP_title);
		Xgrl.addView(mImageView, LP_theImgView);

		return Xgrl;
	}

	/**
	 * Empties the list and the map and rebuilds the name header for the current group. The
	 * ListView is not notified here, so it redraws at the next data load or refresh.
	 */
	@Override
	public void ResetGroupInfo() {
		if (mListZxg != null)
			mListZxg.removeAll(mListZxg);

		if (mMapZxginfo != null) {
			mMapZxginfo.clear();
		}
		if (mTxtZqmc != null) {
			if (mHadZxgFz == 1) {
				mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT(
						tdxProcessHq.GROUP_INFO.mszName));
				mTxtZqmc.append(tdxStaticFuns.GetSpannableString("lab_popmenu",
						0, -15, 15, 0));
			} else {
				mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("名称"));
			}
		}
	}

	/**
	 * Removes the sort arrows from all four titles by restoring their plain text. It does not
	 * change the comparator state or the direction icons.
	 */
	private void ResetTitle() {

		if (mHadZxgFz == 1) {
			mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT(
					tdxProcessHq.GROUP_INFO.mszName));
			mTxtZqmc.append(tdxStaticFuns.GetSpannableString("lab_popmenu", 0, -15, 15, 0));
		} else {
			mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("名称"));
		}

		mTxtXj.setText(tdxAppFuncs.getInstance().ConvertJT2FT("现价"));
		mTxtCj.setText(tdxAppFuncs.getInstance().ConvertJT2FT("涨跌"));
		mTxtZdf.setText(tdxAppFuncs.getInstance().ConvertJT2FT(
				mLastZBName[mZBCurNo]));
	}

	/**
	 * Called after the tail indicator changes. It shows an arrow only if the comparator is still
	 * sorting the indicator now displayed.
	 */
	private void ResetTitleLast() {
		SetTitleTxt(mTxtZdf,
				tdxAppFuncs.getInstance().ConvertJT2FT(mLastZBName[mZBCurNo]),
				mZxgComp.GetLastZBSortTypeString());
	}

	/**
	 * Appends the arrow to the title and colours only the arrow red. If sortFlag is empty, the
	 * span covers no characters and the title stays plain.
	 */
	private void SetTitleTxt(tdxTextView mTxtView, String gpmc,
							 String sortFlag) {
		if (mTxtView == null || gpmc == null || sortFlag == null) {
			return;
		}
		String txtAll = gpmc +  sortFlag;

		int nStart = txtAll.indexOf(sortFlag);
		int nEnd = nStart + sortFlag.length();
		SpannableStringBuilder City = new SpannableStringBuilder(txtAll);
		ForegroundColorSpan sps = new ForegroundColorSpan(Color.RED);
		City.setSpan(sps, nStart, nEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTxtView.setText(City);

	}

	// 自选股排序比较器
	protected class ZxgComparator implements Comparator<ZxgInfo> {
		/**
		 * The sort type is multiplied into the compare result, so R_SORT reverses the order.
		 */
		private static final int F_SORT = 1; // 正向排序
		private static final int R_SORT = -1; // 反向排序

		/**
		 * Column numbers: 0 is the default order, 1 the price, 2 the change, and 3 to 8 are the
		 * tail indicators (mZBCurNo + 3). Values come from ZxgInfo.GetColValue.
		 */
		private int mColNo = 0; // 当前排序列 0 默认排序
		private int mSortType = F_SORT; // 当前排序类型

		// 设置排序列
		public void SetCurColNo(int colNo) {
			// Choosing a new column always starts descending. Choosing the same column again moves
			// the sort on through toggleSort.
			if (mColNo != colNo) {
				mSortType = R_SORT;
				mColNo = colNo;
			} else
				toggleSort();
		}

		/*
		 * 得到最后一个排序的符号
		 */
		public String GetLastZBSortTypeString() {
			String strLastZBSortType = "";
			// The result is empty for columns 0 to 2, and also for a tail column other than the
			// one shown now.
			if (mColNo < 3)
				return strLastZBSortType;

			if (mColNo == (mZBCurNo + 3)) {
				strLastZBSortType = mSortType == F_SORT ? UPARROW
						: DOWNARROW;
			}
			return strLastZBSortType;
		}

		/**
		 * 获得排序的类型字符串
		 **/
		public String GetSortTypeString() {
			String strSortType = "";
			// Column 0 has no arrow. Otherwise ascending shows the up arrow and descending the
			// down arrow.
			if (mColNo == 0)
				return strSortType;

			strSortType = mSortType == F_SORT ? UPARROW : DOWNARROW;
			return strSortType;
		}

		// 对换排序顺序
		public void toggleSort() {
			// Descending moves to ascending. Ascending drops back to column 0 ascending, which
			// ends the three-step cycle.
			if (mSortType == R_SORT)
				mSortType = F_SORT;
			else {
				mColNo = 0;
				mSortType = F_SORT;
			}
		}

		@Override
		public int compare(ZxgInfo left, ZxgInfo right) {
			// Identical objects compare equal without reading their values.
			if (left == right)
				return 0;

			double dLeftValue = left.GetColValue(mColNo);
			double dRightValue = right.GetColValue(mColNo);
			double dValue = dLeftValue - dRightValue;
			// Example with descending order (R_SORT): left 12.5 and right 10.0 give 2.5 > 0.0001,
			// so the result is -1 * 1 = -1 and the larger value sorts first. Values closer than
			// 0.0001 count as equal.
			if (dValue > 0.0001)
				return mSortType * F_SORT;
			else if (dValue < -0.0001)
				return mSortType * R_SORT;
			else
				return 0;
		}
	}

	@Override
	public void SetOnZxgFzListener(OnZxgFzListener listener) {
		mOnZxgFzListener = listener;
	}

	/**
	 * 这个函数主要用于显示自选股上次同步时间
	 */
	@Override
	public void ReFreshSyncTime() {
		// The sync row has not been built yet, so there is nothing to update. Otherwise the text
		// shows the stored last sync time, or the prompt when none is stored.
		if (mTxtdm == null) {
			return;
		} else {
			String mZxgSyncTime = tdxAppFuncs.getInstance().GetRootView()
					.GetZxgLastSyncTime();

			if (mZxgSyncTime != null && !mZxgSyncTime.isEmpty()) {
				mTxtdm.setText("上次同步时间  " + mZxgSyncTime);
			} else {
				mTxtdm.setText("点击同步自选股");

			}

		}
	}

	@Override
	public void SetTdxMobileZsZxgListener(
			tdxMobileZsZxgListener tdxMobileZsZxgListener) {
		mTdxMobileZsZxgListener = tdxMobileZsZxgListener;
	}

	/**
	 * Root layout that records how much height the list can use each time it is laid out.
	 */
	public class ZxgLinearLayout extends LinearLayout {

		public ZxgLinearLayout(Context context) {
			super(context);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			// Example: a band of 20, a strip of 160, a header of 90 and a divider of 1 give an
			// offset of 271. A bottom coordinate of 1800 then gives mListViewHeight = 1529.
			int lefttop = mZsBottomMargin + LP_ZsTop.height + LP_ListHead.height
					+ mDividerLineHeight;// 分割线
			mListViewHeight = b - lefttop;
			super.onLayout(changed, l, t, r, b);
		}
	}

	/**
	 * Returns the text of the tail column for mZBCurNo. A null security or an index outside 0 to 5
	 * gives "".
	 */
	private CharSequence GetLastZbValue(ZxgInfo theZxg) {
		if (theZxg == null)
			return "";

		switch (mZBCurNo) {
			case 0:
				return  theZxg.szZdf;
			case 1:
				// For market value 1 the "万亿" suffix is drawn at 80% of the list font. Example:
				// "1.23万亿" gets the span over characters 4 to 6.
				if (theZxg.szZsz.contains("万亿")) {
					int start = theZxg.szZsz.indexOf("万亿");
					Spannable WordtoSpan = new SpannableString(theZxg.szZsz);
					float fontsize = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgListTxt.m_fSize) * 0.80f;
					WordtoSpan.setSpan(new AbsoluteSizeSpan((int) fontsize), start,
							theZxg.szZsz.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					return WordtoSpan;
				} else {
					return theZxg.szZsz;
				}
			case 2:
				return theZxg.szSyl;
			case 3:
				return theZxg.szHsl;
			case 4:
				return theZxg.szLiangBi;
			case 5:
				return theZxg.szZhangsu;
		}

		return "";
	}

	/**
	 * Converts a pixel font size to the scaled-pixel unit that TextView.setTextSize expects, by
	 * dividing by scaledDensity. Example: 42 px at a scaledDensity of 3.0 gives 14.
	 */
	public float GetTdxSize(float fsrc) {
		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();

		float value =  (fsrc / metrics.scaledDensity);
		float scale = (float) 1.0;
		value = value * scale;
		return value;
	}
	/**
	 * The scroll bar exists from the constructor onward, so this call is valid even when the bar
	 * is not shown.
	 */
	@Override
	public void onViewActivity() {
		mScrollerBar.SetScrollBarInitPos();
	}

	/**
	 * Jumps back to the first row without changing mPosition or mScrollTop.
	 */
	@Override
	public void ResetZxgListPos() {
		mzxglistView.setSelection(0);
	}

	/**
	 * Binds one security row. Click and long-click are set first, then the name with markers and
	 * auto-shrink, the code with badge icons, the price and change coloured by the sign of the
	 * change, and the tail value with a background matching its sign. The tail cell's tap rotates
	 * the indicator.
	 */
	protected void SetViewHolderInfo(ZxgListViewHolder holder, final int position) {

		if (holder == null || position < 0 || position >= mListZxg.size()) {
			return;
		}

		// A tap sends GGVIEW with the whole list in its current order and this row's position, so
		// the receiver can page through every security.
		holder.layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mTdxMobileZsZxgListener == null)
					return;

				tdxCallBackMsg msg = new tdxCallBackMsg("GGVIEW");
				msg.SetParam(GetListZxgToJsInfo());
				msg.SetParam(position);
				mTdxMobileZsZxgListener.onClickNotify(msg.GetMsgObj());
			}
		});
		/**
		 * 给内部的item layout 添加长按事件
		 */
		holder.layout.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// 如果是1进行长按动画
				if(mDGTL_v2 == 1){
					// The data-view path runs only for a non-empty list. It passes the list as
					// JSON text and the tapped position.
					if (mListZxg != null && mListZxg.size() > 0) {
						Bundle bd = new Bundle();
						bd.putString("scrolldata", GetListZxgToJsInfo().toString());
						bd.putInt("position", position);
						tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_VIEW_DGTLV2, 2, bd);
					}
				}else {
					// Otherwise the long press reports the setcode, code and name of the pressed
					// row.
					tdxCallBackMsg msg = new tdxCallBackMsg("zxglongpress");
					ZxgInfo theZxg = mListZxg.get(position);
					msg.SetParam(theZxg.nSetCode);
					msg.SetParam(theZxg.szZqdm);
					msg.SetParam(theZxg.szZqmc);
					if (mTdxMobileZsZxgListener != null) {
						mTdxMobileZsZxgListener.onClickNotify(msg.GetMsgObj());
					}
				}
				// Returning true consumes the long press, so a click does not follow it.
				return true;

			}
		});


		// Display values come from the map entry for this row's key. A row whose key is not in the
		// map keeps its listeners but is not filled.
		ZxgInfo theZxg = mListZxg.get(position);
		ZxgInfo theZsZxgExInfo = mMapZxginfo.get(theZxg.GetHashKey());

		if (theZsZxgExInfo == null)
			return;

		if (mTspanText == null) {
			mTspanText = new SpannableString("T");
			DynamicDrawableSpan drawableSpan = new DynamicDrawableSpan(
					DynamicDrawableSpan.ALIGN_BASELINE) {

				@Override
				public Drawable getDrawable() {
					Drawable dr = tdxAppFuncs.getInstance().GetResDrawable("zxg_t");
					// The drawable bounds are 9 units wide and reach from 12 units above the
					// baseline to 9 below it.
					dr.setBounds(0, -(int) (12 * tdxAppFuncs.getInstance().GetVRate()),
							(int) (9 * tdxAppFuncs.getInstance().GetVRate()),
							(int) (9 * tdxAppFuncs.getInstance().GetVRate()));
					return dr;
				}
			};

			mTspanText.setSpan(drawableSpan, 0, 1,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		holder.txtZqmc.setText(theZsZxgExInfo.szZqmc);

		// The marker is appended after the name each time a row is bound. Because the span is
		// shared, every marked row shows the same drawable.
		if (mZsZxgExInfo != null && mZsZxgExInfo.IsAddFlagT(theZsZxgExInfo) && mTspanText != null) {
			holder.txtZqmc.append(mTspanText);
		}

		// Longer names get a smaller font: a length of 5 gives 86% of the name font, 6 gives 75%,
		// 7 gives 65% and more than 7 gives 55%. Any shorter length uses the full font.
		if (5 == tdxStaticFuns.GetSpaceStringLen(theZsZxgExInfo.szZqmc)) {
			holder.txtZqmc.setTextSize(GetTdxSize(tdxAppFuncs.getInstance()
					.GetFontSize1080(mFont_ZxgZqmc.m_fSize * (float)0.86)));
		} else if (6 == tdxStaticFuns.GetSpaceStringLen(theZsZxgExInfo.szZqmc)) {
			holder.txtZqmc.setTextSize(GetTdxSize(tdxAppFuncs.getInstance()
					.GetFontSize1080(mFont_ZxgZqmc.m_fSize * (float) 0.75)));
		} else if (7 == tdxStaticFuns.GetSpaceStringLen(theZsZxgExInfo.szZqmc)) {
			holder.txtZqmc.setTextSize(GetTdxSize(tdxAppFuncs.getInstance()
					.GetFontSize1080(mFont_ZxgZqmc.m_fSize * (float) 0.65)));
		} else if (7 < tdxStaticFuns.GetSpaceStringLen(theZsZxgExInfo.szZqmc)) {
			holder.txtZqmc.setTextSize(GetTdxSize(tdxAppFuncs.getInstance()
					.GetFontSize1080(mFont_ZxgZqmc.m_fSize * (float) 0.55)));
		} else {
			holder.txtZqmc.setTextSize(GetTdxSize(tdxAppFuncs.getInstance()
					.GetFontSize1080(mFont_ZxgZqmc)));
		}

		holder.txtZqdm.setText(theZsZxgExInfo.szZqdm);

		// Badges are added to the code view for the checks that match, in this order: R, RP, the
		// two special types (only if their picture exists), then KCB.
		if (tdxStaticFuns.IsRzrqFlag(theZsZxgExInfo.nSetCode,theZsZxgExInfo.nFlag)) {
			holder.txtZqdm.AddImageName("zxg_r");
		}

		if (mZsZxgExInfo != null && mZsZxgExInfo.IsAddFlagRP(theZsZxgExInfo)) {
			holder.txtZqdm.AddImageName("zxg_rp");
		}
		if (tdxStaticFuns.IsZczCYB(theZsZxgExInfo.nSetCode,theZsZxgExInfo.SpecType) && tdxPicManage.getInstance().IsExistPic("img_zxg_zcz")){
			holder.txtZqdm.AddImageName("img_zxg_zcz");
		}
		if (tdxStaticFuns.IsTbZdtJJ(theZsZxgExInfo.nSetCode, theZsZxgExInfo.SpecType) && tdxPicManage.getInstance().IsExistPic("img_zxg_tbzdtjj")) {
			holder.txtZqdm.AddImageName("img_zxg_tbzdtjj");
		}
		String szBkLx = tdxProcessHq.getInstance().GetBreedTypeStr(theZsZxgExInfo.szZqmc, theZsZxgExInfo.szZqdm, theZsZxgExInfo.nSetCode);
		if (TextUtils.equals(szBkLx, "KCB")) {
			holder.txtZqdm.AddImageName("zxg_flag_kcb");
		}

		// The colour is reset to level before parsing, so a reused row does not keep the previous
		// security's colour when the change text does not parse. Price and change are both
		// coloured by the sign of szZd.
		holder.txtNow.setTextColor(mTxtClr_Level);
		try {
			double dValue = Float.parseFloat(theZsZxgExInfo.szZd);
			if (dValue > 0.0001)
				holder.txtNow.setTextColor(mTxtClr_Up);
			else if (dValue < -0.0001)
				holder.txtNow.setTextColor(mTxtClr_Down);
		} catch (Exception e) {

		}
		holder.txtNow.setText(theZsZxgExInfo.szNow);
		holder.txtCj.setTextColor(mTxtClr_Level);
		try {
			double dValue = Float.parseFloat(theZsZxgExInfo.szZd);
			if (dValue > 0.0001)
				holder.txtCj.setTextColor(mTxtClr_Up);
			else if (dValue < -0.0001)
				holder.txtCj.setTextColor(mTxtClr_Down);
		} catch (Exception e) {

		}
		holder.txtCj.setText(theZsZxgExInfo.szZd);

		// The text is set for every indicator. Only the rise % (0) and the speed (5) get a
		// background that depends on the sign.
		holder.txtZdf.setText(GetLastZbValue(theZsZxgExInfo));

		// For the rise % column the colour follows the sign of the change value szZd. A non-zero
		// mUseZLDH swaps the up and down drawables.
		if (mZBCurNo == 0) {
			try {
				double dValue = Float.parseFloat(theZsZxgExInfo.szZd);
				if (dValue > 0.0001) {
					Drawable ibkg_down;
					if(mUseZLDH != 0){
						ibkg_down = tdxAppFuncs.getInstance().GetResDrawable("bkg_zxgzdf_down");
					}else{
						ibkg_down = tdxAppFuncs.getInstance().GetResDrawable("bkg_zxgzdf_up");
					}

					holder.txtZdf.setBackgroundDrawable(ibkg_down);

				}
				else if (dValue < -0.0001)
				{
					Drawable ibkg_down;
					if(mUseZLDH == 0){
						ibkg_down = tdxAppFuncs.getInstance().GetResDrawable("bkg_zxgzdf_down");
					}else{
						ibkg_down = tdxAppFuncs.getInstance().GetResDrawable("bkg_zxgzdf_up");
					}

					holder.txtZdf.setBackgroundDrawable(ibkg_down);

				}else {
					Drawable ibkg_down = tdxAppFuncs.getInstance().GetResDrawable("bkg_zxgzdf_level");

					holder.txtZdf.setBackgroundDrawable(ibkg_down);

				}

			} catch (Exception e) {
				holder.txtZdf.setBackgroundColor(mZdfBkg_Level);
			}
		} else if (mZBCurNo == 5) {
			// The speed text has its percent sign removed before parsing. Example: "-0.35%"
			// becomes -0.35 and gets the down background, or the up one when swapped.
			try {
				double dValue = Float.parseFloat(theZsZxgExInfo.szZhangsu
						.replace("%", ""));
				if (dValue > 0.0001) {
					Drawable ibkg_down;
					if(mUseZLDH != 0){
						ibkg_down = tdxAppFuncs.getInstance().GetResDrawable("bkg_zxgzdf_down");
					}else{
						ibkg_down = tdxAppFuncs.getInstance().GetResDrawable("bkg_zxgzdf_up");
					}

					holder.txtZdf.setBackgroundDrawable(ibkg_down);

				}
				else if (dValue < -0.0001) {
					Drawable ibkg_down;
					if(mUseZLDH == 0){
						ibkg_down = tdxAppFuncs.getInstance().GetResDrawable("bkg_zxgzdf_down");
					}else{
						ibkg_down = tdxAppFuncs.getInstance().GetResDrawable("bkg_zxgzdf_up");
					}

					holder.txtZdf.setBackgroundDrawable(ibkg_down);

				} else {
					Drawable ibkg_down = tdxAppFuncs.getInstance().GetResDrawable("bkg_zxgzdf_level");

					holder.txtZdf.setBackgroundDrawable(ibkg_down);

				}

			} catch (Exception e) {
				holder.txtZdf.setBackgroundColor(mZdfBkg_Level);
			}
		} else {
			// All other indicators always use the neutral background.
			Drawable ibkg_down = tdxAppFuncs.getInstance().GetResDrawable("bkg_zxgzdf_level");

			holder.txtZdf.setBackgroundDrawable(ibkg_down);

		}

		// Tapping the tail cell of any row moves the indicator on for the whole column, from 0 to
		// 5 and back to 0. The header title and all rows are then refreshed. The sort column is
		// not changed.
		holder.theZdfLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mZBCurNo++;
				if (mZBCurNo >= mLastZBName.length)
					mZBCurNo = 0;

				ResetTitleLast();
				mtheItemMenuAdapter.notifyDataSetChanged();
			}
		});

	}

	// 用于上下 回投
	private void showUploadZxgWindow() {
		// Dims the window to half alpha while the upload popup is open. The dismiss listener
		// restores full alpha through the same attributes object.
		tdxZxgLoadPopupWindow pop = new tdxZxgLoadPopupWindow(
				mContext);
		WindowManager.LayoutParams lp = tdxAppFuncs.getInstance().getWindow()
				.getAttributes();
		lp.alpha = 0.5f;
		tdxAppFuncs.getInstance().getWindow().setAttributes(lp);
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			// 当popupWindow消失时把背景设置回来
			public void onDismiss() {
				lp.alpha = 1f;
				tdxAppFuncs.getInstance().getWindow().setAttributes(lp);
			}
		});
		pop.CreateSelectZdPopupWindow();
		pop.showAtLocation(tdxAppFuncs
						.getInstance().GetViewManage().GetCurView().GetShowView(),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Converts the list, in its current order, into the JSON that click and long-press handlers
	 * send. Each entry has the code, name, setcode, a target of 0 and the source tag. A failed put
	 * stops the loop and returns the entries built so far.
	 */
	private JSONArray GetListZxgToJsInfo() {
		JSONArray listZxg = new JSONArray();
		try {
			int nLen = mListZxg != null ? mListZxg.size() : 0;
			for (int i = 0; i < nLen; ++i) {
				ZxgInfo theZxg = mListZxg.get(i);
				JSONObject item = new JSONObject();
				item.put("zqdm", theZxg.szZqdm);
				item.put("ZQNAME", theZxg.szZqmc);
				item.put("setcode", theZxg.nSetCode);
				item.put("target", 0);
				item.put("BEFROM", "自选");
				listZxg.put(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listZxg;
	}

	/**
	 * Updates the scroll bar with the new-share count and the calendar text. The format takes its
	 * arguments in the order subscribe, winning, new. Example: (3, 2, 1) shows "今日 3申购 1中签 2新股".
	 */
	@Override
	public void SetXgxx(int sgCount, int xgCount, int zqCount) {
		mScrollerBar.SetXgsl(xgCount);
		if (mTxtXgrlInfo != null) {
			String  text =  String.format("今日 %d申购 %d中签 %d新股",sgCount, zqCount,xgCount);
			mTxtXgrlInfo.setText(tdxAppFuncs.getInstance().ConvertJT2FT(text));
		}

	}

	/**
	 * Column info is accepted and ignored.
	 */
	@Override
	public void SetColInfo(String Data) {

	}

	// 在后台线程排序自选股列表
	class ZxgSortTask extends AsyncTask<Void, Integer, Integer> {
		/**
		 * Sorts a copy away from the UI thread. The constructor copies mListZxg on the calling
		 * thread, doInBackground sorts the copy, and onPostExecute on the UI thread replaces the
		 * list contents only when the sort succeeded.
		 */
		private List<ZxgInfo> mTmpListZxg = Collections.synchronizedList(new ArrayList<ZxgInfo>());

		ZxgSortTask(Context context) {
			mTmpListZxg.addAll(mListZxg);
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// An empty copy returns 0, so onPostExecute leaves the list untouched.
			if (mTmpListZxg.size() == 0)
				return 0;

			try {
				System.setProperty("java.util.Arrays.useLegacyMergeSort",
						"true");
				// The comparator object is shared with the handler sort, so its column and
				// direction at this moment decide the order.
				Collections.sort(mTmpListZxg, mZxgComp);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				tdxAppFuncs.getInstance().GetHandler().post(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(mContext, "排序异常", Toast.LENGTH_SHORT).show();
					}
				});
				return 0;
			}
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// A result of 0 covers both an empty list and a failed sort, and either way the
			// visible list keeps its old order.
			if (result.intValue() > 0) {
				mListZxg.clear();
				mListZxg.addAll(mTmpListZxg);
				mtheItemMenuAdapter.notifyDataSetChanged();
			}
		}
	}
}
