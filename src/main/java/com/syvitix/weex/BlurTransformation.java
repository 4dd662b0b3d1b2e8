/*
 * Blurs each bitmap Picasso loads by a fixed radius using BlurTool. A radius of zero or less, or a
 * blur that throws, returns the input unchanged.
 */
package com.syvitix.weex;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class BlurTransformation implements Transformation {

    private int mRadius;

    public BlurTransformation(int radius) {
        this.mRadius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        if (mRadius <= 0) {
            return source;
        }

        Bitmap dest = null;

        try {
            dest = BlurTool.blur(source, mRadius);
        } catch (Exception e) {
            dest = source;
        }

        // Only a new bitmap is returned, so the source is recycled. A source returned unchanged
        // stays alive.
        if (dest != source) {
            source.recycle();
        }
        return dest;

    }

    @Override
    public String key() {
        // The radius is part of the key, so blurs with different radii are cached separately.
        return "BlurTransformation(radius=" + mRadius + ")";
    }
}
