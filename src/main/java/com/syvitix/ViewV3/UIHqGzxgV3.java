/*
 * Builds a one-row clickable bar with a title, an optional left icon, a right arrow and a summary
 * text filled from a server query, and opens the item named by mszOpenId when tapped. Colors and
 * sizes come from the color and size domains, which SetTdxItemInfo may replace before InitControl
 * builds the views. InitControl calls InitView, which lays out the row and sends the first
 * request; the reply callback writes the counts into mTextD1 and sets mbHadBackData. onNotify
 * hands the auto-refresh message to ProcessRefresh, which requests again on every message until
 * data has arrived, and after that on every fourth message.
 */
package com.syvitix.ViewV3;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxHqContrlView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.tdxImageView;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTxInterface.ITdxJsonCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIHqGzxgV3 extends tdxHqContrlView
{
	/**
	 * Message codes matched in onNotify; only JAMSG_AUTOREFRESH leads to work.
	 */
	private static final int JAMSG_ONTIMER = 0x1111;
	private static final int JAMSG_AUTOREFRESH=0x1112;
	/**
	 * View ids that let the RelativeLayout rules place the title right of the left icon and place
	 * the texts left of the arrow and of mTextD1; ID_IMAGEVIEW_TEXT is given to mTextD1.
	 */
	private final int ID_IMAGEVIEW = 10;
	private final int ID_IMAGEVIEW_R = 11;
	private final int ID_IMAGEVIEW_TEXT = 12;
	
	private LinearLayout mLayout;
	private int mBackColor;
	private TextView mTexttitle, mTextD1, mTextD2;
	private tdxItemInfo mtdxItemInfo = null;
	/**
	 * Set once a reply has parsed; while false, ProcessRefresh requests on every auto-refresh
	 * message.
	 */
	private boolean mbHadBackData = false;
	/**
	 * Counts the auto-refresh messages since the last request.
	 */
	private int mAutoRefreshCount = 0;
	/**
	 * These defaults are overwritten in the constructor by InitColor and LoadXtFontAndEdgeSet.
	 */
	private int  mHeight = 45;
	private String GZXG_IMAGE1 = "img_dg_xgrl";
	private String GZXG_IMAGE2 = "xgrl_arrow";
	private int mEdge = 10;
	private float mTxtSize = 35f;
	private int mIconWidth = 30;
	private int mIconWidth_Space = 5;
	private int mNoteTxtColor = Color.RED;
	private int mTxtColor = Color.BLACK;
	
    private String mszColorDomain = "SCXGRL";//需要注册颜色
	private String mszSizeDomain = "SCXGRL";//需要注册大小
	/**
	 * Target opened on tap; SetTdxItemInfo replaces it with the OpenId run parameter, and an empty
	 * value makes taps do nothing.
	 */
	private String mszOpenId = "Sec.HQ.GZ.WEBXGRL";
	public UIHqGzxgV3(Context context) 
	{
		super(context);
		mszNativeCtrlClass = "UMobileCtrlBarV3";
		// Loaded here from the default domains, and loaded again if SetTdxItemInfo supplies other
		// domains.
		InitColor();
		LoadXtFontAndEdgeSet();
	}
	
	private void InitColor()
	{
		mBackColor = tdxColorSetV2.getInstance().GetTdxColorSet(mszColorDomain, "BackColor");
		mNoteTxtColor = tdxColorSetV2.getInstance().GetTdxColorSet(mszColorDomain, "NoteTxtColor");
		mTxtColor = tdxColorSetV2.getInstance().GetTdxColorSet(mszColorDomain, "TxtColor");
	}
	
	/**
	 * Reads sizes from the size domain and scales them by the rate factors from tdxAppFuncs; font,
	 * icon width and spacing fall back to their built-in defaults, scaled the same way, when the
	 * configured result is zero or less, e.g. an unset IconX gives 30 times GetHRate.
	 */
	protected void LoadXtFontAndEdgeSet()
	{
		mHeight = GetEdge("Height", 45);
		
		mEdge = (int)(tdxSizeSetV2.getInstance().GetTdxEdge(mszSizeDomain, "Edge")* tdxAppFuncs.getInstance().GetVRate());
		mTxtSize = tdxSizeSetV2.getInstance().GetSCXgrlFontInfo("Font").m_fSize;
		mTxtSize  = tdxAppFuncs.getInstance().GetFontSize1080_JZ(mTxtSize);
		if(mTxtSize <= 0) {
			mTxtSize = tdxAppFuncs.getInstance().GetFontSize1080_JZ(35f);
		}
		
		mIconWidth = (int)(tdxSizeSetV2.getInstance().GetTdxEdge(mszSizeDomain, "IconX")* tdxAppFuncs.getInstance().GetHRate());
		if(mIconWidth <= 0) {
			mIconWidth = (int)(30f*tdxAppFuncs.getInstance().GetHRate());
		}
		
		mIconWidth_Space = (int)(tdxSizeSetV2.getInstance().GetTdxEdge(mszSizeDomain, "Space")* tdxAppFuncs.getInstance().GetVRate());
		if(mIconWidth_Space <= 0) {
			mIconWidth_Space = (int)(5f*tdxAppFuncs.getInstance().GetVRate());
		}
	}
	
	/**
	 * Returns the configured value for szKey scaled by GetValueByVRate, or the scaled default when
	 * the key is null or the value truncates below 1, e.g. an unset Height gives
	 * GetValueByVRate(45).
	 */
	private int GetEdge(String szKey,int iDefault)
	{
		if (szKey==null)
			return tdxAppFuncs.getInstance().GetValueByVRate(iDefault);
		
		int iValue=(int)tdxSizeSetV2.getInstance().GetTdxEdge(mszSizeDomain, szKey);
		if (iValue<1) 
			return tdxAppFuncs.getInstance().GetValueByVRate(iDefault);
		
		return tdxAppFuncs.getInstance().GetValueByVRate(iValue);
	}
	/**
	 * 需要重载
	 */
	@Override
	public void SetTdxItemInfo(tdxItemInfo tdxItemInfo) 
	{
		// A null item keeps the current settings but is still passed to the base class.
		if(tdxItemInfo != null )
		{
			mtdxItemInfo = tdxItemInfo;
			mszOpenId = mtdxItemInfo.getRunParamValue("OpenId");
			// Domains are switched only when neither is "Setting", and then both are taken
			// together; colors and sizes are reloaded either way.
			if(!"Setting".equalsIgnoreCase(mtdxItemInfo.mColorDomain)
				&& !"Setting".equalsIgnoreCase(mtdxItemInfo.mSizeDomain)) {
				mszColorDomain = mtdxItemInfo.mColorDomain;//需要注册颜色
				mszSizeDomain = mtdxItemInfo.mSizeDomain;//需要注册大小
			}
			// Views are built later by InitControl from these fields, so the reload only shows if
			// this call comes first.
			InitColor();
			LoadXtFontAndEdgeSet();
		}
		
		super.SetTdxItemInfo(tdxItemInfo);
	}
	/**
	 * 必须重载
	 */
	@Override
	public int InitControl(int parm1, long parm2, Handler notify, Context context, UIViewBase vas) {
		super.InitControl(parm1, parm2, notify, context, vas);
		
		// InitView builds the row and sends the first request.
		InitView(notify, context);
		
		return 0;
	}
	
	/*
	 * 初始化View
	 */
	private View InitView(Handler notify, Context context) 
	{
		mHandler = notify;
		mLayout = new LinearLayout(context);
		// The row is mHeight tall and inset by mEdge on the left and the right.
		LinearLayout.LayoutParams CBllayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mHeight);
		CBllayoutParams.setMargins(mEdge, 0, mEdge, 0);
		mLayout.addView(CreateZdViewEx(), CBllayoutParams);
		mLayout.setBackgroundColor(mBackColor);
		mLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				if(!TextUtils.isEmpty(mszOpenId)) {
					Bundle bundle=new Bundle();
					tdxProcessHq.getInstance().OpenUIItemByID(mszOpenId, bundle);
				}
			}
		});
		// Sent after CreateZdViewEx, so the reply finds mTextD1 and mTextD2 already created.
		ReqData();//请求数据
		return mLayout;
	}
	
	/**
	 * 请求数据
	 */
	private void ReqData()
	{
		// Sends a Params array holding "00401" and an empty string to CWServ.ph_gz_xgrl on
		// HQSession; the reply is parsed in onCallBack.
		JSONObject jsonObject = new JSONObject();
		try {
			JSONArray jsonArray = new JSONArray();
			jsonArray.put("00401");
			jsonArray.put("");
			
			jsonObject.put("Params", jsonArray);
			
			try {
				tdxTx.mtdxTxEngine.GetSessionMgrProtocol().SendTqlData("HQSession", 
						"CWServ.ph_gz_xgrl", 
						jsonObject.toString(), ""
						, new ITdxJsonCallBack()
						{
							@Override
							public void exception(int arg0, String arg1) {
							}
							@Override
							public void onCallBack(Object arg0, String arg1) 
							{
								try {
									JSONObject jsonObject = new JSONObject(arg1);
									// Reads the first row of the first result set's Content;
									// fields 7, 9 and 10 hold the three counts, each read as 0
									// when missing.
									JSONObject resultSetObject = jsonObject.getJSONArray("ResultSets").getJSONObject(0);
									JSONArray jsonArray = resultSetObject.getJSONArray("Content").getJSONArray(0);
									int xgNum =jsonArray.optInt(7,0);//申购个数
									int zqNum =jsonArray.optInt(9,0);//中签个数
									int xgNumToday =jsonArray.optInt(10,0);//新股个数
									
									// Only positive counts add a part, e.g. counts 2, 0 and 1 give
									// "2申购 1新股".
									String szShowText ="";
									
									if(xgNum > 0) {
										szShowText=szShowText + xgNum +"申购 ";
									}
									
									if(zqNum > 0 ) {
										szShowText=szShowText + zqNum +"中签 ";
									}
									
									if(xgNumToday > 0 ) {
										szShowText=szShowText + xgNumToday + "新股";
									}
									
									// With every count zero the text is empty, so the default
									// message is shown and mTextD2 is left as it was.
									if(szShowText.length() <=1)
									{
										szShowText = "无新股发行或上市";
										
										//没有新股则D2  后边的  今日 保持隐藏
									}
									else
									{
										//如果有新股则D2  后边的  今日 显示
										if(mTextD2 != null)
											mTextD2.setVisibility(View.VISIBLE);
									}
									
									// A lone part with a one-digit count, e.g. "3申购 ", is four
									// characters long, so its trailing space is dropped.
									if(szShowText.length()==4)
									{
										//只有四个字时去掉空格
										szShowText = szShowText.replaceAll(" ", "");
									}
									if(mTextD1 != null)
										mTextD1.setText(tdxAppFuncs.getInstance().ConvertJT2FT(szShowText));
									
									mbHadBackData = true;
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private View CreateZdViewEx() 
	{
		RelativeLayout relativeLayout = new RelativeLayout(mContext);
		relativeLayout.setBackgroundColor(mBackColor);
		
		tdxImageView imageView = new tdxImageView(mContext);
		imageView.SetResName(GZXG_IMAGE1, GZXG_IMAGE1);
		imageView.setId(ID_IMAGEVIEW);
		mTexttitle = new TextView(mContext);
		mTexttitle.setTextColor(mTxtColor);
		mTexttitle.setText("股转新股");
		mTexttitle.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		mTexttitle.setTextSize(mTxtSize);
		// The left icon is added only when the OpID run parameter is "1".
		if(mtdxItemInfo != null && mtdxItemInfo.getRunParamValue("OpID").equals("1")){
			RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(mIconWidth, mIconWidth);
			imageParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			imageParams.setMargins(0, 0, mIconWidth_Space, 0);
			relativeLayout.addView(imageView, imageParams);
		}
		
		RelativeLayout.LayoutParams textMarginsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		textMarginsParams.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
		textMarginsParams.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeLayout.addView(mTexttitle, textMarginsParams);
		
		RelativeLayout.LayoutParams detailParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		detailParams.setMargins(0, 0, mIconWidth_Space, 0);
		detailParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// Starts hidden; the reply shows it once any count is positive.
		mTextD2 = new TextView(mContext);
		mTextD2.setTextColor(mTxtColor);
		mTextD2.setText(tdxAppFuncs.getInstance().ConvertJT2FT("今日"));
		mTextD2.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
		mTextD2.setVisibility(View.GONE);
		mTextD2.setTextSize(mTxtSize);
	
		RelativeLayout.LayoutParams detailParams_2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		detailParams_2.setMargins(0, 0, mIconWidth_Space, 0);
		detailParams_2.addRule(RelativeLayout.CENTER_VERTICAL);
		mTextD1 = new TextView(mContext);
		mTextD1.setTextColor(mNoteTxtColor);
		mTextD1.setId(ID_IMAGEVIEW_TEXT);
		mTextD1.setText(tdxAppFuncs.getInstance().ConvertJT2FT("无新股发行或上市"));
		mTextD1.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
		mTextD1.setTextSize(mTxtSize);
		tdxImageView imageView_R = new tdxImageView(mContext);
		imageView_R.SetResName(GZXG_IMAGE2, GZXG_IMAGE2);
		imageView_R.setId(ID_IMAGEVIEW_R);
		
		RelativeLayout.LayoutParams imageParams_r = new RelativeLayout.LayoutParams(mIconWidth,mIconWidth);
		imageParams_r.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		// -1 is the value of RelativeLayout.TRUE.
		imageParams_r.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);//与父右对齐
		
		// Chain from the right: arrow at the parent's right edge, mTextD1 left of the arrow,
		// mTextD2 left of mTextD1.
		relativeLayout.addView(imageView_R, imageParams_r);
		//最后面是箭头
		detailParams_2.addRule(RelativeLayout.LEFT_OF, imageView_R.getId());
		detailParams.addRule(RelativeLayout.LEFT_OF, mTextD1.getId());

		relativeLayout.addView(mTextD1, detailParams_2);
		
		relativeLayout.addView(mTextD2,detailParams);
		
		return relativeLayout;
	}
	
	/**
	 * 返回显示视图|需要重载
	 */
	@Override
	public View GetAddView() {
		// Null until InitControl has run.
		return mLayout;
	}
	
	@Override
	public int onNotify(int parm1, tdxParam parm2, long parm3) {
		switch (parm1) {
		case JAMSG_ONTIMER:
			break;
		case JAMSG_AUTOREFRESH:
			ProcessRefresh();
			break;
		}
		return super.onNotify(parm1, parm2, parm3);
	}
	//执行刷新
		private void ProcessRefresh()
		{
			// Without data the counter is forced past the threshold so the request goes out now;
			// with data it counts 1, 2, 3 and the fourth message requests and resets it to 0.
			if(mbHadBackData != true)
			{
				mAutoRefreshCount = 10000;//未取得数据则立即刷新
			}

			if(3 <= mAutoRefreshCount)
			{
				ReqData();
				mAutoRefreshCount = 0 ;
			}
			else
			{
				mAutoRefreshCount++;
			}
		}
}
