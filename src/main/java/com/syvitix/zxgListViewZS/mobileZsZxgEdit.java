/*
 * Builds an editable stock list screen: a drag-sortable list inside an inflated layout, a header
 * row, and a bottom bar with select-all, copy and delete buttons. SetZxgInfo loads a JSON array of
 * [set code, code, name] entries into mListZxg, indexed by load order, and into mMapZxginfo, keyed
 * by set code plus code, and gives the adapter a cursor with one row per entry. The adapter's
 * getCursorPositions gives the load index of each displayed row after drags or removals. Row
 * binding, selection counting, GetResult and IsZxgEdited all read entries through it. Selection
 * flags live on the map entries, so a reload clears them.
 */
package com.syvitix.zxgListViewZS;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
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
import com.mobeta.android.dslv.SimpleDragSortCursorAdapter;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.DialogView.AddToGroupDialog;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class mobileZsZxgEdit
{
	/**
	 * The list that shows one row per loaded entry and lets rows be dragged or moved to the top;
	 * it is found inside mLayout by the platform list id.
	 */
	private DragSortListView mDslv = null;
	/**
	 * Root view inflated in the constructor; it holds the header, the list and, pinned to its
	 * bottom, the button bar, and it is what GetShowView returns.
	 */
	private RelativeLayout mLayout = null;
	private Context mContext = null;

	private LinearLayout mBottomLayout = null;
	/**
	 * Select-all toggle; its view id switches between ID_CHOOSEALL and ID_CANCELALL and is the
	 * only record of which action the next click performs.
	 */
	private tdxTextView mChooseAllText = null;
	private tdxTextView mSecondText = null;
	private tdxTextView mThirdText = null;
	/**
	 * Bottom bar colors; the constructor replaces these defaults with the color scheme. The button
	 * text color is used for the select-all label, and for copy and delete once something is
	 * chosen; the plain text color is used for them when nothing is chosen.
	 */
	private int mBottomBtnTxtColor = 0xffffffff;
	private int mBottomBackColor = 0xff000000;
	private int mBottomTxtColor = 0xffffffff;

	/**
	 * Header, row, divider, code and name colors, all overwritten by LoadXtColorSet before any
	 * view uses them.
	 */
	private int mHeadTxtColor = 0xff000000;
	private int mHeadBackColor = 0xffffffff;
	private int mBkgColor = 0xffffffff;
	private int mFgxColor = 0xfff1f1f1;
	private int mGpdmColor = 0xffff7172;
	private int mGpmcColor = 0xff000000;

	// 是否显示删除图标
	private boolean mbShowRemove = true;
	/**
	 * Shared layout params for the select image column, the name column, the per-row buttons and
	 * the header buttons; InitConfig sets the widths once and every row reuses the same instances.
	 */
	private LinearLayout.LayoutParams mLp_image;
	private LinearLayout.LayoutParams mLp_zqmc;
	private LinearLayout.LayoutParams mLp_btn;
	private LinearLayout.LayoutParams mLp_headBtn;

	/**
	 * Adapter over a cursor of row numbers; its cursor positions map display order to indices in
	 * mListZxg.
	 */
	private SimpleDragSortCursorAdapter madapter;

	/**
	 * Entries in load order; each index equals the cursor row number assigned in SetZxgInfo.
	 */
	private ArrayList<ZxgEditInfo> mListZxg;
	/**
	 * Entries by GetHashKey; selection flags and names are read and written here, so when two
	 * loaded entries share a key, both list slots resolve to the later one.
	 */
	private HashMap<String, ZxgEditInfo> mMapZxginfo;
	/**
	 * Ids set in code: ID_CHOOSE finds the select image again in recycled rows, and the other two
	 * double as the select-all toggle state.
	 */
	private final static int ID_CHOOSE = 257; // 选择按钮Id
	private final static int ID_CHOOSEALL = 258;
	private final static int ID_CANCELALL = 259;
	/**
	 * Base font size for the name text; GetSizeByLen scales it down for long names.
	 */
	private float mfZqdmTxtSize;
	/**
	 * Base font size for the code text.
	 */
	private float mFont_Zqdm;
	/**
	 * Called after RemoveChoose reloads the list.
	 */
	private OnResetListener mOnResetListener;

	/*********************************************************************************************************/
	private class ZxgEditInfo
	{
		/**
		 * One stock entry: nNo is its load index and bChoose its selection flag.
		 */
		public int nNo = 0;
		public int nSetCode = 0;
		public String szZqdm = "";
		public String szZqmc = "";
		public boolean bChoose = false;

		public String GetHashKey()
		{
			// Plain concatenation of set code and code; for example 1 and "600000" give "1600000".
			return nSetCode + szZqdm;
		}
	}

	/*********************************************************************************************************/
	public interface OnResetListener
	{
		/**
		 * Tells the owner that the list was reloaded after the chosen stocks were deleted.
		 */
		void OnResetZxg();
	}

	/*********************************************************************************************************/
	public mobileZsZxgEdit(Context context)
	{
		// Order matters here. InitConfig sizes the layout params and LoadXtColorSet loads colors
		// before the header, rows and bottom bar use them, and the layout must be inflated before
		// the list, header and bar are looked up in it. The adapter starts with no cursor, so the
		// list stays empty until SetZxgInfo.
		mContext = context;

		InitConfig();
		LoadXtColorSet(); // 调入系统配色方案
		LoadXtFontAndEdgeSet();

		mListZxg = new ArrayList<ZxgEditInfo>();
		mMapZxginfo = new HashMap<String, ZxgEditInfo>();

		mLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(
				tdxResourceUtil.getLayoutId(mContext, "cursor_main2"), null);

		// The adapter's getView fills each row's name, code and images itself, reading them from
		// mListZxg rather than from the cursor.
		String[] from = new String[]
		{ "RowNo" };
		int[] to = new int[]
		{ tdxResourceUtil.getId(mContext, "linearCont") };
		madapter = new tdxZsZxgEditAdapter(mContext, tdxResourceUtil.getLayoutId(mContext, "list_item_zszxgedit2"), null, from,
				to, 0);

		mDslv = (DragSortListView) mLayout.findViewById(android.R.id.list);
		// Divider and list background come straight from the grid colors in the scheme.
		mDslv.setDivider(new ColorDrawable(tdxColorSetV2.getInstance().GetGridColor("DivideColor")));
		mDslv.setDividerHeight(1);
		mDslv.setAdapter(madapter);
		mDslv.setBackgroundColor(tdxColorSetV2.getInstance().GetGridColor("BackColor"));
		mDslv.setFadingEdgeLength(0);

		InitHead();
		InitBottomView();
	}

	/*********************************************************************************************************
	 * 
	 * @Function:InitConfig
	 * @Description: 初始化一些特殊模式
	 */
	private void InitConfig()
	{
		// 0-表示显示删除图标模式。 1 表示去掉删除图标模式
		int istyle = tdxAppFuncs.getInstance().GetQsCfgIntHQ("ZXGEDITVIEWMODE", 0);
		// Config value 0 shows the delete column; any other value hides it.
		mbShowRemove = (istyle == 0) ? true : false;

		mLp_image = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mLp_zqmc = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mLp_btn = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mLp_headBtn = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		// The width left after margins is split by fixed fractions. With the delete column, image
		// 0.11 + name 0.28 + three buttons at 0.18 = 0.93; for example a 1080 width and a margin
		// of 14 leave 940, giving buttons 169, name 263 + 28 = 291 and image 103.
		if (mbShowRemove)
		{
			// 竖屏按1080算，是14像素，
			int nMargin = tdxAppFuncs.getInstance().GetValueByVRate(14);
			int nWdith = tdxAppFuncs.getInstance().GetWidth() - nMargin * 10;

			mLp_btn.width = mLp_headBtn.width = (int) (nWdith * 0.18);
			mLp_zqmc.width = (int) (nWdith * 0.28) + nMargin * 2; // 因为zqmc内部左右都要有
																	// 0？+5
																	// 的margin，所以，它
																	// 只能有其它控件的3
																	// 个去均分，这样才能很
																	// 好的排下五个图标
			mLp_image.width = (int) (nWdith * 0.11);

			mLp_btn.setMargins(nMargin, nMargin, nMargin, nMargin);
			mLp_headBtn.setMargins(nMargin, 0, nMargin, 0);
			mLp_zqmc.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(5), 0);
			mLp_image.setMargins(nMargin, nMargin, nMargin, nMargin);
		}
		else
		{
			// 竖屏按1080算，是14像素，
			int nMargin = tdxAppFuncs.getInstance().GetValueByVRate(14);
			// Without the delete column, the width less eight margins is split as two buttons at
			// 0.25, name 0.30 and image 0.15, together 0.95; with 1080 and 14 that is 968, giving
			// buttons 242, name 290 + 28 = 318 and image 145.
			int nWdith = tdxAppFuncs.getInstance().GetWidth() - nMargin * 8;

			mLp_btn.width = mLp_headBtn.width = (int) (nWdith * 0.25);
			mLp_zqmc.width = (int) (nWdith * 0.30) + nMargin * 2; // 因为zqmc内部左右都要有
																	// 0？+5
																	// 的margin，所以，它
																	// 只能有其它控件的3
																	// 个去均分，这样才能很
																	// 好的排下五个图标
			mLp_image.width = (int) (nWdith * 0.15);

			mLp_btn.setMargins(nMargin, nMargin, nMargin, nMargin);
			mLp_headBtn.setMargins(nMargin, 0, nMargin, 0);
			mLp_zqmc.setMargins(0, 0, tdxAppFuncs.getInstance().GetValueByVRate(5), 0);
			mLp_image.setMargins(nMargin, nMargin, nMargin, nMargin);
		}
	}

	/*********************************************************************************************************
	 * 
	 * @Function:InitHead
	 * @Description:初始化表格头内容的显示
	 */

	public void InitHead()
	{

		// The header views are fetched before removeAllViews because findViewById no longer finds
		// them once they are detached; they are then re-added with the shared widths.
		LinearLayout linearHead = (LinearLayout) mLayout.findViewById(tdxResourceUtil.getId(mContext, "head"));
		linearHead.setBackgroundColor(mHeadBackColor);

		ImageView imageForEdit = (ImageView) mLayout.findViewById(tdxResourceUtil.getId(mContext, "click_remove"));
		TextView zqmc = (TextView) mLayout.findViewById(tdxResourceUtil.getId(mContext, "zqmc"));
		TextView zd = (TextView) mLayout.findViewById(tdxResourceUtil.getId(mContext, "zd"));
		TextView px = (TextView) mLayout.findViewById(tdxResourceUtil.getId(mContext, "px"));

		// 2.清空head部分所有控件
		linearHead.removeAllViews();

		// This delete label is added only when the delete column is shown, so the header has five
		// cells in that mode and four otherwise.
		TextView mDelete = new TextView(mContext);
		mDelete.setText("删除");
		mDelete.setGravity(Gravity.CENTER);
		if (mbShowRemove)
		{
			// 3.按新的布局排序添加
			linearHead.addView(imageForEdit, mLp_image);

			linearHead.addView(zqmc, mLp_zqmc);

			linearHead.addView(mDelete, mLp_headBtn);

			linearHead.addView(zd, mLp_headBtn);

			linearHead.addView(px, mLp_headBtn);
		}
		else
		{
			linearHead.addView(imageForEdit, mLp_image);

			linearHead.addView(zqmc, mLp_zqmc);

			linearHead.addView(zd, mLp_headBtn);

			linearHead.addView(px, mLp_headBtn);
		}

		// 4.设置显示参数
		imageForEdit.setBackgroundColor(mHeadBackColor);
		zqmc.setBackgroundColor(mHeadBackColor);
		mDelete.setBackgroundColor(mHeadBackColor);
		zd.setBackgroundColor(mHeadBackColor);
		px.setBackgroundColor(mHeadBackColor);

		zqmc.setTextColor(mHeadTxtColor);
		mDelete.setTextColor(mHeadTxtColor);
		zd.setTextColor(mHeadTxtColor);
		px.setTextColor(mHeadTxtColor);
	}

	/*********************************************************************************************************/
	protected void LoadXtColorSet()
	{
		mBottomBackColor = tdxColorSetV2.getInstance().GetZXGEditBottomColor("BackColor");
		mBottomBtnTxtColor = tdxColorSetV2.getInstance().GetZXGEditBottomColor("BtnTxtColor");
		mBottomTxtColor = tdxColorSetV2.getInstance().GetZXGEditBottomColor("TxtColor");

		mHeadBackColor = tdxColorSetV2.getInstance().GetGridHeadColor("BackColor");
		mHeadTxtColor = tdxColorSetV2.getInstance().GetGridHeadColor("TxtColor");

		mBkgColor = tdxColorSetV2.getInstance().GetGridColor("BackColor");
		mFgxColor = tdxColorSetV2.getInstance().GetGridColor("DivideColor");
		mGpdmColor = tdxColorSetV2.getInstance().GetGridColor("CodeColor");
		mGpmcColor = tdxColorSetV2.getInstance().GetGridColor("NameColor");
	}

	/*********************************************************************************************************/
	protected void LoadXtFontAndEdgeSet()
	{
		// The name size is read from the Zqmc entry and the code size from the Zqdm entry; both
		// are scaled through GetFontSize1080_JZ or GetFontSize1080 when applied.
		mfZqdmTxtSize = tdxAppFuncs.getInstance().GetFontAndEdgeSet("FONT_ZSZXGEDIT_Zqmc");
		mFont_Zqdm = tdxAppFuncs.getInstance().GetFontAndEdgeSet("FONT_ZSZXGEDIT_Zqdm");
	}

	/*********************************************************************************************************
	 * 
	 * @Function:ChangeBottomView
	 * @Description:改变底部栏按钮显示
	 */
	private void ChangeBottomView()
	{
		// Counts only entries still displayed, so chosen entries whose rows the list removed are
		// not counted. For example, with three displayed rows of which two are chosen, the labels
		// read copy (2) and delete (2) in the button color; with none chosen they reset to plain
		// labels.
		ArrayList<Integer> arrList = madapter.getCursorPositions();
		int nSize = arrList.size();
		int nItem = 0;
		ZxgEditInfo theZxgInfo;
		int nChooseNum = 0;
		for (nItem = 0; nItem < nSize; nItem++)
		{
			int nPosition = arrList.get(nItem);
			ZxgEditInfo zxgInfo = mListZxg.get(nPosition);
			theZxgInfo = mMapZxginfo.get(zxgInfo.GetHashKey());
			if (theZxgInfo.bChoose)
				nChooseNum++;
		}

		mSecondText.setText("复制");
		mThirdText.setText("删除");
		mSecondText.setTextColor(mBottomTxtColor);
		mThirdText.setTextColor(mBottomTxtColor);
		if (nChooseNum > 0)
		{
			mSecondText.setText("复制" + "(" + nChooseNum + ")");
			mThirdText.setText("删除" + "(" + nChooseNum + ")");
			mSecondText.setTextColor(mBottomBtnTxtColor);
			mThirdText.setTextColor(mBottomBtnTxtColor);
		}
	}

	/*********************************************************************************************************/
	private void ChooseAll(boolean bChoose)
	{
		// Sets the flag on every entry in mListZxg, including any no longer displayed, then
		// refreshes the bar; the caller redraws the rows.
		ZxgEditInfo zxgInfo;
		ZxgEditInfo theZxgInfo;

		int nItem = 0;
		for (nItem = 0; nItem < mListZxg.size(); nItem++)
		{
			zxgInfo = mListZxg.get(nItem);
			theZxgInfo = mMapZxginfo.get(zxgInfo.GetHashKey());
			theZxgInfo.bChoose = bChoose;
		}
		ChangeBottomView();
	}

	/*********************************************************************************************************
	 * 
	 * @Function:GetChooseArrList
	 * @Description:根据当前的选中的，生成选中的自选股编辑信息数据
	 */
	private ArrayList<ZxgEditInfo> GetChooseArrList()
	{
		// Returns the chosen entries in display order; when nothing is chosen it returns an empty
		// list, never null.
		ArrayList<Integer> arrList = madapter.getCursorPositions();
		int nSize = arrList.size();
		int nItem = 0;
		ZxgEditInfo zxgInfo;
		ZxgEditInfo theZxgInfo;

		// 1.先获得所有选中的第一次放入数组
		ArrayList<ZxgEditInfo> mArrList = new ArrayList<ZxgEditInfo>(0);
		for (nItem = 0; nItem < nSize; nItem++)
		{
			int nPosition = arrList.get(nItem);
			zxgInfo = mListZxg.get(nPosition);
			theZxgInfo = mMapZxginfo.get(zxgInfo.GetHashKey());
			if (theZxgInfo.bChoose)
				mArrList.add(theZxgInfo);
		}
		return mArrList;
	}

	/*********************************************************************************************************/
	private void RemoveChoose()
	{
		// Rebuilds the list from GetResult, which already reflects the user's drags and removals,
		// keeps only unchosen entries, and then reloads.
		ArrayList<ZxgEditInfo> arrList = GetChooseArrList();
		if (arrList == null || arrList.size() < 1)
			return;

		// 2.保留未选中的股票
		JSONArray jsArr = new JSONArray();
		String szResult = GetResult();

		try
		{
			// optInt reads the quoted set code written by GetResult back as a number, so entries
			// can be matched to the chosen ones by set code and code.
			JSONArray jsArrZxg = new JSONArray(szResult);
			for (int nItem = 0; nItem < jsArrZxg.length(); nItem++)
			{
				JSONArray jsChildArr = jsArrZxg.optJSONArray(nItem);
				ZxgEditInfo zxgInfo = new ZxgEditInfo();
				zxgInfo.nSetCode = jsChildArr.optInt(0, 0);
				zxgInfo.szZqdm = jsChildArr.optString(1, "");

				// 判断当前的股票是否已经删除
				int nChildItem;
				boolean bIsChoose = false;
				for (nChildItem = 0; nChildItem < arrList.size(); nChildItem++)
				{
					ZxgEditInfo chooseZxg = arrList.get(nChildItem);
					if (zxgInfo.szZqdm.contentEquals(chooseZxg.szZqdm) && zxgInfo.nSetCode == chooseZxg.nSetCode)
					{
						bIsChoose = true;
						break;
					}
				}
				if (!bIsChoose)
				{
					// 因为新增删除，所以要把名称也加上
					ZxgEditInfo theZxgInfo = mMapZxginfo.get(zxgInfo.GetHashKey());
					// GetResult writes only set code and code, so the name is taken from the map;
					// appending it gives each kept entry the [set code, code, name] shape that
					// SetZxgInfo reads.
					String szZqmc = theZxgInfo.szZqmc;
					jsChildArr.put(szZqmc);
					jsArr.put(jsChildArr);
				}
			}
		}
		catch (Exception e)
		{
		}

		// 3.重新刷新表格
		mListZxg.clear();
		// The reload builds new entries with every flag false. If parsing failed, jsArr holds only
		// the entries kept before the failure.
		SetZxgInfo(jsArr);
		SetZxgData(jsArr.toString());

		// 5.刷新表格底部的显示
		ChangeBottomView();

		if (mOnResetListener != null)
		{
			mOnResetListener.OnResetZxg();
		}
	}

	/*********************************************************************************************************/
	private void CopyZxg()
	{
		// Sends the chosen entries to the add-to-group dialog as [set code, code] pairs, with the
		// set code as a number; does nothing when none are chosen.
		ArrayList<ZxgEditInfo> arrList = GetChooseArrList();
		if (arrList == null || arrList.size() < 1)
			return;

		ZxgEditInfo zxgInfo;
		JSONArray jsArr = new JSONArray();
		for (int nItem = 0; nItem < arrList.size(); nItem++)
		{
			zxgInfo = arrList.get(nItem);
			if (zxgInfo == null)
				break;

			JSONArray jsChildArr = new JSONArray();
			try
			{
				jsChildArr.put(zxgInfo.nSetCode);
				jsChildArr.put(zxgInfo.szZqdm);
				jsArr.put(jsChildArr);
			}
			catch (Exception e)
			{
			}
		}
		AddToGroupDialog mGroupDialog = new AddToGroupDialog(mContext);
		mGroupDialog.SetZxgJsArr(jsArr);
		mGroupDialog.showDialog();
	}

	/*********************************************************************************************************
	 * 
	 * @Function:InitBottomView
	 * @Description: 初始化底部栏的显示
	 */
	private void InitBottomView()
	{
		// Three equal-weight cells in a horizontal bar pinned to the bottom of mLayout.
		mBottomLayout = new LinearLayout(mContext);
		mBottomLayout.setBackgroundColor(mBottomBackColor);
		mBottomLayout.setOrientation(LinearLayout.HORIZONTAL);

		mChooseAllText = new tdxTextView(mContext, 1);
		mChooseAllText.setId(ID_CHOOSEALL);
		mChooseAllText.setText("全选");
		mChooseAllText.setTextColor(mBottomBtnTxtColor);
		mChooseAllText.SetCommboxFlag(true);
		mChooseAllText.setGravity(Gravity.CENTER);
		mChooseAllText.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The view id carries the toggle state: one click selects all and relabels the
				// button as cancel, and the next click clears all and restores the label.
				if (v.getId() == ID_CHOOSEALL)
				{
					mChooseAllText.setId(ID_CANCELALL);
					mChooseAllText.setText("取消");
					ChooseAll(true);
				}
				else
				{
					mChooseAllText.setId(ID_CHOOSEALL);
					mChooseAllText.setText("全选");
					ChooseAll(false);
				}
				// Redraws the rows so each select image matches its new flag.
				madapter.notifyDataSetChanged();
			}
		});

		mSecondText = new tdxTextView(mContext, 1);
		mSecondText.setText("复制");
		mSecondText.SetCommboxFlag(true);
		mSecondText.setGravity(Gravity.CENTER);
		mSecondText.setTextColor(mBottomTxtColor);
		mSecondText.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				CopyZxg();
			}
		});

		mThirdText = new tdxTextView(mContext, 1);
		mThirdText.setText("删除");
		mThirdText.SetCommboxFlag(true);
		mThirdText.setGravity(Gravity.CENTER);
		mThirdText.setTextColor(mBottomTxtColor);
		mThirdText.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				RemoveChoose();
			}
		});

		LinearLayout.LayoutParams mlplayoutparams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		mlplayoutparams.weight = 1;
		mBottomLayout.addView(mChooseAllText, mlplayoutparams);
		mBottomLayout.addView(mSecondText, mlplayoutparams);
		mBottomLayout.addView(mThirdText, mlplayoutparams);

		// The bar height is 60 scaled by GetValueByVRate.
		int nBottomHeit = tdxAppFuncs.getInstance().GetValueByVRate(60);
		RelativeLayout.LayoutParams blayoutparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, nBottomHeit);
		blayoutparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mLayout.addView(mBottomLayout, blayoutparams);
	}

	/*********************************************************************************************************
	 * 
	 * @Function:GetShowView
	 * @Description:得到控件的对象
	 */
	public View GetShowView()
	{
		return mLayout;
	}

	/**
	 * Adds a select image to each row and sizes the row's columns; each row's text and images come
	 * from mListZxg through the cursor positions.
	 */
	private class tdxZsZxgEditAdapter extends SimpleDragSortCursorAdapter
	{
		private Context mContext;

		public tdxZsZxgEditAdapter(Context context, int layout, Cursor c,
				String[] from, int[] to, int flags)
		{
			super(context, layout, c, from, to, flags);
			mContext = context;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{

			// The row is built and the select image added only when a row is first created;
			// recycled rows already have them, and the select image is found again by ID_CHOOSE.
			if (convertView == null)
			{

				convertView = super.getView(position, convertView, parent);

				// 1.设置删除图标
				ImageView imageZd = (ImageView) convertView.findViewById(tdxResourceUtil.getId(mContext, "click_remove"));
				imageZd.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("delete_x"));
				imageZd.setBackgroundColor(mBkgColor);
				imageZd.setLayoutParams(mLp_btn);
				if (!mbShowRemove)
				{
					imageZd.setVisibility(View.GONE);
				}

				// 设置拖动
				ImageView imageDrag = (ImageView) convertView.findViewById(tdxResourceUtil.getId(mContext, "drag_handle"));
				imageDrag.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("drag"));
				imageDrag.setBackgroundColor(mBkgColor);
				imageDrag.setLayoutParams(mLp_btn);

				// 2.新增选择按钮
				ImageView btnChoose = new ImageView(mContext);
				btnChoose.setId(ID_CHOOSE);
				btnChoose.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("zxg_unsel"));
				btnChoose.setBackgroundColor(mBkgColor);
				((LinearLayout) convertView).addView(btnChoose, 0, mLp_image);
			}

			// 2.设置和判断自定义控件的显示
			LinearLayout linearZqmc = (LinearLayout) convertView.findViewById(tdxResourceUtil.getId(mContext, "ZqmcLayout"));
			linearZqmc.setLayoutParams(mLp_zqmc);

			TextView fieldMc = (TextView) convertView.findViewById(tdxResourceUtil.getId(mContext, "zqmc"));
			TextView fieldDm = (TextView) convertView.findViewById(tdxResourceUtil.getId(mContext, "zqdm"));
			fieldMc.setBackgroundColor(mBkgColor);
			fieldMc.setTextColor(mGpmcColor);
			fieldMc.setGravity(Gravity.BOTTOM | Gravity.LEFT);
			fieldMc.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_JZ(mfZqdmTxtSize));
			fieldMc.setSingleLine();

			fieldDm.setBackgroundColor(mBkgColor);
			fieldDm.setTextColor(mGpdmColor);
			fieldDm.setGravity(Gravity.TOP | Gravity.LEFT);
			fieldDm.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080_JZ(mFont_Zqdm));

			ArrayList<Integer> arrList = getCursorPositions();
			// position is the displayed index, and getCursorPositions maps it to the load index;
			// an index past the end of mListZxg is clamped to the last entry.
			int nPosition = arrList.get(position);
			if (nPosition >= mListZxg.size())
				nPosition = mListZxg.size() - 1;

			ZxgEditInfo zxgInfo = mListZxg.get(nPosition);
			final ZxgEditInfo theZxgInfo = mMapZxginfo.get(zxgInfo.GetHashKey());
			// The name size shrinks with name length through GetSizeByLen.
			fieldMc.setTextSize(GetSizeByLen(theZxgInfo.szZqmc));
			fieldMc.setText(theZxgInfo.szZqmc);
			fieldDm.setText(theZxgInfo.szZqdm);

			// 3.到顶按钮
			ImageView field2 = (ImageView) convertView.findViewById(tdxResourceUtil.getId(mContext, "zd"));
			field2.setBackgroundColor(mBkgColor);
			field2.setLayoutParams(mLp_btn);
			// The first displayed row uses the zd_top image; clicking this button on any row moves
			// that row to position 0.
			if (position == 0)
			{
				field2.setImageResource(tdxResourceUtil.getDrawableId(mContext, "zd_top"));
			}
			else
			{
				field2.setImageResource(tdxResourceUtil.getDrawableId(mContext, "zd"));
			}
			field2.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					mDslv.moveItem(position, 0);
				}
			});

			// 4.选择按钮
			ImageView btnChoose = (ImageView) convertView.findViewById(ID_CHOOSE);
			// The select image reflects the entry's flag; the click handler flips the flag on the
			// map entry captured for this bind and updates the bottom bar.
			if (theZxgInfo.bChoose)
			{
				btnChoose.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("zxg_sel"));
			}
			else
			{
				btnChoose.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("zxg_unsel"));
			}
			btnChoose.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (theZxgInfo.bChoose)
					{
						((ImageView) v).setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("zxg_unsel"));
						theZxgInfo.bChoose = false;
					}
					else
					{
						((ImageView) v).setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("zxg_sel"));
						theZxgInfo.bChoose = true;
					}
					ChangeBottomView();
				}
			});

			// The bottom bar is recounted each time a row is bound.
			ChangeBottomView();

			convertView.setBackgroundColor(tdxColorSetV2.getInstance().GetGridColor("BackColor"));

			return convertView;
		}
	}

	/*********************************************************************************************************
	 * 
	 * @Function: SetZxgInfo
	 * @Description:传递进来的json表示zixuangu数据 ["0","000001","上证指数"]
	 * ["0","000002","啊啊啊啊"] ["0","000002","啊啊啊啊"] ["0","000002","啊啊啊啊"]
	 */
	public void SetZxgInfo(JSONArray jsZxgInfo)
	{
		try
		{
			int nCount = jsZxgInfo.length();
			// An empty array is ignored while entries are already loaded, so the shown list is
			// never cleared this way; RemoveChoose empties the list first so deleting every stock still clears it.
			if (nCount == 0 && mListZxg.size() != 0)
				return;

			// Both containers are replaced, and each entry's nNo and cursor _id equal its array
			// index, so cursor positions can be used as indices into mListZxg.
			mListZxg.clear();
			mMapZxginfo.clear();

			if (jsZxgInfo == null)
				return;

			String[] from =
			{ "_id", "RowNo" };
			MatrixCursor mMatrix = new MatrixCursor(from, 12);
			int nRow;
			for (nRow = 0; nRow < nCount; nRow++)
			{
				// getJSONArray throws on an entry that is not an array; the catch then prints it,
				// leaving the entries read so far in mListZxg and the map while the adapter keeps
				// its previous cursor.
				JSONArray jsArr = jsZxgInfo.getJSONArray(nRow);
				ZxgEditInfo curZxgInfo = new ZxgEditInfo();
				curZxgInfo.nNo = nRow;
				curZxgInfo.nSetCode = jsArr.optInt(0, 0);

				curZxgInfo.szZqdm = jsArr.optString(1, "");
				curZxgInfo.szZqmc = jsArr.optString(2, "");
				mListZxg.add(curZxgInfo);
				mMapZxginfo.put(curZxgInfo.GetHashKey(), curZxgInfo);

				// Each cursor row holds the index both as _id and as the RowNo text.
				mMatrix.newRow().add(Integer.valueOf(nRow)).add(nRow + "");
			}
			madapter.changeCursor(mMatrix);
			madapter.notifyDataSetChanged();
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/*********************************************************************************************************
	 * 
	 * @Function: SetZxgData
	 * @Description: 填充上方的数据-自选股名称
	 * @param szZxgInfo
	 *            解析得到的JSON数据，
	 */

	public void SetZxgData(String szZxgInfo)
	{
		// Only names change: each [set code, code, name] entry whose key is already loaded gets
		// its name updated, unknown keys are skipped, and no rows are added or removed.
		try
		{
			JSONArray jsZxgInfo = new JSONArray(szZxgInfo);
			JSONArray jsZxgDetailInfo;

			int nRow;
			// 填充名字
			for (nRow = jsZxgInfo.length() - 1; nRow >= 0; nRow--)
			{
				jsZxgDetailInfo = jsZxgInfo.getJSONArray(nRow);
				ZxgEditInfo curZxgInfo = new ZxgEditInfo();
				curZxgInfo.nSetCode = jsZxgDetailInfo.optInt(0, 0);
				curZxgInfo.szZqdm = jsZxgDetailInfo.optString(1, "");

				ZxgEditInfo theZxgInfo = mMapZxginfo.get(curZxgInfo.GetHashKey());
				if (theZxgInfo != null)
				{
					theZxgInfo.szZqmc = jsZxgDetailInfo.optString(2, "");
				}
			}
			madapter.notifyDataSetChanged();
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/*********************************************************************************************************/
	public boolean IsZxgEdited()
	{
		// Reports a change when fewer rows are displayed than were loaded, or when any displayed
		// row is out of load order. For example, positions [1, 0, 2] return true at the first row,
		// while [0, 1, 2] with three loaded entries return false.
		ArrayList<Integer> arrList = madapter.getCursorPositions();
		int nSize = arrList.size();
		if (mListZxg.size() > nSize)
			return true;

		int nRow = 0;
		for (nRow = 0; nRow < nSize; nRow++)
		{
			if (!(arrList.get(nRow) == nRow))
				return true;
		}
		return false;
	}

	/*********************************************************************************************************/
	public String GetResult()
	{
		// Builds JSON text of [set code, code] pairs in display order, both as quoted strings and
		// without names; for example, set code 1 with code 600000 followed by set code 0 with
		// 000001 gives [["1","600000"],["0","000001"]], and no rows gives [].
		int nItem;
		ArrayList<Integer> arrList = madapter.getCursorPositions();
		int nSize = arrList.size();

		if (nSize == 0)
			return "[]";

		String result = "[";
		for (nItem = 0; nItem < nSize; nItem++)
		{
			int nPosition = arrList.get(nItem);
			ZxgEditInfo zxgInfo = mListZxg.get(nPosition);

			result = result + "[\"" + zxgInfo.nSetCode + "\",\"" + zxgInfo.szZqdm + "\"]";
			if (nItem < nSize - 1)
				result += ",";
		}
		result += "]";
		return result;
	}

	/*********************************************************************************************************/
	public float GetSizeByLen(String strInfo)
	{
		// A null name, or a length below 5 as measured by GetSpaceStringLen, uses the base size.
		// Lengths 5, 6, 7 and above 7 scale the base by 0.86, 0.73, 0.63 and 0.53 and convert the
		// pixel result to sp.
		if (strInfo == null)
			return tdxAppFuncs.getInstance().GetFontSize1080_JZ(mfZqdmTxtSize);

		// 根据名称长度缩小字号
		if (5 == tdxStaticFuns.GetSpaceStringLen(strInfo)) // 如果长度为5
															// 空格为6个字符长度
		{
			return GetTdxSize(tdxAppFuncs.getInstance().GetFontSize1080(mfZqdmTxtSize * 0.86f));
		}
		else if (6 == tdxStaticFuns.GetSpaceStringLen(strInfo)) // 如果长度为6
																// 空格为7个字符长度
		{
			return GetTdxSize(tdxAppFuncs.getInstance().GetFontSize1080(mfZqdmTxtSize * 0.73f));
		}
		else if (7 == tdxStaticFuns.GetSpaceStringLen(strInfo)) // 如果长度为7
																// 空格为8个字符长度
		{
			return GetTdxSize(tdxAppFuncs.getInstance().GetFontSize1080(mfZqdmTxtSize * 0.63f));
		}
		else if (7 < tdxStaticFuns.GetSpaceStringLen(strInfo)) // 如果长度大于7
																// 空格大于8个字符长度
		{
			return GetTdxSize(tdxAppFuncs.getInstance().GetFontSize1080(mfZqdmTxtSize * 0.53f));
		}
		return tdxAppFuncs.getInstance().GetFontSize1080_JZ(mfZqdmTxtSize);
	}

	/*********************************************************************************************************/
	// 像素字号换算为sp
	public float GetTdxSize(float fontsize)
	{
		// Divides pixels by the display's scaledDensity to get sp; for example, 42 px at a
		// scaledDensity of 3 gives 14, and the multiplication by 1.0 leaves the value unchanged.
		float orginsize = fontsize / mContext.getResources().getDisplayMetrics().scaledDensity;
		float scalesize = 1.0f;
		scalesize = orginsize * scalesize;
		return scalesize;
	}

	/*********************************************************************************************************/
	public void SetOnResetListener(OnResetListener listener)
	{
		// Replaces any earlier listener; null turns the callback off.
		mOnResetListener = listener;
	}
}
