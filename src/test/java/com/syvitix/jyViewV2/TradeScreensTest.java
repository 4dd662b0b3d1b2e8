package com.syvitix.jyViewV2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Open;
import static com.syvitix.TdxAppStarter.Start;
import static com.syvitix.jyViewV2.TradeSteps.Find;
import static com.syvitix.jyViewV2.TradeSteps.LogIn;
import static com.syvitix.jyViewV2.TradeSteps.OpenLogin;
import static com.syvitix.jyViewV2.TradeSteps.TapTradeTab;
import static com.syvitix.jyViewV2.TradeSteps.Texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TradeScreensTest {

	/**
	 * J16 options, J17 Hong Kong Connect, J18 futures, J19 repo, J21 host settings: each logs in
	 * and opens as far as the data set serves it (it holds no options, Hong Kong, futures or repo
	 * securities); the host settings list the hosts of taapi.xml.
	 */
	@Test
	public void otherTradeScreensOpenOnTheirLogins() {
		Start();
		LogIn(TapTradeTab(), TradeServer.ACCOUNT, TradeServer.PASSWORD);
		LogIn(OpenLogin(4), TradeServer.ACCOUNT, TradeServer.PASSWORD);
		assertTrue(tdxAppFuncs.IsJyLogin(4));
		assertTrue(Texts(Open(1377894400).GetShowView()).contains("买开\n卖平\n卖开\n买平"));

		// Hong Kong Connect buy asks for its holdings (1458)
		assertTrue(Texts(Open(1375928320).GetShowView()).contains("持仓/可卖\n最新价/成本价"));
		assertTrue(TradeServer.SENT.contains("1458"));

		// the futures login runs the settlement, confirmation, notice and contract queries
		LogIn(OpenLogin(2), TradeServer.ACCOUNT, TradeServer.PASSWORD);
		assertEquals(1, tdxJyInfo.mTdxJyInfoMan.GetJyDlzhList(2).size());
		assertTrue(TradeServer.SENT.contains("JSON://CTP.ReqQryInstrument"));
		assertTrue(Texts(Open(1376190464).GetShowView()).contains("以下为可交易合约信息"));

		assertTrue(Texts(Open(1378156544).GetShowView()).contains("实际占款天数"));

		UIViewBase hosts = Open(1658847232);
		assertTrue(Texts(hosts.GetShowView()).contains("行情主站\n行情主站一"));
		// with the automatic choice off, the ordinary trade host is picked from its cluster's hosts
		View row = (View) Find(hosts.GetShowView(), "自动查找最快主站").getParent();
		((CheckBox) ((android.view.ViewGroup) row).getChildAt(1)).performClick();
		Idle();
		assertTrue(TradeSteps.DialogText().contains("主站设置功能将在24小时候自动恢复到最优设置"));
		((View) Find(hosts.GetShowView(), "普通交易主站").getParent()).performClick();
		Idle();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(Texts(pop.getContentView()).contains("交易主站一(jy1.example.com)\n交易主站二(jy2.example.com)"));
		android.view.ViewParent item = Find(pop.getContentView(), "交易主站二(jy2.example.com)").getParent();
		while (!(item instanceof ListView))
			item = item.getParent();
		ListView list = (ListView) item;
		list.performItemClick(null, 1, 1);
		Idle();
		assertEquals("下次登录会连接到交易主站二", ShadowToast.getTextOfLatestToast());
		assertTrue(Texts(hosts.GetShowView()).contains("普通交易主站\n交易主站二"));
	}
}
