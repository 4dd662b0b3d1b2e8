/*
 * Shows one setting as a row of selectable labels in a horizontal list and keeps that row in step
 * with the app's stored value for the setting. SetItemID looks up a setting item by key, uses its
 * mstrTipInfo tag to pick the labels, and marks the entry that matches the current value. That
 * value is read from tdxProcessHq, tdxAppFuncs, tdxFrameCfgV3 or shared preferences. A click goes
 * to onClilcItem, which turns the clicked index back into a value, writes it, and for some tags
 * also notifies the native root, the web manager or the view manager. ResetView rebuilds the
 * labels for the same tag. SetItemID must succeed before ResetView or any click, because both read
 * mTheItemInfo and only SetItemID assigns it.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.DialogView.tdxLoadingDialog;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.FrameCfg.tdxSkinMan;
import com.syvitix.javaControlV2.tdxHorizontalListViewV2;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.toolbar.UIBottomBar;
import com.syvitix.toolbar.UITopBar;
import com.syvitix.AndroidCore.baseContrlView;

/**
 * Pairs a tdxHorizontalListViewV2 with a V3SegmentAdapter. The tag in mTheItemInfo chooses the
 * branch in each of the three tag chains, and the adapter's current selection is the state that
 * all of them share. For each tag, the label order set in SetItemID and ResetView must match the
 * index-to-value mapping in onClilcItem, or a click will store a different value from the one its
 * label shows.
 */
public class V3Segment
{
	/**
	 * Needed to build a tdxSharedReferences in the branches that keep their value in shared
	 * preferences instead of tdxProcessHq.
	 */
	private Context mContext = null;
	/**
	 * Null until SetItemID finds an item. Its mstrTipInfo string picks the branch in every method,
	 * and its mRunParams gives the entries for the "#GetLanguageMode#" tag.
	 */
	private tdxItemInfo mTheItemInfo;
	/**
	 * Holds the label strings and the selected index. The index is the link between how a value is
	 * read, how it is shown and how it is written back.
	 */
	private V3SegmentAdapter mV3SegmentAdapter = null;
	private tdxHorizontalListViewV2 mtheHorizontalListView = null;
	/**
	 * Built once with a fixed caption and shown for 300 ms on each click that changes the
	 * selection.
	 */
	private tdxLoadingDialog mTdxLoadingDialog = null;

	public V3Segment(Context context)
	{
		// Kept so later preference reads and writes can use the same context the view was built
		// with.
		mContext = context;
		// The shared handler from tdxAppFuncs goes to the list view, so the list works with the
		// app-wide handler.
		mtheHorizontalListView = new tdxHorizontalListViewV2(context, tdxAppFuncs.getInstance().GetHandler());
		mV3SegmentAdapter = new V3SegmentAdapter(context);
		// The adapter is attached before any labels exist, so the list starts empty until
		// SetItemID fills it.
		mtheHorizontalListView.setAdapter(mV3SegmentAdapter);
		mTdxLoadingDialog = new tdxLoadingDialog(context, "设置中...");
		// Every cell click, whatever the tag, goes to onClilcItem with the cell's position. That
		// position is the same index used by SetCurSel and by each tag's value mapping.
		mtheHorizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			//adapterView代表mtheHorizontalListView
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				onClilcItem(i);
			}
		});
	}


	/**
	 * Returns the list view itself, so the caller adds it to its own layout and this object keeps
	 * control of its contents.
	 */
	public View GetShowView()
	{
		return mtheHorizontalListView;
	}

	/**
	 * The width comes from the adapter's current labels, so it is only useful after SetItemID or
	 * ResetView has filled the list.
	 */
	public int GetTotalWidth()
	{
		return mV3SegmentAdapter.GetTotalWidth();
	}

	/**
	 * Reloads the adapter colours, then clears and re-adds the labels for the current tag, for
	 * example after a skin or text change. It never calls SetCurSel, so any selection comes from
	 * what the adapter keeps. For a tag that no branch matches, the labels are left unchanged.
	 */
	public void ResetView()
	{
		mV3SegmentAdapter.ReLoadColorSet();

		// Each branch follows the same steps: clear, add the labels in the fixed order, then
		// notify so the list redraws. The tests run in sequence, and the first tag that matches
		// wins.
		if(mTheItemInfo.mstrTipInfo.equals("#GetColorSet#") == true)
		{
			mV3SegmentAdapter.CleanListInfo();
			// One label per skin, in the skin manager's index order. A click at position i later
			// maps back to the skin through GetSkinInfoByIndex(i), so this order must not change.
			int lnSkinNum = tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetSkinInfoNum();//获得皮肤配置信息个数
			for (int lnIndex = 0; lnIndex < lnSkinNum; lnIndex++)
			{
				String nameString = tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetSkinInfoByIndex(lnIndex).GetSkinName();
				mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT(nameString));
			}
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetLanguage#") == true)
		{
			mV3SegmentAdapter.CleanListInfo();
			// These two labels are added without ConvertJT2FT, so they always show exactly as
			// written.
			mV3SegmentAdapter.AddListInfo("简体");
			mV3SegmentAdapter.AddListInfo("繁體");
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetColor#") == true)
		{
			mV3SegmentAdapter.CleanListInfo();
			// Index 0 is the first colour scheme and index 1 the second. onClilcItem maps index 1
			// to SetZLDHVersion(true).
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("涨红跌绿"));	// 股票行情顶部涨跌颜色
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("涨绿跌红"));	// 股票行情顶部涨跌颜色
			mV3SegmentAdapter.notifyDataSetChanged();
		}

		else if(mTheItemInfo.mstrTipInfo.equals("#GetFxMode#") == true)	//分析图模式
		{
			mV3SegmentAdapter.CleanListInfo();
			// Index 0 stands for analysis mode 3 and index 1 for mode 2, as written by
			// onClilcItem.
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("三图模式"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("二图模式"));
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetFxtRefreshTime#") == true)	//分笔图刷新时间
		{
			mV3SegmentAdapter.CleanListInfo();
			// Three entries map to 10, 20 and 30 in onClilcItem, so the labels must stay in that
			// order.
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("10秒"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("20秒"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("30秒"));
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetZtZbZbStyle#") == true)// 涨停指标样式
		{
			mV3SegmentAdapter.CleanListInfo();
			// On tags with two entries like this one, index 0 is the first label and usually means
			// "enabled" when onClilcItem writes the value back.
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("开"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("关"));
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetCbxSupState#") == true)// 操盘线显示状态
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("开"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("关"));
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetFxtJyBSSupState#") == true)// 分时线买点信号(必须先设置好显示对应指标信号属性且显示买点卖点)
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("开"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("关"));
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetFstJyBSSupState#") == true)// 分时线买点信号(必须先设置好显示对应指标信号属性且显示买点卖点)
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("开"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("关"));
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetFxtCjlFqStyle#") == true)// 成交量分times
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("开"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("关"));
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetFstZbStyle#") == true)// 分时涨跌停K线
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("普通"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("涨跌停"));
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetKLineStyle#") == true)// K线样式(空阳线,实阳线)
		{
			mV3SegmentAdapter.CleanListInfo();
			// Three entries for K-line style values 0, 1 and 2 in that order.
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("空阳线"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("实阳线"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("美国线"));
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetKLineFqState#") == true)// K线复权
		{
			mV3SegmentAdapter.CleanListInfo();
			// Three entries for K-line fq state values 0, 1 and 2, which are also sent to the web
			// manager on a click.
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("不复权"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("前复权"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("后复权"));
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetKLineCshGs#") == true)// K线初始根数
		{
			mV3SegmentAdapter.CleanListInfo();
			// These strings must stay the same as the 420, 560 and 700 values that SetItemID
			// compares against and onClilcItem writes.
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("420"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("560"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("700"));
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetFxtZtFdSupState#") == true)// 分时涨停封单
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("开"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("关"));
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetHqggPzxxPopState#") == true)// 股票行情顶部排序信息(下拉)
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("开"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("关"));
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetHqDgDxbJtjbState#") == true)// 单个F10支持显示DXB
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("开"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("关"));
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetFxtSubZbInfoSupState#") == true)// 分笔图成交底部信. 隐藏的同时必须将图内容顶上去
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("开"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("关"));
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetFxtZbAutoExtendState#") == true)    //分时图副图自动展开
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("开"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("关"));
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetXxpkShowCjjeFlag#") == true)
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("开"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("关"));
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetWdMxStyle#") == true)
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("开"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("关"));
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetFxtZsxSupState#") == true)
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("开"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("关"));
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetFxtQkState#") == true)
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("开"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("关"));
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetKLineZdzxzState#") == true)
		{
			mV3SegmentAdapter.CleanListInfo();
			// For this tag, the first label maps to a written value of 1 and the second to 0.
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("显示"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("隐藏"));
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetFxtFtFdSupState#") == true)
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("开"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("关"));
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetFxtDownColorFlag#") == true)
		{
			mV3SegmentAdapter.CleanListInfo();
			// The first label maps to a written flag of 0 and the second to 1, which is the
			// reverse of most two-entry tags.
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("蓝绿"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("纯绿"));
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetHqggDstxState#") == true)
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("开"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("关"));
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetFxtFtDjQhzbSupState#") == true)
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("开"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("关"));
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetSCColNum#") == true)
		{// 	自选板块显示列数
			mV3SegmentAdapter.CleanListInfo();
			// Index 0 stands for SetUseDomainCol2(false) and index 1 for true.
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("三列"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("四列"));
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetZsBarFlag#") == true)
		{// 	Bar信息显示,隐藏
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("显示"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("隐藏"));

			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetHQDGMode#") == true)
		{// 	经典、专业
			mV3SegmentAdapter.CleanListInfo();
			// Index 0 is stored as mode 1 and index 1 as mode 2.
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("经典"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("专业"));
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetScreenMode#") == true)
		{// 	屏幕常亮模式
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("开"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("关"));
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetLanguageMode#") == true)
		{// 	多语言
			// The entries come from the item's configured run parameters and not from fixed
			// strings. Each parameter looks like "label:value".
			mV3SegmentAdapter.CleanListInfo();
			String[] lstrLanguage = mTheItemInfo.mRunParams;
			// With no run parameters, the list stays empty after the clear.
			if(lstrLanguage != null)
			{
				for(String lstr : lstrLanguage)
				{
					// String.split drops trailing empty parts. "A:x" gives ["A","x"] and "A" gives
					// ["A"], so both show label "A". ":" gives an empty array, which the next
					// check skips.
					String[] lstrValue = lstr.split(":");
					if(lstrValue == null || lstrValue.length == 0)
						continue;
					// Only the text before the first colon is shown. Here an entry with one part
					// still gets a label.
					mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT(lstrValue[0]));
				}
			}
			mV3SegmentAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Looks up the item for strKey and loads its labels and current selection. An unknown key does
	 * nothing, and a key whose item has the same mstrID as the current one returns early, so the
	 * list is not rebuilt and any selection the user made stays.
	 */
	public void SetItemID(String strKey)
	{
		tdxItemInfo pItemInfo = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey(strKey);
		if(pItemInfo == null)
			return;

		// Compares by mstrID, not by object, so two lookups that return equal IDs also count as
		// unchanged. ResetView is the way to refresh labels for the same item.
		if(mTheItemInfo != null && mTheItemInfo.mstrID.equals(pItemInfo.mstrID) == true)
			return ;
		// From here on, each branch reads the live value for its tag and turns it into a selection
		// index before it notifies the adapter.
		mTheItemInfo = pItemInfo;

		if(mTheItemInfo.mstrTipInfo.equals("#GetColorSet#") == true)
		{
			mV3SegmentAdapter.CleanListInfo();
			// The selected skin is the one whose directory equals the current skin's directory. If
			// no directory matches, SetCurSel is not called. If several match, the last call wins.
			int lnSkinNum = tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetSkinInfoNum();//获得皮肤配置信息个数
			for (int lnIndex = 0; lnIndex < lnSkinNum; lnIndex++)
			{
				String nameString = tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetSkinInfoByIndex(lnIndex).GetSkinName();
				{
					if(tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetSkinDir()
							.equals(tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetSkinInfoByIndex(lnIndex).GetSkinDir()))
					{
						// SetCurSel is called before that skin's label is added, so the selection
						// index can be ahead of the labels added so far. The notify after the loop
						// redraws once all labels are present.
						mV3SegmentAdapter.SetCurSel(lnIndex);
					}
				}
				mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT(nameString));
			}
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetLanguage#") == true)
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo("简体");
			mV3SegmentAdapter.AddListInfo("繁體");
			// IsFtVersion false selects index 0. This is the inverse of onClilcItem, which calls
			// SetFtVersion(false) for index 0.
			if(tdxAppFuncs.getInstance().IsFtVersion() == false)
				mV3SegmentAdapter.SetCurSel(0);
			else
				mV3SegmentAdapter.SetCurSel(1);
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetColor#") == true)
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("涨红跌绿"));	// 股票行情顶部涨跌颜色
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("涨绿跌红"));	// 股票行情顶部涨跌颜色
			// IsUseZLDHVersion false selects index 0, matching SetZLDHVersion(false) for index 0
			// on a click.
			if(tdxAppFuncs.getInstance().IsUseZLDHVersion() == false)
				mV3SegmentAdapter.SetCurSel(0);
			else
				mV3SegmentAdapter.SetCurSel(1);
			mV3SegmentAdapter.notifyDataSetChanged();
		}

		else if(mTheItemInfo.mstrTipInfo.equals("#GetFxMode#") == true)	//分析图模式
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("三图模式"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("二图模式"));
			// Only mode 3 selects index 0. Any other value, such as 2 or an unexpected 1, selects
			// index 1.
			if(tdxProcessHq.getInstance().GetHqggFxMode() == 3)
				mV3SegmentAdapter.SetCurSel(0);
			else
				mV3SegmentAdapter.SetCurSel(1);
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetFxtRefreshTime#") == true)	//分笔图刷新时间
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("10秒"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("20秒"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("30秒"));
			// 10 selects index 0 and 20 selects index 1. Any other value, such as 30 or 15, falls
			// through to index 2.
			if(tdxProcessHq.getInstance().GetFxtRefreshTime() == 10)
				mV3SegmentAdapter.SetCurSel(0);
			else if(tdxProcessHq.getInstance().GetFxtRefreshTime() == 20)
				mV3SegmentAdapter.SetCurSel(1);
			else
				mV3SegmentAdapter.SetCurSel(2);
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetZtZbZbStyle#") == true)// 涨停指标样式
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("开"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("关"));
			// A stored 0 means off and selects index 1. Any nonzero value selects index 0.
			// onClilcItem writes 1 for index 0 and 0 for index 1, so the round trip is consistent.
			if(tdxProcessHq.getInstance().GetFxtZbZbStyle() == 0)
				mV3SegmentAdapter.SetCurSel(1);
			else
				mV3SegmentAdapter.SetCurSel(0);
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetCbxSupState#") == true)// 操盘线显示状态
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("开"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("关"));
			// Same inverted mapping: 0 selects index 1, and any nonzero value selects index 0.
			if(tdxProcessHq.getInstance().GetCbxSupState() == 0)
				mV3SegmentAdapter.SetCurSel(1);
			else
				mV3SegmentAdapter.SetCurSel(0);
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetFxtJyBSSupState#") == true)// 分时线买点信号(必须先设置好显示对应指标信号属性且显示买点卖点)
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("开"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("关"));
			// The read is GetFxtJyBSTSupState and the matching write is WriteFxtJyBSTSupState. A 0
			// selects the second label.
			if(tdxProcessHq.getInstance().GetFxtJyBSTSupState() == 0)
				mV3SegmentAdapter.SetCurSel(1);
			else
				mV3SegmentAdapter.SetCurSel(0);
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetFstJyBSSupState#") == true)// 分时线买点信号(必须先设置好显示对应指标信号属性且显示买点卖点)
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("开"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("关"));
			// This tag reads GetZstJyBSSupState, not a Fst-named getter. onClilcItem writes back
			// through WriteZstJyBSSupState.
			if(tdxProcessHq.getInstance().GetZstJyBSSupState() == 0)
				mV3SegmentAdapter.SetCurSel(1);
			else
				mV3SegmentAdapter.SetCurSel(0);
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetFxtCjlFqStyle#") == true)// 成交量分times
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("开"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("关"));
			// 0 selects index 1 and nonzero selects index 0, matching writes of 1 and 0 on a
			// click.
			if(tdxProcessHq.getInstance().GetFxtCjlFqStyle() == 0)
				mV3SegmentAdapter.SetCurSel(1);
			else
				mV3SegmentAdapter.SetCurSel(0);
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetFstZbStyle#") == true)// 分时涨跌停K线
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("普通"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("涨跌停"));
			// Direct mapping here: 0 selects index 0, and any other value selects index 1.
			if(tdxProcessHq.getInstance().GetFstZbStyle() == 0)
				mV3SegmentAdapter.SetCurSel(0);
			else
				mV3SegmentAdapter.SetCurSel(1);
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetKLineStyle#") == true)// K线样式(空阳线,实阳线)
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("空阳线"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("实阳线"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("美国线"));

			// 0, 1 and 2 select the same index. Any other value leads to no SetCurSel call in this
			// branch.
			int lnSytle2 = tdxProcessHq.getInstance().GetKLineStyle();

			if(lnSytle2 == 0)
				mV3SegmentAdapter.SetCurSel(0);
			else if(lnSytle2 == 1)
				mV3SegmentAdapter.SetCurSel(1);
			else if(lnSytle2 == 2)
				mV3SegmentAdapter.SetCurSel(2);
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetKLineFqState#") == true)// K线复权
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("不复权"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("前复权"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("后复权"));

			// Same direct mapping as the K-line style. Values outside 0 to 2 lead to no SetCurSel
			// call.
			int lnState = tdxProcessHq.getInstance().GetKLineFqState();

			if(lnState == 0)
				mV3SegmentAdapter.SetCurSel(0);
			else if(lnState == 1)
				mV3SegmentAdapter.SetCurSel(1);
			else if(lnState == 2)
				mV3SegmentAdapter.SetCurSel(2);
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetKLineCshGs#") == true)// K线初始根数
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("420"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("560"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("700"));

			// Only an exact 420, 560 or 700 selects an entry. A count such as 500 leads to no
			// SetCurSel call.
			int lnSize = tdxProcessHq.getInstance().GetKLineCshGs();

			if(lnSize == 420)
				mV3SegmentAdapter.SetCurSel(0);
			else if(lnSize == 560)
				mV3SegmentAdapter.SetCurSel(1);
			else if(lnSize == 700)
				mV3SegmentAdapter.SetCurSel(2);
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetFxtZtFdSupState#") == true)// 分时涨停封单
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("开"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("关"));
			// 0 selects index 1 and nonzero selects index 0.
			if(tdxProcessHq.getInstance().GetFxtZtFdSupState() == 0)
				mV3SegmentAdapter.SetCurSel(1);
			else
				mV3SegmentAdapter.SetCurSel(0);
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetHqggPzxxPopState#") == true)// 股票行情顶部排序信息(下拉)
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("开"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("关"));
			// 0 selects index 1 and nonzero selects index 0. A click writes through
			// WriteHqggPzxxSupPop.
			if(tdxProcessHq.getInstance().GetHqggPzxxSupPopFlag() == 0)
				mV3SegmentAdapter.SetCurSel(1);
			else
				mV3SegmentAdapter.SetCurSel(0);
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetHqDgDxbJtjbState#") == true)// 单个F10支持显示DXB
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("开"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("关"));
			// Uses a boolean getter: true selects index 0, and the write side stores 1 or 0.
			if(tdxProcessHq.getInstance().IsShowHqDgDxbJTJB() == true)
				mV3SegmentAdapter.SetCurSel(0);
			else
				mV3SegmentAdapter.SetCurSel(1);
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetFxtSubZbInfoSupState#") == true)// 分笔图成交底部信. 隐藏的同时必须将图内容顶上去
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("开"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("关"));
			// This test is for == 1, not != 0, so a stored 2 would select index 1 here, while the
			// == 0 branches would select index 0 for it.
			if(tdxProcessHq.getInstance().GetFxtSubZbInfoSupState() == 1)
				mV3SegmentAdapter.SetCurSel(0);
			else
				mV3SegmentAdapter.SetCurSel(1);
			mV3SegmentAdapter.notifyDataSetChanged();
		}

		else if(mTheItemInfo.mstrTipInfo.equals("#GetFxtZbAutoExtendState#") == true)
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("开"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("关"));
			// true selects index 0. A click writes 1 or 0 and also sends the index to the web
			// manager.
			if(tdxProcessHq.getInstance().IsHqFxtFtzbAutoExtend() == true)
				mV3SegmentAdapter.SetCurSel(0);
			else
				mV3SegmentAdapter.SetCurSel(1);
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetXxpkShowCjjeFlag#") == true)
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("开"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("关"));
			// Only a stored 1 selects index 0. Every other value selects index 1.
			if(tdxProcessHq.getInstance().GetXxpkShowCjjeFlag() == 1)
				mV3SegmentAdapter.SetCurSel(0);
			else
				mV3SegmentAdapter.SetCurSel(1);
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetWdMxStyle#") == true)
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("开"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("关"));
			// Inverted boolean: true selects index 1, and a click on index 1 writes
			// WriteWdMxStyle(true), so the round trip matches.
			if(tdxProcessHq.getInstance().IsWdMxUpDownStyle() == true)
				mV3SegmentAdapter.SetCurSel(1);
			else
				mV3SegmentAdapter.SetCurSel(0);
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetFxtZsxSupState#") == true)
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("开"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("关"));
			// 0 selects index 1 and nonzero selects index 0.
			if(tdxProcessHq.getInstance().GetFxtZsxSupState() == 0)
				mV3SegmentAdapter.SetCurSel(1);
			else
				mV3SegmentAdapter.SetCurSel(0);
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetFxtQkState#") == true)
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("开"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("关"));
			// Stores a count, not a flag. Zero or below selects index 1, and any positive count
			// such as 30 selects index 0. A click writes 30 or 0.
			if(tdxProcessHq.getInstance().GetFxtQkNum() <= 0)
				mV3SegmentAdapter.SetCurSel(1);
			else
				mV3SegmentAdapter.SetCurSel(0);
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetKLineZdzxzState#") == true)
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("显示"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("隐藏"));
			// Reads GetFxtZdzxzState for this tag. 0 selects the second label and nonzero the
			// first.
			if(tdxProcessHq.getInstance().GetFxtZdzxzState() == 0)
				mV3SegmentAdapter.SetCurSel(1);
			else
				mV3SegmentAdapter.SetCurSel(0);
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetFxtFtFdSupState#") == true)
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("开"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("关"));
			// Only a stored 1 selects index 0.
			if(tdxProcessHq.getInstance().GetFxtFtFdSupState() == 1)
				mV3SegmentAdapter.SetCurSel(0);
			else
				mV3SegmentAdapter.SetCurSel(1);
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetFxtDownColorFlag#") == true)
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("蓝绿"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("纯绿"));
			// Direct mapping: 0 selects index 0 and any other value selects index 1. This matches
			// writes of 0 and 1.
			if(tdxProcessHq.getInstance().GetFxtDownColorFlag() == 0)
				mV3SegmentAdapter.SetCurSel(0);
			else
				mV3SegmentAdapter.SetCurSel(1);
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetHqggDstxState#") == true)
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("开"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("关"));
			// The read is the integer GetHqggDstxBarShowState, while the write passes a boolean.
			// Only a read of 1 selects index 0.
			if(tdxProcessHq.getInstance().GetHqggDstxBarShowState() == 1)
				mV3SegmentAdapter.SetCurSel(0);
			else
				mV3SegmentAdapter.SetCurSel(1);
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetFxtFtDjQhzbSupState#") == true)
		{
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("开"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("关"));
			// Only a stored 1 selects index 0.
			if(tdxProcessHq.getInstance().GetFxtFtDjQhzbSupState() == 1)
				mV3SegmentAdapter.SetCurSel(0);
			else
				mV3SegmentAdapter.SetCurSel(1);
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetSCColNum#") == true)
		{// 	自选板块显示列数
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("三列"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("四列"));
			// false selects index 0 and true selects index 1, the same mapping SetUseDomainCol2
			// uses on a click.
			if(tdxAppFuncs.getInstance().IsUseDomainCol2() == false)
				mV3SegmentAdapter.SetCurSel(0);
			else
				mV3SegmentAdapter.SetCurSel(1);
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetZsBarFlag#") == true)
		{// 	zsbar信息显示,隐藏
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("显示"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("隐藏"));
			// IsShowZsBar true selects index 0, matching WriteZsBarFlag(true) for index 0.
			if(tdxProcessHq.getInstance().IsShowZsBar() == true)
				mV3SegmentAdapter.SetCurSel(0);
			else
				mV3SegmentAdapter.SetCurSel(1);
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetHQDGMode#") == true)
		{// 	经典,专业
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("经典"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("专业"));
			// Any mode other than 2, including the 1 that a click on index 0 writes, selects index
			// 0.
			if(tdxFrameCfgV3.getInstance().GetCurHqdgMode() != 2)
				mV3SegmentAdapter.SetCurSel(0);
			else
				mV3SegmentAdapter.SetCurSel(1);
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetScreenMode#") == true)
		{// 	屏幕常亮模式
			mV3SegmentAdapter.CleanListInfo();
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("开"));
			mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT("关"));
			// A fresh preferences reader each time. A missing "Screen_On_Mode" defaults to 0, so
			// the row starts on index 1, the second label.
			tdxSharedReferences lxData = new tdxSharedReferences(mContext);
			if(lxData.getIntValue("Screen_On_Mode",0) == 0)
				mV3SegmentAdapter.SetCurSel(1);
			else
				mV3SegmentAdapter.SetCurSel(0);
			mV3SegmentAdapter.notifyDataSetChanged();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetLanguageMode#") == true)
		{// 	多语言
			mV3SegmentAdapter.CleanListInfo();
			// Same "label:value" run parameters as in ResetView, but here an entry is used only if
			// it splits into exactly two parts.
			String[] lstrLanguage = mTheItemInfo.mRunParams;

			tdxSharedReferences lxData = new tdxSharedReferences(mContext);
			// The saved value part of the chosen entry, compared against the part after each
			// colon.
			String LanguageMode = lxData.getStringValue("LanguageMode");
			String strFirstLanguageMode = "";
			if(lstrLanguage != null)
			{
				for(int i = 0; i < lstrLanguage.length; i++)
				{
					String[] lstrValue = lstrLanguage[i].split(":");
					if(lstrValue == null || lstrValue.length != 2)
						continue;
					mV3SegmentAdapter.AddListInfo(tdxAppFuncs.getInstance().ConvertJT2FT(lstrValue[0]));
					// SetCurSel uses the position i in mRunParams. With ["A:x","B:y"] and a stored
					// "y", index 1 is selected.
					if(LanguageMode.equals(lstrValue[1]))
						mV3SegmentAdapter.SetCurSel(i);

					// Kept only when entry 0 is well formed. If it is not, strFirstLanguageMode
					// stays empty.
					if(i == 0)
						strFirstLanguageMode = lstrValue[1];
				}
			}
			// Because split drops trailing empty parts, every accepted entry has a non-empty
			// value, so an empty stored value matches nothing. In that case the first entry's
			// value is saved, and it will be selected the next time this item is loaded.
			if(LanguageMode.isEmpty() == true)//初始还没记录的
			{
				lxData.putValue("LanguageMode", strFirstLanguageMode);
			}

			mV3SegmentAdapter.notifyDataSetChanged();
		}
	}



	/**
	 * Handles a click at index i. Clicking the entry that is already selected does nothing.
	 * Otherwise the method shows the dialog, moves the selection, writes the value mapped from i
	 * for the current tag, and finally notifies the adapter to redraw.
	 */
	protected void onClilcItem(int i)
	{
		// This early return stops a click on the current entry from rewriting the same value or
		// rerunning refreshes such as ResetSkin.
		if(mV3SegmentAdapter.GetCurSel() == i)
			return ;
		mTdxLoadingDialog.showTime(300);
		// The selection moves before the value is written, so the redraw at the end shows the new
		// entry whichever branch runs.
		mV3SegmentAdapter.SetCurSel(i);
		if(mTheItemInfo.mstrTipInfo.equals("#GetColorSet#") == true)
		{
			// The index maps straight to the skin manager's order, which is the order ResetView
			// and SetItemID used for the labels.
			tdxSkinMan.tdxSkinInfo skinInfo = tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetSkinInfoByIndex(i);
			// The current skin is set by directory. ResetSkin then reads it back through
			// GetCurSkinInfo to save it and apply it.
			tdxFrameCfgV3.getInstance().GetTdxSkinMan().SetCurSkinInfo(skinInfo.GetSkinDir());
			ResetSkin();
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetLanguage#") == true)
		{//简繁体
			// Index 0 clears the flag and index 1 sets it. The same flag is also saved as 0 or 1
			// under GphoneCfg/UseFt in syscfg.json.
			if(i == 0)
			{
				tdxAppFuncs.getInstance().SetFtVersion(false);
				tdxAppFuncs.getInstance().GetRootView().SetLocalCfg("syscfg.json", "0",
						"GphoneCfg", "UseFt", 0); //保存设置到本地
			}
			else
			{
				tdxAppFuncs.getInstance().SetFtVersion(true);
				tdxAppFuncs.getInstance().GetRootView().SetLocalCfg("syscfg.json", "0",
						"GphoneCfg", "UseFt", 1); //保存设置到本地
			}
			// Runs after both the in-memory flag and the saved file are updated, so the rebuilt
			// bars and views see the new setting.
			ResetJFTSet();

		}
		//涨跌红绿设置
		else if(mTheItemInfo.mstrTipInfo.equals("#GetColor#") == true)
		{// 股票行情顶部涨跌颜色
			// Index 0 stores UseZLDH as 0 and index 1 stores it as 1, in memory and in
			// syscfg.json.
			if(i == 0)
			{
				tdxAppFuncs.getInstance().SetZLDHVersion(false);
				tdxAppFuncs.getInstance().GetRootView().SetLocalCfg("syscfg.json",
						"0", "GphoneCfg", "UseZLDH", 0);
			}
			else
			{
				tdxAppFuncs.getInstance().SetZLDHVersion(true);
				tdxAppFuncs.getInstance().GetRootView().SetLocalCfg("syscfg.json",
						"0", "GphoneCfg", "UseZLDH", 1);
			}
			// The native root is told to reset the rise and fall colours, and cached frames are
			// dropped so they are rebuilt with the new scheme.
			tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(baseContrlView.CTRLDef.CTRL_TYPE_RESETZDCOLOR, "");
			tdxAppFuncs.getInstance().GetViewManage().ResetFrameCacheView();
		}
		//分析图模式
		else if(mTheItemInfo.mstrTipInfo.equals("#GetFxMode#") == true)
		{
			// Index 0 writes mode 3 and every other index writes mode 2.
			if(i == 0)	//分析图模式
				tdxProcessHq.getInstance().WriteHqggFxMode(3);
			else
				tdxProcessHq.getInstance().WriteHqggFxMode(2);
		}

		//分笔刷新时间
		else if(mTheItemInfo.mstrTipInfo.equals("#GetFxtRefreshTime#") == true)
		{
			// Index 0 writes 10, index 1 writes 20, and any higher index writes 30.
			if(i == 0)
				tdxProcessHq.getInstance().WriteFxtRefreshTime(10);
			else if(i == 1)
				tdxProcessHq.getInstance().WriteFxtRefreshTime(20);
			else
				tdxProcessHq.getInstance().WriteFxtRefreshTime(30);
		}

		//涨停指标开关
		else if(mTheItemInfo.mstrTipInfo.equals("#GetZtZbZbStyle#") == true)
		{// 涨停指标样式
			// Index 0 writes 1 and index 1 writes 0. That is the pattern for most two-entry tags
			// below.
			if(i == 0)
				tdxProcessHq.getInstance().WriteFxtZbZbStyle(1);
			else
				tdxProcessHq.getInstance().WriteFxtZbZbStyle(0);
		}

		//操盘线显示状态
		else if(mTheItemInfo.mstrTipInfo.equals("#GetCbxSupState#") == true)
		{// 操盘线显示状态
			if(i == 0)
				tdxProcessHq.getInstance().WriteCbxSupState(1);
			else
				tdxProcessHq.getInstance().WriteCbxSupState(0);
		}

		//分时买点信号(必须先设置好显示对应指标信号属性且显示买点卖点)
		else if(mTheItemInfo.mstrTipInfo.equals("#GetFxtJyBSSupState#") == true)
		{// 买点信号分时图
			if(i == 0)
				tdxProcessHq.getInstance().WriteFxtJyBSTSupState(1);
			else
				tdxProcessHq.getInstance().WriteFxtJyBSTSupState(0);
		}

		//分时买点信号(必须先设置好显示对应指标信号属性且显示买点卖点)
		else if(mTheItemInfo.mstrTipInfo.equals("#GetFstJyBSSupState#") == true)
		{// 买点信号分时图
			if(i == 0)
				tdxProcessHq.getInstance().WriteZstJyBSSupState(1);
			else
				tdxProcessHq.getInstance().WriteZstJyBSSupState(0);
		}

		//按times分时
		else if(mTheItemInfo.mstrTipInfo.equals("#GetFxtCjlFqStyle#") == true)
		{// 成交量分times
			if(i == 0)
				tdxProcessHq.getInstance().WriteFxtCjlFqStyle(1);
			else
				tdxProcessHq.getInstance().WriteFxtCjlFqStyle(0);
		}

		//分时涨跌停
		else if(mTheItemInfo.mstrTipInfo.equals("#GetFstZbStyle#") == true)
		{// 分时涨跌停K线
			// Direct mapping: index 0 writes 0 and index 1 writes 1.
			if(i == 0)
				tdxProcessHq.getInstance().WriteFstZbStyle(0);
			else
				tdxProcessHq.getInstance().WriteFstZbStyle(1);
		}

		//K线样式
		else if(mTheItemInfo.mstrTipInfo.equals("#GetKLineStyle#") == true)
		{// K线样式(空阳线,实阳线)
			// Writes the index itself, from 0 to 2. An index above 2 writes nothing.
			if(i == 0)
				tdxProcessHq.getInstance().WriteKLineStyle(0);
			else if(i==1)
				tdxProcessHq.getInstance().WriteKLineStyle(1);
			else if(i==2)
				tdxProcessHq.getInstance().WriteKLineStyle(2);
		}
		//K线复权方式
		else if(mTheItemInfo.mstrTipInfo.equals("#GetKLineFqState#") == true)
		{
			if(i == 0)
				tdxProcessHq.getInstance().WriteKLineFqState(0);
			else if(i == 1)
				tdxProcessHq.getInstance().WriteKLineFqState(1);
			else if(i == 2)
				tdxProcessHq.getInstance().WriteKLineFqState(2);
			// Also sends the index as a string to the web manager, for example "1" for index 1.
			// This is the same number written as the fq state.
			tdxAppFuncs.getInstance().GetRegWebManager().SendWebOper(null, "setklinefqstate", "" + i);
		}
		//K线根数
		else if(mTheItemInfo.mstrTipInfo.equals("#GetKLineCshGs#") == true)
		{
			// Index 0 writes 420, index 1 writes 560 and index 2 writes 700. These are the same
			// numbers SetItemID matches.
			if(i == 0)
				tdxProcessHq.getInstance().WriteKLineCshGs(420);
			else if(i == 1)
				tdxProcessHq.getInstance().WriteKLineCshGs(560);
			else if(i == 2)
				tdxProcessHq.getInstance().WriteKLineCshGs(700);
		}

		//分时封单
		else if(mTheItemInfo.mstrTipInfo.equals("#GetFxtZtFdSupState#") == true)
		{// 分时涨停封单
			if(i == 0)
				tdxProcessHq.getInstance().WriteFxtZtFdSupState(1);
			else
				tdxProcessHq.getInstance().WriteFxtZtFdSupState(0);
		}

		//股票行情顶部排序信息(下拉)
		else if(mTheItemInfo.mstrTipInfo.equals("#GetHqggPzxxPopState#") == true)
		{// 股票行情顶部排序信息(下拉)
			if(i == 0)
				tdxProcessHq.getInstance().WriteHqggPzxxSupPop(1);
			else
				tdxProcessHq.getInstance().WriteHqggPzxxSupPop(0);
		}

		//单个F10支持显示新database
		else if(mTheItemInfo.mstrTipInfo.equals("#GetHqDgDxbJtjbState#") == true)
		{// 单个F10支持显示DXB
			if(i == 0)
				tdxProcessHq.getInstance().WriteHqDgDxbJtjbState(1);
			else
				tdxProcessHq.getInstance().WriteHqDgDxbJtjbState(0);
		}

		//成交底部信
		else if(mTheItemInfo.mstrTipInfo.equals("#GetFxtSubZbInfoSupState#") == true)
		{// 分笔图成交底部信. 隐藏的同时必须将图内容顶上去
			if(i == 0)
				tdxProcessHq.getInstance().WriteFxtSubZbInfoSupState(1);
			else
				tdxProcessHq.getInstance().WriteFxtSubZbInfoSupState(0);
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetFxtZbAutoExtendState#") == true)
		{
			if(i == 0)
				tdxProcessHq.getInstance().WriteHqFxtFtzbAutoExtend(1);
			else
				tdxProcessHq.getInstance().WriteHqFxtFtzbAutoExtend(0);
			// Sends the clicked index and not the stored value. Index 0 writes 1 but sends "0".
			tdxAppFuncs.getInstance().GetRegWebManager().SendWebOper(null, "setfxtzbautoextendstate", "" + i);
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetXxpkShowCjjeFlag#") == true)
		{
			if(i == 0)
				tdxProcessHq.getInstance().WriteXxpkShowCjjeFlag(1);
			else
				tdxProcessHq.getInstance().WriteXxpkShowCjjeFlag(0);
		}

		else if(mTheItemInfo.mstrTipInfo.equals("#GetWdMxStyle#") == true)
		{
			// Index 0 writes false and index 1 writes true, matching the inverted read in
			// SetItemID.
			if(i == 0)
				tdxProcessHq.getInstance().WriteWdMxStyle(false);
			else
				tdxProcessHq.getInstance().WriteWdMxStyle(true);
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetFxtZsxSupState#") == true)
		{
			if(i == 0)
				tdxProcessHq.getInstance().WriteFxtZsxSupState(1);
			else
				tdxProcessHq.getInstance().WriteFxtZsxSupState(0);
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetFxtQkState#") == true)
		{
			// Index 0 writes a count of 30 and index 1 writes 0. SetItemID treats any positive
			// count as the first entry.
			if(i == 0)
				tdxProcessHq.getInstance().WriteFxtQkNum(30);
			else
				tdxProcessHq.getInstance().WriteFxtQkNum(0);
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetKLineZdzxzState#") == true)
		{
			if(i == 0)
				tdxProcessHq.getInstance().WriteFxtZdzxzState(1);
			else
				tdxProcessHq.getInstance().WriteFxtZdzxzState(0);
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetFxtFtFdSupState#") == true)
		{
			if(i == 0)
				tdxProcessHq.getInstance().WriteFxtFtFdSupState(1);
			else
				tdxProcessHq.getInstance().WriteFxtFtFdSupState(0);
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetFxtDownColorFlag#") == true)
		{
			// Index 0 writes 0 and index 1 writes 1. This tag is not inverted.
			if(i == 0)
				tdxProcessHq.getInstance().WriteFxtDownColorFlag(0);
			else
				tdxProcessHq.getInstance().WriteFxtDownColorFlag(1);
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetHqggDstxState#") == true)
		{
			// Writes a boolean, while SetItemID reads the state back as an integer compared with
			// 1.
			if(i == 0)
				tdxProcessHq.getInstance().WriteHqggDstxBarShowState(true);
			else
				tdxProcessHq.getInstance().WriteHqggDstxBarShowState(false);
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetFxtFtDjQhzbSupState#") == true)
		{
			if(i == 0)
				tdxProcessHq.getInstance().WriteFxtFtDjQhzbSupState(1);
			else
				tdxProcessHq.getInstance().WriteFxtFtDjQhzbSupState(0);
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetSCColNum#") == true)//	自选板块显示
		{
			// Index 0 clears UseDomainCol2 and index 1 sets it, both in memory and as 0 or 1 in
			// syscfg.json.
			if(i == 0)
			{
				tdxAppFuncs.getInstance().SetUseDomainCol2(false);
				tdxAppFuncs.getInstance().GetRootView().SetLocalCfg("syscfg.json", "0",
						"GphoneCfg", "UseDomainCol2", 0); //保存设置到本地
			}
			else
			{
				tdxAppFuncs.getInstance().SetUseDomainCol2(true);
				tdxAppFuncs.getInstance().GetRootView().SetLocalCfg("syscfg.json", "0",
						"GphoneCfg", "UseDomainCol2", 1); //保存设置到本地
			}
			// The native root is told that the column type changed, so views that show those
			// columns can update.
			tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(baseContrlView.CTRLDef.CTRL_TYPE_RESETDOMAINCOLTYPE, "");
		}

		else if(mTheItemInfo.mstrTipInfo.equals("#GetZsBarFlag#") == true)
		{
			if(i == 0)
			{
				tdxProcessHq.getInstance().WriteZsBarFlag(true);
			}
			else
			{
				tdxProcessHq.getInstance().WriteZsBarFlag(false);
			}
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetHQDGMode#") == true)
		{
			// Index 1 stores mode 2 and any other index stores mode 1. The mode is saved under
			// "UICONFIGHQMODE", then ReLoadHqdgMode applies it.
			int state = 1;
			if(i == 1)
				state = 2;
			tdxSharedReferences lxData = new tdxSharedReferences(mContext);
			lxData.putValue("UICONFIGHQMODE", state);
			tdxFrameCfgV3.getInstance().ReLoadHqdgMode(state);
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetScreenMode#") == true)
		{// 屏幕常亮模式
			// Index 1 clears FLAG_KEEP_SCREEN_ON and stores 0. Any other index adds the flag and
			// stores 1, which SetItemID reads back as index 0.
			int state = 0;
			if(i == 1)
			{
				tdxAppFuncs.getInstance().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				state = 0;
			}
			else
			{
				tdxAppFuncs.getInstance().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				state = 1;
			}
			tdxSharedReferences lxData = new tdxSharedReferences(mContext);
			lxData.putValue("Screen_On_Mode", state);
		}
		else if(mTheItemInfo.mstrTipInfo.equals("#GetLanguageMode#") == true)
		{// 	多语言
			// The bounds check skips a click past the end of the run parameters. Only an entry
			// with exactly two parts saves its value part under "LanguageMode". No other refresh
			// runs here.
			if(i < mTheItemInfo.mRunParams.length)
			{
				String[] lstrValue = mTheItemInfo.mRunParams[i].split(":");
				if(lstrValue != null && lstrValue.length == 2)
				{
					tdxSharedReferences lxData = new tdxSharedReferences(mContext);
					lxData.putValue("LanguageMode", lstrValue[1]);
				}
			}
		}
		// Runs after every branch, and also when no tag matched, so the new selection from
		// SetCurSel is always redrawn.
		mV3SegmentAdapter.notifyDataSetChanged();
	}

	//重置皮肤
	private void ResetSkin()
	{
		// Saves the current skin directory under "curskin" and passes it to the app and the native
		// root. Then it reloads pictures, resets the top and bottom bars, the layout colours and
		// the view colour sets, and calls tdxActivity on the current view. The skin must already
		// be set on the skin manager before this runs.
		tdxSharedReferences lxData = new tdxSharedReferences(mContext);
		tdxSkinMan.tdxSkinInfo curskinMan = tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo();
		lxData.putValue("curskin",curskinMan.GetSkinDir());
		tdxAppFuncs.getInstance().SetSkinFlag(curskinMan.GetSkinDir());
		tdxAppFuncs.getInstance().GetRootView().NotifyNdkRoot(baseContrlView.CTRLDef.CTRL_TYPE_SETSKIN, curskinMan.GetSkinDir());
		tdxAppFuncs.getInstance().ReLoadSdcardPictureInfo();
		UITopBar pTopBar = tdxAppFuncs.getInstance().GetViewManage().GetTopBar();
		// Either bar may be missing, so each one is reset only when GetTopBar or GetBottomBar
		// returns a non-null value.
		if(pTopBar != null)
			pTopBar.ResetView();
		UIBottomBar pBottomBar = tdxAppFuncs.getInstance().GetViewManage().GetBottomBar();
		if(pBottomBar != null)
			pBottomBar.ResetView();
		tdxAppFuncs.getInstance().GetUILayoutManage().ResetColor();
		tdxAppFuncs.getInstance().GetViewManage().ResetColoSet();
		// Runs last, after all colour resets, so the current view is refreshed with the new skin.
		tdxAppFuncs.getInstance().GetViewManage().GetCurView().tdxActivity();
	}

	//切繁体重置
	private void ResetJFTSet()
	{
		// Clears stored search records, resets whichever bars exist, resets view colour sets and
		// frame caches, then calls tdxActivity on the current view. It runs after the text flag
		// changes so rebuilt views pick up the new setting.
		tdxAppFuncs.getInstance().ClearSearchRecord();
		UITopBar pTopBar = tdxAppFuncs.getInstance().GetViewManage().GetTopBar();
		if(pTopBar != null)
			pTopBar.ResetView();
		UIBottomBar pBottomBar = tdxAppFuncs.getInstance().GetViewManage().GetBottomBar();
		if(pBottomBar != null)
			pBottomBar.ResetView();

		tdxAppFuncs.getInstance().GetViewManage().ResetColoSet();
		// Cached frames are dropped before the current view refreshes, so views built later also
		// use the new text setting.
		tdxAppFuncs.getInstance().GetViewManage().ResetFrameCacheView();
		tdxAppFuncs.getInstance().GetViewManage().GetCurView().tdxActivity();
	}
}
