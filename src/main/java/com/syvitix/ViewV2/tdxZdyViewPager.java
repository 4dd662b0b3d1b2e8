/*
 * Shows a tdxItemInfo's child items as swipeable pages. SetItemInfo records the child list and its
 * size and refreshes the adapter. For each position, the adapter builds a RelativeLayout holding
 * an optional bottom icon and, above it, either an empty layout or a view supplied by the
 * create-view listener. That view is stored as a tag on its page so destroyItem can call ExitView
 * on it when the page leaves.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.tdxframework.R;

public class tdxZdyViewPager {

    private ViewPager mViewPager;
    private tdxZdyViewPagerAdpter mPagerAdpter;
    /**
     * A snapshot of the list size taken in SetItemInfo. Changes to mChildList after that are not
     * seen until SetItemInfo is called again.
     */
    private int mChildNum = 0;
    private tdxZdyViewPagerCreateViewListener mCreateViewListener = null;
    protected Context mContext;
    protected tdxItemInfo mItemInfo;

    public tdxZdyViewPager(Context context)
    {
        mContext = context;
        mViewPager = new ViewPager(mContext);
        mPagerAdpter = new tdxZdyViewPagerAdpter();
        mViewPager.setAdapter(mPagerAdpter);
        mViewPager.setBackgroundColor(Color.YELLOW);
    }

    public View getShowView()
    {
        return mViewPager;
    }

    public void SetItemInfo( tdxItemInfo iteminfo )
    {
        // A null argument keeps the current item and count.
        if( iteminfo == null )
            return;
        mItemInfo = iteminfo;
        if( mItemInfo.mChildList != null )
            mChildNum = mItemInfo.mChildList.size();
        else
            mChildNum = 0;
        // Without this call, the ViewPager would keep the previous count.
        mPagerAdpter.notifyDataSetChanged();
    }

    protected class tdxZdyViewPagerAdpter extends PagerAdapter
    {
        @Override
        public int getCount() {
            return mChildNum;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The position indexes mItemInfo.mChildList directly; this relies on mChildNum still
            // matching the list size.
            tdxItemInfo childinfo = mItemInfo.mChildList.get( position );
            String szIconName = childinfo.getRunParamValue( "tsimg" );
            RelativeLayout viewall = new RelativeLayout( mContext );
            container.addView(viewall, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT) );
            RelativeLayout.LayoutParams mainviewparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT );

            // With no size domain, the icon is 100 by 20 units with zero margins before scaling.
            float fTopDis = 0.0f , fLeftDis = 0.0f , fWidth = 100.0f , fHeight= 20.0f;
            if (!TextUtils.isEmpty(mItemInfo.mSizeDomain)) {
                fWidth = tdxSizeSetV2.getInstance().GetTdxEdge(mItemInfo.mSizeDomain,
                        "IconX" );
                fHeight = tdxSizeSetV2.getInstance().GetTdxEdge(mItemInfo.mSizeDomain,
                        "IconY" );
                fTopDis = tdxSizeSetV2.getInstance().GetTdxEdge( mItemInfo.mSizeDomain,
                        "Space" );
                fLeftDis = tdxSizeSetV2.getInstance().GetTdxEdge( mItemInfo.mSizeDomain,
                        "Space1" );
            }

            // Icon dimensions are scaled by GetValueByVRate, just like the margins below.
            RelativeLayout.LayoutParams iconparams = new RelativeLayout.LayoutParams(
                    tdxAppFuncs.getInstance().GetValueByVRate( fWidth ),
                    tdxAppFuncs.getInstance().GetValueByVRate( fHeight ) );
            // 底部图标控件
            LinearLayout showview = new LinearLayout( mContext );
            // A generated ID is needed so the main view's ABOVE rule can refer to the icon.
            showview.setId( View.generateViewId() );

            showview.setBackground(tdxAppFuncs.getInstance().GetResDrawable(szIconName ));
            // -1 is RelativeLayout.TRUE for rules that take no anchor.
            mainviewparams.addRule( RelativeLayout.ALIGN_PARENT_TOP, -1);
            mainviewparams.addRule( RelativeLayout.ABOVE, showview.getId() );
            iconparams.addRule( RelativeLayout.CENTER_HORIZONTAL);
            iconparams.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM , -1 );
            // "Space1" sets the icon's bottom margin, while "Space" sets the main view's top
            // margin.
            iconparams.bottomMargin = tdxAppFuncs.getInstance().GetValueByVRate( fLeftDis );
            mainviewparams.topMargin = tdxAppFuncs.getInstance().GetValueByVRate( fTopDis );
            viewall.addView( showview , iconparams);
            // With no "tsimg" value, the icon is hidden but still added.
            if (TextUtils.isEmpty(szIconName))
            {
                showview.setVisibility( View.GONE );
            }
            if (mCreateViewListener == null)
            {
                LinearLayout llshowview = new LinearLayout( mContext );
                viewall.addView( llshowview , mainviewparams );
                return viewall;
            }
            else {
                // The listener receives only the child info; the parent info and bundle are always
                // null.
                View subview = mCreateViewListener.onCreateViewListener(childinfo, null, null);
                viewall.addView( subview , mainviewparams );
                // The subview is kept under tdxPlaceHold so destroyItem can find it.
                viewall.setTag( R.id.tdxPlaceHold , subview );
                return viewall;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view =(View) object;
            container.removeView( view );
            // Only subviews that are UIViewBase instances get ExitView; other views are just
            // removed.
            Object oclass = view.getTag( R.id.tdxPlaceHold );
            if( oclass != null &&
                    oclass instanceof UIViewBase )
                ((UIViewBase)oclass).ExitView( );
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough.
            return view == object;
        }
    }

    public void setCreateViewListener( tdxZdyViewPagerCreateViewListener  listener )
    {
        mCreateViewListener = listener;
    }
    public interface tdxZdyViewPagerCreateViewListener
    {
        public abstract View onCreateViewListener( tdxItemInfo iteminfo , tdxItemInfo parentinfo , Bundle  param);
    }
}
