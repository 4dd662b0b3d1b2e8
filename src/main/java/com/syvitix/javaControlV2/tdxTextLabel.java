/*
 * Builds a one-row form field: a label on the left, a tappable text area filling the middle, and
 * an optional suffix button on the right, all wrapped in an outer layout whose background shows
 * through a one-unit bottom margin as a divider line. The constructor creates the three TextViews
 * through CreateCtrl, but the layout tree is built only by InitView on the first GetShowView call,
 * which reads mLabelWidth, mLabelHeight and mSuffixWidth at that moment. SetStyle, SetLabelWidth
 * and SetLabelHeight must therefore run before the first GetShowView. Text, color and listener
 * setters work at any time because they go straight to the existing views.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;

public class tdxTextLabel extends View {
	private RelativeLayout mLayout = null;
	private RelativeLayout mLayoutTdxLabel = null;
	private	RelativeLayout mLayoutLabel	= null;
	private	RelativeLayout mLayoutView	= null;
	private	RelativeLayout mLayoutSuffix = null;
	/**
	 * Pixel size for all three TextViews; the constructor replaces this default, and GetTextSize
	 * turns it into sp before it is applied.
	 */
	private float nLabelTextSize = 12.0f;
	private	int	mBackColor	= 0;
	private Handler mHandler = null;
	private Context mContext = null;
	private TextView mTxtLabel = null;
	private ImageView mImageLabel = null;
	private TextView mText = null;
	private TextView mTxtBtn = null;
	private int	mStyle = 1;
	/**
	 * Used as both width and height of the square suffix container; it stays 0 under
	 * STYLE_NOSUFFIX, so the suffix takes no space.
	 */
	private int	mSuffixWidth = 0;
	private	int		mLabelWidth	= 0;
	private	int		mLabelHeight	= 0;
	/**
	 * Fired by taps on the text area, not by the suffix button itself.
	 */
	private OnTextLabelBtnClickListener mOnBtnClickListener = null;
	private boolean mbImageLabelMode = false;
	private String mstrImageLabelName = "";
	public static final int STYLE_NOSUFFIX = 1;
	public static final int STYLE_TEXT = 2;
	public static final int STYLE_BTN = 3;

	public tdxTextLabel(Handler hHandler, Context context) {
		super(context);
		mHandler = hHandler;
		mContext = context;
		// 85% of the app's normal size, e.g. a normal size of 40 gives 34.
		nLabelTextSize = tdxAppFuncs.getInstance().GetNormalSize()*0.85f;
		mTxtLabel	= null;
		mTxtBtn		= null;
		mText		= null;
		mLayout		= new RelativeLayout(mContext);
		mBackColor	= tdxColorSetV2.getInstance().GetDefaultColor("BackColor");

		// The label starts as a square whose side comes from the rate scaling, until SetLabelWidth
		// or SetLabelHeight change either side before the build.
		mLabelWidth		= tdxAppFuncs.getInstance().GetValueByVRate(33);
		mLabelHeight	= mLabelWidth;
		// The views exist from here on, so setters called before GetShowView are not lost.
		CreateCtrl();
	}

	//按钮扩展
	public void SetStyle(int nStyle, int nWidth){
		// Any style other than STYLE_NOSUFFIX keeps nWidth as the suffix size; it only counts if
		// set before InitView builds the layout.
		mStyle = nStyle;
		if (mStyle == STYLE_NOSUFFIX)
			mSuffixWidth = 0;
		else mSuffixWidth = nWidth;
	}
	//设置图片
	public void SetImageLabelModel(String resName) {
		if(resName != null && !resName.isEmpty()) {
			mbImageLabelMode = true;
			mstrImageLabelName = resName;
		} else mbImageLabelMode = false;
	}

	private void CreateCtrl() {
		// One params object is shared by the three TextViews, so each fills its own container.
		LinearLayout.LayoutParams tParentParam = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mTxtLabel = new TextView(mContext);
		mTxtLabel.setTypeface(tdxAppFuncs.getInstance().GetFontFace(9));
		mTxtLabel.setTextColor(tdxAppFuncs.getInstance().GetXtColorSet("CTRL_TextColor"));
		mTxtLabel.setGravity(Gravity.LEFT | Gravity.CENTER);
		mTxtLabel.setSingleLine(true);
		mTxtLabel.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		// setTextSize takes sp, so the pixel size is converted first.
		mTxtLabel.setTextSize(GetTextSize(nLabelTextSize));
		mTxtLabel.setLayoutParams(tParentParam);

		mText = new TextView(mContext);
		mText.setTypeface(tdxAppFuncs.getInstance().GetFontFace(9));
		mText.setTextColor(tdxAppFuncs.getInstance().GetXtColorSet("JY_LabelTextColor"));
		mText.setGravity(Gravity.LEFT | Gravity.CENTER);
		mText.setSingleLine(true);
		mText.setPadding(tdxAppFuncs.getInstance().GetMarginLeft(), 0, tdxAppFuncs.getInstance().GetMarginLeft(), 0);
		mText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		mText.setTextSize(GetTextSize(nLabelTextSize));
		mText.setLayoutParams(tParentParam);
		// The listener sits on the text area; the suffix button has none, so a tap on it passes to
		// the text area beneath.
		mText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap does nothing until a listener has been set.
				if(mOnBtnClickListener != null)
					mOnBtnClickListener.onClick(v);
			}
		});

		mTxtBtn = new TextView(mContext);
		mTxtBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("yht_button"));
		mTxtBtn.setTypeface(tdxAppFuncs.getInstance().GetFontFace(9));
		mTxtBtn.setTextColor(tdxAppFuncs.getInstance().GetXtColorSet("CTRL_BtnTextColor"));
		mTxtBtn.setGravity(Gravity.CENTER);
		mTxtBtn.setSingleLine(true);
		mTxtBtn.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		mTxtBtn.setTextSize(GetTextSize(nLabelTextSize));
		mTxtBtn.setLayoutParams(tParentParam);
	}

	private View InitView() {
		// The tree is built once and reused, so later GetShowView calls return the same views with
		// all text and colors already set.
		if (mLayoutTdxLabel != null)
			return mLayoutTdxLabel;
		mLayoutTdxLabel = new RelativeLayout(mContext);
		mLayoutTdxLabel.setId(10);
		LinearLayout.LayoutParams tParentParam = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mLayoutTdxLabel.setLayoutParams(tParentParam);
		RelativeLayout.LayoutParams tLabelParam = new RelativeLayout.LayoutParams(
				mLabelWidth, mLabelHeight);
		RelativeLayout.LayoutParams tViewParam = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams tSuffixParam = new RelativeLayout.LayoutParams(
				mSuffixWidth, mSuffixWidth);

		tLabelParam.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(5), 0, tdxAppFuncs.getInstance().GetValueByVRate(5), 0);
		tViewParam.setMargins(0, 0, 0, 0);
		tSuffixParam.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0),
				tdxAppFuncs.getInstance().GetValueByVRate(3), tdxAppFuncs.getInstance().GetValueByVRate(5),
				tdxAppFuncs.getInstance().GetValueByVRate(3));

		mLayoutLabel = new RelativeLayout(mContext);
		// The RIGHT_OF rule on the text area refers to this ID, so it must stay unique among the
		// siblings.
		mLayoutLabel.setId(101);
		mLayoutLabel.setLayoutParams(tLabelParam);
		mLayoutLabel.setGravity(Gravity.CENTER_VERTICAL);

		mLayoutView = new RelativeLayout(mContext);
		mLayoutView.setId(102);
		mLayoutView.setLayoutParams(tViewParam);
		mLayoutView.setGravity(Gravity.CENTER_VERTICAL);

		mLayoutSuffix = new RelativeLayout(mContext);
		mLayoutSuffix.setId(103);
		mLayoutSuffix.setLayoutParams(tSuffixParam);
		mLayoutSuffix.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

		tLabelParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		tLabelParam.addRule(RelativeLayout.CENTER_VERTICAL);
		// The text area fills everything to the right of the label; the suffix is added after it
		// so that it stays on top on the right edge.
		tViewParam.addRule(RelativeLayout.RIGHT_OF, mLayoutLabel.getId());
		tSuffixParam.addRule(RelativeLayout.ABOVE, RelativeLayout.TRUE);
		tSuffixParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
		tSuffixParam.addRule(RelativeLayout.CENTER_VERTICAL);

		mLayoutLabel.addView(mTxtLabel);
		mLayoutSuffix.addView(mTxtBtn);
		mLayoutView.addView(mText);
		mLayoutTdxLabel.addView(mLayoutLabel);
		mLayoutTdxLabel.addView(mLayoutView);
		mLayoutTdxLabel.addView(mLayoutSuffix);
		// Applying mBackColor here lets a SetLayoutBackgroundColor call made before the build
		// still take effect.
		mLayoutTdxLabel.setBackgroundColor(mBackColor);
		return mLayoutTdxLabel;
	}

	public View GetShowView() {
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// The one-unit bottom margin leaves a strip of mLayout's background visible below the row,
		// which acts as the divider.
		param.setMargins(0, 0, 0, tdxAppFuncs.getInstance().GetValueByVRate(1));
		if (mLayout == null) {
			mLayout = new RelativeLayout(mContext);
			mLayout.setBackgroundColor(Color.rgb(74, 145, 214));
		}
		// A view can have only one parent, so the cached tree is detached before it is added
		// again; otherwise addView would throw.
		mLayout.removeAllViews();
		mLayout.addView(InitView(), param);
		return mLayout;
	}

	public void SetLayoutBackgroundColor(int nBackColor) {
		// Stored as well as applied, so that InitView uses it if the layout is not yet built.
		mBackColor = nBackColor;
		if(mLayoutTdxLabel != null)
			mLayoutTdxLabel.setBackgroundColor(nBackColor);
	}

	public void SetDivideColor(int nColor) {
		// The color shows only in the bottom margin strip left below the inner layout.
		if(mLayout != null)
			mLayout.setBackgroundColor(nColor);
	}

	public float GetTextSize(float size) {
		// Dividing by scaledDensity gives sp that setTextSize scales back, e.g. 30 px at
		// scaledDensity 3 becomes 10 sp, which renders as 30 px.
		float fDensity = getResources().getDisplayMetrics().scaledDensity;
		float resTextSize = size / fDensity * 1f;
		return resTextSize;
	}

	public void SetImage(String imgName){
		// A null name leaves the current background in place.
		if (mTxtLabel == null || imgName == null) return;
		mTxtLabel.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(imgName));
	}

	public void SetLabelWidth(int nLabelWidth) {
		// Read only by InitView, so it has no effect after the first GetShowView.
		mLabelWidth = nLabelWidth;
	}

	public void SetLabelHeight(int nLabelHeight) {
		mLabelHeight = nLabelHeight;
	}

	public void SetLabelTxt(String strText) {
		if (mTxtLabel == null || strText == null) return;
		mTxtLabel.setText(strText);
	}

	public void SetLabelTxtColor(int nColor) {
		if (mTxtLabel != null)
			mTxtLabel.setTextColor(nColor);
	}

	public void SetTextColor(int nColor) {
		if (mText != null)
			mText.setTextColor(nColor);
	}

	public void SetTextHintColor(int nColor) {
		if (mText != null)
			mText.setHintTextColor(nColor);
	}

	public void SetTextHint(String strText) {
		if (mText != null)
			mText.setHint(strText);
	}

	public void SetText(String strText) {
		if (mText != null)
			mText.setText(strText);
	}

	@Override
	public void setId(int nId) {
		super.setId(nId);
		// The text area gets the same ID, so a findViewById with this ID reaches mText.
		if (mText != null) {
			mText.setId(nId);
		}
	}

	public void SetBtnText(String strText) {
		if (mTxtBtn == null || strText == null) return;
		mTxtBtn.setText(strText);
	}

	public void SetBtnImage(String strImgName) {
		if (mTxtBtn == null || strImgName == null) return;
		mTxtBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(strImgName));
	}

	public String GetBtnText(){
		String result = "";
		if (mTxtBtn != null)
			result = mTxtBtn.getText().toString().trim();
		return result;
	}

	public String GetText(){
		String result = "";
		if (mText != null)
			result = mText.getText().toString().trim();
		return result;
	}

	public void setLRMargin(int nLMargin, int nRMargin) {
		RelativeLayout.LayoutParams params = null;
		// Before the first GetShowView both containers are null and the call does nothing; only
		// the label's left margin and the suffix's right margin change.
		if (mLayoutLabel != null) {
			params = (RelativeLayout.LayoutParams)mLayoutLabel.getLayoutParams();
			params.leftMargin = nLMargin;
			mLayoutLabel.setLayoutParams(params);
		}
		if (mLayoutSuffix != null){
			params = (RelativeLayout.LayoutParams)mLayoutSuffix.getLayoutParams();
			params.rightMargin = nRMargin;
			mLayoutSuffix.setLayoutParams(params);
		}
	}

	//按钮事件监听
	public void SetOnTextLabelBtnClickListener(OnTextLabelBtnClickListener onListener){
		mOnBtnClickListener = onListener;
	}

	//定义按钮事件监听器
	public interface OnTextLabelBtnClickListener{
		public void onClick(View v);
	}
}
