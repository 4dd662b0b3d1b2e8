package com.syvitix.ViewV2;

import android.widget.EditText;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxProcessHq;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.syvitix.TdxAppStarter.CurView;
import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Open;
import static com.syvitix.TdxAppStarter.Start;
import static com.syvitix.Views.FindAll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** J7: the K-line settings screens store what the user enters when he leaves them. */
@RunWith(RobolectricTestRunner.class)
public class UISetFxtViewV2Test {

	/** Opens the screen, types into its fields in order, and leaves it as the top bar's back button does. */
	static void Enter(int viewId, String... values) {
		Open(viewId);
		assertEquals(viewId, CurView().GetViewID());
		List<EditText> edits = FindAll(CurView().GetShowView(), EditText.class, false);
		for (int i = 0; i < values.length; i++) {
			edits.get(i).setText(values[i]);
		}
		tdxAppFuncs.getInstance().GetHandler().sendEmptyMessage(1342177300);
		Idle();
		assertNotEquals(viewId, CurView().GetViewID());
	}

	@Test
	public void settingsAreStoredOnLeaving() {
		Start();
		// FXTQK: the number of K-line gaps shown, at most 50.
		Enter(792985600, "7");
		assertEquals(7, tdxProcessHq.getInstance().GetFxtQkNum());
		Enter(792985600, "99");
		assertEquals(50, tdxProcessHq.getInstance().GetFxtQkNum());

		// FTSZ: sub-chart counts of the K-line, time-sharing and 5-day charts, 1..5 each (stored plus one).
		Enter(794492928, "4", "2", "1");
		assertEquals(5, tdxProcessHq.getInstance().GetFxtCkNum());
		assertEquals(3, tdxProcessHq.getInstance().GetZstCkNum());
		assertEquals(2, tdxProcessHq.getInstance().GetDrZstCkNum());
		// a count out of range is refused and the stored one stays
		Enter(794492928, "6", "0", "1");
		assertEquals(5, tdxProcessHq.getInstance().GetFxtCkNum());
		assertEquals(3, tdxProcessHq.getInstance().GetZstCkNum());
	}
}
