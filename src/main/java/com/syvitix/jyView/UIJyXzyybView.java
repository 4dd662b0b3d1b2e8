/*
 * Shows a second modal dialog of the same layout that lists yyb entries for one qs id and host
 * type, both read from the Bundle in setBundleData before showDialog. InitView builds the title
 * bar, a divider and the list, then LoadYybxx sends JAMSG_GETYYBXX with those two values. Each
 * JAMSG_SETYYBXX reply appends a YybInfo and its name to parallel lists. A tap records the choice
 * with JAMSG_RECORDYYB, closes the dialog and then reports the id, name and per-entry host type to
 * mOnChooseYybListener.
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
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.util.ArrayList;

public class UIJyXzyybView extends UIViewBase {
	public static final String KEY_HOSTTYPE = "hosttype";
	public static final String KEY_QSID = "qsid";

	private static final int JAMSG_GETYYBXX = 1;// 获取营业部信息，参数hosttype,qsid
	private static final int JAMSG_SETYYBXX = 2;// 营业部信息

	public static final int DXJSJY_HOSTTYPE = 6;
	public static final int DXJSJY_HOSTTYPE_XY = 7;

	private static final int JAMSG_RECORDYYB = 3;// 记录营业部信息，参数yybid,hosttype

	/**
	 * Defaults to 0, as does mQsid; setBundleData overwrites both, using 0 again for a missing
	 * key.
	 */
	private int mHostType = 0;
	private int mQsid = 0;

	private Dialog mDialog = null;
	private int mTitleHeight;
	private int mBottomHeight;
	private OnChooseYybListener mOnChooseYybListener = null;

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

	/**
	 * Each entry carries its own host type from reply param 2, which can differ from the dialog's
	 * mHostType, and that value is what gets recorded and reported on a tap.
	 */
	public static class YybInfo {
		public int mYybId = 0;
		public String mszYybmc = "";
		public int mYybHostType = 0;

		public YybInfo(int yybid, String yybmc, int hostType) {
			mYybId = yybid;
			mszYybmc = yybmc;
			mYybHostType = hostType;
		}
	}

	private ListView mListView;
	private tdxListAdapter mTdxListAdapter;
	/**
	 * Parallel to the adapter's mListStr; an adapter click position is used as an index here.
	 */
	private ArrayList<YybInfo> mListYybInfo;

	public UIJyXzyybView(Context context) {
		super(context);
		mNativeClass = "CUIJyXzyybView";
		mPhoneTobBarTxt = "选择营业部";
		mPhoneTopbarType = 23;
		mListYybInfo = new ArrayList<YybInfo>();
		// Sizes and colours are read once, here, before InitView and SetDialogHeight use them.
		LoadXtFontAndEdgeSet();
		LoadXtColorSet();
	}

	private void LoadXtFontAndEdgeSet() {
		// 标题字体大小
		mTitleSize = tdxAppFuncs.getInstance().GetFontSize1080(
				tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontTitle"));
		// 底部按钮文本字体大小
		mBottomTxtSize = tdxAppFuncs.getInstance().GetFontSize1080(
				tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontBottonTxt"));

		// 标题区域高度
		float value = tdxSizeSetV2.getInstance().GetMsgBoxEdge("TitleHeight")
				* tdxAppFuncs.getInstance().GetVRate();
		// Truncated to whole pixels, e.g. 44.8 becomes 44.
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
		mTxtTitle.setText("选择营业部");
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
		// The listener is on this square wrapper, mTitleHeight on each side, so the tap area is
		// larger than the close icon.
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
	 * Builds a one-unit separator from a TextView with the divider colour as its background.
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
		// Cleared together with creating a new adapter so that click positions and this list start
		// over in step.
		mListYybInfo.clear();
		mTdxListAdapter.SetBackColor(mBackColor);
		mTdxListAdapter.SetTextColor(mContentColor);
		mTdxListAdapter.SetTextSize(mContentSize);
		mTdxListAdapter.SetTextGravity(19);
		// The row height is computed inline; SetDialogHeight repeats the same expression, so the
		// two must change together to keep 10 rows in view.
		mTdxListAdapter.SetCellHeight(tdxAppFuncs.getInstance()
				.GetValueByVRate(50f));
		mTdxListAdapter.SetPadding(tdxAppFuncs.getInstance()
				.GetValueByVRate(22f));
		mTdxListAdapter
				.SetTdxListViewListener(new UIDialogBase.OnTdxListViewListener() {
					@Override
					public void OnListViewClick(int position) {

						tdxParam param = new tdxParam();
						// Param 0 is the entry id and param 1 is the entry's own host type, both
						// sent as text.
						param.setTdxParam(0, 0, mListYybInfo.get(position).mYybId + "");
						param.setTdxParam(1, 0, mListYybInfo.get(position).mYybHostType + "");
						OnViewNotify(JAMSG_RECORDYYB, param);

						// The dialog is dismissed, which runs ExitView, before the listener is
						// called; the entry is still read from mListYybInfo afterwards.
						CloseDialog();
						if(mOnChooseYybListener!=null)
							mOnChooseYybListener.OnChoose(mListYybInfo.get(position).mYybId,
									mListYybInfo.get(position).mszYybmc,mListYybInfo.get(position).mYybHostType);
					}
				});
		mListView = new ListView(context);
		mListView.setAdapter(mTdxListAdapter);
		mListView.setLayoutParams(lp);
		mListView.setFadingEdgeLength(0);
		mListView.setDivider(new ColorDrawable(mDivideColor));
		// The divider height is given in pixels, so it is not scaled.
		mListView.setDividerHeight(1);

		llayout.addView(InitTopView());
		llayout.addView(GetBorderView());
		llayout.addView(mListView);

		llayout.setBackgroundColor(mBackColor);

		// Sent only after the adapter exists, because replies are appended to it in onNotify.
		LoadYybxx();
		return llayout;
	}

	// 加载营业部信息
	private void LoadYybxx() {
		tdxParam param = new tdxParam();
		// Param 0 is the host type and param 1 the qs id, e.g. host type 1 and id 12 go out as "1"
		// and "12".
		param.setTdxParam(0, 0, mHostType + "");
		param.setTdxParam(1, 0, mQsid + "");
		OnViewNotify(JAMSG_GETYYBXX, param);
	}

	@Override
	public int onNotify(int msgid, tdxParam param, long lParam) {
		switch (msgid) {
		case JAMSG_SETYYBXX:
			// Integer.parseInt throws on a non-numeric id, whereas the host type goes through
			// GetParseInt with 0 given as the fallback value.
			int yybid = Integer.parseInt(param.getParamByNo(0));
			String yybmc = param.getParamByNo(1);
			int hostType = tdxTransfersDataTypeUtil.GetParseInt(
					param.getParamByNo(2), 0);
			// Unlike the qs dialog there is no end-marker id; every reply is appended, duplicates
			// included.
			mListYybInfo.add(new YybInfo(yybid, yybmc, hostType));
			mTdxListAdapter.mListStr.add(yybmc);
			mTdxListAdapter.notifyDataSetChanged();
			break;
		}

		// All messages are forwarded to the base class after local handling.
		return super.onNotify(msgid, param, lParam);
	}

	@Override
	public void setBundleData(Bundle data) {
		super.setBundleData(data);
		if (data != null) {
			// Bundle.getInt returns 0 when a key is missing, so an absent qsid or host type is
			// requested as 0.
			mHostType = data.getInt(KEY_HOSTTYPE);
			mQsid = data.getInt(KEY_QSID);
		}
	}

	public void showDialog() {
		int stylid = tdxResourceUtil.getStyleId(mContext, "dialog_notice");
		mDialog = new Dialog(mContext, stylid);
		mDialog.setContentView(InitView(mHandler, mContext));
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				ExitView();
			}
		});
		SetDialogHeight();
		mDialog.show();
	}

	public void SetDialogHeight() {
		if (mDialog == null)
			return;
		Window dialogWindow = mDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		// 85% of the screen width, truncated, e.g. 1080 gives 918.
		lp.width = (int) (tdxAppFuncs.getInstance().GetWidth() * 0.85);

		int vheight = tdxAppFuncs.getInstance().GetValueByVRate(3f);// 上下边框
		// Title plus 10 rows plus a 3-unit border, e.g. title 120, row 150 and border 9 give 120 +
		// 1500 + 9 = 1629.
		lp.height = mTitleHeight
				+ tdxAppFuncs.getInstance().GetValueByVRate(50f) * 10 + vheight;

		lp.alpha = 1.0f; // 透明度
		dialogWindow.setAttributes(lp);
	}

	public void CloseDialog() {
		// mDialog is set only by showDialog, so this must follow it.
		mDialog.dismiss();
	}

	public void SetOnChooseYybListener(OnChooseYybListener mOnChooseYybListener) {
		this.mOnChooseYybListener = mOnChooseYybListener;
	}

	/**
	 * Receives the tapped entry's id, name and its own host type, after the dialog has been
	 * dismissed.
	 */
	public interface OnChooseYybListener {
		void OnChoose(int yybid,String yybmc,int hostType);
	}
}
