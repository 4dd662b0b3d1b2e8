/*
 * Describes one column of the watch list (name, ID, width, visibility) and merges two column lists
 * held as JSON text. A column is read either from a JSON object or from a [name, id, width] array,
 * and both loaders reject text that fails to parse as well as ColId 1. IsNeedMergeColInof reports
 * whether a column config string differs from the one stored last time. MergeColInfo folds that
 * config into the user's column list and returns the result as JSON text.
 */
package com.syvitix.zxgListView;

import android.content.Context;
import android.text.TextUtils;

import com.syvitix.tdxUtil.tdxSharedReferences;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZxgV2ColInfo
{
    public String mstrColName = "";		        //列名称
    public int mColId = 0;		                //列ID
    public int mColWidth;                       //列宽度
    public boolean mbShow = true;               //列是否显示

    public boolean LoadColInfoFromJsonStr(String strJson,int nWidth)
    {
        // Returns false for null or empty text, for missing Name, ColId or Width keys, and for
        // ColId 1. ShowFlag defaults to true, and a nonzero nWidth replaces the parsed width. When
        // ColId 1 is rejected, the fields have already been filled.
        if(strJson ==null || strJson.isEmpty())
            return false;
        try
        {
            JSONObject jsonObject = new JSONObject(strJson);
            mstrColName = jsonObject.getString("Name");
            mColId = jsonObject.getInt("ColId");
            mColWidth = jsonObject.getInt("Width");
            mbShow = jsonObject.optBoolean("ShowFlag", true);
            if (nWidth != 0)
                mColWidth = nWidth;
            if (mColId == 1)
                return false;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean LoadColInfoFromJsonArrayStr(String strJson,int nWidth)
    {
        // Works like the object form but reads the values by position, and leaves mbShow as it
        // was.
        if(strJson ==null || strJson.isEmpty())
            return false;
        try
        {
            JSONArray jsonArray = new JSONArray(strJson);
            mstrColName = jsonArray.getString(0);
            mColId = jsonArray.getInt(1);
            mColWidth = jsonArray.getInt(2);
            if (nWidth != 0)
                mColWidth = nWidth;
            if (mColId == 1)
                return false;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static boolean IsNeedMergeColInof(Context context,String szColInfo)
    {
        // When szColInfo differs from the stored value, it is stored and true is returned. Only
        // the first call with a new string returns true; later calls with the same string return
        // false.
        if(context == null || TextUtils.isEmpty(szColInfo))
            return false;
        tdxSharedReferences tdxSr = new tdxSharedReferences(context);
        String szOldColInfo = tdxSr.getStringValue("__LASTPZZXGCOLINFO");
        if(!TextUtils.equals(szColInfo,szOldColInfo))
        {
            tdxSr.putValue("__LASTPZZXGCOLINFO",szColInfo);
            return true;
        }
        return false;
    }

    public static String MergeColInfo(String szPzzColData,String szZxgColData)
    {
        // When either side is empty, or both are equal, szZxgColData is returned unchanged.
        if(TextUtils.isEmpty(szPzzColData) || TextUtils.isEmpty(szZxgColData))
            return szZxgColData;
        if(TextUtils.equals(szPzzColData,szZxgColData))
            return szZxgColData;
        try
        {
            // The merged list starts from the user's columns in szZxgColData and keeps their
            // order, widths and show flags; entries the loader rejects, such as ColId 1, are left
            // out.
            ArrayList<ZxgV2ColInfo> newMergeColList = new ArrayList<>();
            JSONArray pzzArray = new JSONArray(szZxgColData);
            for(int j =0; j<pzzArray.length(); j++)
            {
                String szJsonObj = pzzArray.getString(j);
                ZxgV2ColInfo splitItem = new ZxgV2ColInfo();
                if(splitItem.LoadColInfoFromJsonStr(szJsonObj,0))
                    newMergeColList.add(splitItem);
            }
            ArrayList<ZxgV2ColInfo> curScreenList = new ArrayList<>();
            JSONArray oldArray = new JSONArray(szPzzColData);
            boolean bUserZxgAdjust = false;
            for(int idx =0; idx<oldArray.length(); idx++)
            {
                String szJsonObj = oldArray.getString(idx);
                ZxgV2ColInfo nowItem = new ZxgV2ColInfo();
                if(nowItem.LoadColInfoFromJsonStr(szJsonObj,0))
                {
                    boolean bHasItem = false;
                    for(int k =0; k< newMergeColList.size(); k++)
                    {
                        ZxgV2ColInfo tmpItem = newMergeColList.get(k);
                        // A column found in both lists takes its name from szPzzColData.
                        if(nowItem.mColId == tmpItem.mColId)
                        {
                            bHasItem = true;
                            if(!TextUtils.equals(tmpItem.mstrColName,nowItem.mstrColName))
                            {
                                tmpItem.mstrColName = nowItem.mstrColName;
                                bUserZxgAdjust = true;
                            }
                            break;
                        }
                    }
                    // A column found only in szPzzColData is inserted at its own index in that
                    // list, or appended when that index is past the end of the merged list.
                    if(!bHasItem)
                    {
                        if(idx<newMergeColList.size())
                        {
                            try
                            {
                                newMergeColList.add(idx,nowItem);
                            }catch (IndexOutOfBoundsException e)
                            {
                                newMergeColList.add(nowItem);
                            }
                        }
                        else
                            newMergeColList.add(nowItem);
                        bUserZxgAdjust = true;
                    }
                    curScreenList.add(nowItem);
                }
            }
            // Columns missing from szPzzColData are removed. For example, user [A(10),B(20)] with
            // config [A(10),C(30)]: C is inserted at index 1, giving [A,C,B], then B is removed,
            // leaving [A,C].
            Iterator<ZxgV2ColInfo> it=newMergeColList.iterator();
            while(it.hasNext())
            {
                ZxgV2ColInfo item = it.next();
                boolean bFind = false;
                for(int k =0; k< curScreenList.size(); k++)
                {
                    if(item.mColId == curScreenList.get(k).mColId)
                    {
                        bFind = true;
                        break;
                    }
                }
                if(!bFind)
                {
                    it.remove();
                    bUserZxgAdjust = true;
                }
            }
            // The JSON is rebuilt only when something changed; otherwise the input text is
            // returned. On a JSONException the input szZxgColData is also returned.
            if(bUserZxgAdjust)
            {
                JSONArray newJsonArray = new JSONArray();
                for(int n=0;n<newMergeColList.size();n++)
                {
                    JSONObject jsonObject = new JSONObject();
                    ZxgV2ColInfo item = newMergeColList.get(n);
                    jsonObject.put("Name", item.mstrColName);
                    jsonObject.put("ColId", item.mColId);
                    jsonObject.put("Width", item.mColWidth);
                    jsonObject.put("ShowFlag",item.mbShow);
                    newJsonArray.put(jsonObject);
                }
                szZxgColData = newJsonArray.toString();
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return szZxgColData;
    }
}
