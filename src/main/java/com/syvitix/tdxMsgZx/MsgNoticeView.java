/*
 * Shows a scrolling list of notices that the server returns one page at a time. The constructor
 * sizes the list area, loads colors and fonts, and obtains the session protocol. InitView builds
 * the XListView and sends the first query at offset 0. Replies arrive either through OnHqRec as a
 * proxy wrapper or through OnRecTqlData directly, and both routes pass them to ResolverSubColumns.
 * That method fills mCollectList and stores the next offset in mPos, which later load-more queries
 * read. The adapter draws mCollectList, or a placeholder when it is empty, and a tap hands the
 * chosen notice's fields to mHandler.
 */
package com.syvitix.tdxMsgZx;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.XListView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxUtil.tdxJsonIXComm;
import com.syvitix.tdxUtil.tdxLogOut;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class MsgNoticeView extends UIViewBase
{
	private LinearLayout mLayout = null;
	private tdxNoticeListAdapter mAdapter;
	private XListView mXListView;
	/**
	 * Row height in pixels, which LoadXtFontAndEdgeSet sets to 110 scaled by the vertical rate.
	 */
	private int mRowHeight = 0;
	/**
	 * Height given to the empty-list placeholder so that it fills the area below the top bar.
	 */
	private int mListViewHeight = 0;
	/**
	 * Row count read from index 2 of the reply header. It bounds the parsing loop in
	 * ResolverSubColumns.
	 */
	private int mCollectionNum = 0;
	/**
	 * Views from the most recently built row. getView only reads their ids to find the matching
	 * children inside recycled rows.
	 */
	private tdxTextView mTitleTxt;
	private tdxTextView mZyTxt;
	private tdxTextView mTimeTxt;
	private ArrayList<MyNoticeInfo> mCollectList;
	private ArrayList<ImageButton> mImageButtons;
	/**
	 * Tag checked in getView to recognise a recycled placeholder view. noMoreRecordsView sets the
	 * same text as a literal.
	 */
	private final String NOMORE_RECORDS = "NOMORE_RECORDS";
	
	private int mBackColor = 0;
	private int mRowBackColor = 0;
	private int mTitleTxtColor = 0;
	private int mAbstractTxtColor = 0;
	private int mTimeTxtColor = 0;
	private int mDivideColor = 0;
	private int mBackColor_sel = 0;
	private float mTitleFont = 0;
	private float mAbstractFont = 0;
	/**
	 * Next server offset, read from index 4 of the reply header. A negative value means no more
	 * pages, so onLoadMore shows a toast instead of sending a query.
	 */
	private int mPos = 0;
	private int mNumCount = 7;
	private tdxSessionMgrProtocol mtdxSessionMgrProtocol = null;

	/**
	 * Child view ids that are unique only within one row's RelativeLayout. TITLE_ID is also the
	 * anchor for the BELOW rule on the abstract text.
	 */
	private static final int TITLE_ID = 1;
	private static final int TIME_ID = 2;
	private static final int ABSTRACT_ID = 3;
	private static final int IMGBTN_ID = 4;

	/**
	 * Send marks that are echoed back with each reply. A QUERYNOTICE reply replaces the list,
	 * while a QUERYLOADNOTICE reply appends to it.
	 */
	private static final String UIYHTNOTICEVIEW_QUERYNOTICE = "UIYHTNOTICEVIEW_QUERYNOTICE";
	private static final String UIYHTNOTICEVIEW_QUERYLOADNOTICE = "UIYHTNOTICEVIEW_QUERYLOADNOTICE";
	
	public MsgNoticeView(Context context) 
	{
		super(context);
		//===topbar
		mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
		mPhoneTobBarTxt= "通告中心"; 
		mPhoneTopbarType = 18;
		// The visible frame's top is the offset of the window content. The list height is the
		// screen height plus the state title height, minus that offset and the top bar height. For
		// example, 1800 + 60 − (60 + 150) gives 1650.
		Rect frame = new Rect();
        tdxAppFuncs.getInstance().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int top = frame.top;
        int bottom = frame.bottom;
        int TitleHeigth = top + tdxAppFuncs.getInstance().GetTopBarHeight();
        int titleheightsum = tdxAppFuncs.getInstance().GetHeight() + tdxAppFuncs.getInstance().GetStateTitleHeight();
        mListViewHeight = titleheightsum - TitleHeigth;
        
		mAdapter = new tdxNoticeListAdapter();
		mCollectList = new ArrayList<MsgNoticeView.MyNoticeInfo>(); 

		LoadXtColorSet();
		LoadXtFontAndEdgeSet();
		
		if (mtdxSessionMgrProtocol == null)
			mtdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol(); 
	}

	protected void LoadXtFontAndEdgeSet() 
	{
		// 字体及数据尺寸调整
        mRowHeight = (int) (110 * tdxAppFuncs.getInstance()
                .GetVRate());
        mTitleFont = tdxAppFuncs.getInstance().GetFontSize1080(
                tdxSizeSetV2.getInstance().GetSetting2FontInfo("FontFunc"));
        mAbstractFont = tdxAppFuncs.getInstance().GetFontSize1080(
                tdxSizeSetV2.getInstance().GetSettingFontInfo("FontDes"));
	}

	protected void LoadXtColorSet() 
	{
		mBackColor = tdxColorSetV2.getInstance().GetZXGridColor("BackColor");
		// Rows use the same grid background key as the page, so only the selected state changes a
		// row's look.
		mRowBackColor = tdxColorSetV2.getInstance().GetZXGridColor("BackColor");
		mTitleTxtColor = tdxColorSetV2.getInstance().GetZXGridColor("NameColor");
		mAbstractTxtColor = tdxColorSetV2.getInstance().GetZXGridColor("CodeColor");
		mTimeTxtColor = tdxColorSetV2.getInstance().GetZXGridColor("CodeColor");
		mDivideColor = tdxColorSetV2.getInstance().GetZXGridColor("DivideColor");
		mBackColor_sel = tdxColorSetV2.getInstance().GetZXGridColor("BackColor_Sel");
	}
	
	/**
	 * Sends a first-page or refresh query starting at iPos with page size mNumCount. The source,
	 * title, content and time filters are sent empty, and the stat value comes from configuration.
	 * Because it uses the QUERYNOTICE mark, its reply clears the list before the new rows are
	 * added. Exceptions are only printed.
	 */
	private void GetQueryMyNotice(int iPos)
	{
		try 
		{
			tdxJsonIXComm mQueryBodyMgr = new tdxJsonIXComm();

			mQueryBodyMgr.Add("@POS", iPos); 
			mQueryBodyMgr.Add("@COUNT", mNumCount); 
			mQueryBodyMgr.Add("source", "");  
			mQueryBodyMgr.Add("title", ""); 
			mQueryBodyMgr.Add("content", "");  
			mQueryBodyMgr.Add("stime", "");
			mQueryBodyMgr.Add("etime", "");
			mQueryBodyMgr.Add("stat", tdxAppFuncs.getInstance().GetQsCfgStringFrame("NOCITESTAT", ""));
			String data = mQueryBodyMgr.GetArrayString();
			
			String szTemp = "NOTICE:QueryNotice"; 
			String sendQuerData = tdxSessionMgrProtocol.CreateHqTqlJsonParam(szTemp, data , UIYHTNOTICEVIEW_QUERYNOTICE, "" );

			mtdxSessionMgrProtocol.SendHqReq("HQREQ_WEBTQLPROXY", sendQuerData, this);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}
	/**
	 * Handles proxy replies. szTqlData is a JSON object whose tqldata holds the payload and whose
	 * JSCALLBACK echoes the send mark. Replies with other callbacks pass through untouched.
	 */
	@Override
	public void OnHqRec(int iError, String szResult, String szTqlData,String szSendMark,Object object)
	{
		super.OnHqRec(iError, szResult, szTqlData,szSendMark, object);
		
		if(szResult == null)
			return;
		
		if(szResult.equals("HQREQ_WEBTQLPROXY"))
		{
			try 
			{
				JSONObject dataObject = new JSONObject(szTqlData);
				String szTqlName =  dataObject.optString("tqlname");
				String szTqlData1 =  dataObject.optString("tqldata");
				String szCallBack =  dataObject.optString("JSCALLBACK");
				String szWebId =  dataObject.optString("WEBID");
				
				if(szCallBack.equals(UIYHTNOTICEVIEW_QUERYNOTICE) 
						|| szCallBack.equals(UIYHTNOTICEVIEW_QUERYLOADNOTICE))
				{
					// On error, tqldata carries the message to show. Both loading indicators are
					// stopped so the list does not stay in its loading state.
					if(iError != 0)
					{
						ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(szTqlData1));
						mXListView.stopLoadMore();
                        mXListView.stopRefresh();
					}
					else
					{
						ResolverSubColumns(szCallBack, szTqlData1);
					}
				}
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
		}

	}
	/**
	 * Builds the same request as GetQueryMyNotice but tags it QUERYLOADNOTICE. Its reply is
	 * therefore appended, and iPos is normally the mPos value from the previous reply.
	 */
	private void GetQueryLoadMyNotice(int iPos)
	{
		try 
		{
			tdxJsonIXComm mQueryBodyMgr = new tdxJsonIXComm();

			mQueryBodyMgr.Add("@POS", iPos); 
			mQueryBodyMgr.Add("@COUNT", mNumCount); 
			mQueryBodyMgr.Add("source", "");  
			mQueryBodyMgr.Add("title", ""); 
			mQueryBodyMgr.Add("content", "");  
			mQueryBodyMgr.Add("stime", "");
			mQueryBodyMgr.Add("etime", "");
			mQueryBodyMgr.Add("stat", tdxAppFuncs.getInstance().GetQsCfgStringFrame("NOCITESTAT", ""));
			String data = mQueryBodyMgr.GetArrayString();
			
			String szTemp = "NOTICE:QueryNotice"; 
			String sendQuerData = tdxSessionMgrProtocol.CreateHqTqlJsonParam(szTemp, data , UIYHTNOTICEVIEW_QUERYLOADNOTICE, "" );

			mtdxSessionMgrProtocol.SendHqReq("HQREQ_WEBTQLPROXY", sendQuerData, this);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}
	/**
	 * Direct reply path. It routes by send mark to the same error handling and parsing as OnHqRec,
	 * and then hands the reply on to the base class.
	 */
	@Override
	public void OnRecTqlData(String szTqlname,String szHqname,int iErrorId,String szResult, String szSendMarks, JIXCommon jixObject)
	{
		tdxLogOut.d("XXF", "UIYhtWdscView -- szSendMark : " + szSendMarks + "==szResult==" + szResult);

		if(szSendMarks.equals(UIYHTNOTICEVIEW_QUERYNOTICE) 
				||szSendMarks.equals(UIYHTNOTICEVIEW_QUERYLOADNOTICE))				
		{
			if(iErrorId != 0)
			{
				ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(szResult));
				mXListView.stopLoadMore();
                mXListView.stopRefresh();
			}
			else
			{
				ResolverSubColumns(szSendMarks, szResult);
			}
		}
		
		super.OnRecTqlData(szTqlname, szHqname, iErrorId, szResult, szSendMarks, jixObject);
	}
	/**
	 * Expects a JSON array whose element 0 is a header array, in which index 2 is the row count
	 * and index 4 is the next offset. Rows start at element 3. For example, a header count of 7
	 * with offset 14 reads elements 3 through 9, and the next load-more query then starts at 14.
	 */
	public void ResolverSubColumns(String szSendMark, String szResult)
	{
		try 
		{
			JSONArray array = new JSONArray(szResult);
			String szHeader = array.optString(0, "");
			JSONArray szHeaderArray = new JSONArray(szHeader);
			mCollectionNum = Integer.parseInt(szHeaderArray.optString(2));
			mPos = Integer.parseInt(szHeaderArray.optString(4));
			
			// Only a refresh reply clears the list. A load-more reply keeps the existing rows, so
			// pages build up in order.
			if(mCollectList != null)
			{
				if(szSendMark.equals(UIYHTNOTICEVIEW_QUERYNOTICE))
				{
					mCollectList.clear();
				}
			}
			// If the header count exceeds the rows present, optString returns an empty string and
			// new JSONArray throws. The catch block then handles that reply.
			for(int i = 0; i < mCollectionNum; i++)
			{
				String szNotice = array.optString(i+3);
				JSONArray szNoticeArray = new JSONArray(szNotice);
				
				// Row fields in order: id, source, title, content, time, status and deadline.
				String noticeid = szNoticeArray.optString(0) ;
				String source = szNoticeArray.optString(1) ;
				String title = szNoticeArray.optString(2) ;
				String content = szNoticeArray.optString(3) ;
				String stime = szNoticeArray.optString(4) ;
				String stat = szNoticeArray.optString(5) ;
				String edeadline = szNoticeArray.optString(6) ;
				
				MyNoticeInfo mNoticeInfo = new MyNoticeInfo(noticeid, source, title, content, stime, stat, edeadline);
				
				mCollectList.add(mNoticeInfo);
			}
            mXListView.stopLoadMore();
            mXListView.stopRefresh();
            // A negative offset with at least one row disables pull-to-load and tells the user
            // that everything is loaded. With an empty list, loading stays enabled.
            if (mPos < 0 && mCollectList != null
                    && mCollectList.size() > 0) {
                mXListView.setPullLoadEnable(false);
                ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("通告数据已全部加载完成!"));
            } else {
                mXListView.setPullLoadEnable(true);
            }
			mAdapter.notifyDataSetChanged();
			
		} 
		catch (Exception e) 
		{
			// Any parse failure, such as a non-numeric header field, sets mPos to −1 so further
			// load-more attempts only show a toast. Rows already added before the failure stay in
			// the list.
			e.printStackTrace();
			mPos = -1;
			mXListView.stopLoadMore();
			mXListView.stopRefresh();
			mAdapter.notifyDataSetChanged();
		}
	}	
	@Override
	public void tdxActivity() 
	{
		super.tdxActivity();
	}
	@Override
	public View InitView(Handler handel, Context context) 
	{
		// The refresh time shown in the list header is the time this view was built, formatted as
		// HH:mm:ss.
		String szUpdateTime = new SimpleDateFormat("HH:mm:ss").format(new Date());
		mXListView = new XListView(context);
		mXListView.setRefreshTime(szUpdateTime);
		mXListView.setAdapter(mAdapter);
		mXListView.setPullLoadEnable(true);
		mXListView.setPullRefreshEnable(true);
		mXListView.setDivider(new ColorDrawable(mDivideColor));
		// One-pixel divider scaled by the horizontal rate, drawn in the grid divide color.
		mXListView.setDividerHeight((int) (1 * tdxAppFuncs.getInstance().GetHRate()));
		mXListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mXListView.setCacheColorHint(0);
		
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		
		mXListView.setMsgXListViewListener(new XListView.IXMsgListViewListener() {
			
			@Override
			public void onCreateRefresh() {
				// Stops the extra refresh indicator after 3000 ms. The Handler is created on the
				// thread that calls onCreateRefresh.
				new Handler().postDelayed(new Runnable() {
	                @Override
	                public void run() {
	                    if (mXListView != null) {
	                    	mXListView.stopExRefresh();
	                    }
	                }
	            }, 3000);
			}
		});
		SetShowView(mLayout);

		LinearLayout.LayoutParams layouparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		
		mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
            {
            	Bundle dataBundle = new Bundle();
            	dataBundle.putBoolean("msgcontentweb_type", false);  //通告内容 ,协议通告为入参title，source等
                // Reads mCollectList at position − 1, so the adapter's row 0 is expected at list
                // position 1.
                dataBundle.putString("title", mCollectList.get(position - 1).mTitle);
                dataBundle.putString("source", mCollectList.get(position - 1).mSource);
                dataBundle.putString("time", mCollectList.get(position - 1).mTime);
                dataBundle.putString("content", mCollectList.get(position - 1).mContent);
                
                // arg1 names the content web view to open, and the Bundle carries the notice's
                // title, source, time and content to it.
                Message msg = new Message();
        		msg.what = 1342177281;
        		msg.arg1 = UIViewDef.UIVIEW_VIEW_MSGCONTENTWEBVIEW;
        		msg.arg2 = 2;
        		msg.setData(dataBundle);
        		mHandler.sendMessage(msg);
            } 
        });
		
		// Returning true consumes long presses, so a long press never also fires the item click.
		mXListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return true;
            }
        });
		
		mXListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
	        public void onRefresh() {
				// A pull-down refresh restarts from offset 0 and replaces the list.
				GetQueryMyNotice(0);
			}
			@Override
			public void onLoadMore() {
				if (mPos >= 0)
	            {
			    	GetQueryLoadMyNotice(mPos);
				}
				else
				{
                    ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT("没有更多通告数据!"));
				}
			}
		});
		mLayout.addView(mXListView, layouparam);
		mLayout.setBackgroundColor(mBackColor);
		
		// The refresh state is shown before the first query so the user sees loading until the
		// reply arrives.
		if(mXListView != null)
			mXListView.onMsgFresh();
		
		GetQueryMyNotice(0); 
		
		return mLayout;
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	};
	/**
	 * Holds one notice row. Every field is copied as parsed, except the time, which is shortened.
	 */
	public class MyNoticeInfo
	{
		String mNoticeID = "";
		String mSource = "";
		String mTitle = "";
		String mContent = "";
		String mTime = "";
		String mStatus = "";
		String mDeadLine = "";
		
		public MyNoticeInfo(String noticeid, String source, String title, String content,
				String time, String status, String deadline)
		{
			mNoticeID = noticeid;
			mSource = source;
			mTitle = title;
			mContent = content;
			// Keeps characters 5 to 15, so a "YYYY-MM-DD hh:mm:ss" value becomes "MM-DD hh:mm". A
			// shorter string throws and is kept whole. A null time is stored as null.
			try
			{
				mTime = time.substring(5, 16);
			}
			catch(Exception ex)
			{
				mTime = time;
			}
			mStatus = status;
			mDeadLine = deadline;
		}
	}
	
	/**
	 * Builds row views from the outer class's mCollectList. It returns one placeholder row when
	 * the list is empty.
	 */
	public class tdxNoticeListAdapter extends BaseAdapter 
	{
		@Override
		public Object getItem(int position) {
			return null;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public int getCount() 
		{
			// an empty list still shows one placeholder row
			if(mCollectList.size() == 0)
				return 1;
			
			return mCollectList.size();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// With no data, each call builds a fresh placeholder instead of reusing convertView.
			if(mCollectList.size() == 0)
			{
				return noMoreRecordsView();
			}
			
			LinearLayout mRowLayout;
			RelativeLayout rt2 = null;

			// A recycled placeholder has a different layout, so a full row is built instead. Real
			// rows carry an Integer position tag, which never equals NOMORE_RECORDS.
			if (convertView == null || convertView.getTag().equals(NOMORE_RECORDS)) 
			{
				mRowLayout = new LinearLayout(mContext);
				convertView = mRowLayout;
				
				mRowLayout.setOrientation(LinearLayout.HORIZONTAL);
				mRowLayout.setTag(position);
				mRowLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

				rt2 = new RelativeLayout(mContext);
				LinearLayout.LayoutParams lp21 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, mRowHeight);

				// Title area 320 px wide scaled by the horizontal rate, 10 px below the row top,
				// so the time fits on the right.
				RelativeLayout.LayoutParams lp22 = new RelativeLayout.LayoutParams(
						(int) (320 * tdxAppFuncs.getInstance().GetHRate()),
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp22.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				lp22.setMargins(0, (int) (10 * tdxAppFuncs.getInstance().GetHRate()), 0, 0);
				mTitleTxt = new tdxTextView(mContext, 1);
				mTitleTxt.SetCommboxFlag(true);
				mTitleTxt.setTag(position);
				mTitleTxt.setId(TITLE_ID);
				mTitleTxt.setGravity(Gravity.CENTER_VERTICAL);
				mTitleTxt.setTextSize(mTitleFont);
				mTitleTxt.setTextColor(mTitleTxtColor);
				rt2.addView(mTitleTxt, lp22);
				
				RelativeLayout.LayoutParams lp23 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp23.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				lp23.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				lp23.setMargins(0, (int) (10 * tdxAppFuncs.getInstance().GetHRate()), (int)(10*tdxAppFuncs.getInstance().GetVRate()), 0);
				mTimeTxt = new tdxTextView(mContext, 1);

				mTimeTxt.SetCommboxFlag(true);
				mTimeTxt.setTag(position);
				mTimeTxt.setId(TIME_ID);
				mTimeTxt.setTextColor(mTimeTxtColor);
				mTimeTxt.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				mTimeTxt.setTextSize(mAbstractFont);
				rt2.addView(mTimeTxt, lp23);

				RelativeLayout.LayoutParams lp24 = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp24.addRule(RelativeLayout.BELOW, mTitleTxt.getId());
				lp24.setMargins(0, (int) (10 * tdxAppFuncs.getInstance().GetHRate()), 0, (int) (10 * tdxAppFuncs.getInstance().GetHRate()));
				// Abstract text below the title, limited to two lines, shows the notice content.
				mZyTxt = new tdxTextView(mContext, 0);
				mZyTxt.SetCommboxFlag(true);
				mZyTxt.setTag(position);
				mZyTxt.setTextColor(mAbstractTxtColor);
				mZyTxt.setGravity(Gravity.LEFT);
				mZyTxt.setId(ABSTRACT_ID);
				mZyTxt.setTextSize(mAbstractFont);
				mZyTxt.setTdxTextLines(2);
				rt2.addView(mZyTxt, lp24);
				mRowLayout.addView(rt2, lp21);
			} else {
				mRowLayout = (LinearLayout) convertView;
			}

			// New and recycled rows both contain children with the fixed ids, so the lookup finds
			// the current row's own text views.
			TextView titleTxt = (TextView) mRowLayout.findViewById(mTitleTxt
					.getId());
			titleTxt.setText(mCollectList.get(position).mTitle);

			TextView TimeTxt = (TextView) mRowLayout
					.findViewById(mTimeTxt.getId());
			TimeTxt.setText(mCollectList.get(position).mTime);
			
			TextView zyTxt = (TextView) mRowLayout.findViewById(mZyTxt
					.getId());
			zyTxt.setText(mCollectList.get(position).mContent);
			
			// A state drawable shows the normal row color, or the selected color when the row is
			// pressed or selected.
			convertView.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(
					new ColorDrawable(mRowBackColor), new ColorDrawable(
							mBackColor_sel)));

			return convertView;
		}
	}
	
	private View noMoreRecordsView() {
		LinearLayout parent = new LinearLayout(mContext);
		RelativeLayout child = new RelativeLayout(mContext);
		child.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, mListViewHeight);
		RelativeLayout.LayoutParams childParams = new RelativeLayout.LayoutParams(
				(int)(120 * tdxAppFuncs.getInstance().GetHRate()),
				(int) (120 * tdxAppFuncs.getInstance().GetVRate()));
		childParams.topMargin = (int) (tdxAppFuncs.getInstance().GetHeight() * 0.25);
		ImageView img = new ImageView(mContext);
		Drawable top = tdxAppFuncs.getInstance().GetResDrawable("yht_nomessage");
		img.setImageDrawable(top);
		// 相对Id
		childParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		img.setId(1);
		child.addView(img, childParams);
		RelativeLayout.LayoutParams child1Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		child1Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		child1Params.addRule(RelativeLayout.BELOW, img.getId());
		//15dp
		child1Params.setMargins(0, (int) (15 * tdxAppFuncs.getInstance().GetVRate()), 0, 0);
		TextView text = new TextView(mContext);
		text.setTextColor(Color.rgb(0x3d, 0x76, 0xb8));
		text.setText("这里还没有消息");
		child.addView(text, child1Params);
		parent.addView(child, parentParams);
		parent.setTag("NOMORE_RECORDS");
		// The placeholder consumes every touch that reaches it.
		parent.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		return parent;
	}
	
}
