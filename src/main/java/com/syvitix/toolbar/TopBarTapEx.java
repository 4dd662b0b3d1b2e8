/*
 * Builds a horizontal row of second-level tab buttons from an array of strings and tracks which
 * one is selected. GetTapView makes the row, giving every button the same width through weight 1
 * and a left, middle or right background by position. SetScrollPos then moves the highlight, and
 * ResetView reapplies colors. GetBkgName reads mCurSelNo, so the selection is updated before the
 * new background is chosen. Clicks report the button index to the listener set with
 * SetOnTapSecListener.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControl.tdxTextView;

import java.util.ArrayList;

/*内部二级标签用于总几年资金，今天，本周等 横向的二级标签*/
public class TopBarTapEx {
    private int mTxtColLbSel = 0;               //按钮选中文字颜色
    private int mTxtColLbUnSel = 0;             //按钮未选中文字颜色
    /**
     * Starts at 0, so the first build highlights the first button; only SetScrollPos changes it.
     */
    private int mCurSelNo = 0;                  //当前选中值

    private Context mContext = null;
    private LinearLayout mLayout = null;
    /**
     * Holds only the clickable buttons; a single-string row adds none, so SetScrollPos and
     * ResetView then do nothing.
     */
    private ArrayList<tdxTextView> mListView = null;//顶部切换按钮控件列表

    private OnTapSecListener mOnTapSecListener = null;

    //9.png背景图片资源ID 现在这个背景作为多色色背景
    private String BKG_MidSel = "bkg_FrameSec_MidSel";
    private String BKG_MidUnSel = "bkg_FrameSec_MidUnSel";
    private String BKG_RightSel = "bkg_FrameSec_RightSel.9";
    private String BKG_RightUnSel = "bkg_FrameSec_RightUnSel.9";
    private String BKG_LeftSel = "bkg_FrameSec_LeftSel.9";
    private String BKG_LeftUnSel = "bkg_FrameSec_LeftUnSel.9";

    //接口回调
    public interface OnTapSecListener{
        void OnClickBtn(int iVal);
    }

    /**
     * This empty layout is what GetTapView returns for a null array before any build.
     */
    public TopBarTapEx(Context context) {
        mContext = context;
        mListView = new ArrayList<>(0);
        mLayout = new LinearLayout(mContext);
        InitColor();
    }
    /**
     * A null array returns the current layout untouched. Otherwise a new list and layout replace
     * the old ones, so the caller must show the returned view. An empty array gives an empty row.
     */
    @SuppressWarnings("deprecation")
	public View GetTapView(String[] strInfo){

        if(strInfo == null)
        {
            return mLayout;
        }

        mListView = new ArrayList<>();
        mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLayout.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 splits the row evenly; the height is 32 scaled by the vertical
        // rate.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0,tdxAppFuncs.getInstance().GetValueByVRate(32));
        params.weight = 1f;
        int iCount = strInfo.length;
        // One string gives a plain label in the general title color, with no click handler and no
        // entry in mListView.
        if( iCount ==1){
            tdxTextView txtView = new tdxTextView(mContext,1);
            txtView.SetCommboxFlag(true);
            txtView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(36));
            String strTmp = tdxAppFuncs.getInstance().ConvertJT2FT(strInfo[0]);
            txtView.setText(strTmp);
            txtView.setTextColor(tdxColorSetV2.getInstance().GetTopBarColor("TxtColor"));
            mLayout.addView(txtView, params);
        }
        else {
            for(int iLoop = 0;iLoop<iCount;iLoop++){

                tdxTextView txtView = new tdxTextView(mContext,1);
                // The index kept as the view id is how the click handler finds which button was
                // hit.
                txtView.setId(iLoop);
                txtView.SetCommboxFlag(true);
                txtView.SetPadding(0,0,0,0);
                int iTxtSize =  (int)tdxAppFuncs.getInstance().GetFontSize1080(36);
                txtView.setTextSize(iTxtSize);
                String strTmp = tdxAppFuncs.getInstance().ConvertJT2FT(strInfo[iLoop]);
                txtView.setText(strTmp);
                // The selection is not reset on rebuild. If the new array is shorter than
                // mCurSelNo, no button is highlighted, and SetScrollPos skips the missing
                // previous button.
                if(iLoop==mCurSelNo)
                {
                    txtView.setTextColor(mTxtColLbSel);
                }
                else
                {
                    txtView.setTextColor(mTxtColLbUnSel);
                }
                String strName = GetBkgName(iLoop,iCount);
                txtView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(strName));
                // The highlight moves before the listener gets the index. Clicking the already
                // selected button still calls the listener, although SetScrollPos does nothing
                // then.
                txtView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int iNo = view.getId();

                        SetScrollPos(iNo);
                        if(mOnTapSecListener!=null){
                            mOnTapSecListener.OnClickBtn(iNo);
                        }

                    }
                });
                mListView.add(txtView);
                mLayout.addView(txtView, params);
            }
        }
        return  mLayout;
    }
    /**
     * Returns "" out of range; otherwise index 0 gets a left piece, the last index a right piece
     * and all others a middle piece, each in a selected or unselected form. Example, four buttons
     * with mCurSelNo 3: 0 gives LeftUnSel, 1 and 2 give MidUnSel, 3 gives RightSel.
     */
    protected String GetBkgName(int iChildNo, int iSumNum) {
        String strRetName = "";
        int iSum = iSumNum;
        if (iChildNo < 0 || iChildNo >= iSum) {
            return strRetName;
        }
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
        return strRetName;
    }

    /**
     * Ignores out-of-range positions and a position that is already selected; unlike a forced
     * restyle, nothing is redrawn then.
     */
    @SuppressWarnings("deprecation")
	public void SetScrollPos(int iPos){
        int iCount = mListView.size();
        if( iPos < 0 || iPos >= iCount) {
            return;
        }
        if(mCurSelNo != iPos){
            int iPreNo = mCurSelNo;
            // mCurSelNo changes first so that GetBkgName gives the previous button its unselected
            // background.
            mCurSelNo = iPos;
            // The previous index can be past the end after a rebuild with fewer strings; then only
            // the new button is restyled.
            tdxTextView txtView = (iPreNo < iCount) ? mListView.get(iPreNo) : null;

            if(txtView!=null) {
                txtView.setTextColor(mTxtColLbUnSel);
                String strName = GetBkgName(iPreNo,iCount);
                txtView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(strName));
            }
            txtView = mListView.get(mCurSelNo);
            if(txtView!=null) {
                txtView.setTextColor(mTxtColLbSel);
                String strName = GetBkgName(mCurSelNo,iCount);
                txtView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(strName));
            }
        }
    }

    /**
     * Loads only the two text colors; backgrounds come from drawables looked up by name.
     */
    public void InitColor()
    {
        mTxtColLbSel = tdxColorSetV2.getInstance().GetTopBarColor("BtnTxtColor_Sel");
        mTxtColLbUnSel = tdxColorSetV2.getInstance().GetTopBarColor("BtnTxtColor");
    }
    /**
     * Restyles the existing buttons with freshly loaded colors, leaving text, sizes and the
     * selection unchanged.
     */
    @SuppressWarnings("deprecation")
	public void ResetView()
    {
        InitColor();
        int iCount = mListView.size();
        for(int iLoop=0; iLoop<iCount; iLoop++)
        {
            tdxTextView txtView = mListView.get(iLoop);
            if(txtView!=null) {
                String strName = GetBkgName(iLoop, iCount);
                txtView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(strName));
                if (iLoop == mCurSelNo) {
                    txtView.setTextColor(mTxtColLbSel);
                } else {
                    txtView.setTextColor(mTxtColLbUnSel);
                }
            }
        }
    }

    /**
     * Only one listener is kept; each call replaces the previous one.
     */
    public void SetOnTapSecListener(OnTapSecListener topBarFrameSecListener){
        mOnTapSecListener = topBarFrameSecListener;
    }
}
