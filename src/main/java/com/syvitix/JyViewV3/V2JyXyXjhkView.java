/*
 * Runs a repayment screen for margin-financing debt. InitView builds a form with a
 * contract-selection toggle, an amount box, "due" and "available" labels, a confirm button and a
 * debt list. The controller V2JyXyXjhkCtroller fetches amounts through ReqXyXjhk_110 and reports
 * them back through OnJyXyXjhkViewListener. List callbacks fill mDataMapList, from which a row
 * click picks the contract. A submission goes button → ProcessBtnOk (validate, confirm dialog) →
 * OnWtjy (lock, send) → SetViewInfo with FLAG_XJHK202 (show result, clear, requery). mbLockJy
 * blocks a second send until a dialog button notification or FLAG_RECEWT clears it.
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
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class V2JyXyXjhkView extends V2JyWtBaseView2 {

	//----------------------------------------------------
	private static final int HKHY = 12292;
	/**
	 * Caption of the confirm button, also used as the operation name in the confirmation dialog;
	 * setBundleData replaces it with the menu item title.
	 */
	private String mStrBtnTxt = "直接还款";
	private tdxEditText mEditHkje;
	private UITdxXyJyListView mJyListView;
	/**
	 * Contract number chosen in specific-contract mode; empty means none is chosen. It goes to the
	 * controller through SetMszLsh and is returned for INFOTYPE_HYBH.
	 */
	private String mszLsh = "";
	/**
	 * Set by OnWtjy and cleared by a dialog button notification or FLAG_RECEWT; while set, neither
	 * the button nor OnWtjy sends another request.
	 */
	private boolean mbLockJy = false;
	/**
	 * Run tag passed to every controller query. The value "TM_ZXXJHK" selects the alternative list
	 * columns and takes the due amount from field 322 instead of the getWhje sum.
	 */
	private String mStrRunTag = "TM_XJHK";
	/**
	 * True while specific-contract mode is on; toggled by the "指定合约" label and also sent to the
	 * controller through SetIsHyhk.
	 */
	private boolean mbCheck = false;
	private tdxTextView mHyTxt,mYhjeTxt;
	private tdxTextView mKhjeTxt;
	private V2JyXyXjhkCtroller mV2JyXyXjhkCtroller;
	private static final String FLAG_XJHK202 = "xjhk202";
	private int mDrawableBound;
	private Drawable mCheckDrawable;
	/**
	 * Comma-separated field ids whose values getWhje adds up to one outstanding amount.
	 */
	private String mStrCfgWhje;
	private List<ArrayMap<Integer, String>> mDataMapList;
	private String mStrZqdm;
	private String mStrWtrq;
	/**
	 * mCfgHyKhsx = 1 keeps the row-chosen due amount from being overwritten by controller updates,
	 * and allows a requery after submission in contract mode. mCfgHybhFunc is the field id that
	 * holds the contract number. mCfgHKScroll = 0 queries amounts at build time, while 1 enables
	 * the "no debt" message.
	 */
	private int mCfgHyKhsx, mCfgHybhFunc, mCfgHKScroll;
	/**
	 * Rebuilt on every list load as "code contract" strings, one per row.
	 */
	private JSONArray mHybhJsonArr;

	//GetJavaViewInfo 的信息类型
	public static final int INFOTYPE_HKJE 		= 0x00000001;		//获取还款金额
	public static final int INFOTYPE_HYBH 		= 0x00000004;		//获取合约编号
	public static final int INFOTYPE_ZQDM 		= 0x00000005;
	public static final int INFOTYPE_WTRQ 		= 0x00000006;


	//--------------------------------------------------------
	public V2JyXyXjhkView(Context context) {
		super(context);
		// The base class creates the controller from this class name; InitView later casts it to
		// reach the repayment-specific calls.
		SetJyViewV3Ctroller("V2JyXyXjhkCtroller");
		mPhoneTopbarType = 9;
		// Each setting is read per broker id, and the given default applies when the broker has
		// none configured.
		mStrCfgWhje = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "RZFZWHJE",
				"5539,5554,5555");
		mCfgHyKhsx = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "ZJHKHYKHSX", 0);
		mCfgHybhFunc = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "HYBHFUNC", 759);
		mCfgHKScroll = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "XYHKSCROLL", 0) ;
	}


	//---------------------------------------------------------------
	@Override
	public View InitView(Handler fatherHandle, Context fatherContext) {
		float fSize = tdxAppFuncs.getInstance().GetNormalSize() * 0.7f;
		int iViewHeight =(int) (45 * tdxAppFuncs.getInstance().GetVRate());
		// Side length of the checkbox icon; setCompoundDrawables draws only within the bounds set
		// on the drawable, so each new drawable gets them.
		mDrawableBound = (int)(20*tdxAppFuncs.getInstance().GetHRate());
		mDataMapList = new ArrayList<>();
		//初始化主框架
		RelativeLayout layout = (RelativeLayout) super.InitView(fatherHandle, fatherContext);
		layout.setBackgroundColor(tdxColorSetV2.getInstance().GetTradeTransferColor("BackColor"));
		if (mV2JyViewCtroller instanceof  V2JyXyXjhkCtroller)
			mV2JyXyXjhkCtroller = ((V2JyXyXjhkCtroller)mV2JyViewCtroller);
		//初始化全局变量，是否指定合约还款
		mV2JyXyXjhkCtroller.SetIsHyhk(mbCheck);
		//110 查询可用金额
		if (mCfgHKScroll == 0) {
			mV2JyXyXjhkCtroller.ReqXyXjhk_110(mStrRunTag);
		}

        //--------------------------------------------------------------------
		LinearLayout layoutMain = new LinearLayout(fatherContext);
		layoutMain.setOrientation(LinearLayout.VERTICAL);

		int iWidth 		= (int) (15 * tdxAppFuncs.getInstance().GetHRate());
		int iHeight 	= (int) (8 * tdxAppFuncs.getInstance().GetVRate());

		//指定合约
		LinearLayout.LayoutParams prams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, iViewHeight);
		prams.setMargins(iWidth, iHeight, iWidth, 0);

		LinearLayout layoutHy = new LinearLayout(mContext);

		TextView textHy = new TextView(mContext);
		textHy.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox"));
		LinearLayout.LayoutParams prHy = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		prHy.weight = 1.6f;
		textHy.setText("指定合约");
		textHy.setGravity(Gravity.CENTER);
		mCheckDrawable = tdxAppFuncs.getInstance().GetResDrawable("xyhy_uncheck");
		mCheckDrawable.setBounds(0, 0, mDrawableBound, mDrawableBound);
		textHy.setCompoundDrawables(mCheckDrawable, null, null, null);
		textHy.setPadding(iWidth, 0, 0, 0);
		textHy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unchecking returns to automatic order: the contract is cleared and the amounts
				// requeried. The controller's mode flag is reset here only when XJHKYHJECX is
				// "110"; ProcessBtnOk sets it again before any submission.
				if (mbCheck) {
					mCheckDrawable = tdxAppFuncs.getInstance().GetResDrawable("xyhy_uncheck");
					mCheckDrawable.setBounds(0, 0, mDrawableBound, mDrawableBound);
					((TextView) v).setCompoundDrawables(mCheckDrawable, null, null, null);
					mHyTxt.setText("系统自动顺序还款");
					mszLsh = "";
					mbCheck = false;
					if (tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "XJHKYHJECX", "").equals("110")){
						mV2JyXyXjhkCtroller.SetIsHyhk(mbCheck);
					}
					mV2JyXyXjhkCtroller.ReqXyXjhk_110(mStrRunTag);
				} else {
					mCheckDrawable = tdxAppFuncs.getInstance().GetResDrawable("xyhy_check");
					mCheckDrawable.setBounds(0, 0, mDrawableBound, mDrawableBound);
					((TextView) v).setCompoundDrawables(mCheckDrawable, null, null, null);
					mHyTxt.setText("请指定合约");
					// Checking only switches the mode and moves the list header to the debt
					// column; a contract is chosen later by clicking a row.
					mbCheck = true;
					if (mJyListView != null) {
						mJyListView.swtichHeadPosition("负债");
					}
				}
			}
		});

		textHy.setTextColor(tdxColorSetV2.getInstance().GetTradeRepay2Color("ListTxtColor"));
		textHy.setTextSize(tdxAppFuncs.getInstance().GetTextSize(fSize));

		String szHead;
		String szQuery;
		String[] szHeadCol,szShowCol;
		//还款合约
		if (mStrRunTag.equals("TM_ZXXJHK")) {
			szHead = "名称/代码,所需金额,未还利息,未还费用"; //默认
			szHeadCol = tdxAppFuncs.getInstance().getXYJYLabel(GetCurJyQsID(), "XYZXXJHKLABLE",szHead);
			szQuery = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(),"XYZXXJHKQUERY","3460,融资负债");
			szShowCol = tdxAppFuncs.getInstance().getXYJYLabel(GetCurJyQsID(), "XYZXXJHKFIELD","141:140,322,5555,5554");
			//配置的第二项控制是否显示指定合约
			String[] cfgXjhkInfo = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(),
					"ZXHKHQZGHY","1,1,1,1").split(",");
			// The second item of ZXHKHQZGHY decides whether the toggle is shown; the default
			// "1,1,1,1" gives 1, so it is shown.
			int iCtrl = Integer.parseInt(cfgXjhkInfo[1]);
			if (iCtrl == 1){
				layoutHy.addView(textHy, prHy);//是否显示指定合约
			}
		} else {
			szHead = "名称/代码,未还金额,未还利息,未还费用"; //默认;
			szHeadCol = tdxAppFuncs.getInstance().getXYJYLabel(GetCurJyQsID(), "XYXJHKHEADER",szHead);
			szQuery = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(),"XYXJHKQUERY","3246,融资负债");
			szShowCol = tdxAppFuncs.getInstance().getXYJYLabel(GetCurJyQsID(), "XYXJHKFUNC",
					"141:140,5539,5555,5554");
			// The toggle is added only when ZJHKZDHY is 0, the default; otherwise the user cannot
			// enter contract mode from this screen.
			if (tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "ZJHKZDHY", 0) == 0) { //判断是否指定合约还款
				layoutHy.addView(textHy, prHy);//是否显示指定合约
			}
		}
		//还款合约
		mHyTxt = new tdxTextView(mContext,1);
		mHyTxt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox"));
		LinearLayout.LayoutParams prHy2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		prHy2.weight = 1.0f;
		mHyTxt.setText("系统自动顺序还款");
		mHyTxt.setTextSize(fSize);
		mHyTxt.setId(HKHY);
		layoutHy.addView(mHyTxt, prHy2);
		layoutMain.addView(layoutHy, prams);

		//币种
		tdxTextView textJe = new tdxTextView(mContext,1);
		textJe.setText("人民币");
		textJe.setTextSize(fSize);
		textJe.setGravity(Gravity.CENTER_VERTICAL| Gravity.LEFT);
		textJe.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox"));
		layoutMain.addView(textJe, prams);
		//还款金额
		mEditHkje = new tdxEditText(mContext,this,mHandler);
		mEditHkje.setTextSize(fSize);
		mEditHkje.SetTdxType(5);
		mEditHkje.setHint("请输入还款金额");
		mEditHkje.setGravity(Gravity.CENTER_VERTICAL| Gravity.LEFT);
		layoutMain.addView(mEditHkje, prams);

		///可还款额度
		LinearLayout layoutKhje = new LinearLayout(mContext);
		layoutKhje.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams paramKhje = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				(int)(iViewHeight/1.5));
		paramKhje.setMargins(iWidth, iHeight,0, 0);
		LinearLayout layoutYH = new LinearLayout(mContext);
		LinearLayout.LayoutParams prKhje2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		prKhje2.weight = 1.0f;
		layoutYH.setOrientation(LinearLayout.HORIZONTAL);

		//应还
		tdxTextView yhjeTxt = new tdxTextView(mContext,1);
		LinearLayout.LayoutParams prYhje1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		yhjeTxt.setText("应还");
		yhjeTxt.SetPadding(0,0,0,0);
		yhjeTxt.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		yhjeTxt.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.75f);
		layoutYH.addView(yhjeTxt, prYhje1);

		mYhjeTxt = new tdxTextView(mContext,1);
		mYhjeTxt.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.7f);
		mYhjeTxt.setGravity(Gravity.CENTER_VERTICAL);
		layoutYH.addView(mYhjeTxt);
		layoutKhje.addView(layoutYH, prKhje2);

		//可还
		LinearLayout layoutKH = new LinearLayout(mContext);
		LinearLayout.LayoutParams prKhje = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		prKhje.weight = 1.0f;
		layoutKH.setOrientation(LinearLayout.HORIZONTAL);

		tdxTextView khjeTxt = new tdxTextView(mContext,1);
		LinearLayout.LayoutParams prKhje1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		khjeTxt.setText("可还");
		khjeTxt.SetPadding(0,0,0,0);
		khjeTxt.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		khjeTxt.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.75f);
		layoutKH.addView(khjeTxt, prKhje1);

		mKhjeTxt = new tdxTextView(mContext,1);
		mKhjeTxt.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.7f);
		mKhjeTxt.setGravity(Gravity.CENTER_VERTICAL);
		layoutKH.addView(mKhjeTxt);
		layoutKhje.addView(layoutKH, prKhje);

		layoutMain.addView(layoutKhje, paramKhje);
		//按钮的样式
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, iViewHeight);
		params.setMargins(iWidth, iHeight, iWidth, 0);
		mBtnOkBig = new tdxButton(mContext);
		mBtnOkBig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignores taps while a request is already in flight.
				if (!mbLockJy){
					ProcessBtnOk(mEditHkje.getText().toString());
				}
			}
		});
		mBtnOkBig.setText(mStrBtnTxt);
		mBtnOkBig.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("LabelTxtColor"));
		mBtnOkBig.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		mBtnOkBig.SetResName("textbutton_p", "textbutton_p");
		mBtnOkBig.setTextColor(Color.WHITE);
		layoutMain.addView(mBtnOkBig, params);

		//listview
		LinearLayout.LayoutParams prams3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		prams3.topMargin = (int) (15 * tdxAppFuncs.getInstance().GetVRate());
		mJyListView = new UITdxXyJyListView(mContext);
		mJyListView.setViewType(mStrRunTag);
		mJyListView.setLabelFuncAndNameArr(szHeadCol, szShowCol);
		mJyListView.setFuncStrAndNames(szQuery);
		mJyListView.InitView(mHandler, fatherContext);
		//单击listview监听某列的值
		mJyListView.setOnListItemClickListener(new UITdxXyJyListView.OnListItemClickListener() {
			@Override
			public void onListItemClick(int iCol, int iRow) {
				// Clicks before the first data load are ignored.
				if (mDataMapList.size() == 0) return;
				mStrZqdm = mDataMapList.get(iRow).get(140);
				String wrhje = getWhje(mDataMapList.get(iRow));
				// Outside contract mode a click only records the code; the chosen contract and the
				// due label change only in contract mode.
				if(mbCheck){
					// A row from list type 3204 keeps its contract number in field 146; other
					// lists use the configured mCfgHybhFunc field.
					String mHybh = (iCol == 3204) ? mDataMapList.get(iRow).get(146) : mDataMapList.get(iRow).get(mCfgHybhFunc);
					mStrWtrq = mDataMapList.get(iRow).get(142);
					mszLsh = mHybh;
					String yhje = wrhje;
					//专项现金还款取所需金额
					if (mStrRunTag.equals("TM_ZXXJHK")){
						yhje = mDataMapList.get(iRow).get(322);
					}
					mYhjeTxt.setText(yhje+" 元");
					mHyTxt.setText(mHybh);
				}
			}
		});

		mJyListView.setOnGetListDataListener(new UITdxXyJyListView.OnGetListDataListener() {
			@Override
			public void getListData(List<ArrayMap<Integer, String>> dataArrList, int iIndex) {
				//保存返回的合约编号
				if (dataArrList == null || dataArrList.size() == 0) return;
				mDataMapList = dataArrList;
				//记录合约编号信息
				mHybhJsonArr = new JSONArray();
				boolean isWrNo = true;
				for (int i = 0; i < dataArrList.size(); i ++) {
					String szZqdm = dataArrList.get(i).get(141);
					String zqmc 	= dataArrList.get(i).get(140);
					String wtrq 	= dataArrList.get(i).get(142);
					String wrhje 	= getWhje(dataArrList.get(i));
					String yhje 	= mStrRunTag.equals("TM_ZXXJHK") ? dataArrList.get(i).get(322) : wrhje;
					String mHybh = "";
					if (iIndex == 3204){
						mHybh 	= dataArrList.get(i).get(146);
					} else {
						mHybh 	= dataArrList.get(i).get(mCfgHybhFunc);
					}
					//如果合约一致「如果当前指定过，更新应还金额数据」
					if (TextUtils.equals(mszLsh, mHybh) && !TextUtils.isEmpty(mStrZqdm)&&isWrNo){
						if(mStrZqdm.equals(zqmc)){
							if (TextUtils.isEmpty(wtrq)) {
								mYhjeTxt.setText(yhje + " 元");
								isWrNo = false;
							} else if (!TextUtils.isEmpty(wtrq)) {
								if(wtrq.equals(mStrWtrq)) {
									mYhjeTxt.setText(yhje + " 元");
									isWrNo = false;
								}
							}
						}
					}
					//未找到「如果该合约已被清掉」
					if (i == (dataArrList.size() - 1) && isWrNo && !TextUtils.isEmpty(mszLsh)) {
						mYhjeTxt.setText("0" + " 元");
						mszLsh = "";
						mHyTxt.setText("");
						isWrNo = false;
					}

					mHybhJsonArr.put(szZqdm + " " + mHybh);
				}
			}
		});
		layoutMain.addView(mJyListView.GetShowView(), prams3);

		LinearLayout.LayoutParams pramView =  new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mJyMainView.addView(layoutMain, pramView);

		// On phone layouts the base bottom bar is removed, so the big button inside the form is
		// the only confirm control.
		if(tdxAppFuncs.getInstance().IsPhoneStyle()) {
			layout.removeView(mLayoutBottom);
		}

		mV2JyXyXjhkCtroller.setViewListener(new OnJyXyXjhkViewListener() {
			@Override
			public void XjhkViewListener(String szKhje,String szYhje) {
				// Empty amounts are shown as zero rather than as a bare unit.
				if (TextUtils.isEmpty(szYhje)) szYhje = "0";
				if (TextUtils.isEmpty(szKhje)) szKhje = "0";
				mKhjeTxt.setText(szKhje + " 元");
				// In contract mode with mCfgHyKhsx = 1, the due label keeps the amount of the
				// clicked row.
				if (mCfgHyKhsx == 1 && mbCheck) return;
				mYhjeTxt.setText(szYhje + " 元");
				if(mCfgHKScroll == 1){
					try {
						// A non-numeric due amount skips the message instead of failing.
						double ydje = Double.parseDouble(szYhje);
						if (ydje == 0) {
							tdxMessageBox("不存在融资负债合约，无需还款");
						}
					}
					catch (Exception e){

					}
				}
			}
		});
		return layout;
	}

	//--------------------------------------------------------
	private void ProcessBtnOk(final String strNTEdit) {
		if (mV2JyXyXjhkCtroller != null) {
			// The raw text is checked here and the trimmed text below, so input made only of
			// spaces is also rejected.
			if (strNTEdit.length() == 0) {
				tdxMessageBox(8192, "提示",
						"请输入委托金额", "确定", null);
				return;
			}
			String strEdit = mEditHkje.getText().toString().trim();
			// Rejects more than one decimal point: for "1.2.3" the first index is 1 and the last
			// is 3. Only the count of points is checked.
			if (strEdit.indexOf(".") != strEdit.lastIndexOf(".")) {
				ToastTs("请输入正确的金额");
				return;
			}
			if (strEdit.length() == 0) {
				tdxMessageBox(8192, "提示",
						"请输入委托金额", "确定", null);
				return;
			}
			// Contract mode needs a chosen contract before the dialog can open.
			if (mbCheck){
				if (TextUtils.isEmpty(mszLsh)){
					ToastTs("您还没有指定合约");
					return;
				}
			}
			String szNoContent = "";
			if(mbCheck){
				szNoContent += "合约编号：\r" + "\r" + mszLsh + "\r\n" + "\r\n";
			}else{
				szNoContent += "还款方式：\r" + "\r系统自动顺序还款\r\n" + "\r\n";
			}
			// The controller receives the contract and mode before the confirmation is shown, so a
			// later send uses the current choice.
			mV2JyXyXjhkCtroller.SetMszLsh(mszLsh);
			mV2JyXyXjhkCtroller.SetIsHyhk(mbCheck);
			tdxV2JyUserInfo userInfo = tdxJyInfo.mTdxJyInfoMan
					.GetCurJyUserInfo();
			if (userInfo != null) {
				userInfo.mGdInfo.GetGdxx();
			}
			// Dialog lines are separated by "\r\n"; the last part is either the contract number or
			// the automatic-order note built above.
			ShowViewEditDialog("请确认以下信息", "操作类别：\r" + "\r" + mStrBtnTxt
							+ "\r\n" + "\r\n还款金额：\r" + "\r"
							+ mEditHkje.getText().toString().trim() + "\r\n" + "\r\n"
							+ szNoContent, "取消", "确定",
					0);
		}
	}

	//--------------------------------------------------------
	@Override
	public int onNotify(int iNotifyId, tdxParam param, long lParam) {
		// Dialog button notice: parameter 0 is the dialog id and parameter 1 is the button type.
		// Type 1 unlocks only for the 8192 message boxes used in this class, while type 2 unlocks
		// for any dialog.
		if (iNotifyId == 1342177283 && param != null) {
			int iDlgId 		= Integer.valueOf(param.getParamByNo(0));
			int iDlgBtnType = Integer.valueOf(param.getParamByNo(1));
			//对话框按钮返回后解除交易锁定
			switch (iDlgBtnType) {
				case 1: {
					if (iDlgId == 8192) {
						mbLockJy = false;
					}
				}
				break;
				case 2: {
					mbLockJy = false;
				}
				break;
			}
		}
		return super.onNotify(iNotifyId, param, lParam);
	}

	@Override
	public void OnWtjy() {
		// The lock is taken before the controller call, so repeated triggers send only once until
		// a result or a dialog button releases it.
		if (mbLockJy)
			return;
		mbLockJy = true;
		mV2JyXyXjhkCtroller.onBtnOkClick(mEditHkje.getText().toString(), mStrRunTag);
	}

	//--------------------------------------------------------
	@Override
	public int SetViewInfo(String szInfoFlag, JIXCommon infoMap) {
		// FLAG_RECEWT releases the lock and closes the controller's dialog.
		if (szInfoFlag.equals("FLAG_RECEWT")) {
			mbLockJy = false;
			mV2JyXyXjhkCtroller.dissmissDialog();
		}
		if (szInfoFlag.equals(FLAG_XJHK202)){
			infoMap.MoveToFirst();
			mV2JyXyXjhkCtroller.dissmissDialog();
			// A non-empty field 149 is shown as an error; otherwise the message includes field 146
			// as the contract number when present.
			String errStr = infoMap.GetItemValueFromID(149);
			if (errStr != null && errStr.length() != 0){
				tdxMessageBox(8192, "提示",
						errStr, "确定", null);
			}else{
				String szHth = infoMap.GetItemValueFromID(146);
				if (szHth != null && !szHth.isEmpty()) {
					tdxMessageBox(8192, "提示",
							"还款操作委托已提交,合同号是" + szHth, "确定", null);
				}else {
					tdxMessageBox(8192, "提示", "还款操作委托已提交",
							"确定", null);
				}
			}
			// After any result the input is cleared. Amounts are requeried in automatic mode, and
			// in contract mode only when mCfgHyKhsx = 1. The list is always reloaded, and its
			// callback then checks the chosen contract again.
			CleanCtrl();
			if (!mbCheck) {//自动还款
				mV2JyXyXjhkCtroller.ReqXyXjhk_110(mStrRunTag);
			}else{
				if (mCfgHyKhsx == 1) {//指定合约下才能查询
					mV2JyXyXjhkCtroller.SetIsHyhk(mbCheck);
					mV2JyXyXjhkCtroller.ReqXyXjhk_110(mStrRunTag);
				}
			}

			mJyListView.sendRequest();
		}

		return super.SetViewInfo(szInfoFlag, infoMap);
	}

	//--------------------------------------------------------
	@Override
	public String GetJavaViewInfo(int iInfoType) {
		// Values read by the trade layer; code and date stay null until a row has been clicked.
		switch (iInfoType) {
			case INFOTYPE_HKJE:
				return mEditHkje.getText().toString().trim();
			case INFOTYPE_HYBH: {
				return mszLsh;
			}
			case INFOTYPE_ZQDM:
				return mStrZqdm;
			case INFOTYPE_WTRQ:
				return mStrWtrq;
			default:
				return super.GetJavaViewInfo(iInfoType);
		}
	}

	@Override
	public void setBundleData(Bundle data) {
		super.setBundleData(data);
		if (data != null) {
			String stitle = data.getString("name");
			// A non-empty "name" in the bundle replaces the phone top-bar title.
			if (!TextUtils.isEmpty(stitle)) {
				mPhoneTobBarTxt = stitle;
			}
		}

		// InitView reads mStrRunTag to pick columns and queries, so the item's tag shapes the
		// layout only if it is set before InitView.
		if (null != mTdxBaseItemInfo){
			mStrBtnTxt = mTdxBaseItemInfo.mstrTitle;
			mStrRunTag = mTdxBaseItemInfo.mstrRunTag;

		}
	}

	/**
	 * Adds the fields listed in mStrCfgWhje for one row. Blank, single-space or unparsable values
	 * count as zero. For example, values "100.5", "" and "2.25" give 102.75, returned as "102.75".
	 */
	private String getWhje(ArrayMap<Integer,String> arrayMap) {
		String[] szFuncId = mStrCfgWhje.split(",");
		if (szFuncId.length == 0) return "0.00";
		ArrayList<Double> arr = new ArrayList<>();
		for (int k = 0; k < szFuncId.length; k++ ){
			String szValue = arrayMap.get(Integer.parseInt(szFuncId[k]));
			if (TextUtils.isEmpty(szValue)||szValue.equals(" ")) szValue = "0.00";
			double value = 0;
			try {
				value = Double.parseDouble(szValue);
			} catch (Exception e){

			}
			arr.add(value);
		}
		if (arrayMap == null) return "0.00";
		double wrhje = 0;
		for (double wrje : arr) {
			wrhje += wrje;
		}
		//保留2位小数
		DecimalFormat df = new DecimalFormat("0.00");
		String szWrhje = df.format(wrhje);
		return szWrhje;
	}

	protected void CleanCtrl() {
		if(mEditHkje != null)
			mEditHkje.setText("");
		//指定合约清空
		int iCleanData = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"GPWTCLEANDATA",0);
		if (iCleanData == 1&&mbCheck){
			if(mHyTxt != null){
				mHyTxt.setText("请指定合约");
				mszLsh = "";
			}
			if (mYhjeTxt != null){
				mYhjeTxt.setText("");
			}
		}
	}

	@Override
	public void ExitView() {
		super.ExitView();
		// The list is a separate component that InitView creates, so it must be shut down together
		// with the view.
		mJyListView.ExitView();
	}

	@Override
	public void tdxActivity() {
		// Each time the screen becomes active again, both the amounts and the list are requested
		// afresh.
		super.tdxActivity();
		if (null != mV2JyXyXjhkCtroller) {
			mV2JyXyXjhkCtroller.ReqXyXjhk_110(mStrRunTag);
		}
		if (null != mJyListView) {
			mJyListView.sendRequest();
		}
	}

	/**
	 * Callback from the controller with the available amount first and the due amount second;
	 * either may be empty.
	 */
	public interface OnJyXyXjhkViewListener{
		void XjhkViewListener(String szKhkMoney,String szYhkMoney);
	}
}
