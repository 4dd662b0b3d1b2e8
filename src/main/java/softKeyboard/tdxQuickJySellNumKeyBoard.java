/*
 * Reuses the buy pad as built, except that the done key is then relabelled 卖出 through
 * ConvertJT2FT; its id and click handling stay as they were.
 */
package softKeyboard;

import android.content.Context;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;

/**
 * Quick-trade pad for the sell side (keyboard type 3): the buy pad's keys with a sell enter key.
 */
public class tdxQuickJySellNumKeyBoard extends tdxQuickJyBuyNumKeyBoard
{
	public tdxQuickJySellNumKeyBoard(Context context, UIViewBase ownerView)
	{
		super(context, ownerView);
		btnDone.setText(tdxAppFuncs.getInstance().ConvertJT2FT("卖出"));
	}
}
