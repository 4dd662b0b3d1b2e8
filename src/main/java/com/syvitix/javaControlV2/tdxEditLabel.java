/*
 * Builds a labelled input row with an image label on the left, an edit field in the middle, a
 * suffix button on the right, an optional second button beside it, and a thin divider along the
 * bottom. The constructors create the child widgets through CreateCtrl, but the nested layout is
 * only assembled when GetShowView first calls InitView, which then caches it. Because of this,
 * calls such as SetStyle and SetLayoutBackgroundColor that are made before GetShowView shape the
 * first build. Clicks on either button container go to one shared listener, and most setters
 * forward to the inner edit field or button.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControl.tdxEditText;

/**
 * Extends View mainly for its Context, resources (used by GetTextSize) and id; the content the
 * caller shows is the separate layout returned by GetShowView.
 */
public class tdxEditLabel extends View {

	private RelativeLayout mLayout = null;
	
	/**
	 * Null until InitView runs, and cached afterwards; SetLayoutBackgroundColor checks it to
	 * decide whether to paint now or store the colour for later.
	 */
	private RelativeLayout mLayoutTdxLabel = null;	
	private RelativeLayout mLayoutLabel = null;
	private RelativeLayout mLayoutView = null;
	private RelativeLayout mLayoutSuffix = null;
	/**
	 * Zero means no custom colour was chosen, so InitView falls back to the themed "BackColor".
	 */
	private int mBackColor = 0;
	
	/**
	 * Container for the second button, created only when mBtnType is 1.
	 */
	private RelativeLayout mLayoutYy = null;

	private UIViewBase mOwnerView = null;
	private float nLabelTextSize = 12.0f;
	private Handler mHandler = null;
	private Context mContext = null;
	private TextView  mTxtLabel = null;
	private tdxEditText mEdit =null; 
	private TextView mTxtBtn = null;		
	private TextView mYyTxtBtn = null;
	private int mStyle = STYLE_NOSUFFIX;
	private int mSuffixWidth = 0;
	private OnEditLabelBtnClickListener mOnBtnClickListener = null;
	
	/**
	 * A value of 1 adds the second button; any other value gives the single-button layout.
	 */
	private int mBtnType = 0;
	
	private TextView mDivideView = null;
	private int mDivideColor = Color.rgb(74,145,214);
	
	public tdxEditLabel(Handler Handle, Context context,UIViewBase owner) 
	{
		super(context);
		
		mHandler = Handle;
		mContext = context;
		mOwnerView = owner;		
		
		// Label and edit text sizes are 85% of the app's normal size.
		nLabelTextSize = tdxAppFuncs.getInstance().GetNormalSize() * 0.85f;
		
		mLayout = new RelativeLayout(mContext);
		
		CreateCtrl();
	}
	
	/**
	 * Passing type 1 enables the second button; it is stored before CreateCtrl because CreateCtrl
	 * and InitView both read it.
	 */
	public tdxEditLabel(Handler Handle, Context context,UIViewBase owner,int type) 
	{
		super(context);
		
		mHandler = Handle;
		mContext = context;
		mOwnerView = owner;		
		
		nLabelTextSize = tdxAppFuncs.getInstance().GetNormalSize() * 0.85f;
		
		mLayout = new RelativeLayout(mContext);
		
		mBtnType = type;
		
		CreateCtrl();
	}
	

	/*****************************************************************************
	 常量
	 ****************************************************************************/
	public static final int STYLE_NOSUFFIX = 1;//没有后缀主标题
	public static final int STYLE_TEXT = 2;//文字型的后缀主标题
	public static final int STYLE_BTN = 3;//按钮型的后缀主标题

	/**
	 * Used as the view ids of the two button containers, so a listener can tell which one was
	 * clicked by comparing view.getId().
	 */
	public static final int LAYOUT_SUFFIX = 4;
	public static final int LAYOUT_YYBTN = 5;

	//设置主标题式样
	public void SetStyle(int style, int suffixWidth) {
		// InitView reads mSuffixWidth only once, so this must be called before the first
		// GetShowView to affect the layout.
		mStyle = style;

		if (mStyle == STYLE_NOSUFFIX) {
			mSuffixWidth = 0;
		} else {
			mSuffixWidth = suffixWidth;
			// Uses the same value for width and height, so the button is square; for example,
			// suffixWidth 60 gives a 60x60 button.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mSuffixWidth, mSuffixWidth);

			mTxtBtn.setLayoutParams(layoutParams);
		}

	}

	private void CreateCtrl() 
	{

		// A themed value of 0 counts as missing and restores the default blue.
		mDivideColor = tdxColorSetV2.getInstance().GetTradeLoginColor("DivideBackColor");
		if(mDivideColor == 0)
			mDivideColor = Color.rgb(74,145,214);

		// One params object is shared by the label, edit field and buttons, so each fills its own
		// container.
		LinearLayout.LayoutParams LayoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		mTxtLabel = new TextView(mContext);
		mTxtLabel.setTypeface(tdxAppFuncs.getInstance().GetFontFace(9));
		mTxtLabel.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("TxtColor"));
		mTxtLabel.setGravity(Gravity.CENTER);
		mTxtLabel.setSingleLine(true);
		mTxtLabel.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		mTxtLabel.setTextSize(nLabelTextSize);
		mTxtLabel.setLayoutParams(LayoutParam);
		
		mEdit = new tdxEditText(mContext, mOwnerView, mHandler);
		mEdit.setHint("");
		mEdit.setHintTextColor( tdxColorSetV2.getInstance().GetMiscColor("HintTxtColor"));
		mEdit.setTextSize(nLabelTextSize);
		mEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		mEdit.SetTdxType(4);
		mEdit.setBackgroundDrawable(null);
		mEdit.SetNoBackGround();
		mEdit.setLayoutParams(LayoutParam);

		mTxtBtn = new TextView(mContext);
		mTxtBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("yht_icon_getyzm"));
		mTxtBtn.setTypeface(tdxAppFuncs.getInstance().GetFontFace(9));
		mTxtBtn.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("BtnTxtColor"));
		mTxtBtn.setGravity(Gravity.CENTER);
		mTxtBtn.setSingleLine(true);
		mTxtBtn.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		// GetTextSize divides by scaledDensity, which setTextSize (in sp) multiplies back. For
		// example, a normal size of 40 gives 26; at scaledDensity 2 that becomes 13 sp, which
		// renders at 26 px, so the value acts as a pixel size.
		mTxtBtn.setTextSize(GetTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.65f));
		mTxtBtn.setLayoutParams(LayoutParam);
		
		// Without type 1, mYyTxtBtn stays null, so SetYyBtnText does nothing and SetBtnTextColor
		// skips it.
		if(mBtnType == 1){
			mYyTxtBtn = new TextView(mContext);
			mYyTxtBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("yht_icon_getyzm"));
			mYyTxtBtn.setTypeface(tdxAppFuncs.getInstance().GetFontFace(9));
			mYyTxtBtn.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("BtnTxtColor"));
			mYyTxtBtn.setGravity(Gravity.CENTER);
			mYyTxtBtn.setSingleLine(true);
			mYyTxtBtn.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
			mYyTxtBtn.setTextSize(GetTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.65f));
			mYyTxtBtn.setLayoutParams(LayoutParam);
		}
		
	}

	public void SetEditPriceTypeXsNum(int nXsNum) {
		if (null != mEdit) {
			mEdit.SetPriceTypeXsNum(nXsNum);
		}
	}

	public void SetEditRequest() {
		if (null != mEdit) {
			mEdit.requestFocus();
		}
	}

	public void SetEditDigitalTdxType(Boolean bPrice) {
		if (null != mEdit) {
			mEdit.SetDigitalTdxType(bPrice);
		}
	}
	
	/**
	 * Builds the row only once; later calls return the cached row, so repeated GetShowView calls
	 * reattach the same views.
	 */
	private View InitView() 
	{	
		if(mLayoutTdxLabel != null)
			return mLayoutTdxLabel;

		mLayoutTdxLabel = new RelativeLayout(mContext);
		mLayoutTdxLabel.setId(10);

		LinearLayout.LayoutParams LayoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mLayoutTdxLabel.setLayoutParams(LayoutParam);

		// A suffix narrower than 45 scaled units is doubled. For example, a width of 30 becomes
		// 60. STYLE_NOSUFFIX gives 0, which stays 0, so the suffix container has no width.
		int nSuffix = mSuffixWidth;
		if(nSuffix < tdxAppFuncs.getInstance().GetValueByVRate(45)){
			nSuffix = 2 * mSuffixWidth;
		}

		// The label occupies a square 33 scaled units on each side, with a 15-unit left margin and
		// a 5-unit right margin.
		RelativeLayout.LayoutParams layoutParamsLabel = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(33),tdxAppFuncs.getInstance().GetValueByVRate(33));
		RelativeLayout.LayoutParams layoutParamsView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams layoutParamsSuffix = new RelativeLayout.LayoutParams(
				nSuffix, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParamsLabel.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(15), 0,tdxAppFuncs.getInstance().GetValueByVRate(5), 0);
		layoutParamsView.setMargins(0, 0, 0, 0);
		layoutParamsSuffix.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0),tdxAppFuncs.getInstance().GetValueByVRate(3), tdxAppFuncs.getInstance().GetValueByVRate(5), tdxAppFuncs.getInstance().GetValueByVRate(3));
		RelativeLayout.LayoutParams layoutParamsYyBtnSuffix = new RelativeLayout.LayoutParams(
				nSuffix, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParamsYyBtnSuffix.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0),tdxAppFuncs.getInstance().GetValueByVRate(3), tdxAppFuncs.getInstance().GetValueByVRate(5), tdxAppFuncs.getInstance().GetValueByVRate(3));

		mLayoutLabel = new RelativeLayout(mContext);
		mLayoutLabel.setId(101);
		mLayoutLabel.setLayoutParams(layoutParamsLabel);
		mLayoutLabel.setGravity(Gravity.CENTER_VERTICAL);

		mLayoutView = new RelativeLayout(mContext);
		mLayoutView.setId(102);
		mLayoutView.setLayoutParams(layoutParamsView);
		mLayoutView.setGravity(Gravity.CENTER_VERTICAL);

		mLayoutSuffix = new RelativeLayout(mContext);
		mLayoutSuffix.setId(LAYOUT_SUFFIX);
		mLayoutSuffix.setLayoutParams(layoutParamsSuffix);
		mLayoutSuffix.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		mLayoutSuffix.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mOnBtnClickListener != null){
					mOnBtnClickListener.onClick(mLayoutSuffix);
				}
			}
		});

		if(mBtnType == 1){
			mLayoutYy = new RelativeLayout(mContext);
			mLayoutYy.setId(LAYOUT_YYBTN);
			mLayoutYy.setLayoutParams(layoutParamsYyBtnSuffix);
			mLayoutYy.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			mLayoutYy.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mOnBtnClickListener != null){
						mOnBtnClickListener.onClick(mLayoutYy);
					}
				}
			});
		}
		
		// 0xFFFFFFFF is -1, the value RelativeLayout treats as TRUE for a verb rule.
		layoutParamsLabel.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0xFFFFFFFF);
		layoutParamsLabel.addRule(RelativeLayout.CENTER_VERTICAL);

		// The edit field stretches between the label and the nearest button. With type 1, the
		// order from left to right is label, edit, second button, suffix.
		layoutParamsView.addRule(RelativeLayout.RIGHT_OF, mLayoutLabel.getId());
		if(mBtnType == 1){
			layoutParamsView.addRule(RelativeLayout.LEFT_OF, mLayoutYy.getId());
			// The second button is anchored to the suffix, which is in turn aligned to the
			// parent's right edge.
			layoutParamsYyBtnSuffix.addRule(RelativeLayout.LEFT_OF, mLayoutSuffix.getId());
		}else{
			layoutParamsView.addRule(RelativeLayout.LEFT_OF, mLayoutSuffix.getId());
		}

		layoutParamsSuffix.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0xFFFFFFFF);
		layoutParamsSuffix.addRule(RelativeLayout.CENTER_VERTICAL);

		mLayoutLabel.addView(mTxtLabel);

		mLayoutSuffix.addView(mTxtBtn);
		mLayoutView.addView(mEdit);
		
		if(mBtnType == 1){
			mLayoutYy.addView(mYyTxtBtn);
		}

		mLayoutTdxLabel.addView(mLayoutLabel);
		mLayoutTdxLabel.addView(mLayoutSuffix);
		if(mBtnType == 1){
			mLayoutTdxLabel.addView(mLayoutYy);
		}
		mLayoutTdxLabel.addView(mLayoutView);

		// mBackColor is read only here, so it only affects the first build.
		if (mBackColor == 0) {
			mLayoutTdxLabel.setBackgroundColor(tdxColorSetV2.getInstance().GetMiscColor("BackColor"));
		} else {
			mLayoutTdxLabel.setBackgroundColor(mBackColor);
		}

		return mLayoutTdxLabel;
	}
	
	/**
	 * Each call clears the outer container and re-adds the cached row and the divider.
	 */
	public View GetShowView() {
		RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParam.setMargins(0, 0, 0, 0);

		if (mLayout == null) {
			mLayout = new RelativeLayout(mContext);
			mLayout.setBackgroundColor(Color.rgb(74, 145, 214));
		}
		// The cached row already has this parent after the first call; adding it again without
		// clearing would throw IllegalStateException.
		mLayout.removeAllViews();
		mLayout.addView(InitView(), layoutParam);

		// The divider is created once, one scaled unit tall and aligned to the bottom. It is added
		// after the row so it is drawn above the row.
		if(mDivideView == null){
			RelativeLayout.LayoutParams layoutParamDivideTopView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					tdxAppFuncs.getInstance().GetValueByVRate(1.0f));
			layoutParamDivideTopView.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			mDivideView = new TextView(mContext);
			mDivideView.setBackgroundColor(mDivideColor);
			mDivideView.setLayoutParams(layoutParamDivideTopView);
		}
		mLayout.addView(mDivideView);

		return mLayout;
	}

	/*****************************************************************************
	 函数：	SetLayoutBackgroundColor
	 功能：	设置标签Layout的背景颜色
	 入参：	color 	背景颜色
	 出参：	无。
	 返回：	无
	 ****************************************************************************/
	public void SetLayoutBackgroundColor(int color){
		// After the build, the colour is applied directly and mBackColor is left unchanged; before
		// the build, it is stored for InitView.
		if (mLayoutTdxLabel != null) {
			mLayoutTdxLabel.setBackgroundColor(color);
		} else {
			mBackColor = color;
		}
	}


	/*****************************************************************************
	 函数：	SetEditHintTextColor
	 功能：	设置主标题输入框中提示文字的颜色
	 入参：	color 	颜色
	 出参：	无。
	 返回：	无
	 ****************************************************************************/
	public void SetEditHintTextColor(int color){
		if (mEdit != null) {
			mEdit.setHintTextColor(color);
		}
	}

	/*****************************************************************************
	 函数：	SetDivideColor
	 功能：	设置分条的颜色
	 入参：	color 	颜色
	 出参：	无。
	 返回：	无
	 ****************************************************************************/
	public void SetDivideColor(int color){
		// Colours the outer container, not the divider line; SetLineColor changes the line.
		if(mLayout != null){
			mLayout.setBackgroundColor(color);
		}
	}

	/**
	 * Has no effect until GetShowView has created the divider.
	 */
	public void SetLineColor(int color) {
		if(mDivideView != null){
			mDivideView.setBackgroundColor(color);
		}
	}

	/*****************************************************************************
	 函数：	SetEditTextColor
	 功能：	设置主标题输入框中输入字符的颜色
	 入参：	color 	颜色
	 出参：	无。
	 返回：	无
	 ****************************************************************************/
	public void SetEditTextColor(int color){
		if(mEdit != null){
			mEdit.setTextColor(color);
		}
	}

	/**
	 * Applies to both buttons; the second one is skipped when it was never created.
	 */
	public void SetBtnTextColor(int color){
		if(mTxtBtn != null){
			mTxtBtn.setTextColor(color);
		}

		if(mYyTxtBtn != null){
			mYyTxtBtn.setTextColor(color);
		}
	}

	/**
	 * Returns nSize / scaledDensity; with scaledDensity 3, an input of 36 gives 12.
	 */
	public float GetTextSize(float nSize) {
		float nP = getResources().getDisplayMetrics().scaledDensity;
		return 1.0f * nSize / nP;
	}

	/**
	 * The edit field receives the same id as this view, so it can be found by the id the caller
	 * assigns.
	 */
	@Override
	public void setId(int id) {
		super.setId(id);
		
		if(null != mEdit){
			mEdit.setId(id);
		}
	}

	/**
	 * The image is set as the label's background; a null name is ignored.
	 */
	public void SetImage(String csImgName) {
		if (null != mTxtLabel && null != csImgName) {
			mTxtLabel.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(csImgName));
		}
	}

	public void SetEditHint(String csHintText) {
		if (null != mEdit) {
			mEdit.setHint(csHintText);
		}
	}

	public void SetEditText(String csText) {
		if (null != mEdit) {
			mEdit.setText(csText);
		}
	}

	public void SetEditTypePassword() {
		if (null != mEdit) {
			mEdit.SetTypePassword();
		}
	}

	public void SetInputType(int nInputType) {
		if (null != mEdit) {
			mEdit.setInputType(nInputType);
		}
	}

	public void SetTdxType(int nTdxType) {
		if (null != mEdit) {
			mEdit.SetTdxType(nTdxType);
		}
	}

	public void SetTdxLen(int nLen) {
		if (null != mEdit) {
			mEdit.SetTdxLen(nLen);
		}
	}

	/**
	 * A null text is ignored, leaving the previous text in place.
	 */
	public void SetBtnText(String csText) {
		if (null != mTxtBtn && null != csText) {
			mTxtBtn.setText(csText);
		}
	}

	public void SetYyBtnText(String csText) {
		if (null != mYyTxtBtn && null != csText) {
			mYyTxtBtn.setText(csText);
		}
	}

	public void SetBtnImage(String csImgName) {
		if (null != mTxtBtn && null != csImgName) {
			mTxtBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(csImgName));
		}
	}

	/**
	 * Returns the trimmed text, or "" if the button is missing.
	 */
	public String GetBtnText() {
		if (null != mTxtBtn) {
			return mTxtBtn.getText().toString().trim();
		}
		return "";
	}

	public void SetReadOnly(boolean bReadOnly) {
		if (null != mEdit) {
			mEdit.SetReadOnly(bReadOnly);
		}
	}
	
	/**
	 * Returns the input with surrounding whitespace trimmed, or "" if there is no edit field.
	 */
	public String GetEditText() {
		if (null != mEdit) {
			return mEdit.getText().toString().trim();
		}
		return "";
	}

	/**
	 * Only one listener is kept; a new call replaces the previous one, and null stops click
	 * delivery.
	 */
	public void SetOnEditLabelBtnClickListener(OnEditLabelBtnClickListener listener){
		mOnBtnClickListener = listener;
	}

	/**
	 * The view passed in is the clicked container, not the inner TextView; its id is LAYOUT_SUFFIX
	 * or LAYOUT_YYBTN.
	 */
	public interface OnEditLabelBtnClickListener{
		void onClick(View view);
	}
}
