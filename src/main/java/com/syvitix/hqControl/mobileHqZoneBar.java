/*
 * Builds a header bar for a quote zone as a RelativeLayout: an expand/collapse icon on the left, a
 * title placed to its right, and a "more" image on the right. It is a plain class, not a
 * baseContrlView. Taps on the bar, the title and the icon all go to OnClickZkHbBtn, and only the
 * more image goes to OnClickMoreBtn. The single listener may be set at any time, since each
 * handler checks it for null. Callers add the view from GetShowView to their layout and update it
 * with SetTitleText and SetZoneNoMoreBtnFlag.
 */
package com.syvitix.hqControl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.javaControl.tdxTextView;

public class mobileHqZoneBar
{
    private Context mContext;
    private tdxHqZoneBarClickListener mHqZoneBarClickListener;
    private RelativeLayout mToolBarLayout;
    private ImageView mBtnMore;
    /**
     * Kept so SetZoneNoMoreBtnFlag can change the more image's height after layout.
     */
    private RelativeLayout.LayoutParams mLP_BtnMore = null;
    protected tdxImageButton mImageZkhb = null;
    private tdxTextView mTitleTxt;
    private tdxSizeSetV2.tdxFontInfo mFont_Title;

    public mobileHqZoneBar(Context hContext)
    {
        mContext = hContext;
        // Must run before the title is styled, since the title's text size comes from mFont_Title.
        LoadXtFontAndEdgeSet();
        mToolBarLayout = new RelativeLayout(mContext);
        mToolBarLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mHqZoneBarClickListener != null)
                {
                    mHqZoneBarClickListener.OnClickZkHbBtn();
                }
            }
        });

        mTitleTxt = new tdxTextView(mContext, 1);
        // Ids on the title and the icon let the RelativeLayout rules refer to them; the title is
        // placed by the icon's id.
        mTitleTxt.setId(1);
        mTitleTxt.setTextColor(tdxColorSetV2.getInstance().GetScLabelColor("TxtColor"));
        mTitleTxt.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_Title.m_fSize));
        mTitleTxt.SetCommboxFlag(true);
        mTitleTxt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mTitleTxt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mHqZoneBarClickListener != null)
                {
                    mHqZoneBarClickListener.OnClickZkHbBtn();
                }
            }
        });

        mBtnMore = new ImageView(mContext);
        mBtnMore.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_hqscbar_more"));
        mBtnMore.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mHqZoneBarClickListener != null)
                {
                    mHqZoneBarClickListener.OnClickMoreBtn();
                }
            }
        });

        mImageZkhb = new tdxImageButton(mContext);
        mImageZkhb.setId(2);
        // Makes the button background fully transparent so only the icon shows.
        mImageZkhb.getBackground().setAlpha(0); //设置空
        mImageZkhb.SetResName("img_zk", "img_zk");
        mImageZkhb.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mHqZoneBarClickListener != null)
                {
                    mHqZoneBarClickListener.OnClickZkHbBtn();
                }
            }
        });

        // Vertical padding is 6 scaled by the screen rate, and the left and right padding come
        // from the "Edge" and "Space" sizes scaled the same way; e.g. a rate of 2 with an Edge of
        // 10 gives 20 pixels.
        int iZkPaddingValue = (int) (tdxAppFuncs.getInstance().GetHRate() * 6);
        int iZkLeftPaddingValue = (int) (tdxSizeSetV2.getInstance().GetScLabelEdge("Edge") * tdxAppFuncs.getInstance()
                                                                                                        .GetHRate());
        int iZkRightPaddingValue = (int) (tdxSizeSetV2.getInstance().GetScLabelEdge("Space") * tdxAppFuncs.getInstance()
                                                                                                          .GetHRate());
        mImageZkhb.setPadding(iZkLeftPaddingValue, iZkPaddingValue, iZkRightPaddingValue, iZkPaddingValue);
        // The icon is square, with a side equal to the "IconX" size times the screen rate.
        int realW = (int) (tdxSizeSetV2.getInstance().GetScLabelEdge("IconX") * tdxAppFuncs.getInstance().GetHRate());
        RelativeLayout.LayoutParams lpTomImg = new RelativeLayout.LayoutParams(realW, realW);
        lpTomImg.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        lpTomImg.setMargins((int) (tdxAppFuncs.getInstance().GetHRate() * 4), 0, 0, 0);
        lpTomImg.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        mToolBarLayout.addView(mImageZkhb, lpTomImg);

        RelativeLayout.LayoutParams lpToolBarTextv = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.MATCH_PARENT);
        lpToolBarTextv.addRule(RelativeLayout.RIGHT_OF, mImageZkhb.getId());
        // The negative margin pulls the title left over the icon's right padding; at a rate of 1.5
        // it is -25 pixels, with fractions dropped.
        lpToolBarTextv.setMargins((int) (tdxAppFuncs.getInstance().GetHRate() * -17), 0, 0, 0);// 这里-17
        // 设置控件距其他元素间的显示距离
        mToolBarLayout.addView(mTitleTxt, lpToolBarTextv);

        // Width is 60 scaled pixels; the right margin of 4.7 at a rate of 2 gives 9 pixels.
        mLP_BtnMore = new RelativeLayout.LayoutParams((int) (60 * tdxAppFuncs.getInstance().GetHRate()),
            RelativeLayout.LayoutParams.MATCH_PARENT);
        mLP_BtnMore.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        mLP_BtnMore.setMargins(0, 0, (int) (4.7 * tdxAppFuncs.getInstance().GetHRate()), 0);
        mToolBarLayout.addView(mBtnMore, mLP_BtnMore);
        mToolBarLayout.setBackgroundColor(tdxColorSetV2.getInstance()
                                                       .GetScLabelColor("BackColor"));
    }

    public View GetShowView()
    {
        return mToolBarLayout;
    }

    protected void LoadXtFontAndEdgeSet()
    {
        mFont_Title = tdxSizeSetV2.getInstance()
                                  .GetScLabelFontInfo("Font");
    }

    public void SetTitleText(String titleTxt, boolean bShowZk)
    {
        // A null title keeps the old text, but the icon is still switched.
        if (titleTxt != null)
            mTitleTxt.setText(titleTxt);
        // true shows the "img_zk" icon and false shows "img_hb".
        if (bShowZk)
        {
            mImageZkhb.SetResName("img_zk", "img_zk");
        }
        else
        {
            mImageZkhb.SetResName("img_hb", "img_hb");
        }
    }

    public void SetZoneNoMoreBtnFlag(int flag)
    {
        if (flag > 0)
        {
            // Any positive flag collapses the more image to zero height, while zero or less leaves
            // it as it is; nothing here restores it.
            mLP_BtnMore.height = 0;
            mToolBarLayout.requestLayout();
        }
    }

    public void SetHqZoneBarClickListener(tdxHqZoneBarClickListener listener)
    {
        this.mHqZoneBarClickListener = listener;
    }

    public interface tdxHqZoneBarClickListener
    {
        void OnClickMoreBtn();

        void OnClickZkHbBtn();
    }
}
