/*
 * Builds and drives a margin-account securities-return screen. The screen has a contract-selection
 * toggle, a code/name row, a quantity editor, owed and repayable quantity labels, an optional
 * lock-return toggle, a submit button and a query list. Clicking a list row stores the selected
 * code and contract and asks the controller for stock info. Replies come back through SetViewInfo,
 * keyed by action strings, and each reply can chain further quantity queries. Submission runs
 * button, then ProcessBtnOk, then a confirm dialog, then onNotify, then OnWtjy. mbLockJy stays set
 * from the send until the "FLAG_RECEWT" action arrives.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxAdjustEdit;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxShzqHyxxCtrl;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.CfgDefine.tdxScinfo2;
import com.syvitix.jyViewV2.V2JyMqhkGpcx;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import java.util.ArrayList;
import java.util.List;

public class V2JyXyXqhqView extends V2JyWtBaseView2 {
	/**
	 * View id given to the code/name row built in InitView.
	 */
	private final  static int GPMC = 0x3002;		//股票名称
	/**
	 * Keys answered by GetJavaViewInfo; the JAMSG values are message ids passed to OnViewNotify or
	 * matched in setGdStrInfo.
	 */
	final static  int INFOTYPE_GPCODE = 1;			//证券代码
	private final static int INFOTYPE_WTSL = 2;		//委托数量
	private final static int INFOTYPE_GPNAME = 3;	//证券名称
	final static  int JAMSG_SETGDDM = 0x1002;				//设置当前选中的股东编号
	final static  int JAMSG_SETZHLB = 0x100B;				//设置当前选中的账户类别
	private final static  int JAMSG_ZQDMMAX = 0x1007;				//设置证券代码最大长度
	private  final static int JAMSG_SETLSH = 0x100A;				//指定合约编号
	private final static int INFOTYPE_WTBH = 5;		//合约编号
	private final static int INFOTYPE_GDDM = 6;		//股东代码
	private final static int INFOTYPE_ZHLB = 7;		//账户类别
	/**
	 * View id given to the contract text mHyTxt.
	 */
	private final static int HKHY = 0x3004;
	private final static String FLAG_XQHQ202 = "xqhq202";
	private final static String FLAG_XYXQHQKM = "xqhqkm";

	/**
	 * Null unless the inherited controller is of this type; ProcessBtnOk, OnWtjy and onViewClick
	 * skip their work when it is null.
	 */
	private V2JyXyXqhqCtroller mV2JyXyXqhqCtroller;
	private tdxAdjustEdit mEditHqsl ;							//还券数量
	private UITdxXyJyListView mJyListView;							//可还券列表控件
	private tdxShzqHyxxCtrl mHkbdCtrl;					//证券代码/名称
	private tdxTextView mYhslTxt = null ;							//已还数量
	private tdxTextView mKhslTxt ; 								//可还数量
	private tdxTextView mHyTxt ; 								//还券合约

	/**
	 * Empty means automatic sequential return. It is filled by a list click while mbCheck is set,
	 * and by SetTradeInfo. It is cleared when the toggle is unchecked, and by getSzCont when
	 * unchecked.
	 */
	private String mszLsh = "" ;	//合约编号
	/**
	 * Set in OnWtjy before the order is sent and cleared only by the "FLAG_RECEWT" reply; while
	 * set, the button shows a toast and OnWtjy returns at once.
	 */
	private boolean mbLockJy = false;				//防止连续交易
	private String mszGddm = "";
	private String mszZhlb = "";
	/**
	 * State of the contract-selection toggle; decides whether list clicks record a contract number
	 * and whether submission requires one.
	 */
	private boolean mbCheck = false;
	/**
	 * Filled only from a clicked list row; an empty value blocks submission in ProcessBtnOk.
	 */
	private String 		mStrZqdm = "" ;
	private String 		mStrZqmc = "";
	/**
	 * Used as the button text and as the operation line in the confirm dialog. setBundleData may
	 * replace it, and the button only shows the new text if that happens before InitView.
	 */
	private String 		mStrBtnTxt = "直接还券" ;	//按钮显示的名字
	/**
	 * Shared by both toggles and replaced with a freshly bounded drawable on every click.
	 */
	private Drawable mCheckDrawable;
	private int mDrawableBound;    //drawable大小
	/**
	 * Code/name/available-quantity entries. They are rebuilt from 1114 list data or from the
	 * "XQHQ_gpcx" reply, and searched by code on list clicks.
	 */
	private List<V2JyMqhkGpcx> mGpxxList;	//持仓列表
	/**
	 * Rows last delivered by the list view; the click listener indexes it by the clicked position.
	 */
	private List<ArrayMap<Integer, String>> mDataMapList;	//列表数据集
	private tdxScinfo2 mScInfo2;
	/**
	 * When 1, a finished order re-requests holdings, and the "XQHQ_gpcx" reply may write the
	 * repayable label.
	 */
	private int nKhslConfig;
	/**
	 * "110" or "1124" selects which quantity query follows a stock-info reply or an order; the
	 * default is "110".
	 */
	private String mStrCfgYhkhCx;	//可还数量查询功能号
	/**
	 * When 1, the "xqhqkm" reply fills both labels and list clicks leave the repayable label
	 * alone. When 0, list clicks and the holdings reply write the repayable label.
	 */
	private int mCfgXqhqKhsl;   	//是否开启指定合约后，合约下的可还数量

	/**
	 * Query function of the list last clicked; read in the "sccx_102" reply to decide whether to
	 * continue querying while a contract is selected.
	 */
	private int nQryFunc;

	/**
	 * "TM_ZXXQHQ" switches to the special-return layout and query path; setBundleData may replace
	 * the default.
	 */
	private String mstrRunTag = "TM_XQHQ"; 	//类型标识

	/**
	 * Row key holding the contract number for lists other than 3204; defaults to 759.
	 */
	private int mCfgHybhFunc;       //合约编号字段号
	private tdxTextView hqLock;     //锁定还券

	/**
	 * Dialog id of the lock-return warning; onNotify matches it to keep or undo the lock.
	 */
	private final static int DLG_SDHQ = 69908;
	/**
	 * Set on the lock toggle click and reset by the warning's cancel; read through getBhqLock.
	 */
	private boolean mbHqLock;      //锁定还券状态

	/**
	 * Names the controller before LoadCfg, so configuration is read for the current broker id at
	 * construction.
	 */
	public V2JyXyXqhqView(Context context){
		super(context);
		SetJyViewV3Ctroller("V2JyXyXqhqCtroller");			// 设置控制器
		mScInfo2 = new tdxScinfo2();
		LoadCfg();
	}

	//加载固定配置信息
	private void LoadCfg(){
		nKhslConfig = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"XQHQKHSL",0);
		mStrCfgYhkhCx = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(),"XQHQYHKHCX","110");
		mCfgHybhFunc = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"HYBHFUNC",759);
		mCfgXqhqKhsl = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"XQHQKMSL",0);
	}

	@Override
	public View InitView(Handler handler, Context context) {
		// Sizes scale with the device rates; for example, a vertical rate of 2 gives a 90-pixel
		// row height.
		float fTxtSize = tdxAppFuncs.getInstance().GetNormalSize()*0.7f;
		int nCtrlHeight = (int) (tdxAppFuncs.getInstance().GetVRate() * 45);
		mDrawableBound = (int) (tdxAppFuncs.getInstance().GetHRate()*20);
		mGpxxList = new ArrayList<>();
		mDataMapList = new ArrayList<>();


		// The parent must build its root first; mLayoutBottom, mJyMainView and mV2JyViewCtroller
		// used below are inherited.
		RelativeLayout mlayoutMain = (RelativeLayout) super.InitView(handler, context); // 先调用父类函数

		mlayoutMain.setBackgroundColor(tdxColorSetV2.getInstance().GetTradeTransferColor("BackColor"));

		if (mV2JyViewCtroller instanceof V2JyXyXqhqCtroller)
			mV2JyXyXqhqCtroller = (V2JyXyXqhqCtroller) mV2JyViewCtroller;

		//配置开启时查询持仓列表
		if (tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"XQHQCCCX",0)==1){
			mV2JyXyXqhqCtroller.ReqXqhq_1114();
		}

		if(tdxAppFuncs.getInstance().IsPhoneStyle()){
			mlayoutMain.removeView(mLayoutBottom);
		}
		//add ctrl to layout
		LinearLayout layoutMain = new LinearLayout(context);
		layoutMain.setOrientation(LinearLayout.VERTICAL);

		int nWidthSpace = (int) (tdxAppFuncs.getInstance().GetHRate() * 15);
		int nHeightSpace = (int) (tdxAppFuncs.getInstance().GetVRate() * 8);

		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				nCtrlHeight);
		lParams.setMargins(nWidthSpace, nHeightSpace, nWidthSpace, 0);

		String szQueryInfo;
		String[] szLabelFunc;
		String[] szLabelArray;

		// Row holding the toggle (weight 1.6) beside the contract text (weight 1).
		final LinearLayout mLayoutHy = new LinearLayout(mContext);

		TextView mSjtxtcx = new TextView(mContext); //指定合约勾选
		mSjtxtcx.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox"));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp.weight = 1.6f;

		mSjtxtcx.setText("指定合约");
		mSjtxtcx.setGravity(Gravity.CENTER);

		mCheckDrawable = tdxAppFuncs.getInstance().GetResDrawable("xyhy_uncheck");
		mCheckDrawable.setBounds(0,0,mDrawableBound,mDrawableBound);
		mSjtxtcx.setCompoundDrawables(mCheckDrawable,null,null,null);
		mSjtxtcx.setPadding(nWidthSpace,0,nWidthSpace,0);
		mSjtxtcx.setCompoundDrawablePadding(0);

		mSjtxtcx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unchecking returns to automatic order and clears any chosen contract. Checking
				// only shows a prompt, because mszLsh is filled by the next list click.
				if(mbCheck){
					mCheckDrawable = tdxAppFuncs.getInstance().GetResDrawable("xyhy_uncheck");
					mCheckDrawable.setBounds(0,0,mDrawableBound,mDrawableBound);
					((TextView)v).setCompoundDrawables(mCheckDrawable,null,null,null);
					mHyTxt.setText("系统自动顺序还券");
					mszLsh = "";
					mbCheck = false;
				}else{
					mCheckDrawable = tdxAppFuncs.getInstance().GetResDrawable("xyhy_check");
					mCheckDrawable.setBounds(0,0,mDrawableBound,mDrawableBound);
					((TextView)v).setCompoundDrawables(mCheckDrawable,null,null,null);
					mHyTxt.setText("请指定合约");
					mbCheck = true;
				}
			}
		});
		mSjtxtcx.setTextColor(tdxColorSetV2.getInstance().GetTradeRepay2Color("ListTxtColor"));
		mSjtxtcx.setTextSize(tdxAppFuncs.getInstance().GetTextSize(fTxtSize));

		// Special mode uses a single query with its own labels. The toggle is shown only when the
		// fourth item of ZXHKHQZGHY is 1; the default "1,1,1,1" gives index 3 = 1, so it is shown.
		if (mstrRunTag.equals("TM_ZXXQHQ")) {
			//专项还券
			szQueryInfo = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "XYZXXQHQQUERY", "3462,融券负债");
			szLabelArray = tdxAppFuncs.getInstance().getXYJYLabel(GetCurJyQsID(), "XYZXXQHQLABLE", "名称/代码,合约开仓数量,未还数量,合约状态");
			szLabelFunc = tdxAppFuncs.getInstance().getXYJYLabel(GetCurJyQsID(), "XYZXXQHQFIELD", "141:140,5551,5538,5541");
			int hkhqgzbd = Integer.parseInt(tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "ZXHKHQZGHY", "1,1,1,1").split(",")[3]);
			if (hkhqgzbd == 1) {
				mLayoutHy.addView(mSjtxtcx, lp);
			}
		} else {
			//还券信息查询
			szQueryInfo = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "XYXQHQQUERY", "1114:3238,持仓:融券负债");
			szLabelArray = tdxAppFuncs.getInstance().getXYJYLabel(GetCurJyQsID(), "XYXQHQHEADER", "名称/代码,盈亏/比例,持仓/可卖,市值|名称/代码,合约开仓数量,未还数量,合约状态");
			szLabelFunc = tdxAppFuncs.getInstance().getXYJYLabel(GetCurJyQsID(), "XYXQHQFUNC", "141:140,204:230,200:201,205|141:140,5551,5538,5541");

			//配置为0时显示指定合约
			if (tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "ZJHQZDHY",0) == 0) {
				mLayoutHy.addView(mSjtxtcx, lp);
			}
		}


		//合约信息联动显示部分
		mHyTxt = new tdxTextView(mContext,1);
		mHyTxt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox"));
		LinearLayout.LayoutParams hyPhoneParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		hyPhoneParam.weight = 1;
		mHyTxt.setText("系统自动顺序还券");
		mHyTxt.setTextSize(fTxtSize);
		mHyTxt.setId(HKHY);

		mLayoutHy.addView(mHyTxt,hyPhoneParam);
		layoutMain.addView(mLayoutHy,lParams);

		//证券代码、名称显示部分
		mHkbdCtrl = new tdxShzqHyxxCtrl(mContext,1, 0, fTxtSize);
		mHkbdCtrl.SetLabelTxt(0, "证券代码");
		mHkbdCtrl.SetTxt(0, "证券名称");
		mHkbdCtrl.setRowBackground(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox"),0);

		layoutMain.addView(mHkbdCtrl.GetShowView(), lParams);
		mHkbdCtrl.GetShowView().setId(GPMC); // 设置ID

		// The input step is set later by the "xqhqkm" reply: 10 for 张 units, 100 otherwise.
		mEditHqsl = new tdxAdjustEdit(context, this, mHandler);
		mEditHqsl.setTextSize(fTxtSize); // 设置字体大小
		mEditHqsl.SetTdxType(1);
		mEditHqsl.setHint("还券数量");
		mEditHqsl.setGravity(Gravity.CENTER);
		layoutMain.addView(mEditHqsl.GetLayoutView(), lParams);


		//应还、可还数量、锁定还券部分
		final LinearLayout mLayoutYHtv = new LinearLayout(mContext);
		mLayoutYHtv.setGravity(Gravity.CENTER_VERTICAL);
		mLayoutYHtv.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams phoneParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (nCtrlHeight/1.5));
		phoneParams.gravity = Gravity.CENTER_VERTICAL;
		phoneParams.setMargins(nWidthSpace, nHeightSpace, 0, 0);

		final LinearLayout mLayoutY = new LinearLayout(mContext);
		LinearLayout.LayoutParams yParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		yParam.weight = 1;
		mLayoutY.setOrientation(LinearLayout.HORIZONTAL);
		final tdxTextView mYHtxt = new tdxTextView(mContext,1);
		LinearLayout.LayoutParams yParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mYHtxt.setText("应还");
		mYHtxt.SetPadding(0,0,0,0);
		mYHtxt.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		mYHtxt.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.75f);
		mLayoutY.addView(mYHtxt,yParam1);

		mYhslTxt = new tdxTextView(mContext,1);
		mYhslTxt.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.7f );
		mYhslTxt.setGravity(Gravity.CENTER_VERTICAL);
		mLayoutY.addView(mYhslTxt);

		//配置为0时显示应还数量
		if(tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"XQHQYHSLXS",0)==0){
			mLayoutYHtv.addView(mLayoutY,yParam);
		}

		final LinearLayout mLayoutK = new LinearLayout(mContext);
		LinearLayout.LayoutParams kParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		kParam.weight = 1;
		mLayoutK.setOrientation(LinearLayout.HORIZONTAL);
		tdxTextView mKEtxt = new tdxTextView(mContext,1);
		LinearLayout.LayoutParams kParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams kParam2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mKEtxt.setText("可还");
		mKEtxt.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		mKEtxt.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.75f);
		mLayoutK.addView(mKEtxt,kParam1);
		mKhslTxt = new tdxTextView(mContext,1);
		mKhslTxt.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.7f);
		mKhslTxt.setGravity(Gravity.CENTER_VERTICAL);
		mLayoutK.addView(mKhslTxt,kParam2);
		mLayoutYHtv.addView(mLayoutK,kParam); //可还信息
		layoutMain.addView(mLayoutYHtv,phoneParams);


		//锁定还券开关
		hqLock = new tdxTextView(mContext,1);
		LinearLayout.LayoutParams parakai = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		parakai.weight = 1;
		hqLock.setText("锁定还券");
		hqLock.setGravity(Gravity.CENTER);

		mCheckDrawable = tdxAppFuncs.getInstance().GetResDrawable("xyhy_uncheck");
		mCheckDrawable.setBounds(0,0,mDrawableBound,mDrawableBound);
		hqLock.setCompoundDrawables(mCheckDrawable,null,null,null);
		hqLock.setPadding(0,0,nWidthSpace*2,0);
		hqLock.SetCommboxFlag(true);
		hqLock.setCompoundDrawablePadding(0);

		hqLock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checking sets the lock at once and then shows the warning under DLG_SDHQ.
				// Cancelling it in onNotify clears the flag and icon again. Unchecking needs no
				// dialog.
				if(mbHqLock){
					mCheckDrawable = tdxAppFuncs.getInstance().GetResDrawable("xyhy_uncheck");
					mCheckDrawable.setBounds(0,0,mDrawableBound,mDrawableBound);
					((TextView)v).setCompoundDrawables(mCheckDrawable,null,null,null);
					mbHqLock = false;
				}else{
					mCheckDrawable = tdxAppFuncs.getInstance().GetResDrawable("xyhy_check");
					mCheckDrawable.setBounds(0,0,mDrawableBound,mDrawableBound);
					((TextView)v).setCompoundDrawables(mCheckDrawable,null,null,null);

					mbHqLock = true;
					tdxMessageBox(DLG_SDHQ,"警告",
							"请您慎重选择此选项\r\n 选择是,系统将立即释放保证金及信用额度。但在T+1交收制度下理论上存在证券待交收的风险,特此提醒！\r\n 锁定还券会存在如下两个限制：\r\n 1、该还券委托单将被锁定，因此不能撤单。\r\n 2、系统会冻结该部分股票(当日买入的优先冻结)，该部分股票将不再允许其他操作(如卖出)。\r\n\r\n选择否：保证金及信用额度将在T+1日得到恢复。\r\n1、该还券委托单允许撤单。\r\n2、该部分股票仍允许其他操作(如卖出)",
							"确定","取消");
				}
			}
		});
		hqLock.setTextColor(tdxColorSetV2.getInstance().GetTradeRepay2Color("ListTxtColor"));
		hqLock.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.75f );
		//配置为1时显示锁定还券
		if( tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"XQHQSDHQ",0) == 1){
			mLayoutYHtv.addView(hqLock,parakai);
		}


		//确定按钮
		LinearLayout.LayoutParams lParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				nCtrlHeight);
		lParams3.setMargins(nWidthSpace, nHeightSpace, nWidthSpace, 0);
		mBtnOkBig = new tdxButton(mContext);
		mBtnOkBig.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Blocks a second submission while an earlier order still awaits "FLAG_RECEWT".
				if (!mbLockJy)
					ProcessBtnOk();
				else{
					ToastTs("谨慎委托,避免连续操作,而出现未知错误!");
				}
			}
		});
		mBtnOkBig.setText(mStrBtnTxt);
		mBtnOkBig.SetResName("textbutton_p", "textbutton_p");
		mBtnOkBig.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		mBtnOkBig.setTextColor(Color.WHITE);
		layoutMain.addView(mBtnOkBig, lParams3);

		//可还券列表
		LinearLayout.LayoutParams paramslist = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		paramslist.topMargin = (int) (16 * tdxAppFuncs.getInstance().GetVRate());
		mJyListView = new UITdxXyJyListView(mContext);

		//setViewType在setFuncStrAndNames前面调用
		if (mstrRunTag.equals("TM_ZXXQHQ")) {
			mJyListView.setViewType(mstrRunTag);
		}
		// Labels and query ids must be given before InitView, and callbacks are attached after it.
		mJyListView.setLabelFuncAndNameArr(szLabelArray, szLabelFunc);
		mJyListView.setFuncStrAndNames(szQueryInfo);
		mJyListView.InitView(mHandler, context);
		//设置点击回调
		mJyListView.setOnListItemClickListener(new UITdxXyJyListView.OnListItemClickListener() {
			@Override
			public void onListItemClick(int whichFunc, int pos) {
				// Fills the code and name from the clicked row and records its query function. It
				// then requests stock info, which returns as "sccx_102".
				if (mDataMapList.size() == 0) return;
				//根据股票代码从持仓table中取出，填充到下面框里
				mStrZqdm = mDataMapList.get(pos).get(140);  //证券代码
				mStrZqmc = mDataMapList.get(pos).get(141);  //证券名称
				mHkbdCtrl.SetLabelTxt(0, mStrZqdm);
				mHkbdCtrl.SetTxt(0, mStrZqmc);

				nQryFunc = whichFunc;	//查询功能
				mV2JyXyXqhqCtroller.ReqGghq102(mStrZqdm);

				// For holdings rows, unless 1124 is configured, field 201 goes to the repayable
				// label when mCfgXqhqKhsl is 0. An empty value shows as "0 股".
				if (whichFunc == 1114 && !mStrCfgYhkhCx.equals("1124")) {
					//可用数量为空时按0显示
					String kmsl = mDataMapList.get(pos).get(201);
					if (TextUtils.isEmpty(kmsl)) {
						kmsl = "0";
					}

					if (mCfgXqhqKhsl == 0) {
						mKhslTxt.setText(kmsl+" 股");
					}
				}

				//明细合约编号 (勾选后才显示)，3204列表取146字段
				if (mbCheck) {
					String lsh = "";
					// For example, a 3204 row reads its contract from key 146, and any other list
					// reads from mCfgHybhFunc (759 by default).
					if (whichFunc == 3204) {
						lsh = mDataMapList.get(pos).get(146);//合约编号
					} else {
						lsh = mDataMapList.get(pos).get(mCfgHybhFunc);//合约编号
					}
					mszLsh = lsh;
					//合约编号显示
					if (TextUtils.isEmpty(lsh)) {
						mHyTxt.setText("请指定合约");
					} else {
						mHyTxt.setText(lsh);
					}

					// Outside special mode, owed is read from key ZJHQYHFUNC (default 5538); an
					// empty value leaves the previous text in place.
					if (!mstrRunTag.equals("TM_ZXXQHQ")) {
						//已还
						int yhslFunc = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "ZJHQYHFUNC", 5538);
						String yhsl = mDataMapList.get(pos).get(yhslFunc);
						if (!TextUtils.isEmpty(yhsl))
							mYhslTxt.setText(yhsl + " 股");
					}
				}

				//查询持仓的可用数量，在持仓列表中找
				if (mGpxxList != null) {
					if (!mStrCfgYhkhCx.equals("1124") && mCfgXqhqKhsl == 0) {
						//遍历查找
						for (int index = 0; index < mGpxxList.size(); index++) {
							if (mGpxxList.get(index).getGpdm().equals(mStrZqdm)) {
								mKhslTxt.setText(mGpxxList.get(index).getKmsl() + " 股");
								break;
							} else if (index == (mGpxxList.size() - 1) && mCfgXqhqKhsl == 0) {
								mKhslTxt.setText("0 股");
							}
						}
					}
				}
			}
		});

		//获取列表数据，用于其他数据处理
		mJyListView.setOnGetListDataListener(new UITdxXyJyListView.OnGetListDataListener() {
			@Override
			public void getListData(List<ArrayMap<Integer, String>> dataMapList, int whichFunc) {
				// Any list's data replaces mDataMapList, so row positions always refer to the list
				// that reported last; only holdings data rebuilds mGpxxList.
				if (dataMapList == null) return;
				mDataMapList = dataMapList;
				//若为持仓列表查询，进行持仓情况填充
				if (whichFunc == 1114) {
					mGpxxList.clear();
					for (int i = 0; i < mDataMapList.size(); i++) {
						String zqdm = mDataMapList.get(i).get(140);  //证券代码
						String zqmc = mDataMapList.get(i).get(141);  //证券名称
						String zxmr = mDataMapList.get(i).get(201);   //可用数量

						V2JyMqhkGpcx mqhkGpcx = new V2JyMqhkGpcx();
						mqhkGpcx.setGpdm(zqdm);
						mqhkGpcx.setGpmc(zqmc);
						mqhkGpcx.setKmsl(zxmr);
						mGpxxList.add(mqhkGpcx);
					}
				}
			}

		});


		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// The list is added last, so it sits below the submit button.
		layoutMain.addView(mJyListView.GetShowView(), paramslist);
		mJyMainView.addView(layoutMain, params);

		return mlayoutMain;
	}


	/**
	 * Checks run in order: selected code, non-blank quantity, then a contract when the toggle is
	 * checked. Only then is the confirm dialog shown. onNotify treats a positive press on dialog
	 * id 8194 as order confirmation.
	 */
	private void ProcessBtnOk() {
		if (mV2JyXyXqhqCtroller != null) {
			//1.判断控件输入合法性
			if ( mStrZqdm.length() == 0 ){
				ToastTs("请选择股票代码");
				return;
			}

			if ( mEditHqsl.getText().toString().trim().length()==0 ) {
				String szTs = "请输入还券数量";
				tdxMessageBox(8192,"提示",szTs,"确定",null);
				return;
			}

			//2.指定合约校验
			if (mbCheck) {
				if (TextUtils.isEmpty(mszLsh)) {
					ToastTs("您还没有指定合约");
					return;
				}
			}

			//3.显示弹框数据
			ShowViewEditDialog("请确认以下信息",getSzCont(),"取消",
					"确定");
		}
	}

	//显示的弹出框内容
	private String getSzCont() {
		String szTjht ;
		if (mbCheck) {
			szTjht = "合约编号：\r\r"+mszLsh + "\r\n\r\n";
		}else{
			szTjht = "还款方式：\r\r系统自动顺序还券 \r\n\r\n";
			mszLsh = "";
		}
		String szGd = "" ;
		// The shareholder line comes from the current user's info, not from mszGddm; it stays
		// empty when there is no current user.
		tdxV2JyUserInfo mUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if (mUserInfo != null) {
			szGd = mUserInfo.mGdInfo.GetGdxx();	//当前股东信息
		}
		String content = "操作类别："
				+ "\r\r" + mStrBtnTxt + "\r\n\r\n"
				+ "股票代码："
				+ "\r\r" + mStrZqmc + "  " +mStrZqdm+"\r\n\r\n"
				+ "委托数量："
				+ "\r\r" +  mEditHqsl.getText().toString().trim() + "\r\n\r\n"
				+ szTjht
				+ "股东代码："
				+ "\r\r" + szGd+"\r\n\r\n"
				+ "如果股东代码错误，请选择正确的股东。"
				+ "\r\n";
		return content;
	}

	@Override
	public int onNotify(int notifyid, tdxParam aParam, long pPlat) {
		switch (notifyid) {
			case 1342177283: // 对话框按钮事件
				if (aParam != null) {
					int oViewId =  Integer.valueOf(aParam.getParamByNo(0));
					int nMsgType = Integer.valueOf(aParam.getParamByNo(1));

					if (nMsgType == 1) {
						if (oViewId == 8194){    //确认委托
							OnWtjy();
						} else if (oViewId == DLG_SDHQ) {
							// Confirming the warning keeps the lock already set by the click.
							mbHqLock = true;
						}
					}else if(nMsgType == 2){
						// Cancelling the warning undoes the click: the flag is cleared and the
						// unchecked icon is restored.
						if (oViewId == DLG_SDHQ) {
							mbHqLock = false;

							//设置 hqlock未选中状态
							mCheckDrawable = tdxAppFuncs.getInstance().GetResDrawable("xyhy_uncheck");
							mCheckDrawable.setBounds(0,0,mDrawableBound,mDrawableBound);
							hqLock.setCompoundDrawables(mCheckDrawable,null,null,null);

						}
					}
				}
				return 1;
			case 1342177409:
				// This event only hides the keyboard; every path returns 1.
				tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
				break;
		}
		return 1;
	}


	@Override
	public String GetJavaViewInfo(int nInfoType){
		switch(nInfoType){
			case INFOTYPE_GPCODE:
				return mStrZqdm;
			case INFOTYPE_GPNAME:
				return mStrZqmc ;
			case INFOTYPE_WTSL:
				return mEditHqsl.getText().toString().trim();
			case INFOTYPE_WTBH:
				return mszLsh;
			case INFOTYPE_GDDM:
				return mszGddm;
			case INFOTYPE_ZHLB:
				return mszZhlb;
		}
		return super.GetJavaViewInfo(nInfoType);
	}


	@Override
	protected void ProcessTdxEditMax(int pNum,String pVal){
		tdxParam aParam = new tdxParam();
		aParam.setTdxParam(0, 0, String.valueOf(pNum)); // type
		aParam.setTdxParam(1, 3, pVal); // Value
		OnViewNotify(JAMSG_ZQDMMAX, aParam);
	}

	// ////////////////////////////////////////////////////////////////
	// ////////////////////////////清空控件和数据
	// ////////////////////////////////////////////////////////////////
	protected  void CleanCtrl(){
		if( mEditHqsl != null )
			mEditHqsl.setText("");

		if( tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"GPWTCLEANDATA",0)==1 ){
			if( mYhslTxt != null )
				mYhslTxt.setText("");
			if( mKhslTxt != null )
				mKhslTxt.setText("");
			if (mbCheck) {
				if( mHyTxt != null ) {
					mHyTxt.setText("请指定合约");
					mszLsh = "";
				}
			}

			mStrZqdm = "";
			mStrZqmc = "";

			if( mHkbdCtrl != null ) {
				mHkbdCtrl.SetLabelTxt(0, "证券代码");
				mHkbdCtrl.SetTxt(0, "证券名称");
			}
		}
	}

	@Override
	public void setBundleData(Bundle bundle) {
			super.setBundleData(bundle);
			if (bundle != null) {
				String handleName = bundle.getString("name");
				if (!TextUtils.isEmpty(handleName)) {
					mPhoneTobBarTxt = handleName;
				}
			}

		if(mTdxBaseItemInfo!=null){
			mStrBtnTxt = mTdxBaseItemInfo.mstrTitle;		//按钮显示名称
			mstrRunTag = mTdxBaseItemInfo.mstrRunTag;	//处理类型标识
		}
	}


	@Override
	public int SetViewInfo(String strAcion, JIXCommon JixCommon) {
		if( strAcion.equals("xqhqkm")){ //可还数量查询返回

			String szkm = JixCommon.GetItemValueFromID(201);
			String szyx = JixCommon.GetItemValueFromID(152);

			// Unparsable values stay 0 and are truncated; for example, "1500.00" shows as 1500.
			float nCodeNum = 0;
			float nYxNum = 0;
			try { 								//转换  String -->	float
				nCodeNum = Float.parseFloat(szkm);
			} catch ( Exception e) {
			}

			try {
				nYxNum = Float.parseFloat(szyx);
			} catch ( Exception e) {
			}

			int nCodeInt = (int) nCodeNum ;
			int nYxInt = (int) nYxNum ;

			String szXs = " 股";
			// mGzbz不为-1时按张计
			if(mScInfo2.mGzbz != -1 ){
				szXs = " 张";
				mEditHqsl.SetIntStep(10); //输入步长
			}else{
				mEditHqsl.SetIntStep(100); //输入步长
			}


			// With mCfgXqhqKhsl 1, field 201 goes to repayable and 152 to owed; otherwise field
			// 201 is shown as owed.
			if (mCfgXqhqKhsl == 1) {
				mKhslTxt.setText(nCodeInt+szXs);
				mYhslTxt.setText(nYxInt+szXs);
			} else {
				mYhslTxt.setText(nCodeInt+szXs);
			}
		} else if( strAcion.equals("sccx_102") ){ //股票信息查询返回

			// The local code and name shadow the fields, so the selection is not changed here;
			// they only feed GetScinfo2.
			int zhid = JixCommon.GetItemLongValueFromID(100);
			mszGddm = JixCommon.GetItemValueFromID(123);//股东代码
			mszZhlb = JixCommon.GetItemValueFromID(125);//账户类别
			String mStrZqdm = JixCommon.GetItemValueFromID(140);
			String mStrZqmc = JixCommon.GetItemValueFromID(141);

			String szInfo = mV2JyXyXqhqCtroller.GetScinfo2(mStrZqmc, mStrZqdm, zhid);

			// Empty stock info stops here with a toast and skips the parent call.
			if (szInfo == null || szInfo.length() <= 0) {
				ToastTs("股票信息查询失败!");
				return 0;
			}

			mScInfo2.LoadScInfo2(szInfo);	//加载获取的股票信息

			// With no shareholder code in the reply, the one matching the account type becomes
			// current, and the shared shareholder field is updated.
			if(mszGddm.length() == 0){
				tdxV2JyUserInfo mJyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
				if (mJyUserInfo != null) {
					tdxV2JyUserInfo.JyGdInfo cgdInfo = mJyUserInfo.GetGdInfoByZhlb(zhid);
					if (cgdInfo != null) {
						mJyUserInfo.SetCurGdInfo(cgdInfo);

						if (mCommGddm != null)
							mCommGddm.setText(cgdInfo.GetGdxx());

						mszGddm = cgdInfo.mstrGddm;  //股东代码
						mszZhlb = cgdInfo.mGddomain+""; //账户类别
					}
				}
			}

			// Special mode runs its own two quantity queries and skips the rest.
			if(mstrRunTag.equals("TM_ZXXQHQ")){
				sendZxXqhqQuery();
				return 0;
			}

			//需要立即刷新可卖
			if(mStrCfgYhkhCx.equals("1124")) {
				mV2JyXyXqhqCtroller.ReqXqhqYHKH_1124("YHKHCX");
			}

			//勾选指定合约且不是持仓列表点击时，不再查询
			if (mbCheck) {
				if (nQryFunc != 1114) {
					return 0;
				}
			}

			//走配置项请求
			if (mStrCfgYhkhCx.equals("110")) {
				mV2JyXyXqhqCtroller.ReqXyXqhq_110("xqhqkm");
			}

		} else if( strAcion.equals("xqhq202") ){ //委托返回

			// An empty field 149 means success, reported with field 146; otherwise the error text
			// is shown. Either way the quantity is cleared and the list refreshed. mbLockJy stays
			// set until "FLAG_RECEWT".
			String err = JixCommon.GetItemValueFromID(149);  //错误信息
			if (err == null || err.length() == 0) {

				tdxMessageBox(8192, "提示","委托已提交,合同号是" + JixCommon.GetItemValueFromID(146), "确定", null);

			} else {
				tdxMessageBox(8192, "提示",err, "确定", null);
			}

			mEditHqsl.setText("");
			mJyListView.sendRequest();

			if (mstrRunTag.equals("TM_ZXXQHQ")){
				sendZxXqhqQuery();	//委托后的查询
				return 0;
			}

			//不指定合约时查询可还数量
			if (!mbCheck ) {
				if (mStrCfgYhkhCx.equals("110")) {
					mV2JyXyXqhqCtroller.ReqXyXqhq_110("xqhqkm");
				}
			}

			//需要立即刷新可卖
			if(mStrCfgYhkhCx.equals("1124")) {
				mV2JyXyXqhqCtroller.ReqXqhqYHKH_1124("YHKHCX");
			}

			//  请求持仓列表
			if (nKhslConfig == 1) {
				mV2JyXyXqhqCtroller.ReqXqhq_1114();
			}
		} else if( strAcion.equals("FLAG_RECEWT")){
			// End of an order round trip: re-enables submission and closes the progress dialog.
			mbLockJy = false;
			DismissJywtDialog();
		} else if( strAcion.equals("XQHQ_gpcx")){
			//持仓查询返回

			int cnt = JixCommon.GetTotalReturn();
			JixCommon.MoveToFirst();
			mGpxxList.clear();
			for( int i=1; i < cnt; i++ ){
				JixCommon.MoveToLine(i);
				String szgpdm = JixCommon.GetItemValueFromID(140);
				String szgpmc = JixCommon.GetItemValueFromID(141);
				String szkhsl = JixCommon.GetItemValueFromID(201);

				//空值按0处理
				if (szkhsl == null || szkhsl.isEmpty() || szkhsl.equals(" ")) {
					szkhsl = "0";
				}

				int szkhslInt = (int)Double.parseDouble(szkhsl);

				V2JyMqhkGpcx mqhkGpcx = new V2JyMqhkGpcx();
				mqhkGpcx.setGpdm(szgpdm);
				mqhkGpcx.setGpmc(szgpmc);
				mqhkGpcx.setKmsl(szkhslInt+"");

				// The label changes only for the selected code, and only when mCfgXqhqKhsl is 0
				// and nKhslConfig is 1.
				if (mCfgXqhqKhsl == 0 && mStrZqdm.equals(szgpdm)) {
					if (nKhslConfig == 1) {
						mKhslTxt.setText(szkhslInt+" 股");
					}
				}
				mGpxxList.add(mqhkGpcx);
			}
		}else if( strAcion.equals("YHKHCX")){ //可还、应还数量查询返回

			String szkhsl = JixCommon.GetItemValueFromID(211);
			String szyhsl = JixCommon.GetItemValueFromID(370);

			// Missing values become "0 股", which then fails to parse and is shown as is. Both
			// values stay raw if either parse fails, because they are reassigned only after both
			// succeed; for example, "2000.0" and "500" show as "2000 股" and "500 股".
			if (szkhsl == null || szkhsl.isEmpty()) {
				szkhsl = "0 股";
			}

			if (szyhsl == null || szyhsl.isEmpty()) {
				szyhsl = "0 股";
			}

			try {
				double b_szkhsl = Double.parseDouble(szkhsl);
				double b_szyhsl = Double.parseDouble(szyhsl);
				szkhsl = (int)b_szkhsl+" 股";
				szyhsl = (int)b_szyhsl+" 股";

			}catch (Exception e){

			}


			mKhslTxt.setText(szkhsl);
			mYhslTxt.setText(szyhsl);
		}else if( strAcion.equals("ZXXQHQ1124")) {

			// The owed value is shown without parsing, so decimals stay.
			String szyhsl = JixCommon.GetItemValueFromID(370);
			mYhslTxt.setText(szyhsl+" 股");

		}else if( strAcion.equals("ZXXQHQ110")) {
			//专项可还数量
			String szkhsl = JixCommon.GetItemValueFromID(201);

			// Same parsing as the "xqhqkm" branch, without the unit switch: "800.5" shows as "800
			// 股".
			float nCodeNum = 0;
			try { 								//转换  String -->	float
				nCodeNum = Float.parseFloat(szkhsl);
			} catch ( Exception e) {
			}
			int nCodeInt = (int) nCodeNum ;

			mKhslTxt.setText(nCodeInt+" 股");
		}
		return super.SetViewInfo(strAcion, JixCommon);
	}



    public void SetTradeInfo(String szGddm,String szZhlb,String szGpdm,String arg3,String arg4) {  //指定合约后调用

		// Clearing runs first because CleanCtrl may empty mszLsh; the contract is assigned after
		// it so it survives.
		CleanCtrl(); //清除数据

		mszLsh = szGpdm; //szGpdm为合约编号
		tdxParam pParam = new tdxParam();

		pParam.setTdxParam(0, 3, mszLsh);

		mV2JyXyXqhqCtroller.ReqXqhqCx_3238();
		OnViewNotify(JAMSG_SETLSH, pParam);

		// The code-length message goes out with no parameters.
		OnViewNotify(JAMSG_ZQDMMAX, null);
    }


	@Override
	public void OnWtjy() {
		if (mV2JyXyXqhqCtroller != null) {
			if (mbLockJy) {
				return;
			}

			// The inherited getWtsl derives the final quantity from the editor text and the loaded
			// stock info.
			String szGrssl = getWtsl(mScInfo2, mEditHqsl.getText().toString().trim());//最终处理的委托数量

			// The lock is set before the dialog and request, so a repeated confirmation returns
			// early above.
			mbLockJy = true;
			ShowJywtDialog();
			mV2JyXyXqhqCtroller.ReqXyXqhq_202(szGrssl,mstrRunTag);
		}
	}

	void setGdStrInfo(int viewid, String gdStr) {
		// Empty values are ignored. A new shareholder code rebuilds the confirm text, which also
		// clears mszLsh when unchecked.
		if (gdStr == null || gdStr.isEmpty()) {
			return;
		}

		switch (viewid) {
			case JAMSG_SETGDDM:
				mszGddm = gdStr;
				SetCont(getSzCont());
				break;
			case JAMSG_SETZHLB:
				mszZhlb = gdStr;
				break;
		}
	}

	boolean getBhqLock(){
		return mbHqLock;
	}

	/**
	 * Both requests are tagged so their replies reach the "ZXXQHQ1124" and "ZXXQHQ110" branches.
	 */
	private void sendZxXqhqQuery(){
		mV2JyXyXqhqCtroller.ReqXqhqYHKH_1124("ZXXQHQ1124");
		mV2JyXyXqhqCtroller.ReqXyXqhq_110("ZXXQHQ110");
	}

	@Override
	public void ExitView() {
		super.ExitView();
		// The list view is exited after the parent.
		mJyListView.ExitView();
	}

	@Override
	protected void onViewClick(View v) {
		super.onViewClick(v);
		if (mV2JyXyXqhqCtroller != null) {
			// Clicks reach the controller after the parent has handled them.
			mV2JyXyXqhqCtroller.onViewClick(v);
		}
	}

	@Override
	public void tdxActivity() {
		super.tdxActivity();
		if (mJyListView != null) {
			// Reactivation reloads the list, whose data then replaces mDataMapList.
			mJyListView.sendRequest();
		}
	}
}
