/*
 * A tdxTextView subclass, built with the constructor argument 1, that always reports itself as
 * focused.
 */
package com.syvitix.tdxSwitcherView;

import android.content.Context;

import com.syvitix.javaControl.tdxTextView;

public class WaterTextView extends tdxTextView {

    public WaterTextView(Context context) {
        super(context, 1);
    }


    @Override
    public boolean isFocused() {
        return true;
    }
}
