/*
 * Shows the "welcome" drawable with the top and bottom bars hidden, then runs one task after 3000
 * ms. setBundleData parses the "qsid" value, and only an integer that parses sets mbCorrect. If
 * mbCorrect is set, the task switches to the new QsID, runs QuitTrade, reloads the UI config and
 * installs a new phone bottom bar. The task then clicks the first configured item. ExitView shows
 * the bars again.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.toolbar.UIBottomBar;
import com.syvitix.toolbar.UIPhoneBottomBarV3;

public class UIResetQsIDView extends UIViewBase {
	private LinearLayout mLayout;
	/**
	 * Used only when mbCorrect is true, and that happens only after a successful parse, so this
	 * initial value never reaches SetCurQsID.
	 */
	private int mNewQsId = 999;
	 private boolean mbCorrect = false;
	public UIResetQsIDView(Context context) {
		super(context);
		tdxAppFuncs.getInstance().GetUILayoutManage().SetShowBottomBar(false);
		tdxAppFuncs.getInstance().GetUILayoutManage().SetShowTopBar(false);
	}

	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		mHandler = handler;
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		SetShowView(mLayout);
		mLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("welcome"));
		// mbCorrect is read when the task runs, so setBundleData only takes effect if it is called
		// within these 3000 ms.
		mHandler.postDelayed(new Runnable() 
		{
			@Override
			public void run() 
			{
				if(mbCorrect)
				{
					tdxAppFuncs.getInstance().SetCurQsID(mNewQsId);
				    tdxAppFuncs.getInstance().SetModuleActions("QuitTrade","",this);
				    // The config is reloaded before the new bar is built, so both the bar and
				    // GetFisrtItem below read the reloaded config.
				    tdxFrameCfgV3.getInstance().ReLoadUIConfig();
				    UIPhoneBottomBarV3 phoneBottomBarV3 = new UIPhoneBottomBarV3(mContext);
				    View barView = phoneBottomBarV3.InitView(mHandler, mContext);
				    tdxAppFuncs.getInstance().GetViewManage().SetBottomBar(phoneBottomBarV3);
				    tdxAppFuncs.getInstance().GetUILayoutManage().SetBottomBar(barView);
				}
				// On both paths, the first item is clicked on whatever bottom bar is registered,
				// and the cast expects a UIPhoneBottomBarV3.
				UIBottomBar bottomBar = tdxAppFuncs.getInstance().GetViewManage().GetBottomBar();
				tdxItemInfo tdxItemInfo = tdxFrameCfgV3.getInstance().GetFisrtItem();
			    ((UIPhoneBottomBarV3)bottomBar).onClickImgBtn(tdxItemInfo.mstrID,true);
			}
		}, 3000);
		return mLayout;
	}

	@Override
	public void setBundleData(Bundle bData) {
		super.setBundleData(bData);
		// For example, "12" sets mNewQsId to 12 and mbCorrect to true, while "abc" throws, is
		// swallowed, and leaves both unchanged.
		if(bData != null&&bData.containsKey("qsid")) {
			String strTid = bData.getString("qsid");
			if(strTid != null&&!strTid.isEmpty()) {
				try {
					mNewQsId = Integer.parseInt(strTid);
					mbCorrect = true;
				}catch(Exception e){}
			}
		}
	}

	@Override
	public void ExitView() {
		super.ExitView();
		tdxAppFuncs.getInstance().GetUILayoutManage().SetShowBottomBar(true);
		tdxAppFuncs.getInstance().GetUILayoutManage().SetShowTopBar(true);
	}
	
	
}
