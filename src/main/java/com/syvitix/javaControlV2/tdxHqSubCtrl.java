/*
 * Builds one quote sub-control view from an item description. The constructor fills a fixed table
 * from tag strings to control type ids. InitView looks up the item's mstrRunTag in that table, has
 * UIViewManage create the control, hands it the item and initialises it with the owner's native
 * view pointer and the app handler. InitView returns null when the item or tag is null, the tag is
 * not in the table, or no control is created.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxHqContrlView;
import com.syvitix.FrameCfg.tdxItemInfo;

import java.util.HashMap;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/**
 * 功能: 行情子控件
 */
public class tdxHqSubCtrl {

	private Context mContext;
	private tdxItemInfo mItemInfo = null;
	private UIViewBase mOwnerView = null;

	/**
	 * Keys must equal mstrRunTag exactly; for example "ZLJKBAR" maps to UIVIEW_CONTRL_HQZLJKBAR,
	 * and any other tag makes InitView return null.
	 */
	private HashMap<String, Integer> mMapSubCtrl;		//register ctrl

	public tdxHqSubCtrl(Context _contex, tdxItemInfo _itemInfo, UIViewBase _ownerView) {
		mContext = _contex;
		mItemInfo = _itemInfo;
		mOwnerView = _ownerView;
		RegisterMapSubCtrl();
	}

	private void RegisterMapSubCtrl() {
		mMapSubCtrl = new HashMap<String, Integer>();
		mMapSubCtrl.put("ZDJSBAR", UIViewDef.UIVIEW_CONTRL_HQZDJSBAR);						//涨跌家数条
		mMapSubCtrl.put("DPYDBAR", UIViewDef.UIVIEW_CONTRL_HQDPYDBAR);						//大盘异动耀
		mMapSubCtrl.put("HYZLJLR", UIViewDef.UIVIEW_CONTRL_HQZLJLRBAR);						//行业资零净流入
		mMapSubCtrl.put("ZLJKBAR", UIViewDef.UIVIEW_CONTRL_HQZLJKBAR);						//主力监控条
		mMapSubCtrl.put("INTERVALBAR", UIViewDef.UIVIEW_CONTRL_INTERVALBAR);					//区间统计条
		mMapSubCtrl.put("GZ_XGRLBAR", UIViewDef.UIVIEW_CONTRL_GZXGBAR);					//个股人气榜
	}

	public View InitView() {
		if (mItemInfo == null || mMapSubCtrl == null) {
			return null;
		}
		//get ctrl id by register map
		if (mItemInfo.mstrRunTag == null) {
			return null;
		}
		Integer integer = mMapSubCtrl.get(mItemInfo.mstrRunTag);
		if (integer == null) {
			return null;
		}
		tdxHqContrlView view = UIViewManage.CreateHqContrlView(mContext, integer, null);		//创建
		if (view == null) {
			return null;
		}
		// The owner view is not null-checked here, so the constructor needs a non-null owner; its
		// native pointer is passed to InitControl.
		long l = mOwnerView.GetNativeViewPtr();
		view.SetTdxItemInfo(mItemInfo);                     //初始化item
		view.InitControl(0, l, tdxAppFuncs.getInstance().GetHandler(), mContext, mOwnerView);
		// The caller gets the view that GetAddView returns, not the control object itself.
		return view.GetAddView();
	}

}
