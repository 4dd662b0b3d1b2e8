/*
 * A single-choice dialog with an optional title on top, a list box in the middle and up to two
 * buttons at the bottom. Each control gets the id mViewType plus an offset: 1 for the positive
 * button, 2 for the negative button, 3 for the title and 4 for the list. onNotify subtracts
 * mViewType from a control's id to tell them apart. A selection message is sent on to the owner
 * view, and the dialog then closes unless the dialog id is one of two kept open. When at least one
 * button exists, a local Handler invalidates the view every 2 seconds until ExitView removes the
 * callback.
 */
package com.syvitix.DialogView;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.CTRLButton;
import com.syvitix.Control.CTRLDlgTitle;
import com.syvitix.Control.CTRLListbox;
import com.syvitix.tdxUtil.tdxLogOut;

public class SingleSelDialog extends UIDialogBase {
    /**
     * Created only when the dialog has a button; stays null otherwise, which ExitView checks.
     */
    Handler mLocalHandler = null;
    Runnable mRunnable = null;
    /**
     * View ids used by the RelativeLayout BELOW and ABOVE rules. SINGLESELDIALOG_BOTTOM is also
     * one of the dialog ids that keep the dialog open in onNotify.
     */
    private static final int SINGLESELDIALOG_TOP = 0x1001;
    private static final int SINGLESELDIALOG_VIEW = 0x1002;
    private static final int SINGLESELDIALOG_BOTTOM = 0x1003;

    /**
     * Zero means the list gets no extra style. It must be set through SetListType before InitView
     * reads it.
     */
    private int mListType = 0;

    public SingleSelDialog(Context pContext) {
        super(pContext);
    }

    @Override
    public void SetListType(int type) {
        // Only stored here. It takes effect when InitView builds the list.
        mListType = type;
    }

    @Override
    public View InitView(Handler pHandler, Context pContext) {
        super.InitView(pHandler, pContext);
        this.mHandler = pHandler;


        //整个界面自定义根布局

        RelativeLayout rootLayout = new RelativeLayout(pContext);

        //界面显示
        SetShowView(rootLayout);

        //设置子布局
        RelativeLayout mTopLayout = new RelativeLayout(pContext);
        RelativeLayout mViewLayout = new RelativeLayout(pContext);
        RelativeLayout mBottomLayout = new RelativeLayout(pContext);

        // The top and bottom strips take their heights from the app's dialog sizes. The middle
        // part fills whatever height is left between them.
        RelativeLayout.LayoutParams topLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                tdxAppFuncs.getInstance().GetDlgTopHeight());
        RelativeLayout.LayoutParams viewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                tdxAppFuncs.getInstance().GetDlgBottomHeight());

        //设置id
        mTopLayout.setId(SINGLESELDIALOG_TOP);
        // The params objects are attached before their rules are added. The view keeps the same
        // object, so the rules added later still apply at layout.
        mTopLayout.setLayoutParams(topLayoutParams);

        mViewLayout.setId(SINGLESELDIALOG_VIEW);
        // The ids must be set before getId is used in the BELOW and ABOVE rules.
        mViewLayout.setLayoutParams(viewLayoutParams);
        mViewLayout.setBackgroundColor(mClrContBackGroud);

        mBottomLayout.setId(SINGLESELDIALOG_BOTTOM);
        mBottomLayout.setLayoutParams(bottomLayoutParams);

        //设置布局位于父布局方位
        topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        // Between these two rules and MATCH_PARENT, the list area stretches from below the title
        // strip to above the button strip.
        viewLayoutParams.addRule(RelativeLayout.BELOW, mTopLayout.getId());
        viewLayoutParams.addRule(RelativeLayout.ABOVE, mBottomLayout.getId());
        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        //设置边距
        viewLayoutParams.setMargins(
                2, 1, 2, 5
        );

        //添加布局
        rootLayout.addView(mTopLayout);
        // Top, middle and bottom are added in order; the rules, not this order, decide their
        // vertical positions.
        rootLayout.addView(mViewLayout);
        rootLayout.addView(mBottomLayout);

        //增加标题;
        LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );

        // Centered horizontal row that holds the buttons. It is attached to the bottom strip only
        // if a button exists.
        LinearLayout mBtnLayout = new LinearLayout(pContext);
        mBtnLayout.setGravity(Gravity.CENTER);
        mBtnLayout.setOrientation(LinearLayout.HORIZONTAL);
        mBtnLayout.setLayoutParams(llLayoutParams);

        //如果title
        if (mszTitle != null) {
            // The title control is built only when mszTitle is set, so without a title the top
            // strip stays empty but keeps its height.
            CTRLDlgTitle mTitleBtn = new CTRLDlgTitle(pContext);
            mTitleBtn.InitControl(mViewType + 3, this.nNativeViewPtr, mHandler, pContext, this);
            mTitleBtn.setLayoutParams(llLayoutParams);
            mTitleBtn.setText(mszTitle);
            mTitleBtn.SetTextColor(mClrTitle);
            mTopLayout.addView(mTitleBtn);
        }
        //增加列表
        CTRLListbox mComboTree = new CTRLListbox(pContext);
        // The list gets id mViewType + 4 and fills the middle area.
        mComboTree.InitControl(mViewType + 4, this.nNativeViewPtr, mHandler, pContext, this);
        mComboTree.setLayoutParams(llLayoutParams);
        mComboTree.SetBackBrush(1);
        if (mListType != 0) {
            // A non-zero list type is added as an extra style on top of the list's defaults.
            mComboTree.AddStyle(mListType);
        }
        mViewLayout.addView(mComboTree);
        //增加自定义按钮

        if (mszPositiveBtn == null && mszNegativeBtn == null) {
            // With no buttons the method stops here, so there is no button row, no bkg_dialog
            // background and no refresh timer.
            return rootLayout;
        }

        tdxAppFuncs.getInstance().GetMarginLeft();

        //按照双按钮处理
        int nBtnWidth = mDialogWidth / 2;

        // With both buttons, each is half the dialog width; for example, a width of 601 gives 300
        // each through integer division. A lone button spans the full width instead.
        LinearLayout.LayoutParams rlLayoutParamsLeftBtn = null;

        //左边按钮
        if (mszNegativeBtn != null) {
            CTRLButton mBtn = new CTRLButton(pContext);
            // The negative button gets id mViewType + 2, which onNotify turns into a cancel.
            mBtn.InitControl(2 + mViewType, this.nNativeViewPtr, mHandler, pContext, this);
            mBtn.SetFont(0);
            mBtn.setText(mszNegativeBtn);
            if (mszPositiveBtn != null) {
                rlLayoutParamsLeftBtn = new LinearLayout.LayoutParams(
                        nBtnWidth,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                // The left, right or full resource names are chosen by whether the other button
                // exists.
                mBtn.SetResName("btn_dialog_left", "btn_dialog_left");
            } else {
                rlLayoutParamsLeftBtn = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                mBtn.SetResName("btn_dialog_full", "btn_dialog_full");
            }
            mBtn.SetTextColor(mNegativeBtnTxtColor);
            // The multiplier is 0, so the top margin is always 0 whatever the rate.
            rlLayoutParamsLeftBtn.setMargins(0, (int) (tdxAppFuncs.getInstance().GetVRate() * 0), 0, 0);
            mBtn.setLayoutParams(rlLayoutParamsLeftBtn);
            mBtnLayout.addView(mBtn);
        }

        //右边按钮
        if (mszPositiveBtn != null) {
            CTRLButton mBtn = new CTRLButton(pContext);
            // The positive button gets id mViewType + 1. onNotify has no special case for it, so
            // its clicks only reach the base class.
            mBtn.InitControl(1 + mViewType, this.nNativeViewPtr, mHandler, pContext, this);
            mBtn.SetFont(0);
            mBtn.setText(mszPositiveBtn);
            if (mszNegativeBtn != null) {
                rlLayoutParamsLeftBtn = new LinearLayout.LayoutParams(
                        nBtnWidth,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                mBtn.SetResName("btn_dialog_right", "btn_dialog_right");
            } else {
                rlLayoutParamsLeftBtn = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                mBtn.SetResName("btn_dialog_full", "btn_dialog_full");
            }
            mBtn.SetTextColor(mPositiveBtnTxtColor);
            rlLayoutParamsLeftBtn.setMargins(0, (int) (tdxAppFuncs.getInstance().GetVRate() * 0), 0, 0);
            mBtn.setLayoutParams(rlLayoutParamsLeftBtn);
            mBtnLayout.addView(mBtn);
        }

        mBottomLayout.addView(mBtnLayout);

        // This background is set only on the path where buttons exist.
        rootLayout.setBackgroundDrawable(
                tdxAppFuncs.getInstance().GetResDrawable("bkg_dialog")
        );

        // Handler() binds to the calling thread's Looper. The runnable invalidates the shown view
        // and re-posts itself every 2000 ms until ExitView removes it.
        mLocalHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                GetShowView().invalidate();
                mLocalHandler.postDelayed(this, 2000);
            }
        };
        mLocalHandler.postDelayed(mRunnable, 2000);
        return rootLayout;
    }

    @Override
    public int onNotify(int nMsgId, tdxParam oParam, long lCtrlHash) {

        switch (nMsgId) {

            // For this message the control is found by its hash and the mViewType offset is
            // removed. Only a result of 2, the negative button, cancels the dialog; other values
            // just fall through to the base class.
            case 268435459:
                //自定义按钮
                //通知由dlg响应
                int nCtrlPtr = GetControlByHashCode(lCtrlHash).getCtrlID();
                //排除传过来的值
                nCtrlPtr -= mViewType;
                if (nCtrlPtr == 2) {
                    mDialog.cancel();
                }
                break;
            case 268451841:
                // Handles only exactly two parameters whose first has type 0. Both are parsed with
                // Integer.parseInt, which throws NumberFormatException on non-numeric text.
                if (oParam.getParamNum() == 2 && oParam.getParamTypeByNo(0) == 0) {
                    int nSelRow = Integer.parseInt(oParam.getParamByNo(0));
                    int nDialogId = Integer.parseInt(oParam.getParamByNo(1));//选中换取了用于区分不同单选对话框的唯一id
                    tdxLogOut.e("singleSelD", "====nSelRow=" + nSelRow + "=nDialogId=" + nDialogId);
                    // The selection is passed to the owner view before the dialog may close, so
                    // the owner gets it either way.
                    mOwnerView.SendNotify(nMsgId, oParam, lCtrlHash);
                    // 这两个对话框选中后不关闭，其他的关闭对话框
                    if (4100 == nDialogId || SINGLESELDIALOG_BOTTOM == nDialogId) {

                    } else {
                        // Dialog ids other than 4100 and SINGLESELDIALOG_BOTTOM close the dialog,
                        // if it exists.
                        if (mDialog != null) {
                            mDialog.cancel();
                        }
                    }

                } else {
                    // Any other parameter shape returns 0 at once and skips the base class.
                    return 0;
                }
                break;
        }
        // Handled button and selection messages also reach the base class after the local
        // handling.
        return super.onNotify(nMsgId, oParam, lCtrlHash);
    }

    @Override
    public void ExitView() {
        // Base cleanup runs first. Removing the callback then stops the 2-second invalidate loop.
        super.ExitView();
        // 无按钮时未创建定时刷新
        if (mLocalHandler != null) {
            mLocalHandler.removeCallbacks(mRunnable);
        }
    }
}
