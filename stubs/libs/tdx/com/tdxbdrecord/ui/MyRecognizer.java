/*
 * Stand-in for the Baidu record helpers' recogniser (speech engine not available here): a start
 * reports an error to the listener from the main looper, unless released first.
 */
package tdx.com.tdxbdrecord.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class MyRecognizer {
    public static final int ERROR_NO_ENGINE = -1;
    private final IRecogListener mListener;
    private boolean mReleased = false;

    public MyRecognizer(Context context, IRecogListener listener) {
        mListener = listener;
    }

    public void start(Map<String, Object> params) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!mReleased && mListener != null)
                    mListener.onRecogError(ERROR_NO_ENGINE, "speech recognition is not available");
            }
        });
    }

    public void stop() {}

    public void release() {
        mReleased = true;
    }
}
