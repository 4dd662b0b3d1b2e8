/* Stand-in for the Baidu record helpers' online options (speech engine not available here). */
package tdx.com.tdxbdrecord.ui.online;

import android.app.Activity;

import tdx.com.tdxbdrecord.ui.CommonRecogParams;

public class OnlineRecogParams extends CommonRecogParams {
    public OnlineRecogParams(Activity activity) {}
}
