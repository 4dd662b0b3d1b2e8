/*
 * Recolours the status bar of an activity window, or makes it translucent, optionally mirroring
 * the colour into a DrawerLayout and padding a view below the bar. Every public path goes through
 * setStatusBarColor, which refuses a null activity and systems before API 21. Its boolean result
 * gates the DrawerLayout and offset steps, so those steps only run when the window was actually
 * changed.
 */
package com.syvitix.tdxUtil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colouring through the window (API 21 and up; older systems are left alone). alpha is
 * 0..255: for a colour it is how much black is laid over it, for the translucent modes the opacity of
 * the black bar.
 */
public class StatusBarUtil {

	public static int getStatusBarHeight(Context context) {
		// Looks up the platform's own dimension by name. When it is not found the height is 0, and
		// no offset padding is added.
		int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
	}

	public static void setColorForDrawerLayout(Activity activity, DrawerLayout drawerLayout, int color, int alpha) {
		// Darkening factor: alpha 0 keeps the colour and 255 gives black. For example, red 200
		// with alpha 51 gives f = 0.8 and red 160.
		float f = 1 - alpha / 255f;
		// The result is always opaque; the input colour's own alpha is dropped.
		int nColor = Color.argb(255, (int) (Color.red(color) * f), (int) (Color.green(color) * f), (int) (Color.blue(color) * f));
		if (setStatusBarColor(activity, nColor) && drawerLayout != null) {
			drawerLayout.setStatusBarBackgroundColor(nColor);
		}
	}

	public static void setTranslucentForDrawerLayout(Activity activity, DrawerLayout drawerLayout, int alpha) {
		if (setTranslucent(activity, alpha) && drawerLayout != null) {
			drawerLayout.setStatusBarBackgroundColor(Color.TRANSPARENT);
		}
	}

	/** Translucent bar over the content; needOffsetView is pushed down below the bar once. */
	public static void setTranslucentForScrollView(Activity activity, int alpha, View needOffsetView) {
		if (!setTranslucent(activity, alpha) || needOffsetView == null) {
			return;
		}
		int nHeight = getStatusBarHeight(activity);
		// Padding is only ever raised. A second call therefore does not add the height twice, and
		// a larger existing top padding is kept.
		if (needOffsetView.getPaddingTop() < nHeight) {
			needOffsetView.setPadding(needOffsetView.getPaddingLeft(), nHeight, needOffsetView.getPaddingRight(), needOffsetView.getPaddingBottom());
		}
	}

	/** Takes away the coloured bar: the status bar becomes fully transparent. */
	public static void hideFakeStatusBarView(Activity activity) {
		setStatusBarColor(activity, Color.TRANSPARENT);
	}

	private static boolean setTranslucent(Activity activity, int alpha) {
		if (!setStatusBarColor(activity, Color.argb(alpha, 0, 0, 0))) {
			return false;
		}
		View decor = activity.getWindow().getDecorView();
		// Lets content lay out behind the bar while keeping the flags already set on the decor
		// view.
		decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		return true;
	}

	private static boolean setStatusBarColor(Activity activity, int color) {
		if (activity == null || Build.VERSION.SDK_INT < 21) {
			return false;
		}
		Window window = activity.getWindow();
		// setStatusBarColor only takes effect when the translucent-status flag is cleared and the
		// window draws system bar backgrounds, so both flags are set first.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(color);
		return true;
	}
}
