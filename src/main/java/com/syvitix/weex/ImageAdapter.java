/*
 * Implements weex's image loader hook with Picasso: an empty URL clears the view, a URL starting
 * with "//" gets an http: scheme, and a positive blurRadius in the strategy adds a
 * BlurTransformation before the image is loaded into the view.
 */
package com.syvitix.weex;

import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.apache.weex.adapter.IWXImgLoaderAdapter;
import org.apache.weex.common.WXImageStrategy;
import org.apache.weex.dom.WXImageQuality;

/**
 * Loads the images of weex pages with Picasso (blurred when the page asks for it).
 */
public class ImageAdapter implements IWXImgLoaderAdapter {
    @Override
    public void setImage(String url, ImageView view, WXImageQuality quality, WXImageStrategy strategy) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // Setting null removes any picture the view showed before.
            view.setImageBitmap(null);
            return;
        }
        String szUrl = url.startsWith("//") ? "http:" + url : url;
        RequestCreator request = Picasso.with(view.getContext()).load(szUrl);
        if (strategy != null && strategy.blurRadius > 0) {
            request = request.transform(new BlurTransformation(strategy.blurRadius));
        }
        request.into(view);
    }
}
