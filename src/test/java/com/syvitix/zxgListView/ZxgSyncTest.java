/*
 * Drives the self-selected list's cloud sync end to end under Robolectric. It starts the app, adds
 * stocks through tdxAppFuncs, taps the sync row at the list's foot and logs in. It then downloads
 * and uploads through the sync popup, checking each toast and the rows left. TapSyncRow and Choose
 * are helpers, and each ends with Idle so that the next assertion sees the queued work done. The
 * steps depend on their order: the failing download must come before any upload, and the stock
 * added after the upload is there to be dropped by the later download.
 */
package com.syvitix.zxgListView;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.Views;
import com.syvitix.yht.Ui;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Start;
import static com.syvitix.Views.Find;
import static com.syvitix.Views.FindText;
import static com.syvitix.zxgListView.ZxgViews.Stocks;
import static com.syvitix.zxgListView.ZxgViews.ZxgList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZxgSyncTest {

	/** Taps the list's sync row (the row after the stocks). */
	private static void TapSyncRow() {
		// The list is read from whatever view shows now, so the helper works both before and after
		// the login screen has come and gone.
		ListView list = ZxgList(CurView().GetShowView());
		// The sync row is the adapter's last item. A fresh view is built from the adapter with no
		// recycled view, so the row need not be laid out in the ListView. This relies on the
		// adapter wiring the tap into the view it returns.
		View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		((View) FindText(row, "同步").getParent().getParent()).performClick();
		Idle();
	}

	/** In the sync popup, taps the choice shown so. */
	private static void Choose(String choice) {
		// Robolectric records the latest popup window shown on the application, so Choose must
		// directly follow the TapSyncRow that opened the sync popup.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = Find(popup.getContentView(), ListView.class);
		ListAdapter adapter = list.getAdapter();
		// Each item view is built from the adapter and searched for the text. The first match is
		// clicked with performItemClick, passing the position as both position and id.
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, list);
			if (FindText(item, choice) != null) {
				list.performItemClick(item, i, i);
				Idle();
				return;
			}
		}
		// Fails the test when no item shows the text, rather than silently clicking nothing.
		throw new AssertionError("no choice " + choice);
	}

	@Test
	public void listSyncsUpAndDownWithTheAccount() {
		// Start must run before anything touches tdxAppFuncs.getInstance().
		Start();
		// The second argument matches the market number HqData gives each code: 1 for 600000 and 0
		// for 000001.
		tdxAppFuncs.getInstance().AddZxg("600000", 1);
		tdxAppFuncs.getInstance().AddZxg("000001", 0);
		// Idle lets both additions reach the list before its rows are read.
		Idle();
		// logged out, the sync row leads to the account's login screen; logged in, the app goes back to the list
		TapSyncRow();
		assertEquals(UIViewDef.UIVIEW_VIEW_SERVICEYHTDL, CurView().GetViewID());
		Ui.Type("请输入手机号", "13800000001");
		Ui.Type("请输入密码", "111111");
		// The label is given with its inner spaces, as the login button shows it.
		Views.Click("登   录");
		assertEquals(UIViewDef.UIVIEW_VIEW_ZXGSCSCROLL, CurView().GetViewID());
		// nothing uploaded yet: a download fails and leaves the list
		TapSyncRow();
		Choose("从云端下载（不保留本地自选股）");
		assertEquals("云端下载失败", Views.Toast());
		TapSyncRow();
		Choose("上传到云端");
		assertEquals("上传云端成功", Views.Toast());
		// a stock added after the upload is gone after a download
		tdxAppFuncs.getInstance().AddZxg("600519", 1);
		Idle();
		TapSyncRow();
		Choose("从云端下载（不保留本地自选股）");
		assertEquals("云端下载成功", Views.Toast());
		// Three rows are read: the two uploaded stocks and then the sync row. This shows 600519 is
		// gone and nothing else took its place.
		List<String> rows = Stocks(ZxgList(CurView().GetShowView()), 3);
		assertEquals(Arrays.asList("浦发银行 600000", "平安银行 000001"), rows.subList(0, 2));
		// The row text is the failure message. Only the first two digits of the sync time are
		// checked, so the test does not depend on the clock.
		assertEquals(rows.get(2), true, rows.get(2).startsWith("同步 上次同步时间  20"));
	}
}
