/*
 * Presents a tabbed guide view with one page per watchlist group, each page being an edit view for
 * that group. LoadZdyItemInfo turns the group JSON from tdxProcessHq into tab items and records
 * which tab matches the current group. OnCreateViewPagerItem builds the page views, activates the
 * current one only on its first build, and caches views by position, exiting any view it replaces.
 * Scrolling moves activation from the old page to the new one. A tdxZxgFzInfoChanged action
 * reloads the groups and rebuilds the tab titles, and ExitView drops that subscription.
 */
package com.syvitix.zxgListViewZS;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.View.UITdxZdyGuideView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UITdxZdyGuideView_ZxgEdit extends UITdxZdyGuideView implements IRegWebInterface{
	
	public UITdxZdyGuideView_ZxgEdit(Context context) {
		super(context);
		this.mPhoneTopbarType = 16;
		
		if (tdxFrameCfgV3.getInstance() != null){
			mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("HQZXGEDIT");
		}
		tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "tdxZxgFzInfoChanged", "");
		
		// Tab buttons are capped at 160 scaled by the screen's vertical rate.
		this.mZdyGuideView.GetTabPageIndicator().SetZdyTabBtnMaxWidth(tdxAppFuncs.getInstance().GetValueByVRate(160));
	}

	@Override
	protected void LoadZdyItemInfo() {
		//获取自选股分组信息
		mShowItemList.clear(); 
		// The list is cleared before the null check, so a null result leaves no tabs.
		JSONArray jsarr = tdxProcessHq.getInstance().GetAllZxgFzInfo(false);
		if(null == jsarr)
			return;
		
		int nSize = jsarr.length();
		mbFirstRun = true;
		for (int i = 0; i <nSize; i++) {
			try {
				JSONObject jsObj = jsarr.getJSONObject(i);
				tdxItemInfo infoItem = new tdxItemInfo();
				infoItem.mstrID = jsObj.getString("GroupName");
				infoItem.mstrTitle = jsObj.getString("Name");
				// The group whose real file id is "zxg" gets the fixed title 我的自选, whatever its
				// Name.
				if(TextUtils.equals(tdxProcessHq.getInstance().GetZxgRealFileGroupID(infoItem.mstrID), "zxg")){
					infoItem.mstrTitle = "我的自选";
				}
				
				// Groups are compared by real file id, and mCurNo takes the loop index of the
				// matching entry.
				boolean bSameWithCurGroup =  TextUtils.equals(tdxProcessHq.getInstance().GetZxgRealFileGroupID(infoItem.mstrID), 
						tdxProcessHq.getInstance().GetZxgRealFileGroupID(tdxProcessHq.getInstance().GetCurZxgGroupInfo().mszGroupID));
				if(bSameWithCurGroup){
					mCurNo = i;
				}
				mShowItemList.add(infoItem);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected View OnCreateViewPagerItem(int position, Bundle lparams) {
		// nShowNo stays -1 except on the first build of the current tab while active, so
		// tdxActivity below fires once per load.
		int nShowNo = -1;
		//首次显示
		if(mViewActivityFlag && position == mCurNo && mbFirstRun){
			mbFirstRun = false;
			nShowNo = mCurNo;
		}
		
		View subView = null; 
		UIViewBase curUIBase = new UIZsHqZxgEditViewV2(mContext);
	    ((UIZsHqZxgEditViewV2)curUIBase).SetCurGroupId(mShowItemList.get(position).mstrID,mShowItemList.get(position).mstrTitle);
		
		if(!curUIBase.IsInitialized())
		{
			subView = curUIBase.InitView(tdxAppFuncs.getInstance().GetHandler(),mContext);
			subView.setTag(curUIBase);
		}
		else
		{
			curUIBase.InitState();
		}
		
		// GetShowView is the fallback when InitView did not run.
		if(subView == null)
			subView = curUIBase.GetShowView();	
		
		if(nShowNo == position && mViewActivityFlag){
			curUIBase.tdxActivity();
		}	

		if (subView != null)
		{
			Object tag = subView.getTag();
			if (tag instanceof UIViewBase)
			{				
				curUIBase = (UIViewBase) tag;
				// When a different view was cached at this position, resident views are only
				// virtually exited and all others fully exited before the new one is stored.
				UIViewBase tmpUiBase = mCahceViewBaseList.get(position);
				if (tmpUiBase != null)
				{
					if (!tmpUiBase.equals(curUIBase))
					{ 
						if (tdxAppFuncs.getInstance().GetViewManage().IsResidentView(tmpUiBase)) {
							tmpUiBase.vitualExitView();
						} else {
							tmpUiBase.ExitView();
						}
					}
				}
				mCahceViewBaseList.put(position, curUIBase);
			}
		}
		return subView;

	}
	
	@Override
	protected void OnGuideScrollChanged(int position) {
		
		UIViewBase curUIBase = null;
		curUIBase = mZdyGuideView.GetCurViewBase();		
		if (curUIBase != null && curUIBase instanceof UIViewBase)
		{
			curUIBase.tdxUnActivity();
		}	
		
		curUIBase = mZdyGuideView.GetViewBase(position);
		// The new page is activated only while the guide view itself is active; the old one is
		// deactivated regardless.
		if (curUIBase != null && mViewActivityFlag)
		{
			curUIBase.tdxActivity();
		}		
	}
	
	@Override
	public void ExitView() {
		super.ExitView();
		// This removes the subscription made in the constructor, so no change actions reach the
		// exited view.
		mAppCoreInterface.UnRegisterSubscribeObj(this, "tdxZxgFzInfoChanged");
	}
	
	@Override
	public void onSendOper(String nickName, String action, String sParam) {
		if(TextUtils.isEmpty(action)){
			return;
		}
		
		if(TextUtils.equals(action, "tdxZxgFzInfoChanged")){
			// After reloading, both title lists are cleared and the fixed titles re-added in group
			// order; an empty list leaves no titles before the notify.
			LoadZdyItemInfo();
			mZdyGuideView.CleanGdTitleList();
            mZdyGuideView.CleanDynTitleList();
	    	if (mShowItemList != null && mShowItemList.size() != 0) {
	        	for (int i = 0; i < mShowItemList.size(); i++) {        	
	        		mZdyGuideView.AddGdTitle(mShowItemList.get(i).mstrTitle);
	        	}
	    	}
	        mZdyGuideView.NotifyDataSetChanged();
		}
	}
	@Override
	public int GetRegWebType() {
		return 2;
	}
}
