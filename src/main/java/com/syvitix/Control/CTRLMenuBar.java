/*
 * Takes its type from baseContrlView.CTRLDef and names its native class; it has no behaviour of
 * its own.
 */
package com.syvitix.Control;

import android.content.Context;

import com.syvitix.AndroidCore.baseContrlView;

/**
 * Menu bar control (CTRL_TYPE_MENUBAR); drawn and fed by its native twin.
 */
public class CTRLMenuBar extends baseContrlView
{
    public CTRLMenuBar(Context context)
    {
        super(context);
        mType = baseContrlView.CTRLDef.CTRL_TYPE_MENUBAR;
        mszNativeCtrlClass = "CVxMenuBar";
    }
}
