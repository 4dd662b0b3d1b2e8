/*
 * Checks how the launcher activity handles intents from outside while the app is already running.
 * Launch builds a second launcher instance with the intent and only creates it. The returned flag
 * says whether that instance finished itself at once, and the first instance's current screen
 * shows whether the request was routed. The cases cover a named module, a base64 web address, and
 * JSON parameters delivered through onNewIntent to the running launcher. The test ends with the
 * jump back to the caller.
 */
package com.syvitix.Android;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.toolbar.UIPhoneBottomBarV3;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.Views.Texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OpenFromOutsideTest {

	/** Another app starts the launcher with this intent while the app runs. */
	private static boolean Launch(Intent intent) {
		// setClass replaces any component the caller set, so the intent always targets the
		// launcher.
		intent.setClass(RuntimeEnvironment.getApplication(), TdxAndroidActivity.class);
		// Only create runs; the flag tells whether the new instance called finish during onCreate.
		boolean finished = Robolectric.buildActivity(TdxAndroidActivity.class, intent).create().get().isFinishing();
		Idle();
		return finished;
	}

	@Test
	public void anOutsideIntentOpensTheNamedPage() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
		ActivityController<TdxAndroidActivity> main = Robolectric.buildActivity(TdxAndroidActivity.class).setup();
		Idle();
		UIViewBase first = CurView();

		// The launcher's own start intent opens nothing more.
		assertTrue(Launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setData(Uri.parse("app://open?MSGTYPE=tdxOpenNativeModule&ITEMID=ZX"))));
		// assertSame requires the very same view object, so even reopening an equal screen would
		// fail this check.
		assertSame(first, CurView());
		// Neither does a module call without an item.
		Launch(new Intent(Intent.ACTION_VIEW, Uri.parse("app://open?MSGTYPE=tdxOpenNativeModule")));
		assertSame(first, CurView());

		// A UIConfig item by its id: the news centre.
		assertTrue(Launch(new Intent(Intent.ACTION_VIEW, Uri.parse("app://open?MSGTYPE=tdxOpenNativeModule&ITEMID=ZX"))));
		assertEquals(UIViewDef.UIVIEW_VIEW_MSGZX, CurView().GetViewID());
		assertEquals("ZX", UIPhoneBottomBarV3.getCurMenuId());

		// A web page by its base64 address, shown in the app's web screen.
		String url = Base64.encodeToString("https://www.example.com/notice.html".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
		Launch(new Intent(Intent.ACTION_VIEW, Uri.parse("app://open?MSGTYPE=tdxOpenUrl&TITLE=notice&URL=" + Uri.encode(url))));
		assertEquals(UIViewDef.UIVIEW_VIEW_NETZXWEBV2, CurView().GetViewID());
		// The TITLE value must appear among the top bar's texts.
		assertTrue(Texts(tdxAppFuncs.getInstance().GetViewManage().GetTopBar().GetShowView(), false).contains("notice"));

		// A caller's menu id in the extras (given to the running launcher); back returns to the caller.
		JSONObject account = new JSONObject().put("QSID", 1).put("DLZH", "10001").put("ZHLB", 0).put("JYLX", 0).put("LOGINYYB", 1);
		JSONObject param = new JSONObject().put("tdxUIID", "HQ").put("tdxJumpBackFlag", 0).put("tdxTradeAcc", account.toString());
		// newIntent reaches the existing instance through onNewIntent instead of creating another.
		main.newIntent(new Intent().putExtra("tdxIntentParam", param.toString()));
		Idle();
		assertEquals(UIViewDef.UIVIEW_VIEW_HQSCSY, CurView().GetViewID());
		assertEquals("HQ", UIPhoneBottomBarV3.getCurMenuId());
		tdxAppFuncs.getInstance().SetModuleActions("IntentProcessBack", "", null);
		// After the back action, the next activity started from the running launcher must be the
		// launcher class itself.
		assertEquals(TdxAndroidActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
	}
}
