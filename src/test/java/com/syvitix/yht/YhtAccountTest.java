package com.syvitix.yht;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.Views;
import com.syvitix.tdxMsgZx.MsgServiceManager;
import com.syvitix.tdxMsgZx.YhtServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Open;
import static com.syvitix.TdxAppStarter.Start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J23: registration, login, profile, password and phone change of the one account. */
@RunWith(RobolectricTestRunner.class)
public class YhtAccountTest {

	static void Login(String phone, String pwd) {
		Open(1661140992);
		Ui.Type("请输入手机号", phone);
		Ui.Type("请输入密码", pwd);
		Views.Click("登   录");
	}

	@Test
	public void registerLoginProfilePasswordPhone() {
		Start();
		MsgServiceManager msm = tdxAppFuncs.getInstance().GetMsgServiceManager();
		// registration: a code sent to the phone, then the phone, code and password
		Open(1661206528);
		Ui.Type("请输入手机号码", "13900000002");
		Views.Click("获取验证码");
		Ui.Type("请输入验证码", YhtServer.Sms("13900000002"));
		Ui.Type("请输入新密码", "222222");
		Ui.Type("请再次输入密码", "222222");
		Views.Click("注   册");
		assertEquals("注册成功", Views.Toast());
		Login("13900000002", "222222");
		assertTrue(msm.IsLoginOk());
		assertEquals("13900000002", msm.GetYhtZhInfo().mszYhtZh);
		// the profile shows the account; its password row leads to the change
		Open(1666187264);
		assertNotNull(Views.FindText(CurView().GetShowView(), "13900000002"));
		Views.Click("修改密码");
		Ui.Type("请输入原密码", "222222");
		Ui.Type("请输入新密码", "333333");
		Ui.Type("请再次输入新密码", "333333");
		Views.Click("确   定");
		assertEquals("修改密码成功！", Views.Toast());
		// the old password no longer logs in, the new one does
		Login("13900000002", "222222");
		assertEquals("账号或密码错误", Views.Toast());
		assertFalse(msm.IsLoginOk());
		Login("13900000002", "333333");
		assertTrue(msm.IsLoginOk());
		// the phone change: the new number, checked by the code sent to it, is registered
		Open(1661403136);
		Ui.Type("请输入手机号码", "13700000003");
		Views.Click("获取验证码");
		Ui.Type("请输入验证码", YhtServer.Sms("13700000003"));
		Views.Click("注   册");
		assertNotNull(Views.FindText(Views.ShownDialog(), "13700000003注册成功！"));
	}
}
