/*
 * Abstract keyboard view: subclasses supply the pads, the show and hide logic and the key
 * handling. This base routes message 1342177316 from the pads into OnKeyInput and gives
 * ShowKeyBoard and HideKey their short forms.
 */
package softKeyboard;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;

/**
 * Base of the app's soft keyboards: a view that types into the field that opened it. The key
 * pads send their key codes to it as notify 1342177316, which ends in OnKeyInput.
 */
public abstract class tdxKeyBoardView extends UIViewBase {

	/** 键盘底色 */
	public static int KEYBOARD_BKG = Color.rgb(0xd1, 0xd5, 0xdb);

	public tdxKeyBoardView(Context context) {
		super(context);
	}

	@Override
	public int onNotify(int nMsg, tdxParam pwd, long pContr) {
		if (nMsg == 1342177316) {// 按键
			// The key code is parameter 0 of the message, or 0 if it is absent; returning 1 marks
			// the message as handled, so the base class never sees it.
			OnKeyInput(pwd.getIntParamByNo(0, 0));
			return 1;
		}
		return super.onNotify(nMsg, pwd, pContr);
	}

	protected abstract View getKeyBoardTop(int keyType);

	public abstract View GetView();

	public abstract void SetKeyBoardEdit(EditText edit, View ownerView);

	public abstract void ShowKeyBoard(EditText edit, View view, boolean bResetAnchor);

	public void ShowKeyBoard(EditText edit, View view) {
		// The short form never resets the anchor.
		ShowKeyBoard(edit, view, false);
	}

	public abstract void SetEnter(String enterStr);

	public abstract void HideKeyBoard(EditText edit);

	/** 不论哪个输入框，收起键盘 */
	public void HideKey() {
		hideKeyboard();
	}

	public abstract void SetGuyKeyType(int iType);

	public abstract void SetKeyInfo(String keyInfo);

	protected abstract void OnKeyInput(int keyCode);

	public abstract void SetNumKeyBoard();

	public abstract boolean IsKeyBoardShow();

	protected abstract void hideKeyboard();

	public abstract void setSwitchKeyType(int iType);
}
