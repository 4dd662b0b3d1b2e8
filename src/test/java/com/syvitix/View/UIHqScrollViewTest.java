package com.syvitix.View;

import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.GgBkView.UIGgBkChgView;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.jyViewV2.TradeServer;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Start;
import static com.syvitix.View.UIHqScViewTest.Back;
import static com.syvitix.View.UIHqScViewTest.HqTab;
import static com.syvitix.View.UIHqScViewTest.TopBarText;
import static com.syvitix.Views.Click;
import static com.syvitix.Views.Find;
import static com.syvitix.Views.FindAll;
import static com.syvitix.Views.FindText;
import static com.syvitix.Views.Tap;
import static com.syvitix.Views.Texts;
import static com.syvitix.jyViewV2.TradeSteps.LogIn;
import static com.syvitix.jyViewV2.TradeSteps.TapDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J6: a zone's row opens the single-stock detail with the stock's name, price, order book and
 * ticks and its bottom tools (trading for a stock that trades); its pages switch from stock to stock.
 */
@RunWith(RobolectricTestRunner.class)
public class UIHqScrollViewTest {

	static String StockOf(UIHqScrollView scroll) throws Exception {
		return scroll.mJsonDataArray.getJSONObject(scroll.mViewPositionToKeyMap.get(scroll.mSelNo)).getString("zqdm");
	}

	/** The detail page's last tick as shown: time, price, volume, side. */
	static String LastTick(View page) {
		// the list beside the order book
		ListAdapter ticks = Find((View) Find(page, UIXxpkView.class).getParent(), android.widget.ListView.class).getAdapter();
		List<tdxZdyTextView> cells = FindAll(ticks.getView(ticks.getCount() - 1, null, null), tdxZdyTextView.class, false);
		return cells.stream().map(tdxZdyTextView::getText).reduce((a, b) -> a + " " + b).get();
	}

	@Test
	public void zoneRowOpensDetailAndSwitchesStock() throws Exception {
		Start();
		// The first row of 涨幅榜 (the 5 top risers): 宁德时代, 193.40 from 190.00.
		Tap(HqTab().get(1));
		Idle();
		UIHqScrollView scroll = (UIHqScrollView) CurView();
		assertEquals(UIViewDef.UIVIEW_VIEW_HQSCROLL, scroll.GetViewID());
		assertEquals(5, scroll.mViewNum);
		assertEquals("300750", StockOf(scroll));
		UIViewBase page = scroll.mViewMap.get(scroll.mSelNo);
		assertTrue(page instanceof UIGgBkChgView);
		assertTrue(page.IsViewActivity());
		View shown = page.GetShowView();
		assertTrue(TopBarText(), TopBarText().contains("宁德时代\r\n300750"));
		assertEquals("15:00 193.40 50 B", LastTick(shown));
		// The bottom tools: trade and add to the self-selected.
		assertTrue(Texts(shown, true), Texts(shown, true).contains("买入\n卖出\n撤单\n加自选"));

		// 买入 asks for the trade login first; after it the buy panel opens. With the broker's
		// new-issue check on (tradecfg QUERYIPO=1), the quantity typed, the keyboard's 买入 key and
		// 确认买入 place the order.
		String cfg = new String(Files.readAllBytes(Paths.get("src/main/assets/syscfg/qs1/tradecfg.ini")), StandardCharsets.UTF_8);
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "syscfg/qs1/tradecfg.ini");
		Files.write(file.toPath(), cfg.replace("[TradeBase]\n", "[TradeBase]\nQUERYIPO=1\n").getBytes(StandardCharsets.UTF_8));
		Click("买入");
		assertEquals(UIViewDef.UIVIEW_JYVIEW_LOGIN, CurView().GetViewID());
		LogIn(CurView(), TradeServer.ACCOUNT, TradeServer.PASSWORD);
		assertSame(scroll, CurView());
		PopupWindow buy = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(buy != null && buy.isShowing());
		List<EditText> edits = FindAll(buy.getContentView(), EditText.class, true);
		assertEquals("193.4", edits.get(0).getText().toString());
		Tap(edits.get(1));
		Idle();
		View keys = tdxAppFuncs.getInstance().GetTdxKeyBoard().GetView();
		for (int id : new int[] {'1', 0xfa0002, 0xa00004}) {	// 1, "00", the 买入 key
			keys.findViewById(id).performClick();
			Idle();
		}
		TapDialog("确认买入");
		assertEquals("202", TradeServer.SENT.get(TradeServer.SENT.size() - 1));
		buy.dismiss();

		// Swiping on shows the next stock of the list (中国平安) and leaves the one before.
		scroll.mGuideView.SetCurPageItem(1);
		Idle();
		assertEquals("601318", StockOf(scroll));
		assertTrue(scroll.mViewMap.get(scroll.mSelNo).IsViewActivity());
		assertFalse(page.IsViewActivity());
		assertTrue(TopBarText(), TopBarText().contains("中国平安\r\n601318"));
		shown = scroll.mViewMap.get(scroll.mSelNo).GetShowView();
		assertEquals("15:00 45.88 50 B", LastTick(shown));

		// The chart labels come from the stock's breed config; the day K-line label brings the K-line area.
		assertTrue(FindAll(shown, mobileFxt.class, true).isEmpty());
		FindText(shown, "日K").performClick();
		Idle();
		assertFalse(FindAll(shown, mobileFxt.class, true).isEmpty());

		// An index does not trade: its detail has only the add tool.
		Back();
		Tap(HqTab().get(0));
		Idle();
		assertTrue(TopBarText(), TopBarText().contains("上证指数\r\n999999"));
		scroll = (UIHqScrollView) CurView();
		shown = scroll.mViewMap.get(scroll.mSelNo).GetShowView();
		assertNotNull(FindText(shown, "加自选"));
		assertNull(FindText(shown, "买入"));
	}
}
