/*
 * Builds a credit-trading list screen with two parts: a header row whose first cell switches
 * between query modes, and a pull-to-refresh ListView whose cells show one or two values per
 * column. Trade config decides whether the mode switcher is a drop-down pop-up or a horizontal
 * strip. The host fills the mode and column arrays through setFuncStrAndNames and
 * setLabelFuncAndNameArr before InitView, which lays out the header and sends the first mode's
 * query. sendRequest routes each mode string to the controller, to an embedded price-list view, or
 * to a locally built stock list. Controller callbacks swap mDataMapList or mGgqqDataMapList on the
 * UI thread, notify the adapter and pass the rows to any registered listener. Paging is enabled
 * per function number by config, and pulling from the end requests the next 20 rows.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppFuncs;
import com.syvitix.AndroidCore.tdxColorSetV2;
import com.syvitix.JyGgqqView.UIGgqqViewJy;
import com.syvitix.JyGgqqView.V2JyGgqqSecuInfo;
import com.syvitix.View.tdxRzRqGpdmUtil;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControl.tdxXyJyListSwitchAdapter;
import com.syvitix.javaControlV2.tdxHorizontalListViewV2;
import com.syvitix.jyViewV2.V2JyBaseView;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.syvitix.tdxJyInfo.V2UIViewDef;

/**
 * 信用交易通用列表
 */
public class UITdxXyJyListView extends V2JyBaseView {

    /**
     * Header texts of the current mode, one per column. The array is replaced whenever the mode
     * changes, and its length also sets the equal width share used when fitting cell text.
     */
    private String[] mLabelArr = new String[0];
    /**
     * Column keys of the current mode, aligned with mLabelArr; an entry "a:b" makes a two-line
     * cell. Its identity hash tags each built row, so the adapter can spot rows made for an older
     * column set.
     */
    private String[] mFuncArr;
    /**
     * Query string per mode, indexed like mNameStrs; InitView sends index 0.
     */
    private String[] mFuncStrs = new String[]{""};
    /**
     * Display names of the modes, shown in the left header cell and in the pop-up list.
     */
    private String[] mNameStrs = new String[0];

    /**
     * Per-mode comma-separated header and key strings; index i pairs with mFuncStrs[i] when
     * refreshLabelLayout switches modes.
     */
    private String[] mLabelNameArr = new String[0];
    private String[] mLabelFuncArr = new String[0];

    /**
     * "GGQQ" makes the adapter read mGgqqDataMapList with string keys instead of mDataMapList.
     */
    private String mViewType = "";
    /**
     * Mode string last sent, reused by the no-argument sendRequest for refreshes, paging and
     * contract changes.
     */
    private String mszQryFunc;          //xy_pt_funStr
    private boolean mbLoading = false;             //加载状态，加载更多和刷新不能同时进行
    private boolean mbCanPullLoad = false;         //是否支持上拉加载更多

    /**
     * The "txbj" branch of sendRequest builds the price-list bundle from this contract.
     */
    private V2JyGgqqSecuInfo mCurSecuInfo;

    private int mUpcolor, mDowncolor, mTextColor2, mTextColor4;
    private int mChoiceColor;                       //选中颜色
    /**
     * Both arrays are indexed by column position for two-line cells and hold four entries each.
     */
    private int[] mUpColorArr;                      //多列时  上一列字体颜色
    private int[] mDownColorArr;                    //多列时  下一列字体颜色
    private int mLeftmargin;
    private int mHeadColor;
    private int mTitleBackColor;
    private int mDivideColor;

    /**
     * Bundle handed to the price-list view; it keeps its last value when no contract is set.
     */
    private Bundle mBundleData;

    private LinearLayout mLayout;
    private LinearLayout labelLayout;
    private PullToRefreshListView mPullRefreshView;
    private ListView mListView;
    private tdxXyJyListSwitchAdapter mSwitchAdapter;        //头切换适配

    private LinearLayout.LayoutParams lp_headerLabel;
    private LinearLayout.LayoutParams mLp_listView;

    private int mTwoLineMargin;
    /**
     * Starts at 0, matching the mode whose query InitView sends, so choosing the shown mode again
     * does not reload.
     */
    private int mLastSwitchPos;                		   //切换位置 （pop或者切换）

    private PopupWindow mPopWindow;

    /**
     * Owns the queries and the paging position; the callbacks set in InitView feed the data lists
     * below.
     */
    private UITdxXyJyListViewController mTdxXyJyListViewController = new UITdxXyJyListViewController(mContext);

    /**
     * Rows from numbered queries, each map keyed by function number.
     */
    private List<ArrayMap<Integer, String>> mDataMapList = new ArrayList<>();
    /**
     * Cache of the locally built stock list, so TM_RZMR and TM_DBPMR rows are built only while it
     * is empty.
     */
    private List<ArrayMap<Integer, String>> mMRDataMapList = new ArrayList<>();
    /**
     * Rows from the position query, each map keyed by field name such as "bs_flag".
     */
    private List<HashMap<String, String>> mGgqqDataMapList = new ArrayList<>();

    private XyJyListAdapter mAdapter;
    /**
     * Last numeric function sent; it travels with list data and item clicks so listeners know
     * which query produced the rows.
     */
    private int nQryFunc;

    //功能：分页查询  3216,3220, 3204
    private String mStrCfgFycx = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "RZRQFYCXFUNC", "3216,3220");
    /**
     * A function number pages when it appears in the RZRQFYCXFUNC string (default "3216,3220"),
     * or, for 3204 only, when FYCX3204 is positive.
     */
    private int mStrCfg3204Fycx = tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "FYCX3204", 0);

    private UIViewBase mTxbjView;
    private OnListItemClickListener mOnListItemClickListener;
    private OnGetListDataListener mOnGetListDataListener;
    private OnGetGGQQListDataListener mOnGetGGQQListDataListener;

    public UITdxXyJyListView(Context context) {
        super(context);
    }

    @Override
    public View InitView(Handler handler, Context context) {
        super.InitView(handler, context);

        // Colours are read first because the header and divider views below take them when
        // created.
        loadXtColorSet();

        // Gap between the two lines of a two-line cell, scaled by the vertical rate.
        mTwoLineMargin = (int) (3 * tdxAppFuncs.getInstance().GetVRate());
        mLeftmargin = tdxAppFuncs.getInstance().GetMarginLeft();

        mTdxXyJyListViewController.setOnQueryGPSuccessListener(new UITdxXyJyListViewController.OnQueryGPSuccessListener() {

            /**
             * 普通查询回调，刷新所有数据，并通知接口回调给其他的视图
             */
            @Override
            public void onQueryGPSuccess(List<ArrayMap<Integer, String>> dataMapList) {
                // A null result is dropped entirely, leaving the loading flag and refresh
                // indicator as they were.
                if (dataMapList == null) {
                    return;
                }
                // Clearing the flag lets the next pull call loadMore again.
                mbLoading = false;
                if (mPullRefreshView != null) {
                    mPullRefreshView.onRefreshComplete();
                }
                // The result may arrive off the main thread, so the list swap and the adapter
                // notify are posted to the UI thread together, keeping getCount in step with the
                // data it describes.
                tdxAppFuncs.getInstance().getMainActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDataMapList = dataMapList;

                        mAdapter.notifyDataSetChanged();
                        if (mOnGetListDataListener != null) {
                            mOnGetListDataListener.getListData(mDataMapList, nQryFunc);
                        }
                    }
                });
            }


            /**
             * 持仓查询后回调，刷新数据，并通知接口回调给其他的视图
             */
            @Override
            public void onQueryGGQQCCSuccess(List<HashMap<String, String>> dataMapList) {

                tdxAppFuncs.getInstance().getMainActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Position rows go to a separate list that the adapter reads only when
                        // mViewType is "GGQQ".
                        mGgqqDataMapList = dataMapList;
                        mAdapter.notifyDataSetChanged();
                        if (mOnGetGGQQListDataListener != null) {
                            mOnGetGGQQListDataListener.getListData(mGgqqDataMapList);
                        }
                    }
                });
            }
        });

        mTdxXyJyListViewController.setOnGetDataNumListener(new UITdxXyJyListViewController.OnGetDataNumListener() {
            @Override
            public void onGetDataNum(int pagerNum, String qryfunc) {
                int nFunc = tdxTransfersDataTypeUtil.GetParseInt(qryfunc);
                // Same paging rule as judgePullLoadEnabled: a substring match against the config,
                // or the 3204 switch.
                boolean bFycx = mStrCfgFycx.contains(qryfunc) || ((mStrCfg3204Fycx > 0) && (nFunc == 3204));
                // A paged query returning fewer than 20 rows is taken as the last page, and the
                // mode drops to manual refresh only, so pulling from the end stops loading.
                // Example: a page of 7 rows gives 7 < 20, and pulling stops.
                if (bFycx && (mPullRefreshView != null) && pagerNum < 20) {
                    mPullRefreshView.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
                    mPullRefreshView.onRefreshComplete();
                }

            }

            @Override
            public void onLoadError() {
                if (mPullRefreshView != null) {
                    mPullRefreshView.onRefreshComplete();
                }
            }
        });

        // The vertical root ends up holding, in order, a border, the header row, a border and the
        // list, four children in all; sendRequest checks that count when swapping views.
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        SetShowView(mLayout);

        labelLayout = new LinearLayout(mContext);
        labelLayout.setBackgroundColor(mTitleBackColor);

        mLp_listView = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The header row is a fixed 50 units tall, scaled by the vertical rate.
        LinearLayout.LayoutParams mLp_title = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * tdxAppFuncs.getInstance().GetVRate()));
        // Zero width plus weight 1 splits the header evenly across columns, matching the weighted
        // cells of each row.
        lp_headerLabel = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        lp_headerLabel.weight = 1;
        lp_headerLabel.rightMargin = mLeftmargin;

        // mLabelArr stays empty unless setLabelFuncAndNameArr ran before InitView; in that case no
        // header cells are built.
        for (int i = 0; i < mLabelArr.length; i++) {
            TextView label = new TextView(mContext);
            label.setSingleLine(true);
            label.setTextColor(mHeadColor);
            // Column 0 is the mode selector. JYLISTHEADER picks a drop-down ("pop", the default)
            // or a switch strip ("switch"); any other value adds no cell for column 0.
            if (i == 0) {
                String strCfg = tdxAppFuncs.getInstance().GetTradeCfgStringTradeBase(GetCurJyQsID(), "JYLISTHEADER", "pop");
                if (strCfg.equals("pop")) {
                    getLeftHeaderPopView(label);
                } else if (strCfg.equals("switch")) {
                    getLeftHeaderSwitchView(label);
                }
            } else {
                // Other headers may carry a "0" marker, which setLabelCompounddrawable turns into
                // an icon and strips from the text.
                label.setText(setLabelCompounddrawable(label, mLabelArr[i]));
                label.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                label.setPadding(0, 0, 0, 0);
                labelLayout.addView(label, lp_headerLabel);
            }
            label.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().
                    GetFontSize1080(40.0F)));
        }

        addBorder();
        mLayout.addView(labelLayout, mLp_title);
        addBorder();

        mPullRefreshView = new PullToRefreshListView(mContext);
        // Pulling stays off until judgePullLoadEnabled finds a paged function number.
        mPullRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only pull-from-end is ever enabled, so each gesture here loads the next page.
                loadMore();
            }
        });
        mListView = mPullRefreshView.getRefreshableView();
        mListView.setVerticalFadingEdgeEnabled(false);
        mListView.setDivider(new ColorDrawable(mDivideColor));                     //line
        mListView.setDividerHeight((int) (1.0F * tdxAppFuncs.getInstance().GetVRate()));
        mListView.setVerticalScrollBarEnabled(false);

        // An empty footer with footer dividers enabled draws a divider under the last row.
        mListView.addFooterView(new ViewStub(mContext));
        mListView.setSelector(tdxStaticFuns.getBkgDrawable(new ColorDrawable(tdxColorSetV2.getInstance().GetRepayFormColor("BackColor")),
                new ColorDrawable(tdxColorSetV2.getInstance().GetRepayFormColor("ClickColor"))));
        mListView.setFooterDividersEnabled(true);
        mListView.setCacheColorHint(0);

        mLayout.addView(mPullRefreshView, mLp_listView);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnListItemClickListener != null) {
                    // The reported position is shifted down by one before reaching the listener,
                    // together with the function number of the rows shown.
                    mOnListItemClickListener.onListItemClick(nQryFunc, position - 1);
                }
            }
        });

        // The adapter must exist before sendRequest, because the query callbacks call
        // notifyDataSetChanged on it.
        mAdapter = new XyJyListAdapter();
        mListView.setAdapter(mAdapter);
        sendRequest(mFuncStrs[0]);

        return mLayout;
    }

    /**
     * Called from the pull listener. mbLoading blocks a second page request while one is in
     * flight, and onQueryGPSuccess clears it.
     */
    private void loadMore() {
        if (!mbLoading) {
            if (mTdxXyJyListViewController != null) {
                // The next query position is the rows already held plus one page of 20; with 40
                // rows loaded, the controller is asked to go to 60.
                mTdxXyJyListViewController.setQryPosition(mDataMapList.size() + 20);
            }
            sendRequest();
            mbLoading = true;
        }
    }

    private void loadXtColorSet() {
        mHeadColor = tdxColorSetV2.getInstance().GetRepayFormColor("TitleTextColor");
        mTitleBackColor = tdxColorSetV2.getInstance().GetRepayFormColor("TitleColor");
        mDivideColor = tdxColorSetV2.getInstance().GetRepayFormColor("DivideColor");
        int fixedColor = tdxColorSetV2.getInstance().GetRepayFormColor("SubTxtColor");
        mTextColor4 = tdxColorSetV2.getInstance().GetRepayFormColor("TextColor4");
        mChoiceColor = tdxColorSetV2.getInstance().GetRepayFormColor("ChooseColor");

        mUpcolor = tdxColorSetV2.getInstance().GetDefaultColor("Up");                           //列表字体 升颜色
        mDowncolor = tdxColorSetV2.getInstance().GetDefaultColor("Down");     //列表字体  降颜色
        int color0 = tdxColorSetV2.getInstance().GetRepayFormColor("TextColor");
        int color2 = tdxColorSetV2.getInstance().GetRepayFormColor("TextColor3");
        mTextColor2 = tdxColorSetV2.getInstance().GetRepayFormColor("TextColor2");

        // Top-line colours per two-line column index are TextColor, SubTxtColor, TextColor3 and
        // TextColor4; every bottom line uses SubTxtColor.
        mUpColorArr = new int[]{color0, fixedColor, color2, mTextColor4};
        mDownColorArr = new int[]{fixedColor, fixedColor, fixedColor, fixedColor};
    }

    /**
     * 在"购"或"沽"字之后换行显示
     *
     * @param contStr
     * @return
     */
    private String setContStrStyle(String contStr) {
        String buy = "购";
        String gu = "沽";
        int nIndex = 0;
        // Only the first occurrence is used, and 沽 is searched only when 购 is absent.
        if (contStr.contains(buy)) {
            nIndex = contStr.indexOf(buy);
        } else if (contStr.contains(gu)) {
            nIndex = contStr.indexOf(gu);
        }

        // An index of 0 covers both "not found" and "found as the first character"; either way the
        // cell text becomes empty.
        if (nIndex == 0) {
            return "";
        }
        // The break goes after the character. Example: "ABC购DE" gives index 3, moved to 4, so the
        // text becomes "ABC购", a newline, then "DE".
        nIndex++;

        String tmpStr = contStr.substring(0, nIndex);
        String backStr = contStr.substring(nIndex);
        contStr = tmpStr + "\n" + backStr;
        return contStr;
    }

    private String getItemCont(int position, String funcStr) {

        // Position rows are looked up by field name, all others by the function number parsed from
        // funcStr. The position must lie within whichever list is active.
        if (mViewType.equals("GGQQ")) {
            HashMap<String, String> ggqqMap = mGgqqDataMapList.get(position);
            String ggqqVale = ggqqMap.get(funcStr);
            return ggqqVale;
        } else {
            int angQryFunc = 0;
            try {
                // A key that does not parse leaves 0 as the lookup key, which usually yields null,
                // and the caller shows that as empty text.
                angQryFunc = Integer.parseInt(funcStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ArrayMap<Integer, String> mapTmp = mDataMapList.get(position);
            return mapTmp.get(angQryFunc);
        }
    }

    /**
     * 动态调整行的文字大小 , 超出范围时，进行换行
     *
     * @param itemTxb
     * @param itemString
     * @param labelSize  该列显示的行数
     */
    private void setTextSize(tdxTextView itemTxb, String itemString, int labelSize) {

        // Null text or view is skipped. The size starts at 40 and steps down by 5 while the
        // measured text plus both side margins is wider than the screen width divided by the
        // column count.
        if (itemString == null || itemTxb == null) return;
        int txtSize = 40;
        itemTxb.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(txtSize));
        float sz = itemTxb.getPaint().measureText(itemString) + mLeftmargin * 2;
        // Example: a 1080-wide screen with four columns gives each cell 270; text measuring 300 at
        // size 40 shrinks to 35, then to 30, and so on until it fits.
        while (sz > (tdxAppFuncs.getInstance().GetWidth() / mLabelArr.length)) {
            txtSize -= 5;
            itemTxb.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(txtSize));
            sz = itemTxb.getPaint().measureText(itemString) + mLeftmargin * 2;
            // A single-line cell stops at 25 and wraps onto two lines instead of shrinking
            // further.
            if (labelSize == 1 && txtSize <= 25) {
                itemTxb.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(25.0F));
                itemTxb.setSingleLine(false);
                itemTxb.setLines(2);
                break;
            }
            // Two-line cells keep shrinking: the loop tries 10 once, then settles on 15 as the
            // floor.
            if (txtSize < 15) {
                itemTxb.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(15.0F));
                break;
            }
        }
    }

    private void setItemColor(tdxTextView itemTxt, String cont, String qryFunc) {

        // For these keys the colour follows the sign of the value. "%" is stripped, empty text or
        // a single space counts as 0, and unparsable text stays 0. Example: "-1.5%" becomes -1.5
        // and takes the down colour, while "0.00" takes the up colour.
        if (qryFunc.equals("204") || qryFunc.equals("230") || qryFunc.equals("current_profit")) {//字体颜色跟着值变化
            if (itemTxt != null && cont != null && cont.length() != 0) {
                if (cont.contains("%")) {
                    cont = cont.replace("%", "");
                }

                if (TextUtils.isEmpty(cont) || cont.equals(" ")) {
                    cont = "0";
                }

                float value = 0;

                try {
                    value = Float.parseFloat(cont);
                } catch (Exception e) {
                }
                if (value >= 0) {
                    itemTxt.setTextColor(mUpcolor);
                } else {
                    itemTxt.setTextColor(mDowncolor);
                }
            }
        } else if (qryFunc.equals("secu_name")) {//名称项字体颜色为独立颜色
            // Names use the first entry of mUpColorArr, which is the palette's TextColor.
            itemTxt.setTextColor(mUpColorArr[0]);
        } else if (qryFunc.equals("current_position")) {
            itemTxt.setTextColor(mTextColor2);
        }
    }


    @Override
    public View GetShowView() {
        return mLayout;
    }

    /**
     * 创建一列的条目视图
     *
     * @param nLabelSize 该列显示的行数
     * @param position   列的位置
     */
    private View getItemView(int nLabelSize, int position) {
        // getView relies on the cell's shape: a wrapper holding one child means plain text, and
        // two children means a badge followed by the text layout.
        LinearLayout parentLayout = new LinearLayout(mContext);
        parentLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lpp_method = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lpp_method.gravity = Gravity.CENTER_VERTICAL;

        TextView itemTxt;
        LinearLayout childLayout = new LinearLayout(mContext);
        childLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lpp_child = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lpp_child.weight = 1;
        lpp_child.rightMargin = mLeftmargin;

        if (nLabelSize == 1) {
            // Column 0 is left-aligned with a left margin and all other columns are right-aligned,
            // matching the header cells.
            itemTxt = new tdxTextView(mContext, 0);
            itemTxt.setSingleLine(true);
            if (position == 0) {
                itemTxt.setPadding(mLeftmargin, 0, 0, 0);
                itemTxt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            } else {
                itemTxt.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                itemTxt.setPadding(0, 0, 0, 0);
            }
            childLayout.addView(itemTxt, lpp_child);
        } else if (nLabelSize == 2) {
            // The top line hugs the bottom and the bottom line hugs the top, each inset by
            // mTwoLineMargin, so both values sit close around the centre.
            TextView itemTxbCount1 = new tdxTextView(mContext, 0);
            TextView itemTxbCount2 = new tdxTextView(mContext, 0);
            itemTxbCount1.setSingleLine(true);
            itemTxbCount2.setSingleLine(true);
            if (position == 0) {
                itemTxbCount1.setGravity(Gravity.LEFT | Gravity.BOTTOM);
                itemTxbCount2.setGravity(Gravity.LEFT | Gravity.TOP);
                itemTxbCount1.setPadding(mLeftmargin, 0, 0, mTwoLineMargin);
                itemTxbCount2.setPadding(mLeftmargin, mTwoLineMargin, 0, 0);
            } else {
                itemTxbCount1.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
                itemTxbCount2.setGravity(Gravity.RIGHT | Gravity.TOP);
                itemTxbCount1.setPadding(0, 0, 0, mTwoLineMargin);
                itemTxbCount2.setPadding(0, mTwoLineMargin, 0, 0);
            }
            childLayout.addView(itemTxbCount1, lpp_child);
            childLayout.addView(itemTxbCount2, lpp_child);
        }

        // Only "ggqqcc" columns get the leading badge, which turns the wrapper into two children.
        if (mLabelArr[position].equals("ggqqcc")) {
            addItemLabel(parentLayout);
        }

        parentLayout.addView(childLayout, lpp_method);
        return parentLayout;
    }

    /**
     * Adds an empty 18 by 36 badge, scaled by the screen rates, before the cell text; getView sets
     * its background from the row's bs_flag.
     */
    private void addItemLabel(LinearLayout parent) {

        TextView labelTxb = new TextView(mContext);

        LinearLayout.LayoutParams labelLp = new LinearLayout.LayoutParams((int) (18 * tdxAppFuncs.getInstance().GetHRate()), (int) (36 * tdxAppFuncs.getInstance().GetVRate()));
        labelLp.gravity = Gravity.CENTER_VERTICAL;
        labelLp.leftMargin = (int) (5 * tdxAppFuncs.getInstance().GetHRate());

        parent.addView(labelTxb, labelLp);
    }


    @Override
    public void ExitView() {
        super.ExitView();
        // Closes an open pop-up so it does not stay on screen after the view exits.
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
    }

    /**
     * @param funStr  format :  功能号1:功能号2,名称1:名称2
     */
    public void setFuncStrAndNames(String funStr) {
        // Example: "A:B,NameA:NameB" yields mFuncStrs {A, B} and mNameStrs {NameA, NameB}. Input
        // with fewer than two comma parts leaves both arrays unchanged, and any extra parts are
        // ignored.
        String[] strs = funStr.split(",");
        if (strs.length < 2) return;
        String str0 = strs[0];
        String str1 = strs[1];
        String[] funcArr = str0.split(":");
        String[] nameArr = str1.split(":");
        mFuncStrs = funcArr;
        mNameStrs = nameArr;
    }

    /**
     * 发送 xy_pt_funStr请求，职责：
     * 1、将其转化为功能号
     * 2、判断底部是否为 持仓列表等
     *
     * @param szQryFunc
     */
    private void sendRequest(String szQryFunc) {
        // Empty input is ignored, so mszQryFunc keeps the previous mode.
        if (TextUtils.isEmpty(szQryFunc)) return;
        mszQryFunc = szQryFunc;

        // position_query, txbj, TM_RZMR and TM_DBPMR are keywords; any other mode string is
        // treated as a numeric function number.
        if (szQryFunc.equals("position_query")) {         //持仓查询

            // Leaving the price-list view removes and exits it, then puts the list back. If the
            // list is still attached (four children), it is removed first, because adding a view
            // that already has a parent throws.
            if (mTxbjView != null) {
                mLayout.removeView(mTxbjView.GetShowView());
                mTxbjView.ExitView();
                if (mLayout.getChildCount() == 4)
                    mLayout.removeView(mPullRefreshView);
                mLayout.addView(mPullRefreshView, mLp_listView);
            }
            // The rows come back through onQueryGGQQCCSuccess.
            mTdxXyJyListViewController.ReqGgqqCCQuery(szQryFunc);

        } else if (szQryFunc.equals("txbj")) {

            if (mCurSecuInfo != null) {
                String domain;
                // Exchange "1" maps to domain "8", and any other exchange maps to "9".
                if (mCurSecuInfo.getExchange_id().equals("1")) {
                    domain = "8";
                } else {
                    domain = "9";
                }
                mBundleData = new Bundle();
                mBundleData.putString("domain", domain);
                mBundleData.putString("zqdm", mCurSecuInfo.getProduct_id());
                mBundleData.putString("name", mCurSecuInfo.getObject_name());
                String secu_name = mCurSecuInfo.getSecu_name();
                // longMonth starts as the text after the last 月 in the contract name. If that tail
                // holds a non-digit, its last character becomes a letter rank ('A' gives 1, 'B'
                // gives 2) prepended to characters 2 to 5 of the expire date; otherwise those four
                // characters are used alone.
                String longMonth = secu_name.substring(secu_name.lastIndexOf('月') + 1);
                String expDate = mCurSecuInfo.getExpire_date().substring(2, 6);
                if (!TextUtils.isDigitsOnly(longMonth)) {
                    char lastWord = longMonth.charAt(longMonth.length() - 1);
                    longMonth = (lastWord - 65 + 1) + expDate;
                } else {
                    longMonth = expDate;
                }
                mBundleData.putString("longmonth", longMonth);
            }
            // A price view already on screen is refreshed in place; otherwise the list is detached
            // and a new view, built from the bundle, takes its slot.
            if ((mTxbjView != null) && (mTxbjView.IsInShow())) {
                ((UIGgqqViewJy) mTxbjView).refreshList(mBundleData);
            } else {
                mLayout.removeView(mPullRefreshView);
                mTxbjView = tdxAppFuncs.getInstance().CreateViewBase(V2UIViewDef.UIVIEW_JYVIEW_GGQQTPRICELIST, mBundleData);
                mLayout.addView(mTxbjView.InitView(mHandler, mContext), mLp_listView);
            }
        } else if (szQryFunc.equals("TM_RZMR") || (szQryFunc.equals("TM_DBPMR"))) {                       //融资融券标的列表

            // Built once from the local stock table, then reused from the cache.
            if (mMRDataMapList.size() == 0) {
                getMRData(szQryFunc);
            } else {
                mDataMapList = mMRDataMapList;
            }
        } else {
            // Integer.parseInt throws NumberFormatException for a mode string that is not a
            // number.
            nQryFunc = Integer.parseInt(szQryFunc);

            // The paging mode is set before the query so the controller knows whether to page.
            judgePullLoadEnabled(nQryFunc);
            mTdxXyJyListViewController.ReqXyPTQuery(nQryFunc);               //发送请求
        }
    }

    /**
     * 发送请求
     */
    public void sendRequest() {
        // Repeats the last mode for refreshes, paging and contract changes.
        sendRequest(mszQryFunc);
    }

    /**
     * Index 0 of each array sets the first mode's columns, and refreshLabelLayout reads later
     * indexes. Each entry is comma-separated, and a key may be "a:b" for a two-line cell. Call
     * this before InitView so the header and rows have columns.
     */
    public void setLabelFuncAndNameArr(String[] labelNameArr, String[] labelFuncArr) {
        mLabelNameArr = labelNameArr;
        mLabelFuncArr = labelFuncArr;

        // A null name array keeps the previous labels.
        if (mLabelNameArr != null) {
            String labelName = mLabelNameArr[0];

            mLabelArr = labelName.split(",");
        }

        if (mLabelFuncArr != null) {
            String labelfunc = mLabelFuncArr[0];
            mFuncArr = labelfunc.split(",");
        }

        // The controller gets the same keys so it can build rows keyed the way getView reads them.
        mTdxXyJyListViewController.setLabelFuncStr(mFuncArr);
    }

    private void addBorder() {
        // A one-unit divider line appended to the root layout.
        LinearLayout.LayoutParams border_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (1 * tdxAppFuncs.getInstance().GetVRate()));
        tdxTextView tdxTextView = new tdxTextView(mContext, 0);
        tdxTextView.setBackgroundColor(mDivideColor);
        mLayout.addView(tdxTextView, border_lp);
    }

    /**
     * 本地创建融资融券标的列表数据
     *
     * @param szQryFunc
     */
    private void getMRData(String szQryFunc) {

        if (TextUtils.isEmpty(szQryFunc)) return;
        // Flattens mFuncArr into function numbers, with "a:b" adding both a and b; at least four
        // numbers are needed for the mapping below.
        if (mFuncArr != null) {
            List<Integer> funcList = new ArrayList<Integer>();
            for (int i = 0; i < mFuncArr.length; i++) {
                if (mFuncArr[i].contains(":")) {
                    String[] funcs = mFuncArr[i].split(":");
                    funcList.add(Integer.parseInt(funcs[0]));
                    funcList.add(Integer.parseInt(funcs[1]));
                } else {
                    funcList.add(Integer.parseInt(mFuncArr[i]));
                }
            }

            tdxRzRqGpdmUtil tdxRzRqGpdmUtil = new tdxRzRqGpdmUtil(mContext);
            tdxRzRqGpdmUtil.InitData(szQryFunc);

            String[] hqstocklist = tdxRzRqGpdmUtil.GetInitGpdm();
            // With no stock list the cache stays empty, so the next request tries to build it
            // again.
            if (hqstocklist == null || (hqstocklist.length == 0)) {
                return;
            }

            mMRDataMapList.clear();
            for (int i = 0; i < hqstocklist.length; i++) {
                String nameAndCode = hqstocklist[i];

                // Limit -1 keeps trailing empty fields, and each entry needs at least four fields.
                // Field 1 goes under the first number, field 0 under the second, and fields 2 and
                // 3 under the third and fourth. Example: keys {1,2,3,4} with "X|Y|Z|W" give {1:Y,
                // 2:X, 3:Z, 4:W}.
                String[] strs = nameAndCode.split("\\|", -1);

                ArrayMap<Integer, String> hashMap = new ArrayMap<Integer, String>();
                hashMap.put(funcList.get(0), strs[1]);
                hashMap.put(funcList.get(1), strs[0]);
                hashMap.put(funcList.get(2), strs[2]);
                hashMap.put(funcList.get(3), strs[3]);
                mMRDataMapList.add(hashMap);
            }
            // The listener gets function number 0, since no numbered query produced these rows.
            mDataMapList = mMRDataMapList;
            if (mOnGetListDataListener != null) {
                mOnGetListDataListener.getListData(mDataMapList, 0);
            }
        }
    }


    /**
     * 默认使用pop控件
     *
     * @param label
     */
    private void getLeftHeaderPopView(TextView label) {
        // Weight 1 gives the selector one equal column share.
        LinearLayout.LayoutParams labelLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        labelLp.weight = 1;
        labelLp.setMargins((int) (2 * tdxAppFuncs.getInstance().GetHRate()), (int) (3 * tdxAppFuncs.getInstance().GetHRate()), 0, (int) (3 * tdxAppFuncs.getInstance().GetHRate()));
        label.setText(mNameStrs[0]);
        label.setPadding(mLeftmargin, 0, (int) (5 * tdxAppFuncs.getInstance().GetHRate()), 0);
        // The arrow, highlight colour and background appear only when there is more than one mode
        // to choose.
        if (mFuncStrs.length > 1) {
            label.setTextColor(mChoiceColor);
            Drawable drawable = tdxAppFuncs.getInstance().GetResDrawable("xy_arrow_down");
            drawable.setBounds(0, 0, (int) (16 * tdxAppFuncs.getInstance().GetHRate()), (int) (10 * tdxAppFuncs.getInstance().GetHRate()));
            label.setCompoundDrawables(null, null, drawable, null);
            label.setCompoundDrawablePadding((int) (2 * tdxAppFuncs.getInstance().GetHRate()));
            label.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable("xy_popback"));
        }
        label.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mFuncStrs.length > 1) {            //有model时才创建pop
                    mPopWindow = new PopupWindow(mContext);
                    final ListView popView = new ListView(mContext);
                    popView.setVerticalScrollBarEnabled(false);
                    popView.setDivider(new ColorDrawable(mDivideColor));
                    popView.setDividerHeight((int) (1 * tdxAppFuncs.getInstance().GetVRate()));

                    popView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ((TextView) v).setText(mNameStrs[position]);
                            if (mTdxXyJyListViewController != null) {
                                // Choosing a different mode clears the rows on screen and the
                                // controller's data before refreshLabelLayout sends the new query;
                                // choosing the current mode just closes the pop-up.
                                if (mLastSwitchPos != position) {
                                    mListView.removeAllViewsInLayout();
                                    mTdxXyJyListViewController.clearData();
                                    refreshLabelLayout(position);
                                }
                            }
                            mPopWindow.dismiss();
                            mLastSwitchPos = position;
                        }
                    });

                    popView.setAdapter(new BaseAdapter() {
                        @Override
                        public int getCount() {
                            return mNameStrs.length;
                        }

                        @Override
                        public Object getItem(int position) {
                            return null;
                        }

                        @Override
                        public long getItemId(int position) {
                            return 0;
                        }

                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (45 * tdxAppFuncs.getInstance().GetVRate()));
                            if (convertView == null) {
                                convertView = new tdxTextView(mContext, 0);
                                tdxTextView txb = ((tdxTextView) convertView);
                                txb.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(40));
                                txb.setGravity(Gravity.CENTER);
                                txb.setTextColor(mChoiceColor);
                                txb.setLayoutParams(lp);
                            }
                            ((tdxTextView) convertView).setText(mNameStrs[position]);
                            return convertView;
                        }
                    });
                    // The height fits every mode at 45 units per row times the mode count, and the
                    // width matches the header cell the pop-up drops from.
                    mPopWindow.setHeight((int) (45 * tdxAppFuncs.getInstance().GetVRate()) * mNameStrs.length);
                    mPopWindow.setBackgroundDrawable(new ColorDrawable(tdxColorSetV2.getInstance().GetRepayFormColor("BackColor")));
                    mPopWindow.setOutsideTouchable(true);
                    mPopWindow.setFocusable(true);
                    mPopWindow.setWidth(v.getWidth());
                    mPopWindow.setContentView(popView);
                    mPopWindow.showAsDropDown(v, 0, 0);
                }
            }
        });
        labelLayout.addView(label, labelLp);
    }

    /**
     * 使用切换控件
     *
     * @param label
     */
    private void getLeftHeaderSwitchView(TextView label) {

        // A fixed 90-unit strip, the same width given to each switch item.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((int) (90 * tdxAppFuncs.getInstance().GetHRate()), ViewGroup.LayoutParams.MATCH_PARENT);
        param.gravity = Gravity.CENTER_VERTICAL;
        int vRate = (int) (8 * tdxAppFuncs.getInstance().GetVRate());
        param.setMargins((int) (8 * tdxAppFuncs.getInstance().GetHRate()), vRate, 0, vRate);

        // With one mode there is nothing to switch, so a plain name label is shown instead.
        if (mFuncStrs.length > 1) {            //有model时才创建
            mSwitchAdapter = new tdxXyJyListSwitchAdapter(mNameStrs, mContext);
            mSwitchAdapter.SetWidth((int) (90 * tdxAppFuncs.getInstance().GetHRate()));
            mSwitchAdapter.SetTxtSize(tdxAppFuncs.getInstance().GetFontSize1080(45));
            mSwitchAdapter.SetTxtColor(tdxColorSetV2.getInstance().GetTradeLoginColor("BtnTxtColor_Sel"),
                    tdxColorSetV2.getInstance().GetTradeLoginColor("BtnTxtColor"));
            tdxHorizontalListViewV2 horiz = new tdxHorizontalListViewV2(mContext, mHandler);
            horiz.setAdapter(mSwitchAdapter);

            horiz.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mSwitchAdapter.SetSelectedNo(position);
                    if (mTdxXyJyListViewController != null) {
                        if (mLastSwitchPos != position) {
                            mListView.removeAllViewsInLayout();
                            mTdxXyJyListViewController.clearData();
                            refreshLabelLayout(position);
                        }
                    }
                    mLastSwitchPos = position;
                }
            });
            labelLayout.addView(horiz, param);
        } else {
            param.weight = 1;
            label.setText(mNameStrs[0]);
            label.setPadding((int) (5 * tdxAppFuncs.getInstance().GetHRate()), 0, 0, 0);
            label.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            labelLayout.addView(label, lp_headerLabel);
        }
    }

    /**
     * 更新HeadLabel布局，主要是发送请求，添加或减少label
     *
     * @param position 当前选中的label位置
     */
    private void refreshLabelLayout(int position) {
        // The new mode's query is sent before its column arrays replace the old ones.
        sendRequest(mFuncStrs[position]);

        mLabelArr = mLabelNameArr[position].split(",");
        mFuncArr = mLabelFuncArr[position].split(",");
        mTdxXyJyListViewController.setLabelFuncStr(mLabelFuncArr[position].split(","));

        // Child 0 is the selector, so header columns start at 1. Existing cells are relabelled,
        // missing ones are appended, and cells past the new column count are removed from the end.
        // Example: going from 5 to 3 columns relabels cells 1 and 2 and removes cells 4 and 3.
        for (int i = 1; i < mLabelArr.length; i++) {           //索引从pop之后开始
            if (i >= labelLayout.getChildCount()) {
                //增加view
                TextView label = new TextView(mContext);
                label.setText(setLabelCompounddrawable(label, mLabelArr[i]));
                label.setTextColor(mHeadColor);
                label.setTextSize(tdxAppFuncs.getInstance().GetTextSize(tdxAppFuncs.getInstance().
                        GetFontSize1080(40.0F)));
                label.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                label.setPadding(0, 0, 0, 0);
                labelLayout.addView(label, lp_headerLabel);
            } else {
                TextView label = (TextView) labelLayout.getChildAt(i);
                label.setText(setLabelCompounddrawable(label, mLabelArr[i]));
            }

            if (labelLayout.getChildCount() > mLabelArr.length) {
                // 从末尾开始移除多余的label
                for (int j = labelLayout.getChildCount() - 1; j >= mLabelArr.length; j--) {
                    labelLayout.removeViewAt(j);
                }
            }
        }
    }

    private String setLabelCompounddrawable(TextView label, String labelStr) {
        // Drawables are cleared first so a reused header cell does not keep an old icon.
        label.setCompoundDrawables(null, null, null, null);

        // Null or empty input returns "0". A "0" at the end adds the ggqq_gou icon on the right; a
        // "0" at the start adds ggqq_gu on the left with 7 units of padding. Every "0" is then
        // removed, so "X0" shows "X" with the right icon.
        if (labelStr == null || labelStr.isEmpty()) {
            return "0";
        } else {
            if (labelStr.contains("0")) {
                if (labelStr.endsWith("0")) {
                    Drawable ggqq_gou = tdxAppFuncs.getInstance().GetResDrawable("ggqq_gou");
                    ggqq_gou.setBounds(0, 0, (int) (20 * tdxAppFuncs.getInstance().GetHRate()), (int) (20 * tdxAppFuncs.getInstance().GetHRate()));
                    label.setCompoundDrawables(null, null, ggqq_gou, null);
                    label.setPadding(0, 0, 0, 0);
                } else if (labelStr.startsWith("0")) {
                    Drawable ggqq_gu = tdxAppFuncs.getInstance().GetResDrawable("ggqq_gu");
                    ggqq_gu.setBounds(0, 0, (int) (20 * tdxAppFuncs.getInstance().GetHRate()), (int) (20 * tdxAppFuncs.getInstance().GetHRate()));
                    label.setCompoundDrawables(ggqq_gu, null, null, null);
                    label.setPadding((int) (7 * tdxAppFuncs.getInstance().GetHRate()), 0, 0, 0);
                }

                label.setCompoundDrawablePadding((int) (2 * tdxAppFuncs.getInstance().GetHRate()));
                labelStr = labelStr.replace("0", "");
            }
        }
        return labelStr;
    }

    public void setCurSecuInfo(V2JyGgqqSecuInfo secuInfo) {
        // Only the price-list mode depends on the contract, so other modes are not resent.
        mCurSecuInfo = secuInfo;
        if (mszQryFunc.equals("txbj"))
            sendRequest();
    }

    public void setViewType(String viewType) {
        // Also tells the controller whether position rows must be filtered for this page name.
        mViewType = viewType;

        if (mTdxXyJyListViewController != null) {
            mTdxXyJyListViewController.setNeedFilterAndViewType(getNeedFilter(viewType), viewType);
        }
    }

    @Override
    public void tdxActivity() {
        tdxActivity(false);
    }

    @Override
    public void onHqRefresh() {
        super.onHqRefresh();
        if (!mbCanPullLoad)                //默认实时更新数据 ，除非支持底部下拉时不自动更新
            sendRequest();
    }

    /**
     * 判断是否显示加载更多,根据配置决定
     */
    private void judgePullLoadEnabled(int npageNum) {

        // The pull mode and both paging flags change together: pulling is disabled when the
        // function is not paged, and set to pull-from-end with black loading text when it is.
        if (mTdxXyJyListViewController != null) {
            // "" + npageNum makes this a substring test, so 3216 is found in "3216,3220".
            boolean bFycx = (mStrCfgFycx.contains("" + npageNum)) || ((mStrCfg3204Fycx > 0) && (npageNum == 3204));
            if (!bFycx) {
                mPullRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);           //设置无法上拉
                mTdxXyJyListViewController.setCanPullLoad(false);                          //数据控制器，设置无法上拉
                mbCanPullLoad = false;
            } else {
                mTdxXyJyListViewController.setCanPullLoad(true);                           //控制器是否分页查询（逻辑处理）
                mbCanPullLoad = true;

                if (mPullRefreshView != null) {
                    mPullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    mPullRefreshView.getLoadingLayoutProxy(false, true).setTextColor(
                            tdxStaticFuns.createColorStateList(0xff000000, 0xff000000, 0xff000000, 0xff000000));
                }
            }
        }
    }

    /**
     * 是否需要过滤
     */
    private boolean getNeedFilter(String qryPageName) {
        // Filtering needs GGCCFLXS (default 1) to equal 1 and the page name to be one of those
        // listed.
        return (tdxAppFuncs.getInstance().GetTradeCfgIntTradeBase(GetCurJyQsID(), "GGCCFLXS", 1) == 1)
                && (qryPageName.equals("TM_GGMR") || qryPageName.equals("TM_GGMC") || qryPageName.equals("TM_HGTMR")
                || qryPageName.equals("TM_HGTMC") || qryPageName.equals("TM_SGTMR") || qryPageName.equals("TM_SGTMC")
                || qryPageName.equals("TM_MGMR") || qryPageName.equals("TM_MGMC") || qryPageName.equals("TM_BGMR")
                || qryPageName.equals("TM_BGMC") || qryPageName.equals("TM_TGMR") || qryPageName.equals("TM_TGMC")
                || qryPageName.equals("XG_AGUNITY_MR") || qryPageName.equals("XG_AGUNITY_MC") || qryPageName.equals("TM_OTHER_WTMR")
                || qryPageName.equals("TM_OTHER_WTMC"));
    }

    /**
     * 切换界面中的   headLabel条目
     */
    public void swtichHeadPosition(String netData) {
        // Picks each mode whose name contains netData. Fewer than two modes, or exactly two whose
        // names both contain it, change nothing. Every match triggers a refresh, so when several
        // match, the last one stays selected.
        if (mNameStrs.length < 2) return;

        if (mNameStrs.length == 2 && mNameStrs[0].contains(netData) && mNameStrs[1].contains(netData)) {
            return;
        }

        // The type of header child 0 shows which selector was built: a TextView for the pop-up, or
        // the horizontal strip for the switch.
        View childView = labelLayout.getChildAt(0);
        if (childView instanceof TextView) {
            for (int i = 0; i < mFuncStrs.length; i++) {
                if (mNameStrs[i].contains(netData)) {
                    refreshLabelLayout(i);
                    mLastSwitchPos = i;
                    ((TextView) labelLayout.getChildAt(0)).setText(mNameStrs[i]);      //重置text文字
                }
            }
        } else if (childView instanceof tdxHorizontalListViewV2) {
            for (int i = 0; i < mFuncStrs.length; i++) {
                if (mNameStrs[i].contains(netData)) {
                    mSwitchAdapter.SetSelectedNo(i);
                    refreshLabelLayout(i);
                    mLastSwitchPos = i;
                }
            }
        }
    }

    public void setXyJyListPage(String pageId) {
        if (mTdxXyJyListViewController != null) {
            mTdxXyJyListViewController.setXyJyListControllerPage(pageId);
        }
    }

    /**
     * Rows are rebuilt when their column layout is out of date, then filled from the active data
     * list.
     */
    private class XyJyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count follows the same view-type switch as getItemCont, so positions always
            // index the list being read.
            if (mViewType.equals("GGQQ")) {
                return mGgqqDataMapList.size();
            }
            return mDataMapList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Arrays hash by identity, so each split in refreshLabelLayout yields a new tag;
            // recycled rows from the previous column set are rebuilt rather than reused.
            if ((convertView == null) || ((Integer) convertView.getTag() != (mFuncArr.hashCode()))) {

                int nLabelSize;
                LinearLayout mainLayout = new LinearLayout(mContext);
                mainLayout.setOrientation(LinearLayout.HORIZONTAL);

                // Each column gets an equal weighted share of a 65-unit row.
                LinearLayout.LayoutParams mainLp = new LinearLayout.LayoutParams(0, (int) (65 * tdxAppFuncs.getInstance().GetVRate()));
                mainLp.weight = 1;

                for (int i = 0; i < mFuncArr.length; i++) {
                    if (mFuncArr[i].contains(":")) {
                        nLabelSize = 2;
                    } else {
                        nLabelSize = 1;
                    }
                    mainLayout.addView(getItemView(nLabelSize, i), mainLp);
                }
                mainLayout.setTag(mFuncArr.hashCode());
                convertView = mainLayout;
            }
            for (int i = 0; i < mFuncArr.length; i++) {
                LinearLayout mainLayout = (LinearLayout) convertView;
                LinearLayout itemLayout = (LinearLayout) mainLayout.getChildAt(i);
                if (itemLayout == null) continue;
                LinearLayout textLayout = null;
                // A wrapper with one child holds plain text. With two children, child 0 is the
                // "ggqqcc" badge: a bs_flag of "0", "1" or "50" selects ggqq_ql, ggqq_yw or
                // ggqq_bd as its background.
                if (itemLayout.getChildCount() == 1) {
                    textLayout = (LinearLayout) itemLayout.getChildAt(0);
                } else if (itemLayout.getChildCount() == 2) {

                    TextView label = (TextView) itemLayout.getChildAt(0);
                    String flagStr = mGgqqDataMapList.get(position).get("bs_flag");
                    String backResStr = "";
                    if (flagStr.equals("0")){
                        backResStr = "ggqq_ql";
                    }else if (flagStr.equals("1")){
                        backResStr = "ggqq_yw";
                    }else if (flagStr.equals("50")){
                        backResStr = "ggqq_bd";
                    }
                    label.setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(backResStr));

                    textLayout = (LinearLayout) itemLayout.getChildAt(1);
                }

                int nChildCount = textLayout.getChildCount();
                if (nChildCount == 1) {//显示1行
                    tdxTextView itemTv = (tdxTextView) textLayout.getChildAt(0);
                    String cont = getItemCont(position, mFuncArr[i]);
                    if (cont == null) {
                        cont = "";
                    }
                    // The text is fitted first; "ggqqcc" styling then sets its own two-line layout
                    // and size 35.
                    setTextSize(itemTv, cont, nChildCount);
                    if (mLabelArr[i].equals("ggqqcc")) {
                        cont = setContStrStyle(cont);
                        itemTv.setSingleLine(false);
                        itemTv.setLines(2);
                        itemTv.setMaxEms(10);
                        itemTv.SetPadding((int) (2 * tdxAppFuncs.getInstance().GetHRate()), 0, 0, 0);
                        itemTv.setLineSpacing(4 * tdxAppFuncs.getInstance().GetVRate(), 1.0f);//行间距
                        itemTv.setTextSize(tdxAppFuncs.getInstance().GetFontSize1080(35));
                    }
                    itemTv.setText(cont);
                    // TextColor4 is the default, and setItemColor overrides it only for the keys
                    // it knows.
                    itemTv.setTextColor(mTextColor4);
                    setItemColor(itemTv, cont, mFuncArr[i]);
                } else if (nChildCount == 2) {//显示2行
                    // Keys without exactly one ':' are skipped, so the cell keeps whatever text it
                    // had.
                    if (mFuncArr[i].split(":").length != 2) continue;

                    tdxTextView itemTvTop = (tdxTextView) textLayout.getChildAt(0);
                    tdxTextView itemTvBottom = (tdxTextView) textLayout.getChildAt(1);
                    String index0Name = mFuncArr[i].split(":")[0];                      //第一条文字的功能号
                    String index1Name = mFuncArr[i].split(":")[1];                     //第二条文字的功能号
                    String cont1 = getItemCont(position, index0Name);
                    String cont2 = getItemCont(position, index1Name);
                    if (cont1 == null) {
                        cont1 = "";
                    }
                    if (cont2 == null) {
                        cont2 = "";
                    }
                    itemTvTop.setText(cont1);
                    itemTvBottom.setText(cont2);
                    // Top and bottom colours come from mUpColorArr and mDownColorArr by column
                    // index.
                    itemTvTop.setTextColor(mUpColorArr[i]);
                    itemTvBottom.setTextColor(mDownColorArr[i]);
                    setTextSize(itemTvTop, cont1, nChildCount);             //self-fit size
                    setTextSize(itemTvBottom, cont2, nChildCount);
                    setItemColor(itemTvTop, cont1, index0Name);
                    setItemColor(itemTvBottom, cont2, index1Name);
                }
            }

            return convertView;
        }
    }

    public interface OnListItemClickListener {
        /**
         * position is the list position minus one, and qryFunc is the last numeric function sent.
         */
        void onListItemClick(int qryFunc, int position);
    }

    public interface OnGetListDataListener{
        /**
         * qryFunc is the numeric function number, or 0 for locally built stock lists.
         */
        void getListData(List<ArrayMap<Integer, String>> dataMapList,int qryFunc);
    }

    public interface OnGetGGQQListDataListener{
        /**
         * Receives position-query rows keyed by field name, after they have been shown.
         */
        void getListData(List<HashMap<String, String>> dataMapList);
    }

    public void setOnListItemClickListener(OnListItemClickListener listener) {
        // Each listener is checked for null before use, so any of them may be left unset.
        mOnListItemClickListener = listener;
    }

    public void setOnGetListDataListener(OnGetListDataListener listener){
        mOnGetListDataListener = listener;
    }

    public void setOnGetGGQQListDataListener(OnGetGGQQListDataListener listener){
        mOnGetGGQQListDataListener = listener;
    }
}
