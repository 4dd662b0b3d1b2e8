package com.syvitix.JyViewV4;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.JyViewV3.V2JyWtBaseView2;
import com.syvitix.JyViewV3.V2JyWtBaseViewXy;
import com.syvitix.javaControl.tdxAdjustEdit;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.CfgDefine.tdxScinfo2;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

public class V4JyXyWtView extends V2JyWtBaseViewXy {

    private tdxJyWtView2ClickListener mJyWtViewClickListener;
    private V4JyWtViewXyCtroller mJyWtViewCtroller;
    private int mbIsBuy;
    private int mTdxMmbz;
    private tdxBjfsMan.tdxBjfs mWtTdxBjfs;
    private tdxAdjustEdit mEditWtJg;
    private tdxAdjustEdit mEditAWtSl;
    private String mstrZqdm;
    private int mSetCode;
    private String mszCxjg110;
    private String mszKyzj;
    private boolean mbLockJy;
    private String mKmsl;
    private String mQzQrFlag;
    private V2JyWtBaseView2.QueryHqGpdmInfo mCurQueryHqGpdmInfo;
    private boolean mKcbcpFlag=false;
    private tdxScinfo2 mScInfo2;

    private boolean    mQuickJwFlag   = false ;
    private tdxQuickExitListener mtdxQuickExitListener  = null  ;
    private int  mWtjyBtnOk = 0 ;
    private String mWtjyBtnOkPTDrWtHtml;
    private String mWtjyBtnOkXYDrWtHtml;

    private int mQsid;

    public interface tdxQuickExitListener {
        void onQuickExit();
    }

    public interface tdxJyWtView2ClickListener {
        void onClickGGInfoBack();
    }

    @Override
    public int onNotify(int iMsg, tdxParam Param, long lParam) {

        switch(iMsg) {
            case 1342177283:
            {
                if (Param == null) {
                    break;
                }
                // Integer.valueOf throws if the control id or the type field is not numeric.
                int iCtrlId = Integer.valueOf(Param.getParamByNo(0));
                int iType = Integer.valueOf(Param.getParamByNo(1));
                if (iType == 1)
                {
                    switch (iCtrlId)
                    {
                        case 12:
                            break;
                        case 13:
                        {
                            ClickEnter(true, false);
                            break ;
                        }
                        case 14:
                            onQuickWtjyOK(false);
                            break;
                        case 16://委托查询：打开委托查询页面
                        {
                                Bundle bundle = new Bundle();
                                String strPage = "" ;
                                // The order-query page depends on the host type: 1 opens the
                                // credit-account page, anything else the ordinary one.
                                if(mHostType==1) {
                                    strPage = mWtjyBtnOkXYDrWtHtml ;
                                }
                                else {
                                    strPage = mWtjyBtnOkPTDrWtHtml ;
                                }
                                bundle.putString("webpage", strPage);
                                bundle.putString("name", "委托查询");


                                Message InfoMsg = new Message();
                                InfoMsg.what = 1342177281;
                                InfoMsg.arg1 = 839254016;
                                InfoMsg.arg2 = 2;
                                InfoMsg.setData(bundle);
                                mHandler.sendMessage(InfoMsg);

                                // The form is cleared after opening the query page only when
                                // mWtjyCleanData is 1.
                                if( mWtjyCleanData == 1 ) {
                                CleanViewData();
                            }
                            break ;
                        }
                        case 17:
                        {
                            ClickEnter(true, true);

                            break ;
                        }
                        case 18:
                            OnWtjy(2,null);
                            break;
                        case 8194:
                        {
                            OnWtjy();
                            break ;
                        }
                        default:
                            break;
                    }
                }
                else if (iType == 2)
                {
                    switch (iCtrlId)
                    {
                        case 12:
                        {
                            tdxAppFuncs.getInstance().SetWebPage("jyhtml/works/qtyw/xyqs.html");
                            Message InfoMsg = new Message();
                            InfoMsg.what    = 1342177281 ;
                            InfoMsg.arg1    = 839254016 ;
                            InfoMsg.arg2    = 2 ;
                            Bundle bd = new Bundle() ;
                            bd.putString("name",  "退市和风险警示协议签署");
                            bd.putString("webpage", "jyhtml/works/qtyw/xyqs.html");
                            InfoMsg.setData(bd);
                            mHandler.sendMessage(InfoMsg) ;
                            break;
                        }
                        case 18:
                        {
                            tdxMessageBox("卖出交易已取消！");
                            CleanViewData();
                            break;
                        }
                        case 8194:
                        {
                            mbLockJy = false;
                            break;
                        }
                        case 15:
                        {
                            // In quick mode, leaving also closes the whole quick-trade page, not
                            // just this panel; the form is cleared in every mode.
                            if(mQuickJwFlag)
                            {
                                if( mtdxQuickExitListener != null )
                                    mtdxQuickExitListener.onQuickExit() ;
                                //回调QuickWtClose消息来关闭当前页面
                                if( mOemListener != null )
                                {
                                    tdxCallBackMsg a=new tdxCallBackMsg("QuickWtClose");
                                    mOemListener.onOemNotify(a.GetMsgObj());
                                }
                            }
                            CleanViewData();

                            break ;
                        }
                        case 16:
                        {
                            // After the order confirmation step, the form is cleared only when the
                            // broker's GPWTCLEANDATA setting is 1 and mWtjyBtnOk is 1.
                            if (tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "GPWTCLEANDATA", 0) == 1
                                    && mWtjyBtnOk == 1) {
                                CleanViewData();
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
                break;
            }
            case 1342177401:
            {
                String jg = Param.getParamByNo(0);
                String code = Param.getParamByNo(1);
                // The price is applied only when it is at least 0.01 and the source tag is
                // "GGINFO_ZDPRICE". A null code throws here.
                if (mEditWtJg != null && tdxTransfersDataTypeUtil.GetParseFloat(jg) >= 0.01F && code.equals("GGINFO_ZDPRICE"))
                {
                    if (!mKcbcpFlag)
                    {
                        // Without the Kcbcp flag, only quote mode 0 takes the tapped price;
                        // market-type modes keep their own price.
                        if (mWtTdxBjfs.mBjfsNo == 0)
                            mEditWtJg.setText(jg);
                    }
                    else if( mWtTdxBjfs.mBjfsNo != 0 && mWtTdxBjfs.mBjfsNo != 10){
                        if(mCurQueryHqGpdmInfo != null && !TextUtils.isEmpty(mCurQueryHqGpdmInfo.mParam) && mCurQueryHqGpdmInfo.mParam.contains("1")) {
                            mEditWtJg.setText(jg);
                        }
                    }
                    else
                    {
                        mEditWtJg.setText(jg);
                    }
                }
                break;
            }
            case 1342177404:
            {
                if (mJyWtViewClickListener != null) {
                    mJyWtViewClickListener.onClickGGInfoBack();
                }
                break;
            }
            case 1342177412:
            {
                if(mQuickJwFlag)
                {
                    if( mtdxQuickExitListener != null )
                        mtdxQuickExitListener.onQuickExit() ;
                    if( mOemListener != null )
                    {
                        tdxCallBackMsg a=new tdxCallBackMsg("QuickWtClose");
                        mOemListener.onOemNotify(a.GetMsgObj());
                    }
                }
                break;
            }
            case 1342177419:
            {
                // Broker id 111 skips this price/quantity handling and falls through to
                // super.onNotify.
                if (mQsid == 111) {
                    break;
                }
                if (Param == null) {
                    break ;
                }

                if (mJyWtViewCtroller == null ) {
                    break;
                }

                // A missing security code returns 0 instead of breaking, so the base class never
                // sees the event.
                if (mstrZqdm == null || mstrZqdm.length() <= 0 ) {
                    return 0;
                }

                String wtjg_sl = Param.getParamByNo(0);
                String cxjg = Param.getParamByNo(1);
                if( wtjg_sl == null || cxjg == null || wtjg_sl.length() == 0 ) {
                    return 0;
                }

                // The quantity popup is refreshed on the regular page, and in quick mode only when
                // mSdjyPopFlag is 1. It runs before the empty-price check, so a quantity-only
                // change still updates it.
                if( !mQuickJwFlag || mSdjyPopFlag==1 )
                {
                    changeWtslPopupWindow(wtjg_sl, cxjg);
                }

                // The same check is repeated further down; both return 0 and skip super.onNotify.
                if (cxjg.length() == 0) {
                    return 0;
                }

                // Only buy-side entries go on past here, except the two short-sale types "TM_RQMC"
                // and "TM_ZXRQMC", which still need a sellable-quantity request. Other sell
                // entries stop here and are handled by the base class.
                if (mbIsBuy != 0 && !mQzQrFlag.equals("TM_RQMC") && !mQzQrFlag.equals("TM_ZXRQMC")) {
                    break ;
                }

                if( cxjg.length() == 0 )
                    return 0;

                int iDrwtjg = -1 ;
                float fDrcxjg = 0.0f ;
                try {
                    iDrwtjg = Integer.valueOf( wtjg_sl ) ;
                    // 可用资金无法解析时不取撤销价格
                    Float.parseFloat( mszKyzj ) ;
                    fDrcxjg = Float.parseFloat(cxjg);
                }
                catch(Exception e){

                }

                // 专用场景：根据当日委托价格获取当日可交易数量
                if( iDrwtjg == 10 && ( !mszCxjg110.equals(cxjg) ) ) {

                    if(mKcbcpFlag)
                    {
                        if( !mQzQrFlag.equals("TM_DBPMR") && !mQzQrFlag.equals("TM_DBPMC") )
                        {
                            if( mstrZqdm != null && mstrZqdm.length() > 0 && 0.0001f < fDrcxjg ) {
                                // A buy passes the available funds so the controller can size the
                                // quantity. A sell passes an empty funds string.
                                if( mbIsBuy == 0 ) {
                                    mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, cxjg, mTdxMmbz);
                                } else {
                                    mJyWtViewCtroller.ReqJskms110(mstrZqdm, "", cxjg, mTdxMmbz);
                                }
                            }
                        }
                        else if(mQzQrFlag.equals("TM_DBPMR"))
                        {
                            if( mstrZqdm != null && mstrZqdm.length() > 0 && 0.0001f < fDrcxjg ) {
                                // The page id is attached only in quick mode. The regular page
                                // sends an empty string.
                                String strPageId = mQuickJwFlag ? getPageIdParam() : "";
                                mJyWtViewCtroller.ReqZqxx1386(mstrZqdm, mWtTdxBjfs.mBjfsNo, mTdxMmbz, cxjg, null, 1, strPageId);
                            }
                        }
                    }
                    else
                    {
                        if (mQzQrFlag.equals("TM_RQMC") || mQzQrFlag.equals("TM_ZXRQMC")) {
                            if(mstrZqdm != null && mstrZqdm.length() > 0 && 0.0001f < fDrcxjg  ) {
                                mJyWtViewCtroller.ReqJskms110(mstrZqdm, "", cxjg, mTdxMmbz);
                            }
                        }
                        else {
                            if( mstrZqdm != null && mstrZqdm.length() > 0 && 0.0001f < fDrcxjg ) {
                                mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, cxjg, mTdxMmbz);
                            }
                        }
                    }

                }
                else if( iDrwtjg == 11 && fDrcxjg >= 2147483648f ){
                    ToastTs("委托数量太大");
                    mEditAWtSl.setText("");
                }

                break ;
            }
            case 1342177429: {
                String zqdm = Param.getParamByNo(0);
                int SetCode = Integer.parseInt(Param.getParamByNo(1));
                // Only 6-character codes are accepted; anything else (e.g. HK Stock Connect) is
                // rejected with a message converted to traditional Chinese when needed. A null
                // code passes this check. parseInt throws if the market field is not numeric.
                if (zqdm != null && zqdm.length() != 6) {
                    String strMSG = "业务类型错误(此业务不包括港股通)";
                    ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(strMSG));
                    return 0;
                }
                mstrZqdm = zqdm;
                mSetCode = SetCode;
                if (mJyWtViewCtroller != null && mstrZqdm != null && mstrZqdm.length() > 0) {
                    // Picking a new security resets the quote mode to the default before the quote
                    // request goes out.
                    mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();
                    mJyWtViewCtroller.ReqGghq178(mstrZqdm);
                }
                InitCtrlInfo();

                // 选择证券代码后,输入框清空
                ResetJyData();
                break ;
            }

            case 1342177433:
            {
                String strKmsl = (mKmsl != null && mKmsl.length() > 0) ? mKmsl : "0";
                try {
                    double wtkl = Double.valueOf( strKmsl ) ;
                    // For the Kcbcp flag on a buy, an available quantity under 200 becomes 0
                    // because fewer than 200 cannot be ordered. The double is truncated by the
                    // (int) cast, e.g. 350.7 becomes 350.
                    if( mKcbcpFlag && 0 == mbIsBuy && wtkl < 200 ) {
                        wtkl = 0 ;
                    }
                    if( mEditAWtSl != null ) {
                        mEditAWtSl.setText( "" + (int)wtkl);
                    }
                }
                catch (Exception e) {

                }
                break;
            }

            // Fills half of the available quantity, rounded down to a whole lot. With the Kcbcp
            // flag the lot is mMsmrgs (a value of 0 or less counts as 1), and a result under 200
            // becomes 0. Example: 1000 available, lot 1: 1000/1/2 = 500. Otherwise the lot is
            // mScInfo2.mXsdw: 1000 with a lot of 100 gives 10/2 = 5 lots, so 500.
            case 1342177434: {
                String strKmsl = (mKmsl != null && mKmsl.length() > 0) ? mKmsl : "0";
                double wtkl = 0.0 ;
                try {
                    wtkl = Double.valueOf( strKmsl ) ;
                }
                catch (Exception e) {

                }
                if( mEditAWtSl != null ) {
                    if( mKcbcpFlag ) {
                        if(mCurQueryHqGpdmInfo != null)
                        {
                            int msml = tdxTransfersDataTypeUtil.GetParseInt(mCurQueryHqGpdmInfo.mMsmrgs);
                            if( msml <= 0 ) {
                                msml = 1;
                            }
                            int wtsl = (int) (wtkl / msml);
                            wtsl /= 2;

                            // An int can never be strictly between 0 and 1, so this branch never
                            // runs. A quantity under two lots gives 0.
                            if (wtsl < 1 && wtsl > 0) {
                                wtsl = 1;
                            }
                            wtsl = wtsl * msml;
                            if (wtsl < 200) {
                                wtsl = 0;
                            }
                            mEditAWtSl.setText("" + wtsl);
                        }
                    } else {
                        // mScInfo2 must be set here. If mXsdw is 0, the integer cast of the
                        // infinite quotient yields Integer.MAX_VALUE.
                        int wtsl = (int)(wtkl / mScInfo2.mXsdw);
                        wtsl /= 2;
                        if( wtsl < 1 && wtsl > 0 ) {
                            wtsl = 1;
                        }
                        mEditAWtSl.setText( "" + mScInfo2.mXsdw*wtsl );
                    }
                }
                break;
            }

            // Same as the half case, but with one third. Example: 1000 available, lot 100: 10/3 =
            // 3 lots, so 300.
            case 1342177435: {
                String strKmsl = (mKmsl != null && mKmsl.length() > 0) ? mKmsl : "0";
                double wtkl = 0.0 ;
                try {
                    wtkl = Double.valueOf( strKmsl ) ;
                }
                catch (Exception e) {

                }
                if( mEditAWtSl != null ) {
                    if( mKcbcpFlag ) {
                        if(mCurQueryHqGpdmInfo != null)
                        {
                            int msml = tdxTransfersDataTypeUtil.GetParseInt(mCurQueryHqGpdmInfo.mMsmrgs);
                            if( msml <= 0 )
                                msml = 1;
                            int wtsl = (int)(wtkl / msml);
                            wtsl /= 3;

                            if( wtsl < 1 && wtsl > 0 ) {
                                wtsl = 1;
                            }
                            wtsl = wtsl * msml;
                            if( wtsl < 200 ) {
                                wtsl = 0 ;
                            }
                            mEditAWtSl.setText( "" + wtsl);
                        }
                    } else {
                        int wtsl = (int)(wtkl / mScInfo2.mXsdw);
                        wtsl /= 3;
                        if( wtsl < 1 && wtsl > 0 ) {
                            wtsl = 1;
                        }
                        mEditAWtSl.setText( ""+ mScInfo2.mXsdw*wtsl );
                    }
                }
                break;
            }

            // Same as the half case, but with one quarter. Example: 1000 available, lot 100: 10/4
            // = 2 lots, so 200.
            case 1342177436: {
                String strKmsl = (mKmsl != null && mKmsl.length() > 0) ? mKmsl : "0";
                double wtkl = 0.0 ;
                try {
                    wtkl = Double.valueOf( strKmsl ) ;
                }
                catch (Exception e) {

                }
                if( mEditAWtSl != null ) {
                    if( mKcbcpFlag ) {
                        if(mCurQueryHqGpdmInfo != null)
                        {
                            int msml = tdxTransfersDataTypeUtil.GetParseInt(mCurQueryHqGpdmInfo.mMsmrgs);
                            if( msml <= 0 )
                                msml = 1;
                            int wtsl = (int)(wtkl / msml);
                            wtsl /= 4;

                            if( wtsl < 1 && wtsl > 0 ) {
                                wtsl = 1;
                            }
                            wtsl = wtsl * msml;
                            if( wtsl < 200 ) {
                                wtsl = 0 ;
                            }
                            mEditAWtSl.setText( "" + wtsl);
                        }
                    } else {
                        int wtsl = (int)(wtkl / mScInfo2.mXsdw);
                        wtsl /= 4;
                        if( wtsl < 1 && wtsl > 0 ) {
                            wtsl = 1;
                        }
                        mEditAWtSl.setText( "" + mScInfo2.mXsdw*wtsl );
                    }
                }
                break;
            }

            case 1342177458:
            {
                // In quick mode this popup update runs only when mSdjyPopFlag is 1, which matches
                // the check in the 1342177419 case.
                if (mQuickJwFlag && mSdjyPopFlag != 1) {
                    break;
                }

                if (Param == null) {
                    break;
                }

                if (mstrZqdm == null || mstrZqdm.length() <= 0 ) {
                    return 0;
                }
                String wtjg_sl = Param.getParamByNo(0);
                String cxjg = Param.getParamByNo(1);
                if( wtjg_sl == null || cxjg == null || wtjg_sl.length() == 0 ) {
                    return 0;
                }

                changeWtslPopupWindow(wtjg_sl, cxjg);

                break;
            }

            case 1342177459:{
                if(mDialog != null)
                {
                    mDialog.dismiss();
                }
                break;
            }

            // 科创板输入框下单处理
            case 1342177473:{
                if(Param != null){
                    String id = Param.getParamByNo(0);
                    String text = Param.getParamByNo(1);
                    String changType = Param.getParamByNo(2);

                    int control = 0;
                    float fvalue = 0;
                    int type = 0;
                    try{
                        control = Integer.valueOf(id);
                        fvalue = tdxTransfersDataTypeUtil.GetParseFloat(text);
                        type = tdxTransfersDataTypeUtil.GetParseInt(changType);
                    }catch (Exception e){
                        break;
                    }

                    // Control 11 is the quantity field. With the Kcbcp flag, a value below the
                    // minimum lot mZxjygs (or 200 when no minimum is known) is raised to that
                    // minimum for type 2 and set to 0 for type 1. Values at or above the minimum
                    // are left as typed.
                    if( control == 11 ) {
                        if(!TextUtils.isEmpty(mstrZqdm) && mKcbcpFlag == true){
                            if(mCurQueryHqGpdmInfo != null && mCurQueryHqGpdmInfo.mZxjygs > 0){
                                if(fvalue < mCurQueryHqGpdmInfo.mZxjygs && type == 2){
                                    mEditAWtSl.setText( "" + mCurQueryHqGpdmInfo.mZxjygs);
                                }
                                else if(fvalue < mCurQueryHqGpdmInfo.mZxjygs && type == 1){
                                    mEditAWtSl.setText( "0" );
                                }
                            }
                            else{
                                if(fvalue < 200 && type == 2){
                                    mEditAWtSl.setText( "200" );
                                }
                                else if(fvalue < 200 && type == 1){
                                    mEditAWtSl.setText( "0" );
                                }
                            }
                        }
                    }
                }
                break;
            }
            default:
                break;
        }

        // Every case that breaks instead of returning also reaches the base class here.
        return super.onNotify(iMsg, Param,lParam);
    }

}
