/*
 * Shows a tip bar of descriptive texts for the current security, taken from a JSONObject carried
 * by a parent notification. InitView builds a hidden LinearLayout around a tdxTextView, and
 * SetZqInfo records the set code and code to match. OnParentNotify sends its one message id to
 * ProcessPzxxInfo. That method joins the description fields with double spaces and passes them to
 * SetTipText only when the message's Setcode and Code match. SetTipText shows the bar for
 * non-blank text and hides it otherwise.
 */
package com.syvitix.HqggV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
 个性化提示栏
 */
public class UIHqggTipBarViewV3 extends UIHqggChildViewBase {
    private String mszSizeDomain = "GGHQTIP";
    private String mszColorDomain = "GGHQTIP";

    private String mszCode ="";
    private String mszZqmc ="";
    private int mSetcode = 0;
    private tdxTextView mTipTextView = null;
    private LinearLayout mLayout = null;

    public UIHqggTipBarViewV3(Context context) {
        super(context);
    }

    @Override
    public View InitView(Handler handler, Context context) {

        super.InitView(handler, context);

        mTipTextView = new tdxTextView(mContext,1);
        mTipTextView.SetCommboxFlag(true);
        mTipTextView.setBackgroundColor(tdxColorSetV2.getInstance().GetTdxColorSet(mszColorDomain,"BackColor"));
        mTipTextView.setTextColor(tdxColorSetV2.getInstance().GetTdxColorSet(mszColorDomain,"TxtColor"));
        mTipTextView.setGravity(Gravity.LEFT |Gravity.CENTER_VERTICAL);
        // The configured font info is scaled by GetFontSize1080 directly, with no minimum applied.
        mTipTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetTdxFontInfo(mszSizeDomain,"Font")));

        mTipTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(""));
        mTipTextView.setVisibility(View.GONE);

        mTipTextView.SetPadding(tdxAppFuncs.getInstance().GetValueByVRate(12), 0, 0,0 );

        LinearLayout.LayoutParams myParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        // The scaled top margin exposes the layout's DivideColor background as a divider line
        // above the text.
        myParam.setMargins(0, tdxAppFuncs.getInstance().GetValueByVRate(1),0,0);
        mLayout = new LinearLayout(context);
        mLayout.setVisibility(View.GONE);

        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTdxColorSet(mszColorDomain,"DivideColor"));
        mLayout.addView(mTipTextView,myParam);

        this.SetShowView(mLayout);

        return mLayout;
    }

    @Override
    public void setBundleData(Bundle bundle) {
        super.setBundleData(bundle);

        if(mTdxBaseItemInfo!=null){
            // Any non-empty domain from the item info replaces the default.
            if(!TextUtils.isEmpty(mTdxBaseItemInfo.mColorDomain)){
                mszColorDomain = mTdxBaseItemInfo.mColorDomain;
            }
            if(!TextUtils.isEmpty(mTdxBaseItemInfo.mSizeDomain)){
                mszSizeDomain = mTdxBaseItemInfo.mSizeDomain;
            }
        }
    }

    @Override
    protected void SetZqInfo(int nSetCode, String szCode, String szName) {
        mSetcode = nSetCode;
        // Null inputs become "" so the later isEmpty and contentEquals checks never meet null.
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
        // Only this message id is handled; every message is still passed to the base class, whose
        // result is returned.
        if(msg.what== 1342177477){
            ProcessPzxxInfo(msg);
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

    //个性化提示
    private void ProcessPzxxInfo(Message msg){

        JSONObject jsnObj = ProcessMsg(msg);
        if(jsnObj == null){
            return;
        }
        int nSetCode = jsnObj.optInt("Setcode",0);
        String szCode = jsnObj.optString("Code","");


        String szOpenDes = jsnObj.optString("OpenDes","");
        String szGzyFzSy = jsnObj.optString("GzyFzSy","");
        String szGdrDes = jsnObj.optString("GdrDes","");
        String szCdrDes = jsnObj.optString("CdrDes","");

        // The four descriptions are joined first, then placed after YsTime and SbGzDes. Example:
        // YsTime "T", OpenDes "X", GdrDes "Y" give "T  X  Y    ".
        String szInfo = MakeStrcat(szOpenDes,szGzyFzSy,szGdrDes,szCdrDes);
        String szInfo2 = jsnObj.optString("YsTime","");
        String szInfo3 = jsnObj.optString("SbGzDes","");
        String szAllInfo = MakeStrcat(szInfo2,szInfo3,szInfo,"");
        // The text is built before this check and discarded for another security or when no code
        // is set.
        if(!TextUtils.isEmpty(mszCode) && !TextUtils.isEmpty(szCode)){
            if(mszCode.contentEquals(szCode) && mSetcode==nSetCode){
                SetTipText(szAllInfo);
            }
        }
    }

    /**
     * Appends each non-empty part plus two spaces; empty parts are skipped, so the result carries
     * trailing spaces and four empty parts give "".
     */
    private String MakeStrcat(String szInfo,String szInfo1,String szInfo2,String szInfo3){
        String szOut = "";

        if(!TextUtils.isEmpty(szInfo)){
            szOut = szOut+szInfo+"  ";
        }

        if(!TextUtils.isEmpty(szInfo1)){
            szOut = szOut+szInfo1+"  ";
        }

        if(!TextUtils.isEmpty(szInfo2)){
            szOut = szOut+szInfo2+"  ";
        }

        if(!TextUtils.isEmpty(szInfo3)){
            szOut = szOut+szInfo3+"  ";
        }

        return szOut;
    }

    private void SetTipText(String szInfo){
        // Before InitView the views are null and the text is dropped.
        if(null ==mszCode || null == mTipTextView || mLayout==null)
        {
            return;
        }
        // Blank or whitespace-only text clears and hides both views, so a message with no content
        // removes an earlier tip.
        if(IsStrEmpty(szInfo)){
            mTipTextView.setText("");
            mTipTextView.setVisibility(View.GONE);
            mLayout.setVisibility(View.GONE);
        }else {
            // Non-blank text passes through ConvertJT2FT before display, and both views become
            // visible.
            mTipTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(szInfo));
            mTipTextView.setVisibility(View.VISIBLE);
            mLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True for null, empty or whitespace-only input, so trailing separators alone count as empty.
     */
    private boolean IsStrEmpty(String szContent){

        if(TextUtils.isEmpty(szContent)){
            return true;
        }
        String szInfo = szContent.trim();
        if(TextUtils.isEmpty(szInfo)){
            return true;
        }
        return false;
    }



}
