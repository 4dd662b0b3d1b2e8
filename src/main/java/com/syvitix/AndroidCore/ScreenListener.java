/*
 * Registers one broadcast receiver for three screen actions and routes each to the current
 * listener. The listener field also serves as the flag for whether begin has registered the
 * receiver, so begin and unregisterListener work as a pair.
 */
package com.syvitix.AndroidCore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports screen on, screen off and user present (unlocked) to one listener, from begin until
 * unregisterListener.
 */
public class ScreenListener {

	public interface ScreenStateListener {
		void onScreenOn();
		void onScreenOff();
		void onUserPresent();
	}

	private final Context mContext;
	/**
	 * unregisterListener unregisters the receiver only while this is non-null.
	 */
	private ScreenStateListener mListener;
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Broadcasts that arrive after unregisterListener has cleared the listener are
			// ignored.
			if (mListener == null || action == null) {
				return;
			}
			if (action.equals(Intent.ACTION_SCREEN_ON)) {
				mListener.onScreenOn();
			} else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
				mListener.onScreenOff();
			} else if (action.equals(Intent.ACTION_USER_PRESENT)) {
				mListener.onUserPresent();
			}
		}
	};

	public ScreenListener(Context context) {
		mContext = context;
	}

	public void begin(ScreenStateListener listener) {
		// Drops any earlier registration first, so calling begin twice does not register the
		// receiver twice.
		unregisterListener();
		mListener = listener;
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		mContext.registerReceiver(mReceiver, filter);
	}

	public void unregisterListener() {
		if (mListener != null) {
			mListener = null;
			mContext.unregisterReceiver(mReceiver);
		}
	}
}
