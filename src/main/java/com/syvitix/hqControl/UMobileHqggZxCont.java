/*
 * Java half of a native-backed control: sets only the control type number and native class name,
 * leaving all behaviour to baseContrlView.
 */
package com.syvitix.hqControl;

import android.content.Context;

import com.syvitix.AndroidCore.baseContrlView;

/**
 * Request side of a stock news item: asks for the title and text that UIHqggZxContView shows; drawn and fed by its native twin.
 */
public class UMobileHqggZxCont extends baseContrlView
{
    public UMobileHqggZxCont(Context context)
    {
        super(context);
        mType = 16663;
        mszNativeCtrlClass = "UMobileHqggZxCont";
    }
}
