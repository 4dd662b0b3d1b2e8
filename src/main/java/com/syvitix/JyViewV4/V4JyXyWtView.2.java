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
import com.syvitix.JyViewV3.V2JyWtBaseViewXy;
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
 交易委托界面-证券
 */
@SuppressWarnings("deprecation")
public class V4JyXyWtView extends V2JyWtBaseViewXy {

	private V4JyWtViewXyCtroller mJyWtViewCtroller;
	private int mbIsBuy;
	private tdxBjfsMan.tdxBjfs mWtTdxBjfs;
	private boolean mbRzrqFlag;
	private V4JyWtViewXyCtroller.tdxRzrq mWtTdxRzrq;
	private tdxAdjustEdit mEditWtJg;
	private tdxAdjustEdit mEditAWtSl;
	private tdxZdyTextView mCommBjfs;
	private tdxLabel mLabelWtjg;
	private tdxJywtGgInfo2 mJyWtGgInfo2;
	private String mstrZqdm;
	private boolean mbLockJy;
	private tdxZdyTextView mTxtKy;
	private tdxZdyTextView mTxtKm;
	private tdxZdyTextView mLabelKm;
	private tdxZdyTextView mLabelKy;
	private tdxZdyTextView mTextGpmc;
	private tdxZdyTextView mEditGpdm;
	private tdxZdyTextView mCommZkq;
	private boolean mQuickJwFlag;
	private tdxQuickExitListener mtdxQuickExitListener;
	private String mKmsl;
	private View mLayout;
	private int mInitFunNo;
	private String mQzQrFlag;
	private int mTsfxOpen;
	private int mTstsXxfs;
	private int mKyViewID;
	private int mRqmcKyShow;
	private int mPtJySellKmQunry;
	private int mWtjyBtnOk;
	private String mWtjyBtnOkPTDrWtHtml;
	private String mWtjyBtnOkXYDrWtHtml;
	private int mBjfsBtn;
	private int mSHGzbz;
	private int mSZGzbz;
	private int mSHGZBddw;
	private int mSZGZBddw;
	private int mSHKmsl;
	private int mSZKmsl;
	private int mGzHgFlag;
	private int mQueryIPO;
	private int mIsOnlyAgjy;
	private int mJywtAddZxg;
	private ArrayList<V4IpoGgInfo> mIpoGgList;
	private String mszGzzktsToast;
	private int mPtJyCheckUpSdx;
	private int mRzbuyJyCheckUpSdx;
	private int mRqsellJyCheckUpSdx;
	private int mDbpbuyJyCheckUpSdx;
	private String mSdjyPtmrPageId;
	private String mSdjyDbpmrPageId;
	private String mSdjyRzmrPageId;
	private String mSdjyRqmcPageId;
	private int mSellAddZxg = 0;
	private int mQsid;
	private int mIsXyZkq;
	private int mDbpCheckRiskFlag;
	private tdxV2JyUserInfo.XyZkqInfo mCurXyZkqInfo;
	private int mBuyJjKmDw;
	private String mWebToNum;
	private boolean mKcbcpFlag;
	private tdxScinfo2 mScInfo2;

	@Override
	public View InitView(Handler HParent, Context context) {
		JD_MARGIN_L = 0;
		JD_MARGIN_R = 0;
		// All trade settings are read before super.InitView runs. This way every branch below,
		// including the early quick-trade return, sees the configured values. Each setting falls
		// back to the default given here when it is not configured.
		mTsfxOpen = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "TSFXOPEN", 0);
		mTstsXxfs = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "TSTSXXFS", 0);
		mKyViewID = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "AGWTJYVIEWKYID", 301);
		mRqmcKyShow = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "RQMCKYSHOW", 0);
		mPtJySellKmQunry = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "PTJYSELLKMQUNRY", 0);
		mWtjyBtnOk = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "WTJYBTNOK", 0);
		mWtjyBtnOkPTDrWtHtml = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "PTWTJYBTNOKDRWTHTML", "jyhtml/works/stock/drwt.html");
		mWtjyBtnOkXYDrWtHtml = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "XYWTJYBTNOKDRWTHTML", "jyhtml/works/xy_query/drwt.html");
		mBjfsBtn = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "BJFSBTN", 0);
		mSHGzbz = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTSLCVTSH", 0);
		mSZGzbz = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTSLCVTSZ", 0);
		mSHGZBddw = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTSLCVTSHBDDW", 0);
		mSZGZBddw = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTSLCVTSZBDDW", 0);
		mSHKmsl = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTSLCVTSHKMDW", 0);
		mSZKmsl = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTSLCVTSZKMDW", 0);
		mGzHgFlag = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYGZHGFLAG", 0);
		mQueryIPO = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "QUERYIPO", 0);
		mIsOnlyAgjy = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "AGWT", 0);
		mJywtAddZxg = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTADDZXG", 1);
		mPtJyCheckUpSdx = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYSDX", 0);
		mRzbuyJyCheckUpSdx = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "RZBUYJYSDX", 0);
		mRqsellJyCheckUpSdx = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "RQSELLJYSDX", 0);
		mDbpbuyJyCheckUpSdx = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "DBPBUYJYSDX", 0);
		mSdjyPtmrPageId = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "SDPTMRPAGEID", "Mobile.Stock.buy");
		mSdjyDbpmrPageId = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "SDDBPMRPAGEID", "Mobile.DBP.Credit.buy");
		mSdjyRzmrPageId = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "SDRZMRPAGEID", "Mobile.Credit.rzmr");
		mSdjyRqmcPageId = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "SDRQMCPAGEID", "Mobile.Credit.rqmc");
		mSellAddZxg = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "SELLADDZXG", 0);
		mQsid = tdxAppFuncs.getInstance().GetQsCfgIntFrame("QSID", 0);
		mDbpCheckRiskFlag = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "DBPMCCHECKRSIK", 0);
		mIsXyZkq = tdxAppFuncs.getInstance().GetQsCfgIntFrame("XYJYZKQ", 0);
		mBuyJjKmDw=tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "BUYJJKMDW", 0);
		//根据界面类型确定买卖方向
		if (mViewType == 1380384768){
			mbIsBuy = 0;
		}else if (mViewType == 1380450304){
			mbIsBuy = 1;
		}

		int textcolor = Color.rgb(80, 80, 80);// #505050
		int bkColor = tdxColorSetV2.getInstance().GetDefaultColor("BackColor");

		// The base view must be built first, because it sets mV2JyViewCtroller, which the cast
		// below depends on.
		RelativeLayout showView = (RelativeLayout) super.InitView(HParent, context);

		// mJyWtViewCtroller stays unset unless the base controller is this subtype. The IPO
		// request and the margin lookups further down call it directly, so they depend on this
		// cast having succeeded.
		if ( mV2JyViewCtroller instanceof V4JyWtViewXyCtroller ) {
			this.mJyWtViewCtroller = (V4JyWtViewXyCtroller) mV2JyViewCtroller;
		}
		//////////////////////////////////////////////////////////////
		//控制器
		mHandler = HParent;
		//////////////////////////////////////////////////////////////
		//主布局
		double dFontSize = tdxAppFuncs.getInstance().GetNormalSize();
		float fontSize = (float) (dFontSize * 0.8);
		LinearLayout layout = new LinearLayout(context);
		layout.setWeightSum(8);
		layout.setOrientation(LinearLayout.VERTICAL);
		mJyScrollView = layout;

		// Each row gets three quarters of the base bottom margin as its gap, e.g. JD_MARGIN_B = 20
		// gives 15.
		int paddbottom = (int) (JD_MARGIN_B * 0.75);

		int textH = GetLayoutheight();
		// Half of the layout height is shared by six rows, after removing seven row gaps and the
		// top margin. For example, textH = 1000, paddbottom = 15 and JD_MARGIN_T = 20 give (500 -
		// 105 - 20) / 6 = 62.
		int layheight = (int) ((textH*0.5 - paddbottom * 7 - JD_MARGIN_T)/6.0);
		int layLR = (int)(tdxAppFuncs.getInstance().GetMarginLeft()*0.8);

		// The IPO list is fetched only for normal (non-margin) buying. The order button later uses
		// it to turn away new-share codes. In every other case mIpoGgList stays null, and that
		// check is skipped.
		if(mQueryIPO == 1 && mHostType == 0 && mbIsBuy == 0) {
			mIpoGgList = new ArrayList<V4IpoGgInfo>();
			this.mJyWtViewCtroller.ReqQueryIPO("","");
		}


		//region 快速交易
		if ( mQuickJwFlag ){
			int nWidth = tdxAppFuncs.getInstance().GetWidth();
			// The price and quantity boxes share one row, each taking half the screen minus its
			// own left and right margins. For example, width 1080 and layLR 24 give 540 - 48 =
			// 492.
			int width = nWidth/2 - layLR*2;  //显示两个部（窗口1/2部件宽度）
			int heigth = (int) (45 * tdxAppFuncs.getInstance().GetVRate());
			LinearLayout.LayoutParams adjustWtJgParam = new LinearLayout.LayoutParams(width, heigth);
			adjustWtJgParam.setMargins(layLR, 0, layLR, paddbottom);
			//快速交易
			//价格
			mEditWtJg = new tdxAdjustEdit(context, this, mHandler);
			mEditWtJg.setId(10);
			mEditWtJg.setTextSize(fontSize);
			mEditWtJg.SetTdxType(3);
			mEditWtJg.setHint("价格");
			mEditWtJg.SetCurShowKeyBoardType(2);
			mEditWtJg.SetAdjustType(2);
			// Inline input messages are switched on only when both the quantity popup and the
			// quick-order popup settings are enabled.
			if (mWtslPopupWindow >= 1 && mSdjyPopFlag == 1) {
				mEditWtJg.setTextMessageFlag(true);
			}
			mEditWtJg.setGravity(Gravity.CENTER);

			/////////////////////////
			if (mbIsBuy == 0) {// 买入
				mEditWtJg.ResetUpPic("btn_quick_spin_up_buy", "btn_quick_spin_up_buy");
				mEditWtJg.ResetDownPic("btn_quick_spin_down_buy", "btn_quick_spin_down_buy");
				mEditWtJg.ResetEditPic("adjusteditbox_quick_buy", "adjusteditbox_quick_buy");
				mEditWtJg.SetCurShowKeyBoardEnterChar("普通\n买入");
				// On a margin host, the keyboard enter key shows the financing/securities-lending
				// label when mbRzrqFlag is set, and the collateral label otherwise. The plain
				// label set just above is only the fallback.
				if ( mHostType == 1 ){
					if ( mbRzrqFlag )
						mEditWtJg.SetCurShowKeyBoardEnterChar("融资\n买入");
					else
						mEditWtJg.SetCurShowKeyBoardEnterChar("担保品\n买入");
				}
			} else {// 卖出
				mEditWtJg.ResetUpPic("btn_quick_spin_up_sell", "btn_quick_spin_up_sell");
				mEditWtJg.ResetDownPic("btn_quick_spin_down_sell", "btn_quick_spin_down_sell");
				mEditWtJg.ResetEditPic("adjusteditbox_quick_sell", "adjusteditbox_quick_sell");
				mEditWtJg.SetCurShowKeyBoardEnterChar("普通\n卖出");
				if ( mHostType == 1 ){
					if ( mbRzrqFlag )
						mEditWtJg.SetCurShowKeyBoardEnterChar("融券\n卖出");
					else
						mEditWtJg.SetCurShowKeyBoardEnterChar("担保品\n卖出");
				}
			}
			mEditWtJg.SetEditTextColor(Color.rgb(100, 100, 100));
			mEditWtJg.setHighlightColor(Color.rgb(100, 100, 100));
			mEditWtJg.GetLayoutView().setBackgroundColor(bkColor);

			//数量
			mEditAWtSl = new tdxAdjustEdit(context, this, mHandler);
			mEditAWtSl.setTextSize(fontSize);
			mEditAWtSl.SetTdxType(3);
			mEditAWtSl.SetAdjustType(1);
			mEditAWtSl.SetCurShowKeyBoardType(3);
			mEditAWtSl.setGravity(Gravity.CENTER);
			mEditAWtSl.setHint("数量");

			if (mWtslPopupWindow >= 1 && mSdjyPopFlag == 1) {
				mEditAWtSl.SetShowErrorPadding((int) (20 * tdxAppFuncs.getInstance().GetHRate()),
						(int) (5 * tdxAppFuncs.getInstance().GetVRate()),
						(int) (15 * tdxAppFuncs.getInstance().GetVRate()));
				mEditAWtSl.setTextMessageFlag(true);
				mEditAWtSl.SetErrorBackgroundAbove(tdxAppFuncs.getInstance().GetResDrawable("jy_sl_popup"));
				mEditAWtSl.SetErrorBackground(tdxAppFuncs.getInstance().GetResDrawable("jy_sl_popup"));
				mEditAWtSl.SetFocusShowErrorFlag(true);
			}

			mEditAWtSl.setId(11);

			/////////////////////////
			if (mbIsBuy == 0) {// 买入
				mEditAWtSl.ResetUpPic("btn_quick_spin_up_buy", "btn_quick_spin_up_buy");
				mEditAWtSl.ResetDownPic("btn_quick_spin_down_buy", "btn_quick_spin_down_buy");
				mEditAWtSl.ResetEditPic("adjusteditbox_quick_buy", "adjusteditbox_quick_buy");
				mEditAWtSl.SetCurShowKeyBoardEnterChar("普通\n买入");
				if ( mHostType == 1 ){
					if ( mbRzrqFlag )
						mEditAWtSl.SetCurShowKeyBoardEnterChar("融资\n买入");
					else {
						// For collateral trades, a non-empty menu title replaces the fixed label,
						// but only when mJyBtnHintTxtFlag is set.
						if ((mJyBtnHintTxtFlag != 0) && mTdxBaseItemInfo != null && (!TextUtils.isEmpty(mTdxBaseItemInfo.mstrTitle))) {
							mEditAWtSl.SetCurShowKeyBoardEnterChar(mTdxBaseItemInfo.mstrTitle);
						} else {
							mEditAWtSl.SetCurShowKeyBoardEnterChar("担保品\n买入");
						}
					}
				}
			} else {// 卖出
				mEditAWtSl.ResetUpPic("btn_quick_spin_up_sell", "btn_quick_spin_up_sell");
				mEditAWtSl.ResetDownPic("btn_quick_spin_down_sell", "btn_quick_spin_down_sell");
				mEditAWtSl.ResetEditPic("adjusteditbox_quick_sell", "adjusteditbox_quick_sell");
				mEditAWtSl.SetCurShowKeyBoardEnterChar("普通\n卖出");
				if ( mHostType == 1 ){
					if ( mbRzrqFlag )
						mEditAWtSl.SetCurShowKeyBoardEnterChar("融券\n卖出");
					else{
						if ((mJyBtnHintTxtFlag != 0) && mTdxBaseItemInfo != null && (!TextUtils.isEmpty(mTdxBaseItemInfo.mstrTitle))) {
							mEditAWtSl.SetCurShowKeyBoardEnterChar(mTdxBaseItemInfo.mstrTitle);
						} else {
							mEditAWtSl.SetCurShowKeyBoardEnterChar("担保品\n卖出");
						}
					}
				}
			}
			mEditAWtSl.SetEditTextColor(Color.rgb(100, 100, 100));
			mEditAWtSl.setHighlightColor(Color.rgb(100, 100, 100));
			mEditAWtSl.GetLayoutView().setBackgroundColor(bkColor);
			mEditAWtSl.ShowKeyBoard(true);

			int edith = (int) (45 * tdxAppFuncs.getInstance().GetVRate());
			int gap = (int)(8 * tdxAppFuncs.getInstance().GetVRate());
			// The panel height is one gap, two rows of edit height, and the 20-unit close-button
			// strip. For example, VRate 1.0 gives 8 + 90 + 20 = 118.
			int allheight = gap + (edith * 2) + (int) (20 * tdxAppFuncs.getInstance().GetVRate());

			LinearLayout layOutQuckJw = new LinearLayout(context);
			layOutQuckJw.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams layout_quick_jw_Param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, allheight);
			layout_quick_jw_Param.gravity = Gravity.BOTTOM;
			layOutQuckJw.setLayoutParams(layout_quick_jw_Param);

			//价格输入框和委托数量输入框
			LinearLayout layOutJgSl = new LinearLayout(context);
			layOutJgSl.setPadding(0, 0, 0, gap);
			int scrollcolor = tdxColorSetV2.getInstance().GetGGFlaTrdColor("BackColor");
			layOutJgSl.setBackgroundColor(scrollcolor);
			layOutJgSl.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, edith + gap);
			layOutJgSl.setLayoutParams(layoutParams);


			// Both edit boxes share the same layout params object, so they get identical size and
			// margins.
			layOutJgSl.addView(mEditWtJg.GetLayoutView(), adjustWtJgParam);
			layOutJgSl.addView(mEditAWtSl.GetLayoutView(), adjustWtJgParam);

			//代码，名称
			LinearLayout layOutGgInfo = new LinearLayout(context);
			int bkg = tdxColorSetV2.getInstance().GetGGFlaTrdColor("BackColor");
			layOutGgInfo.setBackgroundColor(bkg);
			layOutGgInfo.setPadding(0, 0, 0, 0);
			layOutGgInfo.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams layQuckParm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, edith);
			layQuckParm.gravity = Gravity.CENTER_VERTICAL;
			layOutGgInfo.setLayoutParams(layQuckParm);
			LinearLayout.LayoutParams addGgParm = new LinearLayout.LayoutParams(width, edith);
			addGgParm.setMargins(layLR, 0, layLR, 0);
			mJyWtGgInfo2 = new tdxJywtGgInfo2(context, this, mQuickJwFlag);
			layOutGgInfo.addView(mJyWtGgInfo2.GetShowView(), addGgParm);
			//可用可买
			LinearLayout.LayoutParams addBtnLeleMft = new LinearLayout.LayoutParams(nWidth/2, -1);
			LinearLayout.LayoutParams addBtnLeleParm = new LinearLayout.LayoutParams(-1, -1);
			LinearLayout.LayoutParams btnInfolblParm = new LinearLayout.LayoutParams((int)(40* tdxAppFuncs.getInstance().GetHRate()),-1);
			//可用
			mLabelKy = new tdxZdyTextView(context);
			mLabelKy.setTextColor(textcolor);
			mLabelKy.setText("可用");
			mLabelKy.setTextSize( tdxAppFuncs.getInstance().GetNormalSize()*0.63f );
			mLabelKy.setLayoutParams( btnInfolblParm );
			mLabelKy.setPadding(0, 0, 0, 0);
			LinearLayout.LayoutParams textParmKy = new LinearLayout.LayoutParams(-1, -1);
			textParmKy.topMargin = (int)(3*tdxAppFuncs.getInstance().GetVRate());
			textParmKy.bottomMargin = (int)(2*tdxAppFuncs.getInstance().GetVRate());
			mTxtKy = new tdxZdyTextView(context);
			mTxtKy.setTextAlign(4352);
			mTxtKy.setLayoutParams(textParmKy);
			mTxtKy.setText("");

			if (mbIsBuy == 0) { // 买入
				mTxtKy.SetCommBoxBkg("quick_buykyzj_buy","quick_buykyzj_buy");
			} else {
				mTxtKy.SetCommBoxBkg("quick_buykyzj_sell","quick_buykyzj_sell");
			}
			mTxtKy.setTextSize( tdxAppFuncs.getInstance().GetNormalSize()*0.6f );
			mTxtKy.setTextColor( tdxColorSetV2.getInstance().GetGGFlaTrdColor("TxtColor") );

			LinearLayout labelKyLayer = new LinearLayout(context);

			labelKyLayer.setLayoutParams(addBtnLeleMft);
			labelKyLayer.addView(mTxtKy);
			
			//可买
			mLabelKm = new tdxZdyTextView(context);
			mLabelKm.setTextColor( tdxColorSetV2.getInstance().GetGGFlaTrdColor("SubTxtColor") );
			mLabelKm.setText("可买");
			mLabelKm.setTextSize( tdxAppFuncs.getInstance().GetNormalSize()*0.63f );
			mLabelKm.setLayoutParams(btnInfolblParm);
			mLabelKm.setPadding(0, 0, 0, 0);
			mTxtKm = new tdxZdyTextView(context);
			mTxtKm.setLayoutParams(addBtnLeleParm);
			mTxtKm.setTextAlign(257);
			mTxtKm.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.6f);
			mTxtKm.setTextColor( tdxColorSetV2.getInstance().GetGGFlaTrdColor("TxtColor") );
			mTxtKm.setText("");
			mTxtKm.setPadding(0, 0, 0, 0);
			LinearLayout labelKmLayer = new LinearLayout(context);

			labelKmLayer.setLayoutParams(addBtnLeleMft);
			labelKmLayer.addView(mLabelKm);
			labelKmLayer.addView(mTxtKm);

			/*可用可买最终布局*/
			LinearLayout addLayerBtnLable = new LinearLayout(context);
			addLayerBtnLable.setOrientation(LinearLayout.HORIZONTAL);
			// Only the "可买" group is added here. The "可用" layer is built but never attached to the
			// quick panel.
			addLayerBtnLable.addView(labelKmLayer);
			layOutGgInfo.addView(addLayerBtnLable,addGgParm);

			//取消按钮
			RelativeLayout layOutBtn = new RelativeLayout(mContext);
			layOutBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("quick_jy_dismiss"));
			// Closing notifies the local exit listener first, then the OEM listener. Each is
			// skipped when it is null.
			layOutBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mtdxQuickExitListener != null) {
						mtdxQuickExitListener.onQuickExit();
					}
					if(mOemListener != null) {
						tdxCallBackMsg call = new tdxCallBackMsg("QuickWtClose");
						mOemListener.onOemNotify(call.GetMsgObj());
					}
				}
			});
			layOutBtn.setGravity(Gravity.RIGHT);
			RelativeLayout.LayoutParams layBtnParm = new RelativeLayout.LayoutParams((int)(tdxAppFuncs.getInstance().GetHRate()*45),(int) (20* tdxAppFuncs.getInstance().GetVRate()));
			layBtnParm.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
			layBtnParm.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
			layBtnParm.rightMargin = (int)(10*tdxAppFuncs.getInstance().GetHRate());


			RelativeLayout layOutrelat = new RelativeLayout(context);
			layOutrelat.setPadding(0, 0,0, 0);
			LinearLayout.LayoutParams layoutParma = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (20 * tdxAppFuncs.getInstance().GetVRate()));
			layOutrelat.setLayoutParams(layoutParma);
			layOutrelat.addView(layOutBtn, layBtnParm);

			// The order of these additions sets the stacking from top to bottom: the close strip,
			// then the code/name row, then the price/quantity row.
			layOutQuckJw.addView(layOutrelat);
			layOutQuckJw.addView(layOutGgInfo);
			layOutQuckJw.addView(layOutJgSl);
			layOutQuckJw.setBackgroundColor(Color.TRANSPARENT);
			showView.setBackgroundColor(Color.TRANSPARENT);
			showView.addView(layOutQuckJw);

			//////////////////////////////////////////////////////////////
			//初始化CTRL信息--负责界面更新
			mKcbcpFlag = false;
			InitCtrlInfo();
			//////////////////////////////////////////////////////////////
			//重置交易数据--负责个性化初始数据
			ResetJyData();
			//////////////////////////////////////////////////////////////

			if( this.mJyWtViewCtroller != null && mstrZqdm != null && mstrZqdm.length() > 0 ) {
				this.mJyWtViewCtroller.ReqGghq178(mstrZqdm);
			}

			return showView;
		}
		//endregion

		//报价方式
		LinearLayout pLayout = new LinearLayout(context);
		pLayout.setOrientation(LinearLayout.HORIZONTAL);
		//委托价格窗体
		LinearLayout.LayoutParams adjustWtJgParam = new LinearLayout.LayoutParams(
				-1, layheight);
		adjustWtJgParam.setMargins((int)(tdxAppFuncs.getInstance().GetHRate()*1.5), 0, 0, 0);
		LinearLayout.LayoutParams pParamEditJg = new LinearLayout.LayoutParams( -1, layheight);
		pParamEditJg.setMargins(layLR, 0,layLR, paddbottom);
		//代码 名称显示栏
		LinearLayout pLayoutDmMc = new LinearLayout(mContext);
		LinearLayout.LayoutParams pLayoutDmMcParam = new LinearLayout.LayoutParams( -1, layheight);
		pLayoutDmMcParam.setMargins(layLR, 0,layLR, paddbottom);
		pLayoutDmMc.setOrientation(LinearLayout.HORIZONTAL);
		pLayoutDmMc.setLayoutParams(pLayoutDmMcParam);

		//////////////////////////////////////////////////////////////
		//代码--mEditGpdm  名称--mTextGpmc
		LinearLayout.LayoutParams dmParam = new LinearLayout.LayoutParams( -1, -1,1.0f);
		mEditGpdm = new tdxZdyTextView(mContext);
		mEditGpdm.SetPadding((int)(tdxAppFuncs.getInstance().GetHRate() * 15), 0);
		// Both views start with the incoming code. The name view shows the code until a quote
		// replaces it.
		mEditGpdm.setText(mstrZqdm); //带入代码
		mEditGpdm.setTextAlign(257);
		mEditGpdm.setId(14);
		mEditGpdm.SetCommboxFlag(true);
		mEditGpdm.setTextSize(fontSize);
		mEditGpdm.setHint("请输入代码");
		mEditGpdm.setHintTextColor( tdxColorSetV2.getInstance().GetTradeBarColor("SubTxtColor") );
		mEditGpdm.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("CodeColor"));
		pLayoutDmMc.addView(mEditGpdm,dmParam);

		LinearLayout.LayoutParams mcParam = new LinearLayout.LayoutParams( -1, -1,1.0f);
		mTextGpmc = new tdxZdyTextView(mContext);
		mTextGpmc.SetPadding((int)(tdxAppFuncs.getInstance().GetHRate() * 15), 0);
		mTextGpmc.setText(mstrZqdm); //带入代码
		mTextGpmc.setTextAlign(272);
		mTextGpmc.setTextSize(fontSize);
		mTextGpmc.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("NameColor"));
		pLayoutDmMc.addView(mTextGpmc, mcParam);

		pLayoutDmMc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowViewDialog(mbIsBuy,mQzQrFlag);
			}
		});
		pLayoutDmMc.setBackgroundColor(bkColor);
		if (mbIsBuy == 0) {
			pLayoutDmMc.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox_buy"));
		} else {
			pLayoutDmMc.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox_sell"));
		}
		layout.addView(pLayoutDmMc,pLayoutDmMcParam);
		layout.addView(pLayout, pParamEditJg);

		tdxLabel lblBjfs = new tdxLabel(context, this);
		lblBjfs.SetLabelText("报价方式:");
		lblBjfs.setLabelWidth(0);
		lblBjfs.SetLabelStyle(1, "下单",-1,-1,-1);
		mCommBjfs = new tdxZdyTextView(context);
		mCommBjfs.setId(2);
		mCommBjfs.setTextSize(fontSize);
		mCommBjfs.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("QuotationsColor"));
		mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);
		if (mbIsBuy == 0) {
			mCommBjfs.SetCommBoxBkg("commbox_buy", "commbox_buy");
		} else {
			mCommBjfs.SetCommBoxBkg("commbox_sell", "commbox_sell");
		}
		// The quote-method selector is normally clickable. For securities-lending sell it responds
		// only when BJFSBTN is 0; otherwise it is display only.
		if(!mQzQrFlag.equals("TM_RQMC")){
			mCommBjfs.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mJyWtViewCtroller != null)
						mJyWtViewCtroller.onViewClick(v);
				}
			});
		}else{
			if (mBjfsBtn== 0) {
				mCommBjfs.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mJyWtViewCtroller != null)
							mJyWtViewCtroller.onViewClick(v);
					}
				});
			}
		}
		mCommBjfs.setTextAlign(4352);
		
		pLayout.addView(mCommBjfs, adjustWtJgParam);
		pLayout.setBackgroundColor(bkColor);
		// Multiplying by 0 makes the label width always 0.
		int lblWidth = (int)(tdxAppFuncs.getInstance().GetLabelWidth()*0);
		mLabelWtjg = new tdxLabel(context, this);
		mLabelWtjg.setLabelWidth(lblWidth);
		// This zero-sized view is focusable but takes up no space.
		LinearLayout viewOut2 = new LinearLayout(mContext);
		viewOut2.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
		viewOut2.setFocusable(true);
		viewOut2.setFocusableInTouchMode(true);
		layout.addView(viewOut2);

		//价格
		mEditWtJg = new tdxAdjustEdit(context, this, mHandler,5,layheight,false);
		mEditWtJg.setId(10);
		mEditWtJg.setTextSize(fontSize);
		mEditWtJg.SetAdjustType(2);
		mEditWtJg.SetTdxType(5);
		mEditWtJg.SetCurShowKeyBoardType(4);
		// Unlike quick mode, normal mode needs only the quantity popup setting to enable inline
		// messages.
		if (mWtslPopupWindow >= 1) {
			mEditWtJg.setTextMessageFlag(true);
		}
		mEditWtJg.setGravity(Gravity.CENTER);
		mEditWtJg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor") );
		mEditWtJg.setHighlightColor(Color.rgb(100, 100, 100));
		mEditWtJg.SetAdjustEditTextDelayed(true);
		// Only securities-lending sell asks the price box to check data changes made through its
		// buttons.
		if(mQzQrFlag.equals("TM_RQMC")){
			mEditWtJg.SetCheckButtonChangeData(true);
		}
		mEditWtJg.GetLayoutView().setBackgroundColor(bkColor);
		if (mbIsBuy == 0) {//买入
			mEditWtJg.ResetUpPic("btn_spin_up_buy", "btn_spin_up_buy_p");
			mEditWtJg.ResetDownPic("btn_spin_down_buy", "btn_spin_down_buy_p");
			mEditWtJg.ResetEditPic("adjusteditbox_buy","adjusteditbox_buy");
		} else {//卖出
			mEditWtJg.ResetUpPic("btn_spin_up_sell", "btn_spin_up_sell_p");
			mEditWtJg.ResetDownPic("btn_spin_down_sell", "btn_spin_down_sell_p");
			mEditWtJg.ResetEditPic("adjusteditbox_sell","adjusteditbox_sell");
		}
		layout.addView(mEditWtJg.GetLayoutView(), pParamEditJg);

		//委托价格下的档位信息行
		mJyWtGgInfo2 = new tdxJywtGgInfo2(context, this, mQuickJwFlag);
		LinearLayout.LayoutParams addJgGgInfoParm = new LinearLayout.LayoutParams((tdxAppFuncs.getInstance().GetWidth()*2)/3, layheight/2);
		addJgGgInfoParm.setMargins(layLR, 0,layLR, paddbottom);
		layout.addView(mJyWtGgInfo2.GetShowView(),addJgGgInfoParm);

		//委托数量
		tdxLabel lblWtsl = new tdxLabel(context, this);
		lblWtsl.setLabelWidth(lblWidth);
		mEditAWtSl = new tdxAdjustEdit(context, this, mHandler,5,layheight,false);
		mEditAWtSl.setTextSize(fontSize);

		((tdxEditText)(mEditAWtSl.GetEditText())).SetTdxLen(10);

		mEditAWtSl.SetTdxType(3);
		mEditAWtSl.SetAdjustType(1);
		mEditAWtSl.SetCurShowKeyBoardType(5);

		mEditAWtSl.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor") );
		if (mWtslPopupWindow >= 1) {
			mEditAWtSl.SetShowErrorPadding((int) (20 * tdxAppFuncs.getInstance().GetHRate()),
					(int) (5 * tdxAppFuncs.getInstance().GetVRate()),
					(int) (15 * tdxAppFuncs.getInstance().GetVRate()));
			mEditAWtSl.setTextMessageFlag(true);
			mEditAWtSl.SetErrorBackgroundAbove(tdxAppFuncs.getInstance().GetResDrawable("jy_sl_popup"));
			mEditAWtSl.SetErrorBackground(tdxAppFuncs.getInstance().GetResDrawable("jy_sl_popup"));
			mEditAWtSl.SetFocusShowErrorFlag(true);
		}
		mEditAWtSl.setGravity(Gravity.CENTER);
		mEditAWtSl.setId(11);
		mEditAWtSl.setHighlightColor(Color.rgb(100, 100, 100));
		mEditAWtSl.GetLayoutView().setBackgroundColor(bkColor);
		if (mbIsBuy == 0) {//买入
			mEditAWtSl.ResetUpPic("btn_spin_up_buy", "btn_spin_up_buy_p");
			mEditAWtSl.ResetDownPic("btn_spin_down_buy", "btn_spin_down_buy_p");
			mEditAWtSl.ResetEditPic("adjusteditbox_buy","adjusteditbox_buy");
		} else {//卖出
			mEditAWtSl.ResetUpPic("btn_spin_up_sell", "btn_spin_up_sell_p");
			mEditAWtSl.ResetDownPic("btn_spin_down_sell", "btn_spin_down_sell_p");
			mEditAWtSl.ResetEditPic("adjusteditbox_sell","adjusteditbox_sell");
		}
		// A quantity passed in from the web page is filled in only when it parses to at least 1.
		// Empty, zero or fractional-below-one values leave the box empty.
		if ( (!TextUtils.isEmpty(mWebToNum)) && tdxTransfersDataTypeUtil.GetParseFloat(mWebToNum) >= 1 )
			mEditAWtSl.setText(mWebToNum);

		layout.addView(mEditAWtSl.GetLayoutView(), pParamEditJg);

		tdxButton image = new tdxButton(context);
		image.SetResName("btn_commbox","btn_commbox");
		// This click handler does nothing. The button is only decorative.
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		RelativeLayout layOutImage = new RelativeLayout(context);
		int ImageWidth = (int)(60*tdxAppFuncs.getInstance().GetHRate());
		int paraWidth = (int)( tdxAppFuncs.getInstance().GetWidth() - 45*tdxAppFuncs.getInstance().GetHRate()*2 )/2;
		RelativeLayout.LayoutParams keParam = new RelativeLayout.LayoutParams(paraWidth, layheight);
		RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams( tdxAppFuncs.getInstance().GetWidth() - paraWidth - ImageWidth - tdxAppFuncs.getInstance().GetMarginLeft()*2, layheight);
		layOutImage.addView(image, new RelativeLayout.LayoutParams(ImageWidth,layheight));
		layOutImage.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("editbox_shwtsl"));
		///////////////////////////////////////////////////
		//委托按钮
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, layheight);
		layoutParam.setMargins(layLR, 0,layLR, 0);
		mBtnOkBig = new tdxButton(mContext);
		mBtnOkBig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The checks run in this order: a code must be chosen, the trade must not be
				// locked from a previous unfinished order, and then the product rules below apply.
				if ( mstrZqdm == null || mstrZqdm.isEmpty() ){
					tdxMessageBox("请挑选股票后再进行交易操作.");
					return;
				}

				if ( mbLockJy ){
					ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
					return;
				}

				if ( mScInfo2 != null ) {
					// A product that has a unit and a non-negative type flag is refused unless the
					// AGWT setting allows it.
					if ( mScInfo2.mstrJldw != null && mScInfo2.mGzbz >= 0 ) {
						if ( mIsOnlyAgjy == 0 ) {
							tdxMessageBox("不支持该品种的委托");
							return;
						}
					}

					// On a normal buy, a code found in the IPO list with the same account type is
					// sent to the new-share menu instead of being ordered here. Both the code and
					// the account type must match.
					if(mHostType == 0 && mbIsBuy == 0 && mQueryIPO == 1 && mIpoGgList != null) {
						boolean bIsMatch = false;
						String sCode = mEditGpdm.getText().toString().trim();
						for(int i = 0; i < mIpoGgList.size(); i++) {
							V4IpoGgInfo info = mIpoGgList.get(i);
							if(info != null) {
								if(info.szZqdm.equals(sCode) && (mScInfo2.mZhlb == info.szZhlb)) {
									bIsMatch = true;
									break;
								}
							}
						}
						if(bIsMatch) {
							tdxMessageBox("新股请通过 '新股申购' 菜单进行操作");
							return;
						}
					}

					// For a product type flag of 3 on a normal host, a positive day count is first
					// shown as a confirmation box, code 17. A zero, empty or unparsable count
					// skips straight to placing the order.
					if ( mHostType == 0 && mScInfo2.mGzbz == 3  ) { //是否提示占款天数
						if (tdxTransfersDataTypeUtil.GetParseInt(mszGzzktsToast) > 0)
							tdxMessageBox(17, "提示", "实际占款天数为:" + mszGzzktsToast + "天,请按照实际年化利率报价.", "确定", "取消");
						else
							ClickEnter(true, true);
					}else{
						ClickEnter(true, true);
					}
				} else {
					ClickEnter(true, true);
				}
			}
		});

		mBtnOkBig.setTextColor(Color.WHITE);
		mBtnOkBig.SetFakeBoldText(true);
		mBtnOkBig.setTextSize((float) (tdxAppFuncs.getInstance().GetNormalSize()*0.8));
		if (mbIsBuy == 1) {
			mBtnOkBig.SetResName("textbutton_p","textbutton_p");
		} else {
			mBtnOkBig.SetResName("textbutton","textbutton");
		}

		LinearLayout.LayoutParams textbklayoutParam = new LinearLayout.LayoutParams(((tdxAppFuncs.getInstance().GetWidth()*2)/3)/2,-1);
		LinearLayout.LayoutParams addParmEditKy = new LinearLayout.LayoutParams(-1,-1);
		// "可用" and "可买" share one fixed label width. Each group takes half of the two-thirds-width
		// trade column.
		final LinearLayout.LayoutParams kyParam = new LinearLayout.LayoutParams( (int)(40 * tdxAppFuncs.getInstance().GetHRate()),-1);
		mLabelKy = new tdxZdyTextView(context);
		mLabelKy.setTextColor( textcolor );
		mLabelKy.setText("可用");
		mLabelKy.setTextSize( 0.63f * tdxAppFuncs.getInstance().GetNormalSize() );
		mLabelKy.setLayoutParams( kyParam );
		mLabelKy.setPadding(0, 0, 0, 0);
		mTxtKy = new tdxZdyTextView(context);
		mTxtKy.setLayoutParams(addParmEditKy);
		mTxtKy.setTextSize( 0.6f * tdxAppFuncs.getInstance().GetNormalSize() );
		mTxtKy.setTextColor( Color.rgb(64, 118, 184) );
		mTxtKy.setPadding(0, 0, 0, 0);
		LinearLayout textLayerKy = new LinearLayout(context);
		textLayerKy.setLayoutParams(textbklayoutParam);
		textLayerKy.addView( mLabelKy );
		textLayerKy.addView(mTxtKy);

		//可买
		mLabelKm = new tdxZdyTextView(context);
		mLabelKm.setTextColor( textcolor );
		mLabelKm.setText("可买");
		mLabelKm.setTextSize(0.63f * tdxAppFuncs.getInstance().GetNormalSize());
		mLabelKm.setLayoutParams(kyParam);
		mLabelKm.setPadding(0, 0, 0, 0);
		mTxtKm = new tdxZdyTextView(context);
		mTxtKm.setLayoutParams(addParmEditKy);
		mTxtKm.setTextColor(Color.rgb(64, 118, 184));
		mTxtKm.setTextSize(0.6f * tdxAppFuncs.getInstance().GetNormalSize());
		mTxtKm.setPadding(0, 0, 0, 0);
		mTxtKm.SetCommboxFlag(true);
		// Tapping the buyable amount copies the last value stored in mKmsl into the quantity box.
		mTxtKm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mEditAWtSl != null)
					mEditAWtSl.setText(mKmsl);
			}
		});
		LinearLayout textLayerKm = new LinearLayout(context);
		textLayerKm.setLayoutParams(textbklayoutParam);
		textLayerKm.addView( mLabelKm );
		textLayerKm.addView(mTxtKm);

		LinearLayout.LayoutParams btninfolayoutParm = new LinearLayout.LayoutParams( -1, layheight/2 );
		btninfolayoutParm.setMargins(0,0,0,(int)(JD_MARGIN_B*0.4));
		LinearLayout btninfoLayer = new LinearLayout(context);
		btninfoLayer.setOrientation(LinearLayout.HORIZONTAL);
		btninfoLayer.setLayoutParams( btninfolayoutParm );
		btninfoLayer.addView(textLayerKm);
		// "可用" is shown on every buy except financing buys when XYWTKYZJ is non-zero. On a sell it
		// is shown only for securities-lending sell with RQMCKYSHOW set to 1.
		if( mbIsBuy == 0 ){ //买入下单
			if( mQzQrFlag.equals("TM_RZMR") || mQzQrFlag.equals("TM_ZXRZMR") ){
				if( tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "XYWTKYZJ", 0) == 0 )
					btninfoLayer.addView(textLayerKy);
			} else{
				btninfoLayer.addView(textLayerKy);
			}
		}else{
			if( mRqmcKyShow == 1 && mQzQrFlag.equals("TM_RQMC") )
				btninfoLayer.addView(textLayerKy);
		}
		layout.addView(btninfoLayer);
		//////////////////////////////////////////////////////////////
		//初始化融资融券标志
		if(mHostType == 1){
			if(mbIsBuy == 0){ //买入
				mWtTdxRzrq = mJyWtViewCtroller.GetCurBuyTdxRzrq(mInitFunNo);
				mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo;
			}else{ //卖出
				mWtTdxRzrq = mJyWtViewCtroller.GetCurSellTdxRzrq(mInitFunNo);
				mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo;
			}
			//////////////////////////////////////////////////////////////
			//重置交易数据--负责个性化初始数据
			ResetJyData();
			//////////////////////////////////////////////////////////////
		}

		// The collateral-contract row appears only for financing buy and securities-lending sell,
		// and only when XYJYZKQ is 1. It then holds the order button too, in a 2:1 width split.
		if(mIsXyZkq == 1 && mQzQrFlag != null &&
				(mQzQrFlag.equals("TM_RQMC") || mQzQrFlag.equals("TM_RZMR")))
		{
			LinearLayout layZkq = new LinearLayout(context);
			layZkq.setOrientation(LinearLayout.HORIZONTAL);
			layZkq.setBackgroundColor(bkColor);

			mCommZkq = new tdxZdyTextView(context);
			mCommZkq.setId(4);
			mCommZkq.setTextSize((float) (tdxAppFuncs.getInstance().GetNormalSize() * 0.58));
			mCommZkq.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("QuotationsColor"));
			mCommZkq.SetBold(true);

			if ( mJyWtViewCtroller != null )
				mCurXyZkqInfo = mJyWtViewCtroller.GetDefaultZkq();
			if ( mCurXyZkqInfo != null )
				mCommZkq.setText(mCurXyZkqInfo.mstZkqParam);
			else
				mCommZkq.setText("");

			if (mbIsBuy == 0) {
				mCommZkq.SetCommBoxBkg("jy_zkq_rzmr","jy_zkq_rzmr");
			} else {
				mCommZkq.SetCommBoxBkg("jy_zkq_rqmc","jy_zkq_rqmc");
			}

			// Without a default contract the selector shows empty text and stays unclickable.
			if ( mCurXyZkqInfo != null ){
				mCommZkq.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(mJyWtViewCtroller != null)
							mJyWtViewCtroller.onViewClick(v);
					}
				});
			}
			mCommZkq.setTextAlign(4352);
			mCommZkq.SetPadding(0,0,0,0);
			int nWeight = 2;
			LinearLayout.LayoutParams zkqParm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, layheight,nWeight);
			zkqParm.setMargins(0, 0, (int) (tdxAppFuncs.getInstance().GetHRate() * 2), 0);
			layZkq.addView(mCommZkq, zkqParm);

			nWeight = 1;
			zkqParm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, layheight,nWeight);
			zkqParm.setMargins((int) (tdxAppFuncs.getInstance().GetHRate() * 2), 0, 0, 0);
			layZkq.addView(mBtnOkBig, zkqParm);

			layout.addView(layZkq, pParamEditJg);
		}else {
			layout.addView(mBtnOkBig, layoutParam);
		}
		//////////////////////////////////////////////////////////////
		LinearLayout.LayoutParams layParm = new LinearLayout.LayoutParams((tdxAppFuncs.getInstance().GetWidth()*2)/3,LinearLayout.LayoutParams.MATCH_PARENT);
		layParm.setMargins(JD_MARGIN_L, JD_MARGIN_T, JD_MARGIN_R, 0);
		layout.setLayoutParams(layParm);

		LinearLayout layoutWin = new LinearLayout(context);
		layoutWin.setOrientation(LinearLayout.VERTICAL);
		layoutWin.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		LinearLayout layourRoot = new LinearLayout(context);
		layourRoot.setOrientation(LinearLayout.HORIZONTAL);
		// The trade row takes half of the layout height, the same half used to compute layheight
		// above.
		layourRoot.setLayoutParams(new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,(int) (textH*0.5)));
		layourRoot.addView(layout); //添加交易layout
		LinearLayout.LayoutParams viewFillTwoParm =new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		viewFillTwoParm.rightMargin =  (int)(10 * tdxAppFuncs.getInstance().GetHRate());
		layourRoot.addView(InitXxpkView(), viewFillTwoParm);
		layoutWin.addView(layourRoot);
		RelativeLayout guidLayer = new RelativeLayout(context);
		guidLayer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		// setFuncAndName must run before InitGuideView so the guide is built for the current
		// direction and function.
		setFuncAndName(mbIsBuy,mInitFunNo,mQzQrFlag);
		View guidview = InitGuideView(mQzQrFlag);
		if (guidview!=null){
			guidLayer.addView(guidview,
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		}
		layoutWin.addView(guidLayer);

		// Everything the base class placed in showView is dropped and replaced by this layout. The
		// bottom bar is removed explicitly as well.
		showView.removeAllViews();
		showView.addView(layoutWin);
		showView.removeView(mLayoutBottom);
		//////////////////////////////////////////////////////////////
		//初始化CTRL信息--负责界面更新
		mKcbcpFlag = false;
		InitCtrlInfo();
		//////////////////////////////////////////////////////////////
		//重置交易数据--负责个性化初始数据
		ResetJyData();
		//////////////////////////////////////////////////////////////


		mLayout = showView;

		// The quote request comes last, so that its reply finds every control created and
		// initialised.
		if( this.mJyWtViewCtroller != null && mstrZqdm != null && mstrZqdm.length() > 0 ) {
			this.mJyWtViewCtroller.ReqGghq178(mstrZqdm);
		}

		return showView;
	}

	/**
	 * One IPO entry as held in mIpoGgList. Only the code and the account type are compared when
	 * deciding whether to block an order.
	 */
	class V4IpoGgInfo
	{
		public V4IpoGgInfo(String szZqdm, String szZqmc, String szZgdm, String szFxJg, String szSzed, String szZdNum, String szZgNum, int szZhlb) {
			this.szZqdm = szZqdm;
			this.szZqmc = szZqmc;
			this.szZgdm = szZgdm;
			this.szFxJg = szFxJg;
			this.szSzed = szSzed;
			this.szZdNum = szZdNum;
			this.szZgNum = szZgNum;
			this.szZhlb = szZhlb;
		}

		String szZqdm = ""; //证券代码
		String szZqmc = ""; //证券名称
		String szZgdm = "";
		String szFxJg = ""; //发行价格
		String szSzed = "";
		String szZdNum = "";
		String szZgNum = "";
		/**
		 * -1 marks an unset account type. It compares as unequal to any real account type.
		 */
		int szZhlb = -1; //账户类别
	};
};
