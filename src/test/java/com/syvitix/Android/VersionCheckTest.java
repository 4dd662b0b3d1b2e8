/*
 * Checks the update prompt the framework shows when the server reports a newer version.
 * FrameServer.sLatestVersion is set before Start, and the update flag read from tdxAppFuncs tells
 * which case was met: 3 while an update is offered, 5 when none is. The prompt is dismissed with
 * its first native button, and the check is then run again by a module action with an equal
 * version.
 */
package com.syvitix.Android;

import android.view.View;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.Control.CTRLButton;
import com.syvitix.tdxframework.FrameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Start;
import static com.syvitix.Views.FindAll;
import static com.syvitix.Views.ShownDialog;
import static com.syvitix.Views.Tap;
import static com.syvitix.Views.Texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

	@Test
	public void firstQuoteConnectionChecksTheVersionAndOffersTheUpdate() {
		// The server offers a version newer than the client's 1.22.0.
		FrameServer.sLatestVersion = "1.23.0";
		Start();
		View box = ShownDialog();
		assertNotNull("no update prompt", box);
		assertTrue(Texts(box, false), Texts(box, false).contains("检测到新版本"));
		assertEquals(3, tdxAppFuncs.getInstance().getUpdateFlag());

		// Cancel keeps the app running without a download.
		// The box's buttons are native buttons: cancel first, then OK.
		Tap(FindAll(box, CTRLButton.class, false).get(0));
		// Lets the dismissal finish before the dialog is looked for again.
		Idle();
		assertNull(ShownDialog());
		// No started service means cancel began no download.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

		// With no newer version (as from the version-info page) nothing is offered.
		FrameServer.sLatestVersion = "1.22.0";
		// Runs the version check again by module action, with the server now reporting the same
		// version as the client.
		tdxAppFuncs.getInstance().SetModuleActions("tdxFrameworkModule", "TdxCheckVersion", "", null);
		Idle();
		assertNull(ShownDialog());
		assertEquals(5, tdxAppFuncs.getInstance().getUpdateFlag());
	}
}
