/*
 * Draws a distribution panel with a title row of four label/value pairs for the up, down, flat and
 * total counts. Below it are five data rows, each showing a buy value on the left, a fixed range
 * label in the middle and a sell value on the right, with bars between them scaled to the largest
 * value. SetZqInfo stores the security and sends JAMSG_GETXXPK through OnCtrlNotify; a later
 * onNotify with JAMSG_SETXXPK hands a close price and JSON array text to SetXxpkData and repaints.
 * SetHqInfo sets the counts directly without repainting. onLayout computes every text rectangle
 * from the view size, and onDraw reads the shared JSON array and counts to paint.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.ZdyTextView.tdxZdyDrawText;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIZdInfoView extends baseContrlView {
	//JAVA--初始化事件
	public final static int JAMSG_GETXXPK 	  = 1;   //java请求数据
	/**
	 * ID 1 is sent out with each request; ID 2 is the only ID onNotify acts on.
	 */
	public final static int JAMSG_SETXXPK 	  = 2;   //java设置数据
	
	/**
	 * Five holders per column (left buy, middle label, right sell), created once in InitTextList;
	 * the title list holds eight, with labels at even indexes and values at odd ones.
	 */
	private ArrayList<tdxZdyDrawText> mListZdyDrawTextL;
	private ArrayList<tdxZdyDrawText> mListZdyDrawTextM;
	private ArrayList<tdxZdyDrawText> mListZdyDrawTextR;
	private ArrayList<tdxZdyDrawText> mListZdyDrawTextT;
	private double mfClose = 0;
	/**
	 * Indexed by row, top row first; row i shows JSON element 4-i, so the top row takes the last
	 * of five elements.
	 */
	private String[] mszDes = {"涨停  跌停","(  > 7)%", "(5 - 7)%", "(3 - 5)%", "(0 - 3)%"};
	private int mUpNum = 0;
	private int mDownNum = 0;
	private int mLevelNum = 0;
	private int mTotalNum = 0;
	
	/**
	 * Fraction of the height used by the title row: at height 400 the title is 74 px and each of
	 * the five rows is (400-74)/5 = 65 px.
	 */
	private float mfTitle = 0.185f;   //上涨 下跌 行
	//左列、中列、右列文字的开始结束位置比例
	private float mfScale[] = {0.045f,0.15f,0.4f,0.6f,0.85f,0.955f};
	
	private String mszCode = "";
	private String mszName = "";
	private int mSetcode = 0; //市场码
	/**
	 * When non-empty, drawing reads indexes 0 to 4; a shorter array makes getString throw
	 * JSONException, which is caught, so that row stays blank and its bars use zero.
	 */
	private JSONArray mXxpkJsArray = null;
	
	/**
	 * Holds local bounds (0, 0, width, height), refreshed on each layout.
	 */
	private Rect mRect = null;
	
	public UIZdInfoView(Context context) {
		super(context);
		
		InitUIXxpk(context);
	}
	
	private void InitUIXxpk(Context context)
	{
		mszNativeCtrlClass = "UMobileXxpkV2";
		
		// Starting empty means a draw before data arrives shows blank rows and no bars.
		mXxpkJsArray = new JSONArray();	
		mRect = new Rect();
		//初始化显示文字列表
		InitTextList(context);
	};
	//初始化
	@Override
	public int InitControl(int nWindowNo, long nCallBack, Handler NotifyHandler,
			Context pContext, UIViewBase pThis) 
	{
		return super.InitControl(nWindowNo, nCallBack, NotifyHandler, pContext, pThis);
	};
	
	//Activity状态改变 ACT_ONCREATE  ACT_ONRESUME ACT_ONPOUSE ACT_ONDESTROY
	// nState >  0 CTRL_CREATE
	// nState == 0 CTRL_ACTIVITY (第二次和之后调用AC_TIVITY时)
	@Override
	protected void onCtrlActivity(int nState)
	{
		super.onCtrlActivity(nState);  //重要
		
		// A positive state clears mbFirstActivityFlag, and any other state sets it again.
		if (nState > 0)
		{
			if(mbFirstActivityFlag)
			{
				mbFirstActivityFlag = false;
			}
		}
		else
			mbFirstActivityFlag = true;
	};
			 
	public void SetZqInfo(int setcode, String code, String name)
	{
		mSetcode = setcode;
		// Null inputs become empty strings, so ReqXxpk's null check does not stop a request made
		// from here.
		mszCode = code == null? "":code;
		mszName = name == null? "":name;
		
		//请求数据
		ReqXxpk();
	}
	
	public void ReqXxpk()
	{
		if (mszCode == null)
			return;
		tdxParam param = new tdxParam();
		// Slot 0 carries the market code as decimal text, and slots 1 and 2 carry the code and
		// name.
		param.setTdxParam(0,0, mSetcode+"");
		param.setTdxParam(1,3, mszCode);
		param.setTdxParam(2,3, mszName);
		OnCtrlNotify(JAMSG_GETXXPK, param);
	}
	
	public void ClearXxpk()
	{
		// Only the price data is reset; counts from SetHqInfo are kept.
		mfClose = 0;
		mXxpkJsArray = new JSONArray();
		invalidate();
	}
	@Override
	public int onNotify(int nID, tdxParam param, long nWindowNo) {
		// Every ID, handled or not, is still passed on to the base class.
		if (JAMSG_SETXXPK == nID)
		{
			//刷新数据
			SetXxpkData(param);
			invalidate();
		}
		
		return super.onNotify(nID, param, nWindowNo);
	}

	//设置收盘价及分布数据
	public void  SetXxpkData(tdxParam param)
	{
		String szClose 	= param.getParamByNo(0);
		String szArrData    = param.getParamByNo(1);
		// The array and the close are parsed separately, so a bad close does not discard valid
		// rows, and each failure falls back to empty or zero.
		try {
			mXxpkJsArray  = new JSONArray(szArrData);
		} catch (JSONException e) {
			e.printStackTrace();
			mXxpkJsArray  = new JSONArray();
		}
		try
		{
			mfClose = Double.parseDouble(szClose);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			mfClose = 0;
		}
	};
	
	//设置涨跌统计信息
	public void SetHqInfo(int up, int down, int total)
	{
		mUpNum = up;
		mDownNum = down;
		// Flat is derived: total 4000, up 2500 and down 1200 give 300; a negative result is shown
		// as is.
		mLevelNum = total - up - down;
		mTotalNum = total;
	}
	
	@Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
        
        mRect.set(0, 0, r - l, b - t);
        
        // Rectangles are rebuilt on every layout pass, so they follow size changes.
        CalTextListRect();
	};
	
	 @Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		//绘制涨跌分布
		DrawZdInfo(canvas);
	};
	
	private void InitTextList(Context context)
	{
		mListZdyDrawTextL = new ArrayList<tdxZdyDrawText>();
		mListZdyDrawTextM = new ArrayList<tdxZdyDrawText>();
		mListZdyDrawTextR = new ArrayList<tdxZdyDrawText>();
		
		for (int i=0; i<5; i++)
		{
			tdxZdyDrawText zdyDrawTextL = new tdxZdyDrawText(context);
			zdyDrawTextL.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(29));
			
			tdxZdyDrawText zdyDrawTextM = new tdxZdyDrawText(context);
			zdyDrawTextM.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(29));
			
			tdxZdyDrawText zdyDrawTextR = new tdxZdyDrawText(context);
			zdyDrawTextR.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(29));
			
			// The three columns get different alignment codes; the title holders reuse the left
			// column's code.
			zdyDrawTextL.setTextAlign(257);
			zdyDrawTextM.setTextAlign(4352);
			zdyDrawTextR.setTextAlign(272);
			
			mListZdyDrawTextL.add(zdyDrawTextL);
			mListZdyDrawTextM.add(zdyDrawTextM);
			mListZdyDrawTextR.add(zdyDrawTextR);
		}
		
		mListZdyDrawTextT = new ArrayList<tdxZdyDrawText>();
		for (int i=0; i< 8; i++)
		{
			tdxZdyDrawText zdyDrawTextT = new tdxZdyDrawText(context);
			zdyDrawTextT.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(29));
			zdyDrawTextT.setTextAlign(257);
			mListZdyDrawTextT.add(zdyDrawTextT);
		}
	}
	
	private void CalTextListRect()
	{
		 if (mRect == null)
			return;
		
		int nWidth    = mRect.right - mRect.left;
		int nHeight   = mRect.bottom - mRect.top;
		// At 1000x400, the columns span 45-150, 400-600 and 850-955, leaving 150-400 and 600-850
		// for the bars.
		int nTitleH   = (int)(mfTitle*nHeight); //上涨 下跌 行高度
		int nLineHeight = (nHeight-nTitleH)/5;
		int nTopEx =  mRect.top+nTitleH;

		int nLeft1 = mRect.left+(int)(mfScale[0]*nWidth);
		int nRight1 = mRect.left+(int)(mfScale[1]*nWidth);
		
		int nLeft2 = mRect.left+(int)(mfScale[2]*nWidth);
		int nRight2  = mRect.left+(int)(mfScale[3]*nWidth);
		
		int nLeft3 = mRect.left+(int)(mfScale[4]*nWidth);
		int nRight3 = mRect.left+(int)(mfScale[5]*nWidth);
		
		for (int i=0; i<5; i++)
		{
			Rect rectl = new Rect(nLeft1, nTopEx + i*nLineHeight, nRight1, nTopEx + (i+1)*nLineHeight);
			mListZdyDrawTextL.get(i).setRect(rectl);
			
			Rect rectm = new Rect(nLeft2, nTopEx + i*nLineHeight, nRight2, nTopEx + (i+1)*nLineHeight);
			mListZdyDrawTextM.get(i).setRect(rectm);
			
			Rect rectr = new Rect(nLeft3, nTopEx + i*nLineHeight, nRight3, nTopEx + (i+1)*nLineHeight);
			mListZdyDrawTextR.get(i).setRect(rectr);
		}
		
		// The width minus the two side margins is split into four pairs: (1000-90)/4 = 227. Each
		// label and value takes 40% (90 px), so pair 0 covers 45-135 and 135-225.
		int  nLineWidth = (nWidth-(int)(mfScale[0]*nWidth)*2)/4;
		for (int i=0; i<4; i++)
		{
			nLeft1 = mRect.left+(int)(mfScale[0]*nWidth)+i*nLineWidth;
			nRight1 = nLeft1+(int)(nLineWidth*0.4);
			Rect rect = new Rect(nLeft1, mRect.top, nRight1, mRect.top+nTitleH);
			mListZdyDrawTextT.get(i*2).setRect(rect);
			nLeft1 = nRight1;
			nRight1 = nLeft1+(int)(nLineWidth*0.4);
			rect = new Rect(nLeft1, mRect.top, nRight1, mRect.top+nTitleH);
			mListZdyDrawTextT.get(i*2+1).setRect(rect);
		}
	}
	
	private void DrawZdInfo(Canvas canvas)
	{
		if (mRect == null)
			return;
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setAlpha(255);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(1);
		paint.setColor(tdxColorSetV2.getInstance().GetDPJL("BackColor"));
		
		// The background is filled first so the text and bars paint over it.
		canvas.drawRect(mRect, paint);
		
		//绘制买卖数量
		for (int i=0; i<5; i++)
		{
			String strBuyPrice = "";
			String strSellPrice = "";
			if (null != mXxpkJsArray && mXxpkJsArray.length() != 0) {
				try {
					JSONObject xxpkObj = new JSONObject(mXxpkJsArray.getString(4-i));
					// A missing key yields empty text, so only that side of the row is blank.
					strSellPrice = xxpkObj.optString("Sellv", "");
					strBuyPrice = xxpkObj.optString("Buyv", "");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			tdxZdyDrawText zdptxt = mListZdyDrawTextL.get(i);
			zdptxt.setTextColor(tdxColorSetV2.getInstance().GetDPJL("Up"));
			zdptxt.setText(strBuyPrice);
			zdptxt.onDraw(canvas);
			
			zdptxt = mListZdyDrawTextM.get(i);
			zdptxt.setTextColor(tdxColorSetV2.getInstance().GetDPJL("txtColor1"));
			zdptxt.setText(mszDes[i]);
			zdptxt.onDraw(canvas);
			
			zdptxt = mListZdyDrawTextR.get(i);
			zdptxt.setTextColor(tdxColorSetV2.getInstance().GetDPJL("Down"));
			zdptxt.setText(strSellPrice);
			zdptxt.onDraw(canvas);
		}
		
		DrawZdRect(canvas);

		DrawHqInfo(canvas);
	}
	
	private void DrawZdRect(Canvas canvas)
	{
		if (mRect == null)
			return;
		
		int[] sellValues = new int[5];
		int[] buyValues  = new int[5];
		
		// One maximum over both buy and sell values of all five rows scales every bar, so the two
		// sides are comparable.
		int nMaxV = 0;
		for (int i=0; i<5; i++)
		{
			if (null != mXxpkJsArray && mXxpkJsArray.length() != 0) {
				try {
					JSONObject xxpkObj = new JSONObject(mXxpkJsArray.getString(4-i));
					int nSell = xxpkObj.optInt("Sellv", 0);
					int nBuy = xxpkObj.optInt("Buyv", 0);
					
					nMaxV = tdxStaticFuns.MAX(nMaxV, tdxStaticFuns.MAX(nSell, nBuy));
					
					sellValues[i] = nSell;
					buyValues[i]  = nBuy;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		// An empty array or all-zero values draw no bars, which also keeps the division below from
		// dividing by zero.
		if (nMaxV <= 0)
			return;
		
		//绘制涨跌买卖数量
		Rect rect = new Rect();
		int nWidth    = mRect.right - mRect.left;
		int nHeight   = mRect.bottom - mRect.top;
		
		// Bar space equals the gap between the left and middle columns: 250 px at width 1000.
		int nLen = (int)(nWidth*(mfScale[2]-mfScale[1])); //柱子最大长度
		int nTitleH = (int)(mfTitle*nHeight); //上涨 下跌 行高度
		int nLineHeight = (nHeight-nTitleH)/5;//每行高度
		int nTopEx = mRect.top+nTitleH;//数据行起始位置
		// Bars are inset 23.5% of the row height top and bottom: a 65 px row loses 15 px on each
		// side, leaving a 35 px bar.
		int nEdgeSpace = (int)(nLineHeight*0.235); //上下边距
		// The minimum length keeps a visible stub for zero values.
		int nMinLen = tdxAppFuncs.getInstance().GetValueByVRate(1);
		for (int i=0; i<5; i++)
		{
			// The buy bar ends at the middle column's left edge and grows leftward: buy 300 with
			// max 600 and nLen 250 gives 125 px, spanning 275-400.
			int nBuyLen = tdxStaticFuns.MAX(nMinLen,(int)(buyValues[i]*1.0f/nMaxV*nLen));
			rect.top     = nTopEx + i*nLineHeight+nEdgeSpace;
			rect.bottom  = nTopEx + (i+1)*nLineHeight-nEdgeSpace;
			rect.left    = mRect.left+(int)(mfScale[1]*nWidth)+nLen-nBuyLen;
			rect.right   = mRect.left+(int)(mfScale[2]*nWidth);
			
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setAlpha(255);
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(1);
			paint.setColor(tdxColorSetV2.getInstance().GetDPJL("Up"));
			
			canvas.drawRect(rect, paint);
			
			// The sell bar starts at the middle column's right edge (600) and grows rightward.
			int nSellLen = tdxStaticFuns.MAX(nMinLen,(int)(sellValues[i]*1.0f/nMaxV*nLen));
			rect.left    = mRect.left+(int)(mfScale[3]*nWidth);
			rect.right   = rect.left + nSellLen;
			paint.setColor(tdxColorSetV2.getInstance().GetDPJL("Down"));
			canvas.drawRect(rect, paint);
		}
	}
	
	private void DrawHqInfo(Canvas canvas)
	{
		 if (mRect == null)
			 return;
		 
		 String[] des = {"上涨","下跌","平停","总数"};
		 int[] values = {mUpNum,mDownNum,mLevelNum,mTotalNum};
		 for (int i=0; i<4; i++)
		 {
			 // Even holders take the label in the text color; odd holders take the number.
			 tdxZdyDrawText zdptxt = mListZdyDrawTextT.get(i*2);
			 zdptxt.setTextColor(tdxColorSetV2.getInstance().GetDPJL("txtColor1"));
			 zdptxt.setText(des[i]);
			 zdptxt.onDraw(canvas);
			 
			 zdptxt = mListZdyDrawTextT.get(i*2+1);
			 // Up uses the up color, down the down color, and flat and total share the level
			 // color.
			 if(i==0) zdptxt.setTextColor(tdxColorSetV2.getInstance().GetDPJL("Up"));
			 else if (i==1) zdptxt.setTextColor(tdxColorSetV2.getInstance().GetDPJL("Down"));
			 else zdptxt.setTextColor(tdxColorSetV2.getInstance().GetDPJL("Level"));
			 // The total's value switches to the right column's alignment code; the other values
			 // keep the code set at creation.
			 if(i==3) zdptxt.setTextAlign(272);
			 zdptxt.setText(values[i]+"");
			 zdptxt.onDraw(canvas);
		 }
	}
}
