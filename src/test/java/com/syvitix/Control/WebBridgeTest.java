package com.syvitix.Control;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;

import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.tdxMsgZx.YhtServer;
import com.syvitix.Views;
import com.syvitix.jyViewV2.TradeServer;
import com.syvitix.jyViewV2.TradeSteps;
import com.syvitix.jyViewV2.tdxV2JySendData;
import com.syvitix.yht.Ui;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

import java.io.File;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Open;
import static com.syvitix.TdxAppStarter.Start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J27: a local web page is shown, and its calls to tdx_java are answered by tdxWebViewCtroller. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

	/** Opens the local web app's stock-alert page on the web screen and returns its web view. */
	public static ShadowWebView OpenAlertPage() {
		Bundle page = new Bundle();
		page.putString("webpage", "stockalert/set.html");
		Open(UIViewDef.UIVIEW_VIEW_FIND, page);
		return shadowOf(Views.Find(CurView().GetShowView(), WebView.class));
	}

	@Test
	public void pageAndBridge() throws Exception {
		Start();
		// the web screen with the stock-alert page of the local web app
		Bundle page = new Bundle();
		page.putString("webpage", "stockalert/set.html");
		page.putString("zqdm", "600000");
		page.putInt("domain", 1);
		Open(UIViewDef.UIVIEW_VIEW_FIND, page);
		ShadowWebView web = shadowOf(Views.Find(CurView().GetShowView(), WebView.class));
		String file = tdxAndroidCore.GetUserPath() + "webApp/app/stockalert/set.html";
		assertTrue(web.getLastLoadedUrl().startsWith("file:///" + file + "?setcode=1&code=600000"));
		assertTrue(new File(file).exists());
		// the page's bridge calls, as its script makes them
		Object js = web.getJavascriptInterface("tdx_java");
		Method call = js.getClass().getMethod("TdxWebCall", String.class, String.class, String.class, String.class);
		// before a login there is no account to give
		call.invoke(js, "tdxGetYhtZhInfo", "", "show", "set");
		Idle();
		assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith("javascript:show('set','tdxGetYhtZhInfo',-10001,[[-1,"));
		Open(UIViewDef.UIVIEW_VIEW_SERVICEYHTDL);
		Ui.Type("请输入手机号", "13800000001");
		Ui.Type("请输入密码", "111111");
		Views.Click("登   录");
		call.invoke(js, "tdxGetYhtZhInfo", "", "show", "set");
		Idle();
		String answer = web.getLastLoadedUrl();
		assertTrue(answer, answer.startsWith("javascript:show('set','tdxGetYhtZhInfo',0,[[0,") && answer.contains("\"13800000001\""));
		// what a page keeps is given back to the next page that asks
		call.invoke(js, "tdxWebSetCacheData", "{\"WebCacheKey\":\"alert\",\"WebCacheValue\":\"[12.5]\"}", "show", "set");
		Idle();
		call.invoke(js, "tdxWebGetCacheData", "{\"WebCacheKey\":\"alert\"}", "show", "set");
		Idle();
		assertEquals("javascript:show('set','tdxWebGetCacheData',0,[12.5])", web.getLastLoadedUrl());
	}

	/** A cache key given plainly, not as JSON, is answered as an empty cache. */
	@Test
	public void cacheCallWithPlainKeyIsAnswered() throws Exception {
		Start();
		ShadowWebView web = OpenAlertPage();
		Object js = web.getJavascriptInterface("tdx_java");
		Method call = js.getClass().getMethod("TdxWebCall", String.class, String.class, String.class, String.class);
		call.invoke(js, "tdxWebGetCacheData", "alert", "show", "set");
		Idle();
		assertEquals("javascript:show('set','tdxWebGetCacheData',0,[])", web.getLastLoadedUrl());
	}

	/** A page's check of the trade password before any trade login is refused, not a crash. */
	@Test
	public void passwordCheckWithoutTradeLoginIsRefused() throws Exception {
		Start();
		ShadowWebView web = OpenAlertPage();
		Object js = web.getJavascriptInterface("tdx_java");
		Method call = js.getClass().getMethod("TdxWebCall", String.class, String.class, String.class, String.class);
		call.invoke(js, "tdxXgmmYsmmjy", "{\"XgmmYsmm\":\"111111\"}", "show", "set");
		Idle();
		String answer = web.getLastLoadedUrl();
		assertTrue(answer, answer.startsWith("javascript:show('set','tdxXgmmYsmmjy',0,[[-1,"));
	}

	/** A page's registration with the code sent to the phone (tdxFirstRegWithBind) logs the account in. */
	@Test
	public void pageRegistrationLogsIn() throws Exception {
		Start();
		ShadowWebView web = OpenAlertPage();
		Object js = web.getJavascriptInterface("tdx_java");
		Method call = js.getClass().getMethod("TdxWebCall", String.class, String.class, String.class, String.class);
		call.invoke(js, "tdxGetZcYzm", "{\"Phone\":\"13900000005\"}", "show", "set");
		Idle();
		call.invoke(js, "tdxFirstRegWithBind", "{\"Phone\":\"13900000005\",\"YZM\":\"" + YhtServer.Sms("13900000005") + "\"}", "show", "set");
		Idle();
		assertEquals(web.getLastLoadedUrl(), "13900000005", tdxAppFuncs.getInstance().GetMsgServiceManager().GetYhtZhInfo().mszYhtZh);
		// logged out again: the app's state outlives a test, and the other cases start as a guest
		tdxAppFuncs.getInstance().GetRootView().ExitDeviceOffline();
		Idle();
	}

	/** A page's local-file load hands back a file of the web app's folder, and nothing from elsewhere. */
	@Test
	public void localFileOfTheWebAppOnly() throws Exception {
		Start();
		ShadowWebView web = OpenAlertPage();
		Object js = web.getJavascriptInterface("tdx_java");
		Method send = js.getClass().getMethod("Android_SendData", String.class, String.class, String.class, int.class, String.class, String.class);
		send.invoke(js, "1", "LoadLocalFile", "Local", 0, tdxAndroidCore.GetUserPath() + "webApp/app/stockalert/set.html", "show");
		Idle();
		assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith("javascript:show('1','LoadLocalFile',0,'<"));
		send.invoke(js, "1", "LoadLocalFile", "Local", 0, tdxAndroidCore.GetUserPath() + "syscfg/qscfg.ini", "show");
		Idle();
		assertEquals("javascript:show('1','LoadLocalFile',0,'')", web.getLastLoadedUrl());
	}

	/** A page's trade-password dialog hands the password on to the page's next trade request and stores it nowhere. */
	@Test
	public void pagePasswordDialogStoresNothing() throws Exception {
		Start();
		TradeSteps.LogIn(TradeSteps.TapTradeTab(), TradeServer.ACCOUNT, TradeServer.PASSWORD);
		ShadowWebView web = OpenAlertPage();
		Object js = web.getJavascriptInterface("tdx_java");
		Method call = js.getClass().getMethod("TdxWebCall", String.class, String.class, String.class, String.class);
		call.invoke(js, "tdxOpenPwdDialog", "{}", "show", "set");
		Idle();
		Views.Find(Views.ShownDialog(), EditText.class).setText("135790");
		Views.Click(Views.ShownDialog(), "确定");
		Idle();
		assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().contains("passwordstr"));
		Context app = RuntimeEnvironment.getApplication();
		assertEquals("", app.getSharedPreferences("ZSHKJYMM", Context.MODE_PRIVATE).getString("JYPassword", ""));
		Method fields = tdxV2JySendData.class.getDeclaredMethod("parseJsonMulti", String.class);
		fields.setAccessible(true);
		assertEquals("[[\"204\"],[\"135790\"]]", fields.invoke(new tdxV2JySendData(app), "[{\"F204\":\"passwordstr\"}]"));
	}
}
