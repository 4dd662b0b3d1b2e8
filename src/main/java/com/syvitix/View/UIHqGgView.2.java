package com.syvitix.View;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.syvitix.AndroidCore.UILayoutManage;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxBreedLabelUtil;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxGgxxUtil;
import com.syvitix.AndroidCore.tdxPicManage;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.Control.tdxWebView;
import com.syvitix.GgBkView.tdxGgBkChgInterface;
import com.syvitix.ViewV2.UIHqGgDrFstAreaView;
import com.syvitix.ViewV2.UIHqGgFstAreaView;
import com.syvitix.ViewV2.UIHqGgFxtAreaView;
import com.syvitix.hqControl.UMobileHqggZx;
import com.syvitix.hqControl.mobileGgBkzsSub;
import com.syvitix.hqControl.mobileHqGg;
import com.syvitix.javaControl.PullToRefreshZdyScrollView;
import com.syvitix.javaControl.tdxScollView;
import com.syvitix.javaControlV2.tdxLabTextView;
import com.syvitix.javaControlV3.V3tdxGgJyToolbar;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxZdyFrameTool.CallBackEvent;
import com.syvitix.tdxZdyFrameTool.FenShiEventManager;
import com.syvitix.tdxZdyFrameTool.HqBottomTool;
import java.util.HashMap;

public class UIHqGgView extends UIViewBase implements tdxWebView.tdxWebViewListener, IRegWebInterface, tdxGgBkChgInterface {
	
	private int UIHQGG_RCNUM = 5;
	
	protected tdxHqggRelativeLayout mShowLayout = null;
	private PullToRefreshZdyScrollView mPullToRefreshScrollView; 
	protected tdxScollView mScrollayout = null;

	private tdxGgxxUtil mTdxGgxx;
	protected LinearLayout mlayout = null;

	protected ViewRcZone mRcZoneArray[] = null;

	private RelativeLayout.LayoutParams mLP_Scroll, mLP_ZsBar, mLP_HisZstBar;
	private HashMap<String, View> mMapZdyViews = null;
	private HashMap<String, Integer> mMapZdyViewsMenuName = null;

	// 底部交易条
	private V3tdxGgJyToolbar mToolBarOld = null;
	private HqBottomTool mToolBarEx = null;
	private RelativeLayout.LayoutParams mLP_GgToolbar;
	
	private boolean mbCanJyFlag = false;	//是否可交易

	protected class tdxHqggRelativeLayout extends RelativeLayout {
		public int MAINVIEW_HIGH = 0;
		public int MAINVIEW_WIDTH = 0;

		public tdxHqggRelativeLayout(Context context) {
			super(context);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			super.onLayout(changed, l, t, r, b);

			// Only a real size change on a visible layout updates the stored size and calls
			// onTdxLayout. The previous width and height are passed along so the callee can
			// compare old and new sizes.
			if (changed && isShown()) {
				int oldWidth = MAINVIEW_WIDTH;
				int oldHigh = MAINVIEW_HIGH;
				int newWidth = r - l;
				int newHigh = b - t;
				MAINVIEW_HIGH = newHigh;
				MAINVIEW_WIDTH = newWidth;
				onTdxLayout(changed, newWidth, newHigh, oldWidth, oldHigh);
			}
		}
	}

	public void InitCanJyFlag()
	{
		if ( mTdxGgxx != null )
		{
			// The trade flag and the bottom-tool parameter string both come from the current
			// stock, so this must run after mTdxGgxx is set. With no stock, the parameter string
			// is left unchanged.
			mbCanJyFlag = tdxProcessHq.getInstance().GetHqggSupJyFlag(mTdxGgxx.mszZqmc, mTdxGgxx.mszZqdm,
					mTdxGgxx.mSetCode);	//是否可交易
			mszNewBottomToolParam = tdxProcessHq.getInstance().GetHqBottomTool(mTdxGgxx.mszZqmc, mTdxGgxx.mszZqdm,
					mTdxGgxx.mSetCode);	//底部工具条参数
		}
		else
			mbCanJyFlag = false;
	}
	/**
	 * In the new style a toolbar exists only when the parameter string is non-empty. In the old
	 * style it follows the tradeable flag.
	 */
	private boolean IsHasHqggToolBar()
	{
		if ( mbNewBottomToolStyle )
		{
			//UI版本底部工具栏显示
			if ( mszNewBottomToolParam == null || mszNewBottomToolParam.isEmpty() )
			{
				return false;
			}
			
			// split never returns an empty array for a non-empty string, so past the isEmpty check
			// this always yields true.
			String[] szNameList = mszNewBottomToolParam.split(",");
			if ( szNameList.length == 0 )
				return false;
			else
				return true;
		}
		else
		{
			//老的底部条显示
			return mbCanJyFlag;
		}
		
	}
	
	private int mbLevel2Login = 0;									//二级登录状态
	private int mLevel2HqggFxStyle = 0;								//二级行情个股风险提示方式
	private boolean mbLevel2Flag = false;							//是否二级  已登录并且该股支持二级才为true

	// 品种信息显示方式
	private int mHqggPzxxMode = 0;
	
	public void InitL2StyleFlag(){
		boolean bL2 = false;
		if ( mTdxGgxx != null )
		{
			bL2 = tdxProcessHq.getInstance().GetHqggSupL2Flag(mTdxGgxx.mszZqmc, mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode);
		}
		// Login state 1 enables level 2 for any supported stock; state 2 enables it only when the
		// market code is 0. mTdxGgxx is dereferenced on the state-2 branch even when it is null.
		if ( mbLevel2Login == 1 && bL2 == true )
			mbLevel2Flag = true;
		else if ( mbLevel2Login == 2 && bL2 == true && mTdxGgxx.mSetCode == 0 )
			mbLevel2Flag = true;
		else
			mbLevel2Flag = false;
	}

	//品种标签显示工具
	private tdxBreedLabelUtil.tdxBreedLabelCfg mBreedLabelCfg;
	private tdxBreedLabelUtil mBreedLabelUtil;

	private void InitBreedLabelCfg()
	{
		// mbLevel2Flag must be current before the config name is chosen, because it decides
		// whether the "_L2" config is tried.
		InitL2StyleFlag();
		String szBreedType;
		if ( mTdxGgxx != null )
		{
			szBreedType = tdxProcessHq.getInstance().GetBreedTypeStr(mTdxGgxx.mszZqmc, mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode);
		}
		else
			szBreedType = "AGG";
		
		if ( szBreedType == null || szBreedType.isEmpty() )
			szBreedType = "AGG";
		
		// Lookup order is "<type>_L2" when level 2 applies, then "<type>, then AGG or HKGG.
		// mBreedLabelCfg is not reset first, so a config left from an earlier call skips these
		// lookups.
		if ( this.mbLevel2Flag  )	//支持level2 则加载_L2配置文件
			mBreedLabelCfg = mBreedLabelUtil.LoadBreedCfg( szBreedType + "_L2" );
		
		// 加载具体类型的个股标签配置
		if ( mBreedLabelCfg == null )
			mBreedLabelCfg = mBreedLabelUtil.LoadBreedCfg( szBreedType );

		// 若具体的个股类型配置文件未找到 则加载个股的统一配置文件
		// 代码长度为6且市场代码为-1时加载AGG 否则加载HKGG
		if ( mBreedLabelCfg == null )
		{
			// This fallback reads mTdxGgxx without a null check.
			if ( mTdxGgxx.mszZqdm.length() == 6 && mTdxGgxx.mSetCode == -1 )
				mBreedLabelCfg = mBreedLabelUtil.LoadBreedCfg( "AGG" );
			else
				mBreedLabelCfg = mBreedLabelUtil.LoadBreedCfg( "HKGG" );
		}

		if ( mBreedLabelCfg != null )
			UIHQGG_RCNUM = mBreedLabelCfg.mListNode.size();
		else
			UIHQGG_RCNUM = 1;
	}
	public int ResetUITopBar(){
		if ( mTdxGgxx == null )
			return 0;
		
		// Every early return yields 0. A return of 1 means the top view is hidden and the quote
		// summary was placed in the bar.
		if ( mHqGg == null )
			return 0;
		//ggviewhq
		if ( GetUITopBar() == null )
			return 0;
		// The order of the parameters is the message layout the receiver reads, so do not reorder
		// these SetParam calls.
		tdxCallBackMsg zbInfoMsg = new tdxCallBackMsg("ggviewhq");
		zbInfoMsg.SetParam(mTdxGgxx.mSetCode);
		zbInfoMsg.SetParam(mTdxGgxx.mszZqdm);
		zbInfoMsg.SetParam(mTdxGgxx.mszZqmc);
		zbInfoMsg.SetParam(mTdxGgxx.mszXj);
		zbInfoMsg.SetParam(mTdxGgxx.mszZaf);
		zbInfoMsg.SetParam(mTdxGgxx.mszQrsd);
		zbInfoMsg.SetParam(mTdxGgxx.mFlag);
		zbInfoMsg.SetParam(mTdxGgxx.mSpecType);
		String szZbData = String.format("%s %s %s", mTdxGgxx.mszXj, mTdxGgxx.mszQrsd, mTdxGgxx.mszZaf);
		zbInfoMsg.SetParam(szZbData);
		zbInfoMsg.SetParam(mTdxGgxx.mHqDate);
		zbInfoMsg.SetParam(mTdxGgxx.mHqTime);
		zbInfoMsg.SetParam(mTdxGgxx.mIconFlag);
		if ( mbShowTopView == false )
		{
			String szText = String.format("%s\r\ngpxx:%s %s %s", mTdxGgxx.mszZqmc, mTdxGgxx.mszXj, mTdxGgxx.mszQrsd, mTdxGgxx.mszZaf);
			GetUITopBar().SetToolBarText(szText);
			GetUITopBar().SetGgHqInfo(0, zbInfoMsg.GetMsgObj());
			// Auto refresh is forced on only while the bar shows the live price summary.
			mHqGg.SetForceAutoRefreshFlag(1);
			return 1;
		}
		else
		{
			String szText = String.format("%s\r\n%s", mTdxGgxx.mszZqmc, mTdxGgxx.mszZqdm);
			GetUITopBar().SetToolBarText(szText);
			GetUITopBar().SetGgHqInfo(1, zbInfoMsg.GetMsgObj());
			mHqGg.SetForceAutoRefreshFlag(0);
		}
		return 0;
	}

	private mobileHqGg mHqGg = null;
	private UIHqGgFstAreaView mHqfstArea = null;
	private UIHqGgDrFstAreaView mHqDrFstArea = null;
	private UIHqGgFxtAreaView mHqfxtArea = null;
	private tdxLabTextView mCwLab[] = null;
	private tdxWebView mTdxWebView[] = null;
	private UMobileHqggZx mHqggZx[] = null;
	private mobileGgBkzsSub mGgBkzsSubCtr[] = null;

	private int HQGG_ZSBAR_HEIGHT = 50;
	private int HQGG_TOPBAR_HEIGHT = 50;
	private int HQGG_TOOLBAR_HEIGHT = 0;
	// 是否显示交易条
	//	1 交易登录时才显示
	//	其他 始终显示
	private int mIsShowTradeBtmBar = 0;

	private RelativeLayout mTheFloatLayout = null;
	private boolean mbShowTopView = true;
	private boolean mbNewBottomToolStyle = false; 	//新底部工具条风格标志
	private String mszNewBottomToolParam = "";
	private CallBackEvent mEvent;
	@Override
	public View InitView(Handler mainhandler, Context context) {
		super.InitView(mainhandler, context);
		this.mHandler = mainhandler;

		// 初始化 个股配置相关
		InitBreedLabelCfg();
		
		//是否可交易
		InitCanJyFlag();

		// 初始化 个股界面大小等相关
		InitCalcSize();

		// Sized from UIHQGG_RCNUM, so InitBreedLabelCfg must run first; it sets the count to the
		// label config's node count, or 1 when no config loads.
		mRcZoneArray = new ViewRcZone[UIHQGG_RCNUM];

		// The per-zone control arrays hold one slot fewer than mRcZoneArray. With UIHQGG_RCNUM = 5
		// there are 5 zones and 4 slots each; with a count of 1 these arrays are empty.
		mCwLab = new tdxLabTextView[UIHQGG_RCNUM - 1];
		mTdxWebView = new tdxWebView[UIHQGG_RCNUM - 1];
		mHqggZx = new UMobileHqggZx[UIHQGG_RCNUM - 1];
		mGgBkzsSubCtr = new mobileGgBkzsSub[UIHQGG_RCNUM - 1];

		
		mMapZdyViews = new HashMap<String, View>();
		mMapZdyViewsMenuName = new HashMap<String, Integer>();
		// A second call reuses the existing pull-to-refresh view and returns it as is, skipping
		// the rebuild below.
		if ( this.mPullToRefreshScrollView != null) {
			return this.mPullToRefreshScrollView;
		}
		this.mPullToRefreshScrollView = new PullToRefreshZdyScrollView(mContext);
		this.mPullToRefreshScrollView.setVerticalScrollBarEnabled(false);
		this.mPullToRefreshScrollView.setHorizontalFadingEdgeEnabled(false);

		int nTxtColor = tdxColorSetV2.getInstance().GetPullToRefreshColor("TxtColor");
		if ( nTxtColor == 0 )
			nTxtColor = tdxColorSetV2.getInstance().GetDefaultColor("TxtColor");
		this.mPullToRefreshScrollView.getLoadingLayoutProxy().setTextColor(
				tdxStaticFuns.createColorStateList(nTxtColor, nTxtColor, nTxtColor, nTxtColor));
		
		Drawable drlist = tdxPicManage.getInstance().GetCacheDrawable("img_pullrefresh");		
		this.mPullToRefreshScrollView.getLoadingLayoutProxy().setLoadingDrawable(drlist);
		this.mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<tdxScollView>() {
			
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<tdxScollView> refreshView) {
			}
			
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<tdxScollView> refreshView) {
				
				// The refresh indicator is closed after a fixed 1000 ms whether or not onHqRefresh
				// has finished loading.
				mHandler.postDelayed(new Runnable() {	

					@Override
					public void run() {
						// 1 秒后结束下拉刷新状态
						mPullToRefreshScrollView.onRefreshComplete();
					}
				}, 1000);
				onHqRefresh();
			}
		}); 			
		mScrollayout = this.mPullToRefreshScrollView.getRefreshableView();
		mScrollayout.setFadingEdgeLength(0);
		mScrollayout.setVerticalScrollBarEnabled(false);
		mScrollayout.setHorizontalFadingEdgeEnabled(false);
		
		mScrollayout.setOnScrollListener(new tdxScollView.OnScrollListener() {
			
			@Override
			public void onScroll(int y) {
				int length = mRcZoneArray.length;
				for ( int i = 0; i < length; i++ )
				{
					ViewRcZone theRc = mRcZoneArray[i];
					if ( theRc == null )
						continue;

					// Zones are asked in order; the first one that reports it handled the scroll
					// stops the loop, so later zones never see that position.
					if ( theRc.onScroll(y) )
						break;
				}

				if ( mHqGg != null )
					mHqGg.invalidateEx(100);

				if ( mHqfstArea != null )
					mHqfstArea.invalidateEx(100);

				if ( mHqDrFstArea != null )
					mHqDrFstArea.invalidateEx(100);

				if ( mHqfxtArea != null )
					mHqfxtArea.invalidateEx(100);

				for ( int i = 0; i < UIHQGG_RCNUM - 1; i++ )
				{
					if ( mGgBkzsSubCtr[i] == null )
						continue;

					mGgBkzsSubCtr[i].invalidateEx(100);
				}

				// Only a non-negative market code touches mCwLab. Every slot up to UIHQGG_RCNUM -
				// 2 is dereferenced without a null check, so onLabTextViewInit must have filled
				// them first.
				if ( mTdxGgxx != null && mTdxGgxx.mSetCode >= 0 ) {
					for ( int i = 0; i < UIHQGG_RCNUM - 1; i++ )
						mCwLab[i].initStat();
				}

				TestCreateTdxWebView();
				
				// When level-2 risk display mode 1 is active, the top bar is never toggled by
				// scrolling.
				if ( mbLevel2Flag && mLevel2HqggFxStyle == 1 )
				{
					//二级行情页面风险提示
					return ;
				}

				if ( mHqGg == null || mOemListener == null )
					return ;

				// The switch point sits 54 vertical-rate units above the bottom of the quote
				// header. With a header of 300 px and a rate of 2.0 it is 300 - 108 = 192;
				// scrolling past it hides the top view.
				int nPageIndex = (int)(mHqGg.getHeight() - tdxAppFuncs.getInstance().GetVRate() * 54);
				// When y equals the switch point exactly, nothing changes, which avoids flipping
				// the bar back and forth on that boundary.
				if ( y > nPageIndex )
				{
					//隐藏顶部视图
					if ( mbShowTopView == true )
					{
						mbShowTopView = false;
						//组织数据 用于 TopView显示
						if ( tdxAppFuncs.getInstance().IsOemMode() )
						{
							tdxCallBackMsg zbInfoMsg = new tdxCallBackMsg("ggviewchgstat");
							zbInfoMsg.SetParam(0);
							mOemListener.onOemNotify(zbInfoMsg.GetMsgObj());
						}
						else
							ResetUITopBar();
					}
				}
				else if ( y < nPageIndex )
				{
					//显示顶部视图
					if ( mbShowTopView == false )
					{
						mbShowTopView = true;
						if ( tdxAppFuncs.getInstance().IsOemMode() )
						{
							tdxCallBackMsg zbInfoMsg = new tdxCallBackMsg("ggviewchgstat");
							zbInfoMsg.SetParam(1);
							mOemListener.onOemNotify(zbInfoMsg.GetMsgObj());
						}
						else
							ResetUITopBar();				
					}
				}
			}
		});
		mlayout = new LinearLayout(context);
		mlayout.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		mlayout.setId(View.generateViewId());
		mlayout.setLayoutParams(lp);

		mShowLayout = new tdxHqggRelativeLayout(context);
		mShowLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));

		mLP_Scroll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The scroll area's bottom margin leaves room for the bottom bar.
		mLP_Scroll.bottomMargin = GetScrollBottomMargin();
		
		mLP_GgToolbar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				0);
		mLP_GgToolbar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		// The toolbar params keep height 0 unless a toolbar is present, so an absent bar takes no
		// space.
		if ( IsHasHqggToolBar() )
			mLP_GgToolbar.height = HQGG_TOOLBAR_HEIGHT;
		
		mLP_ZsBar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, HQGG_ZSBAR_HEIGHT);
		mLP_HisZstBar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
		mLP_HisZstBar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

		// 引导图片
		if ( mHqggPzxxMode == 0 )
		{
			if  ( tdxProcessHq.getInstance().IsNeedGgShowMoreGuideFlag() == true )
			{
				tdxAppFuncs.getInstance().GetUILayoutManage().addGuideImage("ggguide_showmore", 0, new UILayoutManage.tdxGuideImageClickListener() {
					@Override
					public String onGuideImageClick(String szAction) {
						return null;
					}
					
					@Override
					public int ResetTopMargin(String szName)
					{
						return 0;
					}
				});
				// The flag is cleared right after the guide is added, so the guide appears once.
				tdxProcessHq.getInstance().SetGgShowMoreGuideFlag(false);
			}
		}

		if ( !tdxAppFuncs.getInstance().IsOemMode() )
		{
			FrameLayout toptopframe = new FrameLayout(mContext);   
			FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			toptopframe.addView(this.mPullToRefreshScrollView, frameParams);
			mShowLayout.addView(toptopframe, mLP_Scroll);
			mTheFloatLayout = new RelativeLayout(mContext);
			mTheFloatLayout.setVisibility(View.GONE);
			RelativeLayout.LayoutParams lpTop = new RelativeLayout.LayoutParams( 
					RelativeLayout.LayoutParams.MATCH_PARENT, HQGG_TOPBAR_HEIGHT);
			toptopframe.addView(mTheFloatLayout, lpTop);

			this.SetShowView(mShowLayout);
			mScrollayout.addView(mlayout);
			mScrollayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));

			//生成个股相关信息Label
			onLabTextViewInit();

			if ( this.mbNewBottomToolStyle )
			{
				mToolBarEx = new HqBottomTool(context, this);
				// SetStkInfo is also called again after the listener is set. Both branches read
				// mTdxGgxx without a null check.
				mToolBarEx.SetStkInfo(mTdxGgxx.mszZqdm, mTdxGgxx.mszZqmc, mTdxGgxx.mSetCode);
				View theBottomTool = mToolBarEx.InitBottomTool(mszNewBottomToolParam);
				mToolBarEx.setBottomToolListener(new HqBottomTool.BottomToolListener(){
					@Override
					public void onToolListener(String szAction, String szactionPrm) {
						ProcessToolBarMsg(szAction, szactionPrm);
					}					
				});			
				theBottomTool.setId(View.generateViewId());
				// The index bar is laid out above the bottom tool, so the tool needs an id before
				// the rule is added.
				mLP_ZsBar.addRule(RelativeLayout.ABOVE, theBottomTool.getId());
				mToolBarEx.SetStkInfo(mTdxGgxx.mszZqdm, mTdxGgxx.mszZqmc, mTdxGgxx.mSetCode);
				mShowLayout.addView(theBottomTool, mLP_GgToolbar);

        // 分时事件回调
        mEvent = FenShiEventManager.getInstance().getCallBackEvent(0,mTdxGgxx.mszZqmc);
			}
			else
			{
				mToolBarOld = new V3tdxGgJyToolbar(context, this, mHandler);
				mToolBarOld.GetShowView().setId(View.generateViewId());
				mToolBarOld.SetHeight(HQGG_TOOLBAR_HEIGHT);
				mLP_ZsBar.addRule(RelativeLayout.ABOVE, mToolBarOld.GetShowView().getId());
				// Mode 1 adds the old toolbar only when a trade login exists at build time; other
				// modes always add it.
				if ( mIsShowTradeBtmBar  == 1 )
				{	// 判断是否需要显示交易条
					if ( tdxAppFuncs.getInstance().IsJyLogin(-1 ) )
			 			mShowLayout.addView(mToolBarOld.GetShowView(), mLP_GgToolbar);
				}
				else
				{
					mShowLayout.addView(mToolBarOld.GetShowView(), mLP_GgToolbar);
				} 
			}
			// iniViewtLater runs 5 ms later on the app handler, after this view has been returned
			// and attached.
			tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {

				@Override
				public void run() {
					iniViewtLater();
				}
			}, 5);			
			return this.mShowLayout;
		}
		else
		{
			// OEM mode builds the same scroll frame but has no label init and no bottom toolbar.
			FrameLayout toptopframe = new FrameLayout(mContext);   
			FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			toptopframe.addView(this.mPullToRefreshScrollView, frameParams);
			mShowLayout.addView(toptopframe, mLP_Scroll);
			mTheFloatLayout = new RelativeLayout(mContext);
			mTheFloatLayout.setVisibility(View.GONE);
			RelativeLayout.LayoutParams lpTop = new RelativeLayout.LayoutParams( 
					RelativeLayout.LayoutParams.MATCH_PARENT, HQGG_TOPBAR_HEIGHT);
			toptopframe.addView(mTheFloatLayout, lpTop);

			this.SetShowView(mShowLayout);
			mScrollayout.addView(mlayout);
			mScrollayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));

			tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {

				@Override
				public void run() {
					iniViewtLater();
				}
			}, 5);			
			return this.mShowLayout;
		}
	}

}
