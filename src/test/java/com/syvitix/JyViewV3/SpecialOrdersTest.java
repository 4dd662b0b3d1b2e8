package com.syvitix.JyViewV3;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.View.UIXxpkView;
import com.syvitix.JyGgqqView.V2JyGgqqWtView;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.jyViewV2.TradeServer;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.toolbar.UIPhoneBottomBarV3;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Open;
import static com.syvitix.TdxAppStarter.Start;
import static com.syvitix.Views.Click;
import static com.syvitix.Views.DialogText;
import static com.syvitix.Views.Find;
import static com.syvitix.Views.FindAll;
import static com.syvitix.Views.ShownDialog;
import static com.syvitix.Views.Texts;
import static com.syvitix.Views.Toast;
import static com.syvitix.jyViewV2.TradeSteps.LogIn;
import static com.syvitix.jyViewV2.TradeSteps.OpenLogin;
import static com.syvitix.jyViewV2.TradeSteps.TapDialog;
import static com.syvitix.jyViewV2.TradeSteps.TapMore;
import static com.syvitix.jyViewV2.TradeSteps.TapTradeTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J16 options, J17 Hong Kong Connect, J18 futures and J19 repo, each to its result. The app is
 * started once for the class (it keeps its state in singletons), with the stock account logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialOrdersTest {

	private static boolean sStarted;

	private static void Started() {
		if (!sStarted) {
			sStarted = true;
			Start();
			LogIn(TapTradeTab(), TradeServer.ACCOUNT, TradeServer.PASSWORD);
		}
	}

	private static void OpenItem(String id) {
		tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(id), null);
		Idle();
	}

	/**
	 * J19: 其他交易's 国债逆回购 shows the repo page; its 沪 1天期 row opens the repo screen with
	 * GC001, where 20000 and 3000 are lent and 50 refused; its 沪 7天期 (GC007) and 深 1天期
	 * rows lend 1000 as well; the lends are listed in today's orders (the cancel page's query). Each
	 * screen shows its days (下单, 可用 the term's days later, 可取), 可借 in whole thousands of yuan and
	 * 预计收益 in yuan.
	 */
	@Test
	public void repoLendIsConfirmedAndListedInTheOrders() throws Exception {
		Started();
		// the page's rows: code, name, days the money is held, rate, units (100 yuan) of the first lend
		String[][] terms = {{"204001", "GC001", "1", "2.05", "200"}, {"204007", "GC007", "7", "2.11", "10"},
				{"131810", "R-001", "1", "2.08", "10"}};
		String[] nos = new String[terms.length];
		int firstKj = 0;
		for (int t = 0; t < terms.length; t++) {
			OtherTrade("国债逆回购");
			ShadowWebView page = shadowOf(Find(CurView().GetShowView(), WebView.class));
			assertTrue(page.getLastLoadedUrl().contains("jyhtml/works/stock/gznhg.html"));
			// the page's call for the row (jyhtml/works/stock/gznhg.html lend(code))
			Object js = page.getJavascriptInterface("tdx_java");
			js.getClass().getMethod("TdxWebCall", String.class, String.class, String.class, String.class)
					.invoke(js, "tdxOpenNativeModule", "{\"OpenID\":\"gznhg\",\"OpenParam\":\"{\\\"zqdm\\\":\\\"" + terms[t][0] + "\\\"}\"}", "", "gznhg");
			Idle();
			UIViewBase repo = CurView();
			assertTrue(Texts(repo.GetShowView(), true).contains(terms[t][2] + "\n 天\n实际占款天数"));
			java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("MM-dd");
			String ordered = day.format(new java.util.Date());
			String usable = day.format(new java.util.Date(System.currentTimeMillis() + Integer.parseInt(terms[t][2]) * 86400000L));
			String shown = ZdyTexts(repo.GetShowView());
			assertTrue(shown.matches("(?s)\n" + ordered + "\n" + usable + "\n\\d\\d-\\d\\d\n.*预计收益:\n¥0.00 元\n.*"));
			// 可借 falls by the 23000 lent at the first term, as the funds do
			int kj = Integer.parseInt(shown.replaceAll("(?s).*可借:\n(\\d+) 元.*", "$1"));
			if (t == 0)
				firstKj = kj;
			else if (t == 1)
				assertEquals(firstKj - 23000, kj);
			for (String amount : t == 0 ? new String[] {"20000", "3000"} : new String[] {"1000"}) {
				FindAll(repo.GetShowView(), EditText.class, true).get(1).setText(amount);
				Click("借出");
				assertTrue(DialogText().contains("操作类别：\r\r国债逆回购\r\n\r\n证券代码：\r\r" + terms[t][1] + "  " + terms[t][0]
						+ "\r\n\r\n年化收益率：\r\r" + terms[t][3]));
				TapDialog("确认");
				nos[t] = nos[t] == null ? DialogText().replaceAll("(?s).*合同号是:(\\d+).*", "$1") : nos[t];
				assertTrue(DialogText().contains("您的申请已提交，合同号是:"));
				TapDialog("确定");
			}
			if (t == 0) {
				FindAll(repo.GetShowView(), EditText.class, true).get(1).setText("50");
				Click("借出");
				assertTrue(DialogText().contains("最低金额1千元起"));
				TapDialog("确定");
			}
		}

		OpenItem("Stock.cd");
		ShadowWebView page = shadowOf(Find(CurView().GetShowView(), WebView.class));
		Object bridge = page.getJavascriptInterface("tdx_java");
		bridge.getClass().getMethod("TdxSendData", String.class, String.class, String.class, String.class, String.class)
				.invoke(bridge, "FuncID:1104", "[]", "{\"SendSession\":\"JYSession\"}", "show", "cd");
		Idle();
		for (int t = 0; t < terms.length; t++)
			assertTrue(page.getLastLoadedUrl().contains("[\"" + nos[t] + "\",\"" + terms[t][0] + "\",\"" + terms[t][1] + "\",\"1\",\"卖出\",\""
					+ terms[t][3] + "\",\"" + terms[t][4] + "\",\"" + terms[t][4] + "\",\"已成\"]"));
	}

	/** The texts the core's text controls under v show (as Texts). */
	private static String ZdyTexts(android.view.View v) {
		StringBuilder out = new StringBuilder();
		for (tdxZdyTextView t : FindAll(v, tdxZdyTextView.class, true))
			out.append(t.getText()).append('\n');
		return out.toString();
	}

	/** Taps a row of the trade tab's 更多 list (its 其他交易 part). */
	private static void OtherTrade(String row) {
		// from another bottom tab, as the screens opened before stay on the trade tab
		((UIPhoneBottomBarV3) tdxAppFuncs.getInstance().GetViewManage().GetBottomBar()).onClickImgBtn("ZXG");
		Idle();
		TapTradeTab();
		TapMore();
		Click(row);
	}

	/**
	 * J17: the Hong Kong Connect buy of 00700 typed in its code search, from the trade tab's 其他交易,
	 * shows the rate; 200 are bought; on the buy the trade function TM_GGTMR opens (as a page's
	 * action does) more than the funds are refused. The 200 can be sold the same day.
	 */
	@Test
	public void hongKongBuyIsConfirmedAndSold() throws Exception {
		Started();
		OtherTrade("港股通买入");
		for (String qty : new String[] {"200", "1000"}) {
			V2JyGgtWtView buy = (V2JyGgtWtView) CurView();
			// the code row opens the stock search, which asks for Hong Kong shares only: 007 lists
			// 00700; 00700 typed, 进入
			((View) Find(buy.GetShowView(), tdxZdyTextView.class).getParent()).performClick();
			Idle();
			Find(ShownDialog(), EditText.class).setText("007");
			Idle();
			ListView rows = Find(ShownDialog(), ListView.class);
			assertEquals(2, rows.getCount());
			assertTrue(Texts(rows.getAdapter().getView(1, null, rows), false).contains("00700"));
			Find(ShownDialog(), EditText.class).setText("00700");
			Click(ShownDialog(), "进入");
			assertTrue(ZdyTexts(buy.GetShowView()).contains("0.9132"));
			List<EditText> edits = FindAll(buy.GetShowView(), EditText.class, true);
			assertEquals("384.20", edits.get(0).getText().toString());
			edits.get(1).setText(qty);
			Click("沪港通买入");
			assertTrue(DialogText().contains("操作类别:\r\r沪港通买入\r\n\r\n证券代码:\r\r腾讯控股  00700"));
			TapDialog("确认");
			assertTrue(DialogText().contains(qty.equals("200") ? "您的申请已提交，合同号是:" : "可用资金不足"));
			TapDialog("确定");
			new JyFuncManage(tdxAppFuncs.getInstance().getMainActivity()).ProcessJyAction("TM_GGTMR", null, null);
			Idle();
		}
		// 港股通卖出: its code row lists the Connect holding, sellable the same day; 100 of the 200
		// are sold, then more than the 100 left refused
		for (String[] sale : new String[][] {{"200", "100"}, {"100", "200"}}) {
			OtherTrade("港股通卖出");
			V2JyGgtWtView sell = (V2JyGgtWtView) CurView();
			ListView held = Find(sell.GetShowView(), ListView.class);  // the screen's own list: 持仓/可卖, 最新价/成本价 (HKD)
			assertTrue(Texts(held.getAdapter().getView(1, null, held), false).contains(sale[0] + "\n" + sale[0] + "\n384.20\n384.20"));
			((View) Find(sell.GetShowView(), tdxZdyTextView.class).getParent()).performClick();
			Idle();
			assertTrue(DialogText().contains("腾讯控股\n00700\n" + sale[0] + "\n港股卖出"));
			Click(ShownDialog(), "港股卖出");
			FindAll(sell.GetShowView(), EditText.class, true).get(1).setText(sale[1]);
			Click("沪港通卖出");
			assertTrue(DialogText().contains("操作类别:\r\r沪港通卖出\r\n\r\n证券代码:\r\r腾讯控股  00700"));
			TapDialog("确认");
			assertTrue(DialogText().contains(sale[1].equals("100") ? "您的申请已提交，合同号是:" : "可卖数量不足"));
			TapDialog("确定");
		}
	}

	/**
	 * J16: from 其他交易, the options login and list; the T-quote lists the strike's call and
	 * put; the order screen's buy to open shows in the positions and lowers 可开, and can be sold
	 * to close the same day; a sell to open writes a contract and a buy to close buys it back.
	 */
	@Test
	public void optionOrdersMoveThePositions() throws Exception {
		Started();
		OtherTrade("期权交易");
		if (CurView().GetViewID() == UIViewDef.UIVIEW_JYVIEW_LOGIN)
			LogIn(CurView(), TradeServer.ACCOUNT, TradeServer.PASSWORD);
		// the options list, with the bottom bar (the item's bottombarFlag)
		assertTrue(tdxAppFuncs.getInstance().GetViewManage().GetBottomBar().GetShowView().getHeight() > 0);
		Click("T型报价");
		assertTrue(ZdyTexts(CurView().GetShowView()).contains("0.0050\n0.0850\n2.500\n0.0590\n-0.0030"));
		// the cells' sizes are pixels (sp sizes there drew them at half size)
		assertTrue(Find(CurView().GetShowView(), tdxZdyTextView.class).GetTextSize() > 20);
		tdxAppFuncs.getInstance().GetHandler().sendEmptyMessage(1342177300);
		Idle();
		Click("期权下单");
		V2JyGgqqWtView order = (V2JyGgqqWtView) CurView();
		List<EditText> edits = FindAll(order.GetShowView(), EditText.class, true);
		assertEquals("0.0850/0.0850", edits.get(0).getText().toString());
		// the order book beside it, in the option's tick: 卖一 a tick above, 买一 at the price
		org.json.JSONObject first = ((org.json.JSONArray) ReflectionHelpers.getField(Find(order.GetShowView(), UIXxpkView.class),
				"mXxpkJsArray")).getJSONObject(0);
		assertEquals("0.0851 0.0850", first.getString("Sellp") + " " + first.getString("Buyp"));
		// the limit prices of the quote: the exchange's option rule on the 50ETF's last close 2.600 and the strike 2.500
		assertEquals("|跌停|0.0001|涨幅|6.25%|涨停|0.3400|", FindAll(order.GetShowView(), tdxZdyTextView.class, true).stream()
				.map(tdxZdyTextView::getText).collect(Collectors.joining("|")));
		// 可开: buy, sell, covered (the funds the other tests left)
		String canOpen = Texts(order.GetShowView(), true).replaceAll("(?s).*可开\n([^\n]*).*", "$1");
		edits.get(1).setText("2");
		Click("买开");
		assertTrue(DialogText().contains("合约代码：10008001 50ETF购6月2500\r\n开平标志：开仓\r\n买卖标志：买"));
		TapDialog("确定");
		assertTrue(DialogText().contains("返回信息：委托已提交，报单编号"));
		TapDialog("确定");
		// the position: available 2 (options trade T+0) / held 2, value / cost, profit (bought at the
		// quote's 0.0850) / margin
		assertTrue(Texts(order.GetShowView(), true).matches("(?s).*50ETF购\n6月2500\n2\n2\n1700.00\n[^\n]*\n0.00\n0.00\n.*"));
		assertNotEquals(canOpen, Texts(order.GetShowView(), true).replaceAll("(?s).*可开\n([^\n]*).*", "$1"));
		// one sold to close the same day, at the 对手价, which fills
		edits.get(1).setText("1");
		Click("卖平");
		TapDialog("确定");
		assertTrue(DialogText().contains("返回信息：委托已提交，报单编号"));
		TapDialog("确定");
		assertTrue(Texts(order.GetShowView(), true).contains("50ETF购\n6月2500\n1\n1\n850.00\n"));

		edits.get(1).setText("1");
		Click("卖开");
		TapDialog("确定");
		TapDialog("确定");
		assertTrue(Texts(order.GetShowView(), true).contains("可平\n1, 1, 0"));
		edits.get(1).setText("1");
		Click("买平");
		TapDialog("确定");
		TapDialog("确定");
		assertTrue(Texts(order.GetShowView(), true).contains("可平\n1, 0, 0"));
	}

	/** Types the old, new and repeated password on a password screen and taps 修改. */
	private static void ChangePassword(UIViewBase view, String old, String pwd) {
		List<EditText> edits = FindAll(view.GetShowView(), EditText.class, true);
		edits.get(0).setText(old);
		edits.get(1).setText(pwd);
		edits.get(2).setText(pwd);
		Click("修改");
	}

	/**
	 * J16: the options list's password screens know their kind: 修改交易密码 checks the old trade
	 * password itself, 修改资金密码 has the server check the old fund password and change it.
	 */
	@Test
	public void optionPasswordScreensChangeTheirKind() {
		Started();
		OtherTrade("期权交易");
		if (CurView().GetViewID() == UIViewDef.UIVIEW_JYVIEW_LOGIN)
			LogIn(CurView(), TradeServer.ACCOUNT, TradeServer.PASSWORD);
		Click("修改交易密码");
		assertEquals("当前交易密码", "" + FindAll(CurView().GetShowView(), EditText.class, true).get(0).getHint());
		ChangePassword(CurView(), "999999", "135791");
		assertTrue(DialogText().contains("当前交易密码不正确"));
		TapDialog("确定");
		tdxAppFuncs.getInstance().GetHandler().sendEmptyMessage(1342177300);
		Idle();

		Click("修改资金密码");
		assertEquals("当前资金密码", "" + FindAll(CurView().GetShowView(), EditText.class, true).get(0).getHint());
		ChangePassword(CurView(), "999999", "135791");
		assertTrue(DialogText().contains("原密码错误"));
		TapDialog("确定");
		ChangePassword(CurView(), TradeServer.PASSWORD, "135791");
		assertEquals("修改成功!", Toast());
	}

	/** J18: the futures (CTP) login counts as logged in; the contract query lists the contracts. */
	@Test
	public void futuresContractQueryListsTheContracts() {
		Started();
		LogIn(OpenLogin(2), TradeServer.ACCOUNT, TradeServer.PASSWORD);
		assertEquals("1", tdxJyInfo.mTdxJyInfoMan.QueryCurLoginStat(2));
		UIViewBase query = Open(UIViewDef.UIVIEW_V2JY_QHHYCX);
		assertTrue(Texts(query.GetShowView(), true).contains("IF2606\n沪深300股指2606\n\n委托\nrb2610\n螺纹钢2610"));
	}

	/** J17: the Hong Kong Connect buy's price holding a lone decimal point takes a tap on its minus button. */
	@Test
	public void hongKongPriceMinusTakesALoneDecimalPoint() {
		Started();
		OtherTrade("港股通买入");
		EditText price = FindAll(CurView().GetShowView(), EditText.class, true).get(0);
		price.setText(".");
		((View) price.getParent()).findViewById(1).performClick();  // the price's minus button
		Idle();
		assertEquals(".", price.getText().toString());
	}
}
