/*
 * Builds a four-column list and fills it from JSON text delivered through onNotify. The
 * constructor reads colors and font and edge sizes from the shared color set and app settings.
 * InitView then scales the two heights and configures a tdxFixList, which is attached to the
 * layout only when the first data message arrives. SetBkZsInfo packs five values into a tdxParam
 * and passes them on with JAMSG_SETSUBSCINFO, and onHqRefresh passes on JAMSG_REFRESHVIEW.
 * InitView must run before a JAMSG_SETSUBSCDATA message, because mFLSub and mLayout are created
 * there.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxFixList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class UIGgBkzsSubView extends UIViewBase {
	
	private final static int JAMSG_SETSUBSCINFO=1;   //设置指数代码信息 
	private final static int JAMSG_SETSUBSCDATA=2;   //设置数据
	private final static int JAMSG_REFRESHVIEW=3;    //通知刷新
	
	/**
	 * These starting values are overwritten in the constructor by LoadXtColorSet and
	 * LoadXtFontAndEdgeSet before InitView reads them.
	 */
	private int mListHeadBkgColor= Color.rgb(229,242,251);
	private float mEdge_ListHeadHeight=39.6f;     //表头高
	private float mEdge_ListRowHeight=66.7f;      //行高
	private float mFont_ListHeadTxt=40f;         //表头字大小
	private float mFont_Zqmc=50f;
	private float mFont_zqdm=30f;
	private float mFont_ListTxt=45f;
	
	private int  CLR_ROWBKG=Color.WHITE;     //成分股行背景色
	private int  CLR_HEADTXT=Color.rgb(111, 111, 111); //表头字色
	private int  mListTextColor=Color.rgb(98, 98, 98);     //表数字色
	private int  mListFgxColor=Color.rgb(230, 230, 230);      //表分割线色
	private int  mListBkgColor=Color.WHITE;          //表股票行背景色
	private int  mSubTextColor=Color.rgb(124, 124, 124);         //表副标题
	
	private LinearLayout mLayout;
	private tdxFixList mFLSub;
	/**
	 * One entry per column; GetJsonArray builds each row's four cells in this same order.
	 */
	private static final String[] FixHEAD= {
        "名称",    
        "现价",
        "总量",
        "涨跌"
	};//列头文字	
	
	/**
	 * Parsed rows kept alongside the displayed content; cleared at the start of each data message.
	 */
	private ArrayList<GgBkzsSubInfo> mListgBkzsSubInfo=null;
	
	
	public UIGgBkzsSubView(Context context) {
		super(context);
		mNativeClass="CUIGgBkzsSubView";
		
		LoadXtColorSet();
		LoadXtFontAndEdgeSet();
		
		mListgBkzsSubInfo=new ArrayList<GgBkzsSubInfo>();
	}


	@Override
	public View InitView(Handler mHandler, Context context) {
		super.InitView(mHandler, context);
		mLayout=new LinearLayout(context);
		this.SetShowView(mLayout);
		
		// The loaded heights are multiplied by the vertical rate and truncated, e.g. 66.7 at a
		// rate of 1.5 becomes 100; font sizes are passed on without scaling.
		mEdge_ListHeadHeight=(int)(mEdge_ListHeadHeight*tdxAppFuncs.getInstance().GetVRate());
		mEdge_ListRowHeight=(int)(mEdge_ListRowHeight*tdxAppFuncs.getInstance().GetVRate());
		
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		mFLSub = new tdxFixList(context);
		mFLSub.SetHeadInfo(FixHEAD, false);
		mFLSub.SetHeadHeight((int)mEdge_ListHeadHeight);// 设置列头高
		mFLSub.SetHeadBkgColor(this.mListHeadBkgColor);// 设置列头颜色
		mFLSub.SetRowHeight((int)mEdge_ListRowHeight);// 设置高度
		mFLSub.SetRowBkg(CLR_ROWBKG);// 设置背景色
		mFLSub.SetFgxColor(mListFgxColor);// 分割线颜色
		mFLSub.SetRowTextColor(mListTextColor);// 设置字体颜色
		mFLSub.SetGuTextColor(mListTextColor);// 设置字体颜色
		mFLSub.SetNameColor(this.mListTextColor);// 设置字体颜色
		mFLSub.SetHeadTextColor(CLR_HEADTXT);// 设置标题颜色
		mFLSub.SetSubTextColor(this.mSubTextColor);
		mFLSub.SetListHeadTxtSize(mFont_ListHeadTxt);
		mFLSub.SetZqmcTxtSize(mFont_Zqmc);
		mFLSub.SetZqdmTxtSize(mFont_zqdm);
		mFLSub.SetListTxtSize(mFont_ListTxt);
		// The list view is not added to mLayout here; onNotify adds it after the first rows are
		// set.
		mFLSub.GetShowView().setLayoutParams(params);
		
		mLayout.setBackgroundColor(mListBkgColor);
		return mLayout;
	}
	
	protected void LoadXtColorSet(){
		this.mListHeadBkgColor=tdxColorSetV2.getInstance().GetGridColor("TitleBarBackColor");
		this.mListBkgColor=tdxColorSetV2.getInstance().GetGridColor("BackColor");
		
		CLR_ROWBKG=tdxColorSetV2.getInstance().GetGridColor("OddRowBackColor");  
		CLR_HEADTXT=tdxColorSetV2.getInstance().GetGridColor("TitleBarTextColor");
		mListTextColor=tdxColorSetV2.getInstance().GetGridColor("TxtColor");  
		mListFgxColor=tdxColorSetV2.getInstance().GetGridColor("DivideColor");
		this.mSubTextColor=tdxColorSetV2.getInstance().GetGridColor("StockCodeColor");
	}
	
	protected void LoadXtFontAndEdgeSet(){
		mEdge_ListHeadHeight=tdxAppFuncs.getInstance().GetFontAndEdgeSet("EDGE_BKZSPHB_ListHeadHeight");
		mEdge_ListRowHeight=tdxAppFuncs.getInstance().GetFontAndEdgeSet("EDGE_BKZSPHB_ListRowHeight");
		mFont_ListHeadTxt=tdxAppFuncs.getInstance().GetFontAndEdgeSet("FONT_BKZSPHB_ListHeadText");
		mFont_Zqmc=tdxAppFuncs.getInstance().GetFontAndEdgeSet("FONT_BKZSPHB_Zqmc");
		mFont_zqdm=tdxAppFuncs.getInstance().GetFontAndEdgeSet("FONT_BKZSPHB_Zqdm");
		mFont_ListTxt=tdxAppFuncs.getInstance().GetFontAndEdgeSet("FONT_BKZSPHB_ListText");
	}
	
	public void SetBkZsInfo(String szZsDm,String szZsMc,int nZsSetCode,int nDjw,int nSortField){
		tdxParam mParam=new tdxParam();
		// The two strings use 3 as the second argument and the three numbers use 0, each number
		// passed as its decimal text, so slots 0 to 4 hold szZsDm, szZsMc, nZsSetCode, nDjw and
		// nSortField in that order.
		mParam.setTdxParam(0, 3, szZsDm);
		mParam.setTdxParam(1, 3, szZsMc);
		mParam.setTdxParam(2, 0, nZsSetCode+"");
		mParam.setTdxParam(3, 0, nDjw+"");
		mParam.setTdxParam(4, 0, nSortField+"");
		
		this.OnViewNotify(JAMSG_SETSUBSCINFO, mParam);
	}
	
	@Override
	public int onNotify(int nMessage, tdxParam pParam, long lParam) {
		if(nMessage == JAMSG_SETSUBSCDATA){
			// Slot 1 holds JSON text of an array of arrays, each inner array ordered as an int set
			// code, then six strings read into szZqdm, szZqmc, szClose, szZdf, szNow and szCjl.
			String szGgBkzsInfo=pParam.getParamByNo(1);
			
			try {
				GgBkzsSubInfo mBkGgBkzsSubInfo;
				// The old rows are cleared before parsing, so if an inner array is short or
				// malformed, mListgBkzsSubInfo keeps only the rows parsed before the failure while
				// the list keeps showing its previous content, because SetFixListCont is skipped.
				mListgBkzsSubInfo.clear();
				JSONArray mJsAryBkzsInfo=new JSONArray(szGgBkzsInfo);
				int nSize=mJsAryBkzsInfo.length();
				JSONArray mJsAryListInfo=new JSONArray();
				JSONArray mJsBkzsInfo;
				for(int i=0;i<nSize;i++){
					mJsBkzsInfo=mJsAryBkzsInfo.getJSONArray(i);
					mBkGgBkzsSubInfo=new GgBkzsSubInfo();
					mBkGgBkzsSubInfo.nSetCode=mJsBkzsInfo.getInt(0);
					mBkGgBkzsSubInfo.szZqdm=mJsBkzsInfo.getString(1);
					mBkGgBkzsSubInfo.szZqmc=mJsBkzsInfo.getString(2);
					mBkGgBkzsSubInfo.szClose=mJsBkzsInfo.getString(3);
					mBkGgBkzsSubInfo.szZdf=mJsBkzsInfo.getString(4);
					mBkGgBkzsSubInfo.szNow=mJsBkzsInfo.getString(5);
					mBkGgBkzsSubInfo.szCjl=mJsBkzsInfo.getString(6);
					
					mListgBkzsSubInfo.add(mBkGgBkzsSubInfo);
					
					// Each display row has four cells and leaves out szClose and nSetCode, which
					// stay only in the record.
					mJsAryListInfo.put(mBkGgBkzsSubInfo.GetJsonArray());
				}
				
				mFLSub.SetFixListCont(mJsAryListInfo);
				// The list view is added to mLayout only while it has no parent; later data
				// messages just update its content.
				if(mFLSub.GetShowView().getParent()==null){
					mLayout.addView(mFLSub.GetShowView());
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		// Every message, handled here or not, is also passed to the base class.
		return super.onNotify(nMessage, pParam, lParam);
	}	
	
	@Override
	public void onHqRefresh() {
		super.onHqRefresh();
		
		// The refresh notice is sent with a null parameter after the base class has handled the
		// refresh.
		this.OnViewNotify(JAMSG_REFRESHVIEW, null);
	}
	
	/**
	 * One parsed row; every field starts as 0 or an empty string.
	 */
	private class GgBkzsSubInfo{
		public int nNo;
		public String szZqmc;
		public String szZqdm;
		public int nSetCode;
		
		public String szNow;
		public String szCjl;
		public String szClose;
		public String szZdf;
		
		public GgBkzsSubInfo(){
			nNo=0;
			szZqmc="";
			szZqdm="";
			nSetCode=0;
			
			szNow="";
			szCjl="";
			szClose="";
			szZdf="";
		}
		
		public JSONArray GetJsonArray(){
			JSONArray mJsAry=new JSONArray();
			// The first cell joins two strings with a carriage return and line feed, e.g. szZqmc
			// "AB" and szZqdm "123" give "AB\r\n123".
			mJsAry.put(szZqmc+"\r\n"+szZqdm);
			mJsAry.put(szNow);
			mJsAry.put(szCjl);
			mJsAry.put(szZdf);
			return mJsAry;
		}
		
		/**
		 * 获取列的数据
		 */
		public float GetColValue(int nCol) {
			// Column 1 returns szNow as a number and column 2 returns szNow minus szClose, e.g.
			// "10.5" and "10.0" give 0.5; a value that fails to parse gives 0, and any other
			// column returns nNo.
			switch (nCol) {
			case 1:// 现价
				try {
					return Float.parseFloat(szNow);
				} catch (Exception e) {
					return 0;
				}
			case 2:// 涨跌
				try {
					float fNow = Float.parseFloat(szNow);
					float fPrevCls = Float.parseFloat(szClose);
					return ((fNow - fPrevCls));
				} catch (Exception e) {
					return 0;
				}
			}
			return nNo;
		}		
	}
}
