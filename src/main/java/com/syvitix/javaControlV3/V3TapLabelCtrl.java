/*
 * Wraps a horizontal list whose adapter shows up to three segment titles, one of them marked as
 * selected. A tap on an item and a call to SetCurSel take the same path: the index goes into the
 * adapter, which is then told to redraw. The adapter therefore holds the only copy of the
 * selection.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.javaControlV2.tdxHorizontalListViewV2;

public class V3TapLabelCtrl 
{
	private Context 				mContext = null ;
	private V3SegmentAdapter		mV3SegmentAdapter = null ;
	private tdxHorizontalListViewV2	mtheHorizontalListView = null ;
	
	public V3TapLabelCtrl( Context context)
	{
		mContext = context ;
		
		mtheHorizontalListView = new tdxHorizontalListViewV2( mContext, tdxAppFuncs.getInstance().GetHandler()) ;
		mV3SegmentAdapter = new V3SegmentAdapter( mContext ) ;
		// Every segment is a fixed scaled 46 units wide, whatever the title length.
		mV3SegmentAdapter.SetSegmentWidth( tdxAppFuncs.getInstance().GetValueByVRate( 46.0f)) ;
		
		mtheHorizontalListView.setAdapter( mV3SegmentAdapter) ;
		
		mtheHorizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick( AdapterView<?> parent, View view, int position, long id) 
			{
				OnClilcItem( position) ;
			}
		});
	}
	
	public int GetCurSel()
	{
		if ( mV3SegmentAdapter != null )
		{
			return mV3SegmentAdapter.GetCurSel() ;
		}
		return 0 ;
	}
	
	public void SetCurSel( int iSel)
	{
		OnClilcItem( iSel) ;
	}
	
	public View GetShowView()
	{
		return mtheHorizontalListView ;
	}
	
	public void SetTapLabels( String strLabel1, String strLabel2, String strLabel3)
	{
		if ( mV3SegmentAdapter == null )
		{
			return ;
		}
		
		// Clearing first makes each call replace the titles rather than add to them. Null or empty
		// titles are skipped, so later titles move up: (null, "B", "C") gives two segments at
		// positions 0 and 1.
		mV3SegmentAdapter.CleanListInfo() ;
		if ( strLabel1 != null && strLabel1.length() > 0 )
		{
			mV3SegmentAdapter.AddListInfo( strLabel1) ;
		}
		if ( strLabel2 != null && strLabel2.length() > 0 )
		{
			mV3SegmentAdapter.AddListInfo( strLabel2) ;
		}
		if ( strLabel3 != null && strLabel3.length() > 0 )
		{
			mV3SegmentAdapter.AddListInfo( strLabel3) ;
		}
		
		mV3SegmentAdapter.notifyDataSetChanged() ;
	}
	
    /**
     * The index is passed on without a range check, and the redraw shows the new selection.
     */
    protected void OnClilcItem( int curPosition)
    {
		if ( mV3SegmentAdapter ==  null )
		{
			return ;
		}
		
		mV3SegmentAdapter.SetCurSel( curPosition) ;
		mV3SegmentAdapter.notifyDataSetChanged() ;
    }
}
