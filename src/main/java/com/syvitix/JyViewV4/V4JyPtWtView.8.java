package com.syvitix.JyViewV4;
import android.text.TextUtils;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxT2EEReuslt;
import com.syvitix.JyViewV3.V2JyWtBaseView2;
import com.syvitix.JyViewV3.V2JyWtBaseViewPt;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxAdjustEdit;
import com.syvitix.javaControl.tdxJywtGgInfo2;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.CfgDefine.tdxScinfo2;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public class V4JyPtWtView extends V2JyWtBaseViewPt {
    private V4JyWtViewCtroller mJyWtViewCtroller;
    private int mbIsBuy;
    private int mTdxMmbz;
    private tdxBjfsMan.tdxBjfs mWtTdxBjfs;
    private tdxAdjustEdit mEditWtJg;
    private tdxAdjustEdit mEditAWtSl;
    private tdxJywtGgInfo2 mJyWtGgInfo2;
    private String mstrZqdm;
    private int mSetCode;
    private String SJWT; // 市价委托标识
    private boolean mbLockJy;
    private tdxZdyTextView mTxtKy;
    private tdxZdyTextView mTxtKm;
    private int mstrJydw;//委托交易单位   股
    private tdxZdyTextView mTextGpmc;
    private boolean mQuickJwFlag;
    private String mKmsl;
    private String mQzQrFlag;
    private int mSHGzbz;
    private int mSZGzbz;
    private int mPtJyCheckUpSdx;
    private int mRzbuyJyCheckUpSdx;
    private int mRqsellJyCheckUpSdx;
    private int mDbpbuyJyCheckUpSdx;
    private String mSdjyPtmrPageId; // 普通买入
    private String mSdjyDbpmrPageId; // 担保品买入
    private String mSdjyRzmrPageId; // 两融买入融资
    private String mSdjyRqmcPageId; // 两融卖出融券
    private int mIsXyZkq; // 是否开启支持信用账户切换参数
    private tdxV2JyUserInfo.XyZkqInfo mCurXyZkqInfo;
    private int mBuyJjKmDw;
    private boolean mKcbcpFlag;
    private ArrayList<V2JyWtBaseView2.QueryHqGpdmInfo> mGpInfoList;
    private V2JyWtBaseView2.QueryHqGpdmInfo mCurQueryHqGpdmInfo;
    private tdxScinfo2 mScInfo2;

    @Override
    public void OnWtjy(int jyType, tdxT2EEReuslt pResultData) {
        String wtprice = mEditWtJg.getText().toString().trim();
        String wtSl = mEditAWtSl.getText().toString().trim();

        // 委托数量10倍问题 0 - 为深市 1-为沪市  客户后台选择; 存在杠杆代码；
        if (mScInfo2.isValidate() && mScInfo2.mGzbz != -1) {
            if (mScInfo2.mSc == 1) {
                if (mSHGzbz == 1) {// 取回来的是10先不乘10，在买入卖出中 乘10
                    try {
                        // The int cast applies before the multiply, so a fractional entry is
                        // truncated: "12.7" becomes 12 * 10 = 120. This is done only for Shanghai
                        // (mSc 1) when mSHGzbz is 1.
                        wtSl = (int) tdxTransfersDataTypeUtil.GetParseDouble(wtSl) * 10 + "";
                    } catch (Exception mE) {
                        ToastTs("委托数量异常,重新输入");
                        if (null != mEditAWtSl) {
                            mEditAWtSl.setText("");
                        }
                        return;
                    }
                }
            } else if (mScInfo2.mSc == 0) {
                if (mSZGzbz == 1) {
                    try {
                        // This is the same tenfold conversion for Shenzhen (mSc 0), gated by
                        // mSZGzbz. A parse failure clears the quantity box and aborts without
                        // sending.
                        wtSl = (int) tdxTransfersDataTypeUtil.GetParseDouble(wtSl) * 10 + "";
                    } catch (Exception mE) {
                        ToastTs("委托数量异常,重新输入");
                        if (null != mEditAWtSl) {
                            mEditAWtSl.setText("");
                        }
                        return;
                    }
                }
            }
        }

        if (wtprice.equals(SJWT)) {//委托价格设为1.000
            wtprice = "1.000";
        }

        // 存托凭证会用到
        if (mKcbcpFlag && null != mCurQueryHqGpdmInfo) {//为科创板CPBD参数  -0:不展示存托凭证 1:展示存托凭证
            // 若委托价格为市价委托,且码表中科创cdr代码不展示CPBD参数,委托价格设为0.000
            if (TextUtils.isEmpty(mCurQueryHqGpdmInfo.mParam) || !mCurQueryHqGpdmInfo.mParam.contains("1")) {
                if (null != SJWT && wtprice.equals(SJWT)) {//委托价格设为0.000
                    wtprice = "0.000";
                }
            }
        }

        // This guard blocks a repeat submission while a request is in flight. The lock is set only
        // after the confirmation dialog is shown further down.
        if (mbLockJy) {
            return;
        }

        // When a check-up applies, this call only starts BaseCheckUpSdx and returns before the
        // lock is set. The order is not sent from this pass.
        if (mHostType == 0 && mPtJyCheckUpSdx == 1) {    // 普通交易  此时买单要拉起校验  卖单不拉校验
            if (mbIsBuy == 0 && jyType == 0) {
                BaseCheckUpSdx();
                return;
            }
        } else if (mHostType == 1) {   // 两融交易
            // 融资买入拉 校验证券，单笔限额，持仓限额，融资融券界面才需要此判断，
            if (jyType == 0) {
                if (mQzQrFlag.equals("TM_DBPMR") && mDbpbuyJyCheckUpSdx == 1) {
                    BaseCheckUpSdx();
                    return;
                } else if (mQzQrFlag.equals("TM_RZMR") && mRzbuyJyCheckUpSdx == 1) {
                    BaseCheckUpSdx();
                    return;
                } else if (mQzQrFlag.equals("TM_RQMC") && mRqsellJyCheckUpSdx == 1) {
                    BaseCheckUpSdx();
                    return;
                }
            }
        }

        ShowJywtDialog();
        mbLockJy = true;

        String strJsonReq = "";

        // The conditions here mirror the check-up branches above, so the order carries the
        // check-up result in strJsonReq. In every other case the extended parameter stays an empty
        // string.
        if (mHostType == 0 && mPtJyCheckUpSdx == 1 && mbIsBuy == 0) {    // 普通交易  买单带上校验参数
            strJsonReq = GettheJsonParam(pResultData);
        } else if (mHostType == 1) {   // 两融交易
            // 担保品买入, 拉 校验证券，单笔限额，持仓限额
            if (mQzQrFlag.equals("TM_DBPMR") && mDbpbuyJyCheckUpSdx == 1) {
                strJsonReq = GettheJsonParam(pResultData);
            }
            // 融资买入拉 校验证券，单笔限额，持仓限额，融资融券界面才需要此判断，
            else if (mQzQrFlag.equals("TM_RZMR") && mRzbuyJyCheckUpSdx == 1) {
                strJsonReq = GettheJsonParam(pResultData);
            }
            // 融券卖出也带上校验参数
            else if (mQzQrFlag.equals("TM_RQMC") && mRqsellJyCheckUpSdx == 1) {
                strJsonReq = GettheJsonParam(pResultData);
            }
        }

        // For a 5198 code bought in ordinary trading, the entered count is scaled by 0.01. For
        // example "300" becomes "3.0". GetParseInt means any fractional part typed in is dropped
        // first.
        if (mBuyJjKmDw == 1 && mbIsBuy == 0 && mstrZqdm.startsWith("5198")
                && mHostType == 0) {
            // 买入且代码为5198 的份额转正数量
            wtSl = 0.01 * tdxTransfersDataTypeUtil
                    .GetParseInt(wtSl)
                    + "";
        }

        // The credit-account switch path sends right away and returns. Its orders therefore never
        // get the quick-window page id added below.
        if (mIsXyZkq == 1) {
            if (mQzQrFlag != null && (mQzQrFlag.equals("TM_RQMC") || mQzQrFlag.equals("TM_RZMR"))) {
                String zkqNumber = "";
                if (null != mCurXyZkqInfo) {
                    zkqNumber = mCurXyZkqInfo.mstZkqNumber;
                }
                // A unit other than 股 goes through the extended 202 call, which also takes
                // mstrJydw.
                if (mstrJydw != 0) {// 交易单位不是股时  立即发送202不走预处理
                    mJyWtViewCtroller.ReqGpwt202_extend(mstrZqdm,
                            wtprice, wtSl, mTdxMmbz, mWtTdxBjfs.mBjfsNo,
                            mstrJydw, strJsonReq.toString(), 1, zkqNumber);
                } else {
                    mJyWtViewCtroller.ReqGpwt202(mstrZqdm,
                            wtprice, wtSl, mTdxMmbz, mWtTdxBjfs.mBjfsNo, "", strJsonReq.toString(), 1, zkqNumber);
                }
                return;
            }
        }

        // If the quick-window block is skipped or fails, the check-up JSON (possibly empty) is
        // sent as is.
        String extParam = strJsonReq.toString();

        if (mQuickJwFlag) {
            // 快捷交易带上页面ID
            JSONObject jyMap;
            try {
                // An empty string would make the JSONObject constructor throw, so start from an
                // empty object instead.
                if (TextUtils.isEmpty(strJsonReq)) {
                    jyMap = new JSONObject();
                } else {
                    jyMap = new JSONObject(strJsonReq);
                }

                String sdpageId = "";
                if (mHostType == 0) {
                    if (mbIsBuy == 0) {
                        sdpageId = mSdjyPtmrPageId;
                    } else {
                        sdpageId = mSdjyPtmcPageId;
                    }
                } else if (mHostType == 1) {
                    if (mQzQrFlag.equals("TM_DBPMR")) {
                        sdpageId = mSdjyDbpmrPageId;
                    } else if (mQzQrFlag.equals("TM_DBPMC")) {
                        sdpageId = mSdjyDbpmcPageId;
                    } else if (mQzQrFlag.equals("TM_RZMR")) {
                        sdpageId = mSdjyRzmrPageId;
                    } else if (mQzQrFlag.equals("TM_RQMC")) {
                        sdpageId = mSdjyRqmcPageId;
                    }
                }
                // Key 362 carries the page id. In margin trading with a flag not listed above, it
                // is sent as an empty string.
                jyMap.put("362", sdpageId);
                extParam = jyMap.toString();
            } catch (JSONException mE) {
                mE.printStackTrace();
            }
        }

        // A 科创板 depositary receipt always goes through 1384 whatever the trading unit, so mstrJydw
        // is ignored here.
        if (!TextUtils.isEmpty(mstrZqdm) && mKcbcpFlag) {
            // 科创板存托凭证用1384委托
            mJyWtViewCtroller.ReqGpwt1384(mstrZqdm, wtprice, wtSl, mTdxMmbz,
                    mWtTdxBjfs.mBjfsNo, extParam, 1);
        } else {
            if (mstrJydw != 0) {// 交易单位不是股用202
                mJyWtViewCtroller.ReqGpwt202_extend(mstrZqdm, wtprice, wtSl, mTdxMmbz,
                        mWtTdxBjfs.mBjfsNo, mstrJydw, extParam, 1, "");
            } else {
                mJyWtViewCtroller.ReqGpwt202(mstrZqdm, wtprice, wtSl, mTdxMmbz,
                        mWtTdxBjfs.mBjfsNo, "", extParam, 1, "");
            }
        }
    }

    /**
     * This builds the order-side check-up parameters. 1284 is copied from F1284 and 1217 is set to
     * "SDX.ORDER," only when the result has at least one row. Otherwise both keys are present with
     * empty strings.
     */
    private String GettheJsonParam(tdxT2EEReuslt pResultData) {
        String SdxGz = "";
        String condParam = "";
        JSONObject condparamMap = new JSONObject();

        if (pResultData != null && pResultData.mReturnNum > 0) {
            condParam = pResultData.GetReturnItem("F1284");
            SdxGz = "SDX.ORDER,";
        }

        try {
            condparamMap.put("1217", SdxGz);
            condparamMap.put("1284", condParam);
        } catch (Exception mE) {
            mE.printStackTrace();
        }

        return condparamMap.toString();
    }

    /**
     * A normal window takes its page id from the base item info, or empty when that is null. A
     * quick window picks the per-screen id instead: the ordinary-buy id for ordinary trading, and
     * the id matching mQzQrFlag for margin trading.
     */
    private void BaseCheckUpSdx() {
        if (!mQuickJwFlag) {
            String pageId = "";
            if (null != mTdxBaseItemInfo) {
                pageId = mTdxBaseItemInfo.GetSDXPageID();
            }
            JyCheckUpSdx(pageId, SdxParam(pageId));
        } else {
            if (mHostType == 0) {
                String pageId = mSdjyPtmrPageId;
                JyCheckUpSdx(pageId, SdxParam(pageId));
            } else if (mHostType == 1) {
                // 两融买入
                if (mQzQrFlag.equals("TM_DBPMR")){
                    String pageId = mSdjyDbpmrPageId;
                    JyCheckUpSdx(pageId, SdxParam(pageId));
                }
                else if (mQzQrFlag.equals("TM_RZMR")){
                    String pageId = mSdjyRzmrPageId;
                    JyCheckUpSdx(pageId, SdxParam(pageId));
                }
                // 融券卖出
                else if (mQzQrFlag.equals("TM_RQMC")){
                    String pageId = mSdjyRqmcPageId;
                    JyCheckUpSdx(pageId, SdxParam(pageId));
                }
                else {
                    // An unrecognised margin flag in a quick window cannot be checked up, so the
                    // user is told and nothing is sent.
                    tdxAppFuncs.getInstance().ToastTs("初始化错误,无法完成交易");
                }
            }
        }
    }

    /**
     * This builds the pre-order risk check request. Both 140 and 391 carry the security code, and
     * 362 is added only for a quick window.
     */
    private String SdxParam(String pageId) {
        String condParam;
        JSONObject condparamMap = new JSONObject();
        try {
            // 买卖标志
            condparamMap.put("130", mTdxMmbz);
            // 证券代码
            condparamMap.put("140", mstrZqdm);
            // 证券代码
            condparamMap.put("391", mstrZqdm);
            // 报价方式
            condparamMap.put("166", mWtTdxBjfs.mBjfsNo);
            // 校验类型
            condparamMap.put("1217", "SDX.CHECK_RISK_PRODUCTCODE,");
            //快捷交易
            if (mQuickJwFlag) {
                condparamMap.put("362", pageId);
            }
        } catch (JSONException mE) {
            mE.printStackTrace();
        }
        condParam = condparamMap.toString();

        return condParam;
    }

    /**
     * After an order the form is cleared and quote 178 is requested again. The quick window skips
     * the quote refresh.
     */
    public void AfterWtJy() {
        CleanCtrl();
        if (null != mJyWtViewCtroller && null != mstrZqdm && mstrZqdm.length() > 0) {
            // 快捷窗口不再请求行情
            if (!mQuickJwFlag) {
                mJyWtViewCtroller.ReqGghq178(mstrZqdm);
            }
        }
    }

    /**
     * The follow-up refresh needs a selected market in mCurQueryHqGpdmInfo for the 102 request.
     */
    public void AfterWtJy178() {
        // 当前查询到代码不为空
        // 调用102 请求行情
        if (null != mCurQueryHqGpdmInfo && !TextUtils.isEmpty(mstrZqdm) && !mQuickJwFlag) {
            mJyWtViewCtroller.QueryHqGpdm(mstrZqdm);
            mJyWtViewCtroller.ReqGghq102(mstrZqdm, mCurQueryHqGpdmInfo.mHqSc + "");
        }
    }

    /**
     * Besides the visible fields, this also resets the cached available-to-buy amount mKmsl.
     */
    protected void CleanCtrl() {
        if (null != mEditWtJg) {
            mEditWtJg.setText("");
        }
        if (null != mEditAWtSl) {
            mEditAWtSl.setText("");
        }
        if (null != mJyWtGgInfo2) {
            mJyWtGgInfo2.CleanCont();
        }
        if (null != mCommGddm) {
            mCommGddm.setText("");
        }
        if (null != mTxtKm) {
            mKmsl = "";
            mTxtKm.setText("");
        }
        if (null != mTxtKy) {
            mTxtKy.setText("");
        }
        if (null != mTextGpmc) {
            mTextGpmc.setText("");
        }
    }


    /**
     * Any other unit text leaves mstrJydw unchanged from its previous value.
     */
    private void SureJydw(String pJydw) {
        if (pJydw.equals("股")) {
            mstrJydw = 0;
        } else if (pJydw.equals("手")) {
            mstrJydw = 1;
        } else if (pJydw.equals("张")) {
            mstrJydw = 2;
        }
    }

    @Override
    public void SetChooesGpdm(int pSetCode) {
        // The depositary receipt flag is reset on every selection, so it only reflects the market
        // chosen now.
        mKcbcpFlag = false;
        if (null != mJyWtViewCtroller && pSetCode >= 0) {
            if (mGpInfoList != null) {
                for (int i = 0; i < mGpInfoList.size(); ++i) {
                    V2JyWtBaseView2.QueryHqGpdmInfo temp = mGpInfoList.get(i);
                    // The first list entry whose quote market equals pSetCode wins. If none
                    // matches, mCurQueryHqGpdmInfo keeps its earlier value.
                    if (temp != null && temp.mHqSc == pSetCode) {
                        mCurQueryHqGpdmInfo = temp;
                        // Security class 40 marks a 科创板 depositary receipt, which routes the order
                        // through 1384.
                        if (temp.mZqlb == 40) {
                            // 科创板存托凭证
                            mKcbcpFlag = true;
                        }
                        break;
                    }
                }
            }
            this.mSetCode = pSetCode;
            mJyWtViewCtroller.ReqGghq102(mstrZqdm, pSetCode + "");
            mJyWtViewCtroller.QueryHqGpdm(mstrZqdm);
        }
        super.SetChooesGpdm(pSetCode);
    }
}
