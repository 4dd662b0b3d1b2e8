/*
 * Builds a four-by-four numeric keypad out of styled buttons arranged in nested LinearLayouts and
 * reports every key press to an owner view. The constructor does all the work: it sizes the keys
 * from screen metrics, creates and styles each button, gives it an id and routes its click to
 * OnKeyClick. OnKeyClick forwards that id through the owner's SendNotify. Callers must attach the
 * layout returned by GetView, because the grid is built there and never inside this View itself.
 */
package softKeyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControlV2.tdxButtonV2;

public class tdxJyWtJgNumKeyBoard extends View{
	/**
	 * Digit keys. Each one's view id is its character code, so a press reports the digit itself.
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
	
	/**
	 * Function keys use ids in the 0xa000xx range (btnChg uses 0xfa0002), which stays clear of the
	 * character codes used by the digits and the point key.
	 */
	public tdxButton btnLShift;
	public tdxButton btnRShift;
	public tdxButtonV2 btndel;
	public tdxButtonV2 btnCancel;
	public tdxButton btnDone;
	public tdxButton btnPoint;
	public tdxButton btnChg;
	public tdxButton btnClean;
	
	/**
	 * Receives every key notification. It is set once in the constructor and used by OnKeyClick.
	 */
	private UIViewBase mOwnerView = null;
	/**
	 * Vertical root holding the four row layouts. It is the view handed out by GetView.
	 */
	private LinearLayout mLayout = null;
	private LinearLayout mLayoutRow1 = null;
	private LinearLayout mLayoutRow2 = null;
	private LinearLayout mLayoutRow3 = null;
	private LinearLayout mLayoutRow4 = null;
	
    /**
     * Text size shared by most keys, set in the constructor to 1.25 times the app's normal size.
     */
    private float mFontSize = 0;
    
	public tdxJyWtJgNumKeyBoard (Context context, UIViewBase ownerView)
	{
		super(context);
		mFontSize = tdxAppFuncs.getInstance().GetNormalSize() * 1.25f;
		// The confirm key gets a slightly smaller size of 1.2 times normal, truncated to an int.
		int nOkFontSize = (int) (tdxAppFuncs.getInstance().GetNormalSize() * 1.2f);
		mOwnerView = ownerView;
		final LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The 81x58 scaled size given here is replaced further down by the computed width and
		// height. This single params object is shared by every key, so editing it affects all
		// cells.
		final LayoutParams buttonParams = new LayoutParams(
				(int)(81.0f * tdxAppFuncs.getInstance().GetHRate()), (int)(58.0f * tdxAppFuncs.getInstance().GetVRate()));
		// Gap on each side of a key, scaled by the vertical rate.
		final int margin = (int)(3.65f * tdxAppFuncs.getInstance().GetVRate());
		// 计算按键宽度和高度
		int nBtnWidth = (tdxAppFuncs.getInstance().GetWidth() - 10 * margin) / 4;
		// Height is the quick-keyboard height minus eight margins (four rows, each with a top and
		// bottom margin), split over four rows. For example, 880 with a margin of 10 gives (880 -
		// 80) / 4 = 200.
		int nBtnHeight = (tdxAppFuncs.getInstance().GetQuickJyKeyboardHeight() - 8 * margin) / 4;
		
		buttonParams.width = nBtnWidth ;
		buttonParams.height = nBtnHeight;
			
		// Margins are applied on all four sides, which is why the width and height formulas above
		// subtract multiples of the margin.
		buttonParams.setMargins(margin, margin, margin, margin);
		buttonParams.gravity = Gravity.CENTER;
		
		// Inset used to place the icon on the delete and hide keys.
		final int right_padding = tdxAppFuncs.getInstance().GetValueByVRate(10.5f);
		// Half the amount by which the key is wider than tall, plus the padding. With a 245 by 200
		// key and a padding of 10, this gives 45 / 2 = 22, then 22 + 10 = 32. It becomes negative
		// if the padding is smaller than half the height excess of a key taller than wide.
		final int right = (buttonParams.width - buttonParams.height) / 2 + right_padding;

		int norColor = Color.rgb(38, 38, 38);
		// The theme colour replaces the hard-coded default. A result of 0 is treated as unset and
		// falls back to dark grey, so a colour whose int value is 0 cannot be chosen through the
		// theme.
		norColor = tdxColorSetV2.getInstance().GetKeyboardColor("TxtColor");
		if(norColor == 0)
			norColor = Color.rgb(38, 38, 38);

		// Text colour for the confirm key, with the same zero fallback, here to white.
		int nTextColor = tdxColorSetV2.getInstance().GetKeyboardColor("BtnTxtColor");
		if(nTextColor == 0)
			nTextColor = Color.rgb(255, 255, 255);
		
		// The digit keys all share the normal background pair, norColor, mFontSize and fake bold,
		// and differ only in id and label.
		btn1 = new tdxButton(context);
		btn1.setTypeface(Typeface.DEFAULT);
		btn1.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn1.setId((int) '1');
		btn1.setText("1");
		btn1.SetTextColor(norColor);
		btn1.setTextSize(mFontSize);
		btn1.SetFakeBoldText(true);
		btn1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				OnKeyClick(v);
			}		
		});
		
		btn2 = new tdxButton(context);
		btn2.setTypeface(Typeface.DEFAULT);
		btn2.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn2.setId((int) '2');
		btn2.setText("2");
		btn2.SetTextColor(norColor);
		btn2.setTextSize(mFontSize);
		btn2.SetFakeBoldText(true);
		btn2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				OnKeyClick(v);
			}		
		});
					
		btn3 = new tdxButton(context);
		btn3.setTypeface(Typeface.DEFAULT);
		btn3.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn3.setId((int) '3');
		btn3.setText("3");
		btn3.SetTextColor(norColor);
		btn3.setTextSize(mFontSize);
		btn3.SetFakeBoldText(true);
		btn3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				OnKeyClick(v);
			}		
		});
		
		btn4 = new tdxButton(context);
		btn4.setTypeface(Typeface.DEFAULT);
		btn4.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn4.setId((int) '4');
		btn4.setText("4");
		btn4.SetTextColor(norColor);
		btn4.setTextSize(mFontSize);
		btn4.SetFakeBoldText(true);
		btn4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				OnKeyClick(v);
			}		
		});
		
		btn5 = new tdxButton(context);
		btn5.setTypeface(Typeface.DEFAULT);
		btn5.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn5.setId((int) '5');
		btn5.setText("5");
		btn5.SetTextColor(norColor);
		btn5.setTextSize(mFontSize);
		btn5.SetFakeBoldText(true);
		btn5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				OnKeyClick(v);
			}		
		});
		
		btn6 = new tdxButton(context);
		btn6.setTypeface(Typeface.DEFAULT);
		btn6.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn6.setId((int) '6');
		btn6.setText("6");
		btn6.SetTextColor(norColor);
		btn6.setTextSize(mFontSize);
		btn6.SetFakeBoldText(true);
		btn6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				OnKeyClick(v);
			}		
		});
		
		btn7 = new tdxButton(context);
		btn7.setTypeface(Typeface.DEFAULT);
		btn7.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn7.setId((int) '7');
		btn7.setText("7");
		btn7.SetTextColor(norColor);
		btn7.setTextSize(mFontSize);
		btn7.SetFakeBoldText(true);
		btn7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				OnKeyClick(v);
			}		
		});
		
		btn8 = new tdxButton(context);
		btn8.setTypeface(Typeface.DEFAULT);
		btn8.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn8.setId((int) '8');
		btn8.setText("8");
		btn8.SetTextColor(norColor);
		btn8.setTextSize(mFontSize);
		btn8.SetFakeBoldText(true);
		btn8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				OnKeyClick(v);
			}		
		});
		
		btn9 = new tdxButton(context);
		btn9.setTypeface(Typeface.DEFAULT);
		btn9.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn9.setId((int) '9');
		btn9.setText("9");
		btn9.SetTextColor(norColor);
		btn9.setTextSize(mFontSize);
		btn9.SetFakeBoldText(true);
		btn9.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				OnKeyClick(v);
			}		
		});
		
		btn0 = new tdxButton(context);
		btn0.setTypeface(Typeface.DEFAULT);
		btn0.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn0.setId((int) '0');
		btn0.setText("0");
		btn0.SetTextColor(norColor);
		btn0.setTextSize(mFontSize);
		btn0.SetFakeBoldText(true);
		btn0.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				OnKeyClick(v);
			}		
		});
		
		btnLShift = new tdxButton(context);
		btnLShift.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		// The label goes through ConvertJT2FT, as every Chinese caption here does, before being
		// shown.
		btnLShift.setId(0xa00001);
		btnLShift.setText(tdxAppFuncs.getInstance().ConvertJT2FT("左移"));
		btnLShift.setTypeface(Typeface.DEFAULT);
		btnLShift.SetTextColor(norColor);
		btnLShift.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				OnKeyClick(v);
			}		
		});
		
		btnRShift = new tdxButton(context);
		btnRShift.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btnRShift.setId(0xa00002);
		btnRShift.setText(tdxAppFuncs.getInstance().ConvertJT2FT("右移"));
		btnRShift.setTypeface(Typeface.DEFAULT);
		btnRShift.SetTextColor(norColor);
		btnRShift.setTextSize(mFontSize);
		btnRShift.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				OnKeyClick(v);
			}		
		});
		
		// The delete key is a tdxButtonV2 so that it can draw an icon, positioned with the right
		// and right_padding insets, over an empty label.
		btndel = new tdxButtonV2(context);
    	btndel.SetResName("btn_keyboard.9", "btn_keyboard_p.9", "btn_keyboard_del", right, right_padding, right,
				right_padding);
    	btndel.setId(0xa00003);
    	btndel.setText(tdxAppFuncs.getInstance().ConvertJT2FT(""));
    	btndel.setTypeface(Typeface.DEFAULT);
    	btndel.SetTextColor(norColor);
    	btndel.setTextSize(mFontSize);
    	btndel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
		{	
			OnKeyClick(v);
				}		
	});
		
		// The hide key is built the same way as delete, with its own icon and id 0xa00007.
		btnCancel = new tdxButtonV2(context);
    	btnCancel.SetResName("btn_keyboard.9", "btn_keyboard_p.9", "btn_keyboard_hide", right, right_padding, right,
				right_padding);
    	btnCancel.setId(0xa00007);
    	btnCancel.setText(tdxAppFuncs.getInstance().ConvertJT2FT(""));
    	btnCancel.setTypeface(Typeface.DEFAULT);
    	btnCancel.SetTextColor(norColor);
    	btnCancel.setTextSize(mFontSize);
    	btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
		{	
			OnKeyClick(v);
				}		
	});	
				
		// The confirm key uses its own background pair, the separate text colour and the smaller
		// integer font.
		btnDone = new tdxButton(context);
		btnDone.SetResName("btn_keyboard_sure.9", "btn_keyboard_sure_p.9");
		btnDone.setId(0xa00004);
		btnDone.setText(tdxAppFuncs.getInstance().ConvertJT2FT("确定"));
		btnDone.setTypeface(Typeface.DEFAULT);
		btnDone.SetTextColor(nTextColor);
		btnDone.setTextSize(nOkFontSize);
		btnDone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				OnKeyClick(v);
			}		
		});
		
		btnPoint = new tdxButton(context);
		btnPoint.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		// Its id is the character code of '.', so the receiver handles it like the digits.
		btnPoint.setId((int) '.');
		btnPoint.setText(".");
		btnPoint.setTypeface(Typeface.DEFAULT);
		btnPoint.SetTextColor(norColor);
		btnPoint.setTextSize(mFontSize);
		btnPoint.SetFakeBoldText(true);
		btnPoint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				OnKeyClick(v);
			}		
		});
		
		btnChg = new tdxButton(context);
		btnChg.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		// The key labelled "00" reports 0xfa0002 rather than a character code, so the receiver
		// must map this id to its input.
		btnChg.setId(0xfa0002);
		btnChg.setText("00");
		btnChg.setTypeface(Typeface.DEFAULT);
		btnChg.SetTextColor(norColor);
		btnChg.setTextSize(mFontSize);
		btnChg.SetFakeBoldText(true);
		btnChg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{
			    OnKeyClick(v);
			}		
		});
		
		btnClean = new tdxButton(context);
		btnClean.setText(tdxAppFuncs.getInstance().ConvertJT2FT("清空"));
		btnClean.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btnClean.setId(0xa00009);
		btnClean.SetTextColor(norColor);
		btnClean.setTypeface(Typeface.DEFAULT);
		btnClean.setTextSize(mFontSize);
		btnClean.SetFakeBoldText(true);
		btnClean.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				OnKeyClick(v);
			}		
		});
		
		// The background colour comes from a static on tdxKeyBoardView.
		mLayout = new LinearLayout(context);
		mLayout.setBackgroundColor(tdxKeyBoardView.KEYBOARD_BKG);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		
		mLayoutRow1 = new LinearLayout(context);
		mLayoutRow1.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutRow2 = new LinearLayout(context);
		mLayoutRow2.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutRow3 = new LinearLayout(context);
		mLayoutRow3.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutRow4 = new LinearLayout(context);
		mLayoutRow4.setOrientation(LinearLayout.HORIZONTAL);
		
		// The order of the addView calls fixes each key's column, left to right. The grid rows are
		// 1 2 3 delete, 4 5 6 clear, 7 8 9 hide, and 00 0 . confirm.
		mLayoutRow1.addView(btn1, buttonParams);
		mLayoutRow1.addView(btn2, buttonParams);
		mLayoutRow1.addView(btn3, buttonParams);
		mLayoutRow1.addView(btndel, buttonParams);
		
    	mLayoutRow2.addView(btn4, buttonParams);
    	mLayoutRow2.addView(btn5, buttonParams);
    	mLayoutRow2.addView(btn6, buttonParams);
    	mLayoutRow2.addView(btnClean, buttonParams);
    	
    	mLayoutRow3.addView(btn7, buttonParams);
    	mLayoutRow3.addView(btn8, buttonParams);
    	mLayoutRow3.addView(btn9, buttonParams);
    	mLayoutRow3.addView(btnCancel, buttonParams);
    	
    	mLayoutRow4.addView(btnChg, buttonParams);
    	mLayoutRow4.addView(btn0, buttonParams);
    	mLayoutRow4.addView(btnPoint, buttonParams);
    	mLayoutRow4.addView(btnDone, buttonParams);
    	
    	// Rows wrap their content, so the keyboard's size follows the computed key size plus
    	// margins.
    	mLayout.addView(mLayoutRow1, params);
    	mLayout.addView(mLayoutRow2, params);
    	mLayout.addView(mLayoutRow3, params);
    	mLayout.addView(mLayoutRow4, params);
	}
	
	/**
	 * Returns the built layout rather than this. The caller must add the result to a visible
	 * hierarchy, or no keys appear.
	 */
	public View GetView()
	{
		return this.mLayout;
	}
	
	/**
	 * Protected so that a subclass can change the dispatch. The owner receives the fixed code with
	 * the key's view id as the second argument; for example, tapping 7 sends 55 and tapping delete
	 * sends 0xa00003.
	 */
	protected void OnKeyClick(View v)
	{
		mOwnerView.SendNotify(1342177316, v.getId(), 0, 0L);
	}
}
