/*
 * Builds a vertical form for moving funds from an out account to an in account, and links it to a
 * V2JyZJDBController. InitView stacks these rows in order: two tappable account fields, an
 * optional currency chooser, an available-amount row, an amount input, an optional password input
 * and a confirm button. Clicks on the account fields and the button are forwarded to the
 * controller. The controller pushes data back through setAccountOutText, setAccountInText,
 * setTextKqzj and clearEditText, and reads the inputs through GetCtrlStrById using the int keys
 * below. The constructor must run before InitView, and InitView before any setter, because the
 * widgets only exist once InitView has run.
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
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

import org.json.JSONArray;
import org.json.JSONException;

public class V2JyZJDBView extends V2JyBaseView {

    /**
     * These ints do two jobs: they are view IDs, which the shared click listener switches on, and
     * they are keys for GetCtrlStrById. INFO_ZCMM and INFO_BZ are only used as lookup keys.
     */
    static final int ACCOUNT_OUT_CONTENT = 4;
    static final int ACCOUNT_IN_CONTENT = 5;
    static final int TRANSFER_AMOUNT = 6;
    static final int INFO_ZCMM = 19;

    public static final int INFO_BZ = 18;

    /**
     * This is the ID of the confirm button; a click on it reaches the controller only while
     * mbLockJy is false.
     */
    private static final int CONFIRM = 7;
    private static final int XZBZ_LABLE = 16;
    private static final int XZBZ_CONTENT = 17;

    private Context mContext;
    private LinearLayout mLayout;
    private tdxTextView mEditZczh;// 转出账号
    private tdxTextView mEditZrzh;// 转入账号
    private tdxTextView mTextViewKqzj;// 可用资金
    private int mBackColor;
    private int mEditBackColor;
    /**
     * These colours stay 0 only until LoadXtColorSet runs in the constructor.
     */
    private int mTextColor = 0;
    private int mLabelColor = 0;
    private int mHintTextColor;
    private tdxEditText mEditZzje;// 转账金额
    private tdxEditText mEditZcmm;// 转出密码
    /**
     * Its bottom margin of mDividerHeight leaves a gap between stacked rows, where mLayout's
     * mBackColor shows through as a divider line against each row's mEditBackColor.
     */
    private LinearLayout.LayoutParams lp_item;// 单个item布局，方便重复使用
    private tdxJyChooseBzView mChooseBzView;// 币种选择
    private V2JyZJDBController mJyZJDBController;
    private int mDividerHeight;// 分割线高度
    private int nLeftMargin;
    private int mItemHeight;
    private float mFontSize;
    private tdxLabel mLabelZjye;
    private tdxLabel mLabelZzje;
    /**
     * When true, confirm clicks are ignored; it is set through setLockJy.
     */
    private boolean mbLockJy = false;
    /**
     * This is read once in the constructor. The default of "" means onHqRefresh issues no request.
     */
    private String mStrCfgKzzjcxFunc;

    /**
     * All sizes scale from a base value by the screen rate. For example, with a VRate of 1.5 the
     * row height is (int)(1.5 * 66) = 99 px. The controller is chosen by name here, before
     * InitView casts it.
     */
    public V2JyZJDBView(Context context) {
        super(context);
        mPhoneTopbarType = 9;
        this.SetJyViewCtroller("V2JyZJDBController");
        mItemHeight = (int) (tdxAppFuncs.getInstance().GetVRate() * 66.0f);
        mDividerHeight = tdxAppFuncs.getInstance().GetValueByVRate(1);
        nLeftMargin = (int) (tdxAppFuncs.getInstance().GetHRate() * 45.0f);
        // Because the value is cached here, later changes to the trade config are not seen by
        // onHqRefresh.
        mStrCfgKzzjcxFunc = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "DYHKZZJCX", "");
        LoadXtColorSet();
    }

    /**
     * This must run before InitView, because every row built there takes its text, label and
     * background colours from these fields.
     */
    protected void LoadXtColorSet() {
        mHintTextColor = tdxColorSetV2.getInstance().GetTradeTransferColor("SubTxtColor");
        mTextColor = tdxColorSetV2.getInstance().GetTradeTransferColor("TxtColor");
        mLabelColor = tdxColorSetV2.getInstance().GetTradeTransferColor("ListTxtColor");
        mBackColor = tdxColorSetV2.getInstance().GetTradeTransferColor("BackColor");
        mEditBackColor = tdxColorSetV2.getInstance().GetTradeTransferColor("BackColor2");
    }

    @Override
    public View InitView(Handler mHandler, Context mContext) {
        // The base InitView runs first, because the controller field that is read next is used by
        // the base class.
        super.InitView(mHandler, mContext);
        // The controller named in the constructor must be a V2JyZJDBController. Otherwise
        // mJyZJDBController stays null and the request made at the end of this method cannot be
        // sent.
        if (mV2JyViewCtroller instanceof V2JyZJDBController) {
            mJyZJDBController = (V2JyZJDBController) mV2JyViewCtroller;
        }
        // The parameter shadows the field. It is copied here so that the add* helpers, which read
        // the field, get this context.
        this.mContext = mContext;
        // Form text is 90% of the app's normal font size.
        mFontSize = tdxAppFuncs.getInstance().GetNormalSize() * 0.9f;

        lp_item = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight);
        lp_item.setMargins(0, 0, 0, mDividerHeight);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A top margin of 30 * VRate separates the whole form from whatever sits above it.
        lp.setMargins(0, (int) (tdxAppFuncs.getInstance().GetVRate() * 30.0f), 0, 0);

        mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setLayoutParams(lp);
        mLayout.setBackgroundColor(mBackColor);

        // The order of these calls sets the on-screen order of the rows. The currency row is
        // skipped when the frame config QSID equals 28, and only when it is built is mChooseBzView
        // non-null.
        addAccountOutView();
        addAccountInView();
        if (tdxAppFuncs.getInstance().GetQsCfgIntFrame("QSID", 0) != 28) {
            addXZBZView();
        }
        addKqzjView();
        addTransferAmountView();
        // The password row exists only when ZJDBZCMM is 1. Otherwise mEditZcmm stays null and the
        // INFO_ZCMM key yields "".
        if (tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "ZJDBZCMM", 0) == 1) {
            addZcMMView();
        }
        addConfirmBtn();

        // This request is issued only after every row exists, so anything the controller writes
        // back through the setters has a view to land in.
        mJyZJDBController.ReqYhcx_922();

        // The same layout is both registered as the shown view and returned.
        SetShowView(mLayout);
        return mLayout;
    }

    /**
     * Adds the currency chooser row. When the currency changes, the controller first recomputes
     * the available amount, then the available-amount and transfer-amount rows get the matching
     * unit suffix from getBzUnit.
     */
    private void addXZBZView() {
    	tdxLabel mtdxLabel = new tdxLabel(mContext, this);	
    	mtdxLabel.setId(XZBZ_LABLE);
		mtdxLabel.SetLabelText("选择币种");
		mtdxLabel.setTextColor(mLabelColor);
		mtdxLabel.SetLabelHeight(mItemHeight);
		mtdxLabel.setTextSize(mFontSize);
		mtdxLabel.setBackgroundColor(mEditBackColor);
        mChooseBzView = new tdxJyChooseBzView(mContext, 1);
        mtdxLabel.SetLabelLayoutParamsView(mChooseBzView.getShowView(), nLeftMargin);

        // The cast relies on SetLabelLayoutParamsView having given the chooser RelativeLayout
        // params, so it must come after that call. Only the right margin is replaced.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mChooseBzView.getShowView().getLayoutParams();
        lp.rightMargin = (int) (tdxAppFuncs.getInstance().GetHRate() * 30.0f);
        mChooseBzView.getShowView().setLayoutParams(lp);
        mChooseBzView.setOnBzChangeListener(new tdxJyChooseBzView.OnBzChangeListener() {
            @Override
            public void OnBzChange() {
            	// The labels are null-checked because both are created by later helpers in
            	// InitView.
            	mJyZJDBController.setCurKqzj();
                if (mLabelZjye != null)
            	mLabelZjye.SetSuffixText(getBzUnit(mChooseBzView.getBzStr()));                
                if (mLabelZzje != null)
                mLabelZzje.SetSuffixText(getBzUnit(mChooseBzView.getBzStr()));
            }
        });
        mLayout.addView(mtdxLabel.GetLabelView(),lp_item);
    }

    /**
     * Adds the out-account row. Unlike the in-account row, it places its text view with
     * SetLabelView and then sets both side margins itself.
     */
    private void addAccountOutView() {
    	tdxLabel OutlbLable;
    	OutlbLable = new tdxLabel(mContext, this);
    	OutlbLable.SetLabelText("转出账号");
    	OutlbLable.setTextColor(mLabelColor);
    	OutlbLable.setBackgroundColor(mEditBackColor);
    	OutlbLable.SetLabelHeight(mItemHeight);
    	OutlbLable.setTextSize(mFontSize);
        mEditZczh = new tdxTextView(mContext, 1);
        mEditZczh.setId(ACCOUNT_OUT_CONTENT);
        mEditZczh.setTextSize(mFontSize);
        OutlbLable.SetLabelView( mEditZczh);
        mEditZczh.SetPadding(0, 0, 0, 0);
        mEditZczh.setTextColor(mTextColor);
        mEditZczh.SetCommboxFlag(true);
        mEditZczh.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // The left margin nLeftMargin lines this field up with the rows placed through
        // SetLabelLayoutParamsView.
        RelativeLayout.LayoutParams editParam = (RelativeLayout.LayoutParams) mEditZczh.getLayoutParams();
        editParam.setMargins(nLeftMargin, 0, (int) (tdxAppFuncs.getInstance().GetHRate() * 20.0f), 0);
        mEditZczh.setLayoutParams(editParam);
        mLayout.addView(OutlbLable.GetLabelView(), lp_item);

        // 设置转账账号下拉图片
        Drawable up = tdxAppFuncs.getInstance().GetResDrawable("img_zk");
        // The icon is a square of 20 * HRate. Its bounds must be set by hand, because
        // setCompoundDrawables draws a drawable at its own bounds and does not size it.
        int icoSize = (int) (tdxAppFuncs.getInstance().GetHRate() * 20.0f);
        up.setBounds(0, 0, icoSize, icoSize);
        mEditZczh.setCompoundDrawables(null, null, up, null);
        // The shared listener tells this view apart by its ACCOUNT_OUT_CONTENT ID and passes the
        // view on to the controller.
        mEditZczh.setOnClickListener(onClickListener);
    }

    /**
     * Adds the in-account row with the same drop-down look as the out-account row, but leaves the
     * left margin to SetLabelLayoutParamsView.
     */
    private void addAccountInView() {
    	tdxLabel InlbLable;
    	InlbLable = new tdxLabel(mContext, this);
    	InlbLable.SetLabelText("转入账号");
    	InlbLable.setTextColor(mLabelColor);
    	InlbLable.setBackgroundColor(mEditBackColor);
    	InlbLable.SetLabelHeight(mItemHeight);
    	InlbLable.setTextSize(mFontSize);
        mEditZrzh = new tdxTextView(mContext, 1);
        mEditZrzh.setId(ACCOUNT_IN_CONTENT);
        mEditZrzh.setTextSize(mFontSize);
        mEditZrzh.SetCommboxFlag(true);
        mEditZrzh.SetPadding(0, 0, 0, 0);
        mEditZrzh.setTextColor(mTextColor);
        mEditZrzh.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        InlbLable.SetLabelLayoutParamsView(mEditZrzh, nLeftMargin);
        RelativeLayout.LayoutParams editParam = (RelativeLayout.LayoutParams) mEditZrzh.getLayoutParams();
        editParam.rightMargin = (int) (tdxAppFuncs.getInstance().GetHRate() * 20.0f);
        mEditZrzh.setLayoutParams(editParam);
        // 将转入账号布局添加到主布局中
        mLayout.addView(InlbLable.GetLabelView(), lp_item);

        // 设置转账账号下拉图片
        Drawable up = tdxAppFuncs.getInstance().GetResDrawable("img_zk");
        int icoSize = (int) (tdxAppFuncs.getInstance().GetHRate() * 20.0f);
        up.setBounds(0, 0, icoSize, icoSize);
        mEditZrzh.setCompoundDrawables(null, null, up, null);
        mEditZrzh.setOnClickListener(onClickListener);
    }

    /**
     * Adds the available-amount row. Its caption comes from the ZJDBGJ_KQZJLABLE config, with a
     * built-in default caption, and its value is filled later by setTextKqzj.
     */
    private void addKqzjView() {
    	
    	mLabelZjye = new tdxLabel(mContext, this);
        mLabelZjye.SetLabelText(tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(
                GetCurJyQsID(), "ZJDBGJ_KQZJLABLE", "可用资金"));
        mLabelZjye.setTextColor(mLabelColor);
        mLabelZjye.setTextSize(mFontSize);
        mLabelZjye.setBackgroundColor(mEditBackColor);
        mLabelZjye.SetLabelHeight(mItemHeight);
        mTextViewKqzj = new tdxTextView(mContext, 1);
        mTextViewKqzj.SetCommboxFlag(true);
        mTextViewKqzj.setOnClickListener(onClickListener);
        mTextViewKqzj.setTextColor(mTextColor);
        mTextViewKqzj.setTextSize(mFontSize);
        mTextViewKqzj.SetPadding(0, 0, 0, 0);
        mTextViewKqzj.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mLabelZjye.SetLabelLayoutParamsView(mTextViewKqzj, nLeftMargin);        
        mLabelZjye.SetLabelStyle(2, "", (int) (100 * tdxAppFuncs.getInstance().GetHRate()), mLabelColor, (int)mFontSize);
        
        mLayout.addView(mLabelZjye.GetLabelView(), lp_item);
    }

    /**
     * Uses its own params rather than lp_item. The extra top margin of 30 * VRate sets the amount
     * row apart from the rows above, and it keeps the divider-height bottom margin.
     */
    private void addTransferAmountView() {
        
    	LinearLayout.LayoutParams lp_zzje = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight);
    	lp_zzje.setMargins(0, (int) (tdxAppFuncs.getInstance().GetVRate() * 30.0f),
                0, mDividerHeight);

        mLabelZzje = new tdxLabel(mContext, this);
        mLabelZzje.SetLabelText("转账金额");
        mLabelZzje.setTextColor(mLabelColor);
        mLabelZzje.setTextSize(mFontSize);
        mLabelZzje.setBackgroundColor(mEditBackColor);
        mLabelZzje.SetLabelHeight(mItemHeight);
        // 设置转账金额的输入框
        mEditZzje = new tdxEditText(mContext, this, mHandler);

        mEditZzje.setId(TRANSFER_AMOUNT);
        mEditZzje.setHint("请输入转账金额");
        mEditZzje.setHintTextColor(mHintTextColor);
        mEditZzje.setTextColor(mTextColor);
        mEditZzje.setPadding(0, 0, 0, 0);
        // The background is cleared here and again on every focus change, so the row keeps its
        // flat look whether or not it has focus.
        mEditZzje.setBackgroundDrawable(null);
        mEditZzje.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                view.setBackgroundDrawable(null);
            }
        });
        mEditZzje.setTextSize(mFontSize);
        mEditZzje.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mLabelZzje.SetLabelLayoutParamsView(mEditZzje, nLeftMargin);  
        mLabelZzje.SetLabelStyle(2, "", (int) (100 * tdxAppFuncs.getInstance().GetHRate()), mLabelColor, (int)mFontSize);
                
        mLayout.addView(mLabelZzje.GetLabelView(), lp_zzje);
    }

    /**
     * Adds the optional masked password row. It uses plain params without a bottom margin, so no
     * divider gap appears below it.
     */
    private void addZcMMView() {
    	tdxLabel mZcmmlabel;
    	mZcmmlabel = new tdxLabel(mContext, this);
    	mZcmmlabel.SetLabelText("转出密码");
    	mZcmmlabel.setTextColor(mLabelColor);
    	mZcmmlabel.SetLabelHeight(mItemHeight);
    	mZcmmlabel.setTextSize(mFontSize);
    	mZcmmlabel.setBackgroundColor(mEditBackColor);
        mEditZcmm = new tdxEditText(mContext, this, mHandler);
        mEditZcmm.setTextSize(mFontSize);
        mEditZcmm.setHint("请输入转出密码");
        mEditZcmm.setHintTextColor(mHintTextColor);
        mEditZcmm.setTextColor(mTextColor);
        mEditZcmm.setPadding(0, 0, 0, 0);
        mEditZcmm.setBackgroundDrawable(null);
        mEditZcmm.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mEditZcmm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                view.setBackgroundDrawable(null);
            }
        });
        mEditZcmm.SetTypePassword();
        mZcmmlabel.SetLabelLayoutParamsView(mEditZcmm, nLeftMargin);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight);
        mLayout.addView(mZcmmlabel.GetLabelView(), lp);
    }

    /**
     * The button has its own height of 60 * VRate, 15 * HRate side margins and a 30 * VRate top
     * gap. It does not use the row params.
     */
    private void addConfirmBtn() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (60 * tdxAppFuncs.getInstance().GetVRate()));
        Button button = new tdxButton(mContext);
        button.setId(CONFIRM);
        button.setText("确     定");
        button.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        lp.setMargins((int) (15 * tdxAppFuncs.getInstance().GetHRate()),
                (int) (30 * tdxAppFuncs.getInstance().GetVRate()),
                (int) (15 * tdxAppFuncs.getInstance().GetHRate()), 0);
        button.setLayoutParams(lp);

        mLayout.addView(button);
        button.setOnClickListener(onClickListener);
    }

    /**
     * Shows the string at position in ja. If there is no value at that index, the JSONException is
     * caught and logged, and the field keeps its previous text.
     */
    void setAccountInText(JSONArray ja, int position) {
        try {
            mEditZrzh.setText(ja.getString(position));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void setAccountOutText(JSONArray ja, int position) {
        try {
            mEditZczh.setText(ja.getString(position));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty value is shown as "0"; for example, "" is displayed as 0. The null check
     * covers calls made before InitView has built the row.
     */
    void setTextKqzj(String strKqzj) {
        strKqzj = TextUtils.isEmpty(strKqzj) ? "0" : strKqzj;
        if (mTextViewKqzj != null)
            mTextViewKqzj.setText(strKqzj);
    }

    /**
     * This single listener is shared by the account fields, the available-amount field and the
     * confirm button, and it dispatches on the view ID. The account fields and XZBZ_CONTENT pass
     * the view itself on, so the controller can check which one was tapped.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case ACCOUNT_OUT_CONTENT:
                case ACCOUNT_IN_CONTENT://转出账号，转入账号
                	mV2JyViewCtroller.onViewClick(v);
                    break;
                case CONFIRM:
                	if (!mbLockJy)
                		mV2JyViewCtroller.onBtnOkClick();
                    break;
                case XZBZ_CONTENT:
                	mV2JyViewCtroller.onViewClick(v);
                    break;
            }
        }
    };

    /**
     * The controller reads user input through this method. Text values are trimmed, and any key
     * not handled here falls through to the base view.
     */
    @Override
    public String GetCtrlStrById(int nCtrlID) {
        switch (nCtrlID) {
            case ACCOUNT_OUT_CONTENT:
                return mEditZczh.getText().toString().trim();

            case ACCOUNT_IN_CONTENT:
                return mEditZrzh.getText().toString().trim();

            case TRANSFER_AMOUNT:
                return mEditZzje.getText().toString().trim();

            case INFO_BZ:
            	return mChooseBzView.getBzStr();

            // The password row is optional, so when it was never built this returns "" instead of
            // reading a missing field.
            case INFO_ZCMM:
            	if (mEditZcmm == null)
            		return "";  
            	else
            		return mEditZcmm.getText().toString().trim();

            default:
                return super.GetCtrlStrById(nCtrlID);
        }
    }

    /**
     * Clears only the amount and its focus. The accounts, currency and password stay as they are.
     */
    void clearEditText() {
        mEditZzje.setText("");
        mEditZzje.clearFocus();
    }
    
    /**
     * Maps a currency flag to a chooser index: "0" gives 1, "2" gives 2 and "1" gives 3. Any other
     * flag leaves the chooser unchanged. mChooseBzView must exist, so this only applies when the
     * currency row was built.
     */
    public void setBzByFlag(String flag)
    {
        if (flag.equals("0"))
        {
        	mChooseBzView.processClick(1);
        }else if (flag.equals("2"))
        {
        	mChooseBzView.processClick(2);
        }else if (flag.equals("1"))
        {
        	mChooseBzView.processClick(3);
        }
    }

    /**
     * Each check may override the one before it. For example, for bz "2" the first two checks
     * leave "", and the third gives " 港元". An unknown code yields "". The leading space separates
     * the unit from the number it follows.
     */
    private String getBzUnit(String bz) {
        String strBzUnit = "";
        strBzUnit = (bz.equals("0") ? " 元" : "");
        strBzUnit = (bz.equals("1") ? " 美元" : strBzUnit);
        strBzUnit = (bz.equals("2") ? " 港元" : strBzUnit);

        return strBzUnit;
    }

    /**
     * This gates only the confirm button. The account fields stay clickable while the lock is on.
     */
    public void setLockJy(Boolean bLock) {
        mbLockJy = bLock;
    }

	/**
	 * Sends the 1176 request only when DYHKZZJCX was configured as "1176"; any other value makes a
	 * refresh do nothing.
	 */
	@Override
	public void onHqRefresh() {
		if (mStrCfgKzzjcxFunc.equals("1176"))
		{
			mJyZJDBController.ReqKzzjcx_1176();
		}
	}
}
