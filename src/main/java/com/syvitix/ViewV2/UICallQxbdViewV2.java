/*
 * Builds a panel that hosts a UIQxbdView under a custom title row and shows it as a Dialog or a
 * PopupWindow, at the bottom by default or on the right after SetHpStyle. The constructor reads
 * three colors and the ZQSETCODE, ZQCODE, ZQNAME and YMD values from the page config. These values
 * go to the content view whenever ShowDialog or ShowPopView calls InitView to build fresh views.
 * Closing through the title's close area, an outside touch or CloseDialog notifies the optional
 * listener and then calls ExitView.
 */
package com.syvitix.ViewV2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.View.UIQxbdView;

import org.json.JSONObject;

/**
 * 据历史日期的除权除息
 */
public class UICallQxbdViewV2 extends UIViewBase{
	//显示的layout
	private LinearLayout mShowLayout;

	/**
	 * Read when a window is built, so SetHpStyle must be called before ShowDialog or ShowPopView
	 * to take effect.
	 */
	private boolean mbHp = false;					//是否是横屏

	/**
	 * Filled by InitZqInfo; on a null or unparsable config they stay 0, null and 0.
	 */
	private int mSetcode;
	private String mszCode;
	private String mszName;
	/**
	 * Passed to the content view through SetSelYMD before SetZqInfo; it defaults to 0 when the YMD
	 * key is absent.
	 */
	private long mYMD;

	/**
	 * Keep the last containers created so CloseDialog can reach them.
	 */
	private PopupWindow mPopupWindow;
	private Dialog mDialog;
	private UIQxbdView mQxbdView;
	private Button mLeftGnBtn;

	private int mBackColor;//背景
	private int mTitleBackColor;//标题背景
	private int mTitleTextColor;//标题文本

	public interface OnDialogCloseListener{
		void OnDialogClose();
	}
	private OnDialogCloseListener mOnDialogCloseListener = null;

	private int mTitleHeight;

	/**
	 * The title height is fixed here in scaled units, and InitView uses it for both the title row
	 * and the close area.
	 */
	public UICallQxbdViewV2(Context context, JSONObject pageconfigJason) {
		super(context);
		mPhoneTobBarTxt = "除权除息";
		mPhoneTopbarType = 23;
		mbUseZdyTitle = true;
		mTitleHeight = tdxAppFuncs.getInstance().GetValueByVRate(47);

		//获取项信息
		if(tdxFrameCfgV3.getInstance()!=null){
			mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("GGMore");
		}

		InitColor();
		InitZqInfo(pageconfigJason);
	}

	/**
	 * PARAM0 holds a nested JSON string; if it is missing or malformed, the JSONObject constructor
	 * throws and the exception is dropped, leaving the defaults in place.
	 */
	private void InitZqInfo(JSONObject pageconfigJason) {
		if (pageconfigJason == null)
			return;

		try {
			String szParam = pageconfigJason.optString("PARAM0");
			JSONObject paramJason = new JSONObject(szParam);

			mSetcode = paramJason.optInt("ZQSETCODE", 0);
			mszCode = paramJason.optString("ZQCODE", "");
			mszName = paramJason.optString("ZQNAME", "");
			mYMD = paramJason.optLong("YMD", 0);
		} catch (Exception e) {

		}
	}
	/**
	 * Only three colors come from the GGCQCZ set, and they serve the panel background and the
	 * title row.
	 */
	private void InitColor(){
		mBackColor =  tdxColorSetV2.getInstance().GetGGCQCZColor("BackColor");
		mTitleBackColor =  tdxColorSetV2.getInstance().GetGGCQCZColor("TitleBackColor");
		mTitleTextColor =  tdxColorSetV2.getInstance().GetGGCQCZColor("TitleTextColor");
	}

	private View CreateTitleView(){
		RelativeLayout layout = new RelativeLayout(mContext);
		layout.removeAllViews();
		layout.setBackgroundColor(mTitleBackColor);
		RelativeLayout.LayoutParams lpBtnLeft = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(50), mTitleHeight);
		lpBtnLeft.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(15), tdxAppFuncs.getInstance().GetValueByVRate(8), tdxAppFuncs.getInstance().GetValueByVRate(0), tdxAppFuncs.getInstance().GetValueByVRate(8));
		lpBtnLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The button's text color and frame use the title background color and its text is empty,
		// so it blends into the title bar while still occupying the left slot.
		mLeftGnBtn = new Button(mContext);
		mLeftGnBtn.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080(35)));
		mLeftGnBtn.setTextColor(mTitleBackColor);
		mLeftGnBtn.setText(tdxAppFuncs.getInstance().ConvertJT2FT(""));
		mLeftGnBtn.setPadding(0, 0, 0, 0);
		mLeftGnBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawableEx(mTitleBackColor, 1));
		mLeftGnBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


			}
		});
		layout.addView(mLeftGnBtn, lpBtnLeft);

		RelativeLayout.LayoutParams lpTitle = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mTitleHeight);
		lpTitle.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView tvTitle = new TextView(mContext);
		tvTitle.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080(42)));
		tvTitle.setTextColor(mTitleTextColor);
		tvTitle.setText(tdxAppFuncs.getInstance().ConvertJT2FT("除权除息 (单位:每10股)"));
		tvTitle.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(10), 0, 0, 0);
		tvTitle.setBackgroundColor(mTitleBackColor);
		tvTitle.setGravity(Gravity.CENTER);
		layout.addView(tvTitle, lpTitle);

		RelativeLayout.LayoutParams lpCloseImg = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mTitleHeight);
		lpCloseImg.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0), tdxAppFuncs.getInstance().GetValueByVRate(8), tdxAppFuncs.getInstance().GetValueByVRate(20), tdxAppFuncs.getInstance().GetValueByVRate(8));
		lpCloseImg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ImageView imgClose = new ImageView(mContext);
		imgClose.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("zb_close"));

		// The tap target is a square one title row high at the right edge, larger than the icon
		// inside it.
		RelativeLayout.LayoutParams lpClose = new RelativeLayout.LayoutParams(mTitleHeight, mTitleHeight);
		lpClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		RelativeLayout rlClose = new RelativeLayout(mContext);
		rlClose.addView(imgClose, lpCloseImg);
		rlClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CloseDialog();
			}
		});
		layout.addView(rlClose, lpClose);

		return layout;
	}
	private View CreateContentView(){
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(mBackColor);
		mQxbdView = new UIQxbdView(mContext);
		mQxbdView.InitControl(1,nNativeViewPtr,mHandler,mContext,this);
		mQxbdView.setVisibility(View.VISIBLE);
		// The date is set before SetZqInfo, so the content view already has it when the code
		// values arrive.
		mQxbdView.SetSelYMD(mYMD);
		mQxbdView.SetZqInfo(mSetcode,mszCode,mszName);
		LinearLayout.LayoutParams lpwebview = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		layout.addView(mQxbdView.GetAddView(),lpwebview);
		return layout;
	}
	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler,context);

		mShowLayout = new LinearLayout(mContext);
		mShowLayout.setOrientation(LinearLayout.VERTICAL);
		mShowLayout.setBackgroundColor(mBackColor);
		SetShowView(mShowLayout);

		LinearLayout.LayoutParams lpTitle = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mTitleHeight);
		mShowLayout.addView(CreateTitleView(), lpTitle);
		// Added without params, so it takes the vertical LinearLayout default of full width and
		// wrapped height.
		mShowLayout.addView(CreateContentView());
		return mShowLayout;
	}

	@Override
	public void setBundleData(Bundle data) {
		super.setBundleData(data);

	}

	@Override
	public void tdxActivity() {
		super.tdxActivity();
	}

	@Override
	public int onNotify(int what, tdxParam param, long user) {
		return super.onNotify(what, param, user);
	}

	/**
	 * 标记是否是横屏状态下的显示
	 */
	public void SetHpStyle(){
		// There is no way to clear it again, so an instance shown on the right stays there for
		// later shows.
		mbHp = true;
	}

	/**
	 * Example in portrait with a reported height of 1920: 1920 × 0.365 = 700.8, which the int cast
	 * truncates to 700.
	 */
	private int GetHeight() {
		if(mbHp){
			return ViewGroup.LayoutParams.MATCH_PARENT;
		}
		return (int)(tdxAppFuncs.getInstance().GetHeight()*0.365f);
	}

	/**
	 * Example in landscape with a reported width of 1920: 1920 × 0.545 = 1046.4, truncated to
	 * 1046; in portrait the full width is used.
	 */
	public int GetWidth() {
		if(mbHp){
			return (int)(tdxAppFuncs.getInstance().GetWidth()*0.545);
		}
		return tdxAppFuncs.getInstance().GetWidth();
	}
	public void ShowDialog(){
		// A new Dialog and new views are built on every call; the feature request comes before
		// setContentView as Android requires.
		mDialog = new Dialog(mContext);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(InitView(mHandler,mContext));
		mDialog.setCanceledOnTouchOutside(true);
		// Any dismissal, including a touch outside the window, reports to the listener first and
		// then calls ExitView.
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if(mOnDialogCloseListener!=null){
					mOnDialogCloseListener.OnDialogClose();
				}

				ExitView();
			}
		});
		Window w = mDialog.getWindow();
		if(mbHp){
			w.setGravity(Gravity.RIGHT);
		}else{
			w.setGravity(Gravity.BOTTOM);
		}

		w.setBackgroundDrawable(new ColorDrawable(mBackColor));
		// Attributes are changed after the content is set and before show, so the first display
		// already uses the final size and gravity.
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.width = GetWidth();//设置宽度
		lp.height = GetHeight();
		lp.alpha = 1.0f;      //设置本身透明度
		w.setAttributes(lp);//设置生效
		mDialog.show();
	}
	public void ShowPopView(View aView){
		// A null anchor shows nothing and fires no callback.
		if(aView==null){
			return;
		}
		mPopupWindow = new PopupWindow(GetWidth(),GetHeight());
		mPopupWindow.setFocusable(true);//获取焦点，点击空白可退出
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if(mOnDialogCloseListener!=null){
					mOnDialogCloseListener.OnDialogClose();
				}

				ExitView();
			}
		});
		ColorDrawable dw = new ColorDrawable(mBackColor);
		mPopupWindow.setBackgroundDrawable(dw);
		mPopupWindow.setContentView(InitView(mHandler,mContext));
		// aView only provides the window token; the popup is placed at the bottom with no offset.
		mPopupWindow.showAtLocation(aView, Gravity.BOTTOM,0,0);
	}
	public void CloseDialog(){
		// The dismiss listeners set in ShowDialog and ShowPopView carry out the callback and
		// ExitView, so this method only triggers them.
		if(mDialog!=null)
			mDialog.dismiss();
		if(mPopupWindow!=null){
			mPopupWindow.dismiss();
		}
	}

	/**
	 * 设置弹出框关闭监听
	 */
	public void SetOnDialogCloseListener(OnDialogCloseListener aOnDialogCloseListener){
		// A single listener slot; a new call replaces the old one, and null disables the callback.
		mOnDialogCloseListener = aOnDialogCloseListener;
	}
}
