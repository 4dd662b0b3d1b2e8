package com.syvitix.zxgListView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Finds the self-selected screens' views and reads their rows as the user sees them. */
final class ZxgViews {

	private ZxgViews() {
	}

	/** The first view of the class under root (depth first), or null. */
	static <T extends View> T Find(View root, Class<T> cls) {
		if (cls.isInstance(root)) {
			return cls.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = Find(((ViewGroup) root).getChildAt(i), cls);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The first text view under root showing the text, or null. */
	static TextView FindText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = FindText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The texts of a view's text views, joined by spaces (gone views left out). */
	static String Texts(View v) {
		StringBuilder sb = new StringBuilder();
		if (v instanceof TextView && v.getVisibility() != View.GONE) {
			sb.append(((TextView) v).getText());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				String t = Texts(((ViewGroup) v).getChildAt(i));
				if (!t.isEmpty()) {
					sb.append(sb.length() > 0 ? " " : "").append(t);
				}
			}
		}
		return sb.toString();
	}

	/** The first n rows of a list as its adapter draws them. */
	static List<String> Rows(ListView list, int n) {
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < n && i < adapter.getCount(); i++) {
			rows.add(Texts(adapter.getView(i, null, list)));
		}
		return rows;
	}

	/** The self-selected list under root (its parent is the list screen's own layout). */
	static ListView ZxgList(View root) {
		if (root instanceof ListView && root.getParent() instanceof mobileZsZxg.ZxgLinearLayout) {
			return (ListView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				ListView found = ZxgList(((ViewGroup) root).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
