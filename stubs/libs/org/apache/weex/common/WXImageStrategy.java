/* Stand-in for the Weex SDK image options (renderer not available here). */
package org.apache.weex.common;

public class WXImageStrategy {
    public String placeHolder;
    public int blurRadius;
}
