/*
 * Tests the K-line settings screens that are opened from the stock detail's top-bar menu. Enter
 * opens a screen by its menu item and checks its view id. It fills the EditTexts in layout order
 * and leaves the screen, and the test then reads the stored values from tdxProcessHq. The cases
 * cover a value that is capped, values stored with an offset, a value out of range that is
 * refused, and a custom period. The custom period must show up as a label after the detail is
 * opened anew.
 */
package com.syvitix.ViewV2;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.View.mobileFxt;
import com.syvitix.View.mobileHqscZone;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Start;
import static com.syvitix.Views.Find;
import static com.syvitix.Views.FindAll;
import static com.syvitix.Views.FindText;
import static com.syvitix.Views.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J7: the K-line settings screens, reached from the stock detail's menu, store what the user enters when he leaves them. */
@RunWith(RobolectricTestRunner.class)
public class UISetFxtViewV2Test {

	/**
	 * Opens the screen from the stock detail's top-bar menu (GGMore), types into its fields in
	 * order, and leaves it as the top bar's back button does.
	 */
	static void Enter(String item, int viewId, String... values) {
		// The menu is opened through the top bar's view tagged GGMore, not through the detail's
		// own view.
		tdxAppFuncs.getInstance().GetViewManage().GetTopBar().GetShowView().findViewWithTag("GGMore").performClick();
		// The menu's rows are in the latest popup window. This class's Click climbs from the text
		// to the row that has a listener.
		Click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item);
		assertEquals(viewId, CurView().GetViewID());
		// shownOnly is false, so hidden fields also take a place in the order. values fill the
		// fields from the first one, and any fields left over are not touched.
		List<EditText> edits = FindAll(CurView().GetShowView(), EditText.class, false);
		for (int i = 0; i < values.length; i++) {
			edits.get(i).setText(values[i]);
		}
		// Sending this message and letting the app run must bring back the stock detail, as the
		// assert below requires. That leaving is what stores the values.
		tdxAppFuncs.getInstance().GetHandler().sendEmptyMessage(1342177300);
		Idle();
		assertEquals(UIViewDef.UIVIEW_VIEW_HQSCROLL, CurView().GetViewID());
	}

	/** Clicks the row of a menu that shows the text. */
	static void Click(View menu, String text) {
		View row = FindText(menu, text);
		// Some ancestor of the text must have a click listener, because the loop has no other way
		// to stop.
		while (!row.hasOnClickListeners()) {
			row = (View) row.getParent();
		}
		row.performClick();
		Idle();
	}

	@Test
	public void settingsAreStoredOnLeaving() {
		Start();
		// the detail of the first index of the 行情 tab
		tdxAppFuncs.getInstance().GetViewManage().GetBottomBar().OnClickBtn("HQ");
		Idle();
		Tap(Find(CurView().GetShowView(), mobileHqscZone.class));
		Idle();
		// FXTQK: the number of K-line gaps shown, at most 50.
		Enter("K线缺口", 792985600, "7");
		assertEquals(7, tdxProcessHq.getInstance().GetFxtQkNum());
		Enter("K线缺口", 792985600, "99");
		assertEquals(50, tdxProcessHq.getInstance().GetFxtQkNum());

		// FTSZ: sub-chart counts of the K-line, time-sharing and 5-day charts, 1..5 each (stored plus one).
		Enter("副图个数", 794492928, "4", "2", "1");
		assertEquals(5, tdxProcessHq.getInstance().GetFxtCkNum());
		assertEquals(3, tdxProcessHq.getInstance().GetZstCkNum());
		assertEquals(2, tdxProcessHq.getInstance().GetDrZstCkNum());
		// a count out of range is refused and the stored one stays
		Enter("副图个数", 794492928, "6", "0", "1");
		assertEquals(5, tdxProcessHq.getInstance().GetFxtCkNum());
		assertEquals(3, tdxProcessHq.getInstance().GetZstCkNum());
		// FXTZQ: the custom K-line periods; the detail opened anew offers 15分 under its chart
		// labels' 更多, and picking it shows that period in the K-line area.
		Enter("自定义周期", 792854528, "15");
		// Period 15 is named "15分" in slot 0.
		assertEquals("15分", tdxProcessHq.getInstance().GetFxtZdyZqName(0));
		// The detail is left and then opened again, because only a detail built after the setting
		// offers the new period.
		tdxAppFuncs.getInstance().GetHandler().sendEmptyMessage(1342177300);
		Idle();
		Tap(Find(CurView().GetShowView(), mobileHqscZone.class));
		Idle();
		View shown = CurView().GetShowView();
		// The label is found by prefix, because a pop-menu label adds its mark after the text.
		Label(shown, "更多").performClick();
		Idle();
		Click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "15分");
		// The picked period now names the label that opened the menu.
		assertNotNull(Label(shown, "15分"));
		assertFalse(FindAll(shown, mobileFxt.class, true).isEmpty());
	}

	/** The chart label that shows the text (a pop-menu label adds its mark after it). */
	static TextView Label(View shown, String text) {
		// Only visible text views are searched, in depth-first order. The first one whose text
		// starts with the given text wins, so "15" would also match "15分".
		for (TextView t : FindAll(shown, TextView.class, true)) {
			if (t.getText().toString().startsWith(text)) {
				return t;
			}
		}
		return null;
	}
}
