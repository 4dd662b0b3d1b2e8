/*
 * Draws an activity's decor view into an ARGB_8888 bitmap and writes bitmaps to PNG files,
 * creating missing parent folders first.
 */
package com.syvitix.tdxUtil;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Screen shots for sharing: draws the activity's window into a bitmap and saves it as PNG.
 */
public class TdxScreenShot {

	public static Bitmap takeScreenShot(Activity activity) {
		View view = activity.getWindow().getDecorView();
		// a window not laid out yet gives a 1x1 shot, callers read its size
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	public static boolean savePic(Bitmap bitmap, String strFileName) {
		if (bitmap == null || strFileName == null)
			return false;
		File file = new File(strFileName);
		// A failed mkdirs is not checked separately; opening the stream then throws, and the
		// method returns false.
		if (file.getParentFile() != null)
			file.getParentFile().mkdirs();
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// Errors while closing are ignored; the result has already been decided by then.
			try {
				if (fos != null)
					fos.close();
			} catch (Exception e) {
			}
		}
	}
}
