/* Stand-in for the Weex SDK render mode (renderer not available here). */
package org.apache.weex.common;

public enum WXRenderStrategy {
    /**
     * Only APPEND_ASYNC exists; Weex also defines APPEND_ONCE and other modes.
     */
    APPEND_ASYNC
}
