package com.syvitix.View;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxGgxxUtil;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.Control.tdxWebView;
import com.syvitix.DialogViewV2.V2ShowCrossData;
import com.syvitix.GgBkView.tdxGgBkChgInterface;
import com.syvitix.ViewV2.UICallHkXwViewV2;
import com.syvitix.ViewV2.UICallQxbdViewV2;
import com.syvitix.ViewV2.UIHqGgDrFstAreaView;
import com.syvitix.ViewV2.UIHqGgFstAreaView;
import com.syvitix.ViewV2.UIHqGgFxtAreaView;
import com.syvitix.ViewV2.UISetDrFstDayViewV2;
import com.syvitix.ViewV2.UISetPzDjViewV2;
import com.syvitix.ViewV3.UISetZszqZbViewV3;
import com.syvitix.ViewV3.UIZsToolAreaV3;
import com.syvitix.javaControl.PullToRefreshZdyScrollView;
import com.syvitix.javaControl.tdxScollView;
import com.syvitix.javaControlV2.tdxLabTextView;
import com.syvitix.javaControlV3.V3HisFstCtrl;
import com.syvitix.javaControlV3.V3tdxGgJyToolbar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hosts the quote detail screen and is the web view's listener. It routes configuration JSON to
 * the time-share, daily and analysis chart areas, and keeps the top window, analysis zone, trade
 * toolbar and history bar heights consistent.
 */
public class UIHqGgView extends UIViewBase implements tdxWebView.tdxWebViewListener, IRegWebInterface , tdxGgBkChgInterface {
	
	public interface OnViewScrollFlagListener {
		void OnSetViewScrollFlag(boolean bFlag);
	}
	
	protected class tdxHqggRelativeLayout extends RelativeLayout {
		public int MAINVIEW_HIGH = 0;
		public int MAINVIEW_WIDTH = 0;
		
		public tdxHqggRelativeLayout(Context context) {
			super(context);
		}
		
		/**
		 * Reports a size only when the bounds changed while the view is shown. The old size is
		 * captured before the fields are overwritten, so onTdxLayout receives both the new and the
		 * previous width and height.
		 */
		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			super.onLayout(changed, l, t, r, b);
			if (changed && isShown()) {
				int iOldWidth = MAINVIEW_WIDTH;
				int iOldHigh = MAINVIEW_HIGH;
				MAINVIEW_HIGH = b - t;
				MAINVIEW_WIDTH = r - l;
				UIHqGgView.this.onTdxLayout(changed, MAINVIEW_WIDTH, MAINVIEW_HIGH, iOldWidth, iOldHigh);
			}
		}
	}
	
	/**
	 * PARAM0 holds a JSON string, not an object. If it fails to parse, the exception is swallowed
	 * and no dialog opens. ASSIT defaults to 2 and TYPE to an empty string.
	 */
	private void SetZszqGgfxZb(JSONObject pzxxJson) {	//设置指数周期个股分析选中的指标
		if (pzxxJson==null) {
			return;
		}
		
		try {
			String AcParam = pzxxJson.optString("PARAM0");
			JSONObject ParamJson = new JSONObject(AcParam);
			int iAssit = ParamJson.optInt("ASSIT", 2);
			String szType = ParamJson.optString("TYPE", "");
			
			JSONObject acJson = new JSONObject();
			// Copies AC0..AC5 into keys "0".."5". An absent entry becomes an empty string, so the
			// dialog always receives six slots.
			for (int i = 0; i < 6; i++) {
				String szXhzbCode = ParamJson.optString("AC"+i, "");
				acJson.put(i+"", szXhzbCode);
			}
			
			//弹出设置指数周期选指标对话框
			UISetZszqZbViewV3 mSetZbDlg = new UISetZszqZbViewV3(mContext, szType, iAssit,acJson, false);
			mSetZbDlg.SetOemListener(mOemListener);
			mSetZbDlg.ShowDialog(mContext);
			// The listener is attached after ShowDialog, so a choice is only routed once this call
			// has returned.
			mSetZbDlg.SetOnXzZbClickListener(new UISetZszqZbViewV3.OnXzZbClickListener() {
				@Override
				public void OnXzZbClick(String szType, int index, String szZbCode) {
					ProcessXzZbClick(szType, index, szZbCode);
				}
			});
		}catch (Exception e) {
		}
	}
	
	/**
	 * TYPE decides which area gets the indicator: FXT goes to the analysis area, DRZST to the
	 * daily index area and FST to the time-share area. Any other type is ignored.
	 */
	private void ProcessXzZbClick(String szType, int index, String szZbCode) {			//周期线选择指标后
		if (szType == null) {
			return;
		}
		
		if (szType.contentEquals("FXT")) {
			if (mHqfxtArea!=null) {
				mHqfxtArea.ResetZb(index, szZbCode);
			}
		}else if (szType.contentEquals("DRZST")) {
			if (mHqDrFstArea!=null) {
				mHqDrFstArea.SetZbAcCode(index, szZbCode);
			}
		}else if (szType.contentEquals("FST")) {
			if (mHqfstArea!=null) {
				mHqfstArea.XzZbClick(index, szZbCode);
			}
			
			// The history time-share and index tool only take slots 0 and 1. Other FST slots reach
			// only the time-share area.
			if (mHistoryZst!=null && (index==0||index==1)) {
				mHistoryZst.SetZbAcCode(index, szZbCode);
			}
			
			if (mZsToolView!=null && (index==0||index==1)) {
				mZsToolView.SetZbAcCode(index, szZbCode);
			}
		}
	}
	
	/**
	 * After the dialog closes, only the area named by the returned type rechecks its overlay
	 * cycle. A null type refreshes nothing.
	 */
	public void SetDjZqInfo(JSONObject pzxxJson) {			//弹出设置对话框,关闭后刷新对应区域
		if (pzxxJson == null) {
			return;
		}
		try {
			String szAcParam = pzxxJson.optString("PARAM0");
			JSONObject ParamJson = new JSONObject(szAcParam);
			String szArea = ParamJson.optString("TYPE", "");
			UISetPzDjViewV2 mSetDjZqDlg = new UISetPzDjViewV2(mContext, szArea, false);
			mSetDjZqDlg.ShowDialog(mContext);
			mSetDjZqDlg.SetOnDialogCloseListener(new UISetPzDjViewV2.OnDialogCloseListener() {
				@Override
				public void OnDialogClose(String szType) {
					if (mHqfxtArea!=null&&szType!=null&&szType.contentEquals("FXT")) {
						mHqfxtArea.CheckDjZq();
					}
					
					if (mHqfstArea!=null&&szType!=null&&szType.contentEquals("FST")) {
						mHqfstArea.CheckDjZq();
					}
				}
			});
		} catch (Exception ex) {
		}
	}
	
	/**
	 * TYPE is parsed but not used. Closing the dialog always refreshes the daily index day count.
	 */
	public void SetXzDrFstDay(JSONObject pzxxJson) {		//设置当日指数显示天数
		if (pzxxJson == null) {
			return;
		}
		try {
			String szAcParam = pzxxJson.optString("PARAM0");
			JSONObject ParamJson = new JSONObject(szAcParam);
			String szArea = ParamJson.optString("TYPE", "");
			UISetDrFstDayViewV2 mSetDjZqDlg = new UISetDrFstDayViewV2(mContext, false);
			mSetDjZqDlg.ShowDialog(mContext);
			mSetDjZqDlg.SetOnDialogCloseListener(new UISetDrFstDayViewV2.OnDialogCloseListener() {
				@Override
				public void OnDialogClose() {
					if (mHqDrFstArea!=null) {
						mHqDrFstArea.FixDayNum();
					}
				}
			});
		} catch (Exception ex) {
		}
	}
	
	private void CallHkXw(JSONObject pzxxJson) {
		if (pzxxJson==null) {
			return;
		}
		
		UICallHkXwViewV2 mHkXwView = new UICallHkXwViewV2(mContext, pzxxJson); 
		
		mHkXwView.ShowPopView(mScrollayout);
	}
	
	private void CallQxbd(JSONObject pzxxJson) {
		if (pzxxJson==null) {
			return;
		}
		
		UICallQxbdViewV2 mQxbdView = new UICallQxbdViewV2(mContext, pzxxJson);
		
		mQxbdView.ShowDialog();
	}
	
	/**
	 * Screen height minus the system top bar, the top window and the info bar, and optionally
	 * minus this view's top bar. For example, 1920-60-400-40 = 1420, or 1370 with a 50 top bar.
	 */
	private int GetZbDlgHeight(boolean bDelTopBar) {	//指标对话框可用高度
		int iHeight = tdxAppFuncs.getInstance().GetHeight()-tdxAppFuncs.getInstance().GetTopBarHeight()
				-mLP_TopLayout.height-mRcExBarInfoHeight;
		return bDelTopBar ? iHeight-HQGG_TOPBAR_HEIGHT : iHeight;
	}
	
	public RelativeLayout.LayoutParams mLP_TopCont = null;		//顶部条区域显示
	private boolean mbNewBottomToolStyle = false;			//新版工具条样式
	//---------------------------------------------------------------------------
	protected tdxHqggRelativeLayout mShowLayout = null;
	private RelativeLayout.LayoutParams	mLP_Scroll;							//上部的大窗口
	private RelativeLayout.LayoutParams mLP_GgToolbar;		//底部交易工具条
	private RelativeLayout.LayoutParams mLP_HisZstBar;		//历史走势
	
	protected tdxScollView mScrollayout = null;		//GG总单元窗口
	protected LinearLayout mlayout = null;		//显示单元
	//--------------------------------------------------------------------------
	protected LinearLayout mTopLayout = null;			//顶部窗口
	protected LinearLayout.LayoutParams mLP_TopLayout; 
	protected LinearLayout mGGExBarInfoLayout = null;		//证券信息扩展条

	
	protected ViewRcZone[] mRcZoneArray = null;
	
	protected V2ShowCrossData mShowCrossData = null;	//十字光标区域显示
	
	private V3HisFstCtrl mHistoryZst = null;		//历史分时走势控件
	
	private UIHqGgFstAreaView mHqfstArea = null;	//分时区域显示
	private UIHqGgDrFstAreaView mHqDrFstArea = null;	//当日指数区域显示
	private UIHqGgFxtAreaView mHqfxtArea = null;	//分析区域显示
	private UIZsToolAreaV3			mZsToolView = null;
	
	private tdxLabTextView mFxtLab = null;			//分析图底部日期显示

	private V3tdxGgJyToolbar mToolBarOld = null;
	//============================
	private int HQGG_TOPBAR_HEIGHT = 50;		//顶部条高度
	private int HQGG_TOOLBAR_HEIGHT = 0;		//底部交易条高度
	private int HQGG_RCTOP_HEIGHT = 0;			//顶部窗口高度
	private int HQGG_RCGGFX_HEIGHT = 0;			//个股分析区域高度
	
	private boolean	mbShowTopView = true;	//显示顶部窗口
	private int		mCanHgtJyFlag = 1;
	private int		mCanSgtJyFlag = 1;
	private int		mCanGgtJyFlag = 0;
	private tdxGgxxUtil	mTdxGgxx;
	private int mLevel2HqggFxStyle = 0;		//分析区域显示风格 0显示顶部窗口 1隐藏顶部窗口
	
	private OnViewScrollFlagListener mOnViewScrollFlagListener = null;
	
	private PullToRefreshZdyScrollView mPullToRefreshScrollView = null;
	private int mRcTopDelHeight = 0;
	private int mRcExBarInfoHeight = 0;
	private boolean	mbCanJyFlag = false;
	private boolean mbLevel2Flag = false;
	
	/**
	 * Moves iDelHgt pixels from the top window to the analysis zone. For example, with a top of
	 * 300, an analysis height of 600, a delta of 100 and an info bar of 40, the top becomes 200
	 * and the zone 660. The change is rejected when either result is 0 or less, or when the top
	 * would exceed half the screen.
	 */
	private void ResetRcHeight(int iDelHgt)					//调整顶部窗口与分析区域的高度
	{
		int iCurTopHgt = HQGG_RCTOP_HEIGHT-iDelHgt;
		if (iCurTopHgt<=0)
			return;
		
		int iCurRcHgt = HQGG_RCGGFX_HEIGHT+iDelHgt-mRcExBarInfoHeight;
		if (iCurRcHgt<=0)
			return;
		
		if (tdxAppFuncs.getInstance().GetHeight()/2<iCurTopHgt)
		{
			return;
		}
		mLP_TopLayout.height = iCurTopHgt;
		
		// In Level2 mode the delta is only recorded while style 0 shows the top window and a chart
		// area exists. Otherwise the zone keeps its height and only the top window shrinks.
		if (mbLevel2Flag) {
			if (mHqfstArea!=null&&mLevel2HqggFxStyle==0) {
				mRcTopDelHeight = iDelHgt;
				mRcZoneArray[0].mLayout.getLayoutParams().height = iCurRcHgt;
				mHqfstArea.SetHeight(false, iCurRcHgt-HQGG_TOPBAR_HEIGHT);
				mHqfstArea.SetShowStyle(mLevel2HqggFxStyle);
			}
			
			if (mHqfxtArea!=null&&mLevel2HqggFxStyle==0) {
				mRcTopDelHeight = iDelHgt;
				mRcZoneArray[0].mLayout.getLayoutParams().height = iCurRcHgt;
				mHqfxtArea.SetHeight(false, iCurRcHgt-HQGG_TOPBAR_HEIGHT);
				mHqfxtArea.SetShowStyle(mLevel2HqggFxStyle);
			}
			
			if (mHqDrFstArea!=null&&mLevel2HqggFxStyle==0) {
				mRcTopDelHeight = iDelHgt;
				mRcZoneArray[0].mLayout.getLayoutParams().height = iCurRcHgt;
				mHqDrFstArea.SetHeight(false, iCurRcHgt-HQGG_TOPBAR_HEIGHT);
				mHqDrFstArea.SetShowStyle(mLevel2HqggFxStyle);
			}
		}else {
			mRcTopDelHeight = iDelHgt;
			mRcZoneArray[0].mLayout.getLayoutParams().height = iCurRcHgt;
		}
		
		mTopLayout.requestLayout();
	}
	
	/**
	 * Only acts in Level2 mode. Style 1 hides the top window and info bar and gives their combined
	 * height to the analysis zone. Style 0 restores the zone to its height with the last recorded
	 * delta applied.
	 */
	private void ProcessFxStyle(int FxStyle) {//设置显示风格.1隐藏顶部窗口,0显示顶部窗口
		if (mbLevel2Flag==false) {
			return;
		}
		
		if (mTopLayout!=null&&mRcZoneArray[0]!=null) {
			if (FxStyle==1) {
				mbShowTopView = false;
				mLevel2HqggFxStyle = 1;
				
				int newHeight = HQGG_RCGGFX_HEIGHT+HQGG_RCTOP_HEIGHT;
				mTopLayout.setVisibility(View.GONE);
				mGGExBarInfoLayout.setVisibility(View.GONE);
				mRcZoneArray[0].mLayout.getLayoutParams().height = newHeight;
				mScrollayout.smoothScrollTo(0, 0);
			}else {
				mbShowTopView = true;
				mLevel2HqggFxStyle = 0;
				
				int newHeight = HQGG_RCGGFX_HEIGHT+mRcTopDelHeight-mRcExBarInfoHeight;
				mTopLayout.setVisibility(View.VISIBLE);
				mGGExBarInfoLayout.setVisibility(View.VISIBLE);
				
				mRcZoneArray[0].mLayout.getLayoutParams().height = newHeight;
				mScrollayout.smoothScrollTo(0, 0);
			}
		}
		
		// Chart area heights are set after the style flag changes, because GetFxAreaHeight reads
		// mLevel2HqggFxStyle.
		ResetUITopBar();
		
		if (mHqfstArea!=null) {
			mHqfstArea.SetHeight(false, GetFxAreaHeight());
			mHqfstArea.SetShowStyle(mLevel2HqggFxStyle);
		}
		
		if (mHqfxtArea!=null) {
			mHqfxtArea.SetHeight(false, GetFxAreaHeight());
			mHqfxtArea.SetShowStyle(mLevel2HqggFxStyle);
		}
		
		if (mHqDrFstArea!=null) {
			mHqDrFstArea.SetHeight(false, GetFxAreaHeight());
			mHqDrFstArea.SetShowStyle(mLevel2HqggFxStyle);
		}
		
		if (mlayout!=null) {
			mlayout.requestLayout();
		}
	}
	
	/**
	 * Style 1 gives the full top window plus the analysis area. Style 0 gives the analysis area
	 * plus the delta minus the info bar. Both subtract the top bar. For example, with 600+300-50
	 * the result is 850.
	 */
	private int GetFxAreaHeight() {	//个股分析图区域高度
		int iHeight = 0;
		if (mLevel2HqggFxStyle==1) {
			iHeight = HQGG_RCGGFX_HEIGHT+HQGG_RCTOP_HEIGHT-HQGG_TOPBAR_HEIGHT;
		}else {
			iHeight = HQGG_RCGGFX_HEIGHT+mRcTopDelHeight-HQGG_TOPBAR_HEIGHT-mRcExBarInfoHeight;
		}
		return iHeight;
	}
	
	/**
	 * Runs at most once: after the toolbar gets a positive height, later calls return early. OEM
	 * mode and the new toolbar style never show it.
	 */
	private void ProcessHqggFlag(int iFlag)		//根据可交易标志显示底部交易条
	{
		if (tdxAppFuncs.getInstance().IsOemMode()) {
			return;
		}
		
		if (mbNewBottomToolStyle)
			return;
		if (mLP_GgToolbar.height>0)
			return;
		
		boolean bJyFlag = false;
		// Bit 4 and bit 8 of iFlag each enable trading only when the matching permission field is
		// positive.
		if ((iFlag&4)>0&&mCanHgtJyFlag>0) {
			bJyFlag = true;
		}else if((iFlag&8)>0&&mCanSgtJyFlag>0){
			bJyFlag = true;
		}
		
		// Market code 71 together with mCanGgtJyFlag also enables trading, regardless of iFlag.
		if (mTdxGgxx.mSetCode==71&&mCanGgtJyFlag>0) {
			bJyFlag = true;
		}
		
		if (bJyFlag) {
			mbCanJyFlag = true;
			mLP_Scroll.bottomMargin = GetScrollBottomMargin();
			if (mLP_GgToolbar!=null) {
				mLP_GgToolbar.height = HQGG_TOOLBAR_HEIGHT;
			}
			
			if (mToolBarOld!=null) {
				mToolBarOld.NotifyAdapterDataSetChanged();
			}
			
			if (mShowLayout!=null) {
				mShowLayout.requestLayout();
			}
		}
	}
	
	/**
	 * SHOW greater than 0 opens the history bar, and anything else collapses it. OFFSET adds to
	 * the space reserved above the bar.
	 */
	public void ProcessHisZst(JSONObject pzxxJson)		//启动 关闭历史走势
	{
		if (pzxxJson==null)
			return;

		String		szName  = pzxxJson.optString("ZQNAME", "");
		String		szCode  = pzxxJson.optString("ZQCODE", "");
		int			iSetCode = pzxxJson.optInt("ZQSETCODE", 0);
		int			iShow = pzxxJson.optInt("SHOW", 0);
		int			iRqDelFlag = pzxxJson.optInt("OFFSET", 0);

		// Sum of everything stacked above the bar. The bar takes the rest of the screen.
		int			iShowHeight = tdxAppFuncs.getInstance().GetTopBarHeight()+mLP_TopLayout.height+mRcExBarInfoHeight+HQGG_TOPBAR_HEIGHT+iRqDelFlag;
		if (iShow>0)
		{
			// Created lazily on the first open and then reused. After that, showing it only
			// changes its height.
			if (mHistoryZst==null)
			{
				mHistoryZst = new V3HisFstCtrl(1, nNativeViewPtr, mHandler, mContext, this, null);
				mHistoryZst.SetZqInfo(szCode, szName, iSetCode);
				mShowLayout.addView(mHistoryZst.GetAddView(), mLP_HisZstBar);
			}
			
			if (mHistoryZst!=null)
			{
				// A height of 0 means the bar is currently hidden. The stock is reloaded only when
				// the bar reopens, not when it is already open.
				if (mLP_HisZstBar.height==0)
				{
					mHistoryZst.ResetCurStk();
					mHistoryZst.SetZqInfo(szCode, szName, iSetCode);
					mHistoryZst.CtrlRefresh();
				}
			}

			mLP_HisZstBar.height = tdxAppFuncs.getInstance().GetHeight()-iShowHeight;

			// In OEM mode the fill-the-rest height is replaced with half the screen less a scaled
			// 80.
			if (tdxAppFuncs.getInstance().IsOemMode())
			{
				mLP_HisZstBar.height = tdxAppFuncs.getInstance().GetHeight()/2 - tdxAppFuncs.getInstance().GetValueByVRate(80.0f);
			}			
		}else
		{
			mLP_HisZstBar.height = 0;
		}
		
		mScrollayout.smoothScrollTo(0, 0);		//滚动到顶部
		mShowLayout.requestLayout();
	}
	
	public void CloseHisZst()			//关闭历史走势
	{
		if (mLP_HisZstBar==null)
			return;
		mLP_HisZstBar.height = 0;
		mScrollayout.smoothScrollTo(0, 0);		//滚动到顶部
		mShowLayout.requestLayout();
	}
	
	/**
	 * Only the exact value STOP disables scrolling and pull-to-refresh. Any other value enables
	 * scrolling and pull from the start.
	 */
	public void SetScrollFlag(tdxParam param)			//置区域滚动标志
	{
		String		szFlag	=	param.getParamByNo(0);
		if (szFlag.contentEquals("STOP"))
		{
			if (mOnViewScrollFlagListener!=null)
				mOnViewScrollFlagListener.OnSetViewScrollFlag(false);
			
			if (mScrollayout!=null)
				mScrollayout.setScanScroll(false);
			if (mPullToRefreshScrollView!=null) {
				mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
			}
		}
		else
		{
			if (mOnViewScrollFlagListener!=null)
				mOnViewScrollFlagListener.OnSetViewScrollFlag(true);
			
			if (mScrollayout!=null)
				mScrollayout.setScanScroll(true);
			if (mPullToRefreshScrollView!=null) {
				mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}
	}
	
	/**
	 * When the date label is already attached, the cross data is only dropped. Otherwise the label
	 * is restored in its slot, and the history bar also collapses.
	 */
	public void ColosShowCrossDate()		//隐藏十字光标区域显示
	{
		if (mShowCrossData==null)
			return;
		
		View view = mFxtLab.GetShowView();
		if (view.getParent()!=null)
		{
			mShowCrossData = null;
			return;
		}
		
		mRcZoneArray[0].AddTopView(mFxtLab.GetShowView(), mLP_TopCont);
		mShowCrossData = null;
		
		mLP_HisZstBar.height = 0;
		mShowLayout.requestLayout();
	}
	
	/**
	 * The cross data view is built and added once. Later calls only update its content.
	 */
	public void ShowCrossDate(tdxParam param)		//显示十字光标区域内容
	{
		if (mShowCrossData==null)
		{
			mShowCrossData = new V2ShowCrossData(mContext);
			mShowCrossData.SetHeight(HQGG_TOPBAR_HEIGHT, param);
			mRcZoneArray[0].AddTopView(mShowCrossData.InitView(mContext), mLP_TopCont);
		}
		
		mShowCrossData.SetCrossDate(param);
	}
	
	/**
	 * Parameter 1 is JSON. A parse failure skips both the delay setting and the industry setting.
	 */
	public void SetPzxxDate(tdxParam param)		//设置点击GG的配置信息
	{
		if (param == null)
			return;
		
		String szZqInfo = param.getParamByNo(1);
		
		try {
			
			JSONObject  jsZqInfo = new JSONObject(szZqInfo);
			int  iDelayMin = jsZqInfo.optInt("DelayMin", 0);		//延迟时间，为0 表示无延迟
			HqyDelaySm( iDelayMin );
			
			SetBelongHy(jsZqInfo);
			
		}catch (Exception e) {
		}
	}
	
	/**
	 * Builds the index tab list for the breed type, which defaults to AGG. The DYHYZS entry stands
	 * for the stock's own industry index and is replaced with it.
	 */
	private void SetBelongHy(JSONObject jsSetInfo) {	//设置所属行业
		if (jsSetInfo==null) {
			return;
		}

		int iBelongHy = jsSetInfo.optInt("Belonghy", 0);
		String szBreedType = jsSetInfo.optString("BreedType", "AGG");
		int iHySetCode = 1;
		String szHyCode = "";
		String szHyName = "";
		if (iBelongHy>0) {
			iHySetCode = jsSetInfo.optInt("HySetCode", 1);
			szHyCode = jsSetInfo.optString("HyCode", "");
			szHyName = jsSetInfo.optString("HyName", "");
		}
		
		JSONArray NewHyZsJsArr = new JSONArray();
		//获取原始指数数组中指定品种类型的指数数组.
		JSONArray ZsJsArrByHy = tdxProcessHq.getInstance().GetTdxZsBarCfg().GetZsJsArrByTypeID(szBreedType);
		if (ZsJsArrByHy!=null) {
			for (int i = 0; i < ZsJsArrByHy.length(); i++) {
				try {
					JSONObject jsZsList = ZsJsArrByHy.optJSONObject(i);
					if (jsZsList!=null) {
						String szZsCode = jsZsList.optString("code", "");
						if (szZsCode.contentEquals("DYHYZS")) {
							// When there is no industry code, because Belonghy is 0 or HyCode is
							// empty, the placeholder is dropped rather than shown empty.
							if (szHyCode==null||szHyCode.length()<1) {
								continue;
							}
							
							String zsJC = jsZsList.optString("jc","");// 指数的简称
							// When the entry has no short name, the industry name is used instead.
							if (zsJC==null||zsJC.isEmpty()) {
								zsJC = szHyName;
							}
							
							JSONObject jsHyzsList = new JSONObject();
							jsHyzsList.put("code", szHyCode);
							jsHyzsList.put("name", szHyName);
							jsHyzsList.put("jc", zsJC);
							jsHyzsList.put("setcode", iHySetCode);
							
							NewHyZsJsArr.put(jsHyzsList);
						}else {
							NewHyZsJsArr.put(jsZsList);
						}
					}
				} catch (Exception ex) {
				}
			}
		}
		
		int iDeftIndex = GetZsTapDefIndex(NewHyZsJsArr, szBreedType);
		
		// In OEM mode the list goes to the OEM handler instead of the index tool view.
		if (tdxAppFuncs.getInstance().IsOemMode())
		{
			SetOemZsTapArr(NewHyZsJsArr, iDeftIndex);
		}
		else
		{
			if (mZsToolView!=null) {
				mZsToolView.SetZsTapArr(NewHyZsJsArr, iDeftIndex);
			}
		}
	}
}
