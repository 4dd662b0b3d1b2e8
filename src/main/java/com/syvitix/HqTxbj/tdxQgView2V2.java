/*
 * Builds and drives an Android option-chain screen: a table with strike prices in a centre column
 * and quote rows on both sides, plus tabs that swap in paged lists for the whole chain and for
 * codes suffixed C and P. Callers pass strikes to SetXqj and then quote rows to SetHqData.
 * SetHqData derives premium, leverage and value figures against the underlying price mNow_double,
 * then either rebuilds the cells or only rewrites their text. A 3-second Timer posts to
 * mRequestHandler, which re-requests the underlying quote while setHandleFlag(true) is in force.
 * The left, centre and right scroll views relay scroll events to each other, so rows line up and
 * the two sides scroll as mirror images.
 */
package com.syvitix.HqTxbj;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.DialogView.SearchGgDialogV2;
import com.syvitix.javaControl.tdxScollView;
import com.syvitix.qqhq.HVScrollView;
import com.syvitix.qqhq.MyTextView;
import com.syvitix.qqhq.tdxQgView2;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTxInterface.ITdxHqRecCallBack;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.zxgListView.tdxHQGGInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/**
 * Implements HVScrollView.OnHVScrollListener so that whichever side list the user touches can
 * report its vertical and horizontal scrolls here. onScroll and onScrollH then move the other
 * panes. All state belongs to the instance except mTdxMonthClickListener, which is static and
 * shared by every instance.
 */
public class tdxQgView2V2 implements HVScrollView.OnHVScrollListener
{
	private Context mContext;
	private WindowManager.LayoutParams mPopParams;
	private static final String[] mStrTitle = { "现价", "涨跌", "涨幅%", "金额", "总量", "持仓", "振幅%", "虚实度%", "溢价率%", "杠杆" };
	private int mHQQQHeadBackColor;

	private int mHQQQHeadTextColor;
	private int mHQQQHeadHeadTxtColor;
	private int mHQQQHeadHeadTxtColor1;
	private int mHQQQHeadUnderlineColor;
	private int mHQQQHeadDivideColor;
	private int mHQQQHeadDivideColor2;
	/**
	 * Column-list JSON read from the preference key HQQQCOLINFO. InitHead fills the preference
	 * from the root view when it is empty, and the three tab list views receive this text through
	 * SetColInfo.
	 */
	private String mStringValue;

	/**
	 * Raw grid row height from the size set. Multiplied by the vertical rate, it gives the cell
	 * height for the three UIHqqqView tabs.
	 */
	private float mEdgeRowHeight;

	private String szColInfo;

	/**
	 * App-wide handler; OpenSetView posts its settings-view request through it.
	 */
	public Handler mHandler = tdxAppFuncs.getInstance().GetHandler();

	private TextView mName;
	private TextView mCode;
	private TextView mXjtext;
	private TextView mZdtext;
	private TextView mZftext;
	private LinearLayout mTitleLayout;
	private LinearLayout mTapLayout;
	private LinearLayout mViewLayout;
	private LinearLayout mSecLayout;
	private RelativeLayout mHeadLayout;
	private RelativeLayout mContLayout;
	private LinearLayout mMonthLayout;
	private LinearLayout mLayout;

	/**
	 * Parallel lists filled by the month callback in getBundleData. Entry i of each comes from
	 * positions 0 and 1 of the same received pair, and both lists go to MonthPopwindow together,
	 * so they grow in step.
	 */
	private final ArrayList<String> mListMonth;
	private final ArrayList<String> mListMonthV2;
	/**
	 * Strike prices as text, in the order received. There is one per row of the centre column and
	 * one per pair of quote rows in SetHqData.
	 */
	private ArrayList<String> mListXqj;
	/**
	 * Parsed quote rows in received order. Even indexes belong to the left side and odd indexes to
	 * the right, so entries 2j and 2j+1 share strike row j.
	 */
	private ArrayList<tdxQqStkInfo> mListQqStkInfo;
	/**
	 * Cell cache keyed by position. The left cell at row j, column i sits at j*H + i, and the
	 * right cell at V*H + j*H + i, where H is the header count and V the row count. For example,
	 * with H = 10 and V = 5, right row 2 column 0 is at key 70. RefreshData finds its cells
	 * through these keys.
	 */
	private SparseArray<MyTextView> mListTextView;
	/**
	 * Instruments offered in the title popup; filled by SetQQStkInfo and emptied each time
	 * CreateTopBarView runs.
	 */
	private List<tdxStkInfo> mQQStkList = new ArrayList<>();

	private HVScrollView mLeftListView;
	private HVScrollView mRightListView;
	private tdxScollView mMidListView;
	private LinearLayout mTheLeft;
	private LinearLayout mTheRight;
	private LinearLayout mTheMid;

	private LinearLayout mMidHeadLayout;
	private LinearLayout mLeftHeadLayout;
	private LinearLayout mRightHeadLayout;
	private ImageView mLeftImage;
	private ImageView mRightImage;

	private TextView mTexttitleView;

	/**
	 * Header strips above the two side lists. They consume their own touches and only move when
	 * onScrollH or the first layout pass scrolls them from code.
	 */
	private tdxQqLeftScrollView mLeftHeadScrollView;
	private tdxQqRightScrollView mRightHeadScrollView;

	private String mstrName;
	private String mstrCode;
	private String mstrNow;
	private String mstrZAF;
	private String mstrZD;
	/**
	 * Market code of the underlying, set together with mstrCode in getBundleData and used by the
	 * title click and by RequestData.
	 */
	private int mSetCode;

	private final HVScrollView mHvScrollView;
	private List<String> mTitle;
	/**
	 * Column values keyed by ColId number, with one list entry per strike row. SetHqData rebuilds
	 * them only when the column list carries IDs; the left map takes even rows and the right map
	 * takes odd rows.
	 */
	private final Map<Integer, List<String>> mLeftDataMap;
	private final Map<Integer, List> mRightDataMap;
	/**
	 * Three maps that InitHead fills together and keys by the same packed column index 0..n-1: the
	 * header caption, its ShowFlag text and its ColId text. Names containing 名称 get no index. When
	 * mShowFlagMap is empty, every column is shown and values are looked up by position instead of
	 * by ColId.
	 */
	private final Map<Integer, String> mHeadMap;
	private final HashMap<Integer, String> mShowFlagMap;
	private final HashMap<Integer, String> mColdidMap;
	/**
	 * Per-row column values looked up by ColId, keyed by the row's index in the quote array.
	 * SetHqData reuses these entries and reloads them in place on each call.
	 */
	private SparseArray<tdxQqTxbjInfo> mListStkInfo;
	/**
	 * Static, so the listener set last serves every instance of this view.
	 */
	private static tdxMonthClickListener mTdxMonthClickListener;

	private int mToptitleColor;
	private int mTitleUpColor;
	private int mTitleDownColor;
	private int mBackColor;
	private TextView mMidTextView;

	private MyTextView mTxbjTextView;
	private MyTextView mQbqqTextView;
	private MyTextView mRgouTextView;
	private MyTextView mRguTextView;
	private UIHqqqView mRguqqV3;
	private UIHqqqView mRgouqqV3;
	private UIHqqqView mQbqqV3;
	private JSONArray RguBaseInfo;
	private JSONArray RgouBaseInfo;
	private JSONArray RgouJsonArr;
	private JSONArray RguJsonArr;
	private JSONArray QbqqJsonArr;
	private JSONArray QbqqBaseInfo;
	private tdxQqClickListener mQqClickListener;
	/**
	 * Two-decimal format for the paged tab lists. It is created in InitHead, which runs in the
	 * constructor before any tab can start a paged request.
	 */
	private DecimalFormat df;

	/**
	 * Scratch value for the intrinsic value of the row being processed in SetHqData.
	 */
	private double mNzjz;
	/**
	 * Underlying price from the last quote reply. It starts at 0.0, so every ratio divided by it
	 * comes out infinite or NaN until a quote has arrived.
	 */
	private double mNow_double;
	/**
	 * Kept as a field so that the odd row of each pair reuses the strike read for the even row
	 * before it.
	 */
	String Xqj = "";

	/**
	 * Defaults only; LoadXtFontAndEdgeSet overwrites these sizes in the constructor before any
	 * view is built.
	 */
	private int mEDEG_ListTxtSize = 12;
	private int mEDEG_ListHeadTxtSize = 14;
	private int nEDGE_RowHeight = 53;
	private int mEDGE_RowWidth = 80;
	private int mEDGE_MidColHMargin = 1;
	private int mLeftHeadBkgColor = Color.rgb(221, 107, 108);
	private int mRightHeadBkgColor = Color.rgb(103, 147, 0);
	private int mHeadTextColor = Color.WHITE;

	private int mOddRowBkgColor = Color.rgb(235, 238, 243);
	private int mEvenRowBkgColor = Color.WHITE;

	private int mMidColBkgColor = Color.rgb(235, 238, 243);
	private int mMidColrTextColor = Color.rgb(47, 167, 244);
	private int mMidColFgxColor = Color.rgb(204, 204, 204);
	private int mMidLeftHeadBkgColor = Color.rgb(221, 107, 108);
	private int mMidRightHeadBkgColor = Color.rgb(221, 107, 108);
	private int mRowFxgColor = Color.rgb(220, 220, 220);

	private int mPQJBkgColor = Color.rgb(220, 220, 220);
	private int mPQJTxtColor = Color.rgb(106, 106, 106);
	/**
	 * Index in mListXqj of the strike nearest the underlying's current value, or -1 when unknown.
	 * SetHqData compares its old and new values to choose between a rebuild and a refresh.
	 */
	private int mPqRowNo = -1;
	private int mQQTbackColor;

	/**
	 * Set by a row long click so that the click the framework still delivers on release is
	 * ignored. It is cleared by that click or when a side list finishes scrolling.
	 */
	private boolean mbGenLongClickMsg = false;
	/**
	 * Sent unchanged as mask1 and mask2 with every paged list request.
	 */
	int mMASK = 0xA06000BD;
	int mMASK2 = 0x80040000;

	/**
	 * Gates the periodic quote request. It starts false, so timer ticks do nothing until
	 * setHandleFlag(true) is called.
	 */
	boolean mHandleFlag = false;
	String mShowFlag = "";
	private final tdxSharedReferences mSharedPref;
	/**
	 * One Timer per instance. InitHead schedules on it, and CancelTimer stops it for good.
	 */
	private final Timer timer;
	private final tdxSessionMgrProtocol mtdxSessionMgrProtocol;
	/**
	 * True until the first layout pass of the left list has scrolled the left header to its far
	 * end; InitHead sets it back to true.
	 */
	private boolean mbFirstRun = true;

	/**
	 * The only message code mRequestHandler acts on; the timer task posts it every tick.
	 */
	private static final int MESSAGE_REQUEST = 0x0004;

	/**
	 * Order matters here. The size and colour sets must be loaded before InitHead reads them to
	 * size and colour views, and mLayout must exist before InitHead adds children to it. Field
	 * initialisers such as mRequestHandler and Dlf have already run when this body starts.
	 */
	public tdxQgView2V2( Context context)
	{
		mContext = context;
		mListMonth = new ArrayList<>();
		mListMonthV2 = new ArrayList<>();
		mListXqj = new ArrayList<>();
		mListQqStkInfo = new ArrayList<>();
		mListTextView = new SparseArray<>();
		mHvScrollView = new HVScrollView(mContext);
		mTitle = new ArrayList<>();
		mLeftDataMap = new HashMap<>();
		mRightDataMap = new HashMap<>();
		mHeadMap = new HashMap<>();
		mShowFlagMap = new HashMap<>();
		mColdidMap = new HashMap<>();
		mListStkInfo = new SparseArray<>();
		mSharedPref = new tdxSharedReferences(mContext);
		// An empty value here makes InitHead fetch the column list from the root view and cache
		// it.
		mStringValue = mSharedPref.getStringValue("HQQQCOLINFO");
		// Session protocol kept for reqHqInfo; the paged list requests fetch their own protocol
		// each time.
		mtdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
		LoadXtFontAndEdgeSet();
		LoadXtColorSet();
		timer = new Timer();
		mLayout = new LinearLayout(mContext);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		InitHead();
	}

	/**
	 * Converts design sizes to pixels with the horizontal rate. For example, when GetHRate()
	 * returns 2.0, each data cell is 200 px wide.
	 */
	protected void LoadXtFontAndEdgeSet()
	{
		mEdgeRowHeight = tdxSizeSetV2.getInstance().GetZXGridEdge("Height");
		nEDGE_RowHeight = (int) (tdxAppFuncs.getInstance().GetHRate() * tdxSizeSetV2.getInstance().GetSCQQTEdge("Height"));
		// In OEM mode the centre-column margin is 0.85 times the rate, truncated and never below
		// 1. A rate of 1.0 gives 0, which is raised to 1, and a rate of 2.5 gives 2. Otherwise the
		// margin is always 0, so no divider colour shows between cells.
		if ( tdxAppFuncs.getInstance().IsOemMode())
		{
			mEDGE_MidColHMargin = (int) (tdxAppFuncs.getInstance().GetHRate() * 0.85);
			if ( mEDGE_MidColHMargin == 0 ) mEDGE_MidColHMargin =1;
		}
		else
			mEDGE_MidColHMargin = (int) (tdxAppFuncs.getInstance().GetHRate() * 0);

		mEDGE_RowWidth = (int) (tdxAppFuncs.getInstance().GetHRate() * 100);

		mEDEG_ListTxtSize = (int) tdxAppFuncs.getInstance().GetFontSize1080_JZ(tdxSizeSetV2.getInstance().GetSCQQTFontInfo("Font"));
		mEDEG_ListHeadTxtSize = (int) tdxAppFuncs.getInstance().GetFontSize1080_JZ(tdxSizeSetV2.getInstance().GetSCQQTHeadFontInfo("Font"));

	}

	/**
	 * Reads theme colours into fields. Views copy these values when they are built, so views that
	 * already exist keep the colours they were built with.
	 */
	protected void LoadXtColorSet()
	{

		mLeftHeadBkgColor = tdxColorSetV2.getInstance().GetScQQTHeadColor("UpBackColor");
		mRightHeadBkgColor = tdxColorSetV2.getInstance().GetScQQTHeadColor("DownBackColor");
		mHeadTextColor = tdxColorSetV2.getInstance().GetScQQTHeadColor("TxtColor");
		mMidLeftHeadBkgColor = tdxColorSetV2.getInstance().GetScQQTHeadColor("GouBackColor");
		mMidRightHeadBkgColor = tdxColorSetV2.getInstance().GetScQQTHeadColor("GuBackColor");

		mToptitleColor = tdxColorSetV2.getInstance().GetScQQTHeadColor("UpBackColor1");
		mTitleUpColor = tdxColorSetV2.getInstance().GetScQQTHeadColor("TxtColor1");
		mTitleDownColor= tdxColorSetV2.getInstance().GetScQQTHeadColor("TxtColor2");
		mBackColor = tdxColorSetV2.getInstance().GetScQQTHeadColor("BackColor");

		mOddRowBkgColor = tdxColorSetV2.getInstance().GetScQQTColor("OddRowBackColor");
		mEvenRowBkgColor = tdxColorSetV2.getInstance().GetScQQTColor("EvenRowBackColor");
		mMidColBkgColor = tdxColorSetV2.getInstance().GetScQQTColor("XingQuanBackColor");
		mMidColrTextColor = tdxColorSetV2.getInstance().GetScQQTColor("XingQuanTxtColor");
		mMidColFgxColor = tdxColorSetV2.getInstance().GetScQQTColor("DivideColor");
		mQQTbackColor = tdxColorSetV2.getInstance().GetScQQTColor("BackColor");

		mHQQQHeadTextColor = tdxColorSetV2.getInstance().GetHQQQTHead("TxtColor");
		mHQQQHeadBackColor = tdxColorSetV2.getInstance().GetHQQQTHead("BackColor");
		mHQQQHeadDivideColor = tdxColorSetV2.getInstance().GetHQQQTHead("DivideColor");
		mHQQQHeadHeadTxtColor = tdxColorSetV2.getInstance().GetHQQQTHead("HeadTxtColor");
		mHQQQHeadHeadTxtColor1 = tdxColorSetV2.getInstance().GetHQQQTHead("HeadTxtColor1");
		mHQQQHeadUnderlineColor = tdxColorSetV2.getInstance().GetHQQQTHead("UnderlineColor");
		mHQQQHeadDivideColor2 = tdxColorSetV2.getInstance().GetHQQQTHead("DivideColor2");
		mRowFxgColor = tdxAppFuncs.getInstance().GetXtColorSet("GGQQ_RowFgxColor");

		mPQJBkgColor = tdxAppFuncs.getInstance().GetXtColorSet("GGQQ_PQJBkgColor");
		mPQJTxtColor = tdxAppFuncs.getInstance().GetXtColorSet("GGQQ_PQJTxtColor");
	}

	/**
	 * Replaces the strike list and empties the quote rows, so the next SetHqData sees an empty
	 * list and rebuilds every cell. On malformed JSON, the strikes parsed before the error stay,
	 * and ResetData redraws the centre column with empty sides.
	 */
	public void SetXqj(String xqjJson)
	{
		// removeAll with the list itself as argument leaves both lists empty.
		mListXqj.removeAll(mListXqj);
		mListQqStkInfo.removeAll(mListQqStkInfo);
		try
		{
			JSONArray array = new JSONArray(xqjJson);
			int length = array.length();
			for (int i = 0; i < length; i++)
			{
				String string = array.getString(i);
				mListXqj.add(string);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		ResetData();
	}

	/**
	 * Expects a JSON array of rows that alternate left and right for each strike, in mListXqj
	 * order, followed by one last row for the underlying. Each row is extended with five derived
	 * fields and stored twice: as tdxQqStkInfo for lookups by position and as tdxQqTxbjInfo for
	 * lookups by ColId.
	 */
	public void SetHqData(String hqJson)
	{
		boolean bReSet = mListQqStkInfo.size() == 0;
		int nOldPqRowNo = mPqRowNo;
		mListQqStkInfo.removeAll(mListQqStkInfo);
		try
		{
			JSONArray array = new JSONArray(hqJson);
			int length = array.length();
			int xqjcount = 0;
			// The loop stops one short because the final element is the underlying's row, handled
			// after the loop.
			for (int i = 0; i < length - 1; i++)
			{
				JSONArray jsonArray = array.getJSONArray(i);
				// dXqj is the row's own price from position 3; dxqj below is the strike.
				double dXqj = jsonArray.getDouble(3);
				// Every even row takes the next strike, and odd rows keep it. mListXqj must
				// therefore hold at least one numeric strike per pair, since the get or parse
				// otherwise throws an exception that the JSONException handler does not catch.
				if ( i % 2 == 0 )
					Xqj = mListXqj.get(xqjcount++);
				double dxqj = Double.parseDouble(Xqj);
				// Intrinsic value is underlying minus strike on even rows and strike minus
				// underlying on odd rows. For example, an underlying of 3.00 and a strike of 2.90
				// give 0.10 and -0.10.
				if ( i % 2 == 0 )
					mNzjz =  mNow_double - dxqj;
				else
					mNzjz = dxqj - mNow_double;
				// Continuing the example with a price of 0.15, the even row gets time value 0.15 -
				// 0.10 = 0.05, premium rate 100 * ((2.90 + 0.15) / 3.00 - 1) = 1.6667, and
				// leverage 3.00 / 0.15 = 20.0000. A price of 0 makes the leverage infinite.
				double dSjjz = 1.0 * dXqj - Math.max(0, mNzjz);
				double dYjl = 100.0 * ((dxqj + 1.0 * dXqj) / mNow_double - 1.0);
				double dGgbl = mNow_double / (1.0 * dXqj);
				// Both info classes read the five appended values at positions 15 to 19, so each
				// incoming row must carry exactly 15 elements for them to line up.
				jsonArray.put(Dlf.format(dYjl));// 溢价率
				jsonArray.put(Dlf.format(dGgbl));// 杠杆比率
				// A negative intrinsic value is shown as 0.0000. In the example, the odd row
				// stores 0.0000 and a time value equal to its whole price, 0.1500.
				if (mNzjz < 0)
					jsonArray.put(Dlf.format(0));// 内在价值
				else
					jsonArray.put(Dlf.format(mNzjz));// 内在价值
				jsonArray.put(Dlf.format(dSjjz));// 实际价值
				jsonArray.put(Dlf.format(dxqj));// 行权价
				tdxQqStkInfo temp = new tdxQqStkInfo(jsonArray);
				mListQqStkInfo.add(temp);

				// Entries are reused by row index, so a row object created once keeps being
				// reloaded on later updates.
				tdxQqTxbjInfo tdxQqTxbjInfoTemp = mListStkInfo.get(i);
				if (tdxQqTxbjInfoTemp == null)
				{
					tdxQqTxbjInfoTemp = new tdxQqTxbjInfo();
				}
				tdxQqTxbjInfoTemp.LoadDataFromJson(jsonArray);
				mListStkInfo.put(i, tdxQqTxbjInfoTemp);
			}
			// Number of strike rows, one per left and right pair.
			int Vscount = mListQqStkInfo.size() / 2;
			int mHeadMapSize = mHeadMap.size();
			// Runs only when columns carry IDs. Column i of strike row j comes from row 2j on the
			// left and row 2j+1 on the right, keyed by the column's ColId number.
			if (mColdidMap.size() > 0)
			{
				for (int i = 0; i < mHeadMapSize; i++)
				{
					List<String> mTempList = new ArrayList<>();
					for (int j = 0; j < Vscount; j++)
					{
						tdxQqStkInfo tdxQqStkInfo = mListQqStkInfo.get(j * 2);
						String strTempValue = tdxQqStkInfo.GetValueByIndex(i);
						mTempList.add(strTempValue);
					}
					// Integer.valueOf needs a numeric ColId for every header index below
					// mHeadMapSize.
					mLeftDataMap.put(Integer.valueOf(mColdidMap.get(i)), mTempList);
				}
				for (int i = 0; i < mHeadMapSize; i++)
				{
					List<String> mTempList = new ArrayList<>();
					for (int j = 0; j < Vscount; j++)
					{
						tdxQqStkInfo tdxQqStkInfo = mListQqStkInfo.get(j * 2 + 1);
						String strTempValue = tdxQqStkInfo.GetValueByIndex(i);
						mTempList.add(strTempValue);
					}
					mRightDataMap.put(Integer.valueOf(mColdidMap.get(i)), mTempList);
				}
			}
			// The last element is the underlying's own row. It sets mCurQqStkInfo, which
			// CountPqRowNo needs, so the order of these two steps matters.
			JSONArray jsonArrayTemp = array.getJSONArray(length - 1);
			mCurQqStkInfo = new tdxQqStkInfo(jsonArrayTemp);
			CountPqRowNo();
			if (mQqClickListener != null)
			{
				mQqClickListener.onRecQqHqData(mCurQqStkInfo);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		// Views are rebuilt on the first data set, when the list was empty, or when the
		// at-the-money row moved. Other updates only rewrite text on the existing cells.
		if (bReSet || nOldPqRowNo != mPqRowNo)
		{
			ResetData();
		}
		else
		{
			RefreshData();
		}
	}

	/**
	 * Returns -1 when there are no strikes, no underlying row or no usable price. Otherwise it
	 * scans every strike and keeps the first whose distance is more than 1e-5 below the best so
	 * far, so ties go to the lower index. For example, strikes 2.80, 2.90 and 3.00 with a value of
	 * 2.93 give distances 0.13, 0.03 and 0.07, and row 1 is chosen.
	 */
	private void CountPqRowNo()
	{
		int nMaxSize = mListXqj.size();
		if (mCurQqStkInfo == null || nMaxSize == 0 )
		{
			mPqRowNo = -1;
			return;
		}
		// Starting distance; a strike 100000 or more away from the value is never selected, and a
		// strike that does not parse is skipped by the catch.
		double dTemp = 100000;
		double dCurValue = mCurQqStkInfo.GetCurValue();
		if (dCurValue < 0)
		{
			mPqRowNo = -1;
			return;
		}
		// pick the strike price closest to the current value
		for (int j = 0; j < nMaxSize; j++)
		{
			try
			{
				double dCmpValue = 0;
				String xqjtemp = mListXqj.get(j);
				dCmpValue = Math.abs(Double.parseDouble(xqjtemp) - dCurValue);

				if (dTemp - dCmpValue > ((double) 1 / 100000))
				{
					try
					{
						mPqRowNo = j;
						dTemp = dCmpValue;
					}
					catch (Exception e)
					{
					}
				}
			}
			catch (Exception e)
			{

			}
		}
	}

	private tdxQqStkInfo mCurQqStkInfo;

	/**
	 * Rewrites the text and colour of cells that ResetData created, without adding or removing
	 * views. It therefore depends on the row count, header count and column flags being the same
	 * as at the last rebuild. Left column i shows data index H-1-i: with H = 10, the far-left
	 * column shows index 9, and column 9, beside the strikes, shows index 0, matching the right
	 * side's column 0.
	 */
	private void RefreshData()
	{
		int Heedsize = mHeadMap.size();
		int	Vscount = mListQqStkInfo.size() / 2;

		mStringValue =  mSharedPref.getStringValue("HQQQCOLINFO");
		for (int j = 0; j < Vscount; j++)
		{
			for (int i = 0; i < Heedsize; i++)
			{
				if( mShowFlagMap.size() == 0 )
				{
					// A cell missing from the cache leaves the pair untouched instead of failing.
					MyTextView textView1 = mListTextView.get(j * Heedsize + i);
					MyTextView textView2 = mListTextView.get(Vscount * Heedsize + j * Heedsize + i);
					if ( textView1 != null && textView2 != null )
					{
						textView1.setText(mListQqStkInfo.get(j * 2).GetValueByIndex(Heedsize - 1 - i));
						textView2.setText(mListQqStkInfo.get(j * 2 + 1).GetValueByIndex(i));
						textView1.setTextColor(mListQqStkInfo.get(j * 2 ).GetColorByIndex(Heedsize - 1 - i));
						textView2.setTextColor(mListQqStkInfo.get(j * 2 + 1 ).GetColorByIndex(i));
					}
				}
				else
				{
					// With a column configuration present, hidden columns keep no cell and are not
					// updated. The left cells were built by the mirrored flag, as their header.
					MyTextView textView1 = mListTextView.get(j * Heedsize + i);
					MyTextView textView2 = mListTextView.get(Vscount * Heedsize + j * Heedsize + i);
					if (mShowFlagMap.get(Heedsize - 1 - i).equals("true") && textView1 != null )
					{
						// Text comes from the ColId lookup, and colour comes from the positional
						// lookup at the same mirrored index.
						textView1.setText(mListStkInfo.get(2 * j).GetColInfoByID(Integer.parseInt(mColdidMap.get(mColdidMap.size() - 1 - i))).szColValue);
						textView1.setTextColor(mListQqStkInfo.get(2 * j ).GetColorByIndex(Heedsize - 1 - i));
					}
					if (mShowFlagMap.get(i).equals("true") && textView2 != null )
					{
						textView2.setText(mListStkInfo.get(2 * j + 1).GetColInfoByID(Integer.parseInt(mColdidMap.get(i))).szColValue);
						textView2.setTextColor(mListQqStkInfo.get(2 * j + 1 ).GetColorByIndex(i));
					}
				}
			}
		}
	}


	/**
	 * Discards every cell in the three columns and rebuilds them from mListXqj, mListQqStkInfo and
	 * the column maps. Each side cell is stored in mListTextView for later RefreshData calls. Left
	 * rows are built before right rows, and each row gets click handlers that carry its own quote
	 * row as a tag.
	 */
	private void ResetData()
	{
		mTheLeft.removeAllViews();
		mTheMid.removeAllViews();
		mTheRight.removeAllViews();

		int size = mListXqj.size();
		LinearLayout tempLayout = new LinearLayout(mContext);
		tempLayout.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < size; i++)
		{
			// Each strike cell is the row height plus the margin tall and is inset by the margin
			// on both sides, so the divider colour set on tempLayout shows around it.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nEDGE_RowHeight + mEDGE_MidColHMargin);
			layoutParams.leftMargin = mEDGE_MidColHMargin;
			layoutParams.rightMargin = mEDGE_MidColHMargin;
			MyTextView textView = new MyTextView(mContext);
			textView.setText(mListXqj.get(i));
			textView.setTextAlign(4352);
			// The row nearest the underlying's value, as chosen by CountPqRowNo, gets the PingQuan
			// colours; with mPqRowNo at -1, no row is highlighted.
			if (mPqRowNo == i)
			{
				textView.setTextColor(tdxColorSetV2.getInstance().GetScQQTColor("PingQuanTxtColor"));
				textView.setBackgroundColor(tdxColorSetV2.getInstance().GetScQQTColor("PingQuanBackColor"));
			}
			else
			{
				textView.setTextColor(mMidColrTextColor);
				textView.setBackgroundColor(mMidColBkgColor);
			}
			tempLayout.setBackgroundColor(mMidColFgxColor);
			textView.setTextSize( mEDEG_ListTxtSize );
			tempLayout.addView(textView, layoutParams);
		}
		mTheMid.addView(tempLayout);

		// Row count comes from the quote rows, not from the strikes, so before any SetHqData only
		// the centre column is filled.
		int	Vscount = mListQqStkInfo.size() / 2;
		int Heedsize = mHeadMap.size();

		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);

		for (int j = 0; j < Vscount; j++)
		{
			LinearLayout mTempLine = new LinearLayout(mContext);
			mTempLine.setOrientation(LinearLayout.HORIZONTAL);
			mTempLine.removeAllViews();
			for (int i = 0; i < Heedsize; i++)
			{
				// The bottom margin lets the mTheLeft and mTheRight background colour show as a
				// line under each row.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mEDGE_RowWidth, nEDGE_RowHeight);
				layoutParams.bottomMargin = mEDGE_MidColHMargin;

				// Without flags, every column is built and filled by position, mirrored on the
				// left.
				if (mShowFlagMap.size() == 0)
				{
					if (mListTextView != null && mListTextView.get(j * Heedsize + i) != null)
					{
						MyTextView textView1 = new MyTextView(mContext);
						textView1.setText(mListQqStkInfo.get(j * 2).GetValueByIndex(Heedsize - 1 - i));
						textView1.setTextColor(mListQqStkInfo.get(j * 2).GetColorByIndex(Heedsize - 1 - i));
						textView1.setTextAlign(4352);
						textView1.setLayoutParams(layoutParams);
						textView1.setTextSize(mEDEG_ListTxtSize);
						mListTextView.put(j * Heedsize + i, textView1);;
						// Rows at odd j take the odd colour, giving stripes that start with the
						// even colour at row 0.
						if (j % 2 != 0)
							textView1.setBackgroundColor(mOddRowBkgColor);
						else
							textView1.setBackgroundColor(mEvenRowBkgColor);
						mTempLine.addView(textView1, layoutParams);
					}
					else
					{
						MyTextView textView1 = new MyTextView(mContext);
						textView1.setText(mListQqStkInfo.get(j * 2).GetValueByIndex(Heedsize - 1 - i));
						textView1.setTextColor(mListQqStkInfo.get(j * 2).GetColorByIndex(Heedsize - 1 - i));
						textView1.setTextAlign(4352);
						textView1.setLayoutParams(layoutParams);
						textView1.setTextSize(mEDEG_ListTxtSize);
						mListTextView.put(j * Heedsize + i, textView1);
						if (j % 2 != 0)
							textView1.setBackgroundColor(mOddRowBkgColor);
						else
							textView1.setBackgroundColor(mEvenRowBkgColor);
						mTempLine.addView(textView1, layoutParams);
					}
				}
				else
				{
					// With flags, a hidden column gets no cell and no cache entry. The flag and
					// ColId are read at the mirrored index, as in the left header, so cells stay
					// under their captions.
					if (mShowFlagMap.get(Heedsize - 1 - i).equals("true"))
					{
						tdxQqTxbjInfo tdxTxbjinfo = mListStkInfo.get(2 * j);
						String sztemp = tdxTxbjinfo.GetColInfoByID(Integer.parseInt(mColdidMap.get(mColdidMap.size() - 1 - i))).szColValue;
						if (mListTextView != null && mListTextView.get(j * Heedsize + i) != null)
						{
							MyTextView textView1 = new MyTextView(mContext);
							textView1.setText(sztemp);
							textView1.setTextColor(mListQqStkInfo.get(j * 2).GetColorByIndex(Heedsize - 1 - i));
							textView1.setTextAlign(4352);
							textView1.setLayoutParams(layoutParams);
							textView1.setTextSize(mEDEG_ListTxtSize);
							mListTextView.put(j * Heedsize + i, textView1);;
							if (j % 2 != 0)
								textView1.setBackgroundColor(mOddRowBkgColor);
							else
								textView1.setBackgroundColor(mEvenRowBkgColor);
							mTempLine.addView(textView1, layoutParams);
						}
						else
						{
							MyTextView textView1 = new MyTextView(mContext);
							textView1.setText(sztemp);
							textView1.setTextColor(mListQqStkInfo.get(j * 2).GetColorByIndex(Heedsize - 1 - i));
							textView1.setTextAlign(4352);
							textView1.setLayoutParams(layoutParams);
							textView1.setTextSize(mEDEG_ListTxtSize);
							mListTextView.put(j * Heedsize + i, textView1);
							if (j % 2 != 0)
								textView1.setBackgroundColor(mOddRowBkgColor);
							else
								textView1.setBackgroundColor(mEvenRowBkgColor);
							mTempLine.addView(textView1, layoutParams);
						}
					}
				}
			}
			// The row's quote object rides on the view, so the shared handlers below know which
			// code was tapped.
			mTempLine.setTag(mListQqStkInfo.get(j * 2));
			mTempLine.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View view)
				{
					// Both side lists end their touch handling before anything else. A click that
					// follows a long press only clears the flag and goes no further.
					if (mQqClickListener != null)
					{
						mLeftListView.EndTouchAction();
						mRightListView.EndTouchAction();
					if (mbGenLongClickMsg)
					{
						mbGenLongClickMsg = false;
						return;
					}
						tdxQqStkInfo tag = (tdxQqStkInfo) view.getTag();
						mQqClickListener.onClickQqStock(tag.nSetCode, tag.strCode, tag.strName);
					}
				}
			});
			mTempLine.setLongClickable(true);
			mTempLine.setOnLongClickListener(new View.OnLongClickListener()
			{

				@Override
				public boolean onLongClick(View view)
				{
					// Returning false tells Android the long press was not consumed, so a click is
					// still delivered on release. Setting the flag first makes that click return
					// early.
					mbGenLongClickMsg = true;
					tdxQqStkInfo tag = (tdxQqStkInfo) view.getTag();
					mQqClickListener.onLongClickQqStock(tag.nSetCode, tag.strCode, tag.strName);
					return false;
				}
			});
			// Rows are stacked with match-parent width, so the row's cells, not the container,
			// decide how far the side list can scroll sideways.
			mTheLeft.addView(mTempLine, llp);
		}

		for (int j = 0; j < Vscount; j++)
		{
			LinearLayout mTempLine = new LinearLayout(mContext);
			mTempLine.setOrientation(LinearLayout.HORIZONTAL);
			mTempLine.removeAllViews();
			for (int i = 0; i < Heedsize; i++)
			{

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mEDGE_RowWidth, nEDGE_RowHeight);
				layoutParams.bottomMargin = mEDGE_MidColHMargin;
				if (mShowFlagMap.size() == 0)
				{
					MyTextView textView1 = new MyTextView(mContext);
					textView1.setText(mListQqStkInfo.get(j * 2 + 1).GetValueByIndex(i));
					textView1.setTextColor(mListQqStkInfo.get(j * 2 + 1).GetColorByIndex(i));
					textView1.setTextAlign(4352);
					textView1.setLayoutParams(layoutParams);
					textView1.setTextSize(mEDEG_ListTxtSize);
					mListTextView.put(Vscount * Heedsize +    j * Heedsize + i, textView1);
					if (j % 2 != 0)
						textView1.setBackgroundColor(mOddRowBkgColor);
					else
						textView1.setBackgroundColor(mEvenRowBkgColor);
					mTempLine.addView(textView1, layoutParams);
				}
				else
				{
					if (mShowFlagMap.get(i).equals("true"))
					{
						tdxQqTxbjInfo tdxTxbjinfo = mListStkInfo.get(2 * j + 1);
						String sztemp = tdxTxbjinfo.GetColInfoByID(Integer.parseInt(mColdidMap.get(i))).szColValue;
						MyTextView textView1 = new MyTextView(mContext);
						textView1.setText(sztemp);
						textView1.setTextColor(mListQqStkInfo.get(2 * j + 1).GetColorByIndex(i));
						textView1.setTextAlign(4352);
						textView1.setLayoutParams(layoutParams);
						textView1.setTextSize(mEDEG_ListTxtSize);
						mListTextView.put(Vscount * Heedsize + j * Heedsize + i, textView1);
						if (j % 2 != 0)
							textView1.setBackgroundColor(mOddRowBkgColor);
						else
							textView1.setBackgroundColor(mEvenRowBkgColor);
						mTempLine.addView(textView1, layoutParams);
					}
				}
			}
			// Right rows use index 2j+1 and are not mirrored, so cell i holds data index i.
			mTempLine.setTag(mListQqStkInfo.get(j * 2 + 1));
			mTempLine.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View view)
				{
					if (mQqClickListener != null)
					{
						mLeftListView.EndTouchAction();
						mRightListView.EndTouchAction();
						if (mbGenLongClickMsg)
						{
							mbGenLongClickMsg = false;
							return;
						}
						tdxQqStkInfo tag = (tdxQqStkInfo) view.getTag();
						mQqClickListener.onClickQqStock(tag.nSetCode, tag.strCode, tag.strName);
					}
				}
			});
			mTempLine.setLongClickable(true);
			mTempLine.setOnLongClickListener(new View.OnLongClickListener()
			{

				@Override
				public boolean onLongClick(View view)
				{
					mbGenLongClickMsg = true;
					tdxQqStkInfo tag = (tdxQqStkInfo) view.getTag();
					mQqClickListener.onLongClickQqStock(tag.nSetCode, tag.strCode, tag.strName);
					return false;
				}
			});
			mTheRight.addView(mTempLine, llp);
		}
	}

	/**
	 * Builds the whole page and starts a 3-second polling timer. Calling it again schedules
	 * another timer task on the same Timer, which runs until CancelTimer.
	 */
	public void InitHead()
	{
		// Clearing first keeps repeated calls from stacking a second page under the first, though
		// each call still builds new child views.
		mLayout.removeAllViews();
			// The timer thread only posts a message, so RequestData runs on mRequestHandler's
			// thread. The first tick comes at once.
			timer.schedule(new TimerTask()
			{
				@Override
				public void run()
				{
					Message message = new Message();
					message.what = MESSAGE_REQUEST;
					mRequestHandler.sendMessage(message);
				}
			}, 0, 3000);
		// The root view is asked for the column list only when nothing is cached. The answer is
		// written back, so later instances read it from preferences.
		if ( mStringValue.isEmpty() )
		{
			tdxCallBackMsg callBackMsg = new tdxCallBackMsg("GetColInfo");
			callBackMsg.SetParam("QQTXBJ");
			String jsonParam = callBackMsg.GetMsgString();
			szColInfo = tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(jsonParam);
			mSharedPref.putValue("HQQQCOLINFO", szColInfo);
		}
		// Re-read after the possible write so that mStringValue holds whatever is now cached.
		mStringValue =  mSharedPref.getStringValue("HQQQCOLINFO");
		try
		{
			mHeadMap.clear();
			mShowFlagMap.clear();
			JSONArray array = new JSONArray(mStringValue);
			int headnum = 0;
			for (int i = 0; i < array.length(); i++)
			{
				// Each element is itself JSON object text. headnum packs the kept columns into
				// indexes 0..n-1 in list order.
				String nodeTmpStr0 = array.getString(i);
				JSONObject nodeTmpObj0 = new JSONObject(nodeTmpStr0);
				String mName = nodeTmpObj0.optString("Name", "");
				String ShowFlag = nodeTmpObj0.optString("ShowFlag", "");
				String ColID = nodeTmpObj0.optString("ColId", "");
				// An empty ShowFlag gives a caption only, with no flag or ColId entry.
				if (ShowFlag.isEmpty())
				{
					if ( mName.contains("名称") )
						continue;
					mHeadMap.put(headnum++, mName);
				}
				else
				{
					if ( mName.contains("名称") )
						continue;
					mHeadMap.put(headnum++, mName);
					mShowFlagMap.put(headnum - 1, ShowFlag);
					mColdidMap.put(headnum - 1, ColID);
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		// Fresh containers on every call; the tab handlers below capture these instances.
		mTitleLayout = new LinearLayout(mContext);
		mTapLayout = new LinearLayout(mContext);
		mViewLayout = new LinearLayout(mContext);
		mSecLayout = new LinearLayout(mContext);
		mHeadLayout = new RelativeLayout(mContext);
		mContLayout = new RelativeLayout(mContext);
		mMonthLayout = new LinearLayout(mContext);
		mDivisionView = new View(mContext);

		mSecLayout.removeAllViews();
		mHeadLayout.removeAllViews();
		mViewLayout.removeAllViews();
		mContLayout.removeAllViews();
		RelativeLayout mLeftHeadRelative = new RelativeLayout(mContext);
		RelativeLayout mMiddleHeadRelative = new RelativeLayout(mContext);
		RelativeLayout mRightHeadRelative = new RelativeLayout(mContext);

		// RelativeLayout rules refer to these IDs, so the three containers need distinct ones.
		mLeftHeadRelative.setId(ROW_ID_LEFT);
		mMiddleHeadRelative.setId(ROW_ID_MID);
		mRightHeadRelative.setId(ROW_ID_RIGHT);


		// 容器视图
		RelativeLayout.LayoutParams mRelativeLayoutParamsLeft = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams mRelativeLayoutParamsRight = new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams mRelativeLayoutParamsMiddle = new RelativeLayout.LayoutParams(
			(int) (tdxAppFuncs.getInstance().GetHRate() * 80), RelativeLayout.LayoutParams.MATCH_PARENT);

		// The middle container is fixed at 80 times the horizontal rate and centred; the side
		// containers stretch between the parent edges and the middle one.
		mRelativeLayoutParamsLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		mRelativeLayoutParamsLeft.addRule(RelativeLayout.LEFT_OF, mMiddleHeadRelative.getId());
		mRelativeLayoutParamsMiddle.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		mRelativeLayoutParamsRight.addRule(RelativeLayout.RIGHT_OF, mMiddleHeadRelative.getId());
		mRelativeLayoutParamsRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

		mLeftHeadRelative.setLayoutParams(mRelativeLayoutParamsLeft);
		mMiddleHeadRelative.setLayoutParams(mRelativeLayoutParamsMiddle);
		mRightHeadRelative.setLayoutParams(mRelativeLayoutParamsRight);

		mContLayout.addView(mLeftHeadRelative);
		mContLayout.addView(mMiddleHeadRelative);
		mContLayout.addView(mRightHeadRelative);

		RelativeLayout.LayoutParams leftViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
			RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams rightViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
			RelativeLayout.LayoutParams.MATCH_PARENT);
		mLeftListView = new HVScrollView(mContext);
		mRightListView = new HVScrollView(mContext);
		mMidListView = new tdxScollView(mContext);

		mLeftHeadRelative.addView(mLeftListView,leftViewParams);
		mMiddleHeadRelative.addView(mMidListView,rightViewParams);
		mRightHeadRelative.addView(mRightListView,leftViewParams);

		mTheLeft = new LinearLayout(mContext);
		mTheLeft.setBackgroundColor(mRowFxgColor);
		mTheLeft.setOrientation(LinearLayout.VERTICAL);

		mTheRight = new LinearLayout(mContext);
		mTheRight.setOrientation(LinearLayout.VERTICAL);
		mTheRight.setBackgroundColor(mRowFxgColor);

		mTheMid = new LinearLayout(mContext);
		mTheMid.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.MATCH_PARENT);

		mLeftListView.addView(mTheLeft, flp);
		mRightListView.addView(mTheRight, flp);
		mMidListView.addView(mTheMid, flp);

		// Touching one side makes it the only side that reports scrolls and detaches the other.
		// The scrollTo calls in onScroll and onScrollH then do not echo back from the side being
		// moved.
		mLeftListView.setOnTouchDownLisener(new HVScrollView.OnTouchDownListener()
		{

			@Override
			public void onTouchDown()
			{
				mLeftListView.setOnScrollListener(tdxQgView2V2.this);
				mRightListView.setOnScrollListener(null);
			}

			// When one side stops, the other side's scroll type is reset and any pending
			// long-press flag is cleared.
			@Override
			public void onScrollFinish()
			{
				mRightListView.ResetScrollType();
				mbGenLongClickMsg = false;
			}

			// On the first layout, the left header is scrolled to a large offset, which the scroll
			// view clamps to its right end, bringing the columns beside the strikes into view.
			// Every layout after that copies the header's X offset to the left list.
			@Override
			public void onHVScrollLayout()
			{
				if (mbFirstRun == true)
				{
					mLeftHeadScrollView.scrollTo(10000000, 0);
					mbFirstRun = false;
				}
				if (mLeftHeadScrollView.getScrollX() != mLeftListView.getScrollX())
				{
					mLeftListView.scrollTo(mLeftHeadScrollView.getScrollX(), mLeftListView.getScrollY());
				}
			}
		});
		mRightListView.setOnTouchDownLisener(new HVScrollView.OnTouchDownListener()
		{

			@Override
			public void onTouchDown()
			{
				mRightListView.setOnScrollListener(tdxQgView2V2.this);
				mLeftListView.setOnScrollListener(null);
			}

			@Override
			public void onScrollFinish()
			{
				mLeftListView.ResetScrollType();
				mbGenLongClickMsg = false;
			}

			@Override
			public void onHVScrollLayout()
			{
			}
		});
		// Vertical scrolling of the strike column drives both sides, keeping each side's own
		// horizontal offset.
		mMidListView.setOnScrollListener(new tdxScollView.OnScrollListener()
		{
			@Override
			public void onScroll(int scrollY)
			{
				mLeftListView.scrollTo(mLeftListView.getScrollX(), scrollY);
				mRightListView.scrollTo(mRightListView.getScrollX(), scrollY);
			}
		});
		// The strike column shows no scrollbar or fading edge.
		mMidListView.setScrollBarFadeDuration(0);
		mMidListView.setVerticalScrollBarEnabled(false);
		mMidListView.setFadingEdgeLength(0);

		LinearLayout.LayoutParams LP_ToptitleView = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(55));
		LinearLayout.LayoutParams LP_TapView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			tdxAppFuncs.getInstance().GetValueByVRate(45));

		LinearLayout.LayoutParams LP_Sec = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			tdxAppFuncs.getInstance().GetValueByVRate(45));
		LinearLayout.LayoutParams LP_Space = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			tdxAppFuncs.getInstance().GetValueByVRate(15));
		LinearLayout.LayoutParams LP_Head = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			tdxAppFuncs.getInstance().GetValueByVRate(45));
		LinearLayout.LayoutParams LP_Cont = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.MATCH_PARENT);

		LinearLayout.LayoutParams LP_Child = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.MATCH_PARENT);

		LinearLayout.LayoutParams LP_Space2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			tdxAppFuncs.getInstance().GetValueByVRate(1));


		// The top bar takes the app's top-bar height; the other strips use vertical-rate sizes.
		LinearLayout.LayoutParams LP_TopView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				tdxAppFuncs.getInstance().GetTopBarHeight());
		mTitleLayout.setBackgroundColor(mToptitleColor);
		mDivisionView.setBackgroundColor(mMidColFgxColor);
		View divisionView = new View(mContext);
		divisionView.setLayoutParams(LP_Space2);
		divisionView.setBackgroundColor(mMidColFgxColor);
		// Children are added top to bottom: top bar, title, spacer, tabs, a 1-unit divider, then
		// the swappable content area.
		View TopView = CreateTopBarView();
		mLayout.addView(TopView, LP_TopView);
		mLayout.addView(mTitleLayout, LP_ToptitleView);
		mLayout.addView(mDivisionView, LP_Space);
		mLayout.addView(mTapLayout, LP_TapView);
		mLayout.addView(divisionView, LP_Space2);
		// The content area that the tabs empty and refill; it starts with the T table's four
		// parts.
		mLayout.addView(mViewLayout);
		mViewLayout.setOrientation(LinearLayout.VERTICAL);
		mViewLayout.addView(mSecLayout, LP_Sec);
		mViewLayout.addView(mHeadLayout, LP_Head);
		mViewLayout.addView(mContLayout,LP_Cont);
		mViewLayout.addView(mMonthLayout);
		mRgouqqV3 = new UIHqqqView(mContext);
		mRguqqV3 = new UIHqqqView(mContext);
		mQbqqV3 = new UIHqqqView(mContext);
		mTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout mTitleLeftLayout = new LinearLayout(mContext);
		LinearLayout mTitleRightLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams LP_TitleToptext_left = new LinearLayout.LayoutParams(0,
			tdxAppFuncs.getInstance().GetValueByVRate(55), 1);
		LinearLayout.LayoutParams LP_TitleToptext_right = new LinearLayout.LayoutParams(0,
			tdxAppFuncs.getInstance().GetValueByVRate(55), 1);
		mTitleLeftLayout.setLayoutParams(LP_TitleToptext_left);
		mTitleRightLayout.setLayoutParams(LP_TitleToptext_right);
		LP_TitleToptext_left.gravity = Gravity.CENTER;
		LP_TitleToptext_right.gravity = Gravity.CENTER;
		LinearLayout.LayoutParams LP_TitleName = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams LP_TitleValue = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.MATCH_PARENT);

		LP_TitleName.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(25), 0,
			tdxAppFuncs.getInstance().GetValueByVRate(5), 0);
		LP_TitleValue.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(10), 0,
			tdxAppFuncs.getInstance().GetValueByVRate(10), 0);

		mName = new TextView(mContext);
		mCode = new TextView(mContext);
		mName.setLayoutParams(LP_TitleName);
		mCode.setLayoutParams(LP_TitleName);
		mName.setGravity(Gravity.CENTER);
		mName.setTextColor(mHQQQHeadTextColor);
		mCode.setGravity(Gravity.CENTER);
		mCode.setTextColor(mHQQQHeadTextColor);
		mTitleLeftLayout.addView(mName, LP_TitleName);
		mTitleLeftLayout.addView(mCode, LP_TitleName);
		mXjtext = new TextView(mContext);
		mZdtext = new TextView(mContext);
		mZftext = new TextView(mContext);
		ImageView mArrow = new ImageView(mContext);
		mXjtext.setGravity(Gravity.CENTER);
		mZdtext.setGravity(Gravity.CENTER);
		mZftext.setGravity(Gravity.CENTER);

		mXjtext.setLayoutParams(LP_TitleValue);
		mZdtext.setLayoutParams(LP_TitleValue);
		mZftext.setLayoutParams(LP_TitleValue);
		mArrow.setLayoutParams(LP_TitleValue);
		mArrow.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("qq_rightarrow"));
		mTitleRightLayout.addView(mXjtext, LP_TitleValue);
		mTitleRightLayout.addView(mZdtext, LP_TitleValue);
		mTitleRightLayout.addView(mZftext, LP_TitleValue);
		mTitleRightLayout.addView(mArrow, LP_TitleValue);
		mTitleLayout.addView(mTitleLeftLayout);
		mTitleLayout.addView(mTitleRightLayout);
		// Opens the quote view for the underlying whose code and setcode getBundleData stored.
		mTitleLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				tdxProcessHq.getInstance().OpenHqGgView(mstrCode, mstrName, mSetCode, "");
			}
		});
		mTapLayout.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout mTxbjtabLayout = new LinearLayout(mContext);
		LinearLayout mQbqqtabLayout = new LinearLayout(mContext);
		LinearLayout mRgoutabLayout = new LinearLayout(mContext);
		LinearLayout mRgutabLayout = new LinearLayout(mContext);

		LinearLayout.LayoutParams LP_txbjtab = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,
			1);

		mTxbjtabLayout.setOrientation(LinearLayout.VERTICAL);
		mQbqqtabLayout.setOrientation(LinearLayout.VERTICAL);
		mRgoutabLayout.setOrientation(LinearLayout.VERTICAL);
		mRgutabLayout.setOrientation(LinearLayout.VERTICAL);

		mTxbjtabLayout.setLayoutParams(LP_txbjtab);
		mQbqqtabLayout.setLayoutParams(LP_txbjtab);
		mRgoutabLayout.setLayoutParams(LP_txbjtab);
		mRgutabLayout.setLayoutParams(LP_txbjtab);
		mRguTextView = new MyTextView(mContext);
		LinearLayout.LayoutParams LP_txbjtext = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
			tdxAppFuncs.getInstance().GetValueByVRate(43));
		mTxbjTextView = new MyTextView(mContext);
		mQbqqTextView = new MyTextView(mContext);
		mRgouTextView = new MyTextView(mContext);
		LinearLayout.LayoutParams LP_Underline = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			tdxAppFuncs.getInstance().GetValueByVRate(2));
		LP_Underline.setMargins( tdxAppFuncs.getInstance().GetValueByVRate(15), 0, tdxAppFuncs.getInstance().GetValueByVRate(15), 0);
		// Only the first underline gets a colour here; the others stay colourless until their tab
		// is tapped.
		View UnderLine1 = new View(mContext);
		UnderLine1.setBackgroundColor(mHQQQHeadUnderlineColor);
		UnderLine1.setLayoutParams(LP_Underline);
		View UnderLine2 = new View(mContext);
		UnderLine2.setLayoutParams(LP_Underline);
		View UnderLine3 = new View(mContext);
		UnderLine3.setLayoutParams(LP_Underline);
		View UnderLine4 = new View(mContext);
		UnderLine4.setLayoutParams(LP_Underline);

		mTxbjTextView.setText("T型报价");
		mQbqqTextView.setText("全部期权");
		mRgouTextView.setText("认购期权");
		mRguTextView.setText("认沽期权");

		mTxbjTextView.setTextAlign(4352);
		mTxbjTextView.setLayoutParams(LP_txbjtext);
		mTxbjTextView.setTextColor(mHQQQHeadHeadTxtColor);
		mTxbjTextView.setTextSize(16);
		// Restores the table's four parts in their original order and layout params. The table
		// keeps its cells, since no data is reloaded.
		mTxbjTextView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				mTxbjTextView.setTextColor(mHQQQHeadHeadTxtColor);
				mQbqqTextView.setTextColor(mHQQQHeadHeadTxtColor1);
				mRgouTextView.setTextColor(mHQQQHeadHeadTxtColor1);
				mRguTextView.setTextColor(mHQQQHeadHeadTxtColor1);

				UnderLine1.setBackgroundColor(mHQQQHeadUnderlineColor);
				UnderLine1.setVisibility(View.VISIBLE);
				UnderLine2.setVisibility(View.GONE);
				UnderLine3.setVisibility(View.GONE);
				UnderLine4.setVisibility(View.GONE);
				mViewLayout.removeAllViews();
				mViewLayout.addView(mSecLayout, LP_Sec);
				mViewLayout.addView(mHeadLayout, LP_Head);
				mViewLayout.addView(mContLayout, LP_Cont);
				mViewLayout.addView(mMonthLayout);
			}
		});
		df = new DecimalFormat("0.00");
		mQbqqTextView.setTextAlign(4352);
		mQbqqTextView.setLayoutParams(LP_txbjtext);
		mQbqqTextView.setTextColor(mHQQQHeadHeadTxtColor1);
		mQbqqTextView.setTextSize(16);
		// The result arrays are replaced before the first request because the paged callbacks
		// append to them. The view is rebuilt empty and receives the data once every page has
		// arrived.
		mQbqqTextView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				mQbqqTextView.setTextColor(mHQQQHeadHeadTxtColor);
				mTxbjTextView.setTextColor(mHQQQHeadHeadTxtColor1);
				mRgouTextView.setTextColor(mHQQQHeadHeadTxtColor1);
				mRguTextView.setTextColor(mHQQQHeadHeadTxtColor1);
				UnderLine1.setVisibility(View.GONE);
				UnderLine2.setBackgroundColor(mHQQQHeadUnderlineColor);
				UnderLine2.setVisibility(View.VISIBLE);
				UnderLine3.setVisibility(View.GONE);
				UnderLine4.setVisibility(View.GONE);
				QbqqJsonArr = new JSONArray();
				QbqqBaseInfo = new JSONArray();
				mViewLayout.removeAllViews();
				mQbqqV3.RemoveView();
				mQbqqV3.ClearHqqqData();
				RequestQbqq(0);
				mQbqqV3.SetColInfo(mStringValue);
				mQbqqV3.SetCellHeight((int) (mEdgeRowHeight * tdxAppFuncs.getInstance().GetVRate()));
				mQbqqV3.CreateView();
				mViewLayout.addView(mQbqqV3.GetShowView());
			}
		});

		mRgouTextView.setTextAlign(4352);
		mRgouTextView.setLayoutParams(LP_txbjtext);
		mRgouTextView.setTextColor(mHQQQHeadHeadTxtColor1);
		mRgouTextView.setTextSize(16);
		// Same sequence as the full-list tab, but with the C-suffixed request and its own arrays
		// and view.
		mRgouTextView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				mRgouTextView.setTextColor(mHQQQHeadHeadTxtColor);
				mTxbjTextView.setTextColor(mHQQQHeadHeadTxtColor1);
				mQbqqTextView.setTextColor(mHQQQHeadHeadTxtColor1);
				mRguTextView.setTextColor(mHQQQHeadHeadTxtColor1);
				RgouJsonArr = new JSONArray();
				RgouBaseInfo = new JSONArray();
				UnderLine1.setVisibility(View.GONE);
				UnderLine2.setVisibility(View.GONE);
				UnderLine3.setBackgroundColor(mHQQQHeadUnderlineColor);
				UnderLine3.setVisibility(View.VISIBLE);
				UnderLine4.setVisibility(View.GONE);
				mViewLayout.removeAllViews();
				mRgouqqV3.RemoveView();
				mRgouqqV3.ClearHqqqData();
				RequestRgou(0);
				mRgouqqV3.SetColInfo(mStringValue);
				mRgouqqV3.SetCellHeight((int) (mEdgeRowHeight * tdxAppFuncs.getInstance().GetVRate()));
				mRgouqqV3.CreateView();
				mViewLayout.addView(mRgouqqV3.GetShowView());
			}
		});

		mRguTextView.setTextAlign(4352);
		mRguTextView.setLayoutParams(LP_txbjtext);
		mRguTextView.setTextColor(mHQQQHeadHeadTxtColor1);
		mRguTextView.setTextSize(16);
		// Same sequence again for the P-suffixed request; its view is added with match-parent
		// params.
		mRguTextView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				mRguTextView.setTextColor(mHQQQHeadHeadTxtColor);
				mTxbjTextView.setTextColor(mHQQQHeadHeadTxtColor1);
				mQbqqTextView.setTextColor(mHQQQHeadHeadTxtColor1);
				mRgouTextView.setTextColor(mHQQQHeadHeadTxtColor1);
				RguJsonArr = new JSONArray();
				RguBaseInfo = new JSONArray();
				UnderLine1.setVisibility(View.GONE);
				UnderLine2.setVisibility(View.GONE);
				UnderLine3.setVisibility(View.GONE);
				UnderLine4.setBackgroundColor(mHQQQHeadUnderlineColor);
				UnderLine4.setVisibility(View.VISIBLE);
				mViewLayout.removeAllViews();
				mRguqqV3.RemoveView();
				mRguqqV3.ClearHqqqData();
				RequestRgu(0);
				mRguqqV3.SetColInfo(mStringValue);
				mRguqqV3.SetCellHeight((int) (mEdgeRowHeight * tdxAppFuncs.getInstance().GetVRate()));
				mRguqqV3.CreateView();
				mViewLayout.addView(mRguqqV3.GetShowView(), LP_Child);
			}
		});
		mTxbjtabLayout.addView(mTxbjTextView, LP_txbjtext);
		mTxbjtabLayout.addView(UnderLine1);

		mQbqqtabLayout.addView(mQbqqTextView, LP_txbjtext);
		mQbqqtabLayout.addView(UnderLine2);

		mRgoutabLayout.addView(mRgouTextView, LP_txbjtext);
		mRgoutabLayout.addView(UnderLine3);

		mRgutabLayout.addView(mRguTextView, LP_txbjtext);
		mRgutabLayout.addView(UnderLine4);

		mTapLayout.addView(mTxbjtabLayout, LP_txbjtab);
		mTapLayout.addView(mQbqqtabLayout, LP_txbjtab);
		mTapLayout.addView(mRgoutabLayout, LP_txbjtab);
		mTapLayout.addView(mRgutabLayout, LP_txbjtab);
		mTapLayout.setBackgroundColor(mHQQQHeadBackColor);
		mSecLayout.setOrientation(LinearLayout.HORIZONTAL);
		// The two labels share the width 3:3 around a fixed middle whose width equals the strike
		// column's.
		LinearLayout.LayoutParams secParamsLeft = new LinearLayout.LayoutParams(0, nEDGE_RowHeight, 3);
		// 中间布局参数
		LinearLayout.LayoutParams secParamsMiddle = new LinearLayout.LayoutParams(
				(int) (tdxAppFuncs.getInstance().GetHRate() * 80), nEDGE_RowHeight);
		LinearLayout.LayoutParams secParamsRight = new LinearLayout.LayoutParams(0, nEDGE_RowHeight, 3);

		secParamsLeft.gravity = Gravity.CENTER;
		secParamsMiddle.gravity = Gravity.CENTER;
		secParamsRight.gravity = Gravity.CENTER;


		// 三个按钮设置
		MyTextView butLeft = new MyTextView(mContext);
		mMidTextView = new TextView(mContext);

		MyTextView butRight = new MyTextView(mContext);

		butLeft.setText("认购");
		butLeft.setTextSize(16);
		butLeft.setTextColor(mTitleUpColor);
		butLeft.setBackgroundColor(mToptitleColor);
		butLeft.setLayoutParams(secParamsLeft);
		butLeft.setTextAlign(4352);

		LinearLayout llMiddle = new LinearLayout(mContext);
		llMiddle.setOrientation(LinearLayout.HORIZONTAL);
		llMiddle.setLayoutParams(secParamsMiddle);
		llMiddle.setGravity(Gravity.CENTER);

		mMidTextView.setTextSize(16f);
		mMidTextView.setTextColor(mHeadTextColor);
		mMidTextView.setBackgroundColor(mToptitleColor);
		mMidTextView.setGravity(Gravity.CENTER);
		// Tapping the month label opens the month popup with both parallel month lists.
		mMidTextView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				AddMouthView(mMidTextView, mListMonth, mListMonthV2);
			}
		});
		ImageView img = new ImageView(mContext);
		img.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("lay_triangle"));
		llMiddle.setBackgroundColor(mToptitleColor);
		llMiddle.addView(mMidTextView);
		llMiddle.addView(img);

		butRight.setText("认沽");
		butRight.setTextSize(16);
		butRight.setTextColor(mTitleDownColor);
		butRight.setLayoutParams(secParamsRight);
		butRight.setTextAlign(4352);
		butRight.setBackgroundColor(mToptitleColor);

		mSecLayout.addView(butLeft, secParamsLeft);
		mSecLayout.addView(llMiddle, secParamsMiddle);
		mSecLayout.addView(butRight, secParamsRight);

		// 三个头部滑动试图设置
		mLeftHeadScrollView = new tdxQqLeftScrollView(mContext);
		mLeftHeadScrollView.setId(0x2001);
		// Returning true consumes every touch, so users cannot drag the headers; they move only
		// when scrolled from code.
		mLeftHeadScrollView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent)
			{
				return true;
			}
		});
		mRightHeadScrollView = new tdxQqRightScrollView(mContext);
		mRightHeadScrollView.setId(0x2002);
		mRightHeadScrollView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent)
			{
				return true;
			}
		});

		mMidHeadLayout = new LinearLayout(mContext);
		mMidHeadLayout.setId(0x2003);

		mLeftImage = new ImageView(mContext);
		mLeftImage.setId(0x2004);

		mLeftHeadScrollView.setFadingEdgeLength(0);
		mLeftHeadScrollView.setHorizontalScrollBarEnabled(false);
		mRightHeadScrollView.setFadingEdgeLength(0);
		mRightHeadScrollView.setHorizontalScrollBarEnabled(false);

		// 父控件参数初始化
		RelativeLayout.LayoutParams RL_Left = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams RL_Right = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams RL_Mid = new RelativeLayout.LayoutParams((int) (tdxAppFuncs.getInstance().GetHRate() * 80),
			LinearLayout.LayoutParams.MATCH_PARENT);

		// 左右头部滑动试图子控件LinearLayout布局配置
		LinearLayout.LayoutParams LP_Child1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);

		// 父控件参数设置位置参数
		RL_Left.addRule(RelativeLayout.RIGHT_OF, mLeftImage.getId());
		RL_Left.addRule(RelativeLayout.LEFT_OF, mMidHeadLayout.getId());

		RL_Right.addRule(RelativeLayout.RIGHT_OF, mMidHeadLayout.getId());
		RL_Mid.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		RL_Right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

		// 左右头部滑动试图父控件LinearLayout布局配置
		LinearLayout myViewleft = new LinearLayout(mContext);
		myViewleft.setOrientation(LinearLayout.HORIZONTAL);
		myViewleft.setBackgroundColor(mQQTbackColor);
		LP_Child1.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(5), 0, 0, 0);
		LinearLayout.LayoutParams LP_DHscrollview = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams LP_DIamge = new LinearLayout.LayoutParams(0,
			LinearLayout.LayoutParams.MATCH_PARENT,(float)8.3 );
		LinearLayout.LayoutParams LP_MidImage = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT,1);
		LP_Child1.gravity = Gravity.CENTER;
		LP_MidImage.gravity = Gravity.CENTER;
		mLeftImage.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("leftarrow_e"));
		myViewleft.addView(mLeftImage, LP_Child1);
		myViewleft.addView(mLeftHeadScrollView, LP_DHscrollview);
		LinearLayout myViewright = new LinearLayout(mContext);
		myViewright.setOrientation(LinearLayout.HORIZONTAL);
		myViewright.setBackgroundColor(mQQTbackColor);
		mRightImage = new ImageView(mContext);
		mRightImage.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("rightarrow_e"));
		myViewright.addView(mRightHeadScrollView, LP_DIamge);
		myViewright.addView(mRightImage,LP_MidImage);

		mHeadLayout.addView(myViewleft, RL_Left);
		mHeadLayout.addView(mMidHeadLayout, RL_Mid);
		mHeadLayout.addView(myViewright, RL_Right);
		mHeadLayout.setBackgroundColor(mBackColor);
		mMidHeadLayout.setBackgroundColor(mBackColor);
		// Headers follow the cells' mirrored order: the left strip is built from the last index
		// down, and the right strip from index 0 up. A column appears only when there are no flags
		// or its flag is exactly "true".
		int headSize = mHeadMap.size();
		int headShowsize = mShowFlagMap.size();
		mbFirstRun = true;
		mLeftHeadLayout = new LinearLayout(mContext);
		mLeftHeadLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLeftHeadLayout.removeAllViews();
		for (int i = 0; i < headSize; i++)
		{
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mEDGE_RowWidth, nEDGE_RowHeight);
			layoutParams.gravity = Gravity.CENTER;
			if(headShowsize == 0)
			{
				MyTextView textView = new MyTextView(mContext);
				textView.setText(mHeadMap.get(headSize - 1 - i));
				textView.setTextAlign(4352);
				textView.setLayoutParams(layoutParams);
				textView.setBackgroundColor(mQQTbackColor);
				textView.setTextColor(mHeadTextColor);
				textView.setTextSize( mEDEG_ListHeadTxtSize );
				mLeftHeadLayout.addView(textView, layoutParams);
			}
			else if ( mShowFlagMap.get(headShowsize - 1 - i).equals("true") )
			{
				MyTextView textView = new MyTextView(mContext);
				textView.setText(mHeadMap.get(headSize - 1 - i));
				textView.setTextAlign(4352);
				textView.setLayoutParams(layoutParams);
				textView.setBackgroundColor(mQQTbackColor);
				textView.setTextColor(mHeadTextColor);
				textView.setTextSize(mEDEG_ListHeadTxtSize);
				mLeftHeadLayout.addView(textView, layoutParams);
			}


		}
		// The strike caption fills the middle header with the same left margin as the strike
		// cells.
		mMidHeadLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams midHeadParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nEDGE_RowHeight);
		midHeadParams.weight = 1;
		midHeadParams.leftMargin = mEDGE_MidColHMargin;
		midHeadParams.gravity = Gravity.CENTER;
		MyTextView textView = new MyTextView(mContext);
		textView.setText("行权价");
		textView.setTextAlign(4352);
		textView.setTextColor(mHeadTextColor);
		textView.setBackgroundColor(mQQTbackColor);

		textView.setTextSize( mEDEG_ListHeadTxtSize );

		mMidHeadLayout.addView(textView, midHeadParams);
		mRightHeadLayout = new LinearLayout(mContext);
		mRightHeadLayout.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < headSize; i++)
		{
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mEDGE_RowWidth, nEDGE_RowHeight);
			layoutParams.gravity = Gravity.CENTER;
			if ( mShowFlagMap.size() == 0 )
			{
				MyTextView textView1 = new MyTextView(mContext);
				textView1.setText(mHeadMap.get(i));
				textView1.setTextAlign(4352);
				textView1.setLayoutParams(layoutParams);
				textView1.setTextColor(mHeadTextColor);
				textView1.setBackgroundColor(mQQTbackColor);
				textView1.setTextSize(mEDEG_ListHeadTxtSize);
				mRightHeadLayout.addView(textView1, layoutParams);
			}
			else if ( mShowFlagMap.get(i).equals("true") )
			{
				MyTextView textView1 = new MyTextView(mContext);
				textView1.setText(mHeadMap.get(i));
				textView1.setTextAlign(4352);
				textView1.setLayoutParams(layoutParams);
				textView1.setTextColor(mHeadTextColor);
				textView1.setBackgroundColor(mQQTbackColor);
				textView1.setTextSize( mEDEG_ListHeadTxtSize);
				mRightHeadLayout.addView(textView1, layoutParams);
			}
		}
		mLeftHeadScrollView.addView(mLeftHeadLayout);
		mRightHeadScrollView.addView(mRightHeadLayout);
		mMonthLayout.setOrientation(LinearLayout.VERTICAL);
	}

	// requests the put options page by page, starting at startxh
	private void RequestRgu( int startxh )
	{
		JSONObject reqObj = new JSONObject();
		try
		{
			// Every field except subcode and startxh is the same in all three paged requests.
			reqObj.put("setDomain", 14601);
			reqObj.put("subcode", mstrCode+"P");
			reqObj.put("coltype", 14 );
			reqObj.put("startxh", startxh);
			reqObj.put("wantnum", 40);
			reqObj.put("sorttype", 1);
			reqObj.put("mask1", mMASK);
			reqObj.put("mask2", mMASK2);
			reqObj.put("HostType", 1);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		tdxSessionMgrProtocol sessionMgr = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
		// Each page's rows get derived fields from mNow_double, as in SetHqData, but formatted to
		// two decimals with % on the premium rate. For example, strike 2.90, price 0.15 and
		// underlying 3.00 give Yjl "1.67%", Nzjz "0.10", Sjjz "0.05" and Ggbl "20.00".
		sessionMgr.SendHqReq("HQREQ_FLPHREQEx", reqObj.toString(), new ITdxHqRecCallBack()
		{
			@Override
			public void onHqRec(Object sender, int errcode, String errinfo, String recbuf, String locbuf)
			{
				try
				{
					JSONObject JsonObj = new JSONObject(recbuf);
					JSONArray bufArray = JsonObj.getJSONArray("buf");
					int length = bufArray.length();
					for (int i = 0; i < length; i++)
					{
						JSONObject buf = new JSONObject(bufArray.getString(i));
						// getDouble throws when a field is missing. That ends this page at that
						// row and also skips the paging step below.
						double dXqj = buf.getDouble("STRIKEPX");
						double dNow = buf.getDouble("Now");
						double dGgbl = mNow_double / (1.0 * dNow);
                        double dNzjz = mNow_double - dXqj ;
                        double dSjjz = (1.0 * dNow) - Math.max(0, dNzjz);
						double dYjl = ((dXqj + 1.0 * dNow) / mNow_double - 1.0) * 100.0;

						tdxHQGGInfo hqggInfo = new tdxHQGGInfo();
						hqggInfo.LoadDataFromJson(buf,true);

						int setcode 	= hqggInfo.setcode;		//		市场
						String Code 	= hqggInfo.Code;		//		代码
						String Name 	= hqggInfo.Name;		//		名称

						JSONArray WSPBaseInfo = new JSONArray();
						WSPBaseInfo.put( setcode );
						WSPBaseInfo.put( Code );
						WSPBaseInfo.put( Name );
						RguBaseInfo.put( WSPBaseInfo );
						buf.put("Yjl", df.format( dYjl ) + "%" );//			溢价率
						buf.put("Sjjz", df.format( dSjjz ) );//		实际价值
                        buf.put("Nzjz", df.format( dNzjz ) );//		内在价值
						buf.put("Ggbl", df.format( dGgbl ));//		杠杆比例
						RguJsonArr.put( buf );
					}

					// The next page starts where this one ended. With 95 items returned in pages
					// of 40, 40 and 15, requests go out at 0, 40 and 80, and the third reply
					// brings the total to 95, which hands the whole list to the view once.
					int totalnum = JsonObj.optInt("totalnum");
					int breednum = JsonObj.optInt("breednum");
					int nextxh = startxh + breednum;
					if (( nextxh - totalnum ) < 0 )
					{
						RequestRgu( nextxh );
					}
					if (RguJsonArr.length() >= totalnum)
					{
						mRguqqV3.SetBaseCodeInfo( RguBaseInfo );
						mRguqqV3.SetAnsData( RguJsonArr );
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			@Override
			public void exception(int i, String s)
			{
			}
		});
	}

	// requests the call options page by page, starting at startxh
	private void RequestRgou( int startxh )
	{
		JSONObject reqObj = new JSONObject();
		try
		{
			reqObj.put("setDomain", 14601);
			// The C suffix on the code is the only request difference from RequestRgu; the reply
			// fills the Rgou arrays and view.
			reqObj.put("subcode", mstrCode+"C");
			reqObj.put("coltype", 14 );
			reqObj.put("startxh", startxh);
			reqObj.put("wantnum", 40);
			reqObj.put("sorttype", 1);
			reqObj.put("mask1", mMASK);
			reqObj.put("mask2", mMASK2);
			reqObj.put("HostType", 1);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		tdxSessionMgrProtocol sessionMgr = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
		sessionMgr.SendHqReq("HQREQ_FLPHREQEx", reqObj.toString(), new ITdxHqRecCallBack()
		{
			@Override
			public void onHqRec(Object sender, int errcode, String errinfo, String recbuf, String locbuf)
			{
				try
				{
					JSONObject JsonObj = new JSONObject(recbuf);
					JSONArray bufArray = JsonObj.getJSONArray("buf");
					int length = bufArray.length();
					for (int i = 0; i < length; i++)
					{
						JSONObject buf = new JSONObject(bufArray.getString(i));
						double dXqj = buf.getDouble("STRIKEPX");
						double dNow = buf.getDouble("Now");
						double dGgbl = mNow_double / (1.0 * dNow);
                        double dNzjz = mNow_double - dXqj ;
                        double dSjjz = (1.0 * dNow) - Math.max(0, dNzjz);
						double dYjl = ((dXqj + 1.0 * dNow) / mNow_double - 1.0) * 100.0;

						tdxHQGGInfo hqggInfo = new tdxHQGGInfo();
						hqggInfo.LoadDataFromJson(buf,true);

						int setcode 	= hqggInfo.setcode;		//		市场
						String Code 	= hqggInfo.Code;		//		代码
						String Name 	= hqggInfo.Name;		//		名称

						JSONArray WSPBaseInfo = new JSONArray();
						WSPBaseInfo.put( setcode );
						WSPBaseInfo.put( Code );
						WSPBaseInfo.put( Name );
						RgouBaseInfo.put( WSPBaseInfo );
						buf.put("Yjl", df.format( dYjl ) + "%" );//			溢价率
						buf.put("Sjjz", df.format( dSjjz ) );//		实际价值
                        buf.put("Nzjz", df.format( dNzjz ) );//		内在价值
						buf.put("Ggbl", df.format( dGgbl ));//		杠杆比例
						RgouJsonArr.put( buf );
					}

					int totalnum = JsonObj.optInt("totalnum");
					int breednum = JsonObj.optInt("breednum");
					int nextxh = startxh + breednum;
					if (( nextxh - totalnum ) < 0 )
					{
						RequestRgou( nextxh );
					}
					if (RgouJsonArr.length() >= totalnum)
					{
						mRgouqqV3.SetBaseCodeInfo( RgouBaseInfo );
						mRgouqqV3.SetAnsData( RgouJsonArr );
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void exception(int i, String s)
			{

			}
		});
	}

	// requests all options page by page, starting at startxh
	private void RequestQbqq( int startxh )
	{
		JSONObject reqObj = new JSONObject();
		try
		{
			reqObj.put("setDomain", 14601);
			// The bare code asks for the whole chain.
			reqObj.put("subcode", mstrCode);
			reqObj.put("coltype", 14 );
			reqObj.put("startxh", startxh);
			reqObj.put("wantnum", 40);
			reqObj.put("sorttype", 1);
			reqObj.put("mask1", mMASK);
			reqObj.put("mask2", mMASK2);
			reqObj.put("HostType", 1);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		tdxSessionMgrProtocol sessionMgr = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
		sessionMgr.SendHqReq("HQREQ_FLPHREQEx", reqObj.toString(), new ITdxHqRecCallBack()
		{
			@Override
			public void onHqRec(Object sender, int errcode, String errinfo, String recbuf, String locbuf)
			{
				try
				{
					JSONObject JsonObj = new JSONObject(recbuf);
					JSONArray bufArray = JsonObj.getJSONArray("buf");
					int length = bufArray.length();
					for (int i = 0; i < length; i++)
					{
						JSONObject buf = new JSONObject(bufArray.getString(i));
						// optDouble returns NaN for a missing field, so such a row is kept with
						// NaN derived values instead of ending the page.
						double dXqj = buf.optDouble("STRIKEPX");
						double dNow = buf.optDouble("Now");
						double dGgbl = mNow_double / (1.0 * dNow);
                        double dNzjz = mNow_double - dXqj ;
                        double dSjjz = (1.0 * dNow) - Math.max(0, dNzjz);
						double dYjl = ((dXqj + 1.0 * dNow) / mNow_double - 1.0) * 100.0;

						tdxHQGGInfo hqggInfo = new tdxHQGGInfo();
						hqggInfo.LoadDataFromJson(buf,true);

						int setcode 	= hqggInfo.setcode;		//		市场
						String Code 	= hqggInfo.Code;		//		代码
						String Name 	= hqggInfo.Name;		//		名称

						JSONArray WSPBaseInfo = new JSONArray();
						WSPBaseInfo.put( setcode );
						WSPBaseInfo.put( Code );
						WSPBaseInfo.put( Name );
						QbqqBaseInfo.put( WSPBaseInfo );
						buf.put("Yjl", df.format( dYjl ) + "%" );//			溢价率
						buf.put("Sjjz", df.format( dSjjz ) );//		实际价值
                        buf.put("Nzjz", df.format( dNzjz ) );//		内在价值
						buf.put("Ggbl", df.format( dGgbl ));//		杠杆比例
						QbqqJsonArr.put( buf );
					}

					int totalnum = JsonObj.optInt("totalnum");
					int breednum = JsonObj.optInt("breednum");
					int nextxh = startxh + breednum;
					if (( nextxh - totalnum ) < 0 )
					{
						RequestQbqq( nextxh );
					}
					if (QbqqJsonArr.length() >= totalnum)
					{
						mQbqqV3.SetBaseCodeInfo( QbqqBaseInfo );
						mQbqqV3.SetAnsData( QbqqJsonArr );
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			@Override
			public void exception(int i, String s)
			{
			}
		});
	}

	/**
	 * Simulates a tap, so the tab colours, underline and content are reset exactly as a user tap
	 * would reset them.
	 */
	public void PerformClickTxbjLab()
	{
		if ( mTxbjTextView != null )
			mTxbjTextView.performClick();
	}

	/**
	 * Builds the top bar: back, a title that opens the instrument popup, a settings icon and a
	 * search icon. It also sets mTexttitleView, which reqHqInfo later fills with the underlying's
	 * name, and empties mQQStkList.
	 */
	public View CreateTopBarView()
	{
		LinearLayout toplayout = new LinearLayout(mContext);
		toplayout.setOrientation(LinearLayout.HORIZONTAL);

		int TopbarTextColor = tdxColorSetV2.getInstance().GetTopBarColor("TxtColor");
		int TopbarBackColor = tdxColorSetV2.getInstance().GetTopBarColor("BackColor");
		int TopbarBtnColor = tdxColorSetV2.getInstance().GetTopBarColor("CtrlTxtColor");

		LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		param1.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(28), 0, tdxAppFuncs.getInstance().GetValueByVRate(3), 0);
		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 5);
		param2.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(3), 0, 0, 0);
		param2.gravity = Gravity.CENTER;
		// One params object is shared by both right-hand icons, so its gravity applies to both.
		LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(0, tdxAppFuncs.getInstance().GetValueByVRate(26), (float)0.6);
		param3.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(15), 0);

		Drawable left = tdxAppFuncs.getInstance().GetResDrawable("img_back");
		left.setBounds(0,0,tdxAppFuncs.getInstance().GetValueByVRate(30),tdxAppFuncs.getInstance().GetValueByVRate(30));
		TextView LeftView = new TextView(mContext);
		LeftView.setTextColor(TopbarBtnColor);
		LeftView.setTextSize(tdxAppFuncs.getInstance().GetTextSize(50));
		LeftView.setGravity(Gravity.LEFT);
		LeftView.setLayoutParams(param1);
		LeftView.setCompoundDrawables(left,null,null,null);
		LeftView.setCompoundDrawablePadding(tdxAppFuncs.getInstance().GetValueByVRate(0));
		LeftView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The back button leaves through the app's shared back handling.
				tdxStaticFuns.DoBack();
			}
		});
		LinearLayout MidLayout = new LinearLayout(mContext);
		MidLayout.setOrientation(LinearLayout.HORIZONTAL);
		MidLayout.setLayoutParams(param2);
		mTexttitleView = new TextView(mContext);
		mTexttitleView.setTextColor(TopbarTextColor);
		mTexttitleView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(16));
		mTexttitleView.setGravity(Gravity.CENTER);
		mQQStkList.clear();
		LinearLayout.LayoutParams param4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams param6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams param5 = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(20), tdxAppFuncs.getInstance().GetValueByVRate(20));
		LinearLayout BtnActionLayout = new LinearLayout(mContext);
		BtnActionLayout.setOrientation(LinearLayout.HORIZONTAL);
		BtnActionLayout.setLayoutParams(param6);
		ImageView BtnImageView = new ImageView(mContext);
		BtnImageView.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("qq_more"));
		param4.gravity=Gravity.CENTER;
		param5.gravity=Gravity.CENTER;
		param4.setMargins(0,0,tdxAppFuncs.getInstance().GetValueByVRate(5),0);
		BtnActionLayout.setGravity(Gravity.CENTER);
		BtnImageView.setLayoutParams(param5);
		BtnActionLayout.addView(mTexttitleView,param4);
		BtnActionLayout.addView(BtnImageView,param5);
		MidLayout.addView(BtnActionLayout,param6);
		BtnActionLayout.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				AddCodeView(mTexttitleView, mQQStkList);
			}
		});

		ImageView RightSetView = new ImageView(mContext);
		RightSetView.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("qqcfg"));
		RightSetView.setLayoutParams(param3);
		param3.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		RightSetView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				OpenSetView();
			}
		});
		ImageView RightSearchView = new ImageView(mContext);
		RightSearchView.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("btn_topbar_find"));
		RightSearchView.setLayoutParams(param3);
		RightSearchView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenSearch();
			}
		});

		toplayout.addView(LeftView);
		toplayout.addView(MidLayout);
		toplayout.addView(RightSetView);
		toplayout.addView(RightSearchView);
		toplayout.setBackgroundColor(TopbarBackColor);

		return toplayout;
	}

	/**
	 * Shows the instrument list from the bottom of the screen and dims the main window to 0.3
	 * alpha; the dismiss listener restores alpha 1. A picked position outside the list is ignored;
	 * otherwise the entry goes to the stock-changed listener, if one is set.
	 */
	private void AddCodeView(TextView targetView, List<tdxStkInfo> list){
		final CodePopwindow window = new CodePopwindow(mContext,targetView,list);
		window.setOnItemClickLitener(new CodePopwindow.HomeAdapter.OnItemClickLitener()
		{
			@Override
			public void onItemClick(View view, int position)
			{
				if ( position <0 || position >= list.size() ) return;
				tdxStkInfo stkInfo = list.get(position);
				if ( mQQStkChangedListener != null )
					mQQStkChangedListener.onQQStkChangedListListener(stkInfo );
			}

			@Override
			public void onItemLongClick(View view, int position)
			{

			}
		});
		// The window attributes are edited and set back, which is what applies the dim.
		mPopParams = tdxAppFuncs.getInstance().getMainActivity().getWindow().getAttributes();
		window.showAtLocation(mMonthLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0 ,0);
		mPopParams.alpha = 0.3f;
		tdxAppFuncs.getInstance().getMainActivity().getWindow().setAttributes(mPopParams);
		window.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				mPopParams = tdxAppFuncs.getInstance().getMainActivity().getWindow().getAttributes();
				mPopParams.alpha = 1f;
				tdxAppFuncs.getInstance().getMainActivity().getWindow().setAttributes(mPopParams);
			}
		});
	}

	private void OpenSearch()
	{
		SearchGgDialogV2 searchGgDialog = new SearchGgDialogV2(mContext, "");
		searchGgDialog.showDialog();
	}

	/**
	 * Posts a request for the UIVIEW_VIEW_HQQQSET view through the app-wide handler, with
	 * tdxItemInfo in the bundle.
	 */
	private void OpenSetView()
	{
		Message msg = new Message();
		msg.what = 1342177281;
		msg.arg2 = 2;
		msg.arg1 = UIViewDef.UIVIEW_VIEW_HQQQSET;
		Bundle bundle = new Bundle();
		bundle.putString("tdxItemInfo", "Deafult");
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}

	/**
	 * Sets the underlying for this screen, requests its quote at once, informs the static month
	 * listener, then registers the month callback. The paged tab requests build their subcode from
	 * mstrCode, so this must run before a tab is tapped.
	 */
	public void getBundleData(int setCode,String strCode){
		mSetCode = setCode;
		mstrCode = strCode;

		RequestData();
		if ( mTdxMonthClickListener!= null )
			mTdxMonthClickListener.onHqqqMonth( true, mSetCode, mstrCode );
		// The callback is registered through a static call on UIGgqqViewV2 and writes into this
		// instance's month lists and label.
		UIGgqqViewV2.SetRequestMonthListener(new UIGgqqViewV2.tdxMonthRequestListener()
		{
			@Override
			public void onHqqqMonth( String recdata )
			{
				try
				{
					JSONArray jsonArray = new JSONArray(recdata);
					// An empty reply leaves the previous months in place.
					if (jsonArray.length() > 0)
					{
						mListMonth.clear();
						mListMonthV2.clear();
					}
					for (int i = 0; i < jsonArray.length(); i++)
					{
						String string = jsonArray.getString(i);
						JSONArray array = new JSONArray(string);
						String szTemp = array.optString(0);
						mListMonth.add( szTemp );
						mListMonthV2.add( array.optString(1) );
					}
					if ( mListMonth.size() == 0 ) return;
					// The label drops the first two characters of the first month and appends 月,
					// so "2412" shows as "12月", and the full text is kept as the tag. Each month
					// value therefore needs at least two characters.
					mMidTextView.setText( mListMonth.get(0).substring(2)+"月" );
					mMidTextView.setTag( mListMonth.get(0) );
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Replaces the popup list from an array of [setcode, code, name, type] arrays. Elements that
	 * are not arrays are skipped, a missing type becomes 0, and a setcode that is not an int stops
	 * parsing with the earlier entries kept. Null or empty input leaves the old list.
	 */
	protected void SetQQStkInfo(String stkJson )
	{
		if ( TextUtils.isEmpty(stkJson) )
			return;
		try
		{
			mQQStkList.clear();
			JSONArray infoArray = new JSONArray(stkJson);
			for (int i =0; i< infoArray.length();i++)
			{
				JSONArray stkInfo = infoArray.optJSONArray(i);
				if ( stkInfo == null )
					continue;
				int nSetCode = stkInfo.getInt(0);
				String szCode = stkInfo.optString(1);
				String szName = stkInfo.optString(2);
				int nType = stkInfo.optInt(3,0);
				tdxStkInfo stkInfo1 = new tdxStkInfo( nSetCode, szCode, szName, nType);
				mQQStkList.add( stkInfo1 );
			}

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Turns the timer-driven quote refresh on or off.
	 */
	public void setHandleFlag (boolean flag)
	{
		mHandleFlag =  flag;
	}

	// ends the polling timer when the screen is closed
	public void CancelTimer()
	{
		// After cancel, Java's Timer rejects new tasks, so InitHead cannot schedule again on this
		// instance.
		timer.cancel();
	}

	/**
	 * Wraps the single underlying as [[setcode, code]]; the reply handler reads only its first
	 * entry.
	 */
	private void RequestData()
	{
		JSONArray jsonArray = new JSONArray();
		jsonArray.put(mSetCode);
		jsonArray.put(mstrCode);
		JSONArray StkInfo = new JSONArray();
		StkInfo.put( jsonArray );
		reqHqInfo( StkInfo );
	}

	private void reqHqInfo( JSONArray StkInfo )
	{
		JSONObject jsonObject = new JSONObject();
		JSONArray jsonArray_ColId = new JSONArray();
		// Column IDs sent with the combined quote request, in this order.
		jsonArray_ColId.put(6);
		jsonArray_ColId.put(14);
		jsonArray_ColId.put(12);
		try
		{
			jsonObject.put("StkInfo", StkInfo);
			jsonObject.put("ColID", jsonArray_ColId);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		mtdxSessionMgrProtocol.SendHqReq("tdxGetCombHq", jsonObject.toString(), new ITdxHqRecCallBack()
		{
			@Override
			public void onHqRec(Object sender, int errcode, String errinfo, String recbuf, String locbuf)
			{
				try
				{
					// Positions 2 to 5 of the first entry hold name, price, change percent and
					// change. A + or - in the text picks the colour, and text with neither keeps
					// whatever colour the view had.
					JSONObject jsonObject = new JSONObject(recbuf);
					JSONArray stkInfoArray = jsonObject.optJSONArray("StkInfo");
					JSONArray HQArray_Item = stkInfoArray.getJSONArray(0);
					mstrName = HQArray_Item.optString(2);
					mstrNow = HQArray_Item.optString(3);
					mstrZAF = HQArray_Item.optString(4);
					mstrZD = HQArray_Item.optString(5);
					mTexttitleView.setText(mstrName);
					mXjtext.setText(mstrNow);
					// An empty or non-numeric price keeps the last underlying value.
					mNow_double = HQArray_Item.optDouble( 3, mNow_double );
					mXjtext.setTextColor(mTitleUpColor);
					mZdtext.setText(mstrZD);
					if (mstrZD.contains("+"))
					{
						mZdtext.setTextColor(mTitleUpColor);
					}
					else if (mstrZD.contains("-"))
					{
						mZdtext.setTextColor(mTitleDownColor);
					}
					mZftext.setText(mstrZAF);
					if (mstrZAF.contains("+"))
					{
						mZftext.setTextColor(mTitleUpColor);
					}
					else if (mstrZAF.contains("-"))
					{
						mZftext.setTextColor(mTitleDownColor);
					}
					mName.setText(mstrName);
					mCode.setText(mstrCode);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}

			}

			@Override
			public void exception(int i, String s)
			{

			}
		});
	}

	/**
	 * Same dim-and-restore handling as AddCodeView, for the month popup.
	 */
	private void AddMouthView( TextView targetView, List<String> titleList, List<String> timeList)
	{
		final MonthPopwindow window = new MonthPopwindow(mContext,targetView,titleList, timeList);
		mPopParams = tdxAppFuncs.getInstance().getMainActivity().getWindow().getAttributes();
		window.showAtLocation(mMonthLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0 ,0);
		mPopParams.alpha = 0.3f;
		tdxAppFuncs.getInstance().getMainActivity().getWindow().setAttributes(mPopParams);
		window.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				mPopParams = tdxAppFuncs.getInstance().getMainActivity().getWindow().getAttributes();
				mPopParams.alpha = 1f;
				tdxAppFuncs.getInstance().getMainActivity().getWindow().setAttributes(mPopParams);
			}
		});
	}

	/**
	 * Returns the root built in the constructor; it stays the same object across InitHead calls.
	 */
	public View GetShowView()
	{
		return  mLayout;
	}

	/**
	 * Only the side that currently holds the listener reports here, so y comes from the side the
	 * user touched and is copied to the other side and to the strike column.
	 */
	@Override
	public void onScroll(HVScrollView horizontalScrollView, int y)
	{
		if (horizontalScrollView == mLeftListView)
		{
			mRightListView.scrollTo(mRightListView.getScrollX(), y);
			mMidListView.scrollTo(mMidListView.getScrollX(), y);
		}
		else
		{
			mLeftListView.scrollTo(mLeftListView.getScrollX(), y);
			mMidListView.scrollTo(mMidListView.getScrollX(), y);
		}
	}

	/**
	 * Mirrors horizontal motion: the other side goes to its content width minus its viewport width
	 * minus x. With a 1000 px right strip in a 400 px view, left x = 100 puts the right side at
	 * 500, and left x = 0 puts it at its far end, 600. The touched side's own header follows x
	 * directly.
	 */
	@Override
	public void onScrollH(HVScrollView horizontalScrollView, int x)
	{
		if (horizontalScrollView == mLeftListView)
		{
			mRightListView.scrollTo(mTheRight.getWidth() - mRightListView.getWidth() - x, mRightListView.getScrollY());
			mRightHeadScrollView.scrollTo(mTheRight.getWidth() - mRightListView.getWidth() - x, 0);
			mLeftHeadScrollView.scrollTo(x, 0);
		}
		else
		{
			mLeftListView.scrollTo(mTheLeft.getWidth() - mLeftListView.getWidth() - x, mRightListView.getScrollY());
			mLeftHeadScrollView.scrollTo(mTheLeft.getWidth() - mLeftListView.getWidth() - x, 0);
			mRightHeadScrollView.scrollTo(x, 0);
		}
	}

	/**
	 * Arrow state for the two headers: 0 at start, 1 while the header sits at its edge, 2 after it
	 * leaves that edge. Drawables are swapped only on these transitions.
	 */
	int mLftFlag = 0;
	int mRgtFlag = 0;
	/**
	 * Switches both arrow images to their _d drawables when scrolled to X 0. It switches them back
	 * to _e the first time the header leaves 0 after that, once per visit to the edge.
	 */
	public class tdxQqLeftScrollView extends HorizontalScrollView
	{
		public tdxQqLeftScrollView(Context context)
		{
			super(context);
		}

		@Override
		protected void onScrollChanged(int l, int t, int oldl, int oldt)
		{
			super.onScrollChanged(l, t, oldl, oldt);
			if (getScrollX() == 0)
			{
				mLeftImage.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("leftarrow_d"));
				mRightImage.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("rightarrow_d"));
				mLftFlag = 1;
			}
			else
			{
				if (mLftFlag == 1)
				{
					mLeftImage.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("leftarrow_e"));
					mRightImage.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("rightarrow_e"));
					mLftFlag = 2;
				}
			}
		}

	}

	public class tdxQqRightScrollView extends HorizontalScrollView
	{
		public tdxQqRightScrollView(Context context)
		{
			super(context);
		}

		@Override
		protected void onScrollChanged(int l, int t, int oldl, int oldt)
		{
			super.onScrollChanged(l, t, oldl, oldt);
			// range is the child's width minus the viewport width, and anything within 100 px of
			// it counts as the end. A 1000 px strip in a 400 px view switches at X 500 or more.
			// The header's child must already be added, as InitHead does.
			int range = getChildAt(0).getMeasuredWidth() - getMeasuredWidth();
			if (getScrollX() >= range - 100)
			{
				mRightImage.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("rightarrow_d"));
				mLeftImage.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("leftarrow_d"));
				mRgtFlag = 1;
			}
			else
			{
				if (mRgtFlag == 1)
				{
					mRightImage.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("rightarrow_e"));
					mLeftImage.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("leftarrow_e"));
					mRgtFlag = 2;
				}
			}
		}
	}

	/**
	 * Optional; AddCodeView checks it for null before calling.
	 */
	private tdxQQStkChangedListener mQQStkChangedListener = null;

	public interface tdxQQStkChangedListener
	{
		void onQQStkChangedListListener(tdxStkInfo stkInfo );
	}

	public void SetTdxQqClickListener( tdxQqClickListener qqClickListener )
	{
		mQqClickListener = qqClickListener;
	}


	/**
	 * Static, so the last listener set serves every instance. getBundleData calls it with true
	 * plus the current setcode and code.
	 */
	public static void SetTdxMonthListener( tdxMonthClickListener listener )
	{
		mTdxMonthClickListener = listener;
	}
	public void SetQQStkChangedListener( tdxQQStkChangedListener qqStkChangedListener )
	{
		mQQStkChangedListener = qqStkChangedListener;
	}

	/**
	 * View IDs for the three table containers; the RelativeLayout rules in InitHead rely on their
	 * being distinct.
	 */
	private static final int ROW_ID_LEFT = 0x0001;
	private static final int ROW_ID_MID = 0x0003;
	private static final int ROW_ID_RIGHT = 0x0002;
	/**
	 * Implementers must supply both onRecQqHqData overloads; this class only calls the one taking
	 * its own tdxQqStkInfo, from SetHqData.
	 */
	public interface tdxQqClickListener
	{
		void onClickQqStock( int nSetCode, String strCode, String strName );
		void onLongClickQqStock( int nSetCode, String strCode, String strName );
		void onRecQqHqData( tdxQqStkInfo stkInfo );
		void onRecQqHqData( tdxQgView2.tdxQqStkInfo stkInfo );
	}

	public interface tdxMonthClickListener
	{
		void onHqqqMonth( boolean bGGQQ, int Setcode, String  Code  );
	}

	private View mDivisionView;

	/**
	 * Created with the no-argument constructor during field initialisation, so it is bound to the
	 * looper of the thread that constructs this object, and timer ticks run RequestData there.
	 */
	private Handler mRequestHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case MESSAGE_REQUEST:
					if ( mHandleFlag )
					RequestData();
					break;
			}

		}
	};
	/**
	 * Holds one quote row's values as text for lookup by column ID. LoadDataFromJson reads the
	 * same fixed positions as tdxQqStkInfo, including the derived fields at 15 to 18.
	 */
	public class tdxQqTxbjInfo
	{
		//成交量
		public static final int COL_CJL = 9;
		//成交金额
		public static final int COL_CJJE = 10;
		//现价
		public static final int COL_ZJCJ = 6;
		//杠杆比例
		public static final int COL_GGBL = 1013;
		//内在价值
		public static final int COL_NZJZ = 1014;
		//实际价值
		public static final int COL_SJJZ = 1015;
		//溢价比例
		public static final int COL_YJL = 1016;
		public static final int	COL_QRSD = 12;
		//涨幅
		public static final int COL_ZAF = 14;
		//振幅
		public static final int COL_ZEF = 15;
		//持仓
	public static final int COL_QH_ZC 	= 107;
	//实虚度
	public static final int	COL_SYL = 17;



	public String Now="";
		public String Vol="";
		public String Amount="";
		public String QRSD="";
		public String ZAF="";
		public String SYL="";
		public String ZEF="";
		public String ZC="";
		public String GGBL="";
		public String NZJZ="";
		public String SJJZ="";
		public String YJL="";
		/**
		 * Amount and Vol fall back to "-" when their positions are missing; the other fields fall
		 * back to empty text, and % is stripped from three of them.
		 */
		public void LoadDataFromJson(JSONArray stkInfo)
		{
			Now = stkInfo.optString(3);
			QRSD = stkInfo.optString(4);
			ZAF = stkInfo.optString(5);
			ZAF =  ZAF.replaceAll("%","");
			Amount = stkInfo.optString(6,"-");
			Vol = stkInfo.optString(7,"-");
			SYL = stkInfo.optString(8);
			ZC = stkInfo.optString(9);
			ZC =  ZC.replaceAll("%","");
			ZEF = stkInfo.optString(14);
			YJL = stkInfo.optString(15);
			YJL =  YJL.replaceAll("%","");
			GGBL = stkInfo.optString(16);
			NZJZ= stkInfo.optString(17);
			SJJZ = stkInfo.optString(18);
		}

		public class tdxTxbjColInfo
		{
			public String szColValue="";
			public tdxTxbjColInfo()
			{

			}
		}

		/**
		 * Returns a new holder on each call. An ID with no case leaves szColValue empty, and
		 * ResetData and RefreshData then show empty text.
		 */
		public tdxTxbjColInfo GetColInfoByID( int nColID )
		{
			tdxTxbjColInfo tdxTxbjColInfo = new tdxTxbjColInfo();
			switch (nColID)
			{
				case COL_ZEF: // 振幅
					tdxTxbjColInfo.szColValue = ZC ;
					break;
				case COL_QH_ZC:
					tdxTxbjColInfo.szColValue = ZEF ;
					break;
				case COL_GGBL:
					tdxTxbjColInfo.szColValue = GGBL ;
					break;
				case COL_NZJZ:
					tdxTxbjColInfo.szColValue = NZJZ ;
					break;
				case COL_SJJZ:
					tdxTxbjColInfo.szColValue = SJJZ ;
					break;
				case COL_YJL:
					tdxTxbjColInfo.szColValue = YJL ;
					break;
				case COL_ZJCJ : // 现价
					tdxTxbjColInfo.szColValue = Now ;
					break;
				case COL_QRSD:
					tdxTxbjColInfo.szColValue = QRSD ;
					break;
				case COL_ZAF: // 涨幅
					tdxTxbjColInfo.szColValue = ZAF ;
					break;
				case COL_CJL: // 成交量
					tdxTxbjColInfo.szColValue = Vol ;

					break;
				case COL_CJJE: // 成交金额
					tdxTxbjColInfo.szColValue = Amount ;
					break;
				case COL_SYL:
					tdxTxbjColInfo.szColValue = SYL ;
					break;
			}
			return tdxTxbjColInfo;
		}
	}

	/**
	 * Four-decimal format for the fields SetHqData appends; for example, 1.666666 becomes 1.6667.
	 */
	private DecimalFormat Dlf = new DecimalFormat("0.0000");
	/**
	 * Positional view of one quote row. The constructor reads fixed JSON positions 0 to 19,
	 * skipping 12 and 13, and GetValueByIndex and GetColorByIndex expose them as indexes 0 to 12,
	 * the column order used when no flags exist.
	 */
	public class tdxQqStkInfo
	{
		int nSetCode = 0;
		String strCode = "";
		String strName = "";
		//现价
		String strNow = "";
		//涨跌
		String strZd = "";
		//涨幅
		String strZdf = "";
		//金额
		String StrJe = "";
		//总量
		String StrZl = "";
		String strCz = "";
		//振幅
		String strZf = "";
		//昨收
		String strClose = "";
		String strXsd = "";
		String strCc = "";
		//溢价率
		String strYjl = "";
		//杠杆比例
		String strGgbl = "";
		//内在价值
		String strNzjz = "";
		//实际价值
		String strSjjz = "";
		//行权价
		String strXqj = "";

		public tdxQqStkInfo( JSONArray mStkInfo )
		{
			nSetCode = mStkInfo.optInt(0);
			strCode = mStkInfo.optString(1);
			strName = mStkInfo.optString(2);
			strNow = mStkInfo.optString(3);
			strZd = mStkInfo.optString(4);
			strZdf = mStkInfo.optString(5);
			strZdf =  strZdf.replaceAll("%","");
			StrJe = mStkInfo.optString(6,"-");
			StrZl = mStkInfo.optString(7,"-");
			strCz = mStkInfo.optString(8);
			strZf = mStkInfo.optString(9);
			strZf =  strZf.replaceAll("%","");
			strClose = mStkInfo.optString(10);
			strXsd = mStkInfo.optString(11);
			strXsd = strXsd.replaceAll("%","");
			strCc = mStkInfo.optString(14);
			strYjl = mStkInfo.optString(15);
			strYjl = strYjl.replaceAll("%","");
			strGgbl = mStkInfo.optString(16);
			strNzjz= mStkInfo.optString(17);
			strSjjz = mStkInfo.optString(18);
			strXqj = mStkInfo.optString(19);

		}
		// current price, falling back to the close price when it is negative or missing
		public double  GetCurValue()
		{
			double dbOut =-1;
			double dbNow =-1;
			try {
				dbNow = Double.parseDouble( strNow );
			}catch (Exception e)
			{
			}
			try {
				// A price of exactly 0 is kept. Only a negative or unparsable price falls back to
				// the close, and -1 comes back when neither parses.
				dbOut = dbNow < 0 ? Double.parseDouble( strClose ) : dbNow;
			}catch (Exception e)
			{
			}
			return dbOut;
		}
		/**
		 * Indexes outside 0 to 12 return empty text.
		 */
		public String GetValueByIndex( int nIndex )
		{
			switch ( nIndex )
			{
				case 0:return strNow;			//现价
				case 1:return strZd; 			//涨跌
				case 2:return strZdf; 			//涨幅
				case 3:return StrJe;			//金额
				case 4:return StrZl; 			//总量
				case 5:return strCz; 			//持仓
				case 6:return strCc;			//存仓量
				case 7:return strZf; 			//振幅
				case 8:return strYjl; 			//溢价率
				case 9:return strGgbl;			//杠杆比例
				case 10:return strNzjz; 		//内在价值
				case 11:return strSjjz; 		//实际价值
				case 12:return strXqj; 			//行权价
			}
			return "";
		}
		/**
		 * Only indexes 0 to 2 compare price with close; every other index, including out-of-range
		 * ones, gets the Level colour.
		 */
		public int GetColorByIndex( int nIndex )
		{
			switch ( nIndex )
			{
				case 0:return GetColorByRef(strNow ,strClose );			//现价
				case 1:return GetColorByRef(strNow ,strClose ); 			//涨跌
				case 2:return GetColorByRef(strNow ,strClose ); 			//涨幅
				case 3:return tdxColorSetV2.getInstance().GetScQQTColor("Level");			//金额
				case 4:return tdxColorSetV2.getInstance().GetScQQTColor("Level"); 			//总量
				case 5:return tdxColorSetV2.getInstance().GetScQQTColor("Level"); 			//持仓
				case 6:return tdxColorSetV2.getInstance().GetScQQTColor("Level");			//存仓量
				case 7:return tdxColorSetV2.getInstance().GetScQQTColor("Level"); 			//振幅
				case 8:return tdxColorSetV2.getInstance().GetScQQTColor("Level"); 			//溢价率
				case 9:return tdxColorSetV2.getInstance().GetScQQTColor("Level");			//杠杆比例
				case 10:return tdxColorSetV2.getInstance().GetScQQTColor("Level"); 			//内在价值
				case 11:return tdxColorSetV2.getInstance().GetScQQTColor("Level"); 			//实际价值
				case 12:return tdxColorSetV2.getInstance().GetScQQTColor("Level"); 			//行权价
			}
			return tdxColorSetV2.getInstance().GetScQQTColor("Level");
		}

		/**
		 * A move within 1e-5 counts as unchanged. Text that does not parse gets the flat colour.
		 */
		private int GetColorByRef(String mNow, String mClose)
		{
			double dChg;
			try
			{
				dChg = Double.parseDouble(mNow) - Double.parseDouble(mClose);
			}
			catch (Exception e)
			{
				return tdxColorSetV2.getInstance().GetScQQTColor("Level");
			}
			// For example, 0.151 against a close of 0.150 is +0.001 and takes Up, while 0.150000
			// against 0.149995 is within 1e-5 and stays Level.
			if( dChg > 0.00001){
				return tdxColorSetV2.getInstance().GetScQQTColor("Up");
			}else if( dChg < -0.00001){
				return tdxColorSetV2.getInstance().GetScQQTColor("Down");
			}
			return tdxColorSetV2.getInstance().GetScQQTColor("Level");
		}
	}

}
