/*
 * Builds a feedback dialog with a white multi-line box for the message, a live character counter,
 * a phone-number row, a submit button and, at the bottom, an optional user-group line and a
 * hotline line. The constructor reads colours, text sizes, margins, the hotline number and the
 * broker name, and InitView then lays out the views from those values. The submit listener checks
 * the message, the phone number and the network before sendFeedBackMsg posts a JSON request
 * through the session manager. Replies come back through OnHqRec or OnRecTqlData and are matched
 * on the SEND_USERFEEDBACK callback name.
 */
package com.syvitix.DialogView;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxUtil.QsID;
import com.syvitix.tdxUtil.tdxJsonIXComm;

import org.json.JSONException;
import org.json.JSONObject;

public class YhfkDialog extends UIDialogBase {
	 /**
	  * Callback name sent with the request; both reply handlers compare against it so they only
	  * react to this dialog's own feedback replies.
	  */
	 static private final String SEND_USERFEEDBACK = "SEND_USERFEEDBACK";
     /**
      * View ids used as anchors for RelativeLayout rules; each must be distinct within mLayout.
      */
     static private final int CONTENT_ID = 1;
     static private final int PHONE_ID = 2;
     static private final int FKRX_ID = 3;
    
	 private RelativeLayout mLayout;  //反馈页面
     private int  mBackColor = 0;   //背景色
     private int  mHintColor = 0;   //提示性字符的颜色
     private int  mLeftMargin = 0;    //距离左侧边距  
     private int  mRightMargin = 0;    //距离右侧边距  
     private int  mTopMargin = 0; //顶部的边距 
     
     private float mHintTextSize = 0; //描述性字体大小
     private float mKFTextSize = 0; //底部文字大小
     
     private tdxButton mButton;  //反馈的提交按钮
        
     private EditText mEditText;  //反馈内容
     private EditText mPhoneText; //反馈用户提交的电话
     private TextView mTxtNum;  //已输入字数
     
     /**
      * Phone number captured at submit time and read later by sendFeedBackMsg, so it holds the
      * value validated in the click handler.
      */
     private String mYhtZh = "";
     private tdxSessionMgrProtocol mTdxSessionMgrProtocol = null;
     
     private String mStrKfNumbe= "";  //客服电话
     private String mStrQsName = "";
     
     private InputMethodManager mInputMethodManager;

     /**
      * Hides the soft keyboard when the background layout is touched; returning the hide result
      * means the touch is consumed only when a keyboard was actually hidden.
      */
     private View.OnTouchListener hideKeyboardListener = new View.OnTouchListener()
     {
        	@Override
     		public boolean onTouch(View v, MotionEvent event) 
     		{
     			boolean ret = mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
     			return ret;
     		}
     };

     /**
      * Order matters: colours, text sizes and margins are read here because InitView uses them,
      * and mContext must already be set by the base constructor before the system services are
      * fetched.
      */
     public YhfkDialog(Context context) {
		super(context);
		loadColorSet();  //加载配色
		loadFontAndEdge(); //加载字体边距
		mInputMethodManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		mTdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
		
		//加载客服电话号码
		mStrKfNumbe = tdxAppFuncs.getInstance().GetQsCfgStringHQ("YHFKHM", "");
		// An empty config value falls back to a fixed hotline number, so the bottom text never
		// shows an empty number.
		if(mStrKfNumbe.length() == 0)
		{
			mStrKfNumbe= "027-00000000";
		}
		
		int iQsID = tdxAppFuncs.getInstance().GetQsCfgIntFrame("QSID", 0);
    	mStrQsName = QsID.GetQsNameById(iQsID);
	}
	
	private void loadColorSet(){
		tdxColorSetV2 ColorSet = tdxColorSetV2.getInstance();
		mBackColor = ColorSet.GetZhglColor("BackColor");
		mHintColor = Color.rgb(184, 184, 184);
		// Sizes are given for a 1080-pixel-wide screen and turned into sp by GetTextSize, so text
		// keeps the same look across densities.
		mHintTextSize = GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080(50));
		mKFTextSize = GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080(40));
	}
	
	private void loadFontAndEdge(){
		// Margins scale the 20-unit design value by the horizontal or vertical rate, then truncate
		// to whole pixels.
		mLeftMargin = (int)(tdxAppFuncs.getInstance().GetHRate()*20);
		mRightMargin = (int)(tdxAppFuncs.getInstance().GetHRate()*20);
		mTopMargin = (int)(tdxAppFuncs.getInstance().GetVRate()*20);
	}
	
	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);  //初始化标题
		
		//显示用的画面
		mLayout = new RelativeLayout(context);  
		mLayout.setBackgroundColor(mBackColor);
		
		// ADJUST_RESIZE shrinks the window when the keyboard opens, so the phone field and submit
		// button can stay visible above it.
		tdxAppFuncs.getInstance().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//软键盘弹出时调整布局大小
		
		SetShowView(mLayout);
		
		//用于填写反馈内容
		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, (int)(tdxAppFuncs.getInstance().GetVRate()*200));
		layoutParams1.setMargins(mLeftMargin, mTopMargin, mRightMargin, 0);
		mEditText = new EditText(context);
		mEditText.setId(CONTENT_ID);  //设置id 在下面会用到
		mEditText.setBackgroundColor(Color.WHITE);
		mEditText.setGravity(Gravity.TOP);
		mEditText.setPadding((int)(tdxAppFuncs.getInstance().GetVRate()*10), (int)(tdxAppFuncs.getInstance().GetVRate()*20), (int)(tdxAppFuncs.getInstance().GetVRate()*10), 0);
		mEditText.setHint("如果您在使用本软件时发现问题, 或者对手机证券业务有相关建议, 欢迎反馈给我们, 您的建议是我们改进的动力!");
		mEditText.setHintTextColor(mHintColor);
		// The 200-character cap matches the fixed "/200" in the counter; change both together.
		mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});//限制最多可输入200个字符
		mEditText.setTextSize(mHintTextSize);
		mEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Updates the counter on each edit, e.g. typing 37 characters shows "37/200";
				// mTxtNum is created further down, which works because no text reaches mEditText
				// before it exists.
				mTxtNum.setText(s.length()+"/"+200); //显示已输入字数 X/200
			}
		});
		mEditText.setBackgroundResource(tdxResourceUtil.getDrawableId(mContext,"yhfk_frame")); //设置边框背景
		mLayout.addView(mEditText, layoutParams1);
		
		//用于显示已输入字数的 x/200的TextView
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Pins the counter to the bottom-right corner inside the content box through its id, which
		// is why setId runs before the box is added.
		layoutParams2.addRule(RelativeLayout.ALIGN_BOTTOM, mEditText.getId());
		layoutParams2.addRule(RelativeLayout.ALIGN_RIGHT, mEditText.getId());
		layoutParams2.setMargins(0, 0, (int)(tdxAppFuncs.getInstance().GetHRate()*10), (int)(tdxAppFuncs.getInstance().GetVRate()*10));
		mTxtNum = new TextView(context);
		mTxtNum.setText("0/200");
		mTxtNum.setTextColor(mHintColor);
		mLayout.addView(mTxtNum, layoutParams2);
		
		//用于填写手机号的
		RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, (int)(tdxAppFuncs.getInstance().GetVRate()*60));
		layoutParams3.setMargins(mLeftMargin, mTopMargin, mRightMargin, 0);
		layoutParams3.addRule(RelativeLayout.BELOW,mEditText.getId());
		LinearLayout phoneZhLayout = new LinearLayout(mContext);
		phoneZhLayout.setOrientation(LinearLayout.HORIZONTAL);
		phoneZhLayout.setId(PHONE_ID);
		
		//手机号标签
		LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Both children use MATCH_PARENT width, so LinearLayout shares out negative remaining
		// space by weight and the larger weight gets the narrower view: in a 1000 px row the label
		// gets 1000 − 800 = 200 px and the input 1000 − 200 = 800 px.
		layoutParams4.weight = 4.0f;
		TextView txtHd = new TextView(context);
		txtHd.setGravity(Gravity.CENTER);
		txtHd.setText("手机号");
		txtHd.setBackgroundColor(Color.TRANSPARENT);
		txtHd.setTextColor(mHintColor);
		txtHd.setTextSize(mHintTextSize);
		phoneZhLayout.addView(txtHd, layoutParams4);
		
		//手机号输入框
		LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams5.weight = 1.0f;
		mPhoneText = new EditText(context);
		mPhoneText.setTextSize(mHintTextSize);
		mPhoneText.setGravity(Gravity.CENTER_VERTICAL);
		mPhoneText.setPadding(0, 0, 0, 0);
		mPhoneText.setSingleLine(true);
		mPhoneText.setInputType(InputType.TYPE_CLASS_NUMBER);
		mPhoneText.setBackgroundColor(Color.TRANSPARENT);
		
		//添加手机号
		if(tdxAppFuncs.getInstance().GetMsgServiceManager() != null && tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk())
		{
			mPhoneText.setText(tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszYhtZh);
		}
		
		phoneZhLayout.addView(mPhoneText, layoutParams5);
		
		mLayout.addView(phoneZhLayout, layoutParams3);
		phoneZhLayout.setBackgroundResource(tdxResourceUtil.getDrawableId(mContext,"yhfk_frame"));//设置边框背景
		
		//添加提交按钮
		RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, (int)(tdxAppFuncs.getInstance().GetVRate()*60));
		layoutParams6.setMargins(mLeftMargin, mTopMargin, mRightMargin, 0);
		// Places the button below the phone row through PHONE_ID, so the content box, phone row
		// and button stack from the top.
		layoutParams6.addRule(RelativeLayout.BELOW,phoneZhLayout.getId());
		mButton = new tdxButton(context);
		mButton.SetResName("yht_button","yht_button_press");
		mButton.setOnClickListener(submitClickListener);
		mButton.setText("提交");
		mButton.setTextColor(Color.WHITE);
		mLayout.addView(mButton, layoutParams6);
		String strYhfkUserQun = tdxAppFuncs.getInstance().GetQsCfgStringHQ("YHFKUSERQUN", "");
		// The user-group line is shown only when that config string is set.
		if (!strYhfkUserQun.isEmpty()) {
			//用户群
			RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Refers to the hotline view by FKRX_ID before that view is created; RelativeLayout
			// resolves rules by id at layout time, so the order in which views are added does not
			// matter.
			layoutParams7.addRule(RelativeLayout.ABOVE, FKRX_ID);//放在客服热线上方
			layoutParams7.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			layoutParams7.bottomMargin = (int)(tdxAppFuncs.getInstance().GetVRate()*10);
			TextView txtUserQun = new TextView(context);
			txtUserQun.setGravity(Gravity.CENTER);
			txtUserQun.setText(strYhfkUserQun);
			txtUserQun.setBackgroundDrawable(null);
			txtUserQun.setTextColor(mHintColor);
			txtUserQun.setTextSize(mKFTextSize);
			mLayout.addView(txtUserQun, layoutParams7);
		}
			
		//客服电话
		RelativeLayout.LayoutParams layoutParams8 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The hotline is anchored to the bottom of the page rather than below the button, so it
		// stays at the bottom whatever the screen height.
		layoutParams8.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		layoutParams8.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		layoutParams8.bottomMargin = (int)(tdxAppFuncs.getInstance().GetVRate()*30);
		TextView txtTip = new TextView(context);
		txtTip.setGravity(Gravity.CENTER);
		txtTip.setId(FKRX_ID);
		txtTip.setText("客服热线："+mStrKfNumbe+"  欢迎您的来电！"); 
		txtTip.setBackgroundDrawable(null);
		txtTip.setTextColor(mHintColor);
		txtTip.setTextSize(mKFTextSize);
		mLayout.addView(txtTip, layoutParams8);
			
		mButton.setOnClickListener(submitClickListener);
		mLayout.setOnTouchListener(hideKeyboardListener);
		return mLayout;
	}
	
	private View.OnClickListener submitClickListener = new View.OnClickListener()
    {
      @Override
      public void onClick(View v) 
      {
        // Checks run in this order and stop at the first failure: empty message, empty phone,
        // phone not exactly 11 characters, then no active network.
        if(TextUtils.isEmpty(mEditText.getText().toString()))  //TextUtils.isEmpty() 判断字符串是否为空
        {
        	Toast.makeText(mContext, "请输入反馈内容", Toast.LENGTH_SHORT).show();
        	return;
        }
	    else
	   {
	       mYhtZh = mPhoneText.getText().toString();//得到手机号
	       if(TextUtils.isEmpty(mYhtZh)){
	         Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_SHORT).show();
	         return;	
	       }else if(mYhtZh.length()!=11){
	    	   ToastTs("请输入正确的手机号");
	    	   return;
	       }
	    	
	    	ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo network = cm.getActiveNetworkInfo();
        	
	    	// getActiveNetworkInfo returns null when no network is active, so the request is not
	    	// sent and a toast says so.
	    	if(network == null)
	    	{
	    		tdxAppFuncs.getInstance().ToastTs("网络未连接");
	    		return;
	    	}
	    	
	    	sendFeedBackMsg();
     }
   }
};
	

     private void sendFeedBackMsg() {
		try 
		{
			// Contact details are built as their own JSON object and nested as a string under
			// COMMWAY; only the phone field is filled.
			tdxJsonIXComm jsonCommwy = new tdxJsonIXComm();
	    	jsonCommwy.Add("Phone", mYhtZh);
	    	jsonCommwy.Add("QQ", "");
	    	jsonCommwy.Add("Wexin", "");

	    	tdxJsonIXComm jsonIXcomm = new tdxJsonIXComm();
	    	jsonIXcomm.Add("TITLE", "");
	    	jsonIXcomm.Add("CONTENT", mEditText.getText().toString());
	    	jsonIXcomm.Add("ATTACH", "");
	    	jsonIXcomm.Add("COMMWAY", jsonCommwy.GetString());
	    	jsonIXcomm.Add("TYPE", "0");
	    	jsonIXcomm.Add("GRADE", "5");
	    	
	    	// Wraps the payload for the NOTICE.1201 call and attaches SEND_USERFEEDBACK as the
	    	// callback name that the reply handlers match on.
	    	String paramContent = tdxSessionMgrProtocol.CreateHqTqlJsonParam("NOTICE.1201", jsonIXcomm.GetArrayString(), SEND_USERFEEDBACK, "");
	    	
	        // Passes this dialog as the receiver of the reply; any return value other than 1 is
	        // treated as a failed send and shown in a toast.
	        if(mTdxSessionMgrProtocol.SendHqReq("HQREQ_WEBTQLPROXY", paramContent, this) != 1)
			{
				tdxAppFuncs.getInstance().ToastTs("发送数据失败");
			}
		} 
		catch (Exception e) 
		{
			// Any exception while building or sending is only printed, so the user sees no message
			// in that case.
			e.printStackTrace();
		}
	 }
	 
	
	 @Override
	 public void OnHqRec(int iRequestIndx, String strHqReqID, String strJsonData, String strBJData, Object jsonObj)
	 {
		    // A null request id returns before reaching the base class handler.
		    if(strHqReqID == null)
		    {
		    	return;  //这种情况应该不存在
		    }

		    if(strHqReqID.equals("HQREQ_WEBTQLPROXY"))
		    {
		    	try {
		    		JSONObject jsonObjStr = new JSONObject(strJsonData);
					jsonObjStr.optString("tqlname");
					String tqlData = jsonObjStr.optString("tqldata");
					String jsCallName = jsonObjStr.optString("JSCALLBACK");
					jsonObjStr.optString("WEBID");
					if(jsCallName.equals(SEND_USERFEEDBACK))
					{
						
						// A non-zero request index shows tqlData as the error text and returns
						// early, which also skips the base class call at the end.
						if(iRequestIndx != 0)
						{
							
							tdxAppFuncs.getInstance().ToastTs(tqlData);
							return;
						}
						else
						{
							JSONObject jsonData = new JSONObject(tqlData);
							String ErrorCode = jsonData.optString("ErrorCode");
							String ErrorInfo = jsonData.optString("ErrorInfo");
							// ErrorCode "0" means success: a thank-you box naming the broker is
							// shown and both inputs are cleared for the next entry.
							if(ErrorCode != null && ErrorCode.equals("0"))
							{
								
								tdxMessageBox("非常感谢您对" +mStrQsName+ "的支持，我们会尽快评估您的意见!");
								mEditText.setText("");
								mPhoneText.setText("");
							}
							else
							{
								// Otherwise the server's error text is passed through ConvertJT2FT
								// before it is shown.
								ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(ErrorInfo));
							}
						}
					}
				} 
		    	catch (JSONException e) 
		    	{
					e.printStackTrace();
				}
		    }
		    // Forwards every reply that did not return early to the base class, including replies
		    // for other callbacks.
		    super.OnHqRec(iRequestIndx, strHqReqID, strJsonData, strBJData, jsonObj);
	}
	
	@Override
	public void OnRecTqlData(final String strTqlName, final String strJsonData, int iErrorNo, final String strErrorInfo, String strCallbackName, JIXCommon jixResult) 
    {
		// Handles a reply delivered as TQL data; a non-zero iErrorNo shows the error text, and on
		// success it shows the thank-you box but leaves the inputs unchanged.
		if(strCallbackName.equals(SEND_USERFEEDBACK))
		{
			if(iErrorNo != 0)
			{
				ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(strErrorInfo));
			}
			else
			{
				tdxMessageBox("非常感谢您对" +mStrQsName+ "的支持，我们会尽快评估您的意见!");
			}
		}
	    
		super.OnRecTqlData(strTqlName, strJsonData, iErrorNo, strErrorInfo, strCallbackName, jixResult);
    }
	
	
	//将1080屏幕下的像素字号换算为sp
	public float GetTextSize(float fontSize1080){
		
		// Treats the input as pixels and divides by scaledDensity to get sp, e.g. 50 px at a
		// scaledDensity of 3.0 gives about 16.7 sp, which setTextSize then applies as sp.
		float fontSize = fontSize1080;
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics(); 
		return  fontSize/dm.scaledDensity;
	}


	@Override
	public View GetShowView() {
		// Returns null until InitView has created mLayout.
		return mLayout;
	}

}
