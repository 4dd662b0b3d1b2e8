/*
 * Opens the buy screen, taps its price field and then its quantity field, and types on the app's
 * soft keyboard by clicking key views looked up by id, checking the text each field holds. The
 * keyboard is the single instance from tdxAppFuncs, cast to tdxKeyBoardViewReal so its key-type
 * field can be read. Every tap is followed by Idle so the field is updated before the next
 * assertion.
 */
package softKeyboard;


import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.Views;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.syvitix.TdxAppStarter.Idle;
import static com.syvitix.TdxAppStarter.Open;
import static com.syvitix.TdxAppStarter.Start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The buy screen's price and quantity fields open their own keyboards and get what is typed. */
@RunWith(RobolectricTestRunner.class)
public class OrderKeyBoardTest {

	@Test
	public void priceAndQuantityKeyboardsTypeIntoOrderFields() {
		Start();
		UIViewBase buy = Open(UIViewDef.UIVIEW_V2JY_PTJYWTBUY);
		tdxKeyBoardViewReal kb = (tdxKeyBoardViewReal) tdxAppFuncs.getInstance().GetTdxKeyBoard();
		// The test takes view id 10 as the price field and 11 as the quantity field.
		tdxEditText price = (tdxEditText) buy.GetShowView().findViewById(10);
		Views.Tap(price);
		Idle();
		assertTrue(kb.IsKeyBoardShow());
		// The keyboard's type is checked after each focus change: 4 with the price field, 5 with
		// the quantity field.
		assertEquals(4, kb.mbGuyKeyType);
		Tap(kb, '1', '2', '.', '5');
		assertEquals("12.5", price.getText().toString());

		tdxEditText qty = (tdxEditText) buy.GetShowView().findViewById(11);
		Views.Tap(qty);
		Idle();
		assertEquals(5, kb.mbGuyKeyType);
		// Traced: 2 gives "2", 00 gives "200" and delete drops one character, leaving "20".
		Tap(kb, '2', 0xfa0002, 0xa00003);	// 2, "00", delete
		assertEquals("20", qty.getText().toString());
		// The price text is unchanged, so keys reach only the field that was tapped last.
		assertEquals("12.5", price.getText().toString());
		// The quantity field takes whole numbers only; the clear key empties it.
		Tap(kb, '.', '5');
		// From "20", the dot is ignored and 5 is appended, giving "205".
		assertEquals("205", qty.getText().toString());
		Tap(kb, 0xa00009);
		assertEquals("", qty.getText().toString());
	}

	/**
	 * Key ids double as view ids in the keyboard's view, and char arguments widen to int, so '1'
	 * looks up id 49.
	 */
	private static void Tap(tdxKeyBoardView kb, int... ids) {
		for (int id : ids) {
			kb.GetView().findViewById(id).performClick();
			Idle();
		}
	}
}
