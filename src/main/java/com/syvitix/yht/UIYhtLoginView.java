/*
 * Builds a login screen for a real-time market account that shows either a username/password form
 * with a login button or a "logged in" label with an exit button, depending on
 * tdxAppFuncs.IsSSGGLogin(). InitView creates every control and the controller once. AddShowView
 * then clears and refills the layout whenever the state may have changed: on first display, after
 * a successful login and after exit. The last successful username and a token live in the
 * SHARED_YHT preferences file. onLoginResult arms or cancels a 15-second timeout that dismisses
 * the shared loading dialog.
 */
package com.syvitix.yht;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.DialogView.tdxLoadingDialog;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxEditLabel;
import com.syvitix.tdxUtil.tdxStaticFuns;

public class UIYhtLoginView extends UIViewBase
{
	/**===============登录需要用到的========================*/
	public static final int  LOGIN_LOCK_TIMEOUT = 0x111;
	
	/**
	 * Preferences file for this screen: KEY_YHM holds the username saved by onLoginSuc and
	 * prefilled by AddShowView, and KEY_TOKEN is set to an empty string when the user exits.
	 */
	public static final String SHARED_YHT = "SHARED_YHT";
	public static final String KEY_YHM = "KEY_YHM";
	public static final String KEY_TOKEN = "KEY_TOKEN";

	private LinearLayout mLayout = null;
	private tdxEditLabel mLabelYhm = null;
	private tdxEditLabel mLabelMm = null;
	private TextView 	 mTxtDG = null;
	private TextView 	 mTxtTs = null;
	private tdxButton 	 mBtnDL = null;
	private tdxButton	 mBtnTc = null;
	private tdxTextView mTextViewTs = null;
	private UIYhtLoginViewCtroller mYhtLoginViewCtroller = null;
	//颜色、屏幕
	private int mBackColor = 0;
	private int mBackColor1 = 0;
	private int mTxtColor = 0;
	private int mCtrlTxtColor = 0;
	private int mNoteTxtColor = 0;
	private float mCtrlTxtSize = 0;
	private float mNoteTxtSize = 0;
	private int nHMargin = 0;
	
	private String mStrIsSSGGLogin = "IS_SSGG_LOGIN";
	/**
	 * Set from IsXGMode() in the constructor; it only selects which promotional text mTxtTs
	 * receives.
	 */
	private boolean mbIsSSGGLogin = false;
	private tdxLoadingDialog mTdxSsggLoginDialog = null;
	
	/**
	 * Holds the last value passed to onLoginResult; within this class it is only stored and
	 * returned by getLockLoginBtn.
	 */
	private boolean mLockLoginBtn = false; // 锁定登录按钮
	
	// 超时处理handler
	private Handler mLoginLockHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == LOGIN_LOCK_TIMEOUT) {
				if (mTdxSsggLoginDialog != null) {
					mTdxSsggLoginDialog.dismiss();
				}
			}
			super.handleMessage(msg);
		};
	};

	public UIYhtLoginView(Context context)
	{
		super(context);
		
		// 设置顶部工具栏信息
		mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
		mPhoneTobBarTxt = "实时港股账号";
		mPhoneTopbarType = 18;
		
		// One dialog per view instance; it is exposed through GetSsggLoadingDoalog and dismissed
		// either by onLoginSuc or by the timeout message.
		mTdxSsggLoginDialog = new tdxLoadingDialog(context,"正在登录,请稍后...") ;
		
		//初始化字体、边界设置
		LoadXtFontAndEdgeSet();
		//初始化颜色设置
		LoadXtColorSet();
		mbIsSSGGLogin = tdxAppFuncs.getInstance().IsXGMode();
	}
	
	/*
	 * 其他界面跳转到该界面时传入的数据
	 * @see com.syvitix.AndroidCore.UIViewBase#setBundleData(android.os.Bundle)
	 */
	public void setBundleData(Bundle data)
	{
		super.setBundleData(data);
	}
	
	//初始化字体、边界设置
	protected void LoadXtFontAndEdgeSet()
	{
		//边界设置
		nHMargin = (int)(tdxSizeSetV2.getInstance().GetTdxEdge("Default", "Edge") * tdxAppFuncs.getInstance().GetHRate());
		//1080P字体设置
		mCtrlTxtSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZhgl1FontInfo("FontFunc"));
		// Note text uses a fixed 40 on the 1080 scale, while control text comes from the size
		// set's "FontFunc" entry.
		mNoteTxtSize = tdxAppFuncs.getInstance().GetFontSize1080(40.0f);
	}
	//初始化颜色设置
	protected void LoadXtColorSet()
	{
		mBackColor = tdxColorSetV2.getInstance().GetZhglColor("BackColor");
		mBackColor1  = tdxColorSetV2.getInstance().GetZhglColor("BackColor1");
		mTxtColor = tdxColorSetV2.getInstance().GetZhglColor("TxtColor");
		mCtrlTxtColor = tdxColorSetV2.getInstance().GetZhglColor("CtrlTxtColor");
		mNoteTxtColor = tdxColorSetV2.getInstance().GetZhglColor("NoteTxtColor3");
	}
	
	/****************************************************************************************
	 *                       以下函数为框架调用以及框架提供函数
	 ****************************************************************************************/	
	/*
	 * 创建View时调用
	 * aparam  Handler handler    通知句柄
	 * aparam  Context context   程序上下文
	 */
	public View InitView(Handler handler, Context context)
	{
		super.InitView(handler, context);
		//将Controller实例创建
		CreateJyViewCtroller();
		// The controller receives this view so it can reach back into it; the click listeners
		// below assume this controller exists.
		if (mYhtLoginViewCtroller != null)
		{
			mYhtLoginViewCtroller.SetBaseViewInfo(this);
		}

		tdxAppFuncs.getInstance().GetNormalSize();
		tdxAppFuncs.getInstance().GetHRate();
		
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		SetShowView(mLayout);
		
		
		//用户名
		mLabelYhm = new tdxEditLabel(handler, context, this);
		mLabelYhm.SetImage("yht_icon_yhm");
		mLabelYhm.SetEditText("");
		mLabelYhm.SetEditHint(tdxAppFuncs.getInstance().ConvertJT2FT(" 请输入账号"));
		mLabelYhm.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeLoginColor("TxtColor"));
		mLabelYhm.SetEditHintTextColor(tdxColorSetV2.getInstance().GetTradeLoginColor("SubTxtColor"));
		mLabelYhm.SetDivideColor(tdxColorSetV2.getInstance().GetTradeLoginColor("DivideColor"));
		//密码
		mLabelMm = new tdxEditLabel(handler, context, this);
		mLabelMm.SetImage("yht_icon_mm");
		mLabelMm.SetEditText("");
		// Masks the password input; its text is cleared again by onLoginFailed.
		mLabelMm.SetEditTypePassword();
		mLabelMm.SetEditHint(tdxAppFuncs.getInstance().ConvertJT2FT(" 请输入密码"));
		mLabelMm.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeLoginColor("TxtColor"));
		mLabelMm.SetEditHintTextColor(tdxColorSetV2.getInstance().GetTradeLoginColor("SubTxtColor"));
		mLabelMm.SetDivideColor(tdxColorSetV2.getInstance().GetTradeLoginColor("DivideColor"));
		//登录
		mBtnDL = new tdxButton(context);
		mBtnDL.setText(tdxAppFuncs.getInstance().ConvertJT2FT("登   录"));
		mBtnDL.SetResName("yht_button", "yht_button_press");
		mBtnDL.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// 登录
				mYhtLoginViewCtroller.LoginYht(mLabelYhm.GetEditText(), mLabelMm.GetEditText());
			}
		});

		//立即订购
		mTxtDG = new TextView(context);
		mTxtDG.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(mBackColor1,tdxColorSetV2.getInstance().GetZhglColor("BackColor1_sel")));
		mTxtDG.setText("没有账号？立即订购");
		mTxtDG.setGravity(Gravity.CENTER);
		mTxtDG.setTextColor(mCtrlTxtColor);
		mTxtDG.setTextSize(GetTextSize(mCtrlTxtSize));
		mTxtDG.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
			}
		});
		
		//特殊提示
		mTxtTs = new TextView(context);
		if( mbIsSSGGLogin == true )
		{
			mTxtTs.setText("购买港股账号后，您将享受以下功能:"
				+ " 高速稳定的实时港股行情，"
				+ " 丰富的港股分类和板块，"
				+ " 历史分时图和成交明细等。");
		}
		else
		{
			mTxtTs.setText("购买L2账号后，您将享受L2高级功能:"
				+ " 沪深十档行情，"
				+ " 速度更快，"
				+ " 整合交易闪电下单，"
				+ "主力轨迹图，"
				+ " 主力风向标等。");
		}
		
		mTxtTs.setTextColor(mNoteTxtColor);
		mTxtTs.setTextSize(GetTextSize(mNoteTxtSize));
		
		// Label shown only in the logged-in layout; AddShowView sets its text on each rebuild.
		mTextViewTs = new tdxTextView(context, 1);
		mTextViewTs.setTextColor(Color.BLACK);
		mTextViewTs.SetCommboxFlag(true);
		mTextViewTs.setText("");
		mTextViewTs.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(48.0f));
		mTextViewTs.setGravity(Gravity.CENTER);
		
		//登出
		mBtnTc = new tdxButton(context);
		mBtnTc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("退   出"));
		mBtnTc.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Order matters: the controller quits first, then the token is cleared, then the
				// layout is rebuilt. The rebuild reads IsSSGGLogin(), so the form reappears only
				// if quitting has changed that flag.
				mYhtLoginViewCtroller.QuiteSSGG();
				
				// 清空token
				SharedPreferences shared = mContext.getSharedPreferences(SHARED_YHT,Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = shared.edit();
				editor.putString(KEY_TOKEN, "");
				// commit writes synchronously, so the cleared token is stored before the rebuild
				// below.
				editor.commit();
				
				AddShowView();
			}
		});

		mLayout.setBackgroundColor(mBackColor);
		
		//显示登录状态
		AddShowView();
		
		return mLayout;
	}
	//显示登录状态
	public void AddShowView() 
	{	
		// Re-read on every rebuild; yields an empty string until a login has succeeded once.
		SharedPreferences shared = mContext.getSharedPreferences(SHARED_YHT, Context.MODE_PRIVATE);
		String strYhm = shared.getString(KEY_YHM, "");
		if (mLabelYhm != null) 
		{
			mLabelYhm.SetEditText(strYhm);
		}
		
		// Every row is one control height tall and differs only in its top margin: 50 for the
		// username row, 0 for the password row and 25 for the button, each scaled by the vertical
		// rate. The bottom margins are VRate times zero, which is always 0.
		LinearLayout.LayoutParams fpLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				(int)(tdxAppFuncs.getInstance().GetCtrlHeight() * 1.0f));		
		fpLayout.setMargins(nHMargin, tdxAppFuncs.getInstance().GetValueByVRate(50.0f), nHMargin,(int) (tdxAppFuncs.getInstance().GetVRate() * 0));
		
		LinearLayout.LayoutParams fpLayout1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				(int)(tdxAppFuncs.getInstance().GetCtrlHeight() * 1.0f));	
		fpLayout1.setMargins(nHMargin, tdxAppFuncs.getInstance().GetValueByVRate(0f), nHMargin,(int) (tdxAppFuncs.getInstance().GetVRate() * 0));
		
		LinearLayout.LayoutParams fpLayoutDl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				(int)(tdxAppFuncs.getInstance().GetCtrlHeight() * 1.0f));	
		fpLayoutDl.setMargins(nHMargin,tdxAppFuncs.getInstance().GetValueByVRate(25.0f),nHMargin, (int) (tdxAppFuncs.getInstance().GetVRate() * 0));

		LinearLayout.LayoutParams fpLayoutDG = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				(int)(tdxAppFuncs.getInstance().GetCtrlHeight() * 1.0f));
		fpLayoutDG.setMargins(nHMargin, tdxAppFuncs.getInstance().GetValueByVRate(200.0f), nHMargin,(int) (tdxAppFuncs.getInstance().GetVRate() * 0));
		
		LinearLayout.LayoutParams fpLayoutZs = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		fpLayoutZs.setMargins(nHMargin, tdxAppFuncs.getInstance().GetValueByVRate(20.0f), nHMargin,(int) (tdxAppFuncs.getInstance().GetVRate() * 0));
		
		// Required because this method runs repeatedly. Adding a view that still has a parent
		// throws IllegalStateException, so the old children must be detached first.
		mLayout.removeAllViews();
		
		// 根据登录状态来决定显示哪个界面
		if( tdxAppFuncs.getInstance().IsSSGGLogin() == false )
		{
			//增加登录控件
			mLayout.addView(mLabelYhm.GetShowView(), fpLayout);
			// Reapplied after each add, overriding the trade-login text colours set in InitView
			// with this screen's own colours.
			mLabelYhm.SetLayoutBackgroundColor(mBackColor);
			mLabelYhm.SetEditTextColor(mTxtColor);
			
			mLayout.addView(mLabelMm.GetShowView(), fpLayout1);
			mLabelMm.SetLayoutBackgroundColor(mBackColor);
			mLabelMm.SetEditTextColor(mTxtColor);
			
			mLayout.addView(mBtnDL, fpLayoutDl);
		}
		else
		{
			int normalsize = 10;
			// For example, an HRate of 1.5 gives a 15 px side margin; the vertical margins are 5
			// times VRate.
			normalsize = (int) (tdxAppFuncs.getInstance().GetHRate() * normalsize);

			LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 
					tdxAppFuncs.getInstance().GetCtrlHeight() * 1);
			mParam.setMargins(normalsize, (int) (tdxAppFuncs.getInstance().GetVRate() * 5), 
					normalsize, (int) (tdxAppFuncs.getInstance().GetVRate() * 5));
			// Only the prefix goes through ConvertJT2FT. A saved username "abc" displays as the
			// converted "已经登录:" followed by "abc".
			mTextViewTs.setText(tdxAppFuncs.getInstance().ConvertJT2FT("已经登录:") + strYhm);
			mLayout.addView(mTextViewTs, mParam);
			// Both views share one LayoutParams object, so they get identical height and margins.
			mLayout.addView(mBtnTc, mParam);
		}
	}
   //Controller指针
	private void CreateJyViewCtroller()
	{
		// Guard so that a second InitView call reuses the existing controller instead of replacing
		// it.
		if (mYhtLoginViewCtroller != null)
		{
			return;
		}
		mYhtLoginViewCtroller = new UIYhtLoginViewCtroller(mContext);
	}
	
	/**
	 * Passing true queues a timeout 15000 ms ahead, and passing false removes every pending one.
	 * Two true calls without a false in between queue two messages.
	 */
	public void onLoginResult(boolean bLock){
		mLockLoginBtn = bLock;
		if (mLockLoginBtn) {
			// 启动登录超时计时
			if (mLoginLockHandler != null) {
				mLoginLockHandler.sendEmptyMessageDelayed(LOGIN_LOCK_TIMEOUT,
						15000); // 15s
			}
		}else{
			if (mLoginLockHandler != null)
			{
				mLoginLockHandler.removeMessages(LOGIN_LOCK_TIMEOUT);
			}
		}
	}
	
	public boolean getLockLoginBtn(){
		return mLockLoginBtn;
	}
	/**登陆成功执行*/
	public void onLoginSuc(){
		
		SharedPreferences shared = mContext.getSharedPreferences(SHARED_YHT,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		// Saves whatever text is in the username field at the moment of success, which AddShowView
		// then reads back.
		editor.putString(KEY_YHM, mLabelYhm.GetEditText());
		editor.commit();
		// Dismisses only when the dialog is showing, so a dialog already closed by the timeout is
		// left alone.
		if (mTdxSsggLoginDialog!=null&&mTdxSsggLoginDialog.isShowing()) {
			mTdxSsggLoginDialog.dismiss();
		}
		//显示时更改界面
		AddShowView();
	}
	
	/**登陆失败执行*/
	public void onLoginFailed(){
		// Clears only the password; the username stays for the next attempt.
		mLabelMm.SetEditText("");
	}
	
	/**ExitView 注销*/
	public void ExitView()
	{
		super.ExitView();
		//注销注册的回调接口
		mYhtLoginViewCtroller.UnRegistListenJyLogin();
	}
	
	public float GetTextSize(float txtSize)
	{
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		// Converts a pixel size to sp, because TextView.setTextSize(float) expects sp. For
		// example, 60 px with a scaledDensity of 3 gives 20 sp, which renders back at 60 px.
		return txtSize / dm.scaledDensity * 1.0f;
	}
	public tdxLoadingDialog GetSsggLoadingDoalog() {
		return mTdxSsggLoginDialog;
	}
}
