/*
 * Builds a single-column screen with an account picker row, a currency chooser row, an optional
 * balance row, an optional password row, a confirm button and a bold hint text, and passes user
 * actions to a V2JyZjgjController. InitView must run first: it takes the controller from the base
 * view, issues ReqYhcx_922, and creates the child views that the setters and the click handler
 * touch. The controller then pushes data back through setTextGjzh, setTextKqzj, clearEditText and
 * setLockJy, and reads the password and currency code through GetCtrlStrById. Two trade config
 * keys decide whether the balance and password rows are built; when a row is not built, its fields
 * stay null.
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxJyChooseBzView;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.javaControl.tdxTextView;

public class V2JyZjgjView extends V2JyBaseView{
    private Context mContext;
    private float mFontsize;
    private int mEditBackColor;
    private int mHintTextColor;
    /**
     * Colors are filled by LoadXtColorSet in the constructor, so these 0 initializers are always
     * overwritten before any widget uses them.
     */
    private int mTextColor = 0;
    private int mLabelColor = 0;
    private int mBackColor;
    /**
     * Row sizes in pixels, set once in the constructor by scaling design units with the vertical
     * or horizontal screen rate; e.g. a vertical rate of 1.5 gives mItemHeight = (int)(1.5 * 66) =
     * 99.
     */
    private int mItemHeight;
    private int mDividerHeight;
    private int nLeftMargin;

    /**
     * View ids given to widgets and matched in the click listener's switch, so the values used as
     * cases must stay distinct; ZCMM_TEXT also selects the password in GetCtrlStrById.
     */
    static private final int GJZH_LABLE=1;
    static final int GJZH_TEXT=2;
    private final static int XZBZ_LABLE=3;
    static private final int XZBZ_TEXT=4;
    private final static int BTN_CONFIRM=5;
    private final static int ZCMM_LABLE=6;
    static final int ZCMM_TEXT=7;

    /**
     * Id a caller passes to GetCtrlStrById to read the currency code currently chosen.
     */
    public final static int  INFO_BZ=18;

    private LinearLayout mLayout;
    /**
     * Shared params for standard rows: full width, mItemHeight tall, with a bottom margin of
     * mDividerHeight, so the layout background shows as a thin line between rows.
     */
    private LinearLayout.LayoutParams lp_item;
    private V2JyZjgjController mV2JyZjgjController;
    private tdxTextView mTextViewGjzh;
    private tdxTextView mTextViewKqzj;
    private tdxEditText mEditZcmm;
    private tdxLabel mLabelZjye;
    private tdxJyChooseBzView mChooseBzView;//选择币种

    /**
     * While true, taps on the confirm button are ignored; changed through setLockJy.
     */
    private boolean mbLockJy = false;

    public V2JyZjgjView(Context context) {
        super(context);
        // Title and top bar type for the base view; the controller class name is handed to the
        // base, and InitView later casts mV2JyViewCtroller to V2JyZjgjController.
        mPhoneTobBarTxt = "资金归集";
        mPhoneTopbarType = 9;
        SetJyViewCtroller("V2JyZjgjController");
        mItemHeight = (int) (tdxAppFuncs.getInstance().GetVRate() * 66);
        mDividerHeight = tdxAppFuncs.getInstance().GetValueByVRate(1);
        nLeftMargin = (int) (tdxAppFuncs.getInstance().GetHRate() * 45);
        // Loading colors here means they are ready before InitView builds any widget.
        LoadXtColorSet();
    }

    /**
     * Reads five named colors from the trade transfer palette: hint text, text, label text, page
     * background and row background.
     */
    protected void LoadXtColorSet(){
        mHintTextColor = tdxColorSetV2.getInstance().GetTradeTransferColor("SubTxtColor");
        mTextColor = tdxColorSetV2.getInstance().GetTradeTransferColor("TxtColor");
        mLabelColor = tdxColorSetV2.getInstance().GetTradeTransferColor("ListTxtColor");
        mBackColor = tdxColorSetV2.getInstance().GetTradeTransferColor("BackColor");
        mEditBackColor = tdxColorSetV2.getInstance().GetTradeTransferColor("BackColor2");
    }

    @Override
    public View InitView(Handler mHandler, Context mContext)
    {
        super.InitView(mHandler, mContext);
        // Stored before any row is built, since every builder creates its widgets with this field.
        this.mContext = mContext;
        // Row text is 90% of the normal size, e.g. 16 becomes 14.4.
        mFontsize = tdxAppFuncs.getInstance().GetNormalSize() * 0.9f;
        lp_item = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight );
        lp_item.setMargins(0, 0, 0, mDividerHeight);
        // The cast relies on the base class having created the controller named in the
        // constructor; every listener on this screen then uses it.
        mV2JyZjgjController = (V2JyZjgjController)mV2JyViewCtroller;
        mV2JyZjgjController.ReqYhcx_922();
        mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundColor(mBackColor);
        // On-screen order follows call order: account, currency, optional balance, optional
        // password, button, then the hint text, which therefore sits below the button.
        addGjzhView();
        addXzbzView();
        // Config is read with default 0, so the balance row appears unless ZJGJKYZJ is set
        // non-zero for the current GetCurJyQsID(); when skipped, mLabelZjye and mTextViewKqzj stay
        // null.
        if(tdxAppFuncs.getInstance().
                GetTradeCfgIntTradeBase(GetCurJyQsID(),"ZJGJKYZJ",0) == 0) {
            addZjyeView();
        }
        // Same rule for the password row via ZJGJMMYC; when skipped, mEditZcmm stays null and
        // clearEditText does nothing.
        if(tdxAppFuncs.getInstance().
                GetTradeCfgIntTradeBase(GetCurJyQsID(),"ZJGJMMYC",0) == 0){
            addZcmmEditText();
        }
        addZjgjBtn();
        InitToastView();
        // Registers mLayout with the base view, and the same layout is returned.
        SetShowView(mLayout);
        return mLayout;
    }

    private void InitToastView(){
        // Hint height comes from the shared control height; the text is multi-line, bold, 70% of
        // the normal size, indented 8 units and placed 20 units below the button.
        int nHeight = tdxAppFuncs.getInstance().GetCtrlHeight();
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nHeight);
        param.setMargins((int) (tdxAppFuncs.getInstance().GetHRate() * 8 ), (int) (tdxAppFuncs.getInstance().GetVRate() * 20), 0, 0);
        tdxTextView marquee = new tdxTextView(mContext, 1);
        marquee.setText("资金归集可将所有辅资金账号中的资金归集到主资金账号中。");
        marquee.setTextColor(mTextColor);
        marquee.setGravity(Gravity.LEFT);
        marquee.setSingleLine(false);
        marquee.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        marquee.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.7f);
        mLayout.addView(marquee, param);
    }

    private void addGjzhView(){
        tdxLabel CustomLabel = new tdxLabel(mContext,this);
        CustomLabel.setId(GJZH_LABLE);
        CustomLabel.SetLabelText("归集账号");
		CustomLabel.setTextColor(mLabelColor);
        CustomLabel.SetLabelHeight(mItemHeight);
        CustomLabel.setTextSize(mFontsize);
        CustomLabel.setBackgroundColor(mEditBackColor);

        mTextViewGjzh= new tdxTextView(mContext,1);
        mTextViewGjzh.setId(GJZH_TEXT);
        mTextViewGjzh.SetCommboxFlag(true);
		mTextViewGjzh.setTextSize(mFontsize);
        mTextViewGjzh.setTextColor(mTextColor);
        // Taps reach ocl, whose GJZH_TEXT case forwards the view to the controller's onViewClick.
        mTextViewGjzh.setOnClickListener(ocl);
        mTextViewGjzh.SetPadding(0,0,0,0);
        // SetLabelLayoutParamsView places the text view inside the label's relative layout, so its
        // layout params can be cast to RelativeLayout.LayoutParams only after this call.
        CustomLabel.SetLabelLayoutParamsView(mTextViewGjzh, nLeftMargin);
	    mTextViewGjzh.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams lpEdit = (RelativeLayout.LayoutParams) mTextViewGjzh.getLayoutParams();
        lpEdit.rightMargin = (int)(tdxAppFuncs.getInstance().GetHRate() * 20);
        mTextViewGjzh.setLayoutParams(lpEdit);
        // Dropdown icon drawn right of the text as a 20-unit square; the bounds are set first
        // because setCompoundDrawables draws with the drawable's existing bounds.
        Drawable mImg = tdxAppFuncs.getInstance().GetResDrawable("img_zk");
        int w = (int)(tdxAppFuncs.getInstance().GetHRate() * 20);
        mImg.setBounds(0, 0, w, w);
        mTextViewGjzh.setCompoundDrawables(null, null, mImg, null);
        mLayout.addView(CustomLabel.GetLabelView(), lp_item);
    }

    private void addXzbzView(){
        tdxLabel CustomLabel = new tdxLabel(mContext,this);
        CustomLabel.setId(XZBZ_LABLE);
        CustomLabel.SetLabelText("选择币种");
		CustomLabel.setTextColor(mLabelColor);
        CustomLabel.SetLabelHeight(mItemHeight);
        CustomLabel.setTextSize(mFontsize);
        CustomLabel.setBackgroundColor(mEditBackColor);
        mChooseBzView = new tdxJyChooseBzView(mContext,1);
        CustomLabel.SetLabelLayoutParamsView(mChooseBzView.getShowView(), nLeftMargin);
        // Same relative layout cast as the account row, here with a 30-unit right margin.
        RelativeLayout.LayoutParams lpEdit = (RelativeLayout.LayoutParams) mChooseBzView.getShowView().getLayoutParams();
        lpEdit.rightMargin = (int)(tdxAppFuncs.getInstance().GetHRate() * 30);
        mChooseBzView.getShowView().setLayoutParams(lpEdit);
	    mLayout.addView(CustomLabel.GetLabelView(), lp_item);
        // On each currency change the controller recomputes the balance, then the balance row's
        // suffix shows the unit of the new code, if that row exists.
        mChooseBzView.setOnBzChangeListener(new tdxJyChooseBzView.OnBzChangeListener() {
            @Override
            public void OnBzChange() {
                mV2JyZjgjController.setCurKqzj();
                if (mLabelZjye!=null && mV2JyZjgjController!=null)
                    mLabelZjye.SetSuffixText(getBzUnit(mChooseBzView.getBzStr()));
            }
        });
    }
    private void addZjyeView(){
        mLabelZjye = new tdxLabel(mContext,this);
        // Label text is configurable under ZJDBGJ_KQZJLABLE, with 可用资金 as default.
        String str = tdxAppFuncs.getInstance().
                GetTradeCfgStringTradeBase(GetCurJyQsID(),"ZJDBGJ_KQZJLABLE","可用资金");
        mLabelZjye.SetLabelText(str);
		mLabelZjye.setTextColor(mLabelColor);
        mLabelZjye.SetLabelHeight(mItemHeight);
        mLabelZjye.setTextSize(mFontsize);
        mLabelZjye.setBackgroundColor(mEditBackColor);

        mTextViewKqzj= new tdxTextView(mContext,1);
        mTextViewKqzj.SetCommboxFlag(true);
        mTextViewKqzj.SetPadding(0,0,0,0);
		mTextViewKqzj.setTextColor(mTextColor);
		mTextViewKqzj.setTextSize(mFontsize);
		mTextViewKqzj.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mTextViewKqzj.setOnClickListener(ocl);
        mLabelZjye.SetLabelLayoutParamsView(mTextViewKqzj, nLeftMargin);
        mLabelZjye.SetLabelStyle(2,"",
                (int)(tdxAppFuncs.getInstance().GetHRate() * 100),mLabelColor, (int)mFontsize);
        mLayout.addView(mLabelZjye.GetLabelView(), lp_item);
    }

    private void addZcmmEditText() {
        tdxLabel CustomLabel = new tdxLabel(mContext,this);
        CustomLabel.setId(ZCMM_LABLE);
        CustomLabel.SetLabelText("转出密码");
		CustomLabel.setTextColor(mLabelColor);
        CustomLabel.SetLabelHeight(mItemHeight);
        CustomLabel.setTextSize(mFontsize);
        CustomLabel.setBackgroundColor(mEditBackColor);

        mEditZcmm = new tdxEditText(mContext, this,mHandler);
        mEditZcmm.setId(ZCMM_TEXT);
        mEditZcmm.setTextSize(mFontsize);
        mEditZcmm.setHint("请输入转出密码");
		mEditZcmm.setHintTextColor(mHintTextColor);
        mEditZcmm.setTextColor(mTextColor);
        mEditZcmm.setPadding(0, 0, 0, 0);
        mEditZcmm.setBackgroundDrawable(null);
        mEditZcmm.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // The background is cleared again on every focus change, so the field keeps no background
        // whether or not it has focus.
        mEditZcmm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                v.setBackgroundDrawable(null);
            }
        });
        // Masks the typed characters as a password.
        mEditZcmm.SetTypePassword();
        CustomLabel.SetLabelLayoutParamsView(mEditZcmm, nLeftMargin);
        // Own params instead of lp_item: 30 units of top margin set the password row apart from
        // the rows above, with no bottom divider margin.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight);
        param.setMargins(0, (int) (tdxAppFuncs.getInstance().GetVRate() * 30), 0, 0);
        mLayout.addView(CustomLabel.GetLabelView(), param);
    }

    private void addZjgjBtn() {
        // Button is 60 units tall with 15-unit side margins and 30 units above it; text is opaque
        // white.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (tdxAppFuncs.getInstance().GetVRate() * 60));
        Button btn = new tdxButton(mContext);
        btn.setId(BTN_CONFIRM);
        btn.setText("资金归集");
        btn.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
        btn.setTextColor(0xffffffff);
        btn.setGravity(Gravity.CENTER);
        param.setMargins((int) (tdxAppFuncs.getInstance().GetHRate() * 15), (int) (tdxAppFuncs.getInstance().GetVRate() * 30), (int) (tdxAppFuncs.getInstance().GetHRate() * 15), 0);
        btn.setLayoutParams(param);
        mLayout.addView(btn);
        btn.setOnClickListener(ocl);
    }

    /**
     * Receives the account text from the controller; null keeps the current text, while an empty
     * string clears it.
     */
    void setTextGjzh(String strGjzh){
        if(strGjzh == null)
            return;
        mTextViewGjzh.setText(strGjzh);
    }

    /**
     * Null or empty keeps the balance shown; also does nothing when the balance row was not built.
     */
    void setTextKqzj(String strKqzj){
        if((strKqzj == null) || strKqzj.isEmpty())
            return;
        if(mTextViewKqzj != null)
            mTextViewKqzj.setText(strKqzj);
    }

    /**
     * Empties the password field and drops its focus; does nothing when the password row is hidden
     * by config.
     */
    void clearEditText(){
        if(mEditZcmm == null)
            return;
        mEditZcmm.setText("");
        mEditZcmm.clearFocus();
    }

    /**
     * Shared by the account text, the balance text and the button; dispatch is by view id, so a
     * view whose id matches no case falls to default and does nothing.
     */
    private View.OnClickListener ocl = new View.OnClickListener() {
        @Override
        public void onClick(View view)
        {
            switch (view.getId())
            {
                case GJZH_TEXT:
                case XZBZ_TEXT:
                    mV2JyZjgjController.onViewClick(view);
                    break;
                case BTN_CONFIRM:
                {
                    // Returns without calling the controller while setLockJy(true) is in effect.
                    if(mbLockJy)return;
                    mV2JyZjgjController.onBtnOkClick();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Maps a currency code to the unit shown after the balance: "0" gives " 元", "1" " 美元", "2" "
     * 港元", anything else an empty string; each later test overrides the result only when it
     * matches, and BZStr must be non-null.
     */
    private String getBzUnit(String BZStr){
        String bzUnit = BZStr.equals("0")?" 元":"";
        bzUnit = BZStr.equals("1")?" 美元":bzUnit;
        bzUnit = BZStr.equals("2")?" 港元":bzUnit;
        return bzUnit;
    }

    /**
     * Passes processClick 1 for "0", 2 for "2" and 3 for "1", so the numbers do not follow the
     * code order; any other flag leaves the selection as it is, and flag must be non-null.
     */
    public void setBzByFlag(String flag) {
        if(flag.equals("0")){
            mChooseBzView.processClick(1);
        }else if(flag.equals("2")){
            mChooseBzView.processClick(2);
        }else if(flag.equals("1")){
            mChooseBzView.processClick(3);
        }
    }

    @Override
    public String GetCtrlStrById(int CtrlId) {
        if(CtrlId == ZCMM_TEXT)
        {
            return mEditZcmm.getText().toString().trim();
        }
        else if(CtrlId == INFO_BZ)
        {
            return mChooseBzView.getBzStr();
        }
        else
            return super.GetCtrlStrById(CtrlId);
    }

    public void setLockJy(Boolean flag) {
        mbLockJy = flag;
    }

    @Override
    public void onHqRefresh() {
        if (mV2JyZjgjController != null) {
            if (tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(),"DYHKZZJCX","").equals("1176")) {
                mV2JyZjgjController.ReqKzzjcx_1176();
            }
        }
    }
}
