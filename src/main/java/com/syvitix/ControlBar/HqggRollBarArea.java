/*
 * Hosts an HqggRollBar as this child view and feeds it: security info is passed straight through,
 * and two parent notification codes deliver convertible-bond and A/H objects under their keys.
 */
package com.syvitix.ControlBar;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syvitix.HqggV2.UIHqggChildViewBase;

import org.json.JSONObject;

public class HqggRollBarArea extends UIHqggChildViewBase{

	private HqggRollBar	mHqggRollBar;
	
	public HqggRollBarArea(Context context)
	{
		super(context);
	}

	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		mHqggRollBar = new HqggRollBar(context);
		SetShowView(mHqggRollBar);
		return mHqggRollBar;
	}
	
	@Override
	protected void SetZqInfo(int setcode, String code, String name){
		if(mHqggRollBar != null){
			mHqggRollBar.SetZqInfo(setcode, code, name);
		}
	}
	
	@Override
	public int OnParentNotify(Message msg){
		switch(msg.what){
		case 1342177483:	// 相关可转债数据
			ProcessRelevantData(HqggRollBar.RELEVANT_KZZ, msg);
			break;
		case 1342177484:	// 相关A/H数据
			ProcessRelevantData(HqggRollBar.RELEVANT_AH, msg);
			break;
		}
		// Every message still reaches the base class after routing.
		return super.OnParentNotify(msg);
	}
	
	/**
	 * 接收关联数据
	 * @param key
	 * @param msg
	 */
	private void ProcessRelevantData(String key, Message msg){
		if(msg == null || msg.obj == null || mHqggRollBar == null){
			return;
		}
		
		// Payloads that are not a JSONObject are ignored.
		if(msg.obj instanceof JSONObject){
			mHqggRollBar.AddRelevantData(key, (JSONObject)msg.obj);
		}
	}
}
