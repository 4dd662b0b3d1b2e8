package com.syvitix.JyViewV3;

import android.widget.EditText;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.jyViewV2.TradeServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Open;
import static com.syvitix.TdxAppStarter.Start;
import static com.syvitix.Views.DialogText;
import static com.syvitix.Views.FindAll;
import static com.syvitix.Views.FindText;
import static com.syvitix.Views.Texts;
import static com.syvitix.jyViewV2.TradeSteps.LogIn;
import static com.syvitix.jyViewV2.TradeSteps.OpenLogin;
import static com.syvitix.jyViewV2.TradeSteps.TapDialog;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MarginTradeTest {

	/** J15: the credit login, then a financing buy on the margin order screen. */
	@Test
	public void creditAccountBuysOnTheMarginScreen() {
		Start();
		LogIn(OpenLogin(1), TradeServer.ACCOUNT, TradeServer.PASSWORD);
		assertTrue(tdxAppFuncs.IsJyLogin(1));
		V2JyWtView2Xy buy = (V2JyWtView2Xy) Open(1342308352);
		// the financing-eligible list, from the broker's local list file
		assertTrue(Texts(buy.GetShowView(), true).contains("招商银行"));
		buy.SetCodeInfo("600000", -1, 1);
		Idle();
		List<EditText> edits = FindAll(buy.GetShowView(), EditText.class, true);
		edits.get(0).setText("8.23");
		edits.get(1).setText("100");
		FindText(buy.GetShowView(), "融资买入").performClick();
		Idle();
		TapDialog("确认");
		assertTrue(DialogText().contains("合同号是"));
	}
}
