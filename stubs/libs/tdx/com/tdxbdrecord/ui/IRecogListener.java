/* Stand-in for the Baidu record helpers' recogniser listener (speech engine not available here). */
package tdx.com.tdxbdrecord.ui;

public interface IRecogListener {
    void onRecogError(int errorCode, String message);
}
