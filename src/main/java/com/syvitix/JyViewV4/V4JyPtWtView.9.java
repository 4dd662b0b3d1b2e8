package com.syvitix.JyViewV4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import com.syvitix.JyViewV3.V2JyWtBaseView2;
import com.syvitix.JyViewV3.V2JyWtBaseViewPt;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxAdjustEdit;
import com.syvitix.javaControl.tdxJywtGgInfo2;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.CfgDefine.tdxScinfo2;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 普通交易买入/卖出界面
 */
public class V4JyPtWtView extends V2JyWtBaseViewPt {

    private V4JyWtViewCtroller mJyWtViewCtroller;// 委托界面控制器

    //交易需要用到的信息
    private int mbIsBuy;
    private tdxBjfsMan.tdxBjfs mWtTdxBjfs; // 当前委托报价方式
    private tdxAdjustEdit mEditWtJg;// 价格输入框
    private tdxAdjustEdit mEditAWtSl;// 数量输入框
    private tdxJywtGgInfo2 mJyWtGgInfo2;// 5档盘口信息
    private String mstrZqdm;//证券代码
    private String mstrZqmc;//证券名称
    private int    mSetCode;//证券市场
    private String mszZtjg; // 涨停价格
    private String mszDtjg; // 跌停价格
    private String mszCxjg110;//最新价格
    private String mszKyzj;//可用资金
    private String SJWT;
    private tdxZdyTextView mTxtKy;//可用
    private tdxZdyTextView mTxtKm;//可买可卖
    private tdxZdyTextView mTextGpmc;//股票名称
    private tdxZdyTextView mEditGpdm;//股票代码

    private tdxZdyTextView mCommZkq;//折扣率，优惠利率
    private boolean mQuickJwFlag = false;//当前是否处于快捷交易界面
    private tdxQuickExitListener mtdxQuickExitListener;
    private AnimatorSet mAnimSet;

    private String mQzQrFlag = "";//点击委托传过来的买入/卖出/委托标识
    private String mszGzzktsToast;
    private String mSdjyPtmrPageId;
    private String mSdjyDbpmrPageId;
    private String mSdjyRzmrPageId;
    private String mSdjyRqmcPageId;

    private tdxV2JyUserInfo.XyZkqInfo mCurXyZkqInfo;//当前折扣率信息
    private String mWebToPrice; // 用来委托第三方链接价格， 委托价格先填充此价,没有值则填充默认价格
    private V2JyWtBaseView2.QueryHqGpdmInfo mCurQueryHqGpdmInfo;//最新股票信息

    private tdxScinfo2 mScInfo2;

    @Override
    public int OnQueryHqGpdmResult(String HqName, String result) {
        // A symbol lookup reply is a JSON array of arrays, each holding market, code and name at
        // positions 0, 1 and 2.
        if (HqName.equals("HQREQ_MPFINDSYMBOL")) {
            try {
                JSONArray OutColID = new JSONArray(result);

                // An empty lookup still sends the current code, name and market back and moves to
                // page 1, except in quick trade mode.
                if(OutColID.length() == 0) {
                    if (!mQuickJwFlag) {
                        SendCallBackMsg(mstrZqdm, mstrZqmc, ""+mSetCode);
                        SetCurPange(1);
                    }
                    return 0;
                }

                boolean    bIsValid    = false;
                for(int i = 0; i < OutColID.length(); ++i)
                {
                    String _key =  (String)OutColID.get(i);

                    JSONArray _keyC = new JSONArray(_key);

                    boolean _bIsZs = tdxStaticFuns.IsZs(_keyC.getString(1), _keyC.getInt(0));

                    // Index entries are skipped; only a non-index entry whose code and market both
                    // match the latest queried security counts as valid.
                    if (!_bIsZs) {
                        V2JyWtBaseView2.QueryHqGpdmInfo queryHqGpdmInfo = new V2JyWtBaseView2.QueryHqGpdmInfo();
                        queryHqGpdmInfo.mHqSc = _keyC.getInt(0);
                        queryHqGpdmInfo.mHqGpdm = _keyC.getString(1);
                        queryHqGpdmInfo.mHqGpdmmc = _keyC.getString(2);
                        // mCurQueryHqGpdmInfo may be null after the view data is cleared, in which
                        // case no entry can match.
                        if(mCurQueryHqGpdmInfo != null
                                && mCurQueryHqGpdmInfo.mHqGpdm.equals(queryHqGpdmInfo.mHqGpdm)
                                && mCurQueryHqGpdmInfo.mHqSc == queryHqGpdmInfo.mHqSc) {
                            bIsValid = true;
                            if (!mQuickJwFlag) {
                                SendCallBackMsg(queryHqGpdmInfo.mHqGpdm, queryHqGpdmInfo.mHqGpdmmc, queryHqGpdmInfo.mHqSc+"");
                                SetCurPange(1);
                            }
                            break;
                        }
                    }
                }

                // Returning 0 here skips the base class handling when no matching security was
                // found.
                if (!bIsValid) {
                    return 0;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else  if (HqName.equals("tdxGetCombHq")) {
            try {
                JSONObject	    OutJsonObject = new JSONObject(result);
                OutJsonObject.optJSONArray("ColID");
                JSONArray       OutStkInfo    = OutJsonObject.optJSONArray("StkInfo");

                // Only the first row of StkInfo is read; the column positions 3 to 10 are fixed by
                // the combined quote reply.
                JSONArray       OutSubID	 = OutStkInfo.getJSONArray(0);
                String    BasePrice    = OutSubID.optString(3);// 昨收
                String 	  ZxJg 	     = OutSubID.optString(4);// 最新
                String 	  Zf 	     = OutSubID.optString(5);// 涨幅
                String    Zgjg		 = OutSubID.optString(6);
                String    Zdjg		 =  OutSubID.optString(7);
                String    BuyPrice     = OutSubID.optString(8);
                String    SellPrice    = OutSubID.optString(9);
                String    Zdf          = OutSubID.optString(10);

                // The raw high and low columns are kept as the limit-up and limit-down prices
                // whichever display path is taken below.
                String szZtjg = Zgjg;
                String szDtjg = Zdjg;
                mszZtjg = szZtjg;
                mszDtjg = szDtjg;

                if(mScInfo2 != null && mJyWtGgInfo2 != null) {
                    // Markets whose mGzbz is 0 to 2 take a separate limit path: the upper value is
                    // the latest price (or the previous close when the latest is below 0.0001)
                    // plus column 10, formatted to mXs decimals; the lower value is column 10
                    // itself with three decimals.
                    if (mScInfo2.mGzbz >= 0 && mScInfo2.mGzbz <= 2) {
                        float fZxjg = tdxTransfersDataTypeUtil.GetParseFloat(ZxJg);
                        // A latest price below 0.0001 is treated as no trade yet, so the previous
                        // close is used as the base instead.
                        if (fZxjg < 0.0001f) {
                            fZxjg = tdxTransfersDataTypeUtil.GetParseFloat(BasePrice);
                        }

                        float fzdf = tdxTransfersDataTypeUtil.GetParseFloat(Zdf);
                        DecimalFormat dfFormat = new DecimalFormat("0.000");
                        final DecimalFormat ZtFormatGzX1 = GetFormatGzDataXsws(mScInfo2.mXs);
                        String szGzZt = ZtFormatGzX1.format(fZxjg + fzdf);
                        String szGzDt = dfFormat.format(fzdf);

                        mJyWtGgInfo2.SetDt(szGzZt);
                        mJyWtGgInfo2.SetZt(szGzDt);

                        // In quick trade mode the change display is not updated on this path.
                        if (!mQuickJwFlag)
                            mJyWtGgInfo2.SetZf(Zf, mJyWtGgInfo2.GetRefValue(ZxJg, BasePrice));

                    } else {
                        mJyWtGgInfo2.SetZt(szZtjg);
                        mJyWtGgInfo2.SetDt(szDtjg);
                        mJyWtGgInfo2.SetZf(Zf, mJyWtGgInfo2.GetRefValue(ZxJg, BasePrice));
                    }
                }

                String szJg = "";
                // mbIsBuy equal to 0 takes the sell-side quote as the starting price; any other
                // value takes the buy-side quote.
                if (mbIsBuy == 0) {
                    szJg = SellPrice;
                } else {
                    szJg = BuyPrice;
                }

                if(TextUtils.isEmpty(szJg)){
                    if (tdxTransfersDataTypeUtil.GetParseFloat(szJg) < 0.0001f) {
                        szJg = "0.0000";
                    }
                }

                // 委托价无效时依次退用最新价、昨收价
                if(Float.parseFloat(szJg) < 0.0001f) {
                    String sp = "0.0000";
                    if(TextUtils.isEmpty(ZxJg)){
                        ZxJg = "0.0000";
                    }
                    // Fallback order is the chosen side price, then the latest price, then the
                    // previous close; if all are below 0.0001 the price becomes empty and the box
                    // is left for manual input.
                    if(tdxTransfersDataTypeUtil.GetParseFloat(ZxJg) < 0.0001f){
                        if(!TextUtils.isEmpty(BasePrice)){
                            sp = BasePrice;
                        }
                        if (tdxTransfersDataTypeUtil.GetParseFloat(sp) < 0.0001f) {
                            szJg = "";
                        } else {
                            szJg = sp;
                        }
                    }else{
                        szJg = ZxJg;
                    }
                }

                // The account refresh through switchGddm110(0) runs only when the chosen price
                // differs from the stored one, so a repeated quote with the same price does not
                // trigger it again.
                if(!TextUtils.isEmpty(szJg)
                        && (tdxTransfersDataTypeUtil.GetParseFloat(szJg)
                        != tdxTransfersDataTypeUtil.GetParseFloat(mszCxjg110))) {
                    mszCxjg110 = szJg;
                    switchGddm110(0);
                }

                // For any quote mode other than 0 or 10, the price box shows the SJWT text instead
                // of a number; only modes 0 and 10 fill in a concrete price.
                if (mWtTdxBjfs.mBjfsNo != 0 && mWtTdxBjfs.mBjfsNo != 10) {
                    mEditWtJg.setText(SJWT);
                } else {
                    // A price passed in from an external link wins over the quoted price, but only
                    // when it parses to at least 0.0001; it also becomes the stored latest price
                    // so later comparisons use it.
                    if(!TextUtils.isEmpty(mWebToPrice) && tdxTransfersDataTypeUtil.GetParseFloat(mWebToPrice) >= 0.0001f){
                        mEditWtJg.setText(mWebToPrice);
                        mszCxjg110 = mWebToPrice;
                    }else{
                        mEditWtJg.setText(mszCxjg110);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return super.OnQueryHqGpdmResult(HqName, result);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        if( mJyWtViewCtroller !=null )
        {
            mJyWtViewCtroller.onViewClick(view);
        }
    }

    /**
     * 实体,存放新股/新债申购信息
     */
    class V4IpoGgInfo {
        String szZqdm = "";
        String szZqmc = "";
        String szZgdm = "";
        String szFxJg = "";
        String szSzed = "";
        String szZdNum = "";
        String szZgNum = "";
        int szZhlb = -1;

        public V4IpoGgInfo(String szZqdm, String szZqmc, String szZgdm, String szFxJg, String szSzed,
                           String szZdNum, String szZgNum, int szZhlb) {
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

    /**
     * 快捷交易退出接口
     */
    public interface tdxQuickExitListener {
        void onQuickExit();
    }

    public interface tdxJyWtView2ClickListener {
        void onClickGGInfoBack();
    }

    public void SettdxQuickExitListener(tdxQuickExitListener QuickExitListener) {
        mtdxQuickExitListener = QuickExitListener;
    }

    @Override
    public void ExitView() {
        super.ExitView();
    }

    @Override
    public void CleanViewData() {
        if( mEditWtJg != null )
            mEditWtJg.setText("");
        if( mEditAWtSl != null )
            mEditAWtSl.setText("");
        if(mEditGpdm != null) {
            mEditGpdm.setText("");
        }
        if(mTextGpmc != null){
            mTextGpmc.setText("");
        }
        if( mTxtKm != null ) {
            mTxtKm.setText("");
        }
        if( mTxtKy != null ) {
            mTxtKy.setText("");
        }
        if(mJyWtGgInfo2 != null){
            mJyWtGgInfo2.CleanCont();
        }
        // Clearing resets the security code and latest price, so the next quote always counts as a
        // price change.
        mszGzzktsToast = "0";
        mszKyzj = "";
        mstrZqdm = "";
        mszCxjg110 = "";
        mCurQueryHqGpdmInfo = null;
        // In quick trade mode the base view state is kept and only this view's fields are cleared.
        if( !mQuickJwFlag )
            super.CleanViewData();
    }

    /**
     * 买入/卖出价格文本框缩放动画
     */
    private void SetPriceAnimation() {
        if (mEditWtJg == null)
            return;

        // One AnimatorSet is reused across calls; each call adds another end listener to it.
        if (mAnimSet == null)
            mAnimSet = new AnimatorSet();

        //背景先置为透明
        mEditWtJg.GetEditText().setBackgroundColor(Color.argb(0, 0, 0, 0));
        //挨个属性去改变，每个属性动画执行的时长都是500
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mEditWtJg.GetEditText(), "scaleX", new float[]{1.2f, 1.0f});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mEditWtJg.GetEditText(), "scaleY", new float[]{1.2f, 1.0f});
        mAnimSet.setDuration(500);

        //X轴和Y轴同时缩放
        mAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator arg0) {
                //确保最终能恢复edit背景
                mEditWtJg.SetEditDefaultBackground();
            }

            @Override
            public void onAnimationStart(Animator arg0) {
            }
        });
        mAnimSet.playTogether(scaleX, scaleY);
        mAnimSet.start();
    }

    @Override
    public void SetTdxZkq(tdxV2JyUserInfo.XyZkqInfo info) {
        // A null info or missing discount view leaves the shown discount unchanged, though the
        // base class still receives the call.
        if (mCommZkq != null && info != null) {
            mCurXyZkqInfo = info;
            mCommZkq.setText(mCurXyZkqInfo.mstZkqParam);
        }
        super.SetTdxZkq(info);
    }

    @Override
    public int getCurZhlb() {
        // -1 signals that no market info is set yet.
        if(mScInfo2 == null)
            return -1;
        return mScInfo2.mZhlb;
    }

    private String getPageIdParam() {
        String PageId = "";

        // Host type 0 picks the ordinary buy or sell page by mbIsBuy; host type 1 picks by the
        // order flag; any other host type or unknown flag gives an empty page id.
        if (mHostType == 0) {
            if (mbIsBuy == 0) {
                PageId = mSdjyPtmrPageId;
            } else {
                PageId = mSdjyPtmcPageId;
            }
        } else if (mHostType == 1) {
            if (mQzQrFlag.equals("TM_DBPMR")) {
                PageId = mSdjyDbpmrPageId;
            } else if (mQzQrFlag.equals("TM_DBPMC")) {
                PageId = mSdjyDbpmcPageId;
            } else if (mQzQrFlag.equals("TM_RZMR")) {
                PageId = mSdjyRzmrPageId;
            } else if (mQzQrFlag.equals("TM_RQMC")) {
                PageId = mSdjyRqmcPageId;
            }
        }

        JSONObject getPageIdParamJSON = new JSONObject();
        // With no page id the result is an empty JSON object string rather than an object holding
        // an empty value.
        if (TextUtils.isEmpty(PageId)){
            return getPageIdParamJSON.toString();
        }

        try {
            // The page id is stored under the key "362".
            getPageIdParamJSON.put("362", PageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return getPageIdParamJSON.toString();
    }
}
