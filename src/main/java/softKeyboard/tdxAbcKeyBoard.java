/*
 * Builds a four-row letter keyboard once, in the constructor: three QWERTY rows, with shift and
 * delete around the last letter row, and a row of 123, point, hide and done keys. Key sizes come
 * from the screen width and keyboard height so that every row fills the same width. Keys with a
 * non-zero id report that id to the owner through OnKeyClick, while shift switches the letter
 * case. Both view getters return the same layout.
 */
package softKeyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControlV2.tdxButtonV2;

/**
 * Letter keyboard (QWERTY). Like the other pads it is only a holder: GetView returns the layout,
 * and each key sends its id to the owner (letters send their character code).
 */
public class tdxAbcKeyBoard extends View
{
	/**
	 * Ten, nine and seven letters: together exactly the 26 slots of mLetters.
	 */
	private static final String[] ROWS = {"QWERTYUIOP", "ASDFGHJKL", "ZXCVBNM"};

	private UIViewBase mOwnerView = null;
	private LinearLayout mLayout = null;
	private tdxButton[] mLetters = new tdxButton[26];
	private boolean mbUpper = true;

	public tdxButton btnShift;		//大小写
	public tdxButtonV2 btndel;		//退格
	public tdxButton btnChg;		//切换到数字键盘
	public tdxButton btnPoint;		//点号 / 符号
	public tdxButtonV2 btnCancel;	//隐藏
	public tdxButton btnDone;		//确定

	public tdxAbcKeyBoard(Context ctx, UIViewBase ownerView)
	{
		super(ctx);
		mOwnerView = ownerView;

		int iGap = (int) (tdxAppFuncs.getInstance().GetHRate() * 3.65f);
		// Ten keys, each with a gap on both sides, take 20 gaps, and two more are kept spare. With
		// a width of 1080 and a gap of 10, each key is (1080 - 220) / 10 = 86 wide.
		int iWidth = (tdxAppFuncs.getInstance().GetWidth() - iGap * 22) / 10;
		// Four rows with top and bottom margins take 8 gaps, and two are kept spare; a keyboard
		// height of 600 with a gap of 10 gives (600 - 100) / 4 = 125.
		int iHeight = (tdxAppFuncs.getInstance().GetKeyboardHeight() - iGap * 10) / 4;
		float fSize = tdxAppFuncs.getInstance().GetNormalSize() * 1.2f;
		int iColor = tdxColorSetV2.getInstance().GetKeyboardColor("TxtColor");
		// A colour of 0 from the colour set is replaced by dark grey here, and by white for the
		// done key's text below.
		if (iColor == 0)
			iColor = Color.rgb(38, 38, 38);
		int iBtnTxtColor = tdxColorSetV2.getInstance().GetKeyboardColor("BtnTxtColor");
		if (iBtnTxtColor == 0)
			iBtnTxtColor = Color.WHITE;

		mLayout = new LinearLayout(ctx);
		mLayout.setBackgroundColor(tdxKeyBoardView.KEYBOARD_BKG);
		mLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout[] rows = new LinearLayout[4];
		for (int i = 0; i < rows.length; i++)
		{
			rows[i] = new LinearLayout(ctx);
			rows[i].setOrientation(LinearLayout.HORIZONTAL);
			rows[i].setGravity(Gravity.CENTER_HORIZONTAL);
			mLayout.addView(rows[i], new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}

		int n = 0;
		for (int r = 0; r < ROWS.length; r++)
		{
			if (r == 2)
			{
				// Shift starts the third row with id 0, so InitKey gives it no key listener and
				// its click only switches the case.
				btnShift = NewKey(ctx, "btn_keyboard.9", "btn_keyboard_p.9", "⇧", 0, iColor, fSize);
				btnShift.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						SetUpper(!mbUpper);
					}
				});
				// Shift and delete are each one and a half keys wide, so this row is 1.5 + 7 + 1.5
				// = 10 key widths, like the top row.
				rows[r].addView(btnShift, KeyParams(iWidth * 3 / 2, iHeight, iGap));
			}
			for (char c : ROWS[r].toCharArray())
			{
				// Each letter's id is its character code, so 'Q' has id 81.
				mLetters[n] = NewKey(ctx, "btn_keyboard.9", "btn_keyboard_p.9", String.valueOf(c), c, iColor, fSize);
				rows[r].addView(mLetters[n++], KeyParams(iWidth, iHeight, iGap));
			}
		}

		int iIconGap = tdxAppFuncs.getInstance().GetValueByVRate(10.5f);
		btndel = new tdxButtonV2(ctx);
		btndel.SetResName("btn_keyboard.9", "btn_keyboard_p.9", "btn_keyboard_del", iIconGap, iIconGap, iIconGap, iIconGap);
		InitKey(btndel, "", 10485763, iColor, fSize);
		rows[2].addView(btndel, KeyParams(iWidth * 3 / 2, iHeight, iGap));

		btnChg = NewKey(ctx, "btn_keyboard.9", "btn_keyboard_p.9", "123", 10485766, iColor, fSize);
		btnPoint = NewKey(ctx, "btn_keyboard.9", "btn_keyboard_p.9", ".", 46, iColor, fSize);
		btnCancel = new tdxButtonV2(ctx);
		btnCancel.SetResName("btn_keyboard.9", "btn_keyboard_p.9", "btn_keyboard_hide", iIconGap, iIconGap, iIconGap, iIconGap);
		InitKey(btnCancel, "", 10485767, iColor, fSize);
		btnDone = NewKey(ctx, "btn_keyboard_sure.9", "btn_keyboard_sure_p.9", "确定", 10485764, iBtnTxtColor, fSize);
		// The last row is 2 + 2 + 2 + 4 = 10 key widths as well.
		rows[3].addView(btnChg, KeyParams(iWidth * 2, iHeight, iGap));
		rows[3].addView(btnPoint, KeyParams(iWidth * 2, iHeight, iGap));
		rows[3].addView(btnCancel, KeyParams(iWidth * 2, iHeight, iGap));
		rows[3].addView(btnDone, KeyParams(iWidth * 4, iHeight, iGap));
	}

	private static LinearLayout.LayoutParams KeyParams(int w, int h, int gap)
	{
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
		lp.setMargins(gap, gap, gap, gap);
		return lp;
	}

	private tdxButton NewKey(Context ctx, String szNormal, String szPressed, String szText, int nId, int nColor, float fSize)
	{
		tdxButton btn = new tdxButton(ctx);
		btn.SetResName(szNormal, szPressed);
		InitKey(btn, szText, nId, nColor, fSize);
		return btn;
	}

	private void InitKey(tdxButton btn, String szText, int nId, int nColor, float fSize)
	{
		btn.setTypeface(Typeface.DEFAULT);
		btn.setId(nId);
		btn.setText(szText);
		btn.SetTextColor(nColor);
		btn.setTextSize(fSize);
		btn.SetFakeBoldText(true);
		if (nId != 0)
		{
			btn.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					OnKeyClick(v);
				}
			});
		}
	}

	/** 大小写切换：字母键的文字和键码一起变 */
	private void SetUpper(boolean bUpper)
	{
		mbUpper = bUpper;
		for (tdxButton btn : mLetters)
		{
			String sz = btn.getText().toString();
			sz = bUpper ? sz.toUpperCase() : sz.toLowerCase();
			btn.setText(sz);
			// The id follows the new case: 'Q' (81) becomes 'q' (113), so after a shift the owner
			// receives lower-case codes.
			btn.setId(sz.charAt(0));
		}
		btnShift.setSelected(!bUpper);
	}

	public View GetView()
	{
		// Undoes getViewWithSymbol, which changes the shared point key in place.
		if (btnPoint.getId() != 46)
		{
			btnPoint.setText(".");
			btnPoint.setId(46);
		}
		return mLayout;
	}

	public View getViewWithSymbol()
	{
		btnPoint.setText("#+=");
		btnPoint.setId(16580612);
		return mLayout;
	}

	protected void OnKeyClick(View v)
	{
		// The key id goes out as the int argument of message 1342177316, the message that
		// tdxKeyBoardView.onNotify turns into OnKeyInput.
		mOwnerView.SendNotify(1342177316, v.getId(), 0, 0L);
	}
}
