/*
 * Builds a share panel whose cells are the four share types followed by the config item's
 * children. A tap goes either to Share, which packs the current content into JSON for the
 * framework call, or to the item click process with the current stock. getShareInfo or
 * getShareInfoFromPref fill the content fields, and the next share consumes the screen-shot flag.
 * The collect state lives in mCollectID, set by the controller's callbacks after queryCollected or
 * processClickCollect. Other helpers send a bitmap or an auth request straight to WeChat and
 * forward QQ activity results.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.tdxTextView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Share and collect panel: a "more" button for the top bar, and a panel from the bottom with the
 * share targets (QQ, QQ zone, WeChat, WeChat moments: the ShareType 1-4 of the framework's
 * tdxSfShareFunction) followed by the children of the given UIConfig item. The shared content is
 * the link set by getShareInfo / getShareInfoFromPref, or a screen shot.
 */
public class tdxSfShare
{
	public interface OnShareResultListener
	{
		void shareResult(int nShareType, int errorno, String result);
	}

	public interface OnQueryCollectedListener
	{
		void result(boolean bCollected);
	}

	/** 当前分享的结果监听（微信回调页也用它） */
	public static OnShareResultListener mResultLister = null;
	/**
	 * Indexed by share type minus one, so type 1 takes the first name.
	 */
	private static final String[] SHARE_NAMES = {"QQ好友", "QQ空间", "微信好友", "微信朋友圈"};

	private Context mContext;
	private String mOpenId = "";
	private String mTitle = "", mUrl = "", mSummary = "", mImageUrl = "", mMsgId = "";
	private String mStkCode = "", mStkName = "";
	private int mStkSetcode = 0;
	/**
	 * Cells per panel row; setGridColumNum keeps it above zero.
	 */
	private int mColNum = 4;
	/**
	 * Set by prepareScreenShot or the panel call and cleared by the next Share, so it applies to
	 * one share only.
	 */
	private boolean mbScreenShot = false;
	private RelativeLayout mShowView = null;
	private PopupWindow mPopWindow = null;
	private tdxSfshareCtroller mCtroller;
	/**
	 * Empty means not collected; otherwise it holds the id that processClickCollect deletes.
	 */
	private String mCollectID = "";
	private OnQueryCollectedListener mQueryListener = null;

	public tdxSfShare(Context context)
	{
		this(context, false);
	}

	/** bNewSdk: 旧分享SDK不可用时只用框架的分享功能 */
	public tdxSfShare(Context context, boolean bNewSdk)
	{
		mContext = context;
		mCtroller = new tdxSfshareCtroller(context);
		mCtroller.SetShareCallBackListener(new tdxSfshareCtroller.ShareCallBackListener()
		{
			@Override
			public void CallBack(int shareType, String strContent)
			{
			}

			@Override
			public void CollectCallBack(String isCollect, String collectID)
			{
				// Answer to a query: only "1" with a non-null id counts as collected.
				mCollectID = "1".equals(isCollect) && collectID != null ? collectID : "";
				if (mQueryListener != null)
					mQueryListener.result(!mCollectID.isEmpty());
			}

			@Override
			public void CollectResult(boolean bIsCollected, String collectID)
			{
				// Answer to an add or delete; a toast passed through ConvertJT2FT reports the
				// outcome.
				mCollectID = bIsCollected && collectID != null ? collectID : "";
				tdxAppFuncs.getInstance().ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(bIsCollected ? "已添加收藏" : "已取消收藏"));
				if (mQueryListener != null)
					mQueryListener.result(bIsCollected);
			}
		});
	}

	/** 顶栏上的“更多”按钮 */
	public void initPopView()
	{
		mShowView = new RelativeLayout(mContext);
		tdxTextView text = new tdxTextView(mContext, 1);
		text.SetCommboxFlag(true);
		text.SetCommBoxBkg("img_toolbar_more", "img_toolbar_more");
		mShowView.addView(text, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		text.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Reads mOpenId at click time, so SetOpenId after initPopView still takes effect.
				ShowPopViewFromBottom(mOpenId);
			}
		});
	}

	public View GetShowView()
	{
		// Built lazily on the first request.
		if (mShowView == null)
			initPopView();
		return mShowView;
	}

	public void SetOpenId(String szId)
	{
		mOpenId = szId == null ? "" : szId;
	}

	public void setCurStkInfo(String szCode, int nSetcode, String szName)
	{
		mStkCode = szCode == null ? "" : szCode;
		mStkSetcode = nSetcode;
		mStkName = szName == null ? "" : szName;
	}

	public void setGridColumNum(int nNum)
	{
		// Zero or negative values are ignored, which keeps the row arithmetic in
		// ShowPopViewFromBottom free of division by zero.
		if (nNum > 0)
			mColNum = nNum;
	}

	/** 下次分享当前屏幕截图 */
	public void prepareScreenShot()
	{
		mbScreenShot = true;
	}

	public void setOnShareResultListener(OnShareResultListener listener)
	{
		mResultLister = listener;
	}

	public void setOnQueryCollectedListener(OnQueryCollectedListener listener)
	{
		mQueryListener = listener;
	}

	/** JSON: Title, Shareurl/ShareUrl/Url, Substract/Summary/Abstract, ImageUrl, MsgId */
	public void getShareInfo(String szJson)
	{
		try
		{
			JSONObject jo = new JSONObject(szJson);
			// A missing key keeps the previous value; for the link, Shareurl wins over ShareUrl,
			// which wins over Url. Invalid JSON throws before any field changes.
			mTitle = jo.optString("Title", mTitle);
			mUrl = jo.optString("Shareurl", jo.optString("ShareUrl", jo.optString("Url", mUrl)));
			mSummary = jo.optString("Substract", jo.optString("Summary", jo.optString("Abstract", mSummary)));
			mImageUrl = jo.optString("ImageUrl", mImageUrl);
			mMsgId = jo.optString("MsgId", mMsgId);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/** 资讯页存下的分享内容 */
	public void getShareInfoFromPref()
	{
		// Unlike getShareInfo, every field is overwritten, and a missing key gives an empty
		// string.
		SharedPreferences sp = mContext.getSharedPreferences("SHARE_CONTENT", Context.MODE_PRIVATE);
		mUrl = sp.getString("share_url", "");
		mTitle = sp.getString("title", "");
		mSummary = sp.getString("summary", "");
		mImageUrl = sp.getString("imageurl", "");
		mMsgId = sp.getString("msgzx_msgid", "");
	}

	public void ShowPopViewFromBottom(String szId)
	{
		ShowPopViewFromBottom(szId, false, null);
	}

	public void ShowPopViewFromBottom(String szId, boolean bScreenShot, String szExtra)
	{
		ShowPopViewFromBottom(szId, bScreenShot, szExtra, 0);
	}

	/**
	 * Shows the panel at the bottom of the main window. bScreenShot shares a screen shot instead of
	 * the link.
	 */
	public void ShowPopViewFromBottom(String szId, boolean bScreenShot, String szExtra, int nJointMode)
	{
		if (bScreenShot)
			mbScreenShot = true;
		// Integers 1 to 4 stand for share types and tdxItemInfo entries for config children; the
		// click handler tells them apart by type.
		final ArrayList<Object> items = new ArrayList<Object>();
		for (int i = 0; i < SHARE_NAMES.length; i++)
			items.add(i + 1);
		tdxItemInfo info = tdxFrameCfgV3.getInstance() == null ? null : tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(szId);
		if (info != null && info.mChildList != null)
			items.addAll(info.mChildList);

		LinearLayout panel = new LinearLayout(mContext);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(Color.WHITE);
		int nHeight = tdxAppFuncs.getInstance().GetValueByVRate(60);
		LinearLayout row = null;
		for (int i = 0; i < items.size(); i++)
		{
			// A new row starts every mColNum cells. The list always holds the four share cells, so
			// row is set before it is first used.
			if (i % mColNum == 0)
			{
				row = new LinearLayout(mContext);
				panel.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nHeight));
			}
			final Object item = items.get(i);
			tdxTextView cell = new tdxTextView(mContext, 1);
			cell.SetCommboxFlag(true);
			cell.setText(item instanceof Integer ? SHARE_NAMES[(Integer) item - 1] : ((tdxItemInfo) item).mstrTitle);
			cell.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Dismissed before acting, so the share or function page opens with the panel
					// gone.
					mPopWindow.dismiss();
					if (item instanceof Integer)
						Share((Integer) item);
					else
						clickItem((tdxItemInfo) item);
				}
			});
			// Width 0 with weight 1 gives every cell an equal share of the row.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
			row.addView(cell, lp);
		}
		// Pads the last row with blank views so its cells keep the same width. Four share cells
		// plus three children in 4 columns give 7 % 4 = 3, so one spacer is added; a full last row
		// gives 0 and none.
		for (int i = items.size() % mColNum; i > 0 && i < mColNum; i++)	// 末行补齐
			row.addView(new View(mContext), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

		// Focusable, with outside touches allowed and a transparent background drawable, so a
		// touch outside the panel dismisses it.
		mPopWindow = new PopupWindow(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Anchored to the main activity's window when there is one, otherwise to the more button;
		// with neither, the panel is built but not shown.
		View anchor = tdxAppFuncs.getInstance().getMainActivity() != null
				? tdxAppFuncs.getInstance().getMainActivity().getWindow().getDecorView() : mShowView;
		if (anchor != null)
			mPopWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	/** 分享目标（运行参数ShareType 1-4）或普通功能项 */
	public void clickItem(tdxItemInfo item)
	{
		if (item == null)
			return;
		String szType = item.getRunParamValue("ShareType");
		// A numeric ShareType run parameter turns the item into a share target: ShareType "3"
		// calls Share(3).
		if (!TextUtils.isEmpty(szType) && TextUtils.isDigitsOnly(szType))
		{
			Share(Integer.parseInt(szType));
			return;
		}
		// Other items open as functions, with the current stock code, market and name.
		Bundle bundle = new Bundle();
		bundle.putString("zqdm", mStkCode);
		bundle.putInt("setcode", mStkSetcode);
		bundle.putString("zqname", mStkName);
		tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(item, bundle);
	}

	/** 交给框架的 tdxSfShareFunction 分享，并记录分享 */
	private void Share(final int nShareType)
	{
		JSONObject jo = new JSONObject();
		try
		{
			jo.put("ShareType", nShareType);
			jo.put("Title", mTitle);
			jo.put("Summary", mSummary);
			jo.put("Url", mUrl);
			jo.put("ImageUrl", mImageUrl);
			// 1 when sharing a screen shot, 0 for the link.
			jo.put("GGShareType", mbScreenShot ? 1 : 0);
			jo.put("CurStkSetcode", mStkSetcode);
			jo.put("CurStkCode", mStkCode);
			jo.put("CurStkName", mStkName);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		// Cleared before the call, so a later share goes back to the link unless asked again.
		mbScreenShot = false;
		tdxAppFuncs.getInstance().tdxFuncCall(mContext, "", "tdxSfShareFunction", jo.toString(), new tdxWebViewCtroller.tdxWebCallListener()
		{
			@Override
			public void onCallBackListener(String tdxPageID, String tdxFuncName, int resultCode, String resultInfo)
			{
				// Reads the static listener when the result arrives, so the most recently set
				// listener is told.
				if (mResultLister != null)
					mResultLister.shareResult(nShareType, resultCode, resultInfo);
			}
		});
		// Only shares that have a link are recorded, screen shots included.
		if (!TextUtils.isEmpty(mUrl))
			mCtroller.SendShareInsert(mUrl, nShareType, mTitle, true);
	}

	public void queryCollected()
	{
		// The answer comes back through CollectCallBack.
		mCtroller.queryIsCollected(mMsgId, "0", mUrl);
	}

	/** 收藏 / 取消收藏 */
	public void processClickCollect()
	{
		// Toggles: a known collect id is deleted, otherwise the item is added; the reply arrives
		// in CollectResult.
		if (!mCollectID.isEmpty())
			mCtroller.deleteFromMyCollection(mCollectID);
		else
		{
			// One 14-digit local time string is used for both time arguments.
			String szNow = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
			mCtroller.addToMyCollection(mMsgId, "0", mUrl, szNow, mTitle, mSummary, szNow);
		}
	}

	private IWXAPI GetWxApi()
	{
		// The app id is read from the config key "APPIDWX"; a new API object is created and
		// registered on each call.
		String szAppId = tdxAppFuncs.getInstance().GetQsCfgStringFrame("APPIDWX", "");
		IWXAPI api = WXAPIFactory.createWXAPI(mContext, szAppId, true);
		api.registerApp(szAppId);
		return api;
	}

	private void ShareBitmapToWX(Bitmap bitmap, int nScene)
	{
		if (bitmap == null)
			return;
		WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
		// The thumbnail is 150 pixels wide with its height kept in ratio: a 1080x1920 image gives
		// 150x266. The max(1) calls avoid a zero divisor and a zero height.
		msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, 150, Math.max(1, 150 * bitmap.getHeight() / Math.max(1, bitmap.getWidth())), true));
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// A time-based transaction string tells this request apart.
		req.transaction = "img" + System.currentTimeMillis();
		req.message = msg;
		req.scene = nScene;
		IWXAPI api = GetWxApi();
		// Checked after the message is built; without WeChat only a toast is shown.
		if (!api.isWXAppInstalled())
		{
			tdxAppFuncs.getInstance().ToastTs("您还没安装微信或者版本太低不支持分享");
			return;
		}
		api.sendReq(req);
	}

	public void shareToWeChat(Bitmap bitmap)
	{
		ShareBitmapToWX(bitmap, SendMessageToWX.Req.WXSceneSession);
	}

	public void shareToWeChatPYQ(Bitmap bitmap)
	{
		ShareBitmapToWX(bitmap, SendMessageToWX.Req.WXSceneTimeline);
	}

	/** 微信授权登录，结果由微信回调页带回 state */
	public void GetWeChatInfo(String szState)
	{
		SendAuth.Req req = new SendAuth.Req();
		// Requests the user-info scope; szState comes back with the auth response.
		req.scope = "snsapi_userinfo";
		req.state = szState;
		GetWxApi().sendReq(req);
	}

	public void saveImageToGallery(Context context, Bitmap bitmap)
	{
		if (bitmap != null)
			MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "tdx" + System.currentTimeMillis(), "");
	}

	public static void onQQActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Passes the result to the QQ SDK with no listener.
		Tencent.onActivityResultData(requestCode, resultCode, data, null);
	}
}
