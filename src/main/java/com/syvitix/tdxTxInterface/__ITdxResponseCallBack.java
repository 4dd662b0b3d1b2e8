/*
 * Base interface of each callback type shown; exception carries an int code and a message.
 */
package com.syvitix.tdxTxInterface;

public interface __ITdxResponseCallBack {
    void exception(int i, String s);
}
