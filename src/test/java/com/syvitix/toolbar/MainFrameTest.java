package com.syvitix.toolbar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxFWRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Open;
import static com.syvitix.TdxAppStarter.Start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainFrameTest {

	private static View Tab(String itemId) {
		View tab = tdxAppFuncs.getInstance().GetViewManage().GetBottomBar().GetShowView().findViewWithTag(itemId);
		assertNotNull("bottom tab " + itemId, tab);
		return tab;
	}

	/** Lets the window draw a few frames, as the device does while the drawer slides. */
	private static void Frames() {
		View window = tdxAppFuncs.getInstance().getMainActivity().getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 5; i++) {
			window.draw(canvas);
			Idle();
		}
	}

	@Test
	public void bottomTabsSwitchTheMainScreensAndTheSideMenuOpens() {
		Activity activity = Start();
		// UIConfig's Frame items: HQ runs the native function ZDYHQSC, ZX the news centre.
		Tab("HQ").performClick();
		Idle();
		assertEquals(789774336, CurView().GetViewID());
		Tab("ZX").performClick();
		Idle();
		assertEquals(1657798656, CurView().GetViewID());
		assertEquals("ZX", UIPhoneBottomBarV3.getCurMenuId());

		// A tap on the tab already shown opens nothing new.
		UIViewBase shown = CurView();
		Tab("ZX").performClick();
		Idle();
		assertSame(shown, CurView());

		Tab("ZXG").performClick();
		Idle();
		assertEquals(790757376, CurView().GetViewID());
		assertNotNull(tdxAppFuncs.getInstance().GetViewManage().GetTopBar());

		// The device's Back key leaves a screen opened over the main one.
		Open(792985600);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Idle();
		assertEquals(790757376, CurView().GetViewID());

		// The account centre opens in the side menu; ToggleSlidingMenu closes it again.
		tdxAppFuncs.getInstance().SetModuleActions("tdxGotoAccountCenter", "", null);
		Frames();
		assertNotNull(tdxFWRootView.getInstance().GetSlidingMenu().getMenu());
		assertTrue(tdxFWRootView.getInstance().GetSlidingMenu().isMenuShowing());
		tdxAppFuncs.getInstance().SetModuleActions("ToggleSlidingMenu", "", null);
		Frames();
		assertFalse(tdxFWRootView.getInstance().GetSlidingMenu().isMenuShowing());
	}
}
