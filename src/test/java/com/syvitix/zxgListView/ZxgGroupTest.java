package com.syvitix.zxgListView;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.mobeta.android.dslv.DragSortListView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxProcessHq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Start;
import static com.syvitix.Views.Find;
import static com.syvitix.Views.FindText;
import static com.syvitix.zxgListView.ZxgViews.Line;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ZxgGroupTest {

	private static View Screen(Dialog dialog) {
		return dialog.getWindow().getDecorView();
	}

	/** In the group picker: 新建, a name, 确定. Returns the name dialog. */
	private static Dialog CreateGroup(Dialog picker, String name) {
		FindText(Screen(picker), "新建").performClick();
		Idle();
		Dialog create = ShadowDialog.getLatestDialog();
		Find(Screen(create), EditText.class).setText(name);
		FindText(Screen(create), "确定").performClick();
		Idle();
		return create;
	}

	@Test
	public void editorCopiesAStockIntoANewGroup() {
		Start();
		tdxAppFuncs.getInstance().AddZxg("600000", 1);
		tdxAppFuncs.getInstance().AddZxg("000001", 0);
		Idle();
		tdxAppFuncs.getInstance().GetViewManage().GetTopBar().GetShowView().findViewById(11).performClick();
		Idle();
		// 平安银行 chosen, 复制 opens the group picker
		DragSortListView dslv = Find(CurView().GetShowView(), DragSortListView.class);
		dslv.getChildAt(1).findViewById(257).performClick();
		FindText(CurView().GetShowView(), "复制(1)").performClick();
		Idle();
		Dialog picker = ShadowDialog.getLatestDialog();

		assertTrue(!CreateGroup(picker, "银行").isShowing());
		// a second group of the same name is refused and its dialog stays open
		Dialog again = CreateGroup(picker, "银行");
		assertEquals("存在相同的分组名称,请重新输入.", Line(ShadowToast.getLatestToast().getView()));
		assertTrue(again.isShowing());
		again.dismiss();

		// the new group ticked, 确定 copies the stock into it
		((View) FindText(Screen(picker), "银行").getParent()).performClick();
		FindText(Screen(picker), "确定").performClick();
		Idle();
		assertEquals("[{\"Name\":\"自选股\",\"GroupName\":\"zxg\"},{\"Name\":\"银行\",\"GroupName\":\"zdy1\"}]",
				tdxAppFuncs.getInstance().GetRootView().GetJsonInfo(new tdxCallBackMsg("GetAllGroup").GetMsgString()));
		assertEquals("[[0,\"000001\",\"平安银行\"]]", tdxProcessHq.getInstance().GetAllZxgByGroupId("zdy1").toString());
		assertEquals(2, tdxAppFuncs.getInstance().GetZxgGroupItemNum("zxg"));
	}
}
