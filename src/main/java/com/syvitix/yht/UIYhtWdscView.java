/*
 * Shows the signed-in user's saved items as a pull-to-refresh list, loaded a page at a time from
 * the message service and removable in a multi-select edit mode. GetQueryMyCollect sends a page
 * request, OnRecTqlData routes the reply by its tunnel string, and ResolverSubColumns parses it
 * into mCollectList, which ScrollListAdapter renders. A long press or the notify code in onNotify
 * opens a bottom popup that shows each row's check button. Its delete action sends the selected
 * ids through deleteCollect, whose reply triggers a reload from position zero. mCollectList, the
 * isGetMore flag and mImageButtons are shared by the callbacks, adapter and reply handlers.
 */
package com.syvitix.yht;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxUtil.tdxJsonIXComm;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.toolbar.UIPhoneTopBarV2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class UIYhtWdscView extends UIViewBase {
	/**
	 * Tunnel strings sent with each request and compared in OnRecTqlData to tell a page-query
	 * reply from a delete reply.
	 */
	private final String UIYHTWDSCVIEW_QUERYCOLLECT = "UIYHTWDSCVIEW_QUERYCOLLECT";
	private final String UIYHTWDSCVIEW_DELETECOLLECT = "UIYHTWDSCVIEW_DELETECOLLECT";
	/**
	 * View ids set on each row's children so getView and the click handler can find them with
	 * findViewById on a reused row.
	 */
	private static final int TITLE_ID = 1;
	private static final int TIME_ID = 2;
	private static final int ABSTRACT_ID = 3;
	private static final int IMGBTN_ID = 4;
	private static final int IMGNOMSG_ID = 5;
	/**
	 * Tag set on the empty-list placeholder so getView builds a fresh row instead of reusing it.
	 */
	private final String NOMORE_RECORDS = "NOMORE_RECORDS";
	private PullToRefreshListView mPTRListView;
	private tdxTextView mTitleTxt, mTimeTxt, mZyTxt;
	private PopupWindow mPopupWindow;

	private LinearLayout mLayout = null;
	/**
	 * mRowHeight is the fixed height of each row's text block; mListViewHeight is the height given
	 * to the empty-list placeholder.
	 */
	private int mRowHeight = 0,mListViewHeight = 0;
	/**
	 * Record count from the header of the last query reply; it bounds the parse loop.
	 */
	private int mCollectionNum = 0;
	/**
	 * Set before a pull-up request so the next reply is appended to mCollectList instead of
	 * replacing it; cleared after each reply.
	 */
	private boolean isGetMore = false;

	private int mBackColor; // 背景颜色
	private int mRowBackColor; // list每行背景颜色

	private int mTitleTxtColor; // 标题颜色
	private int mAbstractTxtColor; // 摘要内容颜色
	private int mTimeTxtColor; // 时间颜色
	private int mDivideColor; // 分割线颜色
	private int mBackColor_sel; // 列表点击后的背景颜色

	/**
	 * Holds only the check button of the most recently built row; all rows' buttons are kept in
	 * mImageButtons.
	 */
	private ImageButton mImg_check = null;

	private float mTitleFont; // 标题字体
	private float mAbstractFont; // 摘要内容字体

	/**
	 * Page size sent as Count in every query.
	 */
	private int mNumPerPage = 7;

	private ScrollListAdapter mAdapter = new ScrollListAdapter();
	/**
	 * Every check button created by getView is added here, so showCheck and setAllChecked can
	 * reach all rows at once.
	 */
	private ArrayList<ImageButton> mImageButtons = new ArrayList<>();
	/**
	 * Reused buffer of the items chosen for deletion; it is rebuilt on every delete tap.
	 */
	private ArrayList<MyCollectInfo> mDelCollectList = new ArrayList<>();

	/**
	 * Backing data for the adapter; an item's list index equals its adapter position.
	 */
	private ArrayList<MyCollectInfo> mCollectList = new ArrayList<>();

	/**
	 * One saved item parsed from a reply row, plus the mbIsSelected flag that edit mode toggles.
	 */
	public static class MyCollectInfo {
		public String mId = "";
		public String mTdxid = "";
		public String mCollecttype = "";
		public String mCollect = "";
		public String mCollecttime = "";
		public String mCollecttitle = "";
		public String mAbstract = "";
		public String mReleasetime = "";
		public boolean mbIsSelected = false;

		/**
		 * collectTime must have at least 10 characters: only the five at indexes 5 through 9 are
		 * kept, and a shorter string throws StringIndexOutOfBoundsException.
		 */
		public MyCollectInfo(String id, String tdxid, String collectType, String collect, String collectTime, String collectTitle, String abstract_, String releaseTime) {
			mId = id;
			mTdxid = tdxid;
			mCollecttype = collectType;
			mCollect = collect;
			mCollecttime = collectTime.substring(5, 10);
			mCollecttitle = collectTitle;
			mAbstract = abstract_;
			mReleasetime = releaseTime;
		}
	}

	public UIYhtWdscView(Context context) {
		super(context);
		mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
		mPhoneTobBarTxt = "我的收藏";
		mPhoneTopbarType = 18;

		// The list height is the screen height plus the status title height, minus the visible
		// frame's top and the top bar. For example, with height 1920, status title 60, frame top
		// 60 and top bar 150, it is 1920 + 60 - 210 = 1770.
		Rect vFrame = new Rect();
		tdxAppFuncs.getInstance().getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(vFrame);
		int viewTop = vFrame.top
				+ tdxAppFuncs.getInstance().GetTopBarHeight();
		mListViewHeight = tdxAppFuncs.getInstance().GetHeight() +
				tdxAppFuncs.getInstance().GetStateTitleHeight() - viewTop;
		// Colors and fonts are read here, before InitView, because InitView and getView use these
		// fields when building views.
		LoadXtColorSet();
		LoadXtFontAndEdgeSet();
	}

	protected void LoadXtFontAndEdgeSet() {
		// Scaled by the vertical rate, so a rate of 1.5 gives a row of 165 pixels.
		mRowHeight = (int) (110 * tdxAppFuncs.getInstance().GetVRate());

		mTitleFont = tdxAppFuncs.getInstance().GetFontSize1080(
				tdxSizeSetV2.getInstance().GetSetting2FontInfo("FontFunc"));
		mAbstractFont = tdxAppFuncs.getInstance().GetFontSize1080(
				tdxSizeSetV2.getInstance().GetSettingFontInfo("FontDes"));
	}

	protected void LoadXtColorSet() {
		mBackColor = tdxColorSetV2.getInstance().GetZXGridColor("BackColor");

		mRowBackColor = tdxColorSetV2.getInstance().GetZXGridColor("BackColor");
		mTitleTxtColor = tdxColorSetV2.getInstance().GetZXGridColor("NameColor");

		mAbstractTxtColor = tdxColorSetV2.getInstance().GetPullToRefreshColor("TxtColor");
		// A zero pull-to-refresh text color falls back to the grid's code color, so the abstract
		// and the refresh text are never left at color 0.
		if (mAbstractTxtColor == 0)
			mAbstractTxtColor = tdxColorSetV2.getInstance().GetZXGridColor("CodeColor");

		mTimeTxtColor = tdxColorSetV2.getInstance().GetZXGridColor("CodeColor");
		mDivideColor = tdxColorSetV2.getInstance().GetZXGridColor("DivideColor");
		mBackColor_sel = tdxColorSetV2.getInstance().GetZXGridColor("BackColor_Sel");
	}

	/**
	 * Pos is the offset of the first record wanted: 0 reloads from the top, and pull-up passes the
	 * current list size to fetch the next page.
	 */
	private void GetQueryMyCollect(int Pos){
		// Without a send manager no request goes out, so no reply arrives and the refresh
		// indicator is not stopped here.
		if (tdxAppFuncs.getInstance().GetMsgServiceManager()
				.GetSendDataManager() == null)
			return;

		try {
			tdxJsonIXComm mJsonComm = new tdxJsonIXComm();
			mJsonComm.Add("TDXID",tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszTdxId);
			mJsonComm.Add("Pos",Pos);
			mJsonComm.Add("Count",mNumPerPage);
			String cs = mJsonComm.GetArrayString(); // 构造参数
			// The reply comes back asynchronously through OnRecTqlData, carrying
			// UIYHTWDSCVIEW_QUERYCOLLECT as its tunnel parameter.
			tdxAppFuncs.getInstance()
					.GetMsgServiceManager()
					.SendTqlData("ZXG.CLOUD_COLLECT_QUERY", cs, UIYHTWDSCVIEW_QUERYCOLLECT,
							GenServiceSendID());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void OnRecTqlData(String cmdkey, String szRequestId,
							 int nErrorCode, String szResult, String szTunnelParam, JIXCommon ixlParam) {
		if (szTunnelParam.equals(UIYHTWDSCVIEW_QUERYCOLLECT)) {
			// On a query error the message is shown, the append flag is reset and the refresh
			// animation is stopped, leaving the current list as it is.
			if (nErrorCode != 0) {
				ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(szResult));
				isGetMore = false;
				mPTRListView.onRefreshComplete();
			} else {
				ResolverSubColumns(szResult);
			}
		}

		// Any delete reply, whatever its error code, reloads the first page so the list reflects
		// the server.
		if (szTunnelParam.equals(UIYHTWDSCVIEW_DELETECOLLECT)) {
			GetQueryMyCollect(0);
		}

		// The reply is always passed on to the base class after local handling.
		super.OnRecTqlData(cmdkey, szRequestId, nErrorCode, szResult,
				szTunnelParam, ixlParam);
	}

	/**
	 * The reply is a JSON array whose element 0 is itself a JSON array string holding the record
	 * count at index 2. Records start at outer index 3, so a count of 2 reads elements 3 and 4,
	 * each an array of eight fields in constructor order.
	 */
	public void ResolverSubColumns(String szResult) {
		try {
			JSONArray jArray = new JSONArray(szResult);

			String headerJson = jArray.optString(0, "");
			JSONArray jArray_Header = new JSONArray(headerJson);
			// A missing or non-numeric count throws NumberFormatException, which the JSONException
			// handler below does not catch.
			mCollectionNum = Integer.parseInt(jArray_Header.optString(2));

			// Only a pull-up reply keeps earlier items; any other reply replaces the whole list.
			if (!isGetMore)
				mCollectList.clear();

			for (int i = 0; i < mCollectionNum; i++) {
				String dataJson = jArray.optString(3+i);
				JSONArray jArray_data = new JSONArray(dataJson);
				String id = jArray_data.optString(0);
				String tdxid = jArray_data.optString(1);
				String collectType = jArray_data.optString(2);
				String collect = jArray_data.optString(3);
				String collectTime = jArray_data.optString(4);
				String collectTitle = jArray_data.optString(5);
				String abstract_ = jArray_data.optString(6);
				String releaseTime = jArray_data.optString(7);

				MyCollectInfo item = new MyCollectInfo(id,tdxid,collectType,collect,collectTime,collectTitle,abstract_,releaseTime);
				mCollectList.add(item);
			}

			isGetMore = false;

			// With nothing left to show, edit mode is closed; the popup's dismiss listener then
			// hides the check buttons and clears selection.
			if (mCollectList.size() == 0 && mPopupWindow.isShowing()){
				mPopupWindow.dismiss();
			}

			// Stops whichever pull indicator started this request, then redraws the rows from the
			// new list.
			mPTRListView.onRefreshComplete();
			mAdapter.notifyDataSetChanged();

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void tdxActivity() {
		// Each activation reloads the first page before the base class runs its own activation.
		GetQueryMyCollect(0);
		super.tdxActivity();
	}

	@Override
	public View InitView(Handler msghandler, Context context) {
		// Mode.BOTH enables pull-down to reload and pull-up to load the next page.
		mPTRListView = new PullToRefreshListView(context, Mode.BOTH);
		mPTRListView.setAdapter(mAdapter);

		// The inner ListView is looked up so its scroll bar, fading edge and dividers can be
		// styled; these steps are skipped if it is not found.
		@SuppressWarnings("deprecation")
		ListView listView = (ListView)mPTRListView.findViewById(android.R.id.list);
		if (listView != null) {
			listView.setVerticalScrollBarEnabled(false);
			listView.setVerticalFadingEdgeEnabled(false);
			listView.setDivider(new ColorDrawable(mDivideColor));
			listView.setDividerHeight((int) (1 * tdxAppFuncs.getInstance().GetHRate()));
			listView.setFooterDividersEnabled(true);

			// An empty ViewStub footer with footer dividers enabled puts a divider line below the
			// last row as well.
			ViewStub stub = new ViewStub(mContext);
			listView.addFooterView(stub);

			// A long press on any row enters edit mode: it shows every check button, opens the
			// bottom popup and relabels the top bar button.
			listView.setOnItemLongClickListener(new OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
					showCheck(View.VISIBLE);
					mPopupWindow.showAtLocation(mLayout,
							Gravity.BOTTOM,
							0, 0);
					if (GetUITopBar() instanceof UIPhoneTopBarV2) {
						((UIPhoneTopBarV2) GetUITopBar())
								.setZdyBtnTwoText(tdxAppFuncs
										.getInstance().ConvertJT2FT("完成"));
					}
					return true;
				}
			});
		}
		//pull to refresh 刷新文本颜色
		int[] colors = new int[] { mAbstractTxtColor };
		int[][] states = new int[][] { new int[] {  } };
		ColorStateList myColorStateList = new ColorStateList(states, colors);
		mPTRListView.getLoadingLayoutProxy().setTextColor(myColorStateList);

		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		SetShowView(mLayout);

		LinearLayout.LayoutParams mlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Item clicks either toggle selection, when check buttons are visible, or open the saved
		// item.
		mPTRListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clicks on the empty placeholder never get here, because its touch listener
				// consumes every touch.
				if (view.findViewById(IMGBTN_ID).isShown()){
					// The click position counts the pull-to-refresh header row, so one is
					// subtracted to index mCollectList; getView's position needs no such shift.
					if (mCollectList.get(position-1).mbIsSelected){
						view.findViewById(IMGBTN_ID).setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("radiobtn_uncheck"));
						mCollectList.get(position-1).mbIsSelected = false;
					}else {
						view.findViewById(IMGBTN_ID).setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("radiobtn_check"));
						mCollectList.get(position-1).mbIsSelected = true;
					}
				}else {
					// 消息资讯收藏
					if (mCollectList.get(position - 1).mCollecttype.equals("2")) {
						Bundle pBundle = new Bundle();
						pBundle.putString("msgzx_msgid",mCollectList.get(position - 1).mCollect);
						pBundle.putString("tdxItemInfo", "XXZXContent");
						Message msg = new Message();
						msg.what = 1342177281;
						msg.arg1 = UIViewDef.UIVIEW_VIEW_MSGCONTENTWEBVIEW;
						msg.arg2 = 2;
						msg.setData(pBundle);
						mHandler.sendMessage(msg);
					}
					// 活动埋点收藏
					else if (mCollectList.get(position - 1).mCollecttype
							.equals("1")) {
						// Type "1" treats mCollect as a URL and appends the current skin's web
						// color. The title, abstract and trimmed time are packed as param1 to
						// param4 of a JSON string for the web view.
						JSONObject pMoreParam = null;
						pMoreParam = new JSONObject();
						try {
							pMoreParam.put("param1", mCollectList.get(position - 1).mCollecttitle);
							pMoreParam.put("param2","");
							pMoreParam.put("param3",mCollectList.get(position - 1).mAbstract);
							pMoreParam.put("param4",mCollectList.get(position - 1).mCollecttime);
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						String szUrlString = "";
						Bundle pBundle = new Bundle();
						String szWebColor = tdxFrameCfgV3.getInstance()
								.GetTdxSkinMan().GetCurSkinInfo().GetWebColor();
						szUrlString = mCollectList.get(position-1).mCollect + "&color="
								+ szWebColor;
						pBundle.putString("webpage", szUrlString);
						pBundle.putString("param1", pMoreParam.toString());
						pBundle.putBoolean("FLAG", true);
						Message msg = new Message();
						msg.setData(pBundle);
						msg.what = 1342177281;
						msg.arg1 = UIViewDef.UIVIEW_VIEW_NETZXWEB;
						msg.arg2 = 2;
						mHandler.sendMessage(msg);

					}else{
						ToastTs("收藏数据异常!");
					}

				}
			}
		});
		// Both pulls close edit mode first. Pull-down reloads from 0, while pull-up sets isGetMore
		// and asks for records starting after the ones already loaded.
		mPTRListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
				GetQueryMyCollect(0);
				if (mPopupWindow.isShowing()){
					mPopupWindow.dismiss();
				}
				mAdapter.notifyDataSetChanged();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
				isGetMore = true;
				GetQueryMyCollect(mCollectList.size());
				if (mPopupWindow.isShowing()){
					mPopupWindow.dismiss();
				}
				mAdapter.notifyDataSetChanged();
			}
		});
		mLayout.addView(mPTRListView, mlp);

		LinearLayout.LayoutParams llp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// llp is built but not used below; the popup gets its own width and height.
		llp.gravity=Gravity.BOTTOM;
		LinearLayout popLayout = new LinearLayout(mContext);
		popLayout.setOrientation(LinearLayout.HORIZONTAL);
		popLayout.setBackgroundColor(tdxAppFuncs.getInstance().GetXtColorSet("TopBarColor"));

		// The select-all and delete labels share the popup width equally through weight 1 each.
		LinearLayout.LayoutParams inlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		inlp.gravity = Gravity.CENTER_VERTICAL;
		inlp.weight = 1;
		TextView allSelect = new TextView(mContext);
		allSelect.setText("全选");
		allSelect.setTextColor(Color.WHITE);
		allSelect.setGravity(Gravity.CENTER);
		allSelect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setAllChecked(true);
			}
		});
		popLayout.addView(allSelect, inlp);

		LinearLayout.LayoutParams indlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		indlp.gravity = Gravity.CENTER_VERTICAL;
		indlp.weight = 1;
		final TextView delete = new TextView(mContext);
		delete.setText("删除");
		delete.setTextColor(Color.RED);
		delete.setGravity(Gravity.CENTER);
		delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Gathers every selected item; with none selected it only shows a prompt and sends
				// nothing.
				mDelCollectList.clear();
				for (MyCollectInfo item : mCollectList) {
					if (item.mbIsSelected)
						mDelCollectList.add(item);
				}
				if (mDelCollectList.size() != 0){
					deleteCollect(mDelCollectList);
				}else {
					Toast.makeText(mContext, "请选择删除项", Toast.LENGTH_SHORT).show();
				}
			}
		});
		popLayout.addView(delete, indlp);

		mPopupWindow = new PopupWindow(mContext);
		// The popup is sized to full width and a height scaled by the vertical rate. Its null
		// background leaves popLayout's own color showing.
		mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		mPopupWindow.setContentView(popLayout);
		mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		mPopupWindow.setBackgroundDrawable(null);
		mPopupWindow.setHeight((int)(70*tdxAppFuncs.getInstance().GetVRate()));
		// Every dismissal, from any path, leaves edit mode fully: check buttons are hidden, all
		// selections are cleared and the rows are redrawn.
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				showCheck(ImageButton.GONE);
				setAllChecked(false);
				mAdapter.notifyDataSetChanged();
			}
		});
		
		mLayout.setBackgroundColor(mBackColor);
		return mLayout;
	}

	/**
	 * Joins the selected ids with commas and no trailing comma, so ids 11, 12 and 15 become
	 * "11,12,15"; the reply is routed back through UIYHTWDSCVIEW_DELETECOLLECT.
	 */
	private void deleteCollect(ArrayList<MyCollectInfo> mDelCollectList) {
		StringBuilder id = new StringBuilder();
		for (int i=0;i<mDelCollectList.size();i++){
			id.append(mDelCollectList.get(i).mId);
			if (!(i == (mDelCollectList.size()-1))){
				id.append(",");
			}
		}
		// The id string is built first, but nothing is sent when the send manager is missing.
		if (tdxAppFuncs.getInstance().GetMsgServiceManager()
				.GetSendDataManager() == null)
			return;
		try {
			tdxJsonIXComm mJsonComm = new tdxJsonIXComm();
			mJsonComm.Add("CollectID",id.toString());
			String cs = mJsonComm.GetArrayString(); // 构造参数
			tdxAppFuncs.getInstance()
					.GetMsgServiceManager()
					.SendTqlData("ZXG.CLOUD_COLLECT_DELETE", cs, UIYHTWDSCVIEW_DELETECOLLECT,
							GenServiceSendID());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes edit mode and consumes the key if the popup is open; otherwise it reports
		// the key as not handled.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
				tdxActivity(true);
				return true;
			}
			return false;
		} else{
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Acts only on buttons collected in mImageButtons, that is, on rows built so far.
	 */
	private void showCheck(int visibility){
		for(ImageButton item : mImageButtons){
			item.setVisibility(visibility);
		}
	}

	/**
	 * Updates both the visible buttons and the mbIsSelected flags, so redrawn rows and the delete
	 * action agree with what is shown.
	 */
	private void setAllChecked(boolean isChecked) {
		if (isChecked) {
			for (int i = 0; i < mImageButtons.size(); i++) {
				mImageButtons.get(i).setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("radiobtn_check"));
			}
			for (MyCollectInfo item : mCollectList) {
				item.mbIsSelected = true;
			}
		} else {
			for (int i = 0; i < mImageButtons.size(); i++) {
				mImageButtons.get(i).setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("radiobtn_uncheck"));
			}
			for (MyCollectInfo item : mCollectList) {
				item.mbIsSelected = false;
			}
		}
	}

	/**
	 * Builds the full-height placeholder shown as the only row when mCollectList is empty. The
	 * icon sits a quarter of the screen height from the top, with the text centered below it.
	 */
	private View noMoreRecordsView() {
		LinearLayout showLayout = new LinearLayout(mContext);

		RelativeLayout relate = new RelativeLayout(mContext);
		relate.setGravity(Gravity.CENTER_HORIZONTAL);
		LayoutParams showLayout_lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, mListViewHeight);

		RelativeLayout.LayoutParams relate_lp = new RelativeLayout.LayoutParams(
				(int) (120 * tdxAppFuncs.getInstance().GetHRate()),
				(int) (120 * tdxAppFuncs.getInstance().GetVRate()));
		relate_lp.topMargin = (int) (tdxAppFuncs.getInstance().GetHeight() * 0.25d);

		ImageView icon = new ImageView(mContext);
		icon.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("yht_nomessage"));
		relate_lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		icon.setId(IMGNOMSG_ID);
		relate.addView(icon, relate_lp);

		RelativeLayout.LayoutParams msgTitle_lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		msgTitle_lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		msgTitle_lp.addRule(RelativeLayout.BELOW, icon.getId());
		msgTitle_lp.setMargins(0,
				(int) (15 * tdxAppFuncs.getInstance().GetVRate()), 0, 0);
		TextView textview = new TextView(mContext);
		textview.setTextColor(Color.rgb(61, 118, 184));
		textview.setText("这里还没有消息");
		relate.addView(textview, msgTitle_lp);
		showLayout.addView(relate, showLayout_lp);
		// The tag lets getView know this view must not be reused as a data row.
		showLayout.setTag(NOMORE_RECORDS);
		// Consuming every touch keeps the placeholder from producing item clicks or long presses
		// that would index an empty list.
		showLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		return showLayout;
	}

	@Override
	public int onNotify(int wParam, tdxParam pParam, long UserID) {
		// The notify code toggles edit mode, but only when there is at least one item: it either
		// closes the popup or opens it, and relabels the top bar button to match.
		if ((wParam == 1342181502) && mCollectList.size() > 0) {
			if (mPopupWindow.isShowing()) {
				mPopupWindow.dismiss();
				if (GetUITopBar() instanceof UIPhoneTopBarV2) {
					((UIPhoneTopBarV2) GetUITopBar())
							.setZdyBtnTwoText(tdxAppFuncs
									.getInstance().ConvertJT2FT("编辑"));
				}
			} else {
				showCheck(View.VISIBLE);
				mPopupWindow.showAtLocation(mLayout,
						Gravity.BOTTOM,
						0, 0);
				if (GetUITopBar() instanceof UIPhoneTopBarV2) {
					((UIPhoneTopBarV2) GetUITopBar())
							.setZdyBtnTwoText(tdxAppFuncs
									.getInstance().ConvertJT2FT("完成"));
				}
			}
		}
		// Every notification, handled here or not, still reaches the base class.
		return super.onNotify(wParam, pParam, UserID);
	}

	/**
	 * Renders mCollectList one row per item, or a single placeholder row when the list is empty.
	 */
	public class ScrollListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// An empty list still reports one row, so the placeholder is drawn.
			if (mCollectList.size() == 0)
				return 1;
			return mCollectList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A new row is built when there is no view to reuse or the offered view is the
		 * placeholder; otherwise the offered row is rebound. Binding then sets the check button
		 * listener, its state and the three texts from mCollectList at this position.
		 */
		@Override
		public View getView(final int position, View convertView,
							ViewGroup parent) {
			View v = null;
			if (mCollectList.size() == 0) {
				return noMoreRecordsView();
			} else if (convertView == null
					|| convertView.getTag().equals(NOMORE_RECORDS)) {
				LinearLayout item = new LinearLayout(mContext);
				v = item;
				item.setOrientation(LinearLayout.HORIZONTAL);
				// Data rows are tagged with their Integer position, which never equals the
				// NOMORE_RECORDS string, so they pass the reuse check.
				item.setTag(position);
				item.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

				RelativeLayout relativeLayout = new RelativeLayout(mContext);
				LinearLayout.LayoutParams imgParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				imgParams.gravity = Gravity.CENTER_VERTICAL;
				imgParams.setMargins(
						(int)(10* tdxAppFuncs.getInstance().GetHRate()),
						0,
						(int)(10* tdxAppFuncs.getInstance().GetHRate()),
						0);
				LinearLayout.LayoutParams relativeParams = new LayoutParams(LayoutParams.MATCH_PARENT, mRowHeight);
				mImg_check = new ImageButton(mContext);
				mImg_check.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("radiobtn_uncheck"));
				// Check buttons start hidden and unchecked; a new row is not changed if edit mode
				// is already open.
				mImg_check.setVisibility(ImageButton.GONE);
				mImg_check.setId(IMGBTN_ID);
				mImg_check.setFocusable(false);
				item.addView(mImg_check,imgParams);

				RelativeLayout.LayoutParams zxmcParams = new RelativeLayout.LayoutParams(
						(int) (320 * tdxAppFuncs.getInstance().GetHRate()),
						LayoutParams.WRAP_CONTENT);
				zxmcParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				zxmcParams.setMargins(
						mImg_check.getWidth(),
						(int) (10 * tdxAppFuncs.getInstance().GetHRate()), 0, 0);
				mTitleTxt = new tdxTextView(mContext, 1);
				mTitleTxt.SetCommboxFlag(true);
				mTitleTxt.setTag(position);
				mTitleTxt.setId(TITLE_ID);
				mTitleTxt.setGravity(Gravity.CENTER_VERTICAL);
				mTitleTxt.setTextSize(mTitleFont);
				mTitleTxt.setTextColor(mTitleTxtColor);
				relativeLayout.addView(mTitleTxt, zxmcParams);

				RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				timeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				timeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				timeParams.setMargins(
						0,
						(int) (10 * tdxAppFuncs.getInstance().GetHRate()),
						(int) (10 * tdxAppFuncs.getInstance().GetVRate()), 0);
				mTimeTxt = new tdxTextView(mContext, 1);
				mTimeTxt.SetCommboxFlag(true);
				mTimeTxt.setTag(position);
				mTimeTxt.setId(TIME_ID);
				mTimeTxt.setTextColor(mTimeTxtColor);
				mTimeTxt.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				mTimeTxt.setTextSize(mAbstractFont);
				relativeLayout.addView(mTimeTxt, timeParams);

				RelativeLayout.LayoutParams zyParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				zyParams.addRule(RelativeLayout.BELOW, mTitleTxt.getId());
				zyParams.addRule(RelativeLayout.RIGHT_OF, mImg_check.getId());
				zyParams.setMargins(
						mImg_check.getWidth(),
						(int) (10 * tdxAppFuncs.getInstance().GetHRate()),
						0,
						(int) (10 * tdxAppFuncs.getInstance().GetHRate()));
				mZyTxt = new tdxTextView(mContext, 0);
				mZyTxt.SetCommboxFlag(true);
				mZyTxt.setTag(position);
				mZyTxt.setTextColor(mAbstractTxtColor);
				mZyTxt.setGravity(Gravity.LEFT);
				mZyTxt.setId(ABSTRACT_ID);
				mZyTxt.setTextSize(mAbstractFont);
				mZyTxt.setTdxTextLines(2);
				relativeLayout.addView(mZyTxt, zyParams);

				item.addView(relativeLayout, relativeParams);

				// Child 0 of the row is the check button added above, and it is registered for the
				// bulk show, hide and check operations.
				mImageButtons.add((ImageButton) item.getChildAt(0));
			} else {
				v = convertView;
			}
			ImageButton btn = (ImageButton) v.findViewById(IMGBTN_ID);
			btn.setTag(position);
			// The listener is replaced on each bind so it captures this call's position, which
			// matters when a row view is reused for another item.
			btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mCollectList.get(position).mbIsSelected){
						view.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("radiobtn_uncheck"));
						mCollectList.get(position).mbIsSelected = false;
					}else {
						view.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("radiobtn_check"));
						mCollectList.get(position).mbIsSelected = true;
					}
				}
			});
			// The button image is set from the stored flag, so a reused row does not keep the
			// previous item's check state.
			if (mCollectList.get(position).mbIsSelected) {
				btn.setBackgroundDrawable(tdxAppFuncs.getInstance()
						.GetResDrawable("radiobtn_check"));
			} else
				btn.setBackgroundDrawable(tdxAppFuncs.getInstance()
						.GetResDrawable("radiobtn_uncheck"));

			TextView title = (TextView) v.findViewById(TITLE_ID);
			title.setText(mCollectList.get(position).mCollecttitle);
			TextView time = (TextView) v.findViewById(TIME_ID);
			time.setText(mCollectList.get(position).mCollecttime);
			TextView zy = (TextView) v.findViewById(ABSTRACT_ID);
			zy.setText(mCollectList.get(position).mAbstract);

			// The row background is rebuilt on each bind from the normal row color and the
			// selected color.
			v.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(new ColorDrawable(mRowBackColor), new ColorDrawable(mBackColor_sel)));

			return v;
		}
	}
}
