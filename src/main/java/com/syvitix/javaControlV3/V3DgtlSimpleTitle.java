/*
 * Renders a compact two-row quote title onto a custom text view whose painting is done entirely by
 * a draw listener. The constructor loads the palette from the shared color set, creates the view
 * and installs the listener. SetJsData then stores the JSON record by reference and invalidates,
 * so each repaint reads the current record. Row one shows the name on the left and Zdf in white at
 * the right, on a rounded box tinted by the sign of Zd when Zdf is non-empty; row two shows Code
 * on the left and Now right-aligned. GetShowView hands out the view for placement in a layout, and
 * IsHadData lets callers test whether the record names a usable code.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;

import org.json.JSONObject;

//数字金融标题
public class V3DgtlSimpleTitle {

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
     * Colors must be loaded before the listener is attached, since OnDraw reads the color fields
     * on every repaint.
     */
    public V3DgtlSimpleTitle(Context context) {
        InitColor();

        mTextTBar = new tdxZdyTextView(context);
        mTextTBar.SetPadding(0, 000);
        mTextTBar.SetCommboxFlag(true);
        DrawTBarEx(mTextTBar);
    }

    /**
     * Reads each palette entry once from the shared color set singleton, so later changes to that
     * set only reach a newly built instance.
     */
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
     * jsData JSONObject格式的标题数据，使用字段 Name、Code、Now、Zd、Zdf、JustCode
     * *********************************************
     */
    public void SetJsData(JSONObject jsData) {
        // Only the reference is kept, so edits to the same JSONObject after this call show up on
        // the next repaint; a null argument makes OnDraw draw nothing.
        mJsTitleData = jsData;
        if (mTextTBar != null) {
            mTextTBar.invalidate();
        }
    }

    /**
     * True only when Code is a non-empty string and JustCode is 0, with a missing JustCode
     * counting as 0; a null record gives false.
     */
    public boolean IsHadData(){
        if( mJsTitleData != null){
            int justcode = mJsTitleData.optInt("JustCode", 0);
            String code = mJsTitleData.optString("Code", "");
            if( code != null && code.length() > 0 ){
                if( justcode ==0){
                    return true;
                }
            }
        }
        return false;
    }

    private void DrawTBarEx(final tdxZdyTextView textView) {
        if (textView == null) {
            return;
        }
        textView.SetOnDrawListener(new tdxZdyTextView.OnDrawListener() {
            public void OnDraw(Canvas canvas) {
                // With no record yet, nothing is drawn.
                if (mJsTitleData == null) {
                    return;
                }
                String StockName = mJsTitleData.optString("Name","");
                String StockCode = mJsTitleData.optString("Code","");
                String StockNow = mJsTitleData.optString("Now","");
                String StockZd = mJsTitleData.optString("Zd","");
                String StockZdf = mJsTitleData.optString("Zdf","");
                // optDouble falls back to 0 when Zd is missing or not numeric, which GetColor
                // treats as level.
                double mRZd = mJsTitleData.optDouble("Zd", 0);
                if(0.0 < mRZd)//最后判断是否上涨
                {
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
                //第一行：股票名称，如果涨跌幅非空，则在标题右侧显示涨跌幅背景框
                //第二行：股票代码、现价

                //第一行绘制
                int StockNameTextColor = mTitleTextColor;
                paint.setColor(StockNameTextColor);
                paint.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(32));

                //涨跌幅框固定宽度
                int div_width = tdxAppFuncs.getInstance().GetValueByVRate(80);

                // Row one takes the top 60 percent of the height, truncated; for a height of 101
                // that is 60, leaving row two from 60 down to the bottom inset.
                double nLineHeight = height * 0.6;
                int line1Height = (int) nLineHeight;

                //股票名称
                rect = new Rect(0, 0, width, line1Height);
                Paint.FontMetricsInt fontMetrics1 = paint.getFontMetricsInt();
                // Centers the text vertically in rect: with rect 0..60, font top -30 and bottom 8,
                // the baseline is (60 - 8 + 30) / 2 = 41.
                int baseline1 =
                        (rect.bottom + rect.top - fontMetrics1.bottom - fontMetrics1.top) / 2;// baseLineY
                paint.setColor(StockNameTextColor);
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(StockName, 0, baseline1, paint);
                // The box is only painted when there is a change percentage to show; the white
                // text below is drawn either way.
                if (StockZdf != null && !StockZdf.isEmpty() ) {
                    int div_top = tdxAppFuncs.getInstance().GetValueByVRate(4);
                    // The box spans the fixed div_width at the right edge, inset by div_top from
                    // both the top and the bottom of row one.
                    RectF zdfRect = new RectF(width - div_width, div_top, width, line1Height - div_top);
                    paint.setColor(GetColor(mRZd));
                    canvas.drawRoundRect(zdfRect, 3, 3, paint);
                }

                //涨跌幅
                int colorWhite = Color.rgb(0xFF, 0xFF, 0xFF);
                paint.setColor(colorWhite);
                paint.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(36));
                paint.setTextAlign(Paint.Align.CENTER);
                // Centered in the box: with width 500 and div_width 80 the box runs 420..500 and
                // the text is centered at 460, reusing row one's baseline though the font is
                // larger.
                canvas.drawText(StockZdf, width - div_width / 2, baseline1, paint);

                //第二行绘制
                //===========================
                rect = new Rect(0, line1Height, width, height-tdxAppFuncs.getInstance().GetValueByVRate(3));
                // Row two ends a small scaled inset above the bottom, so its text centers slightly
                // higher than in the full remaining height.
                paint.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(28));
                Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
                int baseline2 =
                        (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;

                //股票代码
                paint.setColor(mSubTxtColor);
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(StockCode, 0, baseline2, paint);

                //股票价格
                paint.setColor(mTitleTextColor);
                paint.setTextAlign(Paint.Align.RIGHT);
                // Right alignment anchors the end of the price at the view's right edge whatever
                // its length.
                canvas.drawText(StockNow, width, baseline2, paint);

                //分界线
                paint.setColor(mDivideColor);
                // The divider is drawn along y = height, the bottom edge of the view.
                canvas.drawLine(0, height, width, height, paint);
            }
        });
    }

    /**
     * Strictly positive change maps to the up color, strictly negative to down, and zero to level.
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
     * The same view instance is returned each time; later SetJsData calls repaint it in place.
     */
    public View GetShowView() {
        return mTextTBar;
    }
}
