/*
 * Builds a single row with one text view pinned to the left edge and one pinned to the right, both
 * centred vertically, coloured from the popup colour set. The constructor creates everything, so
 * the setters only pass values through to the two text views or the layout. Callers place the row
 * by adding GetShowView's layout to their own hierarchy.
 */
package com.syvitix.DialogViewV2;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;

public class V2LRTextCtrl {
    private Context mContext=null;
    private RelativeLayout mLayout=null;
    private tdxZdyTextView mRightText=null;
    private tdxZdyTextView mLeftText=null;
    public V2LRTextCtrl(Context context){
        mContext=context;
        mLayout=new RelativeLayout(mContext);
        int nBackColor= tdxColorSetV2.getInstance().GetGgPopUIColor("PopBackColor");
        int nTextColor=tdxColorSetV2.getInstance().GetGgPopUIColor("PopTxtColor");

        // Both children match the parent's height so that vertical centring spans the whole row;
        // the margins are scaled zeros.
        RelativeLayout.LayoutParams LeftLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        LeftLayoutParams.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0),0, tdxAppFuncs.getInstance().GetValueByVRate(0),0);

        RelativeLayout.LayoutParams RightLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RightLayoutParams.setMargins(0,0, tdxAppFuncs.getInstance().GetValueByVRate(0),0);

        mLeftText=new tdxZdyTextView(mContext);
        mLeftText.setTextColor(nTextColor);
        mLeftText.setText("");
        // Both sides start at the same scaled font size, 29, and the size setters can change each
        // one separately.
        mLeftText.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(29));
        // The two text views get different alignment codes, 257 on the left and 272 on the right,
        // which tdxZdyTextView interprets.
        mLeftText.setTextAlign(257);
        mLeftText.setLayoutParams(LeftLayoutParams);

        mRightText=new tdxZdyTextView(mContext);
        mRightText.setTextColor(nTextColor);
        mRightText.setText("");
        mRightText.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(29));
        mRightText.setTextAlign(272);
        mRightText.setLayoutParams(RightLayoutParams);

        // The rules are added after setLayoutParams, but they change the same parameter objects
        // the children already hold, so they still take effect at layout time.
        LeftLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        LeftLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        RightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        RightLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mLayout.addView(mLeftText);
        mLayout.addView(mRightText);

        mLayout.setBackgroundColor(nBackColor);
    }
    public void SetBackgroundColor(int color){
        if(mLayout!=null)
            mLayout.setBackgroundColor(color);
    }
    /**
     * The pair passed here goes straight to tdxZdyTextView.SetPadding; the same applies to the
     * right text view.
     */
    public void SetLeftPadding(int l,int t){
        if(mLeftText!=null)
            mLeftText.SetPadding(l,t);
    }
    public void SetRightPadding(int r,int b){
        if(mRightText!=null)
            mRightText.SetPadding(r,b);
    }
    public void SetLeftText(String text){
        if(mLeftText!=null)
            mLeftText.setText(text);
    }
    public void SetLeftTextColor(int color){
        if(mLeftText!=null)
            mLeftText.setTextColor(color);
    }
    public void SetLeftTextSize(float size){
        if(mLeftText!=null)
            mLeftText.setTextSize(size);
    }
    public void SetRightTextSize(float size){
        if(mRightText!=null)
            mRightText.setTextSize(size);
    }
    public void SetRightText(String text){
        if(mRightText!=null)
            mRightText.setText(text);
    }
    public void SetRightTextColor(int color){
        if(mRightText!=null)
            mRightText.setTextColor(color);
    }
    public View GetShowView(){
        return mLayout;
    }

}
