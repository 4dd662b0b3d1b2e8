package com.syvitix.zxgListView;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxProcessHq;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Start;
import static com.syvitix.Views.Drawn;
import static com.syvitix.Views.Find;
import static com.syvitix.Views.FindAll;
import static com.syvitix.Views.FindText;
import static com.syvitix.zxgListView.ZxgViews.Line;
import static com.syvitix.zxgListView.ZxgViews.Stocks;
import static com.syvitix.zxgListView.ZxgViews.ZxgList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests user-made groups. In the editor, a chosen stock is copied into a new group created from
 * the group picker, and a duplicate group name is refused. On the first screen, the group page (a
 * WebView) is opened, and its JavaScript bridge "tdx_java" is called to list, create, reorder,
 * rename, choose and delete groups. Call invokes the bridge's TdxWebCall by reflection and reads
 * the page's answer from the last URL the web view loaded. Groups are checked through
 * GetJsonInfo("GetAllGroup") and GetAllZxgByGroupId.
 */
@RunWith(RobolectricTestRunner.class)
public class ZxgGroupTest {

	private static View Screen(Dialog dialog) {
		return dialog.getWindow().getDecorView();
	}

	/** In the group picker: 新建, a name, 确定. Returns the name dialog. */
	private static Dialog CreateGroup(Dialog picker, String name) {
		FindText(Screen(picker), "新建").performClick();
		Idle();
		// The newest dialog is the name dialog that 新建 opened. It is returned so callers can see
		// whether it closed (name taken) or stayed open (name refused).
		Dialog create = ShadowDialog.getLatestDialog();
		Find(Screen(create), EditText.class).setText(name);
		FindText(Screen(create), "确定").performClick();
		Idle();
		return create;
	}

	/** Taps the list's group name (the header shown as the group's name and ▼); returns the group page's web view. */
	private static WebView OpenGroups(String group) {
		for (TextView t : FindAll(CurView().GetShowView(), TextView.class, true)) {
			// A prefix match is used because the header shows the group's name followed by ▼. Only
			// the first match is clicked.
			if (t.getText().toString().startsWith(group)) {
				t.performClick();
				break;
			}
		}
		Idle();
		// The group page is the newest dialog.
		return Find(Screen(ShadowDialog.getLatestDialog()), WebView.class);
	}

	/** A call of the group page's script to tdx_java; returns the page's answer. */
	private static String Call(WebView web, String func, String param) throws Exception {
		// The bridge is found by the name it was registered under. Its type is not known here, so
		// TdxWebCall is looked up with its four String parameters.
		Object js = shadowOf(web).getJavascriptInterface("tdx_java");
		// Only func and param change between calls; the last two strings are the same for every
		// call in this test.
		js.getClass().getMethod("TdxWebCall", String.class, String.class, String.class, String.class).invoke(js, func, param, "show", "fz");
		Idle();
		// The page's answer is taken from the last URL loaded into the web view.
		return shadowOf(web).getLastLoadedUrl();
	}

	@Test
	public void editorCopiesAStockIntoANewGroupAndTheListShowsAGroup() throws Exception {
		Start();
		tdxAppFuncs.getInstance().AddZxg("600000", 1);
		tdxAppFuncs.getInstance().AddZxg("000001", 0);
		Idle();
		tdxAppFuncs.getInstance().GetViewManage().GetTopBar().GetShowView().findViewById(11).performClick();
		Idle();
		// 平安银行 chosen, 复制 opens the group picker
		DragSortListView dslv = Find(CurView().GetShowView(), DragSortListView.class);
		// Row 1 is 平安银行, the second stock added. Id 257 chooses it, so the button reads 复制(1).
		dslv.getChildAt(1).findViewById(257).performClick();
		FindText(CurView().GetShowView(), "复制(1)").performClick();
		Idle();
		Dialog picker = ShadowDialog.getLatestDialog();

		// A new name is accepted, and its dialog closes.
		assertTrue(!CreateGroup(picker, "银行").isShowing());
		// a second group of the same name is refused and its dialog stays open
		Dialog again = CreateGroup(picker, "银行");
		// The toast's text is read from its view.
		assertEquals("存在相同的分组名称,请重新输入.", Line(ShadowToast.getLatestToast().getView()));
		assertTrue(again.isShowing());
		again.dismiss();

		// the new group ticked (its mark changes), 确定 copies the stock into it
		View row = (View) FindText(Screen(picker), "银行").getParent();
		Bitmap unticked = Drawn(row);
		row.performClick();
		assertFalse(unticked.sameAs(Drawn(row)));
		FindText(Screen(picker), "确定").performClick();
		Idle();
		// The new group gets the internal name zdy1. The default group zxg stays first as 自选股.
		assertEquals("[{\"Name\":\"自选股\",\"GroupName\":\"zxg\"},{\"Name\":\"银行\",\"GroupName\":\"zdy1\"}]",
				tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(new tdxCallBackMsg("GetAllGroup").GetMsgString()));
		// Only the chosen stock reaches zdy1, keeping its flag 0. zxg still holds 2 stocks, so
		// this is a copy, not a move.
		assertEquals("[[0,\"000001\",\"平安银行\"]]", tdxProcessHq.getInstance().GetAllZxgByGroupId("zdy1").toString());
		assertEquals(2, tdxAppFuncs.getInstance().GetZxgGroupItemNum("zxg"));

		// 完成, then the list's 全部▼ opens the group page
		tdxAppFuncs.getInstance().GetViewManage().GetTopBar().GetShowView().findViewById(12).performClick();
		Idle();
		WebView web = OpenGroups("全部");
		// The page's HTML must exist under the user path for the web view to load it.
		assertTrue(new File(tdxAndroidCore.GetUserPath() + "webApp/app/dist/index.html").exists());
		// The group list comes back inside the loaded text with its quotes escaped, hence the
		// backslashes.
		assertTrue(Call(web, "tdxGetZxgFzInfo", "").contains("\\\"Name\\\":\\\"银行\\\""));
		// a new group moved up; a rename onto a name in use is refused, another name is taken
		assertTrue(Call(web, "tdxCreateZxgFz", "{\"Name\":\"基金\"}").contains("创建分组成功"));
		// The new order puts 基金 before 银行. zxg is not sent and stays first in the result.
		assertTrue(Call(web, "tdxSetAllZxgFzInfo", "{\"GroupInfo\":[{\"Name\":\"基金\",\"GroupName\":\"zdy2\"},"
				+ "{\"Name\":\"银行\",\"GroupName\":\"zdy1\"}]}").contains("设置分组信息成功"));
		// 基金 is already in use, so renaming 银行 onto it fails and nothing changes.
		assertTrue(Call(web, "tdxRenameZxgFz", "{\"Name\":\"银行\",\"NewName\":\"基金\"}").contains("重命名失败"));
		assertTrue(Call(web, "tdxRenameZxgFz", "{\"Name\":\"银行\",\"NewName\":\"大银行\"}").contains("重命名成功"));
		assertEquals("[{\"Name\":\"自选股\",\"GroupName\":\"zxg\"},{\"Name\":\"基金\",\"GroupName\":\"zdy2\"},{\"Name\":\"大银行\",\"GroupName\":\"zdy1\"}]",
				tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(new tdxCallBackMsg("GetAllGroup").GetMsgString()));

		// a group chosen: the page closes, the list shows that group's stocks
		Dialog page = ShadowDialog.getLatestDialog();
		Call(web, "tdxSetZxgFz", "{\"GroupName\":\"zdy1\",\"Name\":\"大银行\"}");
		assertFalse(page.isShowing());
		// zdy1 holds only 平安银行. The list also shows a sync row after it, so asking for 3 gives
		// these 2.
		assertEquals(Arrays.asList("平安银行 000001", "同步 点击同步自选股"), Stocks(ZxgList(CurView().GetShowView()), 3));
		// the group shown deleted: the list shows all again; the same delete once more fails
		web = OpenGroups("大银行");
		// Deleting the group being shown sends the list back to all stocks. The repeat fails
		// because zdy1 no longer exists.
		assertTrue(Call(web, "tdxDeleteZxgFz", "{\"GroupName\":[\"zdy1\"]}").contains("删除分组成功"));
		assertEquals(Arrays.asList("浦发银行 600000", "平安银行 000001"), Stocks(ZxgList(CurView().GetShowView()), 2));
		assertTrue(Call(web, "tdxDeleteZxgFz", "{\"GroupName\":[\"zdy1\"]}").contains("删除分组失败"));
	}
}
