/*
 * Callback interface for a quote reply, given as package type, function name and a text buffer.
 */
package com.syvitix.tdxTxInterface;

/**
 * 接收外部板块的查询回调
 */
public interface ITdxHqRecCallBack extends __ITdxResponseCallBack {
    void onHqRec(Object obj,int bFaildRevType, String strPkgType, String strFunName, String strBuff);
}
