/*
 * Shows the same watch-list group pager as UIDgtlZxgFstGuideViewV3, but its pages hold the
 * mobileFxt style chart. Nearly all work is delegated to that class's static helpers. The group
 * list comes from SetZxgFzItemList, page bundles from GetBundleDataByGroupID, and page creation
 * from CreateViewPagerItem with false as the chart flag. Page activation and the group-change
 * subscription behave as in that class.
 */
package com.syvitix.ViewV3;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.View.UITdxZdyGuideView;

public class UIDgtlZxgFxtGuideViewV3 extends UITdxZdyGuideView implements IRegWebInterface
{

    private int mInitPosition = 0;
    private String mszInitGroupID = "";
    private boolean mbSupJyCcfzFlag = false;

    public UIDgtlZxgFxtGuideViewV3(Context context)
    {
        super(context);

        mPhoneTopbarType = 23;
        if (tdxFrameCfgV3.getInstance() != null)
            mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("ZXG_DGTL_V3");
        mZdyGuideView.GetTabPageIndicator().SetZdyTabBtnMaxWidth(tdxAppFuncs.getInstance().GetValueByVRate(180));
        tdxProcessHq.getInstance().GetCurZxgGroupInfo();
        // Captured once, so only this group keeps mInitPosition when its page bundle is built.
        mszInitGroupID = tdxProcessHq.GroupInfo.mszGroupID;
        mbSupJyCcfzFlag = (tdxAppFuncs.getInstance().GetQsCfgIntHQ( "JYWDCCFZ",0) == 1);
        RegisterSubscribeObj();
    }

    @Override
    protected void LoadZdyItemInfo()
    {
        mbFirstRun = true;
        mShowItemList.clear();
        // Shares the group-list builder, so tab order and the starting index match the other chart
        // type.
        mCurNo = UIDgtlZxgFstGuideViewV3.SetZxgFzItemList(mShowItemList,mbSupJyCcfzFlag);
    }

    @Override
    public void setBundleData(Bundle bundle)
    {
        super.setBundleData(bundle);
        if (bundle != null)
            mInitPosition = bundle.getInt("position", 0);
    }


    @Override
    protected View OnCreateViewPagerItem(int position, Bundle bundle)
    {
        int iActivity = -1;
        // Activation is passed only for the current index, and only once per list load, because
        // mbFirstRun is cleared here.
        if (mViewActivityFlag && position == mCurNo)
        {
            if(mbFirstRun)
            {
                iActivity = mCurNo;
                mbFirstRun = false;
            }
        }

        Bundle bundleData = UIDgtlZxgFstGuideViewV3.GetBundleDataByGroupID(mszInitGroupID, mInitPosition,mShowItemList.get(position).mstrID );

        // false selects the mobileFxt chart in each UIDgtlListViewV3 page.
        return UIDgtlZxgFstGuideViewV3.CreateViewPagerItem(false, mContext, bundleData, iActivity, position, mViewActivityFlag, mCahceViewBaseList, mOemListener);
    }

    @Override
    protected void OnGuideScrollChanged(int position)
    {
        UIDgtlZxgFstGuideViewV3.ProcessViewActivity(mZdyGuideView, mViewActivityFlag, position);
    }


    @Override
    public void ExitView()
    {
        super.ExitView();
        // Removes the subscription registered in the constructor, which stops further group-change
        // messages.
        UnRegisterSubscribeObj();
    }


    private void RegisterSubscribeObj()
    {
        tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "tdxZxgFzInfoChanged", "");
    }


    private void UnRegisterSubscribeObj()
    {
        mAppCoreInterface.UnRegisterSubscribeObj(this,"tdxZxgFzInfoChanged");
    }

    @Override
    public void onSendOper(String sGroupName, String sTaskName, String data)
    {
        if(TextUtils.isEmpty(sTaskName)) return;
        if(TextUtils.equals(sTaskName, "tdxZxgFzInfoChanged")){
            ZxgFzInfoChanged();
        }
    }


    private void ZxgFzInfoChanged(){
        // Rebuilds the tab titles from the freshly reloaded group list.
        LoadZdyItemInfo();
        UIDgtlZxgFstGuideViewV3.ProcessFzInfoChanged(mZdyGuideView, mShowItemList);
    }

    /* (non-Javadoc)
     * @see com.syvitix.Control.IRegWebInterface#GetRegWebType()
     */
    @Override
    public int GetRegWebType()
    {
        return 2;
    }


}
