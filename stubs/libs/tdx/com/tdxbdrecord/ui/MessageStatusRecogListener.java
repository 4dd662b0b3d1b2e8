/*
 * Stand-in for the Baidu record helpers' status listener (speech engine not available here): a
 * report goes on to the record result listener, if one is set.
 */
package tdx.com.tdxbdrecord.ui;

import android.os.Handler;

public class MessageStatusRecogListener implements IRecogListener {
    private tdxRecordResultListener mResultListener;

    public interface tdxRecordResultListener {
        void OnRecordResult(int errorno, String result);
    }

    public MessageStatusRecogListener(Handler handler) {}

    public void SettdxRecordResultListener(tdxRecordResultListener listener) {
        mResultListener = listener;
    }

    @Override
    public void onRecogError(int errorCode, String message) {
        if (mResultListener != null)
            mResultListener.OnRecordResult(errorCode, message);
    }
}
