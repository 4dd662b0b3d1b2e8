package com.syvitix.tdxZdyFrameTool;

import android.view.View;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.FrameCfg.tdxItemInfo;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.InputSource;

import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Start;
import static com.syvitix.Views.Click;
import static com.syvitix.Views.FindText;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The stock trade panel (a GGTrade tool item with a tab per child): a tab tapped refreshes the page it shows. */
@RunWith(RobolectricTestRunner.class)
public class GGTradePopWindowTest {

	@Test
	public void jumpingTabsRefreshesThePageShown() throws Exception {
		Start();
		// four tabs of one row each, as UIConfig would give the tool
		StringBuilder xml = new StringBuilder("<Item ID=\"GGTrade\" Title=\"交易\">");
		for (int i = 0; i < 4; i++)
			xml.append("<Item ID=\"T" + i + "\" Title=\"页" + i + "\"><Item ID=\"L" + i + "\" Template=\"ListView\">"
					+ "<Item ID=\"R" + i + "\" Title=\"行" + i + "\" RunParam=\"OpID:" + i + "\" /></Item></Item>");
		xml.append("</Item>");
		tdxItemInfo item = new tdxItemInfo();
		item.LoadItemInfoByElment(null, DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml.toString()))).getDocumentElement(), null, null);
		View window = tdxAppFuncs.getInstance().getMainActivity().getWindow().getDecorView();
		GGTradePopWindow trade = new GGTradePopWindow(window.getContext(), new ZdyToolGGTrade(window.getContext()));
		trade.ShowTradeView(window, item);
		Idle();
		View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();

		// the last tab, then the one before it; the row's title has changed in between
		Click(panel, "页3");
		item.mChildList.get(2).mChildList.get(0).mChildList.get(0).mstrTitle = "行2新";
		Click(panel, "页2");
		assertNotNull(FindText(panel, "行2新"));
	}
}
