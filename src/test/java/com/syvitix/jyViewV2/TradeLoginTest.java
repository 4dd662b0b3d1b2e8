package com.syvitix.jyViewV2;

import android.widget.EditText;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.toolbar.UIPhoneBottomBarV3;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Start;
import static com.syvitix.Views.Click;
import static com.syvitix.Views.DialogText;
import static com.syvitix.Views.FindAll;
import static com.syvitix.Views.FindText;
import static com.syvitix.Views.ShownDialog;
import static com.syvitix.Views.Texts;
import static com.syvitix.Views.Toast;
import static com.syvitix.jyViewV2.TradeSteps.LogIn;
import static com.syvitix.jyViewV2.TradeSteps.TapAccountRow;
import static com.syvitix.jyViewV2.TradeSteps.TapDialog;
import static com.syvitix.jyViewV2.TradeSteps.TapMore;
import static com.syvitix.jyViewV2.TradeSteps.TapTradeTab;
import static com.syvitix.jyViewV2.TradeSteps.TouchTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TradeLoginTest {

	/** Deletes an account of the account list, confirming the question. */
	private static void Delete(String account) {
		TapAccountRow(account, "删除");
		assertTrue(DialogText().contains("是否删除账号:" + account));
		TapDialog("确定");
	}

	/** J10 and J11: the trade tab asks for the login; only the right password logs in; the accounts are then managed; idle trading locks. */
	@Test
	public void tradeTabLogsInWithTheRightPasswordOnly() {
		Start();
		UIViewBase login = TapTradeTab();
		assertEquals(UIViewDef.UIVIEW_JYVIEW_LOGIN, login.GetViewID());
		// the broker's login types (no futures: no screen of this frame trades them)
		assertTrue(Texts(login.GetShowView(), true).contains("股票交易\n信用交易\n期权交易\n营业部"));
		// Back from the login: the bar marks the tab shown again, and 交易 asks for the login once more
		tdxAppFuncs.getInstance().GetHandler().sendEmptyMessage(1342177300);
		Idle();
		assertEquals("ZXG", UIPhoneBottomBarV3.getCurMenuId());
		login = TapTradeTab();
		assertEquals(UIViewDef.UIVIEW_JYVIEW_LOGIN, login.GetViewID());
		// branch and account type of the broker's trade config
		assertTrue(Texts(login.GetShowView(), true).contains("总部营业部\n账户类型\n资金账号"));
		// the branch list holds the broker's branches, from the core
		Click("总部营业部");
		assertTrue(DialogText().contains("总部营业部\n城南营业部"));
		FindText(ShownDialog(), "城南营业部").performClick();
		Idle();
		assertTrue(Texts(login.GetShowView(), true).contains("城南营业部\n账户类型"));

		LogIn(login, TradeServer.ACCOUNT, "");
		assertEquals("请输入交易密码.", ShadowToast.getTextOfLatestToast());
		assertTrue(TradeServer.SENT.isEmpty());

		LogIn(login, TradeServer.ACCOUNT, "654321");
		assertTrue(DialogText().contains("账号或密码错误"));
		assertFalse(tdxAppFuncs.IsJyLogin(0));

		LogIn(login, TradeServer.ACCOUNT, TradeServer.PASSWORD);
		assertTrue(tdxAppFuncs.IsJyLogin(0));
		// the trade tab's pages: buy, sell, holdings, cancel; the holdings' margin views find no debts
		assertEquals(UIViewDef.UIVIEW_VIEW_ZDYTABVIEW_JY, CurView().GetViewID());
		// with the bottom bar (the items' bottombarFlag): the other tabs are a tap away
		assertTrue(tdxAppFuncs.getInstance().GetViewManage().GetBottomBar().GetShowView().getHeight() > 0);
		// the tab strip's titles are read in sp, as the guide's sizes are given (they were pixels: half size)
		assertTrue(FindText(CurView().GetShowView(), "持仓").getTextSize() > 20);
		Click("持仓");
		assertTrue(TradeServer.SENT.contains("3246"));
		assertFalse(Toast().startsWith("no server"));

		// account management (更多) lists the account kept at login, and adds a second
		TapMore();
		Click("账户管理");
		assertTrue(Texts(CurView().GetShowView(), true).contains(TradeServer.ACCOUNT));
		Click("添加新账号");
		// the dialog's login-type tabs are four fifths of the message box's title size (they took a colour for it)
		float titleSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetMsgBoxFontInfo("FontTitle"));
		assertEquals(titleSize * 0.8f, FindText(ShownDialog(), "股票交易").getTextSize(), 0.5f);
		LogIn(ShownDialog(), TradeServer.ACCOUNT2, TradeServer.PASSWORD2);
		assertTrue(Texts(CurView().GetShowView(), true).contains(TradeServer.ACCOUNT2));
		// each account's number shows whole under the broker's name (the rows' Zhgl2_Height)
		TextView number = FindText(CurView().GetShowView(), TradeServer.ACCOUNT2);
		assertTrue(number.getHeight() >= number.getLineHeight());
		// the current account stays; the other one leaves the list and the user records
		Delete(TradeServer.ACCOUNT2);
		assertEquals("当前交易账号不能删除", Toast());
		Delete(TradeServer.ACCOUNT);
		assertFalse(Texts(CurView().GetShowView(), true).contains(TradeServer.ACCOUNT));
		assertTrue(Texts(CurView().GetShowView(), true).contains(TradeServer.ACCOUNT2));

		// left alone past the lock time (5 minutes, counted by the core's timer), trading locks and
		// the user is taken off the trade pages to the first tab (LOCKJYTZ); the trade tab, touched,
		// asks the unlock, and only the account's password unlocks it
		for (int i = 0; i <= 300; i++)
			Idle();
		assertEquals("交易已锁定", Toast());
		assertEquals(UIViewDef.UIVIEW_VIEW_ZXGSCSCROLL, CurView().GetViewID());
		TouchTab("Trade");
		assertTrue(DialogText().contains("解锁\n\n登录账户\n" + TradeServer.ACCOUNT2));
		FindAll(ShownDialog(), EditText.class, true).get(0).setText(TradeServer.PASSWORD);
		FindText(ShownDialog(), "确定").performClick();
		assertEquals("输入的密码有误.", Toast());
		FindAll(ShownDialog(), EditText.class, true).get(0).setText(TradeServer.PASSWORD2);
		FindText(ShownDialog(), "确定").performClick();
		Idle();
		assertEquals(UIViewDef.UIVIEW_VIEW_ZDYTABVIEW_JY, CurView().GetViewID());
		// the touch counted as use: the next ticks leave the trade tab unlocked
		Idle();
		Idle();
		assertEquals(UIViewDef.UIVIEW_VIEW_ZDYTABVIEW_JY, CurView().GetViewID());
		assertEquals(null, ShownDialog());
	}
}
