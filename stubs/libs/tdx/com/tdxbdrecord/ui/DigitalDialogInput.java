/* Stand-in for the Baidu record helpers' dialog input (speech engine not available here). */
package tdx.com.tdxbdrecord.ui;

import java.util.Map;

/**
 * Carries the recogniser, listener chain and start options to the dialog screen.
 */
public class DigitalDialogInput {
    private final MyRecognizer mRecognizer;
    private final ChainRecogListener mListener;
    private final Map<String, Object> mParams;

    public DigitalDialogInput(MyRecognizer recognizer, ChainRecogListener listener, Map<String, Object> params) {
        mRecognizer = recognizer;
        mListener = listener;
        mParams = params;
    }

    public MyRecognizer getRecognizer() {
        return mRecognizer;
    }

    public ChainRecogListener getListener() {
        return mListener;
    }

    public Map<String, Object> getParams() {
        return mParams;
    }
}
