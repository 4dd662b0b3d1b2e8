/*
 * Boots the app under Robolectric as a device launch would and reports what ends up on screen. It
 * grants the two runtime permissions first. It then resolves the launcher activity from the
 * package manager's launch intent, drives it to resumed, and lets the main looper run for three
 * simulated seconds so that posted startup work completes. The current screen and both bars are
 * read from the app's view manager singleton. The decor view is drawn into a bitmap and saved as
 * PNG, and the captured log is filtered down to warnings and errors.
 */
import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a device would: the Application from the manifest, then its launcher activity
 * run to resumed, then the main looper. Prints the screen that shows and writes its picture to
 * screen.png in the build folder. Run with: mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The user grants what the app asks for at its start.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);

		// The launch intent comes from the manifest's launcher entry; when there is none, the
		// package manager returns null and the next line throws.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// idleFor moves the paused looper's clock forward, so messages posted with a delay of up
		// to three seconds also run, not only those already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		UIViewBase view = tdxAppFuncs.getInstance().GetViewManage().GetCurView();
		System.out.println("Screen: " + (view == null ? "none" : view.getClass().getName() + " id " + view.GetViewID()));
		UIViewBase topBar = tdxAppFuncs.getInstance().GetViewManage().GetTopBar();
		UIViewBase bottomBar = tdxAppFuncs.getInstance().GetViewManage().GetBottomBar();
		System.out.println("Top bar: " + (topBar == null ? "none" : topBar.getClass().getName()));
		System.out.println("Bottom bar: " + (bottomBar == null ? "none" : bottomBar.getClass().getName()));

		View window = activity.getWindow().getDecorView();
		// Width and height come from the laid-out decor view, and createBitmap rejects a zero
		// size, so this depends on setup having laid the window out.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		// The test classes sit in the build folder, so the picture goes beside them.
		File buildDir = new File(RunApp.class.getResource("/RunApp.class").toURI()).getParentFile().getParentFile();
		File png = new File(buildDir, "screen.png");
		try (OutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: " + png);

		// The warnings and errors of the log, as a device's logcat would show them.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// Android log levels are ordered VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, so this
			// keeps WARN and above; ASSERT entries print with the E/ prefix.
			if (item.type >= Log.WARN) {
				System.out.println("log " + (item.type >= Log.ERROR ? "E/" : "W/") + item.tag + ": " + item.msg
						+ (item.throwable != null ? " " + item.throwable : ""));
			}
		}
	}
}
