/*
 * Stacks two child views in a vertical layout: a fixed-height V2GGXX view on top of a V2FST view
 * that fills the rest. Callback messages, activation and exit are passed on to both children.
 * InitView builds the tree once, and ResetColorSet then repaints the container's background.
 */
package com.syvitix.JyHqViewV2;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;

import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class JyMobileFst extends UIViewBase {
    private UIViewBase mViewGgxx = null;
    private UIViewBase mViewFst = null;
    public static final int JAMSG_ONLYFST = 3;
    public static final int JAMSG_ONLYXXPK = 4;
    public static final int JAMSG_REFRESH = 2;
    private static final int JAMSG_RESETSTK = 1;
    private LinearLayout mLayout = null;

    public JyMobileFst(Context context)
    {
        super(context);
    }
    @Override
    public View InitView(Handler pHandler, Context pContext)
    {
        // Repeat calls return the existing layout without creating new children. The layout is
        // built with the base class's mContext, not with pContext.
        if( mLayout != null  )
        {
            return mLayout;
        }

        mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        SetShowView(mLayout);
        // Info bar on top, time-share chart filling the rest
        LinearLayout.LayoutParams param0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                tdxAppFuncs.getInstance().GetValueByVRate(65));
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Either child may come back null, and a null child is simply left out of the layout.
        mViewGgxx = tdxAppFuncs.getInstance().CreateViewBase(UIViewDef.UIVIEW_VIEW_V2GGXX, null);
        mViewFst = tdxAppFuncs.getInstance().CreateViewBase(UIViewDef.UIVIEW_VIEW_V2FST, null);
        if(mViewGgxx != null) {mLayout.addView(mViewGgxx.GetShowView(), param0);}
        if(mViewFst != null) {mLayout.addView(mViewFst.GetShowView(), param1);}
        return mLayout;
    }

    @Override
    public int SendCallBackMsg(JSONObject pMessage)
    {
        // Returns -1 without forwarding to either child if either one is missing. Otherwise both
        // children receive the same message and 1 is returned.
        if(mViewGgxx == null){return -1;}
        if(mViewFst == null){return -1;}

        mViewGgxx.SendCallBackMsg(pMessage);
        mViewFst.SendCallBackMsg(pMessage);

        return 1;
    }

    @Override
    public void tdxActivity(boolean IsValidAnsycLoad)
    {
        // Children are activated before the base class. ExitView below does the reverse and exits
        // the base class first.
        if(mViewGgxx != null){mViewGgxx.tdxActivity(IsValidAnsycLoad);}
        if(mViewFst != null){mViewFst.tdxActivity(IsValidAnsycLoad);}
        super.tdxActivity(IsValidAnsycLoad);
    }

    @Override
    public void tdxActivity()
    {
        // Same as activating with the async-load flag set to false.
        tdxActivity(false);
    }

    @Override
    public void ExitView()
    {
        super.ExitView();
        if(mViewGgxx != null){mViewGgxx.ExitView();}
        if(mViewFst != null){mViewFst.ExitView();}
    }

    @Override
    public View GetShowView()
    {
        return mLayout;
    }

    @Override
    public void ResetColorSet()
    {
        super.ResetColorSet();
        // mLayout is set only by InitView, so InitView must run before this method.
        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
    }

}
