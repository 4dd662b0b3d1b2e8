/*
 * Builds a vertical panel for one block of groups: an optional title row, then the groups laid out
 * three per row, each a V2ZxgFzCtrl labelled with its name and item count. The constructor loads
 * sizes and colours first, then SetView fills mLayout, which GetShowView hands out for display.
 * Each count is asked of the root view through GetGroupItemNum. A click on any part of any tag is
 * passed through to the single OnAreaListener.
 */
package com.syvitix.zxgListView;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;

import org.json.JSONArray;

public class V2ZxgFzArea extends View
{
	// 右侧图标分类
	public static final int LAB_XZFZ = 1;// 新增分组（编辑）
	public static final int LAB_GLFZ = 2;// 管理分组（删除）

	/**
	 * Holds the id given to the constructor; SetView picks each tag's right icon from that same
	 * value.
	 */
	private int mLabID = 0;// 侧边图标样式

	// 区域标题数据
	public static class AreaTitle
	{
		protected int		mId 	 = 0;
		protected String mSzMain = ""; // 区域标题主标题
		protected String mSzAssit= ""; // 区域标题辅助信息标题
		protected boolean mbShow = true;//是否显示区域标题
		protected boolean mbEdit = true;//是否显示编辑按钮
		/**
		 * Package-private, so only code in this package creates titles; both flags start true.
		 */
		AreaTitle(String szMain, String szAssit)
		{
			mSzMain = szMain; // 区域标题主标题
			mSzAssit= szAssit; // 区域标题辅助信息标题
		}

		/**
		 * 设置隐藏标题
		 */
		public void SetHideTitle()
		{
			mbShow = false;
		}
		
		/**
		 * 设置隐藏编辑按钮
		 */
		public void HideEditIcon()
		{
			mbEdit = false;
		}
	}
	/**
	 * When null, SetView returns before building any tags, so the panel stays empty.
	 */
	private AreaTitle mAreaTitle;		// 标题(空时无标题)
	
	/**
	 * 辅助信息(id,title)
	 *
	 */
	public static class IdDes
	{
		protected int		mId 	 = 0;
		protected String mSzDes = "";
		IdDes(int id,String title)
		{
			mId    = id;
			mSzDes = title;
		}
	}

	/**
	 * Receives the control id of the tag part clicked (1 left icon, 2 text, 3 right icon), the
	 * group's display name and its group id.
	 */
	public static interface OnAreaListener
	{
		public void OnClick(int iID, String szText, String szTag);
	};
	private OnAreaListener mOnAreaListener;

	private int mBackColor = 0x00000000;// 背景色
	private int mTitleBackColor = 0x00000000;// 标题背景色
	private int mTextColor = 0x00000000;// 文本颜色
	private int mSelTextColor = 0x00000000;// 选中文本颜色
	private int mNoteTextColor = 0x00000000;// 辅助文本颜色
	/**
	 * Set in LoadParam to 85% of the scaled bar height, truncated to int; used as the height of
	 * the title row.
	 */
	private int mTitleHeight = 0;//标题高度
	
	private LinearLayout mLayout;

	/**
	 * Order matters: LoadParam must run before the layout takes mBackColor and before SetView
	 * reads the colours and the title height.
	 */
	public V2ZxgFzArea(Context context,int id,AreaTitle areaTitle,JSONArray tagArray)
	{
		super(context);
		mContext = context;

		LoadParam();
		mLayout = new LinearLayout(mContext);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setBackgroundColor(mBackColor);
		SetView(id, areaTitle, tagArray);
	}

	/**
	 * Values are read once here, so later colour or size changes do not reach a panel that already
	 * exists.
	 */
	private void LoadParam() {
		double dTileHeight = tdxAppFuncs.getInstance().GetValueByVRate(
				tdxSizeSetV2.getInstance().GetGgBarEdge("Height"))* 0.85;//标题高度
		mTitleHeight = (int) dTileHeight;
		
		mBackColor = tdxColorSetV2.getInstance().GetZbUIColor("BackColor");
		mTitleBackColor = tdxColorSetV2.getInstance().GetZbUIColor("TitleBackColor");
		mTextColor 		= tdxColorSetV2.getInstance().GetZbUIColor("TextColor");
		mNoteTextColor  = tdxColorSetV2.getInstance().GetZbUIColor("NoteTextColor");
		mSelTextColor = tdxColorSetV2.getInstance().GetZbUIColor("SelectedTextColor");
	}

	private Context 										mContext;

	/**
	 * A null title ends the build with no title and no tags; a hidden title (mbShow false) still
	 * lets the tags be built.
	 */
	private void SetView(int iID, AreaTitle Title, JSONArray TagArray) {
		mLabID = iID;
		mAreaTitle = Title;

		if (Title == null)
			return;

		// 插入标题
		if (mAreaTitle != null) {
			// The title view is always created here but is only added to the layout when mbShow is
			// true.
			tdxZdyTextView TitleView = new tdxZdyTextView(mContext);
			TitleView.setTextAlign(257);
			TitleView.SetCommboxFlag(true);
			StringBuffer sbInfo = new StringBuffer();
			sbInfo.append("   ").append(mAreaTitle.mSzMain)
					.append("   ");
			TitleView.setText(sbInfo.toString());
			TitleView.setTextColor(mTextColor);
			TitleView.setTextSize(tdxAppFuncs.getInstance()
					.GetFontSize1080_ASCII(33));
			TitleView.setBackgroundColor(mTitleBackColor);

			if (true == mAreaTitle.mbShow) {
				LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, mTitleHeight);
				mLayout.addView(TitleView, layout_params);
			}
		}

		// A null or empty array leaves only the title row.
		if (null == TagArray || 1 > TagArray.length()) {
			return;
		}

		// 每行3个分组
		int maxRow = TagArray.length()/3 + 1;

		LinearLayout.LayoutParams layout_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout_params.setMargins(
				tdxAppFuncs.getInstance().GetValueByVRate(15), 0,
				tdxAppFuncs.getInstance().GetValueByVRate(15), 0);

		// Each tag gets a third of the screen width left after the two side margins, e.g. width
		// 1080 with margins scaled to 15 gives (1080 - 30) / 3 = 350.
		int szTagWidth = tdxAppFuncs.getInstance().GetWidth()
				- (tdxAppFuncs.getInstance().GetValueByVRate(15) * 2);
		LinearLayout.LayoutParams tag_params = new LinearLayout.LayoutParams(
				szTagWidth / 3, tdxAppFuncs.getInstance().GetValueByVRate(62));

		for (int i = 0; i < maxRow; i++) {
			LinearLayout TagLayout = new LinearLayout(mContext);
			TagLayout.setOrientation(LinearLayout.HORIZONTAL);

			for (int j = 0; j < 3; j++) {
				// Row-major index; the break ends the last row once the array runs out.
				int iPos = i * 3 + j;
				if (TagArray.length() <= iPos) {
					break;
				}
				V2ZxgFzCtrl Tag = new V2ZxgFzCtrl(mContext);
				try {
					// Missing keys fall back to empty strings; an entry that is not an object
					// throws, the exception is swallowed, and the tag is still added with empty
					// text.
					String szName = TagArray.getJSONObject(iPos).optString(
							"Name", "");
					String szGroupID = TagArray.getJSONObject(iPos).optString(
							"GroupName", "");
					Tag.SetText(szName, GetFixedGroupItemNum(szGroupID),
							szGroupID);

					// Only the group currently held in tdxProcessHq.GROUP_INFO gets the selected
					// text colour.
					if (tdxProcessHq.GROUP_INFO.mszGroupID.contentEquals(szGroupID)) {

						Tag.SetTextColor(mSelTextColor);
					}
				} catch (Exception e) {
				}

				if (iID == LAB_XZFZ) {
					Tag.SetRightImage("zb_edit");
				} else if (iID == LAB_GLFZ) {
					Tag.SetRightImage("zb_del");
				}
				// Checks mOnAreaListener at click time, so a listener set after construction still
				// receives the clicks.
				Tag.SetOnCtrlListener(new V2ZxgFzCtrl.OnCtrlListener() {
					@Override
					public void OnClick(int iID, String szText, String szTag) {
						if (null != mOnAreaListener) {
							mOnAreaListener.OnClick(iID, szText, szTag);
						}
					}
				});
				// The edit icon is hidden only on LAB_XZFZ panels whose title asked for it.
				if (iID == LAB_XZFZ && mAreaTitle.mbEdit == false)
				{
					Tag.SetHideRightImage();
				}
				TagLayout.addView(Tag.GetShowView(), tag_params);
			}

			mLayout.addView(TagLayout, layout_params);
		}
	}
	
	/**
	 * Sends a GetGroupItemNum message to the root view: the fixed groups send command "zxg" with
	 * their code list (ZXG_ALL with an empty list), and any other name is sent as its own command
	 * with an empty list. A reply that does not parse as an integer gives 0.
	 */
	public int GetGroupItemNum(String strGroup) {
		if (strGroup == null) {
			return 0;
		}

		JSONArray arScode = new JSONArray();
		String strCmdID = "zxg";
		if (strGroup.contentEquals("ZXG_ALL")) {
			// 传空
		} else if (strGroup.contentEquals("ZXG_HS")) {
			int iMaxPos = tdxProcessHq.ZXG_HS_SC.length;
			for (int iPos = 0; iPos < iMaxPos; iPos++) {
				arScode.put(tdxProcessHq.ZXG_HS_SC[iPos]);
			}
		} else if (strGroup.contentEquals("ZXG_HK")) {
			int iMaxPos = tdxProcessHq.ZXG_HK_SC.length;
			for (int iPos = 0; iPos < iMaxPos; iPos++) {
				arScode.put(tdxProcessHq.ZXG_HK_SC[iPos]);
			}
		} else if (strGroup.contentEquals("ZXG_QH")) {
			int iMaxPos = tdxProcessHq.ZXG_QH_SC.length;
			for (int iPos = 0; iPos < iMaxPos; iPos++) {
				arScode.put(tdxProcessHq.ZXG_QH_SC[iPos]);
			}
		} else if (strGroup.contentEquals("ZXG_MG")) {
			int iMaxPos = tdxProcessHq.ZXG_MG_SC.length;
			for (int iPos = 0; iPos < iMaxPos; iPos++) {
				arScode.put(tdxProcessHq.ZXG_MG_SC[iPos]);
			}
		} else {
			strCmdID = strGroup;// 自定义分组
		}

		tdxCallBackMsg msgCallBack = new tdxCallBackMsg("GetGroupItemNum");
		msgCallBack.SetParam(strCmdID);
		msgCallBack.SetParam(arScode);
		String szNum = tdxAppFuncs.getInstance().GetRootView()
				.GetJsonInfo(msgCallBack.GetMsgString());
		int iGroupNum = 0;
		try {
			iGroupNum = Integer.parseInt(szNum);
		} catch (Exception e) {

		}
		return iGroupNum;
	}

	/**
	 * Wraps the count in parentheses for the tag label, e.g. 12 becomes "(12)"; a null group gives
	 * "(0)".
	 */
	public String GetFixedGroupItemNum(String strGroup) {
		int iGroupNum = 0;
		if (strGroup != null) {
			if (strGroup.contentEquals("ZXG_OTHER")) {
				iGroupNum = GetFixedGroupOtherNum();
			} else {
				iGroupNum = GetGroupItemNum(strGroup);
			}
		}
		StringBuffer sbGroupNum = new StringBuffer();
		sbGroupNum.append("(").append(String.valueOf(iGroupNum)).append(")");
		return sbGroupNum.toString();
	}

	/**
	 * Derived rather than queried: the total minus the four fixed groups, e.g. 20 - 8 - 5 - 0 - 2
	 * = 5. Each call makes five root-view requests.
	 */
	public int GetFixedGroupOtherNum() {
		int iAllNum = 0;
		iAllNum = GetGroupItemNum("ZXG_ALL");
		iAllNum -= GetGroupItemNum("ZXG_HS");
		iAllNum -= GetGroupItemNum("ZXG_HK");
		iAllNum -= GetGroupItemNum("ZXG_QH");
		iAllNum -= GetGroupItemNum("ZXG_MG");
		return iAllNum;
	}

	/**
	 * The content lives in this layout; this View itself has nothing added to it.
	 */
	public View GetShowView() {
		return mLayout;
	}

	/**
	 * Only one listener is kept; a new one replaces the old.
	 */
	public void SetOnAreaListener(OnAreaListener Listener) {
		mOnAreaListener = Listener;
	}

}
