/*
 * Static entry points that pass floating drag-view and radio-playback requests to an
 * ITdxFmViewInterface. That interface is taken once from tdxProcessHq's singleton and cached in a
 * static field. Each method fetches it on first use, so any of them can be called first. A radio
 * operation listener is kept in a public static field for other code to read.
 */
package com.syvitix.javaControlV3;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.tdxFmViewInterface.ITdxFmViewInterface;

public class FloatDragView 
{
	/**
	 * Last view returned by addFloatDragView. Because it is static, all callers share it.
	 */
	private static View imageView;
	public static final String KEY_HOLDLASTTITLE = "___HoldLastTitle";
	private static ITdxFmViewInterface mTdxFmViewInterface = null;   
	public static ItdxRaidoOperInterface mTdxRadioOperListener = null;
	public interface ItdxRaidoOperInterface 
	{
		public void OnRaiodOper(String szIntentType,String szIntentData);
	}
	public static View addFloatDragView(Activity pActivity,final RelativeLayout layout,boolean showFlag,View.OnClickListener pClickListener)
	{
		// While the earlier view is still attached to a parent it is returned again, so repeated
		// calls do not build a second floating view. A detached view is replaced by a new one.
		if(imageView != null && imageView.getParent() != null)
			return imageView;
		if(mTdxFmViewInterface == null)
			mTdxFmViewInterface =  tdxProcessHq.getInstance().GetFmViewInterface();
		imageView = mTdxFmViewInterface.initFloatDragView(pActivity, layout);
		return imageView;
	}
	public static void removeFloatDragView(final RelativeLayout layout)
	{
		if(mTdxFmViewInterface == null)
			mTdxFmViewInterface =  tdxProcessHq.getInstance().GetFmViewInterface();
		mTdxFmViewInterface.removeFloatDragView(layout);
	}
	public static void closePopView()
	{
		if(mTdxFmViewInterface == null)
			mTdxFmViewInterface =  tdxProcessHq.getInstance().GetFmViewInterface();
		mTdxFmViewInterface.closePopView();
	}
	public static void SetPlayState(String szChannel,String szStatus)
	{
		if(mTdxFmViewInterface == null)
			mTdxFmViewInterface =  tdxProcessHq.getInstance().GetFmViewInterface();
		mTdxFmViewInterface.SetPlayState(szChannel,szStatus);
	}
	public static boolean IsRadioPaly()
	{
		if(mTdxFmViewInterface == null)
			mTdxFmViewInterface =  tdxProcessHq.getInstance().GetFmViewInterface();
		return mTdxFmViewInterface.IsRadioPaly();
	}
	/**
	 * Replaces any listener set earlier; passing null clears it.
	 */
	public static void SetRadioOperInterface(ItdxRaidoOperInterface pListener)
	{
		mTdxRadioOperListener = pListener;
	}

}
