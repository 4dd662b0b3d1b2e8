/* Stand-in for the Weex SDK file helper (renderer not available here): reads an asset as text. */
package org.apache.weex.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WXFileUtils {
    /** An asset that is missing or cannot be read gives "", never null. */
    public static String loadAsset(String path, Context context) {
        if (path == null || context == null)
            return "";
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0)
                out.write(buf, 0, n);
            return out.toString("UTF-8");
        } catch (IOException e) {
            WXLogUtils.e("WXFileUtils loadAsset: ", e);
            return "";
        }
    }
}
