/*
 * Drives the app's scan flow under Robolectric. Scanned fires the framework's StartScan action,
 * catches the activity it started for a result, and feeds back an intent that carries the scanned
 * text, so every case goes through the same result path. The single test checks routing in order,
 * and each step relies on the app state the previous step left. A registered module takes outside
 * codes, and broker id 999 shows a warning instead. An f=3 code without an id is refused, and an
 * f=1 code needs a trade login before the PC login screen confirms its token.
 */
package com.syvitix.AndroidCore;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvitix.DialogViewV2.V2JyLoginDialog;
import com.syvitix.View.UIZxingPcLogin;
import com.syvitix.View.UIZxingWarnIng;
import com.syvitix.Views;
import com.syvitix.jyViewV2.TradeServer;
import com.syvitix.jyViewV2.TradeSteps;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J30 rules: where a scanned code goes, by its f parameter and by the broker's id. */
@RunWith(RobolectricTestRunner.class)
public class ZxingUrlTest {

	/** Scans (StartScan) and lets the capture screen hand back content. */
	static void Scanned(Activity main, String content) {
		tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "StartScan", "", null);
		// Pops the request that StartScan issued. If nothing was started this is null, and the
		// next line fails with a NullPointerException.
		ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
		// The result is delivered with the request's own intent so the activity can match it to
		// that request. The scanned text travels in the codedContent extra.
		shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("codedContent", content));
		// Lets the work queued by the result handling run, so callers can check the screen and
		// module state right after Scanned returns.
		Idle();
	}

	@Test
	public void codesGoWhereTheirUrlSays() {
		Activity main = Start();
		// Granted before the first scan, because Scanned expects StartScan to have started an
		// activity for result.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		// a broker's module that takes outside codes (DEALWITHZXING)
		final List<String> taken = new ArrayList<>();
		// This module answers "#NoProcess#" to every call except the DEALWITHZXING action. That
		// action's param is recorded and answered with an empty string, so taken counts the scans
		// that reached a module.
		tdxAppFuncs.getInstance().AddTDXMoudleInterface(new tdxModuleInterface() {
			public void tdxModuleInit(ITdxAppCoreInterface core, Context context) {
			}
			public void tdxModuleExit(Context context) {
			}
			public String tdxQueryModuleInfo(Context context, String action, String param, Object extra) {
				return "#NoProcess#";
			}
			public String tdxSetModuleActions(Context context, String action, String param, Object extra, tdxActionResultListener l) {
				if (!"DEALWITHZXING".equals(action))
					return "#NoProcess#";
				taken.add(param);
				return "";
			}
			public String tdxSetModuleWebCall(Context context, String m, String f, String p, String cb, tdxModeuleWebCallListener l) {
				return "#NoProcess#";
			}
			public Object QueryModuleInterface() {
				return null;
			}
		});
		String outside = "https://b.example.com/pay?no=12";
		// The current broker id is saved so the 999 case can be undone afterwards. The id stays
		// set across the later scans unless it is restored.
		int qsId = tdxAppFuncs.getInstance().GetCurQsID();
		Scanned(main, outside);
		assertEquals(1, taken.size());
		assertEquals(outside, taken.get(0));
		// broker 999 warns before an outside link is visited, and sends nothing
		tdxAppFuncs.getInstance().SetCurQsID(999);
		Scanned(main, outside);
		assertTrue(CurView() instanceof UIZxingWarnIng);
		assertNotNull(Views.FindText(CurView().GetShowView(), outside));
		// The size is still 1, so the warning path did not hand the code to the module.
		assertEquals(1, taken.size());
		tdxAppFuncs.getInstance().SetCurQsID(qsId);
		// an indicator share without its id opens nothing
		UIViewBase shown = CurView();
		Scanned(main, "https://a.example.com/s?f=3");
		assertEquals("扫描内容错误.", Views.Toast());
		// assertSame shows that no screen was pushed at all, not only that no screen of another
		// type appeared.
		assertSame(shown, CurView());
		// an SSO login code asks for a trade login first (the trade login opens)
		Scanned(main, "https://a.example.com/s?f=1&id=T1");
		assertEquals("此功能需要先登录交易", Views.Toast());
		assertTrue(CurView() instanceof V2JyLoginDialog);
		// logged in, the scanned token is set scanned (5010) and the PC login screen opens for it
		TradeSteps.LogIn(CurView(), TradeServer.ACCOUNT, TradeServer.PASSWORD);
		Scanned(main, "https://a.example.com/s?f=1&id=T1");
		Idle();
		assertTrue(CurView() instanceof UIZxingPcLogin);
		assertNotNull(Views.FindText(tdxAppFuncs.getInstance().GetViewManage().GetTopBar().GetShowView(), "扫码登录"));
		// TOKENS maps a token to its server-side state. It reads 1 once the PC login screen has
		// opened and 2 after that screen's login, which traces the two server calls.
		assertEquals(1, (int) SsoServer.TOKENS.get("T1"));
		// its login confirms the token with the phone's trade login; the answer closes the screen
		Views.Click("登   录");
		assertEquals(2, (int) SsoServer.TOKENS.get("T1"));
		assertEquals("扫描登陆成功.", Views.Toast());
		// Once the login answer arrives, the PC login screen is no longer the current view.
		assertFalse(CurView() instanceof UIZxingPcLogin);
	}
}
