/*
 * Builds a list dialog by hand, the way the app builds its list dialogs, with no button text. It
 * checks that the dialog shows its items, and that a click reports the item's position and closes
 * the dialog.
 */
package com.syvitix.DialogView;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;
import com.syvitix.AndroidCore.tdxAppFuncs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Start;
import static com.syvitix.Views.Click;
import static com.syvitix.Views.Find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class tdxListChoiceDialogTest {

	@Test
	public void aListWithoutButtonsShowsItsItemsToChoose() {
		Activity activity = Start();
		// built as the app's list dialogs are, with no button text
		Dialog dialog = new Dialog(activity);
		UIDialogBase list = UIViewManage.CreateUIDialog(activity, UIViewDef.UIVIEW_DIALOG_LISTVIEW, 1, 0);
		list.SetMessageDialog("选择银行", null, null, null);
		list.SetDialog(dialog);
		// The content is a JSON array of item texts, and its order gives the positions the
		// listener receives, so 建设银行 is 1.
		list.SetListCont("[\"工商银行\",\"建设银行\"]");
		// A one-element array lets the anonymous listener write its result back to the test.
		final int[] chosen = {-1};
		list.SetTdxListViewListener(new UIDialogBase.OnTdxListViewListener() {
			@Override
			public void OnListViewClick(int position) {
				chosen[0] = position;
			}
		});
		dialog.setContentView(list.InitView(tdxAppFuncs.getInstance().GetHandler(), activity));
		dialog.show();
		// Idle runs the queued work so the list's rows exist before they are counted.
		Idle();

		View shown = dialog.getWindow().getDecorView();
		assertEquals(2, Find(shown, ListView.class).getChildCount());
		Click(shown, "建设银行");
		assertEquals(1, chosen[0]);
		assertFalse(dialog.isShowing());
	}
}
