/*
 * Exercises the main frame: bottom tabs switching screens, the top bar of a screen without its own
 * item, the Back key, the side menu with its version page, and the quit prompt. ShadowApp replaces
 * App.ExitApplication, so quitting sets a flag instead of ending the JVM. Frames draws the decor
 * view a few times with idling between, which lets the sliding drawer reach its end state. Frames
 * and SideRow are public because the yht tests reuse them. Bar and BarButtons read the top bar
 * anew on each call, since it changes with every screen.
 */
package com.syvitix.toolbar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxFWRootView;
import com.syvitix.Control.CTRLButton;
import com.syvitix.SlidingMenu.SlidingMenu;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Open;
import static com.syvitix.TdxAppStarter.Start;
import static com.syvitix.Views.DialogText;
import static com.syvitix.Views.Drawn;
import static com.syvitix.Views.FindAll;
import static com.syvitix.Views.FindText;
import static com.syvitix.Views.ShownDialog;
import static com.syvitix.Views.Tap;
import static com.syvitix.Views.Texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainFrameTest.ShadowApp.class)
public class MainFrameTest {

	/** The app's quit ends the process (System.exit), which here would end the test run: only noted. */
	@Implements(App.class)
	public static class ShadowApp extends ShadowApplication {
		/**
		 * This is set once the app's quit reaches the shadow, and nothing here resets it.
		 */
		static boolean sExited;

		@Implementation
		protected void ExitApplication() {
			sExited = true;
		}
	}

	private static View Tab(String itemId) {
		// A tab is found by the tag that holds its UIConfig item id. A missing tab fails with that
		// id in the message.
		View tab = tdxAppFuncs.getInstance().GetViewManage().GetBottomBar().GetShowView().findViewWithTag(itemId);
		assertNotNull("bottom tab " + itemId, tab);
		return tab;
	}

	/** Lets the window draw a few frames, as the device does while the drawer slides. */
	public static void Frames() {
		View window = tdxAppFuncs.getInstance().getMainActivity().getWindow().getDecorView();
		// The canvas draws into a bitmap the window's size. The window must already be laid out,
		// because a zero width or height makes createBitmap throw.
		Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 5; i++) {
			// Each round draws once and then runs pending messages, five rounds in all.
			window.draw(canvas);
			Idle();
		}
	}

	@Test
	public void bottomTabsSwitchTheMainScreensAndTheSideMenuOpens() {
		Activity activity = Start();
		// The first screen's refresh button (its last) spins its twelve frames.
		BarButtons().get(BarButtons().size() - 1).performClick();
		Idle();
		// UIConfig's Frame items: HQ runs the native function ZDYHQSC, ZX the news centre.
		Tab("HQ").performClick();
		Idle();
		assertEquals(UIViewDef.UIVIEW_VIEW_HQSCSY, CurView().GetViewID());
		Tab("ZX").performClick();
		Idle();
		assertEquals(UIViewDef.UIVIEW_VIEW_MSGZX, CurView().GetViewID());
		// The bar's current menu id follows the tab that was tapped.
		assertEquals("ZX", UIPhoneBottomBarV3.getCurMenuId());

		// A tap on the tab already shown opens nothing new.
		UIViewBase shown = CurView();
		Tab("ZX").performClick();
		Idle();
		assertSame(shown, CurView());

		Tab("ZXG").performClick();
		Idle();
		assertEquals(UIViewDef.UIVIEW_VIEW_ZXGSCSCROLL, CurView().GetViewID());
		assertNotNull(tdxAppFuncs.getInstance().GetViewManage().GetTopBar());

		// A screen opened with no item of its own gets a back button, not the first screen's tabs.
		Open(UIViewDef.UIVIEW_VIEW_SETFXTQK);
		// This screen's bar holds a single image button, the back button.
		assertEquals(1, BarButtons().size());
		assertNull(FindText(Bar(), "自选"));
		// The device's Back key leaves it.
		BackKey(activity);
		assertEquals(UIViewDef.UIVIEW_VIEW_ZXGSCSCROLL, CurView().GetViewID());

		// 我的's head button opens the side menu, the personal centre with the settings rows.
		Tab("userCenter").performClick();
		Idle();
		BarButtons().get(0).performClick();
		Frames();
		SlidingMenu side = tdxFWRootView.getInstance().GetSlidingMenu();
		assertTrue(side.isMenuShowing());
		// The open menu must be wider than half the window: in a 480 px window it needs more than
		// 240 px.
		assertTrue(side.getMenu().getWidth() > activity.getWindow().getDecorView().getWidth() / 2);
		assertNotNull(FindText(side.getMenu(), "尚未登录"));
		// Its version row: the page under the row's title, with the core's version and release day.
		SideRow("版本信息");
		assertFalse(side.isMenuShowing());
		assertEquals(UIViewDef.UIVIEW_VIEW_VERSIONINFO, CurView().GetViewID());
		assertNotNull(FindText(Bar(), "版本信息"));
		String page = Texts(CurView().GetShowView(), true);
		// The page text is the failure message, so a miss shows what was on the page.
		assertTrue(page, page.contains("云帆 1.22.0") && page.contains("2024-01-01"));
		// The bar's back button leaves the page; the side menu shows again.
		BarButtons().get(0).performClick();
		Frames();
		// The back button returns to the YHTGRZL screen, and the drawer slides open again.
		assertEquals(UIViewDef.UIVIEW_VIEW_YHTGRZL, CurView().GetViewID());
		assertTrue(side.isMenuShowing());
		// A second tap on the same first button now closes the menu.
		BarButtons().get(0).performClick();
		Frames();
		assertFalse(side.isMenuShowing());

		// Back on a main screen asks whether to leave the app.
		BackKey(activity);
		assertTrue(DialogText(), DialogText().contains("确定退出程序"));
		// Its native buttons (cancel, then OK) draw their words; OK quits the app.
		CTRLButton ok = FindAll(ShownDialog(), CTRLButton.class, false).get(1);
		Bitmap drawn = Drawn(ok);
		int[] pixels = new int[ok.getWidth() * ok.getHeight()];
		// Passing the width as the stride copies the whole bitmap row by row into pixels, which
		// holds width × height values.
		drawn.getPixels(pixels, 0, ok.getWidth(), 0, 0, ok.getWidth(), ok.getHeight());
		// The words count as drawn if at least one pixel equals the colour set's TxtOKColor
		// exactly.
		assertTrue(Arrays.stream(pixels).anyMatch(p -> p == tdxColorSetV2.getInstance().GetMsgBoxColor("TxtOKColor")));
		Tap(ok);
		Idle();
		// Both must hold: the shadowed quit ran, and the activity is finishing.
		assertTrue(ShadowApp.sExited && activity.isFinishing());
	}

	/** Taps the side menu's row that shows this text, then lets the drawer slide. */
	public static void SideRow(String text) {
		View row = FindText(tdxFWRootView.getInstance().GetSlidingMenu().getMenu(), text);
		// The text view itself may hold no listener, so the loop climbs to the first ancestor that
		// has one, the row.
		while (!row.hasOnClickListeners()) {
			row = (View) row.getParent();
		}
		row.performClick();
		// Frames lets the drawer slide after the tap, so callers see the screen the row opened.
		Frames();
	}

	private static View Bar() {
		return tdxAppFuncs.getInstance().GetViewManage().GetTopBar().GetShowView();
	}

	private static List<tdxImageButton> BarButtons() {
		return FindAll(Bar(), tdxImageButton.class, true);
	}

	private static void BackKey(Activity activity) {
		// A down and an up event make one full Back press; Idle lets the screen change happen.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Idle();
	}
}
