/*
 * nativeInitCore copies the package's assets and parks the root-view setup in mCopyFinished;
 * whichever of nativeInitCore and InitPhoneStyle runs second posts it to the main looper, so
 * either call order works. The posted task builds the root view by reflection, starts tdxTx before
 * onCopyFileFinish, reports the quote connection and starts Tick, which reposts itself every 1000
 * ms.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.icu.text.Transliterator;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.syvitix.tdxTx.tdxTx;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stands in for the native core's start (tdxAndroidCore natives): it copies the shipped config
 * tree from the assets into the user path, then, once the app has set its sizes, builds the root
 * view and reports that the copy has finished (with the session engine started), and sends its
 * one-second timer notice; it hands activity results to the current view, passes permission
 * answers on, turns Back into the back message or the exit notice, and converts Simplified to
 * Traditional Chinese.
 */
@Implements(tdxAndroidCore.class)
public class ShadowTdxAndroidCore {

	@RealObject
	protected tdxAndroidCore mRealCore;

	private static Transliterator mJT2FT;
	private boolean mPhoneStyleSet;
	private Runnable mCopyFinished;

	@Implementation
	protected void nativeInitCore(final Context context, String userPath, int sdkMode) {
		CopyAssets(context.getPackageResourcePath(), new File(userPath));
		// The root view is built once the activity's onCreate has returned and the app has set
		// its phone style (InitData, which may wait for a permission prompt).
		mCopyFinished = new Runnable() {
			@Override
			public void run() {
				RootView rootView;
				try {
					rootView = (RootView) tdxAndroidCore.GetRootViewClass().getConstructor(Context.class).newInstance(context);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
				rootView.SetRootViewInfo(mRealCore.GetCoreHandle(), System.identityHashCode(rootView) | 1L);
				// the root view reaches the modules through the app core, as a view built outside the framework does
				rootView.mAppCoreInterface = tdxAppFuncs.getAppCoreInInstance();
				tdxAppFuncs.getInstance().SetRootView(rootView);
				// The session engine runs before the copy is reported, as the framework's
				// CopyFileFinish already listens on it.
				tdxTx.StartWork(context);
				tdxAppFuncs.getInstance().onCopyFileFinish();
				// then the core's quote session connects (reason 0: the first connection)
				tdxTx.mtdxTxEngine.GetSessionMgrProtocol().onHqConnected(0);
				Tick(rootView);
			}
		};
		if (mPhoneStyleSet) {
			InitPhoneStyle();
		}
	}

	/** The app's sizes are set (InitTdxAppFuncs): the copy-finished report, if waiting, goes out. */
	@Implementation
	protected void InitPhoneStyle() {
		mPhoneStyleSet = true;
		if (mCopyFinished != null) {
			new Handler(Looper.getMainLooper()).post(mCopyFinished);
			mCopyFinished = null;
		}
	}

	/** The core's timer: a notice to the root view each second (the trade lock counts them). */
	private static void Tick(final RootView rootView) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				rootView.onNotify(268484641, new tdxParam(), 0);
				Tick(rootView);
			}
		}, 1000);
	}

	/**
	 * Copies the assets of the app's own package (not the framework's) into the user path. Files
	 * already there are kept, so a run's own changes survive the next start.
	 */
	private static void CopyAssets(String packagePath, File target) {
		try (ZipFile apk = new ZipFile(packagePath)) {
			Enumeration<? extends ZipEntry> entries = apk.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				if (entry.isDirectory() || !entry.getName().startsWith("assets/")) {
					continue;
				}
				File file = new File(target, entry.getName().substring("assets/".length()));
				if (!file.exists()) {
					file.getParentFile().mkdirs();
					try (InputStream in = apk.getInputStream(entry)) {
						Files.copy(in, file.toPath());
					}
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("copy of the assets of " + packagePath + " failed", e);
		}
	}

	/** The stand-in's own name and build time (C __DATE__ __TIME__ form), which the trade login sends. */
	@Implementation
	protected String nativeGetCoreInfo() {
		return "stand-in core";
	}

	@Implementation
	protected String nativeGetCoreBuildTime() {
		return "Jan 1 2024 00:00:00";
	}

	/** The core hands each activity result to the current view; what it leaves (above 0) goes on to the app. */
	@Implementation
	protected int tdxOnActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		UIViewBase view = tdxAppFuncs.getInstance().GetViewManage().GetCurView();
		return view == null ? 1 : view.onActivityResult(requestCode, resultCode, data);
	}

	/** The core keeps no permission answers of its own: each goes on to the app (above 0). */
	@Implementation
	protected int onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		return 1;
	}

	/**
	 * The core turns the device's Back key into the app's back message; with nothing to go back
	 * to (and the screen not taking the key) it asks the root view for the exit notice (8206).
	 */
	@Implementation
	protected boolean tdxOnKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		UIViewManage manage = tdxAppFuncs.getInstance().GetViewManage();
		if (manage.TestGetBackUIView() == 2 && manage.GetCurView() != null && tdxAppFuncs.getInstance().GetRootView() != null) {
			if (!manage.GetCurView().onKeyDown(keyCode, event)) {
				tdxAppFuncs.getInstance().GetRootView().onNotify(RootView.MSG_ASKEXITAPP, new tdxParam(), 0);
			}
			return true;
		}
		mRealCore.GetCoreHandle().sendEmptyMessage(1342177300);
		return true;
	}

	@Implementation
	protected String nativeJT2FT(String strJT) {
		if (mJT2FT == null) {
			mJT2FT = Transliterator.getInstance("Hans-Hant");
		}
		return mJT2FT.transliterate(strJT);
	}
}
