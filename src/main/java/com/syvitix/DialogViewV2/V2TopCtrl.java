/*
 * Builds a top bar as a RelativeLayout: a back control pinned left, a title centered, and a right
 * text or icon pinned right, all vertically centered and colored from the top-bar color set.
 * Tapping any of the three calls that control's own listener callback and then the shared OnClick.
 * Nothing happens while no listener is set. Setters change the title, right text, images and
 * background after construction.
 */
package com.syvitix.DialogViewV2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;

public class V2TopCtrl {
	private Context mContext=null;
	private RelativeLayout mLayout=null;
	private tdxZdyTextView mTextView=null;
	private TextView mRightText=null;
	private TextView mLeftText=null;

	private OnTopCtrlListener mOnTopCtrlListener=null;
	/**
	 * Each tap produces two calls, the specific callback first and then OnClick. OnClick therefore
	 * suits handling shared by all three controls.
	 */
	public interface OnTopCtrlListener{		
		public void OnLeftClick();
		public void OnRightClick();
		public void OnTextClick();
		public void OnClick();
	}
	
	public V2TopCtrl(Context context)
	{
		mContext=context;
		
		mLayout=new RelativeLayout(mContext);
		int iTxtColor=tdxColorSetV2.getInstance().GetTopBarColor("TxtColor");
		int iBackColor=tdxColorSetV2.getInstance().GetTopBarColor("BackColor");
		int iCtrlTxtColor=tdxColorSetV2.getInstance().GetTopBarColor("CtrlTxtColor");
		tdxColorSetV2.getInstance().GetZbUIColor("BtnTxtColor_Sel");
		
		// The left control has a fixed scaled width. The title takes a third of the screen width
		// and the right text a quarter, and all three are full height.
		RelativeLayout.LayoutParams LeftParams = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(80),ViewGroup.LayoutParams.MATCH_PARENT);
		LeftParams.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(28), 0, tdxAppFuncs.getInstance().GetValueByVRate(3), 0);
		RelativeLayout.LayoutParams CenterParams = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()/3,ViewGroup.LayoutParams.MATCH_PARENT);
		CenterParams.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(3), 0, 0, 0);
		RelativeLayout.LayoutParams RightParams = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()/4,ViewGroup.LayoutParams.MATCH_PARENT);
		RightParams.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(15), 0);
		
		Drawable backImage=tdxAppFuncs.getInstance().GetResDrawable("img_back");
		// setCompoundDrawables draws using the drawable's own bounds, so they must be set first or
		// the back icon has no size.
		backImage.setBounds(0,0, tdxAppFuncs.getInstance().GetValueByVRate(30),tdxAppFuncs.getInstance().GetValueByVRate(30));
		
		mLeftText=new TextView(mContext);
		mLeftText.setTextColor(iCtrlTxtColor);
		mLeftText.setTextSize(tdxAppFuncs.getInstance().GetTextSize(40));
		mLeftText.setGravity(Gravity.LEFT);
		mLeftText.setLayoutParams(LeftParams);
		mLeftText.setCompoundDrawables(backImage, null, null, null);
		mLeftText.setCompoundDrawablePadding(tdxAppFuncs.getInstance().GetValueByVRate(0));
		mLeftText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {				
				if(mOnTopCtrlListener!=null) {
					mOnTopCtrlListener.OnLeftClick();
					mOnTopCtrlListener.OnClick();
				}
			}
        });
		
		mTextView=new tdxZdyTextView(mContext);
		mTextView.SetCommboxFlag(true);
		mTextView.setBackgroundColor(iBackColor);
		//tdxZdyTextView自定义的对齐方式
		mTextView.setTextAlign(4352);
		mTextView.setTextColor(iTxtColor);
		mTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(38));
		mTextView.setText("");
		mTextView.setLayoutParams(CenterParams);
		mTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {		
				if(mOnTopCtrlListener!=null) {
					mOnTopCtrlListener.OnTextClick();
					mOnTopCtrlListener.OnClick();
				}
			}
        });
		
		mRightText=new TextView(mContext);
		mRightText.setTextColor(iCtrlTxtColor);
		mRightText.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(38)));
		mRightText.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		mRightText.setLayoutParams(RightParams);
		//setCompoundDrawablePadding 只设置单个图片padding对齐用
		mRightText.setCompoundDrawablePadding(tdxAppFuncs.getInstance().GetValueByVRate(5));
		mRightText.setText("");
		mRightText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {				
				if(mOnTopCtrlListener!=null) {
					mOnTopCtrlListener.OnRightClick();
					mOnTopCtrlListener.OnClick();
				}
			}
        });
		
		// Rules are added to params objects that are already attached through setLayoutParams.
		// This works because each view holds the same object, and addView without params keeps
		// them.
		LeftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		LeftParams.addRule(RelativeLayout.CENTER_VERTICAL);
		
		RightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		RightParams.addRule(RelativeLayout.CENTER_VERTICAL);
		
		// The title is centered in the parent, so it stays in the middle whatever widths the left
		// and right controls have.
		CenterParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		mLayout.addView(mLeftText);
		mLayout.addView(mTextView);
		mLayout.addView(mRightText);
		
		mLayout.setBackgroundColor(iBackColor);
	}
	
	public void SetId(int iID)
	{
		// Gives the bar an id so that sibling views in a RelativeLayout parent can be positioned
		// relative to it.
		mLayout.setId(iID);
	}

	public void SetBackgroundColor(int iColor)
	{
		if(mLayout!=null) mLayout.setBackgroundColor(iColor);
	}
	
	public void SetText(String strText)
	{
		if(mTextView!=null) mTextView.setText(strText);
	}
	
	public void SetTextColor(int iColor)
	{
		if(mTextView!=null) mTextView.setTextColor(iColor);
	}
	
	public void SetLeftImageBack(String imageName)
	{
		// Sets a background behind the left control, while the back icon set in the constructor
		// stays as its compound drawable.
		if(mLeftText!=null) mLeftText.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(imageName));
	}
	
	public void SetRightText(String strText){
		if(mRightText!=null) mRightText.setText(strText);
	}
	
	public void SetRightImageText(String imageName)
	{
		if(mRightText!=null){
			Drawable backImage=tdxAppFuncs.getInstance().GetResDrawable(imageName);
			// The icon is 20 scaled units square, smaller than the 30-unit back icon. Setting it
			// replaces any earlier right icon, and the text stays.
			backImage.setBounds(0,0, tdxAppFuncs.getInstance().GetValueByVRate(20),tdxAppFuncs.getInstance().GetValueByVRate(20));
			//图片显示在文字右侧
			mRightText.setCompoundDrawables(null, null, backImage, null);
		}
	}
	public void SetRightImageBack(String imageName)
	{
		// Replaces only the background, so the right text and any compound icon remain.
		if(mRightText!=null) mRightText.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(imageName));
	}
	
	public View GetShowView() {
        return mLayout;
    }
	
	public void SetOnTopCtrlListener(OnTopCtrlListener Listener)
	{
		// Only one listener is kept, and a later call replaces it. Passing null stops all click
		// callbacks.
		mOnTopCtrlListener=Listener;
	}
}
