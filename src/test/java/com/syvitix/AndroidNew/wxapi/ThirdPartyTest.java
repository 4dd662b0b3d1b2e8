package com.syvitix.AndroidNew.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.Views;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Open;
import static com.syvitix.TdxAppStarter.Start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J29: third-party login (WeChat, QQ, Weibo) and sharing (to Weibo, and to QQ from the share panel), on a device without those apps
 * (their sign-in and share services are stand-ins that refuse): each is refused, nobody is logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyTest {

	/** Runs the activity the app started last, as the system would. */
	static Activity RunStarted(Class<? extends Activity> expected) {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		Activity a = Robolectric.buildActivity(expected, next).setup().get();
		Idle();
		return a;
	}

	@Test
	public void signInAndShareRefused() {
		Start();
		Open(UIViewDef.UIVIEW_VIEW_SERVICEYHTDL);
		Views.Click("微信");
		assertEquals("请先安装微信应用", Views.Toast());
		Views.Click("QQ");
		RunStarted(QQAuthActivity.class);
		assertEquals("登陆错误.", Views.Toast());
		Views.Click("新浪微博");
		Activity wb = RunStarted(WBAuthActivity.class);
		assertFalse(tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk());
		// the refused sign-in closes the blank sign-in screen
		assertTrue(wb.isFinishing());
		// a share to Weibo
		tdxAppFuncs.getInstance().SetModuleActions("shareToWB", "{\"title\":\"浦发银行\",\"url\":\"http://example.invalid/a\"}", null);
		Activity share = RunStarted(WBShareActivity.class);
		assertEquals("分享失败", Views.Toast());
		assertTrue(share.isFinishing());
		// the share panel a page opens (tdxOpenShare): QQ friends
		final String[] result = new String[2];
		tdxAppFuncs.getInstance().SetModuleActions("tdxOpenShare", "{\"Title\":\"浦发银行\",\"Url\":\"http://example.invalid/a\"}",
				new tdxModuleInterface.tdxActionResultListener() {
					@Override
					public void actionResult(String szAction, String szParam, String szData, Object pObject) {
						result[0] = szAction;
						result[1] = szParam;
					}
				});
		PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		Views.FindText(panel.getContentView(), "QQ好友").performClick();
		Idle();
		assertTrue(result[1], result[1].startsWith("[[-2,\"分享失败\""));
		assertTrue(Views.Toast().startsWith("分享失败"));
	}
}
