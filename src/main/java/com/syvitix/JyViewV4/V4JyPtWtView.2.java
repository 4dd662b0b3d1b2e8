package com.syvitix.JyViewV4;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.JyViewV3.V2JyWtBaseViewPt;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxAdjustEdit;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxJywtGgInfo2;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.CfgDefine.tdxScinfo2;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import java.util.ArrayList;

/**
 * Order-entry screen for one buy or sell ticket, in two layouts: a compact quick-trade strip when
 * mQuickJwFlag is set, and otherwise a full panel with code, quote mode, price, quantity,
 * available amounts and the confirm button.
 */
public class V4JyPtWtView extends V2JyWtBaseViewPt {

	private V4JyWtViewCtroller mJyWtViewCtroller; //普通委托操作类

	private tdxAdjustEdit mEditWtJg; //委托价格
	private tdxAdjustEdit mEditAWtSl; //委托数量

	private tdxZdyTextView mCommBjfs; //报价方式
	private tdxBjfsMan.tdxBjfs mWtTdxBjfs; //当前选中报价方式

	private V4JyWtViewCtroller.tdxRzrq mWtTdxRzrq; //融资融券
	private boolean mbRzrqFlag;
	private tdxLabel mLabelWtjg;
	private tdxScinfo2 mScInfo2;
	private tdxJywtGgInfo2 mJyWtGgInfo2;
	private String mstrZqdm; //证券代码
	private boolean mbLockJy;//锁定交易界面了

	private tdxZdyTextView mEditGpdm;
	private tdxZdyTextView mTextGpmc;
	private boolean mQuickJwFlag;
	private tdxQuickExitListener mtdxQuickExitListener;
	private int mbIsBuy; //0:买入 1:卖出
	private tdxZdyTextView mLabelKy, mLabelKm, mTxtKy, mTxtKm;

	private String mQzQrFlag;
	private int mInitFunNo;
	private View mLayout;
	private int mTsfxOpen;     //是否交易风险提示开关
	private int mTstsXxfs;    //交易提示信息方式设置
	private String mKmsl; //可买(卖)数量

	private tdxZdyTextView mCommZkq;
	private int mKyViewID;          //指定新老版交易可用界面
	private int mRqmcKyShow;        //融券卖出可用显示
	private int mPtJySellKmQunry;   //普通交易卖出前可卖查询
	private int mWtjyBtnOk;	        //委托确定按钮替换功能设置
	private String mWtjyBtnOkPTDrWtHtml;		//委托确定按钮替换普通交易当日委托页面
	private String mWtjyBtnOkXYDrWtHtml;		//委托确定按钮替换信用交易当日委托页面
	private int mBjfsBtn;		    //报价方式点击控制
	private int mSHGzbz;		    //上海国债最少托数的控制[下单数量]
	private int mSZGzbz;		    //深圳国债最少托数的控制[下单数量]
	private int mSHGZBddw;		    //上海国债最少托数的控制[百单单位]
	private int mSZGZBddw;		    //深圳国债最少托数的控制[百单单位]
	private int mSHKmsl;			//上海国债最少托数的控制[可买数量]
	private int mSZKmsl;			//深圳国债最少托数的控制[可买数量]
	private int mGzHgFlag;           //是否支持国债回购  1支持 0不支持
	private int mQueryIPO;           //是否查询新股列表  1支持 0不支持
	private int mIsOnlyAgjy;		//委托界面代码输入时，是否仅可以为a股代码输入  0：仅支持a股代码  1：支持任意代码
	private int mJywtAddZxg;	//交易委托界面增加的自选股
	private ArrayList<V4IpoGgInfo> mIpoGgList;
	private String mszGzzktsToast; //国债实际占款天数
	private int mPtJyCheckUpSdx;
	private int mRzbuyJyCheckUpSdx;
	private int mRqsellJyCheckUpSdx;
	private int mDbpbuyJyCheckUpSdx;
	private String mSdjyPtmrPageId;
	private String mSdjyDbpmrPageId;
	private String mSdjyRzmrPageId;
	private String mSdjyRqmcPageId;
	private int mSellAddZxg; //卖出是否增加自选股设置
	private int mQsid; //券商id
	private int mIsXyZkq;  //信用自定义资金账号 1：支持 0：不支持
	private tdxV2JyUserInfo.XyZkqInfo mCurXyZkqInfo;
	private int mBuyJjKmDw;//普通交易基金可买数量根据基金阶梯控制,0：关闭 1：开启
	private String mWebToNum;  //从web传递过来的委托数量
	//kcb
	private boolean mKcbcpFlag;

	class V4IpoGgInfo {
		String szZqdm = "", szZqmc = "", szZgdm = "", szFxJg = "", szSzed = "", szZdNum = "", szZgNum = "";
		int szZhlb = -1;

		public V4IpoGgInfo( String szZqdm, String szZqmc, String szZgdm,
				String szFxJg, String szSzed, String szZdNum, String szZgNum, int szZhlb ) {
			this.szZqdm = szZqdm;
			this.szZqmc = szZqmc;
			this.szZgdm = szZgdm;
			this.szFxJg = szFxJg;
			this.szSzed = szSzed;
			this.szZdNum = szZdNum;
			this.szZgNum = szZgNum;
			this.szZhlb = szZhlb;
		}
	}

	/**
	 * 初始化控件
	 */
	@Override
	public View InitView(Handler handler, Context context) {
		JD_MARGIN_L = 0;
		JD_MARGIN_R = 0;
		mTsfxOpen = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase( GetCurJyQsID(),"TSFXOPEN", 0 );
		mTstsXxfs = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"TSTSXXFS",0);
		mKyViewID = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"AGWTJYVIEWKYID",301);
		mRqmcKyShow = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"RQMCKYSHOW",0);
		mPtJySellKmQunry = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"PTJYSELLKMQUNRY",0);
		mWtjyBtnOk = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"WTJYBTNOK",0);
		mWtjyBtnOkPTDrWtHtml = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(),"PTWTJYBTNOKDRWTHTML","jyhtml/works/stock/drwt.html");
		mWtjyBtnOkXYDrWtHtml = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(),"XYWTJYBTNOKDRWTHTML","jyhtml/works/xy_query/drwt.html");
		mBjfsBtn = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"BJFSBTN",0);
		mSHGzbz = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"JYWTSLCVTSH",0);
		mSZGzbz = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"JYWTSLCVTSZ",0);
		mSHGZBddw = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"JYWTSLCVTSHBDDW",0);
		mSZGZBddw = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"JYWTSLCVTSZBDDW",0);
		mSHKmsl = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"JYWTSLCVTSHKMDW",0);
		mSZKmsl = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"JYWTSLCVTSZKMDW",0);
		mGzHgFlag = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"JYGZHGFLAG",0);
		mQueryIPO = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"QUERYIPO",0);
		mIsOnlyAgjy = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"AGWT",0);
		mJywtAddZxg = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"JYWTADDZXG",1);
		mPtJyCheckUpSdx = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"JYSDX",0);
		mRzbuyJyCheckUpSdx = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"RZBUYJYSDX",0);
		mRqsellJyCheckUpSdx = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"RQSELLJYSDX",0);
		mDbpbuyJyCheckUpSdx = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"DBPBUYJYSDX",0);
		mSdjyPtmrPageId = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(),"SDPTMRPAGEID","Mobile.Stock.buy");
		mSdjyDbpmrPageId = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(),"SDDBPMRPAGEID","Mobile.DBP.Credit.buy");
		mSdjyRzmrPageId = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(),"SDRZMRPAGEID","Mobile.Credit.rzmr");
		mSdjyRqmcPageId = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(),"SDRQMCPAGEID","Mobile.Credit.rqmc");
		mSellAddZxg = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"SELLADDZXG",0);
		mQsid = tdxAppFuncs.getInstance().GetQsCfgIntFrame("QSID", 0);
		mIsXyZkq=tdxAppFuncs.getInstance().GetQsCfgIntFrame("XYJYZKQ",0);
		mBuyJjKmDw = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "BUYJJKMDW", 0);
		// The view type picks the direction. Any other value leaves mbIsBuy at its default 0, so
		// unknown view types build as a buy screen.
		if( mViewType == 1380253696 ){	//普通买入界面
			mbIsBuy = 0;
		}else if( mViewType == 1380319232 ){//普通卖出界面
			mbIsBuy = 1;
		}
		int textcolor = Color.rgb(80, 80, 80);
		int bbackcolor = tdxColorSetV2.getInstance().GetDefaultColor("BackColor");
		// The base InitView must run before the controller cast below, because it sets
		// mV2JyViewCtroller. Every later use of mJyWtViewCtroller depends on that cast having
		// succeeded.
		RelativeLayout mControlView = (RelativeLayout) super.InitView(handler, context);
		if(mV2JyViewCtroller instanceof V4JyWtViewCtroller){
			mJyWtViewCtroller = (V4JyWtViewCtroller) mV2JyViewCtroller;
		}
		mHandler = handler;
		float vTxtSize = (float)(0.8* tdxAppFuncs.getInstance().GetNormalSize());
		LinearLayout colLayout = new LinearLayout(context);
		colLayout.setWeightSum(8);
		colLayout.setOrientation(LinearLayout.VERTICAL);
		mJyScrollView = colLayout;
		int nGetheight = GetLayoutheight();
		double halfHeight = nGetheight*0.5;
		// Row height fits six rows and seven bottom gaps into half the layout height. For example,
		// a height of 1000 with JD_MARGIN_B = 20 and JD_MARGIN_T = 10 gives (500 - 15*7 - 10)/6 =
		// 64.
		int nHeight = (int)((halfHeight - (int)(0.75*JD_MARGIN_B)*7 - JD_MARGIN_T)/6);
		int nLLEditTMarginLR = (int) (0.8*tdxAppFuncs.getInstance().GetMarginLeft());
		// The IPO list is created only for a normal (non-credit) buy screen with IPO querying on.
		// The confirm button checks that mIpoGgList is non-null before it uses the list.
		if(mQueryIPO == 1 && mHostType == 0 && mbIsBuy == 0){

			mIpoGgList = new ArrayList<V4IpoGgInfo>();
			//页面加载请求是所有新股
			mJyWtViewCtroller.ReqQueryIPO("","");
		}
		if(mQuickJwFlag) {
			LinearLayout.LayoutParams layoutParams1 = null;
			LinearLayout.LayoutParams layoutParams2 = null;
			LinearLayout.LayoutParams layoutParamsT = null;
			// In quick mode nHeight is reused as a width, half the screen minus both side margins,
			// so the price and quantity boxes sit side by side.
			nHeight = tdxAppFuncs.getInstance().GetWidth()/2-nLLEditTMarginLR*2;
			int nEditHeight = (int)(45* tdxAppFuncs.getInstance().GetVRate());
			layoutParams1 = new LinearLayout.LayoutParams(
					nHeight, nEditHeight);
			layoutParams1.setMargins(nLLEditTMarginLR, 0, (int) (nLLEditTMarginLR), (int) (0.75 * JD_MARGIN_B));
			mEditWtJg = new tdxAdjustEdit(context, this,this.mHandler);
			mEditWtJg.setId(10);
			mEditWtJg.setTextSize(vTxtSize);
			mEditWtJg.SetTdxType(3);
			mEditWtJg.setHint("价格");
			mEditWtJg.SetCurShowKeyBoardType(2);
			mEditWtJg.SetAdjustType(2);
			// In quick mode the text-message popup also needs mSdjyPopFlag == 1. The full layout
			// checks only mWtslPopupWindow.
			if( mWtslPopupWindow >= 1 && mSdjyPopFlag == 1 ){
				mEditWtJg.setTextMessageFlag(true);
			}
			mEditWtJg.setGravity(Gravity.CENTER);
			if(mbIsBuy == 0) {
				mEditWtJg.ResetUpPic("btn_quick_spin_up_buy", "btn_quick_spin_up_buy");
				mEditWtJg.ResetDownPic("btn_quick_spin_down_buy", "btn_quick_spin_down_buy");
				mEditWtJg.ResetEditPic("adjusteditbox_quick_buy",
						"adjusteditbox_quick_buy");
				mEditWtJg.SetCurShowKeyBoardEnterChar("普通\n买入");
				// On a credit host (mHostType 1), the keyboard enter caption replaces the plain
				// buy/sell caption. mbRzrqFlag chooses margin wording over collateral wording.
				if(mHostType == 1) {
					if(mbRzrqFlag) {
						mEditWtJg.SetCurShowKeyBoardEnterChar("融资\n买入");
					}
					else{
						mEditWtJg.SetCurShowKeyBoardEnterChar("担保品\n买入");
					}
				}
			}
			else{
				mEditWtJg.ResetUpPic("btn_quick_spin_up_sell","btn_quick_spin_up_sell");
				mEditWtJg.ResetDownPic("btn_quick_spin_down_sell", "btn_quick_spin_down_sell");
				mEditWtJg.ResetEditPic("adjusteditbox_quick_sell",
						"adjusteditbox_quick_sell");
				mEditWtJg.SetCurShowKeyBoardEnterChar("普通\n卖出");
				if(mHostType == 1) {
					if(mbRzrqFlag) {
						mEditWtJg.SetCurShowKeyBoardEnterChar("融券\n卖出");
					}
					else{
						mEditWtJg.SetCurShowKeyBoardEnterChar("担保品\n卖出");
					}
				}
			}
			mEditWtJg.SetEditTextColor(Color.rgb(100, 100, 100));
			mEditWtJg.setHighlightColor(Color.rgb(100, 100, 100));
			mEditWtJg.GetLayoutView().setBackgroundColor(bbackcolor);
			mEditAWtSl = new tdxAdjustEdit(context, this,this.mHandler);
			mEditAWtSl.setTextSize(vTxtSize);
			mEditAWtSl.SetTdxType(3);
			mEditAWtSl.SetAdjustType(1);
			mEditAWtSl.SetCurShowKeyBoardType(3);
			mEditAWtSl.setGravity(Gravity.CENTER);
			if( mWtslPopupWindow >= 1 && mSdjyPopFlag == 1 ){
				mEditAWtSl.SetShowErrorPadding((int)(20*tdxAppFuncs.getInstance().GetHRate()), (int)(5*tdxAppFuncs.getInstance().GetVRate()), (int)(15*tdxAppFuncs.getInstance().GetVRate()));
				mEditAWtSl.setTextMessageFlag(true);
				mEditAWtSl.SetErrorBackgroundAbove(tdxAppFuncs.getInstance().GetResDrawable("jy_sl_popup"));
				mEditAWtSl.SetErrorBackground(tdxAppFuncs.getInstance().GetResDrawable("jy_sl_popup"));
				mEditAWtSl.SetFocusShowErrorFlag(true);
			}
			mEditAWtSl.setHint("数量");
			mEditAWtSl.setId(11);
			if(mbIsBuy == 0) {
				mEditAWtSl.ResetUpPic("btn_quick_spin_up_buy", "btn_quick_spin_up_buy");
				mEditAWtSl.ResetDownPic("btn_quick_spin_down_buy", "btn_quick_spin_down_buy");
				mEditAWtSl.ResetEditPic("adjusteditbox_quick_buy",
						"adjusteditbox_quick_buy");
				mEditAWtSl.SetCurShowKeyBoardEnterChar("普通\n买入");
				if(mHostType == 1) {
					if(mbRzrqFlag) {
						mEditAWtSl.SetCurShowKeyBoardEnterChar("融资\n买入");
					}
					else if(mJyBtnHintTxtFlag != 0 && mTdxBaseItemInfo != null
							&& !TextUtils.isEmpty(mTdxBaseItemInfo.mstrTitle)) {
						mEditAWtSl.SetCurShowKeyBoardEnterChar(mTdxBaseItemInfo.mstrTitle);
					}
					else {
						mEditAWtSl.SetCurShowKeyBoardEnterChar("担保品\n买入");
					}
				}
			}
			else{
				mEditAWtSl.ResetUpPic("btn_quick_spin_up_sell","btn_quick_spin_up_sell");
				mEditAWtSl.ResetDownPic("btn_quick_spin_down_sell", "btn_quick_spin_down_sell");
				mEditAWtSl.ResetEditPic("adjusteditbox_quick_sell",
						"adjusteditbox_quick_sell");
				mEditAWtSl.SetCurShowKeyBoardEnterChar("普通\n卖出");
				if(mHostType == 1) {
					if(mbRzrqFlag) {
						mEditAWtSl.SetCurShowKeyBoardEnterChar("融券\n卖出");
					}
					else if(mJyBtnHintTxtFlag != 0 && mTdxBaseItemInfo != null
							&& !TextUtils.isEmpty(mTdxBaseItemInfo.mstrTitle)) {
						mEditAWtSl.SetCurShowKeyBoardEnterChar(mTdxBaseItemInfo.mstrTitle);
					}
					else {
						mEditAWtSl.SetCurShowKeyBoardEnterChar("担保品\n卖出");
					}

				}
			}
			mEditAWtSl.SetEditTextColor(Color.rgb(100, 100, 100));
			mEditAWtSl.setHighlightColor(Color.rgb(100, 100, 100));
			mEditAWtSl.GetLayoutView().setBackgroundColor(bbackcolor);
			// The keyboard is shown at once on the quantity box, so the quick strip opens ready
			// for typing.
			mEditAWtSl.ShowKeyBoard(true);

			// Strip height is two edit rows, the 8-unit padding under the edit row, and the
			// 20-unit close bar.
			int height = nEditHeight * 2 + (int) (8* tdxAppFuncs.getInstance().GetVRate())
					+ (int) (20*tdxAppFuncs.getInstance().GetVRate());

			LinearLayout llLayout = new LinearLayout(context);

			llLayout.setOrientation(1);
			LinearLayout.LayoutParams llLayoutlp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, height);
			llLayoutlp.gravity = Gravity.BOTTOM;
			llLayout.setLayoutParams(llLayoutlp);

			LinearLayout llEditLayout = new LinearLayout(context);
			llEditLayout.setPadding(0, 0, 0, (int) (8* tdxAppFuncs.getInstance().GetVRate()));
			llEditLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("BackColor"));
			llEditLayout.setOrientation(0);
			int nWrapLayoutHeitht = (int) (8*tdxAppFuncs.getInstance().GetVRate()) + nEditHeight;
			LinearLayout.LayoutParams wrapLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, nWrapLayoutHeitht);
			llEditLayout.setLayoutParams(wrapLayoutParam);
			// Both edit boxes share layoutParams1, so they always get the same size and margins.
			llEditLayout.addView(mEditWtJg.GetLayoutView(), layoutParams1);

			llEditLayout.addView(mEditAWtSl.GetLayoutView(), layoutParams1);

			LinearLayout labelLayout = new LinearLayout(context);
			labelLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("BackColor"));
			labelLayout.setPadding(0, 0, 0, 0);
			labelLayout.setOrientation(LinearLayout.HORIZONTAL);
			layoutParamsT = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, nEditHeight);
			layoutParamsT.gravity = Gravity.CENTER_VERTICAL;
			labelLayout.setLayoutParams(layoutParamsT);
			LinearLayout.LayoutParams layoutParamsInfo = new LinearLayout.LayoutParams(nHeight, nEditHeight);
			layoutParamsInfo.setMargins(nLLEditTMarginLR, 0, nLLEditTMarginLR, 0);

			mJyWtGgInfo2 = new tdxJywtGgInfo2(context, this, mQuickJwFlag);
			labelLayout.addView(mJyWtGgInfo2.GetShowView(), layoutParamsInfo);

			layoutParams2 = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()/2, LinearLayout.LayoutParams.FILL_PARENT);
			LinearLayout.LayoutParams layoutParamsT2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			LinearLayout.LayoutParams layoutParamsT50 = new LinearLayout.LayoutParams((int) (40* tdxAppFuncs.getInstance().GetHRate()), LinearLayout.LayoutParams.FILL_PARENT);

			//可用
			mLabelKy = new tdxZdyTextView(context);
			mLabelKy.setTextColor(textcolor);
			mLabelKy.setText("可用");
			mLabelKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.63f);
			mLabelKy.setLayoutParams(layoutParamsT50);
			mLabelKy.setPadding(0,0,0,0);
			layoutParamsT =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			layoutParamsT.topMargin=(int)(3*tdxAppFuncs.getInstance().GetVRate());
			layoutParamsT.bottomMargin=(int)(2*tdxAppFuncs.getInstance().GetVRate());
			mTxtKy = new tdxZdyTextView(context);
			mTxtKy.setTextAlign(4352);
			mTxtKy.setLayoutParams(layoutParamsT);
			mTxtKy.setText("");
			if( mbIsBuy == 0){
				mTxtKy.SetCommBoxBkg("quick_buykyzj_buy", "quick_buykyzj_buy");
			}else{
				mTxtKy.SetCommBoxBkg("quick_buykyzj_sell", "quick_buykyzj_sell");
			}
			mTxtKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.6f);
			mTxtKy.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("TxtColor"));
			LinearLayout layoutT5 = new LinearLayout(context);
			layoutT5.setLayoutParams(layoutParams2);
			layoutT5.addView(mTxtKy);

			//可买数量
			mLabelKm = new tdxZdyTextView(context);
			mLabelKm.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("SubTxtColor"));
			mLabelKm.setText("可买");
			mLabelKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.63f);
			mLabelKm.setLayoutParams(layoutParamsT50);
			mLabelKm.setPadding(0,0,0,0);
			mTxtKm = new tdxZdyTextView(context);
			mTxtKm.setLayoutParams(layoutParamsT2);
			mTxtKm.setTextAlign(257);
			mTxtKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.6f);
			mTxtKm.setTextColor(tdxColorSetV2.getInstance().GetGGFlaTrdColor("TxtColor"));
			mTxtKm.setText("");
			mTxtKm.setPadding(0,0,0,0);
			LinearLayout layoutT6 = new LinearLayout(context);
			layoutT6.setLayoutParams(layoutParams2);
			layoutT6.addView(mLabelKm);
			layoutT6.addView(mTxtKm);
			LinearLayout layoutT = new LinearLayout(context);
			layoutT.setOrientation(0);
			layoutT.addView(layoutT6);
			labelLayout.addView(layoutT, layoutParamsInfo);

			RelativeLayout relativeLayout_dismiss = new RelativeLayout(mContext);
			relativeLayout_dismiss.setBackgroundDrawable(tdxAppFuncs.getInstance()
					.GetResDrawable("quick_jy_dismiss"));
			// Closing the quick strip notifies the local listener first and then the OEM host with
			// "QuickWtClose". Either listener may be absent.
			relativeLayout_dismiss.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mtdxQuickExitListener != null) {
						mtdxQuickExitListener.onQuickExit();
					}
					if(mOemListener != null){
						tdxCallBackMsg callBackMsg = new tdxCallBackMsg("QuickWtClose");
						mOemListener.onOemNotify(callBackMsg.GetMsgObj());
					}
				}
			});
			relativeLayout_dismiss.setGravity(Gravity.RIGHT);
			RelativeLayout.LayoutParams layoutParamsclose = new RelativeLayout.LayoutParams((int) (45*tdxAppFuncs.getInstance().GetHRate()),
					(int) (20* tdxAppFuncs.getInstance().GetVRate()));
			layoutParamsclose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			layoutParamsclose.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			layoutParamsclose.rightMargin = (int) (10*tdxAppFuncs.getInstance().GetHRate());

			RelativeLayout rlLayout = new RelativeLayout(context);
			rlLayout.setPadding(0,0,0,0);
			rlLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					(int) (20*tdxAppFuncs.getInstance().GetVRate())));
			rlLayout.addView(relativeLayout_dismiss, layoutParamsclose);

			// Children stack top to bottom: close bar, info and amount labels, then the edit
			// boxes.
			llLayout.addView(rlLayout);
			llLayout.addView(labelLayout);
			llLayout.addView(llEditLayout);
			llLayout.setBackgroundColor(android.graphics.Color.TRANSPARENT);
			mControlView.setBackgroundColor(android.graphics.Color.TRANSPARENT);

			mControlView.addView(llLayout);

			// The same end-of-init sequence runs in both layouts. The flag is reset before
			// InitCtrlInfo and ResetJyData, and a quote request goes out only when a code is
			// already known.
			mKcbcpFlag = false;
			InitCtrlInfo();
			ResetJyData();
			if(mJyWtViewCtroller != null && mstrZqdm != null && mstrZqdm.length() > 0){
				mJyWtViewCtroller.ReqGghq178(mstrZqdm);
			}
			// The quick layout returns here and skips the full panel built below.
			return mControlView;
		}
		LinearLayout buttonLayout = new LinearLayout(context);
		buttonLayout.setOrientation(0);
		LinearLayout.LayoutParams bjfsLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, nHeight);
		int nETRight = (int)(1.5*tdxAppFuncs.getInstance().GetHRate());
		bjfsLayoutParams.setMargins(nETRight, 0,0,0);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, nHeight);
		layoutParams.setMargins(nLLEditTMarginLR, 0, nLLEditTMarginLR,
				(int) (0.75 * JD_MARGIN_B));

		// 股票代码和名称
		LinearLayout ggLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams gglayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, nHeight);
		gglayoutParams.setMargins(nLLEditTMarginLR, 0, nLLEditTMarginLR, (int)(0.75 * JD_MARGIN_B));
		ggLayout.setOrientation(LinearLayout.HORIZONTAL);
		ggLayout.setLayoutParams(gglayoutParams);

		LinearLayout.LayoutParams layoutParamsT =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT, 1);

		mEditGpdm = new tdxZdyTextView(mContext);
		mEditGpdm.SetPadding((int)(15* tdxAppFuncs.getInstance().GetHRate()), 0);
		// The name box is also seeded with the code. It shows the code until a quote fills in the
		// name.
		mEditGpdm.setText(mstrZqdm);
		mEditGpdm.setTextAlign(257);
		mEditGpdm.setId(14);
		mEditGpdm.SetCommboxFlag(true);
		mEditGpdm.setTextSize(vTxtSize);
		mEditGpdm.setHint("请输入代码");
		mEditGpdm.setHintTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("SubTxtColor"));
		mEditGpdm.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("CodeColor"));
		ggLayout.addView(mEditGpdm, layoutParamsT);

		mTextGpmc = new tdxZdyTextView(mContext);
		mTextGpmc.SetPadding((int)(15* tdxAppFuncs.getInstance().GetHRate()), 0);
		mTextGpmc.setText(mstrZqdm);
		mTextGpmc.setTextAlign(272);
		mTextGpmc.setTextSize(vTxtSize);
		mTextGpmc.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("NameColor"));
		ggLayout.addView(mTextGpmc, layoutParamsT);

		ggLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the code row opens the code selection dialog for the current direction
				// and trade type.
				ShowViewDialog(mbIsBuy, mQzQrFlag);
			}
		});

		ggLayout.setBackgroundColor(bbackcolor);
		if(mbIsBuy == 0) {
			ggLayout.setBackgroundDrawable(tdxAppFuncs.getInstance()
					.GetResDrawable("adjusteditbox_buy"));
		}
		else{
			ggLayout.setBackgroundDrawable(tdxAppFuncs.getInstance()
					.GetResDrawable("adjusteditbox_sell"));
		}
		colLayout.addView(ggLayout, gglayoutParams);
		colLayout.addView(buttonLayout, layoutParams);
		//报价方式
		tdxLabel lablebjfs = new tdxLabel(context,this);
		lablebjfs.SetLabelText("报价方式:");
		lablebjfs.setLabelWidth(0);
		if( mbIsBuy == 0){
			lablebjfs.SetLabelStyle(1, "下单", -1, -1, -1);
		}else{
			lablebjfs.SetLabelStyle(1, "下单", -1, -1, -1);
		}
		mCommBjfs = new tdxZdyTextView(context);
		mCommBjfs.setId(2);
		mCommBjfs.setTextSize(vTxtSize);
		mCommBjfs.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("QuotationsColor"));
		// mWtTdxBjfs and mQzQrFlag are read without null checks, so both must be set before
		// InitView runs.
		mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);
		if( mbIsBuy == 0){
			mCommBjfs.SetCommBoxBkg("commbox_buy", "commbox_buy");
		}else{
			mCommBjfs.SetCommBoxBkg("commbox_sell", "commbox_sell");
		}
		// Quote-mode selection is always clickable, except on short-sell (TM_RQMC) screens, where
		// BJFSBTN set to non-zero disables it.
		if(!mQzQrFlag.equals("TM_RQMC")) {
			mCommBjfs.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mJyWtViewCtroller != null) {
						mJyWtViewCtroller.onViewClick(v);
					}
				}
			});
		}else{
			if( mBjfsBtn == 0 )
				mCommBjfs.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mJyWtViewCtroller != null) {
							mJyWtViewCtroller.onViewClick(v);
						}
					}
				});
		}
		mCommBjfs.setTextAlign(4352);

		buttonLayout.addView(mCommBjfs, bjfsLayoutParams);
		if(mbIsBuy == 0) {
			buttonLayout.setBackgroundColor(bbackcolor);
		}
		else{
			buttonLayout.setBackgroundColor(bbackcolor);
		}


		//委托价格

		int mnLabWith = (int)(tdxAppFuncs.getInstance().GetLabelWidth()*0);
		mLabelWtjg = new tdxLabel(context,this);
		mLabelWtjg.setLabelWidth(mnLabWith);
		//防止自动弹出键盘
		LinearLayout focusLayout =new LinearLayout(mContext);
		LinearLayout.LayoutParams focusParams = new LinearLayout.LayoutParams(0,0);
		focusLayout.setLayoutParams(focusParams);
		focusLayout.setFocusable(true);
		focusLayout.setFocusableInTouchMode(true);
		colLayout.addView(focusLayout);

		mEditWtJg = new tdxAdjustEdit(context, this,this.mHandler,5,nHeight,false);
		mEditWtJg.setId(10);
		mEditWtJg.setTextSize(vTxtSize);
		mEditWtJg.SetAdjustType(2);
		mEditWtJg.SetTdxType(5);
		mEditWtJg.SetCurShowKeyBoardType(4);
		if( mWtslPopupWindow >= 1 ){
			mEditWtJg.setTextMessageFlag(true);
		}
		mEditWtJg.setGravity(Gravity.CENTER);
		mEditWtJg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
		mEditWtJg.setHighlightColor(Color.rgb(100, 100, 100));
		mEditWtJg.SetAdjustEditTextDelayed(true);
		// Short-sell price edits turn on the check-button change option.
		if(mQzQrFlag.equals("TM_RQMC")) {
			mEditWtJg.SetCheckButtonChangeData(true);
		}
		mEditWtJg.GetLayoutView().setBackgroundColor(bbackcolor);
		if(mbIsBuy == 0) {
			mEditWtJg.ResetUpPic("btn_spin_up_buy", "btn_spin_up_buy_p");
			mEditWtJg.ResetDownPic("btn_spin_down_buy", "btn_spin_down_buy_p");
			mEditWtJg.ResetEditPic("adjusteditbox_buy","adjusteditbox_buy");
		}
		else{
			mEditWtJg.ResetUpPic("btn_spin_up_sell","btn_spin_up_sell_p");
			mEditWtJg.ResetDownPic("btn_spin_down_sell", "btn_spin_down_sell_p");
			mEditWtJg.ResetEditPic("adjusteditbox_sell","adjusteditbox_sell");
		}
		colLayout.addView(mEditWtJg.GetLayoutView(), layoutParams);
		//委托价格提示信息
		mJyWtGgInfo2 = new tdxJywtGgInfo2(context, this,mQuickJwFlag);
		LinearLayout.LayoutParams layoutParamsJywtGgInfo = new LinearLayout.LayoutParams(
				tdxAppFuncs.getInstance().GetWidth()*2/3, nHeight / 2);
		layoutParamsJywtGgInfo.setMargins(nLLEditTMarginLR, 0, nLLEditTMarginLR, (int)(0.75 * JD_MARGIN_B));
		colLayout.addView(mJyWtGgInfo2.GetShowView(),layoutParamsJywtGgInfo);


		//委托数量
		tdxLabel lableAWtSl = new tdxLabel(context,this);
		lableAWtSl.setLabelWidth(mnLabWith);
		mEditAWtSl = new tdxAdjustEdit(context, this,this.mHandler,5,nHeight,false);
		mEditAWtSl.setTextSize(vTxtSize);

		((tdxEditText) mEditAWtSl.GetEditText()).SetTdxLen(10);
		mEditAWtSl.SetTdxType(3);
		mEditAWtSl.SetAdjustType(1);

		mEditAWtSl.SetCurShowKeyBoardType(5);
		mEditAWtSl.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));

		if( mWtslPopupWindow >= 1 ){
			mEditAWtSl.SetShowErrorPadding((int)(20*tdxAppFuncs.getInstance().GetHRate()), (int)(5*tdxAppFuncs.getInstance().GetVRate()), (int)(15*tdxAppFuncs.getInstance().GetVRate()));
			mEditAWtSl.setTextMessageFlag(true);
			mEditAWtSl.SetErrorBackgroundAbove(tdxAppFuncs.getInstance().GetResDrawable("jy_sl_popup"));
			mEditAWtSl.SetErrorBackground(tdxAppFuncs.getInstance().GetResDrawable("jy_sl_popup"));
			mEditAWtSl.SetFocusShowErrorFlag(true);
		}
		mEditAWtSl.setGravity(Gravity.CENTER);
		mEditAWtSl.setId(11);
		mEditAWtSl.setHighlightColor(Color.rgb(100,100,100));
		mEditAWtSl.GetLayoutView().setBackgroundColor(bbackcolor);
		if(mbIsBuy == 0) {
			mEditAWtSl.ResetUpPic("btn_spin_up_buy","btn_spin_up_buy_p");
			mEditAWtSl.ResetDownPic("btn_spin_down_buy", "btn_spin_down_buy_p");
			mEditAWtSl.ResetEditPic("adjusteditbox_buy", "adjusteditbox_buy");
		}
		else{
			mEditAWtSl.ResetUpPic("btn_spin_up_sell", "btn_spin_up_sell_p");
			mEditAWtSl.ResetDownPic("btn_spin_down_sell", "btn_spin_down_sell_p");
			mEditAWtSl.ResetEditPic("adjusteditbox_sell", "adjusteditbox_sell");
		}
		// A quantity passed from the web page is filled in only when it parses to at least 1.
		// Empty, zero or fractional values below 1 are ignored.
		if(!TextUtils.isEmpty(mWebToNum) && tdxTransfersDataTypeUtil.GetParseFloat(mWebToNum) >= 1) {
			mEditAWtSl.setText(mWebToNum);
		}
		colLayout.addView(mEditAWtSl.GetLayoutView(), layoutParams);

		tdxButton mbutton_blxl = new tdxButton(context);
		mbutton_blxl.SetResName("btn_commbox", "btn_commbox");
		mbutton_blxl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		RelativeLayout shwtslLayout = new RelativeLayout(context);

		int btnwidth = (int)(60*tdxAppFuncs.getInstance().GetHRate());
		int editnewwidth = (int)(tdxAppFuncs.getInstance().GetWidth()-tdxAppFuncs.getInstance().GetHRate()*90)/2;
		RelativeLayout.LayoutParams layoutParamsshwtslLayout = new RelativeLayout.LayoutParams(editnewwidth, nHeight);
		// This value is overwritten on the next line. The button is finally sized at btnwidth by
		// nHeight.
		RelativeLayout.LayoutParams layoutParamsbutton = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()-editnewwidth-btnwidth-tdxAppFuncs.getInstance().GetMarginLeft()*2, nHeight);

		layoutParamsbutton = new RelativeLayout.LayoutParams(btnwidth, nHeight);
		shwtslLayout.addView(mbutton_blxl,layoutParamsbutton);
		shwtslLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("editbox_shwtsl"));

		LinearLayout.LayoutParams layoutParamsOkBTN = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, nHeight);
		layoutParamsOkBTN.setMargins(nLLEditTMarginLR, 0, nLLEditTMarginLR, 0);

		mBtnOkBig = new tdxButton(mContext);
		mBtnOkBig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Order rules run in this order: a code must be chosen, the screen must not be
				// locked, the product must be supported, a new issue must not be bought here, and
				// a treasury repo asks for confirmation before ClickEnter.
				if (mstrZqdm == null || mstrZqdm.isEmpty()) {
					tdxMessageBox("请挑选股票后再进行交易操作.");
				} else {
					if (mbLockJy == false) {
						// When only A-share codes are allowed (mIsOnlyAgjy 0), any product with a
						// unit and a non-negative mGzbz is rejected.
						if ( mScInfo2 != null && mScInfo2.mstrJldw != null && mScInfo2.mGzbz >= 0 && (mIsOnlyAgjy == 0 )) {
							tdxMessageBox("不支持该品种的委托");
							return;
						} else if( mHostType == 0 && mbIsBuy == 0 && mQueryIPO == 1 && mIpoGgList != null && mScInfo2 != null ){
							String szZqdm = mEditGpdm.getText().toString().trim();
							boolean bIsNewGg = false;
							// A code counts as a new issue only when both the code and the account
							// class mZhlb match a list entry.
							for( int i=0; i < mIpoGgList.size(); i++ ){
								V4IpoGgInfo temp = mIpoGgList.get( i );
								if( temp != null && temp.szZqdm.equals(szZqdm) && mScInfo2.mZhlb == temp.szZhlb ){
									bIsNewGg = true;
									break;
								}
							}
							if( bIsNewGg == true ){
								tdxMessageBox("新股请通过 '新股申购' 菜单进行操作");
								return;
							}
						}
						// mScInfo2 is dereferenced here without the null check used above, so a
						// tap before security info arrives would fail.
						if( mHostType == 0 && mScInfo2.mGzbz == 3 ){ //国债
							// A positive occupancy-days value opens a confirm dialog with id 17
							// instead of submitting. Zero, empty or unparsable values submit
							// directly.
							if( tdxTransfersDataTypeUtil.GetParseInt(mszGzzktsToast) > 0 ){
								// 弹窗
								tdxMessageBox(17,"提示","实际占款天数为:" + mszGzzktsToast + "天,请按照实际年化利率报价.","确定","取消");
							}else{
								ClickEnter(true, true);
							}
						}else {
							ClickEnter(true, true);
						}
					}
					else{
						ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
					}
				}
			}
		});
		mBtnOkBig.setTextColor(Color.WHITE);
		mBtnOkBig.SetFakeBoldText(true);
		mBtnOkBig.setTextSize((float) (0.8 * tdxAppFuncs.getInstance().GetNormalSize()));
		// The sell button uses the pressed-style resource, and the buy button uses the normal one.
		if (mbIsBuy == 1) {
			mBtnOkBig.SetResName("textbutton_p", "textbutton_p");
		} else {
			mBtnOkBig.SetResName("textbutton", "textbutton");
		}

		//可用资金布局
		LinearLayout.LayoutParams layoutParamsKY = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth() * 2 / 3 / 2, LinearLayout.LayoutParams.FILL_PARENT);
		layoutParamsT = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		LinearLayout.LayoutParams layoutParamsT50 = new LinearLayout.LayoutParams((int) (40 * tdxAppFuncs.getInstance().GetHRate()), LinearLayout.LayoutParams.FILL_PARENT);
		//可用
		mLabelKy = new tdxZdyTextView(context);
		mLabelKy.setTextColor(textcolor);
		mLabelKy.setText("可用");
		mLabelKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.63f);
		mLabelKy.setLayoutParams(layoutParamsT50);
		mLabelKy.setPadding(0, 0, 0, 0);
		mTxtKy = new tdxZdyTextView(context);
		mTxtKy.setLayoutParams(layoutParamsT);
		mTxtKy.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.6f);
		mTxtKy.setTextColor(Color.rgb(64, 118, 184));
		mTxtKy.setPadding(0, 0, 0, 0);
		LinearLayout layoutT6 = new LinearLayout(context);
		layoutT6.setLayoutParams(layoutParamsKY);
		layoutT6.addView(mLabelKy);
		layoutT6.addView(mTxtKy);
		//最大可买数量
		mLabelKm = new tdxZdyTextView(context);
		mLabelKm.setTextColor(textcolor);
		mLabelKm.setText("可买");
		mLabelKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.63f);
		mLabelKm.setLayoutParams(layoutParamsT50);
		mLabelKm.setPadding(0, 0, 0, 0);
		mTxtKm = new tdxZdyTextView(context);
		mTxtKm.setLayoutParams(layoutParamsT);
		mTxtKm.setTextColor(Color.rgb(64, 118, 184));
		mTxtKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.6f);
		mTxtKm.setPadding(0, 0, 0, 0);
		mTxtKm.SetCommboxFlag(true);
		// Tapping the max-quantity text copies the last known buyable or sellable amount into the
		// quantity box.
		mTxtKm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mEditAWtSl != null) {
					mEditAWtSl.setText(mKmsl);
				}
			}
		});
		LinearLayout layoutT7 = new LinearLayout(context);
		layoutT7.setLayoutParams(layoutParamsKY);
		layoutT7.addView(mLabelKm);
		layoutT7.addView(mTxtKm);

		LinearLayout.LayoutParams layoutParamsTx = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				nHeight / 2);
		layoutParamsTx.setMargins(0, 0, 0, (int) (0.4 * JD_MARGIN_B));

		LinearLayout layoutTx = new LinearLayout(context);
		layoutTx.setOrientation(0);
		layoutTx.setLayoutParams(layoutParamsTx);
		layoutTx.addView(layoutT7);
		// Available funds are shown on buys, except margin buys when XYWTKYZJ is non-zero. On
		// sells they show only for short sells with RQMCKYSHOW set to 1.
		if (mbIsBuy == 0) {
			if (!mQzQrFlag.equals("TM_RZMR") && !mQzQrFlag.equals("TM_ZXRZMR")) {
				layoutTx.addView(layoutT6);
			} else if (tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "XYWTKYZJ", 0) == 0) {
				layoutTx.addView(layoutT6);
			}
		} else {
			if ((mRqmcKyShow == 1) && mQzQrFlag.equals("TM_RQMC")) {
				layoutTx.addView(layoutT6);
			}
		}

		//可用资金布局结束
		colLayout.addView(layoutTx);
		// On credit hosts the margin flag comes from the controller for this function number, and
		// the trade data is reset again. This happens after mbRzrqFlag was already used in quick
		// mode, so quick mode captions read the earlier value.
		if(mHostType == 1){
			if( mbIsBuy == 0){
				mWtTdxRzrq = mJyWtViewCtroller.GetCurBuyTdxRzrq(mInitFunNo); //获取当前买入融资融券标志
				mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo;
			}else{
				mWtTdxRzrq = mJyWtViewCtroller.GetCurSellTdxRzrq(mInitFunNo); //获取当前卖出融资融券标志
				mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo;
			}
			ResetJyData();
		}
		// With custom credit accounts enabled, margin buy and short sell share one row. The
		// account picker takes 2/3 and the confirm button 1/3.
		if(mIsXyZkq == 1 && mQzQrFlag != null && (mQzQrFlag.equals("TM_RQMC")|| mQzQrFlag.equals("TM_RZMR"))) {
			LinearLayout zkqPanel = new LinearLayout(context);
			zkqPanel.setOrientation(0);
			zkqPanel.setBackgroundColor(bbackcolor);
			mCommZkq = new tdxZdyTextView(context);
			mCommZkq.setId(4);
			mCommZkq.setTextSize((float)(0.58* tdxAppFuncs.getInstance().GetNormalSize()));
			mCommZkq.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("QuotationsColor"));
			mCommZkq.SetBold(true);

			if (mJyWtViewCtroller != null) {
				mCurXyZkqInfo = mJyWtViewCtroller.GetDefaultZkq();
			}
			if (mCurXyZkqInfo != null) {
				mCommZkq.setText(mCurXyZkqInfo.mstZkqParam);
			} else {
				mCommZkq.setText("");
			}

			if (mbIsBuy == 0) {
				mCommZkq.SetCommBoxBkg("jy_zkq_rzmr", "jy_zkq_rzmr");
			} else {
				mCommZkq.SetCommBoxBkg("jy_zkq_rqmc", "jy_zkq_rqmc");
			}
			// The picker is clickable only when a default account exists.
			if (mCurXyZkqInfo != null) {
				mCommZkq.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mJyWtViewCtroller != null) {
							mJyWtViewCtroller.onViewClick(v);
						}
					}
				});
			}
			mCommZkq.setTextAlign(4352);
			mCommZkq.SetPadding(0, 0, 0, 0);

			LinearLayout.LayoutParams layoutParamsZkq = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					nHeight);
			layoutParamsZkq.weight = 2;
			layoutParamsZkq.setMargins(0, 0, (int) (2 * tdxAppFuncs.getInstance().GetHRate()), 0);
			zkqPanel.addView(mCommZkq, layoutParamsZkq);
			LinearLayout.LayoutParams layoutParamsZkqBtn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					nHeight);
			layoutParamsZkqBtn.weight = 1;
			layoutParamsZkqBtn.setMargins((int) (2 * tdxAppFuncs.getInstance().GetHRate()), 0, 0, 0);
			zkqPanel.addView(mBtnOkBig, layoutParamsZkqBtn);
			colLayout.addView(zkqPanel, layoutParams);
		} else{
			colLayout.addView(mBtnOkBig, layoutParamsOkBTN);
		}

		LinearLayout.LayoutParams layoutParamstop = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()*2/3, LinearLayout.LayoutParams.FILL_PARENT);
		layoutParamstop.setMargins(JD_MARGIN_L, JD_MARGIN_T, JD_MARGIN_R, 0);
		colLayout.setLayoutParams(layoutParamstop);

		LinearLayout bodyLayout = new LinearLayout(context);
		bodyLayout.setOrientation(1);
		LinearLayout.LayoutParams layoutParamsbody = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		bodyLayout.setLayoutParams(layoutParamsbody);

		LinearLayout topLayout = new LinearLayout(context);
		topLayout.setOrientation(0);
		// The form and the bid/ask panel split the top half of the screen side by side. The guide
		// view fills the rest.
		LinearLayout.LayoutParams layoutParamsTop = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int)halfHeight);
		topLayout.setLayoutParams(layoutParamsTop);
		topLayout.addView(colLayout);

		layoutParamsTop = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		layoutParamsTop.rightMargin = (int) (tdxAppFuncs.getInstance().GetHRate()*10);
		topLayout.addView(InitXxpkView(), layoutParamsTop);
		bodyLayout.addView(topLayout);

		RelativeLayout guideView = new RelativeLayout(context);
		guideView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));


		// setFuncAndName must run before InitGuideView, because the guide is chosen by the same
		// trade type.
		setFuncAndName(mbIsBuy, mInitFunNo, mQzQrFlag);
		View objGuideView = null;
		objGuideView = InitGuideView(mQzQrFlag);

		if(objGuideView != null) {
			guideView.addView(objGuideView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		}

		bodyLayout.addView(guideView);

		// The base layout is cleared and replaced by this body. The base bottom bar is removed as
		// well.
		mControlView.removeAllViews();
		mControlView.addView(bodyLayout);
		mControlView.removeView(mLayoutBottom);
		mKcbcpFlag = false;
		InitCtrlInfo();
		ResetJyData();
		mLayout = mControlView;
		if(mJyWtViewCtroller != null && mstrZqdm != null && mstrZqdm.length() > 0){
			mJyWtViewCtroller.ReqGghq178(mstrZqdm);
		}
		return mControlView;

	}

}
