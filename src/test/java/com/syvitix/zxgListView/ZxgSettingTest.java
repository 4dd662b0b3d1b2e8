package com.syvitix.zxgListView;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.Views;
import com.syvitix.javaControl.tdxImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Start;
import static com.syvitix.Views.Find;
import static com.syvitix.Views.FindText;
import static com.syvitix.zxgListView.ZxgViews.Line;
import static com.syvitix.zxgListView.ZxgViews.ZxgList;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ZxgSettingTest {

	private static float[] Center(View v) {
		int[] at = new int[2];
		v.getLocationOnScreen(at);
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

	@Test
	public void indexSettingChangesTheListHeader() {
		Start();
		// the top bar's first image button, beside 编辑
		Views.FindAll(tdxAppFuncs.getInstance().GetViewManage().GetTopBar().GetShowView(), tdxImageButton.class, true).get(0).performClick();
		Idle();
		assertEquals(829620224, CurView().GetViewID());
		FindText(CurView().GetShowView(), "指数显示").performClick();
		Idle();
		// a frame drawn: the pages' scroll to the tab ends there, as on a screen
		View screen = CurView().GetShowView().getRootView();
		screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
		Idle();
		// an index's change and rise show whole in its slot
		assertEquals(0, FindText(CurView().GetShowView(), "21.33 0.65%").getLayout().getEllipsisCount(0));
		// 沪深300 dragged from the choices onto the first index slot
		GridView choices = Find(CurView().GetShowView(), GridView.class);
		View slot = FindText(CurView().GetShowView(), "上证指数");
		Drag(FindText(choices, "沪深300"), (View) slot.getParent());
		// back, as the app's back button sends it
		tdxAppFuncs.getInstance().GetHandler().sendEmptyMessage(1342177300);
		Idle();
		assertEquals(790757376, CurView().GetViewID());
		View header = (View) ZxgList(CurView().GetShowView()).getParent();
		assertEquals("沪深300 3925.50 -- 0.65% 深证成指 10466.78 -- -0.32% 创业板指 2171.02 -- 0.95%",
				Line(((android.view.ViewGroup) header).getChildAt(0)));
	}
}
