/* Stand-in for the Weex SDK registration error (renderer not available here). */
package org.apache.weex.common;

public class WXException extends Exception {
    public WXException(String msg) {
        super(msg);
    }
}
