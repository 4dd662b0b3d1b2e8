/*
 * Builds the tablet bottom bar: a right-aligned strip of eight image buttons and, to its left, a
 * two-row area of four index text cells. A click highlights the button through SetImageButton,
 * remembers the previous focus and posts messages to mHandler, chosen by the button's view id (1
 * or 6 to 13). InitView must run before any click on the settings button, HideXtDlg,
 * HideXtDlgNoBack or ExitView, because it creates the settings popup and its view. When that popup
 * is dismissed it posts a message unless mNoSendBtnFoucsBackFlag was set by HideXtDlgNoBack.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessJy;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;
import com.syvitix.AndroidCore.RootView;

public class UIPadBottomBar extends UIBottomBar {
	private static final int ICON_BASE_WIDTH = 65;//dip
	/**
	 * Static, so every construction overwrites it with the scaled width; for example, a GetHRate
	 * of 1.5 gives (int)(65 * 1.5) = 97 pixels.
	 */
	private static int ICON_WIDTH = ICON_BASE_WIDTH;

	protected tdxImageButton mIBTN_ZXG = null;
	protected tdxImageButton mIBTN_PM = null;
	protected tdxImageButton mIBTN_JY = null;
	protected tdxImageButton mIBTN_ZX = null;
	protected tdxImageButton mIBTN_SY = null;
	protected tdxImageButton mIBTN_XT = null;
	protected tdxImageButton mIBTN_CFJH = null;
	protected tdxImageButton mIBTN_NW = null;

	/**
	 * Highlighted button; mIBTN_LastFocus keeps the one before it so SetLastFoucsBtnSel can
	 * restore it. Either may be null, which SetImageButton treats as nothing selected.
	 */
	protected tdxImageButton mIBTN_Focus = null;
	protected tdxImageButton mIBTN_LastFocus = null;

	protected LinearLayout.LayoutParams LP_IBTN = null;

	/**
	 * Four index cells: 0 and 1 form the top row, 2 and 3 the bottom row; SetZsInfo fills them in
	 * that order.
	 */
	protected tdxTextView[] mZsBarText = new tdxTextView[4];
	protected RelativeLayout.LayoutParams[] mZsBara_LP = new RelativeLayout.LayoutParams[4];

	protected RelativeLayout.LayoutParams LP_Zxg = null;
	protected RelativeLayout.LayoutParams LP_Pm = null;
	protected RelativeLayout.LayoutParams LP_Jy = null;
	protected RelativeLayout.LayoutParams LP_Zx = null;
	protected RelativeLayout.LayoutParams LP_Sy = null;
	protected RelativeLayout.LayoutParams LP_Xt = null;
	protected RelativeLayout.LayoutParams LP_Cfjh = null;
	protected RelativeLayout.LayoutParams LP_Nw = null;

	protected RelativeLayout.LayoutParams LP_Btn = null;
	protected RelativeLayout.LayoutParams LP_Zs = null;
	protected RelativeLayout.LayoutParams LP_TopZs = null;
	protected RelativeLayout.LayoutParams LP_BottomZs = null;

	protected RelativeLayout mZsLayout = null;
	protected RelativeLayout mTopZsLayout = null;
	protected RelativeLayout mBottonZsLayout = null;

	protected RelativeLayout mBtnLayout = null;

	/**
	 * View ids for the index cells and row layouts; cells take BOTTOMBAR_ZST + 0..3, i.e. 0xf01 to
	 * 0xf04.
	 */
	public final static int BOTTOMBAR_ZST = 0xf01;
	public final static int BOTTOMBAR_TOPZST = 0xf02;
	public final static int BOTTOMBAR_BOTTOMZST = 0xf03;
	public final static String KEY_ZSINFO = "ZSINFO";
	
	private PopupWindow popupWindow = null;
	private UIViewBase mSetSysView = null;
	
	// 点击左下角系统设置会激发按钮焦点消失，但该焦点消失不需要往委托发送参数，因此需要一个标志。
	private boolean mNoSendBtnFoucsBackFlag = false;
	protected JyFuncManage mJyManage = null;
	public UIPadBottomBar(Context context) {
		super(context);
		this.mClassName = "com.syvitix.toolbar.UIPadBottomBar";
		mJyManage = new JyFuncManage(context);
		// Computed before any layout params below, since every button width uses it.
		ICON_WIDTH = (int) ((ICON_BASE_WIDTH)
				* tdxAppFuncs.getInstance().GetHRate());
		mIBTN_ZXG = new tdxImageButton(context);
		mIBTN_ZXG.SetResName("pad_zxg_normal", "pad_zxg_pressed");
		mIBTN_ZXG.setId(6);
		mIBTN_ZXG.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				OnClickImageBtn(view);
			}
		});

		mIBTN_PM = new tdxImageButton(context);
		mIBTN_PM.SetResName("pad_pm_normal", "pad_pm_pressed");
		mIBTN_PM.setId(7);
		mIBTN_PM.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				OnClickImageBtn(view);
			}
		});

		mIBTN_JY = new tdxImageButton(context);
		mIBTN_JY.SetResName("pad_jy_normal", "pad_jy_pressed");
		mIBTN_JY.setId(8);
		mIBTN_JY.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				OnClickImageBtn(view);
			}
		});

		mIBTN_ZX = new tdxImageButton(context);
		mIBTN_ZX.SetResName("pad_zx_normal", "pad_zx_pressed");
		mIBTN_ZX.setId(9);
		mIBTN_ZX.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				OnClickImageBtn(view);
			}
		});

		mIBTN_SY = new tdxImageButton(context);
		mIBTN_SY.SetResName("pad_fw_normal", "pad_fw_pressed");
		// Ids matter: OnClickImageBtn dispatches on them and the LEFT_OF rules below refer to
		// them. They only need to be distinct among siblings of one RelativeLayout, so the reuse
		// of 7 and 8 for mBtnLayout and mZsLayout does not clash.
		mIBTN_SY.setId(1);
		mIBTN_SY.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				OnClickImageBtn(view);
			}
		});

		mIBTN_CFJH = new tdxImageButton(context);
		mIBTN_CFJH.SetResName("pad_cfjh_normal", "pad_cfjh_pressed");
		mIBTN_CFJH.setId(12);
		mIBTN_CFJH.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				OnClickImageBtn(view);
			}
		});

		mIBTN_NW = new tdxImageButton(context);
		mIBTN_NW.SetResName("pad_nw_normal", "pad_nw_pressed");
		mIBTN_NW.setId(13);
		mIBTN_NW.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				OnClickImageBtn(view);
			}
		});

		mIBTN_XT = new tdxImageButton(context);
		mIBTN_XT.SetResName("pad_xt_normal", "pad_xt_pressed");
		mIBTN_XT.setId(10);
		mIBTN_XT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				OnClickImageBtn(view);
			}
		});

		// Buttons are chained right to left from mIBTN_XT (parent right) through NW, SY, CFJH, ZX,
		// JY and PM to ZXG, so the visible order left to right is ZXG, PM, JY, ZX, CFJH, SY, NW,
		// XT.
		LP_Zxg = new RelativeLayout.LayoutParams(ICON_WIDTH, ViewGroup.LayoutParams.MATCH_PARENT);
		LP_Zxg.addRule(RelativeLayout.LEFT_OF, mIBTN_PM.getId());
		LP_Zxg.rightMargin = 0;
		mIBTN_ZXG.setLayoutParams(LP_Zxg);

		LP_Pm = new RelativeLayout.LayoutParams(ICON_WIDTH, ViewGroup.LayoutParams.MATCH_PARENT);
		LP_Pm.addRule(RelativeLayout.LEFT_OF, mIBTN_JY.getId());
		LP_Pm.rightMargin = 0;
		mIBTN_PM.setLayoutParams(LP_Pm);

		LP_Jy = new RelativeLayout.LayoutParams(ICON_WIDTH, ViewGroup.LayoutParams.MATCH_PARENT);
		LP_Jy.addRule(RelativeLayout.LEFT_OF, mIBTN_ZX.getId());
		LP_Jy.rightMargin = 0;
		mIBTN_JY.setLayoutParams(LP_Jy);

		LP_Zx = new RelativeLayout.LayoutParams(ICON_WIDTH, ViewGroup.LayoutParams.MATCH_PARENT);
		LP_Zx.addRule(RelativeLayout.LEFT_OF, mIBTN_CFJH.getId());
		LP_Zx.rightMargin = 0;
		mIBTN_ZX.setLayoutParams(LP_Zx);

		LP_Cfjh = new RelativeLayout.LayoutParams(ICON_WIDTH, ViewGroup.LayoutParams.MATCH_PARENT);
		LP_Cfjh.addRule(RelativeLayout.LEFT_OF, mIBTN_SY.getId());
		LP_Cfjh.rightMargin = 0;
		// Width 0 collapses this button; it stays in the chain so the LEFT_OF links still resolve,
		// and its neighbours sit flush.
		LP_Cfjh.width = 0;
		mIBTN_CFJH.setLayoutParams(LP_Cfjh);

		LP_Sy = new RelativeLayout.LayoutParams(ICON_WIDTH, ViewGroup.LayoutParams.MATCH_PARENT);
		LP_Sy.addRule(RelativeLayout.LEFT_OF, mIBTN_NW.getId());
		LP_Sy.rightMargin = 0;
		// Also collapsed to zero width, so six of the eight buttons take space: 6 × ICON_WIDTH.
		LP_Sy.width = 0;
		mIBTN_SY.setLayoutParams(LP_Sy);

		LP_Nw = new RelativeLayout.LayoutParams(ICON_WIDTH, ViewGroup.LayoutParams.MATCH_PARENT);
		LP_Nw.addRule(RelativeLayout.LEFT_OF, mIBTN_XT.getId());
		LP_Nw.rightMargin = 0;
		mIBTN_NW.setLayoutParams(LP_Nw);

		LP_Xt = new RelativeLayout.LayoutParams(ICON_WIDTH, ViewGroup.LayoutParams.MATCH_PARENT);
		LP_Xt.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		LP_Xt.rightMargin = 0;
		mIBTN_XT.setLayoutParams(LP_Xt);

		mZsLayout = new RelativeLayout(context);
		mZsLayout.setId(8);

		mBtnLayout = new RelativeLayout(context);
		mBtnLayout.setId(7);

		LP_Zs = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// The index area fills whatever width is left to the left of the fixed-width button strip.
		LP_Zs.addRule(RelativeLayout.LEFT_OF, mBtnLayout.getId());
		mZsLayout.setLayoutParams(LP_Zs);

		// Strip width is 580 dip scaled by GetHRate, e.g. 870 pixels at a rate of 1.5, and it is
		// pinned to the parent's right edge.
		LP_Btn = new RelativeLayout.LayoutParams(
				(int) (580 * tdxAppFuncs.getInstance().GetHRate()),
				ViewGroup.LayoutParams.MATCH_PARENT);
		LP_Btn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		mBtnLayout.setLayoutParams(LP_Btn);

		mBtnLayout.addView(mIBTN_ZXG);
		mBtnLayout.addView(mIBTN_PM);
		mBtnLayout.addView(mIBTN_JY);
		mBtnLayout.addView(mIBTN_ZX);
		mBtnLayout.addView(mIBTN_CFJH);
		mBtnLayout.addView(mIBTN_SY);
		mBtnLayout.addView(mIBTN_NW);
		mBtnLayout.addView(mIBTN_XT);

		for (int i = 0; i < 4; i++) {
			mZsBarText[i] = new tdxTextView(context, 1);
			mZsBarText[i].setId(BOTTOMBAR_ZST + i);
			mZsBarText[i].setGravity(Gravity.RIGHT);
			mZsBara_LP[i] = new RelativeLayout.LayoutParams(
					(int) (220 * tdxAppFuncs.getInstance().GetHRate()),
					ViewGroup.LayoutParams.WRAP_CONTENT);
			mZsBarText[i].setLayoutParams(mZsBara_LP[i]);
			mZsBarText[i].setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		}

		// Cells 0 and 2 start each row at the left; cells 1 and 3 sit to the right of them. Each
		// cell is 220 × rate wide and right-aligns its text.
		mZsBara_LP[0].addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		mZsBara_LP[1].addRule(RelativeLayout.RIGHT_OF, mZsBarText[0].getId());
		mZsBara_LP[2].addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		mZsBara_LP[3].addRule(RelativeLayout.RIGHT_OF, mZsBarText[2].getId());

		mTopZsLayout = new RelativeLayout(context);
		mTopZsLayout.setId(BOTTOMBAR_TOPZST);
		mBottonZsLayout = new RelativeLayout(context);
		mBottonZsLayout.setId(BOTTOMBAR_BOTTOMZST);

		LP_TopZs = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		LP_TopZs.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		mTopZsLayout.setLayoutParams(LP_TopZs);
		// Mutates the params object already attached, so the 2-pixel top gap still applies at the
		// next layout pass.
		LP_TopZs.setMargins(0, 2, 0, 0);

		LP_BottomZs = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Bottom row is stacked below the top row through its id BOTTOMBAR_TOPZST; both rows live
		// in mZsLayout.
		LP_BottomZs.addRule(RelativeLayout.BELOW, mTopZsLayout.getId());
		LP_BottomZs.setMargins(0, 0, 0, 2);
		mBottonZsLayout.setLayoutParams(LP_BottomZs);

		mTopZsLayout.addView(mZsBarText[0]);
		mTopZsLayout.addView(mZsBarText[1]);
		mBottonZsLayout.addView(mZsBarText[2]);
		mBottonZsLayout.addView(mZsBarText[3]);

		mZsLayout.addView(mTopZsLayout);
		mZsLayout.addView(mBottonZsLayout);

		mIBTN_LastFocus = null;
		// Initial focus is the ZXG button, highlighted without posting any message, since no click
		// occurred.
		mIBTN_Focus = mIBTN_ZXG;
		SetImageButton(mIBTN_Focus);
	}

	@Override
	public View InitView(Handler handler, Context context) {
		// The super call runs first; the code below then adds the index area and button strip to
		// the new root and builds the settings popup.
		super.InitView(handler, context);
		RelativeLayout rlay = new RelativeLayout(context);
		rlay.setGravity(Gravity.CENTER);
		rlay.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(
				"bottombar_bkg"));
		SetShowView(rlay);
		rlay.addView(mZsLayout);
		rlay.addView(mBtnLayout);
		
		
		//初始化设置的PopupWindow View 对象
		mSetSysView = UIViewManage.CreateViewBase(mContext, UIViewDef.UIVIEW_DIALOG_PADSYSINFO, null);
		mSetSysView.mViewType = UIViewDef.UIVIEW_DIALOG_PADSYSINFO;
		View view = mSetSysView.InitView(handler, context);
		// Popup is as wide as the main view and 450 × GetVRate pixels tall; the true argument
		// makes it focusable.
		popupWindow = new PopupWindow(view, tdxAppFuncs.getInstance().GetMainViewWidth(), (int)(450*tdxAppFuncs.getInstance().GetVRate()), true);
		popupWindow.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_defualt"));
		
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {	
				// Only in pad style does dismissal do anything: either consume the one-shot flag
				// from HideXtDlgNoBack or post the message. Outside pad style the flag is left as
				// it is.
				if (tdxAppFuncs.getInstance().IsPadStyle()) {
					if (mNoSendBtnFoucsBackFlag) {
						mNoSendBtnFoucsBackFlag = false;
					} else {
						Message msg = new Message();
						msg.what = 1342177336;
						mHandler.sendMessage(msg);
					}
				}
			}
		});

		return rlay;
	}

	@Override
	protected void OnClickImageBtn(View view) {
		tdxImageButton ibtn = (tdxImageButton) view;
		// Highlighting happens before the same-button check, so clicking the focused button again
		// only redraws it and returns without posting any message.
		SetImageButton(ibtn);
		int id = view.getId();
		if (mIBTN_Focus == view)
			return;
		// Focus moves before the switch, so after the settings button, focus is XT even though
		// only a popup opens.
		mIBTN_LastFocus = mIBTN_Focus;
		mIBTN_Focus = ibtn;
		// In portrait an extra message with arg1 11 goes out ahead of the button's own messages.
		if (tdxAppFuncs.getInstance().isPortait()) {
			Message btn = new Message();
			btn.what = 1342177327;
			btn.arg1 = 11;
			mHandler.sendMessage(btn);
		}
		switch (id) {
		// Each navigation case posts a preparatory message first, then a 1342177281 message whose
		// arg1 names the target view and arg2 is 4.
		case 1:
			Message btnsy = new Message();
			btnsy.what = 1342177321;
			mHandler.sendMessage(btnsy);
			Message btnmsgsy = new Message();
			btnmsgsy.what = 1342177281;
			btnmsgsy.arg1 = UIViewDef.UIVIEW_VIEW_ZSSERWEB;
			btnmsgsy.arg2 = 4;
			mHandler.sendMessage(btnmsgsy);
			break;
		case 6:// 自选股
			Message btnhq = new Message();
			btnhq.what = 1342177319;
			mHandler.sendMessage(btnhq);
			Message btnmsgzx = new Message();
			btnmsgzx.what = 1342177281;
			btnmsgzx.arg1 = UIViewDef.UIVIEW_VIEW_PADPMMAX;
			btnmsgzx.arg2 = 4;
			// ZXG and PM open the same view; only the "hqmode" bundle value differs, 1 here and 2
			// for PM.
			Bundle _Bundlezxg = new Bundle();
			_Bundlezxg.putInt("hqmode", 1);
			btnmsgzx.setData(_Bundlezxg);
			mHandler.sendMessage(btnmsgzx);
			SetTitleBtnInfo("编辑", 4); // 设置标题
			break;
		case 7:// 排名
			Message btnhqpm = new Message();
			btnhqpm.what = 1342177319;
			mHandler.sendMessage(btnhqpm);
			Message btnmsgm = new Message();
			btnmsgm.what = 1342177281;
			btnmsgm.arg1 = UIViewDef.UIVIEW_VIEW_PADPMMAX;
			btnmsgm.arg2 = 4;
			Bundle _Bundle = new Bundle();
			_Bundle.putInt("hqmode", 2);
			btnmsgm.setData(_Bundle);
			mHandler.sendMessage(btnmsgm);
			// Title text for PM comes from the root view's current-domain string, with focus value
			// 2 (ZXG uses "编辑" with 4).
			SetTitleBtnInfo(tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(RootView.SYS_STR_CURDOMAIN), 2); // 设置标题
			break;
		case 8:// 交易
			// Three outcomes: not logged in starts a login action, a locked trade session calls
			// LockJy, otherwise pad style runs the default query action and other styles open the
			// trade menu view.
			if (!tdxAppFuncs.getInstance().IsJyLogin(-1)) {
				mJyManage.ProcessJyAction(
						"TM_LOGIN",
						null, null);
			} else {
				if (tdxProcessJy.getInstance().IsTradeLock()) {
					tdxAppFuncs.getInstance().LockJy();
				} else {
					if (tdxAppFuncs.getInstance().IsPadStyle()) {
						mHandler.sendEmptyMessage(1342177319);
						mJyManage.ProcessJyAction("TM_DEFAULTCX", null, null);
					} else {
						Message btnjy = new Message();
						btnjy.what = 1342177281;
						btnjy.arg1 = UIViewDef.UIVIEW_JYVIEW_MENU;
						btnjy.arg2 = 4;
						mHandler.sendMessage(btnjy);
					}
				}
			}
			break;
		case 9:// 资讯
			Message btnhqzx = new Message();
			btnhqzx.what = 1342177319;
			mHandler.sendMessage(btnhqzx);
			Message btnmsgjy = new Message();
			btnmsgjy.what = 1342177281;
			btnmsgjy.arg1 = UIViewDef.UIVIEW_VIEW_HQZX;
			btnmsgjy.arg2 = 4;
			mHandler.sendMessage(btnmsgjy);
			Message zxType = new Message();
			zxType.what = 1342177317;
			zxType.arg1 = 537133056;
			zxType.arg2 = 5;
			mHandler.sendMessage(zxType);
			break;
		case 10:// 系统设置
			// Showing is skipped if the popup is already open, so a repeated click cannot stack
			// it.
			if(!popupWindow.isShowing()){
				popupWindow.showAsDropDown(mIBTN_XT);
				popupWindow.update();
			}
			break;
		case 12:
			// Like JY, this needs a trade login; the login action carries "loginaction" 5 in its
			// bundle instead of null.
			if (!tdxAppFuncs.getInstance().IsJyLogin(-1)) {
				Bundle _BundleLogin = new Bundle();
				_BundleLogin.putInt("loginaction", 5);
				mJyManage.ProcessJyAction("TM_LOGIN", null, _BundleLogin);
			} else {
				Message battle = new Message();
				battle.what = 1342177321;
				mHandler.sendMessage(battle);
				Message btnmsgcf = new Message();
				btnmsgcf.what = 1342177281;
				btnmsgcf.arg1 = UIViewDef.UIVIEW_VIEW_ZSCFJHWEB;
				btnmsgcf.arg2 = 4;
				mHandler.sendMessage(btnmsgcf);
			}
			break;
		case 13:
			Message btnnews = new Message();
			btnnews.what = 1342177321;
			mHandler.sendMessage(btnnews);
			Message btnmsgnews = new Message();
			btnmsgnews.what = 1342177281;
			btnmsgnews.arg1 = UIViewDef.UIVIEW_VIEW_ZXSY;
			btnmsgnews.arg2 = 4;
			mHandler.sendMessage(btnmsgnews);
			break;
		}
		
		
	}

	@Override
	public void SetFoucsBtn(int btnindex) {
		// Only the ZXG view index moves focus; any other index is ignored. mIBTN_LastFocus is not
		// updated here.
		if (btnindex == UIViewDef.UIVIEW_VIEW_HQZXG) {
			mIBTN_Focus = mIBTN_ZXG;
			SetImageButton(mIBTN_Focus);
		}
	}

	@Override
	public void SetZsInfo(String ZsInfo, int iZsNum) {
		// A null string or zero count leaves the cells untouched; a negative count skips the loop.
		if (ZsInfo == null || iZsNum == 0)
			return;
		// Expects "code,text" segments joined by ':', at least as many as the capped count. For
		// example, with iZsNum 2, "R,3050.12:G,10521.30" makes cell 0 red "3050.12" and cell 1
		// green "10521.30".
		String[] strZsInfo = ZsInfo.split(":");
		if (iZsNum > 4)
			iZsNum = 4;
		for (int i = 0; i < iZsNum; i++) {
			String[] Zs = strZsInfo[i].split(",");
			// Codes W, R and G give gray, red and green; any other code keeps the cell's previous
			// colour but still sets its text.
			if (Zs[0].compareTo("W") == 0)
				mZsBarText[i].setTextColor(Color.GRAY);
			else if (Zs[0].compareTo("R") == 0)
				mZsBarText[i].setTextColor(Color.RED);
			else if (Zs[0].compareTo("G") == 0)
				mZsBarText[i].setTextColor(Color.GREEN);
			mZsBarText[i].setText(Zs[1]);
		}
	}

	@Override
	public int onNotify(int eventID, tdxParam param, long lparam) {

		switch (eventID) {
		// This event forces focus onto the JY button and sets the title to "交易" with focus value
		// 1, without touching mIBTN_LastFocus. Every event, this one included, still reaches the
		// superclass.
		case 1342177352:
			mIBTN_Focus = mIBTN_JY;
			SetImageButton(mIBTN_Focus);
			SetTitleBtnInfo("交易", 1);
			break;
		}
		return super.onNotify(eventID, param, lparam);
	}

	public void SetTitleBtnInfo(String titlebtn, int btnfoucs) {
		// Posts a 1342177326 message with arg1 set to btnfoucs and the title under "titlebtn" in
		// its bundle; a null title is stored as null.
		Message btn = new Message();
		btn.what = 1342177326;
		btn.arg1 = btnfoucs;
		Bundle _Zs = new Bundle();
		if (titlebtn != null)
			_Zs.putString("titlebtn", titlebtn);
		else {
			_Zs.putString("titlebtn", null);
		}
		btn.setData(_Zs);
		mHandler.sendMessage(btn);
	}

	private void SetImageButton(tdxImageButton pindex) {

		// All eight buttons are reset to their normal image first, so at most one shows pressed;
		// passing null or any other button leaves all normal.
		mIBTN_ZXG.SetNormalResName("pad_zxg_normal");
		mIBTN_PM.SetNormalResName("pad_pm_normal");
		mIBTN_JY.SetNormalResName("pad_jy_normal");
		mIBTN_ZX.SetNormalResName("pad_zx_normal");
		mIBTN_SY.SetNormalResName("pad_fw_normal");
		mIBTN_NW.SetNormalResName("pad_nw_normal");
		mIBTN_CFJH.SetNormalResName("pad_cfjh_normal");
		mIBTN_XT.SetNormalResName("pad_xt_normal");

		// The pressed image is set as the normal resource, so the selected button keeps looking
		// pressed after the touch ends.
		if (pindex == mIBTN_ZXG)
			mIBTN_ZXG.SetNormalResName("pad_zxg_pressed");
		else if (pindex == mIBTN_PM)
			mIBTN_PM.SetNormalResName("pad_pm_pressed");
		else if (pindex == mIBTN_JY)
			mIBTN_JY.SetNormalResName("pad_jy_pressed");
		else if (pindex == mIBTN_ZX)
			mIBTN_ZX.SetNormalResName("pad_zx_pressed");
		else if (pindex == mIBTN_SY)
			mIBTN_SY.SetNormalResName("pad_fw_pressed");
		else if (pindex == mIBTN_NW)
			mIBTN_NW.SetNormalResName("pad_nw_pressed");
		else if (pindex == mIBTN_CFJH)
			mIBTN_CFJH.SetNormalResName("pad_cfjh_pressed");
		else if (pindex == mIBTN_XT)
			mIBTN_XT.SetNormalResName("pad_xt_pressed");

	}

	@Override
	public void ExitView() {
		super.ExitView();
		// mSetSysView is created in InitView, so this relies on InitView having run.
		mSetSysView.ExitView();
	}
	
	@Override
	public void UnSetBtnFoucs() {
		super.UnSetBtnFoucs();
		// Clears the highlight on all buttons but leaves mIBTN_Focus set, so clicking that same
		// button afterwards returns early.
		SetImageButton(null);
	}
	
	@Override
	public void SetLastFoucsBtnSel() {
		super.SetLastFoucsBtnSel();
		// mIBTN_LastFocus can be null when no earlier click happened; focus then becomes null,
		// every button shows normal and the next click on any button goes through.
		mIBTN_Focus = mIBTN_LastFocus;
		SetImageButton(mIBTN_Focus);
	}
	
	/**
	 * 隐藏系统设置窗口
	 */
	public void HideXtDlg() {
		if (popupWindow.isShowing())
			popupWindow.dismiss();
	}
	
	/**
	 * 隐藏系统设置窗口,而且不再回调焦点按钮回退事件
	 */
	public void HideXtDlgNoBack() {
		// Set before dismissing so the dismiss listener sees it. If the popup is not showing, the
		// flag stays set and applies to the next dismissal.
		mNoSendBtnFoucsBackFlag = true;
		if (popupWindow.isShowing())
			popupWindow.dismiss();
	}
}
