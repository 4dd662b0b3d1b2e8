/*
 * Builds the phone-number login screen and hands its input to UIYhtLoginViewExCtroller, which
 * performs the logins, runs the verification-code countdown and reports progress back through
 * callbacks. The constructor reads the layout mode, the trimmed-variant flag and the form-or-web
 * mode from config, creates the controller and registers callbacks through SetCallBackListener.
 * Those callbacks let the controller read LOGIN_TYPE and drive the loading dialog and the button
 * text. InitView then builds either a local web page or a native form whose visible fields follow
 * LOGIN_TYPE, which the toggle link and onNotify switch between 0, 1 and 2. Navigation to other
 * views goes through messages posted to mHandler, including the follow-up views that ExitView
 * sends.
 */
package com.syvitix.yht;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.AndroidNew.wxapi.QQAuthActivity;
import com.syvitix.AndroidNew.wxapi.WBAuthActivity;
import com.syvitix.Control.tdxWebView;
import com.syvitix.DialogView.tdxLoadingDialog;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxEditLabel;
import com.syvitix.javaControlV2.tdxLineTextTsView;
import com.syvitix.javaControlV2.tdxTopImageTextView;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.toolbar.UIPhoneBottomBarV3;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/**
 * Extends UIViewBase and sets its title fields, mDoToggle and mHandler-based navigation rather
 * than declaring its own.
 */
public class UIYhtLoginViewEx extends UIViewBase
{
	/**
	 * Created only in form mode (mYHTLOGINMODE other than 1); controller callback modes 1 and 2
	 * switch its label between "正在登录..." and the idle text.
	 */
	private tdxButton mBtnLogin = null;//登陆按钮
	private boolean mbLock = false;
	private CallBackListener mCallBackListener = null;
	/**
	 * View to open after a successful login, read from bundle key "key_openviewid"; NO_OPENVIE
	 * (-1) means there is none.
	 */
	private int mOpenViewID = -1;
	public static final int NO_OPENVIE = -1;
	private Context mContext = null;
	private tdxEditLabel mEditLabelYhm = null;
	private tdxEditLabel mEditLabelMm = null;
	private tdxEditLabel mEditLabelYzm = null;
	/**
	 * Second follow-up view, read from bundle key "VIEWID"; ExitView opens it whether or not the
	 * login succeeded.
	 */
	private int mOpenViewID2 = -1;
	private UIYhtLoginViewExCtroller mUIYhtLoginViewExCtroller = null;
	private LinearLayout mLayout = null;
	/**
	 * Private prefs file "SHARED_YHTINFO"; this class only reads the saved account under
	 * "KEY_SMDLZH" from it.
	 */
	private SharedPreferences mLoginSharedPrefs = null;
	protected tdxLoadingDialog mTdxYhtLoginDialog = null;
	/**
	 * Shared between the form and the controller: the login button passes it to LoginClick and the
	 * controller reads it through LoginTypeListener. The value 2 is set only by onNotify.
	 */
	private int LOGIN_TYPE = 0;// 0-密码登陆 1-短信登陆 2-忘记密码
	/**
	 * Holds the last seconds value delivered by the countdown handler in arg1.
	 */
	private int mCount = 0;
	private int mLoginViewMode = 0;// 登陆框显示方式  0-默认，手机号+密码 1-手机号+短信
	private int mYhtjjb = 0;   //用户通最简版
	/**
	 * Final, so the form-or-web choice is fixed per instance; only the value 1 selects the web
	 * page.
	 */
	private final int  mYHTLOGINMODE;//0：表单登录,1 h5登录,默认采用表单登录
	private tdxWebView mTdxWebView;
	/**
	 * Kept as a field, unlike the other link, because onNotify must relabel it when it switches
	 * the login type.
	 */
	private tdxTextView tsL = null;
	/***
	 * 第三方登录APP_ID 此选项将对微信，qq,新浪微博等APP_ID产生作用
	 *
	 */
	public static String APPID_WX = "YOUR_WX_APPID";  // 微信
	/**
	 * Of these ids, this class reads only APPID_WX, as the fallback for config key "APPIDWX".
	 */
	public static String APPID_QQ = "YOUR_QQ_APPID";// qq
	public static String APPID_XLWB = "YOUR_XLWB_APPID";// 新浪微博
	/**
	 * Bundle key put as true when the "忘记密码" link opens the registration view.
	 */
	public static final String KEY_WJMM = "KEY_WJMM";

	/**
	 * 回调接口
	 *
	 */
	public interface CallBackListener
	{
		/**
		 * Invoked with true on controller callback mode 3; when no listener is set, the view exits
		 * through ExitByGoBack instead.
		 */
		void LoginCallBack(boolean bSuccess);
	}
	/***
	 * 自定义列表项点击处理
	 */
	private tdxZdyListViewClickProcess theZdyListViewClickProcess = null;
	/**
	 * Sets title-bar fields for UIViewBase, creates the controller and dialog, and reads three
	 * config values, each defaulting to 0.
	 */
	public UIYhtLoginViewEx(Context context)
	{
		super(context);
		mbUseZdyTitle = true;//使用自定义TitleBar
		//使用UIPhoneTopBarV2标题栏
		mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
		mstrDefaultTitleType = "Deafult";//默认标题栏
		mPhoneTobBarTxt = "账号登录";
		mPhoneTopbarType = 18;
		mContext = context;
		mDoToggle = true;
		// Resets a static field of UISfUnbindView each time this view is constructed.
		UISfUnbindView.UNBIND_ATYPE = 0;
		mUIYhtLoginViewExCtroller = new UIYhtLoginViewExCtroller(context);
		// The WeChat instance uses config key "APPIDWX", or APPID_WX when that key is unset.
		mUIYhtLoginViewExCtroller.CreateWxInstance(tdxAppFuncs.getInstance().GetQsCfgStringFrame("APPIDWX",UIYhtLoginViewEx.APPID_WX));
		mTdxYhtLoginDialog = new tdxLoadingDialog(context, "正在登录,请稍后...");
		// Must follow the controller's creation: SetCallBackListener returns without registering
		// anything when the controller is null.
		SetCallBackListener();
		mLoginSharedPrefs = mContext.getSharedPreferences("SHARED_YHTINFO", Context.MODE_PRIVATE);
		mLoginViewMode = tdxAppFuncs.getInstance().GetQsCfgIntFrame("LOGINVIEWMODE",0);
		mYhtjjb = tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHTJJB",0);
		// Assigned exactly once here, as the final field requires.
		mYHTLOGINMODE = tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHTLOGINMODE",0);
	}

	@Override
	public View InitView(Handler laskhandler, Context context)
	{
		// The base InitView runs first so the base view and mHandler are set up before this view
		// adds content.
		super.InitView(laskhandler, context);
		// Created before initBottomView builds the agreement links, whose click handlers skip
		// their action when this is null.
		theZdyListViewClickProcess = new tdxZdyListViewClickProcess(context);
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		// The same vertical layout is returned in both modes; only its children differ.
		SetShowView(mLayout);

		// Web mode: a full-size tdxWebView replaces every native control, so the form fields and
		// tsL stay null.
		if (mYHTLOGINMODE == 1) {
			//加h5页面显示
			mTdxWebView = new tdxWebView(mHandler, mContext, this, 0L, 0);
			tdxItemInfo theItem = tdxAppFuncs.getInstance().FindTdxItemInfoByKey("YHTLOGIN");
			String strRunTag = theItem.mstrRunTag;
			String url = "file:///" + tdxAppFuncs.getInstance().GetUserDataPath() + "webApp/app/" + strRunTag;
			mTdxWebView.loadUrl(url);
			LinearLayout.LayoutParams VV_LayoutPrams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			mLayout.addView(mTdxWebView.GetShowView(), VV_LayoutPrams);
		}else {
			// Edge width scaled by the horizontal rate; it becomes the left and right margin of
			// every field and the button.
			float f_EdgeWidth = tdxSizeSetV2.getInstance().GetTdxEdge("Default", "Edge")
					* tdxAppFuncs.getInstance().GetHRate();
			// Username row: one control height tall with a 50-unit top margin scaled by the
			// vertical rate.
			LinearLayout.LayoutParams vhLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (1)
					* tdxAppFuncs.getInstance().GetCtrlHeight());
			vhLayoutParams.setMargins((int) f_EdgeWidth, tdxAppFuncs.getInstance().GetValueByVRate(50),
					(int) f_EdgeWidth, (int) (tdxAppFuncs.getInstance().GetVRate() * 0f));
			// Shared by the password field, the code field and the switcher row; the zero margins
			// keep them flush under the username row.
			LinearLayout.LayoutParams vhMmLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (1
					* tdxAppFuncs.getInstance().GetCtrlHeight()));
			vhMmLayoutParams.setMargins((int) f_EdgeWidth, (int) (tdxAppFuncs.getInstance().GetVRate() * 0f), (int) f_EdgeWidth,
					(int) (tdxAppFuncs.getInstance().GetVRate() * 0f));
			// Login button: same height, with a 25-unit scaled top gap above it.
			LinearLayout.LayoutParams vhBt01LayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (1
					* tdxAppFuncs.getInstance().GetCtrlHeight()));
			vhBt01LayoutParams.setMargins((int) f_EdgeWidth, tdxAppFuncs.getInstance().GetValueByVRate(25),
					(int) f_EdgeWidth, 0);

			// 用户名
			mEditLabelYhm = new tdxEditLabel(laskhandler, context, this);
			mEditLabelYhm.SetImage("yht_icon_yhm");
			// Prefilled with the last saved account, or empty when none is stored.
			mEditLabelYhm.SetEditText(GetShareZh());
			mEditLabelYhm.SetEditHint(tdxAppFuncs.getInstance().ConvertJT2FT("请输入手机号"));
			mEditLabelYhm.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeLoginColor("TxtColor"));
			mEditLabelYhm.SetEditHintTextColor(tdxColorSetV2.getInstance().GetTradeLoginColor("SubTxtColor"));
			mEditLabelYhm.SetDivideColor(tdxColorSetV2.getInstance().GetTradeLoginColor("DivideColor"));
			mLayout.addView(mEditLabelYhm.GetShowView(), vhLayoutParams);

			// 密码输入框
			mEditLabelMm = new tdxEditLabel(laskhandler, context, this);
			mEditLabelMm.SetImage("yht_icon_mm");
			mEditLabelMm.SetEditText("");
			mEditLabelMm.SetEditTypePassword();
			mEditLabelMm.SetEditHint(tdxAppFuncs.getInstance().ConvertJT2FT("请输入密码"));
			mEditLabelMm.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeLoginColor("TxtColor"));
			mEditLabelMm.SetEditHintTextColor(tdxColorSetV2.getInstance().GetTradeLoginColor("SubTxtColor"));
			mEditLabelMm.SetDivideColor(tdxColorSetV2.getInstance().GetTradeLoginColor("DivideColor"));
			mLayout.addView(mEditLabelMm.GetShowView(), vhMmLayoutParams);

			// 验证码倒计时：what 1-计时中 2-取消计时
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					mCount = msg.arg1;
					if (msg.what == 1) {
						if (mCount == mUIYhtLoginViewExCtroller.MAX_TIME) {
							if (mEditLabelYzm != null) {
								mEditLabelYzm.SetBtnText("获取验证码");
							}
						} else {
							if (mEditLabelYzm != null) {
								mEditLabelYzm.SetBtnText("剩余" + mCount + "秒");
							}
						}
					} else if (msg.what == 2) {
						// A what value of 2 stops the controller's timer; the label is then reset
						// through the timer-cancel listener registered further down.
						mUIYhtLoginViewExCtroller.TimerCancel();
					}
				}
			};

			mEditLabelYzm = new tdxEditLabel(laskhandler, context, this);
			mEditLabelYzm.SetImage("yht_icon_yzm");
			mEditLabelYzm.SetEditHint(tdxAppFuncs.getInstance().ConvertJT2FT(" 请输入验证码"));
			mEditLabelYzm.SetBtnText(tdxAppFuncs.getInstance().ConvertJT2FT("获取验证码"));
			mEditLabelYzm.SetBtnTextColor(Color.WHITE);
			mEditLabelYzm.SetStyle(3, tdxAppFuncs.getInstance().GetValueByVRate(120));
			mEditLabelYzm.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeLoginColor("TxtColor"));
			mEditLabelYzm.SetEditHintTextColor(tdxColorSetV2.getInstance().GetTradeLoginColor("SubTxtColor"));
			mEditLabelYzm.SetDivideColor(tdxColorSetV2.getInstance().GetTradeLoginColor("DivideColor"));
			mEditLabelYzm.SetOnEditLabelBtnClickListener(new tdxEditLabel.OnEditLabelBtnClickListener() {
				@Override
				public void onClick(View view) {
					// The phone number is read at click time, so edits made after the form was
					// built are used.
					String phoneNum = mEditLabelYhm.GetEditText();
					mUIYhtLoginViewExCtroller.YzmOnClick(handler, phoneNum);
				}
			});
			// Hidden while the form is built; the mode check at the end of InitView decides its
			// final visibility.
			mEditLabelYzm.GetShowView().setVisibility(View.GONE);
			mLayout.addView(mEditLabelYzm.GetShowView(), vhMmLayoutParams);

			// 登陆按钮
			mBtnLogin = new tdxButton(context);
			mBtnLogin.setText("登   录");
			mBtnLogin.SetTextColor(Color.WHITE);
			mBtnLogin.SetResName("yht_button", "yht_button_press");
			mBtnLogin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the value LOGIN_TYPE has at click time, so the type chosen with the
					// toggle link takes effect.
					LoginClick(LOGIN_TYPE);
				}
			});
			mLayout.addView(mBtnLogin, vhBt01LayoutParams);

			// 短信验证码登陆  忘记密码
			LinearLayout loginTypeLayou = new LinearLayout(context);
			loginTypeLayou.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams tslParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			LinearLayout.LayoutParams wjmmParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);

			tsL = new tdxTextView(context, 1);
			tsL.setTextColor(Color.rgb(74, 145, 214));
			tsL.SetCommboxFlag(true);
			tsL.setText("短信验证登录");
			tsL.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(44));
			tsL.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			tsL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Switches between password login (0) and SMS login (1); from either 1 or 2 it
					// returns to 0. The link always names the mode the user can switch to, so it
					// reads "密码登录" while the code field is shown.
					if (LOGIN_TYPE == 0) {
						((tdxTextView) v).setText("密码登录");
						mEditLabelYzm.GetShowView().setVisibility(View.VISIBLE);
						mEditLabelMm.GetShowView().setVisibility(View.GONE);
						LOGIN_TYPE = 1;
					} else {// 短信验证登陆
						if (LOGIN_TYPE == 1 || LOGIN_TYPE == 2) {
							((tdxTextView) v).setText("短信验证登录");
							mEditLabelMm.GetShowView().setVisibility(View.VISIBLE);
							mEditLabelYzm.GetShowView().setVisibility(View.GONE);
							LOGIN_TYPE = 0;
						}
					}
				}
			});
			tsL.setLayoutParams(tslParams);

			tdxTextView jjL = new tdxTextView(context, 1);
			jjL.setTextColor(Color.rgb(74, 145, 214));
			jjL.SetCommboxFlag(true);
			jjL.setText("忘记密码");
			jjL.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(44));
			jjL.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			jjL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the registration view with the forget-password flag set, using the
					// same message code that ExitView uses to open a view by the ID in arg1.
					Bundle bundle = new Bundle();
					bundle.putBoolean(KEY_WJMM,true);
					bundle.putString("tdxItemInfo", "GRZL");
					Message msg = new Message();
					msg.what = 1342177281;
					msg.arg1 = UIViewDef.UIVIEW_VIEW_YHTZC;
					msg.arg2 = 2;
					msg.setData(bundle);
					mHandler.sendMessage(msg);
				}
			});
			jjL.setLayoutParams(wjmmParams);

			loginTypeLayou.addView(tsL);
			loginTypeLayou.addView(jjL);
			// The switcher row appears only in layout mode 0, so in mode 1 the form offers no link
			// out of SMS login.
			if (mLoginViewMode == 0) {
				mLayout.addView(loginTypeLayou, vhMmLayoutParams);
			}

			//其他登录方式
			tdxLineTextTsView lineTsView = new tdxLineTextTsView(context);
			lineTsView.SetText(tdxAppFuncs.getInstance().ConvertJT2FT("其他登录方式"));
			// The divider and the third-party icons below appear only when both the
			// trimmed-variant flag and the layout mode are 0.
			if (mYhtjjb == 0 && mLoginViewMode == 0) {
				mLayout.addView(lineTsView.GetShowView(), vhLayoutParams);
			}

			//第三方登录按钮
			int imgsize = 110;
			LinearLayout.LayoutParams thirdLoginParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(imgsize));
			LinearLayout threeImgTextLayou = new LinearLayout(context);
			threeImgTextLayou.setOrientation(LinearLayout.HORIZONTAL);
			// QQ and Weibo each take one third of the screen width; WeChat gets the weighted
			// params and fills whatever width is left.
			LinearLayout.LayoutParams sfdlParams = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth() / 3,
					LinearLayout.LayoutParams.MATCH_PARENT);
			sfdlParams.setMargins(0, 0, 0, 0);
			tdxTopImageTextView imgTextQQ01 = new tdxTopImageTextView(context);
			imgTextQQ01.SetImage("yht_qqdl", tdxAppFuncs.getInstance().GetValueByVRate(imgsize*0.75f));
			imgTextQQ01.SetText(tdxAppFuncs.getInstance().ConvertJT2FT("QQ"));
			imgTextQQ01.SetOnTopImageTextClickListener(new tdxTopImageTextView.OnTopImageTextClickListener() {
				@Override
				public void onClick(View view) {
					DoSfdl(311);
				}
			});
			tdxTopImageTextView imgTextWB = new tdxTopImageTextView(context);
			imgTextWB.SetImage("yht_xlwb", tdxAppFuncs.getInstance().GetValueByVRate(imgsize*0.75f));
			imgTextWB.SetText(tdxAppFuncs.getInstance().ConvertJT2FT("新浪微博"));
			imgTextWB.SetOnTopImageTextClickListener(new tdxTopImageTextView.OnTopImageTextClickListener() {
				@Override
				public void onClick(View view) {
					DoSfdl(320);
				}
			});
			tdxTopImageTextView imgTextWX = new tdxTopImageTextView(context);
			imgTextWX.SetImage("yht_wxdl", tdxAppFuncs.getInstance().GetValueByVRate(imgsize*0.75f));
			imgTextWX.SetText(tdxAppFuncs.getInstance().ConvertJT2FT("微信"));
			imgTextWX.SetOnTopImageTextClickListener(new tdxTopImageTextView.OnTopImageTextClickListener() {
				@Override
				public void onClick(View view) {
					DoSfdl(310);
				}
			});

			threeImgTextLayou.addView(imgTextQQ01.GetShowView(), sfdlParams);
			threeImgTextLayou.addView(imgTextWB.GetShowView(), sfdlParams);
			threeImgTextLayou.addView(imgTextWX.GetShowView(), wjmmParams);
			if (mYhtjjb == 0 && mLoginViewMode == 0) {
				mLayout.addView(threeImgTextLayou, thirdLoginParams);
			}

			//委托交易点击登录
			tdxTextView dtytV = new tdxTextView(mContext, 1);
			dtytV.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.85f);
			dtytV.SetCommboxFlag(true);
			dtytV.setTextColor(Color.rgb(64, 118, 184));
			dtytV.setText("想做委托? 点我登录交易 >");
			dtytV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clears mDoToggle, then asks the bottom bar to select its "Trade" tab; the
					// cast requires the bottom bar to be a UIPhoneBottomBarV3.
					mDoToggle = false;
					((UIPhoneBottomBarV3) tdxAppFuncs.getInstance().GetViewManage().GetBottomBar()).onClickImgBtn("Trade",true);
				}
			});
			// Paint.setFlags replaces the whole flag set, so the underline becomes the only paint
			// flag on this text.
			dtytV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
			LinearLayout.LayoutParams dtytLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			dtytLP.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
			dtytLP.bottomMargin = (int) (tdxAppFuncs.getInstance().GetVRate() * 10);
			dtytV.setLayoutParams(dtytLP);
			LinearLayout dtytVLayout = new LinearLayout(context);
			dtytVLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			dtytVLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			dtytVLayout.addView(dtytV);
			// The trade link appears only in layout mode 0, while the agreement block below is
			// added in every form layout.
			if (mLoginViewMode == 0) {
				mLayout.addView(dtytVLayout);
			}

			//底部免责条款、用户协议、隐私协议
			LinearLayout bottomLayout = new LinearLayout(context);
			bottomLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
			bottomLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			bottomLayout.addView(initBottomView());
			mLayout.addView(bottomLayout);

			// When the controller cancels its timer, the code button returns to its initial label.
			mUIYhtLoginViewExCtroller.setOnTimerCancelListener(new UIYhtLoginViewExCtroller.OnTimerCancelListener() {
				@Override
				public void timerCancel() {
					if (mEditLabelYzm != null) {
						mEditLabelYzm.SetBtnText("获取验证码");
					}
				}
			});

			mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));

			// loginViewMode  0-默认，手机号+密码 1-手机号+短信
			if (mLoginViewMode == 0) {
				mEditLabelMm.GetShowView().setVisibility(View.VISIBLE);
				mEditLabelYzm.GetShowView().setVisibility(View.GONE);
				LOGIN_TYPE = 0;
			} else if (mLoginViewMode == 1) {
				mEditLabelYzm.GetShowView().setVisibility(View.VISIBLE);
				mEditLabelMm.GetShowView().setVisibility(View.GONE);
				LOGIN_TYPE = 1;
			}
		}
		return mLayout;
	}

	/**
	 * Builds two rows stacked vertically: the consent sentence followed by the disclaimer link,
	 * then the user-agreement and privacy links. Each link looks up a frame config item by key and
	 * passes it to theZdyListViewClickProcess; a key that is not found makes the click do nothing.
	 */
	private View initBottomView() {
		LinearLayout.LayoutParams WV_LP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				tdxAppFuncs.getInstance().GetCtrlHeight() * 2);
		WV_LP.setMargins((int) (tdxAppFuncs.getInstance().GetVRate() * 10), 0,
				(int) (tdxAppFuncs.getInstance().GetVRate() * 10),
				(int) (tdxAppFuncs.getInstance().GetVRate() * 10));
		WV_LP.gravity = Gravity.BOTTOM;
		LinearLayout llMian = new LinearLayout(mContext);
		llMian.setOrientation(LinearLayout.VERTICAL);
		llMian.setGravity(Gravity.LEFT);

		LinearLayout.LayoutParams tV_LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tV_LP.setMargins(0, 0, (int) (tdxAppFuncs.getInstance().GetVRate() * 5), (int) (tdxAppFuncs.getInstance().GetVRate() * 5));
		LinearLayout mLayout01 = new LinearLayout(mContext);
		mLayout01.setGravity(Gravity.TOP);
		mLayout01.setOrientation(LinearLayout.HORIZONTAL);
		llMian.addView(mLayout01, tV_LP);

		LinearLayout.LayoutParams tV_LP01 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The larger bottom margin (21 scaled units against 5 on the first row) keeps the second
		// row clear of the screen edge.
		tV_LP01.setMargins(0, 0, (int) (tdxAppFuncs.getInstance().GetVRate() * 5), (int) (tdxAppFuncs.getInstance().GetVRate() * 21));
		LinearLayout mLayout02 = new LinearLayout(mContext);
		mLayout02.setGravity(Gravity.TOP);
		mLayout02.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams tV_LP02 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tV_LP02.gravity = Gravity.BOTTOM;
		tV_LP02.setMargins(0, 0, 0, 0);
		TextView textTV = new TextView(mContext);

		textTV.setText("点击登陆,即代表您已阅读并同意");
		textTV.setGravity(Gravity.CENTER);
		// GetFontSize1080 returns a pixel size, which getTextSize converts so that setTextSize,
		// which takes sp, draws at that pixel size.
		textTV.setTextSize(getTextSize(tdxAppFuncs.getInstance().GetFontSize1080(45)));
		textTV.setTextColor(tdxColorSetV2.getInstance().GetDefaultColor("TxtColor"));
		mLayout01.addView(textTV, tV_LP02);

		LinearLayout.LayoutParams tV_LP10 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tV_LP10.gravity = Gravity.BOTTOM;
		tV_LP10.setMargins((int) (tdxAppFuncs.getInstance().GetVRate() * 10), 0, 0, 0);
		TextView textTV10 = new TextView(mContext);
		textTV10.append(Html.fromHtml("<u>免责条款</u>"));
		textTV10.setGravity(Gravity.TOP);
		textTV10.setTextSize(getTextSize(tdxAppFuncs.getInstance().GetFontSize1080(45)));
		textTV10.setTextColor(Color.rgb(74, 145, 214));//设置字体颜色
		mLayout01.addView(textTV10, tV_LP10);
		textTV10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tdxItemInfo theItem = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("WDSZ_MZTK");
				if (theItem != null) {
					if (theZdyListViewClickProcess != null) {
						theZdyListViewClickProcess.onClickZdyListItem(theItem);
					}
				}
			}
		});

		LinearLayout.LayoutParams tV_LP03 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tV_LP03.gravity = Gravity.BOTTOM;
		tV_LP03.setMargins((int) (tdxAppFuncs.getInstance().GetVRate() * 0), 0, 0, 0);
		TextView textTV02 = new TextView(mContext);
		textTV02.append(Html.fromHtml("<u>用户协议</u>"));
		textTV02.setGravity(Gravity.TOP);
		textTV02.setTextSize(getTextSize(tdxAppFuncs.getInstance().GetFontSize1080(45)));
		textTV02.setTextColor(Color.rgb(74, 145, 214));//设置字体颜色
		mLayout02.addView(textTV02, tV_LP03);
		textTV02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tdxItemInfo theItem = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("WDSZ_YHXY");
				if (theItem != null) {
					if (theZdyListViewClickProcess != null) {
						theZdyListViewClickProcess.onClickZdyListItem(theItem);
					}
				}
			}
		});

		LinearLayout.LayoutParams tV_LP04 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tV_LP04.gravity = Gravity.BOTTOM;
		tV_LP04.setMargins((int) (tdxAppFuncs.getInstance().GetVRate() * 10), 0, 0, 0);
		TextView textTV03 = new TextView(mContext);
		textTV03.append(Html.fromHtml("<u>隐私协议</u>"));
		textTV03.setGravity(Gravity.TOP);
		textTV03.setTextSize(getTextSize(tdxAppFuncs.getInstance().GetFontSize1080(45)));
		textTV03.setTextColor(Color.rgb(74, 145, 214));//设置字体颜色
		mLayout02.addView(textTV03, tV_LP04);
		textTV03.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tdxItemInfo theItem = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("WDSZ_YSZC");
				if (theItem != null) {
					if (theZdyListViewClickProcess != null) {
						theZdyListViewClickProcess.onClickZdyListItem(theItem);
					}
				}
			}
		});
		// The params are applied to the row itself, so the addView call below needs no separate
		// params.
		mLayout02.setLayoutParams(tV_LP01);
		llMian.addView(mLayout02);
		return llMian;
	}

	/**
	 * 设置文本的显示大小  单位 像素
	 */
	public float getTextSize(float pxSize){
		float s = this.mContext.getResources().getDisplayMetrics().scaledDensity;
		float d = pxSize / s;
		float f = d * 1f;
		return f;
	}
	
	/**
	 * 获取保存的账号
	 */
	private String GetShareZh()
	{
		String strZh = "";
		if (mLoginSharedPrefs != null)
		{
			strZh = mLoginSharedPrefs.getString("KEY_SMDLZH", "");
		}
		return strZh;
	}
	
	/**
	 * 设置登陆成功的回调
	 */
	public void SetCallBackListener()
	{
		if (mUIYhtLoginViewExCtroller == null)
		{
			return;
		}
		
		mUIYhtLoginViewExCtroller.SetMsgCallBackListener(new UIYhtLoginViewExCtroller.MsgCallBackListener()
		{
			@Override
			public void CallBack(int iCallBackMode, String strErrorTip)
			{
				switch (iCallBackMode)
				{
					case 1://更新登录按钮
					{
						// 显示登陆动画
						if (mTdxYhtLoginDialog != null && !mTdxYhtLoginDialog.isShowing())
						{
							mTdxYhtLoginDialog.show();
						}
						mBtnLogin.setText("正在登录...");
					}
					break;
					case 2: // 登陆失败
					{
						if (mTdxYhtLoginDialog != null)
						{
							mTdxYhtLoginDialog.dismiss();
						}
						mBtnLogin.setText("登   录");
					}
					break;
					case 3:// 登陆成功
					{
						if (mTdxYhtLoginDialog != null)
						{
							mTdxYhtLoginDialog.dismiss();
						}
						if (mCallBackListener != null)
						{
							mCallBackListener.LoginCallBack(true);
						}
						else
						{
							ExitByGoBack();
						}
					}
					break;
				}
			}
		});
		
		// Returns the field at the moment of the query, so the controller sees toggles made after
		// registration.
		mUIYhtLoginViewExCtroller.SetLoginTypeListener(new UIYhtLoginViewExCtroller.LoginTypeListener()
		{
			@Override
			public int LoginType()
			{
				//0 密码登陆  1 短信验证登陆  2 忘记密码
				return LOGIN_TYPE;
			}
		});
	}


	/**
	 * Notification 1342177456 moves LOGIN_TYPE from 0 to 2 and shows the code field, or from 1
	 * back to 0; at 2 nothing changes. The null checks let it run in web mode, where these
	 * controls do not exist. Notification 1342181502 opens one-key registration when "VERIFY01" is
	 * "UP", the registration view when it is "DOWN", and nothing for any other value. Every
	 * notification is then passed on to the base class.
	 */
	@Override
	public int onNotify(int iOpenViewID, tdxParam OpenViewParam, long lNotifyParam)
	{
		if (iOpenViewID == 1342177456)
		{
			if (LOGIN_TYPE == 0) {
				if (tsL != null) tsL.setText("密码登录");
				if (mEditLabelYzm != null) mEditLabelYzm.GetShowView().setVisibility(View.VISIBLE);
				if (mEditLabelMm != null) mEditLabelMm.GetShowView().setVisibility(View.GONE);
				LOGIN_TYPE = 2;
			} else {
				if (LOGIN_TYPE == 1) {
					if (tsL != null) tsL.setText("短信验证登录");
					if (mEditLabelMm != null) mEditLabelMm.GetShowView().setVisibility(View.VISIBLE);
					if (mEditLabelYzm != null) mEditLabelYzm.GetShowView().setVisibility(View.GONE);
					LOGIN_TYPE = 0;
				}
			}
		} else if (iOpenViewID == 1342181502) {
			if (tdxAppFuncs.getInstance().GetQsCfgStringFrame("VERIFY01", "").equals("UP")) {
				Bundle bundle = new Bundle();
				bundle.putString("tdxItemInfo", "GRZL");
				Message msg = new Message();
				msg.what = 1342177281;
				msg.arg1 = UIViewDef.UIVIEW_VIEW_ONEKEYREGISTER;
				msg.arg2 = 2;
				msg.setData(bundle);
				mHandler.sendMessage(msg);
			} else if(tdxAppFuncs.getInstance().GetQsCfgStringFrame("VERIFY01", "").equals("DOWN")) {
				Bundle bundle = new Bundle();
				bundle.putString("tdxItemInfo", "GRZL");
				Message msg = new Message();
				msg.what = 1342177281;
				msg.arg1 = UIViewDef.UIVIEW_VIEW_YHTZC;
				msg.arg2 = 2;
				msg.setData(bundle);
				mHandler.sendMessage(msg);
			}
		}
		return super.onNotify(iOpenViewID, OpenViewParam, lNotifyParam);
	}
	
	// 登入按钮
	public void LoginClick(int LOGIN_TYPE)
	{
		String strUserName = mEditLabelYhm.GetEditText();
		if (LOGIN_TYPE == 0) { // 默认密码登录
			String strPass = mEditLabelMm.GetEditText();
			mUIYhtLoginViewExCtroller.OnLoginClick(strUserName, strPass);
		} else if (LOGIN_TYPE == 1 || LOGIN_TYPE == 2) { // 短信验证码登录  忘记密码  （含修改密码）
			String Yzm = mEditLabelYzm.GetEditText();
			mUIYhtLoginViewExCtroller.LoginByYzm(Yzm);
		}
	}
	
	// 第三方登录  311-qq  310-微信  320-新浪微博
	public void DoSfdl(int lgtype)
	{
		if (lgtype == 311) {//qq
			Intent qqintent01 = new Intent(mContext, QQAuthActivity.class);
			mContext.startActivity(qqintent01);
		} else if (lgtype == 310) {//微信
			mUIYhtLoginViewExCtroller.WxLogin();
		} else if (lgtype == 320) {//xlwb
			Intent xlwbintent01 = new Intent(mContext, WBAuthActivity.class);
			mContext.startActivity(xlwbintent01);
		}

		Context context = mContext;
		SharedPreferences sp = context.getSharedPreferences("SFDL", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("isBind", false);
		editor.commit();
	}

	/**
	 * Lets callers set the base-class mDoToggle flag directly.
	 */
	public void SetToggle(boolean b)
	{
		mDoToggle = b;
	}

	/**
	 * 设置回调与回调参数
	 */
	@Override
	public void setBundleData(Bundle bundle)
	{
		super.setBundleData(bundle);
		if (bundle == null)
			return;
		mOpenViewID = bundle.getInt("key_openviewid", NO_OPENVIE);// 获取当前请求页面ID
		mOpenViewID2 = bundle.getInt("VIEWID", NO_OPENVIE);

		String openStr = bundle.getString("FUNID");
		if (openStr != null && !openStr.isEmpty())
		{
			mDoToggle = false;
		}
	}
	
	/**
	 * 页面复位
	 */
	@Override
	public void tdxReActivity()
	{
		super.tdxReActivity();

		if (mEditLabelMm != null)
		{
			mEditLabelMm.SetEditText("");
			mEditLabelMm.requestFocus();
		}

		if (mTdxYhtLoginDialog != null && mTdxYhtLoginDialog.isShowing())
		{
			mTdxYhtLoginDialog.dismiss();
		}
			
		if (tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk())
		{
			Message msg = new Message();
			msg.what = 1342177300;
			mHandler.sendMessage(msg);
		}
	}
	
	/**
	 * 退出页面
	 */
	@Override
	public void ExitView()
	{
		super.ExitView();
		mUIYhtLoginViewExCtroller.TimerCancel();
		// 已登录时打开请求的页面
		if (mOpenViewID != NO_OPENVIE && tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk())
		{
			Message msg = new Message();
			msg.what = 1342177281;
			msg.arg1 = mOpenViewID;
			msg.arg2 = 2;
			mHandler.sendMessage(msg);
		}
		if (mOpenViewID2 != NO_OPENVIE)
		{
			Message msg = new Message();
			msg.what = 1342177281;
			msg.arg1 = mOpenViewID2;
			msg.arg2 = 1;
			mHandler.sendMessage(msg);
		}

	}

	/**
	 * 设置登陆成功回调
	 */
	public void SetCallBackListener(CallBackListener var)
	{
		mCallBackListener = var;
	}
}
