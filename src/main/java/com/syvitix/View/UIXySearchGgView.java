/*
 * Shows a stock-code search screen for a margin-trading flow and hands the chosen code to a
 * listener. The constructor reads the current trading user, opens a record store capped at seven
 * entries and derives a list height cap and a row height from screen metrics. InitView builds a
 * search bar (a completing edit field plus an "enter" button), a hint line, a four-column header
 * whose labels come from broker trade config, and a ListView that the edit field fills with
 * matches. A code typed and confirmed, or a match tapped, reaches onSelRzBuyGg with -1 as the
 * first argument. setBundleData must run before InitView, because the margin flag it stores picks
 * the header labels and is passed to the edit field.
 */
package com.syvitix.View;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxPicManage;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxUtil.SearchGgRecord;
import com.syvitix.tdxUtil.tdxStaticFuns;

public class UIXySearchGgView extends UIViewBase {
	//ID/Tag定义
	private static final int ID_TITLE = 8192;
	private static final int ID_TS = 8193;
	private static final int ID_LINE = 8194;
	private static final int ID_DEL = 8195;
	private static final int ID_LINEB = 8196;
	/**
	 * View IDs set on the search bar, the body, the edit field, the close button and the title bar
	 * built in InitView.
	 */
	private static final int DIALOG_TOP = 4097;
	private static final int DIALOG_VIEW = 4098;
	private static final int DIALOG_DM = 4099;
	private static final int DIALOG_CLOSE = 4100;
	private static final int DIALOG_TITLE = 4101;
	private static final int DIALOG_LIST = 4102;

	//消息定义
	private static final int JAMSG_REQSTR = 1;
	private static final int JAMSG_REDRAWLIST = 2;
	private static final int JAMSG_LOADRECORD = 3;
	private static final int JAMSG_SELROW = 4;
	private static final int JAMSG_CLEANCURINFO = 5;
	private static final int JAMSG_KEYBOARDENTER = 6;

	//domLayout
	private tdxTextView mTxtTs = null;
	private tdxCompleteEditView mEditDM = null;
	private tdxTextView mTxtDEL = null;
	private LinearLayout mLayoutScroll = null;//根
	private LinearLayout mLayoutNormal = null;//正常的布局
	private LinearLayout mLayoutView = null;
	private LinearLayout.LayoutParams mLP_TS = null;
	private LinearLayout.LayoutParams mLP_DEL = null;
	private LinearLayout.LayoutParams mLP_LSIT = null;

	//变量定义
	private static int MAXLIST_HEIGHT;
	/**
	 * Two text lines tall at the normal font size, measured by getFontHeight.
	 */
	private int mRowHeight = 0;
	/**
	 * Read from the "RECORD_NUM" key of the preferences file named by JYGG_RECORD; it stays 0 if
	 * the key is absent.
	 */
	private int mRecordNum = 0;

	private Context mContext = null;
	private SelRzBuyGgListener mSelGgListener = null;
	/**
	 * Stays 0 when no trading user is logged in.
	 */
	private int mHostType = 0;
	private ListView mListView = null;
	/**
	 * Empty by default. "TM_RZMR" and "TM_DBPMR" each select a header config in InitTitleView; any
	 * other value leaves the header labels blank.
	 */
	private String mRzrqFlag = "";

	/**
	 * Names both the search record store and the SharedPreferences file read in the constructor.
	 */
	public static final String JYGG_RECORD = "JYGG_RECORD";

	private SearchGgRecord mSearchRecord;

	public UIXySearchGgView(Context context) {
		super(context);
		mContext = context;
		tdxV2JyUserInfo mLoginInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if (mLoginInfo != null) {
			mHostType = mLoginInfo.mHostType;
		}
		mSearchRecord = new SearchGgRecord(mContext, JYGG_RECORD);
		// Keeps at most seven search records.
		mSearchRecord.SetMaxRecordNum(7);
		// Screen height minus two dialog-top heights minus 8 horizontal-rate units; for example
		// 1920 - 2*150 - 8*3 = 1596 pixels.
		MAXLIST_HEIGHT = (int) ((tdxAppFuncs.getInstance().GetHeight() - tdxAppFuncs.getInstance().GetDlgTopHeight() * 2 - tdxAppFuncs.getInstance()
				.GetHRate() * 8));
		SharedPreferences sp = mContext.getSharedPreferences(JYGG_RECORD, Context.MODE_PRIVATE);
		mRecordNum = sp.getInt("RECORD_NUM", 0);
		mRowHeight = getFontHeight((int) (tdxAppFuncs.getInstance().GetNormalSize())) * 2;
	}

	/**
	 * 初始化view
	 * 
	 * @param han
	 * @param context
	 */
	@Override
	public View InitView(Handler han, Context context) {
		// mHandler must be assigned before the edit field is created, since the edit field
		// receives it in its constructor call.
		super.InitView(han, context);
		mHandler = han;
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		// Registers the vertical root with the base class as this view's displayed content.
		SetShowView(ll);

		mLayoutScroll = ll;
		/**************1.定义控件*****************/
		mLayoutNormal = new LinearLayout(context);
		mLayoutNormal.setOrientation(LinearLayout.VERTICAL);

		LinearLayout lvTitle = new LinearLayout(context);
		LinearLayout llTop = new LinearLayout(context);
		mLayoutView = new LinearLayout(context);

		/**************2.设置布局*****************/
		LinearLayout.LayoutParams lpTitle = new LinearLayout.LayoutParams(-1, (int) (tdxAppFuncs.getInstance().GetDlgTopHeight() * 1.5f));
		LinearLayout.LayoutParams lpTop = new LinearLayout.LayoutParams(-1, (int) (tdxAppFuncs.getInstance().GetDlgTopHeight() * 1.1f));
		LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(-1, -1);
		LinearLayout.LayoutParams lpEdit = new LinearLayout.LayoutParams(-1, (int) (tdxAppFuncs.getInstance().GetDlgTopHeight() * 0.9f));
		// Divider lines are a fixed 2 pixels high.
		LinearLayout.LayoutParams lpLine = new LinearLayout.LayoutParams(-1, 2);
		mLP_TS = new LinearLayout.LayoutParams(-1, tdxAppFuncs.getInstance().GetDlgTopHeight());
		mLP_LSIT = new LinearLayout.LayoutParams(-1, -1);
		lpEdit.setMargins((int) (tdxAppFuncs.getInstance().GetHRate() * 10), 0, (int) (tdxAppFuncs.getInstance().GetHRate() * 10), 0);
		/**************3.默认赋值*****************/
		lvTitle.setOrientation(LinearLayout.HORIZONTAL);
		lvTitle.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_topbar"));
		lvTitle.setId(DIALOG_TITLE);
		lvTitle.setLayoutParams(lpTitle);
		lvTitle.setPadding(0, (int) (6.0f * tdxAppFuncs.getInstance().GetVRate()), 0, 0);

		llTop.setBackgroundColor(tdxColorSetV2.getInstance().GetTradeSearchColor("BackColor"));
		llTop.setId(DIALOG_TOP);
		llTop.setLayoutParams(lpTop);
		llTop.setPadding((int) (2 * tdxAppFuncs.getInstance().GetVRate()), 0, (int) (tdxAppFuncs.getInstance().GetVRate() * 2), 0);

		mLayoutView.setOrientation(LinearLayout.VERTICAL);
		mLayoutView.setId(DIALOG_VIEW);
		mLayoutView.setLayoutParams(lpView);

		// The root holds the search bar above the body; the hint, header and list go into the body
		// through mLayoutNormal.
		ll.addView(llTop);
		ll.addView(mLayoutView);

		tdxPicManage.getInstance().GetCachePic("btn_pyxg_yy").getWidth();

		// Title width is the screen width less 65 horizontal-rate units, shifted right by a
		// 100-unit left margin.
		RelativeLayout.LayoutParams lpemun = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth() - (int) (tdxAppFuncs.getInstance().GetHRate() * 65), -1);
		lpemun.setMargins((int) (tdxAppFuncs.getInstance().GetHRate() * 100), 0, 0, 0);
		tdxTextView txt = new tdxTextView(context, 1);
		txt.setId(ID_TITLE);
		txt.setText(tdxAppFuncs.getInstance().ConvertJT2FT("股票查询"));
		txt.setTextSize((int) (tdxAppFuncs.getInstance().GetNormalSize() * 1.7));
		txt.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));
		txt.setBackgroundColor(Color.BLUE);
		txt.setLayoutParams(lpemun);
		lvTitle.addView(txt, lpemun);

		RelativeLayout.LayoutParams lpClose = new RelativeLayout.LayoutParams((int) (tdxAppFuncs.getInstance().GetHRate() * 50), (int) (tdxAppFuncs.getInstance().GetHRate() * 50));
		lpClose.setMargins(0, 0, (int) (tdxAppFuncs.getInstance().GetHRate() * 10), 0);
		tdxButton btnClose = new tdxButton(context);
		btnClose.setId(DIALOG_CLOSE);
		btnClose.SetResName("btn_close", "btn_close");
		btnClose.setLayoutParams(lpClose);
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		lvTitle.addView(btnClose);
		RelativeLayout rl_edit = new RelativeLayout(context);
		// Edit row: 0.9 dialog-top heights tall, with 10-unit side margins and a 5-unit top
		// margin.
		LinearLayout.LayoutParams lpServer = new LinearLayout.LayoutParams(-1, (int) (tdxAppFuncs.getInstance().GetDlgTopHeight() * 0.9f));
		lpServer.setMargins((int) (tdxAppFuncs.getInstance().GetHRate() * 10), (int) (tdxAppFuncs.getInstance().GetHRate() * 5), (int) (tdxAppFuncs.getInstance().GetHRate() * 10), 0);
		rl_edit.setLayoutParams(lpServer);

		//进入按钮
		RelativeLayout searchButtonLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams enterLytParams = new RelativeLayout.LayoutParams(-2, -1);
		enterLytParams.setMargins(0, 0, 0, 0);
		// -1 is RelativeLayout.TRUE, so the button box is pinned to the right edge and centred
		// vertically over the edit field.
		enterLytParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		enterLytParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		searchButtonLayout.setLayoutParams(enterLytParams);
		searchButtonLayout.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams lpSearchButton = new RelativeLayout.LayoutParams(-2, -2);
		TextView tv = new TextView(mContext);
		searchButtonLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The digit check uses the trimmed text, but the length check uses the raw text:
				// five or six characters forward the trimmed code, so "60051" passes, while "
				// 600519" has length 7 and falls to the error branch.
				if (tdxStaticFuns.CheckTextIsNum(mEditDM.getText().toString().trim())) {//是数字
					if (mEditDM != null && mEditDM.getText().toString().length() == 6 || mEditDM.getText().toString().length() == 5) {
						if (mSelGgListener != null) {
							mSelGgListener.onSelRzBuyGg(-1, mEditDM.getText().toString().trim());
						}
					} else {
						// A digit-only entry of any other length shows an error toast and clears
						// the field; an empty one only shows a toast.
						if (mEditDM.getText().toString().length() == 0) {//输入框为空的处理
							ToastTs(tdxAppFuncs
									.getInstance()
									.ConvertJT2FT(
											"代码不能为空,请输入代码"));
						} else {//输入错误的处理
							ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码有误，请重新输入"));
							mEditDM.setText("");
						}
					}
				} else {
					// Non-numeric text such as a letter abbreviation typed here is rejected with a
					// toast rather than searched.
					if (mEditDM != null && mEditDM.getText().toString().length() != 0) {
						ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("只能输入股票代码"));
					} else if (mEditDM.getText().toString().length() == 0) {//输入框为空的处理
						ToastTs(tdxAppFuncs
								.getInstance()
								.ConvertJT2FT(
										"代码不能为空,请输入代码"));
					}
				}
			}
		});
		tv.setText(tdxAppFuncs.getInstance().ConvertJT2FT("进入"));
		tv.setTextColor(Color.WHITE);
		tv.setGravity(Gravity.CENTER);
		searchButtonLayout.addView(tv, lpSearchButton);

		searchButtonLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gpss_button"));
		// The edit field gets this view and the handler, and later fills mListView with matches.
		mEditDM = new tdxCompleteEditView(context, this, mHandler);
		// Reads mRzrqFlag as it stands now, so a later setBundleData call does not reach the edit
		// field.
		mEditDM.SetRzRqType(mRzrqFlag);
		mEditDM.setId(DIALOG_DM);
		mEditDM.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("search_edit"));
		mEditDM.setPadding((int) (tdxAppFuncs.getInstance().GetHRate() * 60), 0, 0, 0);
		mEditDM.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		mEditDM.setTextColor(tdxColorSetV2.getInstance().GetTradeSearchColor("TxtColor"));
		mEditDM.setHint(tdxAppFuncs.getInstance().ConvertJT2FT(" 请输入股票代码/首字母"));
		mEditDM.setHintTextColor(tdxColorSetV2.getInstance().GetTradeSearchColor("NoteTxtColor"));
		mEditDM.SetKeyBoardType(1);
		mEditDM.SetTdxLen(6);
		mEditDM.setInputType(InputType.TYPE_CLASS_TEXT);
		mEditDM.SetTdxType(4);
		mEditDM.setGravity(Gravity.CENTER_VERTICAL);
		mEditDM.setLayoutParams(lpEdit);
		mEditDM.SetNoBackGround();
		mEditDM.SetIsKbBottom(false);
		rl_edit.addView(mEditDM);
		rl_edit.addView(searchButtonLayout);//设置“进入”搜索按钮
		llTop.addView(rl_edit);
		// Any keyboard already showing is hidden first; the edit field's keyboard is then shown
		// 300 ms later on the app handler, after InitView has returned.
		if (tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow()) {
			tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
		}
		tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mEditDM.ShowKeyBoard(false);
			}
		}, 300);
		mTxtTs = new tdxTextView(context, 0);
		mTxtTs.setId(ID_TS);
		mTxtTs.setText(tdxAppFuncs.getInstance().ConvertJT2FT("以下为查询股票信息"));
		mTxtTs.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mTxtTs.setTextColor(tdxColorSetV2.getInstance().GetTradeSearch_HistoryColor("NoteTxtColor"));
		// Font size is given on a 1080-based scale and converted by GetFontSize1080.
		mTxtTs.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(45));
		mTxtTs.setLayoutParams(mLP_TS);
		mLayoutNormal.addView(mTxtTs);
		tdxTextView line = new tdxTextView(context, 1);
		line.setId(ID_LINE);
		line.setBackgroundColor(tdxColorSetV2.getInstance().GetTradeSearch_HistoryColor("DivideColor"));
		line.setLayoutParams(lpLine);
		mLayoutNormal.addView(line);

		//title
		LinearLayout.LayoutParams tParamsLise = new LinearLayout.LayoutParams(-1, (int) (50.0f * tdxAppFuncs.getInstance().GetVRate()));
		mLayoutNormal.addView(InitTitleView(mRzrqFlag), tParamsLise);

		line = new tdxTextView(context, 1);
		line.setId(ID_LINEB);
		line.setBackgroundColor(tdxColorSetV2.getInstance().GetTradeSearch_HistoryColor("DivideColor"));
		line.setLayoutParams(lpLine);
		mLayoutNormal.addView(line);

		mListView = new ListView(mContext);
		mListView.setDivider(new ColorDrawable(tdxColorSetV2.getInstance().GetTradeSearch_HistoryColor("DivideColor")));
		mListView.setCacheColorHint(Color.TRANSPARENT);//去黑线
		// Overscroll effects are turned off so the list stops hard at its ends.
		mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mListView.setLayoutParams(mLP_LSIT);
		mLayoutNormal.addView(mListView);
		// The edit field writes its search results into this list.
		mEditDM.setParamsListView(mListView);

		mEditDM.ChangeListen("");
		// A tapped match arrives as a '|'-separated string, and only its first field is forwarded
		// as the code.
		mEditDM.SetSearchRzBuyListener(new tdxCompleteEditView.tdxRzBuyGgSearchListenr() {

			@Override
			public void OnRzBuyGgsearchItemCheckListenr(String mCom) {
				String strArr[] = {};
				if (mCom.contains("|")) {
					// A limit of -1 keeps trailing empty fields; for example "600519|Name" splits
					// into ["600519", "Name"].
					strArr = mCom.split("\\|", -1);
				}
				mSelGgListener.onSelRzBuyGg(-1, strArr[0]);
			}
		});

		mLayoutNormal.setLayoutParams(lpView);
		mLayoutView.addView(mLayoutNormal);
		ll.setBackgroundColor(tdxColorSetV2.getInstance().GetTradeSearch_HistoryColor("BackColor"));
		return ll;
	}

	/**
	 * Only clears the edit text; the list is left as the edit field last filled it.
	 */
	public void ResetCxInfo() {
		if (mEditDM != null) {
			mEditDM.setText("");
		}
	}

	@Override
	public void tdxReActivity() {
		if (tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow()) {
			tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
		}

		tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mEditDM.ShowKeyBoard(false);
			}
		}, 300);
		super.tdxReActivity();
	}

	/**
	 * Falls back to 999 when no user is logged in; the result serves as the broker ID for the
	 * trade config lookup in InitTitleView.
	 */
	public int GetCurJyQsID() {
		tdxV2JyUserInfo mLoginInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if (mLoginInfo == null) {
			return 999;
		}
		return mLoginInfo.mQsid;
	}

	/**
	 * Builds the column header. The config string is split on commas into code, name, rate and a
	 * fourth label, in that order. Width left after margins is cut into nine units: code 2, name
	 * 2, rate 3 and the fourth label 2, pinned right. For example, with width 1080 and rate 1,
	 * (1080 - 15 - 30) / 9 = 115, so the columns are 230, 230, 345 and 230 pixels.
	 */
	private View InitTitleView(String mRzrqFlag) {
		String strCfg = "";
		String strName = "";
		String strCode = "";
		String strRate = "";
		String strJysName = "";

		// Each flag reads its own config key with its own default label list; another flag leaves
		// strCfg empty and all labels blank.
		if (mRzrqFlag.equals("TM_RZMR")) {
			strCfg = tdxAppFuncs.getInstance()
					.GetTradeCfgStringTradeBase(
												GetCurJyQsID(),
												"XYRZBUYSEAR",
												"代码,名称,保证金比例,融资状态");
		} else if (mRzrqFlag.equals("TM_DBPMR")) {
			strCfg = tdxAppFuncs.getInstance()
					.GetTradeCfgStringTradeBase(
												GetCurJyQsID(),
												"XYDBPBUYSEAR",
												"代码,名称,折算率,交易所名称");
		}

		String strArr[] = {};
		if (strCfg.contains(",")) {
			strArr = strCfg.split(",", -1);
			strCode = strArr[0];
			strName = strArr[1];
			strRate = strArr[2];
			strJysName = strArr[3];
		}

		int nLeftWidth = (int) (tdxAppFuncs.getInstance().GetHRate() * 15);
		int nRightWidth = (int) (tdxAppFuncs.getInstance().GetHRate() * 30);
		LinearLayout lvTop = new LinearLayout(mContext);
		// 0 is LinearLayout.HORIZONTAL.
		lvTop.setOrientation(0);

		RelativeLayout rlTop = new RelativeLayout(mContext);

		LinearLayout.LayoutParams lpTop = new LinearLayout.LayoutParams(-1, (int) (50 * tdxAppFuncs.getInstance().GetVRate()));
		lpTop.leftMargin = nLeftWidth;
		lpTop.rightMargin = nRightWidth;
		rlTop.setLayoutParams(lpTop);
		int ItemWidth = (tdxAppFuncs.getInstance().GetWidth() - nLeftWidth - nRightWidth) / 9;

		RelativeLayout.LayoutParams rpCode = new RelativeLayout.LayoutParams(ItemWidth * 2, -1);
		rpCode.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);

		// The IDs 100, 2, 3 and 4 are what the RIGHT_OF and LEFT_OF rules below refer to, so
		// changing one means changing its rule too.
		int nId = 100;
		tdxTextView txtCode = new tdxTextView(mContext, 1);
		txtCode.setId(nId);
		txtCode.setTextColor(tdxColorSetV2.getInstance().GetSearch_HistoryColor("SubTxtColor"));
		txtCode.setPadding(0, 0, 0, 0);
		txtCode.setText(strCode);
		txtCode.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		txtCode.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(40));
		rlTop.addView(txtCode, rpCode);

		RelativeLayout.LayoutParams rpName = new RelativeLayout.LayoutParams(ItemWidth * 2, -1);
		rpName.addRule(RelativeLayout.RIGHT_OF, txtCode.getId());
		tdxTextView txtName = new tdxTextView(mContext, 1);
		txtName.setId(2);
		txtName.setText(strName);
		txtName.setTextColor(tdxColorSetV2.getInstance().GetSearch_HistoryColor("SubTxtColor"));
		txtName.setPadding(0, 0, 0, 0);
		txtName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		txtName.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(40));
		rlTop.addView(txtName, rpName);

		// The fourth label is pinned to the right edge, and the rate column is then placed to its
		// left.
		RelativeLayout.LayoutParams rpJysName = new RelativeLayout.LayoutParams(ItemWidth * 2, -1);
		rpJysName.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		rpJysName.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		tdxTextView txtJysName = new tdxTextView(mContext, 1);
		txtJysName.setId(4);
		txtJysName.setText(strJysName);
		txtJysName.setTextColor(tdxColorSetV2.getInstance().GetSearch_HistoryColor("TypeTxtColor"));
		txtJysName.setPadding(0, 0, 0, 0);
		txtJysName.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		txtJysName.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(40));
		rlTop.addView(txtJysName, rpJysName);

		// The rate column is the widest, at three units, with its label centred.
		RelativeLayout.LayoutParams rpRate = new RelativeLayout.LayoutParams(ItemWidth * 3, -1);
		rpRate.addRule(RelativeLayout.LEFT_OF, txtJysName.getId());
		tdxTextView txtRate = new tdxTextView(mContext, 1);
		txtRate.setId(3);
		txtRate.setText(strRate);
		txtRate.setTextColor(tdxColorSetV2.getInstance().GetSearch_HistoryColor("SubTxtColor"));
		txtRate.setPadding(0, 0, 0, 0);
		txtRate.setGravity(Gravity.CENTER);
		txtRate.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(40));
		rlTop.addView(txtRate, rpRate);

		lvTop.addView(rlTop);

		lvTop.setBackgroundColor(tdxColorSetV2.getInstance().GetSearch_HistoryColor("BackColor"));
		return lvTop;
	}

	/**
	 * Both call sites in this view pass -1 as nQsID and a plain code string as ggInfo; the boolean
	 * result is ignored here.
	 */
	public interface SelRzBuyGgListener {
		boolean onSelRzBuyGg(int nQsID, String ggInfo);
	}

	public void SetSelRzBuyGgListener(SelRzBuyGgListener Listener) {
		mSelGgListener = Listener;
	}

	@Override
	public void setBundleData(Bundle bdl) {
		super.setBundleData(bdl);
		if (bdl != null) {
			mRzrqFlag = bdl.getString("RZRQFLAG", "");
		}
	}

	/**
	 * Height is descent minus top (top is negative), rounded up; for example, top -38.0 and
	 * descent 10.2 give ceil(48.2) = 49. Negative sizes return 0.
	 */
	private int getFontHeight(int fontSize) {
		if(fontSize<0){
			return 0;
		}
		Paint paint = new Paint();
		paint.setTextSize(fontSize);
		Paint.FontMetrics fm = paint.getFontMetrics();
		return (int) Math.ceil(fm.descent - fm.top);
	}
	
	@Override
	public void tdxActivity(){
		super.tdxActivity();
		mEditDM.ShowKeyBoard(false);
	}

	@Override
	public void ExitView()  {
		super.ExitView();
		mHandler.sendEmptyMessage(1342177396);
		tdxAppFuncs.getInstance().GetTdxKeyBoard().SetGuyKeyType(0);
	}

	/**
	 * Does nothing if InitView has not yet created the edit field.
	 */
	public void ResetRzBuyInfo() {
		if (mEditDM != null) {
			mEditDM.ResetDataInfo();
		}
	}
}
