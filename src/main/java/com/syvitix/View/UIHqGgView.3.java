package com.syvitix.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxBreedLabelUtil;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxGgxxUtil;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.Control.tdxWebView;
import com.syvitix.GgBkView.tdxGgBkChgInterface;
import com.syvitix.ViewV2.UIHqGgFxtAreaView;
import com.syvitix.ViewV3.UIZsToolAreaV3;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.hqControl.mobileGgTipBar;
import com.syvitix.hqControl.mobileHqGg;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxLabTextView;
import com.syvitix.javaControlV3.V3tdxGgJyToolbar;
import com.syvitix.tdxUtil.tdxStaticClass;
import com.syvitix.tdxZdyFrameTool.HqBottomTool;
import java.util.ArrayList;
import org.json.JSONObject;

//个股行情界面
public class UIHqGgView extends UIViewBase implements tdxWebView.tdxWebViewListener,IRegWebInterface,tdxGgBkChgInterface {
	
	protected LinearLayout.LayoutParams mLP_TopLayout;
	private RelativeLayout.LayoutParams mLP_ZsBar;

	protected LinearLayout.LayoutParams mlP_MorePzxxHint;

	protected tdxHqggRelativeLayout mShowLayout = null; //界面

	protected LinearLayout mlayout = null; 	//界面布局  
	protected LinearLayout mTopLayout = null;
	protected LinearLayout mGGExBarInfoLayout = null; //个股信息布局
  
	private int UIHQGG_RCNUM = 5; 	//区域数目
	protected ViewRcZone[] mRcZoneArray = null;
	
	private boolean mbTdxGgViewActivityFlag = false;

	
	/*
	 * 初始化参数
	 * */
	private tdxZdyTextView mCtrlMorePzxxHint=null;
	private mobileHqGg mHqGg=null;
	private UIHqGgFxtAreaView mHqfxtArea=null;
	private HqBottomTool mToolBarEx = null;
	private UIZsToolAreaV3 mZsToolView = null;
	private tdxLabTextView mFxtLab = null;
	private tdxLabTextView[] mCwLab = null;
	private mobileGgTipBar mGgTipBar=null;
	private V3tdxGgJyToolbar mToolBarOld=null;
	private int HQGG_ZSBAR_HEIGHT=50;
	private int HQGG_TOOLBAR_HEIGHT=0;
	private int HQGG_RCTOP_HEIGHT=0;
	private int HQGG_RCGGFX_HEIGHT=0;
	private int HQGG_ZSRCTOP_HEIGHT=0;
	private tdxGgxxUtil mTdxGgxx;
	private String mCurFxNodeAction="";
	private boolean mbInitCtolFlag=false;
	private LinearLayout.LayoutParams mLP_ExtraView;
	private LinearLayout mExtraLayout;
	private boolean mbShowZsBar=true;
	private tdxBreedLabelUtil.tdxBreedLabelCfg mBreedLabelCfg;
	private int mPzxxContShortMode=1;		//个股操盘界面更多品种信息是否为上滑状态
	private int mZsToolNewStyle=0;//个股界面指数工具栏新样式

	private tdxTextView mHkYsTextView=null;
	
	private boolean mbNewBottomToolStyle=false;
	/*
	 * 处理底部左侧工具栏消息响应
	 * */
	private void ProcessToolBarMsg(String msg, String param) {
		if (TextUtils.isEmpty(msg)) {
			return;
		}
		// A parameter of "1" sends the opened notification; anything else, null included, sends
		// the other one.
		if (msg.equals("JyWtPoupuWinStateChanged")) {
			if (param != null && param.equals("1")) {
				this.SendNotify(0x5000009D, 0, 0, 0);
			} else {
				this.SendNotify(0x5000009F, 0, 0, 0);
			}
		} else if (msg.contentEquals("FXTCMFB")) {// 处理分时图CMFB消息
			ProcessFxtCmfb();
		}else if(msg.contentEquals("FXTQJTJ"))
		{
			ProcessFxtQjtj();
		}else if(msg.contentEquals("ShowHideZs"))
		{
			ProcessShowHideZs(param);
		}
	}
	
	/**
	 * 日K
	 */
	private void OpenHqFxtToRK() {
		if (mFxtLab != null && mFxtLab.IsInNameList("日K")) {

			if (mFxtLab.SetCurMenuNameAndCallBack("日K")) {
				SetHqggFxChooseLabelInfo(new tdxStaticClass.tdxLabelInfo(0, "FxNodes",
						"日K", false,false));
			}
		}
	}
	private void ProcessFxtQjtj()
	{
		// Ignored unless this page is the current one.
		if(!mbTdxGgViewActivityFlag)	return;	//不为当前页，不处理
			
		// When the current period is not a chart one, the page first switches to daily K so the
		// statistics have a chart to run on.
		if(!mobileFxt.IsShowFxt(mCurFxNodeAction))
		{
			OpenHqFxtToRK();
		}
		
		if(mHqfxtArea!=null)
		{
			mHqfxtArea.SetShowFxtQjtj(true);
		}
		else
		{
			// Without a chart area the user is told to use the function on the K-line page.
			tdxAppFuncs.getInstance().ToastTs("请在K线界面使用该功能");
		}
	}
	
	private void ProcessFxtQjtjShowState(String period)
	{
		// Called before the period changes; a new period that differs from the current one closes
		// interval statistics.
		if(mCurFxNodeAction==null || period==null) return;	//周期为空，不处理
		
		//切换周期时，关闭区间统计
		if(mCurFxNodeAction.contentEquals(period)==false) //周期改变
		{
			if(mHqfxtArea!=null)
			{
				mHqfxtArea.SetShowFxtQjtj(false);
			}			
		}
	}
	
	private void ProcessShowHideZs(String param){
		if(param == null) return;
		if(mZsToolView == null) return;
		
		// A parameter that does not parse as JSON hides the index tool view instead of selecting
		// an index; "index" defaults to 0.
		JSONObject t_JsonObject = null;
		try {
			t_JsonObject = new JSONObject(param);
		} catch (Exception e) {
		}
		
		if(t_JsonObject != null)
		mZsToolView.ProcessZsClick(t_JsonObject.optInt("index", 0), t_JsonObject);
		else
		mZsToolView.HideZsToolView();
	}
	
	/**
	 * 处理分时图CMFB消息
	 */
	private void ProcessFxtCmfb() {
		if (!mbTdxGgViewActivityFlag)
			return; // 不为当前页，不处理

		// 不是分时图
		if (!mobileFxt.IsShowFxt(mCurFxNodeAction)) 
		{
			OpenHqFxtToRK();
		}
		
		if(mHqfxtArea!=null)
		{
			mHqfxtArea.SetShowFxtCmfb(true);
		}
		else
		{
			tdxAppFuncs.getInstance().ToastTs("请在K线界面使用该功能");
		}
	}
	
	private int GetScrollBottomMargin()
	{
		if(tdxAppFuncs.getInstance().IsOemMode()) return 0;
    	
    	// Bottom space reserved under the scrolling area: the index bar height when shown plus the
    	// toolbar height when present; OEM mode reserves none.
    	int margin=0;
    	if(mbShowZsBar)
    	{
    		margin+=HQGG_ZSBAR_HEIGHT;
    	}
    	
    	if(IsHasHqggToolBar())
    	{
    		margin+=HQGG_TOOLBAR_HEIGHT;
    	}
    	return margin;
	}
	
	@Override
	public void iniViewtLater()
	{
        // The flag makes the layout build run once; later calls only skip.
        if(!mbInitCtolFlag)
        {
        	mbInitCtolFlag=true;
            // The toolbars are created by initLayout, so the stock code is pushed to them only
            // after it returns.
            initLayout(mContext);

        	if(mTdxGgxx!=null)
        	{
    			if(mToolBarEx != null)
    			{
    				mToolBarEx.SetStkInfo(mTdxGgxx.mszZqdm,mTdxGgxx.mszZqmc, mTdxGgxx.mSetCode);
    			}
    				
    			if(mToolBarOld != null)
    			{
    				mToolBarOld.SetCurCode(mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode);
    			}
        	}
        }
	}
	
	private void initLayout(Context context){
		
		//处理快捷按钮区上移
		if(!tdxAppFuncs.getInstance().IsOemMode() && tdxAppFuncs.getInstance().GetQsCfgIntFrame("USEZSHQGGMODE", 0) == 0)
		{
			mLP_TopLayout = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, HQGG_RCTOP_HEIGHT);
		}
		else
		{
			mLP_TopLayout = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, HQGG_ZSRCTOP_HEIGHT);
		}
		mTopLayout = new LinearLayout(context);
		mTopLayout.setOrientation(LinearLayout.VERTICAL);
		mTopLayout.setId(View.generateViewId());
		
		mTopLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGgHqColor("BackColor")); //快捷按钮区背景色
		mlayout.addView(mTopLayout,mLP_TopLayout);
		mlP_MorePzxxHint = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0);
		
		mCtrlMorePzxxHint = new tdxZdyTextView(context);
		mCtrlMorePzxxHint.SetCommboxFlag(true);
		DrawMorePzxxHint(mCtrlMorePzxxHint);
		mlayout.addView(mCtrlMorePzxxHint,mlP_MorePzxxHint);
		

		mGGExBarInfoLayout = new LinearLayout(context);
		 mGGExBarInfoLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTdxColorSet("GGAH", "BackColor")); //个股信息区背景色
		
	    mlayout.addView(mGGExBarInfoLayout);
	    
	    //个股电视通消息
	    if(tdxAppFuncs.getInstance().GetQsCfgIntHQ("GGDSTX", 0) ==1 )
	    {
	    	mGgTipBar = new mobileGgTipBar(context);
	    	mGgTipBar.InitView();
	    	int Height = tdxAppFuncs.getInstance().GetValueByVRate(35);
		    LinearLayout.LayoutParams m_pLayParam =
					new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Height);
		    mlayout.addView(mGgTipBar.GetShowView(), m_pLayParam);
	    }
	    
	    LinearLayout.LayoutParams m_pLayParam = null;
	    mLP_ExtraView = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,0); 
	    mlayout.addView(mExtraLayout,mLP_ExtraView);
	    
		// Zone 0 gets a fixed height and is followed by the hidden text row; every other zone
		// wraps its content.
		for(int i = 0; i < UIHQGG_RCNUM; i++)
		{
			mRcZoneArray[i] = new ViewRcZone(context);

			m_pLayParam = null;				 
			if(i == 0)
			{
				   m_pLayParam =
						new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, HQGG_RCGGFX_HEIGHT);                 
				   
				   mlayout.addView(mRcZoneArray[i].GetShowView(),m_pLayParam);

					m_pLayParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
							(int)(tdxAppFuncs.getInstance().GetHRate()*0));

					mHkYsTextView.SetCommboxFlag(true);
					mHkYsTextView.setTextColor(tdxColorSetV2.getInstance().GetGGKColor("TxtColor"));
					mHkYsTextView.setGravity(Gravity.CENTER);
					mHkYsTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(33));
	    	 	    mHkYsTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(""));
					mHkYsTextView.setVisibility(View.GONE);
					mlayout.addView(mHkYsTextView,m_pLayParam);
			}else {
				   m_pLayParam =
							new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); 
					m_pLayParam =
							new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);               
				   
				   mlayout.addView(mRcZoneArray[i].GetShowView(),m_pLayParam);				   
			}
				
		}
		// Controls are created after all zones exist, since they are placed into those zones.
		initControl(context); 
		
		// The index bar is added last so it goes on top of the page.
		if(mbShowZsBar)
		{
			final int nZsPopHeight = tdxAppFuncs.getInstance().GetValueByVRate(242);
			// The third argument is the inverse of the new bottom-tool style flag.
			mZsToolView = new UIZsToolAreaV3(mHandler, context,mbNewBottomToolStyle?false:true);
			mZsToolView.SetID(View.generateViewId());
			// The second argument is the extra popup height above the bar, so the total expanded
			// height equals nZsPopHeight.
			mZsToolView.SetZsBarHeight(HQGG_ZSBAR_HEIGHT, nZsPopHeight-HQGG_ZSBAR_HEIGHT);
	    	
			mZsToolView.SetOnZsBtnClickListener(new UIZsToolAreaV3.OnZsBtnClickListener() {

				@Override
				public void OnZsBtnClick(boolean bExpand) 
				{
					if(bExpand)     
					{
						// The expanded height is fixed at the popup height, except the new
						// bottom-tool style with mZsToolNewStyle 1, which fills the parent
						// instead.
						mLP_ZsBar.height = nZsPopHeight;//指数弹出框 高度，宽度填充
						if(mbNewBottomToolStyle&&mZsToolNewStyle==1)
							mLP_ZsBar.height=LayoutParams.MATCH_PARENT;;

					}
					else            
					{
						mLP_ZsBar.height = HQGG_ZSBAR_HEIGHT;//指数弹出框 高度，宽度填充
					}
					
					// Changing the params height alone does not resize the bar; the layout must be
					// asked to measure again.
					mShowLayout.requestLayout();
					
					if(mToolBarEx != null)
					{
						mToolBarEx.NotifyAllToolMsg("ShowHideZs", bExpand +"");
					}
				}
			});
			mZsToolView.SetOnDataRefreshListener(new UIZsToolAreaV3.OnDataRefreshListener() {
				
				@Override
				public void OnDataRefresh(JSONObject t_JsonObject) 
				{
					   if(mToolBarEx != null)
						{
						   mToolBarEx.NotifyAllToolMsg("RefZsData", t_JsonObject == null ? "" : t_JsonObject.toString());
						}
				}
			});
			
			mZsToolView.SetOnTimerListener(new UIZsToolAreaV3.OnTimerListener() {
				
				@Override
				public void OnTimer(int iserial) 
				{
					// Timer ticks reach the toolbar only while this page is active.
					if(mToolBarEx != null && mViewActivityFlag)
					{
						mToolBarEx.NotifyAllToolMsg("OnTimer", iserial + "");
					}
				}
			});
			
	    	mShowLayout.addView(mZsToolView.GetShowView(),mLP_ZsBar);
		}
	}
	
	/*
	 * 绘制更多品种信息提示
	 * */
	private void DrawMorePzxxHint(final tdxZdyTextView zdyTextView){
		if(zdyTextView == null){
			return;
		}
		zdyTextView.SetOnDrawListener(new tdxZdyTextView.OnDrawListener(){  
  		    @Override  
  		    public void OnDraw(Canvas canvas)   
  		    {   
  		    	
  		    	int dHeight = zdyTextView.getHeight();
  		    	int dWidth = zdyTextView.getWidth();
  		    	
  				Rect t_Rect = new Rect(0, 0, dWidth, dHeight);

  				Paint p = new Paint();
  				p.setAntiAlias(true);	
  				p.setAlpha(0xff);
  				p.setStyle(Paint.Style.FILL);   	 	
  				
  				p.setColor(tdxColorSetV2.getInstance().GetGgHqColor("BackColor"));
  				canvas.drawRect(t_Rect, p);
  				
  				Bitmap showPic = null;
  				// Any mode other than 0 draws the down arrow; only 0, the slid-up state, draws the
  				// up arrow.
  				if(mPzxxContShortMode != 0){
  					showPic = tdxAppFuncs.getInstance().GetCachePic("gg_pzxx_down");
  				}else{
  					showPic = tdxAppFuncs.getInstance().GetCachePic("gg_pzxx_up");
  				}
  				int margin = tdxAppFuncs.getInstance().GetValueByVRate(5);
  				// The icon is a square centred horizontally whose side is the height minus a top
  				// and bottom margin, so middleHeight is half that side; e.g. height 35 and margin
  				// 5 give middleHeight 12, a 24-pixel-wide box from dWidth/2-12 to dWidth/2+12 (12
  				// rounded down from 12.5).
  				int middleHeight = (dHeight-margin*2)/2;
  				int middleWidthStart = dWidth / 2 - middleHeight;
  				int middleWidthEnd = dWidth / 2 + middleHeight;
  				Rect showPicRect = new Rect(middleWidthStart, margin, middleWidthEnd, dHeight - margin);
  				if(showPic != null){
  					canvas.drawBitmap(showPic, null, showPicRect, p);
  				}
  			}   
  		});   
		
		zdyTextView.setOnClickListener(new View.OnClickListener() {
            @Override  
            public void onClick(View v) {  
                if(mHqGg != null){
                	mHqGg.OnCtrlNotify(0x1000D05F, null);
                }
            }  
        });  
	}
	/*
	 * 设置更多品种信息提示
	 * */
	private void SetMorePzxxHint(tdxParam param){
		String isDrawStr = param.getParamByNo(0);
		String contShortStr = param.getParamByNo(1);
		try{
			// An empty or missing first parameter means hidden; a non-numeric value throws and is
			// swallowed, so neither the height nor the redraw changes in that case.
			int isDraw = (isDrawStr==null ||  isDrawStr.isEmpty()) ? 0:Integer.parseInt(isDrawStr);
			if(contShortStr != null && !contShortStr.isEmpty()){
				// The mode is stored before invalidate so the next OnDraw picks the matching
				// arrow.
				mPzxxContShortMode = Integer.parseInt(contShortStr);
			}

			if(mCtrlMorePzxxHint != null){
				mCtrlMorePzxxHint.invalidate();
			}
			if(mlP_MorePzxxHint != null){
				if(isDraw == 1){
					// Only the value 1 shows the hint; the row's height is set on the shared
					// layout params, so the hint stays zero-height until it is set here.
					mlP_MorePzxxHint.height = tdxAppFuncs.getInstance().GetValueByVRate(25);
				}else
				{
					mlP_MorePzxxHint.height = 0;
				}
			}
		}catch (Exception e) {
		}
	}
	

	/**
	 * Returns the first position whose name equals the given one, or -1 for a null or empty list
	 * or no match.
	 */
	private int GetDesIndex(ArrayList<String> m_arrMenu,String m_szName)
	{
		  int nIndex=-1;
		  if((m_arrMenu==null)||(m_arrMenu.size()==0)) return nIndex;
		
		  for (int i=0;i<m_arrMenu.size();i++)
		  {
			   if(m_arrMenu.get(i).equals(m_szName))
				    return i;
		  }
		  return nIndex; 
	}
	

	
	public void AutoResetCwYdLab()
	{
		//异动固定跳到异动页面
		if(mstrBeFrom != null && mstrBeFrom.contentEquals("FROMYDLD"))
		{
			if(mCwLab[0] != null && mBreedLabelCfg != null)
			{
				final tdxStaticClass.tdxLabelInfo labelGgyd = new tdxStaticClass.tdxLabelInfo(0,"Cw1Nodes","异动", false,false);
				tdxBreedLabelUtil.tdxBreedLabelMenu menu = mBreedLabelCfg.GetLbMenu(labelGgyd.mszNodeName, labelGgyd.mszMenuName);
				if(menu != null && mCwLab[0].IsInNameList(labelGgyd.mszMenuName)){
					mHandler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							mCwLab[0].SetCurMenuNameAndCallBack(labelGgyd.mszMenuName);
						}
					}, 850);
				}

			}

		}
	}
	
	/**
	 * Restores the chart tab from the saved label; a missing label, a menu not in the config or a
	 * name not in the list resets the tab to its initial state.
	 */
	public void AutoResetFxtLab()
	{
		if(this.mFxtLab!=null && mBreedLabelCfg!=null)
		{
			tdxStaticClass.tdxLabelInfo labelInfo = GetCurFxChooseLabelInfo();
			if(labelInfo==null)
			{
				mFxtLab.initStat(true);
				return;
			}
			tdxBreedLabelUtil.tdxBreedLabelMenu menu = mBreedLabelCfg.GetLbMenu(labelInfo.mszNodeName, labelInfo.mszMenuName);
			if(menu==null)
			{
				mFxtLab.initStat(true);
				return;
			}
			
			//从弹出项中处理
			if(ResetFxtLabFromPop(menu,labelInfo))
				return;
			
			//未处理,判断当前是否存在
			
			if(mFxtLab.IsInNameList(labelInfo.mszMenuName))
			{
				mFxtLab.SetCurMenuNameAndCallBack(labelInfo.mszMenuName);
			}
			else
			{
				mFxtLab.initStat(true);
			}
			
		}
	}
	
	private boolean ResetFxtLabFromPop(tdxBreedLabelUtil.tdxBreedLabelMenu menu,tdxStaticClass.tdxLabelInfo labelInfo)
	{
		if(menu==null || labelInfo==null) return false;
		if(labelInfo.mbByPop==false)	return false;
		
		if(mBreedLabelCfg.mListNode==null) return false;
		
		// Pop-menu items are looked up only in the first node's list of show type 2.
		ArrayList<String> arrData = mBreedLabelCfg.mListNode.get(0).GetItemMenuNameListByMenuShowType(2);
		if(arrData==null) return false;
		
		final String CurMenuName = mFxtLab.GetPopMenuFlagName();
				
		int getDes = GetDesIndex(arrData,labelInfo.mszMenuName);
		if(-1<getDes)
		{
			// The click is replayed only when the pop flag differs, so repeating the same
			// selection does nothing but still counts as handled.
			if(!CurMenuName.equals(labelInfo.mszMenuName))
			{
				mFxtLab.SetPopMenuFlagName(labelInfo.mszMenuName);
				onProcessLBClick(labelInfo.mZoneNo,labelInfo.mszNodeName, menu, false);	
			}
			
			return true;
		}
		else
		{
			return false;
		}		
	}
	
	/**
	 * Labels chosen from a pop menu are not saved.
	 */
	private void SetFxChooseLabelInfo(int ZoneNo,String szNodeString,String szMenuString,boolean bByPop,boolean bSendNotify)
	{
		if(!bByPop)
		{
			SetHqggFxChooseLabelInfo(new tdxStaticClass.tdxLabelInfo(ZoneNo, szNodeString, szMenuString, bByPop, bSendNotify));
		}
	}

}
