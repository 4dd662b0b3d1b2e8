/*
 * Shows the latest tick-by-tick trades for one security as rows of time, price, volume and flag.
 * SetZqInfo picks the security and clears old ticks when the code changes. A JAMSG_ONREFRESH
 * notify calls ReqData, which sends a protobuf request. Its callback, posted to mHandler, turns
 * the answer into the JSON array mZhuBiJsArray and refreshes the adapter. ChoiceListAdapter reads
 * that array to build rows of four text views sized from the layout's last measured width and
 * height. Colours compare each price with a cached close, and flag text depends on the breed type
 * and the time of day.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.protobuf.InvalidProtocolBufferException;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTxInterface.ITdxArrayByteCallBack;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.zdylayout.tdxRelativeLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tdxmobile.ProtocolMp;

public class UIZhuBiView extends baseContrlView
{
	/**
	 * Also used as the number of ticks requested and as the divisor for row height in getView, so
	 * it must stay above zero.
	 */
	public int SHOW_MAXNUM = 20 ;//最多显示多少个逐笔
	public static final int JAMSG_ONREFRESH = 0x1;
	private String mszCode = "" ;
	private String mszName = "" ;
	private String mszBreedType = "";
	private int mSetcode = 0;
	/**
	 * Starts at half the screen width until the first layout pass reports the real width.
	 */
	private int mWidth= 0 ;
	private int mHeight = 0;
	/**
	 * Cached previous close from GetHqggFixInfo; 0 means not loaded yet, and ClearTick resets it
	 * so a new security reloads it.
	 */
	private float mfClose = 0;
	/**
	 * Each element is an object with keys "0" (seconds of the day), "1" (formatted price), "2"
	 * (volume) and "3" (flag), as built by ConvertTick2ToJson.
	 */
	private JSONArray mZhuBiJsArray = null;
	//组件=================
	private ListView mListView = null ;
	private ChoiceListAdapter mChoiceListAdapter = null;
	private tdxRelativeLayout mShowLayout = null;

	public UIZhuBiView(Context context) {
		super(context);
		mszNativeCtrlClass="UMobileZhuBiV3";
		mZhuBiJsArray = new JSONArray();
		mWidth = tdxAppFuncs.getInstance().GetWidth()/2;
	}

	@Override
	public int InitControl(int nCtrlType,long pNativePtr,Handler theHandler, Context pContext,
					UIViewBase pLogicView)
	{
		super.InitControl(nCtrlType, pNativePtr, theHandler, pContext, pLogicView);
		mShowLayout = new tdxRelativeLayout(pContext);
		mShowLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKPanKouColor("BackColor"));
		mShowLayout.SetRelativeLayoutOnLayoutListener(new tdxRelativeLayout.tdxRelativeLayoutOnLayoutListener() {
			@Override
			public void onRelativeLayoutOnLayout(boolean changed, int l, int t, int r, int b) {
				// Negative sizes are clamped to 0, and the adapter is refreshed only when the
				// bounds changed, so rows pick up the new row height and column widths.
				mWidth = tdxStaticFuns.MAX((r - l), 0);
				mHeight = tdxStaticFuns.MAX((b - t), 0);
				if(changed){
					NotifyDataChanged();
				}
			}
		});
		mShowLayout.SetOnDrawListener(new tdxRelativeLayout.tdxRelativeLayoutOnDrawListener() {
			@Override
			public void onRelativeLayoutOnDraw(Canvas pCanvas) {

				// Drawing of the layout itself is handed to native code through the control
				// pointer.
				nativeOnDraw(pCanvas, nNativeCtlPtr);
			}
		});
		mChoiceListAdapter = new ChoiceListAdapter();
		mListView = new ListView(pContext);

		mListView.setAdapter(mChoiceListAdapter);
		mListView.setFadingEdgeLength(0);
		mListView.setDividerHeight(0);
		ViewGroup.MarginLayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		mShowLayout.addView(mListView, rlp);
		return 0;
	}
	private void ProcessClickItem(int nItemID) {
		// A TICKINTAB value of 0 turns row clicks into no-ops; otherwise the bundle carries only
		// the security's code, name and set code.
		int bOpenL2 = tdxAppFuncs.getInstance().GetQsCfgIntHQ("TICKINTAB", 0);
		if(0 == bOpenL2)
		{
			return;
		}
		Bundle pBundle = new Bundle();
		pBundle.putString("zqinfo", GetJsZqInfoStr());
		tdxProcessHq.getInstance().OpenUIItemByID("HQ_L2_CJMX", pBundle);
	}

	private String GetJsZqInfoStr()
	{
		JSONObject theRet = new JSONObject();
		try {
			theRet.put("ZQCODE", mszCode);
			theRet.put("ZQNAME", mszName);
			theRet.put("ZQSETCODE", mSetcode);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return theRet.toString();
	}

	public View GetAddView()
	{
		return mShowLayout;
	}

	public boolean IsInShow()
	{
		return (getVisibility() == View.VISIBLE);
	}
	public void setVisibility(int nVisibale) {
		super.setVisibility(nVisibale);
		if(null != mShowLayout){
			mShowLayout.setVisibility(nVisibale);
		}
	}
	protected void onCtrlActivity(int nType)
	{
		super.onCtrlActivity(nType);
		// A positive type means activation; the layout is invalidated only on the first activation
		// after a deactivation.
		if(nType > 0) {
			if (mbFirstActivityFlag) {
				mbFirstActivityFlag = false;
				mShowLayout.invalidate();
			}
		}
		else {
			mbFirstActivityFlag = true;
		}
	}

	public int onNotify(int nNotifyID, tdxParam pParam, long nLParam)
	{
		if(nNotifyID == JAMSG_ONREFRESH){
			// The refresh request is sent before the notify is passed up to the base class.
			ReqData();
		}
		return super.onNotify(nNotifyID, pParam, nLParam);
	}
	public void ClearTick()
	{
		mfClose = 0;
		// A new array replaces the old one, and the adapter is told to redraw with it.
		mZhuBiJsArray = new JSONArray();
		NotifyDataChanged();
	}
	private void NotifyDataChanged()
	{
		if(null != mChoiceListAdapter)
		{
			mChoiceListAdapter.notifyDataSetChanged();
		}
	}

	public void ReqData()
	{
		// No request is sent while hidden or before a security code is set.
		if(!IsInShow() || TextUtils.isEmpty(mszCode)){
			return;
		}
		// Asks for up to SHOW_MAXNUM ticks with start sequence "0" and reverse flag 1 for the
		// current code and set code.
		ProtocolMp.pb_tick2_req mTick2Req = ProtocolMp.pb_tick2_req.newBuilder()
				.setCode(mszCode)
				.setStartxh("0")
				.setWantNum(SHOW_MAXNUM)
				.setBReverse(1)
				.setSetcode(mSetcode)
				.setHead(ProtocolMp.PBPublicReqHead.newBuilder()
						.setTarget(4).setCharSet("1")).build();
		tdxTx.mtdxTxEngine.SendL2HqData("HQServ.PBZBCJ", mTick2Req, null, new ITdxArrayByteCallBack() {
			@Override
			public void onCallBack(Object tag, final byte[] theResult) {
				// Parsing and the array swap are posted to mHandler, so the adapter is notified on
				// the handler's thread rather than inside the network callback.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						try {
							ProtocolMp.pb_tick2_ans pTick2Ans =ProtocolMp.pb_tick2_ans.parseFrom(theResult);
							JSONObject theJsonRet = ConvertTick2ToJson(pTick2Ans);
							if(theJsonRet != null)
							{
								// If "ListItem" is missing, the array becomes null; getCount then
								// reports 0 rows.
								mZhuBiJsArray = theJsonRet.optJSONArray("ListItem");
								NotifyDataChanged();
							}
						} catch (InvalidProtocolBufferException e) {
							// On malformed data the previous list stays on screen.
							e.printStackTrace();
						}
					}
				});
			}

			@Override
			public void exception(int errNo, String errMsg) {

			}
		});
	}

	//设置股票信息==================================================
	public void SetZqInfo(int nSetCode,String szCode, String szName)
	{
		//更换代码========================================
		if(szCode == null || (mszCode != null && !mszCode.isEmpty() && !mszCode.contentEquals(szCode))) {
			//清空数据===================================
			tdxParam pParam = new tdxParam();
			// Clears when the new code is null, or when it differs from a non-empty current code;
			// on the first call, with mszCode still "", nothing is cleared.
			ClearTick();
		}
		mSetcode = nSetCode;
		// A null code is stored as "", which keeps ReqData from sending requests.
		mszCode = szCode == null ? "" : szCode;
		mszName = szName == null ? "" : szName;
		SetHqCtrlStkInfoEx(mszCode, mszName, mSetcode);
		// The breed type decides in IsNormalPH whether late trades are shown as "P".
		mszBreedType = tdxProcessHq.getInstance().GetBreedTypeStr(mszName,mszCode,mSetcode);
	}

 	/**
 	 * Returns the display text for one column; a null or empty row gives "" for every column.
 	 */
 	private String GetTxtByIndex(JSONObject pObj,int nIndex){
		if(null==pObj || pObj.length()==0)
			return "";
		else if(nIndex==0)
		{
			// Seconds of the day become HH:MM:SS, e.g. 34265 → 5 s, 571 min → 31 min, 9 h →
			// "09:31:05".
			int nSecond = pObj.optInt("0",0);
			int nSPart = nSecond%60;
			int nMins = (nSecond-nSPart)/60;
			int nMPart = nMins%60;
			int nHours = (nMins-nMPart)/60;
			return  String.format("%02d",nHours)+":"+String.format("%02d",nMPart)+":"+String.format("%02d",nSPart);
		}
		else if(nIndex == 2)
		{
			return ""+pObj.optInt("2",0);
		}
		else if(nIndex == 3)
		{
			int nFlag = pObj.optInt("3",2);
			return GetFlagStr(pObj,nFlag);
		}
		else
		{
			// Column 1 (and any other index) shows the stored string after ConvertJT2FT.
			return tdxAppFuncs.getInstance().ConvertJT2FT(pObj.optString(""+nIndex,""));
		}
	}
	/**
	 * Column 0 and empty rows use the Level colour; price, volume and flag columns each have their
	 * own rule.
	 */
	private int GetColorByIndex(JSONObject pObj,int nIndex)
	{
		if(null == pObj || pObj.length() == 0)
		{
			return tdxColorSetV2.getInstance().GetGGKPanKouColor("Level");
		}
		else if(nIndex == 1)
		{
			double fNowPrice = pObj.optDouble("1",0);
			return GetNowColor(fNowPrice);
		}
		else if(nIndex == 2)
		{
			int nVol = pObj.optInt("2",0);
			return GetBigVolColor(nVol);
		}
		else if(nIndex == 3)
		{
			int nFlag = pObj.optInt("3",2);
			return GetFlagColor(pObj,nFlag);
		}
		else {
			return tdxColorSetV2.getInstance().GetGGKPanKouColor("Level");
		}
	}
	private String GetFlagStr(JSONObject pObj,int nFlag)
	{
		// "P" takes precedence over the buy/sell flag whenever IsNormalPH holds.
		if(IsNormalPH(pObj))
		{
			return "P";
		}
		else if(nFlag == 0)
		{
			return "B";
		}
		else if(nFlag == 1)
		{
			return "S";
		}
		else
		{
			return "";
		}
	}
	private int GetFlagColor(JSONObject pObj,int nFlag)
	{
		if(IsNormalPH(pObj))
		{
			return tdxColorSetV2.getInstance().GetGGKPanKouColor("Level");
		}
		else if(nFlag == 0)
		{
			return tdxColorSetV2.getInstance().GetGGKPanKouColor("Up");
		}
		else if(nFlag == 1)
		{
			return tdxColorSetV2.getInstance().GetGGKPanKouColor("Down");
		}
		else
		{
			return tdxColorSetV2.getInstance().GetGGKPanKouColor("Level");
		}
	}
	private boolean IsNormalPH(JSONObject pObj)
	{
		// Only the KCB and CYB breed types can produce "P".
		if(!(TextUtils.equals("KCB",mszBreedType) || TextUtils.equals("CYB",mszBreedType)))
		{
			return false;
		}
		else
		{
			if(pObj != null)
			{
				// 902 minutes is later than 15:02; e.g. 54180 seconds → 903 minutes → true.
				return GetRealMinutes(pObj) > 902;
			}
			else
			{
				return false;
			}
		}
	}
	/**
	 * Drops the seconds, so the result is the whole minutes since midnight.
	 */
	private int GetRealMinutes(JSONObject pObj)
	{
		int nResult = 0;
		if(null == pObj)
		{
			nResult = 0;
		}
		else
		{
			int nSecond = pObj.optInt("0",0);
			int nSPart = nSecond%60;
			int nMins = (nSecond-nSPart)/60;
			int nMPart = nMins%60;
			int nHours = (nMins-nMPart)/60;
			return nHours*60+nMPart;
		}
		return nResult;
	}
	private int GetBigVolColor(int nVol)
	{
		// Volumes of 500 or more get BigMountColor.
		if(500 <= nVol)
		{
			return tdxColorSetV2.getInstance().GetGGKPanKouColor("BigMountColor");
		}
		return tdxColorSetV2.getInstance().GetGGKPanKouColor("Level");
	}
	private int GetNowColor(double fPrice)
	{
		// Loads the close lazily; if the fix info is missing or its close is 0, mfClose stays 0,
		// so every call retries and returns Level.
		if(mfClose < 1e-5){
			JSONObject pObj = null;
			pObj = tdxProcessHq.getInstance().GetHqggFixInfo(mszCode,mSetcode);
			if(null != pObj){
				mfClose = (float)pObj.optDouble("close",0);
			}
		}
		// With a 1e-5 tolerance, e.g. close 10.00: price 10.01 → Up, 9.99 → Down, 10.00 → Level.
		if(1e-5 < mfClose && mfClose<(fPrice-1e-5f))
		{
			return tdxColorSetV2.getInstance().GetGGKPanKouColor("Up");
		}
		else if(1e-5 < mfClose && mfClose>(fPrice+1e-5f))
		{
			return tdxColorSetV2.getInstance().GetGGKPanKouColor("Down");
		}
		else
		{
			return tdxColorSetV2.getInstance().GetGGKPanKouColor("Level");
		}
	}
	/**
	 * Maps answer item 0 to key "0", item 1 to "1" as a price, item 2 to "2" and item 5 to "3";
	 * returns null on a JSON error so the caller keeps the old list.
	 */
	private JSONObject ConvertTick2ToJson(ProtocolMp.pb_tick2_ans pTick2Ans)
	{
		JSONObject pRetResult = null;
		if(null == pTick2Ans)
		{
			return pRetResult;
		}
		pRetResult = new JSONObject();
		try {
			pRetResult.put("Code",pTick2Ans.getCode());
			pRetResult.put("Setcode",pTick2Ans.getSetcode());
			pRetResult.put("MaxTic2Seq",pTick2Ans.getMaxTic2Seq());
			JSONArray theListItem = new JSONArray();
			for(int i =0;i<pTick2Ans.getListItemCount();i++)
			{
				ProtocolMp.pb_list pList = pTick2Ans.getListItem(i);
				JSONObject theItem = new JSONObject();
				theItem.put("0",pList.getItem(0));
				// The raw price is scaled down by 10000, e.g. "102300" → 10.23.
				float fNowPriceCl = tdxTransfersDataTypeUtil.GetParseFloat(pList.getItem(1))/10000;
				// Fix info is looked up once per tick to read the decimal count "xsflag", and
				// defaults to 2 decimals when absent.
				JSONObject pObj = tdxProcessHq.getInstance().GetHqggFixInfo(mszCode,mSetcode);
				if(null != pObj){
					int nXSFlag = pObj.optInt("xsflag");
					theItem.put("1",FormatNow(fNowPriceCl,nXSFlag));
				}else{
					theItem.put("1",FormatNow(fNowPriceCl,2));
				}

				theItem.put("2",pList.getItem(2));
				theItem.put("3",pList.getItem(5));
				theListItem.put(theItem);
			}
			pRetResult.put("ListItem",theListItem);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return pRetResult;
	}
	private String FormatNow(float fNowPrice,int nXS)
	{
		String szResult = "";
		// Decimal counts 1 to 4 are honoured; any other value, including 0, formats with two
		// decimals.
		switch (nXS)
		{
			case 1:{szResult= String.format("%.1f",fNowPrice);}break;
			case 2:{szResult= String.format("%.2f",fNowPrice);}break;
			case 3:{szResult= String.format("%.3f",fNowPrice);}break;
			case 4:{szResult= String.format("%.4f",fNowPrice);}break;
			default:{
				szResult = String.format("%.2f",fNowPrice);
			}break;
		}
		return szResult;
	}
	private class ChoiceListAdapter extends BaseAdapter
	{
		public ChoiceListAdapter()
		{}
		public int getCount(){
			if(null == mZhuBiJsArray){
				return 0;
			}
			// Never more rows than SHOW_MAXNUM, even if the server returns more.
			return tdxStaticFuns.MIN(SHOW_MAXNUM,mZhuBiJsArray.length());		// 当前扩展行数
		}

		public Object getItem(int position) {
			return null;
		}
		public long getItemId(int position) {
			return position;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout pItem = null;
			JSONObject pDealItem = null;
			try {
				int nMaxLen = mZhuBiJsArray.length();
				int nDealIndex = 0;
				// When the array is longer than SHOW_MAXNUM, only the last SHOW_MAXNUM entries are
				// shown; e.g. 25 entries, position 0 → index 5.
				if(SHOW_MAXNUM < nMaxLen){
					nDealIndex = nMaxLen-SHOW_MAXNUM+position;
				}else{
					nDealIndex = position;
				}
				String szItem = mZhuBiJsArray.getString(nDealIndex);
				pDealItem = new JSONObject(szItem);
			} catch (Exception e) {
				// On a failure pDealItem stays null, so the row shows empty text in the Level
				// colour.
				e.printStackTrace();
			}

			//列表优化=======================================
			if (convertView == null) {
				pItem = new LinearLayout(mContext);
				pItem.setOrientation(0);
				pItem.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKPanKouColor("BackColor"));
			} else {
				pItem = (LinearLayout) convertView;
				pItem.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKPanKouColor("BackColor"));
			}

			// Row height is an equal share of the layout height, e.g. 600 / 20 = 30 px; before the
			// first layout pass mHeight is 0, giving zero-height rows.
			int nItemHeight = mHeight / SHOW_MAXNUM;
			// tdxZdyTextView alignment flags per column
			int[] nArray = new int[]{1, 16, 16, 16};
			// The four column widths are 35%, 30%, 28% and 7% of mWidth, adding up to the full
			// width.
			android.widget.LinearLayout.LayoutParams pLeftParam = new LinearLayout.LayoutParams((int)(mWidth * 0.35), nItemHeight);
			android.widget.LinearLayout.LayoutParams pMoreLeftParam = new LinearLayout.LayoutParams((int)(mWidth * 0.30), nItemHeight);
			android.widget.LinearLayout.LayoutParams pMoreRightParam = new LinearLayout.LayoutParams((int)(mWidth * 0.28), nItemHeight);
			android.widget.LinearLayout.LayoutParams pRightParam = new LinearLayout.LayoutParams((int)(mWidth * 0.07), nItemHeight);
			tdxZdyTextView[] pArray = new tdxZdyTextView[4];
			for(int i=0;i < 4;i++){
				// Text views from a recycled row are reused, and new ones are created only when a
				// child is missing.
				tdxZdyTextView pText = (tdxZdyTextView)pItem.getChildAt(i);
				if(null == pText){
					pText = new tdxZdyTextView(mContext);
					pText.SetCommboxFlag(true);
					pText.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(24.5f));
					if(i == 0){
						pText.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(23.85f));
					}
					pText.SetPadding(0,0);
				}
				String szItem = GetTxtByIndex(pDealItem,i);
				if(null == szItem){
					szItem = "";
				}
				if(i == 1){//根据位数减少字体
					// Longer prices get smaller fonts, e.g. "1234.567" (8 chars) passes both
					// checks and ends at 20.0.
					if(6 < szItem.length()){
						pText.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(22.5f));
					}
					if(7 < szItem.length()){
						pText.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(20.0f));
					}
				}
				if(i == 2){
					if(5 < szItem.length()){
						pText.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(21.5f));
					}
				}
				pText.setTag(position);
				pText.setTextAlign(nArray[i]|0x100);
				pText.setText(szItem);
				pText.setTextColor(GetColorByIndex(pDealItem,i));
				pArray[i] = pText;
			}
			// The row id holds the position that the click listener reads and passes to
			// ProcessClickItem.
			pItem.setId(position);
			// Children are removed and added back with fresh layout params, so recycled rows
			// follow the current width and height.
			pItem.removeAllViews();
			pItem.addView(pArray[0],pLeftParam);
			pItem.addView(pArray[1],pMoreLeftParam);
			pItem.addView(pArray[2],pMoreRightParam);
			pItem.addView(pArray[3], pRightParam);
			//监听器=========================================
			pItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int nIndex = v.getId();
					ProcessClickItem(nIndex);
				}
			});

			return pItem;
		}
	}
}
