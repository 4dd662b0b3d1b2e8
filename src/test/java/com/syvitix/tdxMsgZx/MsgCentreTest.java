package com.syvitix.tdxMsgZx;

import android.webkit.WebView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.Views;
import com.syvitix.yht.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Open;
import static com.syvitix.TdxAppStarter.Start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J25: the message centre's columns and messages, a message's page, read flags and the unread count; notices. */
@RunWith(RobolectricTestRunner.class)
public class MsgCentreTest {

	@Test
	public void messageCentre() {
		Start();
		Open(1661140992);
		Ui.Type("请输入手机号", "13800000001");
		Ui.Type("请输入密码", "111111");
		Views.Click("登   录");
		// the centre: a tab per column, the first column's messages
		Open(1657798656);
		assertNotNull(Views.FindText(CurView().GetShowView(), "要闻"));
		assertNotNull(Views.FindText(CurView().GetShowView(), "系统升级通知"));
		tdxAppFuncs.getInstance().GetRootView().QueryMsgCount();
		Idle();
		assertEquals(2, tdxAppFuncs.getInstance().GetYhtMsgNum());
		// a message opens on its page and counts as read
		Views.Click("系统升级通知");
		assertTrue(CurView() instanceof MsgContentWebView);
		assertTrue(shadowOf(Views.Find(CurView().GetShowView(), WebView.class)).getLastLoadDataWithBaseURL().data.contains("周六凌晨二时至四时系统升级"));
		tdxAppFuncs.getInstance().GetRootView().QueryMsgCount();
		Idle();
		assertEquals(1, tdxAppFuncs.getInstance().GetYhtMsgNum());
		// the notices
		Open(1896153088);
		assertNotNull(Views.FindText(CurView().GetShowView(), "系统升级通知"));
	}
}
