/*
 * Builds a bank-transfer form (bank picker, currency picker, available funds, amount, fund and
 * bank password rows, and a submit button) inside a ScrollView, and routes all server work through
 * the V2JyZqZYhViewCtroller. The mode string from setBundleData decides which query each step
 * sends. Because InitView reads both that mode and mBzType, setBundleData must run before InitView
 * for them to take effect. Server results come back through SetViewInfo as flag strings, and
 * keyboard events arrive through onNotify, which can also submit. The shared mbLockJy flag blocks
 * the button while a submission is in progress, and the controller's state callback decides which
 * password rows are shown.
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxJyChooseBzView;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

public class V2JyZqZYhView extends V2JyBaseView
{
	/**
	 * These flag strings are compared case-insensitively in SetViewInfo to tell which server reply
	 * has arrived.
	 */
	private static final String FLAG_ZJYE = "zjye";
	private static final String FLAG_ZQZYH = "yhzzqcgbs";
	private static final String FLAG_ZQZYHBUTTONLOCK = "zqzyhcgbslock";
	/**
	 * Password modes are compared with the result of GetViewInfo(GET_INT_MMTYPE) in InitView and
	 * with the state the controller passes to the ZqZYhViewListener.
	 */
	private static final int YZZZ_NONEEDMM = 0;								//不需要密码
	private static final int YZZZ_NEEDZJMM = 1;								//需要资金密码
	private static final int YZZZ_NEEDYHMM = 2;								//需要银行密码
	/**
	 * Info types answered by GetJavaViewInfo, each returning the trimmed text of the matching
	 * input.
	 */
	private static final int INFORTYPE_ZZJE = 1;
	public static final int INFORTYPE_ZJMM = 2;									//资金密码 m_pViewInfo
	public static final int INFORTYPE_YHMM = 3;									//银行密码
	private static final int GET_INT_MMTYPE = 4099;

	public static final int INFO_BZ = 18;
	/**
	 * Set in setBundleData from the DYHXZBZ setting (default 3), or from QQYHBZTYPE (default 1) in
	 * TM_YZZZ mode, and passed to the currency picker when InitView builds it.
	 */
	private int mBzType;

	/**
	 * View ids for the form rows; ProcessKeyBoardEnter switches on the two password edit ids to
	 * move focus.
	 */
	private static final int UIJYZ2YVIEW_COMMXZYH = 4;
	private static final int UIJYZ2YVIEW_TXTXZJMM = 5;
	private static final int UIJYZ2YVIEW_EDITZJMM = 6;
	private static final int UIJYZ2YVIEW_TXTXYHMM = 7;
	private static final int UIJYZ2YVIEW_EDITYHMM = 8;
	private static final int UIJYZ2YVIEW_TXTXZZJE = 9;
	private static final int UIJYZ2YVIEW_EDITZZJE = 10;
	private static final int UIJYZ2YVIEW_TXTXZBZ = 11;
	private static final int UIJYZ2YVIEW_TXTXZYH = 3;

	private ScrollView mScrollView;
	private V2JyZqZYhViewCtroller mV2JyZqZYhViewCtroller;
	private tdxJyChooseBzView mChooseBzView;
	private tdxLabel mLabelZzje;
	private tdxEditText mEditZjmm = null;
	private tdxEditText mEditYhmm = null;
	private tdxTextView mEditZdkz = null;
	private tdxEditText mEditZzje  = null;
	private tdxLabel mLabelYhmm = null;
	private tdxLabel mLabelZjmm = null;
	private tdxLabel mLabelKqzj;

	/**
	 * ExitView starts the TM_Y2ZZZ action only when this is true; the constructor sets it false.
	 */
	private boolean mbMsgCancel = false;

	/**
	 * Kept as a field so the controller callback and ProcessKeyBoardEnter can read or change the
	 * bank-password row height, where 0 means the row is collapsed.
	 */
	private LinearLayout.LayoutParams LP_Yhmm = null;

	/**
	 * Last password state reported by the controller callback, -1 until the first report;
	 * ProcessBtnOk hands it back to the controller.
	 */
	private int mPdZqZYhSrCw = -1;

    /**
     * While true, the submit button does nothing; keyboard type 8194 sets it, and keyboard type
     * 8192, hide flag 2 and the FLAG_ZQZYHBUTTONLOCK reply clear it.
     */
    public boolean mbLockJy = false;

    /**
     * Business mode, for example TM_Y2ZZZ, TM_DYHYZZZ or TM_YZZZ; it selects which query and
     * submit requests are sent.
     */
    private String mYhywFlag ="";
    private int mHintTextColor = 0;
    private int mLableColor = 0;
    private int mTextColor = 0;
    private int mBackColor = 0;
    private int mEditBackColor = 0;
    /**
     * Read from the DYHKZZJCX setting with an empty default; in multi-bank mode, sendZJcxQry sends
     * 1176 or 1224 when it matches, and otherwise sends 922.
     */
    private String mStrCfgKzzjcxFunc;

    public interface  ZqZYhViewListener{
        public void onZqZYhViewListener(int state);
    }

    /**
     * Row height, divider and left margin are scaled by the screen rate, and the colors are loaded
     * here so InitView can use them.
     */
    public V2JyZqZYhView(Context context)
	{
		super(context);
		mbMsgCancel = false;
		mPhoneTobBarTxt = "证券转银行";
		SetJyViewCtroller("V2JyZqZYhViewCtroller");
		mPhoneTopbarType = 9;
		mItemHeight = tdxAppFuncs.getInstance().GetValueByVRate(55f);
		mDividerHeight = tdxAppFuncs.getInstance().GetValueByVRate(1f);
		nLeftMargin = (int)(tdxAppFuncs.getInstance().GetHRate()*45);
		mStrCfgKzzjcxFunc = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(),"DYHKZZJCX","");
		LoadXtColorSet();
	}

	/**
	 * Reads the five colors used by the rows, hints and backgrounds from the transfer color set.
	 */
	protected void LoadXtColorSet(){
		mHintTextColor = tdxColorSetV2.getInstance().GetTradeTransferColor("SubTxtColor");
		mTextColor = tdxColorSetV2.getInstance().GetTradeTransferColor("TxtColor");
		mLableColor = tdxColorSetV2.getInstance().GetTradeTransferColor("ListTxtColor");
		mBackColor = tdxColorSetV2.getInstance().GetTradeTransferColor("BackColor");
		mEditBackColor = tdxColorSetV2.getInstance().GetTradeTransferColor("BackColor2");

	}

	/*设置高度*/
	private int mItemHeight;
	private int mDividerHeight;
	private int nLeftMargin;

	/**
	 * Wraps the base layout in a ScrollView so the whole form can scroll above the keyboard, then
	 * builds each row into one vertical LinearLayout and returns the scroll view.
	 */
	@Override
	public View InitView(Handler pHandler, Context pContext) {
		float nBigSize = tdxAppFuncs.getInstance().GetNormalSize()*0.9f;

		mScrollView = new ScrollView(pContext);
		mScrollView.setFillViewport(true);
		mScrollView.setVerticalScrollBarEnabled(false);

		RelativeLayout LayoutZQZYH = (RelativeLayout) super.InitView(pHandler, pContext);

		SetShowView(mScrollView);

		mScrollView.addView(LayoutZQZYH);
		mScrollView.setBackgroundColor(mBackColor);

		mHandler = pHandler;
		// The rest of InitView calls the controller without a null check, so the controller named
		// in the constructor must be a V2JyZqZYhViewCtroller.
		if(mV2JyViewCtroller instanceof V2JyZqZYhViewCtroller) {
			mV2JyZqZYhViewCtroller = (V2JyZqZYhViewCtroller) mV2JyViewCtroller;
		}

		LinearLayout sView = new LinearLayout(pContext);
		sView.setOrientation(LinearLayout.VERTICAL);
		mJyScrollView = sView;
        mJyScrollView.setBackgroundColor(mBackColor);


		LinearLayout.LayoutParams mParamLable = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight);
		mParamLable.setMargins(0, 0, 0, mDividerHeight);


		// Only the amount row uses these params, which add a top gap of 30 scaled units above it.
		LinearLayout.LayoutParams LP_BTNQRePwd = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight);
		int nmarginTop = (int)(tdxAppFuncs.getInstance().GetVRate()*30);
		LP_BTNQRePwd.setMargins(0, nmarginTop, 0, mDividerHeight);


		LinearLayout.LayoutParams LP_COMMZjzhFlag = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight);
		LP_COMMZjzhFlag.setMargins(0, 0, 0, mDividerHeight);

		// Each password row has its own params so one height can be set to 0 without affecting the
		// other.
		LP_Yhmm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight);
		LP_Yhmm.setMargins(0, 0, 0, mDividerHeight);


		LinearLayout.LayoutParams LP_ZJmm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight);
		LP_ZJmm.setMargins(0, 0, 0, mDividerHeight);

		//选择银行
		tdxLabel mLabelYh = new tdxLabel(pContext,this);
		mLabelYh.setId(UIJYZ2YVIEW_TXTXZYH);
		mLabelYh.SetLabelText("选择银行:");
		mLabelYh.setBackgroundColor(mEditBackColor);
		mLabelYh.setTextSize(nBigSize);
		mLabelYh.setTextColor(mLableColor);
		mLabelYh.SetLabelHeight(mItemHeight);

		tdxTextView txtSetXyXX = new tdxTextView(pContext,1);
		txtSetXyXX.setId(UIJYZ2YVIEW_COMMXZYH);
		// The controller keeps this text view and fills in the chosen bank; tapping it goes to the
		// controller's onViewClick.
		mV2JyZqZYhViewCtroller.SetYhXxText(txtSetXyXX);
		txtSetXyXX.setTextSize(nBigSize);
		txtSetXyXX.setTextColor(mTextColor);
		txtSetXyXX.SetCommboxFlag(true);
		txtSetXyXX.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mV2JyZqZYhViewCtroller != null)
					mV2JyZqZYhViewCtroller.onViewClick(v);
			}
		});
		mLabelYh.SetLabelLayoutParamsView(txtSetXyXX,nLeftMargin);
		txtSetXyXX.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		txtSetXyXX.setPadding(0, 0, 0, 0);
		// The label sets RelativeLayout params on the child in SetLabelLayoutParamsView, so this
		// cast depends on that call having run first.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)txtSetXyXX.getLayoutParams();
		int rightMargin = (int) (tdxAppFuncs.getInstance().GetHRate()*20);
		lp.rightMargin = rightMargin;
		txtSetXyXX.setLayoutParams(lp);
		// setCompoundDrawables draws nothing unless bounds are set, so the arrow is given a square
		// of 20 horizontal-rate units.
		Drawable drawBbYh = tdxAppFuncs.getInstance().GetResDrawable("img_zk");
		int width = (int)(tdxAppFuncs.getInstance().GetHRate()*20);
		drawBbYh.setBounds(0,0,width,width);
		txtSetXyXX.setCompoundDrawables(null, null, drawBbYh, null);
		LinearLayout.LayoutParams layoutTxtxyh = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight);
		layoutTxtxyh.setMargins(0, 0, 0, mDividerHeight);
		sView.addView(mLabelYh.GetLabelView(),layoutTxtxyh);

		//选择币种
		tdxLabel mLabelBz = new tdxLabel(pContext,this);
		mLabelBz.setId(UIJYZ2YVIEW_TXTXZBZ);
		mLabelBz.SetLabelText("选择币种:");
		mLabelBz.setBackgroundColor(mEditBackColor);
		mLabelBz.setTextSize(nBigSize);
		mLabelBz.setTextColor(mLableColor);
		mLabelBz.SetLabelHeight(mItemHeight);
		// mBzType must already be set by setBundleData when the picker is built here.
		mChooseBzView = new tdxJyChooseBzView(mContext,mBzType);
		mLabelBz.SetLabelLayoutParamsView(mChooseBzView.getShowView(),nLeftMargin);
		RelativeLayout.LayoutParams lpBz = (RelativeLayout.LayoutParams)mChooseBzView.getShowView().getLayoutParams();
		rightMargin = (int) (tdxAppFuncs.getInstance().GetHRate()*30);
		lpBz.rightMargin = rightMargin;
		mChooseBzView.getShowView().setLayoutParams(lpBz);

		// When the currency changes, both unit suffixes are updated and the available amount is
		// refreshed: TM_Y2ZZZ re-requests 104, TM_DYHYZZZ asks the controller to recompute it, and
		// other modes do nothing.
		mChooseBzView.setOnBzChangeListener(new tdxJyChooseBzView.OnBzChangeListener() {
			@Override
			public void OnBzChange() {
				/*币种切换时更新币种单位*/
				if(mLabelKqzj != null){
					mLabelKqzj.SetSuffixText(getBzUnit(mChooseBzView.getBzStr()));
				}
				if(mLabelZzje != null){
					mLabelZzje.SetSuffixText(getBzUnit(mChooseBzView.getBzStr()));
				}
				if(getYhywFlag().equals("TM_Y2ZZZ")) {
					mV2JyZqZYhViewCtroller.ReqJyZqZYhView_104();//重新去查可转金额					 
				}else if(getYhywFlag().equals("TM_DYHYZZZ")){
					mV2JyZqZYhViewCtroller.setCurKqzj();
				}
			}
		});

		sView.addView(mLabelBz.GetLabelView(),mParamLable);

		mLabelKqzj = new tdxLabel(pContext,this);
		mLabelKqzj.setId(UIJYZ2YVIEW_TXTXZZJE);
		mLabelKqzj.SetLabelText("可取资金:");
		mLabelKqzj.setTextColor(mLableColor);
		mLabelKqzj.setTextSize(nBigSize);
		mLabelKqzj.setBackgroundColor(mEditBackColor);
		mLabelKqzj.SetLabelHeight(mItemHeight);

		mEditZdkz= new tdxTextView(pContext,1);
		mEditZdkz.setTextSize(nBigSize);
		mEditZdkz.setId(UIJYZ2YVIEW_EDITZZJE);
		mEditZdkz.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		mEditZdkz.setPadding(0, 0, 0, 0);
		mEditZdkz.setTextColor(mTextColor);
		mEditZdkz.setText("0");
		mLabelKqzj.SetLabelLayoutParamsView(mEditZdkz,nLeftMargin);
		// Width type 2, a width level of 100 horizontal-rate units and an empty suffix are shared
		// by the available-funds and amount labels.
		int widthLevel = (int)(tdxAppFuncs.getInstance().GetHRate()*100);
		int widthType = 2;
		String mStrSuffix = "";
		int mIntTxtColor = this.mLableColor;
		int TxtSize = (int) nBigSize ;
		mLabelKqzj.SetLabelStyle(widthType,mStrSuffix,widthLevel,mIntTxtColor,TxtSize);
		/* 配置不为0时不显示可取资金 */
		int PDKQZJ = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"ZQZYHKZZJ", 0);
		if(PDKQZJ == 0)
		    sView.addView(mLabelKqzj.GetLabelView(),LP_COMMZjzhFlag);

		//转账金额
		mLabelZzje = new tdxLabel(pContext,this);
		mLabelZzje.setId(UIJYZ2YVIEW_TXTXZZJE);
		mLabelZzje.SetLabelText("转账金额:");
		mLabelZzje.setTextColor(mLableColor);
		mLabelZzje.setTextSize(nBigSize);
		mLabelZzje.setBackgroundColor(mEditBackColor);
		mLabelZzje.SetLabelHeight(mItemHeight);
		mEditZzje= new tdxEditText(pContext,this,mHandler);
		mEditZzje.setId(UIJYZ2YVIEW_EDITZZJE);
		mEditZzje.setTextSize(nBigSize);
		mEditZzje.SetTdxType(5);
		mEditZzje.setHintTextColor(mHintTextColor);
		mEditZzje.setPadding(0, 0, 0, 0);
		mEditZzje.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		mEditZzje.setHint("请输入金额");
		mEditZzje.setTextColor(mTextColor);
		mEditZzje.setBackgroundDrawable(null);//去除EditText焦点时默认边框
		mEditZzje.setOnFocusChangeListener(mOnFocusChangeListener);
		mLabelZzje.SetLabelLayoutParamsView(mEditZzje,nLeftMargin);
		mLabelZzje.SetLabelStyle(widthType,mStrSuffix,widthLevel,mLableColor,TxtSize);
		sView.addView(mLabelZzje.GetLabelView(),LP_BTNQRePwd);

		mLabelZjmm = new tdxLabel(pContext,this);
		mLabelZjmm.setId(UIJYZ2YVIEW_TXTXZJMM);
		mLabelZjmm.SetLabelText("资金密码:");
		mLabelZjmm.setTextSize(nBigSize);
		mLabelZjmm.setTextColor(mLableColor);
		mLabelZjmm.setBackgroundColor(mEditBackColor);
		mLabelZjmm.SetLabelHeight(mItemHeight);
		mEditZjmm= new tdxEditText(pContext,this,mHandler);
		mEditZjmm.setId(UIJYZ2YVIEW_EDITZJMM);
		mEditZjmm.setTextSize(nBigSize);
		mEditZjmm.SetTypePassword();
		mEditZjmm.setHintTextColor(mHintTextColor);
		mEditZjmm.setPadding(0, 0, 0, 0);
		mEditZjmm.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		mEditZjmm.setHint("请输入资金密码");
		mEditZjmm.setTextColor(mTextColor);
		mEditZjmm.setBackgroundDrawable(null);//去除EditText焦点时默认边框
		mEditZjmm.setOnFocusChangeListener(mOnFocusChangeListener);
		mLabelZjmm.SetLabelLayoutParamsView(mEditZjmm,nLeftMargin);
		sView.addView(mLabelZjmm.GetLabelView(),LP_ZJmm);
		mLabelYhmm = new tdxLabel(pContext,this);
		mLabelYhmm.setId(UIJYZ2YVIEW_TXTXYHMM);
		mLabelYhmm.SetLabelText("银行密码:");
		mLabelYhmm.setBackgroundColor(mEditBackColor);
        mLabelYhmm.setTextColor(mLableColor);
        mLabelYhmm.setTextSize(nBigSize);
		mLabelYhmm.SetLabelHeight(mItemHeight);
		mEditYhmm = new tdxEditText(pContext, this,mHandler);
		mEditYhmm.setId(UIJYZ2YVIEW_EDITYHMM);
		mEditYhmm.setTextSize(nBigSize);
		mEditYhmm.SetTypePassword();
		mEditYhmm.setHintTextColor(mHintTextColor);
		mEditYhmm.setTextColor(mTextColor);
		mEditYhmm.setPadding(0, 0, 0, 0);
		mEditYhmm.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		mEditYhmm.setHint("请输入银行密码");
		mEditYhmm.setBackgroundDrawable(null);//去除EditText焦点时默认边框
		mEditYhmm.setOnFocusChangeListener(mOnFocusChangeListener);
		mLabelYhmm.SetLabelLayoutParamsView(mEditYhmm, nLeftMargin);
		// Tapping the focused bank password field scrolls the form down by half the keyboard
		// height so the field stays visible.
		mEditYhmm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v.hasFocus())
					mScrollView.smoothScrollTo(0,tdxAppFuncs.getInstance().GetKeyboardHeight()/2);
			}
		});
		sView.addView(mLabelYhmm.GetLabelView(), LP_Yhmm);

		mBtnOkBig = new tdxButton(mContext);
		// Clicks are ignored while mbLockJy is set, which prevents a second submit while one is
		// still pending.
		mBtnOkBig.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if (!mbLockJy){
					ProcessBtnOk();
				}
			}
		});
		mBtnOkBig.setTextColor(0xFFFFFFFF);
		mBtnOkBig.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		LinearLayout.LayoutParams LP_BtnOk = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (tdxAppFuncs.getInstance().GetVRate() * 60));

		//底部留出键盘高度
		LP_BtnOk.setMargins((int) (tdxAppFuncs.getInstance().GetHRate() * 15), (int) (tdxAppFuncs.getInstance().GetVRate() * 30),
				(int) (tdxAppFuncs.getInstance().GetHRate() * 15), tdxAppFuncs.getInstance().GetKeyboardHeight()+tdxAppFuncs.getInstance().GetValueByVRate(20));

		mBtnOkBig.setLayoutParams(LP_BtnOk);
		mBtnOkBig.setText("转账");
		sView.addView(mBtnOkBig);
		mJyMainView.addView(sView);

		// The base view's bottom area is removed because this form supplies its own submit button.
		LayoutZQZYH.removeView(mLayoutBottom);

		// Sets the starting password rows from the mode: 0 collapses both, 1 collapses the bank
		// row, 2 collapses the fund row, and any other value leaves both visible.
		int infortype = GetViewInfo(GET_INT_MMTYPE);
		if (infortype == YZZZ_NONEEDMM) {
			LP_Yhmm.height = 0;
			LP_ZJmm.height = 0;
		} else if (infortype == YZZZ_NEEDZJMM) {
			LP_Yhmm.height = 0;
		} else if (infortype == YZZZ_NEEDYHMM) {
			LP_ZJmm.height = 0;
		}
		// Sends the first signed-bank query for the current mode.
		setCxyhXy();
		// The controller reports the password mode here; changing LayoutParams.height does not
		// relayout by itself, so requestLayout is called. State 3 shows both rows, and unknown
		// states only record the value.
		mV2JyZqZYhViewCtroller.setZqZYhListener(new ZqZYhViewListener() {
			@Override
			public void onZqZYhViewListener(int InfoType) {
				mPdZqZYhSrCw = InfoType;
				switch (InfoType){
					case YZZZ_NEEDZJMM:
						LP_ZJmm.height = mItemHeight;
						LP_Yhmm.height = 0;
						mLabelZjmm.GetLabelView().setVisibility(View.VISIBLE);
						mLabelYhmm.GetLabelView().setVisibility(View.GONE);
						break;
					case YZZZ_NEEDYHMM:
						LP_Yhmm.height = mItemHeight;
						mLabelZjmm.GetLabelView().setVisibility(View.GONE);
						mLabelYhmm.GetLabelView().setVisibility(View.VISIBLE);
						break;
					case YZZZ_NONEEDMM:
						LP_Yhmm.height = 0;
						mLabelZjmm.GetLabelView().setVisibility(View.GONE);
						mLabelYhmm.GetLabelView().setVisibility(View.GONE);
						break;
					case 3:
						LP_ZJmm.height = mItemHeight;
						LP_Yhmm.height = mItemHeight;
						mLabelZjmm.GetLabelView().setVisibility(View.VISIBLE);
						mLabelYhmm.GetLabelView().setVisibility(View.VISIBLE);
						break;
					default:
						break;
				}
				sView.requestLayout();
			}
		});

		//主机类型为4时设置QQ银行数据
		if(tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo() !=null && tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo().mHostType == 4) {
			mV2JyZqZYhViewCtroller.setQQYhdataAndView();
		}

		return mScrollView;
	}


	/**
	 * Shared by all edit fields: it repaints the background on every focus change, and it scrolls
	 * only when the bank password gains focus while the keyboard is showing.
	 */
	private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			v.setBackgroundColor(mEditBackColor);
			if (v == mEditYhmm && hasFocus) {
				if (tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow()) {
					mScrollView.smoothScrollTo(0, tdxAppFuncs.getInstance().GetKeyboardHeight()/2);
				}
			}
		}
	};

	@Override
	public int onNotify(int type, tdxParam para, long lTime) {

		switch (type) {
			// This notification submits through the same path as the button, ignoring mbLockJy,
			// and then hides the keyboard if it is open.
			case 1342177409:
				ProcessBtnOk();
				if (tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow()) {
					tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
				}
				break;

			case 1342177412:
				mScrollView.smoothScrollTo(0, 0);
				break;

			// Parameter 0 is the keyboard type and parameter 1 is the show/hide flag;
			// Integer.parseInt throws NumberFormatException for non-numeric text.
			case 1342177283:
				if (para != null) {
					int mKeyBoardType = Integer.parseInt(para.getParamByNo(0));
					int mShowHideFlag = Integer.parseInt(para.getParamByNo(1));
					if (mShowHideFlag == 1) {
						switch (mKeyBoardType) {
							case 8192:
								mbLockJy = false;
								break;
							// Locks the form, sends the TM_YZZZ transfer or the 900 request, and
							// shows a loading dialog until a reply arrives.
							case 8194:
								mbLockJy = true;
								if (mYhywFlag.equals("TM_YZZZ")) {
									mV2JyZqZYhViewCtroller.reqGgqqZz();
								} else {
									mV2JyZqZYhViewCtroller.ReqZqzyhJyWt_900();
								}
								mV2JyZqZYhViewCtroller.showLoadingDialog("转账中...");
								break;
						}
					} else if (mShowHideFlag == 2) {
						mbLockJy = false;
					}
				}
				break;
		}
		// Every notification, handled or not, is also passed to the base view.
		return super.onNotify(type, para, lTime);
	}

	/**
	 * The controller reads form values through these info types; other types go to the base view.
	 */
	@Override
	public String GetJavaViewInfo(int nInfoType)
	{
		switch (nInfoType) {
			case INFORTYPE_ZZJE:
				return mEditZzje.getText().toString().trim();
			case INFORTYPE_ZJMM:
				return mEditZjmm.getText().toString().trim();
			case INFORTYPE_YHMM:
				return mEditYhmm.getText().toString().trim();
			case INFO_BZ:
				return mChooseBzView.getBzStr();
			default:
				return super.GetJavaViewInfo(nInfoType);
		}

	}

	@Override
	public int SetViewInfo(String nFlagStr, JIXCommon pCallContext) {

		// This check is independent of the branches below, so the unlock reply also clears both
		// password fields.
		if (nFlagStr.equalsIgnoreCase(FLAG_ZQZYHBUTTONLOCK)) {
			mbLockJy = false;
			if (mEditZjmm != null)
				mEditZjmm.setText("");
			if (mEditYhmm != null)
				mEditYhmm.setText("");
		}

		//资金余额 可转金额
		if(nFlagStr.equalsIgnoreCase(FLAG_ZJYE)){
			String zjye = null;
			String bz = null;
			int nTotal = pCallContext.GetTotalReturn();
			pCallContext.MoveToFirst();
			for (int i = 1; i < nTotal+1; i++) {
				pCallContext.MoveToLine(i);
				zjye = pCallContext.GetItemValueFromID(302);
				bz = pCallContext.GetItemValueFromID(132);
				if(mChooseBzView.getBzStr().isEmpty()){
					setBzByFlag(bz);
				}
				/*币种一一对应*/
				if(bz.equals(mChooseBzView.getBzStr())){
					if (zjye == null || zjye.length() == 0){
						mEditZdkz.setText("0");
						break;
					}else {
						mEditZdkz.setText(zjye);
						break;
					}
				}else{
					mEditZdkz.setText("0");
				}
			}
		}

		//转账结果信息提示
		if (nFlagStr.equalsIgnoreCase(FLAG_ZQZYH)) {
			mV2JyZqZYhViewCtroller.dissmissDialog();
			String Msg = pCallContext.GetItemValueFromID(149);
			mEditZzje.setText("");
			//转账完成后重新查询
			if(mYhywFlag.equals("TM_Y2ZZZ") || mYhywFlag.length() < 1){
				mV2JyZqZYhViewCtroller.ReqZqZYhCx_908();
			}else if(mYhywFlag.equals("TM_DYHYZZZ")){
				mV2JyZqZYhViewCtroller.ReqZqzyhCxDzj_922();
			}

			if (Msg.length() == 0) {
				tdxMessageBox("转账已报，流水号:"
						+ pCallContext.GetItemValueFromID(1106)
						+ "!\r\n请查看转账查询，以确认操作结果");
			} else {
				tdxMessageBox(Msg);
			}
		}

		//银证转账完成
		else if(nFlagStr.equalsIgnoreCase("FLAG_GGQQTRANSFER")){
			mV2JyZqZYhViewCtroller.dissmissDialog();
			tdxMessageBox("转账操作完成！");
			//转账成功之后请求余额
			mV2JyZqZYhViewCtroller.reqBalanceQry("0");
			CleanCtrl();
		}
		// The base view always sees the flag as well, whichever branch ran.
		return super.SetViewInfo(nFlagStr, pCallContext);
	}

	@Override
	public void setBundleData(Bundle bundle) {
		if (bundle != null){
			// An empty mode becomes TM_Y2ZZZ only when a bundle is given; with no bundle the mode
			// stays empty, and setCxyhXy treats that the same as TM_Y2ZZZ.
			mYhywFlag = bundle.getString("DYHYZZZFLAG","");
			if(mYhywFlag.equals("TM_DYHYZZZ"))
				mPhoneTobBarTxt = "多银行_证券转银行";
			mBzType = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "DYHXZBZ", 3);
			if(mYhywFlag.equals("TM_YZZZ")){
				//取QQ银行币种类型
				mBzType = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "QQYHBZTYPE", 1);
			}
			if(mYhywFlag.isEmpty()){
				mYhywFlag = "TM_Y2ZZZ";
			}
		}
		super.setBundleData(bundle);
	}

	String getYhywFlag(){
		return mYhywFlag;
	}

	/**
	 * Empty or null text shows as 0, and nothing happens before InitView has created the field.
	 */
	void setKzzjTxt(String txt){

		if(TextUtils.isEmpty(txt)){
			txt = "0";
		}
		if(mEditZdkz != null){
			mEditZdkz.setText(txt);
		}
	}

	@Override
	public void ExitView() {
		super.ExitView();
		if (mbMsgCancel) {
			JyFuncManage kc = new JyFuncManage(mContext);
			kc.ProcessJyAction("TM_Y2ZZZ",null, null);
		}
	}

	/**
	 * Assumes InitView has created all three edit fields.
	 */
	protected void CleanCtrl() {
		mEditYhmm.setText("");
		mEditZjmm.setText("");
		mEditZzje.setText("");
	}

	/**
	 * Enter on the bank password moves to the amount. Enter on the fund password moves to the bank
	 * password, or to the amount when that row's height is 0.
	 */
	@Override
	protected void ProcessKeyBoardEnter(int id) {
		switch (id) {
			case UIJYZ2YVIEW_EDITYHMM:
				mEditZzje.requestFocus();
				break;
			case UIJYZ2YVIEW_EDITZJMM:
				if (LP_Yhmm.height == 0)
					mEditZzje.requestFocus();
				else
					mEditYhmm.requestFocus();
				break;
			default:
				super.ProcessKeyBoardEnter(id);
				break;
		}
	}

	/**
	 * Passes the last password state from the controller callback, which is -1 if none has been
	 * reported.
	 */
	private void ProcessBtnOk() {
		if (mV2JyZqZYhViewCtroller != null)
			mV2JyZqZYhViewCtroller.onBtnOkClick(mPdZqZYhSrCw);
	}

	/**
	 * Uses the same mode test as the transfer reply, so an empty mode sends 908 like TM_Y2ZZZ.
	 */
	private void  setCxyhXy(){
		//证券转银行查询签约银行
		if(mYhywFlag.equals("TM_Y2ZZZ") || mYhywFlag.length() < 1){
			mV2JyZqZYhViewCtroller.ReqZqZYhCx_908();
		}else if(mYhywFlag.equals("TM_DYHYZZZ")){
			mV2JyZqZYhViewCtroller.ReqZqzyhCxDzj_922();
		}
	}

	/*根据指定flag设置币种*/
	public void setBzByFlag(String flag){
		if(flag.equals("0")){
			mChooseBzView.processClick(1);
		}else if(flag.equals("2")){
			mChooseBzView.processClick(2);
		}else if(flag.equals("1")){
			mChooseBzView.processClick(3);
		}
	}

	/**
	 * Returns the unit suffix with a leading space, for example "1" gives " 美元"; unknown codes
	 * give an empty string.
	 */
	String getBzUnit(String flag){
		String bzuint = "";
		if(flag.equals("0")){
			bzuint = " 元";
		}
		if(flag.equals("1")){
			bzuint = " 美元";
		}
		if(flag.equals("2")){
			bzuint = " 港元";
		}
		return bzuint;
	}
	/*设置交易锁定状态*/
	public void setLockJy(Boolean isLock){

		mbLockJy = isLock;
	}

	//重新发起资金查询
	public void sendZJcxQry(){
		if(mYhywFlag.equals("TM_Y2ZZZ")) {
			mV2JyZqZYhViewCtroller.ReqJyZqZYhView_104();	//余额查询
		}else if(mYhywFlag.equals("TM_DYHYZZZ")){
			if(mStrCfgKzzjcxFunc.equals("1176")){
				mV2JyZqZYhViewCtroller.ReqKzzjcx_1176();
			}else if(mStrCfgKzzjcxFunc.equals("1224")){
				mV2JyZqZYhViewCtroller.ReqYecx_1224();
			}else {
				mV2JyZqZYhViewCtroller.ReqZqzyhCxDzj_922();
			}
		}
	}

	/*行情刷新处理*/
	@Override
	public void onHqRefresh(){
		sendZJcxQry();
	}
}
