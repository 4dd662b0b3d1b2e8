/*
 * Helpers the UI tests use to find, read and act on views as a user sees them. FindAll is the
 * single tree walk: Find, FindText and Texts all filter its depth-first list. The shownOnly flag
 * cuts off every hidden subtree. Tap and Click act on a found view, and Click lets the app run
 * afterwards. Toast, ShownDialog and DialogText read the Robolectric shadows of the latest toast
 * and dialog.
 */
package com.syvitix;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Finds views in a window the way a user sees them (by class or shown text), reads them and acts on them. */
public final class Views {

	private Views() {
	}

	/** The first view of the class under v (depth first), or null. */
	public static <T extends View> T Find(View v, Class<T> c) {
		// The whole subtree is walked even though only the first match is used.
		List<T> all = FindAll(v, c, false);
		return all.isEmpty() ? null : all.get(0);
	}

	/** The views of the class under v, depth first; shownOnly leaves out a view not visible and all under it. */
	public static <T extends View> List<T> FindAll(View v, Class<T> c, boolean shownOnly) {
		List<T> out = new ArrayList<>();
		// Both INVISIBLE and GONE end the walk here, so nothing under a hidden parent is returned,
		// even when the child itself is visible.
		if (shownOnly && v.getVisibility() != View.VISIBLE) {
			return out;
		}
		// Each parent is added before its children, so the list is in pre-order, the order of the
		// layout.
		if (c.isInstance(v)) {
			out.add(c.cast(v));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(FindAll(((ViewGroup) v).getChildAt(i), c, shownOnly));
			}
		}
		return out;
	}

	/** The first visible text view under v showing exactly this text, or null. */
	public static TextView FindText(View v, String text) {
		for (TextView t : FindAll(v, TextView.class, true)) {
			// contentEquals compares any CharSequence, including styled text, against the exact
			// characters. There is no trimming and no case folding.
			if (text.contentEquals(t.getText())) {
				return t;
			}
		}
		return null;
	}

	/** The texts of the text views under v, each ended by a line break; shownOnly leaves out what is not visible. */
	public static String Texts(View v, boolean shownOnly) {
		// Each text is followed by "\n", so contains("a\nb") checks that the two texts are on two
		// views that come one after the other.
		return FindAll(v, TextView.class, shownOnly).stream().map(t -> t.getText() + "\n").collect(Collectors.joining());
	}

	/** The view drawn into a bitmap of its size. */
	public static Bitmap Drawn(View v) {
		// A view that is not laid out has width or height 0, and Bitmap.createBitmap refuses that
		// size.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}

	/** A finger's tap on the view: down, then up at the same place. */
	public static void Tap(View v) {
		long t = SystemClock.uptimeMillis();
		// The point (1, 1) is in the view's own coordinates. The up event comes 50 ms after the
		// down event, at the same place.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/** Clicks what shows text on the current screen (the tap goes to it or the container that takes it), then lets the app run. */
	public static void Click(String text) {
		Click(TdxAppStarter.CurView().GetShowView(), text);
	}

	/** Clicks what shows text under root (as Click). */
	public static void Click(View root, String text) {
		View v = FindText(root, text);
		if (v == null) {
			throw new AssertionError("nothing shows " + text);
		}
		// The climb stops at the first view that has a listener, or at the root, whose parent is
		// not a View.
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
			// A list row has no listener of its own. The list's item click is fired with the row's
			// position and id, and that ends the click.
			if (v.getParent() instanceof AdapterView) {
				// a row of a list: the list takes the tap
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int pos = list.getPositionForView(v);
				list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
				TdxAppStarter.Idle();
				return;
			}
			v = (View) v.getParent();
		}
		v.performClick();
		TdxAppStarter.Idle();
	}

	/** The text of the last toast shown (a plain one, or the text view a toast of its own shows), or "". */
	public static String Toast() {
		android.widget.Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return "";
		}
		if (toast.getView() != null) {
			TextView t = Find(toast.getView(), TextView.class);
			return t == null ? "" : t.getText().toString();
		}
		// A toast with no custom view gives its plain text, and null text is read as "".
		return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast();
	}

	/** The dialog shown last, or null when none is showing. */
	public static View ShownDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// The decor view holds the whole dialog, title and buttons included, so the searches run
		// over all of it.
		return d != null && d.isShowing() ? d.getWindow().getDecorView() : null;
	}

	/** The visible texts of the dialog on show (as Texts), "" when none. */
	public static String DialogText() {
		return ShownDialog() == null ? "" : Texts(ShownDialog(), true);
	}
}
