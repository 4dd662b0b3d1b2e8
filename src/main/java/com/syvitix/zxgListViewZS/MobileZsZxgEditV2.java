/*
 * Builds an editable watchlist screen: a drag-and-drop list of security rows with per-row check
 * boxes, a header, and a bottom bar for select-all and configurable actions. SetZxgInfo loads the
 * rows from a JSON array and SetZxgData fills in their names. Dragging, deleting and pinning
 * change only mListMapping, which maps each display position to an index in mListZxg; the source
 * list itself stays in load order. IsZxgEdited and GetResult read that mapping back to report
 * whether the list changed and what the final order is. Selection state is shared by the row check
 * boxes, the select-all control and the delete paths through mChoosedZxginfoList,
 * mClickRemovedList and mbAllChoosed.
 */
package com.syvitix.zxgListViewZS;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.mobeta.android.dslv.DragSortListView.DropListener;
import com.mobeta.android.dslv.SimpleDragSortCursorAdapter;
import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.tdxImageView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Owns one inflated layout for its whole life; GetShowView hands it out, and SetZxgInfo may be
 * called again to replace the list in place.
 */
public class MobileZsZxgEditV2{
	private Context mContext;
	private RelativeLayout mLayout;
	private App myApp;
	/**
	 * Drag-sort list view; its listeners are registered in the constructor and again in
	 * SetZxgInfo, once the adapter exists.
	 */
	private DragSortListView mDslv;
	/**
	 * Rows in the order SetZxgInfo loaded them; it is never reordered, and removals are expressed
	 * only through mListMapping.
	 */
	private ArrayList<ZxgEditInfo> mListZxg;
	/**
	 * Map from GetHashKey to the entry. Rows are always resolved through it, so a later row with a
	 * duplicate key replaces the earlier entry and both rows then show and toggle that one object.
	 */
	private HashMap<String, ZxgEditInfo> mMapZxginfo;
	/**
	 * Entries whose check box is ticked and that have not been removed; its size drives the count
	 * shown on the delete button.
	 */
	private ArrayList<ZxgEditInfo> mChoosedZxginfoList;
	/**
	 * Entries removed in this session. Its size, subtracted from the map size, gives the number of
	 * rows still shown.
	 */
	private ArrayList<ZxgEditInfo> mClickRemovedList;
	/**
	 * Created in SetZxgInfo, so it is null until the first load; IsZxgEdited, GetResult,
	 * deleteSelected and QrscSelZxg check it before use.
	 */
	private TdxZsZxgEditAdapter mAdapter;

	/***配置信息*/
	private int mBkgColor = Color.WHITE;						/**背景色*/
	private int mFgxColor = Color.rgb(241, 241, 241);			/**分隔线颜色*/
	private int mGpdmColor = Color.rgb(255, 113, 114);			/**股票代码颜色*/
	private int mGpmcColor = Color.BLACK;						/**股票名称颜色*/

	private float mfZqdmTxtSize;								/**证券名称字体大小*/
	private float mFont_Zqdm;									/**证券代码字体*/
	/**
	 * Layout mode read from config. With 0, a "选择" header column is added and each row gets its
	 * check box at child index 2; with any other value the check box goes first and the row delete
	 * icon is hidden.
	 */
	private int mIntCfgMode;
	private String mStrCfgSecondTxt;							/**第二按钮文字*/
	private String mStrCfgThirdTxt;								/**第三按钮文字*/
	
	private int mHeadTxtColor = Color.BLACK;					/**表头字体颜色*/
	private int mHeadBackColor = Color.WHITE;					/**表头背景颜色*/
	
	private int mZXnullTxtColor;								/**添加自选颜色*/
	
	/**
	 * View id given to the check box added to each new row in getView, and later used by
	 * findViewById to find it again on recycled rows.
	 */
	private int ID_CHECK = 16;									/**多选框ID**/
	/**
	 * True only after select-all, or after ticking rows one by one until every remaining row is
	 * ticked; unticking any row clears it.
	 */
	private boolean mbAllChoosed = false;						/**全选标志*/
	/**
	 * Display positions collected for one adapter remove() pass; every caller clears it
	 * afterwards.
	 */
	private ArrayList<Integer> mRecordCursorPositions = new ArrayList<>();		/**待删除的列表位置*/
	/**
	 * Display position to index in mListZxg. A missing key is read as the position itself, and
	 * getCount is its size, so clearing it empties the list.
	 */
	private SparseIntArray mListMapping = new SparseIntArray();
	protected UIViewBase.tdxViewOemListener mOemListener = null;			/**Oem接口*/
	private LinearLayout mAddLayout;							/**添加自选布局*/
	
	/**底部按钮栏*/
	private LinearLayout mBottomLayout;
	private LinearLayout mBottomLayoutContent;									/**底部按钮*/
	private tdxImageView mChooseAllImg;							/**全选/全不选*/
	private tdxTextView mChooseAll;								/**全选/全不选*/
	private tdxTextView mSecondOption;							/**第二按钮*/
	private tdxTextView mThirdOption;							/**第三按钮*/
	private int mBottomBarBackColor = Color.WHITE;				/**底部背景色*/
	private int mBottomBarTxtColor = Color.BLACK;				/**底部按钮字体颜色*/
	private int mBottomBarTxtColor2 = Color.WHITE;				/**底部按钮字体颜色二*/
	private int mBottomBarBtnBackColor = Color.GRAY;			/**底部按钮未选中背景色*/
	private int mBottomBarBtnBackColor_Sel = Color.RED;			/**底部按钮选中背景色*/
	private float mBottomHeight;								/**底部按钮栏高度*/
	private tdxSizeSetV2.tdxFontInfo mBottomBarFont;						/**底部按钮文字大小*/
	
	/**
	 * Notified when the image in the empty-list view is tapped.
	 */
	private OnClickAddZxgListener mOnClickAddZxgListener;		/**点击添加自选股监听*/
	
	//region 初始化
	
	private class ZxgEditInfo
	{
		public int nNo = 0;        		// 当前排序位置
		public int nSetCode = 0;		// Set
		public String szZqdm = "";		// 股票代码
		public String szZqmc = "";		// 股票名称
		public boolean mChoosed = false;/**是否选中*/
		
		/**
		 * Concatenates set code and code with no separator, e.g. set 0 and code "123456" give
		 * "0123456".
		 */
		public String GetHashKey()
		{
			String strHashKey = nSetCode + szZqdm;
			return strHashKey;
		}
	}

	/**
	 * Config, colours and fonts must be loaded before the layout is built, because the header,
	 * bottom bar and bar height read those fields.
	 */
	public MobileZsZxgEditV2(Context context)
	{
		this.mContext = context;
		myApp = (App) mContext.getApplicationContext();
		initConfig();
		LoadXtColorSet();
		LoadXtFontAndEdgeSet();
		mListZxg = new ArrayList<>();
		mMapZxginfo = new HashMap<>();
		mChoosedZxginfoList = new ArrayList<>();
		mClickRemovedList = new ArrayList<>();
		// Inflated with no parent, so the caller must attach the view returned by GetShowView.
		mLayout = (RelativeLayout)LayoutInflater.from(mContext).inflate(tdxResourceUtil.getLayoutId(mContext, "cursor_main3"), null);
		mBottomLayoutContent = (LinearLayout)mLayout.findViewById(tdxResourceUtil.getId(mContext, "bottom"));
		mDslv = (DragSortListView)mLayout.findViewById(android.R.id.list);
		mDslv.setDivider(new ColorDrawable(tdxColorSetV2.getInstance().GetGridColor("DivideColor")));
		mDslv.setDividerHeight(1);
		mDslv.setBackgroundColor(tdxColorSetV2.getInstance().GetGridColor("BackColor"));
		mDslv.setFadingEdgeLength(0);
		
		// Swipe or click removal. "which" is the display position; the mapping turns it into an
		// index in mListZxg so the right entry is recorded as removed.
		mDslv.setRemoveListener(new DragSortListView.RemoveListener() {

			@Override
			public void remove(int which) {
				// 删除数据
				mRecordCursorPositions.add(Integer.valueOf(which));
				// The mapping is read before it is rewritten by mAdapter.remove, because the
				// position only makes sense in the current layout.
				ArrayList<Integer> movedPostions = mAdapter.getCursorPositions();
				if(movedPostions.size() != 0){
					int nUnmovedPosition = movedPostions.get(which).intValue();
				/**记录删除的自选股*/
					mClickRemovedList.add(mMapZxginfo.get(mListZxg.get(nUnmovedPosition).GetHashKey()));
					// A removed row that was ticked leaves the chosen list, and the button label
					// is refreshed with the new count or reset when none are left.
					if(mMapZxginfo.get(mListZxg.get(nUnmovedPosition).GetHashKey()).mChoosed){	/**删除被选中的股票*/
						mChoosedZxginfoList.remove(mMapZxginfo.get(mListZxg.get(nUnmovedPosition).GetHashKey()));
						if(mChoosedZxginfoList.size() == 0)
							setNoChoosedText();
						else
							setChoosedText();
					}
				}
				// Drops the display position from the mapping and renumbers the rest from 0.
				mAdapter.remove(mRecordCursorPositions);
				mRecordCursorPositions.clear();
				// Switches to the empty view once every loaded row has been removed.
				onNoZxgView();
			}
		});
		
		// Reorders only the mapping. The moved item is taken out at "from", the rows in between
		// shift one step toward "from", and the item is put at "to".
		mDslv.setDropListener(new DragSortListView.DropListener()
        {
                @Override
                public void drop(int from, int to)
                {
                        if (from != to)
                        {
                            // Default "from" covers a position not yet in the mapping, treating it
                            // as unmoved.
                            int item = mListMapping.get(from, from);
                            if (from > to)
                            {
                            	// Moving up, e.g. from 3 to 1 on [0,1,2,3]: item 3, positions 3
                            	// and 2 take 2 and 1, then position 1 takes 3, giving [0,3,1,2].
                            	for (int i = from; i > to; i--)
                            	{
                            		mListMapping.put(i, mListMapping.get(i-1, i-1));   
                            	}
                            }
                            else
                            {
                            	// Moving down, e.g. from 1 to 3 on [0,1,2,3]: item 1, positions 1
                            	// and 2 take 2 and 3, then position 3 takes 1, giving [0,2,3,1].
                            	for (int i = from; i < to; i++)
                            	{
                            		mListMapping.put(i, mListMapping.get(i+1, i+1));
                            	}
                            }
                            mListMapping.put(to, item);
                            mAdapter.notifyDataSetChanged();
                        }
                }
        });
		// The header is styled after the colours are loaded, and in mode 0 it gets the extra
		// column that lines up with the row check boxes.
		initHeadView();
		
		/**底部按钮栏*/
		RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(mBottomHeight));
		// The bar is pinned to the bottom of the container, and its height is scaled from the
		// configured size.
		bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mBottomLayoutContent.addView(initBottomView(), bottomParams);

	}
	
	/**配置信息设置*/
	private void initConfig(){
		// Reads the view mode and the labels of the second and third buttons. The defaults are
		// "复制" and "删除", and the labels also decide what each button does.
		mIntCfgMode = tdxAppFuncs.getInstance().GetQsCfgIntHQ("ZXGEDITVIEWMODE", 0);
		mStrCfgSecondTxt = tdxAppFuncs.getInstance().GetQsCfgStringHQ("ZXGEDIT_SECONDTXT", "复制");
		mStrCfgThirdTxt = tdxAppFuncs.getInstance().GetQsCfgStringHQ("ZXGEDIT_THIRDTXT", "删除");
	}
	
	/**颜色配置设置*/
	protected void LoadXtColorSet(){
		mBkgColor = tdxColorSetV2.getInstance().GetGridColor("BackColor");		/**背景色*/
		mFgxColor  = tdxColorSetV2.getInstance().GetGridColor("DivideColor");			/**分隔线颜色*/
		mGpdmColor  = tdxColorSetV2.getInstance().GetGridColor("CodeColor");			/**股票代码颜色*/
		mGpmcColor  = tdxColorSetV2.getInstance().GetGridColor("NameColor");			/**股票名称颜色*/
		mHeadTxtColor = tdxColorSetV2.getInstance().GetGridHeadColor("TxtColor");		/**表头字体颜色*/
		mHeadBackColor = tdxColorSetV2.getInstance().GetGridHeadColor("BackColor");		/**表头背景颜色*/
		mZXnullTxtColor = tdxColorSetV2.getInstance().GetZXNullColor("TxtColor");		/**添加自选颜色*/
		mBottomBarBackColor = tdxColorSetV2.getInstance().GetZxgEditBottomBarColor("BackColor");					/**底部背景色*/
		mBottomBarTxtColor = tdxColorSetV2.getInstance().GetZxgEditBottomBarColor("TxtColor");					/**底部按钮字体颜色*/
		mBottomBarTxtColor2 = tdxColorSetV2.getInstance().GetZxgEditBottomBarColor("TxtColor2");				/**底部按钮字体颜色二*/
		mBottomBarBtnBackColor = tdxColorSetV2.getInstance().GetZxgEditBottomBarColor("BtnBackColor");			/**底部按钮未选中背景色*/
		mBottomBarBtnBackColor_Sel = tdxColorSetV2.getInstance().GetZxgEditBottomBarColor("BtnBackColor_Sel");	/**底部按钮选中背景色*/
	}
	
	/**字体与尺寸配置设置*/
	protected void LoadXtFontAndEdgeSet(){
		mBottomHeight = tdxSizeSetV2.getInstance().GetZxgEditBottomBarEdge("Height");				/**底部高度*/
		mBottomBarFont = tdxSizeSetV2.getInstance().GetZxgEditBottomBarFontInfo("Font");			/**底部字体大小*/
		mfZqdmTxtSize = tdxAppFuncs.getInstance().GetFontAndEdgeSet("FONT_ZSZXGEDIT_Zqmc");			/**证券名称字体大小*/
		mFont_Zqdm = tdxAppFuncs.getInstance().GetFontAndEdgeSet("FONT_ZSZXGEDIT_Zqdm");			/**证券代码字体大小*/
	}
	
	/**
	 * 初始化头部视图
	 */
	private void initHeadView() {
		// All of these views come from the layout inflated in the constructor, so this must run
		// after it.
		LinearLayout head = (LinearLayout)mLayout.findViewById(tdxResourceUtil.getId(mContext, "head"));
		head.setBackgroundColor(mHeadBackColor);
		ImageView delete = (ImageView)mLayout.findViewById(tdxResourceUtil.getId(mContext, "click_remove"));
		TextView zqmc = (TextView)mLayout.findViewById(tdxResourceUtil.getId(mContext, "zqmc"));
		TextView zd = (TextView)mLayout.findViewById(tdxResourceUtil.getId(mContext, "zd"));
		TextView px = (TextView)mLayout.findViewById(tdxResourceUtil.getId(mContext, "px"));
		View view_line = mLayout.findViewById(tdxResourceUtil.getId(mContext, "view_line"));
		TextView selectAll = new TextView(mContext);
		selectAll.setText("选择");
		selectAll.setGravity(Gravity.CENTER);
		LayoutParams selectAllParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		selectAllParams.weight = 1;
		// Index 2 matches the child index where getView inserts the row check box in mode 0, so
		// the header and row columns line up.
		if(mIntCfgMode == 0)
			head.addView(selectAll, 2,selectAllParams);
		LayoutParams deleteParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		deleteParams.weight = 1.2f;
			delete.setLayoutParams(deleteParams);
		
		delete.setBackgroundColor(mHeadBackColor);
		zqmc.setBackgroundColor(mHeadBackColor);
		selectAll.setBackgroundColor(mHeadBackColor);
		zd.setBackgroundColor(mHeadBackColor);
		px.setBackgroundColor(mHeadBackColor);
		view_line.setBackgroundColor(mFgxColor);
		zqmc.setTextColor(mHeadTxtColor);
		selectAll.setTextColor(mHeadTxtColor);
		zd.setTextColor(mHeadTxtColor);
		px.setTextColor(mHeadTxtColor);
	}
	
	/***底部按钮栏*/
	
	/**
	 * 全选或全不选
	 */
	private void onClickChooseAll(){
		// First pass sets each entry's flag: cleared when all were chosen, otherwise set. Only
		// entries not yet chosen and not removed are added to the chosen list, so there are no
		// duplicates.
		for (ZxgEditInfo info : mListZxg) {					/***更新数据选择状态*/
			ZxgEditInfo curInfo = mMapZxginfo.get(info.GetHashKey());
			if(mbAllChoosed)
				curInfo.mChoosed = false;
			else{
				curInfo.mChoosed = true;
				// The removed-list test keeps deleted rows out of the count shown on the delete
				// button.
				if(!mChoosedZxginfoList.contains(curInfo) && !mClickRemovedList.contains(curInfo))
					mChoosedZxginfoList.add(curInfo);
			}
		}
		// Second pass flips the flag, the icon and the button text; notifyDataSetChanged then
		// redraws every row check box from its entry's flag.
		if(mbAllChoosed){						/**全不选*/
			mbAllChoosed = false;
			mChoosedZxginfoList.clear();
			mChooseAllImg.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("radiobtn_uncheck"));
			setNoChoosedText();
		}else{									/**全选*/
			mbAllChoosed = true;
			mChooseAllImg.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("radiobtn_check"));
			setChoosedText();
		}
		mAdapter.notifyDataSetChanged();
	}
	/**获取底部按钮栏视图*/
	private View initBottomView(){
		// Builds the bar from left to right: select-all icon, select-all label, second button, and
		// an optional third button. The third is created only when its configured label is not
		// empty.
		mBottomLayout = new LinearLayout(mContext);
		mBottomLayout.setBackgroundColor(mBottomBarBackColor);
		mBottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		/** 全选图片*/
		mChooseAllImg = new tdxImageView(mContext);
		mChooseAllImg.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("radiobtn_uncheck"));
		mChooseAllImg.setPadding(0, tdxAppFuncs.getInstance().GetValueByVRate(12), 0, tdxAppFuncs.getInstance().GetValueByVRate(12));
		mChooseAllImg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				/**全选、全不选*/
				onClickChooseAll();
			}
		});
		/**全选*/
		mChooseAll = new tdxTextView(mContext, 1);
		mChooseAll.setText("全选");
		mChooseAll.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mBottomBarFont));
		mChooseAll.setTextColor(mBottomBarTxtColor);
		mChooseAll.SetCommboxFlag(true);
		mChooseAll.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		mChooseAll.setOnClickListener( new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				/**全选、全不选*/
				onClickChooseAll();
			}
		});
		/**复制、删除....*/
		mSecondOption =  new tdxTextView(mContext, 1);
		mSecondOption.setText(mStrCfgSecondTxt);
		mSecondOption.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mBottomBarFont));
		mSecondOption.setTextColor(mBottomBarTxtColor);
		mSecondOption.SetCommboxFlag(true);
		mSecondOption.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		mSecondOption.setOnClickListener( new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The second button deletes only when its label contains "删除" and not "复制"; with
				// any other label a click does nothing here.
				if(!mStrCfgSecondTxt.contains("复制") && mStrCfgSecondTxt.contains("删除")){
					deleteSelected();
				}
			}
		});
		/**第三按钮*/
		if(mStrCfgThirdTxt != null && !mStrCfgThirdTxt.isEmpty()){
			// A third button whose label contains "删除" deletes the selection. Any other label is
			// passed to the OEM listener as a custom button click, carrying the label text.
			mThirdOption =  new tdxTextView(mContext, 1);
			mThirdOption.setText(mStrCfgThirdTxt);
			mThirdOption.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mBottomBarFont));
			mThirdOption.setTextColor(mBottomBarTxtColor);
			mThirdOption.SetCommboxFlag(true);
			mThirdOption.setGravity(Gravity.CENTER);
			mThirdOption.setOnClickListener( new OnClickListener() {
			
				@Override
				public void onClick(View v) {
					if(mStrCfgThirdTxt.contains("删除"))		/**删除*/
						deleteSelected();
					else if(mOemListener != null){			/**通知自定义按钮点击*/
						tdxCallBackMsg value = new tdxCallBackMsg("ZXGEDITZDYBTNCLICK");
						value.SetParam(mStrCfgThirdTxt);
						mOemListener.onOemNotify(value.GetMsgObj());
					}
				}
				});
		}
		
		// The negative left margin pulls the second button 10 scaled units toward the select-all
		// label.
		LayoutParams secondOptionParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		secondOptionParams.weight = 0.9f;
		secondOptionParams.leftMargin = 0 - tdxAppFuncs.getInstance().GetValueByVRate(10);
		LayoutParams thirdOptionParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		thirdOptionParams.weight = 1.1f;
		LayoutParams chooseImgParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		chooseImgParams.weight = 1.25f;
		LayoutParams chooseAllParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		chooseAllParams.weight = 1;
		// With no third button the space is re-split 1.3/0.7/0.9, and the second button becomes a
		// centred, filled button drawn in the second text colour.
		if(mThirdOption == null){
			chooseImgParams.weight = 1.3f;
			chooseAllParams.weight = 0.7f;
			secondOptionParams.weight = 0.9f;
			mSecondOption.setGravity(Gravity.CENTER);
			mSecondOption.setTextColor(mBottomBarTxtColor2);
			mSecondOption.setBackgroundColor(mBottomBarBtnBackColor);
		}
		mBottomLayout.addView(mChooseAllImg, chooseImgParams);		/**全选框*/
		mBottomLayout.addView(mChooseAll, chooseAllParams);			/**全选文字*/
		mBottomLayout.addView(mSecondOption, secondOptionParams);	/**第二按钮*/
		if(mThirdOption != null)									/**第三按钮*/
			mBottomLayout.addView(mThirdOption, thirdOptionParams);
		mBottomLayout.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(10), 0, 0, 0);
		return mBottomLayout;
	}
	
	//endregion 初始化
	
	
	private class TdxZsZxgEditAdapter extends SimpleDragSortCursorAdapter{

		private Context mContext;

		/**
		 * Rows are bound through the cursor given in SetZxgInfo, but the count and the row order
		 * come from mListMapping.
		 */
		public TdxZsZxgEditAdapter(Context context, int layout, Cursor c,
				String[] from, int[] to, int flags) {
			super(context, layout, c, from, to, flags);
			mContext = context;
		}
		
		/**
		 * Uses the mapping size, not the cursor's row count, so removed rows disappear even though
		 * the cursor still holds them.
		 */
		@Override
		public int getCount() {
			return mListMapping.size();
		}
		
		/**
		 * Keeps, in display order, every mapping value whose position is not in the list, then
		 * renumbers from 0. E.g. [0,2,3,1] with [1] removed gives [0,3,1]. A null list only
		 * triggers a redraw.
		 */
		public void remove(ArrayList<Integer> removedPosition){
			if(null!=removedPosition)
			{
				ArrayList<Integer> newValues =new ArrayList<>();
				for (int i = 0; i < mListMapping.size(); i++) 
				{
					// Each position is checked against every removed position, so duplicates in
					// the list do no harm.
					boolean found = true;
					for ( int k : removedPosition )
					{
						if (k == i)
						{
							found = false;
						}
					}
					
					if (found)
					{
						newValues.add(mListMapping.get(i));
					}
				}
				
				// Rebuilding from 0 keeps the keys contiguous, which getCount and
				// getCursorPositions rely on.
				mListMapping.clear();
				for ( int i = 0; i < newValues.size(); i++)
				{
					int nValue = newValues.get(i);
					mListMapping.put(i, nValue);
				}

			}
			notifyDataSetChanged();
		}

		/**
		 * Returns the source index for each display position. IsZxgEdited, GetResult, the remove
		 * listeners and getView all read this list.
		 */
		@Override
		public ArrayList<Integer> getCursorPositions() {
			ArrayList<Integer> list = new ArrayList<Integer>();
			for (int i = 0; i < mListMapping.size(); i++) {
				// The default i means a position missing from the mapping is read as unmoved.
				list.add(mListMapping.get(i, i));

			}

			return list;
		}
	
		/**
		 * New rows get their icons and a check box added once; then every call, recycled or not,
		 * rebinds the name, code, tick state and listeners for the entry at this display position.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;

			// The extra check box and icon setup happen only on first inflation; a recycled row
			// already has them and is only rebound below.
			if (convertView == null){
				view = super.getView(position, convertView, parent);
				ImageView delete = (ImageView)view.findViewById(tdxResourceUtil.getId(mContext, "click_remove"));
				delete.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("delete_x"));
				delete.setPadding(0, 0, 0, 0);
				LayoutParams deleteParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				deleteParams.weight = 1.23f;
				delete.setLayoutParams(deleteParams);
				delete.setBackgroundColor(mBkgColor);
				ImageView imageDrag = (ImageView)view.findViewById(tdxResourceUtil.getId(mContext, "drag_handle"));
				imageDrag.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("drag"));
				imageDrag.setBackgroundColor(mBkgColor);
			/**动态新增多选按钮布局*/
				if(view instanceof LinearLayout){
					// Built in code rather than in the row layout, so it is found later through
					// ID_CHECK.
					ImageView check_box = new ImageView(mContext);
					check_box.setId(ID_CHECK);
					LayoutParams checkBoxParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					check_box.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("radiobtn_uncheck"));
					if(mIntCfgMode == 0){
						check_box.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(25), tdxAppFuncs.getInstance().GetValueByVRate(15), tdxAppFuncs.getInstance().GetValueByVRate(25), tdxAppFuncs.getInstance().GetValueByVRate(15));
						((LinearLayout)view).addView(check_box, 2, checkBoxParams);
						// The weight is set after addView, but the row keeps this same params
						// object, so the weight still applies at the next layout.
						checkBoxParams.weight = 1;
					}
					else{
						check_box.setPadding(0, tdxAppFuncs.getInstance().GetValueByVRate(12), 0, tdxAppFuncs.getInstance().GetValueByVRate(12));
						((LinearLayout)view).addView(check_box, 0, checkBoxParams);
						checkBoxParams.weight = 1.25f;
						delete.setVisibility(View.GONE);
					}
				}
			}
			else
				view=convertView;
			view.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(10), 0, 0, 0);
			// Display position to source index. Because it goes through the mapping, a dragged row
			// shows the entry that was moved there.
			int nOrgOffset = getCursorPositions().get(position);
			TextView txtZqmc = (TextView)view.findViewById(tdxResourceUtil.getId(mContext, "zqmc"));
			TextView txtZqdm = (TextView)view.findViewById(tdxResourceUtil.getId(mContext, "zqdm"));
			txtZqmc.setBackgroundColor(mBkgColor);
			txtZqmc.setTextColor(mGpmcColor);
			txtZqmc.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			txtZqmc.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_JZ(mfZqdmTxtSize));
			txtZqmc.setSingleLine();
			txtZqdm.setBackgroundColor(mBkgColor);
			txtZqdm.setTextColor(mGpdmColor);
			txtZqdm.setGravity(Gravity.LEFT | Gravity.TOP);
			txtZqdm.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_JZ(mFont_Zqdm));
			// An index past the end is clamped to the last loaded row.
			if (nOrgOffset >= mListZxg.size())
			{
				nOrgOffset = mListZxg.size() - 1;
			}
			ZxgEditInfo info = mListZxg.get(nOrgOffset);
			// The entry is taken from the map so that the row, select-all and the delete paths all
			// share one object and its mChoosed flag.
			final ZxgEditInfo theZxgInfo = mMapZxginfo.get(info.GetHashKey());
			// Records the row's current display position on the entry.
			theZxgInfo.nNo = position;
			// Longer names get smaller text. Length 5 scales the base size by 0.86, 6 by 0.73, 7
			// by 0.63 and above 7 by 0.53; shorter names keep the default size set above.
			if(5 == tdxStaticFuns.GetSpaceStringLen(theZxgInfo.szZqmc)){
				txtZqmc.setTextSize(GetTdxSize(tdxAppFuncs.getInstance().GetFontSize1080(mfZqdmTxtSize*0.86f)));
			}else if(6 == tdxStaticFuns.GetSpaceStringLen(theZxgInfo.szZqmc)){
				txtZqmc.setTextSize(GetTdxSize(tdxAppFuncs.getInstance().GetFontSize1080(mfZqdmTxtSize*0.73f)));
			}else if(7 == tdxStaticFuns.GetSpaceStringLen(theZxgInfo.szZqmc)){
				txtZqmc.setTextSize(GetTdxSize(tdxAppFuncs.getInstance().GetFontSize1080(mfZqdmTxtSize*0.63f)));
			}else if(7 < tdxStaticFuns.GetSpaceStringLen(theZxgInfo.szZqmc)){
				txtZqmc.setTextSize(GetTdxSize(tdxAppFuncs.getInstance().GetFontSize1080(mfZqdmTxtSize*0.53f)));
			}
			txtZqmc.setText(theZxgInfo.szZqmc);
			txtZqdm.setText(theZxgInfo.szZqdm);
			// The tick icon is set from the entry flag on every bind, so a recycled row never
			// keeps the state of the entry it showed before.
			final ImageView check_box = (ImageView)view.findViewById(ID_CHECK);
			if(theZxgInfo.mChoosed)
					check_box.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("radiobtn_check"));
			else
				check_box.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("radiobtn_uncheck"));
			check_box.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Unticking always clears select-all and its icon, and the button text becomes
					// the new count or the untouched label.
					if(theZxgInfo.mChoosed){										/**取消选中*/
						mChooseAllImg.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("radiobtn_uncheck"));
						((ImageView)v).setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("radiobtn_uncheck"));
						theZxgInfo.mChoosed = false;
						mChoosedZxginfoList.remove(theZxgInfo);
						mbAllChoosed = false;
						if(mChoosedZxginfoList.size() == 0)
							setNoChoosedText();
						else
							setChoosedText();
					}else{
						((ImageView)v).setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("radiobtn_check"));
						theZxgInfo.mChoosed = true;
						mChoosedZxginfoList.add(theZxgInfo);
						// Ticking makes select-all true once the chosen count equals the rows
						// left; e.g. 5 loaded, 1 removed, 4 ticked gives 4 == 5 - 1.
						if(mChoosedZxginfoList.size() == (mMapZxginfo.size() - mClickRemovedList.size())){
							mbAllChoosed = true;
							mChooseAllImg.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("radiobtn_check"));
						}
						setChoosedText();
					}
				}
			});
			/**置顶图标*/
			ImageView imgzd = (ImageView)view.findViewById(tdxResourceUtil.getId(mContext, "zd"));
			imgzd.setBackgroundColor(mBkgColor);
			if(position == 0)
				imgzd.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("zd"));
			else
				imgzd.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("zd"));
			// Pin to top asks the list to move this display position to position 0.
			imgzd.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					/**置顶：将当前行移到最前面*/
					mDslv.moveItem(position, 0);
				}
			});
			view.setBackgroundColor(tdxColorSetV2.getInstance().GetGridColor("BackColor"));
			return view;
		}	
	
	}
	
	/**
	 * 
	 * 返回视图数据
	 */
	public View GetShowView()
	{
		// The same root layout is returned on every call; it holds the list, the bottom bar and,
		// once needed, the empty view.
		return mLayout;
	}
	/**
	 * 
	 * 设置自选股信息
	 */
	public void SetZxgInfo(int nSendID,String szTdxJsonParam)
	{
		// Each row is [set code, code]. A load replaces all rows, resets selection and the bottom
		// bar, and builds a fresh cursor, identity mapping and adapter.
		try {
			JSONArray jsonArray = new JSONArray(szTdxJsonParam);
			int nLen = jsonArray.length();
			// An empty array is ignored while rows are shown, so the current list stays; on an
			// empty editor it goes on and shows the empty view.
			if (nLen == 0 && mListZxg.size() != 0)
				return;
			mListZxg.clear();
			mMapZxginfo.clear();
			mClickRemovedList.clear();
			/****恢复底部按钮栏相关数据*/
			mbAllChoosed = false;
			// The icon and labels are reset only if the bottom bar views exist, so the on-screen
			// state matches the cleared selection.
			mChoosedZxginfoList.clear();
			if(null != mChooseAllImg)
			mChooseAllImg.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("radiobtn_uncheck"));
			if(null != mSecondOption)
				mSecondOption.setText(mStrCfgSecondTxt);
			if(null != mThirdOption)
				mThirdOption.setTextColor(mBottomBarTxtColor);

			mListMapping.clear();
			// One cursor row per entry, holding its index as _id and as text in RowNo; the initial
			// capacity of 12 only sizes the buffer.
			MatrixCursor CurCursor = new MatrixCursor(new String[] { "_id", "RowNo"}, 12);
			
			for (int i = 0; i < nLen; i++)
			{
				JSONArray jsonRow = jsonArray.getJSONArray(i);
				ZxgEditInfo info = new ZxgEditInfo();
				info.nNo = i;
				// getInt and getString throw JSONException on a short or mistyped row. The catch
				// below then leaves the lists holding the rows read so far, with no new adapter.
				info.nSetCode = jsonRow.getInt(0);
				info.szZqdm = jsonRow.getString(1);
				
				mListZxg.add(info);
				// A repeated key overwrites the map entry while mListZxg keeps both rows.
				mMapZxginfo.put(info.GetHashKey(), info);

				// Each row i starts at display position i, so IsZxgEdited reports false until
				// something is moved or removed.
				CurCursor.newRow().add(i).add("" + i);
				mListMapping.put(i, i);
			}
			String[] from = new String[] { "RowNo"};
			// Binds the RowNo column to the row view with id "linearCont" in the item layout.
			int[] to = new int[] { tdxResourceUtil.getId(mContext, "linearCont")};
			mAdapter = new TdxZsZxgEditAdapter(mContext,
					tdxResourceUtil.getLayoutId(mContext, "list_item_zszxgedit3"), null, from, to, 0);		/***链接数据适配器*/
			mAdapter.changeCursor(CurCursor);

			mDslv.setAdapter(mAdapter);
			// Registered again here because the adapter has just been replaced; the steps match
			// the constructor's listener.
			mDslv.setRemoveListener(new DragSortListView.RemoveListener() {
				
				@Override
				public void remove(int which) {
					// 删除数据
					mRecordCursorPositions.add(Integer.valueOf(which));
					ArrayList<Integer> movedPostions = mAdapter.getCursorPositions();
					if(movedPostions.size() != 0){
						int nUnmovedPosition = movedPostions.get(which).intValue();
						mClickRemovedList.add(mMapZxginfo.get(mListZxg.get(nUnmovedPosition).GetHashKey()));
						if(mMapZxginfo.get(mListZxg.get(nUnmovedPosition).GetHashKey()).mChoosed){	/**删除被选中的股票*/
							mChoosedZxginfoList.remove(mMapZxginfo.get(mListZxg.get(nUnmovedPosition).GetHashKey()));
							if(mChoosedZxginfoList.size() == 0)
								setNoChoosedText();
							else
								setChoosedText();
						}
					}
					
					mAdapter.remove(mRecordCursorPositions);
					mRecordCursorPositions.clear();
					onNoZxgView();
				}
			});
			
			// Same mapping shift as the constructor's drop listener.
			mDslv.setDropListener(new DropListener() {
				
				@Override
				public void drop(int from, int to) {
					  if (from != to)
				        {
				            int item = mListMapping.get(from, from);
				            if (from > to)
				            {
				            	for (int i = from; i > to; i--)
				            	{
				            		mListMapping.put(i, mListMapping.get(i-1, i-1));   
				            	}
				            }
				            else
				            {
				            	for (int i = from; i < to; i++)
				            	{
				            		mListMapping.put(i, mListMapping.get(i+1, i+1));
				            	}
				            }
				            mListMapping.put(to, item);
				            mAdapter.notifyDataSetChanged();
				        }
				}
			});
			mAdapter.notifyDataSetChanged();
			// Chooses between the list and the empty view for the new data.
			onNoZxgView();
		} catch (JSONException e) {
			// A malformed array is only logged, and the view stays in whatever state the steps
			// before the failure left it.
			e.printStackTrace();
		}
	}
	/**
	 * 
	 * 设置证券名称，仅做界面刷新不改变数据顺序
	 */
	public void SetZxgData(int nSendID,String szTdxJsonParam)
	{
		try {
			// Each row is [set code, code, name]. Rows whose key is not loaded are ignored, and
			// neither the order nor the mapping changes.
			JSONArray jsonArray = new JSONArray(szTdxJsonParam);
			// Rows are handled one at a time, so going backwards has no effect on the result.
			for (int i = jsonArray.length() - 1; i >= 0; i--)
			{
				JSONArray jsonRow = jsonArray.getJSONArray(i);
				ZxgEditInfo info = new ZxgEditInfo();
				info.nSetCode = jsonRow.getInt(0);
				info.szZqdm = jsonRow.getString(1);
				ZxgEditInfo curInfo = mMapZxginfo.get(info.GetHashKey());
				if (curInfo != null)
				{
					// Writes the name into the shared entry, so every row showing that key picks
					// it up on the next redraw.
					curInfo.szZqmc = jsonRow.getString(2);
				}
			}
			if(mAdapter != null)
				mAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 返回自选股编辑结果是否修改
	 */
	public boolean IsZxgEdited() {

		// Before any load there is nothing to compare, so it reports no change.
		if (mAdapter == null) {
			return false;
		}

		// A count different from the loaded list means rows were removed.
		ArrayList<Integer> items = mAdapter.getCursorPositions();
		int nCursorCount = items.size();
		/** 如果对证券的个数进行了增加或减少 **/
		if (mListZxg.size() != nCursorCount) {
			return true;
		}

		/** 如果对证券的顺序进行了排列. **/
		for (int i = 0; i < nCursorCount; i++) {
			// Any display position whose source index differs shows a reorder; e.g. [0,2,3,1]
			// returns true at i = 1.
			int nOrgOffset = items.get(i);
			if (nOrgOffset != i) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 返回自选股编辑结果
	 */
	public String GetResult() {

		// Null, not "[]", marks that no list was ever loaded.
		if (mAdapter == null) {
			return null;
		}

		ArrayList<Integer> items = mAdapter.getCursorPositions();
		int nCursorCount = items.size();
		// Removing every row clears the mapping in onNoZxgView, so an emptied list gives "[]".
		if (nCursorCount == 0)
			return "[]";

		String strResult = "[";
		for (int i = 0; i < nCursorCount; i++) {
			int nOrgOffset = items.get(i);
			ZxgEditInfo info = mListZxg.get(nOrgOffset);

			// Output follows display order, with both fields written as JSON strings; e.g. mapping
			// [1,0] over rows (0,"A") and (1,"B") gives [["1","B"],["0","A"]].
			strResult += "[\"" + info.nSetCode + "\",\"" + info.szZqdm + "\"]";

			if (i < nCursorCount - 1) {
				strResult += ",";
			}
		}
		strResult += "]";
		return strResult;
	}

	/**
	 * 删除已选定的证券信息列表
	 */
	private void deleteSelected(){
		// No adapter means no list is loaded, so there is nothing to delete.
		if(mAdapter == null)
			return ;
		// Only more than one ticked row asks for confirmation; zero or one is deleted at once, and
		// zero removes nothing.
		if(mChoosedZxginfoList != null && mChoosedZxginfoList.size() > 1){
			// In OEM mode the host is sent the chosen count and the total loaded count, and is
			// expected to call QrscSelZxg to confirm.
			if (tdxAppFuncs.getInstance().IsOemMode()) {		/**OEM模式*/
				if (mOemListener != null) {
					tdxCallBackMsg msg = new tdxCallBackMsg("QRSCSELZXG");
					msg.SetParam(mChoosedZxginfoList.size());
					msg.SetParam(mListZxg.size());
					mOemListener.onOemNotify(msg.GetMsgObj());
				}
			}else{
				tdxAppFuncs.getInstance().GetRootView().tdxMessageBox(0, "温馨提示",
						String.format("确定删除%d只股票",mChoosedZxginfoList.size()), "确定", "取消", new UIDialogBase.tdxDialogClickListener() {
							@Override
							public void OnClickBtn(int nClickIndex) {
								// Button index 1 is treated as the confirm choice; any other index
								// leaves the selection as it is.
								if( nClickIndex == 1 ){
									RealDeleteSelected();
								}
							}
						});
			}
		}else
			RealDeleteSelected();
			
	}
	/** Puts the chosen rows' current display positions into mRecordCursorPositions for remove(). */
	private void RecordChosenPositions(){
		mRecordCursorPositions.clear();
		ArrayList<Integer> items = mAdapter.getCursorPositions();
		for (int i = 0; i < items.size(); i++) {					/***记录待删除的位置*/
			// Goes through the current display order, so the recorded positions refer to the same
			// layout that remove() will rewrite.
			if (mChoosedZxginfoList.contains(mMapZxginfo.get(mListZxg.get(items.get(i)).GetHashKey())))
				mRecordCursorPositions.add(Integer.valueOf(i));
		}
	}

	/**
	 * Removes the checked rows by their current display position in one remove() pass, so
	 * each position refers to the same layout and no index shifts mid-way.
	 */
	private void RealDeleteSelected(){
		// Positions must be recorded before the chosen list is cleared below, because they are
		// found through it.
		RecordChosenPositions();
		// Marking the entries as removed keeps the all-ticked count and the empty check right.
		for (ZxgEditInfo info : mChoosedZxginfoList) {
			mClickRemovedList.add(mMapZxginfo.get(info.GetHashKey()));
		}
		// One pass removes every ticked position at once, so no index shifts part way through.
		mAdapter.remove(mRecordCursorPositions);
		mChoosedZxginfoList.clear();
		mRecordCursorPositions.clear();
		mChooseAllImg.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("radiobtn_uncheck"));
		onNoZxgView();
		setNoChoosedText();

	}
	
	/**OEM调用接口*/
	public void QrscSelZxg(){
		// Entry point for the host after an OEM confirmation; it runs the same steps as
		// RealDeleteSelected.
		if(mAdapter == null)
			return ;
		// Does nothing when no row is ticked.
		if(mChoosedZxginfoList != null && mChoosedZxginfoList.size() > 0){
			RecordChosenPositions();
			for (ZxgEditInfo info : mChoosedZxginfoList) {
				mClickRemovedList.add(mMapZxginfo.get(info.GetHashKey()));
			}
			mAdapter.remove(mRecordCursorPositions);
			mChoosedZxginfoList.clear();
			mRecordCursorPositions.clear();
			mChooseAllImg.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("radiobtn_uncheck"));
			onNoZxgView();
			setNoChoosedText();
		}
	}
	
	/**
	 * 添加无自选股视图
	 */
	private View initNoZxgView(){
		// Built once and reused. The image and the text are sized from the vertical rate, and the
		// label variant is fixed by IsWDZxg at the first build.
		if(mAddLayout == null){
			mAddLayout = new LinearLayout(mContext);
			mAddLayout.setOrientation(LinearLayout.VERTICAL);
			LayoutParams imageParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int)(tdxAppFuncs.getInstance().GetVRate() * 150));
			imageParams.topMargin = (int)(tdxAppFuncs.getInstance().GetVRate() * 180);
			imageParams.gravity = Gravity.CENTER;
			ImageView add = new ImageView(mContext);
			add.setOnClickListener(new OnClickListener() {
			
				@Override
				public void onClick(View v) {
				/**添加自选*/
					if(mOnClickAddZxgListener != null)
						mOnClickAddZxgListener.clickAddZxg();
				}
			});
			add.setLayoutParams(imageParams);
			mAddLayout.addView(add);
			add.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_zszxg_addzxg"));
			LayoutParams addParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int)(tdxAppFuncs.getInstance().GetVRate() * 40));
			tdxTextView nullText =  new tdxTextView(mContext, 1);
			// The label depends on the current watchlist group reported by IsWDZxg.
			if(IsWDZxg())
				nullText.setText(tdxAppFuncs.getInstance().ConvertJT2FT("暂无自选,点击添加"));
			else
				nullText.setText(tdxAppFuncs.getInstance().ConvertJT2FT("暂无数据,点击添加"));
			nullText.setTextColor(mZXnullTxtColor);
			nullText.setLayoutParams(addParams);
			mAddLayout.addView(nullText);
		}
		return mAddLayout;
	}
	
	/**
	 * 无自选股时,隐藏编辑器
	 */
	private void onNoZxgView(){
		// The list counts as empty when nothing was loaded or every loaded entry has been removed.
		if(mMapZxginfo.size() == 0 || mClickRemovedList.size() == mMapZxginfo.size()){
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mBottomLayout.setVisibility(View.GONE);
			mDslv.setVisibility(View.GONE);
			// The empty view is added to the root only the first time; after that it is just shown
			// again.
			if(mAddLayout == null){
				mLayout.addView(initNoZxgView(), params);
				
			}else{
				mAddLayout.setVisibility(View.VISIBLE);
			}
			// Clearing the mapping makes getCount 0, so GetResult returns "[]" and IsZxgEdited
			// reports a change if rows had been loaded.
			mClickRemovedList.clear();
			mRecordCursorPositions.clear();
			mListMapping.clear();
		}else{
			mBottomLayout.setVisibility(View.VISIBLE);
			mDslv.setVisibility(View.VISIBLE);
			if(mAddLayout != null)
				mAddLayout.setVisibility(View.GONE);
		}
	}
	/**设置未选择自选股文字*/
	private void  setNoChoosedText(){
		// Restores the plain labels and the unselected button colour.
		mSecondOption.setText(mStrCfgSecondTxt);
		mSecondOption.setBackgroundColor(mBottomBarBtnBackColor);
		if(mThirdOption != null)
			mThirdOption.setText(mStrCfgThirdTxt);
	}
	/**设置已选择自选股文字*/
	private void setChoosedText(){
		// The count goes on whichever button's label contains "删除", the third taking priority;
		// e.g. three ticked gives "删除(3)". The second button also takes the selected colour.
		if(mStrCfgThirdTxt.contains("删除")){
			if(mThirdOption != null)
				mThirdOption.setText(mStrCfgThirdTxt + "(" + mChoosedZxginfoList.size() + ")");
		}
		else if(mStrCfgSecondTxt.contains("删除")){
			mSecondOption.setText(mStrCfgSecondTxt + "(" + mChoosedZxginfoList.size() + ")");
			mSecondOption.setBackgroundColor(mBottomBarBtnBackColor_Sel);
		}
	}
	
	/**
	 * 动态获取字体大小
	 */
	public float GetTdxSize(float fSize){
     	float nSize;
     	// Converts a pixel size to scaled units by dividing by the display's scaled density; e.g.
     	// 42 px at density 3.0 gives 14.
     	float DENSITY = mContext.getResources().getDisplayMetrics().scaledDensity;
     	nSize = fSize / DENSITY;
     	nSize *= 1.0f;
     	return nSize;
    }
	
	/**
	 * Implemented by the host to act when the empty-list image is tapped.
	 */
	public interface OnClickAddZxgListener {
	    void clickAddZxg();

	}
	
	/**
	 * Stored only; it is read when the empty view's image is clicked.
	 */
	public void setOnClickAddZxgListener(OnClickAddZxgListener addZxg) {
	    mOnClickAddZxgListener = addZxg;
	}
	
	/**  设置OEM接口监听*/
	public void SetOemViewListener(UIViewBase.tdxViewOemListener listener){
		// Receives the custom third-button clicks and the multi-delete confirmation request.
		mOemListener = listener;
	}
	/**
	 * 是否为我的自选
	 */
	private boolean IsWDZxg(){
		// Group info is refreshed before each read. A null group id gives false, and only the ids
		// "ZXG_ALL" and "zxg" give true.
		tdxProcessHq.getInstance().GetCurZxgGroupInfo();
		if(tdxProcessHq.GroupInfo.mszGroupID == null)
			return false;
		tdxProcessHq.getInstance().GetCurZxgGroupInfo();
		if(tdxProcessHq.GroupInfo.mszGroupID.equals("ZXG_ALL"))
			return true;
		tdxProcessHq.getInstance().GetCurZxgGroupInfo();
		if(tdxProcessHq.GroupInfo.mszGroupID.equals("zxg"))
			return true;
		return false;
		
	}
}
