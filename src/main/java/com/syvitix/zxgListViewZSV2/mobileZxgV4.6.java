package com.syvitix.zxgListViewZSV2;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.DialogView.AddToGroupDialog;
import com.syvitix.DialogView.AddToGroupDialogZs;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxGridItemXC;
import com.syvitix.javaControlV2.tdxListItem;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.javaControlV3.tdxZdyHVScrollView;
import com.syvitix.tdxUtil.ITdxHQPushInterface;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.zxgListView.ZxgComparator;
import com.syvitix.zxgListView.tdxHQGGInfo;
import com.syvitix.zxgListView.tdxMobileZsZxgListener;
import com.syvitix.zxgListView.tdxZxgInterface;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mobileZxgV4 implements tdxZxgInterface , ITdxHQPushInterface {

	public static interface onZxgChangedListener {
		public void onZxgChanged();
	}

	public static interface tdxZsZxgPullToRefreshListener {
		public void onPullToRefresh();
	}

	private List<tdxHQGGInfo> mListZxg = null;
	private Context mContext;
	private HashMap<String, tdxHQGGInfo> mMapZxginfo = null;
	private View mfirstRowView = null;
	private tdxZdyHVScrollView mHvScrollView;
	private UIViewBase.tdxViewOemListener mOemListener;
	private tdxZsZxgPullToRefreshListener mPullToRefreshListener;

	private tdxMobileZsZxgListener mTdxMobileZsZxgListener = null;
	private tdxZxgV2Adapter mtheV2Adpter;
	private float mEdge_ZxgHeadHeight = 45;

	private ZxgComparator mZxgComp;
	private int mListViewHeight = 0;
	private LinearLayout.LayoutParams LP_ZsTop = null;
	private int mHqUpDwonFlag = 0;//1:列表多出一行
	private int mZxgDgtlMode = 0;//1:打开ZXG_DGTL_V3，否则打开主视图
	private int mZsBottomMargin = 0;
	private int mDividerLineHeight = 0;
	private int mListScrollState    = 0;
	private int mZXGGROUPWEB = 0;//0:AddToGroupDialog，其他:AddToGroupDialogZs
	private ZxgLongPressPopView mPopView;
	private onZxgChangedListener mZxgChangedListener;

	private float getTextSize(String mstrJsname, float fSize) {
		float a = 1;
		// Font shrinks as the spaced length grows: 5 gives 0.86, 6 gives 0.75, 7 gives 0.65, more
		// gives 0.55; up to 4 keeps full size. Example: 40 at length 6 gives 30.
		if (tdxStaticFuns.GetSpaceStringLen(mstrJsname) == 5)
			a = 0.86f;
		else if (tdxStaticFuns.GetSpaceStringLen(mstrJsname) == 6)
			a = 0.75f;
		else if (tdxStaticFuns.GetSpaceStringLen(mstrJsname) == 7)
			a = 0.65f;
		else if (tdxStaticFuns.GetSpaceStringLen(mstrJsname) > 7)
			a = 0.55f;

		return fSize * a;
	}

	private float getTextSizeValue(String mstrJsname, float fSize) {
		float a = 1;
		// Values shrink only beyond 7, to 85 percent.
		if (tdxStaticFuns.GetSpaceStringLen(mstrJsname) > 7)
			a = 0.85f;

		return fSize * a;
	}

	private void ProcessListItemClick(int mIndex) {
		if (this.mTdxMobileZsZxgListener == null)
			return;
		tdxCallBackMsg mCallBackMsg = new tdxCallBackMsg("GGVIEW");
		mCallBackMsg.SetParam(getJsonCodeInfo());
		mCallBackMsg.SetParam(mIndex);
		mTdxMobileZsZxgListener.onClickNotify(mCallBackMsg.GetMsgObj());
	}

	private JSONArray getJsonCodeInfo() {
		JSONArray recvdata = new JSONArray();
		int nCount = mListZxg.size();
		for (int i = 0; i < nCount; i++) {
			// Entries are emitted in display order via getRealPos, so the index sent with GGVIEW
			// lines up with this array.
			tdxHQGGInfo ggInfo = (tdxHQGGInfo) mListZxg.get(getRealPos(i));
			JSONObject mJsonObj0 = new JSONObject();
			try {
				mJsonObj0.put("zqdm", ggInfo.Code);
				mJsonObj0.put("ZQNAME", ggInfo.Name);
				mJsonObj0.put("setcode", ggInfo.setcode);
				mJsonObj0.put("target", 0);
				mJsonObj0.put("BEFROM", "自选");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			recvdata.put(mJsonObj0);
		}
		return recvdata;
	}

	boolean isScrolling() {
		//(1)列表正在滑动；(2)滚动模式为17且列表行数大于10
		return mListScrollState != 0
				|| (mHvScrollView.getScrollMode() == 17 && mListZxg.size() > 10);
	}

	private void processItemLongClick(View view, final int position) {
		// The pop view is created once, sized to the list length at that moment; later deletes
		// keep it in step through delReorder.
		if (null == mPopView) {
			mPopView = new ZxgLongPressPopView(mContext);
			mPopView.resetPosMapping(mListZxg.size());
		}
		// Column 0 means the list is in its own order, so the row position is used directly; under
		// another sort column the entry's nNo is mapped back to its place in the pop view.
		if (0 == mZxgComp.getCurColNo()) {
			mPopView.setCurPos(position);
		} else {
			int curPos = mPopView.getCurPosition(mListZxg.get(position).nNo);
			mPopView.setCurPos(curPos);
		}
		mPopView.show(view);
		mPopView.setOnClickItemListener(new ZxgLongPressPopView.OnClickItemListener() {
			@Override
			public void onClick(View view, String val) {
				switch (val) {
					case "TOTOP":
					case "TOBOTTOM":
						if (null != mZxgChangedListener)
							mZxgChangedListener.onZxgChanged();
						break;

					case "DELZXG":
						// position is a displayed row; getRealPos maps it to the list index, which
						// differs only when the default column order is active and a pop view
						// exists.
						int realPos = getRealPos(position);
						tdxHQGGInfo mHqggInfo = (tdxHQGGInfo) mListZxg.get(realPos);

						mMapZxginfo.remove(mHqggInfo.GetHashKey());
						mListZxg.remove(realPos);
						// After removing an entry, every later nNo shifts down by one so the nNo
						// sequence stays contiguous for the pop view's position mapping.
						for (tdxHQGGInfo item : mListZxg) {//后面代码的序号前移
							if (item.nNo > mHqggInfo.nNo)
								item.nNo--;
						}

						// The pop view's own position mapping must be reordered after the list
						// change, or later getRealPos calls would point past the shortened list.
						mPopView.delReorder();
						//自选删除
						tdxProcessHq mProcessHq = tdxProcessHq.getInstance();
						tdxProcessHq.getInstance().GetCurZxgGroupInfo();
						mProcessHq.DelFromZxgGroup(tdxProcessHq.GroupInfo.mszGroupID, mHqggInfo.Code, mHqggInfo.setcode);
						break;

					case "EDITFZ":
						if (null != mOemListener) {
							int oriPos = getRealPos(position);
							tdxHQGGInfo hqggInfo = (tdxHQGGInfo) mListZxg.get(oriPos);
							tdxCallBackMsg mCallBackMsg = new tdxCallBackMsg("OPENZXGFZEDIT");
							mCallBackMsg.SetParam(hqggInfo.setcode);//市场
							mCallBackMsg.SetParam(hqggInfo.Code);//代码
							mCallBackMsg.SetParam(hqggInfo.Name);//名称
							if (mZXGGROUPWEB == 0) {
								AddToGroupDialog mAddToGroupDialog = new AddToGroupDialog(mContext);
								mAddToGroupDialog.SetZxgInfo(hqggInfo.Code, hqggInfo.setcode);
								mAddToGroupDialog.showDialog();
							} else {
								AddToGroupDialogZs mAddToGroupDialogzs = new AddToGroupDialogZs(mContext);
								mAddToGroupDialogzs.SetZxgInfo(hqggInfo.Code, hqggInfo.setcode);
								mAddToGroupDialogzs.showDialog();
							}
						}
						// EDITFZ, REMARK and ZXTL return without notifyDataSetChanged because they
						// leave the list unchanged; only the reorder and delete cases fall through
						// to the redraw.
						return;

					case "REMARK":
						if (null != mOemListener) {
							int oriPos = getRealPos(position);
							tdxHQGGInfo hqggInfo = (tdxHQGGInfo) mListZxg.get(oriPos);
							tdxCallBackMsg mCallBackMsg = new tdxCallBackMsg("ClickZxgRemark");
							mCallBackMsg.SetParam(hqggInfo.setcode);//市场
							mCallBackMsg.SetParam(hqggInfo.Code);//代码
							mCallBackMsg.SetParam(hqggInfo.Name);//名称
							mOemListener.onOemNotify(mCallBackMsg.GetMsgObj());
						}
						return;

					case "ZXTL":
						if (tdxAppFuncs.getInstance().IsOemMode() == false) {
							// ZXTL passes the whole list as scroll data, so it does nothing on an
							// empty list.
							if (mListZxg == null || mListZxg.size() <= 0)
								return;
							Bundle mBundle = new Bundle();
							mBundle.putString("scrolldata", getJsonCodeInfo().toString());
							mBundle.putInt("position", position);
							if (mZxgDgtlMode == 1)
								tdxProcessHq.getInstance().OpenUIItemByID("ZXG_DGTL_V3", mBundle);
							else
								tdxAppFuncs.getInstance().OpenMainView(793313280, 2, mBundle);
						}
						return;
				}
				mtheV2Adpter.notifyDataSetChanged();//重绘
			}
		});
	}

	private int getRealPos(int position) {
		if (null == mPopView)
			return position;
		// Mapping applies only under column 0 with an existing pop view; otherwise the position is
		// returned unchanged.
		return 0 == mZxgComp.getCurColNo() ? mPopView.getCursorPosition(position) : position;
	}

	boolean reordered() {
		if (null != mPopView && mPopView.isReordered())
			return true;
		return false;
	}

	String getReorderedResult() {
		SparseIntArray mCodeOrderMap = null;
		// Under another sort column, build a map from each entry's pop-view position to its list
		// index so the result is emitted in pop-view order.
		if (0 != mZxgComp.getCurColNo() && null != mPopView) {//按排序后的位置建立到列表下标的映射
			mCodeOrderMap = new SparseIntArray();
			for (int i = 0; i < mListZxg.size(); i++)
				mCodeOrderMap.put(mPopView.getCurPosition(mListZxg.get(i).nNo), i);
		}

		JSONArray mJArray = new JSONArray();
		for (int i = 0; i < mListZxg.size(); i++) {
			// Positions missing from the map fall back to i itself.
			int realPos = mCodeOrderMap != null ? mCodeOrderMap.get(i, i) : getRealPos(i);//找i对应的实位，没找到则为i
			tdxHQGGInfo hqggInfo = mListZxg.get(realPos);
			JSONArray mJArrayInfo = new JSONArray();
			mJArrayInfo.put(hqggInfo.setcode);
			mJArrayInfo.put(hqggInfo.Code);
			mJArray.put(mJArrayInfo);
		}
		return mJArray.toString();
	}

	public static class ViewHolder {
		tdxTextView mZqmcTv;
		tdxZdyTextView mZqdmTV;
		tdxZdyHVScrollView.ScrollContent mScrollContent;
	}

	public void Exit() {
		mLocalHandler.removeMessages(1);
	}

	@Override
	public void SetBtnWidth(int mBtnWidth) {
	}

	private class tdxZxgV2Adapter extends BaseAdapter {
		@Override
		public int getItemViewType(int position) {
			// Positions outside the data range, including the extra row added when mHqUpDwonFlag
			// is 1, get view type 1.
			if(position < 0 || position >= mListZxg.size())
				return 1;
			if(mListZxg.size() > 0)
				return 0;
			return 1;
		}

		@Override
		public int getCount() {
			// Flag 1 adds one extra row past the data, and getItemViewType reports it as type 1.
			if (mHqUpDwonFlag == 1)
				return mListZxg.size() + 1;
			else
				return mListZxg.size();
		}
	}

	public class ZxgLinearLayout extends LinearLayout {
		public ZxgLinearLayout(Context context) {
			super(context);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			//列表高度 = 总高度减去顶部、表头、底部边距和分隔线
			int iOtherHeight = LP_ZsTop.height
					+ tdxAppFuncs.getInstance().GetValueByVRate(mEdge_ZxgHeadHeight)
					+ mZsBottomMargin + mDividerLineHeight;
			// b is the bottom edge in parent coordinates and is used here as the total height; the
			// list gets what is left after the top, header, bottom margin and divider line.
			mListViewHeight = b - iOtherHeight;
			super.onLayout(changed, l, t, r, b);
		}
	}

	private View CreateGridView(tdxItemInfo item) {
		if (item == null)
			return null;
		if (item.mChildList == null || item.mChildList.size() == 0)
			return null;

		//colorinfo
		int tdxColorGrid = tdxColorSetV2.getInstance().GetTdxColorSet(item.mColorDomain, "TxtColor");
		int tdxColorBack = tdxColorSetV2.getInstance().GetTdxColorSet(item.mColorDomain, "BackColor");
		//sizeinfo
		tdxSizeSetV2.tdxFontInfo gridFont = tdxSizeSetV2.getInstance().GetTdxFontInfo(item.mSizeDomain, "Font");
		float gridIconX = tdxSizeSetV2.getInstance().GetTdxEdge(item.mSizeDomain, "IconX");
		float gridTextHeight = tdxSizeSetV2.getInstance().GetTdxEdge(item.mSizeDomain, "TitleHeight");
		float gridTextLeft = tdxSizeSetV2.getInstance().GetTdxEdge(item.mSizeDomain, "Space2");
		float gridIconTop = tdxSizeSetV2.getInstance().GetTdxEdge(item.mSizeDomain, "IconSpaceY");

		float gridFontSize = tdxAppFuncs.getInstance().GetFontSize1080(gridFont);
		LinearLayout mLayout = new LinearLayout(mContext);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLayout.setBackgroundColor(tdxColorBack);

		//从图标属性项获取列数信息
		int icolNum = 4;
		String mszColNum = item.getRunParamValue("ColNum");
		if (mszColNum != null && !mszColNum.isEmpty()) {
			try {
				icolNum = Integer.parseInt(mszColNum);
			} catch (Exception ee) {

			}
		}
		//从图标属性项获取是否显示标题信息
		boolean bShowTitle = false;
		String mszShowTitle = item.getRunParamValue("Title");
		if (mszShowTitle != null && mszShowTitle.equals("1"))
			bShowTitle = true;

		int iChildNum = item.mChildList.size();
		// Ceiling division: 9 children at 4 columns gives 3 rows. A ColNum of 0 in the config
		// would divide by zero here; an unparsable value keeps the default of 4.
		int irowNum = (iChildNum + icolNum - 1) / icolNum;

		if (bShowTitle) {
			//title info
			tdxSizeSetV2.tdxFontInfo gridTitleFont = tdxSizeSetV2.getInstance().GetTdxFontInfo(item.mSizeDomain, "FontTitle");
			float gridTitleFontSize = tdxAppFuncs.getInstance().GetFontSize1080(gridTitleFont);
			int tdxColorTitleBack = tdxColorSetV2.getInstance().GetTdxColorSet(item.mColorDomain, "TitleBackColor");
			int tdxColorTitleText = tdxColorSetV2.getInstance().GetTdxColorSet(item.mColorDomain, "TitleTextColor");
			int tdxColorDivideline = tdxColorSetV2.getInstance().GetTdxColorSet(item.mColorDomain, "DivideColor");
			//标题区域
			LinearLayout mTitleLay = new LinearLayout(mContext);
			mTitleLay.setBackgroundColor(tdxColorDivideline);
			//设置余量
			LinearLayout.LayoutParams mSubLayoutLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					(int) (gridTextHeight * tdxAppFuncs.getInstance().GetVRate()));
			LinearLayout.LayoutParams pdtTitleLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			int imarg = tdxAppFuncs.getInstance().GetValueByVRate(0.9f);
			pdtTitleLp.topMargin    = imarg;
			pdtTitleLp.bottomMargin = imarg;

			//标题区域字符串
			tdxTextView pdtTitle = new tdxTextView(mContext, 1);
			pdtTitle.setTextSize(gridTitleFontSize);
			pdtTitle.setText(item.mstrTitle);
			pdtTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);//文字位置
			float pdtLeftSpace = tdxSizeSetV2.getInstance().GetTdxEdge(item.mSizeDomain, "SpaceX");
			pdtTitle.setPadding(tdxAppFuncs.getInstance().GetValueByVRate(pdtLeftSpace), 0, 0, 0);//文字在区域的x轴缩进
			pdtTitle.setBackgroundColor(tdxColorTitleBack);
			pdtTitle.setTextColor(tdxColorTitleText);

			//layout下面设置子layout的样式
			mTitleLay.addView(pdtTitle, pdtTitleLp);
			mLayout.addView(mTitleLay, mSubLayoutLp);
		}

		LinearLayout.LayoutParams mRlpUp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		LinearLayout.LayoutParams mRlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		LinearLayout.LayoutParams mRch = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (gridIconX * tdxAppFuncs.getInstance().GetVRate()));
		mRch.weight = 1;

		for (int i = 0; i < irowNum; i++) {
			LinearLayout pdtLay = new LinearLayout(mContext);
			pdtLay.setGravity(Gravity.CENTER_VERTICAL);
			pdtLay.setOrientation(LinearLayout.HORIZONTAL);

			if (i == 0 && bShowTitle == true) {
				float pdtTopSpace = tdxSizeSetV2.getInstance().GetTdxEdge(item.mSizeDomain, "SpaceY");
				// mRlpUp is applied only to the first row; the top margin is set only when a title
				// is shown.
				mRlpUp.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(pdtTopSpace);
			}

			if (i == 0)
				mLayout.addView(pdtLay, mRlpUp);
			else
				mLayout.addView(pdtLay, mRlp);

			for (int j = 0; j < icolNum; j++) {
				int pos = i * icolNum + j;
				// The last row is padded with empty weighted views so the cells in that row keep
				// the same width as full rows.
				if (pos >= iChildNum) {
					tdxZdyTextView item_Text = new tdxZdyTextView(mContext);
					pdtLay.addView(item_Text, mRch);
				} else {
					tdxItemInfo childItem = item.mChildList.get(pos);
					// A null child leaves its cell empty with no placeholder, so that row ends up
					// with fewer weighted cells.
					if (childItem == null)
						continue;
					tdxGridItemXC itemGrid = new tdxGridItemXC(mContext);
					itemGrid.initGridItem(childItem);
					itemGrid.SetTextColor(tdxColorGrid);
					itemGrid.SetTextSize(gridFontSize);
					itemGrid.SetTitleHeight(gridTextHeight);
					itemGrid.SetTitleMargin(0, tdxAppFuncs.getInstance().GetValueByVRate(gridTextLeft));
					itemGrid.SetImagePadding(0, tdxAppFuncs.getInstance().GetValueByVRate(gridIconTop), 0, 0);

					if (itemGrid.GetItemStyle() != 1) {//样式1单独设置布局
						String mszShowDiv = item.getRunParamValue("Divider");
						if (mszShowDiv != null && !mszShowDiv.isEmpty() && mszShowDiv.equals("1")) {
							//显示分隔：复制布局参数后设置右边距
							LinearLayout.LayoutParams mCustomRch = new LinearLayout.LayoutParams(mRch.width, mRch.height, mRch.weight);
							mCustomRch.leftMargin = mRch.leftMargin;

							// The last column gets no right margin, so divider gaps appear only
							// between columns.
							if (!(j == icolNum - 1)) {//非最后一列
								mCustomRch.rightMargin = (int) (0.7 * tdxAppFuncs.getInstance().GetHRate());
							}
							pdtLay.addView(itemGrid.GetShowView(), mCustomRch);
						} else {
							pdtLay.addView(itemGrid.GetShowView(), mRch);
						}
					} else {
						LinearLayout.LayoutParams mRlp_X = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						if (i == 0)
							mRlp_X.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(10);
						else
							mRlp_X.topMargin = tdxAppFuncs.getInstance().GetValueByVRate(5);
						mRlp_X.bottomMargin = tdxAppFuncs.getInstance().GetValueByVRate(10);
						mRlp_X.weight = 1;
						pdtLay.addView(itemGrid.GetShowView(), mRlp_X);
					}

					itemGrid.SetTdxListItemClickListener(new tdxListItem.tdxListItemClickListener() {
						@Override
						public void onListItemClick(tdxItemInfo info) {
							if(tdxAppFuncs.getInstance().IsOemMode()) {
								//OEM模式
								if(mTdxMobileZsZxgListener == null)
									return;
								tdxCallBackMsg mCallBackMsg = new tdxCallBackMsg("OpenTdxItemView");
								mCallBackMsg.SetParam(info.mstrID);//功能ID
								mCallBackMsg.SetParam(info.mstrRunTag);//功能标签
								mCallBackMsg.SetParam(info.mstrRunParam);//功能参数
								mTdxMobileZsZxgListener.onClickNotify(mCallBackMsg.GetMsgObj());
							}else {
								//普通模式
								tdxZdyListViewClickProcess pro = new tdxZdyListViewClickProcess(mContext);
								pro.onClickZdyListItem(info);
							}
						}
					});
				}
			}
		}

		return mLayout;
	}

	protected void SetOemListener(UIViewBase.tdxViewOemListener oemListener) {
		mOemListener = oemListener;
	}

	//---------------------------------------------
	//GBK长度不小于11时缩写为"头...尾"
	private String ProcessGroupName(String szName) {
		if (szName == null || szName.isEmpty())
			return szName;

		try {
			// Length is measured in GBK bytes, not chars: a CJK character counts 2 and ASCII 1, so
			// short names stay intact and only names of 11 or more bytes are abbreviated.
			int length = szName.getBytes("gbk").length;
			if (length < 11)
				return szName;

			String szGroupName = szName.substring(0, 2);
			String szTemp4 = szName.substring(0, 4);
			int length4 = szTemp4.getBytes("gbk").length;
			// Head takes the first 4 chars only when they encode to exactly 4 GBK bytes (all
			// single-byte); otherwise it tries 3 chars if they fit in 4 bytes, else falls back to
			// 2 chars. Example: "ABCD" gives 4 bytes and is kept whole.
			if (length4 == 4) {
				szGroupName = szTemp4;
			} else {
				length4 = szName.substring(0, 3).getBytes("gbk").length;
				if (length4 <= 4)
					szGroupName = szName.substring(0, 3);
			}

			// length switches from GBK bytes to char count here, because the tail is cut by char
			// index. A name passing the byte check has at least 6 chars, so the substrings from
			// length - 4 stay in range.
			length = szName.length();
			szTemp4 = szName.substring(length - 2, length);
			int index = length - 4;
			length4 = szName.substring(index, length).getBytes("gbk").length;
			// Tail mirrors the head: last 4 chars if they are 4 bytes, else last 3 if exactly 4
			// bytes, else the last 2 chars chosen above.
			if (length4 == 4) {
				szTemp4 = szName.substring(index, length);
			} else {
				index = length - 3;
				length4 = szName.substring(index, length).getBytes("gbk").length;
				if (length4 == 4)
					szTemp4 = szName.substring(index, length);
			}

			szGroupName = szGroupName + "..." + szTemp4;

			return szGroupName;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return szName;

	}

	//---------------------------------------------
	public void SetZsZxgPullToRefreshListener(tdxZsZxgPullToRefreshListener zxgPullToRefreshListener) {
		mPullToRefreshListener = zxgPullToRefreshListener;
	}

	//---------------------------------------------
	private boolean IsWDZxg() {
		tdxProcessHq.getInstance().GetCurZxgGroupInfo();
		// The group info is refreshed before each check; a null group ID counts as not-WD.
		if (tdxProcessHq.GroupInfo.mszGroupID == null)
			return false;
		tdxProcessHq.getInstance().GetCurZxgGroupInfo();
		if (tdxProcessHq.GroupInfo.mszGroupID.equals("ZXG_ALL"))
			return true;
		tdxProcessHq.getInstance().GetCurZxgGroupInfo();
		if (tdxProcessHq.GroupInfo.mszGroupID.equals("zxg"))
			return true;
		return false;
	}

	//---------------------------------------------
	public View GetListView() {
		return mfirstRowView;
	}

	//---------------------------------------------
	public void SetZxgChangedListener(onZxgChangedListener mZxgChangedListener) {
		this.mZxgChangedListener = mZxgChangedListener;
	}
	//---------------------------------------------
}
