/*
 * Builds and drives a settings screen for picking the host (主站) used by four clusters: 行情, 普通交易,
 * 信用交易 and 服务. The constructor loads the cluster config into four lists of name/addr/id maps,
 * reads the current 行情 and 服务 connections from the session manager as JSON, and restores the saved
 * auto or manual mode. InitView builds a mode switch and one row per cluster; in manual mode a row
 * click fills the shared popup with that row's list, and setZzmc installs the callback that sends
 * SetDefConParam. Trading and 服务 choices take effect at once, but a 行情 switch completes
 * asynchronously in OnTdxTxConn. The connection listener is registered in the constructor and
 * removed in ExitView.
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.DialogView.tdxLoadingDialog;
import com.syvitix.javaControl.SelectZdPopupWindow;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxcfg.tdxTaapiCfgProcess;
import com.syvitix.tdxcfg.tdxTaapiCluster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 连接设置页面
 */
public class tdxV2LJSZViewEx extends V2JyBaseView implements tdxTxInterface.tdxTxOnConnListener {

	/**
	 * Created in the constructor and not otherwise used in this view.
	 */
	protected JyFuncManage mJyManage = null; // 交易
	private tdxTextView mHqzzTextView = null;
	private tdxTextView mJyzzTextView = null;
	private tdxTextView mFwzzTextView = null;
	private tdxTextView mPtzzTextView = null;
	/**
	 * Divider under the 服务 row. It is only created when FWZZ config is 1, so it stays null
	 * otherwise and every use is null-checked.
	 */
	private tdxTextView mFwzzView =  null;

	/**
	 * Checked means manual selection (mIszdlj 1) and shows the "switch_off" image; unchecked means
	 * automatic search (0) and shows "switch_on".
	 */
	private CheckBox mCheckbox = null;

	private RelativeLayout mHqzzlayoutScroll = null; /* 行情主站布局 */
	private RelativeLayout mPtzzlayoutScroll = null; /* 普通主站布局 */
	private RelativeLayout mJyzzlayoutScroll = null; /* 交易主站布局 */
	private RelativeLayout mFwzzlayoutScroll = null; /* 服务主站布局 */

	private int mIszdlj = 0;//0 是自动查找主站   1是手动设置主站
	/**
	 * Opened in mode 0 (Context.MODE_PRIVATE). It holds the mode flag and the last chosen host
	 * names; editor is its single editor, reused for every write.
	 */
	private SharedPreferences sp = null;//实例偏好设置对象
    
	private tdxTaapiCfgProcess mTdxTaapiCfgProcess = null;// 集群

	private LinearLayout layoutScroll = null;
	
	/**
	 * Each list entry is a map with String values under "name", "addr" and "id", copied from one
	 * host of the matching cluster. A list stays empty when no cluster with its ID exists in the
	 * config.
	 */
	private ArrayList<Map<String, Object>> mHqzzList = null;
	private ArrayList<Map<String, Object>> mPtzzList = null;
	private ArrayList<Map<String, Object>> mJyzzList = null;
	private ArrayList<Map<String, Object>> mFwzzList = null;

	/**
	 * These four values are set as the row view IDs and passed to the popup, which echoes one back
	 * as zzszType so setZzmc knows which cluster was chosen.
	 */
	public static final int ZZSZ_HZZZSZ = 10; // 行情主站集群
	public static final int ZZSZ_PTZZSZ = 11; // 普通主站集群
	public static final int ZZSZ_JYZZSZ = 12; // 交易主站集群
	public static final int ZZSZ_FWZZSZ = 13; // 服务主站集群
	private SelectZdPopupWindow mSelectZdPopupWindow = null; // 主站选择窗口
	private SharedPreferences.Editor editor = null;

	/**
	 * Filled from the HQSession "CurrentConnectInfoEx" JSON in the constructor. They stay "" if
	 * parsing fails before a field is reached.
	 */
	private String mDzHqzzIp = "";
	private String mDzHqzzPort = "";
	private String mDzHqzzHostId = "";
	private String mDzHqzzName = "";

	/**
	 * Fallback names shown when nothing is stored under ZZSZ_PTZZ or ZZSZ_JYZZ. Which one is
	 * filled depends on mHostType.
	 */
	private String mDzPtzzName = "";
	private String mDzJyzzName = "";
	private String mDzFwzzName = "";

	public static final String ZZSZ_ISZDLJ = "ZZSZ_ISZDLJ";// 存储文件名
    /**
     * Filled from the 服务 session's "CurrentConnectInfoEx" JSON, in the same way as the 行情 fields.
     */
    private String mDzFwzzIp = "";
	private String mDzFwzzPort = "";
	private String mDzFwzzHostId = "";
	
 	public static final String ZZSZ_ZDLJVAULE = "ZZSZ_ZDLJVAULE";//存储状态
	public static final String ZZSZ_HQZZ = "ZZSZ_HQZZ";// 存储主名
	
	public static final String ZZSZ_PTZZ = "ZZSZ_PTZZ";// 存储主名
	public static final String ZZSZ_JYZZ = "ZZSZ_JYZZ";// 存储主名
	
	public static final String ZZSZ_FWZZ = "ZZSZ_FWZZ";// 存储主名
	/**
	 * Built as the QSID config number followed by "1" (普通) or "2" (信用). For example, QSID 7 gives
	 * "71" and "72".
	 */
	private String mPtClusterId = "";
	private String mXyClusterId = "";
	private tdxSessionMgrProtocol mTdxSessionMgrProtocol = null;
	/**
	 * Name of the 行情 host whose connection is pending. OnTdxTxConn shows and stores it once
	 * HQSession reports success.
	 */
	private String mDqSzzzMc = "";
	private String mFwzzzMc = "";
	/**
	 * Copied from the current trading user info. 0 is treated as 普通 and 1 as 信用; any other value
	 * leaves both fallback names empty.
	 */
	private int mHostType = 0;
	private int nBackgroundColor = 0;
	private int nBackgroundColor_Sel = 0;
	protected tdxLoadingDialog mZzszDialog = null;

	/**
	 * mCurHqzzId is the host ID known to be connected, used to refuse a repeat selection.
	 * mConnectionHqzzId is the ID just requested; it is promoted into mCurHqzzId only on a
	 * successful connect.
	 */
	private String mCurHqzzId = "";
	private String mConnectionHqzzId = "";
	/**
	 * When 1, the four host rows are hidden while automatic search is on. When 0, they stay
	 * visible and clicks are refused with a toast instead.
	 */
	private int	   mZzszStyles = 0;//主站配置显示样式
	private String mstrHqCulsterID = "100";//行情集群ID
	tdxSharedReferences mShareRef = new tdxSharedReferences(mContext);
	public static final String KEY_OPENJHZZSZTS ="tdxopenJHZZSZTS";

	public tdxV2LJSZViewEx(Context context) {
		super(context);
		// A value above 0 switches the 行情 list, balance reset and SetDefConParam calls to cluster
		// "400" instead of "100".
		if(tdxAppFuncs.getInstance().IsLevel2Login()>0){
			mstrHqCulsterID = "400";//二级行情登录时使用二级行情集群
		}
		mJyManage = new JyFuncManage(context);
		this.mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
		this.mPhoneTobBarTxt = "主站设置";
		this.mPhoneTopbarType = 8;
		tdxV2JyUserInfo mV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if(null!=mV2JyUserInfo)
		{
			mHostType = mV2JyUserInfo.mHostType; //当前主站类型 0:普通主站 1:信用主站
		}
		// Registration makes OnTdxTxConn receive connect results for every session. ExitView
		// undoes it.
		tdxTx.mtdxTxEngine.RegistSessionConn(this);
		mSelectZdPopupWindow = new SelectZdPopupWindow(context);
		mZzszDialog = new tdxLoadingDialog(context, "正在连接中,请稍后...");
		mZzszDialog.setDialogTransparent();
		sp = mContext.getSharedPreferences(ZZSZ_ISZDLJ, 0);
		editor = sp.edit();
		// Defaults to 0 (automatic) when the flag was never saved.
		mIszdlj = sp.getInt(ZZSZ_ZDLJVAULE, 0);
		mTdxTaapiCfgProcess = new tdxTaapiCfgProcess(context);
		mHqzzList = new ArrayList<>();
		mPtzzList = new ArrayList<>();
		mJyzzList = new ArrayList<>();
		mFwzzList = new ArrayList<>();
		
		mZzszStyles = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZZSZSTYLES", 0);
		mPtClusterId = tdxAppFuncs.getInstance().GetQsCfgIntFrame("QSID", 0) + "1";
		mXyClusterId = tdxAppFuncs.getInstance().GetQsCfgIntFrame("QSID", 0) + "2";
		// The config must be loaded before the loop below reads GetTaapiCluster. A cluster is
		// copied into whichever lists its mstrID matches: the 行情 ID, mPtClusterId, mXyClusterId or
		// the fixed "200".
		mTdxTaapiCfgProcess.LoadTaapiCfg();
		for (int i = 0; i < mTdxTaapiCfgProcess.GetTaapiCluster().size(); i++) 	{
			if ((mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mstrID.equals(mstrHqCulsterID))
			{
				for (int m = 0; m < (mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.size(); m++) 	{
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("name", (mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(m).mstrName);
					map.put("addr", (mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(m).mstrAddr);//ip 端口
					String mstrHostId = (mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(m).mstrID;
					map.put("id", mstrHostId);
					mHqzzList.add(map);
				}
			}
			if ((mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mstrID.equals(mPtClusterId)) {
				for (int m = 0; m < (mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.size(); m++) 	{
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("name", (mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(m).mstrName);
					map.put("addr", (mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(m).mstrAddr);
					map.put("id",(mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(m).mstrID);
					mPtzzList.add(map);
				}
			}
			
			if ((mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mstrID.equals(mXyClusterId)) {
				for (int m = 0; m < (mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.size(); m++) 	{
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("name", (mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(m).mstrName);
					map.put("addr",(mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(m).mstrAddr);
					map.put("id",(mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(m).mstrID);
					mJyzzList.add(map);
				}
			}
			if ((mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mstrID.equals("200")) //服务主站集群固定为200
			{
				for (int m = 0; m < (mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.size(); m++) 	{
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("name", (mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(m).mstrName);
					map.put("addr",(mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(m).mstrAddr);
					map.put("id",(mTdxTaapiCfgProcess.GetTaapiCluster().get(i)).mHostList.get(m).mstrID);
					mFwzzList.add(map);
				}
			}
		}

		// 获取当前连接主站名称
		mTdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
		// The session option returns a JSON string. If it is not valid JSON or lacks a key, the
		// catch leaves the remaining fields as "". Because HostId is read before HostName, a
		// missing HostName still leaves mCurHqzzId unset at "".
		String strCurCon = mTdxSessionMgrProtocol.GetSessionOpt("HQSession",
				"CurrentConnectInfoEx");
		try {
			JSONObject jObj = new JSONObject(strCurCon);
			mDzHqzzIp = jObj.getString("IP");
			mDzHqzzPort = jObj.getString("Port");
			mDzHqzzHostId = jObj.getString("HostId");
			mDzHqzzName = jObj.getString("HostName");
			mCurHqzzId = mDzHqzzHostId;// 记录当前连接的行情主站ID，选择主站时用于判断重复连接
			tdxLogOut.e("devCurrentConnectInfoEx", mDzHqzzIp + mDzHqzzPort
					+ mDzHqzzHostId + mDzHqzzName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The || chain short-circuits, so the manager is dereferenced only when non-null. The name
		// "yht_session_nm" is used when there is no manager, it is not logged in, or it has no
		// account info; otherwise the account's own session name is used.
		String strYHTCurCon = mTdxSessionMgrProtocol.GetSessionOpt(
				tdxAppFuncs.getInstance().GetMsgServiceManager() == null ||
						(!tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk()) ||
						tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo() == null
										? "yht_session_nm"
										: tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszSessionName, "CurrentConnectInfoEx");
		try {
			JSONObject jObj = new JSONObject(strYHTCurCon);
			mDzFwzzIp = jObj.getString("IP");
			mDzFwzzPort = jObj.getString("Port");
			mDzFwzzHostId = jObj.getString("HostId");
			mDzFwzzName = jObj.getString("HostName");
			tdxLogOut.e("devCurrentConnectInfoEx", mDzFwzzIp + mDzFwzzPort + mDzFwzzHostId + mDzFwzzName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Only the field matching the user's host type gets a default title. It takes the ZZSZBT
		// config string if that is non-empty and falls back to the literal otherwise; the other
		// field is blanked so getSharedPreferences can tell the two apart.
		if (mHostType == 0)
		{//普通主站 根据配置文件标题配置 给默认主站赋值
			if (tdxAppFuncs.getInstance().GetQsCfgStringHQ("ZZSZBT","默认主站").length() > 0) 
			{
				mDzPtzzName = tdxAppFuncs.getInstance().GetQsCfgStringHQ("ZZSZBT","默认主站");
			} else {
				mDzPtzzName = "默认主站";
			}
			mDzJyzzName = "";
		} else if (mHostType == 1)
		{//信用主站
			mDzPtzzName = "";
			if (tdxAppFuncs.getInstance().GetQsCfgStringHQ("ZZSZBT","默认主站").length() > 0) 
			{
				mDzJyzzName = tdxAppFuncs.getInstance().GetQsCfgStringHQ("ZZSZBT","默认主站");
			} else {
				mDzJyzzName = "默认主站";
			}
		}
	}
	
	@Override
	public View InitView(Handler handler, Context context) {
		tdxSizeSetV2.tdxFontInfo fontInfo1 = tdxSizeSetV2.getInstance().GetTdxFontInfo("Setting","FontFunc"); //主标题字体
		tdxSizeSetV2.tdxFontInfo fontInfo2 = tdxSizeSetV2.getInstance().GetTdxFontInfo("Setting","FontDes");  //连接状态字体
		int TXT_COLOR2 = tdxColorSetV2.getInstance().GetTdxColorSet("Setting","NoteTxtColor");  //连接色

		int nDivideColor= tdxColorSetV2.getInstance().GetSettingColor("DivideColor"); //分割色
		int Tc3002Icon2x = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("Icon2X")*tdxAppFuncs.getInstance().GetHRate());
		// The left inset is the scaled "Edge" size minus the app's left margin, while the right
		// inset is the full scaled edge.
		int iDrawLeft = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetTdxEdge("Setting","Edge")) - tdxAppFuncs.getInstance().GetMarginLeft(); //设置边距
		int iDrawRight = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetTdxEdge("Setting","Edge"));  //设置边距
		JD_MARGIN_L = 0;
		JD_MARGIN_R = 0;
		JD_MARGIN_T = 0;
		JD_MARGIN_B = 2;

		// Row height from the "Height" setting scaled by the vertical rate; all four host rows and
		// the switch row share it through lp2.
		int nCellH = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("Height")*tdxAppFuncs.getInstance().GetVRate());  //列表高
		nBackgroundColor = tdxColorSetV2.getInstance().GetSettingColor("BackColor1");
		nBackgroundColor_Sel = tdxColorSetV2.getInstance().GetSettingColor("BackColor1_sel");

		View view = super.InitView(handler, context);
		view.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor"));
		this.mHandler = handler;
		LinearLayout.LayoutParams mlp3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layoutScroll = new LinearLayout(context);
		layoutScroll.setOrientation(LinearLayout.VERTICAL);
		layoutScroll.setLayoutParams(mlp3);

		// The 60-unit height is a placeholder; it is overwritten just below by the configured
		// "Space" size before the params are used.
		LinearLayout.LayoutParams Space = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (60 * tdxAppFuncs.getInstance().GetVRate()));
		
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, nCellH);
		
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				1);
		LinearLayout.LayoutParams lp1Bt = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				1);

		/* 加入间隔 */
		int intSpace = (int) (tdxSizeSetV2.getInstance().GetSettingEdge("Space")
				*tdxAppFuncs.getInstance().GetVRate());
		Space.height = intSpace; //设置间距高
		/* Space */
		tdxTextView mSpace = new tdxTextView( // 空格
				mContext, 0);
		mSpace.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(fontInfo1)); //设置字体
		mSpace.setText(tdxAppFuncs.getInstance().ConvertJT2FT("")); 
		mSpace.setGravity(Gravity.CENTER_VERTICAL);
		mSpace.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("TxtColor")); //设置字体色
		layoutScroll.addView(mSpace, Space);
		// This one-pixel view (lp1Bt, height 1) acts as the divider; the same pattern recurs under
		// every row with lp3.
		tdxTextView m = new tdxTextView(mContext, 0);
		m.setBackgroundColor(nDivideColor);
		layoutScroll.addView(m, lp1Bt);
		
		RelativeLayout layout = new RelativeLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setBackgroundColor(nBackgroundColor);
		
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params1.addRule(RelativeLayout.CENTER_VERTICAL);
		params1.leftMargin = iDrawLeft;
		
		/* 主站设置 */
		tdxTextView mLjTel = new tdxTextView(mContext, 0);
		mLjTel.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(fontInfo1)); //设置字体
		mLjTel.setText(tdxAppFuncs.getInstance().ConvertJT2FT("自动查找最快主站"));
		mLjTel.setBackgroundColor(nBackgroundColor);
		mLjTel.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("TxtColor")); //设置字体色

		layout.addView(mLjTel, params1);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int) (74 * tdxAppFuncs.getInstance().GetVRate()), tdxAppFuncs.getInstance().GetValueByVRate(53));
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.rightMargin = iDrawRight;
		mCheckbox = new CheckBox(mContext);
		// The checked state is set before the listener is attached, so restoring the saved mode
		// does not trigger the toggle logic or rewrite preferences.
		if (mIszdlj == 0) { // 0 是自动查找主站开启的
			mCheckbox.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("switch_on"));
			mCheckbox.setChecked(false);
		} else {
			mCheckbox.setChecked(true);
			mCheckbox.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("switch_off"));
		}
		// A transparent button drawable hides the stock check mark, so only the switch background
		// image shows the state.
		mCheckbox.setButtonDrawable(new  ColorDrawable(Color.TRANSPARENT));
		mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                	mCheckbox.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("switch_off"));
					// Rows are toggled only in style 1. The 服务 row is shown only when the QSID
					// config is not 50; the 服务 divider is shown whenever it exists.
					if (mZzszStyles == 1)// 主站设置的展示样式
					{
						mHqzzlayoutScroll.setVisibility(View.VISIBLE);// 显示
						mPtzzlayoutScroll.setVisibility(View.VISIBLE);// 显示
						mJyzzlayoutScroll.setVisibility(View.VISIBLE);// 显示
						if(mFwzzlayoutScroll!=null&&tdxAppFuncs.getInstance().GetQsCfgIntFrame("QSID", 0)!=50)
							mFwzzlayoutScroll.setVisibility(View.VISIBLE);// 显示
						if(mFwzzView !=null)
							mFwzzView.setVisibility(View.VISIBLE);// 显示
					}
					// Switching to manual stores flag 1 and the current time in milliseconds under
					// "BalanceCLoseTime". SDK mode 3 sends the notice through the module action
					// KEY_OPENJHZZSZTS; other modes show it in a message box.
					editor.putInt(ZZSZ_ZDLJVAULE, 1);//1代表手动设置主站
					mShareRef.putLongValue("BalanceCLoseTime", System.currentTimeMillis());//记录关闭自动查找的时间
					if(tdxAppFuncs.getInstance().GetTdxAndroidCore().GetSDKMode() == 3)//交易版本走模块化
						tdxAppFuncs.getInstance().SetModuleActionsEx(mContext,KEY_OPENJHZZSZTS, "",null, null);
					else
						tdxAppFuncs.getInstance().GetRootView().tdxMessageBox(0,"温馨提示",
							"为保证您始终处于最优体验，主站设置功能将在24小时候自动恢复到最优设置。", "确认", null);
                } else {
                	mCheckbox.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("switch_on"));
                	if (mZzszStyles ==1)
                	{
                		mHqzzlayoutScroll.setVisibility(View.GONE);//隐藏
						mPtzzlayoutScroll.setVisibility(View.GONE);// 隐藏
						mJyzzlayoutScroll.setVisibility(View.GONE);// 隐藏
						if(mFwzzlayoutScroll!=null)
							mFwzzlayoutScroll.setVisibility(View.GONE);// 隐藏
						if(mFwzzView !=null)
							mFwzzView.setVisibility(View.GONE);// 隐藏
                	}
                	// Switching back to automatic clears the flag, every stored host name and the
                	// close time (-1). It then asks the three trading and 行情 clusters to balance
                	// again through ResetZzBalance.
                	editor.putInt(ZZSZ_ZDLJVAULE, 0); //0代表自动查找主站
					editor.putString(ZZSZ_HQZZ, "");// 行情
					editor.putString(ZZSZ_PTZZ, "");// 普通
					editor.putString(ZZSZ_JYZZ, "");// 交易
					editor.putString(ZZSZ_FWZZ, "");// 服务
					mShareRef.putLongValue("BalanceCLoseTime", -1);//清除关闭自动查找的时间
					ResetZzBalance();
                }
                // The editor writes are committed only after this refresh. mIszdlj is then re-read
                // from sp, so the row click handlers see the new mode on their next click.
                getSharedPreferences();//刷新主站名称显示
                editor.commit();
				mIszdlj = sp.getInt(ZZSZ_ZDLJVAULE, 0);
			}
		});
		layout.addView(mCheckbox, params);
		layoutScroll.addView(layout, lp2);

		tdxTextView m3 = new tdxTextView(mContext, 0);
		m3.setBackgroundColor(nDivideColor);
		layoutScroll.addView(m3, lp3);

		mHqzzlayoutScroll = new RelativeLayout(context);
		mHqzzlayoutScroll.setGravity(Gravity.CENTER_VERTICAL);
		mHqzzlayoutScroll.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(nBackgroundColor, nBackgroundColor_Sel));// 背景
		// The view ID doubles as the popup's type code; see the ZZSZ_ constants.
		mHqzzlayoutScroll.setId(ZZSZ_HZZZSZ);// 设置id选中时使用
		mHqzzlayoutScroll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tdxLogOut.e("dev", "mTdxTaapiCfgProcess GetTaapiCluster"
						+ mHqzzList);
				// With mIszdlj 0 (automatic) the click only shows a toast. Otherwise the popup is
				// rebuilt from this row's list, setZzmc re-installs the selection callback, and
				// the popup opens at the bottom of layoutScroll.
				if (mIszdlj == 0) {
					ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(
							"此状态下无法操作(关闭自动查找主站操作)"));
				} else {
					mSelectZdPopupWindow.CreateSelectZdPopupWindow(mHqzzList,mHqzzlayoutScroll.getId()); // 创建窗口和监听
					setZzmc();
					mSelectZdPopupWindow.showAtLocation(layoutScroll, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}
		});

		RelativeLayout.LayoutParams mlp4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		mlp4.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		mlp4.leftMargin = iDrawLeft;
		
		tdxTextView HqL = new tdxTextView(mContext, 0);
		HqL.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(fontInfo1)); //设置字体
		HqL.setText(tdxAppFuncs.getInstance().ConvertJT2FT("行情主站"));
		HqL.setBackgroundColor(nBackgroundColor);
		HqL.setGravity(Gravity.CENTER_VERTICAL);
		HqL.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("TxtColor")); //设置字体色

		mHqzzlayoutScroll.addView(HqL, mlp4);

		RelativeLayout.LayoutParams ivParams2 = new RelativeLayout.LayoutParams(Tc3002Icon2x, Tc3002Icon2x);
		ivParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ivParams2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		ivParams2.rightMargin = iDrawRight;
		tdxImageButton ImgBT2 = new tdxImageButton(mContext);
		ImgBT2.setImgPadding(0, 0, 0, 0);
		ImgBT2.SetResName("img_hb", "img_hb");
		// Every arrow button gets ID 1. RelativeLayout resolves LEFT_OF among the children of the
		// same layout, so each status text lines up left of its own row's arrow, even where
		// another row's button supplies the ID.
		ImgBT2.setId(1);
		mHqzzlayoutScroll.addView(ImgBT2, ivParams2);

		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.LEFT_OF, ImgBT2.getId());
		params2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

		// Status text on the right of the row. It starts as "未连接" and is replaced by
		// getSharedPreferences at the end of InitView.
		mHqzzTextView = new tdxTextView(mContext, 1);
		mHqzzTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT("未连接"));
		mHqzzTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(fontInfo2)); //设置字体
		mHqzzTextView.setTextColor(TXT_COLOR2);
		mHqzzlayoutScroll.addView(mHqzzTextView, params2);
		
		layoutScroll.addView(mHqzzlayoutScroll, lp2);

		tdxTextView m2 = new tdxTextView(mContext, 0);
		m2.setBackgroundColor(nDivideColor);
		layoutScroll.addView(m2, lp3);

		mPtzzlayoutScroll = new RelativeLayout(context);
		mPtzzlayoutScroll.setGravity(Gravity.CENTER_VERTICAL);
		mPtzzlayoutScroll.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(nBackgroundColor,nBackgroundColor_Sel));// 背景
		mPtzzlayoutScroll.setId(ZZSZ_PTZZSZ);// 设置id选中时使用
		mPtzzlayoutScroll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tdxLogOut.e("dev", "mTdxTaapiCfgProcess GetTaapiCluster"
						+ mHqzzList);
				if (mIszdlj == 0) {
					ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(
							"此状态下无法操作(关闭自动查找主站操作)"));
				} else {
					mSelectZdPopupWindow.CreateSelectZdPopupWindow(mPtzzList,mPtzzlayoutScroll.getId()); // 创建窗口和监听
					setZzmc();
					mSelectZdPopupWindow.showAtLocation(layoutScroll, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}
		});

		RelativeLayout.LayoutParams mlp5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		mlp5.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		mlp5.leftMargin = iDrawLeft;

		tdxTextView PtL = new tdxTextView(mContext, 0);
		PtL.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(fontInfo1)); //设置字体
		PtL.setText(tdxAppFuncs.getInstance().ConvertJT2FT("普通交易主站"));
		PtL.setBackgroundColor(nBackgroundColor);
		PtL.setGravity(Gravity.CENTER_VERTICAL);
		PtL.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("TxtColor")); //设置字体色
		mPtzzlayoutScroll.addView(PtL, mlp5);

		RelativeLayout.LayoutParams ivParams3 = new RelativeLayout.LayoutParams(Tc3002Icon2x, Tc3002Icon2x);
		ivParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ivParams3.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
		ivParams3.rightMargin = iDrawRight;
		tdxImageButton ImgBT3 = new tdxImageButton(mContext);
		ImgBT3.setImgPadding(0, 0, 0, 0);
		ImgBT3.SetResName("img_hb", "img_hb");
		ImgBT3.setId(1);
		mPtzzlayoutScroll.addView(ImgBT3, ivParams3);

		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params3.addRule(RelativeLayout.LEFT_OF, ImgBT2.getId());
		params3.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

		mPtzzTextView = new tdxTextView(mContext, 1);
		mPtzzTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT("未连接"));
		mPtzzTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(fontInfo2)); //设置字体
		mPtzzTextView.setTextColor(TXT_COLOR2);
		mPtzzlayoutScroll.addView(mPtzzTextView, params3);

		layoutScroll.addView(mPtzzlayoutScroll, lp2);

		tdxTextView m4 = new tdxTextView(mContext, 0);
		m4.setBackgroundColor(nDivideColor);
		layoutScroll.addView(m4, lp3);

		mJyzzlayoutScroll = new RelativeLayout(context);
		mJyzzlayoutScroll.setGravity(Gravity.CENTER_VERTICAL);
		mJyzzlayoutScroll.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(nBackgroundColor,nBackgroundColor_Sel));// 背景
		mJyzzlayoutScroll.setId(ZZSZ_JYZZSZ);// 设置id选中时使用
		mJyzzlayoutScroll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tdxLogOut.e("dev", "mTdxTaapiCfgProcess GetTaapiCluster"
						+ mHqzzList);
				if (mIszdlj == 0) {
					ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(
							"此状态下无法操作(关闭自动查找主站操作)"));
				} else {
					mSelectZdPopupWindow.CreateSelectZdPopupWindow(mJyzzList,mJyzzlayoutScroll.getId()); // 创建窗口和监听
					setZzmc();
					mSelectZdPopupWindow.showAtLocation(layoutScroll, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}
		});

		RelativeLayout.LayoutParams mlp6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		mlp6.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		mlp6.leftMargin = iDrawLeft;

		tdxTextView JyL = new tdxTextView(mContext, 0);
		JyL.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(fontInfo1)); //设置字体
		JyL.setText(tdxAppFuncs.getInstance().ConvertJT2FT("信用交易主站"));
		JyL.setBackgroundColor(nBackgroundColor);
		JyL.setGravity(Gravity.CENTER_VERTICAL);
		JyL.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("TxtColor")); //设置字体色
		
		mJyzzlayoutScroll.addView(JyL, mlp6);
		
		RelativeLayout.LayoutParams ivParams4 = new RelativeLayout.LayoutParams(Tc3002Icon2x, Tc3002Icon2x);
		ivParams4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ivParams4.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		ivParams4.rightMargin = iDrawRight;
		tdxImageButton ImgBT4 = new tdxImageButton(mContext);
		ImgBT4.setImgPadding(0, 0, 0, 0);
		ImgBT4.SetResName("img_hb", "img_hb");
		ImgBT4.setId(1);
		mJyzzlayoutScroll.addView(ImgBT4, ivParams4);

		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params4.addRule(RelativeLayout.LEFT_OF, ImgBT4.getId());
		params4.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

		mJyzzTextView = new tdxTextView(mContext, 1);
		mJyzzTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT("未连接"));
		mJyzzTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(fontInfo2)); //设置字体
		mJyzzTextView.setTextColor(TXT_COLOR2);
		mJyzzlayoutScroll.addView(mJyzzTextView, params4);
		// The 信用 row is attached only outside XG mode and when the JYZZ config is 0. When it is
		// not attached it is still built and still has its visibility toggled, but it is never
		// displayed; its divider below is added either way.
		if (!tdxAppFuncs.getInstance().IsXGMode() && tdxAppFuncs.getInstance().GetQsCfgIntFrame("JYZZ", 0) == 0)// 0没有，1有
		{
		layoutScroll.addView(mJyzzlayoutScroll, lp2);
		}
		tdxTextView m5 = new tdxTextView(mContext, 0);
		m5.setBackgroundColor(nDivideColor);
		layoutScroll.addView(m5, lp3);

		mFwzzlayoutScroll = new RelativeLayout(context);
		mFwzzlayoutScroll.setGravity(Gravity.CENTER_VERTICAL);
		mFwzzlayoutScroll.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(nBackgroundColor,nBackgroundColor_Sel));// 背景
		mFwzzlayoutScroll.setId(ZZSZ_FWZZSZ);// 设置id选中时使用
		mFwzzlayoutScroll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mIszdlj == 0) {
					ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(
							"此状态下无法操作(关闭自动查找主站操作)"));
				} else {
					mSelectZdPopupWindow.CreateSelectZdPopupWindow(mFwzzList,mFwzzlayoutScroll.getId()); // 创建窗口和监听
					setZzmc();
					mSelectZdPopupWindow.showAtLocation(layoutScroll, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}
		});

		RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params6.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		params6.leftMargin = iDrawLeft;

		tdxTextView FwzzL = new tdxTextView(mContext, 0);
		FwzzL.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(fontInfo1)); //设置字体
		FwzzL.setText(tdxAppFuncs.getInstance().ConvertJT2FT("服务主站"));
		FwzzL.setBackgroundColor(nBackgroundColor);
		FwzzL.setGravity(Gravity.CENTER_VERTICAL);
		FwzzL.setTextColor(tdxColorSetV2.getInstance().GetSettingColor("TxtColor")); //设置字体色
		mFwzzlayoutScroll.addView(FwzzL, params6);

		RelativeLayout.LayoutParams ivParams6 = new RelativeLayout.LayoutParams(Tc3002Icon2x, Tc3002Icon2x);
		ivParams6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ivParams6.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		ivParams6.rightMargin = iDrawRight;
		tdxImageButton ImgBT6 = new tdxImageButton(mContext);
		 ImgBT6.setImgPadding(0,0,0,0);
		 ImgBT6.SetResName("img_hb","img_hb");
		ImgBT6.setId(1);
		mFwzzlayoutScroll.addView(ImgBT6, ivParams6);


		RelativeLayout.LayoutParams params20 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params20.addRule(RelativeLayout.LEFT_OF, ImgBT2.getId());
		params20.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

		mFwzzTextView = new tdxTextView(mContext, 1);
		mFwzzTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT("未设置"));
		mFwzzTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(fontInfo2)); //设置字体
		mFwzzTextView.setTextColor(TXT_COLOR2);
		mFwzzlayoutScroll.addView(mFwzzTextView, params20);

		// The 服务 row and its divider are attached only when the FWZZ config equals 1. This is also
		// the only place mFwzzView is created.
		if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("FWZZ", 0) == 1)
		{
			layoutScroll.addView(mFwzzlayoutScroll, lp2);
			
			mFwzzView =  new tdxTextView(mContext, 0);

			mFwzzView.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("DivideColor"));
			layoutScroll.addView(mFwzzView, lp3);
		}
		// Initial state for style 1 in automatic mode: all host rows start hidden, matching what
		// the switch listener does when unchecked.
		if (mIszdlj == 0 && mZzszStyles == 1)
		{
			if (mHqzzlayoutScroll != null)
				mHqzzlayoutScroll.setVisibility(View.GONE);// 隐藏
			if (mPtzzlayoutScroll != null)
				mPtzzlayoutScroll.setVisibility(View.GONE);// 隐藏
			if (mJyzzlayoutScroll != null)
				mJyzzlayoutScroll.setVisibility(View.GONE);// 隐藏
			if(mFwzzlayoutScroll!=null)
				mFwzzlayoutScroll.setVisibility(View.GONE);// 隐藏
		}
		// Must run after all four status text views exist, because it sets text on each of them.
		getSharedPreferences();
		
		layoutScroll.setBackgroundColor(tdxColorSetV2.getInstance().GetSettingColor("BackColor"));
		// layoutScroll goes into the base view's main container, while the method returns the base
		// view from super.InitView.
		mJyMainView.addView(layoutScroll);

		return view;
	}
	
	/**
	 * The listener is replaced on every row click, so each popup session uses the current field
	 * values. All four branches send SetDefConParam with UseBalance "0", pinning the chosen HostId
	 * in that cluster instead of balancing.
	 */
	private void setZzmc() {
		// 设置监听
		mSelectZdPopupWindow.setOnSeleZZSZListener(new tdxV2LJSZView.OnSeleZZSZListener() {
			@Override
			public void setOnSeleZZSZListener(int zzszType, String zzmc, String zzid) {
				JSONObject jsonObj = null;
				switch (zzszType) {
				case ZZSZ_HZZZSZ:// 行情主站设置
					try {
						// Choosing the host already connected toasts and returns early. The popup
						// stays open and no request is sent.
						if (mCurHqzzId != null && mCurHqzzId.equals(zzid)) {
							ToastTs("操作失败:重复连接当前主站");
							return;
						}
						mDqSzzzMc = zzmc;
						mConnectionHqzzId = zzid;
						jsonObj = new JSONObject();
						jsonObj.put("ClusterId", mstrHqCulsterID);
						jsonObj.put("HostId", zzid);
						jsonObj.put("UseBalance", "0");
						// For 行情 the request goes to "HQSession". A result of 0 or less toasts at
						// once. A positive result shows the connecting dialog; the name and the
						// new current ID are committed later in OnTdxTxConn.
						if (mTdxSessionMgrProtocol.SetSessionOpt("HQSession", "SetDefConParam",
										jsonObj.toString()) <= 0) {
							ToastTs("未成功连接");
						}
						else if (mZzszDialog != null && !mZzszDialog.isShowing())
							mZzszDialog.show();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					mSelectZdPopupWindow.dismiss();
					break;
				case ZZSZ_PTZZSZ:// 普通交易主站设置
					try {
						jsonObj = new JSONObject();
						jsonObj.put("ClusterId", mPtClusterId);
						jsonObj.put("HostId", zzid);
						jsonObj.put("UseBalance", "0");
						// Trading clusters use the empty session name. A positive result updates
						// the row text, persists the name under ZZSZ_PTZZ, and tells the user it
						// applies at the next login; nothing is stored otherwise.
						if(mTdxSessionMgrProtocol.SetSessionOpt("",
								"SetDefConParam",jsonObj.toString()) > 0) {
						// 设置成功后改变本地存储主站名字显示
						mPtzzTextView.setText(zzmc);
						editor.putString(ZZSZ_PTZZ, zzmc);
						editor.commit();
							ToastTs("下次登录会连接到" + zzmc);
												
						} else {
							ToastTs("未成功设置");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					mSelectZdPopupWindow.dismiss();
					break;
				// Same flow as the 普通 case, but with mXyClusterId, mJyzzTextView and ZZSZ_JYZZ.
				case ZZSZ_JYZZSZ:// 信用主站设置
					try {
						jsonObj = new JSONObject();
						jsonObj.put("ClusterId", mXyClusterId);
						jsonObj.put("HostId", zzid);
						jsonObj.put("UseBalance", "0");
						if (mTdxSessionMgrProtocol
								.SetSessionOpt("", "SetDefConParam",
										jsonObj.toString()) > 0) {
							// 设置成功后改变本地存储主站名字显示
							mJyzzTextView.setText(zzmc);
							editor.putString(ZZSZ_JYZZ, zzmc);
							editor.commit();
							ToastTs("下次登录会连接到" + zzmc);
						} else {
							ToastTs("未成功设置");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					mSelectZdPopupWindow.dismiss();
					break;
				// Uses the fixed cluster "200" and stores the name under ZZSZ_FWZZ. mFwzzzMc is
				// set before the request, whatever its result.
				case ZZSZ_FWZZSZ:// 服务主站设置
					try {
						mFwzzzMc = zzmc;
						jsonObj = new JSONObject();
						jsonObj.put("ClusterId", "200");
						jsonObj.put("HostId", zzid);
						jsonObj.put("UseBalance", "0");
						if (mTdxSessionMgrProtocol
								.SetSessionOpt("", "SetDefConParam",
										jsonObj.toString()) > 0) {
							// 设置成功后改变本地存储主站名字显示
							mFwzzTextView.setText(zzmc);
							editor.putString(ZZSZ_FWZZ, zzmc);
							editor.commit();
							ToastTs("下次登录会连接到" + zzmc);
						} else {
							ToastTs("未成功设置");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					mSelectZdPopupWindow.dismiss();
					break;
				}
			}
		});
	}
	
	/**
	 * Reads display names from sp and the constructor fields, not from the session manager. 行情 and
	 * 服务 show the live connection name or "未连接".
	 */
	private void getSharedPreferences() {
		mHqzzTextView.setText(TextUtils.isEmpty(mDzHqzzName) ? "未连接" : tdxAppFuncs.getInstance().ConvertJT2FT(mDzHqzzName));
		// Priority for 普通: the stored name if non-empty, else the ZZSZBT title when mDzPtzzName is
		// empty and the title is non-empty, else mDzPtzzName. For example, a 信用 user (mDzPtzzName
		// "") with nothing stored sees the ZZSZBT title here.
		mPtzzTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(sp.getString(ZZSZ_PTZZ, "")).length() == 0 ? 
								(tdxAppFuncs.getInstance().ConvertJT2FT(mDzPtzzName).length() == 0 && tdxAppFuncs.getInstance().GetQsCfgStringHQ("ZZSZBT","默认主站").length()>0 ? tdxAppFuncs.getInstance().GetQsCfgStringHQ("ZZSZBT","默认主站") : tdxAppFuncs.getInstance().ConvertJT2FT(mDzPtzzName)) : tdxAppFuncs.getInstance().ConvertJT2FT(sp.getString(ZZSZ_PTZZ, "")));
		// Same priority for 信用, using ZZSZ_JYZZ and mDzJyzzName.
		mJyzzTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(sp.getString(ZZSZ_JYZZ, "")).length() == 0  ? 
								(tdxAppFuncs.getInstance().ConvertJT2FT(mDzJyzzName).length() == 0 && tdxAppFuncs.getInstance().GetQsCfgStringHQ("ZZSZBT","默认主站").length()>0 ? tdxAppFuncs.getInstance().GetQsCfgStringHQ("ZZSZBT","默认主站") : tdxAppFuncs.getInstance().ConvertJT2FT(mDzJyzzName)) :  tdxAppFuncs.getInstance().ConvertJT2FT(sp.getString(ZZSZ_JYZZ, "")));
		
		mFwzzTextView.setText(TextUtils.isEmpty(mDzFwzzName) ? "未连接" : tdxAppFuncs.getInstance().ConvertJT2FT(mDzFwzzName));
	}
	
	/**
	 * Shows only the in-memory names, ignoring stored preferences. Empty names become "未连接",
	 * except 服务, which becomes "未设置".
	 */
	private void setDqZzMc() {
		mHqzzTextView.setText("".equals(tdxAppFuncs.getInstance().ConvertJT2FT(mDzHqzzName)) ? "未连接" : tdxAppFuncs.getInstance().ConvertJT2FT(mDzHqzzName));
		mPtzzTextView.setText("".equals(tdxAppFuncs.getInstance().ConvertJT2FT(mDzPtzzName)) ? "未连接" : tdxAppFuncs.getInstance().ConvertJT2FT(mDzPtzzName));
		mJyzzTextView.setText("".equals(tdxAppFuncs.getInstance().ConvertJT2FT(mDzJyzzName)) ? "未连接" : tdxAppFuncs.getInstance().ConvertJT2FT(mDzJyzzName));
		mFwzzTextView.setText("".equals(tdxAppFuncs.getInstance().ConvertJT2FT(mDzFwzzName)) ? "未设置" : tdxAppFuncs.getInstance().ConvertJT2FT(mDzFwzzName));
	}

	@Override
	public void OnTdxTxConn(String sessionname, int nResult) {
		tdxLogOut.e(" OnTdxTxConn   ", sessionname + "    " + nResult + "   " + mDqSzzzMc);
		if (sessionname.equals("HQSession")) {
			if (nResult == 0)
			{
				mHqzzTextView.setText(mDqSzzzMc);
				editor.putString(ZZSZ_HQZZ, mDqSzzzMc);
				editor.commit();
				mCurHqzzId = mConnectionHqzzId;
				ToastTs("成功连接到" + mDqSzzzMc);
			}
			else
				ToastTs("未成功连接");

			// The dialog is dismissed for any HQSession result, success or failure.
			if (this.mZzszDialog != null)
				this.mZzszDialog.dismiss();
		}
		
		// A result of -1 from any session also toasts and dismisses the dialog, including an
		// HQSession -1 already handled above.
		if(nResult == -1 && this.mZzszDialog != null) {
			ToastTs("未成功连接");
			mZzszDialog.dismiss();
		}
	}

	/**
	 * 恢复行情、普通、信用集群的负载均衡连接
	 */
	private void ResetZzBalance(){
		// Sends UseBalance "1" with HostId "1" to the 行情, 普通 and 信用 clusters; the return values
		// are not checked. The 服务 cluster "200" is not included.
		try {
			JSONObject jsonObjHq = new JSONObject();
			jsonObjHq.put("ClusterId", mstrHqCulsterID);
			jsonObjHq.put("HostId","1");
			jsonObjHq.put("UseBalance", "1");
			mTdxSessionMgrProtocol.SetSessionOpt("HQSession", "SetDefConParam", jsonObjHq.toString());

			JSONObject jsonObjPt = new JSONObject();
			jsonObjPt.put("ClusterId", mPtClusterId);
			jsonObjPt.put("HostId","1");
			jsonObjPt.put("UseBalance", "1");
			mTdxSessionMgrProtocol.SetSessionOpt("", "SetDefConParam", jsonObjPt.toString());

			JSONObject jsonObjJy = new JSONObject();
			jsonObjJy.put("ClusterId", mXyClusterId);
			jsonObjJy.put("HostId","1");
			jsonObjJy.put("UseBalance", "1");
			mTdxSessionMgrProtocol.SetSessionOpt("", "SetDefConParam", jsonObjJy.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void ExitView() {
		// Pairs with RegistSessionConn in the constructor so the engine stops delivering connect
		// results to this view once it exits.
		tdxTx.mtdxTxEngine.UnRegistSessiononConn(this);
		super.ExitView();
	}

}
