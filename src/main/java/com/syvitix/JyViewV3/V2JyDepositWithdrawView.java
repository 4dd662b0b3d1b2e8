/*
 * Builds a deposit and withdrawal screen as one vertical column: currency, bank and operation-type
 * selectors, an amount input, a bank account display, an available-amount row that starts hidden,
 * and a submit button. The selectors and the submit button only forward events to a controller of
 * type V2JyDepositWithdrawViewController. That controller is taken from the base class after
 * super.InitView returns; if it has another type, every click is ignored. The controller fills the
 * screen through the public setters and reads input back through the trimmed getters. A submit is
 * blocked while mbLockJy is true, and the lock is cleared by a FLAG_RECEWT info or by notify
 * 1342177283 with action 2.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.V2JyBaseView;
import com.syvitix.tdxJniBridge.JIXCommon;

public class V2JyDepositWithdrawView extends V2JyBaseView {

    /**
     * Stays null unless the base controller is a V2JyDepositWithdrawViewController; every click
     * handler checks for null before forwarding.
     */
    private V2JyDepositWithdrawViewController mJyDepositViewCtroller;

    private tdxTextView mTxtBankAccount;    //银行账号
    private tdxTextView mTxtKqje;           //可取金额
    private tdxLabel txtKqje;

    private tdxTextView mCommCzlb = null;
    private tdxTextView mCommXzyh = null;
    private tdxTextView mCommXzbz = null;
    private  tdxEditText mEditYhmm = null;  //银行密码
    private  tdxEditText mEditZzje = null;  //转账金额
    /**
     * Passed unchanged to onBtnOkClick; no code in this class assigns it, so it stays -1 here.
     */
    private  int  mPdYhZZqSrCw = -1;
    public static final int INFORTYPE_ZZJE			=	1;
    public static final int INFORTYPE_ZJMM          =   2;
    public static final int INFORTYPE_YHMM          =   3;
    /**
     * Set only by JAMSG_CHGZ2YZZ; when it is true, ExitView runs the TM_Z2YZZ action after the
     * base has exited.
     */
    private boolean mbMsgCancel = false;   //是否发送余转证

    private static final String FLAG_YHZZQ = "yhzzqcgbs";  //银行转证券成功标示
    private static final String FLAG_YHZZQBUTTONLOCK = "yhzzqcgbslock";  //银行转证券点击锁定（防止连续点击多次）
    private LinearLayout.LayoutParams LP_Yhmm = null;
    private LinearLayout.LayoutParams LP_Zjmm = null;

    public static final int  GET_STR_ZZFS = 0x1001; //转账方式
    public static final int  GET_STR_ZZYH = 0x1002; //指定转账银行
    public static final int  GET_INT_MMTYPE = 0x1003; //密码类型
    public static final int  GET_STR_XZBZ = 0x1004;	  //选择币种
    /**
     * Evaluates to 0x1001 + 4 = 0x1005, the next code after GET_STR_XZBZ (0x1004).
     */
    public static final int  GET_STR_CZLB = (GET_STR_ZZFS+4); //操作类别

    public static final int   JAMSG_CHGZ2YZZ = 0x2004;  //切入到余转证
    public static final int   JAMSG_RESETZZYH = 0x2005;  //重置转账银行
    public static final int   JAMSG_SETBZ = 0x2006;  //设置币种

    /**
     * View ids given through setId, so the views handed to the controller's onViewClick carry
     * these values.
     */
    private static final int UIJYY2ZVIEW_TXTZZFS = 1;
    private static final int UIJYY2ZVIEW_TXTXZYH = 3;
    private static final int UIJYY2ZVIEW_COMMXZYH = 4;
    private static final int UIJYY2ZVIEW_COMMCZLB = 5;
    private static final int UIJYY2ZVIEW_EDITZJMM = 6;
    private static final int UIJYY2ZVIEW_TXTBANKACCOUNT = 7;
    private static final int UIJYY2ZVIEW_EDITBANKACCOUNT = 2;
    private static final int UIJYY2ZVIEW_EDITYHMM = 8;
    private static final int UIJYY2ZVIEW_EDITZZJE = 10;
    private static final int UIJYY2ZVIEW_TXTXZZJE = 9;
    private static final int UIJYY2ZVIEW_COMMXZBZ = 11;
    private static final int UIJYY2ZVIEW_TXTXZBZ = 12;
    private static final int UIJYCQVIEW_TXTBANKACCOUNT = 16;
    private static final int UIJYCQVIEW_EDITBANKACCOUNT = 17;

    private RelativeLayout mLayout = null;

    /**
     * Sets the top bar title and type, and gives the base the controller class name by string.
     */
    public V2JyDepositWithdrawView(Context context) {
        super(context);
        mPhoneTobBarTxt = "存款/取款";
        mPhoneTopbarType = 9;
        SetJyViewV3Ctroller("V2JyDepositWithdrawViewController");
    }

    /**
     * 初始化主界面
     * @param handler
     * @param context
     * @return
     */
    @Override
    public View InitView(Handler handler, Context context) {

        // The margins are assigned before super.InitView, so any use the base makes of them during
        // that call sees these values.
        float fHNor =  tdxAppFuncs.getInstance().GetNormalSize();
        JD_MARGIN_L = 0;
        JD_MARGIN_R = 0;
        JD_MARGIN_T = 0;
        JD_MARGIN_B = 2;

        mLayout = (RelativeLayout)super.InitView(handler,context);
        if(mV2JyViewCtroller instanceof V2JyDepositWithdrawViewController)
            mJyDepositViewCtroller = (V2JyDepositWithdrawViewController)mV2JyViewCtroller;
        mHandler = handler;
        int InfoBkggColor = tdxAppFuncs.getInstance().GetXtColorSet("JYLOG_LabelBkgColor");
        // Row height scales with the vertical rate; for example, a rate of 1.6 gives 62.5 * 1.6 =
        // 100 px, and the int cast drops any fraction.
        int h_Ctrl = ((int) (62.5 * tdxAppFuncs.getInstance().GetVRate()));

        LinearLayout mLineLayout = new LinearLayout(context);
        mLineLayout.setOrientation(LinearLayout.VERTICAL);
        // The base field now refers to this column, which holds all the rows built below.
        mJyScrollView = mLineLayout;
        LinearLayout.LayoutParams LP1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h_Ctrl);
        LP1.setMargins(0, 0, 0, JD_MARGIN_B);

        LinearLayout.LayoutParams LP_1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h_Ctrl);
        LP_1.setMargins(0, 0, 0, JD_MARGIN_B);

        LP_Yhmm= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetCtrlHeight());
        LP_Yhmm.setMargins(0, 0, 0, JD_MARGIN_B);
        LP_Zjmm =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetCtrlHeight());
        LP_Zjmm.setMargins(0, 0, 0, JD_MARGIN_B);

        int iNamrColor = tdxColorSetV2.getInstance().GetTradeBarColor("NameColor");
        //币种选择
        tdxLabel labelXzbz = new tdxLabel(context, this);
        labelXzbz.setId(UIJYY2ZVIEW_TXTXZBZ);
        labelXzbz.SetLabelText("币        种:");
        labelXzbz.setBackgroundColor(InfoBkggColor);
        labelXzbz.setTextColor(iNamrColor);

        // Shows 港币 until JAMSG_SETBZ or setBzText replaces it.
        mCommXzbz = new tdxTextView(context, 1);
        mCommXzbz.setId(UIJYY2ZVIEW_COMMXZBZ);
        mCommXzbz.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
        mCommXzbz.setTextColor(Color.RED);
        mCommXzbz.setText("港币");
        mCommXzbz.SetCommBoxBkg("shzq_yzzz_commbox", "shzq_yzzz_commbox");
        // Forwards the click to the controller, which receives this view and its id
        // UIJYY2ZVIEW_COMMXZBZ.
        mCommXzbz.setOnClickListener(
                        new View.OnClickListener()
                        {
                            public void onClick(View v)
                            {
                                if (mJyDepositViewCtroller != null) {
                                    mJyDepositViewCtroller.onViewClick(v);
                                }
                            }
                        });

        mCommXzbz.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // Right padding of 33 * horizontal rate keeps the right-aligned text clear of the
        // combo-box background image.
        mCommXzbz.setPadding(0,0,(int)(33*tdxAppFuncs.getInstance().GetHRate()),0);
        labelXzbz.SetLabelView(mCommXzbz);
        mLineLayout.addView(labelXzbz.GetLabelView(), LP_1);

        //选择银行
        tdxLabel labelXzyh = new tdxLabel(context, this);
        labelXzyh.setId(UIJYY2ZVIEW_TXTXZYH);
        labelXzyh.SetLabelText("选择银行:");
        labelXzyh.setBackgroundColor(InfoBkggColor);
        labelXzyh.setTextColor(iNamrColor);

        // Starts empty; the bank name arrives through setBankText, and getYhdmText reads it back.
        mCommXzyh = new tdxTextView(context, 1);
        mCommXzyh.setId(UIJYY2ZVIEW_COMMXZYH);
        mCommXzyh.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
        mCommXzyh.setTextColor(Color.rgb(180, 180, 180));
        mCommXzyh.SetCommBoxBkg("shzq_yzzz_commbox", "shzq_yzzz_commbox");
        mCommXzyh.setSingleLine(true);
        mCommXzyh.setOnClickListener(
                new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        if (mJyDepositViewCtroller != null) {
                            mJyDepositViewCtroller.onViewClick(v);
                        }
                    }
                });

        mCommXzyh.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        labelXzyh.SetLabelView(mCommXzyh);
        LinearLayout.LayoutParams LP_2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h_Ctrl);
        LP_2.setMargins(0, 0, 0, JD_MARGIN_B);
        mLineLayout.addView(labelXzyh.GetLabelView(), LP_2);

        //操作类别
        tdxLabel labelCzlb = new tdxLabel(context, this);
        labelCzlb.setId(UIJYY2ZVIEW_TXTXZYH);
        labelCzlb.SetLabelText("操作类别");
        labelCzlb.setBackgroundColor(InfoBkggColor);
        labelCzlb.setTextColor(iNamrColor);

        // Defaults to 存款; setCzlbText replaces it.
        mCommCzlb = new tdxTextView(context, 1);
        mCommCzlb.setId(UIJYY2ZVIEW_COMMCZLB);
        mCommCzlb.setText("存款");
        mCommCzlb.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
        mCommCzlb.setTextColor(Color.rgb(180, 180, 180));
        mCommCzlb.SetCommBoxBkg("shzq_yzzz_commbox", "shzq_yzzz_commbox");
        mCommCzlb.setSingleLine(true);
        mCommCzlb.setOnClickListener(
                new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        if (mJyDepositViewCtroller != null) {
                            mJyDepositViewCtroller.onViewClick(v);
                        }
                    }
                });

        mCommCzlb.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        labelCzlb.SetLabelView(mCommCzlb);
        LinearLayout.LayoutParams LP_3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h_Ctrl);
        LP_3.setMargins(0, 0, 0, JD_MARGIN_B);
        mLineLayout.addView(labelCzlb.GetLabelView(), LP_3);

        //转账金额
        tdxLabel labelZzje = new tdxLabel(context, this);
        labelZzje.setId(UIJYY2ZVIEW_TXTXZZJE);
        labelZzje.SetLabelText("操作金额:");
        labelZzje.setBackgroundColor(InfoBkggColor);
        labelZzje.setTextColor(iNamrColor);

        // The amount input gets mHandler, which was assigned from the handler argument a few lines
        // above.
        mEditZzje = new tdxEditText(context, this,mHandler);
        mEditZzje.setId(UIJYY2ZVIEW_EDITZZJE);
        mEditZzje.setTextSize(fHNor);
        // The later setGravity(Gravity.CENTER) call replaces this value, so the hint and the typed
        // text end up centred.
        mEditZzje.setGravity(Gravity.CENTER_VERTICAL);
        mEditZzje.SetTdxType(3);
        mEditZzje.setHintTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("SubTxtColor")); //文本为空时的提示文字颜色
        mEditZzje.setHint("请输入金额");
        mEditZzje.setGravity(Gravity.CENTER);
        // The platform background is cleared, and SetNoBackGround is then called on the control
        // itself.
        mEditZzje.setBackgroundDrawable(null);
        mEditZzje.SetNoBackGround();
        labelZzje.SetLabelView(mEditZzje);
        mLineLayout.addView(labelZzje.GetLabelView(), LP1);

        //银行账户
        tdxLabel labelBankAccount = new tdxLabel(context, this);
        labelBankAccount.setId(UIJYY2ZVIEW_TXTBANKACCOUNT);
        labelBankAccount.SetLabelText("银行账户");
        labelBankAccount.setBackgroundColor(InfoBkggColor);
        labelBankAccount.setTextColor(iNamrColor);

        // Read-only display; the account number arrives through setBankAccountText.
        mTxtBankAccount = new tdxTextView(context, 1);
        mTxtBankAccount.setId(UIJYY2ZVIEW_EDITBANKACCOUNT);
        mTxtBankAccount.setTextSize(fHNor);
        labelBankAccount.SetLabelView(mTxtBankAccount);
        LinearLayout.LayoutParams LP4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h_Ctrl);
        LP4.setMargins(0, 0, 0, JD_MARGIN_B);
        mLineLayout.addView(labelBankAccount.GetLabelView(), LP4);

        //可取金额
        txtKqje = new tdxLabel(context, this);
        txtKqje.setId(UIJYCQVIEW_TXTBANKACCOUNT);
        txtKqje.SetLabelText("可取金额");
        txtKqje.setBackgroundColor(InfoBkggColor);
        txtKqje.setTextColor(iNamrColor);

        mTxtKqje = new tdxTextView(context, 1);
        mTxtKqje.setId(UIJYCQVIEW_EDITBANKACCOUNT);
        mTxtKqje.setTextSize(fHNor);
        txtKqje.SetLabelView(mTxtKqje);
        mLineLayout.addView(txtKqje.GetLabelView(), LP1);
        // Hidden right after being added, so it takes no space until setKqjeViewVisiblity shows
        // it.
        txtKqje.GetLabelView().setVisibility(View.GONE);

        //交易提交按钮
        mBtnOkBig = new tdxButton(mContext);
        mBtnOkBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While mbLockJy is true, a press only shows a toast and sends nothing to the
                // controller.
                if(!mbLockJy){
                    ProcessBtnOk();
                }
                else
                    ToastTs("出现未知错误(避免连续点击)!");
            }
        });
        mBtnOkBig.setTextColor(Color.WHITE);
        mBtnOkBig.setTextSize(tdxAppFuncs.getInstance().GetNormalSize());
        LinearLayout.LayoutParams LP_Btn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h_Ctrl);
        LP_Btn.setMargins((int) (15 * tdxAppFuncs.getInstance().GetHRate()), (int) (30 * tdxAppFuncs.getInstance().GetVRate()), (int) (15 * tdxAppFuncs.getInstance().GetHRate()), 0);
        mBtnOkBig.setLayoutParams(LP_Btn);
        mBtnOkBig.setText("提交");
        mLineLayout.addView(mBtnOkBig);

        mJyMainView.addView(mLineLayout);

        // The bank query is issued only after every field has been created, so the setters the
        // controller calls afterwards find their views.
        if(mJyDepositViewCtroller != null)
            mJyDepositViewCtroller.ReqZZYhCx_908();

        return mLayout;
    }

    /**
     * 设置交易提示信息
     * @param InfoType
     * @param pInfo
     * @return
     */
    @Override
    public int SetViewInfo(String InfoType, JIXCommon pInfo) {
        // A FLAG_RECEWT info releases the submit lock before the base handles the info as usual.
        if( InfoType.equals("FLAG_RECEWT") )
            mbLockJy = false;

        return super.SetViewInfo(InfoType, pInfo);
    }

    @Override
    public int onNotify(int notifyID, tdxParam pNewParam, long lP) {
        switch(notifyID){
            // Marks the screen so that ExitView will later run TM_Z2YZZ, then posts a message with
            // what = 1342177300 to the screen handler.
            case JAMSG_CHGZ2YZZ:
                mbMsgCancel = true;
                Message msgYzz= new Message();
                msgYzz.what = 1342177300;
                mHandler.sendMessage(msgYzz); // 切入余转证
                break;
        case JAMSG_SETBZ:
            // Refills the currency text from the base's GET_STR_XZBZ value.
            if(  mCommXzbz != null)
                mCommXzbz.setText(GetViewStringInfo(GET_STR_XZBZ));
            break;
            case 1342177283:
            if(pNewParam != null){
                // Parameter 0 is the target and parameter 1 is the action; Integer.valueOf throws
                // NumberFormatException on text that is not a number.
                int iSwitchTo = Integer.valueOf(pNewParam.getParamByNo(0));
                int iSwitchToAct = Integer.valueOf(pNewParam.getParamByNo(1));
                // With target 8194, action 1 makes the controller call ReqCQK_900 and action 2
                // releases the submit lock; any other pair does nothing here.
                if(iSwitchToAct == 1 && iSwitchTo == 8194){
                    mJyDepositViewCtroller.ReqCQK_900();
                }else if(iSwitchToAct == 2 && iSwitchTo == 8194){
                    mbLockJy = false;
                }
            }
            break;
        }
        // Every notification, handled above or not, also goes to the base implementation, and its
        // result is returned.
        return super.onNotify(notifyID, pNewParam, lP);
    }

    /**
     * Lets code outside this class set or clear the submit lock.
     */
    protected void SetLockJy(boolean bLock ){
        mbLockJy = bLock;
    }

    protected void CleanCtrl(){
        // Clears only the amount; the selectors and the account display keep their text.
        mEditZzje.setText("");
    }

    @Override
    public void ExitView(){
        super.ExitView();
        if(mbMsgCancel){
            JyFuncManage jyFuncManage = new JyFuncManage(mContext);
            jyFuncManage.ProcessJyAction("TM_Z2YZZ", null, null);
        }
    }

    /**
     * Hands the controller the current mPdYhZZqSrCw value; nothing is sent when the controller is
     * missing.
     */
    private void ProcessBtnOk(){
        if (mJyDepositViewCtroller != null) {
            mJyDepositViewCtroller.onBtnOkClick(mPdYhZZqSrCw);
        }
    }

    /**
     * Checked by the submit button's click handler; it is cleared here, and it can also be set
     * directly because the field is public.
     */
    public boolean  mbLockJy = false;

    public void setBzText(String bz){
        mCommXzbz.setText(bz);
    }

    public void setBankText(String text){
        mCommXzyh.setText(text);
    }

    public void setBankAccountText(String text){
        mTxtBankAccount.setText(text);
    }

    public void setCzlbText(String text){
        mCommCzlb.setText(text);
    }

    /**
     * Takes one of the View visibility constants, such as View.VISIBLE or View.GONE, and applies
     * it to the whole label row, not just the value text.
     */
    public void setKqjeViewVisiblity(int targetVisiblity){
        txtKqje.GetLabelView().setVisibility(targetVisiblity);
    }

    public void setKqjeText(String text){
        mTxtKqje.setText(text);
    }

    /**
     * Returns the amount without leading or trailing spaces, so input that is only spaces becomes
     * an empty string.
     */
    public String getCzjeText(){
        return mEditZzje.getText().toString().trim();
    }

    /**
     * Returns the bank text currently shown in the selector, trimmed.
     */
    public String getYhdmText(){
        return mCommXzyh.getText().toString().trim();
    }

    public String getYhzhText(){
        return mTxtBankAccount.getText().toString().trim();
    }

}
