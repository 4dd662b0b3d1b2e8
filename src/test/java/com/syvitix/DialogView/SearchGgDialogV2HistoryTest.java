package com.syvitix.DialogView;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.syvitix.AndroidCore.tdxAppFuncs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Start;
import static com.syvitix.Views.Click;
import static com.syvitix.Views.Find;
import static com.syvitix.Views.FindText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The search dialog's history (a class of its own: the app is started once per test class). */
@RunWith(RobolectricTestRunner.class)
public class SearchGgDialogV2HistoryTest {

	@Test
	public void theClearRowEmptiesTheHistory() {
		Start();
		tdxAppFuncs.getInstance().SetModuleActions("openpyxgdialog", "", null);
		Idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		SearchGgDialogV2Test.Type(dialog, "6000");
		// picking a found stock keeps it in the search history
		Click(dialog.getWindow().getDecorView(), "浦发银行");
		tdxAppFuncs.getInstance().SetModuleActions("openpyxgdialog", "", null);
		Idle();
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(SearchGgDialogV2Test.Type(dialog, "").toString().contains("600000"));

		// the clear row's click, and a drag on the list before it is laid out again
		ListView list = Find(dialog.getWindow().getDecorView(), ListView.class);
		((View) FindText(list, "点击清除历史查询记录").getParent()).performClick();
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 200, 0));
		Idle();
		assertFalse(SearchGgDialogV2Test.Type(dialog, "").toString().contains("600000"));
		assertNull(FindText(list, "点击清除历史查询记录"));
	}
}
