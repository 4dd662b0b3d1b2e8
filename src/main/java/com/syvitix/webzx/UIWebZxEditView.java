/*
 * Builds a column-editing screen in which web tab entries are moved between a selected grid at the
 * top and an unselected grid below, then saved to an XML file. setBundleData must supply the entry
 * list before InitView runs. InitView builds the layout and calls SetItemView, which fills the two
 * grids from each entry's fix and hide flags. Clicking a thumbnail moves that view, with the entry
 * object stored as its tag, to the other grid. The finish button calls SaveData, which rebuilds
 * the entry order, rewrites the hide flags and hands the list to writeXML. Both finish and cancel
 * then post the same handler message.
 */
package com.syvitix.webzx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControl.DraggableGridViewBottom;
import com.syvitix.javaControl.DraggableGridViewTop;
import com.syvitix.javaControl.tdxTextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.xmlpull.v1.XmlSerializer;

public class UIWebZxEditView extends UIViewBase
{
	private  DraggableGridViewTop    mSelItemView  = null;
	private  DraggableGridViewBottom mUnSelItemView = null;
	/**
	 * Set only by setBundleData. The thumbnails' tags are these same entry objects, so SaveData
	 * updates their hide flags in place.
	 */
	private ArrayList<UIScrollWebZx.tdxWebZxInfo> mWebZxInfoList = null;

	/**
	 * These defaults are replaced by GetCfgValue, which the constructor calls.
	 */
	private int    mTitleBarColor = Color.rgb(0x1d,0x22,0x28);
	private int    mTitleBarTextColor = Color.rgb(0x1d,0x22,0x28);
	private int    mTopColor = Color.rgb(16, 20, 25);
	private int    mBottomColor = Color.rgb(16, 20, 25);
	private int    mFgxColor = Color.rgb(0x1d, 0x22, 0x28);
	
	public UIWebZxEditView(Context context)
	{
		super(context);
		mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
		mPhoneTobBarTxt = "栏目编辑";
		mPhoneTopbarType = 12;

		GetCfgValue();
	}

	@Override
	public View InitView(Handler handler,Context context)
	{
		LinearLayout rlMain = new LinearLayout(context);
		rlMain.setOrientation(LinearLayout.VERTICAL);

		//1.可选区
		int height = (int)(tdxAppFuncs.getInstance().GetHeight()*0.35);
		LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				height);
		
		// The unselected grid gets what is left after the top grid and 3.6 top-bar heights. For
		// example, a 2000 px screen with a 100 px top bar gives 700 px for the top grid and
		// 2000-700-360 = 940 px here.
		height = (int)(tdxAppFuncs.getInstance().GetHeight()-height-tdxAppFuncs.getInstance().GetTopBarHeight()*3.6);
		LinearLayout.LayoutParams pb = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				height);

		LinearLayout.LayoutParams pc = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int)(tdxAppFuncs.getInstance().GetTopBarHeight()*0.8));//高度

		LinearLayout.LayoutParams pd = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int)(tdxAppFuncs.getInstance().GetHRate()*1.5));//高度

		mSelItemView = new DraggableGridViewTop(context);//可选上半部分
		mSelItemView.setBackgroundColor(mTopColor);
		mUnSelItemView = new DraggableGridViewBottom(context);//不可选下半部分
		mUnSelItemView.setBackgroundColor(mBottomColor);
		
		tdxTextView mButtonTxt = new tdxTextView(context, 0);
		mButtonTxt.setId(45056);
		mButtonTxt.setText(tdxAppFuncs.getInstance().ConvertJT2FT("单击移除/长按拖动排序 "));
		mButtonTxt.setTextSize((int)(tdxAppFuncs.getInstance().GetNormalSize()*0.75));
		mButtonTxt.setGravity(Gravity.CENTER_VERTICAL |Gravity.RIGHT);
		mButtonTxt.setTextColor(tdxColorSetV2.getInstance().GetScEditSelColor("TxtColor"));
		mButtonTxt.SetCommboxFlag(true);
		mButtonTxt.setBackgroundColor(mTopColor);
		mButtonTxt.setLayoutParams(pc);

		tdxTextView mFgxTxt = new tdxTextView(context, 0);
		mFgxTxt.setId(45057);
		mFgxTxt.SetCommboxFlag(true);
		mFgxTxt.setBackgroundColor(mFgxColor);
		mFgxTxt.setLayoutParams(pd);

		tdxTextView mButtonTxt2 = new tdxTextView(context, 0);
		mButtonTxt2.setId(45058);
		mButtonTxt2.setText(tdxAppFuncs.getInstance().ConvertJT2FT(" 单击选择"));
		mButtonTxt2.setTextSize((int)(tdxAppFuncs.getInstance().GetNormalSize()*0.75));
		mButtonTxt2.setGravity(Gravity.CENTER_VERTICAL |Gravity.LEFT);
		mButtonTxt2.setTextColor(tdxColorSetV2.getInstance().GetScEditSelColor("TxtColor"));
		mButtonTxt2.SetCommboxFlag(true);
		mButtonTxt2.setBackgroundColor(mBottomColor);
		mButtonTxt2.setLayoutParams(pc);
		
		//2.顶部“完成”、“取消”
		LinearLayout mBottomLinearLayout = new LinearLayout(context);
		mBottomLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams pe = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
	    		LinearLayout.LayoutParams.MATCH_PARENT);
	    LinearLayout.LayoutParams pf = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()/2,
	    		LinearLayout.LayoutParams.MATCH_PARENT);
	    LinearLayout.LayoutParams pg = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()/4,
	    		LinearLayout.LayoutParams.MATCH_PARENT);

	    LinearLayout.LayoutParams ph = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
		    		(int)(52 * tdxAppFuncs.getInstance().GetHRate()));
	    ph.setMargins(0, 1, 0, 0);
	    
	    tdxTextView mButtonFinish = new tdxTextView(context, 0);
		mButtonFinish.setId(40960);
		mButtonFinish.setText(tdxAppFuncs.getInstance().ConvertJT2FT("完成"));
		mButtonFinish.setTextSize((int)(tdxAppFuncs.getInstance().GetNormalSize()*0.8));
		mButtonFinish.setGravity(Gravity.CENTER_HORIZONTAL |Gravity.CENTER_VERTICAL);
		mButtonFinish.setTextColor(mTitleBarTextColor);
		mButtonFinish.SetCommboxFlag(true);
		mButtonFinish.setBackgroundColor(mTitleBarColor);
		mButtonFinish.setLayoutParams(pe);
		// Passing false keeps the order the user arranged on screen, rather than sorting by
		// original order.
		mButtonFinish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				SaveData(false);

				mHandler.sendEmptyMessage(1342177300);
			}
		});
		
		tdxTextView mButtonCancel = new tdxTextView(context, 0);
		mButtonCancel.setId(40961);
		mButtonCancel.setText(tdxAppFuncs.getInstance().ConvertJT2FT("取消"));
		mButtonCancel.setTextSize((int)(tdxAppFuncs.getInstance().GetNormalSize()*0.8));
		mButtonCancel.setGravity(Gravity.CENTER_HORIZONTAL |Gravity.CENTER_VERTICAL);
		mButtonCancel.setTextColor(mTitleBarTextColor);
		mButtonCancel.SetCommboxFlag(true);
		mButtonCancel.setBackgroundColor(mTitleBarColor);
		mButtonCancel.setLayoutParams(pe);
		mButtonCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mHandler.sendEmptyMessage(1342177300);
			}
		});
		//显示设置
		tdxTextView mButtonSettings = new tdxTextView(context, 0);
		mButtonSettings.setId(40961);
		mButtonSettings.setText(tdxAppFuncs.getInstance().ConvertJT2FT("显示设置"));
		mButtonSettings.setTextSize((int)(tdxAppFuncs.getInstance().GetNormalSize()*0.9));
		mButtonSettings.setGravity(Gravity.CENTER_HORIZONTAL |Gravity.CENTER_VERTICAL);
		mButtonSettings.setTextColor(mTitleBarTextColor);
		mButtonSettings.SetCommboxFlag(true);
		mButtonSettings.setBackgroundColor(mTitleBarColor);
	    
		// In the horizontal row, cancel is a quarter of the screen wide and settings is half.
		// Finish has MATCH_PARENT width and takes the rest.
		mBottomLinearLayout.addView(mButtonCancel, pg);
		mBottomLinearLayout.addView(mButtonSettings, pf);
		mBottomLinearLayout.addView(mButtonFinish, pe);
		
		// The vertical order is button row, selected grid, hint label, divider, second label,
		// unselected grid.
		rlMain.addView(mBottomLinearLayout, ph);
		rlMain.addView(mSelItemView, pa);
		rlMain.addView(mButtonTxt, pc);
		rlMain.addView(mFgxTxt, pd);
		rlMain.addView(mButtonTxt2, pc);
		rlMain.addView(mUnSelItemView, pb);
		rlMain.setBackgroundColor(tdxColorSetV2.getInstance().GetScEditSelColor("BackColor"));


	    SetShowView(rlMain);
	    
	    //添加内容
	    SetItemView();

		setSelViewListeners();
		setUnselViewListeners();
		
		return rlMain;
	}
	
	public void GetCfgValue()
	{
		mTitleBarColor = tdxColorSetV2.getInstance().GetScEditHeadColor("BackColor");
		mTitleBarTextColor = tdxColorSetV2.getInstance().GetScEditHeadColor("TxtColor");
		
		mTopColor = tdxColorSetV2.getInstance().GetScEditSelColor("BackColor");
		mBottomColor = tdxColorSetV2.getInstance().GetScEditUnSelColor("BackColor");
		mFgxColor = tdxColorSetV2.getInstance().GetScEditSelColor("DivideColor");
	}
    
    /**
     * Returns without doing anything when the list or the top grid is not there yet. Only the top
     * grid is cleared before refilling. Entries with fix flag 0 go to the top grid when the hide
     * flag is 0 and to the bottom grid when it is 1. Any other combination, including every fixed
     * entry, gets no thumbnail.
     */
    public void SetItemView()
    {
		if(mWebZxInfoList == null)
			return;
		if(mSelItemView == null)
			return;

		mSelItemView.removeAllViews();

		int iSize = mWebZxInfoList.size();

		for(int i=0; i<iSize; ++i)
		{
			UIScrollWebZx.tdxWebZxInfo WebZxInfo = mWebZxInfoList.get(i);

			if(WebZxInfo.mFixFlag==0 && WebZxInfo.mHideFlag==0)
			{
				ImageView thumb = new ImageView(mContext);
				thumb.setImageBitmap(getThumb(tdxAppFuncs.getInstance().ConvertJT2FT(WebZxInfo.mstrName)));
				// The entry rides along as the tag, so SaveData can recover it from whichever grid
				// the view ends up in.
				thumb.setTag(WebZxInfo);
				mSelItemView.addView(thumb);
			}

			if(WebZxInfo.mFixFlag==0 && WebZxInfo.mHideFlag==1)
			{
				ImageView thumb2 = new ImageView(mContext);
				thumb2.setImageBitmap(getThumb(tdxAppFuncs.getInstance().ConvertJT2FT(WebZxInfo.mstrName)));
				thumb2.setTag(WebZxInfo);
				mUnSelItemView.addView(thumb2);
			}
		}//for(int i=0; i<iSize; ++i)
    }

	/** 
     * 绘制默认图标
     * @param str 绘制的文字
     * @return 图标
     */
	private Bitmap getThumb(String str){
		double size = tdxAppFuncs.getInstance().GetNormalSize();

		int screenWidth = tdxAppFuncs.getInstance().GetWidth();

		// For a 1080 px wide screen the thumbnail is 216 x 108.
		int thumbWidth = screenWidth/5;//图片的宽
		int thumbHeight = thumbWidth/2;//图片的高为宽的一半
		Bitmap tempBitmap = Bitmap.createBitmap(thumbWidth,
				thumbHeight, Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(tempBitmap);
		Paint paint = new Paint();//画笔
		paint.setTextSize((int)(size*0.78));
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);//抗锯齿
		paint.setColor(tdxColorSetV2.getInstance().GetScEditSelColor("BtnTxtColor"));
		paint.setTextAlign(Paint.Align.CENTER);
		// With centre alignment, x = thumbHeight is half the width, so the text is centred
		// horizontally. The baseline sits at 68% of the height, 73 px for a 108 px bitmap.
		canvas.drawText(str, thumbHeight,(int)(thumbHeight*0.68), paint); //画文字
		
		return tempBitmap;
	}
	
    private void setSelViewListeners(){

		mSelItemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Returning false leaves the long click unconsumed.
				return false;
			}
		});

		mSelItemView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The view is detached before it is added to the other grid. An Android view
				// cannot be added while it still has a parent.
				mSelItemView.removeViewAt(position);
		        mUnSelItemView.addView(view);
			}
		});
	}

	private void setUnselViewListeners(){

		mUnSelItemView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				mUnSelItemView.removeViewAt(position);
				mSelItemView.addView(view);
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setBundleData(Bundle bundle)
	{
		super.setBundleData(bundle);
		if(bundle != null)
		{
			// The first element of "arrayList" must be the whole entry list, which is cast through
			// Object. A null bundle leaves the current list unchanged.
			ArrayList<Parcelable> ParamList = bundle.getParcelableArrayList("arrayList");
			mWebZxInfoList = (ArrayList<UIScrollWebZx.tdxWebZxInfo>) (Object) ParamList.get(0);
		}
	}
    
	//bSort: 是否按照原始顺序排序
	protected void SaveData(boolean bSort)
	{
		// Nothing is written when either grid is missing or the list is null or empty.
		if(mSelItemView==null)
			return;
		if(mUnSelItemView==null)
			return;
		if(mWebZxInfoList==null)
			return;
		
		int iSize = mWebZxInfoList.size();
		
		if(iSize==0)
			return;
		
		ArrayList<UIScrollWebZx.tdxWebZxInfo> InfoList = new ArrayList<>();

		// Fixed entries come first, in their list order. They are never shown in the grids, so
		// they are taken from mWebZxInfoList itself.
		for(int i=0; i<iSize; ++i)
		{
			UIScrollWebZx.tdxWebZxInfo WebZxInfo = mWebZxInfoList.get(i);
            
			if(WebZxInfo.mFixFlag==1)
			{
				InfoList.add(WebZxInfo);
			}
		}
		
		{
           int iSelCount = mSelItemView.getChildCount();
		
		   // Selected entries follow in on-screen order and are marked visible with hide flag 0.
		   for(int i=0; i<iSelCount; ++i)
		   {
			   View childView = mSelItemView.getChildAt(i);
			   if(childView==null)
				   continue;
			
			   UIScrollWebZx.tdxWebZxInfo WebZxInfo = (UIScrollWebZx.tdxWebZxInfo)childView.getTag();
			   WebZxInfo.mHideFlag = 0;
			   InfoList.add(WebZxInfo);
		   }
		}
		
		//存放不选条目
		{
           int iUnSelCount = mUnSelItemView.getChildCount();
		
		   // Unselected entries come last and are marked hidden. For example, [A fixed, B
		   // selected, C unselected] with C moved to the top becomes A, B(0), C(0).
		   for(int i=0; i<iUnSelCount; ++i)
		   {
			   View childView = mUnSelItemView.getChildAt(i);
			   if(childView==null)
				   continue;
			
			   UIScrollWebZx.tdxWebZxInfo WebZxInfo = (UIScrollWebZx.tdxWebZxInfo)childView.getTag();
			   WebZxInfo.mHideFlag = 1;
			   
			   InfoList.add(WebZxInfo);
		   }// for(int i=0; i<iUnSelCount; ++i)
		}
		
		if(bSort)
		{
			// Collections.sort is stable, so entries with equal mOriginOrder keep the order built
			// above.
			Collections.sort(InfoList, new SortComparator());
		}

           // writeXML's result is ignored here, and ResetLoadFlag is called whatever it returns.
           writeXML(InfoList);

			UIScrollWebZx.ResetLoadFlag();

	}
    
	 /**
	  * Replaces the whole webzxcfg.xml in the user path with one webtab element per entry, written
	  * in list order. Returns 0 for a null list, 1 after the file is written and closed, and -1
	  * when any exception occurs during serialisation.
	  */
	 public int writeXML(ArrayList<UIScrollWebZx.tdxWebZxInfo> InfoList)
	 {
		if(InfoList == null)
			return 0;
		
		File fptr1 = new File(tdxAndroidCore.GetUserPath() + "webzxcfg.xml");
		FileOutputStream fos = null;
		
		try {
			if (!fptr1.exists()) {
				fptr1.createNewFile();
			}
		} catch (IOException e) {

		}

			try {
				fos = new FileOutputStream(fptr1);
			} catch (FileNotFoundException e) {

			}

			XmlSerializer out = Xml.newSerializer();
			
			try {
				out.setOutput(fos,"UTF-8");;
				out.startDocument(null, true);				
				out.startTag(null, "ProfileOfSystem");

				int i = 0;
				
				int iSize = InfoList.size();
				
				for(i=0; i<iSize; ++i)
				{
					UIScrollWebZx.tdxWebZxInfo  WebZxInfo = InfoList.get(i);
					out.startTag(null, "webtab");
					// These five attributes are the entry's full saved state.
					out.attribute("", "name", WebZxInfo.mstrName);
					out.attribute("", "hideflag", ""+WebZxInfo.mHideFlag);
					out.attribute("", "fixflag",  ""+WebZxInfo.mFixFlag);
					out.attribute("", "originorder",  ""+WebZxInfo.mOriginOrder);
					out.attribute("", "weburl",  WebZxInfo.mstrWebUrl);
					out.endTag(null, "webtab");
				}// for(i=0; i<iSize; ++i)
				
				out.endTag(null, "ProfileOfSystem");
				out.endDocument();
				out.flush();
				
				fos.close();

				return 1;
				
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
}
	 
		/**
		 * Orders entries by descending mOriginOrder. For original orders 3 and 5, compare returns
		 * 5 - 3 = 2, so the entry with 5 sorts first.
		 */
		public class SortComparator implements Comparator
		{

			@Override
			public int compare(Object o1, Object o2) {
				UIScrollWebZx.tdxWebZxInfo Info1 =(UIScrollWebZx.tdxWebZxInfo)o1;
				UIScrollWebZx.tdxWebZxInfo Info2 =(UIScrollWebZx.tdxWebZxInfo)o2;
				return Info2.mOriginOrder - Info1.mOriginOrder;
			}
			
		}

}
