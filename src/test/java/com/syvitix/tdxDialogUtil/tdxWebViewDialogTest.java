package com.syvitix.tdxDialogUtil;

import com.syvitix.Control.WebBridgeTest;
import com.syvitix.Views;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The dialog a web page opens (tdxOpenDialog) with the buttons it lists. */
@RunWith(RobolectricTestRunner.class)
public class tdxWebViewDialogTest {

	/** A page listing four buttons gets its dialog with the three that fit, and a tap answers the page. */
	@Test
	public void pageDialogWithFourButtons() throws Exception {
		Start();
		ShadowWebView web = WebBridgeTest.OpenAlertPage();
		Object js = web.getJavascriptInterface("tdx_java");
		Method call = js.getClass().getMethod("TdxWebCall", String.class, String.class, String.class, String.class);
		String buttons = "[{\"value\":\"取消\",\"fun\":\"no\"},{\"value\":\"稍后\",\"fun\":\"later\"},"
				+ "{\"value\":\"确定\",\"fun\":\"yes\",\"focus\":true},{\"value\":\"详情\",\"fun\":\"more\"}]";
		call.invoke(js, "tdxOpenDialog", "[{\"title\":\"提示\",\"content\":\"内容\",\"buttons\":" + org.json.JSONObject.quote(buttons) + "}]", "show", "set");
		Idle();
		String texts = Views.DialogText();
		assertTrue(texts, texts.contains("取消\n") && texts.contains("稍后\n") && texts.contains("确定\n"));
		Views.Click(Views.ShownDialog(), "确定");
		assertEquals("javascript:yes()", web.getLastLoadedUrl());
	}
}
