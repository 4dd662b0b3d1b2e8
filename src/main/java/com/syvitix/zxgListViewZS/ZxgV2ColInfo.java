/*
 * Holds one column definition (name, ID, width, visibility) parsed from a JSON object string or a
 * JSON array string. Both loaders fill the fields in place and return whether the column should be
 * used.
 */
package com.syvitix.zxgListViewZS;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZxgV2ColInfo 
{
	public String mstrColName = "";//列名
	public int mColId = 0;
	public int mColWidth = 0;
	public boolean mbShow = true;//列是否显示

	//通过json字符串加载字段数据
	public boolean LoadColInfoFromJsonStr(String colInfo,int nCacuWidth)
	{
		// Null or empty input returns false and leaves the fields unchanged.
		if(colInfo==null||colInfo.isEmpty())
			return false;
		try 
		{
			//{"Name":"买入排序","ColId":16,"Width":80}
			JSONObject colItem = new JSONObject(colInfo);
			mstrColName = colItem.getString("Name");
			mColId = colItem.getInt("ColId");
			mColWidth = colItem.getInt("Width");
			// ShowFlag is optional and defaults to true; the array loader never sets mbShow.
			mbShow = colItem.optBoolean("ShowFlag", true);
			// A nonzero nCacuWidth overrides the JSON width, so Width 80 with nCacuWidth 120 gives
			// 120. ColId 1 returns false even though the fields are already set.
			if(nCacuWidth!=0)
				mColWidth = nCacuWidth;
			//列号为1时返回false
			if(mColId==1)
				return false;
		}catch (JSONException e) 
		{
			// Fields assigned before the failing key keep their new values.
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	//通过json数组字符串加载字段数据
	public boolean LoadColInfoFromJsonArrayStr(String colInfo,int nCacuWidth)
	{
		if(colInfo==null||colInfo.isEmpty())
			return false;
		try 
		{
			//"买入排序",16,80
			JSONArray colItem = new JSONArray(colInfo);
			// Array order is name, ID, width.
			mstrColName = colItem.getString(0);
			mColId = colItem.getInt(1);
			mColWidth = colItem.getInt(2);
			if(nCacuWidth!=0)
				mColWidth = nCacuWidth;
			//列号为1时返回false
			if(mColId==1)
				return false;
		}catch (JSONException e) 
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
