/*
 * Keeps the page navigation state: a stack of opened views, the current view, one sub view held
 * outside the stack, and the top and bottom bars. CreateUIView either reuses a view cached in
 * tdxFrameCfgV3 under the bundle's tdxItemInfo string or builds a new one, then places it by show
 * style, deactivating and exiting the views it displaces. GetBackUIView pops back toward the
 * bottom of the stack, and TestGetBackUIView runs the same checks without changing anything. Exit,
 * ResetColoSet and onTdxLayout walk the shared web view map or the stack to release, recolor or
 * lay out the views. RegisterClass is static, so the ID-to-class table is filled apart from any
 * instance.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;

import com.syvitix.Android.UIJyWebview;
import com.syvitix.Android.sdxUIWebview;
import com.syvitix.DialogView.MsgDialog;
import com.syvitix.DialogView.tdxListChoiceDialog;
import com.syvitix.FrameCfg.tdxFrameCfg;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.View.UIAdvancedOptions;
import com.syvitix.View.UIInitView;
import com.syvitix.View.UIIntroView;
import com.syvitix.View.UIResetQsIDView;
import com.syvitix.View.UITdxFixTabEditView;
import com.syvitix.View.UITdxFrameSecView;
import com.syvitix.View.UITdxZdyGuideView;
import com.syvitix.View.UITdxZdyGuideView_SCPM;
import com.syvitix.View.UITdxZdyListView;
import com.syvitix.View.UITdxZdyTabEditView;
import com.syvitix.View.UIUploadLogView;
import com.syvitix.View.UIVersionInfoView;
import com.syvitix.View.UIZdyWebView;
import com.syvitix.View.UIZxingPcLogin;
import com.syvitix.View.UIZxingWarnIng;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.tdxSubscribe.tdxMakeDeal;
import com.syvitix.tdxSubscribe.tdxNews;
import com.syvitix.tdxSubscribe.tdxRemind;
import com.syvitix.tdxUtil.StatusBarUtil;
import com.syvitix.toolbar.UIBottomBar;
import com.syvitix.toolbar.UIPadTopBar;
import com.syvitix.toolbar.UIPhoneTopBar;
import com.syvitix.toolbar.UITopBar;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class UIViewManageReal extends UIViewManage
{
	/**
	 * 存放已打开页面集合
	 */
	protected Stack<UIViewBase> mViewStack = new Stack<UIViewBase>();
	
	/**
	 * 当前页面
	 */
	public UIViewBase mCurView = null;
	/**
	 * 最新创建的子窗口
	 */
	public UIViewBase mSubView = null;
	/**
	 * 首页窗口ID
	 */
	private int mFirstViewId = UIViewDef.UIVIEW_VIEW_ZXGSCSCROLL;
	/**
	 * Set once SetFirstViewId has run; from then on GetFirstViewId returns mFirstViewId as is
	 * instead of recomputing it from configuration.
	 */
	private boolean mbSetFirstViewId = false;
	/**
	 * 当前页面对应的topBar
	 */
	private UITopBar mTopBar = null;
	/**
	 * 当前页面对应的BottomBar
	 */
	private UIBottomBar mBottomBar = null;
	/**
	 * 用于保存页面窗口的动画效果
	 */
	private AnimationController mAnimationController = null;
	/**
	 * Static, so every instance shares it; Exit calls SetUnStatic and ExitView on each non-null
	 * web view in it and then empties it.
	 */
	protected static HashMap<String,UIJyWebview> mWebViewMap = new HashMap<String,UIJyWebview>();
	/**
	 * SDK模式3下以弱引用方式保存的topbar
	 */
	private WeakReference<UITopBar> mUITopBarRef;
	
	/**
	 * On pad style the first view defaults to the pad page, but GetFirstViewId overwrites this
	 * value on its first call unless SetFirstViewId ran before.
	 */
	public UIViewManageReal(Context context)
	{
		mAnimationController = new AnimationController();
		if(tdxAppFuncs.getInstance().IsPadStyle())
		{
			mFirstViewId = UIViewDef.UIVIEW_VIEW_PADPMMAX;
		}
	}
	
	@Override
	public UIViewBase GetCurView()
	{
		return mCurView;
	}
	
	/**
	 * Replaces the current view without touching the stack or deactivating the old view, so
	 * afterwards the stack top and mCurView can differ.
	 */
	@Override
	public void __SetCurView(UIViewBase curView)
	{
		mCurView = curView;
	}
	
	@Override
	public UIViewBase GetSubView()
	{
		return mSubView;
	}
	
	/**
	 * Only drops the sub view reference; unlike the showStyle 5 path of CreateUIView, it calls
	 * neither tdxUnActivity nor ExitView on the old sub view.
	 */
	@Override
	public void InitSubView()
	{
		mSubView = null;
	}

	/**
	 * The frame config cache is released whenever tdxFrameCfgV3 has an instance, while
	 * ExitCacheView runs only outside OEM mode.
	 */
	@Override
	public void Exit()
	{
		for (Map.Entry<String,UIJyWebview> tmpEntry : mWebViewMap.entrySet())
		{
			String key = tmpEntry.getKey();
			UIJyWebview webView = tmpEntry.getValue();
			if(webView != null)
			{
				webView.SetUnStatic();
				webView.ExitView();
			}
		}
		mWebViewMap.clear();
		if(tdxFrameCfgV3.getInstance() != null)
		{
			tdxFrameCfgV3.getInstance().ReleaseCacheView();
		}
		if(!tdxAppFuncs.getInstance().IsOemMode())
		{
			ExitCacheView();
		}
	}
	
	@Override
	public UIViewBase CreateUIView(Context context, int ActivityID, int showStyle, Bundle data)
	{
		UIViewBase pView = null;
		
		// A bundle with ReloadFlag true that targets the view already shown only reloads that
		// view's data and returns null, so nothing is created or pushed.
		if (mCurView != null && data != null && data.getBoolean("ReloadFlag", false) == true)
		{
			if (mCurView.GetViewID() == ActivityID)
			{
				mCurView.ReLoadBundeData(data);
				return null;
			}
		}
		// Asking for the login view while it is already current is ignored and returns null.
		if (mCurView != null && mCurView.GetViewID() == UIViewDef.UIVIEW_JYVIEW_LOGIN && ActivityID == UIViewDef.UIVIEW_JYVIEW_LOGIN)
		{
			return null;
		}
		// The tdxItemInfo string from the bundle is the cache key, both for the lookup here and
		// for SetCacheView below.
		String strItemInfo = "";
		if(data != null)
		{
			strItemInfo = data.getString("tdxItemInfo"); 
		}
		if(tdxFrameCfgV3.getInstance() != null && tdxFrameCfgV3.getInstance().IsCanCacheView(strItemInfo))
		{
			pView = tdxFrameCfgV3.getInstance().GetCacheView(strItemInfo);
			if(pView != null)
			{
				// A view taken from the cache gets ResetFirstActivityFlag, as GetBackUIView does
				// for the view it returns to.
				pView.ResetFirstActivityFlag();
			}
		}
		if(pView == null)
		{
			pView = CreateViewBase(context, ActivityID, data);
		}
		if (pView == null) 
		{
			return pView;
		}
		// The view is stored back under the same key whether it came from the cache or was just
		// created.
		if(tdxFrameCfgV3.getInstance() != null)
		{
			tdxFrameCfgV3.getInstance().SetCacheView(strItemInfo, pView);
		}
		// mViewType records the requested ID; GetViewByType, GetBackUIView and the init-view check
		// below all compare against it.
		pView.mViewType = ActivityID;
		if(mBottomBar != null)
		{
			mBottomBar.SetFoucsBtn(ActivityID);
		}
		/**
		 * 窗口模式处理
		 */
		if (showStyle == 5)
		{
			// 子窗口：替换旧的子窗口，不入栈
			if(mSubView != null)
			{
				// The previous sub view is deactivated and exited, and the new one is kept only in
				// mSubView, so the stack and mCurView stay as they were.
				mSubView.tdxUnActivity();
			}
			if(mSubView != null)
			{
				mSubView.ExitView();
			}
			
			mSubView = pView;
			return mSubView;
		} else if (mCurView == null)
		{
			// With no current view, the new view is pushed and becomes current.
			mViewStack.push(pView);
			if(mCurView != null)
			{
				mCurView.tdxUnActivity();
			}
			mCurView = pView;
			return mCurView;
		}
		else if(mCurView.mViewType == UIViewDef.UIVIEW_VIEW_INIT)
		{
			// An init view that is current is always replaced, whatever showStyle asks for:
			// popped, deactivated and exited, so it never stays beneath later pages.
			mViewStack.pop();
			mCurView.tdxUnActivity();
			mCurView.ExitView();
			mViewStack.push(pView);
			mCurView = pView;
			return mCurView;
		}else if (showStyle == 4)
		{
			// 关闭栈中所有页面后再打开
			if(tdxAppFuncs.getInstance().IsPhoneStyle())
			{
				// The current view is popped first only when it is on top, so the loop does not
				// handle it twice. Example: stack [A,B,C] with C current pops C, the loop exits C
				// and takes B, exits B and takes A, then A is exited after the loop and the stack
				// ends as [N].
				if (!mViewStack.empty() && mViewStack.peek() == mCurView)
				{
					mViewStack.pop();
				}
				while ((!mViewStack.empty()))
				{
					mCurView.tdxUnActivity();
					if(IsCanExitView())
					{
						mCurView.ExitView();
					}else
					{
						mCurView.vitualExitView();
					}
					mCurView = mViewStack.pop();
				}
				
				if (mCurView != null)
				{
					mCurView.tdxUnActivity();
					if(IsCanExitView())
					{
						mCurView.ExitView();
					}else
					{
						mCurView.vitualExitView();
					}
				}
				mViewStack.push(pView);
				mCurView = pView;
				return mCurView;
			}else
			{
				// Same teardown as the phone branch, except that the new view is pushed before the
				// last view is exited.
				if (!mViewStack.empty() && mViewStack.peek() == mCurView)
				{
					mViewStack.pop();
				}
				while ((!mViewStack.isEmpty()))
				{
					mCurView.tdxUnActivity();
					if(IsCanExitView())
					{
						mCurView.ExitView();
					}else
					{
						mCurView.vitualExitView();
					}
					mCurView = mViewStack.pop();
				}
				mViewStack.push(pView);
				if (mCurView != null)
				{
					mCurView.tdxUnActivity();
					if(IsCanExitView())
					{
						mCurView.ExitView();
					}else
					{
						mCurView.vitualExitView();
					}
				}
				mCurView = pView;
				return mCurView;
			}
			
		}else if(showStyle == 1)
		{
			// 替换当前页面
			mViewStack.pop();
			// Style 1 pops the top entry and puts the new view at the same depth; a view that
			// cannot be exited is only deactivated, with no virtual exit.
			mCurView.tdxUnActivity();
			if(IsCanExitView())
			{
				mCurView.ExitView();
			}
			mViewStack.push(pView);
			mCurView = pView;
			return mCurView;
		}else
		{
			// 互斥标志相同时替换当前页面
			String strCurMutexFlag = mCurView.GetMutexFlag();
			// Views that share a non-empty MutexFlag replace each other instead of stacking, e.g.
			// current flag "quote" and bundle flag "quote" leads to a replace; a different or
			// missing flag falls through to a normal push.
			if (strCurMutexFlag != null && !strCurMutexFlag.isEmpty())
			{
				String strMutexFlag = data != null ? data.getString("MutexFlag") : null;
				if(strMutexFlag != null && !strMutexFlag.isEmpty() && strMutexFlag.equals(strCurMutexFlag))
				{
					mViewStack.pop();
					mCurView.tdxUnActivity();
					if(IsCanExitView())
					{
						mCurView.ExitView();
					}
					mViewStack.push(pView);
					mCurView = pView;
					return mCurView;
				}
			}
		}
		// Default path: the new view goes on top, and the previous current view is deactivated but
		// stays in the stack.
		mViewStack.push(pView);
		if(mCurView != null)
		{
			mCurView.tdxUnActivity();
		}
		mCurView = pView;
		return mCurView;
	}
	
	/**
	 * Judges mCurView, not a view passed in: resident views and views held in the frame cache are
	 * not destroyed, and callers then use vitualExitView or skip exiting.
	 */
	private boolean IsCanExitView()
	{
		//如果是常驻的视图，那么不能退出
		if(IsResidentView(mCurView))
		{
			return false; 
		}
		if(tdxFrameCfgV3.getInstance() != null && tdxFrameCfgV3.getInstance().IsCacheView(mCurView))
		{
			//缓存中的页面不能退出
			return false; 
		}
		return true;
	}
	
	/**
	 * Returns 2 when there is nothing to go back to (no current view, an init view current, an
	 * empty stack, or the current view at the bottom) and 3 when the top was popped and the view
	 * beneath became current. Example: stack [A,B] with B current pops and exits B, makes A
	 * current and returns 3; a second call finds A at index 0 and returns 2.
	 */
	@Override
	public int GetBackUIView()
	{
		int nActionId;
		if (mCurView == null)
		{
			nActionId = 2;
		}else if (mCurView.mViewType == UIViewDef.UIVIEW_VIEW_INIT)
		{	
			nActionId = 2;
		}else if (mViewStack.isEmpty())
		{	
			nActionId = 2;
		}
		else if (mViewStack.indexOf(mCurView) == 0)
		{	
			nActionId = 2;
		}
		else
		{
			UIViewBase curView = mViewStack.pop();
			if (curView != null)
			{
				curView.tdxUnActivity();
				if(IsCanExitView())
				{
					curView.ExitView();
				}else
				{
					curView.vitualExitView();
				}
			}			
			if (mViewStack.isEmpty())
			{
				nActionId = 2;
			}else
			{
				mCurView = mViewStack.lastElement();
				mCurView.ResetFirstActivityFlag();
				nActionId = 3;
			} 
		}
		return nActionId;
	}
	
	/**
	 * Runs the same guard checks as GetBackUIView but never pops, deactivates or exits a view.
	 */
	@Override
	public int TestGetBackUIView()
	{
		int nActionId;
		if (mCurView == null)
		{
			nActionId = 2;
		}else if (mCurView.mViewType == UIViewDef.UIVIEW_VIEW_INIT)
		{	
			nActionId = 2;
		}else if (mViewStack.isEmpty())
		{	
			nActionId = 2;
		}
		else if (mViewStack.indexOf(mCurView) == 0)
		{	
			nActionId = 2;
		}
		else
		{
			if (mViewStack.isEmpty())
			{
				nActionId = 2;
			}else
			{
				nActionId = 3;
			} 
		}
		return nActionId;
	}

	/**
	 * Binds each view ID to its class through the inherited RegisterClass; UIVIEW_VIEW_JYWEBVIEW
	 * and UIVIEW_WEBVIEW_WO both map to UIJyWebview.
	 */
	public static void RegisterClass()
	{
        RegisterClass(UIViewDef.UIVIEW_DIALOG_MESSAGE,  MsgDialog.class);
        RegisterClass(UIViewDef.UIVIEW_DIALOG_LISTVIEW,  tdxListChoiceDialog.class);
        RegisterClass(UIViewDef.UIVIEW_VIEW_INIT,  UIInitView.class);
        RegisterClass(UIViewDef.UIVIEW_VIEW_JYWEBVIEW,  UIJyWebview.class);
        RegisterClass(UIViewDef.UIVIEW_VIEW_FRAMEWEB, UIZdyWebView.class);
        RegisterClass(UIViewDef.UIVIEW_WEBVIEW_WO,UIJyWebview.class);
        RegisterClass(UIViewDef.UIVIEW_VIEW_SDXJYWEBVIEW, 		sdxUIWebview.class);
        RegisterClass(UIViewDef.UIVIEW_VIEW_ZDYLISTVIEW,UITdxZdyListView.class);
        RegisterClass(UIViewDef.UIVIEW_VIEW_ZDYTABVIEW,UITdxZdyGuideView.class);
        RegisterClass(UIViewDef.UIVIEW_VIEW_ZDYTABVIEW_SCPM,UITdxZdyGuideView_SCPM.class);
        RegisterClass(UIViewDef.UIVIEW_VIEW_ZDYFRAMESECVIEW,UITdxFrameSecView.class);
        RegisterClass(UIViewDef.UIVIEW_VIEW_ZDYTABEDITVIEW,UITdxZdyTabEditView.class);
        RegisterClass(UIViewDef.UIVIEW_VIEW_FIXEDITVIEW,UITdxFixTabEditView.class);
        RegisterClass(UIViewDef.UIVIEW_VIEW_RESETQSIDVIEW,UIResetQsIDView.class);
        RegisterClass(UIViewDef.UIVIEW_VIEW_DYNEWS,tdxNews.class);
        RegisterClass(UIViewDef.UIVIEW_VIEW_DYREMIND,tdxRemind.class);
        RegisterClass(UIViewDef.UIVIEW_VIEW_DYMAKEDEAL,tdxMakeDeal.class);
        RegisterClass(UIViewDef.UIVIEW_VIEW_INTROVIEW,UIIntroView.class);
        RegisterClass(UIViewDef.UIVIEW_VIEW_ZXINGWARNING,UIZxingWarnIng.class);
        RegisterClass(UIViewDef.UIVIEW_VIEW_ZXINGPCLOGIN,UIZxingPcLogin.class);
        RegisterClass(UIViewDef.UIVIEW_VIEW_VERSIONINFO,UIVersionInfoView.class);
        RegisterClass(UIViewDef.UIVIEW_VIEW_GJXX,UIAdvancedOptions.class);
        RegisterClass(UIViewDef.UIVIEW_VIEW_FKWS,UIUploadLogView.class);

    }
	
	/**
	 * Looks the key up as a configured item; if none is found the key is parsed as a numeric
	 * screen ID, e.g. "123" creates view 123, while a non-numeric key yields null. A found item
	 * goes through tdxZdyListViewClickProcess, whose listener sends every view it asks for back to
	 * UIViewManage.OemCreateViewBase by ID.
	 */
	public static UIViewBase OemCreateViewBase(final Context context, String strItemInfo,Bundle data)
	{
		if(strItemInfo == null)
		{
			return null;
		}
		tdxItemInfo iteminfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(strItemInfo);
		if(iteminfo == null)
		{
			// 未找到配置项时按窗口ID创建
			try
			{
				int nScreenId = Integer.parseInt(strItemInfo);
				return OemCreateViewBase(context,nScreenId,data);
			}catch (Exception e) 
			{
			}
			return null;
		}
		tdxZdyListViewClickProcess zdyListClickProcess = new tdxZdyListViewClickProcess(context);
		ITdxItemClickInterface.OnOemCreateViewListener listener = new ITdxItemClickInterface.OnOemCreateViewListener() { 
			@Override
			public UIViewBase onCreateView(int ActivityID,Bundle b) 
			{
				return UIViewManage.OemCreateViewBase(context,ActivityID,b);
			}
		};
		zdyListClickProcess.SetOnOemCreateViewListener(listener);
		return zdyListClickProcess.onOemClickZdyListItem(iteminfo, data);
	}

	/**
	 * Replaces mTopBar without exiting the previous bar, unlike SetTopBar, and returns the View
	 * produced by InitView.
	 */
	@Override
	public View CreateTopBar(Context context,Handler handler) 	 
	{
		if(tdxAppFuncs.getInstance().IsPadStyle())
		{
			mTopBar = new UIPadTopBar(context,handler);
			mTopBar.mViewType = UIViewDef.UIVIEW_VIEW_PADTOBBAR;
		}else
		{
			mTopBar = new UIPhoneTopBar(context,handler);
			mTopBar.mViewType = UIViewDef.UIVIEW_TOPBAR;
		}
		return mTopBar.InitView(handler,context);
	}

	@Override
	public void SetTopBar(UITopBar topBar) 
	{
		// The old bar is exited only when a different bar replaces it, so setting the same bar
		// again keeps it alive.
		if(mTopBar != null && (mTopBar != topBar))
		{
			mTopBar.ExitView();
		}
		mTopBar = topBar;
	}

	/**
	 * Fallback order: the bar this manager holds, then the current view's bar, then in SDK mode 3
	 * the last current-view bar kept by weak reference, which gives null once that bar has been
	 * collected.
	 */
	@Override
	public UITopBar GetTopBar() 
	{
		if(mTopBar != null)
		{
			return mTopBar;
		}
		if(mCurView != null)
		{
			UITopBar topbar = mCurView.GetUITopBar();
			if(topbar != null )
			{
				if( tdxAppFuncs.getInstance().GetTdxAndroidCore().GetSDKMode() == 3)
				{
					mUITopBarRef=new WeakReference<UITopBar>(topbar);
				}
				return mCurView.GetUITopBar();
			}
		}
		if(tdxAppFuncs.getInstance().GetTdxAndroidCore().GetSDKMode() == 3)
		{
			if(mUITopBarRef != null && mUITopBarRef.get() != null)
			{
				return mUITopBarRef.get();
			}
		}
		return null;
	}
	
	@Override
	public void SetBottomBar(UIBottomBar bottomBar) 
	{
		if(mBottomBar != null && (mBottomBar != bottomBar))
		{
			mBottomBar.ExitView();
		}
		mBottomBar = bottomBar;
	}
	
	@Override
	public UIBottomBar GetBottomBar() 
	{
		return mBottomBar;
	}

	@Override
	public int OnViewNotify(Message msg) 
	{
		if (msg == null)
		{
			return 0;
		}
		// Only this message code is routed. The view type is arg1 with its low 16 bits cleared and
		// the remainder is passed on: arg1 0x00030005 gives type 0x30000 and sends 5 to the first
		// stacked view of that type. Any other code is ignored, and 0 is returned in every case.
		if( msg.what == 1342177283)
		{
			// 高16位为窗口类型，低16位转给对应窗口
			int nVeiwType = (msg.arg1)/(0X10000)*(0X10000);
			UIViewBase pView = GetViewByType(nVeiwType);
			if(pView != null)
			{
				pView.SendNotify(1342177283,msg.arg1-nVeiwType,msg.arg2,0);
			}
		}
		return 0;
	}

	/**
	 * Scans from the bottom of the stack, so when several views match, the oldest wins; the sub
	 * view is never searched.
	 */
	@Override
	public UIViewBase GetViewByType(int viewtype) 
	{
		UIViewBase curView = null;
		int nSize = mViewStack.size();
		for (int i = 0; i < nSize; ++i)
		{
			curView = mViewStack.elementAt(i);
			if (curView.mViewType ==  viewtype)
			{
				return curView;
			}
		}
		return null;
	}

	/**
	 * Unless fixed by SetFirstViewId, each call resolves the ID from configuration: the first
	 * tdxFrameCfgV3 item's create ID, else the legacy main bar's first button, whose URL is also
	 * written into info as webpage and whose function URI maps to an ID; otherwise
	 * UIVIEW_VIEW_ZXGSCSCROLL.
	 */
	@Override
	public int GetFirstViewId(Bundle info) 
	{
		if (mbSetFirstViewId)
		{
			return mFirstViewId;
		}
		mFirstViewId = UIViewDef.UIVIEW_VIEW_ZXGSCSCROLL;
		if(tdxFrameCfgV3.getInstance() != null)
		{
			tdxItemInfo fisrtItem = tdxFrameCfgV3.getInstance().GetFisrtItem();
			if(fisrtItem != null)
			{
				mFirstViewId = fisrtItem.GetCreateViewID(info);
				return mFirstViewId;
			}
		}
		if(tdxFrameCfg.mTdxMainBarInfo != null)
		{
			tdxFrameCfg.tdxMainBarButton mainBtnInfo = tdxFrameCfg.mTdxMainBarInfo.FindBtnById(tdxFrameCfg.mTdxMainBarInfo.mFirstId);
			if (info != null)
			{
				info.putString("webpage", mainBtnInfo.mstrUrl);
			}
			Integer pID = tdxFrameCfg.mMapMainBarFuncId.get(mainBtnInfo.mstrFuncURI);
			if (pID != null)
			{
				mFirstViewId = pID;
			}
		}
		return mFirstViewId;
	}

	@Override
	public void SetFirstViewId(int nViewId) 
	{
		mbSetFirstViewId = true;
		mFirstViewId = nViewId;
	}

	@Override
	public void ResetFrameCacheView() 
	{
		tdxFrameCfgV3.getInstance().ReleaseCacheView(mViewStack);
	}

	/**
	 * Skipped entirely in SDK mode 3; otherwise the frame cache is released against the stack
	 * before every stacked view recolors itself.
	 */
	@Override
	public void ResetColoSet() 
	{
		if( tdxAppFuncs.getInstance().GetTdxAndroidCore().GetSDKMode() == 3)
		{
			return ;
		}
		ResetFrameCacheView();
		for (int i = 0; i < ( mViewStack).size(); ++i)
		{
			UIViewBase curView = mViewStack.elementAt(i);
			if (curView != null)
			{
				curView.ResetColorSet();;
			}
		}
		
		
		int nCTMode = tdxAppFuncs.getInstance().GetQsCfgIntFrame("USECJMODE",1);
		int nNaviBarMode = tdxAppFuncs.getInstance().GetQsCfgIntFrame("NAVIGATIONBAR",0);
		int nStatusTonBarMode = tdxAppFuncs.getInstance().GetQsCfgIntFrame("STATUSTIONBAR",0);
		// Bar coloring needs USECJMODE above 0; for the navigation and status bars, mode 0 uses
		// the top bar BackColor, mode 2 a dedicated color, and any other mode leaves that bar
		// untouched.
		if(nCTMode > 0)
		{
			if (Build.VERSION.SDK_INT >= 21) 
			{//5.0或以上提供开发接口
				Window window = tdxAppFuncs.getInstance().getWindow();
				if(window != null)
				{
					if(nNaviBarMode == 0)
					{
						window.setNavigationBarColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));
					}else if(nNaviBarMode == 2)
					{
						window.setNavigationBarColor(tdxColorSetV2.getInstance().GetTopBarColor("NavigationBarColor"));
					}
					if(nStatusTonBarMode == 0)
					{
						window.setStatusBarColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));						
					}else if(nStatusTonBarMode == 2)
					{
						window.setStatusBarColor(tdxColorSetV2.getInstance().GetTopBarColor("StatusBarColor"));
					}
				}
			}
			// The drawer layout status color is applied on every API level whenever USECJMODE is
			// positive, not only from API 21.
			StatusBarUtil.setColorForDrawerLayout(tdxAppFuncs.getInstance().getMainActivity(), tdxFWRootView.getInstance().GetSlidingMenu(),
					tdxColorSetV2.getInstance().GetTopBarColor("BackColor"), 0);
		}
	}

	/**
	 * Forwards the bounds to every stacked view, then lets tdxFrameCfgV3 lay out with the stack;
	 * the sub view gets no call here.
	 */
	@Override
	public void onTdxLayout(boolean changed, int l, int t, int r, int b) 
	{
		if(mViewStack == null)
		{
			return;
		}
		for (int i = 0; i < ( mViewStack).size(); ++i)
		{
			UIViewBase curView = mViewStack.elementAt(i);
			if (curView != null)
			{
				curView.onTdxLayout(changed, l, t, r, b);
			}
		}
		tdxFrameCfgV3.getInstance().onTdxLayout(changed,l,t,r,b,mViewStack);
	}
	
	
}
