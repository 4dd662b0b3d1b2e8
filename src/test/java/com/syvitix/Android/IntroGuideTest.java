/*
 * Checks, under Robolectric, that a first start shows the guide pager before the first screen, and
 * that leaving the guide stores the version as seen. QsCfg copies the shipped broker config into
 * the app's files folder with one key changed. It has to run before Start so the core reads the
 * changed value; here YDYPICNUM=2 yields two guide pages.
 */
package com.syvitix.Android;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Start;
import static com.syvitix.Views.Find;
import static com.syvitix.Views.FindAll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class IntroGuideTest {

	/** The broker config as shipped, with one key of [Frame] changed, put where the core reads it. */
	public static void QsCfg(String key, String value) throws Exception {
		String cfg = new String(Files.readAllBytes(Paths.get("src/main/assets/syscfg/qscfg.ini")), StandardCharsets.UTF_8);
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "syscfg/qscfg.ini");
		file.getParentFile().mkdirs();
		// With (?m), ^ and $ match at every line, so replaceFirst rewrites only the first line
		// that starts with key=. A key that is not found leaves the config as shipped.
		Files.write(file.toPath(), cfg.replaceFirst("(?m)^" + key + "=.*$", key + "=" + value).getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void firstRunOfAVersionShowsTheGuidePagesBeforeTheFirstScreen() throws Exception {
		QsCfg("YDYPICNUM", "2");
		Start();
		View window = tdxAppFuncs.getInstance().getMainActivity().getWindow().getDecorView();
		ViewPager pages = Find(window, ViewPager.class);
		assertNotNull("no guide", pages);
		assertEquals(2, pages.getAdapter().getCount());
		assertEquals(UIViewDef.UIVIEW_VIEW_INTROVIEW, CurView().GetViewID());

		// The last page's button leaves the guide; this version counts as seen.
		pages.setCurrentItem(1);
		Idle();
		// Clicking every visible button in the pager reaches the last page's button without
		// knowing its id.
		for (tdxButton btn : FindAll(pages, tdxButton.class, false)) {
			if (btn.getVisibility() == View.VISIBLE) {
				btn.performClick();
			}
		}
		Idle();
		assertEquals(UIViewDef.UIVIEW_VIEW_ZXGSCSCROLL, CurView().GetViewID());
		// The version counts as seen when the stored VERSION preference equals the core's OEM
		// version info.
		assertEquals(tdxAppFuncs.getInstance().GetTdxAndroidCore().GetOemVerInfo(),
				new tdxSharedReferences(RuntimeEnvironment.getApplication()).getStringValue("VERSION"));
	}
}
