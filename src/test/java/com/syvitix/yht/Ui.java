/*
 * Test helpers shared by the account tests to drive screens as a user does. Type and Beside search
 * CurView()'s visible views. Tab and OpenMenu go through the bottom and top bars. Menu reuses
 * MainFrameTest's Frames and SideRow so the side menu can slide. Each lookup that finds nothing
 * throws an AssertionError naming what it looked for.
 */
package com.syvitix.yht;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxFWRootView;
import com.syvitix.TdxAppStarter;
import com.syvitix.Views;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.toolbar.MainFrameTest;

/** Fills the account screens as a user would: edit boxes by their hint, views beside a label. */
public final class Ui {

	private Ui() {
	}

	/** Types text into the edit box hinted so on the current screen (the screens' hints start with a blank). */
	public static void Type(String hint, String text) {
		for (EditText edit : Views.FindAll(TdxAppStarter.CurView().GetShowView(), EditText.class, true)) {
			// The hint is trimmed before it is compared, so a hint with a leading blank still
			// matches. Boxes without a hint are skipped, and only the first match gets the text.
			if (edit.getHint() != null && hint.contentEquals(edit.getHint().toString().trim())) {
				edit.setText(text);
				return;
			}
		}
		throw new AssertionError("no edit box hinted " + hint);
	}

	/** Taps a bottom tab (by its UIConfig item id), then lets the app run. */
	public static void Tab(String itemId) {
		// Tabs are found by the tag that holds their item id. Idle afterwards lets the new screen
		// open.
		tdxAppFuncs.getInstance().GetViewManage().GetBottomBar().GetShowView().findViewWithTag(itemId).performClick();
		TdxAppStarter.Idle();
	}

	/** Opens the side menu (the personal centre) by 我的's top-bar head button; gives the menu. */
	public static View OpenMenu() {
		Tab("userCenter");
		// The first image button in the top bar is tapped as the head button.
		Views.Find(tdxAppFuncs.getInstance().GetViewManage().GetTopBar().GetShowView(), tdxImageButton.class).performClick();
		MainFrameTest.Frames();
		// Frames has already let the drawer slide, so the returned menu view is the one on show.
		return tdxFWRootView.getInstance().GetSlidingMenu().getMenu();
	}

	/** Opens the side menu and taps its row showing text. */
	public static void Menu(String row) {
		OpenMenu();
		MainFrameTest.SideRow(row);
	}

	/** The first view of a kind beside the label shown (in the label's row). */
	public static <T extends View> T Beside(String label, Class<T> kind) {
		TextView l = Views.FindText(TdxAppStarter.CurView().GetShowView(), label);
		if (l == null) {
			throw new AssertionError("nothing shows " + label);
		}
		// Only the label's direct parent is searched, so the wanted view must sit in that same row
		// container.
		T v = Views.Find((View) l.getParent(), kind);
		if (v == null) {
			throw new AssertionError("nothing beside " + label);
		}
		return v;
	}
}
