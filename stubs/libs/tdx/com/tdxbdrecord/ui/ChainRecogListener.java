/* Stand-in for the Baidu record helpers' listener chain (speech engine not available here): hands each report to all. */
package tdx.com.tdxbdrecord.ui;

import java.util.ArrayList;
import java.util.List;

public class ChainRecogListener implements IRecogListener {
    private final List<IRecogListener> mListeners = new ArrayList<>();

    public void addListener(IRecogListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void onRecogError(int errorCode, String message) {
        for (IRecogListener l : new ArrayList<>(mListeners))
            l.onRecogError(errorCode, message);
    }
}
