/*
 * Renders a two-row quote title onto a custom text view, painting it from a draw listener
 * installed in the constructor after the palette is loaded. SetJsData stores the JSON record by
 * reference and invalidates, so each repaint reads the current record. Row one places the name at
 * the left and the price, in a larger font tinted by the sign of Zd, starting at a computed
 * column. Row two puts Code at the left, then the signed change and the change percentage starting
 * in that same column, so the figures line up under the price. GetShowView exposes the view for
 * placement in a layout.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;

import org.json.JSONObject;

//数字金融标题
public class V3DgtlTitleCtrl {

    private JSONObject mJsTitleData = null;
    private tdxZdyTextView mTextTBar = null;

    private int mBackColor = 0;
    private int mUpColor = 0;
    private int mDownColor = 0;
    private int mLevelColor = 0;
    private int mDivideColor = 0;
    private int mTitleTextColor;
    private int mSubTxtColor;

    /**
     * InitColor has to run first because the listener reads the color fields on every repaint.
     */
    public V3DgtlTitleCtrl(Context context) {
        InitColor();

        mTextTBar = new tdxZdyTextView(context);
        mTextTBar.SetPadding(0, 000);
        mTextTBar.SetCommboxFlag(true);
        DrawTBarEx(mTextTBar);
    }

    private void InitColor(){
        mBackColor = tdxColorSetV2.getInstance().GetHQZxgDgtlColor("BackColor");
        mUpColor = tdxColorSetV2.getInstance().GetHQZxgDgtlColor("Up");
        mDownColor = tdxColorSetV2.getInstance().GetHQZxgDgtlColor("Down");
        mLevelColor = tdxColorSetV2.getInstance().GetHQZxgDgtlColor("Level");
        mDivideColor = tdxColorSetV2.getInstance().GetHQZxgDgtlColor("DivideColor");
        mTitleTextColor = tdxColorSetV2.getInstance().GetHQZxgDgtlColor("TitleTextColor");
        mSubTxtColor = tdxColorSetV2.getInstance().GetHQZxgDgtlColor("SubTxtColor");
    }
    /*****************************************
     * 功能说明：	设置标题数据并刷新显示
     * 参数说明：
     * jsData JSONObject格式的标题数据，使用字段 Name、Code、Now、Zd、Zdf
     * *********************************************
     */
    public void SetJsData(JSONObject jsData) {
        // A null record makes the next repaint draw nothing.
        mJsTitleData = jsData;
        if (mTextTBar != null) {
            mTextTBar.invalidate();
        }
    }

    private void DrawTBarEx(final tdxZdyTextView textView) {
        if (textView == null) {
            return;
        }
        textView.SetOnDrawListener(new tdxZdyTextView.OnDrawListener() {
            public void OnDraw(Canvas canvas) {
                if (mJsTitleData == null) {
                    return;
                }
                String StockName = mJsTitleData.optString("Name","");
                String StockCode = mJsTitleData.optString("Code","");
                String StockNow = mJsTitleData.optString("Now","");
                String StockZd = mJsTitleData.optString("Zd","");
                String StockZdf = mJsTitleData.optString("Zdf","");
                // Zd is read twice: as text for display, and as a number to choose colors and the
                // plus sign, defaulting to 0 when missing or non-numeric.
                double mRZd = mJsTitleData.optDouble("Zd", 0);
                if(0.0 < mRZd)//最后判断是否上涨
                {
                    // Only strictly positive changes get a leading plus, so "1.20" becomes
                    // "+1.20", while negatives keep their own minus sign and zero stays bare.
                    StockZd = "+"+ StockZd;
                }
                int height, width;
                height = textView.getHeight();
                width = textView.getWidth();

                Rect rect;
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setAlpha(255);
                paint.setStyle(Paint.Style.FILL);
                //第一行：股票名称、现价
                //第二行：股票代码、涨跌、涨跌幅

                //第一行绘制
                int StockNameTextColor = mTitleTextColor;
                paint.setColor(StockNameTextColor);
                paint.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(32));

                // Gap kept between the end of the name and the price column.
                int line1_left = tdxAppFuncs.getInstance().GetValueByVRate(35);

                //===========================

                double nLineHeight = height * 0.6;
                int line1Height = (int) nLineHeight;

                //第一行：左侧股票名称，其后为现价
                rect = new Rect(0, 0, width, line1Height);
                Paint.FontMetricsInt fontMetrics1 = paint.getFontMetricsInt();
                // Centers text vertically: rect 0..60 with font top -30 and bottom 8 gives (60 - 8
                // + 30) / 2 = 41.
                int baseline1 =
                        (rect.bottom + rect.top - fontMetrics1.bottom - fontMetrics1.top) / 2;// baseLineY
                paint.setColor(StockNameTextColor);
                paint.setTextAlign(Paint.Align.LEFT);
                //名称
                canvas.drawText(StockName, 0, baseline1, paint);

                // The price column starts one gap past the name's measured width, with a floor for
                // short names. A name 100 wide with a gap of 35 gives 135. A name 40 wide gives
                // 75, which is raised to the scaled 90.
                int line1_rigth = (int) (line1_left + paint.measureText(StockName));
                //保证有90的宽度
                if(line1_rigth < tdxAppFuncs.getInstance().GetValueByVRate(90))
                {
                    line1_rigth = tdxAppFuncs.getInstance().GetValueByVRate(90);
                }

                //价格
                paint.setColor(GetColor(mRZd));
                paint.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(47.5f));
                // The price is re-centered in row one using the larger font's metrics, so its
                // baseline differs from the name's.
                rect = new Rect(0, 0, width,
                        tdxAppFuncs.getInstance().GetValueByVRate(0) + line1Height);
                Paint.FontMetricsInt fontMetrics2 = paint.getFontMetricsInt();
                baseline1 = (rect.bottom + rect.top - fontMetrics2.bottom - fontMetrics2.top)
                        / 2;// baseLineY
                //显示价格
                canvas.drawText(StockNow, line1_rigth, baseline1, paint);

                //第二行绘制
                //===========================
                rect = new Rect(0, line1Height, width, height-tdxAppFuncs.getInstance().GetValueByVRate(3));
                // Row two ends a small scaled inset above the bottom, shifting its text slightly
                // upward.
                paint.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(27));
                Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
                int baseline2 =
                        (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;

                //股票代码
                paint.setColor(mSubTxtColor);
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(StockCode, 0, baseline2, paint);

                //涨跌
                paint.setColor(GetColor(mRZd));
                // Drawn at the price column so the change sits directly below the price.
                canvas.drawText(StockZd, line1_rigth, baseline2, paint);

                // The percentage follows the change text plus a scaled gap: a column of 135, a gap
                // of 10 and change text 50 wide put it at 195.
                int line2_rigth = line1_rigth + (int)( tdxAppFuncs.getInstance().GetValueByVRate(10) + paint.measureText(StockZd) );
                //涨跌幅
                canvas.drawText(StockZdf, line2_rigth, baseline2, paint);

                //分界线
                paint.setColor(mDivideColor);
                // The divider is drawn along y = height, the view's bottom edge.
                canvas.drawLine(0, height, width, height, paint);
            }
        });
    }

    /**
     * Positive change selects the up color, negative the down color, and zero the level color.
     */
    private int GetColor(double mRZd) {
        int colorRet;
        if (0.0 < mRZd) {
            colorRet = mUpColor;
        } else if (mRZd < 0) {
            colorRet = mDownColor;
        } else {
            colorRet = mLevelColor;
        }
        return colorRet;
    }

    /**
     * Returns the same view each time, and later SetJsData calls repaint it in place.
     */
    public View GetShowView() {
        return mTextTBar;
    }
}
