/*
 * Keeps a most-recent-first list of searched stocks in SharedPreferences, stored as one string of
 * ";market;code;name" groups plus a count. AddRecord and onNotify both feed ProcessRecord.
 * ProcessRecord reads the stored list, puts the entry at the front, trims the oldest entry when
 * over a limit and commits. GetJavaViewInfo reads the stored text or count back for callers.
 */
package com.syvitix.tdxUtil;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.hq.tdxGlobalFuncs.SharedPreferencesFunc;
import com.syvitix.AndroidCore.RootView;

public class SearchGgRecord {			//股票搜索记录
	
	static public final String RECORD_TXT = "RECORD_TXT"; 				//所有记录内容
	static public final String RECORD_NUM = "RECORD_NUM"; 				//当前保存记录数
	static public final String SEARCH_RECORD = "SEARCH_RECORD"; 		//股票搜索列表保存文件名

	private Context mContext = null;
	
	private String mRecordName = null;								//配置保存文件名
	
	private int mMaxRecord = 8; 									//最多保存记录数
	private int mRecordnum = 0;										//当前记录数
	
	/**
	 * Loads the stored count so that GetCurRecordNum is correct before any record is added. The
	 * two-argument constructor skips this step, so there the count reads 0 until ProcessRecord
	 * first runs.
	 */
	public SearchGgRecord(Context context){
		mContext = context;
		mRecordName = SEARCH_RECORD;
		SharedPreferences cfgRead = mContext.getSharedPreferences(mRecordName, Context.MODE_PRIVATE);
		String strNnm = ""+cfgRead.getInt(RECORD_NUM, 0);
		
		try {
	        mRecordnum = Integer.parseInt(strNnm);
	    } catch (Exception e) {
	    	mRecordnum = 0;
	    }
	}
	
	public SearchGgRecord(Context context, String filename){
		mContext = context;
		mRecordName = filename;
	}
	
	public void SetMaxRecordNum(int maxnum){
		mMaxRecord = maxnum;
	}
	
	public int GetCurRecordNum(){
		return mRecordnum;
	}
	
	public void AddRecord(int mktid, String stkcode, String stkname){
		if (stkcode == null || stkcode.isEmpty()){
			return;
		}
		String szName = stkname;
		if (stkname == null || stkname.isEmpty()){
			szName = " ";
		}
		// Example: AddRecord(1, "600000", null) builds ";1;600000; ", with the blank name replaced
		// by a single space.
		String szTmp = String.format(";%d;%s;%s", mktid, stkcode, szName);
		ProcessRecord(szTmp);
	}

	public void AddRecord(int mktid, String stkcode, String stkname, int bValid){
		AddRecord(mktid,stkcode,stkname);
		SharedPreferencesFunc.SaveHqSearchInfoSpec(mContext, mktid, stkcode, stkname, bValid);
	}
	
	public void onNotify(int ntfType, tdxParam param, int serviceId){
		// 服务通知到Java层
		if (ntfType == 268464161) {
			if (param.getParamNum() == 2) {
				int param1 = param.getParamTypeByNo(0);
				if (param1 == 3) {
					String strContent = param.getParamByNo(0);
					ProcessRecord(strContent);

				}
			}
		}
	}

	protected void ProcessRecord(String szTmp){
		
		if (szTmp == null || szTmp.isEmpty()){
			return;
		}
	    
	    SharedPreferences cfgRead = mContext.getSharedPreferences(mRecordName, Context.MODE_PRIVATE);
		String strRecord = cfgRead.getString(RECORD_TXT, "");
		mRecordnum = cfgRead.getInt(RECORD_NUM, 0);
		String strTemp = null;
		
		// For an entry already present, replace removes every occurrence and the entry is then put
		// back at the front, so the count does not change. A new entry is prepended and counted.
		int iNum = strRecord.lastIndexOf(szTmp);
	    if ( -1 == iNum){
	    	mRecordnum++;
	    	strTemp = szTmp + strRecord;
	    }
	    else{
	    	// Parentheses are swapped to angle brackets in both strings before the removal and
	    	// swapped back afterwards, so the stored text ends up with '(' and ')' again.
	    	szTmp = szTmp.replaceAll("\\(", "<");
	    	szTmp = szTmp.replaceAll("\\)", ">");
	    	strRecord = strRecord.replaceAll("\\(", "<");
	    	strRecord = strRecord.replaceAll("\\)", ">");
	    	strTemp = strRecord.replace(szTmp, "");
	    	strTemp = szTmp+strTemp;
	    	strTemp = strTemp.replaceAll("<", "\\(");
	    	strTemp = strTemp.replaceAll(">", "\\)");
	    }
	    
	    // When over a limit, the last three ';'-separated fields are dropped, which is the oldest
	    // record, and the count goes down by one. At most one record is removed per call. Example:
	    // with mMaxRecord 8, a ninth new entry raises the count to 9 and trimming brings it back
	    // to 8.
	    if (mMaxRecord < mRecordnum || 1024 < strTemp.length()){
	    	
	    	for (int index = 0; index < 3; index++){
				int iTemp = strTemp.lastIndexOf(";");
				if (-1 != iTemp){
					strTemp = strTemp.substring(0, iTemp);
				}
			}
	    	
	    	mRecordnum--;
	    }
	    
		SharedPreferences.Editor cfgWrite = cfgRead.edit();
		cfgWrite.putInt(RECORD_NUM, mRecordnum);
		cfgWrite.putString(RECORD_TXT, strTemp);
		// commit writes synchronously, so a later GetJavaViewInfo call reads the updated list.
		cfgWrite.commit();
	
	}
	
	/**
	 * Returns the stored list or the stored count as text for the two RootView message types, and
	 * "" for any other type.
	 */
	public String GetJavaViewInfo(int iType){
		String strRes = "";
		switch (iType){
		case RootView.MSG_SEARCHRECORDTXT: //获取搜索股票代码
			SharedPreferences cfg = mContext.getSharedPreferences(mRecordName, Context.MODE_PRIVATE);
			strRes = cfg.getString(RECORD_TXT, "");
			break;
		case RootView.MSG_SEARCHRECORDNUM: //获取搜索股票代码数量
			SharedPreferences cfgRead = mContext.getSharedPreferences(mRecordName, Context.MODE_PRIVATE);
			strRes = cfgRead.getInt(RECORD_NUM, 0)+"";
			break;
		default:
			break;
		}
		
		return strRes;
	}
}
