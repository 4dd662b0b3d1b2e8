/*
 * Tests the watch-list settings screen opened from the top bar. In 列表字段, a column is hidden with
 * its check box and another is moved by dragging its handle. In 指数显示, an index is dragged from the
 * choices grid onto a filled slot or an empty one. After going back, the index strip, the list's
 * column header and a row must follow the new settings. Drag moves a finger between two views'
 * centres, and DragRow slides a row along a sortable list while stepping the clock so the drop
 * animation finishes. The second test seeds the stored indexes under ZXGZSINFO before the screen
 * opens.
 */
package com.syvitix.zxgListView;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.mobeta.android.dslv.DragSortListView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.Views;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.javaControlV2.tdxHorizontalScrollView;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSystemClock;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Start;
import static com.syvitix.Views.Find;
import static com.syvitix.Views.FindText;
import static com.syvitix.zxgListView.ZxgViews.Line;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ZxgSettingTest {

	private static float[] Center(View v) {
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		// The centre is given in screen coordinates, because the events go to the root view, which
		// routes them by position.
		return new float[] { at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f };
	}

	/** A finger pressing on one view and lifted over another. */
	private static void Drag(View from, View to) {
		float[] a = Center(from);
		float[] b = Center(to);
		View screen = from.getRootView();
		long t = SystemClock.uptimeMillis();
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, a[0], a[1], 0));
		// up first, then across (a sideways start would turn the pages)
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, a[0], b[1], 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, b[0], b[1], 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, b[0], b[1], 0));
		Idle();
	}

	/** A finger on a row's drag handle moved down by some rows and lifted; the drop's animation let run on a moving clock. */
	private static void DragRow(DragSortListView dslv, int row, int rows) {
		// The finger goes down on the row's view with id 0x10.
		float[] a = Center(dslv.getChildAt(row).findViewById(0x10));
		// rows + 0.5 row heights puts the finger halfway into the target row. For example, rows =
		// 2 with 100-pixel rows gives 250 pixels.
		float dy = dslv.getChildAt(row).getHeight() * (rows + 0.5f);
		View screen = dslv.getRootView();
		long t = SystemClock.uptimeMillis();
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, a[0], a[1], 0));
		for (int i = 1; i <= 10; i++) {
			screen.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, a[0], a[1] + dy * i / 10, 0));
		}
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, a[0], a[1] + dy, 0));
		// the animation posts itself again at once until its time is up
		for (int i = 0; i < 50; i++) {
			// Fifty steps of 20 ms move the clock a full second, one task per step, so each
			// reposted frame sees time pass until the animation ends.
			ShadowSystemClock.advanceBy(Duration.ofMillis(20));
			Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
		}
		Idle();
	}

	@Test
	public void settingsChangeTheListColumnsAndIndexes() {
		Start();
		tdxAppFuncs.getInstance().AddZxg("600000", 1);
		Idle();
		// the top bar's first image button, beside 编辑
		Views.FindAll(tdxAppFuncs.getInstance().GetViewManage().GetTopBar().GetShowView(), tdxImageButton.class, true).get(0).performClick();
		Idle();
		assertEquals(UIViewDef.UIVIEW_VIEW_ZXGZSSETTING, CurView().GetViewID());
		// 列表字段 lists the columns the list shows; 成交量 hidden, 昨收 dragged below 现价
		DragSortListView fields = Find(CurView().GetShowView(), DragSortListView.class);
		assertEquals(Arrays.asList("昨收", "涨幅", "现价", "成交量", "涨跌", "总市值", "市盈率", "换手率", "涨速", "量比"), ZxgViews.Rows(fields, 10));
		// Row 3 is 成交量. Unticking it hides the column but keeps its row, as the next check shows.
		Find(fields.getChildAt(3), CheckBox.class).performClick();
		DragRow(fields, 0, 2);
		// 昨收 moved from row 0 down two rows, so it now sits after 现价.
		assertEquals(Arrays.asList("涨幅", "现价", "昨收", "成交量"), ZxgViews.Rows(fields, 4));
		FindText(CurView().GetShowView(), "指数显示").performClick();
		Idle();
		// a frame drawn: the pages' scroll to the tab ends there, as on a screen
		View screen = CurView().GetShowView().getRootView();
		Views.Drawn(screen);
		Idle();
		// an index's change and rise show whole in its slot
		assertEquals(0, FindText(CurView().GetShowView(), "21.33 0.65%").getLayout().getEllipsisCount(0));
		// 沪深300 dragged from the choices onto the first index slot
		GridView choices = Find(CurView().GetShowView(), GridView.class);
		View slot = FindText(CurView().GetShowView(), "上证指数");
		// The slot's parent, not its text, is the drop target.
		Drag(FindText(choices, "沪深300"), (View) slot.getParent());
		// back, as the app's back button sends it
		tdxAppFuncs.getInstance().GetHandler().sendEmptyMessage(1342177300);
		Idle();
		assertEquals(UIViewDef.UIVIEW_VIEW_ZXGSCSCROLL, CurView().GetViewID());
		// the index strip shows each index's change and rise
		ViewGroup zxg = Find(CurView().GetShowView(), mobileZsZxgV2.ZxgLinearLayout.class);
		// 沪深300 replaced 上证指数 in the first slot; the other two slots are unchanged.
		assertEquals("沪深300 3925.50 25.50 0.65% 深证成指 10466.78 -33.52 -0.32% 创业板指 2171.02 20.42 0.95%",
				Line(zxg.getChildAt(0)));
		// the list's columns follow the fields, and its rows
		ListView list = ZxgViews.ZxgList(zxg);
		// The header follows the field order but leaves out the hidden 成交量.
		assertEquals("涨幅 现价 昨收 涨跌 总市值 市盈率 换手率 涨速 量比",
				Line(Find(((ViewGroup) list.getParent()).getChildAt(0), tdxHorizontalScrollView.class)));
		// Values follow the columns: 涨幅 0.98%, 现价 8.23, 昨收 8.15, then 涨跌 0.08 (8.23 − 8.15, which
		// is 0.98% of 8.15). Fields without data show --.
		assertEquals("浦发银行 600000 0.98% 8.23 8.15 0.08 -- -- -- -- --", ZxgViews.Rows(list, 1).get(0));
	}

	@Test
	public void anIndexDroppedOnAnEmptySlotFillsIt() {
		Start();
		// two indexes stored, so the third slot is empty
		new tdxSharedReferences(tdxAppFuncs.getInstance().getMainActivity()).putValue("ZXGZSINFO", "[[\"上证指数\",1,\"999999\"],[\"深证成指\",0,\"399001\"]]");
		Views.FindAll(tdxAppFuncs.getInstance().GetViewManage().GetTopBar().GetShowView(), tdxImageButton.class, true).get(0).performClick();
		Idle();
		FindText(CurView().GetShowView(), "指数显示").performClick();
		Idle();
		Views.Drawn(CurView().GetShowView().getRootView());
		Idle();
		// 沪深300 dragged from the choices onto the empty third slot
		ViewGroup slots = (ViewGroup) FindText(CurView().GetShowView(), "上证指数").getParent().getParent();
		Drag(FindText(Find(CurView().GetShowView(), GridView.class), "沪深300"), slots.getChildAt(2));
		// The empty slot is now filled with the dropped index.
		assertNotNull(FindText(slots.getChildAt(2), "沪深300"));
	}
}
