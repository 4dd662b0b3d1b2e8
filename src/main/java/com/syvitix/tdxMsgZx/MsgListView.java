/*
 * Shows a pull-to-refresh list of message-centre messages and keeps them in mListRowList, where
 * each row is a list of six strings. GetLmListByCurSelNo asks for a first page and
 * GetMsgMoreLmList for a following page, tagging the request with SM_MSGZX_LMLIST or
 * SM_MSGZX_LMLISTMORE. OnRecTqlData routes each reply by that tag to ResolverLmList, which appends
 * rows through AddListCont and then refreshes the adapter. tdxScrollListAdapter draws the rows, or
 * a single placeholder view when there are none, and turns clicks into OnDataChangeListener calls.
 * Selection and read state live in the row strings, so recycled views are re-bound from the data
 * each time.
 */
package com.syvitix.tdxMsgZx;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxUtil.tdxJsonIXComm;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;

/**
 * list滚动视图
 */
public class MsgListView extends UIViewBase
{

	/**
	 * One list entry. Its strings are filled by AddListCont in a fixed order that the adapter and
	 * the getters read by index.
	 */
	public class tdxScrollListRow//用于列表中的每一行
	{
		/**
		 * Index 0 message id, 1 title, 2 shortened time, 3 abstract, 4 read flag ("0" means
		 * unread), 5 check state ("0" or "1").
		 */
		public ArrayList<String> mListRow = new ArrayList<String>();//用于存放列表中的字符串
	}

	/**
	 * Shared by the response parser, which appends or clears it, and the adapter, which reads it.
	 * Every change must be followed by notifyDataSetChanged before the list is drawn again.
	 */
	public ArrayList<tdxScrollListRow> mListRowList;//用于每一行中的信息
	private PullToRefreshListView mPullRefreshListView = null;//用于显示列表供用户操作
	private ListView mListView;//刷新控件内部的ListView

	private tdxScrollListAdapter mTheAdapter;//实例化适配器对象

	private Drawable mNormalDrawable, mPressedDrawable;//未选中和选中状态的背景色

	private LinearLayout mMoreLayout;//加载更多内容的LinearLayout

	/**
	 * Set once in the constructor. It gives the fixed height of the list and of the empty-list
	 * placeholder.
	 */
	private int mListViewHeight = 0;//列表高度
	/**
	 * Height given to each message row built in getView.
	 */
	private int mRowHeight = 0;//列表中每行元素的高度
	private int mMoreHeight = 0;//加载更多高度

	private LinearLayout mLayout;//布局

	private PopupWindow mPopupWindow = null;//弹出菜单
	/**
	 * Used both as the request tag and as the paramId that OnRecTqlData matches to recognise a
	 * first-page reply.
	 */
	private static final String SM_MSGZX_LMLIST = "SM_MSGZX_LMLIST";//虚拟栏目列表
	/**
	 * Tag for page requests after the first. Such replies append rows and never clear the list.
	 */
	private static final String SM_MSGZX_LMLISTMORE = "SM_MSGZX_LMLISTMORE";//查询分页
	private App myApp = null;
	private Context mContext;
	private boolean mbLock = false;

	private tdxSessionMgrProtocol mTdxSessionMgrProtocol;

	private String mszMoreTs = "加载更多";

	private LinearLayout.LayoutParams mLP_list = null;//list的布局

	private tdxTextView mTitleTxt, mTimeTxt, mZyTxt ;

	private int mDelColor = Color.rgb(0, 0, 0); //本地删除文字色
	private int mDelBkgColor = Color.rgb(255, 255, 255); //本地删除背景色
	private int mTitleColor = Color.rgb(254, 254, 255); //标题颜色
	private int mContentColor = Color.rgb(91, 100, 110); //摘要内容颜色

	private float mfTitleSize = 50;  //标题字体大小
	private float mfZySize = 40; //摘要字体大小

	private float[] mfBlArr = { 0.36f, 0.44f, 0.20f };
	/**
	 * Every checkbox created by getView is appended here. showCheck and setAllChecked walk this
	 * list to change the buttons that already exist.
	 */
	private ArrayList<ImageButton> mImageButtons;//复选框列表
	/**
	 * The ids are fixed constants, so findViewById finds the same child in any row view, whether
	 * new or recycled.
	 */
	private static final int TITLE_ID = 1, TIME_ID = 2 , ABSTRACT_ID = 3, IMGBTN_ID =  4, IMGNOMSG_ID = 5;

	private ArrayList<MsgListInfo> mTempMsgInfoLis = null; //消息列表信息

	/**
	 * Paging position sent with "load more" requests. It starts at "0" and ResolverLmList replaces
	 * it with the reply's next-page id after removing its "P" characters.
	 */
	private String mCurPos = "0";
	/**
	 * Set to true before a refresh. ResolverLmList clears the list on a first-page reply only
	 * while this is true, then sets it back to false, so a single reply replaces the rows.
	 */
	private boolean mbIsFresh = false;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * Tag put on the placeholder view. getView checks it so that it never fills the placeholder as
	 * if it were a message row.
	 */
	private final String NOMORE_RECORDS = "NOMORE_RECORDS";
	/**
	 * Points to the checkbox of the row view built most recently.
	 */
	private ImageButton mImg_check = null;

	private OnResultListRowListener mOnResultListRowListener = null;

	/**
	 * Plain holder for one message's fields. The constructor copies the five strings unchanged.
	 */
	public static class MsgListInfo //消息信息
	{
		public MsgListInfo(String szMsgID, String szTitle, String szZy, String szTime, String szReadFlag)
		{
			mszMsgID = szMsgID;
			mszTitle = szTitle;
			mszZy = szZy;
			mszTime = szTime;
			mszReadFlag = szReadFlag;
		}

		String mszMsgID = "";
		String mszTitle = "";
		String mszZy = "";
		String mszTime = "";
		String mszReadFlag = "";
	}

	/**
	 * Column id from the last first-page request that was sent. It is passed to
	 * OnResultListRowListener with each parsed page's unread count.
	 */
	private String mCurColid = "";

	private OnDataChangeListener mDataChangeListtener;
	/**
	 * Tells getView whether rows bound from now on show their checkbox. It mirrors the last
	 * showCheck call.
	 */
	private boolean mAllCheck = false;
	/**
	 * Page size sent as "count" in every request. ResolverLmList also compares the returned row
	 * total with it.
	 */
	private int mszCount = 20;

	/**
	 * Builds the whole view tree at once: the container mLayout holds the pull-to-refresh list at
	 * a fixed height. The inner ListView is taken from the refresh control before the adapter is
	 * attached.
	 */
	public MsgListView(Context context)
	{
		super(context);

		mContext = context;

		myApp = (App) mContext.getApplicationContext();
		mTdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();

		// Screen height minus the top bar minus 50 scaled by the horizontal rate. For example,
		// with a height of 1920, a bar of 150 and a rate of 1.0, the list is 1720 high.
		mListViewHeight = (int) (tdxAppFuncs.getInstance().GetHeight()
				- tdxAppFuncs.getInstance().GetTopBarHeight() - tdxAppFuncs.getInstance().GetHRate()
						* 50);//可显示的列表高度
		mRowHeight = (int) (tdxAppFuncs.getInstance().GetVRate() * 120);//列表中每行元素的高度
		mMoreHeight = (int) (tdxAppFuncs.getInstance().GetVRate() * 85);//加载更多的高度

		mImageButtons = new ArrayList<ImageButton>();

		mListRowList = new ArrayList<tdxScrollListRow>();//每一行

		//实例化刷新控件
		mPullRefreshListView = new PullToRefreshListView(mContext, PullToRefreshBase.Mode.BOTH);

		// A configured colour of 0 counts as unset, and the grid "CodeColor" is used for the
		// loading text instead.
		int Pull2RefreshColor = tdxColorSetV2.getInstance().GetPullToRefreshColor("TxtColor");
		mPullRefreshListView.getLoadingLayoutProxy().setTextColor(ColorStateList.valueOf(Pull2RefreshColor == 0 ? tdxColorSetV2
				.getInstance().GetZXGridColor("CodeColor") : Pull2RefreshColor));
		mPullRefreshListView.setShowIndicator(false);

		//禁用越界拉动
		mPullRefreshListView.setPullToRefreshOverScrollEnabled(false);

		//获取安卓提供的listview
		mListView = mPullRefreshListView.getRefreshableView();
		mTheAdapter = new tdxScrollListAdapter();
		mListView.setAdapter(mTheAdapter);

		mTitleColor = tdxColorSetV2.getInstance().GetZXGridColor("NameColor");
		mContentColor = tdxColorSetV2.getInstance().GetZXGridColor("CodeColor");

		// Pull-down marks a refresh and asks the listener to reload. Pull-up asks for more rows
		// and passes the number of rows held now.
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{
			//下拉刷新时执行
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(setLastUpdateTime());

				if (mDataChangeListtener != null)
				{
					// Set only when a listener exists, so a later first-page reply clears the old
					// rows.
					mbIsFresh = true;
					mDataChangeListtener.onRefresh();
				}
			}

			//上拉时加载更多信息
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				mDataChangeListtener.onGetMore(mListRowList.size());
			}
		});

		mMoreLayout = new LinearLayout(context);
		mMoreLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetZXGridColor("BackColor"));

		mListView.setBackgroundColor(tdxColorSetV2.getInstance().GetZXGridColor("BackColor"));

		mListView.setDivider(new ColorDrawable(tdxColorSetV2.getInstance().GetZXGridColor("DivideColor")));
		mListView.setDividerHeight((int) (tdxAppFuncs.getInstance().GetVRate() * 1));
		// The selector is transparent; the pressed look comes from the state drawable that getView
		// sets on each row.
		mListView.setSelector(android.R.color.transparent);
		mListView.setCacheColorHint(0);
		mListView.setFadingEdgeLength(0);

		LinearLayout.LayoutParams l_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mLayout = new LinearLayout(context);
		mLayout.setLayoutParams(l_params);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));

		mLP_list = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mListViewHeight);

		mLayout.addView(mPullRefreshListView, mLP_list);

		mTempMsgInfoLis = new ArrayList<MsgListInfo>();

		// Combined in getView by tdxStaticFuns.getBkgDrawable into each row's normal and pressed
		// background.
		mNormalDrawable = new ColorDrawable(tdxColorSetV2.getInstance().GetZXGridColor("BackColor"));
		mPressedDrawable = new ColorDrawable(tdxColorSetV2.getInstance().GetZXGridColor("BackColor_Sel"));
	}

	//显示更新时间,格式 ： 01-12 19:20
	private String setLastUpdateTime()
	{
		return formatDateTime(System.currentTimeMillis());
	}

	private String formatDateTime(long time)
	{
		// A time of 0 yields an empty string instead of a formatted epoch.
		if (0 == time)
		{
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	//获取选中栏目的消息
	public void GetLmListByCurSelNo(String Colid)
	{
		if (Colid.equals("3") && tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null)
		{
			if (!tdxAppFuncs.getInstance().GetMsgServiceManager().IsLoginOk())
			{
				return;
			}
		}

		if (Colid.equals("N"))
		{
			return;
		}

		// Marks the request as a refresh so that ResolverLmList replaces the current rows rather
		// than appending to them.
		mbIsFresh = true;

		// The "YHT" setting defaults to 1. Any other value stops the request and only shows a
		// toast.
		int nYHTFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHT", 1);

		if(nYHTFlag == 1)
		{
			if (tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null)
			{
				try
				{
					// Recorded only when a request is actually sent, so the unread-count callback
					// reports the column that was asked for.
					mCurColid = Colid;
					// Asks for mszCount rows from position "0", with read filter "-1".
					tdxAppFuncs.getInstance().GetMsgServiceManager()
							.CMSClientPMList(SM_MSGZX_LMLIST, "" + mszCount, "0", "-1", Colid, GenServiceSendID());

				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		else
		{
			tdxAppFuncs.getInstance().ToastTs("一户通未开启,消息中心协议无法发送");
		}
	}

	/**
	 * Dispatches every reply for this view. A non-zero resultNo shows the converted error text and
	 * stops the refresh animation. Only the two list tags are parsed further.
	 */
	@Override
	public void OnRecTqlData(String eventID, String hqBusy, int resultNo, String resultStr, String paramId, JIXCommon ixCommon)
	{
		super.OnRecTqlData(eventID, hqBusy, resultNo, resultStr, paramId, ixCommon);

		if (resultNo != 0)
		{
			ToastTs(tdxAppFuncs.getInstance().ConvertJT2FT(resultStr));

			ExpStopRefresh();
		}
		else
		{
			if (paramId.equals(SM_MSGZX_LMLIST) || paramId.equals(SM_MSGZX_LMLISTMORE))
			{
				ResolverLmList(paramId, ixCommon);
			}
		}
	}

	//获取更多处理
	public void GetMsgMoreLmList(String szlm)
	{
		int nYHTFlag = tdxAppFuncs.getInstance().GetQsCfgIntFrame("YHT", 1);

		if(nYHTFlag == 1)
		{
			if (tdxAppFuncs.getInstance().GetMsgServiceManager().GetSendDataManager() != null)
			{
				try
				{
					tdxAppFuncs.getInstance().GetMsgServiceManager()
							.CMSClientPMList(SM_MSGZX_LMLISTMORE, "" + mszCount, mCurPos, "-1", szlm,
									GenServiceSendID());
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		else
		{
			tdxJsonIXComm JsonIXComm = new tdxJsonIXComm();

			try
			{
				JsonIXComm.Add("count", "" + mszCount);
				JsonIXComm.Add("category", szlm);
				JsonIXComm.Add("pos", mCurPos);
				JsonIXComm.Add("read", "-1");

				//发送
				if (mTdxSessionMgrProtocol.SendHqReq("HQREQ_WEBTQLPROXY", tdxSessionMgrProtocol.CreateHqTqlJsonParam(
						"CMS.1022", JsonIXComm.GetArrayString(), SM_MSGZX_LMLISTMORE, ""), this) != 1)
				{
					tdxAppFuncs.getInstance().ToastTs("发送数据失败");
				}
			}
			catch (JSONException e1)
			{
				e1.printStackTrace();
			}
		}
	}

	//解析虚拟栏目列表数据
	public void ResolverLmList(String szReqID, JIXCommon pUF)
	{

		String szNextPageID = "";
		try
		{
			int returnNo = pUF.GetReturnNo();

			szNextPageID = pUF.GetNextPageId();

			// A reply-level error shows its message and ends the pull animation without touching
			// the rows.
			if (returnNo != 0)
			{
				tdxAppFuncs.getInstance().ToastTs(pUF.GetErrmsg());

				ExpStopRefresh();

				return;
			}

			int nUnreadCount = 0;

			if (szReqID.equals(SM_MSGZX_LMLIST))//允许刷新，清空当前列表
			{
				if (mListRowList != null && mbIsFresh)
				{
					mbIsFresh = false;
					mListRowList.clear();
				}
			}

			// Result lines are addressed from 1 to the total, not from 0, which is why the loop
			// starts at 1.
			int szCount = pUF.GetTotalReturn();
			pUF.MoveToFirst();
			if (szCount != 0)
			{
				for (int i = 1; i <= szCount; i++)
				{
					pUF.MoveToLine(i);

					String szId = pUF.GetItemValue("msg_id");

					String szTitle = pUF.GetItemValue("title");

					String szAbstract = pUF.GetItemValue("abstract");

					String szTimeStamp = pUF.GetItemValue("timestamp");
					String szReadFlag = pUF.GetItemValue("read_flag");

					// Counts unread messages in this reply only, not in the whole list.
					if (szReadFlag.equals("0"))//统计未读消息数目
					{
						nUnreadCount++;
					}
					AddListCont(szId, szTitle, szAbstract, szTimeStamp, szReadFlag);
				}

				//回调未读消息数目
				if (mOnResultListRowListener != null)
				{
					mOnResultListRowListener.onResultListRowed(mCurColid, nUnreadCount);
				}

				// A full page (at least mszCount rows) also triggers a message-count query on the
				// root view.
				if (szCount >= mszCount)
				{
					tdxAppFuncs.getInstance().GetRootView().QueryMsgCount();
				}
			}
			else
			{
				// An empty page still refreshes the adapter and ends the pull animation. If the
				// list is now empty, the placeholder appears. mCurPos stays unchanged.
				NotifyDataChanged(0);

				return;
			}

			NotifyDataChanged(0);

			// For example, a next-page id of "P40" becomes the position "40". An id without "P"
			// leaves mCurPos as it is.
			if (szNextPageID != null && szNextPageID.contains("P"))
			{
				mCurPos = szNextPageID.replace("P", "");
			}

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

	}

	/**
	 * Maps mListRowList onto row views. Row positions match list indexes.
	 */
	public class tdxScrollListAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			// With no rows it reports one item, so getView can return the "no messages"
			// placeholder. It reports 0 only if the list is null.
			if (mListRowList != null)
			{
				//当没有数据时显示无消息页面
				if (mListRowList.size() == 0)
				{
					return mListRowList.size() + 1;
				}
				else
				{
					return mListRowList.size();
				}
			}
			else
			{
				return 0;
			}
		}

		@Override
		public Object getItem(int position)
		{
			// Returns a newly built view, not a data row. Because convertView is null, each call
			// runs the full construction branch of getView.
			return getView(position, null, mListView);
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// An empty list gets the placeholder view, which carries the NOMORE_RECORDS tag.
			if (mListRowList == null || mListRowList.size() == 0)
			{
				return noMoreRecordsView();
			}

			final tdxScrollListRow aRowInfo = mListRowList.get(position);

			int szFlag = 0;

			try
			{
				// Reads the read flag from index 4. A missing or non-numeric value leaves 0, so
				// the row is styled as unread.
				szFlag = Integer.parseInt(aRowInfo.mListRow.get(4));
			} catch (Exception e){
			}


			// A new row view is built when none can be reused or when the recycled view is the
			// placeholder. The tag of a normal row is an Integer, so it never equals the
			// placeholder's String tag.
			if (convertView == null || convertView.getTag().equals(NOMORE_RECORDS))
			{
				LinearLayout tempL = new LinearLayout(mContext);
				convertView = tempL;
				tempL.setOrientation(LinearLayout.HORIZONTAL);
				tempL.setTag(position);

				//子控件不获取焦点
				tempL.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

				RelativeLayout tempParentL = new RelativeLayout(mContext);

				int gravity = Gravity.CENTER_VERTICAL ;
				LinearLayout.LayoutParams tempL_par = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				tempL_par.gravity = gravity;

				tempL_par.setMargins((int) (tdxAppFuncs.getInstance().GetHRate() * 10), 0, (int) (tdxAppFuncs.getInstance().GetHRate() * 10), 0);

				LinearLayout.LayoutParams temp_par = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						mRowHeight);

				mImg_check = new ImageButton(mContext);

				mImg_check.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("radiobtn_uncheck"));
				// The checkbox starts hidden; its visibility is set from mAllCheck just below, for
				// both new and reused views.
				mImg_check.setVisibility(View.GONE);
				mImg_check.setId(IMGBTN_ID);
				mImg_check.setTag(position);
				mImg_check.setFocusable(false);

				tempL.addView(mImg_check, tempL_par);

				//====================标题=====================
				RelativeLayout.LayoutParams l_par_title = new RelativeLayout.LayoutParams((int) (tdxAppFuncs.getInstance()
						.GetHRate() * 320),RelativeLayout.LayoutParams.WRAP_CONTENT);
				l_par_title.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				// The button has not been laid out yet, so getWidth() returns 0 and this left
				// margin is 0.
				l_par_title.setMargins(mImg_check.getWidth(), (int) (tdxAppFuncs.getInstance().GetHRate() * 10), 0, 0);

				mTitleTxt = new tdxTextView(mContext, 1);
				mTitleTxt.SetCommboxFlag(true);
				mTitleTxt.setTag(position);
				mTitleTxt.setId(TITLE_ID);
				mTitleTxt.setGravity(Gravity.CENTER_VERTICAL);
				mTitleTxt.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mfTitleSize));

				// Unread rows (flag 0) use the title colour; read rows use the content colour.
				if (szFlag == 0)
				{
					mTitleTxt.setTextColor(mTitleColor);
				}
				else
				{
					mTitleTxt.setTextColor(mContentColor);
				}

				tempParentL.addView(mTitleTxt, l_par_title);

				//=================日期====================
				RelativeLayout.LayoutParams l_par_date = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);

				l_par_date.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				l_par_date.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				l_par_date.setMargins(0, (int) (tdxAppFuncs.getInstance().GetHRate() * 10), (int) (tdxAppFuncs.getInstance()
						.GetVRate() * 10), 0);

				mTimeTxt = new tdxTextView(mContext, 1);
				mTimeTxt.SetCommboxFlag(true);
				mTimeTxt.setTag(position);
				mTimeTxt.setId(TIME_ID);
				mTimeTxt.setTextColor(mContentColor);
				mTimeTxt.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				mTimeTxt.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mfZySize));

				tempParentL.addView(mTimeTxt, l_par_date);
				//===================摘要======================
				RelativeLayout.LayoutParams l_par_zy = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				l_par_zy.addRule(RelativeLayout.BELOW, mTitleTxt.getId());
				l_par_zy.addRule(RelativeLayout.RIGHT_OF, mImg_check.getId());
				l_par_zy.setMargins(mImg_check.getWidth(), (int) (tdxAppFuncs.getInstance().GetHRate() * 10), 0, (int) (tdxAppFuncs.getInstance().GetHRate() * 10));

				mZyTxt = new tdxTextView(mContext, 0);
				mZyTxt.SetCommboxFlag(true);
				mZyTxt.setTag(position);
				mZyTxt.setTextColor(mContentColor);
				mZyTxt.setGravity(Gravity.LEFT);
				mZyTxt.setId(ABSTRACT_ID);
				mZyTxt.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mfZySize));
				// The abstract is limited to two lines of text.
				mZyTxt.setTdxTextLines(2);

				tempParentL.addView(mZyTxt, l_par_zy);

				tempL.addView(tempParentL, temp_par);

				//将复选框添加到图片按钮数组中
				mImageButtons.add((ImageButton) tempL.getChildAt(0));
			}

			final ImageButton imgBt = (ImageButton) convertView.findViewById(IMGBTN_ID);

			if(mAllCheck)
			{
				imgBt.setVisibility(View.VISIBLE);
			}
			else
			{
				imgBt.setVisibility(View.GONE);
			}

			imgBt.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Toggles index 5 of this row's data and reports the new state (1 checked, 0
					// unchecked) together with the message id.
					final Integer szTag = (Integer) v.getTag();

					if (aRowInfo.mListRow.get(5).equals("1"))
					{
						imgBt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("radiobtn_uncheck"));
						aRowInfo.mListRow.set(5, "0");
						if (mDataChangeListtener != null)
						{
							mDataChangeListtener.onImageButtonClick(position, aRowInfo.mListRow.get(0), 0);
						}
					}
					else
					{
						imgBt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("radiobtn_check"));
						aRowInfo.mListRow.set(5, "1");
						if (mDataChangeListtener != null)
						{
							mDataChangeListtener.onImageButtonClick(position, aRowInfo.mListRow.get(0), 1);
						}
					}
				}
			});

			// The check image is reset from the data because a recycled view may still show
			// another row's state.
			if (aRowInfo.mListRow.get(5).equals("1"))
			{
				imgBt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("radiobtn_check"));
			}
			else
			{
				imgBt.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("radiobtn_uncheck"));
			}

			// Found by the fixed TITLE_ID through mTitleTxt, so this works on recycled views even
			// though mTitleTxt points to the last row built.
			TextView tv1 = (TextView) convertView.findViewById(mTitleTxt.getId());
			if(szFlag == 0)
			{
				tv1.setTextColor(mTitleColor);
			}
			else
			{
				tv1.setTextColor(mContentColor);
			}
			tv1.setText(aRowInfo.mListRow.get(1));

			TextView tv2 = (TextView) convertView.findViewById(mTimeTxt.getId());
			tv2.setText(aRowInfo.mListRow.get(2));

			TextView tv3 = (TextView) convertView.findViewById(mZyTxt.getId());
			tv3.setText(aRowInfo.mListRow.get(3));

			//为条目添加监听事件
			convertView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Integer SzTag = (Integer) v.getTag();
					ImageButton nImgB = (ImageButton) v.findViewById(IMGBTN_ID);
					if (nImgB != null && nImgB.isShown())
					{
						if (aRowInfo.mListRow.get(5).equals("1"))
						{
							nImgB.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("radiobtn_uncheck"));
							aRowInfo.mListRow.set(5, "0");
							if (mDataChangeListtener != null)
							{
								mDataChangeListtener.onImageButtonClick(position, aRowInfo.mListRow.get(0), 0);
							}
						}
						else
						{
							nImgB.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("radiobtn_check"));
							aRowInfo.mListRow.set(5, "1");
							if (mDataChangeListtener != null)
							{
								mDataChangeListtener.onImageButtonClick(position, aRowInfo.mListRow.get(0), 1);
							}
						}
					}
					else
					{
						if (mDataChangeListtener != null)
						{
							mDataChangeListtener.onListClick(position, aRowInfo.mListRow.get(0), aRowInfo.mListRow.get(4));
						}
					}
				}
			});

			// A new background is set on every bind, giving each row its normal and pressed
			// colours.
			Drawable aDraw = tdxStaticFuns.getBkgDrawable(mNormalDrawable, mPressedDrawable);
			convertView.setBackgroundDrawable(aDraw);

			return convertView;
		}

	}

	@Override
	public View GetShowView()
	{
		return mLayout;
	}

	public void SetMoreTs(String szMoreTs)
	{
		mszMoreTs = szMoreTs;
	}

	//清空listview集合数据
	public void ClearList()
	{
		mListRowList.clear();
		mTheAdapter.notifyDataSetChanged();
	}

	//添加消息信息到mListRowList
	public void AddListCont(String szMsgID, String szTitle, String szZy, String szTime, String szRead)
	{
		if (szMsgID == null || szTitle == null || szZy == null || szTime == null)
		{
			return;
		}
		// Removes literal backslash escapes for line breaks and quotes as well as real line
		// breaks, so the abstract becomes a single line.
		szZy = szZy.replace("\\r\\n", "");
		szZy = szZy.replace("\r\n", "");
		szZy = szZy.replace("\\n", "");
		szZy = szZy.replace("\n", "");
		szZy = szZy.replace("\\\"", "");

		Date curDate = new Date();
		String str = "yyyy-";
		SimpleDateFormat dateFormat = new SimpleDateFormat(str);
		String date = dateFormat.format(curDate);

		String str1 = "MM-dd";
		SimpleDateFormat dateFormat1 = new SimpleDateFormat(str1);
		String date1 = dateFormat1.format(curDate);

		// The current year's "yyyy-" prefix is removed, and so is today's "MM-dd". The last three
		// characters are then cut. For a "yyyy-MM-dd HH:mm:ss" stamp from today, this leaves "
		// HH:mm"; one from earlier this year keeps "MM-dd HH:mm".
		szTime = szTime.replace(date, "");
		szTime = szTime.replace(date1, "");
		if (szTime.length() > 3)
		{
			szTime = szTime.substring(0, (szTime.length() - 3));
		}
		else
		{
			szTime = szTime.substring(0, szTime.length());
		}

		// The row order here (id, title, time, abstract, read flag, check "0") is the index layout
		// that every other method reads.
		tdxScrollListRow aRowInfo = new tdxScrollListRow();
		aRowInfo.mListRow.add(szMsgID);
		aRowInfo.mListRow.add(szTitle);
		aRowInfo.mListRow.add(szTime);
		aRowInfo.mListRow.add(szZy);
		aRowInfo.mListRow.add(szRead);
		aRowInfo.mListRow.add("0");
		mListRowList.add(aRowInfo);

	}

	//删除指定位置的listItem
	public void removeCurListItemData(int szPosition)
	{

		if (mListRowList != null)
		{
			if (szPosition < mListRowList.size())
			{
				mListRowList.remove(szPosition);
			}

			mTheAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Returns the string at index col of row row, or "" when the row is past the end. See
	 * tdxScrollListRow for column meanings.
	 */
	public String GetCellCont(int row, int col)
	{
		if (row >= mListRowList.size())
		{
			return "";
		}
		return mListRowList.get(row).mListRow.get(col);
	}

	public void CleanListData()
	{
		mListRowList.clear();
		mTheAdapter.notifyDataSetChanged();
	}

	public int GetListRowSize()
	{
		if (mListRowList == null)
		{
			return 0;
		}
		return mListRowList.size();
	}

	/**
	 * Returns the live list itself, so changes made by the caller affect the adapter's data.
	 */
	public ArrayList<tdxScrollListRow> GetScrollListRow()
	{
		return mListRowList;
	}

	/**
	 * Collects the rows whose check state (index 5) is "1" into a new list, in list order.
	 */
	public ArrayList<tdxScrollListRow> GetSxReadScrollListRow()
	{
		ArrayList<tdxScrollListRow> rowList = new ArrayList<tdxScrollListRow>();

		for (int i = 0; i < mListRowList.size(); i++)
		{
			tdxScrollListRow aRowInfo = mListRowList.get(i);
			if (aRowInfo.mListRow.get(5).equals("1"))
			{
				rowList.add(aRowInfo);
			}
		}
		return rowList;
	}

	/**
	 * The state argument is not used. It redraws the rows and ends the pull-to-refresh animation.
	 */
	public void NotifyDataChanged(int state)
	{
		if (mListView == null)
		{
			return;
		}
		mTheAdapter.notifyDataSetChanged();
		mPullRefreshListView.onRefreshComplete();
	}

	//点击出现复选框
	public void showCheck(int visibility)
	{
		if (visibility == View.VISIBLE)
		{
			mAllCheck = true;
		}
		else
		{
			mAllCheck = false;
		}
		for (ImageButton imgb : mImageButtons)
		{
			imgb.setVisibility(visibility);
		}
	}

	//全选或全不选
	public void setAllChecked(boolean setAll)
	{
		if (setAll)//全都选中时
		{
			for (int i = 0; i < mImageButtons.size(); i++)
			{
				mImageButtons.get(i).setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("radiobtn_check"));
			}

			for (int i = 0; i < mListRowList.size(); i++)
			{
				tdxScrollListRow aRowInfo = mListRowList.get(i);
				if (aRowInfo != null)
				{
					aRowInfo.mListRow.set(5, "1");
				}
			}
		}
		else
		{
			for (int i = 0; i < mImageButtons.size(); i++)
			{
				mImageButtons.get(i).setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("radiobtn_uncheck"));
			}

			for (int i = 0; i < mListRowList.size(); i++)
			{
				tdxScrollListRow aRowInfo = mListRowList.get(i);
				if (aRowInfo != null)
				{
					aRowInfo.mListRow.set(5, "0");
				}
			}
		}
	}

	public void ExpStopRefresh()
	{
		if (mListView == null)
		{
			return;
		}
		mTheAdapter.notifyDataSetChanged();
		mPullRefreshListView.onRefreshComplete();
	}

	/**
	 * Stores the listener that receives refresh, load-more and click events.
	 */
	public void SetDataChangeListener(OnDataChangeListener listener)
	{
		mLayout.requestLayout();
		mDataChangeListtener = listener;
	}

	public void SetOnResultListRowListener(OnResultListRowListener listener)
	{
		mOnResultListRowListener = listener;
	}

	public void GetOnFresh()
	{
	}

	//返回列表结果时的回调
	public interface OnResultListRowListener
	{
		void onResultListRowed(String szColid, int nUnreadCount);
	}

	//数据变化回调
	public interface OnDataChangeListener
	{
		void onRefresh();

		void onGetMore(int count);

		void onImageButtonClick(int szPosition, String szMsgID, int i);

		void onListClick(int szPosition, String szMsgID, String szReadFlag);

		void onListLongClick(int szPosition, String szMsgID);
	}

	/**
	 * Marks one row as read (index 4 becomes "1") and redraws. ArrayList.get throws for a position
	 * outside the list.
	 */
	public void SetCurMsgReadFlag(int szPosition)
	{
		tdxScrollListRow aRowInfo = mListRowList.get(szPosition);
		if (aRowInfo != null)
		{
			aRowInfo.mListRow.set(4, "1");

			updatePartly(szPosition);
		}
	}

	// 刷新列表显示
	private void updatePartly(int position)
	{
		if (mTheAdapter != null)
		{
			mTheAdapter.getItem(position);

		}

		if (mListView != null)
		{
			mListView.invalidateViews();
		}
	}

	/**
	 * Marks every row as read and redraws the list.
	 */
	public void SetAllMsgReadFlag()
	{
		for (int i = 0; i < mListRowList.size(); i++)
		{
			tdxScrollListRow aRowInfo = mListRowList.get(i);
			if (aRowInfo != null)
			{
				aRowInfo.mListRow.set(4, "1");
			}
		}
		mTheAdapter.notifyDataSetChanged();
	}

	//弹出“删除当前信息”菜单
	public void ShowPopupWindow(View v, final int nPos,final String paraID, int nAnchorX)
	{
		LinearLayout llPopupMenu = new LinearLayout(mContext);
		llPopupMenu.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		llPopupMenu.setBackgroundResource(tdxResourceUtil.getDrawableId(mContext, "robot_tilte_popupwindow"));
		LinearLayout llMenu = new LinearLayout(mContext);
		double nBkHeight = 175;
		// 175 divided by 2.4 and scaled by the horizontal rate. The 10.416... below is 25 / 2.4 on
		// the same scale.
		nBkHeight = nBkHeight / 2.4 * tdxAppFuncs.getInstance().GetHRate();
		LinearLayout.LayoutParams llMenuLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				(int) nBkHeight);
		llMenuLp.topMargin = (int) (tdxAppFuncs.getInstance().GetHRate() * 10.416666666666668);
		llMenu.setLayoutParams(llMenuLp);
		ViewGroup.LayoutParams tvLp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		LinearLayout ll = new LinearLayout(mContext);
		tdxTextView txtMenu = new tdxTextView(mContext, 1);
		txtMenu.SetCommboxFlag(true);
		txtMenu.setTag(0);
		txtMenu.setTextColor(mDelColor);
		txtMenu.setGravity(Gravity.CENTER);
		txtMenu.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mfTitleSize));
		txtMenu.setText(tdxAppFuncs.getInstance().ConvertJT2FT("删除当前信息"));
		ll.addView(txtMenu, tvLp);

		ll.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(mDataChangeListtener != null)
				{
					mDataChangeListtener.onListLongClick(nPos, paraID);
				}

				mPopupWindow.dismiss();
			}
		});
		llMenu.addView(ll, tvLp);
		llPopupMenu.addView(llMenu);

		float blOne = mfBlArr[0];
		int nBkHeightP = mRowHeight;
		float blTwo = mfBlArr[1];

		// The PopupWindow is created once with a fixed size and reused. Only its content view is
		// replaced on each call.
		if (mPopupWindow == null)
		{
			double nBkWidth = 400;
			nBkWidth = nBkWidth / 2.4 * tdxAppFuncs.getInstance().GetVRate();
			double nBkHeightInit = 200;
			nBkHeightInit = nBkHeightInit / 2.4 * tdxAppFuncs.getInstance().GetHRate();
			mPopupWindow = new PopupWindow((int)nBkWidth, (int)nBkHeightInit);
			mPopupWindow.setFocusable(true);
			mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
			{
				@Override
				public void onDismiss()
				{
				}
			});
		}
		mPopupWindow.setContentView(llPopupMenu);

		// Offset horizontally by half the screen width from the anchor's left edge.
		mPopupWindow.showAsDropDown(v, tdxAppFuncs.getInstance().GetWidth() / 2, 0);
	}

	//无消息页面
	private View noMoreRecordsView()
	{
		LinearLayout layout = new LinearLayout(mContext);

		RelativeLayout rLayout = new RelativeLayout(mContext);
		rLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		LinearLayout.LayoutParams rParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,mListViewHeight);

		int width = (int) (tdxAppFuncs.getInstance().GetHRate()*120);
		int height = (int) (tdxAppFuncs.getInstance().GetVRate()*120);

		RelativeLayout.LayoutParams lps_img = new RelativeLayout.LayoutParams(width, height);
		lps_img.topMargin = (int)(tdxAppFuncs.getInstance().GetHeight() * 0.2);

		ImageView img = new ImageView(mContext);
		img.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("yht_nomessage"));
		lps_img.addRule(RelativeLayout.CENTER_HORIZONTAL);

		// The id lets the text below be positioned with RelativeLayout.BELOW.
		img.setId(1);

		rLayout.addView(img, lps_img);

		//显示 “这里还没有消息”该文本控件
		RelativeLayout.LayoutParams l_txt_par = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		l_txt_par.addRule(RelativeLayout.CENTER_HORIZONTAL);
		l_txt_par.addRule(RelativeLayout.BELOW, img.getId());

		l_txt_par.setMargins(0, (int)(tdxAppFuncs.getInstance().GetVRate() * 15), 0, 0);
		TextView remind_txt = new TextView(mContext);

		remind_txt.setTextColor(Color.rgb(61, 118, 184));
		remind_txt.setText("这里还没有消息");

		rLayout.addView(remind_txt, l_txt_par);

		layout.addView(rLayout, rParams);
		// This tag is what getView checks to avoid reusing this view as a message row.
		layout.setTag(NOMORE_RECORDS);

		return layout;
	}

}
