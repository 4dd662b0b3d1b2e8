/*
 * Builds and runs an order-entry screen for buying or selling a stock (its texts read "美股买入" and
 * "美股卖出"). The screen is either a full form or a compact quick-order strip, chosen by the bundle
 * flag "sdjy". InitView lays out the controls, and loading a code through SetCodeInfo sends a
 * security query through the controller. SetViewInfo handles each reply by its type string and
 * chains the next query: the security reply fills name, price, lot size and funds, then asks for
 * the buyable quantity when buying or the holdings list when selling. An order passes from
 * ClickEnter's confirmation box through onNotify's confirm case to OnGgWtjy, which blocks further
 * orders until a "FLAG_RECEWT" reply clears mbLockJy.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxAdjustEdit;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxJywtGgInfo2;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.CfgDefine.tdxScinfo2;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class V2JyMgWtView2 extends V2JyWtBaseView2
{
	/**
	 * Order direction: 0 is buy and 1 is sell. It comes from the bundle's "mmflag" and, in the
	 * full form only, is overwritten from the view type in InitView; it selects labels, images,
	 * which quantity query runs and the value of mTdxMmbz.
	 */
	private int mbIsBuy = 0;
	/**
	 * Direction code sent with orders and buyable-quantity requests; ResetJyData sets it to 0 or 1
	 * for buy or sell, or to 67 or 68 when the code is exactly five characters long.
	 */
	private int mTdxMmbz =0;
	
	/**
	 * Chosen quote-method entry: its mBjfsNo goes into the order request and its mstrBjfsDes into
	 * mCommBjfs and the confirmation text. It is filled from the first entry of the shared
	 * manager's list whenever it is null or a code is loaded.
	 */
	private tdxBjfsMan.tdxBjfs mWtTdxBjfs  = null;
	
	/**
	 * Current security code; null or empty means nothing is loaded, and every 1124 query is
	 * guarded by that check.
	 */
	private String  				mstrZqdm = "";
	private String 					mstrZqmc = "";
	/**
	 * Set when an order is sent and cleared only by a "FLAG_RECEWT" reply; while set, every submit
	 * path shows a toast instead of ordering.
	 */
	private boolean                 mbLockJy = false;
	private String                  mszZtjg ="0.0";//涨停
	private String                  mszDtjg = "0.0";//跌停
	/**
	 * Price step of the adjust buttons: 0.0001 for prices below 1, otherwise 0.01, recomputed on
	 * each security reply and each price-change message.
	 */
	private float 					mZxbdjg = (float) 0.01;
	/**
	 * Lot size used to round fraction-of-maximum quantities and as the quantity edit's integer
	 * step; replaced by field 187 of the security reply when present and non-zero.
	 */
	private int 					mMrsl = 100;	//默认数量
	/**
	 * Text of the last maximum quantity (buyable or sellable), read by the full, half, third and
	 * quarter quantity messages in onNotify; empty counts as 0.
	 */
	private String 					mZdkmsl ="";
	
	private static final int QUERY_HQ_GPDMINFO = 1;

	/**
	 * Root layout kept once the full form is built.
	 */
	private View mLayout = null;
	
	private tdxZdyTextView mTextGpmc = null;	//证券名称
	private tdxZdyTextView mEditGpdm = null; //股票代码
	private tdxAdjustEdit mEditWtJg = null;	//委托价格
	private tdxAdjustEdit mEditAWtSl = null;	//委托数量
	private tdxZdyTextView mCommBjfs = null;	//当前报价方式

	private tdxZdyTextView mTxtKy = null;	//可用
	private tdxZdyTextView mTxtKm = null;	//可买
	private tdxZdyTextView mLabelKm = null;	//可买
	private tdxZdyTextView mLabelKy = null;	//可用
	
	/**
	 * Security info panel, created only in the full form, so each use is null-checked.
	 */
	private tdxJywtGgInfo2 mJyWtGgInfo2 = null;

    /**
     * Function id and reply tag for the holdings query sent after a sell-side security reply;
     * SetViewInfo matches the same tag "gfcx_1114" to read the sellable amount.
     */
    private int        mCxFuncId = 1114;
	private String     mstrSendMark = "gfcx_1114";
	/**
	 * Set to "TM_MGMR" or "TM_MGMC" from the view type in InitView, then passed to the stock
	 * picker dialog and to setFuncAndName.
	 */
	private String      mQzQrFlag = ""; //全真确认类型
	
	private final String TOAST_GPDM = "请输入股票代码";

	/**
	 * View ids for the price and quantity edits; onNotify compares the id in a price-change
	 * message with ID_EDITWTJG.
	 */
	private final int     ID_EDITWTJG = 10   ;//// '委托价格
	private final int  V2JYVIEW_EDITWTSL = 11	; // '委托数量
	
	private final int 		ID_EDITWTDM = 14;
	
	/**
	 * Trade config "MGJYXXPK"; 1 shortens the control rows and puts the InitXxpkView panel beside
	 * a form two thirds of the screen wide.
	 */
	private int 		mSupportMgXxpk = 0; //交易是否支持行翔跑括
	/**
	 * Trade config "ORDERZJMM"; non-zero sends OnGgWtjy through the fund-password check.
	 */
	private int             mIsOrderZjmm = 0;//是否支持委托资金密码
	
	
	/**
	 * The base-class controller, cast only when it is this type; it sends every query and order,
	 * so it stays null otherwise and calls on it are guarded.
	 */
	private V2JyMgWtView2Ctroller mV2JyV2JyMgWtViewCtroller;
	
	/**
	 * Market code sent with the code in SendCallBackMsg; the three-argument SetCodeInfo resets it
	 * to 74 whenever it is passed -1.
	 */
	private int mSetCode = 74;
	/**
	 * Price text from the last security reply. onNotify compares typed prices with it before
	 * recomputing the buyable amount, and the jskms_110 fallback divides funds by it.
	 */
	private String szCurNew = "0.0000";
	/**
	 * Available funds text from the last buy-side security reply, sent with each buyable-quantity
	 * request.
	 */
	private String mKyzj = "0";
	
	/**
	 * Default quote method from trade config "MGCHOOSEBJFS", pushed into the shared quote-method
	 * manager at the start of InitView.
	 */
	private String mChooseBjfs = "0";//默认委托方式
	
	private tdxMgQuickExitListener mtdxMgQuickExitListener = null;
	
	/**
	 * Quick-order mode from bundle key "sdjy"; it selects the compact layout and the quick dialogs
	 * for confirmation and results.
	 */
	private boolean mQuickJwFlag = false;//快捷下单模式
	
	private tdxScinfo2 mScInfo2 = null;
	/**
	 * Extra parameters for the holdings query; it stays an empty object, as built in the
	 * constructor.
	 */
	private JSONObject mJsonJycxExtra = null;
	
	public V2JyMgWtView2(Context context)
	{
		super(context);

		// Registers the controller by class name before super.InitView creates it; InitView then
		// casts it into mV2JyV2JyMgWtViewCtroller.
		SetJyViewV3Ctroller("V2JyMgWtView2Ctroller");

		mScInfo2 = new tdxScinfo2();

		mJsonJycxExtra = new JSONObject();
	}
	/**
	 * Reads the trading config, lets the base class build its RelativeLayout, and then fills it
	 * with the quick strip or the full form depending on mQuickJwFlag, which setBundleData must
	 * already have set. Both branches end with InitCtrlInfo and ResetJyData, so hints, button text
	 * and direction code match mbIsBuy before any query runs.
	 */
	@Override
	public  View InitView(Handler ahandler,Context context)
	{
		JD_MARGIN_L = 0;JD_MARGIN_R = 0;
		
		int nLabelTxtColor = Color.rgb(80, 80, 80);
		int nBackColor = myApp.GetTdxColorSetV2().GetDefaultColor("BackColor");

		mSupportMgXxpk = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(),"MGJYXXPK",0);	//交易支持美港股行翔
		mIsOrderZjmm = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(),"ORDERZJMM",0);//港股直接允许录入资金密码
		
		mChooseBjfs = myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(), "MGCHOOSEBJFS", "0");//默认委托方式;
		
		RelativeLayout layout = (RelativeLayout)super.InitView(ahandler, context);
		
		if(mV2JyViewCtroller instanceof V2JyMgWtView2Ctroller)
		{
			mV2JyV2JyMgWtViewCtroller = (V2JyMgWtView2Ctroller)mV2JyViewCtroller;
		}
		
		// The manager's quote method is set before the controller rebuilds its list, so later
		// picks of the list's first entry follow the configured default.
		if(mChooseBjfs!= null)
		{
			tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().SetMgBjfs(mChooseBjfs);
			if(mV2JyV2JyMgWtViewCtroller != null)
			{
				mV2JyV2JyMgWtViewCtroller.InitListCurMgBjfs();
			}
		}
		
		mHandler = ahandler;
		
		float nTxtSize = (float) (myApp.GetNormalSize() * 0.6);
		
		LinearLayout layoutLeft = new LinearLayout(context);
		layoutLeft.setWeightSum(8);
		layoutLeft.setOrientation(LinearLayout.VERTICAL);
		
		mJyScrollView = layoutLeft;
		
		int WtViewHeight = GetLayoutheight();

		
		int nTopMargin = (int)(JD_MARGIN_B*0.75);
		
		int i = (int)((WtViewHeight*0.6 - nTopMargin*7 - JD_MARGIN_T)/6.0);
		
		int nCtrlHeight = 0;
		// Each of six rows gets an equal share of 60% of the view height (50% with the side panel)
		// after seven gaps and the top margin. With height 1000, JD_MARGIN_B 40 (gap 30) and
		// JD_MARGIN_T 10 this is (600-210-10)/6 = 63, or (500-210-10)/6 = 46 with the panel.
		if(mSupportMgXxpk == 1)
		{
	    	nCtrlHeight = (int)((WtViewHeight*0.5 - nTopMargin*7 - JD_MARGIN_T)/6.0);
		}
		else
		{
	    	nCtrlHeight = (int)((WtViewHeight*0.6 - nTopMargin*7 - JD_MARGIN_T)/6.0);
		}
		
        int nHMargin =  (int) (myApp.GetMarginLeft()*0.8);
	    
        
        if(mQuickJwFlag)
        {
        	// Each of the two side-by-side controls plus its left and right margins fills exactly
        	// half the screen width.
        	int nCtrlWeiht = myApp.GetWidth()/2 - nHMargin*2;
        	
        	int CtrlHeight = (int)(45*myApp.GetVRate());

        	LinearLayout.LayoutParams LP_childlayout = new LinearLayout.LayoutParams(nCtrlWeiht , CtrlHeight);
        	LP_childlayout.setMargins(nHMargin, 0, nHMargin, nTopMargin);
        	
        	mEditWtJg = new tdxAdjustEdit(context,this,mHandler,4);
        	mEditWtJg.setId(ID_EDITWTJG);
        	
        	mEditWtJg.setTextSize(myApp.GetNormalSize());
        	mEditWtJg.SetTdxType(3);   
        	
        	
        	mEditWtJg.setHint("价格");
        	mEditWtJg.SetCurShowKeyBoardType(2);
        	mEditWtJg.ShowKeyBoard(true);
            mEditWtJg.SetAdjustType(2);
            
            mEditWtJg.setGravity(Gravity.CENTER);
            
            // Buy and sell get different skin images and keyboard enter captions. Here mbIsBuy
            // comes from the bundle, because the view-type check only runs in the full-form
            // branch.
            if(mbIsBuy == 0)
            {
            	mEditWtJg.ResetUpPic("btn_quick_spin_up_buy", "btn_quick_spin_up_buy");
            	mEditWtJg.ResetDownPic("btn_quick_spin_down_buy", "btn_quick_spin_down_buy");

            	mEditWtJg.ResetEditPic("adjusteditbox_quick_buy", "adjusteditbox_quick_buy");
            	mEditWtJg.SetCurShowKeyBoardEnterChar("美股\n买入");
            }
            else
            {
            	mEditWtJg.ResetUpPic("btn_quick_spin_up_sell", "btn_quick_spin_up_sell");
            	mEditWtJg.ResetDownPic("btn_quick_spin_down_sell", "btn_quick_spin_down_sell");
            	
            	mEditWtJg.ResetEditPic("adjusteditbox_quick_sell", "adjusteditbox_quick_sell");
            	mEditWtJg.SetCurShowKeyBoardEnterChar("美股\n卖出");
            }
            mEditWtJg.SetEditTextColor(Color.rgb(100, 100, 100));
            mEditWtJg.setHighlightColor(Color.rgb(100, 100, 100));
            mEditWtJg.SetUseGgMode(false);
            mEditWtJg.SetAdjustButtonData("0.01");
            mEditWtJg.GetLayoutView().setBackgroundColor(nBackColor);
            
            mEditAWtSl = new tdxAdjustEdit(context,this,mHandler,4);
            mEditAWtSl.setTextSize(myApp.GetNormalSize());
            mEditAWtSl.SetTdxType(3);
            mEditAWtSl.SetAdjustType(1);
            mEditAWtSl.SetCurShowKeyBoardType(3);
            
            mEditAWtSl.setGravity(Gravity.CENTER);
            
            mEditAWtSl.setHint("数量");
            mEditAWtSl.setId(V2JYVIEW_EDITWTSL);
           
            if(mbIsBuy == 0)
            {
            	mEditAWtSl.ResetUpPic("btn_quick_spin_up_buy", "btn_quick_spin_up_buy");
            	mEditAWtSl.ResetDownPic("btn_quick_spin_down_buy", "btn_quick_spin_down_buy");

            	mEditAWtSl.ResetEditPic("adjusteditbox_quick_buy", "adjusteditbox_quick_buy");
            	mEditAWtSl.SetCurShowKeyBoardEnterChar("美股\n买入");
            }
            else
            {
            	mEditAWtSl.ResetUpPic("btn_quick_spin_up_sell", "btn_quick_spin_up_sell");
            	mEditAWtSl.ResetDownPic("btn_quick_spin_down_sell", "btn_quick_spin_down_sell");

            	mEditAWtSl.ResetEditPic("adjusteditbox_quick_sell", "adjusteditbox_quick_sell");
            	mEditAWtSl.SetCurShowKeyBoardEnterChar("美股\n卖出");
            }
            mEditAWtSl.SetEditTextColor(Color.rgb(100, 100, 100));
            mEditAWtSl.setHighlightColor(Color.rgb(100, 100, 100));
            mEditAWtSl.SetAdjustButtonData("1");
            mEditAWtSl.GetLayoutView().setBackgroundColor(nBackColor);
            
            int topLayoutBottom = (int)(8 * myApp.GetVRate());
            // Strip height is the dismiss row (20) plus the info row (CtrlHeight) plus the edit
            // row (CtrlHeight plus topLayoutBottom padding); with VRate 1 that is 20 + 45 + 53 =
            // 118.
            int nQuickJyViewHeight = CtrlHeight * 2 + topLayoutBottom + (int)(20 * myApp.GetVRate());
            
            LinearLayout  layoutAll = new LinearLayout(context);
            layoutAll.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams LP_layoutWtAll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, nQuickJyViewHeight);
            LP_layoutWtAll.gravity = Gravity.BOTTOM;
            
            layoutAll.setLayoutParams(LP_layoutWtAll);
            
            LinearLayout layoutWtTop = new LinearLayout(context);
            layoutWtTop.setPadding(0, 0, 0, topLayoutBottom);
            layoutWtTop.setBackgroundColor(myApp.GetTdxColorSetV2().GetGGFlaTrdColor("BackColor"));
            layoutWtTop.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams LP_layoutWtTop = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, CtrlHeight+topLayoutBottom);
            layoutWtTop.setLayoutParams(LP_layoutWtTop);
            layoutWtTop.addView(mEditWtJg.GetLayoutView(), LP_childlayout);
            layoutWtTop.addView(mEditAWtSl.GetLayoutView(), LP_childlayout);
           
            LinearLayout layoutWtBottom = new LinearLayout(context);
            layoutWtBottom.setBackgroundColor(myApp.GetTdxColorSetV2().GetGGFlaTrdColor("BackColor"));
            layoutWtBottom.setPadding(0, 0, 0, 0);
            layoutWtBottom.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams LP_layoutWtBottom = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, CtrlHeight);
            LP_layoutWtBottom.gravity = Gravity.CENTER_VERTICAL;
            layoutWtBottom.setLayoutParams(LP_layoutWtBottom);
            
            //可用。 可买
    		LinearLayout.LayoutParams LP_childGgInfolayout = new LinearLayout.LayoutParams(nCtrlWeiht , CtrlHeight);
    		LP_childGgInfolayout.setMargins(nHMargin, 0, nHMargin, 0);
    		
    		LinearLayout.LayoutParams LP_Layout = new LinearLayout.LayoutParams(myApp.GetWidth()/2, ViewGroup.LayoutParams.MATCH_PARENT);
    		LinearLayout.LayoutParams LP_Txt = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    		
    		LinearLayout.LayoutParams LP_Label = new LinearLayout.LayoutParams((int) (40 * myApp.GetHRate()), ViewGroup.LayoutParams.MATCH_PARENT);
    		
    		
    		mLabelKy = new tdxZdyTextView(context);
    		mLabelKy.setTextColor(myApp.GetTdxColorSetV2().GetGGFlaTrdColor("SubTxtColor"));
    		mLabelKy.setTextColor(nLabelTxtColor);
    		mLabelKy.setText("购买力");
    		
    		mLabelKy.setTextSize(myApp.GetNormalSize()*0.63f);
    		mLabelKy.setLayoutParams(LP_Label);
    		mLabelKy.setPadding(0, 0, 0, 0);
    		
    		LinearLayout.LayoutParams LP_TxtKy = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    		LP_TxtKy.topMargin = (int) (3*myApp.GetVRate());
    		LP_TxtKy.bottomMargin =(int) (2*myApp.GetVRate());
    		mTxtKy= new tdxZdyTextView(context);
    		mTxtKy.setTextAlign(257);
    		mTxtKy.setLayoutParams(LP_TxtKy);
    		mTxtKy.setText("");
    		
    		mTxtKy.setTextSize(myApp.GetNormalSize()*0.60f);
    		mTxtKy.setTextColor(myApp.GetTdxColorSetV2().GetGGFlaTrdColor("TxtColor"));
    		
    		final LinearLayout LayoutKy = new LinearLayout(context);
    		LayoutKy.setLayoutParams(LP_Layout);
    		LayoutKy.addView(mLabelKy);
    		LayoutKy.addView(mTxtKy);
    		
    		layoutWtBottom.addView(LayoutKy, LP_childGgInfolayout);
    		
    		mLabelKm = new tdxZdyTextView(context);
    		mLabelKm.setTextColor(myApp.GetTdxColorSetV2().GetGGFlaTrdColor("SubTxtColor"));
    		mLabelKm.setText("可买");
    		
    		mLabelKm.setTextSize(myApp.GetNormalSize()*0.63f);
    		mLabelKm.setLayoutParams(LP_Label);
    		mLabelKm.setPadding(0, 0, 0, 0);
    		
    		mTxtKm= new tdxZdyTextView(context);
    		mTxtKm.setLayoutParams(LP_Txt);
    		mTxtKm.setTextAlign(257);
    		
    		mTxtKm.setTextSize(myApp.GetNormalSize()*0.60f);
    		mTxtKm.setTextColor(myApp.GetTdxColorSetV2().GetGGFlaTrdColor("TxtColor"));
    		mTxtKm.setText("");
    		mTxtKm.setPadding(0, 0, 0, 0);
    		
    		
    		final LinearLayout LayoutKm = new LinearLayout(context);
    		LayoutKm.setLayoutParams(LP_Layout);
    		LayoutKm.addView(mLabelKm);
    		LayoutKm.addView(mTxtKm);
            final LinearLayout LayoutSec = new LinearLayout(context);
            LayoutSec.setOrientation(LinearLayout.HORIZONTAL);

            LayoutSec.addView(LayoutKm);
            
    		layoutWtBottom.addView(LayoutSec, LP_childGgInfolayout);
    		
    		
    		//关闭区域................................
    	    RelativeLayout lucencyLayout  = new RelativeLayout(mContext);
    	    lucencyLayout.setBackgroundDrawable(myApp.GetResDrawable("quick_jy_dismiss"));
    		
    		lucencyLayout.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View arg0) 
				{
					if(mtdxMgQuickExitListener != null)
					{
						mtdxMgQuickExitListener.onQuickExit();
					}
					if(mOemListener != null)
					{
			    		tdxCallBackMsg theCallBackMsg = new tdxCallBackMsg("QuickWtClose");
			    		mOemListener.onOemNotify(theCallBackMsg.GetMsgObj());

					}
				}
			});

    	    lucencyLayout.setGravity(Gravity.RIGHT);
            RelativeLayout.LayoutParams Lp_lucencyLayout = new RelativeLayout.LayoutParams((int) (45*myApp.GetHRate()), (int) (20*myApp.GetVRate()));
            Lp_lucencyLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            Lp_lucencyLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            Lp_lucencyLayout.rightMargin = (int) (10*myApp.GetHRate());
    		
            RelativeLayout layoutWtDismiss = new RelativeLayout(context);
            layoutWtDismiss.setPadding(0, 0, 0, 0);
            
            LinearLayout.LayoutParams LP_layoutWtDismiss = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(20 * myApp.GetVRate()));
            layoutWtDismiss.setLayoutParams(LP_layoutWtDismiss);
            layoutWtDismiss.addView(lucencyLayout,Lp_lucencyLayout);
            
            // From top to bottom: the dismiss row, the funds/quantity row, then the price and
            // quantity edits along the bottom edge.
            layoutAll.addView(layoutWtDismiss);
            layoutAll.addView(layoutWtBottom);
            layoutAll.addView(layoutWtTop);
            
            layoutAll.setBackgroundColor(0);
            // Transparent backgrounds let whatever lies behind the strip show through above it.
            layout.setBackgroundColor(0);
            
            layout.addView(layoutAll);
            
            InitCtrlInfo();
    		ResetJyData();
    		
        	//先看有没有 股票代码 传进来
    		if(mV2JyV2JyMgWtViewCtroller != null && mstrZqdm != null && mstrZqdm.length() > 0)
    		{
    			mV2JyV2JyMgWtViewCtroller.ReqZqxx1124(mstrZqdm, 0,0, mbIsBuy,2);
    		}
        }
        else
        {
    		LinearLayout	layoutH 	= new LinearLayout(context);
    		
    		layoutH.setOrientation(LinearLayout.HORIZONTAL);
    		
    		LinearLayout.LayoutParams LP_BtnR = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT ,nCtrlHeight);
    		
    		LP_BtnR.setMargins((int) (1.5* myApp.GetHRate()), 0, 0, 0);
    		
			LinearLayout.LayoutParams LP_childlayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT  , nCtrlHeight);
			
			
			LP_childlayout.setMargins(nHMargin, 0, nHMargin, nTopMargin);
			
			LinearLayout mJyWtGpInfoLayout = new LinearLayout(mContext);
			
			LinearLayout.LayoutParams LP_GgInfo = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT , nCtrlHeight);
			
			LP_GgInfo.setMargins(nHMargin, 0, nHMargin, nTopMargin);
			
			mJyWtGpInfoLayout.setOrientation(LinearLayout.HORIZONTAL);
			mJyWtGpInfoLayout.setLayoutParams(LP_GgInfo);
			// In the full form the view type decides direction and overrides the bundle flag; it
			// has to run before the images, button skin and labels below read mbIsBuy.
			if(mViewType == UIViewDef.UIVIEW_V2JY_MGWTBUY)
			{
				mbIsBuy = 0;
				mQzQrFlag =   "TM_MGMR";
			}
			else if(mViewType == UIViewDef.UIVIEW_V2JY_MGWTSELL)
			{
				mbIsBuy = 1;
				mQzQrFlag =   "TM_MGMC";
			}
			
			LinearLayout.LayoutParams LP_GgInfoItem = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,1);
			
	    	///证券代码
			mEditGpdm = new tdxZdyTextView(mContext);
			
			mEditGpdm.setText(mstrZqdm);
			mEditGpdm.setTextAlign(4352);
			mEditGpdm.SetPadding((int) (15*myApp.GetHRate()), 0);
			mEditGpdm.setId(ID_EDITWTDM);
			
			mEditGpdm.SetCommboxFlag(true);
			mEditGpdm.setTextSize(nTxtSize);//set txt size
			mEditGpdm.setHint(TOAST_GPDM);
			mEditGpdm.setHintTextColor(myApp.GetTdxColorSetV2().GetTradeBarColor("SubTxtColor"));
			mEditGpdm.setTextColor(myApp.GetTdxColorSetV2().GetTradeBarColor("CodeColor"));
			
			mJyWtGpInfoLayout.addView(mEditGpdm,LP_GgInfoItem);
			
			
			//证券名称
			mTextGpmc = new tdxZdyTextView(mContext);
			mTextGpmc.setTextAlign(4352);
			mTextGpmc.SetPadding((int) (15*myApp.GetHRate()), 0);
			mTextGpmc.setTextSize(nTxtSize);
			mTextGpmc.setTextColor(myApp.GetTdxColorSetV2().GetTradeBarColor("NameColor"));
			mJyWtGpInfoLayout.addView(mTextGpmc, LP_GgInfoItem);
			
			// Tapping the code/name row opens the stock picker with the current direction and
			// flag; a chosen code comes back through SetCodeInfo.
			mJyWtGpInfoLayout.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View arg0) 
				{
					//弹出 选股框
					ShowViewDialog(mbIsBuy,mQzQrFlag);	
				}
			});
			
			mJyWtGpInfoLayout.setBackgroundColor(nBackColor);
			mJyWtGpInfoLayout.setBackgroundDrawable(myApp.GetResDrawable("adjusteditbox"));
			layoutLeft.addView(mJyWtGpInfoLayout,LP_GgInfo);
			
			
			layoutLeft.addView(layoutH,LP_childlayout);
			
			//报价方式
			tdxLabel LabelBjfs = new tdxLabel(context, this);
			LabelBjfs.SetLabelText("报价方式:");
			LabelBjfs.setLabelWidth(0);
			LabelBjfs.SetLabelStyle(1,"下单",-1,-1,-1);
		    
			
		    //层叠 小按钮
		    mCommBjfs = new tdxZdyTextView(context);
		    mCommBjfs.setId(2);
		    mCommBjfs.setTextSize(nTxtSize);
		    mCommBjfs.setTextColor(myApp.GetTdxColorSetV2().GetTradeBarColor("QuotationsColor"));
		    
		    // This needs mWtTdxBjfs to be set already, which the ResetJyData call in setBundleData
		    // does when the manager list has an entry.
		    mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);
		    mCommBjfs.setBackgroundDrawable(myApp.GetResDrawable("editbox_normal"));
 			// Tapping the quote-method box hands the view to the controller's onViewClick; a
 			// chosen method arrives through SetTdxBjfs.
 			mCommBjfs.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					if(mV2JyV2JyMgWtViewCtroller != null)
					{
						mV2JyV2JyMgWtViewCtroller.onViewClick(v);
					}
				}
			});
			
 			mCommBjfs.setTextAlign(4352);
	    	
			/**
			 * 开始布局 
			 */
			layoutH.addView(mCommBjfs,LP_BtnR);
			layoutH.setBackgroundColor(nBackColor);
			
			//委托价格
			int nTextWidth =(int) (myApp.GetLabelWidth()*0);
			
			mEditWtJg = new tdxAdjustEdit(context,this,mHandler,4);
			
			mEditWtJg.setId(ID_EDITWTJG);
			
			mEditWtJg.setTextSize(nTxtSize);
			mEditWtJg.SetTdxType(3);
			
			mEditWtJg.SetAdjustType(2);//价格
			mEditWtJg.SetCurShowKeyBoardType(4);//钱数键盘
			mEditWtJg.setGravity(Gravity.CENTER);
			
			mEditWtJg.SetEditTextColor(myApp.GetTdxColorSetV2().GetTradeBarColor("TxtColor"));
			
			mEditWtJg.setHighlightColor(Color.rgb(100, 100, 100));
			mEditWtJg.SetUseGgMode(false);//不使用调价模式
			mEditWtJg.SetAdjustButtonData("0.01");//设置调价单位
			mEditWtJg.GetLayoutView().setBackgroundColor(nBackColor);
			
            if(mbIsBuy == 0)
            {
            	mEditWtJg.ResetUpPic("btn_spin_up_buy", "btn_spin_up_buy_p");
            	mEditWtJg.ResetDownPic("btn_spin_down_buy", "btn_spin_down_buy_p");
            }
            else
            {
            	mEditWtJg.ResetUpPic("btn_spin_up_sell", "btn_spin_up_sell_p");
            	mEditWtJg.ResetDownPic("btn_spin_down_sell", "btn_spin_down_sell_p");
            }
			
			layoutLeft.addView(mEditWtJg.GetLayoutView(),LP_childlayout);
			
			mJyWtGgInfo2 = new tdxJywtGgInfo2(context,this,2,false);
			
			LinearLayout.LayoutParams LP_GpInfo2 = new LinearLayout.LayoutParams(myApp.GetWidth(),nCtrlHeight/2);
			
			LP_GpInfo2.setMargins(nHMargin, 0, nHMargin, nTopMargin);

			layoutLeft.addView(mJyWtGgInfo2.GetShowView(),LP_GpInfo2);
			
			//委托数量
			tdxLabel mLabelAWtsl = new tdxLabel(context, this);
			mLabelAWtsl.setLabelWidth(nTextWidth);//设置标签宽
			
			mEditAWtSl = new tdxAdjustEdit(context,this,mHandler,4);
			mEditAWtSl.setTextSize(nTxtSize);
			mEditAWtSl.SetTdxType(3);
			mEditAWtSl.SetAdjustType(1);//数量
			mEditAWtSl.SetCurShowKeyBoardType(5);//数量键盘
			mEditAWtSl.SetEditTextColor(myApp.GetTdxColorSetV2().GetTradeBarColor("TxtColor"));
			mEditAWtSl.setGravity(Gravity.CENTER);
			mEditAWtSl.setId(V2JYVIEW_EDITWTSL);
			
			mEditAWtSl.setHighlightColor(Color.rgb(100, 100, 100));
			mEditAWtSl.SetAdjustButtonData("1");
			mEditAWtSl.SetIntStep(1);
			mEditAWtSl.GetLayoutView().setBackgroundColor(nBackColor);
			
            if(mbIsBuy == 0)
            {
            	mEditAWtSl.ResetUpPic("btn_spin_up_buy", "btn_spin_up_buy_p");
            	mEditAWtSl.ResetDownPic("btn_spin_down_buy", "btn_spin_down_buy_p");
            }
            else
            {
            	mEditAWtSl.ResetUpPic("btn_spin_up_sell", "btn_spin_up_sell_p");
            	mEditAWtSl.ResetDownPic("btn_spin_down_sell", "btn_spin_down_sell_p");
            }

			layoutLeft.addView(mEditAWtSl.GetLayoutView(),LP_childlayout);
			
			tdxButton btnComm = new tdxButton(context);
			
			btnComm.SetResName("btn_commbox", "btn_commbox");
			btnComm.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
				}
			});
			
			//委托数量 行
			RelativeLayout layoutSl = new RelativeLayout(context);
			
			int nBtnWidth = (int) (60*myApp.GetHRate());
			
			int nWtslWidth = (int) (myApp.GetWidth()-90*myApp.GetHRate())/2;
			
			RelativeLayout.LayoutParams LP_SL1  = new  RelativeLayout.LayoutParams(nWtslWidth,nCtrlHeight);

			RelativeLayout.LayoutParams LP_SL2  = new  RelativeLayout.LayoutParams(myApp.GetWidth()-nWtslWidth-nBtnWidth-myApp.GetMarginLeft()*2,nCtrlHeight);
	       
			RelativeLayout.LayoutParams LP_SL_R  = new  RelativeLayout.LayoutParams(nBtnWidth,nCtrlHeight);

			layoutSl.addView(btnComm,LP_SL_R);
			
			layoutSl.setBackgroundDrawable(myApp.GetResDrawable("editbox_shwtsl"));
			LinearLayout.LayoutParams LP_btn = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT , nCtrlHeight);
			
			LP_btn.setMargins(nHMargin, 0, nHMargin, 0);
			mBtnOkBig = new tdxButton(mContext);
			
			// The order button is refused with a toast while an earlier order still holds
			// mbLockJy; otherwise ClickEnter validates and asks for confirmation.
			mBtnOkBig.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					//处理 键盘 委托
					if(mbLockJy != true){
						ClickEnter();
					}
					else
					{
						ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
					}
				}
			});
			mBtnOkBig.setTextColor(Color.WHITE);
			mBtnOkBig.SetFakeBoldText(true);
			mBtnOkBig.setTextSize((float) (myApp.GetNormalSize() * 0.8));
			if(mbIsBuy == 1)
			{
				mBtnOkBig.SetResName("textbutton_p", "textbutton_p");
			}
			else
			{
				mBtnOkBig.SetResName("textbutton", "textbutton");
			}
			
			int i1 = myApp.GetWidth()/2;
			int mKmLineLayouWidtht = 0;
			// With the side panel the form is two thirds of the screen, so each of the two info
			// halves is one third of the screen; without it each half is half the screen.
			if(mSupportMgXxpk == 1)
			{
				mKmLineLayouWidtht = myApp.GetWidth()*2/3/2;
			}
			else
			{
				 mKmLineLayouWidtht = myApp.GetWidth()/2;
			}
	    	LinearLayout.LayoutParams LP_Layout = new LinearLayout.LayoutParams(mKmLineLayouWidtht, LayoutParams.MATCH_PARENT);
	    	LinearLayout.LayoutParams LP_Txt = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	    	LinearLayout.LayoutParams LP_Label = new LinearLayout.LayoutParams((int) (45 * myApp.GetHRate()), ViewGroup.LayoutParams.MATCH_PARENT);
	    	
	    	mLabelKy = new tdxZdyTextView(context);
	    	mLabelKy.setTextColor(nLabelTxtColor);
	    	mLabelKy.setText("购买力");
	    	
	    	mLabelKy.setTextSize(myApp.GetNormalSize()*0.63f);
	    	mLabelKy.setLayoutParams(LP_Label);
	    	mLabelKy.setPadding(0, 0, 0, 0);
	    	
	    	mTxtKy= new tdxZdyTextView(context);
	    	mTxtKy.setLayoutParams(LP_Txt);
	    	
	    	mTxtKy.setTextColor(Color.rgb(64, 118, 184));
	   
	    	mTxtKy.setTextSize(myApp.GetNormalSize()*0.60f);
	    	mTxtKy.setPadding(0, 0, 0, 0);
	    	
	    	final LinearLayout LayoutKy = new LinearLayout(context);
	    	LayoutKy.setLayoutParams(LP_Layout);
	    	LayoutKy.addView(mLabelKy);
	    	LayoutKy.addView(mTxtKy);
	    	
	    	mLabelKm = new tdxZdyTextView(context);
	    	mLabelKm.setTextColor(nLabelTxtColor);
	    	mLabelKm.setText("可买");
	    	
	    	mLabelKm.setTextSize(myApp.GetNormalSize()*0.63f);
	    	mLabelKm.setLayoutParams(LP_Label);
	    	mLabelKm.setPadding(0, 0, 0, 0);
	    	
	    	mTxtKm= new tdxZdyTextView(context);
	    	mTxtKm.setLayoutParams(LP_Txt);
	    	mTxtKm.setTextColor(Color.rgb(64, 118, 184));
	    	mTxtKm.setTextSize(myApp.GetNormalSize()*0.60f);
	    	mTxtKm.setPadding(0, 0, 0, 0);
	    	
	    	final LinearLayout LayoutKm = new LinearLayout(context);
	    	LayoutKm.setLayoutParams(LP_Layout);
	    	LayoutKm.addView(mLabelKm);
	    	LayoutKm.addView(mTxtKm);
	    	
	    	LinearLayout.LayoutParams LP_RowLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT , nCtrlHeight / 2);
	    	LP_RowLayout.setMargins(0, 0, 0, (int) (JD_MARGIN_B * 0.4));
	    	
	        final LinearLayout LayoutSec = new LinearLayout(context);
	        LayoutSec.setOrientation(LinearLayout.HORIZONTAL);
	        LayoutSec.setLayoutParams(LP_RowLayout);
	    	
	        LayoutSec.addView(LayoutKm);
	        //买入界面才显示购买力
	        if(mbIsBuy == 0){
	        	LayoutSec.addView(LayoutKy);
	        }
			layoutLeft.addView(LayoutSec);
			
			layoutLeft.addView(mBtnOkBig,LP_btn);
		
			LinearLayout	layoutAll 	= new LinearLayout(context);
			layoutAll.setOrientation(LinearLayout.VERTICAL);
			
			LinearLayout.LayoutParams LP_layoutWtAll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT ,WtViewHeight);
			layoutAll.setLayoutParams(LP_layoutWtAll);
			
			LinearLayout layoutWtTop = new LinearLayout(context);
		    layoutWtTop.setOrientation(LinearLayout.HORIZONTAL);
			// With the side panel the form and the panel share the top half of the view; otherwise
			// the form takes the full view height.
			if(mSupportMgXxpk == 1){
				LinearLayout.LayoutParams LP_Left = new LinearLayout.LayoutParams(myApp.GetWidth()*2/3,LayoutParams.MATCH_PARENT);
				LP_Left.setMargins(JD_MARGIN_L, JD_MARGIN_T, JD_MARGIN_R, 0);
				layoutLeft.setLayoutParams(LP_Left);
				
				LinearLayout.LayoutParams LP_layoutWtTop = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT ,(int)(WtViewHeight*0.5));
				layoutWtTop.setLayoutParams(LP_layoutWtTop);
				
	    		layoutWtTop.addView(layoutLeft);
	    		
				LinearLayout.LayoutParams LP_xxpk = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT ,LayoutParams.MATCH_PARENT );
				LP_xxpk.rightMargin = (int) (10 * myApp.GetHRate());
				layoutWtTop.addView(InitXxpkView(),LP_xxpk);
			}
			else
			{
				LinearLayout.LayoutParams LP_Left = new LinearLayout.LayoutParams(myApp.GetWidth(),LayoutParams.MATCH_PARENT);
				LP_Left.setMargins(JD_MARGIN_L, JD_MARGIN_T, JD_MARGIN_R, 0);
				layoutLeft.setLayoutParams(LP_Left);
				
				LinearLayout.LayoutParams LP_layoutWtTop = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT ,WtViewHeight);
				layoutWtTop.setLayoutParams(LP_layoutWtTop);
				
				layoutWtTop.addView(layoutLeft);
			}
			layoutAll.addView(layoutWtTop);

			LinearLayout.LayoutParams LP_HqToastItem = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, (int)(nCtrlHeight*0.7));
	    	//延时行情提示
			tdxZdyTextView mEditOutimeHq = new tdxZdyTextView(mContext);
			mEditOutimeHq.setText("延时行情不提供报价,登陆实时港股账号可查看");
			mEditOutimeHq.setTextAlign(4352);
			mEditOutimeHq.SetCommboxFlag(true);
			mEditOutimeHq.setTextSize((float) (myApp.GetNormalSize() * 0.7));
			mEditOutimeHq.setTextColor(Color.RED);
			// The red notice about delayed quotes appears only when IsSSGGLogin reports false.
			if(myApp.IsSSGGLogin() == false)
			{
				layoutAll.addView(mEditOutimeHq,LP_HqToastItem);
			}
			
			RelativeLayout layoutWtBottom = new RelativeLayout(context);
		    LinearLayout.LayoutParams LP_layoutWtBottom = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT ,LayoutParams.MATCH_PARENT);
		    layoutWtBottom.setLayoutParams(LP_layoutWtBottom);
			
			// The guide view depends on the flag set above and fills the bottom area's remaining
			// height when InitGuideView returns one.
			setFuncAndName(mQzQrFlag);
			View theView = InitGuideView();
			if(theView != null)
			{
		        LinearLayout.LayoutParams LP_GuideView = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT ,LayoutParams.MATCH_PARENT);
		    	layoutWtBottom.addView(theView,LP_GuideView);
			}
			Log.d("XXF", "买入界面装载完成GuideView"+this);
			layoutAll.addView(layoutWtBottom);   //添加引导图层，高度撑满
			// Drops everything super.InitView placed in the layout, so only layoutAll remains;
			// mLayoutBottom is removed again as well.
			layout.removeAllViews();
			layout.addView(layoutAll);
			
			layout.removeView(mLayoutBottom);

            InitCtrlInfo();
    		ResetJyData();
    		// Passing -1 sends the first security query when the bundle supplied a code and picks
    		// the default quote method.
    		SetCodeInfo(mstrZqdm, -1);
    		
    		mLayout =  layout;
        }            
	    
		return layout;
	}
	
	
	/**
	 * 消息处理 函数
	 */
	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr)
	{
		// Every message, handled or not, falls through to super.onNotify at the end.
		switch(nMsgID)
		{
			// Confirmation-box result: parameter 0 is the dialog id and parameter 1 is 1 when
			// confirmed. Dialog 8194 is the box opened by ClickEnter, so confirming it submits
			// with an empty fund password.
			case 1342177283:
				if(param != null)
				{
					int DialogId = Integer.valueOf(param.getParamByNo(0));
					int DoFlag =  Integer.valueOf(param.getParamByNo(1));
					if(DoFlag == 1)//点确认
					{
						switch(DialogId)
						{
							case 8194://确认买入
								OnGgWtjy("");
								break;
						}
					}
				}
				break;
				
			// Edit change message: parameter 0 is the edit's view id and parameter 1 its new text.
			// An unparsable id or price ends handling of this message.
			case 1342177419:
				if(param != null && mV2JyV2JyMgWtViewCtroller != null)
				{
					String szID = param.getParamByNo(0);
					String szWtJg = param.getParamByNo(1);
					if(szID != null && szWtJg != null && szID.length() != 0 && szWtJg.length() != 0)
					{
						float fWtJg = 0.0f;
						int nID = 0;
						
						try
						{
							nID =  Integer.valueOf(szID);
							fWtJg =  tdxTransfersDataTypeUtil.GetParseFloat(szWtJg);
						}catch(Exception e)
						{
							break;
						}
						
						// Price precision follows the typed price: 0.85 gives 4 decimals and a
						// step of "0.0001", while 12.5 gives 2 decimals and "0.01".
						if(fWtJg >= 0.0001f && nID == ID_EDITWTJG)//委托价
						{
							if(fWtJg < 1)
							{
								mEditWtJg.SetFloatWs(4);//精度为4 的 基础价格
								mZxbdjg = (float) 0.0001;
								
								if(mEditWtJg != null)
								{
									mEditWtJg.SetAdjustButtonData(String.format("%.4f", mZxbdjg));
								}
							}
							else
							{
								mEditWtJg.SetFloatWs(2);//精度为2 的 基础价格
								mZxbdjg = (float) 0.01;
								
								if(mEditWtJg != null)
								{
									mEditWtJg.SetAdjustButtonData(String.format("%.2f", mZxbdjg));
								}
							}
						}
						
						// Only when buying, and only when the text differs from the quoted
						// szCurNew string. For example, quoted "12.50" and typed "12.6" sends
						// ReqJskms110 with the funds and "12.6", while the quoted text itself
						// sends nothing.
						if(mbIsBuy == 0 && nID == ID_EDITWTJG && 0.01 < fWtJg)//买入时 才去计算可买数量 和当前委托价格不同时 才去计算
						{
							if(szCurNew != null && !(szCurNew.equals(szWtJg)))
							{
								mV2JyV2JyMgWtViewCtroller.ReqJskms110(mstrZqdm,mKyzj , fWtJg+"", mTdxMmbz);
							}
						}
					}
				}
				break;
			// Fills the largest whole-lot quantity: a maximum of 350 with lot 100 gives 3 lots, so
			// 300. A non-numeric maximum leaves 0.
			case 1342177433:
				String kmsl = "0";
				if((mZdkmsl != null && mZdkmsl.length() > 0))
				{
					kmsl = mZdkmsl;
				}
				
				Double nKmsl = 0.0000;
				try{
				    nKmsl = Double.valueOf(kmsl);
				}
				catch(Exception e)
				{
					
				}
				int szKmsl = (int)((nKmsl)/mMrsl);
			    
				if(mEditAWtSl != null) mEditAWtSl.setText((mMrsl*szKmsl)+"");
				break;
			// Half of the maximum in lots, rounded up unless that exceeds the maximum: 350 with
			// lot 100 gives ceil(1.75) = 2 lots, 200. A maximum of 50 gives ceil(0.25) = 1 lot,
			// 100, which is above 50, so the floor gives 0.
			case 1342177434:
				
				kmsl = "0";
				if((mZdkmsl != null && mZdkmsl.length() > 0))
				{
					kmsl = mZdkmsl;
				}
				try
				{
				    nKmsl = Double.valueOf(kmsl);
			
				    if(mEditAWtSl != null)
				    {
				    	int topKmsl = (int)(Math.ceil(nKmsl/mMrsl/2.0)*mMrsl);//1.2 = 2 0.8=1
				    	int bottomKmsl = (int)(Math.floor(nKmsl/mMrsl/2.0)*mMrsl);
				    	if(topKmsl <= nKmsl)mEditAWtSl.setText(topKmsl + "");
				    	else mEditAWtSl.setText(bottomKmsl + "");
				    }
				}catch(Exception e)
				{
					
				}
				break;
			// Same rounding for a third: 350 with lot 100 gives ceil(1.17) = 2 lots, 200.
			case 1342177435:
				
				kmsl = "0";
				if((mZdkmsl != null && mZdkmsl.length() > 0))
				{
					kmsl = mZdkmsl;
				}
				try
				{
				    nKmsl = Double.valueOf(kmsl);
			
				    if(mEditAWtSl != null)
				    {
				    	int topKmsl = (int)(Math.ceil(nKmsl/mMrsl/3.0)*mMrsl);//1.2 = 2 0.8=1
				    	int bottomKmsl = (int)(Math.floor(nKmsl/mMrsl/3.0)*mMrsl);
				    	if(topKmsl <= nKmsl)mEditAWtSl.setText(topKmsl + "");
				    	else mEditAWtSl.setText(bottomKmsl + "");
				    }
				}catch(Exception e)
				{
					
				}
				break;
				
			// Same rounding for a quarter: 350 with lot 100 gives ceil(0.875) = 1 lot, 100.
			case 1342177436:
				
				kmsl = "0";
				if((mZdkmsl != null && mZdkmsl.length() > 0))
				{
					kmsl = mZdkmsl;
				}
				try
				{
				    nKmsl = Double.valueOf(kmsl);
			
				    if(mEditAWtSl != null)
				    {
				    	int topKmsl = (int)(Math.ceil(nKmsl/mMrsl/4.0)*mMrsl);//1.2 = 2 0.8=1
				    	int bottomKmsl = (int)(Math.floor(nKmsl/mMrsl/4.0)*mMrsl);
				    	if(topKmsl <= nKmsl)mEditAWtSl.setText(topKmsl + "");
				    	else mEditAWtSl.setText(bottomKmsl + "");
				    }
				}catch(Exception e)
				{
					
				}
				break;
			default: break;
		}
	    return super.onNotify(nMsgID, param, nCtrlPtr);	
	}
	
	/**
	 * Keyboard-enter path with the same lock guard as the order button.
	 */
	private void OnKeyInput()
	{
		if(mbLockJy != true){
		    ClickEnter();
		}
		else
		{
			ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
		}
	}
	
	/**
	 * In the full form, keyboard enter acts like the order button and then hides the keyboard. In
	 * quick mode it checks that price and quantity are non-empty and opens the quick confirmation
	 * with account text, name, price, code, quantity and a direction caption and colour.
	 */
	@Override
	protected void ProcessKeyBoardEnter(int nEditId) 
	{
		if(!mQuickJwFlag)
		{
			OnKeyInput();
			
			myApp.GetTdxKeyBoard().HideKey();
    	}
		else
    	{
    		String szGdxx = "";
    		
    		tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
    		if(theV2JyUserInfo != null)
    		{
    			szGdxx = theV2JyUserInfo.mGdInfo.GetGdxx();
    		}
    		String szWtjg = mEditWtJg.getText().toString().trim();// 委托价格
    		String szWtsl = mEditAWtSl.getText().toString().trim();// 委托数量
    		if(szWtjg.length() == 0) ToastTs("请输入委托价格");
    		else if(szWtsl.length() == 0)ToastTs("请输入委托数量");
    		else
    		{
    			int btnColor = myApp.GetTdxColorSetV2().GetGGFlaTrdMsgBoxColor("TxtOkColor");
    			String btnText = "";
    			
    			if(this.mbIsBuy == 0)
    			{
    				btnColor = myApp.GetTdxColorSetV2().GetGGFlaTrdMsgBoxColor("Buy");
    				btnText = "美股买入";
    			}
    			else
    			{
    				btnColor = myApp.GetTdxColorSetV2().GetGGFlaTrdMsgBoxColor("Sell");
    				btnText = "美股卖出";
    			}
    			showQuickJySureDialog(szGdxx, mstrZqmc, szWtjg, mstrZqdm, szWtsl, btnText, btnColor);
    		}
    	}
	}

	/**
	 * A price picked in the side panel goes into the price edit; null or empty prices are ignored.
	 */
	@Override
	protected void SetFromXxpkPrice(String price) 
	{
		if(mEditWtJg != null && price != null && price.length() > 0)
		{
			mEditWtJg.setText(price);
		}
		
		super.SetFromXxpkPrice(price);
	}
	
	/**
	 * A missing "mmflag" gives 0 (buy), as Bundle.getInt defaults to 0. ResetJyData then
	 * recomputes the direction code for the new direction and code. This has to run before
	 * InitView, which reads mQuickJwFlag.
	 */
	@Override
	public void setBundleData(Bundle data)
	{
		super.setBundleData(data);
		
		if(data!= null)
		{
			mbIsBuy = data.getInt("mmflag");	//买入 or 卖出 标志
			mstrZqdm = data.getString("zqdm");	//证券代码
			mQuickJwFlag = data.getBoolean("sdjy", false);
		}
		
		ResetJyData();
	}
	
	/**
	 * Info type 1 returns the current code; every other type is answered by the base class.
	 */
	@Override
	public String GetJavaViewInfo(int nInfoType)
	{
	 	String szRet = null;
	 	
		switch(nInfoType)
		{
			case 1://获取当前股票代码
				szRet = mstrZqdm;
				break;				
			default:
				szRet = super.GetJavaViewInfo(nInfoType);
				break;
		}
		
		return szRet;
	}
	
	/**
	 * OK in the quick confirmation submits with an empty fund password unless an order is still
	 * locked, then lets the base class finish.
	 */
	@Override
	public void onQuickWtjyOK(boolean showFxtsToast)
	{
		if(mbLockJy != true){
			OnGgWtjy("");//普通证券
		}
		else
		{
			ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
		}
		
		super.onQuickWtjyOK(showFxtsToast);
	}
	
	/**
	 * 查询结果处理 函数
	 */
	@Override
	public int SetViewInfo(String strType,JIXCommon theJIXComm)
	{
		// Security reply: funds come from field 350, or from field 301 when 350 is missing, empty
		// or below 0.0001.
		if(strType.equals("zqxx_1124"))
		{
			theJIXComm.MoveToFirst();
    		String strKyzj = theJIXComm.GetItemValueFromID(350);
    		if(strKyzj == null || strKyzj.isEmpty() || tdxTransfersDataTypeUtil.GetParseFloat(strKyzj)<0.0001f)
    		{
        		strKyzj = theJIXComm.GetItemValueFromID(301);
    		}
    		
			String strName = theJIXComm.GetItemValueFromID(141) ;
			String strWtjg = theJIXComm.GetItemValueFromID(145) ;
			
			
			mstrZqmc = strName;
			
			if(mTextGpmc != null)
			{
				mTextGpmc.setText(strName);
			}
			
			// Outside quick mode, passes code, name and market code out through SendCallBackMsg
			// and calls SetCurPange(1).
			if(!mQuickJwFlag)
			{
				//向外 派发查询到弹出 sc 界面
				SendCallBackMsg(mstrZqdm,  mstrZqmc, mSetCode + "");   
				
				SetCurPange(1);
			}
			
			if(strWtjg == null || strWtjg.isEmpty())
			{
				strWtjg = "0.0000";
			}
			
			// 最小委托单位
			String msgs = theJIXComm.GetItemValueFromID(187);
			// Field 187 sets the quantity step and lot size when it is non-empty and not "0";
			// otherwise mMrsl keeps its previous value, 100 by default.
			if(msgs != null && msgs.length() != 0 && !msgs.equals("0"))
			{
				mEditAWtSl.SetAdjustButtonData(msgs);
				if(msgs.equals("0"))  mMrsl = 1; 
				else mMrsl = Integer.valueOf(msgs);
			}
			
			if(mEditAWtSl != null)
			{
				mEditAWtSl.SetIntStep(mMrsl);//设置整型步长
			}
			
			// Funds are kept and shown only when buying; selling leaves mKyzj unchanged.
			if(mbIsBuy == 0)
			{
				
				if(strKyzj == null || strKyzj.length() == 0) strKyzj = "0";
				
				mKyzj = strKyzj;
				
				if(mTxtKy != null)
				{
					mTxtKy.setText(strKyzj);
				}
			}

			// Price precision follows the quoted price; a missing price becomes "0.0000" and takes
			// the 4-decimal branch.
			mZxbdjg = (float) 0.01;
			
			if( tdxTransfersDataTypeUtil.GetParseFloat(strWtjg) < 1)
			{
				mEditWtJg.SetFloatWs(4);//精度为4 的 基础价格
				
				mZxbdjg = (float) 0.0001;
				
				if(mEditWtJg != null)
				{
					mEditWtJg.SetAdjustButtonData(String.format("%.4f", mZxbdjg));
				}
			}
			else
			{
				mEditWtJg.SetFloatWs(2);//精度为2 的 基础价格
				if(mEditWtJg != null)
				{
					mEditWtJg.SetAdjustButtonData(""+ String.format("%.2f", mZxbdjg));
				}
			}
			
			// szCurNew is recorded before the price edit is filled, so a price-change message
			// carrying the same text does not trigger another buyable request.
			szCurNew = strWtjg;
			if(mEditWtJg != null) mEditWtJg.setText(strWtjg);
			
			// Buying asks for the buyable quantity with the funds and quoted price (reply
			// "jskms_110"); selling asks for holdings (reply "gfcx_1114").
			if(mbIsBuy == 0)
			{
				mV2JyV2JyMgWtViewCtroller.ReqJskms110(mstrZqdm,strKyzj,szCurNew, mTdxMmbz);
			}
			else
			{
				mV2JyV2JyMgWtViewCtroller.ReqJsCx(mCxFuncId,mstrSendMark,mJsonJycxExtra);
			}
		}
		// Holdings reply: scans rows 1 to nNum for the first whose field 140 equals the current
		// code. Its field 201 becomes the sellable text and mZdkmsl; an empty field shows "0"
		// without changing mZdkmsl, and no matching row leaves the text untouched.
		if(strType.equals("gfcx_1114"))//1114
		{
			
			int nNum = theJIXComm.GetTotalReturn() ;  
	        theJIXComm.MoveToFirst();
	        
	        for(int i =1; i <= nNum;i++)
	        {
	        	 theJIXComm.MoveToLine(i);
	        	 
	        	 String  szDm = theJIXComm.GetItemValueFromID(140);
	        	 String  szMcsl = theJIXComm.GetItemValueFromID(201);
		   
	        	 if(mstrZqdm.equals(szDm))
	        	 {
	        		 if(szMcsl == null || szMcsl.length() == 0)
	        		 {
    					mTxtKm.setText("0");
    					break;
	        		 }
	        		 
	        		mTxtKm.setText(szMcsl);
	        		
	        		mZdkmsl = szMcsl;
	        		break;
	        	 }
	        }
		}
		
		// Buyable reply: field 201 is used when it parses to at least 1. Otherwise funds and
		// quoted price are parsed as integers and divided, so 1000 and 25 give 40. A quoted price
		// below 0.0001 shows 0 and returns 1, skipping super.SetViewInfo, and any exception, such
		// as division by zero, shows 0.
		if(strType.equals("jskms_110"))//110
		{
			theJIXComm.MoveToFirst();
			String strKmsl = theJIXComm.GetItemValueFromID(201);
			
			try{
				
				if(strKmsl == null || strKmsl.length() == 0 || tdxTransfersDataTypeUtil.GetParseInt(strKmsl) < 1){
					if(szCurNew != null || szCurNew.length() > 0)
					{
						try
						{
							if(tdxTransfersDataTypeUtil.GetParseDouble(szCurNew) < 0.0001)
							{
								mTxtKm.setText("0");
								return 1;
							}
							int nKmgs = tdxTransfersDataTypeUtil.GetParseInt(mKyzj) / tdxTransfersDataTypeUtil.GetParseInt(szCurNew);
							mZdkmsl = nKmgs+"";
							mTxtKm.setText(nKmgs+"");
						}
						catch(Exception e)//这里容错
						{
							mTxtKm.setText("0");
						}
					}
					else
					{
						mTxtKm.setText("0");
					}
				}
				else
				{
					mZdkmsl = strKmsl;
					mTxtKm.setText(strKmsl+"");
				}
			}
			catch(Exception e){
				mTxtKm.setText("0");
			}
		}
		
		// Order reply: an empty field 149 means accepted and shows the contract number from field
		// 146; otherwise the text of field 149 is shown. Quick mode uses the quick feedback
		// dialog, the full form a message box.
		if(strType.equals("mgwt_202"))
		{
			String strWtbh = "";
			theJIXComm.MoveToFirst();
			String  strRetInfo = theJIXComm.GetItemValueFromID(149); 
			
			if(strRetInfo.length() == 0) 
			{
				strWtbh = theJIXComm.GetItemValueFromID(146);  
				if(mQuickJwFlag)
		    	{
		    		showQuickJySubmitFeekBackDialog("您的申请已提交，合同号是:"+strWtbh, true);
		    	}
		    	else
		    	{
		    		tdxMessageBox("您的申请已提交，合同号是:"+strWtbh);
		    	}
			}
			else
			{
				if(mQuickJwFlag)
		    	{
		    		showQuickJySubmitFeekBackDialog(strRetInfo, false);
		    	}
		    	else
		    	{//普通港股
		    		tdxMessageBox(strRetInfo);
		    	}
			}
			
			//处理 清除代码和名称
			if(myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "GPWTCLEANDATA",0)==1){
				CleanViewData();
			}
			
			AfterWtJy();
		}
		
		// Unlocks ordering and closes the waiting dialog that ShowJyWtDialog opened when the order
		// was sent.
		if(strType.equals("FLAG_RECEWT"))// //通信还原成功
		{
			//还原解锁
			mbLockJy = false;
					
			 DismissJywtDialog();
		}
		return super.SetViewInfo(strType,theJIXComm);
	}
	
	@Override
	public void BtnWtSubmitBack(String szSendMark,String szResult)
	{
		if(mQuickJwFlag)
		{
			showQuickJySubmitFeekBackDialog(szResult, false);
		}
		else
		{
			tdxMessageBox(szResult);
		}
		
		super.BtnWtSubmitBack(szSendMark, szResult);
	}
	
	/**
	 * 清除委托提交时界面数据
	 */
	public void AfterWtJy()
	{
		// Clears the inputs and re-queries the same security, so funds and maximum quantities are
		// refreshed after the order.
		CleanCtrl();
		if(mV2JyV2JyMgWtViewCtroller != null && mstrZqdm != null && !mstrZqdm.isEmpty() )
		{
			mV2JyV2JyMgWtViewCtroller.ReqZqxx1124(mstrZqdm,  0,  0,  mbIsBuy,2);
		}
	}
	
	@Override
	public void CleanViewData()
	{
		//委托价格 委托数量
		if(mEditWtJg != null)
		{
			mEditWtJg.setText("");
		}
		
		if(mEditAWtSl != null)
		{
			mEditAWtSl.setText("");
		}
		
		if(mEditGpdm != null)
		{
			mEditGpdm.setText("");
		}
		
		if(mTextGpmc != null)
		{
			mTextGpmc.setText("");
		}
		
		if(mTxtKm != null)
		{
			mTxtKm.setText("");
		}
		
		if(mTxtKy != null)
		{
			mTxtKy.setText("");
		}
		
		if(mJyWtGgInfo2 != null)
		{
			mJyWtGgInfo2.CleanCont();
		}
		
		mstrZqdm = "";
		mstrZqmc = "";
		
	}
	
	public void InitCtrlInfo()
	{
		// Hints, button caption and the max-quantity label follow mbIsBuy; each control is
		// null-checked because the quick strip doesn't create all of them.
		if(mbIsBuy == 0)//买入
		{
			if(mEditWtJg != null)
			{
	        	mEditWtJg.setHint("买入价");
			}
			
			if(mEditAWtSl != null)
			{
	        	mEditAWtSl.setHint("买入量");
			}
			
			//按键 显示
			if(mBtnOkBig != null)
			{
				mBtnOkBig.setText("买入");
			}
			
			if(mLabelKm != null)
			{
	            mLabelKm.setText("可买");
			}
	    }
		else
		{
			if(mEditWtJg != null)
			{
	        	mEditWtJg.setHint("卖出价");
			}
			
			if(mEditAWtSl != null)
			{
	        	mEditAWtSl.setHint("卖出量");
			}
			
			//按键 显示
			if(mBtnOkBig != null)
			{
	            mBtnOkBig.setText("卖出");
			}
			
			if(mLabelKm != null)
			{
	            mLabelKm.setText("可卖");
			}
		}
	}
	
	@Override
	public void OnGgWtjy(String zjmm) 
	{
		// Sends the order with the current texts. The lock and waiting dialog are set before the
		// request, so a second tap can't send again before the reply.
		String szWtjg = mEditWtJg.getText().toString().trim();// 委托价格
		String szWtsl = mEditAWtSl.getText().toString().trim();// 委托数量
		
		if(mbLockJy != true)
		{
			// Without the fund-password option, orders go straight out with code, price, quantity,
			// direction code and quote-method number.
			if(mIsOrderZjmm == 0)
			{
				ShowJyWtDialog();
				
				mbLockJy = true;
				//证券代码 委托价格 委托数量 委托方向 买卖方向
				mV2JyV2JyMgWtViewCtroller.ReqMgwt202(mstrZqdm, szWtjg, szWtsl, mTdxMmbz,mWtTdxBjfs.mBjfsNo);
			}
			else
			{
				tdxV2JyUserInfo v2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
				// With the option on, the order goes out with the password when it is null or
				// non-empty, when there is no user info, or when the user's mNeedYzzmmFlag is
				// non-zero. An empty password with flag 0 opens the password dialog instead, which
				// is what the "" calls from the confirmations reach.
				if(zjmm == null || !zjmm.isEmpty() || v2JyUserInfo == null || v2JyUserInfo.mNeedYzzmmFlag != 0)
				{
					ShowJyWtDialog();
					
					mbLockJy = true;
					//证券代码 委托价格 委托数量 委托方向 买卖方向
					mV2JyV2JyMgWtViewCtroller.ReqMgwt202(mstrZqdm,szWtjg, szWtsl,mTdxMmbz,mWtTdxBjfs.mBjfsNo,zjmm);
				}
				else
				{
					ShowViewZjmmDialog();//弹出资金密码输入框
				}
			}
		}
	}
	
	private void ShowJyWtDialog()
	{
		//普通委托的时候 弹出 
	    if(mTdxJywtDialog != null && !mTdxJywtDialog.isShowing())
	    {
	    	mTdxJywtDialog.show();
	    }
	    
        mJywtHandler.sendEmptyMessageDelayed(16, 30000);//没关闭的 弹框
	}
	
	private void ClickEnter()
	{
		// Checks the inputs and opens confirmation box 8194; only its confirm result in onNotify
		// sends the order.
		String szWtjg = mEditWtJg.getText().toString().trim();// 委托价格
		String szWtsl = mEditAWtSl.getText().toString().trim();// 委托数量
		// The maximum is taken from the displayed text of mTxtKm; an empty text counts as "0".
		String szZdkm =  mTxtKm.getText().toString().trim();// 最大可卖
		if(szZdkm == null || szZdkm.length() == 0) szZdkm ="0";
		if(szWtjg.length() == 0)ToastTs("请输入委托价格");
		else if(szWtsl.length() == 0)ToastTs("请输入委托数量");
		else
		{
			String szQrTs = "";
			//判断委托价格
			try
			{
			    // A price that fails to parse or is below 0.0001 is rejected before any dialog
			    // appears.
			    if(tdxTransfersDataTypeUtil.GetParseDouble(szWtjg) < 0.0001)
			    {
			    	tdxMessageBox("输入的交易价格无效");
			    	return;
			    }
			}catch (Exception e)
			{
				tdxMessageBox("输入的交易价格无效");
				e.printStackTrace();
				return;
			}
			
			try
			{
				// Exceeding the maximum only adds a warning and does not block: a maximum of "300"
				// with "500" typed appends the warning line to the confirmation.
				if(mbIsBuy == 0)
				{
					 //超出
					 if(tdxTransfersDataTypeUtil.GetParseFloat(szZdkm) < tdxTransfersDataTypeUtil.GetParseFloat(szWtsl))
				     {
						 szQrTs = "买入数量大于最大可买，交易可能不成功.";
				     }
				 
				}
				else
				{  
					 //超出
					 if(tdxTransfersDataTypeUtil.GetParseFloat(szZdkm) < tdxTransfersDataTypeUtil.GetParseFloat(szWtsl))
				     {
						 szQrTs = "卖出数量大于最大可卖，交易可能不成功.";
				     }
				}	
				
			}catch (NumberFormatException e1)
			{
				e1.printStackTrace();
			}
			
			
			String szMmfx = "";
			
			if(mbIsBuy == 0) szMmfx = "买入";
			else szMmfx = "卖出";
			String szGdxx = "";
    		
    		tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
    		if(theV2JyUserInfo != null)
    		{
    			szGdxx = theV2JyUserInfo.mGdInfo.GetGdxx();
    		}
    		
    		String szJldw = "股";
	    	
    		// One confirmation line per item, each a caption and value separated by "\r\r", with
    		// blank lines between them and any warning at the end.
    		String szCont = "操作类别:\r\r"+szMmfx+"\r\n\r\n"
        			+"证券代码:\r\r" + this.mstrZqdm+"\r\n\r\n" +
        			"证券名称:\r\r"+ mstrZqmc+"\r\n\r\n" +
        			"委托价格:\r\r" + szWtjg+"\r\n\r\n" +
        			"委托数量:\r\r" + szWtsl+szJldw +
        			"\r\n\r\n" + "报价方式:\r\r" + mWtTdxBjfs.mstrBjfsDes+ "\r\n\r\n"+ szQrTs;
    		tdxMessageBox(8194,"请确认以下信息",szCont,"确认","取消");
		}
	}
	@Override
	protected void SetCodeInfo(String szCode, int nRzrqFlag,int nSetCode) 
	{
		if(nSetCode != -1)
		{
			mSetCode = nSetCode;
		}
		else
		{
			mSetCode = 74;
		}
		
		SetCodeInfo(szCode, nSetCode);
		super.SetCodeInfo(szCode, nRzrqFlag, nSetCode);
	}
	
	
	public void SetCodeInfo(String szCode, int nSetCode)
	{
		// A non-empty code clears the inputs, stores and shows the code and queries the security;
		// a null or empty code leaves everything as is but still resets the quote method.
		if(szCode != null && !szCode.isEmpty())
		{	
			//清除控件数据
			CleanCtrl();
			
			mstrZqdm = szCode;
			
			if(mEditGpdm != null)
			{
				mEditGpdm.setText(szCode);
			}
			
			if(mEditWtJg != null)
			{
				mEditWtJg.SetUseGgMode(false);
			}

			//发送查询 1124
			if(mV2JyV2JyMgWtViewCtroller != null)
			{
				mV2JyV2JyMgWtViewCtroller.ReqZqxx1124(mstrZqdm,  0,  0,  mbIsBuy,2);
			}
		}
		
		// Each call resets the quote method to the manager's first entry, replacing any earlier
		// choice made through SetTdxBjfs.
		if(tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetMgBjfs() != null && tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetMgBjfs().size() >= 1)
		{
			mWtTdxBjfs = (tdxBjfsMan.tdxBjfs)tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetMgBjfs().get(0);
		}
		
		ResetJyData();
	}
	
	public void ResetJyData()
	{
		//设置默认报价方式
		if(mWtTdxBjfs == null && tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetMgBjfs() != null && tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetMgBjfs().size() >= 1)
		{
			mWtTdxBjfs = (tdxBjfsMan.tdxBjfs)tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetMgBjfs().get(0);
		}
		
		if(mbIsBuy == 0)	//买入
		{
			mTdxMmbz = 0;
			
			if(mstrZqdm != null && mstrZqdm.length() == 5)
			{
				mTdxMmbz = 67;
			}
		}
		else				//卖出
		{
			mTdxMmbz =  1;
			
			if(mstrZqdm != null && mstrZqdm.length() == 5)
			{
				mTdxMmbz = 68;
			}
		}
		
		if(mCommBjfs != null)
		{
			mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);
		}
	}
	
	@Override
	public void SetTdxBjfs(tdxBjfsMan.tdxBjfs getCurTdxBjfs)
	{
		// A null choice keeps the current quote method; either way ResetJyData refreshes the
		// display.
		if(getCurTdxBjfs != null)
		{
			mWtTdxBjfs = getCurTdxBjfs;
		}
		
		ResetJyData();
	}
	
	@Override
	protected void CleanCtrl()
	{
		//委托价格
		if(mEditWtJg != null)
		{
			mEditWtJg.setText("");
		}
		
		//委托数量
		if(mEditAWtSl != null)
		{
			mEditAWtSl.setText("");
		}
		
		//股票信息
		if(mJyWtGgInfo2 != null)
		{
			mJyWtGgInfo2.CleanCont();
		}
		
		if(mCommGddm != null)
		{
			mCommGddm.setText("");
		}
		
		if(mTxtKm != null)
		{
			mTxtKm.setText("");
		}
		
		if(mTxtKy != null)
		{
			mTxtKy.setText("");
		}
		
		if(mTextGpmc != null)
		{
			mTextGpmc.setText("");
		}
	}
	
	public void SettdxGgQuickExitListener(tdxMgQuickExitListener listener)
	{
		// Stores the listener that the quick strip's dismiss tab calls.
		mtdxMgQuickExitListener = listener;
	}
	
	/**
	 * Implemented by the owner of the quick strip; onQuickExit runs when the dismiss tab is
	 * tapped, before the "QuickWtClose" message is sent.
	 */
	public interface tdxMgQuickExitListener
	{
		public void onQuickExit();
	}
}
