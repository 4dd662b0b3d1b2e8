/*
 * Passes the listener and the start date straight to the platform dialog; monthOfYear is 0-based,
 * so January is 0.
 */
package com.syvitix.DialogView;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * Date picker dialog of the trade detail screen (UIJymxView), shown with spinners.
 */
public class CustomDatePickerDialog extends DatePickerDialog {
	public CustomDatePickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
		super(context, listener, year, monthOfYear, dayOfMonth);
	}
}
