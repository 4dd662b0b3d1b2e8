/*
 * Shows a mobileKcbPhZst chart in a popup anchored to the bottom of a parent view, with a thin
 * divider strip above it. The constructor builds the layout first and then the popup, because the
 * popup uses that layout as its content. Data calls are forwarded to the chart only if it exists.
 * ShowPop opens the window when it is hidden and refreshes the chart on every call.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.View.mobileKcbPhZst;

public class V3KcbPhZstPop 
{
	private Context mContext = null;
	private PopupWindow mPopWindow = null;
	private LinearLayout mlayout = null;
	
	private mobileKcbPhZst mKcbPhZst = null;
	
	public V3KcbPhZstPop(int iMarketId,long lStockCode,Handler uiHandle,Context context,UIViewBase owner,Bundle bundle)
	{
		mContext = context;	
		
		//生成图形的图表
		InitView(iMarketId, lStockCode, uiHandle, context, owner);
		// Must follow InitView, since the popup takes mlayout as its content view.
		CreatePopWindow();
	}
	
	private View InitView(int iMarketId,long lStockCode,Handler uiHandle,Context context,UIViewBase owner)
	{
		// A second call would return the first layout and ignore the new arguments.
		if(mlayout != null)
			return mlayout;
		//创建布局
		mlayout = new LinearLayout(context);
		mlayout.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout tmpLayout = new LinearLayout(mContext);
		tmpLayout.setOrientation(LinearLayout.VERTICAL);
		tmpLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_zs_topfgx"));
		
		// The divider strip is 5.5 scaled units high; the chart fills the rest of the popup.
		LinearLayout.LayoutParams tmpParas = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,tdxAppFuncs.getInstance().GetValueByVRate(5.5f));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		
		mKcbPhZst = new mobileKcbPhZst(mContext);
		mKcbPhZst.InitControl(iMarketId+160, lStockCode, uiHandle,context,owner);
		
		mlayout.addView(tmpLayout, tmpParas);
		mlayout.addView(mKcbPhZst, params);
		
		return mlayout;
	}
	
	/**
	 * @return mlayout
	 */
	public View GetAddView()
	{
		// The same layout instance is the popup's content.
		return mlayout;
	}
	
	/**
	 * 设置当前要显示的证券
	 * @param sStockCode
	 * @param sStockName
	 * @param lType
	 */
	public void SetZqInfo(String sStockCode,String sStockName,int lType)
	{
		if(null != mKcbPhZst)
			mKcbPhZst.SetHqCtrlStkInfoEx(sStockCode, sStockName, lType);
	}
	
	public void CtrlRefresh()
	{
		if(null != mKcbPhZst)
			mKcbPhZst.CtrlRefresh();
	}
	
	public void ResetCurStk()
	{
		if(null != mKcbPhZst)
			mKcbPhZst.ResetCurStk();
	}
	
	private void CreatePopWindow()
	{
		if(null == mPopWindow)
		{
			// Screen-wide popup, 300 scaled units tall.
			mPopWindow = new PopupWindow(tdxAppFuncs.getInstance().GetWidth(),tdxAppFuncs.getInstance().GetValueByVRate(300.0f));
			// Not focusable, so the window underneath keeps key input.
			mPopWindow.setFocusable(false);
			mPopWindow.setOutsideTouchable(true);
			mPopWindow.setBackgroundDrawable(new ColorDrawable(0)); // 点击区域外消失
			mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {  
				
				@Override
				public void onDismiss() {
				}});
			mPopWindow.setContentView(mlayout);
		}
	}
	
	/**
	 * 显示快速查看（显示在窗口底部）
	 * @param view 用于定位弹窗的父视图
	*/
	public void ShowPop(View view)
	{
		if(view != null && mPopWindow != null)
		{
			if(mPopWindow.isShowing() == false)
			{
				// When the popup is already showing, only the refresh below runs.
				mPopWindow.showAtLocation(view, Gravity.BOTTOM,0,0);
			}
			//刷新数据
			CtrlRefresh();
		}
	}
	
	/**
	 * 关闭界面
	 */
	public void PopDismiss()
	{
		if(mPopWindow != null)
		{
			mPopWindow.dismiss();
		}
	}
}
