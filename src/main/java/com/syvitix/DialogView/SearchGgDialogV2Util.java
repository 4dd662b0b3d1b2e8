/*
 * Reads one XML file into two lists: stock-picking zones with numeric settings, and financial
 * products with a name, link and date. Parsing is a single pass of a pull parser that remembers
 * which section it is in, so each Item tag is sorted by its enclosing section. The getters only
 * read the lists, and a parse error stops loading with whatever was read so far.
 */
package com.syvitix.DialogView;

import android.content.Context;
import android.util.Xml;

import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.util.ArrayList;

//配置文件：searchgg.xml（先找hqcfg/，同hqzoneinfo.xml）
//<Tjxg Col="4"><Item name="" Domain="" SortColID="" SortType="" Mask="" shownum="" HostType=""/></Tjxg>
//<Lccp><Item name="" url="" date=""/></Lccp>
//读取股票查询界面的选股分区和理财产品，没有配置文件则两者都为空

public class SearchGgDialogV2Util {
	public static final String CFG_FILENAME = "searchgg.xml";

	public static class tdxTjxgInfo {
		public String mszName = "";
		public int mDomain = 0;
		public int mSortColId = 0;
		public int mShowNum = 0;
		public int mSortType = 0;
		public int mMask = 0;
		public int mHostType = 0;
	}

	public static class tdxLccpInfo {
		public String mszName = "";
		public String mszUrl = "";
		public String mszDate = "";
	}

	private ArrayList<tdxTjxgInfo> mTjxgList = new ArrayList<tdxTjxgInfo>();
	private ArrayList<tdxLccpInfo> mLccpList = new ArrayList<tdxLccpInfo>();
	/**
	 * Column count of the zone grid; it stays 4 unless the Tjxg tag gives a positive Col.
	 */
	private int mTjxgColNum = 4;

	/**
	 * bLoadCfg false (search for a secondary stock) loads no zones.
	 */
	public SearchGgDialogV2Util(Context context, boolean bLoadCfg) {
		if (bLoadCfg) {
			LoadCfg();
		}
	}

	protected void LoadCfg() {
		String szPathName = tdxAndroidCore.GetUserPath() + "hqcfg/" + CFG_FILENAME;
		if (!tdxStaticFuns.fileIsExists(szPathName)) {
			szPathName = tdxAndroidCore.GetUserPath() + CFG_FILENAME;
			if (!tdxStaticFuns.fileIsExists(szPathName))
				return;
		}
		FileInputStream is = null;
		try {
			is = new FileInputStream(szPathName);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "UTF-8");
			// Name of the section being read, or empty outside both sections; Item tags outside
			// Tjxg and Lccp are ignored.
			String szZone = "";
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if (name.equals("Tjxg") || name.equals("Lccp")) {
						szZone = name;
						if (name.equals("Tjxg")) {
							// Col is parsed with a default of 4, and any result of 0 or below is
							// also replaced by 4, so the grid always has at least one column.
							int nCol = tdxTransfersDataTypeUtil.GetParseInt(parser.getAttributeValue(null, "Col"), 4);
							mTjxgColNum = nCol > 0 ? nCol : 4;
						}
					} else if (name.equals("Item") && szZone.equals("Tjxg")) {
						tdxTjxgInfo info = new tdxTjxgInfo();
						info.mszName = GetAttr(parser, "name");
						// Numeric attributes are parsed with a default of 0, so a missing
						// attribute leaves its field at 0.
						info.mDomain = tdxTransfersDataTypeUtil.GetParseInt(GetAttr(parser, "Domain"), 0);
						info.mSortColId = tdxTransfersDataTypeUtil.GetParseInt(GetAttr(parser, "SortColID"), 0);
						info.mSortType = tdxTransfersDataTypeUtil.GetParseInt(GetAttr(parser, "SortType"), 0);
						info.mMask = tdxTransfersDataTypeUtil.GetParseInt(GetAttr(parser, "Mask"), 0);
						info.mShowNum = tdxTransfersDataTypeUtil.GetParseInt(GetAttr(parser, "shownum"), 0);
						info.mHostType = tdxTransfersDataTypeUtil.GetParseInt(GetAttr(parser, "HostType"), 0);
						mTjxgList.add(info);
					} else if (name.equals("Item") && szZone.equals("Lccp")) {
						tdxLccpInfo info = new tdxLccpInfo();
						info.mszName = GetAttr(parser, "name");
						info.mszUrl = GetAttr(parser, "url");
						info.mszDate = GetAttr(parser, "date");
						mLccpList.add(info);
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					// Closing the current section's tag clears it; closing Item tags do not match
					// and change nothing.
					if (parser.getName().equals(szZone))
						szZone = "";
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			// Loading stops at the first error, and items already added stay in the lists.
			e.printStackTrace();
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (Exception e) {
			}
		}
	}

	private String GetAttr(XmlPullParser parser, String szName) {
		String szValue = parser.getAttributeValue(null, szName);
		// Missing attributes become empty strings, so the info fields are never null.
		return szValue != null ? szValue : "";
	}

	public int GetTjxgInfoNum() {
		return mTjxgList.size();
	}

	public int GetTjxgColNum() {
		return mTjxgColNum;
	}

	/**
	 * Returns null past the last zone (the dialog pads rows with such slots).
	 */
	public tdxTjxgInfo GetTjxgInfoByIndex(int nIndex) {
		if (nIndex < 0 || nIndex >= mTjxgList.size())
			return null;
		return mTjxgList.get(nIndex);
	}

	public int GetLccpInfoNum() {
		return mLccpList.size();
	}

	/**
	 * Same bounds rule as the zone getter: an out-of-range index gives null.
	 */
	public tdxLccpInfo GetLccpInfoByIndex(int nIndex) {
		if (nIndex < 0 || nIndex >= mLccpList.size())
			return null;
		return mLccpList.get(nIndex);
	}
}
