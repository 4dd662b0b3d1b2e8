package com.syvitix.AndroidCore;

import android.content.Context;
import android.content.res.AssetManager;
import android.icu.text.Transliterator;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stands in for the native core's start (tdxAndroidCore natives): it copies the shipped config
 * tree from the assets into the user path, then builds the root view, reports that the copy has
 * finished, and converts Simplified to Traditional Chinese.
 */
@Implements(tdxAndroidCore.class)
public class ShadowTdxAndroidCore {

	@RealObject
	protected tdxAndroidCore mRealCore;

	private static Transliterator mJT2FT;

	@Implementation
	protected void nativeInitCore(final Context context, String userPath, int sdkMode) {
		CopyAssets(context.getAssets(), "", new File(userPath));
		// The root view is built once the activity's onCreate has returned.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				RootView rootView;
				try {
					rootView = (RootView) tdxAndroidCore.GetRootViewClass().getConstructor(Context.class).newInstance(context);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
				rootView.SetRootViewInfo(mRealCore.GetCoreHandle(), System.identityHashCode(rootView) | 1L);
				tdxAppFuncs.getInstance().SetRootView(rootView);
				tdxAppFuncs.getInstance().onCopyFileFinish();
			}
		});
	}

	/** Files already in the user path are kept, so a run's own changes survive the next start. */
	private static void CopyAssets(AssetManager assets, String path, File target) {
		try {
			String[] names = assets.list(path);
			if (names == null || names.length == 0) {
				if (!target.exists()) {
					target.getParentFile().mkdirs();
					try (InputStream in = assets.open(path)) {
						Files.copy(in, target.toPath());
					}
				}
				return;
			}
			for (String name : names) {
				CopyAssets(assets, path.isEmpty() ? name : path + "/" + name, new File(target, name));
			}
		} catch (IOException e) {
			throw new IllegalStateException("copy of " + path + " failed", e);
		}
	}

	@Implementation
	protected String nativeJT2FT(String strJT) {
		if (mJT2FT == null) {
			mJT2FT = Transliterator.getInstance("Hans-Hant");
		}
		return mJT2FT.transliterate(strJT);
	}
}
