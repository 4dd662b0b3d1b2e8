package com.syvitix.zxgListView;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syvitix.Views;

import java.util.ArrayList;
import java.util.List;

/** Reads the self-selected screens' rows as the user sees them. */
final class ZxgViews {

	private ZxgViews() {
	}

	/** The texts of a view's text views on one line, joined by spaces (gone and empty ones left out). */
	static String Line(View v) {
		List<String> texts = new ArrayList<String>();
		for (TextView t : Views.FindAll(v, TextView.class, false)) {
			if (t.getVisibility() != View.GONE && t.length() > 0) {
				texts.add(t.getText().toString());
			}
		}
		return String.join(" ", texts);
	}

	/** The first n rows of a list as its adapter draws them. */
	static List<String> Rows(ListView list, int n) {
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < n && i < adapter.getCount(); i++) {
			rows.add(Line(adapter.getView(i, null, list)));
		}
		return rows;
	}

	/** The self-selected list under root (its parent is the list screen's own layout). */
	static ListView ZxgList(View root) {
		for (ListView list : Views.FindAll(root, ListView.class, false)) {
			if (list.getParent() instanceof mobileZsZxg.ZxgLinearLayout) {
				return list;
			}
		}
		return null;
	}
}
