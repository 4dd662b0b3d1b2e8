/*
 * Tests the first screen's watch list. Stocks are added three ways: through the empty list's 添加
 * search, directly through AddZxg, and from a stock's own screen. The 现价 column is cycled through
 * its three sort states, and the long-press menu's 置顶 and 自选同列 are used. AddFromStockScreen walks
 * through search, stock screen, 加自选 and back. Press fakes a long press by letting the main looper
 * run while the finger is down. One test builds the state step by step, so each expected order
 * depends on the steps before it.
 */
package com.syvitix.zxgListView;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.Views;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Start;
import static com.syvitix.Views.Find;
import static com.syvitix.Views.FindText;
import static com.syvitix.zxgListView.ZxgViews.Stocks;
import static com.syvitix.zxgListView.ZxgViews.ZxgList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UIZsHqZxgViewTest {

	/** The top bar's search (its last button), a code typed, the stock found opens its screen; its bottom tool adds it. */
	private static void AddFromStockScreen(String code) {
		List<tdxImageButton> top = Views.FindAll(tdxAppFuncs.getInstance().GetViewManage().GetTopBar().GetShowView(), tdxImageButton.class, true);
		// The last image button found in the top bar's tree is taken as the search button.
		top.get(top.size() - 1).performClick();
		Idle();
		View search = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// Setting the text alone starts the search; Idle lets the result list fill.
		Find(search, EditText.class).setText(code);
		Idle();
		ListView found = Find(search, ListView.class);
		// Adapter positions count the list's headers first, so position getHeaderViewsCount() is
		// the first result row. The row is built fresh and clicked to open that stock.
		found.getAdapter().getView(found.getHeaderViewsCount(), null, found).performClick();
		Idle();
		assertEquals(UIViewDef.UIVIEW_VIEW_HQSCROLL, CurView().GetViewID());
		// the broker config gives the stock screen's version: no upgrade toast
		assertFalse(Views.Toast().contains("个股版本过低"));
		Views.Click("加自选");
		assertEquals("已添加自选", Views.Toast());
		// Once the stock is added, the screen's button reads 删自选.
		assertNotNull(FindText(CurView().GetShowView(), "删自选"));
		// back, as the app's back button sends it
		tdxAppFuncs.getInstance().GetHandler().sendEmptyMessage(1342177300);
		Idle();
	}

	/** A finger held on a row past the long-press time, then lifted. */
	private static void Press(ListView list, String name) {
		View row = FindText(list, name);
		// The search climbs from the matching text view to the list's direct child, the row that
		// handles touches.
		while (row.getParent() != list) {
			row = (View) row.getParent();
		}
		long t = SystemClock.uptimeMillis();
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// Running the looper between down and up lets the delayed long-press check fire while the
		// finger is still down. The up's time of t + 1000 is past the long-press time.
		Idle();
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 1, 1, 0));
		Idle();
	}

	@Test
	public void firstScreenListShowsQuotesAndSortsByPrice() {
		Start();
		// the empty list's 添加 opens the search for the group shown; the stock picked is added
		ListView list = ZxgList(CurView().GetShowView());
		// The empty list's only child holds the 添加 image.
		Find(list.getChildAt(0), ImageView.class).performClick();
		Idle();
		Dialog search = ShadowDialog.getLatestDialog();
		Find(search.getWindow().getDecorView(), EditText.class).setText("600000");
		Idle();
		ListView found = Find(search.getWindow().getDecorView(), ListView.class);
		found.getAdapter().getView(found.getHeaderViewsCount(), null, found).performClick();
		Idle();
		// The search dialog is closed directly before the next add.
		search.dismiss();
		// This stock is added between the two UI adds, so the user order is 600000, 000001,
		// 600519.
		tdxAppFuncs.getInstance().AddZxg("000001", 0);
		Idle();
		// the third added on its stock screen; the list on the first screen follows the store
		AddFromStockScreen("600519");
		// The list is looked up again on the screen shown after the stock screen visit.
		list = ZxgList(CurView().GetShowView());
		assertEquals(Arrays.asList("浦发银行 600000", "平安银行 000001", "贵州茅台 600519"), Stocks(list, 3));

		// the price column sorts high to low, then low to high
		FindText(CurView().GetShowView(), "现价").performClick();
		Idle();
		// High to low puts 贵州茅台 first and 浦发银行 last with these quotes.
		assertEquals(Arrays.asList("贵州茅台 600519", "平安银行 000001", "浦发银行 600000"), Stocks(list, 3));
		FindText(CurView().GetShowView(), "现价↓").performClick();
		Idle();
		assertEquals("浦发银行 600000", Stocks(list, 1).get(0));
		// a third click goes back to the user's order
		FindText(CurView().GetShowView(), "现价↑").performClick();
		Idle();
		// The third state shows the user order again, unchanged by the sorts.
		assertEquals(Arrays.asList("浦发银行 600000", "平安银行 000001", "贵州茅台 600519"), Stocks(list, 3));

		// a long press on a row offers its moves; 置顶 moves it first, and the order is stored
		Press(list, "平安银行");
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Texts joins every text with a trailing newline, so the menu has exactly these four
		// entries.
		assertEquals("删除\n置顶\n置底\n自选同列\n", Views.Texts(pop.getContentView(), true));
		FindText(pop.getContentView(), "置顶").performClick();
		Idle();
		// 置顶 moved 平安银行 from the second row to the first.
		assertEquals(Arrays.asList("平安银行 000001", "浦发银行 600000", "贵州茅台 600519"), Stocks(list, 3));
		// 自选同列 opens the list's stocks side by side
		Press(list, "贵州茅台");
		FindText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "自选同列").performClick();
		Idle();
		assertEquals(UIViewDef.UIVIEW_VIEW_DGTLV2, CurView().GetViewID());
		// The side-by-side screen lists all three stocks of the group, not only the pressed one.
		assertEquals(3, Find(CurView().GetShowView(), ListView.class).getAdapter().getCount());
		// The stored order keeps the 置顶 move. The flag is 0 only for the stock added by AddZxg(…,
		// 0); both UI paths stored 1.
		assertEquals("[[0,\"000001\",\"平安银行\"],[1,\"600000\",\"浦发银行\"],[1,\"600519\",\"贵州茅台\"]]",
				tdxProcessHq.getInstance().GetAllZxgByGroupId("zxg").toString());
	}
}
