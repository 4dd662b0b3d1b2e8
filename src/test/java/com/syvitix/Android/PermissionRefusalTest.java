/*
 * Checks that refusing the storage permission for good shows the app's own dialog pointing to the
 * settings, and that cancelling that dialog ends the launcher. The refusal is delivered through
 * TdxAndroidActivityTest.Answer. The dialog's text and buttons are read through the Views helpers.
 */
package com.syvitix.Android;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.Views.DialogText;
import static com.syvitix.Views.FindText;
import static com.syvitix.Views.ShownDialog;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PermissionRefusalTest {

	@Test
	public void refusedStorageShowsTheAppsBoxAndCancelEnds() {
		Activity activity = Robolectric.buildActivity(TdxAndroidActivity.class).setup().get();
		Idle();
		// Refused for good (no rationale to show): the app's own box points to the settings.
		TdxAndroidActivityTest.Answer(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
		assertTrue(DialogText(), DialogText().contains("权限申请") && DialogText().contains("去设置"));
		FindText(ShownDialog(), "取消").performClick();
		// isFinishing is true only once finish has been called, so the cancel button must end the
		// launcher.
		assertTrue(activity.isFinishing());
	}
}
