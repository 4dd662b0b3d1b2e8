/*
 * CMSGetStockSubscribes returns nothing itself; its results arrive as an ArrayList of GgInfo
 * passed to the QueryGGTXCallBackListener.
 */
package com.syvitix.AndroidCore;

import com.syvitix.tdxMsgZx.GgInfo;

import java.util.ArrayList;

public interface ITdxXxzxIn {


    interface QueryGGTXCallBackListener {

        void setQueryResultData(ArrayList<GgInfo> alResultData);
    }

    void CMSGetStockSubscribes(QueryGGTXCallBackListener queryInSote);
}
