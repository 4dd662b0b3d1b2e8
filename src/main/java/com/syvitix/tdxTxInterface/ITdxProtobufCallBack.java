/*
 * Callback interface that delivers a response as a protobuf message together with an Object.
 */
package com.syvitix.tdxTxInterface;

import com.google.protobuf.GeneratedMessageV3;

public interface ITdxProtobufCallBack extends __ITdxResponseCallBack{
    void onCallBack(Object obj,GeneratedMessageV3 msg);
}
