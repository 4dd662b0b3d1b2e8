/*
 * Loads per-breed label configuration from XML files under the user path, caches it, and extends
 * it with the extra FXT slots read from tdxProcessHq. LoadBreedCfg picks a file by the current
 * stock-view style, falling back to the plain hqcfg folder. A pull-parser pass then builds node
 * groups and menus. When a V2Mode tag is present, a DOM pass over a freshly opened stream builds
 * tdxItemInfo trees and registers every item with tdxFrameCfgV3 under a numbered ID prefix.
 * AddZdyFxtZqLbMenuToLbCfg then adds menus and items for each valid slot, and the slot names it
 * returns decide later cache reuse; SetGGStyle clears the cache so the next load reads the new
 * style's folder.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class tdxBreedLabelUtil
{
	/**
	 * Created by the first getInstance call; both constructors are empty, so all instance state
	 * comes from the field initializers.
	 */
	private static tdxBreedLabelUtil singleInstance = null;
	/**
	 * Maps a config file path to the concatenated names of the extra slots merged into its cached
	 * config; LoadBreedCfg compares this with the current names to decide whether the cached entry
	 * can be reused.
	 */
	public static HashMap<String,String> mMapAddZdyZqFlag = new HashMap<String, String>();
	/**
	 * Parsed configs keyed by the same relative path, for example hqcfg2/breedlable_X.xml;
	 * SetGGStyle clears it, and a missing entry always forces a reparse.
	 */
	public static HashMap<String,tdxBreedLabelCfg> mMapBreedLabelCfg = new HashMap<String, tdxBreedLabelCfg>();
	public static final String LAB_FXT_DAYN = "LAB_FXT_DAYN";//附加的自选股日收益率
	public static final String LAB_FXT_MINN = "LAB_FXT_MINN";//附加的自选股分钟收益率
	
	// 显示类型
	public static final int SHOW_VTYPE = 1; // 竖排显示类型
	public static final int SHOW_HTYPE = 2; // 横排显示类型

	//个股样式
	public static final int GGSTYLE_FG0 = 0;
	public static final int GGSTYLE_FG1 = 1;
	public static final int GGSTYLE_FG2 = 2;
	/**
	 * Current stock-view style; it selects the config folder, with 0 giving hqcfg and 2 giving
	 * hqcfg2.
	 */
	private int mGGStyle = GGSTYLE_FG0;
	
	public static tdxBreedLabelUtil getInstance() 
	{
		if(singleInstance == null)
			singleInstance = new tdxBreedLabelUtil();
		return singleInstance;
	}
	
	private tdxBreedLabelUtil( Context context )
	{
		
	}
	
	private tdxBreedLabelUtil()
	{

	}
	
	public int GetGGStyle() {
		return mGGStyle;
	}
	
	/**
	 * Any value other than 1 or 2 is stored as 0, so a stored 7 becomes style 0. The normalized
	 * style is saved under tdxHqggStyle, and modules are notified, only when a main activity
	 * exists. The cache reset and folder switch always happen, and they must follow the assignment
	 * because GetHqCfgPath reads mGGStyle.
	 */
	public void SetGGStyle(int nGGStyle) {
		//兼容存储或传入异常值
		if(nGGStyle==GGSTYLE_FG1||nGGStyle==GGSTYLE_FG2)
		{
			this.mGGStyle = nGGStyle;
		}
		else
		{
			this.mGGStyle = GGSTYLE_FG0;
		}
				
		//更新个股样式存入本地
		if(tdxAppFuncs.getInstance().getMainActivity()!=null)
		{
			tdxSharedReferences tdxGGStyleSp = 
					new tdxSharedReferences(tdxAppFuncs.getInstance().getMainActivity());
			tdxGGStyleSp.putValue("tdxHqggStyle", mGGStyle);
			//通知模块个股样式已修改
			tdxAppFuncs.getInstance().SetModuleActions(
							"TdxSetGGStyle", "",null);
		}
		
		//重置hqbreedcfg
		tdxBreedLabelUtil.mMapBreedLabelCfg.clear();
		
		//重置g_clickTdxItemInfoFixTab0
		ProcessClickTdxItemInfo(nGGStyle);
		//更新HqCfgPath
		tdxAppFuncs.getInstance().SetHqcfgFolderName(GetHqCfgPath());
	}
	
	/**
	 * Drops the cached fixed-tab click item held in tdxProcessHqgg; the style argument is not
	 * used.
	 */
	private void ProcessClickTdxItemInfo(int mStyle){
		tdxProcessHqgg.g_clickTdxItemInfoFixTab0 = null;
	}
	
	/**
	 * The QS config value GGSTYLE is the default, and a value saved by SetGGStyle overrides it
	 * when a main activity is available; the result then sets the hqcfg folder name.
	 */
	public void LoadGGStyle()
	{
		mGGStyle = tdxAppFuncs.getInstance().GetQsCfgIntHQ("GGSTYLE", GGSTYLE_FG0);
		//读取个股样式
		if(tdxAppFuncs.getInstance().getMainActivity()!=null)
		{
			//读取本地存储的个股样式
			tdxSharedReferences tdxGGStyleSp = 
					new tdxSharedReferences(tdxAppFuncs.getInstance().getMainActivity());
			mGGStyle = tdxGGStyleSp.getIntValue("tdxHqggStyle", mGGStyle);
		}
		
		tdxAppFuncs.getInstance().SetHqcfgFolderName(GetHqCfgPath());
	}
	
	/**
	 * Style 0 gives hqcfg; any other style appends its number, so style 1 gives hqcfg1.
	 */
	private String GetHqCfgPath()
	{
		String strHqCfgPath;
		
		if(mGGStyle == GGSTYLE_FG0)
			strHqCfgPath ="hqcfg";
		else
			strHqCfgPath =String.format("hqcfg%d", mGGStyle);
		
		return strHqCfgPath;
	}
	
	
	/**
	 * True only when the value is positive, the action and name are non-empty, and the action is
	 * exactly LAB_FXT_DAYN or LAB_FXT_MINN; for example (5, LAB_FXT_DAYN, X) passes, while (0,
	 * LAB_FXT_DAYN, X) and (5, OTHER, X) fail.
	 */
	private boolean IsValid(int nShowValue, String strShowAction //LAB_FXT_DAYN LAB_FXT_MINN
			, String strZQName)
	{
		return nShowValue <= 0
				|| strShowAction == null || strShowAction.length() < 1
				|| strZQName == null || strZQName.length() < 1?
						 false : (strShowAction.contentEquals(LAB_FXT_DAYN)
								 ||strShowAction.contentEquals(LAB_FXT_MINN));
	}
	
	/**
	 * Walks slots 0 to 3 from tdxProcessHq and counts the slots that IsValid rejects.
	 */
	public int GetNewestAddZdyZqNum()
	{
		 int nAddZDYZQNum = 0;
		 for(int i=0; i < 4; i++)
		 {
			 int nShowValue = tdxProcessHq.getInstance().GetFxtZdyZqValue(i);
			 String strShowAction = tdxProcessHq.getInstance().GetFxtZdyZqAction(i); //LAB_FXT_DAYN LAB_FXT_MINN
			 String strZQName = tdxProcessHq.getInstance().GetFxtZdyZqName(i);
			 if(!IsValid(nShowValue, strShowAction, strZQName))
			 {
				 nAddZDYZQNum++;
			 }
		 }
		 
		 return nAddZDYZQNum;
	}
	
	/**
	 * Concatenates the names of valid slots in index order, giving AB when only slots 0 and 2 are
	 * valid and are named A and B. It must build the string the same way AddZdyFxtZqLbMenuToLbCfg
	 * does, because LoadBreedCfg compares the two.
	 */
	private String GetNewestAddZdyZqFlag()
	{
		String strAddZdyZqFlag = "";
		for(int i=0; i<4; i++)
		{
			int nShowValue = tdxProcessHq.getInstance().GetFxtZdyZqValue(i);
			String strShowAction = tdxProcessHq.getInstance().GetFxtZdyZqAction(i); //LAB_FXT_DAYN LAB_FXT_MINN
			String strZQName = tdxProcessHq.getInstance().GetFxtZdyZqName(i);

			if(IsValid(nShowValue, strShowAction, strZQName))
			{
				strAddZdyZqFlag += strZQName;
			}
		}
		
		return strAddZdyZqFlag;
	}
	
	/**
	 * Finds the first More item, either in the fixed tabs under GGVIEW for style FG0 or under the
	 * FXTBAR1 item otherwise, so at most one of the two item branches below runs. For each valid
	 * slot it appends a horizontal menu and, if a More item was found, adds a child cloned from
	 * that item's first child and registers it with tdxFrameCfgV3. Returns the concatenated names
	 * of the slots added, or an empty string for a null config.
	 */
	private String AddZdyFxtZqLbMenuToLbCfg(tdxBreedLabelCfg lbCfg)
	{
		if(lbCfg == null)
		{
			return "";
		}
		
		tdxItemInfo itemInfoAtFxtBar1V2  = null;
		tdxItemInfo itemInfoAtFxtBar1Sec = null;
		if(tdxProcessHq.getInstance().IsHqggStyleFG0())
		{//在GGVIEW的固定标签下查找“更多”项
			if(lbCfg.mGgV2RootItem != null && lbCfg.mGgV2RootItem.mChildList != null)
			{
				for(int i=0; i<lbCfg.mGgV2RootItem.mChildList.size(); i++)
				{
					tdxItemInfo childItemInfo = lbCfg.mGgV2RootItem.mChildList.get(i);
					if(childItemInfo != null && childItemInfo.IsFixTab() && childItemInfo.mChildList != null)
					{
						for(int j=0; j<childItemInfo.mChildList.size(); j++)
						{
							tdxItemInfo curItemInfo = childItemInfo.mChildList.get(j);
							if(curItemInfo != null && curItemInfo.IsMore() && itemInfoAtFxtBar1V2 == null)
							{
								itemInfoAtFxtBar1V2 = curItemInfo;
							}
						}
					}
				}
			}
		}
		else
		{//在FXTBAR1下查找“更多”项
			if(lbCfg.mV2OtherItemMap != null)
			{
				tdxItemInfo itemInfoFxtBar1 = lbCfg.mV2OtherItemMap.get("FXTBAR1");
				if(itemInfoFxtBar1 != null && itemInfoFxtBar1.mChildList != null)
				{
					for(int i=0; i<itemInfoFxtBar1.mChildList.size(); i++)
					{
						tdxItemInfo curItemInfo = itemInfoFxtBar1.mChildList.get(i);
						if(curItemInfo != null && curItemInfo.IsMore() && itemInfoAtFxtBar1Sec == null)
						{
							itemInfoAtFxtBar1Sec = curItemInfo;
						}
					}
				}
			}
		}
		
		//第一个节点的菜单列表
		ArrayList<tdxBreedLabelMenu> listTdxBreedFxNodesMenu = lbCfg.mListNode.isEmpty()
				? new ArrayList<tdxBreedLabelMenu>() : lbCfg.mListNode.get(0).mListMenu;
		
		// With no parsed nodes the new menus go into a fresh list that nothing else holds, so they
		// are not kept; otherwise they go to the first node, whichever group tag came first in the
		// XML.
		String strAddZdyZqName = "";
		for(int i=0; i<4; i++)
		{
			 int nShowValue = tdxProcessHq.getInstance().GetFxtZdyZqValue(i);
			 String strShowAction = tdxProcessHq.getInstance().GetFxtZdyZqAction(i); //LAB_FXT_DAYN LAB_FXT_MINN
			 String strZQName = tdxProcessHq.getInstance().GetFxtZdyZqName(i);
			 
			 if(IsValid(nShowValue, strShowAction, strZQName))
			 {
				 /////////////////////////////////////////////////////////////////////////
				 //动态添加菜单
				 tdxBreedLabelMenu addMenu = new tdxBreedLabelMenu(strZQName);
				 // The action is the slot action, an underscore and the value, so LAB_FXT_MINN
				 // with 15 gives LAB_FXT_MINN_15; this string is reused as the FXTZQ run parameter
				 // and as the run tag of the FXTBAR1 clone.
				 addMenu.mstrAction = strShowAction; 		
				 addMenu.mstrAction+= '_';          
				 addMenu.mstrAction+= nShowValue;   //动态的Value
				 addMenu.mShowType = SHOW_HTYPE;		
				 listTdxBreedFxNodesMenu.add(addMenu);
				 
				 /////////////////////////////////////////////////////////////////////////
				 //动态添加指标到更多菜单
				 if(itemInfoAtFxtBar1V2 != null && itemInfoAtFxtBar1V2.mChildList != null)
				 {
					 // The More item needs at least one child, because its first child is read as
					 // the template for tool, size and color.
					 tdxItemInfo itemInfoAtFxtBar1V2Tpl = itemInfoAtFxtBar1V2.mChildList.get(0);
					 if(itemInfoAtFxtBar1V2Tpl != null)
					 {
						 tdxItemInfo tmpTdxItemInfo = new tdxItemInfo();
						 // Each clone gets a new prefix, so two slots give IDs such as
						 // __HqggItem7:GGFXT and __HqggItem8:GGFXT and stay distinct in the frame
						 // config.
						 tmpTdxItemInfo.mstrID = genV2RootItemIDPrefix()+"GGFXT";   
						 tmpTdxItemInfo.mstrOriginalID = "GGFXT";   
						 tmpTdxItemInfo.mstrTitle = strZQName;
						 tmpTdxItemInfo.mstrType = "Native";
						 tmpTdxItemInfo.mstrRunTag = "GGFXT";  // 附加自选股扩展走此Tag
						 tmpTdxItemInfo.mstrTool = itemInfoAtFxtBar1V2Tpl.mstrTool;
						 tmpTdxItemInfo.mSizeDomain = itemInfoAtFxtBar1V2Tpl.mSizeDomain;
						 tmpTdxItemInfo.mColorDomain = itemInfoAtFxtBar1V2Tpl.mColorDomain;
						 
						 
						  //支持LV2
						 String nValueS = itemInfoAtFxtBar1V2Tpl.getRunParamValue("SupportL2");
						 // SupportL2 comes from the template; with value 1 and the example action
						 // this yields SupportL2:1;tdxGroupId:FXT;FXTZQ:LAB_FXT_MINN_15, which is
						 // then split on semicolons into mRunParams.
						 tmpTdxItemInfo.mstrRunParam =  "SupportL2:"+nValueS
								 +";tdxGroupId:FXT"
								 +";FXTZQ:"+addMenu.mstrAction;
						 if(!TextUtils.isEmpty(tmpTdxItemInfo.mstrRunParam))
						 {
							 tmpTdxItemInfo.mRunParams = tmpTdxItemInfo.mstrRunParam.split(";");
						 }
						 itemInfoAtFxtBar1V2.mChildList.add(tmpTdxItemInfo);
						 
						 //动态添加指标到TdxItemInfo
						 tdxFrameCfgV3.getInstance().AddTdxItemInfo(tmpTdxItemInfo);
					 }
				 }
				 /////////////////////////////////////////////////////////////////////////
				 //动态添加指标到更多菜单
				 if(itemInfoAtFxtBar1Sec != null && itemInfoAtFxtBar1Sec.mChildList != null)
				 {
					 tdxItemInfo itemInfoAtFxtBar1SecTpl = itemInfoAtFxtBar1Sec.mChildList.get(0);
					 if(itemInfoAtFxtBar1SecTpl != null)
					 {
						 tdxItemInfo tmpTdxItemInfo = new tdxItemInfo();
						 // The slot index keeps these IDs apart, so slot 2 gets the suffix
						 // Command1002. Run params, type, image, size, color and parent are taken
						 // from the template, while the title and run tag come from the slot.
						 tmpTdxItemInfo.mstrID = genV2RootItemIDPrefix()+"Command100"+i;
						 tmpTdxItemInfo.mstrRunParam = itemInfoAtFxtBar1SecTpl.mstrRunParam;
						 tmpTdxItemInfo.mstrType = itemInfoAtFxtBar1SecTpl.mstrType;
						 tmpTdxItemInfo.mstrImage = itemInfoAtFxtBar1SecTpl.mstrImage;
						 tmpTdxItemInfo.mSizeDomain = itemInfoAtFxtBar1SecTpl.mSizeDomain;
						 tmpTdxItemInfo.mColorDomain = itemInfoAtFxtBar1SecTpl.mColorDomain;
						 tmpTdxItemInfo.mParantItemInfo = itemInfoAtFxtBar1SecTpl.mParantItemInfo;
						 
						 tmpTdxItemInfo.mstrTitle = strZQName;
						 tmpTdxItemInfo.mstrRunTag = addMenu.mstrAction;
						 if(!TextUtils.isEmpty(tmpTdxItemInfo.mstrRunParam))
						 {
							 tmpTdxItemInfo.mRunParams = tmpTdxItemInfo.mstrRunParam.split(";");
						 }
						 itemInfoAtFxtBar1Sec.mChildList.add(tmpTdxItemInfo);
						 
						 //动态添加指标到TdxItemInfo
						 tdxFrameCfgV3.getInstance().AddTdxItemInfo(tmpTdxItemInfo);
					 }
				 }
				 /////////////////////////////////////////////////////////////////////////
				 strAddZdyZqName += strZQName;//名称组合，用于判断是否需要重新加载
			 }
		}
		
		return strAddZdyZqName;
	}
	
	/*
	 * 获取当前个股样式下的品种标签配置文件名称
	 */
	private String GetFileStringByGGFG(String strBreedName)
	{
		String strFile;
		if(mGGStyle == GGSTYLE_FG0)
		{
			strFile = "hqcfg/breedlable_" + strBreedName + ".xml";
		}
		else
		{
			strFile = String.format("hqcfg%d/breedlable_%s.xml", mGGStyle,strBreedName);
		}
		return strFile;
	}
	
	/*
	 * 默认品种标签配置
	 */
	private String GetFileString(final String strBreedName)
	{
		String strFile;
		strFile = "hqcfg/breedlable_" + strBreedName + ".xml";
		return strFile;
	}
	
	public tdxBreedLabelCfg LoadBreedCfg( String strBreedName )
	{
		
		// The style folder's file is used only if it exists under the user path; otherwise the
		// default hqcfg file is used, and the chosen path becomes the cache key.
		String strFile = GetFileStringByGGFG( strBreedName );
		
		if( !tdxStaticFuns.fileIsExists( tdxAndroidCore.GetUserPath() + strFile ) )
		{
			strFile = GetFileString(strBreedName);
		}
		
		String strHavedAddZdyZqFlag = mMapAddZdyZqFlag.get(strFile);
		String strToAddZdyZqFlag = GetNewestAddZdyZqFlag();
		
		tdxBreedLabelCfg lbCfg = mMapBreedLabelCfg.get(strFile);
		// Reuse needs both a cached config and a stored flag equal to the current slot names. If
		// the slots changed, for example from A to AB, the file is reparsed rather than extending
		// the cached config, so menus for earlier slots are not added twice.
		if(lbCfg != null && strHavedAddZdyZqFlag != null && strHavedAddZdyZqFlag.contentEquals(strToAddZdyZqFlag))
		{
			return lbCfg;
		}
		
		InputStream inStream = null;
		try 
		{   
			// The pull parser consumes this stream, so the V2Mode DOM pass opens the file again.
			inStream = new FileInputStream(tdxAndroidCore.GetUserPath()+strFile);
			lbCfg = LoadBreedLabelCfg(inStream);
			if(lbCfg != null && lbCfg.mbGgV2Mode)
			{
				inStream = new FileInputStream(tdxAndroidCore.GetUserPath()+strFile);
				LoadGGV2ModeItems(inStream, lbCfg);
			}
			
			// This must run after the V2Mode items are loaded, because it searches GGVIEW or
			// FXTBAR1 for the More item.
			strHavedAddZdyZqFlag = AddZdyFxtZqLbMenuToLbCfg(lbCfg);
			mMapAddZdyZqFlag.put(strFile, strHavedAddZdyZqFlag);
			
			mMapBreedLabelCfg.put(strFile, lbCfg);
		} 
		catch (FileNotFoundException e)
		{
			// On failure nothing new is cached and lbCfg is returned as it stands: the earlier
			// cached entry, or null, if opening or pull parsing failed.
			e.printStackTrace();									}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();									}
		catch (IOException e)
		{
			e.printStackTrace();									}
		return lbCfg;
	}
	

	/**
	 * A single forward pass. The config is created at START_DOCUMENT. Each FxNodes or CwNNodes
	 * start tag opens a node that takes the following Menu tags until its end tag, and a SecMenu
	 * attaches to the last Menu of the open node. V2Mode only sets the flag here; its items are
	 * read by LoadGGV2ModeItems.
	 */
	public tdxBreedLabelCfg LoadBreedLabelCfg( InputStream is) throws XmlPullParserException, IOException
	{
		
		XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例  
		parser.setInput(is, "UTF-8");               //设置输入流 并指明编码方式  
		
		tdxBreedLabelCfg lbCfg = null;
		tdxBreedLabelNodes lbNodes = null;
		
		int eventType = parser.getEventType();  
		while (eventType != XmlPullParser.END_DOCUMENT)   
		{  
			switch (eventType)   
			{  
			case XmlPullParser.START_DOCUMENT:  
				lbCfg = new tdxBreedLabelCfg();
				break;  
			case XmlPullParser.START_TAG:  
				{  
					String nodeName = parser.getName(); 
					if( nodeName.equals("Nodes") )
					{
						// Only the exact value 1 turns F10Mode on; any other value, or no
						// attribute, leaves it false.
						String nodeValueStr = parser.getAttributeValue(  null, "F10Mode" );
						
						if( nodeValueStr != null && nodeValueStr.equals("1") )
							lbCfg.mbF10Mode = true;
					}
					else if( nodeName.equals("FxNodes") 
							|| nodeName.equals("Cw1Nodes") 
							|| nodeName.equals("Cw2Nodes") 
							|| nodeName.equals("Cw3Nodes") 
							|| nodeName.equals("Cw4Nodes") 
							|| nodeName.equals("Cw5Nodes") )
					{
						lbNodes = new tdxBreedLabelNodes( nodeName );
						lbCfg.mListNode.add(lbNodes);
					}
					else if( nodeName.equals("Menu"))
					{
						// Menu tags are expected inside one of the group tags above, since lbNodes
						// is used here without a null check.
						tdxBreedLabelMenu menu = new tdxBreedLabelMenu( nodeName );
						lbNodes.mListMenu.add(menu);
						
						// Missing attributes come back as null and replace the empty-string
						// defaults.
						menu.mstrMenuName = parser.getAttributeValue( null, "Name" );
						menu.mstrAction = parser.getAttributeValue( null, "Action" );
						menu.mstrOemAction = parser.getAttributeValue( null, "OemAction" );
						
						try 
						{
							// Integer.parseInt throws on a missing or non-numeric attribute, so
							// ReqNum falls back to 20 and the other numbers fall back to 0;
							// ReqNum="abc" gives 20.
							menu.mReqNum = Integer.parseInt( parser.getAttributeValue( null, "ReqNum" ) );	
						} 
						catch (Exception e) 
						{
							menu.mReqNum = 20; // 默认一页20
						}
						
						
						
						try 
						{
							menu.mShowType = Integer.parseInt( parser.getAttributeValue( null, "ShowType" ) );	
						} 
						catch (Exception e) 
						{
							menu.mShowType = 0; // 默认0
						}
						
						try 
						{
							menu.mTypeId = Integer.parseInt( parser.getAttributeValue( null, "TypeID" ) );	
						} 
						catch (Exception e) 
						{
							menu.mTypeId = 0; // 默认0
						}
						
						try 
						{
							menu.mZJLX = Integer.parseInt( parser.getAttributeValue( null, "ZJLX" ) );	
						} 
						catch (Exception e) 
						{
							menu.mZJLX = 0; // 默认0
						}
						
						menu.mstrWebPage = parser.getAttributeValue( null, "Webpage" );
					}
					else if(nodeName.equals("SecMenu"))
					{
						// A SecMenu is skipped when no node is open or the open node has no Menu
						// yet.
						if(lbNodes != null && lbNodes.mListMenu.size() > 0)
						{
							tdxBreedLabelMenu menu = lbNodes.mListMenu.get(lbNodes.mListMenu.size()-1);
							if( menu.mListMenu == null )
							{
								menu.mListMenu = new ArrayList<tdxBreedLabelMenu>();
							}
							
							tdxBreedLabelMenu subMenu = new tdxBreedLabelMenu( nodeName );
							subMenu.mstrMenuName = parser.getAttributeValue( null, "Name" );
							subMenu.mstrAction = parser.getAttributeValue( null, "Action" );
							subMenu.mstrOemAction = parser.getAttributeValue( null, "OemAction" );
							
							try 
							{
								subMenu.mReqNum = Integer.parseInt( parser.getAttributeValue( null, "ReqNum" ) );	
							} 
							catch (Exception e) 
							{
								subMenu.mReqNum = 20; // 默认一页20
							}
							
							
							
							try 
							{
								subMenu.mShowType = Integer.parseInt( parser.getAttributeValue( null, "ShowType" ) );	
							} 
							catch (Exception e) 
							{
								subMenu.mShowType = 0; // 默认0
							}
							
							try 
							{
								subMenu.mTypeId = Integer.parseInt( parser.getAttributeValue( null, "TypeID" ) );	
							} 
							catch (Exception e) 
							{
								subMenu.mTypeId = 0; // 默认0
							}
							
							try 
							{
								subMenu.mZJLX = Integer.parseInt( parser.getAttributeValue( null, "ZJLX" ) );	
							} 
							catch (Exception e) 
							{
								subMenu.mZJLX = 0; // 默认0
							}
							subMenu.mstrWebPage = parser.getAttributeValue( null, "Webpage" );
							menu.mListMenu.add(subMenu);
						}
							
					}
					else if(nodeName.equals("V2Mode"))
					{
						lbCfg.mbGgV2Mode = true;
					}
				} //Tag start
				break;  
			case XmlPullParser.END_TAG:  
				{  
					String nodeName = parser.getName();  
					
					if( nodeName.equals("FxNodes") 
							|| nodeName.equals("Cw1Nodes") 
							|| nodeName.equals("Cw2Nodes") 
							|| nodeName.equals("Cw3Nodes") 
							|| nodeName.equals("Cw4Nodes") 
							|| nodeName.equals("Cw5Nodes") )
					{
						// Closing the group leaves no target for later Menu and SecMenu tags until
						// the next group opens.
						lbNodes = null;
					}
				}
				break;  
			} //switch (eventType)
			eventType = parser.next();  
		}
		
		return lbCfg;
	}
	
	/* 
	 * <V2Mode>
		    <item id="GGVIEW" group="备注1" title="个股" hotkey="0" type="Rectangle" SupportContainer="1" orientation="LT">
		        <item id="ITEM0" group="综合" title="综合" type="Cur" SupportContainer="1" selected="1" SupportBankGroup="1">
		            <item id="GGSCRZD" group="" title="首行指标" type="Windows" SupportContainer="1" com="HxSub.HxTxtControl" dll="HSCenter.DLL" param="" sid="" fullpaint="1" comaftercmd="INFO_BAR">
		                <item id="INFO_BAR" group="" title="行情信息条" type="Rectangle" SupportContainer="1" SupportCompAfterClick="1" BKColor="333333" Border="1" sid="">
		                    <item id="INFO_BK" group="" title="信息条背景" type="Rectangle" SupportContainer="1" width="0,100%" height="0,100%" left="0" top="0" sid="" />
		                </item>
		            </item>
		            <item id="GGIOPAN" group="" title="盘口图" type="Windows" SupportContainer="1" orientation="RT" width="0,50%" SupportGroup="0,1,7" SupportLevel2="1,2,5,6,8,9,13,17,43" com="TdxHq.HqSDMNControlV2" dll="TdxHqV3.DLL" param="paramcfg=DEFAULT;color=TC:0,0,4,4;border=1,333333,2,1;">
		                <item id="MULTI_BREEDIMG" group="" title="多品种竖图" type="Cur" SupportContainer="1">
		                    <item id="MULTI_BREEDIMG" group="" title="多品种竖图" type="Windows" SupportContainer="1" com="TdxHq.TdxHqMultiBreedVImage2" dll="TdxHqV3.DLL" param="layout=8;autosite=index;headcolor=C1E8FF;rownum=8;type=1" left="0" top="0" width="0,100%" height="0,100%" BKColor="000000" SupportCompAfterClick="1" LongClickTitle="分时;5分钟;日线;周线;月线;季线;年线;多日" LongClickHotkey="0;1;2;3;4;5;6;7" LongClickRunTag="TREND;MIN5;DAY;WEEK;MON;SEASON;YEAR;DAYN" primary="1" />
		                </item>
		            </item>
		        </item>
		    </item>
		</V2Mode>
	 */
	protected void LoadGGV2ModeItems(InputStream inputStream,tdxBreedLabelCfg lbCfg)
	{
		// The flag set by the pull pass is reset first and set again only if a GGVIEW item is
		// found, so a V2Mode tag without GGVIEW leaves the config in the node-list mode.
		if(lbCfg==null)
		{
			return;
		}
		lbCfg.mbGgV2Mode = false;
		
		if(inputStream == null)
			return;
		
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		//禁止加载外部实体，解析器不支持时忽略
		try {
			// External general and parameter entities are turned off; if the parser rejects these
			// features, the error is only logged and parsing continues.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		DocumentBuilder builder;
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			return;
		}
		Document doc;
		try {
			// Any parse failure returns here with mbGgV2Mode left false.
			doc = builder.parse(inputStream,"UTF-8");
		} catch (SAXException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		Element root = doc.getDocumentElement();
		//解析V2Mode
		NodeList elmt=root.getElementsByTagName("V2Mode");
		
		if(elmt != null && elmt.getLength()>0 )
		{
			Element elmtGGV2Mode = (Element)elmt.item(0);
			if(elmtGGV2Mode != null )
			{
				//加载个股扩展
				if( LoadGgElment( elmtGGV2Mode.getChildNodes(),lbCfg) > 0)
				{
					lbCfg.mbGgV2Mode = true;
				}
			}	
		}
	}
	
	//加载个股扩展
	protected int LoadGgElment(NodeList rootNodes,tdxBreedLabelCfg lbCfg)
	{
		// Only direct element children of V2Mode are read, and each becomes a tdxItemInfo tree.
		// GGVIEW becomes the root and also gets default group IDs. Every other item is stored
		// under its ID before registration rewrites that ID with a prefix, so map keys keep the
		// plain ID, such as FXTBAR1. Returns 1 when a GGVIEW item was found, otherwise 0; a later
		// GGVIEW replaces an earlier one.
		if(rootNodes == null||lbCfg==null)
			return 0;
		
		int nNodeCount = rootNodes.getLength();
		
		if(nNodeCount == 0)
			return 0;
		
		for (int i = 0; i < nNodeCount; i++)
		{
			Node subNote = rootNodes.item(i);
			if (subNote.getNodeType() != Element.ELEMENT_NODE)// 只处理元素节点
				continue;
			Element subElmt = (Element) subNote;
			tdxItemInfo curItemInfo = new tdxItemInfo();
			curItemInfo.LoadItemInfoByElment(null, subElmt, null, curItemInfo);
			if(TextUtils.equals(curItemInfo.mstrID, "GGVIEW"))
			{
				lbCfg.mGgV2RootItem = curItemInfo;
				//GGVIEW加入到frameCfg中
				AddItemInfoToFrameCfgV3(lbCfg.mGgV2RootItem);
				//添加默认联动组
				AddDefualtGroupId(lbCfg.mGgV2RootItem);
			}
			else
			{
				lbCfg.mV2OtherItemMap.put(curItemInfo.mstrID, curItemInfo);
				AddItemInfoToFrameCfgV3(curItemInfo);//其他的加入到frameCfg中，可以通过id查找到
			}
		}
		//只要有GGVIEW就说明可以树控制了
		if(lbCfg.mGgV2RootItem != null) 
		{
			return 1;
		}
		return 0;
	}
	
	/**
	 * Recursively prefixes and registers the item and each descendant, each with its own counter
	 * value. A root and its first child become __HqggItem1:GGVIEW and __HqggItem2:ITEM0, so
	 * loading the same XML again produces new IDs while the singleton lives.
	 */
	protected void AddItemInfoToFrameCfgV3(tdxItemInfo curItemInfo)
	{
		if(curItemInfo == null)
			return;
		//更新id
		curItemInfo.mstrID = genV2RootItemIDPrefix() + curItemInfo.mstrID;
		
		//加入到frameCfg中
		tdxFrameCfgV3.getInstance().AddTdxItemInfo(curItemInfo);
		
		if(curItemInfo.mChildList == null 
				||curItemInfo.mChildList.size() == 0)
			return;
		
		for(int i=0; i < curItemInfo.mChildList.size();i++)
		{
			AddItemInfoToFrameCfgV3(curItemInfo.mChildList.get(i));
		}
	}
	
	/**
	 * Only URL, GG URL and native-function items with no tdxGroupId and a NoCache value other than
	 * 1 get a new group. Run param SupportL2:1 becomes SupportL2:1;tdxGroupId:__innergroup1__, and
	 * an empty one becomes ;tdxGroupId:__innergroup1__, whose split starts with an empty entry.
	 * The walk then covers every descendant.
	 */
	protected void AddDefualtGroupId(tdxItemInfo curItemInfo)
	{
		if(curItemInfo == null)
			return;
		
		if( (curItemInfo.IsNetUrl() || curItemInfo.IsLocalUrl() || curItemInfo.IsNativeFunc() || curItemInfo.IsGGUrl()  )
				&& TextUtils.isEmpty(curItemInfo.getRunParamValue("tdxGroupId")) 
				&& !TextUtils.equals(curItemInfo.getRunParamValue("NoCache"), "1"))
		{
			//添加
			if(TextUtils.isEmpty(curItemInfo.mstrRunParam))
			{
				curItemInfo.mstrRunParam = String.format(";tdxGroupId:__innergroup%d__",mDefaultGroupID++);
			}
			else
			{
				curItemInfo.mstrRunParam = curItemInfo.mstrRunParam + String.format(";tdxGroupId:__innergroup%d__",mDefaultGroupID++);
			}
			curItemInfo.mRunParams = curItemInfo.mstrRunParam.split(";");
		}
		if(curItemInfo.mChildList == null 
				||curItemInfo.mChildList.size() == 0)
			return;
		
		for(int i=0; i < curItemInfo.mChildList.size();i++)
		{
			AddDefualtGroupId(curItemInfo.mChildList.get(i));
		}
	}
	
	/**
	 * These counters live on the singleton and are only incremented in this class, so group and ID
	 * numbers keep rising across loads and styles.
	 */
	private int mDefaultGroupID = 1;
	private int mRootItemID = 1;
	private static final String KEY_PREFIX = "__HqggItem";
	/**
	 * Returns KEY_PREFIX, the counter and a colon, such as __HqggItem3:, and advances the counter
	 * on every call.
	 */
	private String genV2RootItemIDPrefix()
	{
		return String.format("%s%d:", KEY_PREFIX,mRootItemID++);
	}
	
	/**
	 * One menu entry, with optional second-level entries in mListMenu. Per the field comment,
	 * mShowType 0 shows the entry in both layouts, 1 in vertical and 2 in horizontal; the filters
	 * below also accept 3.
	 */
	public class tdxBreedLabelMenu
	{
		public String mstrMenuName = "";
		public String mstrAction = "";
		public String mstrOemAction = "";
		public int mShowType = 0; 	//0 全部显示 1显示竖 2显示横
		public int mTypeId = 0;
		public int mZJLX = 0;
		public int mReqNum = 20;
		public String mstrWebPage = "";
		
		//二级菜单
		public ArrayList<tdxBreedLabelMenu> mListMenu; 
		
		public tdxBreedLabelMenu( String strMenuName )
		{
			mstrMenuName = strMenuName;
		}
		
		//横竖排变化时根据ShowType筛选二级菜单
		public ArrayList<String> GetItemMenuNameList(int showType)
		{
			// Keeps submenus whose ShowType equals the request or is 0 or 3, so asking for 2 over
			// types 1, 2, 0, 3 returns the last three names; with no submenus the list is empty.
			ArrayList<String> listFxNodesMenuName = new ArrayList<String>();
			
			if(mListMenu == null) {
				return listFxNodesMenuName;
			}
			int  count = mListMenu.size();
			for( int i=0; i<count; i++ )
			{
				if( (mListMenu.get(i).mShowType == showType)
						||(mListMenu.get(i).mShowType == 0)
						||(mListMenu.get(i).mShowType == 3))
				{
					listFxNodesMenuName.add(mListMenu.get(i).mstrMenuName);
				}
			}
			return listFxNodesMenuName;
		}
		
		
		protected String[] mParams;
		/**
		 * An empty string leaves any earlier params in place.
		 */
		public void SetParams(String strParams)
		{
			if(!TextUtils.isEmpty(strParams))
			{
				mParams = strParams.split(";");
			}
		}
		
		//从mParams中获取对应key的值
		public String getRunParamValue(String strKey)
		{
			// Takes the first entry that contains the key anywhere, not only as a prefix, and
			// returns the text between its first and second colons, so a:b:c gives b; an entry
			// without a colon is passed over.
			if(mParams == null || mParams.length == 0
					|| TextUtils.isEmpty(strKey))
				return "";
			for(int i=0; i<mParams.length; i++)
			{
				if(mParams[i].contains(strKey))
				{
					String[] strs = mParams[i].split(":");
			        if(strs.length>=2)
			        {
			        	return strs[1];
			        }
				}
			}
			return "";
		}
	}
	
	/**
	 * One group such as FxNodes, holding its top-level menus in XML order.
	 */
	public class tdxBreedLabelNodes
	{
		public String mstrNodeName = "";

		public ArrayList<tdxBreedLabelMenu> mListMenu;
		
		public tdxBreedLabelNodes( String strNodeName )
		{
			mstrNodeName = strNodeName;
			mListMenu = new ArrayList<tdxBreedLabelMenu>();
		}
		
		/**
		 * Applies the same ShowType filter as the name lists, but returns actions instead of
		 * names.
		 */
		public ArrayList<String> GetItemMenuActionList(int showType)
		{
			ArrayList<String> listFxNodesMenu = new ArrayList<String>();
			
			int  count = mListMenu.size();
			for( int i=0; i<count; i++ )
			{
				if( (mListMenu.get(i).mShowType == showType)
						||(mListMenu.get(i).mShowType == 0)
						||(mListMenu.get(i).mShowType == 3))
				{
					listFxNodesMenu.add(mListMenu.get(i).mstrAction);
				}
			}
			return listFxNodesMenu;
		}
		
		public ArrayList<String> GetItemMenuNameList(int showType)
		{
			ArrayList<String> listFxNodesMenu = new ArrayList<String>();
			
			int  count = mListMenu.size();
			for( int i=0; i<count; i++ )
			{
				if( (mListMenu.get(i).mShowType == showType)
						||(mListMenu.get(i).mShowType == 0)
						||(mListMenu.get(i).mShowType == 3))
				{
					listFxNodesMenu.add(mListMenu.get(i).mstrMenuName);
				}
			}
			return listFxNodesMenu;
		}
		
		/*
		*名称: GetItemMenuNameListByMenuShowType
		*功能: 获取第一层级ShowType == showType的子菜单名,不加入showType==0的其他菜单
		* 备注：区别于GetItemMenuNameList获取的更完整的菜单集合
	  */
		public ArrayList<String> GetItemMenuNameListByMenuShowType(int showType)
		{
			ArrayList<String> listFxNodesMenu = new ArrayList<String>();
			
			int count = mListMenu.size();
			for(int i=0;i<count;i++)
			{
				if(mListMenu.get(i).mShowType == showType)
					listFxNodesMenu.add(mListMenu.get(i).mstrMenuName);
			}
			return  listFxNodesMenu;
		}
		
		
		/**
		 * Searches two levels in order, testing each top-level menu before its submenus, and
		 * returns the first name match or null; the action lookups below walk the tree the same
		 * way.
		 */
		public tdxBreedLabelMenu GetLbMenu( final String strMenuName )
		{
			int  count = mListMenu.size();

			for( int i=0; i<count; i++ )
			{
				tdxBreedLabelMenu lbMenu = mListMenu.get(i);
				
				if(lbMenu.mstrMenuName.equals(strMenuName))
				{
					return lbMenu;
				}
				else if( lbMenu.mListMenu != null )
				{
					for( int j=0; j<lbMenu.mListMenu.size(); j++ )
					{
						tdxBreedLabelMenu subMenu = lbMenu.mListMenu.get(j);
						if(subMenu.mstrMenuName.equals(strMenuName))
						{
							return subMenu;
						}
					}
				}
			}
			
			return null;
		}
		public tdxBreedLabelMenu GetLbMenuByAction( final String strAction )
		{
			int  count = mListMenu.size();

			for( int i=0; i<count; i++ )
			{
				tdxBreedLabelMenu lbMenu = mListMenu.get(i);
				
				if(lbMenu.mstrAction.equals(strAction))
				{
					return lbMenu;
				}
				else if( lbMenu.mListMenu != null )
				{
					for( int j=0; j<lbMenu.mListMenu.size(); j++ )
					{
						tdxBreedLabelMenu subMenu = lbMenu.mListMenu.get(j);
						if(subMenu.mstrAction.equals(strAction))
						{
							return subMenu;
						}
					}
				}
			}
			
			return null;
		}
		public String GetLbMenuActionByName( final String strMenuName )
		{
			int  count = mListMenu.size();

			for( int i=0; i<count; i++ )
			{
				tdxBreedLabelMenu lbMenu = mListMenu.get(i);
				
				if(lbMenu.mstrMenuName.equals(strMenuName))
				{
					return lbMenu.mstrAction;
				}
				else if( lbMenu.mListMenu != null )
				{
					for( int j=0; j<lbMenu.mListMenu.size(); j++ )
					{
						tdxBreedLabelMenu subMenu = lbMenu.mListMenu.get(j);
						if(subMenu.mstrMenuName.equals(strMenuName))
						{
							return subMenu.mstrAction;
						}
					}
				}
			}
			
			return null;
		}
	}
	
	
	/**
	 * Parsed result for one breed file: the node groups from the pull pass and, in V2Mode, the
	 * GGVIEW tree plus the other top-level items keyed by their unprefixed IDs.
	 */
	public class tdxBreedLabelCfg
	{
		public boolean mbF10Mode = false;
		
		//////////////////////////////////////////////////
		//个股走旧版
		public ArrayList<tdxBreedLabelNodes> mListNode;
		
		//V2Mode
		public boolean mbGgV2Mode = false; 
		//“GGVIEW”节点，在个股配置文件中
		public tdxItemInfo mGgV2RootItem = null;
		//V2Mode下GGVIEW以外的节点
		private HashMap<String, tdxItemInfo> mV2OtherItemMap = new HashMap<String, tdxItemInfo>();
		public tdxBreedLabelCfg()
		{
			mListNode = new ArrayList<tdxBreedLabelNodes>();
				
		}
		
		public tdxBreedLabelNodes GetLbNodes( final String strNodeName )
		{
			int  count = mListNode.size();

			for( int i=0; i<count; i++ )
			{
				tdxBreedLabelNodes lbNode = mListNode.get(i);
				
				if(lbNode.mstrNodeName.equals(strNodeName))
				{
					return lbNode;
				}
			}
			return null;
		}
		
		/**
		 * Both node-scoped lookups return null when no group has that tag name.
		 */
		public tdxBreedLabelMenu GetLbMenu( final String strNodeName, final String strMenuName )
		{
			tdxBreedLabelNodes lbNode = GetLbNodes(strNodeName);
		
			if( lbNode != null )
			{
				return lbNode.GetLbMenu(strMenuName);
			}
			
			return null;
		}
		
		public tdxBreedLabelMenu GetLbMenuByAction( final String strNodeName, final String strAction )
		{
			tdxBreedLabelNodes lbNode = GetLbNodes(strNodeName);
		
			if( lbNode != null )
			{
				return lbNode.GetLbMenuByAction(strAction);
			}
			
			return null;
		}
		
		/**
		 * Plain IDs are looked up directly. Prefixed IDs are split on colons, and the part after
		 * the single colon is matched against the keys, so __HqggItem4:FXTBAR1 finds FXTBAR1; an
		 * ID with more than one colon yields an empty suffix.
		 */
		public tdxItemInfo FindTdxItemByID(String strItemID )
		{
			if(TextUtils.isEmpty(strItemID) || mV2OtherItemMap == null)
				return null;
			
			if(!strItemID.startsWith(KEY_PREFIX))
				return mV2OtherItemMap.get(strItemID);
			
			String[] strs =  strItemID.split(":");
			String strSufID = "";
			if(strs.length != 2)
				strSufID = "";
			else
				strSufID = strs[1];
			
			// The scan compares the suffix with each key; keys are unique, so HashMap iteration
			// order does not affect the result.
			for (Map.Entry<String, tdxItemInfo> entry : mV2OtherItemMap.entrySet()) 
			{  
			   String key = entry.getKey();  
			   tdxItemInfo val = entry.getValue();  
			   
			   if(TextUtils.equals(strSufID, key))
				   return val;
			}  
			
			return null;
		}
	} // class tdxBreedLabelCfg

}
