/*
 * Hosts trading sub-pages in a paged guide view, caching each created page by position and
 * forwarding notifications and exit to every cached page. setBundleData stores the default first
 * tab, the function id and the full parameter bundle, which page creation and the reopen callback
 * merge into the first page's bundle. SetWtData selects the "buy" or "sell" tab and marks it
 * pending, so OnGuideScrollChanged sends the security code and domain once that tab is reached.
 * SetXychData and page creation both pass the protocol type and parameter to the "JyCh" page.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.View.UITdxZdyGuideView;

import org.json.JSONObject;

public class UITdxZdyGuideViewJy extends UITdxZdyGuideView {
	private 	Bundle mParamData;
	/**
	 * One-shot pending notification: set by SetWtData and cleared when the guide scrolls to
	 * mWtDataNo.
	 */
	private		boolean mbHasWtData = false;
	private  	int		mWtDataNo = -1;
	private 	boolean	mFromKsmm = false;
	private 	int		mMmflag = 0;
	private 	String  mWtzqDm = "";
	private 	int		mDomain = 0;
	private		boolean mbRzrqFlag = true;// 融资融券标识
	private		String	mXychParam = "";
	private		String	mXychType = "";
	// 子视图
	protected SparseArray<UIViewBase> mListViewBase = null;
	/**
	 * Assigned only once, in OnCreateViewPagerItem, to the first created page whose run tag is
	 * "JyCh".
	 */
	protected UIViewBase	mshzqchView = null;
	// 协议页默认序号
	private 	int		mshzqchViewNo = 4;
	private int mFirstItemNo = 0;// 第一item的序号
	private String mFunId = "";// 功能号
	private boolean mbReopenFirstItemFlag = false;// 是否需要刷新第一item的标志

	public UITdxZdyGuideViewJy(Context context) {
		super(context);
		mListViewBase = new SparseArray<UIViewBase>();
	}

	@Override
	public int onNotify(int type, tdxParam retParam, long lParam) {

		if( mListViewBase != null )
		{
			// Only pages already created are in the map, so pages not yet built miss the
			// notification.
			for (int i =0; i < mListViewBase.size();i++)
			{
				UIViewBase uiV = mListViewBase.valueAt(i);
				if( uiV != null )
					uiV.onNotify(type, retParam, lParam);
			}
		}

		return super.onNotify(type, retParam, lParam);
	}
	// 如果当前页面显示的是第一item，需要重新刷新。
	// 比如当前显示持仓的，下单后需要回到买入，刷新持仓的。
	@Override
	protected int onCallBackMsgNotify(JSONObject oCallBackObj)
	{
		String sMsgType = oCallBackObj.optString("MSGTYPE");
		if( sMsgType.equalsIgnoreCase("JYTabReopenFirstItem") ) {// 刷新第一item的
			mbReopenFirstItemFlag = true;
			// If the first page is not created yet, the flag stays set; creating it later clears
			// the flag and still merges mParamData and Funid.
			UIViewBase view = mListViewBase.get(mFirstItemNo);
			if (view != null && mbReopenFirstItemFlag) {// 刷新第一item的
				mbReopenFirstItemFlag = false;
				Bundle bunde = new Bundle();
				if (mParamData != null)
					bunde.putAll(mParamData);
				// 委托刷新
				bunde.putString("Funid", mFunId);
				view.SetWtData(bunde);
			}
			// 跳转到第一item
			mZdyGuideView.SetCurrentItem(mFirstItemNo);
		}

		return super.onCallBackMsgNotify(oCallBackObj);
	}
	@Override
	protected void OnGuideScrollChanged(int pos)
	{
		super.OnGuideScrollChanged(pos);

		if (mbHasWtData) {
			// Scrolling to any other tab leaves the notification pending.
			if (mWtDataNo == pos) {
				mbHasWtData = false;
				UIViewBase TabView = mZdyGuideView.GetViewBase(pos);
				if( TabView != null) {
					tdxParam retParam = new tdxParam();
					retParam.setTdxParam(0, 3, mWtzqDm);
					// The domain goes as a decimal string, e.g. domain 1 becomes "1".
					retParam.setTdxParam(1, 0, mDomain+"");
					// 通知子页面证券代码变化
					TabView.SendNotify(1342177429, retParam, 0);
				}
			}
		}
	}
	// 快速委托设置引导页数据
	@Override
	public void	SetWtData(Bundle bundle){
		super.SetWtData(bundle);
		mFromKsmm = bundle.getBoolean("fromksmm");
		mMmflag = bundle.getInt("mmflag");
		mWtzqDm = bundle.getString("zqdm");
		mDomain = bundle.getInt("domain");
		// A bundle without rzrqflag keeps the flag true.
		mbRzrqFlag = bundle.getBoolean("rzrqflag",true);
		// getInt yields 0 for a missing key, so an absent mmflag selects buy; any other value,
		// e.g. 1, selects sell. With no matching tag nothing is pending and the current page
		// stays.
		if( mMmflag == 0)
		{
			//查找所有有效标签，找到"买入"标签项位置
			int nTabNo = FindTabNoByRunTag("buy"); 

			if (nTabNo >= 0 ) {
				mbHasWtData = true;
				mWtDataNo = nTabNo;
				mZdyGuideView.SetCurrentItem(nTabNo);
			}
		}
		else
		{
			//查找所有有效标签，找到"卖出"标签项位置
			int nTabNo = FindTabNoByRunTag("sell"); 
			if (nTabNo >= 0 ) {
				mbHasWtData = true;
				mWtDataNo = nTabNo;
				mZdyGuideView.SetCurrentItem(nTabNo);
			}
		}
	}
	//设置协议数据
	@Override
	public void SetXychData(Bundle bundle) {
		super.SetXychData(bundle);
		// A null bundle keeps the previous protocol values.
		if (bundle == null)
			return;
		mXychParam = bundle.getString("xychparam","");
		mXychType = bundle.getString("xychtype","CHWEB");
		//查找所有有效标签，找到"JyCh"标签项位置，如果没有，使用默认序号
		if (mShowItemList != null) {
			// The first match wins; with no match the previous index, initially 4, is used.
			for (int i=0; i<mShowItemList.size(); i++) {
				tdxItemInfo item = mShowItemList.get(i);
				if (item.mstrRunTag != null && item.mstrRunTag.equals("JyCh")) {
					mshzqchViewNo = i;
					break;
				}
			}
		}
		mZdyGuideView.SetCurrentItem(mshzqchViewNo);
		// If the page is not created yet, page creation sends this message instead, but only when
		// both strings are non-empty.
		if (mshzqchView != null) {
			tdxCallBackMsg oMsg = new tdxCallBackMsg("SHZQCH_WEBCMD");
			oMsg.SetParam(mXychType);
			oMsg.SetParam(mXychParam);
			mshzqchView.SendCallBackMsg(oMsg.GetMsgObj());
		}

	}
	@Override
	public void ExitView() {
		super.ExitView();
		int nCount = mListViewBase.size();
		for (int i =0; i < nCount;i++)
		{
			UIViewBase uiV = mListViewBase.valueAt(i);
			// Pages the view manager reports as resident get vitualExitView instead of ExitView.
			if( uiV != null ){	if(tdxAppFuncs.getInstance().GetViewManage().IsResidentView(uiV)){
				uiV.vitualExitView();
			}else {
				uiV.ExitView();
			}}
		}
	}
	@Override	
	public tdxItemInfo GetBaseItemInfo() {
		// 优先返回当前子页面的信息
		if( mZdyGuideView.GetCurViewBase() != null )
			return mZdyGuideView.GetCurViewBase().GetBaseItemInfo();
		else
			return super.GetBaseItemInfo();
	}
	
	/**
	 * Returns the first index whose run tag equals menuid, or -1 for a null or empty menuid or no
	 * match; e.g. tags ["sell","buy"] with "buy" give 1.
	 */
	protected int FindTabNoByRunTag(String menuid)
	{
		if (menuid == null || menuid.isEmpty())
			return -1;
		
		int nTabCount = mShowItemList.size();
		for (int i = 0; i < nTabCount; i++) {
			String mstrRunTag=mShowItemList.get(i).mstrRunTag;
			if (menuid.equals(mstrRunTag))
				return i;
		}
		return -1;
	}
	@Override
	public void setBundleData(Bundle bundle) {
		super.setBundleData(bundle);
		if (bundle != null) {
			String nNo = bundle.getString("TabFirstNo");// 需要默认选中的tab
			if (nNo != null && !nNo.isEmpty()) {
					try{
						// A non-numeric TabFirstNo is ignored, leaving mCurNo as the parent set
						// it.
						mCurNo = Integer.parseInt(nNo);
					}catch(Exception e){}
			}
			// Either way mFirstItemNo follows mCurNo, e.g. "2" makes tab 2 the first item.
			mFirstItemNo = mCurNo;
			mFunId=bundle.getString("Funid");// 功能号
			mParamData = bundle;
		}
	}
	  /**
	   * Pages are not torn down when paged out; they stay cached in mListViewBase and are reused.
	   */
	  @Override
	    protected void DestroyViewPagerItem(Object parentView) {
	    }
	  
	  @Override
		protected View OnCreateViewPagerItem(int pos, Bundle bunde) {// 页面生成
			// 重写方法用于支持多页面,返回ViewPager应读取的View
			UIViewBase uv = mListViewBase.get(pos);
			if (uv == null) {
				// Creating the first item always merges the stored parameters and Funid, so even
				// the first build gets the refresh data.
				if (mFirstItemNo == pos) {// 第一个item，重新打开会刷新。用变量控制，保证第一次创建界面也能刷新
					if (mbReopenFirstItemFlag) {
						mbReopenFirstItemFlag = false;
					}
					if (bunde == null) {
						bunde = new Bundle();
					}
					if (mParamData != null) {
						bunde.putAll(mParamData);
					}
					// 委托刷新
					bunde.putString("Funid", mFunId);
				}
				View view = super.OnCreateViewPagerItem(pos, bunde);
				if (view != null){
					Object object = view.getTag();
					// Only views tagged with a UIViewBase are cached and registered; any other
					// view is rebuilt on each request.
					if(object != null && object instanceof UIViewBase){
						mListViewBase.put(pos, (UIViewBase) object);
						RegistChildView((UIViewBase) object);
						if (mshzqchView == null) {
							tdxItemInfo item = mShowItemList.get(pos);
							if (item != null
									&& "JyCh".equals(item.mstrRunTag)) {
								mshzqchView = (UIViewBase) object;
							}
							if (mshzqchView != null
									&& mXychType != null && !mXychType.isEmpty()
									&& mXychParam != null
									&& !mXychParam.isEmpty()) {
								tdxCallBackMsg oMsg = new tdxCallBackMsg(
										"SHZQCH_WEBCMD");
								oMsg.SetParam(mXychType);
								oMsg.SetParam(mXychParam);
								mshzqchView.SendCallBackMsg(oMsg
										.GetMsgObj());
							}
						}
					}
				} else {
					if (mFirstItemNo == pos && mbReopenFirstItemFlag) {// 刷新第一个界面
						mbReopenFirstItemFlag = false;
						if (bunde == null) {
							bunde = new Bundle();
						}
						if (mParamData != null) {
							bunde.putAll(mParamData);
						}
						// 委托刷新
						bunde.putString("Funid", mFunId);
						uv.setBundleData(bunde);
					}
				}
				return view;
			}else {
				// A cached page is reused rather than created again.
				return uv.GetShowView();
			}
		}

}
