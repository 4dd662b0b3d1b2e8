/*
 * Registers order-entry, option, futures-query and password views with UIViewManage under the
 * module name "tdxPTModule", and binds menu function codes to them during init. Buy and sell codes
 * mostly share one view class and differ only by view ID. Beyond init, the module only reacts to
 * "CopyFileFinish" by switching its stored context to the main activity. Its other interface
 * methods return null or do nothing.
 */
package com.syvitix.tdxJyUtilMoudle;

import android.content.Context;

import com.syvitix.AndroidCore.ITdxAppCoreInterface;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxModuleInterface;
import com.syvitix.FrameCfg.tdxFrameCfg;
import com.syvitix.JyGgqqView.V2JyGGQQXgmmView;
import com.syvitix.JyGgqqView.V2JyGgqqWtView;
import com.syvitix.JyViewV3.V2JyGgtWtView;
import com.syvitix.JyViewV3.V2JyGhgtWtView;
import com.syvitix.JyViewV3.V2JyGznhgView;
import com.syvitix.JyViewV3.V2JyWtView2;
import com.syvitix.JyViewV4.V4JyPtWtView;
import com.syvitix.jyViewV2.V2JyGGCKQKScrollView;
import com.syvitix.jyViewV2.V2JyQhHyCxView;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;
import com.syvitix.tdxJyInfo.V2UIViewDef;

public class tdxPtJyMoudleInterface implements tdxModuleInterface
{
    /**
     * This context is set at init and replaced on "CopyFileFinish". Nothing else in this class
     * reads it.
     */
    private Context mContext;
    private ITdxAppCoreInterface mTdxAppCoreIn;
    @Override
    public void tdxModuleInit(ITdxAppCoreInterface iTdxAppCoreInterface , Context context)
    {
        mContext = context;
        mTdxAppCoreIn = iTdxAppCoreInterface;

        tdxAppFuncs.getInstance().RegiterModuleInterface("tdxPTModule",this);

        /*****注册内部类******/
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_V2JY_GGTWT,V2JyGgtWtView.class);          //普通柜台
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_V2JY_QHHYCX, V2JyQhHyCxView.class);            //期货查询的主界面
        // Buy and sell use the same class, V2JyWtView2, and are told apart by the view ID they are
        // registered under.
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_V2JY_PTJYWTBUY,V2JyWtView2.class);             //预交买入
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_V2JY_PTJYWTSELL,V2JyWtView2.class);             //预交卖出
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_V2JY_GZNHG,V2JyGznhgView.class);          //国债逆回购

        // tdxJyUtilModuleInterface registers this same ID with V2JyDepositWithdrawView, so the two
        // modules bind one ID to different classes.
        UIViewManage.RegisterClass(V2UIViewDef.UIVIEW_JYVIEW_GGZZY2Z,V2JyGGCKQKScrollView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_V2JY_GGTMR, V2JyGgtWtView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_V2JY_GGTMC, V2JyGgtWtView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_V2JY_GHGTMR,V2JyGhgtWtView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_V2JY_GHGTMC,V2JyGhgtWtView.class);
        // Both password-change IDs open V2JyGGQQXgmmView. The view ID decides which password is
        // changed.
        UIViewManage.RegisterClass(V2UIViewDef.UIVIEW_JYVIEW_XGQQJYMM,V2JyGGQQXgmmView.class);
        UIViewManage.RegisterClass(V2UIViewDef.UIVIEW_JYVIEW_XGQQZJMM,V2JyGGQQXgmmView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_JYVIEW_GGQQBUY,V2JyGgqqWtView.class);   // 个股期权报单
        // 注册4级报价组件
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_V2JY_PTJYWTBUY_V4, V4JyPtWtView.class);
        UIViewManage.RegisterClass(UIViewDef.UIVIEW_V2JY_PTJYWTSELL_V4, V4JyPtWtView.class);

        tdxFrameCfg.RegisterMainBarNativeFunc("GGTMR",UIViewDef.UIVIEW_V2JY_GGTMR);        //柜台正常委托买入
        tdxFrameCfg.RegisterMainBarNativeFunc("GGTMC",UIViewDef.UIVIEW_V2JY_GGTMC);       //柜台正常委托卖出
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_GHGTMR", UIViewDef.UIVIEW_V2JY_GHGTMR);
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_GHGTMC", UIViewDef.UIVIEW_V2JY_GHGTMC);
        // The AS codes reuse the GGTMR and GGTMC view IDs, so they open the same views as the
        // codes above.
        tdxFrameCfg.RegisterMainBarNativeFunc("ASGTMR", UIViewDef.UIVIEW_V2JY_GGTMR);      //AS类券商柜台正常委托买入
        tdxFrameCfg.RegisterMainBarNativeFunc("ASGTMC", UIViewDef.UIVIEW_V2JY_GGTMC);     //AS类券商柜台正常委托卖出
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_GZNHG",UIViewDef.UIVIEW_V2JY_GZNHG);       //国债逆回购
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_XGQQJYMM", V2UIViewDef.UIVIEW_JYVIEW_XGQQJYMM);   // 个股期权修改交易密码
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_XGQQZJMM", V2UIViewDef.UIVIEW_JYVIEW_XGQQZJMM);   // 个股期权修改资金密码
        // 个股期权的报单页面
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_GGQQXD",UIViewDef.UIVIEW_JYVIEW_GGQQBUY);

        // 4级报价界面
        tdxFrameCfg.RegisterMainBarNativeFunc("buyv4", UIViewDef.UIVIEW_V2JY_PTJYWTBUY_V4);  // 4级买入
        tdxFrameCfg.RegisterMainBarNativeFunc("sellv4",UIViewDef.UIVIEW_V2JY_PTJYWTSELL_V4);  // 4级卖出
    }

    /**
     * Returns "#NoProcess#" for a null action or for "CopyFileFinish", and null for every other
     * action. The caller therefore never sees "#ProcessED#" from this module.
     */
    @Override
    public String tdxSetModuleActions(Context context, String action, String param, Object obj, tdxActionResultListener listener)
    {
        if(action == null)
            return "#NoProcess#";

        if(action.equalsIgnoreCase("CopyFileFinish"))
        {
            // The context is switched only when the core already has a main activity. Otherwise
            // the init context is kept.
            if(mTdxAppCoreIn.getMainActivity() != null)
                mContext = mTdxAppCoreIn.getMainActivity();
            return  "#NoProcess#";
        }


        return null;
    }

    /**
     * This module offers no queries, no exposed interface object, no exit cleanup and no web
     * calls. Each of these hooks returns null or is empty.
     */
    @Override
    public String tdxQueryModuleInfo(Context context, String action, String param, Object obj)
    {
        return null;
    }

    @Override
    public Object QueryModuleInterface()
    {
        return null;
    }

    @Override
    public void tdxModuleExit(Context context) {

    }

    @Override
    public String tdxSetModuleWebCall(Context context, String s, String s1, String paramSrc, String s2, tdxModeuleWebCallListener listener) {
        return null;
    }

}
