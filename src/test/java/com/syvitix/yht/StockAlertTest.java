/*
 * Logs in and opens the alert screen for two stocks, each with a Bundle of code, domain and name.
 * The first stock gets a rising-price and a notice alert, the second a falling-price alert, and
 * the list must show both. Opening the first from the list shows its saved box ticked. Unticking
 * everything and saving asks to delete it, and after confirming only the second stock remains.
 * Check taps the box beside a label and idles.
 */
package com.syvitix.yht;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import com.syvitix.Views;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Open;
import static com.syvitix.TdxAppStarter.Start;
import static com.syvitix.jyViewV2.TradeSteps.TapDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J24: two stocks' price alerts are set and listed; one is opened from the list and deleted. */
@RunWith(RobolectricTestRunner.class)
public class StockAlertTest {

	/** The stock's alert screen, as the stock's menu opens it. */
	static void Alert(String code, int domain, String name) {
		// The screen reads the stock from the keys zqdm, domain and name; both stocks here use
		// domain 1.
		Bundle stock = new Bundle();
		stock.putString("zqdm", code);
		stock.putInt("domain", domain);
		stock.putString("name", name);
		Open(UIViewDef.UIVIEW_VIEW_YHTSZGGTX, stock);
	}

	/**
	 * performClick toggles the box, so calling this on a ticked box unticks it.
	 */
	static void Check(String label) {
		Ui.Beside(label, CheckBox.class).performClick();
		Idle();
	}

	@Test
	public void setListAndDeleteAlerts() {
		Start();
		Open(UIViewDef.UIVIEW_VIEW_SERVICEYHTDL);
		Ui.Type("请输入手机号", "13800000001");
		Ui.Type("请输入密码", "111111");
		Views.Click("登   录");
		Alert("600000", 1, "浦发银行");
		// the price boxes show their field
		assertNotNull(Ui.Beside("股价涨到", EditText.class).getBackground());
		// nothing set: not saved
		Views.Click("保存");
		assertEquals("保存失败,请重新设置.", Views.Toast());
		Check("股价涨到");
		// The price is typed after the box is ticked, into the edit box on the same row.
		Ui.Beside("股价涨到", EditText.class).setText("12.50");
		Check("公告");
		Views.Click("保存");
		assertEquals("保存提交成功,个股设置达到预警值将推送消息,请注意查收.", Views.Toast());
		Alert("600036", 1, "招商银行");
		Check("股价跌到");
		Ui.Beside("股价跌到", EditText.class).setText("33.00");
		Views.Click("保存");
		assertEquals("保存提交成功,个股设置达到预警值将推送消息,请注意查收.", Views.Toast());
		// the alert list
		Open(UIViewDef.UIVIEW_VIEW_YHTCXGGTX);
		assertNotNull(Views.FindText(CurView().GetShowView(), "浦发银行"));
		assertNotNull(Views.FindText(CurView().GetShowView(), "招商银行"));
		// a row opens its alert; with nothing left set, saving asks, then deletes it
		Views.Click("浦发银行");
		assertTrue(Ui.Beside("股价涨到", CheckBox.class).isChecked());
		// Both boxes were ticked when saved, so these two calls untick them.
		Check("股价涨到");
		Check("公告");
		Views.Click("保存");
		assertTrue(Views.DialogText().contains("是否删除当前股票提醒"));
		TapDialog("确定");
		assertEquals("删除浦发银行订阅成功", Views.Toast());
		// After the delete, the list shows only the second stock.
		assertNull(Views.FindText(CurView().GetShowView(), "浦发银行"));
		assertNotNull(Views.FindText(CurView().GetShowView(), "招商银行"));
	}
}
