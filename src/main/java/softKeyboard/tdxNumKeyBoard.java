/*
 * Builds a numeric soft keypad as a vertical LinearLayout of four horizontal rows, each holding
 * four buttons sized from the screen width and the keyboard height. Every button's click goes to
 * OnKeyClick, which sends the clicked button's view id to the owning UIViewBase through
 * SendNotify, so the id is the only thing that tells keys apart. The constructor must finish
 * before GetView or getViewWithSymbol is called. Both return the same layout object and differ
 * only in the label and id they give the point key, which stay in place until the other method is
 * called.
 */
package softKeyboard;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControlV2.tdxButtonV2;

/**
 * A View subclass used as a holder: the keys live in mLayout, not in this view, and callers
 * display the layout returned by GetView or getViewWithSymbol.
 */
public class tdxNumKeyBoard extends View 
{
	/**
	 * 所有者 UIViewBase库
	 */
	private UIViewBase mOwnerView = null;
	
	/**
	 * 整体虚拟布局
	 */
	private LinearLayout mLayout = null;
	
	/**
	 * Public so callers can reach single keys; the view id each one is given in the constructor is
	 * the value OnKeyClick reports.
	 */
	public tdxButton btn1;		//1
	public tdxButton btn2;		//2
	public tdxButton btn3;		//3
	public tdxButton btn4;		//4
	public tdxButton btn5;		//5
	public tdxButton btn6;		//6
	public tdxButton btn7;		//7
	public tdxButton btn8;		//8
	public tdxButton btn9;		//9
	public tdxButton btn0;		//0
	public tdxButton btnLShift;	//左移
	public tdxButton btnRShift;	//右移
	public tdxButtonV2 btndel;		//退格
	public tdxButtonV2 btnCancel;	//隐藏
	public tdxButton btnDone;	//确定
	public tdxButton btnPoint;	//点号
	public tdxButton btnChg;	//键盘切换
	public tdxButtonV2 btnClean;	//清除
	
	/**
	 * 初始化数字键盘
	 * @param ctx 						上下文
	 * @param ownerView 				所在的UI控件库
	 */
	public tdxNumKeyBoard(Context ctx, UIViewBase ownerView)
	{
		super(ctx);
		
		//1080字体
		float fDefault = tdxSizeSetV2.getInstance().getKeyboardFontInfo("Font1").m_fSize;
		// Font1 sizes the digit labels and most function key labels, while Font4, read next, sizes
		// only the ABC and Done labels.
		fDefault  = tdxAppFuncs.getInstance().GetFontSize1080(fDefault);
		float fDefaultBtnTxt  = tdxSizeSetV2.getInstance().getKeyboardFontInfo("Font4").m_fSize;
		fDefaultBtnTxt  = tdxAppFuncs.getInstance().GetFontSize1080(fDefaultBtnTxt);

		// Must be non-null: OnKeyClick calls SendNotify on it with no check, so a null owner
		// throws a NullPointerException on the first key press.
		mOwnerView = ownerView;
		
		//行的参数，包裹内容
    	LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(
    			LinearLayout.LayoutParams.WRAP_CONTENT,
    			LinearLayout.LayoutParams.WRAP_CONTENT
    			);
    	
    	
    	//按钮间隙
    	float fGap = 3.65f;
    	//按钮边长
    	float fWidth = 81.0f;
    	// One params object is passed for every key added to the rows; its starting 81-unit square
    	// is overwritten just below by the size derived from the screen, so only that derived
    	// size, the margins and the centering take effect.
    	LinearLayout.LayoutParams BP = new LinearLayout.LayoutParams(
    			(int)(tdxAppFuncs.getInstance().GetHRate() * fWidth),
    			(int)(tdxAppFuncs.getInstance().GetVRate() * fWidth)
    			);
    	
    	// The gap becomes each key's margin on all four sides. Example: with a horizontal rate of
    	// 1.0, 3.65 truncates to 3, so a row of four keys uses 8 gaps (two per key) of the 10
    	// subtracted below, leaving 2 gaps of slack.
    	int iGap = (int)(tdxAppFuncs.getInstance().GetHRate() * fGap);
    	//键盘宽度
    	int iTotalWidth = tdxAppFuncs.getInstance().GetWidth() - iGap * 10;
    	
    	//键盘高度
    	int iTotalHeight = tdxAppFuncs.getInstance().GetKeyboardHeight() - iGap * 10;
    	
    	// Four keys per row and four rows. Example: a 1080-pixel width and a gap of 3 give (1080 -
    	// 30) / 4 = 262, and a row then takes 4 × (262 + 3 + 3) = 1072 pixels, which fits; integer
    	// division can drop up to 3 more pixels.
    	int iWidth = iTotalWidth / 4;
    	// Rows use the same sum vertically, with the keyboard height in place of the screen width,
    	// so a key's width and height are usually different.
    	int iHeight = iTotalHeight / 4;
    	
    	BP.width = iWidth;
    	BP.height = iHeight;
    	BP.setMargins(iGap, iGap, iGap, iGap);
    	BP.gravity = Gravity.CENTER;
    	
    	int iTopGap = tdxAppFuncs.getInstance().GetValueByVRate(10.5f);
    	// Inset pair for the icon keys: iLeftGap exceeds iTopGap by half of width minus height, so
    	// width - 2 × iLeftGap equals height - 2 × iTopGap. Example: width 262, height 192 and
    	// iTopGap 10 give iLeftGap 45, leaving 172 by 172.
    	int iLeftGap = (BP.width - BP.height) / 2 + iTopGap;
    	
    	int iColor = tdxColorSetV2.getInstance().GetKeyboardColor("TxtColor");
    	// Only the Done key uses this second text color; every other key uses iColor.
    	int iBtnTxtColor = tdxColorSetV2.getInstance().GetKeyboardColor("BtnTxtColor");
        //第一行
		btn1 = new tdxButton(ctx);
		
	    btn1.setTypeface(Typeface.DEFAULT);
	    btn1.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
	    // Digit keys use their character code as id, so pressing 1 reports 49 and pressing 0
	    // reports 48.
	    btn1.setId((int)'1');
	    btn1.setText("1");
	    btn1.SetTextColor(iColor);
	    btn1.setTextSize(fDefault);
	    btn1.SetFakeBoldText(true);
	    // Each key gets its own listener, but all of them call OnKeyClick, so the view id set
	    // above is the only distinction.
	    btn1.setOnClickListener(new OnClickListener()//单击事件
	    {
			@Override
			public void onClick(View v) 
			{
				OnKeyClick(v);
			}
	    });
	    
	    btn2 = new tdxButton(ctx);
	    btn2.setTypeface(Typeface.DEFAULT);
	    btn2.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
	    btn2.setId((int)'2');
	    btn2.setText("2");
	    btn2.SetTextColor(iColor);
	    btn2.setTextSize(fDefault);
	    btn2.SetFakeBoldText(true);
	    btn2.setOnClickListener(new OnClickListener()//单击事件
	    {
			@Override
			public void onClick(View v) 
			{
				OnKeyClick(v);
			}
	    });
	    
	    btn3 = new tdxButton(ctx);
	    btn3.setTypeface(Typeface.DEFAULT);
	    btn3.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
	    btn3.setId((int)'3');
	    btn3.setText("3");
	    btn3.SetTextColor(iColor);
	    btn3.setTextSize(fDefault);
	    btn3.SetFakeBoldText(true);
	    btn3.setOnClickListener(new OnClickListener()//单击事件
	    {
			@Override
			public void onClick(View v) 
			{
				OnKeyClick(v);
			}
	    });
	    
	    btn4 = new tdxButton(ctx);
	    btn4.setTypeface(Typeface.DEFAULT);
	    btn4.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
	    btn4.setId((int)'4');
	    btn4.setText("4");
	    btn4.SetTextColor(iColor);
	    btn4.setTextSize(fDefault);
	    btn4.SetFakeBoldText(true);
	    btn4.setOnClickListener(new OnClickListener()//单击事件
	    {
			@Override
			public void onClick(View v) 
			{
				OnKeyClick(v);
			}
	    });
	    
	    btn5 = new tdxButton(ctx);
	    btn5.setTypeface(Typeface.DEFAULT);
	    btn5.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
	    btn5.setId((int)'5');
	    btn5.setText("5");
	    btn5.SetTextColor(iColor);
	    btn5.setTextSize(fDefault);
	    btn5.SetFakeBoldText(true);
	    btn5.setOnClickListener(new OnClickListener()//单击事件
	    {
			@Override
			public void onClick(View v) 
			{
				OnKeyClick(v);
			}
	    });
	    
	    btn6 = new tdxButton(ctx);
	    btn6.setTypeface(Typeface.DEFAULT);
	    btn6.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
	    btn6.setId((int)'6');
	    btn6.setText("6");
	    btn6.SetTextColor(iColor);
	    btn6.setTextSize(fDefault);
	    btn6.SetFakeBoldText(true);
	    btn6.setOnClickListener(new OnClickListener()//单击事件
	    {
			@Override
			public void onClick(View v) 
			{
				OnKeyClick(v);
			}
	    });
	    
	    btn7 = new tdxButton(ctx);
	    btn7.setTypeface(Typeface.DEFAULT);
	    btn7.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
	    btn7.setId((int)'7');
	    btn7.setText("7");
	    btn7.SetTextColor(iColor);
	    btn7.setTextSize(fDefault);
	    btn7.SetFakeBoldText(true);
	    btn7.setOnClickListener(new OnClickListener()//单击事件
	    {
			@Override
			public void onClick(View v) 
			{
				OnKeyClick(v);
			}
	    });
	    
	    btn8 = new tdxButton(ctx);
	    btn8.setTypeface(Typeface.DEFAULT);
	    btn8.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
	    btn8.setId((int)'8');
	    btn8.setText("8");
	    btn8.SetTextColor(iColor);
	    btn8.setTextSize(fDefault);
	    btn8.SetFakeBoldText(true);
	    btn8.setOnClickListener(new OnClickListener()//单击事件
	    {
			@Override
			public void onClick(View v) 
			{
				OnKeyClick(v);
			}
	    });
	    
	    btn9 = new tdxButton(ctx);
	    btn9.setTypeface(Typeface.DEFAULT);
	    btn9.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
	    btn9.setId((int)'9');
	    btn9.setText("9");
	    btn9.SetTextColor(iColor);
	    btn9.setTextSize(fDefault);
	    btn9.SetFakeBoldText(true);
	    btn9.setOnClickListener(new OnClickListener()//单击事件
	    {
			@Override
			public void onClick(View v) 
			{
				OnKeyClick(v);
			}
	    });

	    btn0 = new tdxButton(ctx);
	    btn0.setTypeface(Typeface.DEFAULT);
	    btn0.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
	    btn0.setId((int)'0');
	    btn0.setText("0");
	    btn0.SetTextColor(iColor);
	    btn0.setTextSize(fDefault);
	    btn0.SetFakeBoldText(true);
	    btn0.setOnClickListener(new OnClickListener()//单击事件
	    {
			@Override
			public void onClick(View v) 
			{
				OnKeyClick(v);
			}
	    });
	    
	    //左移
	    btnLShift = new tdxButton(ctx);
	    btnLShift.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
	    // Function keys use fixed ids far above the character codes used by the digit and point
	    // keys, and each one differs from the others.
	    btnLShift.setId(10485761);
	    btnLShift.setText(tdxAppFuncs.getInstance().ConvertJT2FT("左移"));
	    btnLShift.setTypeface(Typeface.DEFAULT);
	    btnLShift.SetTextColor(iColor);
	    btnLShift.setOnClickListener(new OnClickListener()//单击事件
	    {
			@Override
			public void onClick(View v) 
			{
				OnKeyClick(v);
			}
	    });
	    
	  //右移
	    btnRShift = new tdxButton(ctx);
	    btnRShift.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
	    btnRShift.setId(10485762);
	    btnRShift.setText(tdxAppFuncs.getInstance().ConvertJT2FT("右移"));
	    btnRShift.setTypeface(Typeface.DEFAULT);
	    btnRShift.SetTextColor(iColor);
	    btnRShift.setTextSize(fDefault);
	    btnRShift.setOnClickListener(new OnClickListener()//单击事件
	    {
			@Override
			public void onClick(View v) 
			{
				OnKeyClick(v);
			}
	    });
	    
	  //退格
	    btndel = new tdxButtonV2(ctx);
	    // Icon keys use the V2 button, which takes an icon resource name plus the iLeftGap and
	    // iTopGap values computed above, in left, top, right, bottom order.
	    btndel.SetResName("btn_keyboard.9", "btn_keyboard_p.9", "btn_keyboard_del", iLeftGap, iTopGap, iLeftGap, iTopGap);
	    btndel.setId(10485763);
	    btndel.setText(tdxAppFuncs.getInstance().ConvertJT2FT(""));
	    btndel.setTypeface(Typeface.DEFAULT);
	    btndel.SetTextColor(iColor);
	    btndel.setTextSize(fDefault);
	    btndel.setOnClickListener(new OnClickListener()//单击事件
	    {
			@Override
			public void onClick(View v) 
			{
				OnKeyClick(v);
			}
	    });
	    
	    btnCancel = new tdxButtonV2(ctx);
	    btnCancel.SetResName("btn_keyboard.9", "btn_keyboard_p.9", "btn_keyboard_hide", iLeftGap, iTopGap, iLeftGap, iTopGap);
	    btnCancel.setId(10485767);
	    btnCancel.setText(tdxAppFuncs.getInstance().ConvertJT2FT(""));
	    btnCancel.setTypeface(Typeface.DEFAULT);
	    btnCancel.SetTextColor(iColor);
	    btnCancel.setTextSize(fDefault);
	    btnCancel.setOnClickListener(new OnClickListener()//单击事件
	    {
			@Override
			public void onClick(View v) 
			{
				OnKeyClick(v);
			}
	    });
	    
		btnDone = new tdxButton(ctx);
	    // Done alone uses a different background pair, the second text color and the Font4 size.
	    btnDone.SetResName("btn_keyboard_sure.9", "btn_keyboard_sure_p.9");
	    btnDone.setId(10485764);
	    btnDone.setText(tdxAppFuncs.getInstance().ConvertJT2FT("确定"));
	    btnDone.setTypeface(Typeface.DEFAULT);
	    btnDone.SetTextColor(iBtnTxtColor);
	    btnDone.setTextSize(fDefaultBtnTxt);
	    btnDone.setOnClickListener(new OnClickListener()//单击事件
	    {
			@Override
			public void onClick(View v) 
			{
				OnKeyClick(v);
			}
	    });

	    //点号
	    btnPoint = new tdxButton(ctx);
	    btnPoint.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
	    // 46 is the character code of '.', matching the digit convention; GetView checks for this
	    // exact id to tell whether the symbol label has replaced it.
	    btnPoint.setId(46);
	    btnPoint.setText(".");
	    btnPoint.setTypeface(Typeface.DEFAULT);
	    btnPoint.SetTextColor(iColor);
	    btnPoint.setTextSize(fDefault);
	    btnPoint.SetFakeBoldText(true);
	    btnPoint.setOnClickListener(new OnClickListener()//单击事件
	    {
			@Override
			public void onClick(View v) 
			{
				OnKeyClick(v);
			}
	    });
	    
	  //键盘切换
	    btnChg = new tdxButton(ctx);
	    btnChg.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
	    btnChg.setId(10485765);
	    btnChg.setText("ABC");
	    btnChg.setTypeface(Typeface.DEFAULT);
	    btnChg.SetTextColor(iColor);
	    btnChg.setTextSize(fDefaultBtnTxt);
	    btnChg.SetFakeBoldText(true);
	    btnChg.setOnClickListener(new OnClickListener()//单击事件
	    {
			@Override
			public void onClick(View v) 
			{
				OnKeyClick(v);
			}
	    });

	  //清除
	    btnClean = new tdxButtonV2(ctx);
	    btnClean.SetResName("btn_keyboard.9", "btn_keyboard_p.9", "btn_keyboard_clear", iLeftGap, iTopGap, iLeftGap, iTopGap);
	    btnClean.setId(10485769);
	    btnClean.SetTextColor(iColor);
	    btnClean.setTypeface(Typeface.DEFAULT);
	    btnClean.setTextSize(fDefault);
	    btnClean.setOnClickListener(new OnClickListener()//单击事件
	    {
			@Override
			public void onClick(View v) 
			{
				OnKeyClick(v);
			}
	    });
	    
	    //整体布局
	    mLayout = new LinearLayout(ctx);
	    // Rows are stacked top to bottom in this layout, over the shared keyboard background
	    // color.
	    mLayout.setBackgroundColor(tdxKeyBoardView.KEYBOARD_BKG);
	    mLayout.setOrientation(LinearLayout.VERTICAL);
	    
	    //水平布局
	    LinearLayout ly1 = new LinearLayout(ctx);
	    ly1.setOrientation(LinearLayout.HORIZONTAL);
	    LinearLayout ly2 = new LinearLayout(ctx);
	    ly2.setOrientation(LinearLayout.HORIZONTAL);
	    LinearLayout ly3 = new LinearLayout(ctx);
	    ly3.setOrientation(LinearLayout.HORIZONTAL);
	    LinearLayout ly4 = new LinearLayout(ctx);
	    ly4.setOrientation(LinearLayout.HORIZONTAL);

	    // Insertion order fixes position from left to right, giving rows of 1, 2, 3, delete; then
	    // 4, 5, 6, hide; then 7, 8, 9, clear; then ABC, 0, point, Done.
	    ly1.addView(btn1,BP);
	    ly1.addView(btn2,BP);
	    ly1.addView(btn3,BP);
	    ly1.addView(btndel,BP);
	    
	    ly2.addView(btn4,BP);
	    ly2.addView(btn5,BP);
	    ly2.addView(btn6,BP);
	    ly2.addView(btnCancel,BP);
	    
	    ly3.addView(btn7,BP);
	    ly3.addView(btn8,BP);
	    ly3.addView(btn9,BP);
	    ly3.addView(btnClean,BP);
	    
	    ly4.addView(btnChg,BP);
	    ly4.addView(btn0,BP);
	    ly4.addView(btnPoint,BP);
	    ly4.addView(btnDone,BP);
	    
	    // Rows wrap their content, so each row is as wide as its four keys plus margins rather
	    // than stretching to the parent.
	    mLayout.addView(ly1,LP);
	    mLayout.addView(ly2,LP);
	    mLayout.addView(ly3,LP);
	    mLayout.addView(ly4,LP);
	}
	
	/**
	 * Returns the plain numeric layout, first undoing any change that getViewWithSymbol made to
	 * the point key.
	 */
	public View GetView()
	{
		// The layout is shared between both getters, so without this reset the symbol label and id
		// would still show after a switch back.
		if( btnPoint.getId() != 46 )
		{
			btnPoint.setText(".");
			btnPoint.setId(46);
		}
		
		return mLayout;
	}
	
	public View getViewWithSymbol()
	{
		// Changes the shared point key in place, so this label and id persist in every later use
		// of the layout until GetView restores them, and a press reports this id instead of 46.
		btnPoint.setText("#+=");
		btnPoint.setId(16580612);

		return mLayout;
	}
	
	/**
	 * 处理键盘按键事件
	 * @param v 对应事件
	 */
	protected void OnKeyClick(View v)
	{
		// The id is read at click time, so the point key reports whichever id the last GetView or
		// getViewWithSymbol call left on it.
		int iKeyCode = v.getId();
    	// The first argument is the same for every key; the key id goes second and the last two
    	// arguments are always zero.
    	mOwnerView.SendNotify(1342177316, iKeyCode, 0, 0L);
	}

}
