/*
 * Draws a labelled grid of values read by key from a JSONObject, on a filled background. Twelve
 * QjtjItem entries fix each cell's slot, label and JSON key; the draw methods look each slot up
 * with GetQjtjItemByPos and read its value through GetStrValue or GetDValue, showing "--" when it
 * is missing. In normal mode DrawItem lays the twelve slots out as four rows of three. After
 * SetHpMode, onDraw splits the width at 45.5% and DrawHpMode draws slots 0–5 on the left and 6–11
 * on the right, each as two rows of three. SetData stores the JSON and requests a redraw, while
 * colors are loaded once in the constructor.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;

import java.util.ArrayList;

import org.json.JSONObject;

public class V3HqggFxtQjtjCtrl extends android.view.View {

    private int mNameColor;
    private int mNumColor;
    private int mUpColor;
    private int mDownColor;
    private int mBackColor;
    private int mBigNumColor;
    private int mTimeColor;
    //数据
    private JSONObject mJsQjtjData;
    /**
     * Slot table filled by InitItemList; lookups go by nPos, so the order of entries in the list
     * does not decide where they are drawn.
     */
    private ArrayList<QjtjItem> mQjtjItemArr;
    private int mDownX;
    private int mDownY;

    /**
     * Drawing area in the view's own coordinates, set in onLayout; onDraw fills it as the
     * background and lays the grid out inside it.
     */
    private Rect mRect;

    /**
     * One grid cell: nPos picks its slot, szName is the label and szKey the JSON key read for the
     * value. Null constructor arguments keep the empty-string defaults, so the draw code does not
     * get null from here.
     */
    public class QjtjItem{
        //位置
        public int nPos = -1;
        //name
        public String szName = "";
        //value key
        public String szKey = "";

        public QjtjItem(int pos, String name, String key){
            nPos = pos;

            if(key != null)
                szKey = key;

            if(name != null)
                szName = name;
        }
    }

    private boolean mbHpMode = false;
    /**
     * Set to true by SetShowStyle when not in OEM mode; DrawItem then drops its vertical margins,
     * shrinks every font by 3, and appends the "num" count to the edate value.
     */
    private boolean mbSmallStyle = false; //小样式 3 -> 0
    private Context mContext;
    public V3HqggFxtQjtjCtrl(Context context){
        super(context);
        mContext = context;
        mRect = new Rect();
        // SetShowStyle runs before any drawing because the grid geometry and font sizes depend on
        // mbSmallStyle.
        SetShowStyle();
        InitItemList();
        InitColor();
    }
    /**
     * Slots 0, 1, 3 and 4 have empty labels, so only their values appear: the two dates in the
     * first row and open/close in the large font in the second row.
     */
    private void InitItemList(){
        mQjtjItemArr = new ArrayList<QjtjItem>(0);
        QjtjItem item = new QjtjItem(0, "", "sdate");
        mQjtjItemArr.add(item);

        item = new QjtjItem(1, "", "edate");
        mQjtjItemArr.add(item);

        item = new QjtjItem(2, "涨跌额", "zde");
        mQjtjItemArr.add(item);

        item = new QjtjItem(3, "", "open");
        mQjtjItemArr.add(item);

        item = new QjtjItem(4, "", "close");
        mQjtjItemArr.add(item);

        item = new QjtjItem(5, "涨跌幅", "zdf");
        mQjtjItemArr.add(item);

        item = new QjtjItem(6, "最高", "max");
        mQjtjItemArr.add(item);

        item = new QjtjItem(7, "换手率", "ljhsl");
        mQjtjItemArr.add(item);

        item = new QjtjItem(8, "成交量", "cjl");
        mQjtjItemArr.add(item);

        item = new QjtjItem(9, "最低", "min");
        mQjtjItemArr.add(item);

        item = new QjtjItem(10, "均价", "jj");
        mQjtjItemArr.add(item);

        item = new QjtjItem(11, "成交额", "cje");
        mQjtjItemArr.add(item);
    }
    /**
     * Only ever sets the flag to true; no method shown clears it once it is set.
     */
    public void SetShowStyle(){
        if(!tdxAppFuncs.getInstance().IsOemMode())
            mbSmallStyle = true;
    }
    public void SetHpMode(){
        mbHpMode = true;
    }

    /**
     * Linear search by nPos that skips null entries; it returns null when no item has that slot,
     * and the draw loops then leave that cell empty.
     */
    private QjtjItem GetQjtjItemByPos(int nPos){
        if(mQjtjItemArr == null)
            return null;
        QjtjItem temp = null;
        for(int i=0; i<mQjtjItemArr.size(); i++){
            temp = mQjtjItemArr.get(i);
            if(temp == null)
                continue;
            if(temp.nPos == nPos)
                return temp;
        }
        return null;
    }
    private void InitColor(){
        mBackColor = tdxColorSetV2.getInstance().GetHqggQjtjPopColor("BackColor");
        mNameColor = tdxColorSetV2.getInstance().GetHqggQjtjPopColor("NameColor");
        mNumColor = tdxColorSetV2.getInstance().GetHqggQjtjPopColor("NumColor");
        mUpColor = tdxColorSetV2.getInstance().GetHqggQjtjPopColor("Up");
        mDownColor = tdxColorSetV2.getInstance().GetHqggQjtjPopColor("Down");
        mBigNumColor = tdxColorSetV2.getInstance().GetHqggQjtjPopColor("NumColor2");
        mTimeColor = tdxColorSetV2.getInstance().GetHqggQjtjPopColor("TimeColor");
    }
    public void SetData(JSONObject jData){
        // A null argument is ignored, so the previously set data stays on screen.
        if(jData == null)
            return;
        mJsQjtjData = jData;
        //刷新
        invalidate();
    }
    /**
     * Returns "" when there is no data, the key is empty, or the key is absent (the optString
     * default); callers turn that into "--".
     */
    private String GetStrValue(String szKey){
        if(mJsQjtjData == null)
            return "";
        if(szKey == null || szKey.isEmpty())
            return "";
        String szKetVal = mJsQjtjData.optString(szKey, "");
        return szKetVal;
    }
    /**
     * Returns 0 for missing data or key, and optDouble also yields 0 when the value is absent or
     * not numeric.
     */
    private double GetDValue(String szKey){
        if(mJsQjtjData == null)
            return 0;
        if(szKey == null || szKey.isEmpty())
            return 0;
        double dValue = mJsQjtjData.optDouble(szKey, 0);
        return dValue;
    }
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Subtracting left and top moves the rect to 0,0 in local coordinates, e.g. layout
        // 40,100,400,300 gives 0,0,360,200.
        mRect.set(left - left, top - top, right - left, bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mRect == null)
            return;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setAlpha(255);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1);
        //draw back ground
        paint.setColor(mBackColor);
        canvas.drawRect(mRect, paint);

        if(!mbHpMode) {
            DrawItem(canvas);
        }else{
            if(mRect != null){
                double y1 = 0.455;
                Rect rect1 = new Rect(mRect.left, mRect.top, mRect.right, mRect.bottom);
                Rect rect2 = new Rect(mRect.left, mRect.top, mRect.right, mRect.bottom);
                // The split is at 45.5% of the width: for a width of 1000, rect1 covers 0–455 and
                // rect2 covers 455–1000.
                rect1.right = (int)(y1*(mRect.right-mRect.left));
                rect2.left = rect1.right;

                DrawHpMode(canvas, rect1, 0);
                // The last argument is the first slot drawn: 0 draws slots 0–5 and 6 draws slots
                // 6–11.
                DrawHpMode(canvas, rect2, 6);
            }
        }
    }
    private void DrawItem(Canvas canvas){
        if(canvas == null)
            return;
        int nTextH = tdxAppFuncs.getInstance().GetValueByVRate(20);
        int maxCount = 12;
        int marginX = tdxAppFuncs.getInstance().GetValueByVRate(20);
        int marginY = tdxAppFuncs.getInstance().GetValueByVRate(10);
        int vadjust = 0;
        int szfgx = 3;
        if(mbSmallStyle) {
            marginY = 0;
            vadjust = szfgx;
        }

        // Four rows share the height left after three margins, e.g. height 400 and marginY 10 give
        // (400-30)/4 = 92 per row.
        int height = (mRect.bottom - mRect.top - marginY*3)/4;
        int fTop = mRect.top + marginY;
        // Three equal columns across the width minus the side margins; integer division may leave
        // a few pixels unused at the right.
        int fWidth = (mRect.right - marginX*2)/3;
        int fLeft0 = mRect.left + marginX;
        int fLeft1 = 0;
        int fLeft2 = 0;

        int fRight1 = 0;
        int fRight2 = 0;
        int fRight0 = fLeft0 + fWidth;


        fLeft1 = fRight0;
        fRight1 = fLeft1 + fWidth;

        fLeft2 = fRight1;
        fRight2 = fLeft2 + fWidth;

        int nLeft = 0;
        int nRight = 0;
        int nTop = 0;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setAlpha(255);
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.FILL);

        paint.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(31-vadjust));
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // nSpace is the rounded width of one CJK glyph at label size; the value x offsets below
        // are counted in these units.
        int nSpace = (int) (paint.measureText("名") + 0.5f);
        
        for(int i=0; i<maxCount; i++){
            QjtjItem item = GetQjtjItemByPos(i);
            if(item == null || item.szName == null || item.szKey == null)
                continue;

            String szName = item.szName;
            String strValue = GetStrValue(item.szKey);
            if(strValue == null || strValue.length() < 1)
                strValue = "--";

            // i % 3 picks the column and i / 3 the row, e.g. i = 7 is column 1, row 2.
            int myPos = i % 3;
            nLeft = fLeft0;
            nRight = fRight0;
            if(myPos == 1) {
                nLeft = fLeft1;
                nRight = fRight1;
            }else if(myPos == 2){
                nLeft = fLeft2;
                nRight = fRight2;
            }

            nTop = fTop + (i/3) * height;
            // Slots from 6 onward (rows 2 and 3) get an extra marginY, opening a gap between the
            // upper and lower halves; in small style marginY is 0, so there is no gap.
            if(5 < i)
                nTop += marginY;
            Rect nameRect = new Rect(nLeft, nTop, nRight, nTop + height);
            // Centers the text vertically: the cell's midpoint shifted by half of (font top + font
            // bottom), where top is negative.
            int baseline = (nameRect.bottom + nameRect.top - fontMetricsInt.bottom - fontMetricsInt.top)/2;
            // 当前绘制文本method：文字左端对齐的x坐标;文字中线的y坐标
            paint.setColor(mNameColor);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(31-vadjust));
            canvas.drawText(szName, nLeft, baseline, paint);

            // Dates are drawn at the cell's left edge, over the empty label, in the smaller time
            // font.
            if(item.szKey.contentEquals("sdate") || item.szKey.contentEquals("edate")){
                paint.setColor(mTimeColor);
                paint.setTextAlign(Paint.Align.LEFT);
                paint.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(26-vadjust));
                // In small style the end date gets the "num" value appended in parentheses, but
                // only when that value is non-empty.
                if(mbSmallStyle && item.szKey.contentEquals("edate")){
                    String szNum = GetStrValue("num");
                    if(!TextUtils.isEmpty(szNum))
                        strValue = strValue+"  ("+szNum+"个)";
                }
                canvas.drawText(strValue, nLeft, baseline, paint);
            }else if(item.szKey.contentEquals("open") || item.szKey.contentEquals("close")){
                paint.setColor(mBigNumColor);
                paint.setTextAlign(Paint.Align.LEFT);
                paint.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(48-vadjust));
                canvas.drawText(strValue, nLeft, baseline, paint);
            }else if(item.szKey.contentEquals("zdf") || item.szKey.contentEquals("zde")){
                // Only zde gets a "+" prefix, and only when it is strictly positive; zdf is shown
                // as received.
                if(item.szKey.contentEquals("zde") && (0 < GetDValue("zde")))
                    strValue = "+"+strValue;
                // Both the zde and zdf cells take their color from comparing zde against "0", so
                // they share one color. The text size stays at the label size set above.
                paint.setColor(tdxProcessHq.getInstance().GetCompareColor(GetStrValue("zde"), "0"));
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(strValue, nLeft+nSpace*4, baseline, paint);
            }else{
                paint.setColor(mNumColor);
                paint.setTextAlign(Paint.Align.LEFT);
                // Other values start four glyph widths after the label; cells in the first column
                // instead start three glyph widths from fLeft0.
                nLeft += nSpace*4;
                if(myPos == 0)
                    nLeft = fLeft0+nSpace*3;
                canvas.drawText(strValue, nLeft, baseline, paint);
            }
        }
    }
    //bCopyType: first item position, 0 or 6
    private void DrawHpMode(Canvas canvas, Rect rect0, int bCopyType){
        if(canvas == null || rect0 == null)
            return;
        // Any start slot other than 0 or 6 returns without drawing anything.
        if(bCopyType != 0 && bCopyType != 6)
            return;
        int maxCount = 6;
        int marginX = tdxAppFuncs.getInstance().GetValueByVRate(20);
        int marginY = tdxAppFuncs.getInstance().GetValueByVRate(0);

        // marginY is 0 in this mode, so the two rows split the rect's height evenly.
        int height = (rect0.bottom - rect0.top - marginY*2)/2;
        int fTop = rect0.top + marginY;
        // Column width comes from the rect's own width because rect2 starts mid-view.
        int fWidth = (rect0.right - rect0.left - marginX*2)/3;
        int fLeft0 = rect0.left + marginX;
        int fLeft1 = 0;
        int fLeft2 = 0;

        int fRight1 = 0;
        int fRight2 = 0;
        int fRight0 = fLeft0 + fWidth;


        fLeft1 = fRight0;
        fRight1 = fLeft1 + fWidth;

        fLeft2 = fRight1;
        fRight2 = fLeft2 + fWidth;

        int nLeft = 0;
        int nRight = 0;
        int nTop = 0;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setAlpha(255);
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.FILL);
        // Font sizes here are fixed at the base size minus 4, whatever the value of mbSmallStyle.
        paint.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(31-4));
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        int nSpace = (int) (paint.measureText("名") + 0.5f);

        for(int i=0; i<maxCount; i++){
            // bCopyType + i maps the local index to a slot, e.g. bCopyType 6 and i = 4 give slot
            // 10 (jj).
            QjtjItem item = GetQjtjItemByPos(bCopyType+i);
            if(item == null || item.szName == null || item.szKey == null)
                continue;
            String szName = item.szName;
            String strValue = GetStrValue(item.szKey);
            if(strValue == null || strValue.length() < 1)
                strValue = "--";
            int myPos = i % 3;
            nLeft = fLeft0;
            nRight = fRight0;
            if(myPos == 1) {
                nLeft = fLeft1;
                nRight = fRight1;
            }else if(myPos == 2){
                nLeft = fLeft2;
                nRight = fRight2;
            }

            // Unlike DrawItem, there is no extra gap between rows here.
            nTop = fTop + (i/3) * height;
            Rect nameRect = new Rect(nLeft, nTop, nRight, nTop + height);
            int baseline = (nameRect.bottom + nameRect.top - fontMetricsInt.bottom - fontMetricsInt.top)/2;
            // 当前绘制文本method：文字左端对齐的x坐标;文字中线的y坐标
            paint.setColor(mNameColor);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(31-4));
            canvas.drawText(szName, nLeft, baseline, paint);

            if(item.szKey.contentEquals("sdate") || item.szKey.contentEquals("edate")){
                paint.setColor(mTimeColor);
                paint.setTextAlign(Paint.Align.LEFT);
                paint.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(26-4));
                if(mbSmallStyle && item.szKey.contentEquals("edate")){
                    String szNum = GetStrValue("num");
                    if(!TextUtils.isEmpty(szNum))
                        strValue = strValue+"  ("+szNum+"个)";
                }

                canvas.drawText(strValue, nLeft, baseline, paint);
            }else if(item.szKey.contentEquals("open") || item.szKey.contentEquals("close")){
                paint.setColor(mBigNumColor);
                paint.setTextAlign(Paint.Align.LEFT);
                paint.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(48-4));
                canvas.drawText(strValue, nLeft, baseline, paint);
            }else if(item.szKey.contentEquals("zdf") || item.szKey.contentEquals("zde")){
                if(item.szKey.contentEquals("zde") && (0 < GetDValue("zde")))
                    strValue = "+"+strValue;
                paint.setColor(tdxProcessHq.getInstance().GetCompareColor(GetStrValue("zde"), "0"));
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(strValue, nLeft+nSpace*4, baseline, paint);
            }else{
                paint.setColor(mNumColor);
                paint.setTextAlign(Paint.Align.LEFT);
                nLeft += nSpace*4;
                if(myPos == 0)
                    nLeft = fLeft0+nSpace*3;
                canvas.drawText(strValue, nLeft, baseline, paint);
            }
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN records anything: the touch-down coordinates.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = (int)event.getX();
                mDownY = (int)event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        // Returning the superclass result keeps View's standard click handling, which listeners
        // set through setOnClickListener depend on.
        return super.onTouchEvent(event);
    }
}
