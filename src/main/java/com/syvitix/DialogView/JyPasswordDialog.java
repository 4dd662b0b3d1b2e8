/*
 * Builds its whole layout in code: a title, one password field and a row of two equal-width
 * buttons. Colours come from the message box colour set, and the Chinese texts pass through
 * ConvertJT2FT. setParam fills in the title, hint and input type from JSON, stores the listener
 * and shows the dialog. A button press then goes through OnClickButton, which decides when the
 * dialog closes.
 */
package com.syvitix.DialogView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Trade password prompt opened by the web call tdxOpenPwdDialog; reports button 0 (confirm) or 1
 * (cancel) with the typed password.
 */
public class JyPasswordDialog extends Dialog {
	private TextView mTitleTxt;
	private EditText mPwdEdit;
	private OnClickButtonListener mOnClickButtonListener = null;

	public interface OnClickButtonListener {
		void click(int index, String password);
	}

	public JyPasswordDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		int nBackColor = tdxColorSetV2.getInstance().GetMsgBoxColor("BackColor");
		int nTxtColor = tdxColorSetV2.getInstance().GetMsgBoxColor("TxtColor");
		int nPadding = tdxAppFuncs.getInstance().GetValueByVRate(15);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(nBackColor);
		layout.setPadding(nPadding, nPadding, nPadding, nPadding);

		mTitleTxt = new TextView(context);
		mTitleTxt.setGravity(Gravity.CENTER);
		mTitleTxt.setTextColor(tdxColorSetV2.getInstance().GetMsgBoxColor("TxtTitleColor"));
		mTitleTxt.setText(tdxAppFuncs.getInstance().ConvertJT2FT("请输入交易密码"));
		layout.addView(mTitleTxt);

		mPwdEdit = new EditText(context);
		mPwdEdit.setTextColor(nTxtColor);
		mPwdEdit.setHintTextColor(tdxColorSetV2.getInstance().GetMsgBoxColor("TxtNoteColor"));
		layout.addView(mPwdEdit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetCtrlHeight()));
		// Starts as a numeric password field; setParam may switch it to text.
		setInputType(0);

		LinearLayout btnLayout = new LinearLayout(context);
		btnLayout.setOrientation(LinearLayout.HORIZONTAL);
		String[] szBtn = {"确定", "取消"};
		for (int i = 0; i < szBtn.length; i++) {
			// A final copy of the loop counter, so each click listener keeps its own button index:
			// 0 for the first button, 1 for the second.
			final int index = i;
			TextView btn = new TextView(context);
			btn.setGravity(Gravity.CENTER);
			btn.setTextColor(i == 0 ? tdxColorSetV2.getInstance().GetMsgBoxColor("TxtOKColor") : nTxtColor);
			btn.setText(tdxAppFuncs.getInstance().ConvertJT2FT(szBtn[i]));
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OnClickButton(index);
				}
			});
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, tdxAppFuncs.getInstance().GetCtrlHeight());
			// Zero width with weight 1 splits the row equally between the two buttons.
			lp.weight = 1;
			btnLayout.addView(btn, lp);
		}
		layout.addView(btnLayout);

		setContentView(layout);
		// A transparent window background, so only the layout's own colour shows.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
	}

	private void OnClickButton(int index) {
		// Read before any dismiss, so the listener gets exactly what was typed.
		String szPwd = mPwdEdit.getText().toString();
		// confirm keeps the dialog open, the listener decides (e.g. empty password)
		if (index != 0)
			dismiss();
		if (mOnClickButtonListener != null)
			mOnClickButtonListener.click(index, szPwd);
		// A non-empty password closes the dialog after the listener returns; an empty one leaves
		// it open for another try.
		if (index == 0 && szPwd.length() > 0)
			dismiss();
	}

	/**
	 * Params naming a "title" open the dialog at once with that title, optional "hint" and
	 * "inputtype"; returns false (nothing shown) for other params.
	 */
	public boolean setParam(String szParams, OnClickButtonListener listener) {
		// Nothing is changed until the title check passes, so a rejected call keeps the previous
		// title, hint and listener.
		if (szParams == null || szParams.isEmpty())
			return false;
		JSONObject json;
		try {
			json = new JSONObject(szParams);
		} catch (JSONException e) {
			return false;
		}
		if (!json.has("title"))
			return false;
		mTitleTxt.setText(tdxAppFuncs.getInstance().ConvertJT2FT(json.optString("title")));
		// A missing hint clears any earlier hint, and a missing inputtype falls back to 0, which
		// is numeric.
		mPwdEdit.setHint(tdxAppFuncs.getInstance().ConvertJT2FT(json.optString("hint", "")));
		setInputType(json.optInt("inputtype", 0));
		// Replaces any earlier listener; setOnClickButtonListener does the same without showing
		// the dialog.
		mOnClickButtonListener = listener;
		show();
		return true;
	}

	/**
	 * 0: numeric password, otherwise text password.
	 */
	public void setInputType(int nType) {
		if (nType == 0)
			mPwdEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		else
			mPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}

	public void setOnClickButtonListener(OnClickButtonListener listener) {
		mOnClickButtonListener = listener;
	}
}
