/*
 * Shows a pull-to-refresh list of news items fetched from the app's message service, with a tapped
 * item opening its page in a web view. InitView builds the layout, sizes rows from screen metrics,
 * wires the pull listeners and sends the first request through GetAllNews. GetAllNews asks for a
 * batch starting at "0" under SM_DJDL_NEWS, while GetMoreNews asks for a batch starting at the
 * current list size under SM_DJDL_MORE_NEWS. Replies come back through OnRecTqlData. For the
 * first-page ID it clears mNewsRowList before appending, and for the more ID it appends.
 * tdxNewsListAdapter then builds one row per entry, or a single hint row when the list is empty,
 * so mNewsRowList is the state shared by the reply handler, the adapter and the paging offset.
 */
package com.syvitix.tdxSubscribe;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.toolbar.UIPhoneTopBarV2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;

public class tdxNews extends UIViewBase{
    private LinearLayout mLayout;

    private ListView mListView;
    private LinearLayout mMoreLayout;//更多布局




    /**
     * Computed in InitView and used as the height of the empty-list hint view, so the hint fills
     * the list area.
     */
    private int mListViewHeight = 0;
    /**
     * Row height that the adapter splits into title and abstract bands using mfBlArr.
     */
    private int mRowHeight = 0;
    private int mMoreHeight = 0;
    //重要性配色(0:颜色代码，1：背景颜色(不需要))
    private int mDelColor = Color.rgb(0, 0, 0);
    private int mDelBkgColor = Color.rgb(255, 255, 255);
    /**
     * Defaults only; InitView replaces the title and content colors with values from the color set
     * before the first request is sent.
     */
    private int mTitleColor = Color.rgb(254, 254, 255);
    private int mContentColor = Color.rgb(91, 100, 110);

    private LinearLayout.LayoutParams mLP_list = null;


    /**
     * Created in the constructor so the adapter and GetMoreNews can read it before any reply
     * arrives; its size is the paging offset.
     */
    private ArrayList<tdxNewsItemInfo> mNewsRowList = null;
    private tdxNewsListAdapter mNewsAdapter = null;
    //各几行百分比
    private float mfTitleSize = 40;
    private float mfZySize = 30;
    /**
     * Fractions of mRowHeight. With mRowHeight 240, the title band is (int)(0.36*240)=86 and the
     * abstract band is (int)(0.44*240)=105.
     */
    private float[] mfBlArr = {0.36f,0.44f,0.20f};//新闻标题|摘要|日期


    private PullToRefreshListView mPullRefreshListView = null;
    /**
     * Formats the last-updated label, for example 5 March at 14:07 becomes "03-05 14:07".
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private tdxNewsItemInfo mtdxNewsItemInfo = null;
    /**
     * Request IDs echoed back as sTQLParamID; they decide whether a reply replaces the list or
     * extends it.
     */
    public static final String SM_DJDL_NEWS = "SM_DJDL_NEWS";
    public static final String SM_DJDL_MORE_NEWS = "SM_DJDL_MORE_NEWS";

    private Context mContext;
    private SharedPreferences sp;
    private Drawable mNormalDrawable;
    private Drawable mPressedDrawable;

    //构造函数
    public tdxNews(Context context) {
        super(context);
        mContext = context;
        //新建listview集合
        mNewsRowList = new ArrayList<tdxNewsItemInfo>();

        // Opens the private preferences file "SHARE_CONTENT" for this context.
        sp = mContext.getSharedPreferences("SHARE_CONTENT", Context.MODE_PRIVATE);
    }

    //view初始化
    @Override
    public View InitView(Handler uiHandler, Context context)
    {
        super.InitView(uiHandler,context);

        //根据屏幕高度和比例系数计算各区域高度
        mListViewHeight = (int) (tdxAppFuncs.getInstance().GetHeight() - tdxAppFuncs.getInstance()
                .GetTopBarHeight() - 50 * tdxAppFuncs.getInstance().GetHRate());
        // Base row height of 120 scaled by the vertical rate, for example 240 when the rate is
        // 2.0.
        mRowHeight = (int) (120 * tdxAppFuncs.getInstance().GetVRate());
        mMoreHeight = (int) (85 * tdxAppFuncs.getInstance().GetVRate());

        //区域初始化
        mPullRefreshListView = new PullToRefreshListView(mContext, PullToRefreshBase.Mode.BOTH);
        // A configured loading text color of 0 means none is set, so the grid's CodeColor is used
        // instead.
        int nLoadingColor = tdxColorSetV2.getInstance().GetPullToRefreshColor("TxtColor");
        mPullRefreshListView.getLoadingLayoutProxy().setTextColor
                (ColorStateList.valueOf((nLoadingColor == 0) ? tdxColorSetV2.getInstance().GetZXGridColor("CodeColor") : nLoadingColor));
        // Mode.BOTH set above enables both pull-down refresh and pull-up loading; the indicator
        // and overscroll effect are switched off here.
        mPullRefreshListView.setShowIndicator(false);
        mPullRefreshListView.setPullToRefreshOverScrollEnabled(false);
        // The adapter and list styling go on the inner ListView that the pull-to-refresh wrapper
        // hosts.
        mListView = mPullRefreshListView.getRefreshableView();
        mNewsAdapter = new tdxNewsListAdapter();
        mListView.setAdapter(mNewsAdapter);

        //点击各行预留
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        // Rows read these fields each time they are built, so rows built after this point use the
        // color set's values.
        mTitleColor = tdxColorSetV2.getInstance().GetZXGridColor("NameColor");
        mContentColor = tdxColorSetV2.getInstance().GetZXGridColor("CodeColor");

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The label shows the time the pull happened, not the time a reply arrived.
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(setLastUpdateTime());
                // 下拉刷新操作
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPullRefreshListView != null) {
                            mPullRefreshListView.onRefreshComplete();
                        }
                    }
                }, 2000);
                 GetAllNews();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载更多
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPullRefreshListView != null) {
                            mPullRefreshListView.onRefreshComplete();
                        }
                    }
                }, 2000);
                // Loads the next batch using the current list size as its start position.
                GetMoreNews();
            }
        });

        //更多布局
        mMoreLayout = new LinearLayout(context);
        mMoreLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetZXGridColor("BackColor"));

        //ListView属性设置
        mListView.setBackgroundColor(tdxColorSetV2.getInstance().GetZXGridColor("BackColor"));
        mListView.setDivider(new ColorDrawable(tdxColorSetV2.getInstance().GetZXGridColor("DivideColor")));
        // Divider thickness is one unit scaled by the vertical rate.
        mListView.setDividerHeight((int) (1 * tdxAppFuncs.getInstance().GetVRate()));
        // A transparent selector, a zero cache hint and no fading edge leave pressed feedback to
        // the per-row background drawable built in getView.
        mListView.setSelector(android.R.color.transparent);
        mListView.setCacheColorHint(0);
        mListView.setFadingEdgeLength(0);


        LinearLayout.LayoutParams paramList = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        mLayout = new LinearLayout(context);
        mLayout.setLayoutParams(paramList);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));

        mLP_list = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        mLayout.addView(mPullRefreshListView,mLP_list);

        //整体设置
        mNormalDrawable = new ColorDrawable(tdxColorSetV2.getInstance().GetZXGridColor("BackColor"));
        mPressedDrawable = new ColorDrawable(tdxColorSetV2.getInstance().GetZXGridColor("BackColor_Sel"));

        // The layout is registered as the shown view before the first request, so the reply has a
        // list to fill.
        SetShowView(mLayout);
        //第一次取数据
        GetAllNews();
        return mLayout;
    }


    /**
     * 回调函数
     */
    @Override
    public void OnRecTqlData(String sMsgDomainName, String sReqParam, int nDataIndex, String sNewPageNo, String sTQLParamID, JIXCommon pJd) {

        super.OnRecTqlData(sMsgDomainName, sReqParam, nDataIndex, sNewPageNo, sTQLParamID, pJd);

        // A nonzero nDataIndex marks a transport error; in that case sNewPageNo carries the
        // message text, which is converted with ConvertJT2FT and shown in a message box.
        if (nDataIndex != 0)//表示出现错误
        {
            tdxMessageBox(tdxAppFuncs.getInstance().ConvertJT2FT(sNewPageNo));
            return;
        }
        // Replies with other parameter IDs get only the base-class handling.
        if(sTQLParamID.equals(SM_DJDL_NEWS) || sTQLParamID.equals(SM_DJDL_MORE_NEWS))
        {
            //返回错误
            if(pJd.GetReturnNo() != 0)
            {
                tdxAppFuncs.getInstance().ToastTs(pJd.GetErrmsg());
                return;
            }
            // Result rows are addressed from 1 to nRow inclusive with MoveToLine, so a reply with
            // zero rows adds nothing.
            int nRow = pJd.GetTotalReturn();//行数
            pJd.MoveToFirst();//第一行
            // A first-page reply empties the list, so a pull-down replaces the content instead of
            // appending duplicates. Notifying right away redraws the empty state, which is the
            // hint row, until rows are appended.
            if(sTQLParamID.equals(SM_DJDL_NEWS))
            {
                if(mNewsRowList != null)
                {
                    mNewsRowList.clear();
                }
                else{
                    mNewsRowList = new ArrayList<tdxNewsItemInfo>();
                }
                if (mNewsAdapter != null) {
                    mNewsAdapter.notifyDataSetChanged();
                }
            }
            for (int i = 1; i <= nRow; i++) {
                pJd.MoveToLine(i);
                String mTitle = pJd.GetItemValue("title");
                String mTime = pJd.GetItemValue("zxtime");
                String mContent = pJd.GetItemValue("abstract");
                String mMoreUrl = pJd.GetItemValue("content");

                // Times from today are reformatted with getTodayDate and other times from this
                // year with getThisYearDate; older times keep the server string as is.
                if (!tdxAppFuncs.getInstance().GetRootView().isToday(mTime)) {
                    if (tdxAppFuncs.getInstance().GetRootView().isThisYera(mTime)) {
                        mTime = tdxAppFuncs.getInstance().GetRootView()
                                .getThisYearDate(mTime);
                    }
                } else {
                    mTime = tdxAppFuncs.getInstance().GetRootView()
                            .getTodayDate(mTime);
                }

                // The ID and type are stored empty; the "content" field is kept as mNewsContent
                // and later used as the web page path.
                mtdxNewsItemInfo = new tdxNewsItemInfo("","",mTime,mTitle,mContent,mMoreUrl);
                mNewsRowList.add(mtdxNewsItemInfo);

                // The adapter is notified after each appended row, so the list redraws row by row
                // as the reply is read.
                if (mNewsAdapter != null) {
                    mNewsAdapter.notifyDataSetChanged();
                }
            }


        }
    }

    //获取资讯20条
    public void GetAllNews() {

        // The request is sent only when a send-data manager exists; otherwise nothing is requested
        // and no reply follows. Exceptions are only printed.
        try {
            if (tdxAppFuncs.getInstance().GetMsgServiceManager()
                    .GetSendDataManager()!=null) {
                // The first numeric argument is the start position and the second is the batch
                // size of 20.
                tdxAppFuncs
                        .getInstance()
                        .GetMsgServiceManager()
                        .CMSGetDjdlNews(SM_DJDL_NEWS, "0", "20", GenServiceSendID());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //获取更多20条
    public void GetMoreNews() {
        try {
            if (tdxAppFuncs.getInstance().GetMsgServiceManager()
                    .GetSendDataManager()!=null) {
                // After a first page of 20 items nNews is 20, so the request asks for 20 more
                // starting at 20. With an empty list it starts at 0, the same as GetAllNews.
                int nNews = 0;
                if (mNewsRowList != null) {
                    nNews = mNewsRowList.size();
                }

                tdxAppFuncs
                        .getInstance()
                        .GetMsgServiceManager()
                        .CMSGetDjdlNews(SM_DJDL_MORE_NEWS, "" + nNews, "20", GenServiceSendID());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //列表更新时间
    private String setLastUpdateTime() {
        // Produces the pull-down label from the current clock time.
        return formatDateTime(System.currentTimeMillis());
    }

    //格式化日期
    private String formatDateTime(long time) {
        // A zero time yields an empty label instead of a 1970 date.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    @Override
    public int onNotify(int message, tdxParam parameter, long extra) {
        switch (message) {
            // This message is answered with 0 without passing it to the base class; every other
            // message goes to super.onNotify.
            case 1342181502:
                return 0;
            default:
                return super.onNotify(message,parameter,extra);
        }
    }

    /**
     * @description 该控件创建时的动作 该控件，需要等2级菜单的切换动作，这两个回调，主要用于2级菜单切换时的事件
     */
    @Override
    public void tdxActivity() {
        super.tdxActivity();

        // Hides the top bar's clear button, but only when the top bar is a UIPhoneTopBarV2.
        if (GetUITopBar() != null && (GetUITopBar() instanceof UIPhoneTopBarV2)) {
            if (GetUITopBar() != null) {
                ((UIPhoneTopBarV2) GetUITopBar()).SetDyzxClearBtn(View.GONE);
            }
        }
    }

    /**
     * @description 该控件再次显示时的回调
     */
    @Override
    public void tdxReActivity() {
        // No behaviour beyond the base class when the view is shown again.
        super.tdxReActivity();
    }

    //没有新闻时的提示布局
    private View noMoreRecordsView(){

        // Builds the empty-state row: an image centred horizontally, with a short text directly
        // below it.
        LinearLayout mRootlayout = new LinearLayout(mContext);
        RelativeLayout.LayoutParams mRl_container;
        LinearLayout.LayoutParams mlp_root = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mListViewHeight);

        RelativeLayout mRL_Content = new RelativeLayout(mContext);
        mRL_Content.setGravity(Gravity.CENTER_HORIZONTAL);
        mRl_container = new RelativeLayout.LayoutParams((int) (120 * tdxAppFuncs.getInstance().GetHRate()),
                (int) (120 * tdxAppFuncs.getInstance().GetVRate()));
        // Top margin is 20% of the screen height, for example 384 on a 1920-pixel screen.
        mRl_container.topMargin = (int) (((double)tdxAppFuncs.getInstance().GetHeight()) * 0.2);

        ImageView imgGroup = new ImageView(mContext);
        imgGroup.setImageDrawable(tdxAppFuncs.getInstance().GetResDrawable("yht_nomessage"));
        mRl_container.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The fixed ID 1 lets the text's BELOW rule find the image within this RelativeLayout.
        imgGroup.setId(1);
        mRL_Content.addView(imgGroup, mRl_container);

        RelativeLayout.LayoutParams mRl_tv;
        mRl_tv = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mRl_tv.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mRl_tv.addRule(RelativeLayout.BELOW, imgGroup.getId());
        mRl_tv.setMargins(0, (int)(15 * tdxAppFuncs.getInstance().GetVRate()), 0, 0);
        TextView mTipText = new TextView(mContext);
        mTipText.setTextColor(Color.rgb(0x3d, 0x76, 0xb8));
        mTipText.setText("这里还没有新闻.");

        mRL_Content.addView(mTipText, mRl_tv);
        mRootlayout.addView(mRL_Content, mlp_root);

        return mRootlayout;
    }

    //item具体元素
    class ViewHolderNewsItemInfo{
        private LinearLayout theLayout;
        private LinearLayout theChildLayout;
        private tdxTextView titleTxt;
        private tdxTextView zyTxt;
        private tdxTextView newsType;
        private tdxTextView tvDateTime;
    }


    /**
     * Reads mNewsRowList directly, so callers must notify the adapter after changing that list.
     */
    public class tdxNewsListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            if (mNewsRowList != null) {
                //列表为空时显示一行提示
                if(mNewsRowList.size() == 0)
                {
                    return mNewsRowList.size()+1;
                }
                return mNewsRowList.size();
            } else
                return 0;
        }

        @Override
        public Object getItem(int position) {
            // Items are not exposed through getItem and every ID is 0; rows are built from
            // mNewsRowList by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup arg2) {
            // An empty list always yields the hint view, whatever the position.
            if(mNewsRowList != null)
            {
                if(mNewsRowList.size() == 0)
                {
                    return noMoreRecordsView();
                }
            }

            // Each call builds a fresh row from scratch; the incoming convertView is overwritten
            // rather than reused.
            final  tdxNewsItemInfo aRowInfo = mNewsRowList.get(position);
            ViewHolderNewsItemInfo holder = new ViewHolderNewsItemInfo();

            // Title and abstract heights come from mfBlArr and mRowHeight, for example 86 and 105
            // when the row height is 240.
            int mTitleH = (int)(mfBlArr[0] * mRowHeight);
            int mZyH = (int)(mfBlArr[1] * mRowHeight);

            holder.theLayout = new LinearLayout(mContext);
            holder.theLayout.setGravity(Gravity.CENTER);
            holder.theLayout.setOrientation(LinearLayout.VERTICAL);
            holder.theLayout.setTag(position);

            // The default horizontal child layout puts the title and the date on one line, with
            // the abstract added below it in the vertical outer layout.
            holder.theChildLayout = new LinearLayout(mContext);

            LinearLayout.LayoutParams lp_t = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mTitleH);
            LinearLayout.LayoutParams lp_z = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mZyH);
            LinearLayout.LayoutParams lp_d = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            lp_t.weight = 1;
            lp_d.weight = 3;
            //标题
            holder.titleTxt = new tdxTextView(mContext,1);
            holder.titleTxt.SetCommboxFlag(true);
            holder.titleTxt.setTextColor(mTitleColor);
            holder.titleTxt.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
            holder.titleTxt.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mfTitleSize));
            holder.titleTxt.setText(aRowInfo.mNewsTitle);

            //摘要（内容）
            holder.zyTxt = new tdxTextView(mContext,0);
            holder.zyTxt.SetCommboxFlag(true);
            holder.zyTxt.setTextColor(mContentColor);
            holder.zyTxt.setGravity(Gravity.LEFT);
            holder.zyTxt.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mfZySize));
            // The abstract is limited to two lines.
            holder.zyTxt.setTdxTextLines(2);
            holder.zyTxt.setText(aRowInfo.mNewsAbstract);
            //日期
            holder.tvDateTime = new tdxTextView(mContext,1);
            holder.tvDateTime.SetCommboxFlag(true);
            holder.tvDateTime.setTextColor(mContentColor);
            holder.tvDateTime.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
            holder.tvDateTime.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mfZySize));
            holder.tvDateTime.setText(aRowInfo.mNewsTime);

            holder.theChildLayout.addView(holder.titleTxt,lp_t);
            holder.theChildLayout.addView(holder.tvDateTime,lp_d);

            holder.theLayout.addView(holder.theChildLayout);
            holder.theLayout.addView(holder.zyTxt,lp_z);


            convertView = holder.theLayout;

            convertView.setTag(holder);

            // A tap opens the item's page only when mNewsContent is non-empty; otherwise it shows
            // a toast.
            holder.theLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(aRowInfo == null)
                    {
                        tdxAppFuncs.getInstance().ToastTs("数据获取错误.");
                        return;
                    }
                    String strWebPage = aRowInfo.mNewsContent;
                    if(strWebPage != null && strWebPage.length() >0)
                    {
                        Bundle mBundle = new Bundle();

                        // The page URL is the domain and port followed by mNewsContent. The
                        // "webpage" entry adds "&color=" with the current skin's web color, while
                        // the share URL leaves it out.
                        String strColor = tdxFrameCfgV3.getInstance().GetTdxSkinMan().GetCurSkinInfo().GetWebColor();
                        String sweb = tdxAppFuncs.getInstance().GetDomainAndPort() + strWebPage;
                        mBundle.putString("webpage", sweb + "&color=" + strColor);

                        Message mGgtMsg = new Message();

                        // Share details (URL, title and summary) go into the bundle as a JSON
                        // string; if building the JSON fails, the page still opens without share
                        // info.
                        JSONObject object = new JSONObject();
                        try {
                            object.put("share_url", sweb);
                            object.put("title",aRowInfo.mNewsTitle);
                            object.put("summary",aRowInfo.mNewsAbstract);
                            mBundle.putString("ShareInfo",object.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mGgtMsg.setData(mBundle);
                        //打开网页
                        mGgtMsg.what = 1342177281;
                        mGgtMsg.arg1 = UIViewDef.UIVIEW_VIEW_NETZXWEBV2;
                        mGgtMsg.arg2 = 2;

                        mHandler.sendMessage(mGgtMsg);
                    }
                    else{
                        tdxAppFuncs.getInstance().ToastTs("数据获取错误.");
                    }
                }
            });

            // Returning true consumes long presses, so they do not trigger any further handling.
            holder.theLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });

            // Each row gets a background that switches between the normal and pressed drawables.
            holder.theLayout.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(mNormalDrawable, mPressedDrawable));

            return convertView;
        }
    }

    /**
     * Plain record for one news entry, read directly by the adapter and the click handler.
     */
    private class tdxNewsItemInfo{

        private String mSubscribeFlag;
        private String mNewsId;
        private String mNewsType;
        private String mNewsTime;
        private String mNewsTitle;
        private String mNewsAbstract;
        private String mNewsContent;

        public tdxNewsItemInfo(String _newsid, String _newstype, String _time, String _title, String _abstract, String _content){
            // The fields are first set to empty strings and then overwritten by the arguments, so
            // they end up holding exactly what was passed, null included; mSubscribeFlag stays
            // empty.
            mSubscribeFlag = "";
            mNewsId = "";
            mNewsType = "";
            mNewsTime = "";
            mNewsTitle = "";
            mNewsAbstract = "";
            mNewsContent ="";
            mNewsId = _newsid;
            mNewsType = _newstype;
            mNewsTime = _time;
            mNewsTitle = _title;
            mNewsAbstract = _abstract;
            mNewsContent = _content;
        }
    }

}
