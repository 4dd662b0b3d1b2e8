/*
 * Builds an editable list in which rows can be dragged into a new order or removed, under a header
 * row of grid cells. Each row and the header hold three tdxGridCell views bound to the same native
 * pointer, with the header at row 0 and data rows from 1. The constructor builds the layout,
 * header and adapter with no cursor. SetGridRow then fills a MatrixCursor that the adapter renders
 * through MAdapter.getView, and GetCurNo reads back the order the user left the rows in.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mobeta.android.dslv.DragSortListView;
import com.mobeta.android.dslv.SimpleDragSortCursorAdapter;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class tdxGridViewZxgEdit  implements tdxGridCell.tdxGridCellListener 
{
	protected Context mContext = null;
	/**
	 * Passed to every cell through SetCellInfo and to nativeRelateNativeCtrl, so all cells and
	 * this object share one native counterpart.
	 */
	private long        mNativePtr = 0;	//native相关指针
	protected int 		mCellHeight = 140;
	protected int 		mCellWidth = 240;
	
	/**
	 * Each row and the header show this many columns; it must not exceed MAX_COLNUM, because cells
	 * index mLP_Col by column.
	 */
	private static final int ZXGEDITCOLNUM = 3;     //显示列数
	private static final int MAX_COLNUM = 5;     //最大列数
	
	/**
	 * One layout parameter per column, shared by the header cells and every row's cells, so the
	 * columns line up.
	 */
	private LinearLayout.LayoutParams[] mLP_Col = null;
	
	private LinearLayout mLayout = null;//总控制
	private LinearLayout mHead = null;
	private SimpleDragSortCursorAdapter madapter = null;
	private MatrixCursor mCursor = null;//存放数据
	private DragSortListView mDslv = null;

	public View GetAddView() {
	    return mLayout;
	}
	
	/**
	 * Holds the cells of one recycled row view; it is stored as the tag of linearCont so the cells
	 * are created once per item view and only rebound afterwards.
	 */
	private class ViewHolder
	{
	    //每个表格
	    private int mColNum = 0; 
		public List<tdxGridCell> mScrollList;
		
		/**
		 * Creates colnum cells, each with this row number and its column index; colnum must not
		 * exceed MAX_COLNUM.
		 */
		public ViewHolder(Context context, int rowno, int colnum)
		{
			mColNum = colnum;
	        //创建表格内显示控件
	        mScrollList = new ArrayList<tdxGridCell>(colnum);
			for(int index = 0;index < colnum; index++)
			{
		        tdxGridCell gridcell = new tdxGridCell(mContext);
			    gridcell.SetCellInfo(rowno, index, mNativePtr, null);
			    gridcell.setLayoutParams(mLP_Col[index]);
			    gridcell.setClickable(false);
			    
			    mScrollList.add(gridcell);
			}
			
		}
		

		public int GetColNum()
		{
		    return mColNum;
		}

		//设置为当前的行号
		public void SetTdxGridCellRowNo(int rowno)
		{
		    for(int index = 0;index < mColNum; index++)
		    {
		        mScrollList.get(index).SetRowNo(rowno);
		    }
		}

	}
	
	private class MAdapter extends SimpleDragSortCursorAdapter
	{
		private Context mContext = null;
		public MAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
			super(context, layout, c, from, to, flags);
			mContext = context;
		}
		/**
		 * The drag handle and remove button are restyled on every call, new or reused. The cells
		 * are built only when linearCont has no tag yet; otherwise they are only renumbered. Row
		 * numbers come from getCursorPosition, so after dragging they follow the cursor row, not
		 * the screen position: with cursor row 2 dragged to the top, position 0 shows row 3.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		    //加载Item
			View tempView = super.getView(position, convertView, parent);
			tempView.setClickable(false);
			View linearCont = tempView.findViewById(tdxResourceUtil.getId(mContext, "linearCont"));
			tempView.findViewById(tdxResourceUtil.getId(mContext, "ListItem"));

		      //加载拖动按钮
		    View dragHandle = tempView.findViewById(tdxResourceUtil.getId(mContext, "drag_handle"));
		    if ( dragHandle != null ) {
		      dragHandle.setBackgroundColor(tdxColorSetV2.getInstance().GetGridColor("BackColor"));
		      if ( dragHandle instanceof ImageView ) {
		        ImageView manager = (ImageView) dragHandle;
		        manager.setPadding(0, 0, 0, 0);
		        manager.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgtd"));
		      }
		    }
		      //加载删除按钮
		    View closeButton = tempView.findViewById(tdxResourceUtil.getId(mContext, "click_remove"));
		    if ( closeButton != null ) {
		    	closeButton.setBackgroundColor(tdxColorSetV2.getInstance().GetGridColor("BackColor"));
		      if ( closeButton instanceof ImageView ) {
		        ImageView manager = (ImageView) closeButton;
		        manager.setPadding(0, 0, 0, 0);
		        manager.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("img_zxgsc"));
		      }
		    }
		      //加载内容
		    Object objholder = linearCont.getTag();
		    if(objholder == null)
		    {
				// If linearCont is not a LinearLayout, no cells are added and the tag stays null,
				// so the next call tries again.
				if ( linearCont instanceof LinearLayout )
			    {
			    	// cursor position+1 keeps data rows clear of header row 0, so cursor position 0
			    	// becomes row 1.
			    	ViewHolder viewholder = new ViewHolder(mContext, getCursorPosition(position)+1, ZXGEDITCOLNUM);
                    // Set on every call so the item view's id always tracks its current position
                    // plus one.
                    tempView.setId(position+1);
			    	linearCont.setTag(viewholder);
			        
			        LinearLayout gridlayout = (LinearLayout)linearCont;//内容控件
			        LinearLayout.LayoutParams LP_Cont =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(tdxAppFuncs.getInstance().GetVRate()*62.5));
			        // These margins are applied only when the holder is first built, so a reused
			        // view keeps the margins chosen for the position it was created at.
			        if(position == 0)
			        {
                        LP_Cont.setMargins(0,(int)(tdxAppFuncs.getInstance().GetVRate()*1),0,(int)(tdxAppFuncs.getInstance().GetVRate()*1));
			        }
			        else
                    {
                        LP_Cont.setMargins(0,(int)(tdxAppFuncs.getInstance().GetVRate()*0),0,(int)(tdxAppFuncs.getInstance().GetVRate()*1));
                    }
			        LP_Cont.weight = 1;
			        
			        for(int index = 0; index < viewholder.GetColNum(); index++)
			        {
			            gridlayout.addView(viewholder.mScrollList.get(index), LP_Cont);
			            viewholder.mScrollList.get(index).setBackgroundColor(tdxColorSetV2.getInstance().GetGridColor("BackColor"));
			        }
			    }
		    }
		    else
		    {
		    	// Same one-row offset as when the holder is created, keeping data rows clear of
		    	// header row 0.
		    	int section = getCursorPosition(position);
		    	section++;
		    	if(objholder instanceof ViewHolder)
		        {
		    		ViewHolder viewholder = (ViewHolder)objholder;
		            viewholder.SetTdxGridCellRowNo(section);
                    tempView.setId(position+1);
		        }
		        
		    }
		    return tempView;//返回控件
		}
	}
	
	/**
	 * The order matters: mLP_Col must exist before any cell is created. The adapter starts with a
	 * null cursor, so the list stays empty until SetGridRow supplies rows.
	 */
	public tdxGridViewZxgEdit(Context context, long delegate) {
		mContext = context;
		mNativePtr = delegate;
		
		mCellWidth = (int) ((tdxAppFuncs.getInstance().GetWidth()-tdxAppFuncs.getInstance().GetHRate()*200.0f)/3.0f); 
		
		mLP_Col = new LinearLayout.LayoutParams[MAX_COLNUM];
		//创建各列的布局参数
		for(int index = 0; index  < MAX_COLNUM; index++)
        {
		    mLP_Col[index] = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) (63*tdxAppFuncs.getInstance().GetVRate()));
		    mLP_Col[index].weight = 1;
        }

      // Binds the RowNo column to linearCont; getView then fills that container with cells rather
      // than text.
      String[] from = new String[] { "RowNo" };
      int[] to = new int[] { tdxResourceUtil.getId(mContext, "linearCont") };
      madapter = new MAdapter(mContext, tdxResourceUtil.getLayoutId(mContext, "list_item_click_remove"), null, from, to, 0);

      mLayout = ((LinearLayout)LayoutInflater.from(context).inflate(tdxResourceUtil.getLayoutId(mContext, "cursor_main"), null));

      // The header cells go into the linearCont of the main layout and take row 0, which getView's
      // +1 keeps clear of data rows.
      mHead = (LinearLayout) mLayout.findViewById(tdxResourceUtil.getId(mContext, "linearCont"));
      LinearLayout head = (LinearLayout) mLayout.findViewById(tdxResourceUtil.getId(mContext, "head"));
      head.setBackgroundColor(tdxColorSetV2.getInstance().GetGridColor("DivideColor"));
      for ( int index = 0; index < ZXGEDITCOLNUM; index++ )
      {
          tdxGridCell gridcell = new tdxGridCell(mContext);
          gridcell.SetCellInfo(0, index, mNativePtr, null);
          gridcell.setLayoutParams( mLP_Col[index]);
          mHead.addView(gridcell);//添加到表头
      }

        mDslv = (DragSortListView) mLayout.findViewById(android.R.id.list);
        mDslv.setAdapter(madapter);
		mDslv.setBackgroundColor(tdxColorSetV2.getInstance().GetGridColor("BackColor"));
        // Placeholder cursor. SetGridRow closes and replaces it, and 12 is only an initial
        // capacity.
        mCursor = new MatrixCursor(new String[] { "_id", "RowNo" }, 12);
	}
	
	/**
	 * Hands this object to the native side through mNativePtr.
	 */
	public void SetRelateNativePtr()
	{
	    this.nativeRelateNativeCtrl(mNativePtr, this);
	}
	
	/**
	 * Rebuilds the cursor with one row per index, where _id is i and RowNo is its text. For
	 * example, row 3 gives (0,"0"), (1,"1") and (2,"2"), and row 0 or less gives an empty list.
	 * changeCursor swaps the new cursor in and resets the drag order.
	 */
	public void SetGridRow(int row)
	{
	    mCursor.close();
	    mCursor = new MatrixCursor(new String[] { "_id", "RowNo" }, 12);
        for (int i = 0; i < row; i++) {
            mCursor.newRow().add(i).add(""+i);
        }
        madapter.changeCursor(mCursor);
        mLayout.requestLayout();	
    }

	 /**
	  * Each element is the cursor row now shown at that list position, so reorders show up here
	  * and rows removed from the list are absent. For example, dragging the last of three rows to
	  * the top yields [2, 0, 1].
	  */
	 public int[] GetCurNo()
	 {
	     //获取拖动排序后的行顺序
	     ArrayList<Integer> aList = madapter.getCursorPositions();
	     int[] index = new int[aList.size()];
	     for(int i =0;i<aList.size();i++)
	     {
	         index[i] = aList.get(i);
	     }
	     return index;
	 }
	
	private native void nativeRelateNativeCtrl(long Delegate, Object gridview);
	
    /**
     * Cell touches in this grid are ignored.
     */
    @Override
    public void onGridCellTouchDown(tdxGridView.ViewHolder viewholder, int RowNo, int ColNo) {
    }
}
