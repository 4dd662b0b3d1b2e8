/*
 * A screen listing index data with two layouts, chosen by the domain read in setBundleData. A
 * domain above 9999 marks the screen as opened from a web menu. In that case only the list control
 * is shown, and the bundle values are packed into a tdxParam and sent to it with OnCtrlNotify.
 * Otherwise a UIBkzsBar sits above the list. Because the flag is set in setBundleData, that call
 * must come before InitView to affect the layout.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.hqControl.mobileBkzs;
import com.syvitix.javaControl.BkzsAdapter;
import com.syvitix.toolbar.UIBkzsBar;

public class UIHqBkzsView extends UIViewBase {

    private final static int UIHQPM_SETWEBMENUTYPE		=3;
    private final static int UIHQZXGVIEW_BKZS			=1;


    private mobileBkzs mHqBkzs;
    private boolean mBFromWebMenu = false;//当前打开板块指数是从网页过来的
    private String mStrName= "";
    private int mDomain = 0;
    private int mTarget = 0;
    private String mStrColType = "";
    private String szSortType="";
    private int mSortColId = 0;

    public UIHqBkzsView(Context context) {
        super(context);
        // The default title is the first entry of BkzsAdapter.pBkzs; a web-menu name replaces it
        // in setBundleData.
        mPhoneTobBarTxt = BkzsAdapter.pBkzs[0];
        mNativeClass = "CUIHqBkzsView";
        mPhoneTopbarType = 4;
        if (tdxFrameCfgV3.getInstance() != null) {
            mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("HQPM");
        }
        mbUseZdyTitle = true;
    }

    @Override
    public View InitView(Handler mainHandler, Context context) {
        super.InitView(mainHandler, context);
        this.mHandler = mainHandler;
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        SetShowView(mainLayout);
        // The bar height is 52 scaled by GetHRate; a rate of 2.0 gives 104 pixels.
        LinearLayout.LayoutParams pms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (52 * tdxAppFuncs.getInstance().GetHRate()));
        UIBkzsBar barBkzs = new UIBkzsBar(context, mainHandler);
        mHqBkzs = new mobileBkzs(context);
        // The list control's identifier is this view's type plus 1.
        mHqBkzs.InitControl(mViewType + UIHQZXGVIEW_BKZS, nNativeViewPtr, mainHandler, context,this);

        LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        if (!mBFromWebMenu) {
            mainLayout.addView(barBkzs.InitView(mainHandler, context), pms);
            mainLayout.addView(mHqBkzs.GetAddView(), pm);
        }
        else
        {
            mPhoneTopbarType = 3;
            mainLayout.addView(mHqBkzs.GetAddView(), pm);

            // 将网页菜单传来的参数交给控件
            tdxParam pParam = new tdxParam();

            // Slots 0 to 5 carry domain, name, target, column type, sort type and sort column ID,
            // with numbers sent as decimal text.
            pParam.setTdxParam(0, 0, mDomain + "");
            pParam.setTdxParam(1, 3, mStrName);
            pParam.setTdxParam(2, 0, mTarget + "");
            pParam.setTdxParam(3, 3, mStrColType);
            // A missing sort type is sent as "-1" instead of null.
            if (szSortType == null)
                pParam.setTdxParam(4, 0, "-1");
            else
                pParam.setTdxParam(4, 0, szSortType);

            pParam.setTdxParam(5, 0, mSortColId + "");

            mHqBkzs.OnCtrlNotify(268488741,pParam);
        }

        return mainLayout;
    }

    @Override
    public String GetCachePageID() {
        String strPageID;
        if (mTdxBaseItemInfo != null)
        {
            // Domain 10001, column 2 and sort type "1" give the item ID followed by "_10001_2_1";
            // a null sort type appears as "null".
            strPageID = mTdxBaseItemInfo.mstrID + "_" + mDomain + "_" + mSortColId + "_" + szSortType;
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
            // Bundle.getInt returns 0 for an absent key, so a missing domain never selects
            // web-menu mode.
            mDomain = pBundle.getInt("domain");
            mStrName = pBundle.getString("name");
            mTarget = pBundle.getInt("target");
            mStrColType = pBundle.getString("coltype");
            szSortType   = pBundle.getString("sorttype");
            mSortColId   = pBundle.getInt("sortcolid");
            // 10000 selects web-menu mode, and 9999 does not.
            if (mDomain > 9999) {
                mBFromWebMenu = true;
                mPhoneTobBarTxt = mStrName;
            }
        }
    }

    @Override
    public void onHqRefresh() {
        super.onHqRefresh();
        // Needs InitView to have created the control; the position is reset before the redraw.
        mHqBkzs.ResetHqPos();
        mHqBkzs.RefreshCtrl();
    }
}
