/*
 * Wraps a native dialog title in the same way as the button wrapper. The constructor sets the
 * title type and native class. Font size, text color and text are each sent to OnCtrlNotify in
 * their own tdxParam under a separate message code, with ints turned into decimal strings.
 */
package com.syvitix.Control;

import android.content.Context;

import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;

public class CTRLDlgTitle extends baseContrlView
{
    public CTRLDlgTitle(Context context)
    {
        super(context);
        mType = baseContrlView.CTRLDef.CTRL_TYPE_DLGTITLE;
        mszNativeCtrlClass = "CVxDlgTitle";
    }

    public void SetFont(int FontSize)
    {
        tdxParam param = new tdxParam();
        param.setTdxParam(0,0,String.valueOf(FontSize));
        OnCtrlNotify(268447745,param);
    }

    public void SetTextColor(int TextColor)
    {
        tdxParam param = new tdxParam();
        param.setTdxParam(0,0,String.valueOf(TextColor));
        OnCtrlNotify(268447747,param);
    }

    public void setText(String text) {
        tdxParam param = new tdxParam();
        param.setTdxParam(0,3,text);
        OnCtrlNotify(268447746,param);
    }

}
