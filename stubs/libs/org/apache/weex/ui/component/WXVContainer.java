/* Stand-in for the Weex SDK container component (renderer not available here): a plain frame. */
package org.apache.weex.ui.component;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.ui.action.BasicComponentData;

public class WXVContainer extends WXComponent<ViewGroup> {
    public WXVContainer(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected ViewGroup initComponentHostView(Context context) {
        return new FrameLayout(context);
    }
}
