package com.syvitix.zxgListViewZSV2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxHqZoneInfoUtil;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxImageView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV3.tdxZdyHVScrollView;
import com.syvitix.tdxUtil.ITdxHQPushInterface;
import com.syvitix.tdxUtil.tdxHqPushUtil;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.zxgListView.OnZxgFzListener;
import com.syvitix.zxgListView.ZxgComparator;
import com.syvitix.zxgListView.ZxgInfo;
import com.syvitix.zxgListView.ZxgV2ColInfo;
import com.syvitix.zxgListView.tdxHQGGInfo;
import com.syvitix.zxgListView.tdxMobileZsZxgListener;
import com.syvitix.zxgListView.tdxZxgInterface;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mobileZxgV4 implements tdxZxgInterface, ITdxHQPushInterface {
	private Context mContext;

	private final int mZXGEDITINHEADER;///编辑按钮在标题栏吗

	protected HashMap<String,ZxgInfo> mZxgZsInfoMap;
	private int mTxtClr_Zqmc									= Color.rgb(0x62, 0x62, 0x62);
	private int mBkgColor										= Color.WHITE;
	private int mZSZdfColor										= Color.argb(0, 0, 0, 0);

	private final UIViewBase nUiXcHqZxgView;
	private ArrayList<tdxHqPushUtil.tdxSubcribeStkInfo> mZxgStkInfoList;

	private int mXgrlTxtColor									= 0;
	private int mXgrlBarIconWidth								= 0;
	private float mXgrlBarTextSize								= 0;
	private final int mIsOemModeFlag;
	private tdxMobileZsZxgListener mTdxMobileZsZxgListener 		= null;

	private int mScrollTop 										= 0;
	private int mPosition 										= 0;
	private OnZxgFzListener mOnZxgFzListener;
	private int mHadZxgFz										= 1;

	private int mTxtClr_DaysAndZdb								= Color.rgb(0x62, 0x62, 0x62);
	private float mFont_ZxgListUpDown2;
	private float mFont_ZxgListDaysAndZdb;
	private SparseArray<ZxgInfo> mListZs;
	private ArrayList<mobileZsZxgZs> mListZsInfo;
	private tdxSharedReferences mShredPref;
    private tdxHqZoneInfoUtil.tdxHqZoneInfo mZsHqZoneInfo;

	private List<tdxHQGGInfo> mListZxg;
	private HashMap<String, tdxHQGGInfo> mMapZxginfo;
	private ZxgComparator mZxgComp;
	private tdxZxgV2Adapter mtheV2Adpter;
	private tdxZxgV2ScrollContent mHeadScrollContent;
	private com.syvitix.javaControlV2.tdxZdyHVScrollView.CustomListView mListView;

	private tdxTextView mTxtXgrlInfo;
	private tdxTextView mTxtZqmc;
	private boolean mbShowZxgDxbJTJB							= false;
	@Override
	public void ScrollToItem() {
		if(mListView!=null){
			mListView.setSelectionFromTop(this.mPosition, this.mScrollTop);
		}

	}

	@Override
	public void ResetZxgListPos(){
		mListView.scrollTo(0, 0);
	}

	@Override
	public void onViewActivity() {
		LoadXtColorSet();
		mbShowZxgDxbJTJB = tdxProcessHq.getInstance().IsShowHqDgDxbJTJB();

		String szZxgColInfo = mShredPref.getStringValue("ZXGCOLINFO");
		// Columns are reparsed only when COLCHANGED is set; the flag is cleared afterwards and
		// cached row views are dropped so they are rebuilt with the new columns.
		if(mShredPref.getBooleanValue("COLCHANGED",false)){
			parseColInfo(szZxgColInfo);
			if(mHeadScrollContent != null){
				mHeadScrollContent.getScrollContent(-1);
			}
			mShredPref.putValue("COLCHANGED", false);
			mListView.removeAllViewsInLayout();
		}
		
		SubscribeZxg();
	}

	public void onViewUnActivity() {
		if (mZxgStkInfoList != null) {
			mZxgStkInfoList.clear();
			// Sending the cleared list replaces the job-2 subscription with an empty one, stopping
			// pushes while the view is inactive.
			tdxHqPushUtil.getInstance().SetHqSubcribe(this, 2, mZxgStkInfoList);
		}
	}

	protected ZxgInfo GetZxgZsInfo(int nSetCode,String zqdm)
	{
		// An empty code gets a fresh object that is never cached.
		if(TextUtils.isEmpty(zqdm))
			return new ZxgInfo();
		// Key is "setcode_code", e.g. setcode 1 and code "000001" give "1_000001". Repeated calls
		// return the same cached object, so fields set earlier persist.
		String hashkey = String.format("%d_%s",nSetCode,zqdm);
		if(mZxgZsInfoMap == null)
			mZxgZsInfoMap = new HashMap<String,ZxgInfo>();
		if(mZxgZsInfoMap.containsKey(hashkey))
			return mZxgZsInfoMap.get(hashkey);
		ZxgInfo newGgInfo = new ZxgInfo();
		newGgInfo.nSetCode = nSetCode;
		newGgInfo.szZqdm = zqdm;
		mZxgZsInfoMap.put(hashkey,newGgInfo);
		return newGgInfo;
	}
	@Override
	public void SetZsInfoByNo(int iNo, String szData) {
		// iNo must index mStkInfoList; out-of-range slots are ignored.
		if(iNo>=this.mZsHqZoneInfo.mStkInfoList.size()||iNo<0)
			return;
		try{
			// Expected array order: setcode, code, name, close, change percent, now, change, real
			// name. An empty name or real name leaves the previous value in place.
			JSONArray jsonArray = new JSONArray(szData);
			ZxgInfo stzs = GetZxgZsInfo(jsonArray.getInt(0),jsonArray.getString(1));
			if(!TextUtils.isEmpty(jsonArray.getString(2)))
				stzs.szZqmc = jsonArray.getString(2);
			stzs.szClose = jsonArray.getString(3);
			stzs.szZdf = jsonArray.getString(4);

			stzs.szNow = jsonArray.getString(5);
			stzs.szZd = jsonArray.getString(6);
			if (!TextUtils.isEmpty(jsonArray.getString(7)))
				stzs.szRealZqmc = jsonArray.getString(7);

			mListZs.put(iNo, stzs);
			mobileZsZxgZs curZsInfo = this.mListZsInfo.get(iNo);
			// V2 and DZH styles put the price in slot 1 and name plus change percent, as coloured
			// HTML, in slot 2. Other styles spread name, price and change over slots 0 to 2.
			if(curZsInfo.IsZsV2Style()||curZsInfo.IsDZHStyle()){
				curZsInfo.SetTextColor(1, GetTdxClr(stzs.szNow, stzs.szClose));
				curZsInfo.SetText(1, stzs.szNow);

				int nTdxClr = GetTdxClr(stzs.szNow, stzs.szClose);
				curZsInfo.SetText(2,Html.fromHtml(String.format("<font color=\"%d\">%s</font><font color=\"%d\"> %s</font>",
						mTxtClr_Zqmc,stzs.szZqmc,nTdxClr,stzs.szZdf)));
			}else{
				curZsInfo.SetTextColor(0, mTxtClr_Zqmc);
				curZsInfo.SetText(0, stzs.szZqmc);

				curZsInfo.SetTextColor(1, GetTdxClr(stzs.szNow, stzs.szClose));
				curZsInfo.SetText(1, stzs.szNow);

				// A zero mZSZdfColor, which is the default fully transparent value, means the
				// change text takes the up or down colour instead of a fixed one.
				curZsInfo.SetTextColor(2,mZSZdfColor==0?GetTdxClr(stzs.szNow, stzs.szClose):mZSZdfColor);
				curZsInfo.SetText(2, stzs.szZd + " " + stzs.szZdf);
			}

		}catch(JSONException e){
			e.printStackTrace();
		}
	}
		
	@Override
	public void SetZxgData(String szData) {
		try{
			JSONArray jsonArray = new JSONArray(szData);
			JSONObject jsonObj = null;
			int nNum = jsonArray.length();
			tdxHQGGInfo hqggInfo = null;
			for(int i=nNum-1;i>=0;i--){
				String szJson = jsonArray.getString(i);
				jsonObj = new JSONObject(szJson);
				hqggInfo = new tdxHQGGInfo();
				hqggInfo.setcode = jsonObj.getInt("setcode");
				hqggInfo.Code = jsonObj.getString("Code");
				// Only codes already present in mMapZxginfo are updated; rows for unknown codes
				// are skipped.
				tdxHQGGInfo stzxgInfo = mMapZxginfo.get(hqggInfo.GetHashKey());
				if(null == stzxgInfo){
					continue;
				}
				stzxgInfo.LoadDataFromJson(jsonObj);
			}
			// Each call cancels any pending message of the same kind and reposts it 100 ms later,
			// so a burst of updates collapses into one refresh. Message 2 is used when sort column
			// 0 is active, message 1 otherwise.
			if(mZxgComp.getCurColNo() == 0){
				mLocalHandler.removeMessages(2);
				mLocalHandler.sendEmptyMessageDelayed(2, 100);	
			}else{
				mLocalHandler.removeMessages(1);
				mLocalHandler.sendEmptyMessageDelayed(1, 100);
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
	}


	@Override
	public void SetXgxx(int nXgResult, int nReslt, int nMarket) {
		if (this.mTxtXgrlInfo != null) {
			this.mTxtXgrlInfo.setText(tdxAppFuncs.getInstance().ConvertJT2FT(String.format(
					"今日 %d申购 %d中签 %d新股", nXgResult, nMarket, nReslt)));
		}
	}

	private View CreateXgrlBar(){
		RelativeLayout xgLayout = new RelativeLayout(mContext);
		xgLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks do nothing until a listener is set.
				if (mTdxMobileZsZxgListener == null) {
					return;
				}
				tdxCallBackMsg xingurilCallBackMsg = new tdxCallBackMsg("XGRLVIEW");
				mTdxMobileZsZxgListener.onClickNotify(xingurilCallBackMsg.GetMsgObj());
			}
		});
		xgLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetSCXgrlColor("DivideColor"));
		RelativeLayout.LayoutParams xgLayoutParams = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(150),RelativeLayout.LayoutParams.MATCH_PARENT);
		tdxTextView rilTxtXgInfo = new tdxTextView(mContext,1);
		// -1 is MATCH_PARENT in both directions.
		RelativeLayout.LayoutParams rilTxtparams = new RelativeLayout.LayoutParams(-1,-1);
		rilTxtXgInfo.setText(tdxAppFuncs.getInstance().ConvertJT2FT("新股日历"));
		rilTxtXgInfo.setBackgroundColor(mBkgColor);
		rilTxtXgInfo.setId(View.generateViewId());
		rilTxtXgInfo.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		rilTxtXgInfo.setTextColor(mXgrlTxtColor);//选项卡默认字体颜色
		rilTxtXgInfo.setTextSize(mXgrlBarTextSize);
		rilTxtXgInfo.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(7), 0, 0 , 0);

		mTxtXgrlInfo = new tdxTextView(mContext,1);
		mTxtXgrlInfo.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		mTxtXgrlInfo.setTextColor(mXgrlTxtColor);
		mTxtXgrlInfo.setTextSize(mXgrlBarTextSize);
		mTxtXgrlInfo.setBackgroundColor(mBkgColor);
		mTxtXgrlInfo.setId(View.generateViewId());
		mTxtXgrlInfo.setPadding(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(-2), 0);
		
		tdxImageView imgXgInfo = new tdxImageView(mContext);
		imgXgInfo.setId(View.generateViewId());
		imgXgInfo.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_hb"));
		imgXgInfo.setBackgroundColor(mBkgColor);
		imgXgInfo.setPadding(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(7), 0);
		RelativeLayout.LayoutParams imgXgparams = new RelativeLayout.LayoutParams(mXgrlBarIconWidth,RelativeLayout.LayoutParams.MATCH_PARENT);
		// The same small top margin on all three children leaves a divider-coloured strip showing
		// the layout background.
		int gap = tdxAppFuncs.getInstance().GetValueByVRate(0.7f);
		imgXgparams.topMargin = gap;
		rilTxtparams.topMargin = gap;
		xgLayoutParams.topMargin = gap;
		xgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
		imgXgparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);

		// The info text sits between the label on the left and the icon on the right.
		rilTxtparams.addRule(RelativeLayout.RIGHT_OF, rilTxtXgInfo.getId());
		rilTxtparams.addRule(RelativeLayout.LEFT_OF, imgXgInfo.getId());
		xgLayout.addView(rilTxtXgInfo, xgLayoutParams);
		xgLayout.addView(mTxtXgrlInfo, rilTxtparams);
		xgLayout.addView(imgXgInfo, imgXgparams);
		return xgLayout;
	}
	@Override
	public void ResetGroupInfo() {
		if(this.mListZxg!=null)
			this.mListZxg.clear();
		if(this.mTxtZqmc!=null) {
			// With groups enabled the header shows edit, the "all" title, or the group name;
			// otherwise it shows the plain name caption.
			if(this.mHadZxgFz==1) {

				if(this.mZXGEDITINHEADER==1) {
					this.mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("编辑"));
				}else{
					if(tdxAppFuncs.getInstance().IsOemMode()||this.mIsOemModeFlag==1) {

						if (tdxProcessHq.GROUP_INFO.mszName.equals("全部"))
							this.mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("我的自选"));
						else
							this.mTxtZqmc.setText(ProcessGroupName(tdxAppFuncs.getInstance().ConvertJT2FT(tdxProcessHq.GROUP_INFO.mszName)));
					}else{
						if (tdxProcessHq.GROUP_INFO.mszName.equals("全部"))
							this.mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("我的自选"));
						else
							this.mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT(tdxProcessHq.GROUP_INFO.mszName));
					}

				}
			}else {
				this.mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("名称"));
			}
		}
	}
	@Override
	public String getJobDataStr(int nJobType) {
		String szFiledata = "";
		switch (nJobType){
		case 1:
			// The header pairs this object's hashCode with the job type, so onHqPushDataRec can
			// route pushes back to the instance that subscribed.
			szFiledata = String.format("%d:%d",this.hashCode(),nJobType);
			break;
		case 2:
			szFiledata = String.format("%d:%d",this.hashCode(),nJobType);
			break;

		default:
			break;
		}
		return szFiledata;
	}

	@Override
	public boolean IsObjActivity() {
		if (this.nUiXcHqZxgView != null) {
			return this.nUiXcHqZxgView.GetViewActivityFlag();
		}
		return false;
	}

	@Override
	public void onHqPushDataRec(String JobHeadData, int nPushJobType, Object stData) {
		if( TextUtils.isEmpty( JobHeadData ) || stData == null ){
			return;
		}
		// The push header is expected as "hashCode:jobType", the format getJobDataStr builds;
		// anything else is dropped.
		String items[] = JobHeadData.split(":");
		if( items.length != 2 ){
			return;
		}

		int dataHashKey 		= tdxTransfersDataTypeUtil.GetParseInt(items[0],0);
		int nPushtype 		= tdxTransfersDataTypeUtil.GetParseInt(items[1],0);
		// Pushes from jobs registered by another instance carry a different hash and are ignored
		// here.
		if(dataHashKey != this.hashCode()){
			return;
		}
		switch( nPushtype ){
		case 2:{
			if(stData != null && stData instanceof tdxHqPushUtil.tdxHQPushDataInfo){
				tdxHqPushUtil.tdxHQPushDataInfo hQPushDataInfo = (tdxHqPushUtil.tdxHQPushDataInfo)stData;

				if( hQPushDataInfo.isInvalid() ){
					return;
				}
				// This probe object only builds the lookup key; the cached entry in mMapZxginfo is
				// the one that gets updated.
				tdxHQGGInfo cxInfo = new tdxHQGGInfo();
				cxInfo.setcode = hQPushDataInfo.mSetcode;
				cxInfo.Code = hQPushDataInfo.mCode;
				tdxHQGGInfo stzxgInfo = mMapZxginfo.get(cxInfo.GetHashKey());
				if(stzxgInfo!=null){
					// The adapter is refreshed only when UpdateByPushData reports a change, which
					// avoids redrawing on identical ticks.
					if(stzxgInfo.UpdateByPushData(hQPushDataInfo))
						mtheV2Adpter.notifyDataSetChanged();
				}
			}

		}
		break;

		default:
			break;
		}
	}
	public void SubscribeZxg() {
		// Nothing is subscribed until the list view has rows and the data list is non-empty.
		if (mListView == null || mListView.getCount() == 0 || this.mListZxg.size() == 0) {
			return;
		}
		ArrayList<tdxHqPushUtil.tdxSubcribeStkInfo> stkInfoList = new ArrayList<tdxHqPushUtil.tdxSubcribeStkInfo>();
		// Lists longer than 20 subscribe only the visible window rather than every row.
		if (mListZxg != null && mListZxg.size() > 20) {
			// with a long list, subscribe only the visible rows
			int nBegin = mListView.getFirstVisiblePosition();
			int nEnd = mListView.getLastVisiblePosition();
			// Before layout the last visible position can be negative, so a window ending at 12 is
			// assumed.
			if (nEnd < 0) {
				nEnd = 12;
			}
			// Clamp to the last index so getRealPos never goes past the list.
			if (nEnd >= mListZxg.size()) {
				nEnd = mListZxg.size() - 1;
			}
			for (int i = nBegin; i < nEnd; i++) {
				tdxHQGGInfo info = this.mListZxg.get(getRealPos(i));
				tdxHqPushUtil.getInstance().AddSubibeStkInfo(stkInfoList, info.setcode, info.Code);
			}
		} else {
			for (int i = 0; i < this.mListZxg.size(); i++) {
				tdxHQGGInfo info = this.mListZxg.get(getRealPos(i));
				tdxHqPushUtil.getInstance().AddSubibeStkInfo(stkInfoList, info.setcode, info.Code);
			}
		}
		// If the current subscription already holds every requested stock, nothing is resent,
		// which avoids repeated subscribe calls while scrolling.
		if (mZxgStkInfoList.containsAll(stkInfoList)) {
			return;
		}
		mZxgStkInfoList.clear();
		mZxgStkInfoList.addAll(stkInfoList);
		tdxHqPushUtil.getInstance().SetHqSubcribe(this, 2, mZxgStkInfoList);
	}

	private void DrawZafJtjb(final tdxZdyTextView zdyText,final tdxHQGGInfo stGgInfo){
		if(zdyText == null || stGgInfo==null)
			return;
		zdyText.setText("");
		zdyText.SetOnDrawListener(new tdxZdyTextView.OnDrawListener() {
			@Override
			public void OnDraw(Canvas canvas) {
				// The flag is read on every draw, so toggling it in onViewActivity takes effect at
				// the next redraw.
				if(!mbShowZxgDxbJTJB)
					return;
				int nViewHeight = zdyText.getHeight();
				int nViewWidth = zdyText.getWidth();
				int nTdxClr = stGgInfo.GetColInfoByID(14).nColTdxColor;
				String szUpDownNum = stGgInfo.GetColInfoByID(14).szColValue;
				String szDaysAndZdb = stGgInfo.GetDaysAndZdtb(false);

				Paint drawPaint = new Paint();
				drawPaint.setAntiAlias(true);// 抗锯齿
				drawPaint.setAlpha(255);
				drawPaint.setStyle(Paint.Style.FILL);
				drawPaint.setTextSize(getTextSizeValue(szUpDownNum, mFont_ZxgListUpDown2));

				// With a second line, the change figure takes the top 55% of the height, e.g. 40
				// px tall gives a 22 px top band. Without one it uses the full height.
				int nTopHeight = (int)(nViewHeight*0.55);
				if (TextUtils.isEmpty(szDaysAndZdb)) {
					nTopHeight = nViewHeight;
				}
				Rect mRect = new Rect(0, 0, nViewWidth, nTopHeight);

				Paint.FontMetricsInt fontMetrics1 = drawPaint.getFontMetricsInt();

				// This centres the text vertically in mRect: for a 0–22 band with top -18 and
				// bottom 5, the baseline is (22 - 5 + 18) / 2 = 17.
				int baseline1 = (mRect.bottom + mRect.top - fontMetrics1.bottom - fontMetrics1.top) / 2;
				drawPaint.setColor(nTdxClr);
				drawPaint.setTextAlign(Paint.Align.RIGHT);
				// Right alignment anchors the text at the view's right edge.
				canvas.drawText(szUpDownNum, nViewWidth, baseline1, drawPaint);

				if (!TextUtils.isEmpty(szDaysAndZdb)) {
					// A 1-unit gap is kept above and below the second line's band.
					mRect = new Rect(0, nTopHeight+tdxAppFuncs.getInstance().GetValueByVRate(1), nViewWidth, nViewHeight-tdxAppFuncs.getInstance().GetValueByVRate(1));
					drawPaint.setTextSize(getTextSizeValue(szDaysAndZdb, mFont_ZxgListDaysAndZdb));
					Paint.FontMetricsInt fontMetrics2 = drawPaint.getFontMetricsInt();
					int baseline2 = (mRect.bottom + mRect.top - fontMetrics2.bottom - fontMetrics2.top) / 2;
					drawPaint.setColor(mTxtClr_DaysAndZdb);
					drawPaint.setTextAlign(Paint.Align.RIGHT);
					canvas.drawText(szDaysAndZdb, nViewWidth, baseline2, drawPaint);
				}
			}
		});

	}


	@Override
	public void SetOnZxgFzListener(OnZxgFzListener onZxgFzListener) {
		this.mOnZxgFzListener = onZxgFzListener;
	}

	@Override
	public void SetColInfo(String content) {
		if (content == null || content.isEmpty()) {
			return;
		}

		// Merging happens only when a local layout exists, so the user's saved columns are folded
		// into the new definition.
		if (ZxgV2ColInfo.IsNeedMergeColInof(mContext, content)) {
			String szLocalZxg = mShredPref.getStringValue("ZXGCOLINFO");
			if (!TextUtils.isEmpty(szLocalZxg)) {
				content = ZxgV2ColInfo.MergeColInfo(content, szLocalZxg);
				mShredPref.putValue("ZXGCOLINFO", content);
			}
		}

		// A stored column layout always takes precedence over the passed content. The content is
		// saved only when nothing is stored yet.
		String colInfo = mShredPref.getStringValue("ZXGCOLINFO");
		if (!TextUtils.isEmpty(colInfo)) {
			content = colInfo;
		} else {
			mShredPref.putValue("ZXGCOLINFO", content);
		}

		parseColInfo(content);
	}
}
