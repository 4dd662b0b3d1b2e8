/*
 * Logs into the trade tab as a credit account and runs margin trading through the tab's child
 * screens in one session. The steps are a financing buy, a short sell, returning the borrowed
 * shares, cash repayment and selling to repay. Each step checks the debt or loan that the next
 * step starts from. Enter fills the last edit boxes of a screen in order, clicks the first
 * clickable text with the button's title, and confirms the dialog when asked. Finally the TM_RZMR
 * trade function is checked to open the financing buy screen.
 */
package com.syvitix.JyViewV3;

import android.widget.EditText;
import android.widget.TextView;

import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.jyViewV2.TradeServer;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Start;
import static com.syvitix.Views.Click;
import static com.syvitix.Views.DialogText;
import static com.syvitix.Views.FindAll;
import static com.syvitix.Views.FindText;
import static com.syvitix.Views.Texts;
import static com.syvitix.jyViewV2.TradeSteps.LogIn;
import static com.syvitix.jyViewV2.TradeSteps.TabChild;
import static com.syvitix.jyViewV2.TradeSteps.TapDialog;
import static com.syvitix.jyViewV2.TradeSteps.TapTradeTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MarginTradeTest {

	/** Types into a screen's edit boxes and taps its button (not the tab of the same title), then 确认/确定. */
	private static void Enter(UIViewBase screen, String button, String confirm, String... values) {
		List<EditText> edits = FindAll(screen.GetShowView(), EditText.class, true);
		for (int i = 0; i < values.length; i++)
			edits.get(edits.size() - values.length + i).setText(values[i]);
		for (TextView t : FindAll(screen.GetShowView(), TextView.class, true))
			if (button.contentEquals(t.getText()) && t.hasOnClickListeners()) {
				// The first matching text with a click listener is clicked, and break stops a
				// second match from being clicked too.
				t.performClick();
				break;
			}
		Idle();
		// Callers pass null for confirm when the tap is expected to raise an error box instead of
		// a confirmation, as the empty cash repayment does.
		if (confirm != null)
			TapDialog(confirm);
	}

	/**
	 * J15: the trade tab's login as a credit account opens the credit pages; a financing buy adds
	 * debt and a short sell borrowed stock, held shares return it, cash repay and sell to repay pay
	 * the debt off.
	 */
	@Test
	public void creditAccountBorrowsAndRepays() throws Exception {
		Start();
		TapTradeTab();
		Click("信用交易");
		LogIn(CurView(), TradeServer.ACCOUNT, TradeServer.PASSWORD);
		UIViewBase tab = CurView();
		// with the bottom bar (the item's bottombarFlag)
		assertTrue(tdxAppFuncs.getInstance().GetViewManage().GetBottomBar().GetShowView().getHeight() > 0);
		V2JyWtView2Xy buy = (V2JyWtView2Xy) TabChild(tab);
		// the financing-eligible list, from the broker's local list file
		assertTrue(Texts(buy.GetShowView(), true).contains("招商银行"));
		buy.SetCodeInfo("600000", -1, 1);
		Idle();
		// A buy of 1000 at 8.23 makes a debt of 8.23 × 1000 = 8230.00, which the cash repay screen
		// shows later.
		Enter(buy, "融资买入", "确认", "8.23", "1000");
		assertTrue(DialogText().contains("合同号是"));
		TapDialog("确定");

		Click("融券卖出");
		V2JyWtView2Xy sell = (V2JyWtView2Xy) TabChild(tab);
		assertTrue(Texts(sell.GetShowView(), true).contains("中国平安\n601318\n2000"));
		sell.SetCodeInfo("601318", -1, 1);
		Idle();
		Enter(sell, "融券卖出", "确认", "45.88", "200");
		TapDialog("确定");
		Click("买券还券");
		// The loan row shows 200 shares borrowed and 200 still due, and the loan is still open.
		assertTrue(Texts(TabChild(tab).GetShowView(), true).contains("中国平安\n601318\n200\n200\n未了结"));
		// the shares held return the loan (现券还券): it leaves the list
		Click("现券还券");
		UIViewBase giveBack = TabChild(tab);
		Click(giveBack.GetShowView(), "中国平安");
		assertTrue(Texts(giveBack.GetShowView(), true).contains("应还\n200 股"));
		Enter(giveBack, "现券还券", "确定", "200");
		assertTrue(DialogText().contains("委托已提交,合同号是"));
		TapDialog("确定");
		Click("买券还券");
		assertFalse(Texts(TabChild(tab).GetShowView(), true).contains("未了结"));

		Click("现金还款");
		UIViewBase repay = TabChild(tab);
		assertTrue(Texts(repay.GetShowView(), true).contains("应还\n8230.00 元"));
		// An empty amount is refused with a box asking for the amount, so there is nothing to
		// confirm.
		Enter(repay, "现金还款", null, "");
		assertTrue(DialogText().contains("请输入委托金额"));
		TapDialog("确定");
		Enter(repay, "现金还款", "确定", "1500");
		TapDialog("确定");
		// After paying 1500 the debt is 8230.00 − 1500 = 6730.00.
		assertTrue(Texts(repay.GetShowView(), true).contains("应还\n6730.00 元"));

		// sell to repay: the holding's proceeds pay what is left
		Click("卖券还款");
		UIViewBase sellToRepay = TabChild(tab);
		// The total debt on the sell-to-repay screen matches what the cash repayment left.
		assertTrue(Texts(sellToRepay.GetShowView(), true).contains("总负债\n6730.00 元"));
		Click(sellToRepay.GetShowView(), "招商银行");
		Enter(sellToRepay, "卖券还款", "确定", "500");
		assertTrue(DialogText().contains("还款操作委托已提交"));
		TapDialog("确定");
		Click("现金还款");
		// Selling 500 held shares paid off the remaining 6730.00, so 0.00 is due.
		assertTrue(Texts(repay.GetShowView(), true).contains("应还\n0.00 元"));

		// the trade function opens the financing buy screen the margin module registers
		new JyFuncManage(tdxAppFuncs.getInstance().getMainActivity()).ProcessJyAction("TM_RZMR", null, null);
		Idle();
		assertEquals(UIViewDef.UIVIEW_V2JY_JYWTBUY, CurView().GetViewID());
	}
}
