package com.syvitix.zxgListView;

import android.widget.ListView;

import com.syvitix.AndroidCore.tdxAppFuncs;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Start;
import static com.syvitix.Views.FindText;
import static com.syvitix.zxgListView.ZxgViews.Rows;
import static com.syvitix.zxgListView.ZxgViews.ZxgList;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UIZsHqZxgViewTest {

	@Test
	public void firstScreenListShowsQuotesAndSortsByPrice() {
		Start();
		// added as the stock screen's add button does; the list on the first screen follows the store
		tdxAppFuncs.getInstance().AddZxg("600000", 1);
		tdxAppFuncs.getInstance().AddZxg("000001", 0);
		tdxAppFuncs.getInstance().AddZxg("600519", 1);
		Idle();
		ListView list = ZxgList(CurView().GetShowView());
		assertEquals(Arrays.asList("浦发银行 8.23 0.08 0.98%", "平安银行 11.15 0.13 1.18%", "贵州茅台 1668.80 18.80 1.14%"),
				Rows(list, 3));

		// the price column sorts high to low, then low to high
		FindText(CurView().GetShowView(), "现价").performClick();
		Idle();
		assertEquals(Arrays.asList("贵州茅台 1668.80 18.80 1.14%", "平安银行 11.15 0.13 1.18%", "浦发银行 8.23 0.08 0.98%"),
				Rows(list, 3));
		FindText(CurView().GetShowView(), "现价↓").performClick();
		Idle();
		assertEquals("浦发银行 8.23 0.08 0.98%", Rows(list, 1).get(0));
		// a third click goes back to the user's order
		FindText(CurView().GetShowView(), "现价↑").performClick();
		Idle();
		assertEquals(Arrays.asList("浦发银行 8.23 0.08 0.98%", "平安银行 11.15 0.13 1.18%", "贵州茅台 1668.80 18.80 1.14%"),
				Rows(list, 3));
	}
}
