/*
 * Checks that tdxSharedReferences values written through one instance are read back by a fresh one
 * on the same context. It also checks that the named store WebViewData is kept apart from the
 * default store, and what unwritten keys return.
 */
package com.syvitix.tdxUtil;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class tdxSharedReferencesTest {

	@Test
	public void valuesOutliveTheInstanceAndKeepTheirStores() {
		Context context = RuntimeEnvironment.getApplication();
		new tdxSharedReferences(context).putValue("curqsid", 7);
		new tdxSharedReferences(context).putValue("VERSION", "1.22.0");
		// The same key VERSION written to WebViewData must not overwrite the default store's
		// "1.22.0".
		new tdxSharedReferences(context, "WebViewData").putValue("VERSION", "other");

		tdxSharedReferences again = new tdxSharedReferences(context);
		// The stored 7 is returned, so the default of 0 is not used.
		assertEquals(7, again.getIntValue("curqsid", 0));
		assertEquals("1.22.0", again.getStringValue("VERSION"));
		assertEquals("other", new tdxSharedReferences(context, "WebViewData").getStringValue("VERSION"));
		// Keys never written read as "", -1 or the given default.
		assertEquals("", again.getStringValue("missing"));
		assertEquals(-1, again.getIntValue("textsize"));
		// The given default is returned for keys never written, false here and -1L below.
		assertFalse(again.getBooleanValue("PrivacyFlag", false));
		assertEquals(-1L, again.getLongValue("BalanceCLoseTime", -1));
	}
}
