/*
 * A screen that fills a LinearLayout with one mobileBkzsSub control, configured from values read
 * out of the opening Bundle. setBundleData stores the domain, name, sort and column values.
 * InitView builds the control and passes those values to it through SetSubHqInfo, but only if
 * setBundleData has already supplied both a domain and a name. The cache page ID and the refresh
 * path both build on this state.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.hqControl.mobileBkzsSub;

public class UIHqBkzsSubView extends UIViewBase {

    private final static int UIHQZXGVIEW_BKZSSUB = 1;

    private mobileBkzsSub mHqBkzsSub;

    private String mszDomain;
    private String mszBkmc;
    private String mszSortType;
    private String mszColName;
    private String mszBkSetCode;
    private String mszTarget;
    private boolean mbUserFixName = false;//是否使用专用的标题

    public UIHqBkzsSubView(Context context) {
        super(context);
        mNativeClass = "CUIHqBkzsSubView";
        mPhoneTobBarTxt = "板块个股";
        mPhoneTopbarType = 11;
        if (tdxFrameCfgV3.getInstance() != null) {
            // If no frame config instance exists, the item info is left as the base class set it,
            // and GetCachePageID may fall back to the base implementation.
            mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("HQPM");
        }
        mbUseZdyTitle = true;
    }

    @Override
    public View InitView(Handler mainHandler, Context context) {
        super.InitView(mainHandler, context);
        this.mHandler = mainHandler;
        LinearLayout mainLayout = new LinearLayout(context);
        SetShowView(mainLayout);
        mHqBkzsSub = new mobileBkzsSub(context);
        // The control's identifier is this view's type plus 1, which keeps it distinct from the
        // view itself.
        mHqBkzsSub.InitControl(mViewType + UIHQZXGVIEW_BKZSSUB, nNativeViewPtr, mainHandler, context, this);
        if (mszDomain != null && mszBkmc != null) {
            mHqBkzsSub.SetSubHqInfo(mszDomain,mszBkmc,mszColName,mszSortType,mszBkSetCode,mszTarget);
        }
        LinearLayout.LayoutParams pms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mainLayout.addView(mHqBkzsSub.GetAddView(), pms);
        return mainLayout;
    }

    @Override
    public String GetCachePageID() {
        String strPageID;
        if (mTdxBaseItemInfo != null)
        {
            // Concatenation turns a missing domain or name into the text "null"; with domain "5"
            // and name "X" the ID is the item ID followed by "_5_X".
            strPageID = mTdxBaseItemInfo.mstrID + "_" + mszDomain + "_" + mszBkmc;
        }
        else
        {
            strPageID = super.GetCachePageID();
        }
        return strPageID;
    }

    @Override
    public void setBundleData(Bundle pBundle) {
        super.setBundleData(pBundle);
        if (pBundle != null) {
            mszBkmc = pBundle.getString("name");
            // An empty or absent "name" falls back to "zqname".
            if ((mszBkmc == null) || (mszBkmc.isEmpty()))
                mszBkmc = pBundle.getString("zqname");
            // Both keys yielded nothing, so an empty name is stored; this keeps the isEmpty call
            // below from failing.
            if (mszBkmc == null) {
                mbUserFixName = true;//使用的固定名称
                mszBkmc = "";
            }
            // The top bar keeps its default text unless a non-empty name arrived.
            if ((!mszBkmc.isEmpty()  ) )
            {
                mPhoneTobBarTxt = mszBkmc;
            }
            mszBkSetCode = pBundle.getString("setcode");
            mszDomain = pBundle.getString("domain");
            mszSortType = pBundle.getString("sorttype");
            mszColName = pBundle.getString("ColName");
            mszTarget = pBundle.getString("target");
            // Sort type defaults to "1" and column name to "", so SetSubHqInfo never receives null
            // for these two.
            if ((mszSortType == null) || (mszSortType.isEmpty()))
                mszSortType = "1";
            if (mszColName == null)
                mszColName = "";
        }
    }

    @Override
    public int onNotify(int notifyIdentifer, tdxParam param, long pUIBaseInfo) {
        return super.onNotify(notifyIdentifer, param, pUIBaseInfo);
    }

    @Override
    public void onHqRefresh() {
        super.onHqRefresh();
        // Requires InitView to have run, since the control is created there; the position is reset
        // before the redraw.
        mHqBkzsSub.ResetHqPos();
        mHqBkzsSub.RefreshCtrl();
    }
}
