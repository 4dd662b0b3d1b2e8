/*
 * Draws a horizontal range selector: a track between two square thumbs, with the span between them
 * highlighted, and reports both ends as fractions of the track. mThumbLeftX and mThumbRightX hold
 * the inner edges of the thumbs in pixels. The left thumb is drawn left of its X and the right
 * thumb right of its X, so the track runs from mThumbWidth to the total width minus mThumbWidth.
 * The starting fractions become pixels on the first measure or when ReCalcLRX is called. Each
 * touch then moves the nearer thumb, clamps both and notifies the listener.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syvitix.tdxUtil.tdxStaticFuns;

public class tdxSeekBar extends View
{
    private Drawable mScrollBarBg = new ColorDrawable(Color.RED);
    private Drawable mNotSrollBarBg = new ColorDrawable(Color.BLUE);
    /**
     * Starting fractions of the track, turned into pixel positions by InitLRX;
     * setProgressLeftRight replaces them.
     */
    private float mfInitPerL = 0.3f; //初始左边
    private float mfInitPerR = 0.7f; //初始右边
    private int mThumbLeftX; //左边X位置
    private int mThumbRightX;//右边X位置
    private int mScollBarHeight = 10;//中间进度条的高度
    private int mThumbWidth = 60;    //左/右边滚动条宽度
    private int mThumbHeight = 60;   //左/右边滚动条高度
    /**
     * Width from the last measure; it stays 0 until then, which marks that the starting positions
     * have not been placed yet.
     */
    private int mTotalWidth = 0;
    
    private Drawable mThumbLeft  = new ShapeDrawable();
    private Drawable mThumbRight = new ShapeDrawable();
    
    /**
     * When false, the right thumb is not drawn and CheckLRX pins the right end of the range to the
     * end of the track.
     */
    private boolean mbThumbRightBtnShow = true;

    private OnSeekBarChangeListener mProgressChangeListener; // 滚动条变化时回调接口
 
    public tdxSeekBar(Context context)
    {
        this(context,null);
    }
    
    public tdxSeekBar(Context context, AttributeSet attrs) 
    {
    	this(context, attrs, 0);
    }
    
    public tdxSeekBar(Context context, AttributeSet attrs, int DefStyle)
    {
    	super(context, attrs, DefStyle);
        ((ShapeDrawable)mThumbLeft).setColorFilter(Color.BLACK,PorterDuff.Mode.LIGHTEN); //左边按钮颜色
        ((ShapeDrawable)mThumbRight).setColorFilter(Color.DKGRAY,PorterDuff.Mode.LIGHTEN); //右边按钮
    }
    
    private void InitLRX(int TotalLen) 
    {
        if(TotalLen <= 0) return;//还没布局

        // TotalLen is the track length without both thumbs: a width of 400 with 60-wide thumbs
        // gives 280, so 0.3 puts the left edge at 84 + 60 = 144 and 0.7 puts the right edge at 196
        // + 60 = 256. A fraction of exactly 0 leaves the stored X unchanged.
        if(0.0f < mfInitPerL) mThumbLeftX = (int)(mfInitPerL * TotalLen) + mThumbWidth;
        if(0.0f < mfInitPerR) mThumbRightX = (int)(mfInitPerR * TotalLen) + mThumbWidth;
    }

    public void SetThumbRightBtnState(boolean ThumbRightBtnShow)
    {
        mbThumbRightBtnShow = ThumbRightBtnShow;

        refresh();
    }

    public void ReCalcLRX()
    {
        if(mTotalWidth > 0)
        {
            // Needed after setProgressLeftRight or a size change, since onMeasure places the
            // thumbs only on its first pass.
            InitLRX(mTotalWidth - mThumbWidth * 2);

            refresh();
        }
    }

    public void setProgressBarHeight (int height)
    {
        mScollBarHeight = height;
    }

    public void setProgressDrawable(Drawable draw)
    {
        if(draw == null) return;
        mScrollBarBg = draw;
    }

    public void setProgressBackgroundDrawable(Drawable draw)
    {
        if(draw == null) return;
        mNotSrollBarBg = draw;
    }

    public void setThumbLeftDrawable(Drawable draw)
    {
        if(draw == null) return;
        mThumbLeft = draw;
    }

    public void setThumbRightDrawable(Drawable draw)
    {
        if(draw == null) return;
        mThumbRight = draw;
    }

    public void setThumbSize(int width, int height)
    {
        mThumbWidth  = width;
        mThumbHeight = height;
    }

    public void setProgressLeftRight(float a,float b)//都是百分比 0-1
    {
        // A value outside 0 to 1 falls back to 0 for the left and 1 for the right, and the two are
        // then ordered; the thumbs move only on the next InitLRX.
        if(a < 0 || 1 < a) a = 0;
        if(b < 0 || 1 < b) b = 1;

        mfInitPerL = tdxStaticFuns.MINF(a,b);
        mfInitPerR = tdxStaticFuns.MAXF(a,b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);

        // Only the first measure places the thumbs; later width changes keep the pixel positions
        // until ReCalcLRX.
        if(mTotalWidth <= 0) InitLRX(width - mThumbWidth * 2);
        
        mTotalWidth = width; //记录实际宽度
        
        // The height is always the thumb height, whatever the height spec asks for.
        super.setMeasuredDimension(width, mThumbHeight);
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed,left,top,right,bottom);
    }
    
    @Override 
    protected void onDraw(Canvas canvas) 
    {
        super.onDraw(canvas);
        
        // The track is centred vertically on the thumbs.
        int top = mThumbHeight/2 - mScollBarHeight/2;
        int btm = top + mScollBarHeight;

        //滚动条前的背景.
        mNotSrollBarBg.setBounds(mThumbWidth, top, mTotalWidth - mThumbWidth, btm);
        mNotSrollBarBg.draw(canvas);
        
        //绘制滚动条
        mScrollBarBg.setBounds(mThumbLeftX, top, mThumbRightX, btm);
        mScrollBarBg.draw(canvas);
        
        //绘制左边按钮
        mThumbLeft.setBounds(mThumbLeftX - mThumbWidth, 0, mThumbLeftX, mThumbHeight);
        mThumbLeft.draw(canvas);
        
        //绘制右边按钮
        if(mbThumbRightBtnShow)
        {
	        mThumbRight.setBounds(mThumbRightX, 0, mThumbRightX + mThumbWidth, mThumbHeight);
	        mThumbRight.draw(canvas); 
        }
    }
    
    private void CheckLRX()
    {
        // A drag can carry one thumb past the other; swapping keeps left at or below right.
        if(mThumbRightX < mThumbLeftX) //互相插了
        {
            int Temp = mThumbLeftX;
            mThumbLeftX  = mThumbRightX;
            mThumbRightX = Temp;
        }
        
        // Clamps each edge to the track: left no lower than mThumbWidth, right no higher than the
        // total width minus mThumbWidth.
        if(mThumbLeftX <= mThumbWidth) 
        	mThumbLeftX = mThumbWidth;

        if(mTotalWidth <= mThumbRightX + mThumbWidth)
            mThumbRightX = mTotalWidth - mThumbWidth;

        if(!mbThumbRightBtnShow)
        {
            mThumbRightX = mTotalWidth - mThumbWidth;
        }
    }

    @Override 
    public boolean onTouchEvent(MotionEvent event) 
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN ||
            event.getAction() == MotionEvent.ACTION_MOVE ||
            event.getAction() == MotionEvent.ACTION_UP) 
        {
        	int nowX = (int) event.getX();
        	
        	// The touch moves whichever thumb is nearer, split at the midpoint: with edges at 144
        	// and 256 the split is 200, so x = 180 moves the left thumb and x = 230 moves the
        	// right one.
        	if(nowX <= mThumbLeftX + (mThumbRightX - mThumbLeftX)/2)//点在左边
        		mThumbLeftX = nowX;
        	else
        		mThumbRightX = nowX;
        	
            CheckLRX();
            
            refresh();

            // Fractions are measured along the track from its start; with the numbers above, (144
            // - 60) / 280 gives 0.3.
            if (mProgressChangeListener != null && mThumbWidth < mTotalWidth)
                mProgressChangeListener.onProgressChanged(this, (float)(mThumbLeftX  - mThumbWidth) / (mTotalWidth - mThumbWidth * 2),
                                                                (float)(mThumbRightX - mThumbWidth) / (mTotalWidth - mThumbWidth * 2));
        }
        
        // Returning true for every event keeps the later MOVE and UP events of the gesture coming
        // to this view.
        return true;
    }
    
    private void refresh() 
    {
        invalidate();
    }
    
    public interface OnSeekBarChangeListener 
    {
        /**
         * Notification that the progress level has changed.
         * @param fLeftPer 左边百分比位置 0-1
         * @param fRightPer 右边百分比位置 0-1
         */
        public void onProgressChanged(View v, float fLeftPer, float fRightPer);
    }
    
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) 
    {
        mProgressChangeListener = l;
    }

}
