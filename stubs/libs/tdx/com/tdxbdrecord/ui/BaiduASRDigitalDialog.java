/*
 * Stand-in for the Baidu record helpers' dialog screen (speech engine not available here): it
 * starts the handed-over recogniser and, on its error report, says so and finishes with
 * RESULT_CANCELED and no results, which the app gets as its activity result.
 */
package tdx.com.tdxbdrecord.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class BaiduASRDigitalDialog extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        DigitalDialogInput input = DialogInputUtils.getDigitalDialogInput();
        if (input == null || input.getRecognizer() == null || input.getListener() == null) {
            finish();
            return;
        }
        input.getListener().addListener(new IRecogListener() {
            @Override
            public void onRecogError(int errorCode, String message) {
                Toast.makeText(BaiduASRDigitalDialog.this, message, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        input.getRecognizer().start(input.getParams());
    }
}
