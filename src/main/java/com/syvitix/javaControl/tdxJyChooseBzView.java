/*
 * Builds a currency picker in a horizontal LinearLayout that callers get from getShowView. Type 3
 * shows three equal-width tabs for renminbi, US dollar and Hong Kong dollar, styled as left,
 * middle and right; type 1 shows a single label whose text processClick sets from an id. Three
 * boolean flags hold the choice, with at most one true, and getBzStr turns them into a code. The
 * listener hears each change, and any other type leaves the layout empty.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;

public class tdxJyChooseBzView extends View
{

    /**
     * Resource names for the three tab positions, in selected and unselected states, looked up
     * through GetResDrawable.
     */
    private String BKG_MidSel = "bkg_Jy_MidSel";//选中的间隙
    private String BKG_MidUnSel = "bkg_Jy_MidUnSel";//未选中的间隙
    private String BKG_RightSel = "bkg_Jy_RightSel.9";//选中的最右侧
    private String BKG_RightUnSel = "bkg_Jy_RightUnSel.9";//未选中的最右侧
    private String BKG_LeftSel = "bkg_Jy_LeftSel.9";//选中的最左侧
    private String BKG_LeftUnSel = "bkg_Jy_LeftUnSel.9";//未选中的最左侧

    /**
     * View ids for the three tabs and the ids that processClick accepts; they do not match the
     * codes getBzStr returns for US and Hong Kong dollars.
     */
    public static final int ID_RMB  = 1;
    public static final int ID_GB   = 2;
    public static final int ID_MY   = 3;

    private tdxTextView mRmbTxt;
    private tdxTextView mGbTxt;
    private tdxTextView mMyTxt;
    private tdxTextView mBzTxt;

    /**
     * All false at first, so getBzStr returns an empty string until a choice is made.
     */
    private boolean mbRmbChecked = false;
    private boolean mbGbChecked = false;
    private boolean mbMyChecked = false;

    public interface OnBzChangeListener {
        void OnBzChange();
    }
    private OnBzChangeListener mOnBzChangeListener;

    private int mSel_color = 0;
    private int mTxtColor = 0;
    private float mFontSize;
    private Context mContext;
    private LinearLayout mLayout;
    /**
     * Type 3 builds the three tabs; any value other than 1 or 3 builds nothing.
     */
    private int mType;//1只显示一个选择框
    private int mLayoutHeight;

    public tdxJyChooseBzView(Context context,int type)
    {
        super(context);
        this.mContext = context;

        mFontSize = tdxAppFuncs.getInstance().GetNormalSize()*0.7f;
        mSel_color = tdxColorSetV2.getInstance().GetTradeTransferColor("BtnTxtColor_Sel2");
        mTxtColor = tdxColorSetV2.getInstance().GetTradeTransferColor("BtnTxtColor2");

        mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.HORIZONTAL);

        mType = type;
        // The row height is 40 units times the vertical rate, e.g. 80 px at a rate of 2.
        mLayoutHeight = (int) (tdxAppFuncs.getInstance().GetVRate() * 40);
        if(mType == 1){
            initOneBzView();//动态导入只包含一个选项的view
        }
        else if(mType == 3){
            initView();//初始化RMB、GB、MY
        }
    }

    private void initOneBzView()//只显示一个选项
    {
        LinearLayout.LayoutParams LP_LIN = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,mLayoutHeight);
        LP_LIN.gravity = Gravity.CENTER_VERTICAL;
        // The single label gets no click listener here; its value is set through processClick.
        mBzTxt = new tdxTextView(mContext,1);
        mBzTxt.SetCommboxFlag(true);
        mBzTxt.setTextSize(mFontSize);
        mBzTxt.setTextColor(mTxtColor);
        mBzTxt.SetPadding(0,0,0,0);
        mBzTxt.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        mLayout.addView(mBzTxt,LP_LIN);
    }

    public View initView()
    {
        // This one params object is attached to all three tabs, so any change to it resizes them
        // all.
        LinearLayout.LayoutParams LP_LIN = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,mLayoutHeight);
        LP_LIN.weight = 1;//等分宽度
        LP_LIN.gravity = Gravity.CENTER_VERTICAL;

        mRmbTxt = new tdxTextView(mContext,1);
        mRmbTxt.SetCommboxFlag(true);
        mRmbTxt.setTextSize(mFontSize);
        mRmbTxt.setId(ID_RMB);  //标识
        mRmbTxt.setTextColor(mTxtColor);
        mRmbTxt.setGravity(Gravity.CENTER);
        mRmbTxt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(BKG_LeftUnSel));

        // Each tab's click passes its view id to processClick.
        mRmbTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processClick(v.getId());
            }
        });
        mRmbTxt.setText("人民币");

        mGbTxt = new tdxTextView(mContext,1);
        mGbTxt.SetCommboxFlag(true);
        mGbTxt.setId(ID_GB);  //标识
        mGbTxt.setTextSize(mFontSize);
        mGbTxt.setTextColor(mTxtColor);
        mGbTxt.setGravity(Gravity.CENTER);
        mGbTxt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(BKG_RightUnSel));
        mGbTxt.setText("港 币");

        mGbTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processClick(v.getId());
            }
        });

        mMyTxt = new tdxTextView(mContext,1);
        mMyTxt.SetCommboxFlag(true);
        mMyTxt.setTextSize(mFontSize);
        mMyTxt.setId(ID_MY);  //标识
        mMyTxt.setTextColor(mTxtColor);
        mMyTxt.setGravity(Gravity.CENTER);
        mMyTxt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(BKG_MidUnSel));
        mMyTxt.setText("美 元");

        mMyTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processClick(v.getId());
            }
        });

        // The add order puts US dollar in the middle, which matches its middle background while
        // Hong Kong dollar takes the right one.
        mLayout.addView(mRmbTxt,LP_LIN);
        mLayout.addView(mMyTxt,LP_LIN);
        mLayout.addView(mGbTxt,LP_LIN);
        return mLayout;
    }

    /**
     * Type 1 sets the label and notifies the listener on every call, even for the same id. In type
     * 3, picking an unchecked tab clears whichever tab was checked, restoring its unselected
     * background and text colour, then highlights the new tab and notifies. Clicking the tab
     * already checked, or any id other than 1, 2 or 3, changes nothing and notifies no one.
     */
    public void processClick(int id)
    {
        if(mType == 1){
            setBZTxtById(id);
            if(mOnBzChangeListener != null){
                mOnBzChangeListener.OnBzChange();
            }
            return;
        }

        // Example: with Hong Kong dollar checked, id 1 resets that tab to the right unselected
        // image and plain colour, then gives renminbi the left selected image and mSel_color.
        if(id == 1)//人民币
        {
            if(!mbRmbChecked){
                if(mbGbChecked){
                    mGbTxt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(BKG_RightUnSel));
                    mbGbChecked = false;
                    mGbTxt.setTextColor(mTxtColor);
                }
                if(mbMyChecked){
                    mMyTxt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(BKG_MidUnSel));
                    mbMyChecked = false;
                    mMyTxt.setTextColor(mTxtColor);
                }
                mRmbTxt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(BKG_LeftSel));
                mRmbTxt.setTextColor(mSel_color);
                mbRmbChecked = true;
                if(mOnBzChangeListener!=null){
                    mOnBzChangeListener.OnBzChange();
                }
            }
        }
        else if(id == 2)//港币
        {
            if(!mbGbChecked){
                if(mbRmbChecked){
                    mRmbTxt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(BKG_LeftUnSel));
                    mbRmbChecked = false;
                    mRmbTxt.setTextColor(mTxtColor);
                }
                if(mbMyChecked){
                    mMyTxt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(BKG_MidUnSel));
                    mbMyChecked = false;
                    mMyTxt.setTextColor(mTxtColor);
                }
                mGbTxt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(BKG_RightSel));
                mGbTxt.setTextColor(mSel_color);
                mbGbChecked = true;
                if(mOnBzChangeListener!=null){
                    mOnBzChangeListener.OnBzChange();
                }
            }
        }
        else if(id == 3)//美元
        {
            if(!mbMyChecked) {
                if (mbRmbChecked) {
                    mRmbTxt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(BKG_LeftUnSel));
                    mbRmbChecked = false;
                    mRmbTxt.setTextColor(mTxtColor);
                }
                if (mbGbChecked) {
                    mGbTxt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(BKG_RightUnSel));
                    mbGbChecked = false;
                    mGbTxt.setTextColor(mTxtColor);
                }
                mMyTxt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(BKG_MidSel));
                mMyTxt.setTextColor(mSel_color);
                mbMyChecked = true;
                if(mOnBzChangeListener!=null){
                    mOnBzChangeListener.OnBzChange();
                }
            }
        }
    }

    /**
     * An id outside 1 to 3 leaves the text and the flags as they were.
     */
    private void setBZTxtById(int id)
    {
        if(id==1){
            mBzTxt.setText("人民币");
            mbRmbChecked = true;
            mbMyChecked = false;
            mbGbChecked = false;
        }
        else if(id == 3){
            mBzTxt.setText("美 元");
            mbRmbChecked = false;
            mbMyChecked = true;
            mbGbChecked = false;
        }
        else if(id == 2){
            mBzTxt.setText("港 币");
            mbRmbChecked = false;
            mbMyChecked = false;
            mbGbChecked = true;
        }
    }

    /**
     * Since at most one flag is true, the result is 0 for renminbi, 1 for US dollar, 2 for Hong
     * Kong dollar, or empty when nothing is chosen; e.g. processClick(3) yields "1".
     */
    public String getBzStr()
    {
        String BZStr = "";
        if(mbRmbChecked){
            BZStr = "0";
        }
        if(mbMyChecked){
            BZStr = "1";
        }
        if(mbGbChecked){
            BZStr = "2";
        }
        return BZStr;
    }

    /**
     * The same layout that initView returns; the picker's content lives in this layout, not in
     * this View itself.
     */
    public View getShowView()
    {
        return mLayout;
    }

    /**
     * Passing null stops notifications, since every notify site checks for null first.
     */
    public void setOnBzChangeListener(OnBzChangeListener listener)
    {
        this.mOnBzChangeListener = listener;
    }

}
