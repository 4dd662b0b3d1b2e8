/*
 * Builds the layout for a trading screen. It keeps the RelativeLayout returned by the base class
 * but replaces all of its children. The new content is a fixed-height column split into a top band
 * and a lower guide panel. The top band holds a tappable code-and-name row beside the InitXxpkView
 * panel. The constructor picks the controller by class-name string, and InitView keeps a typed
 * reference to it when the type matches.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;

public class V2JyQhWtView2 extends V2JyWtBaseView2 {
	
	/**
	 * Set in InitView only when the base controller really is a V2JyQhWtView2Ctroller; otherwise
	 * it stays null.
	 */
	private V2JyQhWtView2Ctroller mV2JyQhWtView2Ctroller;
	
	private tdxZdyTextView mEditQhdm = null;
	private tdxZdyTextView mTextQhmc = null;
	/**
	 * Starting text of mEditQhdm and mTextQhmc; nothing in this class changes these strings after
	 * construction.
	 */
	private String mstrQhdm = "";
	private String mstrQhmc = "";
	
	public V2JyQhWtView2(Context pContext) {
		super(pContext);

		// The controller is chosen by class name; InitView checks its type before casting.
		SetJyViewV3Ctroller("V2JyQhWtView2Ctroller");
	}
	
	@Override
	public View InitView( Handler pHandler, Context pContext){
		
		// Zeroed before super.InitView runs; btnParams and LineParams later read these margins.
		JD_MARGIN_L=0;
		JD_MARGIN_R=0;
		
		int iColor = Color.rgb(80, 80, 80);
		int iBackColor = tdxColorSetV2.getInstance().GetDefaultColor("BackColor");
		
		// The cast assumes the base InitView returns a RelativeLayout.
		RelativeLayout rlTotalView = (RelativeLayout)super.InitView(pHandler, pContext);//根布局
		
		if(mV2JyViewCtroller instanceof V2JyQhWtView2Ctroller)
			mV2JyQhWtView2Ctroller = (V2JyQhWtView2Ctroller) mV2JyViewCtroller;
		
		mHandler = pHandler;
		
		int colorUp = tdxColorSetV2.getInstance().GetMiscColor("Up");
		
		float fDefTextSize = tdxAppFuncs.getInstance().GetNormalSize() * 0.8F;
		
		LinearLayout rootColumnView = new LinearLayout(pContext);		
		rootColumnView.setOrientation(LinearLayout.VERTICAL);
		

		
		// Total content height: the base layout height plus the scroll-edge height scaled by
		// GetVRate.
		int iEdgeHeight =  GetLayoutheight()  + (int)(tdxSizeSetV2.getInstance().GetScScrollEdge("Height") * tdxAppFuncs.getInstance().GetVRate());
		
		// Half the total height, less seven row gaps and the top margin. For example, iEdgeHeight
		// 1000, JD_MARGIN_B 20 and JD_MARGIN_T 10 give 500 - 15*7 - 10 = 385, so iCodeHeight = 385
		// / 6 = 64.
		int iJdHeight = (int) (iEdgeHeight * 0.5 -  (int)(JD_MARGIN_B*0.75)*7 - JD_MARGIN_T);
		
		int iCodeHeight = iJdHeight  / 6;//每个选择框的高度
		
		int iCodeH = iCodeHeight;
		
		int iMarginLeft = (int) (tdxAppFuncs.getInstance().GetMarginLeft() * 0.8);	
		
		// Half the screen width less one and a half margins. For example, width 1080 and
		// GetMarginLeft 30 give iMarginLeft 24 and iBtnWidth 540 - 24 - 12 = 504.
		int iBtnWidth = tdxAppFuncs.getInstance().GetWidth() / 2 - iMarginLeft - iMarginLeft/2;
		
		LinearLayout vBtnLine = new LinearLayout(pContext);
		LinearLayout lineTrueView = new LinearLayout(pContext);
		
		vBtnLine.setOrientation(LinearLayout.HORIZONTAL);
		lineTrueView.setOrientation(LinearLayout.HORIZONTAL);
		
		LinearLayout.LayoutParams btnParams;
		btnParams = new LinearLayout.LayoutParams(iBtnWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		
		btnParams.setMargins(0, 0, JD_MARGIN_L, 0);
		
		LinearLayout.LayoutParams selectParams;
		selectParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		selectParams.setMargins(0, 0, 0, 0);
		
		LinearLayout rootView = new LinearLayout(pContext);
		
		rootView.setOrientation(LinearLayout.VERTICAL);
	
		this.mJyScrollView = rootView;

		
		LinearLayout.LayoutParams paramRootView;
		paramRootView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, iCodeH);
		LinearLayout.LayoutParams entrustAmountLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(iCodeH*0.85));
		
		paramRootView.setMargins(iMarginLeft, 0, iMarginLeft,  (int)(JD_MARGIN_B*0.75));

		Context mContext = this.mContext;
		LinearLayout ggdmLayout = new LinearLayout(mContext);

		LinearLayout.LayoutParams ggdmLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, iCodeH);
		ggdmLayoutParams.setMargins(iMarginLeft, 0, iMarginLeft,  (int)(JD_MARGIN_B*0.75));

		ggdmLayout.setOrientation(LinearLayout.HORIZONTAL);
		ggdmLayout.setLayoutParams(ggdmLayoutParams);
		
		//期货代码
		LinearLayout.LayoutParams gddmViewLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		
		Context mContextGgdm = this.mContext;		
		mEditQhdm = new tdxZdyTextView(mContextGgdm);
		mEditQhdm.setText(mstrQhdm);
		mEditQhdm.setTextAlign(4352);

		mEditQhdm.SetCommboxFlag(true);
		mEditQhdm.setTextSize(fDefTextSize);
		mEditQhdm.setHint("\u70b9\u51fb\u641c\u7d22\u671f\u8d27");
		mEditQhdm.setHintTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("SubTxtColor"));

		mEditQhdm.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("CodeColor"));

		
		ggdmLayout.addView(mEditQhdm, gddmViewLayoutParam);
		
		//期货名称
		Context mContextName = this.mContext;		
		mTextQhmc = new tdxZdyTextView(mContextName);
		mTextQhmc.setText(mstrQhmc);
		mTextQhmc.setTextAlign(4352);
		mTextQhmc.setTextSize(fDefTextSize);
		mTextQhmc.setTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("NameColor"));
		
		ggdmLayout.addView(mTextQhmc, gddmViewLayoutParam);			

		//点击弹出期货选择框
		ggdmLayout.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				ShowViewDialog(0);	
			}
		});		

		ggdmLayout.setBackgroundColor(iBackColor);
		// setBackgroundDrawable replaces the color background set on the line before, so the
		// drawable is what shows.
		ggdmLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("adjusteditbox"));
		
		rootColumnView.addView(ggdmLayout, ggdmLayoutParams );
	
		// The left column is two thirds of the screen width; for example, 1080 gives 720.
		int iLineWidth = tdxAppFuncs.getInstance().GetWidth() * 2 / 3;//各行长度
		
		LinearLayout.LayoutParams LineParams = new LinearLayout.LayoutParams(iLineWidth,LinearLayout.LayoutParams.MATCH_PARENT);
		LineParams.setMargins(JD_MARGIN_L, JD_MARGIN_T, JD_MARGIN_R, JD_MARGIN_B);
		rootColumnView.setLayoutParams(LineParams);
		
		LinearLayout btnJyBgLyt = new LinearLayout(pContext);
		btnJyBgLyt.setOrientation(LinearLayout.HORIZONTAL);
		// The top band takes half of iEdgeHeight, the same half that iJdHeight is carved from.
		LinearLayout.LayoutParams paramsBtnJyBgLyt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(iEdgeHeight * 0.5));
		btnJyBgLyt.setLayoutParams(paramsBtnJyBgLyt);
		
		btnJyBgLyt.addView(rootColumnView);
		
		LinearLayout.LayoutParams paramsTrueView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		// A right margin of 10 scaled by GetHRate keeps the panel off the screen edge.
		paramsTrueView.rightMargin = (int)(tdxAppFuncs.getInstance().GetHRate() * 10 * 1);
		btnJyBgLyt.addView(InitXxpkView(), paramsTrueView);
		
		RelativeLayout aboutView = new RelativeLayout(pContext);
		LinearLayout.LayoutParams paramAboutView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		aboutView.setLayoutParams(paramAboutView);

		
		String strHLD = "";
		setFuncAndName(strHLD);
		View bodyView = null;
		// The guide view is built after setFuncAndName. A null result leaves aboutView empty.
		bodyView = InitGuideView();		
		if(null != bodyView)
			aboutView.addView(bodyView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		LinearLayout fatherView = new LinearLayout(pContext);
		fatherView.setOrientation(LinearLayout.VERTICAL);
		// fatherView is iEdgeHeight tall; the top band takes half, and aboutView fills what
		// remains.
		fatherView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, iEdgeHeight));
		
		fatherView.addView(btnJyBgLyt);
		fatherView.addView(aboutView);
		
		// Everything the base InitView placed in the root is dropped, so only fatherView is shown.
		rlTotalView.removeAllViews();
		rlTotalView.addView(fatherView);
		rlTotalView.removeView(mLayoutBottom);

		return rlTotalView;
	}
	
	@Override
	public void setBundleData(Bundle pBundle){
		super.setBundleData(pBundle);
	}	
	
}
