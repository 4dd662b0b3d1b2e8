/*
 * Sets nothing but its control type and the name of the native class that does the drawing and
 * input.
 */
package com.syvitix.Control;

import android.content.Context;

import com.syvitix.AndroidCore.baseContrlView;

/**
 * Traffic statistics panel of the system info dialog; the native control draws it.
 */
public class CTRLFlowInfo extends baseContrlView
{
    public CTRLFlowInfo(Context context)
    {
        super(context);
        mType = CTRLDef.CTRL_TYPE_FLOWINFO;
        mszNativeCtrlClass = "CUMobileFlowInfo";
    }
}
