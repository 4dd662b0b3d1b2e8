package com.syvitix.View;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syvitix.AndroidCore.tdxAppFuncs;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Start;
import static com.syvitix.Views.FindAll;
import static com.syvitix.Views.FindText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * J5: the first screen's market page and the 行情 tab show the market zones of hqzoneinfo.xml; a
 * zone folded stays folded.
 */
@RunWith(RobolectricTestRunner.class)
public class UIHqScViewTest {

	@Test
	public void marketTabShowsZonesAndKeepsFolding() {
		Start();
		// The first screen's top bar switches to its market page: one market, the zones titled by the core.
		UIZxgScScrollView first = (UIZxgScScrollView) CurView();
		assertFalse(first.mCurViewBase instanceof UIHqscScrollView);
		FindText(tdxAppFuncs.getInstance().GetViewManage().GetTopBar().GetShowView(), "市场").performClick();
		Idle();
		assertTrue(first.mCurViewBase instanceof UIHqscScrollView);
		assertNotNull(FindText(first.mCurViewBase.GetShowView(), "沪深指数"));
		assertNotNull(FindText(first.mCurViewBase.GetShowView(), "涨幅榜"));

		tdxAppFuncs.getInstance().GetViewManage().GetBottomBar().OnClickBtn("HQ");
		Idle();
		assertEquals(789774336, CurView().GetViewID());

		// UIConfig's HQ item lists the zones hq_zs and hq_zfb of hqcfg/hqzoneinfo.xml.
		List<mobileHqscZone> zones = FindAll(CurView().GetShowView(), mobileHqscZone.class, false);
		assertEquals(2, zones.size());
		assertEquals("hq_zs", zones.get(0).GetCurZoneID());
		assertEquals("hq_zfb", zones.get(1).GetCurZoneID());

		// Tapping a zone's bar folds it; the state is kept under the zone's id for the next start.
		View bar = ((ViewGroup) zones.get(0).GetAddView()).getChildAt(0);
		bar.performClick();
		Idle();
		assertEquals(0, ((View) zones.get(0).getParent()).getLayoutParams().height);
		assertEquals("1", RuntimeEnvironment.getApplication().getSharedPreferences("tdxHqZone", Context.MODE_PRIVATE).getString("hq_zs", ""));
		bar.performClick();
		Idle();
		assertEquals("0", RuntimeEnvironment.getApplication().getSharedPreferences("tdxHqZone", Context.MODE_PRIVATE).getString("hq_zs", ""));
	}
}
