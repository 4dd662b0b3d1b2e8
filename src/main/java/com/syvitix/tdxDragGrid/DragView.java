/*
 * Plain holder of one grid cell's values with getters and setters and no logic. The name starts as
 * an empty string, while the picture name and item info start as null, so readers of those two
 * must allow null.
 */
package com.syvitix.tdxDragGrid;

import com.syvitix.FrameCfg.tdxItemInfo;

/**
 * One cell of the drag grid: its name, picture name, update mark and the item it opens.
 */
public class DragView
{
	private int mId = 0;
	private String mName = "";
	private String mDrawable = null;
	private boolean mbUpdate = false;
	private tdxItemInfo mItemInfo = null;

	public int getId()
	{
		return mId;
	}

	public void setId(int id)
	{
		mId = id;
	}

	public String getName()
	{
		return mName;
	}

	public void setName(String name)
	{
		mName = name;
	}

	public String getDrawable()
	{
		return mDrawable;
	}

	public void setDrawable(String drawable)
	{
		mDrawable = drawable;
	}

	public boolean IsUpdate()
	{
		return mbUpdate;
	}

	public void setUpdateFlag(boolean bUpdate)
	{
		mbUpdate = bUpdate;
	}

	public tdxItemInfo GetTdxItemInfo()
	{
		return mItemInfo;
	}

	public void SetTdxItemInfo(tdxItemInfo itemInfo)
	{
		mItemInfo = itemInfo;
	}
}
