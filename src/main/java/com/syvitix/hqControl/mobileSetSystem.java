/*
 * Java half of a native-backed control: sets only its type number and native class name, leaving
 * behaviour to baseContrlView.
 */
package com.syvitix.hqControl;

import android.content.Context;

import com.syvitix.AndroidCore.baseContrlView;

/**
 * System settings list control (CTRL_TYPE_SETSYS); drawn and fed by its native twin.
 */
public class mobileSetSystem extends baseContrlView
{
    public mobileSetSystem(Context context)
    {
        super(context);
        mType = 16480;
        mszNativeCtrlClass = "CUMobileSetSystem";
    }
}
