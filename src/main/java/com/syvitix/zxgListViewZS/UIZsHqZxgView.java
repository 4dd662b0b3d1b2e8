/*
 * Runs the index watchlist screen: it builds a layout around a mobileZsZxg list and moves data and
 * user actions through numbered view messages. User actions in the list (delete, more,
 * notification click, add) become either OnViewNotify messages or callback objects sent to
 * mOemListener. Data comes back through onNotify, which fills rows, index cells and new-stock
 * counts, and for some messages requests fresh data. The list is created in InitView, so the
 * methods that use mZsZxg without a null check expect InitView to have run first.
 */
package com.syvitix.zxgListViewZS;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxHqZoneInfoUtil;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.zxgListView.tdxMobileZsZxgListener;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

//指数自选股
public class UIZsHqZxgView extends UIViewBase 
{
	/**
	 * The list widget for rows and index cells; it is created in InitView and is null before that.
	 */
	private mobileZsZxg mZsZxg;

	private PopupWindow popupWindow = null;
	private LinearLayout mLayout = null;
	/**
	 * Message codes passed to OnViewNotify and handled in onNotify; JAMSG_SETZXGINFO also triggers
	 * a data request, while JAMSG_SETZXGINFO_SX only sets the info.
	 */
	private final static int JAMSG_LOADZXGINFO 	= 0x1;
	private final static int JAMSG_SETZXGINFO 	= 0x2;
	private final static int JAMSG_REQZXGDATA 	= 0x3;
	private final static int JAMSG_ANSZXGDATA	= 0x4;
	private final static int JAMSG_SETZSINFO		= 0x5;
	private final static int JAMSG_DELETZXG		= 0x6;
	private final static int JAMSG_REFRESHDATA	= 0x7;
	private final static int JAMSG_SETZXGINFO_SX		= 0x8;
	private final static int JAMSG_SETXGXXDATA		= 0x9;
	private final static int JAMSG_SETZSSTKINFO		= 0xA;
	
	/**
	 * Row height in unscaled units. It is 76 until LoadXtFontAndEdgeSet reads the configured
	 * value, and it is static, so every instance shares the last loaded value.
	 */
	private static float mEdge_ZxgRowHeight = 76;
	protected void LoadXtFontAndEdgeSet()
	{
		mEdge_ZxgRowHeight = tdxSizeSetV2.getInstance().GetZXGridEdge("Height");
	}
	public UIZsHqZxgView(Context context) 
	{
		super(context);
		
		// Must run before InitView, which scales mEdge_ZxgRowHeight into the list's cell height.
		LoadXtFontAndEdgeSet();
		
		mNativeClass = "CUIZsHqZxgView";
		mPhoneTobBarTxt = "我的自选";
		mbUseZdyTitle = true;
		mPhoneTopbarType = 2;

		// The item info for "HQZXG" is looked up only when the V3 frame config exists and is
		// enabled; otherwise mTdxBaseItemInfo keeps whatever the base class set.
		if(tdxFrameCfgV3.getInstance()!=null&&tdxAppFuncs.getInstance().IsUseFrameV3())
		{
			mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("HQZXG");
		}
	}

	@Override
	public View InitView(Handler Handler, Context context) {
		super.InitView(Handler, context);
		
		mHandler = Handler;

		mLayout=new LinearLayout(context);
		SetShowView(mLayout);

		LinearLayout.LayoutParams paramL = new LinearLayout.LayoutParams(-1, -1);
		mZsZxg = new mobileZsZxg(context);
		mZsZxg.SetZsZxgPullToRefreshListener(new mobileZsZxg.tdxZsZxgPullToRefreshListener() {
			@Override
			public void onPullToRefresh() 
			{
				onHqRefresh();
			}
		});
		// Widths scale by the horizontal rate and heights by the vertical rate; with GetHRate 1.5
		// the button width is (int)(1.5*76) = 114.
		mZsZxg.SetBtnWidth((int)(tdxAppFuncs.getInstance().GetHRate() * 76));
		mZsZxg.SetCellHeight((int)(mEdge_ZxgRowHeight * tdxAppFuncs.getInstance().GetVRate()));
		mZsZxg.SetTdxMobileZsZxgListener(new tdxMobileZsZxgListener() {
			@Override
			public void OnDeleteZxg(int Pos, String strStkName) {
				tdxParam _tdxparam=new tdxParam();
				// Slot 0 carries the row position as text, and slot 1 carries the stock name with
				// type 3.
				_tdxparam.setTdxParam(0, 0, Pos+"");
				_tdxparam.setTdxParam(1, 3, strStkName);
				OnViewNotify(JAMSG_DELETZXG, _tdxparam);
			}

			@Override
			public void OnClickMore(int nSetCode, String mstrStkCode, String mstrStkName) 
			{
				// The market code, code and name are added in that order; when no listener is set,
				// the click is dropped.
				tdxCallBackMsg tdxMsg = new tdxCallBackMsg("ZXGCLICKMORE");
				tdxMsg.SetParam(nSetCode);
				tdxMsg.SetParam(mstrStkCode);
				tdxMsg.SetParam(mstrStkName);
				if (mOemListener!=null)
					mOemListener.onOemNotify(tdxMsg.GetMsgObj());
			}

			@Override
			public void onClickNotify(JSONObject jsonObject)
			{
				//点击通知
				if (mOemListener!=null)
					mOemListener.onOemNotify(jsonObject);	
			}

			@Override
			public void onClickAddZxg() {
				if (mOemListener!=null){
					tdxCallBackMsg tdxMsg = new tdxCallBackMsg("ZXGVIEWADDZXG");
					tdxMsg.SetParam("FindFzStk");
					mOemListener.onOemNotify(tdxMsg.GetMsgObj());
				}
			}
		});
		mLayout.addView(mZsZxg.GetShowView(), paramL);
		
		//加载自选股
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				tdxParam _tdxparam=new tdxParam();
				_tdxparam.setTdxParam(0, 0, "1");
				OnViewNotify(JAMSG_LOADZXGINFO, _tdxparam);
				
				SetZsStkInfo();
			}
		}, 500);
		
		return mLayout;
	}
	
	@Override
	public void tdxReActivity() 
	{
		super.tdxReActivity();
		// Null check because reactivation can arrive before InitView has created the list.
		if(mZsZxg!=null)
			mZsZxg.ScrollToItem();
	}

	@Override
	public int onNotify(int nMsgID, tdxParam _tdxparam, long lExInfo) {
		switch (nMsgID) 
		{
		// This notify ID only triggers a reload of the list, with no param.
		case 268488776:
		{
			OnViewNotify(JAMSG_LOADZXGINFO, null);
		}
		break;
		case JAMSG_SETZXGINFO:
		case JAMSG_SETZXGINFO_SX:
		{
			// Slot 0 must be an integer string; a non-numeric value throws NumberFormatException
			// out of onNotify.
			int nIndex = Integer.parseInt(_tdxparam.getParamByNo(0));
			String strData = _tdxparam.getParamByNo(1);
			mZsZxg.SetZxgInfo(nIndex, strData);
			// Only the plain set message asks for the latest pushed data; the SX variant just
			// updates the rows.
			if(nMsgID==JAMSG_SETZXGINFO)
			{
				//请求最新推送数据
				tdxParam _tdxparam1=new tdxParam();
				_tdxparam1.setTdxParam(0, 0, "1");
				OnViewNotify(JAMSG_REQZXGDATA, _tdxparam1);
			}
		}
		break;
		case 1342181502:
		{
			// Acts only on exactly two params whose first is type 0: type 12 notifies the top bar,
			// type 11 posts a handler message with the edit view ID and arg2 2, and other types
			// are ignored.
			if(_tdxparam.getParamNum()==2&&_tdxparam.getParamTypeByNo(0)==0)
			{
				int nType = Integer.parseInt(_tdxparam.getParamByNo(0));
				if(nType==12)
				{
					if(GetUITopBar()!=null)
						GetUITopBar().SendNotify(1342177373, 1, 0,0L);
				}else if (nType==11)
				{
					Message msg = new Message();
					msg.what = 1342177281;
					msg.arg1 = UIViewDef.UIVIEW_VIEW_ZSHQZXGEDIT;
					msg.arg2 = 2;
					mHandler.sendMessage(msg);
				}
			}
		}
		break;
		case JAMSG_SETXGXXDATA:
		{
			// Slot 1 must be a JSON array of at least three ints, for example [41,20,34]; a
			// shorter or malformed array throws JSONException, which is logged, and the counts
			// stay as they were.
			String strData = _tdxparam.getParamByNo(1);
			try {
				//[41,20,34]
				JSONArray jsonArray = new JSONArray(strData);
				int nJrxg = jsonArray.getInt(0);//今日新股
				int nShenGou = jsonArray.getInt(1);//申购
				int nZhongQian = jsonArray.getInt(2);//中签
				// The arguments go in the order today's new stocks, winning, subscription.
				mZsZxg.SetXgxx(nJrxg, nZhongQian , nShenGou);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		break;
		case JAMSG_ANSZXGDATA:
		{
			// Slot 0 is the row index and slot 1 is that row's data string.
			int nIndex = Integer.parseInt(_tdxparam.getParamByNo(0));
			String strData = _tdxparam.getParamByNo(1);
			mZsZxg.SetZxgData(nIndex, strData);
			String strtime = new SimpleDateFormat("dd hh:mm:ss").format(new Date());
		}
		break;
		case JAMSG_SETZSINFO:
		{
			int nTop = Integer.parseInt(_tdxparam.getParamByNo(0));
			String strInfo = _tdxparam.getParamByNo(1);
			mZsZxg.SetZsInfoByNo(nTop, strInfo);
		}
		break;
		case JAMSG_REFRESHDATA:
		{
			tdxParam _tdxparam1=new tdxParam();
			// The request param is "1" while the layout is visible on screen and "0" otherwise, so
			// the receiver can tell whether the view is showing.
			if(mLayout.isShown())
				_tdxparam1.setTdxParam(0, 0, "1");
			else
				_tdxparam1.setTdxParam(0, 0, "0");
			OnViewNotify(JAMSG_REQZXGDATA, _tdxparam1);
		}
		break;
		default:
			break;
		}
		// Every message, handled here or not, is also passed to the base class.
		return super.onNotify(nMsgID, _tdxparam, lExInfo);
	}
	
	protected void SetZsStkInfo()
	{
		// The static map is read right after an instance is constructed; the instance itself is
		// not kept.
		new tdxHqZoneInfoUtil();
		tdxHqZoneInfoUtil.tdxHqZoneInfo zoneInfo = tdxHqZoneInfoUtil.mMapHqZontInfo.get("zxg_zs_zst");
		// A missing zone, a null list or an empty list sends nothing; entry i sends its index i,
		// set code, code and name.
		if(zoneInfo!=null&&zoneInfo.mStkInfoList!=null&&zoneInfo.mStkInfoList.size()!=0)
		{
			for(int i=0; i<zoneInfo.mStkInfoList.size(); i++)
			{
				tdxHqZoneInfoUtil.tdxHqZoneStkInfo _tempZoneStkInfo = zoneInfo.mStkInfoList.get(i);
				tdxParam _tdxparam = new tdxParam();
				_tdxparam.setTdxParam(0, 0, i+"");
				_tdxparam.setTdxParam(1, 0, _tempZoneStkInfo.mstrSetCode);
				_tdxparam.setTdxParam(2, 3, _tempZoneStkInfo.mstrCode);
				_tdxparam.setTdxParam(3, 3, _tempZoneStkInfo.mstrName);
				OnViewNotify(JAMSG_SETZSSTKINFO, _tdxparam);
			}
		}
	}
	
	@Override
	public void onHqRefresh() 
	{
		// The list position is reset before the fresh request with param "1".
		mZsZxg.ResetZxgListPos();
		tdxParam _tdxparam=new tdxParam();
		_tdxparam.setTdxParam(0, 0, "1");
		OnViewNotify(JAMSG_REQZXGDATA, _tdxparam);
	}

	@Override
	protected int onCallBackMsgNotify(JSONObject jsonObject) 
	{
		try {
			// A missing MSGTYPE throws JSONException, so the method returns 0 without calling the
			// base class.
			String strMsgType = jsonObject.getString("MSGTYPE");
			if(strMsgType.equalsIgnoreCase("reqzxgdata"))
			{
				//请求最新推送数据
				tdxParam _tdxparam=new tdxParam();
				_tdxparam.setTdxParam(0, 0, "1");
				OnViewNotify(JAMSG_REQZXGDATA, _tdxparam);
			}else if(strMsgType.equalsIgnoreCase("setzxgzsinfo"))
			{
				String strResult = jsonObject.getString("PARAM0");
				JSONArray jsonArray = new JSONArray(strResult);
				int nLen = jsonArray.length();
				// At most three entries are used; a five-element array sets indexes 0 to 2 only.
				// Each entry is an inner array of set code then code.
				if(nLen>3)
					nLen = 3;
				for(int i=0; i<nLen; i++)
				{
		    		JSONArray jsonValue = jsonArray.getJSONArray(i);
		    		//设置指数数据
		            tdxParam _tdxparam = new tdxParam();
					_tdxparam.setTdxParam(0, 0, ""+i);
					_tdxparam.setTdxParam(1, 0, jsonValue.getString(0));
					_tdxparam.setTdxParam(2, 3, jsonValue.getString(1));
					OnViewNotify(JAMSG_SETZSSTKINFO, _tdxparam);
				}
			}
			// Recognized and unrecognized message types both go on to the base class.
			return super.onCallBackMsgNotify(jsonObject);
		} catch (JSONException e) {
			return 0;
		}
	}
	
	@Override
	public void tdxActivity() 
	{
		super.tdxActivity();
		// mZsZxg is used without a null check, so InitView must have run.
		mZsZxg.onViewActivity();
	}

	@Override
	public void ExitView() {
		super.ExitView();
		
		mZsZxg.Exit();
	}

	@Override
	public void ResetColorSet() 
	{
		super.ResetColorSet();
		if(mZsZxg!=null)
			mZsZxg.ResetColorSet();
	}
	

}
