/*
 * Builds a header bar in a RelativeLayout: an expand/collapse icon on the left, a title to its
 * right and a more image on the right, over a themed background. Taps on the bar, the title or the
 * icon call OnClickZkHbBtn, and the more image calls OnClickMoreBtn; with no listener set, taps do
 * nothing. Sizes are theme sizes multiplied by GetHRate, and the title font has to be loaded
 * before the title is styled.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;

public class mobileHqZoneBar {

    private Context				        mContext			        = null;				// 上下文
    private RelativeLayout			    mToolBarLayout		        = null;			    // 工具按钮栏根布局

    protected tdxImageButton            mImageZkhb		            = null;             //展开收起

    private tdxTextView			        mTitleTxt 			        = null;			    // 中间显示文本标题

    private ImageView	                mBtnMore			        = null;             //更多

    private RelativeLayout.LayoutParams	mLP_BtnMore			        = null; 			//更多位置

    private tdxHqZoneBarClickListener   mHqZoneBarClickListener     = null;

    /**
     * Loaded by LoadXtFontAndEdgeSet at the start of the constructor; the title's text size reads
     * it, so that call has to stay first.
     */
    private tdxSizeSetV2.tdxFontInfo	mFont_Title			= null;				// 标题字体属性

    public mobileHqZoneBar(Context context) {

        mContext = context;

        /*************************************************
         * 加载字体属性
         ************************************************/
        LoadXtFontAndEdgeSet();

        mToolBarLayout = new RelativeLayout(context);
        mToolBarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHqZoneBarClickListener != null){
                    mHqZoneBarClickListener.OnClickZkHbBtn();
                }
            }
        });


        //定义中间文字
        mTitleTxt = new tdxTextView(context, 1);
        mTitleTxt.setId(View.generateViewId());
        mTitleTxt.setTextColor(tdxColorSetV2.getInstance().GetScLabelColor("TxtColor"));
        mTitleTxt.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_Title.m_fSize));
        mTitleTxt.SetCommboxFlag(true);
        mTitleTxt.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        mTitleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHqZoneBarClickListener != null){
                    mHqZoneBarClickListener.OnClickZkHbBtn();
                }
            }
        });

        //定义更多按钮
        mBtnMore = new ImageView(context);
        mBtnMore.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_hqscbar_more"));
        mBtnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHqZoneBarClickListener != null){
                    mHqZoneBarClickListener.OnClickMoreBtn();
                }
            }
        });

        //展开收起
        mImageZkhb = new tdxImageButton(context);
        // The icon needs an id because the title's RIGHT_OF rule refers to it.
        mImageZkhb.setId(View.generateViewId());
        // Alpha 0 hides the button background so only the icon image shows.
        mImageZkhb.getBackground().setAlpha(0);
        mImageZkhb.SetResName("img_zk", "img_zk");
        mImageZkhb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHqZoneBarClickListener != null){
                    mHqZoneBarClickListener.OnClickZkHbBtn();
                }
            }
        });

        // Top and bottom padding are 6 units scaled and truncated, so a rate of 1.5 gives 9 px;
        // left and right padding come from the Edge and Space theme sizes.
        int nZkTop = (int)(6 * tdxAppFuncs.getInstance().GetHRate());
        int nZkLeft = (int)(tdxSizeSetV2.getInstance().GetScLabelEdge("Edge")* tdxAppFuncs.getInstance().GetHRate());
        int nZkRight = (int)(tdxSizeSetV2.getInstance().GetScLabelEdge("Space")* tdxAppFuncs.getInstance().GetHRate());

        mImageZkhb.setPadding(nZkLeft, nZkTop, nZkRight, nZkTop);

        /**************************
         * 设置栏左按钮
         **************************/
        int nLeftImgSize = (int)(tdxSizeSetV2.getInstance().GetScLabelEdge("IconX") * tdxAppFuncs.getInstance().GetHRate());
        // The icon is square with a side of IconX times the rate, vertically centred and 4 scaled
        // units from the left edge.
        RelativeLayout.LayoutParams lp_ZkhbBtn = new RelativeLayout.LayoutParams(nLeftImgSize, nLeftImgSize);
        lp_ZkhbBtn.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        lp_ZkhbBtn.setMargins((int)(4 * tdxAppFuncs.getInstance().GetHRate()), 0, 0, 0);
        lp_ZkhbBtn.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        mToolBarLayout.addView(mImageZkhb, lp_ZkhbBtn);


        RelativeLayout.LayoutParams lp_TitleTxt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp_TitleTxt.addRule(RelativeLayout.RIGHT_OF, mImageZkhb.getId());
        // A negative margin of 17 scaled units pulls the title left over the icon's right padding;
        // at rate 1.0 that is -17 px.
        lp_TitleTxt.setMargins((int)(-17 * tdxAppFuncs.getInstance().GetHRate()), 0, 0, 0);
        mToolBarLayout.addView(mTitleTxt, lp_TitleTxt);

        // The more image is 60 scaled units wide and full height, pinned right with a 4.7-unit
        // margin truncated to whole pixels, so 9 px at rate 2.
        mLP_BtnMore = new RelativeLayout.LayoutParams((int)(60 * tdxAppFuncs.getInstance().GetHRate()), RelativeLayout.LayoutParams.MATCH_PARENT);
        mLP_BtnMore.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        mLP_BtnMore.setMargins(0, 0, (int)(4.7 * tdxAppFuncs.getInstance().GetHRate()), 0);
        mToolBarLayout.addView(mBtnMore, mLP_BtnMore);
        mToolBarLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetScLabelColor("BackColor"));
    }

    public View GetShowView() {
        return mToolBarLayout;
    }

    /**
     * 加载字体属性
     */
    protected void LoadXtFontAndEdgeSet() {
        mFont_Title = tdxSizeSetV2.getInstance().GetScLabelFontInfo("Font");
    }

    /**
     * A null title keeps the current text; isZk true shows img_zk and false shows img_hb, passed
     * as both resource names of the button.
     */
    public void SetTitleText(String szTitle, boolean isZk){
        if (szTitle != null) {
            mTitleTxt.setText(szTitle);
        }

        if (isZk){
            mImageZkhb.SetResName("img_zk", "img_zk");
        }
        else{
            mImageZkhb.SetResName("img_hb", "img_hb");
        }


    }

    /**
     * A positive flag collapses the more image by setting its height to 0 and requesting layout;
     * zero or negative leaves the layout as it is, and nothing here restores the height.
     */
    public void SetZoneNoMoreBtnFlag(int nShowFlag){
        if (nShowFlag > 0) {
            // 隐藏更多按钮
            mLP_BtnMore.height = 0;
            mToolBarLayout.requestLayout();
        }

    }

    public void SetHqZoneBarClickListener(tdxHqZoneBarClickListener hqZoneBarClickListener){
        mHqZoneBarClickListener = hqZoneBarClickListener;
    }
    /**
     * Both methods are called from Android click listeners, so they run on the UI thread.
     */
    public interface tdxHqZoneBarClickListener {

        void OnClickZkHbBtn();

        void OnClickMoreBtn();

    }
}
