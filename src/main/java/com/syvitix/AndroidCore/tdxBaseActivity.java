package com.syvitix.AndroidCore;

import android.app.Activity;

/**
 * Common base of the app's activities.
 */
public class tdxBaseActivity extends Activity {
}
