/*
 * Shows a list of rows, each with a code, a name, a percentage change worked out from two prices,
 * a second percentage and a second name, under a four-cell header whose second and third cells
 * pick the sort column and toggle its direction. Requests go out through OnViewNotify with a
 * tdxParam whose first three slots are mBlockType, mSortType and mszFlphColType. Replies come back
 * through onNotify: JAMSG_SETBLOCKINFO rebuilds mListLzbkxx for the adapter, and JAMSG_SETPAGEINFO
 * sets which pull directions the list allows. setBundleData fills the request fields, InitView
 * builds the views and sends the first request, and SetZdyTitle needs the header cells that
 * InitView creates.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIHqLzbkxxView extends UIViewBase {
	/**
	 * Sort-column identifiers that are only compared with mSortColID, so only the fact that they
	 * differ matters here.
	 */
	private static final int COL_ZAF = 14;
	private static final int COL_ZHANGSU = 48;
	/**
	 * Header labels. Indexes 1 and 2 are the sortable columns, and SetZdyTitle uses the length of
	 * index 1 to place the coloured arrow.
	 */
	protected static final String[] mHeadInfo = { "名称", "涨幅", "涨速", "领涨" };
	
	/**
	 * Arrow glyphs added to the active sort column's label: SetZdyTitle uses UPFLAG when mSortType
	 * is 0 and DOWNFLAG otherwise.
	 */
	private static final String DOWNFLAG = "↑";
	private static final String UPFLAG = "↓";
	/**
	 * Defaults that LoadXtColorSet overwrites in the constructor; being static, they are shared by
	 * every instance and the last load wins.
	 */
	protected static int CLR_TITLEBKG = Color.rgb(129, 178, 226);
	protected static int CLR_TITLETXT = Color.WHITE;
	protected static int mListBkgColor = Color.WHITE;
	protected static int mListFgxColor = Color.rgb(230, 230, 230);
	protected static int mListTextColor = Color.rgb(98, 98, 98);
	protected static int mSubTextColor = Color.rgb(124, 124, 124);
	protected static int mLedColor = 0;
	
	/**
	 * Size defaults that LoadXtFontAndEdgeSet overwrites; heights are scaled by GetVRate where
	 * they are used, while margins and mSpace are already scaled when they are loaded.
	 */
	private static float mEdge_HeadHeight = 45;
	private static float mEdge_ListCellHeight = 63;
	private static float mFont_HeadTxt = 47;
	private static float mFont_ListZqmc = 50;
	private static float mFont_ListZqdm = 30;
	private static float mFont_ListAscii = 45;
	private static float mFont_ListHz = 50;
	private static float mSpace = 0;
	
	private static float mEdge_HeadLeftMargin = 0;
	private static float mEdge_HeadRightMargin = 0;
	private static float mEdge_LeftMargin = 0;
	private static float mEdge_RightMargin = 0;
	
	private static int mListBkgColor_Sel = 0;
	/**
	 * Row background for the normal and pressed states, built in LoadXtColorSet and combined for
	 * each row through getBkgDrawable.
	 */
	private Drawable mNormalDrawable;
	private Drawable mPressedDrawable;
	
	/**
	 * The two sortable header cells, assigned inside InitView's loop; SetZdyTitle calls setText on
	 * both, so it must not run before that loop.
	 */
	private tdxTextView mZdfTextView;
	private tdxTextView mZhangsuTextView;
	
	/**
	 * mSortType is 0 or 1 and is flipped by header clicks; these three fields fill slots 0 to 2 of
	 * every request sent from this class.
	 */
	protected int mBlockType = 0;
	protected int mSortType = 0;
	protected String mszFlphColType = "";
	/**
	 * Decides which header cell carries the arrow and whether request slot 3 is "1" (COL_ZHANGSU)
	 * or "0".
	 */
	private int mSortColID = COL_ZAF;
	/**
	 * Page start from the last JAMSG_SETPAGEINFO, kept so the list scrolls back to the top only
	 * when the start actually changes.
	 */
	private int mLastStartPos = 0;
	
	protected LinearLayout mLayout;
    /**
     * Rows shown by the adapter by position; JAMSG_SETBLOCKINFO clears and refills this list.
     */
    protected ArrayList<tdxLzbkxxInfo> mListLzbkxx;
    protected ListView mListview;
    
    /**
     * Codes 1, 3 and 4 are sent through OnViewNotify; codes 2 and 5 arrive in onNotify.
     */
    private final static int JAMSG_SETBLOCKTYPE = 1; //设置BlockType
	private final static int JAMSG_SETBLOCKINFO = 2;
	private final static int JAMSG_GETNEXTPAGE = 3;
	private final static int JAMSG_GETPREPAGE = 4;
	private final static int JAMSG_SETPAGEINFO = 5;
	protected LzbkxxAdapter mLzbkxxAdapter;
	
	private PullToRefreshListView mThePTRListView;
	
	public UIHqLzbkxxView(Context context) {
		super(context);
		mNativeClass = "CUIHqLzbkxxView"; //C++类名
		mPhoneTobBarTxt = "";
		mPhoneTopbarType = 4;
		// Colours and sizes load before any view is built, because the list background, divider
		// and adapter rows read these statics.
		LoadXtColorSet();
		LoadXtFontAndEdgeSet();
		
		mListLzbkxx = new ArrayList<tdxLzbkxxInfo>();
		
		//更多下拉刷新的整体
		mThePTRListView = new PullToRefreshListView(context);
		// Pulling stays off until the first JAMSG_SETPAGEINFO picks a mode from the page reply.
		mThePTRListView.setShowIndicator(false);
		//其实是设置的 可上拉 还是可下拉 Mode：BOTH PULL_FROM_START（只能下拉）PULL_FROM_END（只能上拉）
		mThePTRListView.setMode(PullToRefreshBase.Mode.DISABLED);
		//设置下拉刷新与上拉加载更多的监听
		mThePTRListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 延时结束刷新状态
				tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mThePTRListView.onRefreshComplete();
					}
				}, 1000);
				//向上翻页
				OnViewNotify(JAMSG_GETPREPAGE, null);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 延时结束刷新状态
				tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mThePTRListView.onRefreshComplete();
					}
				}, 1000);
				//向下翻页
				OnViewNotify(JAMSG_GETNEXTPAGE, null);
				// Once a later page is asked for, pulling down is allowed so the user can go back;
				// the next JAMSG_SETPAGEINFO replaces this mode.
				mThePTRListView.setMode(Mode.PULL_FROM_START);
			}
		});

		mListview = mThePTRListView.getRefreshableView();
		//设置DIV
		mListview.setDivider(new ColorDrawable(tdxColorSetV2.getInstance().GetGridColor("DivideColor")));
		mListview.setDividerHeight(1);
		mListview.setFadingEdgeLength(0);
		mListview.setBackgroundColor(mListBkgColor);
		mLzbkxxAdapter = new LzbkxxAdapter();
        mListview.setAdapter(mLzbkxxAdapter);
		// When the item is found it feeds GetCachePageID and the run parameters read in
		// setBundleData; if it is left null, both fall back to other values.
		if (tdxFrameCfgV3.getInstance() != null)
			mTdxBaseItemInfo = tdxFrameCfgV3.getInstance().FindHQItemInfoByID("HQPM");

		mbUseZdyTitle = true;
	}
	
	protected void LoadXtColorSet(){
		CLR_TITLEBKG = tdxColorSetV2.getInstance().GetGridHeadColor("BackColor");
		CLR_TITLETXT = tdxColorSetV2.getInstance().GetGridHeadColor("TxtColor");
		mListBkgColor = tdxColorSetV2.getInstance().GetGridColor("BackColor");
		mListFgxColor = tdxColorSetV2.getInstance().GetGridColor("DivideColor");
		mListTextColor = tdxColorSetV2.getInstance().GetGridColor("NameColor");
		mSubTextColor = tdxColorSetV2.getInstance().GetGridColor("CodeColor");
		mLedColor = tdxColorSetV2.getInstance().GetGridColor("LedColor");
		mListBkgColor_Sel = tdxColorSetV2.getInstance().GetGridColor("BackColor_Sel");
		
		mNormalDrawable = new ColorDrawable(mListBkgColor);
		mPressedDrawable = new ColorDrawable(mListBkgColor_Sel);
	}
	
	/**
	 * Three of the list font sizes are scaled to 92 percent. mSpace is scaled by the vertical rate
	 * and the margins by the horizontal rate here, so callers must not scale them again; for
	 * example, an Edge of 10 with an HRate of 1.5 gives margins of 15.
	 */
	protected void LoadXtFontAndEdgeSet(){
		mEdge_HeadHeight = tdxSizeSetV2.getInstance().GetSCGridHeadEdge("Height");
		mEdge_ListCellHeight = tdxSizeSetV2.getInstance().GetSCGridEdge("Height");
		mFont_HeadTxt = tdxSizeSetV2.getInstance().GetSCGridHeadFontInfo("Font").m_fSize;
		mFont_ListZqmc = tdxSizeSetV2.getInstance().GetSCGridFontInfo("Font").m_fSize*0.92f;
		mFont_ListZqdm = tdxSizeSetV2.getInstance().GetSCGridFontInfo("FontCode").m_fSize;
		mFont_ListAscii = tdxSizeSetV2.getInstance().GetSCGridFontInfo("FontUpDown").m_fSize*0.92f;
		mFont_ListHz = tdxSizeSetV2.getInstance().GetSCGridFontInfo("FontLed").m_fSize*0.92f;
		mSpace = tdxSizeSetV2.getInstance().GetSCGridEdge("Space")*tdxAppFuncs.getInstance().GetVRate();
		
		mEdge_HeadLeftMargin = mEdge_HeadRightMargin = tdxSizeSetV2.getInstance().GetSCGridHeadEdge("Edge")*tdxAppFuncs.getInstance().GetHRate();
	    mEdge_LeftMargin = mEdge_RightMargin = tdxSizeSetV2.getInstance().GetSCGridEdge("Edge")*tdxAppFuncs.getInstance().GetHRate();
	}
	
	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		
		// Builds a vertical layout holding the header row and then the pull-to-refresh list under
		// it.
		mLayout = new LinearLayout(context);
		mLayout.setBackgroundColor(mListBkgColor);
		SetShowView(mLayout);
		
		mLayout.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout headLayout = new LinearLayout(context);
		headLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(mEdge_HeadHeight*tdxAppFuncs.getInstance().GetVRate()));
		mLayout.addView(headLayout, headParams);
		// The header row is painted in the divider colour, and each cell has a scaled 1-pixel
		// bottom margin, so that colour shows as a line under the header.
		headLayout.setBackgroundColor(mListFgxColor);

		// Middle cells get weight 1 and the first and last get weight 0.9; each params object is
		// shared by the two cells that use it.
		LinearLayout.LayoutParams headParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		headParams2.weight = 1f;
		headParams2.bottomMargin = (int) (1.0f * tdxAppFuncs.getInstance().GetVRate());
		
		LinearLayout.LayoutParams headEdge = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		headEdge.weight = 0.9f;
		headEdge.bottomMargin = (int) (1.0f * tdxAppFuncs.getInstance().GetVRate());
		
		// Cell 0 is aligned left and the last cell right; cells 1 and 2 get right alignment, a
		// combo flag and a click handler that changes the sort.
		for (int i = 0; i < mHeadInfo.length; i++) {
			tdxTextView headTextView = new tdxTextView(context, 1);
			headTextView.setText(tdxAppFuncs.getInstance().ConvertJT2FT(mHeadInfo[i]));
			headTextView.setTextColor(CLR_TITLETXT);
			headTextView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_HeadTxt));
			headTextView.setBackgroundColor(CLR_TITLEBKG);
			
			if(0 == i) {
				headTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				headTextView.setPadding((int) mEdge_HeadLeftMargin, 0, 0, 0);
				headTextView.setLayoutParams(headEdge);
			} else if((mHeadInfo.length - 1) == i) {
				headTextView.setGravity(Gravity.RIGHT| Gravity.CENTER_VERTICAL);
				headTextView.setPadding(0, 0, (int) mEdge_HeadRightMargin, 0);
				headTextView.setLayoutParams(headEdge);
			}
			
			if(1 == i) {
				mZdfTextView = headTextView;
				headTextView.SetCommboxFlag(true);
				headTextView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
				headTextView.setPadding(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(12), 0);
				headTextView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Clicking the active column flips the direction, while clicking the other
						// column makes it active with mSortType 0. Example: sorted by column 1
						// with type 0, a click on column 1 gives type 1, and a later click on
						// column 2 gives COL_ZHANGSU with type 0.
						if (mSortColID == COL_ZAF) {
							if(mSortType == 0)
								mSortType = 1;
							else
								mSortType = 0;
						} else {
							mSortColID = COL_ZAF;
							mSortType = 0;
						}
						
						// Slot 2 is set with type 3 and the rest with type 0. Slot 3 is "0" here
						// because this handler sorts by COL_ZAF.
						tdxParam sendParam = new tdxParam();
						sendParam.setTdxParam(0, 0, mBlockType+"");
						sendParam.setTdxParam(1, 0, mSortType+"");
						sendParam.setTdxParam(2, 3, mszFlphColType);
						sendParam.setTdxParam(3, 0, "0"); //标记是否涨速排序
						sendParam.setTdxParam(4, 0, "0");
						
						OnViewNotify(JAMSG_SETBLOCKTYPE, sendParam);
						// Runs after the fields change so the arrow shows the new column and
						// direction.
						SetZdyTitle();
					}
				});
				
				headTextView.setLayoutParams(headParams2);
			} else if(2 == i) {
				mZhangsuTextView = headTextView;
				headTextView.SetCommboxFlag(true);
				headTextView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
				headTextView.setPadding(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(12), 0);
				headTextView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Same toggle rule as the other column, applied to COL_ZHANGSU.
						if (mSortColID == COL_ZHANGSU) {
							if(mSortType == 0)
								mSortType = 1;
							else
								mSortType = 0;
						} else {
							mSortColID = COL_ZHANGSU;
							mSortType = 0;
						}
						
						tdxParam sendParam = new tdxParam();
						sendParam.setTdxParam(0, 0, mBlockType+"");
						sendParam.setTdxParam(1, 0, mSortType+"");
						sendParam.setTdxParam(2, 3, mszFlphColType);
						sendParam.setTdxParam(3, 0, "1"); //标记是否涨速排序
						sendParam.setTdxParam(4, 0, "0");
						
						OnViewNotify(JAMSG_SETBLOCKTYPE, sendParam);
						SetZdyTitle();
					}
				});

				headTextView.setLayoutParams(headParams2);
			}
			
			headLayout.addView(headTextView);
		}
		// Sets the arrow for the sort column chosen before the view was built, which may be
		// COL_ZHANGSU when it came from the bundle.
		SetZdyTitle();
		
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mLayout.addView(mThePTRListView, contentParams);		
		// These margins are set after addView on the same params object; with 0 multiplied in,
		// both side margins are zero either way.
		contentParams.setMargins((int)(0 * tdxAppFuncs.getInstance().GetHRate()), 0, (int)(0 * tdxAppFuncs.getInstance().GetHRate()), 0);
		//初始发请求
		tdxParam sendParam = new tdxParam();
		sendParam.setTdxParam(0, 0, mBlockType+"");
		sendParam.setTdxParam(1, 0, mSortType+"");
		sendParam.setTdxParam(2, 3, mszFlphColType);
		if(mSortColID == COL_ZHANGSU)
			sendParam.setTdxParam(3, 0, "1"); //标记是否涨速排序
		else
			sendParam.setTdxParam(3, 0, "0"); //标记是否涨速排序
		sendParam.setTdxParam(4, 0, "0");
		OnViewNotify(JAMSG_SETBLOCKTYPE, sendParam);
		
		return mLayout;
	}
	
	@Override
	public String GetCachePageID(){
		// The key joins the item ID, sort type and block type; for example ID "X", sort type 1 and
		// block type 5 give "X_1_5". The sort column is not part of it.
		String strCacephID = "";
		if(null != mTdxBaseItemInfo)
			strCacephID = mTdxBaseItemInfo.mstrID + "_" + mSortType + "_" + mBlockType;
		else
			strCacephID = super.GetCachePageID();
		
		return strCacephID;
	}
	
	@Override
	public int onNotify(int message, tdxParam param, long DataObj) {
		switch (message) {
		
		// Slot 1 holds a JSON array of arrays, one per row. If parsing fails partway, the rows
		// parsed so far stay and the adapter is still refreshed.
		case JAMSG_SETBLOCKINFO:{/*设置板块信息*/
			mListLzbkxx.clear();
			String jsonBlocksString = param.getParamByNo(1);
			try {
				JSONArray jsonArray = new JSONArray(jsonBlocksString);
				int len = jsonArray.length();
				for (int i = 0; i < len; i++) {
					JSONArray jsonObject = jsonArray.getJSONArray(i);
					tdxLzbkxxInfo lzbkxxInfo = new tdxLzbkxxInfo(jsonObject);
					mListLzbkxx.add(lzbkxxInfo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			mLzbkxxAdapter.notifyDataSetChanged();
		}
			break;
			
		case JAMSG_SETPAGEINFO:{/*设置分页信息，分页向上还是向下*/
			// Slot 0 is the page start and slot 1 a count; a non-numeric value makes parseInt
			// throw. Modes: count above 0 with start 0 gives PULL_FROM_END, count above 0 with
			// start above 0 gives BOTH, count 0 or less with start 0 gives DISABLED, and otherwise
			// PULL_FROM_START.
			mThePTRListView.onRefreshComplete();
			int startPos = Integer.parseInt(param.getParamByNo(0)); //取起始位置
			int countNum = Integer.parseInt(param.getParamByNo(1)); //大于0说明还有下一页
			
			if (countNum > 0) {
				//还有下一页：起始位置为0只能上拉，否则上下拉都可以
				if (startPos == 0) //只能上拉
					mThePTRListView.setMode(Mode.PULL_FROM_END);
				else
					mThePTRListView.setMode(Mode.BOTH);
			} else {
				if (startPos == 0) //禁止
					mThePTRListView.setMode(Mode.DISABLED);
				else //只能下拉
					mThePTRListView.setMode(Mode.PULL_FROM_START);
			}
			
			// Jumps to the first row only when a different page arrived, so a refresh of the same
			// page keeps the scroll position.
			if (mLastStartPos != startPos)
				mListview.setSelection(0);
			
			mLastStartPos = startPos;
		}
			break;
		}
		
		// Every message is still passed to the base class, including the two handled above.
		return super.onNotify(message, param, DataObj);
	}
	
	 @Override
	  	public void setBundleData(Bundle bundle) {
		 super.setBundleData(bundle);
		 
		//AB:沪深 HK:港股
		if(bundle != null){
			// A missing or empty flphcoltype becomes "AB". BKZhangsu picks COL_ZAF when it is
			// null, empty or "0", and COL_ZHANGSU for any other value.
			mBlockType = tdxTransfersDataTypeUtil.GetParseInt(bundle.getString("blocktype"));
			mszFlphColType = bundle.getString("flphcoltype");
			if(null == mszFlphColType || mszFlphColType.isEmpty())
				mszFlphColType = "AB";
			mPhoneTobBarTxt = bundle.getString("name");
			String strBkRankType = bundle.getString("BKZhangsu");
			if(null == strBkRankType || strBkRankType.isEmpty() || strBkRankType.equals("0"))
				mSortColID = COL_ZAF;
			else
				mSortColID = COL_ZHANGSU;
		}
		
		// Run parameters from the item info are read after the bundle, so a non-empty blocktype
		// there wins. A HostType of 0 gives "AB", any other integer gives "HK", and a non-numeric
		// value is ignored, leaving the earlier column type.
		if(null != mTdxBaseItemInfo) {
			String strBlockType = mTdxBaseItemInfo.getRunParamValue("blocktype");
			if(null != strBlockType && !strBlockType.isEmpty()) {
				mBlockType = tdxTransfersDataTypeUtil.GetParseInt(strBlockType);
			}	
			String strHostType = mTdxBaseItemInfo.getRunParamValue("HostType");
			if(null != strHostType && !strHostType.isEmpty()) {
				try {
					int nSateID = Integer.parseInt(strHostType);
					if(0 == nSateID)
						mszFlphColType = "AB";
					else
						mszFlphColType = "HK";
				} catch (Exception e) {
				}
			}
		}
	}
	
	/**
	 * The span always starts at the length of label 1. This also fits label 2 because both labels
	 * are two characters long: label plus arrow gives three characters, and the span from 2 to 3
	 * colours only the arrow red.
	 */
	private void SetZdyTitle() {
		String strUpOrDown;
		if (mSortType == 0)
			strUpOrDown = UPFLAG;
		else
			strUpOrDown = DOWNFLAG;

		String zdyTitleText = "";
		if (mSortColID == COL_ZAF)
			zdyTitleText = mHeadInfo[1] + strUpOrDown;
		else if (mSortColID == COL_ZHANGSU)
			zdyTitleText = mHeadInfo[2] + strUpOrDown;

		SpannableStringBuilder builder = new SpannableStringBuilder(zdyTitleText);
		// 设置排序箭头前景色为红色
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
		builder.setSpan(foregroundColorSpan, mHeadInfo[1].length(),
				mHeadInfo[1].length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		if(mSortColID == COL_ZAF) {
			mZdfTextView.setText(builder);
			mZhangsuTextView.setText(mHeadInfo[2]);
		} else if(mSortColID == COL_ZHANGSU) {
			mZhangsuTextView.setText(builder);
			mZdfTextView.setText(mHeadInfo[1]);
		}
	}
	
	/**
	 * View IDs 4097 to 4101 let a recycled row find its five text cells with findViewById. getItem
	 * returns null and getItemId returns 0, so rows are reached only through the position in
	 * getView.
	 */
	protected class LzbkxxAdapter extends BaseAdapter {
		 public static final int ID_BKNAME = 4097;
		 public static final int ID_BKCODE = ID_BKNAME+1;
		 public static final int ID_BKZDF = ID_BKNAME+2;
		 public static final int ID_LZGNAME = ID_BKNAME+3;
		 public static final int ID_BKZhangsu = ID_BKNAME+4;
		
		@Override
		public int getCount() {
			return mListLzbkxx.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup group) {
			View tagView = null;
			tdxTextView txtName;
			tdxTextView txtCode;
			tdxTextView txtZDF;
			tdxTextView txtZhangsu;
			tdxTextView txtLzg;
			
			// A non-null convertView is a row that this method built earlier and is now reused;
			// otherwise a full row is built and its cells are tagged with the IDs.
			LinearLayout listLayout = (LinearLayout)convertView;
		    if (listLayout == null) {
		    	listLayout = new LinearLayout(mContext);
		    	tagView = listLayout;
				listLayout.setOrientation(LinearLayout.HORIZONTAL);
				
				// 名称与代码上下两行
				LinearLayout layoutName = new LinearLayout(mContext);
				layoutName.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams paramsName = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				LinearLayout.LayoutParams paramsCode = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				// Inside the name column, the name gets weight 0.7 and the code below it gets 1.0,
				// spaced apart by mSpace.
				paramsName.weight = 0.7f;
				paramsCode.weight = 1.0f;
				paramsCode.topMargin = (int)(mSpace);
				
				LinearLayout.LayoutParams headParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(mEdge_ListCellHeight*tdxAppFuncs.getInstance().GetVRate()));
				headParams2.weight = 1.0f;
				
				LinearLayout.LayoutParams headEdge = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(mEdge_ListCellHeight*tdxAppFuncs.getInstance().GetVRate()));
				headEdge.weight = 0.9f;
				
				listLayout.setTag(position);
				
				txtName = new tdxTextView(mContext, 1);
				txtName.setId(ID_BKNAME);
				txtName.setGravity(Gravity.LEFT|Gravity.BOTTOM);
				txtName.setTextColor(mListTextColor);
				txtName.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ListZqmc));
				// The negative paddings pull the name and code lines toward each other.
				txtName.setPadding(0, 0, 0, (int)(-4*tdxAppFuncs.getInstance().GetVRate()));
				
				txtCode = new tdxTextView(mContext, 1);
				txtCode.setId(ID_BKCODE);
				txtCode.setGravity(Gravity.LEFT|Gravity.TOP);
				txtCode.setPadding(0, (int)(-5*tdxAppFuncs.getInstance().GetVRate()), 0, 0);
				txtCode.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ListZqdm));
				txtCode.setTextColor(mSubTextColor);
				
				txtZDF = new tdxTextView(mContext, 1);
				txtZDF.setId(ID_BKZDF);
				txtZDF.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
				txtZDF.setPadding(0, 0, (int)(5*tdxAppFuncs.getInstance().GetHRate()), 0);
				txtZDF.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ListAscii));
				txtZDF.setTextColor(mListTextColor);
				
				txtZhangsu = new tdxTextView(mContext, 1);
				txtZhangsu.setId(ID_BKZhangsu);
				txtZhangsu.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
				txtZhangsu.setPadding(0, 0, (int)(5*tdxAppFuncs.getInstance().GetHRate()), 0);
				txtZhangsu.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ListAscii));
				txtZhangsu.setTextColor(mListTextColor);
				
				txtLzg = new tdxTextView(mContext, 1);
				txtLzg.setId(ID_LZGNAME);
				txtLzg.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
				txtLzg.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ListHz));
				txtLzg.setTextColor(mLedColor);
				
				layoutName.addView(txtName, paramsName);
				layoutName.addView(txtCode, paramsCode);
				
				// Row order matches the header: name/code column, percentage change, second
				// percentage, then the second name, with the same 0.9/1/1/0.9 weights so the cells
				// line up under their header cells.
				listLayout.addView(layoutName, headEdge);
				listLayout.addView(txtZDF, headParams2);
				listLayout.addView(txtZhangsu, headParams2);
				listLayout.addView(txtLzg, headEdge);
			} else {
				listLayout.setTag(position);
				
				txtName = (tdxTextView) listLayout.findViewById(ID_BKNAME);
				txtCode = (tdxTextView) listLayout.findViewById(ID_BKCODE);
				txtZDF = (tdxTextView) listLayout.findViewById(ID_BKZDF);
				txtLzg = (tdxTextView) listLayout.findViewById(ID_LZGNAME);
				txtZhangsu = (tdxTextView) listLayout.findViewById(ID_BKZhangsu);
		    	tagView = convertView;
		    }
			
			// Background and padding are set on every call, so new and reused rows look the same.
			tagView.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(mNormalDrawable, mPressedDrawable));
			tagView.setPadding((int) (15 * tdxAppFuncs.getInstance().GetHRate()), 0, (int) (15 * tdxAppFuncs.getInstance().GetHRate()), 0);
			
			final tdxLzbkxxInfo theLzbkxx = mListLzbkxx.get(position);
			if (theLzbkxx != null) {
				String strZqName = theLzbkxx.mstrName==null?"":theLzbkxx.mstrName;
				// Names starting with either shown prefix lose their first three characters, which
				// is exactly the prefix length, two characters plus the hyphen.
				if(strZqName.indexOf("美股-")==0){
					strZqName = strZqName.substring(3);
				}else if(strZqName.indexOf("港股-")==0){
					strZqName = strZqName.substring(3);
				}
				txtName.setText(strZqName);
				txtCode.setText(theLzbkxx.mstrCode);
				txtZDF.setText(theLzbkxx.getBkZdf());
				txtZhangsu.setText(theLzbkxx.getBkZhangsu());
				// Text colours are set on each bind because a reused row may still carry the
				// colours of the record it showed before.
				txtZhangsu.setTextColor(theLzbkxx.GetBkZhangsuColor());
				txtZDF.setTextColor(theLzbkxx.GetBkZdfColor());
				txtLzg.setText(theLzbkxx.mstrLzgName);
			}

			// A new listener is made on every bind, capturing this row's record and position.
			listLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mOemListener != null) {	
						// A setcode above 1 sends "OPENBKGG" with the setcode, code, name, "HK", 1
						// and 1. Otherwise "GGVIEW" gets a JSON array covering every row plus the
						// clicked position; a JSONException ends the click without notifying.
						if(theLzbkxx.mSetcode>1){
							tdxCallBackMsg callbackMsg = new tdxCallBackMsg("OPENBKGG");
							callbackMsg.SetParam(theLzbkxx.mSetcode);
							callbackMsg.SetParam(theLzbkxx.mstrCode);
							callbackMsg.SetParam(theLzbkxx.mstrName);
							callbackMsg.SetParam("HK");
							callbackMsg.SetParam(1);
							callbackMsg.SetParam(1);
							mOemListener.onOemNotify(callbackMsg.GetMsgObj());
						}else{
							tdxCallBackMsg callbackMsg = new tdxCallBackMsg("GGVIEW");
							JSONArray jsonArray = new JSONArray();
							int size = mListLzbkxx.size();
							for(int idx=0; idx < size; ++idx){
								tdxLzbkxxInfo lzbkxxInfo = mListLzbkxx.get(idx);
								JSONObject jsonObj = new JSONObject();
								try {
									jsonObj.put("zqdm", lzbkxxInfo.mstrCode);
									jsonObj.put("ZQNAME", lzbkxxInfo.mstrName);
									jsonObj.put("setcode", lzbkxxInfo.mSetcode);
									jsonObj.put("target", 0);
									jsonObj.put("BEFROM", "领涨行业");
									jsonArray.put(jsonObj);
								} catch (JSONException e) {
									e.printStackTrace();
									return;
								}
							}
							
							callbackMsg.SetParam(jsonArray);
							callbackMsg.SetParam(position);
							mOemListener.onOemNotify(callbackMsg.GetMsgObj());
						}
					}
				}
			});
			
			return tagView;
		}
	}
	
	/**
	 * Each record is parsed from a nine-element JSON array in fixed order. Defaults are set first,
	 * so on a short or bad array the fields read before the failure keep their values and the rest
	 * stay at their defaults.
	 */
	protected class tdxLzbkxxInfo{
		public int mSetcode;
		public String mstrCode;
		public String mstrName;
		public double mdClose; //昨收
		public double mdNow; //现价
		public double mdOther;
		public int mLzgSetcode; //领涨股setcode
		public String mstrLzgCode; //领涨股zqdm
		public String mstrLzgName; //领涨股zqname
		
		public tdxLzbkxxInfo(JSONArray jsonArray){
			mSetcode = 0;
			mstrCode = "";
			mstrName = "";
			mdClose = 0;
			mdNow = 0;
			mdOther = 0;
			mLzgSetcode = 0;
			mstrLzgCode = "";
			mstrLzgName = "";
			
			try {
				mSetcode = jsonArray.getInt(0);
				mstrCode = jsonArray.getString(1);
				mstrName =jsonArray.getString(2);
				mdClose = jsonArray.getDouble(3);
				mdNow = jsonArray.getDouble(4);
				mdOther = jsonArray.getDouble(5);
				mLzgSetcode = jsonArray.getInt(6);
				mstrLzgCode = jsonArray.getString(7);
				mstrLzgName = jsonArray.getString(8);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Returns an empty string when the close is about zero, so no division by zero happens. A
		 * now value of about zero falls back to the close and gives "0.00%"; close 10 with now
		 * 10.5 gives "5.00%".
		 */
		public String getBkZdf() {
			if (Math.abs(mdClose - 0.0) < 0.00001)
				return "";

			double dPrice = mdNow;
			if (Math.abs(mdNow - 0.0) < 0.00001)
				dPrice = mdClose;
			
			return String.format("%.2f%%", (dPrice - mdClose) / mdClose * 100);
		}
		
		/**
		 * mdOther is printed as a percentage as it stands, so 1.234 becomes "1.23%".
		 */
		public String getBkZhangsu() {		
			return String.format("%.2f%%", mdOther);
		}
		
		/**
		 * A now price above the close by more than 0.0001 gives Up, one below by more than that
		 * gives Down, and anything in between gives Level.
		 */
		public int GetBkZdfColor() {
			if (mdClose - mdNow < -0.0001) // 上涨
				return tdxColorSetV2.getInstance().GetGridColor("Up");
			else if (mdClose - mdNow > 0.0001)
				return tdxColorSetV2.getInstance().GetGridColor("Down");
			else
				return tdxColorSetV2.getInstance().GetGridColor("Level");
		}
		
		/**
		 * Uses the sign of mdOther with a 0.0001 dead band, so a tiny value such as 0.00005 shows
		 * as Level.
		 */
		public int GetBkZhangsuColor() {
			if (mdOther > 0.0001)
				return tdxColorSetV2.getInstance().GetGridColor("Up");
			else if (mdOther < -0.0001)
				return tdxColorSetV2.getInstance().GetGridColor("Down");
			else
				return tdxColorSetV2.getInstance().GetGridColor("Level");
		}
	}
}
