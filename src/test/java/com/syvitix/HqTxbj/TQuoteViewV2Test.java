package com.syvitix.HqTxbj;

import com.syvitix.Android.IntroGuideTest;
import com.syvitix.AndroidCore.ShadowTdxSessionMgrProtocol;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.jyViewV2.TradeServer;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.toolbar.UIPhoneBottomBarV3;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Start;
import static com.syvitix.Views.Click;
import static com.syvitix.Views.FindAll;
import static com.syvitix.Views.Texts;
import static com.syvitix.jyViewV2.TradeSteps.LogIn;
import static com.syvitix.jyViewV2.TradeSteps.TapMore;
import static com.syvitix.jyViewV2.TradeSteps.TapTradeTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The option T-quote of the broker config's TXBJSETTING=1 (UIGgqqViewV2 with tdxQgView2V2),
 * reached from the trade tab's 期权交易 list.
 * The app is started once for the class, with the stock account logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class TQuoteViewV2Test {

	private static boolean sStarted;

	/** A quote server that answers one request type ahead of the stand-in ones, while a case runs. */
	private ShadowTdxSessionMgrProtocol.Server mServer;

	@After
	public void Close() {
		ShadowTdxSessionMgrProtocol.SERVERS.remove(mServer);
		tdxAppFuncs.getInstance().GetHandler().sendEmptyMessage(1342177300);
		Idle();
	}

	/** Answers the request type with the reply, ahead of the stand-in servers. */
	private void Answer(final String type, final String reply) {
		mServer = new ShadowTdxSessionMgrProtocol.Server() {
			@Override
			public String HqReq(String sReqType, JSONObject param) {
				return sReqType.equals(type) ? reply : null;
			}
		};
		ShadowTdxSessionMgrProtocol.SERVERS.add(0, mServer);
	}

	/** From the trade tab's 其他交易, 期权交易 (logged in) and its T型报价. */
	private static UIViewBase OpenTQuote() throws Exception {
		if (!sStarted) {
			sStarted = true;
			IntroGuideTest.QsCfg("TXBJSETTING", "1");
			Start();
			LogIn(TapTradeTab(), TradeServer.ACCOUNT, TradeServer.PASSWORD);
		}
		((UIPhoneBottomBarV3) tdxAppFuncs.getInstance().GetViewManage().GetBottomBar()).onClickImgBtn("ZXG");
		Idle();
		TapTradeTab();
		TapMore();
		Click("期权交易");
		if (CurView().GetViewID() == UIViewDef.UIVIEW_JYVIEW_LOGIN)
			LogIn(CurView(), TradeServer.ACCOUNT, TradeServer.PASSWORD);
		Click("T型报价");
		assertTrue(CurView() instanceof UIGgqqViewV2);
		return CurView();
	}

	/** The texts the table's cells show, each ended by "|". */
	private static String Cells(android.view.View v) {
		StringBuilder out = new StringBuilder();
		for (tdxZdyTextView t : FindAll(v, tdxZdyTextView.class, true))
			out.append(t.getText()).append('|');
		return out.toString();
	}

	private static Set<Thread> Timers() {
		Set<Thread> out = new HashSet<>();
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().startsWith("Timer-") && t.isAlive())
				out.add(t);
		return out;
	}

	/** An underlying quoted without a price ("--", not traded) shows so in the title. */
	@Test
	public void underlyingWithoutAPriceShowsItsTitle() throws Exception {
		Answer("tdxGetCombHq", "{\"StkInfo\":[[1,\"510050\",\"50ETF\",\"--\",\"--\",\"--\"]]}");
		UIViewBase view = OpenTQuote();
		assertTrue(Texts(view.GetShowView(), true).contains("50ETF\n510050\n--\n--\n--\n"));
	}

	/** 全部期权 answered with no list (an error reply) stays empty, the screen on show. */
	@Test
	public void allOptionsReplyWithoutAListLeavesTheTabEmpty() throws Exception {
		Answer("HQREQ_FLPHREQEx", "{\"totalnum\":0,\"breednum\":0}");
		UIViewBase view = OpenTQuote();
		for (tdxZdyTextView tab : FindAll(view.GetShowView(), tdxZdyTextView.class, true))
			if ("全部期权".contentEquals(tab.getText()))
				tab.performClick();
		Idle();
		// the tab's list with its header, and no rows
		assertTrue(CurView() == view);
		assertTrue(Texts(view.GetShowView(), true).endsWith("\n名称\n"));
	}

	/** Closing the screen ends the timer that asks its underlying's quote every 3 seconds. */
	@Test
	public void closingTheScreenEndsItsTimer() throws Exception {
		Set<Thread> before = Timers();
		OpenTQuote();
		Set<Thread> opened = Timers();
		opened.removeAll(before);
		assertEquals(1, opened.size());
		tdxAppFuncs.getInstance().GetHandler().sendEmptyMessage(1342177300);
		Idle();
		Thread timer = opened.iterator().next();
		timer.join(1000);
		assertFalse(timer.isAlive());
	}

	/**
	 * With 总量 hidden in the column choice, the call's columns (mirrored: 涨幅, 现价) and the
	 * put's (现价, 涨幅) take the quotes pushed after the first.
	 */
	@Test
	public void hiddenColumnLeavesTheOthersRefreshed() throws Exception {
		new tdxSharedReferences(tdxAppFuncs.getInstance().getMainActivity()).putValue("HQQQCOLINFO", "[{\"Name\":\"现价\",\"ColId\":6,\"ShowFlag\":true},"
				+ "{\"Name\":\"涨幅\",\"ColId\":14,\"ShowFlag\":true},{\"Name\":\"总量\",\"ColId\":9,\"ShowFlag\":false}]");
		UIViewBase view = OpenTQuote();
		assertTrue(Cells(view.GetShowView()).endsWith("|涨幅|现价|行权价|现价|涨幅|6.25|0.0850|2.500|0.0590|-4.84|"));
		// the core's next push of the month's quotes: the call, the put, the underlying
		tdxParam push = new tdxParam();
		push.setTdxParam(0, 0, "5");
		push.setTdxParam(1, 3, "[[8,\"10008001\",\"50ETF购6月2500\",\"0.0900\",\"0.0100\",\"12.50%\",\"-\",\"-\",\"\",\"\",\"0.0800\"],"
				+ "[8,\"10008002\",\"50ETF沽6月2500\",\"0.0600\",\"-0.0020\",\"-3.23%\",\"-\",\"-\",\"\",\"\",\"0.0620\"],[1,\"510050\",\"50ETF\",\"2.63\"]]");
		view.onNotify(UIGgqqViewV2.JAMSG_QQDATAANS, push, 0);
		Idle();
		assertTrue(Cells(view.GetShowView()).endsWith("|12.50|0.0900|2.500|0.0600|-3.23|"));
	}
}
