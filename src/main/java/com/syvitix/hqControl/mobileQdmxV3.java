/*
 * Shows a title strip above a scrolling grid of integer volumes, ten per row, for a control backed
 * by native code. Data arrives through onNotify: JAMSG_SETTITLE fills mJsObjTitleData from a JSON
 * object, and JAMSG_SETDATA turns a JSON array into rows in mQdmxJsArray. The title's draw
 * callback and the list adapter both read these two fields when they paint, and NotifyChanged
 * repaints both. The views exist only after InitControl; before that NotifyChanged, ResetSelection
 * and setVisibility skip work, and GetAddView returns null.
 */
package com.syvitix.hqControl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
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
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.tdxUtil.tdxStaticFuns;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mobileQdmxV3 extends baseContrlView {
	/**
	 * Values per list row: SetData cuts the flat array into rows of this size, and getView always
	 * lays out this many cells.
	 */
	public static final int ONE_ARRNUM = 10;

	public static final int MAX_QDMXNUM = 5000;

	static final public int JAMSG_REFRESH = 1;
	static final public int JAMSG_SETDATA = 2;
	static final public int JAMSG_SETBASEINFO = 3;
	static final public int JAMSG_SETTITLE = 4;

	// 主布局
	private LinearLayout mShowLayout = null;

	private int mTitleHeight = 0;

	/**
	 * Rows built by SetData, each a JSONArray of at most ONE_ARRNUM ints; set to null when parsing
	 * fails, which getCount shows as an empty list.
	 */
	private JSONArray mQdmxJsArray = null;
	/**
	 * Last parsed title; its Buy, Price, Close, Volume, Index and TkNum keys drive the title
	 * drawing, and Buy also picks the cell colours. Null before the first title or after a parse
	 * failure, and then the title draws nothing.
	 */
	private JSONObject mJsObjTitleData = null;

	private ListView mListView = null;

	private tdxZdyTextView mTitleText = null;

	private int mBackColor;
	private int mMountTxtColor;
	private int mNoteTxtColor;
	private int mBuyTxtColor;
	private int mSellTxtColor;
	private int mBigMountColor;
	private int mDivideColor;

	public mobileQdmxV3(Context con) {
		super(con);

		mType = 16901;
		mszNativeCtrlClass = "CMobileQdmxV3";

		mTitleHeight = tdxAppFuncs.getInstance().GetValueByVRate(28.0f);
		
		mQdmxJsArray = new JSONArray();

		InitColor();
	}

	private void InitColor() {
		mBackColor = tdxColorSetV2.getInstance().GetLevel2("BackColor");
		mMountTxtColor = tdxColorSetV2.getInstance().GetLevel2("MountTxtColor");
		mNoteTxtColor = tdxColorSetV2.getInstance().GetLevel2("NoteTxtColor");
		mBuyTxtColor = tdxColorSetV2.getInstance().GetLevel2("BuyTxtColor");
		mSellTxtColor = tdxColorSetV2.getInstance().GetLevel2("SellTxtColor");
		mBigMountColor = tdxColorSetV2.getInstance().GetLevel2("BigMountColor");
		mDivideColor = tdxColorSetV2.getInstance().GetLevel2("DivideColor");
	}

	public void Refresh() {
		tdxParam param = new tdxParam();
		OnCtrlNotify(JAMSG_REFRESH, param);
	}

	public void SetBaseInfo(String baseStr)
	{
		tdxParam tmpTdxParam = new tdxParam();
		tmpTdxParam.setTdxParam(0, 3, baseStr);
		OnCtrlNotify(JAMSG_SETBASEINFO, tmpTdxParam);
	}
	public void SetZqInfo(int nCode, String szLabel, String szName) {
		if (null == szLabel) {
			return;
		}
		SetHqCtrlStkInfoEx(szLabel, szName, nCode);
	}

	@Override
	public int onNotify(int nNotifyType, tdxParam tP, long l) {
		switch (nNotifyType) {
		case JAMSG_SETTITLE:
			// 设置标题内容
			SetTitle(tP);
			break;
		case JAMSG_SETDATA:
			// 设置盘口数据
			SetData(tP);
			// SetData does not repaint by itself, so the title and list are refreshed here after
			// each data message.
			NotifyChanged();
			break;
		}

		return super.onNotify(nNotifyType, tP, l);
	}

	/**
	 * Reads the JSON text from parameter 1. The views are repainted and the list is scrolled to
	 * row 0 only when Buy changes or Price moves by more than 0.00001; Buy 1, Price 10.50 followed
	 * by the same values replaces the data silently. The first title is compared against Buy 0 and
	 * Price 0.0.
	 */
	private void SetTitle(tdxParam tP) {
		if (tP == null)
			return;

		String jsonStr = tP.getParamByNo(1);
		try {
			int oldBuy = 0;
			double oldPrice = 0.0;
			
			if(mJsObjTitleData!=null)
			{
				oldBuy = mJsObjTitleData.optInt("Buy", 0);
				oldPrice = mJsObjTitleData.optDouble("Price", 0.0);
			}

			mJsObjTitleData = new JSONObject(jsonStr);
			
			if(mJsObjTitleData!=null)
			{
				int curBuy = mJsObjTitleData.optInt("Buy", 0);
				double curPrice = mJsObjTitleData.optDouble("Price", 0.0);

				if(oldBuy!=curBuy || 0.00001<Math.abs(oldPrice-curPrice))
				{
					NotifyChanged();
					ResetSelection();
				}
			}
				
		}catch (JSONException e) {
			e.printStackTrace();
			// A malformed title clears the data without a repaint, and cells below 500 then fall
			// back to the note colour.
			mJsObjTitleData = null;
		}
	}

	/**
	 * Parameter 1 holds a flat JSON array. The row count rounds up: 23 values give 23/10 = 2, plus
	 * 1 for the remainder 3, so three rows of 10, 10 and 3. Entries that are not ints become 0
	 * through optInt, and an empty array yields no rows.
	 */
	private void SetData(tdxParam tP) {
		if (null == tP)
			return;

		String jsonStr = tP.getParamByNo(1);
		try {
			mQdmxJsArray = new JSONArray();

			JSONArray jsArray = new JSONArray(jsonStr);

			int nPageNum = jsArray.length() / ONE_ARRNUM;

			if( (jsArray.length() % ONE_ARRNUM)>0 ){
				nPageNum += 1;
			}

			for( int i=0; i<nPageNum; i++ )//每行一个子数组
			{
				JSONArray jsArryTmp = new JSONArray();

				for( int j=0; j<ONE_ARRNUM; j++ )//每行最多10个数据
				{
					int nCurIndex = (i)*ONE_ARRNUM+j;
					// Only the last row can run past the end; those slots are skipped, so that row
					// is shorter than ONE_ARRNUM.
					if( nCurIndex >= jsArray.length())//异常判断
					{
						continue;
					}

					int nVol = jsArray.optInt(nCurIndex, 0);

					jsArryTmp.put(nVol);
				}
				mQdmxJsArray.put(jsArryTmp);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			mQdmxJsArray = null;
		}
	}

	/**
	 * Builds a vertical layout with the fixed-height title above a list that fills the rest. The
	 * adapter is created here, so NotifyChanged reaches the list only after this has run.
	 */
	@Override
	public int InitControl(int nCtlID, long nCtlPtr, Handler parent, Context context, UIViewBase ownerview) {
		super.InitControl(nCtlID, nCtlPtr, parent, context, ownerview);
		mShowLayout = new LinearLayout(context);
		mShowLayout.setOrientation(LinearLayout.VERTICAL);
		mShowLayout.setBackgroundColor(mBackColor);

		mChoiceListAdapter = new ChoiceListAdapter();

		mListView = new ListView(context);
		mListView.setAdapter(mChoiceListAdapter);
		mListView.setFadingEdgeLength(0); // 去掉渐隐边缘
		mListView.setDividerHeight(0); // 设置分隔线的高度

		mTitleText = new tdxZdyTextView(mContext);
		mTitleText.SetPadding(0, 0);
		mTitleText.SetCommboxFlag(true);
		mTitleText.setBackgroundColor(mBackColor);
		
		LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, mTitleHeight);

		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		mShowLayout.addView(mTitleText, tlp);
		mShowLayout.addView(mListView, llp);

		DrawTitleEx(mTitleText);

		return 0;
	}

	/**
	 * Each repaint lays out four texts left to right on one baseline: the side label with Index,
	 * the Price string coloured by GetColor against Close, the Volume, and TkNum with its unit.
	 * Each text is followed by a gap scaled from 30. Divider lines are then drawn along the top
	 * and bottom edges.
	 */
	private void DrawTitleEx(final tdxZdyTextView zdyTxtView) {
		if (null == zdyTxtView)
			return;

		zdyTxtView.SetOnDrawListener(new tdxZdyTextView.OnDrawListener() {

			@Override
			public void OnDraw(Canvas canvas) {

				if (null == mJsObjTitleData){
					return;
				}
				
				int nBuyFlag = mJsObjTitleData.optInt("Buy", 0);
				double dPrice = mJsObjTitleData.optDouble("Price", 0.0);
				String szPrice = mJsObjTitleData.optString("Price", "");
				double dClose = mJsObjTitleData.optDouble("Close", 0.0);
				int nVolume = mJsObjTitleData.optInt("Volume", 0);
				int nSelPos = mJsObjTitleData.optInt("Index", 0);
				int nHasBig = mJsObjTitleData.optInt("HasBig", 0);
				int nTkNum = mJsObjTitleData.optInt("TkNum", 0);

				String drawStr = nBuyFlag==0?("卖"+nSelPos):("买"+nSelPos);

				int nHeight = zdyTxtView.getHeight();
				int nWidth = zdyTxtView.getWidth();

				Paint mPaint = new Paint();
				mPaint.setAntiAlias(true);
				mPaint.setAlpha(255);
				mPaint.setStyle(Paint.Style.FILL);
				mPaint.setColor(mMountTxtColor);

				int nDrawTextSize = (int) tdxAppFuncs.getInstance().GetFontSize1080_ASCII(30.0f);

				mPaint.setTextSize(nDrawTextSize);
				int sapcestep = tdxAppFuncs.getInstance().GetValueByVRate(30.0f);
				int spacetop = tdxAppFuncs.getInstance().GetValueByVRate(15.0f);
				// 下面系统自带垂直居中
				Rect rc = new Rect(0, 0, nWidth, (int) (nHeight * 0.975));

				Paint.FontMetricsInt fontMetrics = mPaint.getFontMetricsInt();

				// Font top is negative and bottom positive relative to the baseline, so this puts
				// the middle of the glyph box at the middle of rc. Because rc covers only 97.5% of
				// the height, the text sits slightly high.
				int baseline = (rc.bottom + rc.top - fontMetrics.bottom - fontMetrics.top) / 2;

				int nDrawX = spacetop;
				mPaint.setColor(mMountTxtColor);
				mPaint.setTextAlign(Paint.Align.LEFT);
				canvas.drawText(drawStr, nDrawX, baseline, mPaint);
				nDrawX += mPaint.measureText(drawStr) + sapcestep;

				drawStr = szPrice;
				int nDrawXNext = nDrawX;
				mPaint.setColor(GetColor(dClose,dPrice));
				canvas.drawText(drawStr, nDrawXNext, baseline, mPaint);
				nDrawX += mPaint.measureText(drawStr) + sapcestep;

				drawStr = "" + nVolume;
				mPaint.setColor(mMountTxtColor);
				canvas.drawText(drawStr, nDrawX, baseline, mPaint);
				nDrawX += mPaint.measureText(drawStr) + sapcestep;

				drawStr = nTkNum + ("笔");
				mPaint.setColor(mNoteTxtColor);
				canvas.drawText(drawStr, nDrawX, baseline, mPaint);

				mPaint.setColor(mDivideColor);
				canvas.drawLine(0, 0, nWidth, 0, mPaint);
				canvas.drawLine(0, nHeight, nWidth, nHeight, mPaint);
			}
		});
	}
	
	/**
	 * Returns Up when the price is above the close, Down when below, and Level when they are
	 * equal. A price under 0.00001 counts as no price and is always Level: close 10.0 with price 0
	 * gives Level, not Down.
	 */
	public int GetColor(double dClosePrice,double dCurPrice) {
		if( dCurPrice < 0.00001)
		{
			return tdxColorSetV2.getInstance().GetGGKPanKouColor("Level");
		}

		if (dClosePrice < dCurPrice)
			return tdxColorSetV2.getInstance().GetGGKPanKouColor("Up");
		else {
			if (dCurPrice < dClosePrice)
				return tdxColorSetV2.getInstance().GetGGKPanKouColor("Down");
			else
				return tdxColorSetV2.getInstance().GetGGKPanKouColor("Level");
		}
	}

	@Override
	public View GetAddView() {
		return mShowLayout;
	}

	@Override
	public boolean IsInShow() {
		return getVisibility() == View.VISIBLE;
	}

	/**
	 * When nflag is above zero, the layout is invalidated only on the first activation after a
	 * deactivation. An nflag of zero or less arms the flag again.
	 */
	@Override
	protected void onCtrlActivity(int nflag) {
		super.onCtrlActivity(nflag);
		if (nflag > 0) {
			if (mbFirstActivityFlag) {
				mbFirstActivityFlag = false;
				mShowLayout.invalidate();
			}
		} else {
			mbFirstActivityFlag = true;
		}
	}

	/**
	 * GetAddView hands out mShowLayout, so visibility is copied onto it.
	 */
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);

		if (null != mShowLayout)
			mShowLayout.setVisibility(visibility);
	}
	
	public void NotifyChanged() {
		//强制重绘
		if(null != mTitleText)
		{
			mTitleText.invalidate();
		}
		
		if (null != mChoiceListAdapter) {
			mChoiceListAdapter.notifyDataSetChanged();
		}
	}

	public void ResetSelection() {
		if (null != mListView) {
			mListView.setSelection(0);
		}
	}

	/**
	 * Volumes of 500 or more use mBigMountColor. Smaller ones use the sell colour when Buy is 0,
	 * the buy colour for any other value, and the note colour when there is no title.
	 */
	private int GetVolColor(int nVol) {
		if (500 <= nVol) {
			return mBigMountColor;
		}
		return GetVolColor();
	}
	private int GetVolColor() {
		if (null == mJsObjTitleData) {
			return mNoteTxtColor;
		}
		
		int nBuy = mJsObjTitleData.optInt("Buy", 0);
		if (nBuy == 0)// 卖
		{
			return mSellTxtColor;
		}
		return mBuyTxtColor;
	}

	private ChoiceListAdapter mChoiceListAdapter = null;

	private class ChoiceListAdapter extends BaseAdapter {
		public ChoiceListAdapter() {
		}

		@Override
		public int getCount() {
			if (null == mQdmxJsArray) {
				return 0;
			}
			return tdxStaticFuns.MIN(MAX_QDMXNUM,mQdmxJsArray.length());
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Each row always holds ONE_ARRNUM cells, and cells past the row's length stay blank, so a
		 * 3-value row shows 3 numbers and 7 empty cells. If fetching the row throws, tmpArry stays
		 * null and the whole row is blank.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			JSONArray tmpArry = null;
			try {
				if(position<mQdmxJsArray.length())
				{
					tmpArry = new JSONArray( mQdmxJsArray.optString(position, "[]") );
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			LinearLayout ll = null;
			if (convertView != null) {
				ll = (LinearLayout) convertView;
				ll.setBackgroundColor(mBackColor);
			} else {
				ll = new LinearLayout(mContext);
				ll.setOrientation(LinearLayout.HORIZONTAL);
				ll.setBackgroundColor(mBackColor);
			}

			ll.setId(position);
			// Children are removed before the loop, so getChildAt finds nothing and every cell is
			// created anew.
			ll.removeAllViews();

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, tdxAppFuncs.getInstance().GetValueByVRate(25.0f));
			//平分
			lp.weight = 0.1f;

			for (int k = 0; k < ONE_ARRNUM; ++k) {

				tdxZdyTextView infoTemp = (tdxZdyTextView) ll.getChildAt(k);
				if (null == infoTemp) {
					infoTemp = new tdxZdyTextView(mContext);
					infoTemp.SetCommboxFlag(true);
					
					int nTextSize = (int) tdxAppFuncs.getInstance().GetFontSize1080_ASCII(28.5f);
							
					infoTemp.setTextSize(nTextSize);
					infoTemp.SetPadding(0, 0);
				}
				infoTemp.setTag(position);
				infoTemp.setTextAlign(272);
				// Each cell is first reset to empty text in the note colour, so blank cells keep
				// no earlier text.
				infoTemp.setTextColor(mNoteTxtColor);
				infoTemp.setText("");

				if( tmpArry != null && k<tmpArry.length() ) {
					infoTemp.setText(tmpArry.optString(k, ""));
					infoTemp.setTextColor(GetVolColor(tmpArry.optInt(k,0)));
				}
				
				ll.addView(infoTemp, lp);
			}

			return ll;
		}
	}
}
