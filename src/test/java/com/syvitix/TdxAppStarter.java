/*
 * Test helpers that start the main activity with the permissions it asks for granted, advance the
 * main looper, and open or read the current screen through the app's own handler and view manager.
 * Start and Open end with Idle so callers see the screen their call produced.
 */
package com.syvitix;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.syvitix.Android.TdxAndroidActivity;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a device does (the permissions it asks for granted) and opens screens the way
 * the app itself does. The app keeps its state in singletons: start it once per test class.
 */
public final class TdxAppStarter {

	private TdxAppStarter() {
	}

	public static Activity Start() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
		// setup() runs the activity through create, start and resume; the idle then runs the work
		// it posted.
		Activity activity = Robolectric.buildActivity(TdxAndroidActivity.class).setup().get();
		Idle();
		return activity;
	}

	/** Lets the main looper run what is due, with the clock moved on a second. */
	public static void Idle() {
		// Runs tasks due now and those delayed by up to a second, advancing the clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Opens a registered screen by id, as the message the app sends for it (what=1342177281). */
	public static UIViewBase Open(int viewId) {
		return Open(viewId, null);
	}

	/** Opens a registered screen by id with the bundle the message carries. */
	public static UIViewBase Open(int viewId, Bundle data) {
		Message msg = new Message();
		msg.what = 1342177281;
		msg.arg1 = viewId;
		// arg2 is always 2 here.
		msg.arg2 = 2;
		msg.setData(data);
		tdxAppFuncs.getInstance().GetHandler().sendMessage(msg);
		Idle();
		// Returns whatever the view manager reports as current after the idle.
		return CurView();
	}

	public static UIViewBase CurView() {
		return tdxAppFuncs.getInstance().GetViewManage().GetCurView();
	}
}
