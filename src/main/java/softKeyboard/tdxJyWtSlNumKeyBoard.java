/*
 * Builds a numeric soft keyboard for order entry and forwards each key press as a notification to
 * the owning UIViewBase. The constructor creates every button and sizes it from the screen width
 * and the quick keyboard height. It nests the buttons in a root LinearLayout: a left column
 * holding a ListView of four position choices sits beside a 4x4 grid of keys. Grid keys call
 * OnKeyClick, which sends the key's view id, and list rows send their mListKey entry; both use the
 * same notification code. Callers place the layout returned by GetView, and an owner view must be
 * supplied at construction.
 */
package softKeyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxButtonV2;

public class tdxJyWtSlNumKeyBoard extends View
{
    /**
     * Receives all key notifications. OnKeyClick calls it without a null check, so grid keys need
     * a non-null owner from the constructor; list rows check for null first.
     */
    private UIViewBase mOwnerView = null;
    private float mFontSize = 0 ;
    /**
     * Root container returned by GetView. It holds one horizontal row: the preset list on the left
     * and the key grid on the right.
     */
    private LinearLayout mLayout = null ;
    private LinearLayout mLayoutRow1 = null ;
    private LinearLayout mLayoutRow2 = null ;
    private LinearLayout mLayoutRow3 = null ;
    private LinearLayout mLayoutRow4 = null ;

    /**
     * Labels of the preset rows (full, half, one third and one quarter position). They match
     * mListKey by index, and getCount uses this array's length, so both arrays must change
     * together.
     */
    private String[] mListStr = {"全仓","半仓","1/3仓","1/4仓"};
    /**
     * Value sent instead of a view id when the matching preset row is tapped.
     */
    private int[] mListKey = {0xfc0001,0xfc0002,0xfc0003,0xfc0004};

    private ListView mListView;
    private Context mContext ;
    public int mClrtxt = 0 ;
    /**
     * Every widget is built here and none is rebuilt later, so theme colors and screen metrics
     * read now stay fixed for this instance.
     */
    public tdxJyWtSlNumKeyBoard(Context context, UIViewBase ownerView)
    {
        super(context);
        mFontSize = 1.25f*tdxAppFuncs.getInstance().GetNormalSize() ;
        float donemFontSize = 1.15f*tdxAppFuncs.getInstance().GetNormalSize() ;
        mOwnerView = ownerView ;
        mContext = context ;
        mClrtxt = Color.rgb(38, 38, 38);
        // A theme value of 0 counts as unset and keeps the dark gray default, so a theme cannot
        // choose fully transparent black for key text.
        int txtcolor = tdxColorSetV2.getInstance().GetKeyboardColor("TxtColor") ;
        if(txtcolor != 0) {
            mClrtxt = txtcolor ;
        }
        // Same rule for the confirm key: 0 falls back to white.
        int donetxtcolor = tdxColorSetV2.getInstance().GetKeyboardColor("BtnTxtColor") ;
        if(donetxtcolor == 0) {
            donetxtcolor = Color.WHITE ;
        }

        LayoutParams KeyLp = new LayoutParams((int) (81 * tdxAppFuncs.getInstance().GetHRate()), (int) (58 * tdxAppFuncs.getInstance().GetHRate())) ;
        int liner_margin = (int) (3.65f * tdxAppFuncs.getInstance().GetHRate()) ;
        // Twelve margins come off the full width, then five columns (four keys plus the preset
        // list) each use width/5 plus two margins. Example: width 1080 with GetHRate 2 gives
        // liner_margin (int)7.3 = 7, wdtAll 1080-84 = 996 and a key width of 199. Five columns
        // take 5*(199+14) = 1065, leaving 15 pixels spare.
        int wdtAll = tdxAppFuncs.getInstance().GetWidth() - liner_margin * 12;
        KeyLp.width = wdtAll/5 ;

        int hght = tdxAppFuncs.getInstance().GetQuickJyKeyboardHeight() ;
        // Four rows share the keyboard height after eight margins, a top and bottom one per row.
        // Example: height 600 and margin 7 give (600-56)/4 = 136, so four rows of 136+14 fill
        // exactly 600.
        KeyLp.height = (hght -liner_margin*8)/4 ;
        // This one LayoutParams instance is passed to all sixteen grid keys, so any later change
        // to it reaches every key.
        KeyLp.setMargins(liner_margin, liner_margin, liner_margin, liner_margin);

        LayoutParams KeyLpShc = new LayoutParams((int) (81 * tdxAppFuncs.getInstance().GetHRate()), (int) (58 * tdxAppFuncs.getInstance().GetVRate())) ;
        int widthEffe = (tdxAppFuncs.getInstance().GetWidth()-wdtAll/5-liner_margin*8)/2;
        KeyLpShc.width = widthEffe ;
        KeyLpShc.height = (hght -liner_margin*8)/4 ;
        KeyLpShc.setMargins(liner_margin, liner_margin, liner_margin, liner_margin);
        KeyLpShc.gravity = Gravity.CENTER;

        //del icon margin
        int margin_del = tdxAppFuncs.getInstance().GetValueByVRate(10.5f) ;
        // The horizontal offset adds half the gap between key width and height to margin_del. With
        // the 199x136 example that is 31 plus margin_del. It goes in the first and third offset
        // slots of SetResName for the delete and hide icons, and margin_del alone goes in the
        // second and fourth.
        int margin_lr = (KeyLp.width - KeyLp.height)/2 + margin_del;
        //数字键
        btn1 = new tdxButton(context) ; //1
        btn1.SetResName("btn_keyboard.9","btn_keyboard_p.9");
        btn1.setTypeface(Typeface.DEFAULT);
        // Digit keys use the character code of their label as view id (0x31 is '1'), so OnKeyClick
        // hands the owner the typed character itself.
        btn1.setId(0x31);
        btn1.setText("1");
        btn1.SetTextColor(mClrtxt);
        btn1.setTextSize(mFontSize);
        btn1.SetFakeBoldText(true);
        // Like every key below, this listener only forwards to OnKeyClick; the key's identity
        // travels as its view id.
        btn1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnKeyClick(v) ;
            }
        });

        btn2 = new tdxButton(context) ; //2
        btn2.SetResName("btn_keyboard.9","btn_keyboard_p.9");
        btn2.setTypeface(Typeface.DEFAULT);
        btn2.setId(0x32);
        btn2.setText("2");
        btn2.SetTextColor(mClrtxt);
        btn2.setTextSize(mFontSize);
        btn2.SetFakeBoldText(true);
        btn2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnKeyClick(v) ;
            }
        });

        btn3 = new tdxButton(context) ; //3
        btn3.SetResName("btn_keyboard.9","btn_keyboard_p.9");
        btn3.setId(0x33);
        btn3.setTypeface(Typeface.DEFAULT);
        btn3.setText("3");
        btn3.SetTextColor(mClrtxt);
        btn3.setTextSize(mFontSize);
        btn3.SetFakeBoldText(true);
        btn3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnKeyClick(v) ;
            }
        });

        btn4 = new tdxButton(context) ; //4
        btn4.SetResName("btn_keyboard.9","btn_keyboard_p.9");
        btn4.setId(0x34);
        btn4.setTypeface(Typeface.DEFAULT);
        btn4.setText("4");
        btn4.SetTextColor(mClrtxt);
        btn4.setTextSize(mFontSize);
        btn4.SetFakeBoldText(true);
        btn4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnKeyClick(v) ;
            }
        });

        btn5 = new tdxButton(context) ; //5
        btn5.SetResName("btn_keyboard.9","btn_keyboard_p.9");
        btn5.setId(0x35);
        btn5.setTypeface(Typeface.DEFAULT);
        btn5.setText("5");
        btn5.SetTextColor(mClrtxt);
        btn5.setTextSize(mFontSize);
        btn5.SetFakeBoldText(true);
        btn5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnKeyClick(v) ;
            }
        });

        btn6 = new tdxButton(context) ; //6
        btn6.SetResName("btn_keyboard.9","btn_keyboard_p.9");
        btn6.setId(0x36);
        btn6.setTypeface(Typeface.DEFAULT);
        btn6.setText("6");
        btn6.SetTextColor(mClrtxt);
        btn6.setTextSize(mFontSize);
        btn6.SetFakeBoldText(true);
        btn6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnKeyClick(v) ;
            }
        });

        btn7 = new tdxButton(context) ; //7
        btn7.SetResName("btn_keyboard.9","btn_keyboard_p.9");
        btn7.setId(0x37);
        btn7.setTypeface(Typeface.DEFAULT);
        btn7.setText("7");
        btn7.SetTextColor(mClrtxt);
        btn7.setTextSize(mFontSize);
        btn7.SetFakeBoldText(true);
        btn7.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnKeyClick(v) ;
            }
        });

        btn8 = new tdxButton(context) ; //8
        btn8.SetResName("btn_keyboard.9","btn_keyboard_p.9");
        btn8.setId(0x38);
        btn8.setTypeface(Typeface.DEFAULT);
        btn8.setText("8");
        btn8.SetTextColor(mClrtxt);
        btn8.setTextSize(mFontSize);
        btn8.SetFakeBoldText(true);
        btn8.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnKeyClick(v) ;
            }
        });

        btn9 = new tdxButton(context) ; //9
        btn9.SetResName("btn_keyboard.9","btn_keyboard_p.9");
        btn9.setId(0x39);
        btn9.setTypeface(Typeface.DEFAULT);
        btn9.setText("9");
        btn9.SetTextColor(mClrtxt);
        btn9.setTextSize(mFontSize);
        btn9.SetFakeBoldText(true);
        btn9.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnKeyClick(v) ;
            }
        });

        btn0 = new tdxButton(context) ; //0
        btn0.SetResName("btn_keyboard.9","btn_keyboard_p.9");
        btn0.setId(0x30);
        btn0.setTypeface(Typeface.DEFAULT);
        btn0.setText("0");
        btn0.SetTextColor(mClrtxt);
        btn0.setTextSize(mFontSize);
        btn0.SetFakeBoldText(true);
        btn0.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnKeyClick(v) ;
            }
        });

        btnLShift = new tdxButton(context) ; //左移
        btnLShift.setTypeface(Typeface.DEFAULT);
        btnLShift.SetResName("btn_keyboard.9","btn_keyboard_p.9");
        // Function keys carry ids above the 16-bit character range, so they never collide with the
        // digit and point ids.
        btnLShift.setId(0xa00001);
        // Text labels pass through ConvertJT2FT before display; digit and symbol labels are set
        // unchanged.
        btnLShift.setText(tdxAppFuncs.getInstance().ConvertJT2FT("左移"));
        btnLShift.SetTextColor(mClrtxt);
        btnLShift.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnKeyClick(v) ;
            }
        });

        btnRShift = new tdxButton(context) ; //右移
        btnRShift.setTypeface(Typeface.DEFAULT);
        btnRShift.SetResName("btn_keyboard.9","btn_keyboard_p.9");
        btnRShift.setId(0xa00002);
        btnRShift.setText(tdxAppFuncs.getInstance().ConvertJT2FT("右移"));
        btnRShift.SetTextColor(mClrtxt);
        btnRShift.setTextSize(mFontSize);
        btnRShift.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnKeyClick(v) ;
            }
        });

        // tdxButtonV2 takes an icon resource and four offsets besides the normal and pressed
        // backgrounds; here the icon is the delete image.
        btndel = new tdxButtonV2(context) ; //删除
        btndel.SetResName("btn_keyboard.9","btn_keyboard_p.9","btn_keyboard_del",margin_lr,margin_del,margin_lr,margin_del);
        btndel.setTypeface(Typeface.DEFAULT);
        btndel.setId(0xa00003);
        btndel.SetTextColor(mClrtxt);
        btndel.setTextSize(mFontSize);
        btndel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnKeyClick(v) ;
            }
        });

        btnCancel = new tdxButtonV2(context) ; //收起键盘
        btnCancel.setTypeface(Typeface.DEFAULT);
        btnCancel.SetResName("btn_keyboard.9","btn_keyboard_p.9","btn_keyboard_hide",margin_lr,margin_del,margin_lr,margin_del);
        btnCancel.setId(0xa00007);
        btnCancel.setText(tdxAppFuncs.getInstance().ConvertJT2FT(""));
        btnCancel.SetTextColor(mClrtxt);
        btnCancel.setTextSize(mFontSize);
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnKeyClick(v) ;
            }
        });

        // The confirm key has its own backgrounds, the resolved donetxtcolor and the smaller 1.15
        // size.
        btnDone = new tdxButton(context) ; //确定
        btnDone.setTypeface(Typeface.DEFAULT);
        btnDone.SetResName("btn_keyboard_sure.9","btn_keyboard_sure_p.9");
        btnDone.setId(0xa00004);
        btnDone.setText(tdxAppFuncs.getInstance().ConvertJT2FT("确定"));
        btnDone.SetTextColor(donetxtcolor);
        btnDone.setTextSize(donemFontSize);
        btnDone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnKeyClick(v) ;
            }
        });

        btnPoint = new tdxButton(context) ; //.
        btnPoint.setTypeface(Typeface.DEFAULT);
        btnPoint.SetResName("btn_keyboard.9","btn_keyboard_p.9");
        // 0x2e is the character code of '.', following the digit-key convention.
        btnPoint.setId(0x2e);
        btnPoint.setText(".");
        btnPoint.SetTextColor(mClrtxt);
        btnPoint.setTextSize(mFontSize);
        btnPoint.SetFakeBoldText(true);
        btnPoint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnKeyClick(v) ;
            }
        });

        btnChg = new tdxButton(context) ; //00
        btnChg.setTypeface(Typeface.DEFAULT);
        btnChg.SetResName("btn_keyboard.9","btn_keyboard_p.9");
        // Sends 0xfa0002 rather than a character code, so the owner gets a single id for this
        // two-character label.
        btnChg.setId(0xfa0002);
        btnChg.setText("00");
        btnChg.SetTextColor(mClrtxt);
        btnChg.setTextSize(mFontSize);
        btnChg.SetFakeBoldText(true);
        btnChg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnKeyClick(v) ;
            }
        });
        btnClean = new tdxButtonV2(context) ;//清空
        btnClean.setTypeface(Typeface.DEFAULT);
        btnClean.SetResName("btn_keyboard.9","btn_keyboard_p.9");
        btnClean.setId(0xa00009);
        btnClean.setText(tdxAppFuncs.getInstance().ConvertJT2FT("清空"));
        btnClean.SetTextColor(mClrtxt);
        btnClean.setTextSize(mFontSize);
        btnClean.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnKeyClick(v) ;
            }
        });

        // Tree: mLayout (vertical) holds mLayoutShc (horizontal), which holds mLinerShc with the
        // list and mLinerNums (vertical) with the four key rows.
        mLayout = new LinearLayout(context);
        mLayout.setBackgroundColor(tdxKeyBoardView.KEYBOARD_BKG);
        mLayout.setOrientation(LinearLayout.VERTICAL) ;
        mLayoutRow1 = new LinearLayout(context) ;
        mLayoutRow1.setOrientation(LinearLayout.HORIZONTAL) ;
        mLayoutRow2 = new LinearLayout(context) ;
        mLayoutRow2.setOrientation(LinearLayout.HORIZONTAL) ;
        mLayoutRow3 = new LinearLayout(context) ;
        mLayoutRow3.setOrientation(LinearLayout.HORIZONTAL) ;
        mLayoutRow4 = new LinearLayout(context);
        mLayoutRow4.setOrientation(LinearLayout.HORIZONTAL) ;

        LinearLayout mLayoutShc = new LinearLayout(context);
        mLayoutShc.setOrientation(LinearLayout.HORIZONTAL) ;

        LinearLayout mLinerShc = new LinearLayout(context);
        LinearLayout mLinerNums = new LinearLayout(context);
        mLinerNums.setOrientation(LinearLayout.VERTICAL) ;

        LayoutParams m = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The left column is one key width, wdtAll/5, with the same margins, so it lines up as a
        // fifth column.
        LayoutParams mCheckPrimiLp = new LayoutParams(wdtAll/5, LayoutParams.MATCH_PARENT);

        LayoutParams mLCrowlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LayoutParams mRowlp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mCheckPrimiLp.setMargins(liner_margin,liner_margin,liner_margin,liner_margin);

        mLayoutShc.addView(mLinerShc,mCheckPrimiLp);
        mLayoutShc.addView(mLinerNums,mLCrowlp);//内层数字

        // Rows are attached before they get their buttons; LinearLayout measures children only at
        // layout time, so this order does not change the result.
        mLinerNums.addView(mLayoutRow1, mRowlp1);
        mLinerNums.addView(mLayoutRow2, mRowlp1);
        mLinerNums.addView(mLayoutRow3, mRowlp1);
        mLinerNums.addView(mLayoutRow4, mRowlp1);


        // Grid order from top to bottom: 1 2 3 delete; 4 5 6 clear; 7 8 9 hide; 00 0 . confirm.
        mLayoutRow3.addView(btn7, KeyLp);
        mLayoutRow3.addView(btn8, KeyLp);
        mLayoutRow3.addView(btn9, KeyLp);
        mLayoutRow3.addView(btnCancel, KeyLp);

        mLayoutRow4.addView(btnChg, KeyLp);
        mLayoutRow4.addView(btn0, KeyLp);
        mLayoutRow4.addView(btnPoint, KeyLp);
        mLayoutRow4.addView(btnDone, KeyLp);

        mLayout.addView(mLayoutShc,m);

        mLayoutRow1.addView(btn1, KeyLp);
        mLayoutRow1.addView(btn2, KeyLp);
        mLayoutRow1.addView(btn3, KeyLp);
        mLayoutRow1.addView(btndel, KeyLp);

        mLayoutRow2.addView(btn4, KeyLp);
        mLayoutRow2.addView(btn5, KeyLp);
        mLayoutRow2.addView(btn6, KeyLp);
        mLayoutRow2.addView(btnClean, KeyLp);

        mListView = new ListView(context);
        mListView.setDivider(new ColorDrawable(tdxKeyBoardView.KEYBOARD_BKG));
        // Dividers use the keyboard background color and are 1*GetVRate pixels high; the adapter's
        // row height formula also subtracts one such height.
        mListView.setDividerHeight((int) (1 * tdxAppFuncs.getInstance().GetVRate()));
        mListView.setSelector(android.R.color.transparent);
        mListView.setBackgroundColor(android.R.color.transparent);
        PhoneGuyKeyAdapter adapter = new PhoneGuyKeyAdapter();
        mListView.setAdapter(adapter);
        mListView.setFadingEdgeLength(0);
        mLinerShc.addView(mListView,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The column uses the same background image as the keys, so the list reads as one tall
        // key.
        mLinerShc.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("btn_keyboard.9"));

    }

    /**
     * Sends notification 0x50000024 with the pressed view's id as first argument and zeros for the
     * rest. This is the only path from grid keys to the owner.
     */
    protected void OnKeyClick(View v)
    {
        mOwnerView.SendNotify(0x50000024, v.getId(), 0,0);
    }

    /**
     * Returns the root layout built in the constructor; that layout, not this View, holds the
     * keys.
     */
    public View GetView()
    {
        return mLayout ;
    }

    /**
     * Public so the owner can reach single keys after construction; the constructor assigns each
     * one once.
     */
    public tdxButton btn1 ;
    public tdxButton btn2;
    public tdxButton btn3;
    public tdxButton btn4;
    public tdxButton btn5;
    public tdxButton btn6;
    public tdxButton btn7;
    public tdxButton btn8;
    public tdxButton btn9;
    public tdxButton btn0;
    public tdxButton btnLShift;
    public tdxButton btnRShift;
    public tdxButtonV2 btndel;
    public tdxButtonV2 btnCancel;
    public tdxButton btnDone;
    public tdxButton btnPoint;
    public tdxButton btnChg;
    public tdxButtonV2 btnClean;

    /**
     * Gives the left-column ListView one row per mListStr entry. Each row is a centered text view
     * whose click sends the matching mListKey value.
     */
    private class PhoneGuyKeyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mListStr.length;
        }

        @Override
        public Object getItem(int position)
        {
            return null ;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0 and a null item. Clicks are handled on the text views
            // themselves, so the ListView only needs counts and views.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup group) {
            // A new row is built on every call and the recycled view argument is ignored, so each
            // refresh creates fresh views; with four entries the cost stays small.
            LinearLayout mContentcontainerRowLayout = new LinearLayout(mContext);
            tdxTextView mContentcontainerTempText = new tdxTextView(mContext, 1);
            mContentcontainerTempText.SetCommboxFlag(true);
            mContentcontainerTempText.setGravity(Gravity.CENTER);
            // The position is stored as the view's tag and read back on click to index mListKey.
            mContentcontainerTempText.setTag(Integer.valueOf(position));
            mContentcontainerTempText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer index = (Integer) v.getTag();
                    if (mOwnerView != null) {
                        mOwnerView.SendNotify(0x50000024, mListKey[index.intValue()], 0, 0);
                    }
                }
            });
            mContentcontainerTempText.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mListStr[position]));
            mContentcontainerTempText.setTextColor(mClrtxt);
            mContentcontainerTempText.setTextSize(tdxAppFuncs.getInstance().GetNormalSize()*0.9f);
            mContentcontainerTempText.setTypeface(Typeface.DEFAULT);
            mContentcontainerTempText.setBackgroundColor(android.R.color.transparent);
            // Row height is a quarter of the keyboard height after subtracting 14.6 and one
            // divider. Example: height 600 and GetVRate 2 give (int)(600-14.6-2) = 583, then 583/4
            // = 145 by integer division.
            LayoutParams layout = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (tdxAppFuncs.getInstance().GetQuickJyKeyboardHeight() -14.6f - 1 * tdxAppFuncs.getInstance().GetVRate())/4);
            layout.setMargins((int) (0 * tdxAppFuncs.getInstance().GetHRate()), 0, 0, 0);
            mContentcontainerTempText.setLayoutParams(layout);
            mContentcontainerRowLayout.setBackgroundColor(android.R.color.transparent);
            mContentcontainerRowLayout.addView(mContentcontainerTempText);

            return mContentcontainerRowLayout;
        }

    }
}
