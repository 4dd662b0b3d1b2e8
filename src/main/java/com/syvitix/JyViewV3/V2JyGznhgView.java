/*
 * Builds and drives a lending screen for 国债逆回购 (treasury reverse repo) orders: a form for
 * annualised rate and lend amount, a timeline of order, usable and withdrawable dates, an order
 * book, and a guide area. Data arrives in a fixed chain: InitView asks the controller for
 * sccx_102, and SetViewInfo loads market info and the account and then requests zqxx_1124. That
 * reply gives occupancy days and funds and leads to a jskms_110 request, whose lendable quantity
 * feeds the 可借 label and the quick-fill buttons. The 借出 button validates through ClickEnter and
 * shows a confirm dialog, and OnWtjy sends the order and sets mbLockJy, which only the FLAG_RECEWT
 * table clears. After a gpwt_202 reply, AfterWtJy clears the amount and restarts the chain, while
 * the estimated income label is recomputed whenever the rate or the amount changes.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxT2EEReuslt;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxAdjustEdit;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.CfgDefine.tdxScinfo2;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class V2JyGznhgView extends V2JyWtBaseViewPt {
	/**
	 * Dialog type ids come back as param 0 of the dialog-return notification. 16 is the id the
	 * gpwt_202 success box uses when WTJYBTNOK is set, and answer 1 to it opens the order query
	 * web page.
	 */
	private static final int DIALOG_TYPE_WTJY_BTN_OK = 16;
	private static final int DIALOG_TYPE_WTJY_HGZKTS_TOAST = 17;
	/**
	 * View ids for the two inputs. onNotify matches the tag of a text-return notification against
	 * the same values 10 and 11 to tell which field changed.
	 */
	private final int ID_EDITNHSYL = 10;//年化收益率
	private final int ID_EDITJCJE = 11;//借出金额

	private RelativeLayout mLayout = null;
	private V2JyGznhgViewCtroller mJyGznhgViewCtroller = null;

	private TimeLineRecyclerAdapter	mTimeLineRecyclerAdapter = null;
	
	private tdxAdjustEdit     mEditNhsyl      	= null; //年化收益率
	private tdxAdjustEdit     mEditJcje       	= null; //借出金额
	private tdxZdyTextView    mTxtKj          	= null; //可借
	private tdxZdyTextView    mTxtYjsy        	= null; //预计收益
	/**
	 * Set when an order is sent in OnWtjy and cleared only when the FLAG_RECEWT table arrives.
	 * While it is set, both the lend button and OnWtjy refuse a new order.
	 */
	private boolean           mbLockJy     		= false;

	/**
	 * Private and never reassigned in this class, so it stays 1 and the buy branches are taken:
	 * field 910 for the default rate, and askbid flag 0 (1 when mGzHgFlag is 1).
	 */
	private int 	mbIsBuy                         = 1;      //是否是买入标志
	private String 	mstrZqdm						= "";	  //品种代码
	/**
	 * Market code, where -1 means unknown until setBundleData or the sccx_102 reply fills it.
	 * integerTimes accepts amounts only for codes 0 and 1.
	 */
	private int 	mSetCode						= -1;
	private String 	mstrZqmc					    = ""; 	  //品种名称
	private tdxScinfo2 			mScInfo2 			= null;
	/**
	 * Quote method taken from ResetJyData. Its mBjfsNo decides whether ClickEnter checks the rate
	 * floor, and it is also sent with the order request.
	 */
	private tdxBjfsMan.tdxBjfs 	mWtTdxBjfs 			= null;		//委托价格方式
	private int 				mTdxMmbz			= 1;
	/**
	 * Default rate shown in the rate field, chosen in SetViewInfo from the quote fields and also
	 * sent with the jskms_110 request.
	 */
	private String 	mszCxjg110      				= "";     //默认报价(年化收益率)
	private int		mGzHgFlag						= 0;		//为1时反转可买计算的买卖方向标志

	private int         mSHGZBddw       	= 0;      //沪市国债变动单位 0-百元 1-千元
	private int         mSZGZBddw       	= 0;      //深市国债变动单位 0-百元 1-千元

	private int         mSHKmsl         	= 0;      //沪市可买是否需要折算 0不需要 1需要折算
	private int         mSZKmsl        	 	= 0;      //深市可买是否需要折算 0不需要 1需要折算

	private int         mSHGzbz         	= 0;      //沪市委托金额是否乘10 1-是
	private int         mSZGzbz         	= 0;      //深市委托金额是否乘10 1-是
	
	/**
	 * Available funds as text from zqxx_1124, passed unchanged to the jskms_110 request; it
	 * becomes "0" when the reply is empty.
	 */
	private String     	mszKyzj         	= "0.0";    //可用资金
	/**
	 * Lendable quantity after exchangeableBase conversion, such that mKmsl × mConversionUnit is
	 * yuan. It is empty after AfterWtJy until the next jskms_110 reply.
	 */
	private String     	mKmsl           	= "";     //可用数量

	/**
	 * Occupancy days as text, from the ZKTS bundle key or field 1092 of zqxx_1124. Both income
	 * formulas parse it as the day count.
	 */
	private String    	mszGzzktsToast     	= "0";

	/**
	 * Set by SureJydw from the unit name. A nonzero value makes OnWtjy use ReqGpwt202_extend.
	 */
	private int         mstrJydw            = 0;      //交易单位 0-股 1-手 2-张
	private int         mWtjyBtnOk          = 0;
	private String      mWtjyBtnOkPTDrWtHtml = "";
	private int         mJywtAddZxg         = 0;
	private int         mSellAddZxg         = 0;
	/**
	 * Row labels handed to the order book view for its five rows on each side.
	 */
	private String[]    mszBuyArr           = new String[]{"借入1", "借入2", "借入3", "借入4", "借入5"};
	private String[]    mszSellArr          = new String[]{"借出1", "借出2", "借出3", "借出4", "借出5"};
	private tdxTextView mLabelZktsnum       = null;   //占款天数
	private tdxTextView mLabelZkts          = null;   //占款天数标题
	private String      mszCnmc             = "";     //中文名称
	private JyTipsPopupWindow mJyTipsPopupWindow = null;
	/**
	 * Yuan per quantity unit. Lendable quantity × 100 gives the 可借 amount, and lend amount / 100
	 * gives the order quantity; for example, 50000 yuan is sent as 500.
	 */
	private int         mConversionUnit     = 100;
	/**
	 * Maps the two security codes of each of nine tenors to a tenor label. setBundleData uses a
	 * hit as the display name.
	 */
	private HashMap<String, String> mHqmcMapJyMc = null;
	
	
	/**
	 * Writes the top bar as name and code on the first line and the trading type on the second.
	 * The type comes from the current user when there is one, and a nonempty mszCnmc replaces the
	 * name, so a mapped tenor label wins over the bundle name.
	 */
	@Override 
	public void tdxActivity(){
		super.tdxActivity();
		if(mstrZqdm != null){
			tdxV2JyUserInfo vJyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo() ;
			String strJyType = "";
			if(vJyUserInfo == null){
				strJyType = tdxJyInfo.mTdxJyInfoMan.GetCurJyTypeName();
			}else{
				strJyType = vJyUserInfo.GetJyTopBarSubTitle() ;
			}

            String showTag_off = mstrZqmc + " " + mstrZqdm + "\r\n" + strJyType;
            if(mszCnmc != null && !mszCnmc.isEmpty()){
                showTag_off = mszCnmc + " " + mstrZqdm + "\r\n" + strJyType;
            }
			SetPhoneTobBarTxtEx(showTag_off);
		}
	};
	/**
	 * Registers the controller by name, which InitView later casts to V2JyGznhgViewCtroller. The
	 * tenor map is filled here so it is ready whenever setBundleData runs.
	 */
	public V2JyGznhgView(Context context) {
		super(context); 
		SetJyViewV3Ctroller("V2JyGznhgViewCtroller");
		mScInfo2       = new tdxScinfo2();
		this.mbV2JyGznhgViewFlag = true;

		mHqmcMapJyMc = new HashMap();
		mHqmcMapJyMc.put("204001","1天期");
		mHqmcMapJyMc.put("204002","2天期");
		mHqmcMapJyMc.put("204003","3天期");
		mHqmcMapJyMc.put("204004","4天期");
		mHqmcMapJyMc.put("204007","7天期");
		mHqmcMapJyMc.put("204014","14天期");
		mHqmcMapJyMc.put("204028","28天期");
		mHqmcMapJyMc.put("204091","91天期");
		mHqmcMapJyMc.put("204182","182天期");

		mHqmcMapJyMc.put("131810","1天期");
		mHqmcMapJyMc.put("131811","2天期");
		mHqmcMapJyMc.put("131800","3天期");
		mHqmcMapJyMc.put("131809","4天期");
		mHqmcMapJyMc.put("131801","7天期");
		mHqmcMapJyMc.put("131802","14天期");
		mHqmcMapJyMc.put("131803","28天期");
		mHqmcMapJyMc.put("131805","91天期");
		mHqmcMapJyMc.put("131806","182天期");
	};

	/**
	 * Visible height below the top bar: total height plus status/title height, minus the window's
	 * visible top and the top bar height. For example, 1920 + 60 − (60 + 120) gives 1800.
	 */
	@Override
	protected int GetLayoutheight()	{                                                                //说明：获取高度
		Rect rect= new Rect();
		View decorView = tdxAppFuncs.getInstance().getWindow().getDecorView();
		decorView.getWindowVisibleDisplayFrame(rect);
		int top    = rect.top;                                                                //获取应用显示区域 top值
		top = top + tdxAppFuncs.getInstance().GetTopBarHeight();
		int visibleHeight = tdxAppFuncs.getInstance().GetHeight()+tdxAppFuncs.getInstance().GetStateTitleHeight()-top;
		return visibleHeight;
	}
	
	/**
	 * Reads the trade configuration for the current GetCurJyQsID first, because later code depends
	 * on those flags. It then builds three stacked parts inside layout_bottom: a timeline strip of
	 * 10% of the visible height, the form beside the order book at 40%, and the guide view below.
	 * Finally it resets the trading data and asks for sccx_102, which starts the data chain in
	 * SetViewInfo.
	 */
	@Override
	public View InitView(Handler Hander,Context context){
		RelativeLayout layout = (RelativeLayout) super.InitView(Hander,context); 
		
		// The last argument of each read is the default. JYWTADDZXG defaults to 1, the other
		// integer keys to 0, and the web page path to drwt.html.
		mGzHgFlag = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYGZHGFLAG", 0);

		mSHGZBddw = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTSLCVTSHBDDW", 0);
		mSZGZBddw = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTSLCVTSZBDDW", 0);

		mSHKmsl   = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTSLCVTSHKMDW", 0);
		mSZKmsl   = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTSLCVTSZKMDW", 0);

		mSHGzbz   = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTSLCVTSH", 0);
		mSZGzbz   = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTSLCVTSZ", 0);

		mWtjyBtnOk = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "WTJYBTNOK", 0);
		mWtjyBtnOkPTDrWtHtml = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "PTWTJYBTNOKDRWTHTML", "jyhtml/works/stock/drwt.html");
		mJywtAddZxg = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTADDZXG", 1);
		mSellAddZxg	= tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "SELLADDZXG", 0);

		// Later callbacks reach the controller through this typed reference.
		if(mV2JyViewCtroller instanceof V2JyGznhgViewCtroller)
		{
			mJyGznhgViewCtroller = (V2JyGznhgViewCtroller)mV2JyViewCtroller;
		}
		// Assigned before the two tdxAdjustEdit controls are built, because their constructors
		// receive mHandler.
		mHandler = Hander;
		int backColor = Color.rgb(80, 80, 80);
		LinearLayout.LayoutParams lp = null;
		float textSize = (float)(tdxAppFuncs.getInstance().GetNormalSize()*0.70);
		int margin = (int)(tdxAppFuncs.getInstance().GetMarginLeft()*0.5);
		int verifyMarginH    = JD_MARGIN_T;                                                            //水平间隔
		int verifyMarginV    = (int)(JD_MARGIN_B*0.45);
		int curViewHeight    = GetLayoutheight();
		// Six and a half rows share 40% of the height after margins. For example, height 1800,
		// verifyMarginV 9 and verifyMarginH 20 give (720 − 63 − 20) / 6.5 = 98.
		int rowHeigh = (int)((curViewHeight*0.40-verifyMarginV*7-verifyMarginH)/6.5);
		
		//左侧表单布局
		LinearLayout formLayout = new LinearLayout(context);
		formLayout.setWeightSum(8);
		formLayout.setOrientation(LinearLayout.VERTICAL);
		
		int mNColor = tdxColorSetV2.getInstance().GetGznhgColor("BackColor");
        lp = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()*3/5,-1);
        lp.setMargins(JD_MARGIN_L,0,JD_MARGIN_R, 0);
        formLayout.setLayoutParams(lp);

        //年化收益率显示标签
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,rowHeigh);
        lp.setMargins(margin, 0, margin, verifyMarginV);
        tdxZdyTextView mLabelNhsyl = new tdxZdyTextView(mContext);
        mLabelNhsyl.setText("年化收益率(%):");
        mLabelNhsyl.setTextAlign(257);
        mLabelNhsyl.setTextSize(textSize);
        mLabelNhsyl.setTextColor(tdxColorSetV2.getInstance().GetGznhgColor("NameColor"));
        formLayout.addView(mLabelNhsyl,lp);

        //年化收益率输入框
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,rowHeigh);
        lp.setMargins(margin, 0, margin, verifyMarginV);
        mEditNhsyl = new tdxAdjustEdit(context,this,mHandler,5,rowHeigh,false);
        mEditNhsyl.setId(ID_EDITNHSYL);
        mEditNhsyl.setTextSize(textSize);
		// Starts at 0.000. ResetJyData and the sccx_102 reply later overwrite it with the default
		// rate.
		mEditNhsyl.setText("0.000");
		mEditNhsyl.setHint("请输入年化收益率");
		mEditNhsyl.SetAdjustType(2);
		mEditNhsyl.SetTdxType(5);
		mEditNhsyl.SetCurShowKeyBoardType(4);
		mEditNhsyl.setGravity(Gravity.CENTER);
		mEditNhsyl.SetEditTextColor(tdxColorSetV2.getInstance().GetGznhgColor("CodeColor"));
		mEditNhsyl.setHighlightColor(Color.rgb(100, 100, 100));
		mEditNhsyl.GetLayoutView().setBackgroundColor(mNColor);
		mEditNhsyl.ResetUpPic("btn_spin_up_buy","btn_spin_up_buy_p");
		mEditNhsyl.ResetDownPic("btn_spin_down_buy","btn_spin_down_buy_p");
		mEditNhsyl.ResetEditPic("adjusteditbox_buy","adjusteditbox_buy");
		formLayout.addView(mEditNhsyl.GetLayoutView(),lp);

        //借出金额显示标签
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,rowHeigh);
        lp.setMargins(margin, 0, margin, verifyMarginV);
        tdxZdyTextView mLabelJcje = new tdxZdyTextView(mContext);
        mLabelJcje.setText("借出金额(元):");
        mLabelJcje.setTextAlign(257);
        mLabelJcje.setTextSize(textSize);
        mLabelJcje.setTextColor(tdxColorSetV2.getInstance().GetGznhgColor("NameColor"));
        formLayout.addView(mLabelJcje,lp);

        //借出金额输入框
        mEditJcje = new tdxAdjustEdit(context,this,mHandler,5,rowHeigh,false);
        mEditJcje.setTextSize(textSize);
        mEditJcje.SetTdxType(3);
        mEditJcje.SetAdjustType(1);
		mEditJcje.SetCurShowKeyBoardType(5);
		mEditJcje.SetEditTextColor(tdxColorSetV2.getInstance().GetGznhgColor("CodeColor"));
		mEditJcje.setGravity(Gravity.CENTER);
		mEditJcje.SetTdxLen(11);
		mEditJcje.setHint("请输入金额(元)");
		mEditJcje.setId(ID_EDITJCJE);
		mEditJcje.setHighlightColor(Color.rgb(100, 100, 100));
		mEditJcje.GetLayoutView().setBackgroundColor(mNColor);
		mEditJcje.ResetUpPic("btn_spin_up_buy","btn_spin_up_buy_p");
		mEditJcje.ResetDownPic("btn_spin_down_buy","btn_spin_down_buy_p");
		mEditJcje.ResetEditPic("adjusteditbox_buy","adjusteditbox_buy");
		formLayout.addView(mEditJcje.GetLayoutView(),lp);

		//可借行
		LinearLayout.LayoutParams lpKjRow = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()*2/3,rowHeigh/2);
		lpKjRow.setMargins(margin, verifyMarginV, margin, 0);
		LinearLayout.LayoutParams lpKjItem = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		// Label widths scale with GetHRate, so the label columns keep their proportion across
		// screens.
		int kjLabel_w = (int)(40*tdxAppFuncs.getInstance().GetHRate());
		int yjsyLabel_w = (int)(80*tdxAppFuncs.getInstance().GetHRate());
		LinearLayout.LayoutParams lpKjLabel = new LinearLayout.LayoutParams(kjLabel_w,LinearLayout.LayoutParams.MATCH_PARENT);

		tdxZdyTextView mLabelKj              = new tdxZdyTextView(context);//可借
		mLabelKj.setTextColor(tdxColorSetV2.getInstance().GetGznhgColor("NameColor"));
		mLabelKj.setText("可借:");
		mLabelKj.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.63f);
		mLabelKj.setTextAlign(257);
		mLabelKj.setLayoutParams(lpKjLabel);
		mLabelKj.setPadding(0,0,0,0);

		mTxtKj              = new tdxZdyTextView(context);//可借
		mTxtKj.setLayoutParams(lpKjItem);
		mTxtKj.setTextAlign(257);
		mTxtKj.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.6f);
		mTxtKj.setTextColor(tdxColorSetV2.getInstance().GetGznhgColor("CodeColor"));
		mTxtKj.setPadding(0,0,0,0);
		mTxtKj.SetCommboxFlag(true);
		// Tapping the lendable amount fills the amount field with mKmsl × 100. Unlike the 全部
		// shortcut in onNotify, it does not round down to thousands.
		mTxtKj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mEditJcje != null)
					mEditJcje.setText("" + (tdxTransfersDataTypeUtil.GetParseInt(mKmsl) * mConversionUnit));
			}
		});

		LinearLayout layout_kj = new LinearLayout(context);
		layout_kj.setLayoutParams(lpKjRow);
		layout_kj.addView(mLabelKj);
		layout_kj.addView(mTxtKj);
		formLayout.addView(layout_kj);

		//预计收益行
		LinearLayout.LayoutParams lpYjsyRow = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()*2/3,rowHeigh/2);
		lpYjsyRow.setMargins(margin, verifyMarginV, margin, verifyMarginV);
		LinearLayout.LayoutParams lpYjsyLabel = new LinearLayout.LayoutParams(yjsyLabel_w,LinearLayout.LayoutParams.MATCH_PARENT);

		tdxZdyTextView mLabelYjsy              = new tdxZdyTextView(context);//预计收益:
		mLabelYjsy.setTextColor(tdxColorSetV2.getInstance().GetGznhgColor("NameColor"));
		mLabelYjsy.setText("预计收益:");
		mLabelYjsy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.63f);
		mLabelYjsy.setTextAlign(257);
		mLabelYjsy.setLayoutParams(lpYjsyLabel);
		mLabelYjsy.setPadding(0,0,0,0);

		mTxtYjsy              = new tdxZdyTextView(context);//预计收益
		mTxtYjsy.setLayoutParams(lpKjItem);
		mTxtYjsy.setText("0 元");
		mTxtYjsy.setTextAlign(257);
		mTxtYjsy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.6f);
		mTxtYjsy.setTextColor(tdxColorSetV2.getInstance().GetGznhgColor("CodeColor"));
		mTxtYjsy.setPadding(0,0,0,0);

		LinearLayout layout_yjsy = new LinearLayout(context);
		layout_yjsy.setLayoutParams(lpYjsyRow);
		layout_yjsy.addView(mLabelYjsy);
		layout_yjsy.addView(mTxtYjsy);
		formLayout.addView(layout_yjsy);

		//提示信息
		int ly_height = tdxAppFuncs.getInstance().GetWidth()*2/3;
		LinearLayout.LayoutParams lp_tsxx = new LinearLayout.LayoutParams(ly_height,rowHeigh/2);
        lp_tsxx.setMargins(margin*2, 0, margin, verifyMarginV/2);
		LinearLayout.LayoutParams lp_icon = new LinearLayout.LayoutParams(rowHeigh/2,rowHeigh/2);
		lp_icon.gravity = Gravity.CENTER;

		tdxZdyTextView mLabelTsxxIcon = new tdxZdyTextView(context);
		mLabelTsxxIcon.setTextColor(backColor);
		Drawable drawable = tdxAppFuncs.getInstance().GetResDrawable("timeline_wxts");
		mLabelTsxxIcon.setBackgroundDrawable(drawable);
		mLabelTsxxIcon.setTextAlign(4352);
		mLabelTsxxIcon.setLayoutParams(lp_icon);
		mLabelTsxxIcon.setPadding(0,0,0,0);

		tdxZdyTextView mLabelTsxx = new tdxZdyTextView(context);
		mLabelTsxx.setLayoutParams(lpKjItem);
		mLabelTsxx.setText("请按照实际年化收益率报价");
		mLabelTsxx.setTextAlign(257);
		mLabelTsxx.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.6f);
		mLabelTsxx.setTextColor(tdxColorSetV2.getInstance().GetGznhgColor("CodeColor"));
		mLabelTsxx.setPadding(0,0,0,0);

		LinearLayout layout_tsxx = new LinearLayout(context);
		layout_tsxx.setOrientation(LinearLayout.HORIZONTAL);
		layout_tsxx.setLayoutParams(lp_tsxx);
		layout_tsxx.addView(mLabelTsxxIcon);
		layout_tsxx.addView(mLabelTsxx);
		formLayout.addView(layout_tsxx);

		//借出按钮
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,rowHeigh);
        lp.setMargins(margin, verifyMarginV, margin, 0);
        mBtnOkBig = new tdxButton(mContext);
        // Starts validation and the confirm dialog. While a previous order is still locked, it
        // only shows a toast.
        mBtnOkBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mbLockJy == false)
                    ClickEnter(true,true);
                else
                    ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
            }
        });
        mBtnOkBig.setTextColor(Color.WHITE);
        mBtnOkBig.setText("借出");
        mBtnOkBig.SetFakeBoldText(true);
        mBtnOkBig.setTextSize((float) (tdxAppFuncs.getInstance().GetNormalSize()*0.80));
        mBtnOkBig.SetResName("textbutton","textbutton");
        formLayout.addView(mBtnOkBig,lp);

        LinearLayout layout_bottom = new LinearLayout(context);
        layout_bottom.setOrientation(LinearLayout.VERTICAL);
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,curViewHeight);
        layout_bottom.setLayoutParams(lp);

        // The timeline strip takes 10% of the visible height. Its number row and title row split
        // that into two thirds and one third.
        double dCurLayoutHeight = curViewHeight*0.10;
        int mCurLayoutHeight = (int)dCurLayoutHeight;

        //计时View
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mCurLayoutHeight);
        lp.setMargins((int)(tdxAppFuncs.getInstance().GetHRate()*10),0,(int)(tdxAppFuncs.getInstance().GetHRate()*10),0);
        LinearLayout layout_bottom_1 = new LinearLayout(context);
        layout_bottom_1.setOrientation(LinearLayout.HORIZONTAL);
        int lay_w = tdxAppFuncs.getInstance().GetWidth()*1/3;
        layout_bottom_1.setLayoutParams(new LinearLayout.LayoutParams(lay_w,mCurLayoutHeight));

        int mCurLeft_w = tdxAppFuncs.getInstance().GetWidth()*1/3*1/4;
        LinearLayout layout_col = new LinearLayout(context);
        layout_col.setOrientation(LinearLayout.VERTICAL);
        layout_col.setGravity(Gravity.CENTER);
        layout_col.setLayoutParams(new LinearLayout.LayoutParams(mCurLeft_w,LinearLayout.LayoutParams.MATCH_PARENT));

        int mBtnWH = (int)(rowHeigh / 1.5);
        LinearLayout.LayoutParams layout_rqRow_btn = new LinearLayout.LayoutParams(mBtnWH, mBtnWH);
        tdxZdyTextView mLabelRqtb = new tdxZdyTextView(context);//提示图标
        mLabelRqtb.SetCommBoxBkg("jytipsquestion","jytipsquestion");
        mLabelRqtb.setLayoutParams(layout_rqRow_btn);
        mLabelRqtb.setPadding(0,0,0,0);
        mLabelRqtb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is created on the first tap, then reused and anchored to the question
                // icon.
                if(mJyTipsPopupWindow == null) {
                    mJyTipsPopupWindow = new JyTipsPopupWindow(mContext);
                }
                mJyTipsPopupWindow.showPopupWindow(mLabelRqtb);
            }
        });
        layout_col.addView(mLabelRqtb);

        LinearLayout layout_zkts = new LinearLayout(context);
        layout_zkts.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp_zkts_ly = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, mCurLayoutHeight);
        int mZoomValue = (int)(6 * tdxAppFuncs.getInstance().GetHRate());
        lp_zkts_ly.setMargins(JD_MARGIN_L + mZoomValue,0,0,0);
        layout_zkts.setLayoutParams(lp_zkts_ly);

        layout_bottom_1.addView(layout_zkts);
        layout_bottom_1.addView(layout_col);

        LinearLayout.LayoutParams lp_mLabelZkts = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int)(dCurLayoutHeight / 3.0));
        lp_mLabelZkts.setMargins(margin,0,0,0);
        mLabelZkts = new tdxTextView(context,1);
        mLabelZkts.setTextColor(tdxColorSetV2.getInstance().GetGznhgColor("DaysTitleColor"));
        mLabelZkts.setText("实际占款天数");
        mLabelZkts.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.55f);
        mLabelZkts.setLayoutParams(lp_mLabelZkts);
        mLabelZkts.setPadding(0,0,0,0);

        LinearLayout.LayoutParams lp_zkts_num_ly = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int)(dCurLayoutHeight * 2.0 / 3.0));
        lp_zkts_num_ly.setMargins(margin,0,0,0);
        mLabelZktsnum = new tdxTextView(context,1);
        mLabelZktsnum.setTextColor(tdxColorSetV2.getInstance().GetGznhgColor("DaysColor"));
        mLabelZktsnum.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mLabelZktsnum.setText("--");
        mLabelZktsnum.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*1.30f);
        mLabelZktsnum.setLayoutParams(lp_zkts_num_ly);
        mLabelZktsnum.setPadding(0,0,0,0);

        LinearLayout.LayoutParams lp_zkts_tian_ly = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int)(dCurLayoutHeight * 2.0 / 3.0));
        lp_zkts_tian_ly.setMargins(margin,0,0,0);
        tdxTextView mLabelZkts_t = new tdxTextView(context,1);
        mLabelZkts_t.setTextColor(tdxColorSetV2.getInstance().GetGznhgColor("DaysColor"));
        mLabelZkts_t.setText(" 天");
        mLabelZkts_t.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.7f);
        mLabelZkts_t.setLayoutParams(lp_zkts_tian_ly);
        mLabelZkts_t.setPadding(0,0,0,0);

        LinearLayout ll_num = new LinearLayout(context);
        ll_num.setOrientation(LinearLayout.HORIZONTAL);
        ll_num.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int)(dCurLayoutHeight * 2.0 / 3.0)));
        ll_num.addView(mLabelZktsnum);
        ll_num.addView(mLabelZkts_t);

        layout_zkts.addView(ll_num);
        layout_zkts.addView(mLabelZkts);

        //时间线view
        LinearLayout layout_bottom_time = new LinearLayout(context);
        layout_bottom_time.setOrientation(LinearLayout.HORIZONTAL);
        layout_bottom_time.setLayoutParams(new LinearLayout.LayoutParams(-1, mCurLayoutHeight));

        layout_bottom_time.addView(layout_bottom_1);
        // The timeline fills what the third-width days block leaves of the strip.
        layout_bottom_time.addView(initTimeLineView(), lp);

        layout_bottom.addView(layout_bottom_time);

        //借出界面
        LinearLayout layout_bottom_2 = new LinearLayout(context);
        layout_bottom_2.setOrientation(LinearLayout.HORIZONTAL);
        layout_bottom_2.setLayoutParams(new LinearLayout.LayoutParams(-1, (int)(curViewHeight*0.40)));

        layout_bottom_2.addView(formLayout);

        //盘口视图
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        lp.rightMargin = (int)(tdxAppFuncs.getInstance().GetHRate()*10);
        layout_bottom_2.addView(InitXxpkView(0,0,mszBuyArr,mszSellArr),lp);

        layout_bottom.addView(layout_bottom_2);

        //最后一行
        RelativeLayout layout_bottom_3 = new RelativeLayout(context);
        layout_bottom_3.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));

        setFuncAndName(1, 0,"");
        View view = InitGuideView("");
        if(view!=null){
            layout_bottom_3.addView(view,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));

        }
        layout_bottom.addView(layout_bottom_3);

        // Replaces whatever the base InitView put in the layout and drops mLayoutBottom, so only
        // this screen's parts remain.
        layout.removeAllViews();
        layout.addView(layout_bottom);

        layout.removeView(mLayoutBottom);

		mLayout = layout;
		// Runs before the request, so the quote method and rate field are set before any reply
		// arrives.
		ResetJyData();
		if(mJyGznhgViewCtroller != null && mstrZqdm != null && mstrZqdm.length() >0)
		{
			// A known market code is passed along; otherwise the controller gets the code alone.
			if(mSetCode>=0)
			{
				mJyGznhgViewCtroller.ReqGghq102(mstrZqdm, ""+mSetCode);
			}
			else
			{
				mJyGznhgViewCtroller.ReqGghq102(mstrZqdm);
			}
		}
		return layout;
	}

	/**
	 * Handles dialog answers, text changes in the two inputs, and the quick-fill buttons for all,
	 * half, third and quarter of the lendable amount. Every path ends in super.onNotify, so the
	 * base class still sees each notification.
	 */
	@Override
	public int onNotify(int type, tdxParam param, long param1) {
		if(type == 1342177283)//对话框返回
		{
			if(param != null)
			{
				// Param 0 carries the dialog type and param 1 the chosen button; only choice 1
				// acts.
				int dialogType = Integer.valueOf(param.getParamByNo(0));
				int nWhich     = Integer.valueOf(param.getParamByNo(1));
				if(nWhich == 1)
				{
					switch(dialogType)
					{
						case DIALOG_TYPE_WTJY_BTN_OK:
						{
							// Opens the page configured under PTWTJYBTNOKDRWTHTML in a web view,
							// sent through the handler.
							Bundle bundle = new Bundle();
							bundle.putString("webpage",mWtjyBtnOkPTDrWtHtml);
							bundle.putString("name","委托查询");

							Message msg = new Message();
							msg.what = 1342177281;
							msg.arg1 = UIViewDef.UIVIEW_VIEW_JYWEBVIEW;
							msg.arg2 = 2;
							msg.setData(bundle);
							mHandler.sendMessage(msg);
						}
						break;
						case DIALOG_TYPE_WTJY_HGZKTS_TOAST:
						{
							// Re-runs validation and the confirm dialog.
							ClickEnter(true,true);
						}
						break;
					}
				}
			}

		}
		else if(type == 1342177419)//输入框内容返回
		{
			// Text-change path, skipped when the code is an empty string.
			if(param != null && mJyGznhgViewCtroller != null && (mstrZqdm == null || mstrZqdm.length() >0))
			{
				String tag    = param.getParamByNo(0);
				String stkDm  = param.getParamByNo(1);

				if((tag == null || stkDm==null || tag.length()==0))
				{
					return super.onNotify(type, param, param1);
				}

                int nTag = tdxTransfersDataTypeUtil.GetParseInt(tag);
                // Tag 11 is the amount field: its new text is parsed, a failure leaves 0, and
                // computeEstimatedJe then shows 0.
                if(11 == nTag)
                {
                    long jcje = 0;
                    try {
                        jcje = tdxTransfersDataTypeUtil.GetParseLong(stkDm);
                    }catch (Exception e){

                    }
                    if(mTxtYjsy != null) {
                        mTxtYjsy.setText(computeEstimatedJe(jcje) + " 元");
                    }

                }else if(10 == nTag){
                    // Tag 10 is the rate field: the new rate is combined with the current amount
                    // text.
                    if(mTxtYjsy != null) {
                        mTxtYjsy.setText(computeEstimatedLv(stkDm) + " 元");
                    }
                }
			}
		}
		
		else
		{
			switch(type)
			{
				case 1342177433://全部
					{
						// All: rounds mKmsl × 100 down to whole thousands. For example, mKmsl 57
						// gives 5700, then 5, then 5000, and anything below 1000 yuan gives 0. A
						// parse failure breaks out without touching the field.
						String strKmsl = (mKmsl != null && mKmsl.length() > 0) ? mKmsl : "0";
						long i_strKmsl = 0;
						try{
							i_strKmsl = tdxTransfersDataTypeUtil.GetParseLong(strKmsl);
						}catch (Exception e){
							break;
						}
						if(mEditJcje != null)
						{

							long lValue = i_strKmsl * mConversionUnit;
							long lDiv = lValue/1000;
							lDiv = (int)lDiv;
							lDiv = lDiv >= 1 ? lDiv : 0;
							mEditJcje.setText(""+(lDiv*1000));
						}
					}
					break;
				case 1342177434://1/2
					{
						String strKmsl = (mKmsl != null && mKmsl.length() > 0) ? mKmsl : "0";
						long i_strKmsl = 0;
                        try{
                            i_strKmsl = tdxTransfersDataTypeUtil.GetParseLong(strKmsl);
                        }catch (Exception e){

                        }
                        if(mEditJcje != null)
						{
							long lValue = i_strKmsl * mConversionUnit;
							long lDiv = lValue/1000;
							// Half: converts to whole thousands, then halves with integer
							// division. For example, mKmsl 57 gives 5, then 2, so 2000, while
							// mKmsl 19 gives 1, then 0. A parse failure here leaves 0 and writes
							// 0.
							long lPart = lDiv/2;
							lDiv = (lPart >= 1 || lPart <= 0) ? lPart : 1;
							mEditJcje.setText(""+(lDiv*1000));
						}

					}
					break;
				case 1342177435://1/3
					{
						String strKmsl = (mKmsl != null && mKmsl.length() > 0) ? mKmsl : "0";
						long i_strKmsl = 0;
                        try{
                            i_strKmsl = tdxTransfersDataTypeUtil.GetParseLong(strKmsl);
                        }catch(Exception e){

                        }
                        if(mEditJcje != null)
						{
							long lValue = i_strKmsl * mConversionUnit;
							long lDiv = lValue/1000;
							// Third: same steps, dividing by 3. For example, mKmsl 100 gives 10
							// thousands, then 3, so 3000.
							long lPart = lDiv/3;
							lDiv = (lPart >= 1 || lPart <= 0) ? lPart : 1;
							mEditJcje.setText(""+(lDiv*1000));
						}
					}
					break;
				case 1342177436://1/4
					{
						String strKmsl = (mKmsl != null && mKmsl.length() > 0) ? mKmsl : "0";
						long i_strKmsl = 0;
						try{
                            i_strKmsl = tdxTransfersDataTypeUtil.GetParseLong(strKmsl);
                        }catch(Exception e){

                        }
                        if(mEditJcje != null)
						{
							long lValue = i_strKmsl * mConversionUnit;
							long lDiv = lValue/1000;
							// Quarter: same steps, dividing by 4. For example, mKmsl 100 gives 10,
							// then 2, so 2000.
							long lPart = lDiv/4;
							lDiv = (lPart >= 1 || lPart <= 0) ? lPart : 1;
							mEditJcje.setText(""+(lDiv*1000));
						}

					}
					break;
				default:
					break;
			}

		}

		return super.onNotify(type, param, param1);
	}

	/**
     * 计算预计收益
     */
    private String computeEstimatedJe(long jcje) {
        // Estimated income = amount × days × rate / 100 / 365, rounded half up to 2 decimals by
        // div and formatted with the default-locale currency format. For example, 100000 yuan, 7
        // days and rate 2.5 give 17500 / 365 = 47.945..., shown as 47.95 with the locale's symbol.
        // A zero or negative amount gives a formatted 0, and an empty rate field counts as rate 0.
        NumberFormat numberFormat = java.text.NumberFormat.getCurrencyInstance();
        if (jcje <= 0) {
            return numberFormat.format(0);
        }

        // Days are parsed from text, so the initial "0" yields 0 income until a day count arrives.
        int mzKyts = tdxTransfersDataTypeUtil.GetParseInt(mszGzzktsToast);
        double nhsylv = 0;
        if (mEditNhsyl != null && mEditNhsyl.getText() != null && mEditNhsyl.getText().length() > 0)
            nhsylv = tdxTransfersDataTypeUtil.GetParseDouble(mEditNhsyl.getText().toString()) * 0.01;

        return numberFormat.format(div(jcje * mzKyts * nhsylv, 365, 2));
    }

    /**
     * Same formula as computeEstimatedJe, but uses the given rate text and reads the amount from
     * the amount field. An empty rate or a missing field gives a formatted 0.
     */
    private String computeEstimatedLv(String strKjLv) {
        NumberFormat numberFormat = java.text.NumberFormat.getCurrencyInstance();
        if (mEditJcje == null || mEditJcje.getText() == null || TextUtils.isEmpty(strKjLv)) {
            return numberFormat.format(0);
        }
        String strJe = mEditJcje.getText().toString();
        int mzKyts = tdxTransfersDataTypeUtil.GetParseInt(mszGzzktsToast);
        double nhsylv = tdxTransfersDataTypeUtil.GetParseDouble(strKjLv) * 0.01;
        return numberFormat.format(div(tdxTransfersDataTypeUtil.GetParseLong(strJe) * mzKyts * nhsylv, 365, 2));
    }

    /**
     * Goes through Double.toString, so each BigDecimal holds the decimal the double prints as
     * rather than its exact binary value, then rounds the product with round.
     */
    private double mul(double v1, double v2, int scale) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return round(b1.multiply(b2).doubleValue(), scale);
    }

    /**
     * Rounds half up to scale places; a negative scale throws IllegalArgumentException. For
     * example, round(2.345, 2) gives 2.35, because the string form avoids the binary value just
     * below 2.345.
     */
    private double round(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal b = new BigDecimal(Double.toString(v));
        return b.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * Divides at the given scale with half-up rounding. A negative scale throws, and a zero
     * divisor makes BigDecimal throw ArithmeticException; both income methods pass 365 and 2.
     */
    private double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * True only for market code 0 or 1 with a multiple of 1000, so any other code, including the
     * unknown -1, fails. For example, 25000 on code 1 passes and 25500 fails.
     */
    private boolean integerTimes(long value, int setCode) {
        if (setCode == 0) {
            if (value % 1000 == 0) {
                return true;
            }
        }
        if (setCode == 1) {
            if (value % 1000 == 0) {
                return true;
            }
        }
        return false;
    }
    
	/**
	 * Validates in order: code, rate present, amount present, a rate of at least 0.0001 when the
	 * quote method number is 0, then an amount between 1000 and 10,000,000,000 in multiples of
	 * 1000. A failure shows a message, clears the amount field for the amount checks, and returns
	 * an empty string. Success builds the summary, shows it in a confirm dialog when bShowDlg is
	 * set, and returns it. Both edits and mWtTdxBjfs are read directly, so InitView must have run
	 * first.
	 */
	public String ClickEnter(boolean bShowDlg,boolean bState)
	{
		String nhsyl = mEditNhsyl.getText().toString().trim();
		String jcje  = mEditJcje.getText().toString().trim();
		if(mstrZqdm != null)
		{
			if(mstrZqdm.length() == 0)
			{
				ToastTs("请输入股票代码");
				return "";
			}
			if (nhsyl.length() == 0 )
			{
				ToastTs("请输入年化收益率");
				return "";
			}
			if (jcje.length()== 0 )
			{
				ToastTs("请输入借出金额");
				return "";
			}
			if(this.mWtTdxBjfs.mBjfsNo == 0)
			{
				try {
					if(Double.parseDouble(nhsyl) < 0.0001)
					{
						tdxMessageBox("输入的年化收益率无效");
						return "";
					}
				}catch (Exception e){
					tdxMessageBox("输入的年化收益率无效");
					e.printStackTrace();
					return "";
				}
			}

			if (jcje != null && !jcje.isEmpty()) {
				try {
					long lJcje = tdxTransfersDataTypeUtil.GetParseLong(jcje);
					// For example, 500 fails the minimum, 10,000,000,001 fails the maximum, and
					// 1500 fails the multiple rule.
					if (lJcje < 1000) {
						tdxMessageBox("交易所规定: 最低金额1千元起，请重新输入!");
						if (this.mEditJcje != null)
							mEditJcje.setText("");
						return "";
					}

					if (lJcje > 10000000000L) {
						tdxMessageBox("交易所规定: 最大申报100亿元,请重新输入");
						if (this.mEditJcje != null)
							mEditJcje.setText("");
						return "";
					}

					if (!integerTimes(lJcje, this.mSetCode)) {
						tdxMessageBox("交易所规定: 交易国债,借出金额必须为1千元的整数倍!");
						if (mEditJcje != null)
							mEditJcje.setText("");
						return "";
					}

				}catch (Exception e){
					// Any exception from the amount checks above is reported with this toast and
					// clears the field.
					ToastTs("委托数量高于最高交易数量!");
					if (this.mEditJcje != null)
						mEditJcje.setText("");
					return "";
				}
			}
		}
		else
		{
			ToastTs("请输入股票代码");
			return "";
		}

		String strName = "";	
		// mTdxMmbz is 1 from its initialiser and from ResetJyData, so the summary names the
		// reverse repo; other values print ERR!.
		if(mTdxMmbz == 1)
			strName = "国债逆回购";
		else
			strName="ERR!";		
		
		String detail = "";
		String strJldw = "";
		if(mScInfo2.isValidate())
		{
			strJldw = mScInfo2.mstrJldw;
		}
		
		detail    = "操作类别：\r\r" + strName +  "\r\n\r\n证券代码：\r\r" + mstrZqmc + "  " + mstrZqdm + "\r\n\r\n年化收益率：\r\r"
				 + nhsyl + "\r\n\r\n借出金额：\r\r" + jcje + "元\r\n\r\n报价方式：\r\r"+ this.mWtTdxBjfs.mstrBjfsDes + "\r\n\r\n"
                + "如果股东代码有误，请选择正确的股东代码。\r\n";
		
		if(bShowDlg)		
			ShowViewEditDialog("请确认以下信息",detail,"取消","确认");
			
		
		return detail;		
		
	}
	/**
	 * Keeps the last non-null account in mGdInfo, but null is still passed on to the base class.
	 */
	@Override
	public void setCurGdInfo(tdxV2JyUserInfo.JyGdInfo gdInfo){
		if(gdInfo != null)
		{
			mGdInfo = gdInfo;
		}
		super.setCurGdInfo(gdInfo);
	}


	
	/**
	 * Sends with flag 0 and no T2EE result.
	 */
	@Override
	public void OnWtjy()
	{
		OnWtjy(0,null);
	}
	/**
	 * Reads both fields and scales the amount by 10 when the market's JYWTSLCVTSH or JYWTSLCVTSZ
	 * flag is 1. Then, unless an order is locked, it shows the progress dialog, sets the lock, and
	 * sends quantity = amount / 100. For example, 50000 yuan gives 500, or 5000 once scaled to
	 * 500000. The lock is released only by the FLAG_RECEWT table in SetViewInfo.
	 */
	@Override
	public void OnWtjy(int nFlag,tdxT2EEReuslt curT2EEReuslt)
	{	
		String nhsyl = mEditNhsyl.getText().toString().trim();
		String jcje  = mEditJcje.getText().toString().trim();
	
		// Scaling applies only when market info is loaded and its mGzbz is not -1; mSc 1 uses the
		// Shanghai flag and 0 the Shenzhen one.
		if(mScInfo2.isValidate() && mScInfo2.mGzbz != -1)
		{
			if(mScInfo2.mSc == 1)//沪市
			{	
				if(mSHGzbz == 1)
				{
					try {
						// Long.parseLong keeps the scaled amount in long range. On failure the
						// rate field is cleared and nothing is sent.
						jcje = (Long.parseLong(jcje) * 10) + "";
					}catch (Exception e){
						ToastTs("年化收益率异常,重新输入");
						if(mEditNhsyl != null)
							mEditNhsyl.setText("");
						return;
					}
				}
			}
			else if(mScInfo2.mSc == 0)//深市
			{
				if(mSZGzbz == 1 )
				{
					try {
						jcje = (Long.parseLong(jcje) * 10) + "";
					}catch (Exception e){
						ToastTs("年化收益率异常,重新输入");
						if(mEditNhsyl != null)
							mEditNhsyl.setText("");
						return;
					}
				}
			}
		}
		

		// A second call while the lock is held sends nothing, and the scaling above has no lasting
		// effect.
		if(mbLockJy)
			return;

		ShowJywtDialog();
		mbLockJy = true;


		String szGpdm     = this.mstrZqdm;

		// Integer division drops any remainder below 100 yuan.
		String wtsl = "" + ((tdxTransfersDataTypeUtil.GetParseLong(jcje))/mConversionUnit);

		if(mstrJydw != 0)
			mJyGznhgViewCtroller.ReqGpwt202_extend(szGpdm,nhsyl, wtsl,
					mTdxMmbz, this.mWtTdxBjfs.mBjfsNo,
					mstrJydw,"", 1);
		else {
			mJyGznhgViewCtroller.ReqGpwt202(szGpdm, nhsyl,
					wtsl, mTdxMmbz,
					this.mWtTdxBjfs.mBjfsNo, "", "", 1,"");
		}

	}

	/**
	 * Account category from the market info, or -1 when there is no info object.
	 */
	@Override
	public int getCurZhlb(){
		if(mScInfo2 == null)
			return -1;
		return mScInfo2.mZhlb;
	}

	/**
	 * Base handling runs first, then the controller sees the click.
	 */
	@Override
	protected void onViewClick(View view) {
		super.onViewClick(view);
		if(mJyGznhgViewCtroller!=null) {
			mJyGznhgViewCtroller.onViewClick(view);
		}
	}

	/**
	 * Maps the unit name to 0, 1 or 2; any other name leaves mstrJydw unchanged. For example, 张
	 * selects 2, which sends the order through ReqGpwt202_extend.
	 */
	private void SureJydw(String strJldw)
	{
		if(strJldw.equals("股"))
			mstrJydw = 0;
		else if(strJldw.equals("手"))
			mstrJydw = 1;
		else if(strJldw.equals("张"))
			mstrJydw = 2;
	}

	/**
	 * Reads code, name and Chinese name, using the upper-case keys as fallbacks when the first key
	 * is missing or empty. ZKTS is taken as is. A mapped code replaces the Chinese name with its
	 * tenor label; for example, 204001 sets it to 1天期. The market code comes from int setcode,
	 * then from the string ZQSETCODE, and a parse failure leaves -1.
	 */
	@Override
	public void setBundleData(Bundle data) {
		super.setBundleData(data);
		if(data != null){
			mstrZqdm = data.getString("zqdm");
			mstrZqmc = data.getString("zqname");
			mszCnmc = data.getString("cnzqname");
			if(mszCnmc == null || mszCnmc.isEmpty()){
				mszCnmc = data.getString("CNZQNAME");
			}

			mszGzzktsToast = data.getString("ZKTS");
			if(mstrZqdm == null||mstrZqdm.isEmpty()){
				mstrZqdm = data.getString("ZQCODE");
			}
			if(mstrZqmc == null||mstrZqmc.isEmpty()){
				mstrZqmc = data.getString("ZQNAME");
			}
			if(!TextUtils.isEmpty(mstrZqdm) && mHqmcMapJyMc != null){
				String mZqmc = mHqmcMapJyMc.get(mstrZqdm);
				if(!TextUtils.isEmpty(mZqmc)){
					mszCnmc = mZqmc;
				}
			}
			try {
				mSetCode = data.getInt("setcode",-1);
				if(mSetCode == -1) {
					mSetCode = Integer.parseInt(data.getString("ZQSETCODE", "-1"));
				}
			}catch (Exception e){
				mSetCode = -1;
			}
		}
	}
	/**
	 * Three horizontal steps (下单, 可用 and 可取) start as "- -". The zqxx_1124 reply replaces them
	 * through UpdataList.
	 */
	private View initTimeLineView() 
	{
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        ArrayList<TimeLineRecyclerAdapter.TimeLineBean> timeLineInfos = new ArrayList<>();
        timeLineInfos.add(new TimeLineRecyclerAdapter.TimeLineBean("下单", "- -"));
        timeLineInfos.add(new TimeLineRecyclerAdapter.TimeLineBean("可用", "- -"));
        timeLineInfos.add(new TimeLineRecyclerAdapter.TimeLineBean("可取", "- -"));
        mTimeLineRecyclerAdapter = new TimeLineRecyclerAdapter(timeLineInfos, mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mTimeLineRecyclerAdapter);
        linearLayout.addView(recyclerView);
        return linearLayout;
    }
	
	/**
	 * Dispatches on the reply table name, and each step requests the next. sccx_102 loads market
	 * info, the account and the default rate; zqxx_1124 fills days, the timeline and income;
	 * jskms_110 sets the lendable quantity; gpwt_202 reports the order and restarts via AfterWtJy;
	 * FLAG_RECEWT releases the order lock. Other tables and most paths end in super.SetViewInfo,
	 * but the sccx_102 path returns directly.
	 */
	@Override
	public int SetViewInfo(String tableName,JIXCommon mJixCommon)
	{
		if(tableName == null)
			return 0;
		if(tableName.equals("sccx_102"))
		{
			mJixCommon.MoveToFirst();
			int setCode  = mJixCommon.GetItemLongValueFromID(100);
			mstrZqmc = mJixCommon.GetItemValueFromID(141);
			// Without a name, the reply is treated as failed and nothing else is loaded.
			if(mstrZqmc == null || mstrZqmc.isEmpty())
			{
				ToastTs("股票信息查询异常,谨慎交易!");
				return 0;
			}

			// A market code from the bundle is kept, and the reply fills it only when it is
			// unknown. GetScinfo2 still receives the reply's own code.
			if(mSetCode == -1)
				mSetCode = setCode;

			String scInfo = mJyGznhgViewCtroller.GetScinfo2(mstrZqmc,mstrZqdm,setCode);

			// Fallback when the controller returns no market info: fields are read straight from
			// the reply and the info is marked valid. The method then returns 0 without choosing
			// an account, default rate or step sizes.
			if(scInfo == null || scInfo.length() <= 0) {
				ToastTs("股票信息查询异常,谨慎交易!");
				mScInfo2.mZhlb = mJixCommon.GetItemLongValueFromID(125);
				int XS = 0;
				String STmp = mJixCommon.GetItemValueFromID(226);
				STmp = mJixCommon.GetItemValueFromID(226);
				// Decimal places are the digits after the point in field 226. For example, "1.234"
				// gives 3, and a value without a point gives 2.
				if (STmp.contains(".")) {
					String[] m = STmp.split("\\.", -1);
					XS = m[1].length();
				} else {
					XS = 2;
				}
				mScInfo2.mXs = XS;
				mScInfo2.mGzbz = mJixCommon.GetItemLongValueFromID(958);
				mScInfo2.mBz = mJixCommon.GetItemLongValueFromID(132);
				mScInfo2.mXsdw = mJixCommon.GetItemLongValueFromID(187);
				// A non-negative mGzbz counts the item in 张; otherwise it is counted in 股.
				if ((mScInfo2 != null) && (mScInfo2.mGzbz >= 0))
					mScInfo2.mstrJldw = "张";
				else
					mScInfo2.mstrJldw = "股";
				mScInfo2.SetIsValidate(true);
				return 0;
			} else{
				this.mScInfo2.LoadScInfo2(scInfo);

				SendCallBackMsg(mstrZqdm, mstrZqmc, "" + mSetCode);
			}

			SetCurPange(0);

			if (this.mScInfo2.isValidate()) {

				tdxV2JyUserInfo mUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
				if(mUserInfo != null)
				{
					tdxV2JyUserInfo.JyGdInfo gdInfo=null;
					// With a preset account code, the matching account is used. Otherwise an
					// account is looked up by the market's account category, and a miss warns that
					// the order may fail.
					if(mbIsBuy == 1 && mCurDMGdInfo != null && mCurDMGdInfo.length()>0)
					{
						gdInfo = mUserInfo.GetGdInfoByGddm(mCurDMGdInfo);
						if(gdInfo != null){
							mUserInfo.SetCurGdInfo(gdInfo);
							mGdInfo = gdInfo;
							if(mCommGddm != null){
								mCommGddm.setText(mGdInfo.GetGdxx());
							}
						}else{
							mGdInfo = null;
						}
					}
					else {
						gdInfo = mUserInfo.GetHsgtInfoByZhlb(mScInfo2.mZhlb);
						if (gdInfo != null) {
							mUserInfo.SetCurGdInfo(gdInfo);
							mGdInfo = gdInfo;
							if(mCommGddm != null){
								mCommGddm.setText(mGdInfo.GetGdxx());
							}
						} else {
							ToastTs("没有相应的股东代码信息,可能导致交易无法成功!");
							mGdInfo = null;
						}
					}

                    // Requests zqxx_1124, the next step of the chain; this only happens when a
                    // current user exists.
                    mJyGznhgViewCtroller.ReqZqxx1124(mstrZqdm,0,0,mTdxMmbz,"",1);
				}


				String szDt_zxj   = mJixCommon.GetItemValueFromID(946);
				int szDt_gzbz  = mScInfo2.mGzbz;

				//设置控件
				if(mEditNhsyl != null)
					mEditNhsyl.SetIntStep(mScInfo2.mXsdw);
				mEditNhsyl.SetFloatWs(mScInfo2.mXs);
				// The rate steps by 0.005 with mXs decimals; the amount steps by 1000, matching
				// ClickEnter's multiple rule.
				mEditNhsyl.SetFloatStep(0.005f);

				if(mEditJcje != null)
					mEditJcje.SetIntStep(1000);
				
				SureJydw(mScInfo2.mstrJldw);

				// Default rate: the first value of at least 0.0001 among field 910 (930 when not
				// buying), field 949 and field 946, else "0.00"; empty values count as 0. For
				// example, an empty 910 and a 949 of "2.150" give 2.150.
				String szDt_zrjg = mJixCommon.GetItemValueFromID(949);/* 949 */
				String szDt_zxjg = "";
				if(mbIsBuy == 0){
					szDt_zxjg = mJixCommon.GetItemValueFromID(930);/* 930 */
				}else{
					szDt_zxjg = mJixCommon.GetItemValueFromID(910);/* 910 */
				}
				if(szDt_zxjg == null || szDt_zxjg.length()==0)
					szDt_zxjg = "0.0000";
				if((Float.parseFloat(szDt_zxjg)) < 0.0001f)
				{
					if(szDt_zrjg == null || szDt_zrjg.length()==0)
						szDt_zrjg = "0.0000";
					if(Float.parseFloat(szDt_zrjg) < 0.0001f)
					{
						if(szDt_zxj==null || szDt_zxj.isEmpty())
							szDt_zxj = "0.0000";
						if(Float.parseFloat(szDt_zxj) < 0.0001f)
							mszCxjg110="0.00";
						else
							mszCxjg110=szDt_zxj;
					}
					else
						mszCxjg110=szDt_zrjg;

				}
				else
					mszCxjg110=szDt_zxjg;
				mEditNhsyl.setText(mszCxjg110);
			}else{
				ToastTs("股票信息查询异常,谨慎交易!");
			}
			return 1;
		}
		else if(tableName.equals("zqxx_1124")) 
		{
			mJixCommon.MoveToFirst();
			// Funds and the three timeline values come from this reply. The days replace
			// mszGzzktsToast only when field 1092 is nonempty.
			mszKyzj = mJixCommon.GetItemValueFromID(301);
			String buyCount  = mJixCommon.GetItemValueFromID(142);
			String sellableCount  = mJixCommon.GetItemValueFromID(691);
			String withdrawableCount  = mJixCommon.GetItemValueFromID(692);

			String zkts = mJixCommon.GetItemValueFromID(1092);
			if(zkts != null && zkts.length() > 0)
				mszGzzktsToast = zkts;

			if(mTxtYjsy != null){
				// Uses the lendable quantity from the previous jskms_110 reply, because this
				// round's request is only sent below; after AfterWtJy, mKmsl is empty.
				long mJcjeValue = tdxTransfersDataTypeUtil.GetParseInt(mKmsl) * mConversionUnit;
				mTxtYjsy.setText(computeEstimatedJe(mJcjeValue) + " 元");
			}

			// When days are above 0, the number is shown and the timeline is updated, and the
			// label switches to 名义占款天数 when the days did not come from this reply. Otherwise -- is
			// shown and the timeline keeps its previous values.
			if (tdxTransfersDataTypeUtil.GetParseInt(mszGzzktsToast) > 0 && mLabelZktsnum != null) {
				mLabelZktsnum.setText(mszGzzktsToast);

				if(zkts == null || zkts.isEmpty()){
					if(mLabelZkts != null){
						mLabelZkts.setText("名义占款天数:");
					}
				}

				if(mTimeLineRecyclerAdapter != null){
					ArrayList<TimeLineRecyclerAdapter.TimeLineBean> timeLineInfos = new ArrayList<>();
					timeLineInfos.add(new TimeLineRecyclerAdapter.TimeLineBean("下单", buyCount == null||buyCount.isEmpty()?"- -":buyCount));
					timeLineInfos.add(new TimeLineRecyclerAdapter.TimeLineBean("可用", sellableCount == null||sellableCount.isEmpty()?"- -":sellableCount));
					timeLineInfos.add(new TimeLineRecyclerAdapter.TimeLineBean("可取", withdrawableCount == null||withdrawableCount.isEmpty()?"- -":withdrawableCount));
					mTimeLineRecyclerAdapter.UpdataList(timeLineInfos);
					mTimeLineRecyclerAdapter.notifyDataSetChanged();
				}
			} else{
				if(mLabelZktsnum != null)
					mLabelZktsnum.setText("--");
			}

			if (mszKyzj == null || mszKyzj.length()<1) 
			{
				mszKyzj = "0";
			}


			// The askbid flag is 0 for buying and 1 otherwise, and mGzHgFlag 1 swaps them. The buy
			// branch passes -1 where the other branch passes 0.
			if(mbIsBuy == 0){
				int askbidFlag = 0;
				if(mGzHgFlag == 1)
				{
					askbidFlag = 0;
				}
				else
				{
					askbidFlag = 1;
				}
				mJyGznhgViewCtroller.ReqGzhgJskms110(mstrZqdm, mszKyzj, mszCxjg110, askbidFlag,0,0,1);
			}else{
				int askbidFlag = 0;
				if(mGzHgFlag == 1)
				{
					askbidFlag = 1;
				}
				else
				{
					askbidFlag = 0;
				}
				mJyGznhgViewCtroller.ReqGzhgJskms110(mstrZqdm, mszKyzj, mszCxjg110, askbidFlag, -1,0,1);
			}
			
		}
		else if(tableName.equals("jskms_110"))
		{

			mJixCommon.MoveToFirst();
			// Raw lendable quantity from field 201, or "0" when empty. exchangeableBase converts
			// it so that mKmsl × 100 is the yuan amount shown as 可借; for example, raw 50 converted
			// ×10 to 500 shows 50000 元.
			String KmslOld = mJixCommon.GetItemValueFromID(201);

			if(KmslOld == null || KmslOld.length()==0)
				KmslOld = "0";


			//折算
			mKmsl = KmslOld;
			exchangeableBase(KmslOld);
			// The quantity is parsed as a double and then truncated, so any fraction is dropped.
			long jcje = (new Double(tdxTransfersDataTypeUtil.GetParseDouble(mKmsl)).longValue()) * mConversionUnit;
			if(mTxtKj != null){
				mTxtKj.setText(jcje + " 元");
			}
		} 
		else if (tableName.equals("gpwt_202")) 
		{
			mJixCommon.MoveToFirst();
			// An empty message means success, and the contract number from field 146 is shown.
			// With WTJYBTNOK set, the box offers the order query page through
			// DIALOG_TYPE_WTJY_BTN_OK.
			final String strTsmsg = mJixCommon.GetItemValueFromID(149);
			if(strTsmsg.length() == 0)
			{
				String htNo=mJixCommon.GetItemValueFromID(146);
				if(mWtjyBtnOk == 0){
					tdxMessageBox("您的申请已提交，合同号是:"+htNo);
				}else{
					tdxMessageBox(DIALOG_TYPE_WTJY_BTN_OK, "提示", "您的申请已提交，合同号是:"+htNo, "委托查询", "继续交易");
				}
			}
			else
			{
				tdxMessageBox(strTsmsg);
			}

			//添加自选股
			if (mJywtAddZxg == 1) {
				//1买入添加自选
				if(mbIsBuy == 1 && mSellAddZxg == 0){
					// AddZxg runs only when JYWTADDZXG is 1, the order is a buy, SELLADDZXG is 0,
					// and IsInZxg is false for the code and market.
					boolean IsInZxg = tdxAppFuncs.getInstance().IsInZxg(mstrZqdm,mSetCode);
					if(!IsInZxg)
						tdxAppFuncs.getInstance().AddZxg(mstrZqdm,mSetCode);
				}
			}
			// Runs after both success and failure messages.
			AfterWtJy();
		}
		else if (tableName.equals("FLAG_RECEWT" ))
		{
			// Order-finished marker: releases the lock taken in OnWtjy and closes the progress
			// dialog.
			mbLockJy = false;
			//委托完成标志
			DismissJywtDialog();
		}

		return super.SetViewInfo(tableName,mJixCommon);
	}

	/**
	 * Converts the raw quantity using the market and two config flags, and stores the result in
	 * mKmsl. With conversion flag 1, unit 1 keeps the quantity and unit 0 multiplies it by 10;
	 * with flag 0, unit 1 divides it by 10 (integer) and unit 0 keeps it. For example, Shanghai
	 * with flag 0, unit 1 and raw 57 gives 5. Other markets or flag values leave mKmsl as the
	 * caller just set it, and a parse failure gives "0".
	 */
	private String exchangeableBase(String szDt_kmsl)
	{
		String szDt_Kmsl=mKmsl;


		if(mScInfo2.mSc == 1)
		{
			if(mSHKmsl == 1) //含折算
			{
				if(mSHGZBddw == 1)//每1000元债券为1份
				{
					szDt_Kmsl = szDt_kmsl;
				}
				else if(mSHGZBddw == 0)//每100元债券为1份
				{
					try
					{
						szDt_Kmsl = ""+(tdxTransfersDataTypeUtil.GetParseLong(szDt_kmsl)* 10);//*10是每1000元债券为1份; /10是每100元债券为1份
					}catch (Exception e)
					{
						szDt_Kmsl = "0";
					}
				}
			}
			else if(mSHKmsl == 0)//不含折算
			{
				if(mSHGZBddw == 1) //每1000元债券为1份
				{
					try
					{
						szDt_Kmsl = ""+(tdxTransfersDataTypeUtil.GetParseLong(szDt_kmsl)/10); //*10是每1000元债券为1份; /10是每100元债券为1份
					}catch (Exception e)
					{
						szDt_Kmsl = "0";
					}
				}
				else if(mSHGZBddw == 0)//每100元债券为1份
				{
					szDt_Kmsl = szDt_kmsl;
				}
			}
		}

		if (mScInfo2.mSc == 0)
		{
			if (mSZKmsl == 1) //含折算
			{
				if (mSZGZBddw == 1)//每1000元债券为1份
				{
					szDt_Kmsl = szDt_kmsl;
				} else if (mSZGZBddw == 0)//每100元债券为1份
				{
					try
					{
						szDt_Kmsl = "" + (tdxTransfersDataTypeUtil.GetParseLong(szDt_kmsl) * 10);//*10是每1000元债券为1份; /10是每100元债券为1份
					}catch (Exception e)
					{
						szDt_Kmsl = "0";
					}
				}
			} else if (mSZKmsl == 0) //不含折算
			{
				if (mSZGZBddw == 1) //每1000元债券为1份
				{
					try
					{
						szDt_Kmsl = ""+(tdxTransfersDataTypeUtil.GetParseLong(szDt_kmsl) / 10); //*10是每1000元债券为1份; /10是每100元债券为1份
					}catch (Exception e)
					{
						szDt_Kmsl = "0";
					}
				} else if (mSZGZBddw == 0)//每100元债券为1份
				{
					szDt_Kmsl = szDt_kmsl;
				}
			}
		}

		mKmsl = szDt_Kmsl;

		return szDt_Kmsl;
	}
	
	/**
	 * Fetches the default quote method only once, sets mTdxMmbz to 1, and puts the default rate
	 * back into the rate field.
	 */
	public void ResetJyData()
	{
		if(mWtTdxBjfs == null)
		{
			mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();
		}
		mTdxMmbz   = 1;

		if(mEditNhsyl != null) {
			mEditNhsyl.setText(mszCxjg110);
			mEditNhsyl.SetEnableCtrl(true);
			mEditNhsyl.SetProhibitEdit(true);
			mEditNhsyl.SetEditTextColor(tdxColorSetV2.getInstance().GetGznhgColor("CodeColor"));
		}
	}
	
	/**
	 * Clears the amount and income, forgets the lendable quantity, and restarts the data chain
	 * with sccx_102. The market code is passed as text, which is "-1" while still unknown.
	 */
	public void AfterWtJy()
	{		
		CleanCtrl();
		
		mKmsl           = "";
		
		if(mJyGznhgViewCtroller != null && mstrZqdm != null && mstrZqdm.length() > 0)
		{
			mJyGznhgViewCtroller.ReqGghq102(mstrZqdm, ""+mSetCode);
		}
	}
	
	
	/**
	 * Leaves the rate and the 可借 label unchanged, unlike CleanViewData.
	 */
	protected void CleanCtrl()
	{
		if(mEditJcje != null)
			mEditJcje.setText("");
		if(mTxtYjsy != null)
			mTxtYjsy.setText("");
	}
	/**
	 * Clears the inputs and labels and resets days, funds, code and default rate. With the code
	 * empty, ClickEnter asks for a code and AfterWtJy sends no request.
	 */
	@Override
	public void CleanViewData()
	{
		if(mEditNhsyl != null)
			mEditNhsyl.setText("");
		if(mEditJcje != null)
			mEditJcje.setText("");
		if(mTxtKj != null)
			mTxtKj.setText("");
		if(mTxtYjsy != null)
			mTxtYjsy.setText("");

		mszGzzktsToast = "0";

		mszKyzj         = "";
		mstrZqdm 		= "";
		mszCxjg110="";

	}
	
	/**
	 * A nonempty price replaces the rate in the rate field before the base class handles it.
	 */
	@Override
	protected void SetFromXxpkPrice(String szPrice)
	{
		if(mEditNhsyl != null &&szPrice != null && szPrice.length()>0 )
		{
			mEditNhsyl.setText(szPrice);
		}
		
		super.SetFromXxpkPrice(szPrice);
	}

	/**
	 * Shows the returned text in a message box, then hands both strings to the base class.
	 */
	@Override
	public void BtnWtSubmitBack(String Que,String Ret)
	{
		tdxMessageBox(Ret);
		super.BtnWtSubmitBack(Que,Ret);
	}


	
	@Override
	public void ExitView()
	{	
		super.ExitView();
	}


}
