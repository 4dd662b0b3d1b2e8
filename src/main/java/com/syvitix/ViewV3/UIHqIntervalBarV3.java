/*
 * Draws a plain colored horizontal strip, full width less equal left and right margins, used as a
 * divider. Its color, height and margin come from the color and size domains, reloaded by
 * SetTdxItemInfo when the item gives non-empty domains. InitControl builds the strip once and
 * GetAddView returns it.
 */
package com.syvitix.ViewV3;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxHqContrlView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxItemInfo;

public class UIHqIntervalBarV3 extends tdxHqContrlView
{
	private LinearLayout mLayout;
	private int mBackColor;
	
	/**
	 * Taken from the size domain as is, without rate scaling, and raised to 1 when below.
	 */
	private int mHeight = 1;
	private int mEdgeLR = 10;
	
	private String szColorDomain = "HqInterval";//需要注册颜色
	private String szSizeDomain = "HqInterval";//需要注册大小
	
	private tdxItemInfo mTdxItemInfo = null;
	public UIHqIntervalBarV3(Context context) 
	{
		super(context);
		LoadInitData();
	}
	
	private void LoadInitData()
	{
		// The EdgeLeft value is used for both the left and the right margin.
		mEdgeLR = GetEdge("EdgeLeft", 10);
		mBackColor = tdxColorSetV2.getInstance().GetTdxColorSet(szColorDomain, "BackColor");
		
		mHeight = (int) tdxSizeSetV2.getInstance().GetTdxEdge(szSizeDomain, "Height");
		if(mHeight < 1)mHeight = 1;
	}
	
	/**
	 * Returns the configured value scaled by GetValueByVRate, or the scaled default when the key
	 * is null or the value truncates below 1.
	 */
	private int GetEdge(String szKey,int iDefault)
	{
		if (szKey==null)
			return tdxAppFuncs.getInstance().GetValueByVRate(iDefault);
		
		int iValue=(int)tdxSizeSetV2.getInstance().GetTdxEdge(szSizeDomain, szKey);
		if (iValue<1) 
			return tdxAppFuncs.getInstance().GetValueByVRate(iDefault);
		
		return tdxAppFuncs.getInstance().GetValueByVRate(iValue);
	}
	/**
	 * 需要重载
	 */
	@Override
	public void SetTdxItemInfo(tdxItemInfo mtdxItemInfo) 
	{
		mTdxItemInfo = mtdxItemInfo;
		if(mTdxItemInfo != null)
		{
			// An empty domain keeps the current one; the reload then applies whichever domains are
			// set.
			if(!TextUtils.isEmpty(mTdxItemInfo.mColorDomain))szColorDomain = mTdxItemInfo.mColorDomain;//需要注册颜色
			if(!TextUtils.isEmpty(mTdxItemInfo.mSizeDomain))szSizeDomain = mTdxItemInfo.mSizeDomain;//需要注册大小
			LoadInitData();
		}
	}
	/**
	 * 必须重载
	 */
	@Override
	public int InitControl(int parm1, long parm2, Handler notify, Context context, UIViewBase vas) {
		super.InitControl(parm1, parm2, notify, context, vas);
		
		InitView(notify, context);
		
		return 0;
	}
	
	/*
	 * 初始化View
	 */
	private View InitView(Handler notify, Context context) 
	{
		mHandler = notify;
		mLayout = new LinearLayout(context);
		LinearLayout.LayoutParams CBllayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mHeight);
		CBllayoutParams.setMargins(mEdgeLR, 0, mEdgeLR, 0);
		// The size and margins are stored on the strip itself, as it has no child to carry them.
		mLayout.setLayoutParams(CBllayoutParams);
		mLayout.setBackgroundColor(mBackColor);
		return mLayout;
	}
	/**
	 * 返回显示视图|需要重载
	 */
	@Override
	public View GetAddView() {
		return mLayout;
	}
	
	@Override
	public int onNotify(int parm1, tdxParam parm2, long parm3) {
		switch (parm1) {
		// No message is handled here; every one goes to the base class.
		default:
			break;
		}
		return super.onNotify(parm1, parm2, parm3);
	}
}
