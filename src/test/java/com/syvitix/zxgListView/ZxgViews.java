/*
 * Reads list rows as text for assertions. Line joins the visible texts under a view. Stocks and
 * Rows build each row from the list's adapter and pass it to Line, while ZxgList finds the
 * self-selected list inside a screen. Rows are built by getView with no recycled view, so reading
 * them does not depend on what the ListView has laid out or scrolled to.
 */
package com.syvitix.zxgListView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syvitix.Views;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControlV2.tdxZdyHVScrollView;

import java.util.ArrayList;
import java.util.List;

/** Reads the self-selected screens' rows as the user sees them. */
final class ZxgViews {

	/**
	 * Only static helpers; the class is never instantiated.
	 */
	private ZxgViews() {
	}

	/** The texts of a view's text views and drawn texts on one line, joined by spaces (gone and empty ones left out). */
	static String Line(View v) {
		List<String> texts = new ArrayList<String>();
		for (View t : Views.FindAll(v, View.class, false)) {
			// TextView is tried first. tdxZdyTextView is read through its own getText, which
			// already returns a String. Other views give null and are skipped.
			String text = t instanceof TextView ? ((TextView) t).getText().toString() : t instanceof tdxZdyTextView ? ((tdxZdyTextView) t).getText() : null;
			// Only the view's own visibility is checked, so a text under a GONE parent is still
			// read.
			if (t.getVisibility() != View.GONE && text != null && !text.isEmpty()) {
				texts.add(text);
			}
		}
		// For texts "A" and "600000" this gives "A 600000"; a row with no texts gives "".
		return String.join(" ", texts);
	}

	/** The first n rows of the new list as their fixed first column shows them (name and code; other rows whole). */
	static List<String> Stocks(ListView list, int n) {
		List<String> rows = new ArrayList<String>();
		// Stops at the adapter's count, so a list shorter than n gives fewer than n rows.
		for (int i = 0; i < n && i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// A HorizontalScrollLayout row is read only through its first child, taken to be the
			// fixed column, so scrolled columns are left out.
			rows.add(Line(row instanceof tdxZdyHVScrollView.HorizontalScrollLayout ? ((ViewGroup) row).getChildAt(0) : row));
		}
		return rows;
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

	/** The self-selected list under root (in the list screen's own layout). */
	static ListView ZxgList(View root) {
		// The list is looked for only inside the ZxgLinearLayout, so another ListView elsewhere on
		// the screen is not picked up.
		return Views.Find(Views.Find(root, mobileZsZxgV2.ZxgLinearLayout.class), tdxZdyHVScrollView.CustomListView.class);
	}
}
