/*
 * Shows a date chooser dialog with a title strip on top, a DatePicker in the middle and up to two
 * buttons at the bottom, stacked with RelativeLayout rules. The picker's listener keeps mYear,
 * mMon and mDay current. When the confirm button is pressed, onNotify sends the owner view a
 * notification carrying the dialog ID and that date. SetInitDate has to run before InitView,
 * because the picker is initialized from those fields when the view is built.
 */
package com.syvitix.DialogView;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.CTRLButton;
import com.syvitix.Control.CTRLDlgTitle;

public class SetTimeDialog extends UIDialogBase
{

    /**
     * The date currently held by the dialog. The month follows DatePicker's zero-based numbering,
     * both as set and as reported, so 0 is January.
     */
    private int mYear = 2013, mMon = 4, mDay = 12;

    public SetTimeDialog(Context context)
    {
        super(context);
    }

    /**
     * View IDs for the three strips, needed so the middle strip can be placed BELOW the top strip
     * and ABOVE the bottom one.
     */
    private static final int SETTIMEDIALOG_TOP = 0x1001;
    private static final int SETTIMEDIALOG_VIEW = 0x1002;
    private static final int SETTIMEDIALOG_BOTTOM = 0x1003;

    @Override
    public View InitView(Handler tdxhandler, Context context)
    {
        super.InitView(tdxhandler, context);
        mHandler = tdxhandler;

        RelativeLayout layout = new RelativeLayout(context);
        layout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_defualt"));
        SetShowView(layout);
        RelativeLayout topLayout = new RelativeLayout(context);
        RelativeLayout viewLayout = new RelativeLayout(context);
        RelativeLayout bottomLayout = new RelativeLayout(context);

        bottomLayout.setBackgroundColor(mClrBackGroud);

        RelativeLayout.LayoutParams topParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetDlgTopHeight());
        RelativeLayout.LayoutParams viewParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams bottomParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetDlgBottomHeight());

        topLayout.setId(SETTIMEDIALOG_TOP);
        // The rules added further down still take effect, because this same params object is
        // attached here and then changed.
        topLayout.setLayoutParams(topParam);
        viewLayout.setId(SETTIMEDIALOG_VIEW);
        viewLayout.setLayoutParams(viewParam);
        bottomLayout.setId(SETTIMEDIALOG_BOTTOM);
        bottomLayout.setLayoutParams(bottomParam);

        topParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        viewParam.addRule(RelativeLayout.BELOW, topLayout.getId());
        viewParam.addRule(RelativeLayout.ABOVE, bottomLayout.getId());
        bottomParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        layout.addView(topLayout);
        layout.addView(viewLayout);
        layout.addView(bottomLayout);

        LinearLayout.LayoutParams dlglayoutparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout dlgLayout = new LinearLayout(context);
        dlgLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        dlgLayout.setOrientation(LinearLayout.HORIZONTAL);
        dlgLayout.setLayoutParams(dlglayoutparam);

        // The title is added only when a title text is set. Its control ID is mViewType plus 3,
        // which falls to the default case in onNotify.
        if (null != mszTitle)
        {
            CTRLDlgTitle tvTitle = new CTRLDlgTitle(context);
            tvTitle.InitControl(mViewType + 3, nNativeViewPtr, tdxhandler, context, this);
            tvTitle.setLayoutParams(dlglayoutparam);
            tvTitle.setText(mszTitle);
            tvTitle.SetTextColor(mClrTitle);
            topLayout.addView(tvTitle);
        }

        DatePicker datePicker = new DatePicker(context);
        datePicker.init(mYear, mMon, mDay, new DatePicker.OnDateChangedListener()
        {
            @Override
            public void onDateChanged(DatePicker datePicker, int i, int i1, int i2)
            {
                mYear = i;
                mMon = i1;
                mDay = i2;
            }
        });
        datePicker.setLayoutParams(dlglayoutparam);
        viewLayout.addView(datePicker);
        // When neither button text is set, the bottom strip is left empty and the button row is
        // never attached.
        if ((null == mszPositiveBtn) && (null == mszNegativeBtn))
            return layout;

        if (null != mszPositiveBtn)
        {
            CTRLButton btn = new CTRLButton(context);
            // Control IDs are offsets from mViewType: 1 for confirm and 2 for the negative button.
            // onNotify subtracts mViewType to tell them apart.
            btn.InitControl(mViewType + 1, nNativeViewPtr, tdxhandler, context, this);
            btn.SetFont(0);
            btn.setText(mszPositiveBtn);
            // The width is 100 units scaled horizontally, for example 150 px at rate 1.5; the
            // margins are raw pixels and are not scaled.
            LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams((int) (100 * tdxAppFuncs.getInstance().GetHRate()), ViewGroup.LayoutParams.MATCH_PARENT);
            btnParam.setMargins(0, 3, 10, 2);
            btn.setLayoutParams(btnParam);
            dlgLayout.addView(btn);
        }

        if (null != mszNegativeBtn)
        {
            CTRLButton btn = new CTRLButton(context);
            btn.InitControl(mViewType + 2, nNativeViewPtr, tdxhandler, context, this);
            btn.SetFont(0);
            btn.setText(mszNegativeBtn);
            LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams((int) (100 * tdxAppFuncs.getInstance().GetHRate()), ViewGroup.LayoutParams.MATCH_PARENT);
            btnParam.setMargins(10, 3, 0, 2);
            btn.setLayoutParams(btnParam);
            dlgLayout.addView(btn);
        }
        bottomLayout.addView(dlgLayout);

        return layout;
    }

    @Override
    public void SetInitDate(int year, int mon, int day)
    {
        mYear = year;
        mMon = mon;
        mDay = day;
    }

    @Override
    public int onNotify(int nID, tdxParam tdxParam, long lParamHandle)
    {
        if (nID == 268435459)
        {
            // The pressed control is found from the handle. For example, with mViewType 500, a
            // control ID of 501 gives index 1, the confirm button.
            int nIndex = GetControlByHashCode(lParamHandle).getCtrlID() - mViewType;
            switch (nIndex)
            {
                case 1: // 确认键
                    if (null != mOwnerView)
                    {
                        // Parameters go in the order dialog ID, year, month, day, each as a
                        // decimal string. Nothing is sent when no owner view is set, but the
                        // dialog still closes.
                        tdxParam tmpParam = new tdxParam();
                        tmpParam.setTdxParam(0, 0, String.valueOf(mDialogId));// dialogid
                        tmpParam.setTdxParam(1, 0, String.valueOf(mYear));
                        tmpParam.setTdxParam(2, 0, String.valueOf(mMon));
                        tmpParam.setTdxParam(3, 0, String.valueOf(mDay));
                        mOwnerView.onNotify(1342177301, tmpParam, lParamHandle);
                    }
                    mDialog.cancel();
                    break;
                case 2: // 关闭
                    mDialog.cancel();
                    break;
                default:
                    break;
            }
        }
        // The base class sees every notification; for button presses this happens after the dialog
        // has been cancelled.
        return super.onNotify(nID, tdxParam, lParamHandle);
    }

}
