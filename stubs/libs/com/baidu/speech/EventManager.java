/* Stand-in for the Baidu speech SDK event channel (speech engine not available here). */
package com.baidu.speech;

/**
 * Unlike the Baidu SDK interface, this one has no registerListener, so no recognition events ever
 * come back.
 */
public interface EventManager {
    void send(String name, String params, byte[] data, int offset, int length);
}
