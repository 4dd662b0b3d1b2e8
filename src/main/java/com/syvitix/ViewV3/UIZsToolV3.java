/*
 * Builds and drives a pop-up index panel with three parts: a top bar of four index tiles, a chart
 * area below it, and a bottom strip that compares rising and falling stock counts. The chart area
 * holds an intraday chart, with an info panel beside it except in OEM mode. Quote data arrives
 * through onNotify as JSON text (tile quotes, rise/fall counts, timer interval). Configuration
 * arrives through onCallBackMsgNotify as MSGTYPE messages (ZDYZSBAR sets the index list and
 * selection, ZSBARCLICK sets visibility). The selected tile index, the current code/setcode/name,
 * the configured index array and the shown flag are shared by all of these paths. InitView must
 * run before any ZDYZSBAR message, because SetZdyZsArr writes the tile layout params that
 * CreateZsBarView creates.
 */
package com.syvitix.ViewV3;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.GestureDetector;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSimpleGestureEx;
import com.syvitix.View.mobileFst;
import com.syvitix.javaControlV3.V3ZsSubCtrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UIZsToolV3 extends UIViewBase{
	/**
	 * Root view returned by GetShowView; InitView clears it and re-adds the bar, chart area and
	 * count strip each time it runs.
	 */
	protected RelativeLayout mLayout = null;
	/**
	 * Sentinel id passed to ProcessZsClick when a tile is tapped, telling it to find the tile
	 * index from the JSON instead of keeping mCurZbIndex.
	 */
	public static final int CLICK_INDEX = -10000;                       // 点击了具体的指数的时候传入的INDEX

	/**
	 * onNotify handles codes 1, 4 and 5; code 2 is sent outward through OnViewNotify after a
	 * selection change, and 3 matches the code SetZdyZsArr sends with the serialized array.
	 */
	public static final int JAMSG_SETZSINFO    = 1;               // 异步返回当前指数请求数据
	public static final int JAMSG_REFRESH      = 2;                // 刷新
	public static final int JAMSG_ZDYZSARR     = 3;               // 返回数组
	public static final int JAMSG_SETHQDATA    = 4;               // 异步返回涨跌家数
	public static final int JAMSG_ONTIMER      = 5;                 // 定时器

	private mobileFst mHqfst;   // 行情分时控件

	private LinearLayout mZsBarLayout;       // 指数条VIEW
	private LinearLayout mFstAreaLayout;     // 分时图Area

	/**
	 * The first three tiles share mLP_LA and the fourth uses mLP_RB, so changing one width resizes
	 * every tile that holds it; SetZdyZsArr hides the fourth tile by setting mLP_RB's width to 0.
	 */
	private LinearLayout.LayoutParams mLP_LA;   // 指数ITEM参数
	private LinearLayout.LayoutParams mLP_RB;   // 指数ITEM参数

	private LinearLayout mZDayout;              // 涨跌家数ITEM
	private TextView mTextZ1;
	private TextView mTextZ2;
	private TextView mTextD1;
	private TextView mTextD2;

	/**
	 * mLP_LR is shared by both text labels; mLP_Z2 and mLP_D2 size the two colored bars, whose
	 * weights SetAnsHqData sets in proportion to the counts.
	 */
	private LinearLayout.LayoutParams mLP_LR;      // 涨跌家数柱状图参数
	private LinearLayout.LayoutParams mLP_Z2;
	private LinearLayout.LayoutParams mLP_D2;


	private UIZsInfoV3 mZsInfoView;               // 当前指涨跌IEW

	private V3ZsSubCtrl mZsCtrl1;                 // 指数CTRL
	private V3ZsSubCtrl mZsCtrl2;
	private V3ZsSubCtrl mZsCtrl3;
	private V3ZsSubCtrl mZsCtrl4;
	private ArrayList<V3ZsSubCtrl> mZsCtrlList;

	private OnZsBtnClickListener mOnZsBtnClickListener;      // 指数界面显示隐藏的时候
	private OnDataRefreshListener mOnDataRefreshListener;    // 显示的信息改变的时候..所属节点信息
	private OnTimerListener mOnTimerListener;                // 定时器改变.

	/**
	 * Code, setcode and name of the selected index; SetCurZsInfo turns null into "", and OpenHqGg
	 * and ReqFstData read these values.
	 */
	private String mszCode;           // 当前HQ_HDR
	private int mSetcode;
	private String mszZqmc;

	/**
	 * Filled from keys "N" and "A" of the count reply; a reply that fails to parse keeps the
	 * previous values.
	 */
	private int mSZNum = 0;                // 涨家数
	private int mXDNum = 0;                // 跌家数

	// 颜色
	private int mZsBarBackColor;

	private int mZsBarTxtColor;
	private int mGGKBackColor;
	private int mColorLevel; //平的颜色.

	private int mColorUp;
	private int mColorDown;

	private int mZsBarHeight = 0;      // 指数条HEIGH 55
	private int mZdHeight = 0;         // 涨跌家数高度
	private int mTopFgxHeight = 0;    // 分割横的高度
	private int mMargins;

	/**
	 * Position of the selected tile in mZsCtrlList (0..3); it is set by ZDYZSBAR messages and tile
	 * taps, and ProcessAnsZsInfo reads it to decide which tile drives the chart and info panel.
	 */
	private int mCurZbIndex = 0;      // 当前选择的是第几个指数

	/**
	 * Configured index list; GetStrByKey reads its "jc"/"name" values by code and setcode, and
	 * more than three entries switches the bar to four tiles.
	 */
	private JSONArray mJsZdyZsArr;   // 自定义指数数组
	private boolean mbOemMode = false;
	/**
	 * Whether the panel counts as shown; it picks between refreshing and stopping on activation,
	 * and in OEM mode it gates sending the selected quote out.
	 */
	private boolean mbInShow = false;

	public UIZsToolV3(Context context) {
		super(context);
		mContext = context;
		mNativeClass = "UMobileZsCtrlZdyV2";

		// 高度
		mTopFgxHeight = tdxAppFuncs.getInstance().GetValueByVRate(4);
		// The bar height includes the divider height, so the tile row keeps the full 55-unit
		// scaled height under the divider strip.
		mZsBarHeight = tdxAppFuncs.getInstance().GetValueByVRate(55) + mTopFgxHeight;
		mZdHeight = tdxAppFuncs.getInstance().GetValueByVRate(18);

		// 左右边距
		mMargins = tdxAppFuncs.getInstance().GetValueByVRate(0);
		mbOemMode = tdxAppFuncs.getInstance().IsOemMode(); // OEM模式

		mLayout = new RelativeLayout(mContext);

		// Four tiles are created up front and kept in list order; tile i shows element i of each
		// quote array.
		mZsCtrl1 = new V3ZsSubCtrl(mContext);
		mZsCtrl2 = new V3ZsSubCtrl(mContext);
		mZsCtrl3 = new V3ZsSubCtrl(mContext);
		mZsCtrl4 = new V3ZsSubCtrl(mContext);

		mZsCtrlList = new ArrayList<V3ZsSubCtrl>(0);
		mZsCtrlList.add(mZsCtrl1);
		mZsCtrlList.add(mZsCtrl2);
		mZsCtrlList.add(mZsCtrl3);
		mZsCtrlList.add(mZsCtrl4);

		mJsZdyZsArr = new JSONArray();

		// The info panel gets the handler held at construction time and is reused across InitView
		// calls.
		mZsInfoView = new UIZsInfoV3(mHandler, mContext);

		InitColor();
	}

	private void InitColor() {
		mZsBarBackColor = tdxColorSetV2.getInstance().GetPopZsBarColor("TitleBackColor");   // 指数条背景色
		mZsBarTxtColor = tdxColorSetV2.getInstance().GetPopZsBarColor("NameColor");         // 指数条文字颜色
		mGGKBackColor = tdxColorSetV2.getInstance().GetPopZsBarColor("BackColor");
		mColorLevel = tdxColorSetV2.getInstance().GetPopZsBarColor("Level"); //平的颜色.

		mColorUp = tdxColorSetV2.getInstance().GetPopZsBarColor("Up");
		mColorDown = tdxColorSetV2.getInstance().GetPopZsBarColor("Down");
	}

	// 0.1 整体的点击事件(当前指数)
	private void ProcessClickMsg() {
		// Needs the chart from CreateFstAreaView, so InitView calls this only after building the
		// chart area; before that it does nothing.
		if (mHqfst == null || mZsInfoView == null)
			return;

		GestureDetector gDetector;  // 手势
		tdxSimpleGestureEx gestureListener = new tdxSimpleGestureEx();
		gestureListener.SetOnSingleTapListener(new tdxSimpleGestureEx.OnSingleTapListener() {
			@Override
			public void OnSingleTap(MotionEvent e) {
				OpenHqGg();
			}
		});
		gDetector = new GestureDetector(mContext, gestureListener);

		// Returning false lets mobileFst still handle the touch itself, while the detector only
		// watches for a single tap to open the quote page.
		mHqfst.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				gDetector.onTouchEvent(event);
				return false;
			}
		});


		// A click on the info panel opens the same quote page as a tap on the chart.
		mZsInfoView.GetShowView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenHqGg();
			}
		});
	}

	// 设置当前指数
	private void SetCurZsInfo(int setcode, String code, String zqMc){
		mSetcode = setcode;
		// Null inputs are stored as "", so OpenHqGg's empty check stops a page from opening with
		// no index chosen.
		if (code == null)
			code = "";
		if (zqMc == null)
			zqMc = "";

		mszCode = code;
		mszZqmc = zqMc;
	}

	// 调用HQ打开个股信息(根据当前指数)
	private void OpenHqGg() {
		// No-op until a selection has set a non-empty code.
		if (mszCode == null || mszCode.isEmpty()) {
			return;
		}

		tdxProcessHq.getInstance().OpenHqGgView(mszCode, mszZqmc, mSetcode, "");
	}

	// 点击后设置选择指数(指数条到组件版指数的时候)
	public void SetZbAcCode(int nIndex, String accode){
		// Forwards the selection to the chart; it does nothing before InitView has created the
		// chart.
		if (mHqfst != null) {
			mHqfst.SetZbAcCode(nIndex, accode);
		}
	}

	// 主动发起请求(点击默认的指数)...
	public void ReqFstData() {
		// Pushes the current code, name and setcode into the chart and asks it to redraw; it has
		// no effect before the chart exists.
		if (mHqfst != null) {
			mHqfst.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode);
			mHqfst.CtrlRefresh();
		}
	}

	// 设置指数数组
	private void SetZdyZsArr(JSONArray jsObj) {
		// A null array leaves an empty list and returns before the widths or the notify, so the
		// tile widths keep their last values.
		mJsZdyZsArr = new JSONArray();
		if (jsObj == null)
			return;

		mJsZdyZsArr = jsObj;

		// 左右缩进
		int nWidth = ((tdxAppFuncs.getInstance().GetWidth() - mMargins * 3) / 3);
		mLP_LA.width = nWidth;
		mLP_RB.width = 0;
		// Example with a 1080 width and mMargins 0: three or fewer entries give 360 per tile, with
		// the fourth at width 0; four or more entries give 270 per tile.
		if (3 < mJsZdyZsArr.length()) {
			nWidth = ((tdxAppFuncs.getInstance().GetWidth() - mMargins * 4) / 4);
			mLP_LA.width = nWidth;
			mLP_RB.width = nWidth;
		}

		// Sends the serialized list outward with code 3, carried in parameter slot 0.
		tdxParam tdxParam = new tdxParam();
		tdxParam.setTdxParam(0, 3, mJsZdyZsArr.toString());
		OnViewNotify(3, tdxParam);
	}

	//获取Key值的值
	private String GetStrByKey(String strKey, String code, int setcode) {
		// Linear search for the entry whose code and setcode both match; it returns that entry's
		// strKey value, or "" when nothing matches or an entry fails to read.
		String sRet = "";
		if (mJsZdyZsArr == null || code == null || strKey == null)
			return sRet;

		JSONObject object;

		for (int i = 0; i < mJsZdyZsArr.length(); i++) {
			try {
				object = mJsZdyZsArr.getJSONObject(i);
				String szCode = object.optString("code", "");
				// An entry without "setcode" reads -1, so it can only match a caller that passes
				// -1.
				int nTmpSetcode = object.optInt("setcode", -1);
				if (nTmpSetcode == setcode && szCode.contentEquals(code)) {
					sRet = object.optString(strKey, "");
					break;
				}
			} catch (Exception e) {
				sRet = "";
				break;
			}
		}

		return sRet;
	}

	public void SetID(int nID) {
		if (mLayout != null)
			mLayout.setId(nID);
	}

	@Override
	public View GetShowView() {
		return mLayout;
	}

	/**
	 * 初始化布局
	 *@return 返回布局视图
	 */
	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);

		// The Create* methods return their cached views on later calls, so clearing first lets the
		// same three children be re-added without a parent conflict.
		mLayout.removeAllViews();

		// 1.先创建指数条
		CreateZsBarView();

		// 2.分时图区域
		CreateFstAreaView();

		// 3.涨跌家数ZD
		CreateZdView();

		// Ids are set before the rules because BELOW and ABOVE refer to them; the chart area is
		// pinned between the top bar and the bottom strip.
		mZsBarLayout.setId(1);
		mFstAreaLayout.setId(2);
		mZDayout.setId(3);
		// 1.添加指数条
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, mZsBarHeight); //layout_top
		layoutParams.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0), 0, tdxAppFuncs.getInstance().GetValueByVRate(0), 0);

		// 2.fstArea
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams2.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0), 0, tdxAppFuncs.getInstance().GetValueByVRate(0), 0);

		// 3. zd区域
		RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mZdHeight);
		layoutParams3.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(0), 0);

		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		// With MATCH_PARENT height, the chart area fills whatever space the bar and strip leave.
		layoutParams2.addRule(RelativeLayout.BELOW, mZsBarLayout.getId());
		layoutParams2.addRule(RelativeLayout.ABOVE, mZDayout.getId());

		layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		mLayout.addView(mZsBarLayout, layoutParams);
		mLayout.addView(mFstAreaLayout, layoutParams2);
		mLayout.addView(mZDayout, layoutParams3);

		// 点击处理(点击后显示当前指数信息)
		ProcessClickMsg();
		return mLayout;
	}

	// 1.指数条添加指数组
	public View CreateZsBarView() {
		// Built once; the tile views and mLP_LA/mLP_RB created here stay the same objects for
		// later width changes.
		if (mZsBarLayout != null)
			return mZsBarLayout;

		mZsBarLayout = new LinearLayout(mContext);
		mZsBarLayout.removeAllViews();
		mZsBarLayout.setOrientation(LinearLayout.VERTICAL);//垂直布局

		// 2.在加个 复合层..
		LinearLayout linlaModel = new LinearLayout(mContext);
		linlaModel.setOrientation(LinearLayout.VERTICAL);//垂直布局
		// Divider strip on top, of height mTopFgxHeight, above the horizontal tile row.
		linlaModel.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_zs_topfgx"));

		// 1.加一个控件, 在加一个线..
		LinearLayout linlaSSGG = new LinearLayout(mContext);
		linlaSSGG.setOrientation(LinearLayout.HORIZONTAL);//水平布局
		linlaSSGG.setBackgroundColor(mZsBarBackColor);

		// 一个控件的宽度
		int nWidth = ((tdxAppFuncs.getInstance().GetWidth() - mMargins * 4) / 4);

		// Default width assumes four tiles; SetZdyZsArr recalculates it once the list length is
		// known.
		mLP_LA = new LinearLayout.LayoutParams(nWidth,  LayoutParams.MATCH_PARENT);
		mLP_LA.setMargins(mMargins, 0, 0, 0);

		mLP_RB = new LinearLayout.LayoutParams(nWidth,  LayoutParams.MATCH_PARENT);
		mLP_RB.setMargins(mMargins, 0, 0, 0);

		mZsCtrl1.SetBackgroundColor(Color.TRANSPARENT);
		mZsCtrl2.SetBackgroundColor(Color.TRANSPARENT);
		mZsCtrl3.SetBackgroundColor(Color.TRANSPARENT);
		mZsCtrl4.SetBackgroundColor(Color.TRANSPARENT);

		mZsCtrl1.SetTopTextColor(mZsBarTxtColor);
		mZsCtrl2.SetTopTextColor(mZsBarTxtColor);
		mZsCtrl3.SetTopTextColor(mZsBarTxtColor);
		mZsCtrl4.SetTopTextColor(mZsBarTxtColor);

		// Tiles 1 to 3 use mLP_LA and tile 4 uses mLP_RB.
		linlaSSGG.addView(mZsCtrl1.GetShowView(), mLP_LA);
		linlaSSGG.addView(mZsCtrl2.GetShowView(), mLP_LA);
		linlaSSGG.addView(mZsCtrl3.GetShowView(), mLP_LA);
		linlaSSGG.addView(mZsCtrl4.GetShowView(), mLP_RB);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mTopFgxHeight);
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,  LayoutParams.MATCH_PARENT);

		// 2.添加到指数条
		mZsBarLayout.addView(linlaModel, layoutParams);
		mZsBarLayout.addView(linlaSSGG, layoutParams2);

		return mZsBarLayout;
	}

	// 2.添加分时图
	public View CreateFstAreaView() {
		if (mFstAreaLayout != null)
			return mFstAreaLayout;

		Context context = mContext;
		mFstAreaLayout = new LinearLayout(context);
		mFstAreaLayout.setOrientation(LinearLayout.HORIZONTAL);//水平布局
		mFstAreaLayout.setBackgroundColor(mGGKBackColor);

		// In standard mode the chart takes 65% of the screen width (702 of 1080), and the info
		// panel fills the rest.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)(0.65 * tdxAppFuncs.getInstance().GetWidth()),  LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		mHqfst = new mobileFst(mContext);
		// The chart is tied to this view as its owner, along with the native pointer and the
		// handler from the base class.
		mHqfst.InitControl(1, nNativeViewPtr, mHandler, mContext, this);
		mHqfst.SetPopMode();

		// 3.添加到分时图(左边分时图, 右边当前指数信息, 要求1, 2)
		if (!mbOemMode) {
			// Standard mode places the chart on the left and the info panel on the right, with the
			// panel offset 2px down.
			layoutParams2.setMargins(0, 2, 0, 0);
			mFstAreaLayout.addView(mHqfst, layoutParams);
			mFstAreaLayout.addView(mZsInfoView.GetShowView(), layoutParams2);
		} else {
			layoutParams2.setMargins(0, 0, 0, 0);
			mFstAreaLayout.addView(mHqfst, layoutParams2);
		}

		return mFstAreaLayout;
	}

	// 3.添加涨跌家数
	private View CreateZdView() {
		// Built once; the four children are, in order: rise label, rise bar, fall bar, fall label.
		if (mZDayout != null)
			return mZDayout;

		mZDayout = new LinearLayout(mContext);
		mZDayout.setOrientation(LinearLayout.HORIZONTAL);//水平布局
		mZDayout.setBackgroundColor(mGGKBackColor);

		mTextZ1 = new TextView(mContext);
		mTextZ1.setTextColor(mColorUp);
		mTextZ1.setText("沪深涨家数");
		mTextZ1.setGravity(Gravity.CENTER);
		mTextZ1.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(25)));

		mTextZ2 = new TextView(mContext);
		mTextZ2.setBackgroundColor(mColorUp);
		mTextZ2.setTextColor(mColorUp);
		mTextZ2.setText("");
		mTextZ2.setGravity(Gravity.CENTER);
		mTextZ2.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(25)));

		mTextD2 = new TextView(mContext);
		mTextD2.setBackgroundColor(mColorDown);
		mTextD2.setTextColor(mColorDown);
		mTextD2.setText("");
		mTextD2.setGravity(Gravity.CENTER);
		mTextD2.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(25)));

		mTextD1 = new TextView(mContext);
		mTextD1.setTextColor(mColorDown);
		mTextD1.setText("沪深跌家数");
		mTextD1.setGravity(Gravity.CENTER);
		mTextD1.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(25)));

		// 居中
		int nZjsHeight = tdxAppFuncs.getInstance().GetValueByVRate(3);
		// The bars are only nZjsHeight tall; the top margin (mZdHeight - nZjsHeight) / 2 centers
		// them vertically in the strip.
		mLP_LR = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		mLP_Z2 = new LinearLayout.LayoutParams(0, nZjsHeight);
		mLP_D2 = new LinearLayout.LayoutParams(0, nZjsHeight);

		mLP_Z2.setMargins(0, (mZdHeight - nZjsHeight) / 2, 0, 0);
		mLP_D2.setMargins(0, (mZdHeight - nZjsHeight) / 2, 0, 0);

		// The four weights start at 0.25 each, so before any counts arrive each bar takes a
		// quarter of the width.
		mLP_LR.weight = 0.25f;
		mLP_Z2.weight = 0.25f;
		mLP_D2.weight = 0.25f;

		mZDayout.addView(mTextZ1, mLP_LR);
		mZDayout.addView(mTextZ2, mLP_Z2);
		mZDayout.addView(mTextD2, mLP_D2);
		mZDayout.addView(mTextD1, mLP_LR);

		return mZDayout;
	}

	//0.2 快捷刷新请求
	private void CanRefresh(){
		// Sends a fixed notify code with no parameter to ask for a quick refresh; StopRefresh uses
		// a second code to halt the timer.
		OnViewNotify(268496897, null);
	}

	//0.3 停止定时器
	private void StopRefresh(){
		OnViewNotify(268496900, null);
	}

	// 0.3 关闭..停止定时器..等..
	public void HideZsToolView(){
		// Order: report hidden to the listener, clear every tile highlight, then stop the refresh
		// timer.
		ProcessShowHide(false);
		ResetZzCtrlSelect(false);
		StopRefresh();
	}

	/**
	 * 显示隐藏处理
	 */
	private void ProcessShowHide(boolean bVisible){
		// Updates the shown flag before notifying the listener, so the listener sees the new state
		// if it calls back in.
		mbInShow = bVisible;
		if (mOnZsBtnClickListener != null){
			mOnZsBtnClickListener.OnZsBtnClick(bVisible);
		}
	}

	// 1.设置当前指数的数组
	private void SetAnsZsInfo(tdxParam tdxParam) {
		// The reply text is in parameter slot 1; a null slot or bad JSON is ignored, along with
		// any exception thrown while the tiles are filled.
		if (tdxParam == null) {
			return;
		}

		String sRet = tdxParam.getParamByNo(1);
		if (sRet == null) {
			return;
		}

		JSONArray jsonArray = null;
		try {
			jsonArray = new JSONArray(sRet);
			ProcessAnsZsInfo(jsonArray);
		}catch (Exception e){
			return;
		}
	}

	// 回调获取指数家数
	private void SetAnsHqData(tdxParam tdxParam) {
		if (tdxParam == null) {
			return;
		}

		String sRet = tdxParam.getParamByNo(1);
		if (sRet == null) {
			return;
		}

		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(sRet);
			// An unparsable reply leaves both counts unchanged, but the labels and weights below
			// are still rewritten from them.
			mSZNum = jsonObject.optInt("N", 0);
			mXDNum = jsonObject.optInt("A", 0);
		}catch (Exception e){
		}

		if (mTextZ1 != null) {
			mTextZ1.setText("沪深涨家数  " + mSZNum);
		}

		if (mTextD1 != null) {
			mTextD1.setText(mXDNum + "  沪深跌家数");
		}

		if (mLP_Z2 != null) {
			// Each bar's share of 0.5: with 3000 rising and 1000 falling, the rise bar weight is
			// 0.375 and the fall bar weight is 0.125; with the two 0.25 labels the total stays
			// 1.0.
			mLP_Z2.weight = (float)mSZNum / (mSZNum + mXDNum) * 1.0f/2.0f;
		}

		if (mLP_D2 != null){
			mLP_D2.weight = (float)mXDNum / (mSZNum + mXDNum) * 1.0f/2.0f;
		}

		// When both counts are 0 the divisions above give NaN, so both bars are reset to an even
		// 0.25.
		if (mSZNum <= 0 && mXDNum <= 0){
			mLP_D2.weight = 0.25f;
			mLP_Z2.weight = 0.25f;
		}
	}

	@Override
	public int onNotify(int wParam, tdxParam pParam, long lParam) {
		// Only codes 1, 4 and 5 are handled here; every code, handled or not, is still passed to
		// the base class.
		if (JAMSG_SETZSINFO == wParam) {
			SetAnsZsInfo(pParam);
		} else if(JAMSG_ONTIMER == wParam) {
			ProcessOnTimer(pParam);
		} else if (JAMSG_SETHQDATA == wParam) {
			SetAnsHqData(pParam);
		}

		return super.onNotify(wParam, pParam, lParam);
	}

	private void ProcessOnTimer(tdxParam pParam){
		if (pParam == null)
			return;

		// 定时器默认返回3
		int nTime = pParam.getIntParamByNo(0, 3);
		// The interval defaults to 3 when slot 0 is absent and is raised to at least 3: a value of
		// 1 becomes 3, and 10 stays 10.
		if (nTime < 3) {
			nTime = 3;
		}

		if (mOnTimerListener != null) {
			mOnTimerListener.OnTimer(nTime);
		}
	}

	// 2.处理指数的回调
	private void ProcessAnsZsInfo(JSONArray jsonArray) {
		if (jsonArray == null || jsonArray.length() == 0) {
			return;
		}

		V3ZsSubCtrl zsCtrl;

		for (int i = 0; i < jsonArray.length(); i++) {
			// Quote elements map to tiles by position; an index past the fourth makes get(i)
			// throw, which ends the loop inside SetAnsZsInfo's catch.
			JSONObject object = jsonArray.optJSONObject(i);

			zsCtrl = mZsCtrlList.get(i);

			if (zsCtrl == null)
				continue;

			// Missing numbers read as 0, so a tile without "now" shows the flat color from
			// GetColor.
			int   nSetCode = object.optInt("setcode", 0);
			String sCode    = object.optString("code", "");
			double dNow     = object.optDouble("now", 0);
			double dClose   = object.optDouble("close", 0);
			String sZdf      = object.optString("zdf", "");

			// Display names come from the configured list, not the quote reply.
			String sJc      = GetStrByKey("jc", sCode, nSetCode);
			String sName    = GetStrByKey("name", sCode, nSetCode);
			try {
				// An index missing from the list yields "", which is shorter than 32, so it still
				// overwrites the reply's "jc" and "name".
				if (sJc != null && sJc.length() < 32) {
					object.put("jc", sJc);
				}

				if (sName != null && sName.length() < 32) {
					object.put("name", sName);
				}
			}catch (Exception e){}

			// OEM
			if (mbOemMode) {
				// In OEM mode the selected tile shows the full name and change, with an arrow when
				// more than three indices are configured; other tiles show only the short name.
				if (i == mCurZbIndex) {
					String sShow    = "";
					boolean bArrow = false;
					if (mJsZdyZsArr != null && 3 < mJsZdyZsArr.length())
						bArrow = true;
					sShow = sName + "";
					zsCtrl.SetTopText(sShow, sZdf, GetColor(dNow, dClose), bArrow);
				} else {
					zsCtrl.SetTopText(sJc, "", GetColor(dNow, dClose), false);
				}
			} else {   // 标准
				String sTopShow = "";
				int nTopSize = 0;
				if (sJc != null && sJc.length() > 3) {
					// Short names longer than three characters get a smaller top text size, 28
					// instead of 33.
					nTopSize = 33-5;
				} else {
					nTopSize = 33;
				}

				sTopShow = sJc + " ";
				zsCtrl.SetTopTextEx(sTopShow, sZdf, GetColor(dNow, dClose), nTopSize);
				zsCtrl.SetTopPadding(0, tdxAppFuncs.getInstance().GetValueByVRate(6), 0, 0);
			}

			// The bottom line shows the raw "now" string, colored by its move against the previous
			// close.
			zsCtrl.SetBottomText(object.optString("now", ""));
			zsCtrl.SetBottomTextColor(GetColor(dNow, dClose));

			// Each tile stores its element, so a later tap passes it to ProcessZsClick, where
			// GetIndexByJsInfo locates the tile again.
			zsCtrl.SetID(i);
			zsCtrl.SetJsObjZsInfo(object);
			zsCtrl.SetOnZsClickListener(new V3ZsSubCtrl.OnZsClickListener() {
				@Override
				public void OnZsClick(int id, JSONObject object) {
					ProcessZsClick(CLICK_INDEX, object);
					SendOemCurChooseInfo(object);
				}
			});
			// The selected tile updates the current code and the info panel; standard mode
			// notifies the data listener, while OEM mode sends the quote out only while shown.
			if (i == mCurZbIndex) {
				SetCurZsInfo(nSetCode, sCode, sName);
				if (mZsInfoView != null)
					mZsInfoView.ProcessZsInfo(object);

				if (!mbOemMode) {
					if (mOnDataRefreshListener != null)
						mOnDataRefreshListener.OnDataRefresh(object);
				}else{
					if (mbInShow)
						SendOemCurChooseInfo(object);
				}
			}
		}
	}

	// 1.2 重置指数会刷中的选择
	private void ResetZzCtrlSelect(boolean bSelect){
		// Highlights only the selected tile when bSelect is true; every other tile, or every tile
		// when bSelect is false, goes transparent.
		if (mZsCtrlList == null)
			return;
		V3ZsSubCtrl zsCtrl;
		for (int i = 0; i < mZsCtrlList.size(); i++){
			zsCtrl = mZsCtrlList.get(i);
			if (zsCtrl == null)
				continue;

			if (i == mCurZbIndex && bSelect) {
				zsCtrl.SetBackgroundDrawable("gg_zs_sel");
			}else {
				zsCtrl.SetBackgroundColor(Color.TRANSPARENT);
			}
		}
	}

	// 4.1 根据传入的json找到当前所在 zbIndex
	private  int GetIndexByJsInfo(JSONObject jsonObject){
		// Falls back to 0 (the first tile) when the input is null, has an empty code, or matches
		// no tile.
		int nIndex = 0;
		if (mZsCtrlList == null || jsonObject == null)
			return nIndex;

		// The input defaults setcode to -1 while stored tiles default to 0, so an input without a
		// setcode never matches a tile.
		int nSetCode = jsonObject.optInt("setcode", -1);
		String sCode = jsonObject.optString("code", "");

		if (sCode.length() < 1)
			return nIndex;
		V3ZsSubCtrl zsCtrl;
		for (int i = 0; i < mZsCtrlList.size(); i++){
			zsCtrl = mZsCtrlList.get(i);
			if (zsCtrl == null)
				continue;

			JSONObject zsInfo = zsCtrl.GetJsObjZsInfo();
			if (zsInfo != null){
				int nTempSetCode = zsInfo.optInt("setcode", 0);
				String sTempCode = zsInfo.optString("code", "");
				if (sTempCode.contentEquals(sCode) && nTempSetCode == nSetCode){
					return i;
				}
			}
		}

		return nIndex;
	}

	// 2.当前某个指数被点击后的处理
	public void ProcessZsClick(int id, JSONObject jsObjZsInfo ){
		// Other ids keep the current mCurZbIndex and only re-run the display steps.
		if (id == CLICK_INDEX){
			mCurZbIndex = GetIndexByJsInfo(jsObjZsInfo);
		}

		// 1.重置选择
		ResetZzCtrlSelect(true);

		// 2.显示隐藏处理
		ProcessShowHide(true);

		// 3.快捷刷新
		CanRefresh();

		// The highlight, visibility and refresh steps above still run when jsObjZsInfo is null;
		// only the per-index updates are skipped.
		if (jsObjZsInfo == null)
			return;

		// zsInfoView 显示指数点信息
		if (mZsInfoView != null)
			mZsInfoView.ProcessZsInfo(jsObjZsInfo);

		// 3.分时云图修改成当前的指数
		int nSetCode = jsObjZsInfo.optInt("setcode", 0);
		String sCode    = jsObjZsInfo.optString("code", "");
		String sName    = jsObjZsInfo.optString("name", "");
		SetCurZsInfo(nSetCode, sCode, sName);
		// Points the chart at the newly selected index, then sends the refresh code outward.
		ReqFstData();
		OnViewNotify(JAMSG_REFRESH, null);
	}

	// 设置指数条的隐藏
	private void ProcessOmeHideShow(JSONObject jsObj){
		if (jsObj == null)
			return;

		// Any non-zero ShowFlag means shown and highlights the selected tile; 0 or a missing flag
		// hides it and clears every highlight.
		int nFlag = jsObj.optInt("ShowFlag", 0);
		mbInShow = nFlag != 0;
		ResetZzCtrlSelect(mbInShow);
	}

	// 3.根据当前选择的指数, 发送本地MSG. 给OEM
	private void SendOemCurChooseInfo(JSONObject jsObjZsInfo){
		// Only OEM mode forwards the selected quote, wrapped as a ZSBARHQUPDATE message.
		if (!mbOemMode)
			return;

		tdxCallBackMsg callBackMsg = new tdxCallBackMsg("ZSBARHQUPDATE");

		callBackMsg.SetParam(jsObjZsInfo);
		SendOemNotify(callBackMsg.GetMsgObj());
	}

	// 4.设置指数条把指数数组   nSelIndex 选择的是哪个
	public void SetZsTapArr(JSONArray zsArr, int nSelIndex){
		// Builds a ZDYZSBAR message and routes it through this view's own handler, so outside
		// callers use the same path as callback messages.
		if (zsArr == null)
			return;

		try {
			JSONObject jsonObjectAsk = new JSONObject();

			jsonObjectAsk.put("MSGTYPE", "ZDYZSBAR");
			jsonObjectAsk.put("PARAM0", zsArr);
			jsonObjectAsk.put("PARAM1", nSelIndex);

			// PARAM0 is stored as a JSONArray, and ProcessMsgZdyZsBar reads it back with
			// optString, which returns its JSON text for re-parsing.
			onCallBackMsgNotify(jsonObjectAsk);
		}catch (Exception e){}
	}

	// 5.1 配置一个指数组(同步到每个组件上去)
	private void ProcessMsgZdyZsBar(JSONObject callbackObj){
		if (callbackObj == null)
			return;

		try {
			String param0   = callbackObj.optString("PARAM0", "");
			int nSelIndex = callbackObj.optInt("PARAM1", -1);
			JSONArray jsArr = new JSONArray(param0);

			JSONObject jsonObject = null;
			// An empty array skips the selection step but is still stored through SetZdyZsArr,
			// which keeps the three-tile widths.
			if (jsArr.length() > 0) {
				// An out-of-range selection falls back to the first entry: with 5 entries, PARAM1
				// of 7 or -1 selects index 0.
				if (nSelIndex < 0 || nSelIndex >= jsArr.length()) {
					nSelIndex = 0;
				}
				jsonObject = jsArr.getJSONObject(nSelIndex);
				if (jsonObject == null) {
					return;
				}

				int nSetCode = jsonObject.optInt("setcode", 0);
				String sCode = jsonObject.optString("code", "");
				String sName = jsonObject.optString("name", "");
				String sJc = jsonObject.optString("jc", "");

				// The selection is set before SetZdyZsArr, so the outgoing refresh and timer calls
				// already carry the new index.
				mCurZbIndex = nSelIndex;
				SetCurZsInfo(nSetCode, sCode, sName);
				SetBottomZsCtrlInfo(sCode, nSetCode, sJc);
			}

			// 1.数组
			SetZdyZsArr(jsArr);
		}catch (Exception e){}
	}

	// 5.2 设置当前指数信息ZC,定时器3s刷新一下
	private void SetBottomZsCtrlInfo(String sCode, int nSetCode, String sJc){
		JSONObject jsonObject = null;

		try {
			jsonObject = new JSONObject();
			jsonObject.put("jc", sJc);
			jsonObject.put("code", sCode);
			jsonObject.put("setcode", nSetCode);
			// Placeholder quote with zero values, so listeners get the new selection before real
			// quotes arrive.
			jsonObject.put("now", "0");
			jsonObject.put("zdf", "0");
			jsonObject.put("close", "0");
			jsonObject.put("index", mCurZbIndex);
		}catch (Exception e){}

		if (mOnDataRefreshListener != null && jsonObject != null)
			mOnDataRefreshListener.OnDataRefresh(jsonObject);
		// Asks the timer listener for the minimum 3-second interval.
		if (mOnTimerListener != null)
			mOnTimerListener.OnTimer(3);
	}

	//5.3 组件的关联信息
	public JSONObject GetRelatedInfo(){
		// Snapshot of shown state, selected index and configured list for other components; the
		// list is the same object, not a copy.
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("InShow", mbInShow);
			jsonObject.put("CurIndex", mCurZbIndex);
			if (mJsZdyZsArr != null) {
				jsonObject.put("ZsArr", mJsZdyZsArr);
			}
		}catch (Exception e){}

		return jsonObject;
	}

	// 6.处理指数条显示隐藏
	private void ProcessMsgZsBarHideShow(JSONObject callbackObj){
		if (callbackObj == null)
			return;

		try {
			String param0   = callbackObj.optString("PARAM0", "");
			// The visibility flag is a JSON string in PARAM0; parse errors are ignored.
			JSONObject jsonObject = new JSONObject(param0);
			ProcessOmeHideShow(jsonObject);
		}catch (Exception e){}
	}

	@Override
	public void tdxActivity(boolean bIsMainThread) {
		// OEM mode always counts as shown and refreshes; standard mode refreshes only while shown,
		// and otherwise stops and asks for a 3-second timer.
		super.tdxActivity(bIsMainThread);
		if (mbOemMode) {
			OemActivity();
			CanRefresh();
		} else {
			if (!mbInShow){
				StopRefresh();
				if (mOnTimerListener != null)
					mOnTimerListener.OnTimer(3);
			}else {
				CanRefresh();
			}
		}
	}

	@Override
	public void tdxActivity() {
		// Same logic as the overload above, with the base class told this is not the main thread.
		super.tdxActivity(false);
		if (mbOemMode) {
			OemActivity();
			CanRefresh();
		}else {
			if (!mbInShow){
				StopRefresh();
				if (mOnTimerListener != null)
					mOnTimerListener.OnTimer(3);
			}else {
				CanRefresh();
			}
		}
	}

	@Override
	public void tdxUnActivity() {
		// OEM mode also hides and clears highlights; the refresh timer is stopped in every mode.
		super.tdxUnActivity();
		OemUnActivity();
		StopRefresh();
	}

	// OEM状态的切换
	private void OemActivity(){
		if (!mbOemMode)
			return;

		// Setting the shown flag first lets the quote replies that follow send OEM updates.
		mbInShow = true;    // OEM默认显示
		ResetZzCtrlSelect(true);
		ReqFstData();
		OnViewNotify(JAMSG_REFRESH, null);
	}

	private void OemUnActivity(){
		if (!mbOemMode)
			return;

		// Clearing the flag stops ProcessAnsZsInfo from sending OEM quote updates while inactive.
		mbInShow = false;
		ResetZzCtrlSelect(false);
	}

	@Override
	protected int onCallBackMsgNotify(JSONObject callbackObj) {
		// Message types are compared case-insensitively; unknown types are ignored, and the result
		// is 0 in every case.
		if (callbackObj == null) {
			return 0;
		}

		String msgType = callbackObj.optString("MSGTYPE", "");
		if (msgType.equalsIgnoreCase("ZDYZSBAR")){  // 设置数组
			ProcessMsgZdyZsBar(callbackObj);
		}else if (msgType.equalsIgnoreCase("ZSBARCLICK")){ // 指数组隐藏显示
			ProcessMsgZsBarHideShow(callbackObj);
		}


		return 0;
	}

	private int GetColor(double dNow, double dClose){
		// A near-zero price means no quote yet and gets the flat color; otherwise, for example,
		// now 3050 against close 3000 gives mColorUp, and equal values give mColorLevel.
		if (dNow < 0.0001){
			return mColorLevel;
		}

		if (dClose < dNow)
			return mColorUp;
		else if (dNow < dClose)
			return mColorDown;
		return  mColorLevel;
	}

	/**
	 * The listener is told true on tile taps and false on hide or on a ZSBARCLICK hide.
	 */
	public void SetOnZsBtnClickListener(OnZsBtnClickListener onZsBtnClickListener){
		mOnZsBtnClickListener = onZsBtnClickListener;
	}

	public interface OnZsBtnClickListener{
		void OnZsBtnClick(boolean bShow);
	}

	public void SetOnDataRefreshListener(OnDataRefreshListener onDataRefreshListener){
		mOnDataRefreshListener = onDataRefreshListener;
	}

	/**
	 * Receives the selected index's JSON, real or placeholder, in standard mode.
	 */
	public interface OnDataRefreshListener{
		void OnDataRefresh(JSONObject jsObj);
	}

	public void SetOnTimerListener(OnTimerListener onTimerListener){
		mOnTimerListener = onTimerListener;
	}

	/**
	 * Receives the refresh interval in seconds, never below 3 from this class.
	 */
	public interface OnTimerListener{
		void OnTimer(int nTime);
	}
}
