/*
 * Resolves resource IDs from their names at run time, through the context's resources and package
 * name.
 */
package com.example.testactivity;

import android.content.Context;

/**
 * Looks up the resources of the taapi setting screens by name in the application's package.
 */
public class tdxTestTaapiXMLResourceUtil {
	/**
	 * Returns 0 when no layout has this name.
	 */
	public static int getLayoutId(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	public static int getId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}
}
