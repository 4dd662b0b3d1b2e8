package com.syvitix.JyViewV4;

import android.os.Handler;
import android.text.TextUtils;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.JyViewV3.V2JyWtBaseView2;
import com.syvitix.JyViewV3.V2JyWtBaseViewXy;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxAdjustEdit;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxJywtGgInfo2;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.CfgDefine.tdxScinfo2;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import java.util.ArrayList;

/**
 * Credit-trading order entry view. It consumes the replies to its own queries, keyed by reply code
 * in SetViewInfo, and fills in the security, price, quantity step, available funds or quantity and
 * risk prompts.
 */
public class V4JyXyWtView extends V2JyWtBaseViewXy
{
    public interface tdxQuickExitListener {
        void onQuickExit();
    }

    private V4JyWtViewXyCtroller mJyWtViewCtroller;
    private int mbIsBuy;
    private int mTdxMmbz;
    private tdxBjfsMan.tdxBjfs mWtTdxBjfs;
    private tdxAdjustEdit mEditWtJg;
    private tdxAdjustEdit mEditAWtSl;
    private tdxJywtGgInfo2 mJyWtGgInfo2;
    private String mstrZqdm;
    private String mstrZqmc;
    private int mSetCode;
    private String mszCxjg110;
    private String mszKyzj;
    private String SJWT;
    private boolean mbLockJy;
    private tdxZdyTextView mTxtKy;
    private tdxZdyTextView mTxtKm;
    private tdxZdyTextView mLabelKm;
    private String mstrCheckRisk;
    private int mCheckRiskFlag;
    private tdxZdyTextView mTextGpmc;
    private tdxZdyTextView mEditGpdm;
    private boolean mQuickJwFlag;
    private String mKmsl;
    private String mQzQrFlag;
    private int mTsfxOpen;
    private int mTstsXxfs;
    private int mKyViewID;
    private int mWtjyBtnOk;
    private int mSHGZBddw;
    private int mSZGZBddw;
    private int mJywtAddZxg;
    private ArrayList<V4IpoGgInfo> mIpoGgList;
    private String mszGzzktsToast;
    private int mSellAddZxg;
    private int mDbpCheckRiskFlag;
    private String mWebToPrice;
    private boolean mKcbcpFlag;
    private tdxScinfo2 mScInfo2;

    private Handler mQueryHqGpdmHandler;
    private ArrayList<V2JyWtBaseView2.QueryHqGpdmInfo> mGpInfoList;

    private V2JyWtBaseView2.QueryHqGpdmInfo mCurQueryHqGpdmInfo;          //当前查询证券代码的基本信息

    private tdxQuickExitListener mtdxQuickExitListener;

    /**
     * One row of the "query_ipo" reply. The string fields default to "" and szZhlb defaults to -1
     * until the constructor sets them.
     */
    class V4IpoGgInfo
    {
        String szZqdm = "";
        String szZqmc = "";
        String szZgdm = "";
        String szFxJg = "";
        String szSzed = "";
        String szZdNum = "";
        String szZgNum = "";
        int szZhlb = -1;

        public V4IpoGgInfo(String szZqdm, String szZqmc, String szZgdm, String szFxJg, String szSzed, String szZdNum, String szZgNum, int szZhlb)
        {
            this.szZqdm = szZqdm;
            this.szZqmc = szZqmc;
            this.szZgdm = szZgdm;
            this.szFxJg = szFxJg;
            this.szSzed = szSzed;
            this.szZdNum = szZdNum;
            this.szZgNum = szZgNum;
            this.szZhlb = szZhlb;
        }
    }

    @Override
    public int SetViewInfo(String Code, JIXCommon pJyCom)
    {
        if (Code == null) {
            return 0;
        }
        if(Code.equals("scinfo_178"))
        {
            //查询股票代码信息返回
            mCurQueryHqGpdmInfo = null;

            // Reply rows are 1-based, so the loop runs MoveToLine(1) through MoveToLine(totalNum).
            int totalNum = pJyCom.GetTotalReturn();
            pJyCom.MoveToFirst();

            // The list is rebuilt from this reply only, so matches from an earlier query never mix
            // in.
            if (mGpInfoList != null)
            {
                mGpInfoList.clear();
            }

            V2JyWtBaseView2.QueryHqGpdmInfo gpInfo = null;
            for(int i=1;i<=totalNum;i++)
            {
                pJyCom.MoveToLine(i);
                int nHqSc = pJyCom.GetItemLongValueFromID(100);
                String strGpdm = pJyCom.GetItemValueFromID(140);
                String strGpmc = pJyCom.GetItemValueFromID(141);
                int nZhlb = (int)pJyCom.GetItemLongValueFromID(125);
                int nBz = (int)pJyCom.GetItemLongValueFromID(132);
                int nMode = pJyCom.GetItemLongValueFromID(1228);
                int nGzbz = (int)pJyCom.GetItemLongValueFromID(958);
                int nZqlb = (int)pJyCom.GetItemLongValueFromID(960);
                String szWtfs = pJyCom.GetItemValueFromID(166);
                String szWtfsSm = pJyCom.GetItemValueFromID(194);
                int nZxjygs = (int)pJyCom.GetItemLongValueFromID(187);
                String  szZxmrbddw = pJyCom.GetItemValueFromID(226);
                String  szZxmcbddw = pJyCom.GetItemValueFromID(227);
                String  szMsmrgs = pJyCom.GetItemValueFromID(963);
                String  szMsmcgs = pJyCom.GetItemValueFromID(964);
                String szMaxSl = pJyCom.GetItemValueFromID(961);
                String szMinSl = pJyCom.GetItemValueFromID(962);
                String szParam = pJyCom.GetItemValueFromID(1227);
                gpInfo = new V2JyWtBaseView2.QueryHqGpdmInfo();
                gpInfo.mHqGpdm = strGpdm;
                gpInfo.mHqSc = nHqSc;
                gpInfo.mHqGpdmmc = strGpmc;
                gpInfo.mZqlb = nZqlb;
                gpInfo.mZhlb = nZhlb;
                gpInfo.mBz = nBz;
                gpInfo.mMode = nMode;
                gpInfo.mGzbz = nGzbz;
                gpInfo.mWtfs = szWtfs;
                gpInfo.mWtfssm = szWtfsSm;
                gpInfo.mZxjygs = nZxjygs;
                gpInfo.mZxmrbddw = szZxmrbddw;
                gpInfo.mZxmcbddw = szZxmcbddw;
                gpInfo.mMsmrgs = szMsmrgs;
                gpInfo.mMsmcgs = szMsmcgs;
                gpInfo.mMaxSl = szMaxSl;
                gpInfo.mMinSl = szMinSl;
                gpInfo.mParam = szParam;

                mGpInfoList.add(gpInfo);
            }

            // Exactly one match: accept it directly and request its quote and details. Zqlb 40
            // marks the flag that later switches quantity and price handling.
            if(mGpInfoList.size() == 1)
            {
                V2JyWtBaseView2.QueryHqGpdmInfo info = mGpInfoList.get(0);
                if (info != null) {
                    if(info.mZqlb == 40)
                    {
                        mKcbcpFlag = true;
                    }
                    else
                    {
                        mKcbcpFlag = false;
                    }

                    mstrZqmc = info.mHqGpdmmc;
                    mstrZqdm = info.mHqGpdm;
                    mSetCode = info.mHqSc;
                    mCurQueryHqGpdmInfo = info;
                    mJyWtViewCtroller.QueryHqGpdm(mstrZqdm);
                    // gpInfo is the last row built, which is the only row when the size is 1.
                    mJyWtViewCtroller.ReqGghq102(mstrZqdm,""+gpInfo.mHqSc);
                }
            }
            else if(mGpInfoList.size() == 2)
            {
                // Two matches means the code is listed in two markets. When buying with a default
                // shareholder code set, choose the row whose market equals that shareholder's
                // domain. Otherwise the user picks from the dialog.
                if(!TextUtils.isEmpty(mCurDMGdInfo) && mbIsBuy == 1)
                {
                    tdxV2JyUserInfo pCurUser = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
                    if(pCurUser != null)
                    {
                        tdxV2JyUserInfo.JyGdInfo info = pCurUser.GetGdInfoByGddm(mCurDMGdInfo);
                        int nGddomain = -1;
                        if(info != null)
                        {
                            nGddomain = info.mGddomain;
                        }

                        if(nGddomain != -1)
                        {
                            boolean bFound = false;
                            // bFound is set on the matching row and acted on in the same pass, so
                            // the first row whose mHqSc equals the domain is the one chosen.
                            for (int i = 0; i < mGpInfoList.size(); i++) {
                                if (mGpInfoList.get(i).mHqSc == nGddomain) {
                                    bFound = true;
                                }

                                if (bFound) {
                                    SetChooesGpdm(mGpInfoList.get(i).mHqSc);
                                    break;
                                }
                            }

                            if(!bFound)
                            {
                                ShowViewQueryHqGpdmDialog();
                            }
                        }
                        else
                        {
                            ShowViewQueryHqGpdmDialog();
                        }
                    }
                }
                else
                {
                    ShowViewQueryHqGpdmDialog();
                }
            }
            else
            {
                // Reached for zero matches and for three or more.
                tdxMessageBox("无效证券代码.");
            }
        }
        else if(Code.equals("sccx_102"))
        {
            //查询股票代码信息返回
            pJyCom.MoveToFirst();
            int nHqsc = (int)pJyCom.GetItemLongValueFromID(100);
            mstrZqmc = pJyCom.GetItemValueFromID(141);
            // An empty name ends handling here with 0, so no fields are updated and super is not
            // called.
            if (TextUtils.isEmpty(mstrZqmc)) {
                return 0;
            }
            if(mKcbcpFlag)
            {
                initKcbBjfs(mCurQueryHqGpdmInfo);

                ResetJyData();

            }
            else
            {
                mJyWtViewCtroller.SetListCurABBjfs(mSetCode);
            }

            if (mTextGpmc != null) {
                mTextGpmc.setText(mstrZqmc);
            }
            if(mEditGpdm != null) {
                mEditGpdm.setText(mstrZqdm);
            }

            //查询ScInfo信息
            String szScInfo = mJyWtViewCtroller.GetScinfo2(mstrZqmc,mstrZqdm,nHqsc);
            // In effect this requires szScInfo to be non-null and non-empty.
            if ((null != szScInfo) && (null == szScInfo || szScInfo.length() > 0))
            {
                //创建证券类型
                mScInfo2.LoadScInfo2(szScInfo);
                if (mScInfo2.isValidate())
                {
                    if ((mScInfo2.mZhlb == 12) || (mScInfo2.mZhlb == 13))
                    {
                        ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("业务类型错误(此业务针对沪深市场)"));
                    }

                    //根据股票来设置当前股东
                    tdxV2JyUserInfo pCurUser = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
                    if(pCurUser != null)
                    {
                        tdxV2JyUserInfo.JyGdInfo pGdInfo = null;
                        if(mbIsBuy == 1 && mCurDMGdInfo != null && mCurDMGdInfo.length() > 0)
                        {
                            pGdInfo = pCurUser.GetGdInfoByGddm(mCurDMGdInfo);
                            if(pGdInfo != null)
                            {
                                pCurUser.SetCurGdInfo(pGdInfo);
                                mGdInfo = pGdInfo;
                                String gddm = pGdInfo.GetGdxx();
                                if(mCommGddm != null)
                                {
                                    mCommGddm.setText(gddm);
                                }
                            }
                            else
                            {
                                mGdInfo = null;
                            }
                        }
                        else
                        {
                            pGdInfo = pCurUser.GetHsgtInfoByZhlb(mScInfo2.mZhlb);
                            if(pGdInfo != null)
                            {
                                pCurUser.SetCurGdInfo(pGdInfo);
                                mGdInfo = pGdInfo;
                                String gddm = pGdInfo.GetGdxx();
                                if(mCommGddm != null)
                                {
                                    mCommGddm.setText(gddm);
                                }
                            }
                            else
                            {
                                ToastTs("没有相应的股东代码信息,查询数据失败,可能导致交易无法成功!");
                                mGdInfo = null;
                            }
                        }

                        // 查询证券信息
                        if(!mKcbcpFlag)
                        {
                            if(mTsfxOpen == 1)
                            {
                                mJyWtViewCtroller.ReqZqxx1124(mstrZqdm,1,0,mTdxMmbz, "",1);
                            }
                            else
                            {
                                mJyWtViewCtroller.ReqZqxx1124(mstrZqdm,0,0,mTdxMmbz, "",1);
                            }

                        }
                    }
                    String szZgSl = pJyCom.GetItemValueFromID(946);

                    // The default quantity step is 100. Only a security with mGzbz other than -1
                    // gets a market- and config-dependent unit. For example, a special code in
                    // market 1 with mSHGZBddw not equal to 1 becomes "张" with a step of 1000.
                    mScInfo2.mXsdw = 100;
                    if(mScInfo2.mGzbz != -1)
                    {
                        if(checkSpecialGz(mstrZqdm))
                        {
                            //特殊股转点单位
                            if(mScInfo2.mSc == 1)
                            {
                                if(mSHGZBddw == 1)
                                {
                                    mScInfo2.mstrJldw = "手";
                                    mScInfo2.mXsdw = 100;
                                }
                                else
                                {
                                    mScInfo2.mstrJldw = "张";
                                    mScInfo2.mXsdw = 1000;
                                }
                            }
                            if(mScInfo2.mSc == 0)
                            {
                                if(mSZGZBddw == 1)
                                {
                                    mScInfo2.mstrJldw = "手";
                                    mScInfo2.mXsdw = 1;
                                }
                                else
                                {
                                    mScInfo2.mstrJldw = "张";
                                    mScInfo2.mXsdw = 10;
                                }
                            }
                        }
                        else //正常股转点单位
                        {
                            if(mScInfo2.mSc == 1)
                            {
                                if(mSHGZBddw == 1)
                                {
                                    mScInfo2.mstrJldw = "手";
                                    mScInfo2.mXsdw = 1;
                                }
                                else
                                {
                                    mScInfo2.mstrJldw = "张";
                                    mScInfo2.mXsdw = 10;
                                }

                            }
                            if(mScInfo2.mSc == 0)
                            {
                                if(mSZGZBddw == 1)
                                {
                                    mScInfo2.mstrJldw = "手";
                                    mScInfo2.mXsdw = 1;
                                }
                                else
                                {
                                    mScInfo2.mstrJldw = "张";
                                    mScInfo2.mXsdw = 10;
                                }
                            }
                        }
                    }

                    // 设置委托数量步长
                    if(mEditAWtSl != null)
                    {
                        // The step is applied here first. For the mKcbcpFlag case it is then
                        // replaced by mMsmrgs. The mXsdw change below (mZxjygs if positive, else
                        // 200) is not pushed to the edit again.
                        mEditAWtSl.SetIntStep(mScInfo2.mXsdw);

                        if(!TextUtils.isEmpty(mstrZqdm) && mKcbcpFlag)
                        {
                            if(mCurQueryHqGpdmInfo != null)
                            {
                                if(mScInfo2 != null)
                                {
                                    mScInfo2.mXsdw = 200;
                                    if (mCurQueryHqGpdmInfo != null) {
                                        if (mCurQueryHqGpdmInfo.mZxjygs > 0) {
                                            mScInfo2.mXsdw = mCurQueryHqGpdmInfo.mZxjygs;
                                        }
                                    }
                                }
                                int nMsmrgs = tdxTransfersDataTypeUtil.GetParseInt(mCurQueryHqGpdmInfo.mMsmrgs);
                                mEditAWtSl.SetIntStep(nMsmrgs);

                            }
                        }

                        if (mQuickJwFlag) {
                            mEditAWtSl.reqViewFoucs();
                            ((tdxEditText) mEditAWtSl.GetEditText()).ShowSysKeyBoard(false);
                        }
                    }
                    String szZgJe = pJyCom.GetItemValueFromID(949);
                    if(mJyWtGgInfo2 != null)
                    {
                        if(mScInfo2.mGzbz >= 0 && mScInfo2.mGzbz <= 2)
                        {
                            mJyWtGgInfo2.ResetGzLabel();
                        }
                        else
                        {
                            mJyWtGgInfo2.ResetAgLabel();
                        }
                    }
                    mEditWtJg.SetFloatWs(mScInfo2.mXs);
                    //融资融券按钮文字
                    if(mScInfo2.mGzbz == 3)
                    {
                        if (mBtnOkBig != null) {
                            if(mbIsBuy == 0)
                            {
                                mBtnOkBig.setText("融资下单");
                            }
                            else
                            {
                                mBtnOkBig.setText("融券下单");
                            }
                        }
                        if(mLabelKm != null)
                        {
                            mLabelKm.setText("可融");
                        }
                    }

                    //设置数量单位
                    {
                        SureJydw(mScInfo2.mstrJldw);
                    }
                    //依次取可用的价格作为默认委托价格
                    String szQuoteWcz;
                    if(mbIsBuy == 0){
                        szQuoteWcz = pJyCom.GetItemValueFromID(930);
                    }
                    else
                    {
                        szQuoteWcz = pJyCom.GetItemValueFromID(910);
                    }
                    if(szQuoteWcz == null || szQuoteWcz.length() == 0)	szQuoteWcz = "0.0000";
                    float fVal = Float.parseFloat(szQuoteWcz);
                    if(fVal < 0.0001f){
                        if(szZgJe == null || szZgJe.length() == 0) szZgJe = "0.0000";
                        fVal = Float.parseFloat(szZgJe);
                        if(fVal < 0.0001f){
                            if(szZgSl == null || szZgSl.isEmpty()) szZgSl = "0.0000";
                            fVal = Float.parseFloat(szZgSl);
                            if(fVal < 0.0001f){
                                mszCxjg110= "0.00";
                            }
                            else {
                                mszCxjg110= szZgSl;
                            }
                        }
                        else {
                            mszCxjg110 = szZgJe;
                        }
                    }
                    else {
                        mszCxjg110 = szQuoteWcz;
                    }

                    // For a non-zero price mode the edit shows SJWT instead of a number. In mode 0
                    // a price passed in through mWebToPrice of at least 0.0001 wins and also
                    // replaces mszCxjg110.
                    if(mWtTdxBjfs.mBjfsNo != 0)
                    {
                        mEditWtJg.setText(SJWT);
                    }
                    else {
                        if(!TextUtils.isEmpty(mWebToPrice) && tdxTransfersDataTypeUtil.GetParseFloat(mWebToPrice) >= 0.0001f)
                        {
                            mEditWtJg.setText(mWebToPrice);
                            mszCxjg110 = mWebToPrice;
                        }
                        else
                        {
                            mEditWtJg.setText(mszCxjg110);
                        }
                    }

                    if(mKcbcpFlag)
                    {
                        // A price is sent only for price modes 0 and 10. Every other mode sends
                        // null.
                        String szWtjg = null;
                        if(mWtTdxBjfs.mBjfsNo == 0
                                ||mWtTdxBjfs.mBjfsNo == 10)
                        {
                            szWtjg = mszCxjg110;
                        }
                        // mQzQrFlag must be non-null here. The "TM_DBPMR" and "TM_DBPMC" flags use
                        // request 1386, and every other flag uses 1124.
                        if(mQzQrFlag.equals("TM_DBPMR")||mQzQrFlag.equals("TM_DBPMC"))
                        {
                            String szWtFs = "";
                            if (mQuickJwFlag) {
                                szWtFs = getPageIdParam();
                            }
                            mJyWtViewCtroller.ReqZqxx1386(mstrZqdm,mWtTdxBjfs.mBjfsNo,mTdxMmbz,
                                    szWtjg,null,1, szWtFs);
                        }
                        else
                        {
                            if(mTsfxOpen == 1)
                            {
                                mJyWtViewCtroller.ReqZqxx1124(mstrZqdm,1,0,mTdxMmbz, "",1);
                            }
                            else
                            {
                                mJyWtViewCtroller.ReqZqxx1124(mstrZqdm,0,0,mTdxMmbz, "",1);
                            }
                        }
                    }

                    // This needs mCurQueryHqGpdmInfo, which only the single-match path of
                    // "scinfo_178" sets.
                    mJyWtViewCtroller.getHqZdf(mstrZqdm, mCurQueryHqGpdmInfo.mHqSc);
                }
                else
                {
                    ToastTs("股票信息查询异常,谨慎交易!");
                }
                // Returns 1 without calling super, whether or not the ScInfo was valid.
                return 1;
            }
            else
            {
                ToastTs("股票信息查询异常,谨慎交易!");
                // With no ScInfo available, the fields are rebuilt from the "scinfo_178" row. The
                // decimal count is the number of digits after the dot in mZxmrbddw, e.g. "0.001"
                // gives 3, and it defaults to 2. The unit is "张" when mGzbz is 0 or more and "股"
                // otherwise.
                if(mCurQueryHqGpdmInfo != null)
                {
                    mScInfo2.mSc = mCurQueryHqGpdmInfo.mHqSc;
                    mScInfo2.mZhlb = mCurQueryHqGpdmInfo.mZhlb;
                    int maxIndex = 2;
                    if(mCurQueryHqGpdmInfo.mZxmrbddw.contains("."))
                    {
                        String[] szBdArray = mCurQueryHqGpdmInfo.mZxmrbddw.split("\\.",-1);
                        maxIndex = szBdArray[1].length();
                    }
                    mScInfo2.mXs = maxIndex;
                    mScInfo2.mGzbz = mCurQueryHqGpdmInfo.mGzbz;
                    mScInfo2.mBz = mCurQueryHqGpdmInfo.mBz;
                    mScInfo2.mXsdw = mCurQueryHqGpdmInfo.mZxjygs;
                    if(mCurQueryHqGpdmInfo.mGzbz >= 0)
                    {
                        mScInfo2.mstrJldw = "张";
                    }
                    else
                    {
                        mScInfo2.mstrJldw = "股";
                    }
                }
                // The ScInfo is marked valid even when no row was available to fill it.
                mScInfo2.SetIsValidate(true);
                return 0;
            }
        }
        else if(Code.equals("cdrxxcx_1386"))
        {
            pJyCom.MoveToFirst();
            mszKyzj = pJyCom.GetItemValueFromID(301);
            // Empty available funds are shown as "0". The " 元" suffix appears only when mJyKyDw is
            // non-zero.
            if (TextUtils.isEmpty(mszKyzj)) {
                mszKyzj = "0";
            }
            mszGzzktsToast = pJyCom.GetItemValueFromID(1092);
            if(mTxtKy != null)
            {
                if(mJyKyDw != 0)
                {
                    mTxtKy.setText(mszKyzj + " 元");
                }
                else
                {
                    mTxtKy.setText(mszKyzj);
                }

            }
            mKmsl = pJyCom.GetItemValueFromID(211);
            mTxtKm.setText(mKmsl);
        }
        else if(Code.equals("zqxx_1124"))
        {
            pJyCom.MoveToFirst();
            mszKyzj = pJyCom.GetItemValueFromID(301);
            mszGzzktsToast = pJyCom.GetItemValueFromID(1092);
            // For margin buying on host type 1, available funds come from the configured field
            // mKyViewID instead of field 301.
            if(mKyViewID != 301 && mHostType == 1 && mQzQrFlag.equals("TM_RZMR"))
            {
                mszKyzj = pJyCom.GetItemValueFromID(mKyViewID);
            }
            if (mszKyzj == null || mszKyzj.length() < 1) {
                mszKyzj = "0";
            }

            // Risk prompts are parsed only when mTsfxOpen is 1 and mbIsBuy is 0.
            if(mTsfxOpen == 1 && mbIsBuy == 0)
            {
                String szTsfx = "";
                String szTsfx3 = "";
                String szTsfx4 = "";
                int nTsfxWtjx;

                nTsfxWtjx = (int) pJyCom.GetItemLongValueFromID(1223);
                szTsfx = pJyCom.GetItemValueFromID(149);
                szTsfx3 =pJyCom.GetItemValueFromID(251);
                szTsfx4 =pJyCom.GetItemValueFromID(252);
                mCheckRiskFlag = 0;
                mCheckRiskFlag = nTsfxWtjx;
                mstrCheckRisk = "";

                // 0 风险充示  : szTsfx4
                // 1 对话框 充示 : szTsfx
                // 2 后风险充示 : szTsfx3(有), szTsfx(无)
                // 3 风险问答框 : szTsfx
                // 4 后风险问答框 : szTsfx前面加上szTsfx4
                switch (nTsfxWtjx)
                {
                    case 0 ://风险充示
                        // The pattern is the literal text backslash-r backslash-n repeated twice,
                        // and it becomes one real CRLF.
                        mstrCheckRisk = szTsfx4.replace("\\r\\n\\r\\n", "\r\n");
                        break;
                    case 1 ://对话框 充示
                        mstrCheckRisk = szTsfx.replace("\\r\\n\\r\\n", "\r\n");
                        break;
                    case 2 ://后风险充示
                        if(szTsfx3 != null && szTsfx3.length() > 0)
                        {
                            mstrCheckRisk = szTsfx3.replace("\\r\\n\\r\\n", "\r\n");
                        }
                        else
                        {
                            mstrCheckRisk = szTsfx.replace("\\r\\n\\r\\n", "\r\n");
                        }
                        break;
                    case 3 ://风险问答框
                        mstrCheckRisk = szTsfx.replace("\\r\\n\\r\\n", "\r\n");
                        break;
                    case 4 ://后风险问答框
                        szTsfx = szTsfx.replace("\\r\\n\\r\\n", "\r\n");
                        {
                            mstrCheckRisk = szTsfx4.replace("\\r\\n\\r\\n", "\r\n") + "\r\n\r\n" + szTsfx;
                        }
                        break;
                    default:
                        break;
                }

                // Prompts are shown only when mTstsXxfs is 0. Flag 2 raises the sign-up box (id
                // 12) only when TSFXXYQS is 0. Flags 1 and 3 raise the yes/no box (id 15). Flag 0
                // is deferred as handler message 3 after 100 ms. Any other flag, including 2 when
                // TSFXXYQS is non-zero, also gets box 15.
                if(mTstsXxfs == 0)
                {
                    if (mCheckRiskFlag == 2 && tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "TSFXXYQS", 0) == 0)
                    {
                        //根据后台配置TSFXXYQS弹出签约开通提示
                        if (!TextUtils.isEmpty(mstrCheckRisk))
                        {
                            tdxMessageBox(12, "提示", mstrCheckRisk, "取消", "签约开通");
                        }
                    }
                    else if (mCheckRiskFlag == 1 || mCheckRiskFlag == 3)
                    {
                        //风险问答
                        if (!TextUtils.isEmpty(mstrCheckRisk))
                        {
                            tdxMessageBox(15, "提示", mstrCheckRisk, "是", "否");
                        }
                    }
                    else if (mCheckRiskFlag == 0)
                    {
                        if(mstrCheckRisk != null && mstrCheckRisk.length() > 0)
                        {
                            mQueryHqGpdmHandler.sendEmptyMessageDelayed(3,100);
                        }
                    }
                    else
                    {
                        if (!TextUtils.isEmpty(mstrCheckRisk))
                        {
                            tdxMessageBox(15, "提示", mstrCheckRisk, "是", "否");
                        }
                    }
                }
            }
            if(mTxtKy != null)
            {
                if(mJyKyDw != 0)
                {
                    mTxtKy.setText(mszKyzj + " 元");
                }
                else
                {
                    mTxtKy.setText(mszKyzj);
                }

            }
            switchGddm110(0);
        }
        else if(Code.contains("gfcx_1114"))
        {
            // Matched with contains, so variants of this code land here too. Only the exact code
            // "gfcx_1114" switches the current shareholder.
            int totalnum = pJyCom.GetTotalReturn();
            pJyCom.MoveToFirst();
            if(totalnum == 0)
            {
                mKmsl = "0";
                mTxtKm.setText("0 " + mScInfo2.mstrJldw);
            }
            // Rows are scanned in order and the loop stops at the first matching row it displays.
            // When buying, a non-matching row reached before that resets the sellable quantity to
            // 0.
            for(int j=1;j<=totalnum ;j++)
            {
                pJyCom.MoveToLine(j);
                String szGpdm = pJyCom.GetItemValueFromID(140);
                String szKm = pJyCom.GetItemValueFromID(201);
                String szGddm = pJyCom.GetItemValueFromID(123);
                if(mstrZqdm.equals(szGpdm))
                {
                    if(szKm == null || szKm.length() == 0)
                    {
                        szKm = "0";
                    }
                    mKmsl = szKm;
                    exchangeableBase(mKmsl);
                    if(mCurDMGdInfo != null && !mCurDMGdInfo.isEmpty())
                    {
                        if(szGddm != null && szGddm.equals(mCurDMGdInfo))
                        {
                            mTxtKm.setText(mKmsl + " " +mScInfo2.mstrJldw);
                            break;
                        }
                    }
                    else
                    {
                        tdxV2JyUserInfo pCurUser = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
                        if(pCurUser == null || pCurUser.mGdInfo == null)
                        {
                            mTxtKm.setText(mKmsl + " " +mScInfo2.mstrJldw);
                            break;
                        }
                        String Gddm110 = pCurUser.mGdInfo.mstrGddm;
                        if(Gddm110 != null && !Gddm110.isEmpty())
                        {
                            if(Code.equals("gfcx_1114"))
                            {
                                if(!Gddm110.equals(szGddm))
                                {
                                    tdxV2JyUserInfo.JyGdInfo pGdInfo = pCurUser.GetGdInfoByGddm(szGddm);
                                    if(pGdInfo != null)
                                    {
                                        pCurUser.SetCurGdInfo(pGdInfo);
                                    }
                                }
                                mTxtKm.setText(mKmsl + " " +mScInfo2.mstrJldw);
                                break;
                            }

                            if(Gddm110.equals(szGddm))
                            {
                                mTxtKm.setText(mKmsl + " "  + mScInfo2.mstrJldw);
                                break;
                            }
                        }
                    }
                }
                else
                {
                    //清零
                    if(mbIsBuy == 1)
                    {
                        mKmsl = "0";
                        mTxtKm.setText("0 " + mScInfo2.mstrJldw);
                    }
                }
            }
        }
        else if(Code.equals("jskms_110"))
        {
            //仅仅查询股票代码信息返回
            pJyCom.MoveToFirst();
            String szKms = pJyCom.GetItemValueFromID(201);
            if(szKms == null || szKms.length() == 0)
            {
                szKms = "0";
            }
            mKmsl = szKms;
            exchangeableBase(mKmsl);
            mTxtKm.setText(mKmsl + " "  + mScInfo2.mstrJldw);
        }
        else if ((Code.equals("gpwt_202"))||(Code.equals("cdrywcz_1384"))) {
            pJyCom.MoveToFirst();

            // After a submit, the quote data is refreshed and the quick-order panel is closed
            // before the result is shown.
            tdxProcessHq.getInstance().GetHqggJyData().LoadBsDataByWeb(false);
            if ( mQuickJwFlag && mtdxQuickExitListener != null) {
                mtdxQuickExitListener.onQuickExit();
            }
            if (mQuickJwFlag && mOemListener != null) {
                tdxCallBackMsg pCallBackMsg = new tdxCallBackMsg("QuickWtClose");
                mOemListener.onOemNotify(pCallBackMsg.GetMsgObj());
            }

            String szTstsxx = pJyCom.GetItemValueFromID(149);
            // An empty prompt (field 149) means the order was accepted, and the message shows the
            // contract number from field 146. Field 149 must be non-null.
            if (szTstsxx.length() == 0) {
                String szHt = pJyCom.GetItemValueFromID(146);
                if (mQuickJwFlag) {
                    showQuickJySubmitFeekBackDialog("您的申请已提交，合同号是:" + szHt, true);
                } else if(mWtjyBtnOk == 0) {
                    tdxMessageBox("您的申请已提交，合同号是:" + szHt);
                }
                else
                {
                    tdxMessageBox(16, "提示", "您的申请已提交，合同号是:" + szHt, "委托查询", "继续交易");
                }
            } else {
                if (mQuickJwFlag) {
                    showQuickJySubmitFeekBackDialog(szTstsxx, false);
                } else if(mDbpCheckRiskFlag == 1 && mQzQrFlag != null && mQzQrFlag.equals("TM_DBPMC"))
                {
                    // 担保品卖出再次确认风险提示
                    tdxMessageBox(18, "风险提示", szTstsxx, "委托确认", "委托放弃");
                }
                else
                {
                    tdxMessageBox(szTstsxx);
                }
            }

            // The security is added to the watchlist only when it is not already there. With
            // mbIsBuy equal to 1 this also requires mSellAddZxg to be 0.
            if ((mJywtAddZxg == 1)) {
                if (mbIsBuy == 1) {
                    if (mSellAddZxg == 0) {
                        if (!(tdxAppFuncs.getInstance().IsInZxg(mstrZqdm, mSetCode))) {
                            tdxAppFuncs.getInstance().ToastTs("已添加到自选股");
                            tdxAppFuncs.getInstance().AddZxg(mstrZqdm, mSetCode);
                        }
                    }
                } else {
                    if (!(tdxAppFuncs.getInstance().IsInZxg(mstrZqdm, mSetCode))) {
                        tdxAppFuncs.getInstance().ToastTs("已添加到自选股");
                        tdxAppFuncs.getInstance().AddZxg(mstrZqdm, mSetCode);
                    }
                }
            }

            // A "TM_DBPMC" submit with mDbpCheckRiskFlag set returns 0 here. It skips AfterWtJy178
            // and super, and it clears data and runs AfterWtJy only when no prompt came back.
            if(mDbpCheckRiskFlag == 1 && mQzQrFlag != null && mQzQrFlag.equals("TM_DBPMC"))
            {
                if(szTstsxx.length() == 0)
                {
                    if(mWtjyCleanData == 1 && mWtjyBtnOk == 0)
                    {
                        CleanViewData();
                    }

                    AfterWtJy();
                }
                return 0;
            }

            // 清空数据
            if(mWtjyCleanData == 1 && mWtjyBtnOk == 0)
            {
                CleanViewData();
            }

            AfterWtJy178();
        } else if(Code.equals("FLAG_RECEWT"))
        {
            // The order lock is released once the submit has been received.
            mbLockJy = false;
            DismissJywtDialog();
        }
        else if(Code.equals("query_ipo"))
        {
            // IPO rows are appended and the list is never cleared here, so repeated replies
            // accumulate.
            int totalnum = pJyCom.GetTotalReturn();
            pJyCom.MoveToFirst();
            for (int j = 1; j <= totalnum; j++) {
                pJyCom.MoveToLine(j);

                String strZqdm = pJyCom.GetItemValueFromID(140);
                String strZqmc = pJyCom.GetItemValueFromID(141);
                String strZgdm = pJyCom.GetItemValueFromID(5922);
                String strFxjg = pJyCom.GetItemValueFromID(418);
                String strSzed = pJyCom.GetItemValueFromID(5771);
                String strZdgs = pJyCom.GetItemValueFromID(962);
                String strZgsm = pJyCom.GetItemValueFromID(961);
                int nZhlb = (int) pJyCom.GetItemLongValueFromID(125);
                mIpoGgList.add(new V4IpoGgInfo(strZqdm, strZqmc, strZgdm, strFxjg, strSzed, strZdgs, strZgsm, nZhlb));
            }
        }

        return super.SetViewInfo(Code, pJyCom);
    }
}
