/*
 * Shows a horizontal strip whose fixed-width label and filling button sit inside a layout that a
 * shared Scroller slides sideways. startScroll only records an animation.
 * ScrollerLinearLayout.computeScroll reads the current x each frame and calls scrollTo, so every
 * start must be followed by invalidate. The constructor starts the first slide at once, and a
 * button click toggles between the two positions. SetScrollBarInitPos re-aims the strip a second
 * later from the count given to SetXgsl, and label clicks go to the registered listener.
 */
package com.syvitix.zxgListView;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.javaControl.tdxTextView;

public class mobileXgxxScrollBar 
{
    private Context mContext = null;
    private ScrollerLinearLayout mScrollerLinearLayout = null;

    private LinearLayout.LayoutParams mLP_Btn = null;
    private tdxTextView mLabelXgsl = null;
    private tdxTextView mBtnXgsl = null;
    /**
     * Shared by the click handler, the delayed positioning task and computeScroll; only its x
     * offset is used, because computeScroll scrolls with y fixed at 0.
     */
    private Scroller mScroller = null;
    private boolean mbShow = true;
    private int mXgsl = 0;		//新股数

    private final static int CLR_LABELTXT = Color.WHITE;
    private final static int CLR_BTNTXT = Color.rgb(74, 145, 214);

    private tdxXgxxScrollerListener mTdxXgxxScrollerListener = null;

    public mobileXgxxScrollBar(Context context)
    {
        mContext = context;

        mScroller = new Scroller(mContext);

        initLayout();
    }

    public View GetShowView()
    {
        return mScrollerLinearLayout;
    }

    private void initLayout()
    {
        mScrollerLinearLayout = new ScrollerLinearLayout(mContext);
        mScrollerLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Label width and scroll distance in pixels, scaled by the horizontal rate; with a rate of
        // 1.5 it is 150. Scrolling the content by exactly this much moves the label fully off the
        // left edge.
        int nTxtLen = (int)(100 * tdxAppFuncs.getInstance().GetHRate());

        LinearLayout.LayoutParams lp_Lbl = new LinearLayout.LayoutParams(nTxtLen, LinearLayout.LayoutParams.MATCH_PARENT);
        mLP_Btn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        mLP_Btn.setMargins((int)(0 * tdxAppFuncs.getInstance().GetHRate()), (int)(0 * tdxAppFuncs.getInstance().GetVRate()),
                (int)(0 * tdxAppFuncs.getInstance().GetHRate()), (int)(0 * tdxAppFuncs.getInstance().GetVRate()));

        mLabelXgsl = new tdxTextView(mContext, 1);

        String szLabel = tdxAppFuncs.getInstance().GetQsCfgStringHQ("ZXGXGRLMC", "今日新股");
        mLabelXgsl.setText(tdxAppFuncs.getInstance().ConvertJT2FT(szLabel) );
        mLabelXgsl.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(38.0f));
        mLabelXgsl.setTextColor(CLR_LABELTXT);
        mLabelXgsl.SetCommboxFlag(true);
        mLabelXgsl.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                if( mTdxXgxxScrollerListener != null ) mTdxXgxxScrollerListener.OnClickXgsg();
            }
        });

        mBtnXgsl = new tdxTextView(mContext, 1);
        mBtnXgsl.SetCommboxFlag(true);
        // Starts sliding from 0 to nTxtLen over 500 ms as soon as the bar is built; the -30 y
        // change has no visible effect because computeScroll ignores y.
        mScroller.startScroll(0, 0, nTxtLen, -30, 500);
        mBtnXgsl.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                int currX = mScroller.getCurrX();
                // The bar counts as scrolled out once the offset reaches nTxtLen.
                if (currX >= nTxtLen)
                {
                    mbShow = false;
                    // Slides back by nTxtLen from the current offset; from 150 with nTxtLen 150 it
                    // ends at 0.
                    mScroller.startScroll(currX, 0, -nTxtLen, -30, 500);
                }
                else
                {
                    mbShow = true;
                    // Restarts from 0 toward nTxtLen, so a click during a partial slide jumps to 0
                    // first.
                    mScroller.startScroll(0, 0, nTxtLen, -30, 500);
                }
                // Without this redraw request computeScroll would not run and the new animation
                // would not move.
                mScrollerLinearLayout.invalidate();
            }
        });

        mLabelXgsl.setLayoutParams(lp_Lbl);
        mBtnXgsl.setLayoutParams(mLP_Btn);

        LinearLayout layout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp_Layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        layout.addView(mLabelXgsl);
        layout.addView(mBtnXgsl);
        layout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_xg"));

        mScrollerLinearLayout.addView(layout, lp_Layout);
    }

    public void SetScrollBarInitPos()
    {
        // Runs one second later on the app's handler, so mXgsl is read as set by then, not at call
        // time.
        tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                //有新股时若标签已滚出则滚回显示，无新股时滚出
                int nTxtLen = (int) (100 * tdxAppFuncs.getInstance().GetHRate());
                int currX = mScroller.getCurrX();
                // With a zero count and the offset below nTxtLen, the strip slides out. With a
                // nonzero count and the strip slid out, it slides back by nTxtLen. The two other
                // cases leave the offset alone but still request a redraw.
                if(mXgsl == 0 )
                {
                    if(currX < nTxtLen)
                    {
                        mbShow = true;
                        mScroller.startScroll(0, 0, nTxtLen, -30, 500);
                    }
                }
                else
                {
                    if (currX >= nTxtLen)
                    {
                        mbShow = false;
                        mScroller.startScroll(currX, 0, -nTxtLen, -30, 500);
                    }
                }
                
                mScrollerLinearLayout.invalidate();
            }
        }, 1000);
    }
    //重置新股数
    public void SetXgsl(int nXgsl)
    {
        mXgsl = nXgsl;
    }

    public void SetTdxXgxxScollerListener(tdxXgxxScrollerListener listener)
    {
        mTdxXgxxScrollerListener = listener;
    }

    public interface tdxXgxxScrollerListener
    {
        public void OnClickXgsg();
    }

    /**
     * Each frame of an active animation scrolls to the Scroller's current x and asks for another
     * redraw, which calls computeScroll again until computeScrollOffset reports the animation
     * finished.
     */
    class ScrollerLinearLayout extends LinearLayout
    {
        public ScrollerLinearLayout(Context context)
        {
            super(context);
        }

        @Override
        public void computeScroll()
        {
            if (mScroller.computeScrollOffset())
            {
                scrollTo(mScroller.getCurrX(), 0);
                mScrollerLinearLayout.invalidate();
            }
        }
    }
}
