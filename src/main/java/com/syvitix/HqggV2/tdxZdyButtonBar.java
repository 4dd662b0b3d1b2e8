/*
 * Builds a row of tappable buttons from a configuration item's children and routes taps to
 * registered listeners. The constructor stores the context and item and calls initView. initView
 * reads sizes and colors from the item's domains, creates an image or text button per child, and
 * places each into a numbered slot of the row that GetShowView returns. Children of type "More"
 * that have children open one shared PopupWindow. That popup is filled by CreateMoreView as a
 * vertical list, or in style 2 by CreateMoreViewGG2 as a horizontal RecyclerView backed by
 * HomeAdapter. Buttons sharing a tdxGroupId run parameter are collected by AddBtnToGroup and
 * recolored together by ProcessGroupBtnClick, which also forwards "ToolMore" run tags to a lazily
 * created ZdyToolMore.
 */
package com.syvitix.HqggV2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxBreedLabelUtil;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.tdxZdyFrameTool.ZdyToolMore;
import com.syvitix.tdxZdyFrameTool.tdxZdyFrameToolBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listeners may be set at any time after construction, because every handler reads the listener
 * fields when its event fires, not when the button is built.
 */
public class tdxZdyButtonBar {
	/**
	 * Top-level image and text buttons call the two-argument overload only when the global style
	 * is 2, passing the shared popup, which is still null if no More popup has opened yet. All
	 * other paths call the one-argument overload.
	 */
	public interface tdxZdyButtonBarClickListener
	{
		void onClick(tdxItemInfo ClickInfo, PopupWindow popw);
		void onClick(tdxItemInfo ClickInfo);
	}
	
	/**
	 * Fired only for buttons whose item has no children; the bar consumes the long press in either
	 * case.
	 */
	public interface tdxZdyButtonBarLongClickListener
	{
		void onLongClick(tdxItemInfo ClickInfo);
	}
	
	/**
	 * Receives the raw action value, but only for DOWN, UP and CANCEL.
	 */
	public interface tdxZdyButtonBarOnTouchListener
	{
		void onBarTouch(int event);
	}
	
	// 点击监听类
	protected tdxZdyButtonBarClickListener mListener = null;
	// 长按监听类
	protected tdxZdyButtonBarLongClickListener mLongListener = null;
	// 触摸事件监听类
	protected tdxZdyButtonBarOnTouchListener mTouchListener = null;

	// 字体颜色
	protected int mClrText = Color.BLACK;
	// 字体颜色按下
	protected int mClrTextSel = Color.RED;
	// 字体大小
	protected int mTextSize = 29;
	// 图标X尺寸
	private int mIconX = 40;
	// 图标Y尺寸
	private int mIconY = 40;
	// 当前标的
	private String mstrCode = "";
	// 当前标的名称
	private String mstrName = "";
	// 当前市场
	private int mSetcode = 0;

	// 按钮组信息
	protected HashMap<String, ArrayList<Object>> mGroupButtonMap = new HashMap<String, ArrayList<Object>>();
	// 按钮信息
	protected HashMap<String, Object> mButtonMap = new HashMap<String, Object>();

	// 主布局
	protected LinearLayout mLayout;
	// 更多按钮弹出框
	protected PopupWindow mPopupWindow = null;
	// 上下文环境
	protected Context mContext;
	// 数据指针
	protected tdxItemInfo mItemInfo;

	public static final String TYPE_MORE = "More";
	/**
	 * Keys are 1-based slot numbers. The placement loop reads only keys 1 to mBtnNum, so a tool
	 * stored under any other order is never added to the row.
	 */
	private HashMap<Integer, View> mToolMap; // 按钮集合
	/**
	 * Maps a 0-based slot index to the wrapper LinearLayout that sits in mBarLayout and holds that
	 * slot's tool.
	 */
	private HashMap<Integer, View> mLayoutMap; // 容器集合
	/**
	 * Scratch value recomputed for each child inside initView.
	 */
	private int mBtnOrder;
	/**
	 * Slot count: the btnNum run parameter when given, else the number of children. It also
	 * divides the screen width when no fixed width is configured.
	 */
	private int mBtnNum;
	private LinearLayout mBarLayout;
	private RecyclerView mRecyclerView;
	private int mBackColor;
	private int mPopwindowBgColor;
	private int mPopwindowTxtColor;
	private int mPopwindowSelTxtColor;
	private int mNullBackColor;
	private float mWidth;
	private float mPopWidth;
	private float mPopHeight;
	private String mSizeDomain;
	private String mColorDomain;
	/**
	 * With gravity 0, showAtLocation measures this offset from the top of the window. For example,
	 * on a 1920-pixel screen with a scaled bar height of 120 and a scaled 12 of 14, the popup's
	 * top edge lands at 1786.
	 */
	private int mPopWindowShowHeight; // popwindow在底部显示是高
	/**
	 * Wraps the More text button and its arrow icon. It is created for the first "More" child and
	 * reused by later ones, and it anchors dropdowns opened from text buttons outside style 2.
	 */
	private LinearLayout mMoreLayout; // 更多layout
	/**
	 * Stays null until the first click on a "ToolMore" item, so stock info set earlier is held in
	 * the fields and pushed at that click.
	 */
	private ZdyToolMore mToolMoreProxy; // 工具条功能代理
	//ButtonBar初始化从这里进入的
	public tdxZdyButtonBar(final Context context, final tdxItemInfo item) {
		// initView is called from this constructor, so a subclass that overrides it runs its
		// version before the subclass's own field initializers.
		mContext = context;
		mItemInfo = item;
		initView();
	}

	/***
	 * 初始化代码
	 */
	protected void initView() {
		// The root stacks the button row first and, in style 2 only, a thin indicator strip below
		// it.
		mLayout = new LinearLayout(mContext);
		mBarLayout = new LinearLayout(mContext);// 只放按钮的布局
		mBarLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mToolMap = new HashMap<Integer, View>();
		mLayoutMap = new HashMap<Integer, View>();// 把mToolMap做为mLayoutMap的子集放进 mLayout
		// 参数和风格判断
		if (mItemInfo == null
				|| mItemInfo.mChildList == null
				|| mItemInfo.mChildList.size() == 0) {
			// With no children, the root stays empty (mBarLayout is never added) and every size
			// and color field keeps its default, yet GetShowView still returns a non-null layout.
			return;
		}

		mSizeDomain = mItemInfo.mSizeDomain;
		mColorDomain = mItemInfo.mColorDomain;
		int trueBarHeight = (int)tdxSizeSetV2.getInstance().GetTdxEdge(mSizeDomain,"BarHeight");  
		mWidth = tdxSizeSetV2
				.getInstance().GetTdxEdge(mSizeDomain, "Width");
		// All three terms are in pixels after scaling; the result feeds every style-2
		// showAtLocation call.
		mPopWindowShowHeight = tdxAppFuncs.getInstance().GetHeight() - tdxAppFuncs.getInstance()
				.GetValueByVRate(trueBarHeight) - tdxAppFuncs.getInstance().GetValueByVRate(12.0F);//Popwindow显示高度
		// A non-empty btnNum also enables per-child btnOrder. Integer.parseInt throws
		// NumberFormatException if the value is not a number.
		String btnNum = mItemInfo.getRunParamValue("btnNum");
		if (btnNum.isEmpty()) {
			mBtnNum = mItemInfo.mChildList.size();
		} else {
			mBtnNum = Integer.parseInt(btnNum);
		}
		// A configured width of -1 splits the screen evenly; for example, 1080 across 5 slots
		// gives each slot 216.
		if (mWidth == -1) {
			mWidth = tdxAppFuncs.getInstance().GetWidth() / mBtnNum;
		} else {
			mWidth = tdxAppFuncs.getInstance().GetValueByVRate(
					mWidth);
		}
		mTextSize = (int) tdxSizeSetV2.getInstance()
				.GetTdxEdge(mSizeDomain, "Font");
		mClrText = tdxColorSetV2.getInstance().GetTdxColorSet(
				mColorDomain, "TxtColor");
		mClrTextSel = tdxColorSetV2.getInstance().GetTdxColorSet(
				mColorDomain, "TxtColor_Sel");
		mPopwindowBgColor = tdxColorSetV2.getInstance().GetTdxColorSet(
				mColorDomain, "PopwindowBgColor");
		mPopwindowTxtColor = tdxColorSetV2.getInstance().GetTdxColorSet(
				mColorDomain, "PopwindowTxtColor");
		mNullBackColor = tdxColorSetV2.getInstance().GetTdxColorSet(
				mColorDomain, "NullBackColor");
		mPopwindowSelTxtColor = tdxColorSetV2.getInstance()
				.GetTdxColorSet(mColorDomain, "PopwindowSelTxtColor");
		mIconX = (int) tdxSizeSetV2.getInstance().GetTdxEdge(
				mSizeDomain, "IconX");
		mIconY = (int) tdxSizeSetV2.getInstance().GetTdxEdge(
				mSizeDomain, "IconY");
		// 每个按钮容器的宽高
		LinearLayout.LayoutParams lpLayout = new LinearLayout.LayoutParams(
				(int) mWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		mLayout.setBackgroundColor(mNullBackColor);

		// Style 2 replaces the wrap-content height with a fixed height of the bar height minus 10,
		// scaled.
		if(tdxBreedLabelUtil.getInstance().GetGGStyle() == 2 ){
			lpLayout = new LinearLayout.LayoutParams(
					(int) mWidth, tdxAppFuncs.getInstance().GetValueByVRate(trueBarHeight-10));
		}
		lpLayout.gravity = Gravity.CENTER;
		// 存放按钮的layout长宽设置
		LinearLayout.LayoutParams lpOuter = new LinearLayout.LayoutParams(
				(int) mWidth, tdxAppFuncs.getInstance().GetValueByVRate(30.0F));
		// 图片大小
		LinearLayout.LayoutParams lpImg = new LinearLayout.LayoutParams(
				tdxAppFuncs.getInstance().GetValueByVRate(
						mIconX), tdxAppFuncs.getInstance()
						.GetValueByVRate(mIconY));
		// lpImg is applied to title-less tools in the placement loop; lpOuter is applied to
		// everything else.
		lpImg.gravity = Gravity.CENTER;
		for (int i = 0; i < mItemInfo.mChildList.size(); i++) {

			tdxItemInfo theItemInfo = mItemInfo.mChildList.get(i);
			String mstrImage = theItemInfo.mstrImage;
			// btnOrder is honored only when btnNum is also set. For example, the third child with
			// btnOrder "1" fills slot 1 when btnNum is set, and slot 3 when it is not.
			String mstrBtnOrder = theItemInfo.getRunParamValue("btnOrder");
			if (!btnNum.isEmpty()&&!mstrBtnOrder.isEmpty()) {
				mBtnOrder = Integer.parseInt(mstrBtnOrder);  //如果配置了btnOrder
			} else
				mBtnOrder = i + 1;
			// A child becomes an image button only when its title is empty and it has an image;
			// every other child becomes a text button.
			if (theItemInfo.mstrTitle.isEmpty() && !mstrImage.isEmpty()) {
				// If two image children share an order, the same ImageView is reused and the later
				// child's drawable and tag win.
				ImageView imgView = (ImageView) mToolMap.get(mBtnOrder);
				if (imgView == null) {
					imgView = new ImageView(mContext);
					mToolMap.put(mBtnOrder, imgView);
				}
				Drawable mbitmap = tdxAppFuncs.getInstance().GetResDrawable(mstrImage);
				imgView.setImageDrawable(mbitmap);
				// The item travels on the view's tag, so the shared anonymous listeners read the
				// item back from the view rather than capturing it.
				imgView.setTag(theItemInfo);
				// 设置监听 监听类型根据 tdxItemInfo中的相应属性
				//点击事件监听
				imgView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tdxItemInfo theItemInfo = (tdxItemInfo) v.getTag();
						// Only an item of type "More" that has children opens the popup; any other
						// item goes to the click listener.
						if (theItemInfo.mChildList != null
								&& theItemInfo.mChildList.size() != 0
								&& TextUtils.equals(theItemInfo.mstrType,"More")) {

							if (tdxBreedLabelUtil.getInstance().GetGGStyle() == 2) { // 这如果是国港的风格

								// The popup is shared by every button and built once, so settings
								// from whichever path builds it first persist. This constructor's
								// first argument is the content view, which setContentView
								// replaces below. The height uses mPopHeight as last set by
								// CreateMoreView, and is 0 if that method has not run.
								if (mPopupWindow == null) {
									mPopupWindow = new PopupWindow(v,
											ViewGroup.LayoutParams.MATCH_PARENT,
											tdxAppFuncs.getInstance().GetValueByVRate(
													mPopHeight));
									mPopupWindow
											.setBackgroundDrawable(new ColorDrawable(
													mPopwindowBgColor));// 背景颜色
									mPopupWindow
											.setOnDismissListener(new PopupWindow.OnDismissListener() { // 事件监听，弹框消失时触发
												@Override
												public void onDismiss() {
												}
											});
								}

								// CreateMoreViewGG2 reuses its RecyclerView, so this shows
								// whichever More item first built it until mRecyclerView is
								// cleared.
								View viewX2 = CreateMoreViewGG2(theItemInfo);
								mPopupWindow.setContentView(viewX2);

								mPopupWindow.showAtLocation(mLayout,
										0, 0, mPopWindowShowHeight);

							} else { //其他的按钮风格

								if (mPopupWindow == null) {
									mPopupWindow = new PopupWindow(mContext);
									mPopupWindow.setFocusable(true);
									mPopupWindow
											.setBackgroundDrawable(new ColorDrawable(
													mPopwindowBgColor));// 背景颜色
									mPopupWindow
											.setOnDismissListener(new PopupWindow.OnDismissListener() { // 执行popwindow消失事件
												@Override
												public void onDismiss() {
												}
											});
								}
								// 取得更多页面根view
								View viewX = CreateMoreView(theItemInfo);
								mPopupWindow.setContentView(viewX);
								// Drops down under the More container when one exists, otherwise
								// under the tapped image.
								mPopupWindow.showAsDropDown(mMoreLayout != null ? mMoreLayout : v, 0, 0);
							}
						} else { // 普通的图片按钮点击
							if (mListener != null)
							{
								if (tdxBreedLabelUtil.getInstance().GetGGStyle() == 2) 
								{//带popupWindow返回
									mListener.onClick(theItemInfo,mPopupWindow); 
								}
								else{
									mListener.onClick(theItemInfo);	
								} 	
							}
						}
					}
				});
				//长按事件监听
				imgView.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						tdxItemInfo theItemInfo = (tdxItemInfo) v.getTag();
						// A view without an item tag consumes the long press and does nothing
						// else.
						if (theItemInfo == null)
							return true;
						if (theItemInfo.mChildList == null
								|| theItemInfo.mChildList.size() == 0) {
							if (mLongListener != null)
								mLongListener.onLongClick(theItemInfo);
						}
						return true;
					}
				});
				//触摸事件监听
				imgView.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Returning false leaves the event unconsumed, so click and long-click
						// detection on the same view still run.
						int action = event.getAction();
						 if (action == MotionEvent.ACTION_DOWN || action == android.view.MotionEvent.ACTION_CANCEL || action == android.view.MotionEvent.ACTION_UP)
						 {
							 if(mTouchListener != null)
							 {
								 mTouchListener.onBarTouch(action);
							 }
						 }
						return false;
					}
				});
			} else { // 文字按钮
				// Text buttons are cached by item id in mButtonMap, so AddBtnToGroup runs only
				// when the button is first created. A child already built by an earlier
				// CreateMoreView call is picked up here instead of being recreated.
				tdxZdyTextView theBtn = (tdxZdyTextView) mButtonMap.get(theItemInfo.mstrID);
				if (theBtn == null) {
					theBtn = new tdxZdyTextView(mContext);
					AddBtnToGroup(theItemInfo, theBtn);
					mButtonMap.put(theItemInfo.mstrID, theBtn);
				}
				theBtn.SetCommboxFlag(true);
				if (mstrImage.isEmpty()) {
					mBackColor = tdxColorSetV2.getInstance().GetTdxColorSet(
							mColorDomain, "BackColor");
					theBtn.setBackgroundColor(mBackColor);
				} else {

					theBtn.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(mstrImage));

				}
				theBtn.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(
						mTextSize));
				theBtn.setTextAlign(4352);
				theBtn.setText(theItemInfo.mstrTitle);
				theBtn.setTag(theItemInfo);
				theBtn.setTextColor(mClrText);
				//点击事件监听
				theBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final tdxItemInfo theItemInfo = (tdxItemInfo) v
								.getTag();
						// A text item is treated as a plain button unless it is of type "More" and
						// has children.
						if (theItemInfo.mChildList == null
								|| theItemInfo.mChildList.size() == 0
								|| !TextUtils.equals(theItemInfo.mstrType, "More")) { // 没有mChildList 当作普通的文字按钮点击处理
							// Group highlighting runs only inside this branch, so with no click
							// listener set the group colors do not change.
							if (mListener != null) {
								if (tdxBreedLabelUtil.getInstance().GetGGStyle() == 2) {
									mListener.onClick(theItemInfo, mPopupWindow);
									// Clearing the cached RecyclerView makes the next style-2
									// popup rebuild its list for whichever More item opens it.
									mRecyclerView = null;
								}else
									mListener.onClick(theItemInfo);
								ProcessGroupBtnClick((tdxZdyTextView)v, theItemInfo);
							}
							return;
						}
						// 有mChildList 当更多按钮处理

						if (tdxBreedLabelUtil.getInstance().GetGGStyle() == 2) { //如果是 国港风格
							if (mPopupWindow == null) {
								mPopupWindow = new PopupWindow(v,
										ViewGroup.LayoutParams.MATCH_PARENT,
										tdxAppFuncs.getInstance().GetValueByVRate(
												mPopHeight));
								mPopupWindow.setFocusable(true);
								mPopupWindow
										.setBackgroundDrawable(new ColorDrawable(
												mPopwindowBgColor));// 背景颜色
								mPopupWindow
										.setOnDismissListener(new PopupWindow.OnDismissListener() { // 执行popwindow消失事件
											@Override
											public void onDismiss() {
											}
										});
							}

							View viewX2 = CreateMoreViewGG2(theItemInfo);
							mPopupWindow.setContentView(viewX2);

							// Style 2 shows the popup full-width at the offset computed in
							// mPopWindowShowHeight, then returns before the dropdown path.
							mPopupWindow.showAtLocation(mLayout, 0,
									0, mPopWindowShowHeight); // popwindow 出现在底部
							return;

						}           
						
						// 其他的风格

						if (mPopupWindow == null) {

							// Outside style 2 the popup wraps its content, so its size follows the
							// list built by CreateMoreView.
							mPopupWindow = new PopupWindow(mContext);
							mPopupWindow.setFocusable(true);
							mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
							mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
							mPopupWindow
									.setBackgroundDrawable(new ColorDrawable(
											mPopwindowBgColor));// 背景颜色
							mPopupWindow
									.setOnDismissListener(new PopupWindow.OnDismissListener() { // 执行popwindow消失事件
										@Override
										public void onDismiss() {
										}
									});
						}

						View viewX = CreateMoreView(theItemInfo);
						mPopupWindow.setContentView(viewX);
						
						// This point is reached only for a "More" item with children, which
						// initView has already wrapped in mMoreLayout, so the anchor exists. Up to
						// 7 children drop down under it. For example, 8 children under a
						// 200-pixel-wide container show at the bottom with an x offset of 100.
						if (theItemInfo != null
								&& theItemInfo.mChildList != null
								&& theItemInfo.mChildList.size() <= 7) {
							// 按钮小于等于7个，正常弹出
							mPopupWindow.showAsDropDown(mMoreLayout, 0, 0);
						} else {
							// 7个以上按钮，popWindow居中
							mPopupWindow.showAtLocation(mMoreLayout,
									Gravity.BOTTOM,
									(mMoreLayout.getRight() - mMoreLayout
											.getLeft()) / 2, 0); // popwindow出现在底部
						}

					}
				});
				//长按事件监听
				theBtn.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						tdxItemInfo theItemInfo = (tdxItemInfo) v.getTag();
						if (theItemInfo == null)
							return true;
						if (theItemInfo.mChildList == null
								|| theItemInfo.mChildList.size() == 0) {
							if (mLongListener != null) {
								mLongListener.onLongClick(theItemInfo);
							}
						}
						return true;
					}
				});
				//触摸事件监听
				theBtn.setOnTouchListener(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						int action = event.getAction();
						 if (action == MotionEvent.ACTION_DOWN || action == android.view.MotionEvent.ACTION_CANCEL || action == android.view.MotionEvent.ACTION_UP)
						 {
							 if(mTouchListener != null)
							 {
								 mTouchListener.onBarTouch(action);
							 }
						 }
						return false;
					}
				});
				// Building the child list now puts each child's button into mButtonMap and its
				// group before any popup opens. This lets SetSelGroupBtn and the parent-title
				// update in ProcessGroupBtnClick find those buttons, and it sets mPopWidth and
				// mPopHeight.
				if (theItemInfo.mChildList != null
						&& theItemInfo.mChildList.size() > 0) {
					CreateMoreView(theItemInfo); // 预先生成页面
				}
				
				if(TextUtils.equals(theItemInfo.mstrType,"More"))
				{
					// 更多Layout
					if (mMoreLayout == null) {
						mMoreLayout = new LinearLayout(mContext);
						mMoreLayout.setTag(theItemInfo);
					}
					mMoreLayout.setOrientation(LinearLayout.HORIZONTAL);
					// MoreWidth sizes the text part and MoreImageWidth sizes the square arrow
					// icon, both scaled.
					float width = tdxSizeSetV2.getInstance()
							.GetTdxEdge(mSizeDomain, "MoreWidth");
					int IconX =  tdxAppFuncs.getInstance().GetValueByVRate(tdxSizeSetV2.getInstance()
							.GetTdxEdge(mSizeDomain, "MoreImageWidth"));
				
					LinearLayout.LayoutParams lpTxtBtn = new LinearLayout.LayoutParams(
							tdxAppFuncs.getInstance().GetValueByVRate(width),
							ViewGroup.LayoutParams.MATCH_PARENT);
					LinearLayout.LayoutParams moreLpImg = new LinearLayout.LayoutParams(
							IconX, IconX);
					moreLpImg.gravity = Gravity.CENTER;
					moreLpImg.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(2.0F),
							0, 0, 0); // 图标与文字的间距
					mMoreLayout.setGravity(Gravity.CENTER);
					ImageView img = new ImageView(mContext);
					// The button's own background is cleared and the item's color or image is
					// applied to the container instead, so text and icon share one background.
					theBtn.setBackgroundColor(0);
					theBtn.setBackgroundDrawable(null);
					Drawable rightIcon =  tdxAppFuncs.getInstance().GetResDrawable("HqggTypeMoreBar");
					img.setImageDrawable(rightIcon);
					

					if (mstrImage.isEmpty()) {
						mMoreLayout.setBackgroundColor(mBackColor);
					} else {
						mMoreLayout.setBackgroundDrawable(tdxAppFuncs
								.getInstance().GetResDrawable(mstrImage));
					}
					mMoreLayout.addView(theBtn, lpTxtBtn);
					mMoreLayout.addView(img, moreLpImg);
					// Captured once here, so later container clicks always open this item's
					// children.
					final tdxItemInfo theItemInfo2 = (tdxItemInfo) theBtn.getTag();
					mMoreLayout.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							
							if(tdxBreedLabelUtil.getInstance().GetGGStyle() == 2)   //如果国港风格
							{
								if (mPopupWindow == null) {
									mPopupWindow = new PopupWindow(v,
											ViewGroup.LayoutParams.MATCH_PARENT,
											tdxAppFuncs.getInstance().GetValueByVRate(
													mPopHeight));
									mPopupWindow.setFocusable(true);
									mPopupWindow
											.setBackgroundDrawable(new ColorDrawable(
													mPopwindowBgColor));// 背景颜色
									mPopupWindow
											.setOnDismissListener(new PopupWindow.OnDismissListener() {
												@Override
												public void onDismiss() {

												}
											});
								}

								View viewX2 = CreateMoreViewGG2(theItemInfo2);
								mPopupWindow.setContentView(viewX2);

								// Here the popup is anchored to the tapped container rather than
								// to mLayout.
								mPopupWindow.showAtLocation(v, 0, 0,
										mPopWindowShowHeight); // popwindow 出现在底部
								mPopupWindow.isShowing();

							}
							else     //其他的风格
							{
								// 更多按钮点击 显示子菜单
								if (mPopupWindow == null) {
									mPopupWindow = new PopupWindow(mContext);
									mPopupWindow.setFocusable(true);
									mPopupWindow
											.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
									mPopupWindow
											.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
									mPopupWindow
											.setBackgroundDrawable(new ColorDrawable(
													mPopwindowBgColor));// 背景颜色
									mPopupWindow
											.setOnDismissListener(new PopupWindow.OnDismissListener() {
												@Override
												public void onDismiss() {

												}
											});
								}

								View viewX = CreateMoreView(theItemInfo2);
								mPopupWindow.setContentView(viewX);
								mPopupWindow.showAsDropDown(v, 0, 0);
							}
						}
					});
					// The container, not the bare button, occupies the slot; its tag is the More
					// item, so the placement loop reads the item's title from it.
					mToolMap.put(mBtnOrder, mMoreLayout); // toolMap
															// 把layout也塞进里面
				}
				else
					mToolMap.put(mBtnOrder, theBtn);
			}

		}
		// Slot i takes tool i+1. A slot without a tool still gets an empty wrapper, so the spacing
		// stays even.
		for (int i = 0; i < mBtnNum; i++) { // 往mBarLayout里放按钮
			{
				LinearLayout layout2 = (LinearLayout) mLayoutMap.get(i);
				if (layout2 == null) {
					layout2 = new LinearLayout(mContext);
					layout2.setOrientation(LinearLayout.HORIZONTAL);
					layout2.setGravity(Gravity.CENTER);
					layout2.setBackgroundColor(mNullBackColor);
					mLayoutMap.put(i, layout2);
				}
											//mLayoutMap i从0开始            mToolMap  i+1从1开始
				View tool = mToolMap.get(i + 1);
				if (tool != null) {
					 String mstrTitle_x = ((tdxItemInfo)tool.getTag()).mstrTitle;
					// Title-less image tools get the icon-sized params; text buttons and More
					// containers get the full slot width.
					if (mstrTitle_x.isEmpty()) {
						layout2.addView(tool, lpImg);
					} else {
						layout2.addView(tool, lpOuter);
					}
				}
				// Only the first slot in style 2 gets the configured BarBtLeftMargin, scaled, as a
				// left margin.
				if(tdxBreedLabelUtil.getInstance().GetGGStyle() == 2 && i==0) {
					LinearLayout.LayoutParams moreLp = new LinearLayout.LayoutParams(
							(int) mWidth, tdxAppFuncs.getInstance().GetValueByVRate(trueBarHeight-10));
					float BarBtLeftMargin = tdxSizeSetV2.getInstance()
							.GetTdxEdge(mSizeDomain, "BarBtLeftMargin");
					moreLp.setMargins(tdxAppFuncs.getInstance().GetValueByVRate(BarBtLeftMargin),0,0,0);
					mBarLayout.addView(layout2, moreLp);
				}
				else
					mBarLayout.addView(layout2, lpLayout);
					
			}
		}
		mBarLayout.setBackgroundColor(mNullBackColor);
		mLayout.addView(mBarLayout);	
		// The style-2 strip is 10 scaled units tall and centers the indicator image at its bottom.
		if(tdxBreedLabelUtil.getInstance().GetGGStyle() == 2)
		{
			LinearLayout moreLayout = new LinearLayout(mContext);
			moreLayout.setOrientation(LinearLayout.HORIZONTAL);
			ImageView img = new ImageView(mContext);
			LinearLayout.LayoutParams moreLp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, tdxAppFuncs.getInstance().GetValueByVRate(10.0F));
			LinearLayout.LayoutParams moreLpImg = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,tdxAppFuncs.getInstance().GetValueByVRate(10.0F));
			Drawable rightIcon =  tdxAppFuncs.getInstance().GetResDrawable("img_thsbarRihgt");
			img.setImageDrawable(rightIcon);
			moreLayout.addView(img, moreLpImg);
			moreLayout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
			moreLayout.setBackgroundColor(mNullBackColor);
			mLayout.addView(moreLayout, moreLp);
		}

	}

	/***
	 * 国港2
	 * @param theItemInfo
	 * @return
	 */
	protected View CreateMoreViewGG2(final tdxItemInfo theItemInfo) {

		// Built only once. On later calls the argument is ignored and the cached view, listing the
		// first item's children, is returned.
		if (mRecyclerView == null) {
			mRecyclerView = new RecyclerView(mContext);
			LinearLayoutManager layoutManager = new LinearLayoutManager(
					mContext);
			layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			mRecyclerView.setLayoutManager(layoutManager);
			HomeAdapter adapter = new HomeAdapter(mContext, theItemInfo);
			adapter.setOnItemClickLitener(new HomeAdapter.OnItemClickLitener() {
				@Override
				public void onItemClick(View views, int position, HashMap<Integer, tdxZdyTextView> viewMap) {
					// The tapped view's tag is the child item, set in onBindViewHolder.
					tdxItemInfo theItemInfo = (tdxItemInfo) views.getTag();
					if (mListener != null) {
						mListener.onClick(theItemInfo);
					}
					
					// Every recorded view except the tapped one is reset to the plain background
					// and normal text color. The tapped view gets the selected color here and the
					// selected background just after the loop.
					for (int i = 0; i < viewMap.size(); i++) {
						if (i != position) {
							viewMap.get(i).setBackgroundDrawable(
									tdxAppFuncs.getInstance().GetResDrawable("gg_fxt"));
							viewMap.get(i).setTextColor(mPopwindowTxtColor);
						} else {
							viewMap.get(i).setTextColor(mPopwindowSelTxtColor);
						}
					}
					views.setBackgroundDrawable(tdxAppFuncs.getInstance()
							.GetResDrawable("gg_fxt_sel"));

					// The cast holds because HomeAdapter creates only tdxZdyTextView item views.
					ProcessGroupBtnClick((tdxZdyTextView) views, theItemInfo);
				}

				@Override
				public void onItemLongClick(View view, int position, HashMap<Integer, tdxZdyTextView> viewMap) {
				}
			});
			mRecyclerView.setAdapter(adapter);
		}

		return mRecyclerView;

	}

	/**
	 * 根据当前项目信息创建更多按钮对应子的视图
	 */
	protected View CreateMoreView(final tdxItemInfo theItemInfo) {

		// A new container is returned on each call, but the buttons in it are cached in mButtonMap
		// and moved between containers.
		final LinearLayout theLayout = new LinearLayout(mContext);
		if (theItemInfo == null || theItemInfo.mChildList == null
				|| theItemInfo.mChildList.size() == 0) {
			return theLayout;
		}
		String mSizeDomainX = theItemInfo.mSizeDomain;
		// These writes update the shared fields used for popup sizing elsewhere, not only this
		// list.
		mPopWidth = tdxSizeSetV2.getInstance().GetTdxEdge(
				mSizeDomainX, "PopWidth");
		mPopHeight = tdxSizeSetV2.getInstance().GetTdxEdge(
				mSizeDomainX, "PopHeight");
		// A width of -1 falls back to the bar's slot width mWidth.
		if (mPopWidth == -1) {
			mPopWidth = mWidth;
		} else {
			mPopWidth = tdxAppFuncs.getInstance().GetValueByVRate(
					mPopWidth);
		}
		theLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lpTxtBtn = new LinearLayout.LayoutParams(
				(int) mPopWidth, tdxAppFuncs.getInstance().GetValueByVRate(mPopHeight));
		for (int i = 0; i < theItemInfo.mChildList.size(); i++) {

			tdxZdyTextView view = null;
			tdxItemInfo theItemInfoX = theItemInfo.mChildList.get(i);
			Object object = mButtonMap.get(theItemInfoX.mstrID);
			if (object != null)
				view = (tdxZdyTextView) object;
			if (view == null) {
				view = new tdxZdyTextView(mContext);
				AddBtnToGroup(theItemInfoX, view);
				mButtonMap.put(theItemInfoX.mstrID, view);
				tdxZdyTextView btnChild = view;
				btnChild.SetCommboxFlag(true);
				btnChild.setBackgroundDrawable(new ColorDrawable(mPopwindowBgColor));
				btnChild.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(
						mTextSize));
				btnChild.setTextAlign(4352);
				btnChild.setText(theItemInfoX.mstrTitle);
				btnChild.setTag(theItemInfoX);
				btnChild.setTextColor(mPopwindowTxtColor);
				btnChild.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						tdxItemInfo theItemInfoX = (tdxItemInfo) v.getTag();
						if (mListener != null) {
							mListener.onClick(theItemInfoX);
						}
						// Dismissing before ProcessGroupBtnClick closes the popup even when the
						// click switches a More button's title.
						mPopupWindow.dismiss();
						ProcessGroupBtnClick((tdxZdyTextView)v, theItemInfoX);
						// Emptying the list detaches every child button, so the next
						// CreateMoreView call can add them to a new container.
						theLayout.removeAllViews();
						return;
					}
				});

			}
			else if(view != null && view.getParent() != null)
			{
				// Removing all views from the old parent empties the earlier list as its buttons
				// move to the new layout.
				if((view.getParent()) instanceof ViewGroup)
				{
					ViewGroup oldParentVg = (ViewGroup)(view.getParent());
					oldParentVg.removeAllViews();
				}
			}

			theLayout.addView(view, lpTxtBtn);
		}

		return theLayout;
	}

	/**
	 * 得到显示视图
	 * 
	 * @return
	 */
	protected View GetShowView() {
		return mLayout;
	}


	public void SetOnClickListener(tdxZdyButtonBarClickListener listener)
	{
		mListener = listener;
	}
	
	public void SetOnLongClickListener(tdxZdyButtonBarLongClickListener listener)
	{
		mLongListener = listener;
	}
	
	public void SetBarOnTouchListener(tdxZdyButtonBarOnTouchListener listener)
	{
		mTouchListener = listener;
	}
	
	/**
	 * 将btn添加到按钮组控制类中
	 */
	protected void AddBtnToGroup(tdxItemInfo theItemInfo,
			tdxZdyTextView btn) {
		if (theItemInfo == null || btn == null) {
			return;
		}

		// Groups are keyed by the tdxGroupId run parameter; items without it join no group.
		String runparam = theItemInfo.getRunParamValue("tdxGroupId");
		if (TextUtils.isEmpty(runparam)) {
			return;
		}

		ArrayList<Object> array = mGroupButtonMap.get(runparam);
		if (array == null) {
			array = new ArrayList<Object>();
			mGroupButtonMap.put(runparam, array);
		}

		// contains prevents the same button being added twice when an item is processed again.
		if (!array.contains(btn)) {
			array.add(btn);
		}
	}

	/**
	 * 设置选中组按钮
	 */
	protected void SetSelGroupBtn(String runParam) {
		// Every button in every group whose item's run tag equals runParam goes through the same
		// handling as a real click.
		if (mGroupButtonMap == null || TextUtils.isEmpty(runParam)) {
			return;
		}

		Iterator<Map.Entry<String, ArrayList<Object>>> iterator = mGroupButtonMap
				.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, ArrayList<Object>> entry = iterator.next();
			String key = entry.getKey();
			ArrayList<Object> value = entry.getValue();
			for (int j = 0; j < value.size(); j++) {
				// The cast holds because AddBtnToGroup only stores tdxZdyTextView instances.
				tdxZdyTextView btnView = (tdxZdyTextView) value.get(j);
				tdxItemInfo theItemInfo2 = (tdxItemInfo) btnView.getTag();
				if (theItemInfo2 == null) {
					continue;
				}
				if (TextUtils.equals(runParam, theItemInfo2.mstrRunTag)) {
					// 点击该按钮
					ProcessGroupBtnClick(btnView, theItemInfo2);
				}
			}
		}
	}
	
	/**
	 * 设置当前标的信息，外部调用
	 */
	public void SetZqInfo(int setcode, String code, String name)
	{

		// A null code or name becomes empty. With an empty code, SetToolMoreZqInfo sends nothing
		// to the proxy.
		mstrName = "";
		mstrCode = "";
		mSetcode = setcode;
		if (code != null) {
			mstrCode = code;
		}
		if (name != null) {
			mstrName = name;
		}
		SetToolMoreZqInfo();
	}

	/**
	 * 设置更多工具条的标的信息
	 */
	private void SetToolMoreZqInfo() {
		if (mToolMoreProxy == null) {
			return;
		}

		if (TextUtils.isEmpty(mstrCode)) {
			return;
		}

		// 通过消息设置股票信息
		JSONObject jso = new JSONObject();
		try {
			jso.put("zqdm", mstrCode);
			jso.put("zqname", mstrName);
			jso.put("setcode", mSetcode);
			mToolMoreProxy.OnToolBarMsgCallBack("SetStkInfo", jso.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	         
	/**
	 * 处理按钮组点击
	 * 
	 * @param btnView
	 * @param theItemInfo
	 */
	protected void ProcessGroupBtnClick(tdxZdyTextView btnView,
			tdxItemInfo theItemInfo) {
		if (theItemInfo == null || btnView == null) {
			return;
		}
		
		// Items whose run tag starts with "ToolMore" skip all group coloring. The tag looks up a
		// configured item that initializes the proxy, and the current info is pushed before the
		// proxy is clicked.
		if(!TextUtils.isEmpty(theItemInfo.mstrRunTag) && theItemInfo.mstrRunTag.startsWith("ToolMore"))
		{
			tdxItemInfo fitItem = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(theItemInfo.mstrRunTag);
			if(mToolMoreProxy == null)
			{
				mToolMoreProxy = new ZdyToolMore(mContext);
				mToolMoreProxy.SetToolBacCallBackListener(new tdxZdyFrameToolBase.tdxToolBarCallBackListener() {
					
					@Override
					public String onToolBarCallBack(tdxZdyFrameToolBase toolBarBase,
							String btnView, String strFrom) {
						// The callback's second parameter is the button name as a String. Only two
						// names map to web operations, and the callback always returns an empty
						// string.
						if(btnView != null && btnView.contentEquals("FXTCMFB"))
						{
							tdxAppFuncs.getInstance().GetRegWebManager().SendWebOper(null,
									"openfxtcmfb", "");
						}
						else if(btnView != null && btnView.contentEquals("FXTQJTJ"))
						{
							tdxAppFuncs.getInstance().GetRegWebManager().SendWebOper(null,
									"openfxtqjtj", "");
						}
						return "";
					}
				});
			}
			
			SetToolMoreZqInfo();
			mToolMoreProxy.InitFrameTool(fitItem);
			mToolMoreProxy.OnBtnClicked();
			return; // 更多工具条处理
		}
		
		String runparam = theItemInfo.getRunParamValue("tdxGroupId");
		if (TextUtils.isEmpty(runparam)) {
			return;
		}

		ArrayList<Object> array = mGroupButtonMap.get(runparam);
		if (array == null) {
			return;
		}

		// 选择原来点击的
		// 按钮选择状态
		tdxItemInfo btnInfo = null;
		String moreChild = "";
		String mstrImage = "";
		// moreChild and mstrImage are read again from each button until one whose parent is a More
		// item is found. From then on, that button's values apply to the rest of the group.
		for (int i = 0; i < array.size(); i++) {
			tdxZdyTextView theBtn = (tdxZdyTextView) array.get(i);
			if (btnInfo == null) {
				final tdxItemInfo theItemInfoX = (tdxItemInfo) theBtn.getTag();
				moreChild = theItemInfoX.getRunParamValue("MoreChild");
				mstrImage = theItemInfoX.mstrImage;
				if (theItemInfoX.mParantItemInfo != null // 先执行判定，是否为实现自动赋值给title的按钮，是的话，
															// btninfo就是父类
						&& TextUtils.equals(
								theItemInfoX.mParantItemInfo.mstrType, "More")) {
					btnInfo = theItemInfoX.mParantItemInfo;
				}
			}

			// Recoloring happens only while MoreChild is empty. The clicked button gets the
			// selected text color and the image name with "_sel" appended (for example "tab"
			// becomes "tab_sel"); the others get the plain image.
			if (moreChild.isEmpty()) { // 参数空，只执行点击颜色改变
				if (theBtn.equals(btnView)) {
					theBtn.setTextColor(mClrTextSel);
					if (mstrImage.isEmpty()) {
						mBackColor = tdxColorSetV2.getInstance().GetTdxColorSet(
								mColorDomain, "BackColor");
						theBtn.setBackgroundColor(mBackColor);
					} else {
						theBtn.setBackgroundDrawable(tdxAppFuncs.getInstance()
								.GetResDrawable(mstrImage + "_sel"));
					}

				} else {
					theBtn.setTextColor(mClrText);
					if (mstrImage.isEmpty()) {
						mBackColor = tdxColorSetV2.getInstance().GetTdxColorSet(
								mColorDomain, "BackColor");
						theBtn.setBackgroundColor(mBackColor);
					} else {
						theBtn.setBackgroundDrawable(tdxAppFuncs.getInstance()
								.GetResDrawable(mstrImage));
					}
				}
			}
		}

		// 如果tdxInfoitem的parentinfo有值，点击赋值到父控件
		if (theItemInfo.mParantItemInfo != null
				&& TextUtils.equals(theItemInfo.mParantItemInfo.mstrType,
						"More")) {
			tdxItemInfo btnInfoX = theItemInfo.mParantItemInfo;
			tdxZdyTextView theBtnX = (tdxZdyTextView) mButtonMap.get(btnInfoX.mstrID);
			theBtnX.setTextColor(mClrTextSel);
			theBtnX.setText(theItemInfo.mstrTitle);
		} else
		{ // 如果tdxInfoitem的parentinfo无值，点击恢复到子控件设置值
			if (btnInfo != null) {
				tdxZdyTextView theBtnX = (tdxZdyTextView) mButtonMap.get(btnInfo.mstrID);
				theBtnX.setTextColor(mClrText);
				theBtnX.setText(btnInfo.mstrTitle);
			}
		}

	}

	/**
	 * Reads its own sizes and colors from the item's domains instead of sharing the outer fields.
	 * Its default width is one seventh of the screen, not the bar slot width.
	 */
	static class HomeAdapter extends
			RecyclerView.Adapter<HomeAdapter.MyViewHolder> {
		private tdxItemInfo mtheItemInfo;
		private Context mContext;
		private float mPopWidth;
		private float mPopHeight;
		private String mSizeDomain;
		private String mColorDomain;
		private int mPopwindowBgColor;
		private int mPopwindowTxtColor;
		private int mPopwindowSelTxtColor;
		private int mTextSize;
		private int mBtnNum;
		private HashMap<Integer, tdxZdyTextView> mViewMap;

		public HomeAdapter(Context context, tdxItemInfo theItemInfo) {
			mtheItemInfo = theItemInfo;
			mContext = context;

			mSizeDomain = mtheItemInfo.mSizeDomain;
			mColorDomain = mtheItemInfo.mColorDomain;
			mPopWidth = tdxSizeSetV2.getInstance().GetTdxEdge(
					mSizeDomain, "PopWidth");
			if (mPopWidth == -1) {
				mPopWidth = tdxAppFuncs.getInstance().GetWidth() / 7;
			} else {
				mPopWidth = tdxAppFuncs.getInstance().GetValueByVRate(
						mPopWidth);
			}
			mPopHeight = tdxSizeSetV2.getInstance().GetTdxEdge(
					mSizeDomain, "PopHeight");
			mPopwindowBgColor = tdxColorSetV2.getInstance().GetTdxColorSet(
					mColorDomain, "PopwindowBgColor");
			mPopwindowTxtColor = tdxColorSetV2.getInstance().GetTdxColorSet(
					mColorDomain, "PopwindowTxtColor");
			mPopwindowSelTxtColor = tdxColorSetV2.getInstance()
					.GetTdxColorSet(mColorDomain, "PopwindowSelTxtColor");
			mTextSize = (int) tdxSizeSetV2.getInstance()
					.GetTdxEdge(mSizeDomain, "Font");
			// Holds the last holder view bound at each position. Because RecyclerView recycles
			// holders, one view can end up stored under several positions.
			if (mViewMap == null)
				mViewMap = new HashMap<Integer, tdxZdyTextView>();
		}

		// //////自定义recyclerview接口//////////
		public interface OnItemClickLitener {
			void onItemClick(View view, int position,
					HashMap<Integer, tdxZdyTextView> viewMap);

			void onItemLongClick(View view, int position, HashMap<Integer, tdxZdyTextView> viewMap);
		}

		class MyViewHolder extends RecyclerView.ViewHolder {

			tdxZdyTextView tv;

			public MyViewHolder(View view) {
				super(view);
				tv = (tdxZdyTextView) view;
			}
		}

		private OnItemClickLitener mOnItemClickLitener;

		public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
			this.mOnItemClickLitener = mOnItemClickLitener;
		}

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Every item view starts with popup text styling and the unselected "gg_fxt"
			// background, sized by PopWidth and PopHeight.
			tdxZdyTextView view = new tdxZdyTextView(mContext);
			view.SetCommboxFlag(true);
			view.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_ASCII(
					mTextSize));
			view.setTextAlign(4352);
			view.setTextColor(mPopwindowTxtColor);
			view.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("gg_fxt"));
			view.setLayoutParams(new LinearLayout.LayoutParams((int) mPopWidth, tdxAppFuncs
					.getInstance().GetValueByVRate( mPopHeight)));
			return new MyViewHolder(view);
		}

		@Override
		public void onBindViewHolder(final MyViewHolder holder,
				final int position) {
			// Title and tag come from the same child, so the click handler receives the matching
			// item.
			holder.tv.setText(mtheItemInfo.mChildList.get(position).mstrTitle);
			holder.tv.setTag(mtheItemInfo.mChildList.get(position));

			mViewMap.put(position, holder.tv);
			// 如果设置了回调，则设置点击事件
			if (mOnItemClickLitener != null) {
				holder.tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The position is read at click time through getLayoutPosition, not from
						// the bind-time argument, so it matches the holder's current place.
						int pos = holder.getLayoutPosition();
						mOnItemClickLitener.onItemClick(v, pos, mViewMap);
					}
				});

				holder.tv.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						int pos = holder.getLayoutPosition();
						mOnItemClickLitener.onItemLongClick(v, pos, mViewMap);
						// Returning false leaves the long press unconsumed.
						return false;
					}
				});
			}

		}

		@Override
		public int getItemCount() {
			// The list length always equals the item's child count.
			return mtheItemInfo.mChildList.size();
		}
	}
}
