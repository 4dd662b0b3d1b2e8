/*
 * Builds a title bar as a RelativeLayout that holds an OK button on the left, a centred title and
 * a cancel button on the right, and hands that layout out through getView. Nothing is ever added
 * to the tdxTitleBar view itself, so callers must place the layout that getView returns. Both
 * buttons report clicks to the owner through SendNotify with the same notify code and their own id
 * as the first argument. The style passed to the constructor decides which buttons stay in the
 * layout.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;

public class tdxTitleBar extends View
{	
	public static final int TDXTITLBAR_BTNOK = 1;
	public static final int TDXTITLBAR_BTNCANCEL = 2;
	public static final int TDXTITLBAR_TVTITLE	= 3;
	
	public static final int TDXTITLBAR_STYLE_NONE	   = 0x00000001;
	public static final int TDXTITLBAR_STYLE_OK 	   = 0x00000002;
	public static final int TDXTITLBAR_STYLE_CANCEL    = 0x00000003;
	public static final int TDXTITLBAR_STYLE_BOTH	   = 0x00000004;
	
	/**
	 * May be null, in which case button clicks are ignored.
	 */
	private UIViewBase mOwnerView = null;
	

	/**
	 * 外层布局
	 */
	protected RelativeLayout mlayout;
	
	/**
	 * 第一个确认按钮
	 */
	protected tdxButton mImageOK = null;
	/**
	 * 取消按钮
	 */
	protected tdxButton mImageCancel = null;
	
	/**
	 * 标题
	 */
	protected tdxTextView mTextTitle = null;
	
	/**
	 * 第一个确认按钮布局参数 
	 */
	protected RelativeLayout.LayoutParams LP_OK = null;
	
	/**
	 * 取消按钮布局参数
	 */
	protected RelativeLayout.LayoutParams LP_CANCEL = null;
	
	/**
	 * 标题布局参数
	 */
	protected RelativeLayout.LayoutParams LP_TVTITLE = null;
	
	public tdxTitleBar(Context context, UIViewBase owner, int type) {
		super(context);

		mlayout = null;
		mImageOK = null;
		mImageCancel = null;
		mTextTitle = null;
		LP_OK = null;
		LP_CANCEL = null;
		LP_TVTITLE = null;
		mOwnerView = owner;
		mImageOK = new tdxButton(context);
		// The id is also the value sent to the owner when this button is clicked.
		mImageOK.setId(TDXTITLBAR_BTNOK);
		mImageOK.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0) 
			{
				if(mOwnerView!=null)mOwnerView.SendNotify(1342177315, TDXTITLBAR_BTNOK, 0, 0);
			}
		});
		
		mImageCancel = new tdxButton(context);
		mImageCancel.setId(TDXTITLBAR_BTNCANCEL);
		mImageCancel.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				if(mOwnerView!=null)mOwnerView.SendNotify(1342177315, TDXTITLBAR_BTNCANCEL, 0, 0);
			}
		});
		
		// Align type 1 makes the title centred, single-line and ellipsised at the end.
		mTextTitle = new tdxTextView(context, 1);
		mTextTitle.setId(TDXTITLBAR_TVTITLE);
		
		// The widths of 75 and 160 are plain pixels and are not scaled by screen density.
		LP_OK = new RelativeLayout.LayoutParams(75,RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_OK.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		LP_CANCEL = new RelativeLayout.LayoutParams(75, RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_CANCEL.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		LP_TVTITLE = new RelativeLayout.LayoutParams(160, RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_TVTITLE.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		
		mImageOK.setLayoutParams(LP_OK);
		mImageOK.setText("确定");
		mImageOK.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		mImageOK.SetResName("textbutton","textbutton_p");
		mImageCancel.setLayoutParams(LP_CANCEL);
		mImageCancel.setText("取消");
		mImageCancel.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
		mImageCancel.SetResName("textbutton","textbutton_p");
		mTextTitle.setLayoutParams(LP_TVTITLE);
		mTextTitle.setText("测试标题");
		
		mlayout = new RelativeLayout(context);
		mlayout.addView(mImageOK);
		mlayout.addView(mTextTitle);
		mlayout.addView(mImageCancel);
		mlayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_menu_bar"));
		
		// Runs only after all three views are added, since it works by removing views from the
		// layout.
		initTitleBar(type);
	}
	
	public View getView()
	{
		return mlayout;
	}
	
	private void initTitleBar(int type)
	{
		// STYLE_OK keeps only OK, STYLE_CANCEL keeps only cancel and STYLE_BOTH keeps both;
		// STYLE_NONE and any unknown value remove both buttons and leave just the title.
		switch(type)
		{
		case TDXTITLBAR_STYLE_OK:
			mlayout.removeView(mImageCancel);
			break;
		case TDXTITLBAR_STYLE_CANCEL:
			mlayout.removeView(mImageOK);
			break;
		case TDXTITLBAR_STYLE_BOTH:
			break;
		default:
			mlayout.removeView(mImageCancel);
			mlayout.removeView(mImageOK);
			break;
		}
	}
	
	public void SetNegativeBtn(String szName)
	{
		// A null name leaves the current label unchanged; SetPositveBtn and SetTitle behave the
		// same way.
		if(szName!=null)
		{
			mImageCancel.setText(szName);
		}
	}
	
	public void SetPositveBtn(String szName)
	{
		if(szName!=null)
		{
			mImageOK.setText(szName);
		}
	}
	
	public void SetTitle(String szMsg)
	{
		if(szMsg!=null)
		{
			mTextTitle.setText(szMsg);
		}
	}
	
	public void SetTitleColor(int color)
	{
		mTextTitle.setTextColor(color);
	}

}
