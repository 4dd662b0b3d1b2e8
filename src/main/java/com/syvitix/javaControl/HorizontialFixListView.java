/*
 * Builds a horizontal strip of four image buttons, each a quarter of the screen width at home-list
 * height, inside a LinearLayout with a background drawable. The buttons belong to that layout
 * rather than to this View, so getView exposes it, and setId and setLayoutParams are copied onto
 * it. A click on any button posts a message to the handler given at construction, with arg1 chosen
 * by which button was pressed.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class HorizontialFixListView extends View {

	/**
	 * These ids let onClickBtn tell the four buttons apart.
	 */
	private final static int ID_MIMAGEVIEW1 = 1;
	private final static int ID_MIMAGEVIEW2 = 2;
	private final static int ID_MIMAGEVIEW3 = 3;
	private final static int ID_MIMAGEVIEW4 = 4;
	
	protected tdxImageButton mImageView1 = null;
	protected tdxImageButton mImageView2 = null;
	protected tdxImageButton mImageView3 = null;
	protected tdxImageButton mImageView4 = null;
	
	protected LinearLayout.LayoutParams	LP_ImageView = null;
	protected Handler	mHandler = null;
	protected LinearLayout	mLayout = null;
	/**
	 * Parallel arrays in which index k holds the normal and pressed resource names for button k+1.
	 */
	private  String[] mps={"btn_sy_zjll","btn_sy_dpzs","btn_sy_zhpm","btn_sy_qh"};
	private  String[] mpsPress={"btn_sy_zjll_p","btn_sy_dpzs_p","btn_sy_zhpm_p","btn_sy_qh_p"};
	public HorizontialFixListView(Context context, Handler Hd)
	{
		super(context);
		
		mHandler = Hd;
		// All four buttons share this one LayoutParams object.
		LP_ImageView = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth() / 4, 
				tdxAppFuncs.getInstance().GetHomeListHeight());
		
		//资金流向
		mImageView1 = new tdxImageButton(context);
		mImageView1.setId(ID_MIMAGEVIEW1);
		mImageView1.SetResName(mps[0],mpsPress[0]);
		mImageView1.setLayoutParams(LP_ImageView);
		// Every button uses the same route, onClickBtn, which reads the button id to choose the
		// target.
		mImageView1.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				onClickBtn(v);
			}
		});		
		//大盘指数
		mImageView2 = new tdxImageButton(context);
		mImageView2.setId(ID_MIMAGEVIEW2);
		mImageView2.SetResName(mps[1],mpsPress[1]);
		mImageView2.setLayoutParams(LP_ImageView);
		mImageView2.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				onClickBtn(v);
			}
		});
		//综合排名
		mImageView3 = new tdxImageButton(context);
		mImageView3.setId(ID_MIMAGEVIEW3);
		mImageView3.SetResName(mps[2],mpsPress[2]);
		mImageView3.setLayoutParams(LP_ImageView);
		mImageView3.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				onClickBtn(v);
			}
		});		
		//千话
		mImageView4 = new tdxImageButton(context);
		mImageView4.setId(ID_MIMAGEVIEW4);
		mImageView4.SetResName(mps[3],mpsPress[3]);
		mImageView4.setLayoutParams(LP_ImageView);
		mImageView4.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				onClickBtn(v);
			}
		});
		
		// mLayout is only assigned here, so the setId and setLayoutParams overrides need
		// construction to have finished.
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLayout.setGravity(Gravity.CENTER);
		mLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawableEx("top_logo", 0));

		mLayout.addView(mImageView1);
		mLayout.addView(mImageView2);
		mLayout.addView(mImageView3);
		mLayout.addView(mImageView4);
	}
	/**
	 * The id is copied onto the layout that holds the buttons.
	 */
	public void	setId(int Id)
	{
		super.setId(Id);
		mLayout.setId(Id);
	}
	public void setLayoutParams(ViewGroup.LayoutParams params)
	{
		super.setLayoutParams(params);
		mLayout.setLayoutParams(params);
	}
	
	public View getView()
	{
		return mLayout;
	}
	
	private void onClickBtn(View v)
	{
		// Every click sends the same what and arg2 values, and only arg1 differs by button, so
		// mHandler must be non-null.
		Message msg = new Message();
		int ID = v.getId();
		msg.what = 0x50000001;
		msg.arg2 = 2;
		// An id outside 1 to 4 sends no message.
		switch(ID)
		{
		case ID_MIMAGEVIEW1:
			msg.arg1 = UIViewDef.UIVIEW_VIEW_ZJLL;
			mHandler.sendMessage(msg);
			break;
		case ID_MIMAGEVIEW2:
			msg.arg1 = UIViewDef.UIVIEW_VIEW_DPZS;
			mHandler.sendMessage(msg);
			break;
		case ID_MIMAGEVIEW3:
			msg.arg1 = UIViewDef.UIVIEW_VIEW_ZHPM;
			mHandler.sendMessage(msg);
			break;
		case ID_MIMAGEVIEW4:
			msg.arg1 = UIViewDef.UIVIEW_VIEW_QH;
			mHandler.sendMessage(msg);
			break;
		}
		
	}
}
