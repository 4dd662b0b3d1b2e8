/*
 * Builds a numeric on-screen keyboard of twenty buttons in a five-row, four-column grid inside a
 * vertical LinearLayout, and turns every button press into a notification to the owning view. The
 * constructor does all the work: it resolves a text color, then creates and labels each button
 * with an id that identifies the key. It wires each click to OnKeyClick, sizes the keys and fills
 * the rows. The grid is exposed through GetView rather than through this View itself. OnKeyClick
 * passes the clicked button's id to the owner, which decides what the key means.
 */
package softKeyboard;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControl.tdxButton;

public class tdxNumGuyKeyBoard extends View
{
	/**
	 * Receiver of every key notification; it is read on each click, so it must be non-null before
	 * any button is pressed or OnKeyClick throws a NullPointerException.
	 */
	private UIViewBase mOwnerView = null;
	/**
	 * Vertical container holding the five row layouts; it is the only view handed out by GetView.
	 */
	private LinearLayout mLayout = null;
	/**
	 * Each row layout holds four buttons side by side; row 1 is the top row and row 5 the bottom.
	 */
	private LinearLayout mLayoutRow1 = null;
	private LinearLayout mLayoutRow2 = null;
	private LinearLayout mLayoutRow3 = null;
	private LinearLayout mLayoutRow4 = null;
	private LinearLayout mLayoutRow5 = null;
	//	按钮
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
	 * The fields from here on are keys with no single character, so their ids are set from hex
	 * constants instead of char literals.
	 */
	public tdxButton btndel;
	public tdxButton btnCancel;
	public tdxButton btnPoint;
	public tdxButton btnChg;
	public tdxButton btn03;
	public tdxButton btn04;
	public tdxButton btn300;
	public tdxButton btn600;
	public tdxButton btn000;
	public tdxButton btnDone;

	public  tdxNumGuyKeyBoard(Context context, UIViewBase ownview)
	{
		super(context);

		mOwnerView = ownview;

		int iTxtColor = tdxColorSetV2.getInstance().GetKeyboardColor("TxtColor");
		int defaultTxtColor = Color.rgb(38, 38, 38);
		// A color of 0 is treated as not configured and replaced by the dark gray rgb(38, 38, 38),
		// so a stored value of 0 never reaches the buttons.
		if(iTxtColor == 0)
			iTxtColor = defaultTxtColor;

		tdxColorSetV2.getInstance().GetKeyboardColor("BtnTxtColor");

		btn1 = new tdxButton(context);
		btn1.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		// The char literal widens to its character code, so this key's id is 49 and the owner
		// receives 49 when it is pressed; every digit key follows the same pattern, with '0'
		// giving 48.
		btn1.setId('1');
		btn1.setText("1");
		btn1.SetTextColor(iTxtColor);
		// Each listener passes the pressed view along so OnKeyClick can read its id; the listeners
		// hold no key-specific state.
		btn1.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				OnKeyClick(v);
			}

		});

		btn2 = new tdxButton(context);
		btn2.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn2.setId('2');
		btn2.setText("2");
		btn2.SetTextColor(iTxtColor);
		btn2.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				OnKeyClick(v);
			}

		});

		btn3 = new tdxButton(context);
		btn3.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn3.setId('3');
		btn3.setText("3");
		btn3.SetTextColor(iTxtColor);
		btn3.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				OnKeyClick(v);
			}

		});

		btn4 = new tdxButton(context);
		btn4.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn4.setId('4');
		btn4.setText("4");
		btn4.SetTextColor(iTxtColor);
		btn4.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				OnKeyClick(v);
			}

		});

		btn5 = new tdxButton(context);
		btn5.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn5.setId('5');
		btn5.setText("5");
		btn5.SetTextColor(iTxtColor);
		btn5.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				OnKeyClick(v);
			}

		});

		btn6 = new tdxButton(context);
		btn6.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn6.setId('6');
		btn6.setText("6");
		btn6.SetTextColor(iTxtColor);
		btn6.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				OnKeyClick(v);
			}

		});

		btn7 = new tdxButton(context);
		btn7.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn7.setId('7');
		btn7.setText("7");
		btn7.SetTextColor(iTxtColor);
		btn7.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				OnKeyClick(v);
			}

		});

		btn8 = new tdxButton(context);
		btn8.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn8.setId('8');
		btn8.setText("8");
		btn8.SetTextColor(iTxtColor);
		btn8.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				OnKeyClick(v);
			}

		});

		btn9 = new tdxButton(context);
		btn9.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn9.setId('9');
		btn9.setText("9");
		btn9.SetTextColor(iTxtColor);
		btn9.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				OnKeyClick(v);
			}

		});

		btn0 = new tdxButton(context);
		btn0.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn0.setId('0');
		btn0.setText("0");
		btn0.SetTextColor(iTxtColor);
		btn0.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				OnKeyClick(v);
			}

		});

		btndel = new tdxButton(context);
		btndel.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		// Ids such as 0x00a00003 lie far above any char code (at most 0xFFFF), so the receiver
		// cannot confuse them with the character keys.
		btndel.setId(0x00a00003);
		// The label goes through ConvertJT2FT before display, as do the other Chinese labels;
		// digit and Latin labels are set directly.
		btndel.setText(tdxAppFuncs.getInstance().ConvertJT2FT("删除"));
		btndel.SetTextColor(iTxtColor);
		btndel.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				OnKeyClick(v);
			}

		});

		btnCancel = new tdxButton(context);
		btnCancel.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btnCancel.setId(0x00a00007);
		btnCancel.setText(tdxAppFuncs.getInstance().ConvertJT2FT("隐藏"));
		btnCancel.SetTextColor(iTxtColor);
		btnCancel.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				OnKeyClick(v);
			}

		});

		btnPoint = new tdxButton(context);
		btnPoint.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		// The decimal point key reports the code of '.', which is 46.
		btnPoint.setId('.');
		btnPoint.setText(".");
		btnPoint.SetTextColor(iTxtColor);
		btnPoint.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				OnKeyClick(v);
			}

		});

		btnChg = new tdxButton(context);
		btnChg.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btnChg.setId(0x00a00005);
		btnChg.setText("ABC");
		btnChg.SetTextColor(iTxtColor);
		btnChg.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				OnKeyClick(v);
			}

		});

		btn03 = new tdxButton(context);
		btn03.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		// The special keys use three id ranges, 0x00a0xxxx, 0x00e0xxxx and 0x00f0xxxx; the
		// receiver sees only the full value, so changing any of them changes what the owner is
		// told.
		btn03.setId(0x00e00001);
		btn03.setText(tdxAppFuncs.getInstance().ConvertJT2FT("上证"));
		btn03.SetTextColor(iTxtColor);
		btn03.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				OnKeyClick(v);
			}

		});

		btn04 = new tdxButton(context);
		btn04.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn04.setId(0x00e00002);
		btn04.setText(tdxAppFuncs.getInstance().ConvertJT2FT("深证"));
		btn04.SetTextColor(iTxtColor);
		btn04.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				OnKeyClick(v);
			}

		});

		btn300 = new tdxButton(context);
		btn300.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn300.setId(0x00f00003);
		btn300.setText("300");
		btn300.SetTextColor(iTxtColor);
		btn300.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				OnKeyClick(v);
			}

		});

		btn600 = new tdxButton(context);
		btn600.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn600.setId(0x00f00004);
		btn600.setText("600");
		btn600.SetTextColor(iTxtColor);
		btn600.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				OnKeyClick(v);
			}

		});

		btn000 = new tdxButton(context);
		btn000.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btn000.setId(0x00f00005);
		btn000.setText("000");
		btn000.SetTextColor(iTxtColor);
		btn000.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				OnKeyClick(v);
			}

		});

		btnDone = new tdxButton(context);
		btnDone.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
		btnDone.setId(0x00a00004);
		btnDone.setText(tdxAppFuncs.getInstance().ConvertJT2FT("完成"));
		btnDone.SetTextColor(iTxtColor);
		btnDone.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				OnKeyClick(v);
			}

		});

		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);

		mLayoutRow1 = new LinearLayout(context);
		mLayoutRow1.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutRow2 = new LinearLayout(context);
		mLayoutRow2.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutRow3 = new LinearLayout(context);
		mLayoutRow3.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutRow4 = new LinearLayout(context);
		mLayoutRow4.setOrientation(LinearLayout.HORIZONTAL);
		mLayoutRow5 = new LinearLayout(context);
		mLayoutRow5.setOrientation(LinearLayout.HORIZONTAL);

		// The default key size is 60 scaled by the horizontal and vertical rates and truncated to
		// int; with a rate of 1.5 each key is 90 by 90.
		LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams((int) (60 * tdxAppFuncs.getInstance().GetHRate()),
				(int) (60 * tdxAppFuncs.getInstance().GetVRate()));

		// In phone style the width is a quarter of the screen width because each row holds four
		// keys, and the height is a sixth of the keyboard height while only five rows are used;
		// with a width of 1080 and a keyboard height of 600, every key is 270 by 100 and the grid
		// is 1080 by 500.
		if(tdxAppFuncs.getInstance().IsPhoneStyle())
		{
			//手机样式下按屏幕宽度和键盘高度分配按键尺寸
			btnParam.width = tdxAppFuncs.getInstance().GetWidth()/4;
			btnParam.height =tdxAppFuncs.getInstance().GetKeyboardHeight()/6;
		}
		// Rows wrap their content, so each row's size comes entirely from its buttons' params.
		LinearLayout.LayoutParams rowParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// All twenty buttons share this one params object, so changing btnParam after it is added
		// would resize every key at once.
		mLayoutRow1.addView(btn03, btnParam);
		mLayoutRow1.addView(btn7, btnParam);
		mLayoutRow1.addView(btn8, btnParam);

		mLayoutRow1.addView(btn9, btnParam);

		mLayoutRow2.addView(btn04, btnParam);
		mLayoutRow2.addView(btn4, btnParam);
		mLayoutRow2.addView(btn5, btnParam);
		mLayoutRow2.addView(btn6, btnParam);

		// The left column holds the non-digit entry keys (上证, 深证, 300, 600, 000), while the digits
		// form a 7-8-9 over 4-5-6 over 1-2-3 block with 0 below.
		mLayoutRow3.addView(btn300, btnParam);
		mLayoutRow3.addView(btn1, btnParam);
		mLayoutRow3.addView(btn2, btnParam);
		mLayoutRow3.addView(btn3, btnParam);

		mLayoutRow4.addView(btn600, btnParam);
		mLayoutRow4.addView(btn0, btnParam);
		mLayoutRow4.addView(btnPoint, btnParam);
		mLayoutRow4.addView(btndel, btnParam);
		// The bottom row holds 000 and then the 隐藏, ABC and 完成 keys; they report their ids the
		// same way as every other key.
		mLayoutRow5.addView(btn000, btnParam);
		mLayoutRow5.addView(btnCancel, btnParam);
		mLayoutRow5.addView(btnChg, btnParam);
		mLayoutRow5.addView(btnDone, btnParam);

		// Rows are added top to bottom, so the order of these calls decides which row appears on
		// top.
		mLayout.addView(mLayoutRow1, rowParam);
		mLayout.addView(mLayoutRow2, rowParam);
		mLayout.addView(mLayoutRow3, rowParam);
		mLayout.addView(mLayoutRow4, rowParam);
		mLayout.addView(mLayoutRow5, rowParam);
		
	}

	/**
	 * Returns the grid built in the constructor; this object has no child views of its own, so
	 * callers must add the returned layout to their hierarchy to show the keys.
	 */
	public View GetView()
	{
		return mLayout;
	}


	/**
	 * Every key ends up here. The notification code 1342177316 is the same for all keys, the key's
	 * id goes in the second argument and the last two arguments are always 0, so the owner tells
	 * keys apart only by that id.
	 */
	protected void OnKeyClick(View v)
	{
		mOwnerView.SendNotify(1342177316, v.getId(), 0, 0);
	}

}
