/*
 * Builds the one-tap registration or phone-verification screen: a top area with an image, the
 * one-tap button and an optional notice, and a bottom area with an optional manual-registration
 * link and an agree toggle that opens a disclaimer dialog. The mode in mFromToLoginType comes from
 * setBundleData, and the view builders read it while InitView runs, so a value set later does not
 * change the labels or images already built. The button checks mbAgree, asks for SMS-send
 * permission, then tells the controller to start the one-tap flow. When the controller reports two
 * SIM cards, a message box asks which to use, and the answer comes back through onNotify to
 * ensureImsi. tdxReActivity posts message 0x50000014 to mHandler once the bind flag is 1, and
 * ExitView clears the controller's pending messages.
 */
package com.syvitix.yht;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessJy;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxPermissions.tdxPerMissionFunction;
import com.syvitix.tdxPermissions.tdxPermissionListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/**
 * 说明：一键注册主界面
 */
public class UIOneKeyRegisterView extends UIViewBase
{
	/**
	 * Created in the constructor and handed two listeners in InitView; every use is null-checked,
	 * so a missing controller makes those steps no-ops.
	 */
	private UIOneKeyRegisterViewController mOneKeyRegisterViewController; //模块控制器
	private LinearLayout mLayout;
	private LinearLayout mLayoutTop;
	private LinearLayout mLayoutBottom;
	private TextView mTextView;
	
	private ScrollView mScrollView;
	private LinearLayout mDialogLayout;
	
	private tdxTextView mTitleTxt;
	private tdxTextView mContentTxt;
	private TextView mLeftTxt;
	private TextView mRightTxt;

	/**
	 * Starts true and is flipped by the agree icon; both the one-tap button and the manual link
	 * refuse to proceed while it is false.
	 */
	private boolean mbAgree = true;
	/**
	 * Tag put on the dialog's two buttons; the shared touch listener uses a non-null tag to change
	 * the background instead of the text colour.
	 */
	private final String DIALOG_BTN = "dialog_btn";
	private Dialog mDialog;
	private final static int DIALOG_MZTK = 1;
	/**
	 * Passed as the message-box type in SetOnDoubleSimListener and matched against parameter 0 in
	 * onNotify, so both places must use the same value.
	 */
	private final static int DIALOG_TYPE_CHOOSE_SIM = 1;  // 选择验证号码(极低概率失败后,请重新选择其他卡)
	
	private tdxButton mBtnRegister;
	
	/**
	 * 0 is register mode, and 1 switches images, texts and the bottom link to verification; the
	 * button label tests for 0 while the other branches test for 1, so any other value gives a
	 * verify label with register images.
	 */
	private int mFromToLoginType = 0;  //是否处于已经下了结果, 需更换验证的模式
	/**
	 * Read from config key VERIFY02 with an empty default; only the exact value "DOWN" makes
	 * initBottomView add the manual link.
	 */
	private String mTwoVerifyFlag = ""; //二次验证标记
	
	public UIOneKeyRegisterView(Context context)
	{
		super(context);
		
		// Top-bar settings are stored before InitView so the base class can build the custom bar
		// from them.
		mbUseZdyTitle = true; //是否使用自定义TopBar
		mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
		mPhoneTobBarTxt = "注册";
		mPhoneTopbarType = 23;
		
		mOneKeyRegisterViewController = new UIOneKeyRegisterViewController(context);
		// Computed here because initTopView, called from InitView, uses it for the button and
		// notice margins; the field itself is declared further down.
		nHMargin = (int)(30*tdxAppFuncs.getInstance().GetHRate());	// 记录左右边距值
		mTwoVerifyFlag = tdxAppFuncs.getInstance().GetQsCfgStringFrame("VERIFY02", ""); 
	}

	@Override
	public View InitView(Handler handler, Context context)
	{
		super.InitView(handler, context);

		if(mFromToLoginType == 1){
			mPhoneTobBarTxt = "手机号验证";
		}
		
		mScrollView = new ScrollView(mContext);
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		// mLayout fills the scroll view, and setFillViewport below stretches it to the viewport
		// height, so the MATCH_PARENT bottom area takes the space left under the top area.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		mScrollView.addView(mLayout, params);
		mScrollView.setFillViewport(true);
		mScrollView.setBackgroundColor(Color.WHITE);
		
		SetShowView(mScrollView);
		
		LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		mLayoutTop = new LinearLayout(context);
		mLayoutTop.setOrientation(LinearLayout.VERTICAL);
		mLayoutTop.setBackgroundColor(Color.rgb(74,145,214));
		
		mLayoutBottom = new LinearLayout(context);
		mLayoutBottom.setOrientation(LinearLayout.VERTICAL);
		
		// Both builders read mFromToLoginType and mTwoVerifyFlag, so those must already hold their
		// final values here.
		initTopView();
		initBottomView();
		mLayout.addView(mLayoutTop, topParams);
		mLayout.addView(mLayoutBottom, bottomParams);
		
		//为Controller设置OneKeyRegisterType 监听器, 方便Controller可以及时获取模块的状态
		SetOneKeyRegisterTypeListener();
		
		//为Controller设置 OnDoubleSim 监听
		SetOnDoubleSimListener();
		return mScrollView;
	}

	/** 
	* @Description: 响应通知消息, 处理双卡选择结果.
	* @param notifyID 通知ID
	* @param systemMessage 通知参数
	* @param arg 附加参数
	* @return
	*/
	@Override
	public int onNotify(int notifyID, tdxParam systemMessage, long arg){
		// Parameter 0 carries the dialog type and parameter 1 the chosen card; for example, type
		// "1" and card "2" call ensureImsi(2) and show a toast. Other notifications are only
		// passed on.
		if(notifyID == 0x50000003 && systemMessage != null){
			int nExtype = Integer.valueOf(systemMessage.getParamByNo(0));
			int nDouble = Integer.valueOf(systemMessage.getParamByNo(1));
			if(nDouble == 1){  //卡一
				if(nExtype == DIALOG_TYPE_CHOOSE_SIM){  //选择验证号码对话框
					if(mOneKeyRegisterViewController != null){
						mOneKeyRegisterViewController.ensureImsi(1);
					}
					tdxAppFuncs.getInstance().ToastTs("卡一");
				}
			}else if(nDouble ==2){//卡二
				if(nExtype == DIALOG_TYPE_CHOOSE_SIM){  //选择验证号码对话框
					if(mOneKeyRegisterViewController != null){
						mOneKeyRegisterViewController.ensureImsi(2);
					}
					tdxAppFuncs.getInstance().ToastTs("卡二");
				}
			}
		}
		
		// Every notification, handled or not, still reaches the base class.
		return super.onNotify(notifyID, systemMessage, arg);
	}
	
	/**
	 * 
	 * @Description: 为Controller设置OneKeyRegisterType, 方便Controller可以及时获取模块的状态
	 */
	public void SetOneKeyRegisterTypeListener(){
		if(mOneKeyRegisterViewController == null){
			return;
		}
		mOneKeyRegisterViewController.SetOneKeyRegisterTypeListener(new UIOneKeyRegisterViewController.OneKeyRegisterTypeListener() {	
			@Override
			public int OneKeyRegisterType() {
				// Reads the field at each call, so the controller always sees the current mode,
				// including a change made after the listener was installed.
				return mFromToLoginType;
			}
		});
	}
	
	/**
	 * 
	 * @Description: 为Controller设置OnDoubleSim监听
	 */
	public void SetOnDoubleSimListener(){
		if(mOneKeyRegisterViewController == null){
			return;
		}
		
		mOneKeyRegisterViewController.SetOnDoubleSimListener(new UIOneKeyRegisterViewController.OnDoubleSimListener() {
					
			@Override
			public void DoubleSim() {
				// The two button labels are the cards; the user's pick returns through onNotify
				// with card index 1 or 2.
				tdxMessageBox(DIALOG_TYPE_CHOOSE_SIM, "提示", "选择验证号码(极低概率失败后,请重新选择其他卡)", "卡一", "卡二");
			}
		});
	}
	
	/**
	 * 
	 * @Description: 设置参数.
	 * @param bundle 参数
	 */
	@Override
	public void setBundleData(Bundle bundle){
		super.setBundleData(bundle);
		
		if(bundle != null){
			// A bundle without the key leaves register mode (0); a null bundle keeps the previous
			// value.
			mFromToLoginType = bundle.getInt("fromtoyhtlogin", 0);
		}
	}
	
	private int nHMargin;	// 记录左右边距值
	private void initTopView(){
        // Image box is 60% of screen width by 40% of screen height as reported by tdxAppFuncs; for
        // a 1080×1920 screen that is 648×768.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)(0.6 * tdxAppFuncs.getInstance().GetWidth()), (int)(0.4 * tdxAppFuncs.getInstance().GetHeight()));
        params.gravity = Gravity.CENTER_HORIZONTAL;
		ImageView imageView = new ImageView(mContext);
        if(mFromToLoginType == 1){
        	imageView.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("one_key_check"));
        }else{
        	imageView.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("one_key_reg"));
        }
		mLayoutTop.addView(imageView,params);

		int nHeight = tdxAppFuncs.getInstance().GetCtrlHeight(); // 返回控件高度值
		LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nHeight);
		// Horizontal margins from nHMargin, no top margin, and 20 vertically scaled units below
		// the button.
		btnParams.setMargins(nHMargin, (int)(0 * tdxAppFuncs.getInstance().GetVRate()), nHMargin, (int)(20 * tdxAppFuncs.getInstance().GetVRate()));

		mBtnRegister = new tdxButton(mContext);
		if(mFromToLoginType == 0){
			mBtnRegister.setText(tdxAppFuncs.getInstance().ConvertJT2FT("一键注册"));
		}else{
			mBtnRegister.setText(tdxAppFuncs.getInstance().ConvertJT2FT("一键验证"));  //一键验证
		}
		mBtnRegister.SetTextColor(Color.rgb(74,145,214));
		mBtnRegister.SetResName("one_key_reg_btn.9", "one_key_reg_btn_p.9");
		mBtnRegister.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The agree check comes first, so with the toggle off no permission dialog is
				// shown.
				if(!mbAgree){
					tdxAppFuncs.getInstance().ToastTs("请先同意免责条款");
					return;
				}
				CheckSmsPermission();
			}
		});
		mLayoutTop.addView(mBtnRegister, btnParams);
		// Notice appears only in verification mode; its text comes from config key
		// CHECKPHONETOAST, with a built-in default.
		if(mFromToLoginType == 1){
			LinearLayout.LayoutParams solParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			solParams.setMargins(nHMargin, tdxAppFuncs.getInstance().GetValueByVRate(0), nHMargin, (int)(20 * tdxAppFuncs.getInstance().GetVRate()));
			tdxTextView txtViewSubject = new tdxTextView(mContext,1);
			txtViewSubject.setText(tdxAppFuncs.getInstance().ConvertJT2FT(tdxAppFuncs.getInstance().GetQsCfgStringFrame("CHECKPHONETOAST", "根据监管要求,首次登录需要进行手机号验证")));
			txtViewSubject.setTextColor(Color.WHITE);
			txtViewSubject.setSingleLine(false);
			txtViewSubject.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.8f);
			mLayoutTop.addView(txtViewSubject, solParams);
		}
	}
	
	/** 
	* @Description: 验证手机短信权限.
	* @return
	*/
	private boolean CheckSmsPermission(){
		tdxPerMissionFunction mPerMissionFunction = new tdxPerMissionFunction(mContext);
		// The listener receives the grant result. On a grant it resets the controller's try-bind
		// flag before PULapplySN starts the flow; on a denial it only shows a toast. The returned
		// value is the check's immediate result.
		return mPerMissionFunction.checkTdxPerMission(Manifest.permission.SEND_SMS,
				new tdxPermissionListener() {
					
					@Override
					public void OnPermissionListener(boolean bGrant, int requestCode,
							String[] permissions, int[] grantResults) {
						if(bGrant){
							mOneKeyRegisterViewController.SetTryBindCheck(false);
							mOneKeyRegisterViewController.PULapplySN();
						}else{
							tdxAppFuncs.getInstance().ToastTs("短信权限缺失.");
						}
					}
				}, "短信");
	}
	
	@Override
	public void tdxReActivity(){
		super.tdxReActivity();
		
		// Two paths post the same message: verification mode with the bind flag at 1, or the
		// message service present with the bind flag at 1 and the back flag set. The second path
		// clears the back flag first, so the next resume does not post the message again.
		if(tdxProcessJy.getInstance().GetPhoneBindFlag() == 1 && mFromToLoginType == 1){
			Message handlermsg = new Message();
			handlermsg.what = 0x50000014;
			mHandler.sendMessage(handlermsg);
		}else if(tdxAppFuncs.getInstance().GetMsgServiceManager() != null 
				&& tdxProcessJy.getInstance().GetPhoneBindFlag() == 1 && tdxAppFuncs.getInstance().GetBackKeyOrAutoBack()){
			//置回退标志false
			tdxAppFuncs.getInstance().SetBackKeyOrAutoBack(false); 
			Message handlermsg = new Message();
			handlermsg.what = 0x50000014;
			mHandler.sendMessage(handlermsg);
		}
		
	}
	
	/**
	 * 
	 * @Description: 退出时移除控制器的消息.
	 */
	@Override
	public void ExitView(){
		super.ExitView();
		
		// Clears pending controller messages after the base exit so they are not handled after the
		// view is gone.
		if(mOneKeyRegisterViewController != null){
			mOneKeyRegisterViewController.remeveMessage();
		}
	}
	
	private void initBottomView(){
		// 添加第一个文本
		LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		bottomParams.setMargins(0, (int)(10 * tdxAppFuncs.getInstance().GetVRate()), 0, 0);
		bottomParams.gravity = Gravity.CENTER_HORIZONTAL;
		mTextView = new TextView(mContext);
		// Link text follows the mode, and the listeners are attached below even when the link is
		// not added to the layout.
		if(mFromToLoginType == 1){
			mTextView.setText("验证不成功？尝试手动验证>");
		}else{
			mTextView.setText("注册不成功？尝试手动注册>");
		}		
		mTextView.setGravity(Gravity.CENTER);
		mTextView.setTextSize(getTextSize(tdxAppFuncs.getInstance().GetFontSize1080(45)));
		mTextView.setTextColor(Color.rgb(74,145,214));
		mTextView.setOnTouchListener(mOnTouchListener);  //onTouch事件监听
		// Only the config value "DOWN" shows the manual link.
		if(mTwoVerifyFlag.equals("DOWN")){
			mLayoutBottom.addView(mTextView, bottomParams);
		}
		
		mTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!mbAgree){
					tdxAppFuncs.getInstance().ToastTs("请先同意免责条款");
					return;
				}
				
				// Fixed item key passed in the bundle to the target view; the mode is passed too,
				// so that view knows it is a re-verification (1).
				String mTitleText = "GRZL";

				Bundle bundle = new Bundle();
				bundle.putString("tdxItemInfo",mTitleText);
				bundle.putInt("fromtoyhtlogin",mFromToLoginType);		//1, 重新验证
				
				Message handlermsg = new Message();
				// Handler message 0x50000001 carries the target view id in arg1 and 2 in arg2,
				// with the bundle attached.
				handlermsg.what = 0x50000001;
				handlermsg.arg1 = UIViewDef.UIVIEW_VIEW_YHTZC;
				handlermsg.arg2 = 2;
				handlermsg.setData(bundle);
		    	mHandler.sendMessage(handlermsg);
			}
		});
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		
		LinearLayout bottomLayout = new LinearLayout(mContext);
		bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		// 添加同意勾选图标
		LinearLayout.LayoutParams imgViewParams = new LinearLayout.LayoutParams(
				(int)(25*tdxAppFuncs.getInstance().GetHRate()),(int)(25*tdxAppFuncs.getInstance().GetHRate()));
		imgViewParams.gravity = Gravity.BOTTOM;
		// Left margin is 35% of screen width; on a 1080-wide screen the icon starts 378 px in.
		imgViewParams.setMargins((int)(tdxAppFuncs.getInstance().GetWidth()*0.35), 0, 0, (int)(20 * tdxAppFuncs.getInstance().GetVRate()));
		ImageView mImageView = new ImageView(mContext);
		mImageView.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("one_key_reg_agree"));
		bottomLayout.addView(mImageView, imgViewParams);
		mImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggles both the icon and mbAgree together, so the picture always matches the
				// flag the buttons check.
				if(mbAgree){  // 不同意.
					((ImageView)v).setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("one_key_reg_disagree"));
					mbAgree = false;
				}else{
					((ImageView)v).setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("one_key_reg_agree"));
					mbAgree = true;
				}	
			}
		});
		
		// 添加第二个文本
		LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textViewParams.gravity = Gravity.BOTTOM;
		textViewParams.setMargins((int)(10 * tdxAppFuncs.getInstance().GetVRate()), 0, 0, (int)(10 * tdxAppFuncs.getInstance().GetVRate()));
		// This local shadows the mTextView field, so the field keeps pointing at the manual link,
		// not at this agree text.
		TextView mTextView = new TextView(mContext);
		
		mTextView.append("同意");
		// Appending the HTML fragment keeps only "免责条款" underlined after the plain "同意".
		mTextView.append(Html.fromHtml("<u>免责条款</u>"));
		 
		mTextView.setGravity(Gravity.CENTER);
		mTextView.setTextSize(getTextSize(tdxAppFuncs.getInstance().GetFontSize1080(45)));
		mTextView.setTextColor(Color.rgb(74,145,214));
		mTextView.setOnTouchListener(mOnTouchListener);  //onTouch事件监听
		bottomLayout.addView(mTextView, textViewParams);
		mTextView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
			    showDialog();
			}
		});
		mLayoutBottom.addView(bottomLayout, layoutParams);
	}
	
	/**
	 * Shared by the links and the dialog buttons. Tagged views change background colour and
	 * untagged ones are cast to TextView and change text colour; only DOWN and UP change anything.
	 */
	private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();  //判断当前TouchEvent.
			switch (action) {
			case MotionEvent.ACTION_DOWN: 
				if(v.getTag() != null){  //如果tag有值, 则设置按下颜色
					v.setBackgroundColor(tdxColorSetV2.getInstance().GetMsgBoxColor("BackColor3_sel"));
				}else{
					((TextView) v).setTextColor(Color.rgb(40, 110, 178));
				}
				break;
			case MotionEvent.ACTION_UP:  //恢复默认颜色
				if(v.getTag() != null){
					v.setBackgroundColor(tdxColorSetV2.getInstance().GetMsgBoxColor("BackColor3"));
				}else{
					((TextView) v).setTextColor(Color.rgb(74, 145, 214));
				}
				break;
			default:
				break;
			}  
			// Returning false leaves the event unconsumed, so click listeners on the same views
			// still fire.
			return false;
		}
	};

	public float getTextSize(float textSize){
		// Turns a pixel size into an sp value for setTextSize; for example, 60 px at scaledDensity
		// 3 gives 20.
		return textSize / mContext.getResources().getDisplayMetrics().scaledDensity * 1.0f;
	}
	
	/**
	 * Reads the file as GBK line by line and joins the lines with CRLF, including after the last
	 * one; a failure to open or to read returns "".
	 */
	public String ResolveTxtFile(String path){
		StringBuffer sb = null;
		InputStreamReader streamReader = null;
		try {
			File file = new File(path);
			FileInputStream inputStream = new FileInputStream(file);
			streamReader = new InputStreamReader(inputStream, "GBK");  //GBK编码格式读入.
	    } catch (Exception e) {
	        e.printStackTrace();
	        return "";
	    }
		BufferedReader bufferedReader = new BufferedReader(streamReader);  //缓冲结构读入
		
		sb = new StringBuffer("");
		String strTxt = null;
		try{
			while ((strTxt = bufferedReader.readLine()) != null) {  //逐行循环.
				sb.append(strTxt);
				sb.append("\r\n");  //换行符
			}
		} catch (IOException e) {
            e.printStackTrace();
            return "";
        }
		
	    return sb.toString();
	}
	
	// 展示文件内容
	public void showDialog(){
		// Title and button-bar heights scale with the vertical rate, and both edges with the
		// horizontal rate.
		int nDlgTitleHeight = (int)(tdxSizeSetV2.getInstance().GetMsgBoxEdge("TitleHeight") * tdxAppFuncs.getInstance().GetVRate());	// 标题高度
        int nDlgBotHeight = (int)(tdxSizeSetV2.getInstance().GetMsgBoxEdge("ButtonHeight") * tdxAppFuncs.getInstance().GetVRate());		// 底部高度
        int nDlgEdge = (int)(tdxSizeSetV2.getInstance().GetMsgBoxEdge("Edge") * tdxAppFuncs.getInstance().GetHRate());					// 边距(只需要水平)
        int paddingInt = (int)(tdxSizeSetV2.getInstance().GetMsgBoxEdge("Edge2") * tdxAppFuncs.getInstance().GetHRate());		// 内容文字ContentText的左右内边距
		
		float fDlgTitleFontSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontTitle"));			// Title字体大小
		float fDlgBottomTxtFontSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontBottonTxt"));	// 底部文字字体大小(按钮btn_left,btn_right的字体大小)
		float fDlgTextFontSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontTxt"));				// ContentText的字体大小
		
		int nDlgTitleFontColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtTitleColor");		// Title字体颜色
		int nDlgTextFontColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtColor");				// ContentText的字体颜色
	    int nDlgNavCancelColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtCancelColor");		// 取消按钮的颜色
	    int nDlgNavOKColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtOKColor");				// 确定按钮的颜色
		
		String strTxtDiskPath = tdxAppFuncs.getInstance().GetUserDataPath();
		// The relative path is appended directly to the user data path with no separator added.
		String strTxtFullPath = strTxtDiskPath + "user/mztk.txt";
		// An unreadable or missing file gives "", so the dialog opens with an empty body.
		String strText = ResolveTxtFile(strTxtFullPath);  //获取免责条款文件内容
	    
		mDialogLayout = new LinearLayout(mContext);
		mDialogLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetMsgBoxColor("BackColor"));
		mDialogLayout.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nDlgTitleHeight);
		titleParams.gravity = Gravity.CENTER_HORIZONTAL;
		mTitleTxt = new tdxTextView(mContext,1);
		mTitleTxt.setTextColor(nDlgTitleFontColor);
		mTitleTxt.setTextSize(fDlgTitleFontSize);
		mTitleTxt.setGravity(Gravity.CENTER);
		mTitleTxt.setText("免责条款");
		mDialogLayout.addView(mTitleTxt, titleParams);

		// 设置border
		addBorder();
		
		// Content area is 60% of screen height; the window height below adds this same 60% to the
		// title and button-bar heights.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(0.6 * tdxAppFuncs.getInstance().GetHeight()));
		ScrollView scrollView = new ScrollView(mContext);
		scrollView.setVerticalScrollBarEnabled(false);  //隐藏滚动条
		FrameLayout.LayoutParams scrollViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		mContentTxt = new tdxTextView(mContext,1);
		mContentTxt.setTextColor(nDlgTextFontColor);
		mContentTxt.setTextSize(fDlgTextFontSize);
		mContentTxt.setGravity(Gravity.LEFT);

		mContentTxt.setText(strText);
		mContentTxt.SetPadding(paddingInt, 0, paddingInt, 0);
		mContentTxt.setSingleLine(false); // 为true时, 内容在同一行显示且超过屏幕时会消失
		scrollView.addView(mContentTxt, scrollViewParams);
		mDialogLayout.addView(scrollView, params);

		// 添加border
		addBorder();
		
		LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nDlgBotHeight);
		LinearLayout llayout = new LinearLayout(mContext);
		llayout.setOrientation(LinearLayout.HORIZONTAL);
		llayout.setBackgroundColor(tdxColorSetV2.getInstance().GetMsgBoxColor("BackColor3"));
		LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Both buttons reuse these params with weight 1, so they split the bar width equally.
		leftParams.weight = 1;
		leftParams.gravity = Gravity.CENTER_VERTICAL;
		mLeftTxt = new TextView(mContext);
		mLeftTxt.setTextSize(getTextSize(fDlgBottomTxtFontSize));
		mLeftTxt.setTextColor(nDlgNavCancelColor);
		mLeftTxt.setGravity(Gravity.CENTER);
		mLeftTxt.setText("取消");
		// The tag makes the touch listener highlight the background of these buttons.
		mLeftTxt.setTag(DIALOG_BTN);
		mLeftTxt.setOnTouchListener(mOnTouchListener);
		llayout.addView(mLeftTxt, leftParams);
		mLeftTxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// mDialog is assigned further down in this method before show(), so it is set by
				// the time either button can be clicked.
				mDialog.dismiss();
			}
		});
				
		mRightTxt = new TextView(mContext);
		mRightTxt.setTextSize(getTextSize(fDlgBottomTxtFontSize));
		mRightTxt.setTextColor(nDlgNavOKColor);
		mRightTxt.setGravity(Gravity.CENTER);
		mRightTxt.setText("我知道了");
		mRightTxt.setTag(DIALOG_BTN);
		mRightTxt.setOnTouchListener(mOnTouchListener);
		llayout.addView(mRightTxt, leftParams);
		mRightTxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		
		mDialogLayout.addView(llayout, llparams);

		// Style looked up by name from resources for the dialog theme.
		final int styleID = tdxResourceUtil.getStyleId(mContext, "dialog_notice");
		mDialog = new Dialog(mContext, styleID);
		// Outside taps do not close the dialog; only the two buttons dismiss it.
		mDialog.setCanceledOnTouchOutside(false);
		
		Window window = mDialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		// Width is screen width minus an edge on each side; for example, 1080 − 2×40 = 1000.
		// Height is title 100 + buttons 120 + content 1152 = 1372 on a 1920-high screen.
		wl.width = tdxAppFuncs.getInstance().GetWidth() - nDlgEdge * 2;
		wl.height = nDlgTitleHeight + nDlgBotHeight + (int)(0.6 * tdxAppFuncs.getInstance().GetHeight());
		wl.alpha = 1.0f;
		window.setAttributes(wl);
		mDialog.setContentView(mDialogLayout);
		mDialog.show();
	}
	
	private void addBorder(){
		// One horizontally scaled unit tall, coloured with the dialog divider colour.
		LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int) (1*tdxAppFuncs.getInstance().GetHRate()));
		TextView divider = new TextView(mContext);
		divider.setBackgroundColor(tdxColorSetV2.getInstance().GetMsgBoxColor("DivideColor"));
		mDialogLayout.addView(divider, dividerParams);
	}
}
