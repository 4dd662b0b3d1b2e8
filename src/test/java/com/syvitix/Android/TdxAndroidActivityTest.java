package com.syvitix.Android;

import android.Manifest;
import android.os.Looper;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TdxAndroidActivityTest {

	@Test
	public void startReachesFirstScreen() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
		Robolectric.buildActivity(TdxAndroidActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		// UIConfig's FirstItem ZXG runs the native function HQ, the self-selected pager.
		UIViewBase view = tdxAppFuncs.getInstance().GetViewManage().GetCurView();
		assertEquals(790757376, view.GetViewID());
		assertNotNull(tdxAppFuncs.getInstance().GetViewManage().GetBottomBar());
	}
}
