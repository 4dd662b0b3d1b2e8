/*
 * A custom View that draws one record held in a JSON object. The top row shows a time, a name and
 * an optional rounded tag; below it, a two-column grid of four cells each shows a shortened name
 * and a signed percentage coloured by its sign. onLayout sets the cell height; onDraw paints the
 * background, the header, the grid, then a vertical divider and a dot in the header's colour. Each
 * grid pass rebuilds mEItemInfoList with every cell's rectangle and code. ClickView hit-tests that
 * list against the point onTouchEvent saved on ACTION_DOWN, so cells can be clicked only after a
 * draw with data. A hit goes to the registered listener, or to tdxProcessHq when none is set.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;

import java.util.ArrayList;

import org.json.JSONObject;

public class V3DpydListElement extends View {
    private Context mContext = null;//画布上下文
    private Rect mRect;

    private int mBackColor = 0;
    private int mUpColor = 0;
    private int mDownColor = 0;
    private int mLevelColor = 0;
    private int mDivideColor = 0;

    private int mHeadTxtColor = 0;
    private int mTitleTextColor = 0;
    private int mBtnBackColor = 0;
    private int mBtnTxtColor = 0;
    private int mBtnTxtColor_Sel = 0;
    private int mCtrlTxtColor = 0;
    private int mNoteTxtColor = 0;

    /**
     * Grid rows below the header; the four cells in two columns fill two rows, and onLayout
     * divides the height by this plus one header row.
     */
    private int mRowNum = 2;        //行数
    private int mCellHeight = 0;        //单元格高度

    /**
     * Source record; while null, DrawTilte and DrawBtnList draw nothing and DrawTilte returns
     * colour 0, so only the background, divider and a dot in colour 0 appear.
     */
    private JSONObject mJsObjYdData = null;
    /**
     * Position of the last ACTION_DOWN in view coordinates, which ClickView tests against the cell
     * rectangles.
     */
    private int mDownX = 0;
    private int mDownY = 0;
    /**
     * Hit areas of the cells; cleared and refilled on every grid draw, so they match what is on
     * screen and stay empty before the first draw with data.
     */
    private ArrayList<EItemInfo> mEItemInfoList = null;
    private tdxListElementClickListener mElementClickListener = null;

    public V3DpydListElement(Context context) {
        super(context);
        mContext = context;
        mRect = new Rect();
        mJsObjYdData = null;
        mEItemInfoList = new ArrayList<>(0);
        InitColor();
    }

    /**
     * Colours are read once here from the shared colour set; nothing in this class reads them
     * again.
     */
    private void InitColor() {
        mBackColor = tdxColorSetV2.getInstance().GetHqDpydJlColor("BackColor");
        mUpColor = tdxColorSetV2.getInstance().GetHqDpydJlColor("Up");
        mTitleTextColor = tdxColorSetV2.getInstance().GetHqDpydJlColor("TitleTextColor");
        mCtrlTxtColor = tdxColorSetV2.getInstance().GetHqDpydJlColor("CtrlTxtColor");
        mBtnBackColor = tdxColorSetV2.getInstance().GetHqDpydJlColor("BtnBackColor");
        mBtnTxtColor = tdxColorSetV2.getInstance().GetHqDpydJlColor("BtnTxtColor");
        mBtnTxtColor_Sel = tdxColorSetV2.getInstance().GetHqDpydJlColor("BtnTxtColor_Sel");
        mDownColor = tdxColorSetV2.getInstance().GetHqDpydJlColor("Down");
        mLevelColor = tdxColorSetV2.getInstance().GetHqDpydJlColor("Level");
        mDivideColor = tdxColorSetV2.getInstance().GetHqDpydJlColor("DivideColor");
        mHeadTxtColor = tdxColorSetV2.getInstance().GetHqDpydJlColor("HeadTxtColor");
        mNoteTxtColor = tdxColorSetV2.getInstance().GetHqDpydJlColor("NoteTxtColor");
    }

    /**
     * Only stores the reference; it does not call invalidate, so the caller must trigger a redraw.
     */
    public void SetElementData(JSONObject ydData) {
        mJsObjYdData = ydData;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mRect.set(0, 0, right - left, bottom - top);
        // Subtracts a scaled 15-unit allowance, then splits the rest into header plus rows; e.g.
        // height 300 with a 30 px allowance gives (300-30)/3 = 90. Integer division drops the
        // remainder.
        mCellHeight = (bottom - top - tdxAppFuncs.getInstance().GetValueByVRate((float) 15)) / (mRowNum+1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mRect == null) return;

        Paint p = new Paint();
        //设置这行代表是抗锯齿模式，防止图片有锯齿
        p.setAntiAlias(true);
        //设置透明度
        p.setAlpha(255);
        //设置样式
        p.setStyle(Paint.Style.FILL);
        p.setStrokeWidth(1);
        p.setColor(mBackColor);
        //绘制背景
        canvas.drawRect(mRect, p);
        int usMargin =  tdxAppFuncs.getInstance().GetValueByVRate(0);
        // Width of the left gutter: the header text and the grid start to its right, and the
        // divider is drawn at its midpoint.
        int usStarX = tdxAppFuncs.getInstance().GetValueByVRate((float) 60);
        // The header must be drawn first because the colour it returns fills the dot below.
        int ntextColor = DrawTilte(canvas,usStarX);

        DrawBtnList(canvas,usMargin+usStarX);

        //绘制中间线
        int nStarX = usStarX/2;
        Paint pPaint = new Paint();
        pPaint.setAntiAlias(false);
        pPaint.setStrokeWidth(2);
        pPaint.setColor(mDivideColor);
        // The divider starts at the vertical centre of the header row and runs to the bottom edge.
        int nDrawY = mCellHeight / 2;
        canvas.drawLine(mRect.left+nStarX, mRect.top+nDrawY, mRect.left+nStarX, mRect.bottom, pPaint);
        int cy = mCellHeight / 2;

        float fEllipseRadius = tdxAppFuncs.getInstance().GetValueByVRate((float) 4.5);
        pPaint.setAntiAlias(true);
        pPaint.setColor(ntextColor);
        // The dot's centre sits left of the divider by half the radius, then 5 px right, and below
        // the header centre by half the radius; e.g. radius 9 gives x = nStarX + 0.5.
        canvas.drawCircle(mRect.left + nStarX-fEllipseRadius/2+5, mRect.top+cy+fEllipseRadius/2, fEllipseRadius, pPaint);

    }

    //根据信号类型获取颜色
    private int GetColorByType(int nType){
        switch (nType){
            case 1:
            case 3:
            case 5:
            case 7:
                return mDownColor;
            case 2:
            case 4:
            case 6:
            case 8:
                return mUpColor;
        }
        return mLevelColor;
    }

    /**
     * Only negative values get the down colour; zero counts as up here, while GetColorByValue
     * gives zero the level colour.
     */
    private int GetColorByData(double fValue) {
        int nTxtColor = mUpColor;
        if (0 > fValue) {
            nTxtColor = mDownColor;
        }
        return nTxtColor;
    }

    //绘制标题,返回字体颜色
    private int DrawTilte(Canvas canvas,int nStarX){
        // Returns colour 0 when there is nothing to draw; onDraw then uses 0 for the dot.
        if (canvas==null||mJsObjYdData==null) return 0;
        int nTime = mJsObjYdData.optInt("TI",0);//时间
        int nType = mJsObjYdData.optInt("TY",0);//信号类型值

        // TI is read as an HHMM integer; 930 gives "09" and "30", so the text is "09:30".
        String szHour = String.format("%02d",nTime/100);
        String szMinte = String.format("%02d",nTime%100);
        String szTime = szHour+":"+szMinte;
        String szName = mJsObjYdData.optString("N","");
        String szCode = mJsObjYdData.optString("BC","");
        // Picks one of two fixed suffixes for the name, depending on whether the record carries a
        // non-empty BC code.
        if (szCode!=null&&szCode.length()>0) {
            szName =szName+"板块";
        }else{
            szName =szName+"主题";
        }
        String szDes = mJsObjYdData.optString("SD","");

        // The sign of D sets the colour of the time text, the tag background and the dot.
        int ntextColor = GetColorByData(mJsObjYdData.optDouble("D",0));

        int nTxLeft=nStarX;
        int nTxtTop=mCellHeight;
        int nMid=0;
        //绘制时间横坐标
        Rect recTxt=new Rect();
        int nSpaceX = tdxAppFuncs.getInstance().GetValueByVRate((float) 15);
        //设置矩形大小
        int nTextSize=0;
        nTextSize=36;
        // The header box runs from the gutter to the right edge and from the top down one cell
        // height.
        recTxt.set(mRect.left+nTxLeft,mRect.top,mRect.right,mRect.top+nTxtTop);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setAlpha(255);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(3);
        paint.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII((float) nTextSize));
        paint.setColor(ntextColor);
        paint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Centres the glyph box vertically; e.g. top 0, bottom 90, metrics top -40 and bottom 10
        // give (90 - 10 + 40) / 2 = 60.
        int baseline = (recTxt.bottom + recTxt.top - fontMetrics.bottom - fontMetrics.top) / 2;

        canvas.drawText(szTime, mRect.left+nTxLeft, baseline, paint);
        //计算时间下X坐标起始值
        nTxLeft = mRect.left+nTxLeft+(int)paint.measureText(szTime) + nSpaceX;


        //显示名称
        paint.setColor(mTitleTextColor);
        canvas.drawText(szName,  nTxLeft, baseline, paint);
        float fDesLeft = nTxLeft + (paint.measureText(szName)+nSpaceX);

        nTextSize=29;
        // The tag is drawn only when SD is non-empty; otherwise the header ends after the name.
        if(szDes!=null&&szDes.length()>0){
            Paint border_paint = new Paint();
            border_paint.setAntiAlias(true);
            border_paint.setAlpha(255);
            border_paint.setStyle(Paint.Style.FILL);
            border_paint.setColor(ntextColor);
            border_paint.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII((float) nTextSize));
            Paint.FontMetricsInt border_fontMetrics = border_paint.getFontMetricsInt();
            nMid = (recTxt.bottom + recTxt.top - border_fontMetrics.bottom - border_fontMetrics.top) / 2;
            // Tag width is the text width plus 0.8 spacing; the centred text leaves about 0.4
            // spacing on each side.
            int rectWidth = (int)(border_paint.measureText(szDes)+nSpaceX*0.8);
            // Vertical inset of the tag: half the height left after 1.15 times the text height;
            // e.g. cell 90 and text height 40 give (90 - 46) / 2 = 22, so the tag spans 22 to 68.
            int rectHeight = (int)((mCellHeight-(border_fontMetrics.bottom-border_fontMetrics.top)*1.15)/2);

            int nDesLeft = (int) fDesLeft;
            RectF rect = new RectF(nDesLeft,mRect.top+rectHeight,nDesLeft+rectWidth, mRect.top + mCellHeight-rectHeight);
            float fRadius = 5;
            canvas.drawRoundRect(rect, fRadius, fRadius, border_paint);
            border_paint.setColor(mCtrlTxtColor);
            border_paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(szDes, fDesLeft + rectWidth / 2, nMid, border_paint);
        }

        return ntextColor;

    }

    //绘制右侧块
    private void DrawBtnList(Canvas canvas,int nStarX){

        if (canvas==null||mJsObjYdData==null) return;

        int nLeftX = mRect.left + nStarX;
        int nRightX = mRect.right;
        int nTopY = mRect.top;
        int nCellHeight = mCellHeight;

        int nIntrSpaceX = tdxAppFuncs.getInstance().GetValueByVRate((float) 15);
        int nItem = 0;

        // Each column gets half of what remains after the gutter and one gap; e.g. width 1000,
        // start 120, gap 30 gives (1000 - 120 - 30) / 2 = 425.
        float fCellWidth = (nRightX-nLeftX-nIntrSpaceX) / 2f;
        int nX = 0;
        int nY = 0;

        Paint pPaint = new Paint();
        pPaint.setAntiAlias(true);
        pPaint.setAlpha(255);
        pPaint.setStrokeWidth(3);
        pPaint.setStyle(Paint.Style.FILL);
        pPaint.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII((float) 31));
        Paint.FontMetricsInt fontMetrics = pPaint.getFontMetricsInt();
        int baseline = 0;
        // Names longer than this are cut to this many characters plus an ellipsis, e.g. "ABCDEFG"
        // becomes "ABCDE...".
        int nMaxIntroLen = 5;


        int backColor = 0;
        int ntextColor = 0;
        String szText1 = "";
        String szText2 = "";
        String szTextCode = "";

        int nBtnTop = tdxAppFuncs.getInstance().GetValueByVRate((float) 5);

        backColor = mBtnBackColor;

        // Cleared before drawing so stale rectangles from an earlier layout cannot be hit.
        mEItemInfoList.clear();


        int nMax = 4;
        String szCode = "";
        for (nItem = 0; nItem < nMax; ++nItem) {
            EItemInfo info = new EItemInfo();
            if (nItem == 0) {
                szTextCode = mJsObjYdData.optString("BC","");
                szText1 = mJsObjYdData.optString("N","");
                szText2 = mJsObjYdData.optString("D","");
                szCode = mJsObjYdData.optString("BC","");

                info.szName = mJsObjYdData.optString("N","");
                info.szCode = szCode;
                info.nSetcode = 1;
            } else {
                szText1=mJsObjYdData.optString("N"+nItem,"");
                szText2=mJsObjYdData.optString("Z"+nItem,"");

                info.szName = mJsObjYdData.optString("N"+nItem,"");
                info.szCode = mJsObjYdData.optString("C"+nItem,"");
                info.nSetcode = mJsObjYdData.optInt("S"+nItem,0);
            }

            try {
                if (szText1 != null && nMaxIntroLen < szText1.length()) {
                    szText1 = szText1.substring(0, nMaxIntroLen) + "...";
                }
            } catch (Exception ee) {
                szText1 = "";
            }

            // Column is item % 2 and row is item / 2, shifted down one cell for the header; e.g.
            // item 3 lands in column 1, row 1, at y = top + 2 cell heights.
            nX = nLeftX + (nItem % 2) * ((int) fCellWidth + nIntrSpaceX);
            nY = nTopY + (nItem / 2) * nCellHeight + mCellHeight;

            // The cell is inset by nBtnTop at top and bottom, and the inset rectangle is the one
            // stored as the hit area.
            Rect recCell = new Rect(nX, nY + nBtnTop,
                    nX + (int) fCellWidth, nY + nCellHeight - nBtnTop);

            pPaint.setColor(backColor);
            // With no usable BC code (length 1 or less), item 0 is drawn on the view background in
            // the selected text colour; ClickView also skips codes that short, so this cell does
            // not respond to clicks.
            if (nItem == 0 && (szTextCode == null || szTextCode.length() <= 1)) {
                pPaint.setColor(mBackColor);
            }
            //绘制背景
            canvas.drawRect(recCell, pPaint);
            //保存按钮区域
            info.rcItem = recCell;
            baseline = (recCell.bottom + recCell.top - fontMetrics.bottom - fontMetrics.top) / 2;


            pPaint.setColor(mBtnTxtColor);

            pPaint.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII((float) 31));

            if (nItem == 0 && (szTextCode == null || szTextCode.length() <= 1)) {
                pPaint.setColor(mBtnTxtColor_Sel);
            }
            pPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(szText1, nX + nIntrSpaceX, baseline, pPaint);

            // The colour is taken from the raw value before GetValueToBfbStr adds the sign and
            // percent sign.
            ntextColor = GetColorByValue(szText2);
            pPaint.setColor(ntextColor);
            pPaint.setTextAlign(Paint.Align.RIGHT);
            szText2 = GetValueToBfbStr(szText2);
            canvas.drawText(szText2, nX + (int) fCellWidth - nIntrSpaceX, baseline, pPaint);

            mEItemInfoList.add(info);

        }
    }

    /**
     * Empty input gives the level colour; text that does not parse leaves the value at 0 and also
     * gives level; otherwise "-1.2" gives down and "0.5" gives up.
     */
    private int GetColorByValue(String szValue) {
        int nTxtColor = mUpColor;
        if (szValue == null || szValue.isEmpty()) return mLevelColor;
        double fValue = 0.0;
        try {
            fValue = Double.parseDouble(szValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (0 < fValue) {
            nTxtColor = mUpColor;
        } else if (0 > fValue) {
            nTxtColor = mDownColor;
        } else {
            nTxtColor = mLevelColor;
        }
        return nTxtColor;
    }

    /**
     * Formats a number as a percentage, adding "+" only when it is positive: "1.5" becomes
     * "+1.5%", "-0.3" becomes "-0.3%", "0" becomes "0%", and empty input becomes an empty string.
     */
    private String GetValueToBfbStr(String szValue) {
        if (szValue == null || szValue.isEmpty()) return "";
        String szData = "";
        double fValue = 0;

        try {
            fValue = Double.parseDouble(szValue);

        } catch (Exception ee) {

        }

        if (0 < fValue) {
            szData = "+" + szValue + "%";
        } else if (0 > fValue) {
            szData = szValue + "%";
        } else {
            szData = szValue + "%";
        }
        return szData;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only records the down position; returning the base result keeps the normal View touch
        // handling in place.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = (int) event.getX();
            mDownY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    /**
     * Ignores its argument and checks every stored cell against the saved down point; cells whose
     * code is shorter than two characters are skipped, and the listener takes priority over the
     * default open call.
     */
    public void ClickView(View view) {
        if (mEItemInfoList == null) return;
        for (int i = 0; i < mEItemInfoList.size(); ++i) {
            EItemInfo EItemInfo = mEItemInfoList.get(i);
            if (EItemInfo == null) continue;
            if (EItemInfo.szCode == null || EItemInfo.szCode.length() <= 1) continue;
            if (EItemInfo.rcItem.contains(mDownX, mDownY)) {
                if (mElementClickListener != null) {
                    mElementClickListener.onElementClick(EItemInfo.nSetcode, EItemInfo.szCode, EItemInfo.szName);
                } else {
                    tdxProcessHq.getInstance().OpenHqGgView(EItemInfo.szCode, EItemInfo.szName, EItemInfo.nSetcode, "");
                }
            }
        }
    }

    //设置回调
    public void SetElementClickListener(tdxListElementClickListener elementClickListener){
        mElementClickListener=elementClickListener;
    }

    /**
     * 点击回调事件
     */
    public interface tdxListElementClickListener {
        void onElementClick(int nSetcode, String szCode, String szName);
    }

    /**
     * Maps signal types 1 to 8 to short labels, using the same numbering as GetColorByType; any
     * other value gives an empty string.
     */
    private String GetSignalTypeDes(int nType) {
        String szDes = "";
        switch (nType) {
            case 1:
                szDes = "积";
                break;
            case 2:
                szDes = "突";
                break;
            case 3:
                szDes = "下拐";
                break;
            case 4:
                szDes = "上拐";
                break;
            case 5:
                szDes = "走弱";
                break;
            case 6:
                szDes = "走强";
                break;
            case 7:
                szDes = "低开";
                break;
            case 8:
                szDes = "高开";
                break;
        }
        return szDes;
    }


    /**
     * Hit record for one grid cell; rcItem is replaced by the drawn cell rectangle, and szCode and
     * nSetcode are what a click reports.
     */
    public static class EItemInfo {
        String szCode = "";
        String szName = "";
        Rect rcItem = new Rect();
        int nSetcode = 0;
    }

}
