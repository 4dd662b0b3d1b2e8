/*
 * Opens a Weex page after logging in and calls TdxWebCallModule directly, with the arguments a
 * page's script would pass. The answer is caught by a JSCallback that stores it in a one-element
 * array. The first test passes tdxItemInfo and WeexRunTag in the bundle for UIVIEW_VIEW_WEEXVIEW,
 * then checks that the screen holds one child and that the account answer names the logged-in
 * user. The second test asks the module for a popup and checks that Robolectric recorded a
 * PopupWindow. Both answers must start with "[[0,".
 */
package com.syvitix.weex;

import android.os.Bundle;
import android.view.ViewGroup;

import com.syvitix.View.UIWeexView;
import com.syvitix.Views;
import com.syvitix.weex.module.TdxWebCallModule;
import com.syvitix.yht.Ui;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

import org.apache.weex.bridge.JSCallback;
import org.junit.Test;
import org.junit.runner.RunWith;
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
 * J28: a Weex page opens as a page's tdxOpenUrl (WebViewType Weex) opens it, its bundle is
 * rendered (by the renderer's stand-in, nothing drawn), and its webcall module answers.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexPageTest {

	@Test
	public void weexPageOpensAndCallsApp() {
		Start();
		Open(UIViewDef.UIVIEW_VIEW_SERVICEYHTDL);
		Ui.Type("请输入手机号", "13800000001");
		Ui.Type("请输入密码", "111111");
		Views.Click("登   录");
		Bundle b = new Bundle();
		b.putString("tdxItemInfo", "Deafult");
		// The bundle path here is weex/index.js, the same file the popup test opens.
		b.putString("WeexRunTag", "weex/index.js");
		Open(UIViewDef.UIVIEW_VIEW_WEEXVIEW, b);
		assertTrue(CurView() instanceof UIWeexView);
		// the rendered page sits in the screen
		assertEquals(1, ((ViewGroup) CurView().GetShowView()).getChildCount());
		// the page's call to the webcall module, as its script makes it
		final String[] answer = new String[1];
		new TdxWebCallModule().TdxWebCall("tdxGetYhtZhInfo", "", new JSCallback() {
			@Override
			public void invoke(Object data) {
				answer[0] = (String) data;
			}

			@Override
			public void invokeAndKeepAlive(Object data) {
				invoke(data);
			}
		});
		// Idle runs the module's queued work before the answer is read. The answer is also the
		// failure message, so a miss shows what came back.
		Idle();
		// The answer must start with "[[0," and carry the logged-in account holder's name.
		assertTrue(answer[0], answer[0].startsWith("[[0,") && answer[0].contains("\"张三\""));
	}

	/** A page's popup (tdxOpenWeexPoupuWind) opens, and the page is told it did. */
	@Test
	public void popupOpensAndAnswersSuccess() {
		Start();
		final String[] answer = new String[1];
		// The argument is JSON naming the bundle path and a height of 300.
		new TdxWebCallModule().TdxWebCall("tdxOpenWeexPoupuWind", "{\"OpenUrl\":\"weex/index.js\",\"OpenHeight\":300}", new JSCallback() {
			@Override
			public void invoke(Object data) {
				answer[0] = (String) data;
			}

			@Override
			public void invokeAndKeepAlive(Object data) {
				invoke(data);
			}
		});
		Idle();
		// getLatestPopupWindow is only non-null once a popup has been shown in this application.
		assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		assertTrue(answer[0], answer[0].startsWith("[[0,"));
	}
}
