/*
 * Blurs a bitmap with a separable box filter. The first pass averages each row of pix into tmp,
 * the second averages each column of tmp back into pix, and the result goes into a new ARGB_8888
 * bitmap; the source bitmap is never written.
 */
package com.syvitix.weex;

import android.graphics.Bitmap;

/**
 * Box blur of a bitmap (one horizontal and one vertical pass of the given radius).
 */
public class BlurTool {
    public static Bitmap blur(Bitmap source, int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pix = new int[w * h];
        source.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // Horizontal pass: lines are rows w pixels apart, and neighbours sit 1 apart. The vertical
        // pass swaps the two strides.
        pass(pix, tmp, w, h, radius, 1, w);
        pass(tmp, pix, h, w, radius, w, 1);
        Bitmap dest = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        dest.setPixels(pix, 0, w, 0, 0, w, h);
        return dest;
    }

    // Averages each line of len pixels (step apart) over a window of 2*radius+1; lines lineStep apart.
    private static void pass(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges rather than padded, so n shrinks there: with
                // radius 2 the first pixel averages 3 pixels, not 5.
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                    n++;
                }
                // Each channel is averaged with integer division, which truncates; alpha is read
                // with >>> so it stays within 0..255.
                out[base + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
