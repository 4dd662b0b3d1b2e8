package com.syvitix.View;

import android.os.Bundle;
import android.webkit.WebView;

import com.syvitix.AndroidCore.UIViewManage.UIViewDef;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.Views;

import java.lang.reflect.Method;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The trade login's check page (2FA), shown on the web screen the login opens for it. */
@RunWith(RobolectricTestRunner.class)
public class UIHqFindViewTest {

	/** The page's report of a passed check (flag 1) hands its auth info and the session to the login. */
	@Test
	public void passedCheckHandsAuthInfoToLogin() throws Exception {
		Start();
		// as the trade login opens it (V2JyLoginViewCtroller)
		Bundle page = new Bundle();
		page.putString("webpage", "tdx-login-check/index.html?authinfo=&session=S1");
		page.putString("2FASession", "S1");
		String[] answer = new String[1];
		tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_2FAYZVIEW, 2, page, (action, data) -> {
			if (action.equals("Set2FAAuthInfo")) answer[0] = data;
		});
		Idle();
		ShadowWebView web = shadowOf(Views.Find(CurView().GetShowView(), WebView.class));
		Object js = web.getJavascriptInterface("tdx_java");
		Method call = js.getClass().getMethod("TdxWebCall", String.class, String.class, String.class, String.class);
		call.invoke(js, "tdxXGT2fainform", "{\"flag\":1,\"authinfo\":\"A7F3\"}", "show", "check");
		Idle();
		JSONObject sent = new JSONObject(answer[0]);
		assertEquals("A7F3", sent.getString("authinfo"));
		assertEquals("S1", sent.getString("session"));
	}
}
