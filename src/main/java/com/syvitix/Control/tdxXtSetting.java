/*
 * Reads and writes app-wide display and behaviour settings, each named by a string key that both
 * public methods share. GetXtSettingOption looks up the current value in the tdxAppFuncs,
 * tdxProcessHq and tdxFrameCfgV3 singletons or in preference stores. It returns JSON holding
 * SetType, the option labels under Option and the selected index under CurNo. SetXtSetting takes
 * the same key plus an option index, converts that index back to the stored value and saves it,
 * and for many keys then notifies the native root or web layer. Most keys map index to stored code
 * in two mirrored branches, so a change to one mapping needs the matching change in the other
 * method.
 */
package com.syvitix.Control;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.WindowManager;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxBreedLabelUtil;
import com.syvitix.AndroidCore.tdxMainActivity;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.DialogView.tdxLoadingDialog;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.FrameCfg.tdxSkinMan;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.toolbar.UIBottomBar;
import com.syvitix.toolbar.UITopBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.baseContrlView;

public class tdxXtSetting 
{
	/**
	 * Context passed to the constructor; used to open the tdxSharedReferences and
	 * SharedPreferences stores read and written below.
	 */
	protected Context mContext;
	/**
	 * Preference key read by the tdxGetZXGFontSize branch; nothing in this class writes it.
	 */
	private final String key_topBarAa ;

	/**
	 * Shared instance; getInstance returns null until InitInstance has run.
	 */
	private static tdxXtSetting singleInstance = null;
	/**
	 * Builds the instance only on the first call; later calls keep the first context and ignore
	 * the new one.
	 */
	public static void InitInstance(Context Main) 
	{
		if (singleInstance == null)
		{
			singleInstance = new tdxXtSetting(Main);
		}
	}
	
	public static tdxXtSetting getInstance()
	{
		return singleInstance;
	}

	/**
	 * Public, so callers can build extra instances besides the shared one. The loading dialog is
	 * made only outside OEM mode, and SetXtSetting replaces it on each call.
	 */
	public tdxXtSetting(Context context) 
	{
		mContext = context;
		if(!tdxAppFuncs.getInstance().IsOemMode())
			mTdxLoadingDialog = new tdxLoadingDialog(mContext,"设置中...");
		key_topBarAa = "TopBarAa";
	}
	
	/**
	 * Returns "" for a null, empty or unknown key, and the raw version string for #GetVersionNo#;
	 * every other key gives a JSON string. Any JSONException from put is passed to the caller.
	 */
	public String GetXtSettingOption(String OperName)throws JSONException
	{
		String szOptionInfo = "";
		JSONObject jsonObject = new JSONObject();
		if( OperName == null || OperName.isEmpty() )
			return szOptionInfo;
		jsonObject.put("SetType", OperName);
		int nCurNo = 0;
		int i = 0;
		JSONArray jsnArr = new JSONArray();
		// Lists every skin name after script conversion and sets CurNo to the index whose skin
		// directory matches the current skin. If none matches, CurNo is left out; if several
		// match, the last one wins.
		if(OperName.equals("#GetColorSet#"))			//颜色设置
		{
			int nNum = tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetSkinInfoNum();
			for( i=0;i<nNum;i++)
			{
				tdxSkinMan.tdxSkinInfo skininfo = tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetSkinInfoByIndex(i);
				String szSkinName = skininfo.GetSkinName();
				if(tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetSkinDir().equals(
						tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetSkinInfoByIndex(i).GetSkinDir()))
				{
					jsonObject.put("CurNo", i);
				}
				jsnArr.put(tdxAppFuncs.getInstance().ConvertJT2FT(szSkinName));
			}
			jsonObject.put("Option", jsnArr);
		}
		else if( OperName.equals("#GetLanguage#") )		//建繁体
		{
			jsnArr.put("简体");
			jsnArr.put("繁體");
			// Index 0 is the simplified label and 1 the traditional one, matching the UseFt value
			// 0 or 1 that SetXtSetting saves.
			if(!tdxAppFuncs.getInstance().IsFtVersion())
			{
				nCurNo = 0;
				jsonObject.put("CurNo", nCurNo);
			}	
			else
			{
				nCurNo = 1;
				jsonObject.put("CurNo", nCurNo);
			}
			jsonObject.put("Option", jsnArr);
		}
		else if( OperName.equals("#GetColor#") )			//颜色标识
		{
			jsnArr.put(tdxAppFuncs.getInstance().ConvertJT2FT("涨红跌绿"));
			jsnArr.put(tdxAppFuncs.getInstance().ConvertJT2FT("涨绿跌红"));
			if(!tdxAppFuncs.getInstance().IsUseZLDHVersion())
			{
				nCurNo = 0;
				jsonObject.put("CurNo", nCurNo);
			}	
			else
			{
				nCurNo = 1;
				jsonObject.put("CurNo", nCurNo);
			}
			jsonObject.put("Option", jsnArr);
		}
		else if( OperName.equals("#GetFxMode#") )			//分析模式
		{
			jsnArr.put(tdxAppFuncs.getInstance().ConvertJT2FT("三图模式"));
			jsnArr.put(tdxAppFuncs.getInstance().ConvertJT2FT("二图模式"));
			// Only mode 3 maps to index 0; any other code reports index 1. For example, a stored
			// mode of 2 gives CurNo 1, and SetXtSetting writes 3 for index 0 and 2 otherwise.
			int nCode = tdxProcessHq.getInstance().GetHqggFxMode();
			if( nCode == 3 )
				nCurNo = 0;
			else
				nCurNo = 1;
			jsonObject.put("CurNo", nCurNo);
			jsonObject.put("Option", jsnArr);
		}
		else if( OperName.equals("#GetFxtRefreshTime#") )	//走势图刷新时间
		{
			jsnArr.put(tdxAppFuncs.getInstance().ConvertJT2FT("10秒"));
			jsnArr.put(tdxAppFuncs.getInstance().ConvertJT2FT("20秒"));
			jsnArr.put(tdxAppFuncs.getInstance().ConvertJT2FT("30秒"));
			// 10 maps to 0 and 20 to 1; any other value, including 30, reports 2.
			int nCode = tdxProcessHq.getInstance().GetFxtRefreshTime();
			if( nCode == 10 )
				nCurNo = 0;
			else if( nCode == 20 )
				nCurNo = 1;
			else
				nCurNo = 2;
			jsonObject.put("CurNo", nCurNo);
			jsonObject.put("Option", jsnArr);
		}
		else if( OperName.equals("#GetZtZbZbStyle#") )		//走势图智能画线
		{
			jsnArr.put(tdxAppFuncs.getInstance().ConvertJT2FT("开"));
			jsnArr.put(tdxAppFuncs.getInstance().ConvertJT2FT("关"));
			// The mapping is inverted: label 0 is the on label, so a stored style of 0 reports
			// index 1 and any nonzero style reports 0.
			int nCode = tdxProcessHq.getInstance().GetFxtZbZbStyle();
			if( nCode == 0 )
				nCurNo = 1;
			else
				nCurNo = 0;
			jsonObject.put("CurNo", nCurNo);
			jsonObject.put("Option", jsnArr);
		}
		else if( OperName.equals("#GetFxtCjlFqStyle#") )	//走势图成交量分时
		{
			jsnArr.put(tdxAppFuncs.getInstance().ConvertJT2FT("开"));
			jsnArr.put(tdxAppFuncs.getInstance().ConvertJT2FT("关"));
			// Same inverted mapping as the branch above; SetXtSetting writes 1 for index 0 and 0
			// otherwise.
			int nCode = tdxProcessHq.getInstance().GetFxtCjlFqStyle();
			if( nCode == 0 )
				nCurNo = 1;
			else
				nCurNo = 0;
			jsonObject.put("CurNo", nCurNo);
			jsonObject.put("Option", jsnArr);
		}
		else if( OperName.equals("#GetFstZbStyle#") )		//分时指标显示方式
		{
		    jsnArr.put(tdxAppFuncs.getInstance().ConvertJT2FT("普通"));
		    jsnArr.put(tdxAppFuncs.getInstance().ConvertJT2FT("10%")); 
			int nCode = tdxProcessHq.getInstance().GetFstZbStyle();
			if( nCode == 0 )
				nCurNo = 0;
			else
				nCurNo = 1;
			jsonObject.put("CurNo", nCurNo);
			jsonObject.put("Option", jsnArr);
		}
		else if( OperName.equals("#GetKLineStyle#") )		//K线样式
		{
			jsnArr.put(tdxAppFuncs.getInstance().ConvertJT2FT("空阳线"));
			jsnArr.put(tdxAppFuncs.getInstance().ConvertJT2FT("实阳线"));
			jsnArr.put(tdxAppFuncs.getInstance().ConvertJT2FT("美国线"));
			int nCode = tdxProcessHq.getInstance().GetKLineStyle();
			//未知样式时不输出CurNo
			if( nCode == 0 )
			{
				nCurNo = 0;
				jsonObject.put("CurNo", nCurNo);
			}
			else if( nCode == 1 )
			{
				nCurNo = 1;
				jsonObject.put("CurNo", nCurNo);
			}
			else if( nCode == 2 )
			{
				nCurNo = 2;	
				jsonObject.put("CurNo", nCurNo);
			}
			jsonObject.put("Option", jsnArr);
		}
		else if( OperName.equals("#GetKLineCshGs#") )		//K线初始根数
		{
			jsnArr.put(tdxAppFuncs.getInstance().ConvertJT2FT("420"));
			jsnArr.put(tdxAppFuncs.getInstance().ConvertJT2FT("560"));
			jsnArr.put(tdxAppFuncs.getInstance().ConvertJT2FT("700"));
			// Stored counts of 420, 560 and 700 map to indexes 0, 1 and 2. Any other count leaves
			// CurNo out.
			int nCode = tdxProcessHq.getInstance().GetKLineCshGs();
			if( nCode == 420 )
			{
				nCurNo = 0;
				jsonObject.put("CurNo", nCurNo);
			}
			else if( nCode == 560 )
			{
				nCurNo = 1;
				jsonObject.put("CurNo", nCurNo);
			}
			else if( nCode == 700 )
			{
				nCurNo = 2;
				jsonObject.put("CurNo", nCurNo);
			}
			jsonObject.put("Option", jsnArr);
		}
		else if( OperName.equals("#GetZstSsBtnState#") )	//分时右侧显示「开」或「关」
		{
			// From here the state is sent as CurNo directly, with an empty Option array, so the
			// caller supplies its own labels.
			nCurNo = tdxProcessHq.getInstance().GetZstSsBtnState();
			jsonObject.put("CurNo", nCurNo);
			jsonObject.put("Option", jsnArr);
		}
		else if( OperName.equals("#GetKLineFqState#") )		//K线默认前复权
		{
			nCurNo = tdxProcessHq.getInstance().GetKLineFqState();
			jsonObject.put("CurNo", nCurNo);
			jsonObject.put("Option", jsnArr);
		}
		else if( OperName.equals("#GetKLineFtSl#") )		//K线副图数量
		{
			// Stored as a count and shown as count minus one, so a count of 1 gives CurNo 0;
			// SetXtSetting adds the one back.
			nCurNo = tdxProcessHq.getInstance().GetFxtCkNum()-1;///走势图副数量同K线
			jsonObject.put("CurNo", nCurNo);
			jsonObject.put("Option", jsnArr);
		}
		else if( OperName.equals("#GetCbxSupState#") )		//走势图显示叉号
		{
			nCurNo = tdxProcessHq.getInstance().GetCbxSupState();
			jsonObject.put("CurNo", nCurNo);
			jsonObject.put("Option", jsnArr);
		}
		else if( OperName.equals("#GetFxtJyBSSupState#") )	//走势图买卖栏
		{
			nCurNo = tdxProcessHq.getInstance().GetFxtJyBSTSupState();
			jsonObject.put("CurNo", nCurNo);
			jsonObject.put("Option", jsnArr);
		}
		else if( OperName.equals("#GetZstJyBSSupState#") )	//分时在K线显示买卖点
		{
			nCurNo = tdxProcessHq.getInstance().GetZstJyBSSupState();
			jsonObject.put("CurNo", nCurNo);
			jsonObject.put("Option", jsnArr);
		}
		else if( OperName.equals("#GetHqggFxLabelToFxtState#") )		//行情点击分析标签直达分析图
		{
			nCurNo = tdxProcessHq.getInstance().GetHqggFxLabelToFxtState();
			jsonObject.put("CurNo", nCurNo);
			jsonObject.put("Option", jsnArr);
		}
		else if( OperName.equals("#GetZstFtSl#") )			//分时指标数量
		{
			nCurNo = tdxProcessHq.getInstance().GetZstCkNum()-1;
			jsonObject.put("CurNo", nCurNo);
			jsonObject.put("Option", jsnArr);
		}
		else if( OperName.equals("#GetKLineQkSl#") )		//K线缺口数量
		{
			// Any positive gap count collapses to 1. SetXtSetting writes 30 for any nonzero index,
			// so a round trip of index 1 stores 30 and reports 1 again.
			nCurNo = tdxProcessHq.getInstance().GetFxtQkNum();
			if( nCurNo > 0 )
				nCurNo = 1;
			jsonObject.put("CurNo", nCurNo);
			jsonObject.put("Option", jsnArr);
		}
		else if( OperName.equals("#GetSCColNum#") )	//水晶球 0为三列，1为四列
		{
			jsnArr.put(tdxAppFuncs.getInstance().ConvertJT2FT("三列"));
			jsnArr.put(tdxAppFuncs.getInstance().ConvertJT2FT("四列")); 
			if(!tdxAppFuncs.getInstance().IsUseDomainCol2()){
				nCurNo = 0;
				jsonObject.put("CurNo", nCurNo);
			}
			else{
				nCurNo = 1;
				jsonObject.put("CurNo", nCurNo);
			}
			jsonObject.put("Option", jsnArr);
		}
		else if( OperName.equals("#GetZsBarFlag#") )	//指数条 0为显示，1为隐藏
		{
			jsnArr.put(tdxAppFuncs.getInstance().ConvertJT2FT("显示"));
			jsnArr.put(tdxAppFuncs.getInstance().ConvertJT2FT("隐藏")); 
			// Shown maps to index 0 and hidden to 1, matching the labels above.
			if( tdxProcessHq.getInstance().IsShowZsBar() ){
				nCurNo = 0;
				jsonObject.put("CurNo", nCurNo);
			}
			else{
				nCurNo = 1;
				jsonObject.put("CurNo", nCurNo);
			}
			jsonObject.put("Option", jsnArr);
		}
		else if( OperName.equals("#GetHQDGMode#") )	//行情模式 0为经典，1为专业
		{
			jsnArr.put(tdxAppFuncs.getInstance().ConvertJT2FT("经典"));
			jsnArr.put(tdxAppFuncs.getInstance().ConvertJT2FT("专业")); 
			// Any mode other than 2 is reported as the classic index 0. SetXtSetting stores 2 for
			// index 1 and 1 otherwise.
			if( tdxFrameCfgV3.getInstance().GetCurHqdgMode()!=2 ){
				nCurNo = 0;
				jsonObject.put("CurNo", nCurNo);
			}
			else{
				nCurNo = 1;
				jsonObject.put("CurNo", nCurNo);
			}
			jsonObject.put("Option", jsnArr);
		}
		else if( OperName.equals("#GetScreenMode#") )
		{
			jsnArr.put(tdxAppFuncs.getInstance().ConvertJT2FT("开"));
			jsnArr.put(tdxAppFuncs.getInstance().ConvertJT2FT("关")); 
			// Screen_On_Mode defaults to 0. A nonzero value (screen kept on) reports index 0, the
			// on label, so the stored value and the index are inverted.
			tdxSharedReferences sharedReferences = new tdxSharedReferences(mContext);
			int screenMode = sharedReferences.getIntValue("Screen_On_Mode", 0);
			if( screenMode != 0 ){
				nCurNo = 0;
				jsonObject.put("CurNo", nCurNo);
			}
			else{
				nCurNo = 1;
				jsonObject.put("CurNo", nCurNo);
			}
			jsonObject.put("Option", jsnArr);
		}
		else if( OperName.equals("#GetFrameMenuName#") )
		{
			// Adds one label per menu button whose item info exists. nDefNo is the loop index of
			// the item whose ID equals the first item ID, and stays 0 if none matches.
			int nNum = tdxFrameCfgV3.getInstance().GetFrameBtnNum();
			String szDefItemId= tdxFrameCfgV3.getInstance().GetFirstItemID();
			String szItemId= "";
			int nDefNo = 0;
			for( i=0;i<nNum;i++ )
			{
			    tdxItemInfo itemInfo= tdxFrameCfgV3.getInstance().GetItemInfo(i);
			    if( itemInfo!=null )
			    {
				    szItemId = itemInfo.mstrID;
				    jsnArr.put(tdxAppFuncs.getInstance().ConvertJT2FT(itemInfo.mstrTitle));
				    if( szItemId.equals(szDefItemId) )
				    	nDefNo = i;
			    }
			}
			// When the last menu is recorded, CurNo is -1, the same value SetXtSetting accepts to
			// turn that mode on.
			if( tdxFrameCfgV3.getInstance().IsRecordLastMenuId() )
			{
				nCurNo = -1;
				jsonObject.put("CurNo", nCurNo);
			}
			else
			{
				nCurNo = nDefNo;
				jsonObject.put("CurNo", nCurNo);
			}
			jsonObject.put("Option", jsnArr);
		}
		else if( OperName.equals("#GetAutoSyncFlag#") )
		{
			jsnArr.put("0");
			jsnArr.put("1");
			// Flag 0 gives index 0; any other flag gives 1, and SetXtSetting writes back only 0 or
			// 1.
			int nCurAutoSyncFlag = tdxAppFuncs.getInstance().GetRootView().GetCurAutoSyncFlag();
			if( nCurAutoSyncFlag==0 ){
				nCurNo = 0;
				jsonObject.put("CurNo", nCurNo);
			}
			else{
				nCurNo = 1;
				jsonObject.put("CurNo", nCurNo);
			}
			jsonObject.put("Option", jsnArr);
		}
		else if( OperName.equals("#GetVersionNo#") )
		{
			return tdxAppFuncs.getInstance().GetTdxAndroidCore().GetOemVerInfo();
		}
		else if( OperName.equals("#GetEnableShake#") )//震动是否关闭
		{
			jsnArr.put(tdxAppFuncs.getInstance().ConvertJT2FT("开"));
			jsnArr.put(tdxAppFuncs.getInstance().ConvertJT2FT("关")); 
			// The edit() result is not used. Only a stored "1" reports index 0 (on); a missing
			// value reads as "" and reports 1 (off).
			SharedPreferences sharedPreferences= mContext.getSharedPreferences("Shake",0);
			sharedPreferences.edit();
			String enableShake = sharedPreferences.getString("enableShake", "");
			if( enableShake.equals("1") ){
				nCurNo = 0;
				jsonObject.put("CurNo", nCurNo);
			}
			else{
				nCurNo = 1;
				jsonObject.put("CurNo", nCurNo);
			}
			jsonObject.put("Option", jsnArr);
		}else if( OperName.equals("#GetLevel2Station#") )//L2请求站 0:L1	1：L2
		{
			jsnArr.put(tdxAppFuncs.getInstance().ConvertJT2FT("L1"));
			jsnArr.put(tdxAppFuncs.getInstance().ConvertJT2FT("L2")); 
			// Station 0 gives index 0; any other station gives 1.
			if( tdxProcessHq.getInstance().GetL2StatSelect() == 0 ){
				nCurNo = 0;
				jsonObject.put("CurNo", nCurNo);
			}
			else{
				nCurNo = 1;
				jsonObject.put("CurNo", nCurNo);
			}
			jsonObject.put("Option", jsnArr);
		}else if( OperName.equals("tdxGetZXGFontSize") )//自选股界面 列表方式
		{
			jsnArr.put(tdxAppFuncs.getInstance().ConvertJT2FT("小字四列"));
			jsnArr.put(tdxAppFuncs.getInstance().ConvertJT2FT("大字三列")); 
			// A stored "0" selects index 0, the small-text four-column layout; any other value
			// selects 1.
			if( new tdxSharedReferences(mContext).getStringValue(key_topBarAa).equals("0") ){
				nCurNo = 0;
				jsonObject.put("CurNo", nCurNo);
			}
			else{
				nCurNo = 1;
				jsonObject.put("CurNo", nCurNo);
			}
			jsonObject.put("Option", jsnArr);
		}else if( OperName.equals("tdxSetGGStyle") )//个股H5界面 显示风格
		{
			jsnArr.put("0");
			jsnArr.put("1");
			jsnArr.put("2"); 

			// CurNo is the stored style as is, with no range check against the three labels.
			jsonObject.put("CurNo", tdxBreedLabelUtil.getInstance().GetGGStyle());
			jsonObject.put("Option", jsnArr);
		}
		else if( OperName.equals("#GetHqDgScFilterState#") )	//行情调到默认过滤状态
		{
			// Unlike the other keys, no Option is written here.
			nCurNo = tdxProcessHq.getInstance().GetSettedFlphFilter();
			jsonObject.put("CurNo", nCurNo);
		}else
			return "";
		return jsonObject.toString();
	}
	
	/**
	 * Returns -1 for a null or empty key or an out-of-range menu index. It returns 0 for an
	 * unknown key, for the filter key and for a refused L2 request, and 1 otherwise. Outside OEM
	 * mode, and only when a main activity exists, each call builds a new loading dialog and shows
	 * it with showTime(300).
	 */
	public int SetXtSetting(String OperName,int nParam)
	{
		if( OperName==null || OperName.isEmpty() )
			return -1;
		if(!tdxAppFuncs.getInstance().IsOemMode())
		{
			if(tdxAppFuncs.getInstance().getMainActivity()!=null)
			{
				mTdxLoadingDialog = new tdxLoadingDialog(tdxAppFuncs.getInstance().getMainActivity(),"设置中...");
				mTdxLoadingDialog.showTime(300);
			}
		}
		if( OperName.equals("#GetColorSet#") )			//颜色设置
		{
			//保存皮肤信息到配置文件。
			ResetSkin(nParam);
		}
		else if( OperName.equals("#GetLanguage#") )		//建繁体
		{
			// The choice is stored in three places: the in-memory flag, UseFt in syscfg.json and
			// the YCFJ preference. All three are written from the same nParam test.
			boolean mbUseJFT=false;
			if( nParam == 0 )
			{	
				mbUseJFT = false;
				tdxAppFuncs.getInstance().SetFtVersion(mbUseJFT);
				//保存繁简体设置到本地配置文件
				tdxAppFuncs.getInstance().GetRootView().SetLocalCfg("syscfg.json", "0", "GphoneCfg", "UseFt", 0);
			}else{
				mbUseJFT = true;
				tdxAppFuncs.getInstance().SetFtVersion(mbUseJFT);
				//保存繁简体设置到本地配置文件
				tdxAppFuncs.getInstance().GetRootView().SetLocalCfg("syscfg.json", "0", "GphoneCfg", "UseFt", 1);
			}
			// Called after the flag changes so the bars and cached views rebuild their labels with
			// the new script.
			ResetJFTSet();
			
			new tdxSharedReferences(mContext).putValue("YCFJ", nParam);
		}
		else if( OperName.equals("#GetColor#") )			//颜色标识
		{
			if( nParam == 0 )
			{
				tdxAppFuncs.getInstance().SetZLDHVersion(false);
				//保存颜色标识设置到本地配置文件
				tdxAppFuncs.getInstance().GetRootView().SetLocalCfg("syscfg.json", "0", "GphoneCfg", "UseZLDH", 0);
			}else{
				tdxAppFuncs.getInstance().SetZLDHVersion(true);
				//保存颜色标识设置到本地配置文件
				tdxAppFuncs.getInstance().GetRootView().SetLocalCfg("syscfg.json", "0", "GphoneCfg", "UseZLDH", 1);
			}
			// After the flag and config are saved, the native root is told to reset its rise and
			// fall colours, and cached frame views are rebuilt to pick them up.
			tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(baseContrlView.CTRLDef.CTRL_TYPE_RESETZDCOLOR, "");
			tdxAppFuncs.getInstance().GetViewManage().ResetFrameCacheView();
			new tdxSharedReferences(mContext).putValue("YCZLDH", nParam);
		}
		else if( OperName.equals("#GetFxMode#") )			//分析模式
		{
			// Index 0 writes mode 3 and any other index writes 2, the codes GetXtSettingOption
			// checks for.
			if( nParam == 0 )
			{
				tdxProcessHq.getInstance().WriteHqggFxMode(3);
			}
			else
			{
				tdxProcessHq.getInstance().WriteHqggFxMode(2);
			}
		}
		else if( OperName.equals("#GetFxtRefreshTime#") )	//走势图刷新时间
		{
			// Index 0 writes 10 and 1 writes 20; any other index, including negatives, writes 30.
			if( nParam == 0 )
				tdxProcessHq.getInstance().WriteFxtRefreshTime(10);
			else if( nParam == 1)
				tdxProcessHq.getInstance().WriteFxtRefreshTime(20);
			else
				tdxProcessHq.getInstance().WriteFxtRefreshTime(30);
		}
		else if( OperName.equals("#GetZtZbZbStyle#") )		//走势图智能画线
		{
			// Inverted, as in the getter: index 0 (on) writes style 1 and any other index writes
			// 0.
			if( nParam == 0 )
			{
				tdxProcessHq.getInstance().WriteFxtZbZbStyle(1);
			}
			else
			{
				tdxProcessHq.getInstance().WriteFxtZbZbStyle(0);
			}
		}
		else if( OperName.equals("#GetFxtCjlFqStyle#") )	//走势图成交量分时
		{
			if( nParam == 0 )
			{
				tdxProcessHq.getInstance().WriteFxtCjlFqStyle(1);
			}
			else
			{
				tdxProcessHq.getInstance().WriteFxtCjlFqStyle(0);
			}
		}
		else if( OperName.equals("#GetFstZbStyle#") )		//分时指标显示方式
		{
			// Index 0 writes 0 and any other index writes 1, so the index and the stored style
			// match.
			if( nParam == 0 )
			{
				tdxProcessHq.getInstance().WriteFstZbStyle(0);
			}
			else
			{
				tdxProcessHq.getInstance().WriteFstZbStyle(1);
			}
		}
		else if( OperName.equals("#GetKLineStyle#") )		//K线样式
		{
			// An index outside 0 to 2 writes nothing, but the web operation below still receives
			// the raw index.
			if( nParam == 0 )
			{
				tdxProcessHq.getInstance().WriteKLineStyle(0);
			}
			else if( nParam == 1 )
			{
				tdxProcessHq.getInstance().WriteKLineStyle(1);
			}
			else if( nParam == 2 )
			{
				tdxProcessHq.getInstance().WriteKLineStyle(2);
			}
			tdxAppFuncs.getInstance().GetRegWebManager().SendWebOper(null,"setklinestyle", nParam+"");
		}
		else if( OperName.equals("#GetKLineCshGs#") )		//K线初始根数
		{
			// An index outside 0 to 2 leaves the stored count unchanged.
			if( nParam == 0 )
			{
				tdxProcessHq.getInstance().WriteKLineCshGs(420);
			}
			else if( nParam == 1 )
			{
				tdxProcessHq.getInstance().WriteKLineCshGs(560);
			}
			else if( nParam == 2 )
			{
				tdxProcessHq.getInstance().WriteKLineCshGs(700);
			}
		}
		else if( OperName.equals("#HqggOpenFxtQjtj#") )			//打开区间统计
		{
			// These two keys only forward the index to the web layer and store nothing.
			tdxAppFuncs.getInstance().GetRegWebManager().SendWebOper(null,"openfxtqjtj", nParam+"");
		}
		else if( OperName.equals("#HqggOpenFxtCmfb#") )			//打开筹码分布
		{
			tdxAppFuncs.getInstance().GetRegWebManager().SendWebOper(null,"openfxtcmfb", nParam+"");
		}
		else if( OperName.equals("#GetZstSsBtnState#") )			//分时右侧显示「开」或「关」
		{
			// The state is stored as given, without range limits, and the same raw value is sent
			// to the web layer.
			tdxProcessHq.getInstance().WriteZstSsBtnState(nParam);
			tdxAppFuncs.getInstance().GetRegWebManager().SendWebOper(null,"setzstssbtnstate", nParam+"");
		}
		else if( OperName.equals("#GetKLineFqState#") )			//K线默认前复权
		{
			tdxProcessHq.getInstance().WriteKLineFqState(nParam);
			tdxAppFuncs.getInstance().GetRegWebManager().SendWebOper(null,"setklinefqstate", nParam+"");
		}
		else if( OperName.equals("#GetKLineFtSl#") )			//K线副图数量
		{
			// Stored as index plus one, so index 0 writes a count of 1.
			tdxProcessHq.getInstance().WriteFxtCkNum(nParam+1);//走势图副数量同K线
			tdxAppFuncs.getInstance().GetRegWebManager().SendWebOper(null,"setklineftsl", nParam+"");
		}
		else if( OperName.equals("#GetCbxSupState#") )		//走势图显示叉号
		{
			// Any nonzero index is stored as 1, while the web layer gets the raw index.
			tdxProcessHq.getInstance().WriteCbxSupState(nParam==0?0:1);
			tdxAppFuncs.getInstance().GetRegWebManager().SendWebOper(null,"setcbxsupstate", nParam+"");
		}
		else if( OperName.equals("#GetFxtJyBSSupState#") )	//走势图买卖栏
		{
			tdxProcessHq.getInstance().WriteFxtJyBSTSupState(nParam==0?0:1);
			tdxAppFuncs.getInstance().GetRegWebManager().SendWebOper(null,"setfxtjybssupstate", nParam+"");
		}
		else if( OperName.equals("#GetZstJyBSSupState#") )	//分时在K线显示买卖点
		{
			tdxProcessHq.getInstance().WriteZstJyBSSupState(nParam==0?0:1);
			tdxAppFuncs.getInstance().GetRegWebManager().SendWebOper(null,"setzstjybssupstate", nParam+"");
		}
		else if( OperName.equals("#GetHqggFxLabelToFxtState#") )	//行情点击分析标签直达分析图
		{
			tdxProcessHq.getInstance().WriteHqggFxLabelToFxtState(nParam);
		}
		else if( OperName.equals("#GetZstFtSl#") )			//分时指标数量
		{
			// Uses the same plus-one offset as the K-line subchart count.
			tdxProcessHq.getInstance().WriteZstCkNum(nParam+1);
			tdxAppFuncs.getInstance().GetRegWebManager().SendWebOper(null,"setzstftsl", nParam+"");
		}
		else if( OperName.equals("#GetKLineQkSl#") )			//K线缺口数量
		{
			// Index 0 turns gaps off; any other index stores 30.
			if( nParam == 0)
				tdxProcessHq.getInstance().WriteFxtQkNum(0);
			else
				tdxProcessHq.getInstance().WriteFxtQkNum(30);
			tdxAppFuncs.getInstance().GetRegWebManager().SendWebOper(null,"setklineqksl", nParam+"");
		}
		else if(OperName.equals("#GetSCColNum#")){
			// As with the script setting, both the in-memory flag and UseDomainCol2 in syscfg.json
			// are updated before the native root is notified.
			if(nParam==0){
				tdxAppFuncs.getInstance().SetUseDomainCol2(false);
				tdxAppFuncs.getInstance().GetRootView().SetLocalCfg("syscfg.json", "0", "GphoneCfg", "UseDomainCol2", 0);
			}
			else{
				tdxAppFuncs.getInstance().SetUseDomainCol2(true);
				tdxAppFuncs.getInstance().GetRootView().SetLocalCfg("syscfg.json", "0", "GphoneCfg", "UseDomainCol2", 1);
			}
			tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(baseContrlView.CTRLDef.CTRL_TYPE_RESETDOMAINCOLTYPE, "");
		}else if(OperName.equals("#GetZsBarFlag#")){
			// Index 0 shows the bar; any other index hides it.
			if( nParam == 0){
				tdxProcessHq.getInstance().WriteZsBarFlag(true);//显示
			}
			else{
				tdxProcessHq.getInstance().WriteZsBarFlag(false);//隐藏
			}
		}else if( OperName.equals("#GetHQDGMode#") ){//2-专业模式 1-经典模式
			// Index 1 becomes mode 2; index 0 or any other value becomes mode 1. The value is
			// saved and then reloaded into the frame config.
			int nParam2 = nParam==1?2:1;
			new tdxSharedReferences(mContext).putValue("UICONFIGHQMODE", nParam2);
			tdxFrameCfgV3.getInstance().ReLoadHqdgMode(nParam2);
		}else if( OperName.equals("#GetScreenMode#") ){
			// The stored value is inverted from the index. Index 1 clears FLAG_KEEP_SCREEN_ON and
			// stores 0; any other index keeps the screen on and stores 1. This needs a main
			// activity.
			if( nParam==1 ){
				tdxAppFuncs.getInstance().getMainActivity().getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				nParam = 0;
			}
			else{
				tdxAppFuncs.getInstance().getMainActivity().getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				nParam = 1;
			}
			new tdxSharedReferences(mContext).putValue("Screen_On_Mode", nParam);
		}else if( OperName.equals("#GetFrameMenuName#") ){
			// -1 stores the marker ID used to mean the last menu. Since that case is handled
			// first, the range check below only rejects values of -2 and lower or values at or
			// past the button count. A null item leaves the setting unchanged but still returns 1.
			if( nParam == -1 ){
				tdxFrameCfgV3.getInstance().SetFirstItemID("@#!USELASTMENUID");
			}else{
				int nNum = tdxFrameCfgV3.getInstance().GetFrameBtnNum();
				if( nParam>=-1 && nParam<nNum ){
					tdxItemInfo itemInfo= tdxFrameCfgV3.getInstance().GetItemInfo(nParam);
					if( itemInfo!=null ){
						tdxFrameCfgV3.getInstance().SetFirstItemID(itemInfo.mstrID);
					}
				}else
					return -1;
			}
		}else if( OperName.equals("#GetAutoSyncFlag#") ){
			// Only 1 turns sync on; any other value writes 0.
			if( nParam==1 )
				tdxAppFuncs.getInstance().GetRootView().SetAutoSyncFlag(1,false);
			else
				tdxAppFuncs.getInstance().GetRootView().SetAutoSyncFlag(0,false);
		}else if( OperName.equals("#GetEnableShake#") ){//震动是否关闭
			// Index 1 stores "0" (off) and any other index stores "1", which GetXtSettingOption
			// reads back as index 0. commit writes the value synchronously.
			SharedPreferences s= mContext.getSharedPreferences("Shake", Application.MODE_PRIVATE);
			SharedPreferences.Editor e = s.edit();
			tdxMainActivity mainActivity =(tdxMainActivity)tdxAppFuncs.getInstance().getMainActivity();
			if( nParam==1 ){
				e.putString("enableShake", "0");
				e.commit();
			}
			else{
				e.putString("enableShake", "1");
				e.commit();
			}
		}else if( OperName.equals("#GetLevel2Station#") ){//L2请求站 0:L1	1：L2
			if( nParam==0 ){
				tdxProcessHq.getInstance().SetL2StatSelect(0);
			}else{
				// If the service manager or account info is missing, the rights check is skipped
				// and L2 is selected anyway. When account info exists, L2 is selected only if its
				// rights string contains "Z"; otherwise the method returns 0 and the station is
				// left as it was.
				if (tdxAppFuncs.getInstance().GetMsgServiceManager() != null &&
						tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo() != null) {//登录状态判断
					String mszRightEx = tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszRightEx;
					if (TextUtils.isEmpty(mszRightEx) || !mszRightEx.contains("Z")) {//权限中包含Z才可以
						return 0;
					}
				}
				tdxProcessHq.getInstance().SetL2StatSelect(1);
			}
		}else if( OperName.equals("tdxSetGGStyle") ){
			// The style is stored as given; GetXtSettingOption offers only 0 to 2.
			tdxBreedLabelUtil.getInstance().SetGGStyle(nParam);
		}else if( OperName.equals("#GetHqDgScFilterState#") ){
			// The filter is applied, yet the method returns 0 here rather than 1.
			tdxProcessHq.getInstance().SetFlphFilter(nParam);
			return 0;
		}else
			return 0;
		return 1;
	}
	
	/**
	 * Takes a skin index and saves that skin's directory under curskin. It then sets the current
	 * skin, passes the directory to the native root and reloads pictures. The current skin must be
	 * set before the bars, layout colours and current view are redrawn, so that the redraw uses
	 * the new skin.
	 */
	private void ResetSkin(int n )
	{
		tdxSharedReferences sharedReferences = new tdxSharedReferences(mContext);
		tdxSkinMan.tdxSkinInfo skininfo = tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetSkinInfoByIndex(n);
		String szDir = skininfo.GetSkinDir();
		sharedReferences.putValue("curskin", szDir);
		tdxFrameCfgV3.getInstance().GetTdxSkinMan().SetCurSkinInfo(szDir);
		tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(baseContrlView.CTRLDef.CTRL_TYPE_SETSKIN, szDir);
		tdxAppFuncs.getInstance().ReLoadSdcardPictureInfo();
		UITopBar topBar = tdxAppFuncs.getInstance().GetViewManage().GetTopBar();
		if(topBar!=null){
			topBar.ResetView();
		}
		UIBottomBar bottomBar = tdxAppFuncs.getInstance().GetViewManage().GetBottomBar();
		if(bottomBar!=null){
			bottomBar.ResetView();
		}
		tdxAppFuncs.getInstance().GetUILayoutManage().ResetColor();
		tdxAppFuncs.getInstance().GetViewManage().ResetColoSet();
		tdxAppFuncs.getInstance().GetViewManage().GetCurView().tdxActivity();
	}
	/**
	 * Assigned in the constructor and in each SetXtSetting call outside OEM mode; only
	 * SetXtSetting shows it.
	 */
	private tdxLoadingDialog mTdxLoadingDialog;
	/**
	 * Clears search records so entries made under the old script setting are dropped. It then
	 * rebuilds the bars, colour sets and cached frame views, and re-activates the current view so
	 * its labels are converted again.
	 */
	private void ResetJFTSet()
	{
		//清除搜索记录
		tdxAppFuncs.getInstance().ClearSearchRecord();
		UITopBar topBar = tdxAppFuncs.getInstance().GetViewManage().GetTopBar();
		if(topBar!=null){
			topBar.ResetView();
		}
		UIBottomBar bottomBar = tdxAppFuncs.getInstance().GetViewManage().GetBottomBar();
		if(bottomBar!=null){
			bottomBar.ResetView();
		}
		tdxAppFuncs.getInstance().GetViewManage().ResetColoSet();
		tdxAppFuncs.getInstance().GetViewManage().ResetFrameCacheView();
		tdxAppFuncs.getInstance().GetViewManage().GetCurView().tdxActivity();
	}
}
