/*
 * Shows the full text of one pushed message. onCreate builds the screen in code: a top bar with
 * back button and caption, then title, a time-and-source row, a 1-pixel divider and a scrollable
 * body, with a waiting text in the title. onResume takes the message ID from the intent extras and
 * has MsgProcess fetch it after one second. A reply tagged SM_Activity_Content goes to
 * ResolverContent, which fills the views through SetShowInfo, and the message is then marked read.
 */
package com.syvitix.tdxMsgZx;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.method.ScrollingMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.tdxStaticFuns;

public class MsgActivity extends FragmentActivity
{
	/**
	 * Created at the end of onCreate; onResume depends on it being non-null whenever an ID is
	 * present.
	 */
	private MsgProcess theMsgProcess;

	private int TOOLBAR_BTN_WIDTH = 57;

	// 消息ID
	private String mSzMsgID = "";

	private LinearLayout mLayout = null;

	private tdxTextView mBackBtn = null;

	// 标题
	private tdxTextView mTitle = null;
	
	private tdxTextView mTime = null;

	private tdxTextView mFgx = null;

	private tdxTextView mTxtCont = null;

	private MsgServiceManager.tdxPushServiceRecListener mTdxPushServiceRecListener = null;
	
	private tdxTextView mIndication = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		tdxStaticFuns.Log("", "==MSG==onCreate==" + this);
		
		// Must come before setContentView at the end of onCreate, because the framework rejects
		// window feature requests once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题
		
		mLayout = new LinearLayout(this);
		mLayout.setOrientation(LinearLayout.VERTICAL);

		// Row heights: the top bar and title take the top-bar height, the time row half of it (120
		// px gives 60), the divider 1 px, and the body fills the rest.
		LinearLayout.LayoutParams layoutParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetTopBarHeight());
		LinearLayout.LayoutParams layoutParam2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetTopBarHeight());
		LinearLayout.LayoutParams layoutParam2_1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(tdxAppFuncs.getInstance().GetTopBarHeight()*0.5)); //时间
		LinearLayout.LayoutParams layoutParam3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		LinearLayout.LayoutParams layoutParam4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		LinearLayout layoutTool = new LinearLayout(this);
		layoutTool.setBackgroundColor(tdxAppFuncs.getInstance().GetXtColorSet("TopBarColor"));

		mBackBtn = new tdxTextView(this, 0);
		mBackBtn.setTextColor(0xffffffff);
		mBackBtn.SetCommboxFlag(true);
		mBackBtn.setText("返回");
		Drawable drawableBack = tdxAppFuncs.getInstance().GetResDrawable("img_back");
		// Icon size scales with the vertical rate and is truncated to int; at a rate of 1.5 the
		// back arrow is 22 by 30 px.
		drawableBack.setBounds(0, 0, (int)(15*tdxAppFuncs.getInstance().GetVRate()), (int)(20*tdxAppFuncs.getInstance().GetVRate()));
		mBackBtn.setCompoundDrawablePadding((int)(5*tdxAppFuncs.getInstance().GetVRate()));
		mBackBtn.setCompoundDrawables( drawableBack, null, null, null);
		mBackBtn.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(40));
		mBackBtn.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mBackBtn.setPadding((int)(15*tdxAppFuncs.getInstance().GetHRate()), 0, 0, 0);	
		mBackBtn.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Closes first, then, if the view now current is the message list, has it update
				// its notifier data.
				MsgActivity.this.finish();
				
				if( tdxAppFuncs.getInstance().GetViewManage().GetCurView() instanceof MsgZxContentScrollView ) 
				{
					((MsgZxContentScrollView)tdxAppFuncs.getInstance().GetViewManage().GetCurView()).updateNotifierData();
				}
			}
		});

		LinearLayout.LayoutParams layout_back = new LinearLayout.LayoutParams(
				(int)(125*tdxAppFuncs.getInstance().GetHRate()), tdxAppFuncs.getInstance().GetTopBarHeight());
		mBackBtn.setLayoutParams(layout_back);
		layoutTool.addView(mBackBtn);
		
		LinearLayout.LayoutParams layout_txt = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layout_txt.leftMargin = (int)(60*tdxAppFuncs.getInstance().GetHRate());
		layout_txt.gravity = Gravity.CENTER_VERTICAL;
		
		mIndication = new tdxTextView(this, 0);
		mIndication.setTextColor(tdxAppFuncs.getInstance().GetXtColorSet("TopBarTxtColor"));
		mIndication.setText("详细信息");
		mIndication.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		mIndication.setLayoutParams(layout_txt);
		layoutTool.addView(mIndication);
		
		mLayout.addView(layoutTool, layoutParam1);

		layoutParam2.topMargin = (int)(tdxAppFuncs.getInstance().GetVRate() * 10);

		mTitle = new tdxTextView(this, 0);
		mTitle.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		// Stays on screen until a successful reply replaces it; an error reply leaves it in place.
		mTitle.setText(tdxAppFuncs.getInstance().ConvertJT2FT("    正在请求数据,请稍后..."));
		mTitle.setTextColor(tdxAppFuncs.getInstance().GetXtColorSet("HQ_NORMALCOLOR"));
		mLayout.addView(mTitle, layoutParam2);
		
		//时间
		mTime = new tdxTextView(this, 0);
		mTime.setTextSize((int)(tdxAppFuncs.getInstance().GetNormalSize()*0.75));
		mTime.setText("");
		mTime.setTextColor(tdxAppFuncs.getInstance().GetXtColorSet("HQ_NORMALCOLOR"));
		mLayout.addView(mTime, layoutParam2_1);

		mFgx = new tdxTextView(this, 0);
		mFgx.setBackgroundColor(tdxAppFuncs.getInstance().GetXtColorSet("GridLineColor"));
		mLayout.addView(mFgx, layoutParam3);

		mTxtCont = new tdxTextView(this, 0);
		mTxtCont.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		mTxtCont.setText("");
		mTxtCont.setTextColor(tdxAppFuncs.getInstance().GetXtColorSet("HQ_LABELCOLOR"));
		mLayout.addView(mTxtCont, layoutParam4);

		mLayout.setBackgroundColor(tdxAppFuncs.getInstance().GetXtColorSet("HQ_BACKCOLOR"));
		setContentView(mLayout);

		theMsgProcess = new MsgProcess(this);

	}

	
	@Override
	protected void onNewIntent(Intent intent) 
	{
		super.onNewIntent(intent);
		// Without this, getIntent would keep returning the first intent and onResume would miss
		// the new message ID.
		this.setIntent(intent);
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		Intent myIntent = getIntent();
		Bundle bundle = myIntent.getExtras();

		if (bundle != null) 
		{
			mSzMsgID = bundle.getString("tdxmsg_msgID");
			if (mSzMsgID != null && !mSzMsgID.isEmpty()) 
			{
				theMsgProcess.GetMsgIDCont();
			}

			// Replacing the intent with an empty one stops later resumes, such as coming back from
			// another screen, from fetching the same message again.
			this.setIntent(new Intent());
		}
	}

	// 解析消息内容
	public void ResolverContent(JIXCommon tqlData) 
	{
		// A nonzero return code counts as failure: the error text is toasted and the views keep
		// their current text.
		if( tqlData.GetReturnNo() != 0 ) 
		{
			tdxAppFuncs.getInstance().ToastTs(tqlData.GetErrmsg());
			return;
		}
		
		tqlData.MoveToFirst();
		String value = tqlData.GetItemValue("msg_id");
		String title = tqlData.GetItemValue("title");
		String source = tqlData.GetItemValue("source");
		String summary = tqlData.GetItemValue("abstract");
		String content = tqlData.GetItemValue("content");
		String msgsign = tqlData.GetItemValue("msg_sign");
		String time = tqlData.GetItemValue("timestamp");
		String keywords = tqlData.GetItemValue("keyboarder");
		String status = tqlData.GetItemValue("status");
		
		if( msgsign!=null && msgsign.length() > 0 ) 
		{
			// The time row joins time and source with three spaces; a non-empty signature is added
			// after " --", so body "Hello" with signature "Desk" shows "Hello --Desk".
			SetShowInfo(title, (time + "   " + source), (content + " --"+msgsign) );	
		}
		else 
		{
			SetShowInfo(title, (time + "   " + source), (content) );
		}
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}

	/**
	 * A null argument, or a call made before onCreate has built the views, leaves that view
	 * unchanged.
	 */
	public void SetShowInfo(String title, String time, String content) 
	{
		if( title != null  && mTitle!=null) 
		{
			mTitle.setText(tdxAppFuncs.getInstance().ConvertJT2FT(title));
		}

		if( time != null  && mTime!=null) 
		{
			mTime.setText(tdxAppFuncs.getInstance().ConvertJT2FT(time));
		}
		
		if (content != null && mTxtCont!=null) 
		{
			int indexHttp = content.indexOf("http://");
			int indexHttps = content.indexOf("https://");
			if (indexHttp >= 0 || indexHttps >= 0) 
			{
				mTxtCont.setAutoLinkMask(Linkify.WEB_URLS);
			}

			mTxtCont.setVerticalScrollBarEnabled(true);
			mTxtCont.setMovementMethod(ScrollingMovementMethod.getInstance());
			mTxtCont.setText(tdxAppFuncs.getInstance().ConvertJT2FT(content));
		}
		
	}

	/**
	 * Receives data callbacks for this screen; its constructor ignores the context it is given.
	 */
	protected class MsgProcess extends tdxTxInterface 
	{
		public MsgProcess(Context context) 
		{
	
		}

		public void GetMsgIDCont() 
		{
			try 
			{
				// A Handler created here binds to the calling thread's looper, the main thread
				// when called from onResume, so the request runs there 1000 ms later.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() 
				{
					@Override
					public void run() 
					{
						try 
						{
							if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null) 
							{
								// mSzMsgID is read when the task runs, not when it is posted, so a
								// newer ID stored in between wins. The tag SM_Activity_Content is
								// what OnRecTqlData checks to recognise the reply.
								tdxAppFuncs.getInstance().GetMsgServiceManager()
										.CMSClientPMContent("SM_Activity_Content",
												mSzMsgID, 
												tdxAppFuncs.getInstance().GetMsgServiceManager().GenReqObjID(MsgProcess.this));
							}
						} 
						catch (Exception e) 
						{
							e.printStackTrace();
						}
					}
				}, 1000L);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}

		@Override
		public void OnRecTqlData(String szQSType, String szSrckey, int nCount,String szContent, String szFuncName, JIXCommon tqlData) 
		{
			// Replies under any other function name, including the read-flag request below, are
			// ignored here.
			if (szFuncName.equals("SM_Activity_Content")) 
			{
				ResolverContent(tqlData);
				
				//发送已读通知
				try 
				{
					// Runs even after an error reply, since ResolverContent's early return does
					// not end this method.
					if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null) 
					{
						tdxAppFuncs.getInstance().GetMsgServiceManager()
								.CMSSetReadFlag("SM_SETREADFLAG_MSGCLICKCONTENTVIEW", mSzMsgID, "1", 
										tdxAppFuncs.getInstance().GetMsgServiceManager().GenReqObjID(this));
					}
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		}
	}
	
}
