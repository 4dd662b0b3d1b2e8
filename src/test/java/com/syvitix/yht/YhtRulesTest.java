/*
 * Drives the one-account login and registration screens as a user would, by typing into fields and
 * clicking buttons. It checks the toast each refused request shows and that nothing took effect:
 * the login state stays off and no SMS code is held for a refused phone. All steps run in order in
 * one test, so later steps work on the screens and app state that earlier steps left.
 */
package com.syvitix.yht;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.Views;
import com.syvitix.tdxMsgZx.YhtServer;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.syvitix.TdxAppStarter.Open;
import static com.syvitix.TdxAppStarter.Start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The checks the one-account screens make before and after they ask the server. */
@RunWith(RobolectricTestRunner.class)
public class YhtRulesTest {

	@Test
	public void refusedLoginsAndRegistrations() {
		// Every later Open and lookup works on the app state this call sets up, so it comes first.
		Start();
		// a login without a password is not sent
		Open(UIViewDef.UIVIEW_VIEW_SERVICEYHTDL);
		Ui.Type("请输入手机号", "13800000001");
		Views.Click("登   录");
		assertEquals("请输入密码！", Views.Toast());
		assertFalse(tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk());
		// a phone already registered gets no code
		Open(UIViewDef.UIVIEW_VIEW_YHTZC);
		Ui.Type("请输入手机号码", "13800000001");
		Views.Click("获取验证码");
		assertEquals("该手机号已注册", Views.Toast());
		// The number was refused before any code went out, so the server side holds none and Sms
		// gives null.
		assertNull(YhtServer.Sms("13800000001"));
		// passwords that differ are refused on the screen
		Open(UIViewDef.UIVIEW_VIEW_YHTZC);
		Ui.Type("请输入手机号码", "13600000004");
		Views.Click("获取验证码");
		// The code really sent to this number is read back and typed, so only the mismatched
		// passwords can cause the refusal.
		Ui.Type("请输入验证码", YhtServer.Sms("13600000004"));
		Ui.Type("请输入新密码", "555555");
		Ui.Type("请再次输入密码", "555556");
		Views.Click("注   册");
		assertEquals("密码不一致", Views.Toast());
		// a wrong code registers nothing: the phone does not log in
		Ui.Type("请再次输入密码", "555555");
		Ui.Type("请输入验证码", "000000");
		Views.Click("注   册");
		assertEquals("验证码错误", Views.Toast());
		// Logging in with the same phone and password proves the wrong-code attempt created no
		// account.
		Open(UIViewDef.UIVIEW_VIEW_SERVICEYHTDL);
		Ui.Type("请输入手机号", "13600000004");
		Ui.Type("请输入密码", "555555");
		Views.Click("登   录");
		assertEquals("账号或密码错误", Views.Toast());
		assertFalse(tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk());
	}
}
