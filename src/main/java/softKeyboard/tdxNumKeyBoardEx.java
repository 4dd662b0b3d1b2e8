/*
 * Builds a numeric keypad of twelve buttons and types their keys into an attached EditText.
 * InitView creates the buttons, gives each one its character code as its view id (or a separate
 * code for delete) and lays them out as four rows of three. Every button click goes through
 * OnKeyClick to OnKeyInput, which inserts that character at the cursor or deletes the one before
 * it. InitView must run before GetView returns a layout, and SetKeyBoardEdit must run before key
 * presses have any effect.
 */
package softKeyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;

public class tdxNumKeyBoardEx extends View
{
	// UI控件相关
	private UIViewBase mOwnerView = null;
	/**
	 * Field the keys write into; while it is null, OnKeyInput returns without doing anything.
	 */
	private EditText mEdit = null;
	private LinearLayout mLayout = null;
	private LinearLayout mLayoutRow1 = null;
	private LinearLayout mLayoutRow2 = null;
	private LinearLayout mLayoutRow3 = null;
	private LinearLayout mLayoutRow4 = null;
	/**
	 * Text size for every key: 1.15 times the app's normal size, truncated by the int cast, e.g.
	 * normal size 18 gives 20.7, which becomes 20.
	 */
	private int mFontSize = 0;
	
	/**
	 * Overall keypad height and width from the constructor; InitView divides them among the rows
	 * and columns.
	 */
	private int mHeight = 0;
	private int mWidth = 0;
	private int mNormalColor = Color.rgb(0x2b, 0x32, 0x3b);
	private int mPressedColor = Color.rgb(0x19, 0x22, 0x2c);
	private int mClrtxt = Color.rgb(0xff, 0xff, 0xff);

	/**
	 * The normal and pressed states are both given the same resource name through SetResName.
	 */
	private String mNormalPic = "ggjy_key";
	private String mPressedPic = "ggjy_key";
	
	public tdxNumKeyBoardEx(Context context, UIViewBase owner, int h, int w) 
	{
		super(context);
		this.mOwnerView = owner;
		mFontSize = (int)(1.15f*tdxAppFuncs.getInstance().GetNormalSize());
		mHeight = h;
		mWidth = w;
		// The text colour starts from the system colour set, and a non-zero keyboard TxtColor
		// overrides it; zero counts as not configured.
		mClrtxt = tdxAppFuncs.getInstance().GetXtColorSet("HQ_NORMALCOLOR");
		int interColor = tdxColorSetV2.getInstance().GetKeyboardColor("TxtColor");
		if(interColor != 0)
		{
			mClrtxt = interColor;
		}
	}
	
	/**
	 * Buttons are public and stay null until InitView creates them.
	 */
	public tdxButton btn1;
	public tdxButton btn2;
	public tdxButton btn3;
	public tdxButton btn4;
	public tdxButton btn5;
	public tdxButton btn6;
	public tdxButton btn7;
	public tdxButton btn8;
	public tdxButton btn9;
	public tdxButton btn0;
	public tdxButton btnPoint;
	public tdxButton btndel;

	public View InitView(Handler handler, Context context) 
	{
		tdxAppFuncs.getInstance().GetNormalSize();

		btn1 = new tdxButton(context);
		btn1.setTypeface(Typeface.DEFAULT);
		btn1.SetResName(mNormalPic, mPressedPic);
		// The id is the key's character code ('1' is 49), so OnKeyInput can turn the id straight
		// back into the text to insert.
		btn1.setId((int) '1');
		btn1.setText("1");
		btn1.SetTextColor(mClrtxt);
		btn1.setTextSize(mFontSize);
		
		btn1.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		btn2 = new tdxButton(context);
		btn2.setTypeface(Typeface.DEFAULT);
		btn2.SetResName(mNormalPic, mPressedPic);
		btn2.setId((int) '2');
		btn2.setText("2");
		btn2.SetTextColor(mClrtxt);
		btn2.setTextSize(mFontSize);
		
		btn2.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		btn3 = new tdxButton(context);
		btn3.setTypeface(Typeface.DEFAULT);
		btn3.SetResName(mNormalPic, mPressedPic);
		btn3.setId((int) '3');
		btn3.setText("3");
		btn3.SetTextColor(mClrtxt);
		btn3.setTextSize(mFontSize);
		
		btn3.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		btn4 = new tdxButton(context);
		btn4.setTypeface(Typeface.DEFAULT);
		btn4.SetResName(mNormalPic, mPressedPic);
		btn4.setId((int) '4');
		btn4.setText("4");
		btn4.SetTextColor(mClrtxt);
		btn4.setTextSize(mFontSize);
		
		btn4.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		btn5 = new tdxButton(context);
		btn5.setTypeface(Typeface.DEFAULT);
		btn5.SetResName(mNormalPic, mPressedPic);
		btn5.setId((int) '5');
		btn5.setText("5");
		btn5.SetTextColor(mClrtxt);
		btn5.setTextSize(mFontSize);
		
		btn5.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		btn6 = new tdxButton(context);
		btn6.setTypeface(Typeface.DEFAULT);
		btn6.SetResName(mNormalPic, mPressedPic);
		btn6.setId((int) '6');
		btn6.setText("6");
		btn6.SetTextColor(mClrtxt);
		btn6.setTextSize(mFontSize);
		
		btn6.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		btn7 = new tdxButton(context);
		btn7.setTypeface(Typeface.DEFAULT);
		btn7.SetResName(mNormalPic, mPressedPic);
		btn7.setId((int) '7');
		btn7.setText("7");
		btn7.SetTextColor(mClrtxt);
		btn7.setTextSize(mFontSize);
		
		btn7.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		btn8 = new tdxButton(context);
		btn8.setTypeface(Typeface.DEFAULT);
		btn8.SetResName(mNormalPic, mPressedPic);
		btn8.setId((int) '8');
		btn8.setText("8");
		btn8.SetTextColor(mClrtxt);
		btn8.setTextSize(mFontSize);
		
		btn8.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		btn9 = new tdxButton(context);
		btn9.setTypeface(Typeface.DEFAULT);
		btn9.SetResName(mNormalPic, mPressedPic);
		btn9.setId((int) '9');
		btn9.setText("9");
		btn9.SetTextColor(mClrtxt);
		btn9.setTextSize(mFontSize);
		
		btn9.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		btn0 = new tdxButton(context);
		btn0.setTypeface(Typeface.DEFAULT);
		btn0.SetResName(mNormalPic, mPressedPic);
		btn0.setId((int) '0');
		btn0.setText("0");
		btn0.SetTextColor(mClrtxt);
		btn0.setTextSize(mFontSize);
		
		btn0.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		btndel = new tdxButton(context);
		btndel.SetResName(mNormalPic, mPressedPic);
		// The delete key's id is above 0xFFFF, so it cannot equal any char code that a digit or
		// point key uses as its id.
		btndel.setId(0x00A00003);
		btndel.setText("←");
		btndel.setTypeface(Typeface.DEFAULT);
		btndel.SetTextColor(mClrtxt);
		btndel.setTextSize(mFontSize);
		
		btndel.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});		

		btnPoint = new tdxButton(context);
		btnPoint.SetResName(mNormalPic, mPressedPic);
		// The point key uses '.' (46) as its id and goes through the same insert path as the
		// digits.
		btnPoint.setId((int) '.');
		btnPoint.setText(".");
		btnPoint.setTypeface(Typeface.DEFAULT);
		btnPoint.SetTextColor(mClrtxt);
		btnPoint.setTextSize(mFontSize);
		
		btnPoint.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				OnKeyClick(v);
			}
		});

		mLayout = new LinearLayout(context);
		mLayout.setBackgroundColor(tdxAppFuncs.getInstance().GetXtColorSet("GGJY_BkgColor"));
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayoutRow1 = new LinearLayout(context);
		mLayoutRow1.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutRow2 = new LinearLayout(context);
		mLayoutRow2.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutRow3 = new LinearLayout(context);
		mLayoutRow3.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutRow4 = new LinearLayout(context);
		mLayoutRow4.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Each key gets one third of the width minus 6 × HRate and one quarter of the height, e.g.
		// width 720, HRate 2 and height 400 give 236 × 100 cells; every key shares this single
		// params object.
		LinearLayout.LayoutParams para2 = new LinearLayout.LayoutParams(
				(int) ((mWidth - tdxAppFuncs.getInstance().GetHRate() * 6.0f) / 3f),
				(int) ((mHeight - tdxAppFuncs.getInstance().GetHRate() * 0.0f) / 4f));

		// Rows read 1 2 3, 4 5 6, 7 8 9, then point, 0 and delete.
		mLayoutRow1.addView(btn1, para2);
		mLayoutRow1.addView(btn2, para2);
		mLayoutRow1.addView(btn3, para2);

		mLayoutRow2.addView(btn4, para2);
		mLayoutRow2.addView(btn5, para2);
		mLayoutRow2.addView(btn6, para2);

		mLayoutRow3.addView(btn7, para2);
		mLayoutRow3.addView(btn8, para2);
		mLayoutRow3.addView(btn9, para2);

		mLayoutRow4.addView(btnPoint, para2);
		mLayoutRow4.addView(btn0, para2);
		mLayoutRow4.addView(btndel, para2);

		// Rows wrap their content, so the keypad's width comes from the three fixed-width cells in
		// each row.
		mLayout.addView(mLayoutRow1, para);
		mLayout.addView(mLayoutRow2, para);
		mLayout.addView(mLayoutRow3, para);
		mLayout.addView(mLayoutRow4, para);

		// The layout is also kept in mLayout, which GetView returns later.
		return mLayout;
	}
	
	/**
	 * Returns null if InitView has not run yet.
	 */
	public View GetView()
	{
		return mLayout;
	}
	
	protected void OnKeyClick(View v)
	{
		// The view id carries the key code set in InitView.
		int id = v.getId();
		OnKeyInput(id);
	}
	
	public void	SetKeyBoardEdit(EditText edt)
	{
		mEdit = edt;
		// Moves the caret to the end so the first key press appends to the existing text.
		mEdit.setSelection(mEdit.length());
	}
	
	protected void OnKeyInput(int ch)
	{
		if(mEdit == null)
			return;
		
		Editable edit = mEdit.getText();
		if(mEdit instanceof tdxEditText)
		{
			tdxEditText temp = (tdxEditText) mEdit;
			// The flag is set before the text is changed, so it is already in place when the edit
			// happens.
			temp.SetFromKeyFlag();
		}
		// Input is placed at the selection start; Editable.insert adds text there and leaves any
		// selected text in place.
		int start = mEdit.getSelectionStart();
		// delete key: remove the character before the cursor
		if(ch == 0x00A00003)
		{
			if(edit != null && edit.length() > 0 )
			{
				if( start>0 )
				{
					// Removes the one character before the caret, e.g. "12.5" with the caret at 4
					// becomes "12."; with the caret at 0 nothing is removed.
					edit.delete(start-1, start);
				}
			}
		}
		else
		{
			// Casts the id back to a char, e.g. 49 becomes "1".
			edit.insert(start, Character.toString((char) ch));
		}
	}
}
