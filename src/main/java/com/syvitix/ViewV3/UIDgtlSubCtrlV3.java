/*
 * Builds a vertical panel with a title control on top and one chart underneath, either a mobileFst
 * or a mobileFxt, chosen once by the constructor flag. The constructor stores the handler, then
 * runs InitControl, which records the owner view and native parent pointer before InitView builds
 * the layout. InitView needs those fields when it creates the chart. The chart's notification
 * listener forwards JSON text to the title control. SetZqInfo, SetId and CtrlRefresh act only on
 * whichever chart was created. The title control is also filled directly through SetTitleJustCode
 * and InitJsTitleData.
 */
package com.syvitix.ViewV3;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.View.mobileFst;
import com.syvitix.View.mobileFxt;
import com.syvitix.javaControlV3.V3DgtlSimpleTitle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分时K线组合控件
 */
public class UIDgtlSubCtrlV3 extends baseContrlView {
	/**
	 * Decides for the control's whole life which of mHqfst or mHqfxt exists; the other stays null.
	 */
	private boolean mbCreateFst = true;
	private LinearLayout mlayout = null;	
	private mobileFst mHqfst = null;
	private mobileFxt mHqfxt = null;	
	/**
	 * Native parent handle, passed on to the chart's InitControl inside InitView.
	 */
	private long mNativeParentViewPtr = 0;
	private UIViewBase mOwnerView = null;
	//数字化标题控件
	private V3DgtlSimpleTitle mDgtlTitleCtrl;
	
	/**
	 * 构造函数
	 * @param bCreateFst  true创建分时图，false创建K线图
	 * @param iviewtype  控件类型
	 * @param blPtr   父类句柄值
	 * @param handler   消息句柄
	 * @param context   上下文，主要用于控件使用的context
	 * @param ownerView  控件所属的view
	 * @param bundle  bundle数据
	 * */
	public UIDgtlSubCtrlV3(boolean bCreateFst, int iviewtype, long blPtr,Handler handler ,Context context,UIViewBase ownerView,Bundle bundle) 
	{
		super(context);
		mbCreateFst = bCreateFst;
		// mHandler must be set before InitControl runs, because InitView hands it to the chart's
		// InitControl.
		this.mHandler = handler;
		this.setBundleData(bundle);
		this.InitControl(iviewtype, blPtr, handler, context, ownerView);
	}
	
	/**
	 * 配置参数，由控件自己设置
	 * @param iviewtype  控件类型
	 * @param blPtr   父类句柄值
	 * @param handler   消息句柄
	 * @param context   上下文，主要用于控件使用的context
	 * @param ownerView  控件所属的view
	 * @return
	 */
	@Override
	public int InitControl(int iviewtype, long blPtr, Handler handler ,Context context,UIViewBase ownerView)
	{
		// The base setup runs first; mOwnerView and mNativeParentViewPtr are then stored so that
		// InitView can pass them to the chart.
		int ireturn = super.InitControl(iviewtype, blPtr, handler, context,ownerView);
		mOwnerView = ownerView;
		mNativeParentViewPtr = blPtr;
		this.InitView(handler, context);
		return ireturn;
	}
	
	/**
	 * 子类自己实现数据设置，主要是各个子类bundle里面的数据
	 * @param bundle  需要设置的bundle数据
	 */
	private void setBundleData(Bundle bundle)
	{
		
	}
	
	/**
	 * 设置一个新的id
	 * @param id  设置需要设置的id
	 */
	public void SetId(int id)
	{
		this.setId(id);
		// Only the chart picked by mbCreateFst gets the id, so the outer view and that chart share
		// one id.
		if(mbCreateFst)
		{
			if(mHqfst != null)
			{
				mHqfst.setId(id);
			}
		}
		else 
		{
			if(mHqfxt != null)
			{
				mHqfxt.setId(id);
			}
		}
	}
	
	/**
	 * 返回一个子view类
	 * @return
	 */
	public baseContrlView GetSubView()
	{
		// Returns null if InitView has not created the selected chart yet.
		if(mbCreateFst)
		{
			return mHqfst;
		}
		else 
		{
			return mHqfxt;
		}
	}
	
	/**
	 * 返回得到add的view对象；有些好多书上的view需要addview上去，并不是整体的mainview；
	 * 例如：mAcountMainView，只是整个view中的一部分
	 * @return
	 */
	@Override
	public View GetAddView()
	{
		return mlayout;
	}
	
	
	/**
	 * 初始化空间的view
	 * @param handler  控件的消息句柄
	 * @param context  控件的上下文
	 * @return  初始化好的View
	 */
	private View InitView(Handler handler,Context context)
	{
		// Makes a repeat call to InitControl reuse the existing panel instead of building a second
		// chart and title.
		if(mlayout != null) 
		{
			return mlayout;
		}
		
		mlayout = new LinearLayout(context);
		mlayout.setOrientation(LinearLayout.VERTICAL);
		// The outer panel gets the axis colour and the inner panel gets the back colour. The
		// chart's margins in subParam let the inner panel's colour show around the chart.
		mlayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("AxisColor"));
		
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));
		// The title row is full width, with a fixed height of 50 scaled by GetValueByVRate and
		// side margins of 7 scaled units.
		LinearLayout.LayoutParams layParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				tdxAppFuncs.getInstance().GetValueByVRate(50));
		
		LinearLayout.LayoutParams subParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layParam.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(7),
				0,
				tdxAppFuncs.getInstance().GetValueByVRate(7),
				0);
		// The chart fills the rest of the inner panel, with scaled margins of 2 on the left, 4 on
		// the right and 2 at the bottom.
		subParam.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(2),
				0,
				tdxAppFuncs.getInstance().GetValueByVRate(4),
				tdxAppFuncs.getInstance().GetValueByVRate(2));
		//数字化标题
		mDgtlTitleCtrl = new V3DgtlSimpleTitle(mContext);
		layout.addView(mDgtlTitleCtrl.GetShowView(), layParam);
		
		//分时图
		if(mbCreateFst)
		{
			mHqfst = new mobileFst(context);
            mHqfst.InitControl(2, mNativeParentViewPtr, mHandler, mContext,mOwnerView);
            mHqfst.SetUseByDgtl();
            mHqfst.SetPopMode();
            mHqfst.SetShowRcNum(1);
            mHqfst.SetDrawAllPosFlag(true);//数字化画全图标记
            mHqfst.SetOnCtrlNotifyListener(new mobileFst.OnCtrlNotifyListener() {
				
				@Override
				public void OnCtrlNotify(int iNotifyID, tdxParam oParam, long lParam) {
					switch (iNotifyID) {
					// Only notification ID 24 from mobileFst updates the title; every other ID is
					// ignored here.
					case 24:
						ProcessTitleData(oParam);
						break;
					}
				}
			});
            layout.addView(mHqfst, subParam);
		}
		else 
		{
			mHqfxt = new mobileFxt(context);
			mHqfxt.InitControl(2, mNativeParentViewPtr, mHandler, mContext,mOwnerView);
			mHqfxt.SetUseByDgtl();
		    mHqfxt.SetToNoTapUI();
		   
		    // The mobileFxt chart is given 2 where the mobileFst chart is given 1. It also uses
		    // SetToNoTapUI instead of SetPopMode.
		    mHqfxt.SetShowRcNum(2);
		    mHqfxt.SetDrawAllPosFlag(true);//数字化画全图标记
		    
		    mHqfxt.SetOnCtrlNotifyListener(new mobileFxt.OnCtrlNotifyListener() {
				
				@Override
				public void OnCtrlNotify(int iNotifyID, tdxParam oParam, long lParam) {
					switch (iNotifyID) {
					// Only notification ID 49 from mobileFxt updates the title; every other ID is
					// ignored here.
					case 49:
						ProcessTitleData(oParam);
						break;
					}
				}
			});
			layout.addView(mHqfxt, subParam);
		}
		
		LinearLayout.LayoutParams childParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
        mlayout.addView(layout, childParam);
		return mlayout;
	}
	
	/**
	 * 更新标题数据
	 * @param oParam
	 */
	 private void ProcessTitleData(tdxParam oParam)
	 {
		 if(oParam == null) return;
		 JSONObject jsData = null;
		 // Parameter number 1 is expected to hold JSON text. If parsing throws, jsData stays null
		 // and the title receives null, the same value InitJsTitleData sends.
		 String strTmp = oParam.getParamByNo(1);
		 try {
			jsData = new JSONObject(strTmp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		 if(mDgtlTitleCtrl != null)
		 {
			 mDgtlTitleCtrl.SetJsData(jsData);
		 }
	 }
	 
	 /**
	  * 初始化标题数据； 
	  */
	 public void InitJsTitleData()
	 {
		 if(mDgtlTitleCtrl != null)
		 {
			 mDgtlTitleCtrl.SetJsData(null);
		 }
	 }
	 
	 /**
	  * 设置标题数据
	  * @param strName   代码的名称
	  * @param strCode   代码
	  */
	 public void SetTitleJustCode(String strName, String strCode)
	 {
		 JSONObject js = null;
		 
		    try {
		    	js = new JSONObject();
		    	// JustCode is always 1, and Name and Code are added only when they are non-null.
		    	// For example, name null and code "X" give {"JustCode":1,"Code":"X"}.
		    	js.put("JustCode", 1);
		    	if(strName != null)
		    	{
		    		js.put("Name", strName);
		    	}
		    	
		    	if(strCode != null)
		    	{
		    		js.put("Code", strCode);
		    	}
			} catch (Exception e) {
			}
		 
		 if(mDgtlTitleCtrl != null)
		 {
			 mDgtlTitleCtrl.SetJsData(js);
		 }
	 }
	 
	 /**
	  * 判断是否有数据
	  * @return
	  */
	 public boolean IsHadData()
	 {
		 if(mDgtlTitleCtrl != null)
		 {
			return mDgtlTitleCtrl.IsHadData();
		 }
		 // Reports no data when the title control does not exist, without looking at the chart.
		 return false;
	 }
	 
	 /**
	  * 处理通知数据
	  */
	 @Override
	public int onNotify(int iNotifyID, tdxParam oParam, long lParam) {
		
		// Notifications sent to this wrapper are all ignored and answered with 1; chart
		// notifications reach the title through the listeners set in InitView.
		return 1;
	}
	 
	 /**
	  * 设置证券信息
	  * @param nSet
	  * @param strCode
	  * @param strName
	  */
	 public void SetZqInfo(int nSet, String strCode, String strName)
	 {
		 //设置证券信息时，顺便处理数字化标题
		 this.SetTitleJustCode(strName, strCode);
		 // Runs after SetTitleJustCode has used the raw values, so a null name or code is left out
		 // of the title JSON but reaches the chart as an empty string.
		 if(strCode == null) strCode = "";
		 if(strName == null) strName = "";
		 if(mbCreateFst)
		 {
			 if(mHqfst != null)
			 {
				 mHqfst.SetHqCtrlStkInfoEx(strCode, strName, nSet);
			 }
		 } 
		 else 
		 {
			 if(mHqfxt != null)
			 {
				 mHqfxt.SetHqCtrlStkInfoEx(strCode, strName, nSet);
			 }
		 }
	 }
	 
	 /**
	  * 控件刷新
	  */
	 public void CtrlRefresh()
	 {
		 // Refresh goes only to the chart that exists; if it was never created, nothing happens.
		 if(mbCreateFst)
		 {
			 if(mHqfst != null)
			 {
				 mHqfst.CtrlRefresh();
			 }
		 } 
		 else 
		 {
			 if(mHqfxt != null)
			 {
				 mHqfxt.CtrlRefresh();
			 }
		 }
	 }
}
