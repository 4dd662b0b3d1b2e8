/*
 * Hosts one second-level screen in its own activity, in a vertical layout with a top bar over a
 * content area. The intent extras give the view id to build through UIViewManage and the top-bar
 * title. The built view is set up with the app-wide Handler and released in onDestroy.
 */
package com.syvitix.yht;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;

public class tdxSecondActivity extends FragmentActivity {
	public static final String KEY_VIEWID="viewid";
	public static final String KEY_TOBARTXT="topbartxt";
	private UIViewBase mTheViewBase = null;//二级界面
	private App myApp = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or requesting the window feature throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题栏
		myApp = (App)getApplication();
		Bundle bundle = this.getIntent().getExtras();
		LinearLayout main = new LinearLayout(this);
		main.setOrientation(LinearLayout.VERTICAL);
		LinearLayout LLTopBar = new LinearLayout(this);//顶部栏布局
		LinearLayout LLFirstActivity = new LinearLayout(this);//二级界面布局
		
		// The top bar has the app's fixed bar height, and the content area fills the rest.
		LinearLayout.LayoutParams lpTopBar = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetTopBarHeight());
		LinearLayout.LayoutParams lpFirstActivity = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
	    LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		main.addView(LLTopBar, lpTopBar);
		main.addView(LLFirstActivity, lpFirstActivity);
		// The shell is shown before the extras are checked, so missing extras or an unknown view
		// id leave an empty screen instead of failing.
		setContentView(main);
		if(bundle==null)
			return;
		String szTopBarTxt = bundle.getString(KEY_TOBARTXT);
		mTheViewBase = UIViewManage.CreateViewBase(this, bundle.getInt(KEY_VIEWID), null);
		if(mTheViewBase==null)
			return;
		mTheViewBase.InitView(tdxAppFuncs.getInstance().GetHandler(),this);
		LLFirstActivity.addView(mTheViewBase.GetShowView(), lpView);
		//顶部信息栏
		tdxSecondTopBar secondtopbar = new tdxSecondTopBar(this);
		secondtopbar.SetTopbarTxt(szTopBarTxt);
		// The back button just finishes the activity; cleanup then happens in onDestroy.
		secondtopbar.SetTopBarBtnCLickListener(new tdxSecondTopBar.tdxSecondTopbarBtnClickListener() {
			@Override
			public void onClickBack() {
				tdxSecondActivity.this.finish();
			}
		});
	
		LLTopBar.addView(secondtopbar.GetShowView(), lpView);//将顶部栏加载进去
	}

	@Override
	protected void onDestroy() { //界面退出处理
		super.onDestroy();
		// mTheViewBase is null when creation was skipped or failed, so ExitView runs only for a
		// view that was built.
		if(mTheViewBase!=null)
			mTheViewBase.ExitView();
	}

}
