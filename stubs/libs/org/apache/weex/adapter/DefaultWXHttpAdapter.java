/*
 * Stand-in for the Weex SDK default http adapter (renderer not available here). The stand-in
 * renderer fetches nothing, so no request method is carried.
 */
package org.apache.weex.adapter;

public class DefaultWXHttpAdapter {
}
