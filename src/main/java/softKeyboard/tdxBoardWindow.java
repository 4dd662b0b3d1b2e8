/*
 * PopupWindow for the soft keyboard that is always touchable and can extend past the screen edges,
 * because clipping to the screen is turned off.
 */
package softKeyboard;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The popup window that carries the soft keyboard. Taps outside it go to the page beneath, so the
 * fields there stay usable while the keyboard is up.
 */
public class tdxBoardWindow extends PopupWindow
{
	public tdxBoardWindow(View contentView, int width, int height, boolean focusable)
	{
		super(contentView, width, height, focusable);
		setTouchable(true);
		setClippingEnabled(false);
	}
}
