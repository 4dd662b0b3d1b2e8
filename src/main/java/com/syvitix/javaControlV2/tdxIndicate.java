/*
 * Builds a tappable indicator row: a RelativeLayout with an arrow image pinned to the right, a
 * fixed-width note label to its left, and a main label filling the remaining width. The
 * tdxIndicate object is only a wrapper, so callers must place GetShowView() in their hierarchy.
 * Taps on the layout go to the registered OnTdxIndicateClickListener. The setters change the
 * labels, the note hint and the visibility of the labels and arrow after construction.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;

public class tdxIndicate extends View{
	private Context mContext = null;
	@SuppressWarnings("unused")
	private UIViewBase mOwnerView = null;
	
	private RelativeLayout mLayout = null;
	private TextView mTextView = null;
	private TextView mTextSmView = null;
	private ImageButton mBntIndicate = null;
	
	public interface OnTdxIndicateClickListener {
		public void OnClick(View v);
	}
	private OnTdxIndicateClickListener mOnTdxIndicateClickListener = null;
	
	/**
	 * Passing null stops click forwarding, because the layout's click handler checks for a
	 * listener before calling it.
	 */
	public void SetOnTdxIndicateClickListener(OnTdxIndicateClickListener listener) {
		this.mOnTdxIndicateClickListener = listener;
	}
	
	public tdxIndicate(Context context, UIViewBase ownerView) {
		super(context);
		this.mContext = context;
		this.mOwnerView = ownerView;
		
		mLayout = new RelativeLayout(mContext);
		
		// Sizes and margins come from named size settings scaled by the horizontal rate, while
		// both font sizes are produced in pixels by GetFontSize1080.
		int nImageSize = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("Icon2X") * tdxAppFuncs.getInstance().GetHRate());
		int nEdge = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("Edge") * tdxAppFuncs.getInstance().GetHRate());
		int nSpace = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("SpaceArrow") * tdxAppFuncs.getInstance().GetHRate());
		float nDesFontSize = tdxAppFuncs.getInstance().GetFontSize1080((int) tdxSizeSetV2.getInstance().GetSettingEdge("FontFunc"));
		float nNoteFontSize = tdxAppFuncs.getInstance().GetFontSize1080((int) tdxSizeSetV2.getInstance().GetSettingEdge("FontDes"));
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.setMargins(nEdge, (int) (0 * tdxAppFuncs.getInstance().GetVRate()), (int) ( 0 * tdxAppFuncs.getInstance().GetVRate()), (int) (0 * tdxAppFuncs.getInstance().GetVRate()));
		RelativeLayout.LayoutParams layoutSmParams = new RelativeLayout.LayoutParams((int)(165*tdxAppFuncs.getInstance().GetVRate()), RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutSmParams.setMargins((int) (0 * tdxAppFuncs.getInstance().GetVRate()), (int) (0 * tdxAppFuncs.getInstance().GetVRate()), nSpace, (int) (0 * tdxAppFuncs.getInstance().GetVRate()));
		RelativeLayout.LayoutParams layoutImgParams = new RelativeLayout.LayoutParams(nImageSize, nImageSize);
		layoutImgParams.setMargins((int) (0 * tdxAppFuncs.getInstance().GetVRate()), (int) (0 * tdxAppFuncs.getInstance().GetVRate()), nEdge, (int)(0 * tdxAppFuncs.getInstance().GetVRate()));
		
		
		mTextView = new TextView(context);
		// The ids 1, 2 and 3 exist only so the LEFT_OF rules below can refer to siblings, so they
		// must stay distinct within this layout.
		mTextView.setId(1);
		mTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		mTextView.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("TxtColor"));//文字颜色
		mTextView.setTextSize(GetTextSize(nDesFontSize));
		mTextView.setText("");
		mTextView.setLayoutParams(layoutParams);
		
		mTextSmView = new TextView(context);
		mTextSmView.setId(2);
		mTextSmView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		mTextSmView.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("NoteTxtColor"));//副文字颜色
		mTextSmView.setTextSize(GetTextSize(nNoteFontSize));
		mTextSmView.setText("");
		mTextSmView.setLayoutParams(layoutSmParams);
		
		mBntIndicate = new ImageButton(mContext);
		mBntIndicate.setId(3);
		mBntIndicate.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_hb"));//提示箭头
		// The arrow does not consume touches, so a tap on it reaches the layout's click listener
		// like a tap anywhere else in the row.
		mBntIndicate.setClickable(false);
		mBntIndicate.setLayoutParams(layoutImgParams);
		
		// The rules chain from right to left: arrow at the right edge and centred vertically, note
		// left of the arrow, main text left of the note. These params objects were already
		// attached above, so the rules still apply when the views are added.
		layoutImgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutImgParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutSmParams.addRule(RelativeLayout.LEFT_OF, mBntIndicate.getId());
		layoutParams.addRule(RelativeLayout.LEFT_OF, mTextSmView.getId());
		
		mLayout.addView(mBntIndicate);
		mLayout.addView(mTextSmView);
		mLayout.addView(mTextView);
		
		mLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mOnTdxIndicateClickListener != null) {
					mOnTdxIndicateClickListener.OnClick(view);
				}
			}
		});
		
		mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor1"));
	}
	
	
	
	/**
	 * Applies the colour to the displayed layout as well, since the wrapper itself is never shown.
	 */
	@Override
	public void setBackgroundColor(int color) {
		super.setBackgroundColor(color);
		mLayout.setBackgroundColor(color);
	}



	/**
	 * Converts a pixel size to sp, because TextView.setTextSize(float) interprets its argument as
	 * sp. For example, 42 px at scaledDensity 3.0 gives 14 sp, which renders back as 42 px.
	 */
	public float GetTextSize(float nsize) {
		return (nsize / getResources().getDisplayMetrics().scaledDensity) * 1.0f;
	}
	
	public void SetText(String strText) {
		if (this.mTextView != null) {
			mTextView.setText(strText);
		}
	}
	
	public void SetTextColor(int color) {
		if (this.mTextView != null) {
			mTextView.setTextColor(color);
		}
	}
	/**
	 * The argument is a pixel size and is converted with GetTextSize, matching how the constructor
	 * sizes the main text.
	 */
	public void SetTextSize(float fontSize) {
		if (this.mTextView != null) {
			mTextView.setTextSize(GetTextSize(fontSize));
		}
	}
	
	public void SetTextSm(String strText) {
		if (this.mTextSmView != null) {
			mTextSmView.setText(strText);
		}
	}
	
	public void SetSmTextColor(int color) {
		if (this.mTextSmView != null) {
			mTextSmView.setTextColor(color);
		}
	}
	
	/**
	 * The hint appears only while the note label's text is empty.
	 */
	public void SetHintSm(String strText) {
		if (this.mTextSmView != null) {
			mTextSmView.setHint(strText);
		}
	}
	
	public void setSmVisibility(int visibility) {
		if (this.mTextSmView != null) {
			mTextSmView.setVisibility(visibility);
		}
	}
	
	public View GetShowView() {
		return mLayout;
	}
	
	public void SetImgVisibility(int visibility) {
		if (this.mBntIndicate != null) {
			mBntIndicate.setVisibility(visibility);
		}
	}
}
