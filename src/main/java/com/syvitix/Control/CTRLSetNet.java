/*
 * Names its native class and type like the other panels, and adds one request that passes a
 * notification through OnCtrlNotify.
 */
package com.syvitix.Control;

import android.content.Context;

import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;

/**
 * Server (host) setting panel of the network setting dialog; the native control draws it.
 */
public class CTRLSetNet extends baseContrlView
{
    private static final int JAMSG_SETHQBACKCOLOR = 1;

    public CTRLSetNet(Context context)
    {
        super(context);
        mType = CTRLDef.CTRL_TYPE_SETNET;
        mszNativeCtrlClass = "CUMobileSetNet";
    }

    /**
     * Draws the panel in the quote screens' background colour.
     */
    public void SetHqBackColor()
    {
        tdxParam param = new tdxParam();
        // Sends a single parameter with the value "1" along with message JAMSG_SETHQBACKCOLOR.
        param.setTdxParam(0,0,"1");
        OnCtrlNotify(JAMSG_SETHQBACKCOLOR,param);
    }
}
