/* Stand-in for the Baidu record helpers' set-up check (speech engine not available here): reports back as message 100. */
package tdx.com.tdxbdrecord.ui;

import android.content.Context;
import android.os.Handler;

import java.util.Map;

public class AutoCheck {
    private final Handler mHandler;

    public AutoCheck(Context context, Handler handler, boolean enableOffline) {
        mHandler = handler;
    }

    public void checkAsr(Map<String, Object> params) {
        if (mHandler != null)
            mHandler.obtainMessage(100, this).sendToTarget();
    }
}
