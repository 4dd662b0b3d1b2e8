/*
 * Works out the size and position of a quotation dialog from a numeric code. initScreenInfo stores
 * the main panel width, the screen size and the scale rates in static fields shared by all
 * callers. GetHqDialogSize reads those fields, so until initScreenInfo runs it uses the defaults
 * of 325, 800x480 and rate 1.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.graphics.Rect;

public class	tdxDialogPosMan
{
	private	static int		mMainWidth = 325;
	private	static int		mWidth = 800;
	private	static int		mHeight = 480;
	private	static float		mVRate = 1.0f;			// 垂直放大率
	private	static float		mHRate = 1.0f;

	/**
	 * hrate later scales widths and vrate scales heights, so passing them swapped skews every
	 * fixed-size dialog.
	 */
	public	static void		initScreenInfo(Context context,int width,int scwidth,int scheight,float hrate,float vrate)
	{
		mMainWidth = width;
		mWidth = scwidth;
		mHeight = scheight;
		mVRate = vrate;
		mHRate = hrate;
	}

	public	static Rect	GetHqDialogSize(int ncode)
	{
		// Right and bottom carry width and height rather than edge coordinates, as the docked case
		// shows. For example, at hrate 1.5 and vrate 2 the base 400x300 becomes 600x600. Only the
		// docked case replaces the -1 left and top.
		Rect rect = new Rect(-1, -1, (int) (400 * mHRate), (int) (300 * mVRate));
		switch (ncode) {
            case 4104:
            case 4208:
            case 4224:
            case 4240:
            case 4352:
            case 5376:
                rect.right = (int) (700 * mHRate);
                rect.bottom = (int) (400 * mVRate);
                break;
            case 4102:
            case 4103:
            case 4128:
            case 4864:
            case 5120:
            case 5888:
                // Sized from tdxAppFuncs' current width and height rather than the stored screen
                // size, at 82% by 72%: 1000x600 gives 820x432, truncated to int.
                rect.right = (int) (tdxAppFuncs.getInstance().GetWidth() * 0.82);
                rect.bottom = (int) (tdxAppFuncs.getInstance().GetHeight() * 0.72);
                break;
            case 6912:
                rect.right = mWidth;
                rect.bottom = mHeight;
                break;
            case 5632:
                rect.right = (int) (320 * mHRate);
                rect.bottom = (int) (180 * mVRate);
                break;
            case 8192:
                rect.right = (int) (320 * mHRate);
                rect.bottom = (int) (220 * mVRate);
                break;
            // 靠右停靠在顶栏与底栏之间
            case 4099:
            case 4100:
            case 4101:
            case 4112:
            case 4176:
            case 4608:
            case 6656:
        	    // Docks on the right edge under the top bar. On the defaults left = 800 - 325 =
        	    // 475 and width 325, and the height is the screen height minus both bar heights.
        	    rect.left = mWidth - mMainWidth;
        	    rect.top = tdxAppFuncs.getInstance().GetTopBarHeight();
        	    rect.right = mMainWidth;
        	    rect.bottom = mHeight - tdxAppFuncs.getInstance().GetTopBarHeight() - tdxAppFuncs.getInstance().GetBottomBarHeight();
            	break;
            default:
                // Any code not listed gets 65% by 50% of the stored screen, which is 520x240 on
                // the defaults.
                rect.right = (int) (mWidth * 0.65);
                rect.bottom = (int) (mHeight * 0.50);
                break;
        }
		return	rect;
	}
}
