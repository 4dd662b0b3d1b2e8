/*
 * Two assignments in the constructor tie it to its native class, and the base class handles
 * everything after that.
 */
package com.syvitix.Control;

import android.content.Context;

import com.syvitix.AndroidCore.baseContrlView;

/**
 * Network state panel of the system info dialog; the native control draws it.
 */
public class CTRLNetStat extends baseContrlView
{
    public CTRLNetStat(Context context)
    {
        super(context);
        mType = CTRLDef.CTRL_TYPE_NETSTAT;
        mszNativeCtrlClass = "CUMobileNetStat";
    }
}
