/*
 * Builds one menu cell by inflating a layout that holds an image, a spacer text and a caption,
 * sized from the screen width and the normal font height. The displayed view is the inflated
 * layout returned by GetItemView, not this View itself. SetMenuItemInfo stores the click id, the
 * flags and the picture, and shortens long captions. OnGridViewClick later sends those values to
 * the owner view and, in pad style with the full-screen flag set, posts a message to the app
 * handler.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.ControlUtil.R;

public class tdxMenuItem extends View
{
	private tdxMenuImageView mImage = null;
	private TextView mText = null;
	private TextView mSapceText = null;
	private int nClickId = -1;
	private int mFullScreen = 0;		//是否要全屏
	private View mLayoutView = null;	
	private UIViewBase mOwnerView = null;
	private int mIsCataLog = 0;
	private String mStrPic = null;
	private int mUpdateFlag = 0;			// 标识按钮是否需要更新
	private boolean mbState = false;
	private int mImageSize = 0;
	public tdxMenuItem(Context context,UIViewBase pOwerView)
	{
		super(context);
		mOwnerView = pOwerView;
		mLayoutView = LayoutInflater.from(context).inflate(R.layout.menuitem, null);
		mLayoutView.setClickable(false);
		mImage = (tdxMenuImageView) (mLayoutView.findViewById(R.id.ItemImage));
		mImage.setClickable(false);
		
		// Text height from the normal paint size; the spacer gets 0.3 of it and the caption 1.22
		// of it.
		int nTextHeight = getFontHeight((int)tdxAppFuncs.getInstance().GetPaintNormalSize());
		//图片的大小为四分之一的屏幕宽度减掉一个按分辨率缩放的固定像素
		int nImageSize = tdxAppFuncs.getInstance().GetWidth()/4 - (int)(tdxAppFuncs.getInstance().GetHRate()*30);
		mImageSize = nImageSize; 
		ViewGroup.LayoutParams param = mImage.getLayoutParams();
		// The image is square; for example a 1080 px width and a rate of 1.5 give 270 - 45 = 225
		// px per side.
		param.width = nImageSize;
		param.height = nImageSize;
		mImage.SetImageSize(nImageSize);
		
		mSapceText = (TextView)(mLayoutView.findViewById(R.id.SpaceText));
		mSapceText.setClickable(false);
		mSapceText.setTextColor(Color.WHITE);
	    param = mSapceText.getLayoutParams();
		param.height = (int) (nTextHeight * 0.3);
		
		mText = (TextView)(mLayoutView.findViewById(R.id.ItemText));
		mText.setClickable(false);
		mText.setTextColor(tdxColorSetV2.getInstance().GetDefaultColor("TxtColor"));
		mText.setTextSize(this.GetTextSize((int)(0.75 * tdxAppFuncs.getInstance().GetNormalSize()))); //字号缩小为常规字号的0.75倍
		mText.setSingleLine(true);
	    ViewGroup.LayoutParams param1 = mText.getLayoutParams();
		param1.height = (int) (nTextHeight*1.22);
	}
	
	/**
	 * TextView.setTextSize(float) reads its argument as sp, so dividing a pixel size by
	 * scaledDensity keeps the rendered size in pixels; for example 36 px at density 3.0 becomes 12
	 * sp.
	 */
	public float GetTextSize(float textSize)
	{
		float scaleTextSize = textSize/getResources().getDisplayMetrics().scaledDensity;
		return scaleTextSize;
	}
	
	/**
	 * Returns the rounded-up distance from the font's top to its descent at that paint size;
	 * negative sizes give 0.
	 */
	public int getFontHeight(int nTextSize)
	{
		if (nTextSize < 0)
		{
			return 0;
		}
		Paint paint = new Paint();
		paint.setTextSize(nTextSize);
		Paint.FontMetrics fm = paint.getFontMetrics(); 
		return (int)Math.ceil(fm.descent - fm.top); 
	}
	
	public void SetTextColor(int nColor)
	{
		mText.setTextColor(nColor);
	}
	
	/**
	 * Edits the existing LayoutParams in place, so the new height applies at the next layout pass.
	 */
	public void SetSapceTxtHeight(int nHeight){
		ViewGroup.LayoutParams param = mSapceText.getLayoutParams();
		param.height = nHeight;
	}
	
	public void ResetImage()
	{
		if (mStrPic != null)
		{
		}
	}
	
	public void SetMenuItemInfo(String strPic, int nClickId, String strText, int nIsCatalog, int nFullScreen, int nUpdateFlag)
	{
		// A null picture or null text leaves the earlier picture or caption unchanged, while the
		// click id and the flags are always overwritten.
		if(null != strPic)
		{
			mStrPic = strPic;
			mImage.SetDrawPicName(strPic);
		}
		this.nClickId = nClickId;
		this.mFullScreen = nFullScreen;
		this.mIsCataLog = nIsCatalog;
		this.mUpdateFlag = nUpdateFlag;
		
		if(null != strText)
		{
			//超过7个字时只显示前6个字
			if(7 < strText.length())
			{
				// An 8-character caption becomes its first 6 characters plus "...", while a
				// 7-character caption is shown whole.
				mText.setText(strText.substring(0, 6) + "...");
			}
			else
			{
				mText.setText(strText);
			}
		}
	}
	
	public View GetItemView()
	{
		return mLayoutView;
	}
	
	public int GetCatalogFlag()
	{
		return mIsCataLog;
	}
	
	public int GetClickId()
	{
		return nClickId;
	}
	
	/**
	 * Both pad style and a positive full-screen flag are needed.
	 */
	public boolean isNeedFullScreen()
	{
		//加个判定， 如果是手机模式，不会全屏
		return (tdxAppFuncs.getInstance().IsPadStyle() && mFullScreen > 0);
	}
	
	public void OnGridViewClick()
	{
		// Without an owner view nothing is sent, not even the full-screen message.
		if(null != mOwnerView)
		{
			tdxParam Juparam = new tdxParam();
			// Slots 0 and 1 carry the click id and the catalog flag as strings; slot 2 carries the
			// displayed caption, which may already be cut to 6 characters plus "...".
			Juparam.setTdxParam(0, 0, String.valueOf(nClickId));
			Juparam.setTdxParam(1, 0, String.valueOf(mIsCataLog));	
			Juparam.setTdxParam(2, 3, mText.getText().toString().trim());
			
			// The owner is notified before the full-screen message is posted.
			mOwnerView.SendNotify(1342177298, Juparam, 0L);
			
			if(isNeedFullScreen())
			{
			    //全屏
			    Message message = new Message();
			    message.what = 1342177321;
			    tdxAppFuncs.getInstance().GetHandler().sendMessage(message);
			}
		}
	}
}
