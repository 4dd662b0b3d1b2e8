/*
 * Top bar that shows a horizontally scrolling list backed by BkzsAdapter inside a horizontal
 * layout. InitView builds the layout and the adapter, and onNotify needs them to exist before it
 * can change anything. Tapping a list item records that position as selected in the adapter and
 * hands it to the adapter's tap handling. A notification with ID 268451841 and a second parameter
 * of 6144 moves the adapter's shown index and re-attaches it to the list. Every notification that
 * gets past the early checks is then passed on to UITopBar.
 */
package com.syvitix.toolbar;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.BkzsAdapter;
import com.syvitix.javaControl.HorizontialListView;
import com.syvitix.javaControl.tdxButton;

public class UIBkzsBar extends UITopBar
{
	protected LinearLayout mLayout = null;

	/**
	 * Null until InitView runs, which is why onNotify checks it before use.
	 */
	private BkzsAdapter 		mBkzsAdapter = null;
	private HorizontialListView mListview = null;
	private Dialog 				mDialog = null;
	
	private static final int BTN_SZ = 2;
	
	public UIBkzsBar(Context context, Handler handler)
	{
		super(context, handler);
	}
	
	public View InitView(Handler handler,Context context)
	{
		super.InitView(handler, context);
		mHandler = handler;
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(("bkg_defualt")));
		
		SetShowView(mLayout);
		mBkzsAdapter = new BkzsAdapter(context);

		float fBtnH = tdxAppFuncs.getInstance().GetHRate();
		
		// The list is as wide as the full screen width reported by tdxAppFuncs, so it fills the
		// row.
		LinearLayout.LayoutParams layParamsLeftBtn = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth() - 0,LinearLayout.LayoutParams.MATCH_PARENT);
		
		mListview = new HorizontialListView(context, handler);
		mListview.setAdapter(mBkzsAdapter);
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				mBkzsAdapter.SetSelectedNo(position);
				mBkzsAdapter.DealListTap(position);
			}
		});
		mLayout.addView(mListview,layParamsLeftBtn);
		
		layParamsLeftBtn = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT);
		layParamsLeftBtn.setMargins(0, 1, 0, 1);
		tdxButton marketBtn = new tdxButton(context);
		marketBtn.setId(BTN_SZ);
		marketBtn.setText(tdxAppFuncs.getInstance().ConvertJT2FT("市场"));
		marketBtn.getBackground().setAlpha(0);
		marketBtn.SetResName("btn_xz", "textbutton_p");
		marketBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				float fBtnH = tdxAppFuncs.getInstance().GetTopBarHeight();
				int lenth = tdxAppFuncs.getInstance().GetWidth()/11;
				int widht = tdxAppFuncs.getInstance().GetWidth()*1/11;
				int LineHeight = tdxAppFuncs.getInstance().GetHeight()*9/41;
				int Height_BTM = tdxAppFuncs.getInstance().GetBottomBarHeight();
			}
		});
		
		return mLayout;
	}
	public int onNotify(int nNotifyID, tdxParam param, long dwCBData) 
	{
		// stock block selection info received
		if (nNotifyID == 268451841)
		{
			// The notification must carry exactly two parameters, and the first must be of type 0.
			// Anything else returns 0 at once and never reaches UITopBar.onNotify.
			if( param.getParamNum() != 2 )
				return 0;
			if( param.getParamTypeByNo(0)!= 0)
				return 0;
			
			// Both parameters must be decimal integer text, because Integer.parseInt throws
			// NumberFormatException otherwise and nothing here catches it.
			int index = Integer.parseInt(param.getParamByNo(0));
			int Stockorclient = Integer.parseInt(param.getParamByNo(1));
			if(6144 == Stockorclient )
			{
		
				if(null != mBkzsAdapter)
				{
					// The adapter's index is one past the notified index; for example, index 0
					// becomes show index 1.
					mBkzsAdapter.SetShowIndex(index+1);
				}
				if (null != mListview)
				{
					mListview.setAdapter(mBkzsAdapter);
				}
				if(mDialog!=null)
				{
					mDialog.cancel();
				}
			}
		}
		
		// Notifications with ID 268451841 that were handled above also reach UITopBar here.
		return super.onNotify(nNotifyID, param, dwCBData);
	}
}
