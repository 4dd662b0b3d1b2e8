/*
 * Base edit field whose keyboard callbacks all go into OnEditNotify. That method does nothing
 * here, so these events reach no one until a subclass overrides it.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.widget.EditText;

/**
 * Base of the app's edit fields that the soft keyboard types into: the keyboard's enter, clear and
 * position keys reach the field's owner through OnEditNotify.
 */
public class tdxEditTextBase extends EditText
{
	public tdxEditTextBase(Context context)
	{
		super(context);
	}

	/** Hands an edit event (message id, text) to whoever listens to this field. */
	protected void OnEditNotify(int nMsg, String szMsg)
	{
	}

	/** 键盘确定键 */
	public void InputEnter()
	{
		OnEditNotify(1342177409, getText().toString());
	}

	/** 清空输入 */
	public void SendCleanMsg()
	{
		// Only reports an empty string; the field's text is not changed here.
		OnEditNotify(1342177310, "");
	}

	/** 全仓/半仓等功能键及键盘给出的值 */
	public void SendWarehouseInput(int nMsg, String szValue)
	{
		OnEditNotify(nMsg, szValue);
	}
}
