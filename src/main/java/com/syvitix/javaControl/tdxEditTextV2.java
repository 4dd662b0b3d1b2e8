/*
 * With null owner and handler, only OnEditNotify calls reach the listener. Focus and input-mode
 * notifies, which go to the owner directly, are dropped.
 */
package com.syvitix.javaControl;

import android.content.Context;

/**
 * tdxEditText with no owner view: its events go to a tdxEditTextV2Listener instead (the Weex edit
 * component). Text changes are reported as type 100 with the new text.
 */
public class tdxEditTextV2 extends tdxEditText
{
	public interface tdxEditTextV2Listener
	{
		void SendNotify(int nType, int nTag, String strMsg, int nParam);
	}

	private tdxEditTextV2Listener mListener = null;

	public tdxEditTextV2(Context context)
	{
		super(context, null, null);
	}

	public void SetTdxEditV2Listener(tdxEditTextV2Listener listener)
	{
		mListener = listener;
	}

	@Override
	protected void OnEditNotify(int nMsg, String szMsg)
	{
		if (mListener != null)
			mListener.SendNotify(nMsg == 1342177419 ? 100 : nMsg, getId(), szMsg, 0);
	}
}
