/*
 * Checks that the modules wait for privacy consent and start once it is given. PolicyActivity is
 * the launcher with the consent flag set in its constructor, before any lifecycle call can read
 * it. Agree reaches the framework module's privacy controller and its message box by reflection.
 * It finishes the page load by hand, then calls the page's JavaScript bridge as the agree button
 * would, so PrivacyAgreeTest can reuse the same steps.
 */
package com.syvitix.Android;

import android.Manifest;
import android.app.Dialog;
import android.webkit.WebView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.Views.Find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {

	/** A product's launcher that asks for consent before the modules start. */
	public static class PolicyActivity extends TdxAndroidActivity {
		public PolicyActivity() {
			mUsePrivacyPolicyFlag = true;
		}
	}

	/**
	 * getDeclaredField searches only the object's runtime class, so the field must be declared
	 * there and not in a superclass, or NoSuchFieldException is thrown.
	 */
	private static Object Field(Object owner, String name) throws Exception {
		java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	@Test
	public void theModulesStartOnlyAfterThePolicyIsAgreed() throws Exception {
		IntroGuideTest.QsCfg("PrivacyPolicy", "1");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Robolectric.buildActivity(PolicyActivity.class).setup();
		Idle();
		// No JY module and no bottom bar yet show that the modules have not started before
		// consent.
		assertFalse(tdxAppFuncs.getInstance().IsAgreePrivacyPolicy());
		assertNull(tdxAppFuncs.getInstance().FindModuleInterfaceByName("tdxJyUtilModule"));
		assertNull(tdxAppFuncs.getInstance().GetViewManage().GetBottomBar());

		Agree();
		assertNotNull(tdxAppFuncs.getInstance().FindModuleInterfaceByName("tdxJyUtilModule"));
		assertEquals(UIViewDef.UIVIEW_VIEW_ZXGSCSCROLL, CurView().GetViewID());
	}

	/** The policy page loads, its dialog shows, and the user taps agree; the dialog closes. */
	static void Agree() throws Exception {
		// The policy page is local; its dialog shows once the page has loaded.
		Object controller = Field(tdxAppFuncs.getInstance().FindModuleInterfaceByName("tdxFrameworkModule"), "mtdxPrivacyPolicyController");
		Dialog dialog = ((tdxVersionUpdateMsgBox) Field(controller, "mPrivacyPolicyMsgBox")).getDialog();
		// The dialog must stay hidden until the page has reported it is loaded.
		assertFalse(dialog.isShowing());
		WebView web = Find(dialog.getWindow().getDecorView(), WebView.class);
		ShadowWebView page = shadowOf(web);
		assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().contains("webApp/app/ysmb/index.html"));
		// Robolectric's WebView loads nothing, so the client's onPageFinished is called by hand
		// with the last loaded URL.
		page.getWebViewClient().onPageFinished(web, page.getLastLoadedUrl());
		Idle();
		assertTrue(dialog.isShowing());

		// The page's agree button calls the app's JavaScript bridge.
		Object bridge = page.getJavascriptInterface("tdx_java");
		// getMethod finds only public methods; setAccessible is still needed when the bridge's
		// class itself is not public.
		Method call = bridge.getClass().getMethod("TdxWebCall", String.class, String.class, String.class, String.class);
		call.setAccessible(true);
		// The action name goes first, and empty strings fill the other three parameters.
		call.invoke(bridge, "tdxPrivacyAgree", "", "", "");
		Idle();
		assertTrue(tdxAppFuncs.getInstance().IsAgreePrivacyPolicy());
		assertFalse(dialog.isShowing());
	}
}
