/*
 * Builds a drag-sortable list of alert types, where each row shows the type name, an on/off switch
 * and a drag handle, and saves each switch change as soon as it is tapped. The constructor first
 * fills mTypeInfoList from g_DeepWarnMoreTypeStr, reading each type's stored on/off state and
 * dropping the first six types when the login is not level 2, and then loads the grid colors.
 * InitView then builds a DragSortListView whose adapter is fed by DragCursor, a cursor that holds
 * nothing but a row count equal to the list size. DragSortAdapter builds each row in code and
 * binds it by using the cursor position as the index into mTypeInfoList.
 */
package com.syvitix.ViewV3;

import android.content.Context;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortCursorAdapter;
import com.mobeta.android.dslv.DragSortListView;
import com.mobeta.android.dslv.SimpleDragSortCursorAdapter;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.ZdyTextView.tdxZdyTextView;

import java.util.ArrayList;

public class UIZljkEditViewV3 extends UIViewBase
{
	/**
	 * The values run from 0 to 40, and each one equals the index of its name in
	 * g_DeepWarnMoreTypeStr; the same value is the key passed to GetZljkSetState and
	 * WriteZljkSetState.
	 */
	public static final int WARN_MORE_BUYLINE 			= 0;		//拖拉机买
	public static final int WARN_MORE_SELLLINE 			= 1;		//拖拉机卖
	public static final int WARN_MORE_ORDER_1 			= 2;		// 挂大买 
	public static final int WARN_MORE_ORDER_2 			= 3;		//撤大买
	public static final int WARN_MORE_ORDER_3 			= 4;		//挂大卖
	public static final int WARN_MORE_ORDER_4 			= 5;		//撤大卖
	public static final int WARN_MORE_BUYBIG 			= 6;		//主力买入
	public static final int WARN_MORE_SELLBIG 			= 7;		//主力卖出
	public static final int WARN_MORE_QUICKRISE 		= 8;		//加速拉升
	public static final int WARN_MORE_QUICKFALL 		= 9;		//加速下跌
	public static final int WARN_MORE_REBOUND 			= 10;		//低位反弹
	public static final int WARN_MORE_QUICKDIVE 		= 11;		//高位回落
	public static final int WARN_MORE_PRICEUPSHOCK 		= 12;		//撑杆跳高
	public static final int WARN_MORE_PRICEDNSHOCK 		= 13;		//平台跳水
	public static final int WARN_MORE_TICKSHOCK1 		= 14;		//单笔冲涨
	public static final int WARN_MORE_TICKSHOCK2 		= 15;		//单笔冲跌
	public static final int WARN_MORE_VOLUMESHOCK1 		= 16;		//区间放量(涨)
	public static final int WARN_MORE_VOLUMESHOCK2 		= 17;		//区间放量(跌)
	public static final int WARN_MORE_VOLUMESHOCK3 		= 18;		//区间放量(平)
	public static final int WARN_MORE_HOLDUP 			= 19;		//大单托盘
	public static final int WARN_MORE_HOLDDOWN 			= 20;		//大单压盘
	public static final int WARN_MORE_HOLDBOTH 			= 21;		//大单锁盘
	public static final int WARN_MORE_VATRYUP 			= 22;		//竞价试买
	public static final int WARN_MORE_VATRYDOWN 		= 23;		//竞价试卖
	public static final int WARN_MORE_VADONE1 			= 24;		//竞价/尾盘对倒
	public static final int WARN_MORE_VADONE2 			= 25;		//竞价/尾盘拉升
	public static final int WARN_MORE_VADONE3 			= 26;		//竞价/尾盘打压
	public static final int WARN_MORE_UPLIMIT1 			= 27;    //接近涨停
	public static final int WARN_MORE_UPLIMIT2 			= 28;    //封涨停板
	public static final int WARN_MORE_UPLIMIT3 			= 29;    //封涨大减
	public static final int WARN_MORE_UPLIMIT4 			= 30;    //打开涨停
	public static final int WARN_MORE_DOWNLIMIT1    = 31;    //接近跌停
	public static final int WARN_MORE_DOWNLIMIT2    = 32;    //封跌停板
	public static final int WARN_MORE_DOWNLIMIT3    = 33;    //封跌大减
	public static final int WARN_MORE_DOWNLIMIT4    = 34;    //打开跌停
	
	public static final int WARN_MORE_COMPARE_1 		= 35;		//盘中强势
	public static final int WARN_MORE_COMPARE_2 		= 36;		//盘中弱势
	
	public static final int WARN_MORE_LARGE_DK 		  = 37;		// 特大多开(期货)
	public static final int WARN_MORE_LARGE_DP 		  = 38;		// 特大多平(期货)
	public static final int WARN_MORE_LARGE_KK 		  = 39;		//特大空开(期货)
	public static final int WARN_MORE_LARGE_KP 		  = 40;		//特大空平(期货)
	/**
	 * Equals the length of g_DeepWarnMoreTypeStr (41 names), though LoadTypeInfo loops over the
	 * array length rather than this constant.
	 */
	public static final int MAX_WARN_MORE_TYPE 			 = 41;  //预警类型总数
	
	/**
	 * Indexed by warn type: entry i is the label for the constant whose value is i, so a new type
	 * must go here at the same position as its constant.
	 */
	public static String[] g_DeepWarnMoreTypeStr = new String[] 
			                                                        {
		                                                               "拖拉机买(L2)",        //拖拉机
			                                                        		 "拖拉机卖(L2)",
			                                                        		 "挂大买量(L2)",		 // 挂大
			                                                        		 "撤大买量(L2)",	
			                                                        		 "挂大卖量(L2)",
			                                                        		 "撤大卖量(L2)",
			                                                        		 "主力买入",		 //主力
			                                                        		 "主力卖出",
			                                                        		 "加速拉升",			//加速
			                                                        		 "加速下跌",
			                                                        		 "低位反弹",//低位反弹
			                                                        		 "高位回落",//高位回落
			                                                        		 "撑杆跳高",//撑杆跳高
			                                                        		 "平台跳水",//平台跳水
			                                                        		 "单笔冲涨",//单笔冲涨
			                                                        		 "单笔冲跌",//单笔冲跌
			                                                        		 "区间放量(涨)",//区间放量(涨)
			                                                        		 "区间放量(跌)",//区间放量(跌)
			                                                        		 "区间放量(平)",//区间放量(平)
			                                                        		 "大单托盘",//大单托盘
			                                                        		 "大单压盘",//大单压盘
			                                                        		 "大单锁盘",//大单锁盘
			                                                        		 "竞价试买",//竞价试买
			                                                        		 "竞价试卖",//竞价试卖
			                                                        		 "竞价/尾盘对倒",
			                                                        		 "竞价/尾盘拉升",//竞价/尾盘拉升
			                                                        		 "竞价/尾盘打压",//竞价/尾盘打压
			                                                        		 "接近涨停",
			                                                        		 "封涨停板",
			                                                        		 "封涨大减",
			                                                        		 "打开涨停",
			                                                        		 "接近跌停",
			                                                        		 "封跌停板",
			                                                        		 "封跌大减",
			                                                        		 "打开跌停",
			                                                        		 "盘中强势",
			                                                        		 "盘中弱势",
			                                                        		 "特大多开(期货)",
			                                                        		 "特大多平(期货)",
			                                                        		 "特大空开(期货)",
			                                                        		 "特大空平(期货)"
			 };     
	/**
	 * Read once in the constructor from the grid color set; InitView and getItemView use them, so
	 * they must be loaded before InitView runs.
	 */
	private int mFieldColor;
	private int mItemBackColor;
	private int mDivideColor;

	/**
	 * Data for one row; mWarnType keeps the real type value, which differs from the row's list
	 * position whenever lower types are hidden.
	 */
	private class ZlWarnType
	{
		public int mWarnType;		//预警类型值
		public String mDes;			//预警类型描述
		public boolean mbOpen;		//是否开启
	}

	/**
	 * Id given to the drag handle ImageView; the adapter's column mapping and the
	 * DragSortController both find the handle by this id, so all three must match.
	 */
	private final int ID_DRAGHANDLE = 16;
	private DragSortCursorAdapter mAdapter;
	private ArrayList<ZlWarnType> mTypeInfoList = new ArrayList<ZlWarnType>();
	/**
	 * Row height scaled by GetValueByVRate; the switch and the handle take 85% and 55% of it.
	 */
	private int mItemHeight = tdxAppFuncs.getInstance().GetValueByVRate(52);
	/** 是否为2级登陆 */
	private int mLevel2Login = tdxAppFuncs.getInstance().IsLevel2Login();

	UIZljkEditViewV3(Context c)
	{
		super( c );

		// Field initialisers, including mLevel2Login, have already run after super(c), so
		// IsHideWarnType can use the login level here.
		LoadTypeInfo();	
		LoadXtColorSet();
	}
	
	private void LoadXtColorSet() {
		//预警设置字体颜色
		mFieldColor = tdxColorSetV2.getInstance().GetLBZDGridColor("TxtColor");		
		//预警设置条目背景色
		mItemBackColor = tdxColorSetV2.getInstance().GetLBZDGridColor("BackColor");	
		//预警设置条目分割线颜色
		mDivideColor = tdxColorSetV2.getInstance().GetLBZDGridColor("DivideColor");	
	}

	// 加载预警类型信息
	private void LoadTypeInfo()
	{
		// Cleared first so that a repeated call rebuilds the list instead of appending duplicates.
		mTypeInfoList.clear();
		int len = g_DeepWarnMoreTypeStr.length;
		for ( int i = 0; i < len; i++ )
		{
			ZlWarnType zlWarn = new ZlWarnType();
			zlWarn.mWarnType = i;
			zlWarn.mDes = g_DeepWarnMoreTypeStr[i];
			// Each type's switch state comes from the stored setting keyed by its type value, not
			// by its list position.
			zlWarn.mbOpen = tdxProcessHq.getInstance().GetZljkSetState(i);

			// Example: with a level-1 login, types 0 to 5 are skipped, so list position 0 holds
			// type 6 (主力买入) and the list has 35 rows instead of 41.
			if(!IsHideWarnType(i) )
			{
				mTypeInfoList.add( zlWarn );
			}
		}
	}

	/**
	 * Returns true only for types 0 through WARN_MORE_ORDER_4 (5) when mLevel2Login is 0; any
	 * other login value shows every type.
	 */
	private boolean IsHideWarnType(int warnType)
	{
		// 2级预警类型，如果是1级登录，则不添加
		if(mLevel2Login == 0 && warnType <= WARN_MORE_ORDER_4)
		{
			return true;
		}

		return false;
	}

	@Override
	public View InitView( Handler h, Context c )
	{
		LinearLayout mShowView = new LinearLayout(c);
		mShowView.setOrientation(LinearLayout.VERTICAL);
		SetShowView(mShowView);
		
		// Rows can be dragged; a dragged row floats at 70% opacity, and rows are separated by a
		// 1-pixel line in the divide color.
		DragSortListView dslv = new DragSortListView(c, null);
		dslv.setVerticalScrollBarEnabled(false);
		dslv.setDragEnabled(true);
		dslv.setFloatAlpha((float) 0.7);
		dslv.setDivider(new ColorDrawable( mDivideColor ));
		dslv.setDividerHeight(1);
		
		// The cursor carries only a count equal to mTypeInfoList.size(). The from/to arrays bind
		// the cursor column "no" to the drag handle view, which is what super.bindView fills,
		// while the real text and switch state come from mTypeInfoList.
		mAdapter = new DragSortAdapter(mContext, 0, new DragCursor(mTypeInfoList.size()), new String[]
		{ "no" }, new int[]
		{ ID_DRAGHANDLE }, 0);
		dslv.setAdapter(mAdapter);
		dslv.setBackgroundColor(mItemBackColor);

		// 拖拽控制器，通过把手拖动排序
		DragSortController controller = new DragSortController(dslv, ID_DRAGHANDLE, 0, 1);
		// The controller starts a drag from the view with id ID_DRAGHANDLE; it serves as both the
		// float view manager and the touch listener, because it must receive the list's touches to
		// start a drag.
		controller.setSortEnabled(true);
		dslv.setFloatViewManager(controller);
		dslv.setOnTouchListener(controller);
		// -1 is MATCH_PARENT for both width and height, so the list fills the host layout.
		mShowView.addView(dslv, new LinearLayout.LayoutParams(-1, -1));

		return mShowView;
		}

	@Override
	public void setBundleData(Bundle b)
	{
		super.setBundleData(b);
	}

	@Override
	public void ExitView()
	{
		super.ExitView();
	}

	private class DragSortAdapter extends SimpleDragSortCursorAdapter
	{

		DragSortAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags)
		{
			super(context, layout, c, from, to, flags);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent)
		{
			// Rows are built in code, so the layout id 0 passed to the constructor is never
			// inflated.
			return getItemView();
		}

		@Override
		public void bindView(View view, final Context context, final Cursor cursor)
		{
			// super.bindView fills the mapped "no" column into the handle view before the text and
			// switch are set from mTypeInfoList.
			super.bindView(view, context, cursor);
			ViewHolder holder = (ViewHolder) view.getTag();
			// The cursor position indexes mTypeInfoList, which is why the cursor count must equal
			// the list size; a larger count would throw IndexOutOfBoundsException here.
			final int position = cursor.getPosition();
			final ZlWarnType zlWType = mTypeInfoList.get(position);
			holder.textView.setText(zlWType.mDes);
			holder.checkBox.setChecked(zlWType.mbOpen);
			// Set on every bind because row views are reused; each new listener captures this
			// row's zlWType and replaces the listener left from the row's previous item.
			holder.checkBox.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					CheckBox switch1 = (CheckBox) v;
					// Updates the in-memory item too, so a later rebind of this row shows the new
					// state.
					zlWType.mbOpen = switch1.isChecked();
					// Saved under the real warn type, so the position shift caused by hidden types
					// does not change which setting is written.
					tdxProcessHq.getInstance().WriteZljkSetState(zlWType.mWarnType, zlWType.mbOpen);
						}
			});

		}

		private View getItemView()
		{
			AbsListView.LayoutParams paramItem = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
			LinearLayout ll = new LinearLayout(mContext);
			ll.setBackgroundColor(mItemBackColor);
			ll.setOrientation(LinearLayout.HORIZONTAL);
			ll.setLayoutParams(paramItem);

			//显示字段
			LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(0, mItemHeight);
			// The three columns share the width by weights 1.8 : 1 : 0.1, about 62%, 34% and 3% of
			// the row; the label inside its column is further limited to half the screen width.
			param1.weight = (float) 1.8;
			RelativeLayout rl = new RelativeLayout(mContext);
			RelativeLayout.LayoutParams paramChid1 = new RelativeLayout.LayoutParams(
					tdxAppFuncs.getInstance().GetWidth() / 2, -1);
			paramChid1.addRule(RelativeLayout.CENTER_VERTICAL);
			paramChid1.leftMargin = tdxAppFuncs.getInstance().GetValueByVRate(30);
			tdxZdyTextView field1 = new tdxZdyTextView(mContext);
			field1.SetCommboxFlag( true );
			field1.setTextAlign( 257 );
			field1.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(45));
			field1.setTextColor(mFieldColor);
			rl.addView(field1, paramChid1);
			
			// 显示字段开关
			LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(0, -1);
			param2.weight = 1;
			// 生成CheckBox背景
			// 开关背景drawable
			StateListDrawable drawable = new StateListDrawable();
			// States are matched in order, so checked is tested first and shows switch_on; an
			// unchecked, enabled box falls through to switch_off.
			drawable.addState(new int[]
			{ android.R.attr.state_checked }, tdxAppFuncs.getInstance().GetResDrawable("switch_on"));
			drawable.addState(new int[]
			{ android.R.attr.state_enabled }, tdxAppFuncs.getInstance().GetResDrawable("switch_off"));
			RelativeLayout.LayoutParams paramChid2 = new RelativeLayout.LayoutParams(
					tdxAppFuncs.getInstance().GetValueByVRate(65), (int)(mItemHeight * 0.85F));
			paramChid2.addRule(RelativeLayout.CENTER_IN_PARENT);
			RelativeLayout rl2 = new RelativeLayout(mContext);
			CheckBox cb = new CheckBox(mContext);
			// A transparent button drawable hides the default check mark, so only the switch
			// background is visible.
			cb.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
			cb.setBackgroundDrawable(drawable);
			// Not focusable, so the checkbox does not take focus away from the list row.
			cb.setFocusable(false);
			rl2.addView(cb, paramChid2);
			
			// 拖拽把手
			LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(0, -1);
			param3.weight = (float) 0.1;
			RelativeLayout.LayoutParams paramChid3 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, (int)(mItemHeight * 0.55F));
			paramChid3.addRule(RelativeLayout.CENTER_IN_PARENT);
			RelativeLayout rl3 = new RelativeLayout(mContext);
			ImageView iv = new ImageView(mContext);
			// This id ties the image to the drag controller and to the adapter's column mapping.
			iv.setId(ID_DRAGHANDLE);
			iv.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("drag"));
			rl3.addView(iv, paramChid3);
			
			ll.addView(rl, param1);
			ll.addView(rl2, param2);
			ll.addView(rl3, param3);
			
			ViewHolder holder = new ViewHolder();
			holder.textView = field1;
			holder.checkBox = cb;
			// The holder stored as the tag is read back in bindView, so binding needs no view
			// lookups.
			ll.setTag(holder);
			
			return ll;
		}
	}

	private static class ViewHolder
	{
		tdxZdyTextView textView;
		CheckBox checkBox;
	}

	/**
	 * Holds no data: every getter returns 0, null or false, so every row reports id 0 and only
	 * getCount matters to the adapter.
	 */
	private static class DragCursor extends AbstractCursor
	{
		private int mCount;

		DragCursor(int count)
		{
			mCount = count;
		}

		@Override
		public int getCount()
		{
			return mCount;
		}

		@Override
		public String[] getColumnNames()
		{
			// CursorAdapter requires the "_id" column; "no" is the column mapped to the drag
			// handle.
			return new String[]
			{ "_id", "no" };
		}

		@Override
		public double getDouble(int column)
		{
			return 0;
		}

		@Override
		public float getFloat(int column)
		{
			return 0;
		}

		@Override
		public int getInt(int column)
		{
			return 0;
		}

		@Override
		public long getLong(int column)
		{
			return 0;
		}

		@Override
		public short getShort(int column)
		{
			return 0;
		}

		@Override
		public String getString(int column)
		{
			return null;
		}

		@Override
		public boolean isNull(int column)
		{
			return false;
		}
	}
}
