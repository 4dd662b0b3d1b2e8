/*
 * Builds a fixed table inside a vertical LinearLayout: a header row made from column titles, plus
 * one row for each JSON array of strings. Colors, sizes and flags are only stored when set. They
 * take effect when SetHeadInfo or SetFixListCont triggers initView, which removes all child views
 * and rebuilds them from mListHeadInfo and mListCont. A click on a data row finds the row through
 * the row view's id. Depending on mbGoToHqGg, it then either posts a Message that opens a local
 * web page or sends a "GGVIEW" notification built from the row's name and code.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class tdxFixList {
	public interface OnDataChangeListener{
		/**
		 * Called at the end of initView, after every row of a rebuild has been added.
		 */
		void onFixListDataChange(); 						//数据变更监听器
		void onFixListClick(int position);
	}
	/**
	 * -1 is opaque white as an ARGB int; it is used as the default background for data cells.
	 */
	private int CLR_ROWBKG = -1;
	private int CLR_HEADTXT = Color.rgb(0x62, 0x62, 0x62);
	private int mListTextColor = Color.rgb(0x62, 0x62, 0x62);
	private int mListHeadHeight = 0;
	private int mCellHeight = 0;
	private int mHeadBkgColor = -1;
	private int mListFgxColor = Color.rgb(0xe6, 0xe6, 0xe6);
	private int mListBkgColor = -1;
	private int mSubTextColor = Color.rgb(0x7c, 0x7c, 0x7c);
	private int mNameColor = Color.rgb(0x62, 0x62, 0x62);
	private int mGuTxtColor = Color.rgb(0x7c, 0x7c, 0x7c);
	private String mType = "";
	private boolean mbGoToHqGg = false;
	private OnDataChangeListener mDataChangeListtener;
	/**
	 * These sizes are static, so they are shared by every instance; a Set...TxtSize call on one
	 * table changes the next rebuild of all of them.
	 */
	private static float mFont_ListHeadTxt = 40;
	private static float mFont_Zqmc = 50;
	private static float mFont_zqdm = 30;
	private static float mFont_ListTxt = 45;
	/**
	 * Holds one row's cell strings in column order. A row may carry more entries than there are
	 * columns; GoToHqGg reads the entry just past the last column.
	 */
	private class tdxFixListRow{
		public  ArrayList<String> mListRow = new ArrayList<String>();
	}
	/**
	 * The index in this list is the row's position below the header, and the row's view uses it as
	 * its id.
	 */
	public ArrayList<tdxFixListRow> mListCont;
	private LinearLayout mLayout;
	private ArrayList<String> mListHeadInfo;
	private Context mContext;
	public tdxFixList(Context context){
		this.mContext = context;
		this.mListBkgColor = tdxColorSetV2.getInstance().GetXgrlColor("BackColor");
		this.mListFgxColor = tdxColorSetV2.getInstance().GetXgrlColor("DivideColor");
		this.mListCont = new ArrayList<tdxFixListRow>();
		this.mLayout = new LinearLayout(context);
		this.mLayout.setOrientation(LinearLayout.VERTICAL);
		this.mLayout.setBackgroundColor(this.mListBkgColor);
    	// Example: a vertical rate of 2 gives (int)(57.5*2)=115 px per row and a header height of
    	// (int)(115*0.6)=69 px.
    	this.mCellHeight = (int)(57.5 * tdxAppFuncs.getInstance().GetVRate()); //用于计算分线高度和行高度
		this.mListHeadHeight = (int)(this.mCellHeight * 0.6);
		
		this.mListHeadInfo = new ArrayList<String>();
	}
	
	public View GetShowView(){
		return this.mLayout;
	}
	
	/**
	 * None of these setters redraw anything, so call them before SetHeadInfo or SetFixListCont.
	 */
	public void SetHeadHeight(int height){
		this.mListHeadHeight = height;
	}
	
	public void SetHeadBkgColor(int color){
		this.mHeadBkgColor = color;
	}
	
	public void SetHeadTextColor(int color){
		this.CLR_HEADTXT = color;
	}
	
	public void SetRowBkg(int color){
		this.CLR_ROWBKG = color;
	}
	
	public void SetNameColor(int color){
		this.mNameColor = color;
	}
	
	public void SetGuTextColor(int color){
		this.mGuTxtColor = color;
	}
	
	public void SetRowTextColor(int color){
		this.mListTextColor = color;
	}
	
	public void SetFgxColor(int color){
		this.mListFgxColor = color;
	}
	
	public void SetListBkgColor(int color){
		this.mListBkgColor = color;
	}
	
	public void SetSubTextColor(int color){
		this.mSubTextColor = color;
	}
	
	/**
	 * Changes only the data row height; the header keeps the height from the constructor or
	 * SetHeadHeight.
	 */
	public void SetRowHeight(int height){
		this.mCellHeight = height;
	}
	
	public void SetListHeadTxtSize(float font){
		this.mFont_ListHeadTxt = font;
	}
	
	public void SetZqmcTxtSize(float font){
		this.mFont_Zqmc = font;
	}
	
	public void SetZqdmTxtSize(float font){
		this.mFont_zqdm = font;
	}
	
	public void SetListTxtSize(float font){
		this.mFont_ListTxt = font;
	}
	 
	/**
	 * Rebuilds the whole table from the current headers and rows. Each row must have at least as
	 * many entries as there are headers, or get(j) throws.
	 */
	private void initView(){
		float listTxtFont = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ListTxt);
		mLayout.setGravity(Gravity.CENTER);
		mLayout.removeAllViews();
		mLayout.setBackgroundColor(this.mListBkgColor);
		int totalRow = this.mListCont.size() + 1;				//总行数,加1为标题一行
		int totalColumn = this.mListHeadInfo.size();			//总列数
		// With no columns, the old views are already removed, nothing is built, and the listener
		// is not called.
		if(totalColumn == 0)
			return ;
		int mStarX = (int)(tdxAppFuncs.getInstance().GetHRate() * 15);
		// Despite its name, this is the column width. Example: screen width 1080 and HRate 1 give
		// mStarX 15, then (1080-30)/4+1 = 263 px for four columns.
		int mRowHeight = (tdxAppFuncs.getInstance().GetWidth() - mStarX * 2) / totalColumn + 1;
		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mCellHeight);
		layout.setMargins(mStarX, 0, mStarX, (int)(tdxAppFuncs.getInstance().GetVRate() * 2)); 
		
		LinearLayout.LayoutParams headLl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mListHeadHeight);
		headLl.setMargins(mStarX, 0, mStarX, (int)(tdxAppFuncs.getInstance().GetVRate() * 2)); 
		
		LinearLayout.LayoutParams vl1_param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int)((float)mCellHeight * 0.6f));
		LinearLayout.LayoutParams vl2_param = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		vl2_param.topMargin = (int)(tdxAppFuncs.getInstance().GetVRate() * -2);
		for (int i = 0; i < totalRow; i++) {
			LinearLayout ll = new LinearLayout(mContext);
			ll.setGravity(Gravity.CENTER);
			// A row's own background is the divider color; the 1 px bottom margins on its cells
			// let it show through as separator lines.
			ll.setBackgroundColor(mListFgxColor);
			if(i == 0){
				for (int j = 0; j < totalColumn; j++) {
					LinearLayout.LayoutParams colParam = new LinearLayout.LayoutParams(mRowHeight, this.mListHeadHeight);
					colParam.setMargins(0, 0, 0, 1);
					
					tdxTextView title = new tdxTextView(mContext, tdxTextView.NO_PADDING);
					title.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ListHeadTxt));
					// The first column is left-aligned. The last column fills the remaining width.
					// Middle columns shrink by 10 scaled units so the last column gets more space.
					if(j==0){
						title.setGravity(Gravity.LEFT | Gravity.CENTER);
					}else if(j==(totalColumn -1)){
						colParam.width = LinearLayout.LayoutParams.MATCH_PARENT;
						title.setGravity(Gravity.RIGHT | Gravity.CENTER);
					}else{
						colParam.width = colParam.width - tdxAppFuncs.getInstance().GetValueByVRate(10.0f);
						title.setGravity(Gravity.RIGHT | Gravity.CENTER);
					}
					title.setText(mListHeadInfo.get(j));
					title.setTextColor(this.CLR_HEADTXT);
					title.setBackgroundColor(mHeadBkgColor);
					ll.addView(title, colParam);
				}
				mLayout.addView(ll, headLl);
			}else{
				int rowCur = i - 1;
				tdxFixListRow mRowInfo = this.mListCont.get(rowCur);
				for (int j = 0; j < totalColumn; j++) {
					LinearLayout.LayoutParams colParam = new LinearLayout.LayoutParams(mRowHeight, mCellHeight);
					// The last data row gets no bottom margin, so no divider line is drawn under
					// the table.
					if(i != (totalRow -1)){
						colParam.setMargins(0, 0, 0, 1);
					}
					//第一列特殊处理
					String curStr = mRowInfo.mListRow.get(j);
					String[] zqInfo = null;
					// The first cell splits into a name and a code when it holds CRLF and yields
					// two or more pieces; a third piece is not shown here. split drops trailing
					// empty strings, so "A\r\n" yields one piece and is shown as plain text
					// instead.
					if(j == 0 && curStr.contains("\r\n") && (zqInfo = curStr.split("\r\n")) != null && 2 <= zqInfo.length){
						LinearLayout infoLl = new LinearLayout(mContext);
						infoLl.setBackgroundColor(CLR_ROWBKG);
						infoLl.setOrientation(LinearLayout.VERTICAL);
						
						tdxTextView zqmc = new tdxTextView(mContext, tdxTextView.NO_PADDING);
						tdxTextView zqdm = new tdxTextView(mContext, tdxTextView.NO_PADDING);
						
						zqmc.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_Zqmc));
						zqmc.setText(zqInfo[0]);
						zqmc.setTextColor(this.mNameColor);
						zqmc.setGravity(Gravity.BOTTOM | Gravity.LEFT);
						
						zqdm.setText(zqInfo[1]);
						zqdm.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_zqdm));
						zqdm.setGravity(Gravity.TOP | Gravity.LEFT);
						zqdm.setTextColor(mSubTextColor);
						
						infoLl.addView(zqmc, vl1_param);
						infoLl.addView(zqdm, vl2_param);
						ll.addView(infoLl, colParam);
					}else{
						tdxTextView mTextView = new tdxTextView(mContext, tdxTextView.NO_PADDING);
						mTextView.setSingleLine(false);
						mTextView.setBackgroundColor(this.CLR_ROWBKG);
						mTextView.SetCommboxFlag(true);
						// The tag stores the row index on each plain cell; the click handler reads
						// the id of the row view instead.
						mTextView.setTag(rowCur);
						if(j==0){
							mTextView.setGravity(Gravity.LEFT | Gravity.CENTER);
						}else if(j==(totalColumn -1)){
							colParam.width = LinearLayout.LayoutParams.MATCH_PARENT;
							mTextView.setGravity(Gravity.RIGHT | Gravity.CENTER);
						}else{
							colParam.width = colParam.width - tdxAppFuncs.getInstance().GetValueByVRate(10.0f);
							mTextView.setGravity(Gravity.RIGHT | Gravity.CENTER);
						}
						String text = mRowInfo.mListRow.get(j);
						mTextView.setTextSize(listTxtFont);
						mTextView.setText(text);
						mTextView.setTextColor(mListTextColor);
						// Any text that contains 估 gets its own color instead of the normal row
						// text color.
						if(text != null && text.indexOf("估") != -1){
							mTextView.setTextColor(this.mGuTxtColor);
						}
						// The id is set only in this branch. A one-column row whose cell is split
						// keeps NO_ID (-1), and GoToWeb and GoToHqGg ignore that id.
						ll.setId(rowCur);
						ll.addView(mTextView, colParam);
					}
				}
				// The click goes to the web page or the GGVIEW notification depending on the
				// flag's value at click time, not when the row was built.
				ll.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!mbGoToHqGg){
							GoToWeb(v.getId());
						}else{
							GoToHqGg(v.getId());
						}
					}
				});
				mLayout.addView(ll, layout);
			}
		}
		if(mDataChangeListtener != null)
			mDataChangeListtener.onFixListDataChange();
		return;
	}
	public void SetTypeFlag(String type){
		this.mType = type;
 	}
	
	public void SetGoToHqGgFlag(boolean flag){
		this.mbGoToHqGg = flag;
	}
	
	/**
	 * Returns {name, code} from a CRLF-separated cell. Two pieces map directly. With three pieces
	 * the middle one is skipped, so "N\r\nX\r\n123" gives {N, 123}. Any other count, null or no
	 * CRLF returns null.
	 */
	private String[] ProcessSpecialStr(String str){
		String curStr = str;
		String[] zqInfo = new String[2];
		if(curStr != null && curStr.contains("\r\n")){
			String[] listDate = curStr.split("\r\n");
			if(listDate == null)
				return null;
			if(listDate.length == 2){
				zqInfo[0] = listDate[0];
				zqInfo[1] = listDate[1];
				return zqInfo;
			}else if(listDate.length == 3){
				zqInfo[0] = listDate[0];
				zqInfo[1] = listDate[2];
				return zqInfo; 
			}
		}
		return null;
	}
 	
    /**
     * id is a row index from the row view. The row must hold one extra entry right after the
     * visible columns, used as the set code. For example, with 3 headers it reads index 3.
     */
    public void GoToHqGg(int id){
    	if(id < 0 || this.mListCont.size() <= id)
    		return ;
    	tdxFixListRow mRowInfo = this.mListCont.get(id);
    	String curStr = mRowInfo.mListRow.get(0);
    	String setCode = mRowInfo.mListRow.get(this.mListHeadInfo.size());
    	String[] codeInfo = ProcessSpecialStr(curStr);
    	if(codeInfo == null || codeInfo.length != 2)
    		return ;
    	String zqdm = codeInfo[1];
    	String zqName = codeInfo[0];
    	try {
    		tdxCallBackMsg curMsg = new tdxCallBackMsg("GGVIEW");
    		JSONArray listZqdm = new JSONArray();
    		JSONObject obj = new JSONObject();
    		obj.put("zqdm", zqdm);
    		obj.put("ZQNAME", zqName);
    		obj.put("setcode", setCode);
    		obj.put("target", 0);
    		obj.put("BEFROM", "新股日历");
    		listZqdm.put(obj);
    		curMsg.SetParam(listZqdm);
    		curMsg.SetParam(0);
			// Any exception while building or sending the message is silently ignored, so nothing
			// is sent.
			tdxAppFuncs.getInstance().GetRootView().SendNotify(268496899, 0, curMsg.GetMsgString(), 0);
		} catch (Exception e) {
		}
    }
    
    /**
     * Opens a local HTML page under the user path for the row's code. Type "HKXG" selects one
     * config key and any other type selects the other, each with a default relative path.
     */
    public void GoToWeb(int id){
    	if(id < 0 || this.mListCont.size() <= id)
    		return ;
    	tdxFixListRow mRowInfo = this.mListCont.get(id);
    	String curStr = mRowInfo.mListRow.get(0);
    	String[] codeInfo = ProcessSpecialStr(curStr);
    	if(codeInfo == null || codeInfo.length != 2)
    		return ;
    	String zqdm = codeInfo[1];
    	String zqName = codeInfo[0];
    	String basePath = "file://" + tdxAndroidCore.GetUserPath() + "webApp/app/";
    	String webHtml = basePath +  ((mType.equals("HKXG")) ? tdxAppFuncs.getInstance().GetQsCfgStringHQ("GGXGRLWEB", "phxgxq/html/ggxgrl.html") : tdxAppFuncs.getInstance().GetQsCfgStringHQ("HSXGRLWEB", "phxgxq/html/hsxgrl.html"));
    	// Example: code 123 gives ".../ggxgrl.html?stock=123" when the HK key falls back to its
    	// default.
    	String param = (zqdm != null) ? "?stock=" + zqdm: "";
    	webHtml += param;
    	Bundle curData = new Bundle();
		curData.putString("webpage", webHtml);
		curData.putString("name", zqName);
		Message msg = new Message();
		msg.setData(curData);
		// The handler routes on what, arg1 (the view type to open) and arg2; the page address and
		// title travel in the Bundle.
		msg.what = 0x50000001;
		msg.arg1 = UIViewDef.UIVIEW_VIEW_NETZXWEBV2;
		msg.arg2 = 0x00000002;
		tdxAppFuncs.getInstance().GetHandler().sendMessage(msg);
    }
	
	/**
	 * An empty array is ignored and keeps the old headers; headInfo itself must be non-null. The
	 * column count becomes headInfo.length for later rebuilds and row lookups.
	 */
	public void SetHeadInfo(String[] headInfo, boolean bInitView){
		if(headInfo.length == 0)
			return ;
		this.mListHeadInfo.clear();
		for(int i = 0; i < headInfo.length; i++){
			String listHead = headInfo[i];
			this.mListHeadInfo.add(listHead);
		}
		if(bInitView)
			initView();
	}
	
	public void SetHeadInfo(String[] headInfo){
		SetHeadInfo(headInfo, true);
	}
	
	/**
	 * Replaces all rows. A null array leaves the old rows in place. An entry that is not an array
	 * is logged and skipped, so later rows move up one index.
	 */
	public void SetFixListCont(JSONArray arrayInfo){
		if(arrayInfo == null)
			return ;
		this.mListCont.clear();
		int lineCount = arrayInfo.length();
		for(int i = 0; i < lineCount; i++){
			try {
				JSONArray listData = arrayInfo.getJSONArray(i);
				int length = listData.length();
				tdxFixListRow rowInfo = new tdxFixListRow();
				for(int j = 0; j < length; j++){
					rowInfo.mListRow.add(listData.getString(j));
				}
				this.mListCont.add(rowInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The rebuild runs about 10 ms later on the app handler, so the views still show old data
		// right after this returns; it runs even when no rows were read.
		tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				initView();
			}
		}, 10);
	}
	
	/**
	 * Only one listener is kept; a new call replaces the previous one, and null stops
	 * notifications.
	 */
	public void SetDataChangeListener(OnDataChangeListener listener){
		this.mDataChangeListtener = listener;
	}
	
}
