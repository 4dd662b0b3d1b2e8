package com.syvitix.tdxframework;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** Finds views in a window the way a user sees them: by class, tag or shown text. */
public final class Views {

	private Views() {
	}

	/** The first view of the class (depth first), or null. */
	public static <T extends View> T Find(View v, Class<T> c) {
		List<T> all = FindAll(v, c);
		return all.isEmpty() ? null : all.get(0);
	}

	public static <T extends View> List<T> FindAll(View v, Class<T> c) {
		List<T> out = new ArrayList<>();
		if (c.isInstance(v)) {
			out.add(c.cast(v));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(FindAll(((ViewGroup) v).getChildAt(i), c));
			}
		}
		return out;
	}

	/** The first text view showing exactly this text, or null. */
	public static TextView FindText(View v, String text) {
		for (TextView t : FindAll(v, TextView.class)) {
			if (t.getText().toString().trim().equals(text)) {
				return t;
			}
		}
		return null;
	}

	/** The texts shown under v, joined by blanks. */
	public static String Texts(View v) {
		StringBuilder s = new StringBuilder();
		for (TextView t : FindAll(v, TextView.class)) {
			s.append(t.getText()).append(' ');
		}
		return s.toString().trim();
	}

	/** A finger's tap on the view: down, then up at the same place. */
	public static void Tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/** The dialog shown last, or null when none is showing. */
	public static View ShownDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d.getWindow().getDecorView() : null;
	}
}
