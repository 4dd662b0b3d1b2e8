/*
 * Enqueues a download with the system DownloadManager to a file URI and listens for the completion
 * broadcast. It matches the broadcast by download id and queries the final status before calling
 * the listener. Only one receiver is registered at a time, and it is removed when its download
 * ends or on cancel. A new sendQuery replaces both the tracked id and the receiver.
 */
package com.syvitix.tdxUtil;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

/**
 * Downloads one file through the system DownloadManager into a given path and reports the end
 * of the download to a listener.
 */
public class tdxDownloadManager {
	public interface DownloadListener {
		void onSuc(long downloadId);
		void onFailed();
		void downloading(int max);
	}

	private Context mContext;
	private DownloadManager mManager;
	private DownloadListener mListener;
	private long mDownloadId = -1;
	private BroadcastReceiver mReceiver;

	public tdxDownloadManager(Context context) {
		// Falls back to the given context when it has no application context.
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		mManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
	}

	public void setDownloadListener(DownloadListener listener) {
		mListener = listener;
	}

	public long sendQuery(String szUrl, String szFileName, String szFilePath) {
		File file = new File(szFilePath);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(szUrl));
		request.setTitle(szFileName);
		request.setDestinationUri(Uri.fromFile(file));
		mDownloadId = mManager.enqueue(request);
		// Drops the receiver of any previous download. That download keeps running, but its
		// completion is no longer reported.
		unregister();
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				// Completion broadcasts for any other download id are ignored.
				if (id != mDownloadId) {
					return;
				}
				boolean bSuc = false;
				Cursor cursor = mManager.query(new DownloadManager.Query().setFilterById(id));
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						// Any final status other than successful, or a missing row, is reported as
						// failure.
						bSuc = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
					}
					cursor.close();
				}
				// Unregistering before the callback lets the listener start a new download from
				// onSuc or onFailed without the new receiver being removed.
				unregister();
				if (mListener != null) {
					if (bSuc) {
						mListener.onSuc(id);
					} else {
						mListener.onFailed();
					}
				}
			}
		};
		mContext.registerReceiver(mReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
		return mDownloadId;
	}

	public void cancel() {
		if (mDownloadId != -1) {
			mManager.remove(mDownloadId);
			// The id is reset, so a second cancel does not remove the download again.
			mDownloadId = -1;
		}
		unregister();
	}

	private void unregister() {
		if (mReceiver != null) {
			mContext.unregisterReceiver(mReceiver);
			mReceiver = null;
		}
	}
}
