/*
 * Logs into the one-account service and walks the message centre. It checks the column tabs, the
 * column editor, the unread count, a message's page, the notices, the personal centre's news and
 * the news subscriptions. The unread count is read before and after a message is opened and goes
 * from 2 to 1, so the steps must keep this order. The second test checks that a subscription row
 * rebuilt by its adapter shows the box state just set. Back sends a whole Back key press to the
 * activity and idles.
 */
package com.syvitix.tdxMsgZx;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.Views;
import com.syvitix.tdxSubscribe.tdxRemind;
import com.syvitix.yht.Ui;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Open;
import static com.syvitix.TdxAppStarter.Start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J25: the message centre's columns and messages, a message's page, read flags and the unread count; notices; the news and the column subscriptions. */
@RunWith(RobolectricTestRunner.class)
public class MsgCentreTest {

	@Test
	public void messageCentre() {
		Activity main = Start();
		Open(UIViewDef.UIVIEW_VIEW_SERVICEYHTDL);
		Ui.Type("请输入手机号", "13800000001");
		Ui.Type("请输入密码", "111111");
		Views.Click("登   录");
		// the centre (the 资讯 tab): a tab per column, written at a readable size, the first column's messages
		Ui.Tab("ZX");
		TextView tab = Views.FindText(CurView().GetShowView(), "要闻");
		// The tab's text must be larger than two thirds of a message title's size. With a 15 px
		// title, the tab has to exceed 10 px.
		assertTrue(tab.getTextSize() > Views.FindText(CurView().GetShowView(), "系统升级通知").getTextSize() * 2 / 3);
		// the strip's more button shows its picture and opens the column editor
		View more = CurView().GetShowView().findViewById(tdxResourceUtil.getId(main, "gdbtn"));
		assertNotNull(more.getBackground());
		more.performClick();
		Idle();
		assertNotNull(Views.FindText(CurView().GetShowView(), "点击添加更多栏目"));
		Back(main);
		// QueryMsgCount must be followed by Idle before GetYhtMsgNum shows the new count.
		tdxAppFuncs.getInstance().GetRootView().QueryMsgCount();
		Idle();
		assertEquals(2, tdxAppFuncs.getInstance().GetYhtMsgNum());
		// a message opens on its page and counts as read
		Views.Click("系统升级通知");
		assertTrue(CurView() instanceof MsgContentWebView);
		// The body is given to the WebView through loadDataWithBaseURL, so it is read from the
		// shadow's record of that call.
		assertTrue(shadowOf(Views.Find(CurView().GetShowView(), WebView.class)).getLastLoadDataWithBaseURL().data.contains("周六凌晨二时至四时系统升级"));
		tdxAppFuncs.getInstance().GetRootView().QueryMsgCount();
		Idle();
		// Opening the message marked it read, so the count drops from 2 to 1.
		assertEquals(1, tdxAppFuncs.getInstance().GetYhtMsgNum());
		// the notices
		Open(UIViewDef.UIVIEW_VIEW_NOTICE);
		assertNotNull(Views.FindText(CurView().GetShowView(), "系统升级通知"));
		// the personal centre's news: the long/short news, newest first
		Ui.Menu("资讯");
		// The first 24 characters are the newest item's seven-character title, the newline and its
		// 16-character time: 7 + 1 + 16 = 24.
		assertEquals("两市成交额回升\n2024-01-05 15:10", Views.Texts(CurView().GetShowView(), true).substring(0, 24));
		assertNotNull(Views.FindText(CurView().GetShowView(), "央行开展逆回购操作"));
		// a news column left in the subscriptions stays left
		Ui.Menu("订阅提醒");
		Views.Click("资讯订阅");
		// 要闻 is unticked here, the screen is left, and the list is reopened from saved state. 公告
		// must still be ticked and 要闻 still unticked.
		Ui.Beside("要闻", CheckBox.class).performClick();
		Back(main);
		Views.Click("资讯订阅");
		assertTrue(Ui.Beside("公告", CheckBox.class).isChecked());
		assertFalse(Ui.Beside("要闻", CheckBox.class).isChecked());
		// its 我的提醒 row opens the reminders panel
		Back(main);
		Views.Click("我的提醒");
		assertTrue(CurView() instanceof tdxRemind);
	}

	/** A column's box just ticked or unticked shows the same when its row is built again (scrolled off and back). */
	@Test
	public void subscriptionRowKeepsItsEdit() {
		Start();
		Open(UIViewDef.UIVIEW_VIEW_SERVICEYHTDL);
		Ui.Type("请输入手机号", "13800000001");
		Ui.Type("请输入密码", "111111");
		Views.Click("登   录");
		Ui.Menu("订阅提醒");
		Views.Click("资讯订阅");
		CheckBox box = Ui.Beside("要闻", CheckBox.class);
		box.performClick();
		ListView list = Views.Find(CurView().GetShowView(), ListView.class);
		View row = null;
		// Rows are built through the adapter one index at a time, with no view to reuse, until one
		// shows 要闻. A row rebuilt this way is what scrolling back into view produces.
		for (int i = 0; row == null; i++) {
			View built = list.getAdapter().getView(i, null, list);
			row = Views.FindText(built, "要闻") != null ? built : null;
		}
		// The rebuilt row's box must match the box just clicked, whatever state that is.
		assertEquals(box.isChecked(), Views.Find(row, CheckBox.class).isChecked());
	}

	/**
	 * A down and an up event make one full press, as a device sends it. Idle lets the screen
	 * change finish before the caller looks.
	 */
	static void Back(Activity main) {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Idle();
	}
}
