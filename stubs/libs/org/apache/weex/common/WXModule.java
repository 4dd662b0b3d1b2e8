/* Stand-in for the Weex SDK module base (renderer not available here). */
package org.apache.weex.common;

import org.apache.weex.WXSDKInstance;

public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;
}
