/*
 * Draws a grid of name/value pairs, parsed from a JSON string, over a filled background, with
 * three or two items per row and a small flag bitmap in the bottom-right corner. SetData stores
 * the start position, column boundaries and item array, then requests a redraw. onLayout keeps the
 * view bounds in mRect, which onDraw and both item-drawing methods use for placement and clipping.
 * In the two-column layout the item with ID 1006 gets a help icon whose enlarged hit area is
 * stored in mRcSylBtn for IsInBtnRect and ProcessOnClick. A tap inside that area, or the first
 * drawing of the icon while the stored pop state is 1, sends a "tapHqggPzxxItem" message to the
 * listener.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：行情走势个股的 更多信息 显示组件
 */
public class V3HqggMoreCtrl extends View
{
	private Context		mContext;
	private JSONArray	mJsDataArr;
	private Rect	mRect;
	private Rect	mRcSylBtn;
	/**
	 * Items per row, kept at 2 or 3 by SetOneRowShowNum; onDraw uses DrawItem for 3 and DrawItemEx
	 * for any other value.
	 */
	private int	mOneRowShowNum = 3;
	
	/**
	 * Column boundaries taken from "XLeft" and "XRight" in SetData, 0 when absent; DrawItem uses
	 * only mXLeft1, DrawItemEx uses both.
	 */
	private int		mXLeft1, mXRight1;
	/**
	 * Lowest "Pos" that is drawn; an item's cell index is its Pos minus this value, so this
	 * position fills the first cell.
	 */
	private int		mStartPos;
	private int		mCellHeight;
	/**
	 * Items whose Pos is this value or higher are skipped in both layouts.
	 */
	private static int		MAX_ITEM_NUM = 64;
	private UIViewBase.tdxViewOemListener mOemListener;
	/**
	 * Starts from the stored pop state and is cleared, with the stored state set to 0, the first
	 * time the ID 1006 icon is drawn, so the automatic notification happens once.
	 */
	private boolean mbFirstPopSyl = true;
	
	//颜色区
	private int		mBackColor;
	private int		mNameColor;
	private int		mNumColor;
	private int		mUpColor;
	private int		mDownColor;
	private int		mLevelColor;
	
	public V3HqggMoreCtrl(Context context)
	{
		super(context);
		
		mContext 	= context;
		mRect 		= new Rect(); 
		mRcSylBtn	= new Rect();
		mJsDataArr 	= null;
		// Height of one row in both layouts, scaled by GetValueByVRate.
		mCellHeight = tdxAppFuncs.getInstance().GetValueByVRate(35);
		mStartPos	= 11;
		
		if (tdxProcessHq.getInstance().GetHqggPzxxSylPopState() == 1)
			mbFirstPopSyl = true;
		else
			mbFirstPopSyl = false;
		
		InitColor();
	}
	
	private void InitColor()
	{
		mBackColor = tdxColorSetV2.getInstance().GetGgHqColor("BackColor");
		mNameColor = tdxColorSetV2.getInstance().GetGgHqColor3("NameColor");
		mNumColor = tdxColorSetV2.getInstance().GetGgHqColor3("NumColor");
		mUpColor = tdxColorSetV2.getInstance().GetGgHqColor3("Up");
		mDownColor = tdxColorSetV2.getInstance().GetGgHqColor3("Down");
	}

	/**
	 * tdxView的数据改变通知事件
	 * @param oemListener
	 */
	public void SetViewOemListener(UIViewBase.tdxViewOemListener oemListener) {
		mOemListener = oemListener;
	}
	
	/**
	 * 设置每行的item个数
	 * @param nNum 2：两列，否则为3列
	 */
	public void SetOneRowShowNum(int nNum) {
		mOneRowShowNum = nNum;
		if (mOneRowShowNum != 2) mOneRowShowNum = 3;
	}
	
	/**
	 * 设置显示数据
	 * @param JsonStrData
	 *  {@code
			参数格式：
				{
                	"StartPos":11,		//item绘制的起始position (非11时按13处理)
                	"XLeft":96,			//左列item的左右分割线初始位置
                	"XRight":480,		//右列item的左右分割线初始位置
                	"Data":
				[
					{
						"ID":1,
						"Pos":11,
						"Name":"昨收",
						"Value":"3720.00"
					},
					{
						"ID":2,
						"Pos":12,
						"Name":"今开",
						"Value":"3678.85"
					},
					...
				]
			}
		}
	 */
	public void SetData(String JsonStrData)
	{
		if (JsonStrData == null)
			return;
		
		JSONObject jsData;
		try {
			jsData = new JSONObject(JsonStrData);
			mStartPos = jsData.optInt("StartPos", 11);
			// A missing key gives 11; any other value becomes 13, so the grid starts at one of
			// only two positions.
			if (mStartPos != 11) mStartPos = 13;
			
			mXLeft1   = jsData.optInt("XLeft", 0);
			mXRight1  = jsData.optInt("XRight", 0);
			// A missing "Data" key gives an empty array. If parsing throws, fields not yet
			// assigned keep their previous values, and the view is still invalidated.
			mJsDataArr= new JSONArray(jsData.optString("Data", "[]"));
	    }
		catch (Exception e)
		{
		}
		
		invalidate();//刷新界面
	}
	
	@Override
	protected void onLayout(boolean arg0, int arg1, int arg2, int arg3, int arg4)
	{
		super.onLayout(arg0, arg1, arg2, arg3, arg4);

		int iWidth = arg3 - arg1; 
		int iHeight = arg4 - arg2;
		// Bounds are kept in the view's own coordinates, with the origin at 0,0.
		mRect.set(0, 0, iWidth, iHeight);
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		if(mRect == null)
			return;
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setAlpha(0xff);//设置透明度
		paint.setStyle(Paint.Style.FILL);//设置样式
		paint.setStrokeWidth(1);
		
		//绘制背景
		paint.setColor(mBackColor);
		canvas.drawRect(mRect, paint);
		
		// 按每行item个数绘制
		if (mOneRowShowNum == 3)
			 DrawItem(canvas);
		else DrawItemEx(canvas);
		
		// 右下角的 更多信息 标志
		RectF RcTextBmp = new RectF();
		Bitmap bmpFlag = null;
		// The flag is a square 8 scaled units wide, inset 11 scaled units from the right and
		// bottom edges.
		RcTextBmp.right = mRect.right - tdxAppFuncs.getInstance().GetValueByVRate(11);
		RcTextBmp.left = RcTextBmp.right - tdxAppFuncs.getInstance().GetValueByVRate(8);
		RcTextBmp.bottom = mRect.bottom - tdxAppFuncs.getInstance().GetValueByVRate(11);
		RcTextBmp.top = RcTextBmp.bottom - tdxAppFuncs.getInstance().GetValueByVRate(8);
		bmpFlag = tdxAppFuncs.getInstance().GetCachePic("gg_flag_more");
		canvas.drawBitmap(bmpFlag, null, RcTextBmp, paint);
	}

	/**
	 * 绘制每行3个item
	 * @param canvas
	 */
	private void DrawItem(Canvas canvas) {
		if (canvas==null || mJsDataArr==null) return;
		
		int iTop = mRect.top;
		int iPad = tdxAppFuncs.getInstance().GetValueByVRate(15);
		int iLeft, iRight, iBottom;
		// Columns 1 and 2 split the space between mXLeft1 and the right edge minus padding; column
		// 0 runs from a 25-unit inset to mXLeft1.
		int iWidth = (mRect.right - iPad - mXLeft1)/2;
		int iCellHeight = mCellHeight;
		
		//每列的起始、结束X坐标
		int[] iXStart = new int[3];
		int[] iXEnd   = new int[3];
		iXStart[0]= mRect.left + tdxAppFuncs.getInstance().GetValueByVRate(25);
		iXEnd[0]  = mXLeft1;
		iXStart[1]= iXEnd[0];
		iXEnd[1]  = iXStart[1] + iWidth;
		iXStart[2]= iXEnd[1];
		iXEnd[2]  = iXStart[2] + iWidth;
		
		Rect rect = null;
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setAlpha(0xFF);//设置透明度
		paint.setStrokeWidth(3);
		paint.setStyle(Paint.Style.FILL);//设置样式
		paint.setTextSize( tdxAppFuncs.getInstance().GetFontSize1080_ASCII(31) );
		Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
				
		//数据值
		String szName, szData;
		JSONObject jsonObject;
		int iID, i, iMarginLeft;
		int iStartPos = 0;
		
		//文本绘制的边距
		iMarginLeft	= tdxAppFuncs.getInstance().GetValueByVRate(15);
				
		for (i=0; i<mJsDataArr.length(); i++)
		{
			try {
				jsonObject = new JSONObject(mJsDataArr.getString(i));
			}catch (Exception e) {
				continue;
			}
			iID = jsonObject.optInt("ID", 0);
			iStartPos = jsonObject.optInt("Pos", 0);
			if (iStartPos<mStartPos || MAX_ITEM_NUM<=iStartPos) continue;
			
			szName = jsonObject.optString("Name", "");
			szData = jsonObject.optString("Value", "");
			
			// Column is index % 3 and row is index / 3. For example, with mStartPos 11 and Pos 15
			// the index is 4, giving column 1 and row 1, so iTop is mRect.top plus one cell
			// height.
			iLeft	= iXStart[(iStartPos-mStartPos)%3];
			iRight  = iXEnd[(iStartPos-mStartPos)%3];
			iTop = mRect.top + (iStartPos - mStartPos)/3 * iCellHeight;
			iBottom = iTop + iCellHeight;
			// Rows follow array order, not sorted Pos, so any item after the first one that
			// overflows is skipped even if its own Pos would fit.
			if (mRect.bottom < iBottom) break; //不在显示区的 后面不绘制了
			rect = new Rect(iLeft, iTop, iRight, iBottom);
			// Centres the text vertically because fontMetrics.top is negative. For example, a cell
			// from 0 to 35 with metrics top -30 and bottom 8 gives (35 - 8 + 30) / 2 = 28.
			int baseLine	= (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;
			
			//============= 判断,修改绘制范围=============
			if ( (iStartPos-mStartPos)%3 == 0 )
			{
				iRight -= iMarginLeft*2;
			}
			else if ( (iStartPos-mStartPos)%3 == 1 )
			{
				iRight -= iMarginLeft;
			}
			else if ( (iStartPos-mStartPos)%3 == 2 )
			{
				iLeft += iMarginLeft;
			}
			
			paint.setColor(mNameColor);
			paint.setTextAlign(Paint.Align.LEFT);
			paint.setTextSize( tdxAppFuncs.getInstance().GetFontSize1080_ASCII(31) );
			canvas.drawText(szName, iLeft, baseLine, paint);	// 价格名称

			paint.setColor(mNumColor);
			// Only IDs 53 and 54 use the up and down colours; all other values use the number
			// colour.
			if (iID == 53) //涨停价
				paint.setColor(mUpColor);
			else if (iID == 54) //跌停价
				paint.setColor(mDownColor);
			paint.setTextAlign(Paint.Align.RIGHT);
			// Values of seven or more characters drop to size 26. The name step sets the size back
			// to 31 for each item.
			if (szData!=null && 7<=szData.length())
				paint.setTextSize( tdxAppFuncs.getInstance().GetFontSize1080_ASCII(26) );
			canvas.drawText(szData, iRight, baseLine, paint);	// 价格数值
		}
	}
	
	/**
	 * 绘制每行2个item
	 * @param canvas
	 */
	private void DrawItemEx(Canvas canvas) {
		// Cleared before the null checks so that the hit area only exists when this pass draws an
		// ID 1006 item.
		InitRect(mRcSylBtn);
		if (canvas==null || mJsDataArr==null) return;
		int StartPos= mStartPos;
		int nPad	= tdxAppFuncs.getInstance().GetValueByVRate(25);
		int iMarginLeft	= tdxAppFuncs.getInstance().GetValueByVRate(15);
		int iMarginRig 	= tdxAppFuncs.getInstance().GetValueByVRate(15);
		int nImgSize	= tdxAppFuncs.getInstance().GetValueByVRate(35);
		int nPadSize	= tdxAppFuncs.getInstance().GetValueByVRate(8);
		int iStartPos 	= 0;
		//首行的顶部位置
		int iTopBase = mRect.top + tdxAppFuncs.getInstance().GetValueByVRate(5);
		int iTop, iLeft, iRight, iBottom;
		int iCellHeight = mCellHeight;
		
		//每列的起始、结束X坐标
		int[] iXStart	= new int[2];
		int[] iXEnd   	= new int[2];
		Bitmap bmpFlag	= null;
		Rect   rect		= null;

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setAlpha(0xFF);//设置透明度
		paint.setStrokeWidth(3);
		paint.setStyle(Paint.Style.FILL);//设置样式
		paint.setTextSize( tdxAppFuncs.getInstance().GetFontSize1080_ASCII(31) );
		Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
		
		// 列值起始位置
		iXStart[0] = mRect.left + nPad;
		// Column 0 ends one sample-text width past mXLeft1. Column 1 starts that width plus the
		// right margin before mXRight1 and ends one margin inside the right edge. The width is
		// measured at text size 31.
		iXEnd[0]   = mXLeft1 + (int)paint.measureText("现价");
		iXStart[1] = mXRight1 - (int)paint.measureText("现价") - iMarginRig;
		iXEnd[1]   = mRect.right - iMarginRig;
		
		//数据值
		String szName, szData;
		JSONObject jsonObject;
		int iID, i;
		
		for (i=0; i<mJsDataArr.length(); i++)
		{
			try {
				jsonObject = new JSONObject(mJsDataArr.getString(i));
			}catch (Exception e) {
				continue;
			}
			iID = jsonObject.optInt("ID", 0);
			iStartPos = jsonObject.optInt("Pos", 0);
			if (iStartPos<StartPos || MAX_ITEM_NUM<=iStartPos) continue;
			
			szName = jsonObject.optString("Name", "");
			szData = jsonObject.optString("Value", "");
			
			// A hidden item draws nothing, but its Pos still fixes the cells of the others, so it
			// leaves a gap.
			if (iID==0 && "HIDE".equals(szName)) continue;
			
			iLeft	 = iXStart[(iStartPos-StartPos)%2];
			iRight   = iXEnd[(iStartPos-StartPos)%2];
			// Adds vertical gaps by row: none for rows 0 to 1, one margin for rows 2 to 4, two
			// margins from row 5 on. For example, with StartPos 11 and Pos 21 the index is 10,
			// giving row 5 and column 0, so iTop is base + 5 cells + 2 margins.
			int iSumH= (iStartPos-StartPos)/2;			
			if (5<=iSumH)
			{
				iSumH = iMarginLeft * 2;
			}
			else if (2<=iSumH)
			{
				iSumH = iMarginLeft;
			}
			else
				iSumH = 0;
			
			iTop	 = iTopBase + iCellHeight*((iStartPos-StartPos)/2) + iSumH;
			iBottom  = iTop + iCellHeight;
			if (mRect.bottom < iBottom) break; //不在显示区的 后面不绘制了
			rect 	 = new Rect(iLeft, iTop, iRight, iBottom);
			int baseLine	= (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;
			
			paint.setColor(mNameColor);
			paint.setTextAlign(Paint.Align.LEFT);
			paint.setTextSize( tdxAppFuncs.getInstance().GetFontSize1080_ASCII(31) );
			canvas.drawText(szName, iLeft, baseLine, paint);	// 数值名称
			
			bmpFlag = tdxAppFuncs.getInstance().GetCachePic("gg_icon_help");
			// 只有 ID 为 1006 的项具有帮助图标
			if (bmpFlag != null && iID==1006)
			{
				int nNameSize = 0;
				if (szName != null)
					nNameSize = (int)paint.measureText(szName);
				int XmLeft = iLeft + nNameSize;
				
				// The icon starts right after the measured name width and is inset by nPadSize on
				// every side, so it is nImgSize minus 2 times nPadSize wide.
				Rect RcBmpHelp = new Rect(XmLeft+nPadSize, 
						iTop + nPadSize, 
						XmLeft+nImgSize-nPadSize, 
						iBottom -nPadSize);
				canvas.drawBitmap(bmpFlag, null, RcBmpHelp, paint);
				
				//拓展点击事件区域
				mRcSylBtn.left	= RcBmpHelp.left - tdxAppFuncs.getInstance().GetValueByVRate(20);
				mRcSylBtn.top   = RcBmpHelp.top - tdxAppFuncs.getInstance().GetValueByVRate(20);
				mRcSylBtn.right = RcBmpHelp.right + tdxAppFuncs.getInstance().GetValueByVRate(20);
				mRcSylBtn.bottom= RcBmpHelp.bottom + tdxAppFuncs.getInstance().GetValueByVRate(20);
				
				// 首次显示时自动弹出一次
				if (mbFirstPopSyl)
				{
					mbFirstPopSyl = false;
					tdxProcessHq.getInstance().WriteHqggPzxxSylPopState(0);
					ProcessCallBackMsg();
				}
			}

			paint.setColor(mNumColor);
			if (iID == 53) //涨停价
				paint.setColor(mUpColor);
			else if (iID == 54) //跌停价
				paint.setColor(mDownColor);
			paint.setTextAlign(Paint.Align.RIGHT);
			paint.setTextSize( tdxAppFuncs.getInstance().GetFontSize1080_ASCII(30) );
			canvas.drawText(szData, iRight, baseLine, paint);	// 数值取值
		}
	}
	
	/**
	 * 判断是否点击了 市盈率 的帮助按钮
	 * @param event
	 * @return
	 */
	public boolean IsInBtnRect(MotionEvent event) {
		if (event == null) return false;
		// Coordinates are view-local and checked against the area recorded by the most recent
		// two-column draw.
		return IsXYInRect(mRcSylBtn, (int)event.getX(), (int)event.getY());
	}
	
	/**
	 * 判断点位置是否在区域内
	 * @param rect
	 * @param X
	 * @param Y
	 * @return
	 */
	private boolean IsXYInRect(Rect rect, int X, int Y) {
		if (rect == null) return false;
		// Every edge is inclusive, unlike Rect.contains, which excludes the right and bottom
		// edges.
		return (rect.left<=X && X<=rect.right && rect.top<=Y && Y<=rect.bottom);
	}
	
	/**
	 * 点击事件响应
	 * @param view 其 Tag 中为点击的 MotionEvent
	 */
	public void ProcessOnClick(View view) {
		if (view == null) return ;
		// When the tag is not a MotionEvent, the test uses 0,0.
		Object objTag = view.getTag(); // 原始的 MotionEvent 放入了 view.Tag
		int nX = 0;
		int nY = 0;
		if (objTag != null)
		{
			if (objTag instanceof MotionEvent)
			{
				MotionEvent motionEvent = (MotionEvent)objTag;
				nX = (int) motionEvent.getX();
				nY = (int) motionEvent.getY();
			}
		}
		
		if (IsXYInRect(mRcSylBtn, nX, nY)) {
			ProcessCallBackMsg();
		}
	}

	/**
	 * 市盈率点击事件通知
	 */
	private void ProcessCallBackMsg() {
		if (mOemListener!=null) {
			JSONObject jsParam = new JSONObject();
			try {
				// Always reports ID 1006, whether the notification comes from a tap or from the
				// first draw.
				jsParam.put("ID", 1006); // 对应的协议号
			} catch (Exception e) {}
			tdxCallBackMsg callBackMsg = new tdxCallBackMsg("tapHqggPzxxItem");
			callBackMsg.SetParam(jsParam);
			mOemListener.onOemNotify(callBackMsg.GetMsgObj());
		}
	}
	
	/**
	 * 初始化区域
	 * @param rect
	 */
	private void InitRect(Rect rect) {
		if (rect == null) return ;
		rect.left= 0;
		rect.top = 0;
		rect.right = 0;
		rect.bottom= 0;
	}
}
