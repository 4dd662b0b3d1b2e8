/*
 * Defines a base view that holds one stock-selection listener and offers empty hook methods, which
 * subclasses may override to react to resets, keyboard display or Weex parameters.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.os.Bundle;

import com.syvitix.AndroidCore.UIViewBase;

public class JySearchGgBaseView extends UIViewBase 
{
	/*******************************事件定义***********************/
	public interface SelGgListener {
		boolean onSelGg(int nOpType,String szGz, String szGzName);//选择股票回调
		boolean onBackBtn(); //返回键
	}
	/**
	 * Stays null until SetSelGgListener sets it, so any code calling its methods must test for
	 * null first.
	 */
	public SelGgListener	mSelGgListener = null; // 选择股票监听

	public JySearchGgBaseView(Context context) {
		super(context);
	}
	public void	SetSelGgListener( SelGgListener listener) {
		mSelGgListener = listener;
	}
	public void ResetFuncId( String szFuncId  ) {
	}
	public void ResetLscxInfo() {
	}
	
	public void ShowEditKeyBoard(){}


	public void    setWeexParam(Bundle data){}
}
