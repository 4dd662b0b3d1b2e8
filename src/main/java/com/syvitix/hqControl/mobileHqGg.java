/*
 * Java half of the native detail control ("CMobilePzxx" or a given class name): each public method
 * packs its settings as strings into a tdxParam and sends them by message number. Flags go out as
 * "1" or "0" and other values as their decimal text. In the other direction, onNotify shows a
 * toast when the native side sends JAMSG_SHOWTS, and passes every message on to the base class.
 */
package com.syvitix.hqControl;

import android.content.Context;

import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;

/***
 * 盯盘品种详情控件
 */
public class mobileHqGg extends baseContrlView
{
    public static final int JAMSG_REFRESH = 1;        //行情刷新
    public static final int JAMSG_HPSTYLE = 2;        //HP切换显示样式
    public static final int JAMSG_SETFORCAUTOREFRESH = 3; // 设置强制自动刷新
    public static final int JAMSG_SHOWTS = 4;           //  显示提示信息
    public static final int JAMSG_ZXGLISTFLAG = 5;           //  设置自选列表显示标识
    public static final int JAMSG_SHOWREMINDFLAG = 6;  // 设置涨跌幅预警标志
    public static final int JAMSG_SETAUTOREFRESHTIME = 7;  // 设置自动刷新时间


    public mobileHqGg(Context context)
    {
        super(context);
        mType = 16658;
        mszNativeCtrlClass = "CMobilePzxx";
    }

    public mobileHqGg(Context context, String ctrlClassName)
    {
        super(context);
        mType = 16658;
        mszNativeCtrlClass = ctrlClassName;
    }

    public void CtrlRefresh()
    {
        OnCtrlNotify(JAMSG_REFRESH, new tdxParam());
    }

    public void CanShowMoreFlag()
    {
        // Sends the same message number that the native side uses for toasts, with no parameters.
        OnCtrlNotify(JAMSG_SHOWTS, new tdxParam());
    }


    public void SetHpMode()
    {
        OnCtrlNotify(268488760, new tdxParam());
    }


    public void SetHpNoName()
    {
        tdxParam tdxParam = new tdxParam();
        // Style 2 selects the no-name mode; SetHpSimple sends style 3 on the same message.
        String param = 2 + "";
        tdxParam.setTdxParam(0, 0, param);
        OnCtrlNotify(JAMSG_HPSTYLE, tdxParam);
    }


    public void SetHpSimple()
    {
        tdxParam tdxParam = new tdxParam();
        String param = 3 + "";
        tdxParam.setTdxParam(0, 0, param);
        OnCtrlNotify(JAMSG_HPSTYLE, tdxParam);
    }

    /* 设置详情下方列表自动刷新的时间
     */
    public void SetAutoRefreshTime(int iTime)
    {
        // Only values from 2 to 30 inclusive are sent; e.g. 1 or 31 is dropped without any
        // message.
        if (iTime >= 2 && 30 >= iTime)
        {
            tdxParam tdxParam = new tdxParam();
            String param = iTime + "";
            tdxParam.setTdxParam(0, 0, param);
            OnCtrlNotify(JAMSG_SETAUTOREFRESHTIME, tdxParam);
        }
    }

    /* 设置自选列表、个股异动显示标志
     */
    public void SetZxgListHideState(boolean mbHs, boolean mbAdviser)
    {

        tdxParam tdxParam = new tdxParam();
        int iMaximize = 0;
        if (mbHs)
            iMaximize = 1;
        String param = iMaximize + "";
        tdxParam.setTdxParam(0, 0, param);
        iMaximize = 0;
        if (mbAdviser)
            iMaximize = 1;
        param = iMaximize + "";
        // One message carries both flags, the first in slot 0 and the second in slot 1; true,
        // false gives "1" and "0".
        tdxParam.setTdxParam(1, 0, param);
        OnCtrlNotify(JAMSG_ZXGLISTFLAG, tdxParam);
    }

    public void SetForceAutoRefreshFlag(int level)
    {

        // Any positive level becomes 1, and zero or less becomes 0; e.g. 5 sends "1" and -3 sends
        // "0".
        if (level > 0)
            level = 1;
        else
            level = 0;
        tdxParam tdxParam = new tdxParam();
        int iMaximize = level;
        String param = iMaximize + "";
        tdxParam.setTdxParam(0, 0, param);
        OnCtrlNotify(JAMSG_SETFORCAUTOREFRESH, tdxParam);
    }

    @Override
    public int onNotify(int iMessageID, tdxParam notifyParam, long lExtendValue)
    {
        switch (iMessageID)
        {
            case JAMSG_SHOWTS:
                if (notifyParam != null)
                {
                    String tsxx = notifyParam.getParamByNo(1);
                    tdxAppFuncs.getInstance().ToastTs(tsxx);
                }
            // The toast case runs on into default, so both paths reach the base class call.
            default:
                break;
        }
        return super.onNotify(iMessageID, notifyParam, lExtendValue);
    }

}
