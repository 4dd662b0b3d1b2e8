/*
 * Shows a searchable list of holdings that can be sold, with a code input row, a refresh button
 * and a back button. InitView builds the layout and sends a first query, chosen by mHostType (from
 * the current user info) and mQzQrFlag (from the bundle), so setBundleData or setWeexParam must
 * run before InitView. Each server reply reaches SetViewInfo under a mark string; that method
 * fills the list and caches the rows as JSON arrays. SetInputCode and SetInputName filter those
 * cached rows locally when onNotify receives typed input. Row clicks and the Enter button report
 * the chosen code to the registered OnSelMcListener.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.DialogView.tdxLoadingDialog;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.javaControl.tdxLog;
import com.syvitix.javaControl.tdxScrollList;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.CfgDefine.V2JyFuncProtocol;
import com.syvitix.jyViewV2.V2JyBaseView;
import com.syvitix.jyViewV2.V2JyMcCxCtroller;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxUtil.tdxGpInfoToPing;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询-公共卖出视图框架
 *
 * 功能说明:
 *	      包涵单证券查询(带列表)视图
 */
public class tdxWebJySearchGgSellView extends V2JyBaseView
{
	/**
	 * Code input box. The Enter button reads its trimmed text, error paths clear it, and
	 * tdxReActivity empties it before re-querying.
	 */
	protected tdxEditText							mEditDM;
	/**
	 * Extra request fields for onSendReq. It is created on first use and then reused, so a "362"
	 * page id put into it once stays for every later call.
	 */
	protected JSONObject 							mJsonJycxExtra;
	protected tdxScrollList            				mtdxScrollList;
	/**
	 * Holds the base controller cast to V2JyMcCxCtroller; it stays null until one of the onSend
	 * methods runs. The gfcx_1114 reply branch uses it to send follow-up queries.
	 */
	protected V2JyMcCxCtroller 						mV2JyMcCxCtroller = null;
	/**
	 * Rows parsed from the gfcx_1114 reply, six strings each: index 0 is the name and index 1 is
	 * the code. The filters search it, and refresh paths set it back to null.
	 */
	protected JSONArray             				mJsonArrayCxResult = null;
	/**
	 * Credit rows, four strings each, rebuilt from the 3410, 3232 and 3202 replies. When mHostType
	 * is 1, the gfcx_1114 branch and both filters append these rows after the ordinary holdings.
	 */
	public JSONArray 								mJsonArrayXyGfcx = null;

	/**
	 * Type-column labels. onCxViewClick compares column 3 against DBPMC, HGTMC and SGTMC to choose
	 * which listener call to make.
	 */
	public final static String DBPMC          = "担保品卖出";             //担保品卖出
	public final static String HGTMC          = "沪港通卖出";             //沪港通卖出
	public final static String SGTMC          = "深港通卖出";
	public final static String RQMC           = "融券卖出";
	/**
	 * Display cap for credit rows. Replies keep caching rows past it, but stop adding them to the
	 * list once the running count exceeds it.
	 */
	public final static int	   XYSHOW_MAX      = 10000;	

	/**
	 * Header texts. initJySearch replaces the array for credit short-sell mode 1, and the
	 * replacement is never reverted within the same view.
	 */
	protected String[] mszTitle = { "证券名称" , "证券代码" , "可卖数量" , "操作" };	//卖出列表标题栏
	
	/**
	 * Column alignment, one entry per header column and in the same order.
	 */
	protected int[] mGravityInfo = {
			Gravity.CENTER_VERTICAL|Gravity.LEFT,
			Gravity.CENTER_VERTICAL|Gravity.RIGHT,
			Gravity.CENTER_VERTICAL|Gravity.RIGHT,
			Gravity.CENTER,
	};

	/**
	 * Lower-case flag values that the checks accept as equal to their "TM_" counterparts, for
	 * example ggsell alongside TM_GGMC.
	 */
	private String mgsell = "mgsell";
	private String ggsell = "ggsell";
	private String hgtsell = "hgtsell";
	private String sgtsell = "sgtsell";
	private String bgsell = "bgsell";
	private String tgsell = "tgsell";

	/**
	 * Set to true by every send path and cleared by each reply branch in SetViewInfo; the refresh
	 * button ignores clicks while it is true.
	 */
	public boolean					mbInReq = false;
	protected int					mCxFuncId = 1114;
	/**
	 * Mark handed to the controller with mCxFuncId. The reply branch in SetViewInfo tests the
	 * literal "gfcx_1114", not this field.
	 */
	protected String				mstrSendMark = "gfcx_1114";
	protected String				mstrEditHintText = "请输入股票代码/首字母";

	/**
	 * Text shown above the list; initJySearch overwrites it according to the host type.
	 */
	protected String				mstrTitleTxt = "以下为可卖出股份信息";
	protected boolean               mbLastColClickable = true;		//最后列可点击(弹出warpper)
	
	/**
	 * When either flag is false, InitView sets the height of the matching band to 0, which
	 * collapses it.
	 */
	protected boolean				mbHasTitle = true;
	protected boolean				mbHasBottom = true;
	
	private OnSelMcListener         mSelMcListener;
	private RelativeLayout			mLayout;

	/**
	 * View ids used as anchors for the RelativeLayout BELOW and ABOVE rules in InitView.
	 */
	private final static int        MSGDIALOG_INPUT = 0x1000;
	private final static int		MSGDIALOG_TOP = 0x1001;
	private final static int		MSGDIALOG_VIEW = 0x1002;
	private final static int 		MSGDIALOG_BOTTOM = 0x1003;

	private final static int		ID_TITLE = 8192;

	private final static int		SSDM_BOTTOM = 0x1004;

	private final static int		DIALOG_DM = 0x1005;

	private final static int 		DIALOG_TITLE = 0x1006;

	/**
	 * Row count sent as field "1288" by onSendQqmcReq, only when mRqmcPtcx is 1.
	 */
	private final static int		REQUESTLINE_SUM = 500;

	/**
	 * Static, so every instance of this view shares it. It is filled by the ggt_ccinfo and
	 * ghgt_ccinfo replies and cleared by the constructor and by both refresh paths.
	 */
	public static JSONArray         mJsonArrayGgtInfo;

	/**
	 * Host type read from the current user info. 1 selects the credit queries and credit caches, 0
	 * selects the Hong Kong queries, and any other value sends only onSendReq.
	 */
	private int                    	mHostType = 0;		//主机模式
	/**
	 * Flag read from the bundle key "RZRQFLAG", defaulting to "". Almost every branch compares
	 * this value.
	 */
	private String                 	mQzQrFlag = "";		//融资融券标识
	/**
	 * GGTWT setting captured at construction. The gfcx_1114 chain uses this stored value, while
	 * the Enter button and both filters read the setting again.
	 */
	private int                 	mGgtWtOpenFlag = 0; //港股通交易开通标记
	/**
	 * RQMCPTCX setting. When it is 1, the short-sell queries carry extra pass-through fields.
	 */
	private int                   	mRqmcPtcx = 0;      //融券设置，是否可透传
	private JSONArray               mArray = null;

	/**
	 * RQMCCX_MODE setting. With flag TM_RQMC, 1 selects the 3202 query (mark xygfcx_3202_1) and
	 * any other value selects the 3232 query.
	 */
	private int                     mRqmcMode = 0;		//融券卖出查询模式(1为3202查询)
	/**
	 * Page id from the bundle key "tdxPageID"; onSendReq forwards it as field "362" when it is
	 * non-empty.
	 */
	private String               	mtdxOpenPageId = "";        // 融资融券点击页面id
	/**
	 * Loading dialog. The send paths show it, and only a reply with id FLAG_MCCX_DIALOG dismisses
	 * it.
	 */
	private tdxLoadingDialog        mTdxSendDataDialog = null;		//等待提示
	/**
	 * RQMCCXKRSL setting: a field id, as text, that xygfcx_3202_1 reads the quantity from. It
	 * applies only when it parses to a value greater than 0; otherwise field 200 is used.
	 */
	private String                 	szXygfcxFuc = "";			//信用可卖数量字段
	private tdxTextView             aText = null;				//列表上方提示文字
	protected V2JyFuncProtocol      mV2JyFuncProtocol;

	/**
	 * Creates the controller protocol, drops the shared Hong Kong cache and reads the trade
	 * settings once for the current broker. mQzQrFlag is still "" at this point, because the
	 * bundle arrives later.
	 */
	public tdxWebJySearchGgSellView(Context context)
	{
		super(context);

		mV2JyFuncProtocol = new V2JyFuncProtocol(context);

		//港股通持仓缓存为静态共享,新视图清空
		mJsonArrayGgtInfo = null;

		//使用V2控制器
		SetJyViewCtroller("V2JyMcCxCtroller");
		
		// With no current user, mHostType keeps its default of 0.
		tdxV2JyUserInfo UserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if (UserInfo != null) {
			//主机类型
			mHostType = UserInfo.mHostType;
		}
		
		//港股通委托开放开关
		mGgtWtOpenFlag = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "GGTWT", 0);


		//融券查询是否需要透传(默认为不透传)
		mRqmcPtcx = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "RQMCPTCX", 0);
		
		//融券卖出查询模式(默认取0)
		mRqmcMode = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "RQMCCX_MODE", 0);
		
		//信用可卖数量
		szXygfcxFuc = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "RQMCCXKRSL", "");

		//初始化加载中等待提示框
		mTdxSendDataDialog = new tdxLoadingDialog(mContext, "正在查询中...");
	}

	/**
	 * Reads the host type again, then sets the title text and list headers from it. Null checks
	 * allow calls both before and after InitView has created aText and the list; setWeexParam
	 * calls this after changing the flag.
	 */
	private void initJySearch(){

		tdxV2JyUserInfo UserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if (UserInfo != null) {
			//主机类型
			mHostType = UserInfo.mHostType;
		}

		//主机类型
		if(mHostType == 0)
		{
			mstrTitleTxt = "以下为可卖出的股份信息";
		}
		else if(mHostType == 1)
		{
			mstrTitleTxt = "以下为可卖出的标的信息";
		}else{
			mstrTitleTxt = "以下为可卖出的股份信息";
		}
		if(aText != null) {
			aText.setText(mstrTitleTxt);
		}

		//融券卖出
		if(mHostType == 1) {
			// Only TM_RQMC in mode 1 renames the third header; every other case keeps the existing
			// array.
			if (mQzQrFlag.equals("TM_RQMC") && mRqmcMode == 1) {
				mszTitle = new String[]{"证券名称", "证券代码", "证券数量", "操作"};
			}
		}
		if(mtdxScrollList != null) {
			//刷新列表
			mtdxScrollList.SetHeadInfo(mszTitle);
		}
	}

	/**
	 * Builds the input row, list and layout bands, then sends the first query. initJySearch runs
	 * first so that the header array is final before the list takes it.
	 */
	@Override
	public View InitView(Handler handler , Context context)
	{
		super.InitView(handler , context);
		
		mHandler = handler;
		mLayout = new RelativeLayout(context);
		SetShowView(mLayout);

		initJySearch();


		//代码
		int iEditHeight = (int)(tdxSizeSetV2.getInstance().GetSearchEdge("Height") * tdxAppFuncs.getInstance().GetVRate());
		RelativeLayout EditLayout = new RelativeLayout(context);
		RelativeLayout .LayoutParams llP = new RelativeLayout .LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, iEditHeight);
		llP.setMargins((int)(tdxAppFuncs.getInstance().GetHRate() * 10), (int)(tdxAppFuncs.getInstance().GetVRate() * 5), (int)(tdxAppFuncs.getInstance().GetHRate() * 10),0);
		EditLayout.setLayoutParams(llP);

		RelativeLayout enterBtn = new RelativeLayout(context);
		RelativeLayout .LayoutParams btnlllP = new RelativeLayout .LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		btnlllP.setMargins(0, 0, 0, 0);
		btnlllP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
		btnlllP.addRule(RelativeLayout.CENTER_VERTICAL,-1);
		enterBtn.setLayoutParams(btnlllP);
		enterBtn.setGravity(Gravity.CENTER);
		// Handles Enter. Non-numeric text goes straight to the listener, except for Hong Kong,
		// Shanghai, Shenzhen or B-share flags in XG mode, which reject it. Numeric text is
		// length-checked; in XG mode CheckGpdmView then validates it per flag. Example: XG mode,
		// flag TM_GGMC, input "700" has 3 digits, is padded to "00700", and passes the 5-digit
		// check.
		enterBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String dmstr = mEditDM.getText().toString().trim();

				// checkNum requires one or more digits, so empty text also takes this branch.
				if(!checkNum(dmstr)){
					if(tdxAppFuncs.getInstance().IsXGMode())
					{
						if(mQzQrFlag.equals("TM_GGMC") || mQzQrFlag.equals(ggsell)){

							ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码有误，请重新输入"));
							mEditDM.setText("");
							return;
						}else if(mQzQrFlag.equals("TM_HGTMC") || mQzQrFlag.equals("TM_SGTMC") || mQzQrFlag.equals("TM_BGMC")
                                || mQzQrFlag.equals(hgtsell) || mQzQrFlag.equals(sgtsell) || mQzQrFlag.equals(bgsell)){

							ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码有误，请重新输入"));
							mEditDM.setText("");
							return;
						}else {
							mSelMcListener.onSetCode(dmstr, "", "","-1");
						}
					}
					else
					{
						// Outside XG mode, any non-empty text is forwarded and empty text only
						// shows a toast.
						if((null != mEditDM)&&(mEditDM.getText().toString().length() != 0))
						{
							if (mSelMcListener != null) {
								mSelMcListener.onSetCode(dmstr, "", "","-1");
							}
						}
						else if(mEditDM.getText().toString().length() == 0)
						{
							ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码不能为空,请输入代码"));
						}
					}
				}else{
					if (dmstr == null || dmstr.length() == 0) {
						ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码不能为空,请输入代码"));
					}
					else{
						// All-zero 6- or 5-digit codes are rejected before any other check.
						if((dmstr.equals("000000")) || (dmstr.equals("00000"))){
							ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码不存在，请重新输入"));
							mEditDM.setText("");
							return;
						}
					}

					// 5- and 6-digit codes continue. A 5-digit code also needs GGTWT set to 1 when
					// the host type is 0.
					if ((mEditDM != null && 6 == mEditDM.length()) || 5 == mEditDM.length()){
						if(5 == mEditDM.length()){

							if(tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "GGTWT", 0) == 0 &&
									mHostType == 0){
								ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("港股通（深港通）业务尚未开通权限."));
								mEditDM.setText("");
								return;
							}
						}

						if(tdxAppFuncs.getInstance().IsXGMode()){
							CheckGpdmView(mEditDM.getText().toString().trim());
						}else {
							if (mSelMcListener != null) {
								if(mQzQrFlag.equals("TM_RQMC"))
								{
									mSelMcListener.onSetCode(dmstr, "", "","-1");
								}else
								{
									mSelMcListener.onSetCode(dmstr, "", "","-1");
								}
							}
						}
					}
					else{
						// Codes with lengths other than 5 or 6 are forwarded only for TM_TGMR, or
						// padded to 5 digits for Hong Kong flags in XG mode; everything else is
						// rejected.
						if(mQzQrFlag != null && mQzQrFlag.equals("TM_TGMR"))
						{
							if (mSelMcListener != null) {
								mSelMcListener.onSetCode(dmstr, "", "","-1");
							}
						}
						else {
							//港股代码不足5位时补0
							if (tdxAppFuncs.getInstance().IsXGMode() && (mQzQrFlag.equals("TM_GGMC") || mQzQrFlag.equals(ggsell))) {
								String szGgdm = CoverGgdm(dmstr);
								CheckGpdmView(szGgdm);
							} else {
								ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码有误，请重新输入"));
								mEditDM.setText("");
							}
						}
					}
				}
			}
		});



		TextView btntext = new TextView(mContext);
		btntext.setText(tdxAppFuncs.getInstance().ConvertJT2FT("进入"));
		btntext.setTextColor(Color.WHITE);
		btntext.setGravity(Gravity.CENTER);
		RelativeLayout .LayoutParams btntextlll = new RelativeLayout .LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		enterBtn.addView(btntext, btntextlll);



		enterBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gpss_button"));

		LinearLayout.LayoutParams Editlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		Editlp.setMargins((int)(tdxAppFuncs.getInstance().GetHRate() * 10), 0, (int)(tdxAppFuncs.getInstance().GetHRate() * 10), 0);

		mEditDM = new tdxEditText(context,this,mHandler);
		mEditDM.setId(DIALOG_DM);
		mEditDM.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("search_edit"));
		mEditDM.setPadding((int)(tdxAppFuncs.getInstance().GetHRate() * 60),0,0,0);
		mEditDM.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSearchEdge("Font")));
		mEditDM.SetKeyBoardType(1);
		mEditDM.setTextColor(tdxColorSetV2.getInstance().GetSearchColor("TxtColor"));
		mEditDM.setHint(tdxAppFuncs.getInstance().ConvertJT2FT(mstrEditHintText));
		mEditDM.setHintTextColor(tdxColorSetV2.getInstance().GetSearchColor("NoteTxtColor"));
		mEditDM.SetTdxLen(6);
		mEditDM.SetIsKbBottom(false);
		mEditDM.setInputType(1);
		mEditDM.SetTdxType(4);
		mEditDM.setGravity(Gravity.CENTER_VERTICAL);
		mEditDM.setLayoutParams(Editlp);
		mEditDM.SetNoBackGround();
		mEditDM.SetIsKbBottom(false);
		EditLayout.addView(mEditDM);
		EditLayout.addView(enterBtn);

		mtdxScrollList = new tdxScrollList(context);
		mtdxScrollList.SetGravityInfo(mGravityInfo);
		mtdxScrollList.SetHeadInfo(mszTitle);
		mtdxScrollList.SetLastColClickable(mbLastColClickable);
		// A tap on a row goes to onCxViewClick; data-change callbacks are ignored.
		mtdxScrollList.SetDataChangeListener(new tdxScrollList.OnDataChangeListener() {
			@Override
			public void onScrollListDataChange() {
				
			}
			@Override
			public void onScrollListClick(int iRow) {
				onCxViewClick(iRow);
			}
		});

		//初始化-请求数据
		if(mHostType == 1) {
			if (mQzQrFlag.equals("TM_RQMC")) {
				if (mRqmcMode == 1) {
					onSendQqmc3202Req();
				} else {
					onSendQqmcReq("");
				}
			}else if(mQzQrFlag.equals("TM_ZXRQMC")){
				mtdxScrollList.SetTextSizeFlag(true);
				onSendZxRqmcReq();
			}else{
				if(mQzQrFlag.equals("TM_DBPMC")){
					mtdxScrollList.SetTextSizeFlag(true);
				}
				onSendReq();
			}
		}else if(mHostType == 0) {
			if(mQzQrFlag.equals("TM_GGTMC")){
				onSendGgtmcReq("TM_GGTMC");
			}else if(mQzQrFlag.equals("TM_ASGTMC")){
				mtdxScrollList.SetTextSizeFlag(true);
				onSendGgtmcReq("TM_ASGTMC");
			}else if(mQzQrFlag.equals("TM_GHGTMC")){
				mtdxScrollList.SetTextSizeFlag(true);
				onSendGhgtmcReq();
			}else {
				onSendReq();
			}
		}else{
			if(mQzQrFlag.equals("TM_DBPMC")){
				mtdxScrollList.SetTextSizeFlag(true);
			}

			onSendReq();

		}


		// Four bands are stacked in the root: title, a 65-unit input row, a 50-unit note row, and
		// the list, which fills the rest. Heights are scaled by GetVRate.
		RelativeLayout relativeIptLayout = new RelativeLayout(context);
		RelativeLayout topLayout = new RelativeLayout(context);
		RelativeLayout centerLayout = new RelativeLayout(context);
		RelativeLayout bottomLayout = new RelativeLayout(context);
		android.widget.RelativeLayout.LayoutParams lpIptLayout = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT
				, (int) (65*tdxAppFuncs.getInstance().GetVRate()));
		android.widget.RelativeLayout.LayoutParams lpTopLayout = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT
				, (int) (50*tdxAppFuncs.getInstance().GetVRate()));
		android.widget.RelativeLayout.LayoutParams lpCenterLayout = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT
				, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
		android.widget.RelativeLayout.LayoutParams lpBootomLayout = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT
				, (int) (85*tdxAppFuncs.getInstance().GetHRate()));
		if(!mbHasTitle) lpTopLayout.height = 0;
		if(!mbHasBottom) lpBootomLayout.height = 0;

		relativeIptLayout.setId(MSGDIALOG_INPUT);
		relativeIptLayout.setLayoutParams(lpIptLayout);
		topLayout.setId(MSGDIALOG_TOP);
		topLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTradeSearchColor("BackColor"));
		topLayout.setLayoutParams(lpTopLayout);
		centerLayout.setId(MSGDIALOG_VIEW);
		centerLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTradeSearch_HistoryColor("BackColor"));
		centerLayout.setLayoutParams(lpCenterLayout);
		bottomLayout.setId(MSGDIALOG_BOTTOM);
		bottomLayout.setLayoutParams(lpBootomLayout);

		//标题
		int barHeight = (int)(tdxSizeSetV2.getInstance().GetTopBarEdge("Height") * tdxAppFuncs.getInstance().GetVRate());
		RelativeLayout .LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, barHeight);
		LinearLayout titleLayout = new LinearLayout(mContext);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));
		titleLayout.setId(DIALOG_TITLE);
		titleLayout.setLayoutParams(titleParams);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);

		// Stacking order: input below title, note below input, and list below note. The title is
		// pinned to the top.
		lpIptLayout.addRule(RelativeLayout.BELOW, titleLayout.getId());
		lpTopLayout.addRule(RelativeLayout.BELOW, relativeIptLayout.getId());
		lpCenterLayout.addRule(RelativeLayout.BELOW, topLayout.getId());
		lpCenterLayout.addRule(RelativeLayout.ABOVE, bottomLayout.getId());
		lpBootomLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);

		mLayout.addView(initTitleView(titleLayout));
		mLayout.addView(relativeIptLayout);
		mLayout.addView(topLayout);
		mLayout.addView(centerLayout);

		relativeIptLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetSearchColor("BackColor"));
		relativeIptLayout.addView(EditLayout);

		LinearLayout.LayoutParams llMP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		aText = new tdxTextView(context,1);
		aText.setText(mstrTitleTxt);
		aText.setTextSize((float)(tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSearchEdge("Font")) * 1.1));
		aText.setTextColor(tdxColorSetV2.getInstance().GetTradeSearch_HistoryColor("NoteTxtColor"));

		aText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		topLayout.addView(aText, llMP);
		centerLayout.addView(mtdxScrollList.GetShowView(), llMP);

		// Refresh button in an 80 by 85 scaled frame, pinned to the bottom. It is added last, so
		// it draws over the list.
		FrameLayout	pButtonLayout = new FrameLayout(mContext);

		RelativeLayout.LayoutParams lppbtnLayout = new RelativeLayout.LayoutParams(
				(int)(80 * tdxAppFuncs.getInstance().GetHRate())
				, (int)(85*tdxAppFuncs.getInstance().GetHRate()));
		lppbtnLayout.setMargins((int)(10 * tdxAppFuncs.getInstance().GetHRate())
				, (int)(5 * tdxAppFuncs.getInstance().GetHRate()), 0, 0);
		lppbtnLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		pButtonLayout.setLayoutParams(lppbtnLayout);

		FrameLayout.LayoutParams lppbtn = new FrameLayout.LayoutParams(
				(int)(80 * tdxAppFuncs.getInstance().GetHRate()), (int)(80 * tdxAppFuncs.getInstance().GetHRate()));

		tdxButton Getbtn = new tdxButton(context);
		// Refresh: ignored while a request is pending. Otherwise it drops all three caches,
		// including the shared static one, and repeats the same query choice InitView made.
		Getbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mbInReq){
					return;
				}
				mJsonArrayCxResult = null;
				mJsonArrayXyGfcx = null;
				mJsonArrayGgtInfo = null;

				//初始化-请求数据
				if(mHostType == 1) {
					if (mQzQrFlag.equals("TM_RQMC")) {
						if (mRqmcMode == 1) {
							onSendQqmc3202Req();
						} else {
							onSendQqmcReq("");
						}
					}else if(mQzQrFlag.equals("TM_ZXRQMC")){
						onSendZxRqmcReq();
					}else{
						onSendReq();
					}
				}else if(mHostType == 0) {
					if(mQzQrFlag.equals("TM_GGTMC")){
						onSendGgtmcReq("TM_GGTMC");
					}else if(mQzQrFlag.equals("TM_ASGTMC")){
						onSendGgtmcReq("TM_ASGTMC");
					}else if(mQzQrFlag.equals("TM_GHGTMC")) {
						onSendGhgtmcReq();
					}else{
						onSendReq();
					}
				}else{
					onSendReq();
				}


			}
		});



		Getbtn.setGravity(Gravity.BOTTOM);
		Getbtn.SetResName("btn_jywebrefresh", "btn_jywebrefresh");
		pButtonLayout.addView(Getbtn, lppbtn);
		mLayout.addView(pButtonLayout);
		mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetSearchColor("BackColor"));
		return mLayout;
	}

	/**
	 * Fills the given title bar with a back button and the title text. The title width is the
	 * screen width minus 100 scaled units.
	 */
	private View initTitleView(ViewGroup rl){
		int iLeft = (int) (tdxSizeSetV2.getInstance().GetTopBarEdge("Edge") * tdxAppFuncs.getInstance().GetHRate());
		int iIconWidth = (int) (tdxSizeSetV2.getInstance().GetTopBarEdge("IconX") * tdxAppFuncs.getInstance().GetHRate());
		int iIconHeight = (int) (tdxSizeSetV2.getInstance().GetTopBarEdge("IconY") * tdxAppFuncs.getInstance().GetVRate());
		float fontSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetTopBarFontInfo("Font"));

		LinearLayout.LayoutParams llTitle = new LinearLayout.LayoutParams(iIconWidth, iIconHeight);
		llTitle.leftMargin = iLeft;
		llTitle.gravity = Gravity.CENTER_VERTICAL;

		tdxImageButton button = new tdxImageButton(mContext);
		button.SetResName("img_back", "img_back");
		button.setImgPadding((int)(0 * tdxAppFuncs.getInstance().GetHRate()),
				(int)(20 * tdxAppFuncs.getInstance().GetHRate()),
				(int)(20 * tdxAppFuncs.getInstance().GetHRate()),
				(int)(20 * tdxAppFuncs.getInstance().GetHRate()));

		//弹出warpper视图回退
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Back navigation is left to the listener; without one, the button does nothing.
				if(null != mSelMcListener){
					mSelMcListener.onBackBtn();
				}
			}
		});
		rl.addView(button, llTitle);

		//标题
		LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
				tdxAppFuncs.getInstance().GetWidth() - (int) (100 * tdxAppFuncs.getInstance().GetHRate()),
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Before layout, getWidth() returns 0 for both views, so this left margin comes to -iLeft.
		llParams.setMargins(rl.getWidth() - button.getWidth() - iLeft, 0, 0, 0);
		tdxTextView title = new tdxTextView(mContext,1);
		title.setId(ID_TITLE);
		title.setText(tdxAppFuncs.getInstance().ConvertJT2FT("卖出查询"));
		title.setTextSize(fontSize);
		title.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
		title.setLayoutParams(llParams);
		rl.addView(title, llParams);

		return rl;
	}

	/**
	 * Left-pads a code of 1 to 4 characters with zeros to 5 characters, except when the code is
	 * all zeros. Examples: "1" becomes "00001", "700" becomes "00700", and "00" stays "00". Codes
	 * of length 0 or 5 and above come back unchanged.
	 */
	public String CoverGgdm(String szGgdm)
	{
		String szRetDm = szGgdm;
		int len = szRetDm.length();

		if(len == 1)
		{
			if(szRetDm.equals("0"))
			{
			}
			else
			{
				szRetDm = "0000" + szRetDm;
			}
		}
		else if(len == 2)
		{
			if(szRetDm.equals("00"))
			{
			}
			else
			{
				szRetDm = "000" + szRetDm;
			}
		}
		else if(len == 3)
		{
			if(szRetDm.equals("000"))
			{
			}
			else
			{
				szRetDm = "00" + szRetDm;
			}
		}
		else if(len == 4)
		{
			if(szRetDm.equals("0000"))
			{
			}
			else
			{
				szRetDm = "0" + szRetDm;
			}
		}

		return szRetDm;
	}
	/**
	 * True only when the single character is an ASCII letter.
	 */
	private boolean CheckMg(char strcode)
	{
		boolean bret = false;
		String regEx="[a-zA-Z]";
		String strt = String.valueOf(strcode);

		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(strt);

		if(m.matches())
			bret = true;

		return bret;
	}
	/**
	 * Validates a typed code against the current flag before forwarding it. Hong Kong flags need 5
	 * digits; B-share codes need 6 characters starting with '9' or '2'; Shanghai-connect codes
	 * need 6 starting with '6'; Shenzhen-connect codes need 6 not starting with '2', '9' or '6';
	 * US codes need a letter first. Other flags pass. A failure shows a toast and clears the
	 * input; with no listener, nothing happens.
	 */
	private void CheckGpdmView(String dmstr)
	{
		if(mSelMcListener != null)
		{
			boolean bIfInput = false;
			if(mQzQrFlag.equals("TM_GGMC") || mQzQrFlag.equals(ggsell))
			{
				if((dmstr == null) || (dmstr.length() != 5)){

					ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码错误,只能交易港股"));
					if(mEditDM != null) mEditDM.setText("");
					return;
				}

				if(tdxStaticFuns.CheckTextIsNum(dmstr)){
					bIfInput = true;
				}else{

					ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码错误,只能交易港股"));
					if(mEditDM != null) mEditDM.setText("");
					return;
				}
			}
			else if(mQzQrFlag.equals("TM_BGMC") || mQzQrFlag.equals(bgsell))
			{
				if((dmstr == null) || (dmstr.length() != 6)){

					ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码错误,只能交易B股"));
					if(mEditDM != null) mEditDM.setText("");
					return;
				}

				// Only the first character is checked for the B-share case; the other five are not
				// tested for digits.
				if((dmstr.charAt(0) != 0x39) && (dmstr.charAt(0) != 0x32)){

					ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码错误,只能交易B股"));
					if(mEditDM != null) mEditDM.setText("");
					return;
				}
				bIfInput = true;

			}
			else if(mQzQrFlag.equals("TM_HGTMC")  || mQzQrFlag.equals(hgtsell))
			{
				if((dmstr == null) || (dmstr.length() != 6)){

					ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码错误,只能交易沪股"));
					if(mEditDM != null) mEditDM.setText("");
					return;
				}

				if(dmstr.charAt(0) != 0x36){

					ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码错误,只能交易沪股"));
					if(mEditDM != null) mEditDM.setText("");
					return;
				}
				bIfInput = true;

			}
			else if(mQzQrFlag.equals("TM_SGTMC")  || mQzQrFlag.equals(sgtsell))
			{
				if((dmstr == null) || (dmstr.length() != 6)){

					ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码错误,只能交易深股"));
					if(mEditDM != null) mEditDM.setText("");
					return;
				}

				if((dmstr.charAt(0) == 0x32) || (dmstr.charAt(0) == 0x39) || (dmstr.charAt(0) == 0x36)){

					ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码错误,只能交易深股"));
					if(mEditDM != null) mEditDM.setText("");
					return;
				}
				bIfInput = true;

			}
			else if(mQzQrFlag.equals("TM_MGMC") || mQzQrFlag.equals(mgsell))
			{
				if((dmstr == null) || (dmstr.length() <= 0)){

					ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码错误,只能交易美股"));
					if(mEditDM != null) mEditDM.setText("");
					return;
				}

				// The US branch calls the listener directly and leaves bIfInput false, so the call
				// at the end does not repeat it.
				if(CheckMg(dmstr.charAt(0)))
				{
					mSelMcListener.onSetCode(dmstr, "", "","-1");
				}
				else
				{

					ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码错误,只能交易美股"));
					if(mEditDM != null) mEditDM.setText("");
					return;
				}
			}
			else
			{
				bIfInput = true;
			}


			if(bIfInput)
			{
				mSelMcListener.onSetCode(dmstr, "", "","-1"); 
			}
		}
	}

	/**
	 * Runs when the view becomes active again. It drops the caches, clears the input and repeats
	 * the first-query choice, then calls super last.
	 */
	@Override
	public void tdxReActivity()
	{
		mJsonArrayCxResult = null;
		mJsonArrayXyGfcx = null;
		mJsonArrayGgtInfo = null;

		if(mEditDM != null)
		{
			mEditDM.setText("");
		}

		//初始化-请求数据
		if(mHostType == 1) {
			if (mQzQrFlag.equals("TM_RQMC")) {
				if (mRqmcMode == 1) {
					onSendQqmc3202Req();
				} else {
					onSendQqmcReq("");
				}
			}else if(mQzQrFlag.equals("TM_ZXRQMC")){
				onSendZxRqmcReq();
			}else{
				onSendReq();
			}
		}else if(mHostType == 0) {
			if(mQzQrFlag.equals("TM_GGTMC")){
				onSendGgtmcReq("TM_GGTMC");
			}else if(mQzQrFlag.equals("TM_ASGTMC")){
				onSendGgtmcReq("TM_ASGTMC");
			}else if(mQzQrFlag.equals("TM_GHGTMC")) {
				onSendGhgtmcReq();
			}else{
				onSendReq();
			}
		}else{
			onSendReq();
		}

		super.tdxReActivity();
	}

	/**
	 * For the two handled notify ids, a parameter list of exactly two with the expected types is
	 * treated as typed input. Digits filter by code through SetInputCode; anything else filters by
	 * name initials through SetInputName. Every path still reaches super.onNotify.
	 */
	@Override
	public int onNotify(int iNotifyId , tdxParam ptdxParam , long iSubID)
	{
		switch(iNotifyId)
		{
		case 1342177295: 
		case 1342177296:

			if (ptdxParam.getParamNum() == 2																	// 参数个数要求
					&& (ptdxParam.getParamTypeByNo(0) == 0) 	// 参数值类型要求
					&& ptdxParam.getParamTypeByNo(1) == 3)// 参数值类型要求
			{
				// A null value leaves the switch early but still falls through to super.
				String code = ptdxParam.getParamByNo(1);
				if(code == null)
				{
					break;
				}

				//进行通用数字判定
				if(tdxStaticFuns.CheckTextIsNum(code))
				{
					//数字则进行转换
					String szGpdm = code.toUpperCase();
					SetInputCode(szGpdm);
				}
				else
				{
					//文字则按名称首字母查找
					String name = code;
					SetInputName(name);
				}
			}
			break;
		}
		return super.onNotify(iNotifyId, ptdxParam, iSubID);
	}

	/**
	 * Reads the flag and page id but does not refresh the title or headers; setWeexParam does
	 * both.
	 */
	@Override
    public void setBundleData(Bundle bundle) {
        super.setBundleData(bundle);
        if (bundle != null) {
            // 融资融券标识
			mQzQrFlag = bundle.getString("RZRQFLAG" , "");
        	// 融资融券点击入口
			mtdxOpenPageId = bundle.getString("tdxPageID", "");
		}
    }

	//设置参数后初始化标题名称
	public void setWeexParam(Bundle bundle) {
		if (bundle != null) {
			// 融资融券标识
			mQzQrFlag = bundle.getString("RZRQFLAG" , "");
			// 融资融券点击入口
			mtdxOpenPageId = bundle.getString("tdxPageID", "");

		}
		initJySearch();
	}


	@Override
	public int SetViewInfo(String szID ,JIXCommon vidata)
	{
		if(szID == null)
		{
			return 0;
		}

		//发送查询等待的-对话框关闭机制
		if(szID.equals("FLAG_MCCX_DIALOG"))
		{
			if(mTdxSendDataDialog != null) mTdxSendDataDialog.dismiss();
		}

		if(szID.equals("gpxxyc"))
		{
			mbInReq = false;
		}
		// Main holdings reply. Rows are filtered by flag, shown with six columns, and cached in
		// mJsonArrayCxResult; follow-up queries may then be chained.
		if(szID.equals("gfcx_1114"))
		{
			tdxLog.e("====",vidata.GetCookies());
			mbInReq = false;
			//刷新列表
			mtdxScrollList.ClearList();

			//服务器返回数量
			int iLineTotal = vidata.GetTotalReturn();
			vidata.MoveToFirst();
			String netStr = "[";
			int iCnt = 0;
			String szMarket ;
			for(int i = 1 ; i <= iLineTotal ; i++)
			{
				vidata.MoveToLine(i);
				szMarket = vidata.GetItemValueFromID(123) ;
				String szGszh = vidata.GetItemValueFromID(140);                 //证券代码
				String szSecName = vidata.GetItemValueFromID(141);                 //证券名称
				String szbs = vidata.GetItemValueFromID(100);                 //保留标识
				String szKsl;
				// The quantity field depends on the GetCurQsID value: 5547 when it is 65, and 201
				// otherwise.
				if(tdxJyInfo.mTdxJyInfoMan.GetCurQsID()==65){
					szKsl = vidata.GetItemValueFromID(5547);
				}else {
					szKsl = vidata.GetItemValueFromID(201);
				}


				// A row with no name shows its code in the name column.
				if(szSecName == null || TextUtils.isEmpty(szSecName)){
					szSecName = szGszh;
				}


				// A missing or empty quantity becomes "0", so the row is dropped by the test
				// below. The quantity is not parsed here: "0.00" does not equal "0", so that row
				// is kept.
				if(szKsl != null){
					try {
						if (szKsl.length() == 0) {
							szKsl = "0";
						}
					}	catch (Exception e) {
						continue;
					}
				}
				else
				{
					szKsl = "0";
				}

				if(!szKsl.equals("0"))
				{
					// Hong Kong flags keep only 5-character numeric codes.
					if(mQzQrFlag.equals("TM_GGMC") || mQzQrFlag.equals(ggsell)){                      //港股通卖出(融资融券)
						if(!((szGszh == null || szGszh.length() == 5) && tdxStaticFuns.CheckTextIsNum(szGszh))){

							continue;
						}
					}
					else if(mQzQrFlag.equals("TM_HGTMC") || mQzQrFlag.equals(hgtsell)){           //沪港通卖出(融资融券)
						if(!((szGszh == null || szGszh.length() == 6) && tdxStaticFuns.CheckTextIsNum(szGszh))){

							continue;
						}else if(szGszh != null && (szGszh.charAt(0) != 0x36 )){

							continue;
						}
					}
					else if(mQzQrFlag.equals("TM_BGMC") || mQzQrFlag.equals(bgsell)){          //B股卖出(融资融券)
						if(!((szGszh == null || szGszh.length() == 6) && tdxStaticFuns.CheckTextIsNum(szGszh))){

							continue;
						}else if(szGszh != null && (szGszh.charAt(0) != 0x32 ) && (szGszh.charAt(0) != 0x39 )){

							continue;
						}
					}
					else if(mQzQrFlag.equals("TM_SGTMC") || mQzQrFlag.equals(sgtsell)){           //深港通卖出(融资融券)
					    if(!((szGszh == null || szGszh.length() == 6) && tdxStaticFuns.CheckTextIsNum(szGszh))){

							continue;
						}else if(szGszh != null && (szGszh.charAt(0) == 0x32 || szGszh.charAt(0) == 0x39 || szGszh.charAt(0) == 0x36) ){

							continue;
						}
					}
					else if(mQzQrFlag.equals("TM_MGMC") || mQzQrFlag.equals(mgsell))
					{
						if(tdxStaticFuns.CheckTextIsNum(szGszh)){

							continue;
						}
					}
					else if(mQzQrFlag.equals("TM_TGMC") || mQzQrFlag.equals(tgsell))
					{
						if(vidata.GetItemLongValueFromID(100) != 4){

							continue;
						}
					}

					// The type column is DBPMC for host 1 and a plain sell label otherwise;
					// onCxViewClick outside XG mode branches on this value.
					String szJyType = null;
					if(mHostType == 1)
						szJyType = DBPMC;   //担保品卖出
					else
						szJyType = "卖出";

					//去掉卖出数量小数点后多余的0
					if(szKsl.indexOf(".")>0){
						//正则表达
						szKsl=szKsl.replaceAll("0+?$", "");
						//如最后一位是.则去掉
						szKsl=szKsl.replaceAll("[.]$", "");
					}

					// Row layout is name, code, quantity, type, field 123 and field 100.
					// onCxViewClick reads columns 0, 1, 3, 4 and 5 by these positions.
					mArray = new JSONArray();
					mArray.put(szSecName);
					mArray.put(szGszh);
					mArray.put(szKsl);
					mArray.put(szJyType);
					mArray.put(szMarket);            	   //保留标识
					mArray.put(szbs);            	   //保留标识
					mtdxScrollList.AddListCont(mArray);


					//查询结果缓存,供输入过滤使用
					JSONArray rnArray = new JSONArray();
					rnArray.put(szSecName);
					rnArray.put(szGszh);
					rnArray.put(szKsl);
					rnArray.put(szJyType);
					rnArray.put(szMarket);            	   //保留标识
					rnArray.put(szbs);            	   //保留标识

					// The first kept row is appended without a comma; later rows are prefixed with
					// one. JSONArray.toString supplies the escaping.
					if(netStr.equals("[")){
						netStr += rnArray.toString();
					}else{
						netStr += "," + rnArray.toString();
					}

					iCnt++;
				}
			}
			netStr += "]";

			try {
				mJsonArrayCxResult = new JSONArray(netStr);

			}catch (JSONException e){
				e.printStackTrace();
			}

			// Host 1 with an empty flag and no credit cache sends a 3232 query marked xygfcx_3202
			// with no loading dialog. Its branch does not clear the list while the flag is empty,
			// so credit rows land below the holdings. With a credit cache already present, the
			// cached rows are appended here directly.
			if(mHostType == 1){             //担保品查询
				if(mJsonArrayXyGfcx == null && mQzQrFlag.isEmpty())
				{
					mbInReq = true;

					//担保品查询信用数量
					mV2JyMcCxCtroller.ReqJsCx(3232, "xygfcx_3202",null);
				}else if(mJsonArrayXyGfcx != null){
					for(int j = 0; j < mJsonArrayXyGfcx.length(); j++)
					{

						JSONArray arystr = null;
						try {
							arystr = mJsonArrayXyGfcx.getJSONArray(j);
						} catch (JSONException e) {
							e.printStackTrace();
						}

						//添加到列表信息
						mtdxScrollList.AddListCont(arystr);

						// Breaks after adding the row at index 10001, so at most 10002 cached
						// credit rows are shown.
						if(XYSHOW_MAX < j)
							break;
					}
				}
			}else if(mHostType == 0){
				// Host 0 with GGTWT open and a Hong Kong connect flag also asks for Hong Kong
				// holdings; that reply goes to the shared static cache.
				if(mGgtWtOpenFlag == 1)     //港股通总开关打开
				{
					if(mQzQrFlag.equals("TM_GGTMC")  || mQzQrFlag.equals("TM_ASGTMC") ){

						mbInReq = true;

						mV2JyMcCxCtroller.ReqGgtCccx();
					}

				}
			}

			//刷新列表
			mtdxScrollList.NotifyDataChanged();
		}
		else if(szID.equals("zxrqmc_3410"))
		{
			// Special short-sell reply. The list is cleared only when a flag is set. Rows get the
			// special short-sell label and four columns, and the result replaces mJsonArrayXyGfcx.
			mbInReq = false;

			if (!mQzQrFlag.isEmpty()) {
				//刷新列表
				if(mtdxScrollList != null) mtdxScrollList.ClearList();
			}

			//服务器返回数量
			int iLineTotal = vidata.GetTotalReturn();
			vidata.MoveToFirst();
			String netStr = "[";
			int iCnt = 0;
			for(int i = 1 ; i <= iLineTotal ; i++)
			{
				vidata.MoveToLine(i);
				String szGszh = vidata.GetItemValueFromID(140);                 //证券代码
				String szSecName = vidata.GetItemValueFromID(141);                 //证券名称
				String szKsl;
				szKsl = vidata.GetItemValueFromID(201);                 //可卖数量

				// The quantity is parsed as a float and truncated to an int: "1500.00" gives
				// "1500" and "0.4" gives "0", which is dropped. Unparsable text skips the row.
				int keTotal;
				try{
					if(szKsl == null || szKsl.length() == 0){
						szKsl = "0";
					}
					keTotal = (int)Float.parseFloat(szKsl);
					szKsl = keTotal+ "";
				}catch(Exception e){
					continue;
				}

				if(!szKsl.equals("0"))
				{
					//去掉卖出数量小数点后多余的0
					if(szKsl.indexOf(".")>0){
						//正则表达
						szKsl=szKsl.replaceAll("0+?$", "").replaceAll("[.]$", "");
					}
					//添加到列表信息
					if(iCnt <=  XYSHOW_MAX)
						mtdxScrollList.AddListCont(szSecName, szGszh, szKsl, "专项融券卖出");
					
					JSONArray arystr = new JSONArray();
					arystr.put(szSecName);
					arystr.put(szGszh);
					arystr.put(szKsl);
					arystr.put("专项融券卖出");

					if(netStr.equals("[")){
						netStr += arystr.toString();
					}else{
						netStr += "," + arystr.toString();
					}
					iCnt++;
				}
			}
			netStr += "]";

			mtdxScrollList.NotifyDataChanged();
			
			try {
				mJsonArrayXyGfcx = new JSONArray(netStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else if(szID.equals("xygfcx_3202"))
		{
			// Reply to 3232 queries, sent either from onSendQqmcReq or chained from gfcx_1114. It
			// is parsed like the 3410 reply but labelled as short-sell.
			mbInReq = false;

			if (!mQzQrFlag.isEmpty()) {
				//刷新列表
				if(mtdxScrollList != null) mtdxScrollList.ClearList();
			}
			
			//服务器返回数量
			int iLineTotal = vidata.GetTotalReturn();
			vidata.MoveToFirst();
			String netStr = "[";
			int iCnt = 0;
			for(int i = 1 ; i <= iLineTotal ; i++)
			{
				vidata.MoveToLine(i);
				String szGszh = vidata.GetItemValueFromID(140);                 //证券代码
				String szSecName = vidata.GetItemValueFromID(141);                 //证券名称
				String szKsl;
				szKsl = vidata.GetItemValueFromID(201);                 //可卖数量
				int keTotal;
				try{
					if(szKsl == null || szKsl.length() == 0){
						szKsl = "0";
					}
					keTotal = (int)Float.parseFloat(szKsl);
					szKsl = keTotal+ "";
				}catch(Exception e){
					continue;
				}
				
				if(!szKsl.equals("0"))
				{
					//去掉卖出数量小数点后多余的0
					if(szKsl.indexOf(".")>0){
						//正则表达
						szKsl=szKsl.replaceAll("0+?$", "").replaceAll("[.]$", "");
					}
					//添加到列表信息
					if(iCnt <=  XYSHOW_MAX)
						mtdxScrollList.AddListCont(szSecName, szGszh, szKsl, "融券卖出");
					
					JSONArray arystr = new JSONArray();
					arystr.put(szSecName);
					arystr.put(szGszh);
					arystr.put(szKsl);
					arystr.put("融券卖出");
					
					if(netStr.equals("[")){
						netStr += arystr.toString();
					}else{
						netStr += "," + arystr.toString();
					}
					iCnt++;
				}
			}
			netStr += "]";
			
			mtdxScrollList.NotifyDataChanged();
			
			try {
				mJsonArrayXyGfcx = new JSONArray(netStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else if(szID.equals("xygfcx_3202_1"))
		{
			// Reply to the 3202 query. It matches the 3232 branch except for where the quantity
			// comes from.
			mbInReq = false;

			if (!mQzQrFlag.isEmpty()) {
				//刷新列表
				if(mtdxScrollList != null) mtdxScrollList.ClearList();
			}
			
			//服务器返回数量
			int iLineTotal = vidata.GetTotalReturn();
			vidata.MoveToFirst();
			String netStr = "[";
			int iCnt = 0;
			for(int i = 1 ; i <= iLineTotal ; i++)
			{
				vidata.MoveToLine(i);
				String szGszh = vidata.GetItemValueFromID(140);                 //证券代码
				String szSecName = vidata.GetItemValueFromID(141);                 //证券名称
				String szKsl;

				//可卖数量字段可配置,默认取200
				if(!TextUtils.isEmpty(szXygfcxFuc) && tdxTransfersDataTypeUtil.GetParseInt(szXygfcxFuc) > 0){
					szKsl = vidata.GetItemValueFromID(tdxTransfersDataTypeUtil.GetParseInt(szXygfcxFuc));
				}else{
					szKsl = vidata.GetItemValueFromID(200);
				}

				int keTotal;
				try{
					if(szKsl == null || szKsl.length() == 0){
						szKsl = "0";
					}
					keTotal = (int)Float.parseFloat(szKsl);
					szKsl = keTotal+ "";
				}catch(Exception e){
					continue;

				}
				
				if(!szKsl.equals("0"))
				{
					//去掉卖出数量小数点后多余的0
					if(szKsl.indexOf(".")>0){
						//正则表达
						szKsl=szKsl.replaceAll("0+?$", "").replaceAll("[.]$", "");
					}
					//添加到列表信息
					if(iCnt <=  XYSHOW_MAX)
						mtdxScrollList.AddListCont(szSecName, szGszh, szKsl, "融券卖出");
					
					JSONArray arystr = new JSONArray();
					arystr.put(szSecName);
					arystr.put(szGszh);
					arystr.put(szKsl);
					arystr.put("融券卖出");
					
					if(netStr.equals("[")){
						netStr += arystr.toString();
					}else{
						netStr += "," + arystr.toString();
					}
					iCnt++;
				}
			}
			netStr += "]";
			
			mtdxScrollList.NotifyDataChanged();
			
			try {
				mJsonArrayXyGfcx = new JSONArray(netStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else if(szID.equals("ggt_ccinfo"))             //港股通(含注册沪港通)
		{
			mbInReq = false;

			if (!mQzQrFlag.isEmpty()) {
				//刷新列表
				if(mtdxScrollList != null) mtdxScrollList.ClearList();
			}

			//服务器返回数量
			int iLineTotal = vidata.GetTotalReturn();
			vidata.MoveToFirst();
			String netStr = "[";
			int iCnt = 0;
			for(int i = 1 ; i <= iLineTotal ; i++)
			{
				vidata.MoveToLine(i);
				String szGszh = vidata.GetItemValueFromID(140);    //证券代码
				String szSecName = vidata.GetItemValueFromID(141); //证券名称
				String szKsl = vidata.GetItemValueFromID(201);     //可卖数量
				int keTotal;
				try{
					if(szKsl == null || szKsl.length() == 0){
						szKsl = "0";
					}
					keTotal = (int)Float.parseFloat(szKsl);
					szKsl = keTotal+ "";
				}catch(Exception e){
					continue;
				}

				if(!szKsl.equals("0"))
				{
					if(szKsl.indexOf(".")>0){

						szKsl=szKsl.replaceAll("0+?$", "").replaceAll("[.]$", "");
					}
					//添加到列表信息
					if(iCnt <=  XYSHOW_MAX)
						mtdxScrollList.AddListCont(szSecName, szGszh, szKsl, "港股卖出");

					JSONArray arystr = new JSONArray();
					arystr.put(szSecName);
					arystr.put(szGszh);
					arystr.put(szKsl);
					arystr.put("港股卖出");

					if(netStr.equals("[")){
						netStr += arystr.toString();
					}else{
						netStr += "," + arystr.toString();
					}
					iCnt++;
				}
			}

			netStr += "]";

			mtdxScrollList.NotifyDataChanged();

			try {
				// Both Hong Kong holdings replies store into the static mJsonArrayGgtInfo. It is
				// shared by every instance of this view; construction and the refresh paths clear
				// it along with the two instance caches.
				mJsonArrayGgtInfo = new JSONArray(netStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		else if(szID.equals("ghgt_ccinfo"))           //沪港通、深港通
		{
			mbInReq = false;

			if (!mQzQrFlag.isEmpty()) {
				//刷新列表
				if(mtdxScrollList != null) mtdxScrollList.ClearList();
			}

			//服务器返回数量
			int iLineTotal = vidata.GetTotalReturn();
			vidata.MoveToFirst();
			String netStr = "[";
			int iCnt = 0;
			for(int i = 1 ; i <= iLineTotal ; i++)
			{
				vidata.MoveToLine(i);
				String szGszh = vidata.GetItemValueFromID(140);    //证券代码
				String szSecName = vidata.GetItemValueFromID(141); //证券名称
				String szKsl = vidata.GetItemValueFromID(201);     //可卖数量
				String szJyType = vidata.GetItemValueFromID(125);
				String szbs = vidata.GetItemValueFromID(123) ;	   //保留标识
				int keTotal;
				try{
					if(szKsl == null || szKsl.length() == 0){
						szKsl = "0";
					}
					keTotal = (int)Float.parseFloat(szKsl);
					szKsl = keTotal+ "";
				}catch(Exception e){
					continue;
				}

				if(!szKsl.equals("0"))
				{
					String szJyTypeStr = "";
					if(szJyType.equals("40")) szJyTypeStr = HGTMC;
					if(szJyType.equals("41")) szJyTypeStr = SGTMC;
					//去掉卖出数量小数点后多余的0
					if(szKsl.indexOf(".")>0){
						//正则表达
						szKsl=szKsl.replaceAll("0+?$", "").replaceAll("[.]$", "");
					}
					//添加到列表信息
					if(iCnt <=  XYSHOW_MAX){
						mArray = new JSONArray();
						mArray.put(szSecName);
						mArray.put(szGszh);
						mArray.put(szKsl);
						mArray.put(szJyTypeStr);
						mArray.put(szbs);            	   //保留标识
						mtdxScrollList.AddListCont(mArray);
					}

					JSONArray arystr = new JSONArray();
					arystr.put(szSecName);
					arystr.put(szGszh);
					arystr.put(szKsl);
					arystr.put(szJyTypeStr);
					arystr.put(szbs);            	   //保留标识
					if(netStr.equals("[")){
						netStr += arystr.toString();
					}else{
						netStr += "," + arystr.toString();
					}
					iCnt++;
				}
			}

			netStr += "]";
			//刷新列表
			mtdxScrollList.NotifyDataChanged();

			try {
				mJsonArrayGgtInfo = new JSONArray(netStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return super.SetViewInfo(szID, vidata);
	}

	//根据输入的代码查找相关信息
	public void SetInputCode(String sCode){
		if(sCode != null){
			//每次更新内容时，先清空原有内容
			mtdxScrollList.ClearList();

			if(mJsonArrayCxResult != null){
				int nGPNumA = mJsonArrayCxResult.length();
				JSONArray resultAry = null;
				String strCode = null;
				for(int i = 0; i < nGPNumA; i++){
					try {
						resultAry = mJsonArrayCxResult.getJSONArray(i);
						strCode = resultAry.getString(1);

						if(strCode.contains(sCode))
						{
							//添加到列表信息
							mtdxScrollList.AddListCont(resultAry);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				//刷新列表
				mtdxScrollList.NotifyDataChanged();
			}
             //港股通持仓
			if(mJsonArrayGgtInfo != null && tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "GGTWT", 0) == 1){
				int nGPNumA = mJsonArrayGgtInfo.length();
				JSONArray resultAry = null;
				String strCode = null;
				for(int i = 0; i < nGPNumA; i++){
					try {
						resultAry = mJsonArrayGgtInfo.getJSONArray(i);
						strCode = resultAry.getString(1);

						if(strCode.contains(sCode))
						{
							//添加到列表信息
							mtdxScrollList.AddListCont(resultAry);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				//刷新列表
				mtdxScrollList.NotifyDataChanged();
			}
			// Here j counts only matching rows, so the cap limits matches rather than scanned
			// rows.
			if(mHostType == 1 && mJsonArrayXyGfcx != null){
			    int j = 0;
				for(int i = 0; i < mJsonArrayXyGfcx.length(); i++)
				{
					JSONArray arystr1 = null;
					try {
						arystr1 = mJsonArrayXyGfcx.getJSONArray(i);
						String sGpName = arystr1.getString(1);

						if(sGpName.contains(sCode))
						{
							//添加到列表信息
							mtdxScrollList.AddListCont(arystr1);
						}
						else
						{
							continue;
						}

						if(XYSHOW_MAX < j++)
							break;
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				//刷新列表
				mtdxScrollList.NotifyDataChanged();
			}
		}
	}

	//根据输入的名字查找相关信息
	public void SetInputName(String sName){
		if(sName != null){
			//每次更新内容时，先清空原有内容
			mtdxScrollList.ClearList();
			if(mJsonArrayCxResult != null){
				int nGPNumA = mJsonArrayCxResult.length();
				for(int i = 0; i < nGPNumA; i++)
				{
					JSONArray arystr = null;
					try {
						arystr = mJsonArrayCxResult.getJSONArray(i);
						String sGpName = tdxGpInfoToPing.getPinYinHeadChar(arystr.getString(0));
						if(sGpName != null)
						{
							sGpName = sGpName.toLowerCase();
						}
						if(sGpName.indexOf(sName.toLowerCase()) != -1)
						{
							//添加到列表信息
							mtdxScrollList.AddListCont(arystr);
						}
						else
						{
							continue;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				//刷新列表
				mtdxScrollList.NotifyDataChanged();
			}
			//港股通持仓
			if(mJsonArrayGgtInfo != null && tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "GGTWT", 0) == 1){
				int nGPNumA = mJsonArrayGgtInfo.length();
				for(int i = 0; i < nGPNumA; i++)
				{
					JSONArray arystr = null;
					try {
						arystr = mJsonArrayGgtInfo.getJSONArray(i);
						String sGpName = tdxGpInfoToPing.getPinYinHeadChar(arystr.getString(0));
						if(sGpName != null)
						{
							sGpName = sGpName.toLowerCase();
						}
						if(sGpName.indexOf(sName.toLowerCase()) != -1)
						{
							//添加到列表信息
							mtdxScrollList.AddListCont(arystr);
						}
						else
						{
							continue;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				//刷新列表
				mtdxScrollList.NotifyDataChanged();
			}
			if(mHostType == 1 && mJsonArrayXyGfcx != null){
			    int j = 0;
				for(int i = 0; i < mJsonArrayXyGfcx.length(); i++)
				{
					JSONArray arystr1 = null;
					try {
						arystr1 = mJsonArrayXyGfcx.getJSONArray(i);
						String sGpName = tdxGpInfoToPing.getPinYinHeadChar(arystr1.getString(0));
						
						if(sGpName != null)
						{
							sGpName = sGpName.toLowerCase();
						}

						if(sGpName.indexOf(sName.toLowerCase()) != -1)
						{
							//添加到列表信息
							mtdxScrollList.AddListCont(arystr1);
						}
						else
						{
							continue;
						}
						if(XYSHOW_MAX < j++)
							break;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				//刷新列表
				mtdxScrollList.NotifyDataChanged();
			}
		}
	}
	
	/**
	 * Sends the ordinary holdings query, but only when the controller is a V2JyMcCxCtroller. It
	 * marks the request pending, shows the dialog, and adds the page id as "362".
	 */
	protected void onSendReq()
	{
		//发送股份查询
		if(mV2JyViewCtroller instanceof V2JyMcCxCtroller) {
			mV2JyMcCxCtroller = (V2JyMcCxCtroller) mV2JyViewCtroller;
			mbInReq = true;

			//打开等待提示
			if(mTdxSendDataDialog != null) mTdxSendDataDialog.show();

			//添加可透传的点击页面ID
			try {
			    if(null==mJsonJycxExtra) {
                    mJsonJycxExtra = new JSONObject();
                }
			    if(!TextUtils.isEmpty(mtdxOpenPageId)) {
			        mJsonJycxExtra.put("362", mtdxOpenPageId);
                }
            } catch (JSONException e) {
			    e.printStackTrace();
            }
			mV2JyMcCxCtroller.ReqJsCx(mCxFuncId, mstrSendMark, mJsonJycxExtra);
		}
	}

	//专项融券
    private void onSendZxRqmcReq() {
        //发送专项融券查询
        if(mV2JyViewCtroller instanceof V2JyMcCxCtroller) {
            mV2JyMcCxCtroller = (V2JyMcCxCtroller) mV2JyViewCtroller;
            mbInReq = true;

            //打开等待提示
			if(mTdxSendDataDialog != null) mTdxSendDataDialog.show();

			//专项融券
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("1207","P");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mV2JyMcCxCtroller.ReqJsCx(3410, "zxrqmc_3410",jsonObject);
        }
    }
	
    /**
     * Credit query 3232 under mark xygfcx_3202. With pass-through enabled it asks for 500 rows and
     * adds a "1286" code filter when one is given; every caller here passes "", so no filter is
     * added.
     */
    protected void onSendQqmcReq(String gszh)
	{
		//发送信用股份查询
		if(mV2JyViewCtroller instanceof V2JyMcCxCtroller) {
			mV2JyMcCxCtroller = (V2JyMcCxCtroller) mV2JyViewCtroller;
			mbInReq = true;

			//打开等待提示
			if(mTdxSendDataDialog != null) mTdxSendDataDialog.show();

			//融券透传
			JSONObject jsonObject = new JSONObject();
			if(mRqmcPtcx == 1)
			{
				try {
					//查询条数
					jsonObject.put("1288", REQUESTLINE_SUM);

					//对代码进行过滤
					if(gszh != null && gszh.length() > 0)
					{
						jsonObject.put("1286", gszh);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			mV2JyMcCxCtroller.ReqJsCx(3232, "xygfcx_3202",jsonObject);
		}
	}

	/**
	 * Credit query 3202 under mark xygfcx_3202_1. With pass-through enabled it adds "1207" set to
	 * "P" and "130" set to 70; otherwise it sends an empty object.
	 */
	protected void onSendQqmc3202Req()
	{
		//发送信用股份查询
		if(mV2JyViewCtroller instanceof V2JyMcCxCtroller) {
			mV2JyMcCxCtroller = (V2JyMcCxCtroller) mV2JyViewCtroller;
			mbInReq = true;

			//打开等待提示
			if(mTdxSendDataDialog != null) mTdxSendDataDialog.show();

			//融券透传
			JSONObject jsonObject = new JSONObject();
			if(mRqmcPtcx == 1)
			{
				try {
					jsonObject.put("1207","P");

					//点击类型
					jsonObject.put("130" , 70);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			mV2JyMcCxCtroller.ReqJsCx(3202, "xygfcx_3202_1",jsonObject);
		}
	}
	
	/**
	 * Selects the account for category 40 (TM_GGTMC) or 41 (TM_ASGTMC) as current before the Hong
	 * Kong holdings query. With no such account it shows a toast and sends nothing. With no
	 * current user it sends without selecting an account.
	 */
	protected void onSendGgtmcReq(String mszFlag)
	{
		//港股通查询
		if(mV2JyViewCtroller instanceof V2JyMcCxCtroller) {
			mV2JyMcCxCtroller = (V2JyMcCxCtroller) mV2JyViewCtroller;
			mbInReq = true;

			tdxV2JyUserInfo userInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
			if(userInfo != null){

				tdxV2JyUserInfo.JyGdInfo sgtGdInfo = null;
				if(mszFlag.equals("TM_GGTMC"))
				{
					sgtGdInfo = userInfo.GetQueryGdInfoByZhlb40(40);
				}
				else if(mszFlag.equals("TM_ASGTMC"))
				{
					sgtGdInfo = userInfo.GetQueryGdInfoByZhlb40(41);
				}
				if(sgtGdInfo == null){

					if(mszFlag.equals("TM_GGTMC")){
						tdxAppFuncs.getInstance().ToastTs("不具备港股通持仓查询权限");
					}
					else if(mszFlag.equals("TM_ASGTMC")){
						tdxAppFuncs.getInstance().ToastTs("不具备深港通持仓查询权限");
					}

					return;
				}
				userInfo.SetCurGdInfo(sgtGdInfo);
			}

			//打开等待提示
			if(mTdxSendDataDialog != null) mTdxSendDataDialog.show();

			mV2JyMcCxCtroller.ReqGgtCccx();
		}
	}

	/**
	 * Shanghai and Shenzhen connect holdings query; it needs no account selection.
	 */
	protected void onSendGhgtmcReq()
	{
		//沪港通、深港通查询
		if(mV2JyViewCtroller instanceof V2JyMcCxCtroller) {
			mV2JyMcCxCtroller = (V2JyMcCxCtroller) mV2JyViewCtroller;
			mbInReq = true;

			//打开等待提示
			if(mTdxSendDataDialog != null) mTdxSendDataDialog.show();

			mV2JyMcCxCtroller.ReqGhgtCccx();
		}
	}
	
	/**
	 * Reports a tapped row. The third listener argument is column 4, or "" when that is empty. In
	 * XG mode, Hong Kong rows need 5-character codes and Shanghai, Shenzhen and B-share rows need
	 * 6. Outside XG mode, a column 3 value of HGTMC or SGTMC goes to onGhgtSetCode with 40 or 41.
	 */
	protected void onCxViewClick(int iRow)
	{
		//当前选中条目信息
		if(mSelMcListener != null)
		{
			String szGszhName = mtdxScrollList.GetCellCont(iRow, 0);
			String szGszh = mtdxScrollList.GetCellCont(iRow, 1);
			String Szmcound = mtdxScrollList.GetCellCont(iRow, 3);
			String szMarket = mtdxScrollList.GetCellCont(iRow, 4);  //保留标识
			String szbs = mtdxScrollList.GetCellCont(iRow, 5);  //保留标识
			String szMcount = szMarket;
			if(szMcount != null && !szMcount.isEmpty())
			{
			}
			else
			{
				szMcount = "";
			}
			if(tdxAppFuncs.getInstance().IsXGMode()){

				if(mSelMcListener != null)
				{
					if(mQzQrFlag.equals("TM_GGMC") || mQzQrFlag.equals(ggsell))                      //港股通卖出(融资融券)
					{
						if(szGszh != null && szGszh.length() != 5) {

							ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码有误，请重新输入"));
							mEditDM.setText("");
							return;
						}
						mSelMcListener.onSetCode(szGszh, szGszhName, szMcount,szbs);
					}
					else if(mQzQrFlag.equals("TM_HGTMC") || mQzQrFlag.equals(hgtsell))           //沪港通卖出(融资融券)
					{
						if(szGszh != null && szGszh.length() != 6) {

							ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码有误，请重新输入"));
							mEditDM.setText("");
							return;
						}
						mSelMcListener.onSetCode(szGszh, szGszhName, szMcount,szbs);
					}
					else if(mQzQrFlag.equals("TM_SGTMC") || mQzQrFlag.equals(sgtsell))           //深港通卖出(融资融券)
					{
						if(szGszh != null && szGszh.length() != 6) {

							ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码有误，请重新输入"));
							mEditDM.setText("");
							return;
						}
						mSelMcListener.onSetCode(szGszh, szGszhName, szMcount,szbs);
					}
					else if(mQzQrFlag.equals("TM_BGMC") || mQzQrFlag.equals(bgsell))           //B股卖出(融资融券)
					{
						if(szGszh != null && szGszh.length() != 6) {

							ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("代码有误，请重新输入"));
							mEditDM.setText("");
							return;
						}
						mSelMcListener.onSetCode(szGszh, szGszhName, szMcount,szbs);
					}
					else if(mQzQrFlag.equals("TM_TGMC") || mQzQrFlag.equals(tgsell))
					{
						mSelMcListener.onSetCode(szGszh, szGszhName, szMcount,szbs);
					}
					else {
						mSelMcListener.onSetCode(szGszh, szGszhName, szMcount,szbs);
					}
				}

			}
			else                       //基础模式备用，专项卖出
			{
				if(Szmcound.equals(DBPMC))
					mSelMcListener.onSetCode(szGszh, szGszhName, szMcount,szbs);
				else if(Szmcound.equals(HGTMC))
					mSelMcListener.onGhgtSetCode(szGszh, 40, szMcount);
				else if(Szmcound.equals(SGTMC))
					mSelMcListener.onGhgtSetCode(szGszh, 41, szMcount);
				else
					mSelMcListener.onSetCode(szGszh, szGszhName, szMcount,szbs);
			}
		}
	}
	
	/**
	 * Receives selections. onSetCode gets the code, the name, the column 4 value, and column 5 (or
	 * "-1" for typed input); onGhgtSetCode gets the connect category. onBackBtn is fired by the
	 * title bar's back button.
	 */
	public interface OnSelMcListener
	{
		public void onSetCode(String sGszh, String sGszhName, String scount
				,String szMarket);
		
		public boolean onBackBtn();

		public void onGhgtSetCode(String sGszh, int iJylb, String szMcount);
	}
	
	public void SetOnSelMcListener(OnSelMcListener listener)
	{
		mSelMcListener = listener;
	}
	
	/**
	 * Repeats only the ordinary holdings query, whatever the flag, and leaves the caches
	 * unchanged.
	 */
	public void ReSetCxList()
	{
		onSendReq();
	}

	//点击检验是否为数字
	private boolean checkNum(String num){

		String reg = "([0-9]+)";

		Pattern pattern = Pattern.compile(reg);
		Matcher match = pattern.matcher(num);
		if(match.matches()){
			return true;
		}
		return false;
	}
}
