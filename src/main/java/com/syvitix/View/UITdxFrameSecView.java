/*
 * Shows the child items of mTdxBaseItemInfo as swipeable pages in a tdxViewPager, one page per
 * entry of mChildList. The inner adapter builds each page with CreateZdyView and records it in
 * mViewManager by position, removing it on destroy; a page's UIViewBase is reached through the
 * page view's tag. mCurNo tracks the selected page. Activation, refresh, parent messages and
 * activity results go to the child at mCurNo, while InitState, ExitView, UpdateContext and
 * ResetFirstActivityFlag go to every page still alive. setBundleData must run before InitView for
 * the bundle to set the scroll mode and starting page, and a frame with ID "Trade" picks its page
 * through initCurSel.
 */
package com.syvitix.View;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.tdxViewPager;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

public class UITdxFrameSecView extends UITdxZdyView{
	private tdxViewPager mViewPager;
	private SparseArray<View> mViewManager; // 视窗管理器 用 no号来对应
	private FrameSecPageAdapter mPageAdapter;
	/**
	 * Index of the page treated as current; it may be set from the bundle before any page exists.
	 */
	private int mCurNo = 0;
	/**
	 * Set when the bundle carries "firstgn"; InitState or initCurSel reads it once and clears it.
	 */
	private boolean mbSetFirstNo = false;
	/**
	 * Set by initCurSel when the item ID is "Trade".
	 */
	private boolean mIsJyFrameSec = false;
	/**
	 * Static, so it is shared by every instance: a new Trade frame can reopen on the page last
	 * chosen in any other one.
	 */
	private static int mJyLastSel = 0;
    /**
     * Cleared for template "FrameSec2", which turns off touch scrolling and makes setBundleData
     * ignore "firstgn".
     */
    private boolean mbScrollFlag = true;
    /**
     * Passed to each page as it is created and read by InitState for "InitItemID".
     */
    private Bundle mBundle = null;
    
    public UITdxFrameSecView(Context context) {
    	super(context);
    	this.mViewPager = new tdxViewPager(context);
    	// Clears the inherited automatic child-management flag; this class forwards lifecycle
    	// calls to its pages itself.
    	mbManageChildViewAuto = false;
    	this.mViewManager = new SparseArray<View>(); 
	}
	
    public View InitView(Handler mHandler, Context context ){
    	super.InitView(mHandler, context);
    	// Only takes effect if setBundleData has already run, because that is where the flag is
    	// cleared.
    	if( !mbScrollFlag )
    		this.mViewPager.setCanTouchScroll(false);
    	SetShowView(this.mViewPager);

        this.mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {//设置页面滚动事件监听器  
            
            @Override  
            public void onPageScrollStateChanged(int arg0) {//页面滚动状态改变时，调用此方法
  
            }  
  
            @Override  
            public void onPageScrolled(int arg0, float arg1, int arg2) {// 自做动画，arg0当前页面index，arg1当前页面偏移的百分比（0-1），arg2当前页面偏移的像素位置  
              
            }  
  
            @Override  
            public void onPageSelected(int index) {//页面被选中的时候，额外调用此方法。就是当前需要切换的页面index给我们。  
                // mCurNo still names the outgoing page here, so it is deactivated before mCurNo is
                // moved to the new index.
                View oView = mViewManager.get(mCurNo);
                if(oView!=null)
                {
                	Object obj =oView.getTag() ;
                	if( obj!=null && (obj instanceof UIViewBase) )
                	{
                		((UIViewBase)obj).tdxUnActivity();
                	}
                }
            	mCurNo=index;
                // Trade frames remember the choice in the static field so initCurSel can restore
                // it later.
                if( mIsJyFrameSec )
                	mJyLastSel = mCurNo;
                
                oView = mViewManager.get(mCurNo);
                if(oView!=null)
                {
                	Object obj =oView.getTag() ;
                	// The new page is activated only while this frame itself is active; otherwise
                	// it waits for this frame's tdxActivity.
                	if( obj!=null && (obj instanceof UIViewBase) 
                		&& mViewActivityFlag)
                	{
                		UIViewBase oViewBase=(UIViewBase)obj;
                		oViewBase.ResetFirstActivityFlag();
                		oViewBase.tdxActivity();
                	}
                }
            	
            }  
  
        });  
        
        mPageAdapter = new FrameSecPageAdapter();
        if (mTdxBaseItemInfo!=null &&
        	mTdxBaseItemInfo.mChildList!=null) {
        	mPageAdapter.notifyDataSetChanged();
        }
        
        mViewPager.setAdapter(mPageAdapter);
        // initCurSel reads mTdxBaseItemInfo.mstrID and mChildList without null checks, so both
        // must be set when this runs 500 ms later. If its result differs from the shown page, the
        // pager is switched to it so mCurNo keeps matching the displayed page.
        tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
		
        	@Override
        	public void run() {
        		int nShown = mViewPager.getCurrentItem();
        		initCurSel();
        		// Example: the pager shows page 0 and initCurSel picks 2. mCurNo is put back to 0,
        		// then setCurrentItem(2) fires onPageSelected, which deactivates page 0 and
        		// activates page 2.
        		if( mCurNo != nShown ){
        			int nSel = mCurNo;
        			mCurNo = nShown;
        			mViewPager.setCurrentItem(nSel);
        		}
        	}
        }, 500);
        // Opens on mCurNo, which may have come from "firstgn" in the bundle.
        this.mViewPager.setCurrentItem(mCurNo);
        
        //适当放开缓存，切换不频繁的页面可省略该方法
        this.mViewPager.setOffscreenPageLimit(2);
        
        return this.mViewPager;
    }
  
    
    @Override
    public void InitState()
    { 
    	super.InitState();
    	String strInitItemID = "";
    	// Trade frames only choose their page again; they do not pass InitState or InitItemID on
    	// to their pages.
    	if( mIsJyFrameSec ){
	    	initCurSel();
	    	this.mViewPager.setCurrentItem(mCurNo);
	    	return;
    	}
    	if( this.mBundle!=null && this.mBundle.containsKey("InitItemID"))
    		strInitItemID = this.mBundle.getString("InitItemID","");
    	
    	// Only pages currently kept in mViewManager are reached; pages the pager has destroyed get
    	// InitState when they are rebuilt.
    	for( int i = 0; i< mViewManager.size(); i++){
    		Object oView = mViewManager.valueAt(i).getTag();
    		if( oView!=null && oView instanceof UIViewBase )
    		{
    			// The bundle's "InitItemID" reaches each page through notify 1342181514 before
    			// that page's own InitState.
    			if( !TextUtils.isEmpty(strInitItemID))
    			((UIViewBase)oView).SendNotify(1342181514, strInitItemID,"",0);
    			((UIViewBase)oView).InitState();
    		}
    	}
    	// Without a page requested by the bundle the frame goes back to page 0. The flag is
    	// cleared afterwards, so a later InitState also goes back to 0.
    	if( !mbSetFirstNo )
    		mCurNo = 0;
    	mbSetFirstNo = false;    	   	
    	this.mViewPager.setCurrentItem(mCurNo);
    }
    
    @Override
    public void ResetFirstActivityFlag()
    {
    	super.ResetFirstActivityFlag();
    	for( int i = 0; i< mViewManager.size(); i++){
    		Object oView = mViewManager.valueAt(i).getTag();
    		if( oView!=null && oView instanceof UIViewBase )
    		{
    			((UIViewBase)oView).ResetFirstActivityFlag();
    		}
    	}
    }    
    
    
    /**
     * Sets mCurNo only when the item ID is "Trade". The order is: a page requested by the bundle,
     * clamped to the child count; then the last selection if its account kind is logged in; then
     * the first child whose kind is logged in. Stock, Credit and QQ map to the login codes 0, 1
     * and 4.
     */
    private void initCurSel() {
    	if (mTdxBaseItemInfo.mstrID.equals("Trade")) {
    		mIsJyFrameSec = true;
    		if (mbSetFirstNo) {
				// Example: with 3 children a requested page 5 falls outside 0..2 and becomes 0.
				if (mCurNo<0 || mCurNo>mTdxBaseItemInfo.mChildList.size()-1) {
					mCurNo = 0;
				}
				mbSetFirstNo = false;
				return;
			}
    		if (mJyLastSel>=0 && mJyLastSel<mTdxBaseItemInfo.mChildList.size()) {
                tdxItemInfo item = mTdxBaseItemInfo.mChildList.get(mJyLastSel);

                if (item.mstrID.contains("Trade.Stock") && tdxAppFuncs.getInstance().IsJyLogin(0)) {
                    mCurNo = mJyLastSel;
                    return;
                }
                if (item.mstrID.contains("Trade.Credit") && tdxAppFuncs.getInstance().IsJyLogin(1)) {
                    mCurNo = mJyLastSel;
                    return;
                }
                if (item.mstrID.contains("Trade.QQ") && tdxAppFuncs.getInstance().IsJyLogin(4)) {
                    mCurNo = mJyLastSel;
                    return;
                }
                // When IsJyLogin(-1) is false, mCurNo takes the last selection, but the scan below
                // still runs and may replace it.
                if (!tdxAppFuncs.getInstance().IsJyLogin(-1))
                    mCurNo = mJyLastSel;
            }
			// The first matching child wins and also reports its login code through
			// "set_curjyzhinfo"; if none matches, mCurNo keeps its earlier value.
			for (int i = 0; i < mTdxBaseItemInfo.mChildList.size(); i++) {
				tdxItemInfo item = mTdxBaseItemInfo.mChildList.get(i);
				if (item.mstrID.contains("Trade.Stock") && tdxAppFuncs.getInstance().IsJyLogin(0)) {
					mCurNo = i;
					tdxAppFuncs.getInstance().SetModuleActions("set_curjyzhinfo", "0", this);
					return;
				}
				if (item.mstrID.contains("Trade.Credit") && tdxAppFuncs.getInstance().IsJyLogin(1)) {
					mCurNo = i;
					tdxAppFuncs.getInstance().SetModuleActions("set_curjyzhinfo", "1", this);
					return;
				}
				if (item.mstrID.contains("Trade.QQ") && tdxAppFuncs.getInstance().IsJyLogin(4)) {
					mCurNo = i;
					tdxAppFuncs.getInstance().SetModuleActions("set_curjyzhinfo", "4", this);
					return;
				}
			}			
		}
    }

    @Override
	public void ResetColorSet()
	{
		super.ResetColorSet();
		// Because getItemPosition returns POSITION_NONE, this makes the pager destroy and rebuild
		// every live page, so the children are recreated under the new colors.
		mPageAdapter.notifyDataSetChanged();
		
		return;
	}
    
	public void onHqRefresh()
	{
		super.onHqRefresh();	
		// Only the page at mCurNo refreshes; neighbours kept alive by the offscreen limit do not.
		View oView = mViewManager.get(mCurNo);
		if( oView!=null )
		{
			Object obj =oView.getTag() ;
			if( obj!=null && (obj instanceof UIViewBase) )
			{
				((UIViewBase)obj).onHqRefresh();
			}
		}		
		return;
	}	
    
	public void tdxActivity()
	{
		super.tdxActivity();
		// Forwards activation to the current page only; the other pages are activated through
		// onPageSelected when they are chosen.
		View oView = mViewManager.get(mCurNo);
		if( oView!=null )
		{
			Object obj =oView.getTag() ;
			if( obj!=null && (obj instanceof UIViewBase) )
			{
				((UIViewBase)obj).tdxActivity();
			}
		}
		
		return;
	}
	
	
	public void tdxReActivity()
	{
		super.tdxReActivity();
		View oView = mViewManager.get(mCurNo);
		if( oView!=null )
		{
			Object obj =oView.getTag() ;
			if( obj!=null && (obj instanceof UIViewBase) )
			{
				((UIViewBase)obj).tdxReActivity();
			}
		}
		
		return;		
	}
	
	//从激活状态切换到非激活状态的时候调用
	public void tdxUnActivity()
	{
		super.tdxUnActivity();
		View oView = mViewManager.get(mCurNo);
		if( oView!=null )
		{
			Object obj =oView.getTag() ;
			if( obj!=null && (obj instanceof UIViewBase) )
			{
				((UIViewBase)obj).tdxUnActivity();
			}
		}
		
		return;				
	} 
	
	//退出界面的时候被调用
	public void ExitView()
	{
		super.ExitView();
		// Every live page exits, not just the current one.
		for( int i = 0; i< mViewManager.size(); i++){
			Object oView = mViewManager.valueAt(i).getTag();
			if( oView!=null && oView instanceof UIViewBase )
			{
				((UIViewBase)oView).ExitView();
			}
		}
		
		return;					
	}
	    
	public void UpdateContext( Context context )
	{
		super.UpdateContext(context);
		for( int i = 0; i< mViewManager.size(); i++){
			Object oView = mViewManager.valueAt(i).getTag();
			if( oView!=null && oView instanceof UIViewBase )
			{
				((UIViewBase)oView).UpdateContext(context);
			}
		}
	}
	
	public int onNotify( int nNotifyID, tdxParam oParam, long lParam )
	{
		// Notify 1342177427 carries a page index in parameter 0 and switches to that page, which
		// runs onPageSelected. Any other ID goes to the pager's primary page. In both cases the
		// notify also reaches super.
		switch( nNotifyID )
		{
			case 1342177427:
				String strParam = oParam.getParamByNo(0);
				int nGginfoNum = Integer.parseInt(strParam);
				this.mViewPager.setCurrentItem(nGginfoNum);
				break;
			default:
				if( (this.mPageAdapter.mCurrentView)!=null )
				{
					UIViewBase oViewBase = (UIViewBase)mPageAdapter.mCurrentView.getTag();
					if( oViewBase!=null )
						oViewBase.onNotify(nNotifyID, oParam, lParam);
				}
				break;
		}			
		return super.onNotify(nNotifyID, oParam, lParam);
	}

    @Override
    public void setBundleData(Bundle bundle) {
        super.setBundleData(bundle);
        String strValue;
        // The template check runs before the bundle is read, so with "FrameSec2" the "firstgn" key
        // is ignored.
        if( mTdxBaseItemInfo!=null && mTdxBaseItemInfo.mstrTemplate!=null
                && mTdxBaseItemInfo.mstrTemplate.equals("FrameSec2") )
            mbScrollFlag = false;
        if( bundle!=null )
        {
            if( mbScrollFlag )
            {
                // "firstgn" may be stored as an int or as a string. A string makes getInt return
                // its default of 0, and the string value is then used when it parses to 1 or more.
                // Example: "2" gives mCurNo 2.
                mCurNo = bundle.getInt("firstgn", 0);
                strValue = bundle.getString("firstgn", "");
                if( !TextUtils.isEmpty(strValue) && (tdxTransfersDataTypeUtil.GetParseInt(strValue)>=1) )
                    mCurNo = tdxTransfersDataTypeUtil.GetParseInt(strValue);
                // The key alone sets mbSetFirstNo, even when its value works out to 0.
                if( bundle.containsKey("firstgn") )
                    mbSetFirstNo = true;
            }
            // The bundle is kept even when scrolling is off, so pages and InitState still see it.
            mBundle = bundle;
        }
    }


    @Override
    public int OnParentNotify(Message msg) {
        switch( msg.what)
        {
            // Message 268488785 with a tdxParam turns scan scrolling off when parameter 0 is
            // "STOP" and on for any other value; the message is then still passed to the current
            // page.
            case 268488785:
                if( msg.obj!=null && msg.obj instanceof tdxParam )
                {
                    tdxParam oParam = (tdxParam)msg.obj;
                    if( oParam.getParamByNo(0).contentEquals("STOP") )
                        mViewPager.setScanScroll(false);
                    else
                        mViewPager.setScanScroll(true);
                }
                break;
            default:
                break;
        }
        View oView = mViewManager.get(mCurNo);
        if( oView!=null )
        {
            UIViewBase oViewBase = (UIViewBase)oView.getTag();
            // Returns 1 as soon as the current page reports it handled the message.
            if( oViewBase.OnParentNotify(msg)==1 ) return 1;
        }
        return 0;
    }

    @Override
    public tdxItemInfo GetBaseItemInfo()
    {
        // Reports the primary page's item info so callers see the visible child; until a primary
        // page exists, this frame's own info is used.
        if( mPageAdapter!=null && mPageAdapter.mCurrentView!=null )
        {
            UIViewBase oViewBase = (UIViewBase)mPageAdapter.mCurrentView.getTag();
            if( oViewBase!=null )
                return oViewBase.GetBaseItemInfo();
        }
        return super.GetBaseItemInfo();
    }

    public int onActivityResult(int requestCode, int resultCode, Intent data) {
        //在此处转发，操作基于iview的子类（如果有的话）
        View oView = mViewManager.get(mCurNo);
        if (oView!=null)
        {
            Object oCtrl = oView.getTag();
            // When the current page exists, its result is returned and super is not called.
            if (oCtrl!=null)
                return ((UIViewBase)oCtrl).onActivityResult(requestCode, resultCode, data);
        }
        return super.onActivityResult(requestCode, resultCode, data);
    }
	
	/**
	 * Pages are built only when the pager asks for them, and the pager tells the adapter which
	 * page is primary through setPrimaryItem.
	 */
	protected class FrameSecPageAdapter extends PagerAdapter
	{
		/**
		 * Last page the pager made primary; null until the pager sets one. It is read by onNotify
		 * and GetBaseItemInfo.
		 */
		public View	mCurrentView=null;
		@Override  
        public int getCount() {  
            if( mTdxBaseItemInfo!=null && mTdxBaseItemInfo.mChildList!=null )
           		return mTdxBaseItemInfo.mChildList.size();  
            else
            	return 0;
        }  
  
        @Override  
        public boolean isViewFromObject(View arg0, Object arg1) {  
            return arg0==arg1;  
        }  
		
        @Override
        public void destroyItem(View container, int position, Object object) {
        	// Removing the entry keeps the lifecycle loops, which call valueAt(i).getTag(), from
        	// reaching destroyed pages.
        	mViewManager.remove(position);
        	((ViewPager) container).removeView((View)object);  
            DestroyViewPagerItem( object );
        } 
        
        @Override  
        public Object instantiateItem(View container, int position) {  
        
        	// Each page receives its position, the current selection and the stored bundle.
        	View oChildView = CreateZdyView( UITdxFrameSecView.this, UITdxFrameSecView.this.mContext,
				     UITdxFrameSecView.this.mTdxBaseItemInfo,
				     UITdxFrameSecView.this.mTdxBaseItemInfo.mChildList,
				     position, UITdxFrameSecView.this.mCurNo,
				     UITdxFrameSecView.this.mBundle);
        	
        	((ViewPager)container).addView(oChildView);  
            mViewManager.put(position,oChildView);
            return oChildView;  
        }
		
        @Override
        public void setPrimaryItem(View container, int position, Object object) {
                mCurrentView = (View)object;
                super.setPrimaryItem(container, position, object);
        }
        
        @Override
        public void finishUpdate(View container) {
        }

		@Override
		public int getItemPosition(Object object) {
			//重写getItemPosition方法，返回POSITION_NONE
			return POSITION_NONE;
		}
 
		/**
		 * State is neither saved nor restored, so pages are always rebuilt from mChildList and
		 * mCurNo.
		 */
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}
 
		@Override
		public Parcelable saveState() {
			return null;
		}
 
		@Override
		public void startUpdate(View container) {
		}        
	}		
}
