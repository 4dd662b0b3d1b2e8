/*
 * Builds a one-line bar that shows the latest index alert time and description and opens the quote
 * detail view for "999999" when tapped. InitControl calls InitView, which builds the row, sets the
 * click handler and sends a JAMSG_REFRESH request through OnCtrlNotify. Replies come back through
 * onNotify as JAMSG_SETDATA, and SetAnsData parses their JSON into the time and description texts.
 * Colors and height are loaded in the constructor, before any view exists.
 */
package com.syvitix.ViewV3;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxHqContrlView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;

import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class UIHqDpydBarV3 extends tdxHqContrlView {
	/**
	 * Message codes shared with the base class notify path: refresh is sent out, set-data is
	 * received.
	 */
	private final static int JAMSG_REFRESH	= 0x01;			//	手工刷新
	private final static int JAMSG_SETDATA	= 0x02;			// 设置数据
	
	/**
	 * The value 50 is replaced in the constructor by the scaled 42 from LoadXtFontAndEdgeSet.
	 */
	private int mHeight = 50;							//	高度
	private tdxSizeSetV2.tdxFontInfo mTxtFont;			// 字体

	private int mBackColor;								//	背景色
	private int mBackColor2;							//	背景色
	private int mTimeColor;								//	时间颜色
	private int mTxtColor;								//	文字颜色	
	private int mNoteTxtColor;							//	提示文字颜色	
	
	private LinearLayout mLayout;						//	图层
	private TextView mTextTime;							//	时间
	private TextView mTextDes;							//	描述
	
	public UIHqDpydBarV3(Context context) {
		super(context);
		InitColor();
		LoadXtFontAndEdgeSet();
		mszNativeCtrlClass = "UMobileDpydBarV3";
	}

	private void InitColor()
	{
		mBackColor = tdxColorSetV2.getInstance().GetHqDpydBarColor("BackColor");	
		mBackColor2 = tdxColorSetV2.getInstance().GetHqDpydBarColor("BackColor2");			
		mTimeColor = tdxColorSetV2.getInstance().GetHqDpydBarColor("TimeColor");	
		mTxtColor = tdxColorSetV2.getInstance().GetHqDpydBarColor("TxtColor");
		mNoteTxtColor = tdxColorSetV2.getInstance().GetHqDpydBarColor("CtrlTxtColor");
	}
	
	protected void LoadXtFontAndEdgeSet()
	{
		mHeight = GetEdge("Height", 42);
		mTxtFont = tdxSizeSetV2.getInstance().GetHqZdjsBarFontInfo("Font");
	}

	//获取边界的尺寸
	private int GetEdge(String szVKey, int iDefSet){    	
		// Both branches return the scaled default, so the result depends only on iDefSet and not
		// on the key.
		if(szVKey == null){			
			return tdxAppFuncs.getInstance().GetValueByVRate(iDefSet);
		}
		
    	return tdxAppFuncs.getInstance().GetValueByVRate(iDefSet);
	}
    
	@Override
	public int InitControl(int iIndex, long dwValue, Handler handler, Context context, UIViewBase uiView)
	{
		//	调用基类函数
		super.InitControl(iIndex, dwValue, handler, context, uiView);
		
		//	创建界面
		InitView(handler, context);
		
		return 0;
	}
	
	public View InitView(Handler handler, Context context)
	{
		mHandler = handler;
		mLayout = new LinearLayout(context);
		
		LinearLayout.LayoutParams layParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, mHeight);
		// The row fills the width minus a scaled 15 margin on each side and is mHeight tall.
		layParam.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(15), 0, tdxAppFuncs.getInstance().GetValueByVRate(15), 0);
		
		mLayout.addView(CreateYdView(), layParam);
		mLayout.setBackgroundColor(mBackColor);
		// Any tap on the bar opens the detail view with these fixed arguments.
		mLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				tdxProcessHq.getInstance().OpenHqGgView("999999", "上证指数", 1, "DPYDBAR");//打开个股详情
			}
		});
		
		// Sent after the text views exist, so a JAMSG_SETDATA reply can fill them.
		ReqData();
		
		return mLayout;
	}
	
    private void OpenDpydView(){
    	Bundle bundleData = new Bundle();
    	tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_VIEW_HQDPYDVIEW, 2, bundleData);
    }

	private void ReqData()
	{	
		tdxParam Param = new tdxParam();
		OnCtrlNotify(JAMSG_REFRESH,Param);
	}
	
	private View CreateYdView()
	{
		LinearLayout tmplayout = new LinearLayout(mContext);
		tmplayout.setOrientation(LinearLayout.HORIZONTAL);
		tmplayout.setBackgroundColor(mBackColor2);
		
	    TextView tmpViewToYd = new TextView(mContext);
	    tmpViewToYd.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("dpydbar_to_yd"));
	    int iImgV = tdxAppFuncs.getInstance().GetValueByVRate(28);
	    LinearLayout.LayoutParams layParamV = new LinearLayout.LayoutParams(iImgV, iImgV);
	    layParamV.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(10), 0, 0, 0);
	    
	    LinearLayout tmpLineV = new LinearLayout(mContext);
	    tmpLineV.setOrientation(LinearLayout.HORIZONTAL);
	    tmpLineV.setBackgroundColor(mBackColor2);
	    tmpLineV.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
	    tmpLineV.addView(tmpViewToYd, layParamV);   
	    
		TextView tmpXmtsTxt = new TextView(mContext);
		tmpXmtsTxt.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(5), 0, 0, 0);
		tmpXmtsTxt.setTextColor(mNoteTxtColor);
		tmpXmtsTxt.setText("大盘异动");
		tmpXmtsTxt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		tmpXmtsTxt.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(34)));
		
		mTextTime = new TextView(mContext);
		mTextTime.setTextColor(mTimeColor);
		mTextTime.setPadding(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(10), 0);
		mTextTime.setText("");
		mTextTime.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		mTextTime.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(33)));
		
		mTextDes = new TextView(mContext);
		mTextDes.setTextColor(mTxtColor);
		mTextDes.setText("");
		mTextDes.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mTextDes.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(33)));
				
		TextView tmpToXqView = new TextView(mContext);
		tmpToXqView.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("dpydbar_to_xq"));
		tmpToXqView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);	    
	    int iImgX = tdxAppFuncs.getInstance().GetValueByVRate(28);
	    LinearLayout.LayoutParams layParamX = new LinearLayout.LayoutParams(iImgX, iImgX);
	    layParamX.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(15), 0);
	    
	    LinearLayout tmpLineX = new LinearLayout(mContext);
	    tmpLineX.setOrientation(LinearLayout.HORIZONTAL);
	    tmpLineX.setBackgroundColor(mBackColor2);
	    tmpLineX.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
	    tmpLineX.addView(tmpToXqView, layParamX);
	    
	    // Zero widths with weights split the row by ratio; the weights sum to 1.0, so a 1000 px
	    // row gives 100, 230, 150, 420 and 100 px.
	    LinearLayout.LayoutParams layParamYd = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
	    LinearLayout.LayoutParams layParamXmtsTxt = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
	    LinearLayout.LayoutParams layParamTime = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
	    LinearLayout.LayoutParams layParamDes = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
	    LinearLayout.LayoutParams layParamXq = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT); 
	    layParamYd.weight = 0.1f;
	    layParamXmtsTxt.weight = 0.23f;
	    layParamTime.weight = 0.15f;
	    layParamDes.weight = 0.42f;
	    layParamXq.weight = 0.1f;
	   
	    tmplayout.addView(tmpLineV, layParamYd);
	    tmplayout.addView(tmpXmtsTxt, layParamXmtsTxt);
	    tmplayout.addView(mTextTime, layParamTime);
	    tmplayout.addView(mTextDes, layParamDes);
	    tmplayout.addView(tmpLineX, layParamXq);
		
		return tmplayout;
	}
	
	private void SetAnsData(tdxParam Param)
	{
		if(Param == null) return;
		// Data that arrives before CreateYdView has run is ignored.
		if(mTextTime == null || mTextDes== null) return;
		
		String szParam = Param.getParamByNo(1);
		if(szParam == null) return;
		
		// A JSON parse failure is caught and leaves both texts as they were.
		try {
			JSONObject jsdata = new JSONObject(szParam);
			// A missing "NoData" key counts as no data and shows the placeholder text.
			int iNoData = jsdata.optInt("NoData",1);
			if(iNoData == 1) {
				mTextTime.setText("");
				mTextDes.setText("暂无异动记录");
			} else {
				int iTime = jsdata.optInt("Time",0);
				String szName = jsdata.optString("Name","");
				String szDes = jsdata.optString("SDes","");
				
				// "Time" is an HHMM integer: 930 gives "9:30" and 1405 gives "14:05"; minutes are
				// zero-padded, hours are not.
				String szTime = iTime/100+":"+String.format("%02d", iTime%100);
				mTextTime.setText(szTime);
				mTextDes.setText(szName+szDes);
				// Descriptions of ten or more characters (name plus text) switch to the smaller
				// size 29 instead of 33.
				if(10 <= mTextDes.getText().toString().length()) {
					mTextDes.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(29)));
				}
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	public View GetAddView()
	{
		// Returns null until InitControl has built the layout.
		return mLayout;
	}
	
	@Override
	public int onNotify(int iCalssID, tdxParam Param, long lParam)
	{		
		// Only set-data is handled here; every code, this one included, is still passed to the
		// base class.
		if(iCalssID == JAMSG_SETDATA){ SetAnsData(Param); }
		
		return super.onNotify(iCalssID, Param, lParam);
	}
}
