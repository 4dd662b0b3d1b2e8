/*
 * Shows a ranking list: a mobileHq control's view fills a vertical layout, and InitView tells the
 * control what to list. Page fields come from setBundleData, which reads bundle keys and lets the
 * HQPM config item's run params override them; they only count if setBundleData runs before
 * InitView. InitView picks one of four bindings and builds mstrPageFlag alongside, which
 * GetCachePageID joins to the config item id. onNotify type 2 updates the top bar text, and
 * onHqRefresh refreshes the control on each timed refresh.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.hqControl.mobileHq;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.toolbar.UIPhoneTopBar;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class UIHqPmView extends UIViewBase {
	
	private static final int UIHQPMVIEW_HQPM = 1;	//排名
	
	/**
	 * Created in InitView; SetHqMaxState and onHqRefresh dereference it and throw if called
	 * earlier.
	 */
	private mobileHq mHqzxg = null;
	/**
	 * Set only by a non-null bundle; it decides which InitView branch runs and whether
	 * tdxReActivity resends the type switch.
	 */
	private boolean mBFromWebMenu = false;
	private String mStrName = "";
	
	private String mSubcode = "";
	private int mDomain = 0;
	private int mTarget = 0;
	private int mSortColId = 0;
	private String mStrColType = "";
	/**
	 * Copied from the bundle, where it may become null; InitView then sends "-1" as the sort type.
	 */
	private String szSortType = "";
	private String mstrPageFlag = "";			//当前页面标志

	private static final int UIHQPM_SETTOPBARTXT = 2;
	private static final int UIHQPM_SETWEBMENUTYPE = 3;
	
	public UIHqPmView(Context context) {
		super(context);
		mNativeClass = "CUIHqPmView";
		mPhoneTobBarTxt = "";
		mPhoneTopbarType = 3;
		
		if(tdxFrameCfgV3.getInstance() != null){
			// Left null when the config singleton is missing or has no HQPM item, which turns off
			// the cache id and the run-param overrides.
			mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("HQPM");
		}
		
		mbUseZdyTitle = true;
	}
	
	@Override
	public View InitView(Handler	hand,Context	context){
		super.InitView(hand, context);
		this.mHandler = hand;
		
		LinearLayout showView = new LinearLayout(context);
		showView.setOrientation(LinearLayout.VERTICAL);
		this.SetShowView(showView);
		mPhoneTopbarType = 14;
		
		
		mHqzxg = new mobileHq(context);
		mHqzxg.InitControl(mViewType+1, nNativeViewPtr, hand, context, this);
		
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);	
		View mwzlView=mHqzxg.GetAddView();
		
		showView.addView(mwzlView,lp2);
		
		//判断是否是发送过来的binddomain,bindtarget消息，如果有，发送进入页面命令.
		if((mBFromWebMenu == false && mViewType != UIViewDef.UIVIEW_VIEW_XGHQ)){
			//不显示具体名称
			tdxParam p1 = new tdxParam();
			// The view type number is the only parameter, and it also becomes the page flag; for
			// example, type 7 gives "7".
			p1.setTdxParam(0,0, ""+mViewType);
			//设置页面标志
			mstrPageFlag = ""+mViewType;
			mHqzxg.OnCtrlNotify(268488739, p1);			//发送切换行情表类型消息.
		}else if(mViewType == UIViewDef.UIVIEW_VIEW_XGHQ){	//次新股
			//通知绑定domain
			mstrPageFlag = "11006_14_";
			tdxParam p1 = new tdxParam();
			p1.setTdxParam(0,0, "11006");			//domain, int
			p1.setTdxParam(1, 3, "次新股");			//name ,string
			p1.setTdxParam(2, 0, "0");			//target,int
			p1.setTdxParam(3, 3, "AB"); 		 //pmtype string int
			// Only null versus non-null matters here. Any non-null sort type sends "1", and
			// szSortType starts non-null, so without a bundle the flag ends as "11006_14_1".
			if(szSortType == null){
				p1.setTdxParam(4, 0, "-1");	//sorttype,int
				mstrPageFlag +="-1";
			}else{
				p1.setTdxParam(4, 0, "1");	//sorttype,int
				mstrPageFlag +="1";
			}
			p1.setTdxParam(5, 0, "14");			//sortcolid,int
			mHqzxg.OnCtrlNotify(268488741, p1);
		}else if(mViewType == UIViewDef.UIVIEW_VIEW_DPZS){	//大盘
			//通知绑定domain
			mstrPageFlag = "11004_14_";
			tdxParam p1 = new tdxParam();
			p1.setTdxParam(0,0, "11004");			//domain, int
			p1.setTdxParam(1, 3, "大盘指数");			//name ,string
			p1.setTdxParam(2, 0, "0");			//target,int
			p1.setTdxParam(3, 3, "AB"); 		 //pmtype string int
			if(szSortType == null){
				p1.setTdxParam(4, 0, "-1");	//sorttype,int
				mstrPageFlag +="-1";
			}else{
				p1.setTdxParam(4, 0, "1");	//sorttype,int
				mstrPageFlag +="1";
			}
			p1.setTdxParam(5, 0, "14");			//sortcolid,int
			mHqzxg.OnCtrlNotify(268488741, p1);
		}else{
			//显示具体名称
			mstrPageFlag = ""+mDomain+"_"+mStrColType+"_"+mSortColId+"_";
			tdxParam p1 = new tdxParam();
			p1.setTdxParam(0,0, ""+mDomain);			//domain, int
			p1.setTdxParam(1, 3, mStrName);						//name ,string
			p1.setTdxParam(2, 0, ""+mTarget);								//target,int
			p1.setTdxParam(3, 3, mStrColType);			 //pmtype string int
			// Unlike the two fixed branches, the bundle's sort type string is passed through
			// unchanged.
			if(szSortType == null)
				p1.setTdxParam(4, 0, "-1");						//sorttype,int
			else
				p1.setTdxParam(4, 0, szSortType);						//sorttype,int
			p1.setTdxParam(5, 0, ""+mSortColId);									//sortcolid,int
			
			// A null subcode is sent as an empty string and left out of the flag.
			if(mSubcode==null){
				p1.setTdxParam(6, 3, ""); 	
			}else{
				p1.setTdxParam(6, 3, mSubcode); 
				mstrPageFlag+=mSubcode;
			}
			mHqzxg.OnCtrlNotify(268488741, p1);
		}
		
		return showView;
	}
	
	/***************************************************************
	 * 函数功能：获取当前页面的唯一标志.
	 * 参        数：
	 * 返        回：返回页面加载唯一标志
	 * 备        注：
	***************************************************************/
	@Override
	public String GetCachePageID(){
		// For example, an item id of HQPM with flag "11006_14_1" gives "HQPM_11006_14_1"; without
		// config info the base id is used.
		if(mTdxBaseItemInfo != null)
			return mTdxBaseItemInfo.mstrID+"_"+mstrPageFlag;
		return super.GetCachePageID();
	}
	
	@Override
	public void tdxReActivity(){
		super.tdxReActivity();
		// On reactivation, only screens not opened with bundle data, other than UIVIEW_VIEW_XGHQ, resend
		// the type switch; bundle-driven and domain-bound pages keep their binding.
		if(!this.mBFromWebMenu && mViewType != UIViewDef.UIVIEW_VIEW_XGHQ){
			
			// The page flag is not rebuilt here, so the cache id stays as InitView left it.
			tdxParam p1 = new tdxParam();
			p1.setTdxParam(0,0, ""+mViewType);
			this.OnViewNotify(268488739, p1);
		}
	}
	/******************************************************************************
	 * 函数功能：设置hq的最大化状态.
	 * 参        数：	bMaxState true最大化 false非最大化.
	 * 返        回： 无
	 * 备        注：
	******************************************************************************/
	public void SetHqMaxState(boolean bMaxState){
		mHqzxg.SetHqMaxState(bMaxState);
	}
	
	
	/******************************************************************************
	 * 函数功能：设置页面参数
	 * 参        数：	bundle 页面参数.
	 * 返        回： 
	 * 备        注：
	******************************************************************************/
	@Override
	public void setBundleData(Bundle bundle){
		super.setBundleData(bundle);
		if(bundle != null){
			mBFromWebMenu = true;
			// Bundle.getInt yields 0 for a missing key and getString yields null, which is why
			// InitView checks the sort type and subcode for null.
			mDomain = bundle.getInt("domain");
			mStrName = bundle.getString("name");
			mTarget = bundle.getInt("target");
			mStrColType = bundle.getString("coltype");
			szSortType = bundle.getString("sorttype");
			mSortColId = bundle.getInt("sortcolid");
			mSubcode = bundle.getString("subcode");
			//赋值topbartxt
			mPhoneTobBarTxt = mStrName;
		}
		if(mTdxBaseItemInfo != null){
			// All four key run params must be non-empty, or none of them apply; when they all are
			// present, they override the bundle values.
			if(mTdxBaseItemInfo.mstrRunParam!=null&&!mTdxBaseItemInfo.mstrRunParam.isEmpty()){
				String sRunParam_Domain=mTdxBaseItemInfo.getRunParamValue("Domain");
				String sRunParam_HostType=mTdxBaseItemInfo.getRunParamValue("HostType");
				String sRunParam_SortColID=mTdxBaseItemInfo.getRunParamValue("SortColID");
				String sRunParam_SortType=mTdxBaseItemInfo.getRunParamValue("SortType");
				//关键的是domain,hosttype,sortcolid,sorttype
				if(sRunParam_Domain.isEmpty()||
						sRunParam_HostType.isEmpty()||
						sRunParam_SortColID.isEmpty()||
						sRunParam_SortType.isEmpty()){
					
				}else{
					mDomain = tdxTransfersDataTypeUtil.GetParseInt(sRunParam_Domain);
					// HostType fills the target, and SortType fills the column type sent as
					// pmtype, while szSortType keeps its bundle value.
					mTarget = tdxTransfersDataTypeUtil.GetParseInt(sRunParam_HostType);
					mStrColType = sRunParam_SortType;
					mSortColId = tdxTransfersDataTypeUtil.GetParseInt(sRunParam_SortColID);
					// These values reach the control only through InitView's last branch, which
					// also needs mBFromWebMenu, and only a non-null bundle sets it.
					mSubcode=mTdxBaseItemInfo.getRunParamValue("SubCode");
					//赋值topbartxt为name.
					mStrName=mTdxBaseItemInfo.mstrTitle;
					mPhoneTobBarTxt = mStrName;	
				}
			}
		}

	}

	/*****************************************************************
	 * 函数功能：接收到通知后的动作
	 * 参        数：nNotifyType 通知类型,p1包中的相关参数,mNotify自身类型
	 *     		nNotifyType为2拓展为，paramnum=2，p1的参数0为int工具条下标，1为string 工具条信息/风格代码
	 ****************************************************************/
	@Override
	public int onNotify(int nNotifyType, tdxParam p1, long mNotify) {
		// Handled only when the top bar exists and the notify carries exactly two params: an int,
		// then a string.
		if(nNotifyType == 2&& GetUITopBar()!= null && p1.getParamNum()==2 && p1.getParamTypeByNo(0)== 0  && p1.getParamTypeByNo(1)==3){
			// Integer.parseInt throws NumberFormatException if the first param is not a plain
			// integer.
			int nPopID = Integer.parseInt(p1.getParamByNo(0));		//int工具条下标
			String strText = p1.getParamByNo(1);	//string 工具条信息/风格代码
			//设置当前页面的topbar的文字，
			if( GetUITopBar() != null){
				if(GetUITopBar() instanceof UIPhoneTopBar){
					UIPhoneTopBar iTopBar = (UIPhoneTopBar)GetUITopBar();
					// A positive index switches the grid header to type 2 for the native view
					// pointer.
					if(nPopID > 0)
						iTopBar.SetGridheaderType(2, nNativeViewPtr);
					if(strText != null)
						iTopBar.SetToolBarText(strText);
				}
			}
			// Index 0 stores the text as the top bar text, even when it is null.
			if(nPopID==0){
				mPhoneTobBarTxt= strText;
			}
			GetShowView().invalidate();
		}
		return  super.onNotify(nNotifyType, p1, mNotify);
	}
	/******************************************************************************
	 * 函数功能：行情定时刷新接口.
	 * 参        数：无.
	 * 返        回： 无
	 * 备        注：
	******************************************************************************/
	@Override
	public void onHqRefresh(){
		super.onHqRefresh();
		mHqzxg.RefreshCtrl();
		mHqzxg.ResetHqPos();
	}		
}
