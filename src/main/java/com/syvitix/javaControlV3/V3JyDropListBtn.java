/*
 * Builds a horizontal LinearLayout with a text label followed by a square arrow image; GetShowView
 * returns it for placement elsewhere. The constructor reads the scaled image size and the top bar
 * font size before initV3JyDropListView creates the children. setText either applies that size
 * directly or, for text split by "\r\n", styles the two parts with spans. changeRightImg replaces
 * the arrow bitmap with a cached picture.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.tdxImageView;
import com.syvitix.javaControl.tdxTextView;

/**
 * 描述：对TopBar中的TextView简单封装，添加图标
 */
public class V3JyDropListBtn {

	private LinearLayout	mLayout;
	private tdxTextView			mTextView;
	private tdxImageView		mRightImgView;

    private Context mContext;
    private int			mRightImgWidth;
    /**
     * Size used by setText; setTextSize updates it so later setText calls use the new size.
     */
    private float		mFontSize = 0;
    
	public V3JyDropListBtn(Context context)
	{
		mContext = context;
		mRightImgWidth = tdxAppFuncs.getInstance().GetValueByVRate(20);
		mFontSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetTopBarFontInfo("Font"));
		
		initV3JyDropListView();
	}
	
	protected void initV3JyDropListView()
	{
		mLayout = new LinearLayout(mContext);
		
		mTextView = new tdxTextView(mContext, 0);
		mTextView.setId(0x01);
		mTextView.setGravity(Gravity.CENTER);
		mTextView.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
		
		mRightImgView = new tdxImageView(mContext);
		mRightImgView.setId(0x02);
		mRightImgView.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("arrow_down"));
		
		// The text wraps its width and fills the height, while the image is a fixed square centred
		// vertically.
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				mRightImgWidth,
				mRightImgWidth);
		params2.gravity = Gravity.CENTER_VERTICAL;
		params2.setMargins(0, 0, 0, 0);
		
		mLayout.setGravity(Gravity.CENTER_VERTICAL);
		mLayout.addView(mTextView, params1);
		mLayout.addView(mRightImgView, params2);
	}
	
	public void setText(String txt)
	{
		if(txt == null)
			return;
		
		// 换行前后的文本使用不同的字体大小和颜色
		if (txt.contains("\r\n"))
		{
			// The first size span covers [0, iIndex), and the colour and 0.8-size spans run from
			// iIndex+1, the '\n', to the end. For example, "AB\r\nCD" gives iIndex 2, the first
			// span covers 0 to 2, and the others cover 3 to 6. AbsoluteSizeSpan(int) measures in
			// pixels.
			int iIndex = txt.indexOf("\r\n");
			
			SpannableString textSpan = new SpannableString(txt);
			AbsoluteSizeSpan firstFontSize = new AbsoluteSizeSpan((int)mFontSize);
			textSpan.setSpan(firstFontSize, 0, iIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			//设置字体颜色
			int iIdx = tdxColorSetV2.getInstance().GetTopBarColor("SubTxtColor");
			ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(iIdx);
			textSpan.setSpan(foregroundColorSpan,iIndex + 1, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			AbsoluteSizeSpan secondFontSize = new AbsoluteSizeSpan((int)(mFontSize * 0.8f));
			textSpan.setSpan(secondFontSize, iIndex+1, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			mTextView.setText(textSpan);
		}
		else
		{
			// With no line break no span is used, and the stored size is set on the view directly.
			mTextView.setText(txt);
			mTextView.setTextSize(mFontSize);
		}
	}
	
	private String getNewString(String tempStr)
	{
		// temp is the prefix up to and including the '\r'. Without "\r\n", indexOf gives -1, temp
		// is empty and the input is returned unchanged. For example, "12345678\r\nX" gives temp
		// "12345678\r", which becomes "123**678\r".
		String temp = tempStr.substring(0, tempStr.indexOf("\r\n") + 1);
		//把temp里第4、5个字符替换为*
		StringBuffer stringBuffer = new StringBuffer(temp);
		if(stringBuffer.length() < 6)
			return tempStr;
		stringBuffer.replace(3, 5, "**");
		String retuStr = tempStr.replace(temp, stringBuffer.toString());
		
		return retuStr;
	}
	
	public void setTextSize(float size)
	{
		mFontSize = size;
		mTextView.setTextSize(size);
	}
	
	public void changeRightImg(String bmpName)
	{
		if(mRightImgView != null)
		{
			// The bitmap is looked up by name in the app's picture cache.
			mRightImgView.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic(bmpName));
		}
	}
	
	public View GetShowView()
	{
		return mLayout;
	}
}
