/*
 * Shows a four-column drag-and-drop grid of item entries and opens an entry when it is tapped. The
 * entries come from the shared static mZxJhInfoManage, which is loaded from an XML file. The XML
 * is fetched once through the session protocol and then cached in the static mFindXmlCont, so
 * later instances load it directly without a request. Dragging an entry reorders the manager's
 * visible list, and ExitView flushes the manager's cache. The reply to the file request fills the
 * grid through OnHqRec, which uses the adapter that InitView creates.
 */
package com.syvitix.ZdyZxJh;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.tdxDragGrid.DragAdapter;
import com.syvitix.tdxDragGrid.DragGrid;
import com.syvitix.tdxDragGrid.DragView;
import com.syvitix.tdxTx.tdxTx;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UIZxJhView extends UIViewBase{
	/**
	 * Shared by every instance and used without a null check, so it must be assigned before a view
	 * is constructed.
	 */
	public static tdxZxJhInfoManage mZxJhInfoManage = null;

	private LinearLayout mLayout;
	private DragAdapter mDragAdapter;
	private DragGrid mDragGrid;

	private boolean isMove = false;
	/**
	 * Holds the fetched XML across instances; while it is empty, each new view requests the file
	 * again.
	 */
	private static String mFindXmlCont = "";
	private static final int COL_NUM = 4;
	private static final int GRIDVIEW_RELATIVELAYOUT = 1;

	private tdxSessionMgrProtocol mtdxSessionMgrProtocol = null;

	protected tdxZdyListViewClickProcess theZdyListViewClickProcess;

	public UIZxJhView(Context context) {
		super(context);

		theZdyListViewClickProcess = new tdxZdyListViewClickProcess(context);
		if(mtdxSessionMgrProtocol==null)
		{
			mtdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
		}
		// The first view sends the file request and waits for OnHqRec; any later view rebuilds the
		// manager from the cached text straight away.
		if(mFindXmlCont==null||mFindXmlCont.isEmpty())
		{
			ReqFile("find/findcfg.xml",0,0,30000,"");
		}
		else
		{
			mZxJhInfoManage.LoadJhXml(mFindXmlCont);
		}
	}

	@Override
	public  View InitView(Handler theHander,Context theContext) {
		super.InitView(theHander,theContext);

		mLayout = new LinearLayout(mContext);
		mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetJHGridColor("BackColor"));
		SetShowView(mLayout);

		RelativeLayout layout = new RelativeLayout(mContext);
		layout.setId(GRIDVIEW_RELATIVELAYOUT);
		RelativeLayout.LayoutParams mRelativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Both horizontal margins are scaled by the device rate, so the 14-unit inset follows
		// screen size.
		mRelativeParams.leftMargin = (int)(tdxAppFuncs.getInstance().GetHRate() * 14);
		mRelativeParams.rightMargin = (int) (tdxAppFuncs.getInstance().GetHRate() * 14);
		layout.setLayoutParams(mRelativeParams);
		mLayout.addView(layout);

		RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// 初始化DragGrid
		mDragGrid = new DragGrid(mContext);
		mDragGrid.setGravity(Gravity.CENTER);
		mDragGrid.setClickable(true);
		mDragGrid.setLongClickable(true);
		//GridView默认列数
		mDragGrid.setNumColumns(COL_NUM);
		//去除GridView默认的背景色
		mDragGrid.setSelector(android.R.color.transparent);
		//设置GridView的拉伸模式
		mDragGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		//创建自定义的Adapter
		mDragAdapter = new DragAdapter(mContext, getList(),mDragGrid);
		// Turns off deleting, so a long press can only reorder entries and onItemDeleted has
		// nothing to handle.
		mDragAdapter.setisDelete(false);
		mDragGrid.setRelativeLayout(layout);
		mDragGrid.setAdapter(mDragAdapter);


		mDragAdapter.SetDragItemClickListener(new DragAdapter.DragItemClickListener() {
			@Override
			public  void onItemClick(int iCol)
			{
				// Taps are dropped while isMove is set, so a tap is not treated as opening the
				// entry.
				if(isMove)
					return;
				tdxItemInfo theItemInfo = mDragAdapter.getItem(iCol).GetTdxItemInfo();
				if(theItemInfo!=null)
					theZdyListViewClickProcess.onClickZdyListItem(theItemInfo);
			}
		});
		mDragGrid.SetDragGridChangeLinstener(new DragGrid.tdxDragGridChangedListener() {
			@Override
			public void onItemChanged(int oldIndex, int newIndex) {

				//同步拖动的ID
				mZxJhInfoManage.ExChangeVisiblePosition(oldIndex,newIndex);
			}

			@Override
			public void onItemDeleted(int logicIndex) {
			}
		});
		layout.addView(mDragGrid,gridParams);

		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Tapping the area around the grid refreshes the grid.
				mDragGrid.refresh();
			}
		});

		return mLayout;
	}

	@Override
	public void ResetColorSet()
	{
		super.ResetColorSet();
		if(mLayout!=null)
			mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetJHGridColor("BackColor"));
		if(mDragAdapter!=null)
			mDragAdapter.notifyDataSetChanged();
	}

	@Override
	public void ExitView()
	{
		super.ExitView();
		// Writes the manager's state, including any reordering done by dragging.
		mZxJhInfoManage.FlushCache();
	}

	public void ReqFile(String filename, long lFlag, long pos, long lWantLen, String tdx_attach)
	{
		JSONObject jsonObj = new JSONObject();
		try
		{
			jsonObj.put("filename", filename);
			jsonObj.put("flag", lFlag);
			jsonObj.put("pos", pos);
			jsonObj.put("wantlen", lWantLen);
			jsonObj.put("tdx_attach", tdx_attach);
		} catch (JSONException ex)
		{
			ex.printStackTrace();
			return;
		}
		// The view passes itself as the receiver, so the reply comes back through OnHqRec; on a
		// JSON error nothing is sent.
		mtdxSessionMgrProtocol.SendHqReq("MPFILEREQ",jsonObj.toString(),this);
	}
	@Override
	public void OnHqRec(int upper, String servID, String data, String extra, Object tdx_attach)
	{
		// Only a reply with upper equal to 0 is handled. The buf text replaces the cache, reloads
		// the manager and rebuilds the adapter's list.
		if(upper==0){
			JSONObject recObj = null;
			String buf = "";
			try {
				recObj = new JSONObject(data);
				buf = recObj.optString("buf");
				recObj.optString("tdx_attach");
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
			if(buf==null)
				return;
			mFindXmlCont = buf;
			mZxJhInfoManage.LoadJhXml(mFindXmlCont);
			mDragAdapter.SetChannelList(getList());
			mDragAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * 由可见项生成网格数据，不足一行的部分补空项
	 */
	private List<DragView> getList(){
		tdxAppFuncs.getInstance().GetResDrawable("img_zszxg_addzxg");
		List<DragView> list= new ArrayList<DragView>();

		ArrayList<tdxItemInfo> theList = mZxJhInfoManage.GetVisibleList();

		SimpleDateFormat SimpleDate = new SimpleDateFormat("yyyyMMdd");
		String date = SimpleDate.format(new Date());
		// Fallback value used only when today's yyyyMMdd string cannot be parsed as an integer.
		int iNowDay = 30160101;
		try
		{
			iNowDay = Integer.parseInt(date);
		}
		catch(Exception e)
		{

		}
		for(int i = 0;i<theList.size();i++)
		{
			tdxItemInfo theTdxItemInfo =  theList.get(i);
			String sDate = theTdxItemInfo.getRunParamValue("createdate");
			String sDays = theTdxItemInfo.getRunParamValue("days");

			int iDate = 0;
			try
			{
				// The createdate and days strings are added as plain integers and compared with
				// today's yyyyMMdd integer. If either string fails to parse, iDate stays 0, so the
				// entry is never flagged.
				iDate = Integer.parseInt(sDate) +Integer.parseInt(sDays);
			}
			catch(Exception e)
			{

			}
			DragView theDragView = new DragView();
			theDragView.setId(GRIDVIEW_RELATIVELAYOUT);
			theDragView.setName(theTdxItemInfo.mstrTitle);
			theDragView.setDrawable(theTdxItemInfo.mstrImage);
			theDragView.SetTdxItemInfo(theTdxItemInfo);

			// createdate+days 仍大于今天时标记为更新
			if(iDate>iNowDay)
				theDragView.setUpdateFlag(true);
			list.add(theDragView);
		}

		// Appends size mod 4 blank entries. For example, 6 visible entries give 2 blanks, making a
		// list of 8.
		int AddNum = list.size()%COL_NUM;

		for(int i = 0;i<AddNum;i++)
		{
			DragView theDragView = new DragView();
			theDragView.setName("");
			theDragView.setDrawable(null);
			list.add(theDragView);
		}

		// Tells the grid how many trailing entries are blank fillers.
		mDragGrid.SetFixItemNum(AddNum);
		return list;
	}
}
