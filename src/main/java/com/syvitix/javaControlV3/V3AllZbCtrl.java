/*
 * Shows a vertical list of indicator groups read from ini files. The constructor loads 15 groups,
 * each a name under section MC and a JSON array under section ZB for keys 0 to 14, plus a list of
 * common entries. InitControl then builds the ListView inside a LinearLayout that GetShowView
 * returns. Each row builds a V3ZbListElement from its group's entries minus the common ones. When
 * a row reports a click in its common area, the common list is reloaded and every row is rebound;
 * OEM notifications from rows go to the listener set by SetViewOemListener.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V3AllZbCtrl extends baseContrlView 
{
	/**
	 * Type keys for GetFtCyzbByType: only FXT or null reads key FXTFTCYZB, and any other value
	 * reads ZSTFTCYZB.
	 */
	public final static String TYPE_DRZST = "DRZST";
	public final static String TYPE_FST = "FST";
	public final static String TYPE_FXT = "FXT";
	
	//数据
	
	private ArrayList<ZbLxInfo> mZbLxInfoJsArr = null;
	/**
	 * Entries in this array are filtered out of every row; ResetCyzbView reloads it.
	 */
	private JSONArray mFxtFtCyzb = null;
	
	//公式列表
	private ListView mListView = null;
	private ChoiceListAdapter mChoiceListAdapter = null;
	
	//主Layout布局
	private LinearLayout mLayout = null;
	
	//监听
	private UIViewBase.tdxViewOemListener mOemListener = null;
	
	private int mBackColor;
	private int mDivideColor;
	private int mNoteTxtColor;
	private int mNoteBackColor;
	
	public void SetViewOemListener(UIViewBase.tdxViewOemListener l)
	{
		mOemListener = l;
	}
	
	public V3AllZbCtrl(Context context) {
		super(context);
		
		mszNativeCtrlClass = "UMobileSetZbV2";
		
		mBackColor = tdxColorSetV2.getInstance().GetHqFxZbSetColor("BackColor");
		mDivideColor = tdxColorSetV2.getInstance().GetHqFxZbSetColor("DivideColor");
		mNoteTxtColor = tdxColorSetV2.getInstance().GetHqFxZbSetColor("NoteTxtColor");
		mNoteBackColor = tdxColorSetV2.getInstance().GetHqFxZbSetColor("NoteBackColor");
		
		// Data is loaded before any view exists, so the adapter has its rows ready when InitView
		// attaches it.
		InitAllFtZb();
	}
	
	/**
	 * Runs the base initialisation first, then builds the views; GetShowView returns null until
	 * this has run.
	 */
	@Override
	public int InitControl(int CtrlId, long page, Handler pfunc,
			Context context, UIViewBase view) 
	{
		super.InitControl(CtrlId, page, pfunc, context, view);
		
		InitView(context);
		return 0;
	}
	
	public View InitView(Context context) {
		mChoiceListAdapter = new ChoiceListAdapter();
		
		mListView = new ListView( mContext );
		mListView.setAdapter(mChoiceListAdapter);
		mListView.setFadingEdgeLength( 0 );
		mListView.setDividerHeight(0);
		mListView.setBackgroundColor(mBackColor);
		
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setBackgroundColor(mBackColor);
		
		LinearLayout.LayoutParams ly_p = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
		mLayout.addView(mListView, ly_p);
		
		return mLayout;
	}
	/**
	 * Notifications are ignored.
	 */
	@Override
	public int onNotify(int CtrlId, tdxParam param, long page) {
		return 0;
	}

	public View GetShowView() {
		return mLayout;
	}
	
	private class ChoiceListAdapter extends BaseAdapter
	{
		public ChoiceListAdapter()
		{
		}
		
		@Override
		public int getCount() 
		{
			// After InitAllFtZb this is always 15, empty groups included.
			return (mZbLxInfoJsArr!=null?mZbLxInfoJsArr.size():0);	
		}
	
		@Override
		public Object getItem(int position) 
		{
			return null;
		}
	
		@Override
		public long getItemId(int position) 
		{
			return position;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// Recycled rows are cleared and refilled, so every bind builds a new V3ZbListElement
			// from the current common list.
			LinearLayout viewlayout = null;
			if( convertView != null )
			{
				viewlayout = (LinearLayout)convertView;
			} else{
				viewlayout = new LinearLayout(mContext);
				viewlayout.setOrientation(LinearLayout.VERTICAL);
				viewlayout.setBackgroundColor(mBackColor);
			}
			
			viewlayout.setId(position);
			viewlayout.removeAllViews();
			
			ZbLxInfo zbInfo = null;
			if( mZbLxInfoJsArr != null && position < mZbLxInfoJsArr.size() )
			{
				zbInfo = mZbLxInfoJsArr.get(position);
			}
			
			// A group whose ZB value parsed to null or an empty array gets a zero-height
			// placeholder, so it takes no space but still fills its position.
			if( zbInfo != null && zbInfo.mZbJsArr != null && zbInfo.mZbJsArr.length() > 0 )
			{
				V3ZbListElement.ElementTitle title = new V3ZbListElement.ElementTitle(zbInfo.mszLxDes,false);		
				V3ZbListElement zbList = new V3ZbListElement(mContext,title,RemoveSame( zbInfo.mZbJsArr, mFxtFtCyzb ));
				zbList.SetViewOemListener(new UIViewBase.tdxViewOemListener() {
					
					@Override
					public String onOemNotify(JSONObject jsParam) 
					{
						if( mOemListener != null )
						{
							return mOemListener.onOemNotify(jsParam);
						}
						return "";
					}
				});
				
				zbList.SetOnCyZbAreaListener(new V3ZbListElement.OnCyZbAreaListener() 
				{
					@Override
					public void OnCyZbClick(String Code) 
					{
						// Reloads the common list and rebinds all rows, so entries that just
						// became common disappear from the groups.
						ResetCyzbView();
					}
				});
				
				LinearLayout.LayoutParams ly_p = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
				viewlayout.addView(zbList.GetShowView(), ly_p);	
			}else
			{
				LinearLayout tempLayout = new LinearLayout(mContext);
				tempLayout.setBackgroundColor(mBackColor);
				LinearLayout.LayoutParams ly_p = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, 0 );		
				viewlayout.addView(tempLayout, ly_p);
			}
			return viewlayout;
		}
	
	}

	private void InitAllFtZb() 
	{
		mFxtFtCyzb = GetFtCyzbByType(TYPE_FXT);
		
		mZbLxInfoJsArr = new ArrayList<ZbLxInfo>(0);
		String path = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/zszqftzb.ini";
		// Missing keys give a name of "" and a ZB of "[]", which parses to an empty array and
		// produces a placeholder row.
		for( int i=0; i<15; i++ )
		{
			String szLxMc = tdxAppFuncs.getInstance().GetPrivateProfileString("MC",""+i, "", path);
			String szZbGs = tdxAppFuncs.getInstance().GetPrivateProfileString("ZB",""+i, "[]", path);
			ZbLxInfo info = new ZbLxInfo(szLxMc, szZbGs);
			
			mZbLxInfoJsArr.add(info);
		}
	}

	public static JSONArray GetFtCyzbByType(String szType)
	{
		JSONArray ftCyzbJs = null;
		String conffile = tdxAppFuncs.getInstance().GetUserDataPath() + "syscfg/zszqftcyzb.ini";
		String szJsContent = "[]";
		if( szType == null || szType.contentEquals(TYPE_FXT))
		{
			szJsContent = tdxAppFuncs.getInstance().GetPrivateProfileString("HQGG", "FXTFTCYZB", szJsContent, conffile);
		}else{
			szJsContent = tdxAppFuncs.getInstance().GetPrivateProfileString("HQGG", "ZSTFTCYZB", szJsContent, conffile);
		}
		
		// Malformed JSON yields null, which RemoveSame treats as nothing to filter.
		try {
			ftCyzbJs = new JSONArray(szJsContent);
		} catch (Exception e) {
			ftCyzbJs = null;
		}
		return ftCyzbJs;
	}
	
	/**
	 * Copies szArr1 through a toString round trip so the caller's array is not modified. It blanks
	 * each entry whose string equals any entry of szArr2, then rebuilds the array without blank
	 * entries. Example: ["MACD","KDJ","RSI"] minus ["KDJ"] gives ["MACD","RSI"]. Every duplicate
	 * of a matched entry is removed, and kept entries come back as strings.
	 */
	public JSONArray RemoveSame(JSONArray szArr1,JSONArray szArr2)
	{
		//复制一份
		JSONArray szArrCopy1 = null;
		try {
			szArrCopy1 = new JSONArray( szArr1.toString() );
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		if( szArrCopy1 == null )
			return null;
		if( szArr2 == null )
			return szArrCopy1;
		
		for( int i=0;i<szArrCopy1.length();i++ )
		{
			for( int j=0;j< szArr2.length();j++ )
			{
				try {
					if( szArrCopy1.optString(i).contentEquals(szArr2.optString(j)))
					{
						szArrCopy1.put(i, "");
					}
				} catch (Exception e) {
				}
				
			}
		}
		
		JSONArray szNewJsArr = new JSONArray();
		for(int i=0;i<szArrCopy1.length();i++)
		{
			if(szArrCopy1.optString(i,"").length()>0)
			{
				szNewJsArr.put(szArrCopy1.optString(i,""));
			}
		}
		return szNewJsArr;
	}

	public class ZbLxInfo
	{
		public String mszLxDes = "";
		public JSONArray mZbJsArr = null;
		/**
		 * A null name leaves the description as "", and a ZB value that cannot be parsed leaves
		 * mZbJsArr null.
		 */
		public ZbLxInfo(String szLxMc, String szZbGs)
		{
			if( szLxMc != null )
				mszLxDes = szLxMc;
			
			if( szZbGs == null )
				return;
			try{
				mZbJsArr = new JSONArray(szZbGs);
			}catch(Exception e )
			{
				mZbJsArr = null;
			}
		}
	}

	private void ResetCyzbView()
	{
		mFxtFtCyzb = GetFtCyzbByType(TYPE_FXT);
		if(mChoiceListAdapter != null )
		{
			mChoiceListAdapter.notifyDataSetChanged();
		}
	}
}
