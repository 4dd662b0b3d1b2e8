/*
 * Checks the market zones on the first screen and on the 行情 tab, then the ranking and sector
 * screens their 查看更多 rows lead to. HqTab taps the HQ bottom button and returns the zones in
 * FindAll order; Height reads the height set on a zone's parent, which the tests treat as rows
 * times a row's height; More, Grid and TapCell reach into zone and grid children by position. Each
 * test starts the app itself.
 */
package com.syvitix.View;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.javaControl.HorizontialListView;
import com.syvitix.javaControl.tdxGridCell;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Start;
import static com.syvitix.Views.Click;
import static com.syvitix.Views.Find;
import static com.syvitix.Views.FindAll;
import static com.syvitix.Views.FindText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * J5: the first screen's market page and the 行情 tab show the market zones of hqzoneinfo.xml,
 * filled by the core; a zone folded stays folded; a zone's "查看更多" opens the ranking or the
 * sectors (of the kind tapped in its strip), whose rows open a stock or a sector.
 */
@RunWith(RobolectricTestRunner.class)
public class UIHqScViewTest {

	/**
	 * The screen id is asserted before the zones are returned, so callers get only that screen's
	 * zones.
	 */
	static List<mobileHqscZone> HqTab() {
		tdxAppFuncs.getInstance().GetViewManage().GetBottomBar().OnClickBtn("HQ");
		Idle();
		assertEquals(UIViewDef.UIVIEW_VIEW_HQSCSY, CurView().GetViewID());
		return FindAll(CurView().GetShowView(), mobileHqscZone.class, false);
	}

	/** The top bar's back button, as the screen's "Back" tool does. */
	static void Back() {
		tdxAppFuncs.getInstance().GetHandler().sendEmptyMessage(1342177300);
		Idle();
	}

	static int Height(mobileHqscZone zone) {
		// The zone's height is kept on its parent's layout params; 0 means folded.
		return ((View) zone.getParent()).getLayoutParams().height;
	}

	/** The zone's "查看更多" row under its rows. */
	static View More(mobileHqscZone zone) {
		// Child 0 of the zone's added view is the bar tapped to fold it, child 2 the 查看更多 row.
		return ((ViewGroup) zone.GetAddView()).getChildAt(2);
	}

	/** The rows of the quote grid shown (its list's own adapter, without the list's header and footer). */
	static ListAdapter Grid() {
		// The list's adapter wraps the rows with header and footer views; unwrapping makes
		// getCount the row count alone.
		return ((HeaderViewListAdapter) Find(CurView().GetShowView(), ListView.class).getAdapter()).getWrappedAdapter();
	}

	/** Taps a quote grid's cell: the header's (row 0) or a row's (1 the first). */
	static void TapCell(int row, int col) {
		// Header cells are searched in the whole screen, row cells in a view built fresh by the
		// adapter for row − 1; a cell matches by its own row and column, so TapCell(4, 1) takes
		// adapter row 3's column 1. It throws when nothing matches.
		View cells = row == 0 ? CurView().GetShowView() : Grid().getView(row - 1, null, null);
		for (tdxGridCell cell : FindAll(cells, tdxGridCell.class, false)) {
			if (cell.GetRowNo() == row && cell.GetColNo() == col) {
				cell.performClick();
				Idle();
				return;
			}
		}
		throw new AssertionError("no cell " + row + "," + col);
	}

	static String TopBarText() {
		// Joins every top bar TextView's text, each followed by a newline, for contains checks of
		// name and code.
		return FindAll(tdxAppFuncs.getInstance().GetViewManage().GetTopBar().GetShowView(), android.widget.TextView.class, true)
				.stream().map(t -> t.getText().toString()).reduce("", (a, b) -> a + b + "\n");
	}

	@Test
	public void marketTabShowsZonesAndKeepsFolding() {
		Start();
		// The first screen's top bar switches to its market page: one market, the zones titled and filled by the core.
		UIZxgScScrollView first = (UIZxgScScrollView) CurView();
		// Before 市场 the first screen's inner view is not the market one; after the tap it is, with
		// zone titles and a first zone taller than 0.
		assertFalse(first.mCurViewBase instanceof UIHqscScrollView);
		FindText(tdxAppFuncs.getInstance().GetViewManage().GetTopBar().GetShowView(), "市场").performClick();
		Idle();
		assertTrue(first.mCurViewBase instanceof UIHqscScrollView);
		assertNotNull(FindText(first.mCurViewBase.GetShowView(), "沪深指数"));
		assertNotNull(FindText(first.mCurViewBase.GetShowView(), "涨幅榜"));
		assertTrue(Height(FindAll(first.mCurViewBase.GetShowView(), mobileHqscZone.class, false).get(0)) > 0);

		// UIConfig's HQ item lists the zones hq_zs, hq_zfb and hq_bk of hqcfg/hqzoneinfo.xml.
		List<mobileHqscZone> zones = HqTab();
		assertEquals(3, zones.size());
		assertEquals("hq_zs", zones.get(0).GetCurZoneID());
		assertEquals("hq_zfb", zones.get(1).GetCurZoneID());
		assertNotNull(FindText(CurView().GetShowView(), "行业板块"));
		// Rows: the 3 indexes listed, the 5 top risers of the 9 A-shares; more to see only for the ranking.
		int row = Height(zones.get(0)) / 3;
		// The index zone lists 3 rows, so its height / 3 is one row's height, and the ranking zone
		// must be exactly 5 such rows.
		assertTrue(row > 0);
		assertEquals(5 * row, Height(zones.get(1)));
		// Only the ranking zone shows 查看更多.
		assertEquals(View.GONE, More(zones.get(0)).getVisibility());
		assertEquals(View.VISIBLE, More(zones.get(1)).getVisibility());

		// Tapping a zone's bar folds it; the state is kept under the zone's id for the next start.
		View bar = ((ViewGroup) zones.get(0).GetAddView()).getChildAt(0);
		// Folding sets the parent height to 0 and stores "1" under the zone id in tdxHqZone;
		// unfolding stores "0".
		bar.performClick();
		Idle();
		assertEquals(0, ((View) zones.get(0).getParent()).getLayoutParams().height);
		assertEquals("1", RuntimeEnvironment.getApplication().getSharedPreferences("tdxHqZone", Context.MODE_PRIVATE).getString("hq_zs", ""));
		bar.performClick();
		Idle();
		assertEquals("0", RuntimeEnvironment.getApplication().getSharedPreferences("tdxHqZone", Context.MODE_PRIVATE).getString("hq_zs", ""));

		// Back on the tab from the first screen: the zones are filled again.
		tdxAppFuncs.getInstance().GetViewManage().GetBottomBar().OnClickBtn("ZXG");
		// Leaving for ZXG and returning rebuilds the zones, which must come back filled at the
		// same ranking height.
		Idle();
		zones = HqTab();
		assertEquals(3, zones.size());
		assertEquals(5 * row, Height(zones.get(1)));
		assertNotNull(FindText(CurView().GetShowView(), "涨幅榜"));
	}

	@Test
	public void zonesOpenTheRankingAndTheSectors() {
		Start();
		// 涨幅榜's more: all 9 A-shares by rise, highest first; its header's 涨幅 again ranks lowest first.
		More(HqTab().get(1)).performClick();
		Idle();
		// Rows sort by rise, highest first; tapping the header's column 2 reverses that, so row 1
		// column 0 opens the lowest riser, whose name and code then show in the top bar.
		assertEquals(UIViewDef.UIVIEW_VIEW_SHPM, CurView().GetViewID());
		assertEquals(9, Grid().getCount());
		TapCell(0, 2);
		TapCell(1, 0);
		assertTrue(TopBarText(), TopBarText().contains("万科A\r\n000002"));

		// 行业板块's more: 综合板块's 9 sectors of all kinds; a kind tapped in the strip lists its own
		// (2 regions, 5 industries by rise); the 4th industry (银行) lists its 4 stocks, the top riser first.
		Back();
		// Two backs leave the stock and the ranking before HqTab opens the tab again.
		Back();
		More(HqTab().get(2)).performClick();
		Idle();
		assertEquals(UIViewDef.UIVIEW_VIEW_BKZS, CurView().GetViewID());
		assertEquals(9, Grid().getCount());
		// The strip's kinds filter the same grid: 9 rows for all, 2 for regions, 5 for industries.
		Click("地区板块");
		assertEquals(2, Grid().getCount());
		Click("行业分类");
		assertEquals(5, Grid().getCount());
		// the sector kinds' bar has its background, on which its white texts show
		assertNotNull(((View) Find(CurView().GetShowView(), HorizontialListView.class).getParent()).getBackground());
		// Row 4 column 1 opens that industry's sub-screen, listing 4 stocks; row 1, the top riser,
		// then opens in the top bar.
		TapCell(4, 1);
		assertEquals(UIViewDef.UIVIEW_VIEW_BKZSSUB, CurView().GetViewID());
		assertTrue(TopBarText(), TopBarText().contains("银行"));
		assertEquals(4, Grid().getCount());
		TapCell(1, 1);
		assertTrue(TopBarText(), TopBarText().contains("平安银行\r\n000001"));
	}
}
