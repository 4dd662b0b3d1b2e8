/*
 * Subclasses DefaultWXHttpAdapter without adding or overriding any behavior.
 */
package com.syvitix.extend;

import org.apache.weex.adapter.DefaultWXHttpAdapter;

public class InterceptWXHttpAdapter extends DefaultWXHttpAdapter {
}
