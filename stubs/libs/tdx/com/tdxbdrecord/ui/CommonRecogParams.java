/* Stand-in for the Baidu record helpers' start options (speech engine not available here). */
package tdx.com.tdxbdrecord.ui;

import android.content.SharedPreferences;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommonRecogParams {
    /** The dialog shows the input volume, so volume reports are asked for. */
    public Map<String, Object> fetch(SharedPreferences sp) {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("accept-audio-volume", true);
        return params;
    }
}
