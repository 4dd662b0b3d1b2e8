package com.syvitix.View;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxBreedconstUtil;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxGgxxUtil;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.Control.tdxWebView;
import com.syvitix.DialogView.HqggGlDialog;
import com.syvitix.GgBkView.tdxGgBkChgInterface;
import com.syvitix.ViewV2.UIHqGgFstAreaView;
import com.syvitix.ViewV2.UIHqGgFxtAreaView;
import com.syvitix.hqControl.mobieAHInfoBar;
import com.syvitix.hqControl.mobieQQInfoBar;
import com.syvitix.hqControl.mobileGgBkzsSub;
import com.syvitix.hqControl.mobileGgTipBar;
import com.syvitix.javaControl.PullToRefreshZdyScrollView;
import com.syvitix.javaControl.tdxScollView;
import com.syvitix.javaControlV2.tdxLabTextView;
import com.syvitix.javaControlV3.V3tdxGgJyToolbar;
import com.syvitix.tdxUtil.tdxKEY;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxZdyFrameTool.HqBottomTool;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIHqGgView extends UIViewBase implements tdxWebView.tdxWebViewListener, IRegWebInterface, tdxGgBkChgInterface {
    private static tdxGgxxUtil mCurTdxGgxx;
    private ClickBkggStkInfoListener mClickBkggInfoListener;
    private RelativeLayout.LayoutParams mLP_HisZstBar;
    protected LinearLayout.LayoutParams mLP_TopLayout;
    private PullToRefreshZdyScrollView mPullToRefreshScrollView;
    private tdxGgxxUtil mTdxGgxx;
    private int UIHQGG_RCNUM = 5;
    protected tdxHqggRelativeLayout mShowLayout = null;
    protected tdxScollView mScrollayout = null;
    protected LinearLayout mlayout = null;
    protected ViewRcZone[] mRcZoneArray = null;
    private UIHqGgFstAreaView mHqfstArea = null;
    private UIHqGgFxtAreaView mHqfxtArea = null;
    private HqBottomTool mToolBarEx = null;
    private tdxLabTextView[] mCwLab = null;
    private tdxWebView[] mTdxWebView = null;
    private mobileGgBkzsSub[] mGgBkzsSubCtr = null;
    private HashMap<String, View> mMapZdyViews = null;
    private mobieAHInfoBar mAHInfoBar = null;
    private mobieQQInfoBar mQQInfoBar = null;
    private mobileGgTipBar mGgTipBar = null;
    private V3tdxGgJyToolbar mToolBarOld = null;
    private HashMap<String, Integer> mMapZdyViewsMenuName = null;
    private int HQGG_RCTOP_HEIGHT = 0;
    private int HQGG_ZSRCTOP_HEIGHT = 0;
    private String mszName = "";
    private int mLevel2HqggFxStyle = 0;
    private int mRcTopDelHeight = 0;
    private int mRcExBarInfoHeight = 0;
    private boolean mbLevel2Flag = false;
    private String mCurViewPoint = "";

    public interface ClickBkggStkInfoListener {
        void onClickBkggStkInfo(int setCode, String code, String name);
    }

    private void OnClickGgtb(tdxParam tdxParam) {
        if( tdxParam == null)
            return;

        // Exactly two parameters are required, and the first must be of type 0. It holds the
        // action: 1 market switch, 3 placeholder, 4 buy, 5 sell, 6 cancel. Case 2 is a no-op.
        if( tdxParam.getParamNum() != 2 || tdxParam.getParamTypeByNo(0) != 0 )
            return;

        int mZxAction = Integer.parseInt(tdxParam.getParamByNo(0));
        switch ( mZxAction )
        {
            case 1:
            {
                int mSetcode = Integer.parseInt(tdxParam.getParamByNo(1));
                tdxParam Param = new tdxParam();
                Param.setTdxParam(0, 0, "" + mSetcode);
                OnViewNotify(2, Param);
            }break;
            case 2:break;
            case 3:
            {
                OpenDialog(0, "提示", "尚未添加功能", null, "取消");
            }break;
            //买入
            case 4:
            {
                // Outside OEM mode the trade action goes to the host view as notify 5, 6 or 7. In
                // OEM mode it goes to the OEM listener as MRWT, MCWT or CDWT. Nothing happens if
                // that listener is null.
                if (tdxAppFuncs.getInstance().IsOemMode() == false) {
                    this.OnViewNotify(5,null);
                } else {
                    if (mOemListener != null) {
                        tdxCallBackMsg callMsg = new tdxCallBackMsg("MRWT");
                        callMsg.SetParam(mTdxGgxx.mszZqdm);
                        callMsg.SetParam(mTdxGgxx.mSetCode);
                        JSONObject Obj = callMsg.GetMsgObj();
                        mOemListener.onOemNotify(Obj);
                    }
                }
            }break;
            //卖出
            case 5:
            {
                if (tdxAppFuncs.getInstance().IsOemMode() == false) {
                this.OnViewNotify(6,null);
                } else {
                    if (mOemListener != null)
                    {
                        tdxCallBackMsg pCallBackMsg = new tdxCallBackMsg("MCWT");
                        pCallBackMsg.SetParam(mTdxGgxx.mszZqdm);
                        pCallBackMsg.SetParam(mTdxGgxx.mSetCode);
                        mOemListener.onOemNotify(pCallBackMsg.GetMsgObj());
                    }
                }
            }break;
            //撤单
            case 6:
            {
                if (tdxAppFuncs.getInstance().IsOemMode() == false) {
                    this.OnViewNotify(7,null);
                } else {
                    if( mOemListener != null )
                    {
                        tdxCallBackMsg pCallBackMsg = new tdxCallBackMsg("CDWT");
                        mOemListener.onOemNotify(pCallBackMsg.GetMsgObj());
                    }
                }
            }break;
        }
    }

    private void GgbkZsPhbHeight(tdxParam tdxParam) {
        if ( tdxParam == null )
            return ;

        int Index = Integer.parseInt(tdxParam.getParamByNo(0));
        int Height = Integer.parseInt(tdxParam.getParamByNo(1));
        // Index selects the sub control, but its zone is Index + 1. Zone 0 is taken by something
        // else. The control is re-added so the new height takes effect.
        mGgBkzsSubCtr[Index].SetViewHeight(Height);
        mGgBkzsSubCtr[Index].getLayoutParams().height = Height;
        mRcZoneArray[Index + 1].mRcCont.removeAllViews();
        mRcZoneArray[Index + 1].mRcCont.addView(mGgBkzsSubCtr[Index]);
    }

    private void ResetHqggTopViewHeight(tdxParam tdxParam) {
        if( tdxParam == null )
            return ;

        int TopHeight = Integer.parseInt(tdxParam.getParamByNo(0));
        ResetRcHeight(TopHeight);
        if (mHqfxtArea != null) {
            // The history chart is refreshed only when its bar is visible (height > 0). The 100 ms
            // delay lets the new zone heights lay out first.
            if (mLP_HisZstBar.height > 0)
            {
                new android.os.Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mHqfxtArea.ResetHisZstInfo();

                    }
                }, 100);
            }
        }
    }

    private void ClickPzxxGl() {
        if (mTdxGgxx == null)
            return;
        HqggGlDialog dialog = new HqggGlDialog(mContext);
        dialog.SetZqInfo(mTdxGgxx.mSetCode, mTdxGgxx.mszZqdm, mTdxGgxx.mszZqmc);
        dialog.SetOnOpenModuleListener(new HqggGlDialog.OnOpenModuleListener() {
            @Override
            public void OnOpenModule(int Setcode, String Code, String Name) {
                if (mClickBkggInfoListener != null) {
                    mClickBkggInfoListener.onClickBkggStkInfo(Setcode, Code, Name);
                }
            }
        });
        dialog.showDialog();

        tdxAppFuncs.getInstance().GetRootView().SetClientOperInfo( "GGGLBK", "GGGLBK", "",  tdxKEY.KEY_XWTJ_CMD,  "",  "");
    }

    private void OpenBkzsSubView(String Name, String Code, int SetCode, int IndexType) {
        Bundle payLoad = new Bundle();
        payLoad.putString("name", Name);
        payLoad.putString("domain", Code);
        payLoad.putString("setcode", "" + SetCode);
        payLoad.putString("sorttype", "" + 1);
        payLoad.putString("target", "" + IndexType);
        // Market codes 0 and 1 use the "AB" column set. Any higher code uses "HK".
        if (SetCode <= 1) {
            payLoad.putString("ColName", "AB");
        } else {
            payLoad.putString("ColName", "HK");
        }
        tdxAppFuncs.getInstance().OpenMainView(543162368, 2, payLoad);
    }

    private void ClickPzxxHyZone(tdxParam tdxParam) {

        if (tdxParam == null)
            return;

        int mHYId = Integer.parseInt(tdxParam.getParamByNo(0));
        int mHYDomain = Integer.parseInt(tdxParam.getParamByNo(1));
        tdxBreedconstUtil mBreedUtil = new tdxBreedconstUtil();
        String Code = mBreedUtil.GetBkCodeByID(mHYId, mHYDomain);
        int Setcode = 1;
        int Target = 0;
        // Hong Kong and US industries use market 70 with target 1. All others use market 1 with
        // target 0.
        if (tdxStaticFuns.IsHKStockDomain(mHYDomain) || tdxStaticFuns.IsMgStockDomain(mHYDomain)) {
            Target = 1;
            Setcode = 70;
        }
        // An industry with no board code is ignored.
        if (Code != null && Code.length() > 0) {
            String Name = mBreedUtil.GetHyByID(mHYId, mHYDomain);
            // OEM mode hands navigation to the host and returns. The fields are sent in the same
            // order OpenBkzsSubView puts them in its bundle.
            if (tdxAppFuncs.getInstance().IsOemMode() && mOemListener != null) {
                tdxCallBackMsg callMsg = new tdxCallBackMsg("BKZSSUB");
                callMsg.SetParam(Name);
                callMsg.SetParam(Code);
                callMsg.SetParam(Setcode);
                callMsg.SetParam(Target);
                callMsg.SetParam("1");
                if (Setcode <= 1) {
                    callMsg.SetParam("AB");
                } else {
                    callMsg.SetParam("HK");
                }
                mOemListener.onOemNotify(callMsg.GetMsgObj());
                return;
            }
            if (tdxStaticFuns.IsHKStockDomain(mHYDomain) || tdxStaticFuns.IsMgStockDomain(mHYDomain)) {
                OpenBkzsSubView(Name, Code, Setcode, Target);
            } else {
                // A registered listener takes priority. Without one, the board detail view is
                // opened directly with a JSON payload.
                if (mClickBkggInfoListener != null) {
                    mClickBkggInfoListener.onClickBkggStkInfo(Setcode, Code, Name);
                } else {

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("zqdm", Code);
                        jsonObject.put("ZQNAME", Name);
                        jsonObject.put("setcode", Setcode);
                        jsonObject.put("target", Target);
                        Bundle payLoad = new Bundle();
                        payLoad.putString("ggbkparam", jsonObject.toString());
                        tdxAppFuncs.getInstance().OpenMainView(790888448, 2, payLoad);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void GgbkzsSubClick(tdxParam tdxParam) {

        if (tdxParam == null)
            return;

        int SetCode = Integer.parseInt(tdxParam.getParamByNo(0));
        String Code = tdxParam.getParamByNo(1);
        String Name = tdxParam.getParamByNo(2);
        if (mClickBkggInfoListener != null) {
            mClickBkggInfoListener.onClickBkggStkInfo(SetCode, Code, Name);
        }
    }

    private void PzxxRechqData(tdxParam tdxParam) {
        if (tdxParam == null)
            return;


        if (mPullToRefreshScrollView != null) {
            // The pull-to-refresh spinner is stopped first, so it closes even if the JSON below
            // fails to parse.
            mPullToRefreshScrollView.onRefreshComplete();
        }
        String JsonInfo = tdxParam.getParamByNo(1);
        try {
            JSONArray jsonArray = new JSONArray(JsonInfo);

            // Array layout: 0 market code, 1 code, 2 name, 3 to 5 price strings, then numeric
            // fields 6 to 12. Missing numeric fields default to 0. A missing market code reads as
            // 0.
            int SetCode = jsonArray.optInt(0);
            String Code = jsonArray.optString(1);
            String Name = jsonArray.optString(2);
            String Xj = jsonArray.optString(3);
            String Zaf = jsonArray.optString(4);
            String Qrsd = jsonArray.optString(5);
            int Rise = jsonArray.optInt(6, 0);
            int Volumn = jsonArray.optInt(7, 0);
            int SpecType = jsonArray.optInt(8, 0);
            int Date = jsonArray.optInt(9, 0);
            int Time = jsonArray.optInt(10, 0);
            int stkIcon = jsonArray.optInt(11, 0);
            int Attrib = jsonArray.optInt(12, 0);

            // These flags are stored before ProcessHqggFlag so it sees the new values.
            mTdxGgxx.mFlag = Rise;
            mTdxGgxx.mSpecType = SpecType;
            mTdxGgxx.mHqDate = Date;
            mTdxGgxx.mHqTime = Time;

            mTdxGgxx.mIconFlag = stkIcon;

            ProcessHqggFlag(Rise);

            if( tdxAppFuncs.getInstance().IsXGMode() == false){
                // Here the code is compared with the static mCurTdxGgxx, not the instance
                // mTdxGgxx, so both must be set before replies arrive.
                if (Code.equals(mCurTdxGgxx.mszZqdm)) {
                    mTdxGgxx.mszZqmc = Name;
                    mszName = Name;
                }
                // Only a reported market code of 71 or 31 that differs from a known, non-negative
                // current code triggers a switch. The watchlist entry is moved to the new code
                // before mSetCode changes, because the delete needs the old code.
                if ((SetCode == 71 || SetCode == 31) && mTdxGgxx.mSetCode != SetCode && mTdxGgxx.mSetCode >= 0 ) {
                    if (tdxProcessHq.getInstance().IsInCurrentZxg(mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode)) {
                        tdxProcessHq.getInstance().DelFromCurrentZxgGroup(mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode);
                        tdxProcessHq.getInstance().AddToCurrentZxgGroup(mTdxGgxx.mszZqdm, SetCode);
                    }
                    mTdxGgxx.mSetCode = SetCode;
                    if (mHqfstArea != null) {
                        mHqfstArea.SetZqInfo(mTdxGgxx.mSetCode, mTdxGgxx.mszZqdm, mTdxGgxx.mszZqmc);
                        mHqfstArea.onHqRefresh();
                    }
                    if (mHqfxtArea != null) {
                        mHqfxtArea.SetZqInfo(mTdxGgxx.mSetCode, mTdxGgxx.mszZqdm, mTdxGgxx.mszZqmc);
                        mHqfxtArea.onHqRefresh();
                    }
                }
            }

            // Replies for a code other than the one currently shown only update the flags set
            // above. Name, price and the top bar are left alone.
            if (Code.equals(mCurTdxGgxx.mszZqdm)) {
                mTdxGgxx.mszZqmc = Name;
                // A negative market code means it was not yet known. The first reply with a
                // matching code fixes it on both the static and the instance record, then rebuilds
                // every zone that depends on it.
                if( mCurTdxGgxx.mSetCode < 0 )
                {
                    mCurTdxGgxx.mSetCode = SetCode;
                    mTdxGgxx.mSetCode = SetCode;

                    // This covers UIHQGG_RCNUM - 1 zones, four with the default of 5. Only the
                    // first label gets initStat(true).
                    for(int i = 0; i < UIHQGG_RCNUM - 1; i++)
                    {
                        if( i == 0 ) {
                            mCwLab[i].initStat(true);
                        } else {
                            mCwLab[i].initStat();
                        }
                    }
                    tdxParam Param = new tdxParam();
                    Param.setTdxParam(0, 0, "" + mTdxGgxx.mSetCode);
                    this.OnViewNotify(12, Param);
                    for (int i = 0; i < UIHQGG_RCNUM-1; i++)
                    {
                        if( mTdxWebView[i] != null )
                            mTdxWebView[i].Refresh();
                    }
                    if( mHqggZdyViewListener != null )
                    {
                        // Each custom view is rebuilt with the new market code. A key with no
                        // menu-name entry is sent as -1.
                        Iterator item = mMapZdyViews.keySet().iterator();
                        while(item.hasNext())
                        {
                            String key = (String)item.next();
                            View ZdyView = (View)mMapZdyViews.get(key);
                            Integer MenuNameId =  mMapZdyViewsMenuName.get(key);
                            int MenuNameId1 = -1;
                            if( MenuNameId != null )
                                MenuNameId1 = MenuNameId;
                            tdxCallBackMsg pCallBackMsg = new tdxCallBackMsg("RESETHQGGNODESVIEWINFO");
                            pCallBackMsg.SetParam(key);
                            pCallBackMsg.SetParam(mTdxGgxx.mSetCode);
                            pCallBackMsg.SetParam(mTdxGgxx.mszZqdm);
                            pCallBackMsg.SetParam(mTdxGgxx.mszZqmc);
                            pCallBackMsg.SetParam(MenuNameId1);
                            pCallBackMsg.SetParam(mCurViewPoint);
                            mHqggZdyViewListener.tdxGetHqggNodesView(ZdyView, pCallBackMsg.GetMsgObj(), new WeakReference<>(UIHqGgView.this));
                        }
                    }
                }
                mTdxGgxx.mszXj = Xj;
                mTdxGgxx.mszZaf = Zaf;
                mTdxGgxx.mszQrsd = Qrsd;
                // In OEM mode the host app gets the quote and draws its own top bar. Otherwise the
                // built-in top bar is refreshed.
                if( tdxAppFuncs.getInstance().IsOemMode() )
                {
                    tdxCallBackMsg callMsg = new tdxCallBackMsg("ggviewhq");
                    callMsg.SetParam(SetCode);
                    callMsg.SetParam(Code);
                    callMsg.SetParam(Name);
                    callMsg.SetParam(Xj);
                    callMsg.SetParam(Zaf);
                    callMsg.SetParam(Qrsd);
                    callMsg.SetParam(Volumn);
                    callMsg.SetParam( Rise);
                    if( mOemListener != null )
                        mOemListener.onOemNotify(callMsg.GetMsgObj());
                }
                else {
                    ResetUITopBar();
                }
                if (mAHInfoBar != null) {
                    mAHInfoBar.SetCopperStkInfo(mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode);
                    // The current price is passed for both price arguments.
                    mAHInfoBar.SetCopperStkData(mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode, mTdxGgxx.mszXj, mTdxGgxx.mszXj);
                }
                if (mGgTipBar != null) {
                    mGgTipBar.SetStkInfo(mTdxGgxx.mSetCode, mTdxGgxx.mszZqdm, false);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void PzxxClickZbZone(tdxParam tdxParam) {
        if (tdxParam == null)
            return;

        int Flag = Integer.parseInt(tdxParam.getParamByNo(0));
        int height = Integer.parseInt(tdxParam.getParamByNo(1));
        if (Flag == 1) {
            // Flag 1 grows the top layout by the given height. Any other flag restores the base
            // height.
            mLP_TopLayout.height = HQGG_ZSRCTOP_HEIGHT + height;
        } else {
            mLP_TopLayout.height = HQGG_ZSRCTOP_HEIGHT;
        }
        mlayout.requestLayout();
    }

    private void HideSdjy()
    {
        if( mHqfstArea == null )
            return;
        // Price taps are unhooked at once. The trade buy/sell data is cleared after 300 ms.
        mHqfstArea.SetOnPriceListener(null);
        tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SetJyBSData(null);
            }
        }, 300);
    }

    private void ShowSdjy() {
        // With Level-2 and layout style 1 the view scrolls to the top. Otherwise it scrolls just
        // past the top area, using the layout height if it is set and the fixed top height if not.
        if (mbLevel2Flag && mLevel2HqggFxStyle == 1) {
            mScrollayout.smoothScrollTo(0, 0);
        } else {
            if (mLP_TopLayout != null)
                mScrollayout.smoothScrollTo(0, mLP_TopLayout.height);
            else
                mScrollayout.smoothScrollTo(0, HQGG_RCTOP_HEIGHT);
        }
        if( mHqfstArea == null )
            return;
        mHqfstArea.SetOnPriceListener(new UIHqGgFstAreaView.OnPriceListener() {
            @Override
            public void OnPriceClick(String Price, String ShowStr) {
                // A tapped price goes to whichever toolbar exists, new or old, or to both.
                if( mToolBarEx != null )
                {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("Price",  Price);
                        mToolBarEx.NotifyAllToolMsg("ClickPrice", obj.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if( mToolBarOld != null )
                    mToolBarOld.SetJyWtPrice(Price);

            }
        });
    }

    private void SetQQBarInfo(JSONObject tdxParam)
    {
        if( tdxParam == null )
            return ;
        if( mQQInfoBar != null )
            mQQInfoBar.SetQQBarInfo(tdxParam);
    }

    private void ShowQQInfoBar()
    {
        if( mQQInfoBar != null )
        {
            // The bar is 30 units scaled by the view rate. Zone heights are then recomputed with
            // the existing top delta so the bar's space is included.
            mRcExBarInfoHeight = tdxAppFuncs.getInstance().GetValueByVRate(30.0F);
            mQQInfoBar.getLayoutParams().height = mRcExBarInfoHeight;
            ResetRcHeight(mRcTopDelHeight);
        }
    }

    private void ProcessRefreshFlag(JSONObject jsonObject){
        // Refresh animation requests are ignored while the view is inactive.
        if( mViewActivityFlag == false )
            return ;
        if( jsonObject == null){
            return ;
        }

        int RefreshFlag;
        try {
            // PARAM0 must itself hold a JSON object string. Any parse failure is ignored, and SHOW
            // defaults to 0, which dismisses the pop.
            String ParamInfo0 = jsonObject.optString("PARAM0");
            JSONObject ParamObj = new JSONObject(ParamInfo0);
            RefreshFlag = ParamObj.optInt("SHOW", 0);
        } catch (Exception e) {
            return ;
        }
        if( RefreshFlag == 1 )
        {
            tdxProcessHq.getInstance().GetRefreshAnimationPop().ShowPop(mShowLayout);
        }else{
            tdxProcessHq.getInstance().GetRefreshAnimationPop().PopDismiss();
        }
    }
}
