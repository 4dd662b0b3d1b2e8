/*
 * The constructor builds a hidden, full-width view as tall as the status bar and attaches it to
 * the top of the window's decor view. The two setters then only show, hide or recolour that view.
 */
package com.syvitix.AndroidCore;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Status bar colouring for Android 4.4: makes the status bar translucent and lays a coloured view
 * of its height over the top of the window.
 */
public class SystemBarTintManager {
	private View mStatusBarTintView;

	public SystemBarTintManager(Activity activity) {
		Window win = activity.getWindow();
		win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		int nHeight = 0;
		// Looks up the status bar height by name in the platform resources. If that dimen is
		// missing, the height stays 0 and the tint view shows nothing even when enabled.
		int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resId > 0)
			nHeight = activity.getResources().getDimensionPixelSize(resId);
		mStatusBarTintView = new View(activity);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nHeight);
		lp.gravity = Gravity.TOP;
		mStatusBarTintView.setLayoutParams(lp);
		mStatusBarTintView.setVisibility(View.GONE);
		((ViewGroup) win.getDecorView()).addView(mStatusBarTintView);
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setStatusBarTintColor(int color) {
		mStatusBarTintView.setBackgroundColor(color);
	}
}
