/*
 * Shows a pull-to-refresh list of price and change-rate alert records read from the subscription
 * database, with each record rendered as an HTML sentence whose stock-name link opens the stock
 * detail view. InitView builds the list and its adapter, then GetRemindData loads the first page.
 * Pulling down reloads from the start; pulling up appends further pages, with mLoadTimes and
 * mListNum together forming the query offset. GetRemindList parses each record's JSON content into
 * tdxRemindItemInfo rows. The adapter builds every row view fresh from mRemindRowList and shows a
 * placeholder when that list is empty. onNotify handles the top-bar actions and the confirmation
 * dialog that clears all alerts and then reloads.
 */
package com.syvitix.tdxSubscribe;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.tdxDyzxdatabase.tdxDyzxInfo;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTextViewUrlSpan;
import com.syvitix.toolbar.UIPhoneTopBarV2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Panel lifecycle: InitView builds the view once, tdxActivity adjusts the top bar, and
 * tdxReActivity reloads the data each time the page is shown again.
 */
public class tdxRemind extends UIViewBase { //消息面板

    /**
     * These numbers serve as ClickBtn cases and as the dialog id. REMIND_DELETE_DATE is passed to
     * tdxMessageBox, and onNotify matches it against parameter 0 of the dialog-return message.
     */
    private static final int SEE_DETAILS = 11;      // 查看详情
    private static final int BUY = 12;              // 买入
    private static final int SELL = 13;             // 卖出
    private static final int REMIND_DELETE_DATE = 14;  // 预警删除数据

    private Context mContext;
    private LinearLayout mLayout;
    /**
     * Set in InitView from the device height minus the top bar and a scaled margin.
     * noMoreRecordsView uses it as the height of the placeholder.
     */
    private int mListViewHeight = 0;  //所占高度(没有标题时的高度)
    private int mRowHeight = 0;  //每条消息高度
    private int mMoreHeight = 0;  //更多按钮高度
    private int mDelColor = Color.rgb(0,0,0);  //删除提示文字颜色
    private int mDelBkgColor = Color.rgb(255,255,255);  //删除提示底色
    private int mTitleColor = Color.rgb(254,254,255);  //消息类型颜色
    private int mContentColor = Color.rgb(91,100,110);  //消息内容颜色

    private LinearLayout mMoreLayout;
    private ListView mListView;
    private LinearLayout.LayoutParams mLP_list = null;

    private ArrayList<tdxRemindItemInfo> mRemindRowList = null;  //消息对象

    private tdxRemindListAdapter mRemindAdapter = null;
    private Drawable mNormalDrawable;  //弹出列表上部正常底色
    private Drawable mPressedDrawable; //弹出列表上部选中底色
    private float mfTitleSize = 50f;
    private float mfZySize = 40f;
    /**
     * getView reads only the first two ratios.
     */
    private float[] mfBlArr = {0.48f,0.44f,0.20f};  //标题栏、主题栏、删除提示条所占比列
    /**
     * Captions keyed by the BUY, SELL and SEE_DETAILS constants. LinkedHashMap keeps them in
     * insertion order.
     */
    private LinkedHashMap<Integer, String> mToastList = null;

    private PullToRefreshListView mPullRefreshListView = null;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Counts the pull-up pages loaded since the last full reload. It is rolled back when a page
     * comes back empty, so the next pull-up asks for the same offset again.
     */
    private int mLoadTimes = 0;  //上拉加载数据处理次数--默认为0
    /**
     * Record count taken at the last full reload. Pull-up compares it with the current count to
     * shift the offset past records added since then.
     */
    private int mListNum = 0;  //预警数据数量

    public tdxRemind(Context aContext) {
        super(aContext);
        mContext = aContext;

        mToastList = new LinkedHashMap<Integer, String>();
        mToastList.put(BUY, "\u4e70\u5165");
        mToastList.put(SELL, "\u5356\u51fa");
        mToastList.put(SEE_DETAILS, "\u8be6\u60c5");

        // Starts empty rather than null, so getCount returns 1 and the placeholder shows until the
        // first load.
        mRemindRowList = new ArrayList<>();
    }

    @Override
    public View InitView(Handler mDataHandler, Context aContext){
        super.InitView(mDataHandler, aContext);

        float fHRate = tdxAppFuncs.getInstance().GetHRate();
        float fVRate = tdxAppFuncs.getInstance().GetVRate();
        int deviceHeight = tdxAppFuncs.getInstance().GetHeight();
        int topBarHeight = tdxAppFuncs.getInstance().GetTopBarHeight();

        // Example: height 1920, top bar 150 and fHRate 1.0 give 1920-150-50 = 1720 pixels.
        mListViewHeight = (int)(deviceHeight - topBarHeight - fHRate*50);
        mRowHeight = (int)(fVRate * 120);  //每条消息高度
        mMoreHeight = (int)(fVRate*85);

        // Mode.BOTH enables both the pull-down and the pull-up callbacks of the listener
        // registered below.
        mPullRefreshListView = new PullToRefreshListView(mContext, PullToRefreshBase.Mode.BOTH);
        int nPullTxtColor = tdxColorSetV2.getInstance().GetPullToRefreshColor("TxtColor");
        // A pull text color of 0 means none is configured, so the grid's code color is used
        // instead.
        mPullRefreshListView.getLoadingLayoutProxy().setTextColor(ColorStateList.valueOf(nPullTxtColor==0?tdxColorSetV2.getInstance().GetZXGridColor("CodeColor"):nPullTxtColor));
        mPullRefreshListView.setShowIndicator(false);
        mPullRefreshListView.setPullToRefreshOverScrollEnabled(false);

        // The inner ListView belongs to the pull-to-refresh wrapper. The adapter is attached to
        // it, not to the wrapper.
        mListView = mPullRefreshListView.getRefreshableView();
        mRemindAdapter= new tdxRemindListAdapter();
        mListView.setAdapter(mRemindAdapter);
        // Row text colors are read here, before any row is built, because getView reads these
        // fields.
        mTitleColor = tdxColorSetV2.getInstance().GetZXGridColor("NameColor");
        mContentColor = tdxColorSetV2.getInstance().GetZXGridColor("CodeColor");
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The header label shows the time of this pull, formatted by mDateFormat.
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(setLastUpdateTime());

                // 下拉刷新数据处理
                if (null != tdxAppFuncs.getInstance().getTdxDyzxDBManager()) {
                     // The first page is queried before the old rows are cleared, so the list is
                     // replaced in one step.
                     List<tdxDyzxInfo> mDyzxList = tdxAppFuncs.getInstance().getTdxDyzxDBManager().query("2", 11, 0);
                    mRemindRowList.clear(); // 先清空数据
                    // Recapturing the count and zeroing mLoadTimes restarts paging, so the next
                    // pull-up starts right after this first page.
                    mListNum = tdxAppFuncs.getInstance().getTdxDyzxDBManager().query("2", 10, 0).size();
                    mLoadTimes = 0;
                    // The field gets a new list object. The adapter reads the field on every call,
                    // so it sees the new rows after the notify.
                    mRemindRowList = GetRemindList(mDyzxList); // 在添加数据
                    mRemindAdapter.notifyDataSetChanged();  //调用adapter更新方法
                }

                // The header is hidden after one second. This runs even when the database manager
                // is missing, so the indicator never stays on screen.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPullRefreshListView != null) {
                            mPullRefreshListView.onRefreshComplete();
                        }
                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the query, so the first pull-up uses a page multiplier of 1.
                mLoadTimes++;// 上拉加载更多次数
                // 上拉加载数据处理
                if (null != tdxAppFuncs.getInstance().getTdxDyzxDBManager()) {
                    int dataSize = tdxAppFuncs.getInstance().getTdxDyzxDBManager().query("2", 10, 0).size();  //总数
                    // Records added since the last reload. Example: mListNum 25, 27 records now
                    // and mLoadTimes 1 give an offset of 2 + 10 = 12.
                    int TotalSize = dataSize - mListNum;
                    int mDeleNum = mLoadTimes * 10;  //查询偏移量

                    List<tdxDyzxInfo> moreDataList = tdxAppFuncs.getInstance().getTdxDyzxDBManager().query("2", 12, TotalSize + mDeleNum);
                    // An empty page shows a toast, undoes the increment and still completes the
                    // refresh before returning, so the header does not stay visible.
                    if (moreDataList != null && moreDataList.size() < 1) {  //后面没有可加载的数据
                        Toast.makeText(mContext, "\u6ca1\u6709\u66f4\u591a\u8bb0\u5f55\u53ef\u4f9b\u67e5\u627e", Toast.LENGTH_SHORT).show();
                        mLoadTimes--;  //有错回退

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mPullRefreshListView != null) {
                                    mPullRefreshListView.onRefreshComplete();
                                }
                            }
                        }, 1000);
                        return;
                    }
                    ArrayList<tdxRemindItemInfo> mData = GetRemindList(moreDataList);  // 添加数据
                    // New rows are appended after the existing ones in the order the query
                    // returned them.
                    for (int i = 0; i < mData.size(); i++) {
                        mRemindRowList.add(mData.get(i));
                    }
                    mRemindAdapter.notifyDataSetChanged();
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPullRefreshListView != null) {
                            mPullRefreshListView.onRefreshComplete();
                        }
                    }
                }, 1000);
            }
        });


        //设置整个界面的底色
        mMoreLayout = new LinearLayout(aContext);
        // The same grid background color is used here, on the list and in the normal row drawable,
        // so the areas match.
        mMoreLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetZXGridColor("BackColor"));

        mListView.setBackgroundColor(tdxColorSetV2.getInstance().GetZXGridColor("BackColor"));
        mListView.setDivider(new ColorDrawable(tdxColorSetV2.getInstance().GetZXGridColor("DivideColor")));
        // The divider is one scaled unit tall, so for example fVRate 2.0 gives 2 pixels.
        mListView.setDividerHeight((int) (fVRate * 1));
        // The transparent selector and zero cache hint leave pressed feedback to each row's own
        // state drawable set in getView.
        mListView.setSelector(android.R.color.transparent);
        mListView.setCacheColorHint(0);
        mListView.setFadingEdgeLength(0);

        LinearLayout.LayoutParams mLayoutParams_LL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        mLayout = new LinearLayout(aContext);
        mLayout.setLayoutParams(mLayoutParams_LL);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        //设置右侧内容的背景颜色(与左侧列表的颜色对应)
        mLayout.setBackgroundColor(tdxColorSetV2.getInstance().GetGGKColor("BackColor"));

        mLP_list = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The pull-to-refresh wrapper fills the whole vertical layout.
        mLayout.addView(mPullRefreshListView, mLP_list);

        //消息列表底色设置
        mNormalDrawable = new ColorDrawable(tdxColorSetV2.getInstance().GetZXGridColor("BackColor"));
        // Normal and pressed drawables are created here, before any row is built, because getView
        // combines them into each row background.
        mPressedDrawable = new ColorDrawable(tdxColorSetV2.getInstance().GetZXGridColor("BackColor_Sel"));

        // 获取数据展示
        GetRemindData();
        // GetRemindData runs after the adapter exists, so its notifyDataSetChanged reaches the
        // list.
        SetShowView(mLayout);
        return mLayout;
    }

    // 设置刷新时间栏
    private String setLastUpdateTime() {
        // The current time becomes the last-updated label, for example month-day then 24-hour
        // hour:minute.
        String text = formatDateTime(System.currentTimeMillis());
        return text;
    }

    // 获取时间格式
    private String formatDateTime(long time) {
        // A time of 0 returns an empty string instead of formatting the epoch.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    /**
     * Reloads the first page and the total count from the start, and resets mLoadTimes so a later
     * pull-up starts from the first page count. It returns without changes when the
     * database manager is not available.
     */
    private void GetRemindData() {
        if (tdxAppFuncs.getInstance().getTdxDyzxDBManager() == null) {
            return;
        }
        // The first page is loaded before the total is counted. Both queries use type "2", the
        // same type the clear action deletes.
        List<tdxDyzxInfo> remindDataList = tdxAppFuncs.getInstance().getTdxDyzxDBManager().query("2", 11, 0);
        mRemindRowList = GetRemindList(remindDataList);
        mListNum = tdxAppFuncs.getInstance().getTdxDyzxDBManager().query("2", 10, 0).size();  //总数
        mLoadTimes = 0;

        if (mRemindAdapter != null) {
            mRemindAdapter.notifyDataSetChanged();
        }
    }

    // 获取真实的展示消息面板数据
    private ArrayList<tdxRemindItemInfo> GetRemindList(List<tdxDyzxInfo> aRecords) {
        // Each row id is the record's index in aRecords, so skipped records leave gaps in the ids.
        ArrayList<tdxRemindItemInfo> aList = new ArrayList<>();
        for (int i = 0; i < aRecords.size(); ++i) {
            tdxDyzxInfo info = aRecords.get(i);
            info.getSzmColumn();
            info.getSzmTitle();
            info.getSzmAbstract();
            info.getSzmSource();
            info.getSzmSign();
            String szmContent = info.getSzmContent();
            String szLocalTime = info.getSzLocalTime();
            try {
                // Content that is not valid JSON throws JSONException. The catch prints it and the
                // record is skipped.
                JSONObject jsonObj = new JSONObject(szmContent);
                jsonObj.optString("T", "");  // 类型
                String NAME = jsonObj.optString("NAME", "");    // 股票名称
                String SETCODE = jsonObj.optString("SETCODE", ""); // 市场
                String CODE = jsonObj.optString("CODE", "");    //代码
                String NOWP = jsonObj.optString("NOWP", "");   // 现在价格
                String SETP = jsonObj.optString("SETP", "");    //设置的价格
                String NOWR = jsonObj.optString("NOWR", "");    // 现在涨跌
                String SETR = jsonObj.optString("SETR", "");    //设置的涨跌
                String FLAG = jsonObj.optString("FLAG", "");
                // Times from today or this year are shortened by the root view helpers. Any other
                // time is kept as stored.
                if(tdxAppFuncs.getInstance().GetRootView().isToday(szLocalTime)){
                    szLocalTime = tdxAppFuncs.getInstance().GetRootView().getTodayDate(szLocalTime);
                } else if(tdxAppFuncs.getInstance().GetRootView().isThisYera(szLocalTime)){
                    szLocalTime = tdxAppFuncs.getInstance().GetRootView().getThisYearDate(szLocalTime);
                }

                // A complete price pair wins over a complete rate pair. Example: NOWP "10.5", SETP
                // "10" and NOWR "3" give flag 0. A record with neither pair complete is skipped by
                // continue.
                int remindFlag = 0; // 预警的类型，默认是 0 价格预警，1是 百分比预警
                if (NOWP != null && !NOWP.isEmpty() && SETP != null && !SETP.isEmpty()) {
                    remindFlag = 0;
                } else if (NOWR != null && !NOWR.isEmpty() && SETR != null && !SETR.isEmpty()) {
                    remindFlag = 1;
                } else {
                    continue;
                }
                // FLAG from the JSON becomes mRemindType, which selects the down, up or other
                // sentence and the color. The title is "NAME(CODE)" and abstract and content are
                // left empty.
                tdxRemindItemInfo aRowInfo = new tdxRemindItemInfo(String.valueOf(i), FLAG, szLocalTime, NAME + "(" + CODE +")",
                        "","", NOWP, SETP, CODE, NAME, SETCODE, NOWR, SETR, remindFlag);
                aList.add(aRowInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return aList;
    }

    @Override
    public int onNotify(int message, tdxParam data, long lparam) {
        switch (message) {
            case 1342177283: // 对话框按钮返回
                if(data!=null){
                    // Both parameters are parsed as integers. A non-numeric value throws
                    // NumberFormatException out of onNotify.
                    int nBtnNo = Integer.valueOf(data.getParamByNo(0));
                    int nReasonNo = Integer.valueOf(data.getParamByNo(1));
                    // Only reason 1 with the delete button number triggers the clear. Any other
                    // button or reason does nothing here.
                    if(nReasonNo==1){
                        switch(nBtnNo){
                            case REMIND_DELETE_DATE : //预警删除
                                // All type "2" records are deleted, then GetRemindData reloads.
                                // That resets mListNum, so a second clear request sees zero and
                                // shows the toast instead.
                                tdxAppFuncs.getInstance().getTdxDyzxDBManager().deleteDyzxInfo("2");
                                GetRemindData();  // 获取最新数据
                                break;
                        }
                    }
                }
                break;
            case 1342181502: // 顶部栏 预警事件
                // Function 1 opens the item configured under WOREMIND when it exists. Function 2
                // asks to clear.
                int nFunc=Integer.parseInt(data.getParamByNo(0));
                if (nFunc == 1) { //设置预警

                    tdxItemInfo woRemind = tdxFrameCfgV3.getInstance().FindTdxItemInfoByKey("WOREMIND");
                    if(woRemind != null){
                        tdxZdyListViewClickProcess listClick = new tdxZdyListViewClickProcess(mContext);
                        listClick.onClickZdyListItem(woRemind); // 进入我要预警页面
                    }
                } else if(nFunc == 2){  // 清空预警
                    // mListNum comes from the last reload. When it is zero the method returns 0 at
                    // once and skips super.onNotify.
                    if(mListNum==0){
                        tdxAppFuncs.getInstance().ToastTs("\u6682\u65e0\u6570\u636e\u53ef\u4ee5\u6e05\u7a7a");
                        return 0;
                    }
                    // The confirmation comes back as the dialog-return case above, with
                    // REMIND_DELETE_DATE as the button number.
                    tdxMessageBox(REMIND_DELETE_DATE, "\u63d0\u793a",
                            "\u8bf7\u786e\u8ba4\u6e05\u7a7a\u63d0\u9192\u7684\u6240\u6709\u6570\u636e?", "\u786e\u5b9a", "\u53d6\u6d88");
                }
                break;
        }
        // Every message, handled or not, is also passed to the base class unless the early return
        // above was taken.
        return super.onNotify(message, data, lparam);
    }

    @Override
    public void tdxActivity() {
        // SetDyzxClearBtn(0) is called only when the top bar exists and is a UIPhoneTopBarV2.
        super.tdxActivity();
        // 设置标题栏隐藏弹框
        if (GetUITopBar() != null && GetUITopBar() instanceof UIPhoneTopBarV2) {
            ((UIPhoneTopBarV2) GetUITopBar()).SetDyzxClearBtn(0);
        }
    }

    // 页面再次加载时会引用到该函数
    @Override
    public void tdxReActivity() {
        super.tdxReActivity();
        // Reloading here makes alerts added or deleted while the page was hidden appear on return.
        GetRemindData();  // 获取新数据
    }

    /**
     * Converts the HTML built by GetRemindData into styled text. Each URLSpan is swapped for a
     * tdxTextViewUrlSpan that opens the details for this row. Then the tail of the text is
     * colored. Text is set only when Html.fromHtml returns a Spannable.
     */
    private void SetRemindTitleContent(final tdxRemindItemInfo aRowInfo, tdxTextView mTextView) {
        String remindHtmlMsg = GetRemindData(aRowInfo, mTextView);
        //设置布局中文字显示内容  --注意超链接显示方法：<a href =" "></a>
        Spanned spanned = Html.fromHtml(remindHtmlMsg);
        //判断是否是Spannable类型，不然不能强转
        if(spanned instanceof Spannable) {
            // Span positions are read from the original spanned text, because clearSpans below
            // empties the builder's spans.
            int end = spanned.length();
            //获取所有的超链接
            URLSpan[] spans = ((Spannable)spanned).getSpans(0, end, URLSpan.class);
            SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
            // Removing the original URLSpans leaves only the custom click spans, so a tap runs
            // ClickBtn instead of opening the href.
            builder.clearSpans();//清除原有的span
            for (URLSpan urlSpan : spans) {
                //新建一个自定义的ClickSpan（里面硬编码处理点击事件）
                tdxTextViewUrlSpan click = new tdxTextViewUrlSpan(urlSpan.getURL(),new tdxTextViewUrlSpan.tdxTextViewUrlSpanClickListener() {
                    @Override
                    public void onClilck(String mUrl) {
                        ClickBtn(SEE_DETAILS, aRowInfo); // 查看详情
                    }
                }, Color.rgb(124,159,203));
                // 超链接文本的起止位置
                int spanStart = ((Spannable) spanned).getSpanStart(urlSpan);
                int spanEnd = ((Spannable) spanned).getSpanEnd(urlSpan);
                builder.setSpan(click, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // 最新价格，最新涨跌字体颜色处理
            ForegroundColorSpan foregrouSpan = null;
            // Type "0" gets green. Every other type, including "1", gets red.
            if (aRowInfo.mRemindType.equals("0")) {
                foregrouSpan = new ForegroundColorSpan(Color.rgb(34, 159, 66)); //绿色
            } else {
                foregrouSpan = new ForegroundColorSpan(Color.RED); //红色
            }
           if (remindHtmlMsg!=null) {
               // The colored tail is as long as the third colon-separated piece of the HTML.
               // Example: "x<a>y</a>: 10, z: 9.8" splits into three pieces, the third is " 9.8",
               // so the last 4 characters of the builder are colored.
               String[] mStrings = remindHtmlMsg.split(":", -1);
               if (mStrings != null && mStrings.length >= 2) {
                   int length = builder.length();
                   int idx = mStrings[2].length();
                   builder.setSpan(foregrouSpan, length - idx, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
               }
           }
            mTextView.setText(builder);
        }
    }

    //点击买入、卖出、查看详情
    private void ClickBtn(int nBtnNo,tdxRemindItemInfo aRowInfo){
        // BUY and SELL send a CLICKIMGGINFO message whose JSON text carries the market, code, name
        // and an action type. SEE_DETAILS sends a GGVIEW message with a one-object array followed
        // by the value 0. Exceptions are caught, and only BUY prints them.
        tdxCallBackMsg mCallBackMsg=null;
        switch(nBtnNo){
            case BUY:
                try {
                    mCallBackMsg = new tdxCallBackMsg("CLICKIMGGINFO");
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("setcode", aRowInfo.mRemindSetCode);
                    jsonObj.put("zqdm", aRowInfo.mRemindGpdm);
                    jsonObj.put("zqname", aRowInfo.mRemindGpmc);
                    jsonObj.put("IMGGINFOCLICKTYPE", "JYWTBUY");

                    mCallBackMsg.SetParam(jsonObj.toString());
                    mOemListener.onOemNotify(mCallBackMsg.GetMsgObj());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case SELL:
                try {
                    mCallBackMsg = new tdxCallBackMsg("CLICKIMGGINFO");
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("setcode", aRowInfo.mRemindSetCode);
                    jsonObj.put("zqdm", aRowInfo.mRemindGpdm);
                    jsonObj.put("zqname", aRowInfo.mRemindGpmc);
                    jsonObj.put("IMGGINFOCLICKTYPE", "JYWTSELL");

                    mCallBackMsg.SetParam(jsonObj.toString());
                    mOemListener.onOemNotify(mCallBackMsg.GetMsgObj());
                } catch (Exception e) {
                }
                break;
            case SEE_DETAILS:
                try
                {
                    mCallBackMsg= new tdxCallBackMsg("GGVIEW");
                    JSONArray mGgxxArr=new JSONArray();
                    // The loop runs once, so the array always holds exactly one stock object built
                    // from this row.
                    for (int i = 0; i < 1; i++) {
                        JSONObject OJ=new JSONObject();
                        OJ.put("zqdm",aRowInfo.mRemindGpdm);//代码
                        OJ.put("ZQNAME",aRowInfo.mRemindGpmc);//名称
                        OJ.put("setcode",aRowInfo.mRemindSetCode);//市场
                        OJ.put("target",0);
                        OJ.put("BEFROM", "\u4e2a\u80a1\u671f\u6743");

                        mGgxxArr.put(OJ);
                    }

                    // The array is set before the integer, and both go into the same message in
                    // that order.
                    mCallBackMsg.SetParam(mGgxxArr);
                    mCallBackMsg.SetParam(0);
                    mOemListener.onOemNotify(mCallBackMsg.GetMsgObj());
                }
                catch(Exception e){
                }
                break;
        }
    }

    //预警获取数据
    private String GetRemindData(tdxRemindItemInfo aRowInfo, tdxTextView mTextView){
        // Returns "" when the row or the view is null. Otherwise type "0", type "1" and any other
        // type each pick a sentence, and mRemindFlag chooses the price or the rate variant.
        String zqdm="";
        String zqmc="";
        String remindHtmlMsg = "";
        if (null == aRowInfo || null == mTextView) {
            return "";
        }
        zqmc = aRowInfo.mRemindGpmc;
        zqdm = aRowInfo.mRemindGpdm;
        String codeName = zqmc + "(" + zqdm + ")";  // 股票名称 (代码)
        // The href is name|code|market. Example: name "ABC", code "600000" and market "1" give
        // "ABC|600000|1". The click handler uses the row itself, not this text.
        String remindURLMsg = zqmc + "|" + zqdm + "|" +aRowInfo.mRemindSetCode;

        int remindFlag = aRowInfo.mRemindFlag;  //预警的类型，默认是 0 价格预警，1是 百分比预警
        if (aRowInfo.mRemindType.equals("0")) {  // 下跌突破预警
            if (remindFlag == 0) { // 股票的下跌突破预警价
                remindHtmlMsg = "\u60a8\u8ba2\u9605\u7684\u80a1\u7968" + codeName + "\uff0c \u4e0b\u8dcc\u7a81\u7834\u9884\u8b66\u4ef7: " + aRowInfo.mRemindWarningPrice
                        + "\uff0c\u6700\u65b0\u4ef7: " + aRowInfo.mRemindNewPrice;
            } else {          // 股票的下跌突破预警比
                remindHtmlMsg = "\u60a8\u8ba2\u9605\u7684\u80a1\u7968" + codeName + "\uff0c \u4e0b\u8dcc\u7a81\u7834\u9884\u8b66\u8dcc\u5e45: " + aRowInfo.mRemindWarningR
                        + "\uff0c\u6700\u65b0\u8dcc\u5e45: " + aRowInfo.mRemindNewR;
            }
            // replace swaps every occurrence of "name(code)" for an anchor, so it becomes the
            // clickable part in SetRemindTitleContent.
            remindHtmlMsg = remindHtmlMsg.replace(codeName, "<a href=\"" + remindURLMsg + "\">" + codeName + "</a>");

        } else if (aRowInfo.mRemindType.equals("1")) {  // 上涨突破预警
            if (remindFlag == 0) { // 股票的上涨突破预警价
                remindHtmlMsg = "\u60a8\u8ba2\u9605\u7684\u80a1\u7968" + codeName + "\uff0c \u4e0a\u6da8\u7a81\u7834\u9884\u8b66\u4ef7: " + aRowInfo.mRemindWarningPrice
                        + "\uff0c\u6700\u65b0\u4ef7: " + aRowInfo.mRemindNewPrice;
            } else {          // 股票的上涨突破预警比
                remindHtmlMsg = "\u60a8\u8ba2\u9605\u7684\u80a1\u7968" + codeName + "\uff0c \u4e0a\u6da8\u7a81\u7834\u9884\u8b66\u6da8\u5e45: " + aRowInfo.mRemindWarningR
                        + "\uff0c\u6700\u65b0\u6da8\u5e45: " + aRowInfo.mRemindNewR;
            }
            remindHtmlMsg = remindHtmlMsg.replace(codeName, "<a href=\"" + remindURLMsg + "\">" + codeName + "</a>");

        } else {
            if (remindFlag == 0) {// 股票 涨跌幅超过预警价
                remindHtmlMsg = "\u60a8\u8ba2\u9605\u7684\u80a1\u7968" + codeName + "\uff0c \u5df2\u7ecf\u7a81\u7834\u9884\u8b66\u4ef7: " + aRowInfo.mRemindWarningPrice
                        + "\uff0c \u6700\u65b0\u4ef7: " + aRowInfo.mRemindNewPrice;
            } else {                // 股票 涨跌幅超过预警比
                remindHtmlMsg = "\u60a8\u8ba2\u9605\u7684\u80a1\u7968" + codeName + "\uff0c \u5df2\u7ecf\u7a81\u7834\u9884\u8b66\u6da8\u8dcc\u5e45: " + aRowInfo.mRemindWarningR
                        + "\uff0c \u6700\u65b0\u6da8\u8dcc\u5e45: " + aRowInfo.mRemindNewR;
            }
            remindHtmlMsg = remindHtmlMsg.replace(codeName, "<a href=\"" + remindURLMsg + "\">" + codeName + "</a>");
        }
        return remindHtmlMsg;
    }

    /**
     * Builds the empty-list placeholder at mListViewHeight: an image 120 scaled units square,
     * centered, pushed down by 20% of the device height, with a text line below it.
     */
    private View noMoreRecordsView() {
        LinearLayout mLayout = new LinearLayout(mContext);
        RelativeLayout mRelativeLayout = new RelativeLayout(mContext);
        mRelativeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mListViewHeight);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                (int) (tdxAppFuncs.getInstance().GetHRate() * 120),
                (int) (tdxAppFuncs.getInstance().GetVRate() * 120));
        imageParams.topMargin = (int) (tdxAppFuncs.getInstance().GetHeight() * 0.2);
        ImageView imageView = new ImageView(mContext);
        Drawable drawable = tdxAppFuncs.getInstance().GetResDrawable("yht_nomessage");
        imageView.setImageDrawable(drawable);
        imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The id is needed by the BELOW rule that puts the text under the image.
        imageView.setId(1);
        mRelativeLayout.addView(imageView, imageParams);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textParams.addRule(RelativeLayout.BELOW, imageView.getId());
        textParams.setMargins(0, (int) (tdxAppFuncs.getInstance().GetVRate() * 15), 0, 0);

        TextView textView = new TextView(mContext);
        textView.setTextColor(Color.rgb(61, 118, 184));
        textView.setText("\u8fd9\u91cc\u8fd8\u6ca1\u6709\u6d88\u606f");
        mRelativeLayout.addView(textView, textParams);
        mLayout.addView(mRelativeLayout, mLayoutParams);
        return mLayout;
    }

    /**
     * Row model filled only through the constructor. mRemindType holds the JSON FLAG, and
     * mRemindFlag is 0 for a price alert and 1 for a rate alert.
     */
    private class tdxRemindItemInfo
    {
        private String mSubscribeFlag = "";
        private String mRemindId = "";       // 预警ID
        private String mRemindType = "";     // 预警 0 为 下跌 ， 1为 上涨
        private String mRemindTime = "";     // 预警时间
        private String mRemindTitle = "";    // 标题
        private String mRemindAbstract = ""; // 摘要
        private String mRemindContent = "";  // 内容
        private String mRemindNewPrice = "";   // 最新的价格
        private String mRemindWarningPrice = ""; // 预警价格
        private String mRemindNewR = "";         // 最新的涨跌幅
        private String mRemindWarningR = "";     // 预警涨跌幅
        private String mRemindGpdm = "";         // 预警股票代码
        private String mRemindGpmc = "";         // 预警股票名称
        private String mRemindSetCode = "";      // 预警股票市场
        private int mRemindFlag = 0;            // 标志位，0 为价格预警，1 为涨幅预警，默认为 0

        public tdxRemindItemInfo(String mRemindId, String mRemindType, String mRemindTime,String mRemindTitle, String mRemindAbstract,
                                 String mRemindContent, String mRemindNewPrice, String mRemindWarningPrice, String mRemindGpdm, String mRemindGpmc,
                                 String mRemindSetCode, String mRemindNewR, String mRemindWarningR, int mRemindFlag)
        {
            this.mRemindId = mRemindId;
            this.mRemindType = mRemindType;
            this.mRemindTime = mRemindTime;
            this.mRemindTitle = mRemindTitle;
            this.mRemindAbstract = mRemindAbstract;
            this.mRemindContent = mRemindContent;
            this.mRemindNewPrice = mRemindNewPrice;
            this.mRemindWarningPrice = mRemindWarningPrice;
            this.mRemindGpdm = mRemindGpdm;
            this.mRemindGpmc = mRemindGpmc;
            this.mRemindSetCode = mRemindSetCode;
            this.mRemindNewR = mRemindNewR;
            this.mRemindWarningR = mRemindWarningR;
            this.mRemindFlag = mRemindFlag;
        }
    }

    /**
     * Builds one view per alert from mRemindRowList, or a single placeholder row when that list is
     * empty.
     */
    public class tdxRemindListAdapter extends BaseAdapter {
        @Override
        public int getCount() {

            // 如果没有查询到数据，不能显示空白布局，并提示返回数据为空
            if(mRemindRowList!=null){
                // An empty list reports one row so getView can return the placeholder. A null list
                // reports none.
                if(mRemindRowList.size() == 0){
                    return mRemindRowList.size()+1;
                }
                return mRemindRowList.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Rows are read from mRemindRowList by position, so neither item nor id lookup is
            // used.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        // 作用是得到一个view对象的引用，即通过行号找到并且返回该行的对象
        // 必须得返回一个view对象，参数position 是得到view对象的行号，即第几个
        @Override
        public View getView(int mPosition, View view, ViewGroup arg2) {
            // Every call builds a new view and ignores the recycled one passed in.
            if (mRemindRowList!=null && mRemindRowList.size() == 0) {// 如果数据为0，显示加载不到更多的视图
                return noMoreRecordsView();
            }

            // 获取预警推送的对象
            final tdxRemindItemInfo aRowInfo = mRemindRowList.get(mPosition);
            ViewHolderRemindItemInfo holder = new ViewHolderRemindItemInfo();
            //定义每条消息的高度
            int htmlHeight = (int) (mfBlArr[0]*mRowHeight);
            int zyHeight = (int) (mfBlArr[1]*mRowHeight);


            //初始化listview每条item
            holder.theLayout = new LinearLayout(mContext);
            holder.theLayout.setGravity(Gravity.CENTER);
            holder.theLayout.setOrientation(LinearLayout.VERTICAL);
            holder.theLayout.setTag(mPosition);

            // 预警标题栏 + 按钮栏
            holder.theChildLayout = new LinearLayout(mContext);
            LinearLayout.LayoutParams htmlParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, htmlHeight);
            LinearLayout.LayoutParams zyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, zyHeight);
            // A top margin of 10 scaled units separates the content text from the row's top edge.
            zyParams.setMargins(0,(int)(tdxAppFuncs.getInstance().GetVRate() * 10),0,0);
            LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            bottomParams.gravity = Gravity.CENTER_VERTICAL;
            //布局占比
            htmlParams.weight = 1;
            bottomParams.weight = 1;

            //预警标题栏内容
            holder.titleTxt = new tdxTextView(mContext, 0);
            holder.titleTxt.SetCommboxFlag(true);
            holder.titleTxt.setTextColor(mContentColor);
            holder.titleTxt.setGravity(Gravity.CENTER_VERTICAL| Gravity.LEFT);
            holder.titleTxt.setTextSize((float) (tdxAppFuncs.getInstance().GetNormalSize() * 0.9));
            holder.titleTxt.setTdxTextLines(2);
            // LinkMovementMethod is what lets the click span set by SetRemindTitleContent receive
            // taps.
            holder.titleTxt.setMovementMethod(LinkMovementMethod.getInstance());
            SetRemindTitleContent(aRowInfo, holder.titleTxt);

            //预警日期时间
            holder.tvDateTime = new tdxTextView(mContext, 1);
            holder.tvDateTime.SetCommboxFlag(true);
            holder.tvDateTime.setTextColor(mContentColor);
            holder.tvDateTime.setGravity(Gravity.CENTER_VERTICAL| Gravity.RIGHT);
            holder.tvDateTime.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(mfZySize));
            holder.tvDateTime.setText(aRowInfo.mRemindTime);
            // The date sits right-aligned in the child layout, which is added below the content
            // text.
            holder.theChildLayout.addView(holder.tvDateTime, bottomParams);

            holder.theLayout.addView(holder.titleTxt, zyParams);
            holder.theLayout.addView(holder.theChildLayout);

            view =  holder.theLayout;
            view.setTag(holder);

            //对每个item点击时进行处理
            holder.theLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            //长按
            holder.theLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });

            //设置每个项目的选中及未选中底色
            holder.theLayout.setBackgroundDrawable(tdxStaticFuns.getBkgDrawable(mNormalDrawable, mPressedDrawable));

            return view;
        }
    }

    //创建每个item子对象
    class ViewHolderRemindItemInfo {
        private LinearLayout theLayout;
        private LinearLayout theChildLayout;  // 预警标题栏 + 按钮栏布局
        private LinearLayout btmLeftLayout;   // 预警按钮栏左侧布局
        private tdxTextView newsType;         // 预警标题栏
        private tdxTextView titleTxt;         // 预警内容
        private tdxTextView zyTxt;
        private tdxTextView tvDateTime;       //预警日期时间
    }
}
