/*
 * Builds and drives a bank balance query form: a bank picker, a currency picker, a balance row,
 * fund and bank password rows, and a query button, stacked in a vertical LinearLayout. InitView
 * creates the controls, sizes the password rows from GetViewInfo(GET_INT_MMTYPE), and sends the
 * first balance request through the controller. It also registers a listener through which the
 * controller later shows or hides the password rows. Results return through SetViewInfo, which
 * shows the balance and releases mbLockJy, and through onNotify, which refreshes the bank, resizes
 * the password rows or sets the balance text. Click handlers and the first request call
 * mV2JyYhyeCtroller, which is only set when the controller is a V2JyYhyeCtroller.
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxJyChooseBzView;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.V2UIViewDef;

/*银行余额
 * 资金密码、银行密码输入框按返回的密码类型显示或隐藏
 * 币种由配置项DYHXZBZ决定
 * */
public class V2JyYhyeView extends V2JyBaseView {
	private final static int UIJYHYYEVIEW_XZYH = 1;//选择银行
	private final static int UIJYHYYEVIEW_XZBZ = 2;//选择币种
	
	/**
	 * View ids given to the form's labels and inputs through setId in InitView.
	 */
	private final static int UIJYYHYEVIEW_TXTXZYH = 1;//选择银行
	private final static int UIJYYHYEVIEW_COMMXZYH = 2;//通用选择银行
	private final static int UIJYYHYEVIEW_TXTXYHYE = 3;//银行余额TEXT
	private final static int UIJYYHYEVIEW_EDITYHYE = 4;//银行余额
	
	private final static int UIJYYHYEVIEW_TXTXZJMM = 5;//资金密码TEXT
	private final static int UIJYYHYEVIEW_EDITZJMM = 6;//资金密码EDIT
	private final static int UIJYYHYEVIEW_TXTXYHMM = 7;//银行密码TEXT
	private final static int UIJYYHYEVIEW_EDITYHMM = 8;//银行密码EDIT
	private final static int UIJYYHYEVIEW_TXTXZBZ  = 9;//选择币种
	private final static int UIJYYHYEVIEW_COMMXZBZ = 10;//选择币种通用
	private final static String FLAG_YHYE ="yhye";//银行余额
	private final static String FLAG_YHYEBUTTON ="yhyebutton";//银行余额BUTTON	
		
	//密码验证的类型
	private static final int YZZZ_NONEEDMM = 0;//无需输密码
	/**
	 * Password requirement codes compared in InitView and onNotify; the controller listener in
	 * InitView switches on the same values 0 to 3 as literals.
	 */
	private static final int YZZZ_NEEDZJMM = 1;//资金密码
	private static final int YZZZ_NEEDYHMM = 2;//银行密码
	private static final int YZZZ_NEEDALLMM = 3;//资金密码+银行密码2个都要
	
	//数据提供
	public static final int GET_STR_ZZYH 	= 4097;//转账银行
	/**
	 * Keys passed to GetViewStringInfo and GetViewInfo for the bank name text, the password type
	 * code and the chosen currency text.
	 */
	public static final int GET_INT_MMTYPE 	= 4098;//取MM的类型
	public static final int GET_STR_XZBZ  	= 4099;//取选择的币种
	
	//功能ID
	public static final int JAMSG_RESETZZYH   = 8196;//刷新转账银行
	/**
	 * Message ids handled by onNotify before it forwards every message to the base class.
	 */
	public static final int JAMSG_SETYHYE     = 8197;//返回银行余额
	public static final int JAMSG_SETBZ       = 8198;//刷新币种
	
	/**
	 * Same values as the indices 1 and 2 that GetJavaViewInfo maps to the fund and bank password
	 * text.
	 */
	public static final int INFORTYPE_ZJMM	= 1;//资金密码
	public static final int INFORTYPE_YHMM	= 2;//银行密码
	
	/**
	 * Index for GetJavaViewInfo that returns the chooser's current currency string.
	 */
	public static final int INFO_BZ		    = 0x12;
	
	
	/**
	 * Balance row label; its suffix shows the unit of the chosen currency.
	 */
	private tdxLabel txtYhye;
	private tdxJyChooseBzView mChooseBzView;

	private tdxTextView mCommXzyh = null;//控件ID通用银行控件
	private tdxTextView mCommXzbz = null;//控件ID通用币种控件,暂无使用
	private tdxTextView mTxtYhye = null;
	private tdxEditText mEditZjmm = null;
	private tdxEditText mEditYhmm = null;
	private tdxLabel mLabelYhmm = null;
	private tdxLabel mLabelZjmm = null;
	/**
	 * Kept as fields so onNotify can change the row heights after layout; a row with height 0
	 * takes no space even when its view is VISIBLE.
	 */
	private LinearLayout.LayoutParams LP_Yhmm = null;
	private LinearLayout.LayoutParams LP_Zjmm = null;
	private LinearLayout.LayoutParams LP_Yhye = null;
	private LinearLayout mLayoutScroll = null;
	private V2JyYhyeCtroller mV2JyYhyeCtroller = null;

	private int mPdZqZYhSrCw = 0;
	private boolean mbLockJy = false;	//锁定交易（主要用于发送请求后，收到回应前，不可再请求）
	private String mYhywFlag = "";		//业务标识TM_YHYE|TM_DYHYE
	private int mHintTextColor = 0;
	private int mLabelColor = 0;
	private int mTextColor = 0;
	private int mBackColor = 0;
	private int mEditBackColor = 0;
	private int mTxTColor_sel = 0;
	/**
	 * Last balance received and the currency selected when it arrived, so OnBzChange can restore
	 * the balance after switching back to that currency.
	 */
	private String mszYhye 	 = "";
	private String mszCurBz 	 = "0";
	
	/**
	 * Sets the native class name, top bar title and controller before anything else, then loads
	 * colors so InitView can use them.
	 */
	public V2JyYhyeView(Context context) {
		super(context);
		mNativeClass = "CUIJyYhyeView";
		mPhoneTobBarTxt = "银行余额"; 
		mPhoneTopbarType = 9;
		SetJyViewCtroller("V2JyYhyeCtroller");
		LoadXtColorSet();
	}
	
	/*定义控件颜色*/
	protected void LoadXtColorSet()
	{
		// Reads the transfer-screen colors from tdxColorSetV2 into fields used when the controls
		// are styled.
		mHintTextColor = tdxColorSetV2.getInstance().GetTradeTransferColor("SubTxtColor");
		mTextColor 	= tdxColorSetV2.getInstance().GetTradeTransferColor("TxtColor");
		mLabelColor = tdxColorSetV2.getInstance().GetTradeTransferColor("ListTxtColor");
		mBackColor = tdxColorSetV2.getInstance().GetTradeTransferColor("BackColor");
		mEditBackColor = tdxColorSetV2.getInstance().GetTradeTransferColor("BackColor2");
	}
	
	/**
	 * Builds the form, applies the password layout, sends the initial balance request and wires
	 * the controller's listener; it must run before SetViewInfo, onNotify or the setters, which
	 * use the controls it creates.
	 */
	@Override
	public View InitView(final Handler handler, Context context) {
		float Item_txtsize = tdxAppFuncs.getInstance().GetNormalSize()*0.9f;
		// Sizes scale with the screen rate, for example GetVRate() of 1.5 gives rows 99 pixels
		// high and spacing of 45 pixels.
		int Item_height = (int)(tdxAppFuncs.getInstance().GetVRate()*66);
		int Item_spaceY = tdxAppFuncs.getInstance().GetValueByVRate(1);
		int Item_spaceT = (int)(tdxAppFuncs.getInstance().GetVRate()*30);
		int mLabelWidth = (int)(tdxAppFuncs.getInstance().GetHRate()*45);
		RelativeLayout layout = (RelativeLayout)super.InitView(handler,context);
		//底层加个默认的背景色
		layout.setBackgroundColor(mBackColor);
		// The batch balance view type forces the multi-bank flag here, overriding any value from
		// setBundleData, so setCxyhXy below sends the multi-bank request.
		if(mViewType == V2UIViewDef.UIVIEW_JYVIEW_DYHYE)//银行余额批量
			mYhywFlag = "TM_DYHYE";
		// mV2JyYhyeCtroller stays null for any other controller type.
		if((mV2JyViewCtroller instanceof V2JyYhyeCtroller))
			mV2JyYhyeCtroller = (V2JyYhyeCtroller)mV2JyViewCtroller;
		LinearLayout mLayoutV = new LinearLayout(context);
		mLayoutV.setOrientation(LinearLayout.VERTICAL);
		mLayoutScroll = mLayoutV;
       	// The first row gets the top margin; the currency row gets a larger bottom gap before the
       	// balance and password rows.
       	LinearLayout.LayoutParams mLP  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, Item_height);
		mLP.setMargins(0, JD_MARGIN_T,0,0);
		mLP.gravity  = Gravity.CENTER_VERTICAL;
		LinearLayout.LayoutParams mLPBz  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, Item_height);
		mLPBz.setMargins(0, Item_spaceY, 0, Item_spaceT);
		mLPBz.gravity  = Gravity.CENTER_VERTICAL;
		LP_Yhmm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, Item_height);
		LP_Yhmm.setMargins(0, 0, 0, Item_spaceY);
		LP_Zjmm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, Item_height);
		LP_Zjmm.setMargins(0, 0, 0, Item_spaceY);
		LP_Yhye = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, Item_height);
		LP_Yhye.setMargins(0, 0, 0, Item_spaceY);
		//选择银行
		final tdxLabel mLabelCommXzyh = new tdxLabel(context, this);
		mLabelCommXzyh.setId(UIJYYHYEVIEW_TXTXZYH);
		mLabelCommXzyh.setBackgroundColor(mEditBackColor);
		mLabelCommXzyh.setTextColor(mLabelColor);
		mLabelCommXzyh.SetLabelText("选择银行");
	    mLabelCommXzyh.setTextSize(Item_txtsize);
	    mLabelCommXzyh.SetLabelHeight(Item_height);
		mCommXzyh = new tdxTextView(context, 1);
		mCommXzyh.setId(UIJYYHYEVIEW_COMMXZYH);
	    mCommXzyh.setTextSize(Item_txtsize);		
	    mCommXzyh.SetCommboxFlag(true);
	    mCommXzyh.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
	    mCommXzyh.setTextColor(mTextColor);
	    // The bank text starts from the bank name the base view reports for GET_STR_ZZYH.
	    mCommXzyh.setText(GetViewStringInfo(GET_STR_ZZYH));
	    mCommXzyh.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				mV2JyYhyeCtroller.onViewClick(v);
			}
		});
	    mCommXzyh.SetPadding(0, 0,0, 0);
	
	    // The label places the control beside its text; its params are then read back as
	    // RelativeLayout params to add a right margin.
	    mLabelCommXzyh.SetLabelLayoutParamsView(mCommXzyh, mLabelWidth);
	    RelativeLayout.LayoutParams Rlp = (RelativeLayout.LayoutParams)mCommXzyh.getLayoutParams();
	    Rlp.rightMargin = (int)(tdxAppFuncs.getInstance().GetHRate()*20);
	    mCommXzyh.setLayoutParams(Rlp);
		// setCompoundDrawables draws with the drawable's own bounds, so the arrow needs setBounds
		// first to appear at 20 scaled pixels.
		Drawable drawableZk = tdxAppFuncs.getInstance().GetResDrawable("img_zk");
		int Zksize = (int)(tdxAppFuncs.getInstance().GetHRate()*20);
		drawableZk.setBounds(0, 0, Zksize, Zksize);
		mCommXzyh.setCompoundDrawables(null, null, drawableZk, null);
	    mLayoutV.addView(mLabelCommXzyh.GetLabelView(), mLP);
	    
	  //选择币种
		final tdxLabel mLabelCommXzbz = new tdxLabel(context, this);
		mLabelCommXzbz.setId(UIJYYHYEVIEW_TXTXZBZ);
		mLabelCommXzbz.setBackgroundColor(mEditBackColor);
		mLabelCommXzbz.setTextSize(Item_txtsize);
		mLabelCommXzbz.setTextColor(mLabelColor);
		mLabelCommXzbz.SetLabelText("选择币种:");
	    mLabelCommXzbz.SetLabelHeight(Item_height);
	    // The DYHXZBZ setting, 3 when unset, is passed to the currency chooser.
	    int mhbbz = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "DYHXZBZ", 3);
	    mChooseBzView = new tdxJyChooseBzView(mContext, mhbbz);
	    mLabelCommXzbz.SetLabelLayoutParamsView(mChooseBzView.getShowView(), mLabelWidth);
	    RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)mChooseBzView.getShowView().getLayoutParams();
	    rlp.rightMargin = (int)(tdxAppFuncs.getInstance().GetHRate()*30);
	    mChooseBzView.getShowView().setLayoutParams(rlp);
	    mChooseBzView.setOnBzChangeListener(new tdxJyChooseBzView.OnBzChangeListener() {
			
			@Override
			public void OnBzChange() {
				// On a currency change the suffix shows the new unit; the cached balance returns
				// only if the new currency equals mszCurBz, for example switching back to "0"
				// after a balance in "0" was received, otherwise the field is cleared.
				txtYhye.SetSuffixText(mV2JyYhyeCtroller.getBzUnit(mChooseBzView.getBzStr()));
				if(mszCurBz.equals(mChooseBzView.getBzStr()))
					mTxtYhye.setText(mszYhye);
				else
					mTxtYhye.setText("");
			}
		});
	    mLayoutV.addView(mLabelCommXzbz.GetLabelView(), mLPBz);
		
	    //银行余额
		txtYhye= new tdxLabel(context, this);
		txtYhye.setId(UIJYYHYEVIEW_TXTXYHYE);
		txtYhye.setBackgroundColor(mEditBackColor);
		txtYhye.setTextColor(mLabelColor);
		txtYhye.SetLabelText("银行余额");
	    txtYhye.setTextSize(Item_txtsize);
	    txtYhye.SetLabelHeight(Item_height);
		mTxtYhye = new tdxTextView(context, 1);
		mTxtYhye.setId(UIJYYHYEVIEW_EDITYHYE);
		mTxtYhye.setTextSize(Item_txtsize);		
		mTxtYhye.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		mTxtYhye.SetPadding(0, 0,0, 0);
		mTxtYhye.SetCommboxFlag(true);
	    txtYhye.SetLabelLayoutParamsView(mTxtYhye, mLabelWidth);
	    txtYhye.SetLabelStyle(2, "", (int)(100*tdxAppFuncs.getInstance().GetHRate()), mLabelColor, (int)Item_txtsize);
		// The balance row is left out of the layout when YHYEYC is non-zero; mTxtYhye still exists
		// and is still written to.
		if(tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "YHYEYC", 0) == 0)//未配置隐藏时显示银行余额
			mLayoutV.addView(txtYhye.GetLabelView(), LP_Yhye);
		//资金密码
		mLabelZjmm = new tdxLabel(context, this);
		mLabelZjmm.setId(UIJYYHYEVIEW_TXTXZJMM);
		mLabelZjmm.setBackgroundColor(mEditBackColor);
		mLabelZjmm.setTextColor(mLabelColor);
		mLabelZjmm.SetLabelText("资金密码");
	    mLabelZjmm.setTextSize(Item_txtsize);
	    mLabelZjmm.SetLabelHeight(Item_height);
	    mEditZjmm = new tdxEditText(context, this, mHandler);
		mEditZjmm.setId(UIJYYHYEVIEW_EDITZJMM);
		mEditZjmm.setTextSize(Item_txtsize);		
		mEditZjmm.setPadding(0, 0, 0, 0);
		mEditZjmm.setHintTextColor(mHintTextColor);
		mEditZjmm.setTextColor(mTextColor);
		mEditZjmm.setHint("请输入资金密码");
		mEditZjmm.SetTypePassword();
		mEditZjmm.setBackgroundDrawable(null);
		mEditZjmm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            	v.setBackgroundDrawable(null);
            }});
	    mLabelZjmm.SetLabelLayoutParamsView(mEditZjmm, mLabelWidth);
		// Both password rows start GONE and appear only when the controller listener reports a
		// password type.
		mLabelZjmm.GetLabelView().setVisibility(View.GONE);
		mLayoutV.addView(mLabelZjmm.GetLabelView(), LP_Zjmm);
		//银行密码
		mLabelYhmm = new tdxLabel(context, this);
		mLabelYhmm.setId(UIJYYHYEVIEW_TXTXYHMM);
		mLabelYhmm.setBackgroundColor(mEditBackColor);
		mLabelYhmm.setTextColor(mLabelColor);
		mLabelYhmm.setTextSize(Item_txtsize);
		mLabelYhmm.SetLabelText("银行密码");
	    mLabelYhmm.SetLabelHeight(Item_height);
	    mEditYhmm = new tdxEditText(context, this, mHandler);
	    mEditYhmm.setId(UIJYYHYEVIEW_EDITYHMM);
	    mEditYhmm.setTextSize(Item_txtsize);	
		mEditYhmm.SetTypePassword();
		mEditYhmm.setPadding(0, 0, 0, 0);
		mEditYhmm.setHintTextColor(mHintTextColor);
		mEditYhmm.setTextColor(mTextColor);
		mEditYhmm.setHint("请输入银行密码");
		mEditYhmm.setBackgroundDrawable(null);
		mEditYhmm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            	v.setBackgroundDrawable(null);
            }});
	    mLabelYhmm.SetLabelLayoutParamsView(mEditYhmm, mLabelWidth);
		mLabelYhmm.GetLabelView().setVisibility(View.GONE);
		mLayoutV.addView(mLabelYhmm.GetLabelView(), LP_Yhmm);
		
		LinearLayout.LayoutParams CY_Lp= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, tdxAppFuncs.getInstance().GetCtrlHeight());
    	CY_Lp.setMargins(JD_MARGIN_L, Item_spaceT, JD_MARGIN_R, 0);
		tdxButton mOKbtn = new tdxButton(mContext);
		mOKbtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// While a request is pending the button does nothing, so only one query is in
				// flight at a time.
				if(mbLockJy)
				{
					return;
				}
				mV2JyYhyeCtroller.onBtnOkClick();
			}}
		);
		mOKbtn.setText("查询");
		mOKbtn.setTextColor(0xFFFFFFFF);
		mOKbtn.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		mLayoutV.addView(mOKbtn, CY_Lp);
		mJyMainView.addView(mLayoutV);
		// On phone style the base view's bottom area is removed.
		if(tdxAppFuncs.getInstance().IsPhoneStyle())
			layout.removeView(mLayoutBottom);
		
		// A row shows only when it is VISIBLE and its height is non-zero; for type 1, for example,
		// the bank password row is set to height 0 and the fund password row keeps Item_height.
		int mMmFlag = GetViewInfo(GET_INT_MMTYPE);//根据返回类型自动布局
		if(mMmFlag == YZZZ_NONEEDMM){
			LP_Yhmm.height = 0;
			LP_Zjmm.height = 0;	
		}else if(mMmFlag == YZZZ_NEEDZJMM)
			LP_Yhmm.height = 0;
		else if(mMmFlag == YZZZ_NEEDYHMM)
			LP_Zjmm.height = 0;
		// Sends the first balance request as soon as the form exists.
		setCxyhXy(tdxAppFuncs.getInstance().GetQsCfgIntFrame("QSID", 0));
		mV2JyYhyeCtroller.setYhyeListener(new YhyeViewListener(){
			@Override
			public void onYhyeViewListener(int mMmFlag) {
				// The controller is told the type first, then the matching rows are shown; values
				// outside 0 to 3 change nothing.
				mV2JyYhyeCtroller.isType(mMmFlag);
				switch (mMmFlag) {
				case 0://无密码
					mLabelZjmm.GetLabelView().setVisibility(View.GONE);
					mLabelYhmm.GetLabelView().setVisibility(View.GONE);
					break;
				case 1://资金密码
					mLabelZjmm.GetLabelView().setVisibility(View.VISIBLE);
					mLabelYhmm.GetLabelView().setVisibility(View.GONE);
					break;
				case 2://银行密码
					mLabelZjmm.GetLabelView().setVisibility(View.GONE);
					mLabelYhmm.GetLabelView().setVisibility(View.VISIBLE);
					break;
				case 3://资金密码+银行密码
					mLabelZjmm.GetLabelView().setVisibility(View.VISIBLE);;
					mLabelYhmm.GetLabelView().setVisibility(View.VISIBLE);;
					break;
				}
			}	
		});
	    return layout;
	}
	
	/**
	 * Handles results by type flag, then passes every flag on to the base class.
	 */
	@Override
	public int SetViewInfo(String mszType,JIXCommon mxJIXCom)
	{
		if(mszType.equals(FLAG_YHYEBUTTON))
		{
			// A button result releases the lock and clears both passwords so they are not reused
			// on the next query.
			mbLockJy = false;
			if(mEditZjmm != null)
			{
				mEditZjmm.setText("");
			}
			if(mEditYhmm != null)
			{
				mEditYhmm.setText("");
			}
		}
		if(mszType.equals(FLAG_YHYE))
		{
			mbLockJy = false;
			// The currency is captured together with the balance so OnBzChange can tell whether
			// the cached value belongs to the selected currency.
			mszCurBz = mChooseBzView.getBzStr();
			mszYhye = mxJIXCom.GetItemValueFromID(1109);//JY_FIELD_YHYE
			if(mszYhye.length() != 0)
				mTxtYhye.setText(mszYhye);
			else
			{
				mTxtYhye.setText("");
			}
		}
		return super.SetViewInfo(mszType, mxJIXCom);
	}
	

	/**
	 * Updates the lock, password rows, bank text and balance from notifications, then always
	 * forwards to the base class.
	 */
	@Override
	public int onNotify(int msg, tdxParam pParam, long lParam){
		int mmsg = 0;
		switch (msg) {
		case 1342177283:
			// Parameter 0 is parsed as a message id and parameter 1 as a flag; the lock is
			// released for flag 2, or for flag 1 only when the id is 0x2000.
			if(pParam != null){
				mmsg = Integer.valueOf(pParam.getParamByNo(0));
				int mFlag = Integer.valueOf(pParam.getParamByNo(1));
				if(mFlag == 1){
					if(mmsg == 0x2000)
						mbLockJy = false;
				}else if(mFlag == 2)
					mbLockJy = false;		
			}
			break;
		case JAMSG_RESETZZYH:
			// Acts only on two parameters with type 0 in the first; the first parameter is the
			// password type code.
			if((pParam.getParamNum() == 2) && (pParam.getParamTypeByNo(0) == 0))
			{
				if(mCommXzyh != null)
					mCommXzyh.setText(GetViewStringInfo(GET_STR_ZZYH));
				int rMmFlag = Integer.parseInt(pParam.getParamByNo(0));
				if(rMmFlag == YZZZ_NONEEDMM){
					LP_Yhmm.height = 0;
					LP_Zjmm.height = 0;	
				}else if(rMmFlag == YZZZ_NEEDZJMM){
					LP_Yhmm.height = 0;
					// Heights here come from GetCtrlHeight, not from the Item_height used in
					// InitView.
					LP_Zjmm.height = tdxAppFuncs.getInstance().GetCtrlHeight()*1;					
				}else if(rMmFlag == YZZZ_NEEDYHMM){
					LP_Yhmm.height = tdxAppFuncs.getInstance().GetCtrlHeight()*1;
					LP_Zjmm.height = 0;						
				}else if(rMmFlag == YZZZ_NEEDALLMM){
					LP_Yhmm.height = tdxAppFuncs.getInstance().GetCtrlHeight()*1;
					LP_Zjmm.height = tdxAppFuncs.getInstance().GetCtrlHeight()*1;
				}
				// The LayoutParams objects are changed in place, so the container must be asked to
				// lay out again for new heights to apply.
				mLayoutScroll.requestLayout();
			}
			break;
		case JAMSG_SETYHYE://银行余额
			// Sets the balance only for two parameters with type 3 in the first; unlike
			// SetViewInfo this does not update mszYhye.
			if((pParam.getParamNum() == 2) && (pParam.getParamTypeByNo(0) == 3))
			{
				String mms = pParam.getParamByNo(0);
				if(mms != null)
				{
					mTxtYhye.setText(mms);
				}
			}
			break;
		case JAMSG_SETBZ://刷新币种
			if(mCommXzbz != null)
			{
				mCommXzbz.setText(GetViewStringInfo(GET_STR_XZBZ));
			}
			break;
		}
			
		return super.onNotify(msg, pParam, lParam);
		
	}
	
	/**
	 * Reads the business flag and title from the launch bundle; a flag set here only picks the
	 * request in setCxyhXy if this runs before InitView.
	 */
	@Override
	public void setBundleData(Bundle ItemBundle) {
		
	  if(ItemBundle != null)
	  { 
	    mYhywFlag = ItemBundle.getString("webpage", "");
	    if(mYhywFlag.equals("TM_DYHYE"))
	    	mPhoneTobBarTxt = "多银行余额";
	    
	    String sztmp = ItemBundle.getString("tdxItemInfo","");
	    // This item id keeps the custom title "银行余额" even when the multi-bank flag set the other
	    // title just above.
	    if(sztmp.equals("Stock.dyhyw"))
	    {
	        mbUseZdyTitle = true;
	        mPhoneTobBarTxt = "银行余额";
	    }
	  }
		super.setBundleData(ItemBundle);
	}
	
	/**
	 * Index 1 and 2 return the trimmed password text, INFO_BZ the currency string; any other index
	 * goes to the base class.
	 */
	@Override
	public String GetJavaViewInfo(int mnIndex) {
		switch(mnIndex)
		{
		case 1:
			return mEditZjmm.getText().toString().trim();
		case 2:
			return mEditYhmm.getText().toString().trim();
		case INFO_BZ:
			return mChooseBzView.getBzStr();
		}
		return super.GetJavaViewInfo(mnIndex);
	}
	
	/**
	 * 设置银行名称
	 * @param yhmc
	 */
	public void setYhmc(String yhmc){
		// Changing the bank clears both the shown and cached balance, so a balance from another
		// bank is never left on screen.
		mTxtYhye.setText("");
		mszYhye = "";
		if(yhmc != null)
			mCommXzyh.setText(yhmc);
	}
	
	/**
	 * 设置银行币种,通用银行暂无
	 * @param bz
	 */
	public void setYhBZ(String bz){
		// Clears the shown balance but keeps mszYhye cached.
		mTxtYhye.setText("");
		if((bz != null) && (mCommXzbz!= null))
			mCommXzbz.setText(bz);
	}
	
	/**
	 * An empty flag or "TM_YHYE" sends the single-bank request 908, "TM_DYHYE" the multi-bank
	 * request 922, and any other flag sends nothing.
	 */
	private void setCxyhXy(int nQsId)
	{
		if((mYhywFlag.equals("TM_YHYE")) || (mYhywFlag.length() < 1)){
			mV2JyYhyeCtroller.ReqYhyeCx_908();//请求银行余额
		}else if(mYhywFlag.equals("TM_DYHYE")){
			mV2JyYhyeCtroller.ReqYhye_922();;//请求多银行余额
		}
				
	}
	/**
	 * Maps the currency flag to a chooser position: "0" selects 1, "2" selects 2 and "1" selects
	 * 3; other values leave the choice unchanged.
	 */
	public void setBzByFlag(String bz)
	{
		if(bz.equals("0"))
			mChooseBzView.processClick(1);
		else if(bz.equals("2"))
			mChooseBzView.processClick(2);
		else if(bz.equals("1"))
			mChooseBzView.processClick(3);
	}
	
	
	/**
	 * Implemented in InitView and given to the controller, which calls it with the password type
	 * code to show or hide the password rows.
	 */
	public interface YhyeViewListener{
		void onYhyeViewListener(int mMmFlag);
	}
	
	
    /***
     * 设置是否锁定交易
     * */
    public void setLockJy(Boolean bLock)
    {
    	// The Boolean is unboxed here, so a null argument throws NullPointerException.
    	mbLockJy = bLock;
    }
}
