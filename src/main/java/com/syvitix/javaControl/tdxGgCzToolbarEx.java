/*
 * Builds a bottom tab bar of four trade tabs and shows the content for the tapped tab in a popup
 * window anchored to the bottom of this bar's window. Each tap first passes IsJyOnline; DoClick
 * then maps the tapped position to a tab id. Holdings and cancel tabs reuse a web view created on
 * first tap, while buy and sell build a fresh panel each tap from a Bundle holding mmflag, sdjy
 * and the code stored by SetCurCode. All of these go through ShowView into one popup that is
 * static and shared. A panel can close that popup by sending a QuickWtClose OEM notification.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syvitix.Android.UIJyWebview;
import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessJy;
import com.syvitix.tdxUtil.tdxLogOut;

import java.util.ArrayList;

import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class tdxGgCzToolbarEx
{
	/**
	 * Root view handed to the host by GetShowView; ShowView also uses it as the anchor for the
	 * popup.
	 */
	private RelativeLayout mlayout = null;
	private LinearLayout mViewlayout = null;//用于弹窗的里面布局
	private UIViewBase mOwnerView = null;
	private Context mContext = null;
	private Handler mHandler = null;
	private String mszCode = "";
	private int mSetcode = 0;
	/**
	 * -1 means no tab is highlighted until the first accepted tap; the adapter compares this with
	 * each position.
	 */
	private int mSelectedNo = -1;
	private ArrayList<TabInfo> mTabInfoList = null;
	private HorizontialListView mToolbarLab = null;
	private ToolbarTabAdapter mToolbarTabAdapter = null;
	/**
	 * Buy and sell panels are rebuilt on every tap, so these always hold the most recent panel.
	 */
	private UIViewBase mJyBuyViewBase = null;
	private UIViewBase mJySellViewBase = null;
	private View mJyBuyShowView = null;
	private View mJySellShowView = null;
	private int mHeight = 0;

	/**
	 * Web-page tabs keep their view pair after first creation; both must be non-null for reuse,
	 * otherwise the pair is rebuilt.
	 */
	private UIViewBase mWebViewCc = null;
	private View mShowWebViewCc = null;
	private UIViewBase mWebViewCd = null;
	private View mShowWebViewCd = null;
	private UIViewBase mWebViewCx = null;
	private View mShowWebViewCx = null;

	/**
	 * Margins applied only when a web view is added in LoadWebView.
	 */
	private LayoutParams mLP_View = null;
	
	/**
	 * Ids are matched in DoClick and are separate from display order: position 0 is the holdings
	 * tab with ID_CC, position 1 is ID_BUY.
	 */
	private final int ID_BUY = 0;
	private final int ID_SELL = 1;
	private final int ID_CC = 2;
	private final int ID_CD = 3;
	private final int ID_CX = 4;
		
	public tdxGgCzToolbarEx(Context context, UIViewBase Base, Handler Handler)
	{
		this.mContext = context;
		this.mHandler = Handler;
		mOwnerView = Base;

		mlayout = new RelativeLayout(context);
		mViewlayout = new LinearLayout(context);
		mLP_View = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Margins are 3 and 2.5 units scaled by the vertical rate; with a rate of 2 they become 6,
		// 5, 6 and 5 pixels after truncation.
		mLP_View.setMargins((int) (3 * tdxAppFuncs.getInstance().GetVRate()), (int) (2.5 * tdxAppFuncs.getInstance().GetVRate()), (int) (3 * tdxAppFuncs.getInstance().GetVRate()), (int) (2.5* tdxAppFuncs.getInstance().GetVRate()));

		// List order sets on-screen order and is what the adapter and DoClick index by position.
		mTabInfoList = new ArrayList<TabInfo>();
		mTabInfoList.add(new TabInfo("持仓", ID_CC));
		mTabInfoList.add(new TabInfo("买入", ID_BUY));
		mTabInfoList.add(new TabInfo("卖出", ID_SELL));
		mTabInfoList.add(new TabInfo("撤单", ID_CD));

		mToolbarLab = new HorizontialListView(mContext, mHandler);
		mToolbarLab.setBackgroundColor(tdxColorSetV2.getInstance().GetDefaultColor("BackColor"));
		
		

		mToolbarTabAdapter = new ToolbarTabAdapter();
		mToolbarLab.setAdapter(mToolbarTabAdapter);
		// Taps are acted on only when IsJyOnline passes; a rejected tap is dropped, not queued.
		mToolbarLab.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (IsJyOnline()) {
					DoClick(view, position);
				}
			}
		});

		mlayout.setBackgroundColor(tdxColorSetV2.getInstance().GetBottomBarColor("BackColor"));
		mlayout.addView(mToolbarLab);
	}
	
	/**
	 * Returns true only when a trade login exists and trading is not locked. With no login it
	 * starts the TM_LOGIN action, and when locked it calls LockJy; both cases return false.
	 */
	public boolean IsJyOnline()
	{
		if (!tdxAppFuncs.getInstance().IsJyLogin(-1))
		{
			new JyFuncManage(mContext).ProcessJyAction("TM_LOGIN", null, null);
			return false;
		}
		else
		{
			if (tdxProcessJy.getInstance().IsTradeLock())
			{
				tdxAppFuncs.getInstance().LockJy();
				return false;
			}
		}
		
		return true;

	}
	
	/**
	 * SelectedNo is a list position, not a tab id; positions at or past the list size are ignored.
	 * The highlight is updated before the content is shown.
	 */
	public void DoClick(View view, int SelectedNo)
	{
		if (mTabInfoList != null && mTabInfoList.size() > SelectedNo)
		{
			mSelectedNo = SelectedNo;
			// Makes the adapter rebuild its cells so the new mSelectedNo gets the selected
			// background.
			mToolbarTabAdapter.notifyDataSetChanged();
			int id = mTabInfoList.get(mSelectedNo).mId;
			switch (id)
			{
			case ID_CC:
			{
				// Page path is built under the user path each tap, but it is only used when the
				// web view is first created.
				String strUrl = "file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/jyhtml/";
				strUrl += "works/stock/ggcc.html";
				// First tap creates the view; later taps reuse it, so the page is not reloaded
				// here.
				if (mWebViewCc == null || mShowWebViewCc == null)
				{
					mWebViewCc = UIViewManage.CreateViewBase(mContext, UIViewDef.UIVIEW_VIEW_JYWEBVIEW, null);
					mWebViewCc.SetViewActiveListenerFlag(0);
					mWebViewCc.mViewType = UIViewDef.UIVIEW_VIEW_JYWEBVIEW;

					if (mWebViewCc instanceof UIJyWebview)
					{
						((UIJyWebview) mWebViewCc).SetLoadUrlLaterFlag(true);
						((UIJyWebview) mWebViewCc).SetbInHqgg(true);
						((UIJyWebview) mWebViewCc).SetUrl(strUrl);
					}

					// The URL and flags are set before InitView builds the shown view.
					mShowWebViewCc = mWebViewCc.InitView(mHandler, mContext);
					((UIJyWebview) mWebViewCc).tdxActivity();
				}

				// LoadWebView swaps this view into the shared popup layout at the taller web-page
				// height.
				LoadWebView(mWebViewCc, mShowWebViewCc);
			}
				break;
			case ID_CD:
			{
				
				String strUrl = "file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/jyhtml/";
				strUrl += "works/xy_query/cd.html";
				if (mWebViewCd == null || mShowWebViewCd == null)
				{
					mWebViewCd = UIViewManage.CreateViewBase(mContext, UIViewDef.UIVIEW_VIEW_JYWEBVIEW, null);
					mWebViewCd.SetViewActiveListenerFlag(0);
					mWebViewCd.mViewType = UIViewDef.UIVIEW_VIEW_JYWEBVIEW;

					if (mWebViewCd instanceof UIJyWebview)
					{
						((UIJyWebview) mWebViewCd).SetLoadUrlLaterFlag(true);
						((UIJyWebview) mWebViewCd).SetbInHqgg(true);
						((UIJyWebview) mWebViewCd).SetUrl(strUrl);
						
					}

					mShowWebViewCd = mWebViewCd.InitView(mHandler, mContext);

					((UIJyWebview) mWebViewCd).tdxActivity();
				}
				LoadWebView(mWebViewCd, mShowWebViewCd);
			}
				break;
			case ID_CX:
			{
				String strUrl = "file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/jyhtml/";
				strUrl += "query/ggdrcj.html";
				if (mWebViewCx == null || mShowWebViewCx == null)
				{
					mWebViewCx = UIViewManage.CreateViewBase(mContext, UIViewDef.UIVIEW_VIEW_JYWEBVIEW, null);
					mWebViewCx.SetViewActiveListenerFlag(0);
					mWebViewCx.mViewType = UIViewDef.UIVIEW_VIEW_JYWEBVIEW;

					if (mWebViewCx instanceof UIJyWebview)
					{
						((UIJyWebview) mWebViewCx).SetLoadUrlLaterFlag(true);
						((UIJyWebview) mWebViewCx).SetbInHqgg(true);
						((UIJyWebview) mWebViewCx).SetUrl(strUrl);
					}

					mShowWebViewCx = mWebViewCx.InitView(mHandler, mContext);

					((UIJyWebview) mWebViewCx).tdxActivity();
				}

				LoadWebView(mWebViewCx, mShowWebViewCx);
			}
				break;
			case ID_BUY:
			{
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

				// The same bundle goes to CreateViewBase and setBundleData; mmflag 0 marks buy
				// here and 1 marks sell in the next case.
				Bundle bundleData = new Bundle();
				bundleData.putInt("mmflag", 0);// 指定为买入
				bundleData.putBoolean("sdjy", true);// 是否为秒单交易
				tdxLogOut.d("XXF", "闪电买入mszCode" + mszCode);
				// mszCode is empty until SetCurCode has been called with a non-null code.
				bundleData.putString("zqdm", mszCode);

				mJyBuyViewBase = UIViewManage.CreateViewBase(mContext, UIViewDef.UIVIEW_V2JY_JYWTBUY, bundleData);
				// Routes this panel's OEM notifications to ProcessOemNotify, which can close the
				// popup.
				mJyBuyViewBase.SetTdxViewOemListener(new UIViewBase.tdxViewOemListener() {
					@Override
					public String onOemNotify(JSONObject json) {
						return ProcessOemNotify(json);
					}
				});
				mJyBuyViewBase.setBundleData(bundleData);
				mJyBuyViewBase.mViewType = UIViewDef.UIVIEW_V2JY_JYWTBUY;

				mJyBuyShowView = mJyBuyViewBase.InitView(mHandler, mContext);

				// The popup layout holds one panel at a time, so the previous child is removed
				// first.
				mViewlayout.removeAllViews();
				mViewlayout.addView(mJyBuyShowView);
				
				// Uses the default panel height from the one-argument ShowView.
				ShowView(mViewlayout);
			}
				break;
			case ID_SELL:
			{
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

				Bundle bundleData = new Bundle();
				bundleData.putInt("mmflag", 1);// 指定为卖出
				bundleData.putBoolean("sdjy", true);// 是否为秒单交易
				bundleData.putString("zqdm", mszCode);

				mJySellViewBase = UIViewManage.CreateViewBase(mContext, UIViewDef.UIVIEW_V2JY_JYWTSELL, bundleData);
				mJySellViewBase.SetTdxViewOemListener(new UIViewBase.tdxViewOemListener() {
					@Override
					public String onOemNotify(JSONObject json) {
						return ProcessOemNotify(json);
					}
				});
				mJySellViewBase.setBundleData(bundleData);
				mJySellViewBase.mViewType = UIViewDef.UIVIEW_V2JY_JYWTSELL;

				mJySellShowView = mJySellViewBase.InitView(mHandler, mContext);

				mViewlayout.removeAllViews();
				mViewlayout.addView(mJySellShowView);
				
				ShowView(mViewlayout);
			}
				break;
			default:
			{
			}
				break;
			}
		}
	}
	
	/**
	 * Popup height is 500 times the vertical rate; a rate of 1.5 gives 750 pixels.
	 */
	public void LoadWebView(UIViewBase uiViewBase, View mShowView)
	{
		mViewlayout.removeAllViews();
		mViewlayout.addView(mShowView , mLP_View);
		ShowView(mViewlayout, (int)(tdxAppFuncs.getInstance().GetVRate() * 500));
	}

	/**
	 * Static, so every toolbar instance shares one popup. Its width is fixed by the first call;
	 * its height is set from nHeight on every call.
	 */
	private static PopupWindow mPopupWindow;
	/**
	 * A null view returns without changes. The popup is created on first use at screen width and
	 * without focus, then anchored at the bottom with a y offset equal to the keyboard height, so
	 * it sits above the keyboard.
	 */
	public void ShowView(View ctrlView, int nHeight)
	{
		if (ctrlView == null)
			return;

		if (mPopupWindow == null)
		{
			mPopupWindow = new PopupWindow(tdxAppFuncs.getInstance().GetWidth(), nHeight);
			mPopupWindow.setFocusable(false);
			mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
			{
				@Override
				public void onDismiss()
				{
				}
			});
		}
		
		mPopupWindow.setHeight(nHeight);
		mPopupWindow.setContentView(ctrlView);
		
		mPopupWindow.showAtLocation(mlayout, Gravity.BOTTOM, 0, tdxAppFuncs.getInstance().GetKeyboardHeight());
		// A popup already showing takes the new height only through update.
		mPopupWindow.update(mPopupWindow.getWidth(), nHeight);
	}
	
	public void ShowView(View ctrlView)
	{
		// Buy and sell panels default to 135 times the horizontal rate.
		ShowView(ctrlView, (int)(tdxAppFuncs.getInstance().GetHRate() * 135));
	}
	
	private static WebView mHttpWebView = null;
	/**
	 * Always returns an empty string. optString gives an empty string when MSGTYPE is absent, so
	 * only a case-insensitive QuickWtClose has an effect: it dismisses the shared popup, whichever
	 * instance opened it.
	 */
	public String ProcessOemNotify(JSONObject json)
	{
		String szMsgType = json.optString("MSGTYPE");

		if (szMsgType != null && !szMsgType.isEmpty())
		{
			if (szMsgType.equalsIgnoreCase("QuickWtClose"))
			{
				if (mPopupWindow != null)
					mPopupWindow.dismiss();
			}
		}

		return "";
	}
	
	/**
	 * Gives one cell per TabInfo, each a fresh layout and text view built on every call. getItem
	 * and getItemId return fixed values, so clicks rely on position only.
	 */
	private class ToolbarTabAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return mTabInfoList.size();
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			LinearLayout layout = new LinearLayout(mContext);

			tdxTextView textView = new tdxTextView(mContext, 1);

			textView.SetCommboxFlag(false);

			textView.setGravity(Gravity.CENTER);

			textView.setText(mTabInfoList.get(position).mName);
			textView.setTextColor(tdxColorSetV2.getInstance().GetBottomBarColor("TxtColor"));
			
			// Selected tab gets the selected background; all others get the unselected one.
			if (mSelectedNo == position)
				textView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_syzx_sel"));
			else
				textView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_syzx_unsel"));

			int width = tdxAppFuncs.getInstance().GetWidth();
			// Each cell is screen width divided by tab count; a width of 1080 with four tabs gives
			// 270 per cell.
			ViewGroup.LayoutParams ly = new ViewGroup.LayoutParams(width/mTabInfoList.size(), ViewGroup.LayoutParams.MATCH_PARENT);

			textView.setHeight(tdxAppFuncs.getInstance().GetCtrlHeight());
			layout.addView(textView, ly);

			return layout;
		}

	}
	
	/**
	 * Pairs a tab label with one of the ID_ constants used in DoClick's switch.
	 */
	public class TabInfo
	{
		public String mName = "";
		public int mId = 0;
		
		public TabInfo(String szName, int id)
		{
			mName = szName;
			mId = id;
		}
	}

	/**
	 * A null code keeps the previous code, while setCode is stored in every case.
	 */
	public void SetCurCode(String code, int setCode)
	{
		if (code != null)
			mszCode = code;

		mSetcode = setCode;
	}

	public void SetHeight(int nHeight)
	{
		mHeight = nHeight;
	}

	public View GetShowView()
	{
		return mlayout;
	}
}
