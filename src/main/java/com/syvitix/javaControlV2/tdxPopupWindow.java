/*
 * Builds a full-width popup menu whose rows come from a list of strings, with an optional cancel
 * button pinned below the list behind a thin divider. The constructors first load sizes and theme
 * colors, then assemble the view tree once; most later setters only change fields that rows read
 * when they are next built. Tapping a row reports the zone number, node name and row text to the
 * registered listener and then closes the popup. The cancel button, or an up-touch above the list,
 * closes it without calling the listener.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.util.ArrayList;

public class tdxPopupWindow extends PopupWindow{

	/**
	 * Set by InitViewParam and used for every view the popup and its adapter create, so it must be
	 * assigned before CreatePopupWindow runs.
	 */
	private Context mContext = null;
	private Drawable mPwDrawable = null;
	private int mBtnTxtColor = Color.WHITE;
	private int mItemTxtColor = Color.WHITE;
	private int mDivideHight = 1;
	private PopupWindowAdapter mAdapter = null;
	/**
	 * Backs the adapter; starts as an empty list so getCount returns 0 until SetMenuNameList
	 * supplies items.
	 */
	private ArrayList<String> mListIemName = null;
	private String mstrNodeName = "";
	private int mZoneNo = 0;
	/**
	 * Height in pixels of each row and of the cancel button, replaced by the constructor's
	 * iItemHight.
	 */
	private int mItemHeight = 40;

	private tdxListClickListener mTdxListClickListener = null;

	private boolean mCancelButton = false;							//有无取消按钮
	private String CANCELTEXT_BUTTON = "取消";		//取消按钮显示文字

	private final static int CANCEL_BUTTON = 10;
	private final static int POPUP_DIVIDER = 11;

	private int colorItem = 0;										//普通状态背景色
	private int checkItemColor = 0;									//按下状态背景色
	private int CancelTextBtnColor= 0;								//取消按钮背景色
	private int mCancelDivideColor = 0;								//取消分割线颜色
	private int mDivideColor = 0;									//菜单分割线颜色

	private tdxTextView mCancelText = null;							//取消按钮
	private ListView listView = null;								//ListView控件
	private tdxTextView mZzfgxView = null;

	/**
	 * 初始化基础数据以及创建PopupWindow
	 * @param context				上下文对象
	 * @param iItemHight			菜单元素高度
	 * @param mCancelButton			是否增加取消按钮
	 */
	public tdxPopupWindow(Context context,int iItemHight,boolean mCancelButton){
		// Order matters: CreatePopupWindow reads the context, item height, cancel flag and all
		// colors, so InitViewParam and both divider colors must be set before it is called.
		InitViewParam(context,iItemHight,mCancelButton);
		mCancelDivideColor = tdxColorSetV2.getInstance().GetPop_NewsColor("DivideColor");
		mDivideColor = tdxColorSetV2.getInstance().GetPop_NewsColor("DivideColor");
		CreatePopupWindow();
	}

	public tdxPopupWindow(Context context,int iItemHight,boolean mCancelButton,int mClearColor){
		InitViewParam(context,iItemHight,mCancelButton);
		// Both dividers use the caller's color here instead of the theme's DivideColor.
		mCancelDivideColor = mClearColor;
		mDivideColor = mClearColor;
		CreatePopupWindow();
	}

	//初始化基础数据
	private void InitViewParam(Context mContext,int iItemHight,boolean mCancelButton){
		this.mContext = mContext;
		mListIemName = new ArrayList<String>(0);
		// Default window background; kept in mPwDrawable and reapplied at the end of
		// CreatePopupWindow.
		mPwDrawable = new ColorDrawable(0xb0000000);
		mAdapter = new PopupWindowAdapter();
		mItemHeight = iItemHight;
		this.mCancelButton = mCancelButton;

		colorItem = tdxColorSetV2.getInstance().GetPop_NewsColor("BackColor");
		checkItemColor = tdxColorSetV2.getInstance().GetPop_NewsColor("BackColor_Sel");
		// The cancel button starts with the same normal background color as the menu rows.
		CancelTextBtnColor = tdxColorSetV2.getInstance().GetPop_NewsColor("BackColor");
		mItemTxtColor = tdxColorSetV2.getInstance().GetPop_NewsColor("TxtColor");
	}


	/**
	 * 创建PopupWindow
	 */
	private void CreatePopupWindow(){
		RelativeLayout layout = new RelativeLayout(mContext);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		LinearLayout layoutList = new LinearLayout(mContext);
		layoutList.setOrientation(LinearLayout.VERTICAL);
		layoutList.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// With a cancel button, three children are stacked in the RelativeLayout: button at the
		// bottom, divider above it by id, and the list above the divider by id. Without it the
		// list has no rule and sits at the top.
		if(mCancelButton){
			RelativeLayout.LayoutParams params1 =new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,mItemHeight);
			params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.LayoutParams.MATCH_PARENT);
			mCancelText = new tdxTextView(mContext, 1);
			mCancelText.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.8f);
			// The label is read here, and SetCancelButtonText updates it afterwards.
			mCancelText.setText(tdxAppFuncs.getInstance().ConvertJT2FT(CANCELTEXT_BUTTON));
			mCancelText.setGravity(Gravity.CENTER);
			mCancelText.SetCommboxFlag(true);
			// The fixed ids 10 and 11 exist only so the ABOVE rules can refer to these views.
			mCancelText.setId(CANCEL_BUTTON);
			mCancelText.setTextColor(mItemTxtColor);
			mCancelText.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(CancelTextBtnColor, checkItemColor));
			mCancelText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			layout.addView(mCancelText,params1);

			RelativeLayout.LayoutParams params2 =new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,(int) (mDivideHight * tdxAppFuncs.getInstance().GetVRate()));
			params2.addRule(RelativeLayout.ABOVE, mCancelText.getId());
			mZzfgxView = new tdxTextView(mContext, 0);
			mZzfgxView.setBackgroundDrawable(new ColorDrawable(mCancelDivideColor));
			mZzfgxView.setId(POPUP_DIVIDER);
			layout.addView(mZzfgxView, params2);

			params.addRule(RelativeLayout.ABOVE, mZzfgxView.getId());
		}
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params1.gravity = Gravity.CENTER_HORIZONTAL;
		listView = new ListView(mContext);
		listView.setId(3);
		listView.setDivider(new ColorDrawable(mDivideColor));
		listView.setDividerHeight((int) (mDivideHight * tdxAppFuncs.getInstance().GetVRate()));
		layoutList.addView(listView,params1);
		layout.addView(layoutList,params);
		listView.setAdapter(mAdapter);
		setContentView(layout);
		setFocusable(true);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// Goes through the overridden setBackgroundDrawable, which also stores the drawable in
		// mPwDrawable.
		setBackgroundDrawable(mPwDrawable);

		layout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Read on each touch, so it reflects the current layout. An up-touch with y above
				// the list's top closes the popup; for a top of 300, y = 120 dismisses and y = 400
				// does not.
				int height = layoutList.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Always returns true, so the root layout consumes every touch that reaches it.
				return true;
			}
		});;
	}


	public void SetCancelTextBackColor(int iColor){
		CancelTextBtnColor = iColor;
		if(null !=mCancelText){
			// Replaces the normal/pressed background set in CreatePopupWindow with a plain color;
			// without a cancel button the color is only stored.
			mCancelText.setBackgroundColor(CancelTextBtnColor);
		}
	}

	//设置菜单栏目颜色(普通颜色)
	public void SetPopupWindowItemColor(int iColor){
		// Only read in getView, so it affects rows built after this call, not the cancel button.
		colorItem = iColor;
	}

	//设置菜单栏目按下颜色(选中颜色)
	public void SetPopupWindowCheckItemColor(int iColor){
		checkItemColor = iColor;
	}

	//菜单栏栏目列表信息更新
	public void SetMenuNameList(ArrayList<String> mMenuListItem){
		// A null or empty list is ignored and the previous items stay shown. Otherwise the list is
		// kept as passed, not copied.
		if(null == mMenuListItem || mMenuListItem.size() < 1){
			return;
		}
		this.mListIemName = mMenuListItem;
		mAdapter.notifyDataSetChanged();
	}

	//设置节点名称
	public void SetNodeName(String strName){
		this.mstrNodeName = strName;
	}

	//设置区号
	public void SetZoneNo(int iZoneNo){
		this.mZoneNo = iZoneNo;
	}

	//修改背景颜色
	@Override
	public void setBackgroundDrawable(Drawable background) {
		// A null background still reaches the superclass, but mPwDrawable keeps its previous
		// value.
		if (null != background) {
			mPwDrawable = background;
		}
		super.setBackgroundDrawable(background);
	}

	//修改文字颜色
	public void setTextColor(int iSetTxtColor, int iDefaultTxtColor) {
		mBtnTxtColor = iSetTxtColor;
		// Applied to the cancel button now and to menu rows as they are built.
		mItemTxtColor = iDefaultTxtColor;
		if(null != mCancelText){
			mCancelText.setTextColor(mItemTxtColor);
		}
	}

	//设置菜单选中监听消息
	public void SetTdxListClickListener(tdxListClickListener tdxListClickListener){
		mTdxListClickListener = tdxListClickListener;
	}

	/** 下拉菜单点击监听函数*/
	public interface tdxListClickListener {

		//点击后dimssmiss消失回调函数
		public void onClick(View view);

		//下拉菜单点击监听函数
		public void onLabTextClick(int zoneNo, String nodeName, String exStyle);
	}

	public void SetCancelButtonText(String mButtonSet){
		// The text is stored even when there is no cancel button; when there is one, it is
		// converted with ConvertJT2FT again and shown at once.
		CANCELTEXT_BUTTON = mButtonSet;
		if(null != mCancelText){
			mCancelText.setText(tdxAppFuncs.getInstance().ConvertJT2FT(CANCELTEXT_BUTTON));
		}
	}

	/**
	 * Builds one row per string in mListIemName; it keeps no item objects, so getItem returns null
	 * and getItemId returns 0.
	 */
	private class PopupWindowAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return mListIemName.size();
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
			// convertView is not reused; each call builds a new row layout and text view.
			LinearLayout layout = new LinearLayout(mContext);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setGravity(Gravity.CENTER_HORIZONTAL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mItemHeight);
			tdxTextView strText = new tdxTextView(mContext, 1);
			// The position saved as the tag is used on click to look up the row's text in the
			// current list.
			strText.setTag(position);
			strText.setTextSize(tdxAppFuncs.getInstance().GetNormalSize() * 0.8f);
			strText.setText(mListIemName.get(position));
			strText.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(colorItem, checkItemColor));
			strText.setTextColor(mItemTxtColor);
			strText.SetCommboxFlag(true);
			strText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (null != mTdxListClickListener) {
						mTdxListClickListener.onClick(v);
						// The third argument is the tapped row's text, read from mListIemName when
						// the click happens.
						mTdxListClickListener.onLabTextClick(mZoneNo, mstrNodeName, mListIemName.get((int) v.getTag()));
					}
					dismiss();
				}
			});
			layout.addView(strText,params);
			return layout;
		}
	}
}
