/*
 * Builds the top-bar row of page-switch buttons for a section item: each child of the stored
 * section item becomes a clickable label, and its text color and background mark the one that is
 * selected. GetTopFrameSec either rebuilds the row or, for a child page, only moves the highlight.
 * SetScrollPos and ResetView then restyle the buttons held in mListView. GetBkgName picks each
 * background from the index, the button count and mCurSelNo, so mCurSelNo must be updated before a
 * new background is chosen.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.tdxTextView;

import java.util.ArrayList;

public class TopBarFrameSec {
    /**
     * The only style besides the default 0; it switches to single selected/unselected backgrounds,
     * an optional fixed button width with side padding, and a separate font size for the selected
     * button.
     */
    public static final int STYLE_FG1   = 1;              //风格1 中黑加大居中显示

    private int mTxtColLbSel = 0;               //按钮选中文字颜色
    private int mTxtColLbUnSel = 0;             //按钮未选中文字颜色
    private int mColLbSel = 0;                  //按钮选中背景颜色
    private int mColLbUnSel = 0;                //按钮未选中背景颜色
    /**
     * Stays -1 until the first full build sets it to 0; while the list is still empty,
     * SetScrollPos returns before reading it.
     */
    private int mCurSelNo = -1;                 //当前选中值

    private Context mContext = null;
    private LinearLayout mLayout = null;
    /**
     * Filled only in the multi-button case; the single-title case leaves it empty, so SetScrollPos
     * and ResetView then do nothing.
     */
    private ArrayList<tdxTextView> mListView = null;//顶部切换按钮控件列表
    /**
     * Section item whose children are shown; it is kept across calls so that a later child page
     * can be matched against it as its parent.
     */
    private tdxItemInfo mTdxItemInfo = null;
    //9.png背景图片资源ID 现在这个背景作为多色色背景
    private String BKG_MidSel = "bkg_FrameSec_MidSel";
    private String BKG_MidUnSel = "bkg_FrameSec_MidUnSel";
    private String BKG_RightSel = "bkg_FrameSec_RightSel.9";
    private String BKG_RightUnSel = "bkg_FrameSec_RightUnSel.9";
    private String BKG_LeftSel = "bkg_FrameSec_LeftSel.9";
    private String BKG_LeftUnSel = "bkg_FrameSec_LeftUnSel.9";
    private int mStyle = 0;
    /**
     * True for the default style, where GetBkgName picks left, middle or right pieces by position;
     * false gives BKG_Sel/BKG_UnSel to every button.
     */
    private boolean mbIsUsedot9Flag = true;

    private String BKG_Sel = "bkg_framesec_sel";
    private String BKG_UnSel = "bkg_framesec_unsel";

    private float mTextSize = 0f;
    /**
     * Selected-button size for STYLE_FG1; if the config gives zero or less, SetScrollPos uses 1.1
     * times mTextSize instead.
     */
    private float mTextSize_Sel = 0f;

    private TopBarFrameSecListener mTopBarFrameSecListener = null;



    //接口回调
    public interface TopBarFrameSecListener{
        public void OnClickBtn(int iVal);
    }

    /**
     * Colors and both font sizes are read once here; ResetView reloads the colors but not the
     * sizes.
     */
    public TopBarFrameSec(Context context) {
        mContext = context;
        mListView = new ArrayList<>();
        InitColor();
        mLayout = new LinearLayout(mContext);

        mTextSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetTopBarFontInfo("FontEdit"));
        mTextSize_Sel = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetTopBarFontInfo("Font_Switch"));
    }
    /**
     * Returns the row to show for pItemInfo, and a null item returns the current layout untouched.
     * A child page of the stored section only moves the highlight and returns the old layout. A
     * section item, or any item with FixTitle set to "1", rebuilds the row from scratch and resets
     * the selection to the first button.
     */
    @SuppressWarnings("deprecation")
	public View GetTopFrameSec(tdxItemInfo pItemInfo){

        if(pItemInfo == null)
        {
            return mLayout;
        }
        boolean bFixFlag = false;
        // FixTitle "1" forces a rebuild that shows this item's own title as one fixed label; the
        // stored section is only replaced when none is stored yet, so an existing one keeps
        // supplying the children.
        String strParam = pItemInfo.getRunParamValue("FixTitle");
        if(strParam!=null)
        {
            if(strParam.equals("1"))
            {
                bFixFlag = true;
                if(mTdxItemInfo==null)
                {
                    mTdxItemInfo = pItemInfo;
                }
            }
        }
        if(pItemInfo.IsFrameSecView())
        {
            mTdxItemInfo = pItemInfo;
        }
        else
        {
            if(!bFixFlag)
            {
                if(mTdxItemInfo!=null){
                    // This is an identity check: only a page whose parent object is the stored
                    // section moves the highlight. Passing true restyles the button even when that
                    // index is already selected.
                    if(mTdxItemInfo==pItemInfo.mParantItemInfo){
                        int iPos = mTdxItemInfo.FindChildItemNo(pItemInfo.mstrID);
                        if(iPos>=0) {
                            SetScrollPos(iPos,true);//选中当前页
                        }
                    }

                }

                // Non-section pages keep the current buttons instead of rebuilding.
                return mLayout;
            }
        }
        mCurSelNo = 0;

        // The old buttons are dropped and a new layout is made, so callers must show the returned
        // view; the views of an earlier layout are no longer restyled.
        mListView.removeAll(mListView);
        mLayout = new LinearLayout(mContext);
        // Without fixed mode the stored item must itself be a section. Even in fixed mode it needs
        // at least one child, otherwise an empty row is returned although the title comes from
        // pItemInfo.
        if(mTdxItemInfo == null || (!bFixFlag && !mTdxItemInfo.IsFrameSecView()) ||
           mTdxItemInfo.mChildList == null || mTdxItemInfo.mChildList.size() == 0) {
            return mLayout;
        }

        LinearLayout.LayoutParams params;
        // Height falls back to 40 when the config gives less than 1 and is then scaled by the
        // vertical rate; for example, 40 at a rate of 1.5 gives 60.
        int iMinHeight = (int)tdxSizeSetV2.getInstance().GetTopBarEdge("Height2");
        if(iMinHeight<1)
        {
            iMinHeight = 40;
        }

        int iHeight = (int)(iMinHeight*tdxAppFuncs.getInstance().GetVRate());
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, iHeight);
        params.weight = 1f;
        int iNum = mTdxItemInfo.mChildList.size();

        // One child, or fixed mode, gives a single plain label with no click handler, and that
        // label is not added to mListView.
        if(iNum==1||bFixFlag)
        {
            tdxItemInfo item = mTdxItemInfo.mChildList.get(0);
            String strTitle = item.mstrTitle;

            tdxTextView txtView = new tdxTextView(mContext,1);
            txtView.SetCommboxFlag(true);
            if(bFixFlag)
            {
                strTitle = pItemInfo.mstrTitle;
            }

            txtView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.
                    getInstance().GetTopBarFontInfo("Font")));
            txtView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(strTitle));
            txtView.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
            mLayout.addView(txtView, params);
        }
        else{
            int iPadding = 0;
            // STYLE_FG1 can set an explicit button width and side padding, both scaled by the
            // horizontal rate; when FrameSecWidth is zero or less, the width stays WRAP_CONTENT.
            if(mStyle == STYLE_FG1){
                (params).weight  = (int)(50 * tdxAppFuncs.getInstance().GetHRate());
                int iCheckWidth = (int)tdxSizeSetV2.getInstance().GetTopBarEdge("FrameSecWidth");
                //指定按钮宽度
                iPadding = (int)(tdxSizeSetV2.getInstance().GetTopBarEdge("FrameSecEdge")
                    * tdxAppFuncs.getInstance().GetHRate());
                if(iCheckWidth>0){
                    params.width  = (int)(iCheckWidth * tdxAppFuncs.getInstance().GetHRate());
                }

            }
            for(int iLoop = 0;iLoop<iNum;iLoop++){
                tdxItemInfo item = mTdxItemInfo.mChildList.get(iLoop);
                String strTitle = item.mstrTitle;

                tdxTextView txtView = new tdxTextView(mContext,1);
                // The index stored as the view id is how the shared click handler learns which
                // button was pressed.
                txtView.setId(iLoop);
                txtView.SetCommboxFlag(true);
                txtView.setTextSize(mTextSize);

                if(iPadding>0) {
                    txtView.setPadding(iPadding,0,iPadding,0);
                }
                String strTmp = tdxAppFuncs.getInstance().ConvertJT2FT(strTitle);
                txtView.setText(strTmp);
                // mCurSelNo is 0 here, so the first button starts selected; in STYLE_FG1 it still
                // gets the plain mTextSize until SetScrollPos runs.
                if(iLoop==mCurSelNo)
                {
                    txtView.setTextColor(mTxtColLbSel);
                }
                else
                {
                    txtView.setTextColor(mTxtColLbUnSel);
                }
                String strName = GetBkgName(iLoop,iNum);
                txtView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(strName));
                // On click the highlight moves first, then the listener and the stored section's
                // relative view receive the index. mTdxItemInfo is read at click time, so if the
                // stored section changes later, the notify goes to the newer one.
                txtView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int iNo = view.getId();
                        SetScrollPos(iNo,false);
                        if(mTopBarFrameSecListener!=null){
                            mTopBarFrameSecListener.OnClickBtn(iNo);
                        }
                        if(mTdxItemInfo.mRelativeViewBase!=null)
                        {
                            mTdxItemInfo.mRelativeViewBase.SendNotify(1342177427, iNo, 0,0);
                        }
                    }
                });
                mListView.add(txtView);
                mLayout.addView(txtView,params);
            }
        }
        return  mLayout;
    }

    /**
     * Any value other than STYLE_FG1 falls back to style 0 with left/middle/right backgrounds.
     * Call this before GetTopFrameSec, because width, padding and backgrounds are chosen during
     * the build.
     */
    public  void SetStyle(int iStyle){
        if(iStyle != STYLE_FG1){
            mStyle = 0;
            mbIsUsedot9Flag = true;
        }else{
            mStyle  =iStyle;
            mbIsUsedot9Flag = false;
        }
    }
    /**
     * Returns "" for an index outside 0..iSumNum-1. Example with the default style, three buttons
     * and mCurSelNo 1: index 0 gives BKG_LeftUnSel, 1 gives BKG_MidSel and 2 gives BKG_RightUnSel.
     * With two buttons, index 1 is the last one and gets a right piece.
     */
    protected String GetBkgName(int iChildNo, int iSumNum) {
        String strRetName = "";
        int iSum = iSumNum;
        if (iChildNo < 0 || iChildNo >= iSum) {
            return strRetName;
        }
        if(!mbIsUsedot9Flag){
            if(iChildNo != mCurSelNo){//不同
                strRetName = BKG_UnSel;
            }else{
                strRetName = BKG_Sel;
            }
        }else{
            if (iChildNo == 0) {
                if (iChildNo != mCurSelNo) {
                    strRetName = BKG_LeftUnSel;
                } else {
                    strRetName = BKG_LeftSel;
                }
            } else {
                if (iChildNo == (iSum - 1)) {
                    if (iChildNo != mCurSelNo) {
                        strRetName = BKG_RightUnSel;
                    } else {
                        strRetName = BKG_RightSel;
                    }
                } else {//非头非尾
                    if (iChildNo != mCurSelNo) {
                        strRetName = BKG_MidUnSel;
                    } else {
                        strRetName = BKG_MidSel;
                    }
                }
            }
        }
        return strRetName;
    }

    //bSetFlag 是否处理上一个点击到相同的位置
    @SuppressWarnings("deprecation")
	public void SetScrollPos(int iPos, boolean bSetFlag){
        // Moves the highlight to iPos and ignores out-of-range positions, including any call while
        // the list is empty. With bSetFlag true the same position is restyled: the button is first
        // styled as unselected and then as selected, so it ends selected.
        int iCount = mListView.size();
        if( iPos < 0 || iPos >= iCount) {
            return;
        }
        if(mCurSelNo != iPos || bSetFlag){
            tdxTextView txtView = mListView.get(mCurSelNo);

            txtView.setTextColor(mTxtColLbUnSel);
            if(mStyle == STYLE_FG1){
                txtView.setTextSize(mTextSize);
            }
            int iPreNo = mCurSelNo;
            // mCurSelNo must change before GetBkgName is asked about the previous index, or the
            // old button would get a selected background again.
            mCurSelNo = iPos;
            String strName = GetBkgName(iPreNo,iCount);
            txtView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(strName));

            txtView = mListView.get(mCurSelNo);

            txtView.setTextColor(mTxtColLbSel);
            strName = GetBkgName(mCurSelNo,iCount);
            txtView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(strName));
            if(mStyle == STYLE_FG1){
                // Example: with mTextSize 40 and no selected size configured, the selected button
                // gets 44.
                if(mTextSize_Sel <= 0){
                    txtView.setTextSize(mTextSize * 1.1f);
                }else {
                    txtView.setTextSize(mTextSize_Sel);
                }
            }
        }
    }

    /**
     * Reloads the four colors from the color sets; existing buttons keep their old colors until
     * ResetView or a rebuild applies the new ones.
     */
    public void InitColor()
    {
        mTxtColLbSel = tdxColorSetV2.getInstance().GetTopBarColor("BtnTxtColor_Sel");
        mTxtColLbUnSel = tdxColorSetV2.getInstance().GetTopBarColor("BtnTxtColor");
        mColLbSel = tdxColorSetV2.getInstance().GetGgBarColor("BtnbackColor_Sel");
        mColLbUnSel = tdxColorSetV2.getInstance().GetGgBarColor("BtnbackColor");
    }
    /**
     * Reapplies colors and backgrounds to the existing buttons without rebuilding; text sizes, the
     * layout and the selection are left as they are.
     */
    @SuppressWarnings("deprecation")
	public void ResetView()
    {
        InitColor();
        int iCount = mListView.size();
        for(int iLoop=0; iLoop<iCount; iLoop++)
        {
            tdxTextView txtView = mListView.get(iLoop);
            String strName = GetBkgName(iLoop,iCount);
            txtView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(strName));
            if(iLoop==mCurSelNo)
            {
                txtView.setTextColor(mTxtColLbSel);
            }
            else
            {
                txtView.setTextColor(mTxtColLbUnSel);
            }
        }
    }

    /**
     * Only one listener is kept; a new call replaces it and null removes it.
     */
    public void SetTopBarFrameSecListener(TopBarFrameSecListener topBarFrameSecListener){
        mTopBarFrameSecListener = topBarFrameSecListener;
    }
}
