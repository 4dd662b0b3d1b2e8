/*
 * Builds a vertical panel: a horizontal bar of three index controls plus an expand/collapse
 * button, with an area below it holding an intraday chart (mobileFst) beside a UIZsInfoView. Index
 * data arrives through onNotify as a JSON array string, and ProcessZsInfo fills the three controls
 * by position. For the entry at mCurZbIndex it also stores the market, code and name that
 * ReqFstData and OpenHqGg read later. The button toggles mbShowPop, and tapping an index selects
 * it, expands the panel and requests chart data for it. In the constructor mZsInfoView must exist
 * before InitFstAreaView, and ProcessClickMsg needs both the chart and the info view already
 * built.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.GestureDetector;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSimpleGestureEx;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV3.V3ZsTextCtrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UIZsToolView extends UIViewBase {
    /**
     * Handled in onNotify: parameter 1 carries the JSON array of index entries.
     */
    public final static int JAMSG_SETZSINFO = 1;  //设置指数信息
    /**
     * Sent outward through OnViewNotify by ProcessZsClick after a new index is selected.
     */
    public final static int JAMSG_REFRESH = 2;    //刷新数据

    protected LinearLayout mLayout = null;
    private OnDataRefreshListener mOnDataRefreshListener;
    public interface OnDataRefreshListener {
        void OnDataRefresh(JSONObject jsonObject);  //刷新后返回数据
    }
    /**
     * Kept as a field so SetZsBarHeight can change the bar height after the bar has been added to
     * mLayout.
     */
    private LinearLayout.LayoutParams mLP_ZsBar;
    private LinearLayout mFstAreaLayout;                  //分时区容器
    private mobileFst mHqfst;                             //个股分时
    private UIZsInfoView mZsInfoView;                     //指数信息
    /**
     * True while the chart area is expanded; the button flips it, HideZsToolView clears it and
     * ProcessZsClick sets it.
     */
    private boolean mbShowPop = false;
    private int mZsBarHeight = 0;

    // //////// 指数条相关 ////////
    private V3ZsTextCtrl mZsCtrl1;
    private V3ZsTextCtrl mZsCtrl2;
    private V3ZsTextCtrl mZsCtrl3;
    /**
     * Entry i of an incoming JSON array is drawn into element i, and i also becomes the control id
     * compared with mCurZbIndex.
     */
    private ArrayList<V3ZsTextCtrl> mZsCtrlList;
    private tdxTextView mZsBtn;     //指数展开按钮
    /**
     * Starts at 0, so until an index is clicked the first JSON entry supplies the chart and
     * info-view data.
     */
    private int mCurZbIndex = 0;    //选中指数标识
    private OnZsBtnClickListener mOnZsBtnClickListener;
    public interface OnZsBtnClickListener {
        void OnZsBtnClick(boolean isShow);
    }

    //////////指数信息////////
    private String  mszCode;        //Code
    private int     mSetcode = 0;   //SetCode
    private String  mszZqmc;        //zqmc

    /**
     * Only a positive height is applied, so zero or negative values keep the current bar height;
     * nPopHeight is not read here.
     */
    public void SetZsBarHeight(int nBarHeight, int nPopHeight) {
        if (nBarHeight > 0) {
            mZsBarHeight = nBarHeight;
            mLP_ZsBar.height = mZsBarHeight;
        }
    }

    public UIZsToolView(Handler h, Context context) {
        super(context);
        mHandler = h;
        mContext = context;
        mNativeClass = "UMobileZsCtrlV2";
        // Default bar height, scaled from 42 through GetValueByVRate.
        mZsBarHeight = tdxAppFuncs.getInstance().GetValueByVRate(42);
        mLayout = new LinearLayout(context);
        //指数控件
        mZsCtrl1 = new V3ZsTextCtrl(context);
        mZsCtrl2 = new V3ZsTextCtrl(context);
        mZsCtrl3 = new V3ZsTextCtrl(context);
        mZsCtrlList = new ArrayList<V3ZsTextCtrl>(0);
        mZsCtrlList.add(mZsCtrl1);
        mZsCtrlList.add(mZsCtrl2);
        mZsCtrlList.add(mZsCtrl3);
        mZsBtn = new tdxTextView(context, 1);
        // Created before InitView because InitFstAreaView adds this view's display into the chart
        // area.
        mZsInfoView = new UIZsInfoView(mHandler, mContext);
        // InitView clears mLayout and adds the bar first, so the chart area added next sits below
        // the bar.
        InitView(mHandler, mContext);
        //初始化分时区（利用了mZsInfoView）
        InitFstAreaView();
        //初始化点击事件
        ProcessClickMsg();
    }

    public void SetID(int nID) {
        if (mLayout != null)
            mLayout.setId(nID);
    }

    // //////////////////////////////// //////////////////////////////// //
    //                  创建视图                  						//
    // //////////////////////////////// //////////////////////////////// //
    @Override
    public View GetShowView() {
        return mLayout;
    }

    /**
     * Clears mLayout and rebuilds only the bar, using the current mZsBarHeight for the bar's fixed
     * height.
     */
    @Override
    public View InitView(Handler h, Context context) {
        super.InitView(h,context);
        mLayout.removeAllViews();
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGgPopUIColor("PopBackColor"));
        mLP_ZsBar = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mZsBarHeight);
        mLayout.addView(InitZsBarView(), mLP_ZsBar);
        return mLayout;
    }

    public View InitZsBarView() {
        LinearLayout barLayout = new LinearLayout(mContext);
        barLayout.removeAllViews();
        barLayout.setOrientation(LinearLayout.HORIZONTAL);
        barLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGgPopUIColor("ZsBarBackColor"));

        int btnWidth = tdxAppFuncs.getInstance().GetValueByVRate(45); //（展开按钮宽度）
        int  splitWidth = tdxAppFuncs.getInstance().GetValueByVRate(0); //（指数间分隔条宽度)
        // Each index control gets a third of the width left after the button and three split
        // margins, e.g. 1080 px with a 60 px button and 0 split gives (1080 - 0 - 60) / 3 = 340;
        // the button area then takes what remains through MATCH_PARENT.
        int zsCtrlWidth = (tdxAppFuncs.getInstance().GetWidth()
                - (splitWidth * 3) - btnWidth) / 3;
        LinearLayout.LayoutParams LP_Ctrl = new LinearLayout.LayoutParams(zsCtrlWidth,
                LinearLayout.LayoutParams.MATCH_PARENT);
        LP_Ctrl.setMargins(splitWidth,0,0,0);
        LinearLayout.LayoutParams LP_ZsBtn = new LinearLayout.LayoutParams(
                tdxAppFuncs.getInstance().GetValueByVRate(20),
                tdxAppFuncs.getInstance().GetValueByVRate(20));
        LinearLayout.LayoutParams LP_ZsBtnArea = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        //修改默认属性
        mZsCtrl1.SetBackgroundColor(Color.TRANSPARENT);
        mZsCtrl2.SetBackgroundColor(Color.TRANSPARENT);
        mZsCtrl3.SetBackgroundColor(Color.TRANSPARENT);
        mZsCtrl1.SetLabelTextColor(tdxColorSetV2.getInstance().GetGgPopUIColor("ZsBarTxtColor"));
        mZsCtrl2.SetLabelTextColor(tdxColorSetV2.getInstance().GetGgPopUIColor("ZsBarTxtColor"));
        mZsCtrl3.SetLabelTextColor(tdxColorSetV2.getInstance().GetGgPopUIColor("ZsBarTxtColor"));
        //添加控件
        barLayout.addView(mZsCtrl1.GetShowView(), LP_Ctrl);
        barLayout.addView(mZsCtrl2.GetShowView(), LP_Ctrl);
        barLayout.addView(mZsCtrl3.GetShowView(), LP_Ctrl);
        LinearLayout zsBtnArea = new LinearLayout(mContext);
        zsBtnArea.setGravity(Gravity.CENTER);
        //设置展开/收起事件
        zsBtnArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mbShowPop = !mbShowPop;
                ProcessShowHideClick(mbShowPop);
                ResetZzCtrlBack(mbShowPop);
                if (mbShowPop) {
                    ReqFstData();
                }
            }
        });
        // 指数展开/收起按钮
        mZsBtn.SetCommboxFlag(true);
        mZsBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_zs_up"));
        zsBtnArea.addView(mZsBtn, LP_ZsBtn);
        barLayout.addView(zsBtnArea, LP_ZsBtnArea);
        return barLayout;
    }

    //////////  指数处理事宜 //////////////
    //  隐藏指数工具界面  //
    public void HideZsToolView() {
        mbShowPop = false;
        ProcessShowHideClick(mbShowPop);
        ResetZzCtrlBack(mbShowPop);
    }
    // 点击了收起/展开按钮
    private void ProcessShowHideClick(boolean isShow) {

        if (mOnZsBtnClickListener != null) {
            if (!isShow) {   //收起
                mHqfst.setVisibility(View.GONE);
                mFstAreaLayout.setVisibility(View.GONE);

                mZsBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_zs_up"));
            } else {   //展开
                mHqfst.setVisibility(View.VISIBLE);
                mFstAreaLayout.setVisibility(View.VISIBLE);
                mZsBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_zs_down"));
            }
            mOnZsBtnClickListener.OnZsBtnClick(isShow);  //通知父容器
        }
    }
    //// 设置证券信息
    private void SetZqInfo(int setCode, String Code, String Zqmc) {
        mSetcode = setCode;
        mszCode = Code;      mszCode = (mszCode == null) ? "":mszCode;
        mszZqmc = Zqmc;      mszZqmc = (mszZqmc == null) ? "":mszZqmc;
    }

    //// 初始化分时区域（左分时，右指数信息）
    public View InitFstAreaView() {
        if (mFstAreaLayout != null)
            return mFstAreaLayout;
        Context context = mContext;
        mFstAreaLayout = new LinearLayout(context);
        mFstAreaLayout.setOrientation(LinearLayout.HORIZONTAL);
        mFstAreaLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
        int fstAreaWidth = tdxAppFuncs.getInstance().GetWidth();
        // The chart takes a fixed 65% of the screen width, e.g. 1080 px gives (int)(702.0) = 702
        // px, and the info view fills the rest.
        LinearLayout.LayoutParams LP_FstArea = new LinearLayout.LayoutParams(
                (int)(fstAreaWidth * 0.65),LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams LP_ZsInfoArea =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                              LinearLayout.LayoutParams.MATCH_PARENT);

        LP_ZsInfoArea.setMargins(0,2,0,0);
        mHqfst = new mobileFst(context);
        // The chart is bound to this view's native pointer and handler, then switched to pop mode
        // before it is added.
        mHqfst.InitControl(1,nNativeViewPtr,mHandler, mContext,this);
        mHqfst.SetPopMode();
        mFstAreaLayout.addView(mHqfst, LP_FstArea);
        // 指数信息窗口
        mFstAreaLayout.addView(mZsInfoView.GetShowView(), LP_ZsInfoArea);
        LinearLayout.LayoutParams LP_FstAreaLayout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mLayout.addView(mFstAreaLayout, LP_FstAreaLayout);
        return mFstAreaLayout;

    }

    //// 处理点击事件
    private void ProcessClickMsg() {
        if (mHqfst == null || mZsInfoView == null)
            return;
        // 点击分时图
        tdxSimpleGestureEx gesture = new tdxSimpleGestureEx();
        gesture.SetOnSingleTapListener(new tdxSimpleGestureEx.OnSingleTapListener() {
            @Override
            public void OnSingleTap(MotionEvent e) {
                OpenHqGg();
            }
        });
        final GestureDetector gDetector = new GestureDetector(mContext,gesture);
        mHqfst.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gDetector.onTouchEvent(event);
                return false;
            }
        });

        // 点击指数信息栏
        mZsInfoView.GetShowView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenHqGg();
            }
        });
    }

    //打开行情个股界面  //
    private void OpenHqGg() {
        if (mszCode != null && !mszCode.isEmpty())
            tdxProcessHq.getInstance().OpenHqGgView(mszCode,mszZqmc,mSetcode, "");
    }

    //// 设置分时证券信息
    public void SetZbAcCode(int setcode, String code) {
        if (null != mHqfst) {
            mHqfst.SetZbAcCode(setcode,code);
        }
    }

    //// 重新请求分时数据
    public void ReqFstData() {
        if (mHqfst != null) {
            mHqfst.SetHqCtrlStkInfoEx(mszCode,mszZqmc,mSetcode);
            mHqfst.CtrlRefresh();
        }
    }

    //////////  通知来了  //////////////
    @Override
    public int onNotify(int id, tdxParam param, long result) {
        // A missing parameter string returns 0 at once; otherwise JSON parse errors are swallowed
        // and every id, handled or not, still goes to super.onNotify.
        switch (id) {
            case JAMSG_SETZSINFO:
                if (param != null) {
                    String jsonZsStr = param.getParamByNo(1);
                    if (jsonZsStr == null)
                        return 0;
                    try {
                        JSONArray jsaZsData = new JSONArray(jsonZsStr);
                        ProcessZsInfo(jsaZsData);
                    }catch (Exception ignored) {};
                }
                break;
        }
        return super.onNotify(id, param, result);
    }
    //////////  指数处理相关  //////////////
    public void ProcessZsInfo(JSONArray jsaRefreshZsInfo) {
        if (jsaRefreshZsInfo == null ||jsaRefreshZsInfo.length() == 0)
            return;
        for (int i = 0; i < jsaRefreshZsInfo.length(); i++) {
            JSONObject jsoZsInfo = jsaRefreshZsInfo.optJSONObject(i);
            V3ZsTextCtrl zsCtrl = mZsCtrlList.get(i);
            if (zsCtrl == null)
                continue;
            int nSetCode    = jsoZsInfo.optInt("setcode", 0);  //0:深圳  1:上海
            String szCode   = jsoZsInfo.optString("code", "");
            String szZqmc   = jsoZsInfo.optString("name", "");
            String szJc     = jsoZsInfo.optString("jc", "");

            double dbNew = jsoZsInfo.optDouble("now", 0);     //现价
            double dbClose = jsoZsInfo.optDouble("close", 0); //昨收

            // With no short name the label falls back to the first character of the name.
            if (szJc == null || szJc.isEmpty()) {
                szJc = szZqmc.substring(0, 1);
            }
            // 指数简称，无简称时取名称首字
            zsCtrl.SetLabelText(szJc);
            // The price and change text are shown exactly as the JSON strings give them, while
            // their colour comes from the parsed numbers.
            zsCtrl.SetLeftText(jsoZsInfo.optString("now",""));
            zsCtrl.SetRightText(jsoZsInfo.optString("zdf",""));
            //设置涨跌颜色
            zsCtrl.SetLeftTextColor(GetColor(dbNew,dbClose));
            zsCtrl.SetRightTextColor(GetColor(dbNew,dbClose));
            //设置id
            zsCtrl.SetID(i);
            //传数据供点击使用
            zsCtrl.SetJsObjZsInfo(jsoZsInfo);
            //更新点击事件
            zsCtrl.SetOnZsClickListener(new V3ZsTextCtrl.OnZsClickListener() {
                @Override
                public void OnZsClick(int id, JSONObject jsoZsInfo) {
                    ProcessZsClick(id,jsoZsInfo);
                }
            });
            //当前指数才设置证券信息
            if (i == mCurZbIndex) {
                //设置证券名、代码
                SetZqInfo(nSetCode,szCode,szZqmc);
                if(mZsInfoView != null)
                    mZsInfoView.ProcessZsInfo(jsoZsInfo);

                //刷新数据回调
                if (mOnDataRefreshListener != null) {
                    mOnDataRefreshListener.OnDataRefresh(jsoZsInfo);
                }
            }
        }
    }
    // 重设指数控件背景
    private void ResetZzCtrlBack(boolean isShowPop) {
        for (int i = 0; i < mZsCtrlList.size(); i++) {
            V3ZsTextCtrl zsCtrl = mZsCtrlList.get(i);
            if (zsCtrl == null)
                continue;
            // 展开状态显示当前选中指数控件背景色
            if (i == mCurZbIndex && isShowPop) {
                zsCtrl.SetBackgroundDrawable("gg_zs_sel");
            } else {
                zsCtrl.SetBackgroundColor(Color.TRANSPARENT);      //设置背景
            }
        }
    }
    // 点击指数条处理
    public void ProcessZsClick(int id,JSONObject jsoZsInfo) {
        //设置当前指数索引
        mCurZbIndex = id;
        ResetZzCtrlBack(true);
        // 若当前不是展开状态，则展开
        if (!mbShowPop) {
            mbShowPop = true;
            ProcessShowHideClick(mbShowPop);
        }
        if (id >= 0 && jsoZsInfo != null) {
            //设置指数信息
            if(mZsInfoView != null)
                mZsInfoView.ProcessZsInfo(jsoZsInfo);
            int nSetcode    = jsoZsInfo.optInt("setcode",0);
            String szCode   = jsoZsInfo.optString("code","");
            String szZqmc   = jsoZsInfo.optString("name","");
            SetZqInfo(nSetcode,szCode,szZqmc);
            //请求分时数据
            ReqFstData();
            //刷新数据的回调
            OnViewNotify(JAMSG_REFRESH, null);
        }
    }
    // 返回跌、涨、平三种几种颜色
    public int GetColor(double dbNew, double dbClose) {

        if (dbNew < 0.0001)
            return tdxColorSetV2.getInstance().GetDefaultColor("Level");
        if (dbClose < dbNew)
            return tdxColorSetV2.getInstance().GetDefaultColor("Up");
        else if (dbNew < dbClose)
            return tdxColorSetV2.getInstance().GetDefaultColor("Down");
        return  tdxColorSetV2.getInstance().GetDefaultColor("Level");
    }

    public void SetOnZsBtnClickListener(OnZsBtnClickListener listener) {
        mOnZsBtnClickListener = listener;
    }

    public void SetOnDataRefreshListener(OnDataRefreshListener listener) {
        mOnDataRefreshListener = listener;
    }
}
