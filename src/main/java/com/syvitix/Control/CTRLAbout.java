/*
 * Sets only the control type and the native class name; baseContrlView and the native side do
 * everything else.
 */
package com.syvitix.Control;

import android.content.Context;

import com.syvitix.AndroidCore.baseContrlView;

/**
 * Version (about) panel of the system info dialog; the native control draws it.
 */
public class CTRLAbout extends baseContrlView
{
    public CTRLAbout(Context context)
    {
        super(context);
        mType = CTRLDef.CTRL_TYPE_ABOUTINFO;
        mszNativeCtrlClass = "CUMobileAbout";
    }
}
