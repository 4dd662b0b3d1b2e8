/*
 * Holds an edit field and a square clear icon in a RelativeLayout that callers show through
 * GetShowView: the edit fills the layout and the icon sits at its right, centred vertically. The
 * edit is a tdxEditTextV2 or a plain EditText, and setters for tdx-specific features act only when
 * the edit has the matching type, so on a plain EditText they do nothing or fall back to plain
 * EditText calls. The icon shows only when setHasDelImg(true) was called and the text is not
 * empty.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.TransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;

/**
 * An edit field with an optional clear icon, built on tdxEditTextV2 (or a plain EditText when
 * bTdx is false); used by the Weex edit component.
 */
public class V3tdxEditLabelBySysV2 extends View
{
	private RelativeLayout mLayout = null;
	private EditText mEdit = null;
	private ImageView mDelImg = null;
	private boolean mbHasDelImg = false;

	public V3tdxEditLabelBySysV2(Context context, boolean bTdx)
	{
		super(context);
		mEdit = bTdx ? new tdxEditTextV2(context) : new EditText(context);
		mEdit.setId(View.generateViewId());
		mEdit.setSingleLine(true);
		mEdit.setBackgroundDrawable(null);
		mEdit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mDelImg = new ImageView(context);
		mDelImg.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_clear"));
		// Hidden until the text watcher shows it.
		mDelImg.setVisibility(GONE);
		mDelImg.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Clearing the text fires afterTextChanged, which hides the icon again.
				mEdit.setText("");
				if (mEdit instanceof tdxEditTextV2)
					((tdxEditTextV2) mEdit).SendCleanMsg();
			}
		});
		mEdit.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// The flag is read only here, so setHasDelImg changes the icon from the next text
				// change on.
				mDelImg.setVisibility(mbHasDelImg && !TextUtils.isEmpty(s) ? VISIBLE : GONE);
			}
		});
		mLayout = new RelativeLayout(context);
		mLayout.addView(mEdit, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Both sides of the icon use the value GetValueByVRate gives for 25.
		int iDel = tdxAppFuncs.getInstance().GetValueByVRate(25);
		RelativeLayout.LayoutParams lpDel = new RelativeLayout.LayoutParams(iDel, iDel);
		lpDel.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lpDel.addRule(RelativeLayout.CENTER_VERTICAL);
		mLayout.addView(mDelImg, lpDel);
	}

	public View GetShowView()
	{
		return mLayout;
	}

	public EditText GetEditTextView()
	{
		return mEdit;
	}

	/**
	 * Ignored unless the edit is a tdxEditTextV2.
	 */
	public void SetTdxEditV2Listener(tdxEditTextV2.tdxEditTextV2Listener listener)
	{
		if (mEdit instanceof tdxEditTextV2)
			((tdxEditTextV2) mEdit).SetTdxEditV2Listener(listener);
	}

	public void setHasDelImg(boolean bHas)
	{
		mbHasDelImg = bHas;
	}

	public void setTransformationMethod(TransformationMethod method)
	{
		mEdit.setTransformationMethod(method);
	}

	public void SetEditHint(String szHint)
	{
		mEdit.setHint(szHint);
	}

	public void SetEditText(String szText)
	{
		mEdit.setText(szText);
	}

	/**
	 * SetTdxLen, SetEditReadOnly and SetProhibitEdit check for tdxEditText; for any other edit
	 * SetTdxLen and SetProhibitEdit do nothing.
	 */
	public void SetTdxLen(int nLen)
	{
		if (mEdit instanceof tdxEditText)
			((tdxEditText) mEdit).SetTdxLen(nLen);
	}

	/**
	 * Without a tdxEditText, read-only is done by disabling the edit.
	 */
	public void SetEditReadOnly(boolean bReadOnly)
	{
		if (mEdit instanceof tdxEditText)
			((tdxEditText) mEdit).SetReadOnly(bReadOnly);
		else
			mEdit.setEnabled(!bReadOnly);
	}

	/** true: 点击输入框弹出键盘 */
	public void SetProhibitEdit(boolean bKeyBoard)
	{
		if (mEdit instanceof tdxEditText)
			((tdxEditText) mEdit).SetKeyBoardVisibilit(bKeyBoard);
	}
}
