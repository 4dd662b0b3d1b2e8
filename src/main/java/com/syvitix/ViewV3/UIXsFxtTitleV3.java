/*
 * Builds a similar-K-line screen from a title bar, a chart control and a two-thumb seek bar, with
 * a row of two search buttons at the bottom. A "refreshview" callback message sets the code, name
 * and domain that the title and chart show. Dragging the seek bar sets the chart's selected range.
 * Two notifications arrive through onNotify: one carries the range's K-line count and start and
 * end values, which update the title and gate the search buttons; the other carries range data,
 * which is reshaped and passed to the registered listener. The first range notification starts one
 * automatic search with the current button.
 */
package com.syvitix.ViewV3;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.View.mobileFxt;
import com.syvitix.javaControl.tdxSeekBar;
import com.syvitix.javaControlV3.V3DrawBar;

import org.json.JSONArray;
import org.json.JSONObject;

//相似K线
public class UIXsFxtTitleV3 extends UIViewBase {

    private String mszCurCode			= "" ;		//当前代码
    private String mszCurName			= "" ;		//当前名称
    private int    mCurSetCode			= 0  ;		//当前品种
    private RelativeLayout mShowLayout = null ;
    private V3DrawBar mSrcFxtTitle		= null ;
    private mobileFxt  mSrcHqFxt		= null ;
    private Button mXsggBtn				= null ;
    private Button mXtxgBtn				= null ;

    /**
     * Set by ProcessXsFxtAreaTime from the NUM field and checked by ProcessClickBtn; it stays 0
     * until the first range notification, so any search before then is rejected.
     */
    private int    mSimKNums			= 0     ;	//相似k线数据
    /**
     * Cleared by FirstReq so that only the first range notification starts an automatic search.
     */
    private boolean mbFirstShapeReq		= true  ;
    private int mBtnHeight				= 0 ;		//按钮高度
    private int mXsFxtBackColor			= 0 ;		//相似K线窗口背景色
    /**
     * Passed unchanged to GetXsFxtAreaData; it changes only when a search passes the count check.
     */
    private int mCurBtnID				= 0 ;		//0-搜当前个股,1-搜个股形态

    public UIXsFxtTitleV3(Context vContext) {
        super(vContext);
        mPhoneTobBarTxt = "相似K线" ;
        mbUseZdyTitle = true		;
        if (tdxFrameCfgV3.getInstance() != null) {
            // mTdxBaseItemInfo is looked up only when the frame config instance exists, and is
            // otherwise left unchanged.
            mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("GGMORE_WEBXSFXT") ;
        }
        mCurBtnID    = 0	;
        // Worked out here rather than in InitView because InitView uses it for the button row's
        // height and CreateSearchBtn uses it for the button height.
        mBtnHeight = tdxAppFuncs.getInstance().GetValueByVRate(36) ;
        mXsFxtBackColor = tdxColorSetV2.getInstance().GetXSKXColor1("BackColor") ;
    }

    //获取当前品种信息
    private void InitZqInfo(String vzszParam) {
        // Keys missing from the JSON fall back to "" or 0. A parse failure leaves the previous
        // values in place. A null argument skips parsing, but the stored values are still pushed
        // to the views below.
        if (vzszParam != null) {
            try{
                JSONObject jsonObject = new JSONObject(vzszParam) ;
                mszCurCode = jsonObject.optString("zqdm", "") ;
                mszCurName = jsonObject.optString("zqname", "") ;
                mCurSetCode = jsonObject.optInt("domain", 0) ;
            } catch (Exception e) {
            }
        }

        // The title and chart exist only after InitView, so calls made earlier update only the
        // fields, and CreateSrcFxtView reads those fields later.
        if (mSrcFxtTitle != null) {
            mSrcFxtTitle.SetTxt1(mszCurName, mszCurCode) ;
            mSrcFxtTitle.SetZqInfo(mCurSetCode, mszCurCode) ;
        }

        if (mSrcHqFxt != null) {
            mSrcHqFxt.SetHqCtrlStkInfoEx(mszCurCode, mszCurName, mCurSetCode) ;
            mSrcHqFxt.CtrlRefresh() ;			//给图形刷新数据
        }
    }

    //创建分析图形
    private View CreateSrcFxtView() {
        //定义窗口
        int nHeadHeight =  tdxAppFuncs.getInstance().GetValueByVRate(30) ;
        int nRate = tdxAppFuncs.getInstance().GetValueByVRate(28) ;
        int nRightHeight = tdxAppFuncs.getInstance().GetValueByVRate(28) ;
        // Both colours come from the same colour set: the normal one fills the seek bar's track
        // and the pressed one fills its selected part.
        int nNormBkColor = tdxColorSetV2.getInstance().GetXSKXColor1("UnderlineColor") ;
        int nPressBkColor = tdxColorSetV2.getInstance().GetXSKXColor1("UnderlineColor2") ;
        RelativeLayout layout = new RelativeLayout(mContext) ;
        layout.setBackgroundColor(mXsFxtBackColor);
        RelativeLayout.LayoutParams llp1= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,nHeadHeight);
        RelativeLayout.LayoutParams llp2= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams llp3= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,nRightHeight);
        // With both side margins at zero, the seek bar spans the full width, while the title and
        // chart are inset by nRate (the chart by five units less).
        llp3.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0),
                0,tdxAppFuncs.getInstance().GetValueByVRate(0),0);
        llp1.setMargins(nRate,0,nRate,0);
        llp2.setMargins(nRate-tdxAppFuncs.getInstance().GetValueByVRate(5),0,
                nRate-tdxAppFuncs.getInstance().GetValueByVRate(5),0);
        //(1)创建标题
        mSrcFxtTitle = new V3DrawBar(mContext) ;
        mSrcFxtTitle.SetBackColor(mXsFxtBackColor);
        mSrcFxtTitle.SetTxt1(mszCurName, mszCurCode) ;
        mSrcFxtTitle.SetTxt2("K线数:") ;
        mSrcFxtTitle.SetTxt3("") ;												//K线数据
        mSrcFxtTitle.SetTxt4("") ;												//周期
        mSrcFxtTitle.SetZqInfo(mCurSetCode, mszCurCode) ;
        // Sibling ids 1, 2 and 3 are set before the addRule calls below read them back through
        // getId.
        mSrcFxtTitle.setId(1);
        mSrcFxtTitle.setLayoutParams(llp1);
        //(2)分析图形
        mSrcHqFxt = new mobileFxt(mContext);
        mSrcHqFxt.InitControl(1, nNativeViewPtr, mHandler, mContext, this);
        mSrcHqFxt.SetToNoTapUI();
        mSrcHqFxt.SetXsFxtStyle();
        // The chart's initial range of 0.5 to 1.0 matches setProgressLeftRight(0.5f, 1) on the
        // seek bar, so the thumbs and the chart agree before any drag.
        mSrcHqFxt.SetXsFxtArea(0.5f,1.0f);
        mSrcHqFxt.SetHqCtrlStkInfoEx(mszCurCode, mszCurName, mCurSetCode) ;
        mSrcHqFxt.CtrlRefresh() ;			//给图形刷新数据
        mSrcHqFxt.setId(2);
        mSrcHqFxt.setLayoutParams(llp2);
        //(3)创建滚动条
        tdxSeekBar sb= new tdxSeekBar(mContext);
        sb.setThumbLeftDrawable(tdxAppFuncs.getInstance().GetResDrawable("slide_to_left"));
        sb.setThumbRightDrawable(tdxAppFuncs.getInstance().GetResDrawable("slide_to_right"));
        sb.setProgressDrawable(new ColorDrawable(nPressBkColor));
        sb.setProgressBackgroundDrawable(new ColorDrawable(nNormBkColor));
        sb.setProgressBarHeight(tdxAppFuncs.getInstance().GetValueByVRate(3.25f));
        sb.setThumbSize(nRate,nRate);
        sb.setProgressLeftRight(0.5f,1);
        sb.setId(3);
        sb.setLayoutParams(llp3);
        sb.setOnSeekBarChangeListener(new tdxSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(View v, float left, float right) {
                //按滑块左右位置设置选中区间
                if(mSrcHqFxt!=null){
                    // left and right are the thumb positions as fractions, in the same form as the
                    // 0.5 and 1.0 used at creation.
                    mSrcHqFxt.SetXsFxtArea(left,right);
                }
            }
        });
        llp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The chart gets WRAP_CONTENT height but sits between the fixed-height title at the top
        // and the fixed-height seek bar at the bottom, which limits it to the space left between
        // them.
        llp2.addRule(RelativeLayout.BELOW,mSrcFxtTitle.getId());
        llp2.addRule(RelativeLayout.ABOVE,sb.getId());
        llp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addView(mSrcFxtTitle);
        layout.addView(mSrcHqFxt);
        layout.addView(sb);
        return layout ;
    }

    //创建搜索按钮
    private View CreateSearchBtn() {
        int nTextSizePx = tdxAppFuncs.getInstance().GetValueByVRate(88) ;	//按钮宽度
        // Each button gets a left margin of nSpace. For example, with a width of 1080 and buttons
        // of 264, nSpace is (1080 - 528) / 3 = 184, which leaves the right-hand gap at 184 as
        // well, so the three gaps are equal.
        int nSpace = (tdxAppFuncs.getInstance().GetWidth() - 2 * nTextSizePx) / 3;
        int nBtnRateV = tdxAppFuncs.getInstance().GetValueByVRate(3) ;     //按钮上下间隔高度
        int nBtnTxtColor = tdxColorSetV2.getInstance().GetXSKXColor1("BtnTxtColor") ;
        int nBtnbackColor = tdxColorSetV2.getInstance().GetXSKXColor1("BtnbackColor") ;
        int nBtnTxtColor_Sel = tdxColorSetV2.getInstance().GetXSKXColor1("BtnTxtColor_Sel") ;
        int nBtnbackColor_Sel = tdxColorSetV2.getInstance().GetXSKXColor1("BtnbackColor_Sel") ;

        LinearLayout ll_Tlayout = new LinearLayout(mContext);
        ll_Tlayout.setOrientation(LinearLayout.HORIZONTAL);
        ll_Tlayout.setBackgroundColor(tdxColorSetV2.getInstance().GetXSKXColor1("BackColor")) ;
        // Buttons are the row height less the top and bottom margins of nBtnRateV, so with those
        // margins they fill exactly mBtnHeight.
        LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(nTextSizePx, mBtnHeight - nBtnRateV*2);
        LinearLayout.LayoutParams lp1= new LinearLayout.LayoutParams(nTextSizePx,mBtnHeight - nBtnRateV*2);
        lp.setMargins(nSpace, nBtnRateV,0, nBtnRateV);
        lp1.setMargins(nSpace, nBtnRateV,0, nBtnRateV);
        mXsggBtn = new Button(mContext);
        mXsggBtn.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080(35f)));
        // The first button starts in the selected colours, matching the initial mCurBtnID of 0.
        mXsggBtn.setTextColor(nBtnTxtColor_Sel);
        mXsggBtn.setText("相似个股");
        mXsggBtn.setPadding(0,0,0,0);
        mXsggBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawable(nBtnbackColor_Sel)) ;
        mXsggBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight moves before ProcessClickBtn runs, so it changes even when the
                // count check rejects the search and mCurBtnID keeps its old value.
                mXtxgBtn.setTextColor(nBtnTxtColor);
                mXsggBtn.setTextColor(nBtnTxtColor_Sel);

                mXtxgBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawable(nBtnbackColor));
                mXsggBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawable(nBtnbackColor_Sel)) ;
                ProcessClickBtn(0) ;
            }
        });
        mXtxgBtn = new Button(mContext);
        mXtxgBtn.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080(35f)));
        mXtxgBtn.setTextColor(nBtnTxtColor);
        mXtxgBtn.setText("形态选股");
        mXtxgBtn.setPadding(0,0,0,0);
        mXtxgBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawable(nBtnbackColor)) ;
        mXtxgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mXtxgBtn.setTextColor(nBtnTxtColor_Sel);
                mXsggBtn.setTextColor(nBtnTxtColor);

                mXtxgBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawable(nBtnbackColor_Sel));
                mXsggBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetShapeDrawable(nBtnbackColor)) ;
                ProcessClickBtn(1) ;
            }
        });
        ll_Tlayout.addView(mXsggBtn,lp);
        ll_Tlayout.addView(mXtxgBtn,lp1);
        return ll_Tlayout ;
    }

    //点击按钮
    private void ProcessClickBtn(int vnCurSel) {
        // The allowed range is 10 to 200 inclusive. For example, 9 or 201 shows a toast and
        // returns, while 10 and 200 both go on to request the data.
        if (mSimKNums < 10) {
            tdxAppFuncs.getInstance().ToastTs("最少选择10根K线.") ;
            return ;
        }

        if (200 < mSimKNums ) {
            tdxAppFuncs.getInstance().ToastTs("最多选择200根K线.") ;
            return ;
        }

        mCurBtnID = vnCurSel ;
        if (mSrcHqFxt != null) {
            mSrcHqFxt.GetXsFxtAreaData(mCurBtnID) ;
        }
    }

    private void FirstReq() {
        if (!mbFirstShapeReq) {
            return ;
        }
        // The flag is cleared before the call, so if the count is out of range the automatic
        // search is not tried again; after that, only button clicks start searches.
        mbFirstShapeReq = false ;
        ProcessClickBtn(mCurBtnID) ;
    }

    @Override
    public View InitView(Handler vHandler, Context vContext) {
        super.InitView(vHandler, vContext);

        //创建UI
        mShowLayout = new RelativeLayout(mContext);
        mShowLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetXSKXColor1("BackColor")) ;
        // The layout is registered as the shown view before its children are built and added
        // below.
        SetShowView(mShowLayout);
        RelativeLayout.LayoutParams llp1= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams llp2= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,mBtnHeight);
        //1.创建统计图信息
        View hfView = CreateSrcFxtView() ;
        hfView.setId(10);
        //2.创建按钮
        View searchBtn = CreateSearchBtn() ;
        searchBtn.setId(11);
        hfView.setLayoutParams(llp1);
        searchBtn.setLayoutParams(llp2);
        // The -1 is the value RelativeLayout uses for TRUE. The button row has the fixed height
        // mBtnHeight at the bottom, and the chart block fills the space above it.
        llp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
        llp1.addRule(RelativeLayout.ABOVE,searchBtn.getId());
        mShowLayout.addView(hfView) ;
        mShowLayout.addView(searchBtn);
        return mShowLayout;
    }

    @Override
    public int SendCallBackMsg(JSONObject vParam)
    {
        if (vParam == null) {
            return 0;
        }

        // optString gives "" for a missing key, so a message with no MSGTYPE does not match
        // "refreshview" and is ignored. Every path returns 0.
        String MsgType = vParam.optString("MSGTYPE");
        if (MsgType == null) {
            return 0;
        }

        if (TextUtils.equals(MsgType, "refreshview"))
        {
            // The whole message is passed on, so its zqdm, zqname and domain keys become the new
            // code, name and domain.
            InitZqInfo(vParam.toString()) ;
        }
        return 0;
    }

    @Override
    public void setBundleData(Bundle pBunde) {
        super.setBundleData(pBunde);
    }

    @Override
    public void tdxActivity() {
        super.tdxActivity();
    }

    //UI层设置数据回调
    private UIViewBase.tdxViewOemListener mTdxDataListener = null ;
    @Override
    public void SetTdxViewOemListener(UIViewBase.tdxViewOemListener vTdxDataListener) {
        // ProcessXsFxtAreaData sends its results here; setting null stops that forwarding.
        mTdxDataListener = vTdxDataListener ;
    }

    //处理相似K线区间数据
    private void ProcessXsFxtAreaData(tdxParam vParam) {
        if (vParam == null) {
            return ;
        }

        // Both notification handlers read their JSON from parameter 1 of the tdxParam.
        String szParam = vParam.getParamByNo(1);
        if (szParam == null) {
            return ;
        }

        try {
            JSONObject jsonObject = new JSONObject(szParam) ;
            // MSGTYPE is set to "SetXsFxtAreaData" so the listener can tell this payload apart;
            // every other field from the notification is passed on as it was.
            jsonObject.put("MSGTYPE", "SetXsFxtAreaData") ;
            // DATA is read as a string holding a JSON array whose entries are in turn JSON object
            // text; each entry is parsed into a real object. A missing DATA gives an empty array.
            // One unparseable entry makes the catch drop the whole notification.
            String szDataT = jsonObject.optString("DATA", "[]") ;
            JSONArray DataArry= new JSONArray(szDataT);
            JSONArray  mKlineArry = new JSONArray();
            for(int i=0;i<DataArry.length();i++){
                String szData = DataArry.optString(i,"{}") ;
                JSONObject jo=new JSONObject(szData);
                mKlineArry.put(jo);
            }

            jsonObject.put("DATA", "[]") ;
            jsonObject.put("DATA", mKlineArry) ;
            if (mTdxDataListener != null) {
                mTdxDataListener.onOemNotify(jsonObject) ;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int onNotify(int msgId, tdxParam tdxparam, long reserved) {
        // The two message ids are sent to the range-data and range-count handlers. Every id,
        // handled or not, is still passed to the base class.
        switch (msgId) {
            case 268488792:
                ProcessXsFxtAreaData(tdxparam) ;
                break;
            case 268488793:
                ProcessXsFxtAreaTime(tdxparam) ;
                break;
            default:
                break;
        }

        return super.onNotify(msgId, tdxparam, reserved);
    }

    //处理选中区间的K线数和周期
    private void ProcessXsFxtAreaTime(tdxParam vParam) {
        if (vParam == null) {
            return ;
        }
        String szParam = vParam.getParamByNo(1);
        if (szParam == null) {
            return ;
        }

        long dwStartTime;
        long dwEndTime;
        String szCode;
        int nSetCode;
        try {
            JSONObject jsonObject = new JSONObject(szParam) ;
            // mSimKNums is updated whether or not the title matches, so the button check always
            // uses the latest count. A parse failure returns before touching the title or the
            // first-search flag.
            mSimKNums = jsonObject.optInt("NUM", 0) ;
            dwStartTime = jsonObject.optLong("START", 0) ;
            dwEndTime = jsonObject.optLong("END", 0) ;
            szCode = jsonObject.optString("CODE", "") ;
            nSetCode = jsonObject.optInt("SETCODE", 0) ;
        } catch (Exception e) {
            return ;
        }

        // The title is updated only when IsCurInfo accepts this notification's SETCODE and CODE.
        if (mSrcFxtTitle != null && mSrcFxtTitle.IsCurInfo(nSetCode, szCode)) {
            mSrcFxtTitle.SetTxt3(""+mSimKNums);
            mSrcFxtTitle.SetTxt4("周期:" + GetDate(dwStartTime) + " ~ " + GetDate(dwEndTime));
        }

        if (mbFirstShapeReq) {
            FirstReq() ;
        }
    }

    //数字转日期
    private String GetDate(long vlData) {
        // The number is split as digits yyyymmdd. For example, 12345678 gives 1234, then 12345678
        // / 100 % 100 = 56 and 12345678 % 100 = 78, giving "1234-56-78". Month and day are
        // zero-padded to two digits, so 0 gives "0-00-00".
        long yearmouth = vlData / 10000;
        String sMouthKg = String.format("%02d", vlData / 100 % 100);
        String sDayKg = String.format("%02d", vlData % 100);
        String szDt = "" + yearmouth + "-" + sMouthKg + "-" + sDayKg;
        return szDt;
    }
}
