/*
 * Tests the editor's add search. A partial code lists a matching stock, and clicking it adds the
 * stock; a stock already in the group is marked 已添加 and not added twice. Both the editor and the
 * first screen must then show the two stocks. TypeAndClick reads a result row's texts before
 * clicking it, so the caller sees the row as it stood when picked.
 */
package com.syvitix.zxgListView;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.mobeta.android.dslv.DragSortListView;
import com.syvitix.AndroidCore.tdxAppFuncs;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Start;
import static com.syvitix.Views.Find;
import static com.syvitix.zxgListView.ZxgViews.Line;
import static com.syvitix.zxgListView.ZxgViews.Rows;
import static com.syvitix.zxgListView.ZxgViews.Stocks;
import static com.syvitix.zxgListView.ZxgViews.ZxgList;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ZxgAddStockTest {

	/** Types into the search dialog and clicks the first stock row it lists; returns that row's texts. */
	private static String TypeAndClick(Dialog dialog, String typed) {
		Find(dialog.getWindow().getDecorView(), EditText.class).setText(typed);
		Idle();
		ListView list = Find(dialog.getWindow().getDecorView(), ListView.class);
		// Positions count the list's headers first, so this is the first result row.
		int row = list.getHeaderViewsCount();
		// The row is read from one built view and clicked through a second view built for the same
		// position. The returned text is therefore its state before the click.
		String texts = Line(list.getAdapter().getView(row, null, list));
		list.getAdapter().getView(row, null, list).performClick();
		Idle();
		return texts;
	}

	@Test
	public void editorAddsASearchedStockOnceAndTheListShowsIt() {
		Start();
		tdxAppFuncs.getInstance().AddZxg("600000", 1);
		Idle();
		// Id 11 first opens the editor from the first screen.
		tdxAppFuncs.getInstance().GetViewManage().GetTopBar().GetShowView().findViewById(11).performClick();
		Idle();
		// the editor's add button opens the search for the group shown
		tdxAppFuncs.getInstance().GetViewManage().GetTopBar().GetShowView().findViewById(11).performClick();
		Idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		String row = TypeAndClick(dialog, "6005");
		// The row's texts are the message, so a failure shows what was listed. "6005" lists 贵州茅台
		// first.
		assertEquals(row, true, row.startsWith("贵州茅台 600519"));
		// a stock in the list already is marked and not added again
		row = TypeAndClick(dialog, "600000");
		// 600000 is already in the group, so its row ends with 已添加. The count stays 2: 600000 and
		// 600519.
		assertEquals(row, true, row.endsWith("已添加"));
		assertEquals(2, tdxAppFuncs.getInstance().GetZxgGroupItemNum("zxg"));

		dialog.dismiss();
		Idle();
		DragSortListView dslv = Find(CurView().GetShowView(), DragSortListView.class);
		// Rows is asked for up to 3, and only the two stocks come back.
		assertEquals(Arrays.asList("浦发银行 600000", "贵州茅台 600519"), Rows(dslv, 3));
		tdxAppFuncs.getInstance().GetViewManage().GetTopBar().GetShowView().findViewById(12).performClick();
		Idle();
		assertEquals(Arrays.asList("浦发银行 600000", "贵州茅台 600519"), Stocks(ZxgList(CurView().GetShowView()), 2));
	}
}
