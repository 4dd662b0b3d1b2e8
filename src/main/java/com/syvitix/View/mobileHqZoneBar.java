/*
 * Builds the header bar of a collapsible zone: a square toggle icon at the left, a title beside it
 * and a more icon at the right, all in one RelativeLayout returned by GetShowView. Clicks on the
 * bar, the title or the toggle icon all go to the listener's OnClickZkHbBtn, and the right icon
 * goes to OnClickMoreBtn. Each handler does nothing until SetHqZoneBarClickListener has supplied a
 * listener. The bar keeps no open state itself; the owner reports it back through SetTitleText.
 */
package com.syvitix.View;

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

public class mobileHqZoneBar {
    private Context mContext = null;
    private RelativeLayout mToolBarLayout = null;
    private tdxTextView mTitleTxt = null;
    private ImageView mBtnMore = null;
    private tdxSizeSetV2.tdxFontInfo mFont_Title = null;
    private tdxHqZoneBarClickListener mHqZoneBarClickListener = null;
    protected tdxImageButton mImageZkhb = null;
    private RelativeLayout.LayoutParams mLP_BtnMore = null;

    public mobileHqZoneBar(Context ctx){
        mContext = ctx;

        // Must run before the title is built, because the title's font size below reads
        // mFont_Title.
        LoadXtFontAndEdgeSet();
        mToolBarLayout = new RelativeLayout(mContext);
        mToolBarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mHqZoneBarClickListener != null){
                    mHqZoneBarClickListener.OnClickZkHbBtn();
                }
            }
        });

        mTitleTxt = new tdxTextView(ctx,1);
        mTitleTxt.setId(View.generateViewId());
        mTitleTxt.setTextColor(tdxColorSetV2.getInstance().GetScLabelColor("TxtColor"));
        mTitleTxt.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_Title.m_fSize));
        mTitleTxt.SetCommboxFlag(true);
        mTitleTxt.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        mTitleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mHqZoneBarClickListener != null){
                    mHqZoneBarClickListener.OnClickZkHbBtn();
                }
            }
        });

        mBtnMore = new ImageView(ctx);
        mBtnMore.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_hqscbar_more"));
        mBtnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHqZoneBarClickListener != null) {
                    mHqZoneBarClickListener.OnClickMoreBtn();
                }
            }
        });

        mImageZkhb = new tdxImageButton(ctx);
        // The generated id is what the title's RIGHT_OF rule points at.
        mImageZkhb.setId(View.generateViewId());
        // Alpha 0 hides the button's background so only the icon shows.
        mImageZkhb.getBackground().setAlpha(0);
        mImageZkhb.SetResName("img_zk", "img_zk");
        mImageZkhb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mHqZoneBarClickListener != null){
                    mHqZoneBarClickListener.OnClickZkHbBtn();
                }
            }
        });

        // Vertical padding is 6 units scaled by the horizontal rate, and side padding comes from
        // the Edge and Space settings; with a rate of 1.5 the top and bottom padding is 9 px.
        int Padding = (int) (6 * tdxAppFuncs.getInstance().GetHRate());
        int paddingleft = (int) (tdxSizeSetV2.getInstance().GetScLabelEdge("Edge") * tdxAppFuncs.getInstance().GetHRate());
        int paddingright = (int) (tdxSizeSetV2.getInstance().GetScLabelEdge("Space") * tdxAppFuncs.getInstance().GetHRate());
        mImageZkhb.setPadding(paddingleft, Padding, paddingright, Padding);

        int img_X = (int) (tdxSizeSetV2.getInstance().GetScLabelEdge("IconX") * tdxAppFuncs.getInstance().GetHRate());
        RelativeLayout.LayoutParams mlp = new RelativeLayout.LayoutParams(img_X, img_X);
        // -1 is RelativeLayout.TRUE, which switches a verb rule such as ALIGN_PARENT_LEFT on.
        mlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        mlp.setMargins((int) (4 * tdxAppFuncs.getInstance().GetHRate()), 0, 0, 0);
        mlp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        mToolBarLayout.addView(mImageZkhb, mlp);

        RelativeLayout.LayoutParams mlp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mlp2.addRule(RelativeLayout.RIGHT_OF, mImageZkhb.getId());
        // The negative left margin pulls the title back over the icon's right padding; at a rate
        // of 1.5 it shifts left by 25 px (17 × 1.5 = 25.5, truncated).
        mlp2.setMargins((int) (-17 * tdxAppFuncs.getInstance().GetHRate()), 0, 0, 0);
        mToolBarLayout.addView(mTitleTxt, mlp2);

        // Kept as a field so SetZoneNoMoreBtnFlag can later collapse this button by changing its
        // height.
        mLP_BtnMore = new RelativeLayout.LayoutParams((int) (60 * tdxAppFuncs.getInstance().GetHRate()), RelativeLayout.LayoutParams.MATCH_PARENT);
        mLP_BtnMore.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
        mLP_BtnMore.setMargins(0, 0, (int) (tdxAppFuncs.getInstance().GetHRate() * 4.7), 0);
        mToolBarLayout.addView(mBtnMore, mLP_BtnMore);

        mToolBarLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetScLabelColor("BackColor"));
    }

    public View GetShowView(){
        return mToolBarLayout;
    }

    protected void LoadXtFontAndEdgeSet(){
        mFont_Title = tdxSizeSetV2.getInstance().GetScLabelFontInfo("Font");
    }

    /**
     * A null title leaves the current text in place, so the owner can refresh only the icon: open
     * shows img_zk and closed shows img_hb.
     */
    public void SetTitleText(String title, boolean isOpen){
        if(title != null){
            mTitleTxt.setText(title);
        }
        if(isOpen){
            mImageZkhb.SetResName("img_zk", "img_zk");
        }else{
            mImageZkhb.SetResName("img_hb","img_hb");
        }
    }

    public void SetZoneNoMoreBtnFlag(int flag){
        // Any positive flag collapses the more icon to zero height. Zero or negative leaves it as
        // it is, and nothing here restores it once collapsed.
        if(flag > 0){
            mLP_BtnMore.height = 0;
            mToolBarLayout.requestLayout();
        }
    }


    public void SetHqZoneBarClickListener(tdxHqZoneBarClickListener mHqZoneBarClickListener) {
        this.mHqZoneBarClickListener = mHqZoneBarClickListener;
    }


    public interface tdxHqZoneBarClickListener{
        public void OnClickZkHbBtn();
        public void OnClickMoreBtn();
    }

}
