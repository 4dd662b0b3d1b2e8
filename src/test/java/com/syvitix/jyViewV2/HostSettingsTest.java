/*
 * Checks the trade host settings screen, reached from the trade tab's 更多 list after a login. Pick
 * opens a host row's popup list and clicks the row whose text begins with the host. The test turns
 * off the automatic choice and picks a trade host, which is only stored for the next login. It
 * then picks a quote host, which reconnects at once. Finally it logs out and back in through
 * account management and reads the session's connect info to show the new host is in use.
 */
package com.syvitix.jyViewV2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxTx.tdxTx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Start;
import static com.syvitix.Views.Click;
import static com.syvitix.Views.DialogText;
import static com.syvitix.Views.Find;
import static com.syvitix.Views.FindText;
import static com.syvitix.Views.ShownDialog;
import static com.syvitix.Views.Texts;
import static com.syvitix.jyViewV2.TradeSteps.LogIn;
import static com.syvitix.jyViewV2.TradeSteps.TapAccountRow;
import static com.syvitix.jyViewV2.TradeSteps.TapDialog;
import static com.syvitix.jyViewV2.TradeSteps.TapMore;
import static com.syvitix.jyViewV2.TradeSteps.TapTradeTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HostSettingsTest {

	/** Taps a host row of the settings and picks a host from the list it pops up. */
	private static void Pick(UIViewBase hosts, String row, String host) {
		((View) FindText(hosts.GetShowView(), row).getParent()).performClick();
		Idle();
		// The host list is the ListView in the latest popup window.
		ListView list = Find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
		// Only rows already laid out count as children. Every row whose text starts with host is
		// clicked, so "交易主站二" matches the row that adds the address after the name.
		for (int i = 0; i < list.getChildCount(); i++)
			if (Texts(list.getChildAt(i), true).startsWith(host))
				list.performItemClick(null, i, i);
		Idle();
	}

	/** J21 host settings (更多): they list the hosts of taapi.xml; the quote session moves at once, a trade login on its next start. */
	@Test
	public void hostSettingsListAndKeepTheTradeHosts() {
		Start();
		LogIn(TapTradeTab(), TradeServer.ACCOUNT, TradeServer.PASSWORD);

		TapMore();
		Click("交易主站设置");
		UIViewBase hosts = CurView();
		assertTrue(Texts(hosts.GetShowView(), true).contains("行情主站\n行情主站一"));
		// with the automatic choice off, the ordinary trade host is picked from its cluster's hosts
		View row = (View) FindText(hosts.GetShowView(), "自动查找最快主站").getParent();
		((CheckBox) ((android.view.ViewGroup) row).getChildAt(1)).performClick();
		Idle();
		// Turning the automatic choice off brings a dialog about the 24-hour return to the best
		// choice.
		assertTrue(DialogText().contains("主站设置功能将在24小时候自动恢复到最优设置"));
		((View) FindText(hosts.GetShowView(), "普通交易主站").getParent()).performClick();
		Idle();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(Texts(pop.getContentView(), true).contains("交易主站一(jy1.example.com)\n交易主站二(jy2.example.com)"));
		Pick(hosts, "普通交易主站", "交易主站二");
		// For a trade host, only the next login is affected, as the toast states.
		assertEquals("下次登录会连接到交易主站二", ShadowToast.getTextOfLatestToast());
		assertTrue(Texts(hosts.GetShowView(), true).contains("普通交易主站\n交易主站二"));
		// the quote session reconnects to the host picked
		Pick(hosts, "行情主站", "行情主站二");
		assertEquals("成功连接到行情主站二", ShadowToast.getTextOfLatestToast());
		// No connecting dialog is left once the quote reconnection has run.
		assertFalse(DialogText().contains("正在连接中"));
		assertTrue(Texts(hosts.GetShowView(), true).contains("行情主站\n行情主站二"));

		// logged out and in again (account management), the trade session is on the host picked
		tdxAppFuncs.getInstance().GetHandler().sendEmptyMessage(1342177300);
		Idle();
		Click("账户管理");
		TapAccountRow(TradeServer.ACCOUNT, "退出");
		TapDialog("确定");
		TapAccountRow(TradeServer.ACCOUNT, "登录");
		// The login of the account row comes up in a dialog, so the form is the dialog's view.
		LogIn(ShownDialog(), TradeServer.ACCOUNT, TradeServer.PASSWORD);
		// The current session's connect info is JSON text, and the host picked must be named in
		// it.
		assertTrue(tdxTx.mtdxTxEngine.GetSessionMgrProtocol().GetSessionOpt(tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(),
				"CurrentConnectInfoEx").contains("\"HostName\":\"交易主站二\""));
	}
}
