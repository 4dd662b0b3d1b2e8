/*
 * Reuses the option-list screen of SetZdysDialog with another top bar title and another setting
 * key.
 */
package com.syvitix.DialogView;

import android.content.Context;

/**
 * Stock analysis mode setting (FXMS): three or two charts, the options of tdxXtSetting
 * "#GetFxMode#".
 */
public class SetFxmsDialog extends SetZdysDialog {
    public SetFxmsDialog(Context context) {
        super(context);
        mPhoneTobBarTxt = "分析模式";
        mszSetType = "#GetFxMode#";
    }
}
