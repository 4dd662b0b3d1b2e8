package com.syvitix.View;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxBreedLabelUtil;
import com.syvitix.AndroidCore.tdxGgxxUtil;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.Control.tdxWebView;
import com.syvitix.GgBkView.tdxGgBkChgInterface;
import com.syvitix.ViewV2.UIHqGgDrFstAreaView;
import com.syvitix.ViewV2.UIHqGgFstAreaView;
import com.syvitix.ViewV2.UIHqGgFxtAreaView;
import com.syvitix.hqControl.mobileGgBkzsSub;
import com.syvitix.hqControl.mobileHqGg;
import com.syvitix.javaControl.tdxScollView;

public class UIHqGgView extends UIViewBase implements tdxWebView.tdxWebViewListener,
	IRegWebInterface,tdxGgBkChgInterface
{
	private int UIHQGG_RCNUM = 5;

	protected tdxHqggRelativeLayout mShowLayout = null;
	protected tdxScollView mScrollayout = null;
	protected ViewRcZone[] mRcZoneArray = null;

	private RelativeLayout mTheFloatLayout = null;

	private mobileHqGg mHqGg = null;
	private UIHqGgFstAreaView 	mHqfstArea = null;
	private UIHqGgDrFstAreaView mHqDrFstArea = null;
	private UIHqGgFxtAreaView 	mHqfxtArea = null;

	private tdxWebView[] mTdxWebView = null;
	private mobileGgBkzsSub[] mGgBkzsSubCtr = null;

	private int HQGG_TOPBAR_HEIGHT = 50;
	private int HQGG_RCGGFX_HEIGHT = 0;
	private int HQGG_ZSRCTOP_HEIGHT = 0;
	private tdxGgxxUtil mTdxGgxx = null;
	private tdxBreedLabelUtil.tdxBreedLabelCfg mBreedLabelCfg = null;

	@Override
	public void onTdxLayout(boolean changed, int left, int top, int right,
							int bottom)
	{
		super.onTdxLayout(changed, left, top, right, bottom);
		// mBreedLabelCfg must be set before the first changed layout pass, because it is read
		// without a null check.
		if(changed && mBreedLabelCfg.mbF10Mode)
		{
			if(null == mRcZoneArray)return;
			//变高了 画面盖住了  top-bottom 就是有多出来的
			int nDifY = top-bottom;
			for(int i = 0;i < mRcZoneArray.length;i++)
			{
				if(mRcZoneArray[i] == null) continue;
				if(mRcZoneArray[i].bAutoChangeFlag)
				{
					// This changes the shared LayoutParams object in place, and the same object is
					// set on mRcCont. The height grows or shrinks by the size change of the main
					// layout.
					mRcZoneArray[i].mLP_Cont.height = mRcZoneArray[i].mLP_Cont.height+nDifY;
					mRcZoneArray[i].mRcCont.removeAllViews();
					// Zone i shows web view i-1, so a zone with bAutoChangeFlag set must have an
					// index of at least 1, and mTdxWebView must cover i-1. The view is re-added
					// after the height change.
					mRcZoneArray[i].mRcCont.addView(mTdxWebView[i-1].GetShowView());
				}
			}
		}
	}

	protected class tdxHqggRelativeLayout extends RelativeLayout
	{
		public int MAINVIEW_HIGH = 0;
		public int MAINVIEW_WIDTH = 0;

		public tdxHqggRelativeLayout(Context context)
		{
			super(context);
		}

		@Override
		protected void onLayout(boolean changed, int left, int top,
								int right, int bottom)
		{
			super.onLayout(changed, left, top, right, bottom);
			// The size is recorded only while the view is shown. On the first recorded pass the
			// old size is 0, so the height difference equals the full height.
			if(changed && isShown())
			{
				int nOldWidth = MAINVIEW_WIDTH;
				int nOldHigh = MAINVIEW_HIGH;
				MAINVIEW_HIGH = bottom-top;
				MAINVIEW_WIDTH = right-left;
				// The argument order is width, height, old width, old height, not left, top,
				// right, bottom. onTdxLayout depends on this order.
				UIHqGgView.this.onTdxLayout(changed, MAINVIEW_WIDTH, MAINVIEW_HIGH, nOldWidth, nOldHigh);
			}
		}
	}

	protected class ViewRcZone
	{
		private RelativeLayout mRcTop2 = null;
		private RelativeLayout mRcSubTop = null;
		public  RelativeLayout mRcCont = null;
		public  RelativeLayout mLayout = null;

		private RelativeLayout.LayoutParams mLP_Cont = null;
		private RelativeLayout.LayoutParams mLP_SubTop = null;
		private RelativeLayout.LayoutParams mLP_Top = null;

		public boolean bAutoChangeFlag = false;
		private boolean mbTopFloatStat = false;
		private boolean mbInBoaderStat = false;

		private View mCurTopView = null;

		private static final int VIEWRCLAYOUT_TOP = 1;
		private static final int VIEWRCLAYOUT_CONT = 2;
		private static final int VIEWRCLAYOUT_SUBTOP = 3;

		/**
		 * 设置Top 显示状态
		 * @param vId
		 */
		protected void SetTopVisibility(int vId)
		{
			mRcTop2.setVisibility(vId);
		}
		public ViewRcZone(Context context)
		{
			mRcTop2  = new RelativeLayout(context);
			mRcTop2.setId(View.generateViewId());
			mRcCont = new RelativeLayout(context);
			mRcCont.setId(View.generateViewId());

			mRcSubTop = new RelativeLayout(context);
			mRcSubTop.setVisibility(View.GONE);
			mRcSubTop.setId(View.generateViewId());

			mLayout = new RelativeLayout(context);

			// The bar height is read once when the zone is built. Later changes to
			// HQGG_TOPBAR_HEIGHT do not resize existing zones.
			mLP_Top = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,HQGG_TOPBAR_HEIGHT);
			mLP_SubTop = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,HQGG_TOPBAR_HEIGHT);
			mLP_Cont = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);

			mLP_Top.addRule(RelativeLayout.ALIGN_PARENT_TOP,-1);
			mLP_SubTop.addRule(RelativeLayout.BELOW,mRcTop2.getId());
			// The content area is stretched between the sub-top bar and the parent bottom, so its
			// height follows the zone height.
			mLP_Cont.addRule(RelativeLayout.BELOW,mRcSubTop.getId());
			mLP_Cont.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);

			mRcTop2.setLayoutParams(mLP_Top);
			mRcSubTop.setLayoutParams(mLP_SubTop);
			mRcCont.setLayoutParams(mLP_Cont);

			mLayout.addView(mRcTop2);
			mLayout.addView(mRcSubTop);
			mLayout.addView(mRcCont);
		}
		/**
		 * 添加TopView
		 * @param vId
		 */
		protected void AddTopView(View vId,RelativeLayout.LayoutParams lp)
		{
			if(vId != null)
			{
				mRcTop2.removeAllViews();
				mRcTop2.addView(vId,lp);
				mCurTopView = vId;
                mCurTopView.setLayoutParams(lp);
			}
		}
		public boolean onScroll(int y)
		{

			if(mCurTopView == null) return false;
			//要处理的是 后面区域左边跟前面相同，这个定浮动以后，后面区域只处理边界问题即可
			//先处理一致的问题
			boolean bHasRight = false;
			//获得浮停区域
			int[] aryFloatZoneScreenXY = new int[2];
			mShowLayout.getLocationOnScreen(aryFloatZoneScreenXY);

			int nCount = mRcZoneArray.length;
			for(int i = 0;i < nCount;i++)
			{
				if(mRcZoneArray[i] == null)  continue;
				//获得浮停区域
				int[] aryTempZoneScreenXY = new int[2];
				mRcZoneArray[i].mLayout.getLocationOnScreen(aryTempZoneScreenXY);

				// The float band runs from the top of mShowLayout down by one top-bar height. A
				// zone whose top lies strictly inside this band pushes out the previous zone's
				// header, which then floats.
				if(aryTempZoneScreenXY[1] > aryFloatZoneScreenXY[1]&&
						aryTempZoneScreenXY[1] < aryFloatZoneScreenXY[1]+HQGG_TOPBAR_HEIGHT)
				{
					//把这些区域的TOP VIEW ，都看都不显示
					//表示的浮停区是小于浮动区
					if(i > 0&&mRcZoneArray[i-1] != null)
					{
						bHasRight = true;
						mTheFloatLayout.scrollTo(0,0);
						mRcZoneArray[i-1].AddToTopZone();
					}
				}
			}
			if(bHasRight)
			{
				//是否浮停区域要随着滑动
				int[] aryTempZoneScreenXY = new int[2];
				mLayout.getLocationOnScreen(aryTempZoneScreenXY);

				if(aryTempZoneScreenXY[1] > aryFloatZoneScreenXY[1]&&
						aryTempZoneScreenXY[1] < aryFloatZoneScreenXY[1]+HQGG_TOPBAR_HEIGHT)
				{
					// This scrolls the floating header up by the overlap, so the next zone appears
					// to push it away. For example, with a band top of 100, a bar height of 50 and
					// a zone top of 130, it scrolls by 20.
					mTheFloatLayout.scrollTo(0,aryFloatZoneScreenXY[1]+HQGG_TOPBAR_HEIGHT-aryTempZoneScreenXY[1]);
					return true;
				}
				return false;
			}

			mTheFloatLayout.scrollTo(0,0);

			//处理 要不要去除自己的浮动
			int top = mLayout.getTop();
			int bottom = mLayout.getBottom();
			// y falls in [top, bottom) of this zone, so its header should float. The header is
			// added only if it is not already floating, so repeated scrolls inside the zone cost
			// nothing.
			if(y >= top&&bottom > y)
			{
				if(!mbTopFloatStat)
				{
					AddToTopZone();
					return true;
				}
			}
			else if((bottom >= y&&top > y)||(bottom <= y&&top < y))
			{
				if(mbTopFloatStat)
				{
					//恢复为正常状态
					ResetToNomal();
				}
			}
			return false;
		}
		/**
		 * 处理到边界了的情况
		 */
		private void ProcessBoarderState()
		{
			if(!mbTopFloatStat)
			{
				//不需要处理
				return;
			}
			// Border handling runs once per float, until ResetBoarderState clears the flag.
			if(mbInBoaderStat)
			{
				return;
			}
			mbInBoaderStat = true;
			//恢复为正常状态
			ResetToNomal();
			return;
		}
		private void ResetBoarderState()
		{
			if(!mbInBoaderStat)
			{
					return;
			}
			mbInBoaderStat = false;
		}
		private void AddToTopZone()
		{
			int nCount = mRcZoneArray.length;
			for(int i = 0;i < nCount;i++)
			{
				ViewRcZone vZone = mRcZoneArray[i];
				if(vZone == null) continue;
				// Every zone is reset first, so at most one header is in mTheFloatLayout at a
				// time.
				vZone.ResetToNomal();
			}

			mbTopFloatStat = true;
			mTheFloatLayout.removeAllViews();
			//把自己的显示隐藏了，好控制 编辑框的位置
			mRcTop2.removeAllViews();
			if(mCurTopView != null)
			{
				mTheFloatLayout.addView(mCurTopView);
				mTheFloatLayout.setVisibility(View.VISIBLE);
			}

		}
		public void ResetToNomal()
		{
			mbTopFloatStat = false;
			// The float layout is emptied before the header goes back to mRcTop2, for the same
			// single-parent reason.
			mTheFloatLayout.removeAllViews();
			mTheFloatLayout.setVisibility(View.GONE);
			if(mCurTopView != null)
			{
				//显示自己的 指标显示
				mRcTop2.removeAllViews();
				mRcTop2.addView(mCurTopView);
			}
		}
		/**
		 *置顶
		 */
		public void onScrollToTop( )
		{
			// Only a zone whose header is floating scrolls its own top into view.
			if(mbTopFloatStat)
			{
				int top = mLayout.getTop();
				mScrollayout.smoothScrollTo(0, top);
			}
		}
		public View GetShowView()
		{
			return mLayout;
		}
	}
	@Override
	public void onHqRefresh( )
	{
		//行情刷新
		super.onHqRefresh();
		if(mHqGg != null)
		{
			mHqGg.RefreshCtrl();
		}
		if(mHqfstArea != null)
		{
			mHqfstArea.RefreshCtrl();
		}
		if(mHqDrFstArea != null)
		{
			mHqDrFstArea.RefreshCtrl();
		}
		if(mHqfxtArea != null)
		{
			mHqfxtArea.RefreshCtrl();
		}
		// This covers UIHQGG_RCNUM-1 entries, which is 4, so mGgBkzsSubCtr must exist and hold at
		// least that many entries.
		for(int i = 0;i < UIHQGG_RCNUM-1;i++)
		{
			if(mGgBkzsSubCtr[i] != null)
			{
				mGgBkzsSubCtr[i].RefreshCtrl();
			}
		}

	}

	private void ResetSecondLab()
	{
	}

	private void ResetRcGgfxHeight(String labCode)
	{
		if(labCode == null) return;
		// Heights are recomputed only in OEM mode. Otherwise the method does nothing.
		if(tdxAppFuncs.getInstance().IsOemMode())
		{
			// "- +x" subtracts x, so the normal height reserves 160 scaled units and the other
			// height reserves 80. For example, with a height of 1920, a top bar of 100, a ZS top
			// of 0 and a bar of 50 at rate 1, the results are 1610 and 1690.
			int  mfxtNormalHigh = tdxAppFuncs.getInstance().GetHeight() - tdxAppFuncs.getInstance().GetTopBarHeight() - HQGG_ZSRCTOP_HEIGHT-HQGG_TOPBAR_HEIGHT-  +tdxAppFuncs.getInstance().GetValueByVRate(160.0f);
			int  mfxtHigh = tdxAppFuncs.getInstance().GetHeight() - tdxAppFuncs.getInstance().GetTopBarHeight() - HQGG_ZSRCTOP_HEIGHT-HQGG_TOPBAR_HEIGHT-  +tdxAppFuncs.getInstance().GetValueByVRate(80.0f);
			if(labCode.contentEquals("LAB_ZST"))
			{
				// With up to two chart panes the shorter normal height is used. With more panes
				// the taller height is used.
				if(tdxProcessHq.getInstance().GetZstCkNum() <= 2)
				{
					HQGG_RCGGFX_HEIGHT = mfxtNormalHigh;
				}
				else
				{
					HQGG_RCGGFX_HEIGHT = mfxtHigh;
				}

			}
			else if(mobileFxt.IsShowFxt(labCode)||labCode.contentEquals("LAB_QQ_BD"))
			{
				if(tdxProcessHq.getInstance().GetFxtCkNum() <= 2)
				{
					HQGG_RCGGFX_HEIGHT = mfxtNormalHigh;
				}
				else
				{
					HQGG_RCGGFX_HEIGHT = mfxtHigh;
				}
			}
			else if(labCode.contentEquals("LAB_ZST_DR"))
			{
				if(tdxProcessHq.getInstance().GetDrZstCkNum() <= 2)
				{
					HQGG_RCGGFX_HEIGHT = mfxtNormalHigh;
				}
				else
				{
					HQGG_RCGGFX_HEIGHT = mfxtHigh;
				}
			}
			// An unmatched label keeps the previous HQGG_RCGGFX_HEIGHT, but that height is still
			// applied to zone 0.
			if(mRcZoneArray[0]==null||mRcZoneArray[0].GetShowView()==null) return;
			mRcZoneArray[0].GetShowView().getLayoutParams().height = HQGG_RCGGFX_HEIGHT;
		}

	}

	private void RegisterMsgListener()
	{
		tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this,"setklineftsl","");
		tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this,"setzstftsl","");
		tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this,"setklineqksl","");
		tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this,"setzstssbtnstate","");
		tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this,"setklinefqstate","");
		tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this,"openfxtqjtj","");
		tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this,"openfxtcmfb","");
		tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this,"setklinestyle","");
		tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this,"setcbxsupstate","");
		tdxAppFuncs.getInstance().GetRegWebManager().RegisterWeb(this,"setfxtjybssupstate","");
	}
	/**
	 * The names here must match RegisterMsgListener one for one, or some subscriptions stay
	 * registered.
	 */
	private void UnRegisterMsgListener()
	{
		mAppCoreInterface.UnRegisterSubscribeObj(this,"setklineftsl");
		mAppCoreInterface.UnRegisterSubscribeObj(this,"setzstftsl");
		mAppCoreInterface.UnRegisterSubscribeObj(this,"setklineqksl");
		mAppCoreInterface.UnRegisterSubscribeObj(this,"setzstssbtnstate");
		mAppCoreInterface.UnRegisterSubscribeObj(this,"setklinefqstate");
		mAppCoreInterface.UnRegisterSubscribeObj(this,"openfxtqjtj");
		mAppCoreInterface.UnRegisterSubscribeObj(this,"openfxtcmfb");
		mAppCoreInterface.UnRegisterSubscribeObj(this,"setklinestyle");
		mAppCoreInterface.UnRegisterSubscribeObj(this,"setcbxsupstate");
		mAppCoreInterface.UnRegisterSubscribeObj(this,"setfxtjybssupstate");
	}

	@Override
	public void onSendOper(String source, String operatorname,
						   String operatorstatus)
	{
		if(operatorname == null) return;
		// Messages that arrive after the view has started to exit are dropped before any area is
		// touched.
		if(mbViewExitFlag)
		{
			return;
		}
		if(operatorname.contentEquals("setklineftsl"))
		{
			// The height is reset before the chart area rereads the user setting, so the area is
			// sized for the new pane count.
			ResetRcGgfxHeight("LAB_FXT");
			if(mHqfxtArea!=null)
			{
				mHqfxtArea.CheckUserSetByKey(operatorname, "");
			}
		}
		else if(operatorname.contentEquals("setzstftsl"))
		{
			ResetRcGgfxHeight("LAB_ZST");
			if(mHqfstArea!=null)
			mHqfstArea.CheckUserSetByKey(operatorname, "");
		}
		else if(operatorname.contentEquals("setklineqksl"))
		{
			if(mHqfxtArea!=null)
			{
				mHqfxtArea.CheckUserSetByKey(operatorname, "");
			}
		}
		else if(operatorname.contentEquals("setzstssbtnstate"))
		{
			if(mHqfstArea!=null)
			mHqfstArea.CheckUserSetByKey(operatorname, "");
		}
		else if(operatorname.contentEquals("setklinefqstate"))
		{
			if(operatorstatus != null)
			{
				int nFq = 0;
				try
				{
					// A status that does not parse leaves nFq at 0, and 0 is still passed to
					// ResetFq.
					nFq = Integer.parseInt(operatorstatus);
				}
				catch(Exception e)
				{
				}

				if(mHqfxtArea!=null)
					mHqfxtArea.ResetFq(nFq);
			}
		}
		else if(operatorname.contentEquals("openfxtqjtj"))
		{
			//区间统计
			ProcessFxtQjtj();
		}
		else if(operatorname.contentEquals("openfxtcmfb"))
		{
			ProcessFxtCmfb();
		}
		else if(operatorname.contentEquals("setklinestyle"))
		{
			if(mHqfxtArea!=null)
				mHqfxtArea.CheckUserSetByKey(operatorname, "");
		}
		else if(operatorname.contentEquals("setcbxsupstate"))
		{
			if(mHqfxtArea!=null)
				mHqfxtArea.CheckUserSetByKey(operatorname, "");
		}
		else if(operatorname.contentEquals("setfxtjybssupstate"))
		{
			if(mHqfxtArea!=null)
				mHqfxtArea.CheckUserSetByKey(operatorname, "");
		}
	}

	private void SetHqggXxpkType(tdxParam mParam)
	{
	}

	@Override
	public int GetRegWebType()
	{
		// This value is the type reported to the registration manager.
		return 2;
	}

	@Override
	public void beginLoadUrl(int webIndex)
	{

	}

	@Override
	public void onProgressChanged(int progress, int webIndex)
	{

	}

	@Override
	public void LoadFinished(int webIndex)
	{

	}

	@Override
	public void SetClickBkggStkInfo(ClickBkggStkInfoListener listener)
	{
		mClickBkggInfoListener = listener;
	}
	@Override
	public void SetOnViewScrollFlagListener(OnViewScrollFlagListener listener)
	{
		mOnViewScrollFlagListener = listener;
	}

	public void TestCreateTdxWebView()
	{
		int nCount = mTdxWebView.length;
		for(int i = 0;i < nCount;i++)
			if(mTdxWebView[i]!=null)
		mTdxWebView[i].IsNeedCreateWebView();
	}

	protected void onLabTextViewInit()
	{

	}

	private ClickBkggStkInfoListener mClickBkggInfoListener = null;
	private OnViewScrollFlagListener mOnViewScrollFlagListener = null;
	public interface ClickBkggStkInfoListener
	{
		void onClickBkggStkInfo(int setcode,String szZqdm,String szZqmc);
	}

	public interface OnViewScrollFlagListener
	{
		void OnSetViewScrollFlag(boolean bFlag);
	}

	private String mszCode = "";

	@Override
	protected String GetCientOperaInfoParam()
	{
		// The three fields are joined with '#'. mTdxGgxx must be set before this is called.
		return mTdxGgxx.mSetCode+"#"+mTdxGgxx.mszZqdm+"#"+mTdxGgxx.mszZqmc;
	}
	public static class ExtraSubViewInfo
	{
		public View mExtraSubView;//子视图
		//视图相关信息：代码和市场
		public String mszCode = "";
		public int mSetcode;
		public ExtraSubViewInfo(View subView,String szCode,int nSetCode)
		{
			mExtraSubView = subView;
			mszCode = szCode;
			mSetcode = nSetCode;
		}
	}
}
