/*
 * Wraps one text view as a grid column header that shows plain text or a two-line styled caption,
 * and that can also act as a clickable button. setText splits the text at the first CRLF. The
 * first line gets the stored font size. The rest gets a color from the shared color set at 80% of
 * that size. SetType switches between text and button modes, and button mode forwards clicks with
 * a stored native pointer to the owner view. setTextSize should be called before setText, because
 * the spans read mFontSize, which is 0 until it is set.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;

public class tdxGridHeader {
	
	/**
	 * Header modes given to SetType, which acts only on the first two; any other value leaves the
	 * current mode and listener unchanged.
	 */
	public static final int TDXGRIDHEADER_TXT = 1;
	public static final int TDXGRIDHEADER_BTN = 2;
	public static final int TDXGRIDHEADER_GGSWITCH = 3;
	
	protected tdxTextView mTxtView = null; //保存生产控件的view
	
	protected int mType = TDXGRIDHEADER_TXT;
	
	/**
	 * Handle passed back to the owner on clicks; set only in button mode, and cleared to 0 in text
	 * mode.
	 */
	private long mNativePtr = 0;
	protected UIViewBase mOwnerView = null;
	/**
	 * Last value given to setTextSize, reused as the base size for the spans built in setText.
	 */
	protected float mFontSize = 0;
	
	private static final int TDXGRIDHEADER_TXTVIEW = 1;
	
	public tdxGridHeader(Context mContext,UIViewBase view)
	{
		this.mTxtView = new tdxTextView(mContext, 0);
		this.mTxtView.setId(TDXGRIDHEADER_TXTVIEW);
		this.mTxtView.SetCommboxFlag(true);
		this.mOwnerView = view;
	}
	
	public View GetShowView()
	{
		return this.mTxtView;
	}
	
	public void setText(String text)
	{
		String keyString = "\r\n";
		String subTxt = null;
		Boolean gpxx = false;
		Spannable span = null;
		// Text without a CRLF is shown unchanged, while null keeps the previous text.
		if (text == null || text.contains(keyString) == false)
		{
			if (text != null)
			{
				mTxtView.setText(text);	
			}
			return;
		}
		//动态表头的形式
		int keyIndex = text.indexOf(keyString);
		
		// The marker is removed before styling and keyIndex is found again because the removal
		// shifts positions, e.g. "gpxx:A\r\n+1" becomes "A\r\n+1" with keyIndex 1.
		if (text.contains("gpxx:"))
		{
			text = text.replace("gpxx:", "");
			keyIndex = text.indexOf(keyString);
			gpxx = true;
		}
		
		span = new SpannableString(text);

		//第一行大字
		span.setSpan(new AbsoluteSizeSpan((int)this.mFontSize), 0, keyIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  	
	
		int color = 0;
		// "+" is checked before "-", so text containing both is colored Up; text with neither is
		// colored Level.
		if (gpxx)
		{
			subTxt = text.substring(keyIndex+2);
			color = tdxColorSetV2.getInstance().GetTopBarColor("Level");
			if (subTxt.contains("+"))
			{
				color = tdxColorSetV2.getInstance().GetTopBarColor("Up");
			}
			else
			if (subTxt.contains("-"))
			{
				color = tdxColorSetV2.getInstance().GetTopBarColor("Down");
				
			}
		}else
		{
			color = tdxColorSetV2.getInstance().GetTopBarColor("SubTxtColor");
		}

		// The spans start at keyIndex+1, so they cover the '\n' and everything after it; with
		// mFontSize 20 this part is sized 16.
		span.setSpan(new ForegroundColorSpan(color), keyIndex+1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		span.setSpan(new AbsoluteSizeSpan((int)(this.mFontSize*0.8f)), keyIndex+1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		
		this.mTxtView.setText(span);
	}

	public void SetJyTitle(String sTitle)
	{
		// Only a single-line title is applied, and it replaces just the first line of the current
		// header.
		if(sTitle==null||sTitle.contains("\r\n")){
			return;
		}
		String strOld=mTxtView.getText().toString();
		if(strOld==null){
			return;
		}
		int iCut=strOld.indexOf("\r\n");
		// When the current text has no CRLF, a non-empty title replaces it whole and an empty
		// title leaves it as is.
		if(!sTitle.isEmpty() && iCut< 0){
			mTxtView.setText(sTitle);
		}
		if(iCut<0){
			return;
		}
		// String.replace swaps every occurrence of the old first line, so the second line is kept
		// unless it contains the same text.
		String strJyTitle=strOld.substring(0, iCut);
		strOld=strOld.replace(strJyTitle, sTitle);
		mTxtView.setText(strOld);
	}

	
	public void setTextSize(float textSize)
	{
		this.mFontSize = textSize;
		this.mTxtView.setTextSize(textSize);
	}
	
	public void setTextColor(int color)
	{
		this.mTxtView.setTextColor(color);
	}
	
	public void setGravity(int gravity)
	{
		this.mTxtView.setGravity(gravity);
	}
	
	public void setLayoutParams(ViewGroup.LayoutParams params)
	{
		this.mTxtView.setLayoutParams(params);
	}
	
	public void setId(int id)
	{
		this.mTxtView.setId(id);
	}
	
	public int getId()
	{
		return this.mTxtView.getId();
	}
	
	public int GetType()
	{
		return mType;
	}
	
	public void SetType(int type, long nativePtr)
	{
		if (type == TDXGRIDHEADER_TXT)
		{
			this.mType = TDXGRIDHEADER_TXT;
			this.mNativePtr = 0;
			this.mTxtView.setOnClickListener(null);
			this.mTxtView.setBackgroundDrawable(null);
			
		}else
		if (type == TDXGRIDHEADER_BTN)
		{
			this.mType = TDXGRIDHEADER_BTN;
			this.mNativePtr = nativePtr;
			this.mTxtView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_topbar_scxz"));
			// On a click, the header id and the stored pointer are sent to the owner view, if
			// there is one.
			this.mTxtView.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View arg0) {
					if (mOwnerView != null)
					{
						//通知所属视图表头按钮被点击
						mOwnerView.SendNotify(1342177362, mTxtView.getId(), mNativePtr, 0);
					}					
				}
			});
			this.mNativePtr = nativePtr;
		}
	}
	
}
