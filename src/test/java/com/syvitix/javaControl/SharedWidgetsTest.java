package com.syvitix.javaControl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControlV2.tdxTextLabel;
import com.syvitix.javaControlV3.LoopViewPager;
import com.syvitix.javaControlV3.V3ZbLines;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Start;
import static com.syvitix.Views.Drawn;
import static com.syvitix.Views.Find;
import static com.syvitix.Views.FindText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The shared widgets react to taps in the other parts' screens: the first screen's pager, the market list's pull-down;
 * rows and previews no screen here shows are put on the window directly.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedWidgetsTest {

	@Test
	public void pagerFollowsTopBarTabsAndPullDownRefreshes() {
		Start();
		// The first screen's pager starts on the self-selected page; the top bar's tabs move it.
		LoopViewPager pager = Find(CurView().GetShowView(), LoopViewPager.class);
		assertEquals(0, pager.getCurrentItem());
		assertEquals(0, pager.getScrollX());
		View topBar = tdxAppFuncs.getInstance().GetViewManage().GetTopBar().GetShowView();
		FindText(topBar, "市场").performClick();
		Idle();
		assertEquals(1, pager.getCurrentItem());
		FindText(topBar, "自选").performClick();
		Idle();
		assertEquals(0, pager.getCurrentItem());

		// The market tab's list refreshes on a pull down and stops the spinner by itself.
		Clickable(FindText(tdxAppFuncs.getInstance().GetViewManage().GetBottomBar().GetShowView(), "行情")).performClick();
		Idle();
		PullToRefreshZdyScrollView pull = Find(CurView().GetShowView(), PullToRefreshZdyScrollView.class);
		Drag(pull, 50, 600);
		assertTrue(pull.isRefreshing());
		Idle();
		assertFalse(pull.isRefreshing());
	}

	/** The repay rows show their back image on the left, and a tap there reports the back tap. */
	@Test
	public void repayRowsBackImageReportsItsTap() {
		Activity activity = Start();
		int[] backs = {0};
		tdxShzqHyxxCtrl rows = new tdxShzqHyxxCtrl(activity, 2, 40, 16);
		rows.SetOnClickHyxxListener(() -> backs[0]++);
		View shown = rows.GetShowView();
		Show(activity, shown, 480, 200);
		TapAt(shown, 20, 100);
		assertEquals(1, backs[0]);
	}

	/** A text row's suffix button lies over the text area, and a tap on it still reaches the row's listener. */
	@Test
	public void textLabelSuffixLiesOverTheText() {
		Activity activity = Start();
		int[] taps = {0};
		tdxTextLabel label = new tdxTextLabel(null, activity);
		label.SetStyle(tdxTextLabel.STYLE_BTN, 60);
		label.SetText("600000");
		label.SetBtnText("选择");
		label.SetOnTextLabelBtnClickListener(v -> taps[0]++);
		View shown = label.GetShowView();
		Show(activity, shown, 480, 80);
		View suffix = (View) FindText(shown, "选择").getParent();
		ViewGroup row = (ViewGroup) suffix.getParent();
		assertTrue(row.indexOfChild(suffix) > row.indexOfChild((View) FindText(shown, "600000").getParent()));
		TapAt(shown, row.getLeft() + suffix.getLeft() + suffix.getWidth() / 2, row.getTop() + suffix.getTop() + suffix.getHeight() / 2);
		assertEquals(1, taps[0]);
	}

	/** The indicator-line preview made through its three-argument constructor draws its lines too. */
	@Test
	public void zbLinesFromEachConstructorDrawTheirLines() {
		Activity activity = Start();
		V3ZbLines lines = new V3ZbLines(activity, null, 0);
		Show(activity, lines, 280, 140);
		Bitmap drawn = Drawn(lines);
		assertEquals(tdxColorSetV2.getInstance().GetGGKColor("ZBColor1"), drawn.getPixel(140, 20));
	}

	/** Puts the view on the window in a box of this size. */
	private static void Show(Activity activity, View v, int width, int height) {
		activity.addContentView(v, new ViewGroup.LayoutParams(width, height));
		Idle();
	}

	private static void TapAt(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		Idle();
	}

	private static void Drag(View v, int fromY, int toY) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int y = fromY; y <= toY; y += 50)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	private static View Clickable(View v) {
		while (!v.isClickable())
			v = (View) v.getParent();
		return v;
	}
}
