/*
 * Registers this module with the app core under the key "tdxXYModule", maps view IDs to view
 * classes, and maps main-bar function names onto those IDs, all inside tdxModuleInit.
 * tdxModuleInit must run before tdxSetModuleActions, because that method dereferences the core
 * interface it stores. Action handling reacts only to "CopyFileFinish", switching the stored
 * context to the main activity when one exists. The query, interface and web-call hooks all return
 * null.
 */
package com.syvitix.tdxXyJyMoudle;

import android.content.Context;

import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.FrameCfg.tdxFrameCfg;
import com.syvitix.JyViewV3.V2JyWtView2Xy;
import com.syvitix.JyViewV3.V2JyXyMqhkView;
import com.syvitix.JyViewV3.V2JyXyMqhqView;
import com.syvitix.JyViewV3.V2JyXyXjhkView;
import com.syvitix.JyViewV3.V2JyXyXqhqView;
import com.syvitix.JyViewV4.V4JyXyMqhkView;
import com.syvitix.JyViewV4.V4JyXyMqhqView;
import com.syvitix.JyViewV4.V4JyXyWtView;
import com.syvitix.jyView.UIJyShzqchView;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class tdxXyJyModuleInterface implements tdxModuleInterface{
	private Context mContext = null;
	private ITdxAppCoreInterface mTdxAppCoreIn = null;
	
	@Override
	public void tdxModuleInit(ITdxAppCoreInterface appCoreIn,
			Context cxt) {
		// Both values are kept for tdxSetModuleActions, which reads mTdxAppCoreIn and may replace
		// mContext.
		mContext = cxt;
		mTdxAppCoreIn = appCoreIn;
		// Hands this instance to tdxAppFuncs under the key "tdxXYModule" before any view classes
		// are registered.
		tdxAppFuncs.getInstance().RegiterModuleInterface("tdxXYModule", this);
		//开始注册类
		UIViewManage.RegisterClass(UIViewDef.UIVIEW_JYVIEW_WTJY, V2JyWtView2Xy.class);
		UIViewManage.RegisterClass(UIViewDef.UIVIEW_JYVIEW_XYCH, UIJyShzqchView.class);
		// The same view class serves several IDs; UIVIEW_V2JY_JYWTBUY and UIVIEW_V2JY_JYWTSELL are the targets of the
		// buy-side and sell-side main-bar entries below.
		UIViewManage.RegisterClass(UIViewDef.UIVIEW_V2JY_JYWTBUY, V2JyWtView2Xy.class);
		UIViewManage.RegisterClass(UIViewDef.UIVIEW_V2JY_JYWTSELL, V2JyWtView2Xy.class);
		UIViewManage.RegisterClass(UIViewDef.UIVIEW_JYVIEW_MQHK, V2JyXyMqhkView.class);
		UIViewManage.RegisterClass(UIViewDef.UIVIEW_JYVIEW_XJHK, V2JyXyXjhkView.class);
		UIViewManage.RegisterClass(UIViewDef.UIVIEW_JYVIEW_MQHQ, V2JyXyMqhqView.class);
		UIViewManage.RegisterClass(UIViewDef.UIVIEW_JYVIEW_XQHQ, V2JyXyXqhqView.class);
		// The V4 buy and sell IDs share V4JyXyWtView, in the same way the two earlier IDs share
		// V2JyWtView2Xy.
		UIViewManage.RegisterClass(UIViewDef.UIVIEW_V2JY_XYJYWTBUY_V4, V4JyXyWtView.class);
		UIViewManage.RegisterClass(UIViewDef.UIVIEW_V2JY_XYJYWTSELL_V4, V4JyXyWtView.class);
		UIViewManage.RegisterClass(UIViewDef.UIVIEW_JYVIEW_MQHK_V4, V4JyXyMqhkView.class);
		UIViewManage.RegisterClass(UIViewDef.UIVIEW_JYVIEW_MQHQ_V4, V4JyXyMqhqView.class);
		
		// Each main-bar name must map to an ID registered above, or the frame has no view class
		// for it. Several names share one ID; for example, TM_DBPMR, TM_RZMR and TM_ZXRZMR all
		// open UIVIEW_V2JY_JYWTBUY.
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_DBPMR", UIViewDef.UIVIEW_V2JY_JYWTBUY);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_DBPMC", UIViewDef.UIVIEW_V2JY_JYWTSELL);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_RZMR", UIViewDef.UIVIEW_V2JY_JYWTBUY);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_RQMC", UIViewDef.UIVIEW_V2JY_JYWTSELL);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_ZXRZMR", UIViewDef.UIVIEW_V2JY_JYWTBUY);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_ZXRQMC", UIViewDef.UIVIEW_V2JY_JYWTSELL);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_MQHK", UIViewDef.UIVIEW_JYVIEW_MQHK);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_XJHK", UIViewDef.UIVIEW_JYVIEW_XJHK);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_MQHQ", UIViewDef.UIVIEW_JYVIEW_MQHQ);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_XQHQ", UIViewDef.UIVIEW_JYVIEW_XQHQ);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_ZXMQHK", UIViewDef.UIVIEW_JYVIEW_MQHK);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_ZXXJHK", UIViewDef.UIVIEW_JYVIEW_XJHK);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_ZXMQHQ", UIViewDef.UIVIEW_JYVIEW_MQHQ);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_ZXXQHQ", UIViewDef.UIVIEW_JYVIEW_XQHQ);
		
		// These eight _V4 names map onto the four V4 IDs. For example, TM_RZMR_V4 resolves to
		// UIVIEW_V2JY_XYJYWTBUY_V4, which opens V4JyXyWtView.
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_DBPMR_V4", UIViewDef.UIVIEW_V2JY_XYJYWTBUY_V4);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_DBPMC_V4", UIViewDef.UIVIEW_V2JY_XYJYWTSELL_V4);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_RZMR_V4", UIViewDef.UIVIEW_V2JY_XYJYWTBUY_V4);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_RQMC_V4", UIViewDef.UIVIEW_V2JY_XYJYWTSELL_V4);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_ZXRZMR_V4", UIViewDef.UIVIEW_V2JY_XYJYWTBUY_V4);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_ZXRQMC_V4", UIViewDef.UIVIEW_V2JY_XYJYWTSELL_V4);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_MQHK_V4", UIViewDef.UIVIEW_JYVIEW_MQHK_V4);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_MQHQ_V4", UIViewDef.UIVIEW_JYVIEW_MQHQ_V4);
	}
	/**
	 * 模块退出函数
	 * @param cxt：模块上下文信息
	 */
	@Override
	public void tdxModuleExit(Context cxt) {
		
	}
	
	/**
	 * Returns "#NoProcess#" for a null type and for "CopyFileFinish", and null for every other
	 * type.
	 */
	@Override
	public String tdxSetModuleActions(Context cxt, String type, final String strParam,
			Object lParam,tdxActionResultListener listener) {
		// The null check must come first, because the equalsIgnoreCase call below would throw on a
		// null type.
		if ( type == null ){
			return "#NoProcess#";
		}
		// The match ignores case, so "copyfilefinish" is handled the same way.
		if ( type.equalsIgnoreCase("CopyFileFinish") ){
			// mTdxAppCoreIn is null until tdxModuleInit has run, so this line needs init to have
			// happened first. When there is no main activity, mContext keeps its earlier value.
			if ( mTdxAppCoreIn.getMainActivity() != null )
				mContext = mTdxAppCoreIn.getMainActivity();
			return "#NoProcess#";
		} 
		return null;
	}
	
	/**
	 * No module interface object is exposed, so callers always receive null.
	 */
	@Override
	public Object QueryModuleInterface() {
		return null;
	}


	@Override
	public String tdxQueryModuleInfo(Context cxt, String type,
			String strParam, Object lParam) {
		return null;
	}

	@Override
	public String tdxSetModuleWebCall(Context context, String type,
			String strParam, String userId, String strFromId,
			tdxModeuleWebCallListener WebListener) {
		return null;
	}
}
