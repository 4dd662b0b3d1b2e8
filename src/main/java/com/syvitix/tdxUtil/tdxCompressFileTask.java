/*
 * Decodes a source image with an optional subsampling factor, re-encodes it as JPEG at quality 80
 * on a background thread, then reports back on the UI thread. doInBackground stores the paths and
 * code in fields, and onPostExecute reads them to call the listener. The listener has to be set
 * before the task finishes for the result to be delivered.
 */
package com.syvitix.tdxUtil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.FileOutputStream;

/**
 * Compresses a picture into a JPEG copy off the UI thread.
 * execute(destPath, code, srcPath, sampleSize); the listener gets (result, srcPath, destPath, code).
 */
public class tdxCompressFileTask extends AsyncTask<Object, Void, Integer> {
    public static final int SUCCEE = 0;
    public static final int FAILED = -1;

    private CompressFileTaskResultListener mListener = null;
    private String mDestPath = "";
    private String mSrcPath = "";
    private int mCode = 0;

    public interface CompressFileTaskResultListener {
        void onTaskResult(int iResultCode, String srtImagePath, String destPath, int what);
    }

    public void SetCompressFileTaskResultListener(CompressFileTaskResultListener listener) {
        mListener = listener;
    }

    @Override
    protected Integer doInBackground(Object... params) {
        // Parameters are positional and cast without checks. A wrong type, or fewer than four
        // arguments, throws before any file is read or written.
        mDestPath = (String) params[0];
        mCode = (Integer) params[1];
        mSrcPath = (String) params[2];
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A sample size of 4 decodes a quarter of the width and of the height. 0 or a negative
        // value is lifted to 1, meaning full size.
        opts.inSampleSize = Math.max(1, (Integer) params[3]);
        Bitmap bmp = BitmapFactory.decodeFile(mSrcPath, opts);
        if (bmp == null)
            return FAILED;
        try (FileOutputStream out = new FileOutputStream(mDestPath)) {
            return bmp.compress(Bitmap.CompressFormat.JPEG, 80, out) ? SUCCEE : FAILED;
        } catch (Exception e) {
            e.printStackTrace();
            return FAILED;
        } finally {
            // The bitmap is recycled on every path once decoding succeeded, including when the
            // destination cannot be opened.
            bmp.recycle();
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (mListener != null)
            mListener.onTaskResult(result, mSrcPath, mDestPath, mCode);
    }
}
