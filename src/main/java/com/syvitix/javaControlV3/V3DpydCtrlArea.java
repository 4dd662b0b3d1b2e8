/*
 * Creates one UIHqDpydListV3, initialises it and puts its view in a vertical LinearLayout, which
 * callers place through GetAddView. The setters pass straight through to the list, which the
 * constructor creates, so they can't be used before it.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.ViewV3.UIHqDpydListV3;

/**
 * The market-anomaly (大盘异动) area: the anomaly record list control (fed by its native twin)
 * in a layout for the page that shows it. SetZqInfo is the whole market, SetZqInfoEx one
 * instrument.
 */
public class V3DpydCtrlArea
{
	private LinearLayout mLayout = null;
	private UIHqDpydListV3 mDpydList = null;

	public V3DpydCtrlArea(int viewId, long windowsId, Handler hand, Context context, UIViewBase base, Bundle sData)
	{
		mDpydList = new UIHqDpydListV3(context);
		// The list gets viewId + 1, one above the id passed in.
		mDpydList.InitControl(viewId + 1, windowsId, hand, context, base);
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		// The list takes the full width and its own content height.
		mLayout.addView(mDpydList.GetAddView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	public View GetAddView()
	{
		return mLayout;
	}

	public void SetDrawAllPosFlag(boolean bFlag)
	{
		mDpydList.SetDrawAllPosFlag(bFlag);
	}

	/** 大盘（不指定证券） */
	public void SetZqInfo()
	{
		SetZqInfoEx("", 0);
	}

	public void SetZqInfoEx(String szCode, int nSetcode)
	{
		// A null code becomes an empty one, so a null code with set code 0 acts like SetZqInfo.
		// The second string is always empty.
		mDpydList.SetHqCtrlStkInfoEx(szCode == null ? "" : szCode, "", nSetcode);
	}
}
