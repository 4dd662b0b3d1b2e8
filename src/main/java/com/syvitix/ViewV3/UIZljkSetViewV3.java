/*
 * Shows the main-monitoring settings screen under a custom title bar, hosting a UIZljkEditViewV3
 * list inside its own vertical layout and passing exit on to it.
 */
package com.syvitix.ViewV3;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;

public class UIZljkSetViewV3 extends UIViewBase{

	private UIZljkEditViewV3	mZljkEditView;
	public	UIZljkSetViewV3( Context c )	
	{
		super( c );

		mbUseZdyTitle = true;
		mPhoneTobBarTxt = "主力监控设置";


	}

	@Override
	public View InitView( Handler h, Context c )
	{
		// A new editor is built on each InitView; ExitView calls into it, so InitView must run
		// before ExitView.
		mZljkEditView = new UIZljkEditViewV3( c );
		View view = mZljkEditView.InitView( tdxAppFuncs.getInstance().GetHandler(), mContext );
		LinearLayout mShowView = new LinearLayout(c);
		mShowView.setOrientation(LinearLayout.VERTICAL);
		mShowView.addView(view );
		SetShowView(mShowView);	

		return mShowView;
	}

	@Override
	public void ExitView()
	{
		super.ExitView();
		mZljkEditView.ExitView();
	}

}
