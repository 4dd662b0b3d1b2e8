/*
 * Hosts a swipeable pager with one page per watch-list group; each page is a UIDgtlListViewV3 fed
 * with that group's security codes. The constructor captures the current group and a config flag,
 * then subscribes to group-change messages. LoadZdyItemInfo fills the tab list and the starting
 * index through SetZxgFzItemList. OnCreateViewPagerItem builds each page's Bundle with
 * GetBundleDataByGroupID and creates the page with CreateViewPagerItem, which also manages a
 * per-position cache of page views. On a "tdxZxgFzInfoChanged" message the list and tab titles are
 * rebuilt. The static helpers are shared with the sibling view that shows the other chart type.
 */
package com.syvitix.ViewV3;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.View.UITdxZdyGuideView;
import com.syvitix.tdxMsgZx.tdxGuideViewEx;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数字化自选分时引导界面
 */
public class UIDgtlZxgFstGuideViewV3 extends UITdxZdyGuideView implements IRegWebInterface{
	//初始状态的自选分时的自选股编号
	private int mInitPosition = 0;
	//初始状态的自选分时的自选股分组编号
	private String mszInitGroupID = "";
	/**
	 * True only when config value JYWDCCFZ equals 1; it is passed to GetAllZxgFzInfo whenever the
	 * group list is rebuilt.
	 */
	private boolean mbSupJyCcfzFlag = false;
	
	public UIDgtlZxgFstGuideViewV3(Context context) {
		super(context);
		mPhoneTopbarType = 23;
		//取顶部上配置文件信息
		
		if(tdxFrameCfgV3.getInstance() != null)
		{
			// Without a frame config instance, mTdxBaseItemInfo keeps whatever the base class gave
			// it.
			mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("ZXG_DGTL_V3");
		}
		mZdyGuideView.GetTabPageIndicator().SetZdyTabBtnMaxWidth(tdxAppFuncs.getInstance().GetValueByVRate(180));
		tdxProcessHq.getInstance().GetCurZxgGroupInfo();
		// Records the group that is current when the view is built. GetBundleDataByGroupID keeps
		// the remembered position only for this group.
		mszInitGroupID = tdxProcessHq.GroupInfo.mszGroupID;
		mbSupJyCcfzFlag = (tdxAppFuncs.getInstance().GetQsCfgIntHQ( "JYWDCCFZ",0) == 1);
		RegisterSubscribeObj();
	}

	/* (non-Javadoc)
	 * @see com.syvitix.View.UITdxZdyGuideView#LoadZdyItemInfo()
	 */
	@Override
	protected void LoadZdyItemInfo() {
        // Re-arms the one-time activation handled in OnCreateViewPagerItem each time the group
        // list is reloaded.
        mbFirstRun = true;

		mShowItemList.clear();
		mCurNo = SetZxgFzItemList(mShowItemList,mbSupJyCcfzFlag );
	}
	
	/**
	 * 获取自选股分组
	 * @param showList 显示的自选分组列表
	 * @param supJyCcfzFlag 是否支持交易持仓分组
	 * @return 当前分组在列表中的位置
	 */
	public static int SetZxgFzItemList(ArrayList<tdxItemInfo> showList , boolean supJyCcfzFlag){
		// Returns 0 when the list is null, when no group array is available, or when no group
		// matches the current one.
		int ret = 0;
		if(showList == null) return ret;
		showList.clear();
		
	JSONArray zxgArray =	tdxProcessHq.getInstance().GetAllZxgFzInfo(supJyCcfzFlag );
	if(zxgArray == null) return ret;
	
	for( int i=0; i< zxgArray.length(); i++){
		try {
			JSONObject zxgInfo = zxgArray.getJSONObject(i);
			if(zxgInfo != null){
				tdxItemInfo ItemInfo  = new tdxItemInfo();
				ItemInfo.mstrID = zxgInfo.getString("GroupName");
				ItemInfo.mstrTitle = zxgInfo.getString("Name");
				// A group whose real file ID is "zxg" always gets the fixed title, whatever its
				// Name field holds.
				if(TextUtils.equals(tdxProcessHq.getInstance().GetZxgRealFileGroupID(ItemInfo.mstrID),"zxg")){
					 ItemInfo.mstrTitle = "我的自选";
				}
				
				String strRealGroupID = tdxProcessHq.getInstance().GetZxgRealFileGroupID(ItemInfo.mstrID);
				// GroupInfo is refreshed right before its group ID is compared. Two groups match
				// when their real file IDs are equal, not their raw names.
				tdxProcessHq.getInstance().GetCurZxgGroupInfo();
				if (TextUtils.equals(strRealGroupID, tdxProcessHq.getInstance().GetZxgRealFileGroupID(tdxProcessHq.GroupInfo.mszGroupID)))
                    ret = i;
				showList.add(ItemInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	return ret;
	
	}
	
	/**
	 * 读取初始位置
	 */
	@Override
	public void setBundleData(Bundle bundle) {
		super.setBundleData(bundle);
		if( bundle != null){
			mInitPosition = bundle.getInt("position" ,0);
		}
		
	}
	
	/**
	 * 获得Bundle内容用于初始化界面组合内容
	 * @param initGroupId  初始组合ID  用于判断是否为切换组合弹出则默认第一个位置，否则初始记忆位置
	 * @param initPosition  初始的位置编号
	 * @param groupId  需要获取数据的分组编号
	 * @return Bundle内容
	 */
	public static Bundle GetBundleDataByGroupID(String initGroupId ,int initPosition ,String groupId){
		Bundle bundle = new Bundle();
		if(groupId==null) return bundle;
		
		JSONArray zxgCodeArray = GetJsonCodeInfoByGroupID(groupId);
		if(zxgCodeArray == null) return bundle;
		
		int iPosition;
		// The remembered position applies only to the initial group; any other group starts at 0.
		// For example, initial group "A" with position 5 gives position 5 for "A" and 0 for "B".
		if (initGroupId == null || !initGroupId.contentEquals(groupId))
        iPosition = 0;
		else
		iPosition = initPosition;
		
		bundle.putString("ZxgGroupId", groupId);
		// The page reads the group ID, the code list as JSON text, and the start position from
		// these three keys.
		bundle.putString("scrolldata", zxgCodeArray.toString());
		bundle.putInt("position", iPosition);
		return bundle;
	}
	
	/**
	 * 根据分组编号获取Json
	 * @param groupId
	 * @return
	 */
	public static JSONArray GetJsonCodeInfoByGroupID(String groupId){
		JSONArray ret = new JSONArray();
		if(groupId==null) return ret;
		
		JSONArray zxgCodeArray = tdxProcessHq.getInstance().GetAllZxgByGroupId(groupId);
		if(zxgCodeArray == null) return ret;
		
		try {
			// The try wraps the whole loop, so an element that is not an array ends the loop and
			// returns only the entries converted before it.
			for( int i=0; i<zxgCodeArray.length(); i++){
				JSONArray zxgZq = zxgCodeArray.getJSONArray(i);
				if(zxgZq != null){
					JSONObject jsObj = new JSONObject();
					// Each inner array holds the market code at index 0 and the security code at
					// index 1. For example, [1,"X"] becomes {"ZQNAME":"","zqdm":"X","setcode":1}.
					// The name is left empty.
					jsObj.put("ZQNAME",  "");
					jsObj.put("zqdm", zxgZq.optString(1 ,""));
					jsObj.put("setcode", zxgZq.optInt(0,0));
					ret.put(jsObj);
				}
			}
		} catch (JSONException e) {
		}
		
		
		return ret;
	}
	

	/* (non-Javadoc)
	 * @see com.syvitix.View.UITdxZdyGuideView#OnCreateViewPagerItem(int, android.os.Bundle)
	 */
	@Override
	protected View OnCreateViewPagerItem(int position, Bundle bundle) {
		int iActivity = -1;
		// Only the first page built at the current index after a list load is activated. Later
		// rebuilds of that page pass -1, so CreateViewPagerItem does not activate them.
		if (mViewActivityFlag && position == mCurNo)
        {
            if(mbFirstRun)
            {
                iActivity = mCurNo;
                mbFirstRun = false;
            }
        }

		Bundle bundleData = GetBundleDataByGroupID(mszInitGroupID, mInitPosition,mShowItemList.get(position).mstrID );
		
		return CreateViewPagerItem(true,mContext, bundleData, iActivity, position, mViewActivityFlag, mCahceViewBaseList, mOemListener);
	}
	
	@Override
	protected void OnGuideScrollChanged(int position) {
		ProcessViewActivity(mZdyGuideView, mViewActivityFlag, position);
	}
	
	public static View CreateViewPagerItem(boolean bCreateFst, Context contexta,final Bundle bundle,final int iActivityPosition ,final int position
			,final boolean bViewActivityFlag
			,SparseArray<UIViewBase> cacheViewBaseList
			,UIViewBase.tdxViewOemListener oemListener){
	        View tempview = null;
	        UIViewBase viewBase;

	        // A new list view is made on every call; bCreateFst is passed through so the same
	        // helper serves both chart types.
	        UIDgtlListViewV3 dgtlZxgFstView = new UIDgtlListViewV3(bCreateFst ,contexta);
	        dgtlZxgFstView.SetTdxViewOemListener(oemListener);
	        dgtlZxgFstView.setBundleData(bundle);
	        if (!dgtlZxgFstView.IsInitialized())
	        {
	            tempview=  dgtlZxgFstView.InitView(tdxAppFuncs.getInstance().GetHandler(), contexta);
	            // The tag links the root view back to its UIViewBase, which the cache step below
	            // reads. Only this branch sets it.
	            tempview.setTag(dgtlZxgFstView);
	        }
	        else
	        {
	            dgtlZxgFstView.InitState();
	        }
	        if (tempview == null)
	            tempview = dgtlZxgFstView.GetShowView();

	        if(iActivityPosition == position && bViewActivityFlag)
	        {
	            dgtlZxgFstView.tdxActivity();
	        }

            if(tempview != null && cacheViewBaseList != null)	
	        {
	            Object obj = tempview.getTag();
	            if (obj instanceof UIViewBase)
	            {
	                viewBase = (UIViewBase)obj;
	                UIViewBase tmpViewBase = cacheViewBaseList.get(position);
	                // A different view already cached at this position is shut down before being
	                // replaced. Resident item views get vitualExitView, and all others get
	                // ExitView.
	                if (tmpViewBase != null && !tmpViewBase.equals(viewBase))
	                {
	           
	                    tdxItemInfo ItemInfo = tmpViewBase.GetBaseItemInfo();
	                    if (ItemInfo != null && ItemInfo.IsResident())
	                    	tmpViewBase.vitualExitView();
	                    else
	                    	tmpViewBase.ExitView();
	                }
	    	        cacheViewBaseList.put(position, (UIViewBase)obj);
	            }

	        }
	        return tempview;
	    }
	
	/**
	 * 处理Activity
	 * @param guideView   Guide对象
	 * @param bViewActivityFlag   界面是否处于激活状态
	 * @param position   需要处理位置
	 */
	public static void ProcessViewActivity(tdxGuideViewEx guideView ,boolean bViewActivityFlag, int position){
		if(guideView==null) return;
		UIViewBase CurViewBase = guideView.GetCurViewBase();
        // The current page is always deactivated first. The target is activated only while the
        // host view is active, so scrolling an inactive host leaves every page deactivated.
        if (CurViewBase != null)
        	CurViewBase.tdxUnActivity();
		UIViewBase ViewBase = guideView.GetViewBase(position);
		if (ViewBase != null && bViewActivityFlag)
            ViewBase.tdxActivity();
	}
	
	@Override
	public void ExitView() {
		// The subscription made in the constructor is removed here. Registration goes through
		// tdxAppFuncs and removal through mAppCoreInterface.
		super.ExitView();
		UnRegisterSubscribeObj();
	}
	
	/**
	 * 基类的注册数据接口
	 */
	private void RegisterSubscribeObj()
	{
		tdxAppFuncs.getInstance().RegisterSubscribeObj(this, "tdxZxgFzInfoChanged", "");
	}
	
	/**
	 * 取消注册数据接口
	 */
	private void UnRegisterSubscribeObj(){
		mAppCoreInterface.UnRegisterSubscribeObj(this,"tdxZxgFzInfoChanged");
	}

	
	
	/**
	 * 处理消息
	 */
	@Override
	public void onSendOper(String sGroupName, String sTaskName, String data) {
		if(TextUtils.isEmpty(sTaskName)) return;
		if(TextUtils.equals(sTaskName, "tdxZxgFzInfoChanged")){
			// Messages with any other task name are ignored.
			ZxgFzInfoChanged();
		}
		
	}
	
	private void ZxgFzInfoChanged(){
		// The list is reloaded before the titles are rebuilt, so the tab titles come from the
		// fresh mShowItemList.
		LoadZdyItemInfo();
		ProcessFzInfoChanged(mZdyGuideView, mShowItemList);
	}
	
	/**
	 * 处理自选分组改变  抽取供给 分时界面使用
	 * @param guideView  对应的引导View
	 * @param showList  显示的列表
	 */
	public static void ProcessFzInfoChanged(tdxGuideViewEx guideView ,ArrayList <tdxItemInfo> showList){
		if( guideView == null || showList == null ) return;
		// Both title lists are cleared first, so an empty list leaves no tabs before
		// NotifyDataSetChanged runs.
		guideView.CleanGdTitleList();
		guideView.CleanDynTitleList();
		 if(showList !=null && showList.size() !=0) {
        	
		 for(int i=0; i< showList.size(); i++){	     		
			 guideView.AddGdTitle(showList.get(i).mstrTitle);
		 }		 
	 };
	 guideView.NotifyDataSetChanged();
	}

	/* (non-Javadoc)
	 * @see com.syvitix.Control.IRegWebInterface#GetRegWebType()
	 */
	@Override
	public int GetRegWebType() {
		return 2;
	}


}
