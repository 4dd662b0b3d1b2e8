/*
 * Thin Java side of a native-backed control: the constructor sets the control type and the native
 * class name, and ResetCurStk and CtrlRefresh each send a message with empty parameters.
 * Notifications pass straight to the base class.
 */
package com.syvitix.View;

import android.content.Context;

import com.syvitix.AndroidCore.tdxParam;

public class mobileKcbPhZst extends tdxNativeHqContrlBase {
    private static final int JAMSG_RESETSTK = 1;//重新设置股票代码
    public static final int JAMSG_REFRESH = 2;//请求数据

    public mobileKcbPhZst(Context ctx){
        super(ctx);
        mType = 16902;
        mszNativeCtrlClass = "CUMobileKcbPhZstV4Wrap";
    }

    public void ResetCurStk(){
        OnCtrlNotify(JAMSG_RESETSTK,new tdxParam());
    }

    @Override
    public void CtrlRefresh() {
        OnCtrlNotify(JAMSG_REFRESH,new tdxParam());
    }

    @Override
    public int onNotify(int identity, tdxParam parm, long lparam) {
        return super.onNotify(identity, parm, lparam);
    }
}
