package com.syvitix.Android;

import com.syvitix.AndroidCore.tdxMainActivity;

/**
 * The launcher activity the code starts by name; the start itself is in tdxMainActivity.
 */
public class TdxAndroidActivity extends tdxMainActivity {
}
