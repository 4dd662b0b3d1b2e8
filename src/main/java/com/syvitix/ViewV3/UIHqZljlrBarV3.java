/*
 * Builds a fixed-height strip with a themed background that hosts a three-page guide view of bar
 * pages. InitControl must run first: it records the owner and then builds the layout and the guide
 * view. The guide view's adapter listener calls GetItemView for each position. That method creates
 * each page on first request through CreateBarPage and caches it in mViewList by page index.
 * GetAddView returns null until InitControl has built mLayout.
 */
package com.syvitix.ViewV3;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxGuideView;
import com.syvitix.AndroidCore.tdxHqContrlView;
import com.syvitix.AndroidCore.tdxParam;

import java.util.ArrayList;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

/// 资金净流入区控件
public class UIHqZljlrBarV3 extends tdxHqContrlView
{
	private LinearLayout mLayout;
	private int mBackColor;
	private int mHeight;

	private UIViewBase mCurOwnerView = null;

	private tdxGuideView mGuideView;
	private tdxGuideView.MyAdpterListener mGuideAdpterListener = null;
	private ArrayList<UIHqZljlrBarPageV3> mViewList = new ArrayList<UIHqZljlrBarPageV3>(0);
	
	public UIHqZljlrBarV3(Context context)
	{
		super(context);

		// The height is a default of 230, scaled by GetValueByVRate.
		mHeight = GetEdge("Height", 230);

		mBackColor = tdxColorSetV2.getInstance().GetHqZljlrBarColor("BackColor");
	}
	
	/**
	 * Returns nDefVal scaled by GetValueByVRate whether or not key is null, so key does not affect
	 * the result.
	 */
	private int GetEdge(String key, int nDefVal)
	{
		if (key == null)
		{
			return tdxAppFuncs.getInstance().GetValueByVRate( nDefVal);
		}

		return tdxAppFuncs.getInstance().GetValueByVRate( nDefVal);
	}
	
	/*
	 * 功能：实现InitControl接口
	 */
	@Override
	public int InitControl(int type, long wParam, Handler mHandler, Context context, UIViewBase owner)
	{
		super.InitControl(type, wParam, mHandler, context, owner);

		// Pages built later in CreateBarPage are initialised against this owner, so it must be set
		// before the guide view asks for any page.
		mCurOwnerView = owner;

		InitView(mHandler, context);
		
		return 0;
	}

	private View InitView(Handler mHandler, Context context)
	{
		// Stored before CreateGuideView, which passes mHandler to the guide view and, through
		// CreateBarPage, to every page.
		this.mHandler = mHandler;
		
		mLayout = new LinearLayout(context);
		mLayout.setBackgroundColor(mBackColor);

		LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight);
		pm.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(0.0F), 0, tdxAppFuncs.getInstance().GetValueByVRate(0.0F), 0);

		CreateGuideView();
		
		mLayout.addView( mGuideView.GetShowView(), pm );
				
		return mLayout;
	}
	
	public View GetAddView()
	{
		return mLayout;
	}

	/*
	 * 功能：实现onNotify接口
	 */
	@Override
	public int onNotify(int m_Msg,tdxParam param,long wParam)
	{	
		return super.onNotify(m_Msg, param, wParam);
	}
	
	private UIHqZljlrBarPageV3 CreateBarPage(int nPage)
	{
		UIHqZljlrBarPageV3 view = new UIHqZljlrBarPageV3(mContext);

		view.SetMarketJc(nPage);
		// Each page receives the owner's native view pointer as wParam and the owner itself.
		view.InitControl(0, mCurOwnerView.GetNativeViewPtr(), mHandler, mContext, mCurOwnerView);

		return view;
	}	
	
	private View GetItemView(int pos)
	{
		int nPageCount = 3;
		// Folds any position, including a negative one, into 0..2. For example, 4 gives 1 and -5
		// gives 2 (abs 5 % 3).
		pos = Math.abs(pos)%nPageCount;

		UIHqZljlrBarPageV3 view = null;

		// A cached page is reused only if its index exists and its GetAddView is not null;
		// otherwise a new page is built.
		if (mViewList != null && pos < mViewList.size())
		{
			view = mViewList.get(pos);
		}

		View showView = null;
		if (view != null)
		{
			showView = view.GetAddView();
		}

		if (showView == null)
		{
			view = CreateBarPage(pos);
			showView = view.GetAddView();

			// Inserts at index pos so that later lookups by page index find this page.
			mViewList.add(pos, view);
		}
		
		return showView;		
	}
	
	/*
	 * 功能：创建引导页控件
	 */
	private void CreateGuideView()
	{
		mGuideAdpterListener = new tdxGuideView.MyAdpterListener()
		{
			@Override
			public View onInstantiateItem(View container, int position)
			{
				return GetItemView( position );
			}

			@Override
			public int onGetItemPosition(Object object)
			{
				return 0;
			}

			@Override
			public void onDestroyItem(View container, Object object)
			{
				// Pages are not released here and stay cached in mViewList for reuse.
				return;
			}
		};

		mGuideView = new tdxGuideView(mContext);
		mGuideView.SetGuideViewLoopPagerFlag(false);
		mGuideView.SetOwner(null);		
		mGuideView.mViewType = UIViewDef.UIVIEW_VIEW_GGFXGUIDE;
		mGuideView.InitView(mHandler, mContext);
		
		mGuideView.SetMyAdpterListener(mGuideAdpterListener);
		// Three pages, matching nPageCount in GetItemView; looping is switched off above.
		mGuideView.SetDynPageNum(3);
	}	
}
