package com.syvitix.Android;

import com.syvitix.AndroidCore.tdxAppFuncs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class TdxAndroidActivityTest {

	@Test
	public void startReachesFirstScreen() {
		Start();
		// UIConfig's FirstItem ZXG runs the native function HQ, the self-selected pager.
		assertEquals(790757376, CurView().GetViewID());
		assertNotNull(tdxAppFuncs.getInstance().GetViewManage().GetTopBar());
		assertNotNull(tdxAppFuncs.getInstance().GetViewManage().GetBottomBar());
	}
}
