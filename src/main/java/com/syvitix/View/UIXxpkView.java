/*
 * Draws an order-book panel with BSP_NUM sell rows stacked above BSP_NUM buy rows, each row split
 * into a label, a price and a volume (or amount) column. Data flows through the control framework:
 * ReqXxpk and Refresh send notifications, and onNotify with JAMSG_SETXXPK parses a JSON array of
 * levels and a reference price into mXxpkJsArray and mdClose, then redraws. onLayout sets mRect,
 * and onDraw derives the row height from it before drawing. That same row height maps touch
 * positions to rows, both for highlighting and for reporting a tapped price and side to the click
 * listener. Prices are coloured against mdClose, and row labels come from the caller, from
 * configuration or from the stock info message.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;

import com.syvitix.AndroidCore.ITdxHQIn;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxHqContrlView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.ZdyTextView.tdxZdyDrawText;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxStaticHqFuns;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIXxpkView extends tdxHqContrlView
{
	/**
	 * Columns per row; InitTextList allocates COL_NUM*MAX_PKNUM text cells per side, addressed as
	 * COL_NUM*level+column, so this must stay fixed after construction.
	 */
	public int 		COL_NUM = 3;
	
	/**
	 * Levels drawn per side; SetShowBspNum keeps it within 1..MAX_PKNUM so the preallocated text
	 * cells always cover it.
	 */
	public int 		BSP_NUM = 5;
	public static final int MAX_PKNUM = 10;
	private Rect					mRect;
	/**
	 * Pixel height of one row, recomputed in every onDraw; it stays 0 until the first draw, which
	 * makes CalTouchRow return -1.
	 */
	private double 					mCellHeight;
	/**
	 * Reference price from the last data message, reset to 0 by ClearXxpk or when the price text
	 * fails to parse.
	 */
	public  double					mdClose=0.0;
	public  String[] 		mszBuyArr  = {"买一","买二","买三","买四","买五","买六","买七","买八","买九","买十"};
	public 	String[] 		mszSellArr = {"卖一","卖二","卖三","卖四","卖五","卖六","卖七","卖八","卖九","卖十"};
	
	private ArrayList<tdxZdyDrawText> mSellListZdyDrawText;
	private ArrayList<tdxZdyDrawText> mBuyListZdyDrawText;	
	
	/**
	 * Column boundaries as fractions of the width: label 0 to 0.24, price 0.24 to 0.62, volume
	 * 0.62 to 1.0.
	 */
	private double mdRowCol[] = {0.0,0.24,0.62,1.0};
	
	private String mszCode = "";
	private String mszName = "";
	private int    mSetcode=0;
	
	/**
	 * Element i holds level i for both sides, read with the keys Buyp, Buyv, Sellp, Sellv, BuyJe
	 * and SellJe; an empty array means no data.
	 */
	private JSONArray mXxpkJsArray=null;
	
	private ITdxHQIn.OnPkClickListener mOnPkClickListener = null;
	private ITdxHQIn.OnRefreshXxpkListener mOnRefreshXxpkListener = null;
	private float mfDivideWidth=1.0f;
	/**
	 * Row under the finger, counted from the top so rows at or beyond BSP_NUM are buy rows; -1
	 * means no highlight.
	 */
	private int 	mTouchRow = -1;
	
	/**
	 * Set on the first activation and consumed by the next onDraw, which clears and re-requests
	 * the levels.
	 */
	private boolean mbNeedReqData = false;
	private boolean mbShowOnlyOne=false;
	
	//挂单列表横屏挡板是否需要特殊显示
	private boolean mbXxpkViewHP = false;
	
	public static final int JAMSG_GETXXPK = 1; //发送请求消息
	public static final int JAMSG_SETXXPK = 2; //请求到消息,tdxParam param(0参数价格,1参数xxpk)
	public static final int JAMSG_REFRESH = 3; //刷新消息
	public static final int JAMSG_HQGGINFO = 4; //行情个股信息消息,tdxParam param(1参数信息)
	public static final int JAMSG_SETAUTOREFRESHTIME = 5; //设置自动刷新的时间
	
	private boolean mbShowBottomFgx = true;
	/**
	 * Once the caller has supplied labels, SetHqggInfo no longer replaces them.
	 */
	private boolean mbResetBSFlagArr = false;
	
	/*
	本地配置 
	默认0
	设置为1中间则绘制买委/卖委量比例
	*/
	private int mWtVolMiddleLineFlag = 0;
	
	/*
	获取是否是三个系列，合规是买入/卖出系列
	1合规,其他非合规
	*/
	private int mSupGZSpecTypeFlag=0;
	
	/**
	 * 成交金额的显示开关
	 */
	private int mShowCjjeFlag = 0;
	
	
	public UIXxpkView(Context context)
	{
		super(context);
		InitUIXxpk(context);
	}
	
	public UIXxpkView(Context context,int iBSPNum)
	{
		super(context);
		SetShowBspNum(iBSPNum);
		InitUIXxpk(context);
	}
	
	private void InitUIXxpk(Context context)
	{
		mszNativeCtrlClass = "UMobileXxpkV2";
		mXxpkJsArray= new JSONArray();
		mRect = new Rect();
		// Both flags default to 0, so the alternate labels and the ratio middle line stay off
		// unless configured.
		mSupGZSpecTypeFlag = tdxAppFuncs.getInstance().GetQsCfgIntHQ("XXPKSUPGZFLAG",0);
		mWtVolMiddleLineFlag = tdxAppFuncs.getInstance().GetHqggTdxhqcfgInt("XXPK", "WTBSVOLLINE",0);
		mShowCjjeFlag = tdxProcessHq.getInstance().GetXxpkShowCjjeFlag();
		InitTextList(context);
		
		//根据oem需求修改
		if(tdxAppFuncs.getInstance().IsOemMode())
		{
			// Going through SetBSFlagArr also sets mbResetBSFlagArr, so later stock info does not
			// overwrite these labels.
			String[] szBuyArr 	= {"买1","买2","买3","买4","买5","买6","买7","买8","买9","买10"};
			String[] szSellArr  = {"卖1","卖2","卖3","卖4","卖5","卖6","卖7","卖8","卖9","卖10"};
			SetBSFlagArr(szBuyArr,szSellArr);
		}
	}
	
	public void SetViewHP(boolean bXxpkViewHP)
	{
		mbXxpkViewHP = bXxpkViewHP;
	}
	
	public void SetShowBspNum(int iBspNum)
	{
		// Values outside 1..MAX_PKNUM are ignored and the previous count is kept.
		if(iBspNum>=1 && MAX_PKNUM>=iBspNum)
			BSP_NUM = iBspNum;
	}
	
	public void SetShowOnlyOneFlag(boolean bFlag)
	{
		mbShowOnlyOne = bFlag;
	}
	
	public void SetBSFlagArr(String[] szBuyArr,String[] szSellArr)
	{
		// A null or empty array on either side rejects the whole call; DrawXxpkBS indexes both
		// arrays by level, so they need at least BSP_NUM entries.
		if(null==szBuyArr || szBuyArr.length<=0)
			return;
		
		if(null==szSellArr || szSellArr.length<=0)
			return;
		
		mszBuyArr = szBuyArr;
		mszSellArr = szSellArr;
		
		mbResetBSFlagArr = true;
		invalidate();
	}
	
	public void SetRowCol(float fCollBuyPrice,float fColBuyVolume)
	{
		double[] fRowCol= new double[4];
		
		// Each fraction must lie in 0..0.5; for example (0.2, 0.4) gives boundaries 0, 0.2, 0.6
		// and 1.0, so the volume column gets the last 40%.
		if(fCollBuyPrice<0 || fCollBuyPrice>0.5)
			return;
		
		if(fColBuyVolume<0 || fColBuyVolume>0.5)
			return;
		
		fRowCol[0] = 0;
		fRowCol[1] = fCollBuyPrice;
		fRowCol[2] = fCollBuyPrice+fColBuyVolume;
		fRowCol[3] = 1;
		mdRowCol = fRowCol;
		
		invalidate();
	}
	
	public void SetDivideWidth(float fDivideWidth)
	{
		// The small negative tolerance lets 0 through; the width takes effect on the next redraw
		// because no invalidate is issued here.
		if(fDivideWidth<-0.00001f)
			return;
		
		mfDivideWidth = fDivideWidth;
	}
	
	//设置是否显示最底下的分隔符
	public void DrawBottomFgx(boolean bShow)
	{
		mbShowBottomFgx = bShow;
	}
	
	@Override
	public int InitControl(int notifyId, long userID, Handler mHandler, Context context, UIViewBase globalView)
	{
		int nt = super.InitControl(notifyId, userID, mHandler, context, globalView);
		
		return nt;
	}
	
	@Override
	protected void onCtrlActivity(int show)
	{
		super.onCtrlActivity(show);
		
		//设置成交金额的显示开关
		mShowCjjeFlag = tdxProcessHq.getInstance().GetXxpkShowCjjeFlag();
		// show greater than 0 means the control became visible; the request is deferred to onDraw
		// rather than sent here.
		if(show>0)
		{
			if(mbFirstActivityFlag)
			{
				mbFirstActivityFlag = false;
				mbNeedReqData = true;
			}		

			invalidate();
		}
		else
		{
			// Hiding re-arms the flag so the next activation fetches fresh data again.
			mbFirstActivityFlag = true;
			mbNeedReqData = false;
		}
	}	
	
	public void SetZqInfo(int nsetcode,String szCode,String szName)
	{
		// Old levels are cleared only when switching from a known code to a different one, or when
		// the code is null; the same code keeps the current levels until the reply replaces them.
		if ((szCode != null) && (mszCode != null) && !mszCode.isEmpty() && !mszCode.contentEquals(szCode))
		{
			ClearXxpk();
		}
		else if (szCode == null)
		{
			ClearXxpk();
		}

		mSetcode = nsetcode;
		mszCode  = szCode == null ? "" : szCode;
		mszName  = szName == null ? "" : szName;
		
		// A request is sent on every call, even for an unchanged code.
		ReqXxpk();
	}
	
	public void ReqXxpk()
	{
		if(null==mszCode)
			return;
		
		tdxParam tReqParam = new tdxParam();	    		
		// Slot 0 carries the set code as text, slots 1 and 2 the code and name; the reply comes
		// back as JAMSG_SETXXPK through onNotify.
		tReqParam.setTdxParam(0, 0,""+mSetcode);
		tReqParam.setTdxParam(1, 3,mszCode);
		tReqParam.setTdxParam(2, 3,mszName);
		OnCtrlNotify(JAMSG_GETXXPK,tReqParam);
	}
		
	//一般上层不需要调用这个函数,除非自行设置其它刷新频率.
	public void SetAutoRefreshTime(int AutoTime)
	{
		// Only 2 to 30 is accepted; other values are dropped without notice.
		if(AutoTime>=2 && AutoTime<=30)
		{
			tdxParam tRefreshParam = new tdxParam();	    		
			tRefreshParam.setTdxParam(0, 0,""+AutoTime);
			OnCtrlNotify(JAMSG_SETAUTOREFRESHTIME,tRefreshParam);
		}
	}
	
	public void Refresh()
	{
		if(null==mszCode)
			return;
		
		tdxParam tRefreshParam = new tdxParam();	    		
		OnCtrlNotify(JAMSG_REFRESH,tRefreshParam);
	}

	public void ClearXxpk()
	{
		mdClose = 0.0;
		// With an empty array the draw leaves cells unset, or shows "--" when IsNoDataByNoNet
		// holds.
		mXxpkJsArray = new JSONArray();
		
		invalidate();
	}
	
	@Override
	public int onNotify(int iMessageID,tdxParam tParam,long lUserdata)
	{
		// Only two messages are handled here; every message, including these, still reaches the
		// base class afterwards.
		switch(iMessageID)
		{
		case JAMSG_SETXXPK: //请求到消息,tdxParam param(0参数价格,1参数xxpk)
			SetXxpkData(tParam);
			invalidate();
			
			// The listener fires after the new levels are stored and a redraw is queued.
			if(null!=mOnRefreshXxpkListener)
				mOnRefreshXxpkListener.onRefreshXxpk();
			
			break;
		case JAMSG_HQGGINFO: //行情个股信息消息
			SetHqggInfo(tParam);
			break;
		}
		
		return super.onNotify(iMessageID, tParam, lUserdata);
	}
	
	public void SetXxpkData(tdxParam tParam)
	{
		// Slot 0 is the reference price and slot 1 the JSON array text; bad array text yields an
		// empty array and a bad price yields 0.
		String szHqPrice = tParam.getParamByNo(0);
		String szXxpk = tParam.getParamByNo(1);
		
		try
		{
			mXxpkJsArray = new JSONArray(szXxpk);
		} 
		catch (JSONException e)
		{
			e.printStackTrace();
			mXxpkJsArray= new JSONArray();
		}
		
		try
		{
			mdClose = Double.parseDouble(szHqPrice);
		} catch (Exception e)
		{
			e.printStackTrace();
			mdClose=0.0;
		}
	}
	
	private void SetHqggInfo(tdxParam tParam)
	{
		// Acts only when the configuration flag is 1 and the caller has not set its own labels.
		if(1!=mSupGZSpecTypeFlag)
			return;
		
		if(mbResetBSFlagArr)
			return;
		
		String szInfo = tParam.getParamByNo(1);
	    int specType = 0;
	    
		try 
	    {
			JSONObject jo = new JSONObject(szInfo);
			specType = jo.optInt("specType", 0);
		} 
	    catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
	    // specType 5 or 6 selects a set that labels only the first five levels; any other value,
	    // including a missing or unparsable one read as 0, restores the default labels. No redraw
	    // is queued, so the change shows on the next draw.
	    if(specType==5 || specType==6)
	    {
	    	String[] szBuyArr  = {"参考", "未匹", "最优","最优","最优", "", "", "", "", "",};
			String[] szSellArr = {"参考", "未匹", "最优","最优","最优", "", "", "", "", "",};
			
			mszBuyArr = szBuyArr;
			mszSellArr = szSellArr;
	    }
	    else
	    {
	    	String[] szBuyArr  = {"买一","买二","买三","买四","买五","买六","买七","买八","买九","买十"};
	    	String[] szSellArr = {"卖一","卖二","卖三","卖四","卖五","卖六","卖七","卖八","卖九","卖十"};
	    	
	    	mszBuyArr = szBuyArr;
			mszSellArr = szSellArr;
	    }
	}
	
	@Override
	public void OnDown(MotionEvent event)
	{
		super.OnDown(event);
		
		// The pressed row is highlighted until OnTouchUp resets it to -1.
		mTouchRow = CalTouchRow(event);
		invalidate();
	}
	
	@Override
	public void OnTouchUp(MotionEvent event)
	{		
		super.OnTouchUp(event);
		
		mTouchRow = -1;
		invalidate();
	}
	
	@Override
	public void OnSingleTap(MotionEvent event) 
	{
		super.OnSingleTap(event);
		
		// Single and double taps both report the tapped level.
		TapXxpk(event);
	}
	
	@Override
	public void OnDoubleTouch(MotionEvent event) 
	{
		super.OnDoubleTouch(event);
		TapXxpk(event);
	}
	
	@Override
	protected void onLayout(boolean changed,int left, int top, int right, int bottom)
	{		
		super.onLayout(changed,left, top, right, bottom);
		
		// Stored in local coordinates, so top is always 0.
		mRect.set(0, 0, right-left, bottom-top);
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		if(null==mRect)
			return;
		
		// For example, a 400 px tall view with BSP_NUM 5 gives 40 px rows.
		mCellHeight = (mRect.bottom - mRect.top)/(BSP_NUM*2.0);
		
		DrawXxpk(canvas);
		
		// The deferred request runs after the first draw of an activation; ClearXxpk then queues
		// another redraw.
		if(mbNeedReqData)
		{
			mbNeedReqData = false;
			ClearXxpk();
			ReqXxpk();
		}
	}
	
	private int CalTouchRow(MotionEvent event)
	{
		if(null==mRect || mCellHeight<1)
			return -1;
		
		// Truncating division; with 40 px rows a touch at y 130 maps to row 3, and touches below
		// the last row give rows of 2*BSP_NUM or more.
		int iTouchRow = (int)((event.getY() - mRect.top)/mCellHeight);
		return iTouchRow;
	}
	
	private void TapXxpk(MotionEvent event)
	{
		String szPrice="";
		String szOrderDirection="";
		
		if(null==mXxpkJsArray || mXxpkJsArray.length()==0)
			return;

		int iTouchRow = CalTouchRow(event);
		
		if(mOnPkClickListener!=null)
		{
			try
			{
				// Sell rows are drawn in reverse, so row r reads element BSP_NUM-1-r (with BSP_NUM
				// 5, row 1 reads element 3), and buy row r reads element r-BSP_NUM (row 6 reads
				// element 1).
				if(iTouchRow<BSP_NUM)
				{
					JSONObject js = new JSONObject(mXxpkJsArray.getString(BSP_NUM - 1-iTouchRow));
					szPrice = js.optString("Sellp", "");
					szOrderDirection = "SELL";
				}
				else
				{
					JSONObject js = new JSONObject(mXxpkJsArray.getString(iTouchRow-BSP_NUM));
					szPrice = js.optString("Buyp", "");
					szOrderDirection = "BUY";
				}
			} 
			catch (Exception e)
			{
				e.printStackTrace();
				szPrice="";
			}
			
			mOnPkClickListener.OnClick(szPrice, szOrderDirection);
		}
	}

	private void InitTextList(Context context)
	{
		// Cells are allocated for all MAX_PKNUM levels so BSP_NUM can change without reallocation;
		// the initial size is overwritten on every draw.
		mSellListZdyDrawText = new ArrayList<tdxZdyDrawText>();
		mBuyListZdyDrawText = new ArrayList<tdxZdyDrawText>();

		for(int r=0; r<COL_NUM; r++)
		{
			for(int i=0; i<MAX_PKNUM; i++)
			{
				tdxZdyDrawText zdyDrawText = new tdxZdyDrawText(context);
				zdyDrawText.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(27));
				tdxZdyDrawText zdyDrawText2 = new tdxZdyDrawText(context);
				zdyDrawText2.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(27));
				
				mSellListZdyDrawText.add(zdyDrawText);
				mBuyListZdyDrawText.add(zdyDrawText2);
			}
		}
	}

	private void DrawXxpk(Canvas canvas)
	{
		if (mRect == null)
			return;

		if (canvas == null)
			return;

		Paint backpaint = new Paint();
		backpaint.setAntiAlias(true);
		backpaint.setAlpha(255);
		backpaint.setStyle(Paint.Style.FILL);
		backpaint.setStrokeWidth(1f);
		backpaint.setColor(tdxColorSetV2.getInstance().GetGGKPanKouColor("BackColor"));
		canvas.drawRect(mRect, backpaint);
		
		// Vertical midpoint between the last sell row and the first buy row.
		int iHalfHeight =  mRect.top + (mRect.bottom-mRect.top)/2;
		Paint fGxLine = new Paint();
		fGxLine.setAntiAlias(false); // 设置画笔的锯齿效果
		fGxLine.setAlpha(255);
		fGxLine.setStyle(Paint.Style.FILL);
		fGxLine.setStrokeWidth(mfDivideWidth);
		fGxLine.setColor(tdxColorSetV2.getInstance().GetGGKPanKouColor("DivideColor"));
		
		// With a single level per side only the bottom line is drawn; otherwise the midline, plain
		// or ratio-coloured, plus an optional bottom line.
		if(BSP_NUM==1)
		{
			canvas.drawLine(mRect.left+tdxAppFuncs.getInstance().GetValueByVRate(1.0f), mRect.bottom-1, mRect.right-tdxAppFuncs.getInstance().GetValueByVRate(1.0f), mRect.bottom-1, fGxLine);
		}
		else
		{
			if (mWtVolMiddleLineFlag != 1)
			{
				canvas.drawLine(mRect.left+tdxAppFuncs.getInstance().GetValueByVRate(3.0f), iHalfHeight, mRect.right-tdxAppFuncs.getInstance().GetValueByVRate(3.0f), iHalfHeight, fGxLine);
			}
			else
			{
				DrawMiddleWtbsLine(canvas);
			}

			if (mbShowBottomFgx)
			{
				canvas.drawLine(mRect.left + tdxAppFuncs.getInstance().GetValueByVRate(3.0f), mRect.bottom - 1, mRect.right - tdxAppFuncs.getInstance().GetValueByVRate(3.0f), mRect.bottom - 1, fGxLine);
			}
		}
		
		// The highlight is filled before the text so the text draws on top of it.
		if(-1 < mTouchRow)
		{
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setAlpha(255);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(tdxColorSetV2.getInstance().GetGGKPanKouColor("DivideColor"));
			
			Rect rect = new Rect();
			rect.left = mRect.left;
			rect.right = mRect.right;
			rect.top = (int)(mRect.top + mTouchRow*mCellHeight);
			rect.bottom = (int)(mRect.top + (mTouchRow+1)*mCellHeight);
			canvas.drawRect(rect, paint);
		}
		
		DrawXxpkBS(canvas);
	}
	
	private void DrawXxpkBS(Canvas canvas)
	{	
		if(mRect == null)
			return;

		if(canvas == null)
			return;
		
		// This writes into the current label arrays, so the replaced first labels stay in place
		// after BSP_NUM changes again.
		if(tdxStaticFuns.IsQhStockDomain(mSetcode))
		{
			if(BSP_NUM==1)
			{
				mszBuyArr[0] = "买入";
				mszSellArr[0] = "卖出";
			}
		}

		JSONObject jsData = null;
		int iColor = tdxColorSetV2.getInstance().GetGGKPanKouColor("Level");
		float fFontSize = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(27);
		// A smaller font is used when mbXxpkViewHP is set and all ten levels are shown.
		if(mbXxpkViewHP && BSP_NUM == 10)
			fFontSize = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(23);
		
		int iWidth = mRect.right - mRect.left;
		
		double[] fcolWidth = mdRowCol;
		
		for (int i = 0; i < BSP_NUM; i++)
		{
			// Only level 0 is drawn, but the row heights still divide the view by 2*BSP_NUM.
			if (mbShowOnlyOne && i > 0)
				continue;

			if (null == mXxpkJsArray || mXxpkJsArray.length() == 0)
				jsData = null;
			else
			{
				try
				{
					// An index past the array end throws JSONException, which leaves jsData null
					// for that level.
					jsData = new JSONObject(mXxpkJsArray.getString(i));
				}
				catch (JSONException e)
				{
					jsData = null;
					e.printStackTrace();
				}
			}

			//卖
			tdxZdyDrawText sellList_1 = mSellListZdyDrawText.get(COL_NUM*i+0);
			tdxZdyDrawText sellList_2 = mSellListZdyDrawText.get(COL_NUM*i+1);
			tdxZdyDrawText sellList_3 = mSellListZdyDrawText.get(COL_NUM*i+2);
			
			//买
			tdxZdyDrawText buyList_1 = mBuyListZdyDrawText.get(COL_NUM*i+0);
			tdxZdyDrawText buyList_2 = mBuyListZdyDrawText.get(COL_NUM*i+1);
			tdxZdyDrawText buyList_3 = mBuyListZdyDrawText.get(COL_NUM*i+2);
			
			// Sell level i sits in row BSP_NUM-1-i, so level 0 lies just above the midline; with
			// BSP_NUM 5 and 40 px rows, level 0 spans y 160 to 200.
			Rect sellRect1 = new Rect((int)(fcolWidth[0]*iWidth), (int)((BSP_NUM-i)*mCellHeight),  (int)(fcolWidth[1]*iWidth), (int)((BSP_NUM-i-1)*mCellHeight));
			Rect sellRect2 = new Rect((int)(fcolWidth[1]*iWidth), (int)((BSP_NUM-i)*mCellHeight),  (int)(fcolWidth[2]*iWidth), (int)((BSP_NUM-i-1)*mCellHeight));
			Rect sellRect3 = new Rect((int)(fcolWidth[2]*iWidth), (int)((BSP_NUM-i)*mCellHeight),  (int)(fcolWidth[3]*iWidth), (int)((BSP_NUM-i-1)*mCellHeight));

			sellList_1.setRect(sellRect1);
			sellList_2.setRect(sellRect2);
			sellList_3.setRect(sellRect3);
			
			sellList_1.setTextSize(fFontSize);
			sellList_2.setTextSize(fFontSize);
			sellList_3.setTextSize(fFontSize);
			
			sellList_1.setTextAlign(257);
			sellList_2.setTextAlign(272);
			sellList_3.setTextAlign(272);
			
			String sellpk= "";
			// When amounts are shown, the topmost sell label gets a smaller font and a currency
			// suffix; sellList_1_Unit is the same cell as sellList_1.
			if(IsShowCjje() && i == BSP_NUM - 1)
			{
			    tdxZdyDrawText sellList_1_Unit = mSellListZdyDrawText.get(COL_NUM * i + 0);
			    sellList_1_Unit.setTextSize(fFontSize-3.55f);
			    sellpk= "￥";
			}
			
			sellList_1.setTextColor(iColor);
			sellList_1.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mszSellArr[i]) + sellpk);
			
			if(jsData!=null)
			{
				// Zero prices are blanked for display, but the colour is computed from the raw
				// text, and long prices shrink via ProcessTextSizeByStrLenASCII.
				String szSellp = ZeroToSpace(jsData.optString("Sellp", ""));
				sellList_2.setTextColor(GetColor(mdClose, jsData.optString("Sellp", "")));
				sellList_2.setText(szSellp);
				sellList_2.setTextSize(tdxStaticHqFuns.ProcessTextSizeByStrLenASCII(fFontSize, szSellp, 6.35f));
			}
			else if(IsNoDataByNoNet())
			{
				sellList_2.setTextColor(iColor);
				sellList_2.setText("--");
			}

			if(jsData!=null)
			{
				sellList_3.setTextColor(iColor);
				
				// The amount text is shown unformatted, whereas volumes go through ZeroToSpace and
				// then MakeVol.
				if(IsShowCjje())
					sellList_3.setText(jsData.optString("SellJe", ""));
				else
					sellList_3.setText(MakeVol(ZeroToSpace(jsData.optString("Sellv", ""))));
			}	
			else if(IsNoDataByNoNet())
			{
				sellList_3.setTextColor(iColor);
				sellList_3.setText("--");
			}
			
			sellList_1.onDraw(canvas);
			sellList_2.onDraw(canvas);
			sellList_3.onDraw(canvas);
			
			// Buy level i sits in row BSP_NUM+i, growing downward from the midline.
			Rect buyRect1 = new Rect((int)(fcolWidth[0]*iWidth), (int)((BSP_NUM+i)*mCellHeight),  (int)(fcolWidth[1]*iWidth), (int)((BSP_NUM+i+1)*mCellHeight));
			Rect buyRect2 = new Rect((int)(fcolWidth[1]*iWidth), (int)((BSP_NUM+i)*mCellHeight),  (int)(fcolWidth[2]*iWidth), (int)((BSP_NUM+i+1)*mCellHeight));
			Rect buyRect3 = new Rect((int)(fcolWidth[2]*iWidth), (int)((BSP_NUM+i)*mCellHeight),  (int)(fcolWidth[3]*iWidth), (int)((BSP_NUM+i+1)*mCellHeight));

			buyList_1.setRect(buyRect1);
			buyList_2.setRect(buyRect2);
			buyList_3.setRect(buyRect3);
			
			buyList_1.setTextSize(fFontSize);
			buyList_2.setTextSize(fFontSize);
			buyList_3.setTextSize(fFontSize);
			
			buyList_1.setTextAlign(257);
			buyList_2.setTextAlign(272);
			buyList_3.setTextAlign(272);
			
			buyList_1.setTextColor(iColor);
			buyList_1.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mszBuyArr[i]));
						
			if(jsData!=null)
			{
				String szBuyp = ZeroToSpace(jsData.optString("Buyp", ""));
				buyList_2.setTextColor(GetColor(mdClose, jsData.optString("Buyp", "")));
				buyList_2.setText(szBuyp);
				buyList_2.setTextSize(tdxStaticHqFuns.ProcessTextSizeByStrLenASCII(fFontSize, szBuyp, 6.35f));
			}
			else if(IsNoDataByNoNet())
			{
				buyList_2.setTextColor(iColor);
				buyList_2.setText("--");
			}

			if(jsData!=null)
			{
				buyList_3.setTextColor(iColor);
				
				if(IsShowCjje())
					buyList_3.setText(jsData.optString("BuyJe", ""));
				else
					buyList_3.setText(MakeVol(ZeroToSpace(jsData.optString("Buyv", ""))));
			}
			else if(IsNoDataByNoNet())
			{
				buyList_3.setTextColor(iColor);
				buyList_3.setText("--");
			}
			
			buyList_1.onDraw(canvas);
			buyList_2.onDraw(canvas);
			buyList_3.onDraw(canvas);	
		}
	}
	
	/*
	 画委比中间线
	 */
	private void DrawMiddleWtbsLine(Canvas canvas)
	{
		if (mWtVolMiddleLineFlag != 1)
			return;
		
		int iHalfHeight =  mRect.top + (mRect.bottom-mRect.top)/2;
		int iLeft = tdxAppFuncs.getInstance().GetValueByVRate(3.0f);
		Paint fGxLine = new Paint();
		fGxLine.setAntiAlias(false); // 设置画笔的锯齿效果
		fGxLine.setAlpha(255);
		fGxLine.setStyle(Paint.Style.FILL);
		fGxLine.setStrokeWidth(mfDivideWidth);
		fGxLine.setColor(tdxColorSetV2.getInstance().GetGGKPanKouColor("DivideColor"));
		int iBuyVolSum=0;
		int iSellVolSum=0;
		// Only the first BSP_NUM levels contribute to the sums, and missing or unreadable levels
		// add nothing.
		for (int i = 0; i < BSP_NUM; i++)
		{
			JSONObject jsData=null;
			if (null == mXxpkJsArray || mXxpkJsArray.length() == 0)
			{
				jsData = null;
			}
			else
			{
				try
				{
					jsData = new JSONObject(mXxpkJsArray.getString(i));
				}
				catch (JSONException e)
				{
					jsData = null;
					e.printStackTrace();
				}
			}
			if(null!=jsData)
			{
				iBuyVolSum += jsData.optInt("Buyv", 0);
				iSellVolSum += jsData.optInt("Sellv", 0);
			}			
		}
		int allSumVol = iBuyVolSum + iSellVolSum;
		// With no volume on either side there is no ratio, so a plain midline is drawn instead.
		if(allSumVol <= 0)
		{
			canvas.drawLine(mRect.left+iLeft, iHalfHeight, mRect.right-iLeft, iHalfHeight, fGxLine);
			return;
		}
		
		//买委量比例
		float fBWeiPrice = 1.0f*iBuyVolSum/allSumVol;
		
		// For example, buy 300 and sell 100 give 0.75; with a 400 px width and 10 px insets,
		// 380*0.75 = 285 px are drawn in the buy colour and the rest in the sell colour.
		float fDrawBWeiPrice = (mRect.right-mRect.left - 2*iLeft)*fBWeiPrice;
		
		fGxLine.setStrokeWidth(3f);
		//买委量比例
		fGxLine.setColor(tdxColorSetV2.getInstance().GetGGKPanKouColor("BuyVolLineColor"));
		canvas.drawLine(mRect.left+iLeft, iHalfHeight, mRect.left+iLeft + fDrawBWeiPrice, iHalfHeight, fGxLine);
		//卖委
		fGxLine.setColor(tdxColorSetV2.getInstance().GetGGKPanKouColor("SellVolLineColor"));
		canvas.drawLine(mRect.left+iLeft + fDrawBWeiPrice, iHalfHeight, mRect.right-iLeft, iHalfHeight, fGxLine);
	}

	public static String ZeroToSpace(String sz)
	{
		// Null, empty and values below 0.00001 (zero or negative) become empty; unparsable text is
		// returned unchanged, so "0.00" gives "" and "abc" stays "abc".
		if (sz == null || sz.isEmpty())
			return "";

		double dbl = 0.0;

		try
		{
			dbl = Double.parseDouble(sz);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return sz;
		}
		if (dbl < 0.00001)
			return "";
		else
			return sz;
	}

	public static String MakeVol(String sz)
	{
		if (null == sz || sz.isEmpty())
			return "";

		double dbl = 0;

		try
		{
			dbl = Double.parseDouble(sz);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return sz;
		}

		// Thresholds pick the precision: 2345678 gives "234万" (truncated), 123456 gives "12.3万",
		// 12345 gives "1.23万", and 9999 is returned as given.
		if (dbl >= 1000000)
		{
			long result = (long) (dbl / 10000.0);
			return result + "万";
		}
		else if (dbl >= 100000)
		{
			return String.format("%.1f万", (dbl / 10000.0));
		}
		else if (dbl >= 10000)
			return String.format("%.2f万", (dbl / 10000.0));
		else
			return sz;
	}

	public static int GetColor(double dbl, String szPriceTop)
	{
		//注意：返回的外部资源
		int color = tdxColorSetV2.getInstance().GetGGKPanKouColor("Level");

		double dbl2 = 0;
		if (szPriceTop == null || szPriceTop.isEmpty())
			return color;

		try
		{
			dbl2 = Double.parseDouble(szPriceTop);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			dbl2 = 0;
		}

		if (dbl2 < 0.00001)
			return color;

		// A price above the reference uses the Up colour and below it the Down colour; with
		// reference 10.00, a price of 10.05 is Up.
		if (dbl < dbl2)
			color = tdxColorSetV2.getInstance().GetGGKPanKouColor("Up");
		else if (dbl2 < dbl)
			color = tdxColorSetV2.getInstance().GetGGKPanKouColor("Down");

		return color;
	}
	
	public void SetOnPkClickListener(ITdxHQIn.OnPkClickListener listener)
    {
		mOnPkClickListener = listener;
    }
	
	public void setOnRefreshXxpkListener(ITdxHQIn.OnRefreshXxpkListener listener)
    {
		mOnRefreshXxpkListener = listener;
    }
	
	@Override
	public String CallHqContrlFuncs(String szFuncName,Object obj)
	{
		if(null==szFuncName || szFuncName.isEmpty())
			return "#!!NOFUNCS";
		
		// ClearXxpk returns without the base class, whereas Refresh and SetZqInfo are handled here
		// and then still passed down.
		if(szFuncName.equalsIgnoreCase("ClearXxpk"))
		{
			ClearXxpk();
			return "";
		}
		
		if(szFuncName.equalsIgnoreCase("Refresh"))
		{
			Refresh();
		}
		else if(szFuncName.equalsIgnoreCase("SetZqInfo"))
		{
			// Arguments other than a JSONObject are ignored; missing keys yield 0 and empty
			// strings.
			if(null!=obj && obj instanceof JSONObject)
			{
				JSONObject js = (JSONObject)obj;
				SetZqInfo(js.optInt("setcode"),js.optString("code"),js.optString("name"));
			}
		}
			
		return super.CallHqContrlFuncs(szFuncName,obj);
	}
	
	private boolean IsNoDataByNoNet()
	{	
		// True only when there are no levels and the network state reads 0; the draw then shows
		// "--" in the price and volume cells.
		int nNoData = (null == mXxpkJsArray || mXxpkJsArray.length() == 0) ? 1 : 0;
		return tdxProcessHq.getInstance().GetCurNetState() == 0 && nNoData == 1;
	}
	
	private boolean IsShowCjje()
	{
		// Uses the flag refreshed on each activation together with the current set code and code.
		return tdxProcessHq.getInstance().IsXxpkShowCjje(mShowCjjeFlag,mSetcode,mszCode);
	}
}
