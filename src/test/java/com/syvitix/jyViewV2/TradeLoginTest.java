package com.syvitix.jyViewV2;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Open;
import static com.syvitix.TdxAppStarter.Start;
import static com.syvitix.Views.DialogText;
import static com.syvitix.Views.Texts;
import static com.syvitix.jyViewV2.TradeSteps.LogIn;
import static com.syvitix.jyViewV2.TradeSteps.TapTradeTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TradeLoginTest {

	/** J10 and J11: the trade tab asks for the login; only the right password logs in; the account is then managed. */
	@Test
	public void tradeTabLogsInWithTheRightPasswordOnly() {
		Start();
		UIViewBase login = TapTradeTab();
		assertEquals(1342242816, login.GetViewID());
		// branch and account type of the broker's trade config
		assertTrue(Texts(login.GetShowView(), true).contains("总部营业部\n账户类型\n资金账号"));

		LogIn(login, TradeServer.ACCOUNT, "");
		assertEquals("请输入交易密码.", ShadowToast.getTextOfLatestToast());
		assertTrue(TradeServer.SENT.isEmpty());

		LogIn(login, TradeServer.ACCOUNT, "654321");
		assertTrue(DialogText().contains("账号或密码错误"));
		assertFalse(tdxAppFuncs.IsJyLogin(0));

		LogIn(login, TradeServer.ACCOUNT, TradeServer.PASSWORD);
		assertTrue(tdxAppFuncs.IsJyLogin(0));
		// the trade tab's pages: buy, sell, holdings, cancel
		assertEquals(791937024, CurView().GetViewID());

		// account management lists the account kept at login
		UIViewBase manage = Open(1663041536);
		assertTrue(Texts(manage.GetShowView(), true).contains(TradeServer.ACCOUNT));
	}
}
