/*
 * Adapter that feeds an ExpandableListView from data built up through AddGroupData and
 * AddChildData. Groups live in four lists kept index-aligned by group position: name, folder flag,
 * group id and expand flag. Children live in two maps keyed by group id, one for names and one for
 * child ids, so every child lookup first turns a position into an id through mGroupId. Children
 * added under an id that has no group are stored but never shown, and groups sharing an id share
 * one child list. Row views are built fresh on every call, and CleanListData empties all six
 * structures together.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxAppFuncs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class tdxExpandableList extends BaseExpandableListAdapter
{
	private Context mContext = null;
	private ExpandableListView mListView = null;
	private App MyApp=null;
	// 控件小图标宽度，行高
	private int mImageWidth = 30;
	private int mRowHeigth = 40;

	// 一级列表数据结构
	private List<String> mGroupData;
	private List<Integer> mGroupFloderFlag; // 文件夹标志：大于0时显示展开图标
	private List<Integer> mGroupId; // 分组ID
	private List<Integer> mGroupExpandFlag; // 展开标志:0不展开，1展开
	/**
	 * Both maps are keyed by group id, and their lists for the same id stay index-aligned because
	 * AddChildData appends to both.
	 */
	private Map<Integer, List<String>> mMapChildStr;
	private Map<Integer, List<Integer>> mMapChildId; // key 分组ID 值 分组下数组数据

	public tdxExpandableList(Context context)
	{
		super();
		mContext = context;
		MyApp=(App) context.getApplicationContext();
		// The int cast truncates, e.g. a horizontal rate of 1.5 gives 45 and a rate of 1.33 gives
		// 39.
		mImageWidth = (int) (mImageWidth * tdxAppFuncs.getInstance().GetHRate());
		mRowHeigth = (int) (mRowHeigth * tdxAppFuncs.getInstance().GetVRate());

		mGroupData = new ArrayList<String>();
		mGroupFloderFlag = new ArrayList<Integer>();
		mGroupId = new ArrayList<Integer>();
		mGroupExpandFlag = new ArrayList<Integer>();
		mMapChildStr = new HashMap<Integer, List<String>>(); // 子字符串数组
		mMapChildId = new HashMap<Integer, List<Integer>>(); // 子ID数组
	}

	// 清空所有数据
	public void CleanListData()
	{
		mGroupData.clear();
		mGroupFloderFlag.clear();
		mGroupId.clear();
		mMapChildStr.clear();
		mMapChildId.clear();
		mGroupExpandFlag.clear();
	}

	// 返回GroupID
	public int GetGroupIdByPosition(int groupposition)
	{
		// A position outside the group list throws IndexOutOfBoundsException from get.
		if (mGroupId != null)
			return mGroupId.get(groupposition);
		return 0;
	}

	// 返回子项ID
	public int GetChildIdByPosition(int groupposition, int childposition)
	{
		// Children are stored under the group ID, so the position is first mapped through
		// mGroupId.
		List<Integer> m_Child = mMapChildId.get(mGroupId.get(groupposition));
		// A group with no children gives 0; a child position past the list end throws.
		if (m_Child != null)
			return m_Child.get(childposition);
		return 0;
	}

	// 判断菜单ID是否在列表中
	public boolean MenuInfList(int menuid)
	{
		for (int Index = 0;Index < mGroupId.size();Index++)
		{
			// Integer compared with int unboxes, so this is a value comparison rather than a
			// reference one.
			if (mGroupId.get(Index) == menuid)
				return true;
		}
		return false;
	}

	public int GetExpandFlag(int groupposition)
	{
		// Unboxes the stored 0 or 1 flag; the position must be below getGroupCount.
		return mGroupExpandFlag.get(groupposition);
	}

	// 增加分组：groupid:主菜单ID;groupname:菜单名字;ifloder:文件夹标志，大于0时显示展开图标;
	// flag:是否展开该节点0:不展开1:展开
	public int AddGroupData(int groupid, String groupname, int ifloder,int flag)
	{
		// Duplicate group ids are accepted, giving two rows that show the same children.
		mGroupData.add(groupname);
		mGroupFloderFlag.add(ifloder);
		mGroupId.add(groupid);
		mGroupExpandFlag.add(flag);
		// Always returns 0, whatever the input.
		return 0;
	}

	// 增加子项：groupid:主菜单ID;childname:子菜单名字;childid:子菜单ID
	public int AddChildData(int groupid, String childname, int childid)
	{
		// The child lists for an id are created on first use, so children may be added before or
		// after their group.
		List<String> m_LChild = mMapChildStr.get(groupid);
		if (m_LChild == null)
		{
			m_LChild = new ArrayList<String>();
			mMapChildStr.put(groupid, m_LChild);
		}
		m_LChild.add(childname);

		List<Integer> m_LChildId = mMapChildId.get(groupid);
		if (m_LChildId == null)
		{
			m_LChildId = new ArrayList<Integer>();
			mMapChildId.put(groupid, m_LChildId);
		}
		m_LChildId.add(childid);
		// Always returns 1, whatever the input.
		return 1;
	}

	// 获取子界面数据
	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		// Returns null when the group has no children yet.
		List<String> m_LChildStr = mMapChildStr.get(mGroupId
				.get(groupPosition));
		if (m_LChildStr != null)
		{
			return m_LChildStr.get(childPosition);
		}
		return null;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

	// 获取子控点id
	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		// Always 0 here, matching hasStableIds returning false.
		return 0;
	}

	// 获取子控点的的视图
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent)
	{
		// convertView is not reused, so a new row is built for every child each time the list
		// asks.
		LinearLayout m_LinearLayout = new LinearLayout(mContext);
		m_LinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		tdxTextView m_ChildView = new tdxTextView(mContext,1);

		List<String> m_LChildStr = mMapChildStr.get(mGroupId
				.get(groupPosition));
		if (m_LChildStr != null)
			m_ChildView.setText(m_LChildStr.get(childPosition));

		m_ChildView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, mRowHeigth));
		m_ChildView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		
		ImageView LineImg = new ImageView(mContext);
		LineImg.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_submenu"));
		LinearLayout.LayoutParams m_LineImgParam = new LinearLayout.LayoutParams(mImageWidth,mRowHeigth);
		LineImg.setLayoutParams(m_LineImgParam);
		// The margin is set on the same params object the image already holds, so it still applies
		// at layout; it indents the sub-menu mark by half an icon width.
		m_LineImgParam.leftMargin = mImageWidth / 2;
		
		
		m_LinearLayout.addView(LineImg);
		m_LinearLayout.addView(m_ChildView);

		return m_LinearLayout;
	}

	// 获得子界面的数量
	@Override
	public int getChildrenCount(int groupPosition)
	{
		List<String> m_LChildStr = mMapChildStr.get(mGroupId
				.get(groupPosition));
		if (m_LChildStr != null)
		{
			return m_LChildStr.size();
		}
		return 0;
	}

	// 获得父菜单ID
	@Override
	public long getGroupId(int groupPosition)
	{
		return 0;
	}

	// 获取当前父菜单的界面
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent)
	{
		LinearLayout m_GroupLayout = new LinearLayout(mContext);
		m_GroupLayout.setOrientation(LinearLayout.HORIZONTAL);

		tdxTextView m_GroupView = new tdxTextView(mContext,1);
		m_GroupView.setText(mGroupData.get(groupPosition));
		LinearLayout.LayoutParams m_TextViewPM = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, mRowHeigth);
		m_GroupView.setLayoutParams(m_TextViewPM);
		m_GroupView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		// A folder flag above 0 shows an open or closed icon that follows isExpanded.
		if (mGroupFloderFlag.get(groupPosition)>0)
		{
			ImageView LineImg = new ImageView(mContext);
			if (isExpanded)
				LineImg.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_menu_open"));
			else
				LineImg.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_menu_close"));
			
			LineImg.setLayoutParams(new LinearLayout.LayoutParams(
					mImageWidth, mRowHeigth));
			m_GroupLayout.addView(LineImg);
		} 
		else
		{
			// Non-folder rows get no icon, so their text is shifted by one icon width to line up
			// with folder rows.
			m_TextViewPM.leftMargin = mImageWidth;
		}

		m_GroupLayout.addView(m_GroupView);
		m_GroupLayout.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("bkg_zx_menu"));
		
		return m_GroupLayout;
	}

	// 获得父菜单
	@Override
	public Object getGroup(int groupPosition)
	{
		return mGroupData.get(groupPosition);
	}

	// 获得父菜单的数量
	@Override
	public int getGroupCount()
	{
		return mGroupData.size();
	}

	@Override
	public boolean hasStableIds()
	{
		// Ids are all 0, so they cannot be stable.
		return false;
	}
}
