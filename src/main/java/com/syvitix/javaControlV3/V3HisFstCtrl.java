/*
 * Wraps a chart view in a vertical LinearLayout with a fixed-height title strip above it, and
 * passes stock, indicator and trade-data setters on to that chart. The constructor builds the
 * layout once through InitView, so GetAddView returns the finished tree. Each forwarding method
 * null-checks mHqfst, so a call made when no chart exists does nothing. A linked mobileFxt can be
 * stored and read back, but this class does nothing else with it.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.View.mobileFst;
import com.syvitix.View.mobileFxt;

public class V3HisFstCtrl {
    private Context mContext;
    //布局
    private LinearLayout mlayout = null;
    //分时图
    private mobileFst mHqfst = null;
    /**
     * Only stored and returned through SetRelationFxt and GetRelationFxt; nothing here draws or
     * updates it.
     */
    private mobileFxt mRelationFxt = null;

    public V3HisFstCtrl(int viewId, long windowsId, Handler hand, Context context, UIViewBase base, Bundle sData){
        mContext = context;
        // The whole view tree is built during construction, so GetAddView returns a non-null
        // layout from then on.
        InitView(viewId, windowsId, hand, context, base);
    }
    /**
     * Returns the root layout built in the constructor; the caller adds it to its own view
     * hierarchy.
     */
    public View GetAddView(){
        return mlayout;
    }
    private View InitView(int viewId, long windowsId, Handler hand, Context context, UIViewBase base){
        // This guard makes InitView run once: a second call returns the existing layout instead of
        // creating a second chart.
        if(mlayout != null)
            return mlayout;
        mlayout = new LinearLayout(context);
        mlayout.setOrientation(LinearLayout.VERTICAL);

        //init title
        LinearLayout llTitle =  new LinearLayout(mContext);
        llTitle.setOrientation(LinearLayout.VERTICAL);
        llTitle.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_zs_topfgx"));
        // The title strip spans the full width at a height scaled by GetValueByVRate(5.5f), while
        // the chart below uses MATCH_PARENT and takes the remaining space.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(5.5f));

        LinearLayout.LayoutParams layoutFstParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mHqfst = new mobileFst(mContext);
        // The chart gets viewId + 50 as its own id, e.g. viewId 100 gives 150, so its id differs
        // from the one passed in.
        mHqfst.InitControl(viewId + 50, windowsId, hand, context, base);
        mHqfst.OnCtrlNotify(3, null);
        // The order of the two addView calls sets the vertical stacking: title on top, chart
        // beneath it.
        mlayout.addView(llTitle, layoutParams);
        mlayout.addView(mHqfst, layoutFstParams);

        return mlayout;
    }

    public void SetRelationFxt(mobileFxt fxt) {
        mRelationFxt = fxt;
    }

    public com.syvitix.View.mobileFxt GetRelationFxt() {
        return mRelationFxt;
    }

    public void SetZqInfo(String szZqCode, String szZqName, int nZqType) {
        if (mHqfst != null) {
            mHqfst.SetHqCtrlStkInfoEx(szZqCode, szZqName, nZqType);
        }
    }

    public void CtrlRefresh() {
        if (mHqfst != null) {
            mHqfst.CtrlRefresh();
        }
    }

    public void ResetCurStk() {
        if (mHqfst != null) {
            mHqfst.ResetCurStk();
        }
    }

    public void SetZbAcCode(int nTabId, String sAC) {
        if (mHqfst != null) {
            mHqfst.SetZbAcCode(nTabId, sAC);
        }
    }

    public void SetDrawAllPosFlag(boolean bDraw) {
        if (mHqfst != null) {
            mHqfst.SetDrawAllPosFlag(bDraw);
        }
    }

    public void SetJyBSTData(String sData) {
        if (mHqfst != null) {
            mHqfst.SetJyBSTData(sData);
        }
    }

    public void SetJyCccbx(String sData) {
        if (mHqfst != null) {
            mHqfst.SetJyCccbx(sData);
        }
    }
}
