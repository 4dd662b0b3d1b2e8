package com.syvitix.View;

import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.GgBkView.UIGgBkChgView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Start;
import static com.syvitix.Views.FindAll;
import static com.syvitix.Views.FindText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J6: a stock list opens the single-stock detail, whose pages switch from stock to stock. */
@RunWith(RobolectricTestRunner.class)
public class UIHqScrollViewTest {

	static String StockOf(UIHqScrollView scroll) throws Exception {
		return scroll.mJsonDataArray.getJSONObject(scroll.mViewPositionToKeyMap.get(scroll.mSelNo)).getString("zqdm");
	}

	@Test
	public void listOpensDetailAndSwitchesStock() throws Exception {
		Start();
		// A list's click: the stocks shown and the row picked, sent to the root view as GGVIEW.
		JSONArray stocks = new JSONArray();
		for (String[] s : new String[][] { { "1", "600000", "浦发银行" }, { "0", "000001", "平安银行" }, { "1", "600519", "贵州茅台" } }) {
			stocks.put(new JSONObject().put("setcode", s[0]).put("zqdm", s[1]).put("ZQNAME", s[2]));
		}
		tdxCallBackMsg msg = new tdxCallBackMsg("GGVIEW");
		msg.SetParam(stocks);
		msg.SetParam(1);
		tdxAppFuncs.getInstance().GetRootView().SendNotify(268496899, 0, msg.GetMsgString(), 0);
		Idle();

		UIHqScrollView scroll = (UIHqScrollView) CurView();
		assertEquals(788987904, scroll.GetViewID());
		assertEquals(3, scroll.mViewNum);
		// pages are keyed by their place in the looping pager; the key maps back to the row
		assertEquals("000001", StockOf(scroll));
		UIViewBase page = scroll.mViewMap.get(scroll.mSelNo);
		assertTrue(page instanceof UIGgBkChgView);
		assertTrue(page.IsViewActivity());

		// The chart labels come from the stock's breed config; the day K-line label brings the K-line area.
		View shown = page.GetShowView();
		assertNotNull(FindText(shown, "分时"));
		assertTrue(FindAll(shown, mobileFxt.class, true).isEmpty());
		FindText(shown, "日K").performClick();
		Idle();
		assertFalse(FindAll(shown, mobileFxt.class, true).isEmpty());

		// Swiping on shows the next stock of the list and leaves the one before.
		scroll.mGuideView.SetCurPageItem(2);
		Idle();
		assertEquals("600519", StockOf(scroll));
		assertTrue(scroll.mViewMap.get(scroll.mSelNo).IsViewActivity());
		assertFalse(page.IsViewActivity());
	}
}
