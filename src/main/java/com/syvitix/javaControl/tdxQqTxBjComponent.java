/*
 * Builds the host view through TdxHqCtrlComponent, then fixes the quote control type to KEY_QQTXBJ
 * and returns that same view. Nothing else differs from the parent component.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.view.View;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.ui.action.BasicComponentData;
import org.apache.weex.ui.component.WXVContainer;

/**
 * Weex component "QQTXBJ": the quote control of TdxHqCtrlComponent fixed to the option
 * T-quote (分时报价) type.
 */
public class tdxQqTxBjComponent extends TdxHqCtrlComponent {
    public tdxQqTxBjComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected View initComponentHostView(Context context) {
        View hostView = super.initComponentHostView(context);
        SetTdxHqCtrlType(KEY_QQTXBJ);
        return hostView;
    }
}
