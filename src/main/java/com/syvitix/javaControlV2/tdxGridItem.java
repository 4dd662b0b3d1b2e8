/*
 * Builds one grid cell from a tdxItemInfo: a RelativeLayout holding an optional icon button above
 * a bottom-anchored vertical title block, which carries a title, an optional subtitle and an
 * optional left divider. SetTitleHeight and SetHasDivider must be called before initGridItem,
 * because it reads mTitleHeight and mbHasDivider while laying out. The text and padding setters
 * act only after it, as they skip views that are still null. GetShowView hands back the root for
 * the caller to place, and clicks on the icon or the root both report the stored item to the
 * listener.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxImageButton;

public class tdxGridItem {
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
     * Created only when the style is not 1, so it stays null in title-background mode and
     * SetImagePadding then does nothing.
     */
    protected tdxImageButton mImageView;
    /**
     * Vertical container given id 2 in initGridItem; the icon's ABOVE rule refers to that id.
     */
    protected LinearLayout mLayoutTitle;
    protected tdxZdyTextView mTitleView;
    protected tdxZdyTextView mSubTitleView;

    /**
     * Read at click time, not at build time, so it may be set before or after initGridItem; while
     * it is null, clicks do nothing.
     */
    private tdxListItem.tdxListItemClickListener mTheListItemClickListener;

    //标题区域高度
    protected int mTitleHeight = 0;
    //是否有分割线
    private boolean mbHasDivider = false;
    // 分割线上下边距
    private int mDividerVPadding = 0;

    /**
     * Only stores the context and computes the default title height; no views exist until
     * initGridItem runs.
     */
    public tdxGridItem(Context context) {
        super();
        mContext = context;
        initEdge();
    }

    //初始化每大项选项
    public void initGridItem( tdxItemInfo theItemCfg ) {
        // Root and title container are created before the null check, so a null config still
        // leaves GetShowView returning an empty RelativeLayout instead of null.
        mLayout = new RelativeLayout(mContext);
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



        RelativeLayout.LayoutParams rlpSubTitle;

        //每一大项图标
        RelativeLayout.LayoutParams rlpImage = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The icon fills the cell from the top; when a title block exists, the ABOVE rule added
        // below stops it at the block's top edge.
        rlpImage.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);



        // A missing, empty or non-numeric ItemStyle leaves the style at 0: "1" switches to
        // title-background mode, while "x" is swallowed by the catch and stays 0.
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
                // With a font factor below 1.0 the image goes on as background and the title
                // height drops to 0, so every height derived from it below is also 0: the title
                // row, the 1.5 times row of style 1, and the 0.9 times subtitle row.
                mImageView.setBackgroundDrawable(theItemCfg.mstrImage, theItemCfg.mstrImage + "_p");
                mTitleHeight = 0;
            }

            // The icon has its own listener reporting the same item as the root's, so clicks on it
            // are handled the same way.
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mTheListItemClickListener!=null){
                        mTheListItemClickListener.onListItemClick(mTheItemInfo);
                    }
                }
            });
        }


        // A title block is built when either the title or the tip info is non-empty; with only tip
        // info, the tip text becomes the main title.
        if ((theItemCfg.mstrTitle != null && !theItemCfg.mstrTitle.isEmpty())
                || (theItemCfg.mstrTipInfo != null && !theItemCfg.mstrTipInfo.isEmpty())) {
            mTitleView = new tdxZdyTextView(mContext);
            if ((theItemCfg.mstrTitle == null || theItemCfg.mstrTitle.isEmpty())
                    && (theItemCfg.mstrTipInfo != null && !theItemCfg.mstrTipInfo.isEmpty())) {
                // Content from the callback replaces the initial text; content longer than 7
                // characters, for example 8, is set at 0.7 of the normal size.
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
            // Applied after the text, so it replaces a 0.7 size set by a callback that already ran
            // inside GetTipsCont; style 1 then lowers it to 0.75.
            mTitleView.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.8f);

            RelativeLayout.LayoutParams rlpSubTL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Row height is mTitleHeight as it stands now; with the default 30 and a rate of 2 it
            // is 60, or 90 in style 1.
            LinearLayout.LayoutParams rlpTitle = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mTitleHeight);

            rlpImage.addRule(RelativeLayout.ABOVE, mLayoutTitle.getId());
            rlpSubTL.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);

            // Style 1 has no icon, so the title is centred and the item's image becomes the
            // title's background, with a small side margin.
            if (mItemStyle == 1){
                rlpSubTL.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                rlpTitle.leftMargin = rlpTitle.rightMargin = tdxAppFuncs.getInstance().GetValueByVRate(5);
                rlpTitle.height = (int)(mTitleHeight * 1.5f);
                mTitleView.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.75f);
                Drawable theDraw = tdxAppFuncs.getInstance().GetResDrawable(theItemCfg.mstrImage);
                mTitleView.setBackgroundDrawable(theDraw);
            }


            mLayoutTitle.addView(mTitleView, rlpTitle);
            mLayout.addView(mLayoutTitle, rlpSubTL);

            // The divider exists only together with a title block; it is twice GetHRate wide,
            // spans the cell minus mDividerVPadding above and below, and is pinned to the left
            // edge.
            if(mbHasDivider){
                mTitleView.setTextAlign(69632);
                mTitleView.SetPadding(0, 0);
                RelativeLayout.LayoutParams rlpDivider = new RelativeLayout.LayoutParams((int)(tdxAppFuncs.getInstance().GetHRate()*2), RelativeLayout.LayoutParams.MATCH_PARENT);
                rlpDivider.bottomMargin = rlpDivider.topMargin = mDividerVPadding;
                rlpDivider.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                ImageView imgDivider = new ImageView(mContext);
                Bitmap btFxg = tdxAppFuncs.getInstance().GetCachePic("img_zszxg_fgx");
                imgDivider.setImageBitmap(btFxg);
                mLayout.addView(imgDivider, rlpDivider);
            }
        }else{
            // Without any text the empty title container is still added at the bottom, so the
            // icon's ABOVE rule has a sibling to refer to.
            rlpImage.addRule(RelativeLayout.ABOVE, mLayoutTitle.getId());
            rlpSubTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlpImage.addRule(RelativeLayout.ABOVE, mLayoutTitle.getId());
            rlpSubTitle.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            mLayout.addView(mLayoutTitle, rlpSubTitle);
        }

        // A subtitle appears only when title and tip info are both non-empty, stacked under the
        // title; its height is 0.9 of mTitleHeight, e.g. 54 for 60.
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

        // The root click also covers text-only cells and style-1 cells, which have no icon.
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mTheListItemClickListener!=null){
                    mTheListItemClickListener.onListItemClick(mTheItemInfo);
                }
            }
        });

        // The icon is added last, after its anchor, so it is drawn above earlier children where
        // they overlap.
        if(mItemStyle != 1){
            mLayout.addView(mImageView, rlpImage);

        }

    }

    /**
     * Stays 0 until initGridItem has read the configuration.
     */
    public int GetItemStyle(){
        return mItemStyle;
    }

    /**
     * Before initGridItem, or when the item has no text, both views are null and nothing changes.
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
     * Only the main title is resized; the subtitle keeps its own size.
     */
    public void SetTextSize(float fTextSize){
        if(mTitleView != null){
            mTitleView.setTextSize(fTextSize);
        }
    }

    /**
     * Null until initGridItem has run.
     */
    public View GetShowView(){
        return mLayout;
    }

    private void initEdge()
    {
        // Default title height is 30 scaled by GetVRate and truncated; a rate of 1.5 gives 45.
        mTitleHeight = (int)(30 * tdxAppFuncs.getInstance().GetVRate());
    }


    /**
     * Call before initGridItem, since the layout params built there copy the value once.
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
    public void SetImagePadding( int nLeft, int nTop, int nRight, int nBottom ){
        if(mImageView != null){
            mImageView.setPadding( nLeft, nTop, nRight, nBottom );
        }
    }

    public void SetTdxListItemClickListener(tdxListItem.tdxListItemClickListener listener){
        mTheListItemClickListener = listener;
    }

    /**
     * Takes effect only if called before initGridItem, which is where the divider is created.
     */
    public void SetHasDivider(int nPaddingY){
        mbHasDivider = true;
        mDividerVPadding = nPaddingY;
    }
}
