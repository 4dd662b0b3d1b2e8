/*
 * Base for swipe-menu list adapters: subclasses build rows in getItemView, and getView only casts
 * the recycled view. Every recycled row the list hands back must therefore be an ItemMenuView.
 */
package com.syvitix.javaList;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of a MenuListView: rows are ItemMenuViews made by getItemView.
 */
public abstract class ItemMenuAdapter extends BaseAdapter {

	public abstract ItemMenuView getItemView(int position, ItemMenuView convertView, ViewGroup parent);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView passes through the cast; a recycled view of another type throws
		// ClassCastException.
		return getItemView(position, (ItemMenuView) convertView, parent);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	/** Closes the row's menu and reports the delete. */
	public void deleteItem(int position, ItemMenuView view) {
		if (view != null)
			view.hideMenu();
		// Reported even when view is null, for example for a row that is off screen. The row's
		// menu is closed before the override sees the position.
		onDeleteItem(position);
	}

	/**
	 * Empty here; an override gets the position after the menu has been hidden.
	 */
	public void onDeleteItem(int position) {
	}
}
