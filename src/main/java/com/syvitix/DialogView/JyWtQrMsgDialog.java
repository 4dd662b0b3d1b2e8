/*
 * Builds a trade order confirmation dialog with a title, a scrollable message, an optional
 * agreement row and one or two buttons, stacked in a RelativeLayout from top to bottom.
 * SetQxktFlag chooses the agreement text. Flags 512, 1024 and 4 add clickable document names, each
 * opening a local HTML page in a web view dialog through MyURLSpan; flag 0 collapses the row to
 * zero height when InitView runs. onNotify turns button presses into owner notifications and
 * cancels the dialog. SetCont updates the message afterwards and needs InitView to have created
 * mTextView.
 */
package com.syvitix.DialogView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.CTRLButton;
import com.syvitix.Control.CTRLDlgTitle;
import com.syvitix.javaControl.tdxImageView;
import com.syvitix.javaControl.tdxTextView;

/**
 * 交易委托确认窗口，可附带协议勾选区域
 *
 */
public class JyWtQrMsgDialog extends UIDialogBase {
    /**
     * View ids used only as anchors for the RelativeLayout BELOW and ABOVE rules in InitView.
     */
    private final static int JYWTQRDIALOG_TOP = 4097;
    private final static int JYWTQRDIALOG_VIEW = 4098;
    private final static int JYWTQRDIALOG_BOTTOM = 4099;
    private final static int JYWTQRDIALOG_SUBVIEW = 4100;
    private tdxTextView mTextView = null;//弹窗内容
    private tdxTextView mSubTextView = null;//展示对应协议内容
    private tdxImageView mFlagCheckBox = null;//选择是否同意对应协议的选择框
    /**
     * Agreement mode: 512, 1024 and 4 select a linked text, and 0 hides the row; it must be set
     * before InitView for the hiding to apply.
     */
    private int mQxktFlag = 0;

    public JyWtQrMsgDialog(Context context) {
        super(context);
        // Created in the constructor, unlike mTextView, so SetQxktFlag can fill it before
        // InitView.
        mSubTextView = new tdxTextView(context,0);
        mSubTextView.setTextColor(tdxColorSetV2.getInstance().GetMsgBoxColor("TxtColor"));
        mSubTextView.setVerticalScrollBarEnabled(true);//内容显示不完时，拉动滚动条
        mSubTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        mFlagCheckBox = new tdxImageView(context);
        mFlagCheckBox = new tdxImageView(context);
        Drawable dt = tdxAppFuncs.getInstance().GetResDrawable("btn_check_on");
        // The check image shows the btn_check_on drawable from the start.
        mFlagCheckBox.setBackgroundDrawable(dt);

    }

    @Override
    public View InitView(Handler mHandler, Context context) {
        super.InitView(mHandler, context);
        this.mHandler = mHandler;

        // The top, center, agreement and bottom blocks are stacked vertically by the layout rules
        // below, not by insertion order.
        RelativeLayout dialogViewLayout = new RelativeLayout(context);//现有界面布局整体,其里添加布局分为top、center、subView、bottom四块，RelativeLayout呈竖状
        this.SetShowView(dialogViewLayout);
        RelativeLayout topView = new RelativeLayout(context);//标题文本区域
        RelativeLayout centerView = new RelativeLayout(context);//弹窗信息内容区域
        LinearLayout subView = new LinearLayout(context);//勾选协议内容区域
        RelativeLayout bottomView = new RelativeLayout(context);
        RelativeLayout.LayoutParams topViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetDlgTopHeight());
        RelativeLayout.LayoutParams centerViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The agreement row height is 210 times the vertical rate; a rate of 1.5 gives 315 px.
        RelativeLayout.LayoutParams subViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (210 * tdxAppFuncs.getInstance().GetVRate()));
        RelativeLayout.LayoutParams bottomViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetDlgBottomHeight());

        topView.setId(JYWTQRDIALOG_TOP);
        topView.setLayoutParams(topViewLayoutParams);
        centerView.setId(JYWTQRDIALOG_VIEW);
        centerView.setLayoutParams(centerViewLayoutParams);
        centerView.setBackgroundColor(mClrContBackGroud);
        bottomView.setId(JYWTQRDIALOG_BOTTOM);
        bottomView.setLayoutParams(bottomViewLayoutParams);

        subView.setId(JYWTQRDIALOG_SUBVIEW);
        subView.setLayoutParams(subViewLayoutParams);

        topViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

        // The message area fills whatever space is left between the title bar and the agreement
        // row, inside the app margins set below.
        centerViewLayoutParams.addRule(RelativeLayout.BELOW, topView.getId());
        centerViewLayoutParams.addRule(RelativeLayout.ABOVE, subView.getId());

        // The agreement row sits directly above the button bar, and the button bar is pinned to
        // the bottom.
        subViewLayoutParams.addRule(RelativeLayout.ABOVE, bottomView.getId());

        bottomViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        int nMarLeft = tdxAppFuncs.getInstance().GetMarginLeft();
        int nMarRight = tdxAppFuncs.getInstance().GetMarginRight();
        int nMarTop = tdxAppFuncs.getInstance().GetMarginTop();
        int nMarButtom = tdxAppFuncs.getInstance().GetMarginButtom();
        centerViewLayoutParams.setMargins(nMarLeft, nMarTop, nMarRight, nMarButtom);

        dialogViewLayout.addView(topView);
        dialogViewLayout.addView(centerView);
        dialogViewLayout.addView(subView);
        dialogViewLayout.addView(bottomView);

        //Btn
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout vBtnLayout = new LinearLayout(context);
        vBtnLayout.setGravity(Gravity.CENTER);
        vBtnLayout.setOrientation(LinearLayout.HORIZONTAL);
        vBtnLayout.setLayoutParams(lp);

        mTextView = new tdxTextView(context,0);
        // The message uses the normal font size plus 2.
        mTextView.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() + 2.0F);
        mTextView.setTextColor(tdxColorSetV2.getInstance().GetMsgBoxColor("TxtColor"));
        mTextView.setText(mszCont);
        if (mszCont.indexOf("http://") > 0) {
            mTextView.setAutoLinkMask(Linkify.WEB_URLS);//输出为链接
        }
        // Multi-line text with \r\n is left-aligned; a single line is centred. SetCont applies the
        // same rule.
        if(mszCont.contains("\r\n")){
            mTextView.setGravity(Gravity.LEFT);
        }else{
            mTextView.setGravity(Gravity.CENTER);
        }
        mTextView.setVerticalScrollBarEnabled(true);//内容显示不完时，拉动滚动条
        mTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        mTextView.setLayoutParams(lp);
        // The title control gets id mViewType+3; buttons get mViewType+1 for positive and
        // mViewType+2 for negative, which onNotify uses to tell them apart.
        if (mszTitle != null) {
            CTRLDlgTitle topTextView = new CTRLDlgTitle(context);
            topTextView.InitControl(mViewType+3, nNativeViewPtr, mHandler, context,this);
            topTextView.setLayoutParams(lp);
            topTextView.setText(mszTitle);
            topTextView.SetTextColor(mClrTitle);
            topView.addView(topTextView);//把标题填入上边RelativeLayout View
        }
        // With no button text set, this returns before the message, buttons, agreement row and
        // background are attached.
        if (mszPositiveBtn == null && mszNegativeBtn == null) {
            return dialogViewLayout;
        }

        tdxAppFuncs.getInstance().GetMarginLeft();
        // With two buttons each takes half the dialog width, for example 450 px of 900. A single
        // button fills the row and uses the full-width drawable.
        int btnwidth = mDialogWidth / 2;
        //negative按钮
        if (mszNegativeBtn != null) {
            CTRLButton btn = new CTRLButton(context);
            btn.InitControl(mViewType+2, nNativeViewPtr, mHandler, context, this);
            btn.SetFont(0);
            btn.setText(mszNegativeBtn);
            LinearLayout.LayoutParams btnlp;
            if (mszPositiveBtn != null) {//双按钮时的布局
                btnlp = new LinearLayout.LayoutParams(btnwidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                btn.SetResName("btn_dialog_left", "btn_dialog_left");
            } else {//单按钮时的布局
                btnlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                btn.SetResName("btn_dialog_full", "btn_dialog_full");
            }
            btn.SetTextColor(mNegativeBtnTxtColor);
            int nMarginTop = (int) (0 * tdxAppFuncs.getInstance().GetVRate());
            btnlp.setMargins(0, nMarginTop, 0, 0);
            btn.setLayoutParams(btnlp);
            vBtnLayout.addView(btn);
        }

        if (mszPositiveBtn != null) {
            CTRLButton btn = new CTRLButton(context);
            btn.InitControl(mViewType+1, nNativeViewPtr, mHandler, context, this);
            btn.SetFont(0);
            btn.setText(mszPositiveBtn);
            LinearLayout.LayoutParams btnlp;
            if (mszNegativeBtn != null) {
                btnlp = new LinearLayout.LayoutParams(btnwidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                btn.SetResName("btn_dialog_right", "btn_dialog_right");
            } else {
                btnlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                btn.SetResName("btn_dialog_full", "btn_dialog_full");
            }
            btn.SetTextColor(mPositiveBtnTxtColor);
            int nMarginTop = (int) (0 * tdxAppFuncs.getInstance().GetVRate());
            btnlp.setMargins(0, nMarginTop, 0, 0);
            btn.setLayoutParams(btnlp);
            vBtnLayout.addView(btn);
        }

        centerView.addView(mTextView);//文本内容
        bottomView.addView(vBtnLayout);

        // The check image is a square 40 times the horizontal rate on each side; the agreement
        // text takes the rest of the row.
        LinearLayout.LayoutParams flaglp = new LinearLayout.LayoutParams((int) (40 * tdxAppFuncs.getInstance().GetHRate()), (int) (40 * tdxAppFuncs.getInstance().GetHRate()));
        LinearLayout.LayoutParams subTextViewlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        subView.addView(mFlagCheckBox, flaglp);
        subView.addView(mSubTextView, subTextViewlp);
        if(mQxktFlag == 0){
            // Mutates the params object already attached to subView, so the row lays out with zero
            // height and the message area grows down to the button bar.
            subViewLayoutParams.height = 0;
        }
        Drawable dt = tdxAppFuncs.getInstance().GetResDrawable("bkg_dialog");
        dialogViewLayout.setBackgroundDrawable(dt);
        return dialogViewLayout;
    }

    @Override
    public int onNotify(int n1, tdxParam param, long l2) {
        // For notification 268435459, finds the sending control by its hash and subtracts
        // mViewType. 1 sends 1342177297 and 2 sends 1342177302 to the owner with the dialog id,
        // then the dialog is cancelled; any other offset, such as the title's 3, only reaches the
        // base class.
        if (n1 == 268435459) {
            long id = GetControlByHashCode(l2).getCtrlID();
            int t = (int) (id - mViewType);
            switch (t) {
                case 1:
                    mOwnerView.SendNotify(1342177297, mDialogId, 0, 0);
                    mDialog.cancel();
                    break;
                case 2:
                    mOwnerView.SendNotify(1342177302, mDialogId, 0, 0);
                    mDialog.cancel();
                    break;
            }
        }
        return super.onNotify(n1, param, l2);
    }

    @Override
    public void SetQxktFlag(int nQxktFalg) {
        mQxktFlag = nQxktFalg;
        if(mQxktFlag == 512){
            SpannableString ss = new SpannableString("我已仔细阅读《退市警示协议书》，并同意和开通的相关协议.");
            // Span offsets count characters in the sentence: 7 to 15 runs from the first character
            // after the opening bracket through the closing bracket of the document name.
            ss.setSpan(new MyURLSpan("tsjsxys"),7,15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSubTextView.setText(ss);
            mSubTextView.setClickable(true);
            // Replacing the scrolling method with LinkMovementMethod lets the spans receive taps,
            // and the text still scrolls.
            mSubTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }else if(mQxktFlag == 1024){
            SpannableString ss = new SpannableString("我已仔细阅读《风险警示协议书》，并同意和开通的相关协议.");
            ss.setSpan(new MyURLSpan("fxjsxys"),7,15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSubTextView.setText(ss);
            mSubTextView.setClickable(true);
            mSubTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }else if(mQxktFlag == 4){
            SpannableString ss = new SpannableString("我已仔细阅读《风险提示书》、《债券质押式委托协议》，并同意和开通的相关协议.");
            // Two spans, 7 to 13 and 15 to 25, each cover one bracketed name from its first
            // character through its closing bracket; the joining mark at index 13 is not
            // clickable.
            ss.setSpan(new MyURLSpan("gzfxtsh"),7,13,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new MyURLSpan("gzzqzywtxy"),15,25,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSubTextView.setText(ss);
            mSubTextView.setClickable(true);
            mSubTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
    /**
     * Clickable span that carries a fixed key instead of a real URL; onClick maps the key to a
     * local HTML page.
     */
    private class MyURLSpan extends ClickableSpan {
        private String mUrl;
        MyURLSpan(String url) {
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            // Each known key opens its page under the user path in a cancelable web view dialog of
            // type 7168, with the document name as title; an unknown key does nothing.
            if (mUrl!=null) {
                if(mUrl.compareTo("fxjsxys") == 0){
                    String strFile = "file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/jyhtml/xys/fxjs.html";
                    OpenWebViewDialog(7168, "《风险警示协议书》", strFile).setCancelable(true);
                }else if(mUrl.compareTo("tsjsxys") == 0){
                    String strFile = "file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/jyhtml/xys/tszl.html";
                    OpenWebViewDialog(7168, "《退市警示协议书》", strFile).setCancelable(true);
                }else if (mUrl.compareTo("gzfxtsh") == 0) {
                    String strFile = "file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/jyhtml/xys/ryj_jyfxjss_xy.html";
                    OpenWebViewDialog(7168, "《风险提示书》", strFile).setCancelable(true);
                } else if (mUrl.compareTo("gzzqzywtxy") == 0) {
                    String strFile = "file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/jyhtml/xys/ryj_hgywxy_xy.html";
                    OpenWebViewDialog(7168, "《债券质押式委托协议》", strFile).setCancelable(true);
                }
            }
        }
    }

    @Override
    public void SetCont(String Cont) {
        super.SetCont(Cont);
        // Requires InitView to have run, since mTextView is created there; the base class gets the
        // text first.
        mTextView.setText(Cont);
        if(Cont != null && Cont.contains("\r\n")){
            mTextView.setGravity(Gravity.LEFT);
        }else{
            mTextView.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void ExitView() {
        super.ExitView();
    }
}
