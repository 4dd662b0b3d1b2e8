package com.syvitix.tdxJyFramingModule;

import android.os.Bundle;
import android.webkit.WebView;

import com.syvitix.AndroidCore.UIViewManage.UIViewDef;
import com.syvitix.Views;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Open;
import static com.syvitix.TdxAppStarter.Start;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A web page asks the strength of a new trade password (XGMMQD) through tdx_java. */
@RunWith(RobolectricTestRunner.class)
public class PasswordStrengthTest {

	/** The rating is of the password typed: a run of digits is weak (0), a mixed one strong (2). */
	@Test
	public void strengthOfTypedPassword() throws Exception {
		Start();
		Bundle page = new Bundle();
		page.putString("webpage", "stockalert/set.html");
		Open(UIViewDef.UIVIEW_VIEW_FIND, page);
		ShadowWebView web = shadowOf(Views.Find(CurView().GetShowView(), WebView.class));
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
