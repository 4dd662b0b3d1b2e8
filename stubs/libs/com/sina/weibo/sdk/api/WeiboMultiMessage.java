/* Stand-in for the Weibo SDK share message (share service, not available here). */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    /**
     * Typed WebpageObject here, where the Weibo SDK field takes any BaseMediaObject.
     */
    public WebpageObject mediaObject;
}
