/*
 * Shows two sets of entries side by side, sell side on the left and buy side on the right, with
 * three entries per side in each list row. Data arrives in batches through onNotify. A clear
 * message replaces one side's array, each set message appends parsed elements, and the data-over
 * message tells the adapter to redraw, so the screen changes only after that step. SetZqInfo
 * stores the code, name and set code and calls ReqTick, which sends JAMSG_GETDATA only when a code
 * is set. The static g_bShowXwNo chooses which field of each entry every instance shows.
 */
package com.syvitix.View;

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
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControlV3.V3LRTextCtrl;
import com.syvitix.tdxUtil.tdxStaticFuns;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIHkXwView extends baseContrlView {

	/**
	 * Static, so SetShowXwNo on any instance changes what every instance shows, though only the
	 * calling instance's adapter is told to redraw.
	 */
	public static boolean g_bShowXwNo;

	/**
	 * Set messages append to whatever the last clear left, so a fresh update needs the clear
	 * messages first and JAMSG_SETDATAOVER last.
	 */
	public static final int JAMSG_GETDATA = 1; // 请求数据
	public static final int JAMSG_CLEARBUY = 2; // 清空买数据，准备接收
	public static final int JAMSG_SETBUYDATA = 3; // 设置买数据
	public static final int JAMSG_CLEARSELL = 4; // 清空卖数据，准备接收
	public static final int JAMSG_SETSELLDATA = 5; // 设置卖数据
	public static final int JAMSG_SETDATAOVER = 6; // 设置数据结束，刷新

	/**
	 * Six cells per row: three sell entries, then three buy entries.
	 */
	public static final int LINE_PKNUM = 6; // 一行六个

	private LinearLayout mShowLayout = null;
	private String mszCode = "";
	private String mszName = "";
	private int mSetcode = 0;

	private LinearLayout mTitleLayout;

	private int mBackColor;
	private int mTxtColor;
	private int mUpColor;
	private int mDownColor;
	private int mDivideColor;// 分割线

	private int mTitleHeight = 0;

	private ListView mListView = null;
	private ChoiceListAdapter mChoiceListAdapter = null;

	private JSONArray mXwBuyJsArray = null;
	private JSONArray mXwSellJsArray = null;

	private V3LRTextCtrl mTitleLRText1 = null;
	private V3LRTextCtrl mTitleLRText2 = null;

	public UIHkXwView(Context context) {
		super(context);
		mszNativeCtrlClass = "UMobileHkXwV2";
		mXwBuyJsArray = new JSONArray();
		mXwSellJsArray = new JSONArray();
		mTitleHeight = tdxAppFuncs.getInstance().GetValueByVRate(26.0f);
		InitColor();
	}

	private void InitColor() {
		mBackColor = tdxColorSetV2.getInstance().GetGGJJXWColor("BackColor");
		mTxtColor = tdxColorSetV2.getInstance().GetGGJJXWColor("TxtColor");
		mUpColor = tdxColorSetV2.getInstance().GetGGJJXWColor("Up");
		mDownColor = tdxColorSetV2.getInstance().GetGGJJXWColor("Down");
		mDivideColor = tdxColorSetV2.getInstance()
				.GetGGJJXWColor("DivideColor");
	}

	/**
	 * CreateView must run before the views are stacked, because it creates mTitleLayout and
	 * mListView; the result is the title row at mTitleHeight, a divider one scaled unit high, and
	 * the list filling the rest.
	 */
	@Override
	public int InitControl(int nCtrlID, long lParam, Handler mHandler,
			Context mContext, UIViewBase pView) {
		super.InitControl(nCtrlID, lParam, mHandler, mContext, pView);

		this.CreateView(mHandler, mContext);

		mShowLayout = new LinearLayout(mContext);
		mShowLayout.setOrientation(LinearLayout.VERTICAL);
		mShowLayout.setBackgroundColor(mBackColor);

		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, mTitleHeight);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				tdxAppFuncs.getInstance().GetValueByVRate(1.0f));
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		mShowLayout.addView(mTitleLayout, params1);
		mShowLayout.addView(tdxProcessHq.getInstance().GetBorderLine(
				mDivideColor), params2);
		mShowLayout.addView(mListView, params3);

		return 0;
	}

	private void CreateView(Handler mHandler, Context mContext) {

		this.SetTitleView(mHandler, mContext);

		mChoiceListAdapter = new ChoiceListAdapter();
		mListView = new ListView(mContext);
		mListView.setAdapter(mChoiceListAdapter);
		mListView.setFadingEdgeLength(0);// 去淡入淡出
		mListView.setDividerHeight(0);
	}

	/**
	 * Each title half is half of GetWidth wide with a one-unit divider between them; the left sell
	 * title uses the down color and the right buy title the up color, matching the cell order in
	 * getView.
	 */
	private void SetTitleView(Handler mHandler, Context context) {
		mTitleLayout = new LinearLayout(context);
		mTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
		mTitleLayout.setBackgroundColor(mBackColor);

		mTitleLRText1 = new V3LRTextCtrl(mContext);
		mTitleLRText2 = new V3LRTextCtrl(mContext);
		mTitleLRText1.SetBackgroundColor(mBackColor);
		mTitleLRText2.SetBackgroundColor(mBackColor);

		this.mTitleLRText1.SetLeftText("卖方席位");
		this.mTitleLRText2.SetLeftText("买方席位");

		mTitleLRText1.SetLeftTextColor(mDownColor);
		mTitleLRText2.SetLeftTextColor(mUpColor);

		mTitleLRText1.SetLeftPadding(
				tdxAppFuncs.getInstance()
						.GetValueByVRate(10.0f), 0);
		mTitleLRText2.SetLeftPadding(
				tdxAppFuncs.getInstance()
						.GetValueByVRate(10.0f), 0);

		android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				tdxAppFuncs.getInstance().GetWidth() / 2,
				LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				tdxAppFuncs.getInstance().GetValueByVRate(1.0f),
				LinearLayout.LayoutParams.MATCH_PARENT);

		mTitleLayout.addView(this.mTitleLRText1.GetShowView(), params);
		mTitleLayout.addView(tdxProcessHq.getInstance().GetBorderLine(
				mDivideColor), params2);
		mTitleLayout.addView(this.mTitleLRText2.GetShowView(), params);
	}

	@Override
	public View GetAddView() {
		return mShowLayout;
	}

	@Override
	public boolean IsInShow() {
		// Before InitControl creates the layout, the control reports itself as not shown.
		if (mShowLayout == null) {
			return false;
		}
		return mShowLayout.getVisibility() == View.VISIBLE;
	}

	@Override
	protected void onCtrlActivity(int nState) {
		super.onCtrlActivity(nState);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);

		// Visibility is mirrored to the shown layout once it exists; before that only the base
		// class gets it.
		if (mShowLayout != null) {
			mShowLayout.setVisibility(visibility);
		}
	}

	public void ReqTick() {
		// Nothing is sent when no code is set, which is also the case after SetZqInfo received
		// null; otherwise the request carries an empty tdxParam.
		if (mszCode == null || mszCode.isEmpty()) {
			return;
		}

		tdxParam mtdxParam = new tdxParam();
		OnCtrlNotify(JAMSG_GETDATA, mtdxParam);
	}

	@Override
	public int onNotify(int nMessage, tdxParam pParam, long lParam) {
		switch (nMessage) {
		case JAMSG_CLEARBUY:
			mXwBuyJsArray = new JSONArray();
			break;
		case JAMSG_SETBUYDATA:
			SetBuyXw(pParam);
			break;
		case JAMSG_CLEARSELL:
			mXwSellJsArray = new JSONArray();
			break;
		case JAMSG_SETSELLDATA:
			SetSellXw(pParam);
			break;
		case JAMSG_SETDATAOVER:
			this.SetDataOver();
			break;
		}

		return super.onNotify(nMessage, pParam, lParam);
	}

	public void SetBuyXw(tdxParam param) {
		if (mXwBuyJsArray == null) {
			return;
		}

		String szData = param.getParamByNo(1);
		try {
			// Elements of the JSON array in slot 1 are appended, so successive set messages
			// accumulate until the next JAMSG_CLEARBUY; if the text fails to parse, the whole buy
			// side is reset to empty, dropping earlier batches too.
			JSONArray mGgJjJsArray = new JSONArray(szData);
			for (int i = 0; i < mGgJjJsArray.length(); i++) {
				mXwBuyJsArray.put(mGgJjJsArray.get(i));
			}

		} catch (JSONException e) {
			e.printStackTrace();
			mXwBuyJsArray = new JSONArray();
		}
	}

	public void SetSellXw(tdxParam param) {
		if (mXwSellJsArray == null) {
			return;
		}

		String szData = param.getParamByNo(1);
		try {
			// Same as SetBuyXw for the sell side, which JAMSG_CLEARSELL resets.
			JSONArray mGgJjJsArray = new JSONArray(szData);
			for (int i = 0; i < mGgJjJsArray.length(); i++) {
				mXwSellJsArray.put(mGgJjJsArray.get(i));
			}

		} catch (JSONException e) {
			e.printStackTrace();
			mXwSellJsArray = new JSONArray();
		}
	}

	private void SetDataOver() {
		if (mChoiceListAdapter != null) {
			// The set messages change the arrays without telling the adapter, so new batches reach
			// the screen only here.
			mChoiceListAdapter.notifyDataSetChanged();
		}
	}

	public void SetZqInfo(int nSetCode, String szCode, String szName) {
		mSetcode = nSetCode;
		// Null arguments become empty strings, so the header info is still updated but ReqTick
		// then sends nothing.
		mszCode = szCode == null ? "" : szCode;
		mszName = szName == null ? "" : szName;

		// 设置顶部信息
		this.SetHqCtrlStkInfoEx(mszCode, mszName, mSetcode);

		this.ReqTick();
	}

	public void SetShowXwNo(boolean bShowNo) {

		g_bShowXwNo = bShowNo;

		// Redraws this instance's list so the switch between the "S" and "N" fields shows at once.
		if (mChoiceListAdapter != null) {
			mChoiceListAdapter.notifyDataSetChanged();
		}
	}

	private int GetShowColor(String szName) {
		int nColor = mTxtColor;
		if (szName == null || szName.length() < 1) {
			return nColor;
		}

		// Text starting with a plus sign, a minus sign or a space gets the up color, e.g. "+12"
		// and " AB" both do; any other text, and null or empty text, gets mTxtColor.
		if (szName.indexOf("+") == 0
				|| szName.indexOf("-") == 0
				|| szName.indexOf(" ") == 0)// 空格开头的同样处理
		{
			return mUpColor;
		}

		return nColor;
	}

	private class ChoiceListAdapter extends BaseAdapter {

		public ChoiceListAdapter() {

		}

		@Override
		public int getCount() {
			if (mXwBuyJsArray == null || mXwSellJsArray == null) {
				return 0;
			}
			// Rows needed for the longer side at three entries per row, rounded up: 7 buy and 4
			// sell entries give (7 + 2) / 3 = 3 rows, and no entries give 0.
			return (tdxStaticFuns.MAX(mXwBuyJsArray.length(),
					mXwSellJsArray.length()) + 2) / 3;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			tdxZdyTextView[] m_textViewXw = new tdxZdyTextView[LINE_PKNUM];

			JSONObject[] mBuyXw = new JSONObject[3];
			JSONObject[] mSellXw = new JSONObject[3];
			// Row p reads elements 3p to 3p+2 of each side, e.g. row 2 reads 6 to 8; each element
			// is read as text and parsed as an object, and indexes past a side's end stay null. A
			// parse failure stops the loop, leaving that slot and the later ones null, which shows
			// them blank.
			for (int i = 0; i < 3; i++) {
				int nIndex = 3 * position + i; // 本行第i组要显示的数组序号
				try {
					if (nIndex < mXwSellJsArray.length()) {
						mSellXw[i] = new JSONObject(
								mXwSellJsArray.getString(nIndex));
					}
					if (nIndex < mXwBuyJsArray.length()) {
						mBuyXw[i] = new JSONObject(
								mXwBuyJsArray.getString(nIndex));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					break;
				}
			}

			LinearLayout mLayout = null;
			// A recycled row keeps its orientation and background, but its children are all
			// removed below and six new text views are built on every call.
			if (convertView != null) {
				mLayout = (LinearLayout) convertView;
			} else {
				mLayout = new LinearLayout(mContext);
				mLayout.setOrientation(LinearLayout.HORIZONTAL);
				mLayout.setBackgroundColor(mBackColor);
			}

			for (int i = 0; i < LINE_PKNUM; i++) {
				tdxZdyTextView mTextViewTemp = new tdxZdyTextView(mContext);
				// Ids run from 6p to 6p+5, e.g. 12 to 17 for row 2.
				mTextViewTemp.setId(LINE_PKNUM * position + i);
				mTextViewTemp.SetPadding(0, 0);
				mTextViewTemp.setTextColor(mTxtColor);
				mTextViewTemp.setText("");
				mTextViewTemp.setTextSize(tdxAppFuncs.getInstance()
						.GetFontSize1080_ASCII(27.0f));
				mTextViewTemp.setTextAlign(272);

				// Cells 0 to 2 take sell entries and cells 3 to 5 take buy entries through i - 3;
				// a missing or empty entry leaves the cell blank in mTxtColor.
				if (i < 3) {
					if (mSellXw[i] == null || mSellXw[i].length() == 0) {
						// 不显示
					} else {
						String szName = "";
						// With g_bShowXwNo false the "S" field is shown, otherwise the "N" field;
						// a missing field gives an empty name. The two trailing spaces go only
						// into the displayed text, not into the string used for coloring.
						if (g_bShowXwNo == false) {
							szName = mSellXw[i].optString("S", "");
						} else {
							szName = mSellXw[i].optString("N", "");
						}
						mTextViewTemp.setText(szName + "  ");

						mTextViewTemp.setTextColor(GetShowColor(szName));
					}
				} else {
					if (mBuyXw[i - 3] == null || mBuyXw[i - 3].length() == 0) {
						// 不显示
					} else {
						String szName = "";
						if (g_bShowXwNo == false) {
							szName = mBuyXw[i - 3].optString("S", "");
						} else {
							szName = mBuyXw[i - 3].optString("N", "");
						}
						mTextViewTemp.setText(szName + "  ");

						mTextViewTemp.setTextColor(GetShowColor(szName));
					}
				}

				m_textViewXw[i] = mTextViewTemp;
			}

			// nWidth is used as each cell's height; each cell is one sixth of the screen width
			// minus nSplitWidth, e.g. 1080 / 6 = 180 when nSplitWidth is 0, with three scaled
			// units of margin above and below.
			int nWidth = tdxAppFuncs.getInstance().GetValueByVRate(17.35f);
			int nSplitWidth = tdxAppFuncs.getInstance().GetValueByVRate(0.0f);
			int nTextWidth = tdxAppFuncs.getInstance().GetWidth()
					/ LINE_PKNUM - nSplitWidth;
			LinearLayout.LayoutParams params_left = new LinearLayout.LayoutParams(
					nTextWidth, nWidth);

			LinearLayout.LayoutParams w_viewPrice = new LinearLayout.LayoutParams(
					tdxAppFuncs.getInstance().GetValueByVRate(1.0f),
					LinearLayout.LayoutParams.MATCH_PARENT);

			params_left.setMargins(
					0,
					tdxAppFuncs.getInstance().GetValueByVRate(3.0f),
					nSplitWidth,
					tdxAppFuncs.getInstance().GetValueByVRate(3.0f));

			// Three sell cells, a one-unit divider, then three buy cells, matching the two title
			// halves.
			mLayout.setId(position);
			mLayout.removeAllViews();
			mLayout.addView(m_textViewXw[0], params_left);
			mLayout.addView(m_textViewXw[1], params_left);
			mLayout.addView(m_textViewXw[2], params_left);
			mLayout.addView(
					tdxProcessHq.getInstance().GetBorderLine(mDivideColor),
					w_viewPrice);
			mLayout.addView(m_textViewXw[3], params_left);
			mLayout.addView(m_textViewXw[4], params_left);
			mLayout.addView(m_textViewXw[5], params_left);

			return mLayout;
		}
	}
}
