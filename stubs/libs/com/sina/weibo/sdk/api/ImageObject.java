/* Stand-in for the Weibo SDK image part of a share (share service, not available here). */
package com.sina.weibo.sdk.api;

public class ImageObject {
    /**
     * Only a file path is carried; the Weibo SDK class also holds image bytes set from a Bitmap.
     */
    public String imagePath;
}
