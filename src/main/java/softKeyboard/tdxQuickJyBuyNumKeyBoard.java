/*
 * Builds an on-screen numeric keypad for entering a buy amount: digits, "00", a decimal point,
 * delete, clear, hide and shift keys, and a buy key. The keys are arranged in nested LinearLayouts
 * sized from the screen width and the configured quick-trade keyboard height. Every key's click
 * goes through OnKeyClick, which forwards the key's view id to the owner view with one fixed
 * notification code, so the owner tells keys apart only by id. The View subclass itself holds no
 * children; callers must place the container returned by GetView.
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

public class tdxQuickJyBuyNumKeyBoard extends View{

  /**
   * Receives every key notification. It is stored by the constructor and dereferenced on each
   * click, so it must be non-null before the first key press.
   */
  private UIViewBase mOwnerView 		= null;
  /**
   * Root vertical container that GetView returns: rows 1 and 2 sit directly in it, and rows 3 and
   * 4 sit inside a nested horizontal block beside the buy key.
   */
  private LinearLayout mLayout			= null;
  private LinearLayout mLayoutRow1	= null;
  private LinearLayout mLayoutRow2	= null;
  private LinearLayout mLayoutRow3	= null;	
  private LinearLayout mLayoutRow4	= null;

  /**
   * Public so other code can reach any key after construction; every one of these is assigned in
   * the constructor.
   */
  public 	tdxButton	btn1=null;
  public 	tdxButton	btn2=null;
  public 	tdxButton	btn3=null;
  public 	tdxButton	btn4=null;
  public 	tdxButton	btn5=null;
  public 	tdxButton	btn6=null;
  public 	tdxButton	btn7=null;
  public 	tdxButton	btn8=null;
  public 	tdxButton	btn9=null;
  public 	tdxButton	btn0=null;
  public 	tdxButton	btnLShift=null;
  public 	tdxButton	btnRShift=null;
  public 	tdxButtonV2	btndel=null;
  public 	tdxButtonV2	btnCancel=null;
  public 	tdxButton	btnDone=null;
  public 	tdxButton	btnPoint=null;
  public 	tdxButton	btnChg=null;
  public 	tdxButton	btnClean=null;

  /**
   * Text size for the standard keys, 1.35 times the app's normal size; the buy key uses a separate
   * 1.2 times size.
   */
  private float mFontSize = 0;

  public tdxQuickJyBuyNumKeyBoard(Context context, UIViewBase ownwerView) {
    super(context);
    mFontSize = tdxAppFuncs.getInstance().GetNormalSize()*1.35f;
    final int nDoneFontSize = (int)(tdxAppFuncs.getInstance().GetNormalSize()*1.2f);

    mOwnerView = ownwerView;
    LinearLayout.LayoutParams Linearparams_Wrap_Wrap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    // The 81 and 58 scaled sizes are placeholders, overwritten a few lines below; this one params
    // object is shared by every standard key.
    LinearLayout.LayoutParams linparamsBtn = new LinearLayout.LayoutParams((int)(81*tdxAppFuncs.getInstance().GetHRate()),(int)(58*tdxAppFuncs.getInstance().GetVRate()));
    int nGap = (int)(3.65f*tdxAppFuncs.getInstance().GetVRate());
    // Each of the four keys in a row has a left and a right margin of nGap, which is eight gaps;
    // subtracting ten leaves two gaps spare. With width 1080 and nGap 4, that is (1080-40)/4 = 260
    // per key, and the row takes 4*(260+8) = 1072.
    int nBtnWidth = (tdxAppFuncs.getInstance().GetWidth() - 10*nGap)/4;
    int nKeyBoardHeight = tdxAppFuncs.getInstance().GetQuickJyKeyboardHeight();
    // Four rows, each with a top and bottom margin, account for the eight gaps. With height 600
    // and nGap 4, that is (600-32)/4 = 142.
    int nBtnHeight = (nKeyBoardHeight - 8*nGap)/4;
    linparamsBtn.width = nBtnWidth; linparamsBtn.height = nBtnHeight;
    linparamsBtn.setMargins(nGap, nGap, nGap, nGap);
    linparamsBtn.gravity = Gravity.CENTER;
    // icon insets for the delete/hide buttons
    int nPaddingTop = tdxAppFuncs.getInstance().GetValueByVRate(10.5f);
    // Horizontal inset for the icon keys: half the amount by which the key is wider than tall,
    // plus nPaddingTop. With width 260, height 142 and nPaddingTop 10, that gives 118/2+10 = 69.
    int nDelXOffset = (linparamsBtn.width - linparamsBtn.height)/2+nPaddingTop;
    // Zero is treated as "not configured" and replaced by dark grey, so a colour value of exactly
    // 0 can never be chosen through the colour set.
    int nTxtColor = tdxColorSetV2.getInstance().GetKeyboardColor("TxtColor");
    if (nTxtColor == 0)
      nTxtColor = Color.rgb(38, 38, 38);  
    // Same zero fallback, to white; this colour is used only for the buy key's text.
    int nBtnTxtColor = tdxColorSetV2.getInstance().GetKeyboardColor("BtnTxtColor");
    if (nBtnTxtColor == 0)
      nBtnTxtColor = Color.WHITE;
    //按钮1
    btn1 = new tdxButton(context);
    btn1.setTypeface(Typeface.DEFAULT);
    btn1.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
    // The digit keys' ids equal the character codes of their labels (48 to 57 for '0' to '9'), so
    // the owner can turn a received id straight into the typed character.
    btn1.setId(49);
    btn1.setText("1");
    btn1.SetTextColor(nTxtColor);
    btn1.setTextSize(mFontSize);
    btn1.SetFakeBoldText(true);
    // Each key's listener does nothing but pass the clicked button to OnKeyClick. Every key is
    // wired the same way.
    btn1.setOnClickListener(new OnClickListener(){
      @Override
      public void onClick(View v) {
        OnKeyClick(v);
      }     
    });
    //按钮2
    btn2 = new tdxButton(context);
    btn2.setTypeface(Typeface.DEFAULT);
    btn2.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
    btn2.setId(50);
    btn2.setText("2");
    btn2.SetTextColor(nTxtColor);
    btn2.setTextSize(mFontSize);
    btn2.SetFakeBoldText(true);
    btn2.setOnClickListener(new OnClickListener(){
      @Override
      public void onClick(View v) {
        OnKeyClick(v);
      }     
    });
    //按钮3
    btn3 = new tdxButton(context);
    btn3.setTypeface(Typeface.DEFAULT);
    btn3.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
    btn3.setId(51);
    btn3.setText("3");
    btn3.SetTextColor(nTxtColor);
    btn3.setTextSize(mFontSize);
    btn3.SetFakeBoldText(true);
    btn3.setOnClickListener(new OnClickListener(){
      @Override
      public void onClick(View v) {
        OnKeyClick(v);
      }     
    });
    //按钮4
    btn4 = new tdxButton(context);
    btn4.setTypeface(Typeface.DEFAULT);
    btn4.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
    btn4.setId(52);
    btn4.setText("4");
    btn4.SetTextColor(nTxtColor);
    btn4.setTextSize(mFontSize);
    btn4.SetFakeBoldText(true);
    btn4.setOnClickListener(new OnClickListener(){
      @Override
      public void onClick(View v) {
        OnKeyClick(v);
      }     
    });
    //按钮5
    btn5 = new tdxButton(context);
    btn5.setTypeface(Typeface.DEFAULT);
    btn5.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
    btn5.setId(53);
    btn5.setText("5");
    btn5.SetTextColor(nTxtColor);
    btn5.setTextSize(mFontSize);
    btn5.SetFakeBoldText(true);
    btn5.setOnClickListener(new OnClickListener(){
      @Override
      public void onClick(View v) {
        OnKeyClick(v);
      }     
    });

    //按钮6
    btn6 = new tdxButton(context);
    btn6.setTypeface(Typeface.DEFAULT);
    btn6.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
    btn6.setId(54);
    btn6.setText("6");
    btn6.SetTextColor(nTxtColor);
    btn6.setTextSize(mFontSize);
    btn6.SetFakeBoldText(true);
    btn6.setOnClickListener(new OnClickListener(){
      @Override
      public void onClick(View v) {
        OnKeyClick(v);
      }     
    });

    //按钮7
    btn7 = new tdxButton(context);
    btn7.setTypeface(Typeface.DEFAULT);
    btn7.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
    btn7.setId(55);
    btn7.setText("7");
    btn7.SetTextColor(nTxtColor);
    btn7.setTextSize(mFontSize);
    btn7.SetFakeBoldText(true);
    btn7.setOnClickListener(new OnClickListener(){
      @Override
      public void onClick(View v) {
        OnKeyClick(v);
      }     
    });
    //按钮8
    btn8 = new tdxButton(context);
    btn8.setTypeface(Typeface.DEFAULT);
    btn8.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
    btn8.setId(56);
    btn8.setText("8");
    btn8.SetTextColor(nTxtColor);
    btn8.setTextSize(mFontSize);
    btn8.SetFakeBoldText(true);
    btn8.setOnClickListener(new OnClickListener(){
      @Override
      public void onClick(View v) {
        OnKeyClick(v);
      }     
    });
    //按钮9
    btn9 = new tdxButton(context);
    btn9.setTypeface(Typeface.DEFAULT);
    btn9.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
    btn9.setId(57);
    btn9.setText("9");
    btn9.SetTextColor(nTxtColor);
    btn9.setTextSize(mFontSize);
    btn9.SetFakeBoldText(true);
    btn9.setOnClickListener(new OnClickListener(){
      @Override
      public void onClick(View v) {
        OnKeyClick(v);
      }     
    });
    //按钮0
    btn0 = new tdxButton(context);
    btn0.setTypeface(Typeface.DEFAULT);
    btn0.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
    btn0.setId(48);
    btn0.setText("0");
    btn0.SetTextColor(nTxtColor);
    btn0.setTextSize(mFontSize);
    btn0.SetFakeBoldText(true);
    btn0.setOnClickListener(new OnClickListener(){
      @Override
      public void onClick(View v) {
        OnKeyClick(v);
      }     
    });
    //按钮←
    btnLShift = new tdxButton(context);
    btnLShift.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
    btnLShift.setId(0xA00001);
    // Text labels go through ConvertJT2FT before display; the digit, "00" and point labels are set
    // directly.
    btnLShift.setText(tdxAppFuncs.getInstance().ConvertJT2FT("左移"));
    btnLShift.setTypeface(Typeface.DEFAULT);
    btnLShift.SetTextColor(nTxtColor);
    btnLShift.setOnClickListener(new OnClickListener(){
      @Override
      public void onClick(View v) {
        OnKeyClick(v);
      }     
    });
    //按钮→
    btnRShift = new tdxButton(context);
    btnRShift.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
    btnRShift.setId(0xA00002);
    btnRShift.setText(tdxAppFuncs.getInstance().ConvertJT2FT("右移"));
    btnRShift.setTypeface(Typeface.DEFAULT);
    btnRShift.SetTextColor(nTxtColor);
    btnRShift.setTextSize(mFontSize);
    btnRShift.setOnClickListener(new OnClickListener(){
      @Override
      public void onClick(View v) {
        OnKeyClick(v);
      }     
    });
    //按钮del
    btndel = new tdxButtonV2(context);
    // Delete is a tdxButtonV2 showing an icon instead of text, inset by nDelXOffset horizontally
    // and nPaddingTop vertically. Its text is the converted empty string.
    btndel.SetResName("btn_keyboard.9", "btn_keyboard_p.9", "btn_keyboard_del", nDelXOffset,nPaddingTop, nDelXOffset, nPaddingTop);
    btndel.setId(0xA00003);
    btndel.setText(tdxAppFuncs.getInstance().ConvertJT2FT(""));
    btndel.setTypeface(Typeface.DEFAULT);
    btndel.SetTextColor(nTxtColor);
    btndel.setTextSize(mFontSize);
    btndel.setOnClickListener(new OnClickListener(){
      @Override
      public void onClick(View v) {
        OnKeyClick(v);
      }     
    });
    //按钮close
    btnCancel = new tdxButtonV2(context);
    // The hide key uses the same icon insets as delete. Its id reaches the owner the same way as
    // any digit.
    btnCancel.SetResName("btn_keyboard.9", "btn_keyboard_p.9", "btn_keyboard_hide", nDelXOffset,nPaddingTop, nDelXOffset, nPaddingTop);
    btnCancel.setId(0xA00007);
    btnCancel.setText(tdxAppFuncs.getInstance().ConvertJT2FT(""));
    btnCancel.setTypeface(Typeface.DEFAULT);
    btnCancel.SetTextColor(nTxtColor);
    btnCancel.setTextSize(mFontSize);
    btnCancel.setOnClickListener(new OnClickListener(){
      @Override
      public void onClick(View v) {
        OnKeyClick(v);
      }     
    });  
    //完成按钮
    btnDone = new tdxButton(context);
    // The buy key alone uses the confirm-style background images, nBtnTxtColor and nDoneFontSize.
    btnDone.SetResName("btn_keyboard_sure.9", "btn_keyboard_sure_p.9");
    btnDone.setId(0xA00004);
    btnDone.setText(tdxAppFuncs.getInstance().ConvertJT2FT("买入"));
    btnDone.setTypeface(Typeface.DEFAULT);
    btnDone.SetTextColor(nBtnTxtColor);

    btnDone.setTextSize(nDoneFontSize);
    btnDone.setOnClickListener(new OnClickListener(){
      @Override
      public void onClick(View v) {
        OnKeyClick(v);
      }     
    });  
    //.按钮
    btnPoint = new tdxButton(context);
    btnPoint.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
    // Id 46 is the character code of '.', matching the digit-key scheme.
    btnPoint.setId(46);
    btnPoint.setText(".");
    btnPoint.setTypeface(Typeface.DEFAULT);
    btnPoint.SetTextColor(nTxtColor);
    btnPoint.setTextSize(mFontSize);
    btnPoint.SetFakeBoldText(true);
    btnPoint.setOnClickListener(new OnClickListener(){
      @Override
      public void onClick(View v) {
        OnKeyClick(v);
      }     
    });
    //按钮00
    btnChg = new tdxButton(context);
    btnChg.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
    // Unlike the digit keys, this id is not the code of its "00" label, so the owner must
    // recognise the key by this constant.
    btnChg.setId(0xFA0002);
    btnChg.setText("00");
    btnChg.setTypeface(Typeface.DEFAULT);
    btnChg.SetTextColor(nTxtColor);
    btnChg.setTextSize(mFontSize);
    btnChg.SetFakeBoldText(true);
    btnChg.setOnClickListener(new OnClickListener(){
      @Override
      public void onClick(View v) {
        OnKeyClick(v);
      }     
    });
    //按钮清空
    btnClean = new tdxButton(context);
    btnClean.setText(tdxAppFuncs.getInstance().ConvertJT2FT("清空"));
    btnClean.SetResName("btn_keyboard.9", "btn_keyboard_p.9");
    btnClean.setId(0xA00009);
    btnClean.SetTextColor(nTxtColor);
    btnClean.setTypeface(Typeface.DEFAULT);
    btnClean.setTextSize(mFontSize);
    btnClean.SetFakeBoldText(true);
    btnClean.setOnClickListener(new OnClickListener() {


      @Override
      public void onClick(View arg0) {
        OnKeyClick(arg0);
      }
    });
    //键盘容器
    mLayout = new LinearLayout(context);
    // The shared keyboard background colour shows through the nGap margins between keys.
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
    mLayoutRow1.addView(btn1,linparamsBtn);
    mLayoutRow1.addView(btn2,linparamsBtn);
    mLayoutRow1.addView(btn3,linparamsBtn);
    mLayoutRow1.addView(btndel,linparamsBtn);
    mLayoutRow2.addView(btn4,linparamsBtn);
    mLayoutRow2.addView(btn5,linparamsBtn);
    mLayoutRow2.addView(btn6,linparamsBtn);
    mLayoutRow2.addView(btnClean,linparamsBtn);
    //最后一行比较特殊 先创建容器 再放入按钮
    LinearLayout layTotal = new LinearLayout(context);
    layTotal.setOrientation(LinearLayout.HORIZONTAL);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    LinearLayout layRow3_4 = new LinearLayout(context);
    layRow3_4.setOrientation(LinearLayout.VERTICAL);
    LinearLayout.LayoutParams params_row3_4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    // the buy button spans two rows
    LinearLayout.LayoutParams linParamsDone = new LinearLayout.LayoutParams((int)(81*tdxAppFuncs.getInstance().GetHRate()),(int)(58*tdxAppFuncs.getInstance().GetVRate())*2);
    // Recomputes the standard key height the same way as nBtnHeight, doubles it and adds one gap.
    // With height 600 and nGap 4, that is 142*2+4 = 288.
    int nBtnDoneHeight = ((tdxAppFuncs.getInstance().GetQuickJyKeyboardHeight() - 8*nGap)/4)*2+nGap;
    linParamsDone.width = nBtnWidth; linParamsDone.height = nBtnDoneHeight;
    linParamsDone.setMargins(nGap, nGap, nGap, nGap);
    linParamsDone.gravity = Gravity.CENTER;
    // Rows 3 and 4 get only three keys each, because their fourth column belongs to the buy key
    // added to layTotal.
    mLayoutRow3.addView(btn7,linparamsBtn);
    mLayoutRow3.addView(btn8,linparamsBtn);
    mLayoutRow3.addView(btn9,linparamsBtn);
    mLayoutRow4.addView(btnChg,linparamsBtn);
    mLayoutRow4.addView(btn0,linparamsBtn);
    mLayoutRow4.addView(btnPoint,linparamsBtn);

    layRow3_4.addView(mLayoutRow3,Linearparams_Wrap_Wrap);
    layRow3_4.addView(mLayoutRow4,Linearparams_Wrap_Wrap);
    layTotal.addView(layRow3_4,params_row3_4);
    layTotal.addView(btnDone,linParamsDone);
    mLayout.addView(mLayoutRow1,Linearparams_Wrap_Wrap);
    mLayout.addView(mLayoutRow2,Linearparams_Wrap_Wrap);
    // The order of these addView calls sets the top-to-bottom order: row 1, row 2, then the
    // combined lower block.
    mLayout.addView(layTotal,params);
  }

  /**
   * Returns the built container rather than this View. The caller must add it to a view hierarchy
   * for the keys to appear.
   */
  public View GetView() {
    return mLayout;
  }

  /**
   * Sends the fixed code 1342177316 with the key's id as the second argument and zeros elsewhere.
   * It is protected, so a subclass can override it to change what a click sends.
   */
  protected void OnKeyClick(View v) {
    mOwnerView.SendNotify(1342177316, v.getId(), 0, 0L);
  }
}
