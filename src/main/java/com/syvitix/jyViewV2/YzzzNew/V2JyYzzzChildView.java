/*
 * Builds and drives a bank–securities transfer form: a header row of transfer-side labels, a row
 * with two clickable account fields around a swap icon, a currency chooser, an available-funds
 * row, an amount input, two password rows and a confirm button, all stacked in one vertical
 * LinearLayout. InitView builds the form and routes every click to V2JyYzzzChildViewController,
 * which is taken from the base class's controller field. The controller or other callers then fill
 * the form through the public setters and read it back through GetJavaViewInfo and getFlagInfo.
 * setBundleData must run before InitView for the bank-info query to fire. setKqzjTxt, setBzByFlag
 * and setMMVisible dereference views without null checks, so they need InitView to have run first.
 */
package com.syvitix.jyViewV2.YzzzNew;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxJyChooseBzView;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.V2JyBaseView;
import com.syvitix.tdxJniBridge.JIXCommon;

public class V2JyYzzzChildView extends V2JyBaseView{
    private LinearLayout mLayout;
    /**
     * Set as view ids on the payer account field, the payee account field and the swap icon. All
     * three pass their view to the same onViewClick, so the view carries one of these ids.
     */
    public static final int ID_ZRACCOUNT = 16;
    public static final int ID_ZCACCOUNT = 17;
    public static final int ID_CHANGEZZRFX = 18;

    //左右间隙
    private int nLeftMargin;
    //行高
    private int nChildHeight;

    private tdxJyChooseBzView mChooseBzView;

    /**
     * Currency-chooser mode, read from trade config key "DYHXZBZ" with a default of 3 and handed
     * unchanged to the tdxJyChooseBzView constructor.
     */
    private int mBzType;
    private int mHintTextColor = 0;
    private int mLabelColor = 0;
    private int mTextColor = 0;
    private int mBackColor = 0;
    private int mEditBackColor = 0;
    /**
     * Returned by getFlagInfo for TYPE_ZZFX. No shown code assigns it after the initializer.
     */
    private int mTransType = 0;

    private V2JyYzzzChildViewController mYzzzChildViewController;

    private tdxTextView mActionLabel;
    private tdxTextView mZcAccount;
    private tdxTextView mZrAccount;

    private tdxLabel mLabelKqzj;
    private tdxTextView mTxtKqzj;
    private tdxLabel mLabelZzje;
    private tdxEditText mEditZzje;
    private tdxLabel mLabelYhmm;
    private tdxEditText mEditYhmm;
    private tdxEditText mEditZjmm;
    private tdxLabel mLabelZjmm;

    /**
     * When true, confirm-button clicks do nothing at all, including hiding the keyboard. It is set
     * only through setLockJy.
     */
    private boolean mbLockJy;

    private float nTxtSize;

    /**
     * Comes from the bundle key "DYHYZZZFLAG". It decides in queryYhxx whether InitView starts a
     * bank-info request.
     */
    private String mYhywFlag;

    /**
     * Keys for GetJavaViewInfo and getFlagInfo. Here only YHMM, ZJMM and ZZJE return text, and
     * only ZZFX returns a flag. GetJavaViewInfo passes any other key to the base class, and
     * getFlagInfo returns -1 for it.
     */
    public static final int TYPE_YHMM = 32;
    public static final int TYPE_ZJMM = 33;
    public static final int TYPE_ZZJE = 34;
    public static final int TYPE_ZZFX = 35;
    public static final int TYPE_ZJZH = 36;
    public static final int TYPE_YHZH = 37;
    public static final int TYPE_YHDM = 38;
    public static final int TYPE_BZ = 39;


    public V2JyYzzzChildView(Context context) {
        super(context);
        // The controller is named before InitView, which later casts the base controller field to
        // V2JyYzzzChildViewController.
        SetJyViewCtroller("YzzzNew.V2JyYzzzChildViewController");

        // Both sizes scale design units by screen rate and are truncated. For example, an HRate of
        // 1.5 gives (int)67.5 = 67 px of margin, and a VRate of 2 gives rows 132 px high.
        nLeftMargin = (int) (tdxAppFuncs.getInstance().GetHRate() * 45);
        nChildHeight = (int) (tdxAppFuncs.getInstance().GetVRate() * 66);
        mBzType = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(),"DYHXZBZ",3);

        // Edit and label text is 90% of the app's normal size. The confirm button alone uses the
        // full normal size.
        nTxtSize =  tdxAppFuncs.getInstance().GetNormalSize()*0.9f;
        // Colors are loaded in the constructor so every color field is set before InitView applies
        // them.
        LoadXtColorSet();
    }

    protected void LoadXtColorSet() {
        mHintTextColor = tdxColorSetV2.getInstance().GetTradeTransferColor( "SubTxtColor");
        mTextColor = tdxColorSetV2.getInstance().GetTradeTransferColor( "TxtColor");
        mLabelColor = tdxColorSetV2.getInstance().GetTradeTransferColor( "ListTxtColor");
        mBackColor = tdxColorSetV2.getInstance().GetTradeTransferColor( "BackColor");
        mEditBackColor = tdxColorSetV2.getInstance().GetTradeTransferColor( "BackColor2");
    }

    @Override
    public View InitView(Handler hand, Context context) {
        super.InitView(hand, context);

        // If the cast fails, mYzzzChildViewController stays null. The confirm button, the currency
        // callback and queryYhxx check for that case.
        if (mV2JyViewCtroller instanceof V2JyYzzzChildViewController) {
            mYzzzChildViewController = (V2JyYzzzChildViewController) mV2JyViewCtroller;
        }

        //总布局
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundColor(mBackColor);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nChildHeight);
        // Same height as params, plus a bottom margin of 30 scaled units that separates the
        // account row from the currency row.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nChildHeight);
        params1.setMargins(0,0,0,(int) (tdxAppFuncs.getInstance().GetVRate()*30));

        //转出方，转换方向，转入方
        LinearLayout changeLayout = new LinearLayout(context);
        // Each of the three header cells has MATCH_PARENT width and weight 1. The negative
        // leftover space is split evenly, so each cell ends up one third of the row wide. The one
        // params object is shared by all three cells.
        LinearLayout.LayoutParams changeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        changeParams.weight = 1;
        changeLayout.setOrientation(LinearLayout.HORIZONTAL);
        tdxTextView zcLabel = new tdxTextView(context, 1);
        zcLabel.setText("转出方");
        zcLabel.SetCommboxFlag(true);
        zcLabel.setTextColor(mTextColor);
        zcLabel.setTextSize(nTxtSize);
        mActionLabel = new tdxTextView(context, 1);
        // Starting direction text. setActionLabel can replace it later.
        mActionLabel.setText("银行转证券");
        mActionLabel.SetCommboxFlag(true);
        mActionLabel.setTextColor(mHintTextColor);
        mActionLabel.setTextSize(nTxtSize);
        tdxTextView zrLabel = new tdxTextView(context, 1);
        zrLabel.setText("转入方");
        zrLabel.SetCommboxFlag(true);
        zrLabel.setTextColor(mTextColor);
        zrLabel.setTextSize(nTxtSize);
        changeLayout.addView(zcLabel, changeParams);
        changeLayout.addView(mActionLabel, changeParams);
        changeLayout.addView(zrLabel, changeParams);

        //转出方，转入方账号
        LinearLayout accountLayout = new LinearLayout(context);
        accountLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The account row is 215 + 50 + 215 = 480 design units wide, scaled by HRate: two account
        // fields with the swap icon between them.
        LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams((int)(tdxAppFuncs.getInstance().GetHRate() * 215), nChildHeight);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams((int)(tdxAppFuncs.getInstance().GetHRate() * 50), nChildHeight);
        // 转出方
        mZcAccount = new tdxTextView(context, 1);
        mZcAccount.setTextColor(mTextColor);
        mZcAccount.SetCommboxFlag(true);
        mZcAccount.setBackgroundColor(mEditBackColor);
        mZcAccount.setTextSize(nTxtSize);
        mZcAccount.setId(ID_ZCACCOUNT);
        mZcAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mYzzzChildViewController.onViewClick(view);
            }
        });
        //下拉提示
        Drawable zkDrawable =  tdxAppFuncs.getInstance().GetResDrawable("img_zk");
        int nImageLen = (int)(20*tdxAppFuncs.getInstance().GetHRate());
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
        // first. Here they are a square 20 units per side. The same Drawable instance is reused
        // for the payee field below.
        zkDrawable.setBounds(0,0,nImageLen,nImageLen);
        mZcAccount.setCompoundDrawables(null,null,zkDrawable,null);
        // 转入方
        mZrAccount = new tdxTextView(context, 1);
        mZrAccount.setTextColor(mTextColor);
        mZrAccount.SetCommboxFlag(true);
        mZrAccount.setId(ID_ZRACCOUNT);
        mZrAccount.setBackgroundColor(mEditBackColor);
        mZrAccount.setTextSize(nTxtSize);
        mZrAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mYzzzChildViewController.onViewClick(view);
            }
        });
        mZrAccount.setCompoundDrawables(null,null,zkDrawable,null);
        // 转换方向
        ImageView exchange = new ImageView(context);
        exchange.setId(ID_CHANGEZZRFX);
        exchange.setImageDrawable( tdxAppFuncs.getInstance().GetResDrawable("yzzz_exchange"));
        exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The controller handles the swap first. Then cleanView empties the amount and
                // both passwords, so nothing typed for the old direction carries over.
                mYzzzChildViewController.onViewClick(view);
                cleanView();
            }
        });
        accountLayout.addView(mZcAccount, txtParams);
        accountLayout.addView(exchange, imageParams);
        accountLayout.addView(mZrAccount, txtParams);

        //币种
        tdxLabel choosebzLabel = new tdxLabel(context, this);
        choosebzLabel.SetLabelText("选择币种:");
        choosebzLabel.setBackgroundColor(mEditBackColor);
        choosebzLabel.setTextSize(nTxtSize);
        choosebzLabel.SetLabelHeight(nChildHeight);
        choosebzLabel.setTextColor(mLabelColor);
        mChooseBzView = new tdxJyChooseBzView(mContext, mBzType);
        choosebzLabel.SetLabelLayoutParamsView(mChooseBzView.getShowView(), nLeftMargin);
        // The cast relies on SetLabelLayoutParamsView having given the chooser's view
        // RelativeLayout.LayoutParams. A right margin of 30 scaled units is then added to those
        // params and written back.
        RelativeLayout.LayoutParams boxParams = (RelativeLayout.LayoutParams) mChooseBzView.getShowView().getLayoutParams();
        boxParams.rightMargin = (int) (tdxAppFuncs.getInstance().GetHRate()*30);
        mChooseBzView.getShowView().setLayoutParams(boxParams);
        // On a currency change, the unit suffix of both money rows is redrawn from the chooser's
        // code through getBzUnit. The null checks cover a callback that fires before those rows
        // exist. The amount row also needs the controller to be present.
        mChooseBzView.setOnBzChangeListener(new tdxJyChooseBzView.OnBzChangeListener(){
            @Override
            public void OnBzChange() {
                if(null != mLabelKqzj)
                {
                    mLabelKqzj.SetSuffixText(getBzUnit(mChooseBzView.getBzStr()));
                }

                if(null != mLabelZzje && null != mYzzzChildViewController)
                {
                    mLabelZzje.SetSuffixText(getBzUnit(mChooseBzView.getBzStr()));
                }
            }
        });

        //可取资金
        mLabelKqzj = new tdxLabel(context, this);
        mLabelKqzj.SetLabelText("可取资金:");
        mLabelKqzj.setTextColor(mLabelColor);
        mLabelKqzj.setTextSize(nTxtSize);
        mLabelKqzj.setBackgroundColor(mEditBackColor);
        mLabelKqzj.SetLabelHeight(nChildHeight);
        mTxtKqzj = new tdxTextView(context, 1);
        mTxtKqzj.setTextSize(nTxtSize);
        mTxtKqzj.setGravity(Gravity.LEFT|Gravity.CENTER);
        mTxtKqzj.setPadding(0, 0, 0, 0);
        mTxtKqzj.setTextColor(mTextColor);
        mLabelKqzj.SetLabelLayoutParamsView(mTxtKqzj, nLeftMargin);
        // The available-funds row starts hidden. setKqzjVisiblity is the only way shown here to
        // reveal it.
        mLabelKqzj.GetLabelView().setVisibility(View.GONE);
        mLabelKqzj.SetLabelStyle(2, "", (int)( 100 * tdxAppFuncs.getInstance().GetHRate() ),
                mTextColor, (int)nTxtSize);

        //转账金额
        mLabelZzje = new tdxLabel(context, this);
        mLabelZzje.SetLabelText("转账金额:");
        mLabelZzje.SetLabelHeight(nChildHeight);
        mLabelZzje.setTextSize(nTxtSize);
        mLabelZzje.setBackgroundColor(mEditBackColor);
        mLabelZzje.setTextColor(mLabelColor);
        mEditZzje = new tdxEditText(context, this, mHandler);
        mEditZzje.setTextSize(nTxtSize);
        mEditZzje.setTypeface(tdxAppFuncs.getInstance().GetFontFace(9));
        mEditZzje.SetTdxType(5);
        mEditZzje.setHintTextColor(mHintTextColor);
        mEditZzje.setTextColor(mTextColor);
        mEditZzje.setPadding(0, 0, 0, 0);
        mEditZzje.setHint("请输入转账金额");
        // Removing the default edit background leaves only the row color behind the field.
        mEditZzje.setBackgroundDrawable(null);
        mEditZzje.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                view.setBackgroundColor(mEditBackColor);
            }
        });
        mLabelZzje.SetLabelStyle(2, "", (int)( 100 * tdxAppFuncs.getInstance().GetHRate() ),
                mTextColor, (int)nTxtSize);
        mLabelZzje.SetLabelLayoutParamsView(mEditZzje, nLeftMargin);

        // lineParams5 adds a 1-unit top gap and is shared by the currency row and the amount row.
        // lineParams6 has no gap, so the available-funds row sits flush under the currency row.
        LinearLayout.LayoutParams lineParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nChildHeight);
        lineParams5.setMargins(0, tdxAppFuncs.getInstance().GetValueByVRate(1), 0, 0);
        LinearLayout.LayoutParams lineParams6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nChildHeight);


        SetShowView(mLayout);

        // Final order from top to bottom: header, accounts, currency, available funds, amount.
        // initPwdView then appends the two password rows, and the confirm button goes last.
        mLayout.addView(changeLayout, params);
        mLayout.addView(accountLayout,params1);
        mLayout.addView(choosebzLabel.GetLabelView(), lineParams5);
        mLayout.addView(mLabelKqzj.GetLabelView(), lineParams6);
        mLayout.addView(mLabelZzje.GetLabelView(), lineParams5);

        // This call must come after mLayout exists and after the amount row is added, because it
        // appends straight to mLayout.
        initPwdView();

        //确认按钮
        mBtnOkBig = new tdxButton(mContext);
        mBtnOkBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden only after the controller's confirm handler has run, and
                // only when it is showing.
                if (!mbLockJy) {
                    if (null != mYzzzChildViewController)
                        mYzzzChildViewController.onBtnOkClick();
                    if (tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow()) {
                        tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
                    }
                }
            }
        });
        mBtnOkBig.setTextColor(Color.WHITE);
        mBtnOkBig.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int)(60*tdxAppFuncs.getInstance().GetVRate()) );
        btnParams.setMargins((int)( 15*tdxAppFuncs.getInstance().GetHRate()),(int)(30*tdxAppFuncs.getInstance().GetVRate()) ,
                (int)( 15*tdxAppFuncs.getInstance().GetHRate()),0);
        mBtnOkBig.setLayoutParams(btnParams);
        mBtnOkBig.setText("转账");
        mLayout.addView(mBtnOkBig, btnParams);

        // queryYhxx reads mYhywFlag, which is only set if setBundleData ran before this point.
        if (null != mYzzzChildViewController) {
            queryYhxx();
        }
        return mLayout;
    }

    private void initPwdView() {
        // 银行密码、资金密码
        LinearLayout.LayoutParams passParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                nChildHeight);
        // One params object, with a 1-unit top gap, serves both password rows.
        passParams.setMargins(0, tdxAppFuncs.getInstance().GetValueByVRate(1), 0, 0);

        mLabelYhmm = new tdxLabel(mContext, this);
        mLabelYhmm.SetLabelText("银行密码:");
        mLabelYhmm.SetLabelHeight(nChildHeight);
        mLabelYhmm.setTextSize(nTxtSize);
        mLabelYhmm.setBackgroundColor(mEditBackColor);
        mLabelYhmm.setTextColor(mLabelColor);
        mEditYhmm = new tdxEditText(mContext, this, mHandler);
        mEditYhmm.setTextSize(nTxtSize);
        mEditYhmm.setTypeface(tdxAppFuncs.getInstance().GetFontFace(9));
        mEditYhmm.SetTypePassword();
        mEditYhmm.setHintTextColor(mHintTextColor);
        mEditYhmm.setTextColor(mTextColor);
        mEditYhmm.setPadding(0, 0, 0, 0);
        mEditYhmm.setHint("请输入银行密码");
        mEditYhmm.setBackgroundDrawable(null);
        mEditYhmm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                view.setBackgroundColor(mEditBackColor);
            }
        });
        mLabelYhmm.SetLabelLayoutParamsView(mEditYhmm, nLeftMargin);
        mLayout.addView(mLabelYhmm.GetLabelView(), passParams);

        mLabelZjmm = new tdxLabel(mContext, this);
        mLabelZjmm.SetLabelText("资金密码:");
        mLabelZjmm.setTextSize(nTxtSize);
        mLabelZjmm.SetLabelHeight(nChildHeight);
        mLabelZjmm.setBackgroundColor(mEditBackColor);
        mLabelZjmm.setTextColor(mLabelColor);
        mEditZjmm = new tdxEditText(mContext, this, mHandler);
        mEditZjmm.setTextSize(nTxtSize);
        mEditZjmm.setTypeface(tdxAppFuncs.getInstance().GetFontFace(9));
        mEditZjmm.SetTypePassword();
        mEditZjmm.setHintTextColor(mHintTextColor);
        mEditZjmm.setTextColor(mTextColor);
        mEditZjmm.setPadding(0, 0, 0, 0);
        mEditZjmm.setHint("请输入资金密码");
        mEditZjmm.setBackgroundDrawable(null);
        mEditZjmm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                view.setBackgroundColor(mEditBackColor);
            }
        });
        mLabelZjmm.SetLabelLayoutParamsView(mEditZjmm, nLeftMargin);
        mLayout.addView(mLabelZjmm.GetLabelView(), passParams);

        // Both password rows stay hidden until setMMVisible picks which ones to show.
        mLabelYhmm.GetLabelView().setVisibility(View.GONE);
        mLabelZjmm.GetLabelView().setVisibility(View.GONE);
    }

    /**
     * Maps the mode to row visibility: 0 shows neither row, 1 shows only the fund password, 2
     * shows only the bank password, 3 shows both. Input that fails to parse (null, "", "x") falls
     * back to 3, so both rows appear. Other numbers, such as 5, leave visibility unchanged. Either
     * way, the parsed value is passed on to setCheckMM.
     */
    public void setMMVisible(String strMMtype) {
        int nMMtype = 3;
        try
        {
            nMMtype = Integer.parseInt(strMMtype);
        }
        catch ( Exception e) {

        }
        switch (nMMtype) {
            case 0:
                mLabelZjmm.GetLabelView().setVisibility(View.GONE);
                mLabelYhmm.GetLabelView().setVisibility(View.GONE);
                break;
            case 1:
                mLabelZjmm.GetLabelView().setVisibility(View.VISIBLE);
                mLabelYhmm.GetLabelView().setVisibility(View.GONE);
                break;
            case 2:
                mLabelZjmm.GetLabelView().setVisibility(View.GONE);
                mLabelYhmm.GetLabelView().setVisibility(View.VISIBLE);
                break;
            case 3:
                mLabelZjmm.GetLabelView().setVisibility(View.VISIBLE);
                mLabelYhmm.GetLabelView().setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        if (null != mYzzzChildViewController)
            mYzzzChildViewController.setCheckMM(nMMtype);
    }

    @Override
    public int SetViewInfo(String viewName, JIXCommon obj) {
        // No extra handling here. All view info goes straight to the base class.
        return super.SetViewInfo(viewName, obj);
    }

    @Override
    public String GetJavaViewInfo(int nType) {
        switch (nType) {
            case TYPE_YHMM:
                // Values are trimmed, so " 100 " comes back as "100". An input with only spaces
                // comes back as an empty string.
                return mEditYhmm.getText().toString().trim();
            case TYPE_ZJMM:
                return mEditZjmm.getText().toString().trim();
            case TYPE_ZZJE:
                return mEditZzje.getText().toString().trim();
        }
        return super.GetJavaViewInfo(nType);
    }

    public int getFlagInfo(int nType)
    {
        switch (nType)
        {
            // Any other key returns -1, which callers can take as "no flag".
            case TYPE_ZZFX:
            {
                return mTransType;
            }
        }
        return -1;
    }
    public void setLockJy(boolean flag) {
        mbLockJy = flag;
    }

    /**
     * Each field is null-checked, so calling this before InitView does nothing. The account fields
     * and currency choice are left as they are.
     */
    public void cleanView() {
        if (null != mEditZzje)
            mEditZzje.setText("");
        if (null != mEditYhmm)
            mEditYhmm.setText("");
        if (null != mEditZjmm)
            mEditZjmm.setText("");
    }

    @Override
    public View GetShowView() {
        return mLayout;
    }

    private void queryYhxx() {
        // The null test must come before equals. Null, "", and "TM_Y2ZZZ" all return without a
        // request. Only "TM_DYHYZZZ2" sends ReqYhxxCx_922, and any other value also does nothing.
        if (null == mYhywFlag || mYhywFlag.equals("TM_Y2ZZZ") || mYhywFlag.length() < 1) {
            return;
        }
        if (mYhywFlag.equals("TM_DYHYZZZ2")) {
            mYzzzChildViewController.ReqYhxxCx_922();
        }
    }

    @Override
    public void setBundleData(Bundle datas) {
        if (null != datas) {
            // A missing key yields "", which queryYhxx then skips. A null bundle leaves the
            // earlier value in place.
            mYhywFlag = datas.getString("DYHYZZZFLAG", "");
        }
    }

    /**
     * There are no null checks here, so InitView must have run. The suffix unit comes from bzStr,
     * not from the chooser's current choice.
     */
    public void setKqzjTxt(String kqzj, String bzStr) {
        mTxtKqzj.setText(kqzj);
        mLabelKqzj.SetSuffixText(getBzUnit(bzStr));
    }

    public void setKqzjVisiblity(int viewVisiblity) {
        if (null != mLabelKqzj)
            mLabelKqzj.GetLabelView().setVisibility(viewVisiblity);
    }
    public void setZzjeUnit(String str) {
        if (null != mLabelZzje)
            mLabelZzje.SetSuffixText(getBzUnit(str));
    }

    /**
     * "0" maps to yuan and "1" to US dollars. Every other value, including "2" and "", maps to
     * Hong Kong dollars. bzStr must not be null, because equals is called on it.
     */
    public String getBzUnit(String bzStr)
    {
        if(bzStr.equals("0"))
        {
            return "元";
        }
        else if (bzStr.equals("1"))
        {
            return "美元";
        }
        else
        {
            return "港元";
        }
    }

    /**
     * The chooser's click index does not follow the flag's order: "0" gives 1, "2" gives 2 and "1"
     * gives 3. Any other flag leaves the chooser unchanged, and bzFlag must not be null.
     */
    public void setBzByFlag(String bzFlag)
    {
        if(bzFlag.equals("0"))
        {
            mChooseBzView.processClick(1);
        }
        else if(bzFlag.equals("2"))
        {
            mChooseBzView.processClick(2);
        }
        else if(bzFlag.equals("1"))
        {
            mChooseBzView.processClick(3);
        }
    }

    public void setZcAccount(String account)
    {
        // Like the setters that follow, this does nothing before InitView has created the field.
        if(null != mZcAccount)
        {
            mZcAccount.setText(account);
        }
    }

    public void setZrAccount(String account)
    {
        if (null != mZrAccount)
        {
            mZrAccount.setText(account);
        }
    }

    public void setActionLabel(String value)
    {
        // Overwrites the middle header text, "银行转证券" at start.
        if(null != mActionLabel)
        {
            mActionLabel.setText(value);
        }
    }
}
