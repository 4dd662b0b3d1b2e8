/*
 * Builds and drives a phone-style order form for a 买券还券 trade: a toggle label for picking a
 * contract, a security row, a price-mode selector, price and quantity adjust edits, a quote panel,
 * an order button and a list of outstanding rows. Tapping a list row copies its code and name into
 * the form and asks the controller for quotes. The controller's replies come back through
 * SetViewInfo, keyed by flag strings, and they fill the price, the quantity step, the shareholder
 * code and the available quantity. The button checks the inputs and shows a confirmation dialog.
 * Confirming it reaches OnWtjy through onNotify, which locks further orders until the FLAG_RECEWT
 * reply arrives. mstrRunTag, taken from setBundleData, picks between two configurations;
 * "TM_ZXMQHQ" adds an owed-quantity row and extra queries.
 */
package com.syvitix.JyViewV4;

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
import com.syvitix.JyViewV3.UITdxXyJyListView;
import com.syvitix.JyViewV3.V2JyWtBaseView2;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxAdjustEdit;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxJywtGgInfo2;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.javaControl.tdxShzqHyxxCtrl;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.CfgDefine.tdxScinfo2;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends its requests through mV2JyXyMqhqCtroller. Most state lives in fields that the list click
 * handler, SetViewInfo and the controller callbacks all write, so an edit to one path usually
 * affects the others.
 */
public class V4JyXyMqhqView extends V2JyWtBaseView2 {

	/**
	 * Keys answered by GetJavaViewInfo; any other id goes to the base class.
	 */
	static final int        INFOTYPE_GPCODE          = 1;                                          // 股票代码
	static final int        INFOTYPE_WTSL            = 2;                                          // 委托数量
	static final int        INFOTYPE_WTJG            = 3;                                          // 委托价格
	private static final int INFOTYPE_GPNAME          = 4;                                          // 股票名称
	private static final int INFOTYPE_WTBH            = 6;                                          // 合约编号
	private static final int INFOTYPE_GDDM            = 7;                                          // 股东代码
	private static final int INFOTYPE_ZHLB            = 8;                                          // 账户类别

	/**
	 * Ids given to the labels and adjust edits. UIJYXYMQHQVIEW_EDITWTSL is also compared with the
	 * handle in the 1342177473 notify to recognise the quantity edit.
	 */
	private static final int UIJYXYMQHQVIEW_TXTMRJG     = 7;											//买入价格txt
	private static final int UIJYXYMQHQVIEW_EDITMRJG    = 8;											//买入价格
	private static final int UIJYXYMQHQVIEW_WTSLDIALOG  = 4;											//委托数量dialog
	private static final int UIJYXYMQHQVIEW_TXTWTSL     = 11;											//买入数量txt
	private static final int UIJYXYMQHQVIEW_EDITWTSL    = 12;											//买入数量
	private static final int UIJYXYMQHQVIEW_BTNCOMMBOX  = 27;

	/**
	 * Info strings that SetViewInfo compares against to tell which reply has arrived.
	 */
	private final static String FLAG_MQHQ202            = "mqhq202";
	private final static String FLAG_XYMQHQ             = "mqhq";
	/**
	 * View ids set on mBjfs, the security row and mHyTxt.
	 */
	private final static int    SET_BJFS                = 8195;
	private final static int GPMC                       = 0x3002;
	private final static int HKHY                       = 0x3004;
	/**
	 * Column key that is read from config only in the TM_ZXMQHQ branch of initPhoneStyle (default
	 * 10006). The list click handler uses it to pick the owed quantity out of a row.
	 */
	private int mCfgZxMQHQYhsl;

	/**
	 * JAMSG_SETGDDM and JAMSG_SETZHLB are the switch keys of setGdStrInfo. JAMSG_ZQDMMAX is sent
	 * by ProcessTdxEditMax.
	 */
	static final int JAMSG_SETGDDM         = 4098;           //股东代码
	static final int JAMSG_SETZHLB         = 4109;           //账户类别
	static final int JAMSG_ZQDMMAX         = 4103;			 //证券代码信息

	private tdxShzqHyxxCtrl mHkbdCtrl;

	private tdxAdjustEdit mEditMrjg     = null;              // 买入价格
	private UITdxXyJyListView mJyListView ;
	private tdxAdjustEdit mEditWtsl     = null;              // 委托数量
	/**
	 * Contract number taken from the selected row. Empty means no contract is chosen. It is
	 * cleared when the check is turned off, and getSzCont passes it to the controller.
	 */
	private String              mszLsh            = "";           // 流水号
	/**
	 * Set by OnWtjy before the order is sent, and cleared only by the FLAG_RECEWT reply. While it
	 * is true, the button shows a warning toast and OnWtjy returns at once.
	 */
	private boolean             mbLockJy          = false;        //锁定交易
	private tdxTextView         mKmslTxt;							//可买数量
	/**
	 * Parsed from field 201 of the mqhq reply. It is the base for the all-amount button and the
	 * fraction buttons in setWtsl.
	 */
	private int					mKmsl;								//可买数量数值
	private String              mszGddm           = "";           // 股东代码
	private String              mStrGpjg          = "";           // 价格

	private boolean             mbCheck           = false;        //是否选中,选中展示合约编号，未选中表示自动顺序还款
	private Drawable            mCheckDrawable;                   //方框图片
	/**
	 * Square size of the check drawable, 20 scaled by GetHRate. It is reapplied each time the
	 * drawable is swapped.
	 */
	private int					mDrawableBound;					//drawable大小
	private tdxTextView         mHyTxt;                           //合约编号
	private String              mStrZqdm          = "";           // 证券代码
	private String              mStrZqmc          = "";           // 证券名称
	/**
	 * Second price candidate in setMrjg, after mStrGpjg and before mszZSJ.
	 */
	private String				mszNowPrice;					 //现价
	private tdxTextView			mYhslTxt;                        //应还数量
	private String              mszZhlb           = "";           // 账户类别
	private String              mstrBtnTxt        = "买券还券";       // 显示按钮文字描述
	private String              mstrRunTag        = "TM_MQHQ";    // 运行标记
	
	/**
	 * Loaded from the controller's string in the sccx_102 reply. mXs sets the price decimals,
	 * mXsdw the quantity step, mGzbz the step in setWtsl, and mstrJldw the unit shown after mKmsl.
	 */
	private tdxScinfo2			mScInfo2;
	/**
	 * Rows keyed by field number. The list data callback replaces the whole list each time data
	 * arrives, and the click handler indexes into it by position.
	 */
	private List<ArrayMap<Integer, String>> mDataMapList;			//列表数据
	/**
	 * Column key for the contract number, used for every list function except 3204. It comes from
	 * HYBHFUNC, default 759.
	 */
	private int                 mCfgHybhFunc; 
	
	/**
	 * True only when a single-row scinfo_178 reply has mZqlb 40. It changes the quantity step to
	 * 200, the price-mode handling and the quantity rounding in onNotify.
	 */
	private boolean mKcbcpFlag = false;
	/**
	 * Cleared and rebuilt on every scinfo_178 reply.
	 */
	private ArrayList<QueryHqGpdmInfo> mGpInfoList = null;
	/**
	 * Reset to null at the start of each scinfo_178 reply. Within this view it is set again only
	 * when that reply has exactly one row.
	 */
	private QueryHqGpdmInfo mCurQueryHqGpdmInfo = null;
	private tdxBjfsMan.tdxBjfs mTdxBjfs;
	/**
	 * Market value from the 178 reply, -1 until one arrives. It is passed as a string to
	 * ReqGghq102 and SendCallBackMsg.
	 */
	private int mSetCode = -1;
	private tdxZdyTextView mBjfs;
	private String			mszZSJ;

	private V4JyXyMqhqCtroller		mV2JyXyMqhqCtroller;
	private tdxJywtGgInfo2		mJyWtGgInfo2;

	/**
	 * Names the controller before anything else, because InitView only keeps mV2JyViewCtroller
	 * when it is a V4JyXyMqhqCtroller.
	 */
	public V4JyXyMqhqView(Context context) {
		super(context);
		SetJyViewV4Ctroller("V4JyXyMqhqCtroller");
		mScInfo2 = new tdxScinfo2();

		// Reads the HYBHFUNC column key for the current GetCurJyQsID().
		mCfgHybhFunc = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "HYBHFUNC",  759);
		mGpInfoList = new ArrayList<>();
	}

	/**
	 * Creates the empty row list before the layout, so a list click that comes before any data
	 * hits the size check instead of a null list.
	 */
	@Override
	public View InitView(Handler handler, Context context) {
		mDataMapList = new ArrayList<>();
		RelativeLayout  myLayout = (RelativeLayout) super.InitView(handler, context);

		// For any other controller type, mV2JyXyMqhqCtroller stays null and the null-guarded paths
		// (button, price-mode click, OnWtjy) do nothing.
		if (mV2JyViewCtroller instanceof V4JyXyMqhqCtroller){
			this.mV2JyXyMqhqCtroller = (V4JyXyMqhqCtroller)mV2JyViewCtroller;
		}
		// Must be set before initPhoneStyle, which shows this mode's text on mBjfs.
		mTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();
		// The form's widgets, including mEditMrjg and mEditWtsl, are created only in phone style.
		// The base bottom layout is removed because the form adds its own button.
		if (tdxAppFuncs.getInstance().IsPhoneStyle()){
			initPhoneStyle(context);
			myLayout.removeView(mLayoutBottom);
		}

		return myLayout;
	}

	/**
	 * Lays out a left column of inputs next to a right-hand quote panel, then the button and the
	 * list below, and adds it all to mJyMainView. Every size is a base number scaled by GetHRate
	 * or GetVRate.
	 */
	private void initPhoneStyle(Context context) {
		Context mContext = null;
		// Text size for the form rows, 65% of the normal size.
		float szSize = tdxAppFuncs.getInstance().GetNormalSize() * (float) 0.65;
		int BtnHeight = (int) (45 * tdxAppFuncs.getInstance().GetHRate());
		mDrawableBound = (int)(tdxAppFuncs.getInstance().GetHRate() * 20);

		LinearLayout myContent = new LinearLayout(context);
		myContent.setOrientation(LinearLayout.VERTICAL);   //上下排列

		//左右摆放 左边输入控件,右边盘口
		mContext = this.mContext;
		LinearLayout myLinearLayout = new LinearLayout(mContext);
		myLinearLayout.setOrientation(LinearLayout.HORIZONTAL);   //设置成左右

		mContext = this.mContext;
		LinearLayout LL = new LinearLayout(mContext);
		LL.setOrientation(LinearLayout.VERTICAL);

		// Fixed left-column width, 325 scaled. listWidth below subtracts the same 325 plus a 10
		// margin, so both numbers must change together.
		int LayWidth = (int) (325 * tdxAppFuncs.getInstance().GetHRate());
		LinearLayout.LayoutParams LLLP = new LinearLayout.LayoutParams(LayWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

		int LabWidth = (int) (15 * tdxAppFuncs.getInstance().GetHRate());
		int LabTop = (int) (8 * tdxAppFuncs.getInstance().GetVRate());

		// Used first as the width of each input row (300 scaled). It is reused further down as the
		// quote panel's height.
		int ShowHeight = (int) (300 * tdxAppFuncs.getInstance().GetHRate());
		LinearLayout.LayoutParams EditInfoLP = new LinearLayout.LayoutParams(ShowHeight, BtnHeight);
		EditInfoLP.setMargins(LabWidth, LabTop, 0, 0);

		mContext = this.mContext;
		LinearLayout llXymqhq = new LinearLayout(mContext);

		mContext = this.mContext;
		TextView labXymqhq = new TextView(mContext);
		labXymqhq.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox_buy"));
		LinearLayout.LayoutParams labHYquryLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		labHYquryLP.weight = (float) 1.6;
		labXymqhq.setText("指定合约");
		labXymqhq.setGravity(Gravity.CENTER);

		//指定合约勾选框
		mCheckDrawable = tdxAppFuncs.getInstance().GetResDrawable("xyhy_uncheck");
		mCheckDrawable.setBounds(0, 0, mDrawableBound, mDrawableBound);
		labXymqhq.setCompoundDrawables(mCheckDrawable,null,null,null);
		labXymqhq.setPadding(LabWidth,0,0,0);
		// Toggles mbCheck. Turning it off clears mszLsh, restores the automatic-order text and, in
		// TM_ZXMQHQ, asks for the owed quantity again. Turning it on only changes the prompt; the
		// contract is captured by a later list click.
		labXymqhq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mbCheck) {
					mCheckDrawable = tdxAppFuncs.getInstance().GetResDrawable("xyhy_uncheck");
					mCheckDrawable.setBounds(0, 0, mDrawableBound, mDrawableBound);
					((TextView)v).setCompoundDrawables(mCheckDrawable,null,null,null);
					mHyTxt.setText("系统自动顺序还券");

					mszLsh = "";                //合约编号为空
					mbCheck = false;
					if (mstrRunTag.equals("TM_ZXMQHQ")) {
						mV2JyXyMqhqCtroller.ReqMqhq_yhsl1124();
					}

				} else {
					mCheckDrawable = tdxAppFuncs.getInstance().GetResDrawable("xyhy_check");
					mCheckDrawable.setBounds(0, 0, mDrawableBound, mDrawableBound);
					((TextView)v).setCompoundDrawables(mCheckDrawable,null,null,null);
					mHyTxt.setText("请指定合约");
					mbCheck = true;
				}
			}
		});

		labXymqhq.setTextColor(tdxColorSetV2.getInstance().GetTradeRepay2Color("ListTxtColor"));
		labXymqhq.setTextSize(tdxAppFuncs.getInstance().GetTextSize(szSize));
		String[] fieldArr = null;
		String functions = null;
		String[] xyjyLabel = null;
		// Each run tag reads its own config keys for the header labels, the query function and the
		// field columns; every default has four columns. The branch also decides whether the check
		// label is shown at all, and without it mbCheck stays false.
		if (mstrRunTag.equals("TM_ZXMQHQ")){

			mCfgZxMQHQYhsl = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"ZXMQHQ_YHSL", 10006);

			xyjyLabel = tdxAppFuncs.getInstance().getXYJYLabel(GetCurJyQsID(),"XYZXMQHQLABLE", "名称/代码,合约开数量,未还数量,合约状态");
			functions = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "XYZXMQHQQUERY", "3458,融券负债");
			fieldArr = tdxAppFuncs.getInstance().getXYJYLabel(GetCurJyQsID(),"XYZXMQHQFIELD", "141:140,5551,10006,5541");
			String ZXHKHQZGHY = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "ZXHKHQZGHY", "1,1,1,1");
			String[] strArr = ZXHKHQZGHY.split(",");
			// With the default "1,1,1,1", strArr[2] is "1", so the check label is added.
			int iHybh = Integer.parseInt(strArr[2]);
			if (iHybh == 1) {
				llXymqhq.addView(labXymqhq, labHYquryLP);
			}

		} else {
			xyjyLabel = tdxAppFuncs.getInstance().getXYJYLabel(GetCurJyQsID(),"XYMQHQHEADER","名称/代码,合约开仓数量,未还数量,合约状态");
			functions = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "XYMQHQQUERY", "3234,融券负债");
			fieldArr = tdxAppFuncs.getInstance().getXYJYLabel(GetCurJyQsID(),"XYMQHQFUNC", "141:140,5551,5538,5541");
			// In the other tag the check label is added only when MQHQZDHY is 0, which is the
			// default.
			if (tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"MQHQZDHY", 0) == 0) {
				llXymqhq.addView(labXymqhq, labHYquryLP);
			}
		}


		mContext = this.mContext;
		// Always added, even when the check label is not. Shows the chosen contract or the
		// automatic-order text.
		mHyTxt = new tdxTextView(mContext, 1);

		mHyTxt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox_buy"));
		LinearLayout.LayoutParams lpTmpLxArr = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lpTmpLxArr.weight = (float) 1.0;
		mHyTxt.setText("系统自动顺序还券");
		mHyTxt.setTextSize(szSize);
		mHyTxt.setId(HKHY);
		llXymqhq.addView(mHyTxt, lpTmpLxArr);
		LL.addView(llXymqhq, EditInfoLP);

		// A single row: its label slot shows the code and its text slot the name. A list click
		// overwrites both, and CleanViewData restores the placeholders.
		mHkbdCtrl = new tdxShzqHyxxCtrl(mContext, 1, 0, szSize);
		mHkbdCtrl.SetLabelTxt(0, "证券代码");
		mHkbdCtrl.SetTxt(0, "证券名称");
		mHkbdCtrl.setRowBackground(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox_buy"),0);
		LL.addView(mHkbdCtrl.GetShowView(),EditInfoLP);
		mHkbdCtrl.GetShowView().setId(GPMC);

		mContext = this.mContext;
		// Tapping it hands over to the controller's onViewClick. SetTdxBjfs updates its text when
		// the mode changes.
		mBjfs = new tdxZdyTextView(mContext);
		mBjfs.setId(SET_BJFS);
		mBjfs.setTextSize(szSize);
		mBjfs.setText(mTdxBjfs.mstrBjfsDes);
		mBjfs.setTextColor(tdxColorSetV2.getInstance().GetTradeRepay2Color("ListTxtColor"));
		mBjfs.SetCommBoxBkg("commbox_buy", "commbox_buy");
		mBjfs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mV2JyXyMqhqCtroller != null)
					mV2JyXyMqhqCtroller.onViewClick(v);
			}
		});
		mBjfs.setTextAlign(4352);
		LL.addView(mBjfs,EditInfoLP);

		tdxLabel labZqMrjg = new tdxLabel(context, this);
		labZqMrjg.setId(UIJYXYMQHQVIEW_TXTMRJG);
		labZqMrjg.SetLabelText("买入价格:");
		labZqMrjg.setLabelWidth(0);

		// The number of decimals is set later by SetFloatWs with mScInfo2.mXs when the sccx_102
		// reply arrives.
		mEditMrjg = new tdxAdjustEdit(context, this, mHandler);
		mEditMrjg.setId(UIJYXYMQHQVIEW_EDITMRJG);
		mEditMrjg.setTextSize(szSize);
		mEditMrjg.setHint("买入价");
		mEditMrjg.SetAdjustType(2);
		mEditMrjg.SetTdxType(3);
		mEditMrjg.setGravity(Gravity.CENTER);

		mEditMrjg.ResetUpPic("btn_spin_up_buy", "btn_spin_up_buy_p");
		mEditMrjg.ResetDownPic("btn_spin_down_buy", "btn_spin_down_buy_p");
		mEditMrjg.ResetEditPic("adjusteditbox_buy", "adjusteditbox_buy");

		labZqMrjg.SetLabelView(mEditMrjg.GetLayoutView());
		LL.addView(labZqMrjg.GetLabelView(), EditInfoLP);

		// OnQueryHqGpdmResult fills this panel from the tdxGetCombHq result.
		mJyWtGgInfo2 = new tdxJywtGgInfo2(context, this, false);//显示行情信息
		// Two thirds of the screen wide and half a button high.
		int zhIfoWidth = tdxAppFuncs.getInstance().GetWidth() * 2 / 3;
		int zhInfoHeight = BtnHeight / 2;
		LinearLayout.LayoutParams zhInfoLP = new LinearLayout.LayoutParams(zhIfoWidth, zhInfoHeight);
		zhInfoLP.setMargins(LabWidth, LabTop, 0, 0);
		LL.addView(mJyWtGgInfo2.GetShowView(), zhInfoLP);


		tdxLabel labZqMrsl = new tdxLabel(context, this);
		labZqMrsl.setId(UIJYXYMQHQVIEW_TXTWTSL);
		labZqMrsl.SetLabelText("买入数量:");
		labZqMrsl.setLabelWidth(0);

		// Its step is set by SetIntStep when the sccx_102 reply arrives.
		mEditWtsl = new tdxAdjustEdit(context, this, mHandler);
		mEditWtsl.setId(UIJYXYMQHQVIEW_EDITWTSL);
		mEditWtsl.setTextSize(szSize);

		mEditWtsl.SetTdxType(1);
		mEditWtsl.setHint("买入量");
		mEditWtsl.setGravity(Gravity.CENTER);
		mEditWtsl.SetCurShowKeyBoardType(5);
		mEditWtsl.ResetUpPic("btn_spin_up_buy", "btn_spin_up_buy_p");
		mEditWtsl.ResetDownPic("btn_spin_down_buy", "btn_spin_down_buy_p");
		mEditWtsl.ResetEditPic("adjusteditbox_buy", "adjusteditbox_buy");

		labZqMrsl.SetLabelView(mEditWtsl.GetLayoutView());
		LL.addView(labZqMrsl.GetLabelView(), EditInfoLP);

		mContext = this.mContext;
		LinearLayout mHybhDline = new LinearLayout(mContext);
		mHybhDline.setOrientation(LinearLayout.HORIZONTAL);
		// Row height is BtnHeight/1.5. For example, with GetHRate 1, BtnHeight is 45 and the row
		// is 30 (the int cast truncates).
		LinearLayout.LayoutParams LL2LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (BtnHeight / 1.5));
		LL2LP.setMargins(LabWidth, LabTop, 0, 0);

		mContext = this.mContext;
		LinearLayout ll2 = new LinearLayout(mContext);
		LinearLayout.LayoutParams lpTmpLy2_1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lpTmpLy2_1.weight = (float) 1.0;
		ll2.setOrientation(LinearLayout.HORIZONTAL);

		mContext = this.mContext;
		tdxTextView txtInfoName1_1 = new tdxTextView(mContext, 1);
		LinearLayout.LayoutParams lpTmpTv1_1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		txtInfoName1_1.setText("可买");
		txtInfoName1_1.SetPadding(0, 0, 0, 0);
		txtInfoName1_1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		txtInfoName1_1.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * (float) 0.75);
		ll2.addView(txtInfoName1_1, lpTmpTv1_1);

		mContext = this.mContext;
		mKmslTxt = new tdxTextView(mContext, 1);

		mKmslTxt.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * (float) 0.7);
		mKmslTxt.setGravity(Gravity.CENTER_VERTICAL);
		ll2.addView(mKmslTxt);
		mHybhDline.addView(ll2, lpTmpLy2_1);

		mContext = this.mContext;
		LinearLayout ll3 = new LinearLayout(mContext);
		LinearLayout.LayoutParams lpTmpLy3_1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lpTmpLy3_1.weight = (float) 1.0;
		ll3.setOrientation(LinearLayout.HORIZONTAL);


		mContext = this.mContext;
		tdxTextView txtInfoName1_2 = new tdxTextView(mContext, 1);
		LinearLayout.LayoutParams lpTmpTv1_2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

		txtInfoName1_2.setText("应还");
		txtInfoName1_2.SetPadding(0, 0, 0, 0);
		txtInfoName1_2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		txtInfoName1_2.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * (float) 0.75);
		ll3.addView(txtInfoName1_2, lpTmpTv1_2);

		mContext = this.mContext;
		mYhslTxt = new tdxTextView(mContext, 1);
		mYhslTxt.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * (float) 0.7);
		mYhslTxt.setGravity(Gravity.CENTER_VERTICAL);
		ll3.addView(mYhslTxt);

		// The owed-quantity row is shown only in TM_ZXMQHQ. In the other tag mYhslTxt is still
		// created and written to, but it is not on screen.
		if(mstrRunTag.equals("TM_ZXMQHQ")){
			mHybhDline.addView(ll3,lpTmpLy3_1);
		}

		LL.addView(mHybhDline, LL2LP);
		myLinearLayout.addView(LL, LLLP);

		//右侧盘口视图
		ShowHeight = BtnHeight * 5 + LabTop * 7 + zhInfoHeight + (int) (30 * tdxAppFuncs.getInstance().GetVRate());
		int listWidth = tdxAppFuncs.getInstance().GetWidth() - (int) (325 * tdxAppFuncs.getInstance().GetHRate()) - (int) (10 * tdxAppFuncs.getInstance().GetHRate());
		LinearLayout.LayoutParams listLP = new LinearLayout.LayoutParams(listWidth, ShowHeight);
		listLP.rightMargin = (int)(10 * tdxAppFuncs.getInstance().GetHRate());
		myLinearLayout.addView(InitXxpkView(listWidth, ShowHeight), listLP);
		myContent.addView(myLinearLayout);
		InitGuideView();
		//按钮
		LinearLayout.LayoutParams btnLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BtnHeight);
		btnLP.setMargins(LabWidth, JD_MARGIN_T, LabWidth, 0);


		mContext = this.mContext;
		mBtnOkBig = new tdxButton(mContext);
		// While an order is in flight, the tap shows a warning instead of starting another one.
		mBtnOkBig.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!mbLockJy) {
					processBtnOk();

				} else {
					ToastTs("谨慎委托,避免连续操作,而出现未知错误!");
				}

			}
		});

		// Title comes from mstrBtnTxt, which setBundleData may replace with the item title.
		mBtnOkBig.setText(mstrBtnTxt);
		mBtnOkBig.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("LabelTxtColor"));
		mBtnOkBig.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		mBtnOkBig.setTextColor(Color.WHITE);
		myContent.addView(mBtnOkBig, btnLP);

		LinearLayout.LayoutParams LpListView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		LpListView.topMargin = (int)(15* tdxAppFuncs.getInstance().GetVRate());
		mJyListView = new UITdxXyJyListView(mContext);
		// Labels, columns and query function come from the run-tag branch above.
		mJyListView.setLabelFuncAndNameArr(xyjyLabel,fieldArr);
		mJyListView.setFuncStrAndNames(functions);
		mJyListView.InitView(mHandler, context);

		// Copies field 140 into mStrZqdm and field 141 into mStrZqmc, shows them, and requests
		// quotes for the code. When mbCheck is set it also takes the contract number from the row.
		mJyListView.setOnListItemClickListener(new UITdxXyJyListView.OnListItemClickListener() {
			@Override
			public void onListItemClick(int funcNo, int position) {
				String strTmp = "";

				// Guards the position lookup when no data has arrived yet.
				if(mDataMapList.size() == 0){
					return;
				}
				mStrZqdm = mDataMapList.get(position).get(140);
				mStrZqmc = mDataMapList.get(position).get(141);

				mHkbdCtrl.SetLabelTxt(0, mStrZqdm);
				mHkbdCtrl.SetTxt(0, mStrZqmc);
				//显示融券负债未还数量
				if (funcNo == 3234){
					String show = mDataMapList.get(position).get(5538) + " 股";
					mYhslTxt.setText(show);
				}
				// Nothing is requested for a row without a code. The quantity is cleared so an
				// amount typed for the previous row is not kept.
				if (!TextUtils.isEmpty(mStrZqdm)) {
					if (mV2JyXyMqhqCtroller != null) {
						mV2JyXyMqhqCtroller.ReqGghq178(mStrZqdm);
						if (mEditWtsl != null) {
							mEditWtsl.setText("");
						}
					}
				}
				if (mbCheck) {
					// Function 3204 keeps the contract number in field 146. Every other function
					// uses the configured mCfgHybhFunc column.
					if (funcNo == 3204){
						strTmp = mDataMapList.get(position).get(146);    //合约编号
					} else {
						strTmp = mDataMapList.get(position).get(mCfgHybhFunc);    //合约编号
					}
					mszLsh = strTmp;
					// The row may lack the key, which leaves mszLsh null. processBtnOk uses
					// TextUtils.isEmpty, so it treats null as no contract.
					if (strTmp != null) {
						// Long numbers are ellipsized in the middle, so both ends stay visible.
						if (strTmp.length() > 12) {
							mHyTxt.setEllipsize(TextUtils.TruncateAt.MIDDLE);
						}
						mHyTxt.setText(strTmp);
					}
					if (mstrRunTag.equals("TM_ZXMQHQ")) {
						// The value is parsed as a float and truncated. For example "1500.00"
						// gives 1500 and "1500 股". Null or unparsable text ends in the catch and
						// shows 0.
						strTmp = mDataMapList.get(position).get(mCfgZxMQHQYhsl);
						int occupy = 0;
						try {
							occupy = (int) Float.parseFloat(strTmp);
						} catch (Exception e){}
						String show = occupy + " 股";
						mYhslTxt.setText(show);
					}
				}
			}
		});

		mJyListView.setOnGetListDataListener(new UITdxXyJyListView.OnGetListDataListener() {
			@Override
			public void getListData(List<ArrayMap<Integer, String>> list,int page) {
				// A null list is ignored, and the previous rows stay in place for the click
				// handler.
				if (list == null) {
					return;
				}
				mDataMapList = list;
			}
		});
		myContent.addView(mJyListView.GetShowView(),LpListView);

		LinearLayout.LayoutParams RLlayoutLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		mJyMainView.addView(myContent, RLlayoutLP);
	}

	/**
	 * Checks, in order, the code, the price, the quantity, the contract (only when mbCheck) and
	 * that the price has at most one dot. Then it shows the confirmation dialog. The order itself
	 * is sent from OnWtjy after the dialog is confirmed.
	 */
	private void processBtnOk() {
		if (mV2JyXyMqhqCtroller != null) {
			if (mStrZqdm.length() == 0) {
				ToastTs("请选择股票代码");

				return;
			}

			String ldhMrjg = mEditMrjg.getText().toString().trim();
			if (ldhMrjg.length() == 0) {
				ToastTs("请输入价格");

				return;
			}

			String ldhWtsl = mEditWtsl.getText().toString().trim();
			if (ldhWtsl.length() == 0) {
				tdxMessageBox(8192, "提示", "请输入委托数量", "确定", null);
				return;
			}

			if ((mbCheck) && TextUtils.isEmpty(mszLsh)) {
				ToastTs("您还没有指定合约");
				
				return;
			}

			String strPrice = mEditMrjg.getText().toString().trim();
			// "10.5.1" has its first dot at index 2 and its last at 4, so it is rejected. "10.51"
			// has both at 2 and passes.
			if (strPrice.indexOf(".") != strPrice.lastIndexOf(".")) {
				ToastTs("请输入正确的价格");

				return;
			}

			String str1 = "请确认以下信息";
			String szBtn1 = "取消";
			String szBtn2 = "确定";
			String szCont = getSzCont();

			ShowViewEditDialog(str1, szCont, szBtn1, szBtn2);
		}
	}

	/**
	 * Builds the confirmation text. As a side effect it also hands the contract number, or an
	 * empty one for automatic order, to the controller, so the value sent is the one current when
	 * this text was last built.
	 */
	private String getSzCont() {
		String str;
		if (mbCheck) {
			str = "合约编号：\r\r" + mszLsh + "\r\n\r\n";
			mV2JyXyMqhqCtroller.setMqhqWtbh(mszLsh);
		} else {
			str = "还款方式：\r\r系统自动顺序还券 \r\n\r\n";
			mV2JyXyMqhqCtroller.setMqhqWtbh("");
		}
		String gddmJY = "";
		// The shareholder shown comes from the current user info, not from mszGddm. It stays empty
		// when there is no user.
		tdxV2JyUserInfo mJyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if(mJyUserInfo != null) {
			gddmJY = mJyUserInfo.mGdInfo.GetGdxx();
		}

		String szCont = "操作类别：\r\r" + mstrBtnTxt + "\r\n\r\n股票代码：\r\r"
				+ mStrZqmc + "  " + mStrZqdm + "\r\n\r\n股票价格：\r\r"
				+ mEditMrjg.getText().toString()
				+ "\r\n\r\n委托数量：\r\r"
				+ mEditWtsl.getText().toString().trim() + "\r\n\r\n" + str
				+ "股东代码：\r\r"
				+ gddmJY
				+ "\r\n\r\n如果股东代码错误，请选择正确的股东。\r\n";

		return szCont;
	}

	/**
	 * Returns at once while locked. Otherwise it converts the quantity with getWtsl against
	 * mScInfo2, locks, shows the progress dialog and sends the order with the run tag.
	 */
	@Override
	public void OnWtjy(){
		if (mV2JyXyMqhqCtroller != null){
			if (mbLockJy) {
				return;
			}
			String strWtsl = getWtsl(mScInfo2, mEditWtsl.getText().toString().trim());
			mbLockJy = true;

			ShowJywtDialog();
			mV2JyXyMqhqCtroller.ReqXyMqhq_202(strWtsl,mstrRunTag);
		}
	}

	//处理查询返回数据
	@Override
	public int SetViewInfo(String pszInfo, JIXCommon pJix) {
		// A null info returns 0 without reaching the base class.
		if (pszInfo == null) {
			return 0;
		}
		// Rebuilds mGpInfoList from rows 1 to GetTotalReturn. One row selects that security. Two
		// rows pick the one whose market matches the shareholder in mCurDMGdInfo, or else show a
		// chooser. Any other count, 0 or 3 or more, shows the invalid-code message.
		if (pszInfo.equals("scinfo_178")){
			mCurQueryHqGpdmInfo = null;
			int listCount = pJix.GetTotalReturn();
			pJix.MoveToFirst();
			if(mGpInfoList != null){
				mGpInfoList.clear();
			}
			QueryHqGpdmInfo queryHqGpdmInfo = null;
			for(int i = 1;i <= listCount;i++) {
				pJix.MoveToLine(i);
				int hqsc = pJix.GetItemLongValueFromID(100);
				String hqgpdm = pJix.GetItemValueFromID(140);
				String hqgpdmmc = pJix.GetItemValueFromID(141);
				int zhlb = pJix.GetItemLongValueFromID(125);
				int bz = pJix.GetItemLongValueFromID(132);
				int mode = pJix.GetItemLongValueFromID(1228);
				int gzbz = pJix.GetItemLongValueFromID(958);
				int zqlb = pJix.GetItemLongValueFromID(960);
				String wtfs = pJix.GetItemValueFromID(166);
				String wtfssm = pJix.GetItemValueFromID(194);
				int zxjygs = pJix.GetItemLongValueFromID(187);
				String zxmrbddw = pJix.GetItemValueFromID(226);
				String zxmcbddw = pJix.GetItemValueFromID(227);
				String msmrgs = pJix.GetItemValueFromID(963);
				String msmcgs = pJix.GetItemValueFromID(964);
				String maxSl = pJix.GetItemValueFromID(961);
				String minSl = pJix.GetItemValueFromID(962);
				String param = pJix.GetItemValueFromID(1227);
				queryHqGpdmInfo = new QueryHqGpdmInfo();
				queryHqGpdmInfo.mHqGpdm = hqgpdm;
				queryHqGpdmInfo.mHqSc = hqsc;
				queryHqGpdmInfo.mHqGpdmmc = hqgpdmmc;
				queryHqGpdmInfo.mZqlb = zqlb;
				queryHqGpdmInfo.mZhlb = zhlb;
				queryHqGpdmInfo.mBz = bz;
				queryHqGpdmInfo.mMode = mode;
				queryHqGpdmInfo.mGzbz = gzbz;
				queryHqGpdmInfo.mWtfs = wtfs;
				queryHqGpdmInfo.mWtfssm = wtfssm;
				queryHqGpdmInfo.mZxjygs = zxjygs;
				queryHqGpdmInfo.mZxmrbddw = zxmrbddw;
				queryHqGpdmInfo.mZxmcbddw = zxmcbddw;
				queryHqGpdmInfo.mMsmrgs = msmrgs;
				queryHqGpdmInfo.mMsmcgs = msmcgs;
				queryHqGpdmInfo.mMaxSl = maxSl;
				queryHqGpdmInfo.mMinSl = minSl;
				queryHqGpdmInfo.mParam = param;

				mGpInfoList.add(queryHqGpdmInfo);
			}
			if(mGpInfoList.size() == 1){
				QueryHqGpdmInfo hqGpdmInfo = mGpInfoList.get(0);
				if(hqGpdmInfo != null ) {
					// Only a mZqlb of 40 sets mKcbcpFlag. Any other value clears it, so the flag
					// always follows the latest selected security.
					if (hqGpdmInfo.mZqlb == 40) {
						mKcbcpFlag = true;
					} else {
						mKcbcpFlag = false;
					}
					mStrZqmc = hqGpdmInfo.mHqGpdmmc;	//证券名称
					mStrZqdm = hqGpdmInfo.mHqGpdm;	//证券代码
					mSetCode = hqGpdmInfo.mHqSc;	//证券市场
					mCurQueryHqGpdmInfo = hqGpdmInfo;
					// Adopts the security and requests both the symbol lookup and the 102 query
					// for its market.
					mV2JyXyMqhqCtroller.QueryHqGpdm(mStrZqdm);
					mV2JyXyMqhqCtroller.ReqGghq102(mStrZqdm,mSetCode + "");
				}
			} else if(mGpInfoList.size() == 2){
				if (!TextUtils.isEmpty(mCurDMGdInfo)) {
					tdxV2JyUserInfo userInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
					if(userInfo != null) {
						long gddomain = -1;
						tdxV2JyUserInfo.JyGdInfo gdInfo = userInfo.GetGdInfoByGddm(mCurDMGdInfo);
						if (gdInfo != null) {
							gddomain = gdInfo.mGddomain;
						}
						if (gddomain != -1) {
							boolean isExist = false;
							// The first row whose mHqSc equals the shareholder's mGddomain is
							// chosen and the loop stops. With no match, the chooser dialog opens.
							for (int i = 0; i < mGpInfoList.size(); i++) {
								if (mGpInfoList.get(i).mHqSc == gddomain) {
									isExist = true;
								}
								if (isExist) {
									SetChooesGpdm(mGpInfoList.get(i).mHqSc);
									break;
								}
							}
							if (!isExist) {
								ShowViewQueryHqGpdmDialog();
							}
						} else {
							ShowViewQueryHqGpdmDialog();
						}
					}
				} else {
					ShowViewQueryHqGpdmDialog();
				}
			} else {
				tdxMessageBox("无效证券代码.");
			}
		} else if (pszInfo.equals("FLAG_RECEWT")){
			mbLockJy = false;
			DismissJywtDialog();
		} else if(pszInfo.equals(FLAG_XYMQHQ)){
			// Field 201 is parsed as a double and truncated, e.g. "1234.00" gives 1234. Empty or a
			// single space shows 0, and mKmsl keeps its previous value.
			String sumCount = pJix.GetItemValueFromID(201);
			if(TextUtils.isEmpty(sumCount) || sumCount.equals(" ")){
				mKmslTxt.setText("0 " + mScInfo2.mstrJldw);
				return super.SetViewInfo(pszInfo, pJix);
			}
			mKmsl = (int) Double.parseDouble(sumCount);
			mKmslTxt.setText(mKmsl + " " + mScInfo2.mstrJldw);
		} else if(pszInfo.equals("sccx_102")){
			pJix.MoveToFirst();
			int ldhScDm = pJix.GetItemLongValueFromID(100);
			String ldhZqdm = pJix.GetItemValueFromID(140);
			String ldhZqmc = pJix.GetItemValueFromID(141);

			// Securities with mKcbcpFlag take their price modes from the 178 row. Others take the
			// list for mSetCode.
			if (mKcbcpFlag){
				initKcbBjfs(mCurQueryHqGpdmInfo);
			} else {
				mV2JyXyMqhqCtroller.SetListCurABBjfs(mSetCode);
			}
			// Resets to mode 0 with changeBjfs false, so the price is not filled here; setMrjg
			// below does it.
			ResetJyData();

			String strTmp = mV2JyXyMqhqCtroller.GetScinfo2(ldhZqmc, ldhZqdm, ldhScDm);
			// An empty string from the controller stops here with a toast and returns 0 without
			// the base class.
			if (strTmp.length() <= 0) {
				ToastTs("股票信息查询失败!");

				return 0;
			}
			mScInfo2.LoadScInfo2(strTmp);
			pJix.GetItemValueFromID(946);
			mszNowPrice = pJix.GetItemValueFromID(949);
			//获取证券后请求行情
			mV2JyXyMqhqCtroller.getHqZdf(mStrZqdm,mCurQueryHqGpdmInfo.mHqSc);
			mEditMrjg.SetFloatWs(mScInfo2.mXs);
			mStrGpjg = pJix.GetItemValueFromID(930);
			mszZSJ = pJix.GetItemValueFromID(946);

			//保存股东代码
			mszGddm = pJix.GetItemValueFromID(123);
			mszZhlb = pJix.GetItemValueFromID(125);
			// When the reply carries no shareholder code, the user's entry for market ldhScDm
			// becomes current. It also supplies mszGddm and mszZhlb and updates mCommGddm.
			if (mszGddm.length() == 0) {
				tdxV2JyUserInfo mJyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
				if (mJyUserInfo != null) {
					tdxV2JyUserInfo.JyGdInfo cur = mJyUserInfo.GetGdInfoByZhlb(ldhScDm);
					if (cur != null) {
						mJyUserInfo.SetCurGdInfo(cur);
						if(mCommGddm != null) {
							mCommGddm.setText(cur.GetGdxx());
						}
						mszGddm = cur.mstrGddm;
						mszZhlb = cur.mGddomain + "";
					}
				}
			}
			mEditWtsl.SetIntStep(mScInfo2.mXsdw);
			// 科创板产品按买入步长设置数量步长
			if(mKcbcpFlag && mCurQueryHqGpdmInfo != null){
				mEditWtsl.SetIntStep(tdxTransfersDataTypeUtil.GetParseInt(mCurQueryHqGpdmInfo.mMsmrgs));
			}

			setMrjg();

			if (mstrRunTag.equals("TM_ZXMQHQ") && !mbCheck){
				mV2JyXyMqhqCtroller.ReqMqhq_yhsl1124();
			}
		} else if(pszInfo.equals(FLAG_MQHQ202)){
			// An empty field 149 means success, and the number from field 146 is shown. Otherwise
			// the text of 149 is shown.
			String strTmp = pJix.GetItemValueFromID(149);

			if ((strTmp == null) || (strTmp.length() == 0)) {
				tdxMessageBox(8192, "提示",
						"委托已提交,合同号是" + pJix.GetItemValueFromID(146), "确定",
						null);
			} else {
				tdxMessageBox(8192, "提示", strTmp, "确定", null);
			}
			// After an order reply the form is cleaned and the list is queried again.
			CleanViewData();
			mJyListView.sendRequest();
			if (mstrRunTag.equals("TM_ZXMQHQ")){
				mV2JyXyMqhqCtroller.ReqMqhq_yhsl1124();
			}
		} else if (pszInfo.equals("mqhqyhslcx")) {
			// Shown as received, with the unit appended.
			String occupy = pJix.GetItemValueFromID(370);
			String show = occupy + " 股";
			mYhslTxt.setText(show);
		}
		// Every branch except the null case, a failed 102 load and the early mqhq exit ends here.
		return super.SetViewInfo(pszInfo, pJix);
	}

	/**
	 * Tries mStrGpjg, then mszNowPrice, then mszZSJ. The first one that parses to a nonzero value
	 * fills the price. If none does, "0.00" is shown. For example, mStrGpjg "0" falls through to
	 * mszNowPrice.
	 */
	private void setMrjg(){
		boolean mrValid = false;
		if (mStrGpjg != null && !mStrGpjg.isEmpty()){
			mrValid = setGpjg(mStrGpjg);
		}
		if (!mrValid){
			if (mszNowPrice != null && !mszNowPrice.isEmpty()){
				mrValid = setGpjg(mszNowPrice);
			}
		}
		if(!mrValid){
			if (mszZSJ != null && !mszZSJ.isEmpty()){
				mrValid = setGpjg(mszZSJ);
			}
		}
		if(!mrValid){
			mEditMrjg.setText("0.00");
		}
	}

	/**
	 * Unparsable text counts as 0 and returns false. Otherwise the value is formatted to
	 * mScInfo2.mXs decimals, e.g. mXs 3 turns "12.5" into "12.500".
	 */
	private boolean setGpjg(String price){
		double priceValue;
		try {
			priceValue = Double.parseDouble(price);
		} catch (Exception e){
			priceValue = 0;
		}
		String czStr = String.format("%1." + mScInfo2.mXs + "f",priceValue);
		if (priceValue == 0){
			return false;
		}
		mEditMrjg.setText(czStr);
		return true;
	}
	
	@Override
	public void setBundleData(Bundle localBundle) {
		super.setBundleData(localBundle);
		if(localBundle != null) {
			String action = localBundle.getString("name");
			if(!TextUtils.isEmpty(action)) {
				mPhoneTobBarTxt = action;
			}
		}
		if (mTdxBaseItemInfo != null) {
			mstrBtnTxt = mTdxBaseItemInfo.mstrTitle;
			mstrRunTag = mTdxBaseItemInfo.mstrRunTag;
		}
	}
	
	protected void EnableCtrl() {
		// Re-enables the price edit only when it reports itself adjustable.
		if (mEditMrjg.IsAdjustEditEnable()) {
			mEditMrjg.SetEnableCtrl(true);
		}
	}
	
	@Override
	protected void ProcessTdxEditMax(int newId, String newValue) {
		// Puts the edit id in slot 0 and the value in slot 1, then forwards them as JAMSG_ZQDMMAX.
		tdxParam lpParam = new tdxParam();
		lpParam.setTdxParam(0, 0, String.valueOf(newId));
		lpParam.setTdxParam(1, 3, newValue);

		OnViewNotify(JAMSG_ZQDMMAX, lpParam);
	}
	
	@Override
	public String GetJavaViewInfo(int id) {
		// Quantity and price are trimmed. The other values are returned as stored and may be
		// empty.
		switch (id) {
		case INFOTYPE_GPCODE:
			return mStrZqdm;
		case INFOTYPE_WTSL:
			return mEditWtsl.getText().toString().trim();
		case INFOTYPE_WTJG:
			return mEditMrjg.getText().toString().trim();
		case INFOTYPE_GPNAME:
			return mStrZqmc;
		case INFOTYPE_WTBH:
			return mszLsh;
		case INFOTYPE_GDDM:
			return mszGddm;
		case INFOTYPE_ZHLB:
			return mszZhlb;
		}
		return super.GetJavaViewInfo(id);
	}

	@Override
	public int onNotify(int wParam, tdxParam lParam, long sender) {
		// Every case returns 1, except a parse failure in the last case, which also returns 1
		// early.
		switch (wParam) {
			case 1342177283:
				// 委托确认框点击确定后下单
				if (lParam != null) {
					// Only button 1 of dialog 8194 places the order. Other dialogs and buttons
					// fall through.
					int dialogId = Integer.parseInt(lParam.getParamByNo(0));
					if (Integer.parseInt(lParam.getParamByNo(1)) == 1 && dialogId == 8194) {
						OnWtjy();
					}
				}
				break;
			case 1342177401: {
				String editText = lParam.getParamByNo(0);
				String tag = lParam.getParamByNo(1);
				// A price picked in the quote panel with the GGINFO_ZDPRICE tag is copied in only
				// above 0.01 and only in mode 0.
				if (mEditMrjg != null && tdxTransfersDataTypeUtil.GetParseFloat(editText) > 0.01f){
					if (tag.equals("GGINFO_ZDPRICE")){
						if (mTdxBjfs.mBjfsNo == 0){
							mEditMrjg.setText(editText);
						}
					}
				}
			}
			break;
			case 1342177409:
				tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
				break;
			case 1342177419: {
				if(mV2JyXyMqhqCtroller != null) {
					if(mEditMrjg != null  && !TextUtils.isEmpty(mEditMrjg.getText())){
						String tag = lParam.getParamByNo(0);
						// With a price present and tag "8", the available quantity is queried
						// again.
						if (tag.equals("8")) {
							mV2JyXyMqhqCtroller.ReqXyMqhq_110(mstrRunTag);
						}
					}
				}
			}
			break;
			case 1342177433:
				// 全部可买数量
				if(mEditWtsl != null) {
					// Fills the whole available quantity as it stands, without rounding to a step.
					mEditWtsl.setText(mKmsl + "");
				}
				break;
			// Fill half, a third and a quarter of the available quantity through setWtsl.
			case 1342177434:
				setWtsl(2);
				break;
			case 1342177435:
				setWtsl(3);
				break;
			case 1342177436:
				setWtsl(4);
				break;
			case 1342177473:
				// 处理完成事件
				if(lParam != null) {
					String strHandle = lParam.getParamByNo(0);
					String strCurNum = lParam.getParamByNo(1);
					String strKeyType = lParam.getParamByNo(2);
					int nHandle = 0;
					int nKeyType = 0;
					float fCurNum = 0.0f;

					try {
						nHandle = Integer.valueOf(strHandle);
						fCurNum = tdxTransfersDataTypeUtil.GetParseFloat(strCurNum);
						nKeyType = tdxTransfersDataTypeUtil.GetParseInt(strKeyType);
					} catch (Exception e) {
						return 1;
					}
					// 判断当前手数键盘类型
					if (nHandle == UIJYXYMQHQVIEW_EDITWTSL && !TextUtils.isEmpty(mStrZqdm)){
						if (mKcbcpFlag) {
							if(fCurNum < 200 && nKeyType == 2){
								mEditWtsl.setText("200");
							} else if (fCurNum < 200 && nKeyType == 1){
								mEditWtsl.setText("0");
							}
						}
					}
				}
				break;
			default:
				break;
		}
		return 1;
	}

	/**
	 * Rounds the share down to a multiple of the step. The step is 100, or 10 when mGzbz is not
	 * -1, or 200 for mKcbcpFlag with a code. For example, mKmsl 1250, step 100, beishu 2 gives
	 * 1250/100=12, then 12/2=6, so 600.
	 */
	private void setWtsl(int beishu){
		int step = 100;
		if (mScInfo2.mGzbz != -1){
			step = 10;
		}
		if (!TextUtils.isEmpty(mStrZqdm)){
			// 判断科创板产品买入是否需要增加步长200 体验标的不会查询到
			if (mKcbcpFlag){
				step = 200;
			}
		}
		int maxNum = mKmsl / step / beishu;
		if (mEditWtsl != null) {
			mEditWtsl.setText("" + maxNum*step);
		}
	}

	/**
	 * Let the controller read the flag and the selected 178 row.
	 */
	public boolean getKcbcpFlag(){
		return mKcbcpFlag;
	}

	public QueryHqGpdmInfo getCurQueryHqGpdmInfo(){
		return mCurQueryHqGpdmInfo;
	}

	/**
	 * Null is ignored. Modes 0 and 10 make the price editable, and they refill it only when
	 * changeBjfs is true. Other modes either ask for a protection price (mKcbcpFlag with mParam
	 * containing "1") or show a fixed market text with the edit disabled and the keyboard hidden.
	 */
	public void SetTdxBjfs(tdxBjfsMan.tdxBjfs tdxBjfs,boolean changeBjfs) {
		if (tdxBjfs != null){
			mTdxBjfs = tdxBjfs;
			mBjfs.setText(mTdxBjfs.mstrBjfsDes);
			if (mTdxBjfs.mBjfsNo == 0 || mTdxBjfs.mBjfsNo == 10) {  //限价方式,价格可编辑
				mEditMrjg.setCursorVisible(true);
				mEditMrjg.GetEditText().setEnabled(true);
				if (changeBjfs) {//只有切换时才自动填充现价
					setMrjg();
				}
				mEditMrjg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("NameColor"));
			} else { //此时是市价方式
				// 科创板是否支持保护限价
				if (!TextUtils.isEmpty(mStrZqdm) && mKcbcpFlag && mCurQueryHqGpdmInfo != null && !TextUtils.isEmpty(mCurQueryHqGpdmInfo.mParam) && mCurQueryHqGpdmInfo.mParam.contains("1")) {
					mEditMrjg.setText("");
					mEditMrjg.setHint("请输入保护限价");
					mEditMrjg.SetEnableCtrl(true);
					mEditMrjg.SetProhibitEdit(true);
				} else {
					mEditMrjg.setText("市价委托");
					if(tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow()) {
						tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
					}
					mEditMrjg.setCursorVisible(false);
					mEditMrjg.GetEditText().setEnabled(false);
				}
				mEditMrjg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("NameColor"));
			}

		}
	}
	@Override
	protected void SetFromXxpkPrice(String szPrice) {
		super.SetFromXxpkPrice(szPrice);
		if (!mKcbcpFlag) {
			if (mEditMrjg != null && mTdxBjfs.mBjfsNo == 0 && szPrice != null && szPrice.length() > 0) {
				mEditMrjg.setText(szPrice);
			}
		} else {
			if (mEditMrjg != null){
				if (mTdxBjfs.mBjfsNo == 0 || mTdxBjfs.mBjfsNo == 10) {
					if (szPrice != null && szPrice.length() > 0){
						mEditMrjg.setText(szPrice);
					}
				} else {
					if (mCurQueryHqGpdmInfo != null && !TextUtils.isEmpty(mCurQueryHqGpdmInfo.mParam) && mCurQueryHqGpdmInfo.mParam.contains("1") && (szPrice != null && szPrice.length() > 0)){
						mEditMrjg.setText(szPrice);
					}
				}
			}
		}
	}
	@Override
	public void onHqRefresh() {
		super.onHqRefresh();
		if (mJyListView != null) {
			mJyListView.onHqRefresh();
		}
	}

	@Override
	public void ExitView() {
		super.ExitView();
		if(mJyListView != null){
			mJyListView.ExitView();
		}
	}

	@Override
	public void CleanViewData() {
		if (mEditWtsl != null) {
			mEditWtsl.setText("");
		}

		if (tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "GPWTCLEANDATA", 0) == 1) {
			//证券代码 证券名称 买入量还原
			super.CleanViewData();
			if (mJyWtGgInfo2 != null){
				mJyWtGgInfo2.CleanCont();
			}
			if (mEditMrjg != null) {
				mEditMrjg.setText("");
			}
			if (mHkbdCtrl != null) {
				mHkbdCtrl.SetLabelTxt(0, "证券代码");
				mHkbdCtrl.SetTxt(0, "证券名称");
			}
			//如果有指定合约，将合约置空
			if (mbCheck && mHyTxt != null) {
				mHyTxt.setText("请指定合约");
				mszLsh = "";
			}
			if (mKmslTxt != null){
				mKmslTxt.setText("");
			}

		} else {
			mV2JyXyMqhqCtroller.ReqXyMqhq_110(mstrRunTag);
		}
	}

	@Override
	protected void onViewClick(View vView) {
		if (mV2JyXyMqhqCtroller != null)
			mV2JyXyMqhqCtroller.onViewClick(vView);
	}

	/**
	 * Empty values are ignored. A new shareholder code rebuilds the confirmation text through
	 * getSzCont, which also sends the contract number to the controller again. An account type is
	 * only stored, and other keys do nothing.
	 */
	public void setGdStrInfo(int bjfs, String szBjfs) {
		if (szBjfs == null || szBjfs.isEmpty()) {
			return;
		}
		switch (bjfs) {
			case JAMSG_SETGDDM:
				mszGddm = szBjfs;
				SetCont(getSzCont());
				break;
			case JAMSG_SETZHLB:
				mszZhlb = szBjfs;
				break;
		}
	}

	@Override
	public void tdxActivity() {
		super.tdxActivity();

		if(mJyListView != null){
			mJyListView.sendRequest();
		}
	}
	
	/**
	 * Loads the security's wtfs and wtfssm into the price-mode manager, then has the controller
	 * rebuild its list of modes.
	 */
	public void initKcbBjfs(QueryHqGpdmInfo queryHqGpdmInfo) {
		if(queryHqGpdmInfo == null){
			return;
		}
		tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().setJyAbBjfs(queryHqGpdmInfo.mWtfs,queryHqGpdmInfo.mWtfssm);
		mV2JyXyMqhqCtroller.SetListCurJyBjfs();
	}

	/**
	 * Selects mode 0 in the controller and applies it without refilling the price.
	 */
	public void ResetJyData(){
		mV2JyXyMqhqCtroller.SetTdxBjfs(0);
		SetTdxBjfs(mV2JyXyMqhqCtroller.GetCurTdxBjfs(),false);
	}

	@Override
	public int OnQueryHqGpdmResult(String szFlag, String szResult) {
		if (szFlag.equals("HQREQ_MPFINDSYMBOL")){
			try {
				JSONArray jsonArray = new JSONArray(szResult);
				if (jsonArray.length() == 0) {
					SendCallBackMsg(mStrZqdm,mStrZqmc,mSetCode + "");
					SetCurPange(1);

					return 0;
				}

				boolean isExist = false;
				for (int i = 0; i < jsonArray.length(); i++) {
					String hqGddmJson = (String)jsonArray.get(i);
					JSONArray hqGddmArray = new JSONArray(hqGddmJson);
					boolean bZS = false;
					bZS = tdxStaticFuns.IsZs(hqGddmArray.getString(1),hqGddmArray.getInt(0));
					if (!bZS) {
						QueryHqGpdmInfo queryHqGpdmInfo = new QueryHqGpdmInfo();
						queryHqGpdmInfo.mHqSc = hqGddmArray.getInt(0);
						queryHqGpdmInfo.mHqGpdm = hqGddmArray.getString(1);
						queryHqGpdmInfo.mHqGpdmmc = hqGddmArray.getString(2);

						if (mCurQueryHqGpdmInfo != null && mCurQueryHqGpdmInfo.mHqGpdm.equals(queryHqGpdmInfo.mHqGpdm) &&
								mCurQueryHqGpdmInfo.mHqGpdmmc.equals(queryHqGpdmInfo.mHqGpdmmc)) {
							isExist = true;
							SendCallBackMsg(queryHqGpdmInfo.mHqGpdm,queryHqGpdmInfo.mHqGpdmmc,queryHqGpdmInfo.mHqSc + "");
							SetCurPange(1);

							break;
						}
					}
				}

				if (isExist) {
					return 0;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (szFlag.equals("tdxGetCombHq")) {
			// Columns 3 to 7 of the first StkInfo row feed SetZt, SetDt and SetZf. SetZf also gets
			// GetRefValue of columns 4 and 3. A JSONException is logged and the base class still
			// runs.
			try {
				JSONObject obj = new JSONObject(szResult);
				obj.optJSONArray("ColID");
				JSONArray StkInfo = obj.optJSONArray("StkInfo");
				JSONArray info = StkInfo.getJSONArray(0);
				String jsStr_Now = info.optString(3);
				String jsStr_Ydsp = info.optString(4);
				String jsZdf = info.optString(5);
				String jsZt = info.optString(6);
				String jsDt = info.optString(7);
				mJyWtGgInfo2.SetZt(jsZt);
				mJyWtGgInfo2.SetDt(jsDt);
				mJyWtGgInfo2.SetZf(jsZdf,mJyWtGgInfo2.GetRefValue(jsStr_Ydsp,jsStr_Now));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return super.OnQueryHqGpdmResult(szFlag, szResult);
	}

}
