/*
 * Loads zone (板块) settings from an XML file into the static map mMapHqZontInfo, keyed by each
 * Zone's ID, and serializes single zones to JSON. Constructing an instance calls LoadHqZoneInfo.
 * That load runs only once, until SetCurHqZoneCfg clears the map and resets the flag. The file is
 * looked for first in the user path's hqcfg folder, then directly in the user path. The pull
 * parser turns each Zone element into a tdxHqZoneInfo. Each Node child goes into the zone's stock
 * list or its display-column list, depending on whether a StkInfo or a ShowCont element encloses
 * it. The map and the load flag are static and shared by all instances.
 */
package com.syvitix.AndroidCore;

import android.text.TextUtils;
import android.util.Xml;

import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

//配置文件：hqzoneinfo.xml
//读取行情板块配置，按ID保存到mMapHqZontInfo中

public class tdxHqZoneInfoUtil {
	/**
	 * Shared by all instances. A later Zone with an ID already present replaces the earlier entry,
	 * and a Zone with no ID attribute is stored under a null key.
	 */
	public static HashMap<String, tdxHqZoneInfo> mMapHqZontInfo = new HashMap<String, tdxHqZoneInfo>();
	/**
	 * Set only after a whole file parses without exception; while it is false, every construction
	 * tries the load again.
	 */
	private static boolean mbLoadFlag = false;
	/**
	 * Bare file name; LoadHqZoneInfo adds the directory in front of it.
	 */
	private static String mszFileName = "hqzoneinfo.xml";
	
 	/**
 	 * Every construction attempts a load, so the first instance fills the static map and later
 	 * ones return at once.
 	 */
 	public tdxHqZoneInfoUtil()
	{
		LoadHqZoneInfo();
	}
	
	// 切换配置文件，清空已加载的板块，下次构造时重新加载
	public static void SetCurHqZoneCfg(String FileName)
	{
		// A null or empty name is ignored, which keeps the current file and the already loaded
		// zones.
		if((FileName != null)&&(!FileName.isEmpty())) {
			if(mMapHqZontInfo != null) {
				mMapHqZontInfo.clear();
			}
			// Clearing the flag makes the next construction reload from the new file; until then
			// the map stays empty.
			mbLoadFlag = false;
			mszFileName = FileName;
		}
	}
	
	protected void LoadHqZoneInfo() {
		if(mbLoadFlag) {
			return;
		}
		
		String szFormalFileName = mszFileName;
		try {
			// For example, with hqzoneinfo.xml this tries <user path>hqcfg/hqzoneinfo.xml and
			// falls back to <user path>hqzoneinfo.xml when that file does not exist.
			String szPathName = tdxAndroidCore.GetUserPath()+"hqcfg/"+mszFileName;
			if(!tdxStaticFuns.fileIsExists(szPathName)) {
				szFormalFileName = tdxAndroidCore.GetUserPath()+mszFileName;
			} 			
			else {
				szFormalFileName = szPathName;
			}
			// 加载配置文件
			LoadHqZoneInfo(new FileInputStream(szFormalFileName));
			mbLoadFlag = true;
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}
	
 
	/**
	 * Walks the pull events once. curZontInfo is the Zone being filled, and the two flags record
	 * whether a StkInfo or ShowCont element is open, so the meaning of a Node depends on its
	 * enclosing element.
	 */
	private void LoadHqZoneInfo(InputStream is) throws XmlPullParserException, IOException{
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is,"UTF-8");
		
		int eventType = parser.getEventType();
		boolean bStkInfo = false;
		boolean bShowCont = false;
		tdxHqZoneInfo curZontInfo = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch(eventType) {
			case XmlPullParser.START_DOCUMENT:
				break;
				
			case  XmlPullParser.START_TAG:
				String name = parser.getName();
				if (name.equals("Zone")) {
					// 加入板块
					curZontInfo = new tdxHqZoneInfo();
					// Attributes missing from the element come back as null and overwrite the
					// empty-string defaults.
					curZontInfo.mstrID = parser.getAttributeValue(null, "ID");
					curZontInfo.mstrType = parser.getAttributeValue(null, "type");
					curZontInfo.mstrShowType = parser.getAttributeValue(null, "showtype");
					curZontInfo.mstrName = parser.getAttributeValue(null, "name");
					curZontInfo.mstrDoamin = parser.getAttributeValue(null, "Domain");
					curZontInfo.mstrSubCode = parser.getAttributeValue(null, "SubCode");
					curZontInfo.mstrHostType = parser.getAttributeValue(null, "HostType");
					curZontInfo.mstrSortColID = parser.getAttributeValue(null, "SortColID");
					curZontInfo.mstrSortColType = parser.getAttributeValue(null, "SortType");
					curZontInfo.mstrMask = parser.getAttributeValue(null, "Mask");
					curZontInfo.mstrShowNum = parser.getAttributeValue(null, "shownum");
					curZontInfo.mstrColType = parser.getAttributeValue(null, "ColType");
					curZontInfo.mstrMinute = parser.getAttributeValue(null, "Minute");
					curZontInfo.mstrBlockType = parser.getAttributeValue(null, "blocktype");
					curZontInfo.mstrNoMoreBtnFlag = parser.getAttributeValue(null,"NoMoreBtn");
					curZontInfo.mstrNoToolBarFlag = parser.getAttributeValue(null,"NoToolBar");	
					curZontInfo.mstrBottomMoreBtnFlag = parser.getAttributeValue(null,"BottomMoreBtn");	
					curZontInfo.mstrMoreUIID = parser.getAttributeValue(null,"MoreUIID");
					curZontInfo.mstrCloseFlag = parser.getAttributeValue(null, "CloseFlag");
					
					// OtherParam is split on ';' into mRunParams. For example, "A:1;SCGL:3" gives
					// {"A:1","SCGL:3"}, and getRunParamValue("SCGL") returns "3", which
					// GetParseInt then converts together with the argument 0.
					curZontInfo.mstrOtherParam = parser.getAttributeValue(null, "OtherParam");
					if (!TextUtils.isEmpty(curZontInfo.mstrOtherParam)) {
						curZontInfo.mRunParams = curZontInfo.mstrOtherParam.split(";");
						if(curZontInfo.mstrOtherParam.contains("SCGL")) {
							String scgl = curZontInfo.getRunParamValue("SCGL");
							curZontInfo.mSCGL = tdxTransfersDataTypeUtil.GetParseInt(scgl,0);
						}
					}
					
					// 放入板块
					mMapHqZontInfo.put(curZontInfo.mstrID, curZontInfo);  
				}
				else if(name.equals("StkInfo")) {	
				 	bStkInfo = true;
				}	
				else if(name.equals("ShowCont")) {
					bShowCont = true;
				}
				else if(name.equals("Node")) {	// 加入不同的信息
					// StkInfo is checked first if both flags are set. A Node outside any Zone is
					// built but not kept, because curZontInfo is null.
					if(bStkInfo == true) { 			// 指数信息
						tdxHqZoneStkInfo curStkInfo =  new tdxHqZoneStkInfo();
						if(curZontInfo != null) {
							curZontInfo.mStkInfoList.add(curStkInfo);
						}
						
						curStkInfo.mstrCode = parser.getAttributeValue(null, "Code");
						curStkInfo.mstrSetCode = parser.getAttributeValue(null, "SetCode");
						curStkInfo.mstrName = parser.getAttributeValue(null, "Name");
						// A missing Name becomes empty; Code and SetCode stay null when they are
						// absent.
						if(curStkInfo.mstrName == null) {
							curStkInfo.mstrName = "";
						}
					}
					else if(bShowCont == true) {
						tdxHqZoneShowCont curShowIRtem =  new tdxHqZoneShowCont();
						if(curZontInfo != null) {
							curZontInfo.mShowContList.add(curShowIRtem);
						}
						
						curShowIRtem.mstrName = parser.getAttributeValue(null, "Name");
						if(curShowIRtem.mstrName == null) {
							curShowIRtem.mstrName = "";
						}
						
						curShowIRtem.mstrColID = parser.getAttributeValue(null, "ColID");
						curShowIRtem.mstrWidth = parser.getAttributeValue(null, "Width");
					}					
				}
					
				break;
				
			case XmlPullParser.END_TAG:
				// Closing tags reset the state, so a Node after </StkInfo>, </ShowCont> or </Zone>
				// is not attached to the previous section or zone.
				name = parser.getName();
				if(name.equals("Zone"))	{
					curZontInfo = null;
				}
				else if(name.equals("StkInfo")) {
					bStkInfo = false;
				}
				else if(name.equals("ShowCont")) {
					bShowCont = false;
				}
				break;		
			}
			eventType = parser.next();
		}
	}
	
	
	// 创建板块
	public tdxHqZoneInfo CreateTdxHqZoneInfo() {
		tdxHqZoneInfo newInfo = new tdxHqZoneInfo();
		return newInfo;
	}
	
	// 创建指数信息
	public tdxHqZoneStkInfo CreateHqZoneStkInfo(int nSetCode,String strCode,String strName) {
		tdxHqZoneStkInfo  newStkInfo = new tdxHqZoneStkInfo();
		// The set code is stored as decimal text, e.g. 1 becomes "1".
		newStkInfo.mstrSetCode = "" + nSetCode;
		newStkInfo.mstrCode = strCode;
		newStkInfo.mstrName = strName;
		
		return newStkInfo;
	}
	
	// 创建显示的内容
	public tdxHqZoneShowCont CreateHqZoneShowCont(String ColName,String ColWidth,String ColID) {
		tdxHqZoneShowCont newShowCont = new tdxHqZoneShowCont();
		newShowCont.mstrName = ColName;
		newShowCont.mstrWidth = ColWidth;
		newShowCont.mstrColID = ColID;
		return newShowCont;
	}
	
	// 板块的信息
	public class  tdxHqZoneInfo {
		public String mstrID = "";					// 板块ID
		public String mstrType = "";				// 板块类型
		public String mstrShowType = "";			// 显示类型
		public String mstrName = "";				// 显示的名字
		public String mstrDoamin = "";              // 板块的Domain
		public String mstrSubCode = ""; 	        // 板块的subcode
		public String mstrHostType = ""; 	        // 板块hosttype
		public String mstrSortColID = "";           // 排序的列id
		public String mstrSortColType = "";         // 排序的类型
		public String mstrMask = "";                // mask
		public String mstrShowNum = "";             // 显示多少行
		public String mstrColType = "";
		public String mstrMinute = "";
		public String mstrBlockType = "";
		public String mstrNoMoreBtnFlag = "";
 		public String mstrNoToolBarFlag = "";
		public String mstrBottomMoreBtnFlag = "";
		public String mstrMoreUIID = "";            // 更多按钮对应的UIID
		public String mstrCloseFlag =  "";
		public String mstrOtherParam = "";          // 其他参数，以;分隔，每项为key:value
		/**
		 * Null until a non-empty OtherParam is parsed; each entry is read as key:value.
		 */
		public String[] mRunParams;
		public int mSCGL = 0;
		
		public ArrayList<tdxHqZoneStkInfo> mStkInfoList = new ArrayList<tdxHqZoneStkInfo>(); 	
		public ArrayList<tdxHqZoneShowCont> mShowContList = new ArrayList<tdxHqZoneShowCont>(); 	
		
		/**
		 * Repeats the field initializers; mRunParams stays null and mSCGL stays 0.
		 */
		public tdxHqZoneInfo() {
			mstrID = "";
			mstrType = "";
			mstrShowType = "";
			mstrName = "";
			mstrDoamin = "";
			mstrSubCode = "";
			mstrHostType = "";
			mstrSortColID = "";
			mstrSortColType = "";
			mstrMask = "";
			mstrShowNum = "";
			mstrColType = "";
			mstrMinute = "";     
			mstrBlockType = "";  
			mstrNoMoreBtnFlag = "";
			mstrNoToolBarFlag ="";
			mstrBottomMoreBtnFlag = "";
			mstrMoreUIID = "";
			mstrCloseFlag = "";
	
			mStkInfoList = new ArrayList<tdxHqZoneStkInfo>(); 	
			mShowContList = new ArrayList<tdxHqZoneShowCont>(); 	
		}
 		
		/**
		 * Keys prefixed n or dw still carry strings, except nSCGL, which holds an int. Returns an
		 * empty string if building the JSON throws.
		 */
		public String GetJsonInfo() {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("szID", mstrID);
				jsonObject.put("szName", mstrName);
				jsonObject.put("szType", mstrType);
				jsonObject.put("szShowType", mstrShowType);
				// SubCode is turned from null into "" so that its key is always present. For the
				// other fields, a null value leaves the key out of the object.
				String strSubCode = FixNull(mstrSubCode);
				jsonObject.put("szSubCode", strSubCode);
				jsonObject.put("nDomain", mstrDoamin);
				jsonObject.put("nHostType", mstrHostType);
				jsonObject.put("nSortColID", mstrSortColID);
				jsonObject.put("nSortType", mstrSortColType);
				jsonObject.put("dwMask", mstrMask);
				jsonObject.put("nMinute", mstrMinute);
				jsonObject.put("nShowNum", mstrShowNum);
				jsonObject.put("szFlphColType", mstrColType);
				jsonObject.put("nBlockType", mstrBlockType);
				jsonObject.put("nNoMoreBtn", mstrNoMoreBtnFlag);
				jsonObject.put("nNoToolBar", mstrNoToolBarFlag);
				jsonObject.put("nBottomMoreBtnFlag", mstrBottomMoreBtnFlag);
				jsonObject.put("MoreUIID", mstrMoreUIID);
				jsonObject.put("nCloseFlag", mstrCloseFlag);
				jsonObject.put("nSCGL",mSCGL);
				jsonObject.put("OtherParam", mstrOtherParam);
				
				JSONArray jArrayZsInfo = new JSONArray();
				
				for(int idx = 0; idx < mStkInfoList.size(); ++idx) {
					JSONObject jObjectStkInfo = new JSONObject();
					tdxHqZoneStkInfo stkInfo = mStkInfoList.get(idx);
					
					jObjectStkInfo.put("szCode",stkInfo.mstrCode);
					jObjectStkInfo.put("szName", stkInfo.mstrName);
					jObjectStkInfo.put("nSetCode", stkInfo.mstrSetCode);
					
					jArrayZsInfo.put(jObjectStkInfo);
				}		
				jsonObject.put("aZsStkInfo", jArrayZsInfo);
				
				
				JSONArray jArrayShowCont = new JSONArray();
				for(int idx = 0; idx < mShowContList.size(); ++idx) {
					JSONObject jObjectShowCont = new JSONObject();
					tdxHqZoneShowCont showCont = mShowContList.get(idx);
					
					jObjectShowCont.put("szName",showCont.mstrName);
					jObjectShowCont.put("nWidth", showCont.mstrWidth);
					jObjectShowCont.put("nColId", showCont.mstrColID);
					
					jArrayShowCont.put(jObjectShowCont);
				}		
				jsonObject.put("aShowContInfo", jArrayShowCont);
				
				return jsonObject.toString();
			
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return "";
		}
		
		/**
		 * Returns the text between the first and second ':' of the first entry that contains key
		 * anywhere; e.g. SCGL over {"A:1","SCGL:3"} gives "3". A matching entry without ':' is
		 * skipped, and "" means not found.
		 */
		public String getRunParamValue(String key){
			if (mRunParams == null || mRunParams.length == 0
					|| key == null || key.isEmpty()) {
				return "";
			}
			for(int i = 0 ; i < mRunParams.length ;i++){
				if (mRunParams[i].contains(key)) {
					String[] arr = mRunParams[i].split(":");
					if (arr.length >= 2) {
						return arr[1];
					}
				}
			}
			return "";
		}
	 }

	// 板块的指数信息
	public class tdxHqZoneStkInfo {
		public String mstrCode = "";
		public String mstrSetCode = "";
		public String mstrName = "";
		
		public tdxHqZoneStkInfo() {
			mstrCode = "";
			mstrSetCode = "";
			mstrName = "";
		}
	}
	
	// 板块的显示信息
	public class tdxHqZoneShowCont {
		public String mstrName = "";
		public String mstrWidth = "";
		public String mstrColID = "";
		
		public tdxHqZoneShowCont() {
			mstrName = "";
			mstrWidth = "";
			mstrColID = "";
		}
	}
	
	public static String FixNull(String value) {
		String retValue = value;
		if(value == null) {
			retValue = "";
		}
		
		return retValue;
	}
	
}
