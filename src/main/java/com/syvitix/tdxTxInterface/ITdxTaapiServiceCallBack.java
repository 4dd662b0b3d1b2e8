/*
 * Callback interface for a service answer: error number, result JSON, error text and answer
 * buffer.
 */
package com.syvitix.tdxTxInterface;

public interface ITdxTaapiServiceCallBack  extends __ITdxResponseCallBack {
    void OnTaapiServiceAns(Object obj,int nRetErrorNo,String bsResultJson, String bszErrInfo, String bszAnsBuff);
}
