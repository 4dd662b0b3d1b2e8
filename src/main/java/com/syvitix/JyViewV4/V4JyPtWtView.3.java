package com.syvitix.JyViewV4;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.JyViewV3.V2JyWtBaseView2;
import com.syvitix.JyViewV3.V2JyWtBaseViewPt;
import com.syvitix.javaControl.tdxAdjustEdit;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.CfgDefine.tdxScinfo2;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

/*
 * 交易界面 手机普通交易界面
 */
public class V4JyPtWtView extends V2JyWtBaseViewPt {
    private String mstrZqdm;                                                                    //证券代码
    private int mSetCode;                                                                       //市场属性
    private tdxScinfo2 mScInfo2 = null;                                                         //当前股票信息
    // 交易业务控制器
    private V4JyWtViewCtroller mJyWtViewCtroller = null;                                        //交易业务控制器

    private tdxAdjustEdit mEditWtJg = null;                                                     //委托价格
    private tdxAdjustEdit mEditAWtSl = null;                                                    //委托数量
    private String mKmsl;                                                                        //可买卖数量
    private String mszKyzj;                                                                      //可用资金
    private int mbIsBuy;                                                                         //是否是买入
    private int mTdxMmbz = 0;                                                                    //当前选择买卖方向

    private tdxBjfsMan.tdxBjfs mWtTdxBjfs = null;

    private int mWtjyBtnOk = 0;
    private String mWtjyBtnOkPTDrWtHtml;                                                         //委托查询界面普通
    private String mWtjyBtnOkXYDrWtHtml;                                                         //委托查询界面信用

    private V2JyWtBaseView2.QueryHqGpdmInfo mCurQueryHqGpdmInfo = null;
    private boolean mKcbcpFlag = false;                                                          // 是否科创板产品
    private String mQzQrFlag;                                                                    //确认标志

    private int mQsid = 0;                                                                       //券商id

    private boolean mbLockJy = false;
    private boolean mQuickJwFlag = false;                                                        //是否快速交易界面
    private tdxQuickExitListener mtdxQuickExitListener = null;                                   //快速交易界面点击关闭按钮回调

    private String mszCxjg110;
    public interface tdxQuickExitListener {
        void onQuickExit();
    }
    //个股信息返回回调
    public interface tdxJyWtView2ClickListener {
        void onClickGGInfoBack();
    }
    private tdxJyWtView2ClickListener mJyWtViewClickListener = null;
    @Override
    public int onNotify(int MsgID,final tdxParam tdxparam,long l){
        switch (MsgID) {
            case 1342177283: {                    //快速交易按钮事件
                if(tdxparam!=null) {
                    int nButId = Integer.valueOf(tdxparam.getParamByNo(0));
                    int nMsg = Integer.valueOf(tdxparam.getParamByNo(1));
                    // nMsg 1 and nMsg 2 are the two button responses handled here. Any other value
                    // does nothing.
                    if (nMsg == 1) {
                        switch (nButId) {
                            case 8194:
                                OnWtjy();
                                break;
                            case 13:
                                ClickEnter(true, false);
                                break;
                            case 14:
                                onQuickWtjyOK(false);
                                break;
                            case 16: {
                                Bundle bundle = new Bundle();
                                String url;
                                url = mWtjyBtnOkPTDrWtHtml;
                                // Host type 1 uses the credit order-query page, and every other
                                // host type uses the ordinary one.
                                if (mHostType == 1) {
                                    url = mWtjyBtnOkXYDrWtHtml;
                                }
                                bundle.putString("webpage", url);
                                bundle.putString("name", "委托查询");
                                Message message = new Message();
                                message.what = 1342177281;
                                message.arg1 = 839254016;
                                message.arg2 = 2;
                                message.setData(bundle);
                                mHandler.sendMessage(message);
                                // The view is cleared only after the query page message has been
                                // sent.
                                if(mWtjyCleanData ==1){
                                    CleanViewData();
                                }
                                break;
                            }
                            case 17:
                                ClickEnter(true, true);
                                break;
                            case 18: {
                                tdxItemInfo tdx = tdxAppFuncs.getInstance().FindTdxItemInfoByKey("Trade.HLT");
                                if (tdx != null) {
                                    tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(tdx, null);
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }else if(nMsg == 2){
                        switch (nButId) {
                            case 12: {
                                tdxAppFuncs.getInstance().SetWebPage("jyhtml/works/qtyw/xyqs.html");
                                Message message = new Message();
                                message.what = 1342177281;
                                message.arg1 = 839254016;
                                message.arg2 = 2;
                                Bundle bundle = new Bundle();
                                bundle.putString("name", "退市和风险警示协议签署");
                                bundle.putString("webpage", "jyhtml/works/qtyw/xyqs.html");
                                message.setData(bundle);
                                mHandler.sendMessage(message);
                                break;
                            }
                            case 8194:
                                // The trade lock is released here so the order button works again.
                                mbLockJy = false;
                                break;
                            case 15:
                                if(mQuickJwFlag) {
                                    if (mtdxQuickExitListener != null) {
                                        mtdxQuickExitListener.onQuickExit();
                                    }
                                    if (mOemListener != null) {
                                        tdxCallBackMsg callBackMsg = new tdxCallBackMsg("QuickWtClose");
                                        mOemListener.onOemNotify(callBackMsg.GetMsgObj());
                                    }
                                }
                                // Closing always clears the view. The exit callbacks run only on
                                // the quick screen.
                                CleanViewData();
                                break;
                            case 16:
                                // Clearing needs both the broker config flag GPWTCLEANDATA set to
                                // 1 and mWtjyBtnOk set to 1.
                                if (tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "GPWTCLEANDATA", 0) == 1
                                        && mWtjyBtnOk == 1) {
                                    CleanViewData();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            }
            case 1342177401: {                    //个股信息点击价格
                final String price = tdxparam.getParamByNo(0);
                final String type = tdxparam.getParamByNo(1);
                // Price taps under 0.01 are ignored. mWtTdxBjfs must be set before this runs.
                if (mEditWtJg != null && tdxTransfersDataTypeUtil.GetParseFloat(price) >= 0.01f
                        && type.equals("GGINFO_ZDPRICE")) {
                    // Non-sci-tech stocks take the tapped price only for order type 0, the limit
                    // price. Market-type orders keep their own price.
                    if (!mKcbcpFlag) {
                        if (mWtTdxBjfs.mBjfsNo == 0) {
                            mEditWtJg.setText(price);
                        }
                        break;
                    }
                    // For sci-tech stocks, order types other than 0 and 10 take the price only
                    // when the quote info param contains "1".
                    if (mWtTdxBjfs.mBjfsNo != 0 && mWtTdxBjfs.mBjfsNo != 10) {
                        if (mCurQueryHqGpdmInfo != null && !TextUtils.isEmpty(mCurQueryHqGpdmInfo.mParam)
                                && mCurQueryHqGpdmInfo.mParam.contains("1")) {
                            mEditWtJg.setText(price);
                        }
                        break;
                    }
                    mEditWtJg.setText(price);
                }
                break;
            }
            case 1342177404:                      //个股信息返回
                if (mJyWtViewClickListener != null) {
                    mJyWtViewClickListener.onClickGGInfoBack();
                }
                break;
            case 1342177412:                      //快速交易界面关闭
                if(mQuickJwFlag) {
                    if (mtdxQuickExitListener != null) {
                        mtdxQuickExitListener.onQuickExit();
                    }
                    if (mOemListener != null) {
                        tdxCallBackMsg callBackMsg = new tdxCallBackMsg("QuickWtClose");
                        mOemListener.onOemNotify(callBackMsg.GetMsgObj());
                    }
                }
                break;
            case 1342177419: {                    //个股信息刷新后更新委托数量
                // Broker id 111 skips this quantity refresh completely.
                if (mQsid == 111 || tdxparam == null || mJyWtViewCtroller == null)
                    break;
                if (mstrZqdm == null || mstrZqdm.length() <= 0)
                    return 0;
                final String zqdm = tdxparam.getParamByNo(0);
                final String msg = tdxparam.getParamByNo(1);
                if(zqdm ==null || msg == null || zqdm.length() ==0){
                    return 0;
                }
                // The quantity popup is refreshed on the normal screen, and on the quick screen
                // only when mSdjyPopFlag is 1.
                if (!mQuickJwFlag||mSdjyPopFlag == 1) {
                    changeWtslPopupWindow(zqdm, msg);
                }
                if (msg.length() == 0) return 0;
                // For sells, other than short-sell modes, no price-driven quantity recalculation
                // is done. mQzQrFlag must be non-null before this point.
                if (mbIsBuy != 0 && !mQzQrFlag.equals("TM_RQMC") && !mQzQrFlag.equals("TM_ZXRQMC")) {
                    break;
                }
                if(msg.length() ==0){
                    return 0;
                }
                int id = -1;
                float fMsg = 0.0f;
                // If parsing fails, id stays -1 and fMsg stays 0, so neither branch below runs.
                // The parsed available funds are not used.
                try {
                    id = Integer.valueOf(zqdm);
                    float fKyzj = tdxTransfersDataTypeUtil.GetParseFloat(mszKyzj);
                    fMsg = tdxTransfersDataTypeUtil.GetParseFloat(msg);
                } catch (Exception e) {
                    // 解析失败时保持默认值
                }
                // Param 10 carries the price. A new request is made only when the price differs
                // from mszCxjg110, which stops repeated requests for the same price. mszCxjg110
                // must be non-null here or this throws.
                if (id == 10 && !mszCxjg110.equals(msg)) {
                    if (mKcbcpFlag) {
                        if (mbIsBuy != 0) {
                            break;
                        }
                        if (mstrZqdm != null && mstrZqdm.length() > 0 && fMsg > 0.0001f) {
                            String szJyKey = "";
                            if (mQuickJwFlag) {
                                szJyKey = getPageIdParam();
                            }
                            // Sci-tech buys request info with the order type, direction and price.
                            // The quick screen adds its page key so the reply is routed back to
                            // it.
                            mJyWtViewCtroller.ReqZqxx1386(mstrZqdm, mWtTdxBjfs.mBjfsNo, mTdxMmbz, msg, null,1, szJyKey);
                        }
                    } else {
                        // Short-sell modes pass an empty available-funds value, because the
                        // buyable-quantity calculation does not depend on cash in those modes.
                        if (mQzQrFlag.equals("TM_RQMC") || mQzQrFlag.equals("TM_ZXRQMC")) {
                            if (mstrZqdm != null && mstrZqdm.length() > 0 && fMsg > 0.0001f) {
                                mJyWtViewCtroller.ReqJskms110(mstrZqdm, "", msg, mTdxMmbz);
                            }
                        } else if (mstrZqdm != null && mstrZqdm.length() > 0 && fMsg > 0.0001f) {
                            mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, msg, mTdxMmbz);
                        }
                    }
                } else if (id == 11 && fMsg  >= 2147483648f) {
                    ToastTs("委托数量太大");
                    mEditAWtSl.setText("");
                }
                break;
            }
            case 1342177429: {                    //传入证券代码
                String strCode = tdxparam.getParamByNo(0);
                int nSetCode = Integer.parseInt(tdxparam.getParamByNo(1));
                // Only 6-character codes are accepted, which rejects Hong Kong Connect codes. A
                // null code passes this check.
                if(strCode!=null&&strCode.length()!=6){
                    ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("业务类型错误(此业务不包括港股通)"));
                    return 0;
                }
                mstrZqdm = strCode;
                mSetCode = nSetCode;
                if(mJyWtViewCtroller != null&&mstrZqdm!=null&&mstrZqdm.length()>0){
                    // Changing the code resets the order type to the default before requesting
                    // quotes, so a previous stock's order type is not reused.
                    mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();
                    mJyWtViewCtroller.ReqGghq178(mstrZqdm);
                }
                // Controls are re-initialised and the old trade data is cleared after the new code
                // is stored, so any requests made afterwards use it.
                InitCtrlInfo();
                ResetJyData();
                break;
            }
            case 1342177433: {                    //全部可买卖数量
                // An unset available quantity counts as "0", so the fraction buttons fill 0
                // instead of failing to parse.
                String strKmsl = (mKmsl != null && mKmsl.length() > 0) ? mKmsl : "0";
                try {
                    double dKmsl = Double.valueOf(strKmsl);
                    if (mEditAWtSl != null) {
                        // On the sci-tech buy side (mbIsBuy == 0) an available quantity below 200
                        // fills 0, because a smaller order is not placed there. The double is
                        // truncated toward zero when cast to int.
                        double dWtsl = (mKcbcpFlag && mbIsBuy == 0 && dKmsl < 200.0) ? 0.0 : dKmsl;
                        mEditAWtSl.setText("" + (int) dWtsl);
                    }
                } catch (Exception e) {
                    // 数量无效时不处理
                }
                break;
            }
            case 1342177434: {                    //1/2可买卖数量
                String strKmsl = (mKmsl != null && mKmsl.length() > 0) ? mKmsl : "0";
                double dKmsl = 0.0;
                try {
                    dKmsl = Double.valueOf(strKmsl);
                } catch (Exception e) {
                    // 数量无效时按0处理
                }
                if (mEditAWtSl != null) {
                    if (mKcbcpFlag) {
                        if (mCurQueryHqGpdmInfo != null) {
                            int nMsmrgs = tdxTransfersDataTypeUtil.GetParseInt(mCurQueryHqGpdmInfo.mMsmrgs);
                            // A missing or non-positive lot size from quote data is taken as 1, so
                            // the division above never divides by zero.
                            if (nMsmrgs <= 0) {
                                nMsmrgs = 1;
                            }
                            // Floor of half the whole lots: 1000 shares with lot 1 gives 500, 150
                            // gives 75, which the 200 floor below turns into 0. The "nCount < 1 &&
                            // nCount > 0" test can never hold for an int, so the count is used as
                            // is.
                            int nCount = (int) (dKmsl / nMsmrgs) / 2;
                            int nWtsl = nMsmrgs * (nCount < 1 && nCount > 0 ? 1 : nCount);
                            // Sci-tech (kcbcp) quantities under 200 are written as 0 rather than
                            // rounded up, so a fraction that falls short of 200 clears the field.
                            if (nWtsl < 200) {
                                nWtsl = 0;
                            }
                            mEditAWtSl.setText("" + nWtsl);
                        }
                        break;
                    }
                    double dXsdw = mScInfo2.mXsdw;
                    // Ordinary stocks split by trading unit mXsdw: 1050 available with unit 100
                    // gives 10 lots, halved to 5, so 500 is shown. Fewer than 200 available gives
                    // 0.
                    int nCount = (int) (dKmsl / dXsdw) / 2;
                    int nUnits = nCount < 1 && nCount > 0 ? 1 : nCount;
                    mEditAWtSl.setText("" + nUnits * mScInfo2.mXsdw);
                }
                break;
            }
            case 1342177435: {                    //1/3可买卖数量
                String strKmsl = (mKmsl != null && mKmsl.length() > 0) ? mKmsl : "0";
                double dKmsl = 0.0;
                try {
                    dKmsl = Double.valueOf(strKmsl);
                } catch (Exception e) {
                    // 数量无效时按0处理
                }
                if (mEditAWtSl != null) {
                    if (mKcbcpFlag) {
                        if (mCurQueryHqGpdmInfo != null) {
                            int nMsmrgs = tdxTransfersDataTypeUtil.GetParseInt(mCurQueryHqGpdmInfo.mMsmrgs);
                            if (nMsmrgs <= 0) {
                                nMsmrgs = 1;
                            }
                            // Same rule as the 1/2 case with a divisor of 3: 1000 shares with lot
                            // 1 gives 333, and anything under 200 is shown as 0.
                            int nCount = (int) (dKmsl / nMsmrgs) / 3;
                            int nWtsl = nMsmrgs * (nCount < 1 && nCount > 0 ? 1 : nCount);
                            if (nWtsl < 200) {
                                nWtsl = 0;
                            }
                            mEditAWtSl.setText("" + nWtsl);
                        }
                        break;
                    }
                    double dXsdw = mScInfo2.mXsdw;
                    // Whole lots divided by 3 and truncated: 1000 with unit 100 gives 10 lots,
                    // then 3 lots, so 300 is shown.
                    int nCount = (int) (dKmsl / dXsdw) / 3;
                    int nUnits = nCount < 1 && nCount > 0 ? 1 : nCount;
                    mEditAWtSl.setText("" + nUnits * mScInfo2.mXsdw);
                }
                break;
            }
            case 1342177436: {                    //1/4可买卖数量
                String strKmsl = (mKmsl != null && mKmsl.length() > 0) ? mKmsl : "0";
                double dKmsl = 0.0;
                try {
                    dKmsl = Double.valueOf(strKmsl);
                } catch (Exception e) {
                    // 数量无效时按0处理
                }
                if (mEditAWtSl != null) {
                    if (mKcbcpFlag) {
                        if (mCurQueryHqGpdmInfo != null) {
                            int nMsmrgs = tdxTransfersDataTypeUtil.GetParseInt(mCurQueryHqGpdmInfo.mMsmrgs);
                            if (nMsmrgs <= 0) {
                                nMsmrgs = 1;
                            }
                            // Same rule as the 1/2 case with a divisor of 4: 1000 shares with lot
                            // 1 gives 250, 700 gives 175 and then 0.
                            int nCount = (int) (dKmsl / nMsmrgs) / 4;
                            int nWtsl = nMsmrgs * (nCount < 1 && nCount > 0 ? 1 : nCount);
                            if (nWtsl < 200) {
                                nWtsl = 0;
                            }
                            mEditAWtSl.setText("" + nWtsl);
                        }
                        break;
                    }
                    double dXsdw = mScInfo2.mXsdw;
                    // Whole lots divided by 4 and truncated: 1000 with unit 100 gives 10 lots,
                    // then 2 lots, so 200 is shown.
                    int nCount = (int) (dKmsl / dXsdw) / 4;
                    int nUnits = nCount < 1 && nCount > 0 ? 1 : nCount;
                    mEditAWtSl.setText("" + nUnits * mScInfo2.mXsdw);
                }
                break;
            }
            case 1342177458: {                    //委托数量弹窗
                // The quick screen shows this popup only when mSdjyPopFlag is 1. A null parameter
                // also stops here.
                if (mQuickJwFlag && mSdjyPopFlag != 1 || tdxparam == null) {
                    break;
                }
                if (mstrZqdm != null && mstrZqdm.length() > 0) {
                    final String zqdm = tdxparam.getParamByNo(0);
                    final String msg = tdxparam.getParamByNo(1);
                    if (zqdm != null && msg != null && zqdm.length() != 0) {
                        changeWtslPopupWindow(zqdm, msg);
                        break;
                    }
                }
                return 0;
            }
            case 1342177459:                      //关闭对话框
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                break;
            case 1342177473: {                    //科创板委托数量校验
                if (tdxparam != null) {
                    final String strId = tdxparam.getParamByNo(0);
                    final String strSl = tdxparam.getParamByNo(1);
                    final String strType = tdxparam.getParamByNo(2);
                    int id;
                    float fWtsl;
                    int nType;
                    try {
                        id = Integer.valueOf(strId);
                        fWtsl = tdxTransfersDataTypeUtil.GetParseFloat(strSl);
                        nType = tdxTransfersDataTypeUtil.GetParseInt(strType);
                    } catch (Exception e) {
                        // Unparseable parameters skip the check entirely and leave the entered
                        // quantity unchanged.
                        break;
                    }
                    if (id == 11 && !TextUtils.isEmpty(mstrZqdm) && mKcbcpFlag) {
                        // When quote data gives a minimum trade quantity (mZxjygs), it replaces
                        // the fixed 200 floor. With nType 2 a short entry is raised to the
                        // minimum, and with nType 1 it is cleared to 0.
                        if (mCurQueryHqGpdmInfo != null && mCurQueryHqGpdmInfo.mZxjygs > 0) {
                            if (fWtsl < mCurQueryHqGpdmInfo.mZxjygs && nType == 2) {
                                mEditAWtSl.setText("" + mCurQueryHqGpdmInfo.mZxjygs);
                            } else if (fWtsl < mCurQueryHqGpdmInfo.mZxjygs && nType == 1) {
                                mEditAWtSl.setText("0");
                            }
                            break;
                        }
                        // Without a known minimum, sci-tech quantities fall back to 200 as the
                        // floor.
                        if (fWtsl < 200.0f && nType == 2) {
                            mEditAWtSl.setText("200");
                        } else if (fWtsl < 200.0f && nType == 1) {
                            mEditAWtSl.setText("0");
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
        // Cases that break here still reach the base class handler. Cases that return 0 do not.
        return super.onNotify(MsgID,tdxparam,l);
    }
}
