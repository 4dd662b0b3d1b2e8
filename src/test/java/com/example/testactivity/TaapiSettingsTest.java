/*
 * Drives the host and log settings screens end to end and checks what they write to disk. The
 * first test enters from the running app's stock search. It follows each new screen by taking the
 * intent off the shadow of the activity that started it. At the end it hands the settings screen's
 * result back to the main activity, so the app persists taapi.xml and syscfg.json. The second test
 * opens the settings screen directly with the shipped taapi.xml. It checks that two hosts added in
 * a row from one host screen both reach the list.
 */
package com.example.testactivity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.Views;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Open;
import static com.syvitix.TdxAppStarter.Start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J33: the server and log settings reached by typing 02787788668 into the stock search: a host's
 * address is changed and the log switched on; the result (request 138) is written to taapi.xml.
 */
@RunWith(RobolectricTestRunner.class)
public class TaapiSettingsTest {

	/**
	 * Resolves a view id from its resource name at run time, so no compile-time R class is needed;
	 * an unknown name gives 0, and findViewById then returns null.
	 */
	static int Id(Activity a, String name) {
		return a.getResources().getIdentifier(name, "id", a.getPackageName());
	}

	@Test
	public void serverAndLogSettingsSaved() throws Exception {
		// the device's own XML parser (the JVM's would otherwise stand in for it)
		System.setProperty("javax.xml.parsers.DocumentBuilderFactory", "org.apache.harmony.xml.parsers.DocumentBuilderFactoryImpl");
		// Start returns the main activity, which later receives the settings screen's result.
		Activity main = Start();
		Open(UIViewDef.UIVIEW_DIALOG_SEARCH);
		Views.Find(CurView().GetShowView(), EditText.class).setText("02787788668");
		// Lets the search react to the typed text; the main activity is then expected to have
		// started the settings screen for a result, which the next line reads.
		Idle();
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		// The request code must be 138, and the result delivered later is matched back to this
		// same request through the started intent.
		assertEquals(138, started.requestCode);
		// Built from the exact intent the app started, so the settings screen sees the extras the
		// app put into it.
		ActivityController<TaapiMainActivity> taapi = Robolectric.buildActivity(TaapiMainActivity.class, started.intent).setup();
		// the first host: its address changed
		ListView hosts = taapi.get().findViewById(Id(taapi.get(), "listview"));
		// A null view, position 0 and id 0 stand in for a tap on the first row; the list's click
		// listener must start the host screen.
		hosts.performItemClick(null, 0, 0);
		// getNextStartedActivity removes the intent it returns, so each screen's start is read
		// exactly once.
		SenondActivity host = Robolectric.buildActivity(SenondActivity.class, shadowOf(taapi.get()).getNextStartedActivity()).setup().get();
		((EditText) host.findViewById(Id(host, "Addr"))).setText("hq9.example.com");
		host.findViewById(Id(host, "amend")).performClick();
		// The toast text is compared exactly, including its full-width exclamation mark.
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
		// Pausing and resuming runs the settings screen's resume path, as returning to it on a
		// device would, after the host screen has saved.
		taapi.pause().resume();
		// the log switched on
		taapi.get().findViewById(Id(taapi.get(), "log_button")).performClick();
		LogSetActivity log = Robolectric.buildActivity(LogSetActivity.class, shadowOf(taapi.get()).getNextStartedActivity()).setup().get();
		((CheckBox) log.findViewById(Id(log, "log_checkbox"))).performClick();
		// Pressed after the checkbox click has toggled it on; a second click on the checkbox would
		// turn it off again.
		log.findViewById(Id(log, "log_button")).performClick();
		assertEquals("LOG设置保存成功！", ShadowToast.getTextOfLatestToast());
		taapi.pause().resume();
		// back: the edited settings go to the app, which keeps them
		taapi.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The shadow exposes the result code and intent set by the back key handling, with no real
		// task stack to return through.
		ShadowActivity back = shadowOf(taapi.get());
		// Delivered under the original started intent, so the main activity's result handler sees
		// request 138.
		shadowOf(main).receiveResult(started.intent, back.getResultCode(), back.getResultIntent());
		Idle();
		// Read from the app's user folder; if the app wrote nothing, readAllBytes throws
		// NoSuchFileException and the test fails there.
		String saved = new String(Files.readAllBytes(Paths.get(tdxAndroidCore.GetUserPath(), "syscfg/taapi.xml")), StandardCharsets.UTF_8);
		// The whole file is the failure message, so a mismatch shows exactly what was written.
		assertTrue(saved, saved.contains("Addr=\"hq9.example.com\"") && saved.contains("<Log On=\"1\""));
		String cfg = new String(Files.readAllBytes(Paths.get(tdxAndroidCore.GetUserPath(), "syscfg.json")), StandardCharsets.UTF_8);
		// Turning the log on must also leave Public.LogLevel at 4 in syscfg.json.
		assertEquals(4, new JSONObject(cfg).getJSONObject("Public").getInt("LogLevel"));
	}

	@Test
	public void twoHostsAddedInARowAreBothKept() throws Exception {
		// Set again here because this test can run on its own, without the other test setting it
		// first.
		System.setProperty("javax.xml.parsers.DocumentBuilderFactory", "org.apache.harmony.xml.parsers.DocumentBuilderFactoryImpl");
		// the settings screen as the search opens it, with the shipped taapi.xml
		Intent open = new Intent().putExtra("path", new String(Files.readAllBytes(Paths.get("src/main/assets/syscfg/taapi.xml")), StandardCharsets.UTF_8));
		// Despite its name, the path extra carries the XML text itself, not a file path.
		ActivityController<TaapiMainActivity> taapi = Robolectric.buildActivity(TaapiMainActivity.class, open).setup();
		ListView hosts = taapi.get().findViewById(Id(taapi.get(), "listview"));
		// Counted first, so the final check depends only on the change and not on how many hosts
		// the shipped file holds.
		int before = hosts.getAdapter().getCount();
		hosts.performItemClick(null, 0, 0);
		SenondActivity host = Robolectric.buildActivity(SenondActivity.class, shadowOf(taapi.get()).getNextStartedActivity()).setup().get();
		// two hosts added from the same host screen, before the list is shown again
		for (String id : new String[] { "91", "92" }) {
			// Each round starts a fresh add screen from the same host screen, which is not rebuilt
			// between rounds; this is what shows the second add does not overwrite the first.
			host.findViewById(Id(host, "add")).performClick();
			ThreeActivity add = Robolectric.buildActivity(ThreeActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
			((EditText) add.findViewById(Id(add, "threeid"))).setText(id);
			((EditText) add.findViewById(Id(add, "threename"))).setText("host" + id);
			((EditText) add.findViewById(Id(add, "threeidAddr"))).setText("hq" + id + ".example.com");
			((EditText) add.findViewById(Id(add, "threeidPort"))).setText("7709");
			((EditText) add.findViewById(Id(add, "threeWeightFactor"))).setText("1");
			// startsWith allows the success toast to carry more text after its fixed start.
			add.findViewById(Id(add, "amendAdd")).performClick();
			assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("添加成功"));
		}
		taapi.pause().resume();
		// Looked up again after resume in case the screen replaced its list view.
		hosts = taapi.get().findViewById(Id(taapi.get(), "listview"));
		// Ids 91 and 92 were both added, so the list must hold exactly two rows more than before.
		assertEquals(before + 2, hosts.getAdapter().getCount());
	}
}
