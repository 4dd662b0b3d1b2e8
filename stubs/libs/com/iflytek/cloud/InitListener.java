/* Stand-in for the iFlytek speech SDK init listener (speech engine not available here). */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
