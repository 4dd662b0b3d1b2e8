/*
 * When enabled, installs a process-wide handler for uncaught exceptions. The handler first writes
 * the stack trace to a timestamped file, then passes the exception to the handler installed before
 * it, so the usual crash handling still follows.
 */
package com.syvitix.AndroidCore;

import android.app.Application;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Application base that, when mbOpenCrashHandler is set before onCreate, writes each uncaught
 * exception to a log file in the crash folder that RootView uploads from, then hands the
 * exception on to the previous handler.
 */
public class CrashApplication extends Application {
	/**
	 * A subclass must set this to true before super.onCreate runs; it is read only once there.
	 */
	protected boolean mbOpenCrashHandler = false;

	@Override
	public void onCreate() {
		super.onCreate();
		if (!mbOpenCrashHandler) {
			return;
		}
		final Thread.UncaughtExceptionHandler defHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				SaveCrashLog(ex);
				if (defHandler != null) {
					defHandler.uncaughtException(thread, ex);
				}
			}
		});
	}

	private void SaveCrashLog(Throwable ex) {
		File dir = new File("/sdcard/Android/" + getPackageName() + "/crash");
		// The name has second resolution, so two crashes within one second write the same file
		// name.
		String szTime = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
		try {
			dir.mkdirs();
			PrintWriter pw = new PrintWriter(new FileWriter(new File(dir, "crash-" + szTime + ".log")));
			ex.printStackTrace(pw);
			pw.close();
		} catch (Exception e) {
			// no place to write the log
		}
	}
}
