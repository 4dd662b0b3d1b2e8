/*
 * Builds a strip of tab buttons from a config item's children and, when a tab is chosen, swaps
 * that child's view into a content area below the strip. initFixTabView clears all state, reads
 * colours, and then builds either a multi-row button grid (Style "1") or a single row that can end
 * in a "more" button, which opens a popup grid of the remaining items. Both build paths finish by
 * selecting mCurNo through UpdateSelNo, which repaints the buttons with UpdateBtnState and loads
 * content in onClickItem. onClickItem does nothing until a tdxFixTabListener is set, because that
 * listener creates every child view. A child that is itself a tab view becomes mSubFixTabView, so
 * moving the title bar into a shared floating top layout cascades down that chain.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.Control.IRegWebInterface;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.tdxframework.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the top-float target for a scrolling list through AdjustTopZone, and as a message
 * subscriber through onSendOper, which it uses for the stock-filter flag.
 */
public class tdxZdyFixTabViewV2 implements tdxZdyListViewV2.tdxZdyViewTopFloat,
		IRegWebInterface {
	private Context mContext;
	private tdxItemInfo mtheBaseItemInfo;
	private LinearLayout mLayout;
	private LinearLayout mTheTopLayout;
	private LinearLayout mContLayout;
	private LinearLayout mTheLayoutTitle;
	/**
	 * Tab buttons in display order; index i matches mListItemInfo index i for the visible tabs.
	 * When a "more" button exists, it is the entry at index mShowNum.
	 */
	private ArrayList<tdxTextView> mTabList;
	/**
	 * Child views keyed by item mstrID. Entries are written by onClickItem and can be replaced on
	 * each selection when caching is off.
	 */
	private HashMap<String, View> mTabViewList;
	private tdxFixTabListener mTheFixTabListener;
	/**
	 * Index of the highlighted button in mTabList. A value equal to mShowNum means the "more"
	 * button, or an item chosen from its popup.
	 */
	private int mCurNo = 0;
	/**
	 * Selection saved when the "more" button opens its popup, so that dismissing the popup without
	 * a pick can restore it.
	 */
	private int mLastNo = 0;
	/**
	 * Number of leading items that get their own tab. 0 means no "more" button. Style 1 sets it to
	 * the child count.
	 */
	private int mShowNum = 0; // 默认显示几个 （后面的为更多）
	private boolean mbCanEdit = false;

	private boolean mbCacheViewFlag = false; // 是否缓存界面

	private int mBkgBackColor = 0; // 填充颜色
	private int mBkgTitleSelColor = 0; // 选中时背景色
	private int mBkgTitleUnSelColor = 0; // 非选中时背景色
	private int mTitleTxtSelColor = 0; // 选中时字体颜色
	private int mTitleTxtUnSelColor = 0; // 非选中时字体颜色

	private int mBkgMoreBackColor = 0; // 更多时的填充颜色

	private int mMoreTiteTxtColor = 0; // 更多字体
	private int mBtnDivbackColor; // 分隔符
	private boolean mbTitleBkgUseImage = false; // 是否用图片显示

	/**
	 * Set just before a popup item dismisses the popup, so the dismiss listener knows a pick was
	 * made and skips restoring mLastNo. The listener clears it again.
	 */
	private boolean mbClickItemFlag = false; // 是否点击所选项
	private tdxZdyListViewClickProcess mTdxZdyListViewClickProcess;
	/**
	 * Rows per column in the "more" popup grid built by CreateMoreView.
	 */
	private static final int MOREROWNUM = 4;
	/**
	 * One popup is created lazily and reused for both the "more" grid and an IsMore tab's child
	 * list. Its dismiss listener is attached only by whichever of UpdateSelNo or CreateMoreView2
	 * creates it first.
	 */
	private PopupWindow mPopupWindow;
	private float mPopHeight;
	private float mPopWidth;
	private float mDivHeight;
	private float mPopTxtSize;

	/**
	 * True while mTheLayoutTitle sits in an external floating layout instead of mTheTopLayout.
	 * onClickItem passes it to new child views under KEY_TOPFLOATSTAT.
	 */
	private boolean mbTopFloatStat = false;
	private static final String KEY_TOPFLOATSTAT = "topfloatstat";

	/**
	 * Style 1 grid height: scaled button height times row count. It is also used as the title
	 * height there.
	 */
	private int nAdjustHeight = 0; // 给子界面使用，调整子头时使用

	private tdxSharedReferences mSharedReference; // 本地存储用于保存
													// 自定义修改

	private ArrayList<tdxItemInfo> mListItemInfo;
	/**
	 * Owner passed to onSubFixTabChanged. It is this instance unless an enclosing tab view links
	 * itself in through SetPreFixTabView.
	 */
	private tdxZdyFixTabViewV2 mPreFixTabView; // 父
	/**
	 * Nested tab view found in the tag of the current child view. UpdateSelNo clears it, and
	 * onClickItem sets it again if the new child carries one.
	 */
	private tdxZdyFixTabViewV2 mSubFixTabView;// 子

	private ImageView mFilterImg = null; // 当条件选股过滤的时候显示

	public tdxZdyFixTabViewV2(Context context) {
		mContext = context;
		mTabList = new ArrayList<tdxTextView>();
		mTabViewList = new HashMap<String, View>();

		mLayout = new LinearLayout(mContext);
		mLayout.setOrientation(LinearLayout.VERTICAL);

		mSharedReference = new tdxSharedReferences(mContext);
		mListItemInfo = new ArrayList<tdxItemInfo>();
		// Defaults to itself so that onSubFixTabChanged always receives a non-null owner, even for
		// a top-level tab view.
		mPreFixTabView = this;

		mCurChildViewHolder = new CurChildViewHolder();

		// 本类注册
		tdxAppFuncs.getInstance().RegisterSubscribeObj(this,
				"tdxSetScglFlag", ""); // 注册条件选股过滤
	}

	/**
	 * 设置默认参数
	 * 
	 * @param bundle
	 *            参数
	 */
	public void SetDefaultBundle(Bundle bundle) {
		// Applies the float state passed down from a parent. It dereferences mTheTopLayout, so it
		// only works after initFixTabView has built the strip.
		if (bundle == null) {
			return;
		}
		if (bundle.containsKey(KEY_TOPFLOATSTAT)) {
			mbTopFloatStat = bundle.getBoolean(KEY_TOPFLOATSTAT);
			// When the parent is already floating, the title bar is taken out of its normal slot,
			// because it will live in the floating layout instead.
			if (mbTopFloatStat) {
				mTheTopLayout.removeAllViews();
			}
		}
	}

	// ***************************接口函数
	// start************************************************************
	public interface tdxFixTabListener {
		/**
		 * 固定子标签view创建
		 * 
		 * @param theItemInfo
		 *            子标签itemInfo
		 * @param bundle
		 *            默认参数（暂时上下滑动联动使用）
		 * @param bIsClick
		 *            是否点击标签创建（联动创建标志）
		 * @return 创建view
		 */
		public View onCreateView(tdxItemInfo theItemInfo, Bundle bundle,
				boolean bIsClick);

		/*
		 * 固定子标签改变了
		 * 
		 * @parame thePreFixTabView 之前的对象
		 * 
		 * @param bIsClick 是否点击
		 */
		public void onSubFixTabChanged(tdxZdyFixTabViewV2 thePreFixTabView,
				boolean bIsClick);

		/**
		 * 是否为功能单元，功能单元自己销毁，固定子标签view不销毁
		 * 
		 * @param theUnitTag
		 *            tag
		 * @return true 为功能单元，false不为功能单元
		 */
		public boolean IsGgroupUnit(Object theUnitTag);
	}

	// *************************end**********************************************************

	// 当前显示的子界面及其item
	public class CurChildViewHolder {
		/**
		 * View currently placed in mContLayout and the item it belongs to. Both are updated
		 * together by onClickItem.
		 */
		public View curChildView;
		public tdxItemInfo curItemInfo;
	}

	/**
	 * Root vertical layout: the title area on top and the content area below. The same object is
	 * returned by initFixTabView.
	 */
	public View GetShowView() {
		return mLayout;
	}

	public CurChildViewHolder GetCurChildViewHolder() {
		return mCurChildViewHolder;
	}

	private CurChildViewHolder mCurChildViewHolder;

	public View initFixTabView(tdxItemInfo theBaseItemInfo,
			tdxItemInfo theDefaultInfo) {
		// Rebuilding starts from nothing, so tabs, cached views and the item order from a previous
		// call are all dropped. Cached child views are dropped from the map without being released
		// here.
		mLayout.removeAllViews();
		mTabViewList.clear();
		mTabList.clear();
		mListItemInfo.clear();
		mCurNo = 0; // 切换标签时默认选中第一项

		// With no children, an empty root is returned and mtheBaseItemInfo keeps its previous
		// value.
		if (theBaseItemInfo == null || theBaseItemInfo.mChildList == null
				|| theBaseItemInfo.mChildList.size() == 0) {
			return mLayout;
		}

		String strCacheView = theBaseItemInfo.getRunParamValue("NoCache"); // 是否缓存view
		// The run parameter NoCache=1 forces caching off, so onClickItem releases and recreates a
		// tab's view on every selection.
		if (TextUtils.equals(strCacheView, "1")) {
			mbCacheViewFlag = false;
		}

		mtheBaseItemInfo = theBaseItemInfo;

		ResetColorSet();

		String str = theBaseItemInfo.getRunParamValue("Style");
		// Style "1" lays every child out as a wrapping grid with no "more" button. Any other value
		// gives the single-row strip.
		if (TextUtils.equals("1", str)) {
			CreateStyle1TabView(theBaseItemInfo, theDefaultInfo, false);
		} else {
			CreateTabView(theBaseItemInfo, theDefaultInfo, false);
		}

		return mLayout;
	}

	// 多行按钮风格
	private void CreateStyle1TabView(tdxItemInfo theBaseItemInfo,
			tdxItemInfo theShowItemInfo, boolean bIsClick) {
		// ColNum is the number of buttons per row. A column count of 0 builds nothing, which also
		// avoids dividing by zero below.
		int nShowNum = tdxTransfersDataTypeUtil.GetParseInt(
				theBaseItemInfo.getRunParamValue("ColNum"), 4);// 一行显示几个

		if (nShowNum == 0) {
			return;
		}

		mShowNum = mtheBaseItemInfo.mChildList.size();

		// Ceiling division. For example, 10 children with 4 per row gives (10+3)/4 = 3 rows, and
		// the last row holds 2 buttons.
		int nRowNum = (mShowNum + nShowNum - 1) / nShowNum;

		if (nRowNum == 0) {
			return;
		}

		float fBtnHeight = tdxSizeSetV2.getInstance().GetTdxEdge(
				theBaseItemInfo.mSizeDomain, "Height1"); // 按钮高度
		float fEdge = tdxSizeSetV2.getInstance().GetTdxEdge(
				theBaseItemInfo.mSizeDomain, "Edge");// 2边预留距离

		float fTxtEdge = tdxSizeSetV2.getInstance().GetTdxEdge(
				theBaseItemInfo.mSizeDomain, "Edge1"); // 文字两旁宽度

		float fSpace = tdxSizeSetV2.getInstance().GetTdxEdge(
				theBaseItemInfo.mSizeDomain, "Space1"); // 行间距

		// The grid height scales with the row count. For example, 3 rows of a 40-unit button give
		// 3×GetValueByVRate(40).
		nAdjustHeight = tdxAppFuncs.getInstance()
				.GetValueByVRate(fBtnHeight)
				* nRowNum;

		// 创建布局
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);

		int nTxtEdge = tdxAppFuncs.getInstance().GetValueByVRate(0);

		for (int i = 0; i < nRowNum; i++) {

			// 设置
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					-1, -1);
			params.weight = 1.0f;
			params.leftMargin = tdxAppFuncs.getInstance().GetValueByVRate(
					fEdge);
			params.rightMargin = params.leftMargin;

			// Inner rows get half the spacing above and half below, so neighbouring rows add up to
			// one full gap. The first row's top and the last row's bottom get a full gap.
			params.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(fSpace)
					/ 2;

			if (i == 0) {
				params.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(
						fSpace);
			}
			params.bottomMargin = tdxAppFuncs.getInstance().GetValueByVRate(
					fSpace) / 2;

			if (i == nRowNum - 1) {
				params.bottomMargin = tdxAppFuncs.getInstance().GetValueByVRate(
						fSpace);
			}

			LinearLayout theLayout = new LinearLayout(mContext);
			theLayout.setOrientation(LinearLayout.HORIZONTAL); // 水平放置

			for (int j = 0; j < nShowNum; j++) {

				LinearLayout.LayoutParams paramsItem = new LinearLayout.LayoutParams(
						-1, -1);
				paramsItem.weight = 1.0f;
				paramsItem.leftMargin = tdxAppFuncs.getInstance()
						.GetValueByVRate(fTxtEdge);
				paramsItem.rightMargin = paramsItem.leftMargin;

				int nIndex = i * nShowNum + j;

				// Empty weighted cells fill out a short last row, so its buttons keep the same
				// width as the rows above.
				if (nIndex >= mtheBaseItemInfo.mChildList.size()) {
					LinearLayout itemLayout = new LinearLayout(mContext);
					theLayout.addView(itemLayout, paramsItem);
					continue;
				}

				final tdxItemInfo theChildItemInfo = mtheBaseItemInfo.mChildList
						.get(nIndex);

				tdxTextView theTxt = new tdxTextView(mContext, 0);
				theTxt.setTag(nIndex);
				theTxt.setGravity(Gravity.CENTER);
				theTxt.setPadding(nTxtEdge, 0, nTxtEdge, 0);
				theTxt.setText(theChildItemInfo.mstrTitle);
				theTxt.SetCommboxFlag(true);
				theTxt.setTextSize(tdxAppFuncs.getInstance()
						.GetFontSize1080_ASCII(30));

				if (theChildItemInfo.IsMore()) {
					theTxt.append(GetSpannableString());
				}

				theTxt.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The tag holds the child index, so selection is index based. The "more"
						// check in UpdateSelNo never triggers here because mShowNum equals the
						// child count.
						int nCurNo = (Integer) v.getTag();
						int nlastNo = mCurNo;
						mCurNo = nCurNo;
						UpdateSelNo(v, nCurNo, nlastNo, true);
						ResetTabMoreViewTitle();
					}
				});

				theLayout.addView(theTxt, paramsItem);

				// Buttons are created in index order, so inserting at nIndex behaves like
				// appending. This keeps mTabList aligned with mListItemInfo.
				mTabList.add(nIndex, theTxt);
				if (!mListItemInfo.contains(theChildItemInfo)) {
					mListItemInfo.add(theChildItemInfo);
				}
			}

			layout.addView(theLayout, params);
		}

		mTheLayoutTitle = new LinearLayout(mContext);
		mTheLayoutTitle.setBackgroundColor(mBkgBackColor);

		// 设置对齐
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1,
				nAdjustHeight); // 高度调整为nAdjustHeight
		params.gravity = Gravity.CENTER;

		mTheLayoutTitle.addView(layout, params);

		mTheTopLayout = new LinearLayout(mContext);
		mTheLayoutTitle.setLayoutParams(params);
		mTheTopLayout.addView(mTheLayoutTitle);
		// The top wrapper exists so the title bar can be detached and re-attached when it floats.
		// Its params use nAdjustHeight, so the root reserves exactly the grid height.
		mLayout.addView(mTheTopLayout, params);

		mContLayout = new LinearLayout(mContext); // 内容区域
		mContLayout.setMinimumHeight(tdxAppFuncs.getInstance()
				.GetValueByVRate(300));

		LinearLayout.LayoutParams paramsCont = new LinearLayout.LayoutParams(
				-1, -1);
		mLayout.addView(mContLayout, paramsCont);

		// Native functions select synchronously. Other functions post the initial selection to the
		// app handler, so it runs after the current message, once the caller has had a chance to
		// finish setup.
		if (theBaseItemInfo.IsNativeFunc()) {
			UpdateSelNo(null, mCurNo, -1, false);
		} else {
			tdxAppFuncs.getInstance().GetHandler().post(new Runnable() {

				@Override
				public void run() {

					UpdateSelNo(null, mCurNo, -1, false);
				}
			});
		}
	}

	// 原有风格
	private void CreateTabView(tdxItemInfo theBaseItemInfo,
			tdxItemInfo theShowItemInfo, boolean bIsClick) {
		String strShowNum = mtheBaseItemInfo.getRunParamValue("ShowNum");

		// 取出默认显示的标签个数，默认为0
		mShowNum = 0;
		// ShowNum says how many tabs show before "more". A value larger than the child count, or
		// one that is not a number, falls back to 0, which means no "more" button.
		if (strShowNum != null && !strShowNum.isEmpty()) {
			try {
				mShowNum = Integer.parseInt(strShowNum);

				if (mShowNum > mtheBaseItemInfo.mChildList.size()) {
					mShowNum = 0;
				}

			} catch (Exception e) {
				mShowNum = 0;
			}
		}

		// 是否支持自定义
		String strCanEdit = mtheBaseItemInfo.getRunParamValue("CanEdit");

		// mbCanEdit is only ever set to true here. It enables loading the saved order below and
		// the "设置" cell in CreateMoreView.
		if (strCanEdit != null && strCanEdit.equals("1")) {
			mbCanEdit = true;
		}

		// 先将存储的自定义的项加入
		if (mbCanEdit) {
			// A customised order is read from shared storage under the base item's ID as a JSON
			// array of objects with an "ID". Each ID that resolves to a config item is added once,
			// in the stored order. A parse error keeps whatever was read before it.
			String strDatas = mSharedReference
					.getStringValue(mtheBaseItemInfo.mstrID);
			// 当有数据的时候加载数据
			if (strDatas != null && !strDatas.isEmpty()) {
				try {
					JSONArray dataArray = new JSONArray(strDatas);

					int nSize = dataArray.length();

					for (int i = 0; i < nSize; i++) {
						JSONObject jsonObject = dataArray.getJSONObject(i);

						if (jsonObject != null) {
							String strID = jsonObject.optString("ID");
							tdxItemInfo theItemInfo = tdxFrameCfgV3
									.getInstance().FindTdxItemInfoByKey(strID);

							// 先判断是否已经加入 如果加入则不再加入
							if (theItemInfo != null
									&& !mListItemInfo.contains(theItemInfo)) {
								mListItemInfo.add(theItemInfo);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		// Configured children not already present are appended after any saved entries. For
		// example, saved [C, A] with children [A, B, C] gives [C, A, B].
		int nsize = theBaseItemInfo.mChildList.size();

		for (int i = 0; i < nsize; i++) {
			tdxItemInfo theChildItemInfo = theBaseItemInfo.mChildList.get(i);
			if (!mListItemInfo.contains(theChildItemInfo)) {
				mListItemInfo.add(theChildItemInfo);
			}
		}

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, -1);

		param.weight = 0.95f;

		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(-1,
				-1);
		params1.weight = 1.0f;

		// 创建按钮
		LinearLayout.LayoutParams paramsHeight = new LinearLayout.LayoutParams(
				-1, tdxAppFuncs.getInstance().GetCtrlRealHeightByAvalue(
						-0.0475f));

		// The strip uses a default relative height, but switches to a scaled 50 as soon as any
		// item title is longer than 5 characters. The whole list is checked, including items only
		// reachable through "more".
		for (int i = 0; i < mListItemInfo.size(); i++) {
			if (mListItemInfo.get(i).mstrTitle.length() > 5) {
				paramsHeight.height = tdxAppFuncs.getInstance()
						.GetValueByVRate(50); // 多于5个字
			}
		}
		mTheLayoutTitle = new LinearLayout(mContext);
		mTheLayoutTitle.setBackgroundColor(mBkgBackColor);

		// 加入有过滤条件显示的逻辑
		boolean bIsRedImgFlag = TextUtils.equals(
				mtheBaseItemInfo.getRunParamValue("SCGL"), "1");

		// Without a ShowNum, every item gets its own tab. Otherwise only the first mShowNum items
		// do, and the rest go into the "more" popup.
		int lTabNum = mListItemInfo.size();

		if (mShowNum != 0) {
			lTabNum = mShowNum;
		}

		int nTxtEdge = tdxAppFuncs.getInstance().GetValueByVRate(0);

		for (int i = 0; i < lTabNum; i++) {
			final tdxItemInfo theChildItemInfo = mListItemInfo.get(i);

			// The first item matching the requested default becomes the initial selection. Setting
			// the local bIsClick stops any later match from overriding it.
			if (theShowItemInfo != null && !bIsClick) {
				if (IsSameTdxItem(theShowItemInfo, theChildItemInfo)) {
					mCurNo = i;
					bIsClick = true;
				}
			}

			tdxTextView theTxt = new tdxTextView(mContext, 0);
			theTxt.setTag(i);
			theTxt.setGravity(Gravity.CENTER);
			theTxt.setPadding(nTxtEdge, 0, nTxtEdge, 0);
			theTxt.setText(theChildItemInfo.mstrTitle);
			theTxt.SetCommboxFlag(true);
			theTxt.setTextSize(tdxAppFuncs.getInstance()
					.GetFontSize1080_ASCII(30));

			if (theChildItemInfo.IsMore()) {
				theTxt.append(GetSpannableString());
			}

			theTxt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int nCurNo = (Integer) v.getTag();
					// A tab whose item is a "more" group with children opens a dropdown of those
					// children instead of selecting itself. The selection changes only when a
					// child in that dropdown is picked.
					if (theChildItemInfo.IsMore()
							&& theChildItemInfo.mChildList != null
							&& theChildItemInfo.mChildList.size() > 0) {
						CreateMoreView2(v, theChildItemInfo);
					} else {
						int nlastNo = mCurNo;
						mCurNo = nCurNo;
						UpdateSelNo(v, nCurNo, nlastNo, true);
						ResetTabMoreViewTitle();
						// Picking a normal tab restores the "more" button's label, which a
						// previous pick from the popup had replaced with that item's title.
						if (mShowNum > 0) {
							mTabList.get(mShowNum).setText("更多");
						}
					}
				}
			});

			View contentView = theTxt;

			// With SCGL=1, the first tab is wrapped in a frame together with a filter icon drawn
			// at its left edge. onSendOper updates the icon's visibility later.
			if (bIsRedImgFlag && i == 0) {
				FrameLayout theFrameLayout = new FrameLayout(mContext);

				FrameLayout.LayoutParams frameParam = new FrameLayout.LayoutParams(
						-1, -1);

				theFrameLayout.addView(theTxt, frameParam);

				mFilterImg = new ImageView(mContext);

				Drawable tmp = tdxAppFuncs.getInstance().GetResDrawable(
						"img_scgl");

				mFilterImg.setImageDrawable(tmp);

				float fImgWidth = tdxSizeSetV2.getInstance().GetTdxEdge(
						mtheBaseItemInfo.mSizeDomain, "IconX");
				float fImgHeight = tdxSizeSetV2.getInstance().GetTdxEdge(
						mtheBaseItemInfo.mSizeDomain, "IconY");

				// Sizes missing from the size domain (read as near 0) fall back to 15 for the icon
				// and 5 for its left margin, before scaling.
				if (fImgWidth < 0.001) {
					fImgWidth = 15;
				}

				if (fImgHeight < 0.001) {
					fImgHeight = 15;
				}

				FrameLayout.LayoutParams frameParamImg = new FrameLayout.LayoutParams(
						tdxAppFuncs.getInstance().GetValueByVRate(fImgWidth),
						tdxAppFuncs.getInstance().GetValueByVRate(fImgHeight));
				frameParamImg.gravity = Gravity.CENTER_VERTICAL;

				float fEdgeImg = tdxSizeSetV2.getInstance().GetTdxEdge(
						mtheBaseItemInfo.mSizeDomain, "EdgeImg");

				if (fEdgeImg < 0.001) {
					fEdgeImg = 5;
				}

				frameParamImg.leftMargin = tdxAppFuncs.getInstance()
						.GetValueByVRate(fEdgeImg);

				theFrameLayout.addView(mFilterImg, frameParamImg);

				// The icon is shown only while a filter is set, that is, when GetSettedFlphFilter
				// returns a positive value.
				if (tdxProcessHq.getInstance().GetSettedFlphFilter() > 0) {
					mFilterImg.setVisibility(View.VISIBLE);
				} else {
					mFilterImg.setVisibility(View.GONE);
				}

				contentView = theFrameLayout;
			}

			mTheLayoutTitle.addView(contentView, params1);

			mTabList.add(theTxt);
		}

		if (mShowNum > 0) {
			RelativeLayout theMoreLayout = new RelativeLayout(mContext);
			// The "more" button's tag equals lTabNum, which is mShowNum. Clicking it makes nCurNo
			// equal mShowNum, which is what sends UpdateSelNo into its popup branch.
			theMoreLayout.setTag(lTabNum);

			tdxTextView theTxt = new tdxTextView(mContext, 0);
			theTxt.setPadding(nTxtEdge, 0, nTxtEdge, 0);
			theTxt.setTag(lTabNum);
			theTxt.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			theTxt.setId(View.generateViewId());
			theTxt.setText("更多");
			theTxt.SetCommboxFlag(true);
			theTxt.setTextSize(tdxAppFuncs.getInstance()
					.GetFontSize1080_ASCII(30));

			theMoreLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The current selection is saved in mLastNo before switching, so a dismiss
					// without a pick can go back to it.
					int nCurNo = (Integer) v.getTag();

					int nlastNo = mCurNo;
					mLastNo = mCurNo;
					mCurNo = nCurNo;
					UpdateSelNo(v, nCurNo, nlastNo, true);
				}
			});

			ImageView theImg = new ImageView(mContext);
			theImg.setId(View.generateViewId());
			theImg.setImageBitmap(tdxAppFuncs.getInstance().GetCachePic("img_zk"));

			RelativeLayout.LayoutParams mTxtViewParams = new RelativeLayout.LayoutParams(
					-1, -1);

			RelativeLayout.LayoutParams mImgViewParams = new RelativeLayout.LayoutParams(
					tdxAppFuncs.getInstance().GetValueByVRate(20), -1);

			// 设置对齐方式
			mTxtViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);

			mImgViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
			mTxtViewParams.addRule(RelativeLayout.LEFT_OF, theImg.getId());

			mImgViewParams.topMargin = tdxAppFuncs.getInstance()
					.GetValueByVRate(5);
			mImgViewParams.bottomMargin = tdxAppFuncs.getInstance()
					.GetValueByVRate(5);
			mImgViewParams.rightMargin = tdxAppFuncs.getInstance()
					.GetValueByVRate(5);

			theMoreLayout.addView(theImg, mImgViewParams);
			theMoreLayout.addView(theTxt, mTxtViewParams);

			// A weight of 0.95 against 1.0 makes the "more" cell slightly narrower than a normal
			// tab.
			mTheLayoutTitle.addView(theMoreLayout, param);

			// This tag points UpdateBtnState at the RelativeLayout, so the whole "more" cell gets
			// the selection background rather than only its text.
			theTxt.setTag(R.id.tag_more, theMoreLayout); // 更多特殊处理右边的背景色改变
			mTabList.add(theTxt);
		}

		mTheTopLayout = new LinearLayout(mContext);
		mTheLayoutTitle.setLayoutParams(paramsHeight);
		mTheTopLayout.addView(mTheLayoutTitle);
		mLayout.addView(mTheTopLayout, paramsHeight);

		mContLayout = new LinearLayout(mContext); // 内容区域
		mContLayout.setMinimumHeight(tdxAppFuncs.getInstance()
				.GetValueByVRate(300));
		LinearLayout.LayoutParams paramsCont = new LinearLayout.LayoutParams(
				-1, -1);
		mLayout.addView(mContLayout, paramsCont);

		// Same deferred initial selection as the grid style. mCurNo may now point at the tab
		// matched from theShowItemInfo.
		if (theBaseItemInfo.IsNativeFunc()) {
			UpdateSelNo(null, mCurNo, -1, false);
		} else {
			tdxAppFuncs.getInstance().GetHandler().post(new Runnable() {

				@Override
				public void run() {

					UpdateSelNo(null, mCurNo, -1, false);
				}
			});
		}
	}

	// 判断2个是否相同
	private boolean IsSameTdxItem(tdxItemInfo theValueItemInfo,
			tdxItemInfo theListItemInfo) {
		// Items from the GGFXT run tag match on their FXTZQ run parameter alone. When both are
		// GGFXT but the periods differ, the result is false without comparing IDs. All other items
		// match on a non-empty, equal mstrOriginalID.
		if (theValueItemInfo == null || theListItemInfo == null) {
			return false;
		}

		String strValueRunTag = theValueItemInfo.mstrRunTag;
		String strValueKey = theValueItemInfo.mstrOriginalID;
		String strValueFXTZQ = theValueItemInfo.getRunParamValue("FXTZQ"); // 判断分析周期

		String strListRunTag = theListItemInfo.mstrRunTag;
		String strListKey = theListItemInfo.mstrOriginalID;
		String strListFXTZQ = theListItemInfo.getRunParamValue("FXTZQ");

		if (!TextUtils.isEmpty(strValueRunTag)
				&& strValueRunTag.contentEquals("GGFXT")
				&& !TextUtils.isEmpty(strListRunTag)
				&& strListRunTag.contentEquals("GGFXT")) {

			if (strValueFXTZQ != null && strListFXTZQ != null
					&& strValueFXTZQ.contentEquals(strListFXTZQ)) {

				return true;
			}
		} else if (!TextUtils.isEmpty(strValueKey)
				&& !TextUtils.isEmpty(strListKey)
				&& strValueKey.contentEquals(strListKey)) {

			return true;
		}

		return false;
	}

	// 复位显示更多
	private void ResetTabMoreViewTitle() {
		// Puts back the group title and the dropdown arrow on every IsMore tab. This undoes a
		// child title that CreateMoreView2 wrote onto the tab. Only indexes present in both lists
		// are visited.
		if (mListItemInfo == null || mTabList == null) {
			return;
		}

		int nCount = tdxStaticFuns.MIN(mListItemInfo.size(), mTabList.size());

		for (int i = 0; i < nCount; i++) {

			tdxItemInfo theInfo = mListItemInfo.get(i);

			tdxTextView theTxt = mTabList.get(i);

			if (theInfo == null || theTxt == null) {
				continue;
			}

			if (!TextUtils.isEmpty(theInfo.mstrTitle) && theInfo.IsMore()) {
				theTxt.setText(theInfo.mstrTitle);
				theTxt.append(GetSpannableString());
			}
		}
	}

	/**
	 * 显示更多格式
	 * 
	 * @return 显示文字
	 */
	private SpannableString GetSpannableString() {
		// One placeholder character is drawn as the "lab_popmenu" drawable. Appending this span to
		// a title adds a dropdown arrow after the text.
		SpannableString span = new SpannableString("T");
		span.setSpan(new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE) {
			@Override
			public Drawable getDrawable() {

				Drawable drawable = tdxAppFuncs.getInstance().GetResDrawable(
						"lab_popmenu");
				// The drawable's bounds are a square of 12×VRate pixels placed above the text
				// baseline. getDrawable is called by the span each time it needs the image.
				drawable.setBounds(0, -(int) (tdxAppFuncs.getInstance()
						.GetVRate() * 12), (int) (tdxAppFuncs.getInstance()
						.GetVRate() * 12), (int) (tdxAppFuncs.getInstance()
						.GetVRate() * 0));
				return drawable;
			}
		}, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		return span;
	}

	/**
	 * Shows a dropdown under an IsMore tab listing that item's children, each followed by a
	 * divider. Picking a child loads its view and retitles the tab with the child's name.
	 */
	public void CreateMoreView2(final View theTxt, final tdxItemInfo theItemInfo) {
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);

		// The container is built before the checks, but nothing is shown when the anchor or the
		// children are missing.
		if (theTxt == null || theItemInfo == null
				|| theItemInfo.mChildList == null
				|| theItemInfo.mChildList.size() == 0) {
			return;
		}

		mPopWidth = tdxSizeSetV2.getInstance().GetTdxEdge(
				theItemInfo.mSizeDomain, "PopWidth");
		mPopHeight = tdxSizeSetV2.getInstance().GetTdxEdge(
				theItemInfo.mSizeDomain, "PopHeight");
		mDivHeight = tdxSizeSetV2.getInstance().GetTdxEdge(
				theItemInfo.mSizeDomain, "DivHeight");
		mPopTxtSize = tdxSizeSetV2.getInstance().GetTdxEdge(
				theItemInfo.mSizeDomain, "PopTxtSize");

		int lHeightValue = tdxAppFuncs.getInstance().GetValueByVRate(mPopHeight);
		int lWidthValue = tdxAppFuncs.getInstance().GetValueByVRate(mPopWidth);

		for (int i = 0; i < theItemInfo.mChildList.size(); i++) {
			final tdxItemInfo theChildItemInfo = theItemInfo.mChildList.get(i);
			tdxTextView theMoreTxt = new tdxTextView(mContext, 0);
			theMoreTxt.setGravity(Gravity.CENTER);
			theMoreTxt.setPadding(0, 0, 0, 0);
			theMoreTxt.setTag(i);
			theMoreTxt.setText(theChildItemInfo.mstrTitle);
			theMoreTxt.SetCommboxFlag(true);

			theMoreTxt.setBackgroundColor(mBkgMoreBackColor);
			theMoreTxt.setTextColor(mMoreTiteTxtColor);
			theMoreTxt.setTextSize(tdxAppFuncs.getInstance()
					.GetFontSize1080_ASCII(mPopTxtSize));

			// Longer titles get a smaller font: 5 points less above 8 characters and 3 less above
			// 4. For example, with PopTxtSize 30, a 6-character title uses 27.
			if (theChildItemInfo.mstrTitle.length() > 8) {
				theMoreTxt.setTextSize(tdxAppFuncs.getInstance()
						.GetFontSize1080_ASCII(mPopTxtSize - 5));
			} else if (theChildItemInfo.mstrTitle.length() > 4) {
				theMoreTxt.setTextSize(tdxAppFuncs.getInstance()
						.GetFontSize1080_ASCII(mPopTxtSize - 3));
			}

			theMoreTxt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int nCurNo = (Integer) v.getTag();
					tdxItemInfo childItemInfo = theItemInfo.mChildList
							.get(nCurNo);

					// The flag is set before dismiss so that the dismiss listener keeps this
					// selection instead of restoring mLastNo.
					mbClickItemFlag = true;
					// Highlights the group's tab using its position in the configured child list.
					// indexOf gives -1 if the group is not a direct child, and then no button is
					// highlighted.
					mCurNo = mtheBaseItemInfo.mChildList.indexOf(theItemInfo);
					if (mPopupWindow != null) {
						mPopupWindow.dismiss();
					}

					UpdateBtnState();
					onClickItem(childItemInfo, true);

					if (theTxt != null && (theTxt instanceof tdxTextView)) {
						((tdxTextView) theTxt).setText(childItemInfo.mstrTitle);
						((tdxTextView) theTxt).append(GetSpannableString());
					}
				}
			});

			LinearLayout.LayoutParams theParams = new LinearLayout.LayoutParams(
					lWidthValue, lHeightValue);
			theParams.leftMargin = tdxAppFuncs.getInstance().GetValueByVRate(3);
			layout.addView(theMoreTxt, theParams);

			// 分隔符
			View div = new View(mContext);
			LinearLayout.LayoutParams DivParams = new LinearLayout.LayoutParams(
					-1, tdxAppFuncs.getInstance().GetValueByVRate(mDivHeight));

			div.setLayoutParams(DivParams);
			div.setBackgroundColor(mBtnDivbackColor);

			layout.addView(div, DivParams);
		}

		// The listener attached here only reverts mCurNo when dismissed without a pick. It does
		// not reload content, because content only changes on a pick.
		if (mPopupWindow == null) {
			mPopupWindow = new PopupWindow(mContext);
			mPopupWindow.setFocusable(true);
			// 设置背景颜色
			mPopupWindow.setBackgroundDrawable(new ColorDrawable(
					mBkgMoreBackColor));

			// 添加pop窗口关闭事件
			mPopupWindow
					.setOnDismissListener(new PopupWindow.OnDismissListener() {

						@Override
						public void onDismiss() {
							if (mbClickItemFlag) {
								mbClickItemFlag = false;
							} else {
								mCurNo = mLastNo;
							}
						}
					});
		}

		// The height fits every row exactly: (item height + divider height) × child count. For
		// example, 3 children of 40 px plus a 1 px divider give 123 px.
		mPopupWindow
				.setHeight((lHeightValue + tdxAppFuncs.getInstance()
						.GetValueByVRate(mDivHeight)) * theItemInfo.mChildList.size());
		mPopupWindow.setWidth(lWidthValue);

		this.mPopupWindow.setContentView(layout);
		mPopupWindow.showAsDropDown(theTxt, 0, 0);
	}

	// 设置上级
	public void SetPreFixTabView(tdxZdyFixTabViewV2 thePreFixTabView) {
		mPreFixTabView = thePreFixTabView;
	}

	/**
	 * 固定标签更新选中项
	 * 
	 * @param theItemInfo
	 *            更新的功能号
	 * @param bIsClick
	 *            本功能是否创建是（防止跟已创建界面冲突问题）
	 * @return 是否更新成功
	 */
	public boolean UpdateSel(tdxItemInfo theItemInfo, boolean bIsClick) {

		// Selects a tab from outside by item identity and returns true only when a visible tab was
		// found. Returns false both when the item is missing and when it was found inside the
		// "more" group.
		if (mTabList == null || theItemInfo == null || mListItemInfo == null
				|| mListItemInfo.size() == 0) {
			return false;
		}

		int nFindIndex = -1;

		for (int i = 0; i < mListItemInfo.size(); i++) {
			if (IsSameTdxItem(theItemInfo, mListItemInfo.get(i))) {
				nFindIndex = i;
				break;
			}
		}

		// 说明没有找到，再在更多中找
		if (nFindIndex == -1) {
			// When there is no direct match, the item is looked for among the children of the last
			// list item, if that item is a "more" group.
			UpdateSelMore2(theItemInfo, bIsClick);
			return false;
		}

		// A match past the last button means the item lives in the "more" popup with no tab of its
		// own, so nothing is selected.
		if (nFindIndex < 0 || nFindIndex >= mTabList.size()) {
			return false;
		}

		// 没有创建过按更新过
		if (bIsClick == false) {
			// When the item is not being newly opened by a click and is already current, the
			// existing view is kept. Otherwise performClick runs the tab's own listener, so
			// selection follows the same path as a user tap.
			if (mCurNo != nFindIndex) {
				mTabList.get(nFindIndex).performClick();
			} else {
				return true;
			}
		} else {
			mTabList.get(nFindIndex).performClick();
		}

		return true;
	}

	// 更新位于更多里面的选中
	private void UpdateSelMore2(tdxItemInfo theValueItemInfo, boolean bIsClick) {
		if (theValueItemInfo == null || mListItemInfo == null
				|| mTabList == null) {
			return;
		}

		// Only the final item in mListItemInfo is treated as a possible "more" group. A matching
		// child is loaded directly, without a popup, and that group's tab is highlighted and
		// relabelled.
		int nFindIndex = mListItemInfo.size() - 1;

		tdxItemInfo theMoreItemInfo = null; // 更多item

		if (nFindIndex > -1 && nFindIndex < mListItemInfo.size()) {
			theMoreItemInfo = mListItemInfo.get(nFindIndex);
		}

		if (theMoreItemInfo == null || !theMoreItemInfo.IsMore()) {
			return;
		}

		if (theMoreItemInfo.mChildList == null) {
			return;
		}

		tdxItemInfo theFindItemInfo = null;

		for (int i = 0; i < theMoreItemInfo.mChildList.size(); i++) {
			tdxItemInfo theItemInfo = theMoreItemInfo.mChildList.get(i);
			if (IsSameTdxItem(theValueItemInfo, theItemInfo)) {
				theFindItemInfo = theItemInfo;
				break;
			}
		}

		if (theFindItemInfo == null) {
			return;
		}

		if (nFindIndex < 0 || mTabList.size() <= nFindIndex) {
			return;
		}

		// 存在的话则更新
		mCurNo = nFindIndex;
		// The group's tab is highlighted before its child content is created. The tab's text is
		// then replaced with the child's title plus the arrow.
		UpdateBtnState();
		onClickItem(theFindItemInfo, true);

		tdxTextView theMoreView = mTabList.get(mCurNo);

		if (theMoreView != null) {
			theMoreView.setText(theFindItemInfo.mstrTitle);
			theMoreView.append(GetSpannableString());
		}

		return;
	}

	/**
	 * Central selection step. It repaints the buttons, then either opens the "more" grid or loads
	 * item nCurNo. nlastNo is -1 for the initial selection and -2 when a pick comes from the
	 * "more" grid.
	 */
	private void UpdateSelNo(final View theCompoentView, final int nCurNo,
			final int nlastNo, boolean bIsClick) {
		if (mListItemInfo == null || mListItemInfo.size() < nCurNo) {
			return;
		}

		// Unlinked first, so that any stale nested tab view is dropped. onClickItem relinks one
		// only if the new content carries it.
		mSubFixTabView = null; // 清空

		UpdateBtnState();

		// The popup opens only for the "more" button's own index, and not when nlastNo is -2. For
		// example, with mShowNum 4, picking the first hidden item (index 4) passes -2, so that
		// item loads instead of the popup reopening.
		if (mShowNum != 0 && mShowNum == nCurNo
				&& !(mShowNum == nCurNo && (nlastNo == -2))) {

			if (theCompoentView != null) {
				if (mPopupWindow == null) {
					mPopupWindow = new PopupWindow(mContext);
					mPopupWindow.setFocusable(true);
					// 设置背景颜色
					mPopupWindow.setBackgroundDrawable(new ColorDrawable(
							mBkgMoreBackColor));

					// 添加pop窗口关闭事件
					mPopupWindow
							.setOnDismissListener(new PopupWindow.OnDismissListener() {

								@Override
								public void onDismiss() {
									if (mbClickItemFlag) {
										mbClickItemFlag = false;
									} else {
										// A dismiss without a pick restores the previous tab by
										// calling UpdateSelNo again with a null anchor, so the
										// popup cannot reopen from inside its own dismiss. nCurNo
										// is the value captured when this listener was created.
										int nTmpNo = nCurNo;
										mCurNo = mLastNo;
										UpdateSelNo(null, mCurNo, nTmpNo, false);
									}
								}
							});
				}

				View theView = CreateMoreView();

				this.mPopupWindow.setContentView(theView);

				mPopupWindow.showAsDropDown(theCompoentView, 0, 0);
			}
		} else {
			// Normal path: the content for the item at this index is loaded.
			onClickItem(mListItemInfo.get(nCurNo), bIsClick);
		}
	}

	/**
	 * Repaints every button from mCurNo. The selected one gets the selected text colour and the
	 * selected background, either a colour or an image named after mstrImage with "_sel"; all
	 * others get the "_unsel" set.
	 */
	private void UpdateBtnState() {
		int lSize = mTabList.size();
		for (int i = 0; i < lSize; i++) {
			tdxTextView theBtn = mTabList.get(i);
			if (i == mCurNo) {
				theBtn.setTextColor(mTitleTxtSelColor);

				// For the "more" button, the background goes on the enclosing cell found through
				// tag_more, so the arrow image is covered too.
				View theView = (View) theBtn.getTag(R.id.tag_more);

				if (theView != null) {
					if (mbTitleBkgUseImage) {
						Drawable drawable = tdxAppFuncs.getInstance()
								.GetResDrawable(
										mtheBaseItemInfo.mstrImage + "_sel");
						theView.setBackgroundDrawable(drawable);
					} else {
						theView.setBackgroundColor(mBkgTitleSelColor);
					}
				} else {
					if (mbTitleBkgUseImage) {
						Drawable drawable = tdxAppFuncs.getInstance()
								.GetResDrawable(
										mtheBaseItemInfo.mstrImage + "_sel");
						theBtn.setBackgroundDrawable(drawable);
					} else {
						theBtn.setBackgroundColor(mBkgTitleSelColor);
					}
				}
			} else {
				theBtn.setTextColor(mTitleTxtUnSelColor);

				View theView = (View) theBtn.getTag(R.id.tag_more);
				if (theView != null) {
					if (mbTitleBkgUseImage) {
						Drawable drawable = tdxAppFuncs.getInstance()
								.GetResDrawable(
										mtheBaseItemInfo.mstrImage + "_unsel");
						theView.setBackgroundDrawable(drawable);
					} else {
						theView.setBackgroundColor(mBkgTitleUnSelColor);
					}
				} else {
					if (mbTitleBkgUseImage) {
						Drawable drawable = tdxAppFuncs.getInstance()
								.GetResDrawable(
										mtheBaseItemInfo.mstrImage + "_unsel");

						theBtn.setBackgroundDrawable(drawable);
					} else {
						theBtn.setBackgroundColor(mBkgTitleUnSelColor);
					}
				}
			}
		}
	}

	// 释放缓存的view
	protected void ReleaseCacheView(View theInfo) {
		// Releases a child view based on its R.id.tdxUIUnit tag. Views without that tag are left
		// as they are.
		if (theInfo == null) {
			return;
		}

		Object theObject = theInfo.getTag(R.id.tdxUIUnit);

		if (theObject == null) {
			return;
		}

		// Units the listener reports as group units manage their own lifetime, so they are not
		// torn down here.
		if (mTheFixTabListener != null
				&& mTheFixTabListener.IsGgroupUnit(theObject)) {
			return;
		}

		// Page units exit and detach, and controls release themselves. A "WrapViewLayout" group is
		// walked recursively so each wrapped child is released by the same rules.
		if (theObject instanceof UIViewBase) {
			((UIViewBase) theObject).ExitView();
			((UIViewBase) theObject).RemoveFromParent();
		} else if (theObject instanceof baseContrlView) {
			((baseContrlView) theObject).ReleaseContrl();
		} else if (theObject instanceof String
				&& TextUtils.equals((String) theObject, "WrapViewLayout")
				&& theInfo instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) theInfo;

			int nCnt = viewGroup.getChildCount();

			for (int i = 0; i < nCnt; i++) {
				View theChildView = viewGroup.getChildAt(i);
				ReleaseCacheView(theChildView);
			}
		}
	}

	/**
	 * Creates or reuses the view for an item, makes it the only child of mContLayout, records it
	 * as current, links any nested tab view, and notifies the listener.
	 */
	private void onClickItem(tdxItemInfo theItemInfo, boolean bIsClick) {

		if (theItemInfo == null) {
			return;
		}

		if (mTheFixTabListener != null && mContLayout != null) {

			// When caching is off, an existing view is released and rebuilt, so each selection
			// gets a fresh view from onCreateView.
			View theView = mTabViewList.get(theItemInfo.mstrID);

			// 不缓存时释放旧的view
			if (!mbCacheViewFlag && theView != null) {
				ReleaseCacheView(theView);
				theView = null;
			}

			if (theView == null) {
				Bundle bundle = new Bundle();
				bundle.putBoolean(KEY_TOPFLOATSTAT, mbTopFloatStat);
				theView = mTheFixTabListener.onCreateView(theItemInfo, bundle,
						bIsClick);
				mTabViewList.put(theItemInfo.mstrID, theView);
			} else {
				// A reused view must be detached from its old parent first, because Android throws
				// when a view that already has a parent is added again.
				if (theView.getParent() != null
						&& theView.getParent() instanceof ViewGroup) {
					ViewGroup vg = (ViewGroup) theView.getParent();
					vg.removeView(theView);
				}
			}

			if (theView != null) {
				CurChildViewHolder pre = mCurChildViewHolder;// 上次保存的

				mContLayout.removeAllViews();
				LinearLayout.LayoutParams theParams = new LinearLayout.LayoutParams(
						-1, -2);

				// A view without layout params fills the width and wraps its height. A view that
				// has params keeps them.
				if (theView.getLayoutParams() == null) {
					mContLayout.addView(theView, theParams);
				} else {
					theParams = new LinearLayout.LayoutParams(-1, -1);
					mContLayout.addView(theView);
				}

				mCurChildViewHolder.curChildView = theView;
				mCurChildViewHolder.curItemInfo = theItemInfo;
				// 得到联动view
				Object contentViewObj = theView.getTag();

				// A child view tagged with another tab view forms the nested chain that floating
				// and the parent link use.
				if (contentViewObj != null
						&& contentViewObj instanceof tdxZdyFixTabViewV2) {
					mSubFixTabView = (tdxZdyFixTabViewV2) contentViewObj;
					mSubFixTabView.SetPreFixTabView(this);
				}

				// The listener hears about every content change. It receives the owner, so a
				// nested tab view reports its enclosing one.
				mTheFixTabListener.onSubFixTabChanged(mPreFixTabView, bIsClick);
			}
		}
	}

	// 创建更多里的内容 有自定义在后面加上
	private View CreateMoreView() {
		// 计算需要显示多少列
		LinearLayout theLayout = new LinearLayout(mContext);

		// The number of items hidden behind "more", plus one cell for "设置" when editing is
		// allowed. For example, 13 items with mShowNum 4 and editing on give 10 cells, which need
		// 3 columns of 4.
		int nSubNum = mListItemInfo.size() - mShowNum;

		if (mbCanEdit) {
			nSubNum++;// 多加1位显示设置项
		}

		final int lRowNum = MOREROWNUM;
		final int lColNum = (nSubNum + lRowNum - 1) / lRowNum; // 每列4行

		int lHeightValue = tdxAppFuncs.getInstance().GetValueByVRate(45);
		int lWidthValue = tdxAppFuncs.getInstance().GetValueByVRate(75);

		for (int i = 0; i < lColNum; i++) {

			LinearLayout layout = new LinearLayout(mContext);
			layout.setOrientation(LinearLayout.VERTICAL);

			for (int j = 0; j < lRowNum; j++) {

				// Columns are filled from the last group backwards, so the first hidden items end
				// up in the rightmost column. With 3 columns, column 0 holds indices 12 onward and
				// column 2 holds indices 4 to 7.
				int nIndex = mShowNum + (lColNum - 1 - i) * lRowNum + j;

				if (nIndex >= mListItemInfo.size()) {

					// The single cell just past the last item becomes "设置". Other indexes past the
					// end are skipped, leaving gaps at the bottom of a column.
					if (mbCanEdit && nIndex == mListItemInfo.size()) {

						RelativeLayout theRela = new RelativeLayout(mContext);

						tdxTextView theTxt = new tdxTextView(mContext, 0);
						theTxt.setText("设置");
						theTxt.setId(View.generateViewId());
						theTxt.SetCommboxFlag(true);
						theTxt.setPadding(
								tdxAppFuncs.getInstance().GetValueByVRate(2), 0,
								0, 0);
						theTxt.setGravity(Gravity.CENTER_VERTICAL
								| Gravity.LEFT);
						theTxt.setBackgroundColor(mBkgMoreBackColor);
						theTxt.setTextColor(mMoreTiteTxtColor);
						theTxt.setTextSize(tdxAppFuncs.getInstance()
								.GetFontSize1080_ASCII(30));

						theRela
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {

										if (mPopupWindow != null) {
											mPopupWindow.dismiss();
										}

										if (mTdxZdyListViewClickProcess == null) {
											mTdxZdyListViewClickProcess = new tdxZdyListViewClickProcess(
													mContext);
										}

										// 加入设置
										Bundle bundle = new Bundle();
										// The edit screen is opened through the FIXTABEDIT config
										// item, with this strip's ID in the bundle. The base
										// item's callback object points back here so the edit
										// screen can reach this view.
										bundle
												.putString(
														"FixTabEditID",
														mtheBaseItemInfo.mstrID);
										mtheBaseItemInfo.mCallBackObject = tdxZdyFixTabViewV2.this; // 拦截到这个界面
										tdxItemInfo AddItemInfo = tdxFrameCfgV3
												.getInstance()
												.FindTdxItemInfoByKey(
														"FIXTABEDIT");

										if (AddItemInfo != null) {
											mTdxZdyListViewClickProcess
													.onClickZdyListItem(
															AddItemInfo, bundle);
										}
									}
								});

						ImageView theImg = new ImageView(mContext);
						theImg.setId(View.generateViewId());
						theImg.setImageBitmap(tdxAppFuncs.getInstance()
								.GetCachePic("img_set"));

						RelativeLayout.LayoutParams mTxtViewParams = new RelativeLayout.LayoutParams(
								tdxAppFuncs.getInstance()
										.GetValueByVRate(45), -1);

						RelativeLayout.LayoutParams mImgViewParams = new RelativeLayout.LayoutParams(
								tdxAppFuncs.getInstance().GetValueByVRate(18),
								-1);

						mTxtViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
								-1);
						mImgViewParams.addRule(RelativeLayout.RIGHT_OF,
								theTxt.getId());

						mImgViewParams.topMargin = tdxAppFuncs.getInstance()
								.GetValueByVRate(5);
						mImgViewParams.bottomMargin = tdxAppFuncs.getInstance()
								.GetValueByVRate(5);

						theRela.addView(theTxt, mTxtViewParams);
						theRela.addView(theImg, mImgViewParams);

						LinearLayout.LayoutParams theParams = new LinearLayout.LayoutParams(
								lWidthValue, lHeightValue);

						layout.addView(theRela, theParams);

					}

					continue;
				}

				final tdxItemInfo theChildItemInfo = mListItemInfo.get(nIndex);

				tdxTextView theMoreTxt = new tdxTextView(mContext, 0);
				theMoreTxt.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				theMoreTxt.setPadding(0, 0, 0, 0);
				theMoreTxt.setTag(nIndex);
				theMoreTxt.setText(theChildItemInfo.mstrTitle);
				theMoreTxt.SetCommboxFlag(true);
				theMoreTxt.setBackgroundColor(mBkgMoreBackColor);
				theMoreTxt.setTextColor(mMoreTiteTxtColor);
				theMoreTxt.setTextSize(tdxAppFuncs.getInstance()
						.GetFontSize1080_ASCII(30));

				if (theChildItemInfo.mstrTitle.length() > 8) {
					theMoreTxt.setTextSize(tdxAppFuncs.getInstance()
							.GetFontSize1080_ASCII(25));
				} else if (theChildItemInfo.mstrTitle.length() > 4) {
					theMoreTxt.setTextSize(tdxAppFuncs.getInstance()
							.GetFontSize1080_ASCII(27));
				}

				theMoreTxt.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						int nCurNo = (Integer) v.getTag();

						tdxItemInfo theClickInfo = mListItemInfo.get(nCurNo);

						// Records the pick and marks "more" as selected before the dismiss, so the
						// dismiss listener does not revert the choice.
						mbClickItemFlag = true;
						int nlastNo = mCurNo;
						mCurNo = mShowNum; // 这里记录为更多的选中
						if (mPopupWindow != null) {
							mPopupWindow.dismiss();
						}

						// -2 makes UpdateSelNo load the item even when its index equals mShowNum.
						// The "more" button then shows the picked title.
						UpdateSelNo(v, nCurNo, -2, true); // -2表示强制选中更多
						mTabList.get(mShowNum).setText(theClickInfo.mstrTitle);

					}
				});

				// 设置权重
				LinearLayout.LayoutParams theParams = new LinearLayout.LayoutParams(
						lWidthValue, lHeightValue);

				theParams.leftMargin = tdxAppFuncs.getInstance()
						.GetValueByVRate(3);
				layout.addView(theMoreTxt, theParams);
			}

			theLayout.addView(layout, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}

		// The popup is sized to the full grid: 4 rows of item height by the column count times
		// item width, including any empty cells.
		if (mPopupWindow != null) {
			mPopupWindow.setHeight(lHeightValue * lRowNum);
			mPopupWindow.setWidth(lWidthValue * lColNum);
		}

		return theLayout;
	}

	public void ResetColorSet() {
		if (mtheBaseItemInfo == null) {
			return;
		}

		// Colours come from the base item's colour domain. The popup's background, text and
		// divider colours come from the same domain with "More" appended.
		mBkgBackColor = tdxColorSetV2.getInstance().GetTdxColorSet(
				mtheBaseItemInfo.mColorDomain, "BackColor"); // 背景色
		mBkgTitleSelColor = tdxColorSetV2.getInstance().GetTdxColorSet(
				mtheBaseItemInfo.mColorDomain, "BtnbackColor_Sel"); // 选中背景色
		mBkgTitleUnSelColor = tdxColorSetV2.getInstance().GetTdxColorSet(
				mtheBaseItemInfo.mColorDomain, "BtnbackColor"); // 非选中背景色
		mTitleTxtSelColor = tdxColorSetV2.getInstance().GetTdxColorSet(
				mtheBaseItemInfo.mColorDomain, "BtnTxtColor_Sel"); // 选中字体颜色
		mTitleTxtUnSelColor = tdxColorSetV2.getInstance().GetTdxColorSet(
				mtheBaseItemInfo.mColorDomain, "BtnTxtColor"); // 非选中字体颜色
		mBkgMoreBackColor = tdxColorSetV2.getInstance().GetTdxColorSet(
				mtheBaseItemInfo.mColorDomain + "More", "BackColor"); // 更多填充色

		mMoreTiteTxtColor = tdxColorSetV2.getInstance().GetTdxColorSet(
				mtheBaseItemInfo.mColorDomain + "More", "BtnTxtColor_Sel");
		mBtnDivbackColor = tdxColorSetV2.getInstance().GetTdxColorSet(
				mtheBaseItemInfo.mColorDomain + "More", "BtnDivbackColor");

		// A non-empty mstrImage switches button backgrounds from colours to images. Nothing here
		// sets it back to false on a later call.
		if (mtheBaseItemInfo.mstrImage != null
				&& !mtheBaseItemInfo.mstrImage.isEmpty()) {
			mbTitleBkgUseImage = true;
		}

	}

	public void SetFixTabListener(tdxFixTabListener theFixTabListener) {
		mTheFixTabListener = theFixTabListener;
	}

	/**
	 * 调整顶部区域
	 * 
	 * @param sY
	 *            触摸点
	 * @param theLineLayout
	 *            顶部区域
	 */
	@Override
	public void AdjustTopZone(int sY, LinearLayout theLineLayout, boolean bForct) {

		// Called with a touch position sY. The title bar floats in theLineLayout while sY is
		// inside this view's vertical extent, and goes back into place otherwise. bForct forces
		// either move even if the float state already matches.
		int nThisTop = mLayout.getTop();
		int nThisBottom = mLayout.getBottom();

		int[] nPosi1 = new int[2];
		int[] nPosi2 = new int[2];
		theLineLayout.getLocationInWindow(nPosi1);
		mLayout.getLocationInWindow(nPosi2);
		int nLineLayoutTop = nPosi1[1];
		int nLineLayoutBottom = nPosi2[1];
		int nLineTop = theLineLayout.getTop();
		int nLineHeight = theLineLayout.getBottom() - nLineTop;
		int nLineHeight2 = theLineLayout.getHeight();
		// Before floating, the shared layout is emptied so only one tab view's titles are shown
		// there at a time.
		if ((sY >= nThisTop && sY < nThisBottom)
				&& (!mbTopFloatStat || bForct)) {
			// 设置置顶

			// 如果顶部已经有子项浮动了，先取消掉
			theLineLayout.removeAllViews();
			AddToTopFloatViwe(theLineLayout);
		} else if ((mbTopFloatStat || bForct) && (sY >= nThisBottom
				|| sY < nThisTop)) {
			// The shared layout is cleared only when it currently holds this view's own title bar,
			// so another view's floating bar is not removed.
			Object tag = theLineLayout.getTag(R.id.tdxFixTabFloat);
			if (tag != null && tag == mTheLayoutTitle) {
				theLineLayout.removeAllViews();// 如果有自己的子项浮动了，先取消掉
			}

			ResetToNomal();
		}

		if (!mbTopFloatStat && theLineLayout.getVisibility() == View.VISIBLE) {
			// When this view's top lies inside the floating bar's height, the bar is scrolled so
			// it appears pushed up. For example, bar at y 100 with height 40 and view at y 120
			// gives scrollTo(0, 20).
			if (nLineLayoutBottom < nLineLayoutTop + nLineHeight// 当FLay2底部比LL有部分显示的时候，调整挪出去的位置
					&& nLineLayoutBottom > nLineLayoutTop) {
				theLineLayout.scrollTo(0, nLineLayoutTop + nLineHeight2
						- nLineLayoutBottom);
			} else {
				if (theLineLayout.getScrollY() != 0)
					theLineLayout.scrollTo(0, 0);
			}
		}
	}

	/**
	 * Floats the title bar as the top of the stack. It tags the shared layout so AdjustTopZone can
	 * later recognise its own bar, then cascades to nested tab views.
	 */
	public void AddToTopFloatViwe(LinearLayout theLineLayout) {
		mbTopFloatStat = true;
		mTheTopLayout.removeAllViews();
		theLineLayout.setTag(R.id.tdxFixTabFloat, mTheLayoutTitle);
		theLineLayout.addView(mTheLayoutTitle);
		theLineLayout.scrollTo(0, 0);

		if (mSubFixTabView != null) {
			mSubFixTabView.AddToTopFloatViwe(theLineLayout, true);
		}
	}

	public void AddToTopFloatViwe(LinearLayout theLineLayout, boolean bIsSub) {
		// Nested tab views add their titles below their parent's title without replacing the tag,
		// so only the top-level bar is recognised for removal.
		mbTopFloatStat = true;
		mTheTopLayout.removeAllViews();

		if (!bIsSub)// 只增加顶级的TAG
			theLineLayout.setTag(R.id.tdxFixTabFloat, mTheLayoutTitle);
		theLineLayout.addView(mTheLayoutTitle);

		if (mSubFixTabView != null) {
			mSubFixTabView.AddToTopFloatViwe(theLineLayout, bIsSub);
		}
	}

	public void ResetToNomal() {
		// Puts the title bar back into its own top wrapper and cascades, so nested titles leave
		// the floating layout as well.
		mbTopFloatStat = false;
		mTheTopLayout.removeAllViews();
		mTheTopLayout.addView(mTheLayoutTitle);

		if (mSubFixTabView != null) {
			mSubFixTabView.ResetToNomal();
		}
	}

	@Override
	public int GetRegWebType() {
		// The value 2 is returned for this view's registration type; the existing comment marks it
		// as the default meaning "all".
		return 2; // 默认为2 全部
	}

	// ********************消息接口
	// start*************************************************
	@Override
	public void onSendOper(String StrFrom, String StrFlag, String StrContent) {
		// Only the filter-flag message is handled, and only when a filter icon was created, which
		// requires SCGL=1.
		if (TextUtils.equals(StrFlag, "tdxSetScglFlag")
				&& mFilterImg != null) {

			if (tdxProcessHq.getInstance().GetSettedFlphFilter() > 0) {
				mFilterImg.setVisibility(View.VISIBLE);
			} else {
				mFilterImg.setVisibility(View.GONE);
			}
		}

	}

	// ***********************消息接口 end*********************************************

	// 注销
	public void ExitView() {
		// Ends the subscription made in the constructor. Nothing else is torn down here.
		tdxAppFuncs.getInstance().UnRegisterSubscribeObj(this,
				"tdxSetScglFlag"); // 注销条件选股过滤
	}
}
