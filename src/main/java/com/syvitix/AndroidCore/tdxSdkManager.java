/*
 * Keeps one lazily created manager that decides whether the app is on its first run and forwards
 * SDK lifecycle calls to the shared core objects from tdxAppFuncs. Init, exit, init-state queries
 * and the trade handler go to getAppCoreInInstance(). Start, pause and module registration go to
 * getInstance(). IsFirstRun reads a small marker file and reports true unless all three stored
 * 16-bit values match the caller's. The check does not write the file.
 */
package com.syvitix.AndroidCore;

import android.content.Context;

import com.syvitix.tdxTxInterface.tdxTxInterfaceV2;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class tdxSdkManager {
	
	private static tdxSdkManager singleInstance = null;
	
	/**
	 * The instance is created on the first call and that same object is returned afterwards.
	 */
	public static tdxSdkManager getInstance(){
		if(singleInstance == null){
			singleInstance = new tdxSdkManager();
		}
		return singleInstance;
	}
	
	private boolean testPrivateDir(Context ct)
	{
		if (ct == null)
			return false;

		// Returns true only if the marker file already exists under this fixed package path.
		String root = "/data/data/"+ct.getPackageName()+"/user/";
		String free = root+"TdxPad.bj";
		return  tdxStaticFuns.isExist(free);
	}
	
	//user/TdxPad.bj:
	//BYTE0:2byte:app_flags
	//BYTE2:2byte:app_version
	//BYTE4:2byte:partner_id
	public boolean IsFirstRun(Context context, int paramApp_flags, int paramApp_Version, int partner_id, boolean blUseSDcard)
	{
		if(context == null)
			return true;
		
		boolean bFirstRun = false;//true when the stored flags/version/partner differ from the given ones
		String path = context.getDir("", Context.MODE_PRIVATE).getPath();
		// getDir gives a folder inside the app's data directory, so cutting at the last separator
		// leaves the data directory itself as the private root.
		String privatePath = path.substring(0, path.lastIndexOf("/"));
		String SDCardPath = tdxStaticFuns.GetSDPath(context);
		// If the marker already exists under /data/data/<package>/user, that location is used
		// instead of the derived one.
		if(testPrivateDir(context))
		{
			privatePath = "/data/data/"+context.getPackageName();
		}
		
		String logoFilePath = "";
		if(blUseSDcard)
		{
			//save to sdcard
			String szRootPath = SDCardPath + File.separator + "Android";
			logoFilePath = szRootPath + File.separator + context.getPackageName();
			logoFilePath += (File.separator+"user"+File.separator+"TdxPad.bj");
		}
		else
		{
			//save to private dir: .../package/user
			String szRootPath = privatePath;
			logoFilePath = szRootPath + File.separator + "user"+File.separator+"TdxPad.bj";
		}
		
		if(!tdxStaticFuns.isExist(logoFilePath))
		{
			bFirstRun = true;
			return bFirstRun;
		}
	
		try
		{
			 BufferedInputStream brd =new BufferedInputStream(new FileInputStream(logoFilePath));
			 int BUFFER_SIZE =brd.available();
				// Fewer than six readable bytes cannot hold all three fields, so the run counts as
				// first.
				if(BUFFER_SIZE < 6)
				{
					bFirstRun = true;
					return bFirstRun;
				}

				byte[] buf = new byte[BUFFER_SIZE];
				brd.read(buf, 0, BUFFER_SIZE);
				brd.close();
				
				int tdwValue = 0;
				
				// Each field is little-endian, and the 0xFF mask stops bytes above 0x7F from
				// sign-extending: buf[0]=0x34 and buf[1]=0x12 give 0x1234 (4660), while a byte of
				// -1 becomes 255.
				tdwValue = (buf[1]&0x00FF) << 8| (buf[0]&0x00FF);
				if(tdwValue != paramApp_flags)
				{
					bFirstRun = true;
					return bFirstRun;
				}
				tdwValue = (buf[3]&0x00FF) << 8| (buf[2]&0x00FF);
				if(tdwValue != paramApp_Version)
				{
					bFirstRun = true;
					return bFirstRun;
				}
				tdwValue = (buf[5]&0x00FF) << 8| (buf[4]&0x00FF);
				if(tdwValue != partner_id)
				{
					bFirstRun = true;
					return bFirstRun;
				}
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
			// A read failure also counts as a first run.
			bFirstRun = true;
		} catch (IOException e)
		{
			e.printStackTrace();
			bFirstRun = true;
		}
			
		return bFirstRun;
	}
	
	//初始化模式
	public static final int TDXSDKMODE_FRAMEWORK = 0;
	public static final int TDXSDKMODE_OEM       = 1;
	public static final int TDXSDKMODE_L2HQTX    = 2;
	public static final int TDXSDKMODE_OEM2      = 3;
	/**
	 * The InitType values are the TDXSDKMODE constants above. The same core instance that receives
	 * the call is returned, and the listener is passed along to it.
	 */
	public ITdxAppCoreInterface InitTDXSdk(Context context, int paramApp_flags, int paramApp_Version, int partner_id, int InitType, boolean blUseSDcard, ITdxAppCoreInterface.tdxSdkInitOverListener p)
	{
		tdxAppFuncs.getAppCoreInInstance().InitTDXSdk(context,paramApp_flags,paramApp_Version,partner_id,InitType,blUseSDcard, p);

		return tdxAppFuncs.getAppCoreInInstance();
	}
	
	//释放代码
	public void ExitTDXSdk()
	{
		tdxAppFuncs.getAppCoreInInstance().ExitTDXSdk();
	}
	
	//是否初始化
	public boolean IsTDXSdkInited()
	{
		return tdxAppFuncs.getAppCoreInInstance().IsTDXSdkInited();
	}
	
	//启动框架
	public void tdxStartCore()
	{
		// If no Android core exists yet, the call does nothing.
		if(tdxAppFuncs.getInstance().GetTdxAndroidCore() != null)
		   tdxAppFuncs.getInstance().GetTdxAndroidCore().tdxStart();
	}
	
	//暂停
	public void tdxPauseCore()
	{
		if(tdxAppFuncs.getInstance().GetTdxAndroidCore() != null)
		   tdxAppFuncs.getInstance().GetTdxAndroidCore().tdxPause();
	}
	
	/*
	 * 外部添加TDX moudle 接口
	 */
	public static void AddTDXMoudleInterface(Context ct, tdxModuleInterface ModuleInterface)
	{
		tdxAppFuncs.getInstance().AddTDXMoudleInterface(ct, ModuleInterface);
	}
	
	/*
	 * 按名称查询外部添加的 moudle 接口
	 */
	public static tdxModuleInterface QueryTdxModuleInterface(String moduleName)
	{
		return tdxAppFuncs.getInstance().QueryTdxModuleInterface(moduleName);
	}
	
	//外部获取交易句柄
	public tdxTxInterfaceV2 GetTxHandler() {
		return tdxAppFuncs.getAppCoreInInstance().GetTxHandler();
	}
}
