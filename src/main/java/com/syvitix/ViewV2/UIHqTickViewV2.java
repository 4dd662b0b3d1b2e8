/*
 * Shows the full tick list of one security in a UITickView that fills a background-colored
 * RelativeLayout. setBundleData reads market, code and name from the "zqinfo" JSON and sets the
 * title to "name code". InitView then hands those values to the tick view, so it must run after
 * setBundleData, or the view gets "" and 0.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.View.UITickView;

import org.json.JSONException;
import org.json.JSONObject;

//V2版本详细分笔
public class UIHqTickViewV2 extends UIViewBase {

    private String mszCode = "";
    private String mszName = "";
    private int mSetcode = 0;

    private UITickView mTickView = null;
    public UIHqTickViewV2(Context context){
        super(context);
        mPhoneTobBarTxt = "详细分笔";
        mPhoneTopbarType = 23;
        mbUseZdyTitle = true;
        if(tdxFrameCfgV3.getInstance()!=null)
            mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("HQPM");
    }

    @Override
    public View InitView(Handler hMsg,Context ct) {
        super.InitView(hMsg,ct);
        RelativeLayout rlShowLayer = new RelativeLayout(ct);
        rlShowLayer.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
        SetShowView(rlShowLayer);

        mTickView = new UITickView(ct);
        mTickView.SetFullTick(true);
        mTickView.SetHasTickTitle(false);
        mTickView.SetShowTickNum(1000);
        mTickView.InitControl(2,nNativeViewPtr,hMsg,ct,this);
        mTickView.SetZqInfo(mSetcode,mszCode,mszName);

        RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlShowLayer.addView(mTickView.GetAddView(),rlp1);
        return rlShowLayer;
    }

    @Override
    public void setBundleData(Bundle bundle)
    {
        super.setBundleData(bundle);

        // A null or empty bundle, or one without "zqinfo", keeps the current code, name and
        // market.
        if(bundle==null) return ;
        if(bundle.isEmpty()) return;

        String strZqInfo = bundle.getString("zqinfo");
        if(strZqInfo==null) return ;

        try {
            JSONObject jsObj = new JSONObject(strZqInfo);
            // Missing keys fall back to "" and 0; a name "ABC" with code "600000" gives the title
            // "ABC 600000".
            mszCode = jsObj.optString("ZQCODE","");
            mszName = jsObj.optString("ZQNAME","");
            mSetcode = jsObj.optInt("ZQSETCODE",0);
            mPhoneTobBarTxt = mszName + " " + mszCode;
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
    }
}
