/*
 * Builds and runs a watch-list screen. At the top sits a strip of three index tiles, then an
 * optional calendar bar, then a list whose rows pair a fixed name/code column with horizontally
 * scrolled value columns. The constructor reads config flags, colours and sizes, and CreateZxgView
 * then assembles the view tree. Callers then feed the stock list through SetZxgInfo, quotes
 * through SetZxgData and tiles through SetZsInfoByNo. mListZxg holds row order, while mMapZxginfo
 * keeps one shared record per hash key, so quotes survive list resets. Sorts and refreshes are
 * posted through mLocalHandler with a debounce, and unsorted row positions pass through the
 * long-press popup's mapping in getRealPos.
 */
package com.syvitix.zxgListView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitix.Android.tdxZxgLoadPopupWindow;
import com.syvitix.AndroidCore.ITdxUIViewBase;
import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxFWRootView;
import com.syvitix.AndroidCore.tdxPicManage;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxProcessJy;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.DialogView.AddToGroupDialog;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.HqModule.tdxHqModuleInterface;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxImageView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxHorizontalScrollView;
import com.syvitix.javaControlV2.tdxZdyHVScrollView;
import com.syvitix.tdxUtil.tdxAHStkInfo;
import com.syvitix.tdxUtil.tdxKEY;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class mobileZsZxgV2 implements tdxZxgInterface{
	private static final int MSG_STARTSORT = 1;
	private static final int MSG_NOTIFYDATACHANGED =2;
	/**
	 * Debounce delay in milliseconds. Every request first removes any pending message of the same
	 * kind and then reposts it, so a burst of quote updates inside this window ends in a single
	 * sort or refresh.
	 */
	private static final int mDelayTime = 100;
	/**
	 * Row height in pixels, replaced through SetCellHeight. The footer row uses it for its own
	 * height and to work out how much blank space to add, and a data row gives 60% of it to the
	 * name line.
	 */
	private int mCellHeight = 50;
	private int mBkgColor, mFgxColor, mBackColor_sel;
	private int mTxtClr_Zqdm = Color.rgb(121, 121, 121);
	private int mTxtClr_Zqmc = Color.rgb(98, 98, 98);
	private int mTxtClr_Up = Color.rgb(255, 61, 61);
	private int mTxtClr_Down = Color.rgb(40, 195, 117);
	private int mTxtClr_Level = Color.rgb(98, 98, 98);
	private int CLR_LISTHEADBKG = Color.rgb(129, 178, 226);
	private int CLR_LISTHEADTXT = Color.WHITE;
	private int mZsBkgColor = Color.rgb(245, 245, 245);
	/**
	 * A fully transparent colour equals integer 0, and SetZsInfoByNo treats 0 as "colour the
	 * change line by price direction". So the default follows up/down colouring unless the config
	 * supplies a nonzero colour.
	 */
	private int mZSZdfColor = Color.argb(0, 0, 0, 0);
	private int mZXnullTxtColor = 0;
	private int mAddTxtTopMargin = 0;
	private int mGpmcdmSpace = 0;
	private int mXgrlTxtColor = 0;
	private int mXgrlBarHeight = 0;
	private int mXgrlBarIconWidth = 0;
	private float mXgrlBarTextSize = 0;
	private float mAddTxtFontSize = 0;
	private Context mContext;
	private tdxMobileZsZxgListener mTdxMobileZsZxgListener = null;
	private List<tdxHQGGInfo> mListZxg;
	private HashMap<String, tdxHQGGInfo> mMapZxginfo;
	private ArrayList<ZxgV2ColInfo>mColInfoList;
	/**
	 * Both are in config units and are scaled by the vertical rate before use. For example, 81.5
	 * times a rate of 3 gives a tile strip about 244 px high.
	 */
	private float mZstHeight = 81.5f, mEdge_ZxgHeadHeight = 45.0f;
	private tdxSizeSetV2.tdxFontInfo mFont_ZxgHeadTxt, mFont_ZxgZqdm;
	private float mFont_ZxgZqmc, mFont_ZxgListTxt;
	/**
	 * Height left for the list below the tiles and header row. It is recomputed on every layout
	 * pass by ZxgLinearLayout and read by the footer row to size its blank filler.
	 */
	private int mListViewHeight = 0;
	private LinearLayout.LayoutParams LP_ZsTop = null;
	private ZxgComparator mZxgComp;
	private int mListViewDividerHeight = 1;
	private ZxgLinearLayout mLayout;
	private LinearLayout.LayoutParams mLP_listLayout;
	/**
	 * First visible row and its top offset, captured when scrolling stops and replayed by
	 * ScrollToItem, so the list returns to the same pixel offset and not just the same row.
	 */
	private int mScrollTop=0, mPosition = 0;
	/**
	 * Read from the HQZXGUPLOAD config. When it is 1, the adapter adds one extra footer row with
	 * the sync controls. When it is 0, no footer row exists and CreateZxgView adds a separate "add
	 * stock" view below the list instead.
	 */
	private int mHqUpDwonFlag = 0;
	private int mZXGLEFTICONOFCODE;//代码左边显示icon图标，0-不显示，1-显示在代码左边
	private int mShowZxgTopZs = 1;//自选股顶部是否显示重要指数
	private int mHadZxgFz = 1;//是否单独显示分组,0-不单独显示，1-显示
	private int mShowXgrl = 0;//是否显示新股日历
	private int mZsMode = 0;//1-在列表上显示新股滑动条
	private int mIsYht = 1;//0-不带一户通，1-带一户通
	private int mZsBottomMargin = 0;//重要指数底部区域
	private int mDividerLineHeight = 0;//分割线高度
	private int mFgxZoneColor = Color.argb(0,0,0,0);//分割线空白处的颜色
	private LinearLayout.LayoutParams mLP_AddZxgView;
	private tdxZdyHVScrollView mHvScrollView;
	private tdxTextView mTxtZqmc;
	private TextView mTxtdm, mtxtTb;
	private tdxTextView mTxtXgrlInfo;
	private tdxZdyHVScrollView.CustomListView mListView;
	private tdxZxgV2Adapter  mtheV2Adpter;
	/**
	 * Index into mColInfoList of the header column last tapped for sorting, or -1 when none.
	 * ResetTitle looks up the header view by this value as a tag to strip its sort marker.
	 */
	private int mLastClickPos = -1;
	/**
	 * Last AbsListView scroll state, where 0 means idle. isScrolling reports motion while it is
	 * nonzero.
	 */
	private int mListScrollState = 0;
	private mobileXgxxScrollBar mScrollerBar;
	/**
	 * Widths start from LoadXtFontAndEdgeSet, which assumes three value columns. parseColInfo
	 * recomputes mColumWidth once the real visible column count is known.
	 */
	private int mFirstColWidth;
	private int mColumWidth;
	private ArrayList<mobileZsZxgZs> mListZsInfo;
	/**
	 * Holds the latest parsed data for each index tile, keyed 0 to 2 by tile number. A tile click
	 * sends every entry present here.
	 */
	private SparseArray<ZxgInfo> mListZs;
	/**
	 * Records, on each layout pass, how much vertical space the list gets: the bottom coordinate
	 * minus the tile strip, header row, bottom margin and divider. For example, b=1800 with tiles
	 * 244, header 135, margin 0 and divider 0 leaves 1421 px.
	 */
	public class ZxgLinearLayout extends LinearLayout{
		public ZxgLinearLayout(Context context) {
			super(context);
		}
		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			// LP_ZsTop must already exist, which CreateZxgView guarantees. Its height is zeroed
			// when tiles are hidden, so hidden tiles subtract nothing here.
			int nZsListHeight = LP_ZsTop.height+tdxAppFuncs.getInstance().GetValueByVRate(mEdge_ZxgHeadHeight)+mZsBottomMargin+mDividerLineHeight;
			mListViewHeight = b-nZsListHeight;
			super.onLayout(changed, l, t, r, b);
		}
	}
	/**
	 * Builds the whole view tree into mLayout, adding children in screen order: tile strip,
	 * calendar bar, spacer zone, list frame, then the add-stock view. It reads the colours and
	 * sizes loaded by the constructor, so those must already be set.
	 */
	protected void CreateZxgView(){
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setBackgroundColor(mBkgColor);
		// Tile strip height scaled from config units, for example 81.5 × 3.0 = 244 px. It is kept
		// in a field because onLayout and the group popup height both subtract it.
		LP_ZsTop = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, (int)(mZstHeight*tdxAppFuncs.getInstance().GetVRate()));
		LinearLayout llyRet = new LinearLayout(mContext);
		llyRet.setBackgroundColor(mZsBkgColor); //设置背景
		LinearLayout.LayoutParams PLP2 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		PLP2.weight =1;
		// Three tiles share the width equally by weight 1. Separator images are added only after
		// the first and second tile, so they fall between tiles and never at the ends.
		int Count = 3;
		for(int i=0;i<Count;i++){
			mobileZsZxgZs ZsInfo = new mobileZsZxgZs(mContext);
			mListZsInfo.add(ZsInfo);
			llyRet.addView(ZsInfo.GetShowView(), PLP2);
			// Each separator is 2 scaled units wide and inset 25 scaled units top and bottom, so
			// it is shorter than the tile strip.
			if(i == 0 || i == 1){
				//加入分隔符
				LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(
						(int)(tdxAppFuncs.getInstance().GetHRate()*2), LayoutParams.FILL_PARENT);
				vlp.topMargin = (int)(tdxAppFuncs.getInstance().GetVRate()*25);
				vlp.bottomMargin = (int)(tdxAppFuncs.getInstance().GetVRate()*25);
				ImageView vleft = new ImageView(mContext);
				vleft.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_zszxg_fgx"));
				llyRet.addView(vleft, vlp);
			}
			// The tile index is stored as the tag so the shared click handler can tell which tile
			// was tapped.
			ZsInfo.GetShowView().setTag(i);
			ZsInfo.GetShowView().setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Builds a GGVIEW message holding every tile that has received data, in tile
					// order, plus the tapped tile number, and hands it to the listener. Nothing is
					// sent when no listener is set.
					int zsno = (Integer)v.getTag();
					JSONArray aryCode;
					try {
						if(mTdxMobileZsZxgListener == null){
							return;
						}
						tdxCallBackMsg msg = new tdxCallBackMsg("GGVIEW");
						aryCode = new JSONArray();
						ZxgInfo zxginfo;
						for(int j=0;j<3;j++){
							zxginfo = mListZs.get(j);
							if(zxginfo !=null){
								JSONObject jb = new JSONObject();
								jb.put("zqdm", zxginfo.szZqdm);
								jb.put("ZQNAME", zxginfo.szZqmc);
								jb.put("setcode", zxginfo.nSetCode);
								jb.put("target", 0);
								jb.put("BEFROM", "自选");
								aryCode.put(jb);
							}
						}
						msg.SetParam(aryCode);
						msg.SetParam(zsno);
						mTdxMobileZsZxgListener.onClickNotify(msg.GetMsgObj());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
		// With tiles disabled the strip is never added, and its height is forced to 0 so that
		// onLayout and ProcessGroupClick leave it out of their height arithmetic.
		if(mShowZxgTopZs != 0)
			mLayout.addView(llyRet, LP_ZsTop);
		else
			LP_ZsTop.height = 0;
		//新股日历
		if(mShowXgrl == 1) {
			// The calendar bar is added only when mShowXgrl is 1. Otherwise its height is zeroed
			// so the footer's blank-space formula does not subtract it.
			View bar = CreateXgrlBar();
			LinearLayout.LayoutParams xgrlbarPara = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mXgrlBarHeight);
			mLayout.addView(bar, xgrlbarPara);
		}else
			mXgrlBarHeight = 0;
		mLP_listLayout = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		FrameLayout contentLayout = new FrameLayout(mContext);
		FrameLayout.LayoutParams contentLayoutLP = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mHvScrollView=new tdxZdyHVScrollView(mContext);
		mHvScrollView.setClickColor(mBkgColor,mBackColor_sel);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mFirstColWidth,tdxAppFuncs.getInstance().GetValueByVRate( mEdge_ZxgHeadHeight));
		mHvScrollView.setFirstColumLayoutParams(lp);
		mHvScrollView.setLisItemHeight(tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetZXGridEdge("Height")));
		// Callback from the horizontal/vertical scroll view. For each visible child that carries a
		// ViewHolder, it rebinds that row's value cells to list index start+i. Rows without a
		// holder, such as the footer, are skipped.
		mHvScrollView.setInvalidateData( new tdxZdyHVScrollView.InvalidateData(){
			@Override
			public void invalidateData(int start, int end, int visiblecount)
			{
				for(int i=0;i<visiblecount;i++)
				{
					View v=mListView.getChildAt(i);
					if(v==null) continue;
					ViewHolder holder = (ViewHolder)v.getTag();
					if(holder == null) continue;
					tdxZxgV2ScrollContent tdxScrollViewContent=(tdxZxgV2ScrollContent)holder.mScrollContent;
					tdxScrollViewContent.SetScrollContentInfo(start+i);
				}

			}});
		mTxtZqmc=new tdxTextView(mContext,1);
		mTxtZqmc.setTextColor(CLR_LISTHEADTXT);
		mTxtZqmc.SetCommboxFlag(true);
		mTxtZqmc.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ZxgHeadTxt));
		// With grouping on, the name header shows the current group name followed by a popup-menu
		// image span, which marks it as tappable. Otherwise it shows a fixed name label.
		if(mHadZxgFz == 1) {
			mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT(tdxProcessHq.GROUP_INFO.mszName));
			mTxtZqmc.append(tdxStaticFuns.GetSpannableString("lab_popmenu", 0, -15, 15, 0));
		}else
			mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("名称"));
		// Tapping the name header either resets the sort title or opens the group picker; see
		// ProcessGroupClick.
		mTxtZqmc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				ProcessGroupClick(view);
			}
		});
		// The header's scroll content is kept in a field so onViewActivity can rebuild the header
		// columns after a column change by calling getScrollContent(-1).
		mHeadScrollContent = new tdxZxgV2ScrollContent();
		View headLayout=mHvScrollView.initView(mTxtZqmc,mHeadScrollContent);
		// The layout returned by initView contains a child with id 4114, which gets the header
		// background, and one with id 4115, which is the list itself.
		View headLayut=headLayout.findViewById(4114);
		headLayut.setBackgroundColor(CLR_LISTHEADBKG);
		mListView=(tdxZdyHVScrollView.CustomListView) headLayout.findViewById(4115);
		mListView.setDivider(new ColorDrawable(mFgxColor));
		mListView.setSelector(android.R.color.transparent);
		mListView.setCacheColorHint(0);
		mListView.setDividerHeight(1);
		mListView.setFadingEdgeLength(0);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// When scrolling settles, the first visible position and its top offset are saved.
				// For example, row 12 pushed up by 30 px stores mPosition=12 and mScrollTop=-30
				// for ScrollToItem.
				if(scrollState == 0) {
					mPosition = mListView.getFirstVisiblePosition();
					if (mListZxg != null) {
						View item = mListView.getChildAt(0);
						mScrollTop = (item == null) ? 0 : item.getTop();
					}
				}
				mListScrollState = scrollState;
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		mListView.setLongClickable(true);
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, final View view, final int itemPosition, long l) {
				// The footer row sits at position size, so long presses on it open no menu. The
				// event is still consumed by returning true.
				if(itemPosition<mListZxg.size()){
					processItemLongClick(view, itemPosition);
				}
				return true;
			}
		});
		headLayut.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				tdxAppFuncs.getInstance().GetValueByVRate(mEdge_ZxgHeadHeight)));
		mHvScrollView.setOtherColumnWidth(mColumWidth);
		mtheV2Adpter=new tdxZxgV2Adapter();
		mHvScrollView.setAdapter(mtheV2Adpter);
		contentLayout.addView(headLayout, contentLayoutLP);
		// 滚动条
		mScrollerBar = new mobileXgxxScrollBar(mContext);
		mScrollerBar.SetTdxXgxxScollerListener(new mobileXgxxScrollBar.tdxXgxxScrollerListener() {
			@Override
			public void OnClickXgsg() {
				if(mTdxMobileZsZxgListener == null)
					return;
				tdxCallBackMsg msg = new tdxCallBackMsg("XGRLVIEW");
				mTdxMobileZsZxgListener.onClickNotify(msg.GetMsgObj());
			}
		});
		// The scroll bar object and its listener are always created, because SetXgxx and
		// onViewActivity call it unconditionally. It is only placed on screen when mZsMode is 1,
		// at 138×40 scaled units.
		FrameLayout.LayoutParams slp = new FrameLayout.LayoutParams((int)(tdxAppFuncs.getInstance().GetHRate()*138), (int)(tdxAppFuncs.getInstance().GetVRate()*40));
		if(mZsMode == 1)
			contentLayout.addView(mScrollerBar.GetShowView(), slp);
		// The spacer's own height is the margin minus two divider lines, and it carries one
		// divider line as top and bottom margin. The total therefore equals mZsBottomMargin; for
		// example, 30 = 26 + 2 + 2.
		if(mZsBottomMargin > 0){
			LinearLayout fgxzone = new LinearLayout(mContext);
			fgxzone.setBackgroundColor(mFgxZoneColor);
			LinearLayout.LayoutParams pfgx = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mZsBottomMargin-mDividerLineHeight*2);
			pfgx.topMargin = pfgx.bottomMargin = mDividerLineHeight;
			mLayout.addView(fgxzone, pfgx);
		}
		mLayout.addView(contentLayout, mLP_listLayout);
		// The add-stock view exists only without a footer row. Its params start at height 0, and
		// SetZxgInfo switches them to wrap content when the list is empty.
		if(mHqUpDwonFlag == 0){
			LinearLayout addZxgView = new LinearLayout(mContext);
			addZxgView.setOrientation(LinearLayout.VERTICAL);
			mLP_AddZxgView = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0);
			addZxgView.setLayoutParams(mLP_AddZxgView);
			LinearLayout.LayoutParams ilp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,(int)(tdxAppFuncs.getInstance().GetVRate() * 150));
			ilp.topMargin = (int)(tdxAppFuncs.getInstance().GetVRate() * 125);
			ImageView addZxg = new ImageView(mContext);
			addZxg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mTdxMobileZsZxgListener != null)
						mTdxMobileZsZxgListener.onClickAddZxg();
				}
			});
			addZxg.setLayoutParams(ilp);
			addZxgView.addView(addZxg);
			addZxg.setImageBitmap(tdxPicManage.getInstance().GetCachePic("img_zszxg_addzxg"));
			LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,(int)(tdxAppFuncs.getInstance().GetVRate() * 40));
			tdxTextView tvInfo = new tdxTextView(mContext, 1);
			tvInfo.setTextSize(mAddTxtFontSize);
			tvInfo.setTextColor(mZXnullTxtColor);
			tvInfo.setText(tdxAppFuncs.getInstance().ConvertJT2FT("暂无自选,点击添加"));
			tvInfo.setLayoutParams(tlp);
			addZxgView.addView(tvInfo);
			// The tip text is hidden, though its space is kept, whenever the current group is the
			// IsCurZxgJyccFz group.
			if(tdxProcessHq.getInstance().IsCurZxgJyccFz())
				tvInfo.setVisibility(View.INVISIBLE);
			mLayout.addView(addZxgView);
		}
	}
	/**
	 * Without grouping, tapping the name header restores the previous sort title and posts a
	 * debounced resort with the comparator's current column. With grouping, it computes the room
	 * left below the header for the group popup and passes it to mOnZxgFzListener.
	 */
	private void ProcessGroupClick(View view){
		if(mHadZxgFz != 1){
			ResetTitle(view);
			if(mListZxg.size() == 0)
				return;
			mLocalHandler.removeMessages(MSG_STARTSORT);
			mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT, mDelayTime);
		}else{
			if(mOnZxgFzListener != null){
				int nTopBarHeight = tdxAppFuncs.getInstance().GetTopBarHeight();
				int jydxHeight = tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance().GetSCGridHeadEdge("Height"));
				// Available popup height is the screen height minus the top bar, grid head, tile
				// strip, header row and bottom margin. For example, 2000-150-120-244-135-0 = 1351,
				// and the call below takes off a further 6 scaled units.
				int zxgpopHeight = tdxAppFuncs.getInstance().GetHeight()-nTopBarHeight-jydxHeight-LP_ZsTop.height-tdxAppFuncs.getInstance().GetValueByVRate(mEdge_ZxgHeadHeight)-mZsBottomMargin;
				mOnZxgFzListener.OnZxgFzClick(zxgpopHeight-tdxAppFuncs.getInstance().GetValueByVRate(6));
				tdxAppFuncs.getInstance().GetRootView().SetClientOperInfo("ZXGFZ", "ZXGFZ", "", tdxKEY.KEY_XWTJ_CMD, "", "");
			}

		}
	}

	/**
	 * Finds the header view tagged with mLastClickPos and puts back its plain column name,
	 * dropping the coloured sort suffix. If no such tdxTextView is found, for example at -1, the
	 * name header is reset instead.
	 */
	private void ResetTitle(View view){
		if(view == null )
			return;
		View v = view.findViewWithTag(mLastClickPos);
		if(v != null && v instanceof tdxTextView){
			((tdxTextView)v).setText(mColInfoList.get(mLastClickPos).mstrColName);
		}else{
			if(mHadZxgFz == 1) {
				mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT(tdxProcessHq.GROUP_INFO.mszName));
				mTxtZqmc.append(tdxStaticFuns.GetSpannableString("lab_popmenu", 0, -15, 15, 0));
			}else
				mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("名称"));
		}
	}
	/**
	 * Handler() binds to the looper of the thread running the constructor, so sorts and adapter
	 * notifications run there. Both message types are only ever posted with removeMessages first,
	 * which gives the debounce.
	 */
	private Handler mLocalHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			switch (msg.what)
			{
				case MSG_STARTSORT:
				{
					try{
						// The sort runs in place on mListZxg. An IllegalArgumentException, which
						// Java's sort throws for a comparator that breaks its contract, is caught
						// and reported by a toast posted to the app handler instead of
						// propagating.
						System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
						Collections.sort(mListZxg, mZxgComp);
						mtheV2Adpter.notifyDataSetChanged();
					}catch (IllegalArgumentException e){
						tdxAppFuncs.getInstance().GetHandler().post(new Runnable() {
							@Override
							public void  run() {
								Toast.makeText(mContext, "排序异常", Toast.LENGTH_SHORT).show();
							}
						});
					}

					break;
				}
				case MSG_NOTIFYDATACHANGED:
					mtheV2Adpter.notifyDataSetChanged();
					break;
			}
		}
	};
	@Override
	public View GetShowView() {
		return mLayout;
	}

	@Override
	public void SetBtnWidth(int nWidth) {

	}
	@Override
	public void SetCellHeight(int Height) {
		mCellHeight = Height;
	}

	/**
	 * Replaces the hard-coded defaults with themed colours. It must run before CreateZxgView
	 * because views read these fields only when they are built.
	 */
	protected void LoadXtColorSet(){
		mTxtClr_Zqdm = tdxColorSetV2.getInstance().GetZXGridColor("CodeColor");
		mTxtClr_Zqmc = tdxColorSetV2.getInstance().GetZXGridColor("NameColor");
		mTxtClr_Up = tdxColorSetV2.getInstance().GetZXGridColor("Up");
		mTxtClr_Down = tdxColorSetV2.getInstance().GetZXGridColor("Down");
		mTxtClr_Level = tdxColorSetV2.getInstance().GetZXGridColor("Level");
		CLR_LISTHEADBKG = tdxColorSetV2.getInstance().GetZXGridHeadColor("BackColor");
		CLR_LISTHEADTXT = tdxColorSetV2.getInstance().GetZXGridHeadColor("TxtColor");
		mZsBkgColor = tdxColorSetV2.getInstance().GetZxZsColor("BackColor");
		mBkgColor = tdxColorSetV2.getInstance().GetZXGridColor("BackColor");
		mFgxColor = tdxColorSetV2.getInstance().GetZXGridColor("DivideColor");
		mZSZdfColor = tdxColorSetV2.getInstance().GetZxZsColor("UpDownColor");
		mZXnullTxtColor = tdxColorSetV2.getInstance().GetZXNullColor("TxtColor");
		mXgrlTxtColor = tdxColorSetV2.getInstance().GetSCXgrlColor("TxtColor");
		mBackColor_sel=tdxColorSetV2.getInstance().GetZXGridColor("BackColor_Sel");
		mSetTitleTxtColor = tdxColorSetV2.getInstance().GetZXGridColor("SetTitleTxtColor");
	}
	private mobileZsZxgV2.tdxZxgV2ScrollContent mHeadScrollContent;
	/**
	 * Loads scaled sizes and fonts from the size set. Edges are multiplied by the vertical or
	 * horizontal rate, and fonts are converted by GetFontSize1080 or GetFontSize1080_ASCII.
	 */
	protected void LoadXtFontAndEdgeSet(){
		mZstHeight = tdxSizeSetV2.getInstance().GetZXZSEdge("Height");
		mEdge_ZxgHeadHeight = tdxSizeSetV2.getInstance().GetZXGridHeadEdge("Height");
		mFont_ZxgHeadTxt = tdxSizeSetV2.getInstance().GetZXGridHeadFontInfo("Font");
		mFont_ZxgListTxt = tdxAppFuncs.getInstance().GetFontSize1080_ASCII(tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontPrice"));
		mFont_ZxgZqmc = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZXGridFontInfo("Font"));
		mFont_ZxgZqdm = tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontCode");
		mGpmcdmSpace = (int)(tdxSizeSetV2.getInstance().GetZXGridEdge("Space")*tdxAppFuncs.getInstance().GetVRate());
		mListViewDividerHeight = (int)(tdxAppFuncs.getInstance().GetVRate()*1);
		mAddTxtFontSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetZXNullFontInfo("Font"));
		mAddTxtTopMargin = (int)(tdxSizeSetV2.getInstance().GetZXNullEdge("Space1")*tdxAppFuncs.getInstance().GetVRate());
		mXgrlBarHeight = (int)(tdxSizeSetV2.getInstance().GetSCXgrlEdge("Height")*tdxAppFuncs.getInstance().GetVRate());
		// Calendar bar text is drawn at 85% of its configured font size.
		mXgrlBarTextSize = tdxAppFuncs.getInstance().GetFontSize1080(tdxSizeSetV2.getInstance().GetSCXgrlFontInfo("Font"))* (float)0.85;
		mXgrlBarIconWidth = (int)(tdxSizeSetV2.getInstance().GetSCXgrlEdge("IconX")*tdxAppFuncs.getInstance().GetHRate());
		mZsBottomMargin = (int)(tdxSizeSetV2.getInstance().GetZXZSEdge("Space3")*tdxAppFuncs.getInstance().GetVRate());
		// The zone colour and divider thickness are only loaded when a bottom margin exists.
		// Otherwise both stay 0, and onLayout adds no divider height.
		if(mZsBottomMargin > 0){
			mFgxZoneColor = tdxColorSetV2.getInstance().GetZXGridColor("BackColor2");
			mDividerLineHeight = tdxAppFuncs.getInstance().GetValueByVRate(0.7f);
		}
		mLeftRightMargin = tdxSizeSetV2.getInstance().GetZXGridEdge("Edge")*tdxAppFuncs.getInstance().GetHRate();
		// The first column is fixed at 140 units scaled by the vertical rate.
		mFirstColWidth = tdxAppFuncs.getInstance().GetValueByVRate(130+10);
		// The rest of the screen width is split evenly across three value columns. For example,
		// width 1080 with a first column of 420 gives 220 px each; parseColInfo later redoes this
		// with the real count.
		mColumWidth = (tdxAppFuncs.getInstance().GetWidth()-mFirstColWidth)/3;
	}

	/**
	 * Replaces the row list from an array of [setcode, code, name] rows. Records already in
	 * mMapZxginfo are reused, so their quote data persists, and only unseen keys get new records.
	 * nNo is set to each row's incoming index, which the popup mapping and getReorderedResult rely
	 * on.
	 */
	@Override
	public void SetZxgInfo(JSONArray dataArray) {
		try {
			mListZxg.clear();
			// The list is cleared first, so null input leaves an empty list. The layout switch and
			// adapter notification below are then skipped.
			if(dataArray == null)
				return;
			int length = dataArray.length();
			// Without a footer row, an empty list shrinks the list area to wrap content and
			// expands the add-stock view. A non-empty list reverses this.
			if(mHqUpDwonFlag == 0){
				//确定是否要显示提示条
				if(length == 0){
					mLP_AddZxgView.height = LayoutParams.WRAP_CONTENT;
					mLP_listLayout.height = LayoutParams.WRAP_CONTENT;
				}
				else{
					mLP_AddZxgView.height = 0;
					mLP_listLayout.height = LayoutParams.FILL_PARENT;
				}
			}
			mLayout.requestLayout();
			for (int i = 0; i < length; i++) {
				JSONArray gg = dataArray.getJSONArray(i);
				tdxHQGGInfo ggInfo = new tdxHQGGInfo();
				ggInfo.nNo = i;
				ggInfo.setcode = gg.getInt(0);
				ggInfo.Code = gg.getString(1);
				ggInfo.Name = gg.getString(2);
				// For an existing key, the stored record is put in the list with its new nNo. The
				// name from the incoming row is not applied to it in this branch.
				if(mMapZxginfo.containsKey(ggInfo.GetHashKey())){
					ggInfo =mMapZxginfo.get(ggInfo.GetHashKey());
					ggInfo.nNo = i;
					mListZxg.add(ggInfo);
				}else{
					mListZxg.add(ggInfo);
					mMapZxginfo.put(ggInfo.GetHashKey(), ggInfo);
				}
			}
			if (mtheV2Adpter != null)
				mtheV2Adpter.notifyDataSetChanged();
			// The popup's position mapping is reset to the new length, discarding any earlier
			// manual order.
			if(mPopView !=null)
				mPopView.resetPosMapping(length);
			// If a column sort is active, the new list is resorted after the debounce delay.
			// Otherwise it keeps incoming order.
			if(mZxgComp.getCurColNo() != 0)
			{
				mLocalHandler.removeMessages(MSG_STARTSORT);
				mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT, mDelayTime);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void ScrollToItem() {
		if (mListView != null)
			mListView.setSelectionFromTop(mPosition, mScrollTop);
	}

	/**
	 * When another screen has set the COLCHANGED preference, this re-parses the stored column
	 * JSON, rebuilds the header columns, clears the flag and drops the current row views so rows
	 * are rebuilt with the new column set.
	 */
	@Override
	public void onViewActivity() {
		mScrollerBar.SetScrollBarInitPos();
		String strColInfo = mShredPref.getStringValue(mZxgColInfo);
		if(mShredPref.getBooleanValue("COLCHANGED", false)){
			parseColInfo(strColInfo);
			if(mHeadScrollContent != null) mHeadScrollContent.getScrollContent(-1);
			mShredPref.putValue("COLCHANGED", false);
			mListView.removeAllViewsInLayout();
		}
	}

	@Override
	public void ResetZxgListPos() {
		mListView.setSelection(0);
	}

	/**
	 * strInfo is a JSON array [setcode, code, name, previous close, change %, latest, change].
	 * Tile numbers outside 0 to 2 are ignored, and a parse failure leaves the tile unchanged
	 * because nothing is stored before all fields are read.
	 */
	@Override
	public void SetZsInfoByNo(int zsno, String strInfo) {
		if(zsno < 0 || zsno >= 3)
			return;
		try {
			JSONArray jsAry = new JSONArray(strInfo);//json数组
			ZxgInfo info = new ZxgInfo();
			info.nSetCode = jsAry.getInt(0);
			info.szZqdm = jsAry.getString(1);
			info.szZqmc = jsAry.getString(2);
			String lcj = jsAry.getString(3);//昨收
			String zdf = jsAry.getString(4);//涨幅
			String zxj = jsAry.getString(5);//最新
			String zdv = jsAry.getString(6);//涨跌
			mListZs.put(zsno, info);
			mobileZsZxgZs zs = mListZsInfo.get(zsno);
			zs.SetTextColor(0, mTxtClr_Zqmc);
			zs.SetText(0, info.szZqmc);
			// The price colour comes from comparing latest with previous close. The third line
			// shows "change change%", coloured the same way unless mZSZdfColor is nonzero.
			zs.SetTextColor(1, this.GetTdxClr(zxj, lcj));
			zs.SetText(1, zxj);
			if(mZSZdfColor == 0)
				zs.SetTextColor(2,this.GetTdxClr(zxj, lcj));
			else
				zs.SetTextColor(2, mZSZdfColor);
			zs.SetText(2, zdv + " " +zdf);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * strInfo is an array of JSON object strings, each carrying at least setcode and Code. Each
	 * one updates the shared record with the same hash key, and codes not in mMapZxginfo are
	 * ignored. Afterwards, an unsorted list gets a debounced refresh and a column-sorted list a
	 * debounced resort, so every quote burst can reorder rows.
	 */
	@Override
	public void SetZxgData(String strInfo) {
		try {
			JSONArray dataArray = new JSONArray(strInfo);
			for(int i = dataArray.length()-1;i>=0;i--)
			{
				String gg = dataArray.getString(i);
				JSONObject ggInfo=new JSONObject(gg);
				tdxHQGGInfo zxgInfo = new tdxHQGGInfo();
				zxgInfo.setcode = ggInfo.getInt("setcode");
				zxgInfo.Code = ggInfo.getString("Code");
				zxgInfo = mMapZxginfo.get(zxgInfo.GetHashKey());
				if(zxgInfo != null){
					zxgInfo.LoadDataFromJson(ggInfo);
				}
			}
			//未按列排序时只刷新，否则重新排序
			if(mZxgComp.getCurColNo() == 0)
			{
				mLocalHandler.removeMessages(MSG_NOTIFYDATACHANGED);
				mLocalHandler.sendEmptyMessageDelayed(MSG_NOTIFYDATACHANGED, mDelayTime);
			}
			else
			{
				mLocalHandler.removeMessages(MSG_STARTSORT);
				mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT, mDelayTime);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The scroll bar receives the second argument. The bar text takes the first, third and second
	 * arguments in that order, so the second value ends up last in the text.
	 */
	@Override
	public void SetXgxx(int todayXgsg, int todayZqds, int todayXgss) {
		mScrollerBar.SetXgsl(todayZqds);
		if(mTxtXgrlInfo != null)
			mTxtXgrlInfo.setText(tdxAppFuncs.getInstance().ConvertJT2FT(String
					.format("今日 %d申购 %d中签 %d新股", todayXgsg, todayXgss, todayZqds)));
	}
	/**
	 * Lays out the calendar bar in a RelativeLayout. The title is pinned left with a width of 150
	 * scaled units, the icon is pinned right at mXgrlBarIconWidth, and the info text stretches
	 * between them using RIGHT_OF and LEFT_OF on the ids set here. Tapping anywhere sends
	 * XGRLVIEW.
	 */
	private View CreateXgrlBar(){
		RelativeLayout XgrlBarView = new RelativeLayout(mContext);
		XgrlBarView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mTdxMobileZsZxgListener == null)
					return;
				tdxCallBackMsg msg = new tdxCallBackMsg("XGRLVIEW");
				mTdxMobileZsZxgListener.onClickNotify(msg.GetMsgObj());
			}
		});
		XgrlBarView.setBackgroundColor(tdxColorSetV2.getInstance().GetSCXgrlColor("DivideColor"));
		RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(tdxAppFuncs.getInstance().GetValueByVRate(150), LayoutParams.MATCH_PARENT);
		tdxTextView TitleView = new tdxTextView(mContext,1);
		RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		TitleView.setText(tdxAppFuncs.getInstance().ConvertJT2FT("新股日历"));
		TitleView.setBackgroundColor(mBkgColor);
		TitleView.setId(0x2001);
		TitleView.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		TitleView.setTextColor(mXgrlTxtColor);
		TitleView.setTextSize(mXgrlBarTextSize);
		TitleView.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(7),0, 0, 0);
		mTxtXgrlInfo = new tdxTextView(mContext,1);
		mTxtXgrlInfo.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
		mTxtXgrlInfo.setTextColor(mXgrlTxtColor);
		mTxtXgrlInfo.setTextSize(mXgrlBarTextSize);
		mTxtXgrlInfo.setBackgroundColor(mBkgColor);
		mTxtXgrlInfo.setId(0x2002);
		mTxtXgrlInfo.setPadding(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(-2), 0);
		tdxImageView Hb_view = new tdxImageView(mContext);
		Hb_view.setId(0x2003);
		Hb_view.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_hb"));
		Hb_view.setBackgroundColor(mBkgColor);
		Hb_view.setPadding(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(7), 0);
		RelativeLayout.LayoutParams rlp3 = new RelativeLayout.LayoutParams(mXgrlBarIconWidth, LayoutParams.MATCH_PARENT);
		// Every child is pushed down by the same thin top margin, so the bar's own background
		// colour shows as a line above them.
		int hbarTop = tdxAppFuncs.getInstance().GetValueByVRate(0.7f);
		rlp3.topMargin = hbarTop;
		rlp2.topMargin = hbarTop;
		rlp1.topMargin = hbarTop;
		// -1 is RelativeLayout.TRUE, the value a parent-alignment rule expects.
		rlp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);
		rlp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		rlp2.addRule(RelativeLayout.RIGHT_OF, TitleView.getId());
		rlp2.addRule(RelativeLayout.LEFT_OF, Hb_view.getId());
		XgrlBarView.addView(TitleView, rlp1);
		XgrlBarView.addView(mTxtXgrlInfo, rlp2);
		XgrlBarView.addView(Hb_view, rlp3);
		return XgrlBarView;
	}
	/**
	 * Attached as the tag of every data row view. SetViewHolderInfo and the invalidateData
	 * callback read it back, and a missing tag marks a non-data row.
	 */
	public static class ViewHolder {
		tdxZdyTextView mZqdmTV;
		tdxTextView mZqmcTv;
		tdxZdyHVScrollView.ScrollContent mScrollContent;
	}
	/**
	 * Empties the row list while keeping cached records in mMapZxginfo, and rewrites the name
	 * header for the current group. It does not notify the adapter itself.
	 */
	@Override
	public void ResetGroupInfo() {
		if(mListZxg != null)
			mListZxg.clear();
		if(mTxtZqmc != null) {
			if(mHadZxgFz == 1) {
				mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT(tdxProcessHq.GROUP_INFO.mszName));
				mTxtZqmc.append(tdxStaticFuns.GetSpannableString("lab_popmenu", 0, -15, 15, 0));
			}else
				mTxtZqmc.setText(tdxAppFuncs.getInstance().ConvertJT2FT("名称"));
		}
	}
	private float mLeftRightMargin;
	private tdxSharedReferences mShredPref;
	private int mSetTitleTxtColor = Color.RED;
	/**
	 * Shared-preference key under which the column layout JSON is stored. SetColInfo writes it,
	 * and onViewActivity reads it back.
	 */
	private final String mZxgColInfo = "ZXGCOLINFO";
	private OnZxgFzListener mOnZxgFzListener;
	@Override
	public void SetOnZxgFzListener(OnZxgFzListener listener) {
		mOnZxgFzListener = listener;
	}
	private void AddColInfo(int ncolID, String strColName){
		ZxgV2ColInfo colInfo = new ZxgV2ColInfo();
		colInfo.mstrColName = strColName;
		colInfo.mColId = ncolID;
		colInfo.mColWidth = mColumWidth;
		mColInfoList.add(colInfo);
	}
	/**
	 * Stored columns take priority over the caller's string. On first run the stored value is
	 * cleared, so the caller's string is saved and used. For example, if "A" is stored, a later
	 * call with "B" still parses "A" until the store is cleared. Empty input does nothing.
	 */
	@Override
	public void SetColInfo(String strColInfo){
		if(TextUtils.isEmpty(strColInfo))
			return;
		if(tdxAppFuncs.getInstance().GetTdxAndroidCore().IsFisrtRun())
			mShredPref.putValue(mZxgColInfo, "");
		String strTmp = mShredPref.getStringValue(mZxgColInfo);
		if(!TextUtils.isEmpty(strTmp))
			strColInfo = strTmp;
		else
			mShredPref.putValue(mZxgColInfo, strColInfo);
		parseColInfo(strColInfo);
	}
	/**
	 * Fills mColInfoList with entries that load and are marked shown, then sets every column width
	 * from the visible count capped at 3. For example, two columns over 1080-420 px give 330 each.
	 * Five columns still use a divisor of 3, so they overflow and scroll. After a JSON error, the
	 * list keeps what was parsed and the width is unchanged.
	 */
	private void parseColInfo(String strColInfo){
		mColInfoList.clear();
		try {
			JSONArray colinfos = new JSONArray(strColInfo);
			for(int i = 0;i<colinfos.length();i++){
				String strcol = colinfos.getString(i);
				ZxgV2ColInfo colinfo = new ZxgV2ColInfo();
				if(colinfo.LoadColInfoFromJsonStr(strcol, mColumWidth)){
					if(colinfo.mbShow)
						mColInfoList.add(colinfo);
				}

			}
			int colSize = mColInfoList.size();
			if(colSize <= 0 || colSize > 3){
				colSize = 3;
			}
			mColumWidth = (tdxAppFuncs.getInstance().GetWidth()-mFirstColWidth)/colSize;
			for(ZxgV2ColInfo shownInfo : mColInfoList)
				shownInfo.mColWidth = mColumWidth;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * mTxtdm exists only after a footer row has been built, and in IsCurZxgJyccFz mode the footer
	 * keeps its holdings labels. Either case returns early.
	 */
	@Override
	public void ReFreshSyncTime() {
		if(mTxtdm == null)
			return;
		if(tdxProcessHq.getInstance().IsCurZxgJyccFz())
			return;
		String tempTime = tdxAppFuncs.getInstance().GetRootView().GetZxgLastSyncTime();
		if(tempTime != null && !tempTime.isEmpty()){
			mTxtdm.setText("上次同步时间  "+ tempTime);
		}else{
			mTxtdm.setText("点击同步自选股");
		}
	}
	@Override
	public void SetTdxMobileZsZxgListener(tdxMobileZsZxgListener listener) {
		mTdxMobileZsZxgListener = listener;
	}
	private final int mHQZXGHKAHMODE ;
	private int mZxgSyncWebFlag;
	private ZxgLongPressPopView mPopView;
	/**
	 * Reads every feature flag from config, creates the collections and an empty ZxgLinearLayout,
	 * hooks the shared ex-info so flag changes refresh rows, then loads colours and sizes. No
	 * child views are created here; CreateZxgView builds them.
	 */
	public mobileZsZxgV2(Context context) {
		mContext = context;
		mHqUpDwonFlag = tdxAppFuncs.getInstance().GetQsCfgIntHQ("HQZXGUPLOAD", 1);
		mShowZxgTopZs = tdxAppFuncs.getInstance().GetQsCfgIntHQ("ZXGTOPZS", 1);
		mHadZxgFz = tdxAppFuncs.getInstance().GetQsCfgIntHQ("ZXGFZ", 1);
		mShowXgrl = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZSHQZXGSHOWXGRL", 0);
		mZsMode = tdxAppFuncs.getInstance().GetQsCfgIntFrame("USEZSHQGGMODE", 0);
		mIsYht = tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHT", 1);
		mZXGLEFTICONOFCODE = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGLEFTICONOFCODE", 0);
		mShredPref = new tdxSharedReferences(mContext);
		mHQZXGHKAHMODE = 0;
		mColInfoList = new ArrayList<ZxgV2ColInfo>();
		// Wrapped so that each single list call locks the list. It is shared by the handler's
		// sort, the adapter and the click paths.
		mListZxg = Collections.synchronizedList(new ArrayList<tdxHQGGInfo>());
		mMapZxginfo = new HashMap<String, tdxHQGGInfo>();
		mZxgComp = new ZxgComparator();
		mListZsInfo = new ArrayList<mobileZsZxgZs>();
		mListZs = new SparseArray<ZxgInfo>();
		mLayout = new ZxgLinearLayout(mContext);
		// Shared extra-info object from the quote module, which may be null. When present, its
		// change events trigger an adapter refresh, and it decides the T and RP markers on rows.
		mZsZxgExInfo = tdxHqModuleInterface.mZsZxgExInfo;
		if(mZsZxgExInfo !=null)
			mZsZxgExInfo.SetZsZxgExInfoChangedListener(new tdxZsZxgExInfo.tdxZsZxgExInfoChangedListener(){
				@Override
				public void OnSetZxgExInfo() {
					if(mtheV2Adpter != null)
						mtheV2Adpter.notifyDataSetChanged();
				}

			});
		mZxgSyncWebFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("ZXGSYNCWEB", 0);
		LoadXtColorSet();
		LoadXtFontAndEdgeSet();
	}
	/**
	 * Parses both prices and compares their difference with a tolerance of 0.0001. For example,
	 * "10.52" against "10.50" gives 0.02, so the up colour. A difference within the tolerance, or
	 * any unparsable value, gives the level colour.
	 */
	public int GetTdxClr(String zxj, String lcj) {
		try {
			double zx=Double.parseDouble(zxj);
			double lc=Double.parseDouble(lcj);
			double hsl=zx-lc;
			if(hsl>0.0001)
				return mTxtClr_Up;
			else if(hsl<-0.0001)
				return mTxtClr_Down;
			else
				return mTxtClr_Level;
		} catch (Exception e) {
			return mTxtClr_Level;
		}

	}

	/**
	 * Feeds rows to the custom list. With the footer flag on, the count is one more than the list
	 * so the final position becomes the sync row. getItem returns null because getView reads
	 * mListZxg directly.
	 */
	private class tdxZxgV2Adapter extends BaseAdapter
	{
		@Override
		public int getCount() {
			if(mHqUpDwonFlag == 1)
				return mListZxg.size()+1;
			return mListZxg.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public int getItemViewType(int position) {
			// Type 0 is a real stock row. Type 1 is any position past the end, which is only the
			// footer at index size.
			if(position >= 0 && position < mListZxg.size() && mListZxg.size()>0)
				return 0;
			return 1;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			View myview=null;
			// Without the footer flag every position is treated as a data row, because the count
			// never exceeds the list size.
			int type = (mHqUpDwonFlag == 1)?getItemViewType(position):0;
			if(type == 0){
				// A recycled horizontal row is given its new position. During the list's measure
				// pass it is returned unbound, since only its size matters then; otherwise it
				// falls through to binding.
				if(convertView instanceof tdxZdyHVScrollView.HorizontalScrollLayout)
				{
					((tdxZdyHVScrollView.HorizontalScrollLayout)convertView).SetListPos(position);
					if(parent instanceof ListView && ((tdxZdyHVScrollView.CustomListView)parent).getOnMeasure()){
						return convertView;
					}
					myview=convertView;
				}
				else
				{
					// A new row is built when there is no recycled view or the list is not
					// measuring. The name line takes 60% of the cell height, and the code line is
					// pulled up by mGpmcdmSpace to sit under it. initItemLayout wraps this column
					// together with a fresh scroll content.
					if (convertView==null||!((tdxZdyHVScrollView.CustomListView)parent).getOnMeasure()) {
						holder = new ViewHolder();
						mobileZsZxgV2.tdxZxgV2ScrollContent mScrollContent=new mobileZsZxgV2.tdxZxgV2ScrollContent();
						{
							Context localContext = mContext;
							LinearLayout useLayout = new LinearLayout(localContext);
							useLayout.setOrientation(LinearLayout.VERTICAL);
							LinearLayout.LayoutParams hLP = new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT,(int)(mCellHeight * 0.6f));
							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
							lp1.topMargin = -mGpmcdmSpace;
							hLP.leftMargin = lp1.leftMargin = (int)mLeftRightMargin;
							Context innerContext = mContext;
							tdxTextView zqmcTV =new tdxTextView(innerContext,1);
							zqmcTV.SetCommboxFlag(true);
							zqmcTV.SetPadding(0, 0, 0, 0);
							if(tdxSizeSetV2.getInstance().GetZXGridFontInfo("Font")!=null&&tdxSizeSetV2.getInstance().GetZXGridFontInfo("Font").m_bBold) zqmcTV.getPaint().setFakeBoldText(true);
							zqmcTV.setTextSize(mFont_ZxgZqmc);
							zqmcTV.setTextColor(mTxtClr_Zqmc);
							zqmcTV.setLayoutParams(hLP);
							zqmcTV.setGravity(Gravity.BOTTOM | Gravity.LEFT);
							tdxZdyTextView zqdmTV = new tdxZdyTextView(innerContext);
							if(tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontCode")!=null&&tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontCode").m_bBold) zqdmTV.getPaint().setFakeBoldText(true);
							zqdmTV.setTextColor(mTxtClr_Zqdm);
							zqdmTV.SetPadding(0, tdxAppFuncs.getInstance().GetValueByVRate(5));
							zqdmTV.setTextAlign(0x10001);
							zqdmTV.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(mFont_ZxgZqdm));
							zqdmTV.setLayoutParams(lp1);
							useLayout.addView(zqmcTV);
							useLayout.addView(zqdmTV);
							holder.mZqdmTV = zqdmTV;
							holder.mZqmcTv=zqmcTV;
							holder.mScrollContent=mScrollContent;
							View view = mHvScrollView.initItemLayout(useLayout, mScrollContent,position);
							view.setTag(holder);
							myview=view;
						}
					}
					else{
						myview=convertView;
					}
				}
				// Every data row is rebound here, including recycled ones.
				SetViewHolderInfo(myview, position);
			}else if(type == 1){
				Context localContext = mContext;
				LinearLayout layout = new LinearLayout(localContext);
				layout.setOrientation(LinearLayout.VERTICAL);
				// Guards the division below against a zero cell height.
				if(mCellHeight == 0)
					mCellHeight =1;
				// The list fits num rows, and blank space is added only when every stock row plus
				// the footer fits. The filler height is the list height minus all rows, the
				// dividers and the calendar bar. For example, height 1400 and cell 150 give num 9,
				// and three stocks with 3 px dividers give 1400-600-9-0 = 791.
				int num = mListViewHeight/mCellHeight;
				if((num-1)>=mListZxg.size()){
					//计算底部空白高度
					int n = mListViewHeight - mCellHeight*(mListZxg.size()+1)-
							mListZxg.size()*mListViewDividerHeight-
							mXgrlBarHeight;
					Context LayoutContext = mContext;
					LinearLayout addZxglayout = new LinearLayout(LayoutContext);
					addZxglayout.setOrientation(LinearLayout.VERTICAL);
					addZxglayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,n));
					// With no stocks, the filler also carries the add-stock icon and tip. Both
					// start the add flow through onClickAddZxg.
					if(mListZxg.size()<=0){//显示
						LinearLayout.LayoutParams ilp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
								(int)(tdxAppFuncs.getInstance().GetVRate() * 150));
						ilp.topMargin = (int)(tdxAppFuncs.getInstance().GetVRate() * 125);
						ilp.gravity = Gravity.CENTER;
						Context innerContext = mContext;
						ImageView addZxg = new ImageView(innerContext);
						addZxg.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if(mTdxMobileZsZxgListener != null)
									mTdxMobileZsZxgListener.onClickAddZxg();
							}
						});
						addZxg.setLayoutParams(ilp);
						addZxglayout.addView(addZxg);
						addZxg.setImageBitmap(tdxPicManage.getInstance().GetCachePic("img_zszxg_addzxg"));
						LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
								(int)(tdxAppFuncs.getInstance().GetVRate() * 40));
						tlp.topMargin = mAddTxtTopMargin;
						innerContext = mContext;
						tdxTextView tvInfo = new tdxTextView(innerContext,1);
						tvInfo.setText(tdxAppFuncs.getInstance().ConvertJT2FT("暂无自选,点击添加"));
						tvInfo.setLayoutParams(tlp);
						tvInfo.setTextSize(mAddTxtFontSize);
						tvInfo.setTextColor(mZXnullTxtColor);
						addZxglayout.addView(tvInfo);
					}
					layout.addView(addZxglayout);
					//显示交易持仓股时隐藏空白提示区
					if(tdxProcessHq.getInstance().IsCurZxgJyccFz())
						addZxglayout.setVisibility(View.INVISIBLE);
					// One pixel line drawn in the divide colour under the filler, separating it
					// from the sync row.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
					Context localContext2 =mContext;
					tdxTextView textdivider = new tdxTextView(localContext2, 0);
					textdivider.setBackgroundColor(tdxColorSetV2.getInstance().GetZXGridColor("DivideColor"));
					layout.addView(textdivider,lp);
				}
				// The sync row has two left-aligned text lines (title and last-sync text) and a
				// right-aligned icon. The whole row is one click target.
				Context localContext3 = mContext;
				LinearLayout layout1 = new LinearLayout(localContext3);
				LinearLayout.LayoutParams PLP = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, mCellHeight);
				layout1.setOrientation(LinearLayout.HORIZONTAL);
				Context localContext4 = mContext;
				LinearLayout leftlayout = new LinearLayout(localContext4);
				leftlayout.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams PLPleft = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,mCellHeight);
				leftlayout.setPadding((int)mLeftRightMargin, 0, 0, 0);
				leftlayout.setLayoutParams(PLPleft);
				PLPleft = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,1);
				Context localContext5 = mContext;
				// mtxtTb and mTxtdm are reassigned each time a footer is built, so ReFreshSyncTime
				// always updates the newest footer.
				mtxtTb = new TextView(localContext5);
				mtxtTb.setTextColor(mTxtClr_Zqmc);
				mtxtTb.setSingleLine();
				mtxtTb.setText("同步");
				mtxtTb.setTextSize(tdxAppFuncs.getInstance().GetTextSize(mFont_ZxgZqmc));
				mtxtTb.setGravity(Gravity.BOTTOM | Gravity.LEFT);
				leftlayout.addView(mtxtTb, PLPleft);
				Context localContext12 = mContext;
				mTxtdm = new TextView(localContext12);
				mTxtdm.setTextColor(mTxtClr_Zqdm);
				String tempTime = tdxAppFuncs.getInstance().GetRootView().GetZxgLastSyncTime();
				if(tempTime != null && !tempTime.isEmpty()){
					// Epoch zero is formatted as a date in the default time zone. A stored sync
					// time containing that date is shown as never synced.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
					//有时候上次同步的时间会存成long刚开始的1970-01-01 08:00
					String longMin = sdf.format(new Date(0));
					if(tempTime.contains(longMin))
						mTxtdm.setText("点击同步自选股");
					else
						mTxtdm.setText("上次同步时间  "+ tempTime);
				}else{
					mTxtdm.setText("点击同步自选股");
				}
				mTxtdm.setSingleLine();
				mTxtdm.setGravity(Gravity.TOP | Gravity.LEFT);
				mTxtdm.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().
						GetFontSize1080_ASCII(mFont_ZxgZqdm)));
				PLPleft = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
				leftlayout.addView(mTxtdm, PLPleft);
				layout1.addView(leftlayout);
				Context localContext6 = mContext;
				LinearLayout leftlayout1 = new LinearLayout(localContext6);
				leftlayout1.setOrientation(LinearLayout.VERTICAL);
				PLPleft=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				PLPleft.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
				LinearLayout.LayoutParams PLPleft1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				PLPleft1.gravity = Gravity.RIGHT;
				leftlayout1.setPadding(0, 0, (int)mLeftRightMargin, 0);
				Context localContext7 = mContext;
				ImageView addhb= new ImageView(localContext7);
				addhb.setLayoutParams(PLPleft1);
				addhb.setImageBitmap(tdxPicManage.getInstance().GetCachePic("img_zxgtb_hb"));
				leftlayout1.addView(addhb);
				layout1.addView(leftlayout1,PLPleft);
				// In IsCurZxgJyccFz mode with web sync off, this runs holdings sync. When mIsYht
				// is 1: a logged-out user gets a configurable toast and then either the custom
				// registration item (PHONECHECKNEW 2) or the login view; a logged-in user notifies
				// the listener and opens web sync or the sync popup. When mIsYht is 0, the popup
				// appears only if account info is returned.
				layout1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						//【tm_lockjy】转换到交易时，显示的是交易持仓股
						if(tdxProcessHq.getInstance().IsCurZxgJyccFz() && mZxgSyncWebFlag == 0){
							ProcessJyccSync();
							return;
						}
						if(mIsYht == 1){
							if(tdxAppFuncs.getInstance().GetMsgServiceManager() == null || !tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk()){
								String strDlts = tdxAppFuncs.getInstance().GetQsCfgStringHQ("ZXGSYNCTS", "一户通未登录,不能使用同步功能.");
								if(strDlts != null && !strDlts.isEmpty())
									tdxAppFuncs.getInstance().ToastTs(strDlts);
								if(tdxAppFuncs.getInstance().GetQsCfgIntFrame("PHONECHECKNEW",0)==2){
									tdxItemInfo item = tdxAppFuncs.getInstance().FindTdxItemInfoByKey("ZDYFIRSTREG");
									if(item == null){
										tdxAppFuncs.getInstance().ToastTs("自定义验证界面在UIConfig中未定义");
										return;
									}
									tdxAppFuncs.getInstance().GetItemInfoClickProcess().onClickZdyListItem(item, null);
								}else
									tdxAppFuncs.getInstance().jumpYhtLoginView(null);
							}else{
								if(mTdxMobileZsZxgListener != null){
									try {
										mTdxMobileZsZxgListener.onClickNotify(new JSONObject().put("ClickSync", 1));
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								if(mZxgSyncWebFlag > 0){
									tdxZxgSyncWebViewDialog syncWeb = new tdxZxgSyncWebViewDialog(mContext);
									syncWeb.ShowDialog(750);
								}
								else{
									tdxZxgLoadPopupWindow mydiada = new tdxZxgLoadPopupWindow(mContext);
									// The window attributes object is captured so the dismiss
									// listener can restore full opacity on that same object after
									// dimming to 0.5.
									final WindowManager.LayoutParams lp = tdxAppFuncs.getInstance().getWindow().getAttributes();
									lp.alpha = 0.5f;
									tdxAppFuncs.getInstance().getWindow().setAttributes(lp);
									mydiada.setOnDismissListener(new PopupWindow.OnDismissListener() {
										@Override
										public void onDismiss() {
											lp.alpha = 1.0f;
											tdxAppFuncs.getInstance().getWindow().setAttributes(lp);
										}
									});
									mydiada.CreateSelectZdPopupWindow();
									mydiada.showAtLocation(tdxAppFuncs.getInstance().GetViewManage().GetCurView().GetShowView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0, 0);
								}
							}
						}else{
							String strZhInfo=tdxAppFuncs.getInstance().QueryModuleInfo("query_zxgsynczh", null);
							if(strZhInfo != null && !strZhInfo.isEmpty()){
								tdxZxgLoadPopupWindow mydiada = new tdxZxgLoadPopupWindow(mContext);
								mydiada.CreateSelectZdPopupWindow();
								mydiada.showAtLocation(tdxAppFuncs.getInstance().GetViewManage().GetCurView().GetShowView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0, 0);
							}else
								tdxAppFuncs.getInstance().ToastTs("交易未登录,不能使用同步功能.");
						}
					}
				});
				layout.addView(layout1,PLP);
				//【tm_lockjy】转换到交易时，显示的是交易持仓股
				if(tdxProcessHq.getInstance().IsCurZxgJyccFz() && mZxgSyncWebFlag == 0){
					// In holdings-sync mode the footer labels are replaced after building, so the
					// sync-time text set above is overwritten.
					mtxtTb.setText("持仓股同步");
					mTxtdm.setText("点击同步持仓股");
				}
				myview = layout;
			}
			return myview;
		}

	}

	/**
	 * One instance per data row plus one for the header. Position -1 builds the clickable header
	 * columns; any other position lazily builds that row's value cells and fills them from the
	 * record.
	 */
	private class tdxZxgV2ScrollContent implements tdxZdyHVScrollView.ScrollContent{
		private View mScrollContentView;
		private LinearLayout hvlayotu;
		@Override
		public View getScrollContent(final int position) {
			final int size = mColInfoList.size();
			// The header container is reused across rebuilds and only emptied, so the same view
			// stays attached after a column change.
			if(position == -1){
				if(hvlayotu != null)
					hvlayotu.removeAllViews();
				else {
					hvlayotu = new LinearLayout(mContext);
					hvlayotu.setOrientation(LinearLayout.HORIZONTAL);
				}
				for (int i = 0; i < size; i++) {
					final ZxgV2ColInfo colInfo = mColInfoList.get(i);
					tdxTextView tView = new tdxTextView(mContext, 1);
					tView.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mFont_ZxgHeadTxt));
					tView.setText(colInfo.mstrColName);
					tView.setTextColor(CLR_LISTHEADTXT);
					tView.SetCommboxFlag(true);
					if (mFont_ZxgHeadTxt != null && mFont_ZxgHeadTxt.m_bBold)
						tView.getPaint().setFakeBoldText(true);
					tView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
					tView.setTag(i);
					tView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							// Restores the previously sorted title, then records the tapped index
							// even when the list is empty. It then sets the comparator to this
							// column's id, appends the comparator's sort-type text in
							// mSetTitleTxtColor, and posts a debounced sort.
							int clickPos = (Integer) view.getTag();
							ResetTitle(hvlayotu);
							mLastClickPos = clickPos;
							if (mListZxg.size() == 0)
								return;
							mZxgComp.SetCurColNo(colInfo.mColId);
							SetTitleTxt((tdxTextView) view, tdxAppFuncs.getInstance().ConvertJT2FT(colInfo.mstrColName), mZxgComp.GetSortTypeString());
							mLocalHandler.removeMessages(MSG_STARTSORT);
							mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT, mDelayTime);
						}
					});
					LinearLayout.LayoutParams params = new  LinearLayout.LayoutParams( colInfo.mColWidth, LayoutParams.FILL_PARENT);
					params.gravity = Gravity.CENTER_VERTICAL;
					hvlayotu.addView(tView,  params);
				}
				return hvlayotu;
			}
			// Cells are created once per content object, using the column set and mColumWidth
			// current at that moment; later calls only refill text.
			if(mScrollContentView ==null)
				mScrollContentView = InitScrollContentLayout();
			SetScrollContentInfo(position);
			return mScrollContentView;
		}
		/**
		 * Each cell is tagged with its column id so SetScrollContentInfo can find it with
		 * findViewWithTag.
		 */
		private View InitScrollContentLayout(){
			LinearLayout.LayoutParams params = new  LinearLayout.LayoutParams( mColumWidth, LayoutParams.FILL_PARENT);
			params.gravity = Gravity.CENTER_VERTICAL;
			LinearLayout hvlayotu = new LinearLayout(mContext);
			hvlayotu.setOrientation(LinearLayout.HORIZONTAL);
			for (int i = 0; i < mColInfoList.size(); i++) {
				tdxZdyTextView tView = new tdxZdyTextView(mContext);
				tView.SetCommboxFlag(true);
				if(tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontPrice")!=null&&tdxSizeSetV2.getInstance().GetZXGridFontInfo("FontPrice").m_bBold)
					tView.SetBold(true);
				tView.SetPadding(0, 0,tdxAppFuncs.getInstance().GetMarginRight(), 0);
				tView.setTag(mColInfoList.get(i).mColId);
				tView.setTextAlign(0x110);
				hvlayotu.addView(tView,  params);
			}
			return hvlayotu;
		}
		/**
		 * Resolves the display position through getRealPos and writes each column's text and
		 * colour from the record. For column id 14, a non-empty mstrTPFlag is shown in place of
		 * the column value.
		 */
		private void SetScrollContentInfo(int pos){
			tdxHQGGInfo ggInfo = mListZxg.get(getRealPos(pos));
			int colid;
			for(int i = 0;i<mColInfoList.size();i++) {
				colid = mColInfoList.get(i).mColId;
				tdxZdyTextView tView = (tdxZdyTextView)mScrollContentView.findViewWithTag(colid);
				if(colid == 14 && !TextUtils.isEmpty(ggInfo.mstrTPFlag)){
					tView.setText(ggInfo.mstrTPFlag);
				}else
				    tView.setText(ggInfo.GetColInfoByID(colid).szColValue);
				tView.setTextSize(mFont_ZxgListTxt);
				tView.setTextColor((ggInfo.GetColInfoByID(colid).nColTdxColor));
			}
		}
	}
	/**
	 * Binds a data row. It sets the click to the adapter position, colours and fills the value
	 * cells, registers the row's horizontal scroller, and then fills name and code from the shared
	 * record. The record is looked up through the map by hash key, and rows whose key is missing
	 * stop after the value cells.
	 */
	private void SetViewHolderInfo(View myView, final int position) {
		myView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ProcessListItemClick(position);
			}
		});
		ViewHolder holder = (ViewHolder)myView.getTag();
		if(holder == null)
			return;
		holder.mZqmcTv.setTextColor(mTxtClr_Zqmc);
		holder.mZqdmTV.setTextColor(mTxtClr_Zqdm);
		holder.mScrollContent.getScrollContent(position);
		mHvScrollView.setScroll((tdxHorizontalScrollView) myView.findViewById(4113));
		tdxHQGGInfo info = mListZxg.get(getRealPos(position));
		tdxHQGGInfo ggInfo = mMapZxginfo.get(info.GetHashKey());
		if(ggInfo == null )
			return;
		// The inline T marker span is built once and shared by all rows. Its drawable is fetched
		// when drawn, 9 scaled units wide and shifted up by 12 units from the baseline.
		if(mTspanText == null){
			mTspanText = new SpannableString("T");
			DynamicDrawableSpan imgSpan = new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE) {
				@Override
				public Drawable getDrawable() {
					final Drawable picIcon = tdxAppFuncs.getInstance().GetResDrawable("zxg_t");
					picIcon.setBounds(0, -(int) (tdxAppFuncs.getInstance().GetVRate() * 12), (int) (tdxAppFuncs.getInstance().GetVRate() * 9), (int) (tdxAppFuncs.getInstance().GetVRate() * 9));
					return picIcon;
				}
			};
			mTspanText.setSpan(imgSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		holder.mZqmcTv.setText(ggInfo.Name);
		// The name font shrinks with name length (see getTextSizebyte), and the T marker is
		// appended only when the ex-info flags this record.
		holder.mZqmcTv.setTextSize(getTextSizebyte(ggInfo.Name,mFont_ZxgZqmc));
		if(mZsZxgExInfo != null && mZsZxgExInfo.IsAddFlagT(ggInfo) && mTspanText != null){
			holder.mZqmcTv.append(mTspanText);
		}
		// Icons are added to the code line in a fixed order. US and HK codes get only their market
		// icon, with the A/H icon only when mHQZXGHKAHMODE is 1. All other codes are checked
		// against flags parsed from the record's Flag for margin, connect, option, new-listing and
		// similar markers.
		holder.mZqdmTV.setText(ggInfo.Code);
		//代码左侧图标
		holder.mZqdmTV.setIconLeft(mZXGLEFTICONOFCODE);
		if(mZsZxgExInfo != null && mZsZxgExInfo.IsAddFlagRP(ggInfo)){
			holder.mZqdmTV.AddImageName("zxg_rp");
		}
		// 加入美股判断
		if (tdxStaticFuns.IsMgStockDomain(ggInfo.setcode)) {
			holder.mZqdmTV.AddImageName("img_zxg_us");
		} else if (tdxStaticFuns.IsHKStockDomain(ggInfo.setcode)) {
			holder.mZqdmTV.AddImageName("img_zxg_hk");
			if(mHQZXGHKAHMODE == 1){
				if(tdxAHStkInfo.getInstance(mContext).IsAHStk(31, ggInfo.Code))
					holder.mZqdmTV.AddImageName("img_zxg_ah");
			}
		} else {
			// 融资买入
			// 0不融资，1融资，2融券3融资融券
			int rzrqFlag = tdxTransfersDataTypeUtil.GetParseInt(ggInfo.Flag);
			if (tdxStaticFuns.IsRzrqFlag(ggInfo.setcode, rzrqFlag)) {
				holder.mZqdmTV.AddImageName("img_zxg_rzrq");
			}
			// 沪港通
			if (tdxStaticFuns.IsHuGangTFlag(ggInfo.setcode, rzrqFlag)) {
				holder.mZqdmTV.AddImageName("img_zxg_ggt");
			}
			// The option marker is only considered for setcode 0 or 1.
			if (ggInfo.setcode==1||ggInfo.setcode==0) {
				if (tdxStaticFuns.IsZqQQFlag(ggInfo.setcode, rzrqFlag)) {
					holder.mZqdmTV.AddImageName("img_zxg_qq");
				}
			}
			// At most one of the two new-listing markers is added, because the second test is an
			// else-if.
			if (tdxStaticFuns.IsHSXgFlag(ggInfo.setcode, rzrqFlag)) {
				holder.mZqdmTV.AddImageName("img_zxg_xg");
			}else if(tdxStaticFuns.IsHSCxgFlag(ggInfo.setcode, rzrqFlag)){
				holder.mZqdmTV.AddImageName("img_zxg_cxg");
			}
		}
		// This icon is added only when its picture exists in the picture cache, as well as when
		// the record qualifies.
		if(tdxPicManage.getInstance().IsExistPic("img_zxg_hlt") && tdxStaticFuns.IsHLT(ggInfo.setcode,ggInfo.SpecType)){
			holder.mZqdmTV.AddImageName("img_zxg_hlt");
		}
		if (TextUtils.equals(tdxProcessHq.getInstance().GetBreedTypeStr(ggInfo.Name, ggInfo.Code, ggInfo.setcode), "KCB")){
			holder.mZqdmTV.AddImageName("img_zxg_kcb");
		}
		if(tdxStaticFuns.IsZczCYB(ggInfo.setcode, ggInfo.SpecType)){
			holder.mZqdmTV.AddImageName("img_zxg_zcz");
		}
		//投资者适当性提示
		if(tdxStaticFuns.IsTbZdtJJ(ggInfo.setcode,ggInfo.SpecType)){
			holder.mZqdmTV.AddImageName("img_zxg_tbzdtjj");
		}
	}
	private float getTextSize(String ZxText,float ZxTextSize){
		if(5 == tdxStaticFuns.GetSpaceStringLen(ZxText))
			return 0.86f*ZxTextSize;
		else if(6 == tdxStaticFuns.GetSpaceStringLen(ZxText) )
			return 0.75f*ZxTextSize;
		else if(7== tdxStaticFuns.GetSpaceStringLen(ZxText))
			return 0.65f*ZxTextSize;
		else if(7 < tdxStaticFuns.GetSpaceStringLen(ZxText))
			return 0.55f*ZxTextSize;
		return ZxTextSize;

	}

	/**
	 * Scales the name font by the byte length that GetSpaceStringLenbyte reports: 9–10 gives 86%,
	 * 11–12 gives 75%, 13–14 gives 65%, 15 and up gives 60%, and 8 or less keeps full size. For
	 * example, a length of 12 at size 16 gives 12.
	 */
	private float getTextSizebyte(String ZxText,float ZxTextSize){
		if(tdxStaticFuns.GetSpaceStringLenbyte(ZxText) < 11 && tdxStaticFuns.GetSpaceStringLenbyte(ZxText) > 8)
			return 0.86f*ZxTextSize;
		else if(10 < tdxStaticFuns.GetSpaceStringLenbyte(ZxText) && tdxStaticFuns
				.GetSpaceStringLenbyte(ZxText)<13)
			return 0.75f*ZxTextSize;
		else if((12 < tdxStaticFuns.GetSpaceStringLenbyte(ZxText)) && tdxStaticFuns
				.GetSpaceStringLenbyte(ZxText)<15)
			return 0.65f*ZxTextSize;
		else if((14< tdxStaticFuns.GetSpaceStringLenbyte(ZxText)))
			return 0.60f*ZxTextSize;
		return ZxTextSize;
	}
	/**
	 * Appends endStr to the title and colours the first occurrence of endStr in mSetTitleTxtColor.
	 * For example, "ABC" with "XY" colours characters 3 to 5. Any null argument leaves the view
	 * unchanged.
	 */
	private void SetTitleTxt(tdxTextView view,String title,String endStr){
		if(view == null || title == null || endStr == null)
			return;
		String titleTxt = title+endStr;
		int start = titleTxt.indexOf(endStr);
		int end  = start+endStr.length();
		SpannableStringBuilder builder = new SpannableStringBuilder(titleTxt);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(mSetTitleTxtColor);
		builder.setSpan(redSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(builder);
	}

	private void ProcessJyccSync(){
		// If trading is locked, the unlock action runs first, and this method re-enters itself
		// only when the creator reports "UnLockJySuc".
		if(tdxProcessJy.getInstance().IsTradeLock()){
			JyFuncManage jyfm = new JyFuncManage(mContext);
			jyfm.ProcessJyActionEx("TM_LOCKJY", null, new ITdxUIViewBase.tdxCreatorListener() {
				@Override
				public void OnNotifyCreator(String szAction, String szParam) {
					if(szAction.equals("UnLockJySuc")){
						ProcessJyccSync();
					}
				}
			});
			return;
		}
		// A logged-out user is sent to trading login. The cached sync dialog is shown only when
		// already logged in, and it is created once and reused.
		if(!tdxAppFuncs.getInstance().IsJyLogin(-1)){
			String activityKey = "jymenu";
			Bundle bundle = new Bundle();
			Message msg = new Message();
			msg.what     = 0x50000001;
			msg.arg1     = UIViewDef.UIVIEW_JYVIEW_LOGIN;
			bundle.putInt("yhxxdlfs", 0);
			bundle.putString("jyloginedaction", activityKey);
			JyFuncManage jyfm = new JyFuncManage(mContext);

			jyfm.ProcessJyActionEx("TM_LOGINJY", bundle, null);
			// After 15 ms, a sliding menu left open by the login flow is toggled closed.
			tdxAppFuncs.getInstance().GetHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					//点击同步持仓股后再返回到自选股界面的时候，会进入到菜单页面，这里再强制进行关闭。
					if(tdxFWRootView.getInstance().GetSlidingMenu() != null  && tdxFWRootView.getInstance().GetSlidingMenu().isMenuShowing()){
						tdxFWRootView.getInstance().GetSlidingMenu().toggle();
					}
				}
			}, 15);
		}else{
			if(mJyccSyncDialog == null)
				mJyccSyncDialog = new V2JyccSyncDialog(mContext);
			mJyccSyncDialog.ShowDialog(0);
		}
	}
	//listView判断是否正在快速滚动
	boolean isScrolling()
	{
		// Reports motion while the list is not idle, and also when the scroll view's mode equals
		// 17 and there are more than 10 rows.
		if(mListScrollState != 0 || (mHvScrollView.getScrollMode()==17 && mListZxg.size()>10))
			return true;
		return false;
	}
	//是否通过长按菜单调整过顺序
	boolean reordered()
	{
		// True only after the long-press popup exists and reports that the user moved rows.
		if(mPopView != null && mPopView.isReordered())
			return true;

		return false;
	}
	//获取排序后的结果
	String getReorderedResult()
	{
		SparseIntArray orderMap = null;
		// Returns [setcode, code] pairs in the user's order. When sorted by column, each record's
		// popup position (from its nNo) is mapped to its current index. For example, sorted [B(nNo
		// 1), A(nNo 0)] with identity positions maps 0→1 and 1→0, giving A then B. Unsorted lists
		// use getRealPos.
		int colNo = mZxgComp.getCurColNo();
		//按列排序时，按调整后的位置建立映射
		if(colNo!=0 && mPopView != null)
		{
			orderMap = new SparseIntArray();
			for(int i=0;i<mListZxg.size();i++){
				tdxHQGGInfo info = mListZxg.get(i);
				int orderPos = mPopView.getCurPosition(info.nNo);
				orderMap.put(orderPos, i);
			}
		}
		JSONArray jsArr=new JSONArray();
		for(int j=0;j<mListZxg.size();j++)
		{
			int pos = orderMap!=null ? orderMap.get(j,j): getRealPos(j);
			tdxHQGGInfo mGgInfo = mListZxg.get(pos);
			JSONArray ggInfo = new JSONArray();
			ggInfo.put(mGgInfo.setcode);
			ggInfo.put(mGgInfo.Code);
			jsArr.put(ggInfo);
		}
		return jsArr.toString();
	}
	private SpannableString mTspanText;
	private tdxZsZxgExInfo mZsZxgExInfo;
	/**
	 * Maps an on-screen position to a list index through the popup cursor mapping, but only when
	 * no column sort is active. Sorted lists, or lists without a popup, use the position
	 * unchanged.
	 */
	private int getRealPos(int realPos)
	{
		if(mPopView != null  && mZxgComp.getCurColNo() == 0)
			return mPopView.getCursorPosition(realPos);
		return realPos;
	}
	/**
	 * Sends the whole list in display order together with the tapped position, so the receiver can
	 * page through neighbours.
	 */
	private void ProcessListItemClick(int position){
		if(mTdxMobileZsZxgListener == null)
			return;
		tdxCallBackMsg msg = new tdxCallBackMsg("GGVIEW");
		msg.SetParam(getJsonCodeInfo());
		msg.SetParam(position);
		mTdxMobileZsZxgListener.onClickNotify(msg.GetMsgObj());
	}
	/**
	 * Builds the same per-stock fields as the tile click (code, name, setcode, target 0, source
	 * label), walking rows through getRealPos.
	 */
	private JSONArray getJsonCodeInfo(){
		JSONArray mArray=new JSONArray();
		int length = mListZxg.size();
		for(int j=0;j<length;j++)
		{
			int pos=getRealPos(j);
			tdxHQGGInfo mGgInfo = mListZxg.get(pos);
			JSONObject ggInfo = new JSONObject();
			try {
				ggInfo.put("zqdm", mGgInfo.Code);
				ggInfo.put("ZQNAME", mGgInfo.Name);
				ggInfo.put("setcode", mGgInfo.setcode);
				ggInfo.put("target", 0);
				ggInfo.put("BEFROM", "自选");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mArray.put(ggInfo);
		}
		return mArray;
	}

	protected V2JyccSyncDialog mJyccSyncDialog;
	private void processItemLongClick(View view,final int position) {
		// The popup is created on first long press, with its mapping sized to the list at that
		// time.
		if(mPopView == null)
		{
			mPopView = new ZxgLongPressPopView(mContext);
			mPopView.resetPosMapping(mListZxg.size());
		}
		if(mZxgComp.getCurColNo() != 0)
		{
			// Under a column sort, the popup's current index comes from the record's original nNo
			// through its mapping, not from the on-screen position.
			int posDB = mListZxg.get(position).nNo;
			int posNow = mPopView.getCurPosition(posDB);
			mPopView.setCurPos(posNow);
		}
		else
			mPopView.setCurPos(position);
		mPopView.show(view);
		mPopView.setOnClickItemListener(new ZxgLongPressPopView.OnClickItemListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				// Opens the add-to-group dialog for the pressed stock.
				case 20:
				{
					// 加入分组
					int realPos = getRealPos(position);
					tdxHQGGInfo gpInfo = mListZxg.get(realPos);
					AddToGroupDialog dialog = new AddToGroupDialog(mContext);
					dialog.SetZxgInfo(gpInfo.Code,gpInfo.setcode);
					dialog.showDialog();
					return;
				}
				// Outside OEM mode, and for a non-empty list, this opens another main view with
				// the full list and the pressed position.
				case 19:
					if(!tdxAppFuncs.getInstance().IsOemMode())
					{
						if(mListZxg != null && mListZxg.size() >0 ){
							Bundle bundle = new Bundle();
							bundle.putString("scrolldata", getJsonCodeInfo().toString());
							bundle.putInt("position", position);
							tdxAppFuncs.getInstance().OpenMainView(UIViewDef.UIVIEW_VIEW_DGTLV2, 2, bundle);
						}
					}
					return;
				// Deleting a row removes its record from the map and the list.
				case 16:
				{
					// 删除
					int realPos = getRealPos(position);
					tdxHQGGInfo gpInfo = mListZxg.get(realPos);
					// After removal, every nNo above the deleted one is lowered by one so nNo
					// stays contiguous. For example, deleting nNo 2 of 5 turns 3 and 4 into 2 and
					// 3. The popup's reorder state is then updated too.
					mMapZxginfo.remove(gpInfo.GetHashKey());
					mListZxg.remove(realPos);
					for(tdxHQGGInfo info : mListZxg){
						if(info.nNo > gpInfo.nNo)
							info.nNo -= 1;
					}
					mPopView.delReorder();
					break;
				}
				}
				// Only the delete branch reaches this refresh; the other menu actions return
				// earlier.
				mtheV2Adpter.notifyDataSetChanged();
			}
		});
	}

}
