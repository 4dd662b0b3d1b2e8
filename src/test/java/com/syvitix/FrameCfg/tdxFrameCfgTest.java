package com.syvitix.FrameCfg;

import android.content.Context;

import com.syvitix.AndroidCore.UIViewManage.UIViewDef;
import com.syvitix.yht.Ui;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Start;
import static org.junit.Assert.assertEquals;

/** The standard menu names (TM_SY, TM_HQ, ...) that a frame config's items may run. */
@RunWith(RobolectricTestRunner.class)
public class tdxFrameCfgTest {

	/** A broker's frame config whose 行情 tab runs the standard name TM_HQ: the tab opens the quote market screen. */
	@Test
	public void tabWithStandardNameOpensItsScreen() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		String cfg;
		try (InputStream in = app.getAssets().open("syscfg/UIConfig.xml")) {
			cfg = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// the user path's own frame config, which the start keeps
		File file = new File(app.getFilesDir(), "syscfg/UIConfig.xml");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), cfg.replace("RunTag=\"ZDYHQSC\"", "RunTag=\"TM_HQ\"").getBytes(StandardCharsets.UTF_8));
		Start();
		Ui.Tab("HQ");
		assertEquals(UIViewDef.UIVIEW_VIEW_HQSCSCROLL, CurView().GetViewID());
	}
}
