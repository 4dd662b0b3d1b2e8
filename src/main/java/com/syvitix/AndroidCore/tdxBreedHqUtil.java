/*
 * Reads breedhq.xml from the user path once per process into a static map from group ID to
 * tdxBreedHq. During parsing, each NodesLx element opens a group with its ID and CanJy flag, each
 * Item inside it fills a tdxBreedItem, a closing Item appends that item to the open group, and a
 * closing NodesLx stores the group under its ID. LoadBreedHq is an instance method because
 * tdxBreedHq and tdxBreedItem are inner classes that need an enclosing instance.
 * GetBreedHqByBreedType only reads the map, so LoadBreedHq must run first.
 */
package com.syvitix.AndroidCore;

import android.util.Xml;

import com.syvitix.tdxUtil.tdxMiscUtil;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class tdxBreedHqUtil {
	
	public class tdxBreedItem
	{
		public String mstrName;
		public int mPos;	//<列位置
		public int mColID;	//<列ID
		public int mWidth;	//<列宽
		
		public tdxBreedItem()
		{
			mstrName = "";
			mPos = 0;
			mColID = 0;
			mWidth = 0;
		}
	}
	
	public class tdxBreedHq
	{
		public ArrayList<tdxBreedItem> mListBreedItem;
		private boolean mbCanJy;
		
		public tdxBreedHq()
		{
			mListBreedItem = new ArrayList<tdxBreedItem>();
			mbCanJy = false;
		}
		
		/**
		 * Any non-zero iCanJy marks the group as tradable; the no-argument constructor always
		 * leaves it false.
		 */
		public tdxBreedHq(int iCanJy)
		{
			mListBreedItem = new ArrayList<tdxBreedItem>();
			
			if(0 == iCanJy)
				mbCanJy = false;
			else
				mbCanJy = true;
		}
		public boolean IsCanJy(){return mbCanJy;}
	}
	public static HashMap<String, tdxBreedHq> mMapBreedHqCfg = new HashMap<String, tdxBreedHq>();
	
	private static boolean mbLoadFlag = false;
	public void LoadBreedHq(){
		// The flag is set only after a full parse, so a missing or broken file leaves it false and
		// the next call tries again.
		if(mbLoadFlag)
			return;
		
		try {
			FileInputStream breedCfgStream = new FileInputStream(tdxAndroidCore.GetUserPath() + "hqcfg/" + "breedhq" +  ".xml");
			LoadBreedHqCfg(breedCfgStream);
			mbLoadFlag = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void LoadBreedHqCfg(InputStream inputStream) throws XmlPullParserException, IOException
	{
		tdxBreedHq breedHq = null;
		tdxBreedItem breedItem = null;
		
		String breedHqTagName = null;
		
		String breedItemTagPos = null;
		String breedItemTagColID = null;
		String breedItemTagWidth = null;
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream, "UTF-8");
		int eventType = parser.getEventType();
		while(eventType != XmlPullParser.END_DOCUMENT)
		{
			switch(eventType)
			{
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String tag = parser.getName();
					if (tag.equals("NodesLx")) {
						breedHqTagName = parser.getAttributeValue(null,"ID");
						String szCanJy = parser.getAttributeValue(null, "CanJy");
						// A group whose NodesLx lacks an ID is parsed but never stored.
						breedHq = new tdxBreedHq(tdxMiscUtil.GetIntFromStr(szCanJy, 0));
					} else if (tag.equals("Item")) {
						breedItem = new tdxBreedItem();//新建列项
						breedItem.mstrName = parser.getAttributeValue(null,"Name") ;
						breedItemTagPos = parser.getAttributeValue(null, "Pos");
						breedItemTagColID = parser.getAttributeValue(null, "ColID");
						breedItemTagWidth = parser.getAttributeValue(null, "Width");
						
						breedItem.mPos = tdxMiscUtil.GetIntFromStr(breedItemTagPos, 0);
						breedItem.mColID = tdxMiscUtil.GetIntFromStr(breedItemTagColID, 0);
						// Width passes 6 as its fallback, while Pos and ColID pass 0.
						breedItem.mWidth = tdxMiscUtil.GetIntFromStr(breedItemTagWidth, 6);
					}
					break;
				case XmlPullParser.END_TAG:
					String endTag = parser.getName();
					if (endTag.equals("NodesLx")) {
						if(null != breedHqTagName)
							mMapBreedHqCfg.put(breedHqTagName, breedHq);
						breedHqTagName = null;
						breedHq = null;
					}else if (endTag.equals("Item")) {
						// Items outside any NodesLx are dropped.
						if(null != breedHq &&breedItem != null)
							breedHq.mListBreedItem.add(breedItem);
						breedItem = null;
					}
					break;
			}
			
			eventType = parser.next();
		}
	}
	
	public static tdxBreedHq GetBreedHqByBreedType(String breedType)
	{
		// Returns null for a null key or an ID not loaded, including every ID before LoadBreedHq
		// has succeeded.
		if(null == breedType)
			return null;

		tdxBreedHq temp = mMapBreedHqCfg.get(breedType);
		if(temp != null)
		{
			return temp;
		}
		
		return null;
	}

	
}
