/*
 * Builds a panel that draws main-force net inflow bars for a sector market (industry, concept or
 * region). InitControl builds the layout and sends the data request right away. Answers come back
 * through onNotify into SetAnsData, which parses two JSON arrays, rescales through CalcMax and
 * invalidates the view. DrawJlr paints up to three inflow and three outflow bars and rebuilds
 * mStkRcInfoList, which ProcessClickView then uses to open a stock's quote view. SetMarketJc must
 * run before InitControl if the request is to use that market, because ReqData is only called
 * while the view is built.
 */
package com.syvitix.ViewV3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxHqContrlView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.ZdyTextView.tdxZdyDrawView;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// 资金净流入 - 行业热点 概念热点 地区热点
public class UIHqZljlrBarPageV3 extends tdxHqContrlView
{
	
	/**
	 * Hit rectangle of one drawn bar together with the identifiers needed to open its quote view;
	 * null arguments keep the empty defaults.
	 */
	public class StkRcInfo
	{
		Rect     mrcStk    = new Rect(0,0,0,0); //个股区域
		int      mSetcode  = 0;
		String   mszCode   = "";
		String   mszName   = "";
		public StkRcInfo(Rect rcStk,int iSetcode,String szCode,String szName)
		{
			mSetcode  = iSetcode;
			if ( rcStk != null )
				mrcStk = rcStk;
			if ( szCode != null )
				mszCode = szCode;
			if ( szName != null )
				mszName = szName;
		}
	}
	
	private   LinearLayout   mLayout 			 = null ;
	/**
	 * Replaced in LoadXtFontAndEdgeSet by the scaled value of 230, and used as the height of the
	 * whole panel.
	 */
	private   int            mHeight      		 = 50   ; //默认高度
	private   int	         mBackColor          = 0;
	private   int            mColorLevel         = 0;
	private   int            mColorUp            = 0;
	private   int            mColorDown          = 0;
	private   int            mTitleBackColor     = 0;
	private   int            mDivideColor        = 0;
	private   int            mTitleTextColor     = 0;
	private   int            mTxtColor           = 0;
	private   int            mNumColor           = 0;
	private   int            mBtnBackColor       = 0;
	private   int            mBtnBackColor_Sel   = 0;
	/**
	 * Always 0..2 after SetMarketJc; it picks the market prefix and which of the three page dots
	 * is highlighted.
	 */
	private   int            mPageIndex          = 0;
	/**
	 * Market prefix sent in the request and passed with the OEM "more" notification.
	 */
	private   String         mszMarketJc         = "HY";
	private   int		     mNoteTxtColor       = 0;     //备注文字颜色
	private   tdxSizeSetV2.tdxFontInfo       mTxtFont = null;
	
	private   TextView       mTextTitle          = null; //标题
	private   tdxZdyDrawView mViewJlrBar         = null; //主力净流入柱状图
	
	/**
	 * Largest absolute field-6 value across both arrays; every bar height is a fraction of it.
	 */
	private   double         mfMaxZljlr         = 0.0; //最大主力净流入
	/**
	 * Rows are JSON arrays read at index 0 (set code), 1 (code), 2 (name) and 6 (value); this one
	 * holds the answer with ID MStock_ZLJX_ADDE_R and is drawn first, left to right.
	 */
	private   JSONArray      mJsArrTopZ         = null;
	/**
	 * Holds the answer with ID MStock_ZLJX_ADDE; its rows are drawn after the inflow bars.
	 */
	private   JSONArray      mJsArrTopD         = null;
	
	/**
	 * Cleared and refilled on every draw, so clicks always match the last painted frame.
	 */
	private   ArrayList<StkRcInfo>   mStkRcInfoList  = null;
	
	private   UIViewBase             mCurOwnerView   = null;

	
	private static final int JAMSG_REFRESH     = 1; // 刷新当前界面
	/**
	 * Action id that onNotify treats as an arriving data answer.
	 */
	private static final int JAMSG_SETHQDATA   = 2; // 行情数据到达事件
	
	public UIHqZljlrBarPageV3(Context context)
	{
		super(context);
		
		// Colours, font and height are loaded in the constructor so they are ready when InitView
		// builds the views later.
		InitColor();              //初始化颜色
		LoadXtFontAndEdgeSet();
		
		mszNativeCtrlClass        = "UMobileZljlrBarV3";
		
		mStkRcInfoList            = new ArrayList<StkRcInfo>(0);	
	}
	
	//初始化颜色列表
	private void InitColor()
	{
		//背景色
		mBackColor         = tdxColorSetV2.getInstance().GetHqZljlrBarColor("BackColor");
		mColorLevel        = tdxColorSetV2.getInstance().GetHqZljlrBarColor("Level");
		mColorUp           = tdxColorSetV2.getInstance().GetHqZljlrBarColor("Up");
		mColorDown         = tdxColorSetV2.getInstance().GetHqZljlrBarColor("Down");
		mTitleBackColor    = tdxColorSetV2.getInstance().GetHqZljlrBarColor("TitleBackColor");
		mDivideColor      =  tdxColorSetV2.getInstance().GetHqZljlrBarColor("DivideColor");
		mTitleTextColor    = tdxColorSetV2.getInstance().GetHqZljlrBarColor("TitleTextColor");
		mTxtColor          = tdxColorSetV2.getInstance().GetHqZljlrBarColor("TxtColor");
		mNumColor          = tdxColorSetV2.getInstance().GetHqZljlrBarColor("NumColor");
		mBtnBackColor      = tdxColorSetV2.getInstance().GetHqZljlrBarColor("BtnBackColor");
		mBtnBackColor_Sel  = tdxColorSetV2.getInstance().GetHqZljlrBarColor("BtnBackColor_Sel");
		mNoteTxtColor      = tdxColorSetV2.getInstance().GetHqZljlrBarColor("NoteTxtColor");
		
	}
	
	protected void LoadXtFontAndEdgeSet()
	{
		mHeight 			   = GetEdge("Height",230);   		   //高度
		mTxtFont               = tdxSizeSetV2.getInstance().GetHqZdjsBarFontInfo("Font");
	}
	
	/**
	 * Both branches return iDefVal scaled by GetValueByVRate, so the result depends only on
	 * iDefVal.
	 */
	private int GetEdge(String szName,int iDefVal)
	{
		if (szName == null)
			return tdxAppFuncs.getInstance().GetValueByVRate(iDefVal);	
		
		return tdxAppFuncs.getInstance().GetValueByVRate(iDefVal);
	}
	
	@Override
	public int InitControl(int iPageId, long dwStockID,Handler mHandler, Context mContext, UIViewBase mCurOwnerView) 
	{
		// The base class is set up first; InitView then relies on mContext and also fires the
		// request.
		super.InitControl(iPageId, dwStockID, mHandler, mContext, mCurOwnerView);
		
		this.mCurOwnerView = mCurOwnerView;
		
		InitView(mHandler, mContext);

		return 0;
	}
	
	private View InitView(Handler mHandler, Context mContext)
	{
		this.mHandler          = mHandler;
		mLayout                = new LinearLayout(mContext);

		// The chart fills the width and takes the configured mHeight.
		LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				mHeight );
		
		Params.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0f), 0, tdxAppFuncs.getInstance().GetValueByVRate(0f), 0);

		mLayout.addView(CreateZljlrView(),Params );

		mLayout.setBackgroundColor(mBackColor);
		
		// The request is sent as soon as the views exist; the answer arrives later through
		// onNotify.
		ReqData();

		return mLayout;	
	}
	
	public void SetMarketJc(int iPageIndex)
	{
		// Negative and large indexes fold into 0..2, e.g. -4 gives 1 (GN) and 5 gives 2 (DY);
		// anything else gives HY.
		mPageIndex  = Math.abs(iPageIndex)%3;
		mszMarketJc = "HY";
		if ( mPageIndex == 1 )
			mszMarketJc = "GN";
		else if ( mPageIndex == 2 )
			mszMarketJc = "DY";
	}
	
	private void ReqData()
	{
		//请求类型
		//  3 : 最大主力净流入    最大主力净流出
		String  szParam = mszMarketJc+",1"+",0"+",3";
		tdxParam  mtdxParam = new tdxParam();
		mtdxParam.setTdxParam(0, 3, szParam);

		OnCtrlNotify(1,mtdxParam);
	}
	
	private View CreateZljlrView()
	{
	
		// Vertical stack: a title row of scaled height 38, then lyMap filling the rest with the
		// bar chart.
		LinearLayout ly = new LinearLayout(mContext);//Context
		ly.setOrientation(LinearLayout.VERTICAL);
		ly.setBackgroundColor(mBackColor);
		
		
		//标题  
		RelativeLayout  layoutTitle = new RelativeLayout(mContext);
		layoutTitle.setBackgroundColor(mTitleBackColor);
			
		LinearLayout     lyMap      = new LinearLayout(mContext);
		lyMap.setOrientation(LinearLayout.VERTICAL);
		lyMap.setBackgroundColor(mBackColor);

		
		//标题
		mTextTitle  = new TextView(mContext);
		mTextTitle.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(26f), 0, 0, 0);
		mTextTitle.setTextColor(mTitleTextColor);
		mTextTitle.setText("");
		mTextTitle.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		
		mTextTitle.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(31f)));
				
		//右侧 更多
		ImageView  mImgMore = new ImageView(mContext);
		mImgMore.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_hqscbar_more"));
		mImgMore.setOnClickListener(
				new View.OnClickListener() {
            		@Override
            		public void onClick(View view) {
            			
                    	ProcessMoreClick();
            		}
            	}
        );
		
		//主力净流入柱状图
		mViewJlrBar  = new tdxZdyDrawView(mContext);
		
		// The title takes half the screen width on the left, and the "more" icon a scaled 60 on
		// the right.
		RelativeLayout.LayoutParams layParamTitle = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()/2           ,ViewGroup.LayoutParams.MATCH_PARENT);
		layParamTitle.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
		
		RelativeLayout.LayoutParams layParamMore  = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(60f)	    ,ViewGroup.LayoutParams.MATCH_PARENT);
		layParamMore.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
		layParamMore.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(4.7f), 0);
				
		layoutTitle.addView(mTextTitle,layParamTitle);
		layoutTitle.addView(mImgMore  ,layParamMore);
		
		// Click and draw listeners are attached before the chart is added to the layout.
		DrawZDBarEx(mViewJlrBar);
				
		lyMap.addView(mViewJlrBar);
		
		//高度
		int iH = tdxAppFuncs.getInstance().GetValueByVRate(38f);
						
		LinearLayout.LayoutParams lyParamTitle = new LinearLayout.LayoutParams(      //宽度，高度
				ViewGroup.LayoutParams.MATCH_PARENT,
				iH);
		

		LinearLayout.LayoutParams layParamMap = new LinearLayout.LayoutParams(      //宽度，高度
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		
		ly.addView  ( layoutTitle, lyParamTitle );
		ly.addView  ( lyMap      , layParamMap  );
		
		return ly;
	}
	
	private  void ProcessMoreClick()
	{
		// In OEM mode the owner is notified with the market prefix, and the method returns even
		// when there is no owner, so the web page is never opened in that mode.
		if ( tdxAppFuncs.getInstance().IsOemMode() )
		{
			if ( mCurOwnerView != null )
			{
				tdxCallBackMsg  mCallBackMsg = new tdxCallBackMsg("ZLJLRPAGEMORE");
				mCallBackMsg.SetParam(mszMarketJc);
				
				mCurOwnerView.SendOemNotify(mCallBackMsg.GetMsgObj());	
			}
		
			return;
		}
		
		GoToZjlxWeb();
	}
	
	private  void GoToZjlxWeb()
	{
		// Looks up the configured item by key and hands it to the list click handler, which opens
		// it.
		new tdxZdyListViewClickProcess(mContext).onClickZdyListItem(tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("ZX_AIZJ_TSGNZJ_ZJLX"),null);
	}
	
	private void DrawZDBarEx(final tdxZdyDrawView zdyView)
	{
		if ( zdyView == null )
			return;
		
		//单击事件
	    zdyView.setOnClickListener(
	            new View.OnClickListener() {
	                @Override
	                public void onClick(View view) {

	                	//处理点击事件
	                	ProcessClickView(view);
	                }
	            }
	     );
	    
	    //绘图事件
	    zdyView.SetOnDrawListener(
	    	       new tdxZdyDrawView.OnDrawListener() {
	                   @Override
	   	               public void OnDraw(Canvas canvas) {

	                       DrawJlr(zdyView,canvas);
	                   }
	               }
		);
	}
	
	private void ProcessClickView(View view)
	{
		if ( view == null )
			return;
		
		if ( !(view instanceof tdxZdyDrawView) )
			return;
		
		tdxZdyDrawView zdyView    = (tdxZdyDrawView)view;
		
		// Coordinates come from the draw view's last touch-down, not from the click event.
		int          iDownX      = zdyView.GetDownX();
		int          iDownY      = zdyView.GetDownY();
		
		// Nothing is drawn before data arrives, so the list is empty and clicks are ignored.
		if ( mStkRcInfoList == null || mStkRcInfoList.size() == 0)
			return;
		
		StkRcInfo    mStkRcInfo   = null;
		for ( int i = 0; i < mStkRcInfoList.size(); ++i )
		{
			mStkRcInfo   = mStkRcInfoList.get(i);
			if ( mStkRcInfo == null || mStkRcInfo.mrcStk == null )
				continue;
			
			// The loop does not stop at the first hit; each rectangle that contains the point
			// opens a quote view.
			if ( mStkRcInfo.mrcStk.contains(iDownX, iDownY) )          //在个股区域
			{
				tdxProcessHq.getInstance().OpenHqGgView(mStkRcInfo.mszCode, mStkRcInfo.mszName, mStkRcInfo.mSetcode, "");
			}
		}
		
	}
	
	private void DrawJlr(tdxZdyDrawView zdyView,Canvas canvas)
	{
		if ( canvas == null )
			return;
			
		int       iHeight        = zdyView.getHeight();
		int       iWidth         = zdyView.getWidth();
		
		// The value label and the name are allowed this much room above and below each bar.
		int       iAppendHeight  = tdxAppFuncs.getInstance().GetValueByVRate(35f); //显示的柱，名称，代码等高度
		int       iBarBottom     = tdxAppFuncs.getInstance().GetValueByVRate(50f); //底部高度
		
		// A width of 1080 gives bars 101 wide with spaces of 67, so six bars with their spaces use
		// 1008 of it.
		int       iBarWidth      = (int)(iWidth / 10.655001f);  //每个柱的宽度
		int       iSpace         = (int)(iBarWidth * 0.665f); //间隔
		
		//画笔
		Paint  	mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setStrokeWidth(3f);
				
		//画顶部线条
		mPaint.setColor(mDivideColor);
		canvas.drawLine(0,0, iWidth, 0, mPaint);
		
		// Hit rectangles are rebuilt here, so clicks only work after at least one draw.
		mStkRcInfoList.clear();
					
		int		iY       = 0;
		int		iX       = 0;
		int		iOut     = 0;
		int		iOrgLeft = 0;
		
		// Bars grow upward from iBottom, and a bar at the maximum value is iMaxH tall.
		int		iBottom  = (iHeight - iBarBottom);
		int		iMaxH    = (iBottom - iAppendHeight);
		
		//显示最大的3只资金流入股
		if ( mJsArrTopZ != null )
		{	
			JSONArray  mStkJs = null;
			for ( int i = 0; i < mJsArrTopZ.length(); ++i )
			{
				// Only the first three inflow rows are drawn, however many rows arrive.
				if ( i > 2 )
					break;
				
				mStkJs = mJsArrTopZ.optJSONArray(i);
				
				if ( mStkJs == null )
					continue;
				
				double  fValue      = mStkJs.optDouble(6,0.0);
				double  fVal        = Math.abs(fValue);
						
				int		iBarH       = 0;
				
				// Skips the division when the maximum is near zero; e.g. a value of 2.5e8 against
				// a maximum of 5e8 with iMaxH 400 gives a height of 200.
				if ( Math.abs(0.0001) <= Math.abs(mfMaxZljlr) )
					iBarH = (int)((fVal/mfMaxZljlr)*iMaxH); //相对高度
				
				// Zero or tiny values still show a 3-pixel stub.
				if ( iBarH < 3 )
					iBarH = 3;	//最小柱高
						
				int		iBarLeft = iOrgLeft+iSpace;
						
				mPaint.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(29f));
				Paint.FontMetricsInt fm = mPaint.getFontMetricsInt();
				
				//数值
				iY    = iBottom - iBarH - (fm.bottom-fm.top)/2+tdxAppFuncs.getInstance().GetValueByVRate(5f);
				mPaint.setTextAlign(Paint.Align.CENTER);
				mPaint.setColor(mNumColor);
				canvas.drawText(MakeValue(fValue), iBarLeft + iBarWidth/2 , iY , mPaint);
						
				//绘图
				Rect  mRcNewPrice = new Rect(iBarLeft, iBottom - iBarH, iBarLeft+iBarWidth ,iBottom);
						
				mPaint.setColor(mColorLevel);
				// Values within ±0.00001 keep the level colour; negative values use the down
				// colour and positive values the up colour.
				if ( fValue <= -0.00001 )
					mPaint.setColor(mColorDown);
				else if ( 0.00001 <= fValue )
					mPaint.setColor(mColorUp);
					
				canvas.drawRect(mRcNewPrice, mPaint);
						
				String  szName = mStkJs.optString(2,"");
				//名称
				mPaint.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(23.5f));
				Paint.FontMetricsInt fmInt = mPaint.getFontMetricsInt();
				
				// The name is drawn below the bar, in the bottom margin.
				iY = (int)(iBottom + (fmInt.bottom-fmInt.top)*1.115f);
				
				mPaint.setTextAlign(Paint.Align.CENTER);
				mPaint.setColor(mTxtColor);
				canvas.drawText(szName, iBarLeft + iBarWidth/2  , iY, mPaint);
					
				//id
				int  iSetCode = mStkJs.optInt(0,0);
				String  szCode  = mStkJs.optString(1,"");
				
				// The hit area stretches iAppendHeight above and below the bar so that taps on the
				// value or the name also count.
				Rect  mRc = new Rect(mRcNewPrice.left,mRcNewPrice.top - iAppendHeight,mRcNewPrice.right,mRcNewPrice.bottom+iAppendHeight);
				
				StkRcInfo mStkRcInfo = new StkRcInfo(mRc,iSetCode,szCode,szName);
				mStkRcInfoList.add(mStkRcInfo);
			
				// iOrgLeft carries over into the outflow loop, so outflow bars continue to the
				// right of the inflow bars.
				iOrgLeft = iBarLeft + iBarWidth;
			}
		
		}
		
		//显示最大的3只资金流出股，接在流入股之后
		if ( mJsArrTopD != null )
		{
			// At most three rows, walked backwards, so row 0 ends up rightmost; e.g. two rows are
			// drawn as row 1 and then row 0.
			int  iMax    = mJsArrTopD.length()<3?mJsArrTopD.length():3;
			
			JSONArray  mStkJs = null;
			for ( int i = iMax-1; i >= 0 ; --i )
			{
				mStkJs = mJsArrTopD.optJSONArray(i);
				
				if ( mStkJs == null )
					continue;
				
				double  fValue      = mStkJs.optDouble(6,0.0);
				double  fVal        = Math.abs(fValue);
						
				int		iBarH       = 0;
				
				// Same scaling against the shared maximum, so inflow and outflow bars are
				// comparable.
				if ( Math.abs(0.0001) <= Math.abs(mfMaxZljlr) )
					iBarH = (int)((fVal/mfMaxZljlr)*iMaxH); //相对高度
				
				if ( iBarH < 3 )
					iBarH = 3;	//最小柱高
						
				iX    = iOrgLeft + iSpace;
						
				mPaint.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(29f));
				Paint.FontMetricsInt fm = mPaint.getFontMetricsInt();
				
				//数值
				iY    = iBottom - iBarH - (fm.bottom-fm.top)/2+tdxAppFuncs.getInstance().GetValueByVRate(5f);
				mPaint.setTextAlign(Paint.Align.CENTER);
				mPaint.setColor(mNumColor);
				canvas.drawText(MakeValue(fValue), iX + iBarWidth/2 , iY , mPaint);
						
				//绘图
				Rect  mRcNewPrice = new Rect(iX, iBottom - iBarH,iX + iBarWidth, iBottom);		
				mPaint.setColor(mColorLevel);
				if ( fValue <= -0.00001 )
					mPaint.setColor(mColorDown);
				else if ( 0.00001 <= fValue )
					mPaint.setColor(mColorUp);
					
				canvas.drawRect(mRcNewPrice, mPaint);
					
				//详情
				String   szName = mStkJs.optString(2,"");
				//名称
				mPaint.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(23.5f));
				Paint.FontMetricsInt fmInt = mPaint.getFontMetricsInt();
				
				iY = (int)(iBottom + (fmInt.bottom-fmInt.top)*1.115f);
				
				mPaint.setTextAlign(Paint.Align.CENTER);
				mPaint.setColor(mTxtColor);
				canvas.drawText(szName,  iX + iBarWidth/2  , iY, mPaint);
					
				//id	
				int     iSetCode = mStkJs.optInt(0,0);
				String  szCode   = mStkJs.optString(1,"");
				
				Rect  mRc = new Rect(mRcNewPrice.left,mRcNewPrice.top - iAppendHeight,mRcNewPrice.right,mRcNewPrice.bottom+iAppendHeight);
				
				StkRcInfo mStkRcInfo = new StkRcInfo(mRc,iSetCode,szCode,szName);
				mStkRcInfoList.add(mStkRcInfo);	
				
				iOrgLeft = iX + iBarWidth;
			}
		}
		
		//分页点
		iY     = (iHeight)- tdxAppFuncs.getInstance().GetValueByVRate(15f);
		iOut   = tdxAppFuncs.getInstance().GetValueByVRate(4.5f);         //半径
		
		mPaint.setAntiAlias(true);
		int[] iPoint = new int[3];
				
		iX = (iWidth)/2;
		
		for (  int i = 0; i < 3; ++i )
		{
			if ( mPageIndex == i )
				iPoint[i] = mBtnBackColor_Sel;
			else
				iPoint[i] = mBtnBackColor;
		}

		mPaint.setColor(iPoint[0]);
		// Centres lie at -4r, +r/2 and +4.85r from the middle; with r = 5 the offsets are -20,
		// +2.5 and +24 (the int cast makes 24.25 into 24).
		canvas.drawCircle(iX - iOut*4,iY, iOut, mPaint);

		mPaint.setColor(iPoint[1]);
		canvas.drawCircle(iX + iOut/2f,iY, iOut, mPaint);

		mPaint.setColor(iPoint[2]);	
		canvas.drawCircle(iX + (int)(iOut*4.85),iY, iOut, mPaint);
	}
	
	private String   MakeValue(double fVal)
	{
		// Divides by 1e8 to match the 亿 unit in the title, e.g. 123456789 gives "1.23" and
		// -250000000 gives "-2.50".
		return String.format("%.2f",(fVal/10000.0)/10000.0);
	}
	
	private void SetAnsData(tdxParam mParam)
	{
		if ( mParam == null )
			return;
		
		// Parameter 1 carries a JSON object with Code, Data and ID fields.
		String  szJs = mParam.getParamByNo(1);
		
		if ( szJs == null )
			return;
		
		try {
			
			JSONObject  mJsObj = new JSONObject(szJs); 
			
			String szCode = mJsObj.optString("Code","");
			String szData = mJsObj.optString("Data","");
			String szID   = mJsObj.optString("ID","");
					
			// 设置标题
			SetTitle(szCode);
			
			// Each answer replaces only the array named by its ID; answers with other IDs leave
			// both arrays as they were.
			if ( szID != null && szID.contentEquals("MStock_ZLJX_ADDE") )
				mJsArrTopD = new JSONArray(szData);
			
			if ( szID != null && szID.contentEquals("MStock_ZLJX_ADDE_R") )
				mJsArrTopZ = new JSONArray(szData);
	
			
		} catch (Exception e) {
		}
		
		// A parse exception is swallowed, yet the maximum is still recalculated and the view
		// redrawn with whatever arrays are held.
		CalcMax();
		
		if ( mViewJlrBar != null )
			mViewJlrBar.invalidate();
				
		if ( mLayout != null )
			mLayout.invalidate();
		
		return;
	}
	
	//计算最大值
	private void CalcMax()
	{

		mfMaxZljlr    = 0.0; //最大主力净流入
		double    fVal1 = 0.0,fVal2 = 0.0;
		
        //主力净流入
		if ( mJsArrTopZ != null )
		{
			JSONArray  mStkJs = null;
			for ( int i = 0; i < mJsArrTopZ.length(); ++i )
			{
				mStkJs = mJsArrTopZ.optJSONArray(i);
				
				if ( mStkJs == null )
					continue;

				double  fVal        = Math.abs(mStkJs.optDouble(6,0.0));
				if ( fVal2 < fVal )
					fVal2 = fVal;
			}
		
		}
		
		if ( mJsArrTopD != null )
		{
			JSONArray  mStkJs = null;
			for ( int i = 0; i < mJsArrTopD.length(); ++i )
			{
				mStkJs = mJsArrTopD.optJSONArray(i);
				
				if ( mStkJs == null )
					continue;

				double  fVal        = Math.abs(mStkJs.optDouble(6,0.0));
				if ( fVal1 < fVal )
					fVal1 = fVal;
			}
		
		}
		
		if ( fVal1 < fVal2 )
			fVal1 = fVal2;
		
		mfMaxZljlr = fVal1;
	}
	
	
	//设置标题
	private void SetTitle(String szCode)
	{
		// A Code shorter than three characters leaves the title unchanged; otherwise its first two
		// letters choose the title.
		if ( szCode == null || szCode.length() < 3 )
			return;
		
		String  szJc = szCode.substring(0, 2);
		
		if ( szJc == null )
			return;

		if ( mTextTitle != null )
			mTextTitle.setText(GetNameByJc(szJc));
	}
	
	/**
	 * Unknown prefixes give an empty title; known ones add a market word to the inflow caption.
	 */
	private String  GetNameByJc(String szJc)
	{
		if ( szJc == null )
			return "";
		
		if ( szJc.contentEquals("HS") )
			return "沪深"+"主力净流入(亿)";
		
		if ( szJc.contentEquals("ZX")  )
			return "中小"+"主力净流入(亿)";
		
		if ( szJc.contentEquals("CY")  )
			return "创业"+"主力净流入(亿)";
		
		if ( szJc.contentEquals("HY")  )
			return "行业"+"主力净流入(亿)";
		
		if ( szJc.contentEquals("GN")  )
			return "概念"+"主力净流入(亿)";
		
		if ( szJc.contentEquals("FG")  )
			return "风格"+"主力净流入(亿)";
		
		if ( szJc.contentEquals("DY")  )
			return "地区"+"主力净流入(亿)";
		
		return "";
	}
	
	@Override
	public View GetAddView()
	{
		// Null until InitControl has built the layout.
		return mLayout;
	}
	
	@Override
	public int  onNotify(int iAction,tdxParam mParam,long dwParam)
	{
		// Only data answers are handled here; every action, including this one, is then passed on
		// to the base class.
		if ( iAction ==  JAMSG_SETHQDATA )
			SetAnsData(mParam);
			
		return super.onNotify(iAction, mParam, dwParam);
	}

}
