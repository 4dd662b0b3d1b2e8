/*
 * Shows a hidden-by-default bar with up to three name/value pairs for the current security, taken
 * from a JSONObject carried by a parent notification. InitView builds a LinearLayout around a
 * tdxTextView, and SetZqInfo records the set code and code that incoming messages must match.
 * OnParentNotify sends its one message id to ProcessBarInfo, which formats the pairs as HTML and
 * calls SetTipText, then ProcessTipBarSize. ProcessTipBarSize scales the font by text length and
 * shows the bar only when DelayMin is zero or less. The colours and font read in InitView use
 * whatever domains are set at that moment.
 */
package com.syvitix.HqggV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.tdxTextView;

import org.json.JSONObject;

/**
 * 提示条(港股交易信息)
 */
public class UIHqggHkJyTipBarViewV3 extends UIHqggChildViewBase {
    /**
     * Domain keys for the size and colour lookups; setBundleData may replace them with the item's
     * own domains.
     */
    private String mszSizeDomain = "GGHQ_HK_JYTIPBAR";
    private String mszColorDomain = "GGHQ_HK_JYTIPBAR";

    private String mszCode ="";
    private String mszZqmc ="";
    private int mSetcode = 0;
    /**
     * Overwritten by every matching bar message; the bar shows only while this is zero or less, so
     * the default of 15 keeps it hidden.
     */
    private int mDelayMin = 15;
    private tdxTextView mTipTextView = null;
    private LinearLayout mLayout = null;
    /**
     * Base font size before GetFontSize1080 scaling; kept whenever the configured size is 10 or
     * less.
     */
    private float mfTipFSize    = 35;
    public UIHqggHkJyTipBarViewV3(Context context) {
        super(context);
    }

    @Override
    public View InitView(Handler handler, Context context) {

        super.InitView(handler, context);

        tdxSizeSetV2.tdxFontInfo szInfo = tdxSizeSetV2.getInstance().GetTdxFontInfo(mszSizeDomain,"Font");
        // Example: a configured 12 replaces 35, while a configured 8 leaves 35.
        if(10<szInfo.m_fSize)
            mfTipFSize = szInfo.m_fSize;

        mTipTextView = new tdxTextView(mContext,1);
        mTipTextView.SetCommboxFlag(true);
        mTipTextView.setBackgroundColor(tdxColorSetV2.getInstance().GetTdxColorSet(mszColorDomain,"BackColor"));
        mTipTextView.setTextColor(tdxColorSetV2.getInstance().GetTdxColorSet(mszColorDomain,"TxtColor"));
        mTipTextView.setGravity(Gravity.LEFT |Gravity.CENTER_VERTICAL);
        mTipTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mfTipFSize));

        mTipTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(""));
        // Both views start GONE; only ProcessTipBarSize makes them visible.
        mTipTextView.setVisibility(View.GONE);

        mTipTextView.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(8), 0, 0,0 );

        LinearLayout.LayoutParams myParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        // The top and bottom margins leave thin strips where the layout's LineColor background
        // shows as lines around the text.
        myParam.setMargins(0,2,0,1);
        mLayout = new LinearLayout(context);
        mLayout.setVisibility(View.GONE);

        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTdxColorSet(mszColorDomain,"LineColor"));
        mLayout.addView(mTipTextView,myParam);

        this.SetShowView(mLayout);

        return mLayout;
    }

    @Override
    public void setBundleData(Bundle bundle) {
        super.setBundleData(bundle);

        // Without item info, or with empty domains, the default domains stay; a colour domain of
        // "Setting" is ignored.
        if(mTdxBaseItemInfo!=null){
            if(!TextUtils.isEmpty(mTdxBaseItemInfo.mColorDomain)
                    && !TextUtils.equals("Setting",mTdxBaseItemInfo.mColorDomain)){
                mszColorDomain = mTdxBaseItemInfo.mColorDomain;
            }
            if(!TextUtils.isEmpty(mTdxBaseItemInfo.mSizeDomain)
                    && !TextUtils.equals("Setting",mTdxBaseItemInfo.mColorDomain)){
                mszSizeDomain = mTdxBaseItemInfo.mSizeDomain;
            }
        }
    }

    @Override
    protected void SetZqInfo(int nSetCode, String szCode, String szName) {
        mSetcode = nSetCode;
        // Null inputs become "" so later isEmpty and contentEquals calls never meet null.
        mszCode = (null == szCode)? "" :szCode;
        mszZqmc = (null == szName)? "" :szName;
    }

    @Override
    public void tdxActivity() {
        super.tdxActivity();
    }

    @Override
    protected void onInvalidate() {
        super.onInvalidate();
    }

    @Override
    public int OnParentNotify(Message msg) {
        // Only this message id is handled here; every message, handled or not, still goes to the
        // base class, whose result is returned.
        if(msg.what== 1342177482){
            ProcessBarInfo(msg);
        }
        return super.OnParentNotify(msg);
    }


    @Override
    public int onNotify(int identify, tdxParam param, long updateflag) {
        return super.onNotify(identify, param, updateflag);
    }

    /**
     * Returns the message's obj only when it is a JSONObject, otherwise null.
     */
    private JSONObject ProcessMsg(Message msg){
        if(msg==null){
            return null;
        }

        Object obj = msg.obj;
        if (obj == null||!( obj instanceof JSONObject))
        {
            return null;
        }

        JSONObject jsnObj = (JSONObject) obj;

        return jsnObj;
    }

    // 港交所的交易信息
    private void ProcessBarInfo(Message msg){

        JSONObject jsnObj = ProcessMsg(msg);
        if(jsnObj == null){
            return;
        }
        int nSetCode = jsnObj.optInt("Setcode",0);
        String szCode = jsnObj.optString("Code","");

        // A missing DelayMin falls back to 15, which hides the bar.
        mDelayMin = jsnObj.optInt("DelayMin",15);

        jsnObj.optString("Flag","");

        String szKEY0 = jsnObj.optString("Name0","");
        String szKEY1 = jsnObj.optString("Name1","");
        String szKEY2 = jsnObj.optString("Name2","");

        String szValue0 = jsnObj.optString("Value0","");
        String szValue1 = jsnObj.optString("Value1","");
        String szValue2 = jsnObj.optString("Value2","");

        // The first pair is plain text in the view's default colour; with Name0 and Value0 both
        // missing it is still " ", so MakeStrcat keeps it.
        String szInfo = szKEY0+" "+szValue0;
        String szInfo2 = "";
        String szInfo3 = "";
        String szInfo4 = "";

        // Messages for another security, or arriving before any code is set, change nothing.
        if(!TextUtils.isEmpty(mszCode) && !TextUtils.isEmpty(szCode)){
            if(mszCode.contentEquals(szCode) && mSetcode==nSetCode){

                int nTxtColor = tdxColorSetV2.getInstance().GetTdxColorSet(mszColorDomain,"TxtColor");
                int nTabColor = tdxColorSetV2.getInstance().GetTdxColorSet(mszColorDomain,"TabColor");

                // A pair is dropped when its value is empty, even if its name is present; the name
                // uses TabColor and the value uses TxtColor.
                if(!TextUtils.isEmpty(szValue1)){
                    szInfo2 = String.format("<font color=\"%d\">%s</font> <font color=\"%d\">%s</font>",nTabColor,szKEY1,nTxtColor,szValue1);
                }


                if(!TextUtils.isEmpty(szValue2)){
                    szInfo3 = String.format("<font color=\"%d\">%s</font> <font color=\"%d\">%s</font>"
                            ,nTabColor,szKEY2,nTxtColor,szValue2);
                }

                // szInfo4 is always empty here, so at most three parts are joined.
                String szAllInfo = MakeStrcat(szInfo,szInfo2,szInfo3,szInfo4);

                SetTipText(szAllInfo);
                // Plain concatenation with no spaces or markup, used only to measure length.
                // Example: "Open", "9:30", "Lot", "100" gives 13 characters.
                szAllInfo = szKEY0+szValue0+szKEY1+szValue1+szKEY2+szValue2;
                ProcessTipBarSize(szAllInfo);
            }
        }
    }

    /**
     * Appends each non-empty part followed by an HTML entity separator; empty parts are skipped,
     * and four empty parts give "".
     */
    private String MakeStrcat(String szInfo,String szInfo1,String szInfo2,String szInfo3){
        String szOut = "";

        if(!TextUtils.isEmpty(szInfo)){
            szOut = szOut+szInfo+"&#8195;";
        }

        if(!TextUtils.isEmpty(szInfo1)){
            szOut = szOut+szInfo1+"&#8195;";
        }

        if(!TextUtils.isEmpty(szInfo2)){
            szOut = szOut+szInfo2+"&#8195;";
        }

        if(!TextUtils.isEmpty(szInfo3)){
            szOut = szOut+szInfo3+"&#8195;";
        }

        return szOut;
    }


    //设置提示内容
    private void SetTipText(String szInfo){
        // mTipTextView is null until InitView runs, so text set earlier is dropped.
        if(null ==mszCode || null == mTipTextView)
        {
            return;
        }

        mTipTextView.setText(Html.fromHtml(szInfo));

    }


    private void ProcessTipBarSize(String szKeyValue){
        if(mTipTextView==null ){
            return;
        }
        // Resets to the base size first, so a shrink from a longer earlier message does not carry
        // over.
        mTipTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mfTipFSize));
        float fBili = 1.0f;


        int nStrleng = GetStrRealLen(szKeyValue);
        // Over 45 characters scales to 0.85, 41 to 45 to 0.9, 40 or fewer keeps full size.
        // Example: 50 characters with base 35 gives 29.75.
        if(45 < nStrleng){
            fBili = 0.85f;
            mTipTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mfTipFSize*fBili));
        }else if(40<nStrleng) {
            fBili = 0.9f;
            mTipTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mfTipFSize*fBili));
        }

        // Showing needs all three: no delay, at least 5 measured characters and a current code.
        // Example: DelayMin 0 with "A1" (length 2) still hides the bar.
        if(mDelayMin<=0 && nStrleng>=5 && !TextUtils.isEmpty(mszCode)){
            mTipTextView.setVisibility(View.VISIBLE);
            mLayout.setVisibility(View.VISIBLE);
        }else {
            mTipTextView.setVisibility(View.GONE);
            mLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Length after trimming; null, empty or whitespace-only input gives 0.
     */
    private int GetStrRealLen(String szContent){
        if(TextUtils.isEmpty(szContent)){
            return 0;
        }
        String szInfo = szContent.trim();
        if(!TextUtils.isEmpty(szInfo)){
            return szInfo.length();
        }
        return 0;
    }





}
