/*
 * Drives a phone-number verification screen. The user types a number, asks for a one-time code by
 * text message or voice call, then submits the number and code in a register request. A one-second
 * Timer counts down from MAX_TIME and posts to mYzHandler. TimerCancel resets the shared state: it
 * stops the countdown, dismisses the loading dialog, drops the pending 30-second timeout and
 * clears both locks. Replies come in through OnRecTqlData or OnHqRec, which route them by callback
 * mark to ResolverSendYzm or ResolverRegister. A good register reply then logs the number in
 * through the message service or through the session manager's LoginServer, depending on mYhtFlag.
 */
package com.syvitix.yht;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessJy;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.DialogView.tdxLoadingDialog;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxEditLabel;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxMsgZx.MsgServiceManager;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.tdxJsonIXComm;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTextViewUrlSpan;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

// 手机号手动验证页面
public class UIYhtGhzcView extends UIViewBase implements tdxTxInterface.tdxJyLoginResultListener,tdxTxInterface.tdxTxOnConnListener {
	/**
	 * Message codes for mYzHandler: HANDLER_TIMER refreshes the countdown label, HANDLER_OVER ends
	 * the countdown through TimerCancel.
	 */
	private final int HANDLER_TIMER = 1;
	private final int HANDLER_OVER = 2;
	//////登录验证标识/////////////////////////////////////////////////////////////////////
	private String SM_UIYHTZCVIEW_SENDYZM = "SM_UIYHTZCVIEW_SENDYZM";
	/**
	 * Mark for the register request; it and SM_UIYHTZCVIEW_SENDYZM travel with each request and
	 * are compared in OnRecTqlData and OnHqRec to route each reply.
	 */
	private String SM_UIYHTZCVIEW_REGACCOUNT = "SM_UIYHTZCVIEW_REGACCOUNT";
	/**
	 * Mark passed to tdxSendData in ChooseYyyzmMode; its callback ignores replies that carry any
	 * other mark.
	 */
	private String YYYZM_MODE_MARK="YYYZM_MODE_MARK";
	/**
	 * Mark attached to the avatar request sent by GetSmGrzlTx.
	 */
	private String SM_ZCTX = "SM_ZCTX";
	/**
	 * Session name passed to LoginServer in the session-manager login branch of ResolverRegister.
	 */
	private String ZC_SSSESSION = "zcsssession";
	/**
	 * Countdown length in seconds; set from config in the constructor and never left below 1.
	 */
	private int MAX_TIME = 0;

	/**
	 * Message code for mYzmOutTimeHandler, posted with a 30-second delay when a verify starts and
	 * removed whenever the attempt finishes or is reset.
	 */
	private static final int YZM_OUT_TIME = 10;
	
	/////内部变量///////////////////////////////////////////////////////////////////////////
	private tdxSessionMgrProtocol  mTdxSessionMgrProtocol;
	private int mYhtFlag = 0;//0 云行情，1自己通讯
	/**
	 * Seconds left in the countdown. A value equal to MAX_TIME means no countdown is running,
	 * which YzmOnClick checks before sending a new request. It is decremented on the Timer's
	 * thread.
	 */
	private int mCount = 0;
	private LinearLayout mLayout = null; 
	private String mRegisterDialogMessage = "";
	private int mHostType;
	//////对话框控件/////////////////////////////////////////////////////////////////////////
	private tdxLoadingDialog mTdxRegisterDialog = null;
	private tdxEditLabel mEditLabelYhm = null;
	private tdxEditLabel mEditLabelYzm = null;
	/**
	 * True from the moment a code request is sent until TimerCancel; while it is set, both code
	 * buttons only show a wait toast.
	 */
	private boolean mbLockYzm = false;
	/**
	 * Set to 1 by the voice prompt and read by ResolverSendYzm to pick between the voice and text
	 * success toasts.
	 */
	private int mYzmType = 0;// 0短信
	private RelativeLayout mYyyzmLayout = null;
	private TextView szYyyzmTitle = null;
	/**
	 * True while a verify request is outstanding; the verify button only shows a wait toast until
	 * this is cleared.
	 */
	private boolean mbLock = false;
	/**
	 * Number the user entered. Both YzmOnClick and ProcessZc overwrite it, and the value stored at
	 * submit time is the one bound and logged in after a good register reply.
	 */
	private String mszPhoneNo = "";
	private Timer mTimer = null;
	/**
	 * Prompt that switchFontColor puts on the voice label. The voice click handler acts only when
	 * the label text equals this string, and switchFontColor colours it at fixed offsets.
	 */
	private String mYyToast = "文字短信收不到?试试语音验证吧";
	private int mSzIsYyyzm = 0;//0短信验证   1语音验证
	/**
	 * Non-zero sends voice requests through ChooseYyyzmMode, but only in the mYhtFlag == 1 path.
	 */
	private int mYyyzmMode = 0;
	/**
	 * Agreement links as name:url entries separated by |, parsed by InitAdditionalContentView;
	 * when empty, the agreement line is not built.
	 */
	private String mYzmAdditionalContent = "";
	/**
	 * A value of 1 sends code and register requests through the message service's own calls
	 * instead of the HQ proxy, but only in the mYhtFlag == 1 path.
	 */
	private int mJyyzChannelFlag = 0;
	/////构造函数/////////////////////////////////////////////////////////////////////////////
	public UIYhtGhzcView(Context context) {
		super(context);
		
		mbUseZdyTitle = true;
		mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
		mPhoneTobBarTxt = "手动验证";
		mPhoneTopbarType = 23;
		// Config YHT, default 1, picks which channel carries requests and which login follows a
		// good register reply.
		mYhtFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHT", 1);

		mTdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
		// Countdown seconds from config DXZCSJ, default 120; zero or negative values fall back to
		// 120 below.
		MAX_TIME = tdxAppFuncs.getInstance().GetQsCfgIntFrame("DXZCSJ", 120);
		mSzIsYyyzm  = tdxAppFuncs.getInstance().GetQsCfgIntFrame("YYYZMTYPE", 0);
		mYyyzmMode = tdxAppFuncs.getInstance().GetQsCfgIntFrame("YYYZMMODE", 0);
		mYzmAdditionalContent = tdxAppFuncs.getInstance().GetQsCfgStringFrame("PHONECHECKPOLICY","");
		mJyyzChannelFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYYZ_CHAGNNEL", 0);
		if(MAX_TIME < 1)
			MAX_TIME =  120;
		// Starting at MAX_TIME marks the countdown as idle, so the first code request is allowed.
		mCount = MAX_TIME;

	}

	@Override
	public View InitView(Handler handler, Context context) {
		mRegisterDialogMessage = "验证中,请稍候...";
		////////////////标题栏/////////////////////////////////////////////////////////////
		////////////////////////////////////////////////////////////////////////////////////

		String szPhoneCheckTitle = tdxAppFuncs.getInstance().GetQsCfgStringFrame("PHONECHECKTITLE", "");
		// A missing or empty PHONECHECKTITLE keeps the default title.
		if(szPhoneCheckTitle == null || szPhoneCheckTitle.isEmpty()) {
			mPhoneTobBarTxt = "手动验证";
		} else {
			mPhoneTobBarTxt = szPhoneCheckTitle;
		}

		// 注册对话框
		mTdxRegisterDialog = new tdxLoadingDialog(context, mRegisterDialogMessage);

		////////////////////////////////////////////////////////////////////////////////
		int iXMargin=(int)(15*tdxAppFuncs.getInstance().GetHRate());

		// Every row below is stacked vertically in this layout, which is also the view returned.
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		SetShowView(mLayout);

		// Shared row size: one control height tall and full width with equal side margins; T2Btn
		// adds a top gap for the verify button.
		LinearLayout.LayoutParams T1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,tdxAppFuncs.getInstance().GetCtrlHeight() * 1);
		T1.setMargins(iXMargin, 0, iXMargin, 0);
		LinearLayout.LayoutParams YzmEditLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,tdxAppFuncs.getInstance().GetCtrlHeight() * 1);
		YzmEditLayout.setMargins(iXMargin, 0, iXMargin, 0);
		int iBtnH = tdxAppFuncs.getInstance().GetValueByVRate(15);
		LinearLayout.LayoutParams T2Btn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,tdxAppFuncs.getInstance().GetCtrlHeight() * 1);
		T2Btn.setMargins(iXMargin, iBtnH, iXMargin, 0);

		// 上面的提示
		if (mSzIsYyyzm == 1){
			// With voice codes on, the regulatory hint sits at the top above a 1-pixel divider;
			// with text-only codes, the same hint goes below the verify button instead.
			LinearLayout.LayoutParams T0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,tdxAppFuncs.getInstance().GetCtrlHeight() * 1);
			T0.setMargins(iXMargin, 0, iXMargin, 0);
			tdxTextView mText = new tdxTextView(context, 1);
			mText.setText(tdxAppFuncs.getInstance().ConvertJT2FT(tdxAppFuncs.getInstance().GetQsCfgStringFrame(
					"CHECKPHONETOAST", "根据监管要求,首次登录需要进行手机号验证")));
			mText.setTextColor(tdxColorSetV2.getInstance().PhoneVerificationColor("TxtColor"));
			mText.setSingleLine(false);
			mText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			mText.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.8f);
			mLayout.addView(mText, T0);

			LinearLayout.LayoutParams YKLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1);
			YKLayout.setMargins(iXMargin, 0, iXMargin, 0);
			tdxTextView botview = new tdxTextView(mContext,0);
			botview.setBackgroundColor(tdxColorSetV2.getInstance().PhoneVerificationColor("DivideColor"));
			mLayout.addView(botview,YKLayout);
		}

		// 用户名
		mEditLabelYhm = new tdxEditLabel(handler, context, UIYhtGhzcView.this);
		// Phone number row; ProcessZc and YzmOnClick read its text.
		mLayout.addView(mEditLabelYhm.GetShowView(), T1);
		mEditLabelYhm.SetImage("yht_icon_sjh");
		mEditLabelYhm.SetEditHint(tdxAppFuncs.getInstance().ConvertJT2FT(" 请输入手机号码"));
		mEditLabelYhm.SetDivideColor(tdxColorSetV2.getInstance().PhoneVerificationColor("DivideColor"));
		mEditLabelYhm.SetLineColor(tdxColorSetV2.getInstance().PhoneVerificationColor("LinePhone"));
		mEditLabelYhm.SetEditPriceTypeXsNum(11);
		mEditLabelYhm.SetEditDigitalTdxType(true);

		mEditLabelYhm.SetEditTextColor(tdxColorSetV2.getInstance().PhoneVerificationColor("TxtColor"));
		mEditLabelYhm.SetEditHintTextColor(tdxColorSetV2.getInstance().PhoneVerificationColor("SubTxtColor"));
		mEditLabelYhm.SetLayoutBackgroundColor(tdxColorSetV2.getInstance().PhoneVerificationColor("BackColor"));

		// 验证码
		mEditLabelYzm = new tdxEditLabel(handler, context,UIYhtGhzcView.this);
		// Code row with a built-in button whose label mYzHandler rewrites to the remaining seconds
		// during a countdown.
		mEditLabelYzm.SetBtnText(tdxAppFuncs.getInstance().ConvertJT2FT("获取验证码"));
		mEditLabelYzm.SetImage("yht_icon_yzm");
		mEditLabelYzm.SetEditHint(tdxAppFuncs.getInstance().ConvertJT2FT(" 请输入验证码"));
		mEditLabelYzm.SetBtnTextColor(Color.WHITE);
		mEditLabelYzm.SetStyle(3,tdxAppFuncs.getInstance().GetValueByVRate(110));
		mEditLabelYzm.SetEditPriceTypeXsNum(6);
		mEditLabelYzm.SetEditDigitalTdxType(true);
		mLayout.addView(mEditLabelYzm.GetShowView(), YzmEditLayout);
		mEditLabelYzm.SetDivideColor(tdxColorSetV2.getInstance().PhoneVerificationColor("DivideColor"));
		mEditLabelYzm.SetLineColor(tdxColorSetV2.getInstance().PhoneVerificationColor("LinePhone"));
		mEditLabelYzm.SetEditTextColor(tdxColorSetV2.getInstance().PhoneVerificationColor("TxtColor"));
		mEditLabelYzm.SetEditHintTextColor(tdxColorSetV2.getInstance().PhoneVerificationColor("SubTxtColor"));
		mEditLabelYzm.SetLayoutBackgroundColor(tdxColorSetV2.getInstance().PhoneVerificationColor("BackColor"));
		mEditLabelYzm.SetOnEditLabelBtnClickListener(new tdxEditLabel.OnEditLabelBtnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap during a countdown only shows a toast; otherwise it requests a
				// text-message code.
				if (!mbLockYzm) {
					mYzmType = 0;
					YzmOnClick(mYzHandler, mYzmType);
				} else {
					tdxAppFuncs.getInstance().ToastTs(
							tdxAppFuncs.getInstance().ConvertJT2FT("请耐心等待!"));
				}
			}
		});

		LinearLayout.LayoutParams btnYyyzm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (tdxAppFuncs.getInstance().GetCtrlHeight()*1.0f));
		btnYyyzm.setMargins(iXMargin,(int) (tdxAppFuncs.getInstance().GetVRate() * 15),iXMargin,(int) (tdxAppFuncs.getInstance().GetVRate() * 0));
		// The voice row exists only when YYYZMTYPE is 1, so otherwise szYyyzmTitle stays null and
		// switchFontColor does nothing.
		if (mSzIsYyyzm == 1){
			mLayout.addView(InitYyyzmView(),btnYyyzm);
		}
		// 确定按钮
		tdxButton button = new tdxButton(context);
		button.SetTextColor(tdxColorSetV2.getInstance().PhoneVerificationColor("BtnTxtPhone"));
		button.SetResName("yht_button", "yht_button_press");
		button.setText("验   证");
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// mbLock keeps a second submit from going out while one is outstanding.
				if (!mbLock)
					ProcessZc();
				else
					tdxAppFuncs.getInstance().ToastTs("正在处理中，请稍候");
			}
		});
		mLayout.addView(button, T2Btn);

		//提示信息
		if(mSzIsYyyzm == 0) {

			// When agreement links exist, the hint row shrinks to 85% of a control height, gets a
			// top margin and is left-aligned so it lines up with the link text below.
			int itempHeight = tdxAppFuncs.getInstance().GetCtrlHeight();

			if (!(mYzmAdditionalContent == null || mYzmAdditionalContent.isEmpty())) {
				itempHeight = (int) (tdxAppFuncs.getInstance().GetCtrlHeight() * 0.85f);
			}

			LinearLayout.LayoutParams btnZc = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itempHeight);
			if (!(mYzmAdditionalContent == null || mYzmAdditionalContent.isEmpty())) {
				btnZc.setMargins(0, (int) (tdxAppFuncs.getInstance().GetVRate() * 20), 0, 0);
			}

			tdxTextView DMDescription = new tdxTextView(context, 1);
			DMDescription.setText(tdxAppFuncs.getInstance().ConvertJT2FT(tdxAppFuncs.getInstance().GetQsCfgStringFrame(
					"CHECKPHONETOAST", "根据监管要求,首次登录需要进行手机号验证")));
			DMDescription.setTextColor(tdxColorSetV2.getInstance().PhoneVerificationColor("TxtColor"));
			DMDescription.setSingleLine(false);
			DMDescription.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.763f);

			if (!(mYzmAdditionalContent == null || mYzmAdditionalContent.isEmpty())) {
				DMDescription.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				DMDescription.setPadding(iXMargin, 0, 0, 0);
			}
			mLayout.addView(DMDescription, btnZc);

			////同意须知以及用户协议
			if (!(mYzmAdditionalContent == null || mYzmAdditionalContent.isEmpty())) {
				// Wrap-content height lets the link text run to several lines.
				LinearLayout.LayoutParams btnZc1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				btnZc1.setMargins(iXMargin, tdxAppFuncs.getInstance().GetValueByVRate(10), iXMargin, (int) (tdxAppFuncs.getInstance().GetVRate() * 0));
				mLayout.addView(InitAdditionalContentView(), btnZc1);
			}
		}

		mLayout.setBackgroundColor(tdxColorSetV2.getInstance().PhoneVerificationColor("BackColor"));

		return mLayout;
	}

	/**
	 * Builds the agreement sentence from mYzmAdditionalContent as HTML links, then swaps each link
	 * span for a tdxTextViewUrlSpan that opens a local page. For example, "《A》:a.html|《B》:b.html"
	 * yields the fixed prefix followed by <a href="a.html">《A》</a>、<a href="b.html">《B》</a>。
	 */
	private View InitAdditionalContentView() {
		String[] parr = {};
		boolean bExitDot = mYzmAdditionalContent.contains("|");
		String strSource = "点击“验证”，即表示您已阅读并接受";
		if (bExitDot) {
			// Limit -1 keeps empty entries, so the positions match the length used to pick the
			// separator.
			parr = mYzmAdditionalContent.split("\\|", -1);
			String str = "";
			for (int j = 0; j < parr.length; ++j) {
				// Entries without a colon add no link; for an entry like a:b:c, only the first two
				// parts are used, with name a and url b.
				if (parr[j] != null && parr[j].contains(":")) {
					String[] whbstrarr = parr[j].split(":", -1);
					if (whbstrarr != null && whbstrarr.length >= 2) {
						str = "<a href=\"" + whbstrarr[1] + "\">" + whbstrarr[0] + "</a>";
						// The separator depends on the entry's position in parr, not on how many
						// links were produced: the last entry gets a full stop, every other entry
						// an enumeration comma.
						if (j != parr.length - 1) {
							str += "、";
						} else {
							str += "。";
						}
						strSource += str;
					}
				}
			}
		} else if (mYzmAdditionalContent.contains(":")) {
			// Without a |, the whole setting is one name:url pair and no closing punctuation is
			// added.
			String str = "";
			String[] whbstrarr = mYzmAdditionalContent.split(":", -1);
			if (whbstrarr != null && whbstrarr.length >= 2) {
				str = "<a href=\"" + whbstrarr[1] + "\">" + whbstrarr[0] + "</a>";
				strSource += str;
			}
		}

		//显示
		TextView mLinkTextView = new TextView(mContext);
		mLinkTextView.setTextColor(tdxColorSetV2.getInstance().PhoneVerificationColor("TxtColor"));
		mLinkTextView.setLineSpacing((int) (tdxAppFuncs.getInstance().GetVRate() * 11), 1);
		mLinkTextView.setSingleLine(false);
		mLinkTextView.setGravity(Gravity.TOP);
		mLinkTextView.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080(40)));
		// LinkMovementMethod is what lets the spans below react to taps.
		mLinkTextView.setMovementMethod(LinkMovementMethod.getInstance());

		// fromHtml turns each anchor into a URLSpan whose URL is the href text.
		Spanned text = Html.fromHtml(strSource);
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) text;
			// Spans are read from the parsed text before the copy's spans are cleared, so their
			// start and end positions stay available for the replacements.
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			// clearSpans strips every span from the copy, including any formatting fromHtml
			// produced, so only the replacement link spans remain.
			style.clearSpans();// should clear old spans
			// With a single pair, parr is still empty here; wrapping the whole setting in an array
			// lets the click lookup treat both shapes alike.
			if (parr == null || parr.length <= 0) {
				parr = new String[1];
				parr[0] = mYzmAdditionalContent;
			}
			final String[] tempparr = parr;
			for (URLSpan url : urls) {
				tdxTextViewUrlSpan myURLSpan = null;
				myURLSpan = new tdxTextViewUrlSpan(url.getURL(), new tdxTextViewUrlSpan.tdxTextViewUrlSpanClickListener() {
					@Override
					public void onClilck(String szUrl) {
						// The clicked URL is matched as a substring against the entries in order;
						// the first entry containing both the URL and a colon supplies the display
						// name.
						if (tempparr != null && tempparr.length > 0) {
							for (int i = 0; i < tempparr.length; ++i) {
								String szItem = tempparr[i];
								if (szItem == null || !szItem.contains(szUrl) || !szItem.contains(":")) {
									continue;
								}
								String[] whbstrarr = szItem.split(":", -1);
								onUrlSpanClick(szUrl, whbstrarr[0]);
								return;
							}
						}
					}
				}, tdxColorSetV2.getInstance().PhoneVerificationColor("LinkColor"),true);
				// Each replacement span covers the same range as the URLSpan it replaces.
				style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			mLinkTextView.setText(style);
		}
		return mLinkTextView;
	}

	/**
	 * Opens an agreement page stored on the device. The url part is used as a path under
	 * webApp/app/ in the user data directory, and the page is handed to mHandler with the name as
	 * its title. Nothing is sent when the url is null or empty.
	 */
	private void onUrlSpanClick(String szUrl, String szName) {
		if (szUrl != null && !szUrl.isEmpty() && szName != null) {
			Bundle bundle = new Bundle();

			String szHtName = szUrl;

			// 协议页面位于用户数据目录下的 webApp/app/
			String szUserDataPath = mAppCoreInterface.GetUserDataPath();
			szUserDataPath += "webApp/app/";
			szHtName = szUserDataPath + szHtName;

			bundle.putString("webpage", "file:///" + szHtName);
			bundle.putString("tdxItemInfo", "Deafult");
			// Book-title brackets are stripped from the title, so 《A》 becomes A.
			bundle.putString("name", szName.replace("《", "").replace("》", ""));

			Message message = new Message();
			message.setData(bundle);
			message.what = 1342177281;
			message.arg1 = UIViewDef.UIVIEW_VIEW_NETZXWEBV2;
			message.arg2 = 2;
			mHandler.sendMessage(message);
		}
	}

	/**
	 * Builds the voice-code row. Its label first states the wait, 120 seconds when MAX_TIME is
	 * 120. It responds to taps only after switchFontColor replaces the text with mYyToast.
	 */
	private View InitYyyzmView(){
		mYyyzmLayout = new RelativeLayout(mContext);
		szYyyzmTitle = new TextView(mContext);
		szYyyzmTitle.setTextColor(Color.rgb(153,153,153));
		szYyyzmTitle.setGravity(Gravity.CENTER | Gravity.LEFT);
		szYyyzmTitle.setSingleLine(false);
		szYyyzmTitle.setEllipsize(TextUtils.TruncateAt.END);
		szYyyzmTitle.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.75f));
		String strYyyzm = "如果您未获得短信验证码,"+MAX_TIME+"秒后会提示采用电话语音方法获取";
		szYyyzmTitle.setText(strYyyzm);

		RelativeLayout.LayoutParams layoutParamsText=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParamsText.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mYyyzmLayout.addView(szYyyzmTitle,layoutParamsText);

		szYyyzmTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String strName = szYyyzmTitle.getText().toString();
				if (strName == null || strName.isEmpty())
				{
					return;
				}
				// getText().toString() drops spans, so the comparison matches mYyToast whatever
				// colours switchFontColor applied.
				if (strName.equals(mYyToast))
				{
					if (!mbLockYzm) {
						mYzmType = 1;
						YzmOnClick(mYzHandler, mYzmType);
					} else {
						tdxAppFuncs.getInstance().ToastTs(
								tdxAppFuncs.getInstance().ConvertJT2FT("请耐心等待!"));
					}
				}
			}
		});

		return mYyyzmLayout;
	}

	/**
	 * Requests a voice-call code through UniESB.call instead of the usual code request. It is used
	 * only when mYhtFlag is 1, voice was chosen and YYYZMMODE is non-zero. The countdown
	 * YzmOnClick already started keeps running unless the reply reports a transport failure.
	 */
	private void ChooseYyyzmMode(String phone)
	{
		try{
			JSONObject obj = new JSONObject();

			obj.put("phoneId", phone);

			obj.put("tp", "金探号");
			obj.put("opId","10002");

			// The function name and the JSON body travel as one comma-separated string.
			String str = "custquesmanage.qryAppRegCodeAction,"+obj.toString();

			JSONObject protObj = new JSONObject();
			protObj.put("SendSession","FWSession");
			String strProt = protObj.toString();
			tdxAppFuncs.getInstance().tdxSendData(YYYZM_MODE_MARK, "UniESB.call",str, strProt, new tdxWebViewCtroller.tdxSendCallBackListener() {
				@Override
				public void onRecData(String strMark, String strFuncId, int iRet, String strRet) {
					// Replies for other marks share this callback and are ignored.
					if (!strMark.equals(YYYZM_MODE_MARK)) {
						return;
					}
					// A transport failure resets the countdown so the user can ask again at once.
					if (iRet != 0) {
						TimerCancel();
						ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(",请求验证码失败,请检查网络状态和主站连接状态"));
					}
					else {
						try {
							JSONObject json = new JSONObject(strRet);
							String strRetData = json.optString("data");
							JSONObject retObj = json.optJSONObject("op");
							// optJSONObject returns null when the reply has no "op" object, so
							// an empty object stands in and the reply counts as not successful.
							if (retObj == null) {
								retObj = new JSONObject();
							}
							// Only op.code equal to Y counts as success; anything else shows
							// op.info, which is empty when the reply has no op object.
							String ret = retObj.optString("code");
							String strDecription = retObj.optString("info");
							if(ret!=null&&ret.equals("Y")){
								ToastTs("请注意接收语音电话");
							}else{
								ToastTs(strDecription);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
		}catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 处理注册请求
	 */
	public void ProcessZc() {
		// Checks the form and sends the register request. The checks are minimum lengths only: 11
		// characters for the number and 6 for the code.
		String szYzm = mEditLabelYzm.GetEditText();
		String szPhone = mEditLabelYhm.GetEditText();
		if (szPhone.length() < 11) {
			ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("请输入正确的手机号码！"));
			return;
		}
		if (szYzm.length() < 6) {
			ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("请输入正确的验证码！"));
			return;
		}
		// The submitted number replaces whatever YzmOnClick stored and is the one the login steps
		// use afterwards.
		mszPhoneNo = szPhone;
		mbLock = true;
		if (mTdxRegisterDialog != null && !mTdxRegisterDialog.isShowing()) {
			// The 30-second timeout is scheduled only together with showing the dialog, so a
			// submit while the dialog is already up adds no second timeout.
			mYzmOutTimeHandler.sendEmptyMessageDelayed(YZM_OUT_TIME,30000);
			mTdxRegisterDialog.show();
		}
		// The cloud path and the mYhtFlag == 1 path with channel flag 0 both send the same
		// PUL.register_account request through the HQ proxy; only channel flag 1 uses the message
		// service's own call.
		if (mYhtFlag != 1) {
			try {
				tdxJsonIXComm pJson = new tdxJsonIXComm();
				pJson.Add("BTYPE", 300);
				pJson.Add("ATYPE", 340);// 340手机号
				pJson.Add("AID", mszPhoneNo);
				pJson.Add("YZM", szYzm);
				pJson.Add("AUTOLOGIN", 1);
				pJson.Add("MACHINEID", tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevId());
				mTdxSessionMgrProtocol.SendHqReq("HQREQ_WEBTQLPROXY",tdxSessionMgrProtocol.CreateHqTqlJsonParam("PUL.register_account",pJson.GetArrayString(),SM_UIYHTZCVIEW_REGACCOUNT,""), this);
			} catch (Exception e) {
				// A failure while building or sending releases the lock and the dialog so the user
				// can submit again.
				mbLock = false;
				if (null != mTdxRegisterDialog && mTdxRegisterDialog.isShowing()) {
					mTdxRegisterDialog.dismiss();
				}
				e.printStackTrace();
			}
		} else {
			// With no send data manager nothing is sent, and the dialog and lock stay until the
			// 30-second timeout runs TimerCancel.
			if (tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null) {
				if(mJyyzChannelFlag == 1){
				tdxAppFuncs.getInstance().GetMsgServiceManager().PULregisterAccount(SM_UIYHTZCVIEW_REGACCOUNT, mszPhoneNo, "", szYzm, GenServiceSendID(),1,tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevId());
				}else{
					try {
						tdxJsonIXComm pJson = new tdxJsonIXComm();
						pJson.Add("BTYPE", 300);
						pJson.Add("ATYPE", 340);// 340手机号
						pJson.Add("AID", mszPhoneNo);
						pJson.Add("YZM", szYzm);
						pJson.Add("AUTOLOGIN", 1);
						pJson.Add("MACHINEID", tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevId());
						mTdxSessionMgrProtocol.SendHqReq("HQREQ_WEBTQLPROXY",tdxSessionMgrProtocol.CreateHqTqlJsonParam("PUL.register_account",pJson.GetArrayString(),SM_UIYHTZCVIEW_REGACCOUNT,""), this);
					} catch (Exception e) {
						mbLock = false;
						if (null != mTdxRegisterDialog && mTdxRegisterDialog.isShowing()) {
							mTdxRegisterDialog.dismiss();
						}
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * 计时器
	 */
	private Handler mYzHandler = new Handler(){
		// Runs on the handler's thread and turns the Timer thread's messages into label updates.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == HANDLER_TIMER) {
				// mCount equal to MAX_TIME means a reset has already happened, so the button
				// returns to its idle label and requests are unlocked.
				if (mCount == MAX_TIME) {
					if(mEditLabelYzm != null)
						mEditLabelYzm.SetBtnText("获取验证码");
					mbLockYzm = false;
				} else {
					// For MAX_TIME 120, one second after the request mCount is 119 and the button
					// reads 剩余119秒.
					if(mEditLabelYzm != null)
						mEditLabelYzm.SetBtnText("剩余"+mCount+"秒");
				}
			} else if (msg.what == HANDLER_OVER){
				 // At zero the countdown ends through TimerCancel, which also restores mCount.
				 TimerCancel();
			}
		};
	};
	/**
	 * Fires 30 seconds after a verify submit unless a reply or reset removes the message first,
	 * and then abandons the attempt through TimerCancel.
	 */
	private Handler mYzmOutTimeHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == YZM_OUT_TIME){
				tdxAppFuncs.getInstance().ToastTs("当前操作可能因为网络原因已失效,请重新请求验证码");
				TimerCancel();
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * 字体颜色切换
	 */
	private void switchFontColor(int szIsYyyzm){
		// Does nothing unless the voice row was built.
		if (szYyyzmTitle != null && mYyToast != null && !mYyToast.isEmpty()) {
			// With 0 the prompt is highlighted using offsets that assume the mYyToast text:
			// characters 0 to 6 before the question mark are grey, the question mark at 7 keeps
			// the view's text colour, and everything from 8 on is red.
			if (szIsYyyzm == 0){
				SpannableStringBuilder ssb = new SpannableStringBuilder(mYyToast);
				ssb.setSpan(new ForegroundColorSpan(Color.RED), 8, mYyToast.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				ssb.setSpan(new ForegroundColorSpan(Color.rgb(153,153,153)),0, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				szYyyzmTitle.setText(ssb);
			}else{
				SpannableStringBuilder ssb = new SpannableStringBuilder(mYyToast);
				// Any other value shows the whole prompt in grey, which is used while a voice
				// request is pending.
				ssb.setSpan(new ForegroundColorSpan(Color.rgb(153,153,153)), 0, mYyToast.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				szYyyzmTitle.setText(ssb);
			}
		}
	}
	
	/**
	 * 获取验证码按钮点击事件
	 */
	public void YzmOnClick(final Handler handler,int szIsYyyzm) {
		// A new request is allowed only while no countdown runs. Here the phone must be exactly 11
		// characters and all digits, stricter than the check in ProcessZc.
		if (mCount == MAX_TIME) {
			mszPhoneNo = mEditLabelYhm.GetEditText();
			if (mszPhoneNo.length() != 11 || !tdxStaticFuns.CheckTextIsNum(mszPhoneNo)) {
				ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("请输入正确的手机号码"));
				return;
			}
			
			mbLockYzm = true;
			// Only a voice request rewrites the voice label here; a text request leaves the
			// initial wait message until TimerCancel swaps in the prompt.
			if (szIsYyyzm == 1){
				switchFontColor(szIsYyyzm);
			}
			
			if (mEditLabelYzm != null)
				mEditLabelYzm.SetEditRequest();
			// The task runs on the Timer's own thread, so it only decrements mCount and posts
			// messages; all view changes happen in the handler passed in.
			TimerTask mTask = new TimerTask() {

				public void run() {
					mCount--;
					if (mCount <= 0) {
						Message msg = new Message();
						msg.what = HANDLER_OVER;
						handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = HANDLER_TIMER;
						handler.sendMessage(msg);
					}
				}
			};
			// Any earlier Timer is cancelled before a new one is made, so this method leaves at
			// most one countdown ticking.
			if (mTimer != null)
				mTimer.cancel();

			mTimer = new Timer();
			// First tick one second after the request, then once per second.
			mTimer.schedule(mTask, 1000, 1000);

			// The countdown starts before the request is sent; a send result other than 1 stops it
			// again through TimerCancel.
			if (mYhtFlag != 1) {
				try {
					tdxJsonIXComm pJson = new tdxJsonIXComm();
					pJson.Add("PHONE", mszPhoneNo);
					// Voice requests add TYPE yyyzm to the same PUL.new_yzm request.
					pJson.Add("FUNCID", "PUL.register_account.1");
					if (szIsYyyzm == 1)
						pJson.Add("TYPE","yyyzm");

					int iRet = mTdxSessionMgrProtocol.SendHqReq("HQREQ_WEBTQLPROXY",tdxSessionMgrProtocol.CreateHqTqlJsonParam("PUL.new_yzm",pJson.GetArrayString(),SM_UIYHTZCVIEW_SENDYZM,""), this);
					if (iRet != 1) {
						tdxAppFuncs.getInstance().ToastTs("请求验证码失败,请检查网络状态和主站连接状态");
						TimerCancel();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Voice requests with YYYZMMODE set leave through ChooseYyyzmMode and skip the
				// sends below.
				if (mYyyzmMode != 0 && szIsYyyzm == 1) {
					ChooseYyyzmMode(mszPhoneNo);
					return;
				}

				// Without a send data manager nothing is sent, and the countdown keeps running
				// until it ends on its own.
				if (tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null) {
					try {
						// Channel flag 1 asks the message service to send the code; an empty type
						// means a text message.
						if(mJyyzChannelFlag == 1){
							String strYzmType = "";
							if (szIsYyyzm==1)
								strYzmType = "yyyzm";

							int iRet = tdxAppFuncs.getInstance().GetMsgServiceManager().SMSSendYZM(SM_UIYHTZCVIEW_SENDYZM, mszPhoneNo, GenServiceSendID(), "PUL.register_account.1", strYzmType);
							if (iRet != 1) {
								tdxAppFuncs.getInstance().ToastTs("请求验证码失败,请检查网络状态和主站连接状态");
								TimerCancel();
							}

						}else{
							tdxJsonIXComm pJson = new tdxJsonIXComm();
							try {
								pJson.Add("PHONE", mszPhoneNo);
								pJson.Add("FUNCID", "PUL.register_account.1");
								if (szIsYyyzm == 1)
									pJson.Add("TYPE", "yyyzm");
							} catch (JSONException e) {
								e.printStackTrace();
							}

							int iRet = mTdxSessionMgrProtocol.SendHqReq("HQREQ_WEBTQLPROXY",tdxSessionMgrProtocol.CreateHqTqlJsonParam("PUL.new_yzm", pJson.GetArrayString(), SM_UIYHTZCVIEW_SENDYZM, ""), this);
							if (iRet != 1) {
								tdxAppFuncs.getInstance().ToastTs("请求验证码失败,请检查网络状态和主站连接状态");
								TimerCancel();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			// A tap during a countdown only shows this reminder.
			ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("请耐心等待"));
		}
	}
	
	/**
	 * 取消定时器
	 */
	public void TimerCancel() {
		// 计时器为null的时候不需要管
		if (mTimer != null) {
			// Cancelling stops future ticks; the Timer object is kept until the next YzmOnClick
			// replaces it.
			mTimer.cancel();
		}
		mbLockYzm = false;
		// Ends a verify attempt as well: the loading dialog, the pending timeout and mbLock are
		// reset here, so failure paths use this as their general cleanup.
		if(null != mTdxRegisterDialog){
			mTdxRegisterDialog.dismiss();
		}
		if(mYzmOutTimeHandler != null){
			mYzmOutTimeHandler.removeMessages(YZM_OUT_TIME);
		}
		// Restoring mCount to MAX_TIME is what lets YzmOnClick accept the next request.
		mCount = MAX_TIME;// 计时先恢复原值
		if (mEditLabelYzm != null)
			mEditLabelYzm.SetBtnText("获取验证码");
		// Switching with 0 puts the highlighted voice prompt in place, and that text is what makes
		// the voice label respond to taps.
		switchFontColor(0);
		mbLock = false;
	}
	

	/**
	 * 解析请求验证码的返回结果
	 */
	public void ResolverSendYzm(String szData0) {
		// The payload is a JSON array whose first element is a string holding another array:
		// element 0 is the result code and element 1 the message. For example, ["[0,\"ok\"]"]
		// gives code 0; a missing code reads as -1 and counts as failure.
		try {
			JSONArray pData = new JSONArray(szData0);
			String szData = pData.optString(0, "");
			JSONArray pData1 = new JSONArray(szData);
			int iRet = pData1.optInt(0, -1);
			String szInfo = pData1.optString(1,"");
			// A non-zero code stops the countdown and shows the server's message.
			if (0 != iRet) {
				TimerCancel();
				ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(szInfo));
				return;
			}
			if (mYzmType == 1)
				ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("语音验证码请求成功,请注意来电"));
			else
				ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("短信已发送，请注意查收"));
		} catch (JSONException e) {
			// Data that cannot be parsed is shown as it is, and the countdown keeps running.
			ToastTs(szData0);
			e.printStackTrace();
		}
	}

	/**
	 * Receives replies sent through the message service channel and routes them by callback mark.
	 * A non-zero transport result is handled here; otherwise the data goes to the matching parser.
	 * The base class sees every reply afterwards.
	 */
	@Override
	public void OnRecTqlData(String szData0, String szData1, int iRet, String data, String szCallBack, JIXCommon pDataQuery) {
		if (szCallBack.equals(SM_UIYHTZCVIEW_SENDYZM)) {// 验证码回调
			if (0 != iRet) {
				TimerCancel();
				ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("返回数据错误："+data+",请求验证码失败,请检查网络状态和主站连接状态"));
			} else {
				ResolverSendYzm(data);
			}
		} else if (szCallBack.equals(SM_UIYHTZCVIEW_REGACCOUNT)) {// 注册回调
			// A failed register reply dismisses the dialog and removes the pending timeout, but
			// unlike a failed code request it leaves the countdown running.
			if (0 != iRet) {
				if(null != mTdxRegisterDialog){
					mTdxRegisterDialog.dismiss();

				}
				if(mYzmOutTimeHandler != null){
					mYzmOutTimeHandler.removeMessages(YZM_OUT_TIME);
				}
				ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("返回数据错误：" + data));
			} else {
				ResolverRegister(data);
			}
		}
		super.OnRecTqlData(szData0, szData1, iRet, data, szCallBack, pDataQuery);
	}
	
	/**
	 * Receives HQ proxy replies, where the payload, its callback mark and the tql data are fields
	 * of the JSON in data. The lock is released first for every reply, and a null type resets
	 * everything through TimerCancel.
	 */
	@Override
	public void OnHqRec(int iRet, String szType, String data, String szSessionId, Object pExtraInfo) {
		mbLock = false;

		if (szType == null) {
			TimerCancel();
			ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("返回数据错误"));
			return;
		}
		// Only proxy replies are parsed; other types go straight to the base class.
		if (szType.equals("HQREQ_WEBTQLPROXY")) {
			try {
				// A reply without a JSCALLBACK field yields an empty mark and matches neither
				// branch.
				JSONObject pJsonObject = new JSONObject(data);
				String szTqlName = pJsonObject.optString("tqlname");
				String szTqldata = pJsonObject.optString("tqldata");
				String szCallBack = pJsonObject.optString("JSCALLBACK");
				String szWebId = pJsonObject.optString("WEBID");
				if (szCallBack.equals(SM_UIYHTZCVIEW_SENDYZM)) {// 验证码回调
					if (0 != iRet) {
						TimerCancel();
						ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("返回数据错误："+szTqldata+",请求验证码失败,请检查网络状态和主站连接状态"));
					} else {
						ResolverSendYzm(szTqldata);
					}
				} else if (szCallBack.equals(SM_UIYHTZCVIEW_REGACCOUNT)) {// 注册回调
					if (0 != iRet) {
						if(null != mTdxRegisterDialog){
							mTdxRegisterDialog.dismiss();
						}
						if(mYzmOutTimeHandler != null){
							mYzmOutTimeHandler.removeMessages(YZM_OUT_TIME);
						}
						ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("返回数据错误:" + szTqldata));
					} else {
						ResolverRegister(szTqldata);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.OnHqRec(iRet, szType, data, szSessionId, pExtraInfo);
	}
	
	/**
	 * 解析注册/登录返回结果<br>
	 * HQ
	 */
	public void ResolverRegister(String szData0) {
		try {
			// Uses the same nested array as ResolverSendYzm; element 3 carries the login token
			// used below.
			JSONArray pData = new JSONArray(szData0);
			String szData = pData.optString(0, "");
			JSONArray pData1 = new JSONArray(szData);
			int iRet = pData1.optInt(0, -1);
			String szInfo = pData1.optString(1, "");
			mbLock = false;
			// Any non-zero or missing code is reported as a wrong code, whatever the server's
			// message says.
			if (0 != iRet) {
				if(null != mTdxRegisterDialog){
					mTdxRegisterDialog.dismiss();

				}
				if(mYzmOutTimeHandler != null){
					mYzmOutTimeHandler.removeMessages(YZM_OUT_TIME);
				}
				ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("验证码不正确，请重新输入"));
				return;
			}
			
			// In both branches, an existing message-service login with a phone number means only
			// the phone binding is done, and the view notifies mHandler instead of logging in
			// again.
			if (mYhtFlag == 1) {// 自己通讯
				if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null
						&& tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk()
						&& tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo() != null
						&& tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszYhtPhone != null
						&& !tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszYhtPhone.isEmpty())// 已经登录
				{
					String szTdxId = tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszTdxId;
					tdxProcessJy.getInstance().SetPhoneBindInfo(mszPhoneNo,tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevMac(), szTdxId);
					Message mgeMessage = new Message();
					mgeMessage.what = 1342177300;
					mHandler.sendMessage(mgeMessage);
					return;
				}
				
				// Registers the callback that handles the message-service login result before the
				// login starts.
				SetLoginReusltListener();
				try {
					JSONObject ZHA = new JSONObject();
					String szCode = pData1.optString(3, "");
					ZHA.put("MobileMachineInfo",tdxAppFuncs.getInstance().genMachineInfo("", mszPhoneNo));
					// ZHA carries only the machine info built from the phone number.
					tdxAppFuncs.getInstance().GetMsgServiceManager().LoginMsgZxByYzm(mszPhoneNo, szCode, ZHA.toString(),tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevId());
				} catch (Exception e) {
					e.printStackTrace();
					if(null != mTdxRegisterDialog && mTdxRegisterDialog.isShowing()){
						mTdxRegisterDialog.dismiss();
					}
				}
			} else {// 云行情***********************************************************************************
				try {
					if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null
							&& tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk()
							&& tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo() != null
							&& tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszYhtPhone != null
							&& !tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszYhtPhone.isEmpty())// 已经登录
					{
						String szTdxId = tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszTdxId;
						tdxProcessJy.getInstance().SetPhoneBindInfo(mszPhoneNo,tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevMac(), szTdxId);
						Message mgeMessage = new Message();
						mgeMessage.what = 1342177300;
						mHandler.sendMessage(mgeMessage);
						return;
					}
					// Registers this view for trade-login results before the session-manager login
					// starts.
					tdxTx.mtdxTxEngine.RegistListenJyLogin(this);

					String szCode = pData1.optString(3, "");// 验证通过后返回的登录令牌
					String szUserId = mszPhoneNo;
					tdxJsonIXComm pJson = new tdxJsonIXComm();
					String szMobileMachineInfo = tdxAppFuncs.getInstance().genMachineInfo("", mszPhoneNo);
					// Reuses the OID saved by an earlier message-service login; it is empty when
					// none was stored.
					String szOid = mContext.getSharedPreferences("SHARED_YHTINFO",android.content.Context.MODE_PRIVATE).getString("KEY_OID", "");

					tdxJsonIXComm attachJson = new tdxJsonIXComm();
					attachJson.Add("PTYPE", "3");
					attachJson.Add("OID", szOid);
					attachJson.Add("PTOKEN", "-1");
					attachJson.Add("CHANNEL", "2");
					attachJson.Add("LoginType", "3");

					pJson.Add("Token", szCode);
					pJson.Add("SSOMode", "2");
					pJson.Add("InputZH", szUserId);
					pJson.Add("InputZHLB", "340");
					pJson.Add("MobileMachineInfo", szMobileMachineInfo);
					// The attach fields are nested as a JSON string inside the login JSON.
					pJson.Add("tdx_attach", attachJson.GetJosnObj().toString());

					// Only the immediate return value is checked and logged, with 1 counting as a
					// successful start.
					int iRetLogin = mTdxSessionMgrProtocol.LoginServer(200,ZC_SSSESSION, pJson.GetString());
					if (iRetLogin == 1) {
						tdxLogOut.e("mTdxSessionMgrProtocol", "Conn Suc");
					} else {
						tdxLogOut.e("mTdxSessionMgrProtocol", "Conn  Faile:" + iRetLogin);
					}
				} catch (Exception e) {
					if(null != mTdxRegisterDialog && mTdxRegisterDialog.isShowing()){
						mTdxRegisterDialog.dismiss();

					}
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Registers the callback that finishes the message-service login started in ResolverRegister.
	 * Always returns true, including when no send data manager exists and nothing is registered.
	 */
	public boolean SetLoginReusltListener() {
		if (tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null) {
			MsgServiceManager.LoginReusltListener callback = new MsgServiceManager.LoginReusltListener() {
				@Override
				public void OnLoginReuslt(int iRet, String szLastSendPacket,int iRetCode, String szRetInfo, JIXCommon pData) {
					mbLock = false;
					// Every result, good or bad, first stops the countdown, dismisses the dialog
					// and drops the timeout.
					TimerCancel();
					if (0 == iRet) {

						// Success needs both a zero transport result and a zero return number in
						// the reply.
						int ServiceReturnNo = pData.GetReturnNo();
						if (ServiceReturnNo == 0) {
							tdxAppFuncs.getInstance().GetMsgServiceManager().SetLoginFlag(true, szRetInfo);

							// The account record is built from the phone number and filled from
							// the reply fields before it is stored in the message service.
							MsgServiceManager.YhtZhInfo pZhInfo = tdxAppFuncs.getInstance().GetMsgServiceManager()
									.GenYhtZhInfo(mszPhoneNo, "");

							String szTdxid = pData.GetItemValueFromKey("TDXID");
							String szDlzh = pData.GetItemValueFromKey("ZH");
							String szMc = pData.GetItemValueFromKey("ZHMC");
							String szToken = pData.GetItemValueFromKey("Token");
							String szOid = pData.GetItemValueFromKey("OID");
							int iPwdFlag = pData.GetItemFlagValueFromKey("HavePWD");
							String szQhzh = pData.GetItemValueFromKey("RightEx");

							pZhInfo.mszTdxId = szTdxid;
							pZhInfo.mszToken = szToken;
							pZhInfo.mszZhmc = szMc;
							pZhInfo.mszSessionName = szRetInfo;
							pZhInfo.mszHavePwd = iPwdFlag;
							pZhInfo.mszRightEx = szQhzh;

							String szRemarkInfo = pData.GetItemValueFromKey("Remark");
							pZhInfo.SetZHAtype(szRemarkInfo);

							tdxAppFuncs.getInstance().GetMsgServiceManager().SetYhtZhInfo(pZhInfo);

							// 本地没有头像时获取个人资料头像
							if(!tdxStaticFuns.isExist(tdxAppFuncs.getInstance().GetNewImFile()
									+"yhtimage/"+ tdxAppFuncs.getInstance().GetMsgServiceManager()
									.GetYhtZhInfo().mszTdxId+".jpg"))
							{
								GetSmGrzlTx();
							}
							// Saved so later sessions can reuse the id, account, OID and token;
							// the session-manager branch of ResolverRegister reads the OID back.
							SharedPreferences.Editor editor = mContext.getSharedPreferences("SHARED_YHTINFO", Context.MODE_PRIVATE).edit();
							editor.putString("KEY_SMTDXID", szTdxid);
							editor.putString("KEY_SMDLZH", szDlzh);
							editor.putString("KEY_OID", szOid);
							editor.putInt("KEY_SMHAVEPWD", iPwdFlag);
							// An empty token does not overwrite one stored earlier.
							if (szToken != null && szToken.length() > 0) {
								editor.putString("KEY_SMTOKEN", szToken);
							}
							// commit writes synchronously, so the values are stored before
							// navigation starts.
							editor.commit();

							tdxProcessJy.getInstance().SetPhoneBindInfo(mszPhoneNo,tdxAppFuncs.getInstance().GetTdxAndroidCore().getDevMac(),szTdxid);
							String szZcSuc = mszPhoneNo+"手动验证成功,请前往登录交易";
							ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(szZcSuc));
							
							tdxAppFuncs.getInstance().SetModuleActions(
									"TradePhoneCheck", mszPhoneNo, this);

							// GOTOLOGINAFTERZC 0 hands control back through mHandler; any other
							// value opens the trade login with the login mode saved by
							// setBundleData.
							int GotoTLByZcType = tdxAppFuncs.getInstance()
									.GetQsCfgIntFrame("GOTOLOGINAFTERZC", 0);
							if (0 == GotoTLByZcType) {
								Message msg = new Message();
								msg.what = 1342177300;
								mHandler.sendMessage(msg);
							} else {
								JyFuncManage jyfunc = new JyFuncManage(mContext);
								Bundle bundle = new Bundle();
								bundle.putInt("yhxxdlfs", mHostType); 
								bundle.putInt("ReplaceViewFlag",1);

								jyfunc.ProcessJyActionEx("TM_LOGINJY",bundle,null);
							}

						} else {
							ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("验证码不正确，请重新输入"));
						}
					} else {
						ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("验证码不正确，请重新输入"));
					}
				}
			};
			tdxAppFuncs.getInstance().GetMsgServiceManager().RegisterLoginReusltListener(callback);
		}
		return true;
	}
	
	/**
	 * 获取个人资料头像<br>
	 * tql
	 */
	private void GetSmGrzlTx() {
		// Skipped when the message service has no send data manager; the reply comes back with the
		// SM_ZCTX mark.
		if (tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null) {
			tdxJsonIXComm pJson = new tdxJsonIXComm();
			try {
				tdxAppFuncs.getInstance().GetMsgServiceManager().SendTqlData("PUL:get_user_image", pJson.GetArrayString(),SM_ZCTX, tdxAppFuncs.getInstance().GetMsgServiceManager().GenReqObjID(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void setBundleData(Bundle value) {
		super.setBundleData(value);
		if (value != null) {
			// Login mode from the caller's bundle; getInt gives 0 when the key is absent. It is
			// passed on to the trade login after a successful verification.
			mHostType = value.getInt("yhxxdlfs");
		}
	}

 
	@Override
	public void onTdxJyLoginResult(int iRet, String szAvtToken,int iKhzh, String szYybdm, JIXCommon jxPack) {
	}
	@Override
	public void OnTdxTxConn(String sessionName, int iConn) {
	}
	@Override
	public void ExitView() {
		super.ExitView();
		// Registering null drops the login callback so that a late result no longer reaches this
		// closed view.
		tdxAppFuncs.getInstance().GetMsgServiceManager().RegisterLoginReusltListener(null);
	}
}
