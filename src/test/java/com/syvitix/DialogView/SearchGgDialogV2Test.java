package com.syvitix.DialogView;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.javaControl.tdxImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import tdx.com.tdxbdrecord.ui.BaiduASRDigitalDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Start;
import static com.syvitix.Views.Click;
import static com.syvitix.Views.Find;
import static com.syvitix.Views.FindAll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchGgDialogV2Test {

	/** Types into the search field and returns the texts of the listed rows. */
	static List<String> Type(Dialog dialog, String typed) {
		Find(dialog.getWindow().getDecorView(), EditText.class).setText(typed);
		Idle();
		ListView list = Find(dialog.getWindow().getDecorView(), ListView.class);
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<>();
		// The list's first row is an empty header.
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++) {
			List<TextView> texts = FindAll(adapter.getView(i, null, list), TextView.class, false);
			rows.add(texts.stream().map(t -> t.getText().toString()).collect(Collectors.joining(" ")).trim());
		}
		return rows;
	}

	@Test
	public void typingACodeOrPinyinListsTheMatchingStocks() {
		Start();
		// The top bar's search button and the web call both run this module action.
		tdxAppFuncs.getInstance().SetModuleActions("openpyxgdialog", "", null);
		Idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());

		List<String> rows = Type(dialog, "6000");
		assertEquals(rows.toString(), 2, rows.size());
		assertTrue(rows.toString(), rows.get(0).contains("600000") && rows.get(0).contains("浦发银行"));
		assertTrue(rows.toString(), rows.get(1).contains("600036") && rows.get(1).contains("招商银行"));
		// the market choices above the rows are high enough for their text
		TextView all = com.syvitix.Views.FindText(dialog.getWindow().getDecorView(), "全部");
		assertTrue(all.getHeight() + " " + all.getTextSize(), all.getHeight() > all.getTextSize());

		rows = Type(dialog, "payh");
		assertEquals(rows.toString(), 1, rows.size());
		assertTrue(rows.toString(), rows.get(0).contains("000001") && rows.get(0).contains("平安银行"));

		// A Hong Kong code (five digits) is listed with its market's mark.
		rows = Type(dialog, "007");
		assertEquals(rows.toString(), 1, rows.size());
		assertTrue(rows.toString(), rows.get(0).contains("00700") && rows.get(0).contains("腾讯控股"));

		// The market choices filter: only 港股 lists the Hong Kong share alone; only 沪深 leaves it out.
		View screen = dialog.getWindow().getDecorView();
		Click(screen, "港股");
		rows = Type(dialog, "0");
		assertEquals(rows.toString(), 1, rows.size());
		assertTrue(rows.toString(), rows.get(0).contains("腾讯控股"));
		// 港股 again falls back to 全部
		Click(screen, "港股");
		Click(screen, "沪深");
		assertEquals(0, Type(dialog, "007").size());
		Click(screen, "全部");

		// An unknown entry lists nothing and raises no error.
		assertEquals(0, Type(dialog, "777").size());
		assertNull(ShadowToast.getLatestToast());
		// An empty entry goes back to the (empty) search history: no stock rows.
		for (String row : Type(dialog, "")) {
			assertFalse(row, row.matches(".*\\d{6}.*"));
		}
		assertTrue(dialog.isShowing());
	}

	@Test
	public void voiceSearchSaysTheEngineIsMissing() {
		Activity main = Start();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		tdxAppFuncs.getInstance().SetModuleActions("openpyxgdialog", "", null);
		Idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// QsCfg HQ_GPYYSEARCH shows the voice button beside the field; it starts the speech screen for request 15.
		Find(dialog.getWindow().getDecorView(), tdxImageView.class).performClick();
		Idle();
		Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
		Activity speech = Robolectric.buildActivity(BaiduASRDigitalDialog.class, request).setup().get();
		Idle();
		assertTrue(speech.isFinishing());
		assertEquals("speech recognition is not available", ShadowToast.getTextOfLatestToast());
		shadowOf(main).receiveResult(request, shadowOf(speech).getResultCode(), shadowOf(speech).getResultIntent());
		Idle();
		assertTrue(dialog.isShowing());
		assertEquals("", Find(dialog.getWindow().getDecorView(), EditText.class).getText().toString());
	}
}
