/*
 * Exposes TdxWebCall to weex pages. It forwards the function name and parameter string to
 * tdxAppFuncs.tdxFuncCall, with the weex instance id as the page id and the instance's context.
 */
package com.syvitix.weex.module;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.Control.tdxWebViewCtroller;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXModule;

/**
 * Weex module "webcall": a weex page calls the app functions of the JS bridge (tdxWebViewCtroller)
 * the way a web page does through TdxWebCall; the result goes back to the page's callback.
 */
public class TdxWebCallModule extends WXModule {
    @JSMethod
    public void TdxWebCall(String tdxFuncName, String tdxFuncParam, final JSCallback callback) {
        // Without an instance the page id is "" and the context passed on is null.
        String szPageId = mWXSDKInstance != null ? mWXSDKInstance.getInstanceId() : "";
        tdxAppFuncs.getInstance().tdxFuncCall(mWXSDKInstance != null ? mWXSDKInstance.getContext() : null,
                szPageId, tdxFuncName, tdxFuncParam, new tdxWebViewCtroller.tdxWebCallListener() {
                    @Override
                    public void onCallBackListener(String tdxPageID, String tdxFuncName, int resultCode, String resultInfo) {
                        if (callback != null) {
                            // Only resultInfo reaches the page; the page id, function name and
                            // result code given to the listener are dropped.
                            callback.invoke(resultInfo);
                        }
                    }
                });
    }
}
