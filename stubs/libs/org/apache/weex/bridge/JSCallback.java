/* Stand-in for the Weex SDK callback into JS (renderer not available here). */
package org.apache.weex.bridge;

public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
