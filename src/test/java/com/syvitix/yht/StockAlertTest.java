package com.syvitix.yht;

import android.os.Bundle;
import android.os.Message;
import android.widget.CheckBox;
import android.widget.EditText;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Open;
import static com.syvitix.TdxAppStarter.Start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** J24: a stock's price alert and announcement subscription are set, and the alert list shows the stock. */
@RunWith(RobolectricTestRunner.class)
public class StockAlertTest {

	@Test
	public void setAlertThenListed() {
		Start();
		Open(1661140992);
		Ui.Type("请输入手机号", "13800000001");
		Ui.Type("请输入密码", "111111");
		Views.Click("登   录");
		// the stock's alert screen, as the stock's menu opens it
		Bundle stock = new Bundle();
		stock.putString("zqdm", "600000");
		stock.putInt("domain", 1);
		stock.putString("name", "浦发银行");
		Message msg = new Message();
		msg.what = 1342177281;
		msg.arg1 = 1661992960;
		msg.arg2 = 2;
		msg.setData(stock);
		tdxAppFuncs.getInstance().GetHandler().sendMessage(msg);
		Idle();
		// nothing set: not saved
		Views.Click("保存");
		assertEquals("保存失败,请重新设置.", Views.Toast());
		Ui.Beside("股价涨到", CheckBox.class).performClick();
		Ui.Beside("股价涨到", EditText.class).setText("12.50");
		Ui.Beside("公告", CheckBox.class).performClick();
		Idle();
		Views.Click("保存");
		assertEquals("保存提交成功,个股设置达到预警值将推送消息,请注意查收.", Views.Toast());
		// the alert list
		Open(1664090112);
		assertNotNull(Views.FindText(CurView().GetShowView(), "浦发银行"));
		assertNotNull(Views.FindText(CurView().GetShowView(), "已设置提醒"));
	}
}
