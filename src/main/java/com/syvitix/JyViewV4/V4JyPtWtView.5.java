package com.syvitix.JyViewV4;

import android.os.Bundle;
import android.text.TextUtils;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.JyViewV3.V2JyWtBaseView2;
import com.syvitix.JyViewV3.V2JyWtBaseViewPt;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxAdjustEdit;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.CfgDefine.tdxScinfo2;
import com.syvitix.tdxJyInfo.tdxJyInfo;

public class V4JyPtWtView extends V2JyWtBaseViewPt {
    //代码输入框
    private tdxZdyTextView mEditGpdm = null;

    //报价方式控件
    private tdxZdyTextView mCommBjfs = null;
    //委托价格控件
    private tdxAdjustEdit mEditWtJg = null;
    //委托数量控件
    private tdxAdjustEdit mEditAWtSl = null;

    //bundle取回来的委托标志
    private int mbIsBuy = 0;
    //委托属性
    private int mTdxMmbz = 0;
    //报价方式
    private tdxBjfsMan.tdxBjfs mWtTdxBjfs = null;
    //融资融券标志
    private boolean mbRzrqFlag = false;
    //融资融券
    private V4JyWtViewCtroller.tdxRzrq mWtTdxRzrq = null;
    //融资融券类型TM_RQMC(融券卖出) TM_RZMR（融资买入）
    private String mQzQrFlag;
    //初始功能编号
    private int mInitFunNo = 0;
    //股票代码
    private String mstrZqdm = null;
    //市场代码
    private int mSetCode;
    //可用资金
    private String mszKyzj;
    //查询最新价
    private String mszCxjg110;
    //实际委托
    private String SJWT;

    //请求交易控制
    private V4JyWtViewCtroller mJyWtViewCtroller = null;
    //科创板标志
    private boolean mKcbcpFlag = false;
    //当前查询的行情代码信息
    private V2JyWtBaseView2.QueryHqGpdmInfo mCurQueryHqGpdmInfo = null;

    //闪电交易标志
    private boolean mQuickJwFlag = false;

    //市场信息
    private tdxScinfo2 mScInfo2 = null;
    //国债回购标志
    private int mGzHgFlag = 0;

    //网页跳转: 委托价格
    private String mWebToPrice;

    //网页跳转：委托数量
    private String mWebToNum;

    @Override
    public void SetWtData(Bundle bDle) {
        if (bDle != null) {
            //代码参数
            mstrZqdm = bDle.getString("zqdm");
            // "ZQCODE" is used as a fallback only when "zqdm" is missing or empty.
            if ((mstrZqdm == null) || (mstrZqdm.isEmpty() == true))
                mstrZqdm = bDle.getString("ZQCODE");
            mCurDMGdInfo = bDle.getString("GDDM");
            //市场代码
            try {
                mSetCode = bDle.getInt("setcode", -1);
            } catch (Exception E) {
                mSetCode = -1;
            }
            // The 178 quote request is skipped when the controller is absent or there is no code.
            if (mJyWtViewCtroller != null) {
                if ((mstrZqdm != null) && (mstrZqdm.length() > 0))
                    mJyWtViewCtroller.ReqGghq178(mstrZqdm);
            }
        }
        super.SetWtData(bDle);
    }

    @Override
    public void setBundleData(Bundle bundle) {
        super.setBundleData(bundle);
        if (bundle != null) {
            // getInt returns 0 when "mmflag" is absent, so a missing flag is treated as buy.
            mbIsBuy = bundle.getInt("mmflag");

            //代码参数
            mstrZqdm = bundle.getString("zqdm");
            mCurDMGdInfo = bundle.getString("GDDM");
            // Same fallback as in SetWtData; note that GDDM is read before the code fallback here.
            if ((mstrZqdm == null) || (mstrZqdm.isEmpty() == true))
                mstrZqdm = bundle.getString("ZQCODE");
            //市场代码
            try {
                mSetCode = bundle.getInt("setcode", -1);
            } catch (Exception E) {
                mSetCode = -1;
            }

            mbRzrqFlag = bundle.getBoolean("rzrqflag", false);
            mQuickJwFlag = bundle.getBoolean("sdjy", false);
            //融资融券根据bundle中的标志设置TM_RZMR（融资买入）和 TM_RQMC(融券卖出)
            if (mHostType == 1) {
                if (mbRzrqFlag) {
                    if (mbIsBuy == 1) {
                        mQzQrFlag = "TM_RQMC";
                    } else {
                        mQzQrFlag = "TM_RZMR";
                    }
                } else {
                    if (mbIsBuy == 1) {
                        mQzQrFlag = "TM_DBPMC";
                    } else {
                        mQzQrFlag = "TM_DBPMR";
                    }
                }
            }

            mWebToPrice = bundle.getString("WebToPricae");
            mWebToNum = bundle.getString("WebToNum");
        }

        //获得该菜单项的Funid属性值
        if (mTdxBaseItemInfo != null) {
            String funid = mTdxBaseItemInfo.getRunParamValue("Funid");
            if (funid != null && !funid.isEmpty()) {
                if (funid.equals("TM_RZMR")) {
                    mInitFunNo = 0;
                    mQzQrFlag = "TM_RZMR";
                } else if (funid.equals("TM_RQMC")) {
                    mInitFunNo = 0;
                    mQzQrFlag = "TM_RQMC";
                } else if (funid.equals("TM_DBPMR")) {
                    mInitFunNo = 1;
                    mQzQrFlag = "TM_DBPMR";
                } else if (funid.equals("TM_DBPMC")) {
                    mInitFunNo = 1;
                    mQzQrFlag = "TM_DBPMC";
                } else if (funid.equals("TM_ZXRZMR")) {
                    mInitFunNo = 0;
                    mQzQrFlag = "TM_ZXRZMR";
                } else if (funid.equals("TM_ZXRQMC")) {
                    mInitFunNo = 0;
                    mQzQrFlag = "TM_ZXRQMC";
                }
            }
        }
        //重置交易数据
        ResetJyData();
    }

    @Override
    public void tdxUnActivity() {
        if (tdxAppFuncs.getInstance().GetTdxKeyBoard() != null) {
            // In quick trading the keyboard is kept open across activation changes.
            if ((tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow() == true) && (mQuickJwFlag == false))
                tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
        }
        // Clears any error mark left on the quantity field when the view goes inactive.
        if (mEditAWtSl != null)
            mEditAWtSl.SetErrorEditText(null, -1);

        super.tdxUnActivity();
    }

    @Override
    public void tdxActivity() {
        if (tdxAppFuncs.getInstance().GetTdxKeyBoard() != null) {
            if ((tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow() == true) && (mQuickJwFlag == false))
                tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
        }
        super.tdxActivity();
    }

    //重置交易数据
    public void ResetJyData() {
        // Lazily picks the default; after this mWtTdxBjfs is assumed non-null for the rest of the
        // method.
        if (mWtTdxBjfs == null) //给窗口赋 初始报价方式
            mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();
        //报价方式
        if (mCommBjfs != null)
            mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);
        //报价方式编号不是0或10时
        if ((mWtTdxBjfs.mBjfsNo != 0) && (mWtTdxBjfs.mBjfsNo != 10)) {
            // Bjfs numbers other than 0 and 10 take no typed price, so mTdxMmbz gets its own codes
            // here: 67/68 for plain buy/sell, 15/16 when mHostType is 1 without rzrq, 69/70 with
            // rzrq, and 23/24 for the TM_ZXRZMR / TM_ZXRQMC specials.
            if (mbIsBuy == 0) {
                mTdxMmbz = 67;
                if (mHostType == 1) {
                    if (mbRzrqFlag) {
                        //TM_ZXRZMR为专项融资买入，委托属性要特殊处理
                        if (mQzQrFlag != null && mQzQrFlag.equals("TM_ZXRZMR")) {
                            mTdxMmbz = 23;
                        } else {
                            mTdxMmbz = 69;
                        }
                    } else {
                        mTdxMmbz = 15;
                    }
                }
            } else {
                mTdxMmbz = 68;
                if (mHostType == 1) {
                    if (mbRzrqFlag) {
                        //TM_ZXRQMC为专项融券卖出，委托属性要特殊处理
                        if (mQzQrFlag != null && mQzQrFlag.equals("TM_ZXRQMC")) {
                            mTdxMmbz = 24;
                        } else {
                            mTdxMmbz = 70;
                        }
                    } else {
                        mTdxMmbz = 16;
                    }
                }
            }
            if (mEditWtJg != null) {
                // The price field turns editable again only for a kcb code whose queried mParam
                // contains "1"; mKcbcpFlag alone is not enough, because mCurQueryHqGpdmInfo and
                // its mParam must also be set.
                if (TextUtils.isEmpty(mstrZqdm) == false && mKcbcpFlag && mCurQueryHqGpdmInfo != null
                        && !TextUtils.isEmpty(mCurQueryHqGpdmInfo.mParam) && mCurQueryHqGpdmInfo.mParam.contains("1")) {
                    //标志含1的需输入保护限价
                    mEditWtJg.setText("");
                    mEditWtJg.setHint("请输入保护限价");
                    mEditWtJg.SetEnableCtrl(true);
                    mEditWtJg.SetProhibitEdit(true);
                } else {
                    // If there is no protection price, the field shows SJWT and is locked, and any
                    // open keyboard is hidden so nothing types into a disabled field.
                    mEditWtJg.setText(SJWT);
                    if (tdxAppFuncs.getInstance().GetTdxKeyBoard() != null) {
                        if (tdxAppFuncs.getInstance().GetTdxKeyBoard().IsKeyBoardShow() == true)
                            tdxAppFuncs.getInstance().GetTdxKeyBoard().HideKey();
                    }
                    mEditWtJg.SetEnableCtrl(false);
                    mEditWtJg.SetProhibitEdit(false);
                }
                if (mQuickJwFlag == false)
                    mEditWtJg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
            }
        }
        //报价方式编号为0或10时
        else {
            // Bjfs 0 or 10: plain buy/sell map to 0/1; the mHostType 1 branches reuse the same
            // 15/16, 69/70 and 23/24 codes as above.
            if (mbIsBuy == 0) {
                mTdxMmbz = 0;
                if (mHostType == 1) {
                    if (mbRzrqFlag) {
                        //TM_ZXRZMR为专项融资买入，委托属性要特殊处理
                        if (mQzQrFlag != null && mQzQrFlag.equals("TM_ZXRZMR")) {
                            mTdxMmbz = 23;
                        } else {
                            mTdxMmbz = 69;
                        }
                    } else
                        mTdxMmbz = 15;
                }
                // For a kcb code with Bjfs 10, this overrides every code picked above, the rzrq
                // ones included: buy becomes 102 and sell becomes 103.
                if ((TextUtils.isEmpty(mstrZqdm) == false) && mKcbcpFlag && mWtTdxBjfs.mBjfsNo == 10) {
                    mTdxMmbz = 102;
                }
            } else {
                mTdxMmbz = 1;
                if (mHostType == 1) {
                    if (mbRzrqFlag) {
                        //TM_ZXRQMC为专项融券卖出，委托属性要特殊处理
                        if (mQzQrFlag != null && mQzQrFlag.equals("TM_ZXRQMC")) {
                            mTdxMmbz = 24;
                        } else {
                            mTdxMmbz = 70;
                        }
                    } else
                        mTdxMmbz = 16;
                }
                if ((TextUtils.isEmpty(mstrZqdm) == false) && mKcbcpFlag && mWtTdxBjfs.mBjfsNo == 10) {
                    mTdxMmbz = 103;
                }
            }
            if (mEditWtJg != null) {
                mEditWtJg.setText(mszCxjg110);
                mEditWtJg.SetEnableCtrl(true);
                mEditWtJg.SetProhibitEdit(true);
                if (mQuickJwFlag == false)
                    mEditWtJg.SetEditTextColor(tdxColorSetV2.getInstance().GetTradeBarColor("TxtColor"));
            }
        }
    }


    //设置报价方式
    @Override
    public void SetTdxBjfs(tdxBjfsMan.tdxBjfs BjfsInfo) {
        // A null BjfsInfo keeps the current mode but still recalculates and re-queries.
        if (BjfsInfo != null)
            mWtTdxBjfs = BjfsInfo;
        //重置交易数据
        ResetJyData();
        if (mJyWtViewCtroller == null)
            return;
        if (mEditGpdm != null) {
            // The placeholder text "请输入代码" counts as empty, so no query is sent for it.
            if ((mEditGpdm.getText() == null)
                    || (mEditGpdm.getText().toString().trim().length() == 0)
                    || mEditGpdm.getText().toString().trim().equals("请输入代码"))  //证券代码为空,停止查询
                return;

        }

        if (mKcbcpFlag == false) {
            if (mHostType == 1) {
                // In this branch, mTdxMmbz 16 is only reached on a sell without rzrq, so that sell
                // queries holdings (1114) instead of the 110 buyable count.
                if (mTdxMmbz == 16)
                    mJyWtViewCtroller.ReqJsCx(1114, "gfcx_1114", null);
                else
                    mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, mszCxjg110, mTdxMmbz, mWtTdxBjfs.mBjfsNo, 1);
            } else {
                // mScInfo2 is dereferenced without a null check, so this path needs it set
                // whenever mHostType is not 1.
                if (mScInfo2.mGzbz == 3)
                {
                    if (mbIsBuy == 0) {
                        int bShMarket = 1;
                        // mGzHgFlag 1 flips the market flag for both directions: buy passes 0
                        // instead of 1, and sell passes 1 instead of 0.
                        if (mGzHgFlag == 1) {
                            bShMarket = 0;
                        }
                        mJyWtViewCtroller.ReqGzhgJskms110(mstrZqdm, mszKyzj, mszCxjg110, bShMarket, 0, 0);
                    } else {
                        int bSzMarket = 0;
                        if (mGzHgFlag == 1) {
                            bSzMarket = 1;
                        }
                        mJyWtViewCtroller.ReqGzhgJskms110(mstrZqdm, mszKyzj, mszCxjg110, bSzMarket, -1, 0);
                    }
                } else  //普通股票
                {
                    if (mbIsBuy == 0)
                        mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, mszCxjg110, mTdxMmbz, mWtTdxBjfs.mBjfsNo, 1);
                    else
                        mJyWtViewCtroller.ReqJsCx(1114, "gfcx_1114", null);
                }
            }
        } else {
            // For kcb codes only buys send a 1386 request; sells send nothing from here. A price
            // is passed only for Bjfs 0 and 10, since other modes have no typed price.
            if (mbIsBuy == 0) {
                String purePrice = null;
                if (mWtTdxBjfs.mBjfsNo == 0 || mWtTdxBjfs.mBjfsNo == 10)
                    purePrice = mszCxjg110;
                String pageIdParam = "";
                // The page id is sent only in quick trading; otherwise the parameter is an empty
                // string.
                if (mQuickJwFlag == true) {
                    pageIdParam = getPageIdParam();
                }
                mJyWtViewCtroller.ReqZqxx1386(mstrZqdm, mWtTdxBjfs.mBjfsNo, mTdxMmbz, purePrice, null, 1, pageIdParam);
            }
        }
    }

    public void SetTdxRzrq(V4JyWtViewCtroller.tdxRzrq CurTdxRzrq) {
        if (CurTdxRzrq != null) {
            mWtTdxRzrq = CurTdxRzrq;
            // The boolean mstrRzrqNo becomes the rzrq flag that ResetJyData uses to choose the
            // mTdxMmbz codes.
            mbRzrqFlag = CurTdxRzrq.mstrRzrqNo;
        }
        //重置交易数据
        ResetJyData();
        AfterWtJy();
    }


    //是否为特殊的国债回购代码
    public boolean checkSpecialGz(String code) {
        // Exact string matches against a fixed list; passing a null code throws.
        return code.equals("204001") || code.equals("204002") || code.equals("131810") || code.equals("131811")
                || code.equals("204003") || code.equals("131800") || code.equals("204004") || code.equals("131809")
                || code.equals("204007") || code.equals("131801") || code.equals("204014") || code.equals("131802")
                || code.equals("204028") || code.equals("131803") || code.equals("204091") || code.equals("131805")
                || code.equals("204182") || code.equals("131806") || code.equals("202001") || code.equals("202003")
                || code.equals("202007");
    }

}
