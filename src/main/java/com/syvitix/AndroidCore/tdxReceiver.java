/*
 * Reacts to a network-change broadcast by refreshing the app's network info and checking whether
 * wifi or mobile data is connected or connecting. With a connection, the root view gets a
 * notification carrying a tdxParam of "1" for wifi or "2" for mobile, and the transaction engine's
 * session manager is asked to reconnect. With neither, a toast is shown unless login alerts are
 * disabled.
 */
package com.syvitix.AndroidCore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.Toast;

import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxUtil.tdxLogOut;

public class tdxReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent arg1) {
        tdxLogOut.e("XY","网络状态改变");
            tdxAppFuncs.getInstance().checkNetworkInfo();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean flag = false;
        tdxParam parm=new tdxParam();

        // getNetworkInfo(TYPE_WIFI) may be null on devices without wifi, like the mobile lookup below.
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State state = wifiInfo != null ? wifiInfo.getState() : null;
        if (NetworkInfo.State.CONNECTED == state||state ==NetworkInfo.State.CONNECTING) {
            tdxLogOut.e("XY","wifi连接");
            parm.setTdxParam(0, 0, "1");
            flag = true;
        }

        NetworkInfo activeNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if(activeNetInfo!=null) {
            NetworkInfo.State state2 = activeNetInfo.getState();
            if (NetworkInfo.State.CONNECTED == state2 || state2 == NetworkInfo.State.CONNECTING) {
                tdxLogOut.e("XY","手机连接");
                // The mobile check runs second and overwrites the value, so with both networks up
                // the parameter is "2".
                parm.setTdxParam(0, 0, "2");
                flag = true;
            }
        }
        if(!flag){
            tdxLogOut.e("XY","网络已断开");
            if(!tdxAppFuncs.getInstance().IsDisableLoginAlert()) {
                tdxAppFuncs.getInstance().ToastHq("网络已断开,请检查你的网络.", Gravity.CENTER, Toast.LENGTH_LONG);
            }
            parm.setTdxParam(0, 0, "0");
        }
        // Only a found connection reaches the root view and the reconnect step; the disconnected
        // case ends after the toast.
        if(flag){
            tdxAppFuncs.getInstance().GetRootView().onNotify(268464168, parm, 0L);
        }
        if(flag&&tdxTx.mtdxTxEngine!=null){
            if(tdxTx.mtdxTxEngine.GetSessionMgrProtocol()!=null)
                tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SetSessionOpt("","reconnect","");
        }
    }
}
