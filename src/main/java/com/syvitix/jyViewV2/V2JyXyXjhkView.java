/*
 * Builds and runs a repayment screen. The user either leaves repayment in the system's automatic
 * order or ticks 指定合约 and picks one debt row from the embedded list, then enters an amount,
 * confirms it in dialog 8194, and the controller sends the request. Config values read in the
 * constructor choose which fields are summed as the owed amount, which field holds the contract
 * number, and whether queries start when the view opens. The list callbacks fill mDataMapList and
 * set the chosen contract in mszLsh, and the controller listener fills in the owed and available
 * amounts. OnWtjy sets mbLockJy before sending, and a reply or a dialog answer clears it;
 * SetViewInfo then shows the result, clears the input and queries again.
 */
package com.syvitix.jyViewV2;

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

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.JyViewV3.UITdxXyJyListView;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxJniBridge.JIXCommon;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class V2JyXyXjhkView extends V2JyBaseView {
	
	/**
	 * Tag that SetViewInfo receives with the result of a submitted repayment.
	 */
	private static final String FLAG_XJHK202 = "xjhk202";
	/**
	 * View id given to mHyTxt.
	 */
	private static final int HKHY = 0x3004;
	/**
	 * Info-type keys answered by GetJavaViewInfo; types 3, 4 and 5 are handled there as literals.
	 */
	private static final int INFOTYPE_HKJE = 1;
	private static final int INFOTYPE_ZDWT = 2;
	public static final int INFOTYPE_WTRQ = 6;
	
	
	private tdxEditText mEditHkje;
	private tdxTextView mEditZdjy = null;
	/**
	 * Contract number of the chosen row; empty means no contract is chosen. ProcessBtnOk passes it
	 * to the controller before confirming.
	 */
	private String mszLsh = "";
	private tdxTextView mHyTxt;
	private UIViewBase mShzqChView = null;
	/**
	 * True from the moment OnWtjy sends until FLAG_RECEWT arrives or a dialog answer clears it;
	 * while true, both the button and OnWtjy do nothing.
	 */
	private boolean mbLockJy = false;
	
	private UITdxXyJyListView mJyListView;
	
	private V2JyXyXjhkCtroller mV2JyXyXjhkCtroller;
	
	
	/**
	 * Field id read as the contract number for rows that did not come from query 3204 (default
	 * 759).
	 */
	private int mCfgHybhFunc;
	private int mDrawableBound;
	/**
	 * When 1 and a contract is chosen, the controller callback leaves the owed amount as the row
	 * set it, and after a submit the controller query is sent again in contract mode.
	 */
	private int mCfgHyKhsx;
	private String mStrFuncAndName;
	private String mStrWtrq;
	/**
	 * Header labels and the matching field ids given to the list; a "141:140" entry pairs two
	 * fields in one column.
	 */
	private String[] mHeadLabelStr;
	private String[] mHeadLabelFuncStr;
	private String mstrWebParam = "";
	/**
	 * True while 指定合约 is ticked, meaning the repayment targets the contract in mszLsh.
	 */
	private boolean mbCheck = false;
	private Drawable mCheckDrawable;
	private String mStrCfgYHjeCx;
	/**
	 * Comma-separated field ids that getWhje sums to get the owed amount of a row.
	 */
	private String mStrCfgWhje;
	/**
	 * Rebuilt on every non-empty list load, with one entry per row holding code, name, contract
	 * and owed amount.
	 */
	private List<V2JyMqhkGpcx> mGpxxList;
	private tdxTextView mYhjeTxt;
	private tdxTextView mKhjeTxt;
	private String mStrZqmc;
	private String mStrZqdm;

	/**
	 * Rows of the latest non-empty list load, keyed by field id; row clicks index into it by
	 * position.
	 */
	private List<ArrayMap<Integer, String>> mDataMapList;

	private JSONArray mHybhJsonArr;


	/**
	 * Selects the query, labels and owed field: "TM_ZXXJHK" uses field 322 as the owed amount.
	 * setBundleData may replace it.
	 */
	private String mStrRunTag = "TM_XJHK";
	private String mStrBtnTxt = "直接还款";
	
	/**
	 * 0 makes InitView query the controller at once; 1 makes a zero owed amount show a "no debt"
	 * message.
	 */
	private int mCfgHKScroll;

	public V2JyXyXjhkView(Context context) {
		super(context);
	
		// Names the controller class the base view creates; InitView casts mV2JyViewCtroller back
		// to it.
		SetJyViewCtroller("V2JyXyXjhkCtroller");
		mPhoneTopbarType = 9;
		mStrCfgYHjeCx = myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(), "XJHKYHJECX", "");
		mStrCfgWhje = myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(), "RZFZWHJE", "5539,5554,5555");
		mCfgHyKhsx = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "ZJHKHYKHSX", 0);
		mCfgHybhFunc = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "HYBHFUNC", 759);
		mCfgHKScroll = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "XYHKSCROLL", 0);
	}

	@Override
	public View InitView(Handler ahandler, Context context) {
		
		float nTxtSize = myApp.GetNormalSize() * 0.8f;
		int nCtrlHeight = (int) (45 * myApp.GetVRate());
		
		mDrawableBound = (int) (20 * myApp.GetHRate());
		mGpxxList = new ArrayList<V2JyMqhkGpcx>();
		mDataMapList = new ArrayList<ArrayMap<Integer, String>>();
		
		RelativeLayout layout = (RelativeLayout) super.InitView(ahandler, context);
		layout.setBackgroundColor(myApp.GetTdxColorSetV2().GetTradeTransferColor("BackColor"));
		mHandler = ahandler;

		// The controller's contract flag is synced with the unticked starting state before any
		// query goes out.
		if (mV2JyViewCtroller instanceof V2JyXyXjhkCtroller) {
			mV2JyXyXjhkCtroller = (V2JyXyXjhkCtroller) mV2JyViewCtroller;
		}
		mV2JyXyXjhkCtroller.SetIsHyhk(mbCheck);
		// Only the immediate query depends on this flag; tdxActivity queries regardless.
		if (mCfgHKScroll == 0) {
			mV2JyXyXjhkCtroller.ReqXyXjhk_110(mStrRunTag);
		}
		
		LinearLayout layoutScroll = new LinearLayout(context);
		layoutScroll.setOrientation(LinearLayout.VERTICAL);
		
		// 设置滚动区域的内容
		int nLeftMargin = (int) (15 * myApp.GetHRate());
		int nTopMargin = (int) (8 * myApp.GetVRate());
		LinearLayout.LayoutParams LP_childlayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, nCtrlHeight);
		LP_childlayout.setMargins(nLeftMargin, nTopMargin, nLeftMargin, 0);
		
		//-- 指定合约/系统自动顺序还款提示：
		LinearLayout hyLayout = new LinearLayout(mContext);
		TextView hyCheck = new TextView(mContext);
		hyCheck.setBackgroundDrawable(myApp.GetResDrawable("adjusteditbox"));
		LinearLayout.LayoutParams lp_hyCheck = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		lp_hyCheck.weight = 1.6f;
		hyCheck.setText("指定合约");
		hyCheck.setGravity(Gravity.CENTER);
		mCheckDrawable = myApp.GetResDrawable("xyhy_uncheck");
		mCheckDrawable.setBounds(0, 0, mDrawableBound, mDrawableBound);
		hyCheck.setCompoundDrawables(mCheckDrawable, null, null, null);
		hyCheck.setPadding(nLeftMargin, 0, 0, 0);
		// Unticking clears the chosen contract and queries again in automatic mode. The controller
		// flag is pushed here only when XJHKYHJECX is "110"; otherwise ProcessBtnOk sets it at
		// confirm time. Ticking sends no query; it switches the list to its 负债 column and waits
		// for a row click.
		hyCheck.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mbCheck) {
					mCheckDrawable = myApp.GetResDrawable("xyhy_uncheck");
					mCheckDrawable.setBounds(0, 0, mDrawableBound, mDrawableBound);
					((TextView)v).setCompoundDrawables(mCheckDrawable, null, null, null);
					mHyTxt.setText("系统自动顺序还款");
					mszLsh = "";
					mbCheck = false;	
					if (myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(), "XJHKYHJECX", "").equals("110"))
					{
						mV2JyXyXjhkCtroller.SetIsHyhk(mbCheck);
					}					
					mV2JyXyXjhkCtroller.ReqXyXjhk_110(mStrRunTag);

				}
				else {
					mCheckDrawable = myApp.GetResDrawable("xyhy_check");
					mCheckDrawable.setBounds(0, 0, mDrawableBound, mDrawableBound);
					((TextView)v).setCompoundDrawables(mCheckDrawable, null, null, null);
					mHyTxt.setText("请指定合约");
					mbCheck = true;
					if (mJyListView != null) {
						mJyListView.swtichHeadPosition("负债");
					}
				}
				
			}
		});
		hyCheck.setTextColor(myApp.GetTdxColorSetV2().GetTradeRepay2Color("ListTxtColor"));
		hyCheck.setTextSize(myApp.GetTextSize(nTxtSize));
		
		
		
		// Config picks labels, query and whether the checkbox appears at all. Without the
		// checkbox, mbCheck stays false and only automatic repayment is possible. For TM_ZXXJHK
		// the second entry of ZXHKHQZGHY decides: the default "1,1,1,1" gives 1, so the checkbox
		// is shown.
		if (mStrRunTag.equals("TM_ZXXJHK")) {
			mStrFuncAndName = myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(), "XYZXXJHKQUERY", "3460,融资负债");
			mHeadLabelStr = myApp.getXYJYLabel(GetCurJyQsID(), "XYZXXJHKLABLE", "名称/代码,所需金额,未还利息,未还费用");
			mHeadLabelFuncStr = myApp.getXYJYLabel(GetCurJyQsID(), "XYZXXJHKFIELD", "141:140,322,5555,5554");
			String nCfgZxzdhy = myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(), "ZXHKHQZGHY", "1,1,1,1");
			// A config value with fewer than two entries or a non-numeric second entry throws
			// here.
			int nXqhqzdhy = Integer.parseInt(nCfgZxzdhy.split(",")[1]);
			if (nXqhqzdhy == 1) {
				hyLayout.addView(hyCheck, lp_hyCheck);
			}
		}
		else {
			mHeadLabelStr = myApp.getXYJYLabel(GetCurJyQsID(), "XYXJHKHEADER", "名称/代码,未还金额,未还利息,未还费用");
			mStrFuncAndName = myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(), "XYXJHKQUERY", "3246,融资负债");
			mHeadLabelFuncStr = myApp.getXYJYLabel(GetCurJyQsID(), "XYXJHKFUNC", "141:140,5539,5555,5554");
			int nZjhkzdhy = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "ZJHKZDHY", 0);
			if ( nZjhkzdhy == 0) 
			{
				hyLayout.addView(hyCheck, lp_hyCheck);
			}
			
		}
		
		// Shows the repayment mode, or the chosen contract number once a row is clicked in
		// contract mode.
		mHyTxt = new tdxTextView(mContext, 1);
		mHyTxt.setBackgroundDrawable(myApp.GetResDrawable("adjusteditbox"));
		LinearLayout.LayoutParams lp_hyTxt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		lp_hyTxt.weight = 1.0f;
		mHyTxt.setText("系统自动顺序还款");
		mHyTxt.setTextSize(nTxtSize);
		mHyTxt.setId(HKHY);
		hyLayout.addView(mHyTxt, lp_hyTxt);
		layoutScroll.addView(hyLayout, LP_childlayout);
		
		//bz- begin 人民币
		tdxTextView nBzTxt = new tdxTextView(mContext,1);
		nBzTxt.setText("人民币");
		nBzTxt.setTextSize(nTxtSize);
		nBzTxt.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		nBzTxt.setBackgroundDrawable(myApp.GetResDrawable("adjusteditbox"));
		layoutScroll.addView(nBzTxt, LP_childlayout);
		
		mEditHkje = new tdxEditText(mContext, this, mHandler);
		mEditHkje.setTextSize(nTxtSize);
		mEditHkje.SetTdxType(5);
		mEditHkje.setHint("请输入还款金额");
		mEditHkje.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		layoutScroll.addView(mEditHkje, LP_childlayout);


		//--应还，可还
		LinearLayout yhkhlayout = new LinearLayout(mContext);
		yhkhlayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lp_yhkh = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (nCtrlHeight /2));
		lp_yhkh.setMargins(nLeftMargin, nTopMargin, 0, 0);

		LinearLayout yhLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams lp_yhlayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (nCtrlHeight /2));
		lp_yhlayout.weight = 1.0f;
		yhLayout.setOrientation(LinearLayout.HORIZONTAL);
		//--应还
		tdxTextView yhLabel = new tdxTextView(mContext, 1);
		LinearLayout.LayoutParams lp_yhlabel = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (LinearLayout.LayoutParams.FILL_PARENT));
		yhLabel.setText("应还");
		yhLabel.SetPadding(0, 0, 0, 0);
		yhLabel.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		yhLabel.setTextSize(myApp.GetNormalSize() *0.75f);
		yhLayout.addView(yhLabel, lp_yhlabel);
		//--应还额
		mYhjeTxt = new tdxTextView(mContext, 1);
		mYhjeTxt.setTextSize(myApp.GetNormalSize() * 0.7f);
		mYhjeTxt.setGravity(Gravity.CENTER_VERTICAL);
		yhLayout.addView(mYhjeTxt);
		yhkhlayout.addView(yhLayout, lp_yhlayout);

		LinearLayout khLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams lp_khlayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (nCtrlHeight /2));
		lp_khlayout.weight = 1.0f;
		khLayout.setOrientation(LinearLayout.HORIZONTAL);
		//--可还
		tdxTextView khLabel = new tdxTextView(mContext, 1);
		LinearLayout.LayoutParams lp_khlabel = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (LinearLayout.LayoutParams.FILL_PARENT));
		khLabel.setText("可还");
		khLabel.SetPadding(0, 0, 0, 0);
		khLabel.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		khLabel.setTextSize(myApp.GetNormalSize() *0.75f);
		khLayout.addView(khLabel, lp_khlabel);
		//--可还额
		mKhjeTxt = new tdxTextView(mContext, 1);
		mKhjeTxt.setTextSize(myApp.GetNormalSize() * 0.7f);
		mKhjeTxt.setGravity(Gravity.CENTER_VERTICAL);
		khLayout.addView(mKhjeTxt);
		yhkhlayout.addView(khLayout, lp_khlayout);

		layoutScroll.addView(yhkhlayout, lp_yhkh);

		//--操作按钮
		LinearLayout.LayoutParams LP_btn = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, nCtrlHeight);
		LP_btn.setMargins(nLeftMargin, nTopMargin, nLeftMargin, 0);
		mBtnOkBig = new tdxButton(mContext);
		mBtnOkBig.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Ignored while a request is in flight.
				if (!mbLockJy)
				{
					ProcessBtnOk(mEditHkje.getText().toString());
				}
			}
		});
		mBtnOkBig.setText(mStrBtnTxt);
		mBtnOkBig.setTextColor(myApp.GetTdxColorSetV2().GetMiscColor("LabelTxtColor"));
		mBtnOkBig.setTextSize(myApp.GetNormalSize());
		// White overrides the configured colour set just above.
		mBtnOkBig.setTextColor(Color.WHITE);

		layoutScroll.addView(mBtnOkBig, LP_btn);
		
		
		LinearLayout.LayoutParams LP_list = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		LP_list.topMargin = (int) (15 * myApp.GetVRate());
		mJyListView = new UITdxXyJyListView(mContext);
		mJyListView.setLabelFuncAndNameArr(mHeadLabelStr, mHeadLabelFuncStr);
		mJyListView.setFuncStrAndNames(mStrFuncAndName);
		mJyListView.InitView(mHandler, context);
		
		// Every click records the row's code and name. Only in contract mode does it also take the
		// contract number (field 146 for query 3204, otherwise mCfgHybhFunc), the row's date field
		// 142 and the owed amount, which for TM_ZXXJHK comes from field 322.
		mJyListView.setOnListItemClickListener(new UITdxXyJyListView.OnListItemClickListener() {

			@Override
			public void onListItemClick(int queryFunc, int position) {
				if (mDataMapList.size() == 0) {
					return;
				}
				mStrZqdm = mDataMapList.get(position).get(140);
				mStrZqmc = mDataMapList.get(position).get(141);
				String strYhje = getWhje(mDataMapList.get(position));
				if (mbCheck) {
					String szHybh = (queryFunc == 3204) ? mDataMapList.get(position).get(146) : mDataMapList.get(position).get(mCfgHybhFunc);
					mStrWtrq = mDataMapList.get(position).get(142);
					mszLsh = szHybh;
								
					if (mStrRunTag.equals("TM_ZXXJHK")) {
						strYhje = mDataMapList.get(position).get(322);
					}
					mYhjeTxt.setText(strYhje +" 元");
					mHyTxt.setText(szHybh);
				}	
			}
		});
		
		// Null or empty results keep the previous rows. Each load checks the existing selection
		// against the new rows: the first row whose contract equals mszLsh and whose code equals
		// mStrZqdm, with an empty date or the remembered date, supplies the owed amount. If a
		// contract was chosen and no row matches by the last row (for example, it was fully repaid
		// and dropped out), the selection is cleared and 0 元 is shown.
		mJyListView.setOnGetListDataListener(new UITdxXyJyListView.OnGetListDataListener() {
			
			@Override
			public void getListData(List<ArrayMap<Integer, String>> dataMapList, int qryFunc) {
				if (dataMapList == null || dataMapList.size() == 0) {
					return;
				}
				mDataMapList = dataMapList;
				boolean notGetYhje = true;
				mHybhJsonArr = new JSONArray();
				mGpxxList.clear();
				for (int i = 0; i < dataMapList.size(); i++) {
					String szZqmc = dataMapList.get(i).get(141);
					String szZqdm = dataMapList.get(i).get(140);
					String szWtrq = dataMapList.get(i).get(142);
					String szWhje = getWhje(dataMapList.get(i));
					String szYhje = mStrRunTag.equals("TM_ZXXJHK") ? dataMapList.get(i).get(322) : szWhje;
					String szHybh;
					if (qryFunc == 3204) {
						szHybh = dataMapList.get(i).get(146);
					}
					else {
						szHybh = dataMapList.get(i).get(mCfgHybhFunc);
					}
					// If no row was ever clicked, mStrZqdm is empty, so nothing matches and any
					// chosen contract is cleared at the last row.
					if (mszLsh.equals(szHybh) && !TextUtils.isEmpty(mStrZqdm) && notGetYhje) {
						if (mStrZqdm.equals(szZqdm)) {
							if (TextUtils.isEmpty(szWtrq)) {
								mYhjeTxt.setText(szYhje +" 元");
								notGetYhje = false;
							}
							else {
								if (!TextUtils.isEmpty(szWtrq) && szWtrq.equals(mStrWtrq)) {
									mYhjeTxt.setText(szYhje +" 元");
									notGetYhje = false;
								}
							}
						}
					}
					if (i == dataMapList.size() - 1 && notGetYhje && !mszLsh.isEmpty()) {
						mYhjeTxt.setText("0 元");
						mszLsh = "";
						mHyTxt.setText("");
						notGetYhje = false;
					}
					V2JyMqhkGpcx gpxx = new V2JyMqhkGpcx();
					gpxx.setGpdm(szZqdm);
					gpxx.setGpmc(szZqmc);
					gpxx.setHybh(szHybh);
					gpxx.setWhje(szWhje);
					mGpxxList.add(gpxx);
					
					mHybhJsonArr.put(szZqmc + " " + szHybh);
				}
			
			}
		});
		layoutScroll.addView(mJyListView.GetShowView(), LP_list);
		mJyMainView.addView(layoutScroll);
		
		// Phone layouts drop the base view's bottom bar.
		if (myApp.IsPhoneStyle()) {
			layout.removeView(mLayoutBottom);
		}
		
		// The first argument fills 可还 and the second fills 应还; empty values show as 0. The owed
		// amount is kept as the row set it only when mCfgHyKhsx is 1 and a contract is chosen. A
		// value that cannot be parsed skips the zero-debt message silently.
		mV2JyXyXjhkCtroller.setViewListener(new OnJyXyXjhkViewListener() {
			
			@Override
			public void XjhkViewListener(String szKhje, String szKmsl) {
				if (TextUtils.isEmpty(szKmsl)) {
					szKmsl = "0";
				}
				if (TextUtils.isEmpty(szKhje)) {
					szKhje = "0";
				}
				mKhjeTxt.setText(szKhje + " 元");
				
				if (mCfgHyKhsx != 1 || !mbCheck) {
					mYhjeTxt.setText(szKmsl + " 元");
					if (mCfgHKScroll == 1) {
						try {
							if (Double.parseDouble(szKmsl) == 0 ) {
								tdxMessageBox("不存在融资负债合约，无需还款");
							}
						}
						catch(Exception e) {
							
						}
					}
				}
			}
		});
		
		return layout;
	}

	/**
	 * lsh is the raw amount text. Whitespace-only input passes the first check and fails the
	 * trimmed one. More than one dot is rejected: "1.2.3" gives first 1 and last 3, while "1.5"
	 * gives 1 and 1 and passes. No other numeric check is made. The chosen contract and the mode
	 * go to the controller before dialog 8194 opens, so OnWtjy sends current values.
	 */
	private void ProcessBtnOk(String lsh) {
		if (mV2JyXyXjhkCtroller != null) {
			if(lsh.length()==0)
			{
				tdxMessageBox(8192, "提示", "请输入委托金额", "确定", null);
			}
			else 
			{
				String szHkje = mEditHkje.getText().toString().trim();
				int nFirstIndex = szHkje.indexOf(".");
				int nLastIndex = szHkje.lastIndexOf(".");
				if (nFirstIndex != nLastIndex) {
					ToastTs("请输入正确的金额");
					return;
				}
				
				else if (szHkje.length() == 0) {
					tdxMessageBox(8192, "提示", "请输入委托金额", "确定", null);
				}else {
					if (mbCheck && TextUtils.isEmpty(mszLsh)) {
						ToastTs("您还没有指定合约");
						return;
					}
					String hkhy = "";
					if (mbCheck) {
						hkhy = "合约编号：" + mszLsh;
					}
					else {
						hkhy = "还款方式：系统自动顺序还款 ";
					}
					mV2JyXyXjhkCtroller.SetMszLsh(mszLsh);
					mV2JyXyXjhkCtroller.SetIsHyhk(mbCheck);
					String szCont = "请确认以下信息:\r\n\r\n" + 
							"操作类别：" + mStrBtnTxt + "\r\n" +
							"还款金额：" + mEditHkje.getText().toString().trim() + "  元\r\n" +
							hkhy + "\r\n"; 
							
					tdxMessageBox(8194, "还款确认", szCont, "确定", "取消");
				}	
			}
		}
	}

	/**
	 * For this message, param 0 is the dialog id and param 1 the button flag. Flag 1 on 8194
	 * submits and on 8192 unlocks; flag 2 unlocks for any dialog. Non-numeric params make
	 * Integer.valueOf throw. The message always goes on to super.
	 */
	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
		switch (nMsgID) 
		{
			case 1342177283:
			if (param != null) 
			{
				int DialogId = Integer.valueOf(param.getParamByNo(0));
				int DoFlag = Integer.valueOf(param.getParamByNo(1));
				if (DoFlag == 1 ) 
				{
					switch(DialogId)
					{
						case 8192:
						mbLockJy = false;
						break;
						
						case 8194:
						OnWtjy();
						break;
						
						default:
						break;
						
					}
				}
				else if (DoFlag == 2)
				{
					mbLockJy = false;
				}			
			}
			break;

			default:
			break;
		}
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}
	
	/**
	 * The lock is set before sending, so a second confirm cannot send again; the untrimmed amount
	 * text and the run tag go to the controller.
	 */
	public void OnWtjy() 
	{
		if (!mbLockJy)
		{
			//直接发送请求
			mbLockJy = true;
			mV2JyXyXjhkCtroller.onBtnOkClick(mEditHkje.getText().toString(), mStrRunTag);
		}
	}

	/**
	 * FLAG_RECEWT unlocks and closes the progress dialog. For the repayment result, a non-empty
	 * field 149 is shown as the message; otherwise the reply counts as success and field 146, if
	 * present, is shown as the contract number. The lock is cleared when that 8192 box is
	 * answered.
	 */
	@Override
	public int SetViewInfo(String strType, JIXCommon theJIXComm) {
		if(strType.equals("FLAG_RECEWT"))
		{
			mbLockJy = false;
            mV2JyXyXjhkCtroller.dissmissDialog();
		}
		if(strType.equals(FLAG_XJHK202))
		{
			
			theJIXComm.MoveToFirst();
			mV2JyXyXjhkCtroller.dissmissDialog();
			// 返回信息
            String retInfo = theJIXComm.GetItemValueFromID(149); 
            if(retInfo != null && retInfo.length() != 0)
            {
                tdxMessageBox(8192, "提示", retInfo, "确定", null);
            }
            else
            {
            	String szWtbh = theJIXComm.GetItemValueFromID(146);
            	if (szWtbh != null && !szWtbh.isEmpty()) {
            		tdxMessageBox(8192, "提示", "还款操作委托已提交,合同号是" + szWtbh, "确定", null);
            	}
            	else {
            		tdxMessageBox(8192, "提示", "还款操作委托已提交", "确定", null);
            	}
            }
            // After input is cleared, automatic mode always queries the controller again, and
            // contract mode does so only when mCfgHyKhsx is 1. The list is always refreshed, and
            // its load then rechecks the selection.
            CleanCtrl();
            if (!mbCheck) {
    			mV2JyXyXjhkCtroller.ReqXyXjhk_110(mStrRunTag);
    		}
    		else if (mbCheck && mCfgHyKhsx == 1){
    			mV2JyXyXjhkCtroller.SetIsHyhk(mbCheck);
    			mV2JyXyXjhkCtroller.ReqXyXjhk_110(mStrRunTag);
    		}
            mJyListView.sendRequest();
		}
		
		return super.SetViewInfo(strType, theJIXComm);
	}

	/**
	 * Answers by type: 1 is the raw amount, 3 the trimmed amount, 4 the contract number, 5 the
	 * clicked code and 6 the clicked row's date. Types 5 and 6 stay null until a row has been
	 * clicked; other types go to super.
	 */
	@Override
	public String GetJavaViewInfo(int nInfoType) {
		String szViewInfo = "";
		switch (nInfoType) {
			case INFOTYPE_HKJE:
				szViewInfo = mEditHkje.getText().toString();
				break;
			case INFOTYPE_ZDWT:
				szViewInfo = mEditZdjy.getText().toString().trim();
				break;
			case 3:
				szViewInfo = mEditHkje.getText().toString().trim();
				break;
			case 4:
				szViewInfo = mszLsh;
				break;
			case 5:
				szViewInfo = mStrZqdm;
				break;
			case INFOTYPE_WTRQ:
				szViewInfo = mStrWtrq;
				break;	
			default:
				szViewInfo = super.GetJavaViewInfo(nInfoType);
				break;
		}
		return szViewInfo;
	}


	@Override
	protected void DisableCtrl() {
		super.DisableCtrl();
		
	}
	
	@Override
	protected void EnableCtrl() {
		super.EnableCtrl();
		
	}
	
	/**
	 * A non-empty name replaces the top bar text, and item info replaces the button text and run
	 * tag. InitView reads both when it builds labels and the button, so they shape the layout only
	 * if set before it runs.
	 */
	@Override
	public void setBundleData(Bundle data){
		super.setBundleData(data);
		
		if (data != null) {
			
			mstrWebParam = data.getString("param2");
			String strName = data.getString("name");
			
			if (strName != null&& !strName.isEmpty()) {
				mPhoneTobBarTxt = strName;
			}
		}
		
		if (mTdxBaseItemInfo != null) {
			mStrBtnTxt = mTdxBaseItemInfo.mstrTitle;
			mStrRunTag = mTdxBaseItemInfo.mstrRunTag;
		}
	}
	
	/**
	 * All arguments are ignored; only the input is cleared.
	 */
	public void SetTradeInfo(String szCode, String szName, String szHyNo, String szNum, String szLx) {
		CleanCtrl();
	}

    public void SetShzqChView(UIViewBase aViewBase) 
	{
		mShzqChView = aViewBase;
    }
    
    /**
     * Sums the fields listed in mStrCfgWhje. A missing, empty or single-space value, or one that
     * fails to parse, counts as 0. Example with the default ids: 5539="100.5", 5555="", 5554="2"
     * gives "102.50". A non-numeric id in the config throws.
     */
    private String getWhje(ArrayMap<Integer, String> dataMap)
	{
    	String szWhjeFunc = mStrCfgWhje;
		String[] whjeArr = szWhjeFunc.split(",");
		if (whjeArr == null || whjeArr.length == 0) {
			return "0.00";
		}
		ArrayList<Double> jeList = new ArrayList<Double>();
		for (int i = 0; i < whjeArr.length; i++) {
			int whjeFunc = Integer.parseInt(whjeArr[i]);
			String szJe = dataMap.get(whjeFunc);
			if (TextUtils.isEmpty(szJe) || szJe.equals(" ")) {
				szJe = "0.00";
			}
			double nJe = 0;
			try {
				nJe = Double.parseDouble(szJe);
			} catch (Exception e) {
			}
			jeList.add(nJe);
		}
		
		if (dataMap == null)
		{
			return "0.00";
		}
		
		double sumWhje = 0;
		for (double dJe : jeList) {
			sumWhje = sumWhje + dJe;
		}
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		String szSumWhje = decimalFormat.format(sumWhje);
		return szSumWhje;
	}

    @Override
    public void onHqRefresh() {
		super.onHqRefresh();

	}
    
    //委托清除数据
    @Override
    protected void CleanCtrl()
	{
		super.CleanCtrl();
		if (mEditHkje != null) {
			mEditHkje.setText("");
		}
		if (myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "GPWTCLEANDATA", 0) == 1) {
			if (mbCheck && mHyTxt != null) {
				mHyTxt.setText("请指定合约");
				mszLsh = "";
			}
			if (mbCheck && mYhjeTxt != null) {
				mYhjeTxt.setText("");
			}
		}		
	}

	@Override
	public void ExitView() {
		super.ExitView();
		// The list view holds its own state and is shut down with this view.
		mJyListView.ExitView();
	}
	

    /*
	 * 界面回显数据
	 */
	@Override
	public void tdxActivity() {
		super.tdxActivity();	
		//请求110
		if (mV2JyXyXjhkCtroller != null) {
			mV2JyXyXjhkCtroller.ReqXyXjhk_110(mStrRunTag);
		}
		if (mJyListView != null) {
			mJyListView.sendRequest();
		}
	}
	
	/**
	 * Set on the controller; the first argument is shown as 可还 and the second as 应还.
	 */
	public interface OnJyXyXjhkViewListener {
		public void XjhkViewListener(String szKhje, String szKmsl);
	}
}
