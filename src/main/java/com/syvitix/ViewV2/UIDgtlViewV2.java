/*
 * Shows a list of securities as chart rows, with two list views (intraday and daily/K line) that
 * the top-bar tabs switch between. The Bundle passed to setBundleData supplies a JSON array under
 * "scrolldata" and a start row under "position"; CreateListView applies that start row only if the
 * bundle was processed before InitView. Each adapter creates one chart control per new row,
 * registers it in its control list and binds it to the JSON item at that row's position. The
 * scroll listeners set shared flags that decide whether binding also requests data; when scrolling
 * stops, visible rows without data are refreshed. A single tap on a chart opens the detail view
 * for that row's security.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.GestureDetector;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSimpleGestureEx;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.toolbar.TopBarTapEx;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIDgtlViewV2 extends UIViewBase {
	/**
	 * Style constants. G_DGTLSTYLE holds the current one and decides which ListView sits inside
	 * mLayoutList.
	 */
	private final static int STYLE_FST = 0;//分时
	private final static int STYLE_DAY = 1;//日线 
	private int G_DGTLSTYLE = STYLE_FST;

	private LinearLayout mLayout;
	private LinearLayout mLayoutList;
	/**
	 * Cleared when the first visible row changes less than 100 ms after the previous change.
	 * Together with mbHadDoScroll, it gates data requests made in getView.
	 */
	private boolean mbSpeedCanReq = true;
	/**
	 * Set once the user drags or flings. Until then getView binds rows without requesting data.
	 */
	private boolean mbHadDoScroll = false;
	private ListView mListViewFst;
	private ListView mListViewFxt;
	/**
	 * Set by the gesture detector on a single tap and cleared on every ACTION_DOWN, so a tap only
	 * counts within the current gesture.
	 */
	private boolean mbCtrlSimTap = false;
	private ScrollListAdapterFst mListAdapterFst;
	private ScrollListAdapterFxt mListAdapterFxt;
	private TopBarTapEx mTopBarTap;
	
	/**
	 * Every control the adapters create is appended here and kept, so CleanCtrlList can reach rows
	 * the ListView recycles.
	 */
	private ArrayList<UIDgtlFstCtrlV2> mFstCtrlList;
	private ArrayList<UIDgtlFxtCtrlV2> mFxtCtrlList;
	/**
	 * Index of the first visible row. Both lists share it, so switching tabs keeps the scroll
	 * position.
	 */
	private int mLastFirstNo = 0;
	private int mDividerHeight = 0;
	/**
	 * Items carry ZQNAME, zqdm and setcode. An item's index is both the row position and the id
	 * given to that row's control.
	 */
	private JSONArray mJsonDataArray= null;
	/**
	 * Time of the last first-visible-row change, used for the 100 ms speed check.
	 */
	private long mPreviousEventTime = 0;
	
	public UIDgtlViewV2(Context context) {
		super(context);
		mHandler = tdxAppFuncs.getInstance().GetHandler();
		mContext = context;
		mLayout = new LinearLayout(context);
		mLayoutList = new LinearLayout(context);
		
		mTopBarTap = new TopBarTapEx(context);
		mFstCtrlList = new ArrayList<UIDgtlFstCtrlV2>(0);
		mFxtCtrlList = new ArrayList<UIDgtlFxtCtrlV2>(0);
		// Used both as the list divider height and in the row-height formula in getView.
		mDividerHeight = tdxAppFuncs.getInstance().GetValueByVRate(15f);
	}
	
	//将控件的股票清空
	private void CleanCtrlList(){
		// Gives each control id -1, clears its security info and hides its view, so a list that is
		// shown again shows no stale chart before rows rebind.
		for(int cIndex = 0 ; cIndex < mFstCtrlList.size() ; cIndex ++){
			mFstCtrlList.get(cIndex).SetId(-1);
			mFstCtrlList.get(cIndex).SetZqInfo(0,"","");
			mFstCtrlList.get(cIndex).GetFstView().setVisibility(View.GONE);
		}
		for(int cIndex = 0 ; cIndex < mFxtCtrlList.size() ; cIndex ++){
			mFxtCtrlList.get(cIndex).SetId(-1);
			mFxtCtrlList.get(cIndex).SetZqInfo(0,"","");
			mFxtCtrlList.get(cIndex).GetFxtView().setVisibility(View.GONE);
		}		
	}

	private void InitFirstNo(int iFNo){
		// With no data, mLastFirstNo keeps its value.
		if(mJsonDataArray == null || mJsonDataArray.length() == 0){
			return;
		}

		int isize = mJsonDataArray.length();
		// The first row is clamped so three rows can follow it. For example, with 10 items a
		// request of 9 becomes 7 and -2 becomes 0. With 3 or fewer items the start is always 0.
		if(isize > 3){
			int iTmpMax = isize - 3;
			if(iTmpMax < iFNo){
				iFNo = iTmpMax;
			}
			mLastFirstNo = (iFNo < 0) ? 0 : iFNo;
		}else{
			mLastFirstNo = 0;
		}
	}
	
	/**
	 * Called only by ScrollListAdapterFst for rows that have no recycled view. The row position
	 * becomes the control's id.
	 */
	public UIDgtlFstCtrlV2 CtreateFstCtrl(int iNo){
		UIDgtlFstCtrlV2 pInfoView = new UIDgtlFstCtrlV2 (iNo,nNativeViewPtr,mHandler,mContext, this,null);
		pInfoView.SetId(iNo);
		SetCtrlListener(pInfoView.GetFstView());

		mFstCtrlList.add(pInfoView);
		return pInfoView;
	}
	
	/**
	 * Counterpart for the daily list, called by ScrollListAdapterFxt.
	 */
	public UIDgtlFxtCtrlV2 CtreateFxtCtrl(int iNo){
		UIDgtlFxtCtrlV2 pInfoView = new UIDgtlFxtCtrlV2 (iNo,nNativeViewPtr,mHandler,mContext, this,null);
		pInfoView.SetId(iNo);
		SetCtrlListener(pInfoView.GetFxtView());
		
		mFxtCtrlList.add(pInfoView);
		return pInfoView;
	}
		
	//获取topbar 标题 按钮
	public View GetTopBarView(){
		// Builds the top bar: back button on the left, a centered title and a two-tab switch on
		// the right.
		RelativeLayout mTopBarLayout = new RelativeLayout(mContext);

		int TxtColor = tdxColorSetV2.getInstance().GetTopBarColor("TxtColor");
		int BackColor = tdxColorSetV2.getInstance().GetTopBarColor("BackColor");
		//***构造按钮的参数
		RelativeLayout.LayoutParams mPBackBtnParams = new RelativeLayout.LayoutParams(
				tdxAppFuncs.getInstance().GetValueByVRate(28),
				RelativeLayout.LayoutParams.MATCH_PARENT);
		mPBackBtnParams.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(25),
				tdxAppFuncs.getInstance().GetValueByVRate(15),
				tdxAppFuncs.getInstance().GetValueByVRate(0),
				tdxAppFuncs.getInstance().GetValueByVRate(15));

		//***构造标题的参数
		RelativeLayout.LayoutParams mTileParams = new RelativeLayout.LayoutParams(
				tdxAppFuncs.getInstance().GetWidth() / 3,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		mTileParams.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(3),0,0, 0);
		
		
		//***构造右边按钮的参数
		RelativeLayout.LayoutParams mPRightBtnGrqParams = new RelativeLayout.LayoutParams(
				tdxAppFuncs.getInstance().GetValueByVRate(100),
				RelativeLayout.LayoutParams.MATCH_PARENT);
		mPRightBtnGrqParams.setMargins(0,0,tdxAppFuncs.getInstance().GetValueByVRate(15),0);

		//***返回按钮***************************************************************
		ImageButton mLRBanckBtn = new ImageButton(mContext);
		mLRBanckBtn.setPadding(0, 0, 0, 0);
		mLRBanckBtn.setLayoutParams(mPBackBtnParams);
		mLRBanckBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_back"));
		mLRBanckBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 退出到上级目录
				ExitByGoBack();
			}
		});

		//***中间标题***************************************************************
		tdxZdyTextView mTilteBtn = new tdxZdyTextView(mContext);
		mTilteBtn.SetCommboxFlag(true);
		mTilteBtn.setBackgroundColor(BackColor);
		mTilteBtn.setTextAlign(4352);
		mTilteBtn.setTextColor(TxtColor);
		mTilteBtn.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(38));
		mTilteBtn.setText("自选同列");
		mTilteBtn.setLayoutParams(mTileParams);
		mTilteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			
			}
		});
		//********************
		String[] TopBarTapNames = {"分时","K线"};
		View mTapView = mTopBarTap.GetTapView(TopBarTapNames);
		mTapView.setLayoutParams(mPRightBtnGrqParams);
		mTopBarTap.SetOnTapSecListener(new TopBarTapEx.OnTapSecListener() {
			@Override
			public void OnClickBtn(int iPos) {
				ProcessClickBtn(iPos);
			}
		});

		// These rules go onto the same params objects already set on the views, so they still
		// apply when the views are added below.
		mPBackBtnParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mPBackBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);

		mPRightBtnGrqParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mPRightBtnGrqParams.addRule(RelativeLayout.CENTER_VERTICAL);

		mTileParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		mTopBarLayout.addView(mLRBanckBtn);
		mTopBarLayout.addView(mTilteBtn);
		mTopBarLayout.addView(mTapView);
		mTopBarLayout.setBackgroundColor(BackColor);
		return  mTopBarLayout;
	}
	/**
	 * Any nonzero index selects the daily style. Clicking the tab that is already active returns
	 * before any reset.
	 */
	private void ProcessClickBtn(int iPos)
	{

		if(iPos == 0)
		{
			if(G_DGTLSTYLE == STYLE_FST)return;
			G_DGTLSTYLE = STYLE_FST;
		}
		else
		{
			if(G_DGTLSTYLE == STYLE_DAY)return;
			G_DGTLSTYLE = STYLE_DAY;
		}
		ResetListView();
	}
	/**
	 * Clears all controls and the scroll flags, then swaps in the list for the new style at the
	 * shared first row. Because mbHadDoScroll is false, rebinding does not request data through
	 * the scroll gate. The daily branch instead requests data for visible rows through the delayed
	 * refresh.
	 */
	private void ResetListView(){//日切到 分时  分时切到日
		CleanCtrlList();
		mPreviousEventTime = 0;
		mbHadDoScroll = false;
		mbSpeedCanReq = true;
		mLayoutList.removeAllViews();
		if(G_DGTLSTYLE == STYLE_FST){
			mLayoutList.addView(mListViewFst);
			mListViewFst.invalidateViews();
			mListViewFst.setSelection(mLastFirstNo);
			mListAdapterFst.notifyDataSetChanged();
		}else{
			mLayoutList.addView(mListViewFxt);
			mListViewFxt.invalidateViews();
			mListViewFxt.setSelection(mLastFirstNo);
			mListAdapterFxt.notifyDataSetChanged();
			// Posted with a 220 ms delay because RefreshFxtView reads the list's current children,
			// which exist only once the re-added list has laid out.
			RefreshFxtByPostDelayed();
		}
	}
	//延时刷新日线
	private void RefreshFxtByPostDelayed(){
		// Also checked when the posted task runs, so a switch back to intraday before it fires
		// skips the refresh.
		if(G_DGTLSTYLE != STYLE_DAY)return;
		tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				RefreshFxtView();
			}
		}, 220);
	}
	/**
	 * Runs when the intraday list becomes idle. It checks the first four children (three full rows
	 * plus one that can be partly visible) and refreshes only controls that report no data yet.
	 */
	private void RefreshFstView(){
		if(G_DGTLSTYLE != STYLE_FST)return;
		for(int tmp = 0; tmp < 4 ; tmp ++){
			LinearLayout pView = (LinearLayout)mListViewFst.getChildAt(tmp);
			if(pView == null)continue;
			ViewHolderFst pFstHold = (ViewHolderFst)pView.getTag();
			if(pFstHold == null || pFstHold.fstCtrl == null )continue;
			if(pFstHold.fstCtrl.IsHadData())continue;
			pFstHold.fstCtrl.CtrlRefresh();
		} 
		tdxStaticFuns.Log("","===UIDGTL=RFFST:"  + mListViewFst.getChildCount());
	}
	/**
	 * Same as RefreshFstView for the daily list, but it requests data through ResetZq("LAB_FXT").
	 */
	private void RefreshFxtView(){
		if(G_DGTLSTYLE != STYLE_DAY)return;
		for(int tmp = 0; tmp < 4 ; tmp ++){
			LinearLayout pView = (LinearLayout)mListViewFxt.getChildAt(tmp);
			if(pView == null)continue;
			ViewHolderFxt pFxtHold = (ViewHolderFxt)pView.getTag();
			if(pFxtHold == null || pFxtHold.fxtCtrl == null )continue;
			if(pFxtHold.fxtCtrl.IsHadData())continue;
			pFxtHold.fxtCtrl.ResetZq("LAB_FXT");
		} 
		tdxStaticFuns.Log("","===UIDGTL=RFFXT:"  + mListViewFxt.getChildCount());
	}
	
	/**
	 * The listener returns false, so touches still reach the control and the list can scroll. A
	 * detail view opens on ACTION_UP only if the detector reported a single tap during this
	 * gesture.
	 */
	private void SetCtrlListener(baseContrlView pCtrl){
		if(pCtrl == null)return;
		
		tdxSimpleGestureEx dgtl_TapListener = new tdxSimpleGestureEx();
		dgtl_TapListener.SetOnSingleTapListener(new tdxSimpleGestureEx.OnSingleTapListener() {
			@Override
			public void OnSingleTap(MotionEvent e) {
				mbCtrlSimTap = true;
			}
		});
		final GestureDetector gDetector = new GestureDetector(mContext, dgtl_TapListener);
		pCtrl.setOnTouchListener(new View.OnTouchListener()
        {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				int action = event.getAction();
				// The view id is used as the row index into mJsonDataArray when the tap opens a
				// security.
				int iID = view.getId();
				if(action == MotionEvent.ACTION_DOWN){
					mbCtrlSimTap = false;
				}
				//手势识别单击后 抬起时打开个股
				gDetector.onTouchEvent(event);
				
				if(action == MotionEvent.ACTION_UP && mbCtrlSimTap){
					OpenHqGg(iID);
				}
				return false;
			}
        });
	}
	/**
	 * Ignores indexes outside the JSON array. Missing fields default to "" and 0, and any
	 * exception is swallowed.
	 */
	private void OpenHqGg(int iID)
	{
		if(mJsonDataArray == null || mJsonDataArray.length() == 0)return; 
		if(iID < 0 || mJsonDataArray.length() <= iID)return; 
		try {
			JSONObject cItemObj = mJsonDataArray.getJSONObject(iID);
			if(cItemObj == null){
				return;
			}
			String ZqName = cItemObj.optString("ZQNAME","");
			String Zqdm = cItemObj.optString("zqdm","");
			int iSetCode = cItemObj.optInt("setcode",0);
			//请求股票
			tdxProcessHq.getInstance().OpenHqGgView(Zqdm,ZqName,iSetCode,"");
		}catch (Exception e) {
		}
	}
	
	//--[[UI绘图加载()]]-------------------------
	@Override
	public View InitView(Handler pHandler, Context pContext) {
		// Builds both lists and attaches the intraday one first. The top bar takes its fixed
		// height and the list area fills the rest.
		super.InitView(pHandler, pContext);
		//自选列表
		CreateListView();
		mLayoutList.addView(mListViewFst);
				
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.removeAllViews();
		SetShowView(mLayout);
		
		LinearLayout.LayoutParams mlTopBarParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				tdxAppFuncs.getInstance().GetTopBarHeight());
		LinearLayout.LayoutParams mlListParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		mLayout.addView(GetTopBarView(), mlTopBarParams);
		//列表
		mLayout.addView(mLayoutList, mlListParams);
		return mLayout;
	}

	@Override
	public int onNotify(int notifyType, tdxParam pParam, long lParam) {
		// Handles no notifications and always returns 0.
		return 0;
	}
	
	@Override
	public void setBundleData(Bundle mBundle) {
		super.setBundleData(mBundle);
		// Parsing runs after the base class has stored the bundle.
		ProcessInitData(mBundle);
	}

	@Override
	public void tdxActivity() {
		super.tdxActivity();
	}

	@Override
	public void ExitView() {
		super.ExitView();
	}
	//读取起始位置及股票列表JSON
	private void ProcessInitData(Bundle mBundle){
		// "position" defaults to 0. If "scrolldata" is missing or not valid JSON, mJsonDataArray
		// keeps its previous value, and InitFirstNo returns early when that is null.
		if (mBundle == null || mBundle.isEmpty()) {
			return;
		}
		int iPosition = mBundle.getInt("position", 0);
		String pJsonStr = mBundle.getString("scrolldata");
		if (pJsonStr != null && !pJsonStr.isEmpty()) {
			try {
				mJsonDataArray = new JSONArray(pJsonStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		InitFirstNo(iPosition);
	}
	//创建分时及日线列表
	private void CreateListView(){
		// Both lists are created up front and share the scroll flags and mLastFirstNo. Only one is
		// attached to mLayoutList at a time.
		mListAdapterFst = new ScrollListAdapterFst();
		mListViewFst = new ListView(mContext);
		mListViewFst.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
		mListViewFst.setAdapter(mListAdapterFst);
		mListViewFst.setSelection(mLastFirstNo);
		mListViewFst.setDivider(new ColorDrawable(tdxColorSetV2.getInstance().GetHQZxgDgtlColor("DivideColor")));
		mListViewFst.setDividerHeight(mDividerHeight);
		
		mListViewFst.setOnScrollListener(new AbsListView.OnScrollListener(){
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The states 1, 2 and 0 are AbsListView's touch-scroll, fling and idle states.
				// Going idle reopens the request gate and refreshes visible rows that still lack
				// data.
				switch (scrollState) { 
				case 1: // 拖动的时候 
					mbHadDoScroll = true;
					mbSpeedCanReq = true;
					break;
				case 0: // 静止的时候
					mbSpeedCanReq = true;
					RefreshFstView();
					break;
				case 2: // 抛的时候  
					mbHadDoScroll = true;
					break;
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// Speed check example: a change at 1000 ms followed by one at 1060 ms gives 60 <
				// 100, so rows bound during that burst make no request. A following change at 1150
				// ms gives 90, still blocked; one at 1300 ms gives 150 and allows requests again.
				if (mLastFirstNo != firstVisibleItem) {
					long curTime = System.currentTimeMillis();
					long timeD = curTime - mPreviousEventTime;
					mPreviousEventTime = curTime;
					mbSpeedCanReq = true;
					if (timeD < 100) {
						mbSpeedCanReq = false;
					}
				}
				// Updated on every callback, which also preserves the position for the next tab
				// switch.
				mLastFirstNo = firstVisibleItem;
			}
		});

		mListAdapterFxt = new ScrollListAdapterFxt();
		mListViewFxt = new ListView(mContext);
		mListViewFxt.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
		mListViewFxt.setAdapter(mListAdapterFxt);
		mListViewFxt.setSelection(mLastFirstNo);
		mListViewFxt.setDivider(new ColorDrawable(tdxColorSetV2.getInstance().GetHQZxgDgtlColor("DivideColor")));
		mListViewFxt.setDividerHeight(mDividerHeight);
		
		// Same behavior as the intraday listener, but going idle calls RefreshFxtView.
		mListViewFxt.setOnScrollListener(new AbsListView.OnScrollListener(){
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) { 
				case 1: // 拖动的时候 
					mbHadDoScroll = true;
					mbSpeedCanReq = true;
					break;
				case 0: // 静止的时候
					mbSpeedCanReq = true;
					RefreshFxtView();
					break;
				case 2: // 抛的时候  
					mbHadDoScroll = true;
					break;
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				if (mLastFirstNo != firstVisibleItem) {
					long curTime = System.currentTimeMillis();
					long timeD = curTime - mPreviousEventTime;
					mPreviousEventTime = curTime;
					mbSpeedCanReq = true;
					if (timeD < 100) {
						mbSpeedCanReq = false;
					}
				}
				mLastFirstNo = firstVisibleItem;
			}
		});
	}
	//分时适配器
	public class ScrollListAdapterFst extends BaseAdapter{
		@Override
		public int getCount() {
			if(mJsonDataArray == null)return 0;
			return mJsonDataArray.length();
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			ViewHolderFst viewHolder = null;
			// Three rows plus two dividers fill the height below the top bar. For example, a
			// height of 1920 with a 150 top bar and 15 dividers gives (1920-150-30)/3 = 590.
			int iItemHeight = (tdxAppFuncs.getInstance().GetHeight() - tdxAppFuncs.getInstance().GetTopBarHeight() - mDividerHeight * 2 ) / 3;
			LinearLayout.LayoutParams mItemViewParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,iItemHeight); 
			// A recycled row takes on the new position as its id and is cleared and refreshed
			// before binding, so the previous security's chart is not left showing.
			if(convertView != null){
				view = (LinearLayout)convertView;
				viewHolder = (ViewHolderFst) view.getTag();
				if(viewHolder != null && viewHolder.fstCtrl != null){
					viewHolder.fstCtrl.SetId(position);
					viewHolder.fstCtrl.InitJsTitleData();
					viewHolder.fstCtrl.SetZqInfo(0,"","");
					viewHolder.fstCtrl.CtrlRefresh();
				}
			}else{
				// A new row gets a fresh control whose id is this position. The holder in the
				// view's tag lets recycling and RefreshFstView find that control.
				view = new LinearLayout(mContext);
				view.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
				UIDgtlFstCtrlV2 pFstItemPtr = CtreateFstCtrl(position);
				viewHolder = new ViewHolderFst();
				viewHolder.fstCtrl = pFstItemPtr;

				((LinearLayout)view).addView(pFstItemPtr.GetAddView(), mItemViewParams);
				view.setTag(viewHolder);
			}
			// Without data the row is returned unbound.
			if(mJsonDataArray == null)return view;//无股票数据
			try{
				JSONObject cItemObj = mJsonDataArray.getJSONObject(position);
				if(cItemObj == null){
					return view;
				}
				String t_ZqName = cItemObj.optString("ZQNAME","");
				String t_Zqdm = cItemObj.optString("zqdm","");
				int iSetCode = cItemObj.optInt("setcode",0);
				
				if (viewHolder.fstCtrl != null) {
					viewHolder.fstCtrl.GetFstView().setVisibility(View.VISIBLE);
					viewHolder.fstCtrl.InitJsTitleData();
					viewHolder.fstCtrl.SetZqInfo(iSetCode,t_Zqdm,t_ZqName);
					// Requests data only after the user has scrolled and not too fast. Other rows
					// are covered by the idle refresh.
					if(mbHadDoScroll && mbSpeedCanReq){
						viewHolder.fstCtrl.CtrlRefresh();
					}
				}
				tdxStaticFuns.Log("","===UIDGTL=FSTI:"  + position + "=DoS:"+ mbHadDoScroll +"=CR:"+ mbSpeedCanReq +"=Code:"+ t_Zqdm + "=FirstNo:"+ mLastFirstNo +"=FST:"+ mFstCtrlList.size() +"=FXT:"+ mFxtCtrlList.size()   );
			}catch(Exception e){
				e.printStackTrace();
			}
			return view;
		}
	}
	//日线适配器
	public class ScrollListAdapterFxt extends BaseAdapter{
		@Override
		public int getCount() {
			if(mJsonDataArray == null)return 0;
			return mJsonDataArray.length();
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			ViewHolderFxt viewHolder = null;
			// Same three-rows-per-screen height as the intraday adapter.
			int iItemHeight = (tdxAppFuncs.getInstance().GetHeight() - tdxAppFuncs.getInstance().GetTopBarHeight() - mDividerHeight * 2 ) / 3;
			LinearLayout.LayoutParams mItemViewParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,iItemHeight); 
			// A recycled row is moved to the new position and cleared before rebinding.
			if(convertView != null){
				view = (LinearLayout)convertView;
				viewHolder = (ViewHolderFxt) view.getTag();
				if(viewHolder != null && viewHolder.fxtCtrl != null){
					viewHolder.fxtCtrl.SetId(position);
					viewHolder.fxtCtrl.InitJsTitleData();
					viewHolder.fxtCtrl.SetZqInfo(0,"","");
					viewHolder.fxtCtrl.CtrlRefresh();
				}
			}else{
				view = new LinearLayout(mContext);
				view.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
				UIDgtlFxtCtrlV2 pFstItemPtr = CtreateFxtCtrl(position);
				viewHolder = new ViewHolderFxt();
				viewHolder.fxtCtrl = pFstItemPtr;

				((LinearLayout)view).addView(pFstItemPtr.GetAddView(), mItemViewParams);
				view.setTag(viewHolder);
			}
			// Without data the row is returned unbound.
			if(mJsonDataArray == null)return view;//无股票数据

			try{
				JSONObject cItemObj = mJsonDataArray.getJSONObject(position);
				if(cItemObj == null){
					return view;
				}
				String t_ZqName = cItemObj.optString("ZQNAME","");
				String t_Zqdm = cItemObj.optString("zqdm","");
				int iSetCode = cItemObj.optInt("setcode",0);
				
				if (viewHolder.fxtCtrl != null) {
					viewHolder.fxtCtrl.GetFxtView().setVisibility(View.VISIBLE);
					viewHolder.fxtCtrl.InitJsTitleData();//设置初始标题
					viewHolder.fxtCtrl.SetZqInfo(iSetCode,t_Zqdm,t_ZqName);
					if(mbHadDoScroll && mbSpeedCanReq){//拖动过且滑动不快时才请求
						viewHolder.fxtCtrl.ResetZq("LAB_FXT");
					}
				}
				tdxStaticFuns.Log("","===UIDGTL=FXTI:"  + position + "=DoS:"+ mbHadDoScroll +"=CR:"+ mbSpeedCanReq +"=Code:"+ t_Zqdm + "=FirstNo:"+ mLastFirstNo +"=FST:"+ mFstCtrlList.size() +"=FXT:"+ mFxtCtrlList.size()   );
			}catch(Exception e){
				e.printStackTrace();
			} 
			return view;
		}
	}
	//分时加载器
	class ViewHolderFst {
		UIDgtlFstCtrlV2 fstCtrl;
	}
	//日线加载器
	class ViewHolderFxt {
		UIDgtlFxtCtrlV2 fxtCtrl;
	}
}
