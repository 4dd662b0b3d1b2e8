/*
 * baseContrlView subclass whose only Java-side action sends a numeric type id through OnCtrlNotify
 * as message JAMSG_SETZXTYPEID.
 */
package com.syvitix.hqControl;

import android.content.Context;

import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;

public class UMobileHqggZx extends baseContrlView
{

    public static final int JAMSG_SETZXTYPEID         = 1;

    public UMobileHqggZx(Context context)
    {
        super(context);
        mType = 16662;
        mszNativeCtrlClass = "UMobileHqggZx";
    }

    public void SetTypeId(int nTypeID)
    {
        tdxParam  ctrlMsg = new tdxParam();
        // The id travels as text in slot 0.
        ctrlMsg.setTdxParam( 0, 0, "" + nTypeID);
        this.OnCtrlNotify( JAMSG_SETZXTYPEID, ctrlMsg);
    }
}
