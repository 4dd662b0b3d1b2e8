/*
 * Loads pictures by name on first request and caches them in the map of a lazily created
 * singleton. A PNG in the skin folder under the user path is preferred, with a drawable of the
 * same name as the fallback. The other getters all go through GetCachePic, and
 * ReLoadSdcardPictureInfo empties the map.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.util.HashMap;

/**
 * Pictures by name. A picture is read from the skin folder the core copied into the user path
 * (skin/respic/NAME.png) or else from the app's drawables, and kept until the skin changes.
 */
public class tdxPicManage {
	private static tdxPicManage mInstance = null;
	private final HashMap<String, Bitmap> mCache = new HashMap<String, Bitmap>();

	public static tdxPicManage getInstance() {
		if (mInstance == null) {
			mInstance = new tdxPicManage();
		}
		return mInstance;
	}

	/**
	 * Drawables are looked up through the main activity that tdxAppFuncs holds.
	 */
	private Context GetContext() {
		return tdxAppFuncs.getInstance().getMainActivity();
	}

	/** Returns null when no picture has this name. */
	public Bitmap GetCachePic(String name) {
		if (name == null || name.isEmpty()) {
			return null;
		}
		// Uses containsKey rather than a null check because misses are cached as null too, and a
		// repeat miss must not trigger another file or resource lookup.
		if (mCache.containsKey(name)) {
			return mCache.get(name);
		}
		Bitmap bmp = null;
		File file = new File(tdxAndroidCore.GetUserPath() + "skin/respic/" + name + ".png");
		if (file.exists()) {
			bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
		} else {
			Context context = GetContext();
			int id = tdxResourceUtil.getDrawableId(context, name);
			if (id != 0) {
				bmp = BitmapFactory.decodeResource(context.getResources(), id);
			}
		}
		mCache.put(name, bmp);
		return bmp;
	}

	public Bitmap GetCachePic(String name, int width, int height) {
		Bitmap bmp = GetCachePic(name);
		if (bmp == null || width <= 0 || height <= 0) {
			return bmp;
		}
		// Scaling creates a new bitmap on every call; the cached bitmap keeps its own size.
		return Bitmap.createScaledBitmap(bmp, width, height, true);
	}

	public Drawable GetCacheDrawable(String name) {
		Bitmap bmp = GetCachePic(name);
		return bmp == null ? null : new BitmapDrawable(GetContext().getResources(), bmp);
	}

	public Drawable GetResDrawable(String name) {
		return GetCacheDrawable(name);
	}

	public boolean IsExistPic(String name) {
		return GetCachePic(name) != null;
	}

	/** Forgets the loaded pictures, so the next call reads the new skin's files. */
	public void ReLoadSdcardPictureInfo() {
		mCache.clear();
	}
}
