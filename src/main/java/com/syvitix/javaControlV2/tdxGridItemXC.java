/*
 * Builds one grid cell from a tdxItemInfo much like tdxGridItem: an icon button, a bottom title
 * block with an optional subtitle, and an optional left divider. Here spacing comes from the
 * getZXGZSZX settings, as a top padding on the root and a bottom margin under the title block. The
 * icon is sized to its content and centred. When the run parameter LeftImg is 1, a small copy of
 * the image sits beside the title and the large icon is hidden. SetTitleHeight and SetHasDivider
 * must come before initGridItem, and the text and padding setters act only after it.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxImageButton;

public class tdxGridItemXC {
    //当前显示的item信息
    private tdxItemInfo mTheItemInfo;
    private Context mContext;
    //位置模板
    //0:图标在上，标题在下
    //1：不显示图标，图片作为标题背景
    private int mItemStyle = 0;

    //渲染的View
    protected RelativeLayout mLayout; //根布局
    /**
     * Created only when the style is not 1, so it is null in title-background mode and the icon
     * setters skip it.
     */
    protected tdxImageButton mImageView;
    /**
     * Given id 2 in initGridItem; the icon's ABOVE rule refers to that id.
     */
    protected LinearLayout mLayoutTitle;
    protected tdxZdyTextView mTitleView;
    protected tdxZdyTextView mSubTitleView;

    /**
     * Read at click time, so it may be set before or after initGridItem; while it is null, clicks
     * do nothing.
     */
    private tdxListItem.tdxListItemClickListener mTheListItemClickListener;

    //标题区域高度
    protected int mTitleHeight = 0;
    //是否有分割线
    private boolean mbHasDivider = false;
    // 分割线上下边距
    private int mDividerVPadding = 0;

    /**
     * Only stores the context and the default title height; views are built later by initGridItem.
     */
    public tdxGridItemXC(Context context) {
        super();
        mContext = context;
        initEdge();
    }

    //初始化每大项选项
    public void initGridItem( tdxItemInfo theItemCfg ) {
        // Created before the null check, so even a null config leaves an empty, padded root for
        // GetShowView.
        mLayout = new RelativeLayout(mContext);
       // The root's top padding is the SpaceY value scaled by GetValueByVRate.
       float itemPaddingTB = tdxSizeSetV2.getInstance().getZXGZSZX("SpaceY");
        int nItemPadding = tdxAppFuncs.getInstance().GetValueByVRate(itemPaddingTB);
        mLayout.setPadding(0, nItemPadding, 0, 0);

        mLayoutTitle = new LinearLayout(mContext);
        mLayoutTitle.setId(2);
        mLayoutTitle.setOrientation(LinearLayout.VERTICAL);
        if(theItemCfg == null){
            return;
        }
        mTheItemInfo = theItemCfg;
        //字体倍数
        float ff = tdxSizeSetV2.getInstance().GetTdxEdge(theItemCfg.mSizeDomain, "Font");
        tdxSizeSetV2.getInstance().GetTdxEdge(theItemCfg.mSizeDomain, "IconSpaceY");

        // Used only as the title block's bottom margin further down.
        float fTitleTopMag = tdxSizeSetV2.getInstance().getZXGZSZX("TitleTopMag");

        RelativeLayout.LayoutParams rlpSubTitle;

        //每一大项图标
        RelativeLayout.LayoutParams rlpImage = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The icon wraps its content and is centred; the ABOVE rule added later keeps it clear of
        // the title block.
        rlpImage.addRule(RelativeLayout.CENTER_IN_PARENT, -1);



        // A missing, empty or non-numeric ItemStyle leaves the style at 0; "1" selects
        // title-background mode.
        int nStyle = 0;
        String strItemStyle = theItemCfg.getRunParamValue("ItemStyle");
        if(strItemStyle != null && !strItemStyle.isEmpty()) {
            try {
                nStyle = Integer.parseInt(strItemStyle);
            }catch (Exception e)
            {

            }
        }
        mItemStyle = nStyle;
        if(mItemStyle != 1){
            mImageView = new tdxImageButton(mContext);
            mImageView.setId(1);
            mImageView.SetImgPadding(4);
            int nItemImageTopMag = tdxAppFuncs.getInstance().GetValueByVRate(12);
            mImageView.setPadding(0, nItemImageTopMag, 0, 0);


            //加载图片
            if (ff >= 1.0)
                mImageView.SetResName(theItemCfg.mstrImage, theItemCfg.mstrImage + "_p");
            else {
                // With a font factor below 1.0 the image becomes the background and mTitleHeight
                // is set to 0, so the title, style-1 and subtitle rows sized from it are 0 tall.
                mImageView.setBackgroundDrawable(theItemCfg.mstrImage, theItemCfg.mstrImage + "_p");
                mTitleHeight = 0;
            }

            // Reports the same item as the root's listener.
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mTheListItemClickListener!=null){
                        mTheListItemClickListener.onListItemClick(mTheItemInfo);
                    }
                }
            });
        }


        // Either a title or tip info is enough for a title block; with only tip info, the tip text
        // is the main title.
        if ((theItemCfg.mstrTitle != null && !theItemCfg.mstrTitle.isEmpty())
                || (theItemCfg.mstrTipInfo != null && !theItemCfg.mstrTipInfo.isEmpty())) {
            mTitleView = new tdxZdyTextView(mContext);
            if ((theItemCfg.mstrTitle == null || theItemCfg.mstrTitle.isEmpty())
                    && (theItemCfg.mstrTipInfo != null && !theItemCfg.mstrTipInfo.isEmpty())) {
                // Callback content replaces the initial text, at 0.7 of the normal size when it is
                // longer than 7 characters.
                String strTipInfoCont = theItemCfg.GetTipsCont(mContext, null, new tdxItemInfo.tdxTipInfoContListener() {
                    @Override
                    public void onRealTipInfo(String strID, String cont) {
                        if (cont != null && cont.length() > 7){
                            mTitleView.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.7f);
                        }
                        mTitleView.setText(cont);
                    }
                });
                mTitleView.setText(strTipInfoCont);
            }else {
                mTitleView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(theItemCfg.mstrTitle)); //简体转换繁体
            }
            // Set after the text, so it replaces a 0.7 size from a callback that already ran
            // inside GetTipsCont; style 1 lowers it to 0.75.
            mTitleView.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.8f);

            RelativeLayout.LayoutParams rlpSubTL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Lifts the title block off the cell's bottom edge by the scaled TitleTopMag value.
            rlpSubTL.setMargins(0,0,0, tdxAppFuncs.getInstance().GetValueByVRate(fTitleTopMag));
            // Default row height is 28 times the rate, so 56 for a rate of 2, and 84 in style 1.
            LinearLayout.LayoutParams rlpTitle = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mTitleHeight);

            rlpImage.addRule(RelativeLayout.ABOVE, mLayoutTitle.getId());
            rlpSubTL.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);

            // Style 1 has no icon: the title is centred, given side margins, and drawn over the
            // item's image as its background.
            if (mItemStyle == 1){
                rlpSubTL.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                rlpTitle.leftMargin = rlpTitle.rightMargin = tdxAppFuncs.getInstance().GetValueByVRate(5);
                rlpTitle.height = (int)(mTitleHeight * 1.5f);
                mTitleView.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.75f);
                Drawable theDraw = tdxAppFuncs.getInstance().GetResDrawable(theItemCfg.mstrImage);
                mTitleView.setBackgroundDrawable(theDraw);
            }

            // Alignment and zero padding are set for every title here, not only with a divider;
            // the LeftImg branch then overrides the alignment.
            mTitleView.setTextAlign(69632);
            mTitleView.SetPadding(0, 0);

            // TextUtils.equals treats a null parameter as unequal to "1", so only the exact value
            // 1 selects this row.
            if(TextUtils.equals(theItemCfg.getRunParamValue("LeftImg"),"1")) //图片在文字左边
            {
                // A horizontal row holding a 15-by-15 scaled image and the title replaces the
                // plain title, centred in the title container.
                LinearLayout lLayout = new LinearLayout(mContext);
                LinearLayout.LayoutParams lLImgParam = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(15),tdxAppFuncs.getInstance().GetValueByVRate(15));
                lLImgParam.gravity = Gravity.CENTER_VERTICAL;
                ImageView lImageView = new ImageView(mContext);
                lImageView.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic(theItemCfg.mstrImage));

                lLayout.addView(lImageView,lLImgParam);

                mTitleView.setTextAlign(65537);
                lLayout.addView(mTitleView, rlpTitle);

                LinearLayout.LayoutParams lLReLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                // These margins are set after addView on the same params objects the views hold,
                // so they apply at layout; the title's left margin of 5 equals the one style 1
                // sets.
                lLImgParam.leftMargin = rlpTitle.leftMargin = tdxAppFuncs.getInstance().GetValueByVRate(5);
                lLReLayoutParam.gravity = Gravity.CENTER_HORIZONTAL;
                // The large icon is then made INVISIBLE rather than removed, so it still keeps its
                // place above the title; it is null in style 1.
                mLayoutTitle.addView(lLayout, lLReLayoutParam);

                //需要让相应ImageView 不显示
                if(mImageView != null)
                    mImageView.setVisibility(View.INVISIBLE);
            }
            else
                mLayoutTitle.addView(mTitleView, rlpTitle);


            // Anchored to the bottom of the cell, raised by the margin set above.
            mLayout.addView(mLayoutTitle, rlpSubTL);

            // Drawn only when a title block exists: twice GetHRate wide, the cell's height minus
            // mDividerVPadding at each end, pinned left.
            if(mbHasDivider){
                RelativeLayout.LayoutParams rlpDivider = new RelativeLayout.LayoutParams((int)(tdxAppFuncs.getInstance().GetHRate()*2), RelativeLayout.LayoutParams.MATCH_PARENT);
                rlpDivider.bottomMargin = rlpDivider.topMargin = mDividerVPadding;
                rlpDivider.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                ImageView imgDivider = new ImageView(mContext);
                Bitmap btFxg = tdxAppFuncs.getInstance().GetCachePic("img_zszxg_fgx");
                imgDivider.setImageBitmap(btFxg);
                mLayout.addView(imgDivider, rlpDivider);
            }
        }else{
            // With no text the empty container is still added at the bottom, giving the icon's
            // ABOVE rule its anchor.
            rlpImage.addRule(RelativeLayout.ABOVE, mLayoutTitle.getId());
            rlpSubTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlpImage.addRule(RelativeLayout.ABOVE, mLayoutTitle.getId());
            rlpSubTitle.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            mLayout.addView(mLayoutTitle, rlpSubTitle);
        }

        // Only when title and tip info are both non-empty is a subtitle stacked under the title,
        // 0.9 of mTitleHeight tall, e.g. 50 for 56.
        if (theItemCfg.mstrTitle != null && !theItemCfg.mstrTitle.isEmpty()) {
            if (theItemCfg.mstrTipInfo != null && !theItemCfg.mstrTipInfo.isEmpty()) {
                mSubTitleView = new tdxZdyTextView(mContext);
                String strTipInfoCont = theItemCfg.GetTipsCont(mContext, null, new tdxItemInfo.tdxTipInfoContListener() {
                    @Override
                    public void onRealTipInfo(String strID, String cont) {
                        if (cont != null && cont.length() > 7){
                            mSubTitleView.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.7f);
                        }
                        mSubTitleView.setText(cont);
                    }
                });
                mSubTitleView.setText(strTipInfoCont);
                mSubTitleView.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.75f);
                LinearLayout.LayoutParams rlpSubTV = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (mTitleHeight * 0.9f));
                mLayoutTitle.addView(mSubTitleView, rlpSubTV);
            }
        }

        // Covers cells without an icon, such as text-only and style-1 cells.
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mTheListItemClickListener!=null){
                    mTheListItemClickListener.onListItemClick(mTheItemInfo);
                }
            }
        });

        // Added last, after its anchor exists, so it is drawn above earlier children where they
        // overlap.
        if(mItemStyle != 1){
            mLayout.addView(mImageView, rlpImage);
        }
    }

    /**
     * Returns 0 until initGridItem has parsed ItemStyle.
     */
    public int GetItemStyle(){
        return mItemStyle;
    }

    /**
     * A no-op for views not created, which is all of them before initGridItem.
     */
    public void SetTextColor(int nTextColor){
        if(mTitleView != null ){
            mTitleView.setTextColor(nTextColor);
        }
        if (mSubTitleView != null) {
            mSubTitleView.setTextColor(nTextColor);
        }
    }

    /**
     * Resizes only the main title, not the subtitle.
     */
    public void SetTextSize(float fTextSize){
        if(mTitleView != null){
            mTitleView.setTextSize(fTextSize);
        }
    }

    /**
     * Null until initGridItem runs.
     */
    public View GetShowView(){
        return mLayout;
    }

    private void initEdge()
    {
        // Default title height is 28 scaled by GetVRate and truncated; a rate of 1.5 gives 42.
        mTitleHeight = (int)(28 * tdxAppFuncs.getInstance().GetVRate());
    }


    /**
     * Must precede initGridItem, where the row heights are computed from it.
     */
    public void SetTitleHeight(float fTitleHeight)
    {
        mTitleHeight = (int)( fTitleHeight * tdxAppFuncs.getInstance().GetVRate());
    }

    public void SetTitleMargin( int nTop, int nBottom ){
        if(mTitleView != null){
            mTitleView.SetPadding( nTop, nBottom );
        }
    }
    /**
     * Also applies to an icon hidden by the LeftImg row.
     */
    public void SetImagePadding( int nLeft, int nTop, int nRight, int nBottom ){
        if(mImageView != null){
            mImageView.setPadding( nLeft, nTop, nRight, nBottom );
        }
    }

    public void SetTdxListItemClickListener(tdxListItem.tdxListItemClickListener listener){
        mTheListItemClickListener = listener;
    }

    /**
     * Takes effect only if called before initGridItem, which creates the divider.
     */
    public void SetHasDivider(int nPaddingY){
        mbHasDivider = true;
        mDividerVPadding = nPaddingY;
    }
}
