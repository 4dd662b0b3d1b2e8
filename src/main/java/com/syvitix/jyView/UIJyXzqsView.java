/*
 * Builds a modal list dialog that asks the host for qs entries through OnViewNotify and lets the
 * user pick one. showDialog creates the Dialog and calls InitView, which builds the title bar, a
 * divider and the list, then sends JAMSG_GETQSINFO with mHostType through LoadQsInfo. The host
 * answers with JAMSG_SETQSINFO messages, and onNotify appends each one to mListSimpeQsInfo and to
 * the adapter's mListStr so the two lists stay index-aligned. A tap stores the entry in mQsInfo
 * and sends JAMSG_SELECTQS. A later JAMSG_SETSELYYB or JAMSG_SELOVER passes mQsInfo to
 * mOnChooseListener and closes the dialog.
 */
package com.syvitix.jyView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxListAdapter;
import com.syvitix.jyViewV2.tdxV2SelQsInfo;

import java.util.ArrayList;

public class UIJyXzqsView extends UIViewBase {
	public static final String KEY_HOSTTYPE = "hosttype";

	public static final int JAMSG_GETQSINFO = 1;// 获取券商信息
	public static final int JAMSG_SETQSINFO = 2;// 设置券商信息
	public static final int JAMSG_SELECTQS = 3;// 选择了券商，参数qsid
	public static final int JAMSG_SETSELYYB = 4;// 设置选择结果
	public static final int JAMSG_SELOVER = 5;// 选择营业部结束，参数结果

	/**
	 * Default host type, replaced by setBundleData; it is sent as param 0 of JAMSG_GETQSINFO and
	 * copied into the Bundle built by ProcessYyb, so setBundleData must run before showDialog.
	 */
	private int mHostType = 1;

	private Dialog mDialog = null;
	private int mTitleHeight;
	private int mBottomHeight;
	private int mCellHeight;
	/**
	 * Last tapped entry; ChooseOver and ProcessYyb read its fields, so they expect a list tap to
	 * have happened first.
	 */
	private SimpleQsInfo mQsInfo;
	private OnChooseListener mOnChooseListener = null;

	// 配色
	private int mTitleColor = Color.TRANSPARENT; // 标题文字颜色
	private int mBackColor = Color.TRANSPARENT; // 背景色
	private int mConfirmTxtColor = Color.TRANSPARENT; // 提示文本颜色
	private int mContentColor = Color.TRANSPARENT; // 内容颜色
	private int mDivideColor = Color.TRANSPARENT; // 分割线颜色
	private int mHintColor = Color.TRANSPARENT; // 文字提示颜色

	// 字体
	private float mTitleSize = 0;
	private float mBottomTxtSize = 0;
	private float mContentSize = 0;

	private ListView mListView;
	private tdxListAdapter mTdxListAdapter;
	/**
	 * Parallel to the adapter's mListStr: a click position from the adapter indexes this list, so
	 * both must be appended together and cleared together.
	 */
	private ArrayList<SimpleQsInfo> mListSimpeQsInfo;

	/**
	 * Holds the id and name exactly as received in a JAMSG_SETQSINFO reply.
	 */
	public class SimpleQsInfo {
		public int mQsId = 0;
		public String mszQsmc = "";

		public SimpleQsInfo(int qsid, String qsmc) {
			mQsId = qsid;
			mszQsmc = qsmc;
		}
	}

	public UIJyXzqsView(Context context) {
		super(context);
		mNativeClass = "CUIJyXzqsView";
		mPhoneTobBarTxt = "选择券商";
		mPhoneTopbarType = 23;
		mListSimpeQsInfo = new ArrayList<>();
		// Sizes and colours are loaded here, before InitView reads them for the title, the adapter
		// and the window height.
		LoadXtFontAndEdgeSet();
		LoadXtColorSet();
	}

	private void LoadXtFontAndEdgeSet() {
		// Used both as the adapter row height and in SetDialogHeight, so the window is sized to
		// fit exactly 8 rows.
		mCellHeight = tdxAppFuncs.getInstance().GetValueByVRate(50f);
		// 标题字体大小
		mTitleSize = tdxAppFuncs.getInstance().GetFontSize1080(
				tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontTitle"));
		// 底部按钮文本字体大小
		mBottomTxtSize = tdxAppFuncs.getInstance().GetFontSize1080(
				tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontBottonTxt"));

		// 标题区域高度
		float value = tdxSizeSetV2.getInstance().GetMsgBoxEdge("TitleHeight")
				* tdxAppFuncs.getInstance().GetVRate();
		// The cast truncates the scaled edge value, e.g. 44.8 becomes 44.
		mTitleHeight = (int) (value);

		// 底部按钮高度
		value = tdxSizeSetV2.getInstance().GetMsgBoxEdge("ButtonHeight")
				* tdxAppFuncs.getInstance().GetVRate();
		mBottomHeight = (int) (value);

		mContentSize = tdxAppFuncs.getInstance().GetFontSize1080(
				tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontTxt"));
	}

	private void LoadXtColorSet() {
		// 标题文字颜色
		mTitleColor = tdxColorSetV2.getInstance().GetMsgBoxColor(
				"TxtTitleColor");

		// 背景色
		mBackColor = tdxColorSetV2.getInstance().GetMsgBoxColor("BackColor");

		// 提示文本颜色，也是确定按钮颜色
		mConfirmTxtColor = tdxColorSetV2.getInstance().GetMsgBoxColor(
				"TxtOKColor");

		// 内容颜色
		mContentColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtColor");

		// 分割线颜色
		mDivideColor = tdxColorSetV2.getInstance()
				.GetMsgBoxColor("DivideColor");

		// 文字提示颜色
		mHintColor = tdxColorSetV2.getInstance()
				.GetMsgBoxColor("TxtNoteColor");
	}

	/**
	 * 初始化标题栏
	 */
	private View InitTopView() {
		int txtwidth = tdxAppFuncs.getInstance().GetValueByVRate((float) 200);

		// 上面标题栏
		RelativeLayout toplayout = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams toplp = new RelativeLayout.LayoutParams(
				txtwidth, mTitleHeight);
		toplp.addRule(RelativeLayout.CENTER_IN_PARENT);

		// 标题文字
		tdxZdyTextView mTxtTitle = new tdxZdyTextView(mContext);
		mTxtTitle.setTextAlign(4352);
		mTxtTitle.SetCommboxFlag(true);
		mTxtTitle.setText("选择券商");
		mTxtTitle.setTextSize(mTitleSize);
		mTxtTitle.setTextColor(mTitleColor);
		mTxtTitle.setBackgroundColor(mBackColor);
		toplayout.addView(mTxtTitle, toplp);

		// 右侧关闭按钮
		RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, mTitleHeight);
		llp.rightMargin = tdxAppFuncs.getInstance().GetValueByVRate(
				(float) 20);
		llp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		ImageView closeimg = new ImageView(mContext);
		closeimg.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable(
				"close_dialog"));
		// The close image sits inside a square hit area, mTitleHeight on each side, at the right
		// edge; the click listener is on this wrapper, so the tap target is larger than the icon.
		RelativeLayout closerl = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams closelp = new RelativeLayout.LayoutParams(
				mTitleHeight, mTitleHeight);
		closelp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closerl.addView(closeimg, llp);
		toplayout.addView(closerl, closelp);

		closerl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CloseDialog();
			}
		});

		return toplayout;
	}

	/**
	 * Draws the separator under the title as a TextView whose background is the divider colour,
	 * one scaled unit high and full width.
	 */
	public View GetBorderView() {
		RelativeLayout relativeLayout = new RelativeLayout(mContext);
		int param = tdxAppFuncs.getInstance().GetValueByVRate((float) 1);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, param);

		TextView tv = new TextView(mContext);
		tv.setBackgroundColor(mDivideColor);

		relativeLayout.addView(tv, lp);
		return relativeLayout;
	}

	/**
	 * Returns an empty full-width strip in the background colour whose height is the given value
	 * scaled by GetValueByVRate.
	 */
	public View GetSpaceView(int height) {
		RelativeLayout relativeLayout = new RelativeLayout(mContext);
		int param = tdxAppFuncs.getInstance().GetValueByVRate((float) height);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, param);

		relativeLayout.setLayoutParams(lp);
		relativeLayout.setBackgroundColor(mBackColor);

		return relativeLayout;
	}

	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		mHandler = handler;

		LinearLayout llayout = new LinearLayout(mContext);
		llayout.setOrientation(LinearLayout.VERTICAL);
		SetShowView(llayout);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		mTdxListAdapter = new tdxListAdapter(context);
		// Cleared because a fresh adapter is created just above, so that click positions in the
		// new adapter line up with this list.
		mListSimpeQsInfo.clear();
		mTdxListAdapter.SetBackColor(mBackColor);
		mTdxListAdapter.SetTextColor(mContentColor);
		mTdxListAdapter.SetTextSize(mContentSize);
		mTdxListAdapter.SetTextGravity(19);
		mTdxListAdapter.SetCellHeight(mCellHeight);
		mTdxListAdapter.SetPadding(tdxAppFuncs.getInstance()
				.GetValueByVRate(22f));
		mTdxListAdapter
				.SetTdxListViewListener(new UIDialogBase.OnTdxListViewListener() {
					@Override
					public void OnListViewClick(int position) {
						// The position is used directly as an index into mListSimpeQsInfo. The id
						// is sent as text in param 0, e.g. id 12 becomes "12".
						mQsInfo = mListSimpeQsInfo.get(position);
						tdxParam param = new tdxParam();
						param.setTdxParam(0, 0, mQsInfo.mQsId + "");
						OnViewNotify(JAMSG_SELECTQS, param);
					}
				});
		mListView = new ListView(context);
		mListView.setAdapter(mTdxListAdapter);
		mListView.setLayoutParams(lp);
		mListView.setFadingEdgeLength(0);
		mListView.setDivider(new ColorDrawable(mDivideColor));
		// setDividerHeight takes pixels, so the row divider stays one pixel regardless of scaling.
		mListView.setDividerHeight(1);

		// Children stack top to bottom: title bar, separator, list.
		llayout.addView(InitTopView());
		llayout.addView(GetBorderView());
		llayout.addView(mListView);

		llayout.setBackgroundColor(mBackColor);

		// Runs last, after mTdxListAdapter exists, because replies to this request are appended to
		// the adapter inside onNotify.
		LoadQsInfo();
		return llayout;
	}

	// 加载券商信息
	private void LoadQsInfo() {
		tdxParam param = new tdxParam();
		param.setTdxParam(0, 0, mHostType + "");
		OnViewNotify(JAMSG_GETQSINFO, param);
	}

	@Override
	public int onNotify(int msgid, tdxParam param, long lParam) {
		switch (msgid) {
		case JAMSG_SETQSINFO:
			// Integer.parseInt throws NumberFormatException if param 0 is not a plain integer.
			int qsid = Integer.parseInt(param.getParamByNo(0));
			String qsmc = param.getParamByNo(1);
			// 券商id为999表示设置结束
			if (qsid == 999)
				return 0;

			// Entries are appended without de-duplication, so a repeated id shows twice. The
			// adapter is notified after each append so the list refreshes.
			mListSimpeQsInfo.add(new SimpleQsInfo(qsid, qsmc));
			mTdxListAdapter.mListStr.add(qsmc);
			mTdxListAdapter.notifyDataSetChanged();
			break;
		case JAMSG_SETSELYYB:
			// Ends the selection with action "XZYYB", yyb id 0 and an empty name, using the
			// current mQsInfo.
			ChooseOver("XZYYB", 0, "");
			break;
		case JAMSG_SELOVER:
			// Ends the selection with an empty action, taking the yyb id from param 0 and its name
			// from param 1.
			ChooseOver("", Integer.parseInt(param.getParamByNo(0)),
					param.getParamByNo(1));
			break;
		}

		// Every message is passed on to the base class, except the end marker, which returns 0
		// early.
		return super.onNotify(msgid, param, lParam);
	}

	// 选择结束
	private void ChooseOver(String actionstr, int yybid, String yybmc) {
		// The listener is optional; the dialog is closed in both cases.
		if (mOnChooseListener != null) {
			tdxV2SelQsInfo qsInfo = new tdxV2SelQsInfo();
			qsInfo.mQsid = mQsInfo.mQsId;
			qsInfo.mstrQsmc = mQsInfo.mszQsmc;
			qsInfo.mYybid = yybid;
			qsInfo.mstrYybmc = yybmc;
			mOnChooseListener.OnChoose(actionstr, qsInfo);
		}
		CloseDialog();
	}

	// 请求营业部信息
	private void ProcessYyb() {
		// Opens a yyb dialog for the tapped entry; its Bundle keys are the ones
		// UIJyXzyybView.setBundleData reads. When a yyb is chosen there, this dialog is closed as
		// well.
		Bundle bundleData = new Bundle();
		bundleData.putInt("qsid", mQsInfo.mQsId);
		bundleData.putInt(UIJyXzqsView.KEY_HOSTTYPE, mHostType);
		UIJyXzyybView yybView = new UIJyXzyybView(mContext);
		// setBundleData must come before showDialog, since InitView inside showDialog sends the
		// host type and id as soon as the view is built.
		yybView.setBundleData(bundleData);
		yybView.showDialog();
		yybView.SetOnChooseYybListener(new UIJyXzyybView.OnChooseYybListener() {
			@Override
			public void OnChoose(int yybid, String yybmc, int yybtype) {
				CloseDialog();
			}
		});
	}

	@Override
	public void setBundleData(Bundle data) {
		super.setBundleData(data);
		// Falls back to 1 when the key is absent, matching the field default.
		if (data != null)
			mHostType = data.getInt(UIJyXzqsView.KEY_HOSTTYPE, 1);
	}

	public void showDialog() {
		int stylid = tdxResourceUtil.getStyleId(mContext, "dialog_notice");
		mDialog = new Dialog(mContext, stylid);
		mDialog.setContentView(InitView(mHandler, mContext));
		// Touching outside does not close the dialog; it closes through the close button or a
		// finished selection.
		mDialog.setCanceledOnTouchOutside(false);
		// Every dismissal path, including CloseDialog, ends in ExitView through this listener.
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				ExitView();
			}
		});
		// Window attributes are set after the content view is in place and before show.
		SetDialogHeight();
		mDialog.show();
	}

	public void SetDialogHeight() {
		if (mDialog == null)
			return;
		Window dialogWindow = mDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		// Width is 85% of the screen width, truncated, e.g. 1080 gives 918.
		lp.width = (int) (tdxAppFuncs.getInstance().GetWidth() * 0.85);

		int vheight = tdxAppFuncs.getInstance().GetValueByVRate(3f);// 上下边框
		// Title plus 8 rows plus a 3-unit border, e.g. title 120, row 150 and border 9 give 120 +
		// 1200 + 9 = 1329.
		lp.height = mTitleHeight + 8 * mCellHeight + vheight;

		lp.alpha = 1.0f; // 透明度
		dialogWindow.setAttributes(lp);
	}

	/**
	 * mDialog is assigned only in showDialog, so this must not be called before the dialog has
	 * been shown.
	 */
	public void CloseDialog() {
		mDialog.dismiss();
	}

	/**
	 * Only one listener is kept; a later call replaces the earlier one.
	 */
	public void SetOnChooseListener(OnChooseListener mOnChooseListener) {
		this.mOnChooseListener = mOnChooseListener;
	}

	public interface OnChooseListener {
		void OnChoose(String actionstr, tdxV2SelQsInfo qsInfo);
	}
}
