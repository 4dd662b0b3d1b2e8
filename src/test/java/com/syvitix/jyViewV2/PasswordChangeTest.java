/*
 * Checks the trade password change screen from the 更多 list. Change fills the old, new and repeated
 * passwords into the three visible fields and taps 修改. The cases are a mismatch, a wrong old
 * password and a successful change. After a success the trade session is logged out, and the next
 * login accepts only the new password.
 */
package com.syvitix.jyViewV2;

import android.widget.EditText;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Start;
import static com.syvitix.Views.Click;
import static com.syvitix.Views.DialogText;
import static com.syvitix.Views.FindAll;
import static com.syvitix.Views.FindText;
import static com.syvitix.jyViewV2.TradeSteps.LogIn;
import static com.syvitix.jyViewV2.TradeSteps.TapDialog;
import static com.syvitix.jyViewV2.TradeSteps.TapMore;
import static com.syvitix.jyViewV2.TradeSteps.TapTradeTab;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PasswordChangeTest {

	private static void Change(UIViewBase view, String old, String pwd, String again) {
		// The three visible fields are taken in layout order: old, new, then repeated.
		List<EditText> edits = FindAll(view.GetShowView(), EditText.class, true);
		edits.get(0).setText(old);
		edits.get(1).setText(pwd);
		edits.get(2).setText(again);
		FindText(view.GetShowView(), "修改").performClick();
		Idle();
	}

	/** J20: the trade password change (更多); the next login checks the new password. */
	@Test
	public void changedPasswordIsTheOneTheNextLoginChecks() {
		Start();
		LogIn(TapTradeTab(), TradeServer.ACCOUNT, TradeServer.PASSWORD);
		TapMore();
		Click("修改交易密码");
		UIViewBase change = CurView();
		Change(change, TradeServer.PASSWORD, "246810", "246811");
		// The mismatch is caught before any request: TradeServer.SENT gains no "106".
		assertTrue(DialogText().contains("两次密码输入不一致"));
		assertFalse(TradeServer.SENT.contains("106"));
		Change(change, "999999", "246810", "246810");
		assertTrue(DialogText().contains("原密码错误"));

		// The old password is still TradeServer.PASSWORD here, because neither failed attempt
		// changed it.
		Change(change, TradeServer.PASSWORD, "246810", "246810");
		assertTrue(DialogText().contains("密码修改成功，请重新登录"));
		TapDialog("确定");
		// Confirming the success dialog ends the trade login.
		assertFalse(tdxAppFuncs.IsJyLogin(0));

		UIViewBase login = TapTradeTab();
		LogIn(login, TradeServer.ACCOUNT, TradeServer.PASSWORD);
		// The old password is now refused.
		assertFalse(tdxAppFuncs.IsJyLogin(0));
		LogIn(login, TradeServer.ACCOUNT, "246810");
		assertTrue(tdxAppFuncs.IsJyLogin(0));
	}
}
