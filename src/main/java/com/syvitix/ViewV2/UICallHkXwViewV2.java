/*
 * Builds a panel that hosts a UIHkXwView under a custom title row and shows it either as a Dialog
 * or as a PopupWindow. The constructor reads the colors and the ZQSETCODE, ZQCODE and ZQNAME
 * values from the page config. ShowDialog and ShowPopView each call InitView to build a fresh
 * title row and content row, then size the window with GetWidth and GetHeight. The title button
 * flips a static display flag held on UIHkXwView and relabels itself from that flag, so its label
 * follows state shared with other views. Any dismissal fires the optional close listener and then
 * ExitView.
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
import com.syvitix.View.UIHkXwView;

import org.json.JSONObject;

/**
 * 带弹出框的港股席位排名
 */
public class UICallHkXwViewV2 extends UIViewBase {
	//显示的layout
	private LinearLayout mShowLayout;

	/**
	 * When true, GetWidth, GetHeight and ShowDialog place the panel on the right at 34.5% width
	 * and full height; when false, at the bottom with full width and 34.5% height.
	 */
	private boolean mbHp = false;					//是否是横屏

	/**
	 * Set by InitZqInfo and handed to the content view in CreateContentView; they stay 0 and null
	 * when the config is null or its PARAM0 does not parse.
	 */
	private int mSetcode;
	private String mszCode;
	private String mszName;

	/**
	 * Hold whichever container ShowPopView or ShowDialog last created, so CloseDialog can dismiss
	 * it later.
	 */
	private PopupWindow mPopupWindow;
	private Dialog mDialog;
	/**
	 * Both are replaced on every InitView call; the button's click handler reads mHkXwView, which
	 * is already built by the time a click can happen, because InitView creates the content right
	 * after the title.
	 */
	private UIHkXwView mHkXwView;
	private Button mHkXwBtn;

	private int mBackColor;//背景
	private int mTitleBackColor;//标题背景
	private int mTitleTextColor;//标题文本
	private int mBtnTxtColor;				//按钮字体色
	private int mBtnBackColor;				//按钮背景色
	private int mBtnFrameColor;				//按钮边框色
	private int mBtnTxtColor_Sel;			//选中按钮字体色
	private int mBtnBackColor_Sel;			//选中按钮背景色
	private int mBtnFrameColor_Sel;		//选中按钮边框色

	public interface OnDialogCloseListener{
		void OnDialogClose();
	}
	private OnDialogCloseListener mOnDialogCloseListener = null;

	private int mTitleHeight;

	/**
	 * Colors are read before InitZqInfo, so a bad config still leaves every color set for
	 * InitView.
	 */
	public UICallHkXwViewV2(Context context, JSONObject pageconfigJason) {
		super(context);
		mPhoneTobBarTxt = "席位";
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
	 * PARAM0 is itself a JSON string; if it is missing, optString gives "" and new JSONObject
	 * throws, the catch swallows it, and the fields keep their defaults; keys missing inside
	 * PARAM0 fall back to 0 or "".
	 */
	private void InitZqInfo(JSONObject pageconfigJason){
		if(pageconfigJason==null)
			return;

	    try{
			String szParam = pageconfigJason.optString("PARAM0");
			JSONObject paramJason = new JSONObject(szParam);

			mSetcode = paramJason.optInt("ZQSETCODE", 0);
			mszCode = paramJason.optString("ZQCODE", "");
			mszName = paramJason.optString("ZQNAME", "");
		}catch (Exception e) {

		}
	}
	private void InitColor(){
		mBackColor = tdxColorSetV2.getInstance().GetGGJJXWColor("BackColor");
		mTitleBackColor = tdxColorSetV2.getInstance().GetGGJJXWColor("TitleBackColor");
		mTitleTextColor = tdxColorSetV2.getInstance().GetGGJJXWColor("TitleTextColor");
		mBtnTxtColor = tdxColorSetV2.getInstance().GetGGJJXWColor("BtnTxtColor");
		mBtnBackColor = tdxColorSetV2.getInstance().GetGGJJXWColor("BtnBackColor");
		mBtnFrameColor = tdxColorSetV2.getInstance().GetGGJJXWColor("BtnFrameColor");
		mBtnTxtColor_Sel = tdxColorSetV2.getInstance().GetGGJJXWColor("BtnTxtColor_Sel");
		mBtnBackColor_Sel = tdxColorSetV2.getInstance().GetGGJJXWColor("BtnBackColor_Sel");
		mBtnFrameColor_Sel = tdxColorSetV2.getInstance().GetGGJJXWColor("BtnFrameColor_Sel");
	}
	/**
	 * 设置席位按钮状态
	 */
	private void SetXwBtnState(){
		if(mHkXwBtn==null)
			return;

		// The label reflects the shared flag: false shows 编号, true shows 简称, each passed through
		// ConvertJT2FT.
		if(UIHkXwView.g_bShowXwNo==false){
			mHkXwBtn.setText(tdxAppFuncs.getInstance().ConvertJT2FT("编号"));
		}else{
			mHkXwBtn.setText(tdxAppFuncs.getInstance().ConvertJT2FT("简称"));
		}
	}
	private View CreateTitleView(){
		RelativeLayout layout = new RelativeLayout(mContext);
		layout.removeAllViews();
		layout.setBackgroundColor(mTitleBackColor);
		// The left button is 50 scaled units wide and one title row tall, inset 15 from the left
		// and 8 at the top and bottom.
		RelativeLayout.LayoutParams lpBtnLeft = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(50), mTitleHeight);
		lpBtnLeft.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(15), tdxAppFuncs.getInstance().GetValueByVRate(8), tdxAppFuncs.getInstance().GetValueByVRate(0), tdxAppFuncs.getInstance().GetValueByVRate(8));
		lpBtnLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mHkXwBtn = new Button(mContext);
		mHkXwBtn.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080(35)));
		mHkXwBtn.setTextColor(mBtnTxtColor);
		mHkXwBtn.setText(tdxAppFuncs.getInstance().ConvertJT2FT("编号"));
		mHkXwBtn.setPadding(0, 0, 0, 0);
		mHkXwBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawableEx(mBtnFrameColor, 1));
		mHkXwBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The new value goes to the static flag through the view, and SetXwBtnState then
				// reads the flag back, so the label cannot drift from the state.
				mHkXwView.SetShowXwNo(!UIHkXwView.g_bShowXwNo);
				SetXwBtnState();
			}
		});
		layout.addView(mHkXwBtn, lpBtnLeft);
		RelativeLayout.LayoutParams lpTitle = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mTitleHeight);
		lpTitle.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView tvTitle = new TextView(mContext);
		tvTitle.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080(42)));
		tvTitle.setTextColor(mTitleTextColor);
		tvTitle.setText(tdxAppFuncs.getInstance().ConvertJT2FT("席位详情"));
		tvTitle.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(10), 0, 0, 0);
		tvTitle.setBackgroundColor(mTitleBackColor);
		tvTitle.setGravity(Gravity.CENTER);
		layout.addView(tvTitle, lpTitle);

		RelativeLayout.LayoutParams lpCloseImg = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mTitleHeight);
		lpCloseImg.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0), tdxAppFuncs.getInstance().GetValueByVRate(8), tdxAppFuncs.getInstance().GetValueByVRate(20), tdxAppFuncs.getInstance().GetValueByVRate(8));
		lpCloseImg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ImageView imgClose = new ImageView(mContext);
		imgClose.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("zb_close"));

		// The close icon sits inside a square, title-height container that takes the click, so the
		// whole square responds to a tap, not just the icon.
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
		// The button was first labelled 编号 regardless of state; this call corrects it when the
		// shared flag is already true.
		SetXwBtnState();
		layout.addView(rlClose, lpClose);

		return layout;
	}
	private View CreateContentView(){
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(mBackColor);
		mHkXwView = new UIHkXwView(mContext);
		mHkXwView.InitControl(1,nNativeViewPtr,mHandler,mContext,this);
		mHkXwView.setVisibility(View.VISIBLE);
		// InitControl runs before SetZqInfo, and the values passed are those parsed in the
		// constructor.
		mHkXwView.SetZqInfo(mSetcode,mszCode,mszName);
		LinearLayout.LayoutParams lpwebview = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		layout.addView(mHkXwView.GetAddView(),lpwebview);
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
		// Added without params, so the vertical LinearLayout gives it match-parent width and
		// wrap-content height below the fixed-height title.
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
	 * Example in portrait with a reported height of 1920: 1920 × 0.345 = 662.4, and the int cast
	 * truncates it to 662.
	 */
	private int GetHeight() {
		if(mbHp){
			return ViewGroup.LayoutParams.MATCH_PARENT;
		}
		return (int)(tdxAppFuncs.getInstance().GetHeight()*0.345f);
	}

	/**
	 * Example in landscape with a reported width of 1080: 1080 × 0.345 = 372.6, truncated to 372;
	 * in portrait the full width is returned.
	 */
	public int GetWidth() {
		if(mbHp){
			return (int)(tdxAppFuncs.getInstance().GetWidth()*0.345);
		}
		return tdxAppFuncs.getInstance().GetWidth();
	}
	/**
	 * 横屏，显示在右侧，竖屏，显示在底部
	 */
	public void ShowDialog(){
		// Each call makes a new Dialog and new views through InitView, replacing the earlier
		// references.
		mDialog = new Dialog(mContext);
		// Android requires window features to be requested before setContentView; a later call
		// throws.
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(InitView(mHandler,mContext));
		mDialog.setCanceledOnTouchOutside(true);
		// Runs for every dismissal, whether by outside touch, back key or CloseDialog: the
		// listener is notified first, then ExitView.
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
		// Size is applied after the content is set and before show, using this class's GetWidth
		// and GetHeight.
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.width = GetWidth();//设置宽度
		lp.height = GetHeight();
		lp.alpha = 1.0f;      //设置本身透明度
		w.setAttributes(lp);//设置生效
		mDialog.show();
	}
	public void ShowPopView(View aView){
		// With no anchor, nothing is shown and no listener fires.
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
		// aView only supplies the window to attach to; the popup sits at the bottom with zero
		// offset wherever aView lies.
		mPopupWindow.showAtLocation(aView, Gravity.BOTTOM,0,0);
	}

	/**
	 * 关闭弹出框
	 */
	public void CloseDialog(){
		// Dismissing triggers the matching dismiss listener, so the close callback and ExitView
		// run from there, not here.
		if(mDialog!=null)
			mDialog.dismiss();
		if(mPopupWindow!=null){
			mPopupWindow.dismiss();
		}
	}
	/**
	 * Only one listener is kept, and a later call replaces it; it is read at dismiss time, so it
	 * can be set after showing, and passing null stops notification.
	 */
	public void SetOnDialogCloseListener(OnDialogCloseListener aOnDialogCloseListener){
		mOnDialogCloseListener = aOnDialogCloseListener;
	}
}
