/*
 * Builds the index header with buttons and the plain info panel on a started activity, then checks
 * the shape of the view tree each one's InitView returns.
 */
package com.syvitix.ViewV3;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppFuncs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.syvitix.TdxAppStarter.Start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class UIZsInfoBtnStyleV3Test {

	@Test
	public void anIndexHeaderBuiltAgainShowsTheSameParts() {
		Activity activity = Start();
		UIZsInfoBtnStyleV3 info = new UIZsInfoBtnStyleV3(tdxAppFuncs.getInstance().GetHandler(), activity);
		View shown = info.InitView(tdxAppFuncs.getInstance().GetHandler(), activity);

		// InitView hands back the very view GetShowView later returns, so callers may hold either.
		assertSame(info.GetShowView(), shown);
		// the collapse strip, the name block and the buttons, each once
		assertEquals(3, ((ViewGroup) shown).getChildCount());
		// Each button sits two levels down: its parent's parent is the header's root, not the root
		// itself.
		for (TextView btn : info.GetBtnList()) {
			assertSame(shown, btn.getParent().getParent());
		}

		// the panel without buttons: the name block and the eight rows
		UIZsInfoV3 panel = new UIZsInfoV3(tdxAppFuncs.getInstance().GetHandler(), activity);
		shown = panel.InitView(tdxAppFuncs.getInstance().GetHandler(), activity);
		assertEquals(2, ((ViewGroup) shown).getChildCount());
		// The rows are counted inside the child at index 1, so the name block must stay first.
		assertEquals(8, ((ViewGroup) ((ViewGroup) shown).getChildAt(1)).getChildCount());
	}
}
