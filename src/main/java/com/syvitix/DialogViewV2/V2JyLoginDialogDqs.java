/*
 * The same login form with the broker row shown; mbShowQs is set in the constructor, before
 * InitView reads it.
 */
package com.syvitix.DialogViewV2;

import android.content.Context;

/**
 * Multi-broker trade login (QsCfg TDXJYDQS 1 registers it at 1342242816): the login screen with
 * the broker row, whose choice the controller opens (ChooseQs).
 */
public class V2JyLoginDialogDqs extends V2JyLoginDialog {
	public V2JyLoginDialogDqs(Context context) {
		super(context);
		mbShowQs = true;
	}
}
