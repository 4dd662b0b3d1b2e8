/*
 * Callback interface that delivers a response as a JSON string together with an Object.
 */
package com.syvitix.tdxTxInterface;

public interface ITdxJsonCallBack extends __ITdxResponseCallBack {
    void onCallBack(Object obj,String retJson);
}
