/*
 * Drives the stock buy and sell screens of a started, logged-in app and checks what TradeServer
 * answers, then reads the same orders back through the trade web pages' JavaScript bridge. Order
 * fills the price and quantity fields, taps the named button and lets the looper run, so every
 * assertion after it sees the dialog or toast that tap produced. PageCall calls the bridge as a
 * page script does and returns the last loaded URL, which carries the answer the page receives.
 * The steps depend on their order: contract numbers 1001 to 1003 come from the sequence of
 * confirmed orders, and the cancel and query checks rely on them.
 */
package com.syvitix.JyViewV3;

import android.webkit.WebView;
import android.widget.EditText;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.jyViewV2.TradeServer;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Open;
import static com.syvitix.TdxAppStarter.Start;
import static com.syvitix.Views.Click;
import static com.syvitix.Views.DialogText;
import static com.syvitix.Views.FindAll;
import static com.syvitix.Views.FindText;
import static com.syvitix.jyViewV2.TradeSteps.LogIn;
import static com.syvitix.jyViewV2.TradeSteps.TabChild;
import static com.syvitix.jyViewV2.TradeSteps.TapDialog;
import static com.syvitix.jyViewV2.TradeSteps.TapMore;
import static com.syvitix.jyViewV2.TradeSteps.TapTradeTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderEntryTest {

	/**
	 * Buy screen taken from the trade tab after login; the two-argument Order works on it, so it
	 * must be set before that overload is called.
	 */
	private V2JyWtView2 mBuy;

	private void Order(String price, String qty) {
		Order(mBuy, "买入", price, qty);
	}

	/**
	 * The price goes into the first EditText FindAll returns and the quantity into the second; the
	 * click goes to the view showing the button's label, and Idle lets the resulting dialog or
	 * toast appear before the caller asserts.
	 */
	private static void Order(V2JyWtView2 view, String button, String price, String qty) {
		List<EditText> edits = FindAll(view.GetShowView(), EditText.class, true);
		edits.get(0).setText(price);
		edits.get(1).setText(qty);
		FindText(view.GetShowView(), button).performClick();
		Idle();
	}

	/** The page's call of the trade bridge, as its script makes it; returns what the page gets back. */
	private static String PageCall(ShadowWebView page, String func, String fields) throws ReflectiveOperationException {
		// The interface object's class is not known here, so TdxSendData is looked up and called
		// by reflection with five strings; the session JSON and the "show" and "cd" arguments are
		// the same on every call.
		Object bridge = page.getJavascriptInterface("tdx_java");
		bridge.getClass().getMethod("TdxSendData", String.class, String.class, String.class, String.class, String.class)
				.invoke(bridge, func, fields, "{\"SendSession\":\"JYSession\"}", "show", "cd");
		// Two idle passes, each moving the clock a second, let both the request and the answer it
		// loads into the page run before the URL is read.
		Idle();
		Idle();
		// The answer reaches the page as a URL load, so the last loaded URL holds the returned
		// rows.
		return page.getLastLoadedUrl();
	}

	/** J12 and J13: order checks, the confirmation, a filled and a pending buy, a sell; the cancel page cancels the pending buy; the query pages show them. */
	@Test
	public void buyIsCheckedConfirmedAndCancelledFromThePage() throws Exception {
		Start();
		LogIn(TapTradeTab(), TradeServer.ACCOUNT, TradeServer.PASSWORD);
		mBuy = (V2JyWtView2) TabChild(CurView());

		// Buying before any stock is chosen must be refused with a dialog.
		FindText(mBuy.GetShowView(), "买入").performClick();
		assertTrue(DialogText().contains("请挑选股票后再进行交易操作"));

		// the stock search's pick
		mBuy.SetCodeInfo("600000", -1, 1);
		// SetCodeInfo sets the stock as the search would; after the idle the price field holds the
		// quote, 8.23.
		Idle();
		assertEquals("8.23", FindAll(mBuy.GetShowView(), EditText.class, true).get(0).getText().toString());
		// A zero price is refused by a dialog and a zero quantity by a toast; neither order
		// reaches the server, which the SENT record still lacking "202" shows.
		Order("0", "100");
		assertTrue(DialogText().contains("输入的交易价格无效"));
		Order("8.23", "0");
		assertEquals("委托数量必须大于0,请重新输入", ShadowToast.getTextOfLatestToast());
		assertFalse(TradeServer.SENT.contains("202"));

		// A valid order first shows the confirmation, and only 确认 sends it; the server numbers it
		// 1001, and the 8.00 buy of 200 that follows becomes 1002.
		Order("8.23", "100");
		assertTrue(DialogText().contains("操作类别：\r\r买入\r\n\r\n证券代码：\r\r浦发银行  600000"));
		TapDialog("确认");
		assertTrue(DialogText().contains("合同号是:1001"));
		Order("8.00", "200");
		TapDialog("确认");
		assertTrue(DialogText().contains("合同号是:1002"));
		// the sell page (NF sell) sells from the holdings
		V2JyWtView2 sell = (V2JyWtView2) Open(UIViewDef.UIVIEW_V2JY_PTJYWTSELL);
		sell.SetCodeInfo("600000", -1, 1);
		Idle();
		Order(sell, "卖出", "8.23", "100");
		assertTrue(DialogText().contains("操作类别：\r\r卖出"));
		TapDialog("确认");
		assertTrue(DialogText().contains("合同号是:1003"));

		// the cancel page (UIConfig item Stock.cd) lists the pending buy only, and cancels it
		tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("Stock.cd"), null);
		Idle();
		// The cancel page is opened as the app opens a configured item, by its key, and must come
		// up as the trade web view loading cd.html.
		UIViewBase pageView = CurView();
		assertEquals(UIViewDef.UIVIEW_VIEW_JYWEBVIEW, pageView.GetViewID());
		ShadowWebView page = shadowOf(FindWeb(pageView.GetShowView()));
		assertTrue(page.getLastLoadedUrl().contains("webApp/app/jyhtml/works/stock/cd.html"));
		// Today's orders: 1001 with 100 of 100 filled, and 1002 with 0 of 200 filled and still
		// pending.
		String orders = PageCall(page, "FuncID:1104", "[]");
		assertTrue(orders.contains("[\"1001\",\"600000\",\"浦发银行\",\"0\",\"买入\",\"8.23\",\"100\",\"100\",\"已成\"]"));
		assertTrue(orders.contains("[\"1002\",\"600000\",\"浦发银行\",\"0\",\"买入\",\"8.00\",\"200\",\"0\",\"已报\"]"));
		// Cancelling 1002 succeeds and it then reads as cancelled with 0 filled; 1001, already
		// filled, is refused.
		assertTrue(PageCall(page, "FuncID:204", "[{\"146\":\"1002\"}]").contains("撤单成功"));
		assertTrue(PageCall(page, "FuncID:1104", "[]").contains("\"200\",\"0\",\"已撤\""));
		assertTrue(PageCall(page, "FuncID:204", "[{\"146\":\"1001\"}]").contains("该委托不能撤单"));
		// what the app calls on the trade pages (as a page shows again, on a pull, from the refresh,
		// 撤单 and 全撤 buttons) is defined by the script they share, and the cancels by this page
		String js = new String(Files.readAllBytes(Paths.get(tdxAndroidCore.GetUserPath(), "webApp/app/jyhtml/list.js")), "UTF-8")
				+ new String(Files.readAllBytes(Paths.get(tdxAndroidCore.GetUserPath(), "webApp/app/jyhtml/works/stock/cd.html")), "UTF-8");
		// The two files are read from the app's user path and joined; only that each named
		// function is defined is checked.
		for (String f : new String[] {"tdxActivity()", "tdxRefresh()", "Ret_Query(kind)", "cancelChecked()", "cancelAll()", "load()"})
			assertTrue(js.contains("function " + f));
		// holdings and funds after the filled buy and sell
		assertTrue(PageCall(page, "FuncID:1114", "[]").contains("[\"600000\",\"浦发银行\",\"1000\",\"900\""));
		// The holding row after the filled buy and sell reads 1000 and 900; the funds answer shows
		// 100000.00 twice.
		assertTrue(PageCall(page, "FuncID:104", "[]").contains("\"100000.00\",\"100000.00\""));

		// back on the trade tab, its 更多 list's query pages: today's orders, deals (1001 and 1003, not the cancelled 1002), funds
		while (CurView().GetViewID() != UIViewDef.UIVIEW_VIEW_ZDYTABVIEW_JY) {
			// Sends the message UIHqScViewTest.Back sends for the back button, one screen per
			// pass, until the trade tab's view is current.
			tdxAppFuncs.getInstance().GetHandler().sendEmptyMessage(1342177300);
			Idle();
		}
		// Each row holds the 更多 label, the page it loads, the function id that page's script
		// names, and text the answer must contain; the deals row needs 1001's filled fields
		// directly followed by 1003, so the cancelled 1002 cannot sit between them.
		String[][] pages = {{"当日委托", "jyhtml/works/stock/drwt.html", "1104", "\"200\",\"0\",\"已撤\""},
				{"当日成交", "jyhtml/query/ggdrcj.html", "1110", "\"100\",\"100\",\"已成\"],[\"1003\""},
				{"资金查询", "jyhtml/query/zjcx.html", "104", "\"100000.00\",\"100000.00\""}};
		TapMore();
		// TapMore runs once before the loop; each pass clicks a label, checks the loaded page,
		// then sends the back message before the next label is clicked.
		for (String[] p : pages) {
			Click(p[0]);
			page = shadowOf(FindWeb(CurView().GetShowView()));
			assertTrue(page.getLastLoadedUrl().contains("webApp/app/" + p[1]));
			// the page there asks the trade bridge for its function (again by load()); the answer, as the page gets it
			String text = new String(Files.readAllBytes(Paths.get(tdxAndroidCore.GetUserPath(), "webApp/app", p[1])), "UTF-8");
			// The page file must name the function and define load(), and a call with that
			// function must return the expected text.
			assertTrue(text.contains("\"FuncID:" + p[2] + "\"") && text.contains("function load()"));
			assertTrue(PageCall(page, "FuncID:" + p[2], "[]").contains(p[3]));
			tdxAppFuncs.getInstance().GetHandler().sendEmptyMessage(1342177300);
			Idle();
		}
	}

	/**
	 * Depth-first search of the view tree for the first WebView, children in index order; it
	 * returns null when there is none.
	 */
	private static WebView FindWeb(android.view.View v) {
		if (v instanceof WebView)
			return (WebView) v;
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				WebView w = FindWeb(((android.view.ViewGroup) v).getChildAt(i));
				if (w != null)
					return w;
			}
		return null;
	}
}
