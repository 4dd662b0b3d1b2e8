/*
 * Adds nothing to tdxNumGuyKeyBoard: every key, size and behaviour comes from it, under its own
 * type name.
 */
package softKeyboard;

import android.content.Context;

import com.syvitix.AndroidCore.UIViewBase;

/**
 * The stock-code pad of the phone layout (keyboard type 1/8): digits with the index and code
 * prefix shortcut keys of tdxNumGuyKeyBoard.
 */
public class tdxPhoneGuyKeyBoard extends tdxNumGuyKeyBoard
{
	public tdxPhoneGuyKeyBoard(Context context, UIViewBase ownview)
	{
		super(context, ownview);
	}
}
