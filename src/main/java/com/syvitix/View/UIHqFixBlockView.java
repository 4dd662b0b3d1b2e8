/*
 * Wraps a native mobileHqFixBlock control in a full-size linear layout. setBundleData must run
 * first, because InitView passes the block type and domain type from the bundle to the control in
 * parameter slots 0 and 1 right after creating it. On reactivation the control gets a notify with
 * no parameters.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.hqControl.mobileHqFixBlock;

public class UIHqFixBlockView extends UIViewBase{

	private mobileHqFixBlock mhfixblock = null;
	private static final int UIHQFIXBLOCK_FIXBLOCK = 1;
	private String mszBlockType = "";
	private String mszDomainType = "";
	
	public UIHqFixBlockView(Context context) {
		super(context);
		super.mNativeClass = "";
		super.mPhoneTopbarType = 3;
	}

    @Override
	public View InitView(Handler handler, Context context) {
    	super.InitView(handler,context);
    	mHandler = handler;
    	LinearLayout mLayout = new LinearLayout(context);
    	this.SetShowView(mLayout);

    	mhfixblock = new mobileHqFixBlock(context);
    	// The control receives this view's type plus one, the native view pointer, the handler and
    	// this view.
    	mhfixblock.InitControl(super.mViewType + 1, super.nNativeViewPtr, handler, context, this);
    	LinearLayout.LayoutParams layoutControl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    	mLayout.addView(mhfixblock.GetAddView(),layoutControl);
    	tdxParam param = new tdxParam();
    	param.setTdxParam(0,  3, mszBlockType);
    	param.setTdxParam(1,  3, mszDomainType);
    	mhfixblock.OnCtrlNotify(0x1000D022, param);
		return mLayout;
	}
    
    @Override
    public void tdxReActivity() {
    	super.tdxReActivity();
    	if(mhfixblock != null)
    		mhfixblock.OnCtrlNotify(0x1000D021, null);
    }

    @Override
    public void setBundleData(Bundle b) {
    	super.setBundleData(b);
    	if(b != null)
    	{
    		// The bundle's name becomes the top-bar text, and param1 and param3 supply the block
    		// and domain types; a missing key leaves null in its field.
    		mPhoneTobBarTxt = b.getString("name");
    		mszBlockType = b.getString("param1");
    		mszDomainType = b.getString("param3");
    	}
    }
}
