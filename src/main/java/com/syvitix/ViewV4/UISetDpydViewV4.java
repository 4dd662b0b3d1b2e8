/*
 * Shows a bottom-anchored dialog with a title bar and one button per TypeInfo entry, and stores
 * which entry the user picks. The constructor sets sizes, the entry list and colors, then reads
 * the stored type into mPzxhType. ShowDialog calls InitView, which calls CreateView to build the
 * title row and the buttons; SetBtnState then highlights the button whose type equals mPzxhType. A
 * click stores the new type through tdxProcessHq, passes it to the listener, restyles the buttons
 * and dismisses the dialog. Every dismissal ends in ExitView.
 */
package com.syvitix.ViewV4;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.FrameCfg.tdxFrameCfgV3;

import java.util.ArrayList;

public class UISetDpydViewV4 extends UIViewBase {

	/**
	 * Scaled by GetValueByVRate; it sets the title row's height, the side of the square
	 * close-button area, and part of GetHeight.
	 */
	private int mTitleHeight;

	private int mRowHeight;

	private LinearLayout mShowLayout;

	/**
	 * Entries to show, in display order; CreateView builds one button per entry at the same index.
	 */
	private ArrayList<TypeInfo> mListBtnInfo;

	/**
	 * Buttons from the latest CreateView, in the same order as mListBtnInfo; SetBtnState and
	 * ClearBtnState restyle only these.
	 */
	private ArrayList<Button> mListBtn;

	private int mTitleBackColor;
	private int mTitleTextColor;

	private int mBackColor;

	private int mBtnTxtColor;
	private int mBtnFrameColor;
	private int mBtnBackColor;

	private int mBtnTxtColor_Sel;
	private int mBtnFrameColor_Sel;

	private int mNoteTxtColor;
	private int mBtnBackColor_Sel;

	/**
	 * Selected type: 1 at first, then loaded in the constructor and replaced on each click. It is
	 * compared with each button's TypeInfo.mType to choose the highlight.
	 */
	private int mPzxhType = 1;

	private Dialog mDialog;
	private OnDialogCloseListener mOnDialogCloseListener = null;

	public UISetDpydViewV4(Context context) {
		super(context);

		mPhoneTobBarTxt = "异动设置";
		mPhoneTopbarType = 23;

		mTitleHeight = tdxAppFuncs.getInstance().GetValueByVRate(49);
		mRowHeight = tdxAppFuncs.getInstance().GetValueByVRate(65);

		if (tdxFrameCfgV3.getInstance() != null) {
			mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID(
					"GGMore");
		}

		// None of these steps builds views; views are built later, when InitView runs.
		InitCtrl();

		InitColor();

		InitPzxhType();
	}

	private void InitPzxhType() {
		// Any stored value other than 1 becomes 2, so it always matches one of the two entries
		// from InitCtrl; a stored 0, for example, highlights the second button.
		mPzxhType = tdxProcessHq.getInstance().GetHqggPzxhType();
		if (mPzxhType != 1)
			mPzxhType = 2;
	}

	private void InitCtrl() {
		mListBtnInfo = new ArrayList<TypeInfo>(0);
		mListBtn = new ArrayList<Button>(0);

		mListBtnInfo.add(new TypeInfo(1, "主题异动"));
		mListBtnInfo.add(new TypeInfo(2, "板块异动"));
	}

	private void InitColor() {
		mBackColor = tdxColorSetV2.getInstance().GetPZDJSZColor("BackColor");
		mTitleBackColor = tdxColorSetV2.getInstance().GetPZDJSZColor(
				"TitleBackColor");
		mTitleTextColor = tdxColorSetV2.getInstance().GetPZDJSZColor(
				"TitleTextColor");

		mBtnTxtColor = tdxColorSetV2.getInstance().GetPZDJSZColor("BtnTxtColor");
		mBtnBackColor = tdxColorSetV2.getInstance().GetPZDJSZColor(
				"BtnBackColor");
		mBtnFrameColor = tdxColorSetV2.getInstance().GetPZDJSZColor(
				"BtnFrameColor");

		mBtnTxtColor_Sel = tdxColorSetV2.getInstance().GetPZDJSZColor(
				"BtnTxtColor_Sel");

		mBtnBackColor_Sel = tdxColorSetV2.getInstance().GetPZDJSZColor(
				"BtnBackColor_Sel");

		mBtnFrameColor_Sel = tdxColorSetV2.getInstance().GetPZDJSZColor(
				"BtnFrameColor_Sel");

		mNoteTxtColor = tdxColorSetV2.getInstance().GetPZDJSZColor(
				"NoteTxtColor");
	}

	/**
	 * Puts the title text on the left and a right-aligned square, mTitleHeight on each side,
	 * holding the close icon. The whole square, not only the icon, calls CloseDialog when tapped.
	 */
	private View CreateTitleView(String szTitle) {
		RelativeLayout relativeLayout = new RelativeLayout(mContext);
		relativeLayout.removeAllViews();
		relativeLayout.setBackgroundColor(mTitleBackColor);

		RelativeLayout.LayoutParams paramTitle = new RelativeLayout.LayoutParams(
				GetWidth()
						- tdxAppFuncs.getInstance().GetValueByVRate(65),
				mTitleHeight);
		paramTitle.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		TextView textView = new TextView(mContext);
		textView.setTextSize(tdxAppFuncs.getInstance().GetTextSize(
				tdxAppFuncs.getInstance().GetFontSize1080(42)));
		textView.setTextColor(mTitleTextColor);
		textView.setText(szTitle);
		textView.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(45), 0, 0, 0);
		textView.setBackgroundColor(mTitleBackColor);
		textView.setGravity(Gravity.CENTER);
		relativeLayout.addView(textView, paramTitle);

		RelativeLayout.LayoutParams paramImage = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				mTitleHeight);
		paramImage.setMargins(
				tdxAppFuncs.getInstance().GetValueByVRate(0),
				tdxAppFuncs.getInstance().GetValueByVRate(8),
				tdxAppFuncs.getInstance().GetValueByVRate(20),
				tdxAppFuncs.getInstance().GetValueByVRate(8));

		paramImage.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		ImageView imageView = new ImageView(mContext);
		imageView.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("zb_close"));

		RelativeLayout.LayoutParams paramRL = new RelativeLayout.LayoutParams(
				mTitleHeight, mTitleHeight);
		paramRL.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		RelativeLayout relativeLayoutImage = new RelativeLayout(mContext);
		relativeLayoutImage.addView(imageView, paramImage);
		relativeLayoutImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CloseDialog();
			}
		});

		relativeLayout.addView(relativeLayoutImage, paramRL);

		return relativeLayout;
	}

	private View CreateView() {
		// ShowDialog rebuilds the view through InitView each time it runs. Without this clear,
		// mListBtn would keep the previous dialog's buttons, and SetBtnState would style buttons
		// that are no longer shown.
		mListBtn.clear();

		LinearLayout linearLayout = new LinearLayout(mContext);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setBackgroundColor(mBackColor);

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, mTitleHeight);
		RelativeLayout relativeLayout = (RelativeLayout) CreateTitleView(mPhoneTobBarTxt);
		linearLayout.addView(relativeLayout, param);

		int nSpace = tdxAppFuncs.getInstance().GetValueByVRate(55);
		// Three gaps share the width: one before each button and one after the second. If nSpace
		// is 55 on a width of 1080, (1080 - 165) / 2 = 457, so two buttons fill 2 × (55 + 457) =
		// 1024 and 56 is left on the right.
		int nBtnWidth = (GetWidth() - 3 * nSpace) / 2;

		LinearLayout.LayoutParams paramRow = new LinearLayout.LayoutParams(
				GetWidth(), mRowHeight);

		LinearLayout.LayoutParams paramBtn = new LinearLayout.LayoutParams(
				nBtnWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		// Each button gets nSpace on its left only, plus a small top margin. This one params
		// object is shared by every button.
		paramBtn.setMargins(nSpace,
				tdxAppFuncs.getInstance().GetValueByVRate(20),
				tdxAppFuncs.getInstance().GetValueByVRate(0),
				tdxAppFuncs.getInstance().GetValueByVRate(0));

		LinearLayout linearLayoutRow = null;
		for (int i = 0; i < mListBtnInfo.size(); i++) {
			// A new row starts at each even index, so buttons go two to a row. Index 0 always
			// creates the first row, so linearLayoutRow is never null when a button is added.
			if (i % 2 == 0) {
				linearLayoutRow = new LinearLayout(mContext);
				linearLayoutRow.setOrientation(LinearLayout.HORIZONTAL);
				linearLayoutRow.setBackgroundColor(mBackColor);

				linearLayout.addView(linearLayoutRow, paramRow);
			}

			Button btn = new Button(mContext);
			btn.setId(i);
			btn.setText(mListBtnInfo.get(i).mszName);
			btn.setTextSize(tdxAppFuncs.getInstance().GetTextSize(
					tdxAppFuncs.getInstance().GetFontSize1080(35)));
			btn.setTextColor(mBtnTxtColor);
			// The tag carries the TypeInfo, so the shared click handler and SetBtnState can get
			// the entry back from the button itself.
			btn.setTag(mListBtnInfo.get(i));
			btn.setPadding(0, 0, 0, 0);
			btn.setBackground(tdxAppFuncs.getInstance().GetShapeDrawableEx(mBtnFrameColor,
					tdxAppFuncs.getInstance().GetValueByVRate(1)));
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ProcessClickBtn((TypeInfo) (v.getTag()));
				}
			});

			mListBtn.add(btn);
			linearLayoutRow.addView(btn, paramBtn);

		}

		// Runs after all buttons exist, so the current mPzxhType is highlighted when the dialog
		// opens.
		SetBtnState();
		return linearLayout;
	}

	/**
	 * Saves the choice, notifies the listener, restyles the buttons, then closes. With a null
	 * info, only the restyle and the close happen, and both mPzxhType and the stored value stay
	 * unchanged.
	 */
	private void ProcessClickBtn(TypeInfo info) {
		if (info != null) {
			mPzxhType = info.mType;
			tdxProcessHq.getInstance().WriteHqggPzxhType(mPzxhType);

			if (mOnDialogCloseListener != null) {
				mOnDialogCloseListener.OnDialogClose(mPzxhType);
			}
		}

		SetBtnState();
		CloseDialog();
	}

	/**
	 * Resets every button to the normal style, then gives the selected style to each button whose
	 * type equals mPzxhType. If two entries shared a type, both would be highlighted.
	 */
	private void SetBtnState() {
		ClearBtnState();

		ArrayList<Button> listBtn = mListBtn;
		for (int i = 0; i < listBtn.size(); i++) {
			Button btn = listBtn.get(i);
			TypeInfo info = (TypeInfo) btn.getTag();
			if (info != null && info.mType == mPzxhType) {
				SetBtnCurSel(btn);
			}
		}

	}

	private void SetBtnCurSel(Button btn) {
		if (btn == null)
			return;

		btn.setTextColor(mBtnTxtColor_Sel);
		btn.setBackground(tdxAppFuncs.getInstance().GetShapeDrawable(mBtnFrameColor_Sel));
	}

	private void ClearBtnState() {
		ArrayList<Button> listBtn = mListBtn;
		for (int i = 0; i < listBtn.size(); i++) {
			Button btn = listBtn.get(i);
			btn.setTextColor(mBtnTxtColor);
			btn.setBackground(tdxAppFuncs.getInstance().GetShapeDrawableEx(
					mBtnFrameColor,
					tdxAppFuncs.getInstance().GetValueByVRate(1)));
		}
	}

	@Override
	public View InitView(Handler mHandler, Context context) {
		// Each call builds a fresh layout around CreateView's output and registers it with
		// SetShowView.
		super.InitView(mHandler, context);

		mShowLayout = new LinearLayout(mContext);
		mShowLayout.setOrientation(LinearLayout.VERTICAL);
		mShowLayout.setBackgroundColor(mBackColor);

		mShowLayout.addView(CreateView());
		SetShowView(mShowLayout);

		return mShowLayout;
	}

	/**
	 * Counts the title, a single button row and a fixed scaled margin. That fits the two entries
	 * from InitCtrl; each extra pair of entries would add a row that this height does not count.
	 */
	private int GetHeight() {
		int height = mTitleHeight
				+ mRowHeight
				+ tdxAppFuncs.getInstance().GetValueByVRate(100);

		return height;
	}

	/**
	 * The app-wide width from tdxAppFuncs, used both for the dialog width and for sizing the
	 * buttons.
	 */
	public int GetWidth() {
		return tdxAppFuncs.getInstance().GetWidth();
	}

	public void ShowDialog() {
		// A new Dialog is made on every call and replaces the old reference, so CloseDialog only
		// reaches the latest one.
		mDialog = new Dialog(mContext);

		// Android requires window features to be requested before setContentView.
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(InitView(mHandler, mContext));
		mDialog.setCanceledOnTouchOutside(true);
		// Taps outside, the close square and button choices all dismiss the dialog, so each of
		// them leads here.
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				ExitView();
			}
		});

		Window window = mDialog.getWindow();
		// Pins the dialog to the bottom of the screen; lp.width below makes it span the full
		// width.
		window.setGravity(Gravity.BOTTOM);
		window.setBackgroundDrawable(new ColorDrawable(mBackColor));

		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = GetWidth();
		lp.height = GetHeight();
		lp.alpha = 1.0f;
		window.setAttributes(lp);
		mDialog.show();
	}

	public void CloseDialog() {
		// mDialog is null until ShowDialog runs, so calling this earlier does nothing.
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	/**
	 * Gets the newly chosen type. Only a button click with a non-null TypeInfo calls it, so
	 * closing through the icon or a tap outside leaves it uncalled.
	 */
	public interface OnDialogCloseListener {
		public void OnDialogClose(int type);
	}

	public void SetOnDialogCloseListener(
			OnDialogCloseListener onDialogCloseListener) {
		mOnDialogCloseListener = onDialogCloseListener;
	}

	/**
	 * Pairs a type value with its button label. It is a non-static inner class, so each instance
	 * holds a reference to the enclosing view.
	 */
	public class TypeInfo {
		public String mszName = "";
		public int mType = 0;

		public TypeInfo(int nType, String szName) {
			mszName = szName;
			mType = nType;
		}
	}
}
