/* Stand-in for the Weex SDK log helper (renderer not available here). */
package org.apache.weex.utils;

import android.util.Log;

public class WXLogUtils {
    public static void e(String msg, Throwable e) {
        Log.e("weex", msg, e);
    }
}
