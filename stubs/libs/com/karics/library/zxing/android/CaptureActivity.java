/* Stand-in for the QR capture library's camera screen (no camera here): finishes with RESULT_CANCELED. */
package com.karics.library.zxing.android;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller gets RESULT_CANCELED with no data at once, where the library opens the camera
        // and returns the scanned text.
        setResult(RESULT_CANCELED);
        finish();
    }
}
