package com.syvitix.JyViewV4;

import android.os.Handler;
import android.text.TextUtils;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.JyViewV3.V2JyWtBaseView2;
import com.syvitix.JyViewV3.V2JyWtBaseViewXy;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxAdjustEdit;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.CfgDefine.tdxScinfo2;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import java.util.ArrayList;

public class V4JyXyWtView extends V2JyWtBaseViewXy {
    class V4IpoGgInfo
    {
        String szZqdm,szZqmc,szZgdm,szFxJg,szSzed,szZdNum,szZgNum;
        int szZhlb;
        public V4IpoGgInfo(String szZqdm,String szZqmc,String szZgdm,String szFxJg,String szSzed,String szZdNum,String szZgNum,int szZhlb)
        {
            this.szZqdm="";
            this.szZqmc="";
            this.szZgdm="";
            this.szFxJg="";
            this.szSzed="";
            this.szZdNum="";
            this.szZgNum="";
            this.szZhlb=-1;
            this.szZqdm=szZqdm;
            this.szZqmc=szZqmc;
            this.szZgdm=szZgdm;
            this.szFxJg=szFxJg;
            this.szSzed=szSzed;
            this.szZdNum=szZdNum;
            this.szZgNum=szZgNum;
            this.szZhlb=szZhlb;
        }
    } ;
    private V4JyWtViewXyCtroller mJyWtViewCtroller;	    // 交易界面中数据处理核心架构组件
    private V4JyWtViewXyCtroller.tdxRzrq mWtTdxRzrq;
    private boolean mbRzrqFlag;
    private boolean mbLockJy; // 下单是否锁定交易
    private int mbIsBuy;//买（0），卖（1）

    private tdxScinfo2 mScInfo2;
    private tdxBjfsMan.tdxBjfs mWtTdxBjfs;
    // 证券代码、证券名称
    private String mstrZqdm;
    private String mstrZqmc;


    private int mSetCode;


    private tdxZdyTextView mEditGpdm; // 股票代码编码框
    private tdxZdyTextView mLabelKm;  // 可买/可卖标签

    private tdxAdjustEdit mEditWtJg;  // 委托价格输入
    private tdxAdjustEdit mEditAWtSl; //委托数量输入

    private String mQzQrFlag;            // 强制确认标志，如：TM_ZXRZMR=专项融资买入; TM_ZXRQMC=专项融券卖出
    private int mCheckRiskFlag;
    private String mstrCheckRisk;
    private int mTsfxOpen;			 // 交易是否开启交易提示风险是否需要进行签约检测 1（开启）0（关闭）
    private int mTstsXxfs;   // 交易提示展示信息方式 0、弹框方式显示 1、直接在界面显示'
    private int mQueryIPO;        // 是否查询IPO新股申购标志 1（开启）0（关闭）
    private ArrayList<V4IpoGgInfo> mIpoGgList;
    private int mIsOnlyAgjy;      // 是否仅支持A股交易
    private boolean mQuickJwFlag;//快捷交易委托标志
    private V2JyWtBaseView2.QueryHqGpdmInfo mCurQueryHqGpdmInfo;

    private boolean mKcbcpFlag;

    private Handler mQueryHqGpdmHandler;


    private void changeWtslPopupWindow(String price, String wtsl) {
        //打开预估价启动预估价查询
        if (mWtslPopupWindow > 0 && mScInfo2 != null && mScInfo2.mGzbz < 0) {
            int type = tdxTransfersDataTypeUtil.GetParseInt(price);
            double pricet = tdxTransfersDataTypeUtil.GetParseDouble(wtsl);
            // Types 10 and 11 are the market-price modes. The value passed as price carries the
            // type, and wtsl carries the unit price.
            if (type == 11 || type == 10) {  // 市价方式
                if (wtsl != null && !wtsl.isEmpty() && pricet > 0) {
                    String yjj = null;
                    // Type 10 multiplies by the quantity field and type 11 by the price field. For
                    // example, 2.5 × 1000 gives an estimate of 2500 shown on the quantity field.
                    double mmlStr = type == 10 ? tdxTransfersDataTypeUtil.GetParseDouble(mEditAWtSl.getText().toString())
                            : tdxTransfersDataTypeUtil.GetParseDouble(mEditWtJg.getText().toString());
                    double yjjd = pricet * mmlStr;
                    yjj = TransfersNumberFormat(yjjd);
                    if (yjj == null || yjj.isEmpty() || tdxTransfersDataTypeUtil.GetParseDouble(yjj) <= 0)
                        mEditAWtSl.SetErrorEditText(null, -1);
                    else {
                        mEditAWtSl.SetErrorEditText(yjj, -1);
                        // Message 4 is re-armed instead of stacked, so the estimate hides
                        // mYgjPopShowTime ms after the latest change. A value of 0 keeps it shown.
                        if (mQueryHqGpdmHandler != null && mYgjPopShowTime != 0) {
                            mQueryHqGpdmHandler.removeMessages(4);
                            mQueryHqGpdmHandler.sendEmptyMessageDelayed(4, mYgjPopShowTime);
                        }
                    }
                } else {
                    if (mEditAWtSl != null)
                        mEditAWtSl.SetErrorEditText(null, -1);
                }
            }
        }
    }

    @Override
    protected void ProcessKeyBoardEnter(int keyboardType) {
        if (!mQuickJwFlag) {
            OnKeyInput();
            tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
        } else {
            // The quick path validates only that both fields are non-empty, then asks for
            // confirmation. Submission continues in onQuickWtjyOK.
            final String sdgd = mGdInfo != null ? mGdInfo.GetSdjyGdxx() : "";
            String entrustPrice = mEditWtJg.getText().toString().trim();
            String entrustAmount = mEditAWtSl.getText().toString().trim();
            if (entrustPrice.length() == 0) {
                ToastTs("请输入委托价格");
                return;
            } else if (entrustAmount.length() == 0) {
                ToastTs("请输入委托数量");
                return;
            }
            // The return value is discarded.
            tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("TxtOkColor");
            int titleColor;
            String title;
            if (mbIsBuy == 0) {
                titleColor = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("Buy");
                // Host type 1 is margin trading. mbRzrqFlag picks the financed title over the
                // collateral title.
                if (mHostType == 1) {
                    if (mbRzrqFlag)
                        title = "确认融资买入";
                    else
                        title = "确认担保品买入";
                } else
                    title = "确认买入";
            } else {
                titleColor = tdxColorSetV2.getInstance().GetGGFlaTrdMsgBoxColor("Sell");
                if (mHostType == 1) {
                    if (mbRzrqFlag)
                        title = "确认融券卖出";
                    else
                        title = "确认担保品卖出";
                } else
                    title = "确认卖出";
            }
            showQuickJySureDialog(sdgd, mstrZqmc, entrustPrice, mstrZqdm, entrustAmount,
                    title, titleColor);
        }
    }

    /**
     * 提交委托，交易锁定时给出提示
     */
    private void OnKeyInput() {
        if (!mbLockJy) {
            ClickEnter(true, true);
        } else {
            ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
        }
    }

    @Override
    public void onQuickWtjyOK(boolean bFlag) {
        if (!mbLockJy) {
            // Risk prompts apply only to confirmed buys on host type 0; sells and host type 1 skip
            // straight to the product and new-issue checks.
            if (mTsfxOpen == 1 && mbIsBuy == 0 && mHostType == 0 && bFlag) {
                if (mTstsXxfs == 1) {
                    if (mCheckRiskFlag == 2) {
                        String key = GetCurJyQsID();
                        // Case 2 stops only while TSFXXYQS is still 0 for this broker; once it is
                        // set, the flag falls through to the generic checks below.
                        if (tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(key, "TSFXXYQS", 0) == 0) {
                            tdxMessageBox(12, "提示", mstrCheckRisk, "取消", "签约开通");
                            return;
                        }
                    }
                    if (mCheckRiskFlag == 1 || mCheckRiskFlag == 3) {
                        tdxMessageBox(14, "提示", mstrCheckRisk, "确定", "取消");
                        return;
                    }

                    // Any flag other than 0, 1 or 3 still blocks submission, and 2 reaches here
                    // only after the signing check has passed. With flag 0 and a non-empty
                    // message, the order goes ahead and the message is posted with a 100 ms delay.
                    if (mCheckRiskFlag != 0) {
                        tdxMessageBox(mstrCheckRisk);
                        return;
                    } else if (mstrCheckRisk != null && mstrCheckRisk.length() > 0) {
                        // This assumes mQueryHqGpdmHandler has been set; it is dereferenced here
                        // without a null check.
                        mQueryHqGpdmHandler.sendEmptyMessageDelayed(2, 100);
                    }


                } else {//0、弹框方式显示
                    if (mCheckRiskFlag == 2 || mCheckRiskFlag == 4) {
                        tdxMessageBox(mstrCheckRisk);
                        return;
                    }
                }

            }
            // With A-share-only off, any product that has a unit and an mGzbz of 0 or more is
            // refused.
            if (mScInfo2 != null && mScInfo2.mstrJldw != null
                    && mScInfo2.mGzbz >= 0 && mIsOnlyAgjy == 0) {
                tdxMessageBox("不支持该品种的委托");
                return;
            }
            if (mQueryIPO == 1 && mIpoGgList != null && mScInfo2 != null) {
                boolean bFind = false;
                String ipoid = mEditGpdm.getText().toString().trim();
                for (int i = 0; i < mIpoGgList.size(); i++) {
                    V4IpoGgInfo ggInfo = mIpoGgList.get(i);
                    // An entry matches only when both the code and mZhlb agree, so the same code
                    // under another account class is not blocked as a new issue.
                    if (ggInfo != null && ggInfo.szZqdm.equals(ipoid)&&(mScInfo2.mZhlb==ggInfo.szZhlb)) {
                        bFind = true;
                        break;
                    }
                }
                if (bFind) {
                    tdxMessageBox("新股请通过 '新股申购' 菜单进行操作");
                    return;
                }
            }
            OnWtjy();
        } else {
            ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
        }

        // The base class is notified on every path that does not return early, including when
        // trading is locked.
        super.onQuickWtjyOK(bFlag);
    }

    @Override
    public void setCurGdInfo(tdxV2JyUserInfo.JyGdInfo curGdInfo) {
        // A null argument keeps the previous mGdInfo, but null is still passed to the base class.
        if (curGdInfo != null) {
            this.mGdInfo = curGdInfo;
        }
        super.setCurGdInfo(curGdInfo);
    }

    /**
     * 买卖价格获取
     **/
    @Override
    protected void SetFromXxpkPrice(String value) {
        if (!mKcbcpFlag) {
            // Without the STAR flag, the price is filled only in limit mode (mBjfsNo 0), and the
            // animation is shown only when WTJGANIMATION is 1.
            if (mEditWtJg != null && mWtTdxBjfs.mBjfsNo == 0 && value != null && value.length() > 0) {
                if (tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "WTJGANIMATION", 0) == 1) {
                    SetPriceAnimation();
                }
                mEditWtJg.setText(value);
            }
        } else {
            // With the STAR flag, the price is filled in modes 0 and 10, or in any mode whose
            // mParam contains "1".
            if (mEditWtJg != null && (mWtTdxBjfs.mBjfsNo == 0 || mWtTdxBjfs.mBjfsNo == 10)) {
                if (value != null && value.length() > 0) {
                    mEditWtJg.setText(value);
                }
            } else if (mEditWtJg != null && mCurQueryHqGpdmInfo != null
                    && !TextUtils.isEmpty(mCurQueryHqGpdmInfo.mParam)
                    && mCurQueryHqGpdmInfo.mParam.contains("1")) {
                if (value != null && value.length() > 0) {
                    mEditWtJg.setText(value);
                }
            }
        }
        super.SetFromXxpkPrice(value);
    }

    /**
     * 设置股票代码信息
     * 查询基本信息、设置科目标签
     **/
    @Override
    protected void SetCodeInfo(String szZqdm, int MarketID, int nZqzhType) {
        // The STAR flag is cleared on every code change. The quoted-account info is cleared only
        // on the buy side.
        mKcbcpFlag = false;
        if (mbIsBuy == 0)
            mCurDMGdInfo = "";
        // Market 0 forces the collateral path and market 1 the financing path. Any other market
        // keeps the current financing choice.
        if (MarketID == 0) {
            SetWtCodeInfo(szZqdm, false, nZqzhType);
        } else if (MarketID == 1) {
            SetWtCodeInfo(szZqdm, true, nZqzhType);
        } else {
            SetWtCodeInfo(szZqdm, mbRzrqFlag, nZqzhType);
        }

        super.SetCodeInfo(szZqdm, MarketID, nZqzhType);
    }


    /**
     * 设置股票代码信息
     *
     * @param szZqdm
     * @param bRzrq
     **/
    private void SetWtCodeInfo(String szZqdm, boolean bRzrq, int codepage) {
        if (szZqdm != null) {
            // Clearing happens before the new code is set, so stale price and quantity values
            // never carry over to another product.
            CleanViewData();  //品种切换清理输入框

            if (mHostType == 1) {
                mbRzrqFlag = bRzrq;
                if (mbRzrqFlag) {
                    if (mbIsBuy == 0) {
                        // Index 0 selects the financing or securities-lending entry, and index 1
                        // selects the collateral entry. mbRzrqFlag is then replaced by that
                        // entry's own flag, so it can differ from bRzrq.
                        mWtTdxRzrq = mJyWtViewCtroller
                                .GetCurBuyTdxRzrq(0);
                        mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo;// 融资买入
                    } else {
                        mWtTdxRzrq = mJyWtViewCtroller
                                .GetCurSellTdxRzrq(0);
                        mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo;// 融券卖出
                    }
                } else {
                    if (mbIsBuy == 0) {
                        mWtTdxRzrq = mJyWtViewCtroller
                                .GetCurBuyTdxRzrq(1);
                        mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo;// 担保品买入
                    } else {
                        mWtTdxRzrq = mJyWtViewCtroller
                                .GetCurSellTdxRzrq(1);
                        mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo;// 担保品卖出
                    }
                }
            }
            mstrZqdm = szZqdm;
            if (mEditGpdm != null)
                mEditGpdm.setText(mstrZqdm);

            if (mJyWtViewCtroller != null) {
                // The quote mode is reset to the default on every code change, before request 178
                // for the stock's basic info is sent.
                mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan()
                        .GetDefTdxBjfs();
                mSetCode = codepage;
                // 发送请求178获得股票基本信息
                mJyWtViewCtroller.ReqGghq178(mstrZqdm);


            }
        }
        // These run even when szZqdm is null, which refreshes the labels without clearing the
        // inputs.
        InitCtrlInfo();
        ResetJyData();
    }


    /**
     * Applies the order modes from the quote lookup, then has the controller refresh its current
     * list.
     */
    public void initKcbBjfs(V2JyWtBaseView2.QueryHqGpdmInfo mCurQueryHqGpdmInfo) {
        if (mCurQueryHqGpdmInfo == null)
            return;
        tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().setJyAbBjfs(mCurQueryHqGpdmInfo.mWtfs, mCurQueryHqGpdmInfo.mWtfssm);
        mJyWtViewCtroller.SetListCurJyBjfs();
        return;
    }


    /**
     * 初始化控件信息
     */
    public void InitCtrlInfo() {
        if (mbIsBuy == 0) {
            if (mEditWtJg != null)
                mEditWtJg.setHint("买入价");
            ;
            if (mEditAWtSl != null)
                mEditAWtSl.setHint("买入量");
            ;
            if (mBtnOkBig != null) {
                // A non-empty menu title overrides the default button text only when
                // mJyBtnHintTxtFlag is not 0.
                if(mJyBtnHintTxtFlag==0||mTdxBaseItemInfo==null||TextUtils.isEmpty(mTdxBaseItemInfo.mstrTitle)){
                    if (mHostType == 0)
                        mBtnOkBig.setText("买入");
                    else if (mHostType == 1) {
                        String szStr = mQzQrFlag;
                        if (szStr != null && szStr.equals("TM_ZXRZMR"))
                            mBtnOkBig.setText("专项融资买入");
                        else
                            mBtnOkBig.setText(mWtTdxRzrq.mstrRzrqName);
                    }
                }else {
                    mBtnOkBig.setText(mTdxBaseItemInfo.mstrTitle);
                }
            }
            if (mLabelKm != null)
                mLabelKm.setText("可买");
        } else {
            if (mEditWtJg != null)
                mEditWtJg.setHint("卖出价");
            if (mEditAWtSl != null)
                mEditAWtSl.setHint("卖出量");
            if (mBtnOkBig != null) {
                if(mJyBtnHintTxtFlag==0||mTdxBaseItemInfo==null||TextUtils.isEmpty(mTdxBaseItemInfo.mstrTitle)) {
                    if (mHostType == 0)
                        mBtnOkBig.setText("卖出");
                    else if (mHostType == 1) {
                        String szStr = mQzQrFlag;
                        if (szStr != null && szStr.equals("TM_ZXRQMC"))
                            mBtnOkBig.setText("专项融券卖出");
                        else
                            mBtnOkBig.setText(mWtTdxRzrq.mstrRzrqName);
                    }
                }else {
                    mBtnOkBig.setText(mTdxBaseItemInfo.mstrTitle);
                }
            }
            if (mLabelKm != null)
                mLabelKm.setText("可卖");
        }
    }


}
