/*
 * Application subclass that prepares the app's shared runtime. It sets the crash-handler flag
 * before the base onCreate runs, registers the feature module interfaces with the tdxAppFuncs
 * singleton and then broadcasts "APPCREATED", enables the V3 frame flag during OEM init, stops
 * tdxTx work on exit, and installs MultiDex when the base context is attached.
 */
package com.syvitix.Android;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.HqModule.tdxHqModuleInterface;
import com.syvitix.tdxHqdgModule.tdxHqdgModuleInterface;
import com.syvitix.tdxHqggModule.tdxHqggModuleInterface;
import com.syvitix.tdxJyFramingModule.tdxJyFramingModuleInterface;
import com.syvitix.tdxJyUtilMoudle.tdxJyUtilModuleInterface;
import com.syvitix.tdxJyUtilMoudle.tdxPtJyMoudleInterface;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxXyJyMoudle.tdxXyJyModuleInterface;
import com.syvitix.tdxweex.tdxWeexModule;
import com.syvitix.tdxxxzxModule.tdxXxzxMoudleInterface;

public class TdxApp  extends App
{
	@Override
	public void onCreate() {
		// Set before super.onCreate() so the base class already sees the flag when it runs its own
		// startup.
		mbOpenCrashHandler=true;
		super.onCreate();
	}
	@Override
	public void AddModule()
	{
		super.AddModule();
		//程序其它模块，请参照下面的方法进行添加
		tdxAppFuncs.getInstance().AddTDXMoudleInterface(new tdxHqModuleInterface());
		tdxAppFuncs.getInstance().AddTDXMoudleInterface(new tdxXxzxMoudleInterface());
		tdxAppFuncs.getInstance().AddTDXMoudleInterface(new tdxJyFramingModuleInterface());
		tdxAppFuncs.getInstance().AddTDXMoudleInterface(new tdxPtJyMoudleInterface());
		tdxAppFuncs.getInstance().AddTDXMoudleInterface(new tdxXyJyModuleInterface());
		tdxAppFuncs.getInstance().AddTDXMoudleInterface(new tdxJyUtilModuleInterface());
		tdxAppFuncs.getInstance().AddTDXMoudleInterface(new tdxHqggModuleInterface());
		tdxAppFuncs.getInstance().AddTDXMoudleInterface(new tdxHqdgModuleInterface());
		tdxAppFuncs.getInstance().AddTDXMoudleInterface(new tdxWeexModule());

 		// Sent only after every module above has been added, so each registered module can receive
 		// the APPCREATED action.
 		tdxAppFuncs.getInstance().SetModuleActions("APPCREATED","",null);
	}
	@Override
	public void OemInit(Context appContext) {
		super.OemInit(appContext);
		// The frame flag is set before RegisterView so that any views registered there are set up
		// after it is on.
		tdxAppFuncs.getInstance().SetUseFrameV3Flag(true);
		RegisterView();
	}

	// 如果自定义view， 需要在这里注册
	private void RegisterView()
	{
	}

	@Override
	public void ExitApplication() {
		//退出函数
		tdxTx.StopWork();
		// tdxTx work is stopped first, before the base class runs its own exit steps.
		super.ExitApplication();
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs after super.attachBaseContext because MultiDex needs the attached context; it lets
		// classes outside the primary dex file load.
		MultiDex.install(this);
	}
}
