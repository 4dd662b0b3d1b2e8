/*
 * Drives a two-step phone-number form: the user asks for an SMS code, then submits it. A Timer
 * counts down the resend wait and posts messages to a Handler that updates the code button's text.
 * The submit button sends a code check, and a successful check sends an account request with the
 * stored phone number, password field and code. Every server reply comes through OnRecTqlData and
 * is matched by service name to one of three parsers. mCount, mTimer, mszPhoneNo and mbLock are
 * shared by the click handlers, the timer task and the reply parsers.
 */
package com.syvitix.yht;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxUtil.tdxLogOut;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

public class UIYhtXgsjhView extends UIViewBase {
    
	/**
	 * Each outgoing request is tagged with one of these names, and OnRecTqlData compares the
	 * reply's serviceName against them to choose its parser.
	 */
	public static final String SM_UIYHTZCVIEW_SENDYZM				= "SM_UIYHTZCVIEW_SENDYZM";
	public static final String SM_UIYHTZCVIEW_CHECKYZM				= "SM_UIYHTZCVIEW_CHECKYZM";
	public static final String SM_UIYHTZCVIEW_REGACCOUNT			= "SM_UIYHTZCVIEW_REGACCOUNT";
	
	/**
	 * The task lowers mCount before it posts a message, so the first label shown reads 120
	 * seconds, and the 121st tick (count 0) ends the countdown.
	 */
	public final int MAX_TIME = 121;		
	public final int HANDLER_TIMER  = 1;
	public final int HANDLER_OVER   = 2;

	private tdxLabel		mLabelYhm	= null;
	private tdxEditText		mEditYhm	= null;
	private tdxEditText 	mEditMm	 	= null;
	private tdxEditText    	mEditYzm	  	= null;
	private tdxTextView  	mBtnYzmTxt    = null;
	
	/**
	 * mCount equals MAX_TIME only while no countdown is running. The click handler and the timer
	 * handler both test for this value to tell idle from counting.
	 */
	private int 			mCount  = MAX_TIME; 
	private Timer 			mTimer  = null; 
	/**
	 * Set when a code is requested. The later check and account requests send this stored value,
	 * not what the phone field holds at that moment.
	 */
	private String			mszPhoneNo		= "";	// 手机号
	/**
	 * Set while a code-check request is outstanding and cleared when its reply arrives. The
	 * register button does nothing while it is set.
	 */
	private boolean			mbLock			= false;
	private LinearLayout 	mLayout;
	
	public UIYhtXgsjhView(Context context) {
		super(context);
		
		this.mTopBarClass       = "com.syvitix.toolbar.UIPhoneTopBarV2";
		this.mPhoneTobBarTxt    = "修改手机号码";
		this.mPhoneTopbarType   = 23;
	}

	/**
	 * Routes each reply by service name. Replies with any other name skip every branch and go only
	 * to the base class.
	 */
	@Override
	public void OnRecTqlData(String strHead,String tableID,int errorID,String errorInfo,String serviceName,JIXCommon mJIXcomm){
		if( serviceName.equals(SM_UIYHTZCVIEW_SENDYZM)){
			if ( errorID != 0 )
			{
				// A failed send stops the countdown and resets the button, so the user can request
				// a new code straight away.
				TimerCancel();
				ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("返回数据错误。"));
			}
			else
			{
				ResolverSendYzm(errorInfo);
			}
		}else if ( serviceName.equals(SM_UIYHTZCVIEW_CHECKYZM))
		{
			// The lock is cleared before parsing, so a reply that fails to parse still lets the
			// register button send again.
			mbLock = false;
			ResolverCheckYzm(errorInfo);
		}else if ( serviceName.equals(SM_UIYHTZCVIEW_REGACCOUNT))
		{
			ResolverRegister(errorInfo);
		}
		super.OnRecTqlData(strHead,tableID,errorID,errorInfo,serviceName,mJIXcomm);
	}
	
	/**
	 * Reads a reply shaped as a JSON array whose first element is a string holding another array
	 * of [code, message]. For example, ["[0,\"ok\"]"] gives code 0. A missing or empty inner
	 * string makes the second JSONArray constructor throw, and the catch only prints the stack
	 * trace.
	 */
	public void ResolverSendYzm( String info )
	{
		try {
			JSONArray JA = new JSONArray(info);
			String	 sJson = JA.optString(0,"");
			JA = new JSONArray(sJson);
			
			// The default of -1 means a reply without a code is treated as a failure.
			int nError = JA.optInt(0, -1);
			String szMsg = JA.optString(1, "");
			
			if ( nError != 0 )
			{
			    TimerCancel();
			    ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(szMsg));
			    return;
			}
			
			ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("短信已发送，请注意查收！"));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Parses the check reply the same way. A failed check shows the server message and leaves the
	 * countdown running. A passed check goes straight on to the account request.
	 */
	public void ResolverCheckYzm(String info ) 
	{
		try {
			JSONArray JA = new JSONArray(info);
			String	 sJson = JA.optString(0,"");
			JA = new JSONArray(sJson);
			
			int nError = JA.optInt(0, -1);
			String szMsg = JA.optString(1, "");
			
			if ( nError != 0 )
			{
			    ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(szMsg));
			    return;
			}
			
            // The password and code are read from the fields when the reply arrives, not when the
            // button was pressed.
            String szPwd		= mEditMm.getText().toString().trim();
            String szYzm		= mEditYzm.getText().toString().trim();
			
			// 修改手机号码
			if ( tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null )
			{
				try {
					tdxAppFuncs.getInstance().GetMsgServiceManager().PULregisterAccount(SM_UIYHTZCVIEW_REGACCOUNT,mszPhoneNo,szPwd,szYzm,GenServiceSendID(),0,"" );
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Both outcomes stop the countdown. On success a message box names the stored phone number; on
	 * failure a toast shows the server message.
	 */
	public void ResolverRegister(String info )
    {
		try {
			JSONArray JA = new JSONArray(info);
			String	 sJson = JA.optString(0,"");
			JA = new JSONArray(sJson);
			
			int nError = JA.optInt(0, -1);
			String szMsg = JA.optString(1, "");
			
			if ( nError != 0 )
			{
			    TimerCancel();
			    ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(szMsg));
			    return;
			}
			
			 TimerCancel();
	         tdxMessageBox(tdxAppFuncs.getInstance().ConvertJT2FT(mszPhoneNo + "注册成功！"));

			
		} catch (JSONException e) {
			e.printStackTrace();
		}	
    }
	
	/**
	 * Puts the view back in its idle state: it stops the Timer thread, restores mCount to MAX_TIME
	 * so a new code can be requested, and resets the button text. The null checks let it run
	 * before InitView or before any countdown has started.
	 */
	public void TimerCancel() 
	{
	    if ( mTimer != null )
	        mTimer.cancel();
	    mCount = MAX_TIME;
	    if ( mBtnYzmTxt != null )
	    	mBtnYzmTxt.setText("获取验证码");
	}
	
	@Override
	public void ExitView(){
		// The timer is cancelled after the base exit so the background Timer thread stops posting
		// countdown messages once the view has gone.
		super.ExitView();
		
		// 定时器要停
		TimerCancel();
	}
	
	/**
	 * Builds a vertical column with the phone row, the code row and the register button. The
	 * password label and field are created and wired to mEditMm, which ResolverCheckYzm reads.
	 */
	@Override
	public View InitView(Handler h,Context c){
		super.InitView(h,c);
		
		float mNormalFontSize	= tdxAppFuncs.getInstance().GetNormalSize(); 
		int 	nBtnHeight		= (int)(80*tdxAppFuncs.getInstance().GetHRate());  // 每行高度
		int		mInfoHeight		= (int)(10*tdxAppFuncs.getInstance().GetHRate());
		int		nLabelColor		= tdxColorSetV2.getInstance().GetMiscColor("LabelColor");
		
		mLayout = new LinearLayout(c);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		this.SetShowView(mLayout);		
		
		LinearLayout.LayoutParams layoutParams_w_3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) (tdxAppFuncs.getInstance().GetCtrlHeight()*1.0f));
		layoutParams_w_3.setMargins(mInfoHeight, (int) (tdxAppFuncs.getInstance().GetVRate()* 5), mInfoHeight, (int) (tdxAppFuncs.getInstance().GetVRate() * 5));
		LinearLayout.LayoutParams 	layoutParams_w_4 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) (tdxAppFuncs.getInstance().GetCtrlHeight()*1.0f));
        layoutParams_w_4.setMargins(mInfoHeight, (int) (tdxAppFuncs.getInstance().GetVRate()* 5), mInfoHeight, (int) (tdxAppFuncs.getInstance().GetVRate() * 5));
        
        // 手机号码
        mLabelYhm = new tdxLabel(c,this);
		mLabelYhm.SetLabelStyle(3, "", nBtnHeight*(0), tdxColorSetV2.getInstance().GetMiscColor("LabelTxtColor"), 0xffffffff);
		mLabelYhm.SetBtnName("btn_xz","btn_xz");
		mLabelYhm.SetLabelText("手机号码:");
		mEditYhm  = new tdxEditText(c,this,mHandler);  // 编辑框
		mEditYhm.setTextSize(mNormalFontSize);              
		mEditYhm.setHint(" 请输入手机号码");
		mEditYhm.setHintTextColor(tdxColorSetV2.getInstance().GetMiscColor("HintTxtColor"));		
		mEditYhm.SetTdxType(4);
		mEditYhm.setBackgroundDrawable(null);
		mEditYhm.SetNoBackGround();
		mLabelYhm.SetLabelView(mEditYhm);		
		mLabelYhm.setBackgroundColor(nLabelColor);	
		mLayout.addView(mLabelYhm.GetLabelView(), layoutParams_w_3);	
		
		// 初始密码（未加入布局）
		tdxLabel mLabelYhmm = new tdxLabel(c,this);
		mLabelYhmm.SetLabelText("初始密码:");
		mEditMm = new tdxEditText(c,this,mHandler);  // 编辑框
		mEditMm.setHint(" 请输入新密码");
		mEditMm.setHintTextColor(tdxColorSetV2.getInstance().GetMiscColor("HintTxtColor"));
		mEditMm.setTextSize(mNormalFontSize);
		mEditMm.setInputType(EditorInfo.TYPE_CLASS_TEXT);
		mEditMm.SetTdxType(4);
		mEditMm.SetTypePassword();
		mEditMm.setBackgroundDrawable(null);
		mEditMm.SetNoBackGround();
		mLabelYhmm.SetLabelView(mEditMm);		
		mLabelYhmm.setBackgroundColor(nLabelColor);	

		// 验证码
		LinearLayout mLayoutYzm = new LinearLayout(c);
		mLayoutYzm.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutYzm.setBackgroundColor(nLabelColor);	
		// The code field takes 55% of the screen width. The button takes the rest, less its
		// margins.
		LinearLayout.LayoutParams layoutParams_w_yzm1		= new LinearLayout.LayoutParams((int)(tdxAppFuncs.getInstance().GetWidth()*0.55),LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams layoutParams_w_yzm2		= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams_w_yzm2.setMargins((int) (tdxAppFuncs.getInstance().GetHRate() *(10)),(int) (tdxAppFuncs.getInstance().GetVRate()* 10),(int) (tdxAppFuncs.getInstance().GetHRate() *(20)),(int) (tdxAppFuncs.getInstance().GetVRate()* 10));
		
        mEditYzm	= new tdxEditText(c,this,mHandler);  // 编辑框
		mEditYzm.setTextSize(mNormalFontSize);              
		mEditYzm.SetTdxType(4);
		mEditYzm.setBackgroundDrawable(null);
		mEditYzm.setHint("请输入验证码");
		
		mBtnYzmTxt = new tdxTextView(c,1);
		mBtnYzmTxt.setText("获取验证码");
		mBtnYzmTxt.setBackgroundColor(Color.rgb(240, 240, 240));
		mBtnYzmTxt.SetCommboxFlag(true);
		mBtnYzmTxt.setTextSize(mNormalFontSize*0.9f);
		// The TimerTask runs on the Timer's own thread, so it only posts messages here. This
		// Handler is bound to the thread that ran InitView and does the button text changes there.
		final Handler timerHandler = new Handler()
        {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == HANDLER_TIMER){
                    // Shows the button's default text instead of a count when a tick arrives after
                    // the countdown has been reset.
                    if ( mCount == MAX_TIME)
                        mBtnYzmTxt.setText("获取验证码");
                    else
                        mBtnYzmTxt.setText("剩余" + mCount + "秒");
                }else if (msg.what == HANDLER_OVER){
                    mBtnYzmTxt.setText("获取验证码");
                    // 倒计时结束，停止定时器并允许重新获取
                    TimerCancel();
                }
            }
        };
		mBtnYzmTxt.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // A new code is requested only when idle. During a countdown the click just shows
                // a wait message.
                if ( mCount == MAX_TIME )
                {
                    mszPhoneNo	= mEditYhm.getText().toString().trim();
                    // The only check is a length of at least 11 characters after trimming.
                    if ( mszPhoneNo.length() < 11 )
                    {
                        ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("请输入正确的手机号码！"));
                        return;
                    }
                    TimerTask task = new TimerTask()
                    {
                        @Override
                        public void run() {
                            // Trace from 121: ticks 1 to 120 lower the count to 120…1 and post
                            // HANDLER_TIMER. Tick 121 reaches 0 and posts HANDLER_OVER, whose
                            // TimerCancel resets the count to 121.
                            mCount = mCount - 1;
                            if ( mCount <= 0 )
                            {
                                Message m = new Message();
                                m.what = HANDLER_OVER;
                                timerHandler.sendMessage(m);
                            }
                            else
                            {
                                Message m = new Message();
                                m.what = HANDLER_TIMER;
                                timerHandler.sendMessage(m);
                                tdxLogOut.e("", "==MSGT==" + mCount);
                            }
                        }
                    };
                    
                    // Any earlier Timer is cancelled first, so only one task ever decrements
                    // mCount.
                    if ( mTimer != null )
                        mTimer.cancel();
                    mTimer = new Timer();
                    // The first tick comes one second after the click and then one every second.
                    mTimer.schedule(task, 1000, 1000);
                    
                    // With no send-data manager the countdown still starts, but no request goes
                    // out.
                    if ( tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null )
                    {
                        try {
                            tdxAppFuncs.getInstance().GetMsgServiceManager().SMSSendYZM(SM_UIYHTZCVIEW_SENDYZM,mszPhoneNo,GenServiceSendID(),"PUL.register_account");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    
                }
                else
                    ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("请耐心等待!"));
                
            }
        });
		
		mLayoutYzm.addView(mEditYzm,layoutParams_w_yzm1);
		mLayoutYzm.addView(mBtnYzmTxt,layoutParams_w_yzm2);
		mLayout.addView(mLayoutYzm, layoutParams_w_4);			
		
		//注  册
		tdxButton button = new tdxButton(c);
		button.setText("注   册");
		button.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Ignores presses while a code check is awaiting its reply.
                if ( !mbLock )
                    ProcessZc();
            }
        });
		mLayout.addView(button, layoutParams_w_4);			
		
		mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetMiscColor("BackColor"));
		
		return mLayout;
	}
	
	/**
	 * Validates the fields, then sends only the code check. The account request follows from
	 * ResolverCheckYzm once the check passes. The phone length is tested on the field's current
	 * text, but the request uses mszPhoneNo.
	 */
	public void ProcessZc() 
	{
	    String szPhoneNo	= mEditYhm.getText().toString().trim();
	    String szPwd		= mEditMm.getText().toString().trim();
	    String szYzm		= mEditYzm.getText().toString().trim();
        
        if ( szPhoneNo.length() < 11 )
        {
            ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("请输入正确的手机号码！"));
            return;
        }
        
        // The code must be at least 6 characters after trimming.
        if ( szYzm.length() < 6 )
        {
            ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("请输入正确的验证码！"));
            return;
        }
        
        // The lock is set only when a request can actually be sent, so a missing manager never
        // leaves the button locked.
        if ( tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null )
        {
        	// 验证码验证
        	mbLock = true;
        	
			try {
				tdxAppFuncs.getInstance().GetMsgServiceManager().PULcheckYzm(SM_UIYHTZCVIEW_CHECKYZM,mszPhoneNo,szYzm,GenServiceSendID());
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
		
	}
}
