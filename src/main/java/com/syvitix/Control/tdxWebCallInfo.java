/*
 * Reads the web call catalog from syscfg/api.js under the user path into one shared instance. It
 * keeps the JSON text of the catalog's list array and a tdxWebCallItem for each entry.
 * InitInstance must run before getInstance, which returns null until then. LoadTdxWebCallInfo
 * fills the data, and GetWebCallInfo returns the stored text.
 */
package com.syvitix.Control;

import android.content.Context;

import com.syvitix.AndroidCore.tdxAndroidCore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class tdxWebCallInfo 
{
	private Context mContext;
	private String mstrWebCallInfo="";
	private ArrayList<tdxWebCallItem> mWebCallItemList;

	private static tdxWebCallInfo singleInstance;
	public static tdxWebCallInfo getInstance() 
	{
		if (singleInstance != null)
		{
			return singleInstance;
		}
		return null;
	}

	public static void InitInstance(Context context)
	{
		// A later call with a different context keeps the first instance and its context.
		if(singleInstance==null)
		{
			singleInstance=new tdxWebCallInfo(context);
		}
	}

	public tdxWebCallInfo(Context context)
	{
		mContext=context;
		mWebCallItemList=new ArrayList<tdxWebCallItem>();
	}

	public void LoadTdxWebCallInfo()
	{
		// The text starts empty, so loading runs only while nothing is stored; a failed read
		// leaves it empty, and a later call tries again.
		if(mstrWebCallInfo==null||!mstrWebCallInfo.isEmpty())
			return;

		String strPath=tdxAndroidCore.GetUserPath()+"syscfg/api.js";
	    File f=new File(strPath);
	    if(!f.exists())
	        return;

		try
		{
			FileInputStream inStream = new FileInputStream(tdxAndroidCore.GetUserPath() +"syscfg/api.js");
			byte[] buffer = new byte[inStream.available()];
			inStream.read(buffer);
			mstrWebCallInfo = EncodingUtils.getString(buffer, "UTF-8");
			inStream.close();
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		if(mstrWebCallInfo==null||mstrWebCallInfo.isEmpty())
		    return;
		mWebCallItemList.clear();
		try
		{
			// skip the fixed prefix in front of the JSON object
			String strNewJson=mstrWebCallInfo.substring(14);
			JSONObject root=new JSONObject(strNewJson);
			JSONArray jsonlist=root.getJSONArray("list");
			// The stored text becomes only the list array, so GetWebCallInfo returns that array
			// and the guard above blocks any reload. If parsing throws before this line, the raw
			// file text stays stored and is not parsed again.
			mstrWebCallInfo=jsonlist.toString();
			int iSize=jsonlist.length();
			for(int i=0;i<iSize;++i)
			{
				JSONObject jsonItem=jsonlist.getJSONObject(i);
				tdxWebCallItem item=new tdxWebCallItem(jsonItem);
				mWebCallItemList.add(item);
			}

		} catch (JSONException e)
		{
			e.printStackTrace();
		}

	}
	public String GetWebCallInfo()
	{
		return mstrWebCallInfo;
	}
	public class tdxWebCallItem 
	{
		public String mstrName="";
		public String mstrFuncDes="";
		public String mstrFuncID="";
		public String mstrParamDemo="";
		public tdxWebCallItem(JSONObject jsonItem)
		{
			// optString gives an empty string for a missing key; the description field is read
			// from "ParamDes".
			mstrName=jsonItem.optString("FuncName");
			mstrFuncDes=jsonItem.optString("ParamDes");
			mstrFuncID=jsonItem.optString("FuncID");
			mstrParamDemo=jsonItem.optString("ParamDemo");
		}	
		
	}	

}
