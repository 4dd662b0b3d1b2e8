/*
 * Builds and shows a modal dialog for entering a new group name, with a title row holding a close
 * icon, a single-line text field and a confirm row. The constructor reads colours and scaled sizes
 * once into fields. showDialog rebuilds the content through InitView, sizes the window, shows it
 * and, 100 ms later, focuses the field and asks for the soft keyboard. On confirm, the trimmed
 * name must be 1 to 20 characters and is sent as a "CreateGroup" callback message to the root
 * view. A null reply or one containing "0" fires the listener and closes the dialog; any other
 * reply leaves it open with a duplicate-name toast.
 */
package com.syvitix.DialogView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.tdxTextView;

public class CreateGroupDialog {
	private Context mContext;
	private Dialog mDialog;
	private LinearLayout mLayout;
	private tdxTextView mTsTextView;
	private EditText mNameEdit;
	private tdxTextView mTitleTxt;
	private TextView mCenterTxt;
	private RelativeLayout mTopLayout, mBottomLayout;
	/**
	 * Rebuilt on every InitView call, so these hold the params of the latest build only.
	 */
	private LayoutParams lp_top, lp_center, lp_bottom;
	/**
	 * Pixel heights already scaled by the vertical rate; used both for the title and confirm rows
	 * and in showDialog's window height sum.
	 */
	private int mTitleHeight;
	private int mBottomHeight;
	/**
	 * All stay 0 until LoadXtColorSet runs in the constructor; later showDialog calls reuse these
	 * cached values.
	 */
	private int mTitleColor = 0, mBackColor = 0, mConfirmTxtColor = 0, mContentColor = 0, mDivideColor = 0,
			mHintColor = 0;
	private float mTitleSize = 0, mBottomTxtSize = 0, mContentSize = 0;
	/**
	 * May be null; the confirm handler checks before calling it.
	 */
	private OnCreateGroupListener mOnCreateGroupListener;

	public interface OnCreateGroupListener {
		public void OnCreateGroup();
	}

	public CreateGroupDialog(Context context) {
		mContext = context;
		// These three containers are created once and reused by every showDialog call, which is
		// why InitView and the init methods clear their children first.
		mLayout = new LinearLayout(mContext);
		mTopLayout = new RelativeLayout(mContext);
		mBottomLayout = new RelativeLayout(mContext);
		LoadXtColorSet();
		LoadXtFontAndEdgeSet();

	}

	private void LoadXtFontAndEdgeSet() {

		mTitleSize = tdxAppFuncs.getInstance()
				.GetFontSize1080(tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontTitle"));

		mBottomTxtSize = tdxAppFuncs.getInstance()
				.GetFontSize1080(tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontBottonTxt"));

		// Edge values are multiplied by GetVRate and truncated, e.g. 120 * 0.5 gives 60 px.
		mTitleHeight = (int) (tdxSizeSetV2.getInstance().GetMsgBoxEdge("TitleHeight")
				* tdxAppFuncs.getInstance().GetVRate());
		mBottomHeight = (int) (tdxSizeSetV2.getInstance().GetMsgBoxEdge("ButtonHeight")
				* tdxAppFuncs.getInstance().GetVRate());

		mContentSize = tdxAppFuncs.getInstance()
				.GetFontSize1080(tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontTxt"));
	}

	private void LoadXtColorSet() {
		// 标题
		mTitleColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtTitleColor");

		// 背景
		mBackColor = tdxColorSetV2.getInstance().GetMsgBoxColor("BackColor");

		// 确定文字
		mConfirmTxtColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtOKColor");

		// 内容颜色
		mContentColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtColor");

		// 分割线
		mDivideColor = tdxColorSetV2.getInstance().GetMsgBoxColor("DivideColor");

		// 提示文字颜色
		mHintColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtNoteColor");
	}

	/**
	 * 添加标题
	 */
	private void initTopView() {
		// Without clearing, a second showDialog would add a second title and close icon to the
		// reused layout.
		mTopLayout.removeAllViews();

		// The title is centred on the whole row while the close icon is pinned to the right edge,
		// so the title stays centred whatever the icon's width.
		RelativeLayout.LayoutParams lp_topContent = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		lp_topContent.addRule(RelativeLayout.CENTER_IN_PARENT);
		mTitleTxt = new tdxTextView(mContext, 1);
		mTitleTxt.setTextColor(mTitleColor);
		mTitleTxt.setTextSize(mTitleSize);
		mTitleTxt.setGravity(Gravity.CENTER);
		mTitleTxt.setText("添加分组");
		mTopLayout.addView(mTitleTxt, lp_topContent);

		RelativeLayout.LayoutParams close = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		// A 20-unit margin scaled by the horizontal rate, e.g. 20 * 1.5 gives 30 px.
		close.rightMargin = (int) (20 * tdxAppFuncs.getInstance().GetHRate());
		close.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ImageView ivClose = new ImageView(mContext);
		ivClose.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("close_dialog"));
		ivClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closing here only dismisses; the create listener is not told.
				closeDialog();
			}
		});
		mTopLayout.addView(ivClose, close);
	}

	/**
	 * Returns a new container and a new EditText on each call, so text typed during an earlier
	 * showing is not carried over.
	 */
	private View initCenterView() {
		LinearLayout ll_center = new LinearLayout(mContext);
		ll_center.setOrientation(LinearLayout.VERTICAL);
		// Field height comes from GetCtrlHeight, the same value showDialog adds into the window
		// height.
		LinearLayout.LayoutParams ctrlLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				tdxAppFuncs.getInstance().GetCtrlHeight());
		ctrlLP.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(15), 0,
				tdxAppFuncs.getInstance().GetValueByVRate(15), 0);
		ctrlLP.gravity = Gravity.CENTER_VERTICAL;

		mTsTextView = new tdxTextView(mContext, 1);
		mTsTextView.setTextColor(mTitleColor);
		mTsTextView.setTextSize(mContentSize);
		mTsTextView.setGravity(Gravity.CENTER);
		mTsTextView.setText("分组名长度不能超过20个字符.");

		mNameEdit = new EditText(mContext);
		mNameEdit.setPadding(0, 0, 0, 0);
		mNameEdit.setHintTextColor(mHintColor);
		mNameEdit.setHint("输入分组名不能超过20个字符");
		mNameEdit.setGravity(Gravity.CENTER_VERTICAL);
		mNameEdit.setTextSize(tdxAppFuncs.getInstance().GetTextSize(mContentSize));
		mNameEdit.setInputType(EditorInfo.TYPE_CLASS_TEXT);
		// Dropping the background removes the platform's default edit-box frame, so only the text
		// and hint show.
		mNameEdit.setBackgroundDrawable(null);
		ll_center.addView(mNameEdit, ctrlLP);
		return ll_center;
	}

	private void ShowKeyboard() {
		// Guards against a call before InitView has created the field.
		if (mNameEdit == null)
			return;
		mNameEdit.setFocusable(true);
		mNameEdit.setFocusableInTouchMode(true);
		// The field must hold focus before showSoftInput, since the input method only opens for
		// the focused view.
		mNameEdit.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) mNameEdit.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(mNameEdit, 0);
	}

	/**
	 * 添加底部确定按钮
	 */

	private void initBottomView() {
		// Same reason as the title row: the confirm row is reused across showings.
		mBottomLayout.removeAllViews();

		RelativeLayout.LayoutParams lp_bottomContent = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		lp_bottomContent.addRule(RelativeLayout.CENTER_IN_PARENT);
		mCenterTxt = new TextView(mContext);
		// The confirm text is 1.2 times the bottom font size before conversion, e.g. 30 becomes
		// 36.
		mCenterTxt.setTextSize(tdxAppFuncs.getInstance().GetTextSize(mBottomTxtSize * (float) (1.2)));
		mCenterTxt.setTextColor(mConfirmTxtColor);
		mCenterTxt.setGravity(Gravity.CENTER);
		mCenterTxt.setText("确定");
		mCenterTxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mNameEdit == null)
					return;
				// Trimming makes a whitespace-only entry length 0, so it lands in the error
				// branch; "  abc " becomes "abc" with length 3 and passes.
				String strName = mNameEdit.getText().toString().trim();
				int strNameLen = strName.length();
				if (strNameLen > 0 && strNameLen <= 20) {
					tdxCallBackMsg CallBackMsg = new tdxCallBackMsg("CreateGroup");
					CallBackMsg.SetParam(strName);
					// A synchronous request to the root view; its reply decides whether the group
					// was accepted.
					String jsBolToString = tdxAppFuncs.getInstance().GetRootView()
							.GetJsonInfo(CallBackMsg.GetMsgString());
					// Success path: the listener runs first, then the dialog closes. On any other
					// reply the typed name is kept so the user can edit it.
					if (jsBolToString == null || jsBolToString.contains("0")) {
						if (mOnCreateGroupListener != null) {
							mOnCreateGroupListener.OnCreateGroup();
						}
						closeDialog();
					} else {
						tdxAppFuncs.getInstance().ToastTs("存在相同的分组名称,请重新输入.");
					}
				} else if (20 < strNameLen) {
					tdxAppFuncs.getInstance().ToastTs("分组名不能超过20个字符.");
					mNameEdit.setText("");
				} else {
					tdxAppFuncs.getInstance().ToastTs("分组名错误.");
					mNameEdit.setText("");
				}
			}
		});
		mBottomLayout.addView(mCenterTxt, lp_bottomContent);
	}

	/**
	 * 添加分割线
	 */
	public void addBorderView() {
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				(int) (tdxAppFuncs.getInstance().GetHRate() * (float) (1)));
		TextView border = new TextView(mContext);
		border.setBackgroundColor(mDivideColor);
		mLayout.addView(border, lp1);
	}

	public View InitView(Context contex) {
		// A view can have only one parent, so the layout is detached from an earlier dialog's
		// content before being reused; setContentView would throw otherwise.
		if (mLayout.getParent() != null) {
			((ViewGroup) mLayout.getParent()).removeView(mLayout);
		}
		mLayout.removeAllViews();
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setBackgroundColor(mBackColor);
		mLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_dialog"));
		// The title and confirm rows have fixed heights, while the input area wraps its content.
		lp_top = new LayoutParams(LayoutParams.MATCH_PARENT, mTitleHeight);
		lp_center = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp_bottom = new LayoutParams(LayoutParams.MATCH_PARENT, mBottomHeight);
		lp_bottom.gravity = Gravity.BOTTOM;
		initTopView();
		initBottomView();
		// Views are added in order: title, divider, input area, divider, confirm row. Each call to
		// InitView first detaches mLayout and clears its old children before adding these again.
		mLayout.addView(mTopLayout, lp_top);
		addBorderView();
		mLayout.addView(initCenterView(), lp_center);
		addBorderView();
		mLayout.addView(mBottomLayout, lp_bottom);

		return mLayout;
	}

	public void showDialog() {
		// Each call creates a fresh Dialog and rebuilds its content.
		mDialog = new Dialog(mContext, tdxResourceUtil.getStyleId(mContext, "dialog_notice"));
		mDialog.setContentView(InitView(mContext));
		// Touches outside do not close it.
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
		Window dialogWindow = mDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Width is 75% of GetWidth, e.g. 1080 gives 810.
		double wid = tdxAppFuncs.getInstance().GetWidth();
		lp.width = (int) (wid * 0.75);
		// Height sums the title row, the input control, the confirm row and 5 scaled units, e.g.
		// 120 + 100 + 120 + 5 = 345.
		lp.height = mTitleHeight + tdxAppFuncs.getInstance().GetCtrlHeight() + mBottomHeight
				+ tdxAppFuncs.getInstance().GetValueByVRate(5);
		lp.alpha = 1f;

		dialogWindow.setAttributes(lp);
		mDialog.show();
		// new Handler() binds to the calling thread's Looper, so showDialog must run on a looper
		// thread such as the UI thread; the keyboard request then runs 100 ms after show().
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ShowKeyboard();
			}
		}, 100);
	}

	private void closeDialog() {
		// Null before the first showDialog, so closing early does nothing.
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	/**
	 * Replaces any earlier listener. It is called at most once per successful create, before the
	 * dialog is dismissed.
	 */
	public void SetOnCreateGroupListener(OnCreateGroupListener listener) {
		mOnCreateGroupListener = listener;
	}
}
