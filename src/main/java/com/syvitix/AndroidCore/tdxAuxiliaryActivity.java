/*
 * Relays the extras of its launching intent to MsgNotifyReceiver as an explicit broadcast;
 * putExtras copies only the extras, not the action or data.
 */
package com.syvitix.AndroidCore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvitix.tdxMsgZx.MsgNotifyReceiver;

/**
 * 辅助activity，将启动参数以广播转发给MsgNotifyReceiver后立即结束。
 */
public class tdxAuxiliaryActivity extends Activity{
	
	protected void onCreate(final Bundle savedInstanceState) {
		

		super.onCreate(savedInstanceState);
		
		final Intent intent = getIntent();
		
		//转发启动参数给消息接收器
		Intent mBroadcastReceiverReceiver = new Intent(this,MsgNotifyReceiver.class);
		mBroadcastReceiverReceiver.putExtras(intent);
		sendBroadcast(mBroadcastReceiverReceiver);
		// Finishing inside onCreate ends the activity before it ever reaches onResume.
		finish();

	}
	
}
