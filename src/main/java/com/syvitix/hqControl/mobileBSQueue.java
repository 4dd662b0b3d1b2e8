/*
 * baseContrlView subclass driven by three OnCtrlNotify messages: a refresh with no parameters, a
 * pair of up and down counts, and a style switch.
 */
package com.syvitix.hqControl;

import android.content.Context;

import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;

public class mobileBSQueue extends baseContrlView
{
    public static final int JAMSG_REFRESH = 1;
    public static final int JAMSG_SETHLNUM = 2;
    public static final int JAMSG_SETSTYLE = 3;


    public mobileBSQueue(Context context) {
        super(context);
        mType = 16901;
        mszNativeCtrlClass = "CMobileBSQueue";
    }

    public void Refresh() {
        tdxParam ctrlMsg = new tdxParam();
        OnCtrlNotify(JAMSG_REFRESH, ctrlMsg);
    }

    public void SetHLNum(int nUpNum, int nDownNum) {
        tdxParam ctrlMsg = new tdxParam();
        ctrlMsg.setTdxParam(0, 0, "" + nUpNum);
        // The up count goes in slot 0 and the down count in slot 1.
        ctrlMsg.setTdxParam(1, 0, "" + nDownNum);
        OnCtrlNotify(JAMSG_SETHLNUM, ctrlMsg);
    }

    public void SetBigStyle() {
        tdxParam ctrlMsg = new tdxParam();
        // Slot 0 carries the style value 1 for the big style.
        ctrlMsg.setTdxParam(0, 0, "" + 1);
        OnCtrlNotify(JAMSG_SETSTYLE, ctrlMsg);
    }

}
