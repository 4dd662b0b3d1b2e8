/*
 * Builds one group tag: a RelativeLayout holding a left icon button, a text view and a right icon
 * button, with the text stretched between the two icons. Each of the three parts reports clicks to
 * one OnCtrlListener with its own id (1, 2, 3), together with the name and group id last stored by
 * SetText. Callers set the text and icons after construction and display the layout returned by
 * GetShowView.
 */
package com.syvitix.zxgListView;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;

public class V2ZxgFzCtrl
{
	public static interface OnCtrlListener
	{
		public void OnClick(int iID, String szText, String szTag);
	};
	private OnCtrlListener mOnCtrlListener;
	private Context mContext = null;
	
	private RelativeLayout mLayout = null;
	private tdxZdyTextView mTextView = null;
	private ImageButton mRightImage = null;
	private ImageButton mLeftImage  = null;
	/**
	 * Kept apart from the shown text, which also carries the count, so clicks report the bare
	 * name.
	 */
	private String					mszName = "";
	private String					mszGroupID = "";
	
	
	/**
	 * Layout rules are added to the parameter objects after the views take them; they still apply
	 * because each view holds that same object.
	 */
	public V2ZxgFzCtrl(Context context)
	{
		mContext = context;
		mLayout = new RelativeLayout(mContext);
		int iBackColor = tdxColorSetV2.getInstance().GetZbUIColor("BackColor");
		
		//layout 参数
		RelativeLayout.LayoutParams layout_params = new RelativeLayout.LayoutParams(
				 tdxAppFuncs.getInstance().GetValueByVRate(0)
				,tdxAppFuncs.getInstance().GetValueByVRate(0)
				);
		layout_params.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(5),0, tdxAppFuncs.getInstance().GetValueByVRate(0), 0);
		
		//文本参数
		RelativeLayout.LayoutParams text_layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		text_layout_params.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0),0, tdxAppFuncs.getInstance().GetValueByVRate(0), 0);
		
		//图标参数
		RelativeLayout.LayoutParams image_layout_params = new RelativeLayout.LayoutParams(
				tdxAppFuncs.getInstance().GetValueByVRate(25)
				,tdxAppFuncs.getInstance().GetValueByVRate(25)
				);
		image_layout_params.setMargins(0,0, tdxAppFuncs.getInstance().GetValueByVRate(5), 0);
		mLeftImage = new ImageButton(mContext);
		// Ids 1 to 3 let the RIGHT_OF and LEFT_OF rules anchor the text between the icons, and
		// they match the ids sent to the listener.
		mLeftImage.setId(1);
		mLeftImage.setBackgroundColor(iBackColor);
		mLeftImage.setLayoutParams(layout_params);
		mLeftImage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(mOnCtrlListener != null)
				{
					// Reads mszName and mszGroupID at click time, so it reports the values from
					// the latest SetText call.
					mOnCtrlListener.OnClick(1, mszName, mszGroupID);
				}
			}
		});
		
		mTextView = new tdxZdyTextView(mContext);
		mTextView.setId(2);
		mTextView.SetCommboxFlag(true);
		mTextView.setBackgroundColor(iBackColor);
		mTextView.setTextAlign(4352);
		mTextView.setTextColor(tdxColorSetV2.getInstance().GetZbUIColor("IndexTextColor"));
		mTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(32));
		mTextView.setText("");
		mTextView.setLayoutParams(text_layout_params);
		mTextView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(mOnCtrlListener != null)
				{
					mOnCtrlListener.OnClick(2, mszName, mszGroupID);
				}
			}
		});
		
		mRightImage = new ImageButton(mContext);
		mRightImage.setId(3);
		mRightImage.setBackgroundColor(iBackColor);
		mRightImage.setLayoutParams(image_layout_params);
		mRightImage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(mOnCtrlListener != null)
				{
					mOnCtrlListener.OnClick(3, mszName, mszGroupID);
				}
			}
		});
		
		layout_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layout_params.addRule(RelativeLayout.CENTER_VERTICAL);
		image_layout_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		image_layout_params.addRule(RelativeLayout.CENTER_VERTICAL);
		
		text_layout_params.addRule(RelativeLayout.RIGHT_OF, mLeftImage.getId());
		text_layout_params.addRule(RelativeLayout.LEFT_OF, mRightImage.getId());
		
		mLayout.addView(mLeftImage);
		mLayout.addView(mTextView);
		mLayout.addView(mRightImage);
		
		mLayout.setBackgroundColor(iBackColor);
	}
	
	public void SetId(int iID)
	{
		// Sets the id of the outer layout only, not of the three children.
		mLayout.setId(iID);
	}
	
	public void SetBackgroundColor(int iColor)
	{
		if(null != mLayout)
		{
			mLayout.setBackgroundColor(iColor);
		}
	}
	
	public String GetText()
	{
		String szText = "";
		if(null != mTextView)
		{
			szText = mTextView.getText();
		}
		return szText;
	}
	
	/**
	 * A null name or tag keeps the value stored before; a null count becomes empty.
	 */
	public void SetText(String szText, String szGroupNum, String szTag)
	{
		if(null == szGroupNum) {
			szGroupNum = "";
		}
		if(null != szText)
		{
			mszName = szText;
		}
		if(null != szTag) {
			mszGroupID = szTag;
		}
		if(null != mTextView)
		{
			StringBuffer sbText = new StringBuffer();
			sbText.append(szText).append(szGroupNum);
			// Labels longer than 8 characters switch from size 32 to 27, e.g. "Tech(12)" (8) keeps
			// 32 while "Tech(123)" (9) shrinks; a later, shorter label does not restore the larger
			// size.
			if(8 < sbText.length())//文本过长时缩小字号
			{
				mTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(27));
			}

			mTextView.setText(sbText.toString());
		}
	}
	
	public void SetTextColor(int iTextColor)
	{
		if(null != mTextView)
		{
			mTextView.setTextColor(iTextColor);
		}
	}
	
	/**
	 * 设置左边图标
	 */
	public void SetLeftImage(String szResName)
	{
		if(null != mLeftImage)
		{
			mLeftImage.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(szResName));
		}
	}

	/**
	 * 设置右边图标
	 */
	public void SetRightImage(String szResName)
	{
		if(null != mRightImage)
		{
			mRightImage.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(szResName));
		}
	}
	
	/**
	 * 隐藏右边图标
	 */
	public void SetHideRightImage()
	{
		// GONE removes the icon from the layout entirely, and the text is padded on the right by a
		// scaled 30 instead.
		if(null != mRightImage)
		{
			mRightImage.setVisibility(View.GONE);
		}
		if(null != mTextView)
		{
			mTextView.SetPadding(0, 0, 
					tdxAppFuncs.getInstance().GetValueByVRate(30)
					, 0);
		}
	}
	
	public View GetShowView()
	{
		return mLayout;
	}
	
	/**
	 * Replaces any earlier listener; clicks made before one is set are ignored.
	 */
	public void SetOnCtrlListener(OnCtrlListener Listener)
	{
		mOnCtrlListener = Listener;
	}
}
