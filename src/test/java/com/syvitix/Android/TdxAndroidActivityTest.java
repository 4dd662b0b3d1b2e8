/*
 * Walks the launcher's first start through both runtime permission prompts to its first screen.
 * Answer takes the activity's most recent permission request and checks that it asks for the
 * expected permission first. It grants the permission in the shadow application when the answer is
 * yes. It then delivers the result to the activity as the system would and idles the looper, so
 * the app's next step runs before Answer returns.
 */
package com.syvitix.Android;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TdxAndroidActivityTest {

	/** The user answers the permission the app asks for last. */
	static void Answer(Activity activity, String permission, boolean grant) {
		// Only the latest request is returned, so Answer must be called in the same order the app
		// asks.
		ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
		assertEquals(permission, asked.requestedPermissions[0]);
		if (grant) {
			// Granted before the callback, so later permission checks by the app agree with the
			// result it receives.
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
		}
		activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
				new int[] { grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED });
		Idle();
	}

	@Test
	public void firstStartAsksForStorageAndPhoneThenReachesFirstScreen() {
		// Nothing granted yet: the copy is done while the app still asks.
		Activity activity = Robolectric.buildActivity(TdxAndroidActivity.class).setup().get();
		Idle();
		// While storage is still being asked for, the bottom bar must not exist yet.
		assertNull(tdxAppFuncs.getInstance().GetViewManage().GetBottomBar());
		Answer(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		Answer(activity, Manifest.permission.READ_PHONE_STATE, true);
		// UIConfig's FirstItem ZXG runs the native function HQ, the self-selected pager.
		assertEquals(UIViewDef.UIVIEW_VIEW_ZXGSCSCROLL, CurView().GetViewID());
		assertNotNull(tdxAppFuncs.getInstance().GetViewManage().GetTopBar());
		assertNotNull(tdxAppFuncs.getInstance().GetViewManage().GetBottomBar());
	}
}
