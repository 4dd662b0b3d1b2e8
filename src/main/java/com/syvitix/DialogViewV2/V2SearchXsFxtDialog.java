/*
 * Shows one stock's chart with a two-thumb range bar, two search buttons and a scrolling list of
 * up to ten matching stocks, each with a title bar and chart. setBundleData sets the stock,
 * InitView builds the layout, and a range message from the native side stores the selected bar
 * count, updates titles and fires the first search once. A button click checks that count is
 * between 10 and 200, asks the source chart for the range data and rebuilds the ten cached rows;
 * SetShapeData then fills them from a JSON array. Charts refresh in two batches, and the scroll
 * listener redraws each row at most once until the refresh flags are reset.
 */
package com.syvitix.DialogViewV2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.GestureDetector;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSimpleGestureEx;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.View.mobileFxt;
import com.syvitix.javaControl.tdxScollView;
import com.syvitix.javaControl.tdxSeekBar;
import com.syvitix.javaControlV3.V3DrawBar;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class V2SearchXsFxtDialog extends UIViewBase {
	/**
	 * Sub-view that receives the message that requests similar-stock data and sends the request.
	 */
	private V2SearchXsFxtInfo mV2XsFxtInfo;

	private LinearLayout mShowLayout;

	private mobileFxt mSrcHqFxt;
	private V3DrawBar mSrcFxtTitle;//原始个股标题栏

	private ArrayList<mobileFxt> mShapeFxtList;//相似个股列表
	private ArrayList<V3DrawBar> mShapeFxtTitleList;//相似个股列表

	private int mFxtTitleHeight = 0;//复通图标题的高度
	private int mBtnHeight  = 0;//按钮高度
	private int mBarHeight  = 0;//滚动条高度
	private int mFxtHeight  = 0;//复通图的高度
	private int mXsFxtBackColor = 0;//背景颜色

	private Button mXsggBtn;
	private Button mXtxgBtn;

	private String mszCurCode = "";
	private String mszCurName = "";
	private int mCurSetCode = 0;
	private int mCurBtnID   = 0;//当前按下的按钮id
	/**
	 * Index of the last touched result row, used by OpenHqGg; -1 means no row.
	 */
	private int mSingleTapIndex = -1;
	/**
	 * Set for 2000 ms after an accepted search so repeated clicks are ignored.
	 */
	private boolean mbBtnLock = false;
	/**
	 * Bar count from the latest range message; ProcessClickBtn only searches when it is within
	 * 10..200.
	 */
	private int mSimKNums = 0;

	private LinearLayout mShapeListLayout;//相似K线列表容器
	private tdxScollView mScrollayout;//滚动视图

	/**
	 * Rows below this index refresh right away in SetShapeData; the rest wait for ReqMoreData.
	 */
	private final static int FIRST_REQNUM = 5 ;

	private int[] mRefreshFxtFlagList = null;//分时图单项刷新控制 0:未刷新 1:已经刷新
	/**
	 * Number of cached result rows, and the most results ever shown.
	 */
	private final static int LIST_LEN = 10 ;

	/**
	 * Result array from the latest SetShapeData; OpenHqGg indexes it by row id, so row i maps to
	 * element i.
	 */
	private JSONArray mJsShapeInfoArr = null;
	/**
	 * Cleared by FirstReq so the automatic search runs only once per dialog.
	 */
	private boolean mbFirstShapeReq = true;

	public V2SearchXsFxtDialog (Context context) {
		super(context);

		mPhoneTobBarTxt = "相似K线";
		mbUseZdyTitle = true;

		if( null != tdxFrameCfgV3.getInstance() ) {
			// Skipped when the frame config singleton is absent, leaving mTdxBaseItemInfo as set
			// by the base class.
			mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("GGMORE_XSFXT");
		}
		InitXsFxt() ;
	}

	//初始化尺寸、刷新标记与背景色
	public void InitXsFxt() {
		// Sizes must be set before any layout is built, because every LayoutParams here reads
		// them.
		CalcData() ;
		//
		InitRefreshFxtFlag();
		//
		mCurBtnID = 0 ;
		// Resetting to 0 makes the automatic first search a similar-stock search.
		mXsFxtBackColor = tdxColorSetV2.getInstance().GetXSKXColor1("BackColor") ;
	}

	//获得个股信息
	private void InitZqInfo(String szZqInfo) {
		// Only the JSONObject constructor can throw here, so on malformed input all three fields
		// keep their previous values.
		if( null == szZqInfo ) return ;
		try {
			JSONObject jsZqInfo = new JSONObject(szZqInfo) ;
			mszCurCode = jsZqInfo.optString("zqdm", "");
			mszCurName = jsZqInfo.optString("zqname", "");
			mCurSetCode = jsZqInfo.optInt("domain", 0);
		} catch (Exception e) {
		}
	}
	//重置分时图刷新标记
	private void InitRefreshFxtFlag() {
		// A new array, rather than clearing the old one, gives every row a zero flag so RefreshFxt
		// will redraw it once more.
		mRefreshFxtFlagList = new int[LIST_LEN] ;
		for(int i = 0; i< LIST_LEN; i++) {
			mRefreshFxtFlagList[i] = 0 ;
		}
	}
	//计算元素大小
	private void CalcData()
	{		
		int nHy = tdxAppFuncs.getInstance().GetHeight() ;								 //机器分辩率高
		int topBarHeight= (int) (tdxSizeSetV2.getInstance().GetTopBarEdge("Height") 
				* tdxAppFuncs.getInstance().GetVRate()) ;
		mFxtTitleHeight = tdxAppFuncs.getInstance().GetValueByVRate(30.0f) ;
		//
		mBtnHeight = tdxAppFuncs.getInstance().GetValueByVRate(32.0f) ;
		mBarHeight = tdxAppFuncs.getInstance().GetValueByVRate(28.0f) ;
		// Three rows of title plus chart share the height left after the top bar, buttons, range
		// bar and an 8-unit gap. Example: height 1920, top bar 144, buttons 96, bar 84, gap 24,
		// title 90 gives (1920-144-96-84-24)/3 - 90 = 524 - 90 = 434.
		mFxtHeight = ( nHy - topBarHeight - mBtnHeight - mBarHeight - 
				tdxAppFuncs.getInstance().GetValueByVRate(8.0f) )/(3) - mFxtTitleHeight ;
	}
	//清理相似K线持有ZQInfo和Json的对象
	private void CleanShapeData() {
		// Dropping the array first makes OpenHqGg and ReqFxtData ignore old results.
		mJsShapeInfoArr = null;
		if(null != mShapeFxtTitleList) {
			mShapeFxtTitleList.clear();
		}
		if(null != mShapeFxtList) {
			mShapeFxtList.clear();
		}
		if(null != mShapeListLayout) {
			mShapeListLayout.removeAllViews();
		}
		if(null != mScrollayout) {
			mScrollayout.scrollTo(0, 0) ;
		}
	}

	//创建相似K线控件列表
	private void CreateCtrlList() {
		// Requires CreateCtrlLayout to have created both lists; the ten rows are rebuilt for each
		// search and only added to the layout later by SetShapeData.
		CleanShapeData();
		int nTxtColor = tdxColorSetV2.getInstance().GetXSKXColor1("TxtColor") ;
		V3DrawBar fxtTitle = null ;
		mobileFxt fxt = null ;
		//
		for (int i = 0; i < LIST_LEN; i++) {
			fxtTitle = new V3DrawBar(mContext) ;
			fxtTitle.SetBackColor(mXsFxtBackColor);
			fxtTitle.SetTxt1("", "");
			fxtTitle.SetTxt2("相似度:");
			fxtTitle.SetTxt3("");
			fxtTitle.SetTxt4("");
			fxtTitle.SetTxtColor3(nTxtColor);
			//
			fxt = new mobileFxt(mContext);
			// The same native pointer and handler as the source chart, so the row charts go
			// through the same message path.
			fxt.InitControl(1, nNativeViewPtr, mHandler, mContext, this);
			fxt.SetToNoTapUI() ;
			fxt.SetXsFxtStyle() ;
			fxt.SetHqCtrlStkInfoEx("", "", 0);
			//
			mShapeFxtTitleList.add(fxtTitle) ;
			mShapeFxtList.add(fxt) ;
		}
	}
	//
	private View CreateCtrlLayout() {
		// The lists stay empty until CreateCtrlList runs, so RefreshFxt and the title update in
		// ProcessXsFxtAreaTime do nothing before the first search.
		mShapeFxtTitleList = new ArrayList<V3DrawBar>(0);
		mShapeFxtList     = new ArrayList<mobileFxt>(0);
		//
		mShapeListLayout = new LinearLayout(mContext); 
		mShapeListLayout.setOrientation(LinearLayout.VERTICAL);
		mShapeListLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetXSKXColor1("BackColor")) ;
		//
		mScrollayout = new tdxScollView(mContext) ;
		mScrollayout.setBackgroundColor(tdxColorSetV2.getInstance().GetXSKXColor1("BackColor")) ;
		//
		mScrollayout.addView(mShapeListLayout) ;
		mScrollayout.setOnScrollListener(new tdxScollView.OnScrollListener() {
			public void onScroll(int l) {
				// One row is a title plus a chart, so l / lHeight is the index of the row at the
				// top of the view.
				int lHeight = mFxtTitleHeight + mFxtHeight ;
				//计算需要刷新的分时图索引
				int nRefreshIndex = l / lHeight + 2 ;
				int nOverTopLen = l % lHeight ;
				if( mFxtTitleHeight + mFxtHeight/2 < nOverTopLen) {
					RefreshFxt(nRefreshIndex) ;
				}
				// Near the top the first two rows are the ones visible, so they are redrawn
				// directly.
				if( l < mFxtTitleHeight + mFxtHeight/2) {
					RefreshFxt(0) ;
					RefreshFxt(1) ;
				}

			}
		}) ;
		return mScrollayout ;
	}
	//分时图单项刷新
	private void RefreshFxt(int nFxtFlageIndex) {
		// Out-of-range indexes are common here, because the scroll math can give values past the
		// last row.
		if (0 > nFxtFlageIndex || LIST_LEN <= nFxtFlageIndex) {
			return;
		}
		if (null == mShapeFxtList
				|| mShapeFxtList.size() != LIST_LEN) {
			return;
		}
		mobileFxt mobilefxt = mShapeFxtList.get(nFxtFlageIndex);
		if (mobilefxt != null) {
			// The flag makes repeated scroll events redraw a row once; it is cleared again by
			// InitRefreshFxtFlag on activation, on new results or on a touch-down on a row.
			if (mRefreshFxtFlagList[nFxtFlageIndex] == 0) {
				mRefreshFxtFlagList[nFxtFlageIndex] = 1;
				mobilefxt.invalidate();
			}
		}
	}
	//根据传过来的股票信息，更新原始K线跟复通图信息
	private void ProcessSearchXsFxt(String szZqDm, int nSetCode, String szZqName){
		if( null == szZqDm ) return ;
		// Old results belong to the previous stock, so they are cleared before the new stock is
		// shown.
		CleanShapeData();
		mszCurCode = szZqDm;
		mszCurName = szZqName;
		mCurSetCode = nSetCode;
		//显示原始内容
		if( null != mSrcFxtTitle ) {
			mSrcFxtTitle.SetTxt1(mszCurName, mszCurCode);
			mSrcFxtTitle.SetZqInfo(mCurSetCode, mszCurCode);
		}
		//
		if( null != mSrcHqFxt ) {
			mSrcHqFxt.SetHqCtrlStkInfoEx(mszCurCode, mszCurName, mCurSetCode);
			mSrcHqFxt.CtrlRefresh();
		}
	}

	//创建原始K线跟滚动条
	private View CreateSrcFxtView() {
		int nBarHeight = mBarHeight ;
		int nLineColor = tdxColorSetV2.getInstance().GetXSKXColor1("UnderlineColor") ;
		int nUnderlineColor2 = tdxColorSetV2.getInstance().GetXSKXColor1("UnderlineColor2") ;
		//集合控件容器
		LinearLayout vLayout= new LinearLayout(mContext) ;
		vLayout.setOrientation(LinearLayout.VERTICAL);
		vLayout.setBackgroundColor(mXsFxtBackColor) ;
		//控件参数
		LinearLayout.LayoutParams titleLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mFxtTitleHeight);
		LinearLayout.LayoutParams fxtLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mFxtHeight);
		//滚动条参数
		LinearLayout.LayoutParams bartLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nBarHeight);
		// Zero scaled margins, so the range bar spans the full width.
		bartLayoutParam.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0.0f), 0, tdxAppFuncs.getInstance().GetValueByVRate(0.0f), 0);

		titleLayoutParam.setMargins(nBarHeight, 0, nBarHeight, 0);
		// The chart sits 5 scaled units wider on each side than the title, which is inset by the
		// bar height.
		fxtLayoutParam.setMargins(nBarHeight - tdxAppFuncs.getInstance().GetValueByVRate(5.0f), 0, nBarHeight - tdxAppFuncs.getInstance().GetValueByVRate(5.0f), 0);
		//创建控件TitleBar
		mSrcFxtTitle = new V3DrawBar(mContext);
		mSrcFxtTitle.SetBackColor(mXsFxtBackColor);
		mSrcFxtTitle.SetTxt1(mszCurName, mszCurCode);
		mSrcFxtTitle.SetTxt2("K线数:");
		mSrcFxtTitle.SetTxt3("");
		mSrcFxtTitle.SetTxt4("");
		mSrcFxtTitle.SetZqInfo(mCurSetCode, mszCurCode);
		//创建原始复通图
		mSrcHqFxt = new mobileFxt(mContext);
		mSrcHqFxt.InitControl(1, nNativeViewPtr, mHandler, mContext, this);
		mSrcHqFxt.SetToNoTapUI() ;
		mSrcHqFxt.SetXsFxtStyle() ;
		// The starting area 0.5..1.0 matches the seek bar's starting thumbs, so chart and bar
		// agree before the first drag.
		mSrcHqFxt.SetXsFxtArea(0.5f, 1.0f) ;
		mSrcHqFxt.SetHqCtrlStkInfoEx(mszCurCode, mszCurName, mCurSetCode);
		mSrcHqFxt.CtrlRefresh() ;
		//创建滚动条
		tdxSeekBar skeXsFxt = new tdxSeekBar(mContext) ;
		skeXsFxt.setThumbLeftDrawable(tdxAppFuncs.getInstance().GetResDrawable("slide_to_left") );
		skeXsFxt.setThumbRightDrawable(tdxAppFuncs.getInstance().GetResDrawable("slide_to_right") );
		skeXsFxt.setProgressDrawable(new ColorDrawable( nUnderlineColor2 ) );
		skeXsFxt.setProgressBackgroundDrawable( new ColorDrawable( nLineColor ) );
		skeXsFxt.setProgressBarHeight( tdxAppFuncs.getInstance().GetValueByVRate(3.25f) ) ;
		skeXsFxt.setThumbSize( nBarHeight, nBarHeight ) ;
		skeXsFxt.setProgressLeftRight(0.5f, 1.0f) ;
		skeXsFxt.setOnSeekBarChangeListener( new tdxSeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(View v,float fLeftPos,float fRightPos) {
			//设置起始结束日期
				if( null != mSrcHqFxt ) {
					// Only the selection is set here; the bar count and dates shown in the title
					// come back later as a range message to ProcessXsFxtAreaTime.
					mSrcHqFxt.SetXsFxtArea(fLeftPos, fRightPos) ;
				}
			}
		});
		//
		vLayout.addView(mSrcFxtTitle, titleLayoutParam) ;
		vLayout.addView(mSrcHqFxt, fxtLayoutParam) ;
		vLayout.addView(skeXsFxt, bartLayoutParam) ;
		return vLayout ;
	}
	//创建相似个股/形态选股按钮
	private View CreateSearchBtn() {
		int nBtnHeight = mBtnHeight ;
		int nBtnWidth = tdxAppFuncs.getInstance().GetValueByVRate(88.0f) ;
		// Two buttons with three equal gaps. Example: width 1080 and button 264 give (1080-528)/3
		// = 184, used as the left margin of each button, leaving 184 on the right.
		int nMarginLen= (tdxAppFuncs.getInstance().GetWidth() - nBtnWidth*2)/3 ;
		int nVMarginLen= tdxAppFuncs.getInstance().GetValueByVRate(3.0f) ;
		int nBtnTxtColor  = tdxColorSetV2.getInstance().GetXSKXColor1("BtnTxtColor") ;
		int nBtnbackColor = tdxColorSetV2.getInstance().GetXSKXColor1("BtnbackColor") ;
		int nBtnTxtColorSel  = tdxColorSetV2.getInstance().GetXSKXColor1("BtnTxtColor_Sel") ;
		int nBtnbackColorSel = tdxColorSetV2.getInstance().GetXSKXColor1("BtnbackColor_Sel") ;
		//创建集合容器
		LinearLayout hLayout= new LinearLayout(mContext) ;
		hLayout.setOrientation(LinearLayout.HORIZONTAL);
		hLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetXSKXColor1("BackColor")) ;
		LinearLayout.LayoutParams xsggbtnLayoutParam = new LinearLayout.LayoutParams(nBtnWidth,  nBtnHeight);
		LinearLayout.LayoutParams xtxgbtnLayoutParam = new LinearLayout.LayoutParams(nBtnWidth,  nBtnHeight);
		xsggbtnLayoutParam.setMargins(nMarginLen, nVMarginLen, 0, nVMarginLen) ;
		xtxgbtnLayoutParam.setMargins(nMarginLen, nVMarginLen, 0, nVMarginLen) ;
		//创建按钮
		mXsggBtn = new Button(mContext) ;
		mXsggBtn.setTextSize( tdxAppFuncs.getInstance().GetTextSize ( 
				tdxAppFuncs.getInstance().GetFontSize1080(35.0f)) ) ;		               
		mXsggBtn.setTextColor( nBtnTxtColorSel ) ;
		mXsggBtn.setText("相似个股") ;
		mXsggBtn.setPadding(0, 0, 0, 0) ;
		mXsggBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawable(nBtnbackColorSel) );
		mXsggBtn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				//请求相似个股
				if( mbBtnLock) return ;
				mXtxgBtn.setTextColor( nBtnTxtColor ) ;
				mXsggBtn.setTextColor( nBtnTxtColorSel ) ;
				mXtxgBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawable(nBtnbackColor) );
				mXsggBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawable(nBtnbackColorSel) );
				ProcessClickBtn(0);		
			}
		}) ;

		//创建按钮2
		mXtxgBtn = new Button(mContext) ;
		mXtxgBtn.setTextSize( tdxAppFuncs.getInstance().GetTextSize ( 
				tdxAppFuncs.getInstance().GetFontSize1080(35.0f)) ) ;		               
		mXtxgBtn.setTextColor( nBtnTxtColor ) ;
		mXtxgBtn.setText("形态选股") ;
		mXtxgBtn.setPadding(0, 0, 0, 0) ;
		mXtxgBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawable(nBtnbackColor) );
		mXtxgBtn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				//请求形态选股
				if( mbBtnLock) return ;
				mXtxgBtn.setTextColor( nBtnTxtColorSel ) ;
				mXsggBtn.setTextColor( nBtnTxtColor ) ;
				mXtxgBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawable(nBtnbackColorSel) );
				mXsggBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawable(nBtnbackColor) );

				ProcessClickBtn(1);
			}
		}) ;
		//控件布局显示
		hLayout.addView( mXsggBtn, xsggbtnLayoutParam ) ;
		hLayout.addView( mXtxgBtn, xtxgbtnLayoutParam ) ;

		return hLayout ;
	}

	/**
	 * Checks the selected bar count and locks, then asks the source chart for the selected range's
	 * data with the button type and rebuilds the row controls; results arrive later through
	 * SetShapeData.
	 */
	private  void ProcessClickBtn(int nType) {
		// A count outside 10..200 only shows a toast and does not set the lock.
		if(mSimKNums < 10) {
			//不需要检测点击频率
			tdxAppFuncs.getInstance().ToastTs("最少选择10根K线.") ;
			return ;
		} else if(200 < mSimKNums) {
			tdxAppFuncs.getInstance().ToastTs("最多选择200根K线.");
			return ;
		}
		//防止连续点击
		if( mbBtnLock ) return ;
		mbBtnLock = true ;
		// Also decides the extra bar count that SetShapeData passes to SetXsFxtReserveNum.
		mCurBtnID = nType ;//0:相似个股 1：形态匹配个股
		//获取选中区间数据
		if( null != mSrcHqFxt ) {
			mSrcHqFxt.GetXsFxtAreaData(mCurBtnID) ;
		}
		CreateCtrlList() ;
		//保持2000MS过后再解锁
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mbBtnLock = false ;
			}
		}, 2000) ;
	}

	//第一次进来，先请求相似个股/形态匹配个股
	private void FirstReq() {
		//只第一次进来执行的代码
		if(!mbFirstShapeReq) return ;
		// The flag is cleared before the call, so if the count is out of range the toast shows and
		// no automatic retry follows.
		mbFirstShapeReq = false ;
		ProcessClickBtn(mCurBtnID) ;
	}
	
	@Override
	public View InitView(Handler msghandler, Context context) {
		super.InitView(msghandler, context) ;
		
		mV2XsFxtInfo = new V2SearchXsFxtInfo(mContext);
		// Type 2 for the info sub-view; the charts here use type 1.
		mV2XsFxtInfo.InitControl(2, nNativeViewPtr, mHandler, mContext, this);
		
		mShowLayout = new LinearLayout(mContext) ;
		mShowLayout.setOrientation(LinearLayout.VERTICAL);
		mShowLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetXSKXColor1("BackColor")) ;
		SetShowView(mShowLayout) ;
		
		// Order sets the vertical stack: source chart and range bar, then buttons, then the result
		// list, which takes the rest of the height.
		mShowLayout.addView(CreateSrcFxtView());
		mShowLayout.addView(CreateSearchBtn()) ;
		LinearLayout.LayoutParams vParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mShowLayout.addView( CreateCtrlLayout() , vParam) ;
		
		return mShowLayout ;
	}
	
	@Override
	public void setBundleData(Bundle bundle) {
		super.setBundleData(bundle) ;
		
		// An empty bundle keeps the code, name and market set earlier.
		if( null == bundle || bundle.isEmpty() )
			return ;
		String szZqInfo = bundle.getString("ZQINFO");
		// ZQINFO JSON wins; the separate keys are read only when it is absent, and empty strings
		// among them are skipped.
		if( null != szZqInfo ) {
			InitZqInfo(szZqInfo);
		} else {
			
			String lpStockCode = bundle.getString("ZQCODE");
			String lpStockName = bundle.getString("ZQNAME");
			String lpMarketCode = bundle.getString("ZQSETCODE") ;
			if( null != lpStockCode && !lpStockCode.isEmpty() )
				mszCurCode = lpStockCode ;
			if( null != lpStockName && !lpStockName.isEmpty() )
				mszCurName = lpStockName ;
			if( null != lpMarketCode && !lpMarketCode.isEmpty() )
				mCurSetCode = Integer.parseInt(lpMarketCode);
		}
	}
	
	@Override
	public void tdxActivity()
	{
		super.tdxActivity() ;
		//已经激活了
		InitRefreshFxtFlag();
	}

	//逻辑控制部分
	@Override
	public int onNotify(int nMsgType, tdxParam tdxparam, long pCaller) {
		switch (nMsgType) {
		// Forwarded to the info sub-view, which performs the request; the null check covers
		// messages arriving before InitView.
		case 268488792://主动调用请求相似个股数据
		{
			//防止闪退画面在活动则进行请求
			if( null != mV2XsFxtInfo ) {
				mV2XsFxtInfo.ReqXsFxtInfo(tdxparam);
			}
		}
		break ;
		case 268488793://设置起始结束日期 传给ProcessXsFxtAreaTime
		{
			// Carries the range chosen on the source chart, as JSON in parameter 1.
			ProcessXsFxtAreaTime(tdxparam) ;
		}
		break;

		}

		// Every message, handled here or not, also goes to the base class.
		return super.onNotify(nMsgType, tdxparam, pCaller) ;
	}
	//设置起始结束日期 更新标题文字
	private void ProcessXsFxtAreaTime(tdxParam tdxParam1) {
		if( null == tdxParam1 )
            return ;
		String szJsonInfo = tdxParam1.getParamByNo(1) ;
		if(null == szJsonInfo) return ;
		int  nKNums  = 0;
		long lSatrt   = 0 ;
		long lEnd     = 0 ;
		String szZqCode = "" ;
		int    nSetCode = 0 ;
		//处理解析Json数据
		try {
			JSONObject jsInfo = new JSONObject(szJsonInfo) ;
			nKNums = jsInfo.optInt("NUM", 0) ;
            // Stored before the other keys are read; optInt never throws, so a valid JSON object
            // always updates the count.
            mSimKNums  = nKNums ;//记录选中的K线数
            lSatrt  = jsInfo.optLong("START", 0) ;
            lEnd    = jsInfo.optLong("END", 0) ;
            szZqCode  = jsInfo.optString("CODE", "");
            nSetCode  = jsInfo.optInt("SETCODE", 0) ;
		} catch (Exception e) {
			return ;
		}
		//设置原始个股标题
		if( null != mSrcFxtTitle && mSrcFxtTitle.IsCurInfo(nSetCode, szZqCode) ) {
			mSrcFxtTitle.SetTxt3(nKNums + "") ;
			mSrcFxtTitle.SetTxt4("周期:" + GetDate(lSatrt) + " ~ " + GetDate(lEnd) );
		}
		//设置相似个股的周期日期
		if( null != mShapeFxtTitleList  && mShapeFxtTitleList.size() == LIST_LEN ) {
			V3DrawBar shapeFxtTitle = null ;
			for(int i = 0; i< LIST_LEN; i++) {
				shapeFxtTitle =  mShapeFxtTitleList.get(i) ;
				if( null != shapeFxtTitle  && shapeFxtTitle.IsCurInfo(nSetCode, szZqCode) ) {					
					shapeFxtTitle.SetTxt4("周期:" + GetDate(lSatrt) + " ~ " + GetDate(lEnd) );
				}
			}
		}
		//第一次请求个股
		if (mbFirstShapeReq) {
			// The first range message after the view opens is what starts the automatic search.
			FirstReq();
		}
	}
	//设置日期
	private String GetDate(long lDate) {
		String szDate = "" + lDate/10000 ;
		int nMon = (int) ((lDate / 100)%100) ;
		int nDay = (int) (lDate%100) ;
		szDate += "-" + String.format("%02d", nMon) + "-" + String.format("%02d", nDay);
		//
		return szDate ;
	}
	
	//设置相似个股数据
	public void SetShapeData(tdxParam tdxParam){
		//重置所有分时图刷新标记
		InitRefreshFxtFlag();
		// Everything is cleared before any check, so a null or empty result still leaves an empty
		// list at the top.
		mJsShapeInfoArr = null;
		//滚动条跳转至顶端
		mSingleTapIndex = -1;
		// Called with no null check, so the result list must be built by InitView before results
		// arrive.
		mScrollayout.scrollTo(0, 0);
		mShapeListLayout.removeAllViews() ;
		if(null == tdxParam) return ;
		//解析Json字符串
		String szJson = tdxParam.getParamByNo(1) ;
		if( null == szJson || szJson.length() < 1 ) {
			tdxAppFuncs.getInstance().ToastTs("没有找到对应的个股.");
			return ;
		}
		//创建
		//控件参数
		LinearLayout.LayoutParams titleLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mFxtTitleHeight);
		LinearLayout.LayoutParams fxtLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mFxtHeight);
		titleLayoutParam.setMargins(mBarHeight, 0,mBarHeight, 0);
		fxtLayoutParam.setMargins(mBarHeight - tdxAppFuncs.getInstance().GetValueByVRate(5.0f),0 ,mBarHeight - tdxAppFuncs.getInstance().GetValueByVRate(5.0f), 0);
		//
		try {
			//显示相关数据
			mJsShapeInfoArr = new JSONArray(szJson) ;
			JSONObject jSObj = null ;
			String szZqCode = "" ;
			String szZqName = "" ;
			String szOcc    = "" ;
			int  nSetCode = 0 ;
			int  nNum = 0 ;
			V3DrawBar fxtTitle = null ;
			mobileFxt mxtData = null ;
			//规范了只取缓存控件数的 个股数据
			for (int i = 0; i < tdxStaticFuns.MIN(mJsShapeInfoArr.length(), LIST_LEN); i++) {

				jSObj = new JSONObject(mJsShapeInfoArr.get(i).toString()) ;
				szOcc 	= jSObj.optString("MATCH", "") ;
				szZqCode 	= jSObj.optString("CODE", "") ;
				szZqName 	= jSObj.optString("NAME", "");
				nSetCode 	= jSObj.optInt("SETCODE", 0) ;
				nNum 	 	= jSObj.optInt("NUM", 0);
				fxtTitle = mShapeFxtTitleList.get(i);
				if(null != fxtTitle) {
					fxtTitle.SetZqInfo(nSetCode, szZqCode) ;
					fxtTitle.SetTxt1(szZqName, szZqCode) ;
					fxtTitle.SetTxt3( szOcc + "%"  ) ;
					mShapeListLayout.addView(fxtTitle, titleLayoutParam) ;
				}
				mxtData = mShapeFxtList.get(i) ;
				if(null != mxtData) {
					// The id is the row index, which the touch listener copies into
					// mSingleTapIndex for OpenHqGg.
					mxtData.setId(i);
					mxtData.SetXsFxtArea(0.0f, 1.0f) ;
					mxtData.SetDisableState(true) ;
					mxtData.SetHqCtrlStkInfoEx(szZqCode, "", nSetCode) ;
					//只刷新前5根
					if( i < FIRST_REQNUM) {
						mxtData.CtrlRefresh() ;
					}

					//按当前按钮类型设置额外K线数
					if(mCurBtnID == 0) {
						mxtData.SetXsFxtReserveNum(20, nNum) ;
					} else {
						mxtData.SetXsFxtReserveNum(0, nNum) ;
					}
					//
					tdxSimpleGestureEx simple = new tdxSimpleGestureEx();
					simple.SetOnSingleTapListener(new tdxSimpleGestureEx.OnSingleTapListener() {
						public void OnSingleTap(MotionEvent e) {
							OpenHqGg() ;
						}
					});
					simple.SetOnDownListener(new tdxSimpleGestureEx.OnDownListener() {
						public void OnDown(MotionEvent e) {
							// A touch-down clears all refresh flags so scrolling that follows
							// redraws rows again.
							InitRefreshFxtFlag() ;
						}
					});
					final GestureDetector gDetector = new GestureDetector(mContext, simple);
					mxtData.setOnTouchListener(new View.OnTouchListener() {
						public boolean onTouch(View v, MotionEvent event) {
							gDetector.onTouchEvent(event) ;
							// Stored on each event, so a single tap opens the row that was last
							// touched; returning false lets the scroll view still receive the
							// gesture.
							mSingleTapIndex = v.getId() ;
							return false ;
						}
					}) ;
					//添加进去
					mShapeListLayout.addView(mxtData, fxtLayoutParam) ;
				}
			}
		} catch (Exception e) {
		}
		//
		ReqMoreData() ;
		//刷新布局
		mShapeListLayout.requestLayout() ;
	}
	
	private void ReqMoreData() {
		//延时500毫秒后刷新其余分时图
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Example: 8 results refresh rows 0-4 in SetShapeData and rows 5-7 here after 500
				// ms.
				ReqFxtData(FIRST_REQNUM) ;
			}
		}, 500) ;
	}
	//
	private void ReqFxtData(int nStartPos) {
		// Reads the array when it runs, so if newer results arrived during the delay the rows of
		// the newer set are refreshed.
		if( 0 <= nStartPos && mJsShapeInfoArr != null && mShapeFxtList != null) {
			mobileFxt mxtData = null ;

			for (int i = nStartPos; i < tdxStaticFuns.MIN(mJsShapeInfoArr.length(), LIST_LEN); i++) {
				mxtData = mShapeFxtList.get(i) ;
				if(null != mxtData) {
					mxtData.CtrlRefresh() ;
				}
			}
		}
	}
	//点击弹出打开行情页面
	private void OpenHqGg() {
		// Guards the index against the current array, which may be shorter than the list or
		// cleared since the touch.
		if (null == mJsShapeInfoArr
				|| mJsShapeInfoArr.length() == 0
				|| 0 > mSingleTapIndex
				|| mJsShapeInfoArr.length() <= mSingleTapIndex) {
			return;
		}

		String szZqCode = "";
		String szZqName = "";
		int nSetCode = 0;
		try {
			JSONObject jsObj = new JSONObject(mJsShapeInfoArr.get(mSingleTapIndex).toString()) ;
			szZqCode 	= jsObj.optString("CODE", "");
			szZqName 	= jsObj.optString("NAME", "");
			nSetCode 	= jsObj.optInt("SETCODE", 0);

			// The last argument is passed as an empty string.
			tdxProcessHq.getInstance().OpenHqGgView(szZqCode, szZqName, nSetCode, "");

		} catch (Exception e) {
		}
	}
}
