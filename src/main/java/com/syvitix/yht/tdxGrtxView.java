/*
 * Builds the user header shown in a side panel: an avatar image with the account name or a login
 * prompt under it, plus an optional Level-2 entitlement row with a buy or renew button. Taps are
 * not handled here; each one is sent as a Message with view id and Bundle to the Handler given to
 * the constructor, and the sliding menu is toggled when one exists. The object registers itself
 * with the root view as a data-changed listener. State changes come in through onStateChanged,
 * which shows, hides or builds the Level-2 row. Root-view data callbacks refresh that row's text
 * through UpdateL2Info while it is visible.
 */
package com.syvitix.yht;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxFWRootView;
import com.syvitix.AndroidCore.tdxProcessJy;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.tdxCircleImageView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.QsID;
import com.syvitix.tdxUtil.tdxLevel2UserInfoUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class tdxGrtxView implements RootView.tdxRootViewDataChangedListener {
	/**
	 * View ids used as anchors for RelativeLayout rules; the Level-2 row is placed below ID_TEXT
	 * and the button right of ID_L2_LABEL.
	 */
	private static final int ID_CIRCLEIMAGE  = 0x01;
	private static final int ID_TEXT		= 0x02;
	private static final int ID_L2_LABEL = 0x03;
	private static final int ID_L2_BUTTON = 0x04;

	private tdxCircleImageView mCircleImageView;
	private tdxTextView mYhIDTxtView;
	private RelativeLayout.LayoutParams mLP_CircleImage;
	private RelativeLayout.LayoutParams mLP_TextView;
	private Context mContext = null;
	private RelativeLayout mLayout = null;
	/**
	 * Read once in the constructor from the LOGINVIEWMODE config; picks which login screen the
	 * avatar opens when no user is logged in.
	 */
	private int mLoginViewMode = 0;
	private tdxTextView mLabelTV;
	private tdxTextView mButton;
	private Handler mHandler = null;
	/**
	 * GRZXLEVELTWO config; 0 turns off the Level-2 row and makes onStateChanged do nothing.
	 */
	private  int mCfgLevel2Tip;
	/**
	 * Stays null until initLevel2TipLayout runs, which happens only while logged in with the
	 * Level-2 config on; every later use checks it for null.
	 */
	private RelativeLayout mL2TipLayout;
	
	public tdxGrtxView(Handler handler, Context context){
		mHandler = handler;
		mLoginViewMode = tdxAppFuncs.getInstance().GetQsCfgIntFrame("LOGINVIEWMODE", 0);
		mContext = context;
		mLayout = new RelativeLayout(context);
		float wf = tdxAppFuncs.getInstance().GetHRate();
		float hf = tdxAppFuncs.getInstance().GetVRate();

		//头像
		int	iYhtTxWidth = (int) (tdxSizeSetV2.getInstance().GetSettingLeft1Edge("IconWidth" ) * wf);

		// The avatar is a square whose side is the configured IconWidth scaled by the horizontal
		// rate.
		mLP_CircleImage = new RelativeLayout.LayoutParams(iYhtTxWidth, iYhtTxWidth);
		mLP_CircleImage.setMargins(0, (int)(30 * wf), 0, 0);

		mCircleImageView = new tdxCircleImageView(context);	
		mCircleImageView.setId(ID_CIRCLEIMAGE);
		mCircleImageView.setImageBitmap(this.drawableToBitmap(tdxAppFuncs.getInstance().GetResDrawable("yht_tx")));
		mCircleImageView.setBorderOverlay(true);
		mLayout.addView(mCircleImageView, mLP_CircleImage);

		//文本
		mLP_TextView = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mLP_TextView.topMargin = (int)(hf*tdxSizeSetV2.getInstance().GetSettingLeft1Edge("Space" ));	
		mYhIDTxtView = new tdxTextView(context,(byte)1);
		mYhIDTxtView.setTextColor(Color.WHITE);

		//这里如果有登录用户则显示登录的用户名
		if (tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk())
		{
			// Prefers the account display name and falls back to the account id when the name is
			// null or empty.
			if (!TextUtils.isEmpty(tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszZhmc)){
				mYhIDTxtView.setText(tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszZhmc);
			}
			else
				mYhIDTxtView.setText(tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszYhtZh);
		}
		else
		{
			// Shows a not-logged-in prompt when the YHT config is 1, its default, and otherwise
			// shows the name looked up from the QSID config.
			if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHT", 1) == 1)
				mYhIDTxtView.setText("尚未登录");
			else
				mYhIDTxtView.setText(QsID.GetQsNameById(tdxAppFuncs.getInstance().GetQsCfgIntFrame("QSID", 0)));
		}
		mYhIDTxtView.setId(ID_TEXT);
		mLayout.addView(mYhIDTxtView, mLP_TextView);

		mCircleImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With YHT set to 0 the avatar ignores taps.
				if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHT", 1) == 0)
					return;
				if (tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk() == false){		
					// Mode 1 opens the registration view only while the phone bind flag is not 1;
					// mode 1 with the flag at 1 falls through to the default login view in the
					// last branch.
					if ((mLoginViewMode == 1) && tdxProcessJy.getInstance().GetPhoneBindFlag() != 1){
						Bundle bundle = new Bundle();
						bundle.putString("tdxItemInfo", "GRZL");
						bundle.putInt("fromtoyhtlogin", 1);
						Message msg = new Message();
						msg.what = 1342177281;
						msg.arg1 = UIViewDef.UIVIEW_VIEW_YHTZC;
						msg.arg2 = 2;
						msg.setData(bundle);
						mHandler.sendMessage(msg);
					}else if (mLoginViewMode == 2){
						Bundle bundle = new Bundle();
						bundle.putString("tdxItemInfo", "GRZL");
						bundle.putInt("fromtoyhtlogin", 1);
						Message msg = new Message();
						msg.what = 1342177281;
						msg.arg1 = UIViewDef.UIVIEW_VIEW_PHONECHECK_GH;
						msg.arg2 = 2;
						msg.setData(bundle);
						mHandler.sendMessage(msg);
					}
					else{
						Bundle bundle = new Bundle();
						bundle.putString("tdxItemInfo", "GRZLYHTDL");//个人资料页面没有登陆
						Message msg = new Message();
						msg.what = 1342177281;
						msg.arg1 = UIViewDef.UIVIEW_VIEW_SERVICEYHTDL;
						msg.arg2 = 2;
						bundle.putBoolean("SlidingMenuToggle", true);
						msg.setData(bundle);
						mHandler.sendMessage(msg);
					}
					// Runs after every logged-out branch, so the panel toggles whichever screen
					// was requested.
					if (tdxFWRootView.getInstance().GetSlidingMenu() != null)
						tdxFWRootView.getInstance().GetSlidingMenu().toggle();	
				}
				else {
					//个人资料页面
					Bundle bundle = new Bundle();
					bundle.putString("tdxItemInfo", "GRZL");//个人资料页面
					Message msg = new Message();
					msg.what = 1342177281;
					msg.arg1 = UIViewDef.UIVIEW_VIEW_YHTGRZL;
					msg.arg2 = 2;
					bundle.putBoolean("SlidingMenuToggle", true);
					msg.setData(bundle);
					mHandler.sendMessage(msg);
					if (tdxFWRootView.getInstance().GetSlidingMenu() != null)
						tdxFWRootView.getInstance().GetSlidingMenu().toggle();
				}
			}
			
		});


		// These rules are added after addView, but they go onto the same LayoutParams objects the
		// views hold, so they still apply at layout time; the getters below return these same
		// objects.
		mLP_CircleImage.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		mLP_TextView.addRule(RelativeLayout.BELOW, mCircleImageView.getId());
		mLP_TextView.addRule(RelativeLayout.CENTER_HORIZONTAL);

		mCfgLevel2Tip = tdxAppFuncs.getInstance().GetQsCfgIntFrame("GRZXLEVELTWO", 0);
		// Registers before the Level-2 row may exist; onRootViewDataChangedListener checks for a
		// null row, so early callbacks are ignored.
		tdxAppFuncs.getInstance().GetRootView().AddDataChangedListener(this);
		//已登录，并且L2
		if (tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk() && (mCfgLevel2Tip == 1)){{
			initLevel2TipLayout(context);
		}
	}
	}
	/**
	 * Builds the Level-2 row with an empty label and button and adds it under the account name;
	 * UpdateL2Info supplies their text later. It is called from the constructor or from
	 * onStateChanged, and only when mL2TipLayout is null, so the row is added once.
	 */
	private void initLevel2TipLayout(Context context) {
		int color =  tdxColorSetV2.getInstance().GetTdxColorSet("SettingLeft","TxtColor");
		float fontSize =  tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSettingLeft1FontInfo("Font").m_fSize);
		mL2TipLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.BELOW, ID_TEXT);

		// 权限提醒
		RelativeLayout.LayoutParams layoutParamsLabel = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// Starting margin for the not-opened text; UpdateL2Info sets it to 80 when a valid
		// entitlement is found and back to 110 when none is.
		layoutParamsLabel.leftMargin = tdxAppFuncs.getInstance().GetValueByVRate(110.0f);
		layoutParamsLabel.addRule(RelativeLayout.CENTER_VERTICAL);
		mLabelTV = new tdxTextView(context, (byte) 1);
		mLabelTV.SetCommboxFlag(true);
		mLabelTV.setId(ID_L2_LABEL);
		mLabelTV.setTextColor(color);
		mLabelTV.setTextSize(fontSize);
		mLabelTV.setLayoutParams(layoutParamsLabel);

		RelativeLayout.LayoutParams layoutParamsButton = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, tdxAppFuncs.getInstance().GetValueByVRate(35.0f));
		layoutParamsButton.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParamsButton.addRule(RelativeLayout.RIGHT_OF, ID_L2_LABEL);
		mButton = new tdxTextView(context, (byte) 1);
		mButton.SetCommboxFlag(true);
		mButton.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(10.0f), 0,tdxAppFuncs.getInstance().GetValueByVRate(10.0f),0);
		mButton.setTextColor(color);
		mButton.setId(ID_L2_BUTTON);
		mButton.setTextSize(fontSize);
		mButton.setLayoutParams(layoutParamsButton);
		// The buy or renew button opens a local pay page under the user data path in the web view,
		// with sharing disabled.
		mButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//弹出支付页面
				Bundle bundle = new Bundle();
				bundle.putString("name","Level2购买");
				bundle.putString("ShareInfo", "{DisableShare:1}");//禁用分享
				bundle.putString("webpage","file:///" +tdxAppFuncs.getInstance().GetUserDataPath()+"webApp/app/payhtml/index.html");

				Message msg = new Message();
				msg.what = 1342177281;
				msg.arg1 = UIViewDef.UIVIEW_VIEW_NETZXWEBV2;
				msg.arg2 = 2;
				bundle.putBoolean("SlidingMenuToggle", true);
				msg.setData(bundle);
				mHandler.sendMessage(msg);

				if (tdxFWRootView.getInstance().GetSlidingMenu() != null)
					tdxFWRootView.getInstance().GetSlidingMenu().toggle();
			}
		});

		mL2TipLayout.addView(mLabelTV);
		mL2TipLayout.addView(mButton);

		mLayout.addView(mL2TipLayout,layoutParams);

		//数据再次刷新一遍
		if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null && tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo() !=null) {
			tdxAppFuncs.getInstance().GetRootView().ResolverLevel2GetUserProductBat(tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszPhoneL2ZH);
		}
	}
	/**
	 * Scans the root view's Level-2 list for entries whose limits contain "Z" and whose expire
	 * flag is "0". Each such entry rewrites the label with the days left, so the last match wins.
	 * With no match, or an empty or null list, the row reads as not opened with a buy button.
	 */
	private void UpdateL2Info(){
		boolean bL2 = false;
		ArrayList<tdxLevel2UserInfoUtil> mLevel2List = tdxAppFuncs.getInstance().GetRootView().GetL2UserInfo();
		if (mLevel2List != null && mLevel2List.size() != 0   ) {
			for(int i =0 ;i < mLevel2List.size();i++) {
				tdxLevel2UserInfoUtil temp = mLevel2List.get(i);
				// bL2 is set before the date is parsed, so an unparsable date still gives the
				// renew button and the 80 margin, and the label keeps its old text.
				if (temp != null && temp.getmL2limits().contains("Z") && temp.getmL2Expire().equals("0") ) {
					bL2 = true;
					String time = temp.getmL2Date();
					Calendar cal = Calendar.getInstance();
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
					Calendar calendar = Calendar.getInstance();
					try {
						long t1 = calendar.getTimeInMillis();
						cal.setTime(dateFormat.parse(time));
						long t2 = cal.getTimeInMillis();
						// The date parses to midnight of that day, and the difference is cut
						// toward zero in whole days before adding 1. For example, with the date
						// one day ahead and now at 10:00 the gap is 14 hours, giving 0 + 1 = 1.
						// With today's date at 10:00 the gap is -10 hours, which also gives 1.
						int days = (int) ((t2 - t1) / 1000 / 3600 / 24 + 1);

						//剩余天数标红
						SpannableStringBuilder builder = new SpannableStringBuilder();
						builder.append("L2权限：剩余 ");
						//ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
						ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
						int index = builder.length();
						builder.append(days +"");
						// The span covers only the appended number, so only the day count is red.
						builder.setSpan(redSpan, index, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						builder.append(" 天");

						if (mLabelTV != null){
							mLabelTV.setText(builder);
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
					if (mButton != null) {
						mButton.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("grzx_leveltwo_buy"));
						mButton.setText("续费");
					}
					if (mLabelTV != null){
						RelativeLayout.LayoutParams layoutParamsLabel = (RelativeLayout.LayoutParams) mLabelTV.getLayoutParams();
						layoutParamsLabel.leftMargin = tdxAppFuncs.getInstance().GetValueByVRate(80.0f);
					}
				}
			}
		}

		// The fallback text goes through ConvertJT2FT; the entitled text above is set as-is.
		if (!bL2){
			if (mLabelTV != null){
				mLabelTV.setText(tdxAppFuncs.getInstance().ConvertJT2FT("L2未开通:"));
				RelativeLayout.LayoutParams layoutParamsLabel = (RelativeLayout.LayoutParams) mLabelTV.getLayoutParams();
				layoutParamsLabel.leftMargin = tdxAppFuncs.getInstance().GetValueByVRate(110.0f);
			}
			if (mButton != null) {
				mButton.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("grzx_leveltwo_buy"));
				mButton.setText(tdxAppFuncs.getInstance().ConvertJT2FT("立即购买"));
			}
		}

	}

	/**
	 * Called when the login state changes. When logged in it reveals the existing row and asks for
	 * fresh data, or builds the row if none exists yet. When logged out it only hides the row,
	 * leaving it in place for later reuse.
	 */
	public void onStateChanged() {
		if (mCfgLevel2Tip == 0)
			return;
		if (tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk())
		{
			if (mL2TipLayout != null){
				if (mL2TipLayout.getVisibility() == View.GONE)
					mL2TipLayout.setVisibility(View.VISIBLE);
				//数据再次刷新一遍
				if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null && tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo() !=null){
					tdxAppFuncs.getInstance().GetRootView().ResolverLevel2GetUserProductBat(tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszPhoneL2ZH);
				}
			}else{
				initLevel2TipLayout(mContext);
			}
		}else{
			if (mL2TipLayout!= null)
				mL2TipLayout.setVisibility(View.GONE);
		}
	}
	
	public RelativeLayout.LayoutParams GetCircleImageLayoutParam() {
		return mLP_CircleImage;
	}
	
	public RelativeLayout.LayoutParams GetTextVewLayoutParam() {
		return mLP_TextView;
	}
	
	public void SetTextSize(float size) {
		if (mYhIDTxtView != null )
			mYhIDTxtView.setTextSize(size);
	}
	
	public void SetYhId(String szYhId) {
		if (mYhIDTxtView != null)
			mYhIDTxtView.setText(szYhId);
	}
	
	/**
	 * szYhTx names a drawable resource; if that drawable cannot be turned into a bitmap, the
	 * current image is kept.
	 */
	public void SetYhtTx(String szYhTx) {
		if (mCircleImageView != null) {
			Bitmap bitmap = toRoundBitmap(drawableToBitmap(tdxAppFuncs.getInstance().GetResDrawable(szYhTx)));
			if (bitmap == null)
				return;
			mCircleImageView.setImageBitmap(bitmap);
		}
	} 

	/**
	 * 直接设置用户头像
	 */
	public void SetDrawableYhtTx(Bitmap bitmap) {
		// A null or empty bitmap falls back to the yht_txydl resource.
		if (bitmap==null || bitmap.getWidth()<=0 || bitmap.getWidth()<=0){
			SetYhtTx("yht_txydl");
			return;
		}
		if (mCircleImageView!=null)
			mCircleImageView.setImageBitmap(toRoundBitmap(bitmap));
	} 
	
	
	public View GetShowView() {
		return mLayout;
	}
	
	/**
	 * Crops the bitmap to a centred square on the shorter side and draws it through a rounded-rect
	 * layer with corner radius half the side. For example, 200x100 gives clip 50, source
	 * (50,0,150,100), destination 100x100 and radius 50. The clip uses integer division, so
	 * 201x100 gives clip 50 and a source 101 wide scaled into 100.
	 */
	public Bitmap toRoundBitmap(Bitmap bitmap) { 
	     if (bitmap == null)
	         return null;
	     int width = bitmap.getWidth(); 
	     int height = bitmap.getHeight(); 
	     float roundPx; 
	     float left,top,right,bottom,dst_left,dst_top,dst_right,dst_bottom; 
	     // Portrait or square input keeps the top width-by-width region, not the centre.
	     if (width <= height) { 
	         roundPx = width / 2; 
	         top = 0; 
	         bottom = width; 
	         left = 0; 
	         right = width; 
	         height = width; 
	         dst_left = 0; 
	         dst_top = 0; 
	         dst_right = width; 
	         dst_bottom = width; 
	     } else { 
	         roundPx = height / 2; 
	         float clip = (width - height) / 2; 
	         left = clip; 
	         right = width - clip; 
	         top = 0; 
	         bottom = height; 
	         width = height; 
	         dst_left = 0; 
	         dst_top = 0; 
	         dst_right = height; 
	         dst_bottom = height; 
	     } 
	      
	     Bitmap output = Bitmap.createBitmap(width, 
	             height, Bitmap.Config.ARGB_8888); 
	     Canvas canvas = new Canvas(output); 
	     canvas.drawColor(Color.WHITE);
	      
	     final int color = 0xff424242; 
	     final Paint paint = new Paint(); 
	     final Rect src = new Rect((int)left, (int)top, (int)right, (int)bottom); 
	     final Rect dst = new Rect((int)dst_left, (int)dst_top, (int)dst_right, (int)dst_bottom); 
	     final RectF rectF = new RectF(dst); 
	     //防止锯齿 
	     paint.setAntiAlias(true);
	     canvas.drawARGB(0, 0, 0, 0); 
	     paint.setColor(color); 
	      
	     //绘制圆形的或椭圆的角 
	     canvas.drawRoundRect(rectF, roundPx, roundPx, paint); 
	      
	     // SRC_IN makes the bitmap take its alpha from pixels already on the canvas, which the
	     // white fill and the rounded rect have set.
	     paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN)); 
	     canvas.drawBitmap(bitmap, src, dst, paint); 
	     return output; 
	}
	/**
	 * Renders the drawable at its intrinsic size into a new ARGB_8888 bitmap; a null drawable
	 * returns null.
	 */
	private Bitmap drawableToBitmap(Drawable drawable) {

		if (drawable == null)
			return null;

		int width = drawable.getIntrinsicWidth();

		int height = drawable.getIntrinsicHeight();

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmap);

		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());

		drawable.draw(canvas);

		return bitmap;
	}

	@Override
	public int onRootViewDataChangedListener(int nType, String szData) {
		if (mL2TipLayout != null && mL2TipLayout.getVisibility() == View.VISIBLE)
			UpdateL2Info();
		return 0;
	}
}
