/*
 * Parses a main-bar XML stream into a static tdxMainBar of buttons and keeps two static
 * string-to-integer tables, one from main-bar function keys to view ids and one from control names
 * to ids. The constructor fills the function table with its built-in defaults only while that
 * table is null, and RegisterMainBarNativeFunc creates an instance just to trigger that before
 * adding its own entry. During parsing, a mainbar start tag opens a new bar, each button tag
 * inside it appends a button, and the closing mainbar tag publishes the bar to mTdxMainBarInfo.
 */
package com.syvitix.FrameCfg;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class tdxFrameCfg
{
	//主菜单选中数字转字符键值
	static public HashMap<String, Integer> mMapMainBarFuncId;
	
	/**
	 * Created eagerly, unlike mMapMainBarFuncId, which the constructor creates lazily with the
	 * built-in defaults, also when RegisterMainBarNativeFunc comes first.
	 */
	static public HashMap<String, Integer>   mMapBaseCtrolFunId = new HashMap<String, Integer>();;
	      
	static public tdxMainBar mTdxMainBarInfo;
	
	//主菜单
	public class tdxMainBar
	{
		public int                           mFirstId;
		public int                           mUsetxt;
		public ArrayList<tdxMainBarButton> mButtonList;

		public tdxMainBar()
		{
			mFirstId = 1;
			//是否启动文本
			mUsetxt = 0;
			//主菜单列表
			mButtonList = new ArrayList<tdxMainBarButton>();
		}

		/**
		 * Linear scan that returns the first button whose mid equals id, or null when none
		 * matches.
		 */
		public tdxMainBarButton FindBtnById(int id)
		{
			int nsize = mButtonList.size();
			for (int i = 0; i < nsize; i++)
			{
				if( mButtonList.get(i).mid == id)
				return mButtonList.get(i);
			}
			return null;
		}

		/**
		 * No range check: an index outside the list makes ArrayList throw
		 * IndexOutOfBoundsException.
		 */
		public tdxMainBarButton FindBtnByIndex(int index)
		{
			return mButtonList.get(index);
		}

		/**
		 * Skips buttons with a null mstrFuncURI, which happens when their XML lacks a funcURI
		 * attribute.
		 */
		public tdxMainBarButton FindBtnByFuncURI(String  strFunURI)
		{
			int nsize = mButtonList.size();
			for (int i = 0; i < nsize; i++)
			{
				if(mButtonList.get(i).mstrFuncURI != null && mButtonList.get(i).mstrFuncURI.equals(strFunURI))
				return mButtonList.get(i);
			}
			return null;
		}

	}
	
	/**
	 * 菜单按钮
	 */
	public class tdxMainBarButton
	{
		/**
		 * The parser assigns every String field here straight from getAttributeValue, so any
		 * attribute absent from the XML leaves that field null rather than "".
		 */
		public  String mstrName = "";
		public  String mstrSubName = "";
		public  String mstrFuncURI = "";
		public  String mstrUrl = "";
		/**
		 * Stays -1 when the id attribute is missing or not a number, because the parse failure is
		 * caught and ignored.
		 */
		public  int   mid = -1;
		public  String mstrIcon = "" ;
		public  String mstrIcon_p = "" ;


	}
	private boolean LoadTdxFrameCfg(){
		return false;		
	}
	
	private void LoadFrameCfg(InputStream xmlStream) throws XmlPullParserException,IOException 
	{
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(xmlStream, "UTF-8");
		int eventType = parser.getEventType();
		// Non-null only between a mainbar start tag and its end tag; button tags seen while it is
		// null are dropped.
		tdxMainBar  CurMainBar = null;
		while (eventType != XmlPullParser.END_DOCUMENT)
		{
			switch (eventType)
			{
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
				{
					String name = parser.getName();
					if (name.equals("mainbar"))
					{
							CurMainBar = new tdxMainBar();
        	            String strfirstid = parser.getAttributeValue(null, "firstid"); //首页ID
        	              String strusetxt = parser.getAttributeValue(null, "usetxt");
        	              // When firstid is absent neither value is parsed and both keep the
        	              // constructor defaults.
        	              if (strfirstid != null)
							{
								try
								{
									CurMainBar.mFirstId = Integer.parseInt(strfirstid);
									// Both parses share one try block, so usetxt missing or
									// non-numeric throws after mFirstId is set; for example
									// firstid="3" with no usetxt gives mFirstId 3 and mUsetxt 0.
									CurMainBar.mUsetxt  =  Integer.parseInt( strusetxt);
                                  }
								catch (Exception e)
								{
                                  }
							}
					}
					else if (name.equals("button")&&CurMainBar != null)
					{
						tdxMainBarButton bt = new tdxMainBarButton();
                          String strID = parser.getAttributeValue(null, "id");
						try
						{
							bt.mid = Integer.parseInt(strID);
                          }
						catch (Exception e)
						{

                          }
						
                        bt.mstrFuncURI = parser.getAttributeValue(null, "funcURI");
                        bt.mstrName = parser.getAttributeValue(null, "Name");
                        bt.mstrSubName = parser.getAttributeValue(null, "SubName");
                        bt.mstrUrl = parser.getAttributeValue(null, "url");
                        bt.mstrIcon = parser.getAttributeValue(null, "Icon");
						bt.mstrIcon_p = parser.getAttributeValue(null, "Icon_p");
						CurMainBar.mButtonList.add(bt);

					}
				}
				break;
				case XmlPullParser.END_TAG:
				{
					String name = parser.getName();
					if (name.equals("mainbar"))
					{
						// A later mainbar element replaces the previously published bar, and
						// resetting CurMainBar makes buttons after the end tag be ignored.
						mTdxMainBarInfo = CurMainBar;
						CurMainBar = null;
					}
				}
				break;

			}
			eventType = parser.next();
		}
	}

	static public void RegisterMainBarNativeFunc(String strfuncname, int maxNum)
	{
		if(mMapMainBarFuncId == null)
		{
			// The instance is discarded; it is built only so the constructor fills the default
			// entries, which keeps them in place before the put below.
			new tdxFrameCfg();
		}
		// put replaces an existing key, so registering "TM_HQ" overrides its default view id.
		mMapMainBarFuncId.put(strfuncname, maxNum);
	}

	static public void RegisterTdxCtrol(String strfuncname, int maxNum)
	{
		if(mMapBaseCtrolFunId == null)
		{
			mMapBaseCtrolFunId = new HashMap<String, Integer>();
		}
		// A repeated name overwrites the earlier id.
		mMapBaseCtrolFunId.put(strfuncname, maxNum);
	}
	
	public tdxFrameCfg()
	{
		// Defaults are added only once per process, so later constructions do not undo entries
		// changed through RegisterMainBarNativeFunc.
		if(mMapMainBarFuncId ==null)
		{
			mMapMainBarFuncId  =  new HashMap<String,Integer>();

			// "TM_OEMSY" and "TM_SY" both map to the same home page view.
			mMapMainBarFuncId.put("TM_OEMSY", UIViewDef.UIVIEW_VIEW_HOMEPAGE);
			mMapMainBarFuncId.put("TM_FIND", UIViewDef.UIVIEW_VIEW_FIND);
			mMapMainBarFuncId.put("TM_SY", UIViewDef.UIVIEW_VIEW_HOMEPAGE);
			mMapMainBarFuncId.put("TM_ZXG", UIViewDef.UIVIEW_VIEW_ZSHQZXG);
			mMapMainBarFuncId.put("TM_HQ", UIViewDef.UIVIEW_VIEW_HQSCSCROLL);
			mMapMainBarFuncId.put("TM_ZX", UIViewDef.UIVIEW_VIEW_ZXWEBMENU);
			mMapMainBarFuncId.put("TM_JY", UIViewDef.UIVIEW_JYVIEW_JYSCROLL);
			mMapMainBarFuncId.put("TM_WO", UIViewDef.UIVIEW_VIEW_WO);
			mMapMainBarFuncId.put("TM_ZXG+SC", UIViewDef.UIVIEW_VIEW_ZXGSCSCROLL);
			mMapMainBarFuncId.put("TM_ZDY1", UIViewDef.UIVIEW_VIEW_ZDY1);
			mMapMainBarFuncId.put("TM_ZDY2", UIViewDef.UIVIEW_VIEW_ZDY2);
			mMapMainBarFuncId.put("TM_ZDY3", UIViewDef.UIVIEW_VIEW_ZDY3);
			mMapMainBarFuncId.put("TM_ZDY4", UIViewDef.UIVIEW_VIEW_ZDY4);
			mMapMainBarFuncId.put("TM_ZDY5", UIViewDef.UIVIEW_VIEW_ZDY5);
		}
	}
}
