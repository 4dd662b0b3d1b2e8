/*
 * Builds a scrollable new-issue calendar screen on UIViewBase and sorts a JSON array of issue
 * records into up to five tdxFixList tables. The constructor loads colours, fonts and heights from
 * tdxColorSetV2 and tdxSizeSetV2 and creates the "none" placeholder texts. setBundleData must run
 * before InitView, because the calendar type it stores decides the layout, the headers and the
 * parser. InitView assembles label rows, action buttons and tables, then sends notify code 1 with
 * the type. The reply reaches onNotify as JAMSG_SETXGXX, where SetXgrlHK or SetXgrlAB parse each
 * record through the inner tdxXgsgCfg, compare its dates with the reference date sent alongside,
 * fill the tables and show a placeholder under each table that ends up empty.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.tdxFixList;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.tdxUtil.tdxStaticFuns;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 新股日历
 */
public class UIHqXgrlView extends UIViewBase {

	/**
	 * The two Load calls run before the placeholder texts are built, because those texts read
	 * mSmTxtBKGColor, mSmTxtColor and mFont_SmTxt, and because mHeightSmTxt must already hold its
	 * configured value when it is scaled. Java runs the field initializers before this body, so
	 * the literal colours and sizes in the field declarations are only defaults that these loads
	 * replace.
	 */
	public UIHqXgrlView(Context context) {
		super(context);
		mNativeClass = "CUIHqxgrlView";
		mPhoneTobBarTxt = "新股日历";
		mPhoneTopbarType = 3;
		mbUseZdyTitle = true; //自定义标题
		// Only a config value of exactly 1 for key JRZQSG turns on the separate bond-subscription
		// section. Any other value, including the default 0, leaves bonds in the stock
		// subscription list in SetXgrlAB.
		mbSupJrZqSg= tdxAppFuncs.getInstance().GetQsCfgIntHQ("JRZQSG", 0)==1; // 今日债券申购
		//1. 默认配色
		LoadXtColorSet();
		//2. 默认字体和边距
		LoadXtFontAndEdgeSet();
		//3. 计算高度
		mHeightSmTxt = (int)(mHeightSmTxt*tdxAppFuncs.getInstance().GetVRate());
		// Each placeholder LayoutParams starts at height 0, so its "none" text stays hidden until
		// SetXgrlHK or SetXgrlAB finds the matching table empty and raises the height to
		// mHeightSmTxt. Those methods change these same objects in place, so each one must stay
		// the params of its text view.
		mLP_NULLSgsm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0); //申购
		mLP_NULLZqSgsm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0); //债券申购
		mLP_NullZqsm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0); //中签
		mLP_NullXgsm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0); //新股
		mLP_NullJjfx = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0); //即将发行
		mTxtNullSgsm = new tdxTextView(context, 1);
		// Every placeholder, label and button text goes through ConvertJT2FT before it is
		// displayed. All five placeholders share the no-info background, colour and font size.
		mTxtNullSgsm.setText(tdxAppFuncs.getInstance().ConvertJT2FT("今日无新股申购"));
		mTxtNullSgsm.setLayoutParams(mLP_NULLSgsm);
		mTxtNullSgsm.setBackgroundColor(mSmTxtBKGColor);
		mTxtNullSgsm.setTextColor(mSmTxtColor);
		mTxtNullSgsm.setTextSize(mFont_SmTxt.m_fSize);
		mTxtNullZqSgsm = new tdxTextView(context, 1);
		mTxtNullZqSgsm.setText(tdxAppFuncs.getInstance().ConvertJT2FT("今日无债券申购"));
		mTxtNullZqSgsm.setLayoutParams(mLP_NULLZqSgsm);
		mTxtNullZqSgsm.setBackgroundColor(mSmTxtBKGColor);
		mTxtNullZqSgsm.setTextColor(mSmTxtColor);
		mTxtNullZqSgsm.setTextSize(mFont_SmTxt.m_fSize);
		mTxtNullZqsm = new tdxTextView(context, 1);
		mTxtNullZqsm.setText(tdxAppFuncs.getInstance().ConvertJT2FT("今日无新股中签"));
		mTxtNullZqsm.setLayoutParams(mLP_NullZqsm);
		mTxtNullZqsm.setBackgroundColor(mSmTxtBKGColor);
		mTxtNullZqsm.setTextColor(mSmTxtColor);
		mTxtNullZqsm.setTextSize(mFont_SmTxt.m_fSize);
		mTxtNullXgsm = new tdxTextView(context, 1);
		mTxtNullXgsm.setText(tdxAppFuncs.getInstance().ConvertJT2FT("今日无新股上市"));
		mTxtNullXgsm.setLayoutParams(mLP_NullXgsm);
		mTxtNullXgsm.setBackgroundColor(mSmTxtBKGColor);
		mTxtNullXgsm.setTextColor(mSmTxtColor);
		mTxtNullXgsm.setTextSize(mFont_SmTxt.m_fSize);
		mTxtNullJjfx = new tdxTextView(context, 1);
		mTxtNullJjfx.setText(tdxAppFuncs.getInstance().ConvertJT2FT("暂无即将发行新股"));
		mTxtNullJjfx.setLayoutParams(mLP_NullJjfx);
		mTxtNullJjfx.setBackgroundColor(mSmTxtBKGColor);
		mTxtNullJjfx.setTextColor(mSmTxtColor);
		mTxtNullJjfx.setTextSize(mFont_SmTxt.m_fSize);

		// The base item info comes from the frame config entry HQXGRL. InitView and the click
		// handlers read the XGRL_XGSG and XGRL_ZQCX run parameters from it, both to decide whether
		// two of the buttons are shown and to get the page they open.
		if(tdxFrameCfgV3.getInstance() != null){
			mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("HQXGRL");
		}
		mbUseZdyTitle = true;
	}

	/**
	 * Bundle key read by setBundleData. Only a value equal to HKXG selects the Hong Kong layout
	 * and parser; anything else gives the A-share path.
	 */
	public static final String KEY_XGRL = "xgrl";
	public static final String HKXG = "HKXG"; // 港股新股
	public static final String FLAG_MAYBE = "估"; // 估值标记
	////////////////////////////////
	//开始 界面显示相关
	private int mLabelTxtColor = Color.rgb(254, 254, 254);
	/**
	 * Label bar and list colours. LoadXtColorSet replaces each default here during construction.
	 */
	private int mLabelColor = Color.rgb(75, 145, 215);
	private int mListHeadBkgColor = Color.rgb(229, 242, 251);
	private int mListBkgColor = Color.WHITE;
	/////////////////////////////////////////////////////////////////////
	private int CLR_ROWBKG = Color.WHITE;
	private int CLR_HEADTXT = Color.rgb(0x6F,0x6F,0x6F);
	private int mListTextColor = Color.rgb(0x62,0x62,0x62);
	private int mListFgxColor = Color.rgb(0xE6,0xE6,0xE6);
	private int mNameColor = Color.rgb(0x62,0x62,0x62);
	private int mGuTxtColor = Color.rgb(0x7C,0x7C,0x7C);
	private int mSubTextColor = Color.rgb(0x7C, 0x7C, 0x7C); //副标题
	/////////////////////////////////////////////////////////////////////
	private int mSmTxtBKGColor = Color.rgb(0xEC,0xEC,0xEC); //背景
	private int mSmTxtColor = Color.rgb(169,169,169);
	/**
	 * Placeholder height. LoadXtFontAndEdgeSet replaces it with the HeightNoInfo size, and the
	 * constructor then multiplies it by GetVRate and truncates it; for example, 64.4 at a rate of
	 * 1.5 becomes (int)96.6 = 96.
	 */
	private float mHeightSmTxt = 64.4f;
	//结束 界面显示相关
	////////////////////////////////
	//开始 边距
	private float mEdge_LabelHeight = 45;		// 标签高度
	/**
	 * These heights are loaded unscaled. InitView multiplies the row and header heights by
	 * GetVRate in place, so each call of InitView scales them again. The label height is scaled
	 * only at the point where it is used.
	 */
	private float mEdge_ListRowHeight = 66.7f;	// 行高度
	private float mEdge_ListHeadHeight = 39.6f; // 表头高度
	//结束 边距
	////////////////////////////////
	//开始 字体属性
	//标签字体
	private tdxSizeSetV2.tdxFontInfo mFont_LabelText;
	//表头字段
	private tdxSizeSetV2.tdxFontInfo mFont_ListHeadTxt;
	/**
	 * Fonts for the security name cell, the code cell and the other cells. InitView passes their
	 * m_fSize values to every table.
	 */
	private tdxSizeSetV2.tdxFontInfo mFont_Zqmc;
	private tdxSizeSetV2.tdxFontInfo mFont_zqdm;
	private tdxSizeSetV2.tdxFontInfo mFont_ListTxt;
	private tdxSizeSetV2.tdxFontInfo mFont_SmTxt;
	//结束 字体属性
	////////////////////////////////
	private String mXgrlType = ""; //当前 新股日历 类型
	////////////////////////////////////
	private tdxFixList mFLJrsg; 	//今日申购
	/**
	 * mFLJrZqsg is filled only by SetXgrlAB and added to the layout only in A-share mode with
	 * mbSupJrZqSg set. mFLJrgbzq holds allotment rows in A-share mode, and in HK mode it is
	 * relabelled 未上市.
	 */
	private tdxFixList mFLJrZqsg;	//今日债券申购
	private tdxFixList mFLJrgbzq;	//今日中签
	private tdxFixList mFLJrxg; 	//今日新股
	private tdxFixList mFLJjfx; 	//即将发行
	/**
	 * Created on the first button click that finds a custom menu item, then reused for later
	 * clicks.
	 */
	private tdxZdyListViewClickProcess mTdxZdyListViewClickProcess;
	//左右边距
	private int mEdge_leftMargin = 0;
	/**
	 * Both margins equal the configured Edge size times GetHRate. InitView subtracts 15 scaled
	 * units from each to get the table margins.
	 */
	private int mEdge_rightMargin = 0;
	//是否显示 今日债券申购
	private boolean mbSupJrZqSg= false;
	/////////////////////////////////
	private static final String[] JRSGHEAD = {"申购代码","发行价","市盈率","申购上限"};
	/**
	 * Each header array has four titles for the four visible cells. The row arrays built by
	 * tdxXgsgCfg carry a fifth entry, mSetcode, after those cells.
	 */
	private static final String[] JRZQSGHEAD = {"申购代码","发行价","市盈率","申购上限"};
	private static final String[] JRZQHEAD= {"股票代码","发行价","市盈率","上市日期"};
	private static final String[] JRXGHEAD = {"股票代码","发行价","市盈率","申购日期"};
	private static final String[] JJFXHEAD = {"股票代码","发行价","市盈率","申购日期"};

	/**
	 * The HK headers replace the price and P/E titles with 招股价 and 入场费. The HK row builders fill
	 * those columns from mszZGPriceQj and mfMaxSG.
	 */
	private static final String[] JRSGHEAD_HK = {"申购代码","招股价","入场费","上市日期"};
	private static final String[] JRZQHEAD_HK= {"股票代码","招股价","入场费","上市日期"};
	private static final String[] JRXGHEAD_HK = {"股票代码","招股价","入场费","申购日期"};
	private static final String[] JJFXHEAD_HK = {"股票代码","招股价","入场费","申购日期"};
	////
	private LinearLayout.LayoutParams mLP_NULLSgsm;
	private LinearLayout.LayoutParams mLP_NULLZqSgsm;
	private LinearLayout.LayoutParams mLP_NullZqsm;
	private LinearLayout.LayoutParams mLP_NullXgsm;
	private LinearLayout.LayoutParams mLP_NullJjfx;
	private tdxTextView mTxtNullSgsm;
	private tdxTextView mTxtNullZqSgsm;
	private tdxTextView mTxtNullZqsm;
	private tdxTextView mTxtNullXgsm;
	private tdxTextView mTxtNullJjfx;
	//
	public static final int JAMSG_GETXGXX = 1;	//获取新股信息
	/**
	 * InitView sends the request as the literal 1, which equals JAMSG_GETXGXX. onNotify handles
	 * JAMSG_SETXGXX, whose param 0 is the reference date as an integer text and whose param 1 is a
	 * JSON array of record strings.
	 */
	public static final int JAMSG_SETXGXX = 2;	//设置新股信息

	/**
	 * Builds the whole screen inside a ScrollView and returns it. The data request is sent last,
	 * after every table exists, so the setters can fill the tables whenever the reply arrives.
	 * mXgrlType must already be set, because it chooses the header set, the section order and
	 * whether any buttons are added.
	 */
	@Override
	public View InitView(Handler pWnd, Context pContext)
	{
		super.InitView(pWnd, pContext);
		//1. 创建界面
		ScrollView pMainScrollView = new ScrollView(pContext);
		pMainScrollView.setBackgroundColor(mListBkgColor);
		LinearLayout mMainViewLayout = new LinearLayout(pContext);
		mMainViewLayout.setBackgroundColor(mListBkgColor);
		mMainViewLayout.setOrientation(LinearLayout.VERTICAL);
		SetShowView(pMainScrollView);
		// Label texts are indented on the left by 15 units times GetHRate.
		int labelEdge = (int)(15*tdxAppFuncs.getInstance().GetHRate());
		float labelTxtSize = tdxAppFuncs.getInstance().GetFontSize1080(mFont_LabelText);
		// Truncating here, and again at each SetHeadHeight call, drops fractional pixels; for
		// example, 39.6 at rate 1.0 gives 39.
		mEdge_ListHeadHeight = (int)(mEdge_ListHeadHeight*tdxAppFuncs.getInstance().GetVRate());
		mEdge_ListRowHeight = (int)(mEdge_ListRowHeight*tdxAppFuncs.getInstance().GetVRate());
		// Label bars fill the full width and are mEdge_LabelHeight times GetVRate tall. The same
		// params object is reused for every label row added below.
		LinearLayout.LayoutParams lpLable = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(mEdge_LabelHeight*tdxAppFuncs.getInstance().GetVRate()));
		/////
		LinearLayout mJrsgLayout = new LinearLayout(pContext);
		mJrsgLayout.setOrientation(LinearLayout.HORIZONTAL);
		mJrsgLayout.setBackgroundColor(mLabelColor);
		LinearLayout mJrzqsgLayout = new LinearLayout(pContext);
		mJrzqsgLayout.setOrientation(LinearLayout.HORIZONTAL);
		mJrzqsgLayout.setBackgroundColor(mLabelColor);
		LinearLayout mJrgbzqLayout = new LinearLayout(pContext);
		mJrgbzqLayout.setOrientation(LinearLayout.HORIZONTAL);
		mJrgbzqLayout.setBackgroundColor(mLabelColor);
		/////
		Drawable httobtn = tdxAppFuncs.getInstance().GetResDrawable("xgrl_to_jy");
		// One drawable serves as the right-hand icon of all three buttons. GetValueByVRate sizes
		// it to a square whose side is 60% of the label height.
		httobtn.setBounds(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(mEdge_LabelHeight*0.6f),
				tdxAppFuncs.getInstance().GetValueByVRate(mEdge_LabelHeight*0.6f));
		//定义和申购 文字
		//----------------------------------
		//左侧标签占一半宽度,右侧按钮占剩余部分
		///
		LinearLayout.LayoutParams lpBtnLeft = new LinearLayout.LayoutParams(tdxAppFuncs.getInstance().GetWidth()/2, LinearLayout.LayoutParams.MATCH_PARENT);
		// The label text takes half the screen width (GetWidth()/2), and a button given these
		// MATCH_PARENT params fills the rest of its row.
		LinearLayout.LayoutParams lpBtnRight = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		///
		tdxTextView mTxtJrsg = new tdxTextView(pContext, 1);
		mTxtJrsg.setText(tdxAppFuncs.getInstance().ConvertJT2FT("今日申购"));
		mTxtJrsg.setPadding(labelEdge, 0, 0, 0);
		mTxtJrsg.setTextSize(labelTxtSize);
		mTxtJrsg.setTextColor(mLabelTxtColor);
		mTxtJrsg.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mTxtJrsg.setBackgroundColor(mLabelColor);
		//----------------按钮--------------
		//新股申购按钮及点击事件
		tdxTextView mBtnSg = new tdxTextView(pContext, 1);
		mBtnSg.SetCommboxFlag(true);
		mBtnSg.setText(tdxAppFuncs.getInstance().ConvertJT2FT("新股申购"));
		mBtnSg.setCompoundDrawables(null,null,httobtn,null);
		mBtnSg.setCompoundDrawablePadding(tdxAppFuncs.getInstance().GetValueByVRate(1));
		//////////////
		mBtnSg.setTextSize(labelTxtSize);
		mBtnSg.setTextColor(mLabelTxtColor);
		mBtnSg.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		mBtnSg.setBackgroundColor(mLabelColor);
		mBtnSg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tdxItemInfo pInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey("XGRL_XGSG");
				// A custom menu item under XGRL_XGSG takes priority. Only when no such item exists
				// does the click open the XGRL_XGSG run-parameter page in a web view titled 新股申购.
				if (pInfo == null){
					String szWeb = mTdxBaseItemInfo.getRunParamValue("XGRL_XGSG");
					GoToWeb(szWeb, "新股申购");//跳转到对应的网页界面
				}else {
					if (null==mTdxZdyListViewClickProcess)
						mTdxZdyListViewClickProcess = new tdxZdyListViewClickProcess(mContext);
					mTdxZdyListViewClickProcess.onClickZdyListItem(pInfo);
				}
			}
		});
		//自定义菜单和配置参数中都没有这个信息时,隐藏按钮
		tdxItemInfo itemInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey("XGRL_XGSG");
		String szWeb = mTdxBaseItemInfo.getRunParamValue("XGRL_XGSG");
		// The button is hidden only when both sources are missing. TextUtils.isEmpty treats a null
		// run parameter and an empty one the same way.
		if ((itemInfo==null) && (TextUtils.isEmpty(szWeb))){
			mBtnSg.setVisibility(View.GONE);
		}
		///
		LinearLayout.LayoutParams sgSetLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		//行距和边距的设置
		sgSetLp.setMargins((int)(mEdge_leftMargin-15*tdxAppFuncs.getInstance().GetHRate()), 0, (int)(mEdge_rightMargin-15*tdxAppFuncs.getInstance().GetHRate()), 0);
		//2. 分别创建列表并设置属性
		mFLJrsg = new tdxFixList(pContext);
		// The table margins set above work out to (Edge − 15) scaled by GetHRate; for example,
		// Edge 10 at rate 2 gives 20 − 30 = −10 pixels per side. Every table then gets the
		// calendar type and the same heights, colours and font sizes.
		mFLJrsg.SetTypeFlag(mXgrlType);
		mFLJrsg.SetHeadHeight((int)mEdge_ListHeadHeight);
		mFLJrsg.SetHeadBkgColor(mListHeadBkgColor);
		mFLJrsg.SetRowHeight((int)mEdge_ListRowHeight);
		mFLJrsg.SetRowBkg(CLR_ROWBKG);
		mFLJrsg.SetFgxColor(mListFgxColor);
		mFLJrsg.SetRowTextColor(mListTextColor);
		mFLJrsg.SetGuTextColor(mGuTxtColor);
		mFLJrsg.SetNameColor(mNameColor);
		mFLJrsg.SetHeadTextColor(CLR_HEADTXT);
		mFLJrsg.SetSubTextColor(mSubTextColor);
		mFLJrsg.SetListHeadTxtSize(mFont_ListHeadTxt.m_fSize);
		mFLJrsg.SetZqmcTxtSize(mFont_Zqmc.m_fSize);
		mFLJrsg.SetZqdmTxtSize(mFont_zqdm.m_fSize);
		mFLJrsg.SetListTxtSize(mFont_ListTxt.m_fSize);
		//定义今日债券申购
		tdxTextView mTxtJrzqsg = new tdxTextView(pContext, 1);
		mTxtJrzqsg.setText(tdxAppFuncs.getInstance().ConvertJT2FT("今日债券申购"));
		mTxtJrzqsg.setPadding(labelEdge, 0, 0, 0);
		mTxtJrzqsg.setTextColor(mLabelTxtColor);
		mTxtJrzqsg.setTextSize(labelTxtSize);
		mTxtJrzqsg.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mTxtJrzqsg.setBackgroundColor(mLabelColor);
		//--------------按钮----------
		//债券申购按钮
		tdxTextView mBtnZqsg = new tdxTextView(pContext, 1);
		mBtnZqsg.SetCommboxFlag(true);
		mBtnZqsg.setText(tdxAppFuncs.getInstance().ConvertJT2FT("债券申购"));
		mBtnZqsg.setCompoundDrawables(null,null,httobtn,null);
		mBtnZqsg.setCompoundDrawablePadding(tdxAppFuncs.getInstance().GetValueByVRate(1));
		//////////////
		mBtnZqsg.setTextSize(labelTxtSize);
		mBtnZqsg.setTextColor(mLabelTxtColor);
		mBtnZqsg.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		mBtnZqsg.setBackgroundColor(mLabelColor);
		mBtnZqsg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tdxItemInfo pInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey("XGRL_ZQXGSG");
				// This button has no web fallback: without an XGRL_ZQXGSG menu item the click does
				// nothing. The check below hides the button in exactly that case.
				if (pInfo != null){
					if (null==mTdxZdyListViewClickProcess)
						mTdxZdyListViewClickProcess = new tdxZdyListViewClickProcess(mContext);
					mTdxZdyListViewClickProcess.onClickZdyListItem(pInfo);
				}
			}
		});
		//自定义菜单中没有这个信息时,隐藏按钮
		tdxItemInfo itemInfoBtnZq = tdxAppFuncs.getInstance().FindTdxItemInfoByKey("XGRL_ZQXGSG");
		if (itemInfoBtnZq == null){
			mBtnZqsg.setVisibility(View.GONE);
		}

		mFLJrZqsg = new tdxFixList(pContext);
		// Only this table and today's-new table are given SetGoToHqGgFlag(true).
		mFLJrZqsg.SetGoToHqGgFlag(true); //跳转到个股行情
		mFLJrZqsg.SetTypeFlag(mXgrlType);
		mFLJrZqsg.SetHeadHeight((int)mEdge_ListHeadHeight);
		mFLJrZqsg.SetHeadBkgColor(mListHeadBkgColor);
		mFLJrZqsg.SetRowHeight((int)mEdge_ListRowHeight);
		mFLJrZqsg.SetRowBkg(CLR_ROWBKG);
		mFLJrZqsg.SetFgxColor(mListFgxColor);
		mFLJrZqsg.SetRowTextColor(mListTextColor);
		mFLJrZqsg.SetGuTextColor(mGuTxtColor);
		mFLJrZqsg.SetNameColor(mNameColor);
		mFLJrZqsg.SetHeadTextColor(CLR_HEADTXT);
		mFLJrZqsg.SetSubTextColor(mSubTextColor);
		mFLJrZqsg.SetListHeadTxtSize(mFont_ListHeadTxt.m_fSize);
		mFLJrZqsg.SetZqmcTxtSize(mFont_Zqmc.m_fSize);
		mFLJrZqsg.SetZqdmTxtSize(mFont_zqdm.m_fSize);
		mFLJrZqsg.SetListTxtSize(mFont_ListTxt.m_fSize);
		//
		tdxTextView mTxtJrgbzq = new tdxTextView(pContext, 1);
		mTxtJrgbzq.setText(tdxAppFuncs.getInstance().ConvertJT2FT("今日公布中签"));
		mTxtJrgbzq.setPadding(labelEdge, 0, 0, 0);
		mTxtJrgbzq.setTextColor(mLabelTxtColor);
		mTxtJrgbzq.setTextSize(labelTxtSize);
		mTxtJrgbzq.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mTxtJrgbzq.setBackgroundColor(mLabelColor);
		//中签查询按钮及点击事件
		tdxTextView mBtnZqCX = new tdxTextView(pContext, 1);
		mBtnZqCX.SetCommboxFlag(true);
		mBtnZqCX.setText(tdxAppFuncs.getInstance().ConvertJT2FT("中签查询"));
		mBtnZqCX.setCompoundDrawables(null,null,httobtn,null);
		mBtnZqCX.setCompoundDrawablePadding(tdxAppFuncs.getInstance().GetValueByVRate(1));
		//////////////
		mBtnZqCX.setTextSize(labelTxtSize);
		mBtnZqCX.setTextColor(mLabelTxtColor);
		mBtnZqCX.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		mBtnZqCX.setBackgroundColor(mLabelColor);
		mBtnZqCX.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tdxItemInfo pInfo = tdxAppFuncs.getInstance().FindTdxItemInfoByKey("XGRL_ZQCX");
				// Same lookup order as the subscribe button, using the XGRL_ZQCX key and the title
				// 中签查询.
				if (pInfo == null){
					String szWeb = mTdxBaseItemInfo.getRunParamValue("XGRL_ZQCX");
					GoToWeb(szWeb, "中签查询");//跳转到对应的网页界面
				}else {
					if (null==mTdxZdyListViewClickProcess)
						mTdxZdyListViewClickProcess = new tdxZdyListViewClickProcess(mContext);
					mTdxZdyListViewClickProcess.onClickZdyListItem(pInfo);
				}
			}
		});
		//自定义菜单和配置参数中都没有这个信息时,隐藏按钮
		tdxItemInfo itemInfo2 = tdxAppFuncs.getInstance().FindTdxItemInfoByKey("XGRL_ZQCX");
		String szWeb2 = mTdxBaseItemInfo.getRunParamValue("XGRL_ZQCX");
		if ((itemInfo2==null) && (TextUtils.isEmpty(szWeb2))){
			mBtnZqCX.setVisibility(View.GONE);
		}
		//
		mFLJrgbzq = new tdxFixList(pContext);
		mFLJrgbzq.SetTypeFlag(mXgrlType);
		mFLJrgbzq.SetHeadHeight((int)mEdge_ListHeadHeight);
		mFLJrgbzq.SetHeadBkgColor(mListHeadBkgColor);
		mFLJrgbzq.SetRowHeight((int)mEdge_ListRowHeight);
		mFLJrgbzq.SetRowBkg(CLR_ROWBKG);
		mFLJrgbzq.SetFgxColor(mListFgxColor);
		mFLJrgbzq.SetRowTextColor(mListTextColor);
		mFLJrgbzq.SetGuTextColor(mGuTxtColor);
		mFLJrgbzq.SetNameColor(mNameColor);
		mFLJrgbzq.SetHeadTextColor(CLR_HEADTXT);
		mFLJrgbzq.SetSubTextColor(mSubTextColor);
		mFLJrgbzq.SetListHeadTxtSize(mFont_ListHeadTxt.m_fSize);
		mFLJrgbzq.SetZqmcTxtSize(mFont_Zqmc.m_fSize);
		mFLJrgbzq.SetZqdmTxtSize(mFont_zqdm.m_fSize);
		mFLJrgbzq.SetListTxtSize(mFont_ListTxt.m_fSize);
		//
		tdxTextView mTxtJrxg = new tdxTextView(pContext, 1);
		mTxtJrxg.setText(tdxAppFuncs.getInstance().ConvertJT2FT("今日新股"));
		mTxtJrxg.setPadding(labelEdge, 0, 0, 0);
		mTxtJrxg.setTextColor(mLabelTxtColor);
		mTxtJrxg.setTextSize(labelTxtSize);
		mTxtJrxg.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mTxtJrxg.setBackgroundColor(mLabelColor);
		//
		mFLJrxg = new tdxFixList(pContext);
		mFLJrxg.SetTypeFlag(mXgrlType);
		//跳转到个股行情
		mFLJrxg.SetGoToHqGgFlag(true);
		mFLJrxg.SetHeadHeight((int)mEdge_ListHeadHeight);
		mFLJrxg.SetHeadBkgColor(mListHeadBkgColor);
		mFLJrxg.SetRowHeight((int)mEdge_ListRowHeight);
		mFLJrxg.SetRowBkg(CLR_ROWBKG);
		mFLJrxg.SetFgxColor(mListFgxColor);
		mFLJrxg.SetRowTextColor(mListTextColor);
		mFLJrxg.SetGuTextColor(mGuTxtColor);
		mFLJrxg.SetNameColor(mNameColor);
		mFLJrxg.SetHeadTextColor(CLR_HEADTXT);
		mFLJrxg.SetSubTextColor(mSubTextColor);
		mFLJrxg.SetListHeadTxtSize(mFont_ListHeadTxt.m_fSize);
		mFLJrxg.SetZqmcTxtSize(mFont_Zqmc.m_fSize);
		mFLJrxg.SetZqdmTxtSize(mFont_zqdm.m_fSize);
		mFLJrxg.SetListTxtSize(mFont_ListTxt.m_fSize);
		//
		tdxTextView mTxtJjfx = new tdxTextView(pContext, 1);
		mTxtJjfx.setText(tdxAppFuncs.getInstance().ConvertJT2FT("即将发行"));
		mTxtJjfx.setPadding(labelEdge, 0, 0, 0);
		mTxtJjfx.setTextColor(mLabelTxtColor);
		mTxtJjfx.setTextSize(labelTxtSize);
		mTxtJjfx.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mTxtJjfx.setBackgroundColor(mLabelColor);
		//
		mFLJjfx = new tdxFixList(pContext);
		mFLJjfx.SetTypeFlag(mXgrlType);
		mFLJjfx.SetHeadHeight((int)mEdge_ListHeadHeight);
		mFLJjfx.SetHeadBkgColor(mListHeadBkgColor);
		mFLJjfx.SetRowHeight((int)mEdge_ListRowHeight);
		mFLJjfx.SetRowBkg(CLR_ROWBKG);
		mFLJjfx.SetFgxColor(mListFgxColor);
		mFLJjfx.SetRowTextColor(mListTextColor);
		mFLJjfx.SetGuTextColor(mGuTxtColor);
		mFLJjfx.SetNameColor(mNameColor);
		mFLJjfx.SetHeadTextColor(CLR_HEADTXT);
		mFLJjfx.SetSubTextColor(mSubTextColor);
		mFLJjfx.SetListHeadTxtSize(mFont_ListHeadTxt.m_fSize);
		mFLJjfx.SetZqmcTxtSize(mFont_Zqmc.m_fSize);
		mFLJjfx.SetZqdmTxtSize(mFont_zqdm.m_fSize);
		mFLJjfx.SetListTxtSize(mFont_ListTxt.m_fSize);
		//3. 设置表头和列表以及其他
		//区分港股和 沪深
		if(mXgrlType.equals(HKXG)){
			//增加 港股的 表头
			mJrsgLayout.addView(mTxtJrsg,lpBtnLeft);
			// The HK layout adds no buttons to the label rows and no bond-subscription section.
			// Its sections run in this order: subscription, new, upcoming, and last the table
			// under the renamed allotment label.
			mJrgbzqLayout.addView(mTxtJrgbzq,lpBtnLeft);
			mFLJrsg.SetHeadInfo(JRSGHEAD_HK);
			mFLJrgbzq.SetHeadInfo(JRZQHEAD_HK);
			mFLJrxg.SetHeadInfo(JRXGHEAD_HK);
			mFLJjfx.SetHeadInfo(JJFXHEAD_HK);
			// The texts are replaced after creation, so in HK mode the allotment label reads 未上市
			// and its placeholder reads 暂无相关数据.
			mTxtJrgbzq.setText(tdxAppFuncs.getInstance().ConvertJT2FT("未上市"));
			mTxtNullZqsm.setText(tdxAppFuncs.getInstance().ConvertJT2FT("暂无相关数据"));
			// Each section adds a label row, then the table's view, then its placeholder, so each
			// placeholder sits directly under the table whose emptiness it reports.
			mMainViewLayout.addView(mJrsgLayout, lpLable);
			mMainViewLayout.addView(mFLJrsg.GetShowView(), sgSetLp);
			mMainViewLayout.addView(mTxtNullSgsm);
			mMainViewLayout.addView(mTxtJrxg, lpLable);
			mMainViewLayout.addView(mFLJrxg.GetShowView(), sgSetLp);
			mMainViewLayout.addView(mTxtNullXgsm);
			mMainViewLayout.addView(mTxtJjfx, lpLable);
			mMainViewLayout.addView(mFLJjfx.GetShowView(), sgSetLp);
			mMainViewLayout.addView(mTxtNullJjfx);
			mMainViewLayout.addView(mJrgbzqLayout, lpLable);
			mMainViewLayout.addView(mFLJrgbzq.GetShowView(), sgSetLp);
			mMainViewLayout.addView(mTxtNullZqsm);
		}else{
			////////////////////////////////////////////////////////
			mJrsgLayout.addView(mTxtJrsg,lpBtnLeft);
			// The A-share layout puts an action button in the right half of the subscription,
			// allotment and bond label rows. mJrzqsgLayout is filled even when the bond section is
			// left out below.
			mJrsgLayout.addView(mBtnSg,lpBtnRight);
			/////////////////////////////////////
			mJrgbzqLayout.addView(mTxtJrgbzq,lpBtnLeft);
			mJrgbzqLayout.addView(mBtnZqCX,lpBtnRight);
			//
			mJrzqsgLayout.addView(mTxtJrzqsg,lpBtnLeft);
			mJrzqsgLayout.addView(mBtnZqsg,lpBtnRight);
			mFLJrsg.SetHeadInfo(JRSGHEAD);
			mFLJrZqsg.SetHeadInfo(JRZQSGHEAD);
			mFLJrgbzq.SetHeadInfo(JRZQHEAD);
			mFLJrxg.SetHeadInfo(JRXGHEAD);
			mFLJjfx.SetHeadInfo(JJFXHEAD);
			mMainViewLayout.addView(mJrsgLayout, lpLable);
			mMainViewLayout.addView(mFLJrsg.GetShowView(), sgSetLp);
			mMainViewLayout.addView(mTxtNullSgsm);
			// The bond section is added only when JRZQSG enabled it in the constructor. When it is
			// off, SetXgrlAB also sends no rows to mFLJrZqsg.
			if (mbSupJrZqSg){
				mMainViewLayout.addView(mJrzqsgLayout, lpLable);
				mMainViewLayout.addView(mFLJrZqsg.GetShowView(), sgSetLp);
				mMainViewLayout.addView(mTxtNullZqSgsm);
			}
			// In A-share mode the allotment section comes right after subscription, before the new
			// and upcoming sections.
			mMainViewLayout.addView(mJrgbzqLayout, lpLable);
			mMainViewLayout.addView(mFLJrgbzq.GetShowView(), sgSetLp);
			mMainViewLayout.addView(mTxtNullZqsm);
			mMainViewLayout.addView(mTxtJrxg, lpLable);
			mMainViewLayout.addView(mFLJrxg.GetShowView(), sgSetLp);
			mMainViewLayout.addView(mTxtNullXgsm);
			mMainViewLayout.addView(mTxtJjfx, lpLable);
			mMainViewLayout.addView(mFLJjfx.GetShowView(), sgSetLp);
			mMainViewLayout.addView(mTxtNullJjfx);
		}
		// The request carries the calendar type, which the reply handling in onNotify does not
		// read back from the reply; it relies on mXgrlType instead.
		tdxParam pInMsg = new tdxParam();
		pInMsg.setTdxParam(0, 3, mXgrlType);
		this.OnViewNotify(1, pInMsg);
		// The vertical layout is attached to the ScrollView only after every section has been
		// added to it.
		pMainScrollView.addView(mMainViewLayout);
		return pMainScrollView;
	}
//跳转到H5界面
	public  void GoToWeb(String szWeb,String strTitle){
		// Puts the page and title into a Bundle with fromweb set to true and hands it to a new
		// JyFuncManage under the action TM_OPENJYWEBVIEW. A null or empty szWeb is passed through
		// unchanged.
		String szNewWeb = szWeb;
		Bundle pInBudle2 = new Bundle(); //传递非交易界面 标记
		pInBudle2.putBoolean("fromweb", true);
		pInBudle2.putString("name", strTitle);
		pInBudle2.putString("webpage", szNewWeb);
		JyFuncManage m_pJyManage = new JyFuncManage(mContext);
		m_pJyManage.ProcessJyActionEx("TM_OPENJYWEBVIEW",
				pInBudle2, null);
	}
	//加载配色
	protected void LoadXtColorSet()
	{
		// BackColor is shared by the list background, the row background and the placeholder
		// background. CodeColor feeds the sub-text colour, and OtherColor feeds the general cell
		// text.
		mLabelColor = tdxColorSetV2.getInstance().GetXgrlTitleColor("BackColor");
		mLabelTxtColor = tdxColorSetV2.getInstance().GetXgrlTitleColor("TxtColor");
		mListHeadBkgColor= tdxColorSetV2.getInstance().GetXgrlHeadColor("BackColor");
		mListBkgColor= tdxColorSetV2.getInstance().GetXgrlColor("BackColor");
		mSmTxtBKGColor= tdxColorSetV2.getInstance().GetXgrlColor("BackColor");
		mSmTxtColor= tdxColorSetV2.getInstance().GetXgrlColor("SubTxtColor");
		CLR_ROWBKG = tdxColorSetV2.getInstance().GetXgrlColor("BackColor");
		CLR_HEADTXT= tdxColorSetV2.getInstance().GetXgrlHeadColor("TxtColor");
		mListTextColor = tdxColorSetV2.getInstance().GetXgrlColor("OtherColor");
		mListFgxColor = tdxColorSetV2.getInstance().GetXgrlColor("DivideColor");
		mSubTextColor = tdxColorSetV2.getInstance().GetXgrlColor("CodeColor");
		mNameColor = tdxColorSetV2.getInstance().GetXgrlColor("NameColor");
		mGuTxtColor = tdxColorSetV2.getInstance().GetXgrlColor("GuTxtColor");
	}
	//加载字体和边距
	protected void LoadXtFontAndEdgeSet()
	{
		// The heights loaded here are unscaled: the constructor scales mHeightSmTxt, and InitView
		// scales the label, header and row heights. Only the two margins are scaled here, by
		// GetHRate.
		mEdge_LabelHeight = tdxSizeSetV2.getInstance().GetZXXGRLTitleEdge("Height");
		mEdge_ListHeadHeight = tdxSizeSetV2.getInstance().GetZXXGRLHeadEdge("Height");
		mEdge_ListRowHeight = tdxSizeSetV2.getInstance().GetZXXGRLEdge("Height");
		mFont_LabelText = tdxSizeSetV2.getInstance().GetZXXGRLTitleFontInfo("Font");
		mFont_ListHeadTxt = tdxSizeSetV2.getInstance().GetZXXGRLHeadFontInfo("Font");
		mFont_Zqmc = tdxSizeSetV2.getInstance().GetZXXGRLFontInfo("FontName");
		mFont_zqdm = tdxSizeSetV2.getInstance().GetZXXGRLFontInfo("FontCode");
		mFont_ListTxt = tdxSizeSetV2.getInstance().GetZXXGRLFontInfo("FontOther");
		mHeightSmTxt = tdxSizeSetV2.getInstance().GetZXXGRLEdge("HeightNoInfo");
		mFont_SmTxt = tdxSizeSetV2.getInstance().GetZXXGRLFontInfo("FontNoInfo");
		mEdge_leftMargin = (int)(tdxSizeSetV2.getInstance().GetZXXGRLEdge("Edge")*tdxAppFuncs.getInstance().GetHRate());
		mEdge_rightMargin = (int)(tdxSizeSetV2.getInstance().GetZXXGRLEdge("Edge")*tdxAppFuncs.getInstance().GetHRate());
	}

	@Override
	public int onNotify(int wParam, tdxParam pInMsg, long lParam) {
		// Only JAMSG_SETXGXX is handled here. Every code, that one included, is then passed to the
		// base class, and the base class's result is returned.
		switch(wParam){
			case JAMSG_SETXGXX: {//设置新股信息
				// The parser is chosen by the same mXgrlType that chose InitView's layout, so the
				// rows match the headers on screen.
				if(mXgrlType.equals(HKXG)){
					SetXgrlHK(pInMsg);
				}
				else
					SetXgrlAB(pInMsg);
			}break;
		}
		return super.onNotify(wParam, pInMsg, lParam);
	}

	/**
	 * Holds one parsed issue record and turns it into display rows. As an inner class it reads the
	 * enclosing view's mXgrlType. The setters reuse one instance for every record. This works
	 * because LoadJsonInfo reassigns every field that the row builders for the current type read,
	 * and each builder copies strings and ints into a fresh JSONArray.
	 */
	public class tdxXgsgCfg
	{
		public int mSetcode = 0;				//市场代码
		public String mstrCode = "";			//证券代码
		public String mstrName = "";			//证券名称
		public int mSGDate = 0;					//申购日期
		public Double mfSGPrice = 0.0;			//申购价格
		public Double mfPE_Issue = 0.0;			//发行市盈率
		public int mPublicDate = 0;				//公布日期
		public Double mfSuccessRate = 0.0;		//中签率
		public int mSGCode = 0;					//申购代码
		public Double mfMaxSG = 0.0;			//申购上限
		public int mSuccessDate = 0;			//上市日期
		public Double mfSGPrice_Maybe = 0.0;	//申购价格_估值
		public Double mfPE_Issue_Maybe = 0.0;	//市盈率_估值
		public Double mfMaxSG_Maybe = 0.0;		//申购上限_估值
		public String mszZGPriceQj = "";			//最高价与最低价的范围.
		public String mszSGCode = "";				//申购代码
		public int mType = 0;					//0 为新股 1为债券
		//解析json组
		public boolean LoadJsonInfo(String szInfo)
		{
			try {
				JSONObject jnodb = new JSONObject(szInfo);
				/////////////////////////////////////////
				mSetcode = jnodb.optInt("setcode");	//Type=int
				mstrCode = jnodb.optString("code");	//Type=char64
				mstrName = jnodb.optString("name");	//Type=char32
				mSGDate = jnodb.optInt("SGDate");	//申购日期
				mfSGPrice = jnodb.optDouble("SGPrice", 0);			//申购价格
				mfPE_Issue = jnodb.optDouble("PE_Issue", 0);		//发行市盈率
				mPublicDate = jnodb.optInt("PublicDate");			//公布日期
				mfSuccessRate = jnodb.optDouble("SuccessRate",0);		//中签率
				mSGCode = jnodb.optInt("SGCode");					//申购代码
				mfMaxSG = jnodb.optDouble("MaxSG", 0);			//股票申购上限(股)
				mSuccessDate = jnodb.optInt("SuccessDate");			//上市日期
				mfSGPrice_Maybe = jnodb.optDouble("SGPrice_Maybe", 0);	//申购价格_估值
				mfPE_Issue_Maybe = jnodb.optDouble("PE_Issue_Maybe", 0);	//市盈率_估值
				mfMaxSG_Maybe = jnodb.optDouble("MaxSG_Maybe", 0);		//申购上限_估值
				mType = jnodb.optInt("nType", 0);		//0 为新股 1为债券

				if(mXgrlType.equals(HKXG)){
					// HK subscription codes are zero-padded to five digits (700 becomes "00700")
					// and A-share codes to six (732 becomes "000732"). A missing SGCode becomes
					// all zeros.
					mszSGCode = String.format("%05d",mSGCode);
					// In HK mode the offer-price cell becomes a range when mfSuccessRate exceeds
					// 0.00001: that value and mfSGPrice each go through FixDoubleXs with 2 and are
					// joined by "~". Otherwise the cell is mfSGPrice as Double text; for example,
					// 3.5 gives "3.5" and a missing price gives "0.0".
					if(0.00001 < mfSuccessRate){
						mszZGPriceQj = tdxStaticFuns.FixDoubleXs(mfSuccessRate, 2)+"~"+tdxStaticFuns.FixDoubleXs(mfSGPrice, 2);
					}
					else{
						mszZGPriceQj = mfSGPrice + "";
					}
				}
				else{
					mszSGCode = String.format("%06d",mSGCode);
				}

				// Returns false only when szInfo is not a JSON object, in which case no field has
				// changed and the caller skips the record.
				return true;
			}catch (JSONException e) {
				e.printStackTrace();
			}
			return false;
		}
		//申购行: 名称、申购代码、证券代码
		public JSONArray GetSgJsonArray(){
			//填充数据
			JSONArray org_row = new JSONArray();
			// The first cell stacks name, padded subscription code and security code on three
			// lines joined by \r\n. The limit cell always gets the 万股 suffix, so a zero limit
			// shows as "--万股".
			org_row.put(mstrName +"\r\n"+mszSGCode+"\r\n"+mstrCode);
			org_row.put(FixDoubleZero(mfSGPrice));
			org_row.put(FixDoubleZero(mfPE_Issue));
			org_row.put(FixDoubleZero(mfMaxSG) + "万股");
			org_row.put(mSetcode);
			return org_row;
		}
		//固定显示发债.
		public JSONArray GetZqSgJsonArray(){
			JSONArray org_row = new JSONArray();
			org_row.put(mstrName +"\r\n"+mszSGCode+"\r\n"+mstrCode);
			// Bond subscription rows ignore price, P/E and limit and show the fixed texts 发债, --
			// and --.
			org_row.put("发债");
			org_row.put("--");
			org_row.put("--");
			org_row.put(mSetcode);
			return org_row;
		}
		//按字段填充
		public JSONArray GetZqJsonArray(){
			//填充数据
			JSONArray org_row = new JSONArray();
			// Allotment rows put name and code on two lines and take their date cell from
			// mPublicDate.
			org_row.put(mstrName + "\r\n"+ mstrCode);
			org_row.put(FixDoubleZero(mfSGPrice));
			org_row.put(FixDoubleZero(mfPE_Issue));
			org_row.put(FixIntZero(mPublicDate));
			org_row.put(mSetcode);
			return org_row;
		}
			//按字段填充
		public JSONArray GetXgJsonArray(){
			//填充数据
			JSONArray org_row = new JSONArray();
			// Today's-new rows take their date cell from mSGDate.
			org_row.put(mstrName +"\r\n"+mstrCode);
			org_row.put(FixDoubleZero(mfSGPrice));
			org_row.put(FixDoubleZero(mfPE_Issue));
			org_row.put(FixIntZero(mSGDate));
			org_row.put(mSetcode);
			return org_row;
		}
		//按字段填充
		public JSONArray GetJjfxJsonArray(){
			//填充数据
			JSONArray org_row = new JSONArray();
			org_row.put(mstrName +"\r\n" + mstrCode);
			// The real issue price and P/E are preferred. When either is 0 or negative, the
			// estimated value is shown with the 估 suffix instead, and if the estimate is also 0
			// the cell reads "--估".
			if(0 < mfSGPrice)
				org_row.put(FixDoubleZero(mfSGPrice));
			else
				org_row.put(FixDoubleZero(mfSGPrice_Maybe) + "估");
			if(0 < mfPE_Issue)
				org_row.put(FixDoubleZero(mfPE_Issue));
			else
				org_row.put(FixDoubleZero(mfPE_Issue_Maybe) + "估");
			org_row.put(FixIntZero(mSGDate));
			org_row.put(mSetcode);
			return org_row;
		}

		//
		public JSONArray GetSgJsonArrayHK(){
			JSONArray org_row = new JSONArray();
			// HK rows put the price range in the second cell and mfMaxSG, with no unit, in the
			// third. The subscription and 未上市 rows take their date cell from mPublicDate.
			org_row.put(mstrName +"\r\n"+mszSGCode+"\r\n"+mstrCode);
			org_row.put(mszZGPriceQj);
			org_row.put(FixDoubleZero(mfMaxSG));
			org_row.put(FixIntZero(mPublicDate));
			org_row.put(mSetcode);
			return org_row;
		}
		//
		public JSONArray GetZqJsonArrayHK(){
			//填充数据
			JSONArray org_row = new JSONArray();
			org_row.put(mstrName + "\r\n"+ mstrCode);
			org_row.put(mszZGPriceQj);
			org_row.put(FixDoubleZero(mfMaxSG));
			org_row.put(FixIntZero(mPublicDate));
			org_row.put(mSetcode);
			return org_row;
		}
		//
		public JSONArray GetXgJsonArrayHK(){
			//填充数据
			JSONArray org_row = new JSONArray();
			// The HK new and upcoming rows have the same shape, and both take their date cell from
			// mSGDate.
			org_row.put(mstrName +"\r\n"+mstrCode);
			org_row.put(mszZGPriceQj);
			org_row.put(FixDoubleZero(mfMaxSG));
			org_row.put(FixIntZero(mSGDate));
			org_row.put(mSetcode);
			return org_row;
		}
		//
		public JSONArray GetJjfxJsonArrayHK(){
			//填充数据
			JSONArray org_row = new JSONArray();
			org_row.put(mstrName +"\r\n" + mstrCode);
			org_row.put(mszZGPriceQj);
			org_row.put(FixDoubleZero(mfMaxSG));
			org_row.put(FixIntZero(mSGDate));
			org_row.put(mSetcode);
			return org_row;
		}
	}
	/**
	 * 如果是0返回--
	 */
	public String FixIntZero(int i){
		// Only exactly 0 maps to "--". Any other int, negatives included, is printed in decimal;
		// for example, 5 becomes "5".
		if(i == 0){
			return "--";
		}else{
			return i+"";
		}
	}

	public String FixDoubleZero(Double i){
		// Any value below 0.00001, including 0.0 and negatives, maps to "--". Other values use
		// Double's own text, so 12.5 gives "12.5" and 12000000.0 gives "1.2E7".
		if(i < 0.00001){
			return "--";
		}else{
			return i+"";
		}
	}
	
	/**
	 * Rebuilds the four HK tables from one reply. Param 0 must parse as an int, the reference date
	 * nM; if it does not, Integer.parseInt throws before the try block. A JSONException from the
	 * outer array aborts before any table is touched, because every SetFixListCont call comes
	 * after the loop.
	 */
	public void SetXgrlHK(tdxParam pInMsg){
		int nM = Integer.parseInt(pInMsg.getParamByNo(0));
		String szInfo = pInMsg.getParamByNo(1);
		try {
			JSONArray jall = new JSONArray(szInfo);
			int nCount = jall.length();
			tdxXgsgCfg ttt = new tdxXgsgCfg();
			JSONArray passjnlb = new JSONArray();
			JSONArray curjnlb = new JSONArray();
			JSONArray holdjnlb = new JSONArray();
			JSONArray usefuljnlb = new JSONArray();
			for(int i=0; i<nCount; i++){
				String szCont = jall.getString(i);
				// A record that is not a JSON object is skipped, and the records after it are
				// still processed.
				if(!ttt.LoadJsonInfo(szCont)){
					continue;
				}
				//申购日期与上市日期中较大的一个
				int nCurSGCode = tdxStaticFuns.MAX(ttt.mSGDate, ttt.mSuccessDate);
				//'当天发行股票,并且当天不满足申购上市的
				if(ttt.mPublicDate == nM){
					// The checks run in order and the first match wins. A PublicDate equal to nM
					// puts the record in today's-new table, even if its subscription window also
					// covers nM.
					holdjnlb.put(ttt.GetXgJsonArrayHK());
				}
				//'申购代码必须存在,且当天满足申购条件
				else if((ttt.mSGDate != 0) && (ttt.mSGDate <= nM) && (ttt.mSuccessDate != 0) && (nM <= ttt.mSuccessDate)){
					passjnlb.put(ttt.GetSgJsonArrayHK());
				}
				//'现在满足不了直接放到即将发行列表里
				else if((ttt.mSGDate !=0) && (nM < ttt.mSGDate)){
					//'加入即将发行列表
					usefuljnlb.put(ttt.GetJjfxJsonArrayHK());
				}
				//////
				//'无申购日期和上市日期,或者已经过了,且公布日期在当前日期之后,则放到中签列表
				else if((nCurSGCode < 1) || ((nCurSGCode > 0) && ( nM > nCurSGCode))){
					if(nM < ttt.mPublicDate){
						//'加入中签列表
						curjnlb.put(ttt.GetZqJsonArrayHK());
					}
				}
			}
			// Each table's contents are replaced as a whole. Its placeholder height is set to
			// mHeightSmTxt when the table is empty and to 0 otherwise. This HK path never touches
			// mFLJrZqsg or its placeholder.
			mFLJrsg.SetFixListCont(passjnlb);
			if(passjnlb.length() == 0){
				mLP_NULLSgsm.height = (int)mHeightSmTxt;
			}
			else{
				mLP_NULLSgsm.height = 0;
			}
			mFLJrxg.SetFixListCont(holdjnlb);
			if(holdjnlb.length() == 0){
				mLP_NullXgsm.height = (int)mHeightSmTxt;
			}
			else{
				mLP_NullXgsm.height = 0;
			}
			mFLJrgbzq.SetFixListCont(curjnlb);
			if(curjnlb.length() == 0){
				mLP_NullZqsm.height = (int)mHeightSmTxt;
			}
			else{
				mLP_NullZqsm.height = 0;
			}
			mFLJjfx.SetFixListCont(usefuljnlb);
			if(usefuljnlb.length() == 0){
				mLP_NullJjfx.height = (int)mHeightSmTxt;
			}
			else{
				mLP_NullJjfx.height = 0;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	//加入债券申购
	public void SetXgrlAB(tdxParam pInMsg){
		// Same input as SetXgrlHK: param 0 is the reference date nM, parsed as an int, and param 1
		// is a JSON array of record strings. A JSONException leaves all five tables unchanged.
		int nM = Integer.parseInt(pInMsg.getParamByNo(0));
		String szInfo = pInMsg.getParamByNo(1);
		try {
			JSONArray jall = new JSONArray(szInfo);//
			int nCount = jall.length();
			tdxXgsgCfg ttt = new tdxXgsgCfg();
			////////////////////////////
			JSONArray passjnlb = new JSONArray(); 	//申购列表
			// passjnlbForZq receives rows only while mbSupJrZqSg is true, so it stays empty when
			// the switch is off.
			JSONArray passjnlbForZq = new JSONArray();	//债券列表
			JSONArray curjnlb = new JSONArray(); 	//中签
			JSONArray holdjnlb = new JSONArray(); 	//新股
			JSONArray usefuljnlb = new JSONArray();	//即将发行
			///////////////////////////
			for(int i=0; i<nCount; i++){
				String szCont = jall.getString(i);
				if(!ttt.LoadJsonInfo(szCont)){
					continue;
				}
				// The first match wins, and each test is an exact equality except the last.
				// PublicDate == nM goes to today's new, then SGDate == nM to subscription, then
				// SuccessDate == nM to allotment, then a nonzero SGDate after nM to upcoming;
				// anything else is dropped. For example, with nM 100 a record with PublicDate 100
				// and SGDate 100 shows only as new, and one with SGDate 90 and SuccessDate 95
				// appears nowhere.
				if(ttt.mPublicDate == nM){
					//表示有新股
					holdjnlb.put(ttt.GetXgJsonArray());
				}
				/////////////////////////////////////////////////////
				//当天代码申购
				else if(ttt.mSGDate == nM){
					//如果是债券,放入债券申购列表
					//由开关控制
					if(mbSupJrZqSg && ttt.mType == 1){
						//表示是债券申购
						passjnlbForZq.put(ttt.GetZqSgJsonArray());
					}
					else{
						// With the JRZQSG switch off, bonds with nType 1 land here alongside
						// stocks and use the stock row format.
						passjnlb.put(ttt.GetSgJsonArray());
					}
				}
				//'中签代码,且符合当天的时间
				else if(ttt.mSuccessDate == nM){
					//债券与新股使用同一个中签列表
					curjnlb.put(ttt.GetZqJsonArray());
				}
				// 如果当前的日期 < 申购日期
				else if((ttt.mSGDate != 0) && (nM < ttt.mSGDate)){
					//加入即将发行列表
					usefuljnlb.put(ttt.GetJjfxJsonArray());
				}
				//////
			}
			// The five tables and their placeholders are updated the same way as in SetXgrlHK.
			// This includes the bond section, whose placeholder height changes even when that
			// section was not added to the layout.
			mFLJrsg.SetFixListCont(passjnlb);
			if(passjnlb.length() == 0){
				mLP_NULLSgsm.height = (int)mHeightSmTxt;
			}
			else{
				mLP_NULLSgsm.height = 0;
			}
			//债券申购
			mFLJrZqsg.SetFixListCont(passjnlbForZq);
			if(passjnlbForZq.length() == 0){
				mLP_NULLZqSgsm.height = (int)mHeightSmTxt;
			}
			else{
				mLP_NULLZqSgsm.height = 0;
			}
			////////////////
			mFLJrxg.SetFixListCont(holdjnlb);
			if(holdjnlb.length() == 0){
				mLP_NullXgsm.height = (int)mHeightSmTxt;
			}
			else{
				mLP_NullXgsm.height = 0;
			}
			mFLJrgbzq.SetFixListCont(curjnlb);
			if(curjnlb.length() == 0){
				mLP_NullZqsm.height = (int)mHeightSmTxt;
			}
			else{
				mLP_NullZqsm.height = 0;
			}
			mFLJjfx.SetFixListCont(usefuljnlb);
			if(usefuljnlb.length() == 0){
				mLP_NullJjfx.height = (int)mHeightSmTxt;
			}
			else{
				mLP_NullJjfx.height = 0;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	//读取新股日历类型
	@Override
	public void setBundleData(Bundle data)
	{
		super.setBundleData(data);
		// A null or empty Bundle leaves mXgrlType as "" and the title unchanged, which selects the
		// A-share layout and parser.
		if(data == null || data.isEmpty())
			return;
		// This must run before InitView, because the type stored here selects the headers,
		// sections and buttons there and the parser in onNotify. Only the exact value HKXG counts
		// as Hong Kong, and the top bar text is changed to match.
		mXgrlType = data.getString(KEY_XGRL, "");
		if(mXgrlType.equals(HKXG)){
			mPhoneTobBarTxt = "港股新股日历";
		}
	}
}
