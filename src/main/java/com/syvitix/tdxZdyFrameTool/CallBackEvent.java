/*
 * Declares a single-method callback that receives a string type.
 */
package com.syvitix.tdxZdyFrameTool;

public interface CallBackEvent{
    void onEvent(String type);
}
