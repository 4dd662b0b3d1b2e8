/*
 * Lets the user reorder and show or hide the columns of a watch list. The constructor reads the
 * column list from shared preferences as a JSON array. InitView builds a header row and a
 * DragSortListView whose adapter sits on a placeholder cursor with one row per column. Each row
 * takes its data from mColInfoList by cursor index, and its switch updates mbShow and the visible
 * count mOnCount. Dragging only changes the adapter's position mapping, so ExitView calls
 * saveColInfo to write the columns back in the new order with a changed flag.
 */
package com.syvitix.View;

import android.content.Context;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortCursorAdapter;
import com.mobeta.android.dslv.DragSortListView;
import com.mobeta.android.dslv.SimpleDragSortCursorAdapter;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.zxgListView.ZxgV2ColInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIZXListFieldEditView extends UIViewBase {
	/**
	 * Holds the drag order mapping; saveColInfo does nothing while this is null, that is, before
	 * InitView has run.
	 */
	private DragSortCursorAdapter mAdapter;
	/**
	 * Stays in loaded order; dragging never reorders it, so an index here equals a cursor row
	 * index.
	 */
	private ArrayList<ZxgV2ColInfo> mColInfoList;
	private tdxSharedReferences mSharedPref;
	/**
	 * View id given to each row's drag image; the controller starts a drag only from that view.
	 */
	private final static int ID_DRAGHANDLE = 0X0010;
	/**
	 * Number of columns currently shown. It starts at the JSON array length and drops by one for
	 * each entry whose mbShow is false.
	 */
	private int mOnCount;
	private int mFieldColor;
	private int mItemBackColor;
	private int mHeadTxtColor;
	private int mItemHeight;
	/**
	 * Becomes true on any switch click or any moved row, and is stored under "COLCHANGED".
	 */
	private boolean mbChanged = false;

	public UIZXListFieldEditView(Context context) {
		super(context);

		mColInfoList = new ArrayList<ZxgV2ColInfo>();
		mSharedPref = new tdxSharedReferences(mContext);

		// Must run before InitView, which sizes the cursor from mColInfoList.size().
		loadColInfo();
		loadXtColorSet();

		mbUseZdyTitle = true;
		mPhoneTobBarTxt = "自选设置";
	}

	private void loadXtColorSet() {
		mFieldColor = tdxColorSetV2.getInstance().GetLBZDGridColor("TxtColor");
		mItemBackColor = tdxColorSetV2.getInstance().GetLBZDGridColor(
				"BackColor");
		mHeadTxtColor = tdxColorSetV2.getInstance().GetLBZDGridHeadColor(
				"TxtColor");
	}

	@Override
	public View InitView(Handler msgHander, Context Mcontext) {
		// Row height read by getItemView, so it is set before the adapter creates any row.
		mItemHeight = tdxAppFuncs.getInstance().GetValueByVRate(60);
		
		LinearLayout rltContainer = new LinearLayout(Mcontext);
		rltContainer.setOrientation(LinearLayout.VERTICAL);
		SetShowView(rltContainer);

		LinearLayout headView = new LinearLayout(Mcontext);
		headView.setOrientation(LinearLayout.HORIZONTAL);
		int backColor = tdxColorSetV2.getInstance().GetLBZDGridHeadColor(
				"BackColor");
		headView.setBackgroundColor(backColor);
		// The weights 1 : 1.5 : 1 match the row cells in getItemView, so each header sits over its
		// name, switch and drag handle.
		LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.MATCH_PARENT);
		param1.weight = 1;
		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.MATCH_PARENT);
		param2.weight = 1.5f;
		LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.MATCH_PARENT);
		param3.weight = 1;

		String[] heads = { "字段名称", "显隐状态", "拖动顺序" };
		for (int i = 0; i < heads.length; i++) {
			tdxZdyTextView text = new tdxZdyTextView(Mcontext);
			text.SetCommboxFlag(true);
			text.setTextAlign(4352);
			text.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(40));
			text.setTextColor(mHeadTxtColor);
			text.setText(heads[i]);
			if (i == 0) {
				headView.addView(text, param1);
			} else if (i == 1) {
				headView.addView(text, param2);
			} else if (i == 2) {
				headView.addView(text, param3);
			}
		}

		DragSortListView dragSortList = new DragSortListView(Mcontext, null);
		dragSortList.setVerticalScrollBarEnabled(false);
		dragSortList.setDragEnabled(true);
		dragSortList.setFloatAlpha(0.7f);
		dragSortList.setDivider(new ColorDrawable(tdxColorSetV2.getInstance()
				.GetLBZDGridColor("DivideColor")));
		dragSortList.setDividerHeight(1);
		// Layout 0 is passed because newView builds rows in code; the "no" column is bound to the
		// drag handle id.
		mAdapter = new DragSortAdapter(mContext, 0, new DragCursor(
				mColInfoList.size()), new String[] { "no" },
				new int[] { ID_DRAGHANDLE }, 0);
		dragSortList.setAdapter(mAdapter);
		dragSortList.setBackgroundColor(backColor);
		// Drags start on touch down over the ID_DRAGHANDLE view; sorting is turned on just below.
		DragSortController dragSortController = new DragSortController(
				dragSortList, ID_DRAGHANDLE, DragSortController.ON_DOWN, 1);
		dragSortController.setSortEnabled(true);
		dragSortList.setFloatViewManager(dragSortController);
		// The controller must also be the touch listener, or it never sees the touches that begin
		// a drag.
		dragSortList.setOnTouchListener(dragSortController);

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				tdxAppFuncs.getInstance().GetValueByVRate(50));
		LinearLayout.LayoutParams param5 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		rltContainer.addView(headView, param);
		rltContainer.addView(dragSortList, param5);

		return rltContainer;
	}

	@Override
	public void setBundleData(Bundle tmpbundle) {
		super.setBundleData(tmpbundle);
	}

	/**
	 * A missing or empty string leaves the list empty and mOnCount at 0. A JSON error stops the
	 * loop but keeps the columns added so far. Example: 5 entries with 2 hidden gives mOnCount 3.
	 */
	private void loadColInfo() {
		String strJsonStr = mSharedPref.getStringValue("ZXGCOLINFO");
		if (TextUtils.isEmpty(strJsonStr))
			return;
		JSONArray jsonArr;
		try {
			jsonArr = new JSONArray(strJsonStr);
			mOnCount = jsonArr.length();
			for (int i = 0; i < jsonArr.length(); i++) {
				String colObj = jsonArr.getString(i);
				ZxgV2ColInfo colInfo = new ZxgV2ColInfo();

				// An entry that fails to load is skipped, yet it still counts toward mOnCount
				// unless its mbShow is false.
				if (colInfo.LoadColInfoFromJsonStr(colObj, 0))
					mColInfoList.add(colInfo);

				if (!colInfo.mbShow)
					mOnCount--;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Walks the list positions and maps each one through getCursorPosition to its original index.
	 * Example: if row 2 is dragged to the top, position 0 maps to 2, so mbChanged is set and
	 * column 2 is written first.
	 */
	private void saveColInfo() {
		if (mAdapter == null)
			return;
		JSONArray jsonArr;
		try {
			jsonArr = new JSONArray();
			for (int i = 0; i < mColInfoList.size(); i++) {
				JSONObject colObj = new JSONObject();
				ZxgV2ColInfo colInfo = mColInfoList.get(mAdapter
						.getCursorPosition(i));
				if (!mbChanged) {
					if (mAdapter.getCursorPosition(i) != i) {
						mbChanged = true;
					}
				}

				colObj.put("Name", colInfo.mstrColName);
				colObj.put("ColId", colInfo.mColId);
				colObj.put("Width", colInfo.mColWidth);
				colObj.put("ShowFlag", colInfo.mbShow);

				jsonArr.put(colObj);
			}
			// An empty list is stored as an empty string, which loadColInfo reads as nothing
			// saved.
			mSharedPref.putValue("ZXGCOLINFO", jsonArr.length() == 0 ? ""
					: jsonArr.toString());
			mSharedPref.putValue("COLCHANGED", mbChanged);

			// Only in SDK mode 3 is the current view sent a notify after saving.
			if (tdxAppFuncs.getInstance().GetTdxAndroidCore().GetSDKMode() == 3) {
				if (tdxAppFuncs.getInstance().GetViewManage().GetCurView() != null)
					tdxAppFuncs.getInstance().GetViewManage().GetCurView()
							.SendNotify(1342181513, 0, "0", 0);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void ExitView() {
		super.ExitView();
		// Runs after the base exit, so the order the user left on screen is what gets stored.
		saveColInfo();
	}

	/**
	 * Supplies only a row count. Every getter returns zero, null or false, so row content comes
	 * from mColInfoList; AbstractCursor handles moving between rows.
	 */
	private static class DragCursor extends AbstractCursor {
		private int mCount;

		DragCursor(int count) {
			mCount = count;
		}

		@Override
		public String[] getColumnNames() {
			// CursorAdapter requires an "_id" column, so it is listed even though it holds no
			// values.
			return new String[] { "_id", "no" };
		}

		@Override
		public int getCount() {
			return mCount;
		}

		@Override
		public double getDouble(int column) {
			return 0;
		}

		@Override
		public float getFloat(int column) {
			return 0;
		}

		@Override
		public int getInt(int column) {
			return 0;
		}

		@Override
		public long getLong(int column) {
			return 0;
		}

		@Override
		public short getShort(int column) {
			return 0;
		}

		@Override
		public String getString(int column) {
			return null;
		}

		@Override
		public boolean isNull(int column) {
			return false;
		}
	}

	/**
	 * Stored as each row's tag, so bindView reaches the text and switch without lookups.
	 */
	private static class ViewHolder {
		public tdxZdyTextView textView;
		public CheckBox checkBox;
	}

	private class DragSortAdapter extends SimpleDragSortCursorAdapter {
		private StateListDrawable mStateDrawable;

		DragSortAdapter(Context context, int layout, Cursor c, String[] from,
				int[] to, int flags) {
			super(context, layout, c, from, to, flags);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			return getItemView();
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			super.bindView(view, context, cursor);
			ViewHolder holder = (ViewHolder) view.getTag();
			// The drag adapter moves the cursor through its remapping, so getPosition is the
			// original index into mColInfoList, not the on-screen row.
			final ZxgV2ColInfo colInfo = mColInfoList.get(cursor
					.getPosition());
			holder.textView.setText(colInfo.mstrColName);
			holder.checkBox.setChecked(colInfo.mbShow);
			// The column with this id gets no switch, so it cannot be hidden from this screen.
			if (colInfo.mColId == -31073) {
				holder.checkBox.setVisibility(View.GONE);
			} else {
				holder.checkBox.setVisibility(View.VISIBLE);
			}
			// The listener is replaced on every bind because recycled rows change which column
			// they show.
			holder.checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mbChanged = true;
					CheckBox checkBox = (CheckBox) v;
					// Keeps at least three columns shown. The checkbox has already toggled when
					// onClick runs. If three are on and the click turned one off, it is turned
					// back on, a toast appears and mOnCount stays the same.
					if (mOnCount == 3) {
						if (!checkBox.isChecked()) {
							checkBox.setChecked(true);
							Toast.makeText(mContext, "不能少于三列！",
									Toast.LENGTH_SHORT).show();
							return;
						}
					}

					// Example: with 4 shown, hiding one gives 3, and the next attempt to hide is
					// refused above.
					colInfo.mbShow = checkBox.isChecked();
					if (colInfo.mbShow)
						mOnCount++;
					else
						mOnCount--;	
				}
			});
		}

		/**
		 * Builds one row with cells for the name, the switch and the drag handle, weighted 1 : 1.5
		 * : 1, and keeps a ViewHolder as its tag.
		 */
		private View getItemView() {
			AbsListView.LayoutParams param = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.MATCH_PARENT);

			LinearLayout linear = new LinearLayout(mContext);
			linear.setBackgroundColor(mItemBackColor);
			linear.setOrientation(LinearLayout.HORIZONTAL);
			linear.setLayoutParams(param);

			RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(
					tdxAppFuncs.getInstance().GetValueByVRate(100),
					ViewGroup.LayoutParams.MATCH_PARENT);
			param1.addRule(RelativeLayout.CENTER_VERTICAL);
			param1.leftMargin = tdxAppFuncs.getInstance().GetValueByVRate(30);
			LinearLayout.LayoutParams param4 = new LinearLayout.LayoutParams(
					0, mItemHeight);
			param4.weight = 1;
			RelativeLayout rlt = new RelativeLayout(mContext);
			tdxZdyTextView tv = new tdxZdyTextView(mContext);
			tv.SetCommboxFlag(true);
			tv.setTextAlign(257);
			tv.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(45));
			tv.setTextColor(mFieldColor);
			rlt.addView(tv, param1);

			LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.MATCH_PARENT);
			param2.weight = 1.5f;

			// Each row gets a new drawable, and the field keeps only the newest. States are
			// matched in order, so a checked state shows switch_on and any other enabled state
			// shows switch_off.
			mStateDrawable = new StateListDrawable();
			mStateDrawable.addState(new int[] { android.R.attr.state_checked },
					tdxAppFuncs.getInstance().GetResDrawable("switch_on"));
			mStateDrawable.addState(new int[] { android.R.attr.state_enabled },
					tdxAppFuncs.getInstance().GetResDrawable("switch_off"));					
			RelativeLayout.LayoutParams param3 = new RelativeLayout.LayoutParams(
					tdxAppFuncs.getInstance().GetValueByVRate(70),
					tdxAppFuncs.getInstance().GetValueByVRate(50));
			param3.addRule(RelativeLayout.CENTER_IN_PARENT);
			RelativeLayout rlt1 = new RelativeLayout(mContext);
			CheckBox checkBox = new CheckBox(mContext);
			// A transparent button drawable hides the standard box, leaving only the background
			// switch image.
			checkBox.setButtonDrawable(new ColorDrawable(0));
			checkBox.setBackgroundDrawable(mStateDrawable);
			// Not focusable, so the checkbox does not take focus from the list row.
			checkBox.setFocusable(false);

			rlt1.addView(checkBox, param3);

			LinearLayout.LayoutParams param6 = new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.MATCH_PARENT);
			param6.weight = 1;
			RelativeLayout rlt2 = new RelativeLayout(mContext);
			RelativeLayout.LayoutParams param5 = new RelativeLayout.LayoutParams(
					tdxAppFuncs.getInstance().GetValueByVRate(40),
					tdxAppFuncs.getInstance().GetValueByVRate(35));
			param5.addRule(RelativeLayout.CENTER_IN_PARENT);
			ImageView img = new ImageView(mContext);
			// This id lets the DragSortController find the handle in each row.
			img.setId(ID_DRAGHANDLE);
			img.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(
					"drag"));
			rlt2.addView(img, param5);

			linear.addView(rlt, param4);
			linear.addView(rlt1, param2);
			linear.addView(rlt2, param6);

			ViewHolder holder = new ViewHolder();
			holder.textView = tv;
			holder.checkBox = checkBox;
			linear.setTag(holder);
			return linear;
		}
	}
}
