/*
 * Shows warning lists for the Shanghai and Shenzhen markets side by side in a two-column list,
 * under a title bar whose buttons switch between all warnings and only those for watchlist stocks.
 * Data arrives through onNotify: clear codes reset a raw array, set codes merge a new JSON batch
 * in front of the held one through SetWarnSH or SetWarnSZ, and ProcessWarnZxg rebuilds the
 * watchlist-filtered copies while watchlist mode is active. JAMSG_SETDATAOVER then refreshes
 * ChoiceListAdapter, which reads the raw or filtered pair according to the shared mCurBtnID.
 * Tapping a cell sends a stock view request to the root view. CheckSetState compares the current
 * warning-type flags with the snapshot taken by LoadState, and on any change clears the data and
 * requests it again.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControlV3.V3LRTextCtrl;
import com.syvitix.tdxUtil.tdxStaticFuns;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

//[预警精灵界面]主框架
public class UIZljkView extends baseContrlView
{
	/***************常量定义****************/

	//消息处理操作码(iJgType)
	public final static int  JAMSG_GETDATA         = 1;       //登录成功，请求数据
	/**
	 * onNotify below handles codes 2 to 6; codes 1 and 7 are only sent out through OnCtrlNotify,
	 * from SetZqInfo and InitSetState.
	 */
	public final static int  JAMSG_CLEAR_SH        = 2;       //清除上海预警数据
	public final static int  JAMSG_SET_SH          = 3;       //更新上海预警数据
	public final static int  JAMSG_CLEAR_SZ        = 4;       //清除深圳预警数据
	public final static int  JAMSG_SET_SZ          = 5;       //更新深圳预警数据
	public final static int  JAMSG_SETDATAOVER     = 6;       //通知数据设置完成，刷新数据
	public final static int  JAMSG_INITSETSTATE    = 7;       //预警精灵状态初始化

	/**
	 * Length of mWTypeStateArr, so LoadState and CheckSetState query GetZljkSetState for indexes 0
	 * to 40.
	 */
	public final static int MAX_WARN_MORE_TYPE = 41;  //预警精灵最多数据
	//预警自选/按钮ID
	public final static int  WARNZXG_SH=1;//上证
	/**
	 * Selectors for ProcessWarnZxg: WARNZXG_SZ rebuilds only the Shenzhen filtered array,
	 * WARNZXG_SH only the Shanghai one, and WARNZXG_ALL both.
	 */
	public final static int  WARNZXG_SZ=0;//深证
	public final static int  WARNZXG_ALL=2;//全部
	/**
	 * Values for mCurBtnID, a separate set from the selectors above even though the numbers
	 * overlap; they are compared only with mCurBtnID and in ResetBtnColor.
	 */
	public final static int  BTNID_ALL=1;//全部
	public final static int  BTNID_ZXG=2;//自选股

	private LinearLayout mTitleLayout;//标题栏
	/**
	 * One 0 or 1 flag per warning type, filled in the constructor and overwritten on each
	 * CheckSetState call.
	 */
	private int[] mWTypeStateArr;//预警设置状态

	/**
	 * Picks which pair of arrays the adapter reads and gates ProcessWarnZxg, which works only in
	 * BTNID_ZXG mode.
	 */
	private int mCurBtnID=BTNID_ALL;
	/**
	 * Created in InitControl, so GetAddView returns null before that call.
	 */
	private LinearLayout mShowLayout=null;//展示区域
	private int  mTitleHeight=0;//标题栏高度

	private ListView mListView=null;
	private ChoiceListAdapter mChoiceListAdapter=null;
	/**
	 * Each entry is read as a JSON array: element 0 is compared with a warning's D value and
	 * element 1 with its C code. It stays null until the watchlist button is first tapped.
	 */
	private JSONArray mJsArrayZxgAll=null;//自选股信息(含指数基金)

	//预警数据
	private JSONArray mWarnJsArraySH=null;//上海预警数据
	private JSONArray mWarnJsArraySZ=null;//深圳预警数据

	//自选预警股
	private JSONArray mWarnJsArrayShZxg=null;//上海预警数据
	/**
	 * Subsets of the raw arrays that match a watchlist entry. They stay null until ProcessWarnZxg
	 * first runs with a loaded watchlist, and while either is null, watchlist mode shows zero
	 * rows.
	 */
	private JSONArray mWarnJsArraySzZxg=null;//深圳预警数据

	//滚动表头
	private tdxZdyTextView mTextDes=null,mTextSet=null,mTextAll=null,mTextZxg=null;

	public UIZljkView(Context context)//
	{
		// The raw arrays start empty rather than null because SetWarnSH and SetWarnSZ return early
		// on null. The LoadState snapshot gives CheckSetState a base to detect changes against.
		super(context);
		mszNativeCtrlClass = "UMobileZljkV2";
		mWarnJsArraySH=new JSONArray();
		mWarnJsArraySZ=new JSONArray();
		mTitleHeight=tdxAppFuncs.getInstance().GetValueByVRate(32);//屏幕密度调整
		LoadState();//加载状态
	}

	@Override
	public int InitControl(int iGgDlgID, long vLong, Handler hWnd, Context context, UIViewBase view) {
		// CreateView must run first because it builds mTitleLayout and mListView. They are then
		// stacked vertically: the title bar at mTitleHeight, a one-unit divider line, then the
		// list filling the rest.
		super.InitControl(iGgDlgID, vLong, hWnd, context, view);
		CreateView(hWnd, context);

		mShowLayout=new LinearLayout(context);
		mShowLayout.setOrientation(LinearLayout.VERTICAL);//布局为竖直布局
		mShowLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetDPJL("BackColor"));

		LinearLayout.LayoutParams llpTitle=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mTitleHeight);
		LinearLayout.LayoutParams llpDYLine=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,tdxAppFuncs.getInstance().GetValueByVRate(1));
		LinearLayout.LayoutParams llpBody=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);

		mShowLayout.addView(mTitleLayout,llpTitle);
		mShowLayout.addView(tdxProcessHq.getInstance().GetBorderLine(tdxColorSetV2.getInstance().GetDPJL("DivideColor")),llpDYLine);
		mShowLayout.addView(mListView,llpBody);


		return 0;
	}

	private void CreateView(Handler hWnd, Context context)
	{
		SetTitleView(hWnd,context);

		mChoiceListAdapter=new ChoiceListAdapter();
		mListView=new ListView(context);
		mListView.setAdapter(mChoiceListAdapter);
		mListView.setFadingEdgeLength(0);//没有边界渐变长度
		mListView.setDividerHeight(0);//分割线为空
		mListView.setBackgroundColor(tdxColorSetV2.getInstance().GetDPJL("BackColor"));

		//自选列表点击事件
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});

	}

	private void SetTitleView(Handler hWnd, Context context)
	{
		// Builds a horizontal bar: a description label at half the screen width, then three equal
		// fixed-width buttons in the order All, Watchlist, Settings.
		mTitleLayout=new LinearLayout(context);
		mTitleLayout.setOrientation(LinearLayout.HORIZONTAL);//布局为水平布局
		mTitleLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetDPJL("TitleBackColor"));

		//左侧描述
		mTextDes=new tdxZdyTextView(mContext);
		mTextDes.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(10),0);//屏幕摸密度调整
		mTextDes.setTextColor(tdxColorSetV2.getInstance().GetDPJL("TitleTxtColor"));
		mTextDes.setText("监控精灵");

		mTextDes.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(32));
		mTextDes.setTextAlign(257);

		//右侧
		mTextSet=new tdxZdyTextView(mContext);
		mTextSet.SetPadding(0,0);
		mTextSet.SetCommboxFlag(true);//需要添加经典特效
		mTextSet.setTextColor(tdxColorSetV2.getInstance().GetDPJL("TitleBtnTxtColor"));
		mTextSet.setText("设置");
		mTextSet.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(32));
		mTextSet.setTextAlign(257);
		mTextSet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenSetView();
			}
		});

		//右侧
		mTextAll=new tdxZdyTextView(mContext);
		mTextAll.SetPadding(0,0);
		mTextAll.SetCommboxFlag(true);//需要添加经典特效
		// All starts highlighted to match the initial mCurBtnID of BTNID_ALL.
		mTextAll.setTextColor(tdxColorSetV2.getInstance().GetDPJL("TitleBtnTxtColor_Sel"));
		mTextAll.setText("全部");
		mTextAll.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(32));
		mTextAll.setTextAlign(257);
		//全部点击按钮
		mTextAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switching to All needs no recomputation because the adapter reads the raw arrays
				// directly; a refresh and a scroll to the top are enough.
				mCurBtnID=BTNID_ALL;
				ResetBtnColor(mCurBtnID);
				SetDataOver();
				GoToListHead();
			}
		});

		//右侧
		mTextZxg=new tdxZdyTextView(mContext);
		mTextZxg.SetPadding(0,0);
		mTextZxg.SetCommboxFlag(true);//需要添加经典特效
		mTextZxg.setTextColor(tdxColorSetV2.getInstance().GetDPJL("TitleBtnTxtColor"));
		mTextZxg.setText("自选");
		mTextZxg.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(32));
		mTextZxg.setTextAlign(257);

		//自选按钮点击事件
		mTextZxg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The watchlist is reloaded on every tap. mCurBtnID must be set before
				// ProcessWarnZxg, because that method returns at once unless watchlist mode is
				// current.
				LoadZxg();//加载自选股
				mCurBtnID=BTNID_ZXG;
				ResetBtnColor(mCurBtnID);
				ProcessWarnZxg(WARNZXG_ALL);
				SetDataOver();
				GoToListHead();
			}
		});

		// Example: if GetWidth returns 1080, the label gets (int)(0.5*1080) = 540, and each button
		// gets the fixed width below.
		LinearLayout.LayoutParams llpDes=new LinearLayout.LayoutParams((int)(0.5*tdxAppFuncs.getInstance().GetWidth()),LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams llpSet=new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(75),LinearLayout.LayoutParams.MATCH_PARENT);
		//屏幕摸密度调整
		mTitleLayout.addView(mTextDes,llpDes);
		mTitleLayout.addView(mTextAll,llpSet);
		mTitleLayout.addView(mTextZxg,llpSet);
		mTitleLayout.addView(mTextSet,llpSet);
	}

	//打开预警设置界面
	private void OpenSetView()
	{
		// Posts a message to mHandler carrying the settings view ID in arg1 and a bundle string;
		// the message codes are kept as given.
		Message msg=new Message();
		msg.what = 1342177281;
		msg.arg2 = 2;
		msg.arg1 = UIViewDef.UIVIEW_VIEW_ZLJKSETTING;
		Bundle bundle = new Bundle();
		bundle.putString("tdxItemInfo", "Deafult");
		msg.setData(bundle) ;
		mHandler.sendMessage(msg);
	}

	private void ResetBtnColor(int iBtnID)
	{
		// Both buttons are reset to the normal color first, so at most the button matching iBtnID
		// ends up highlighted. Any other ID leaves both unhighlighted.
		mTextZxg.setTextColor(tdxColorSetV2.getInstance().GetDPJL("TitleBtnTxtColor"));
		mTextAll.setTextColor(tdxColorSetV2.getInstance().GetDPJL("TitleBtnTxtColor"));

		if(iBtnID==BTNID_ALL)mTextAll.setTextColor(tdxColorSetV2.getInstance().GetDPJL("TitleBtnTxtColor_Sel"));
		if(iBtnID==BTNID_ZXG)mTextZxg.setTextColor(tdxColorSetV2.getInstance().GetDPJL("TitleBtnTxtColor_Sel"));
	}

	private void LoadZxg()
	{
		//自选股
		mJsArrayZxgAll=tdxProcessHq.getInstance().GetAllZxgByGroupId(tdxProcessHq.GetZxgRealFileGroupID(tdxProcessHq.GroupInfo.mszGroupID));
	}
	//*************重载父类************//

	//返回自个的view
	@Override
	public View GetAddView()
	{
		return mShowLayout;
	}

	//是否处于显示状态
	@Override
	public boolean IsInShow()
	{
		return (getVisibility() == View.VISIBLE);
	}

	@Override
	protected void onCtrlActivity(int iSign)
	{
		super.onCtrlActivity(iSign);
		// A positive sign clears mbFirstActivityFlag, and a zero or negative sign sets it again,
		// so the next activation counts as a first one.
		if(iSign>0)
		{
			if(mbFirstActivityFlag)
			{
				mbFirstActivityFlag=false;
			}
		}
		else
		{
			mbFirstActivityFlag=true;
		}
	}
	//Android里面的函数可见
	@Override
	public void setVisibility(int visibility)
	{//对于同一个窗口上多个界面显示隐藏管理,必须要有此函数
		super.setVisibility(visibility);

		// The layout returned by GetAddView is shown or hidden together with this control. Before
		// InitControl it is null, and only the control itself changes.
		if(mShowLayout!=null)mShowLayout.setVisibility(visibility);
	}
	//**************重载父类end*************//

	/*********************发送消息开始******************/
	@Override
	public int onNotify(int iMsg, tdxParam iParam, long vLong)
	{
		// Codes not listed do nothing here. Every code, handled or not, is then passed on to
		// super.onNotify.
		switch(iMsg)
		{
			case JAMSG_CLEAR_SH://清除上海预警
				// Clearing replaces the array instead of nulling it, so the next set message has a
				// base to merge into. The filtered copy keeps its old content until it is next
				// rebuilt.
				mWarnJsArraySH=new JSONArray();
				break;
			case JAMSG_SET_SH://更新上海预警
				// After the merge, only the Shanghai filtered copy is rebuilt, and only in
				// watchlist mode. The list is redrawn only on JAMSG_SETDATAOVER.
				SetWarnSH(iParam);
				ProcessWarnZxg(WARNZXG_SH);
			    break;
			case JAMSG_CLEAR_SZ://清除深圳预警
				mWarnJsArraySZ=new JSONArray();
			    break;
			case JAMSG_SET_SZ://更新深圳预警
				SetWarnSZ(iParam);
				ProcessWarnZxg(WARNZXG_SZ);
				break;
			case JAMSG_SETDATAOVER://通知：设置完成
				SetDataOver();
				break;
		}

		return super.onNotify(iMsg,iParam,vLong);
	}
	/*********************发送消息结束******************/

	//预警精灵：设置上海数据
	public void SetWarnSH(tdxParam iParam)
	{
		// Parameter 1 is parsed as a JSON array, and the held entries are appended after it, so
		// the newest batch comes first: held [a,b] plus incoming [c] gives [c,a,b]. A parse error
		// drops the held data and leaves the array empty.
		if(mWarnJsArraySH==null)return;

		//逻辑思想：把上海数据循环加进来了,做到动态叠加数据展示
		String strData=iParam.getParamByNo(1);
		try {
			JSONArray tmpJsArray=new JSONArray();
			tmpJsArray=mWarnJsArraySH;//手动扩容
			mWarnJsArraySH=new JSONArray(strData);
			for(int i=0;i<tmpJsArray.length();i++)mWarnJsArraySH.put(tmpJsArray.get(i));
		} catch (JSONException e) {
			e.printStackTrace();
			mWarnJsArraySH=new JSONArray();
		}
	}

	//预警精灵：设置深圳数据
	public void SetWarnSZ(tdxParam iParam)
	{
		// Same merge as SetWarnSH, applied to the Shenzhen array: incoming entries first, then the
		// held ones, and an empty array on a parse error.
		if(mWarnJsArraySZ==null)return;

		//逻辑思想：把深圳数据循环加进来了
		String strData=iParam.getParamByNo(1);
		try {
			JSONArray tmpJsArray=new JSONArray();
			tmpJsArray=mWarnJsArraySZ;//手动扩容
			mWarnJsArraySZ=new JSONArray(strData);
			for(int i=0;i<tmpJsArray.length();i++)mWarnJsArraySZ.put(tmpJsArray.get(i));
		} catch (JSONException e) {
			e.printStackTrace();
			mWarnJsArraySZ=new JSONArray();
		}
	}

	//处理预警自选
	private void ProcessWarnZxg(int iDataType)
	{
		// Outside watchlist mode the filtered arrays are left as they are; tapping the watchlist
		// button rebuilds both.
		if(mCurBtnID!=BTNID_ZXG)return;

		//上海精灵数据
		if(mWarnJsArraySH!=null&&(iDataType==WARNZXG_ALL||iDataType==WARNZXG_SH))
		{
			// With no watchlist loaded, the method returns before touching either filtered array,
			// including the Shenzhen one below.
			if(mJsArrayZxgAll==null)return;

			//从全部数据中挑选出自选上海数据
			mWarnJsArrayShZxg=new JSONArray();//
			for(int i=0;i<mWarnJsArraySH.length();i++)
			{
				try {
					// Each warning is compared with every watchlist row by market D and code C. A
					// warning with D 1 and C 000001 is appended once for each row starting
					// [1,"000001"], and an entry that fails to parse is skipped.
					JSONObject obj=new JSONObject(mWarnJsArraySH.getString(i));
					int iGgSetcode=obj.optInt("D",0);
					String strGgCode=obj.optString("C","");
					for(int k=0;k<mJsArrayZxgAll.length();k++)
					{
						JSONArray jsonArray = mJsArrayZxgAll.getJSONArray(k);
						if(jsonArray!=null)
						{
							if(iGgSetcode!=jsonArray.optInt(0,0))continue;
							if(!strGgCode.contentEquals(jsonArray.optString(1,"")))continue;
							mWarnJsArrayShZxg.put(obj);
						}
					}
				} catch (Exception e) {
					continue;
				}
			}
		}

		//深圳精灵数据
		if(mWarnJsArraySZ!=null&&(iDataType==WARNZXG_ALL||iDataType==WARNZXG_SZ))
		{
			// The Shenzhen pass mirrors the Shanghai one, filling mWarnJsArraySzZxg from
			// mWarnJsArraySZ.
			if(mJsArrayZxgAll==null)return;

			//从全部数据中挑选出自选深圳数据
			mWarnJsArraySzZxg=new JSONArray();//
			for(int i=0;i<mWarnJsArraySZ.length();i++)
			{
				try {
					JSONObject obj=new JSONObject(mWarnJsArraySZ.getString(i));
					int iGgSetcode=obj.optInt("D",0);
					String strGgCode=obj.optString("C","");
					for(int k=0;k<mJsArrayZxgAll.length();k++)
					{
						JSONArray jsonArray = mJsArrayZxgAll.getJSONArray(k);
						if(jsonArray!=null)
						{
							if(iGgSetcode!=jsonArray.optInt(0,0))continue;
							if(!strGgCode.contentEquals(jsonArray.optString(1,"")))continue;
							mWarnJsArraySzZxg.put(obj);
						}
					}
				} catch (Exception e) {
					continue;
				}
			}
		}
	}

	private void SetDataOver()
	{
		// Only notifies the adapter; getCount and getView then re-read whichever arrays mCurBtnID
		// selects.
		if(mChoiceListAdapter!=null)mChoiceListAdapter.notifyDataSetChanged();
	}

	private void GoToListHead()
	{
		if(mListView!=null)mListView.setSelection(0);
	}
	//*******************************发送消息**********************************

	//设置证券代码信息
	public void SetZqInfo(int iZqType, String strSetCode, String strGgCodeName)
	{
		//设置股票代码，刷新对应页面
		if(strSetCode==null)strSetCode="";
		// Nulls become empty strings before being stored. Both raw arrays are then emptied and
		// JAMSG_GETDATA is sent, so new warnings can come back through onNotify. The filtered
		// copies and the list are not refreshed here.
		if(strGgCodeName==null)strGgCodeName="";

		SetHqCtrlStkInfoEx(strSetCode,strGgCodeName,iZqType);
		mWarnJsArraySH=new JSONArray();
		mWarnJsArraySZ=new JSONArray();
		tdxParam tmpParam=new tdxParam();
		OnCtrlNotify(UIZljkView.JAMSG_GETDATA,tmpParam);
	}

	public void InitSetState()
	{
		tdxParam tmpParam=new tdxParam();
		OnCtrlNotify(UIZljkView.JAMSG_INITSETSTATE,tmpParam);
	}

	//检测预警设置状态
	public void CheckSetState()
	{
		// Re-reads all 41 flags and stores them even when none changed. A difference at any index
		// triggers InitSetState and then SetZqInfo, which clears the shown warnings and requests
		// them again.
		if(mWTypeStateArr==null)return;

		boolean bSetOnFlag=false;
		int iTmpState=0;
		for(int i=0;i<MAX_WARN_MORE_TYPE;i++)
		{
			iTmpState=tdxProcessHq.getInstance().GetZljkSetState(i)?1:0;

			if(mWTypeStateArr[i]!=iTmpState)bSetOnFlag=true;

			mWTypeStateArr[i]=iTmpState;
		}

		if(bSetOnFlag==true)
		{
			InitSetState();
			SetZqInfo(1,"880005","涨跌家数");
		}
	}

	//加载状态
	private void LoadState()
	{
		mWTypeStateArr=new int[MAX_WARN_MORE_TYPE];
		for(int i=0;i<MAX_WARN_MORE_TYPE;i++)
		{
			mWTypeStateArr[i]=tdxProcessHq.getInstance().GetZljkSetState(i)?1:0;
		}
	}

	//点击预警列表
	private void ProcessClick(View view,JSONArray jsWarnArr)
	{
		// The tapped view's ID is the row position set in getView, used as an index into the array
		// that cell was built from. IDs outside 0 to length-1 do nothing, and neither does an
		// entry with an empty C code.
		if(view==null||jsWarnArr==null)return;

		int iGgId, iGgSetcode;
		JSONObject obj =null;
		String strGgCode="",strGgCodeName="";

		iGgId=view.getId();//当前ID为预警列表ID
		if(iGgId<0||jsWarnArr.length()<=iGgId)return;

		try {
			obj =new JSONObject(jsWarnArr.getString(iGgId));
			iGgSetcode=obj.optInt("D",0);
			strGgCode=obj.optString("C","");
			strGgCodeName=obj.optString("N","");
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}

		//更新代码
		if(strGgCode==null||strGgCode.length()<1)return;

		// Wraps code, name and market in a GGVIEW callback message and sends it to the root view.
		// If building the JSON fails, the message is still sent with whatever was already set.
		tdxCallBackMsg tmpCallBackMsg= new tdxCallBackMsg("GGVIEW");//构造分析走势消息
		JSONArray jsTmpParam=new JSONArray();
		JSONObject param=new JSONObject();
		try{
			param.put("zqdm",strGgCode);
			param.put("ZQNAME",strGgCodeName);
			param.put("setcode",iGgSetcode);
			param.put("target",0);
			param.put("BEFROM","");
			jsTmpParam.put(param);
			tmpCallBackMsg.SetParam(jsTmpParam);
			tmpCallBackMsg.SetParam(0);//窗口ID
		}catch (JSONException e)
		{
			e.printStackTrace();
		}

		tdxAppFuncs.getInstance().GetRootView().SendNotify(268496899,0,tmpCallBackMsg.GetMsgString(),0L);//发送进入走势消息
	}

	/*********************************adapter开始********************************************/

	//列表数据源
	private class ChoiceListAdapter extends BaseAdapter
	{
		public ChoiceListAdapter(){}

		@Override
		public int getCount()
		{
			// The row count is the longer of the two active arrays. With 3 Shenzhen and 5 Shanghai
			// warnings there are 5 rows, and the left cells of rows 3 and 4 stay blank.
			if(mCurBtnID==BTNID_ZXG)
			{
				if(mWarnJsArrayShZxg==null||mWarnJsArraySzZxg==null)return 0;
				return tdxStaticFuns.MAX(mWarnJsArrayShZxg.length(),mWarnJsArraySzZxg.length());
			}

			if(mWarnJsArraySH==null||mWarnJsArraySZ==null)return 0;
			return tdxStaticFuns.MAX(mWarnJsArraySH.length(),mWarnJsArraySZ.length());
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Shenzhen entries fill the left cell and Shanghai entries the right. A position past
			// an array's end leaves that cell's object null and its text empty.
			JSONObject obj = null, obj2 = null;
			JSONArray jsWarnArrSH =null,jsWarnArrSZ=null;

			if(mCurBtnID==BTNID_ZXG)
			{
				jsWarnArrSH =mWarnJsArrayShZxg;
				jsWarnArrSZ =mWarnJsArraySzZxg;
			}
			else
			{
				jsWarnArrSH =mWarnJsArraySH;
				jsWarnArrSZ =mWarnJsArraySZ;
			}

			//获取数据
			try {
				if(position < jsWarnArrSZ.length())obj  = new JSONObject(jsWarnArrSZ.getString(position));
				else obj =null;
				if(position<jsWarnArrSH.length())obj2 = new JSONObject(jsWarnArrSH.getString(position));
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

			LinearLayout layoutView=null;

			//总布局
			if (convertView != null)//convertView是listView缓存view
			{
				// A recycled row keeps only its LinearLayout container; its children are removed
				// and rebuilt on every call.
				layoutView = (LinearLayout)convertView;//把缓存的view赋值过来
			}

			if(layoutView==null)
			{
				//总布局
				layoutView=new LinearLayout(mContext);
				layoutView.setOrientation(layoutView.HORIZONTAL);//所有元素水平排列
				layoutView.setBackgroundColor(tdxColorSetV2.getInstance().GetDPJL("BackColor"));
			}

			V3LRTextCtrl textLeft=new V3LRTextCtrl(mContext);//左侧
			textLeft.GetShowView().setId(position);
			textLeft.SetTxtSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(28));
			textLeft.SetLeftPadding(tdxAppFuncs.getInstance().GetValueByVRate(15),0);
			textLeft.SetRightPadding(tdxAppFuncs.getInstance().GetValueByVRate(15),0);
			textLeft.SetBackgroundColor(tdxColorSetV2.getInstance().GetDPJL("BackColor"));
			if(obj!=null)
			{
				// Field S gives the text color, falling back to the theme Level color. The left
				// text is T and N joined by three spaces, and the right text is W.
				textLeft.SetLeftTextColor(obj.optInt("S",tdxColorSetV2.getInstance().GetDPJL("Level")));
				textLeft.SetRightTextColor(obj.optInt("S",tdxColorSetV2.getInstance().GetDPJL("Level")));
				textLeft.SetLeftText(obj.optString("T","")+"   "+obj.optString("N",""));
				textLeft.SetRightText(obj.optString("W",""));
			}

			// Captures the array selected when the row was built, so a tap indexes into that array
			// even if the field was replaced before the row is bound again.
			final JSONArray jsClickArrSZ=jsWarnArrSZ;//点击预警列表内容(为了满足onClick修饰符final,需要声明局部final变量)
			textLeft.GetShowView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ProcessClick(v,jsClickArrSZ);
				}
			});
			
			V3LRTextCtrl textRight=new V3LRTextCtrl(mContext);//右侧
			// Both cells carry the row position as their view ID, which ProcessClick reads back as
			// the array index.
			textRight.GetShowView().setId(position);
			textRight.SetTxtSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(28));
			textRight.SetLeftPadding(tdxAppFuncs.getInstance().GetValueByVRate(15),0);
			textRight.SetRightPadding(tdxAppFuncs.getInstance().GetValueByVRate(15),0);
			textRight.SetBackgroundColor(tdxColorSetV2.getInstance().GetDPJL("BackColor"));

			if(obj2!=null)
			{
				textRight.SetLeftTextColor(obj2.optInt("S",tdxColorSetV2.getInstance().GetDPJL("Level")));
				textRight.SetRightTextColor(obj2.optInt("S",tdxColorSetV2.getInstance().GetDPJL("Level")));
				textRight.SetLeftText(obj2.optString("T","")+"   "+obj2.optString("N",""));
				textRight.SetRightText(obj2.optString("W",""));
			}

			final JSONArray jsClickArrSH=jsWarnArrSH;//点击预警列表内容(为了满足onClick修饰符final,需要声明局部final变量)
			textRight.GetShowView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ProcessClick(v,jsClickArrSH);
				}
			});

			int iMaxWidth =tdxAppFuncs.getInstance().GetWidth();//显示最大宽度
			int iItemHeight= tdxAppFuncs.getInstance().GetValueByVRate(29);
			int iItemPadding=tdxAppFuncs.getInstance().GetValueByVRate(0);

			// Each cell takes half of GetWidth less iItemPadding and GetValueByVRate(29) in
			// height, with three-unit margins above and below. The two cells are separated by a
			// one-unit divider.
			LinearLayout.LayoutParams llpLeft=new LinearLayout.LayoutParams((int)(0.50*iMaxWidth-iItemPadding),iItemHeight);//每个控件均分屏宽宽度
			llpLeft.setMargins(0,tdxAppFuncs.getInstance().GetValueByVRate(3),iItemPadding,tdxAppFuncs.getInstance().GetValueByVRate(3));//设置剧中
			LinearLayout.LayoutParams llpDYLine=new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(1),LinearLayout.LayoutParams.MATCH_PARENT);
			LinearLayout.LayoutParams llpRight=new LinearLayout.LayoutParams((int)(0.50*iMaxWidth-iItemPadding),iItemHeight);
			llpRight.setMargins(0,tdxAppFuncs.getInstance().GetValueByVRate(3),iItemPadding,tdxAppFuncs.getInstance().GetValueByVRate(3));

			layoutView.setId(position);
			layoutView.removeAllViews();
			layoutView.addView(textLeft.GetShowView(),llpLeft);
			layoutView.addView(tdxProcessHq.getInstance().GetBorderLine(tdxColorSetV2.getInstance().GetDPJL("DivideColor")),llpDYLine);
			layoutView.addView(textRight.GetShowView(),llpRight);

			return layoutView;
		}
	}

	/*********************************adapter结束********************************************/



}
