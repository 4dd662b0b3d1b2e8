/*
 * Wraps a tdxZdyFixTabViewV2 and forwards every call to it. SetFixTabListener adapts this
 * package's listener to the V2 listener, so callbacks receive this wrapper rather than the inner
 * V2 view. Set the listener before initFixTabView if the listener is to build the pages.
 * initFixTabView also stores this object on the item info so it can be reached later.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.ViewV2.tdxZdyFixTabViewV2;

/**
 * Fixed tab page of the configurable lists (tab row over the chosen child page, the tab row can
 * float at the top while scrolling). It is the tab view of ViewV2 with this package's listener.
 */
public class tdxZdyFixTabView implements tdxZdyListView.tdxZdyViewTopFloat
{
	/**
	 * The V2 listener's click flag is not passed to onCreateView, and the tab-change callback
	 * always gets the wrapper.
	 */
	public interface tdxFixTabListener
	{
		View onCreateView(tdxItemInfo theItemInfo, Bundle theBundle);

		void onSubFixTabChanged(tdxZdyFixTabView theFixTabView, boolean bTopSubMenu);
	}

	private final tdxZdyFixTabViewV2 mFixTab;

	public tdxZdyFixTabView(Context context)
	{
		mFixTab = new tdxZdyFixTabViewV2(context);
	}

	public void SetFixTabListener(final tdxFixTabListener listener)
	{
		mFixTab.SetFixTabListener(new tdxZdyFixTabViewV2.tdxFixTabListener()
		{
			// bIsClick is dropped, so a page is built the same way whatever asked for it.
			@Override
			public View onCreateView(tdxItemInfo theItemInfo, Bundle bundle, boolean bIsClick)
			{
				return listener.onCreateView(theItemInfo, bundle);
			}

			// thePreFixTabView is ignored and the caller gets this wrapper instead; the V2
			// bIsClick value arrives in the parameter named bTopSubMenu.
			@Override
			public void onSubFixTabChanged(tdxZdyFixTabViewV2 thePreFixTabView, boolean bIsClick)
			{
				listener.onSubFixTabChanged(tdxZdyFixTabView.this, bIsClick);
			}

			// Answers false for every tag, whatever its type.
			@Override
			public boolean IsGgroupUnit(Object theUnitTag)
			{
				return false;
			}
		});
	}

	public View initFixTabView(tdxItemInfo theItemInfo)
	{
		View view = mFixTab.initFixTabView(theItemInfo, null);
		if (theItemInfo != null)
			theItemInfo.mCallBackObject = this;	// 编辑页保存后据此重建
		return view;
	}

	public View GetShowView()
	{
		return mFixTab.GetShowView();
	}

	public void SetDefaultBundle(Bundle bundle)
	{
		mFixTab.SetDefaultBundle(bundle);
	}

	/**
	 * Called through tdxZdyListView.tdxZdyViewTopFloat; all the work is done by the V2 view.
	 */
	@Override
	public void AdjustTopZone(int iScrollY, LinearLayout aTheTopLayout, boolean bAdjust)
	{
		mFixTab.AdjustTopZone(iScrollY, aTheTopLayout, bAdjust);
	}
}
