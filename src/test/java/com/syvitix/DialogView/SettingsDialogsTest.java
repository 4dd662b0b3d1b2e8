/*
 * Walks the settings screens and checks the value each one stores and where that value takes
 * effect. Side opens the side menu through 我的's head button only when the menu is closed, taps a
 * row, and returns the screen that row opened. TapRow clicks the parent of a label, because the
 * row carries the click. Back posts a message to the app handler and runs it, and Xt reads a
 * setting that the root view reports by control type. The main test goes through skin, text size,
 * parameters, network, time, feedback, system settings and Chinese script in one session, so each
 * step starts from the state the previous one left.
 */
package com.syvitix.DialogView;

import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxFWRootView;
import com.syvitix.AndroidCore.tdxProcessJy;
import com.syvitix.Control.CTRLButton;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.toolbar.MainFrameTest;
import com.syvitix.tdxUtil.tdxSharedReferences;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Open;
import static com.syvitix.TdxAppStarter.Start;
import static com.syvitix.Views.Find;
import static com.syvitix.Views.FindAll;
import static com.syvitix.Views.FindText;
import static com.syvitix.Views.ShownDialog;
import static com.syvitix.Views.Tap;
import static com.syvitix.Views.Texts;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;
import com.syvitix.AndroidCore.baseContrlView.CTRLDef;

@RunWith(RobolectricTestRunner.class)
public class SettingsDialogsTest {

	/** Taps the settings row that shows this text. */
	private static void TapRow(View screen, String text) {
		((View) FindText(screen, text).getParent()).performClick();
		Idle();
	}

	/** Taps a settings row of the side menu, opened from 我的's head button when not showing. */
	private static View Side(String row) {
		// The menu state is checked first so a second call does not tap the head button on a menu
		// that is already open.
		if (!tdxFWRootView.getInstance().GetSlidingMenu().isMenuShowing()) {
			tdxAppFuncs.getInstance().GetViewManage().GetBottomBar().GetShowView().findViewWithTag("userCenter").performClick();
			Idle();
			// The head button is taken to be the first tdxImageButton of the top bar, so the order
			// of that bar's buttons matters here.
			FindAll(tdxAppFuncs.getInstance().GetViewManage().GetTopBar().GetShowView(), tdxImageButton.class, true).get(0).performClick();
			MainFrameTest.Frames();
		}
		MainFrameTest.SideRow(row);
		return CurView().GetShowView();
	}

	/** Leaves the current screen as the top bar's back button does. */
	private static void Back() {
		// Sent as an empty message, and Idle lets the handler process it before the caller
		// continues.
		tdxAppFuncs.getInstance().GetHandler().sendEmptyMessage(1342177300);
		Idle();
	}

	private static String Xt(int type) {
		return tdxAppFuncs.getInstance().GetRootView().GetViewStringInfo(type);
	}

	@Test
	public void eachSettingsDialogStoresAndAppliesItsChoice() {
		Start();
		// A separate preferences reader over the application context reads what the dialogs
		// stored.
		tdxSharedReferences prefs = new tdxSharedReferences(RuntimeEnvironment.getApplication());

		// The settings are rows of the side menu that 我的's head button opens.
		// Skin (NF PFSZ): the other skin of UIConfig is stored and becomes current, with its colours.
		int barColor = tdxColorSetV2.getInstance().GetBottomBarColor("BtnbackColor");
		TapRow(Side("皮肤设置"), "黑色");
		assertEquals("black", tdxAppFuncs.getInstance().GetSkinFlag());
		assertEquals("black", prefs.getStringValue("curskin"));
		assertNotEquals(barColor, tdxColorSetV2.getInstance().GetBottomBarColor("BtnbackColor"));
		// The skin dialog is no longer the current view once a choice is made.
		assertNotEquals(UIViewDef.UIVIEW_DIALOG_SETSKIN, CurView().GetViewID());

		// Text size: stored at once, used after the restart the box offers.
		TapRow(Side("字体大小"), "大");
		// The choice 大 is stored as 2.
		assertEquals(2, tdxAppFuncs.getInstance().GetAppTextSize(RuntimeEnvironment.getApplication()));
		assertTrue(Texts(ShownDialog(), false), Texts(ShownDialog(), false).contains("需要重启"));
		// The box's native buttons: cancel first, then OK (which restarts the app).
		Tap(FindAll(ShownDialog(), CTRLButton.class, false).get(0));
		Idle();

		// Parameters: the intervals go to the core on leaving; too short ones are raised.
		List<EditText> edits = FindAll(Open(UIViewDef.UIVIEW_DIALOG_SETSYS).GetShowView(), EditText.class, false);
		// The first interval shows 5 before any edit.
		assertEquals("5", edits.get(0).getText().toString());
		edits.get(0).setText("10");
		edits.get(1).setText("2");
		edits.get(2).setText("3");
		// Nothing reaches the core until Back leaves the screen. Then 10 is kept, 2 is raised to
		// 3, and the lock interval of 3 minutes reads back as 3 × 60 = 180 seconds.
		Back();
		assertEquals("10", Xt(CTRLDef.CTRL_TYPE_HQTIME));
		assertEquals("3", Xt(CTRLDef.CTRL_TYPE_PHTIME));
		assertEquals(180, tdxProcessJy.getInstance().GetOutoLockJyTime());

		// Network and time: the host list and the date are native controls' and the caller's;
		// the screens open with their Java parts.
		String tabs = Texts(Open(UIViewDef.UIVIEW_DIALOG_SETNET).GetShowView(), false);
		// Only the titles of the two host tabs are checked, not the host lists themselves.
		assertTrue(tabs, tabs.contains("行情主站") && tabs.contains("交易主站"));
		assertNotNull(Find(Open(UIViewDef.UIVIEW_DIALOG_SETTIME).GetShowView(), DatePicker.class));

		// Feedback: refused without content or with a short phone number, sent otherwise.
		View feedback = Side("用户反馈");
		// its hotline is the broker's phone
		assertTrue(Texts(feedback, false).contains("客服热线：400-800-0000"));
		edits = FindAll(feedback, EditText.class, false);
		FindText(feedback, "提交").performClick();
		// The toast is read without Idle because the empty-content refusal is shown at once.
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		edits.get(0).setText("行情刷新太慢");
		// A ten-digit phone number is too short, so the thanks box must not appear.
		edits.get(1).setText("1380013800");
		FindText(feedback, "提交").performClick();
		Idle();
		assertTrue(ShownDialog() == null || !Texts(ShownDialog(), false).contains("非常感谢"));
		edits.get(1).setText("13800138000");
		FindText(feedback, "提交").performClick();
		Idle();
		assertTrue(Texts(ShownDialog(), false), Texts(ShownDialog(), false).contains("非常感谢"));
		// After a successful send the content field is cleared.
		assertEquals("", edits.get(0).getText().toString());

		// System settings (XTSZ): its page, which the view gives the version and the language
		String url = shadowOf(Find(Side("系统设置"), WebView.class)).getLastLoadedUrl();
		// The page URL carries the version and language as query parameters. The language is still
		// 0 here because the switch to 繁体 comes later.
		assertTrue(url, url.contains("&bbxx=v1.00&yysz=0"));
		assertTrue(new File(url.substring("file://".length(), url.indexOf('?'))).exists());
		Back();

		// Simplified/Traditional Chinese: stored in syscfg.json and the bars are redrawn.
		TapRow(Side("简繁切换"), "繁体");
		// The value is read with a default of "0". "1" shows the traditional choice was stored.
		assertEquals("1", tdxAppFuncs.getInstance().GetRootView().GetLocalCfg("syscfg.json", "0", "GphoneCfg", "UseFt"));
		// After the redraw the bottom bar shows the traditional form 資訊.
		assertTrue(Texts(tdxAppFuncs.getInstance().GetViewManage().GetBottomBar().GetShowView(), false).contains("資訊"));
	}

	/** An emptied lock interval is raised to the 1 minute the toast names, as a too short one is. */
	@Test
	public void emptyLockIntervalIsRaisedToOneMinute() {
		Start();
		List<EditText> edits = FindAll(Open(UIViewDef.UIVIEW_DIALOG_SETSYS).GetShowView(), EditText.class, false);
		edits.get(2).setText("");
		Back();
		// An empty field counts as too short, so the core gets 1 minute and the trade lock is 1 ×
		// 60 = 60 seconds.
		assertEquals("1", Xt(CTRLDef.CTRL_TYPE_JYLOCKTIME));
		assertEquals(60, tdxProcessJy.getInstance().GetOutoLockJyTime());
	}
}
