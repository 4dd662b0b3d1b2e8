/*
 * Drives a logged-in trading session through the bank and securities transfer screens and checks
 * what the trade server answers at each step. The test first queries the bank balance with an
 * empty, a wrong and a right bank password. It then moves money from bank to securities with a
 * wrong password, an amount over the balance and a valid amount, and moves some back with the fund
 * password. Transfer and Query fill a screen's visible edit boxes in their on-screen order, so
 * they depend on that layout, and Page reaches the pages of the transfer menu on show. Last, the
 * query page's script bridge is called directly and the records are read from the page's last
 * loaded URL.
 */
package com.syvitix.jyViewV2;

import android.graphics.PixelFormat;
import android.webkit.WebView;
import android.widget.EditText;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.jyViewV2.YzzzNew.V2JyYzzzNewScrollView;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Start;
import static com.syvitix.Views.Click;
import static com.syvitix.Views.DialogText;
import static com.syvitix.Views.Find;
import static com.syvitix.Views.FindAll;
import static com.syvitix.Views.FindText;
import static com.syvitix.Views.Texts;
import static com.syvitix.jyViewV2.TradeSteps.LogIn;
import static com.syvitix.jyViewV2.TradeSteps.TapDialog;
import static com.syvitix.jyViewV2.TradeSteps.TapMore;
import static com.syvitix.jyViewV2.TradeSteps.TapTradeTab;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TransferTest {

	/**
	 * Puts the amount in the first visible edit box and the bank password in the second, taps 转账
	 * and confirms with 确定; the caller then reads the dialog that follows. If the screen's box
	 * order changed, the two values would land in the wrong boxes.
	 */
	private static void Transfer(UIViewBase view, String amount, String bankPassword) {
		List<EditText> edits = FindAll(view.GetShowView(), EditText.class, true);
		edits.get(0).setText(amount);
		edits.get(1).setText(bankPassword);
		FindText(view.GetShowView(), "转账").performClick();
		TapDialog("确定");
	}

	/**
	 * Only the first visible box, the bank password, is filled. Idle at the end lets the answer, a
	 * dialog or the balance on screen, arrive before the caller checks it.
	 */
	private static void Query(UIViewBase view, String bankPassword) {
		FindAll(view.GetShowView(), EditText.class, true).get(0).setText(bankPassword);
		FindText(view.GetShowView(), "查询").performClick();
		Idle();
	}

	/** A page of the transfer menu on show (银行转证券, 证券转银行, 银行余额, 转账查询). */
	@SuppressWarnings("unchecked")
	private static UIViewBase Page(int i) throws ReflectiveOperationException {
		// The pages sit in the private field mListView, read by reflection. CurView() must be a
		// V2JyYzzzNewScrollView at the time, or f.get throws IllegalArgumentException.
		Field f = V2JyYzzzNewScrollView.class.getDeclaredField("mListView");
		f.setAccessible(true);
		return ((List<UIViewBase>) f.get(CurView())).get(i);
	}

	/** J14: the bank balance; bank to securities moves money only with the bank password and within the bank balance; the transfer records list the transfers. */
	@Test
	public void bankToSecuritiesMovesTheMoney() throws Exception {
		// LogIn fills the login screen that TapTradeTab brings up, using the trade server's test
		// account.
		Start();
		LogIn(TapTradeTab(), TradeServer.ACCOUNT, TradeServer.PASSWORD);
		// the bank balance (更多): the bank's password is asked and checked
		TapMore();
		Click("银行余额");
		UIViewBase balance = CurView();
		// The box must have been laid out with a height, so a hidden password box fails here.
		EditText bankPassword = FindAll(balance.GetShowView(), EditText.class, true).get(0);
		assertTrue(bankPassword.getHeight() > 0);
		// An empty password is refused before any check, and its dialog has to be dismissed before
		// the next query.
		Query(balance, "");
		assertTrue(DialogText().contains("请输入银行密码"));
		TapDialog("确定");
		// "000000" is refused as wrong; "123456" is accepted and the balance reads 50000.00.
		Query(balance, "000000");
		assertTrue(DialogText().contains("银行密码错误"));
		Query(balance, "123456");
		assertTrue(Texts(balance.GetShowView(), true).contains("50000.00"));

		// the transfer menu (更多), its first page: bank to securities
		tdxAppFuncs.getInstance().GetHandler().sendEmptyMessage(1342177300);
		// Idle runs the message just posted to the app's handler, which opens the menu that 银证转账
		// is picked from.
		Idle();
		Click("银证转账");
		UIViewBase in = CurView();
		// The second box, the bank password, must be laid out with a height on this page.
		assertTrue(FindAll(in.GetShowView(), EditText.class, true).get(1).getHeight() > 0);
		// The order of the three tries matters. The wrong password fails first with a valid
		// amount. 60000 with the right password exceeds the 50000.00 bank balance and is refused.
		// Only 10000 with the right password succeeds.
		Transfer(in, "10000", "000000");
		assertTrue(DialogText().contains("密码错误"));
		Transfer(in, "60000", "123456");
		assertTrue(DialogText().contains("余额不足"));
		Transfer(in, "10000", "123456");
		assertTrue(DialogText().contains("转账成功"));
		// the button draws its background (white text on none showed nothing)
		assertNotEquals(PixelFormat.TRANSPARENT, FindText(in.GetShowView(), "转账").getBackground().getOpacity());

		// the menu opened again: its page securities to bank shows the new withdrawable funds
		tdxAppFuncs.getInstance().GetHandler().sendEmptyMessage(1342177300);
		Idle();
		Click("银证转账");
		Click("证券转银行");
		// After the 10000 moved in, the withdrawable funds read 110000.00.
		assertTrue(Texts(CurView().GetShowView(), true).contains("110000.00"));
		// and moves money to the bank with the fund password
		Transfer(Page(1), "3000", TradeServer.PASSWORD);
		assertTrue(DialogText().contains("转账成功"));
		TapDialog("确定");

		// its page 转账查询 (jyhtml/query/zzcx.html) asks for the transfers made, and gets both
		Click("转账查询");
		// The page file under the user path must carry the FuncID:906 request that the bridge call
		// below repeats.
		assertTrue(new String(Files.readAllBytes(Paths.get(tdxAndroidCore.GetUserPath(), "webApp/app/jyhtml/query/zzcx.html")), "UTF-8").contains("\"FuncID:906\""));
		// The page's WebView is found on page 3, and its "tdx_java" interface is looked up through
		// the shadow, where the page's script reaches it.
		ShadowWebView page = shadowOf(Find(Page(3).GetShowView(), WebView.class));
		Object bridge = page.getJavascriptInterface("tdx_java");
		// The interface's class is only known at run time, so TdxSendData is called by reflection.
		// The function id, the empty JSON array, the session selector and "show", "zzcx" are
		// passed as they stand.
		bridge.getClass().getMethod("TdxSendData", String.class, String.class, String.class, String.class, String.class)
				.invoke(bridge, "FuncID:906", "[]", "{\"SendSession\":\"JYSession\"}", "show", "zzcx");
		Idle();
		// The answer comes back as a URL load. It must hold both rows, the 10000.00 transfer and
		// then the 3000.00 one, in that order.
		assertTrue(page.getLastLoadedUrl().contains("[\"5001\",\"0\",\"10000.00\",\"1\",\"工商银行\"],[\"5002\",\"1\",\"3000.00\",\"1\",\"工商银行\"]"));
	}
}
