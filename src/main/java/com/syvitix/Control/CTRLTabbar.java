/*
 * Wraps a native tab bar. The constructor sets the tab bar type and native class, and the one
 * setter sends its int as a decimal string in a tdxParam to OnCtrlNotify under private code 1.
 */
package com.syvitix.Control;

import android.content.Context;

import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;

public class CTRLTabbar extends baseContrlView
{
    private static final int JAMSG_SETMMFALG = 1;

    public CTRLTabbar(Context context)
    {
        super(context);
        mType = baseContrlView.CTRLDef.CTRL_TYPE_TABBAR;
        mszNativeCtrlClass = "CVxTabBar";
    }

    /**
     * @param MmFlag int 设置资金标志
     */
    public void SetMmFlag(int MmFlag)
    {
        tdxParam param = new tdxParam();
        param.setTdxParam(0,0,String.valueOf(MmFlag));
        OnCtrlNotify(JAMSG_SETMMFALG,param);
    }
}
