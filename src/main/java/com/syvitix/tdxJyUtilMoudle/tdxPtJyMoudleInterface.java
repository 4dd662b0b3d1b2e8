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

/**
 * Registers the ordinary trading order views, and the option and 4-level quote views, under
 * numeric ids, and binds menu names to those ids.
 */
public class tdxPtJyMoudleInterface implements tdxModuleInterface
{
    private Context mContext;
    private ITdxAppCoreInterface mTdxAppCoreIn;
    @Override
    public void tdxModuleInit(ITdxAppCoreInterface iTdxAppCoreInterface , Context context)
    {
        mContext = context;
        mTdxAppCoreIn = iTdxAppCoreInterface;

        // Actions addressed to "tdxPTModule" are routed to this instance.
        tdxAppFuncs.getInstance().RegiterModuleInterface("tdxPTModule",this);

        /*****注册内部类******/
        UIViewManage.RegisterClass(1375928320,V2JyGgtWtView.class);          //普通柜台
        UIViewManage.RegisterClass(1376190464, V2JyQhHyCxView.class);            //期货查询的主界面
        UIViewManage.RegisterClass(1378222080,V2JyWtView2.class);             //预交买入
        UIViewManage.RegisterClass(1378287616,V2JyWtView2.class);             //预交卖出
        UIViewManage.RegisterClass(1378156544,V2JyGznhgView.class);          //国债逆回购

        // The id 1396768768 is also registered by tdxJyUtilModuleInterface with a different view.
        // Whichever module registers last decides which view that id opens.
        UIViewManage.RegisterClass(1396768768,V2JyGGCKQKScrollView.class);
        // The buy and sell screens share one class under different ids. The id alone selects the
        // direction.
        UIViewManage.RegisterClass(1376976896, V2JyGgtWtView.class);
        UIViewManage.RegisterClass(1377042432, V2JyGgtWtView.class);
        UIViewManage.RegisterClass(1378025472,V2JyGhgtWtView.class);
        UIViewManage.RegisterClass(1378091008,V2JyGhgtWtView.class);
        UIViewManage.RegisterClass(1397030912,V2JyGGQQXgmmView.class);
        UIViewManage.RegisterClass(1397096448,V2JyGGQQXgmmView.class);
        UIViewManage.RegisterClass(1377894400,V2JyGgqqWtView.class);   // 个股期权报单
        // 注册4级报价组件
        UIViewManage.RegisterClass(1380253696, V4JyPtWtView.class);
        UIViewManage.RegisterClass(1380319232, V4JyPtWtView.class);

        // GGTMR/ASGTMR and GGTMC/ASGTMC point to the same buy and sell ids respectively, so both
        // menu names open the same screen.
        tdxFrameCfg.RegisterMainBarNativeFunc("GGTMR",1376976896);        //柜台正常委托买入
        tdxFrameCfg.RegisterMainBarNativeFunc("GGTMC",1377042432);       //柜台正常委托卖出
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_GHGTMR", 1378025472);
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_GHGTMC", 1378091008);
        tdxFrameCfg.RegisterMainBarNativeFunc("ASGTMR", 1376976896);      //AS类券商柜台正常委托买入
        tdxFrameCfg.RegisterMainBarNativeFunc("ASGTMC", 1377042432);     //AS类券商柜台正常委托卖出
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_GZNHG",1378156544);       //国债逆回购
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_XGQQJYMM", 1397030912);   // 个股期权修改交易密码
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_XGQQZJMM", 1397096448);   // 个股期权修改资金密码
        // 个股期权的报单页面
        tdxFrameCfg.RegisterMainBarNativeFunc("TM_GGQQXD",1377894400);

        // 4级报价界面
        tdxFrameCfg.RegisterMainBarNativeFunc("buyv4", 1380253696);  // 4级买入
        tdxFrameCfg.RegisterMainBarNativeFunc("sellv4",1380319232);  // 4级卖出
    }

    @Override
    public String tdxSetModuleActions(Context context, String action, String param, Object obj, tdxActionResultListener listener)
    {
        if(action == null)
            return "#NoProcess#";

        if(action.equalsIgnoreCase("CopyFileFinish"))
        {
            // When a main activity exists, it replaces the init context after files are copied.
            if(mTdxAppCoreIn.getMainActivity() != null)
                mContext = mTdxAppCoreIn.getMainActivity();
            return  "#NoProcess#";
        }


        // Every other action is left unhandled by returning null.
        return null;
    }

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
