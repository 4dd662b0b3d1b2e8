/*
 * Callback interface that delivers a response as a byte array together with an Object.
 */
package com.syvitix.tdxTxInterface;

public interface ITdxArrayByteCallBack extends __ITdxResponseCallBack {
    void onCallBack(Object obj,final byte[] retData);
}
