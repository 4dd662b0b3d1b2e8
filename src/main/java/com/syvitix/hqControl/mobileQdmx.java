/*
 * Java half of the native "CMobileQdmx" control: its setters pack values into a tdxParam as
 * strings and send them by message number, and SetZqInfo hands the security on to the base class.
 */
package com.syvitix.hqControl;

import android.content.Context;

import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;

/***
 * 涨跌明细控件
 */
public class mobileQdmx extends baseContrlView
{
    public static final int JAMSG_REFRESH = 1;        //刷新

    public static final int JAMSG_SETHLNUM = 2;

    public static final int JAMSG_SETBASEINFO = 3;


    public mobileQdmx(Context context)
    {
        super(context);
        mType = 16901;
        mszNativeCtrlClass = "CMobileQdmx";
    }

    public void Refresh()
    {
        OnCtrlNotify(JAMSG_REFRESH, new tdxParam());
    }

    // 设置合理轮数
    public void SetHLNum(int nNumType, int nRestPer)
    {
        tdxParam notifyParam = new tdxParam();
        notifyParam.setTdxParam(0, 0, nNumType + "");
        // One message carries both values as decimal text, nNumType in slot 0 and nRestPer in slot
        // 1.
        notifyParam.setTdxParam(1, 0, nRestPer + "");
        OnCtrlNotify(JAMSG_SETHLNUM, notifyParam);
    }

    // 设置 msg 内容
    public void SetBaseInfo(String strMsg)
    {
        tdxParam notifyParam = new tdxParam();
        notifyParam.setTdxParam(0, 3, strMsg);
        OnCtrlNotify(JAMSG_SETBASEINFO, notifyParam);
    }

    public void SetZqInfo(int nSetCode, String szZqdm, String szZqmc)
    {

        // Only a null code stops here; the name may be null, and the arguments are passed on in
        // the order code, name, set code.
        if (szZqdm == null)
            return;

        SetHqCtrlStkInfoEx(szZqdm, szZqmc, nSetCode);
    }
}
