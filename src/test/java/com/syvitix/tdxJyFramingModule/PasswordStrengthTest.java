package com.syvitix.tdxJyFramingModule;

import com.syvitix.Control.WebBridgeTest;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Start;
import static org.junit.Assert.assertTrue;

/** A web page asks the strength of a new trade password (XGMMQD) through tdx_java. */
@RunWith(RobolectricTestRunner.class)
public class PasswordStrengthTest {

	/** The rating is of the password typed: a run of digits is weak (0), a mixed one strong (2). */
	@Test
	public void strengthOfTypedPassword() throws Exception {
		Start();
		ShadowWebView web = WebBridgeTest.OpenAlertPage();
		Object js = web.getJavascriptInterface("tdx_java");
		Method call = js.getClass().getMethod("TdxWebCall", String.class, String.class, String.class, String.class);
		call.invoke(js, "XGMMQD", "{\"Jym\":\"123456\"}", "show", "set");
		Idle();
		String answer = web.getLastLoadedUrl();
		assertTrue(answer, answer.startsWith("javascript:show('set','XGMMQD',0,") && answer.endsWith("[\"0\"]])"));
		call.invoke(js, "XGMMQD", "{\"Jym\":\"731946\"}", "show", "set");
		Idle();
		answer = web.getLastLoadedUrl();
		assertTrue(answer, answer.startsWith("javascript:show('set','XGMMQD',0,") && answer.endsWith("[\"2\"]])"));
	}
}
