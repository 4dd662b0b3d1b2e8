/*
 * Hosts a chart control (mobileFxt) in a FrameLayout, with a button bar layered on top of it, and
 * forwards most public calls to the chart when it exists. InitView must run first: it creates the
 * bar container and its layout params, which onSetTdxBreedLabel then fills with a configured
 * tdxZdyButtonBar and sizes. Button clicks become period resets or zoom codes on the chart.
 * onNotify either sends events up to the parent, handles bar-layout callbacks here, or hands them
 * to a child control. The view subscribes to "tdxJYBSInfoUpdate" when constructed and unsubscribes
 * in ExitView.
 */
package com.syvitix.HqggV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxGgxxUtil;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.View.mobileFxt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//分析图区域
public class UIFxtAreaViewV3 extends UIHqggChildViewBase implements IRegWebInterface
{
	private mobileFxt mHqFxt = null;		//分析图
	
	/**
	 * Market set code, security code and name cached by SetZqInfo, so a button bar created later
	 * in onSetTdxBreedLabel can be seeded with them.
	 */
	private String		mszCode = "";
	private String		mszZqmc = "";
	private int			mSetcode = 0;
	
	//底部按钮区
	private tdxZdyButtonBar 	mButtonBar;//底部按钮区
	private LinearLayout		mBarLayout;//底部按钮区指定高度
	/**
	 * Bar and chart layout params are kept so the bar's height and position can change after
	 * creation; in bottom-docked mode the bar height is mirrored into the chart's bottom margin.
	 */
	private FrameLayout.LayoutParams		mLP_Bar;
	private FrameLayout.LayoutParams		mLP_Fxt;
	private FrameLayout			mLayout;
	/**
	 * Period label applied to the chart in InitView and reapplied by InitDataByFxtZq;
	 * setBundleData replaces it only with a label mobileFxt accepts.
	 */
	private String				mInitZQFlag = "LAB_FXT";
	/**
	 * Ensures the period reset in SetViewActivityFlag runs only on the first activation.
	 */
	private boolean				mbFirstRun = false;
	
	/**
	 * Both flags are read once, at construction; the middle Java bar mode moves bar placement from
	 * onSetTdxBreedLabel to ProcessFxtGnBarInfo.
	 */
	private boolean             mbShowFxtMiddleJavaGnBar = tdxProcessHq.getInstance().IsShowFxtMiddleJavaGnBar();
	private boolean             mbShowFxtNativeGnBar = tdxProcessHq.getInstance().IsShowFxtNativeGnBar();
	
	public UIFxtAreaViewV3(Context context) 
	{
		super(context);
		tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "tdxJYBSInfoUpdate", "");
	}

	@Override
	public View InitView(Handler msgHandler, Context mContext) 
	{
		super.InitView(msgHandler, mContext);
		
		mLayout = new FrameLayout(mContext);
		
		mHqFxt = new mobileFxt(mContext);
		mHqFxt.InitControl(1, nNativeViewPtr, msgHandler, mContext, this);
		mHqFxt.SetCanAutoRefresh();
		mHqFxt.InitZq(mInitZQFlag);
		// In OEM mode the sub-indicator support flag is never set here.
		if(!tdxAppFuncs.getInstance().IsOemMode())
		{
			boolean bSupSubZbInfo = tdxProcessHq.getInstance().GetFxtSubZbInfoSupState() != 0;
			mHqFxt.SetSupSubZbInfo(bSupSubZbInfo);	
		}
		if(mbShowFxtMiddleJavaGnBar)
			mHqFxt.SetShowExternalGnBar();
		if(mbShowFxtNativeGnBar)
			mHqFxt.SetShowNativeGnBar();
		
		SetShowView(mLayout);
		mLP_Fxt = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mLayout.addView(mHqFxt.GetAddView(), mLP_Fxt);
		
		//底部线+按钮区
		mBarLayout = new LinearLayout(mContext);
		mBarLayout.setOrientation(LinearLayout.VERTICAL);
		mBarLayout.setGravity(Gravity.CENTER);
		mBarLayout.setBackgroundColor
		(tdxColorSetV2.getInstance().GetGGKColor("AxisColor"));
		mLP_Bar = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
				tdxAppFuncs.getInstance().GetValueByVRate(0.0f));
		mLayout.addView(mBarLayout, mLP_Bar);
	
		
		return mLayout;
	}
	/**
	 * 初始化状态数据
	 * */
	@Override
	public void InitState() 
	{
		super.InitState();
		InitDataByFxtZq();
	}
	@Override
	protected void onSetTdxBreedLabel() 
	{
		super.onSetTdxBreedLabel();
		if(mTdxBaseItemInfo == null || mCurTdxBreedLabelCfg == null)
			return;
		// The "ToolBar" run parameter holds the ID of the bar's item config; without it, or
		// without a match, no bar is built and the chart keeps the full area.
		String sIDBarZuHe = mTdxBaseItemInfo.getRunParamValue("ToolBar");
		if(TextUtils.isEmpty(sIDBarZuHe))
			return;
		tdxItemInfo mItemInfo = mCurTdxBreedLabelCfg.FindTdxItemByID(sIDBarZuHe);
		if(mItemInfo == null)
			return;
		
		//按钮区+菜单
		mButtonBar = new tdxZdyButtonBar(mContext, mItemInfo);
		// SetZqInfo skips the bar while it is null, so the cached values fill it here.
		mButtonBar.SetZqInfo(mSetcode, mszCode, mszZqmc);
		mButtonBar.SetOnClickListener(new  tdxZdyButtonBar.tdxZdyButtonBarClickListener()
		{		
			@Override
			public void onClick(tdxItemInfo pItem) 
			{
				ProcessClickItemInfo(pItem);
			}
			@Override
			public void onClick(tdxItemInfo pItem, PopupWindow ppWin)
			{
				ProcessClickItemInfo(pItem);
				if(ppWin != null && ppWin.isShowing())
					ppWin.dismiss();
			}
			
		});
		//长按
		mButtonBar.SetOnLongClickListener(new  tdxZdyButtonBar.tdxZdyButtonBarLongClickListener(){
			@Override
			public void onLongClick(tdxItemInfo pItem) 
			{
				ProcessLongClickItemInfo(pItem);
			}	
		});
		//控件触屏监听
		mButtonBar.SetBarOnTouchListener(new tdxZdyButtonBar.tdxZdyButtonBarOnTouchListener()
		{
			@Override
			public void onBarTouch(int iTouch) 
			{
				ProcessBarTouch(iTouch);
			}
		});
		// Requires mBarLayout from InitView; this method has no null check for it.
		mBarLayout.addView(mButtonBar.GetShowView());
		
		// Docks the bar at the bottom with the "BarHeight" of its size domain and reserves the
		// same margin under the chart, e.g. a scaled height of 120 px leaves the chart's lowest
		// 120 px free so the bar covers nothing.
		if(!mbShowFxtMiddleJavaGnBar)
		{
			String strSizeDomain = mItemInfo.mSizeDomain;
			float height = tdxSizeSetV2.getInstance().GetTdxEdge(strSizeDomain, "BarHeight");
			int Height = tdxAppFuncs.getInstance().GetValueByVRate(height);
			mLP_Bar.height = Height;
			mLP_Bar.gravity = Gravity.BOTTOM;
			mLP_Fxt.bottomMargin = Height;
			if(mLayout != null)
				mLayout.requestLayout();
		}
	}
	
	//================================================================
	//底部按钮区功能
	//================================================================
	//依据外部传的zq进行显示和设置状态
	private void InitDataByFxtZq()
	{
		// Selects the matching group button and resets the chart, so the bar and the chart show
		// the same period.
		if(mButtonBar != null)
			mButtonBar.SetSelGroupBtn(mInitZQFlag);
		if(mHqFxt != null)
			mHqFxt.ResetZq(mInitZQFlag);
	}
	//点击item
	private void ProcessClickItemInfo(tdxItemInfo pItem)
	{
		if(pItem == null)
			return;
		if(TextUtils.isEmpty(pItem.mstrRunTag))
			return;
		// Tags that mobileFxt recognises as periods switch the chart's period; any other tag is
		// only checked against the two zoom buttons, and other tags do nothing.
		if(mobileFxt.IsShowFxt(pItem.mstrRunTag))//甄别是zq切换还是单独的功能
		{
			//向mHqFxt设置zq信息
			SetShowFxtQjtj(false);
			if(mHqFxt != null)
			{
				mHqFxt.ResetZq(pItem.mstrRunTag);
			}
		}	
		else 
		{
			if(pItem.mstrRunTag.contentEquals("BTN_FXT_FD"))
			{
				//放大
				if(mHqFxt != null)
					mHqFxt.SetToBigOrSmall(1);
			}
			else if(pItem.mstrRunTag.contentEquals("BTN_FXT_SX"))
			{	
				//缩小
				if(mHqFxt != null)
					mHqFxt.SetToBigOrSmall(2);
			}
		}
	}
	//长按
	private void ProcessLongClickItemInfo(tdxItemInfo pItem)
	{
		if(pItem == null)
			return;
		if(TextUtils.isEmpty(pItem.mstrRunTag))
			return;
		
		// Long presses send zoom codes 3 and 4, where a click sends 1 and 2.
		if(pItem.mstrRunTag.contentEquals("BTN_FXT_FD"))
		{
			//持续放大
			if(mHqFxt != null)
				mHqFxt.SetToBigOrSmall(3);
		}
		else if(pItem.mstrRunTag.contentEquals("BTN_FXT_SX"))
		{
			//持续缩小
			if(mHqFxt != null)
				mHqFxt.SetToBigOrSmall(4);
		}
	}
	//按钮条触屏
	private void ProcessBarTouch(int iTouch)
	{
		// Touch states 0, 1 and 3 send zoom code 0; any other state, such as 2, does nothing here.
		if(iTouch == 0||iTouch==3 || iTouch == 1)
		{
			if(mHqFxt != null)
				mHqFxt.SetToBigOrSmall(0);
		}
	}
	//================================================================
	//底部按钮区功能完
	//================================================================
	
	public void invalidateEx(int nISectionIndex) 
	{
		if(mHqFxt != null)
			mHqFxt.invalidateEx(nISectionIndex);
	}
	
	public int OnCtrlNotify(int MainKey, tdxParam tdxParam) 
	{
		// Returns -1 when the chart has not been created.
		if(mHqFxt == null)
			return -1;
		return mHqFxt.OnCtrlNotify(MainKey, tdxParam);
	}
	
	//传递定位行情数据
	public void SetDjZqInfo(JSONObject stockInfo)
	{
		if(mHqFxt != null)
			mHqFxt.SetDjZqInfo(stockInfo);
	}
	public void RefreshCtrl() 
	{
		if(mHqFxt != null)
			mHqFxt.RefreshCtrl();
	}
	
	public void ResetZb(int nWhichWndow, String zbCode)
	{
		if(mHqFxt != null)
			mHqFxt.ResetZb(nWhichWndow, zbCode);
	}
	
	public void ReCalcZb(int nWhichWndow) 
	{
		if(mHqFxt != null)
			mHqFxt.ReCalcZb(nWhichWndow);
	}
	
	//==================fxt备用====================================
	public void ResetHisZstInfo()
	{
		if(mHqFxt != null)
			mHqFxt.ResetHisZstInfo();
	}
	
	public void SetCheckZb()
	{
		if(mHqFxt != null)
			mHqFxt.SetCheckZb();
	}
	
	public void SetShowFxtCmfb(boolean bShow)
	{
		if(mHqFxt != null)
			mHqFxt.SetShowCmfb(bShow);
	}
	public void SetShowFxtQjtj(boolean bShow)
	{
		if(mHqFxt != null)
			mHqFxt.SetShowQjtj(bShow);
	}
	
	public void SetJyCccbx(String szInfo)
	{
		if(mHqFxt != null)
			mHqFxt.SetJyCccbx(szInfo);
	}
	
	public void SetJyBSTData(String info)
    {
		if(mHqFxt != null)
			mHqFxt.SetJyBSTData(info);
	}
	
	public void MoveCross(int nXPos)
	{
		if(mHqFxt != null)
			mHqFxt.MoveCross(nXPos);
	}
	
	public void CheckUserSetByKey(String szKey, String szVal) 
	{
		if(mHqFxt != null)
			mHqFxt.CheckUserSetByKey(szKey, szVal);
	}
	
	public void ResetFq(int nFq) 
	{
		if(mHqFxt != null)
			mHqFxt.ResetFq(nFq);
	}
	
	public void ResetZq(String zqContant)
	{
		if(mHqFxt != null)
			mHqFxt.ResetZq(zqContant);
	}
	
	public void FixZbDifference()
	{
		if(mHqFxt != null)
			mHqFxt.FixZbDifference();
	}
	
	/**
	 * The sub-indicator support flag is re-read after CheckUserSet so a changed setting takes
	 * effect; as in InitView this is limited to non-OEM mode.
	 */
	public void CheckUserSet() 
	{
		if(mHqFxt != null)
		{
			mHqFxt.CheckUserSet();
			if(!tdxAppFuncs.getInstance().IsOemMode())
			{
				boolean bSupSubZbInfo = tdxProcessHq.getInstance().GetFxtSubZbInfoSupState() != 0;
				mHqFxt.SetSupSubZbInfo(bSupSubZbInfo);
			}
		}
	}
	
	public void CheckDjZq()
	{
		if(mHqFxt != null)
			mHqFxt.CheckDjZq();
	}
	
	public void SetCanAutoRefresh() 
	{
		if(mHqFxt != null)
			mHqFxt.SetCanAutoRefresh();
	}
	
	@Override
	protected void SetZqInfo(int setcode, String stkCode, String stkName)
	{
		// ProcessZqInfo can return null from the QQBD lookup; a fresh tdxGgxxUtil then supplies
		// whatever its default field values are.
		tdxGgxxUtil mGgxxUtil = ProcessZqInfo(setcode, stkCode, stkName);
		if(mGgxxUtil == null)
		{
			mGgxxUtil = new tdxGgxxUtil();
		}
		mSetcode = mGgxxUtil.mSetCode;
		mszCode = mGgxxUtil.mszZqdm;
		mszZqmc = mGgxxUtil.mszZqmc;
		
		if(mHqFxt != null)
		{
			mHqFxt.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode);
		}
		
		if(mButtonBar != null)
		{
			// The bar receives the raw arguments, not the normalised or looked-up values given to
			// the chart.
			mButtonBar.SetZqInfo(setcode, stkCode, stkName);
		}
	}
	
	private tdxGgxxUtil ProcessZqInfo(int setcode, String stkCode, String stkName)
	{
		tdxGgxxUtil mGgxxUtil = new tdxGgxxUtil();
		mGgxxUtil.mSetCode = setcode;
		mGgxxUtil.mszZqdm = (stkCode == null ? "" : stkCode);
		mGgxxUtil.mszZqmc = (stkName == null ? "" : stkName);
		// In QQBD mode the normalised object is discarded and the lookup gets the raw, possibly
		// null, stkCode.
		if(IsFxtForQQBD())
		{
			return tdxProcessHq.getInstance().GetQqBdZqxx(stkCode, setcode);
		}
		else
		{
			return mGgxxUtil;
		}
	}
	
	public void SetSupNdkDoubleTouch(boolean bSupNdkDoubleTouch ) 
	{
		if(mHqFxt != null)
			mHqFxt.SetSupNdkDoubleTouch(bSupNdkDoubleTouch );
	}
	
	
	@Override
	public void tdxActivity() 
	{
		super.tdxActivity();
	}
	@Override
	protected void SetViewActivityFlag(boolean bFlag) 
	{
		super.SetViewActivityFlag(bFlag);
		if(bFlag)
		{
			// Reapplies the period on the first activation, covering a bar or label that was set
			// up after InitState ran.
			if(mbFirstRun == false)
			{
				mbFirstRun = true;
				InitDataByFxtZq();
			}
        }
	}
	
	@Override
	public int onNotify(int iEventId, tdxParam pParam, long lParam) 
	{

		switch(iEventId)
		{
		// These event ids are wrapped in a Message and sent to the parent, then still reach
		// super.onNotify through the break.
		case 268488766:
		case 268488767:
		case 268488785:
		case 268488802:
	    	 
		{
			 Message nMessage = new Message();//用于内部消息直接拿取组合控件里子view的消息进行传递
			 nMessage.what = iEventId;
			 nMessage.obj = pParam;
			 SendParentNotify(nMessage);
		}
		break;
		case 268496899:
		{
			// Callbacks handled locally, currently FXTGNBARINFO, return 1 and skip both the parent
			// and super.onNotify.
			if( ProcessCallBackMsgNow(pParam) )//不需要赋值到上级父类
				return 1;
			
			// lParam is the key of the child control that raised the callback; callbacks not meant
			// for the parent are sent back to that child.
			baseContrlView selequeste = mControlMap.get(lParam);
			Message messageNew = CallBackMsgToParent(pParam, lParam, selequeste);
			if(messageNew != null)
			{
				SendParentNotify(messageNew);
			}
			else
			{
				if(selequeste != null)
					selequeste.SendTdxCtrlMsg(iEventId, pParam);
			}
			
		}
			break;
		}
		return super.onNotify(iEventId, pParam, lParam);
	}
	
	
	@Override
	public void ExitView() 
	{
		super.ExitView();
		tdxAppFuncs.getInstance().UnRegisterSubscribeObj(this, "tdxJYBSInfoUpdate");
	}
	
	public static Message CallBackMsgToParent(tdxParam pParam,long lParam,baseContrlView baseContrl)
	{//需要交给上级处理的回调消息
		 String tdxParam;
		 String MSGTYPE;
		 // Reads parameter 1 as JSON. Only the four MSGTYPE values listed below yield a message,
		 // e.g. {"MSGTYPE":"REFRESHHISZST"} gives what 268496899 with obj {"tdxParam": pParam}.
		 // Invalid JSON or a missing MSGTYPE, which makes getString throw, returns null.
		 if(pParam == null)
			 return null;
		 try 
		 {
			tdxParam = pParam.getParamByNo(1);
			JSONObject strTdxParam = new JSONObject(tdxParam);
			MSGTYPE = strTdxParam.getString("MSGTYPE");
			if(TextUtils.isEmpty(MSGTYPE))
				return null;
			JSONObject BackMsgInfo = new JSONObject();
			BackMsgInfo.put("tdxParam", pParam);
			Message	messageNew = new Message();
			messageNew.what = 268496899;
			messageNew.obj = BackMsgInfo;
			if(MSGTYPE.equals("HISZST"))
			{
				// Only HISZST also carries the originating control.
				BackMsgInfo.put("baseContrl", baseContrl);//baseContrl汇总到上层统一复位使用
				return messageNew;
			}
			else if(MSGTYPE.equals("REFRESHHISZST"))
			{
				return messageNew;
			}
			else if(MSGTYPE.contentEquals("HQFXTQJTJDATA"))
			{
				return messageNew;
			}
			else if(MSGTYPE.contentEquals("HQGGREFRESHFLAG"))
			{
				return messageNew;
			}
			 
		 } 
		 catch (Exception e) 
		 {
		 }
		 return null;
	}
	
	private boolean ProcessCallBackMsgNow(tdxParam pParam)
	{
		 String tdxParam;
		 String MSGTYPE;
		 if(pParam == null)
			 return false;
		 try 
		 {
			tdxParam = pParam.getParamByNo(1);
			JSONObject strTdxParam = new JSONObject(tdxParam);
			MSGTYPE = strTdxParam.getString("MSGTYPE");
			if(TextUtils.isEmpty(MSGTYPE))
				return false;
			
			if(MSGTYPE.equals("FXTGNBARINFO"))
			{
				// PARAM0 holds a JSON string; if it fails to parse, the exception is caught and
				// false is returned, so the callback goes on to the parent path.
				String param0 = strTdxParam.optString("PARAM0");
				ProcessFxtGnBarInfo(new JSONObject(param0));
				return true;
			}
		 } 
		 catch (Exception e) 
		 {

		 }
		 return false;
	}
	
	
	private void ProcessFxtGnBarInfo(JSONObject fxtGnBarInfo)
	{//中间java绘制的功能按钮条
		// Only applies in middle Java bar mode, where the bar gravity is left unset and topMargin
		// places it from the top, e.g. {"Offset":300,"Height":80} puts an 80 px bar 300 px down.
		// Missing keys count as 0.
		if( !mbShowFxtMiddleJavaGnBar )
			return;
		
		if(fxtGnBarInfo == null || mLP_Bar == null)
			return;
		
		int offset = fxtGnBarInfo.optInt("Offset", 0);
		int height = fxtGnBarInfo.optInt("Height", 0);
		
		// Skips the relayout when nothing changed.
		if(mLP_Bar.topMargin == offset && mLP_Bar.height == height)
			return;
		mLP_Bar.topMargin = offset;
		mLP_Bar.height = height;
		if(mLayout != null)
			mLayout.requestLayout();
	}
	
	@Override
	public int OnParentNotify(Message msg) 
	{
		switch(msg.what)
		{
		case 1342177464:
		{
			// Cases ending in break still pass the message to super.OnParentNotify; the two that
			// return 1 do not.
			CheckUserSet();
			break;
		}
		case 1342177470:
		{
			invalidateEx(0);
			break;
		}
		case 1342177471:
		{
			FixZbDifference();
			break;
		}
		case 1342177467:
		{
			SetShowFxtCmfb(true);
			return 1;
		}
		case     1342177468: 
		{
			// arg1 of 0 hides interval statistics, and any other value shows them.
			if(msg.arg1 == 0)
			{
				SetShowFxtQjtj(false);
			}
			else
			{
				SetShowFxtQjtj(true);
			}
			return 1;
		}
		case 268488779:
		{
			ProcessTdxHpClickHintFlag(msg);
			break;
		}
		}
		return super.OnParentNotify(msg);
	}
	
	private void ProcessTdxHpClickHintFlag(Message msg)
	{
		if(msg == null)
			return;
		if(msg.obj == null || !(msg.obj instanceof tdxParam))
			return;
		
		tdxParam pParam = (tdxParam)msg.obj;
		if(mHqFxt != null)
		{
			// arg1 of the message is used as the chart's notify key.
			mHqFxt.OnCtrlNotify(msg.arg1, pParam);
		}
	}
	
	@Override
	public void setBundleData(Bundle mBundle) 
	{
		super.setBundleData(mBundle);
		if(mTdxBaseItemInfo != null)
		{
			String szInitFxtZbFlag = mTdxBaseItemInfo.getRunParamValue("FXTZQ");
			if(!TextUtils.isEmpty(szInitFxtZbFlag))
			{
				// An unrecognised FXTZQ value is ignored and the current label stays; if the chart
				// already exists, the new label is applied at once.
				if(mobileFxt.IsFxtZqLab(szInitFxtZbFlag))
				{
					mInitZQFlag = szInitFxtZbFlag;
					if(mHqFxt != null)
						mHqFxt.InitZq(mInitZQFlag);
				}
			}
		}
	}
	
	@Override
    protected void onInvalidate() 
    {
    	super.onInvalidate();
    	// Redraws with section 100 only when the chart reports it needs drawing.
    	if(mHqFxt != null	&& mHqFxt.IsNeedDraw())	
        	mHqFxt.invalidateEx(100);
    }
	
	@Override
	public JSONArray GetGgViewBaseInfo() 
	{
		JSONArray usefulCtrl = new JSONArray();// 状态数据
		if(mHqFxt != null)
		{
			// Asks the chart for related info with a CTRL_GETRELATEDINFO message and parses its
			// PARAM0 into one array entry; with no chart, no PARAM0 or invalid JSON, the array is
			// empty.
			tdxCallBackMsg callBackMsg = new tdxCallBackMsg("CTRL_GETRELATEDINFO");
			// 回传给个股的数据
			JSONObject jsonCtrlInfo = mHqFxt.GetCtrlJsonInfo(callBackMsg.GetMsgObj());
			if(jsonCtrlInfo != null)
			{
				String param0 = jsonCtrlInfo.optString("PARAM0");
				if(!TextUtils.isEmpty(param0))
				{
					try {
						usefulCtrl.put(new JSONObject(param0));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}	
			}
		}
		return usefulCtrl;
	}

	@Override
	public void onSendOper(String oper, String target, String content) 
	{
		if(TextUtils.isEmpty(target))
			return;
		// Only "tdxJYBSInfoUpdate", the topic subscribed in the constructor, triggers a redraw,
		// and only while the view is active.
		if(TextUtils.equals(target, "tdxJYBSInfoUpdate"))
		{
			if(mViewActivityFlag)
			{
				mHqFxt.invalidate();
			}
		}	
	}

	@Override
	public int GetRegWebType() 
	{
		return 2;
	}
}
