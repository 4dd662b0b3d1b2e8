/*
 * Lays out menu cells in a GridView with quarter-screen-width columns. addMenuItem creates a
 * tdxMenuItem, applies the current text colour and item info, then adds its inflated layout for
 * display and the item itself for lookup to two parallel adapter lists. A click on a grid position
 * looks up the item at the same index and forwards it to OnGridViewClick. SetItemTextColor only
 * affects items added after the call.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxResourceUtil;

import java.util.ArrayList;

public class tdxMenuPage extends View 
{
	private GridView	mGridview = null;
	private UIViewBase mOwnerView = null;
	private MenuAdapter mMyAdapter = null;
	private int mItemColor = Color.BLACK;
	private int mPosition = -1;
	/**
	 * mItemViewLayout holds the views the grid shows, and mItemView holds the matching tdxMenuItem
	 * objects at the same index.
	 */
	public class MenuAdapter extends BaseAdapter 
	{
        private Context mContext;
        private ArrayList<View> mItemViewLayout = null;
        private ArrayList<View> mItemView = null;
    
        public MenuAdapter(Context c) 
        {
            mContext = c;
            mItemViewLayout = new ArrayList<View>();
            mItemView = new ArrayList<View>();
        }

        public void AddMenuItem(View item)
        {
        	mItemViewLayout.add(item);
        }

        public int getCount() 
        {
            return mItemViewLayout.size();
        } 
    
        /**
         * Both the item and its id are simply the position.
         */
        public Object getItem(int position) 
        {
            return position;
        }
    
        public long getItemId(int position) 
        {
            return position;
        }
    
        @Override
        public View getView(int position, View convertView, ViewGroup parent) 
        {
        	// convertView is ignored and the same prebuilt view is returned for each position, so
        	// cells are never recycled and keep their state.
        	return mItemViewLayout.get(position);
        }
        
        public void AddItemView(View item)
        {
        	mItemView.add(item);
        }
        
        public View GetItemView(int nIndex)
        {
        	// Out-of-range indexes give null, which the click handler and ResetItemImage skip.
        	if(nIndex >= 0 && mItemView.size() > nIndex)
            {
        	    return mItemView.get(nIndex);
            }  
        	
        	return null;
        }
	}
	
	public tdxMenuPage(Context context, UIViewBase pOwnerView)
	{
		super(context);
		
		mOwnerView = pOwnerView;
		
		mGridview = new GridView(context);
	    // Columns of a quarter screen width with AUTO_FIT fit up to four across, and the spare
	    // width is shared evenly as spacing.
	    mGridview.setColumnWidth(tdxAppFuncs.getInstance().GetWidth()/4);
	    mGridview.setStretchMode(GridView.STRETCH_SPACING_UNIFORM);
	    mGridview.setNumColumns(GridView.AUTO_FIT);
	    mMyAdapter = new MenuAdapter(context);
	    mGridview.setAdapter(mMyAdapter);
	    mGridview.setSelector(tdxResourceUtil.getDrawableId(context, "jymenuselector"));

	    // 为GridView添加事件监听器
	    mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() 
	    {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
                mPosition = position;
				tdxMenuItem pItem = (tdxMenuItem)mMyAdapter.GetItemView(position);
				
				if(null != pItem)
				{
				    pItem.OnGridViewClick();
				    //要取消背景色
				    
				    mGridview.setSelection(-1);
				}
			}
	    });
	}
	
	public View addMenuItem(String strPic, int nClickId, String strText, int nCatalogFlag, int nFullScreen, int nUpdateFlag)
	{
		tdxMenuItem pItem = new tdxMenuItem(this.getContext(),mOwnerView);
		// The colour is applied only at creation, so SetItemTextColor must come before addMenuItem
		// to take effect.
		pItem.SetTextColor(mItemColor);
		pItem.SetMenuItemInfo(strPic, nClickId, strText, nCatalogFlag,nFullScreen, nUpdateFlag);
		// Both lists are appended together to keep their indexes aligned.
		mMyAdapter.AddMenuItem(pItem.GetItemView());
		mMyAdapter.AddItemView(pItem);
		pItem.setClickable(false);
		return pItem.GetItemView();
	}

	public void ResetItemImage()
	{
		for(int i=0;i<mMyAdapter.getCount();i++)
		{
			tdxMenuItem pMenuItem = (tdxMenuItem)mMyAdapter.GetItemView(i);
			if(null != pMenuItem)
			{
				int nJyBtnId = pMenuItem.GetClickId();
				//查看该按钮是否需要重新设置icon
				boolean bNeedUpdate = tdxAppFuncs.getInstance().GetRootView().IsJyMenuNeedUpdate(nJyBtnId);
				if(bNeedUpdate)
				{
					pMenuItem.ResetImage();
				}
			}
		}
	}
	
	public void SetItemTextColor(int nColor)
	{
		mItemColor = nColor;
	}
	
	public int GetMenuItemNum()
	{
		return mMyAdapter.getCount();
	}
	
	public View GetPageView()
	{
		return mGridview;
	}
	
	//去除第一行的空格
	public void RemoveFirstRowSpace(){
		// Treats the first four items as the first row, matching the four quarter-width columns,
		// and removes their spacer height.
		for(int i=0;i<mMyAdapter.getCount() && i < 4;i++){
			tdxMenuItem pMenuItem = (tdxMenuItem)mMyAdapter.GetItemView(i);
			pMenuItem.SetSapceTxtHeight(0);
		}
	}
}
