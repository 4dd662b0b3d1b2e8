/*
 * Builds a settings screen with two pages under a row of tabs. InitView creates two child settings
 * views, stores them in mViewList, and gives a ViewPager an adapter that reads that list. The
 * adapter uses the list for its page count and builds each page on demand by calling the child's
 * own InitView. Tab captions come from mPageTitle at the same index. ExitView tears down every
 * child and empties the list.
 */
package com.syvitix.View;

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

//====================================================================
// 自选股设置窗口
//====================================================================
public class UIZxgSettingView extends UIViewBase
{
    //==============================================================================
    // 函数说明:构造函数
    //==============================================================================
    public UIZxgSettingView(Context context)
    {
        super(context);
        mbUseZdyTitle = true;
        mPhoneTobBarTxt = "自选设置";
    }
    //==============================================================================
    // 页面标题
    //==============================================================================
    private String[] mPageTitle = {"列表字段","指数显示"};
    //==============================================================================
    // 页面视图列表
    //==============================================================================
    private ArrayList<UIViewBase> mViewList = new ArrayList<UIViewBase>();

    //==============================================================================
    // 函数说明:初始化视图
    //==============================================================================
    @Override
    public View InitView(Handler hander, Context context)
    {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The order of adds here fixes the page order, and it must line up with mPageTitle. Index
        // 0 is the list-field editor and index 1 the second editor. getPageTitle indexes the array
        // by the same position, so a third child added without a third title would throw
        // ArrayIndexOutOfBoundsException when its tab is drawn.
        UIZXListFieldEditView mListFieldEditView = new UIZXListFieldEditView(context);
        mViewList.add(mListFieldEditView);
        UIZsxsEditView mZsxsEdtView = new UIZsxsEditView(context);
        mViewList.add(mZsxsEdtView);
        ViewPager viewPager = new ViewPager(context);
        SettingAdapter adapter = new SettingAdapter();
        TabPageIndicator tabPageIndicator = new TabPageIndicator(context);
        // The adapter is attached before setViewPager because the indicator builds its tabs from
        // the pager's adapter.
        viewPager.setAdapter(adapter);
        tabPageIndicator.SetColorSkin(tdxAppFuncs.getInstance().GetSkinFlag());
        tabPageIndicator.setViewPager(viewPager);
        // The tab strip is 50 units tall, scaled by the app's vertical ratio. The pager is added
        // after it in the vertical layout, so MATCH_PARENT gives the pager the remaining height.
        tabPageIndicator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(50.0f)));
        viewPager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        layout.addView(tabPageIndicator);
        layout.addView(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // 页面被选中时响应
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) { }

            @Override
            public void onPageScrollStateChanged(int arg0) { }
        });
        // 设置当前显示控件
        SetShowView(layout);
        return layout;
    }
    //==============================================================================
    // 函数说明:释放所有子view
    //==============================================================================
    public void ExitView()
    {
        super.ExitView();
        // Each child is exited after the base class. The list is then cleared, so the adapter
        // reports zero pages and a later InitView starts from an empty list.
        for (UIViewBase vb:mViewList)
        {
            vb.ExitView();
        }
        mViewList.clear();
    }
    //====================================================================
    // Tab管理器
    //====================================================================
    private class SettingAdapter extends PagerAdapter
    {

        @Override
        public int getCount()
        {
            // The count follows mViewList live, so it drops to 0 once ExitView has cleared the
            // list.
            return mViewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position,Object view)
        {
            // Only the page view is removed; its child UIViewBase stays in mViewList. When the
            // pager returns to that position, instantiateItem calls the same child's InitView
            // again.
            container.removeView((View)view);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // The page view comes from the child's InitView. It is built with the app-wide handler
            // and this view's mContext, not the container's context.
            View contentView = mViewList.get(position).InitView(tdxAppFuncs.getInstance().GetHandler(), mContext);
            container.addView(contentView);
            return contentView;
        }

        @Override
        public boolean isViewFromObject(View view, Object arg1)
        {
            // instantiateItem returns the page View itself as its key, so a plain identity
            // comparison is enough to match them.
            return (view == arg1);
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return mPageTitle[position];
        }
    }
}
