/*
 * Shows a swipeable, optionally looping pager of pages and reports paging events to an owner view.
 * The constructor inflates the "guideview3" layout and finds the LoopViewPager. InitView must run
 * before notifyDataSetChanged or SetDynPageNum, because it creates the adapter. Pages come from
 * one of two sources: the pageViews list filled by AddView (static mode), or a MyAdpterListener
 * that creates, positions and destroys pages (dynamic mode), with mbUseDynView choosing between
 * them. Selection and loop events go to mOwnerView through SendNotify. An onNotify with
 * MYGUIDEVIEW_SETADINFO builds an image page from its parameters and adds it to the static list.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvitix.javaControl.tdxMenuImageView;
import com.syvitix.javaControlV3.LoopPagerAdapterWrapper;
import com.syvitix.javaControlV3.LoopViewPager;

import java.util.ArrayList;

/**
 * 图片轮播演示<br/>
 * 
 * 
 */
public class tdxGuideView extends UIViewBase {

	/**
	 * LoadAdInfo sends LOADADINFO; SETADINFO is the id onNotify handles to add an image page.
	 */
	private static final int MYGUIDEVIEW_LOADADINFO	= 1;
	private static final int MYGUIDEVIEW_SETADINFO 	= 2;
	private ViewGroup GuideView; // 主页面
	private LoopViewPager viewPager;
	private ImageView imageView;
	private ViewGroup group;//广告下方的表示栏

	private GuidePageAdapter mGuidePageAdapter;
	
	//构造界面中使用
	private LayoutInflater mInflater = null;
	
	//事件回调
	private UIViewBase mOwnerView = null;
	
	/**
	 * When false, page count and pages come from pageViews; when true, the count is mDynPageNum
	 * and pages come from mAdpterLisener.
	 */
	private boolean mbUseDynView = false;
	
	private MyAdpterListener mAdpterLisener = null;
	
	//动态页面
	private int mDynPageNum = 0;

	//是否支持循环显示
	private boolean mLoopPager = true;
	
	public tdxGuideView(Context context) {
		super(context);	
		
		if(mInflater == null)
			mInflater = LayoutInflater.from(context);
		if(mInflater !=null)
		{
			GuideView = (ViewGroup) mInflater.inflate(
				tdxResourceUtil.getLayoutId(context, "guideview3"),null);
			group = (ViewGroup) GuideView.findViewById(tdxResourceUtil.getId(context, "viewGroup"));
			viewPager = (LoopViewPager) GuideView
				.findViewById(tdxResourceUtil.getId(context, "guidePages"));	

			// Keeps one page on each side of the current page attached.
			viewPager.setOffscreenPageLimit(1);
		}
	}
	
	/**
	 * Must be set before InitView, the only place the flag is passed to the pager; ResetViewPager
	 * does not reapply it.
	 */
	public void SetGuideViewLoopPagerFlag(boolean bLoopPager)
	{
		mLoopPager = bLoopPager;
	}
	public void SetOwner(UIViewBase ownerView)
	{
		mOwnerView = ownerView;
		
		return;
	}
	
	/**
	 * Calls notifyDataSetChanged, which uses the adapter, so InitView must already have run.
	 */
	public void SetDynPageNum(int nPageNum)
	{
		mDynPageNum = nPageNum;
		notifyDataSetChanged();
	}
	
	public void SetUseDynView(boolean bUseDyn)
	{
		mbUseDynView = bUseDyn;
	}
	
	/**
	 * Setting a listener also switches to dynamic mode; a later SetUseDynView(false) switches back
	 * to pageViews.
	 */
	public void SetMyAdpterListener(MyAdpterListener listener)
	{
		mbUseDynView = true;
		mAdpterLisener = listener;
		return ;
	}
	
	public void SetDrawingCacheEnabled()
	{
		if(!GuideView.isDrawingCacheEnabled())
		{
			GuideView.setDrawingCacheEnabled(true);
			GuideView.buildDrawingCache();
		}
	}
	
	public void SetViewPagerScrollFlag(boolean canscroll)
	{
		viewPager.setScanScroll(canscroll);
	}
	public ViewPager getViewPager()
	{
	    return viewPager;	
	}
	
	private ArrayList<View> pageViews = new ArrayList<View>();
	
	//判断View是否存在
    public boolean contains(Object arg0) {
        return pageViews.contains(arg0);
    }
	
	/**
	 * Returns 1 when the view is added, and 0 for null or a view already in the list. The pager is
	 * not refreshed until notifyDataSetChanged is called.
	 */
	public int AddView(View view)
	{
		if(view == null)
			return 0;
		if(pageViews.contains(view))
			return 0;
		
		view.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
		pageViews.add(view);
		return 1;
	}
	
	//删除view
    public boolean RemoveView(View arg0) {
        // True only if the view was in the list.
        if(arg0 != null)
        	return pageViews.remove(arg0);
        return false;
    }
	
	//获取当前seller view
	public ViewGroup GetViewGroup()
	{
		return GuideView;
	}

	@Override
	public View InitView(Handler myHandler,Context context) {
		// The adapter is set first and the loop flag last, after both listeners are attached.
		super.InitView(myHandler, context);
		this.mHandler = myHandler;
		mGuidePageAdapter = new GuidePageAdapter();
		
		viewPager.setAdapter(mGuidePageAdapter);

        viewPager.setOnPageChangeListenerEx(new GuidePageChangeListener());
        // Each loop pass sends the owner the current item under a fixed notify id; nothing is sent
        // while no owner is set.
        viewPager.SetLoopWorkedListener(new LoopViewPager.OnLoopWorkedListener() {
             @Override
             public void onLoopWorked(int curItem) {
                 if(mOwnerView != null)
                 {
                     mOwnerView.SendNotify(1342177453,curItem, 0,0);
                 }
             }
        });
        viewPager.SetLoopPagerFlag(mLoopPager);

        SetShowView(GuideView);
		return GuideView;
	} 
	
	public void ResetViewPager()
	{
		 // A new adapter replaces the old one and the same listeners are attached again.
		 mGuidePageAdapter = new GuidePageAdapter();
		
		 viewPager.setAdapter(mGuidePageAdapter);

	     viewPager.setOnPageChangeListenerEx(new GuidePageChangeListener());
	     viewPager.SetLoopWorkedListener(new LoopViewPager.OnLoopWorkedListener() {
	         @Override
	         public void onLoopWorked(int curItem) {
	             if(mOwnerView != null)
	             {
	                 mOwnerView.SendNotify(1342177453,curItem, 0, 0);
	             }
	         }
	     });
	}
	
	
	@Override
	public void ExitView() {
		super.ExitView();
		// Detaches every page from the pager on exit; pageViews still holds the static pages.
		viewPager.removeAllViews();
	}
	
	//刷新
	public void notifyDataSetChanged()
	{
		mGuidePageAdapter.notifyDataSetChanged();
		viewPager.notifyDataSetChanged();
	}

	public View GetCurView(int position)
	{
		// The position indexes the pager's attached child views, which are only the currently
		// attached pages, not an adapter position.
		return viewPager.getChildAt(position);
	}

    private class GuidePageChangeListener implements LoopViewPager.OnPageChangeListenerEx {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageSelectedEx(int virtualPosition,int position) {
            // Forwards both the virtual (looped) position and the real position to the owner.
            if(mOwnerView != null)
            {
                mOwnerView.SendNotify(1342177365,virtualPosition, position,0);
            }
        }
    }

	public void SetCurPageItem(int iIndex,boolean bSmoothScroll)
	{
	    // Passes the smooth-scroll choice on; the one-argument overload uses setCurrentItem
	    // instead.
	    viewPager.setCurrentItemEx(iIndex,bSmoothScroll);
    }
	
	public void SetCurPageItem(int iIndex)
	{
	    viewPager.setCurrentItem(iIndex);
    }
	
	private class GuidePageAdapter extends PagerAdapter {

		@Override
		public void destroyItem(View container, int position, Object arg2) {

			// In static mode the page object is the view that instantiateItem added.
			if (!mbUseDynView)
				((ViewPager) container).removeView((View) arg2);
			else if(arg2 != null && arg2 instanceof View)
			{
				// In dynamic mode each page view's tag must hold a UIViewBase, since it is cast
				// here and passed to onDestroyItem.
				View curInsView = (View)arg2;
				UIViewBase curuiview = (UIViewBase)curInsView.getTag();
				((ViewPager) container).removeView(curInsView);
				if (mAdpterLisener != null)
					mAdpterLisener.onDestroyItem(container, curuiview);
			}
		}

		@Override 
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			if (!mbUseDynView)
				return pageViews.size();
			else
				return mDynPageNum;
		}
		
		//重写 调用notifyDataSetChanged() 后，就可以调用这个方法进行判断
		@Override
		public int getItemPosition(Object object) {
			
			// In static mode the default PagerAdapter result is POSITION_UNCHANGED, so a refresh
			// keeps existing pages in place. In dynamic mode the listener decides from the page's
			// UIViewBase tag. With no listener the result is 0.
			if(!mbUseDynView)
				return super.getItemPosition(object);
			else
			{
				if (mAdpterLisener != null)
				{
					UIViewBase curuiview = null;
					if(object != null && object instanceof View )
					    curuiview = (UIViewBase)((View) object).getTag();
					return mAdpterLisener.onGetItemPosition(curuiview);
				}
			}
			return 0;
		}

		@Override
		public Object instantiateItem(View container, int position) {

			// The position must be within pageViews; the same view object is returned as the page
			// key.
			if (!mbUseDynView) {
				((ViewPager) container).addView(pageViews.get(position));
				return pageViews.get(position);
			} else {
				if (mAdpterLisener != null) {
					View view = mAdpterLisener.onInstantiateItem(container, position);
					
					if(view != null)
					{
						// The view is detached from any parent it still has before it is added,
						// since a view cannot have two parents.
						ViewGroup parent = (ViewGroup) view.getParent();
						if(parent != null)
							parent.removeView(view);
						((ViewPager) container).addView(view);
					}
					// Returns whatever the listener gave, possibly null; with no listener, null is
					// returned.
					return view;
				}
			}
			return null;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Identity is enough because instantiateItem returns the page view itself as its key.
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, so restoreState has nothing to read.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

	}
	
	//Seller Adpter Listener
	public interface MyAdpterListener
	{
		/**
		 * onInstantiateItem supplies the view for a position, onDestroyItem receives that view's
		 * UIViewBase tag, and onGetItemPosition maps that tag to a position result.
		 */
		View onInstantiateItem(View container, int position);
		void onDestroyItem(View container, Object object);
		
		int onGetItemPosition(Object object);
	}
	
	//////////////////////////////////////////////////////////////////////////
	//窗口处理
	
	public void LoadAdInfo()
	{
		//Notify
		OnViewNotify(MYGUIDEVIEW_LOADADINFO, null);
	}
	
	@Override
	public int onNotify(int notifyId, tdxParam param, long lParam) {
		if(notifyId == MYGUIDEVIEW_SETADINFO)
		{
			//索引号
	       
	        if(param.getParamNum() == 2 && param.getParamTypeByNo(0) == 0 && 
	        		  param.getParamTypeByNo(1) == 3)
	        {
	        	// Requires exactly two parameters, of types 0 and 3; the first is parsed as the
	        	// image id and throws on non-numeric text. For example, ("5", "ad_1") builds an
	        	// image with id 5 that draws "ad_1".
	        	int id = Integer.parseInt(param.getParamByNo(0));
	        	String ParamNo = param.getParamByNo(1);
	        	    		
	    		
	    		tdxMenuImageView TestImage = new tdxMenuImageView(mContext);
	    		TestImage.setId(id);
	    		TestImage.SetDrawPicName(ParamNo);
	    		
	    		TestImage.setOnClickListener(
	    		new View.OnClickListener() {
			    @Override
			    public void onClick(View arg0) {

     }
    });
	        	// The image joins the static list only; it shows after notifyDataSetChanged.
	        	AddView(TestImage);
	        }
		}
		// Every notify, handled or not, is passed on to the base class.
		return super.onNotify(notifyId, param, lParam);
	}

	//////////////////////////////////////////////////////////////////////////////////////////////////
	public static void SetInflater(LayoutInflater inflater)
	{
	}

    public void SetUseCacheViewListener(LoopPagerAdapterWrapper.OnUseCacheViewListener listener){
	    // The listener is only forwarded when the pager was found at construction.
	    if(viewPager != null){
	        viewPager.SetUseCacheViewListener(listener);
        }
    }
}
