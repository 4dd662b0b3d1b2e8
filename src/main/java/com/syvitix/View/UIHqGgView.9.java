package com.syvitix.View;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxBreedLabelUtil;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxGgxxUtil;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.Control.tdxWebView;
import com.syvitix.DialogViewV2.V2HqggMoreByWeb;
import com.syvitix.GgBkView.tdxGgBkChgInterface;
import com.syvitix.ViewV2.UIHqGgDrFstAreaView;
import com.syvitix.ViewV2.UIHqGgFstAreaView;
import com.syvitix.ViewV2.UIHqGgFxtAreaView;
import com.syvitix.ViewV3.UIZsToolAreaV3;
import com.syvitix.hqControl.UMobileHqggZx;
import com.syvitix.javaControlV3.V3KcbPhZstPop;
import com.syvitix.javaControlV3.V3tdxGgJyToolbar;
import com.syvitix.tdxZdyFrameTool.CallBackEvent;
import com.syvitix.tdxZdyFrameTool.FenShiEventManager;
import com.syvitix.tdxZdyFrameTool.HqBottomTool;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

public class UIHqGgView extends UIViewBase implements tdxWebView.tdxWebViewListener, IRegWebInterface, tdxGgBkChgInterface
{
	private tdxBreedLabelUtil.tdxBreedLabelCfg mBreedLabelCfg;
	private CallBackEvent mEvent;
	private tdxGgxxUtil mTdxGgxx;
	private int UIHQGG_RCNUM = 5;  	// 行情个股页面数
	protected ViewRcZone[] mRcZoneArray = null;

	protected RelativeLayout.LayoutParams mLP_Hqzx = null;

	private V3KcbPhZstPop mKcbPhZstPop = null;
	private UIHqGgFstAreaView mHqfstArea = null;
	private UIHqGgDrFstAreaView mHqDrFstArea = null;
	private UIHqGgFxtAreaView mHqfxtArea = null;
	private HqBottomTool mToolBarEx = null;
	private UIZsToolAreaV3 mZsToolView = null;
	private tdxWebView[] mTdxWebView = null;
	private UMobileHqggZx[] mHqggZx = null;
	private HashMap<String, View> mMapZdyViews = null;
	private V3tdxGgJyToolbar mToolBarOld = null;
	private V2HqggMoreByWeb mPzMoreByWeb = null;

	private HashMap<String, Integer> mMapZdyViewsMenuName = null;

	// other member
	private int HQGG_HQZX_HEIGHT = 0;
	private String mCurFxNodeAction = "";
	private int mLevel2HqggFxStyle = 0;
	private boolean mbLevel2Flag = false;
	private String mCurViewPoint = "";

	// 分时事件回调
	private void fenshiCallBack(String event)
	{
		if (mEvent != null)
			mEvent.onEvent(event);
	}

	@Override
	public void ExitView()
	{
		super.ExitView();
		ColosShowCrossDate();
		tdxProcessHq.getInstance().GetRefreshAnimationPop().PopDismiss();
		if (mKcbPhZstPop != null)
			mKcbPhZstPop.PopDismiss();    //dismiss V3KcbPhZstPop

		if (mToolBarOld != null)
			mToolBarOld.ClosePopWindow();    //dismiss V3tdxGgJyToolbar

		if (mZsToolView != null)
			mZsToolView.ExitView();
		if (mToolBarEx != null)
			mToolBarEx.onExit();
		if (mPzMoreByWeb != null)
			mPzMoreByWeb.ExitView();

		// Views are removed only from zones whose mLayout is set; a zone with a null mLayout keeps
		// the children of its mRcCont.
		for (int i = 0; i < mRcZoneArray.length; i++)
		{
			if (mRcZoneArray[i] == null)
				continue;
			if (mRcZoneArray[i].mLayout == null)
				continue;

			mRcZoneArray[i].mRcCont.removeAllViews();
		}
		// Each custom node view is detached from its parent before its listener is told to destroy
		// it, so the listener gets a view that no longer sits in the page. The message carries
		// mCurViewPoint as its parameter.
		if (mHqggZdyViewListener != null) // 删除自定义节点视图
		{
			tdxCallBackMsg msg = new tdxCallBackMsg("DELHQGGNODESVIEW");
			msg.SetParam(mCurViewPoint);
			Collection<String> viewkeys = mMapZdyViews.keySet();
			for (String viewkey : viewkeys)
			{
				View vview = mMapZdyViews.get(viewkey);
				if (vview != null && vview.getParent() != null && vview.getParent() instanceof ViewGroup)
					((ViewGroup) vview.getParent()).removeAllViews();
				mHqggZdyViewListener.tdxDesHqggNodeView(vview, msg.GetMsgObj());
			}
		}
		if (mMapZdyViews != null)
			mMapZdyViews.clear();
		if (mMapZdyViewsMenuName != null)
			mMapZdyViewsMenuName.clear();

		//销毁web页面
		for (int i = 0; i < UIHQGG_RCNUM - 1; i++)
		{
			if (mTdxWebView[i] != null)
			{
				mTdxWebView[i].destroy();
				mTdxWebView[i] = null;
			}
		}
		// The FenShi forward, breed and back registrations are keyed by security name (mszZqmc),
		// so they must be removed with the same name that was used to add them.
		FenShiEventManager.getInstance().removeForwardEvent(mTdxGgxx.mszZqmc);
		FenShiEventManager.getInstance().removeBreedCfg(mTdxGgxx.mszZqmc);
		FenShiEventManager.getInstance().removeBackEvent(mTdxGgxx.mszZqmc);

		//通知工具栏退出个股交易
		if (mToolBarEx != null)
			mToolBarEx.NotifyAllToolMsg("HqggExitGgTrade", "");

		// Message listeners are unregistered last, after every child has been torn down.
		UnRegisterMsgListener();
	}

	@Override
	public void onResetSize(int viewId, float height) // 回调函数
	{
		// In F10 mode, web height reports are ignored and zone heights stay as they are.
		if(mBreedLabelCfg.mbF10Mode)   //f10 模式时不调整
		{
			return;
		}
		// Web view i belongs to zone i + 1, because zone 0 holds the chart area. The height comes
		// in web pixels and is converted before use. If i + 1 runs past mRcZoneArray, nothing is
		// resized.
		for (int i = 0; i < mTdxWebView.length; i++)
		{
			if (mTdxWebView[i] != null && mTdxWebView[i].getId() == viewId)
			{
				if (i + 1 < mRcZoneArray.length && mRcZoneArray[i + 1] != null && mRcZoneArray[i + 1].mRcCont != null)
				{
					mRcZoneArray[i + 1].mRcCont.setMinimumHeight(tdxAppFuncs.getInstance().GetHeightByWebPX((int) height));
				}
			}
		}
	}

	// 按节点名创建分时/日内/分析图区域
	private void CreateFxUnit(String name)
	{
		LinearLayout.LayoutParams RLLP1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// Each chart kind is built at most once. A second call with the same name returns early
		// and skips the setup steps at the end of this method.
		if (name.contentEquals("LAB_ZST"))
		{
			if (mHqfstArea != null)
				return;
			Bundle tmpbd = new Bundle();
			tmpbd.putInt("viewheight", GetFxAreaHeight());
			if (mTdxGgxx != null)
			{
				tmpbd.putInt("domain", mTdxGgxx.mSetCode);
				tmpbd.putString("zqdm", mTdxGgxx.mszZqdm);
			}

			mHqfstArea = new UIHqGgFstAreaView(0, nNativeViewPtr, mHandler, mContext, this, tmpbd, mbLevel2Flag);
			mHqfstArea.SetOnNotifyListener(new UIHqGgFstAreaView.OnNotifyListener()
			{
				@Override
				public void OnNotify(int ntype, tdxParam tdxparam, long value)
				{
					onNotify(ntype, tdxparam, nNativeViewPtr);
				}
			});
			if (tdxProcessHq.getInstance().GetUseHQDataMaintainFlag())
			{
				SetHQDataMaintainFlag();
			}
			if(tdxAppFuncs.getInstance().IsOemMode())
			{
				mHqfstArea.SetOnPriceListener(new UIHqGgFstAreaView.OnPriceListener() {
					@Override
					public void OnPriceClick(String price, String direction) {
						if(mOemListener!=null&&mTdxGgxx!=null) {
							JSONObject jsonObject = new JSONObject();
							try {
								jsonObject.put("ZQCODE",mTdxGgxx.mszZqdm);
								jsonObject.put("ZQNAME",mTdxGgxx.mszZqmc);
								jsonObject.put("ZQSETCODE",mTdxGgxx.mSetCode);
								jsonObject.put("ZQPRICE",price);
								jsonObject.put("ZQDIR",direction);
								tdxCallBackMsg tdxCallBackMsg = new tdxCallBackMsg("GGWTJY");
								tdxCallBackMsg.SetParam(jsonObject.toString());
								mOemListener.onOemNotify(tdxCallBackMsg.GetMsgObj());
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
			}
			// Set code 71 asks the OEM host whether to show the five-level quote. A reply of "1"
			// turns it on. Any other reply, including text that does not parse, counts as 0. A
			// null reply leaves the area unchanged.
			if(mTdxGgxx!=null&&mTdxGgxx.mSetCode==71&&mOemListener!=null)
			{
				tdxCallBackMsg tdxCallBackMsg = new tdxCallBackMsg("showggt5pk");
				String res = mOemListener.onOemNotify(tdxCallBackMsg.GetMsgObj());
				if(res!=null) {
					int xxpk = 0;
					try {
						xxpk = Integer.parseInt(res);
					}catch (Exception e){ }
					tdxParam tdxparam = new tdxParam();
					if(xxpk==1)
						tdxparam.setTdxParam(0, 0, "1");
					else
						tdxparam.setTdxParam(0, 0, "0");
					mHqfstArea.OnCtrlNotify(268488770, tdxparam);
					mHqfstArea.SetXxpkShowOnlyOneFlag(xxpk);
				}
			}
			mHqfstArea.setId(View.generateViewId());
			mHqfstArea.GetAddView().setLayoutParams(RLLP1);

		} else if (name.contentEquals("LAB_ZST_DR"))
		{
			if (mHqDrFstArea != null)
				return;
			Bundle tmpbd = new Bundle();
			tmpbd.putInt("viewheight", GetFxAreaHeight());
			tmpbd.putInt("GgfxStyle", mLevel2HqggFxStyle);
			mHqDrFstArea = new UIHqGgDrFstAreaView(0, nNativeViewPtr, mHandler, mContext, this, tmpbd, mbLevel2Flag);
			mHqDrFstArea.setId(View.generateViewId());
			mHqDrFstArea.GetAddView().setLayoutParams(RLLP1);
		} else if (mobileFxt.IsShowFxt(name)||name.contentEquals("LAB_QQ_BD"))
		{
			if (mHqfxtArea != null)
				return;
			Bundle tmpbd = new Bundle();
			tmpbd.putInt("viewheight", GetFxAreaHeight());
			tmpbd.putInt("GgfxStyle", mLevel2HqggFxStyle);
			mHqfxtArea = new UIHqGgFxtAreaView(0, nNativeViewPtr, mHandler, mContext, this, tmpbd, mbLevel2Flag);
			mHqfxtArea.setId(View.generateViewId());
			mHqfxtArea.SetCanAutoRefresh();
			mHqfxtArea.GetAddView().setLayoutParams(RLLP1);
		}
		// These run after every successful create, so the OEM double-touch support, the click hint
		// flag and the security info reach all areas that exist so far.
		SetSupNdkDoubleTouchToHP();
		SetTdxHpClickHintFlag();
		SetFxCtrlZqInfo();
	}
	//设置 分析图品种
	private void SetFxCtrlZqInfo(){
		// For the LAB_QQ_BD node, the chart shows the security looked up through GetQqBdZqxx
		// instead of the current security. If no match is found, it gets set code 0 and empty code
		// and name.
		if(mCurFxNodeAction!=null&&mCurFxNodeAction.contentEquals("LAB_QQ_BD"))
		{
			tdxGgxxUtil mTdxQqBdInfo = tdxProcessHq.getInstance().GetQqBdZqxx(mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode);
			if(mHqfxtArea!=null)
			{
				if(mTdxQqBdInfo!=null)
					mHqfxtArea.SetZqInfo(mTdxQqBdInfo.mSetCode,mTdxQqBdInfo.mszZqdm,mTdxQqBdInfo.mszZqmc);
				else
					mHqfxtArea.SetZqInfo(0,"","");
			}
			return;
		}
		if(mTdxGgxx!=null)
		{
			if(mHqfstArea!=null)
				mHqfstArea.SetZqInfo(mTdxGgxx.mSetCode,mTdxGgxx.mszZqdm,mTdxGgxx.mszZqmc);
			if(mHqfxtArea!=null)
				mHqfxtArea.SetZqInfo(mTdxGgxx.mSetCode,mTdxGgxx.mszZqdm,mTdxGgxx.mszZqmc);
			if(mHqDrFstArea!=null)
				mHqDrFstArea.SetZqInfo(mTdxGgxx.mSetCode,mTdxGgxx.mszZqdm,mTdxGgxx.mszZqmc);
		}
	}
	//OEM模式下 分析图区域支持双击
	private void SetSupNdkDoubleTouchToHP(){
		if(!tdxAppFuncs.getInstance().IsOemMode())
			return;
		if(mHqfstArea!=null)
		{
			mHqfstArea.SetSupNdkDoubleTouch(true);
		}
		if(mHqfxtArea!=null)
		{
			mHqfxtArea.SetSupNdkDoubleTouch(true);
		}
		if(mHqDrFstArea!=null)
		{
			mHqDrFstArea.SetSupNdkDoubleTouch(true);
		}
	}

	/**
	 * Column cw reads its menu from node cw + 1, the same offset onResetSize uses. If that menu is
	 * null or empty, no view is created.
	 */
	private void CreateCwView(int cw, boolean bWeb)
	{
		ArrayList<String> tmpList;
		tmpList = mBreedLabelCfg.mListNode.get(cw+1).GetItemMenuNameList(1);
		if (tmpList == null)
			return;
		if(tmpList.size()<=0)
			return;
		RelativeLayout.LayoutParams RLLP1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		if (bWeb)
		{
			if (mTdxWebView[cw] != null)
				return;
			// The web control id is cw + 8192, so each column gets its own id.
			mTdxWebView[cw] = new tdxWebView(mHandler, mContext, this, nNativeViewPtr,
					cw + 8192, true);
			mTdxWebView[cw].setId(View.generateViewId());
			mTdxWebView[cw].SetCurGgxInfo(mTdxGgxx.mSetCode,mTdxGgxx.mszZqdm);
			mTdxWebView[cw].SetTdxWebViewListener(this);
			RLLP1.setMargins(0, 0, 0, 0);
			mTdxWebView[cw].GetShowView().setLayoutParams(RLLP1);
			mTdxWebView[cw].SetTdxWebCallListener(new tdxWebView.tdxWebCallListener() {
				@Override
				public String onTdxWebCall(String action, String msgID, String param, String param2, tdxModuleInterface.tdxModeuleWebCallListener listener) {
					// Only the tdxWebTouch action is handled here. DOWN and MOVE_X stop scrolling,
					// and any other event starts it again. The Message that is built is never
					// sent; only SetScrollFlag takes effect. A malformed msgID is logged but still
					// returns "#ProcessED#".
					if(TextUtils.equals(action,"tdxWebTouch"))
					{
						try {
							JSONObject jsonObject = new JSONObject(msgID);
							String touch = jsonObject.optString("Event");
							if(!TextUtils.isEmpty(touch))
							{
								Message message = new Message();
								message.what = 268488785;
								tdxParam tdxparam = new tdxParam();
								if(TextUtils.equals(touch,"DOWN")||TextUtils.equals(touch,"MOVE_X"))
									tdxparam.setTdxParam(0, 3, "STOP");
								else
									tdxparam.setTdxParam(0, 3,"START" );
								message.obj = tdxparam;
								SetScrollFlag(tdxparam);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						return "#ProcessED#";
					}
					return "#NoProcess#";
				}
			});
		} else
		{
			// Each column holds either a web view or a native info control, and each is built only
			// once.
			if (mHqggZx[cw] != null)
				return;
			mHqggZx[cw] = new UMobileHqggZx(mContext);
			mHqggZx[cw].InitControl(mViewType + 4102, nNativeViewPtr, mHandler,
					mContext, this);
			mHqggZx[cw].setId(View.generateViewId());
			// The height is HQGG_HQZX_HEIGHT, which starts at 0. The shared mLP_Hqzx is replaced
			// each time a native column is created.
			mLP_Hqzx = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HQGG_HQZX_HEIGHT);
			mHqggZx[cw].setLayoutParams(mLP_Hqzx);
			int hqzx_del = 0;
			tdxParam tmpparam = null;
			if (mTdxGgxx != null)
			{
				tmpparam = new tdxParam();
				tmpparam.setTdxParam(0, 3, mTdxGgxx.mszZqdm + "");
				tmpparam.setTdxParam(1, 3, mTdxGgxx.mszZqmc + "");
				tmpparam.setTdxParam(2, 0, mTdxGgxx.mSetCode + "");

				// The control is told which security to show only when mTdxGgxx exists. Otherwise
				// it gets no initial notification.
				hqzx_del = 268488757;
			}

			if( tmpparam != null )
				mHqggZx[cw].OnCtrlNotify(hqzx_del, tmpparam);
		}
	}
	//根据设置通知分析图区域点击提示标志
	public void SetTdxHpClickHintFlag(){
		// The global hint flag is sent as "1" or "0" to the chart and time-share areas. The
		// intraday area does not receive it.
		tdxParam tmpparam = new tdxParam();
		if(tdxAppFuncs.getInstance().GetTdxHpClickHintFlag())
			tmpparam.setTdxParam(0, 0, "1");
		else
			tmpparam.setTdxParam(0, 0, "0");
		if(mHqfxtArea!=null)
		{
			mHqfxtArea.OnCtrlNotify(268488779, tmpparam);
		}
		if(mHqfstArea!=null)
		{
			mHqfstArea.OnCtrlNotify(268488779, tmpparam);
		}
	}

}
