package com.syvitix.yht;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.syvitix.TdxAppStarter;

import org.robolectric.shadows.ShadowToast;

/** Finds what a user sees on a screen and acts on it, as a user would. */
public final class Ui {

	private Ui() {
	}

	/** The first view under root that is a TextView showing text (or hinting it, for an edit box). */
	public static TextView Find(View root, String text) {
		if (root instanceof TextView) {
			TextView t = (TextView) root;
			if (t.getVisibility() == View.VISIBLE && (text.contentEquals(t.getText().toString().trim())
					|| (t instanceof EditText && t.getHint() != null && text.contentEquals(t.getHint().toString().trim())))) {
				return t;
			}
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				TextView t = Find(g.getChildAt(i), text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** Types text into the edit box hinted so on the current screen. */
	public static void Type(String hint, String text) {
		TextView edit = Find(TdxAppStarter.CurView().GetShowView(), hint);
		if (edit == null) {
			throw new AssertionError("no edit box hinted " + hint);
		}
		edit.setText(text);
	}

	/** Clicks what shows text on the current screen (the tap goes to it or the container that takes it), then lets the app run. */
	public static void Click(String text) {
		View v = Find(TdxAppStarter.CurView().GetShowView(), text);
		if (v == null) {
			throw new AssertionError("nothing shows " + text);
		}
		while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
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
			TextView t = FindAny(toast.getView());
			return t == null ? "" : t.getText().toString();
		}
		return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast();
	}

	/** The first view of a kind beside the label shown (in the label's row). */
	public static <T extends View> T Beside(String label, Class<T> kind) {
		TextView l = Find(TdxAppStarter.CurView().GetShowView(), label);
		if (l == null) {
			throw new AssertionError("nothing shows " + label);
		}
		T v = First((View) l.getParent(), kind);
		if (v == null) {
			throw new AssertionError("nothing beside " + label);
		}
		return v;
	}

	/** The first view of a kind under root. */
	public static <T extends View> T First(View root, Class<T> kind) {
		if (kind.isInstance(root)) {
			return kind.cast(root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T v = First(((ViewGroup) root).getChildAt(i), kind);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	/** Whether the dialog shown last shows text. */
	public static boolean DialogShows(String text) {
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() && Find(d.getWindow().getDecorView(), text) != null;
	}

	private static TextView FindAny(View root) {
		if (root instanceof TextView) {
			return (TextView) root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			TextView t = FindAny(((ViewGroup) root).getChildAt(i));
			if (t != null) {
				return t;
			}
		}
		return null;
	}
}
