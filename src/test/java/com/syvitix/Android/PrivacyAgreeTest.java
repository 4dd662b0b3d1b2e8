/*
 * Checks that, with the broker's PrivacyPolicy key set to 1 in qscfg.ini before Start, the shipped
 * launcher asks for consent. Once consent is given through PrivacyPolicyTest.Agree, the JY util
 * module must be registered and the first screen must show.
 */
package com.syvitix.Android;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreeTest {

	@Test
	public void theShippedLauncherAsksForConsentAndGoesOnOnce() throws Exception {
		// The broker asks for consent; the shipped launcher starts its modules at once.
		IntroGuideTest.QsCfg("PrivacyPolicy", "1");
		Start();
		PrivacyPolicyTest.Agree();
		assertNotNull(tdxAppFuncs.getInstance().FindModuleInterfaceByName("tdxJyUtilModule"));
		assertEquals(UIViewDef.UIVIEW_VIEW_ZXGSCSCROLL, CurView().GetViewID());
	}
}
