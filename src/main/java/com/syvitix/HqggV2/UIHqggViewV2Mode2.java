/*
 * Shows one security from a list as a pager of one or two pages. The left page is a V2 detail
 * view. An optional right page is a second V2 view, named by the breed config's "RightView" run
 * parameter. When the breed config is not V2, the pager holds a single V1 view instead.
 * setBundleData fills mJsonDataArray, mViewNum and mSelNo before InitView calls CreateGgView,
 * which builds the children and sets mChildNum, the adapter's page count. Each page is a
 * LinearLayout wrapper in mWrapLayoutMap, and a child's shown view moves into its wrapper only
 * when that page is current or being swiped toward. A drag that never moves the pager sends
 * 1342177454, which steps mSelNo and rebuilds the children while keeping the current side through
 * the static INIT_STARTPOS.
 */
package com.syvitix.HqggV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxBreedLabelUtil;
import com.syvitix.AndroidCore.tdxGgxxUtil;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.View.UIHqGgView;
import com.syvitix.View.UIHqScrollView;
import com.syvitix.javaControl.tdxViewPager;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class UIHqggViewV2Mode2 extends UIViewBase {
	/**
	 * Number of entries in mJsonDataArray; onNotify keeps mSelNo wrapped inside 0 to mViewNum - 1.
	 */
	protected int mViewNum = 0;
	/**
	 * Index in mJsonDataArray of the security being shown; CreateGgView builds nothing when it is
	 * out of range.
	 */
	protected int mSelNo = 0;
	
	protected UIViewBase mLeftView = null;
	protected UIViewBase mRightView = null;
	
	/**
	 * Children built by the last CreateGgView, 0 to 2, reported by the adapter as the page count.
	 */
	protected int mChildNum = 0;
	
	private tdxViewPager mViewPager;
	private tdxGgxxUtil mTdxGgxx = null;
	
	private tdxHqggPageAdapter mHqggPageAdapter;
	private ViewPager.OnPageChangeListener mOnPageChangeListener;
	/**
	 * Static, so it is shared by every instance; holds a page parity (0 or 1), saved on exit and
	 * after a switch and restored as the start page.
	 */
	private static int INIT_STARTPOS = 0;
	
	private tdxBreedLabelUtil mBreedLabelUtil;
	
	/**
	 * Set to -1 when a drag starts; onPageScrolled fills wrappers only while it is below 0.9.
	 */
	protected float mLastPositionOffset = -1.0f;
	protected JSONArray mJsonDataArray;
	
	/**
	 * Page position to wrapper; entries are created in instantiateItem and dropped in destroyItem.
	 */
	protected HashMap<Integer, LinearLayout> mWrapLayoutMap;
	
	/**
	 * Every positionOffset seen during the current drag, replaced with a new array when a drag
	 * starts.
	 */
	private JSONArray mJsonArrScrollPosOff = null;
	
	protected class tdxHqggPageAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// One or two children give one or two pages; any other count gives none.
			if(mChildNum <= 2){
				return mChildNum;
			}else{
				return 0;
			}
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			// Dropping the map entry means a later instantiateItem for this position starts from a
			// new, empty wrapper.
			if(mWrapLayoutMap.containsKey(position)){
				((ViewPager) container).removeView(mWrapLayoutMap.get(position));
				mWrapLayoutMap.remove(position);
			}
		}

		@Override
		public Object instantiateItem(View container, int position) {
			if(!mWrapLayoutMap.containsKey(position)){
				LinearLayout llWrap = new LinearLayout(mContext);
				mWrapLayoutMap.put(position, llWrap);
			}
			
			// Only the current page is filled here; the neighbour is filled by the page-change
			// listener as a swipe nears it, so each child's shown view has a single parent.
			if(mViewPager.getCurrentItem() == position){
				AddContViewToWrap(mWrapLayoutMap.get(position), position);
			}
			((ViewPager) container).addView(mWrapLayoutMap.get(position));
			return mWrapLayoutMap.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged destroy and re-create every page, which
			// onNotify relies on after it swaps in new children.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return (view == object);
		}
	};
	
	
	public UIHqggViewV2Mode2(Context context) {
		super(context);

		mViewPager = new tdxViewPager(context);
		mBreedLabelUtil = tdxBreedLabelUtil.getInstance();
		
		mWrapLayoutMap = new HashMap<Integer, LinearLayout>();
	}

	@Override
	public View InitView(Handler hand, Context ctx) {
		super.InitView(hand, ctx);
		SetShowView(mViewPager);
		
		//创建子视图
		int iRtn = CreateGgView();
		// With no children, no listener or adapter is attached and the bare pager is returned.
		if(iRtn == 0){
			return mViewPager;
		}
		
		mOnPageChangeListener = new ViewPager.OnPageChangeListener(){
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				//记录滑动的偏移量的变化
				try {
					if (mJsonArrScrollPosOff != null)
						mJsonArrScrollPosOff.put(positionOffset);
				} catch (Exception e) {
				}
				
				// While the stored offset is below 0.9, the wrapper to fill is chosen by offset.
				// For example, dragging from page 0 with offset 0.2 fills wrapper 1 with the right
				// view, while 0.7 fills wrapper 0. A missing wrapper is skipped by
				// AddContViewToWrap.
				if(mLastPositionOffset < 0.9f){
					mLastPositionOffset = positionOffset;
					if(positionOffset < 0.5){
						AddContViewToWrap(mWrapLayoutMap.get(position+1), position+1);
					}else{
						AddContViewToWrap(mWrapLayoutMap.get(position), position);
					}
				}
			}

			@Override
			public void onPageSelected(int position) {
				//最后能进到这里，表示新的视图已经完全显示
				//将当前index对应的父布局加入当前位置的视图
				AddContViewToWrap(mWrapLayoutMap.get(position), position);
				
				//激活需要显示的视图
				if(position%2 == 0){
					if(mLeftView != null)
						mLeftView.tdxActivity();
				}else{
					if(mRightView != null)
						mRightView.tdxActivity();
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// A new drag resets the offset gate and the offset log; the log is checked once
				// the pager settles back to idle.
				if(state == ViewPager.SCROLL_STATE_DRAGGING){
					//开始滑动
					mLastPositionOffset = -1.0f;
					mJsonArrScrollPosOff = new JSONArray();
				}else if(state == ViewPager.SCROLL_STATE_IDLE){
					ProcessJsonArrScrollPosOff();
				}
			}
		};
		mViewPager.addOnPageChangeListener(mOnPageChangeListener);
		mHqggPageAdapter = new tdxHqggPageAdapter();
		mViewPager.setAdapter(mHqggPageAdapter);
		mHqggPageAdapter.notifyDataSetChanged();
		// Restores the side saved by ProcessStartPos without animation.
		mViewPager.setCurrentItem(INIT_STARTPOS, false);
		
		if(tdxAppFuncs.getInstance().GetViewManage().GetTopBar() != null)
			tdxAppFuncs.getInstance().GetViewManage().GetTopBar().SendNotify(1342177455, mViewNum, 0, 0);
		
		return mViewPager;
	}
	
	public void tdxActivity(){
		super.tdxActivity();
		
		ProcessActivity();
	}
	
	private void ProcessActivity(){
		if(mViewPager == null) return;
		// Only the child on the current side is activated; position 1 activates mRightView.
		int iIndex = mViewPager.getCurrentItem()%2;
		if(iIndex == 0){
			if(mLeftView != null)
				mLeftView.tdxActivity();
		}
		if(iIndex == 1){
			if(mRightView != null)
				mRightView.tdxActivity();
		}
		
		if(tdxAppFuncs.getInstance().GetViewManage().GetTopBar() != null)
			tdxAppFuncs.getInstance().GetViewManage().GetTopBar().SendNotify(1342177455, mViewNum, 0, 0);
	}
	
	private void ProcessJsonArrScrollPosOff(){
		if(mJsonArrScrollPosOff == null || mJsonArrScrollPosOff.length() <= 0) return;
		boolean bFind = false;
		for(int i = 0; i < mJsonArrScrollPosOff.length(); i ++){
			double dPost = mJsonArrScrollPosOff.optDouble(i, -1.0f);
			// Offsets are treated as movement above 0.00001; an entry that cannot be read as a
			// number defaults to -1 and also counts. A drag whose entries are all zero never moved
			// the pager.
			if(0.00001 < Math.abs(dPost)){
				bFind = true;
				break;
			}
		}
		
		if(!bFind){
			int iCurIndex = 0;
			if(mViewPager != null){
				iCurIndex = mViewPager.getCurrentItem()%2;
			}
			
			// Flag "0" from the left page makes onNotify step back to the previous security, and
			// flag "1" from the right page steps forward to the next one.
			if(iCurIndex == 0){
				//滑动到左股票
				tdxParam param = new tdxParam();
				param.setTdxParam(0, 0, String.valueOf(0));
				param.setTdxParam(1, 0, String.valueOf(0));
				
				onNotify(1342177454, param, 0);
			}
			else{
				//滑动到右股票
				tdxParam param = new tdxParam();
				param.setTdxParam(0, 0, String.valueOf(1));
				param.setTdxParam(1, 0, String.valueOf(0));
				onNotify(1342177454, param, 0);
			}
		}
	}
	
	public void ExitView(){
		super.ExitView();
		
		mViewPager.removeOnPageChangeListener(mOnPageChangeListener);
		
		//退出子视图
		ReleaseView();
		
		// Runs after the children are released; the pager's current item is unchanged, so the side
		// that was showing is what the next instance starts on.
		ProcessStartPos();
	}
	
	private void ProcessStartPos(){
		if(mViewPager != null){
			INIT_STARTPOS = mViewPager.getCurrentItem()%2;
		}
	}
	
	/**
	 * Returns the number of children built. It returns 0 for a bad index, no breed config or a
	 * failed create, 1 on the V1 path, and otherwise 1 or 2.
	 */
	protected int CreateGgView(){
		//创建子视图，完成范围移动处理
		mChildNum = 0;
		
		if(mJsonDataArray != null && mSelNo >= 0 && mSelNo < mJsonDataArray.length()){
			String strScrollInfo = mJsonDataArray.optString(mSelNo);
			this.mTdxGgxx = new tdxGgxxUtil(strScrollInfo);
			tdxBreedLabelUtil.tdxBreedLabelCfg breedCfg = GetBreedLableCfg(this.mTdxGgxx.mSetCode, this.mTdxGgxx.mszZqdm);
			if(breedCfg == null) return 0;

			// The V1 path builds only a left view of type UIVIEW_VIEW_HQGG, does not register it
			// and returns 1, so the pager has a single page.
			if(!breedCfg.mbGgV2Mode){
				//非V2模式时启用V1
				this.mLeftView = UIViewManage.CreateViewBase(mContext, UIViewDef.UIVIEW_VIEW_HQGG, null);
				if(mLeftView == null)
					return 0;
				mLeftView.mViewType = UIViewDef.UIVIEW_VIEW_HQGG;
				if(mJsonDataArray != null)
					mLeftView.SetScrollInfo(mJsonDataArray.optString(mSelNo));
				this.mLeftView.SetOwnerViewBase(this);
				this.mLeftView.InitView(mHandler, mContext);
				
				//启动视图
				this.mLeftView.tdxActivity();
				
				mChildNum ++;
				return 1;
			}

			//创建左视图
			this.mLeftView = UIViewManage.CreateViewBase(mContext, UIViewDef.UIVIEW_VIEW_HQGGCHGVIEWV2, null);
			if(mLeftView == null){
				return 0;
			}
			// These listeners let the child turn pager swiping on or off, ask for a page switch
			// and open a tapped security.
			if(mLeftView instanceof UIHqggViewV2){
				((UIHqggViewV2)mLeftView).SetOnViewScrollFlagListener(new UIHqScrollView.OnViewScrollFlagListener() {
					@Override
					public void OnTopCacelBtnClick() {
					}

					@Override
					public void OnSetViewScrollFlag(boolean bAllow) {
						if(mViewPager != null){
							mViewPager.setScanScroll(bAllow);
						}
					}
				});
				((UIHqggViewV2)mLeftView).SetOnCurrentItemViewListener(new UIHqggViewV2.OnCurrentItemViewListener() {
					@Override
					public void OnCurrentItemView(int iItem, String strKey) {
						ProcessCurrentItem(iItem, strKey);
					}
				});
				((UIHqggViewV2)mLeftView).SetClickBkggStkInfo(new UIHqGgView.ClickBkggStkInfoListener() {
					@Override
					public void onClickBkggStkInfo(int iSetCode, String strCode, String strName) {
						///打开某个板块/个股的等等
						ClickBkggStkInfo(iSetCode, strCode, strName);
					}
				});
			}
			
			this.mLeftView.SetScrollInfo(strScrollInfo);
			this.mLeftView.InitView(mHandler, mContext);
						
			//注册子视图
			RegistChildView(this.mLeftView);
			
			//mLeftView开启处理
			this.mLeftView.tdxActivity();
								
			mChildNum ++;
			
			// The right view is optional; an empty name, an unknown item or a failed create leaves
			// one page.
			String strRightView = breedCfg.mGgV2RootItem.getRunParamValue("RightView");	//板块右边的视图名称
			if(TextUtils.isEmpty(strRightView)) return mChildNum;
			tdxItemInfo retItemInfo = breedCfg.FindTdxItemByID(strRightView);
			if(retItemInfo == null) return mChildNum;

			Bundle bundle = new Bundle();
			bundle.putString("SETTRDITEMKEY", retItemInfo.mstrID);	//设置标识
			
			//创建右视图
			this.mRightView = UIViewManage.CreateViewBase(mContext, UIViewDef.UIVIEW_VIEW_HQGGCHGVIEWV2, bundle);
			if(mRightView == null)
				return mChildNum;
			if(mRightView instanceof UIHqggViewV2){
				((UIHqggViewV2)mRightView).SetOnViewScrollFlagListener(new UIHqScrollView.OnViewScrollFlagListener() {
					@Override
					public void OnTopCacelBtnClick() {
					}

					@Override
					public void OnSetViewScrollFlag(boolean bAllow) {
						if(mViewPager != null){
							mViewPager.setScanScroll(bAllow);
						}
					}
				});
				((UIHqggViewV2)mRightView).SetOnCurrentItemViewListener(new UIHqggViewV2.OnCurrentItemViewListener() {
					@Override
					public void OnCurrentItemView(int iItem, String strKey) {
						ProcessCurrentItem(iItem, strKey);
					}
				});
				((UIHqggViewV2)mRightView).SetClickBkggStkInfo(new UIHqGgView.ClickBkggStkInfoListener() {
					@Override
					public void onClickBkggStkInfo(int iSetCode, String strCode, String strName) {
						///打开某个板块/个股的等等
						ClickBkggStkInfo(iSetCode, strCode, strName);
					}
				});
			}
			
			// The same bundle is given at creation and again through setBundleData.
			this.mRightView.setBundleData(bundle);
			
			//设置信息
			this.mRightView.SetScrollInfo(strScrollInfo);
			this.mRightView.InitView(mHandler, mContext);

			//注册子视图
			RegistChildView(this.mRightView);
			
			// The right view starts with tdxActivity(false); onPageSelected calls tdxActivity() on
			// it once its page is shown.
			this.mRightView.tdxActivity(false);
			mChildNum ++;
			
			return mChildNum;
		}
		return 0;
	}
	
	private void ProcessCurrentItem(int iItem, String strKey){
		if(iItem < 0) return;
		
		if(mViewPager == null) return;
		// Item parity picks the page, so item 3 selects page 1, the right view. Nothing happens
		// when that side is already current.
		int iPager = iItem%2;
		if(iPager != mViewPager.getCurrentItem()%2 ){
			mViewPager.setCurrentItem(iPager, false);
			//通知右视图排序
			if(iPager%2 == 1 && mRightView != null && !TextUtils.isEmpty(strKey)){
				//请求排序
				if(strKey.contentEquals("FXTCMFB"))	//主力成本分布
					((UIHqggViewV2)mRightView).OnParentNotifyToCmfb();
				else if(strKey.contentEquals("FXTQJTJ"))	//区间统计
					((UIHqggViewV2)mRightView).OnParentNotifyToQjtj(true);
			}
		}
	}
	
	public int onNotify(int what, tdxParam param, long loParam){
		if(what == 1342177454){
			// With one security or none there is nothing to step to, so it returns 1 without
			// rebuilding or calling super.
			if(mViewNum <= 1) return 1;
			String strFlag = param.getParamByNo(0);
			if("0".equals(strFlag)){
				// Stepping wraps: with mViewNum 5, mSelNo 0 and flag "0" gives 4, and mSelNo 4 and
				// flag "1" gives 0.
				mSelNo --;
				if(mSelNo < 0)
					mSelNo = mViewNum - 1;
			}
			else if("1".equals(strFlag)){
				mSelNo ++;
				if(mSelNo == mViewNum)
					mSelNo = 0;
			}
			
			//退出子视图
			ReleaseView();
			
			//创建子视图
			CreateGgView();

			// The parity is read from the pager, which still shows the old page, then the adapter
			// re-creates the wrappers and the pager returns to that side.
			ProcessStartPos();
			mHqggPageAdapter.notifyDataSetChanged();
			mViewPager.setCurrentItem(INIT_STARTPOS, false);
		}
		
		return super.onNotify(what, param, loParam);
	}
	
	protected void ReleaseView(){
		if(this.mLeftView != null){
			// Each shown view is detached from its wrapper before ExitView, so new children can be
			// placed in fresh wrappers; both fields end up null.
			ViewParent ViewPar = this.mLeftView.GetShowView().getParent();
			if(ViewPar != null ){
				if(ViewPar instanceof ViewGroup){
					((ViewGroup)ViewPar).removeView(this.mLeftView.GetShowView());
				}
			}
			this.mLeftView.ExitView();
		}
		this.mLeftView = null;
		
		if(this.mRightView != null){
			ViewParent ViewPar = this.mRightView.GetShowView().getParent();
			if(ViewPar != null ){
				if(ViewPar instanceof ViewGroup){
					((ViewGroup)ViewPar).removeView(this.mRightView.GetShowView());
				}
			}
			this.mRightView.ExitView();
		}
		this.mRightView = null;
	}
	
	protected tdxBreedLabelUtil.tdxBreedLabelCfg GetBreedLableCfg(int iSetCode, String strZqdm){
		if(!TextUtils.isEmpty(strZqdm)){
			// An empty code, or an empty breed id from tdxProcessHq, gives null.
			String strBreedID = tdxProcessHq.getInstance().GetBreedTypeStr("", strZqdm, iSetCode );
			if(TextUtils.isEmpty(strBreedID)) return null;
			tdxBreedLabelUtil.tdxBreedLabelCfg breedCfg = null;
			breedCfg = mBreedLabelUtil.LoadBreedCfg(strBreedID);
			return breedCfg;
		}
		else
			return null;
	}
	
	public void setBundleData(Bundle bundle){
		super.setBundleData(bundle);
		
		// Three input forms are checked in order: "scrolldata" with "currow", "fromwebv2" with
		// "ZQCODE" as a one-entry list at index 0, and otherwise "Index" with "StkInfo". A parse
		// failure leaves the earlier array in place.
		if(bundle != null){
			// Bundle.getInt gives 0 when "currow" is absent.
			mSelNo = bundle.getInt("currow");
			String scrolldata = bundle.getString("scrolldata");
			if(!TextUtils.isEmpty(scrolldata)){
				try
				{
					//数组
					mJsonDataArray = new JSONArray(scrolldata);
					mViewNum = mJsonDataArray.length();
					
					tdxProcessHq.getInstance().SetGgScrollJsonDataArray(mJsonDataArray);
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			else if(bundle.getBoolean("fromwebv2") && bundle.containsKey("ZQCODE"))	//从web中某些模块进入个股
			{
				String strSetCode = bundle.getString("ZQSETCODE");
				String strZqdm	  = bundle.getString("ZQCODE");
				String strZqmc	  = bundle.getString("ZQNAME");
				
				JSONObject jsonRowItem = new JSONObject();
				try
				{
					jsonRowItem.put("ZQCODE", strZqdm);
					jsonRowItem.put("ZQNAME", strZqmc);
					jsonRowItem.put("ZQSETCODE", strSetCode);
					
					this.mJsonDataArray = new JSONArray();
					this.mJsonDataArray.put(jsonRowItem);
					
					mViewNum = mJsonDataArray.length();
					
					tdxProcessHq.getInstance().SetGgScrollJsonDataArray(mJsonDataArray);
					
					mSelNo = 0;
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}else{
				ProcessJsonData(bundle);
			}
		}
	}
	
	private void ProcessJsonData(Bundle bundle){
		if(bundle == null) return;
		
		String strSel = bundle.getString("Index");
		try
		{
			if(!TextUtils.isEmpty(strSel))
			{
				// A non-numeric "Index" is ignored and the previous mSelNo stays.
				mSelNo = Integer.parseInt(strSel);
			}
		} catch (Exception e)
		{
		}
		
		//获取浮沉区域信息
		String strFCData = bundle.getString("StkInfo");
		if(TextUtils.isEmpty(strFCData))
			return;
		try
		{
			// Each row is an array of set code, code and name. For example, ["1","ABC","Name"]
			// becomes {"ZQSETCODE":"1","ZQCODE":"ABC","ZQNAME":"Name","TARGET":"0"}, and a missing
			// set code becomes "0".
			JSONArray jsonArray = new JSONArray(strFCData);	//codeinfo
			
			mJsonDataArray = new JSONArray();
			int iRifSize = jsonArray.length();
			for(int i = 0; i < iRifSize; ++i)
			{
				JSONArray jsonRowArray = jsonArray.getJSONArray(i);
				
				JSONObject jsonRowItem = new JSONObject();
				jsonRowItem.put("ZQSETCODE", jsonRowArray.optString(0, "0"));
				jsonRowItem.put("ZQCODE", jsonRowArray.optString(1, ""));
				jsonRowItem.put("ZQNAME", jsonRowArray.optString(2, ""));
				jsonRowItem.put("TARGET", "0");
				this.mJsonDataArray.put(jsonRowItem);
			}
			mViewNum = mJsonDataArray.length();
			tdxProcessHq.getInstance().SetGgScrollJsonDataArray(mJsonDataArray);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	private void ClickBkggStkInfo(int iSetCode, String strCode, String strName){
		if (TextUtils.isEmpty(strCode))
			return;
		
		// Builds a one-entry list in the "currow"/"scrolldata" form that setBundleData reads, then
		// opens it as a new scroll view; an empty code does nothing.
		JSONArray jsonData = new JSONArray();
		JSONObject jsonOb = new JSONObject();
		try
		{
			//向模块传递字段
			jsonOb.put("ZQSETCODE", iSetCode);
			jsonOb.put("ZQCODE", strCode);
			jsonOb.put("ZQNAME", strName);
			jsonOb.put("TARGET", "0");
			jsonData.put(jsonOb);// 转到行情
		} catch (Exception e)
		{

		}
		
		Bundle data = new Bundle();
		data.putInt("currow", 0);
		data.putString("scrolldata", jsonData.toString());
		tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_VIEW_HQSCROLL, 2, data);
	}
	
	protected void AddContViewToWrap(LinearLayout llWrap, int iIndex){
		// A missing wrapper or negative index is ignored, and a wrapper that already holds a child
		// keeps it.
		if(llWrap == null || iIndex < 0) return;
		if(llWrap.getChildCount() <= 0){
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			// The shown view is removed from any earlier parent first, since Android's addView
			// rejects a view that already has a parent.
			if(iIndex%2 == 0){
				//先将mLeftView从其父视图移除
				ViewParent ViewPar = mLeftView.GetShowView().getParent();
				if(ViewPar != null ){
					if(ViewPar instanceof ViewGroup){
						((ViewGroup)ViewPar).removeView(mLeftView.GetShowView());
					}
				}
				
				llWrap.addView(mLeftView.GetShowView(), params);
			}else{
				//先将mRightView从其父视图移除
				ViewParent ViewPar = mRightView.GetShowView().getParent();
				if(ViewPar != null ){
					if(ViewPar instanceof ViewGroup){
						((ViewGroup)ViewPar).removeView(mRightView.GetShowView());
					}
				}
				
				llWrap.addView(mRightView.GetShowView(), params);
			}
		}
	}
}
