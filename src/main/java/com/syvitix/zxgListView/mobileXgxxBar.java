/*
 * Builds a one-row bar inside a RelativeLayout that GetShowView hands to the caller. The row holds
 * three text labels, each followed by a count, and a ">" marker at the right edge. The labels are
 * set once in the constructor through ConvertJT2FT, while SetXgxx fills in the three counts. Every
 * view gets a fixed width scaled by GetHRate, and the views after the first label are chained with
 * RIGHT_OF rules, so their positions depend on the widths of the views before them.
 */
package com.syvitix.zxgListView;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.javaControl.tdxTextView;

public class mobileXgxxBar
{
    private RelativeLayout mLayout;
    private Context mContext;
    private tdxTextView mTxtLabel1;
    private tdxTextView mTxtLabel2;
    private tdxTextView mTxtLabel3;
    private tdxTextView mTxtCont1;
    private tdxTextView mTxtCont2;
    private tdxTextView mTxtCont3;
    private tdxTextView mTxtFlag;
    private int mBkgColor = Color.WHITE;
    private int mTxtColor = Color.RED;
    /**
     * The constructor creates all views and gives each a distinct ID from 1 to 7. The IDs must be
     * set before the RIGHT_OF rules below read them through getId.
     */
    public mobileXgxxBar(Context context)
    {
        mContext = context;
        mLayout = new RelativeLayout(context);
        mLayout.setBackgroundColor(mBkgColor);
        mTxtLabel1 = new tdxTextView(context,1);
        mTxtLabel1.setText(tdxAppFuncs.getInstance().ConvertJT2FT("今日新股"));
        mTxtLabel1.setId(1);
        mTxtLabel2 = new tdxTextView(context,1);
        mTxtLabel2.setText(tdxAppFuncs.getInstance().ConvertJT2FT("申购"));
        mTxtLabel2.setId(2);
        // The second and third labels are right-aligned so that their text ends next to the count
        // that follows.
        mTxtLabel2.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        mTxtLabel3 = new tdxTextView(context,1);
        mTxtLabel3.setText(tdxAppFuncs.getInstance().ConvertJT2FT("中签"));
        mTxtLabel3.setId(3);
        mTxtLabel3.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        mTxtCont1 = new tdxTextView(context,1);
        mTxtCont1.setId(4);
        // Counts are drawn in red at 0.7 of the normal text size and left-aligned, so they sit
        // right after their label.
        mTxtCont1.setTextColor(mTxtColor);
        mTxtCont1.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        mTxtCont1.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.7f);
        mTxtCont2 = new tdxTextView(context,1);
        mTxtCont2.setId(5);
        mTxtCont2.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        mTxtCont2.setTextColor(mTxtColor);
        mTxtCont2.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.7f);
        mTxtCont3 = new tdxTextView(context,1);
        mTxtCont3.setId(6);
        mTxtCont3.setTextColor(mTxtColor);
        mTxtCont3.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.7f);
        mTxtCont3.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        mTxtFlag = new tdxTextView(context,1);
        mTxtFlag.setText(">");
        mTxtFlag.setId(7);
        mTxtFlag.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);

        // Labels are 120, 80 and 80 units wide, and the counts and marker 40, each multiplied by
        // GetHRate.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams((int)(120* tdxAppFuncs.getInstance().GetHRate()), RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams((int)(80* tdxAppFuncs.getInstance().GetHRate()), RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams((int)(80* tdxAppFuncs.getInstance().GetHRate()), RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams((int)(40* tdxAppFuncs.getInstance().GetHRate()), RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams((int)(40* tdxAppFuncs.getInstance().GetHRate()), RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams((int)(40* tdxAppFuncs.getInstance().GetHRate()), RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams((int)(40* tdxAppFuncs.getInstance().GetHRate()), RelativeLayout.LayoutParams.MATCH_PARENT);

        // The second argument -1 equals RelativeLayout.TRUE and turns the alignment rule on.
        params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);
        // The params names do not follow the view order: params4 goes to the first count and
        // params2 to the second label, and so on. From the left this gives label1, count1, label2,
        // count2, label3, count3, while params7 pins the marker to the right edge.
        params4.addRule(RelativeLayout.RIGHT_OF,mTxtLabel1.getId());
        params2.addRule(RelativeLayout.RIGHT_OF,mTxtCont1.getId());
        params5.addRule(RelativeLayout.RIGHT_OF,mTxtLabel2.getId());
        params3.addRule(RelativeLayout.RIGHT_OF,mTxtCont2.getId());
        params6.addRule(RelativeLayout.RIGHT_OF,mTxtLabel3.getId());
        params7.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
        mLayout.addView(mTxtLabel1,params1);
        mLayout.addView(mTxtCont1,params4);
        mLayout.addView(mTxtLabel2,params2);
        mLayout.addView(mTxtCont2,params5);
        mLayout.addView(mTxtLabel3,params3);
        mLayout.addView(mTxtCont3,params6);
        mLayout.addView(mTxtFlag,params7);
    }

    public View GetShowView()
    {
        // Returns the same layout instance on every call.
        return mLayout;
    }

    public void SetXgxx(int nXgNum,int nSgNum,int nZqNum)
    {
        // For example, SetXgxx(3, 2, 0) shows "(3)", "(2)" and "(0)".
        mTxtCont1.setText("(" + nXgNum + ")");
        mTxtCont2.setText("(" + nSgNum + ")");
        mTxtCont3.setText("(" + nZqNum + ")");
    }
}
