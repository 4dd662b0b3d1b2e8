/*
 * Builds a compact quote-field row for a trading screen and keeps the text views that the owner
 * later fills with values. A constructor picks one of the private builder methods, and that method
 * creates the views and nests them into LayoutSec, which GetShowView hands to the caller.
 * mGgtWtFlag decides the labels, colours, widths and which fields join the row. The setters then
 * write the values, and SetZf(cur, zrsp, n) works out the change percentage and picks its colour
 * through GetRefValue. Clicks on most labels and values are forwarded to the owner UIViewBase
 * through SendNotify, so a builder must run before any setter or click.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;

public class tdxJywtGgInfo2
{
    /**
     * Passed as the third SendNotify argument when a Zt or Dt value is clicked while mGgtWtFlag is
     * 0; in that case the second argument is the clicked view's current text instead of 0.
     */
    public static final String GGINFO_ZDPRICE = "GGINFO_ZDPRICE";
    protected int JD_MARGIN_B = 15;
    private tdxZdyTextView mTxtZf = null; //涨幅
    private tdxZdyTextView mTxtZt = null; //涨停或利息
    private tdxZdyTextView mTxtDt = null; //跌停或汇率

    private tdxZdyTextView mLabelZf = null; //标签涨幅
    private tdxZdyTextView mLabelZt = null; //标签涨停
    private tdxZdyTextView mLabelDt = null; //标签跌停

    private tdxZdyTextView mTxtSckyed = null; //市场可用额度
    private tdxZdyTextView mLabelSckyed = null; //标签可用额度

    private LinearLayout mLayout = null;
    private LinearLayout LayoutSec = null;
    private LinearLayout mLayoutBottom = null;
    private LinearLayout mLayoutBottom2 = null;

    private UIViewBase mOwnerView = null;
    /**
     * Chooses the variant. 1 relabels the Dt slot as 汇率, and only 0 adds the Zt field to the row.
     * In the standard layout 1 and 3 switch to the wider tenths-based column widths, and 3 or any
     * other non-zero value drops the Dt field.
     */
    private int mGgtWtFlag = 0;

    /**
     * Both constructors set this, but only the three-argument constructor reads it, to choose
     * between the quick builder and the standard builder.
     */
    private boolean mQuickFlag = false;

    /**
     * isQuickJy is unboxed into a boolean, so it must not be null. This constructor leaves
     * mGgtWtFlag at 0, so the chosen builder always takes its flag-0 branches.
     */
    public tdxJywtGgInfo2(Context mContext, UIViewBase ownerView, Boolean isQuickJy)
    {
        mQuickFlag = isQuickJy;
        if (mQuickFlag)
            tdxQuickJywtGgInfo3(mContext,ownerView);
        else
            tdxJywtGgInfo2(mContext,ownerView);
    }

    /**
     * The flag is stored before the builder runs because the builder reads it while it creates the
     * views. This constructor always runs the standard builder; isQuickJy is stored but does not
     * change the layout here.
     */
    public tdxJywtGgInfo2(Context mContext, UIViewBase ownerView,int ggtwtFlag,Boolean isQuickJy)
    {
        mGgtWtFlag = ggtwtFlag;
        mQuickFlag = isQuickJy;
        tdxJywtGgInfo2(mContext,ownerView);
    }

    /**
     * Quick-trade variant of the standard builder, with smaller labels and quarter-width columns.
     * LayoutSec ends up holding the Dt row and, when the flag is 0, the Zt row after it.
     */
    private void tdxQuickJywtGgInfo3(Context mContext, UIViewBase ownerView)
    {
        this.mOwnerView = ownerView;

        int iContentTxtColor = tdxColorSetV2.getInstance().GetGGFlaTrdColor("SubTxtColor");

        // Labels get a fixed width scaled by GetHRate, and each field gets a quarter of GetWidth.
        // For example, a width of 1080 gives 1080/2/2 = 270.
        int iConentLabelWidth = (int)(40 *tdxAppFuncs.getInstance().GetHRate());
        int iContentWidth = tdxAppFuncs.getInstance().GetWidth()/2/2;

        float iContentTextSize = tdxAppFuncs.getInstance().GetNormalSize() *(float)0.6;
        float iContentLabTextSize = tdxAppFuncs.getInstance().GetNormalSize() *(float)0.63;

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iConentLabelWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(iContentWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(iContentWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);

        //涨幅
        mLabelZf = new tdxZdyTextView(mContext);
        mLabelZf.setTextColor(iContentTxtColor);
        mLabelZf.setText("涨幅");
        mLabelZf.setTextSize(iContentLabTextSize);
        mLabelZf.setLayoutParams(lp);
        mLabelZf.SetCommboxFlag(true);
        mLabelZf.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0) {
                // Clicking the Zf label or its value sends the same notification with all-zero
                // arguments, so the owner cannot tell the two apart.
                mOwnerView.SendNotify(1342177401, 0, 0, 0L);
            }

        });
        mLabelZf.setPadding(0, 0, 0, 0);

        mTxtZf = new tdxZdyTextView(mContext);
        mTxtZf.setTextAlign(257);
        mTxtZf.setLayoutParams(lp2);
        mTxtZf.setTextSize(iContentTextSize);
        mTxtZf.SetCommboxFlag(true);
        mTxtZf.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                mOwnerView.SendNotify(1342177401, 0, 0, 0L);
            }

        });
        mTxtZf.setPadding(0, 0, 0, 0);
        //涨幅

        //跌停
        mLabelDt = new tdxZdyTextView(mContext);
        mLabelDt.setTextColor(iContentTxtColor);
        mLabelDt.setTextSize(iContentLabTextSize);
        // The flag is read once here, so a later change to mGgtWtFlag does not relabel this view;
        // ResetAgLabel repeats the same choice.
        if (mGgtWtFlag == 1)
            mLabelDt.setText("汇率");
        else
            mLabelDt.setText("跌停");
        mLabelDt.setLayoutParams(lp);
        mLabelDt.SetCommboxFlag(true);
        mLabelDt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0) {
            }

        });
        mLabelDt.setPadding(0, 0, 0, 0);

        mTxtDt = new tdxZdyTextView(mContext);
        mTxtDt.setTextAlign(257);
        mTxtDt.setLayoutParams(lp2);
        // When the flag is not 0, no colour is set here and the value keeps the view's default
        // text colour.
        if (mGgtWtFlag == 0)
        {
            mTxtDt.setTextColor(tdxColorSetV2.getInstance().GetDefaultColor("Down"));
        }
        mTxtDt.setTextSize(iContentTextSize);
        mTxtDt.SetCommboxFlag(true);
        mTxtDt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // With the flag at 0 the clicked value's text travels to the owner together with
                // GGINFO_ZDPRICE. Any other flag sends a different notification with zero
                // arguments. The Zt handler below follows the same rule.
                if (mGgtWtFlag == 0)
                    mOwnerView.SendNotify(1342177401, mTxtDt.getText().toString(), GGINFO_ZDPRICE, 0L);
                else
                    mOwnerView.SendNotify(1342177404, 0, 0, 0L);
            }

        });
        mTxtDt.setPadding(0, 0, 0, 0);
        //跌停

        //涨停
        mLabelZt = new tdxZdyTextView(mContext);
        mLabelZt.setTextColor(iContentTxtColor);
        mLabelZt.setTextSize(iContentLabTextSize);
        mLabelZt.setLayoutParams(lp);
        mLabelZt.setText("涨停");
        mLabelZt.setPadding(0, 0, 0, 0);

        mTxtZt = new tdxZdyTextView(mContext);
        mTxtZt.setTextAlign(257);
        mTxtZt.setLayoutParams(lp2);
        mTxtZt.setTextSize(iContentTextSize);
        mTxtZt.SetCommboxFlag(true);
        mTxtZt.setPadding(0, 0, 0, 0);
        mTxtZt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                if (mGgtWtFlag == 0)
                     mOwnerView.SendNotify(1342177401, mTxtZt.getText().toString(), GGINFO_ZDPRICE, 0L);
                else
                    mOwnerView.SendNotify(1342177404, 0, 0, 0L);
            }

        });
        // Zt is drawn in the Up colour only when the flag is 0; otherwise it uses the neutral
        // Level colour.
        if (mGgtWtFlag == 0)
            mTxtZt.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("Up"));
        else
            mTxtZt.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("Level"));
        //涨停


        mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.VERTICAL);

        mLayoutBottom = new LinearLayout(mContext);
        mLayoutBottom2 = new LinearLayout(mContext);
        LayoutSec = new LinearLayout(mContext);
        LayoutSec.setOrientation(LinearLayout.HORIZONTAL);
        LayoutSec.setLayoutParams(lp5);

        LinearLayout Layout_Zf = new LinearLayout(mContext);
        Layout_Zf.setLayoutParams(lp3);
        Layout_Zf.addView(mLabelZf);
        Layout_Zf.addView(mTxtZf);

        // lp3 and lp4 have the same quarter width, while lp2 fills the parent.
        LinearLayout Layout_Zt = new LinearLayout(mContext);
        if (mGgtWtFlag == 0)
            Layout_Zt.setLayoutParams(lp3);
        else
            Layout_Zt.setLayoutParams(lp2);
        Layout_Zt.addView(mLabelZt);
        Layout_Zt.addView(mTxtZt);

        LinearLayout Layout_Dt = new LinearLayout(mContext);
        if (mGgtWtFlag == 0)
            Layout_Dt.setLayoutParams(lp3);
        else
            Layout_Dt.setLayoutParams(lp4);
        Layout_Dt.addView(mLabelDt);
        Layout_Dt.addView(mTxtDt);

        // Dt goes first, and Zt is added only for flag 0. Layout_Zf and Layout_Third are built but
        // not attached to LayoutSec.
        LayoutSec.addView(Layout_Dt);
        if (mGgtWtFlag == 0)
            LayoutSec.addView(Layout_Zt);

        LinearLayout Layout_Third = new LinearLayout(mContext);
        Layout_Third.setOrientation(LinearLayout.HORIZONTAL);
        Layout_Third.setLayoutParams(lp5);

    }

    /**
     * Icon-based quick layout: each value sits beside a drawable loaded by name through
     * GetResDrawable, and the text colour is a fixed grey. This method fills neither mTxtZf nor
     * mTxtSckyed, so SetZf and SetKeyed need a layout built by another builder.
     */
    private void tdxQuickJywtGgInfo2(Context mContext, UIViewBase ownerView)
    {
        this.mOwnerView = ownerView;

        int iContentTxtColor = Color.rgb(80, 80, 80);

        int iConentLabelWidth = (int)(60 *tdxAppFuncs.getInstance().GetHRate());
        int iContentWidth = tdxAppFuncs.getInstance().GetWidth()/2/2;

        float iContentTextSize = tdxAppFuncs.getInstance().GetNormalSize() *(float)0.7;
        float iContentLabTextSize = tdxAppFuncs.getInstance().GetNormalSize();

        LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp0.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iConentLabelWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(iContentWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(iContentWidth*2, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);

        Drawable tmpDrawable = null;

        //涨停
        LinearLayout.LayoutParams lp_zt = new LinearLayout.LayoutParams((int) (10 * tdxAppFuncs.getInstance().GetHRate()), (int) (20 * tdxAppFuncs.getInstance().GetVRate()));
        // The icon is sized 10 by 20 design units, scaled by the horizontal and vertical rates so
        // it keeps its proportions on any screen.
        mZtImageView = new ImageView(mContext);
        mZtImageView.setLayoutParams(lp_zt);
        tmpDrawable = tdxAppFuncs.getInstance().GetResDrawable("quickjy_zt");
        mZtImageView.setImageDrawable(tmpDrawable);
        mZtImageView.setPadding(0, 0, 0, 0);

        mTxtZt = new tdxZdyTextView(mContext);
        mTxtZt.setTextAlign(257);
        mTxtZt.setLayoutParams(lp);
        mTxtZt.setTextSize(iContentTextSize);
        mTxtZt.setText("");
        mTxtZt.setPadding(0, 0, 0, 0);
        // Same colour rule as the other builders: Up only for flag 0, Level otherwise.
        if (mGgtWtFlag == 0)
            mTxtZt.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("Up"));
        else
            mTxtZt.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("Level"));
        //涨停


        //跌停
        RelativeLayout.LayoutParams lp_dt = new RelativeLayout.LayoutParams((int) (10 * tdxAppFuncs.getInstance().GetHRate()), (int) (20 * tdxAppFuncs.getInstance().GetVRate()));
        mDtImageView = new ImageView(mContext);
        mDtImageView.setId(30);
        tmpDrawable = tdxAppFuncs.getInstance().GetResDrawable("quickjy_dt");
        mDtImageView.setImageDrawable(tmpDrawable);
        mDtImageView.setLayoutParams(lp_dt);

        mTxtDt = new tdxZdyTextView(mContext);
        mTxtDt.setTextAlign(257);
        if (mGgtWtFlag == 0)
        {
            mTxtDt.setTextColor(tdxColorSetV2.getInstance().GetDefaultColor("Down"));
        }
        mTxtDt.setTextSize(iContentTextSize);
        mTxtDt.SetCommboxFlag(true);
        mTxtDt.setText("");
        mTxtDt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // This variant sends zero arguments for flag 0 as well, so no price text reaches
                // the owner from here.
                if (mGgtWtFlag == 0)
                    mOwnerView.SendNotify(1342177401, 0, 0, 0L);
                else
                    mOwnerView.SendNotify(1342177404, 0, 0, 0L);
            }

        });
        mTxtDt.setPadding(0, 0, 0, 0);
        //跌停
        LayoutSec = new LinearLayout(mContext);
        LayoutSec.setOrientation(LinearLayout.HORIZONTAL);
        LayoutSec.setLayoutParams(lp5);

        // The text and then the icon are placed side by side and centred vertically. With a
        // non-zero flag the row shrinks to the label width lp.
        LinearLayout Layout_Zt = new LinearLayout(mContext);
        Layout_Zt.setGravity(Gravity.CENTER_VERTICAL);
        Layout_Zt.setOrientation(LinearLayout.HORIZONTAL);
        if (mGgtWtFlag == 0)
            Layout_Zt.setLayoutParams(lp3);
        else
            Layout_Zt.setLayoutParams(lp);

        Layout_Zt.addView(mTxtZt);
        Layout_Zt.addView(mZtImageView);

        LinearLayout.LayoutParams lptmp = new LinearLayout.LayoutParams(iContentWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout Layout_Dt = new LinearLayout(mContext);
        Layout_Dt.setOrientation(LinearLayout.HORIZONTAL);
        // lptmp is one quarter of the screen width for flag 0. Otherwise lp4 doubles it, because
        // Zt is left out and Dt gets the space.
        if (mGgtWtFlag == 0)
            Layout_Dt.setLayoutParams(lptmp);
        else
            Layout_Dt.setLayoutParams(lp4);

        // 跌停图标靠右，数值在其左侧
        RelativeLayout rel_n = new RelativeLayout(mContext);
        rel_n.setGravity(Gravity.CENTER_VERTICAL);
        // rel_n fills Layout_Dt so the right-alignment rules below measure against the full row
        // width.
        Layout_Dt.addView(rel_n, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        RelativeLayout rel_n_lab_btm = new RelativeLayout(mContext);
        rel_n_lab_btm.setGravity(Gravity.CENTER_VERTICAL);
        // The icon box is 25 by 35 units, pinned to the right edge with an 8-unit gap and centred
        // vertically.
        RelativeLayout.LayoutParams layoutparam = new RelativeLayout.LayoutParams((int) (25 * tdxAppFuncs.getInstance().GetHRate()), (int) (35 * tdxAppFuncs.getInstance().GetVRate()));
        layoutparam.rightMargin = (int) (8 * tdxAppFuncs.getInstance().GetHRate());
        layoutparam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layoutparam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The id must be set before the LEFT_OF rule reads getId(); without it the rule would
        // point at NO_ID and the value box would not be placed left of the icon.
        rel_n_lab_btm.setId(10);
        rel_n_lab_btm.setLayoutParams(layoutparam);
        rel_n_lab_btm.addView(mDtImageView);
        rel_n.addView(rel_n_lab_btm);

        RelativeLayout rel_n_cont_btm = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams layoutparamcont = new RelativeLayout.LayoutParams(iConentLabelWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The value box is iConentLabelWidth wide and ends where the icon box begins, so the
        // number always sits just left of the icon.
        layoutparamcont.addRule(RelativeLayout.LEFT_OF, rel_n_lab_btm.getId());
        rel_n_cont_btm.setLayoutParams(layoutparamcont);
        rel_n_cont_btm.addView(mTxtDt);
        rel_n.addView(rel_n_cont_btm);
        //跌停项


        if (mGgtWtFlag == 0)
        {
            // The order is Zt then Dt, the reverse of the other builders.
            LayoutSec.addView(Layout_Zt);
        }

        LayoutSec.addView(Layout_Dt);

    }

    /**
     * Standard layout: each label and value pair shares one column. Labels use the trade-bar label
     * colour, and a market available amount row is built as well.
     */
    private void tdxJywtGgInfo2(Context mContext, UIViewBase ownerView)
    {
        this.mOwnerView = ownerView;

        int iContentLabTxtColor = tdxColorSetV2.getInstance().GetTradeBarColor("PriceLabelColor");
        int iContentTxtColor = tdxColorSetV2.getInstance().GetTradeBarColor("PriceColor");

        int iConentLabelWidth = (int)(40 *tdxAppFuncs.getInstance().GetHRate());
        // The fields share two thirds of the screen in integer steps. For example, 1080*2 = 2160,
        // 2160/3 = 720 and 720/3 = 240, so lp is 240 and lp2 is 480.
        int iContentWidth = tdxAppFuncs.getInstance().GetWidth() * 2/3/3;

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iContentWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(iContentWidth*2, LinearLayout.LayoutParams.MATCH_PARENT);

        // For flags 1 and 3 the two thirds are split into tenths instead: 1080*2/3/10 = 72, so lp
        // is 288 and lp2 is 432. Dt and Zf together then fill the same 720.
        if (mGgtWtFlag == 1 || mGgtWtFlag == 3)
        {
            int iTmpWidth = tdxAppFuncs.getInstance().GetWidth() * 2/3/10;
            lp = new LinearLayout.LayoutParams(iTmpWidth*4, LinearLayout.LayoutParams.MATCH_PARENT);
            lp2 = new LinearLayout.LayoutParams(iTmpWidth*6, LinearLayout.LayoutParams.MATCH_PARENT);
        }

        float iContentTextSize = tdxAppFuncs.getInstance().GetNormalSize() *(float)0.6;
        float iContentLabTextSize = tdxAppFuncs.getInstance().GetNormalSize() *(float)0.63;


        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(iConentLabelWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);

        //涨幅
        mLabelZf = new tdxZdyTextView(mContext);
        mLabelZf.setTextColor(iContentLabTxtColor);
        mLabelZf.setText("涨幅");
        mLabelZf.setTextSize(iContentLabTextSize);
        mLabelZf.setLayoutParams(lp3);
        mLabelZf.SetCommboxFlag(true);
        mLabelZf.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0) {
                mOwnerView.SendNotify(1342177401, 0, 0, 0L);
            }

        });
        mLabelZf.setPadding(0, 0, 0, 0);

        mTxtZf = new tdxZdyTextView(mContext);
        mTxtZf.setTextAlign(257);
        mTxtZf.setLayoutParams(lp4);
        mTxtZf.setTextColor(iContentTxtColor);
        mTxtZf.setTextSize(iContentTextSize);
        mTxtZf.SetCommboxFlag(true);
        mTxtZf.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                mOwnerView.SendNotify(1342177401, 0, 0, 0L);
            }

        });
        mTxtZf.setPadding(0, 0, 0, 0);
        //涨幅

        //跌停
        mLabelDt = new tdxZdyTextView(mContext);
        mLabelDt.setTextColor(iContentLabTxtColor);
        mLabelDt.setTextSize(iContentLabTextSize);
        if (mGgtWtFlag == 1)
            mLabelDt.setText("汇率");
        else
            mLabelDt.setText("跌停");
        mLabelDt.setLayoutParams(lp3);
        mLabelDt.SetCommboxFlag(true);
        mLabelDt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0) {
                mOwnerView.SendNotify(1342177401, 0, 0, 0L);
            }

        });
        mLabelDt.setPadding(0, 0, 0, 0);

        mTxtDt = new tdxZdyTextView(mContext);
        mTxtDt.setTextAlign(257);
        mTxtDt.setLayoutParams(lp4);
        if (mGgtWtFlag == 0)
        {
            mTxtDt.setTextColor(tdxColorSetV2.getInstance().GetDefaultColor("Down"));
        }
        else
        {
            // When the flag is not 0, the Dt slot holds a non-price value such as 汇率, so it takes
            // the neutral label colour instead of the Down colour.
            mTxtDt.setTextColor(iContentLabTxtColor);
        }
        mTxtDt.setTextSize(iContentTextSize);
        mTxtDt.SetCommboxFlag(true);
        mTxtDt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // Same rule as the Zt handler: only flag 0 forwards the displayed text, tagged
                // with GGINFO_ZDPRICE.
                if (mGgtWtFlag == 0)
                    mOwnerView.SendNotify(1342177401, mTxtDt.getText().toString(), GGINFO_ZDPRICE, 0L);
                else
                    mOwnerView.SendNotify(1342177404, 0, 0, 0L);
            }

        });
        mTxtDt.setPadding(0, 0, 0, 0);
        //跌停

        //涨停
        mLabelZt = new tdxZdyTextView(mContext);
        mLabelZt.setTextColor(iContentLabTxtColor);
        mLabelZt.setTextSize(iContentLabTextSize);
        mLabelZt.setLayoutParams(lp3);
        mLabelZt.setText("涨停");
        mLabelZt.setPadding(0, 0, 0, 0);

        mTxtZt = new tdxZdyTextView(mContext);
        mTxtZt.setTextAlign(257);
        mTxtZt.setLayoutParams(lp4);
        mTxtZt.setTextSize(iContentTextSize);
        mTxtZt.SetCommboxFlag(true);
        mTxtZt.setPadding(0, 0, 0, 0);
        mTxtZt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                if (mGgtWtFlag == 0)
                     mOwnerView.SendNotify(1342177401, mTxtZt.getText().toString(), GGINFO_ZDPRICE, 0L);
                else
                    mOwnerView.SendNotify(1342177404, 0, 0, 0L);
            }

        });
        if (mGgtWtFlag == 0)
            mTxtZt.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("Up"));
        else
            mTxtZt.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("Level"));
        //涨停



        mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.VERTICAL);

        mLayoutBottom = new LinearLayout(mContext);
        mLayoutBottom2 = new LinearLayout(mContext);
        LayoutSec = new LinearLayout(mContext);
        LayoutSec.setOrientation(LinearLayout.HORIZONTAL);
        LayoutSec.setLayoutParams(lp5);

        LinearLayout Layout_Zf = new LinearLayout(mContext);
        Layout_Zf.setLayoutParams(lp);
        Layout_Zf.addView(mLabelZf);
        Layout_Zf.addView(mTxtZf);

        LinearLayout Layout_Zt = new LinearLayout(mContext);
        // A non-zero flag gives Zt a parent-filling size, but Zt is attached only for flag 0, so
        // that size has no visible effect on the row.
        if (mGgtWtFlag == 0)
            Layout_Zt.setLayoutParams(lp);
        else
            Layout_Zt.setLayoutParams(lp4);
        Layout_Zt.addView(mLabelZt);
        Layout_Zt.addView(mTxtZt);

        LinearLayout Layout_Dt = new LinearLayout(mContext);
        // Flag 1 gives Dt the wider lp2 (432 in the example above) beside Zf's 288.
        if (mGgtWtFlag == 0)
            Layout_Dt.setLayoutParams(lp);
        else
            Layout_Dt.setLayoutParams(lp2);
        Layout_Dt.addView(mLabelDt);
        Layout_Dt.addView(mTxtDt);

        // The row order is Dt, Zf, Zt. Flag 0 shows all three, flag 1 shows Dt and Zf, and any
        // other flag shows only Zf.
        if (mGgtWtFlag == 0 || mGgtWtFlag == 1)
        {
            LayoutSec.addView(Layout_Dt);
        }
        LayoutSec.addView(Layout_Zf);
        if (mGgtWtFlag == 0)
        {
            LayoutSec.addView(Layout_Zt);
        }

        LinearLayout Layout_Third = new LinearLayout(mContext);
        Layout_Third.setOrientation(LinearLayout.HORIZONTAL);
        Layout_Third.setLayoutParams(lp5);

        // The available-amount label is 2.4 label widths wide, for example 40*2.4 = 96 units
        // before HRate scaling, and the number fills the rest of Layout_Third.
        LinearLayout.LayoutParams lp_kyed = new LinearLayout.LayoutParams((int)(iConentLabelWidth*2.4f), LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams jcbdelegate_kyed_num = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        mLabelSckyed = new tdxZdyTextView(mContext);
        mLabelSckyed.setTextColor(iContentLabTxtColor);
        mLabelSckyed.setTextSize(iContentLabTextSize);
        mLabelSckyed.setText("市场可用额度");
        mLabelSckyed.setLayoutParams(lp_kyed);

        mTxtSckyed = new tdxZdyTextView(mContext);
        mTxtSckyed.setTextAlign(257);
        mTxtSckyed.setLayoutParams(jcbdelegate_kyed_num);
        mTxtSckyed.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("Level"));
        mTxtSckyed.setTextSize(iContentTextSize);

        Layout_Third.addView(mLabelSckyed);
        Layout_Third.addView(mTxtSckyed);
    }

    /**
     * Returns the row the last builder put together. It is null only if no builder has run.
     */
    public View GetShowView()
    {
        return LayoutSec;
    }

    /**
     * Parses both strings as doubles and compares them with a tolerance of 0.0001. For example,
     * "10.50" against "10.49" gives a difference of 0.01, so the result is 1, while "10.50"
     * against "10.50005" gives 0. A null or non-numeric string throws inside the try and falls
     * through to 0.
     */
    public int GetRefValue(String strNew, String refZStr)
    {
        try
        {
            Double dNew = Double.parseDouble(strNew);
            Double dRef = Double.parseDouble(refZStr);
            if ((dNew - dRef) > 0.0001)
                return 1;
            else if ((dNew - dRef) < -0.0001)
                return -1;
        }
        catch (Exception e)
        {
        }
        return 0;
    }

    /**
     * Maps iCheckVals 1 to 5 onto that many decimal places; any other value, including 0 or a
     * negative number, keeps two places. For example, 2.345678 with 3 becomes "2.346".
     */
    private String GetFloatString(Double dbValue,int iCheckVals)
    {
        String sFmt = "%.2f";
        switch (iCheckVals)
        {
            case 1:
                sFmt = "%.1f";
                break;
            case 2:
                sFmt = "%.2f";
                break;
            case 3:
                sFmt = "%.3f";
                break;
            case 4:
                sFmt = "%.4f";
                break;
            case 5:
                sFmt = "%.5f";
                break;
        }
        return String.format(sFmt, dbValue);
    }

    public void SetZf(String cur, String zrsp,int iCheckVals)
    {
        // The trend is taken from the raw strings before the guard below, but it is used only when
        // the guard passes.
        int iTmpFlag = GetRefValue(cur, zrsp);
        try
        {
            // A current or reference price below 0.0001, including zero or a negative value, shows
            // the placeholder. This also keeps the division below from dividing by zero.
            if (Float.parseFloat(cur) < (float) 0.0001 || Float.parseFloat(zrsp) < (float) 0.0001)
            {
                mTxtZf.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("Level"));
                mTxtZf.setText("- --");
                return;
            }
            Double dCur = Double.parseDouble(cur);
            Double dRef = Double.parseDouble(zrsp);
            // The change is (cur - ref) / ref * 100. For example, cur "11" and zrsp "10" give
            // 1/10*100 = 10, which with 2 decimals becomes "10.00%" in the Up colour.
            String strTmp = GetFloatString((dCur- dRef)/ dRef * 100,iCheckVals);
            SetZf(strTmp+"%" , iTmpFlag);
        }
        catch (Exception e)
        {
            // Any failure inside the try lands here, such as a NumberFormatException from a
            // non-numeric string or a NullPointerException from a null one.
            if (mTxtZf != null)
            {
                mTxtZf.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("Level"));
                mTxtZf.setText("- --");
            }
        }
    }

    /**
     * Colours the value by the sign of iTendType: positive is Up, negative is Down and zero is
     * Level. It dereferences mTxtZf without a null check.
     */
    public void SetZf(String strValue, int iTendType)
    {
        if (iTendType > 0)
            mTxtZf.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("Up"));
        else if (iTendType < 0)
            mTxtZf.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("Down"));
        else
            mTxtZf.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("Level"));
        // A null or empty value overrides the colour chosen above and shows the placeholder in the
        // Level colour.
        if(TextUtils.isEmpty(strValue))
        {
            mTxtZf.setTextColor(tdxColorSetV2.getInstance().GetMiscColor("Level"));
            mTxtZf.setText("- --");
        }
        else
            mTxtZf.setText(strValue);
    }

    /**
     * Writes the text as given, with no formatting or colour change; the colour comes from the
     * builder.
     */
    public void SetZt(String strValue)
    {
        mTxtZt.setText(strValue);
    }

    public void SetDt(String strValue)
    {
        mTxtDt.setText(strValue);
    }

    /**
     * The same view as SetDt, because the Dt slot shows 汇率 when mGgtWtFlag is 1.
     */
    public void SetHl(String strValue)
    {
        mTxtDt.setText(strValue);
    }

    /**
     * mTxtSckyed is created only by the standard builder, so this must not be called after the
     * quick builders.
     */
    public void SetKeyed(String strValue)
    {
        mTxtSckyed.setText(strValue);
    }

    /**
     * Clears only the three value texts and leaves their colours and mTxtSckyed unchanged. The
     * null checks let it run whichever builder ran.
     */
    public void CleanCont()
    {
        if(mTxtZf != null)
            mTxtZf.setText("");
        if(mTxtZt != null)
            mTxtZt.setText("");
        if(mTxtDt != null)
            mTxtDt.setText("");
    }

    /**
     * Relabels the Dt and Zt slots as 全价 and 利息, matching the field comments for mTxtZt and
     * mTxtDt; only the labels change, not the click behaviour.
     */
    public void ResetGzLabel()
    {
        if (mLabelDt != null)
            mLabelDt.setText("全价");
        if (mLabelZt != null)
            mLabelZt.setText("利息");
    }

    /**
     * Restores the labels each builder sets at creation, re-reading mGgtWtFlag so Dt shows 汇率 for
     * flag 1 and 跌停 otherwise.
     */
    public void ResetAgLabel()
    {
        if (mLabelZf != null)
            mLabelZf.setText("涨幅");
        if (mLabelDt != null)
        {
            if (mGgtWtFlag == 1)
                mLabelDt.setText("汇率");
            else
                mLabelDt.setText("跌停");
        }
        if (mLabelZt != null)
            mLabelZt.setText("涨停");
    }

    /**
     * Only tdxQuickJywtGgInfo2 assigns these two icons; the other builders leave them null.
     */
    private ImageView mZtImageView = null;
    private ImageView mDtImageView = null;
}
