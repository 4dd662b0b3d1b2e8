/*
 * Builds a horizontal control inside a RelativeLayout: a left image button, a central text view
 * and a right image button. Each of them reports clicks to one optional listener, with a fixed id
 * (1, 2 or 3) and the text shown at that moment. Sizes and margins are scaled through
 * GetValueByVRate, and colors come from tdxColorSetV2 entries. Callers embed the view returned by
 * GetShowView and register the listener with SetOnZbCtrlListener. Clicks that arrive before a
 * listener is set are dropped.
 */
package com.syvitix.DialogViewV2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;

public class V2ZbCtrl {
    private Context mContext = null;
    private RelativeLayout    mLayout     = null;
    private tdxZdyTextView    mTextView   = null;
    private ImageButton       mRightImage = null;
    private ImageButton       mLeftImage  = null;
    private OnZbCtrlListener  mOnZbCtrlListener  = null;

    /**
     * Kept after construction so that HideLeftImage can shrink the left button through the same
     * params object the layout uses.
     */
    private RelativeLayout.LayoutParams mLP_left = null;
    public interface OnZbCtrlListener{
        /**
         * nId is 1 for the left button, 2 for the text and 3 for the right button. lpszAcCode is
         * whatever the text view displays when the click happens.
         */
        void OnClick(int nId, String lpszAcCode);
    }

    public V2ZbCtrl(Context context, boolean bNotShowAddBtn){
        mContext = context;
        mLayout  = new RelativeLayout(mContext);
        int backColor = tdxColorSetV2.getInstance().GetZbUIColor("BackColor");

        RelativeLayout.LayoutParams lp_left = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(23),
                tdxAppFuncs.getInstance().GetValueByVRate(23));
        lp_left.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(8), 0, tdxAppFuncs.getInstance().GetValueByVRate(0), 0);

        RelativeLayout.LayoutParams lp_middle = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp_middle.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(3), 0, tdxAppFuncs.getInstance().GetValueByVRate(3), 0);
        RelativeLayout.LayoutParams lp_right = new RelativeLayout.LayoutParams( tdxAppFuncs.getInstance().GetValueByVRate(23),
                tdxAppFuncs.getInstance().GetValueByVRate(23));
        lp_right.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(8), 0);

        //左侧按钮
        mLeftImage = new ImageButton( mContext);
        // Ids 1 and 3 are the anchors that the middle view's RIGHT_OF and LEFT_OF rules look up
        // further down.
        mLeftImage.setId(1);
        mLeftImage.setBackgroundColor(backColor);
        mLeftImage.setLayoutParams(lp_left);
        mLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( null != mOnZbCtrlListener )
                    mOnZbCtrlListener.OnClick(1, GetZbAcCode());
            }
        });

        mTextView = new tdxZdyTextView( mContext );
        mTextView.setId(2);
        mTextView.SetCommboxFlag(true);
        mTextView.setBackgroundColor( backColor );
        mTextView.setTextAlign(272);
        mTextView.setTextColor(tdxColorSetV2.getInstance().
                GetZbUIColor("IndexTextColor"));
        mTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(29));
        // Stays empty until SetText supplies a name.
        mTextView.setText("");
        mTextView.setLayoutParams( lp_middle );
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( null != mOnZbCtrlListener )
                    mOnZbCtrlListener.OnClick(2, GetZbAcCode());
            }
        });
        //右端按钮
        mRightImage = new ImageButton( mContext);
        mRightImage.setId(3);
        mRightImage.setBackgroundColor( backColor );
        mRightImage.setLayoutParams(lp_right);
        mRightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( null != mOnZbCtrlListener )
                    mOnZbCtrlListener.OnClick(3, GetZbAcCode());
            }
        });



        mLP_left = lp_left;
        lp_left.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp_left.addRule(RelativeLayout.CENTER_VERTICAL);

        lp_right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp_right.addRule(RelativeLayout.CENTER_VERTICAL);

        // The MATCH_PARENT width is bounded by these two rules, so the text fills exactly the
        // space between the buttons, less its 3-unit margins.
        lp_middle.addRule(RelativeLayout.RIGHT_OF, mLeftImage.getId());
        lp_middle.addRule(RelativeLayout.LEFT_OF, mRightImage.getId());

        //bNotShowAddBtn为true时不显示左右按钮
        if( ! bNotShowAddBtn )
            mLayout.addView(mLeftImage);

        mLayout.addView(mTextView);

        if( ! bNotShowAddBtn )
            mLayout.addView(mRightImage);

        mLayout.setBackgroundColor(backColor);
    }

    /**
     * Sets the id on the container, not on the children, which keep their ids 1 to 3 for the
     * internal rules.
     */
    public void SetId( int nId){
        mLayout.setId( nId );
    }

    public void SetBackgroundColor(int nColor){
        if( null != mLayout )
            mLayout.setBackgroundColor( nColor );
    }

    public String GetZbAcCode(){
        if( null != mTextView )
            return mTextView.getText();
        else
            return "";
    }
    //设置当前指标名称
    public void SetText(String szZbName){
        // A null name is ignored completely, leaving both the text and the font size unchanged.
        if( null != mTextView ) {
            if ( null != szZbName ) {
                // Names of 8 or more characters use size 25 and names of 5 to 7 use 27. Shorter
                // names keep whatever size was last set, which is the initial 29 unless a longer
                // name came earlier.
                if (8 <= szZbName.length()) {
                    mTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(25));
                } else if (5 <= szZbName.length()) {
                    mTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(27));
                }

                mTextView.setText( szZbName );
            }

        }
    }
    //设置当前字体颜色
    public void SetTextColor(int nColor){
        if( null != mTextView ) {
            mTextView.setTextColor(nColor);
        }
    }

    public void SetLeftImage(String szDrawableName){
        if( null != mLeftImage ) {
            // The drawable is looked up by resource name and replaces the solid background color
            // set in the constructor.
            mLeftImage.setBackgroundDrawable(
                    tdxAppFuncs.getInstance().GetResDrawable(szDrawableName));
        }
    }

    public void HideLeftImage(){
        if( null != mLP_left ) {
            // Only the width changes, to 1 pixel; the 8-unit left margin stays in the saved
            // params.
            mLP_left.width = 1;
        }
    }

    public void SetRightImage(String szDrawableName){
        if( null != mRightImage) {
            mRightImage.setBackgroundDrawable(
                    tdxAppFuncs.getInstance().GetResDrawable(szDrawableName));
        }
    }
    //获取显示对象
    public View GetShowView(){
        return mLayout;
    }

    public void SetOnZbCtrlListener(OnZbCtrlListener onZbCtrlListener){
        mOnZbCtrlListener = onZbCtrlListener;
    }
}
