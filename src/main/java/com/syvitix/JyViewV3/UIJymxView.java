/*
 * Shows a trade-detail page for one security: a date-range bar, a 3x3 grid of profit and trade
 * figures, a chart control and an embedded web list. setBundleData supplies the code, name, market
 * code and an optional range. InitView then builds the layout and sends two requests through the
 * controller, keyed "req_jour" and "req_profitget". Replies arrive in SetViewInfo and are parsed
 * from a header-plus-rows JSON array. The parsed values fill the grid cells by view ID, and the
 * journal reply also feeds per-day buy/sell flags to the chart. Picking a new date checks the
 * range, resends both requests and rebuilds the web list with the new range in its URL.
 */
package com.syvitix.JyViewV3;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.syvitix.Android.UIJyWebview;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxHqContrlView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxUnitManage;
import com.syvitix.DialogView.CustomDatePickerDialog;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.V2JyBaseView;
import com.syvitix.tdxJniBridge.JIXCommon;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIJymxView extends V2JyBaseView
{
	private static final int COL_NUM = 3;
	private static final int ROW_NUM = 3;
	/**
	 * Grid labels in row-major order; the value cell under label k gets view ID k, and setViewData
	 * looks cells up by those IDs.
	 */
	private String[] labelArr = {"总盈亏", "收益率", "股票涨幅", "持股天数", "买入次数", "卖出次数", "平均买价", "平均卖价", "当前持股"};

	private UIJymxViewController mJymxViewController;
	/**
	 * Base page for the web list; each build appends startdate, enddate and product_code as query
	 * parameters.
	 */
	private String mszUrl = "file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/assetanalysis/tradedetails.html";

	private int nBuyNum = 0;
	private int nSellNum = 0;

	private LinearLayout mTableLayout;
	private LinearLayout mPageLayout;
	private RelativeLayout mIndicator;
	private UIJyWebview mListWebView;
	private String mStrZqdm = "";
	private String mStrZqname = "";
	private String mStrCondJson;
	private int mSetcode;
	private String mszGpzf;
	private tdxHqContrlView mMobileFxt;
	private tdxTextView mStartDateTV;
	private tdxTextView mEndDateTV;
	private LinearLayout.LayoutParams lp_web;
	private String mszStartDate, mszEndDate;
	/**
	 * Holds the latest profit row; replaced with a fresh instance on every parsed reply.
	 */
	private AssestInfo mCurCcInfo;
	private String mszStartDateText, mszEndDateText;
	private SimpleDateFormat mSdf;
	private CustomDatePickerDialog mDPDialog;
	/**
	 * Date and index from the last 268496899 notification, defaulting to "" and -1 when the key is
	 * absent.
	 */
	private String mszSelectedDate = "";
	private int mSelectedIndex = -1;
	private int mDividerColor;//分割线
	private int mBackColor2;//指示器背景色
	private int mNameColor;
	private int mNumColor;
	/**
	 * Maps an occur_date (as int) to the flag sent to the chart: the row's bs_flag, or 2 once a
	 * date has rows with differing flags.
	 */
	private HashMap<Integer, Integer> mBSTMap;

	/**
	 * The default range ends today and starts 90 days earlier; both dates are kept as yyyyMMdd for
	 * requests and comparisons, and in a separate text form for display. setBundleData may replace
	 * them before InitView runs.
	 */
	public UIJymxView(Context context) {
		super(context);	
		SetJyViewV3Ctroller("UIJymxViewController");
		mSdf = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日");
		Calendar c = Calendar.getInstance();
		Date date = c.getTime();
		mszEndDate = mSdf.format(date);
		mszEndDateText = sdf2.format(date);
		c.add(Calendar.DATE, -90);
		mszStartDate = mSdf.format(c.getTime());
		mszStartDateText = sdf2.format(c.getTime());
		mBSTMap = new HashMap<>();

		LoadXtColorSet();
	}

	protected void LoadXtColorSet() {
		mBackColor2 = tdxColorSetV2.getInstance().GetTradeDetailColor("BackColor2");
		mNameColor = tdxColorSetV2.getInstance().GetTradeDetailColor("NameColor");
		mNumColor = tdxColorSetV2.getInstance().GetTradeDetailColor("NumColor");
		mDividerColor = tdxColorSetV2.getInstance().GetTradeDetailColor("DivideColor");
	}

	/**
	 * Builds the view tree as a vertical stack: date bar, a 1-unit divider, then the page. It
	 * sends the first pair of requests for the current range. The controller is only taken when it
	 * is a UIJymxViewController; otherwise sendReq sends nothing.
	 */
	@Override
	public View InitView(Handler vHandler, Context context)
	{
		super.InitView(vHandler, context);
		if(mV2JyViewCtroller instanceof UIJymxViewController)
			mJymxViewController = (UIJymxViewController) mV2JyViewCtroller;

		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTradeDetailColor("BackColor"));
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lp_indicator = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(60));
		LinearLayout.LayoutParams lp_page = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams lp_divider = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				tdxAppFuncs.getInstance().GetValueByVRate(1));
		 lp_web = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		
		SetShowView(linearLayout);

		mIndicator = new RelativeLayout(context);
		mIndicator.setBackgroundColor(mBackColor2);
		initIndicatorView();
		TextView divider = new TextView(context);
		divider.setBackgroundColor(mDividerColor);

		initPageLayout();//页面布局
		linearLayout.addView(mIndicator, lp_indicator);
		linearLayout.addView(divider, lp_divider);
		linearLayout.addView(mPageLayout, lp_page);

		// Uses mStrCondJson, which stays null unless setBundleData ran before this call.
		sendReq(mszStartDate, mszEndDate);

		return linearLayout;
	}

	private static final int ID_BASE = 3;
	private static final int ID_MIDTEXT = 4;
	private static final int ID_START = 5;
	private static final int ID_END = 6;
	/**
	 * Lays out the date bar in a RelativeLayout. "至" sits in the center, the start box is anchored
	 * to its left and the end box to its right. The IDs below exist so those LEFT_OF/RIGHT_OF
	 * rules can refer to the middle text.
	 */
	private void initIndicatorView() {
		int margin = tdxAppFuncs.getInstance().GetValueByVRate(10);
		int margin2 = tdxAppFuncs.getInstance().GetValueByVRate(10);
		float f = tdxAppFuncs.getInstance().GetFontSize1080(45);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		tdxTextView middleTV = new tdxTextView(mContext, 1);
		middleTV.setText("至");
		middleTV.setTextColor(mNumColor);
		middleTV.setId(ID_MIDTEXT);
		middleTV.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(45));

		RelativeLayout.LayoutParams lp_start = new RelativeLayout.LayoutParams(
				tdxAppFuncs.getInstance().GetValueByVRate(200), RelativeLayout.LayoutParams.MATCH_PARENT);
		lp_start.addRule(RelativeLayout.LEFT_OF, middleTV.getId());
		lp_start.addRule(RelativeLayout.CENTER_VERTICAL);
		lp_start.setMargins(0, margin, margin2, margin);
		mStartDateTV = new tdxTextView(mContext, 1);
		mStartDateTV.setText(mszStartDateText);
		mStartDateTV.setTextSize(f);
		mStartDateTV.setTextColor(mNumColor);
		mStartDateTV.SetCommboxFlag(true);
		mStartDateTV.setId(ID_START);
		mStartDateTV.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_jymx_box"));
		mStartDateTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = v.getId();
				// Passes the stored yyyyMMdd value, not the displayed text, so the picker opens on
				// the current start date.
				choosDate(id, mszStartDate);
			}
		});
		Drawable drawable = tdxAppFuncs.getInstance().GetResDrawable("img_jymx_arrow");
		// setCompoundDrawables draws with the drawable's own bounds, so they must be set first;
		// the same sized drawable is reused for the end box.
		drawable.setBounds(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(15), tdxAppFuncs.getInstance().GetValueByVRate(15));
		mStartDateTV.setCompoundDrawables(null, null, drawable, null);

		RelativeLayout.LayoutParams lp_end = new RelativeLayout.LayoutParams(
				tdxAppFuncs.getInstance().GetValueByVRate(200), RelativeLayout.LayoutParams.MATCH_PARENT);
		lp_end.addRule(RelativeLayout.RIGHT_OF, middleTV.getId());
		lp_end.addRule(RelativeLayout.CENTER_VERTICAL);
		lp_end.setMargins(margin2, margin, 0, margin);
		mEndDateTV = new tdxTextView(mContext, 1);
		mEndDateTV.setText(mszEndDateText);
		mEndDateTV.setTextSize(f);
		mEndDateTV.setTextColor(mNumColor);
		mEndDateTV.SetCommboxFlag(true);
		mEndDateTV.setId(ID_END);

		mEndDateTV.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_jymx_box"));
		mEndDateTV.setCompoundDrawables(null, null, drawable, null);

		mEndDateTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = v.getId();
				choosDate(id, mszEndDate);
			}
		});

		mIndicator.addView(mStartDateTV, lp_start);
		mIndicator.addView(middleTV, lp);
		mIndicator.addView(mEndDateTV, lp_end);

	}

	/**
	 * Splits a yyyyMMdd string by position. The month is reduced by one because Calendar months
	 * count from zero, so "03" opens the picker on index 2.
	 */
	private void choosDate(int id, String dateStr) {
		int year = Integer.parseInt(dateStr.substring(0, 4));
		int mon = Integer.parseInt(dateStr.substring(4, 6)) - 1;
		int day = Integer.parseInt(dateStr.substring(6, dateStr.length()));
		openDatePickerDialog(id, year, mon, day);
	}


	/**
	 * The listener reads the chosen date from the picker's calendar view rather than the callback
	 * arguments. A choice that breaks the range rule returns before anything changes.
	 */
	private void openDatePickerDialog(final int id, int year, int month, int day) {

		mDPDialog = new CustomDatePickerDialog(new ContextThemeWrapper(mContext, android.R.style.Theme_Holo_Light_Dialog),
				new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日");
				long tDate = view.getCalendarView().getDate();
				String dateStr1 = mSdf.format(tDate);

				if (id == ID_START) {
					// yyyyMMdd strings have fixed width, so string order equals date order; a
					// start on or after the current end is ignored.
					if(dateStr1.compareTo(mszEndDate) >= 0) {
						return;
					}
					mszStartDate = dateStr1;
					mszStartDateText = sdf2.format(tDate);
					mStartDateTV.setText(mszStartDateText);

				} else {
					String currDate = mSdf.format(new Date());
					// An end date must be strictly after the start and not later than today;
					// otherwise the pick is dropped.
					if(dateStr1.compareTo(mszStartDate) <= 0 || dateStr1.compareTo(currDate) > 0) {
						return;
					}
					mszEndDate = mSdf.format(tDate);
					mszEndDateText = sdf2.format(tDate);
					mEndDateTV.setText(mszEndDateText);
				}
				sendReq(mszStartDate, mszEndDate);

				// The web list is replaced rather than updated. The old view is removed from the
				// page and exited, then a new one is built with the new range in its URL and added
				// back at the same layout.
				if(mListWebView != null) {
					mPageLayout.removeView(mListWebView.GetShowView());
					mListWebView.ExitView();
					mListWebView = new UIJyWebview(mContext);
					mListWebView.SetUrl(mszUrl+"?startdate="+mszStartDate+
							"&enddate="+mszEndDate+"&product_code="+mStrZqdm);
					mListWebView.InitView(mHandler, mContext);
					mPageLayout.addView(mListWebView.GetShowView(), lp_web);
				}
			}

		}, year, month, day);

		// Hides the calendar and shows spinners, so the date is chosen with the spinner controls.
		mDPDialog.getDatePicker().setCalendarViewShown(false);
		mDPDialog.getDatePicker().setSpinnersShown(true);
		mDPDialog.show();
	}

	/**
	 * Builds the page: a 120-unit grid, a 280-unit chart and the web list filling the rest.
	 */
	private void initPageLayout() {
		mPageLayout = new LinearLayout(mContext);
		mPageLayout.setOrientation(LinearLayout.VERTICAL);
		mPageLayout.setBackgroundColor(mBackColor2);

		mTableLayout = new LinearLayout(mContext);
		mTableLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetTopBarColor("BackColor"));
		mTableLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lp_table = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(120));

		LinearLayout.LayoutParams lp_fxt = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(280));
		// Each row gets zero height with weight 1, so the three rows share the grid height
		// equally.
		LinearLayout.LayoutParams lp_row = new TableLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
		lp_row.weight = 1;
		LinearLayout.LayoutParams lp_cell = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp_cell.weight = 1;
		// Name and value split a cell 3:2. The first cell (total profit) splits 1:1, leaving more
		// room for a long figure.
		LinearLayout.LayoutParams lp_name = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		lp_name.weight = 3f;
		LinearLayout.LayoutParams lp_num = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		lp_num.weight = 2f;

		for (int i = 0; i < ROW_NUM; i++) {
			LinearLayout rowLayout = new LinearLayout(mContext);
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			for (int j = 0; j < COL_NUM; j++) {
				LinearLayout _layout = new LinearLayout(mContext);
				_layout.setOrientation(LinearLayout.HORIZONTAL);

				tdxTextView col_name = new tdxTextView(mContext, 1);
				col_name.setText(tdxAppFuncs.getInstance().ConvertJT2FT(labelArr[i * 3 + j]));
				col_name.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				col_name.setTextColor(mNameColor);
				col_name.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(40));

				tdxTextView col_num = new tdxTextView(mContext, 1);
				col_num.setText("----");
				// ID i*3+j matches the labelArr index. The date bar reuses some of these numbers,
				// but lookups go through mTableLayout, whose subtree holds only the grid.
				col_num.setId(i * 3 + j);
				col_num.setPadding(0, 0, 0, 0);
				col_num.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(35));
				col_num.setTextColor(mNumColor);
				col_num.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

				if (i == 0 && j == 0) {
					LinearLayout.LayoutParams lp_name2 = new LinearLayout.LayoutParams(0,
							LinearLayout.LayoutParams.MATCH_PARENT);
					lp_name2.weight = 1f;
					LinearLayout.LayoutParams lp_num2 = new LinearLayout.LayoutParams(0,
							LinearLayout.LayoutParams.MATCH_PARENT);
					lp_num2.weight = 1f;
					_layout.addView(col_name, lp_name2);
					_layout.addView(col_num, lp_num2);
				} else {
					_layout.addView(col_name, lp_name);
					_layout.addView(col_num, lp_num);
				}

				rowLayout.addView(_layout, lp_cell);
			}
			mTableLayout.addView(rowLayout, lp_row);
		}
		// The chart is created for the current code, name and market code, so these must be set by
		// setBundleData before InitView.
		mMobileFxt = (tdxHqContrlView)tdxUnitManage.getInstance().tdxCreateContrlView("MobileFXT",
				mViewType, nNativeViewPtr);
		mMobileFxt.SetOwnerView(this);
		mMobileFxt.SetHqCtrlStkInfoEx(mStrZqdm, mStrZqname, mSetcode);
		mMobileFxt.RefreshCtrl();
		mMobileFxt.CtrlRefresh();
		 mListWebView = new UIJyWebview(mContext);
			mListWebView.SetUrl(mszUrl+"?startdate="+mszStartDate+
					"&enddate="+mszEndDate+"&product_code="+mStrZqdm);
			mListWebView.InitView(mHandler, mContext);

		mPageLayout.addView(mTableLayout, lp_table);
		mPageLayout.addView(mMobileFxt, lp_fxt);
		mPageLayout.addView(mListWebView.GetShowView(),lp_web);

	}
	
	/**
	 * 设置界面表格中的具体数值
	 */
	@Override
	public int SetViewInfo(String keyValue, JIXCommon vCommon) //此函数接受返回的网络数据
	{
		if(keyValue.equals("req_profitget") || keyValue.equals("req_jour")) {
			vCommon.MoveToFirst();
			String errInfo = vCommon.GetItemValueFromID(1202);
			String strContent = vCommon.GetItemValueFromID(1227);
			parseJsonParam(strContent, keyValue);
		}
		return super.SetViewInfo(keyValue, vCommon);
	}

	/**
	 * Expects an array: element 0 is a summary whose index 2 is the row count, element 1 lists
	 * column names, and data rows start at index 3. Any JSONException stops parsing, and the view
	 * is then left unchanged.
	 */
	private void parseJsonParam(String json, String notifykey) {

		try {
			JSONArray jsonArray = new JSONArray(json);
			int nRowNum = jsonArray.getJSONArray(0).optInt(2);

			JSONArray arr0 = jsonArray.getJSONArray(1);
			mCurCcInfo = new AssestInfo();
			if(notifykey.equals("req_profitget")) {
				JSONObject jsonObject = getKeyMap(arr0);
				// Only the first data row is used for the profit reply.
				JSONArray arr1 = jsonArray.optJSONArray(3);
				if(arr1 == null) {
					// No data row for this range: the profit cells go back to the empty placeholder.
					for(int id : new int[]{0, 1, 2, 3, 6, 7, 8}) {
						((TextView) mTableLayout.findViewById(id)).setText("----");
					}
					return;
				}
				// Fields are read only when the header and row have the same length. Otherwise the
				// fresh AssestInfo keeps zeros and stock change stays at its previous value. A
				// column name missing from the header maps to index 0 through optInt.
				if(jsonObject.length() != 0 && jsonObject.length() == arr1.length()) {
					mCurCcInfo.hold_day = arr1.optInt(jsonObject.optInt("hold_day"));
					mCurCcInfo.open_qty = arr1.optLong(jsonObject.optInt("open_qty"));
					mCurCcInfo.profit = arr1.optDouble(jsonObject.optInt("profit"));
					mszGpzf = arr1.optString(jsonObject.optInt("rate_close_price"));
					mCurCcInfo.rate_profit = arr1.optDouble(jsonObject.optInt("rate_profit"));
					mCurCcInfo.avg_price_inc = arr1.optDouble(jsonObject.optInt("avg_price_inc"));
					mCurCcInfo.avg_price_dec = arr1.optDouble(jsonObject.optInt("avg_price_dec"));
				}

			} else if(notifykey.equals("req_jour")) {
				// Counters and the per-day map are cleared first, so each reply replaces the
				// previous range's figures instead of adding to them.
				JSONObject jsonObject = getKeyMap(arr0);
				nBuyNum = 0;
				nSellNum = 0;
				mBSTMap.clear();
				for(int i=0; i<nRowNum; i++) {
					JSONArray arr = jsonArray.getJSONArray(i+3);
					int nBsType = arr.optInt(jsonObject.optInt("bs_flag"));
					int occurDate = arr.optInt(jsonObject.optInt("occur_date"));
					// Example: rows for one date with flags 0 then 1 store 0, then 2. A later 0 on
					// that date differs from 2 and writes 2 again, so a mixed day stays 2.
					if(mBSTMap.containsKey(occurDate)) {
						if(nBsType != mBSTMap.get(occurDate)) {
							mBSTMap.put(occurDate, 2);
						}
					} else {
						mBSTMap.put(occurDate, nBsType);
					}
					// Flags other than 0 and 1 still enter the map but are not counted as buys or
					// sells.
					if(nBsType == 0) { //买
						++nBuyNum;
					} else if(nBsType == 1) { //卖
						++nSellNum;
					}
				}
				SetZcfxData();
			} else if(notifykey.equals("sccx_102")) {

			}

			setViewData(notifykey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns a header array into a name-to-column lookup. For example ["bs_flag","occur_date"]
	 * becomes {"bs_flag":0,"occur_date":1}. A repeated name keeps its last index, and an
	 * unreadable entry is skipped.
	 */
	private JSONObject getKeyMap(JSONArray arr0) {
		JSONObject jsonObject = new JSONObject();
		for(int i=0; i<arr0.length(); i++) {
			try {
				String aa = arr0.getString(i);
				jsonObject.put(aa, i);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return jsonObject;
	}

	/**
	 * Writes parsed figures into the grid by ID. The profit reply fills IDs 0-3 and 6-8, and the
	 * journal reply fills only the buy and sell counts at 4 and 5.
	 */
	private void setViewData(String notifykey) {

		if(notifykey.equals("req_profitget")) {
			if(mCurCcInfo == null) {
				return;
			}
			tdxTextView tv1 = mTableLayout.findViewById(0);//总盈亏
			tv1.setText(mCurCcInfo.profit+"");
			setTextSize(tv1);
			tdxTextView tv2 = mTableLayout.findViewById(1);//收益率
			tv2.setText(mCurCcInfo.rate_profit+"%");
			tdxTextView tv3 = mTableLayout.findViewById(2);//股票涨幅
			tv3.setText(mszGpzf+"%");

			tdxTextView tv6 = mTableLayout.findViewById(3);//持股天数
			tv6.setText(mCurCcInfo.hold_day+"");

			// Holdings above 10000 are shown in units of 万: 25000 becomes 2.5万, while exactly
			// 10000 is shown as 10000.
			if(mCurCcInfo.open_qty > 10000) {
				tdxTextView holdingView = mTableLayout.findViewById(8);//当前持股
				holdingView.setText(mCurCcInfo.open_qty/10000.0+"万");
			} else {
				tdxTextView holdingView = mTableLayout.findViewById(8);//当前持股
				holdingView.setText(mCurCcInfo.open_qty+"");
			}

			tdxTextView tv8 = mTableLayout.findViewById(6);//平均买价
			tv8.setText(mCurCcInfo.avg_price_inc+"");
			tdxTextView tv7 = mTableLayout.findViewById(7);//平均卖价
			tv7.setText(mCurCcInfo.avg_price_dec+"");


		} else if(notifykey.equals("req_jour")) {
			tdxTextView tv5 = mTableLayout.findViewById(4);//买入次数
			tv5.setText(nBuyNum+"");
			tdxTextView tv4 = mTableLayout.findViewById(5);//卖出次数
			tv4.setText(nSellNum+"");
		}

	}

	/**
	 * Sends the journal request and then the profit request for the same range and condition. The
	 * replies are told apart only by their keys, so they may be handled in either order.
	 */
	private void sendReq(String start, String end) {
		if(mJymxViewController != null) {
			mJymxViewController.Req_UserBalGet(start, end, mStrCondJson, "AAS.UserJourGet", "req_jour");
			mJymxViewController.Req_UserProfit(start, end, mStrCondJson, "AAS.UserProfitGet", "req_profitget");
		}
	}

	/**
	 * Shrinks the font by text length: 8-10 characters use size 30, over 10 use 25. Seven or fewer
	 * keep the size the view already has.
	 */
	private void setTextSize(tdxTextView tv) {
		if(tv == null) {
			return;
		}
		String text = tv.getText().toString();
		if(text.length() > 7 && text.length() <= 10) {
			tv.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(30));
		} else if(text.length() > 10) {
			tv.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(25));
		}
	}
	
	/**
	 * Sends the chart a JSON object {StartTime, EndTime, Para:[{Time, Flag}]}. The style call
	 * comes before the data call, followed by a refresh. Para follows HashMap iteration order, not
	 * date order.
	 */
	public void SetZcfxData()
	{
		JSONObject jsonObj=new JSONObject();
		try {
			jsonObj.put("StartTime", mszStartDate);
			jsonObj.put("EndTime", mszEndDate);
			JSONArray arr = new JSONArray();
			for(int time : mBSTMap.keySet()) {

				JSONObject object = new JSONObject();
				object.put("Time", time);
				object.put("Flag", mBSTMap.get(time));
				arr.put(object);
			}
			jsonObj.put("Para", arr);
		} catch (Exception e) {
		}
		
		mMobileFxt.CallHqContrlFuncs("SetZcfxStyle", "");
		mMobileFxt.CallHqContrlFuncs("SetZcfxData", jsonObj.toString());
		mMobileFxt.CtrlRefresh();
	}
	
	/**
	 * 系统消息的通知
	 */
	@Override
	public int onNotify(int nOffSet, tdxParam vWparam, long vLparam)
	{
		switch (nOffSet) {
		// The first parameter is JSON whose Time value is forwarded to the chart as its current
		// index; a missing Time sends 0.
		case 1342177446: {
			String strkey = vWparam.getParamByNo(0);
			try {
				JSONObject jsonParam = new JSONObject(strkey);
				
				int nTime = jsonParam.optInt("Time");

				mMobileFxt.CallHqContrlFuncs("SetZcfxCurIndex", ""+nTime);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
			break;
		case 268496899: {
			// Here the JSON in parameter 1 carries another JSON string under PARAM0, and Time and
			// Index are read from that inner object.
			String strKey = vWparam.getParamByNo(1);
			try {
				JSONObject jsonObject = new JSONObject(strKey);
				JSONObject jsonParam = new JSONObject(jsonObject.optString("PARAM0"));
						
				mszSelectedDate = jsonParam.optString("Time", "");
				mSelectedIndex = jsonParam.optInt("Index", -1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		default:
			break;
		}
		
		// Every notification, handled or not, also reaches the base class.
		return super.onNotify(nOffSet, vWparam, vLparam);
	}

	/**
	 * Reads the security and optional range from the bundle. Dates must be yyyyMMdd, because
	 * setDateText and choosDate split them by position. A non-numeric ZQSETCODE makes parseInt
	 * throw.
	 */
	@Override
	public void setBundleData(Bundle data) {
		super.setBundleData(data);

		if (data != null) {
			mStrZqdm = data.getString("ZQCODE", "");
			mStrZqname = data.getString("ZQNAME", "");
			String strSetcode = data.getString("ZQSETCODE", "0");
			String szStartDate = data.getString("startDate");
			String szEndDate = data.getString("endDate");
			if(!TextUtils.isEmpty(szStartDate)) {
				mszStartDate = szStartDate;
				mszStartDateText = setDateText(mszStartDate);
			}
			if(!TextUtils.isEmpty(szEndDate)) {
				mszEndDate = szEndDate;
				mszEndDateText = setDateText(mszEndDate);
			}
			if (strSetcode.isEmpty()) {
				mSetcode = 0;
			} else {
				mSetcode = Integer.parseInt(strSetcode);
			}
		}
		mbUseZdyTitle = true;
		if (mTdxBaseItemInfo != null) {
			mPhoneTobBarTxt = mTdxBaseItemInfo.mstrTitle + "\r\n( " + mStrZqdm + "  " + mStrZqname + " )";
			// Names of 7 or more characters are cut to their first 6 followed by "..." in the
			// two-line title.
			if (mStrZqname != null && !mStrZqname.isEmpty() && mStrZqname.length() >= 7) {
				mPhoneTobBarTxt = mTdxBaseItemInfo.mstrTitle + "\r\n( " + mStrZqdm + "  " + mStrZqname.substring(0, 6) + "... )";
			}
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("product_code", mStrZqdm);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The request condition carries only the product code, and it is built even when the
		// bundle is null.
		mStrCondJson = jsonObject.toString();

	}

	/**
	 * Turns yyyyMMdd into the display form by position: 4 digits for year, 2 for month, the rest
	 * for day.
	 */
	private String setDateText(String szDate) {
		String s1 = szDate.substring(0,4);
		String s2 = szDate.substring(4,6);
		String s3 = szDate.substring(6,szDate.length());
		return s1+"年"+s2+"月"+s3+"日";
	}

	@Override
	public void ExitView() {
		if(mListWebView != null) {
			mListWebView.ExitView();
		}
	}

	/**
	 * Figures from the first profit row. Fields default to zero when the header and row lengths
	 * differ.
	 */
	public class AssestInfo {
		public int hold_day; //持股天数
		public long open_qty; //当前持股
		public double profit; //总盈亏
		public double rate_profit; //收益率
		public double avg_price_inc; //平均买价
		public double avg_price_dec; //平均卖价
	}

}
