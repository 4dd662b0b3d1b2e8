/* Stand-in for the Weibo SDK web page part of a share (share service, not available here). */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {
    public String identify;
    public String actionUrl;
    public String title;
    public String description;
    public Bitmap thumbImage;

    public void setThumbImage(Bitmap bitmap) {
        // The Bitmap is kept as it is, where the Weibo SDK compresses it into thumbData bytes.
        thumbImage = bitmap;
    }
}
