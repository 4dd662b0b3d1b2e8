/*
 * Java half of a native-backed control: sets only its type number and native class name, leaving
 * behaviour to baseContrlView.
 */
package com.syvitix.hqControl;

import android.content.Context;

import com.syvitix.AndroidCore.baseContrlView;

/**
 * News list control of the quote news screen (CTRL_TYPE_HQZX); drawn and fed by its native twin.
 */
public class mobileHqzx extends baseContrlView
{
    public mobileHqzx(Context context)
    {
        super(context);
        mType = 16389;
        mszNativeCtrlClass = "CUMobileHqZx";
    }
}
