/*
 * Holds one static engine: StartWork creates it only when none exists, and StopWork exits its
 * session protocol but keeps the reference.
 */
package com.syvitix.tdxTx;

import android.content.Context;

public class tdxTx {
    public static tdxTxEngine mtdxTxEngine;
    static public void StartWork(Context context){
        if (null == mtdxTxEngine){
            mtdxTxEngine = new tdxTxEngine(context);
        }
    }

    public static void StopWork(){
        if (null != mtdxTxEngine){
            mtdxTxEngine.DestroyTdxSessionMgrProtocol();
        }
    }
}
