/*
 * Opens the stock search dialog through the same module action as the top bar's magnifier. It
 * finds the dialog's edit field in the latest dialog Robolectric recorded, then types through the
 * shared keyboard by clicking key views by id, switching pads by clicking their tab labels. Each
 * assertion traces the text left by the steps before it, so the steps cannot be reordered.
 */
package softKeyboard;

import android.app.Dialog;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.javaControl.tdxEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Start;
import static com.syvitix.Views.Find;
import static com.syvitix.Views.FindText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The stock search dialog's field gets its text from the app's soft keyboard. */
@RunWith(RobolectricTestRunner.class)
public class tdxKeyBoardViewRealTest {

	@Test
	public void searchKeyboardTypesIntoSearchField() {
		Start();
		// The top bar's magnifier (module action openpyxgdialog) opens the stock search dialog, which brings up the stock-code pad.
		tdxAppFuncs.getInstance().SetModuleActions(tdxAppFuncs.getInstance().getMainActivity(), "openpyxgdialog", "",
				tdxAppFuncs.getInstance().GetViewManage().GetTopBar());
		Idle();
		// Nothing else opens a dialog between the action and this line, so the latest dialog is
		// the search dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		tdxEditText edit = Find(dialog.getWindow().getDecorView(), tdxEditText.class);
		// Only the base keyboard type's calls are needed here, so no cast is made.
		tdxKeyBoardView kb = tdxAppFuncs.getInstance().GetTdxKeyBoard();
		assertTrue(kb.IsKeyBoardShow());

		// "6005" is typed, and delete takes off the last digit, leaving "600".
		Tap(kb, '6', '0', '0', '5', 0xa00003);	// digits, then delete
		assertEquals("600", edit.getText().toString());
		// The "ABC" tab above the pad brings the letter pad: letters go in at the caret.
		FindText(kb.GetView(), "ABC").performClick();
		Tap(kb, 'P', 'A');
		// The letters are appended after "600" because the caret sits at the end of the text.
		assertEquals("600PA", edit.getText().toString());
		// A code prefix key replaces what was typed, and the next digit follows it.
		FindText(kb.GetView(), "123").performClick();
		Tap(kb, 0xf00005, '1');	// "000", 1
		// "600PA" is replaced by the prefix "000", and 1 follows it: "0001".
		assertEquals("0001", edit.getText().toString());
		// The hide key closes the pad and leaves the text.
		Tap(kb, 0xa00007);
		assertFalse(kb.IsKeyBoardShow());
		assertEquals("0001", edit.getText().toString());
	}

	/**
	 * Same helper as in OrderKeyBoardTest. Key ids are view ids in the keyboard's view, and chars
	 * widen to their int codes.
	 */
	private static void Tap(tdxKeyBoardView kb, int... ids) {
		for (int id : ids) {
			kb.GetView().findViewById(id).performClick();
			Idle();
		}
	}
}
