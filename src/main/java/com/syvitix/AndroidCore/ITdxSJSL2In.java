/*
 * Sends protobuf requests by function number, either as pre-encoded bytes or as a
 * GeneratedMessageV3, with extra parameters in a map. Each send takes an ITdxProtobufCallBack and
 * returns an int. Pushed data goes to the listener given to SetSJSL2PushListener.
 */
package com.syvitix.AndroidCore;

import com.google.protobuf.GeneratedMessageV3;
import com.syvitix.tdxTxInterface.ITdxProtobufCallBack;
import com.syvitix.tdxTxL2.tdxTxEngine;

import java.util.HashMap;

public interface ITdxSJSL2In {


    int SendSJSL2Req(String sFuncNo ,byte[] requestByteArr, HashMap<String, Object> tcsParams, ITdxProtobufCallBack iTdxProtobufCallBack);
    int SendSJSL2Req(String sFuncNo, GeneratedMessageV3 message, HashMap<String, Object> tcsParams, ITdxProtobufCallBack iTdxProtobufCallBack);
    void SetSJSL2PushListener(tdxTxEngine.tdxProtocolBuffPushDataListener tdxProtocolBuffPushDataListener);
}
