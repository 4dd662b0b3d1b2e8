/*
 * Contract for a list view driven from outside. Callers register the listeners, set sizes, and
 * push list, column, index and JSON data. They also trigger position and refresh resets and fetch
 * the root view with GetShowView.
 */
package com.syvitix.zxgListView;

import android.view.View;

import org.json.JSONArray;

public interface tdxZxgInterface 
{
	 void SetTdxMobileZsZxgListener(tdxMobileZsZxgListener tdxMobileZsZxgListener); 
	 void SetOnZxgFzListener(OnZxgFzListener listener);
	 void SetCellHeight(int nHeight);
	 void SetBtnWidth(int nWidth);
	 void SetZxgData(String szZxg);				//重置自选股列表
	 void SetColInfo(String szInfo);			//重置自选股列排列表
	 void ScrollToItem();						//重置自选股滚动条位置
	 void ReFreshSyncTime();					//刷新同步时间
	 void ResetZxgListPos();					//重置自选股列表位置
	 void ResetGroupInfo();						//重置组信息
	 void SetZsInfoByNo(int nNo, String szData);//设置指数行情信息

     void SetZxgInfo(JSONArray js);             //设置自选股信息
	 void SetXgxx(int nTjxgsl,int nJrxgsl,int nYhxgsl);	//设置新股信息
	 void onViewActivity();

	 View GetShowView();						//获取界面返回
}
