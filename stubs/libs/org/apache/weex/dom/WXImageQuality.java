/* Stand-in for the Weex SDK image quality (renderer not available here). */
package org.apache.weex.dom;

public enum WXImageQuality {
    LOW, NORMAL, HIGH, ORIGINAL, AUTO
}
