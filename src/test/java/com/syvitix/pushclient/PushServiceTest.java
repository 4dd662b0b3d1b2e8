/*
 * Checks that a message pushed through YhtServer ends up both as a system notification and in the
 * message centre's list. Before the app starts, Robolectric is told to bind real services. The
 * shipped qscfg.ini is copied into the app's files dir with YHTFGMODE=0 put in front of it, so the
 * push path runs through the service. The notification's saved intent is then started as an
 * activity, standing for the user's tap, to check that it opens the message page.
 */
package com.syvitix.pushclient;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.syvitix.AndroidCore.tdxAuxiliaryActivity;
import com.syvitix.Views;
import com.syvitix.tdxMsgZx.MsgContentWebView;
import com.syvitix.tdxMsgZx.YhtServer;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Open;
import static com.syvitix.TdxAppStarter.Start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J26: the push service (PushServiceShell, bound by the message service) delivers a pushed message:
 * a notification whose tap opens the message, and the message in the column's list.
 */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

	@Test
	public void pushedMessageReachesNotificationAndList() throws Exception {
		// the broker's config runs the one-account service in the push service (YHTFGMODE 0); the
		// host binds services as a device does
		System.setProperty("robolectric.bindRealServices", "true");
		File cfg = new File(RuntimeEnvironment.getApplication().getFilesDir(), "syscfg/qscfg.ini");
		cfg.getParentFile().mkdirs();
		// The shipped config is read by a relative path, so the test must run with the module
		// directory as its working directory.
		String shipped = new String(Files.readAllBytes(Paths.get("src/main/assets/syscfg/qscfg.ini")), StandardCharsets.UTF_8);
		// The Frame section with YHTFGMODE=0 comes first, and the shipped file follows unchanged.
		Files.write(cfg.toPath(), ("[Frame]\nYHTFGMODE=0\n" + shipped).getBytes(StandardCharsets.UTF_8));
		Start();
		YhtServer.Push("2", "新股申购提醒", "今日有新股可申购", "<p>今日有新股可申购。</p>");
		// Idle lets the service post the notification before NotificationManager is read.
		Idle();
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(nm).getAllNotifications();
		// Exactly one notification must be shown, so a second post for the same push fails here.
		assertEquals(1, shown.size());
		assertEquals("新股申购提醒", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
		// the tap starts what the notification holds, which opens the message
		Robolectric.buildActivity(tdxAuxiliaryActivity.class, shadowOf(shown.get(0).contentIntent).getSavedIntent()).setup();
		Idle();
		assertTrue(CurView() instanceof MsgContentWebView);
		// the column's list holds it
		Open(UIViewDef.UIVIEW_VIEW_MSGZX);
		// The message list is read under the 要闻 column after the centre opens.
		Views.Click("要闻");
		assertNotNull(Views.FindText(CurView().GetShowView(), "新股申购提醒"));
	}
}
