package com.syvitix.zxgListView;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.Views;
import com.syvitix.javaControl.tdxImageButton;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Start;
import static com.syvitix.Views.Find;
import static com.syvitix.Views.FindText;
import static com.syvitix.zxgListView.ZxgViews.Rows;
import static com.syvitix.zxgListView.ZxgViews.ZxgList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class UIZsHqZxgViewTest {

	/** The top bar's search (its last button), a code typed, the stock found opens its screen; its bottom tool adds it. */
	private static void AddFromStockScreen(String code) {
		List<tdxImageButton> top = Views.FindAll(tdxAppFuncs.getInstance().GetViewManage().GetTopBar().GetShowView(), tdxImageButton.class, true);
		top.get(top.size() - 1).performClick();
		Idle();
		View search = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		Find(search, EditText.class).setText(code);
		Idle();
		ListView found = Find(search, ListView.class);
		found.getAdapter().getView(found.getHeaderViewsCount(), null, found).performClick();
		Idle();
		assertEquals(788987904, CurView().GetViewID());
		// the broker config gives the stock screen's version: no upgrade toast
		assertFalse(Views.Toast().contains("个股版本过低"));
		Views.Click("加自选");
		assertEquals("已添加自选", Views.Toast());
		assertNotNull(FindText(CurView().GetShowView(), "删自选"));
		// back, as the app's back button sends it
		tdxAppFuncs.getInstance().GetHandler().sendEmptyMessage(1342177300);
		Idle();
	}

	@Test
	public void firstScreenListShowsQuotesAndSortsByPrice() {
		Start();
		tdxAppFuncs.getInstance().AddZxg("600000", 1);
		tdxAppFuncs.getInstance().AddZxg("000001", 0);
		Idle();
		// the third added on its stock screen; the list on the first screen follows the store
		AddFromStockScreen("600519");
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

		// a long press on a row opens the list's stocks side by side (自选同列)
		View row = FindText(list, "平安银行");
		while (!row.isLongClickable()) {
			row = (View) row.getParent();
		}
		row.performLongClick();
		Idle();
		assertEquals(793313280, CurView().GetViewID());
		assertEquals(3, Find(CurView().GetShowView(), ListView.class).getAdapter().getCount());
	}
}
