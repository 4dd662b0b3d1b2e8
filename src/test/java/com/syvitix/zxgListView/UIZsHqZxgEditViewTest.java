/*
 * Tests the watch-list editor end to end: three stocks are seeded, the editor is opened from the
 * top bar, a row is moved by a simulated finger drag, deleting two stocks is confirmed and then
 * cancelled, and one stock is deleted directly. 完成 then returns to the first screen, and both the
 * stored group "zxg" and the list shown are checked. Drag sends real touch events to the root
 * view, so the list's own drag handling runs. The steps depend on each other, because the row
 * order after the drag decides which stocks the later clicks choose.
 */
package com.syvitix.zxgListView;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.mobeta.android.dslv.DragSortListView;
import com.syvitix.Control.CTRLButton;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Start;
import static com.syvitix.Views.Find;
import static com.syvitix.Views.FindText;
import static com.syvitix.zxgListView.ZxgViews.Rows;
import static com.syvitix.zxgListView.ZxgViews.Stocks;
import static com.syvitix.zxgListView.ZxgViews.ZxgList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class UIZsHqZxgEditViewTest {

	/** Drags a row by its handle down by the given number of rows, as a finger on the screen does. */
	private static void Drag(DragSortListView dslv, int row, int rows) {
		// The handle's id is looked up by its resource name at run time.
		View handle = dslv.getChildAt(row).findViewById(tdxResourceUtil.getId(dslv.getContext(), "drag_handle"));
		View screen = handle.getRootView();
		int[] at = new int[2];
		handle.getLocationOnScreen(at);
		// The touch starts at the handle's centre in screen coordinates, because the events go to
		// the root view, which routes them by position.
		float x = at[0] + handle.getWidth() / 2f;
		float y = at[1] + handle.getHeight() / 2f;
		// Moving by rows + 0.5 row heights puts the finger halfway into the row that many places
		// below. For example, rows = 1 with 100-pixel rows gives 150 pixels.
		float dy = dslv.getChildAt(row).getHeight() * (rows + 0.5f);
		long t = SystemClock.uptimeMillis();
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves 20 ms apart feed the list a gradual drag instead of one jump.
		for (int i = 1; i <= 10; i++) {
			screen.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
		}
		// Lifting at the final spot drops the row, and Idle then runs whatever work the drop
		// posted.
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y + dy, 0));
		Idle();
	}

	@Test
	public void editorReordersAndDeletesAndTheListShowsTheStoredList() {
		Start();
		// The second argument becomes the first field of each stored entry, as the stored JSON at
		// the end shows ([1,"600000",…]).
		tdxAppFuncs.getInstance().AddZxg("600000", 1);
		tdxAppFuncs.getInstance().AddZxg("000001", 0);
		tdxAppFuncs.getInstance().AddZxg("600519", 1);
		Idle();
		// the first screen's edit button opens the editor
		tdxAppFuncs.getInstance().GetViewManage().GetTopBar().GetShowView().findViewById(11).performClick();
		Idle();
		assertEquals(UIViewDef.UIVIEW_VIEW_ZSHQZXGEDIT, CurView().GetViewID());
		DragSortListView dslv = Find(CurView().GetShowView(), DragSortListView.class);
		// Rows are read as "name code", and they appear in the order the stocks were added.
		assertEquals(Arrays.asList("浦发银行 600000", "平安银行 000001", "贵州茅台 600519"), Rows(dslv, 3));

		// 浦发银行 dragged below 平安银行
		Drag(dslv, 0, 1);
		assertEquals(Arrays.asList("平安银行 000001", "浦发银行 600000", "贵州茅台 600519"), Rows(dslv, 3));
		// deleting two stocks asks first; 取消 keeps them
		dslv.getChildAt(0).findViewById(257).performClick();
		dslv.getChildAt(2).findViewById(257).performClick();
		FindText(CurView().GetShowView(), "删除(2)").performClick();
		Idle();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertNotNull(FindText(ask.getWindow().getDecorView(), "确定删除2只股票"));
		// its first button, 取消, tapped
		View cancel = Find(ask.getWindow().getDecorView(), CTRLButton.class);
		long t = SystemClock.uptimeMillis();
		cancel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		cancel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		Idle();
		assertFalse(ask.isShowing());
		// All three rows remain after the cancel.
		assertEquals(3, Rows(dslv, 3).size());
		// one stock is deleted at once
		dslv.getChildAt(2).findViewById(257).performClick();
		FindText(CurView().GetShowView(), "删除(1)").performClick();
		Idle();
		assertEquals(Arrays.asList("浦发银行 600000", "贵州茅台 600519"), Rows(dslv, 3));

		// 完成: back on the first screen, the list shows what was stored
		tdxAppFuncs.getInstance().GetViewManage().GetTopBar().GetShowView().findViewById(12).performClick();
		Idle();
		assertEquals(UIViewDef.UIVIEW_VIEW_ZXGSCSCROLL, CurView().GetViewID());
		// Each stored entry is [flag, code, name]. With 平安银行 deleted, the drag leaves no trace in
		// the stored order.
		assertEquals("[[1,\"600000\",\"浦发银行\"],[1,\"600519\",\"贵州茅台\"]]",
				tdxProcessHq.getInstance().GetAllZxgByGroupId("zxg").toString());
		assertEquals(Arrays.asList("浦发银行 600000", "贵州茅台 600519"), Stocks(ZxgList(CurView().GetShowView()), 2));
	}
}
