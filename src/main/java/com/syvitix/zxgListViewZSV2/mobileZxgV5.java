/*
 * Builds and drives a watch-list screen: a row of index cells on top, an optional extension grid
 * and new-share bar, a horizontal group bar, and a scrolling stock table whose columns come from
 * saved JSON column info. CreateZxgView must run before the data setters, because SetZxgInfo,
 * SetZsInfoByNo, ChangeZxgSize and onViewActivity use views it creates. Rows live in mListZxg, and
 * mMapZxginfo holds one shared tdxHQGGInfo per hash key, so quote updates from SetZxgData reach
 * the rows in place. Sorts and refreshes are debounced through mLocalHandler, and clicks go out
 * through tdxMobileZsZxgListener and handler messages.
 */
package com.syvitix.zxgListViewZSV2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.ITdxUIViewBase;
import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxFWRootView;
import com.syvitix.AndroidCore.tdxHqZoneInfoUtil;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxPicManage;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxProcessJy;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.DialogView.AddToGroupDialog;
import com.syvitix.DialogView.AddToGroupDialogZs;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.HqModule.tdxHqModuleInterface;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxImageView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxGridItemXC;
import com.syvitix.javaControlV2.tdxHorizontalScrollView;
import com.syvitix.javaControlV2.tdxListItem;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.javaControlV3.tdxZdyHVScrollView;
import com.syvitix.tdxUtil.tdxKEY;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.zxgListView.OnZxgFzListener;
import com.syvitix.zxgListView.V2JyccSyncDialog;
import com.syvitix.zxgListView.ZxgComparator;
import com.syvitix.zxgListView.ZxgInfo;
import com.syvitix.zxgListView.ZxgV2ColInfo;
import com.syvitix.zxgListView.tdxHQGGInfo;
import com.syvitix.zxgListView.tdxMobileZsZxgListener;
import com.syvitix.zxgListView.tdxZsZxgExInfo;
import com.syvitix.zxgListView.tdxZxgInterface;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/**
 * Implements tdxZxgInterface. The host takes the root view from GetShowView and pushes group,
 * column, index and quote data in through the interface setters, which all act on the view tree
 * and lists held in the fields below.
 */
public class mobileZxgV5 implements tdxZxgInterface
{
	private Context											mContext = null;
	private tdxHqZoneInfoUtil.tdxHqZoneInfo 				mZsHqZoneInfo;

	/**
	 * Row height in pixels, replaced through SetCellHeight. getView divides by it when sizing the
	 * empty footer and raises it to 1 first if it is 0, so that division cannot fail.
	 */
	private int 											mCellHeight = 50;
	private tdxTextView										mtheAddTxt = null;
	
	// 颜色相关
	private int												mTxtClr_Zqdm = Color.rgb(0x79, 0x79, 0x79);	// 代码文字颜色
	private int												mTxtClr_Zqmc = Color.rgb(98, 98, 98); // 名称颜色
	
	// 涨跌色彩
	private int 											mTxtClr_Up = Color.rgb(0xFF, 0x3D, 0x3D);
	private int 											mTxtClr_Down = Color.rgb(0x28, 0xC3, 0x75);
	private int 											mTxtClr_Level = Color.rgb(98, 98, 98);
		
	private int 											CLR_LISTHEADBKG = Color.rgb(129, 178, 226);
	private int 											CLR_LISTHEADDIVIDE = Color.rgb(129, 178, 226);

	private int												CLR_LISTHEADTXT = Color.WHITE;
	private int												CLR_LISTHEADCTRLTXT;
	private int                                             mEditHeadTxtColor;
    private int                                             mEditHeadBackColor;
	private int												mZsBkgColor = Color.rgb(245, 245, 245);
	private int												mBkgColor = Color.WHITE;
	private int												mFgxColor = Color.WHITE;
    private int                                             mZxgNullListBackColor;
	private int 											mSettingColor;
	
	private int 											mZSZdfColor = Color.argb(0, 0, 0, 0);
	private int												mZXnullTxtColor = 0;
	private int 											mAddTxtTopMargin = 0;
	private int												mGpmcdmSpace = 0;
	private int 											mXgrlTxtColor = 0;
	private int												mXgrlBarHeight = 0;
	private int 											mXgrlBarIconWidth = 0;				// 新股日历图片宽度
	private float 											mXgrlBarTextSize = 0.0f;
	private float 											mAddTxtFontSize = 0.0f;
	private int 											mBackColor_sel;
	private int 											mAddZxgTxtColor;
	private int 											mRecycleBackColor;
	private int  											mRecycleTextColor;
	private int  											mRecycleSelTextColor;
	/**
	 * Root view returned by GetShowView. Its onLayout override recomputes mListViewHeight, so the
	 * footer sizing in getView follows the real space left after the top zones.
	 */
	private ZxgLinearLayout								    mLayout = null;
	private LinearLayout									mLayoutTop = null;
	private tdxTextView										mTxtXgrlInfo;

	private tdxMobileZsZxgListener							mTdxMobileZsZxgListener = null;
	// 指数表V2相关参数
	private float 											mZstHeight = 81.5f;
	private float 											mEdge_ZxgHeadHeight = 45.0f;
	/**
	 * Space left for the list, written by ZxgLinearLayout.onLayout on each layout pass. It stays 0
	 * until the first layout, so any footer built before then uses the 180 floor.
	 */
	private int 										    mListViewHeight = 0;
	private LinearLayout.LayoutParams                       LP_ZsTop = null;
	private int                                             mListViewDividerHeight = 1;
	/**
	 * mScrollTop and mPosition hold the first visible row and its top offset, saved when scrolling
	 * goes idle. ScrollToItem uses them to restore the position later.
	 */
	private int                                            	mScrollTop = 0;
	private int                                             mPosition = 0;

	/**
	 * Read from HQZXGUPLOAD. When 1, the adapter adds one trailing footer row with add and sync
	 * buttons. When 0, the separate mAddZxgView below the list is used instead and every row is
	 * treated as a stock row.
	 */
	private int 											mHqUpDwonFlag = 0;
	/**
	 * 0 hides the index zone. CreateZxgView then sets LP_ZsTop.height to 0 so the height sums in
	 * onLayout and ProcessGroupClick leave it out.
	 */
	private int 											mShowZxgTopZs = 1;
	private int 											mHadZxgFz = 1;
	private int 											mShowXgrl = 0;
	private int												mZsMode = 0;	
	private int                                             mIsYht = 1;	
	private int                                             mZxgDgtlMode = 0;
    private int                                             mZsBottomMargin = 0;
	private int                                            	mDividerLineHeight = 0;
	private int                                             mFgxZoneColor = Color.argb(0, 0, 0, 0);
	private float											mUIHqZljkBar_height;
	/**
	 * Bottom reserve in pixels, taken from the HQJKJLBAR height scaled by GetValueByVRate, or from
	 * 50 when that height is below 1. getView subtracts it from the empty-area heights.
	 */
	private int                                             mJkjlHeihht;

	private tdxSizeSetV2.tdxFontInfo						mFont_ZxgHeadTxt;
	private float											mFont_ZxgListTxt;
	private float											mFont_ZxgZqmc;
	private float 											mFont_ZxgListUpDown2;
	private float											mFont_ZxgListDaysAndZdb;
	private tdxSizeSetV2.tdxFontInfo						mFont_ZxgZqdm;
	private float                                           mSettingFont = 16.0f;
	private int 											mZxgGridLR;
	private int 											mZxgGridUD;
	private int 											mbottomMargin = 0;

	private int 											mTxtClr_syncTxt = Color.rgb(98, 98,98);
	private int 											mTxtClr_DaysAndZdb = Color.rgb(98, 98,98);
	private int                                             mZXGSYNCBTNMODE;
	private int                                          	mZXGBOLD = 0;
	private int                                             mZXGWDCCISYHTLOGIN;
	private int                                             mZXGGROUPWEB = 0;
	private int												mIsOemModeFlag;
	private int												mZXGEDITINHEADER = 0;
	private int												mHQZXGXCFZMODE = 0;
	private int												mSHOWZDFCOLORBLOCK = 0;
	private int                                             mZXGLEFTICONOFCODE = 0;		//zqdm位置的  星股   科创板   指标家  标，是否在左边显示
	private tdxItemInfo										mExtendItem;
	/**
	 * Both final flags are read once in the constructor. mShowzxgbig only decides the initial font
	 * mode, when no "TopBarAa" preference exists yet.
	 */
	private final int 										mADDZSZXGMODE;
    private final int 										mShowzxgbig;
	private final String 									KEY_topBarAa = "TopBarAa";
	private tdxSharedReferences 							mShredPref = null;
	private tdxSharedReferences 							mSharedPref;
	private float 											mLeftRightMargin;
	private int 											mListHPadding = 0;
	private int 											mFirstColWidth;
	private int 											mColumWidth;
	private int 											mZxgzafLeft;
	/**
	 * True means large-font mode with two scroll columns, false means three. It is mirrored in the
	 * "TopBarAa" preference as "1" or "0", and LoadXtFontAndEdgeSet reads that preference, not
	 * this field.
	 */
	private boolean 										mbLongFlag = false;

	/**
	 * Runs on the thread that built the object. Senders always call removeMessages before
	 * sendEmptyMessageDelayed, so a burst of updates within mDelayTime collapses into a single
	 * sort or refresh.
	 */
	private Handler											mLocalHandler = new Handler()
	{
		public void handleMessage(Message MsgRevc)
		{
			super.handleMessage(MsgRevc);
			switch (MsgRevc.what)
			{
			case MSG_STARTSORT:
				try
				{
					// The legacy merge-sort system property is set before each sort. If the sort
					// still throws IllegalArgumentException, which Java raises when a comparator
					// is inconsistent, the list keeps whatever order it reached and only a toast
					// is shown.
					System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
					Collections.sort(mListZxg, mZxgComp);
					// The adapter is refreshed only after a sort that did not throw. A failed sort
					// leaves the table as it was drawn before.
					mtheV2Adpter.notifyDataSetChanged();
				}catch(IllegalArgumentException e)
				{
					// The toast is posted through the app-wide handler instead of being shown from
					// this handler callback.
					tdxAppFuncs.getInstance().GetHandler().post(new Runnable()
					{
						public void run()
						{
							Toast.makeText(mContext, "排序异常", Toast.LENGTH_SHORT).show();
						}
					});
				}
				break;
				
			// MSG_NOTIFYDATACHANGED repaints without sorting. SetZxgData uses it when no sort
			// column is active.
			case MSG_NOTIFYDATACHANGED:
				mtheV2Adpter.notifyDataSetChanged();
				break;
			}
		}
	};
	
	private SpannableString 							mTspanText;
	public Handler                                      mHandler = tdxAppFuncs.getInstance().GetHandler();

	private OnZxgFzListener                             mOnZxgFzListener;
	protected V2JyccSyncDialog                          mJyccSyncDialog;
	private ZxgLongPressPopView							mPopView;
	private onZxgChangedListener						mZxgChangedListener;
	public interface tdxZsZxgPullToRefreshListener
	{
		public void onPullToRefresh();
	}
	
	private float 										mAddZXGIcon;
	private float 										mAddZXGSize;
	private float 										mAddZxgHeight;
	
	private tdxZsZxgPullToRefreshListener              mPullToRefreshListener;
	/**
	 * Both message codes are handled only by mLocalHandler. mDelayTime is the debounce window in
	 * milliseconds for both of them.
	 */
	private static final int 							MSG_STARTSORT = 1;
	private static final int 							MSG_NOTIFYDATACHANGED = 2;

	private static final int mDelayTime = 100;  //排序延时

	private UIViewBase.tdxViewOemListener 				mOemListener;
	private TextView 									mTxtTb;		
	private TextView 									mTxtAddZXG;
	private LinearLayout.LayoutParams 					mLP_listLayout;  //列表区域布局参数
	private final UIViewBase 							nUiXcHqZxgView;
	private final long 									nNativeView;	
	Handler 											nHandler;	
	private HashMap<Integer, View> 						mViewMapShadow; 	

	private ITdxAppCoreInterface 						mAppCoreIn;
	
	/**
	 * Header sort state: 0 means unsorted, 1 shows the down arrow, 2 shows the up arrow. A third
	 * click on the same column turns it back to 0. ResetTitle and ResetColorSet check it to choose
	 * the header label.
	 */
	private int 										mConTVFlag;

	/**
	 * Display order of the stocks. The list is wrapped with Collections.synchronizedList, and row
	 * positions are passed through getRealPos before indexing it while a long-press reorder is
	 * active.
	 */
	private List<tdxHQGGInfo>							mListZxg;
	/**
	 * Keyed by tdxHQGGInfo.GetHashKey. Entries survive group reloads in SetZxgInfo, so quote
	 * fields already loaded are kept. Only a delete from the long-press menu removes one.
	 */
	private HashMap<String, tdxHQGGInfo>				mMapZxginfo;
	private ZxgComparator								mZxgComp;
	private ArrayList<ZxgV2ColInfo> 					mColInfoList;
	/**
	 * mListZs stores the last parsed index quote per zone slot, and mListZsInfo holds the matching
	 * cell widgets in the same slot order. ResetColorSet uses both to repaint.
	 */
	private SparseArray<ZxgInfo>                        mListZs;
	private ArrayList<mobileZsZxgZs>					mListZsInfo;
	private groupHeadAdapter                            mGroupHeadAdapter;

	private tdxZdyHVScrollView 							mHvScrollView;
	private com.syvitix.javaControlV2.tdxZdyHVScrollView.CustomListView			mListView;

	/**
	 * Index of the last header column clicked, or -1 before any click. A click on the same index
	 * cycles the sort direction, and a click on a different one restarts at direction 1.
	 */
	private int 										 	mLsatTag;	
	/**
	 * Sort-arrow images and header labels keyed by column index, filled when the header is
	 * rebuilt. changeGroupRefresh and the header click handler use them to reset the other
	 * columns.
	 */
	private Map<Integer, ImageView>                     mImageMap;		
	private HashMap<Integer, tdxTextView> 				mConTVMap;
	
	private tdxZsZxgExInfo	 							mZsZxgExInfo;

	private tdxZxgV2ScrollContent						mHeadScrollContent;
	private HashMap<String, String>						mNowMap;
	private tdxTextView 								mTxtZqmc;
	private LinearLayout.LayoutParams				  	mlp_conHead;
	private int                                         mSpace2;
	private LinearLayout                                mAddZxgView;
	private LinearLayout.LayoutParams                   mLP_AddZxgView;
	private int 										mZXGNullFont;
	private int 										mZXGNullIconX;

	private int											mZxgSyncWebFlag;
	private LinearLayout.LayoutParams                   mLP_con14 = null;
	private LinearLayout.LayoutParams                   mLP_con = null;

	private final String 								mSzCurSkin ;

	private LinearLayout 								mExtendLayout;
	private float                                       mExtendItemWidth;				  //扩展区域的宽度(大图片区域)

	private ArrayList<ImageView>                        mdividerImgList;
	private LinearLayout 								mZqmcLayout;
	private LinearLayout 								mLeftImgLayout;
	private RelativeLayout 								mtheImgLayout;
	/**
	 * The table adapter. It is null until CreateZxgView, which is why the ex-info listener and
	 * SetZxgInfo check it before notifying.
	 */
	private tdxZxgV2Adapter 							mtheV2Adpter;
	private View 										mfirstRowView;
	private View 										mfirstRowViewWrapper;
	private GradientDrawable                            mRecyFrameDrawable;

	@Override
	public View GetShowView()
	{
		return mLayout;
	}
	
	/**
	 * Reads app configuration flags, loads colors and sizes, and creates the data containers and
	 * the root layout. The child views are built later by CreateZxgView. LoadXtColorSet and
	 * LoadXtFontAndEdgeSet run before the column widths below are computed, because those use
	 * mListHPadding and mFirstColWidth set by the font loader.
	 */
	public mobileZxgV5(Context mContext, tdxHqZoneInfoUtil.tdxHqZoneInfo ZsHqZoneInfo, long nViewX,
			Handler nViewHandler,UIViewBase nUi)
	{
		this.mContext = mContext;
		mZsHqZoneInfo = ZsHqZoneInfo;
		nNativeView = nViewX;
		nHandler = nViewHandler;
		nUiXcHqZxgView = nUi;
		mViewMapShadow = new HashMap<Integer, View>();  //记录shadow视图
		
		mAppCoreIn = tdxAppFuncs.getAppCoreInInstance();
		mbShowZxgDxbJTJB = tdxProcessHq.getInstance().IsShowHqDgDxbJTJB();
		mZXGSYNCBTNMODE = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGSYNCBTNMODE", 0);
		mZXGWDCCISYHTLOGIN = tdxAppFuncs.getInstance().GetQsCfgIntHQ("ZXGWDCCISYHTLOGIN", 0);
		// The "ExtendItem" run parameter names a menu item. When it resolves to an item with
		// children, CreateZxgView shows it as a grid to the right of the index zone.
		mExtendItem = tdxAppFuncs.getInstance().FindTdxItemInfoByKey(mZsHqZoneInfo.getRunParamValue("ExtendItem"));

		// 配置 HQZXGUPLOAD=1 才有上下移动功能
		mHqUpDwonFlag = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQZXGUPLOAD", 1);
		mShowZxgTopZs = tdxAppFuncs.getInstance().GetQsCfgIntHQ("ZXGTOPZS", 1);
		mHadZxgFz = tdxAppFuncs.getInstance().GetQsCfgIntHQ("ZXGFZ", 1);
		mShowXgrl = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZSHQZXGSHOWXGRL", 0);
		mZsMode = tdxAppFuncs.getInstance().GetQsCfgIntFrame("USEZSHQGGMODE", 0);
		mIsYht = tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHT", 1);
		mIsOemModeFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("IsOemModeFlag", 0);
		mZXGBOLD = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGBOLD", 0);
		mZXGGROUPWEB = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGGROUPWEB", 0);
		mZxgDgtlMode = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQZXGDGTLMODE", 0);
		mZXGEDITINHEADER = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGEDITINHEADER", 0);
		mHQZXGXCFZMODE = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQZXGXCFZMODE", 0);
		mSHOWZDFCOLORBLOCK = tdxAppFuncs.getInstance().GetQsCfgIntFrame("SHOWZDFCOLORBLOCK", 0);
		mZXGLEFTICONOFCODE = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGLEFTICONOFCODE", 0);

		// 底部留白
		int i_UIHqZljkBar_Height = Integer.valueOf((int) (tdxSizeSetV2.getInstance().GetHQJKJLBAREdge("Height")));
		// A bar height below 1 means it is not configured, so 50 is scaled instead.
		if (i_UIHqZljkBar_Height < 1){
			mJkjlHeihht = tdxAppFuncs.getInstance().GetValueByVRate(50);
		}else{
			mJkjlHeihht = tdxAppFuncs.getInstance().GetValueByVRate(i_UIHqZljkBar_Height);
		}

		mADDZSZXGMODE = tdxAppFuncs.getInstance().GetQsCfgIntHQ("ADDZSZXGMODE", 0);
		mShredPref = new tdxSharedReferences(mContext);
		mSharedPref = new tdxSharedReferences(mContext);
		// The preference is only seeded when empty. For example, with SHOWZXGBIG=1 on first run it
		// becomes "1" and mbLongFlag becomes true. Later runs leave mbLongFlag false here,
		// whatever the stored value is.
		mShowzxgbig = tdxAppFuncs.getInstance().GetQsCfgIntFrame("SHOWZXGBIG", 0);
		// 配置SHOWZXGBIG为1时默认是大字
		if (mSharedPref.getStringValue(KEY_topBarAa).isEmpty())
		{
			if (mShowzxgbig == 1)
			{
				mbLongFlag = true;
				mSharedPref.putValue(KEY_topBarAa, "1");
			} else
			{
				mbLongFlag = false;
				mSharedPref.putValue(KEY_topBarAa, "0");
			}
		}

		mLsatTag = -1;		
		mImageMap = new HashMap<Integer, ImageView>();
		mConTVMap = new HashMap<Integer, tdxTextView>();		
		mZxgSyncWebFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGSYNCWEB", 0);
		mSzCurSkin = tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetSkinDir();
		
		LoadXtColorSet();
		LoadXtFontAndEdgeSet();
		
		mColInfoList = new ArrayList<ZxgV2ColInfo>();

		mListZxg = Collections.synchronizedList(new ArrayList<tdxHQGGInfo>());	
		mMapZxginfo = new HashMap<String, tdxHQGGInfo>();
		mZxgComp = new ZxgComparator();
		mListZsInfo = new ArrayList<mobileZsZxgZs>();
		mListZs = new SparseArray<ZxgInfo>();
		
		mLayout = new ZxgLinearLayout(mContext);
		
		mZsZxgExInfo = tdxHqModuleInterface.mZsZxgExInfo;
		if (mZsZxgExInfo != null)
		{
			// When the shared ex-info changes, only a repaint is requested. The listener checks
			// for a null adapter because it may fire before CreateZxgView has run.
			mZsZxgExInfo.SetZsZxgExInfoChangedListener(new tdxZsZxgExInfo.tdxZsZxgExInfoChangedListener()
			{
				@Override
				public void OnSetZxgExInfo()
				{
					if(mtheV2Adpter != null)
						mtheV2Adpter.notifyDataSetChanged();
				}
			});
		}
		// Splits the width left after padding and the first column into three columns in normal
		// mode, or two in large mode. For example, with width 1080, mListHPadding 20 and
		// mFirstColWidth 300, three columns give (1080-40-300)/3 = 246 px each.
		if (mbLongFlag == false)
		{
			mColumWidth = (tdxAppFuncs.getInstance().GetWidth() - mListHPadding * 2 - mFirstColWidth)/ 3;

		}else if (mbLongFlag == true)
		{
			mColumWidth = (tdxAppFuncs.getInstance().GetWidth() - mListHPadding * 2 - mFirstColWidth) / 2;
		}

		// Header labels are 9 scaled units narrower than a column, leaving room for the 9-unit
		// sort arrow that getScrollContent places beside each label.
		mlp_conHead = new LinearLayout.LayoutParams(mColumWidth-tdxAppFuncs.getInstance().GetValueByVRate(9), LayoutParams.MATCH_PARENT);
		mLP_con = new LinearLayout.LayoutParams(mColumWidth, LayoutParams.MATCH_PARENT);
		mLP_con.gravity = Gravity.CENTER_VERTICAL;
		// Column 14 cells sit inside a wrapper that uses mLP_con. The inner view is mZxgzafLeft
		// narrower, which leaves a left gap.
		mLP_con14 = new LinearLayout.LayoutParams(mColumWidth - mZxgzafLeft, LayoutParams.MATCH_PARENT);
		mLP_con.gravity = Gravity.RIGHT;
	}

	/**
	 * Switches between large and normal font mode. It returns at once when the mode is unchanged.
	 * It needs the views from CreateZxgView, since it resizes mHvScrollView, mListView and the
	 * header.
	 */
	public void ChangeZxgSize(boolean bFlag){
		if (bFlag  == mbLongFlag){
			return;
		}

		mbLongFlag = bFlag;
		if (mbLongFlag == false)
		{
			// The preference is written before LoadXtFontAndEdgeSet because that method picks its
			// branch from the stored "TopBarAa" value, not from mbLongFlag.
			mSharedPref.putValue(KEY_topBarAa, "0");
			LoadXtFontAndEdgeSet();
		}else {
			mSharedPref.putValue(KEY_topBarAa, "1");
			LoadXtFontAndEdgeSet();
		}

		// The shared layout params are edited in place, so existing rows that use them pick up the
		// new width on the next layout. The requestLayout calls and the adapter notify trigger
		// that layout.
		mHvScrollView.setOtherColumnWidth(mColumWidth);
		mLP_con.width = mColumWidth;
		mLP_con14.width = mColumWidth - mZxgzafLeft;
		if (mlp_conHead != null)
		{
			mlp_conHead.width = mColumWidth - tdxAppFuncs.getInstance().GetValueByVRate(9);
		}

		mListView.requestLayout();
		mHeadScrollContent.GetShowView().requestLayout();
		mtheV2Adpter.notifyDataSetChanged();
	}

	/**
	 * Appends a column entry that uses the current mColumWidth as its width.
	 */
	private void AddColInfo(int mColId, String mstrColName)
	{
		ZxgV2ColInfo info = new ZxgV2ColInfo();
		info.mstrColName = mstrColName;
		info.mColId = mColId;
		info.mColWidth = mColumWidth;
		mColInfoList.add(info);
	}

	/**
	 * Supplies list rows. Type 0 is a stock row built from a holder-tagged horizontal scroll item,
	 * and type 1 is the footer holding the empty hint and the add and sync buttons.
	 */
	private class tdxZxgV2Adapter extends BaseAdapter
	{
		/**
		 * When mHqUpDwonFlag is 1, the count includes one footer row. For example, 3 stocks give 4
		 * rows, and row 3 becomes the footer.
		 */
		public int getCount()
		{
			if(mHqUpDwonFlag == 1)
				return mListZxg.size() + 1;
			else
				return mListZxg.size();

		}

		public Object getItem(int arg0)
		{
			return null;
		}

		public long getItemId(int arg0)
		{
			return arg0;
		}

		/**
		 * Positions inside the stock list are type 0, everything else is type 1. An empty list
		 * therefore gives a single footer row.
		 */
		public int getItemViewType(int position)
		{
			if (position >= 0 && position < mListZxg.size() && mListZxg.size() > 0)
				return 0;
			else
				return 1;
		}

		/**
		 * Builds or reuses a row. The type is only consulted when mHqUpDwonFlag is 1, so with the
		 * flag at 0 every position is built as a stock row.
		 */
		public View getView(final int position, View scView, ViewGroup viewgroup)
		{
			int PosType = 0;
			if (mHqUpDwonFlag == 1)
				PosType = getItemViewType(position);

			View view;
			if (PosType == 0){
				// A recycled view is reused only when it carries a tag. The footer view has no
				// tag, so a footer passed back in is never bound as a stock row.
				if (scView != null && scView.getTag() != null){
					view = scView;
				}
				else{
					ViewHolder holder = new ViewHolder();
					final ViewHolder mholder = holder;
					final tdxZdyHVScrollView.ScrollContent scrollContent = new tdxZxgV2ScrollContent();

					LinearLayout mtheLayout = new LinearLayout(mContext);
					mtheLayout.setOrientation(LinearLayout.VERTICAL);
					// The name line takes 60% of the row height. The code line below is pulled up
					// by mGpmcdmSpace through a negative top margin.
					LinearLayout.LayoutParams mLP_t = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
							(int) (mCellHeight * 0.6f));
					LinearLayout.LayoutParams mLP_b = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					mLP_b.topMargin = -mGpmcdmSpace;
					mLP_t.leftMargin = mLP_b.leftMargin = (int)mLeftRightMargin;

					tdxTextView mTxt = new tdxTextView(mContext, 1);
					mTxt.SetCommboxFlag(true);
					mTxt.SetPadding(0, 0, 0, 0);
					mTxt.setTextSize(mFont_ZxgZqmc);
					mTxt.setTextColor(mTxtClr_Zqmc);
					mTxt.setLayoutParams(mLP_t);
					mTxt.setGravity(Gravity.LEFT | Gravity.BOTTOM);

					tdxZdyTextView zdyMc = new tdxZdyTextView(mContext);
					zdyMc.setTextColor(mTxtClr_Zqdm);
					zdyMc.SetPadding(0, tdxAppFuncs.getInstance().GetValueByVRate(5));
					zdyMc.setTextAlign(65537);
					zdyMc.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgZqdm));
					zdyMc.setLayoutParams(mLP_b);

					mtheLayout.addView(mTxt);
					mtheLayout.addView(zdyMc);

					holder.mZqdmTV = zdyMc;
					holder.mZqmcTv = mTxt;
					holder.mScrollContent = scrollContent;

					// initItemLayout pairs the fixed name/code column with the scrolling content.
					// The holder is set as the tag on the returned view so that SetViewHolderInfo
					// and invalidateData can find it again.
					View firstViewSc = mHvScrollView.initItemLayout(mtheLayout, scrollContent, position);
					firstViewSc.setTag(mholder);
					view = firstViewSc;
				}
				// Binding happens for both new and reused rows, so every stock row is refreshed on
				// each getView.
				SetViewHolderInfo(view, position);
			} else if (PosType == 1){
			    LinearLayout nullView = new LinearLayout(mContext);
				nullView.setBackgroundColor(mZxgNullListBackColor);
				
				nullView.setOrientation(LinearLayout.VERTICAL);

				// Prevents division by zero in the page-capacity test below.
				if (mCellHeight == 0)
				{
					mCellHeight = 1;
				}
				// 如果一页显示不满，则需要填满该页 减少一个listviewItem的空余
				int nullBack  = mListViewHeight - mCellHeight * (mListZxg.size() + 1) - mListZxg.size()* mListViewDividerHeight - mJkjlHeihht;
				if (nullBack < 180){
					nullBack = tdxAppFuncs.getInstance().GetValueByVRate(180);
				}
				nullView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, nullBack));

				// The empty-hint block is added only when all the rows fit on one page, for
				// example when 1500/100-1 = 14 ≥ 3. Its icon and text appear only when the list is
				// empty.
				if (mListViewHeight / mCellHeight -1 >= mListZxg.size()){
					LinearLayout msAddZxgView = new LinearLayout(mContext);
					msAddZxgView.setOrientation(LinearLayout.VERTICAL);

					msAddZxgView.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
							mListViewHeight - tdxAppFuncs.getInstance().GetValueByVRate(250) - mJkjlHeihht));

					msAddZxgView.setGravity(Gravity.BOTTOM);

					if (mListZxg.size() <= 0)
					{
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mZXGNullIconX, mZXGNullIconX);

						ImageView imgAdd = new ImageView(mContext);
						params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
						imgAdd.setOnClickListener(new OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								// In the JY position group with web sync off, a tap starts a
								// holdings sync that needs login (flag 1). Otherwise it asks the
								// host to add a stock.
								if (tdxProcessHq.getInstance().IsCurZxgJyccFz() && mZxgSyncWebFlag == 0)
								{
									SyncJyccStk(1);
								}
								else if (mTdxMobileZsZxgListener != null)
								{
									mTdxMobileZsZxgListener.onClickAddZxg();
								}
							}
						});
						imgAdd.setLayoutParams(params);
						msAddZxgView.addView(imgAdd);

						imgAdd.setImageBitmap(tdxPicManage.getInstance().GetCachePic("img_zszxg_addzxg"));
						LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
								(int) (40 * tdxAppFuncs.getInstance().GetVRate()));
						params2.topMargin = mAddTxtTopMargin;
						tdxTextView mtvAdd = new tdxTextView(mContext, 1);
						mtvAdd.setText(tdxAppFuncs.getInstance().ConvertJT2FT("暂无股票，点击添加"));
						mtvAdd.setLayoutParams(params2);
						mtvAdd.setTextSize(mAddTxtFontSize);
						mtvAdd.setTextColor(mZXnullTxtColor);

						// The label and icon change for the JY position group. When the message
						// service reports a login, they show that no holdings exist.
						if (tdxProcessHq.getInstance().IsCurZxgJyccFz()&& mZxgSyncWebFlag == 0)
						{
							mtvAdd.setText("同步持仓股");
							imgAdd.setImageBitmap(tdxPicManage.getInstance().GetCachePic("img_zszxg_syszxg"));
							if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null
									&& tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk())
							{
								mtvAdd.setText("暂无持仓股");
								imgAdd.setImageBitmap(tdxPicManage.getInstance().GetCachePic("img_zszxg_nozxg"));
							}
						}
						msAddZxgView.addView(mtvAdd);
						nullView.addView(msAddZxgView);
					}
				}

				//添加按钮
				final tdxItemInfo tdxItemSynInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey("ZXGSYNCVIEW");
				
				LinearLayout myView = new LinearLayout(mContext);
				LinearLayout.LayoutParams addViewLp = new LinearLayout.LayoutParams(-1,
						mCellHeight);
				addViewLp.setMargins(0, tdxAppFuncs.getInstance().GetValueByVRate(30), 0, tdxAppFuncs.getInstance().GetValueByVRate(40));
				myView.setOrientation(LinearLayout.HORIZONTAL);
				myView.setGravity(Gravity.CENTER);
				
				LinearLayout ll_addZXG = new LinearLayout(mContext);
				ll_addZXG.setOrientation( LinearLayout.VERTICAL);
				ll_addZXG.setGravity(Gravity.CENTER);
				LinearLayout.LayoutParams lp_addZXG = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(120),
						tdxAppFuncs.getInstance().GetValueByVRate(40));
				lp_addZXG.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(10), 0, tdxAppFuncs.getInstance().GetValueByVRate(10), 0);
				ll_addZXG.setLayoutParams(lp_addZXG);
				ll_addZXG.setGravity(Gravity.CENTER);
				ll_addZXG.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_ZXGTB_Bg"));
				
				LinearLayout.LayoutParams lp_zxgText = new LinearLayout.LayoutParams(-2,-2);
				lp_zxgText.gravity = Gravity.CENTER;

				mTxtAddZXG = new TextView(mContext);
				mTxtAddZXG.setGravity(Gravity.CENTER);
				mTxtAddZXG.setTextColor(mTxtClr_syncTxt);
				mTxtAddZXG.setText("添加");
				mTxtAddZXG.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(12));
				mTxtAddZXG.setGravity(Gravity.CENTER);
				ll_addZXG.addView(mTxtAddZXG, lp_zxgText);

				ll_addZXG.setBackground(tdxAppFuncs.getInstance().GetResDrawable("img_hbaddzxgbg"));
				ll_addZXG.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (mTdxMobileZsZxgListener != null)
						{
							mTdxMobileZsZxgListener.onClickAddZxg();
						}
					}
				});
				// 同步按钮
				LinearLayout ll_tb_zxg = new LinearLayout(mContext);
				ll_tb_zxg.setOrientation(LinearLayout.VERTICAL);
				ll_tb_zxg.setGravity(Gravity.CENTER);
				LinearLayout.LayoutParams lp_tb_zxg = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(120),
						tdxAppFuncs.getInstance().GetValueByVRate(40));
				lp_tb_zxg.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(10), 0, tdxAppFuncs.getInstance().GetValueByVRate(10), 0);
				ll_tb_zxg.setLayoutParams(lp_tb_zxg);
				ll_tb_zxg.setGravity(Gravity.CENTER);
				ll_tb_zxg.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_ZXGTB_Bg"));
				
				LinearLayout.LayoutParams lp_zxgText2 = new LinearLayout.LayoutParams(-2,-2);
				lp_zxgText2.gravity = Gravity.CENTER;

				ll_tb_zxg.setBackground(tdxAppFuncs.getInstance().GetResDrawable("img_hbaddzxgbg"));

				mTxtTb = new TextView(mContext);
				mTxtTb.setGravity(Gravity.CENTER);
				mTxtTb.setTextColor(mTxtClr_syncTxt);
				mTxtTb.setText("同步自选股");
				mTxtTb.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(12));
				mTxtTb.setGravity(Gravity.CENTER);
				ll_tb_zxg.addView(mTxtTb, lp_zxgText2);

				// The add button appears only when the list is not empty, the group is not the JY
				// position group, and web sync is off. An empty list relies on the hint icon above
				// instead.
				if (mListZxg.size() > 0 && !tdxProcessHq.getInstance().IsCurZxgJyccFz() && mZxgSyncWebFlag == 0)
				{
					myView.addView(ll_addZXG);
				}
				if (!tdxProcessHq.getInstance().IsCurZxgJyccFz() && mZxgSyncWebFlag == 0)
				{
					myView.addView(ll_tb_zxg);
				}
				
				myView.setGravity(Gravity.CENTER);
				
				ll_tb_zxg.setVisibility(View.VISIBLE);
				// 已登录时隐藏同步按钮
				if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null
						&& tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk())
				{
					ll_tb_zxg.setVisibility(View.GONE);
				}
				
				ll_tb_zxg.setOnClickListener(new OnClickListener()
				{
					public void onClick(View _view)
					{
						// For the JY position group, the tap goes to ProcessJyccSync. Otherwise,
						// with YHT enabled, a logged-in user opens the configured web page or
						// notifies the host, and a user who is not logged in is sent to the login
						// action.
						if (tdxProcessHq.getInstance().IsCurZxgJyccFz() && mZxgSyncWebFlag == 0)
						{
							ProcessJyccSync();
						}
						else
						{
							if (mIsYht == 1)
							{
								if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null
										&& tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk())
								{
									if(tdxItemSynInfo != null)
									{
										String szUrl = tdxItemSynInfo.mstrRunTag;
										// The page path joins the user data path, "webApp/app/"
										// and the item's run tag.
										String szWebPage = "file:///" + tdxAppFuncs.getInstance().GetUserDataPath() + "webApp/app/" + szUrl;
										Message msg = new Message();
										Bundle dataTmp = new Bundle();
										dataTmp.putString("webpage", szWebPage);
										dataTmp.putString("name", tdxItemSynInfo.mstrTitle);
										dataTmp.putString("ZdyTool", tdxItemSynInfo.mstrTool);
										msg.setData(dataTmp);
										// Message code 1342177281 with arg2 = 2 is the same
										// request this file sends to open views by UIViewDef id on
										// mHandler.
										msg.what = 1342177281;
										msg.arg1 = UIViewDef.UIVIEW_VIEW_NETZXWEBV2;
										msg.arg2 = 2;
										mHandler.sendMessage(msg);
									}
									else
									{
										if (mTdxMobileZsZxgListener != null)
										{
                                            try
                                            {
                                                mTdxMobileZsZxgListener.onClickNotify(new JSONObject().put("ClickSync", 1));
                                            }
                                            catch (JSONException e)
                                            {
                                                e.printStackTrace();
                                            }
                                        }
									}
								}
								else
								{
									tdxAppFuncs.getInstance().SetModuleActions(mContext, "TDXLOGINSMYHT", "", null);
								}
							}
						}
					}
				});
				
				nullView.addView(myView,addViewLp);
				
				if (tdxProcessHq.getInstance().IsCurZxgJyccFz()&& mZxgSyncWebFlag == 0)
				{
					mTxtTb.setText("同步持仓股");
				}

				view = nullView;
			} else{
                view = scView;
			}
			
			return view;
		}
	}

	/**
	 * Compares the two numeric strings with a tolerance of 0.0001. For example, "10.5" against
	 * "10.0" gives the up color, "10.00005" against "10.0" gives the level color, and unparsable
	 * input also gives the level color.
	 */
	public int GetTdxClr(String nNow, String mClose)
	{
		try
		{
			double Now = Double.parseDouble(nNow) - Double.parseDouble(mClose);
			if (Now > 0.0001)
			{
				return mTxtClr_Up;
			}
			else if (Now < -0.0001)
			{
				return mTxtClr_Down;
			}
			else
			{
				return mTxtClr_Level;
			}			
		}
		catch (Exception e)
		{
			return mTxtClr_Level;
		}		
	}
	
	/**
	 * Builds the whole view tree under mLayout from top to bottom: index zone (with optional
	 * extension grid), new-share bar, divider, group bar, hairline, optional zone line, list, and
	 * the optional add view. It must run once before the data setters.
	 */
	protected void CreateZxgView()
	{

		//	自选股Layout初始化
		mLayout.setOrientation(LinearLayout.VERTICAL);

		mLayout.setBackgroundColor(mBkgColor);
		
		// 指数区
		LP_ZsTop = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				(int) (mZstHeight * tdxAppFuncs.getInstance().GetVRate()));
		
		mLayoutTop = new LinearLayout(mContext);
		mLayoutTop.setBackgroundColor(mZsBkgColor);
		if (android.os.Build.VERSION.SDK_INT >= 17)
			mLayoutTop.setId(View.generateViewId());
		
		LinearLayout.LayoutParams mLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		mLP.weight = 1;

		//分割线
		mdividerImgList = new ArrayList<ImageView>();

		// Maps the run parameter to a cell style: "ZSSTYLE" stays as it is, "XCSTYLE" becomes
		// "DZHSTYLE", and anything else becomes an empty style.
		String szZsStyle = mZsHqZoneInfo.getRunParamValue("Style");
		String szZsStone;
		if(TextUtils.equals(szZsStyle, "ZSSTYLE"))
			szZsStone = "ZSSTYLE";
		else if(TextUtils.equals(szZsStyle, "XCSTYLE"))
			szZsStone = "DZHSTYLE";
		else
			szZsStone = "";

		// One index cell is created per entry in the zone's stock list, and each is tagged with
		// its slot number. SetZsInfoByNo relies on mListZsInfo having this same size and order.
		for (int i = 0; i < mZsHqZoneInfo.mStkInfoList.size(); i++)
		{
			mobileZsZxgZs mmobileZsZxgZs = new mobileZsZxgZs(mContext, szZsStone);
			mListZsInfo.add(mmobileZsZxgZs);
			mLayoutTop.addView(mmobileZsZxgZs.GetShowView(), mLP);
			
			//分割线
			if(!TextUtils.equals("DZHSTYLE", szZsStone))
			{
				LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams((int) (2 * tdxAppFuncs.getInstance().GetHRate()),
						LinearLayout.LayoutParams.MATCH_PARENT);
				pp.topMargin = (int) (18 * tdxAppFuncs.getInstance().GetVRate());
				pp.bottomMargin = (int) (18 * tdxAppFuncs.getInstance().GetVRate());
				ImageView mImgView = new ImageView(mContext);
				mImgView.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_zszxg_fgx"));
				mdividerImgList.add(mImgView);
				mLayoutTop.addView(mImgView, pp);
			}
			mmobileZsZxgZs.GetShowView().setTag(i);
			mmobileZsZxgZs.GetShowView().setOnClickListener(new View.OnClickListener()
			{	
				public void onClick(View arg0)
				{
					// Tapping an index cell sends "GGVIEW" with up to three index entries from
					// slots 0 to 2, skipping empty slots, plus the tapped slot number.
					int zszxgIndex = ((Integer)arg0.getTag()).intValue();
					try
					{
						if (mTdxMobileZsZxgListener != null)
						{
							tdxCallBackMsg msg = new tdxCallBackMsg("GGVIEW");
							JSONArray jsArray = new JSONArray();
							for (int index = 0; index < 3; index++)
							{
								ZxgInfo infoTmp = mListZs.get(index);
								if (infoTmp != null)
								{
									JSONObject jsObj = new JSONObject();
									jsObj.put("zqdm", infoTmp.szZqdm);
									jsObj.put("ZQNAME", infoTmp.szRealZqmc);
									jsObj.put("setcode", infoTmp.nSetCode);
									jsObj.put("target", 0);
									jsObj.put("BEFROM", "自选");
									jsArray.put(jsObj);
								}
							}
							msg.SetParam(jsArray);
							msg.SetParam(zszxgIndex);
							mTdxMobileZsZxgListener.onClickNotify(msg.GetMsgObj());
						}
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
				}});
			
		}
		
		RelativeLayout  topView = null;

		//			Top部分扩展区域，图形|文字之类的
		if (mExtendItem != null){
			View exTemView = CreateGridView(mExtendItem);
			if(exTemView != null){
				mExtendLayout = new LinearLayout(mContext);
				if (android.os.Build.VERSION.SDK_INT >= 17)
					mExtendLayout.setId(View.generateViewId());

				topView = new RelativeLayout(mContext);

				RelativeLayout.LayoutParams topViewLp = new RelativeLayout.LayoutParams(-1,-1);
				RelativeLayout.LayoutParams extendLp = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(mExtendItemWidth),-1);
				topViewLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
				topViewLp.addRule(RelativeLayout.LEFT_OF, mExtendLayout.getId());
				extendLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);

				topView.addView(mLayoutTop,topViewLp);
				topView.addView(mExtendLayout, extendLp);

				mExtendLayout.addView(exTemView);
			}
		}
		// When the zone is hidden, its height is zeroed instead of adding a view, and the layout
		// sums elsewhere read LP_ZsTop.height.
		if(mShowZxgTopZs != 0)
		{
			if (topView == null){
				mLayout.addView(mLayoutTop,LP_ZsTop);
			}else{
				mLayout.addView(topView,LP_ZsTop);
			}
		}else
		{
			LP_ZsTop.height = 0;
		}
		
		// 新股日历
		if (mShowXgrl == 1)
		{
			View mTxtNewSatus = CreateXgrlBar();
			LinearLayout.LayoutParams mTxtParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					mXgrlBarHeight);
			mLayout.addView(mTxtNewSatus, mTxtParams);
		}else
		{
			mXgrlBarHeight = 0;
		}
		LinearLayout.LayoutParams mLP_Divider = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				tdxAppFuncs.getInstance().GetValueByVRate(10));
		{
			View View = new View(mContext);
			View.setLayoutParams(mLP_Divider);
			View.setBackgroundColor(CLR_LISTHEADDIVIDE);
			mLayout.addView(View, mLP_Divider);
		}

		// 分组栏
		{
			LinearLayout MainLayout = new LinearLayout(mContext);
			MainLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams mLP_FirstRow = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					tdxAppFuncs.getInstance().GetValueByVRate(50));
			MainLayout.setLayoutParams(mLP_FirstRow);
			MainLayout.setBackgroundColor(mRecycleBackColor);

			// A horizontal RecyclerView lists the groups and takes 8 of 9 weight units of the bar.
			// The edit icon takes the remaining unit.
			RecyclerView mRecy = new RecyclerView(mContext);
			LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
			layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			mRecy.setLayoutManager(layoutManager);
			LinearLayout.LayoutParams recyleLP = new LinearLayout.LayoutParams(0, -1);
			recyleLP.weight = 8.0f;
			recyleLP.gravity = Gravity.CENTER;
			LinearLayout.LayoutParams recyleLP_t = new LinearLayout.LayoutParams(-1, -1);
			recyleLP_t.gravity = Gravity.CENTER;
			mRecy.setLayoutParams(recyleLP_t);

			LinearLayout msImgView = new LinearLayout(mContext);
			msImgView.setGravity(Gravity.CENTER);
			msImgView.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams LP_MS_I = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			LP_MS_I.weight = 1.0f;
			LP_MS_I.gravity = Gravity.CENTER;
			msImgView.setLayoutParams(LP_MS_I);
			LinearLayout.LayoutParams LP_Img = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			LP_Img.gravity = Gravity.CENTER;
			ImageView imgMS = new ImageView(mContext);
			imgMS.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imgMS.setLayoutParams(LP_Img);
			imgMS.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_hbgroupedit"));
			msImgView.addView(imgMS, LP_Img);
			msImgView.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					// The edit icon sends notify 1342181502 to the current view, if any.
					if (tdxAppFuncs.getInstance().GetViewManage().GetCurView() != null)
						tdxAppFuncs.getInstance().GetViewManage().GetCurView()
								.SendNotify(1342181502, 11, 0, 0L);
				}
			});

			mGroupHeadAdapter = new groupHeadAdapter(mContext);
			mGroupHeadAdapter.setOnItemClickLitener(new groupHeadAdapter.OnItemClickLitener()
			{

				@Override
				public void onItemClick(View view, int position, HashMap<Integer, TextView> ViewMap)
				{
					// Each group cell is tagged with its group JSON. Selecting it hands that JSON
					// to "tdxSetZxgFz", resets the sort state, and restyles every cell in the map.
					JSONObject jObject = (JSONObject) view.getTag();
					tdxAppFuncs.getInstance().SetModuleWebCall("tdxSetZxgFz",jObject.toString(), "", "", null);
					changeGroupRefresh();

					for (int i = 0; i < ViewMap.size(); i++)
					{
						if (i != position)
						{
							ViewMap.get(i).setBackground(tdxAppFuncs.getInstance().GetResDrawable("img_hbfzbg"));
							ViewMap.get(i).setTextColor(mRecycleTextColor);
						} else
						{
							ViewMap.get(i).setTextColor(mRecycleSelTextColor);
							view.setBackground(tdxAppFuncs.getInstance().GetResDrawable("img_hbfzbg_p"));
						}
					}

					// Choosing the "JY_WDCC" group also syncs holdings without forcing login (flag
					// 0).
					if (jObject != null && TextUtils.equals(jObject.optString("GroupName"), "JY_WDCC")){
						SyncJyccStk(0);
					}
				}

				@Override
				public void onItemLongClick(View view, int position, HashMap<Integer, TextView> ViewMap)
				{
				}

			});

			// The fade overlay depends on the skin directory: white and black skins get a gradient
			// from translucent to opaque, and other skins get none.
			if (mSzCurSkin.equals("white"))
			{
				mRecyFrameDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
						new int[]
								{	0x4DFFFFFF, 0xB3FFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF });
			}
			else if (mSzCurSkin.equals("black"))
			{
				mRecyFrameDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
						new int[]
								{0x33000000, 0x80000000, 0xB3000000, 0xE6000000, 0xFF000000 });
			}else{
				mRecyFrameDrawable = null;
			}

			mRecy.setAdapter(mGroupHeadAdapter);

			RelativeLayout relayRecy = new RelativeLayout(mContext);
			relayRecy.setLayoutParams(recyleLP);

			// The overlay frame is pinned to the right edge of the group list. Its width is
			// GetValueByVRate(0).
			FrameLayout frameLayout = new FrameLayout(mContext);
			RelativeLayout.LayoutParams recylyFrame = new RelativeLayout.LayoutParams(
					tdxAppFuncs.getInstance().GetValueByVRate(0), -1);
			frameLayout.setLayoutParams(recylyFrame);
			frameLayout.setBackground(mRecyFrameDrawable);

			relayRecy.addView(mRecy, recyleLP_t);
			relayRecy.addView(frameLayout, recylyFrame);
			recylyFrame.addRule(RelativeLayout.ALIGN_PARENT_END);
			MainLayout.addView(relayRecy, recyleLP);
			MainLayout.addView(msImgView, LP_MS_I);

			mLayout.addView(MainLayout, mLP_FirstRow);
		}
		{
			View View = new View(mContext);
			LinearLayout.LayoutParams mLP_FirstRow = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					tdxAppFuncs.getInstance().GetValueByVRate(0.5f));
			View.setLayoutParams(mLP_Divider);
			View.setBackgroundColor(CLR_LISTHEADDIVIDE);
			mLayout.addView(View, mLP_FirstRow);
		}
		// 列表部分
		{

			mLP_listLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			FrameLayout listLayout = new FrameLayout(mContext);
			FrameLayout.LayoutParams LP2 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

			// The combined scroller supplies the fixed first column, the horizontally scrolling
			// columns and the pull-to-refresh used by the list.
			mHvScrollView = new tdxZdyHVScrollView(mContext);
			mHvScrollView.SetSupportScrollShade();
			mHvScrollView.SetUseImgScroll();
			mHvScrollView.SetUsePullRefresh();
			mHvScrollView.SetCurColorSkin(mSzCurSkin);
			mHvScrollView.setClickColor(0, mBackColor_sel);

			LinearLayout.LayoutParams firstColParam = new LinearLayout.LayoutParams(
					mFirstColWidth,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			mHvScrollView.setFirstColumLayoutParams(firstColParam);
			mHvScrollView.setLisItemHeight(tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetZXGridEdge("Height")));
			// After a horizontal scroll, each visible row's scroll content is refilled for row
			// firstIndex + index. Rows without a view or holder are skipped.
			mHvScrollView.setInvalidateData(new tdxZdyHVScrollView.InvalidateData()
			{
				@Override
				public void invalidateData(int firstIndex, int lastIndex, int visibleCount)
				{
					for(int index=0; index<visibleCount; ++index)
					{
						View view = mListView.getChildAt(index);
						if(view == null)
							continue;

						ViewHolder holder = (ViewHolder)view.getTag();
						if(holder == null)
							continue;

						tdxZxgV2ScrollContent ddScrollContent = (tdxZxgV2ScrollContent)holder.mScrollContent;
						ddScrollContent.SetScrollContentInfo(firstIndex+index);
					}
				}
			});

			mTxtZqmc = new tdxTextView(mContext, 1);
			mTxtZqmc.setBackgroundColor(CLR_LISTHEADBKG);
			mTxtZqmc.setTextColor(CLR_LISTHEADTXT);
			mTxtZqmc.SetCommboxFlag(true);
			mTxtZqmc.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ZxgHeadTxt));
			mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("编辑表头"));
			mTxtZqmc.SetPadding(0,0,tdxAppFuncs.getInstance().GetValueByVRate(20),0);

			mHeadScrollContent= new tdxZxgV2ScrollContent();
			mZqmcLayout = new LinearLayout(mContext);
			LinearLayout.LayoutParams mLPzqmc = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			mLPzqmc.weight = 3;

			int img = tdxAppFuncs.getInstance().GetValueByVRate(20);
			LinearLayout.LayoutParams mLpImg = new LinearLayout.LayoutParams(img, img);

			LinearLayout.LayoutParams mLpImgLayout = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
			mLpImgLayout.weight = 1;
			mLpImgLayout.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

			mLeftImgLayout = new LinearLayout(mContext);
			mLeftImgLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			mLeftImgLayout.setBackgroundColor(CLR_LISTHEADBKG);
			ImageView iImage = new ImageView(mContext);
			Drawable drawable = tdxPicManage.getInstance().GetCacheDrawable("left_popmenu");
			iImage.setImageDrawable(drawable);
			mLeftImgLayout.addView(iImage, mLpImg);
			mZqmcLayout.addView(mLeftImgLayout, mLpImgLayout);
			mZqmcLayout.addView(mTxtZqmc,mLPzqmc);

			mtheImgLayout = new RelativeLayout(mContext);
			mtheImgLayout.setBackgroundColor(CLR_LISTHEADBKG);
			ImageView mtheImg = new ImageView(mContext);
			mLpImg.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

			Drawable labDrawable = tdxPicManage.getInstance().GetCacheDrawable("lab_popmenu");

			if (mZXGEDITINHEADER == 1){
				iImage.setVisibility(View.GONE);

				labDrawable = tdxPicManage.getInstance().GetCacheDrawable("icon_edit");
				mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("编辑"));
				mLPzqmc.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(2),0,0,0);
			}

			mtheImg.setImageDrawable(labDrawable);

			mZqmcLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			// 进入编辑表头
			mZqmcLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Message msg = new Message();
					msg.what = 1342177281;
					msg.arg2 = 2;
					msg.arg1 = UIViewDef.UIVIEW_VIEW_ZXGZSSETTING;
					Bundle bnd = new Bundle();
					bnd.putString("tdxItemInfo","Deafult");
					msg.setData(bnd);
					mHandler.sendMessage(msg);
				}
			});

			View headView = mHvScrollView.initView(mZqmcLayout,mHeadScrollContent);

			mHvScrollView.SetPullDownListener(new tdxZdyHVScrollView.tdxPullDownListener()
			{
				@Override
				public void onRefresh()
				{
					if (mPullToRefreshListener != null)
					{
						mPullToRefreshListener.onPullToRefresh();
					}
				}
			});
            // The header row, its wrapper and the list are looked up by fixed ids inside the view
            // returned by initView, so those ids must match what that method builds.
            mfirstRowView = headView.findViewById(4114);
            mfirstRowView.setBackgroundColor(CLR_LISTHEADBKG);
            mfirstRowViewWrapper = headView.findViewById(4117);

            mListView = (com.syvitix.javaControlV2.tdxZdyHVScrollView.CustomListView) headView.findViewById(4115);
            mListView.setVerticalScrollBarEnabled(false);
			mListView.setDivider(new ColorDrawable(mFgxColor));
			mListView.setSelector(android.R.color.transparent);
			mListView.setCacheColorHint(0);
			mListView.setDividerHeight(0);
            mListView.setFadingEdgeLength(0);

            mListView.setOnScrollListener(new AbsListView.OnScrollListener()
			{
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState)
				{
					// The position is saved only when scrolling stops. The current state is stored
					// on every change, and isScrolling reads it.
					if (scrollState == SCROLL_STATE_IDLE)
					{
						// 记录滚动位置
                        mPosition = mListView.getFirstVisiblePosition();

						if(mListZxg != null)
						{
							View localScrollView = mListView.getChildAt(0);
							mScrollTop = localScrollView == null ? 0 : localScrollView.getTop();
						}
					}

					mListScrollState = scrollState;
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
				{

				}
			});

			mListView.setLongClickable(true);
			//item的长按事件
			mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
			{

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
				{
					// The list position is passed minus one. Positions past the stock count, such
					// as the footer, are ignored.
					if(position <= mListZxg.size())
						processItemLongClick(view, position - 1);

					return true;
				}
			});

			LinearLayout.LayoutParams listHeardParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,  //HeadCtrl
					tdxAppFuncs.getInstance().GetValueByVRate(mEdge_ZxgHeadHeight));
			listHeardParam.bottomMargin = tdxAppFuncs.getInstance().GetValueByVRate(0.7f);
			mfirstRowView.setLayoutParams(listHeardParam);

			mHvScrollView.setOtherColumnWidth(mColumWidth);

			mtheV2Adpter = new tdxZxgV2Adapter();
			mHvScrollView.setAdapter(mtheV2Adpter);

			listLayout.addView(headView, LP2);

			// The zone line's height is the margin minus two divider lines, which become its top
			// and bottom margins. For example, a margin of 12 and lines of 1 give a 10 px line.
			if(mZsBottomMargin > 0)
			{
				LinearLayout lineLayout = new LinearLayout(mContext);
				lineLayout.setBackgroundColor(mFgxZoneColor);
				LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams
						(LayoutParams.MATCH_PARENT,(mZsBottomMargin - 2*mDividerLineHeight));
				lineParams.topMargin = lineParams.bottomMargin = mDividerLineHeight;
				mLayout.addView(lineLayout, lineParams);
			}

			mLayout.addView(listLayout, mLP_listLayout);
			// The standalone add view is built only when the adapter has no footer row. ZXGUiMode
			// picks a compact horizontal layout or a tall vertical one.
			if(mHqUpDwonFlag == 0)     // hqUpDownFlag==0 时才显示添加自选股
			{

				// 添加按钮
				if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGUiMode", 0) == 1) {
					mAddZxgView = new LinearLayout(mContext);
					mAddZxgView.setOrientation(LinearLayout.HORIZONTAL);
					mLP_AddZxgView = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					mLP_AddZxgView.gravity = Gravity.CENTER;
					mAddZxgView.setLayoutParams(mLP_AddZxgView);
					mAddZxgView.setGravity(Gravity.CENTER);

					LinearLayout.LayoutParams msLP = new LinearLayout.LayoutParams(mZXGNullIconX, mZXGNullIconX);
					msLP.gravity = Gravity.CENTER;
					msLP.setMargins(0,0, tdxAppFuncs.getInstance().GetValueByVRate(5),0);

					ImageView msImgView = new ImageView(mContext);
					msImgView.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View arg0)
						{
							if (mTdxMobileZsZxgListener != null)
							{
								mTdxMobileZsZxgListener.onClickAddZxg();
							}
						}
					});

					msImgView.setLayoutParams(msLP);
					mAddZxgView.addView(msImgView);
					msImgView.setImageBitmap(tdxPicManage.getInstance().GetCachePic("img_zszxg_addzxg"));

					LinearLayout.LayoutParams mLP_addTxt = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
							(int)(40 * tdxAppFuncs.getInstance().GetVRate()));

					mLP_addTxt.gravity = Gravity.CENTER;
					mtheAddTxt = new tdxTextView(mContext, 1);
					if(IsWDZxg()) {
					}
					mtheAddTxt.setText(tdxAppFuncs.getInstance().ConvertJT2FT("添加自选股"));
					mtheAddTxt.setTextColor(mZXnullTxtColor);
					mtheAddTxt.setTextSize(mAddTxtFontSize);
					mtheAddTxt.setLayoutParams(mLP_addTxt);
					mtheAddTxt.setGravity(Gravity.CENTER);
					mAddZxgView.addView(mtheAddTxt);

					mLayout.addView(mAddZxgView);
				}else{
					mAddZxgView = new LinearLayout(mContext);
					mAddZxgView.setOrientation(LinearLayout.VERTICAL);
					mLP_AddZxgView = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					mAddZxgView.setLayoutParams(mLP_AddZxgView);

					LinearLayout.LayoutParams msLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
							(int) (150 * tdxAppFuncs.getInstance().GetVRate()));
					msLP.topMargin = (int) (125 * tdxAppFuncs.getInstance().GetVRate());

					ImageView msImgView = new ImageView(mContext);
					msImgView.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View arg0)
						{
							if (mTdxMobileZsZxgListener != null)
							{
								mTdxMobileZsZxgListener.onClickAddZxg();
							}
						}
					});

					msImgView.setLayoutParams(msLP);
					mAddZxgView.addView(msImgView);
					msImgView.setImageBitmap(tdxPicManage.getInstance().GetCachePic("img_zszxg_addzxg"));

					LinearLayout.LayoutParams mLP_addTxt = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
							(int) (40 * tdxAppFuncs.getInstance().GetVRate()));

					mtheAddTxt = new tdxTextView(mContext, 1);
					if(IsWDZxg()) {
					}
					mtheAddTxt.setText(tdxAppFuncs.getInstance().ConvertJT2FT("暂无股票，点击添加"));
					mtheAddTxt.setTextColor(mZXnullTxtColor);
					mtheAddTxt.setLayoutParams(mLP_addTxt);
					mAddZxgView.addView(mtheAddTxt);

					mLayout.addView(mAddZxgView);
				}

			}
		}

	}

	/**
	 * Without groups, a header tap resets the title and re-sorts when the list is not empty. With
	 * groups, it reports the height available for the group panel to the listener and logs a
	 * client action.
	 */
	public void ProcessGroupClick(View gpClickView){
		if(mHadZxgFz != 1){
			ResetTitle(gpClickView,null,null);

			if(mListZxg.size() == 0){
				return ;
			}
			mLocalHandler.removeMessages(MSG_STARTSORT);
			mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT, mDelayTime);
		}else{
			if (mOnZxgFzListener != null) {
				int allDataHeadH = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetSCGridHeadEdge("Height"));  //上方菜单的高度
				// Screen height minus the top bar (unless HQZXGXCFZMODE is 1), menu head, index
				// zone, list header and zone margin. For example, 2000-100-80-200-90-0 = 1530, and
				// 6 units less gives canReadH.
				int mTopBarCanDraw  = tdxAppFuncs.getInstance().GetHeight()
						- (mHQZXGXCFZMODE != 1 ? tdxAppFuncs.getInstance().GetTopBarHeight() : 0)
						- allDataHeadH- LP_ZsTop.height
						- tdxAppFuncs.getInstance().GetValueByVRate(mEdge_ZxgHeadHeight) - mZsBottomMargin;
				int canReadH = mTopBarCanDraw- tdxAppFuncs.getInstance().GetValueByVRate(6);   //分组区域可读高度

				mOnZxgFzListener.OnZxgFzClick(canReadH);
				tdxAppFuncs.getInstance().GetRootView().SetClientOperInfo("ZXGFZ", "ZXGFZ", "",
						tdxKEY.KEY_XWTJ_CMD, "", "");

			}
		}

	}

//	自选股表头点击恢复
	private void ResetTitle(View view,ImageView mImage,tdxTextView Tview){
		if (view != null){
			((tdxTextView)view.findViewWithTag(mLastClickPos)).setText(mColInfoList.get(mLastClickPos).mstrColName);
		}
		
		// While a sort is active, the first-column header shows the cancel-sort label in edit
		// colors and hides its arrow icon.
		if (mConTVFlag != 0)
		{
			mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("取消排序"));
			mTxtZqmc.setTextColor(mEditHeadTxtColor);
			mTxtZqmc.setBackgroundColor(mEditHeadBackColor);
			mZqmcLayout.setBackgroundColor(mEditHeadBackColor);
			mLeftImgLayout.setVisibility(View.GONE);
		}else{
			mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("编辑表头"));
			mTxtZqmc.setBackgroundColor(CLR_LISTHEADBKG);
			mTxtZqmc.setTextColor(CLR_LISTHEADTXT);
			mZqmcLayout.setBackground(null);
			mLeftImgLayout.setVisibility(View.VISIBLE);
		}

		// Replaces the header listener. Unsorted, a tap opens settings. Sorted, a tap clears the
		// comparator's sort type, re-sorts, and resets the header and the passed arrow and label.
		mZqmcLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mConTVFlag == 0){
					Message msg = new Message();
					msg.what = 1342177281;
					msg.arg2 = 2;

					msg.arg1 = UIViewDef.UIVIEW_VIEW_ZXGZSSETTING;
					Bundle bnd = new Bundle();
					bnd.putString("tdxItemInfo","Deafult");
					msg.setData(bnd);
					mHandler.sendMessage(msg);
					
				}else{
					mZxgComp.initializeSortType();
					mLocalHandler.removeMessages(MSG_STARTSORT);
					mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT, mDelayTime);

					mConTVFlag = 0;
					if (mConTVFlag == 0)
					{
						mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("编辑表头"));
					}
					mLeftImgLayout.setVisibility(View.VISIBLE);
					mTxtZqmc.setBackgroundColor(CLR_LISTHEADBKG);
					mTxtZqmc.setTextColor(CLR_LISTHEADTXT);
					if (mImage != null)
						mImage.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange"));
					if (Tview != null)
						Tview.setTextColor(CLR_LISTHEADTXT);
				}
				
			}
		});
	}
	
//  布局字体颜色获取
	protected void LoadXtColorSet()
	{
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

		mAddZxgTxtColor = tdxColorSetV2.getInstance().GetZXNullColor("AddZxgTxtColor");
		mRecycleBackColor = tdxColorSetV2.getInstance().GetZXGridHeadColor("RecycleBackColor");
		mRecycleTextColor = tdxColorSetV2.getInstance().GetZXGridHeadColor("RecycleTextColor");
		mRecycleSelTextColor = tdxColorSetV2.getInstance().GetZXGridHeadColor("RecycleSelTextColor");
		mRecycleSelTextColor = tdxColorSetV2.getInstance().GetZXGridHeadColor("RecycleSelTextColor");

		mEditHeadTxtColor = tdxColorSetV2.getInstance().GetZXGridHeadColor("EditHeadTxtColor");
		mEditHeadBackColor = tdxColorSetV2.getInstance().GetZXGridHeadColor("EditHeadBackColor");
		mZxgNullListBackColor = tdxColorSetV2.getInstance().GetZXGridColor("ZxgNullListBackColor");
	}

//  布局尺寸字体获取
	protected void LoadXtFontAndEdgeSet()
	{
		mUIHqZljkBar_height = tdxSizeSetV2.getInstance().GetHQJKJLBAREdge("Height");
        // A bar height below 1 is treated as not configured and replaced with 50.
        if(mUIHqZljkBar_height < 1.0f)
            mUIHqZljkBar_height = 50.0f;

		mZXGNullFont = (int) (tdxSizeSetV2.getInstance().GetZXNullEdge("Font") * tdxAppFuncs.getInstance().GetVRate());
		mZXGNullIconX = (int) (tdxSizeSetV2.getInstance().GetZXNullEdge("IconX") * tdxAppFuncs.getInstance().GetVRate());

		mSettingFont = tdxSizeSetV2.getInstance().GetZXGridHeadEdge("SettingFont");

		mZxgGridLR = tdxAppFuncs.getInstance().GetValueByVRate(tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZXGridHeadFontInfo("ZXGHeadSETTINGLR")));
		mZxgGridUD = tdxAppFuncs.getInstance().GetValueByVRate(tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZXGridHeadFontInfo("ZXGHeadSETTINGUD")));
		
		mSpace2 = (int) (tdxSizeSetV2.getInstance().GetZXGridEdge("Space2") * tdxAppFuncs.getInstance().GetVRate());

		mExtendItemWidth = tdxSizeSetV2.getInstance().GetZXZSEdge("Width");

		// 大字数据
		if (mSharedPref.getStringValue(KEY_topBarAa).equals("1"))
		{
			mZstHeight = tdxSizeSetV2.getInstance().GetZXZSEdge("Height");
			mEdge_ZxgHeadHeight = tdxSizeSetV2.getInstance().GetZXGridHeadEdge("HeightBig");

			mFont_ZxgHeadTxt = tdxSizeSetV2.getInstance().GetZXGridHeadFontInfo("FontBig");
			mFont_ZxgListTxt = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontPriceBig"));
			mFont_ZxgZqmc = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontBig"));
			mFont_ZxgListUpDown2 = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontUpDown2"));
			mFont_ZxgListDaysAndZdb = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontDaysAndZdb"));
			
			mFont_ZxgZqdm = tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontCodeBig");
			mGpmcdmSpace = (int) (tdxSizeSetV2.getInstance().GetZXGridEdge("Space") * tdxAppFuncs.getInstance().GetVRate());
			mListViewDividerHeight =   (int) (1 * tdxAppFuncs.getInstance().GetVRate());
			mAddTxtFontSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZXNullFontInfo("Font"));
			mAddTxtTopMargin = (int) (tdxSizeSetV2.getInstance().GetZXNullEdge("Space1") * tdxAppFuncs.getInstance().GetVRate());

			mXgrlBarHeight = (int) (tdxSizeSetV2.getInstance().GetSCXgrlEdge("Height") * tdxAppFuncs.getInstance().GetVRate());
			mXgrlBarTextSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSCXgrlFontInfo("Font")) * 0.85f;
			mXgrlBarIconWidth =  (int) (tdxSizeSetV2.getInstance().GetSCXgrlEdge("IconX") * tdxAppFuncs.getInstance().GetHRate());

			mZsBottomMargin = (int) (tdxSizeSetV2.getInstance().GetZXZSEdge("Space3") * tdxAppFuncs.getInstance().GetVRate());
			if(mZsBottomMargin > 0)
			{
				mFgxZoneColor = tdxColorSetV2.getInstance().GetZXGridColor("BackColor2");
				mDividerLineHeight =   tdxAppFuncs.getInstance().GetValueByVRate(0.7f);
			}

			mLeftRightMargin = tdxSizeSetV2.getInstance().GetZXGridEdge("Edge") * tdxAppFuncs.getInstance().GetHRate();
			mFirstColWidth = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetZXGridEdge("FirstColWidth"));
			mListHPadding = tdxAppFuncs.getInstance().GetValueByVRate(10);

			// 计算平均列宽
			mColumWidth = (tdxAppFuncs.getInstance().GetWidth() - mListHPadding * 2 - mFirstColWidth)/2;
			mZxgzafLeft = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetZXGridEdge("ZXGZAFLeftBig"));

		}else
		{
			mZstHeight = tdxSizeSetV2.getInstance().GetZXZSEdge("Height");
			mEdge_ZxgHeadHeight = tdxSizeSetV2.getInstance().GetZXGridHeadEdge("Height");

			mFont_ZxgHeadTxt = tdxSizeSetV2.getInstance().GetZXGridHeadFontInfo("Font");
			mFont_ZxgListTxt = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontPrice"));
			mFont_ZxgZqmc = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZXGridFontInfo("Font"));
			mFont_ZxgListUpDown2 = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontUpDown2"));
			mFont_ZxgListDaysAndZdb = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontDaysAndZdb"));
			
			mFont_ZxgZqdm = tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontCode");
			mGpmcdmSpace = (int) (tdxSizeSetV2.getInstance().GetZXGridEdge("Space") * tdxAppFuncs.getInstance().GetVRate());
			mListViewDividerHeight =   (int) (1 * tdxAppFuncs.getInstance().GetVRate());
			mAddTxtFontSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZXNullFontInfo("Font"));
			mAddTxtTopMargin = (int) (tdxSizeSetV2.getInstance().GetZXNullEdge("Space1") * tdxAppFuncs.getInstance().GetVRate());

			mXgrlBarHeight = (int) (tdxSizeSetV2.getInstance().GetSCXgrlEdge("Height") * tdxAppFuncs.getInstance().GetVRate());
			mXgrlBarTextSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSCXgrlFontInfo("Font")) * 0.85f;
			mXgrlBarIconWidth =  (int) (tdxSizeSetV2.getInstance().GetSCXgrlEdge("IconX") * tdxAppFuncs.getInstance().GetHRate());

			mZsBottomMargin = (int) (tdxSizeSetV2.getInstance().GetZXZSEdge("Space3") * tdxAppFuncs.getInstance().GetVRate());
			if(mZsBottomMargin > 0)
			{
				mFgxZoneColor = tdxColorSetV2.getInstance().GetZXGridColor("BackColor2");
				mDividerLineHeight =   tdxAppFuncs.getInstance().GetValueByVRate(0.7f);
			}

			mZxgzafLeft = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetZXGridEdge("ZXGZAFLeft"));
			mLeftRightMargin = tdxSizeSetV2.getInstance().GetZXGridEdge("Edge") * tdxAppFuncs.getInstance().GetHRate();
			mFirstColWidth = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetZXGridEdge("FirstColWidth"));
			mListHPadding = tdxAppFuncs.getInstance().GetValueByVRate(10);
			
			// 计算平均列宽
			mColumWidth = (tdxAppFuncs.getInstance().GetWidth() - mListHPadding * 2 - mFirstColWidth)/3;
		}

		mAddZXGIcon = tdxSizeSetV2.getInstance().GetZXGEdit("AddZXGIcon");
		mAddZXGSize = tdxSizeSetV2.getInstance().GetZXGEdit("AddZXGSize");
		mAddZxgHeight = tdxSizeSetV2.getInstance().GetZXNullEdge("AddZxgHeight");  //没数据时点击也添加的高度
	}

	@Override
	public void SetZxgInfo(JSONArray zxgInfo)
	{
		try
		{
			// The list is cleared before the null check, so a null argument leaves an empty list
			// and returns without changing the layout.
			mListZxg.clear();
		    if (zxgInfo == null)
            {
                return;
            }
			int nCount = zxgInfo.length();

			// Without a footer row, an empty group collapses the list to wrap-content and shows
			// the add view. This branch uses mLP_listLayout and mtheAddTxt, which only exist after
			// CreateZxgView.
			if (mHqUpDwonFlag == 0)
			{
				if (nCount == 0)
				{
				    mLP_listLayout.height = LayoutParams.WRAP_CONTENT;
				    if (mAddZxgView != null){
						mAddZxgView.setVisibility(View.VISIBLE); //显示添加自选股框框
						mHvScrollView.SetListViewVisibility(View.GONE);  //隐藏列表
					}

					IsWDZxg();

					mtheAddTxt.setText(tdxAppFuncs.getInstance().ConvertJT2FT("暂无股票，点击添加"));
					mtheAddTxt.setTextColor(mZXnullTxtColor);
				} else
                {
                    mLP_listLayout.height = LayoutParams.MATCH_PARENT;
                    if (mAddZxgView != null)
                    {
                        mAddZxgView.setVisibility(View.GONE);
                        mHvScrollView.SetListViewVisibility(View.VISIBLE);
                    }
                }

			}
			mLayout.requestLayout();
			for (int i = 0; i < nCount; i++)
			{
				JSONArray jsObj = zxgInfo.getJSONArray(i);
				tdxHQGGInfo gpbInfo = new tdxHQGGInfo();
				gpbInfo.nNo = i;
				gpbInfo.setcode = jsObj.getInt(0);
				gpbInfo.Code = jsObj.getString(1);
				gpbInfo.Name = jsObj.getString(2);
				
				// Keys come from GetHashKey, so a stock with the same key is reused and
				// renumbered. Duplicate keys in one payload add the same object twice.
				if(mMapZxginfo.containsKey(gpbInfo.GetHashKey()))
				{
					tdxHQGGInfo old = mMapZxginfo.get(gpbInfo.GetHashKey());
					old.nNo = i;
					mListZxg.add(old);
				}else
				{
					mListZxg.add(gpbInfo);
					mMapZxginfo.put(gpbInfo.GetHashKey(), gpbInfo);
				}
			}
			
			if(mtheV2Adpter != null)
				mtheV2Adpter.notifyDataSetChanged();

			// The long-press reorder mapping is reset to the new row count, so positions from the
			// previous group are dropped.
			if(mPopView != null)
				mPopView.resetPosMapping(nCount);

			// 当前有排序列时重新排序
			if (mZxgComp.getCurColNo() != 0)
			{
				mLocalHandler.removeMessages(MSG_STARTSORT);
				mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT, mDelayTime);
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void ScrollToItem(){
	    if(mListView != null)
        {
            mListView.setSelectionFromTop(mPosition, mScrollTop);
        }
	}

	@Override
	public void onViewActivity(){
		LoadXtColorSet();
		mbShowZxgDxbJTJB = tdxProcessHq.getInstance().IsShowHqDgDxbJTJB();
		//修改自选股列
		String colInfo = mShredPref.getStringValue("ZXGCOLINFO");
		boolean colChanged = mShredPref.getBooleanValue("COLCHANGED", false);
		if (colChanged)
		{ // Change Col
			parseColInfo(colInfo);

			if(mHeadScrollContent != null)
				mHeadScrollContent.getScrollContent(-1);  //重置表头

			mShredPref.putValue("COLCHANGED", false);
			// Clearing the list children makes the rows rebuild on the next layout.
			mListView.removeAllViewsInLayout();
		}

	}

	@Override
	public void ResetZxgListPos(){
		 mListView.setSelection(0);
	}

	@Override
	public void SetZsInfoByNo(int nNo, String szInfo){
		if(nNo < 0 || nNo >= mZsHqZoneInfo.mStkInfoList.size())
			return;

		try{
			JSONArray jsInfo = new JSONArray(szInfo);

			ZxgInfo info = new ZxgInfo();
			info.nSetCode = jsInfo.getInt(0);
			info.szZqdm = jsInfo.getString(1);
			info.szZqmc = jsInfo.getString(2);
			info.szClose = jsInfo.getString(3);
			info.szZdf = jsInfo.getString(4);
			info.szNow = jsInfo.getString(5);
			info.szZd = jsInfo.getString(6);
			info.szRealZqmc = jsInfo.getString(7);
			mListZs.put(nNo, info);

			mobileZsZxgZs zszxg = mListZsInfo.get(nNo);
			// V2 and DZH cells show the price in text 1 and an HTML line with the name and zdf in
			// text 2. Other styles use three separate colored texts.
			if (zszxg.IsZsV2Style() || zszxg.IsDZHStyle())
			{
                zszxg.SetTextColor(1, GetTdxClr(info.szNow, info.szClose));
                zszxg.SetText(1, info.szNow);
                String szTemp;
                int zdfColor = GetTdxClr(info.szNow, info.szClose);
                szTemp = String.format("<font color=\"%d\">%s</font><font color=\"%d\"> %s</font>", mTxtClr_Zqmc, info.szZqmc, zdfColor, info.szZdf);
                zszxg.SetText(2, Html.fromHtml(szTemp));
            }
            else
            {
                zszxg.SetTextColor(0, mTxtClr_Zqmc);
                zszxg.SetText(0, info.szZqmc);
                zszxg.SetTextColor(1, GetTdxClr(info.szNow, info.szClose));
                zszxg.SetText(1, info.szNow);
                // An UpDownColor of 0 means no fixed color, so the value falls back to the
                // up/down/level color.
                int zdfColor = mZSZdfColor;
                if(zdfColor == 0)
                    zdfColor = GetTdxClr(info.szNow, info.szClose);
                zszxg.SetTextColor(2, zdfColor);
                zszxg.SetText(2, info.szZd + " " + info.szZdf);
            }
		}catch(JSONException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void SetZxgData(String szInfo)
	{
        try
        {
            JSONArray jsArray = new JSONArray(szInfo);
            int nCount = jsArray.length();

            for (int i = nCount - 1; i >= 0; i--)
            {
                String szZqdm = jsArray.getString(i);
                JSONObject jsObj = new JSONObject(szZqdm);
                tdxHQGGInfo gpbInfo = new tdxHQGGInfo();
                gpbInfo.setcode = jsObj.getInt("setcode");
                gpbInfo.Code = jsObj.getString("Code");
                // The temporary object only builds the key. It is replaced by the shared instance,
                // which is the one the rows display.
                gpbInfo = mMapZxginfo.get(gpbInfo.GetHashKey());
                if (gpbInfo != null)
                    gpbInfo.LoadDataFromJson(jsObj);
            }
            // With no sort column only a repaint is queued. Otherwise a re-sort is queued, because
            // new prices can change the order.
            if (mZxgComp.getCurColNo() == 0)
            {
                mLocalHandler.removeMessages(MSG_NOTIFYDATACHANGED);
                mLocalHandler.sendEmptyMessageDelayed(MSG_NOTIFYDATACHANGED, mDelayTime);
            } else
            {
                mLocalHandler.removeMessages(MSG_STARTSORT);
                mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT, mDelayTime);
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

	@Override
	public void SetXgxx(int nTotal,int nSucc,int nFail){


		if(mTxtXgrlInfo != null)
			mTxtXgrlInfo.setText(tdxAppFuncs.getInstance().ConvertJT2FT(String.format("今日 %d申购 %d中签 %d新股", nTotal, nFail,nSucc)));
	}

//  创建新股日历栏
private View CreateXgrlBar(){

    RelativeLayout mLayout = new RelativeLayout(mContext);
    mLayout.setOnClickListener(new OnClickListener()
	{
		@Override
		public void onClick(View paramView)
		{
			if(mTdxMobileZsZxgListener == null)
				return;

			tdxCallBackMsg msg = new tdxCallBackMsg("XGRLVIEW");
            mTdxMobileZsZxgListener.onClickNotify(msg.GetMsgObj());
		}
	});

    mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetSCXgrlColor("DivideColor"));
    
    RelativeLayout.LayoutParams mTxtXgrlParams = new RelativeLayout.LayoutParams(
            tdxAppFuncs.getInstance().GetValueByVRate(150), LayoutParams.MATCH_PARENT);

    tdxTextView mTxtXgrl = new tdxTextView(mContext, 1);
    RelativeLayout.LayoutParams mTxtToDayParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);
    mTxtXgrl.setText(tdxAppFuncs.getInstance().ConvertJT2FT("新股日历"));
    mTxtXgrl.setBackgroundColor(mBkgColor);
    // The fixed ids exist so that the RIGHT_OF and LEFT_OF rules below can refer to the title and
    // the icon.
    mTxtXgrl.setId(0x2001);
    mTxtXgrl.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    mTxtXgrl.setTextColor(mXgrlTxtColor);
    mTxtXgrl.setTextSize(mXgrlBarTextSize);
    mTxtXgrl.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(7), 0, 0, 0);

    mTxtXgrlInfo = new tdxTextView(mContext, 1);
    mTxtXgrlInfo.setTextColor(mXgrlTxtColor);
    mTxtXgrlInfo.setTextSize(mXgrlBarTextSize);
    mTxtXgrlInfo.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    mTxtXgrlInfo.setBackgroundColor(mBkgColor);
    mTxtXgrlInfo.setId(0x2002);
    mTxtXgrlInfo.setPadding(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(-2), 0);

    tdxImageView mImgXgrl = new tdxImageView(mContext);
    mImgXgrl.setId(0x2003);
    mImgXgrl.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_hb"));
    mImgXgrl.setBackgroundColor(mBkgColor);
    mImgXgrl.setPadding(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(7), 0);

    RelativeLayout.LayoutParams mImgXgrlParams = new RelativeLayout.LayoutParams(
            mXgrlBarIconWidth, LayoutParams.MATCH_PARENT);

    // A small top margin on all three children lets the layout's divider color show as a line
    // above them.
    int LP_UD =  tdxAppFuncs.getInstance().GetValueByVRate(0.7f);
    mImgXgrlParams.topMargin = LP_UD;
    mTxtToDayParams.topMargin = LP_UD;
    mTxtXgrlParams.topMargin = LP_UD;

    mTxtXgrlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
    mImgXgrlParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);

    mTxtToDayParams.addRule(RelativeLayout.RIGHT_OF, mTxtXgrl.getId());
    mTxtToDayParams.addRule(RelativeLayout.LEFT_OF, mImgXgrl.getId());

    mLayout.addView(mTxtXgrl, mTxtXgrlParams);
    mLayout.addView(mTxtXgrlInfo, mTxtToDayParams);
    mLayout.addView(mImgXgrl, mImgXgrlParams);

    return mLayout;
    }

	@Override
	public void ReFreshSyncTime()
	{
		
	}

	@Override
	public void SetBtnWidth(int width) {

	}

	@Override
	public void ResetGroupInfo()
	{
		if (mListZxg != null)
		{
			mListZxg.clear();
		}
		if (mConTVFlag == 0){
			if (mTxtZqmc != null){
				mTxtZqmc.setText("编辑表头");
			}
		}
		refreshAdapter();
	}

	public void refreshAdapter()
	{
		if (mGroupHeadAdapter != null)
		{
			mGroupHeadAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Reapplies colors to views that already exist, after LoadXtColorSet. Null checks let it run
	 * before or after CreateZxgView.
	 */
	public void ResetColorSet()
	{
		LoadXtColorSet();
		if (mtheAddTxt != null)
		{
			mtheAddTxt.setTextColor(mZXnullTxtColor);
		}
		if (mLayoutTop != null)
		{
			mLayoutTop.setBackgroundColor(mZsBkgColor);
			// Cells are repainted from the last quotes stored in mListZs, using the same style
			// rules as SetZsInfoByNo.
			for (int i = 0; i < mListZs.size(); i++)
			{
				ZxgInfo info = mListZs.valueAt(i);
				mobileZsZxgZs zszxg = mListZsInfo.get(mListZs.keyAt(i));
				if (!zszxg.IsZsV2Style() && !zszxg.IsDZHStyle())
				{
					zszxg.SetTextColor(0, mTxtClr_Zqmc);
					zszxg.SetText(0, info.szZqmc);
					zszxg.SetTextColor(1, GetTdxClr(info.szNow, info.szClose));
					zszxg.SetText(1, info.szNow);
					int zdfColor = mZSZdfColor;
					if (zdfColor == 0)
						zdfColor = GetTdxClr(info.szNow, info.szClose);
					zszxg.SetTextColor(2, zdfColor);
					zszxg.SetText(2, info.szZd + " " + info.szZdf);
				}
				else
				{
					zszxg.SetTextColor(1, GetTdxClr(info.szNow, info.szClose));
					zszxg.SetText(1, info.szNow);
					int zdfColor = mZSZdfColor;
					if (zdfColor == 0)
						zdfColor = GetTdxClr(info.szNow, info.szClose);
					zszxg.SetText(2, Html.fromHtml(String.format("<font color=\"%d\">%s</font><font color=\"%d\"> %s</font>",
							mTxtClr_Zqmc, info.szZqmc, zdfColor, info.szZdf)));
				}
			}
			for (int i = 0; i < mdividerImgList.size(); i++)
			{
				mdividerImgList.get(i).setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_zszxg_fgx"));
			}
			// The extension grid is rebuilt completely, since its colors are applied only at
			// creation.
			if (mExtendLayout != null)
			{
				mExtendLayout.removeAllViews();
				mExtendLayout.addView(CreateGridView(mExtendItem));
			}
		}
		if (mLayout != null)
		{
			mLayout.setBackgroundColor(mBkgColor);
		}
		if (mTxtZqmc != null)
		{
			mTxtZqmc.setTextColor(CLR_LISTHEADTXT);
			mTxtZqmc.setBackgroundColor(CLR_LISTHEADBKG);
			if (mConTVFlag == 0)
			{
				mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("编辑表头"));
			}
		}
		if (mHeadScrollContent != null)
		{
			mHeadScrollContent.getScrollContent(-1);
		}
		if (mHvScrollView != null)
		{
			mHvScrollView.setClickColor(0, mBackColor_sel);
			mHvScrollView.SetCurColorSkin(tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetSkinDir());
			mHvScrollView.ResetColor();
		}
		if (mtheImgLayout != null)
		{
			mtheImgLayout.setBackgroundColor(CLR_LISTHEADBKG);
		}
		if (mfirstRowView != null)
		{
			mfirstRowView.setBackgroundColor(CLR_LISTHEADBKG);
		}
		if (mListView != null && mtheV2Adpter != null)
		{
			mListView.setDivider(new ColorDrawable(mFgxColor));
			mListView.setDividerHeight(0);
			mtheV2Adpter.notifyDataSetChanged();
		}
		// Dropping the pop view also stops getRealPos from mapping positions through it.
		if (mPopView != null)
		{
			mPopView = null;
		}
	}
	
	/**
	 * Group bar adapter. Both the item count and the bound data are read from tdxProcessHq on
	 * every call, so notifyDataSetChanged is enough to reflect group changes.
	 */
	static class groupHeadAdapter extends RecyclerView.Adapter<groupHeadAdapter.MyViewHolder>
	{

		private Context mContext;
		private HashMap<Integer, TextView> mViewMap;
		private int mRecycleTextColor;
		private int mRecycleSelTextColor;
		private final float mRecycleTextSize;
		private JSONArray mGroupDataJson;
		public class MyViewHolder extends RecyclerView.ViewHolder
		{
			TextView tv;

			public MyViewHolder(View view)
			{
				super(view);
				tv = (TextView) view;

			}
		}

		/**
		 * Colors and text size are read once here. Unlike the outer class, this adapter does not
		 * reload them on skin changes.
		 */
		public groupHeadAdapter(Context mContext)
		{
			this.mContext = mContext;
			if(mViewMap == null)
				mViewMap = new HashMap<Integer, TextView>();

			mRecycleTextColor = tdxColorSetV2.getInstance().GetZXGridHeadColor("RecycleTextColor");
			mRecycleSelTextColor = tdxColorSetV2.getInstance().GetZXGridHeadColor("RecycleSelTextColor");
			mRecycleTextSize = tdxSizeSetV2.getInstance().GetZXGridHeadEdge("RecycleTextSize");
		}

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
		{
			TextView tv = new TextView(mContext);
			tv.setTextColor(mRecycleTextColor);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(tdxAppFuncs.getInstance().GetValueByVRate(mRecycleTextSize));
			LinearLayout.LayoutParams mLP = new LinearLayout.LayoutParams
					(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			mLP.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(5),0,tdxAppFuncs.getInstance().GetValueByVRate(5),0);
			tv.setLayoutParams(mLP);

			return new MyViewHolder(tv);
		}

		@Override
		public void onBindViewHolder(final MyViewHolder myViewHolder, final int i)
		{
			// Binds the group JSON at index i. A string that is not JSON leaves the text and tag
			// unset, and the tag is what the click handler casts.
			String GroupjsonStr = tdxProcessHq.getInstance().GetAllZxgFzInfo(true).optString(i);
			try
			{
				JSONObject jsonObject = new JSONObject(GroupjsonStr);
				String textTitle = jsonObject.optString("Name");
				String groupNameInf = jsonObject.optString("GroupName");
				// The "全部" group is shown as "自选".
				if(TextUtils.equals(textTitle, "全部")){
					textTitle = "自选";
				}

				// The cell whose GroupName equals the current group ID gets the selected color and
				// background.
				if(TextUtils.equals(tdxProcessHq.getInstance().GetCurZxgGroupID(), groupNameInf)){
					myViewHolder.tv.setTextColor(mRecycleSelTextColor);
					myViewHolder.tv.setBackground(tdxAppFuncs.getInstance().GetResDrawable("img_hbfzbg_p"));

				}else{
					myViewHolder.tv.setTextColor(mRecycleTextColor);
					myViewHolder.tv.setBackground(tdxAppFuncs.getInstance().GetResDrawable("img_hbfzbg"));
				}


				myViewHolder.tv.setText(textTitle);
				myViewHolder.tv.setTag(jsonObject);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}

			// Cells are stored by adapter position. The click handler loops over keys 0 to size-1
			// to restyle every cell.
			mViewMap.put(i, myViewHolder.tv);

			if(mOnItemClickLitener != null)
			{
				myViewHolder.tv.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// The layout position is read at click time, not taken from the bound
						// index, so it stays correct after the items shift.
						int pos = myViewHolder.getLayoutPosition();
						mOnItemClickLitener.onItemClick(v, pos, mViewMap);

					}
				});

				myViewHolder.tv.setOnLongClickListener(new View.OnLongClickListener()
				{
					@Override
					public boolean onLongClick(View v)
					{
						int pos = myViewHolder.getLayoutPosition();
						mOnItemClickLitener.onItemLongClick(v, pos, mViewMap);
						return false;
					}
				});
			}

		}

		public interface OnItemClickLitener
		{
			void onItemClick(View view, int position, HashMap<Integer, TextView> ViewMap);
			void onItemLongClick(View view, int position, HashMap<Integer, TextView> ViewMap);
		}

		private OnItemClickLitener mOnItemClickLitener;

		public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
		{
			this.mOnItemClickLitener = mOnItemClickLitener;
		}

		@Override
		public int getItemCount()
		{
			// Queries the group list again on each call.
			return tdxProcessHq.getInstance().GetAllZxgFzInfo(true).length();
		}
	}
	
	/**
	 * Supplies the scrolling part of the header and of each row. Position -1 builds the sortable
	 * header, and any other position fills a lazily created row of cells tagged by column id.
	 */
	private class tdxZxgV2ScrollContent implements tdxZdyHVScrollView.ScrollContent
	{
        private View mScrollContentView;
        private LinearLayout hvlayotu;

		@Override
		public View getScrollContent(int position)
		{
			int liSize = mColInfoList.size();
			// The header is rebuilt inside the same LinearLayout when one exists, so the view the
			// scroller already holds stays valid. The sort state resets to 0.
			if (position == -1)
			{
				if ( hvlayotu != null )
				{
					hvlayotu.removeAllViews();
				}
				else
				{
					hvlayotu = new LinearLayout(mContext);
					hvlayotu.setOrientation(LinearLayout.HORIZONTAL);
					hvlayotu.setGravity(Gravity.CENTER);
				}
				mConTVFlag = 0;
				for ( int i = 0; i < liSize; i++ )
				{
					final ZxgV2ColInfo colInfo = mColInfoList.get(i);
					
					final ImageView mImage = new ImageView(mContext);
					mImage.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange"));

					LinearLayout.LayoutParams mIMLP = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(9),
							LinearLayout.LayoutParams.WRAP_CONTENT);
					mImage.setTag(i);
					mImageMap.put(i, mImage);
					mIMLP.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

					final tdxTextView conTV = new tdxTextView(mContext, 1);
					conTV.setBackgroundColor(CLR_LISTHEADBKG);
					conTV.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ZxgHeadTxt));
					conTV.setText(colInfo.mstrColName);
					conTV.setTextColor(CLR_LISTHEADTXT);
					conTV.SetCommboxFlag(true);

					conTV.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					conTV.setPadding(0,0,tdxAppFuncs.getInstance().GetValueByVRate(9),0);

					conTV.setTag(i);
					mConTVMap.put(i, conTV);

					//设置按钮
					if(colInfo.mColId == -31073)
					{
						conTV.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_ZXGSettingBg"));
						LinearLayout.LayoutParams settimgp = new LinearLayout.LayoutParams
								((tdxAppFuncs.getInstance().GetWidth() - mListHPadding * 2 - mFirstColWidth)/3 - tdxAppFuncs.getInstance().GetValueByVRate(9), LinearLayout.LayoutParams.MATCH_PARENT);
						conTV.setTextColor(mSettingColor);
						conTV.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mSettingFont));
						conTV.setGravity(Gravity.CENTER);
						conTV.setPadding(5,5,5,5);
						settimgp.gravity = Gravity.CENTER;
						// A grid margin of 0 from the size set falls back to 8 scaled units.
						if (mZxgGridLR == 0)
						{
							mZxgGridLR = tdxAppFuncs.getInstance().GetValueByVRate(8);
						}

						if (mZxgGridUD == 0)
						{
							mZxgGridUD = tdxAppFuncs.getInstance().GetValueByVRate(8);
						}
						settimgp.setMargins(mZxgGridLR,mZxgGridUD,mZxgGridLR,mZxgGridUD);

						LinearLayout mLayout = new LinearLayout(mContext);
						mLayout.setGravity(Gravity.CENTER);
						mLayout.setOrientation(LinearLayout.VERTICAL);
						mLayout.setLayoutParams(mlp_conHead);
						mLayout.addView(conTV, settimgp);
						hvlayotu.addView(mLayout, mlp_conHead);

						mLayout.setOnClickListener(new OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								Message msg = new Message();
								msg.what = 1342177281;
								msg.arg2 = 2;
								msg.arg1 = UIViewDef.UIVIEW_VIEW_ZXGZSSETTING;
								Bundle bnd = new Bundle();
								bnd.putString("tdxItemInfo","Deafult");
								msg.setData(bnd);
								mHandler.sendMessage(msg);
							}
						});
					}else
					{

						conTV.setOnClickListener(new OnClickListener() //表头点击
						{
							@Override
							public void onClick(View v)
							{
								int pos = (Integer) v.getTag();
								// A click on the same column or the first click cycles the
								// direction 1, 2, 0. A click on another column resets the other
								// arrows and starts at 1. An empty list records the position but
								// never sorts.
								if(mLsatTag == pos || mLsatTag == -1)
								{
									mLastClickPos = pos;
									if(mListZxg.size() == 0){
										return ;
									}

									mZxgComp.SetCurColNo(colInfo.mColId);
									mLocalHandler.removeMessages(MSG_STARTSORT);
									mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT,mDelayTime);
									
									// mConTVFlag counts clicks on the same column: 1 shows the
									// down arrow, 2 the up arrow, and 3 shows the plain arrow and
									// resets to 0.
									mConTVFlag++;
									
									if (((Integer) mImage.getTag()).intValue() == ((Integer) v.getTag()).intValue())
									{
										if (mConTVFlag == 1)
										{
											mImage.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange_down"));
											conTV.setTextColor(CLR_LISTHEADCTRLTXT);
										} else if (mConTVFlag == 2)
										{
											mImage.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange_up"));
											conTV.setTextColor(CLR_LISTHEADCTRLTXT);
										} else
										{
											mImage.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange"));
											conTV.setTextColor(CLR_LISTHEADTXT);
											mConTVFlag = 0;
										}
									}
									mLsatTag = pos;
									ResetTitle(hvlayotu,mImage,conTV);
								}else
								{
									mLsatTag = pos;
									mLastClickPos = pos;
									if(mListZxg.size() == 0){
										return ;
									}

									mZxgComp.SetCurColNo(colInfo.mColId);
									mLocalHandler.removeMessages(MSG_STARTSORT);
									mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT, mDelayTime);

									// 重置其他列的排序标识
									for (int j = 0; j < mImageMap.size(); j++)
									{
										if (j != mLsatTag)
										{
											mImageMap.get(j).setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange"));
											mConTVMap.get(j).setTextColor(CLR_LISTHEADTXT);
										}
									}

									mConTVFlag = 0;
									mConTVFlag++;
									if (((Integer) mImage.getTag()).intValue() == ((Integer) v.getTag()).intValue())
									{
										if (mConTVFlag == 1)
										{
											mImage.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange_down"));
											conTV.setTextColor(CLR_LISTHEADCTRLTXT);
										} else if (mConTVFlag == 2)
										{
											mImage.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange_up"));
											conTV.setTextColor(CLR_LISTHEADCTRLTXT);
										} else
										{
											mImage.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange"));
											conTV.setTextColor(CLR_LISTHEADTXT);
											mConTVFlag = 0;
										}
									}
									ResetTitle(hvlayotu,mImage,conTV);
								}
								
							}
						});

						// The shared params are created here only when the constructor has not
						// made them. Every header label shares this one instance, which
						// ChangeZxgSize resizes.
						if(mlp_conHead == null)
							mlp_conHead = new LinearLayout.LayoutParams(mColumWidth-tdxAppFuncs.getInstance().GetValueByVRate(9), LayoutParams.MATCH_PARENT);

						mlp_conHead.gravity = Gravity.CENTER_VERTICAL;

						hvlayotu.addView(conTV, mlp_conHead);
						hvlayotu.addView(mImage, mIMLP);
					}
				}

				return hvlayotu;
			} 
			else
			{
				// Each row builds its cells once. After that the same view is refilled for
				// whatever position it shows.
				if(mScrollContentView == null)
				{
					mScrollContentView = InitScrollContentLayout();
				}
				SetScrollContentInfo(position);

				return mScrollContentView;
			}
		}

		/**
		 * One tdxZdyTextView per visible column, each tagged with its column id so
		 * SetScrollContentInfo can find it with findViewWithTag.
		 */
		private View InitScrollContentLayout()
		{
			LinearLayout contentView = new LinearLayout(mContext);
			contentView.setOrientation(LinearLayout.HORIZONTAL);

			for(int index=0; index<mColInfoList.size(); ++index)
			{
				tdxZdyTextView zdyTv = new tdxZdyTextView(mContext);
				zdyTv.SetCommboxFlag(true);
				zdyTv.setTag(mColInfoList.get(index).mColId);
				if (mColInfoList.get(index).mColId == -31073)
				{
					zdyTv.setTextAlign(272);
					contentView.addView(zdyTv, mLP_con);
				}
				else if (mColInfoList.get(index).mColId == 14)
				{
					// Column 14 is wrapped in a right-aligned layout with mSpace2 vertical
					// padding, and its text view uses the narrower mLP_con14.
					LinearLayout mLayout = new LinearLayout(mContext);
					mLayout.setLayoutParams(mLP_con);
					mLayout.setGravity(Gravity.RIGHT);

					zdyTv.setTextAlign(272);
					mLayout.setPadding(0, mSpace2, 0, mSpace2);

					mLayout.addView(zdyTv, mLP_con14);
					contentView.addView(mLayout, mLP_con);
				}
				else
				{
					zdyTv.setTextAlign(272);
					zdyTv.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(8), 0, 0, 0);
					contentView.addView(zdyTv, mLP_con);
				}
			}

			return contentView;
		}
//		滚动区域信息赋值
		private void SetScrollContentInfo(int pos){
			pos = getRealPos(pos);
			tdxHQGGInfo info = mListZxg.get(pos);

			for(int index=0; index<mColInfoList.size(); ++index)
			{
				int colId = mColInfoList.get(index).mColId;
				tdxZdyTextView mTv = (tdxZdyTextView)mScrollContentView.findViewWithTag(colId);
				if(mTv == null)
					return;
				if (mZXGBOLD == 1)
				{
					mTv.SetBold(true);
				}
				// The draw listener is cleared first because a recycled cell may still carry a
				// custom drawer from DrawZafJtjb.
				mTv.SetOnDrawListener(null);
				mTv.setTextSize(mFont_ZxgListTxt);
				// 显示 停牌的信息
				if(colId == 14 && !TextUtils.isEmpty(info.mstrTPFlag))
				{
					mTv.setText(info.mstrTPFlag);
				}else if(colId == 14 && mbShowZxgDxbJTJB)
				{
					DrawZafJtjb(mTv,info);
				}else{
					mTv.setText(info.GetColInfoByID(colId).szColValue);
					// Values whose reported length is over 7 are drawn at 85% of the list font.
					mTv.setTextSize(getTextSizeValue(info.GetColInfoByID(colId).szColValue, mFont_ZxgListTxt));
				}

				// 涨幅列颜色显示方式
				if(colId == 14 && !mbShowZxgDxbJTJB){
					if (mSHOWZDFCOLORBLOCK == 1){
						mTv.setTextColor(Color.WHITE);
						// In color-block mode the text is white, and the background is chosen by a
						// "+" or "-" in the text, with a neutral block otherwise.
						if(mTv.getText().contains("+")){
							mTv.setBackground(tdxAppFuncs.getInstance().GetResDrawable("img_ZxgZAF_up"));
						}else if(mTv.getText().contains("-")){
							mTv.setBackground(tdxAppFuncs.getInstance().GetResDrawable("img_ZxgZAF_down"));
						}else{
							mTv.setBackground(tdxAppFuncs.getInstance().GetResDrawable("img_ZxgZAF"));
						}
					}else{
						mTv.setTextColor(info.GetColInfoByID(colId).nColTdxColor);
					}
				}else
				{
					mTv.setTextColor(info.GetColInfoByID(colId).nColTdxColor);
				}
			}
		}

		/**
		 * Returns the header layout if this instance built one, otherwise the row view, otherwise
		 * null before either exists.
		 */
		public View GetShowView()
		{
			if(hvlayotu != null){
				return hvlayotu;
			}else if ( mScrollContentView != null )
				return mScrollContentView;
			else
				return null;
		}
	}

	/**
	 * Tag on each stock row view. It holds the fixed name and code views and that row's scroll
	 * content, which are reused when the row is recycled.
	 */
	public static class ViewHolder
	{
		tdxZdyTextView mZqdmTV;
		tdxTextView mZqmcTv;
		tdxZdyHVScrollView.ScrollContent mScrollContent;
	}
	/**
	 * Shortens names of 11 or more GBK bytes to head + "..." + tail. For example, "ABCDEFGHIJKL"
	 * (12 bytes) gives head "ABCD" because 4 chars are 4 bytes, and tail "IJKL", so the result is
	 * "ABCD...IJKL". Null, empty or shorter input is returned unchanged.
	 */
	private String ProcessGroupName(String szGpbm)
	{
		if(szGpbm == null || szGpbm.isEmpty())
			return szGpbm;

		try{
			if(szGpbm.getBytes("gbk").length < 11)
				return szGpbm;

			String szCodeHead = szGpbm.substring(0, 2);
			// The head keeps 4 chars when they take exactly 4 bytes. Otherwise it keeps 3 chars
			// when those take at most 4 bytes, otherwise 2, so wide characters do not overflow the
			// budget.
			if(szGpbm.substring(0, 4).getBytes("gbk").length == 4)
			{
				szCodeHead = szGpbm.substring(0, 4);
			}
			else if(szGpbm.substring(0, 3).getBytes("gbk").length <= 4)
			{
				szCodeHead = szGpbm.substring(0, 3);
			}

			int nLen = szGpbm.length();
			String szCodeTail = szGpbm.substring(nLen-2, nLen);
			// The tail takes 4 chars when they take exactly 4 bytes, or 3 chars when those take
			// exactly 4 bytes, otherwise 2.
			if(szGpbm.substring(nLen-4, nLen).getBytes("gbk").length == 4)
			{
				szCodeTail = szGpbm.substring(nLen-4, nLen);
			}
			else if(szGpbm.substring(nLen-3, nLen).getBytes("gbk").length == 4)
			{
				szCodeTail = szGpbm.substring(nLen-3, nLen);
			}

			szGpbm = szCodeHead + "..." + szCodeTail;
			return szGpbm;
		}catch (UnsupportedEncodingException e){
			e.printStackTrace();
			return szGpbm;
		}
	}

	protected void SetOemListener(UIViewBase.tdxViewOemListener listener)
	{
		mOemListener = listener;
	}
	/**
	 * Builds a titled grid of item tiles for the extension area from mItemInfo's children, styled
	 * by the item's color and size domains. It returns null when there are no children, and
	 * CreateZxgView then skips the area.
	 */
	private View CreateGridView(tdxItemInfo mItemInfo)  // 扩展区域
	{
		int textColor;
		if (mItemInfo == null || mItemInfo.mChildList == null
				|| mItemInfo.mChildList.size() == 0)
			return null;

		textColor = tdxColorSetV2.getInstance().GetTdxColorSet(mItemInfo.mColorDomain, "TxtColor");
		int backColor = tdxColorSetV2.getInstance().GetTdxColorSet(mItemInfo.mColorDomain, "BackColor");

		tdxSizeSetV2.tdxFontInfo stzFont = tdxSizeSetV2.getInstance().GetTdxFontInfo(mItemInfo.mSizeDomain, "Font");

		float stzIconX = tdxSizeSetV2.getInstance().GetTdxEdge(mItemInfo.mSizeDomain, "IconX");
		float stzTitleHeight = tdxSizeSetV2.getInstance().GetTdxEdge(mItemInfo.mSizeDomain, "TitleHeight");
		float stzTitleSpace = tdxSizeSetV2.getInstance().GetTdxEdge(mItemInfo.mSizeDomain, "Space2");
		float stzIconSpaceY=tdxSizeSetV2.getInstance().GetTdxEdge(mItemInfo.mSizeDomain, "IconSpaceY");

		float fontSize = tdxAppFuncs.getInstance().GetFontSize1080(stzFont);

		LinearLayout contentLayout = new LinearLayout(mContext);
		contentLayout.setOrientation(LinearLayout.HORIZONTAL);
		contentLayout.setBackgroundColor(backColor);

		// Defaults to 4 tiles per line. ColNum overrides it, and a value that cannot be parsed
		// keeps 4.
		int rowCount = 4;
		String itemCount = mItemInfo.getRunParamValue("ColNum");
		if (itemCount != null && !itemCount.isEmpty())
		{
			try
			{
				rowCount = Integer.parseInt(itemCount);
			} catch (Exception e)
			{
			}
		}

		String title = mItemInfo.getRunParamValue("Title");
		int isTitle = 0;
		if (title != null && title.equals("1"))
			isTitle = 1;

		int ListCount = mItemInfo.mChildList.size();
		// Rounds up, for example 6 children in lines of 4 give (6+3)/4 = 2 lines.
		int lineCount = (ListCount + rowCount - 1) / rowCount;

		if (isTitle == 1)
		{
			tdxSizeSetV2.tdxFontInfo stfFont = tdxSizeSetV2.getInstance()
					.GetTdxFontInfo(mItemInfo.mSizeDomain, "FontTitle");
			float fontSize2 = tdxAppFuncs.getInstance().GetFontSize1080(stfFont);
			int TdxBkColor = tdxColorSetV2.getInstance().GetTdxColorSet(mItemInfo.mColorDomain, "TitleBackColor");
			int TdxTextColor = tdxColorSetV2.getInstance().GetTdxColorSet(mItemInfo.mColorDomain, "TitleTextColor");
			int divideColor = tdxColorSetV2.getInstance().GetTdxColorSet(mItemInfo.mColorDomain, "DivideColor");

			LinearLayout sublayout = new LinearLayout(mContext);
			sublayout.setBackgroundColor(divideColor);

			LinearLayout.LayoutParams suberparas = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					(int) (stzTitleHeight * tdxAppFuncs.getInstance().GetVRate()));
			LinearLayout.LayoutParams suberparas2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			suberparas2.topMargin = suberparas2.bottomMargin = tdxAppFuncs.getInstance().GetValueByVRate(0.9f);

			tdxTextView contentTV = new tdxTextView(mContext, 1);
			contentTV.setTextSize(fontSize2);
			contentTV.setText(mItemInfo.mstrTitle);
			contentTV.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			float space = tdxSizeSetV2.getInstance().GetTdxEdge(mItemInfo.mSizeDomain, "SpaceX");
			contentTV.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(space), 0, 0, 0);
			contentTV.setBackgroundColor(TdxBkColor);
			contentTV.setTextColor(TdxTextColor);
			sublayout.addView(contentTV, suberparas2);
			contentLayout.addView(sublayout, suberparas);
		}

		LinearLayout.LayoutParams rootParmas = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams rowParmas = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		LinearLayout.LayoutParams ItemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				(int) (stzIconX * tdxAppFuncs.getInstance().GetVRate()));
		ItemParams.weight = 1.0f;

		for (int voidRow = 0; voidRow < lineCount; voidRow++)
		{
			LinearLayout lineLayout = new LinearLayout(mContext);
			lineLayout.setGravity(Gravity.CENTER_VERTICAL);
			lineLayout.setOrientation(LinearLayout.HORIZONTAL);
			// The first line gets the SpaceY top margin only when a title is shown above it.
			if (voidRow == 0 && isTitle != 0)
			{
				float SpaceY = tdxSizeSetV2.getInstance().GetTdxEdge(mItemInfo.mSizeDomain, "SpaceY");
				rootParmas.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(SpaceY);
			}
			if (voidRow == 0)
				contentLayout.addView(lineLayout, rootParmas);
			else
				contentLayout.addView(lineLayout, rowParmas);

			for (int j = 0; j < rowCount; j++)
			{
				// Slots past the last child, for example slots 6 and 7 of 2 lines of 4, get empty
				// text views so the tiles keep equal widths.
				int voidCol = voidRow * rowCount + j;
				if (voidCol >= ListCount)
					lineLayout.addView(new tdxZdyTextView(mContext), ItemParams);
				else
				{
					tdxItemInfo itemInfo = mItemInfo.mChildList.get(voidCol);
					if (itemInfo != null)
					{
						tdxGridItemXC item = new tdxGridItemXC(mContext);
						item.initGridItem(itemInfo);
						item.SetTextColor(textColor);
						item.SetTextSize(fontSize);
						item.SetTitleHeight(stzTitleHeight);
						item.SetTitleMargin(0, tdxAppFuncs.getInstance().GetValueByVRate(stzTitleSpace));
						item.SetImagePadding(0, tdxAppFuncs.getInstance().GetValueByVRate(stzIconSpaceY), 0, 0);
						// Tiles of any style other than 1 share the fixed ItemParams. Style 1
						// tiles use wrap-content height with top and bottom margins.
						if (item.GetItemStyle() != 1)
						{
							String szDivider = mItemInfo.getRunParamValue("Divider");
							// With Divider="1", every tile except the last in a line gets a small
							// right margin, so the background shows through as a line.
							if (szDivider != null && !szDivider.isEmpty() && szDivider.equals("1"))
							{
								LinearLayout.LayoutParams DividerParams = new LinearLayout.LayoutParams(
										ItemParams.width, ItemParams.height, ItemParams.weight);
								DividerParams.leftMargin = ItemParams.leftMargin;
								if (j != rowCount - 1)
									DividerParams.rightMargin = (int) (tdxAppFuncs.getInstance().GetHRate() * 0.7);
								lineLayout.addView(item.GetShowView(), DividerParams);
							}
							else
								lineLayout.addView(item.GetShowView(), ItemParams);
						}
						else
						{
							LinearLayout.LayoutParams ItemParams2 = new LinearLayout.LayoutParams(
									LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
							if (voidRow == 0)
								ItemParams2.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(10);
							else
								ItemParams2.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(5);
							ItemParams2.bottomMargin = tdxAppFuncs.getInstance().GetValueByVRate(10);
							ItemParams2.weight = 1.0f;
							lineLayout.addView(item.GetShowView(), ItemParams2);
						}
						// In OEM mode a tap is forwarded to the host as "OpenTdxItemView" with the
						// item id, run tag and parameter. Otherwise tdxZdyListViewClickProcess
						// handles it locally.
						item.SetTdxListItemClickListener(new tdxListItem.tdxListItemClickListener()
						{
							@Override
							public void onListItemClick(tdxItemInfo clickItem)
							{
								if (tdxAppFuncs.getInstance().IsOemMode())
								{
									if (mTdxMobileZsZxgListener == null)
										return;

									tdxCallBackMsg msg = new tdxCallBackMsg("OpenTdxItemView");
									msg.SetParam(clickItem.mstrID);
									msg.SetParam(clickItem.mstrRunTag);
									msg.SetParam(clickItem.mstrRunParam);
									mTdxMobileZsZxgListener.onClickNotify(msg.GetMsgObj());
								}
								else
								{
									tdxZdyListViewClickProcess process = new tdxZdyListViewClickProcess(mContext);
									process.onClickZdyListItem(clickItem);
								}
							}
						});
					}
				}
			}
		}

		return contentLayout;
	}

	/**
	 * Shrinks the name font by the length that GetSpaceStringLen reports: 5 gives 86%, 6 gives
	 * 75%, 7 gives 65%, and more gives 55%. For example, 16 at length 6 gives 12.
	 */
	private float getTextSize(String szName,float DzhFontSize){
		if (5== tdxStaticFuns.GetSpaceStringLen(szName)){   //特殊处理
			DzhFontSize = DzhFontSize * 0.86f;
		}else if (6== tdxStaticFuns.GetSpaceStringLen(szName)){
			DzhFontSize = DzhFontSize * 0.75f;
		}else if (7== tdxStaticFuns.GetSpaceStringLen(szName)){
			DzhFontSize = DzhFontSize * 0.65f;
		}else if (7< tdxStaticFuns.GetSpaceStringLen(szName)){
			DzhFontSize = DzhFontSize * 0.55f;
		}
		return DzhFontSize;
	}

	private float getTextSizeValue(String szName,float DzhFontSize){
		if (7< tdxStaticFuns.GetSpaceStringLen(szName)){
			DzhFontSize = DzhFontSize * 0.85f;
		}
		return DzhFontSize;
	}

	// 根据是否显示停牌，显示涨幅
	private boolean mbShowZxgDxbJTJB = false;					// 是否绘制超级大虾标识
	/**
	 * Clears the cell's text and installs a draw listener that paints the column-14 value
	 * right-aligned. When GetDaysAndZdtb has text, that text is painted as a smaller second line.
	 * The listener reads the row's info when it draws, so it shows the latest quote.
	 */
	private void DrawZafJtjb(final tdxZdyTextView mtv,final tdxHQGGInfo info){
		if(mtv == null || info == null)
			return;

		mtv.setText("");
		mtv.SetOnDrawListener(new tdxZdyTextView.OnDrawListener()
		{
			@Override
			public void OnDraw(Canvas canvas)
			{
				// The flag is checked again at draw time, so a listener left on a cell draws
				// nothing once the option is off.
				if (!mbShowZxgDxbJTJB)
				{
					return;
				}

				int mHeight = mtv.getHeight();
				int mWidth = mtv.getWidth();

				int TDXColor = info.GetColInfoByID(14).nColTdxColor;
				
				// 涨幅：14
				String zaf = info.GetColInfoByID(14).szColValue;

				// 获取连续涨跌天数 zgTxt
				String zgTxt = info.GetDaysAndZdtb(false);
				// 停牌
				if (!TextUtils.isEmpty(info.mstrTPFlag))
				{
					zaf = "";
					zgTxt = "";
				}

				Paint paint = new Paint();

				paint.setAntiAlias(true);
				paint.setAlpha(255);
				paint.setStyle(Paint.Style.FILL);

				paint.setTextSize(getTextSizeValue(zaf, mFont_ZxgListUpDown2));
				// The value takes the top 55% when a second line exists and the full height when
				// it does not.
				int top = (int)(mHeight*0.55);
				if (TextUtils.isEmpty(zgTxt))
                {
					top = mHeight;
				}

				Rect rZaf = new Rect(0, 0, mWidth, top);
				
				Paint.FontMetricsInt fnt = paint.getFontMetricsInt();
				// This baseline centers the text vertically in the rect. For example, a rect from
				// 0 to 55 with font top -30 and bottom 8 gives (55+0-8+30)/2 = 38.
				int baseline = (rZaf.bottom + rZaf.top - fnt.bottom - fnt.top) / 2;
				paint.setColor(TDXColor);
				paint.setTextAlign(Paint.Align.RIGHT);
				canvas.drawText(zaf, mWidth, baseline, paint);

				// 连涨天数
				if (!TextUtils.isEmpty(zgTxt))
				{
					int bottomMargin = 1;
					Rect rZgTxt = new Rect(0, top + tdxAppFuncs.getInstance().GetValueByVRate(bottomMargin), mWidth, mHeight - tdxAppFuncs.getInstance().GetValueByVRate(bottomMargin));
					paint.setTextSize(getTextSizeValue(zgTxt, mFont_ZxgListDaysAndZdb));
					
					fnt = paint.getFontMetricsInt();
					baseline = (rZgTxt.bottom + rZgTxt.top - fnt.bottom - fnt.top) / 2;
					paint.setColor(mTxtClr_DaysAndZdb);
					paint.setTextAlign(Paint.Align.RIGHT);
					canvas.drawText(zgTxt, mWidth, baseline, paint);
				}
			}
		});
	}
	
	/**
	 * mLastClickPos is the header index whose label ResetTitle restores. mListScrollState is the
	 * last scroll state, read by isScrolling.
	 */
	private int mLastClickPos = -1;
	private int mListScrollState = 0;
	/**
	 * Binds a stock row: click handler, colors, scroll cells, name with an optional T mark, code,
	 * and the badge images chosen from market flags. The row is looked up through getRealPos and
	 * then swapped for the shared map instance.
	 */
	private void SetViewHolderInfo(final View view, final int pos)
	{
		// For a FrameLayout row the click goes on its first child, otherwise on the row itself. In
		// both cases it calls ProcessListItemClick with the adapter position.
		if (view instanceof FrameLayout)
		{
			FrameLayout frameLayout = (FrameLayout) view;
			frameLayout.getChildAt(0).setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					ProcessListItemClick(pos);
				}
			});
		}
		else
		{
			view.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					ProcessListItemClick(pos);
				}
			});
		}

		ViewHolder holder = (ViewHolder)view.getTag();
		if(holder == null)
			return;

		holder.mZqmcTv.setTextColor(mTxtClr_Zqmc);
		holder.mZqdmTV.setTextColor(mTxtClr_Zqdm);

		//更新ScrollContent滚动内容
		if(holder.mScrollContent instanceof tdxZxgV2ScrollContent)
			((tdxZxgV2ScrollContent)holder.mScrollContent).GetShowView().requestLayout();
		// The scroll content must be refilled here because reused rows still show the cells of
		// their previous position.
		holder.mScrollContent.getScrollContent(pos);

		// Hands the row's horizontal scroller, found by a fixed id, to the combined view so it can
		// scroll in step with the others.
		mHvScrollView.setScroll((tdxHorizontalScrollView)view.findViewById(4113));

		tdxHQGGInfo info = mListZxg.get(getRealPos(pos));
		tdxHQGGInfo newInfo = mMapZxginfo.get(info.GetHashKey());
		if(newInfo == null)
			return;
		
		// The spannable T mark is built once and shared by every row. Its drawable is placed from
		// -12 to -4 scaled units above the baseline, 9 units wide.
		if(mTspanText == null)
		{
			mTspanText = new SpannableString("T");
			DynamicDrawableSpan span = new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE)
			{
				@Override
				public Drawable getDrawable()
				{
					Drawable d = tdxAppFuncs.getInstance().GetResDrawable("zxg_t");
					d.setBounds(0, (int)(-12.f * tdxAppFuncs.getInstance().GetVRate()), (int)(9.f * tdxAppFuncs.getInstance().GetVRate()), (int)(-4.f * tdxAppFuncs.getInstance().GetVRate()));
					return d;
				}
			};
			mTspanText.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		holder.mZqmcTv.setText(newInfo.Name);
		holder.mZqmcTv.setTextSize(getTextSize(newInfo.Name,mFont_ZxgZqmc));
		// The T mark is appended after the name only when the ex-info flags this stock.
		if(mZsZxgExInfo != null && mZsZxgExInfo.IsAddFlagT(newInfo) && null != mTspanText)
		{
			holder.mZqmcTv.append(mTspanText);
		}

		holder.mZqdmTV.setText(newInfo.Code);

		// The icon side comes from the ZXGLEFTICONOFCODE setting. Badges added with AddImageName
		// follow in the order of the checks below.
		holder.mZqdmTV.setIconLeft(mZXGLEFTICONOFCODE);
		if (mZsZxgExInfo != null && mZsZxgExInfo.IsAddFlagRP(newInfo)){
			holder.mZqdmTV.AddImageName("zxg_rp");
		}
		
		// A US-domain stock gets only the US badge from this block. The HK, margin, connect,
		// option and new-share badges are checked only for other stocks.
		if(tdxStaticFuns.IsMgStockDomain(newInfo.setcode))
		{
			holder.mZqdmTV.AddImageName("img_zxg_us");
		}else{
			if (tdxStaticFuns.IsHKStockDomain(newInfo.setcode))
			{
				holder.mZqdmTV.AddImageName("img_zxg_hk");
			}
			int mSpecType = tdxTransfersDataTypeUtil.GetParseInt(newInfo.Flag);
			if (tdxStaticFuns.IsRzrqFlag(newInfo.setcode, mSpecType))
			{
				holder.mZqdmTV.AddImageName("img_zxg_rzrq");
			}
			if(tdxStaticFuns.IsHuGangTFlag(newInfo.setcode,mSpecType)){
				holder.mZqdmTV.AddImageName("img_zxg_ggt");
			}

			// The option and new-share badges apply only to setcodes 0 and 1. A new-share badge
			// excludes the second new-share badge.
			if ((newInfo.setcode == 1 || newInfo.setcode == 0) && tdxStaticFuns.IsZqQQFlag(newInfo.setcode,mSpecType) )
			{
				holder.mZqdmTV.AddImageName("img_zxg_qq");
			}
			
			if (newInfo.setcode == 1 || newInfo.setcode == 0)
			{
				if (tdxStaticFuns.IsHSXgFlag(newInfo.setcode, mSpecType))
				{
					holder.mZqdmTV.AddImageName("img_zxg_xg");
				} else if (tdxStaticFuns.IsHSCxgFlag(newInfo.setcode, mSpecType))
				{
					holder.mZqdmTV.AddImageName("img_zxg_cxg");
				}
			}
		}

		if(tdxStaticFuns.IsHLT(newInfo.setcode, newInfo.SpecType)){
			holder.mZqdmTV.AddImageName("img_zxg_hlt");
		}
		
		//增加科创板
		String szBreedType = tdxProcessHq.getInstance().GetBreedTypeStr(newInfo.Name, newInfo.Code, newInfo.setcode);
		if(TextUtils.equals("KCB", szBreedType)){
			holder.mZqdmTV.AddImageName("zxg_flag_kcb");
		}
		
		if (tdxStaticFuns.IsZczCYB(newInfo.setcode, newInfo.SpecType))
		{
			holder.mZqdmTV.AddImageName("img_zxg_zcz");
		}
		if (tdxStaticFuns.IsTbZdtJJ(newInfo.setcode, newInfo.SpecType))
		{
			holder.mZqdmTV.AddImageName("img_zxg_tbzdtjj");
		}
	}
	
	/**
	 * Sends "GGVIEW" with every row's code info in display order and the tapped position, so the
	 * detail view can page through the list. It does nothing without a listener.
	 */
	private void ProcessListItemClick(int pos)
	{
		if(mTdxMobileZsZxgListener == null)
			return;
		
		tdxCallBackMsg msg = new tdxCallBackMsg("GGVIEW");
		msg.SetParam(getJsonCodeInfo());
		msg.SetParam(pos);
		mTdxMobileZsZxgListener.onClickNotify(msg.GetMsgObj());
	}
	
	/**
	 * Builds [{zqdm, ZQNAME, setcode, target 0, BEFROM}] for all rows, with each display position
	 * passed through getRealPos.
	 */
	private JSONArray getJsonCodeInfo()
	{
		JSONArray jsTmpArray = new JSONArray();
		int count = mListZxg.size();
		for (int i = 0; i < count; i++)
		{
			tdxHQGGInfo information = mListZxg.get(getRealPos(i));
			JSONObject jsObj = new JSONObject();
			try
			{
				jsObj.put("zqdm", information.Code);
				jsObj.put("ZQNAME", information.Name);
				jsObj.put("setcode", information.setcode);
				jsObj.put("target", 0);
				jsObj.put("BEFROM", "自选");

			} catch (JSONException e)
			{
				e.printStackTrace();
			}
			jsTmpArray.put(jsObj);
		}
		return jsTmpArray;
	}
	
	/**
	 * Treated as scrolling when the list is not idle, or when the scroller reports mode 17 with
	 * more than 10 rows.
	 */
	boolean isScrolling()
	{
		return mListScrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE || (mHvScrollView.getScrollMode() == 17 && mListZxg.size() > 10);
	}
	
	/**
	 * Opens a new long-press menu for the row each time. The menu's position map is sized to the
	 * list, and its cursor starts at the row's original nNo while a sort is active, or at the
	 * display position otherwise.
	 */
	private void processItemLongClick(View view, final int position)
	{
		mPopView = new ZxgLongPressPopView(mContext);
		mPopView.resetPosMapping(mListZxg.size());
		if(mZxgComp.getCurColNo() != 0)
		{
			int cursorPosition = mPopView.getCurPosition(mListZxg.get(position).nNo);  //原始的positon
			mPopView.setCurPos(cursorPosition);
		}
		else
		{
			mPopView.setCurPos(position);
		}
		
		if(tdxProcessHq.getInstance().IsCurZxgJyccFz())
		{
			mPopView.IsZxgJyccFz(true);
		}
		else
		{
			mPopView.IsZxgJyccFz(false);
		}
		mPopView.show(view);
		mPopView.setOnClickItemListener(new ZxgLongPressPopView.OnClickItemListener()
		{
			@Override
			public void onClick(View v, String type)
			{
				int index = -1;
				// The action strings are mapped to internal codes. Any other string leaves -1,
				// which matches no case and only repaints.
				switch (type)
				{
					case "REMARK":
						index = 4;
						break;

					case "TOBOTTOM":
						index = 1;
						break;

					case "ZXTL":
						index = 5;
						break;

					case "TOTOP":
						index = 0;
						break;

					case "DELZXG":
						index = 2;
						break;

					case "EDITFZ":
						index = 3;
						break;
				}

				switch(index)
				{
				// The to-top and to-bottom actions are handled by the menu itself. Here they only
				// notify the changed listener and then repaint.
				case 0:
				{
					if(mZxgChangedListener != null)
						mZxgChangedListener.onZxgChanged();

				}
					break;
				
				case 1://置底
				{
					if(mZxgChangedListener != null)
						mZxgChangedListener.onZxgChanged();
				}
					break;
				case 2:
				{
					// Deletes the row from the map and the list, then closes the gap in the
					// original numbering. For example, deleting nNo 2 from 0 to 4 turns 3 and 4
					// into 2 and 3.
					int realPos = getRealPos(position);
					final tdxHQGGInfo info = mListZxg.get(realPos);
					mMapZxginfo.remove(info.GetHashKey());
					mListZxg.remove(realPos);
					
					for(tdxHQGGInfo newObj : mListZxg)  //排序变化了
					{
						if(newObj.nNo > info.nNo)
							newObj.nNo -= 1;
					}
					
					// The menu's reorder mapping is told about the deletion before the group is
					// updated in tdxProcessHq.
					mPopView.delReorder();
					
					tdxProcessHq.getInstance().DelFromZxgGroup(tdxProcessHq.getInstance().GetCurZxgGroupInfo().mszGroupID, info.Code, info.setcode);
				}
					break;
					
				// Group editing runs only when an OEM listener is set, and it opens the native or
				// the web-style dialog depending on ZXGGROUPWEB. This case returns without
				// repainting.
				case 3:
				{
					if(mOemListener != null)
					{
						int realPos = getRealPos(position);
						tdxHQGGInfo info = mListZxg.get(realPos);
						tdxCallBackMsg msg = new tdxCallBackMsg("OPENZXGFZEDIT");	
						msg.SetParam(info.setcode);
						msg.SetParam(info.Code);
						msg.SetParam(info.Name);
						
						if(mZXGGROUPWEB == 0)
						{
							AddToGroupDialog mG = new AddToGroupDialog(mContext);
							mG.SetZxgInfo(info.Code,info.setcode);
							mG.showDialog();
						}else
						{
							AddToGroupDialogZs mG = new AddToGroupDialogZs(mContext);
							mG.SetZxgInfo(info.Code,info.setcode);
							mG.showDialog();
						}
					}
				}
					return;
				// The remark action forwards "ClickZxgRemark" with setcode, code and name to the
				// OEM listener, when one is set.
				case 4:
				{
					if(mOemListener != null)
					{
						int realPos = getRealPos(position);
						tdxHQGGInfo info = mListZxg.get(realPos);
						tdxCallBackMsg msg = new tdxCallBackMsg("ClickZxgRemark");
						msg.SetParam(info.setcode);
						msg.SetParam(info.Code);
						msg.SetParam(info.Name);

						mOemListener.onOemNotify(msg.GetMsgObj());
					}
				}
				return;
				// Opens the stacked detail view with the full code list and the pressed position.
				// It does nothing in OEM mode or when the list is empty. The view used depends on
				// HQZXGDGTLMODE.
				case 5:
				{
					if(tdxAppFuncs.getInstance().IsOemMode())
						return;

					if(mListZxg == null || mListZxg.size() <= 0)
						return;

					Bundle bnd = new Bundle();
					bnd.putString("scrolldata", getJsonCodeInfo().toString());
					bnd.putInt("position", position);

					if(mZxgDgtlMode == 1)
						tdxProcessHq.getInstance().OpenUIItemByID("ZXG_DGTL_V3", bnd);
					else
						tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_VIEW_DGTLV2, 2, bnd);
				}
				return;
				}
				// Only actions 0, 1 and 2 and unknown types reach this repaint.
				mtheV2Adpter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * While a long-press reorder exists and no sort column is active, display positions map
	 * through the menu's cursor mapping. Otherwise a position indexes mListZxg directly.
	 */
	private int getRealPos(int position)
	{
		return mPopView != null && mZxgComp.getCurColNo() == 0 ? mPopView.getCursorPosition(position) : position;
	}
	
	/**
	 * True only after a long-press menu exists and reports a reorder.
	 */
	boolean reordered()
	{
		return mPopView != null && mPopView.isReordered();
	}
	
	/**
	 * Serializes the order as [[setcode, code], ...]. While sorted, each menu position maps back
	 * to its list index through nNo, and positions without a mapping use themselves. Unsorted,
	 * getRealPos is used.
	 */
	String getReorderedResult()
	{
		SparseIntArray indexMapping = null;
		int popCurColumNo = mZxgComp.getCurColNo();
		if(popCurColumNo != 0 && mPopView != null)	//非自选时的排序，获取各自选原始设置
		{
			indexMapping = new SparseIntArray();
			for(int i=0; i<mListZxg.size(); ++i)
			{
				indexMapping.put(mPopView.getCurPosition(mListZxg.get(i).nNo), i);
			}
		}
		
		JSONArray array = new JSONArray();
		for(int i=0; i<mListZxg.size(); ++i)
		{
			int index = indexMapping != null ? indexMapping.get(i, i) : getRealPos(i);
			tdxHQGGInfo info = mListZxg.get(index);
			JSONArray arrayDetail = new JSONArray();
			arrayDetail.put(info.setcode);
			arrayDetail.put(info.Code);
			array.put(arrayDetail);
		}
		return array.toString();
	}

	/**
	 * Cancels pending sorts only. A queued MSG_NOTIFYDATACHANGED can still run.
	 */
	public void Exit(){
		this.mLocalHandler.removeMessages(MSG_STARTSORT);
	}

	public void SetZsZxgPullToRefreshListener(tdxZsZxgPullToRefreshListener pullToRefreshListener)
	{
		this.mPullToRefreshListener = pullToRefreshListener;
	}

	/**
	 * True when the current group ID is "ZXG_ALL" or "zxg", and false when it is null.
	 */
	private boolean IsWDZxg(){
		if (tdxProcessHq.getInstance().GetCurZxgGroupInfo().mszGroupID == null)
			return false;
		if(tdxProcessHq.getInstance().GetCurZxgGroupInfo().mszGroupID.equals("ZXG_ALL")
				|| tdxProcessHq.getInstance().GetCurZxgGroupInfo().mszGroupID.equals("zxg")){
					return true;
		}
		return false;
	};

	/**
	 * Returns the header row view found by id in CreateZxgView, or null before that method runs.
	 */
	public View GetListView(){
		return mfirstRowView;
	}

	public void SetZxgChangedListener(onZxgChangedListener zxgChangedListener)
	{
		mZxgChangedListener = zxgChangedListener;
	}
	
	/**
	 * Root layout. After each layout it sets mListViewHeight to the bottom edge minus the index
	 * zone, list header, zone margin and divider line.
	 */
	public class ZxgLinearLayout extends LinearLayout{

		public ZxgLinearLayout(Context context)
		{
			super(context);
		}
		
		@Override
        protected void onLayout(boolean changed, int l, int t, int r, int b)
        {
        	super.onLayout(changed, l, t, r, b);
        	int top = LP_ZsTop.height + 
        			tdxAppFuncs.getInstance().GetValueByVRate(mEdge_ZxgHeadHeight) +
        			mZsBottomMargin +
        			mDividerLineHeight;
            mListViewHeight = b - top;
        }
	}

	@Override
    public void SetCellHeight(int mCellHeight){
		this.mCellHeight = mCellHeight;
    }

    public interface onZxgChangedListener{
	    public void onZxgChanged();
    }

	@Override
	public void SetOnZxgFzListener(OnZxgFzListener listener)
	{
		mOnZxgFzListener = listener;
	}
	//切换分组
	private void changeGroupRefresh(){
		mZxgComp.initializeSortType();
		mLocalHandler.removeMessages(MSG_STARTSORT);
		mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT, mDelayTime);
		mConTVFlag = 0;
		if (mConTVFlag == 0)
		{
			mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("编辑表头"));
		}
		mTxtZqmc.setTextColor(CLR_LISTHEADTXT);
		mTxtZqmc.setBackgroundColor(CLR_LISTHEADBKG);
		mLeftImgLayout.setVisibility(View.VISIBLE);
		for(int i = 0 ; i < mImageMap.size(); i++){
			mImageMap.get(i).setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgChange"));
			mConTVMap.get(i).setTextColor(CLR_LISTHEADTXT);
		}
	};

	@Override
	public void SetColInfo(String colInfo)
	{
		if ( colInfo != null && !colInfo.isEmpty())
		{
			// 合并新增的列信息
			if(ZxgV2ColInfo.IsNeedMergeColInof(mContext,colInfo)){
				String oldColInfo = mShredPref.getStringValue("ZXGCOLINFO");
				if(!TextUtils.isEmpty(oldColInfo)){
					colInfo = ZxgV2ColInfo.MergeColInfo(colInfo, oldColInfo);
					mShredPref.putValue("ZXGCOLINFO",colInfo);
				}
			}

			String SavedColInfo = mShredPref.getStringValue("ZXGCOLINFO");
			if(!TextUtils.isEmpty(SavedColInfo))
				colInfo = SavedColInfo;
			else
				mShredPref.putValue("ZXGCOLINFO",colInfo);

			parseColInfo(colInfo);
		}
	}
    /**
     * Replaces the column list with the entries that load with the current column width and have
     * mbShow set. A parse error leaves the columns loaded before it.
     */
    private void parseColInfo(String colInfo){
		mColInfoList.clear();

		try
		{
			JSONArray jsArray = new JSONArray(colInfo);
			int colCount = jsArray.length();
			for (int i = 0; i < colCount; i++){
				String jsonData = jsArray.getString(i);
				ZxgV2ColInfo colInfoTmp = new ZxgV2ColInfo();

				if (colInfoTmp.LoadColInfoFromJsonStr(jsonData, mColumWidth) && colInfoTmp.mbShow)
					mColInfoList.add(colInfoTmp);
			}

			colCount = mColInfoList.size();

		} catch (JSONException e)
		{
			e.printStackTrace();
		}
    }

	@Override
	public void SetTdxMobileZsZxgListener(tdxMobileZsZxgListener l)
	{
		mTdxMobileZsZxgListener = l;
	}

	/**
	 * Sets the view's text to szTitle. It returns early when any argument is null.
	 */
	private void SetTitleTxt(tdxTextView tv, String szTitle, String szSub)
	{
		if (tv == null || szTitle == null || szSub == null)
			return;

		String szText = szTitle + szSub;
		int nStart = szText.indexOf(szSub);
		int nEnd = szSub.length() + nStart;
		new SpannableStringBuilder(szText).setSpan(new ForegroundColorSpan(Color.RED), nStart, nEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(szTitle);
	}
	
	/**
	 * Asks the "TDXSYNCJYCC" module for holdings. Only a result with reqID "0" is used. An empty
	 * or null result clears the "JY_WDCC" group, and anything else replaces that group's stocks
	 * through the root view.
	 */
	private void SyncJyccStk(int NeedLoginFlag){
		
		JSONObject js = new JSONObject();
		try
		{
			js.put("NeedLoginFlag", NeedLoginFlag);

			tdxAppFuncs.getInstance().SetModuleActions(mContext, "TDXSYNCJYCC", js.toString(), new tdxModuleInterface.tdxActionResultListener()
			{
				
				@Override
				public void actionResult(String reqID, String RetValue, String ErrInfo, Object ExtData)
				{
					if(!TextUtils.equals(reqID, "0"))return;
					
					if(RetValue == null)RetValue = "[]";
					
					if(TextUtils.equals(RetValue, "[]")){
						tdxCallBackMsg msg = new tdxCallBackMsg("ClearZxgInGroup");
						msg.SetParam("JY_WDCC");
						msg.SetParam(0);
						tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msg.GetMsgString());
					}else{
						tdxCallBackMsg msg = new tdxCallBackMsg("SetAllZXG");
						msg.SetParam("JY_WDCC");
						msg.SetParam(RetValue);
						tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(msg.GetMsgString());
					}
				}
			});
			
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Guards the holdings sync in order: trade lock, trade login (when ZXGWDCCISYHTLOGIN is 0) or
	 * YHT login (when YHT is 1), and only then shows the sync dialog.
	 */
	private void ProcessJyccSync()
	{
		if(tdxProcessJy.getInstance().IsTradeLock())
		{
			// After a successful unlock the method calls itself again, so the login checks still
			// run.
			new JyFuncManage(mContext).ProcessJyActionEx("TM_LOCKJY", null, new ITdxUIViewBase.tdxCreatorListener()
			{
				@Override
				public void OnNotifyCreator(String CallInfo, String pJsonStr)
				{
					if(CallInfo.equals("UnLockJySuc"))
					{
						ProcessJyccSync();
					}
				}
			});
			return;
		}
		
		if(mZXGWDCCISYHTLOGIN == 0)
		{
			if (!tdxAppFuncs.getInstance().IsJyLogin(-1))
			{
				Bundle bnd = new Bundle();
				Message msg = new Message();
				msg.what = 1342177281;
				
				msg.arg1 = UIViewDef.UIVIEW_JYVIEW_LOGIN;
				bnd.putInt("yhxxdlfs", 0);
				bnd.putString("jyloginedaction", "jymenu");
				new JyFuncManage(mContext).ProcessJyActionEx("TM_LOGINJY", bnd, null);
				// Shortly after starting the login action, the sliding menu is closed if it is
				// open.
				tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable()
				{

					@Override
					public void run()
					{
						if(tdxFWRootView.getInstance().GetSlidingMenu() != null &&
								tdxFWRootView.getInstance().GetSlidingMenu().isMenuShowing())
						{
							tdxFWRootView.getInstance().GetSlidingMenu().toggle();
						}
					}
				}, 15L);

				return;
			}
		}
		else if(mIsYht == 1)
		{
			if(tdxAppFuncs.getInstance().GetMsgServiceManager() == null
					|| !tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk())
			{
				// The prompt text comes from configuration and is shown only when it is not empty.
				// The user is then sent to the YHT login.
				String szTs = tdxAppFuncs.getInstance().GetQsCfgStringHQ("ZXGSYNCTS", "一户通未登录,不能使用同步功能.");
				if(szTs != null && !szTs.isEmpty())
					tdxAppFuncs.getInstance().ToastTs(szTs);
				tdxAppFuncs.getInstance().jumpYhtLoginView(null);
				
				return;
			}
		}

		// The dialog is created once and reused on later syncs.
		if(mJyccSyncDialog == null)
			mJyccSyncDialog = new V2JyccSyncDialog(mContext);
		
		//查询持仓股
		mJyccSyncDialog.ShowDialog(0);
	}
}
