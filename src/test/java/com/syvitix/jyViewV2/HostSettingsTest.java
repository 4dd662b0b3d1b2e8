package com.syvitix.jyViewV2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syvitix.AndroidCore.UIViewBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Open;
import static com.syvitix.TdxAppStarter.Start;
import static com.syvitix.Views.DialogText;
import static com.syvitix.Views.FindText;
import static com.syvitix.Views.Texts;
import static com.syvitix.jyViewV2.TradeSteps.LogIn;
import static com.syvitix.jyViewV2.TradeSteps.TapTradeTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HostSettingsTest {

	/** J21 host settings: they list the hosts of taapi.xml and keep the one the user picks. */
	@Test
	public void hostSettingsListAndKeepTheTradeHosts() {
		Start();
		LogIn(TapTradeTab(), TradeServer.ACCOUNT, TradeServer.PASSWORD);

		UIViewBase hosts = Open(1658847232);
		assertTrue(Texts(hosts.GetShowView(), true).contains("行情主站\n行情主站一"));
		// with the automatic choice off, the ordinary trade host is picked from its cluster's hosts
		View row = (View) FindText(hosts.GetShowView(), "自动查找最快主站").getParent();
		((CheckBox) ((android.view.ViewGroup) row).getChildAt(1)).performClick();
		Idle();
		assertTrue(DialogText().contains("主站设置功能将在24小时候自动恢复到最优设置"));
		((View) FindText(hosts.GetShowView(), "普通交易主站").getParent()).performClick();
		Idle();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(Texts(pop.getContentView(), true).contains("交易主站一(jy1.example.com)\n交易主站二(jy2.example.com)"));
		android.view.ViewParent item = FindText(pop.getContentView(), "交易主站二(jy2.example.com)").getParent();
		while (!(item instanceof ListView))
			item = item.getParent();
		ListView list = (ListView) item;
		list.performItemClick(null, 1, 1);
		Idle();
		assertEquals("下次登录会连接到交易主站二", ShadowToast.getTextOfLatestToast());
		assertTrue(Texts(hosts.GetShowView(), true).contains("普通交易主站\n交易主站二"));
	}
}
