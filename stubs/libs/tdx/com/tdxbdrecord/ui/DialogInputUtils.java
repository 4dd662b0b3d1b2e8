/* Stand-in for the Baidu record helpers' hand-over to the dialog (speech engine not available here). */
package tdx.com.tdxbdrecord.ui;

public class DialogInputUtils {
    private static DigitalDialogInput sInput;

    public static void setDigitalDialogInput(DigitalDialogInput input) {
        sInput = input;
    }

    public static DigitalDialogInput getDigitalDialogInput() {
        return sInput;
    }
}
