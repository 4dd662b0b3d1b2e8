/*
 * Shows a five-column option table for one underlying code and drives it through numbered requests
 * sent with OnViewNotify and answers handled in onNotify. Without bundle data, a month-list answer
 * fills mQqMonthInfoList and requests the code list for the first month. A code-list answer
 * rebuilds mTPriceList with strikes and the two codes of each row, and a price answer fills prices
 * by matching those codes. With bundle data from setBundleData or refreshList, the code request
 * goes out directly. A month picker dialog and the "setqqmonth" callback message also trigger code
 * requests.
 */
package com.syvitix.JyGgqqView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIGgqqViewJy extends UIViewBase {
	private LinearLayout mLayout = null;
	private GgqqAdapter mAdapter = null;
	private boolean mbHasData = false;
	/**
	 * Set code and code from the bundle, sent as parameters 1 and 2 of the code request.
	 */
	private int mSetCode = 0;
	private String mstrCode = "";
	private String mstrName = "";
	/**
	 * Month value as a four-digit number; the dialog formats 2406 as year 2024, month 06.
	 */
	private int mLongMonth = 0;
	private String mstrMonthInfo = "";
	/**
	 * One entry per row of the month answer, taken from each row's element 0, in answer order.
	 */
	private ArrayList<Integer> mQqMonthInfoList = null;
	/**
	 * Backing list for the adapter, with one TPrice per row of the code answer.
	 */
	private ArrayList<TPrice> mTPriceList = null;
	private int mLeftmargin;

	/**
	 * Answer ids are handled in onNotify, and request ids are passed to OnViewNotify.
	 */
	private static final int JAMSG_QQMONTHSANS = 1;
	private static final int JAMSG_QQTXCODEANS = 2;
	private static final int JAMSG_QQTXCODEREQ = 3;
	private static final int JAMSG_QQMONTHSREQ = 4;
	private static final int JAMSG_QQDATAANS = 5;

	@Override
	public View InitView(Handler iHandler, Context context) {
		super.InitView(iHandler, context);
		mLayout = new LinearLayout(context);
		SetShowView(mLayout);
		// Used as the right margin of columns 1 to 4 in each row.
		mLeftmargin = tdxAppFuncs.getInstance().GetMarginLeft();
		LinearLayout.LayoutParams lytParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mAdapter = new GgqqAdapter();

		ListView elm = new ListView(mContext);
		elm.setAdapter(mAdapter);
		elm.setVerticalFadingEdgeEnabled(false);
		elm.setCacheColorHint(0);
		elm.setDivider(new ColorDrawable(tdxColorSetV2.getInstance().GetRepayFormColor(
				"DivideColor")));
		elm.setSelector(tdxStaticFuns
				.getBkgDrawable(new ColorDrawable(tdxColorSetV2.getInstance().GetRepayFormColor("BackColor")),
						new ColorDrawable(tdxColorSetV2.getInstance().GetRepayFormColor("ClickColor"))));
		// Divider is 1 unit high, scaled by the vertical rate like the row heights.
		elm.setDividerHeight((int) (1.0f * tdxAppFuncs.getInstance()
				.GetVRate()));
		elm.setVerticalScrollBarEnabled(false);
		mLayout.addView(elm, lytParam);
		// Bundle data lets the view skip the month list and request codes for the stored month,
		// set code and code.
		if (!mbHasData) {
			OnViewNotify(JAMSG_QQMONTHSREQ, null);
		} else {
			mstrBeFrom = "市场";
			tdxParam pClsParam = new tdxParam();
			pClsParam.setTdxParam(0, 0, mLongMonth + "");
			pClsParam.setTdxParam(1, 0, mSetCode + "");
			pClsParam.setTdxParam(2, 0, mstrCode + "");
			OnViewNotify(JAMSG_QQTXCODEREQ, pClsParam);
		}
		return mLayout;
	}

	@Override
	public View GetShowView() {
		return mLayout;
	}

	/**
	 * Function: 数据返回后执行的操作
	 * 
	 * @param nFuncID
	 *            功能号
	 * @param pParamSet
	 *            原样返回参数
	 * @param nSize
	 *            数据长度
	 */
	@Override
	public int onNotify(int nFuncID, tdxParam pParamSet, long nSize) {
		if (nFuncID == JAMSG_QQMONTHSANS) {
			// Parameter 1 holds JSON text. It is forwarded raw to the OEM listener before parsing,
			// so the listener gets it even if parsing then fails.
			String sLongMonth = pParamSet.getParamByNo(1);
			if (mOemListener != null) {
				tdxCallBackMsg pCallBackMsg = new tdxCallBackMsg("qqmonthsinfo");
				pCallBackMsg.SetParam(sLongMonth);
				mOemListener.onOemNotify(pCallBackMsg.GetMsgObj());
			}
			try {
				JSONArray jsArray = new JSONArray(sLongMonth);
				// Cleared first so the list matches the latest answer. A parse error partway
				// through leaves the list partly filled.
				mQqMonthInfoList.clear();
				for (int i = 0; i < jsArray.length(); i++) {
					mQqMonthInfoList.add(jsArray.getJSONArray(i).getInt(0));
				}
				// An empty answer leaves the list empty and sends no code request. Otherwise the
				// request carries only the first row's month, with no set code or code.
				if (jsArray.length() > 0) {
					JSONArray firstRow = jsArray.getJSONArray(0);
					int nLongMonth = firstRow.getInt(0);
					tdxParam param = new tdxParam();
					param.setTdxParam(0, 0, nLongMonth + "");
					OnViewNotify(JAMSG_QQTXCODEREQ, param);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (nFuncID == JAMSG_QQTXCODEANS) {
			// Rows of this answer hold the strike at index 0 and the two codes at indexes 2 and 4,
			// as read by setXQPriceData.
			String sReturnData = pParamSet.getParamByNo(1);
			try {
				JSONArray pResult = new JSONArray(sReturnData);
				// Rebuilds the row list and refreshes the display; prices follow in the price
				// answer.
				setXQPriceData(pResult);
				mAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (nFuncID == JAMSG_QQDATAANS) {
			// setTPriceData refreshes the list itself.
			String sResult = pParamSet.getParamByNo(1);

			setTPriceData(sResult);
		} else if (nFuncID == 1342181502) {
			// Only two parameters, the first of type 0 with value 11, open the month picker.
			if (pParamSet.getParamNum() == 2
					&& pParamSet.getParamTypeByNo(0) == 0) {
				if (Integer.parseInt(pParamSet.getParamByNo(0)) == 11) {
					JSONArray items = new JSONArray();
					// mQqMonthInfoList is filled from the month list answer; before it arrives
					// this dialog is empty.
					int size = mQqMonthInfoList.size();
					for (int i = 0; i < size; i++) {
						int data = mQqMonthInfoList.get(i);
						// Example: 2406 gives 24 + 2000 = 2024 and month 6, shown as "2024年06月".
						int nYear = data / 100 + 2000;
						int nMonth = data % 100;
						items.put(String.format("%d年%02d月", nYear, nMonth));
					}
					tdxListViewDialog(1, "选择期权月份",
							items.toString(), "取消",
							new UIDialogBase.OnTdxListViewListener() {
								@Override
								public void OnListViewClick(int nIndex) {
									// The index maps straight into mQqMonthInfoList because the
									// dialog items were built from it in the same order.
									mLongMonth = mQqMonthInfoList.get(nIndex);
									tdxParam pClsParam = new tdxParam();
									pClsParam.setTdxParam(0, 0,
											mLongMonth + "");
									pClsParam.setTdxParam(1, 0,
											mSetCode + "");
									pClsParam
											.setTdxParam(2, 0, mstrCode + "");
									OnViewNotify(JAMSG_QQTXCODEREQ,
											pClsParam);
									// The top bar shows only the month part, for example "6月" for
									// 2406.
									int month = mLongMonth % 100;
									if (GetUITopBar() != null) {
										GetUITopBar()
												.SetZdyBtnText(month + "月");
									}
								}
							});
		
		
				}
			}
		}

		// Every id, handled or not, also goes to the base class.
		return super.onNotify(nFuncID, pParamSet, nSize);
	}

	@Override
	public void setBundleData(Bundle bundle) {
		super.setBundleData(bundle);
		// A null bundle leaves earlier state as it was. If either number fails to parse, mbHasData
		// becomes false and InitView falls back to the month request. Values parsed before the
		// failure are kept.
		if (bundle != null) {
			mbHasData = true;
			String sDomain = bundle.getString("domain");
			mstrCode = bundle.getString("zqdm");
			mstrName = bundle.getString("name");
			String sLongMonth = bundle.getString("longmonth");
			mstrMonthInfo = bundle.getString("qqmonthinfo");
			try {
				mSetCode = Integer.parseInt(sDomain);
				mLongMonth = Integer.parseInt(sLongMonth);
			} catch (Exception e) {
				mbHasData = false;
			}
		}
	}

	private class GgqqAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Row count follows mTPriceList. The items themselves are read straight from that list
			// in getView.
			return mTPriceList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout lyt = null;
			// Children are built only for a new row; recycled rows reuse them. The first column
			// has a fixed width of 96 scaled units, and the other four share one weighted params
			// object and split the rest.
			if (convertView == null) {
				lyt = new LinearLayout(mContext);
				convertView = lyt;
				lyt.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams lytParam = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, (int) (50 * tdxAppFuncs.getInstance().GetVRate()));
				lytParam.weight = 1;
				
				for (int i = 0; i < 5; i++) {
					tdxTextView txt = new tdxTextView(mContext, 1);
					txt.SetPadding(0, 0, 0, 0);
					txt.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(35));
					if (i == 0) {
						lyt.addView(txt, new LinearLayout.LayoutParams(
								(int) (96 * tdxAppFuncs.getInstance()
										.GetVRate()),
								(int) (50 * tdxAppFuncs.getInstance()
										.GetVRate())));
						txt.setGravity(Gravity.CENTER);
					} else {
						txt.setGravity(Gravity.CENTER | Gravity.RIGHT);
						lytParam.rightMargin = mLeftmargin;
						lyt.addView(txt, lytParam);
					}
				}
			}

			// Colour comes from the sign of the change field: positive gives "Up", while zero,
			// null or non-numeric text gives "Down".
			int nGouColor = getColor(mTPriceList.get(position).szZdeGou);
			int nGuColor = getColor(mTPriceList.get(position).szZdeGu);
			lyt = (LinearLayout) convertView;
			tdxTextView txt = null;

			for (int i = 0; i < 5; i++) {
				txt = (tdxTextView) lyt.getChildAt(i);
				switch (i) {
				case 0: {
					txt.setText(mTPriceList.get(position).szZdeGou);
					txt.setTextColor(nGouColor);
				}
					break;
				case 1: {
					txt.setText(mTPriceList.get(position).szZxjGou);
					txt.setTextColor(nGouColor);
				}
					break;
				case 2: {
					txt.setText(mTPriceList.get(position).szXqj);
					// The strike column always uses a fixed gray, whatever the prices.
					txt.setTextColor(Color.rgb(125, 125, 125));
				}
					break;
				case 3: {
					txt.setText(mTPriceList.get(position).szZxjGu);
					txt.setTextColor(nGuColor);
				}
					break;
				case 4: {
					txt.setText(mTPriceList.get(position).szZdeGu);
					txt.setTextColor(nGuColor);
				}
					break;
				}
			}
			return convertView;
		}
	}

	/**
	 * One table row. The code fields are private and only matched against price answers.
	 */
	public class TPrice {
		public String szZdeGou;
		public String szZxjGou;
		public String szXqj;
		public String szZxjGu;
		public String szZdeGu;
		private String szSecuCodeGou;
		private String szSecuCodeGu;

		public TPrice() {

		}
	}

	// 设置期权价格
	private void setTPriceData(String str) {
		try {
			// Each answer row holds a code at index 1 and the latest and change values at 3 and 4.
			// The first TPrice whose Gou code, then Gu code, matches receives them, and unmatched
			// rows are ignored. Example: a row with code equal to szSecuCodeGu of entry 2 sets
			// that entry's szZxjGu and szZdeGu.
			JSONArray jsArray = new JSONArray(str);
			for (int i = 0; i < jsArray.length(); i++) {
				for (int j = 0; j < mTPriceList.size(); j++) {
					if (jsArray.getJSONArray(i).getString(1)
							.equals(mTPriceList.get(j).szSecuCodeGou)) {
						mTPriceList.get(j).szZxjGou = jsArray.getJSONArray(i)
								.getString(3);
						mTPriceList.get(j).szZdeGou = jsArray.getJSONArray(i)
								.getString(4);
						break;
					} else if (jsArray.getJSONArray(i).getString(1)
							.equals(mTPriceList.get(j).szSecuCodeGu)) {
						mTPriceList.get(j).szZxjGu = jsArray.getJSONArray(i)
								.getString(3);
						mTPriceList.get(j).szZdeGu = jsArray.getJSONArray(i)
								.getString(4);
						break;
					}
				}
			}
			mAdapter.notifyDataSetChanged();

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 设置行权价格
	private void setXQPriceData(JSONArray jsArray) {
		// Each answer row adds one TPrice even if reading a field fails, so entries stay aligned
		// with the answer. Price fields stay null until the price answer arrives.
		mTPriceList.clear();
		for (int i = 0; i < jsArray.length(); i++) {
			TPrice t = new TPrice();
			try {
				t.szSecuCodeGou = jsArray.getJSONArray(i).getString(2);
				t.szSecuCodeGu = jsArray.getJSONArray(i).getString(4);
				t.szXqj = jsArray.getJSONArray(i).getString(0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mTPriceList.add(t);
		}
	}

	private int getColor(String strValue) {

		double d = 0;
		try {
			// Null or non-numeric text throws and is caught here, giving 0 and so the "Down"
			// colour.
			d = Double.parseDouble(strValue);
		} catch (Exception e) {
			d = 0;
		}

		if (d > 0) {
			return tdxColorSetV2.getInstance().GetDefaultColor("Up");
		} else {
			return tdxColorSetV2.getInstance().GetDefaultColor("Down");
		}
	}

	/**
	 * 页面切换        	
	 */
	@Override
	public void tdxActivity() {
		super.tdxActivity();
		int month = mLongMonth % 100;
		if (GetUITopBar() != null) {
			GetUITopBar().SetZdyBtnText(month + "月");
		}
	}

	/**
	 * 设置月份广播
	 */
	@Override
	protected int onCallBackMsgNotify(JSONObject obj) {
		// On "setqqmonth", PARAM0 is sent as the month of a new code request without updating
		// mLongMonth or adding set code and code. Any exception returns 0 and skips the base
		// class.
		try {
			String msgType = obj.getString("MSGTYPE");
			if (msgType.equalsIgnoreCase("setqqmonth")) {
				String sLongMonth = obj.getString("PARAM0");
				tdxParam pClsParam = new tdxParam();
				pClsParam.setTdxParam(0, 0, sLongMonth);
				OnViewNotify(JAMSG_QQTXCODEREQ, pClsParam);				
			}
			return super.onCallBackMsgNotify(obj);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 刷新期权列表
	 */
	public void refreshList(Bundle bundle) {
		// Parses like setBundleData, but a parse failure keeps mbHasData true and the earlier
		// values. The code request is sent even when the bundle is null.
		if (bundle != null) {
			mbHasData = true;
			String sDomain = bundle.getString("domain");
			mstrCode = bundle.getString("zqdm");
			mstrName = bundle.getString("name");
			String sLongMonth = bundle.getString("longmonth");
			mstrMonthInfo = bundle.getString("qqmonthinfo");
			try {
				mSetCode = Integer.parseInt(sDomain);
				mLongMonth = Integer.parseInt(sLongMonth);
			} catch (Exception e) {
			}
		}
		tdxParam pClsParam = new tdxParam();
		pClsParam.setTdxParam(0, 0, mLongMonth + "");
		pClsParam.setTdxParam(1, 0, mSetCode + "");
		pClsParam.setTdxParam(2, 0, mstrCode + "");
		OnViewNotify(JAMSG_QQTXCODEREQ, pClsParam);		
	}

	@Override
	public void ExitView() {
		super.ExitView();

	}
	/**
	 * 构造
	 * @param context Context
	 */
	public UIGgqqViewJy(Context context) {
		super(context);
		mNativeClass = "CUIHqQqView";
		mPhoneTopbarType = 39;
		// Created in the constructor so that onNotify and the adapter can use them before InitView
		// runs.
		mQqMonthInfoList = new ArrayList<Integer>();
		mTPriceList = new ArrayList<TPrice>();
	}
}
