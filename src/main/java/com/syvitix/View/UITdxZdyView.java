/*
 * Builds the page view for one entry of a tab menu and tears such pages down again. CreateZdyView
 * picks entry No from listMenus and writes its ID, plus its run tag for URL-type entries, into a
 * Bundle. It then asks UIViewManage for a view type chosen by the entry's kind, registers that
 * view as a child of the tab parent and initializes or resets it. It activates the view only if it
 * is the active page, and returns its show view tagged with the UIViewBase. DestroyViewPagerItem
 * reads that tag back to remove and exit the view. When there is no usable entry or no view can be
 * created, the caller gets an error label instead.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.syvitix.Android.UIJyWebview;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.FrameCfg.tdxFrameCfg;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.tdxTextView;

import java.util.ArrayList;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class UITdxZdyView extends UIViewBase {
	public UITdxZdyView(Context Context) {
		super(Context);
	}

	/**
	 * With no item info the bottom bar is shown, while HasTopBar defaults to hiding the top bar.
	 */
	public boolean HasBottomBar() {
		if (mTdxBaseItemInfo != null) {
			return mTdxBaseItemInfo.HasBottomBar();
		}
		return true;
	}

	public boolean HasTopBar() {
		if (mTdxBaseItemInfo != null) {
			return mTdxBaseItemInfo.HasTopBar();
		}
		return false;
	}

	/**
	 * 创建菜单对应的自定义视图
	 * */
	public static View CreateZdyView(UIViewBase TabParentView, Context Context,
									 tdxItemInfo itemInfo, ArrayList<tdxItemInfo> listMenus, int No,
									 int ActiveNo, Bundle bunde) {
		// An empty menu or an index at or past the end yields the error label instead of a view.
		if ((itemInfo == null && listMenus == null) || listMenus.size() == 0
				|| No >= listMenus.size())
			return CreateNoDefiew(Context);
		tdxItemInfo Item = listMenus.get(No);
		if (Item == null) {
			return CreateNoDefiew(Context);
		}
		if (bunde == null)
			bunde = new Bundle();
		// The entry ID goes into the bundle under "tdxItemInfo" so the created view receives which
		// menu entry it belongs to.
		bunde.putString("tdxItemInfo", Item.mstrID);
		// The "webpage" key is what UIUploadLogView.setBundleData later reads as its URL. It is
		// set only for local, Jy, GG, net and Weex entries.
		if (Item.IsLocalUrl() || Item.IsJyUrl() || Item.IsGGUrl()
				|| Item.IsNetUrl() || Item.IsWeexType()) {
			bunde.putString("webpage", Item.mstrRunTag);
		}

		// The branches are tested in order: tab view, layout view, native function, net URL, local
		// URL, Jy URL, then the OEM fallback. An entry matching several predicates takes the first
		// match.
		if (Item.IsZdyTabView()) {
			String FirstItemNo = Item.getRunParamValue("FirstItem");
			if (FirstItemNo != null && !FirstItemNo.isEmpty()) {
				bunde.putString("TabFirstNo", FirstItemNo);
			}
			UIViewBase vbView = null;
			vbView = UIViewManage.CreateViewBase(Context, UIViewDef.UIVIEW_VIEW_ZDYTABVIEW, bunde);
			if (vbView == null) {
				return CreateNoDefiew(Context);
			}
			if (TabParentView != null) {
				TabParentView.RegistChildView(vbView);
			}
			// The bundle is applied before InitView so the view has its data while building. A
			// view that reports itself already initialized is only reset with InitState instead of
			// being built again.
			vbView.setBundleData(bunde);
			if (!vbView.IsInitialized()) {
				// Tagging the built View with its UIViewBase is what lets DestroyViewPagerItem
				// find the owner from the bare View.
				vbView.InitView(
						tdxAppFuncs.getInstance().GetHandler(),
						Context).setTag(vbView);
			} else {
				vbView.InitState();
			}

			// Only the page whose index equals ActiveNo gets tdxActivity. The others are built but
			// left inactive.
			if (ActiveNo == No) {
				vbView.tdxActivity();
			}
			return vbView.GetShowView();
		} else if (Item.IsZdyViewLayoutView()) {
			UIViewBase vbView = null;
			// Jy list entries use the separate Jy list view ID. All other layout entries use the
			// plain list view.
			int nViewID = Item.IsJyList() ? UIViewDef.UIVIEW_VIEW_ZDYLISTVIEW_JY : UIViewDef.UIVIEW_VIEW_ZDYLISTVIEW;
			vbView = UIViewManage.CreateViewBase(Context, nViewID, bunde);
			if (vbView == null) {
				return CreateNoDefiew(Context);
			}

			if (TabParentView != null) {
				TabParentView.RegistChildView(vbView);
			}

			vbView.setBundleData(bunde);
			if (!vbView.IsInitialized()) {
				vbView.InitView(
						tdxAppFuncs.getInstance().GetHandler(),
						Context).setTag(vbView);
			} else {
				vbView.InitState();
			}

			if (ActiveNo == No) {
				vbView.tdxActivity();
			}
			return vbView.GetShowView();

		} else {
			if (Item.IsNativeFunc()) {
				UIViewBase RetView = null;
				// The run tag is mapped to a view ID through mMapMainBarFuncId. An unmapped tag
				// gives the error label. The view is created without a bundle, and the bundle is
				// applied afterwards with setBundleData.
				Integer value = tdxFrameCfg.mMapMainBarFuncId.get(Item.mstrRunTag);
				if (value == null)
					return CreateNoDefiew(Context);
				RetView = UIViewManage.CreateViewBase(Context, value, null);
				if (RetView == null)
					return CreateNoDefiew(Context);
				if (TabParentView != null) {
					TabParentView.RegistChildView(RetView);
				}
				RetView.mViewType = value;
				RetView.setBundleData(bunde);
				if (!RetView.IsInitialized()) {
					RetView.InitView(
							tdxAppFuncs.getInstance().GetHandler(),
							Context).setTag(RetView);
				} else {
					RetView.InitState();
				}
				if (ActiveNo == No) {
					RetView.tdxActivity();
				}
				return RetView.GetShowView();
			} else if (Item.IsNetUrl()) {
				UIViewBase vbView = UIViewManage.CreateViewBase(Context, UIViewDef.UIVIEW_VIEW_FRAMEWEB, bunde);
				if (vbView == null)
					return CreateNoDefiew(Context);

				if (TabParentView != null) {
					TabParentView.RegistChildView(vbView);
				}

				vbView.setBundleData(bunde);
				if (!vbView.IsInitialized()) {
					vbView.InitView(
							tdxAppFuncs.getInstance().GetHandler(),
							Context).setTag(vbView);
				} else {
					vbView.InitState();
				}

				if (ActiveNo == No) {
					vbView.tdxActivity();
				}
				return vbView.GetShowView();
			} else if (Item.IsLocalUrl()) {
				UIViewBase vbView = UIViewManage.CreateViewBase(Context, UIViewDef.UIVIEW_VIEW_FIND, bunde);
				if (vbView == null)
					return CreateNoDefiew(Context);
				if (TabParentView != null) {
					TabParentView.RegistChildView(vbView);
				}

				vbView.setBundleData(bunde);
				if (!vbView.IsInitialized()) {
					vbView.InitView(
							tdxAppFuncs.getInstance().GetHandler(),
							Context).setTag(vbView);
				} else {
					vbView.InitState();
				}

				if (ActiveNo == No) {
					vbView.tdxActivity();
				}
				return vbView.GetShowView();
			} else if (Item.IsJyUrl()) {
				// The Jy web view is created with a null bundle and gets its data through
				// setBundleData after "IsRefresh" is added. Unlike the other branches,
				// registration happens only after the URL is set.
				UIViewBase vbView = UIViewManage.CreateViewBase(Context, UIViewDef.UIVIEW_VIEW_JYWEBVIEW, null);
				if (vbView == null)
					return CreateNoDefiew(Context);

				bunde.putString("IsRefresh", Item.getRunParamValue("IsRefresh"));//是否刷新webview
				vbView.setBundleData(bunde);

				vbView.mViewType = UIViewDef.UIVIEW_VIEW_JYWEBVIEW;
				if (vbView instanceof UIJyWebview) {
					UIJyWebview JyWebV = ((UIJyWebview) vbView);
					JyWebV.SetLoadUrlLaterFlag(true);
					JyWebV.SetUrl("file:///" + tdxAndroidCore.GetUserPath()
							+ "webApp/app/" + Item.mstrRunTag);
				}
				if (TabParentView != null) {
					TabParentView.RegistChildView(vbView);
				}
				if (!vbView.IsInitialized()) {
					vbView.InitView(
							tdxAppFuncs.getInstance().GetHandler(),
							Context).setTag(vbView);
				} else {
					vbView.InitState();
				}

				if (ActiveNo == No) {
					vbView.tdxActivity();
				}
				return vbView.GetShowView();
			}
			else {
				// For any other entry, the view is created by entry ID. This branch neither
				// registers it with the parent nor calls InitView. It still sets the tag so the
				// destroy path works.
				UIViewBase vbView = UIViewManage.OemCreateViewBase(Context, Item.mstrID, bunde);
				if (vbView != null) {
					if (ActiveNo == No) {
						vbView.tdxActivity();
					}
					vbView.GetShowView().setTag(vbView);
					return vbView.GetShowView();
				} else {
					return CreateNoDefiew(Context);
				}
			}
		}
	}

	protected void DestroyViewPagerItem(Object object) {
		// Objects that are not Views, or whose tag is not a UIViewBase, are ignored.
		if (object == null || !(object instanceof View)) {
			return;
		}

		Object tag = ((View)object).getTag();
		if(tag == null || !(tag instanceof UIViewBase)){
			return;
		}

		UIViewBase cViewBase = (UIViewBase)tag;
		RemoveChildView(cViewBase);
		//常驻view走虚脱销毁流程
		if(tdxAppFuncs.getInstance().GetViewManage().IsResidentView(cViewBase)){
			cViewBase.vitualExitView();
		}else {
			cViewBase.ExitView();
		}
	}

	/**
	 * The fallback label shown whenever a page cannot be resolved or created.
	 */
	protected static View CreateNoDefiew(Context Context) {
		tdxTextView  Label = new tdxTextView(Context, 1);
		Label.setText("解析错误！");
		return Label;
	}

}
