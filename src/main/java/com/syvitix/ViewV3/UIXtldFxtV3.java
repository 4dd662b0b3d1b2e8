/*
 * Hosts a chart above a two-thumb range slider, where dragging the slider passes the left and
 * right fractions straight to the chart's visible area. The host drives it through
 * SendCallBackMsg. "refreshview" reloads the security code, name and domain. "tdxInitXtldFxt" sets
 * the button mode and resets the range. "tdxGetXtldFxtData" asks the chart for area data in the
 * current mode. Two notifications arriving through onNotify are repackaged as JSON and pushed to
 * the listener set by SetTdxViewOemListener. The chart and slider exist only after InitView, and
 * every message path null-checks them.
 */
package com.syvitix.ViewV3;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.View.mobileFxt;
import com.syvitix.javaControl.tdxSeekBar;

import org.json.JSONArray;
import org.json.JSONObject;

public class UIXtldFxtV3 extends UIViewBase {

    /**
     * These are the two button modes. InitXtldFxt treats any ID other than ID_XTYC the same way,
     * turning on the right thumb and left-right dragging.
     */
    public static final int ID_XTYC = 0;
    public static final int ID_KXXG = 1;

    /**
     * These start empty or zero. InitZqInfo stores new values even before the chart exists, and
     * CreateSrcFxtView reads them, so a refresh that arrives before InitView still reaches the
     * chart.
     */
    private String mszCurCode = "";
    private String mszCurName = "";
    private int mCurSetCode = 0;
    private int mXsFxtBackColor;

    private mobileFxt mSrcHqFxt;
    private tdxSeekBar mFxtSeekBar;
    private RelativeLayout mShowLayout;

    /**
     * Kept so that GetXtldFxtData requests data for the mode that was set last.
     */
    private int mCurBtnID = ID_XTYC;
    /**
     * This is the initial left edge of the visible range. With the right edge at 1.0, both the
     * chart and the slider start on the span 0.8334 to 1.0, roughly the final sixth.
     */
    private static final float INIT_FPERL = 0.8334f;


    public UIXtldFxtV3(Context context){
        super(context);
        mPhoneTobBarTxt = "形态雷达";
        mbUseZdyTitle = true;
        mTdxBaseItemInfo = null;

        mXsFxtBackColor = tdxColorSetV2.getInstance().GetXSKXColor1("BackColor");
    }


    /**
     * A missing key falls back to "" or 0, so a refreshview without zqdm clears the code. A parse
     * error is swallowed, and the chart is refreshed with whatever values the fields then hold.
     */
    private void InitZqInfo(String szParam){
        if( szParam != null ){
            try{
                JSONObject jsonObject = new JSONObject(szParam);
                mszCurCode = jsonObject.optString("zqdm","");
                mszCurName = jsonObject.optString("zqname","");
                mCurSetCode = jsonObject.optInt("domain",0);
            }
            catch (Exception e){}
        }

        if( mSrcHqFxt != null )
        {
            mSrcHqFxt.SetHqCtrlStkInfoEx(mszCurCode, mszCurName, mCurSetCode);
            mSrcHqFxt.CtrlRefresh();
        }
    }

    /**
     * Stacks three children in a RelativeLayout: a strip at the top, the chart in the middle and
     * the slider pinned to the bottom.
     */
    private View CreateSrcFxtView(){
        int nLRGap = tdxAppFuncs.getInstance().GetValueByVRate(28);
        int ColorLine1 = tdxColorSetV2.getInstance().GetXSKXColor1("UnderlineColor");
        int ColorLine2 = tdxColorSetV2.getInstance().GetXSKXColor1("UnderlineColor2");

        RelativeLayout linearLayout1 = new RelativeLayout(mContext);
        linearLayout1.setBackgroundColor(mXsFxtBackColor);

        // The strip has zero height, so the chart effectively starts at the top edge.
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                0);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // The slider row is nLRGap tall, the same value later used for the thumb size, and it has
        // no side margins.
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                nLRGap);
        layoutParams3.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0),0,tdxAppFuncs.getInstance().GetValueByVRate(0),0);

        layoutParams1.setMargins(nLRGap,0,nLRGap,0);
        // The chart is inset 5 scaled units less than the nLRGap margin used for the top strip.
        layoutParams2.setMargins(nLRGap - tdxAppFuncs.getInstance().GetValueByVRate(5),0,nLRGap - tdxAppFuncs.getInstance().GetValueByVRate(5),0);


        LinearLayout view1 = new LinearLayout(mContext);
        // Ids 1, 2 and 3 are what the BELOW and ABOVE rules below refer to, so they must stay
        // distinct within this layout.
        view1.setId(1);
        view1.setBackgroundColor(mXsFxtBackColor);
        view1.setLayoutParams(layoutParams1);

        mSrcHqFxt = new mobileFxt(mContext);
        mSrcHqFxt.InitControl(1, nNativeViewPtr, mHandler, mContext, this);
        mSrcHqFxt.SetToNoTapUI();
        mSrcHqFxt.SetFxtStyle("STYLE_XSXTLD", "");
        // This matches the slider's setProgressLeftRight call below, so the chart and slider start
        // in sync.
        mSrcHqFxt.SetXsFxtArea(INIT_FPERL, 1.0f);
        mSrcHqFxt.SetHqCtrlStkInfoEx(mszCurCode,
                mszCurName, mCurSetCode);
        mSrcHqFxt.CtrlRefresh();
        mSrcHqFxt.setId(2);
        mSrcHqFxt.setLayoutParams(layoutParams2);

        mFxtSeekBar = new tdxSeekBar(mContext);
        mFxtSeekBar.setThumbLeftDrawable(tdxAppFuncs.getInstance().GetResDrawable("slide_to_left"));
        mFxtSeekBar.setThumbRightDrawable(tdxAppFuncs.getInstance().GetResDrawable("slide_to_right"));
        //设置已完成的滑竿颜色，为ColorDrawable类型
        mFxtSeekBar.setProgressDrawable(new ColorDrawable(ColorLine2));
        //设置未完成的滑竿颜色，为ColorDrawable类型
        mFxtSeekBar.setProgressBackgroundDrawable(new ColorDrawable(ColorLine1));
        //设置滑竿粗细
        mFxtSeekBar.setProgressBarHeight(tdxAppFuncs.getInstance().GetValueByVRate(3.25f));
        //设置按钮大小
        mFxtSeekBar.setThumbSize(nLRGap, nLRGap);

        mFxtSeekBar.setProgressLeftRight(INIT_FPERL, 1.0f);

        mFxtSeekBar.setId(3);
        mFxtSeekBar.setLayoutParams(layoutParams3);

        //设置拖拽事件
        mFxtSeekBar.setOnSeekBarChangeListener(new tdxSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(View v, float fLeft, float fRight) {
                if( mSrcHqFxt != null )
                    mSrcHqFxt.SetXsFxtArea(fLeft, fRight);
            }


        });

        // The rules are added before addView, which is what applies these params to each child.
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);


        layoutParams2.addRule(RelativeLayout.BELOW, view1.getId());
        layoutParams2.addRule(RelativeLayout.ABOVE, mFxtSeekBar.getId());

        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        linearLayout1.addView( view1
                , layoutParams1);

        linearLayout1.addView( mSrcHqFxt
                , layoutParams2);

        linearLayout1.addView( mFxtSeekBar
                , layoutParams3);


        return linearLayout1;
    }


    //切换按钮动能ID：0或1
    private void ProcessClickBtn(int nID){
        mCurBtnID = nID;

        if( mSrcHqFxt != null )
            mSrcHqFxt.GetXsFxtAreaData(nID);
    }

    @Override
    public View InitView(Handler h, Context c)
    {
        super.InitView(h, c);

        // The outer layout is registered through SetShowView first and then filled with the chart
        // view at full size.
        mShowLayout = new RelativeLayout(mContext);
        mShowLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetXSKXColor1("BackColor"));

        SetShowView(mShowLayout);

        View view = CreateSrcFxtView();
        view.setId(10);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        mShowLayout.addView(view, layoutParams);

        return mShowLayout;
    }

    @Override
    public int SendCallBackMsg(JSONObject object){
        if( object == null )
            return 0;
        String strMsgType = object.optString("MSGTYPE");
        if( strMsgType == null )
            return 0;
        if (TextUtils.equals(strMsgType, "refreshview")) {
            // The whole message is passed on, so zqdm, zqname and domain must be top-level keys of
            // the message itself.
            String param = object.toString();
            InitZqInfo(param);
        }
        else if (TextUtils.equals(strMsgType, "tdxInitXtldFxt")) {
            InitXtldFxt(object);
        }
        else if (TextUtils.equals(strMsgType, "tdxGetXtldFxtData")) {
            GetXtldFxtData(object);
        }

        return 0;
    }

    //设置按钮ID并重置显示区域
    private void InitXtldFxt(JSONObject object){
        if( object == null )
            return;
        String param = "";
        try{
            param = object.optString("PARAM0","");
            JSONObject jsonObject = new JSONObject(param);
            mCurBtnID = jsonObject.optInt("ID", ID_XTYC);
                if( mFxtSeekBar != null && mSrcHqFxt != null){
                    if( mCurBtnID == ID_XTYC ){
                        mFxtSeekBar.SetThumbRightBtnState(false);
                        mSrcHqFxt.SetDragLRFlag(false);
                    }
                    else{
                        mFxtSeekBar.SetThumbRightBtnState(true);
                        mSrcHqFxt.SetDragLRFlag(true);
                    }
                    //刷新区域
                    mFxtSeekBar.setProgressLeftRight(INIT_FPERL, 1.0f);
                    mFxtSeekBar.ReCalcLRX();
                    mSrcHqFxt.SetXsFxtArea(INIT_FPERL, 1.0f);
                    mSrcHqFxt.CtrlRefresh();
                }
        }catch (Exception e){}
    }

    /**
     * The message content is not used beyond the null check; the request always uses mCurBtnID.
     */
    private void GetXtldFxtData(JSONObject object){
        if( object == null )
            return;

        ProcessClickBtn(mCurBtnID);
    }


    @Override
    public void setBundleData(Bundle value)
    {
        super.setBundleData(value);
    }

    @Override
    public void tdxActivity(){
        super.tdxActivity();
    }



    /**
     * Null until the host sets it, and both notification handlers silently drop their JSON while
     * it is null.
     */
    private tdxViewOemListener mTdxDataListener = null;
    @Override
    public void SetTdxViewOemListener(tdxViewOemListener listener) {
        mTdxDataListener = listener;
    }


    /**
     * Param 1 is a JSON object whose DATA holds an array of JSON strings. Each element is parsed,
     * so the listener receives nested objects; for example, DATA ["{\"k\":1}"] is forwarded as
     * [{"k":1}]. Missing DATA yields an empty array, and one element that is not a valid object
     * aborts the whole forward through the catch.
     */
    private void ProcessXsFxtAreaData(tdxParam notData) {
        if( notData == null )
            return;

        String szParam = notData.getParamByNo(1);
        if( szParam == null )
            return;

        try{
            JSONObject jsonObject = new JSONObject(szParam);
            jsonObject.put("MSGTYPE","SetXsFxtAreaData");
            String szData = jsonObject.optString("DATA", "[]");
            JSONArray jsonArrayData = new JSONArray(szData);
            JSONArray jsonArrayData1 = new JSONArray();
            for (int i = 0; i < jsonArrayData.length(); i++) {
                String xxData = jsonArrayData.optString(i, "{}");
                JSONObject jsonObject1 = new JSONObject(xxData);
                jsonArrayData1.put(jsonObject1);
            }
            jsonObject.put("DATA", "[]");
            jsonObject.put("DATA", jsonArrayData1);
            if( mTdxDataListener != null )
                mTdxDataListener.onOemNotify(jsonObject);
        }catch (Exception e){}
    }

    /**
     * Forwards param 1 unchanged apart from setting MSGTYPE to "tdxXtldFxtAreaInfo".
     */
    private void ProcessXsFxtAreaTime(tdxParam notData) {
        if( notData == null )
            return;

        String szParam = notData.getParamByNo(1);
        if( szParam == null )
            return;

        try{
            JSONObject jsonObject = new JSONObject(szParam);
            jsonObject.put("MSGTYPE","tdxXtldFxtAreaInfo");
            if( mTdxDataListener != null )
                mTdxDataListener.onOemNotify(jsonObject);
        }catch (Exception e){}
    }

    /**
     * The handled ids are still passed to the base class, and its return value is what the caller
     * gets.
     */
    @Override
    public int onNotify(int comeId, tdxParam notData, long nParam){

        switch (comeId) {
            case 268488793:
                ProcessXsFxtAreaTime(notData);
                break;
            case 268488792:
                ProcessXsFxtAreaData(notData);
                break;
            default:
                break;
        }
        return super.onNotify(comeId, notData, nParam);
    }
}
