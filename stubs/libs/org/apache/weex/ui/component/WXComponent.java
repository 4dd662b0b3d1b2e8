/*
 * Stand-in for the Weex SDK component (a JS renderer, not available here): it holds its host view,
 * built on first use; events have no JS side to reach.
 */
package org.apache.weex.ui.component;

import android.content.Context;
import android.view.View;

import java.util.Map;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.ui.action.BasicComponentData;

public abstract class WXComponent<T extends View> {
    private final WXSDKInstance mInstance;
    private final BasicComponentData mData;
    private T mHost;

    /**
     * Unlike the Weex SDK, this ignores parent.
     */
    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        mInstance = instance;
        mData = basicComponentData;
    }

    protected abstract T initComponentHostView(Context context);

    /**
     * The Weex SDK getter only returns the host; createView builds it.
     */
    public T getHostView() {
        if (mHost == null && mInstance != null)
            mHost = initComponentHostView(mInstance.getContext());
        return mHost;
    }

    public WXSDKInstance getInstance() {
        return mInstance;
    }

    public String getInstanceId() {
        return mInstance == null ? null : mInstance.getInstanceId();
    }

    public String getRef() {
        return mData == null ? null : mData.mRef;
    }

    public void fireEvent(String type) {
        fireEvent(type, null);
    }

    public void fireEvent(String type, Map<String, Object> params) {}
}
