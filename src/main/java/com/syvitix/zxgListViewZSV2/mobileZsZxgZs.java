/*
 * Builds a small stacked-text view whose layout depends on a style flag given to the constructor.
 * The constructor loads font and bold settings first, because both layout builders read them. The
 * plain style is one vertical column of three text rows, and the ZSV2 style hides the first of
 * them. The DZH style hides the first row too, left-aligns the rest, and places a thin coloured
 * bar to their left. Callers write to the rows by index 0 to 2 through SetText and SetTextColor,
 * and take the root view from GetShowView.
 */
package com.syvitix.zxgListViewZSV2;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.tdxTextView;

import java.util.ArrayList;

public class mobileZsZxgZs {
	/**
	 * Accepted values of the style flag; any other string, including null, gives the plain
	 * three-row layout.
	 */
	public final static String KEY_ZSV2STYLE = "ZSSTYLE";
	public final static String KEY_DZHSTYTLE = "DZHSTYLE";

	private String                     mStyleFlag	=   "";
	private Context				       mContext;
	private LinearLayout 			   mLayout;				//单条股票
	private tdxTextView 			   mTxtRow1;				//股票名称
	private tdxTextView 			   mTxtRow2;				//股票现价
	private tdxTextView 			   mTxtRow3;				//股票涨跌幅
	private tdxSizeSetV2.tdxFontInfo   mFont_ZxgZstZqmc;				//指数栏字体
	private tdxSizeSetV2.tdxFontInfo   mFont_ZxgZstZdf;				//指数栏字体
	private tdxSizeSetV2.tdxFontInfo   mFont_ZxgZstXj;				//指数栏字体
	/**
	 * Rows in index order 0, 1, 2; this is the index SetText and SetTextColor expect.
	 */
	private ArrayList<tdxTextView>     mListTxt;
	private float   				   mfSpace1;
	/**
	 * 1 gives the price row font face 10; the config lookup defaults to 0 when the key is absent.
	 */
	private int 					   mZXGBOLD;

	/**
	 * Created only in DZH style and stays null otherwise, which is why SetTextColor checks it.
	 */
	private LinearLayout 			   mImgLayout;

	public mobileZsZxgZs(Context context,String theStyleFlag){
		mContext = context;
		// Must run before either layout builder, since they size text from the mFont_ fields.
		LoadXtFontAndEdgeSet();
		mListTxt = new ArrayList<>();
		// Set before the style check below; otherwise both checks would see the empty default and
		// the plain layout would always be built.
		mStyleFlag = theStyleFlag;
		if(!IsDZHStyle()) {
			initView(mContext);
		}else{
			initDZHView(mContext);
		}
	}

	private void initView(Context theContext){
		mLayout = new LinearLayout(theContext);
		mLayout.setOrientation(LinearLayout.VERTICAL);		//设置为纵向排放

		LinearLayout.LayoutParams theParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,			//宽度为父布局的宽度
				LinearLayout.LayoutParams.MATCH_PARENT);		//填充父布局
		// Row weights are 0.98, 1 and 0.95 by default; ZSV2 style changes the last two further
		// down.
		theParams.weight = 0.98f;					//均分

		mTxtRow1 = new tdxTextView(theContext,1);
		mTxtRow1.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ZxgZstZqmc));
		mTxtRow1.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		LinearLayout.LayoutParams theParams1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,			//宽度为父布局的宽度
				LinearLayout.LayoutParams.MATCH_PARENT);		//填充父布局
		theParams1.weight = 1F;					//均分

		mTxtRow2 = new tdxTextView(theContext,1);
		if ( mZXGBOLD == 1 )
			mTxtRow2.setTypeface(tdxAppFuncs.getInstance().GetFontFace(10));
		mTxtRow2.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgZstXj));
		// Negative top padding scaled by the vertical rate; the cast truncates toward zero, so a
		// rate of 1.5 gives -1 pixel.
		int offwidth = (int)(-1 * tdxAppFuncs.getInstance().GetVRate());
		mTxtRow2.setPadding(0,offwidth,0,0);

		LinearLayout.LayoutParams theParams2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,			//宽度为父布局的宽度
				LinearLayout.LayoutParams.MATCH_PARENT);		//填充父布局
		theParams2.weight = 0.95f;					//均分

		mTxtRow3 = new tdxTextView(theContext,1);
		mTxtRow3.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgZstZdf));
		mTxtRow3.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

		mLayout.addView(mTxtRow1, theParams);
		mLayout.addView(mTxtRow2,theParams1);
		mLayout.addView(mTxtRow3,theParams2);

		mListTxt.add(mTxtRow1);
		mListTxt.add(mTxtRow2);
		mListTxt.add(mTxtRow3);
		// The same params objects were passed to addView, so changing their weights here still
		// takes effect at the next layout; GONE also removes row 0 from the height split.
		if(IsZsV2Style()) {
			mTxtRow1.setVisibility(View.GONE);
			mTxtRow2.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

			theParams1.weight = 0.9f;					//均分
			theParams2.weight = 1.05f;
		}

	}

	/**
	 * Always hides the name row and left-aligns the others, then nests them beside a colour bar.
	 */
	private void initDZHView(Context theContext){

		LinearLayout tempLayout = new LinearLayout(theContext);
		tempLayout.setOrientation(LinearLayout.VERTICAL);		//设置为纵向排放

		LinearLayout.LayoutParams theParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,			//宽度为父布局的宽度
				LinearLayout.LayoutParams.MATCH_PARENT);		//填充父布局
		theParams.weight = 0.98f;					//均分

		mTxtRow1 = new tdxTextView(theContext,1);
		mTxtRow1.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ZxgZstZqmc));
		mTxtRow1.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

		LinearLayout.LayoutParams theParams1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,			//宽度为父布局的宽度
				LinearLayout.LayoutParams.MATCH_PARENT);		//填充父布局
		theParams1.weight = 1F;					//均分

		mTxtRow2 = new tdxTextView(theContext,1);
		if ( mZXGBOLD == 1 )
			mTxtRow2.setTypeface(tdxAppFuncs.getInstance().GetFontFace(10));
		mTxtRow2.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgZstXj));

		LinearLayout.LayoutParams theParams2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,			//宽度为父布局的宽度
				LinearLayout.LayoutParams.MATCH_PARENT);		//填充父布局
		theParams2.weight = 0.95f;					//均分

		mTxtRow3 = new tdxTextView(theContext,1);
		mTxtRow3.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgZstZdf));
		mTxtRow3.setGravity(Gravity.TOP | Gravity.LEFT);

		tempLayout.addView(mTxtRow1, theParams);
		tempLayout.addView(mTxtRow2,theParams1);
		tempLayout.addView(mTxtRow3,theParams2);

		mListTxt.add(mTxtRow1);
		mListTxt.add(mTxtRow2);
		mListTxt.add(mTxtRow3);
		mTxtRow1.setVisibility(View.GONE);
		mTxtRow2.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		theParams1.weight = 0.9f;					//均分
		theParams2.weight = 1.05f;

		// Default LinearLayout orientation is horizontal, so the bar sits to the left of the text
		// column.
		mLayout = new LinearLayout(mContext);
		mLayout.setGravity(Gravity.NO_GRAVITY);

		mImgLayout = new LinearLayout(mContext);
		// Bar is 5 scaled units wide, inset 27 units top and bottom and 20 from the left, all
		// scaled by GetValueByVRate.
		LinearLayout.LayoutParams theParamsImg = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(5), ViewGroup.LayoutParams.MATCH_PARENT);
		theParamsImg.topMargin = theParamsImg.bottomMargin = tdxAppFuncs.getInstance().GetValueByVRate(27);
		theParamsImg.leftMargin = tdxAppFuncs.getInstance().GetValueByVRate(20);
		mLayout.addView(mImgLayout,theParamsImg);

		LinearLayout.LayoutParams theParamsContent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		// The text column fills the width left after the bar.
		mLayout.addView(tempLayout,theParamsContent);

	}




	/**
	 * TextUtils.equals tolerates a null flag and returns false for it.
	 */
	public boolean IsZsV2Style() {
		if(TextUtils.equals(mStyleFlag,KEY_ZSV2STYLE)) {
			return true;
		}
		return false;
	}

	public boolean IsDZHStyle() {
		if(TextUtils.equals(mStyleFlag,KEY_DZHSTYTLE)) {
			return true;
		}
		return false;
	}


	protected void LoadXtFontAndEdgeSet()
	{
		mFont_ZxgZstZqmc 	= tdxSizeSetV2.getInstance().GetZXZSFontInfo("FontName");
		mFont_ZxgZstXj 	= tdxSizeSetV2.getInstance().GetZXZSFontInfo("FontPrice");
		mFont_ZxgZstZdf	= tdxSizeSetV2.getInstance().GetZXZSFontInfo("FontUpDown");

		mfSpace1			= tdxSizeSetV2.getInstance().GetZXZSEdge("Space1");
		mZXGBOLD     = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGBOLD", 0);
	}

	/**
	 * Index must be 0 to 2, or get throws IndexOutOfBoundsException; colouring index 1 also paints
	 * the DZH bar so it matches the price row.
	 */
	public void SetTextColor(int index,int theColor){
		tdxTextView tdxTextView = mListTxt.get(index);
		if(tdxTextView != null) {
			tdxTextView.setTextColor(theColor);
			if(index == 1){
				if(mImgLayout != null) {
					mImgLayout.setBackgroundColor(theColor);
				}
			}
		}
	}

	/**
	 * Text sent to row 0 in ZSV2 or DZH style is kept but not shown, because that row is GONE.
	 */
	public void SetText(int index,String text){
		tdxTextView tdxTextView = mListTxt.get(index);
		if(tdxTextView != null) {
			tdxTextView.setText(text);
		}
	}


	public void SetText(int index, Spanned text) {
		tdxTextView tdxTextView = mListTxt.get(index);
		if(tdxTextView != null) {
			tdxTextView.setText(text);
		}
	}

	/**
	 * Returns the vertical column, or in DZH style the horizontal bar-plus-column row.
	 */
	public View GetShowView(){
		return mLayout;
	}

}
