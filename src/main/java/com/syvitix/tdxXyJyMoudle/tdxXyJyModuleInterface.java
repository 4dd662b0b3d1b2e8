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

/**
 * Registers this module's view classes with the UI view manager and maps main-bar function names
 * to those view IDs.
 */
public class tdxXyJyModuleInterface implements tdxModuleInterface{
	private Context mContext = null;
	private ITdxAppCoreInterface mTdxAppCoreIn = null;
	
	@Override
	public void tdxModuleInit(ITdxAppCoreInterface appCoreIn,
			Context cxt) {
		mContext = cxt;
		mTdxAppCoreIn = appCoreIn;
		// Registration under "tdxXYModule" happens before any class registration, so the module is
		// reachable by name while its views are being set up.
		tdxAppFuncs.getInstance().RegiterModuleInterface("tdxXYModule", this);
		//开始注册类
		UIViewManage.RegisterClass(1342308352, V2JyWtView2Xy.class);
		UIViewManage.RegisterClass(1370488832, UIJyShzqchView.class);
		// The same view class serves several IDs; 1376780288 and 1376845824 are the targets of the
		// buy-side and sell-side main-bar entries below.
		UIViewManage.RegisterClass(1376780288, V2JyWtView2Xy.class);
		UIViewManage.RegisterClass(1376845824, V2JyWtView2Xy.class);
		UIViewManage.RegisterClass(1343094784, V2JyXyMqhkView.class);
		UIViewManage.RegisterClass(1343160320, V2JyXyXjhkView.class);
		UIViewManage.RegisterClass(1343029248, V2JyXyMqhqView.class);
		UIViewManage.RegisterClass(1343225856, V2JyXyXqhqView.class);
		UIViewManage.RegisterClass(1380384768, V4JyXyWtView.class);
		UIViewManage.RegisterClass(1380450304, V4JyXyWtView.class);
		UIViewManage.RegisterClass(1380515840, V4JyXyMqhkView.class);
		UIViewManage.RegisterClass(1380974592, V4JyXyMqhqView.class);
		
		// Each main-bar name must map to an ID registered above, or the frame has no view class
		// for it. Several names share one ID; for example, TM_DBPMR, TM_RZMR and TM_ZXRZMR all
		// open 1376780288.
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_DBPMR", 1376780288);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_DBPMC", 1376845824);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_RZMR", 1376780288);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_RQMC", 1376845824);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_ZXRZMR", 1376780288);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_ZXRQMC", 1376845824);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_MQHK", 1343094784);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_XJHK", 1343160320);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_MQHQ", 1343029248);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_XQHQ", 1343225856);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_ZXMQHK", 1343094784);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_ZXXJHK", 1343160320);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_ZXMQHQ", 1343029248);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_ZXXQHQ", 1343225856);
		
		// The _V4 names point at the V4 view IDs registered above, parallel to the V2/V3 set.
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_DBPMR_V4", 1380384768);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_DBPMC_V4", 1380450304);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_RZMR_V4", 1380384768);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_RQMC_V4", 1380450304);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_ZXRZMR_V4", 1380384768);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_ZXRQMC_V4", 1380450304);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_MQHK_V4", 1380515840);
		tdxFrameCfg.RegisterMainBarNativeFunc("TM_MQHQ_V4", 1380974592);
	}
	/**
	 * 模块退出函数
	 * @param cxt：模块上下文信息
	 */
	@Override
	public void tdxModuleExit(Context cxt) {
		
	}
	
	@Override
	public String tdxSetModuleActions(Context cxt, String type, final String strParam,
			Object lParam,tdxActionResultListener listener) {
		// A null type is answered with "#NoProcess#" rather than null, and the same answer is
		// given after handling CopyFileFinish.
		if ( type == null ){
			return "#NoProcess#";
		}
		if ( type.equalsIgnoreCase("CopyFileFinish") ){
			// The stored context is replaced by the main activity only when one exists; otherwise
			// the context from init is kept.
			if ( mTdxAppCoreIn.getMainActivity() != null )
				mContext = mTdxAppCoreIn.getMainActivity();
			return "#NoProcess#";
		} 
		// Any type other than CopyFileFinish returns null.
		return null;
	}
	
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
