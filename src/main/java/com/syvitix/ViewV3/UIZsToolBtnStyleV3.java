/*
 * Shows a popup index panel: a dimmed, translucent area on top that hides the panel when touched,
 * and a bottom strip holding a minute chart (mobileFst) beside an info view whose buttons each
 * stand for one index. SetZsTapArr stores the index list, picks the current index, forwards the
 * list outward as JAMSG_ZDYZSARR and emits a zero-valued placeholder record. Later JAMSG_SETZSINFO
 * messages carry a JSON array that fills the buttons position by position, taking "jc" and "name"
 * from the stored list. Clicking a button selects it, shows the panel, enables refresh and points
 * the chart at that security, while hiding or deactivating stops refresh. InitView must run first,
 * because the chart and every touch handler are created there.
 */
package com.syvitix.ViewV3;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.GestureDetector;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSimpleGestureEx;
import com.syvitix.View.mobileFst;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UIZsToolBtnStyleV3 extends UIViewBase
{
	/**
	 * Codes 1 and 5 are handled in onNotify, while 2 and 3 are sent outward through OnViewNotify.
	 */
	public static final int  JAMSG_SETZSINFO = 1;
	public static final int  JAMSG_REFRESH = 2;
	public static final int  JAMSG_ZDYZSARR = 3;
	public static final int  JAMSG_SETHQDATA = 4;
	public static final int  JAMSG_ONTIMER = 5;
	/**
	 * Root container returned by GetShowView and InitView; SetID applies its id here.
	 */
	protected RelativeLayout mLayout = null;
	
	/**
	 * Built on the first CreateFstAreaView call and returned unchanged on later calls.
	 */
	private LinearLayout mFstAreaLayout;
	/**
	 * Null until CreateFstAreaView runs, so SetZbAcCode, ReqFstData and ProcessClickMsg do nothing
	 * before InitView.
	 */
	private mobileFst mHqfst;
	private UIZsInfoBtnStyleV3 mZsInfoView;
	private OnZsBtnClickListener mOnZsBtnClickListener;
	private OnDataRefreshListener mOnDataRefreshListener;
	private OnTimerListener mOnTimerListener;

	private int mTopFgxHeight = 0;
	
	/**
	 * Security shown in the chart; SetFstZqInfo turns null into "", so OpenHqGg only has to test
	 * for empty.
	 */
	private String mszCode = "";
	private String mszZqmc = "";
	private int mSetcode = 0;
	/**
	 * Sentinel that button clicks pass to ProcessZsClick, meaning the index must be found by
	 * matching setcode and code against the button tags.
	 */
	public final static int CLICK_INDEX = -10000;
	
    /**
     * Button text colours for the selected and unselected states, plus the strip background; all
     * are read once by InitColor.
     */
    private int mBtnTxtColorSel;
    private int mBtnTxtColor;
    private int mGGKBackColor;
    
    private int mColorLevel;
	private int mColorUp;
	private int mColorDown;
	  
	// 当前查看的指标索引
	private int mCurZbIndex = 0;
	
	// 本控件是否显示状态
	private boolean mbInShow = false;
	
	/**
	 * Buttons owned by mZsInfoView; button i is paired with entry i of each received array.
	 */
	private ArrayList<TextView> mZsCtrlList;
	
	// 缓存指数窗口 
	private JSONArray mJsZdyZsArr;
	 
	/**
	 * The info view is created here rather than in InitView so that its button list already exists
	 * when index data arrives.
	 */
	public UIZsToolBtnStyleV3(Context context) 
	{
		super(context);
		mContext = context ;
		mNativeClass = "UMobileZsCtrlZdyV2";
		mTopFgxHeight = tdxAppFuncs.getInstance().GetValueByVRate(4);
		mLayout = new RelativeLayout(context);
		mJsZdyZsArr = new JSONArray();
		mZsInfoView = new UIZsInfoBtnStyleV3(mHandler,mContext);
		mZsCtrlList = mZsInfoView.GetBtnList();
		// Colours must be loaded before CreateFstAreaView, which uses mGGKBackColor.
		InitColor();
	}

	private void InitColor()
	{
		mBtnTxtColorSel = tdxColorSetV2.getInstance().GetPopZsBarColor("BtnTxtColor_Sel");
		mBtnTxtColor = tdxColorSetV2.getInstance().GetPopZsBarColor("BtnTxtColor");
		mGGKBackColor = tdxColorSetV2.getInstance().GetPopZsBarColor("BackColor");
				
		mColorLevel = tdxColorSetV2.getInstance().GetPopZsBarColor("Level");
		mColorUp = tdxColorSetV2.getInstance().GetPopZsBarColor("Up");;
		mColorDown = tdxColorSetV2.getInstance().GetPopZsBarColor("Down");;
	}
	
	/**
	 * A single tap on the chart opens the quote detail view. The touch listener returns false, so
	 * the chart still gets the event for its own handling.
	 */
	private void ProcessClickMsg()
	{
		if(mHqfst == null || mZsInfoView == null)
			return;
		
		tdxSimpleGestureEx simpleGesture = new tdxSimpleGestureEx();
		simpleGesture.SetOnSingleTapListener(new tdxSimpleGestureEx.OnSingleTapListener() 
		{
			@Override
			public void OnSingleTap(MotionEvent e) 
			{
				OpenHqGg();
			}
		});
		
		final GestureDetector gDetector = new GestureDetector(mContext,simpleGesture) ;
		
		mHqfst.setOnTouchListener(new View.OnTouchListener()
		{	
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				gDetector.onTouchEvent(event);
				return false;
			}
		});
		
		// A hide request from the info view goes through HideZsToolView, so refresh is stopped as
		// well.
		mZsInfoView.SetOnHideZsToolListener(new UIZsInfoBtnStyleV3.OnHideZsToolListener() 
		{
			@Override
			public void OnHideZsTool() 
			{
				HideZsToolView();
			}
		});
		
		// The empty listener makes the info view clickable, so taps on it are consumed there.
		mZsInfoView.GetShowView().setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
	
			}
		});
	}
	
	/**
	 * Stores the security and asks the chart for its data right away.
	 */
	private void SetFstZqInfo(int setcode,String code,String szName)
	{
		this.mSetcode = setcode;
		mszCode = (code == null) ? "" : code;
		mszZqmc = (szName == null) ? "" : szName;
		ReqFstData();
	}
	
	private void OpenHqGg()
	{
		if(mszCode != null && !mszCode.isEmpty())
			tdxProcessHq.getInstance().OpenHqGgView(mszCode,mszZqmc,mSetcode,"");
	}
	
	public void SetZbAcCode(int index,String acCode)
	{
		if(mHqfst != null)
		{ 
			mHqfst.SetZbAcCode(index, acCode);
		}
	}
	
	/**
	 * Before any selection, the stored code and name are "" and the setcode is 0.
	 */
	public void ReqFstData()
	{
		if(mHqfst != null)
		{
			mHqfst.SetHqCtrlStkInfoEx(mszCode,mszZqmc,mSetcode);
			mHqfst.CtrlRefresh();
		}
	}
	
	public void SetID(int id)
	{
		if(mLayout != null)
		   mLayout.setId(id);
	}
	
	public View GetShowView() 
	{
		return mLayout;
	}
	
	/**
	 * The dimmed area fills the parent, and the chart strip is pinned to the bottom with height
	 * GetValueByVRate(245). The strip is added second, so it draws above the dimmed area.
	 * ProcessClickMsg runs last because it needs mHqfst.
	 */
	public View InitView(Handler handler, Context context) 
	{
		super.InitView(handler, context);
		mLayout.removeAllViews();
		
		LinearLayout topArea = new LinearLayout(mContext);
		topArea.setOrientation(LinearLayout.VERTICAL);
		topArea.setBackgroundColor(Color.rgb(80, 80, 80));
		// Makes the grey layer 45% opaque, so content behind it shows through dimmed.
		topArea.setAlpha((float) 0.45);
		
		topArea.setOnTouchListener(new View.OnTouchListener() 
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				// Returning true consumes the touch so it does not reach views underneath.
				HideZsToolView();
				return true;
			}
		});
		
		RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(245));
		
		param1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		View fstArea = CreateFstAreaView();
		mLayout.addView(topArea, param1);
		mLayout.addView(fstArea, param);
		
		ProcessClickMsg();
		return mLayout;
	}
	
	
	public View CreateFstAreaView()
	{
		if(mFstAreaLayout != null)
			return mFstAreaLayout;
		
		Context context = mContext;
		mFstAreaLayout = new LinearLayout(context);
		mFstAreaLayout.setOrientation(LinearLayout.HORIZONTAL);	
		mFstAreaLayout.setBackgroundColor(mGGKBackColor);
		
		// The chart takes 65% of the screen width, e.g. a width of 1080 gives 702 px, and the info
		// view fills the rest.
		LinearLayout.LayoutParams LayoutPra = new LinearLayout.LayoutParams(
				(int)(tdxAppFuncs.getInstance().GetWidth() * 0.65), LinearLayout.LayoutParams.MATCH_PARENT);
		
		LinearLayout.LayoutParams LayoutPras =  new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		mHqfst = new mobileFst(mContext);
		mHqfst.InitControl(1, nNativeViewPtr, mHandler, mContext, this);
		mHqfst.SetPopMode();
		mHqfst.SetZbInfoOnRc();
		
    	LayoutPra.setMargins(0, tdxAppFuncs.getInstance().GetValueByVRate(5), 0,0);
    	LayoutPras.setMargins(0, 2, 0,0);
		
		mFstAreaLayout.addView(mHqfst,LayoutPra);
		mFstAreaLayout.addView(mZsInfoView.GetShowView(),LayoutPras);
		
		return mFstAreaLayout;
	}
	
	private void CanRefresh()
	{
		// 允许刷新行情
		OnViewNotify(268496897, null);
	}
	
	private void StopRefresh()
	{
		// 停止刷行情，底部的指数
		OnViewNotify(268496900, null);
	}
	
	/**
	 * Marks the panel hidden and reports false to the click listener, then stops refresh.
	 */
	public void HideZsToolView()
	{
		ProcessShowHide(false);
		StopRefresh();
	}
	
	/**
	 * mbInShow decides whether tdxActivity enables or stops refresh and is reported by
	 * GetRelatedInfo.
	 */
	private void ProcessShowHide(boolean bshow) 
	{
		mbInShow = bshow;
		
		if(mOnZsBtnClickListener != null)
			mOnZsBtnClickListener.OnZsBtnClick(bshow);
	}
	
	/**
	 * Only codes 1 and 5 are handled here, but every code still goes on to the base class.
	 */
	@Override
	public int onNotify(int lParam, tdxParam pParam, long dwParam) 
	{
		switch (lParam) 
		{
		case JAMSG_SETZSINFO:
			SetAnsZsInfo(pParam);
			break;
			
		case JAMSG_ONTIMER:
			ProcessOnTimer(pParam);
			break;
			
		default:
			break;
		}
		return super.onNotify(lParam, pParam, dwParam);
	}
	
	/**
	 * Reads int parameter 0 (default 3) and clamps it to at least 3, e.g. 1 becomes 3 and 10 stays
	 * 10.
	 */
	private void ProcessOnTimer(tdxParam pParam) 
	{
		if(pParam == null)
			return;

		int nTimer = pParam.getIntParamByNo(0, 3);

		nTimer = ( nTimer < 3) ? 3 : nTimer;
		
		if(mOnTimerListener != null)
			mOnTimerListener.OnTimer(nTimer);
	}

	/**
	 * Parameter 1 holds the JSON array text; a parse failure is swallowed and the buttons stay as
	 * they were.
	 */
	private void SetAnsZsInfo(tdxParam pParam)
	{
		if(pParam == null)
			return ;
		
		String szRecvZsInfo = pParam.getParamByNo(1);
		
		if(szRecvZsInfo == null)
			return ;
		
		try 
		{
			JSONArray jsRecvZsInfo = new JSONArray(szRecvZsInfo);
			ProcessAnsZsInfo(jsRecvZsInfo);
		}
		catch (Exception e) 
		{
		}
	}
	
	/**
	 * Linear search of the stored list for the first entry matching both setcode and code. Returns
	 * its szKey value, or "" when there is no match, an input is null or reading fails. Stored
	 * entries with no setcode default to -1.
	 */
	private String GetStrByKey(String szKey,String szCode,int setcode)
	{
		if(mJsZdyZsArr == null || szCode == null || szKey == null)
			return "";
		
		for(int i = 0; i < mJsZdyZsArr.length(); i++)
		{
			try 
			{
				JSONObject jsSub = mJsZdyZsArr.getJSONObject(i);
				
				String szkey = jsSub.optString("code", "");
				int setCodeZs = jsSub.optInt("setcode", -1);
				
				if (setCodeZs != setcode || !szkey.contentEquals(szCode))
					continue;
				
				return jsSub.optString(szKey, "");	
			}
			catch (Exception e) 
			{
				return "";
			}
		}
		
		return "";
	}
	
	/**
	 * Entries beyond the number of buttons are skipped. "jc" and "name" are overwritten from the
	 * stored list, so an index missing there gets an empty label.
	 */
	private void ProcessAnsZsInfo(JSONArray jsRecvZs)
	{
		if(jsRecvZs == null || jsRecvZs.length() == 0)
			return ;
		
		if(mZsCtrlList == null || mZsCtrlList.size() == 0)
			return ;
		
		for (int i = 0;i < jsRecvZs.length() ; i++) 
		{
			JSONObject zsObj = jsRecvZs.optJSONObject(i);
			
			if(zsObj == null || mZsCtrlList.size() <= i)
				continue;
			 
			TextView tvZsBtn = mZsCtrlList.get(i);
			
			if(tvZsBtn == null)
				continue;
			
			int setcode = zsObj.optInt("setcode",0);
			String code = zsObj.optString("code", "");
			
			String szJc = GetStrByKey("jc", code, setcode);
			String szName = GetStrByKey("name",code,setcode);
			
			try 
			{
				if(szJc != null)
					zsObj.put("jc", szJc);
				
				if(szName != null)
					zsObj.put("name", szName);
			} 
			catch (Exception e) 
			{
			}
			
			tvZsBtn.setVisibility(View.VISIBLE);
			
			tvZsBtn.setText(szJc);
			tvZsBtn.setGravity(Gravity.CENTER);
			tvZsBtn.setTextSize(tdxAppFuncs.getInstance().GetTextSize(33));
			tvZsBtn.setTextColor(mBtnTxtColor);
			
			// The id records the button position, but the click handler passes CLICK_INDEX, so the
			// index is recomputed from the tag.
			tvZsBtn.setId(i);
			
			// The tag carries the enriched object that the click handler and GetIndexByZqInfo read
			// back.
			tvZsBtn.setTag(zsObj);
			
			tvZsBtn.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					int id = -1;
					if(v != null)
					{
						id = v.getId();
						Object tag = v.getTag();
						
						if(tag != null && tag instanceof JSONObject)
						{
							JSONObject jsZsInfo = (JSONObject)tag;
							
							ProcessZsClick(CLICK_INDEX,jsZsInfo);
						}
					}
				}
			});
			
			
			// Only the current button gets the selected colour. Its object is pushed to the info
			// view and the data listener, while backgrounds are left to ResetZzCtrlSelect.
			if (i == mCurZbIndex) 
			{
				tvZsBtn.setTextColor(mBtnTxtColorSel);
				
				if(mZsInfoView != null)
					mZsInfoView.ProcessZsInfo(zsObj);
				
				if(mOnDataRefreshListener != null)
					mOnDataRefreshListener.OnDataRefresh(zsObj);
			}
		}
		
		// Uses the received count, which can exceed the number of buttons.
		if(mZsInfoView != null)
			mZsInfoView.ResetBtnMargins(jsRecvZs.length());
	}
	
	/**
	 * Selection, restyling, show and refresh are enabled before the null check, so they happen
	 * even without info. Any id other than -10000 leaves mCurZbIndex unchanged.
	 */
	public void ProcessZsClick(int id, JSONObject jsZsInfo)
	{
		if(id == -10000)
		{
			int index = GetIndexByJsInfo(jsZsInfo);
			mCurZbIndex = index;
		}
		
		ResetZzCtrlSelect();
		
		ProcessShowHide(true);
		
		CanRefresh();
		
		if(jsZsInfo == null)
			return ;
		
		if(mZsInfoView != null)
			mZsInfoView.ProcessZsInfo(jsZsInfo);
		
		int nSetcode = jsZsInfo.optInt("setcode",0);
		String szCode = jsZsInfo.optString("code","");
		String szName = jsZsInfo.optString("name","");		
		
		SetFstZqInfo(nSetcode,szCode,szName);	
		OnViewNotify(JAMSG_REFRESH, null);
	}	

	/**
	 * Restyles every button, selected or not, with both a text colour and a background drawable.
	 */
	private void ResetZzCtrlSelect() 
	{
		if(mZsCtrlList == null)
			return;

		for (int i = 0; i < mZsCtrlList.size(); i++) 
		{
			TextView tvTxt = mZsCtrlList.get(i);
			
			if(tvTxt != null)
			{
				if (i == mCurZbIndex) 
				{
					tvTxt.setTextColor(mBtnTxtColorSel);
					tvTxt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_zsbtn_sel"));
				} 
				else 
				{
					tvTxt.setTextColor(mBtnTxtColor);
					tvTxt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_zsbtn_unsel"));
				}
			}
		}
	}

	
	/**
	 * A missing setcode becomes -1, which never equals a tag setcode read with default 0. An
	 * unmatched index falls back to 0, the first button.
	 */
	private int GetIndexByJsInfo(JSONObject jsZsInfo)
	{
		if(mZsCtrlList == null || jsZsInfo == null)
			return 0;
		
		int nSetcode = jsZsInfo.optInt("setcode", -1);
		String szCode = jsZsInfo.optString("code", "");
		
		return GetIndexByZqInfo(0 ,nSetcode ,szCode);
	}
	
	/**
	 * Returns the first button whose tag matches both setcode and code; untagged buttons are
	 * skipped.
	 */
	private int GetIndexByZqInfo(int nDefIndex ,int nSetcode ,String szCode)
	{
		if(mZsCtrlList == null || szCode == null)
			return nDefIndex;
		
		for(int i = 0 ; i < mZsCtrlList.size() ; i++)
		{
			TextView tvBtn = mZsCtrlList.get(i);
			
			if(tvBtn == null)
				continue;
			
			Object tag = tvBtn.getTag();
			JSONObject zsObj = null;
			
			if(tag != null && tag instanceof JSONObject)
				zsObj = (JSONObject)tag;
			
			if(zsObj == null)
				continue;
			
			int setcode = zsObj.optInt("setcode",0);
			String szCodeZs = zsObj.optString("code", "");
			
			if(szCodeZs.contentEquals(szCode) && setcode == nSetcode)
				return i;
		}
		
		return nDefIndex;
	}
	
	/**
	 * An empty array leaves the previous state intact. An out-of-range nInd becomes 0, e.g. nInd 5
	 * with 3 entries selects 0.
	 */
	public void SetZsTapArr(JSONArray jsZsTapArr, int nInd)
	{
		if(jsZsTapArr == null)
			return ;
		
		if(jsZsTapArr != null && jsZsTapArr.length() > 0)
		{
			mCurZbIndex = ( nInd < 0 || nInd >= jsZsTapArr.length() ) ? 0 : nInd;
			
			SetZdyZsArr(jsZsTapArr);// 底部的指数保存在本地
			SetBottomZsCtrlInfo(jsZsTapArr);
		}
	}
	
	/**
	 * Keeps a reference to the caller's array itself, so later changes the caller makes to it show
	 * here.
	 */
	private void SetZdyZsArr(JSONArray jsZdyZsArr) 
	{
		mJsZdyZsArr = new JSONArray();
		
		if(jsZdyZsArr == null)
			return ;
		
		mJsZdyZsArr = jsZdyZsArr;
		
		tdxParam pParamNotify = new tdxParam();
		pParamNotify.setTdxParam(0, 3,mJsZdyZsArr.toString());
		OnViewNotify(JAMSG_ZDYZSARR, pParamNotify);
	}
	
	/**
	 * Builds a placeholder for the current index with "0" for now, zdf and close, so the listener
	 * can show the index before quotes arrive. If the lookup throws, no data callback is made, but
	 * the timer listener still receives 3.
	 */
	private void SetBottomZsCtrlInfo(JSONArray jsZsInfoArr)
	{
		if(jsZsInfoArr == null)
			return ;
		
		JSONObject jsCloseObj = null;
		
		try 
		{
			if (jsZsInfoArr != null && jsZsInfoArr.length() > 0) 
			{
				JSONObject jsZsSubObj = jsZsInfoArr.getJSONObject(mCurZbIndex);
				
				if (jsZsSubObj == null)
					return;

				int nSetCode = jsZsSubObj.optInt("setcode", 0);
				String szCode = jsZsSubObj.optString("code", "");
				String szName = jsZsSubObj.optString("name", "");
				String szJc = jsZsSubObj.optString("jc", "");
				
				jsCloseObj = new JSONObject();
				
				try 
				{
					jsCloseObj.put("jc", szJc);
					jsCloseObj.put("code", szCode);
					jsCloseObj.put("setcode", nSetCode);
					jsCloseObj.put("now", "0");
					jsCloseObj.put("zdf", "0");
					jsCloseObj.put("close","0");
					jsCloseObj.put("index", mCurZbIndex);
				}
				catch (Exception e) 
				{
				}
			}
		}
		catch (Exception e) 
		{
			jsCloseObj = null;
		}
		
		if(mOnDataRefreshListener != null && jsCloseObj != null)
			mOnDataRefreshListener.OnDataRefresh(jsCloseObj);
		
		if(mOnTimerListener != null)
			mOnTimerListener.OnTimer(3);
	}
	
	
	/**
	 * Snapshot for the host of visibility, current index and the stored list; put failures are
	 * ignored.
	 */
	public JSONObject GetRelatedInfo()
	{
		JSONObject jsRateObj = new JSONObject();
		
		try 
		{
			jsRateObj.put("InShow", mbInShow);
			jsRateObj.put("CurIndex",mCurZbIndex);
			
			if(mJsZdyZsArr != null)
				jsRateObj.put("ZsArr", mJsZdyZsArr);
		}
		catch (Exception e) 
		{

		}
		
		return jsRateObj;
	}

	/**
	 * On activation, refresh is enabled only when the panel is shown; otherwise refresh stops and
	 * the timer is reset to 3.
	 */
	@Override
	public void tdxActivity(boolean bTdx) 
	{
		super.tdxActivity(bTdx);
		
		if(!mbInShow)
		{
			StopRefresh();
			
			if(mOnTimerListener != null)
				mOnTimerListener.OnTimer(3);
		}
		else
			CanRefresh();
	}
	
	/**
	 * Same logic as the overload, but it passes false to the base class.
	 */
	public void tdxActivity() 
	{
		super.tdxActivity(false);
		
		if(!mbInShow)
		{
			StopRefresh();
			
			if(mOnTimerListener != null)
				mOnTimerListener.OnTimer(3);
		}
		else
			CanRefresh();
	}
	
	
	/**
	 * Deactivation stops refresh whatever the visibility.
	 */
	@Override
	public void tdxUnActivity() 
	{
		super.tdxUnActivity();
		StopRefresh();
	}
	
	/**
	 * Receives true when a button click shows the panel and false when it is hidden.
	 */
	public static interface OnZsBtnClickListener  
	{
		public void OnZsBtnClick(boolean bShow);
	}
	
	public void SetOnZsBtnClickListener(OnZsBtnClickListener onZsBtnClickListener)
	{
		mOnZsBtnClickListener = onZsBtnClickListener;
	}
	
	/**
	 * Receives either the placeholder from SetBottomZsCtrlInfo or the enriched object of the
	 * current button.
	 */
	public static interface OnDataRefreshListener
	{
		public void OnDataRefresh(JSONObject jsZsInfoObj);
	}
	
	public void SetOnDataRefreshListener(OnDataRefreshListener refreshListener)
	{
		mOnDataRefreshListener = refreshListener;
	}
	
	
	/**
	 * Every value passed from this class is at least 3.
	 */
	public static interface OnTimerListener
	{
		public void OnTimer(int nTimer);
	}
	
	public void SetOnTimerListener(OnTimerListener timerListener)
	{
		mOnTimerListener = timerListener;
	}
	
	/**
	 * Ignores the message and returns 0.
	 */
	@Override
	protected int onCallBackMsgNotify(JSONObject jsObj) 
	{
		return 0;
	}
}
