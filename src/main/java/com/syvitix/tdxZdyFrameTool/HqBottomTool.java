/*
 * Builds the bottom toolbar of a stock detail screen in one of two modes. If the key string starts
 * with "__ZdyHqBootomBar", it creates a script-driven custom view. Otherwise it builds a
 * horizontal scroll strip of native tool buttons from comma-separated item keys found in the frame
 * configuration. Tools and the custom view report upward through OnProcessToolMsg or the OEM
 * listener to one BottomToolListener, and the host pushes stock info and other messages down
 * through NotifyAllToolMsg. The mode flag set in InitBottomTool decides where outgoing messages
 * go, so InitBottomTool should run before messages are sent.
 */
package com.syvitix.tdxZdyFrameTool;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManageReal;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxBreedLabelUtil;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControlV3.V3tdxGgJyToolbar;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HqBottomTool {

	/**
	 * Upper bound on the button count used for width math; with more items each button still gets
	 * screenWidth/6, so the extras extend past the screen inside the scroll view.
	 */
	private static final int MAX_BTNNUM = 6;

	private UIViewBase mGgView;
	protected Context mContext;
	protected HorizontalScrollView mHScrollView;

	/**
	 * Last stock code, name and market set code; null arguments to SetStkInfo keep the previous
	 * values, and InitBottomTool formats them into the custom view's run string.
	 */
	protected String mstrCode = "", mstrName = "";
	protected int msetcode = 0;

	/**
	 * Resolved item configs and the tools built from them; the second list can be shorter when
	 * CreateZdyFrameTool returns null for an item.
	 */
	protected ArrayList<tdxItemInfo> mToolItemList;
	protected ArrayList<tdxZdyFrameToolBase> mToolList;

	private BottomToolListener mToolListener;
	/**
	 * Set once InitBottomTool takes the custom-view branch; from then on NotifyAllToolMsg never
	 * reaches mToolList.
	 */
	private boolean mbZdyViewMode = false;
	private UIViewBase mZdyView = null;
	private boolean mbCanJyFlag = false;

	/**
	 * Created lazily in ProcessOpenTradeGG, so price and login messages are dropped until the
	 * custom view has asked to open trading once.
	 */
	private V3tdxGgJyToolbar mGgJyToolBar;
	public final static String MSG_SHOWHIDEZS = "ShowHideZs";
	public final static String MSG_ONTIMER = "OnTimer";
	public final static String MSG_REFZSDATA = "RefZsData";
	public final static String MSG_SETSTKINFO = "SetStkInfo";
	public final static String MSG_HQGGINFO = "HqggInfo";
	public final static String MSG_CLICKPRICE = "ClickPrice";
	public final static String MSG_JYWTPOUPUWINSTATECHANGED = "JyWtPoupuWinStateChanged";
	public final static String MSG_LOGIN_SUC = "LoginSuc"; // 登陆成功后把交易号和资金账号以json数据的形式传递给交易栏的组件做委托信息的设置
	public final static String MSG_HQGGEXIT_GGRTRADE = "HqggExitGgTrade"; // 通知hqgg全景化退出hqgg交易的通知
	public HqBottomTool(Context context,UIViewBase view) {
		mContext = context;
		mToolItemList = new ArrayList<>();
		mToolList = new ArrayList<>();
		mGgView = view;
	}

	/**
	 * Returns the view to embed, which is an empty LinearLayout for null or empty keys. For
	 * "ToolZsxs,GGTradehb,ToolMore" each key is resolved and its class registered, a tool is
	 * created per item, and the buttons are laid out in one row.
	 */
	public View InitBottomTool(String toolKeys) {
		if (toolKeys == null || toolKeys.isEmpty()) {
			return new LinearLayout(mContext);
		}
		// 自定义五档盘口工具栏
		if (toolKeys.startsWith("__ZdyHqBootomBar")) {
			mbZdyViewMode = true;
			Bundle bundle = new Bundle();
			bundle.putString("WeexRunParam", String.format("Code:%s;SetCode:%d;Name:%s", mstrCode, msetcode, mstrName));
			mZdyView = UIViewManageReal.OemCreateViewBase(mContext, toolKeys, null);

			mZdyView.SetTdxViewOemListener(new UIViewBase.tdxViewOemListener() {
				@Override
				public String onOemNotify(JSONObject jsonObject) {
					try {
						String mstrMsgType = jsonObject.getString("MSGTYPE");
						if (mstrMsgType.equals("tdxOpenZst")) {
							String mstrMsgParam0 = jsonObject.optString("PARAM0");
							mToolListener.onToolListener(MSG_SHOWHIDEZS, mstrMsgParam0);
						} else if (mstrMsgType.equals("tdxOpenGGTrade")) {
							String paramJson = jsonObject.optString("PARAM0");
							// PARAM0 is itself a JSON string holding OpenID, Code and Setcode; if
							// it fails to parse, the error is logged and no trade opens.
							JSONObject paramObj = new JSONObject(paramJson);
							String openId = paramObj.optString("OpenID");
							String code = paramObj.optString("Code");
							int setCode = paramObj.optInt("Setcode");
							ProcessOpenTradeGG(openId, setCode, code);
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					return "";
				}
			});
			return mZdyView.GetShowView();
		}

		mHScrollView = new HorizontalScrollView(mContext);
		mHScrollView.setHorizontalScrollBarEnabled(false);// 设置水平滚动条
		mHScrollView.setVerticalScrollBarEnabled(false);// 设置垂直滚动条
		String[] toolKeysTemp = toolKeys.split(",");
		// A string made only of commas, such as ",,", splits to an empty array and ends here.
		if(toolKeysTemp.length == 0) return mHScrollView;
		for (int i = 0; i < toolKeysTemp.length; i++) {
			tdxItemInfo iteminfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(toolKeysTemp[i]);
			if(iteminfo!=null){
				// Registration must come before the creation loop so that CreateZdyFrameTool can
				// map the item ID to a tool class.
				registerToolByItemInfo(iteminfo);
				mToolItemList.add(iteminfo);
			}
		}
		if(mToolItemList.size()==0)
			return mHScrollView;

		for (int i = 0; i < mToolItemList.size(); i++) {
			tdxItemInfo iteminfo = mToolItemList.get(i);
			tdxZdyFrameToolBase tool = tdxZdyFrameToolManage.CreateZdyFrameTool(mContext, iteminfo, new tdxZdyFrameToolBase.tdxToolBarCallBackListener() {
				@Override
				public String onToolBarCallBack(tdxZdyFrameToolBase senderObj, String mstrMessageType, String mstrMessageParam) {
					return OnProcessToolMsg(senderObj, mstrMessageType, mstrMessageParam);
				}
			});
			if (tool != null) {
				mToolList.add(tool);
			}
		}
		if(mToolList.size()==0)
			return mHScrollView;
		// Counted from resolved items rather than created tools, so 8 items give 6 and 3 items
		// give 3.
		int toolnum = mToolItemList.size() < MAX_BTNNUM ? mToolItemList.size() : MAX_BTNNUM;

		int width = LinearLayout.LayoutParams.MATCH_PARENT;
		int height = LinearLayout.LayoutParams.MATCH_PARENT;
		int screenWidth = tdxAppFuncs.getInstance().GetWidth();
		LinearLayout.LayoutParams btnLayoutParam = new LinearLayout.LayoutParams(width, height);
		// With a nonzero index-button type and at least five buttons, widths come from equal
		// weights; otherwise each button is fixed, e.g. 1080 px over 4 tools gives 270 px each.
		if (tdxProcessHq.getInstance().GetHqBotomToolZsType() != 0 && toolnum >= 5) {
			btnLayoutParam.weight = 1f;
		} else {
			btnLayoutParam.width = screenWidth / toolnum;
		}
		FrameLayout.LayoutParams AllLinLayoutParam = new FrameLayout.LayoutParams(width, height);
		// 额外一行模式需要加高
		if (tdxBreedLabelUtil.getInstance().GetGGStyle() == 2) {
			AllLinLayoutParam = new FrameLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					tdxAppFuncs.getInstance().GetValueByVRate(60)
			);
		}
		LinearLayout lin = new LinearLayout(mContext);
		lin.setBackgroundColor(tdxColorSetV2.getInstance().GetGGBOTTOMBARColor("BtnbackColor"));
		lin.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout lin2 = new LinearLayout(mContext);
		lin2.setOrientation(LinearLayout.VERTICAL);

		// Divider thickness comes from the size set, scaled by the vertical rate.
		int dividePixel = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().getGgBottomBar2_Edge("Space1"));
		LinearLayout.LayoutParams divideParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
				, dividePixel);

		View divideView = new View(mContext);
		divideView.setBackgroundColor(tdxColorSetV2.getInstance().GetGGBOTTOMBARColor("DivideColor"));
		divideView.setLayoutParams(divideParam);
		int zsNum = 0;// 指数按钮占比28%，交易按钮占比22%
		int hbNum = 0;
		for (int i = 0; i < mToolList.size(); i++) {
			// In type 1 the index button takes weight 0.95 against 1 for the others, making it
			// slightly narrower.
			if (tdxProcessHq.getInstance().GetHqBotomToolZsType() == 1 && toolnum >= 5 && TextUtils.equals(toolKeysTemp[i], "ToolZsxs")) {
				LinearLayout.LayoutParams btnLayoutParam2 = new LinearLayout.LayoutParams(width, height);
				btnLayoutParam2.weight = 0.95f;
				lin.addView(mToolList.get(i).GetBtnView(), btnLayoutParam2);
			} else if (tdxProcessHq.getInstance().GetHqBotomToolZsType() == 5 && toolnum == 5) {
				// 五个按钮时按固定比例分配宽度
				if (TextUtils.equals(toolKeysTemp[i], "ToolZsxs")) {//指数占比28%
					LinearLayout.LayoutParams btnLayoutParam2 = new LinearLayout.LayoutParams((int)(0.28 * screenWidth), LinearLayout.LayoutParams.MATCH_PARENT);
					lin.addView(mToolList.get(i).GetBtnView(), btnLayoutParam2);
					zsNum++;
				} else if (TextUtils.equals(toolKeysTemp[i], "GGTradehb") || TextUtils.equals(toolKeysTemp[i], "GGTJD")) {
					LinearLayout.LayoutParams btnLayoutParam2 = new LinearLayout.LayoutParams((int)(0.22 * screenWidth), LinearLayout.LayoutParams.MATCH_PARENT);
					lin.addView(mToolList.get(i).GetBtnView(), btnLayoutParam2);
					hbNum++;
				} else {
					// 减去指数和交易按钮的占比后平分剩余宽度
					width = (int) (screenWidth*(1-zsNum*0.28-hbNum*0.22)) / (toolnum - zsNum - hbNum);
					btnLayoutParam.width = width;
					lin.addView(mToolList.get(i).GetBtnView(), btnLayoutParam);
				}
			} else {
				lin.addView(mToolList.get(i).GetBtnView(), btnLayoutParam);
			}
		}
		// Stacks vertically: divider on top, button row below, then the optional bottom strip.
		lin2.addView(divideView);
		lin2.addView(lin, AllLinLayoutParam);
		// 三行模式需要加个底部小条
		if (tdxBreedLabelUtil.getInstance().GetGGStyle() == 2) {
			// Style 2 appends a strip 10 scaled units high with a centred image on the button
			// background color.
			LinearLayout ll = new LinearLayout(mContext);
			ll.setOrientation(LinearLayout.HORIZONTAL);
			ImageView img = new ImageView(mContext);
			int thsBarHeight = tdxAppFuncs.getInstance().GetValueByVRate(10);
			LinearLayout.LayoutParams thsParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT
					, thsBarHeight
			);
			int thsBarWidth = tdxAppFuncs.getInstance().GetValueByVRate(10);
			LinearLayout.LayoutParams thsImgParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT
					, thsBarWidth
			);
			img.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_thsbarLeft"));
			ll.addView(img, thsImgParams);
			ll.setGravity(Gravity.CENTER);
			ll.setBackgroundColor(tdxColorSetV2.getInstance().GetGGBOTTOMBARColor("BtnbackColor"));
			lin2.addView(ll, thsParams);
		}

		mHScrollView.addView(lin2);
		return mHScrollView;
	}

	/**
	 * The stored fields skip null arguments, but the JSON carries the arguments as passed;
	 * org.json drops a key whose value is null.
	 */
	public void SetStkInfo(String strCode, String strName, int setcode) {
		if (strCode != null) {
			mstrCode = strCode;
		}
		if (strName != null) {
			mstrName = strName;
		}
		msetcode = setcode;

		JSONObject json = new JSONObject();
		try {
			json.put("zqdm", strCode);
			json.put("zqname", strName);
			json.put("setcode", setcode);
			NotifyAllToolMsg(MSG_SETSTKINFO, json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 同SetStkInfo，额外传递HqInfoMaskFlag。
	 */
	public void SetStkInfoEx(String strCode, String strName, int setcode,int hqInfoMaskFlag) {
		if (strCode != null) {
			mstrCode = strCode;
		}
		if (strName != null) {
			mstrName = strName;
		}
		msetcode = setcode;

		JSONObject json = new JSONObject();
		try {
			json.put("zqdm", strCode);
			json.put("zqname", strName);
			json.put("setcode", setcode);
			// Same payload as SetStkInfo plus the mask flag, under the same SetStkInfo message
			// type.
			json.put("HqInfoMaskFlag", hqInfoMaskFlag);
			NotifyAllToolMsg(MSG_SETSTKINFO, json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Routes messages from tools. BOTTOM_SWITCH_TRADE_MSG goes back out to every tool and then
	 * resets every tool button without reaching the listener; every other type, "FenShi" included,
	 * goes to the listener when one is set. The return is always an empty string.
	 */
	protected String OnProcessToolMsg(tdxZdyFrameToolBase senderObj, String mstrMessageType, String mstrMessageParam) {
		if (TextUtils.equals(mstrMessageType, "FenShi")) {
			if (mToolListener != null) {
				mToolListener.onToolListener(mstrMessageType, mstrMessageParam);
			}
		}else if (TextUtils.equals(mstrMessageType, "BOTTOM_SWITCH_TRADE_MSG")) {
			NotifyAllToolMsg(mstrMessageType, mstrMessageParam);
			for (int i = 0; i < mToolList.size(); i++) {
				mToolList.get(i).ResetToolBtn();
			}
		} else if (mToolListener != null) {
			mToolListener.onToolListener(mstrMessageType, mstrMessageParam);
		}
		return "";
	}

	private void registerToolByItemInfo(tdxItemInfo iteminfo) {
		// Items flagged FirstClassItem "1", and command items, map to ZdyToolPublic; IDs starting
		// with ToolMore map to ZdyToolMore, and both registrations can run for the same item.
		if(iteminfo.getRunParamValue("FirstClassItem").equals("1")
				|| iteminfo.IsCommand()){
			tdxZdyFrameToolManage.RegisterToolsClassInfo(iteminfo.mstrID,ZdyToolPublic.class);		}
		if(iteminfo.mstrID.startsWith("ToolMore")){
			tdxZdyFrameToolManage.RegisterToolsClassInfo(iteminfo.mstrID,ZdyToolMore.class);
		}
	}

	/**
	 * In custom mode a price click such as {"Price":"10.50"} fills the trade toolbar's price,
	 * login success passes the account JSON to the toolbar, and anything else goes to
	 * SendMsgToWeexView. In native mode every tool receives every message.
	 */
	public void NotifyAllToolMsg(String mstrMessageType, String mstrMessageParam) {
		if (mbZdyViewMode) {
			if(mstrMessageType.equals(MSG_CLICKPRICE)){
				// 处理点击行情表格后的通知
				if(mstrMessageParam == null || mGgJyToolBar == null) return;
				try {
					JSONObject jObj = new JSONObject(mstrMessageParam);
					String price = jObj.getString("Price");
					mGgJyToolBar.SetJyWtPrice(price);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if(mstrMessageType.equals(MSG_LOGIN_SUC)){ // 交易登录后触发的通知
				if(mGgJyToolBar != null)
					mGgJyToolBar.SetWtActions(mstrMessageParam);
			}else {
				SendMsgToWeexView(mstrMessageType, mstrMessageParam);
			}
			return;
		}
		for (int i = 0; i < mToolList.size(); i++) {
			mToolList.get(i).OnToolBarMsgCallBack(mstrMessageType, mstrMessageParam);
		}
	}
	public void setMbCanJyFlag(boolean value) {
		mbCanJyFlag = value;
	}

	public void setBottomToolListener(BottomToolListener listener) {
		mToolListener = listener;
	}

	/**
	 * 退出
	 */
	public void onExit() {
		// Clearing the reference after ExitView makes later SendMsgToWeexView calls return early.
		if(mZdyView!=null)
			mZdyView.ExitView();
		mZdyView = null;
	}

	// weex版GG五档下部工具栏通知消息
	private void SendMsgToWeexView(String GgMessageType, String GgMessageParam) {
		if (mZdyView == null) {
			return;
		}
		if (GgMessageType == null || GgMessageType.isEmpty()) {
			return;
		}
		if (GgMessageParam == null) {
			GgMessageParam = "";
		}
		tdxCallBackMsg msg = null;
		// Only RefZsData is turned into a message, a subscribe call with the fixed name and the
		// payload; every other type leaves msg null and nothing is sent.
		if (GgMessageType.equals(MSG_REFZSDATA)) { // 刷新指数行情
			msg = new tdxCallBackMsg("SendWeexSubscribeMsg");
			msg.SetParam("tdxGetBottomBarZsHQ");
			msg.SetParam(GgMessageParam);
		}
		if (msg != null)
			mZdyView.SendCallBackMsg(msg.GetMsgObj());
	}

	/**
	 * Empty open IDs, and IDs with no item config, are ignored before any toolbar state changes.
	 */
	private void ProcessOpenTradeGG(String openId, int setCode, String code) {
		if (openId == null || openId.isEmpty()) {
			return;
		}
		tdxItemInfo mCurItemInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey(openId);
		if (mCurItemInfo == null) {
			return;
		}
		if (mGgJyToolBar == null) {
			// Created once, bound to the detail view and the app handler, and reused for later
			// opens.
			mGgJyToolBar = new V3tdxGgJyToolbar(mContext, mGgView, tdxAppFuncs.getInstance().GetHandler());
		}
		mGgJyToolBar.SetCurCode(code, setCode);
		String strOpID = mCurItemInfo.getRunParamValue("OpID");
		// 信用交易登录项使用主机类型1，否则为0
		int hostType = 0;
		// The credit-trade login precondition selects host type 1; any other item uses 0.
		if (mCurItemInfo.mstrPreIf.equals("#IFXyJyLogin#")) {
			hostType = 1;
		}else {
			hostType = 0;
		}
		mGgJyToolBar.SetCurHostType(hostType);
		try {
			// A non-numeric OpID throws, the exception is swallowed and the click is skipped, even
			// though the code and host type were already set.
			int opID = Integer.parseInt(strOpID);
			mGgJyToolBar.ProcessClick(mGgView.GetShowView(), opID, mCurItemInfo.mstrRunTag);
		} catch (Exception e) {

		}
	}

	/**
	 * Receives the message type and parameter string forwarded upward from tools and the custom
	 * view.
	 */
	public interface BottomToolListener {
		void onToolListener(String msgType, String msgParam);
	}
}
