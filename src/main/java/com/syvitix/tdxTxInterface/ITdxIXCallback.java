/*
 * Callback interface that delivers a response as a parsed JIXCommon record with an Object.
 */
package com.syvitix.tdxTxInterface;

import com.syvitix.tdxJniBridge.JIXCommon;

public interface ITdxIXCallback extends __ITdxResponseCallBack {
    public void onCallBack(Object obj, final JIXCommon ixCommon);
}
