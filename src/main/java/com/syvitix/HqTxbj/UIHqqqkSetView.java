/*
 * Settings screen with its own title bar whose pages are the UIViewBase objects in mViewList,
 * shown through a ViewPager; InitView adds the list-field editor as the only page. Each page's
 * view is built by calling its InitView when the pager instantiates that page. ExitView passes the
 * exit on to every page, which lets the editor save its column settings, and then empties the
 * list.
 */
package com.syvitix.HqTxbj;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class UIHqqqkSetView extends UIViewBase{

	private String[] mPageTitle={"列表字段"};
	/**
	 * Pages in order; the pager adapter's count and page lookup both read this list, so it must be
	 * filled before setAdapter.
	 */
	private ArrayList<UIViewBase> mViewList=new ArrayList<>();

	public UIHqqqkSetView(Context context) {
		super(context);
		mbUseZdyTitle=true;
		mPhoneTobBarTxt="设置";
	}
	
	@Override
	public View InitView(Handler CurHandler, Context context)
	{
		LinearLayout main=new LinearLayout(context);
		main.setOrientation(LinearLayout.VERTICAL);

		//1列表字段
		UIHqqqListFieldEditView ListFieldView=new UIHqqqListFieldEditView(context);
		mViewList.add(ListFieldView);

		//2列表切换左右
		ViewPager viewPager=new ViewPager(context);
		SettingAdapter adapter=new SettingAdapter();
		TabPageIndicator indicator = new TabPageIndicator(context);
		
		viewPager.setAdapter(adapter);
		indicator.SetColorSkin(tdxAppFuncs.getInstance().GetSkinFlag());
		indicator.setViewPager(viewPager);
		indicator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(50)));
		
		LinearLayout.LayoutParams vpSize=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		viewPager.setLayoutParams(vpSize);
		main.addView(viewPager);
		
		ViewPager.OnPageChangeListener listener=new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {}
			@Override
			public void onPageScrollStateChanged(int arg0) {}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
		};
		viewPager.addOnPageChangeListener(listener);
		
		SetShowView(main);
		return main;
	}

	private class SettingAdapter extends PagerAdapter
	{
		@Override
		public int getCount() {
			return mViewList.size();
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			container.removeView((View)object);
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			UIViewBase view=mViewList.get(position);
			// The page's own InitView builds a new view each time the pager instantiates this
			// position.
			View ShowView=view.InitView(tdxAppFuncs.getInstance().GetHandler(), mContext);
		    
			container.addView(ShowView);
		    return ShowView;
		}
		
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) 
		{
			 // instantiateItem returns the view itself as the key, so an identity check is enough.
			 return arg0 == arg1;
		}
		@Override
		public CharSequence getPageTitle(int position) {
			// No titles are supplied for the pages.
			return null;
		}
	 };
	
	@Override
	public void ExitView()
	{
		super.ExitView();
		// Pages exit before the list is cleared, so the editor saves its settings here.
		for(UIViewBase view:mViewList)
		{
			view.ExitView();
		}
		mViewList.clear();
	}
	
}
